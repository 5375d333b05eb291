package org.alrorex.api;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Rights of a referent over subjects.
 */
public class OvlascenjaSubjektiObjektiVd {

    /**
     * How many subjects are linked to the referent whose name is the given user name. A failure
     * is logged and counts as 0.
     */
    public static int brojReferentSubjekt(String korisnik) {
        try {
            PreparedStatement ps = Konekcija.uzmiKonekciju().prepareStatement(
                    "SELECT count(*) FROM referenti, referenti_subjekti "
                    + "WHERE referenti.referenti_id = referenti_subjekti.referenti_id AND referenti.naziv = ?");
            ps.setString(1, korisnik);
            ResultSet rset = ps.executeQuery();
            rset.next();
            int broj = rset.getInt(1);
            ps.close();
            return broj;
        } catch (SQLException ex) {
            Logger.getLogger(OvlascenjaSubjektiObjektiVd.class.getName()).log(Level.SEVERE, null, ex);
            return 0;
        }
    }
}
