/*
 * Loads every row of rac_amort_grupe, ordered by stopa, into RacAmortGrupeLookupVO items for a
 * combo box and returns them as one complete list. A new statement on the shared connection is
 * created per call and closed in finally. An SQL error is logged and turned into an ErrorResponse
 * with its message. valueObjectType is ignored.
 */
package org.alrorex.os.sifarnici;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.alrorex.VOObjekti.ossred.RacAmortGrupeLookupVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;

public class RacAmortGrupeComboDataLocator extends ItemsDataLocator {
    
    public Response loadData(Class valueObjectType) {
        
        Statement stmt=null;
        try {
            
            stmt=Konekcija.uzmiKonekciju().createStatement();
            String query="SELECT rac_amort_grupe.grupe_id, rac_amort_grupe.naziv, rac_amort_grupe.stopa FROM rac_amort_grupe ORDER BY rac_amort_grupe.stopa";
            ResultSet rset=stmt.executeQuery(query);
            ArrayList list=new ArrayList();
            while(rset.next()){
                RacAmortGrupeLookupVO vo=new RacAmortGrupeLookupVO();
                // grupe_id is read as a String here, so an SQL NULL becomes null rather than 0.
                vo.setRacGrupeId(rset.getString(1));
                vo.setRacNazivGrupe(rset.getString(2));
                // getBigDecimal keeps the stored scale of stopa and returns null for SQL NULL.
                vo.setRacStopa(rset.getBigDecimal(3));
                list.add(vo);
            }
            // false means no further rows remain to fetch, and the list size is given as the total
            // count.
            return new VOListResponse(list,false,list.size());
        } catch (SQLException ex) {
            Logger.getLogger(RacAmortGrupeComboDataLocator.class.getName()).log(Level.SEVERE, null, ex);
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
