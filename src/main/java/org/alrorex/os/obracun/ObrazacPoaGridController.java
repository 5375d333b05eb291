/*
 * Drives a grid of rows from obrazac_poa_tabela for the subject chosen in the header form of
 * ObracunAmortizacijePanel, and keeps the panel's detail form in step with the grid selection.
 * loadData reads the rows whose subjekti_id matches the header through QueryUtil into ObrazacPoaVO
 * objects. updateRecords writes back a fixed set of columns and deleteRecords removes rows by id;
 * both commit or roll back on the one connection taken when the controller is built.
 * beforeDeleteGrid records the selected row so that afterDeleteGrid can pick the row to select
 * next. The other grid callbacks reload the form or switch its mode: read-only when rows exist,
 * insert when there are none.
 */
package org.alrorex.os.obracun;

import java.awt.Color;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.alrorex.VOObjekti.ossred.ObrazacPoaVO;
import org.alrorex.VOObjekti.ossred.OsnovnaSredstvaZaglavljeVO;
import org.alrorex.api.Konekcija;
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

public final class ObrazacPoaGridController extends GridController implements  GridDataLocator {

    /**
     * Panel that supplies the header form, the grid and the detail form; every method reaches the
     * UI through it, so it must not be null.
     */
    private ObracunAmortizacijePanel frame = null;
    /**
     * Connection taken once per controller and shared by load, update and delete; this class
     * issues the commit and rollback calls on it itself.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Row index that was selected just before a delete; beforeDeleteGrid sets it and
     * afterDeleteGrid reads it.
     */
    private int preDeleteN = 0 ;

    public ObrazacPoaGridController(ObracunAmortizacijePanel frame) {
        this.frame = frame;
    }

    public void doubleClick(int rowNumber, ValueObject persistentObject) {
        // Selects the clicked row and reloads the form read-only, so the form shows that row.
        frame.getGridObrazacPoa().setRowSelectionInterval(rowNumber, rowNumber);
        frame.getFormObrazacPoa().setMode(Consts.READONLY);
        frame.getFormObrazacPoa().reload();
    } // doubleClick

