package org.alrorex.os.promet;

import java.sql.Connection;
import java.sql.Date;

import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.ossred.PrometOsZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ParametriNadzor;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Form Controller class for Os promet zaglavlje
 */
public class KnjigeOsPrometZaglavljeDetaljPanelController extends FormController {
    
     private KnjigeOsPromet frame = null;
     private Connection conn = null;
    
    public KnjigeOsPrometZaglavljeDetaljPanelController(KnjigeOsPromet frame) {
        conn = Konekcija.uzmiKonekciju();
        this.frame = frame;

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                frame.getFormZaglavljePanel().setMode(org.openswing.swing.util.java.Consts.INSERT);
                postaviSubjekt();
            }
        });
    }
    
    /**
     * Callback method invoked when data loading is completed.
     * @param error <code>true</code> if an error occours, <code>false</code> otherwise
     */
    @Override
    public void loadDataCompleted(boolean error) { }

    /**
     * Callback method invoked when a field value is changed.
     * @param attributeName String name of the attribute associated to the component
     * @param oldValue Object old attribute value
     * @param newValue Object new attribute value: it is set into the form
     */
    @Override
    public boolean validateControl(String attributeName,Object oldValue,Object newValue) {

        // A cleared subject (null) has no objects to reload.
        if(attributeName.equals("subjektiId") && newValue != null)
            promenjenSubjekt((Integer)newValue);
        if(attributeName.equals("objektiId"))
            promenjenObjekt();
        

        return true;      
    }

    @Override
    public void createPersistentObject(ValueObject persistentObject) {
        PrometOsZaglavljeVO vo = (PrometOsZaglavljeVO)persistentObject;
        vo.setPocetniDatum(ParametriNadzor.getPocetniJavaSqlDate());
        vo.setKrajnjiDatum(ParametriNadzor.getKrajnjiJavaSqlDate());
        frame.getPocetniDatum().setValue(vo.getPocetniDatum());
        frame.getKrajnjiDatum().setValue(vo.getKrajnjiDatum());
    }
    
    public static Date getCurrentJavaSqlDate() {
        java.util.Date today = new java.util.Date();
        return new Date(today.getTime());
    }
    
    public void promenjenSubjekt(int newValue) {
        frame.getObjektComboLocator().setSubjekt(newValue);
        frame.getObjektCombo().reloadItems();
        if(frame.getObjektCombo().getRowCount() > 0)
            frame.getObjektCombo().setSelectedIndex(0);
        if(frame.getKontoCombo().getRowCount() > 0)
            frame.getKontoCombo().setSelectedIndex(0);
        if(frame.getSmestajCombo().getRowCount() > 0)
            frame.getSmestajCombo().setSelectedIndex(0);
        frame.getPocetniDatum().requestFocus();
    }
 
    public void postaviSubjekt() {
        if(frame.getSubjektCombo().getRowCount() > 0)
            frame.getSubjektCombo().setSelectedIndex(0);
    }

    
    private void promenjenObjekt() {

        frame.getPocetniDatum().requestFocus();
    }
   

    
}
