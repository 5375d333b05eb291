/*
 * Loads write-off amounts from the spec_otpis_vk database function for the header shown in the
 * KnjigeOsPromet frame, one grid row per result row, ordered by o_vk. loadData reads subject,
 * object, location, account and date range from the frame's header form, builds the function call,
 * and QueryUtil maps the columns into SpecVkAmortizacijaGridVO objects. The frame's object
 * checkbox picks the header's object id or 0. One connection, taken at construction, serves all
 * loads and is committed after each. getBackgroundColor tints negative amounts red, and exportGrid
 * sets an export title from the header.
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
import org.alrorex.VOObjekti.ossred.SpecVkAmortizacijaGridVO;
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

public final class KnjigeOsSpecVkAmortizacijaGridController extends GridController implements GridDataLocator {

    /**
     * Owning frame, through which every callback reaches the header form, the object checkbox and
     * the amortization grid.
     */
    private KnjigeOsPromet frame = null;
    /**
     * Fetched once when the controller is built and reused by every load, so commits below always
     * act on this connection.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    private int preDeleteN = 0;

    public KnjigeOsSpecVkAmortizacijaGridController(KnjigeOsPromet frame) {
        this.frame = frame;
    }

    @Override
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
        // Selects only the double-clicked row in the frame's amortization grid.
        frame.getGridAmortizacija().setRowSelectionInterval(rowNumber, rowNumber);
    }

    /**
     * The header value object is read anew on each call. valueObjectType goes unused; rows are
     * always SpecVkAmortizacijaGridVO.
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
                // The account id is a parameter, so a null id is SQL NULL. Dates go in as their
                // string form.
                sql = "SELECT o_vk,o_naziv_vk,"
                        + "o_nabavna_vrednost,o_ispravka_vrednosti,o_amortizacija,o_storno_amortizacija,"
                        + "o_ispravka_vrednosti_poreska,o_amortizacija_poreska,o_storno_amortizacija_poreska "
                        + "FROM spec_otpis_vk("
                        + vo.getSubjektiId() + ","
                        + vo.getObjektiId() + ","
                        + vo.getSmestajSredstvaId() + ","
                        + "?,"
                        + "'" + vo.getPocetniDatum() + "',"
                        + "'" + vo.getKrajnjiDatum() + "') "
                        + "ORDER BY o_vk ";
            } else {
                // Same call with 0 in the object position, so the header's object id does not
                // affect the rows while the checkbox is cleared.
                sql = "SELECT o_vk,o_naziv_vk,"
                        + "o_nabavna_vrednost,o_ispravka_vrednosti,o_amortizacija,o_storno_amortizacija,"
                        + "o_ispravka_vrednosti_poreska,o_amortizacija_poreska,o_storno_amortizacija_poreska "
                        + "FROM spec_otpis_vk("
                        + vo.getSubjektiId() + ","
                        + 0 + ","
                        + vo.getSmestajSredstvaId() + ","
                        + "?,"
                        + "'" + vo.getPocetniDatum() + "',"
                        + "'" + vo.getKrajnjiDatum() + "') "
                        + "ORDER BY o_vk ";
            }

            // Links each row object attribute to its result column. "vk" and "nazivVk" take the
            // place of the account id and name used by the account grid.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("vk", "o_vk");
            attribute2dbField.put("nazivVk", "o_naziv_vk");
            attribute2dbField.put("nabavnaVrednost", "o_nabavna_vrednost");
            attribute2dbField.put("ispravkaVrednosti", "o_ispravka_vrednosti");
            attribute2dbField.put("amortizacija", "o_amortizacija");
            attribute2dbField.put("stornoAmortizacija", "o_storno_amortizacija");
            attribute2dbField.put("ispravkaVrednostiPoreska", "o_ispravka_vrednosti_poreska");
            attribute2dbField.put("amortizacijaPoreska", "o_amortizacija_poreska");
            attribute2dbField.put("stornoAmortizacijaPoreska", "o_storno_amortizacija_poreska");

            // The one bind value is the account id; the SQL holds every other argument. Y and N
            // are read as boolean true and false.
            ArrayList values = new ArrayList();
            values.add(vo.getKontoId());
            return QueryUtil.getQuery(conn, sql,
                    values,
                    attribute2dbField,
                    SpecVkAmortizacijaGridVO.class,
                    "Y", "N",
                    new GridParams(action,
                            startIndex,
                            filteredColumns,
                            currentSortedColumns,
                            currentSortedVersusColumns,
                            otherGridParams),
                    false);

        } catch (Exception ex) {
            // Failures, including a null header value object, reach the grid only as the
            // exception's message.
            return new ErrorResponse(ex.getMessage());
        } finally {
            // Runs on both the success and the error path. A commit failure is printed and does
            // not alter the response already returned.
            try {
                conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }

    }

    /**
     * Each of the listed amount attributes is painted light red when negative. For example, an
     * amortization of -20.00 compares as -1 and is tinted, while zero or a null cell gets the
     * default colour. A value for any listed attribute must be a BigDecimal or null, or the cast
     * fails.
     */
    @Override
    public Color getBackgroundColor(int row, String attributedName, Object value) {

        if (attributedName.equals("kolicina")
                || attributedName.equals("nabavnaVrednost")
                || attributedName.equals("ispravkaVrednosti")
                || attributedName.equals("amortizacija")
                || attributedName.equals("stornoAmortizacija")
                || attributedName.equals("ispravkaVrednostiPoreska")
                || attributedName.equals("amortizacijaPoreska")
                || attributedName.equals("stornoAmortizacijaPoreska")) {

            BigDecimal vrednost = (BigDecimal) value;

            if (vrednost != null && (vrednost).compareTo(BigDecimal.ZERO) == -1) {
                return new Color(255, 100, 100);
            }
        }

        return super.getBackgroundColor(row, attributedName, value);
    }

    @Override
    public void exportGrid(ExportOptions exportOptions) {
        // Adjusts only the first component's export options, which must be a GridExportOptions.
        GridExportOptions gridOpts = (GridExportOptions) exportOptions.getComponentsExportOptions().get(0);
        PrometOsZaglavljeVO vo = (PrometOsZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
        // The fixed text, then a line break, then short name and object name joined by a hyphen.
        // For example, "A1" and "Main" give "Otpis po kontima\nA1-Main".
        String naslov = "Otpis po kontima\n" + vo.getKratakNaziv() + "-" + vo.getObjektiNaziv();
        gridOpts.setTitle(naslov);
    }

}
