/*
 * Checks the eight views of the postings screen over the working period, with test dates built
 * from the year of ParametriNadzor's start date. One asset's purchase and first correction fall in
 * the previous year and its order correction in the period; the other asset is bought in the
 * period; write-off rows sit in the period, with one before it. Views 0 to 5 read the main grid
 * and views 6 and 7 the depreciation grid. pregled selects a tab, presses the show button and
 * flattens the rows, so each assert pins both the content and the row order.
 */
package org.alrorex.os.promet;

import static org.alrorex.os.TestPomoc.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.alrorex.api.ParametriNadzor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.openswing.swing.client.GridControl;

/**
 * Promet OS as the start opens it: the eight views over the working period (the current year), on two
 * assets with postings before and inside the period, one through an order, and their write-off rows.
 */
public class KnjigeOsPrometTest {

    private JFrame prozor;
    private KnjigeOsPromet ekran;
    private JTabbedPane kartice;

    @BeforeEach
    void priprema() throws Exception {
        Calendar c = Calendar.getInstance();
        c.setTime(ParametriNadzor.uzmiPocetniDatum());
        int g = c.get(Calendar.YEAR);
        // Dates relative to the start year g: pre and krajPre fall in the year before, while u and
        // nabavka fall inside g.
        String pre = (g - 1) + "-03-01", krajPre = (g - 1) + "-12-31", u = g + "-06-30", nabavka = g + "-02-01";
        praznaBaza();
        sql("INSERT INTO subjekti(subjekti_sifra, kratak_naziv, mesto) VALUES (1, 'Alfa', 'Beograd')");
        sql("INSERT INTO profitni_centri(subjekti_id) VALUES (1)");
        sql("INSERT INTO objekti(objekti_sifra, naziv, profitni_centri_id) VALUES (10, 'Magacin', 1), (20, 'Prodavnica', 1)");
        sql("INSERT INTO kontni_plan VALUES ('0230', 'Oprema'), ('0231', 'Vozila')");
        sql("INSERT INTO rac_amort_grupe VALUES ('R1', 'Racunari', 20)");
        sql("INSERT INTO por_amort_grupe VALUES (1, 'Prva', 10)");
        sql("INSERT INTO vrsta_dokumenta_os VALUES (1, 'Nabavka', 1), (2, 'Amortizacija', 1)");
        sql("INSERT INTO smestaj_sredstva VALUES (1, 'Prizemlje'), (2, 'Sprat')");
        sql("INSERT INTO artikli(sifra, naziv, jedinicamere1) VALUES ('A1', 'Racunar', 'kom'), ('A2', 'Kamion', 'kom')");
        sql("INSERT INTO artikli_os VALUES (1, 'INV1', '0230', '0239', 'R1', 1, 1), (2, 'INV2', '0231', '0239', 'R1', 1, 2)");
        // INV1 has a purchase of 1000 and a correction of 100/150 before the period, plus a
        // correction of 200/300 in the period on order N7; INV2 has a purchase of 2 pieces at 500
        // in the period.
        sql("INSERT INTO knjige_os(nalog_os_id, subjekti_id, objekti_id, artikli_id, konto_id, vrsta_dokumenta_os_id, datumknjizenja,"
                + " kolicina, nabavna_vrednost, ispravka_vrednosti, ispravka_vrednosti_poreska, broj_naloga) VALUES"
                + " (0, 1, 1, 1, '0230', 1, ?::date, 1, 1000, 0, 0, '0'), (0, 1, 1, 1, '0230', 2, ?::date, 0, 0, 100, 150, '0'),"
                + " (7, 1, 1, 1, '0230', 2, ?::date, 0, 0, 200, 300, 'N7'), (0, 1, 2, 2, '0231', 1, ?::date, 2, 500, 0, 0, '0')",
                pre, krajPre, u, nabavka);
        // Write-off rows: two in the period and one, of 9, on the previous year's last day, which
        // tabs 6 and 7 must leave out.
        sql("INSERT INTO otpis_os(subjekti_id, objekti_id, artikli_id, konto_id, vrsta_dokumenta_os_id, datumknjizenja, amortizacija,"
                + " nabavna_vrednost, ispravka_vrednosti, storno_amortizacija, amortizacija_poreska, storno_amortizacija_poreska,"
                + " ispravka_vrednosti_poreska) VALUES (1, 1, 1, '0230', 2, ?::date, 200, 1000, 100, 0, 300, 0, 150),"
                + " (1, 2, 2, '0231', 2, ?::date, 45, 500, 0, 5, 75, 0, 0), (1, 2, 2, '0231', 2, ?::date, 9, 500, 0, 0, 9, 0, 0)",
                u, u, krajPre);
        prozor = prikazi(KnjigeOsPromet::new);
        ekran = (KnjigeOsPromet) prozor.getContentPane().getComponent(0);
        kartice = polje(ekran, "kartice");
    }

