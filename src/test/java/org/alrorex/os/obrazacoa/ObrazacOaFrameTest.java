/*
 * Drives the OA screen through Swing events on a database refilled before each test with two
 * subjects, three tax groups and three form rows, two of them for the first subject. Each test
 * opens the frame through prikazi, takes the screen from the content pane, and reads results back
 * from the grid, its bottom totals table, the form panel's value object and direct SQL queries. A
 * dialog is answered by registering a reply with odgovori before the click that opens it.
 * Component changes are made inside edt calls, and the window is disposed after each test.
 */
package org.alrorex.os.obrazacoa;

import static org.alrorex.os.TestPomoc.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.alrorex.VOObjekti.ossred.ObrazacOaGridVO;
import org.alrorex.VOObjekti.ossred.ObrazacOaVO;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.openswing.swing.client.DateControl;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.NumericControl;
import org.openswing.swing.util.java.Consts;

/**
 * The OA form screen as the start opens it: list with totals, insert, edit, cancel, delete, the
 * period's first key, and the grid's sort and filter.
 */
class ObrazacOaFrameTest {

    /**
     * Frame shown by prikazi, kept so the after-each step can dispose it.
     */
    private JFrame prozor;
    /**
     * The screen itself, the first component of the frame's content pane, used to reach the grid,
     * the form and named controls.
     */
    private ObrazacOaFrame ekran;

    @BeforeEach
    void priprema() throws Exception {
        // Each test starts from an empty database: subject 1 gets groups 1 and 2, subject 2 only
        // group 3, and the counts and sums below rest on exactly these rows.
        praznaBaza();
        sql("INSERT INTO subjekti(subjekti_sifra, kratak_naziv, mesto) VALUES (1, 'Alfa', 'Beograd'), (2, 'Beta', 'Nis')");
        sql("INSERT INTO por_amort_grupe(grupe_id, naziv, stopa) VALUES (1, 'Prva', 10), (2, 'Druga', 15), (3, 'Treca', 20)");
        sql("INSERT INTO obrazac_os_oa(subjekti_id, por_grupe_id, prethodna_godina, nabavka, otudjenje, amortizacija)"
                + " VALUES (1, 1, 1000, 500, 200, 130), (1, 2, 300, 0, 0, 45), (2, 3, 50, 0, 0, 10)");
        // The rows are inserted first, so the screen's first load already holds them.
        prozor = prikazi(ObrazacOaFrame::new);
        ekran = (ObrazacOaFrame) prozor.getContentPane().getComponent(0);
    }

    @AfterEach
    void zatvori() throws Exception {
        edt(() -> prozor.dispose());
    }

    private GridControl grid() {
        return ekran.getGrid();
    }

    /**
     * The value object behind the form panel, holding what the form shows and the values it
     * computes.
     */
    private ObrazacOaVO forma() {
        return (ObrazacOaVO) ekran.getFormPanel().getVOModel().getValueObject();
    }

    /**
     * Sets the text and posts the field's action event, as Enter would, so the control commits the
     * value and the form recalculates before the next assert.
     */
    private void upisi(String polje, String tekst) throws Exception {
        JTextField f = polje(ekran, polje);
        edt(() -> {
            f.setText(tekst);
            f.postActionEvent();
        });
    }

    /**
     * Row 0 of the grid's bottom table is the totals row; this returns its depreciation sum.
     */
    private BigDecimal zbirAmortizacije() {
        return ((ObrazacOaGridVO) grid().getBottomTable().getVOListTableModel().getObjectForRow(0)).getAmortizacija();
    }