    @Override
    public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
        try {
            // The header's subjekti_id filters the query; if the header holds no value object, the
            // exception is caught below and returned as an error.
            OsnovnaSredstvaZaglavljeVO vo = (OsnovnaSredstvaZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();

            String sql = "SELECT obrazac_poa_tabela.obrazac_poa_tabela_id,obrazac_poa_tabela.subjekti_id,obrazac_poa_tabela.artikli_id,obrazac_poa_tabela.naziv_artikla,obrazac_poa_tabela.datum_sticanja,obrazac_poa_tabela.datum_aktiviranja,obrazac_poa_tabela.datum_pocetka,obrazac_poa_tabela.broj_dana,obrazac_poa_tabela.poreska_stopa,obrazac_poa_tabela.racun_stopa,obrazac_poa_tabela.nabavna_vrednost,obrazac_poa_tabela.naknadna_ulaganja,obrazac_poa_tabela.nabavna_vrednost_kraj,obrazac_poa_tabela.amortizacija_poreska,obrazac_poa_tabela.amortizacija_racun,obrazac_poa_tabela.iznos_poreske,obrazac_poa_tabela.iznos_racunovodstvene,obrazac_poa_tabela.amortizacija_priznaje,obrazac_poa_tabela.neotpisana_vrednost_kraj,obrazac_poa_tabela.neotpisana_vrednost_prestanak,obrazac_poa_tabela.iznos_neotp_rac_vred_prestanak,obrazac_poa_tabela.sifra_artikla,obrazac_poa_tabela.iznos_poreske_obrazac,obrazac_poa_tabela.iznos_racunov_obrazac FROM obrazac_poa_tabela WHERE obrazac_poa_tabela.subjekti_id = " + vo.getSubjektiId();
            
            // Maps ObrazacPoaVO attribute names to columns so QueryUtil can apply the grid's
            // filters and sorting and fill each value object; the keys must match the VO's
            // attribute names.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("obrazacPoaTabelaId", "obrazac_poa_tabela.obrazac_poa_tabela_id");
            attribute2dbField.put("subjektiId", "obrazac_poa_tabela.subjekti_id");
            attribute2dbField.put("artikliId", "obrazac_poa_tabela.artikli_id");
            attribute2dbField.put("nazivArtikla", "obrazac_poa_tabela.naziv_artikla");
            attribute2dbField.put("datumSticanja", "obrazac_poa_tabela.datum_sticanja");
            attribute2dbField.put("datumAktiviranja", "obrazac_poa_tabela.datum_aktiviranja");
            attribute2dbField.put("datumPocetka", "obrazac_poa_tabela.datum_pocetka");
            attribute2dbField.put("brojDana", "obrazac_poa_tabela.broj_dana");
            attribute2dbField.put("poreskaStopa", "obrazac_poa_tabela.poreska_stopa");
            attribute2dbField.put("racunStopa", "obrazac_poa_tabela.racun_stopa");
            attribute2dbField.put("nabavnaVrednost", "obrazac_poa_tabela.nabavna_vrednost");
            attribute2dbField.put("naknadnaUlaganja", "obrazac_poa_tabela.naknadna_ulaganja");
            attribute2dbField.put("nabavnaVrednostKraj", "obrazac_poa_tabela.nabavna_vrednost_kraj");
            attribute2dbField.put("amortizacijaPoreska", "obrazac_poa_tabela.amortizacija_poreska");
            attribute2dbField.put("amortizacijaRacun", "obrazac_poa_tabela.amortizacija_racun");
            attribute2dbField.put("iznosPoreske", "obrazac_poa_tabela.iznos_poreske");
            attribute2dbField.put("iznosRacunovodstvene", "obrazac_poa_tabela.iznos_racunovodstvene");
            attribute2dbField.put("amortizacijaPriznaje", "obrazac_poa_tabela.amortizacija_priznaje");
            attribute2dbField.put("neotpisanaVrednostKraj", "obrazac_poa_tabela.neotpisana_vrednost_kraj");
            attribute2dbField.put("neotpisanaVrednostPrestanak", "obrazac_poa_tabela.neotpisana_vrednost_prestanak");
            attribute2dbField.put("iznosNeotpRacVredPrestanak", "obrazac_poa_tabela.iznos_neotp_rac_vred_prestanak");
            attribute2dbField.put("sifraArtikla", "obrazac_poa_tabela.sifra_artikla");
            attribute2dbField.put("iznosPoreskeObrazac", "obrazac_poa_tabela.iznos_poreske_obrazac");
            attribute2dbField.put("iznosRacunovObrazac", "obrazac_poa_tabela.iznos_racunov_obrazac");
            // No bind values are passed because the base SQL has no placeholders; "Y" and "N" are
            // the values QueryUtil treats as true and false.
            return QueryUtil.getQuery(
                conn,
                sql,
                new ArrayList(),
                attribute2dbField,
                ObrazacPoaVO.class,
                "Y",
                "N", new GridParams(action, startIndex, filteredColumns, currentSortedColumns, currentSortedVersusColumns, otherGridParams),
                false
            );
        } catch (Exception ex) {
            // Any failure, including a missing header, becomes an ErrorResponse carrying the
            // exception message instead of being thrown to the grid.
            return new ErrorResponse(ex.getMessage());
        }
    }

