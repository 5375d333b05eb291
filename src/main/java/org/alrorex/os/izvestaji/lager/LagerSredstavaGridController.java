/*
 * Loads the current state of each fixed asset of a subject into a report grid, colours negative
 * amounts and sets the export title. loadData reads the subject and object from the panel's header
 * form and calls the stanje_sredstava database function with them. QueryUtil then turns the result
 * rows into LagerSredstavaGridVO objects through an attribute-to-column map. One connection, taken
 * in the constructor, serves every load, and every load ends with a commit on it.
 */
package org.alrorex.os.izvestaji.lager;

import java.awt.Color;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.ossred.LagerSredstavaGridVO;
import org.alrorex.VOObjekti.ossred.OsnovnaSredstvaZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.openide.util.Exceptions;
import org.openswing.swing.export.java.ExportOptions;
import org.openswing.swing.export.java.GridExportOptions;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

/**
 * Sadasnje stanje svakog sredstva subjekta, ili odabranog objekta kad je stiklirano.
 */
public class LagerSredstavaGridController extends GridController implements GridDataLocator {

    private LagerSredstavaPanel frame = null;
    /**
     * Obtained once from Konekcija.uzmiKonekciju and reused by every load and commit of this
     * controller.
     */
    private Connection conn = null;

    public LagerSredstavaGridController(LagerSredstavaPanel frame) {
        conn = Konekcija.uzmiKonekciju();
        this.frame = frame;
    }

    @Override
    public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
        try {
            // Read at load time, so a changed header takes effect on the next reload.
            OsnovnaSredstvaZaglavljeVO vo = (OsnovnaSredstvaZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
            ArrayList vrednosti = new ArrayList();
            // Order matches the placeholders of stanje_sredstava(?,?): the subject id goes first,
            // then the object id.
            vrednosti.add(vo.getSubjektiId());
            // objekt 0 = svi objekti subjekta
            vrednosti.add(frame.getOdabranObjekt().isSelected() ? vo.getObjektiId() : 0);
            String sql = "SELECT s_artikli_id,s_artikli_sifra,s_artikli_naziv,s_jmer,s_kolicina,"
                    + "s_nabavna_vrednost,s_ispravka_vrednosti,s_sadasnja_vrednost,s_konto_id,"
                    + "s_grupe_id,s_rac_stopa,s_por_grupe_id,s_por_stopa,s_objekti_sifra "
                    + "FROM stanje_sredstava(?,?) ORDER BY s_artikli_naziv ";

            // Maps each value-object attribute to its result column. QueryUtil fills the value
            // objects through it and applies grid filtering and sorting on an attribute to the
            // mapped column.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("artikliId", "s_artikli_id");
            attribute2dbField.put("artikliSifra", "s_artikli_sifra");
            attribute2dbField.put("artikliNaziv", "s_artikli_naziv");
            attribute2dbField.put("jmer", "s_jmer");
            attribute2dbField.put("kolicina", "s_kolicina");
            attribute2dbField.put("nabavnaVrednost", "s_nabavna_vrednost");
            attribute2dbField.put("ispravkaVrednosti", "s_ispravka_vrednosti");
            attribute2dbField.put("sadasnjaVrednost", "s_sadasnja_vrednost");
            attribute2dbField.put("kontoId", "s_konto_id");
            attribute2dbField.put("grupeId", "s_grupe_id");
            attribute2dbField.put("rstopa", "s_rac_stopa");
            attribute2dbField.put("porgrupeId", "s_por_grupe_id");
            attribute2dbField.put("pstopa", "s_por_stopa");
            attribute2dbField.put("objektiSifra", "s_objekti_sifra");

            return QueryUtil.getQuery(conn, sql, vrednosti, attribute2dbField, LagerSredstavaGridVO.class, "Y", "N",
                    new GridParams(action, startIndex, filteredColumns, currentSortedColumns,
                    currentSortedVersusColumns, otherGridParams), false);
        } catch (Exception ex) {
            // Any exception reaches the grid as an ErrorResponse carrying its message instead of
            // propagating.
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                // Runs on success and on failure alike. A failed commit is only printed, and the
                // response already chosen is still returned.
                conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    // negativni iznosi crveno
    @Override
    public Color getBackgroundColor(int row, String attributedName, Object value) {
        // Only these four amount columns are checked, and their values are cast to BigDecimal;
        // null is not treated as negative. Example: sadasnjaVrednost -12.50 returns (255, 100,
        // 100), while 0 or 12.50 falls through to the default colour.
        if (attributedName.equals("kolicina") || attributedName.equals("nabavnaVrednost")
                || attributedName.equals("ispravkaVrednosti") || attributedName.equals("sadasnjaVrednost")) {
            if (value != null && ((BigDecimal) value).compareTo(BigDecimal.ZERO) < 0) {
                return new Color(255, 100, 100);
            }
        }
        return super.getBackgroundColor(row, attributedName, value);
    }

    @Override
    public void exportGrid(ExportOptions exportOptions) {
        // Takes the first component's export options as grid options. With subject short name ABC
        // and the checkbox ticked for object Magacin, the title is "Stanje sredstava Os" over
        // "ABC-Magacin"; with it unticked, the second line is just "ABC".
        GridExportOptions gridOpts = (GridExportOptions) exportOptions.getComponentsExportOptions().get(0);
        OsnovnaSredstvaZaglavljeVO vo = (OsnovnaSredstvaZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
        String naslov = "Stanje sredstava Os\n" + vo.getKratakNaziv()
                + (frame.getOdabranObjekt().isSelected() ? "-" + vo.getObjektiNaziv() : "");
        gridOpts.setTitle(naslov);
    }
}
