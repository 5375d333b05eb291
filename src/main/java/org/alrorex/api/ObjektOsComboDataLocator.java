/*
 * Loads the objects of one subject as combo items. setSubjekt must run before loadData, which
 * queries objekti joined with profitni_centri and wraps each row in an ObjektiLookupVO. An object
 * belongs to a subject only through its profit centre, so objects whose profit centre points at
 * another subject are left out. SQL failures come back as an ErrorResponse instead of an
 * exception.
 */
package org.alrorex.api;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.alrorex.VOObjekti.ObjektiLookupVO;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;

/**
 * Combo items for objekti of one subject, through its profit centres, ordered by code.
 */
public class ObjektOsComboDataLocator extends ItemsDataLocator {

    /**
     * Holds 0 until setSubjekt is called, and loadData then filters on subjekti_id = 0.
     */
    private int subjekt;

    public void setSubjekt(int subjekt) {
        this.subjekt = subjekt;
    }

    public Response loadData(Class valueObjectType) {

        PreparedStatement stmt=null;
        try {
            // The statement comes from the shared connection. Only the statement is closed in
            // finally; the connection stays open.
            stmt=Konekcija.uzmiKonekciju().prepareStatement("SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv "
                    + "FROM objekti, profitni_centri WHERE objekti.profitni_centri_id = profitni_centri.profitni_centri_id "
                    + "AND profitni_centri.subjekti_id = ? ORDER BY objekti.objekti_sifra");
            stmt.setInt(1, subjekt);
            ResultSet rset=stmt.executeQuery();
            ArrayList list=new ArrayList();
            // Column indexes 1 to 3 follow the SELECT order, so changing the select list means
            // changing these getters too.
            while(rset.next()){
                ObjektiLookupVO vo=new ObjektiLookupVO();
                vo.setObjektiId(rset.getInt(1));
                vo.setObjektiSifra(rset.getString(2));
                vo.setObjektiNaziv(rset.getString(3));
                list.add(vo);
            }
            // false tells OpenSwing that there are no further rows to fetch, and the list size is
            // passed as the total count.
            return new VOListResponse(list,false,list.size());
        } catch (SQLException ex) {
            Logger.getLogger(ObjektOsComboDataLocator.class.getName()).log(Level.SEVERE, null, ex);
            return new ErrorResponse(ex.getMessage());
        }finally {
            try {
                // A failure while closing the statement is ignored, so it cannot replace the
                // response already being returned.
                if (stmt!=null)
                    stmt.close();
            } catch (SQLException ex1) {
            }
        }
    }
}
