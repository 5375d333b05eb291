/*
 * Drives the header form of the asset-state report. Once the panel is built, it switches the form
 * to insert mode and picks the first subject. A newly validated subject reloads the object list
 * for that subject and selects its first object. Each new header value object gets the period
 * start and end dates from ParametriNadzor.
 */
package org.alrorex.os.izvestaji.lager;

import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.ossred.OsnovnaSredstvaZaglavljeVO;
import org.alrorex.api.ParametriNadzor;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.util.java.Consts;

/**
 * Zaglavlje stanja sredstava: subjekt i objekt. Promena subjekta puni listu objekata.
 */
public class LagerSredstavaZaglavljeDetaljPanelController extends FormController {

    private LagerSredstavaPanel frame = null;

    public LagerSredstavaZaglavljeDetaljPanelController(final LagerSredstavaPanel frame) {
        this.frame = frame;
        // posle konstruktora panela: zaglavlje u insert, prvi subjekt
        SwingUtilities.invokeLater(new Runnable() {

            // Runs on the event thread after construction has returned, so the controls of frame
            // are complete when they are used.
            public void run() {
                frame.getFormZaglavljePanel().setMode(Consts.INSERT);
                postaviSubjekt();
            }
        });
    }

    @Override
    public void loadDataCompleted(boolean error) {
    }

    @Override
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {
        // Always accepts the change; the hook is used only to react to a new subject id.
        if (attributeName.equals("subjektiId")) {
            promenjenSubjekt((Integer) newValue);
        }
        return true;
    }

    @Override
    public void createPersistentObject(ValueObject persistentObject) {
        OsnovnaSredstvaZaglavljeVO vo = (OsnovnaSredstvaZaglavljeVO) persistentObject;
        vo.setPocetniDatum(ParametriNadzor.getPocetniJavaSqlDate());
        vo.setKrajnjiDatum(ParametriNadzor.getKrajnjiJavaSqlDate());
    }

    // samo reloading objekata novog subjekta
    public void promenjenSubjekt(int newValue) {
        frame.getObjektComboLocator().setSubjekt(newValue);
        frame.getObjektCombo().reloadItems();
        // An empty object list leaves the selection untouched.
        if (frame.getObjektCombo().getRowCount() > 0) {
            frame.getObjektCombo().setSelectedIndex(0);
        }
    }

    public void postaviSubjekt() {
        // Does nothing when the subject list is empty.
        if (frame.getSubjektCombo().getRowCount() > 0) {
            frame.getSubjektCombo().setSelectedIndex(0);
        }
    }
}
