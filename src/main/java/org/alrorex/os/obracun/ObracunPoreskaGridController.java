/*
 * Supplies the rows of the tax-depreciation grid. Each load reads the subject from the header form
 * of the shared frame and builds a query over obrazac_os_oa joined to por_amort_grupe for that
 * subject. QueryUtil then applies the grid's filters, sorting and paging and fills ObrazacOaGridVO
 * objects. Failures come back as an error response rather than an exception.
 */
package org.alrorex.os.obracun;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.ossred.ObrazacOaGridVO;
import org.alrorex.VOObjekti.ossred.OsnovnaSredstvaZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

public class ObracunPoreskaGridController extends GridController implements GridDataLocator{
    private ObracunAmortizacijePanel frame = null;
    /**
     * One connection is taken at construction and reused for every load.
     */
    private final Connection conn = Konekcija.uzmiKonekciju();

    public ObracunPoreskaGridController(ObracunAmortizacijePanel frame) {
        this.frame = frame;
    }

    public void doubleClick(int rowNumber, ValueObject persistentObject) {
    }

    public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
        try {
            // The header's current value object is read on each load, so a reload after a subject
            // change lists that subject's groups.
            OsnovnaSredstvaZaglavljeVO voz = (OsnovnaSredstvaZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
            // Both computed columns are clamped at zero. With previous year 100, purchases 20 and
            // disposals 150 the sum is -30, so neotpisana shows 0. With disposals 10 and
            // depreciation 30, neotpisana is 110 and neotpisana_kraj is 80. The subject id is
            // concatenated into the text, which is why no bind values are passed below.
            String sql =
            "SELECT obrazac_os_oa.por_grupe_id,obrazac_os_oa.prethodna_godina,obrazac_os_oa.nabavka,"+
                  "obrazac_os_oa.otudjenje,obrazac_os_oa.amortizacija,"+
                  "(CASE WHEN (obrazac_os_oa.prethodna_godina+obrazac_os_oa.nabavka-obrazac_os_oa.otudjenje < 0) THEN 0 ELSE (obrazac_os_oa.prethodna_godina+obrazac_os_oa.nabavka-obrazac_os_oa.otudjenje) END) as neotpisana,"+
                  "(CASE WHEN (obrazac_os_oa.prethodna_godina+obrazac_os_oa.nabavka-obrazac_os_oa.otudjenje-obrazac_os_oa.amortizacija < 0) THEN 0 ELSE (obrazac_os_oa.prethodna_godina+obrazac_os_oa.nabavka-obrazac_os_oa.otudjenje-obrazac_os_oa.amortizacija) END) as neotpisana_kraj,"+
                  "por_amort_grupe.stopa "+
            "FROM obrazac_os_oa, por_amort_grupe " +
            " WHERE obrazac_os_oa.por_grupe_id = por_amort_grupe.grupe_id AND obrazac_os_oa.subjekti_id = "+voz.getSubjektiId()+" ORDER BY obrazac_os_oa.por_grupe_id ";
            
            
            // Maps each ObrazacOaGridVO attribute to the column or alias QueryUtil uses when it
            // filters or sorts on that attribute; the two computed values map to their aliases.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("porGrupeId","obrazac_os_oa.por_grupe_id");
            attribute2dbField.put("prethodnaGodina","obrazac_os_oa.prethodna_godina");
            attribute2dbField.put("nabavka","obrazac_os_oa.nabavka");
            attribute2dbField.put("otudjenje","obrazac_os_oa.otudjenje");
            attribute2dbField.put("amortizacija","obrazac_os_oa.amortizacija");
            attribute2dbField.put("neotpisanaVrednost","neotpisana");
            attribute2dbField.put("neotpisanaVrednostKraj","neotpisana_kraj");
            attribute2dbField.put("porStopa","por_amort_grupe.stopa");
            
            // Y and N are the database text values read as boolean true and false.
            return QueryUtil.getQuery(
                    conn,
                    sql,
                    new ArrayList(),
                    attribute2dbField,
                    ObrazacOaGridVO.class,
                    "Y",
                    "N",
                    new GridParams(action, startIndex, filteredColumns,
                                   currentSortedColumns, currentSortedVersusColumns, otherGridParams),
                   false);

        } catch (Exception ex) {
            // Any failure, including a bad cast of the header value object, becomes an
            // ErrorResponse carrying the message.
            return new ErrorResponse(ex.getMessage());
        }
    }

    public void loadDataCompleted(boolean error) {
    }
    
}
