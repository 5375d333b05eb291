/*
 * Loads per-account write-off amounts from the spec_otpis_konta database function for the header
 * shown in the KnjigeOsPromet frame. loadData reads subject, object, location, account and date
 * range from the frame's header form, builds the function call, and lets QueryUtil turn each
 * result row into a SpecKontoAmortizacijaGridVO. The frame's object checkbox decides whether the
 * header's object id or 0 is passed. One connection, taken when the controller is built, serves
 * every load and is committed after each one. getBackgroundColor paints negative amounts red, and
 * exportGrid titles the export from the same header.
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
import org.alrorex.VOObjekti.ossred.SpecKontoAmortizacijaGridVO;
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

public final class KnjigeOsSpecKontaAmortizacijaGridController extends GridController implements GridDataLocator {

    /**
     * Owning frame. Every callback reads the header form, the object checkbox or the amortization
     * grid through it, so it must be set before the grid calls any of them.
     */
    private KnjigeOsPromet frame = null;
    /**
     * Obtained once at construction and reused by every loadData call, so all loads share this
     * connection's transaction state.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    private int preDeleteN = 0;

    public KnjigeOsSpecKontaAmortizacijaGridController(KnjigeOsPromet frame) {
        this.frame = frame;
    }

    /**
     * Selects only the clicked row in the frame's amortization grid, replacing any earlier
     * selection.
     */
    @Override
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
        frame.getGridAmortizacija().setRowSelectionInterval(rowNumber, rowNumber);
    }

    /**
     * The header value object is read again on each call, so a reload reflects what the form holds
     * at that moment. The valueObjectType argument is not used; rows are always built as
     * SpecKontoAmortizacijaGridVO.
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
                sql = "SELECT o_konto_id,o_naziv_konta,"
                        + "o_nabavna_vrednost,o_ispravka_vrednosti,o_amortizacija,o_storno_amortizacija,"
                        + "o_ispravka_vrednosti_poreska,o_amortizacija_poreska,o_storno_amortizacija_poreska "
                        + "FROM spec_otpis_konta("
                        + vo.getSubjektiId() + ","
                        + vo.getObjektiId() + ","
                        + vo.getSmestajSredstvaId() + ","
                        + "?,"
                        + "'" + vo.getPocetniDatum() + "',"
                        + "'" + vo.getKrajnjiDatum() + "') "
                        + "ORDER BY o_konto_id ";
            } else {
                // Same call, but with 0 in the object position, so the header's object id has no
                // effect on the result while the checkbox is cleared.
                sql = "SELECT o_konto_id,o_naziv_konta,"
                        + "o_nabavna_vrednost,o_ispravka_vrednosti,o_amortizacija,o_storno_amortizacija,"
                        + "o_ispravka_vrednosti_poreska,o_amortizacija_poreska,o_storno_amortizacija_poreska "
                        + "FROM spec_otpis_konta("
                        + vo.getSubjektiId() + ","
                        + 0 + ","
                        + vo.getSmestajSredstvaId() + ","
                        + "?,"
                        + "'" + vo.getPocetniDatum() + "',"
                        + "'" + vo.getKrajnjiDatum() + "') "
                        + "ORDER BY o_konto_id ";
            }

            // Maps each value object attribute name to the result column that fills it.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("kontoId", "o_konto_id");
            attribute2dbField.put("nazivKonta", "o_naziv_konta");
            attribute2dbField.put("nabavnaVrednost", "o_nabavna_vrednost");
            attribute2dbField.put("ispravkaVrednosti", "o_ispravka_vrednosti");
            attribute2dbField.put("amortizacija", "o_amortizacija");
            attribute2dbField.put("stornoAmortizacija", "o_storno_amortizacija");
            attribute2dbField.put("ispravkaVrednostiPoreska", "o_ispravka_vrednosti_poreska");
            attribute2dbField.put("amortizacijaPoreska", "o_amortizacija_poreska");
            attribute2dbField.put("stornoAmortizacijaPoreska", "o_storno_amortizacija_poreska");

            // The one bind value is the account id; every other value is inlined in the SQL. Y and
            // N are the values read as boolean true and false.
            ArrayList values = new ArrayList();
            values.add(vo.getKontoId());
            return QueryUtil.getQuery(conn, sql,
                    values,
                    attribute2dbField,
                    SpecKontoAmortizacijaGridVO.class,
                    "Y", "N",
                    new GridParams(action,
                            startIndex,
                            filteredColumns,
                            currentSortedColumns,
                            currentSortedVersusColumns,
                            otherGridParams),
                    false);

        } catch (Exception ex) {
            // Any failure, including a null header value object, returns to the grid as an error
            // response that carries only the exception's message.
            return new ErrorResponse(ex.getMessage());
        } finally {
            // Runs on both the success and the error path and ends the read on the shared
            // connection. A commit failure is only printed and does not change the response
            // already chosen.
            try {
                conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }

    }

    /**
     * Listed amounts below zero get a light red background. For example, -150.00 compares as -1
     * and is painted, while 0 or a null cell gets the default colour. A listed attribute's value
     * must be a BigDecimal or null, or the cast throws.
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
        // Only the first component's export options are changed, so that list must start with a
        // GridExportOptions entry.
        GridExportOptions gridOpts = (GridExportOptions) exportOptions.getComponentsExportOptions().get(0);
        PrometOsZaglavljeVO vo = (PrometOsZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
        // Builds a two-line title from the fixed text, then the short name and object name joined
        // by a hyphen. For example, "A1" and "Main" give "Otpis po kontima\nA1-Main".
        String naslov = "Otpis po kontima\n" + vo.getKratakNaziv() + "-" + vo.getObjektiNaziv();
        gridOpts.setTitle(naslov);
    }

}
