/*
 * Builds the combo items for the kontni_plan table: one query over the shared connection reads
 * every konto with its name in konto_id order, and each row becomes a KontniPlanLookupVO. The
 * whole list comes back at once; an SQL error is logged and returned as an ErrorResponse.
 */
package org.alrorex.os.sifarnici;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.alrorex.VOObjekti.ossred.KontniPlanLookupVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;

/**
 * Combo items for kontni_plan, ordered by konto.
 */
public class KontniPlanComboDataLocator extends ItemsDataLocator {
    
    
    public Response loadData(Class valueObjectType) {
        
        // Declared before the try so that finally can close it even when the query fails; closing
        // it also closes its result set.
        Statement stmt=null;
        try {
            
            stmt=Konekcija.uzmiKonekciju().createStatement();
            String query="SELECT kontni_plan.konto_id, kontni_plan.naziv FROM kontni_plan ORDER BY kontni_plan.konto_id";
            ResultSet rset=stmt.executeQuery(query);
            ArrayList list=new ArrayList();
            while(rset.next()){
                KontniPlanLookupVO vo=new KontniPlanLookupVO();
                vo.setKontoId(rset.getString(1));
                vo.setNazivKonta(rset.getString(2));
                list.add(vo);
            }
            // All rows are loaded at once, so the more-rows flag is false and the count is the
            // list size.
            return new VOListResponse(list,false,list.size());
        } catch (SQLException ex) {
            Logger.getLogger(KontniPlanComboDataLocator.class.getName()).log(Level.SEVERE, null, ex);
            return new ErrorResponse(ex.getMessage());
        }finally {
            try {
                if (stmt!=null)
                    stmt.close();
            } catch (SQLException ex1) {
            }
        }
    }
}
