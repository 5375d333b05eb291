/*
 * Controls the header form that holds the subject and the reporting date range. A new header takes
 * its start and end dates from ParametriNadzor. A subject change clears and reloads the grid,
 * which filters by the header's subject.
 */
package org.alrorex.os.obrazacoa;

import java.sql.Connection;
import java.sql.Date;

import org.alrorex.VOObjekti.ossred.OsSubjektiComboVO;
import org.alrorex.VOObjekti.oz.sifarnici.OzSubjektiComboVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ParametriNadzor;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;

public class ObrazacOaZaglavljeDetaljPanelController extends FormController {

    private ObrazacOaFrame frame = null;
    private final Connection conn = Konekcija.uzmiKonekciju();

    public ObrazacOaZaglavljeDetaljPanelController(ObrazacOaFrame frame) {
        this.frame = frame;
    }

    @Override
    public void loadDataCompleted(boolean error) {
    }

    @Override
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {

        if (attributeName.equals("subjektiId")) {
            promenjenSubjekt((int) newValue);
        }

        return true;
    }

    @Override
    public void createPersistentObject(ValueObject persistentObject) {

        // Both dates come from ParametriNadzor and are also written directly into the frame's date
        // controls.
        OsSubjektiComboVO vo = (OsSubjektiComboVO) persistentObject;
        vo.setPocetniDatum(ParametriNadzor.getPocetniJavaSqlDate());
        vo.setKrajnjiDatum(ParametriNadzor.getKrajnjiJavaSqlDate());
        
        frame.getPocetniDatum().setValue(vo.getPocetniDatum());
        frame.getKrajnjiDatum().setValue(vo.getKrajnjiDatum());
    }

    /**
     * Current time as a java.sql.Date.
     */
    public static Date getCurrentJavaSqlDate() {
        java.util.Date today = new java.util.Date();
        return new Date(today.getTime());
    }

    /**
     * When the frame holds a pending subject id (non-zero), that id is written into the header and
     * shown. The grid is then reloaded and the pending id reset to 0 so it is applied only once.
     * Otherwise the grid is just reloaded.
     */
    public void promenjenSubjekt(int newValue) {
        if (frame.getIdSubjekt() == 0) {
            frame.getGrid().clearData();
            frame.getGrid().reloadData();
        } else {
            OzSubjektiComboVO vo = (OzSubjektiComboVO) frame.getFormZaglavlje().getVOModel().getValueObject();
            vo.setSubjektiId(frame.getIdSubjekt());
            frame.getFormZaglavlje().pull("subjektiId");
            frame.getGrid().clearData();
            frame.getGrid().reloadData();
            frame.setIdSubjekt(0);
        }
    }
}
