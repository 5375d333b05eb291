/*
 * Drives the Knjige OS screen through its real controls against a database refilled before every
 * test, and checks both the screen's models and the rows in the database. Every test starts from
 * the same five postings and the period 01.01.2026 to 30.06.2026, so grid row positions and serial
 * ids are known in advance. The helpers click buttons, type into private fields and answer pickers
 * and questions as a user would, letting the event queue run before each assertion.
 */
package org.alrorex.os.analitika;

import static org.alrorex.os.TestPomoc.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.math.BigDecimal;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.alrorex.VOObjekti.ossred.KnjigeOsGridVO;
import org.alrorex.VOObjekti.ossred.KnjigeOsVO;
import org.alrorex.sifarnici.SifarnikPanel;
import org.alrorex.sifarnici.ossred.sredstva.ArtikliOsFrame;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.util.java.Consts;

/**
 * The Knjige OS screen as the start opens it: a subject's or an object's postings in a period, the
 * posting form (view, insert, edit, delete), the same from the grid, the question for postings of an
 * order, the article lookup and the five pickers.
 */
class KnjigeOsAnalitikaTest {

    /**
     * Both are created before each test and the window is disposed after it, so no screen carries
     * over.
     */
    private JFrame prozor;
    private KnjigeOsAnalitika ekran;

    @BeforeEach
    void priprema() throws Exception {
        // Emptying restarts the serial keys, so subjects, objects, articles and postings get ids
        // 1, 2, 3 in insertion order, which the later knjige_os_id and artikli_id checks rely on.
        praznaBaza();
        sql("INSERT INTO subjekti(subjekti_sifra, kratak_naziv, mesto) VALUES (1, 'Alfa', 'Beograd'), (2, 'Beta', 'Nis')");
        sql("INSERT INTO profitni_centri(subjekti_id) VALUES (1), (2)");
        sql("INSERT INTO objekti(objekti_sifra, naziv, profitni_centri_id) VALUES (10, 'Magacin', 1), (20, 'Prodavnica', 1), (30, 'Hala', 2)");
        sql("INSERT INTO kontni_plan VALUES ('0220', 'Objekti'), ('0230', 'Oprema'), ('0239', 'Ispravka opreme')");
        sql("INSERT INTO rac_amort_grupe VALUES ('A1', 'Racunari', 20), ('A2', 'Namestaj', 10)");
        sql("INSERT INTO por_amort_grupe VALUES (1, 'Prva', 10), (2, 'Druga', 15)");
        sql("INSERT INTO vrsta_dokumenta_os VALUES (1, 'Nabavka', 1), (2, 'Rashod', 2)");
        sql("INSERT INTO artikli(sifra, naziv, jedinicamere1) VALUES ('100', 'RACUNAR', 'kom'), ('200', 'STO', 'kom'), ('300', 'STOLICA', 'kom')");
        // Every article has an artikli_os row, so all three appear in the article picker; only
        // article 1 has a barcode.
        sql("INSERT INTO artikli_os(artikli_id, inventarski_broj) VALUES (1, 'I1'), (2, 'I2'), (3, 'I3')");
        sql("INSERT INTO barkod VALUES ('8600001', 1)");
        // Subject 1: a posting by hand, one of order 7 in the other object, one before the period and
        // one more by hand; subject 2: one posting.
        sql("INSERT INTO knjige_os(nalog_os_id, subjekti_id, objekti_id, artikli_id, konto_id, isp_konto_id, grupe_id,"
                + " por_grupe_id, vrsta_dokumenta_os_id, datumknjizenja, opis, kolicina, nabavna_vrednost, ispravka_vrednosti)"
                + " VALUES (0, 1, 1, 1, '0230', '0239', 'A1', 1, 1, '2026-03-01', 'Racunar', 1, 1000, 0),"
                + " (7, 1, 2, 2, '0230', '0239', 'A2', 2, 1, '2026-04-01', 'Sto', 2, 500, 50),"
                + " (0, 1, 1, 2, '0230', '0239', 'A2', 2, 1, '2025-12-01', 'Staro', 1, 90, 9),"
                + " (0, 1, 1, 3, '0230', '0239', 'A2', 2, 1, '2026-05-01', 'Stolica', 1, 40, 0),"
                + " (0, 2, 3, 1, '0230', '0239', 'A1', 1, 1, '2026-03-15', 'Beta', 1, 700, 0)");
        // The screen is the first component of the window that prikazi builds.
        prozor = prikazi(KnjigeOsAnalitika::new);
        ekran = (KnjigeOsAnalitika) prozor.getContentPane().getComponent(0);
        // Posting 3, dated 2025-12-01, falls before this period and posting 5 belongs to subject
        // 2, so the book shows postings 1, 2 and 4.
        upisi("pocetniDatum", "01.01.2026");
        upisi("krajnjiDatum", "30.06.2026");
    }

