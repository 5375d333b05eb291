/*
 * Drives the header form of the KnjigeOsAnalitika frame. Once the frame is built, it puts the
 * header in INSERT mode and selects the first subject. A new header gets its start and end dates
 * from ParametriNadzor. A subject change reloads the object combo for that subject and selects
 * first entries.
 */
package org.alrorex.os.analitika;

import java.sql.Connection;
import java.sql.Date;

import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.knjigepk1.KnjigaZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ParametriNadzor;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.util.java.Consts;

/**
 * Implementacija kontrolera
 *
 */
public class KnjigeOsAnalitikaZaglavljeDetaljPanelController extends FormController {

	private KnjigeOsAnalitika frame=null;
	private Connection conn = Konekcija.uzmiKonekciju();


	public KnjigeOsAnalitikaZaglavljeDetaljPanelController(KnjigeOsAnalitika frame) {
		this.frame=frame;		

		// ovo bi trebalo da se pokrene posle konstruktora
		SwingUtilities.invokeLater(new Runnable() {
			// Runs on the event thread after construction, once the frame's panels exist: header
			// in INSERT mode, first subject selected.
			public void run() {
				frame.getFormZaglavljePanel().setMode(Consts.INSERT);
				postaviSubjekt();
			}
		});
		
	}

    public void loadDataCompleted(boolean error) {}

	/**
	 * Always returns true, so no value is rejected; subject and object changes only trigger side
	 * effects.
	 */
	public boolean validateControl(String attributeName, Object oldValue, Object newValue) {
    	if(attributeName.equals("subjektiId")){
    		promenjenSubjekt((Integer)newValue);
    	}
		if(attributeName.equals("objektiId")){
    		promenjenObjekt();
    	}

    	return true;
	}

    public void createPersistentObject(ValueObject persistentObject) {
        KnjigaZaglavljeVO vo = (KnjigaZaglavljeVO)persistentObject;
        // The period comes from ParametriNadzor, not from today's date.
        vo.setPocetniDatum(ParametriNadzor.getPocetniJavaSqlDate());
        vo.setKrajnjiDatum(ParametriNadzor.getKrajnjiJavaSqlDate());
 
        // Copies the dates into the frame's date fields so the visible fields match the new value
        // object.
        frame.getPocetniDatum().setValue(vo.getPocetniDatum());
        frame.getKrajnjiDatum().setValue(vo.getKrajnjiDatum());
         }
	
	/**
	 * Wraps the current time in milliseconds, so the value also carries the time of day.
	 */
	public static Date getCurrentJavaSqlDate() {
		java.util.Date today = new java.util.Date();
		return new Date(today.getTime());
	}
	@SuppressWarnings("unchecked")
	public void promenjenSubjekt(int newValue){
		
		// samo reloading na novi objekat
    	frame.getObjektComboLocator().setSubjekt(newValue);
    	frame.getObjektCombo().reloadItems();
    	// Index 0 is selected only when there are rows; an empty combo is left without a
    	// selection.
    	if (frame.getObjektCombo().getRowCount() > 0){
    		frame.getObjektCombo().setSelectedIndex(0);
    	}
    	if (frame.getVrstaDokumenatOs().getRowCount() > 0){
    		frame.getVrstaDokumenatOs().setSelectedIndex(0);
    	}
    	frame.getPocetniDatum().requestFocus();

	}

	public void postaviSubjekt(){

		if (frame.getSubjektCombo().getRowCount() > 0){
    		frame.getSubjektCombo().setSelectedIndex(0);
    	}
		// Hides the button panel and the book form while the header is being filled.
		frame.getJPanelDugmad().setVisible(false);
		frame.getFormKnjiga().setVisible(false);
	}
	
	@SuppressWarnings("unchecked")
	private void promenjenObjekt(){
		frame.getPocetniDatum().requestFocus();
	}


}
