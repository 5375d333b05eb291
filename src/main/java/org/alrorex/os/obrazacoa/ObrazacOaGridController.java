/*
 * Lists the obrazac_os_oa rows of the subject chosen in the header form, with the rate and the
 * clamped computed columns from the detail query. Double-clicking a row or moving the selection
 * while the form is read-only reloads the detail form, which reads the selected row. Deletion runs
 * as a single transaction. The row index saved in beforeDeleteGrid into preDeleteN decides which
 * row afterDeleteGrid selects next.
 */
package org.alrorex.os.obrazacoa;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.ossred.ObrazacOaGridVO;
import org.alrorex.VOObjekti.ossred.ObrazacOaVO;
import org.alrorex.VOObjekti.ossred.OsSubjektiComboVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;
import org.openswing.swing.util.java.Consts;

public class ObrazacOaGridController extends GridController implements GridDataLocator {

    private ObrazacOaFrame frame = null;
    private final Connection conn = Konekcija.uzmiKonekciju();
    private int pk;
    /**
     * Grid row that was selected just before the delete, read by afterDeleteGrid.
     */
    private int preDeleteN = 0;
    
    public ObrazacOaGridController(ObrazacOaFrame frame) {
        this.frame = frame;
    }

    @Override
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
        // The detail controller's loadData reads the selected row, so selection must precede
        // reload.
        frame.getGrid().setRowSelectionInterval(rowNumber, rowNumber);
        frame.getFormPanel().setMode(Consts.READONLY);
        frame.getFormPanel().reload();
    }

    @Override
    public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
        try {
            OsSubjektiComboVO voz = (OsSubjektiComboVO) frame.getFormZaglavlje().getVOModel().getValueObject();
            String sql = "SELECT obrazac_os_oa.obrazac_oa_id,"
                    + "obrazac_os_oa.por_grupe_id,"
                    + "obrazac_os_oa.prethodna_godina,"
                    + "obrazac_os_oa.nabavka,"
                    + "obrazac_os_oa.otudjenje,"
                    + "obrazac_os_oa.amortizacija,"
                    + "por_amort_grupe.stopa,"
                    + "(CASE WHEN (obrazac_os_oa.prethodna_godina+obrazac_os_oa.nabavka-obrazac_os_oa.otudjenje < 0) "
                    + "THEN 0 ELSE "
                    + "(obrazac_os_oa.prethodna_godina+obrazac_os_oa.nabavka-obrazac_os_oa.otudjenje) "
                    + "END) as neotpisana,"
                    + "(CASE WHEN (obrazac_os_oa.prethodna_godina+obrazac_os_oa.nabavka-obrazac_os_oa.otudjenje-obrazac_os_oa.amortizacija < 0) "
                    + "THEN 0 ELSE "
                    + "(obrazac_os_oa.prethodna_godina+obrazac_os_oa.nabavka-obrazac_os_oa.otudjenje-obrazac_os_oa.amortizacija) "
                    + "END) as neotpisana_kraj "
                    + "FROM obrazac_os_oa, por_amort_grupe "
                    + " WHERE obrazac_os_oa.por_grupe_id = por_amort_grupe.grupe_id "
                    + "AND obrazac_os_oa.subjekti_id = " + voz.getSubjektiId()
                    + " ORDER BY obrazac_os_oa.por_grupe_id ";
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("obrazacOaId", "obrazac_os_oa.obrazac_oa_id");
            attribute2dbField.put("porGrupeId", "obrazac_os_oa.por_grupe_id");
            attribute2dbField.put("prethodnaGodina", "obrazac_os_oa.prethodna_godina");
            attribute2dbField.put("nabavka", "obrazac_os_oa.nabavka");
            attribute2dbField.put("otudjenje", "obrazac_os_oa.otudjenje");
            attribute2dbField.put("neotpisanaVrednost", "neotpisana");
            attribute2dbField.put("porStopa", "por_amort_grupe.stopa");
            attribute2dbField.put("amortizacija", "obrazac_os_oa.amortizacija");
            attribute2dbField.put("neotpisanaVrednostKraj", "neotpisana_kraj");
            return QueryUtil.getQuery(conn, sql, new ArrayList(), attribute2dbField,
                    ObrazacOaGridVO.class, "Y", "N",
                    new GridParams(action, startIndex, filteredColumns,
                    currentSortedColumns, currentSortedVersusColumns, otherGridParams), false);
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }

    }

    @Override
    public void loadDataCompleted(boolean error) {

    }

    @Override
    public boolean beforeDeleteGrid(GridControl grid) {
        preDeleteN = frame.getGrid().getSelectedRow();
        return true;
    }

    @Override
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        PreparedStatement stmt = null;
        try {
            // One statement is reused for every id. One commit follows the last delete; a failed
            // delete or commit rolls back the deletes that ran before it.
            stmt = conn.prepareStatement("delete from obrazac_os_oa WHERE obrazac_oa_id = ?");
            
            for (int i = 0; i < persistentObjects.size(); i++) {
                ObrazacOaGridVO vo = (ObrazacOaGridVO) persistentObjects.get(i);
                stmt.setInt(1, vo.getObrazacOaId());
                stmt.execute();
            }
            conn.commit();
            
            return new VOResponse(true);
        } catch (SQLException ex) {
            conn.rollback();
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null) stmt.close();
            } catch (SQLException e) {
            }
        }

    }

    /**
     * Picks the row to show after a delete. With 5 rows and index 4 deleted, 4 rows remain, equal
     * to preDeleteN, so index 3 is selected. With index 1 deleted, 4 > 1, so index 1 is selected,
     * which now holds the row that moved up. An empty grid gets a blank value object instead.
     */
    @Override
    public void afterDeleteGrid() {
        int brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
        if (brojRedova == 0) {
            frame.getFormPanel().getVOModel().setValueObject(new ObrazacOaVO());
            frame.getFormPanel().pull();
            return;
        }
        // Defaults the selection to the last row. That selection stays, without reloading the
        // form, when more rows were deleted than leave the count at or above preDeleteN.
        frame.getGrid().setRowSelectionInterval(frame.getGrid().getVOListTableModel().getRowCount() - 1, frame.getGrid().getVOListTableModel().getRowCount() - 1);

        if (brojRedova == preDeleteN) {
            frame.getGrid().setRowSelectionInterval(preDeleteN - 1, preDeleteN - 1);
            frame.getFormPanel().reload();
            return;
        }
        if (brojRedova > preDeleteN) {
            frame.getGrid().setRowSelectionInterval(preDeleteN, preDeleteN);
            frame.getFormPanel().reload();
            return;
        }
    }

    @Override
    public void rowChanged(int rowNumber) {
        // Only in read-only mode, so moving through the grid does not replace a form being edited.
        if ((rowNumber != -1) && (frame.getFormPanel().getMode() == Consts.READONLY)) { 
            frame.getGrid().setRowSelectionInterval(rowNumber, rowNumber);
            frame.getFormPanel().reload();
        }        
    }
}