    @AfterEach
    void zatvori() throws Exception {
        edt(() -> prozor.dispose());
    }

    private GridControl grid() {
        return ekran.getGrid();
    }

    private KnjigeOsVO forma() {
        return (KnjigeOsVO) ekran.getFormKnjiga().getVOModel().getValueObject();
    }

    private KnjigeOsGridVO red(int i) {
        return (KnjigeOsGridVO) grid().getVOListTableModel().getObjectForRow(i);
    }

    /**
     * postActionEvent acts like pressing Enter, so the field's own handlers run, and sacekaj then
     * lets their queued work finish.
     */
    private void upisi(String polje, String tekst) throws Exception {
        JTextField f = polje(ekran, polje);
        edt(() -> {
            f.setText(tekst);
            f.postActionEvent();
        });
        sacekaj();
    }

    private void prikaziKnjigu() throws Exception {
        klik(polje(ekran, "prikazi"));
    }

    /** Picks, in the picker the button opened, the row the text narrows to. */
    private void izaberi(String dugme, String tekst) throws Exception {
        // klik returns while the picker is open, so cekajDijalog can find it afterwards.
        klik(polje(ekran, dugme));
        SifarnikPanel p = nadji(cekajDijalog(SifarnikPanel.class), SifarnikPanel.class);
        edt(() -> {
            // Setting the text refills the picker at once through its document listener, so the
            // Enter posted next picks the first row of the narrowed list; with null, the text the
            // screen passed in stays.
            JTextField trazi = polje(p, "trazi");
            if (tekst != null) {
                trazi.setText(tekst);
            }
            trazi.postActionEvent();
            return null;
        });
        sacekaj();
        // The choice closes the picker, and no other is left open.
        for (Window w : Window.getWindows()) {
            assertFalse(w.isShowing() && w instanceof JDialog && nadji((JDialog) w, SifarnikPanel.class) != null);
        }
    }

    /**
     * Numeric columns come back as BigDecimal; the tests compare them with compareTo.
     */
    private BigDecimal broj(String sql) throws Exception {
        return (BigDecimal) vrednost(sql);
    }

    @Test
    void prikazujeKnjiguSubjektaIObjektaUPerioduSaZbirom() throws Exception {
        // Before the first showing, the button panel and the form are hidden.
        assertFalse(ekran.getJPanelDugmad().isVisible());
        assertFalse(ekran.getFormKnjiga().isVisible());
        prikaziKnjigu();
        assertTrue(ekran.getJPanelDugmad().isVisible() && ekran.getFormKnjiga().isVisible());
        // Sums: quantities 1 + 2 + 1 = 4, purchase values 1000 + 500 + 40 = 1540, value
        // corrections 0 + 50 + 0 = 50.
        assertEquals(3, grid().getVOListTableModel().getRowCount());
        assertEquals("100", red(0).getSifraArtikla());
        KnjigeOsGridVO zbir = (KnjigeOsGridVO) grid().getBottomTable().getVOListTableModel().getObjectForRow(0);
        assertEquals(0, new BigDecimal("4").compareTo(zbir.getKolicina()));
        assertEquals(0, new BigDecimal("1540").compareTo(zbir.getNabavnaVrednost()));
        assertEquals(0, new BigDecimal("50").compareTo(zbir.getIspravkaVrednosti()));

        // By object: the second object of the subject.
        edt(() -> ekran.getObjektCombo().setSelectedIndex(1));
        // Index 1 is the subject's second object, Prodavnica, which holds only posting 2, the one
        // of order 7.
        klik(ekran.getOdabranObjekt());
        prikaziKnjigu();
        assertEquals(1, grid().getVOListTableModel().getRowCount());
        assertEquals("STO", red(0).getNazivArtikla());
        assertEquals(7, red(0).getNalogOsId());
    }

