/*
 * Loads asset amounts per posting order from the spec_os_nalog database function for the header
 * shown in the KnjigeOsPromet frame. loadData reads subject, object, location, account and date
 * range from the frame's header form, and QueryUtil maps each result row to a
 * SpecNalSredstavaGridVO. The frame's object checkbox chooses between the header's object id and
 * 0. Unlike the account grids, rows carry no name column, only o_nalog and three amounts. The
 * connection is taken once at construction and committed after every load. Negative amounts are
 * tinted red, and exports are titled from the header.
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
import org.alrorex.VOObjekti.ossred.SpecNalSredstavaGridVO;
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

public final class KnjigeOsSpecNalPrometGridController extends GridController implements GridDataLocator {

    private KnjigeOsPromet frame = null;
    /**
     * Single connection shared by every load of this controller; the commit in loadData always
     * acts on it.
     */
    private Connection conn = Konekcija.uzmiKonekciju();

    public KnjigeOsSpecNalPrometGridController(KnjigeOsPromet frame) {
        this.frame = frame;
    }

    @Override
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
        // Selects only the double-clicked row in the frame's main grid.
        frame.getGrid().setRowSelectionInterval(rowNumber, rowNumber);
    }

    /**
     * The header is re-read on every call. valueObjectType is ignored, and rows are always
     * SpecNalSredstavaGridVO.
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
                // The account id is a parameter, so a null id is SQL NULL. Rows are ordered by
                // o_nalog.
                sql = "SELECT o_nalog,o_nabavna_vrednost,o_ispravka_vrednosti,o_sadasnja_vrednost "
                        + "FROM spec_os_nalog("
                        + vo.getSubjektiId() + ","
                        + vo.getObjektiId() + ","
                        + vo.getSmestajSredstvaId() + ","
                        + "?,"
                        + "'" + vo.getPocetniDatum() + "',"
                        + "'" + vo.getKrajnjiDatum() + "') "
                        + "ORDER BY o_nalog ";
            } else {
                // Passes 0 instead of the header's object id while the checkbox is cleared, so
                // that id then has no effect.
                sql = "SELECT o_nalog,o_nabavna_vrednost,o_ispravka_vrednosti,o_sadasnja_vrednost "
                        + "FROM spec_os_nalog("
                        + vo.getSubjektiId() + ","
                        + 0 + ","
                        + vo.getSmestajSredstvaId() + ","
                        + "?,"
                        + "'" + vo.getPocetniDatum() + "',"
                        + "'" + vo.getKrajnjiDatum() + "') "
                        + "ORDER BY o_nalog ";
            }

            // Maps row object attributes to result columns. "nalog" is the key attribute here,
            // where the account grids use kontoId.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("nalog", "o_nalog");
            attribute2dbField.put("nabavnaVrednost", "o_nabavna_vrednost");
            attribute2dbField.put("ispravkaVrednosti", "o_ispravka_vrednosti");
            attribute2dbField.put("sadasnjaVrednost", "o_sadasnja_vrednost");

            // The one bind value is the account id; every other value is inlined. Y and N are the
            // boolean true and false values.
            ArrayList values = new ArrayList();
            values.add(vo.getKontoId());
            return QueryUtil.getQuery(conn, sql,
                    values,
                    attribute2dbField,
                    SpecNalSredstavaGridVO.class,
                    "Y", "N",
                    new GridParams(action,
                            startIndex,
                            filteredColumns,
                            currentSortedColumns,
                            currentSortedVersusColumns,
                            otherGridParams),
                    false);

        } catch (Exception ex) {
            // Any exception, such as a null header value object, turns into an error response
            // holding just its message.
            return new ErrorResponse(ex.getMessage());
        } finally {
            // Executes after both the success and the error path. A commit failure is only printed
            // and does not change the response.
            try {
                conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }

    }

    /**
     * Only purchase value and value adjustment are checked. A negative present value stays
     * uncoloured, while a value adjustment of -0.01 compares as -1 and is painted light red. Null
     * values keep the default colour.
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
        // Only the first entry of the component export options is changed, and it must be a
        // GridExportOptions.
        GridExportOptions gridOpts = (GridExportOptions) exportOptions.getComponentsExportOptions().get(0);
        PrometOsZaglavljeVO vo = (PrometOsZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
        // Two-line title: "Promet sredstava Os", then short name and object name joined by a
        // hyphen.
        String naslov = "Promet sredstava Os\n" + vo.getKratakNaziv() + "-" + vo.getObjektiNaziv();
        gridOpts.setTitle(naslov);
    }

}
