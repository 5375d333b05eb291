/*
 * Drives the asset-state screen through its Swing controls against a freshly filled database. The
 * setup books rows for two subjects, and each test presses buttons and reads back the grid, its
 * totals row, the printed reports or the exported file. The static helpers iznosi, pregled,
 * pregledStampe and tekst are also used by the stock-list test, so both tests format amounts and
 * read report texts the same way. A preview opened by a print is found by polling the open
 * windows, and it is disposed once it has been read.
 */
package org.alrorex.os.izvestaji.lager;

import static org.alrorex.os.TestPomoc.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.function.BooleanSupplier;
import java.util.zip.Inflater;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JRViewer;

import org.alrorex.VOObjekti.ossred.LagerSredstavaGridVO;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.openswing.swing.client.GridControl;

/**
 * Stanje OS as the start opens it: the state with the totals row, and its two prints.
 */
public class LagerSredstavaTest {

    private JFrame prozor;
    private LagerSredstavaPanel ekran;

    @BeforeEach
    void priprema() throws Exception {
        praznaBaza();
        sql("INSERT INTO subjekti(subjekti_sifra, kratak_naziv, mesto, pib) VALUES (1, 'Alfa', 'Beograd', '101'), (2, 'Beta', 'Nis', '202')");
        sql("INSERT INTO profitni_centri(subjekti_id) VALUES (1)");
        sql("INSERT INTO objekti(objekti_sifra, naziv, profitni_centri_id) VALUES (10, 'Magacin', 1), (20, 'Prodavnica', 1)");
        sql("INSERT INTO kontni_plan VALUES ('0230', 'Oprema'), ('0231', 'Vozila')");
        sql("INSERT INTO rac_amort_grupe VALUES ('R1', 'Racunari', 20), ('R2', 'Vozila', 15)");
        sql("INSERT INTO por_amort_grupe VALUES (1, 'Prva', 2.5), (2, 'Druga', 10)");
        sql("INSERT INTO artikli(sifra, naziv, jedinicamere1) VALUES ('A1', 'Racunar', 'kom'), ('A2', 'Kamion', 'kom'), ('A3', 'Ormar', 'kom')");
        sql("INSERT INTO artikli_os(artikli_id, konto_id, grupe_id, por_grupe_id) VALUES (1, '0230', 'R1', 2), (2, '0231', 'R2', 2), (3, '0230', 'R1', 1)");
        // Subject 1's A1 rows net to 3 − 1 = 2 pieces, 3000 − 1000 = 2000 bought and 400 written
        // off. A3 is written off by 900 against 800 bought. Subject 2's row of 9999 must stay out
        // of every figure asserted below.
        sql("INSERT INTO knjige_os(subjekti_id, objekti_id, artikli_id, datumknjizenja, kolicina, nabavna_vrednost, ispravka_vrednosti) VALUES"
                + " (1, 1, 1, '2026-01-10', 3, 3000, 0), (1, 1, 1, '2026-03-01', -1, -1000, 0), (1, 1, 1, '2026-06-30', 0, 0, 400),"
                + " (1, 2, 2, '2026-02-01', 1, 50000, 7500), (1, 1, 3, '2026-05-05', 1, 800, 900), (2, 1, 1, '2026-01-01', 9, 9999, 0)");
        // The panel is the first component of the frame's content pane, and the tests reach every
        // control through it.
        prozor = prikazi(LagerSredstavaPanel::new);
        ekran = (LagerSredstavaPanel) prozor.getContentPane().getComponent(0);
    }

    @AfterEach
    void zatvori() throws Exception {
        edt(() -> prozor.dispose());
    }