    @Test
    void prikazujeRedoveIzabranogSubjektaSaZbirom() throws Exception {
        // Subject 1 is selected on open, so two rows; totals are 1000+300=1300 for the previous
        // year, 130+45=175 depreciation, and (1000+500-200)+(300+0-0)=1600 undepreciated value.
        assertEquals(2, grid().getVOListTableModel().getRowCount());
        ObrazacOaGridVO zbir = (ObrazacOaGridVO) grid().getBottomTable().getVOListTableModel().getObjectForRow(0);
        assertEquals(0, new BigDecimal("1300").compareTo(zbir.getPrethodnaGodina()));
        assertEquals(0, new BigDecimal("175").compareTo(zbir.getAmortizacija()));
        assertEquals(0, new BigDecimal("1600").compareTo(zbir.getNeotpisanaVrednost()));

        // Changing the subject reloads the grid and totals: subject 2 has only group 3, with
        // depreciation 10, and going back restores the 175.
        edt(() -> ekran.getSubjektCombo().setSelectedIndex(1));
        assertEquals(1, grid().getVOListTableModel().getRowCount());
        assertEquals(3, ((ObrazacOaGridVO) grid().getVOListTableModel().getObjectForRow(0)).getPorGrupeId());
        assertEquals(0, new BigDecimal("10").compareTo(zbirAmortizacije()));
        edt(() -> ekran.getSubjektCombo().setSelectedIndex(0));
        assertEquals(2, grid().getVOListTableModel().getRowCount());
        assertEquals(0, new BigDecimal("175").compareTo(zbirAmortizacije()));
    }

