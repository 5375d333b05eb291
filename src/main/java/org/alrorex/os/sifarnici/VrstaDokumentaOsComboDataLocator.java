/*
 * Builds the combo items for document kinds: one query on the shared connection reads every
 * vrsta_dokumenta_os id and name in id order, wrapping each row in a VrstaDokumentaOsLookupVO. The
 * complete list returns in a VOListResponse; an SQL error is logged and returned as an
 * ErrorResponse, and the statement is closed in finally.
 */
package org.alrorex.os.sifarnici;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.alrorex.VOObjekti.ossred.VrstaDokumentaOsLookupVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;

/**
 * Combo items for vrsta_dokumenta_os, ordered by id.
 */
public class VrstaDokumentaOsComboDataLocator extends ItemsDataLocator {
    
    
    public Response loadData(Class valueObjectType) {
        
        Statement stmt=null;
        try {
            
            stmt=Konekcija.uzmiKonekciju().createStatement();
            String query="SELECT vrsta_dokumenta_os.vrsta_dokumenta_os_id, vrsta_dokumenta_os.naziv FROM vrsta_dokumenta_os ORDER BY vrsta_dokumenta_os.vrsta_dokumenta_os_id";
            ResultSet rset=stmt.executeQuery(query);
            ArrayList list=new ArrayList();
            while(rset.next()){
                VrstaDokumentaOsLookupVO vo=new VrstaDokumentaOsLookupVO();
                // The id is read with getInt, so a NULL id would come back as 0.
                vo.setVrstaDokumentaOsId(rset.getInt(1));
                vo.setVrstaDokumentaOsNaziv(rset.getString(2));
                list.add(vo);
            }
            return new VOListResponse(list,false,list.size());
        } catch (SQLException ex) {
            Logger.getLogger(VrstaDokumentaOsComboDataLocator.class.getName()).log(Level.SEVERE, null, ex);
            return new ErrorResponse(ex.getMessage());
        }finally {
            // A failure while closing is swallowed so that it cannot replace the response already
            // being returned.
            try {
                if (stmt!=null)
                    stmt.close();
            } catch (SQLException ex1) {
            }
        }
    }
}