    @Test
    void redIzGridaSePrikazujeUFormi() throws Exception {
        prikaziKnjigu();
        assertEquals("RACUNAR", forma().getNazivArtikla());
        // Row 1 is posting 2; selecting it loads the form, which stays read-only.
        edt(() -> grid().setRowSelectionInterval(1, 1));
        assertEquals(Consts.READONLY, ekran.getFormKnjiga().getMode());
        assertEquals("STO", forma().getNazivArtikla());
        assertEquals("Prodavnica", forma().getObjektiNaziv());
        assertEquals("Ispravka opreme", forma().getIspNazivKonta());
        assertEquals(0, new BigDecimal("500").compareTo(forma().getNabavnaVrednost()));
        assertEquals("Sto", ((JTextField) polje(ekran, "opis")).getText());
        // Posting 2's tax group 2 is the combo's second entry, index 1.
        assertEquals(1, ekran.getPorGrupeId().getSelectedIndex());
    }

    @Test
    void rucniUnosSeSnimaSaNulomZaNalogIDokument() throws Exception {
        prikaziKnjigu();
        klik(polje(ekran, "insertButton1"));
        assertEquals(Consts.INSERT, ekran.getFormKnjiga().getMode());
        upisi("sifraArtikla", "300");
        upisi("kolicina", "1");
        upisi("nabavnaVrednost", "250");
        upisi("opis", "Nova stolica");
        upisi("datumKnjizenja", "15.06.2026");
        klik(polje(ekran, "saveButton1"));
        assertEquals(Consts.READONLY, ekran.getFormKnjiga().getMode());
        // Values the user did not type (subject, object, konto, groups, document type) come from
        // the form as it stood; a posting made by hand has 0 for both nalog_os_id and
        // dokumenta_id.
        assertEquals(1L, vrednost("SELECT count(*) FROM knjige_os WHERE opis = 'Nova stolica' AND nalog_os_id = 0"
                + " AND dokumenta_id = 0 AND subjekti_id = 1 AND objekti_id = 1 AND artikli_id = 3 AND konto_id = '0220'"
                + " AND grupe_id = 'A2' AND por_grupe_id = 1 AND vrsta_dokumenta_os_id = 1 AND nabavna_vrednost = 250"));
        // The new posting, dated 15.06.2026, comes last as row 3, and the sum grows from 1540 by
        // 250 to 1790.
        assertEquals(4, grid().getVOListTableModel().getRowCount());
        // The saved posting is selected and shown.
        assertEquals(3, grid().getSelectedRow());
        assertEquals("Nova stolica", forma().getOpis());
        KnjigeOsGridVO zbir = (KnjigeOsGridVO) grid().getBottomTable().getVOListTableModel().getObjectForRow(0);
        assertEquals(0, new BigDecimal("1790").compareTo(zbir.getNabavnaVrednost()));
    }