    @AfterEach
    void zatvori() throws Exception {
        edt(() -> prozor.dispose());
    }

    @Test
    void osamPregledaPokazujuZbirovePerioda() throws Exception {
        // Tab 0: INV1's corrections of 100 before the period and 200 inside it give 300, so
        // 1000-300=700; rows run by name, Kamion first.
        assertEquals("Kamion|2|500|0|0|500|20|INV2;Racunar|1|1000|100|300|700|10|INV1",
                pregled(0, "artikliNaziv", "kolicina", "nabavnaVrednost", "ispravkaVrednostiPre", "ispravkaVrednosti",
                        "sadasnjaVrednost", "objektiSifra", "inventarskiBroj"));
        // Tax view: 150+300=450 corrected and 1000-450=550 left; A1 was bought before the period
        // (Ranije) and A2 inside it.
        assertEquals("A1|450|550|300|1|10|Ranije;A2|0|500|0|1|10|U periodu", pregled(1, "artikliSifra",
                "ispravkaVrednostiPoreska", "sadasnjaVrednostPoreska", "amortizacijaPoreska", "porgrupeId", "pstopa", "poa"));
        assertEquals("A1|300|700|200|0230|20;A2|0|500|0|0231|20",
                pregled(2, "artikliSifra", "ispravkaVrednosti", "sadasnjaVrednost", "amortizacija", "kontoId", "rstopa"));
        // Tabs 3 to 5 count only postings inside the period: A1's purchase of 1000 and correction
        // of 100 drop out, leaving A2's 500 and order N7's 200, so the values are 500 and -200.
        assertEquals("1|Nabavka|500|0|500;2|Amortizacija|0|200|-200",
                pregled(3, "vrstaDokumentaOsId", "nazivVd", "nabavnaVrednost", "ispravkaVrednosti", "sadasnjaVrednost"));
        assertEquals("0230|Oprema|0|200|-200;0231|Vozila|500|0|500",
                pregled(4, "kontoId", "nazivKonta", "nabavnaVrednost", "ispravkaVrednosti", "sadasnjaVrednost"));
        assertEquals("0|500|0|500;N7|0|200|-200", pregled(5, "nalog", "nabavnaVrednost", "ispravkaVrednosti", "sadasnjaVrednost"));
        // A double click on row 1 (N7) of the order tab, then tab 6: write-offs per konto, without
        // the previous year's 9.
        dvoklik(1);
        assertEquals("0230|1000|100|200|0|150|300|0;0231|500|0|45|5|0|75|0", pregled(6, "kontoId", "nabavnaVrednost",
                "ispravkaVrednosti", "amortizacija", "stornoAmortizacija", "ispravkaVrednostiPoreska", "amortizacijaPoreska",
                "stornoAmortizacijaPoreska"));
        dvoklik(1);
        // Tab 7 sums both konto rows for type 2: 1000+500=1500, 200+45=245 and 300+75=375.
        assertEquals("2|Amortizacija|1500|100|245|5|150|375|0", pregled(7, "vk", "nazivVk", "nabavnaVrednost",
                "ispravkaVrednosti", "amortizacija", "stornoAmortizacija", "ispravkaVrednostiPoreska", "amortizacijaPoreska",
                "stornoAmortizacijaPoreska"));
        // the order tab kept the row its own double click chose
        edt(() -> kartice.setSelectedIndex(5));
        assertEquals(1, ekran.getGrid().getSelectedRow());
    }