    @Test
    void prikazujeStanjeSubjektaIObjektaSaZbirom() throws Exception {
        GridControl grid = ekran.getGrid();
        klik(ekran.getPrikaziKnjigu());
        // Polls until the three items of subject 1 are in the grid, since the grid may fill after
        // the click returns.
        cekaj(() -> grid.getVOListTableModel().getRowCount() == 3);
        LagerSredstavaGridVO racunar = (LagerSredstavaGridVO) grid.getVOListTableModel().getObjectForRow(2);
        assertEquals("A1 Racunar kom 0230 R1 2 10", racunar.getArtikliSifra() + " " + racunar.getArtikliNaziv() + " " + racunar.getJmer()
                + " " + racunar.getKontoId() + " " + racunar.getGrupeId() + " " + racunar.getPorgrupeId() + " " + racunar.getObjektiSifra());
        assertEquals(iznosi("2", "2000", "400", "1600", "20", "10"), iznosi(racunar.getKolicina(), racunar.getNabavnaVrednost(),
                racunar.getIspravkaVrednosti(), racunar.getSadasnjaVrednost(), racunar.getRstopa(), racunar.getPstopa()));
        // Totals over the three items: 2000 + 50000 + 800 = 52800 bought, 400 + 7500 + 900 = 8800
        // written off, and 44000 present.
        assertEquals(iznosi("52800", "8800", "44000"), zbir(grid));
        // Ormar is written off past its value: its present value shows red.
        LagerSredstavaGridVO ormar = (LagerSredstavaGridVO) grid.getVOListTableModel().getObjectForRow(1);
        // Ormar's present value is 800 − 900 = −100, which is the case the controller colours.
        assertEquals(new Color(255, 100, 100), new LagerSredstavaGridController(ekran).getBackgroundColor(1, "sadasnjaVrednost", ormar.getSadasnjaVrednost()));

        // Object index 1 together with the odabranObjekt choice narrows the state to the second
        // object, where only the Kamion is booked.
        edt(() -> ekran.getObjektCombo().setSelectedIndex(1));
        klik(ekran.getOdabranObjekt());
        klik(ekran.getPrikaziKnjigu());
        cekaj(() -> grid.getVOListTableModel().getRowCount() == 1);
        assertEquals("Kamion", ((LagerSredstavaGridVO) grid.getVOListTableModel().getObjectForRow(0)).getArtikliNaziv());
        assertEquals(iznosi("50000", "7500", "42500"), zbir(grid));
    }

    @Test
    void stampaStanjaIRekapitulacije() throws Exception {
        // Prepares a Yes answer for the question the print button raises before the report is
        // built.
        odgovori(JOptionPane.YES_OPTION);
        klik(polje(ekran, "stampaKnjige"));
        JasperPrint print = pregled();
        // Going through the PDF export checks that the č of Količina survives in the saved file,
        // not only in the preview.
        assertTrue(pdf(print).contains("Količina"));
        String stanje = tekst(print);
        assertTrue(stanje.startsWith("Alfa, Beograd|PIB: 101|"), stanje);
        // Columns run code, name, unit, the four amounts, account, group R1 with rate 20, tax
        // group 2 with rate 10, and object code 10.
        assertTrue(stanje.contains("A1|Racunar|kom|" + iznosi("2", "2000", "400", "1600") + "0230|R1|" + iznosi("20") + "2|" + iznosi("10") + "10|"), stanje);
        assertTrue(stanje.contains("A2|Kamion|") && stanje.contains("A3|Ormar|"), stanje);
        assertTrue(stanje.contains("Ukupno|" + iznosi("52800", "8800", "44000")), stanje);

        odgovori(JOptionPane.YES_OPTION);
        klik(polje(ekran, "stampaRekapitulacije"));
        String rekapitulacija = pregledStampe();
        // Summed by account, 0230 holds A1 and A3: 2 + 1 = 3 pieces, 2000 + 800 = 2800 bought, 400
        // + 900 = 1300 written off and 1500 present. 0231 holds only the Kamion.
        assertTrue(rekapitulacija.contains("0230|Oprema|" + iznosi("3", "2800", "1300", "1500") + "0231|Vozila|"
                + iznosi("1", "50000", "7500", "42500") + "Ukupno|" + iznosi("52800", "8800", "44000")), rekapitulacija);
    }

    @Test
    void izvozGridaNosiNaslovIRedove() throws Exception {
        klik(ekran.getPrikaziKnjigu());
        cekaj(() -> ekran.getGrid().getVOListTableModel().getRowCount() == 3);
        java.io.File fajl = java.io.File.createTempFile("stanje", ".csv");
        // Points the export's file choice at this temp file, so the export writes to the file the
        // test then reads.
        izaberiFajl(fajl);
        klik(polje(ekran, "exportButton1"));
        String izvoz = java.nio.file.Files.readString(fajl.toPath());
        assertTrue(izvoz.startsWith("Stanje sredstava Os"), izvoz);
        // The CSV separates its fields with ';', so the '|' that iznosi appends is swapped to
        // match.
        assertTrue(izvoz.contains("A2;Kamion;kom;" + iznosi("1", "50000", "7500", "42500").replace('|', ';') + "0231;R2;"), izvoz);
    }