    @Test
    void unosRacunaAmortizacijuUpozoravaNaGrupuISnimaEnterom() throws Exception {
        // The first group is preselected, and the subject already has it: the warning shows.
        Odgovor upozorenje = odgovori(JOptionPane.OK_OPTION);
        klik(polje(ekran, "insertButton1"));
        assertEquals("Uneta poreska grupa\n", upozorenje.poruka());
        // Index 2 is group 3, rate 20; choosing it copies that rate into the stopa field.
        edt(() -> ekran.getPorGrupeId().setSelectedIndex(2));
        assertEquals(3, forma().getPorGrupeId());
        assertEquals(0, new BigDecimal("20").compareTo((BigDecimal) ((NumericControl) polje(ekran, "stopa")).getValue()));
        upisi("prethodnaGodina", "1000");
        upisi("nabavka", "500");
        // A disposal of 2000 makes the base 1000+500-2000=-500.
        upisi("otudjenje", "2000");
        // A negative base is clamped at zero, and so is the depreciation.
        assertEquals(0, BigDecimal.ZERO.compareTo(forma().getNeotpisanaVrednost()));
        assertEquals(0, BigDecimal.ZERO.compareTo(forma().getAmortizacija()));
        upisi("otudjenje", "200");
        // With a disposal of 200 the base is 1000+500-200=1300; 20% of it gives 260.00, and
        // 1300-260 leaves 1040.00 at the end.
        assertEquals(new BigDecimal("260.00"), forma().getAmortizacija());
        assertEquals(new BigDecimal("1040.00"), forma().getNeotpisanaVrednostKraj());
        NumericControl amortizacija = polje(ekran, "amortizacija");
        // Releasing Enter in the depreciation field saves the row without the save button; the
        // database then holds 260 for subject 1, group 3.
        edt(() -> amortizacija.dispatchEvent(new KeyEvent(amortizacija, KeyEvent.KEY_RELEASED,
                System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));
        assertEquals(0, new BigDecimal("260").compareTo((BigDecimal) vrednost(
                "SELECT amortizacija FROM obrazac_os_oa WHERE por_grupe_id = 3 AND subjekti_id = 1")));
        // Three rows: the two seeded ones plus the new one.
        assertEquals(3, grid().getVOListTableModel().getRowCount());
        // After the save a copy starts, without the group.
        assertEquals(Consts.INSERT, ekran.getFormPanel().getMode());
        assertEquals(0, forma().getPorGrupeId());
    }

    @Test
    void izmenaSeSnimaAOdustajanjeTraziPotvrdu() throws Exception {
        // Row 0 is group 1; the edit raises its purchase to 600.
        edt(() -> grid().setRowSelectionInterval(0, 0));
        klik(polje(ekran, "editButton1"));
        upisi("nabavka", "600");
        // A group the subject already has is refused: no second row of it is saved.
        Odgovor upozorenje = odgovori(JOptionPane.OK_OPTION);
        // Index 1 is group 2, which subject 1 already has in its second row.
        edt(() -> ekran.getPorGrupeId().setSelectedIndex(1));
        assertEquals("Uneta poreska grupa\n", upozorenje.poruka());
        klik(polje(ekran, "saveButton1"));
        // Still one row of group 2, while the purchase change on group 1 was stored.
        assertEquals(1L, vrednost("SELECT count(*) FROM obrazac_os_oa WHERE subjekti_id = 1 AND por_grupe_id = 2"));
        assertEquals(0, new BigDecimal("600").compareTo((BigDecimal) vrednost(
                "SELECT nabavka FROM obrazac_os_oa WHERE por_grupe_id = 1")));

        klik(polje(ekran, "editButton1"));
        upisi("nabavka", "700");
        // The reply is registered before the click that shows the confirmation; NO keeps the edit
        // going.
        Odgovor ne = odgovori(JOptionPane.NO_OPTION);
        klik(polje(ekran, "reloadButton1"));
        assertEquals("Da li obustavljate promene ?", ne.poruka());
        assertEquals(Consts.EDIT, ekran.getFormPanel().getMode());
        // YES drops the unsaved 700 and reloads the stored row, so the form shows 600 again,
        // read-only.
        odgovori(JOptionPane.YES_OPTION);
        klik(polje(ekran, "reloadButton1"));
        assertEquals(Consts.READONLY, ekran.getFormPanel().getMode());
        assertEquals(0, new BigDecimal("600").compareTo(forma().getNabavka()));
    }

    @Test
    void brisanjeIzGridaOznacavaPrethodniRed() throws Exception {
        // Row 1 is group 2, the last row of subject 1.
        edt(() -> grid().setRowSelectionInterval(1, 1));
        klik(polje(ekran, "deleteButton2"));
        // Only group 1's row is left; the selection moves up to row 0 and the form follows it with
        // group 1.
        assertEquals(1L, vrednost("SELECT count(*) FROM obrazac_os_oa WHERE subjekti_id = 1"));
        assertEquals(1, grid().getVOListTableModel().getRowCount());
        assertEquals(0, grid().getSelectedRow());
        assertEquals(1, forma().getPorGrupeId());
    }

    @Test
    void prviTasterUDatumuIdeNaPocetakIOtpustaSe() throws Exception {
        // Waits up to 100 x 20 ms for the date control to own the focus, since
        // requestFocusInWindow only asks for it.
        DateControl datum = polje(ekran, "pocetniDatum");
        edt(() -> datum.requestFocusInWindow());
        for (int i = 0; i < 100 && !datum.isFocusOwner(); i++) {
            Thread.sleep(20);
        }
        // The text before the key; afterwards the 3 must stand in front of it.
        String pre = datum.getText();
        // The first key after the focus: the screen sends Home and the key again, so it lands first.
        edt(() -> datum.dispatchEvent(new KeyEvent(datum, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_3, '3')));
        // Past the keyboard's repeat delay: a key left held down would still be typing.
        Thread.sleep(1500);
        sacekaj();
        assertEquals("3" + pre, datum.getText());
    }

    @Test
    void gridSeSortiraKlikomNaZaglavljeIFiltrira() throws Exception {
        // The JTable inside the grid; its header's third column is clicked 5 px inside its
        // rectangle.
        JTable tabela = nadji(grid(), JTable.class);
        Rectangle r = tabela.getTableHeader().getHeaderRect(2);
        Runnable klikNabavka = () -> tabela.getTableHeader().dispatchEvent(new MouseEvent(tabela.getTableHeader(),
                MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 5, r.y + 5, 1, false));
        edt(klikNabavka);
        // The first click sorts so that group 2's row comes first; the second reverses it, and
        // group 1 leads.
        assertEquals(2, ((ObrazacOaGridVO) grid().getVOListTableModel().getObjectForRow(0)).getPorGrupeId());
        edt(klikNabavka);
        assertEquals(1, ((ObrazacOaGridVO) grid().getVOListTableModel().getObjectForRow(0)).getPorGrupeId());

        // The filter dialog's text field gets 2 and is confirmed with OK, leaving one matching
        // row.
        odgovori(JOptionPane.OK_OPTION, pane -> nadji(pane, JTextField.class).setText("2"));
        klik(polje(ekran, "filterButton1"));
        assertEquals(1, grid().getVOListTableModel().getRowCount());
        // The bottom totals follow the filter: only group 2's 45 is summed.
        ObrazacOaGridVO zbir = (ObrazacOaGridVO) grid().getBottomTable().getVOListTableModel().getObjectForRow(0);
        assertEquals(0, new BigDecimal("45").compareTo(zbir.getAmortizacija()));
    }
}
