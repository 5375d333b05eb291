/*
 * Exercises the depreciation screen for 2025 through its buttons, forms and grids, then checks the
 * rows left in otpis_os, obrazac_os_oa, obrazac_poa_tabela, nalog_os and knjige_os. The setup
 * books three assets with different histories, so one calculation covers a full year, a purchase
 * inside the year and an almost written-off asset. Dialogs are answered either by odgovori or by
 * odgovaraj, which runs on its own thread and records each dialog text in poruke in the order
 * shown; the tests index poruke by that order. Two tests add a CHECK constraint to force a
 * database refusal and drop it in finally.
 */
package org.alrorex.os.obracun;

import static org.alrorex.os.TestPomoc.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.ossred.ObrazacOaGridVO;
import org.alrorex.VOObjekti.ossred.ObrazacPoaVO;
import org.alrorex.VOObjekti.ossred.OtpisOsGridVO;
import org.alrorex.VOObjekti.ossred.OtpisOsVO;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.openswing.swing.client.DateControl;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.InputControl;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.util.java.Consts;

/**
 * The depreciation screen as the start opens it, for 2025: show, calculate, tax calculation, POA,
 * rows by hand (form and grid) and posting the depreciation as an order.
 */
class ObracunAmortizacijeTest {

    private JFrame prozor;
    private ObracunAmortizacijePanel ekran;
    /**
     * Written by the odgovaraj thread while the test thread reads it, hence a list that tolerates
     * concurrent access.
     */
    private final List<String> poruke = new CopyOnWriteArrayList<String>();

    @BeforeEach
    void priprema() throws Exception {
        praznaBaza();
        sql("INSERT INTO subjekti(subjekti_sifra, kratak_naziv, mesto) VALUES (1, 'Alfa', 'Beograd')");
        sql("INSERT INTO profitni_centri(subjekti_id) VALUES (1)");
        sql("INSERT INTO objekti(objekti_sifra, naziv, profitni_centri_id) VALUES (10, 'Magacin', 1)");
        sql("INSERT INTO kontni_plan VALUES ('0230', 'Oprema'), ('0290', 'Ispravka opreme')");
        sql("INSERT INTO rac_amort_grupe VALUES ('A1', 'Oprema', 10)");
        sql("INSERT INTO por_amort_grupe VALUES (2, 'Druga', 10)");
        sql("INSERT INTO vrsta_dokumenta_os VALUES (1, 'Nabavka', 1), (2, 'Amortizacija', 2)");
        sql("INSERT INTO vrstadokumenta VALUES (5, 'Nalog OS', 21), (6, 'Faktura', 1)");
        sql("INSERT INTO artikli(sifra, naziv, jedinicamere1) VALUES ('OS001', 'RACUNAR', 'kom'), ('OS002', 'STO', 'kom'), ('OS003', 'STOLICA', 'kom')");
        sql("INSERT INTO artikli_os(artikli_id, inventarski_broj, konto_id, isp_konto_id, grupe_id, por_grupe_id)"
                + " SELECT artikli_id, 'INV' || artikli_id, '0230', '0290', 'A1', 2 FROM artikli");
        // Racunar before the period, sto bought on 02.10.2025 (91 days), stolica nearly written off.
        sql("INSERT INTO knjige_os(subjekti_id, objekti_id, artikli_id, konto_id, isp_konto_id, grupe_id, por_grupe_id,"
                + " vrsta_dokumenta_os_id, datumknjizenja, kolicina, nabavna_vrednost, ispravka_vrednosti, ispravka_vrednosti_poreska)"
                + " VALUES (1, 1, 1, '0230', '0290', 'A1', 2, 1, '2024-06-01', 1, 36500, 0, 0),"
                + " (1, 1, 2, '0230', '0290', 'A1', 2, 1, '2025-10-02', 1, 3650, 0, 0),"
                + " (1, 1, 3, '0230', '0290', 'A1', 2, 1, '2020-01-01', 1, 1000, 950, 950)");
        // One row of the period and one of the year before.
        sql("INSERT INTO otpis_os(subjekti_id, objekti_id, artikli_id, konto_id, isp_konto_id, grupe_id, por_grupe_id,"
                + " vrsta_dokumenta_os_id, datumknjizenja, amortizacija, nabavna_vrednost, ispravka_vrednosti)"
                + " VALUES (1, 1, 1, '0230', '0290', 'A1', 2, 2, '2025-06-30', 100, 36500, 0),"
                + " (1, 1, 1, '0230', '0290', 'A1', 2, 2, '2024-12-31', 70, 36500, 0)");
        prozor = prikazi(ObracunAmortizacijePanel::new);
        ekran = (ObracunAmortizacijePanel) prozor.getContentPane().getComponent(0);
        // Every test runs on the period 01.01.2025 to 31.12.2025, set here before any button is
        // pressed.
        upisi("pocetniDatum", "01.01.2025");
        upisi("krajnjiDatum", "31.12.2025");
    }