    private static String zbir(GridControl grid) {
        // The totals are the first row of the grid's bottom table, not a row of the main model.
        LagerSredstavaGridVO vo = (LagerSredstavaGridVO) grid.getBottomTable().getVOListTableModel().getObjectForRow(0);
        return iznosi(vo.getNabavnaVrednost(), vo.getIspravkaVrednosti(), vo.getSadasnjaVrednost());
    }

    /** Amounts as the reports print them (#,##0.00), each followed by "|". */
    public static String iznosi(Object... iznosi) {
        StringBuilder s = new StringBuilder();
        for (Object i : iznosi) {
            // Each argument goes through toString and BigDecimal, so strings and BigDecimals give
            // the same text. The pattern uses the default locale's separators, and because
            // expected and shown amounts both pass through it, the comparison does not depend on
            // the locale.
            s.append(new DecimalFormat("#,##0.00").format(new BigDecimal(i.toString()))).append('|');
        }
        return s.toString();
    }

    static void cekaj(BooleanSupplier uslov) throws Exception {
        // Polls up to 200 times at 50 ms, about ten seconds, and stops early once the condition
        // holds. The final assert turns a timeout into a failure.
        for (int i = 0; i < 200 && !uslov.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        sacekaj();
        assertTrue(uslov.getAsBoolean());
    }

    /** The texts of the report in the print preview that shows up, "|" after each; the preview is closed. */
    public static String pregledStampe() throws Exception {
        return tekst(pregled());
    }

    /** The report in the print preview that shows up; the preview is closed. */
    public static JasperPrint pregled() throws Exception {
        // Up to 600 rounds of 50 ms, about thirty seconds, scanning each showing JFrame for an
        // embedded JRViewer.
        for (int i = 0; i < 600; i++) {
            for (Window w : Window.getWindows()) {
                JRViewer v = w instanceof JFrame && w.isShowing() ? nadji((JFrame) w, JRViewer.class) : null;
                if (v != null) {
                    // The report is taken from the viewer's jasperPrint field before its window is
                    // disposed on the event thread.
                    JasperPrint print = polje(v, "jasperPrint");
                    edt(() -> w.dispose());
                    return print;
                }
            }
            Thread.sleep(50);
        }
        // fail always throws; returning its result only gives the method a final statement of the
        // right type.
        return fail("no print preview");
    }

    public static String tekst(JasperPrint print) {
        StringBuilder s = new StringBuilder();
        for (JRPrintPage strana : print.getPages()) {
            for (JRPrintElement e : strana.getElements()) {
                // Only text elements are collected, in page order and then element order, and
                // every other element is skipped.
                if (e instanceof JRPrintText) {
                    s.append(((JRPrintText) e).getFullText()).append('|');
                }
            }
        }
        return s.toString();
    }

    /** The page texts of the report saved as PDF, as the preview's save does, read in the encoding of its fonts. */
    public static String pdf(JasperPrint print) throws Exception {
        byte[] pdf = JasperExportManager.exportReportToPdf(print);
        // ISO-8859-1 maps each byte to exactly one char, so indexes found in s are byte offsets
        // into pdf.
        String s = new String(pdf, StandardCharsets.ISO_8859_1);
        ByteArrayOutputStream tekst = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // Each ">>stream\n" marker ends a stream dictionary, and its 9 characters are skipped to
        // reach the compressed data.
        for (int i = s.indexOf(">>stream\n"); i >= 0; i = s.indexOf(">>stream\n", i + 1)) {
            Inflater inflater = new Inflater();
            inflater.setInput(pdf, i + 9, pdf.length - i - 9);
            // Inflates until a call yields 0 bytes, at the end of that stream or of its input. All
            // streams are appended to one buffer.
            for (int n = inflater.inflate(b); n > 0; n = inflater.inflate(b)) {
                tekst.write(b, 0, n);
            }
        }
        // Cp1250 decoding lets letters such as č and š compare equal to the Java strings in the
        // assertions.
        return tekst.toString("Cp1250");
    }
}
