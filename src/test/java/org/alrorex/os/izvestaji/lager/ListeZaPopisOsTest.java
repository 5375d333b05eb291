/*
 * Checks the stock-list screen against a small database: which subjects and objects its combos
 * offer, the lists by code and by name on a chosen date, a failed query followed by a good one,
 * and the printed list. Each test opens a fresh screen in priprema and disposes it afterwards.
 * Amounts and print previews are read with the helpers of LagerSredstavaTest, so formatting
 * matches the other report test.
 */
package org.alrorex.os.izvestaji.lager;

import static org.alrorex.os.TestPomoc.*;
import static org.alrorex.os.izvestaji.lager.LagerSredstavaTest.iznosi;
import static org.alrorex.os.izvestaji.lager.LagerSredstavaTest.pregledStampe;
import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Liste za popis as the start opens it: subjects and objects, the two lists on a date, the print.
 */
class ListeZaPopisOsTest {

    private JFrame prozor;
    private ListeZaPopisOs ekran;

    @BeforeEach
    void priprema() throws Exception {
        praznaBaza();
        sql("INSERT INTO subjekti(subjekti_sifra, kratak_naziv) VALUES (1, 'Alfa'), (2, 'Beta'), (3, 'Gama')");
        sql("INSERT INTO profitni_centri(subjekti_id) VALUES (1), (2), (3)");
        sql("INSERT INTO objekti(objekti_sifra, naziv, profitni_centri_id) VALUES (10, 'Magacin', 1), (20, 'Prodavnica', 1), (30, 'Garaza', 2)");
        sql("INSERT INTO artikli(sifra, naziv, jedinicamere1) VALUES ('A1', 'Racunar', 'kom'), ('A2', 'Kamion', 'kom'), ('A3', 'Ormar', 'kom')");
        // Beta has a posting, but none in its own objects; Gama has none.
        sql("INSERT INTO knjige_os(subjekti_id, objekti_id, artikli_id, datumknjizenja, kolicina) VALUES"
                + " (1, 1, 1, '2026-01-10', 3), (1, 1, 1, '2026-03-01', -1), (1, 1, 1, '2026-06-01', 5),"
                + " (1, 1, 3, '2026-02-05', 2), (1, 2, 2, '2026-02-01', 1), (2, NULL, 2, '2026-02-01', 1)");
        prozor = prikazi(ListeZaPopisOs::new);
        ekran = (ListeZaPopisOs) prozor.getContentPane().getComponent(0);
    }

    @AfterEach
    void zatvori() throws Exception {
        edt(() -> prozor.dispose());
    }

    private static String stavke(JComboBox c) {
        // Joins the combo items' toString values with '|', so an empty combo gives an empty
        // string.
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < c.getItemCount(); i++) {
            s.append(c.getItemAt(i)).append('|');
        }
        return s.toString();
    }

    @Test
    void subjektiSaKnjizenjimaIObjektiSubjekta() throws Exception {
        JComboBox subjekti = polje(ekran, "jComboBox1");
        JComboBox objekti = polje(ekran, "jComboBox6");
        // Gama has no postings and is not offered. Beta is offered on the strength of its posting
        // without an object.
        assertEquals("Alfa|Beta|", stavke(subjekti));
        assertEquals("10-Magacin|20-Prodavnica|", stavke(objekti));
        edt(() -> subjekti.setSelectedIndex(1));
        // Beta's only posting has no object and its Garaza has none, so the object combo holds
        // just this placeholder.
        assertEquals("Nema Objekata sa Stanjem|", stavke(objekti));
    }

    @Test
    void drugiEkranNeMenjaObjektePrvog() throws Exception {
        // A second list screen turned to Beta leaves this screen's objects of Alfa as they are.
        JFrame drugi = prikazi(ListeZaPopisOs::new);
        JComboBox subjekti = polje(drugi.getContentPane().getComponent(0), "jComboBox1");
        edt(() -> subjekti.setSelectedIndex(1));
        edt(() -> drugi.dispose());
        JComboBox objekti = polje(ekran, "jComboBox6");
        JTextField datum = polje(ekran, "datumpopisa");
        edt(() -> objekti.setSelectedIndex(1));
        edt(() -> datum.setText("01.04.26"));
        klik(polje(ekran, "jButton4"));
        // Index 1 is Prodavnica. Its only row is the Kamion, with 1.00 booked in, 0.00 out and
        // 1.00 left; the fourth column is null.
        assertEquals("A2|Kamion|kom|null|1.00|0.00|1.00|", redovi(polje(ekran, "jTabbedPane1")));
    }

    @Test
    void listePoSifriIPoNazivuNaDanPosleGreskeIStampa() throws Exception {
        JTextField datum = polje(ekran, "datumpopisa");
        JTabbedPane tab = polje(ekran, "jTabbedPane1");
        // Without a date the query fails: its message is shown, and the next query still works.
        edt(() -> datum.setText(""));
        Odgovor greska = odgovori(JOptionPane.OK_OPTION);
        klik(polje(ekran, "jButton4"));
        assertNotNull(greska.poruka());
        edt(() -> datum.setText("01.04.26"));
        klik(polje(ekran, "jButton4"));
        assertEquals("Popisna lista [10-Magacin]", tab.getTitleAt(0));
        // On 01.04.26 the Racunar's June posting of 5 falls after the date, so 3 in and 1 out
        // leave 2. Ormar has 2 in and nothing out.
        assertEquals("A1|Racunar|kom|null|3.00|1.00|2.00|A3|Ormar|kom|null|2.00|0.00|2.00|", redovi(tab));

        // jButton10 builds the list ordered by name, and it replaces the tab instead of adding a
        // second one.
        klik(polje(ekran, "jButton10"));
        assertEquals(1, tab.getTabCount());
        assertEquals("A3|Ormar|kom|null|2.00|0.00|2.00|A1|Racunar|kom|null|3.00|1.00|2.00|", redovi(tab));

        // The print button sits inside the tab pane and is taken as its first JButton.
        klik(nadji((JTabbedPane) tab, JButton.class));
        String stampa = pregledStampe();
        assertTrue(stampa.startsWith("Objekat: 10-Magacin\nPopisna lista za popis\nna dan: 01.04.26|"), stampa);
        // The null fourth column prints as empty text, which is why two '|' follow the unit.
        assertTrue(stampa.contains("A3|Ormar|kom||" + iznosi("2", "0", "2") + "A1|Racunar|kom||" + iznosi("3", "1", "2")), stampa);
    }

    private static String redovi(JTabbedPane tab) {
        JTable t = nadji(tab, JTable.class);
        StringBuilder s = new StringBuilder();
        for (int r = 0; r < t.getRowCount(); r++) {
            for (int k = 0; k < t.getColumnCount(); k++) {
                // Values are read from the model, not the renderer, so a null cell reads as
                // "null".
                s.append(t.getModel().getValueAt(r, k)).append('|');
            }
        }
        return s.toString();
    }
}