    /**
     * Ovde se vrsi update-ovanje odnosno snimanje
     */
    public Response updateRecords(int[] rowNumbers,ArrayList oldPersistentObjects,ArrayList persistentObjects) throws Exception {
        // Only these five value columns are written; changes to other ObrazacPoaVO fields are not
        // saved. The id entry is needed because the key set below refers to it.
        Map attribute2dbField = new HashMap(); // mapa atribut-polje u bazi
        attribute2dbField.put("obrazacPoaTabelaId","obrazac_poa_tabela_id");// za updateTable
        attribute2dbField.put("nabavnaVrednost","nabavna_vrednost");
        attribute2dbField.put("amortizacijaPoreska","amortizacija_poreska");
        attribute2dbField.put("amortizacijaRacun","amortizacija_racun");
        attribute2dbField.put("amortizacijaPriznaje","amortizacija_priznaje");
        attribute2dbField.put("neotpisanaVrednostKraj","neotpisana_vrednost_kraj");

        HashSet pk = new HashSet(); // primarni kljuc
        pk.add("obrazacPoaTabelaId");
        //ako je bilo vise updejtovanih redova
        Response res=null;
        // Old and new lists are paired by index. Rows are updated one at a time, and the first
        // error rolls back every row already updated in this call and returns that error.
        for(int i=0;i<persistentObjects.size();i++) {
            ObrazacPoaVO oldVO = (ObrazacPoaVO) oldPersistentObjects.get(i);
            ObrazacPoaVO newVO = (ObrazacPoaVO) persistentObjects.get(i);
            // update prepared statementom u bazi, pk je skup atributa primarnog kljuca
            res = QueryUtil.updateTable(conn, pk, oldVO, newVO, "obrazac_poa_tabela", attribute2dbField,  "Y", "N", false);
            if (res.isError()) {
              conn.rollback();
              return res;
            }
        } // for
        // Commits only after all rows succeed, then returns the new objects as the grid's content.
        conn.commit();
        return new VOListResponse(persistentObjects,false,persistentObjects.size());
    }// updateRecords


    /**
    * Called before the grid enters EDIT mode.
    * @return boolean true if editing is allowed, false otherwise
    */
    public boolean beforeEditGrid(GridControl grid) {
        // Editing is always allowed.
        return true;
    }

    /**
    * Called before rows are deleted; remembers the selected row.
    * @return boolean true if the row must be deleted, false otherwise
    */
    public boolean beforeDeleteGrid(GridControl grid) {
        // Remembers the selected row index, or -1 if no row is selected.
        preDeleteN = frame.getGridObrazacPoa().getSelectedRow();
        return true;
    }

    public void afterEditGrid(GridControl grid) {
        // After a save, the grid's bottom table is cleared and reloaded and the form is reloaded
        // for the current row.
        frame.getGridObrazacPoa().getBottomTable().clearData();
        frame.getGridObrazacPoa().getBottomTable().reload();
        frame.getFormObrazacPoa().executeReload();
    }

    /**
    * Called after the record was deleted successfully.
    */
    public void afterDeleteGrid(){
        // Picks the row to select after a delete. With 5 rows and row 2 deleted (preDeleteN = 2),
        // 4 rows remain, 4 > 2, so row 2 is selected: the row that followed the deleted one.
        // Deleting the last row (index 4) leaves 4 rows, equal to preDeleteN, so row 3, the new
        // last row, is selected.
        frame.getGridObrazacPoa().getBottomTable().clearData();
        frame.getGridObrazacPoa().getBottomTable().reload();
        int brojRedova = frame.getGridObrazacPoa().getVOListTableModel().getRowCount();
        // The last row is selected first; the branches below may move the selection. If fewer rows
        // remain than preDeleteN, the last row stays selected and the form is not reloaded.
        if(brojRedova>0)
            frame.getGridObrazacPoa().setRowSelectionInterval(frame.getGridObrazacPoa().getVOListTableModel().getRowCount()-1,frame.getGridObrazacPoa().getVOListTableModel().getRowCount()-1);
        if(brojRedova==0){
            // An empty grid puts the form into insert mode for a new row.
            frame.getFormObrazacPoa().insert();
        }else if(brojRedova==preDeleteN){
            frame.getGridObrazacPoa().setRowSelectionInterval(preDeleteN-1,preDeleteN-1);
            frame.getFormObrazacPoa().executeReload();
        }else if(brojRedova>preDeleteN){
            frame.getGridObrazacPoa().setRowSelectionInterval(preDeleteN,preDeleteN);
            frame.getFormObrazacPoa().executeReload();
        }
    }

