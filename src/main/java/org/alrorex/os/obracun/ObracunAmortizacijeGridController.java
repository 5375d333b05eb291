package org.alrorex.os.obracun;

import java.awt.Color;
import java.awt.Rectangle;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.JOptionPane;

import org.alrorex.VOObjekti.ossred.OsnovnaSredstvaZaglavljeVO;
import org.alrorex.VOObjekti.ossred.OtpisOsGridVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.WaitDialog;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Exceptions;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.export.java.ExportOptions;
import org.openswing.swing.export.java.GridExportOptions;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;
import org.openswing.swing.util.java.Consts;

/**
 * Grid of depreciation rows for the subject, object and period in the header form. Edits and
 * deletes go to table otpis_os. The shared connection is committed after every load and every
 * successful update and delete, and rolled back after a failed one.
 */
public final class ObracunAmortizacijeGridController extends GridController
        implements GridDataLocator {

    private ObracunAmortizacijePanel frame = null;
    private final Connection conn = Konekcija.uzmiKonekciju();
    private int preDeleteN = 0;
    private Rectangle bounds;

    public ObracunAmortizacijeGridController(ObracunAmortizacijePanel frame) {
        this.frame = frame;
    }

    /**
     * overriding of the function called after a double click over a row; this
     * method cannot change the grid content
     * @param rowNumber int
     * @param persistentObject Object
     */
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
        frame.getGrid().setRowSelectionInterval(rowNumber, rowNumber);
        frame.getFormKnjiga().setMode(Consts.READONLY);
        frame.getFormKnjiga().reload();
    }

    /**
     * called by the Framework; it must be implemented to load data in the the
     * grid; this method fetches the depreciation calculation rows
     *
     * @param action int the value of this attribute can be GridController.LOAD_NEXT_BLOCK,
     * GridController.LOAD_PREVIUS_BLOCK or GridController.RELOAD (a the first
     * data load it is set to GridController.RELOAD)
     * @param startIndex int if action==GridController.LOAD_PREVIOUS_BLOCK or
     * GridController.LAOD_NEXT_BLOCK is the current row index in the grid
     * @param filteredColumns Map map of the pairs "filtered column
     * name","filtering condition object"
     * @param currentSortedColumns ArrayList array of current sorted columns
     * names
     * @param currentSortedVersusColumns ArrayList array of the "sorted versus"
     * of sorted columns (true for "ascending" and false for "descending")
     * @param valueObjectType Class the class of the value objects handled in
     * the the grid
     * @param otherGridParams Map other parameters defined by the developer
     * @return Response a VOListResponse object, if data fetching is successful;
     * an ErrorResponse, in case of errors
     */
    public Response loadData(int action,
            int startIndex,
            Map filteredColumns,
            ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns,
            Class valueObjectType,
            Map otherGridParams) {
        try {
            // query to be executed for data retrieving...
            OsnovnaSredstvaZaglavljeVO vo = (OsnovnaSredstvaZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
            // When getOdabranObjekt is selected, 0 is passed instead of the header's object id.
            int idObjekta = 0;
            if (!frame.getOdabranObjekt().isSelected()) {
                idObjekta = vo.getObjektiId(); 
            }
            // The dates are inserted in their string form between single quotes. The function's o_
            // columns are aliased to the names used in attribute2dbField.
            String sql = "SELECT "
                    + " o_otpis_os_id as otpis_os_id,"
                    + "o_objekti_id as objekti_id,"
                    + "o_artikli_id as artikli_id,"
                    + "o_datumknjizenja as datumknjizenja,"
                    + "o_amortizacija as amortizacija,"
                    + "o_nabavna_vrednost as nabavna_vrednost,"
                    + "o_ispravka_vrednosti as ispravka_vrednosti,"
                    + "o_objekti_sifra as objekti_sifra,"
                    + "o_sifra_artikla as sifra_artikla,"
                    + "o_naziv_artikla as naziv_artikla,"
                    + "o_amortizacija_poreska as amortizacija_poreska,"
                    + "o_ispravka_vrednosti_poreska as ispravka_vrednosti_poreska,"
                    + "o_por_grupe_id as por_grupe_id,"
                    + "o_vrsta_dokumenta_os_id as vrsta_dokumenta_os_id"
                    + " FROM "
                    + "prikazi_obracun_amortizacije(" + vo.getSubjektiId() + "," + idObjekta + ",'" + vo.getPocetniDatum()
                    + "','" + vo.getKrajnjiDatum() + "')";

            System.out.println(sql);

            // Keys are OtpisOsGridVO attribute names and values are the column aliases from the
            // query. Both sides must match exactly.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("otpisOsId", "otpis_os_id");
            attribute2dbField.put("objektiId", "objekti_id");
            attribute2dbField.put("artikliId", "artikli_id");
            attribute2dbField.put("datumKnjizenja", "datumknjizenja");
            attribute2dbField.put("amortizacija", "amortizacija");
            attribute2dbField.put("nabavnaVrednost", "nabavna_vrednost");
            attribute2dbField.put("ispravkaVrednosti", "ispravka_vrednosti");
            attribute2dbField.put("objektiSifra", "objekti_sifra");
            attribute2dbField.put("sifraArtikla", "sifra_artikla");
            attribute2dbField.put("nazivArtikla", "naziv_artikla");
            attribute2dbField.put("amortizacijaPoreska", "amortizacija_poreska");
            attribute2dbField.put("ispravkaVrednostiPoreska", "ispravka_vrednosti_poreska");
            attribute2dbField.put("porGrupeId", "por_grupe_id");
            attribute2dbField.put("vrstaDokumentaOsId", "vrsta_dokumenta_os_id");

            return QueryUtil.getQuery(
                    conn,
                    sql,
                    new ArrayList(),
                    attribute2dbField,
                    OtpisOsGridVO.class,
                    "Y",
                    "N",
                    new GridParams(
                    action,
                    startIndex,
                    filteredColumns,
                    currentSortedColumns,
                    currentSortedVersusColumns,
                    otherGridParams),
                    false);
            
            
            
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                // Runs whether the query succeeded or failed, so every load ends its transaction.
                conn.commit(); //BITNO ZBOG TRANSAKCIJA
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * called by the Framework when the grid changes are posted throw by the
     * server This method updates the table "otpis_os", in the DB, getting
     * the modified records since the last "load data"/"reload" called.
     *
     * @param persistentObjects ArrayList contains the persistent objects to be
     * updated
     * @param rowNumbers int[] row numbers of records to modify
     * @param oldPersistentObjects ArrayList contains the old persistent objects
     * (ie before updating)
     * @return Response a VOListResponse object containing the new persistent
     * objects (ie after updating), if grid data are successfully;
     * ErrorResponse otherwise
     * @throws Exception
     */
    public Response updateRecords(
            int[] rowNumbers,
            ArrayList oldPersistentObjects,
            ArrayList persistentObjects) throws Exception {

        // Only these columns are written back. Ids, codes and names stay as loaded.
        Map attribute2dbField = new HashMap();
        attribute2dbField.put("otpisOsId", "otpis_os_id");
        attribute2dbField.put("amortizacija", "amortizacija");
        attribute2dbField.put("nabavnaVrednost", "nabavna_vrednost");
        attribute2dbField.put("ispravkaVrednosti", "ispravka_vrednosti");
        attribute2dbField.put("datumKnjizenja", "datumknjizenja");
        attribute2dbField.put("amortizacijaPoreska", "amortizacija_poreska");
        attribute2dbField.put("ispravkaVrednostiPoreska", "ispravka_vrednosti_poreska");

        // otpisOsId identifies the row being updated.
        HashSet pk = new HashSet();
        pk.add("otpisOsId");

        OtpisOsGridVO oldVO = null;
        OtpisOsGridVO newVO = null;
        Response res = null;
        // Old and new objects are paired by list position.
        for (int i = 0; i < persistentObjects.size(); i++) {
            oldVO = (OtpisOsGridVO) oldPersistentObjects.get(i);
            newVO = (OtpisOsGridVO) persistentObjects.get(i);
            res = QueryUtil.updateTable(
                    conn,
                    pk,
                    oldVO,
                    newVO,
                    "otpis_os",
                    attribute2dbField,
                    "Y",
                    "N",
                    false);
            
            // The first failing row rolls back every row updated earlier in this call and returns
            // without committing.
            if (res.isError()) {
                conn.rollback();
                return res;
            }
        }
        conn.commit(); //zbog transakcija      
        return new VOListResponse(persistentObjects, false, persistentObjects.size());
    }

    /**
     * Method called before entering grid into edit mode.
     */
    public boolean beforeEditGrid(GridControl grid) {
        return true;
    }

    /**
     * Method called before entering grid into delete mode.
     */
    public boolean beforeDeleteGrid(GridControl grid) {
        // Remembers the selected row index. afterDeleteGrid uses it to choose the row to select
        // next.
        preDeleteN = frame.getGrid().getSelectedRow();
        return true;
    }

    /**
     * Method called after leaving grid edit mode.
     */
    public void afterEditGrid(GridControl grid) {
        frame.getGrid().getBottomTable().clearData();
        frame.getGrid().getBottomTable().reload();

        frame.getFormKnjiga().executeReload();

    }

    /**
     * Method called after leaving grid delete mode.
     */
    public void afterDeleteGrid() {
        frame.getGrid().getBottomTable().clearData();
        frame.getGrid().getBottomTable().reload();

        int brojRedova = frame.getGrid().getVOListTableModel().getRowCount();

        if (brojRedova == 0) {
            frame.getFormKnjiga().insert();
            frame.getDatumKnjizenja().requestFocus();
            return;
        }
        // Selects the last row by default. The checks below may move the selection.
        frame.getGrid().setRowSelectionInterval(frame.getGrid().getVOListTableModel().getRowCount() - 1, frame.getGrid().getVOListTableModel().getRowCount() - 1);

        // The deleted row was the last one, so the previous row is selected. With 5 rows and index
        // 4 deleted, 4 rows remain and index 3 is selected.
        if (brojRedova == preDeleteN) {
            frame.getGrid().setRowSelectionInterval(preDeleteN - 1, preDeleteN - 1);
            frame.getFormKnjiga().executeReload();
            return;
        }

        // The row that followed the deleted one now has the same index. With 5 rows and index 2
        // deleted, index 2 is selected again. When more rows are gone than preDeleteN allows for,
        // the last-row selection stays.
        if (brojRedova > preDeleteN) {
            frame.getGrid().setRowSelectionInterval(preDeleteN, preDeleteN);
            frame.getFormKnjiga().executeReload();
        }
    }

    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        PreparedStatement stmt = null;
        try {
            // One prepared statement is reused for every row.
            stmt = conn.prepareStatement(
                    "delete from otpis_os WHERE otpis_os_id = ?");

            
            for (int i = 0; i < persistentObjects.size(); i++) {
                OtpisOsGridVO vo = (OtpisOsGridVO) persistentObjects.get(i);
                stmt.setInt(1, vo.getOtpisOsId());
                stmt.execute();
            }
            // All rows or none: a failed delete or commit rolls back the rows deleted before it.
            conn.commit();
            return new VOResponse(true);
        } catch (SQLException ex) {
            conn.rollback();
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException ex) {
            }
        }
    }

    public void loadDataCompleted(boolean error) {
        // A non-empty result shows the first row read-only. An empty result switches the form to
        // insert and focuses the posting date.
        if (frame.getGrid().getVOListTableModel().getRowCount() > 0) {
            frame.getFormKnjiga().setMode(Consts.READONLY);
            frame.getGrid().setRowSelectionInterval(0, 0);
        } else {
            frame.getFormKnjiga().setMode(Consts.INSERT);
            frame.getDatumKnjizenja().requestFocus();
        }
    }

    /**
     * rowChanged This method overrides parent method.
     *
     * @param rowNumber int
     */
    public void rowChanged(int rowNumber) {
        // -1 means no row. The form is reloaded only in read-only mode, so an edit or insert in
        // progress is not replaced.
        if (rowNumber != -1 && frame.getFormKnjiga().getMode() == Consts.READONLY) {
            frame.getGrid().setRowSelectionInterval(rowNumber, rowNumber);
            frame.getFormKnjiga().reload();
        }


    }

    public Color getBackgroundColor(int row, String attributedName, Object value) {

        if (attributedName.equals("amortizacija") 
                || attributedName.equals("nabavnaVrednost") 
                || attributedName.equals("amortizacijaPoreska") 
                || attributedName.equals("ispravkaVrednostiPoreska") 
                || attributedName.equals("ispravkaVrednosti")) {
            // These attributes hold BigDecimal values or null. Negative values are drawn in light
            // red.
            BigDecimal vrednost = (BigDecimal) value;
            if (vrednost != null && vrednost.compareTo(BigDecimal.ZERO) == -1) {
                return new Color(255, 100, 100);  
            } 
          
        }
        return super.getBackgroundColor(row, attributedName, value);
            }

   public void exportGrid(ExportOptions exportOptions) {
      GridExportOptions gridOpts = (GridExportOptions) exportOptions.getComponentsExportOptions().get(0);
      OsnovnaSredstvaZaglavljeVO vo = (OsnovnaSredstvaZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
      // The export title has two lines: a fixed caption, then the header's short name and object
      // name.
      String naslov = "Otpis-amortizacija Os"  + "\n"+ vo.getKratakNaziv() + "-" + vo.getObjektiNaziv();
      gridOpts.setTitle(naslov);
    } 
   
   public void knjizenjeObracuna() {
       OsnovnaSredstvaZaglavljeVO voz = (OsnovnaSredstvaZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
       String pattern = "dd-MM-yyyy";
       SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
       // The default posting date is the header's end date. The dialog is modal, so setVisible
       // blocks until it closes.
       KnjizenjeAmortizacijeDialog racdlg = new KnjizenjeAmortizacijeDialog(null, true, voz.getKrajnjiDatum());
       bounds = frame.getBounds();
       // Offsets by half the frame size minus 200 and 75. A 1000x600 frame places the dialog at
       // (300, 225).
       racdlg.setLocation((int) bounds.getWidth() / 2 - 200, (int) bounds.getHeight() / 2 - 75);
       racdlg.setVisible(true);
       Integer vrstaDokumenta = racdlg.getVd();
       // Read even when the dialog was cancelled. The date is formatted as day-month-year with
       // dashes, the form sent to nalog_os_amortizacija.
       String datumKnjizenja =  simpleDateFormat.format(racdlg.getDatumKnjizenja());
       String poruka = "Naziv VD: " + racdlg.getNazivVd() + "" + "\nVD: " + vrstaDokumenta + 
               "\nPočetni datum: " + voz.getPocetniDatum() + 
               "\nKrajnji datun: " + voz.getKrajnjiDatum()+ 
               "\nDatun knjiženja: "+ datumKnjizenja +
               "\nFormirate dokument ?\n\n";
       // The document is created only after confirmation in the dialog and again in the OK/Cancel
       // prompt.
       if (racdlg.getPotvrda() == 1) {
                NotifyDescriptor d = new NotifyDescriptor.Confirmation(poruka, "Formiranje Naloga", NotifyDescriptor.OK_CANCEL_OPTION);
                if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.OK_OPTION) {

                   
                    Statement stmt = null;
                    try {
                        String upit = "SELECT "
                        + "nalog_os_amortizacija(" + voz.getSubjektiId() + "," + vrstaDokumenta
                        + ",'" + voz.getPocetniDatum() + "','" + voz.getKrajnjiDatum() + "','"
                                + "" + datumKnjizenja + "')";
                        System.out.println(upit);
                        WaitDialog.setPoruka("Formiram nalog...");
                        WaitDialog.showDialog();                      
                        stmt = Konekcija.uzmiKonekciju().createStatement();
                        ResultSet rest = stmt.executeQuery(upit);                        
                        rest.close();                       
                        Konekcija.uzmiKonekciju().commit();
                        WaitDialog.hideDialog();               
                        JOptionPane.showMessageDialog(null, "Formiran dokument");                      
                    } catch (SQLException ex) {
                        // A failed order is rolled back and the user is told why.
                        WaitDialog.hideDialog();
                        try {
                            Konekcija.uzmiKonekciju().rollback();
                        } catch (SQLException ex1) {
                        }
                        Exceptions.printStackTrace(ex);
                        JOptionPane.showMessageDialog(null, ex.getMessage());
                    } finally {
                        try {
                            if (stmt != null) {
                                stmt.close();
                            }
                        } catch (SQLException ex) {
                        }
                    }

                }

            }
   }
   
}
