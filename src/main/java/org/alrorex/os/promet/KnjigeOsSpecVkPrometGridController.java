/*
 * Fills a grid with the rows returned by the database function spec_os_vrsta_knjizenja, ordered by
 * o_vrsta_dokumenta_os_id, using filter values read from the owning frame's header form and object
 * checkbox. loadData builds the query, and QueryUtil maps the result columns onto
 * SpecVkSredstavaGridVO rows. One connection is taken at construction, reused by every load and
 * committed after each one. getBackgroundColor highlights negative amounts, doubleClick selects
 * the clicked row, and exportGrid titles exported output from the same header data.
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
import org.alrorex.VOObjekti.ossred.SpecVkSredstavaGridVO;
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

public final class KnjigeOsSpecVkPrometGridController extends GridController implements GridDataLocator {
    
    /**
     * Owning frame; every method reads the grid, the header form or the object checkbox through
     * it, so it must not be null.
     */
    private KnjigeOsPromet frame=null;
    
    /**
     * Obtained once when the controller is created, then reused and committed by every loadData
     * call.
     */
    private Connection conn=Konekcija.uzmiKonekciju();
    
    public KnjigeOsSpecVkPrometGridController(KnjigeOsPromet frame) {
        this.frame=frame;
    }
    
    /**
     * Passing the same index as both ends of the interval leaves exactly the double-clicked row
     * selected.
     */
    public void doubleClick(int rowNumber,ValueObject persistentObject) {
        frame.getGrid().setRowSelectionInterval(rowNumber,
                                                rowNumber);

    }
    
    public Response loadData(int action,
                             int startIndex,
                             Map filteredColumns,
                             ArrayList currentSortedColumns,
                             ArrayList currentSortedVersusColumns,
                             Class valueObjectType,
                             Map otherGridParams) {
        try {
            // Every filter value comes from the header form's current value object; if it is null,
            // the resulting exception is caught below and returned as an ErrorResponse.
            PrometOsZaglavljeVO vo=(PrometOsZaglavljeVO)frame.getFormZaglavljePanel().getVOModel().getValueObject();
            String sql;
            // When the checkbox is selected, the header's object id goes into the function call;
            // otherwise the literal 0 takes its place. Subject and location ids are written into
            // the SQL text, while the last three arguments are bound as parameters.
            if (frame.getOdabranObjekt().isSelected())
                sql="SELECT o_vrsta_dokumenta_os_id,o_naziv_vd,o_nabavna_vrednost,o_ispravka_vrednosti,o_sadasnja_vrednost FROM spec_os_vrsta_knjizenja("+vo.getSubjektiId()+","+vo.getObjektiId()+","+vo.getSmestajSredstvaId()+",?,?,?) ORDER BY o_vrsta_dokumenta_os_id ";
            else sql="SELECT o_vrsta_dokumenta_os_id,o_naziv_vd,o_nabavna_vrednost,o_ispravka_vrednosti,o_sadasnja_vrednost FROM spec_os_vrsta_knjizenja("+vo.getSubjektiId()+",0"+","+vo.getSmestajSredstvaId()+",?,?,?) ORDER BY o_vrsta_dokumenta_os_id ";
            // These are bound to the three ? placeholders by position, so the order konto id,
            // start date, end date must match the function's last three arguments.
            ArrayList values=new ArrayList();
            values.add(vo.getKontoId());
            values.add(vo.getPocetniDatum());
            values.add(vo.getKrajnjiDatum());
            // Maps each VO attribute to its result column, so QueryUtil can fill
            // SpecVkSredstavaGridVO and turn the grid's filter and sort columns into SQL.
            Map attribute2dbField=new HashMap();
            attribute2dbField.put("vrstaDokumentaOsId","o_vrsta_dokumenta_os_id");
            attribute2dbField.put("nazivVd","o_naziv_vd");
            attribute2dbField.put("nabavnaVrednost","o_nabavna_vrednost");
            attribute2dbField.put("ispravkaVrednosti","o_ispravka_vrednosti");
            attribute2dbField.put("sadasnjaVrednost","o_sadasnja_vrednost");

            return QueryUtil.getQuery(conn,sql,values, attribute2dbField, SpecVkSredstavaGridVO.class,
                                      "Y","N",new GridParams(action,
                                                         startIndex,
                                                         filteredColumns,
                                                         currentSortedColumns,
                                                         currentSortedVersusColumns,
                                                         otherGridParams), false);
        }
        catch (Exception ex) {
            // Any failure, such as a null header value or a database error, reaches the grid as an
            // error response instead of being thrown.
            return new ErrorResponse(ex.getMessage());
        }finally{
            // Runs after success and after failure, ending the transaction on the shared
            // connection; a failed commit is only printed and does not change the response already
            // chosen.
            try{
                conn.commit();
            }catch(SQLException ex){
                Exceptions.printStackTrace(ex);
            }
        }
    }
    
    @Override
    public Color getBackgroundColor(int row,String attributedName,Object value) {
        
        // Only these three attributes are checked. A value below zero gets a light red background;
        // zero, positive and empty (null) values use the default color.
        if (attributedName.equals("kolicina") ||
            attributedName.equals("nabavnaVrednost") ||
            attributedName.equals("ispravkaVrednosti")) {
            // Assumes these attributes hold BigDecimal. compareTo ignores scale, so -0.01 is
            // highlighted while 0.00 is not.
            BigDecimal vrednost=(BigDecimal)value;
            if (vrednost!=null && vrednost.compareTo(BigDecimal.ZERO)==-1)
                return new Color(255,100,100);
        }
        return super.getBackgroundColor(row,attributedName,value);
        
    }
    
    public void exportGrid(ExportOptions exportOptions) {
        // Only the first component's options get the title, so the grid must be the first exported
        // component.
        GridExportOptions gridOpts=(GridExportOptions)exportOptions.getComponentsExportOptions().get(0);
        PrometOsZaglavljeVO vo=(PrometOsZaglavljeVO)frame.getFormZaglavljePanel().getVOModel().getValueObject();
        // Two-line title: a fixed first line, then the header's short name and object name joined
        // by a hyphen. A null name appears as the text null.
        String naslov="Promet sredstava Os\n"+
                      vo.getKratakNaziv()+"-"+vo.getObjektiNaziv();
        gridOpts.setTitle(naslov);
    }
    
}
