/*
 * Prints through the frame's print button and checks the text of the resulting JasperPrint. The
 * expected text has a heading with the subject, the title and the working period, then one line
 * per tax group in group order, then a total line, and no amount from the second subject.
 */
package org.alrorex.os.obrazacoa;

import static org.alrorex.os.TestPomoc.*;
import static org.alrorex.os.izvestaji.lager.LagerSredstavaTest.iznosi;
import static org.alrorex.os.izvestaji.lager.LagerSredstavaTest.pdf;
import static org.alrorex.os.izvestaji.lager.LagerSredstavaTest.pregled;
import static org.alrorex.os.izvestaji.lager.LagerSredstavaTest.tekst;
import static org.junit.jupiter.api.Assertions.*;

import java.text.SimpleDateFormat;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperPrint;

import org.alrorex.api.ParametriNadzor;
import org.junit.jupiter.api.Test;

/**
 * The OA print: ObrazacOa.jrxml filled with the frame's parameters lists the subject's rows.
 */
class ObrazacOaStampaTest {

    @Test
    void stampaRedoveSubjektaPoGrupamaSaZbirom() throws Exception {
        praznaBaza();
        sql("INSERT INTO subjekti(subjekti_sifra, kratak_naziv, mesto) VALUES (1, 'Alfa', 'Beograd'), (2, 'Beta', 'Nis')");
        sql("INSERT INTO por_amort_grupe(grupe_id, naziv, stopa) VALUES (1, 'Prva', 10), (2, 'Druga', 15)");
        // Subject 1's rows go in with group 2 first, so the print's group 1 then group 2 order
        // comes from the report; subject 2's 7777 must not show up.
        sql("INSERT INTO obrazac_os_oa(subjekti_id, por_grupe_id, prethodna_godina, nabavka, otudjenje, amortizacija)"
                + " VALUES (1, 2, 300, 0, 0, 45), (1, 1, 1000, 500, 200, 130), (2, 1, 7777, 0, 0, 0)");
        JFrame prozor = prikazi(ObrazacOaFrame::new);
        // The reply is registered before the click, for the dialog the print button opens.
        odgovori(JOptionPane.YES_OPTION);
        klik(polje(prozor.getContentPane().getComponent(0), "stampaKnjige"));
        JasperPrint print = pregled();
        String stampa = tekst(print);
        // The window is closed before the asserts, so a failing one leaves no frame open.
        edt(() -> prozor.dispose());
        assertTrue(pdf(print).contains("Otuđenje"));

        SimpleDateFormat f = new SimpleDateFormat("dd.MM.yyyy");
        assertTrue(stampa.startsWith("Alfa, Beograd|Obrazac OA - amortizacija po poreskim grupama|za period od "
                + f.format(ParametriNadzor.uzmiPocetniDatum()) + " do " + f.format(ParametriNadzor.uzmiKrajnjiDatum()) + "|"), stampa);
        // Each line holds rate, previous year, purchase, disposal, base, depreciation and rest,
        // for example 1000+500-200=1300 and 1300-130=1170, or 300-45=255; the total line has no
        // rate.
        assertTrue(stampa.contains("|1|Prva|" + iznosi("10", "1000", "500", "200", "1300", "130", "1170")
                + "2|Druga|" + iznosi("15", "300", "0", "0", "300", "45", "255")
                + "Ukupno|" + iznosi("1300", "500", "200", "1600", "175", "1425")), stampa);
        assertFalse(stampa.contains("7,777") || stampa.contains("7777"), stampa);
    }
}
