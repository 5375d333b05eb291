/*
 * Drives the OA screen end to end. It opens the screen, starts a new record, opens the tax-group
 * picker, narrows its list by typing and double-clicks the one row left. It then checks that the
 * group id, the combo selection, the shown rate and the depreciation computed from that rate all
 * reach the form.
 */
package org.alrorex.sifarnici;

import static org.alrorex.os.TestPomoc.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.alrorex.VOObjekti.ossred.ObrazacOaVO;
import org.alrorex.os.obrazacoa.ObrazacOaFrame;
import org.alrorex.sifarnici.ossred.poramortgrupe.PorAmortGrupeFrame;
import org.junit.jupiter.api.Test;
import org.openswing.swing.client.NumericControl;

/**
 * The tax-group picker of the OA screen: typed text narrows the list, a double click returns the
 * group to the controller, which closes the picker and puts the group into the form.
 */
class PickerTest {

    @Test
    void izborPoreskeGrupeStizeUFormu() throws Exception {
        praznaBaza();
        sql("INSERT INTO subjekti(subjekti_sifra, kratak_naziv, mesto) VALUES (1, 'Alfa', 'Beograd')");
        sql("INSERT INTO por_amort_grupe(grupe_id, naziv, stopa) VALUES (1, 'Prva', 10), (2, 'Druga', 15), (3, 'Treca', 20)");
        JFrame prozor = prikazi(ObrazacOaFrame::new);
        ObrazacOaFrame ekran = (ObrazacOaFrame) prozor.getContentPane().getComponent(0);
        klik(polje(ekran, "insertButton1"));
        klik(polje(ekran, "traziPosAmort"));

        JDialog d = cekajDijalog(PorAmortGrupeFrame.class);
        PorAmortGrupeFrame picker = nadji(d, PorAmortGrupeFrame.class);
        JTable tabela = polje(picker, "tabela");
        assertEquals(3, tabela.getRowCount());
        JTextField trazi = polje(picker, "trazi");
        edt(() -> trazi.setText("tre"));
        // Lowercase tre still leaves Treca, so the filter ignores case and matches neither other
        // name.
        assertEquals(1, tabela.getRowCount());
        // A click count of 2 at (5, 5) lands on the first row, which is now the only one.
        edt(() -> tabela.dispatchEvent(new MouseEvent(tabela, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, 5, 5, 2, false)));
        sacekaj();

        assertFalse(d.isShowing());
        assertEquals(3, ((ObrazacOaVO) ekran.getFormPanel().getVOModel().getValueObject()).getPorGrupeId());
        // Group 3 is the third of the three inserted groups, hence combo index 2.
        assertEquals(2, ekran.getPorGrupeId().getSelectedIndex());
        // The picked group's rate is shown and is the one the depreciation is computed with.
        assertEquals(0, new BigDecimal("20").compareTo((BigDecimal) ((NumericControl) polje(ekran, "stopa")).getValue()));
        // 1000 at rate 20 gives 1000 × 20 / 100 = 200. assertEquals on BigDecimal also compares
        // scale, so the result must carry two decimals. The rate check above uses compareTo, which
        // ignores scale.
        JTextField prethodna = polje(ekran, "prethodnaGodina");
        edt(() -> {
            // postActionEvent fires the field's action listeners, as pressing Enter would.
            prethodna.setText("1000");
            prethodna.postActionEvent();
        });
        assertEquals(new BigDecimal("200.00"), ((ObrazacOaVO) ekran.getFormPanel().getVOModel().getValueObject()).getAmortizacija());
        edt(() -> prozor.dispose());
    }
}
