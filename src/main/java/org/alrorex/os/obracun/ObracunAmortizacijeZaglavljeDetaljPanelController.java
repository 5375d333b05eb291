/*
 * Drives the depreciation header form. When the subject changes, it narrows the object list to
 * that subject and preselects the first entries. It seeds a new record with the period dates from
 * ParametriNadzor and runs three stored procedures from the header values. Each run pushes the
 * form's edited values into its value object, asks for confirmation, shows a wait window, calls
 * the procedure, commits and refreshes the matching table in the frame. Any SQL failure goes to
 * greska, which rolls back on the same connection.
 */
package org.alrorex.os.obracun;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.ossred.OsnovnaSredstvaZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.WaitDialog;
import org.openide.util.Exceptions;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.util.java.Consts;

/**
 * Form controller for the depreciation header panel. It runs the calculation procedures on the one
 * connection taken when it is built, and commits on that connection when a procedure succeeds.
 */
public class ObracunAmortizacijeZaglavljeDetaljPanelController extends FormController {
    private ObracunAmortizacijePanel frame = null;
    /**
     * Taken once when the controller is built and never closed here. All three procedure calls and
     * the rollback in greska share it, so a commit or rollback only covers work done on this
     * connection.
     */
    private Connection conn = Konekcija.uzmiKonekciju();

    public ObracunAmortizacijeZaglavljeDetaljPanelController(final ObracunAmortizacijePanel frame) {
        this.frame = frame;
        // Runs later on the event dispatch thread, after this constructor has returned. The form
        // is put in INSERT mode and the first subject is selected there.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                frame.getFormZaglavljePanel().setMode(Consts.INSERT);
                postaviSubjekt();
            }
        });
    }

    public void loadDataCompleted(boolean error) {
    }

    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {
        // The new subject id is unboxed to int; a cleared subject (null) reloads nothing.
        if (attributeName.equals("subjektiId") && newValue != null) {
           promenjenSubjekt((Integer)newValue);
        }
        if (attributeName.equals("objektiId")) {
           promenjenObjekt();
        }
        // Always true, so no attribute change is ever rejected here; the checks above only react
        // to the change.
        return true;
    }

 /**
  * Called for a new record. The value object gets the period bounds from ParametriNadzor, and the
  * same dates are copied into the frame's date fields so they show at once.
  */
 public void createPersistentObject(ValueObject persistentObject) {
  OsnovnaSredstvaZaglavljeVO vo = (OsnovnaSredstvaZaglavljeVO) persistentObject;
  vo.setPocetniDatum(ParametriNadzor.getPocetniJavaSqlDate());
  vo.setKrajnjiDatum(ParametriNadzor.getKrajnjiJavaSqlDate());
  frame.getPocetniDatum().setValue(vo.getPocetniDatum());
  frame.getKrajnjiDatum().setValue(vo.getKrajnjiDatum());
 }

  /**
   * Wraps the current time as a java.sql.Date; the milliseconds passed in carry the time of day as
   * well as the date.
   */
  public static java.sql.Date getCurrentJavaSqlDate() {
  java.util.Date today = new java.util.Date();  return new java.sql.Date(today.getTime());
 }

 /**
  * Setting the subject on the locator must come before reloadItems, otherwise the object combo
  * would be refilled for the previous subject.
  */
 public void promenjenSubjekt(int newValue) {
        frame.getObjektComboLocator().setSubjekt(newValue);
        frame.getObjektCombo().reloadItems();
        // The row-count guards leave an empty combo with nothing selected instead of asking for
        // index 0.
        if (frame.getObjektCombo().getRowCount() > 0)
            frame.getObjektCombo().setSelectedIndex(0);
        if (frame.getVrstaDokumenatOs().getRowCount() > 0)
            frame.getVrstaDokumenatOs().setSelectedIndex(0);
        frame.getPocetniDatum().requestFocus();
 }
 
/**
 * Picks the first subject if there is one, then hides the button panel and the book form.
 */