    @Test
    void izmenaUFormiIUGridu() throws Exception {
        prikaziKnjigu();
        // Row 2 is posting 4 with value 40; after the form edit is saved, the same row stays
        // selected and shows 1200.
        edt(() -> grid().setRowSelectionInterval(2, 2));
        klik(polje(ekran, "editButton1"));
        assertEquals(Consts.EDIT, ekran.getFormKnjiga().getMode());
        upisi("nabavnaVrednost", "1200");
        klik(polje(ekran, "saveButton1"));
        assertEquals(0, new BigDecimal("1200").compareTo(broj("SELECT nabavna_vrednost FROM knjige_os WHERE knjige_os_id = 4")));
        assertEquals(2, grid().getSelectedRow());
        assertEquals(0, new BigDecimal("1200").compareTo(forma().getNabavnaVrednost()));

        edt(() -> grid().setRowSelectionInterval(0, 0));
        klik(polje(ekran, "editButton2"));
        // Column 5 holds the quantity; posting 1 goes from 1 to 3, so the quantity sum becomes 3 +
        // 2 + 1 = 6.
        edt(() -> grid().getVOListTableModel().setValueAt(new BigDecimal("3"), 0, 5));
        klik(polje(ekran, "saveButton2"));
        assertEquals(0, new BigDecimal("3").compareTo(broj("SELECT kolicina FROM knjige_os WHERE knjige_os_id = 1")));
        assertEquals(0, new BigDecimal("3").compareTo(forma().getKolicina()));
        KnjigeOsGridVO zbir = (KnjigeOsGridVO) grid().getBottomTable().getVOListTableModel().getObjectForRow(0);
        assertEquals(0, new BigDecimal("6").compareTo(zbir.getKolicina()));
    }

    @Test
    void brisanjeIzFormeIIzGrida() throws Exception {
        prikaziKnjigu();
        // Row 0 is selected after showing, so the form's button deletes posting 1 and the form
        // moves on to posting 2.
        klik(polje(ekran, "deleteButton1"));
        assertNull(vrednost("SELECT 1 FROM knjige_os WHERE knjige_os_id = 1"));
        assertEquals(2, grid().getVOListTableModel().getRowCount());
        assertEquals("STO", forma().getNazivArtikla());

        edt(() -> grid().setRowSelectionInterval(1, 1));
        // Of postings 2 and 4, row 1 is posting 4; once it is deleted, the selection falls back to
        // row 0.
        klik(polje(ekran, "deleteButton2"));
        assertNull(vrednost("SELECT 1 FROM knjige_os WHERE knjige_os_id = 4"));
        assertEquals(1, grid().getVOListTableModel().getRowCount());
        assertEquals(0, grid().getSelectedRow());
    }

    @Test
    void knjizenjePrekoNalogaTraziPotvrduINeGaCuva() throws Exception {
        prikaziKnjigu();
        edt(() -> grid().setRowSelectionInterval(1, 1));
        // Each answering thread is started before its click, since the question is a modal dialog
        // and the click does not return until it is answered.
        Odgovor izmena = odgovori(JOptionPane.NO_OPTION);
        klik(polje(ekran, "editButton1"));
        assertEquals(Consts.READONLY, ekran.getFormKnjiga().getMode());
        Odgovor brisanje = odgovori(JOptionPane.NO_OPTION);
        klik(polje(ekran, "deleteButton1"));
        Odgovor izmenaGrida = odgovori(JOptionPane.NO_OPTION);
        klik(polje(ekran, "editButton2"));
        assertEquals(Consts.READONLY, grid().getMode());
        Odgovor brisanjeGrida = odgovori(JOptionPane.NO_OPTION);
        klik(polje(ekran, "deleteButton2"));
        // Form and grid ask with the same titles, Izmena podataka for editing and Brisanje
        // podataka for deleting; answering No keeps both read-only and leaves posting 2 in the
        // table.
        assertEquals("Izmena podataka Brisanje podataka Izmena podataka Brisanje podataka", izmena.naslov() + " "
                + brisanje.naslov() + " " + izmenaGrida.naslov() + " " + brisanjeGrida.naslov());
        assertEquals(1L, vrednost("SELECT count(*) FROM knjige_os WHERE knjige_os_id = 2"));
        assertEquals(3, grid().getVOListTableModel().getRowCount());
    }

