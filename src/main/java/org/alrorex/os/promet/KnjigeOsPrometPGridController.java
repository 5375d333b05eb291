/*
 * Fills a read-only grid with asset turnover rows that carry tax-rate columns, tints negative
 * amounts and titles exports. loadData takes the header value object from the owning frame and
 * builds a call to the promet_sredstava_por database function from its subject, object, placement,
 * konto and period. OpenSwing's QueryUtil runs that call with the grid's paging, filter and sort
 * state, producing LagerSredstavaGridVO rows. One connection opened in the constructor is reused
 * for every load and committed at the end of each. Export titles come from the same header, which
 * therefore has to be set before loading or exporting.
 */
package org.alrorex.os.promet;

import java.awt.Color;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.ossred.LagerSredstavaGridVO;
import org.alrorex.VOObjekti.ossred.PrometOsZaglavljeVO;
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

/**
 * Registered as both grid controller and data locator, so one instance answers grid events and
 * supplies the rows.
 */
public final class KnjigeOsPrometPGridController extends GridController implements GridDataLocator {

    private KnjigeOsPromet frame = null;
    /**
     * Held for the controller's lifetime and shared by all loads.
     */
    private Connection conn = null;
    private int preDeleteN = 0;

    public KnjigeOsPrometPGridController(KnjigeOsPromet frame) {
        conn = Konekcija.uzmiKonekciju();
        this.frame = frame;
    }

    /**
     * Callback method invoked when a double click event is fired onto the grid.
     *
     * @param rowNumber int row selected by the user
     * @param persistentObject ValueObject related to the selected row
     */
    @Override
    public void doubleClick(int rowNumber,ValueObject persistentObject) {
        // Selecting just the clicked row clears any previous multi-row selection.
        frame.getGrid().setRowSelectionInterval(rowNumber, rowNumber);
    }

