/*
 * Loads every row of por_amort_grupe, ordered by stopa, into PorAmortGrupeLookupVO items for a
 * combo box and returns them as one complete list. Each call creates a fresh statement on the
 * shared connection and closes it in finally. An SQL error is logged and returned as an
 * ErrorResponse carrying its message. The valueObjectType argument is not used.
 */
package org.alrorex.os.sifarnici;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.alrorex.VOObjekti.ossred.PorAmortGrupeLookupVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;

public class PorAmortGrupeComboDataLocator extends ItemsDataLocator {
    
    
    public Response loadData(Class valueObjectType) {
        
        Statement stmt=null;
        try {
            
            stmt=Konekcija.uzmiKonekciju().createStatement();
            String query="SELECT por_amort_grupe.grupe_id, por_amort_grupe.naziv, por_amort_grupe.stopa FROM por_amort_grupe ORDER BY por_amort_grupe.stopa";
            ResultSet rset=stmt.executeQuery(query);
            ArrayList list=new ArrayList();
            while(rset.next()){
                PorAmortGrupeLookupVO vo=new PorAmortGrupeLookupVO();
                // getInt turns an SQL NULL id into 0.
                vo.setPorGrupeId(rset.getInt(1));
                vo.setPorNazivGrupe(rset.getString(2));
                vo.setPorStopa(rset.getBigDecimal(3));
                list.add(vo);
            }
            // false marks the list as complete, and its size is passed as the total row count; an
            // empty table gives an empty list.
            return new VOListResponse(list,false,list.size());
        } catch (SQLException ex) {
            Logger.getLogger(PorAmortGrupeComboDataLocator.class.getName()).log(Level.SEVERE, null, ex);
            return new ErrorResponse(ex.getMessage());
        }finally {
            try {
                // Closing the statement also closes its result set. An error while closing is
                // ignored, so it cannot replace the response already returned.
                if (stmt!=null)
                    stmt.close();
            } catch (SQLException ex1) {
            }
        }
    }
}