    @Test
    @Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD) // an error dialog left open fails, not hangs
    void filteriObjektaKontaISmestajaSuzavaju() throws Exception {
        // the object's postings only when the box is ticked
        edt(() -> ekran.getObjektCombo().setSelectedIndex(1));
        // Choosing the object alone changes nothing; only with the box ticked does the grid shrink
        // to Kamion.
        assertEquals("Kamion;Racunar", pregled(0, "artikliNaziv"));
        klik(ekran.getOdabranObjekt());
        assertEquals("Kamion", pregled(0, "artikliNaziv"));
        assertEquals("0231|45", pregled(6, "kontoId", "amortizacija"));
        // Unticked again so the later filters start from all objects.
        klik(ekran.getOdabranObjekt());

        // Konto entry 1 keeps A1's postings: order N7 with 200 and its write-off of 200.
        edt(() -> ekran.getKontoCombo().setSelectedIndex(1));
        assertEquals("A1", pregled(1, "artikliSifra"));
        assertEquals("N7|200", pregled(5, "nalog", "ispravkaVrednosti"));
        assertEquals("2|200", pregled(7, "vk", "amortizacija"));
        // Back to entry 0, so that the placement filter acts alone and A2 can still show.
        edt(() -> ekran.getKontoCombo().setSelectedIndex(0));

        // Placement entry 2 keeps only A2, whose purchase of 500 falls in the period.
        edt(() -> ekran.getSmestajCombo().setSelectedIndex(2));
        assertEquals("A2", pregled(2, "artikliSifra"));
        assertEquals("1|500", pregled(3, "vrstaDokumentaOsId", "nabavnaVrednost"));
        assertEquals("0231|500", pregled(4, "kontoId", "nabavnaVrednost"));
        edt(() -> ekran.getSmestajCombo().setSelectedIndex(0));

        // a konto whose code holds an apostrophe
        sql("INSERT INTO kontni_plan VALUES ('0232''A', 'Alati')");
        // The doubled quote is SQL escaping, so A2's postings move to a code holding one
        // apostrophe.
        sql("UPDATE knjige_os SET konto_id = '0232''A' WHERE artikli_id = 2");
        edt(() -> {
            // The combo reloads to pick up the new konto at entry 3; the three views must then run
            // their queries with that code and show A2.
            ekran.getKontoCombo().reloadItems();
            ekran.getKontoCombo().setSelectedIndex(3);
        });
        assertEquals("A2|500", pregled(0, "artikliSifra", "nabavnaVrednost"));
        assertEquals("A2|500", pregled(1, "artikliSifra", "nabavnaVrednost"));
        assertEquals("A2|500", pregled(2, "artikliSifra", "nabavnaVrednost"));
    }

    @Test
    void nemoguciDatumPokazujePorukuBaze() throws Exception {
        edt(() -> {
            // A day that February lacks, posted as if Enter were pressed.
            ekran.getPocetniDatum().setText("31.02.2026");
            ekran.getPocetniDatum().postActionEvent();
        });
        // The reply is registered before pregled presses show, which brings up the database's
        // error dialog; the grid stays empty.
        Odgovor greska = odgovori(JOptionPane.OK_OPTION);
        assertEquals("", pregled(0, "artikliNaziv"));
        assertNotNull(greska.poruka());
    }

    /** Brings the tab in front, presses the show button; its rows as "a|b;c|d" (amounts without trailing zeros). */
    private String pregled(int kartica, String... atributi) throws Exception {
        edt(() -> kartice.setSelectedIndex(kartica));
        klik((JButton) polje(ekran, "prikaziPromet"));
        // Tabs 0 to 5 share getGrid, while 6 and 7 use getGridAmortizacija.
        GridControl grid = kartica < 6 ? ekran.getGrid() : ekran.getGridAmortizacija();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < grid.getVOListTableModel().getRowCount(); i++) {
            Object vo = grid.getVOListTableModel().getObjectForRow(i);
            for (String a : atributi) {
                // Getter by name, so kontoId calls getKontoId.
                Object v = vo.getClass().getMethod("get" + Character.toUpperCase(a.charAt(0)) + a.substring(1)).invoke(vo);
                // A BigDecimal is printed plain without trailing zeros, so 500.00 becomes 500;
                // every value is followed by a bar.
                s.append(v instanceof BigDecimal ? ((BigDecimal) v).stripTrailingZeros().toPlainString() : v).append('|');
            }
            // The row's last bar becomes a semicolon, turning A1|300| into A1|300;.
            s.setCharAt(s.length() - 1, ';');
        }
        // The final semicolon is cut off; a grid without rows gives an empty string.
        return s.length() == 0 ? "" : s.substring(0, s.length() - 1);
    }

    /** A user's double click on a row of the grid in front selects that row there. */
    private void dvoklik(int red) throws Exception {
        // The grid is searched inside the selected tab's component, so each tab's own grid gets
        // the click.
        GridControl grid = nadji((Container) kartice.getSelectedComponent(), GridControl.class);
        JTable tabela = nadji(grid, JTable.class);
        edt(() -> {
            // The click lands 1 px inside cell (red, 0) with a click count of 2.
            Rectangle r = tabela.getCellRect(red, 0, true);
            tabela.dispatchEvent(new MouseEvent(tabela, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    r.x + 1, r.y + 1, 2, false));
        });
        assertEquals(red, grid.getSelectedRow());
    }
}
