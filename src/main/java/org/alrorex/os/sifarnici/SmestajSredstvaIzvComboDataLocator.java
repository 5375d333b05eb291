/*
 * Builds the item list for a combo of smestaj_sredstva entries. A fixed entry with id 0 comes
 * first, followed by every table row ordered by id. Each call creates and closes its own statement
 * on the shared connection. An SQL error is logged and returned as an ErrorResponse.
 */
package org.alrorex.os.sifarnici;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.alrorex.VOObjekti.ossred.SmestajSredstvaLookupVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;

public class SmestajSredstvaIzvComboDataLocator extends ItemsDataLocator {

    
    public Response loadData(Class valueObjectType) {
        
        Statement stmt=null;
        try {
            
            stmt=Konekcija.uzmiKonekciju().createStatement();
            String query="SELECT smestaj_sredstva.smestaj_sredstva_id, smestaj_sredstva.naziv FROM smestaj_sredstva ORDER BY smestaj_sredstva.smestaj_sredstva_id";
            ResultSet rset=stmt.executeQuery(query);
            ArrayList list=new ArrayList();
            // This extra item is added before any table row is read, so the list always has at
            // least one entry even when the table is empty. A table row with id 0 would add a
            // second item with the same id.
            SmestajSredstvaLookupVO vo=new SmestajSredstvaLookupVO();
            vo.setSmestajSredstvaId(0);
            vo.setNazivSmestajSredstva("0-Svi smeštaji");
            list.add(vo);
            while(rset.next()){
                // A new object is needed for each row; reusing the previous vo would put the same
                // instance into the list again.
                vo=new SmestajSredstvaLookupVO();
                vo.setSmestajSredstvaId(rset.getInt(1));
                vo.setNazivSmestajSredstva(rset.getString(2));
                list.add(vo);
            }
            // The count includes the fixed entry, so three table rows give a size of four.
            return new VOListResponse(list,false,list.size());
        } catch (SQLException ex) {
        Logger.getLogger(SmestajSredstvaIzvComboDataLocator.class.getName()).log(Level.SEVERE, null, ex);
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