    @AfterEach
    void zatvori() throws Exception {
        edt(() -> prozor.dispose());
    }

    private void upisi(String polje, String tekst) throws Exception {
        JTextField f = polje(ekran, polje);
        edt(() -> {
            f.setText(tekst);
            // Fires the field's action listeners as Enter would, so the screen takes up the typed
            // value.
            f.postActionEvent();
        });
    }

    /** The first component of the type inside the container that satisfies the condition. */
    @SuppressWarnings("unchecked")
    private static <T> T nadjiGde(Container c, Class<T> tip, Predicate<T> uslov) {
        for (Component k : c.getComponents()) {
            // Each component is tested before its children are searched, so the first match in
            // depth-first order is returned.
            if (tip.isInstance(k) && uslov.test((T) k)) {
                return (T) k;
            }
            T t = k instanceof Container ? nadjiGde((Container) k, tip, uslov) : null;
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** The control of the form bound to the attribute. */
    private static JTextField kontrola(Container c, String atribut) {
        // Only text fields that are InputControls are matched, by the attribute name the form
        // binds them to.
        return nadjiGde(c, JTextField.class, k -> k instanceof InputControl && atribut.equals(((InputControl) k).getAttributeName()));
    }

    private void upisiU(Form forma, String atribut, String tekst) throws Exception {
        JTextField f = kontrola(forma, atribut);
        edt(() -> {
            f.setText(tekst);
            f.postActionEvent();
        });
    }

    /** The user types the value into the grid's cell of the attribute. */
    private void celija(GridControl g, int red, String atribut, Object vrednost) throws Exception {
        JTable t = nadji(g, JTable.class);
        edt(() -> {
            for (int c = 0; c < t.getColumnCount(); c++) {
                // View and model column orders can differ, so each view column is mapped to its
                // model column before the names are compared. setValueAt then takes the view
                // index.
                if (g.getVOListTableModel().getColumns().get(t.convertColumnIndexToModel(c)).getColumnName().equals(atribut)) {
                    t.setValueAt(vrednost, red, c);
                }
            }
        });
    }

    /** Answers the next message dialogs in turn (after the posting dialog, when asked), keeping their texts. */
    private Thread odgovaraj(boolean knjizenje, int... opcije) {
        // The dialogs are modal and block the thread that opened them, so they are answered from
        // this separate thread.
        Thread t = new Thread(() -> {
            try {
                if (knjizenje) {
                    JDialog d = cekajDijalog(DateControl.class);
                    JButton potvrdi = polje(d, "jButton1");
                    // Components are clicked only through invokeLater, so the click runs on the
                    // event thread.
                    SwingUtilities.invokeLater(potvrdi::doClick);
                    // the confirmation of the order (a NetBeans dialog): OK
                    JDialog n = cekajDijalog(JTextArea.class);
                    poruke.add(nadji(n, JTextArea.class).getText());
                    JButton ok = nadjiGde(n, JButton.class, b -> "OK".equals(b.getText()));
                    SwingUtilities.invokeLater(ok::doClick);
                    // Waits until the dialog is gone, so the next wait cannot find the same dialog
                    // again.
                    while (n.isShowing()) {
                        Thread.sleep(20);
                    }
                }
                for (int opcija : opcije) {
                    JDialog d = cekajDijalog(JOptionPane.class);
                    JOptionPane pane = nadji(d, JOptionPane.class);
                    poruke.add(String.valueOf(pane.getMessage()));
                    SwingUtilities.invokeLater(() -> pane.setValue(opcija));
                    while (d.isShowing()) {
                        Thread.sleep(20);
                    }
                }
            } catch (Exception ex) {
                // A failure is stored as text in poruke, where the test's assertions on poruke
                // will show it.
                poruke.add(ex.toString());
            }
        });
        // As a daemon, a thread still waiting for a dialog that never appears does not keep the
        // JVM running.
        t.setDaemon(true);
        t.start();
        return t;
    }

    /** True while the wait window of a long job is on the screen. */
    private static boolean cekanjeVidljivo() {
        for (Window w : Window.getWindows()) {
            // Any showing JWindow counts as the wait window.
            if (w instanceof JWindow && w.isShowing()) {
                return true;
            }
        }
        return false;
    }

    private static BigDecimal broj(String sql) throws Exception {
        // The query's single value is expected to be numeric and come back as a BigDecimal. The
        // tests compare it with compareTo, so the scale does not matter.
        return (BigDecimal) vrednost(sql);
    }

    @Test
    void prikazIObracunDoNeotpisaneVrednosti() throws Exception {
        klik(polje(ekran, "prikazi"));
        GridControl g = ekran.getGrid();
        assertTrue(ekran.getJPanelDugmad().isVisible() && ekran.getFormKnjiga().isVisible());
        // Only the 2025 row of 100 falls in the period; the 2024 row of 70 is left out.
        assertEquals(1, g.getVOListTableModel().getRowCount());
        OtpisOsGridVO zbir = (OtpisOsGridVO) g.getBottomTable().getVOListTableModel().getObjectForRow(0);
        assertEquals(0, new BigDecimal("100").compareTo(zbir.getAmortizacija()));
        assertEquals("RACUNAR", ((OtpisOsVO) ekran.getFormKnjiga().getVOModel().getValueObject()).getNazivArtikla());

        // the question window closed instead of answered: nothing is calculated
        Odgovor zatvoren = odgovori(JOptionPane.CLOSED_OPTION);
        JButton obracun = polje(ekran, "obracun");
        // Queued with invokeLater, so the edt call returns before the modal question blocks the
        // event thread.
        edt(() -> SwingUtilities.invokeLater(obracun::doClick));
        zatvoren.poruka();
        sacekaj();
        // Still 100, the old row, because the closed question stopped the calculation.
        assertEquals(0, new BigDecimal("100").compareTo(broj(
                "SELECT sum(amortizacija) FROM otpis_os WHERE datumknjizenja BETWEEN '2025-01-01' AND '2025-12-31'")));

        // Answers Yes to the question and OK to the completion message, so poruke.get(1) holds the
        // second dialog's text.
        Thread t = odgovaraj(false, JOptionPane.YES_OPTION, JOptionPane.OK_OPTION);
        klik(polje(ekran, "obracun"));
        t.join();
        assertEquals("Završen obračun !!!\n", poruke.get(1));
        // The period's row is replaced: 10% of 36500 for the year, of 3650 for 91 days, and the
        // rest of the nearly written-off asset (50, not 100).
        assertEquals(3, g.getVOListTableModel().getRowCount());
        // 3650 + 91 + 50 = 3791 replaces the old 100. The 2024 row is outside the range and is not
        // touched.
        assertEquals(0, new BigDecimal("3791").compareTo(broj(
                "SELECT sum(amortizacija) FROM otpis_os WHERE datumknjizenja BETWEEN '2025-01-01' AND '2025-12-31'")));
        assertEquals(0, new BigDecimal("91").compareTo(broj("SELECT amortizacija FROM otpis_os WHERE artikli_id = 2")));
        assertEquals(91, vrednost("SELECT broj_dana FROM otpis_os WHERE artikli_id = 2"));
        assertEquals(0, new BigDecimal("50").compareTo(broj("SELECT amortizacija FROM otpis_os WHERE artikli_id = 3")));
        zbir = (OtpisOsGridVO) g.getBottomTable().getVOListTableModel().getObjectForRow(0);
        assertEquals(0, new BigDecimal("3791").compareTo(zbir.getAmortizacija()));

        // a calculation that the database refuses: the user is told why, the rows stay as they were
        poruke.clear();
        // NOT VALID leaves the existing rows unchecked, while the new racunar row of 3650 breaks
        // the check.
        sql("ALTER TABLE otpis_os ADD CONSTRAINT do_hiljadu CHECK (amortizacija < 1000) NOT VALID");
        try {
            t = odgovaraj(false, JOptionPane.YES_OPTION, JOptionPane.OK_OPTION);
            klik(obracun);
            t.join();
        } finally {
            sql("ALTER TABLE otpis_os DROP CONSTRAINT do_hiljadu");
        }
        // The second dialog names the constraint. With the wait window gone and the sum still
        // 3791, the refused calculation changed nothing.
        assertTrue(poruke.get(1).contains("do_hiljadu"), poruke.get(1));
        assertFalse(cekanjeVidljivo());
        assertEquals(0, new BigDecimal("3791").compareTo(broj(
                "SELECT sum(amortizacija) FROM otpis_os WHERE datumknjizenja BETWEEN '2025-01-01' AND '2025-12-31'")));

        // the grid filtered by code
        odgovori(JOptionPane.OK_OPTION, pane -> {
            Container p = nadji(pane, JLabel.class).getParent();
            for (int i = 0; i < p.getComponentCount(); i++) {
                if (p.getComponent(i) instanceof JLabel && "Šifra".equals(((JLabel) p.getComponent(i)).getText())) {
                    ((JTextField) p.getComponent(i + 1)).setText("OS002");
                }
            }
        });
        klik(polje(ekran, "filterButton1"));
        assertEquals(1, g.getVOListTableModel().getRowCount());
        zbir = (OtpisOsGridVO) g.getBottomTable().getVOListTableModel().getObjectForRow(0);
        // Only the sto row passes the filter, so the total is its 91.
        assertEquals(0, new BigDecimal("91").compareTo(zbir.getAmortizacija()));
    }

    @Test
    void poreskaTraziPetostrukiProsekPaDajeRedPoGrupi() throws Exception {
        Thread t = odgovaraj(false, JOptionPane.OK_OPTION);
        klik(polje(ekran, "poreska"));
        t.join();
        // Without a five-fold average, the calculation stops at this message and writes no rows.
        assertEquals("Morate uneti petostruki prosek !!!", poruke.get(0));
        assertEquals(0L, vrednost("SELECT count(*) FROM obrazac_os_oa"));

        // typed, and the button pressed before Enter
        JTextField prosek = polje(ekran, "petostrukiProsek");
        // Set without Enter, so the button has to read the typed text itself.
        edt(() -> prosek.setText("2000"));
        t = odgovaraj(false, JOptionPane.YES_OPTION, JOptionPane.OK_OPTION);
        klik(polje(ekran, "poreska"));
        t.join();
        GridControl g = polje(ekran, "gridPoreska");
        assertEquals(1, g.getVOListTableModel().getRowCount());
        ObrazacOaGridVO red = (ObrazacOaGridVO) g.getVOListTableModel().getObjectForRow(0);
        assertEquals(2, red.getPorGrupeId());
        // Matches the racunar's 36500 plus the 50 the stolica has left after 950 of tax write-off.
        assertEquals(0, new BigDecimal("36550").compareTo(red.getPrethodnaGodina()));
        assertEquals(0, new BigDecimal("3650").compareTo(red.getNabavka()));
        // 10% of 40150, plus the stolica (under the five-fold average) written off whole.
        assertEquals(0, new BigDecimal("4065").compareTo(red.getAmortizacija()));
    }

    @Test
    void obrazacPoaSeFormiraIMenjaUFormiIGridu() throws Exception {
        Thread t = odgovaraj(false, JOptionPane.YES_OPTION, JOptionPane.OK_OPTION);
        klik(polje(ekran, "obrazacPoa"));
        t.join();
        GridControl g = ekran.getGridObrazacPoa();
        assertEquals(3, g.getVOListTableModel().getRowCount());
        // The racunar's tax depreciation is 10% of 36500.
        assertEquals(0, new BigDecimal("3650").compareTo(broj(
                "SELECT amortizacija_poreska FROM obrazac_poa_tabela WHERE artikli_id = 1")));
        Form forma = ekran.getFormObrazacPoa();
        // Selecting the second grid row loads the STO into the form.
        edt(() -> g.setRowSelectionInterval(1, 1));
        assertEquals("OS002", kontrola(forma, "sifraArtikla").getText());

        // Edit and save buttons 4 act on the form, and buttons 3 act on the grid, both over the
        // same table.
        klik(polje(ekran, "editButton4"));
        upisiU(forma, "amortizacijaPriznaje", "80");
        klik(polje(ekran, "saveButton4"));
        assertEquals(0, new BigDecimal("80").compareTo(broj(
                "SELECT amortizacija_priznaje FROM obrazac_poa_tabela WHERE artikli_id = 2")));

        klik(polje(ekran, "editButton3"));
        celija(g, 0, "amortizacijaRacun", new BigDecimal("3000"));
        klik(polje(ekran, "saveButton3"));
        // The edited row is found by the id held in the grid's first value object.
        assertEquals(0, new BigDecimal("3000").compareTo(broj(
                "SELECT amortizacija_racun FROM obrazac_poa_tabela WHERE obrazac_poa_tabela_id = "
                + ((ObrazacPoaVO) g.getVOListTableModel().getObjectForRow(0)).getObrazacPoaTabelaId())));
    }

    @Test
    void redOtpisaSeUnosiMenjaIBriseUFormiIGridu() throws Exception {
        klik(polje(ekran, "prikazi"));
        Form forma = ekran.getFormKnjiga();
        klik(polje(ekran, "insertButton1"));
        upisi("sifraArtikla", "OS002");
        // Typing the code and confirming fills in the name from the asset.
        assertEquals("STO", kontrola(forma, "nazivArtikla").getText());
        upisi("datumKnjizenja", "30.06.2025");
        upisi("amortizacija", "123.45");
        klik(polje(ekran, "saveButton1"));
        assertEquals(0, new BigDecimal("123.45").compareTo(broj("SELECT amortizacija FROM otpis_os WHERE artikli_id = 2")));
        // The write-off account was never typed; 0290 is the asset's isp_konto_id in artikli_os.
        assertEquals("0290", vrednost("SELECT isp_konto_id FROM otpis_os WHERE artikli_id = 2"));
        GridControl g = ekran.getGrid();
        // The new row joins the period's row of 100.
        assertEquals(2, g.getVOListTableModel().getRowCount());

        // edit in the form, the new row (second by code) chosen in the grid
        edt(() -> g.setRowSelectionInterval(1, 1));
        // Row 1 is the new row, since OS002 sorts after OS001.
        assertEquals(2, ((OtpisOsVO) forma.getVOModel().getValueObject()).getArtikliId());
        klik(polje(ekran, "editButton1"));
        upisi("amortizacija", "200");
        klik(polje(ekran, "saveButton1"));
        assertEquals(0, new BigDecimal("200").compareTo(broj("SELECT amortizacija FROM otpis_os WHERE artikli_id = 2")));

        // an edit cancelled with the reload button: No keeps it, Yes brings back the saved row
        klik(polje(ekran, "editButton1"));
        upisi("amortizacija", "999");
        Odgovor ne = odgovori(JOptionPane.NO_OPTION);
        klik(polje(ekran, "reloadButton1"));
        assertEquals("Da li obustavljate promene ?", ne.poruka());
        // No leaves the form in edit mode, with the 999 still unsaved.
        assertEquals(Consts.EDIT, forma.getMode());
        odgovori(JOptionPane.YES_OPTION);
        klik(polje(ekran, "reloadButton1"));
        assertEquals(Consts.READONLY, forma.getMode());
        assertEquals(0, new BigDecimal("200").compareTo(((OtpisOsVO) forma.getVOModel().getValueObject()).getAmortizacija()));
        assertEquals(0, new BigDecimal("200").compareTo(broj("SELECT amortizacija FROM otpis_os WHERE artikli_id = 2")));

        // edit in the grid
        edt(() -> g.setRowSelectionInterval(1, 1));
        klik(polje(ekran, "editButton2"));
        celija(g, 1, "amortizacija", new BigDecimal("300"));
        klik(polje(ekran, "saveButton2"));
        assertEquals(0, new BigDecimal("300").compareTo(broj("SELECT amortizacija FROM otpis_os WHERE artikli_id = 2")));
        OtpisOsGridVO zbir = (OtpisOsGridVO) g.getBottomTable().getVOListTableModel().getObjectForRow(0);
        // The total is the racunar's 100 plus the sto's 300.
        assertEquals(0, new BigDecimal("400").compareTo(zbir.getAmortizacija()));

        // delete from the form, then from the grid
        edt(() -> g.setRowSelectionInterval(1, 1));
        klik(polje(ekran, "deleteButton1"));
        assertEquals(0L, vrednost("SELECT count(*) FROM otpis_os WHERE artikli_id = 2"));
        assertEquals(1, g.getVOListTableModel().getRowCount());
        edt(() -> g.setRowSelectionInterval(0, 0));
        klik(polje(ekran, "deleteButton2"));
        // Only the 2024 row of 70 remains in the table, and the grid, limited to 2025, is empty.
        assertEquals(1L, vrednost("SELECT count(*) FROM otpis_os"));
        assertEquals(0, g.getVOListTableModel().getRowCount());
    }

    @Test
    void knjizenjeFormiraNalogUKnjigama() throws Exception {
        // The database function makes the 2025 write-off rows directly, giving the 3791 that the
        // posting turns into an order.
        sql("SELECT obracun_amortizacije_dnevno(1, '2025-01-01', '2025-12-31', 0)");
        // an order that the database refuses: the user is told why, nothing is posted
        sql("ALTER TABLE knjige_os ADD CONSTRAINT do_hiljadu CHECK (ispravka_vrednosti < 1000) NOT VALID");
        try {
            // With true, the date dialog and the order text come first, so the refusal message is
            // poruke.get(1).
            Thread t = odgovaraj(true, JOptionPane.OK_OPTION);
            klik(polje(ekran, "knjizenje"));
            t.join();
        } finally {
            sql("ALTER TABLE knjige_os DROP CONSTRAINT do_hiljadu");
        }
        assertTrue(poruke.get(1).contains("do_hiljadu"), poruke.get(1));
        assertFalse(cekanjeVidljivo());
        // The refused posting left no order row.
        assertEquals(0L, vrednost("SELECT count(*) FROM nalog_os"));

        poruke.clear();
        Thread t = odgovaraj(true, JOptionPane.OK_OPTION);
        klik(polje(ekran, "knjizenje"));
        t.join();
        assertTrue(poruke.get(0).startsWith("Naziv VD: 5 [Nalog OS]"), poruke.get(0));
        assertEquals("Formiran dokument", poruke.get(1));
        // order number 1 again; its id is 2, the refused order having taken id 1 from the sequence
        assertEquals(3L, vrednost("SELECT count(*) FROM knjige_os WHERE nalog_os_id = 2 AND broj_naloga = '1'"
                + " AND datumknjizenja = '2025-12-31'"));
        // The order's three rows carry 3650 + 91 + 50 = 3791 as write-off.
        assertEquals(0, new BigDecimal("3791").compareTo(broj("SELECT sum(ispravka_vrednosti) FROM knjige_os WHERE nalog_os_id = 2")));
    }
}