    /**
    * Deletes the given rows from the database.
    * @return Response VOResponse on success, ErrorResponse otherwise
    */
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        PreparedStatement stmt=null;
        try{
            // One prepared statement is reused, bound to each row's id in turn.
            stmt = conn.prepareStatement("delete from obrazac_poa_tabela WHERE obrazac_poa_tabela_id = ?");
            for(int i=0;i<persistentObjects.size();i++) {
                ObrazacPoaVO vo = (ObrazacPoaVO) persistentObjects.get(i);
                stmt.setInt(1,vo.getObrazacPoaTabelaId());
                stmt.execute();
            } // for
            // All rows or none: a failed delete or commit rolls back the rows deleted before it.
            conn.commit();
        }
        catch (SQLException ex) {
            // Only SQLException is caught and returned as an error; other exceptions propagate to
            // the caller.
            conn.rollback();
            return new ErrorResponse(ex.getMessage());
        } finally {
          // Close errors are ignored so that they cannot replace the result already decided.
          try{
            if (stmt != null)
              stmt.close();
          } catch (SQLException ex1) {
          }
        }
        // Reached only when every delete and the commit succeeded.
        return new VOResponse(true);
    }

    /**
     * Method called when loadData method ends.
     * @param error boolean true if an error occurred during data loading, false otherwise
     */
    public void loadDataCompleted(boolean error) {
        // Runs whether or not loading failed. With rows, the form becomes read-only on the first
        // row; with none, it opens in insert mode.
        if(frame.getGridObrazacPoa().getVOListTableModel().getRowCount()>0) {
            frame.getFormObrazacPoa().setMode(Consts.READONLY);
            frame.getGridObrazacPoa().setRowSelectionInterval(0,0);
        }
        else {
            frame.getFormObrazacPoa().setMode(Consts.INSERT);
        }
    }

    public void rowChanged(int rowNumber) {
        // -1 means no row is selected, so the form is left as it is.
        if (rowNumber == -1)
            return;
        // The form follows the selection only while it is read-only, so an insert or edit in
        // progress is not replaced by another row.
        if (frame.getFormObrazacPoa().getMode() == Consts.READONLY) {
            frame.getGridObrazacPoa().setRowSelectionInterval(rowNumber,rowNumber);
            frame.getFormObrazacPoa().reload();
        }
    }

    @Override
    public Color getBackgroundColor(int row, java.lang.String attributedName, Object value){
        // Negative amounts in these columns are painted red; an empty (null) amount is not.
        if(attributedName.equals("kolicina")||attributedName.equals("nabavnaVrednost")||attributedName.equals("ispravkaVrednosti")) {
            // Assumes these columns hold BigDecimal values. compareTo returning -1 means below
            // zero, so -0.01 is painted red while 0 is not.
            BigDecimal vrednost = (BigDecimal)value;
            if(vrednost != null && vrednost.compareTo(BigDecimal.ZERO)==-1){
                return new Color(255,100,100);
            }
        }
        // Every other column and value keeps the default colour.
        return super.getBackgroundColor(row,attributedName,value);
    }

    public void exportGrid(ExportOptions exportOptions){
        // Takes the first component's options as the grid's export options.
        GridExportOptions gridOpts = (GridExportOptions)exportOptions.getComponentsExportOptions().get(0);
        OsnovnaSredstvaZaglavljeVO vo = (OsnovnaSredstvaZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
        // The title is "Obrazac POA" on one line, then the header's short name and object name
        // joined by a hyphen.
        String naslov = "Obrazac POA\n"+vo.getKratakNaziv()+"-"+vo.getObjektiNaziv();
        gridOpts.setTitle(naslov);
    }

}
