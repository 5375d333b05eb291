/*
 * Feeds a combo with SubjektiLookupVO items read from the subjekti table. Before querying, it asks
 * OvlascenjaSubjektiObjektiVd how many subjects are linked to the referent named by korisnik, and
 * it adds a subquery on referenti_subjekti only when that count is positive. setKorisnik must be
 * called before loadData, because the same name is both the count argument and the bound query
 * parameter.
 */
package org.alrorex.api;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.alrorex.VOObjekti.SubjektiLookupVO;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;

/**
 * Combo items for subjekti: the subjects linked to the user's referent, or all subjects when the
 * user has none linked. Ordered by short name.
 */
public class SubjektReferentComboDataLocator extends ItemsDataLocator {

    /**
     * Referent name matched against referenti.naziv; it is null until setKorisnik is called.
     */
    private String korisnik;

    public void setKorisnik(String korisnik) {
        this.korisnik = korisnik;
    }

    public Response loadData(Class valueObjectType) {

        PreparedStatement stmt=null;
        try {
            String query="SELECT subjekti.subjekti_id, subjekti.subjekti_sifra, subjekti.kratak_naziv, subjekti.mesto, subjekti.pib FROM subjekti ";
            // The count logs its own failure and returns 0, so a failed count also gives the
            // unrestricted list.
            boolean poReferentu = OvlascenjaSubjektiObjektiVd.brojReferentSubjekt(korisnik) > 0;
            if (poReferentu) {
                query += "WHERE subjekti.subjekti_id IN (SELECT referenti_subjekti.subjekti_id FROM referenti, referenti_subjekti "
                        + "WHERE referenti.referenti_id = referenti_subjekti.referenti_id AND referenti.naziv = ?) ";
            }
            // The statement comes from the shared connection. Only the statement is closed in
            // finally; the connection stays open.
            stmt=Konekcija.uzmiKonekciju().prepareStatement(query + "ORDER BY subjekti.kratak_naziv");
            // The placeholder exists only in the filtered query, so the parameter is bound under
            // the same flag; binding index 1 with no placeholder would throw.
            if (poReferentu) {
                stmt.setString(1, korisnik);
            }
            ResultSet rset=stmt.executeQuery();
            ArrayList list=new ArrayList();
            while(rset.next()){
                SubjektiLookupVO vo=new SubjektiLookupVO();
                // Columns are read by position, in the order of the five columns in the SELECT.
                vo.setSubjektiId(rset.getInt(1));
                vo.setSubjektiSifra(rset.getString(2));
                vo.setKratakNaziv(rset.getString(3));
                vo.setMesto(rset.getString(4));
                vo.setPib(rset.getString(5));
                list.add(vo);
            }
            // All rows go into one response; false means there are no more rows to fetch, and the
            // total is the list size.
            return new VOListResponse(list,false,list.size());
        } catch (SQLException ex) {
            Logger.getLogger(SubjektReferentComboDataLocator.class.getName()).log(Level.SEVERE, null, ex);
            // A database error reaches the combo as an ErrorResponse that carries the SQL message
            // instead of a list.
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