    @Test
    void artikalPoSifriNazivuBarkoduIliIzSifarnika() throws Exception {
        prikaziKnjigu();
        // Row 0 is posting 1, made by hand, so editing starts without a question.
        klik(polje(ekran, "editButton1"));
        // The search button looks up the text typed in the field: "stol" is part of a name, the picker
        // lists that name.
        JTextField sifra = polje(ekran, "sifraArtikla");
        edt(() -> sifra.requestFocusInWindow());
        // Waits up to 100 × 20 ms = 2 s for focus, so the search button reads this field's text.
        for (int i = 0; i < 100 && !sifra.isFocusOwner(); i++) {
            Thread.sleep(20);
        }
        edt(() -> sifra.setText("stol"));
        // With null, the picker keeps "stol" and Enter picks its first row.
        izaberi("traziArtikal", null);
        assertEquals(3, forma().getArtikliId());
        // Code 200 finds article 2 by sifra, STOLICA finds article 3 by name and writes its code
        // 300 back into the field, and 8600001 finds article 1 through its barcode.
        upisi("sifraArtikla", "200");
        assertEquals(2, forma().getArtikliId());
        upisi("sifraArtikla", "STOLICA");
        assertEquals(3, forma().getArtikliId());
        assertEquals("300", ((JTextField) polje(ekran, "sifraArtikla")).getText());
        upisi("sifraArtikla", "8600001");
        assertEquals("RACUNAR", forma().getNazivArtikla());
        // Unknown text: the article picker opens on the whole list.
        upisi("sifraArtikla", "xyz");
        JDialog d = cekajDijalog(ArtikliOsFrame.class);
        assertEquals(3, ((JTable) polje(nadji(d, ArtikliOsFrame.class), "tabela")).getRowCount());
        edt(() -> {
            JTextField trazi = polje(nadji(d, ArtikliOsFrame.class), "trazi");
            // Narrowing to 200 and pressing Enter picks STO and closes the picker, filling both
            // the form model and the name field.
            trazi.setText("200");
            trazi.postActionEvent();
            return null;
        });
        assertFalse(d.isShowing());
        assertEquals("STO", forma().getNazivArtikla());
        assertEquals("STO", ((JTextField) polje(ekran, "nazivArtikla")).getText());
    }

    @Test
    void sifarniciVracajuIzborUFormu() throws Exception {
        prikaziKnjigu();
        klik(polje(ekran, "editButton1"));
        // Each search text leaves one row on top: Rashod is document type 2, A2 the accounting
        // group, Druga tax group 2, 0220 only that konto, and Oprema matches 0230 but not 0239's
        // name Ispravka opreme.
        izaberi("traziVrstuDokumenta", "Rashod");
        assertEquals(2, forma().getVrstaDokumentaOsId());
        izaberi("traziRacGrupu", "A2");
        assertEquals("A2", forma().getRacGrupeId());
        izaberi("traziPorGrupu", "Druga");
        assertEquals(2, forma().getPorGrupeId());
        assertEquals(1, ekran.getPorGrupeId().getSelectedIndex());
        izaberi("traziKonto", "0220");
        assertEquals("0220", forma().getKontoId());
        izaberi("traziIspKonto", "Oprema");
        assertEquals("0230", forma().getIspKontoId());
        assertEquals(1, ekran.getIspKontoId().getSelectedIndex());
        // Saving writes all five picked values into posting 1.
        klik(polje(ekran, "saveButton1"));
        assertEquals(1L, vrednost("SELECT count(*) FROM knjige_os WHERE knjige_os_id = 1"
                + " AND vrsta_dokumenta_os_id = 2 AND grupe_id = 'A2' AND por_grupe_id = 2 AND konto_id = '0220' AND isp_konto_id = '0230'"));
    }
}
