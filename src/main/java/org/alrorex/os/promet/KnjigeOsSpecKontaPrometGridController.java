/*
 * Loads per-account asset balances (purchase value, value adjustment and present value) from the
 * spec_os_konta database function for the header shown in the KnjigeOsPromet frame. loadData takes
 * the subject, object, location, account and date range from the frame's header form and runs the
 * call through QueryUtil, which fills SpecKontoSredstavaGridVO rows. When the frame's object
 * checkbox is cleared, 0 replaces the header's object id. A single connection, taken at
 * construction, is shared by all loads and committed after each. Negative amounts are shown in
 * red, and exports get a title built from the header.
 */
package org.alrorex.os.promet;

import java.awt.Color;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.ossred.PrometOsZaglavljeVO;
import org.alrorex.VOObjekti.ossred.SpecKontoSredstavaGridVO;
import org.alrorex.api.Konekcija;
import org.openide.util.Exceptions;
import org.openswing.swing.export.java.ExportOptions;
import org.openswing.swing.export.java.GridExportOptions;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

public final class KnjigeOsSpecKontaPrometGridController extends GridController implements GridDataLocator {

    private KnjigeOsPromet frame = null;
    /**
     * Taken once when the controller is created and used by every load, so each commit below acts
     * on this one shared connection.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    private int preDeleteN = 0;

    public KnjigeOsSpecKontaPrometGridController(KnjigeOsPromet frame) {
        this.frame = frame;
    }

    @Override
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
        // Selects only the double-clicked row in the frame's main grid.
        frame.getGrid().setRowSelectionInterval(rowNumber, rowNumber);
    }

    /**
     * Reads the header value object fresh on every call. The valueObjectType parameter is ignored
     * in favour of SpecKontoSredstavaGridVO.
     */
    @Override
    public Response loadData(int action,
            int startIndex,
            Map filteredColumns,
            ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns,
            Class valueObjectType,
            Map otherGridParams) {

        try {

            PrometOsZaglavljeVO vo = (PrometOsZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();

            String sql;

            if (frame.getOdabranObjekt().isSelected()) {
                // The account id is a parameter, so a null id is SQL NULL.
                sql = "SELECT o_konto_id,o_naziv_konta,o_nabavna_vrednost,o_ispravka_vrednosti,o_sadasnja_vrednost "
                        + "FROM spec_os_konta("
                        + vo.getSubjektiId() + ","
                        + vo.getObjektiId() + ","
                        + vo.getSmestajSredstvaId() + ","
                        + "?,"
                        + "'" + vo.getPocetniDatum() + "',"
                        + "'" + vo.getKrajnjiDatum() + "') "
                        + "ORDER BY o_konto_id ";
            } else {
                // With the checkbox cleared, 0 takes the object position, so the header's object
                // id does not influence the rows.
                sql = "SELECT o_konto_id,o_naziv_konta,o_nabavna_vrednost,o_ispravka_vrednosti,o_sadasnja_vrednost "
                        + "FROM spec_os_konta("
                        + vo.getSubjektiId() + ","
                        + 0 + ","
                        + vo.getSmestajSredstvaId() + ","
                        + "?,"
                        + "'" + vo.getPocetniDatum() + "',"
                        + "'" + vo.getKrajnjiDatum() + "') "
                        + "ORDER BY o_konto_id ";
            }

            // Attribute names on the left are the row object's properties; the column names on the
            // right must match the SELECT list above.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("kontoId", "o_konto_id");
            attribute2dbField.put("nazivKonta", "o_naziv_konta");
            attribute2dbField.put("nabavnaVrednost", "o_nabavna_vrednost");
            attribute2dbField.put("ispravkaVrednosti", "o_ispravka_vrednosti");
            attribute2dbField.put("sadasnjaVrednost", "o_sadasnja_vrednost");

            // The one bind value is the account id; the other arguments are written into the SQL
            // text. Y and N map to boolean true and false.
            ArrayList values = new ArrayList();
            values.add(vo.getKontoId());
            return QueryUtil.getQuery(conn, sql,
                    values,
                    attribute2dbField,
                    SpecKontoSredstavaGridVO.class,
                    "Y", "N",
                    new GridParams(action,
                            startIndex,
                            filteredColumns,
                            currentSortedColumns,
                            currentSortedVersusColumns,
                            otherGridParams),
                    false);

        } catch (Exception ex) {
            // Errors, including a null header value object, reach the grid only as their exception
            // message.
            return new ErrorResponse(ex.getMessage());
        } finally {
            // Runs after both the return and the error path. A failed commit is printed and leaves
            // the returned response unchanged.
            try {
                conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }

    }

    /**
     * Only purchase value and value adjustment are checked, so a negative present value keeps the
     * default colour. For example, a purchase value of -3.00 compares as -1 and turns light red,
     * while null or zero does not.
     */
    @Override
    public Color getBackgroundColor(int row, String attributedName, Object value) {

        if (attributedName.equals("kolicina")
                || attributedName.equals("nabavnaVrednost")
                || attributedName.equals("ispravkaVrednosti")) {

            BigDecimal vrednost = (BigDecimal) value;

            if (vrednost != null && (vrednost).compareTo(BigDecimal.ZERO) == -1) {
                return new Color(255, 100, 100);
            }
        }

        return super.getBackgroundColor(row, attributedName, value);
    }

    @Override
    public void exportGrid(ExportOptions exportOptions) {
        // Changes only the first component's export options, which must be a GridExportOptions.
        GridExportOptions gridOpts = (GridExportOptions) exportOptions.getComponentsExportOptions().get(0);
        PrometOsZaglavljeVO vo = (PrometOsZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
        // Title is "Promet sredstava Os", a line break, then short name and object name joined by
        // a hyphen.
        String naslov = "Promet sredstava Os\n" + vo.getKratakNaziv() + "-" + vo.getObjektiNaziv();
        gridOpts.setTitle(naslov);
    }

}