    /**
     * Paging, filter and sort arguments pass unchanged into GridParams; valueObjectType goes
     * unused because rows are always LagerSredstavaGridVO.
     */
    @Override
    public Response loadData(int action,int startIndex,Map filteredColumns,ArrayList currentSortedColumns,ArrayList currentSortedVersusColumns,Class valueObjectType,Map otherGridParams) {

        try
        {
            String sql = null;           
            // Read afresh on every load, so edits to the header take effect on the next reload.
            PrometOsZaglavljeVO vo = (PrometOsZaglavljeVO)frame.getFormZaglavljePanel().getVOModel().getValueObject();
            // Ticking the object checkbox sends the header's object id as the second argument,
            // otherwise 0 is sent. Subject, placement and both dates are written into the text,
            // with the dates quoted, and only the konto stays a ? placeholder.
            if(frame.getOdabranObjekt().isSelected())
                sql = "SELECT o_artikli_id,o_artikli_sifra,o_artikli_naziv,"
                            + "o_artikli_jmer,o_kolicina,o_nabavna_vrednost,"
                            + "o_ispravka_vrednosti_poreska,"
                            + "o_sadasnja_vrednost_poreska,o_amortizacija_poreska,"
                            + "o_konto_id,o_por_grupe_id,o_por_stopa,o_status_nabavke FROM promet_sredstava_por("+vo.getSubjektiId()+","
                                                                                                +           vo.getObjektiId()+","
                                                                                                +           vo.getSmestajSredstvaId()+",?,'"
                                                                                                +           vo.getPocetniDatum()+"','"
                                                                                                +           vo.getKrajnjiDatum()+"') "
                                        + "ORDER BY o_artikli_sifra ";
            else
				sql =    "SELECT o_artikli_id,o_artikli_sifra,o_artikli_naziv,"
                            + "o_artikli_jmer,o_kolicina,o_nabavna_vrednost,"
                            + "o_ispravka_vrednosti_poreska,"
                            + "o_sadasnja_vrednost_poreska,o_amortizacija_poreska,"
                            + "o_konto_id,o_por_grupe_id,o_por_stopa,o_status_nabavke FROM promet_sredstava_por("+vo.getSubjektiId()+","
                                                                                                +           0+","
                                                                                                +           vo.getSmestajSredstvaId()+",?,'"
                                                                                                +           vo.getPocetniDatum()+"','"
                                                                                                +           vo.getKrajnjiDatum()+"') "
                            + "ORDER BY o_artikli_sifra ";

            
            // Maps LagerSredstavaGridVO properties to function output columns, which QueryUtil
            // uses to fill rows and to translate grid filters and sorts; here o_status_nabavke
            // feeds poa and o_por_stopa feeds pstopa.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("artikliId","o_artikli_id");
            attribute2dbField.put("artikliSifra","o_artikli_sifra");
            attribute2dbField.put("artikliNaziv","o_artikli_naziv");
            attribute2dbField.put("jmer","o_artikli_jmer");
            attribute2dbField.put("kolicina","o_kolicina");
            attribute2dbField.put("nabavnaVrednost","o_nabavna_vrednost");
            attribute2dbField.put("ispravkaVrednostiPoreska","o_ispravka_vrednosti_poreska");
            attribute2dbField.put("sadasnjaVrednostPoreska","o_sadasnja_vrednost_poreska");
            attribute2dbField.put("amortizacijaPoreska","o_amortizacija_poreska");
            attribute2dbField.put("kontoId","o_konto_id");
            attribute2dbField.put("porgrupeId","o_por_grupe_id");
            attribute2dbField.put("pstopa","o_por_stopa");
            attribute2dbField.put("poa","o_status_nabavke");
            

            // The konto goes to the function as a parameter (it is text the user chose).
            ArrayList values = new ArrayList();
            // Placeholder values are matched by position, and the SQL has exactly one ?.
            values.add(vo.getKontoId());
            // "Y" and "N" give the texts taken as boolean true and false.
            return QueryUtil.getQuery(conn,
                                      sql,
                                      values,
                                      attribute2dbField,
                                      LagerSredstavaGridVO.class,
                                      "Y",
                                      "N",
                                      new GridParams(action,
                                                     startIndex,
                                                     filteredColumns,
                                                     currentSortedColumns,
                                                     currentSortedVersusColumns,
                                                     otherGridParams),
                                     false);
        }
        catch (Exception ex)
        {
            // Every exception ends here as an error response holding only its message, instead of
            // propagating out of the load.
            return new ErrorResponse(ex.getMessage());
        }
        finally
        {
            // Runs whether or not the query succeeded, ending the transaction the function call
            // left open on the shared connection; a commit failure is just logged.
            try {
                conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }


    /**
     * kolicina, nabavnaVrednost and ispravkaVrednostiPoreska cells turn red below zero: -0.01
     * gives Color(255, 100, 100), whereas 0, null and all other attributes get the default colour.
     */
    @Override
    public Color getBackgroundColor(int row, java.lang.String attributedName, java.lang.Object value) {
        if(attributedName.equals("kolicina") || attributedName.equals("nabavnaVrednost")
                 ||attributedName.equals("ispravkaVrednostiPoreska")) {
           // Values of these attributes are cast to BigDecimal, and compareTo yields -1 only for a
           // negative number.
           BigDecimal vrednost = (BigDecimal)value;
           if (vrednost != null && vrednost.compareTo(BigDecimal.ZERO)==-1)
                   return new Color(255, 100, 100);
        }
        return super.getBackgroundColor(row,attributedName,value);
    }




    /**
     * Callback method invoked before to export data to Excel/Html formats.
     * @param exportOptions ExportOptions set of options selected by user: simple format, include only visible columns, ...
     * (you can change these options: the changed options will be used by export )
     */
    @Override
    public void exportGrid(ExportOptions exportOptions) {

        // The grid's export options are expected as the first component entry.
        GridExportOptions gridOpts = (GridExportOptions)exportOptions.getComponentsExportOptions().get(0);
        PrometOsZaglavljeVO vo = (PrometOsZaglavljeVO)frame.getFormZaglavljePanel().getVOModel().getValueObject();
        // Short name A and object name B yield "Promet sredstava Os", a newline, then "A-B".
        String naslov = "Promet sredstava Os\n"+vo.getKratakNaziv()+"-"+vo.getObjektiNaziv();
        gridOpts.setTitle(naslov);


    }

    
}