public void postaviSubjekt() {
       if (frame.getSubjektCombo().getRowCount() > 0)
           frame.getSubjektCombo().setSelectedIndex(0);
       frame.getJPanelDugmad().setVisible(false);
       frame.getFormKnjiga().setVisible(false);
}

 private void promenjenObjekt() {
     frame.getPocetniDatum().requestFocus();
 }
 
 public void obracunAmortizacije() {
     CallableStatement call = null;
     // push copies what the user typed into the value object read on the next line, so the
     // procedure gets the values on screen.
     frame.getFormZaglavljePanel().push();
     try {
         OsnovnaSredstvaZaglavljeVO vo = (OsnovnaSredstvaZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
         int izbor = OptionPane.showConfirmDialog(frame, "Da li Radite obračun amortiyacije ?", "Obračun amortizacije",
                 JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
         // Only a Yes answer carries on; No or a closed window stops here.
         if (izbor != JOptionPane.YES_OPTION)
             return;

         WaitDialog.setPoruka("Obračun amortizacije...");
         WaitDialog.showDialog();
         
         // Parameter order is subject, start date, end date, calculation mode, and it must match
         // the procedure's signature.
         call = conn.prepareCall("{call obracun_amortizacije_dnevno(?,?,?,?)}");
         call.setInt(1, vo.getSubjektiId());
         call.setDate(2, vo.getPocetniDatum());
         call.setDate(3, vo.getKrajnjiDatum());
         call.setInt(4, vo.getNacinObracuna());
         System.out.println(call);
         call.executeQuery();
         // The commit is reached only if the call raised nothing; otherwise greska rolls back
         // instead.
         conn.commit();
         
         // On the success path the wait window is closed here; on failure greska closes it.
         WaitDialog.hideDialog();
         OptionPane.showMessageDialog(frame, "Završen obračun !!!\n", "AisPmm (poruka)",
                 JOptionPane.INFORMATION_MESSAGE);
         frame.napuniTabelu();

     } catch (SQLException ex) {
         greska(ex);
     } finally {
         try {
             // After a No answer call is still null, so the guard keeps the finally block from
             // failing.
             if (call != null) call.close();
         }catch (SQLException ignored){}
     }
 }

 public void obracunAmortizacijePoreska() {
     // What the user typed goes to the value object before the five-fold average is checked.
     frame.getFormZaglavljePanel().push();
     OsnovnaSredstvaZaglavljeVO vo = (OsnovnaSredstvaZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
     // A missing five-fold average stops before any dialog or database work.
     if (vo.getPetostrukiProsek() == null) {
         OptionPane.showMessageDialog(frame, "Morate uneti petostruki prosek !!!", "Obračun amortizacije poreska",
                     JOptionPane.INFORMATION_MESSAGE);
         return;
     }
     CallableStatement call = null;
     try {
         int izbor = OptionPane.showConfirmDialog(frame, "Da li Obračun poreske amortiyacije ?", "Poreska amortizacije",
                 JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
         if (izbor != JOptionPane.YES_OPTION)
             return;

         WaitDialog.setPoruka("Poreska amortiyacija...");
         WaitDialog.showDialog();

         // This procedure takes the five-fold average as its second parameter, between the subject
         // and the dates, unlike the daily calculation.
         call = conn.prepareCall("{call obracun_amortizacije_poreska(?,?,?,?)}");
         call.setInt(1, vo.getSubjektiId());
         call.setBigDecimal(2, vo.getPetostrukiProsek());
         call.setDate(3, vo.getPocetniDatum());
         call.setDate(4, vo.getKrajnjiDatum());
         System.out.println(call);
         call.executeQuery();
         conn.commit();

         WaitDialog.hideDialog();
         OptionPane.showMessageDialog(frame, "Završena poreska amortizacije!!!\n", "AisPmm (poruka)",
                 JOptionPane.INFORMATION_MESSAGE);
         frame.napuniTabeluPoreska();
     } catch (SQLException ex) {
         greska(ex);
     } finally {
         try {
             if (call != null) call.close();
         }catch (SQLException ignored){}
     }
 }

 public void obracunObrazacPoa() {
     OsnovnaSredstvaZaglavljeVO vo = (OsnovnaSredstvaZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
     CallableStatement call = null;
     frame.getFormZaglavljePanel().push();
     try {
         int izbor = OptionPane.showConfirmDialog(frame, "Da li formirate Obrazac POA ?", "Obrazac POA",
                 JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
         if (izbor != JOptionPane.YES_OPTION)
             return;

         WaitDialog.setPoruka("Obrazac POA...");
         WaitDialog.showDialog();

         // Three parameters: subject, start date and end date, with no calculation mode.
         call = conn.prepareCall("{call upis_obrazac_poa_tabela(?,?,?)}");
         call.setInt(1, vo.getSubjektiId());
         call.setDate(2, vo.getPocetniDatum());
         call.setDate(3, vo.getKrajnjiDatum());
         call.executeQuery();
         conn.commit();

         WaitDialog.hideDialog();
         OptionPane.showMessageDialog(frame, "Završena poreska amortizacije!!!\n", "AisPmm (poruka)",
                 JOptionPane.INFORMATION_MESSAGE);
         // Refreshes the form POA table after the commit, so it reads the committed result.
         frame.napuniTabeluObrazacPoa();
     } catch (SQLException ex) {
         greska(ex);
     } finally {
         try {
             if (call != null) call.close();
         }catch (SQLException ignored){}
     }
 }
 
 /**
  * A failed procedure or commit: the wait window goes, the transaction is rolled back and the user
  * is told why.
  */
 private void greska(SQLException ex) {
     WaitDialog.hideDialog();
     try {
         // A failed rollback is ignored so the user still sees the original error message.
         conn.rollback();
     } catch (SQLException ignored) {}
     Exceptions.printStackTrace(ex);
     OptionPane.showMessageDialog(frame, ex.getMessage(), "Obračun amortizacije", JOptionPane.ERROR_MESSAGE);
 }
 
}
