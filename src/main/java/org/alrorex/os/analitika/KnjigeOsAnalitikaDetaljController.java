/*
 * Backs the detail form of the KnjigeOsAnalitika window for one knjige_os row. loadData reads the
 * row whose id comes from the grid selection, or from the stored pk when nothing is selected.
 * insertRecord, updateRecord and deleteRecord write the row through one shared JDBC connection and
 * commit in their finally blocks. The before-edit and before-delete hooks ask for confirmation
 * when a row carries a nonzero nalog_os_id or dokumenta_id, and the after-hooks reload the grid.
 * The remaining methods fill the article, group, document-type and konto fields, either by exact
 * database lookups or through lookup windows that are given this controller and the name of the
 * return method that applies the chosen value.
 */
package org.alrorex.os.analitika;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.knjigepk1.KnjigaZaglavljeVO;
import org.alrorex.VOObjekti.ossred.KnjigeOsGridVO;
import org.alrorex.VOObjekti.ossred.KnjigeOsVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.PrikazSifarnikaDokument;
import org.alrorex.sifarnici.kontniPlan.KontniPlanFrame;
import org.alrorex.sifarnici.ossred.poramortgrupe.PorAmortGrupeFrame;
import org.alrorex.sifarnici.ossred.racamortgrupe.RacAmortGrupeFrame;
import org.alrorex.sifarnici.ossred.sredstva.ArtikliOsFrame;
import org.alrorex.sifarnici.ossred.vrstadokumentaos.VrstaDokumentaOsFrame;
import org.openide.util.Exceptions;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;

public class KnjigeOsAnalitikaDetaljController extends FormController {

    /**
     * Owning window; it supplies the grid, the header and detail forms, and the combo controls
     * reloaded in createPersistentObject.
     */
    private KnjigeOsAnalitika frame = null;
    /**
     * Taken once when the controller is built and used by every query here, so all methods share
     * its transaction; the CRUD methods commit on it in their finally blocks.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Id of the knjige_os row the form works on; loadData takes it from the selected grid row and
     * insertRecord from the sequence, starting at 0.
     */
    private int pk = 0;
    /**
     * Grid row index selected just before a delete, recorded in beforeDeleteData and used by
     * afterDeleteData to choose which row to select after the reload.
     */
    private int preDeleteN = 0;
    /**
     * Lookup window currently shown; each opening method replaces it and each return method hides
     * it, so a return method acts on whichever window was opened last.
     */
    private PrikazSifarnikaDokument psd;

    public KnjigeOsAnalitikaDetaljController(KnjigeOsAnalitika frame) {
        this.frame = frame;
    }

    public Response loadData(Class valueObjectClass) {
        Statement stmt = null;

        try {
            // A value of -1 means no row is selected, and pk then keeps its previous value, for
            // example the id just set by insertRecord.
            int row = frame.getGrid().getSelectedRow();
            if (row != -1) {
                KnjigeOsGridVO gridVO = (KnjigeOsGridVO) frame.getGrid().getVOListTableModel().getObjectForRow(row);
                pk = gridVO.getKnjigeOsId();
            }

            stmt = conn.createStatement();
            // All tables except the isp_konto subquery are inner-joined, so a row whose subjekt,
            // objekt, article, konto, group or document type has no match returns nothing and ends
            // in the "Ne Postoji." response; only isp_konto_id may lack a match.
            String sql = "SELECT knjige_os.knjige_os_id,knjige_os.nalog_os_id,knjige_os.dokumenta_id,knjige_os.subjekti_id,subjekti.subjekti_sifra as sifra_subjekta,subjekti.kratak_naziv as naziv_subjekta,subjekti.mesto as masto_subjekta,knjige_os.objekti_id,objekti.objekti_sifra,objekti.naziv as naziv_objekta,knjige_os.artikli_id,artikli.sifra as sifra_artikla,artikli.naziv as naziv_artikla,knjige_os.konto_id,kontni_plan.naziv as naziv_konta,knjige_os.isp_konto_id,b.isp_naziv_konta as isp_naziv_konta,knjige_os.grupe_id,rac_amort_grupe.naziv as naziv_rac_grupe,rac_amort_grupe.stopa as stopa_rac_grupe,knjige_os.por_grupe_id,por_amort_grupe.naziv as naziv_por_grupe,por_amort_grupe.stopa as stopa_por_grupe,knjige_os.vrsta_dokumenta_os_id,vrsta_dokumenta_os.naziv as naziv_vd,knjige_os.datumknjizenja,knjige_os.opis,knjige_os.kolicina,knjige_os.nabavna_vrednost,knjige_os.ispravka_vrednosti,knjige_os.broj_naloga,knjige_os.datum_naloga,knjige_os.ispravka_vrednosti_poreska FROM subjekti, objekti,artikli, kontni_plan, por_amort_grupe, rac_amort_grupe, vrsta_dokumenta_os, knjige_os LEFT OUTER JOIN  (SELECT kontni_plan.konto_id, kontni_plan.naziv as isp_naziv_konta FROM kontni_plan ) b ON knjige_os.isp_konto_id = b.konto_id WHERE knjige_os.subjekti_id = subjekti.subjekti_id AND knjige_os.objekti_id = objekti.objekti_id AND knjige_os.artikli_id = artikli.artikli_id AND knjige_os.konto_id = kontni_plan.konto_id AND knjige_os.vrsta_dokumenta_os_id = vrsta_dokumenta_os.vrsta_dokumenta_os_id AND knjige_os.grupe_id = rac_amort_grupe.grupe_id AND knjige_os.por_grupe_id = por_amort_grupe.grupe_id AND knjige_os.knjige_os_id = " + pk;
            // Columns are read below by position 1 to 33, so any change to the select list must
            // shift every following index.
            ResultSet rset = stmt.executeQuery(sql);

            // Only the first result row is read.
            if (rset.next()) {
                KnjigeOsVO vo = new KnjigeOsVO();
                // getInt returns 0 for SQL NULL, so a null nalog_os_id or dokumenta_id reaches the
                // VO as 0, which the before-edit and before-delete hooks treat as unlinked.
                vo.setKnjigeOsId(rset.getInt(1));
                vo.setNalogOsId(rset.getInt(2));
                vo.setDokumentaId(rset.getInt(3));
                vo.setSubjektiId(rset.getInt(4));
                vo.setSubjektiSifra(rset.getInt(5));
                vo.setKratakNaziv(rset.getString(6));
                vo.setMesto(rset.getString(7));

                vo.setObjektiId(rset.getInt(8));
                vo.setObjektiSifra(rset.getInt(9));
                vo.setObjektiNaziv(rset.getString(10));

                vo.setArtikliId(rset.getInt(11));
                vo.setSifraArtikla(rset.getString(12));
                vo.setNazivArtikla(rset.getString(13));

                vo.setKontoId(rset.getString(14));
                vo.setNazivKonta(rset.getString(15));

                vo.setIspKontoId(rset.getString(16));
                vo.setIspNazivKonta(rset.getString(17));

                vo.setRacGrupeId(rset.getString(18));
                vo.setRacNazivGrupe(rset.getString(19));
                vo.setRacStopa(rset.getBigDecimal(20));

                vo.setPorGrupeId(rset.getInt(21));
                vo.setPorNazivGrupe(rset.getString(22));
                vo.setPorStopa(rset.getBigDecimal(23));

                vo.setVrstaDokumentaOsId(rset.getInt(24));
                vo.setVrstaDokumentaOsNaziv(rset.getString(25));
                vo.setDatumKnjizenja(rset.getDate(26));
                vo.setOpis(rset.getString(27));

                // Null amounts become zero here, and insertRecord and updateRecord apply the same
                // rule, so the form never holds a null quantity or value.
                vo.setKolicina((rset.getBigDecimal(28) == null) ? new BigDecimal(0) : rset.getBigDecimal(28));
                vo.setNabavnaVrednost((rset.getBigDecimal(29) == null) ? new BigDecimal(0) : rset.getBigDecimal(29));
                vo.setIspravkaVrednosti((rset.getBigDecimal(30) == null) ? new BigDecimal(0) : rset.getBigDecimal(30));
                vo.setBrojNaloga(rset.getString(31));
                vo.setDatumNaloga(rset.getDate(32));
                vo.setIspravkaVrednostiPoreska((rset.getBigDecimal(33) == null) ? new BigDecimal(0) : rset.getBigDecimal(33));

                return new VOResponse(vo);
            } else {
                return new ErrorResponse("Ne Postoji.");
            }
        } catch (SQLException ex) {
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                // Commit runs even after a plain read so the shared connection ends its
                // transaction; errors in close or commit are dropped.
                conn.commit();
            } catch (SQLException e) {}
        }
    }

        @Override
        public void loadDataCompleted(boolean error) {
        }

    public Response insertRecord(ValueObject newPersistentObject) throws Exception {
        PreparedStatement stmt = null;
        try {
            KnjigeOsVO vo = (KnjigeOsVO) newPersistentObject;
            // Parameter indexes follow the column list; nalog_os_id and dokumenta_id are written
            // last from the VO, and createPersistentObject sets both to 0 for rows entered here.
            stmt = conn.prepareStatement("insert into knjige_os(subjekti_id,objekti_id,artikli_id,konto_id,isp_konto_id,grupe_id,por_grupe_id,vrsta_dokumenta_os_id,datumknjizenja,opis,kolicina,nabavna_vrednost,ispravka_vrednosti,broj_naloga,datum_naloga,ispravka_vrednosti_poreska,nalog_os_id,dokumenta_id) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            stmt.setInt(1,vo.getSubjektiId());
            stmt.setInt(2,vo.getObjektiId());
            stmt.setInt(3,vo.getArtikliId());
            stmt.setString(4,vo.getKontoId());
            stmt.setString(5,vo.getIspKontoId());
            stmt.setString(6,vo.getRacGrupeId());
            stmt.setInt(7,vo.getPorGrupeId());
            stmt.setInt(8,vo.getVrstaDokumentaOsId());
            stmt.setDate(9,vo.getDatumKnjizenja());
            stmt.setString(10,vo.getOpis());
            // Null amounts are stored as zero, matching what loadData shows.
            stmt.setBigDecimal(11,(vo.getKolicina() == null) ? new BigDecimal(0) : vo.getKolicina());
            stmt.setBigDecimal(12,(vo.getNabavnaVrednost() == null) ? new BigDecimal(0) : vo.getNabavnaVrednost());
            stmt.setBigDecimal(13,(vo.getIspravkaVrednosti() == null) ? new BigDecimal(0) : vo.getIspravkaVrednosti());
            stmt.setString(14,vo.getBrojNaloga());
            stmt.setDate(15,vo.getDatumNaloga());
            stmt.setBigDecimal(16,(vo.getIspravkaVrednostiPoreska() == null) ? new BigDecimal(0) : vo.getIspravkaVrednostiPoreska());
            stmt.setInt(17,vo.getNalogOsId());
            stmt.setInt(18,vo.getDokumentaId());
            stmt.execute();
            // A second statement on the same connection, needed because CURRVAL is defined per
            // database session.
            Statement stmtcur = conn.createStatement(); //logicki nastavak stmt-a
            // CURRVAL gives the value the insert just drew from the knjige_os id sequence in this
            // session, so it must run on this connection after the insert and before any other
            // insert into the table.
            ResultSet rset = stmtcur.executeQuery("SELECT CURRVAL('knjige_os_knjige_os_id_seq')");
            if (rset.next()) {
                vo.setKnjigeOsId(rset.getInt(1));
                // pk is stored so that a following loadData with no grid selection reloads the new
                // row.
                pk = vo.getKnjigeOsId();
                stmtcur.close();
                return new VOResponse(vo);
            }
            // Reached only when the sequence query returns no row; the insert has already
            // executed.
            return new ErrorResponse("Greska ocitavanja current value...");
        } catch (SQLException ex) {
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                conn.commit();
            } catch (SQLException e) {}
        }
    }

    public Response updateRecord(ValueObject oldPersistentObject,ValueObject persistentObject) throws Exception {
        PreparedStatement stmt = null;
        try {
            // The set list leaves out nalog_os_id and dokumenta_id, so an update keeps the row's
            // links; the old object passed in is not used.
            stmt = conn.prepareStatement("update knjige_os set subjekti_id = ?,objekti_id = ?,artikli_id = ?,konto_id = ?,isp_konto_id = ?,grupe_id = ?,por_grupe_id = ?,vrsta_dokumenta_os_id = ?,datumknjizenja = ?,opis = ?,kolicina = ?,nabavna_vrednost = ?,ispravka_vrednosti = ?,broj_naloga = ?,datum_naloga = ?,ispravka_vrednosti_poreska = ? where knjige_os_id = ?");
            KnjigeOsVO vo = (KnjigeOsVO) persistentObject;
            stmt.setInt(1,vo.getSubjektiId());
            stmt.setInt(2,vo.getObjektiId());
            stmt.setInt(3,vo.getArtikliId());
            stmt.setString(4,vo.getKontoId());
            stmt.setString(5,vo.getIspKontoId());
            stmt.setString(6,vo.getRacGrupeId());
            stmt.setInt(7,vo.getPorGrupeId());
            stmt.setInt(8,vo.getVrstaDokumentaOsId());
            stmt.setDate(9,vo.getDatumKnjizenja());
            stmt.setString(10,vo.getOpis());
            stmt.setBigDecimal(11,(vo.getKolicina() == null) ? new BigDecimal(0) : vo.getKolicina());
            stmt.setBigDecimal(12,(vo.getNabavnaVrednost() == null) ? new BigDecimal(0) : vo.getNabavnaVrednost());
            stmt.setBigDecimal(13,(vo.getIspravkaVrednosti() == null) ? new BigDecimal(0) : vo.getIspravkaVrednosti());
            stmt.setString(14,vo.getBrojNaloga());
            stmt.setDate(15,vo.getDatumNaloga());
            stmt.setBigDecimal(16,(vo.getIspravkaVrednostiPoreska() == null) ? new BigDecimal(0) : vo.getIspravkaVrednostiPoreska());
            // The row is matched by the id held in the edited VO.
            stmt.setInt(17, vo.getKnjigeOsId());

            stmt.execute();
            return new VOResponse(vo);
        } catch (SQLException ex) {
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                conn.commit();
            } catch (SQLException e) {}
        }
    }

    public boolean beforeEditData(Form form) {
        // The form's VO still holds the values from before editing.
        KnjigeOsVO vo = (KnjigeOsVO)form.getVOModel().getValueObject(); //vrednost pre promene
        boolean tacno = false;
        // Rows with both link ids at 0 are editable at once; linked rows need a Yes, and choosing
        // No or closing the dialog returns false and blocks the edit.
        if (vo.getNalogOsId()==0 && vo.getDokumentaId()==0) {
            tacno = true;
        }else{
            int izbor = OptionPane.showConfirmDialog(frame.getFormKnjiga(),"Menjate podatke koji su radjeni\n"+"preko naloga os ili dokumenta\n"+"bolje je promenu izvršiti preko dokumenta\n"+"Da li radite izmene ?", "Izmena podataka", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
            if(izbor == JOptionPane.YES_OPTION) tacno = true;
        }
        return tacno;
    }

    public boolean beforeDeleteData(Form form) {
        // Captured before the delete runs, while the grid still shows the row being removed.
        preDeleteN = frame.getGrid().getSelectedRow();
        KnjigeOsVO vo = (KnjigeOsVO)form.getVOModel().getValueObject(); //vrednost pre promene
        boolean tacno = false;
        if (vo.getNalogOsId()==0 && vo.getDokumentaId()==0) {
            tacno = true;
        }else{
            int izbor = OptionPane.showConfirmDialog(frame.getFormKnjiga(),"Brišete podatke koji su radjeni\n"+"preko naloga os ili dokumenta\n"+"bolje je brisanje izvršiti preko dokumenta\n"+"Da li brišete red ?", "Brisanje podataka", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
            if(izbor == JOptionPane.YES_OPTION) tacno = true;
        }
        return tacno;
    }

    public void afterInsertData() {
        // Clears and reloads the grid's bottom table, then moves focus to the document number
        // field for the next entry.
        frame.getGrid().getBottomTable().clearData();
        frame.getGrid().getBottomTable().reload();
        frame.getBrojDokumenta().requestFocus();
    }

    public void afterEditData() {
        // Clears and reloads the grid's bottom table so it shows the edited values.
        frame.getGrid().getBottomTable().clearData();
        frame.getGrid().getBottomTable().reload();
    }

    public boolean validateControl(String attributeName,Object oldValue,Object newValue) {
        // For sifraArtikla both branches return false: an empty entry is refused with no lookup,
        // and for any other text unesenaSifraArtikla fills the article fields itself; every other
        // attribute is accepted.
        if(attributeName.equals("sifraArtikla")) {
            String novaVrednost = (String)newValue;
            if(novaVrednost == null || novaVrednost.length() == 0) {

                return false;
            }
            unesenaSifraArtikla((String)oldValue,(String)newValue);
            return false;
        }


        return true;
    }


    public Response deleteRecord(ValueObject persistentObject) throws Exception {

        PreparedStatement stmt = null;
        try {
            // Removes the row by the id in the VO being deleted.
            stmt = conn.prepareStatement("delete from knjige_os where knjige_os_id =?");
            KnjigeOsVO vo = (KnjigeOsVO) persistentObject;
            stmt.setInt(1,vo.getKnjigeOsId() );
            stmt.execute();


            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                }

            });
            return new VOResponse(vo);
        } catch (SQLException ex) {
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                conn.commit();
            } catch (SQLException e) {}
        }



    }

    public void afterDeleteData() {
        // The grid is reloaded, and the selection work is queued with invokeLater so it runs after
        // the events already on the Swing queue.
        frame.getGrid().clearData();
        frame.getGrid().reloadData();
        SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    int brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
                    
                    // With no rows left, the form switches to insert mode for a new entry.
                    if(brojRedova == 0) {
                        frame.getFormKnjiga().insert();
                        frame.getBrojDokumenta().requestFocus();
                        return;
                    }

                    // Equal counts mean the deleted row was the last one. For example, index 4
                    // deleted from 5 rows leaves 4 rows, so index 3, the new last row, is
                    // selected.
                    if(brojRedova == preDeleteN) {
                        frame.getGrid().setRowSelectionInterval(preDeleteN-1, preDeleteN-1);
                        frame.getFormKnjiga().executeReload();
                        return;
                    }
                    // More rows than the old index means a later row moved up. For example, index
                    // 1 deleted from 5 rows leaves 4, and index 1 now holds the row that followed;
                    // if fewer rows remain than the old index, the selection is left unchanged.
                    if(brojRedova > preDeleteN) {
                        frame.getGrid().setRowSelectionInterval(preDeleteN, preDeleteN);
                        frame.getFormKnjiga().executeReload();
                        return;
                    }
                }

            });
    }

    public void createPersistentObject(ValueObject persistentObject) {
        // Defaults for a new row come from the header panel's VO, so that panel must hold a value
        // when insert starts.
        KnjigaZaglavljeVO voz = (KnjigaZaglavljeVO)frame.getFormZaglavljePanel().getVOModel().getValueObject();
        KnjigeOsVO vo = (KnjigeOsVO)persistentObject;
        vo.setSubjektiId(voz.getSubjektiId());
        // Both dates start as today.
        vo.setDatumKnjizenja(getCurrentJavaSqlDate());
        vo.setDatumNaloga(getCurrentJavaSqlDate());
        vo.setObjektiId(voz.getObjektiId());
        // Zero link ids mark the row as entered by hand, so beforeEditData and beforeDeleteData
        // will not prompt for it.
        vo.setNalogOsId(0);
        vo.setDokumentaId(0);

        // Each combo is reloaded and its first item selected only when it has rows, so an empty
        // list leaves that field unset.
        frame.getVrstaDokumenatOs().reloadItems();
        if(frame.getVrstaDokumenatOs().getRowCount() > 0) frame.getVrstaDokumenatOs().setSelectedIndex(0);
        frame.getRacGrupeId().reloadItems();
        if(frame.getRacGrupeId().getRowCount() > 0) frame.getRacGrupeId().setSelectedIndex(0);
        frame.getPorGrupeId().reloadItems();
        if(frame.getPorGrupeId().getRowCount() > 0) frame.getPorGrupeId().setSelectedIndex(0);
        frame.getKontoId().reloadItems();
        if(frame.getKontoId().getRowCount() > 0) frame.getKontoId().setSelectedIndex(0);
        frame.getIspKontoId().reloadItems();
        if(frame.getIspKontoId().getRowCount() > 0) frame.getIspKontoId().setSelectedIndex(0);
    }

    /**
     * Builds a java.sql.Date from the current time in milliseconds, for use as a JDBC date
     * parameter.
     */
    public static Date getCurrentJavaSqlDate() {
        java.util.Date today = new java.util.Date();
        return new java.sql.Date(today.getTime());
    }

    /**
     * Metoda za izbor artikla
     */

    public void setPrimKeySifraArtikla(int iD) {
        
    }
    
    public void unesenaSifraArtikla(String staraSifra,String novaSifra){        
        // Results are written into the VO the detail form is editing, then shown through
        // prikaziArtikal.
        KnjigeOsVO stavkaVO = (KnjigeOsVO)frame.getFormKnjiga().getVOModel().getValueObject();
        try {
            // Exact match on article code, restricted by the inner join to articles that also have
            // an artikli_os row.
            String query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,artikli_os.inventarski_broj FROM artikli, artikli_os WHERE artikli.artikli_id = artikli_os.artikli_id AND artikli.sifra = ?";
            PreparedStatement stmt = conn.prepareStatement(query);
            stmt.setString(1, novaSifra);
            ResultSet rset = stmt.executeQuery();
            if(rset.next()) {
                stavkaVO.setArtikliId(rset.getInt(1));
                stavkaVO.setSifraArtikla(rset.getString(2));
                stavkaVO.setNazivArtikla(rset.getString(3));
                stavkaVO.setJmerArtikla(rset.getString(4));
                stavkaVO.setInventarskiBroj(rset.getString(5));
                prikaziArtikal();
            }else{
                stmt.close();
                // No code matched, so the same text is tried as an exact article name.
                query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,artikli_os.inventarski_broj FROM artikli, artikli_os WHERE artikli.artikli_id = artikli_os.artikli_id AND artikli.naziv = ?";
                stmt = conn.prepareStatement(query);
                stmt.setString(1, novaSifra);
                rset = stmt.executeQuery();
                if(rset.next()){
                    stavkaVO.setArtikliId(rset.getInt(1));
                    stavkaVO.setSifraArtikla(rset.getString(2));
                    stavkaVO.setNazivArtikla(rset.getString(3));
                    stavkaVO.setJmerArtikla(rset.getString(4));
                    stavkaVO.setInventarskiBroj(rset.getString(5));
                    prikaziArtikal();
                }else{
                    stmt.close();
                    // No name matched either, so the text is tried as a barcode id.
                    query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,artikli_os.inventarski_broj,barkod.barkod_id FROM artikli,barkod,artikli_os WHERE artikli.artikli_id = barkod.artikli_id AND artikli.artikli_id = artikli_os.artikli_id AND barkod.barkod_id = ?";
                    stmt = conn.prepareStatement(query);
                    stmt.setString(1, novaSifra);
                    rset = stmt.executeQuery();
                    if(rset.next()){
                        stavkaVO.setArtikliId(rset.getInt(1));
                        stavkaVO.setSifraArtikla(rset.getString(2));
                        stavkaVO.setNazivArtikla(rset.getString(3));
                        stavkaVO.setJmerArtikla(rset.getString(4));
                        stavkaVO.setInventarskiBroj(rset.getString(5));
                        prikaziArtikal();
                    }else{
                        // With no exact match the text becomes the filter for the article lookup
                        // window.
                        traziSifruArtikla(novaSifra);
                    }
                }
            }
            // Closes whichever result and statement the matching branch left open.
            rset.close();
            stmt.close();

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }


    }

    /**
     * Chooses the table, field and filter text that the article lookup window opens with. In
     * PostgreSQL ~~ is LIKE, and the %text% pattern matches anywhere in the value.
     */
    public void traziSifruArtikla(String sifra){
        String tabela = null;
        String polje = null;
        // Empty input skips the queries and opens the window on codes with no filter.
        if(sifra.length() == 0) {
            tabela = "artikli";
            polje = "sifra";
            sifra = "";
        }else{
            try {
                String query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli,artikli_os WHERE artikli.artikli_id = artikli_os.artikli_id AND artikli.sifra ~~ ?";
                PreparedStatement stmt = conn.prepareStatement(query);
                stmt.setString(1, "%"+sifra+"%");
                ResultSet rset = stmt.executeQuery();
                if(rset.next()) {
                    tabela = "artikli";
                    polje = "sifra";
                }else{
                    stmt.close();
                    // The name search compares against upper(?), so when it matches, the filter is
                    // also uppercased. For example, "ab" with no matching code but a name
                    // containing "AB" opens the window on naziv with filter "AB".
                    query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli, artikli_os WHERE artikli.artikli_id = artikli_os.artikli_id AND artikli.naziv ~~ upper(?)";
                    stmt = conn.prepareStatement(query);
                    stmt.setString(1, "%"+sifra+"%");
                    rset = stmt.executeQuery();
                    if(rset.next()) {
                        tabela = "artikli";
                        polje = "naziv";
                        sifra = sifra.toUpperCase();
                    }else{
                        stmt.close();
                        query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli, barkod, artikli_os WHERE artikli.artikli_id = barkod.artikli_id AND artikli.artikli_id = artikli_os.artikli_id AND barkod.barkod_id ~~ ?";
                        stmt = conn.prepareStatement(query);
                        stmt.setString(1, "%"+sifra+"%");
                        rset = stmt.executeQuery();
                        if(rset.next()) {
                            tabela = "barkod";
                            polje = "barkod_id";
                        }else{
                            // With no partial match anywhere, the window opens on article codes
                            // with an empty filter.
                            tabela = "artikli";
                            polje = "sifra";
                            sifra = "";
                        }

                    }                    
                }
                rset.close();
                stmt.close();
                conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        
        // Focus returns to the code field before the window opens.
        frame.getSifraArtikla().requestFocus();
        
        // The window receives this controller and two method names: odabranEnterArtikal, which
        // receives the chosen article id, and setPrimKeySifraArtikla.
        ArtikliOsFrame prf = new ArtikliOsFrame(KnjigeOsAnalitikaDetaljController.class, this, "setPrimKeySifraArtikla","odabranEnterArtikal",sifra,tabela,polje);
        psd = new PrikazSifarnikaDokument();
        psd.prikaziSifarnik(frame, prf,"Ažuriranje artikala ossred");
    }

        public void odabranEnterArtikal(int iD){
        // Hides the article window first, then loads the chosen article by id into the form's VO.
        psd.skloniPrikazSifarnik();
           try {
               Statement stmt = conn.createStatement();
               KnjigeOsVO vo = (KnjigeOsVO)frame.getFormKnjiga().getVOModel().getValueObject();
               // The id is joined to artikli_os, so an article without such a row changes nothing.
               ResultSet rset = stmt.executeQuery("SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,artikli_os.inventarski_broj FROM artikli, artikli_os WHERE artikli.artikli_id = artikli_os.artikli_id AND artikli.artikli_id = " + iD);
               if(rset.next()){
                   vo.setArtikliId(iD);
                   vo.setSifraArtikla(rset.getString(2));
                   vo.setNazivArtikla(rset.getString(3));
                   vo.setJmerArtikla(rset.getString(4));
                   vo.setInventarskiBroj(rset.getString(5));
                   prikaziArtikal();
               }
               rset.close();
               stmt.close();
           } catch (SQLException ex) {
               Exceptions.printStackTrace(ex);
           }
       }


    /**
     * pull copies the named VO attributes into their form controls; only id, code and name are
     * pulled here, so unit and inventory number are set on the VO without being pulled.
     */
    private void prikaziArtikal() {
        KnjigeOsVO vo = (KnjigeOsVO)frame.getFormKnjiga().getVOModel().getValueObject();
        System.out.println(vo.getArtikliId());
        frame.getFormKnjiga().pull("artikliId");
        frame.getFormKnjiga().pull("sifraArtikla");
        frame.getFormKnjiga().pull("nazivArtikla");
    }

    /**
     * Metode za izbor podatka
     */

    public void traziPoreskuGrupu() {
        // Opens the tax group window; povratakIzPorAmort receives the chosen group id.
        PorAmortGrupeFrame prf = new PorAmortGrupeFrame(KnjigeOsAnalitikaDetaljController.class, this, "povratakIzPorAmort");
        psd = new PrikazSifarnikaDokument();
        psd.prikaziSifarnik(frame, prf, "Poreske grupe");
    }

    public void povratakIzPorAmort(int idGrupe) {
        // Hides the window, stores the chosen integer group id in the VO and pulls it into its
        // form control.
        psd.skloniPrikazSifarnik();
        KnjigeOsVO vo = (KnjigeOsVO)frame.getFormKnjiga().getVOModel().getValueObject();
        vo.setPorGrupeId(idGrupe);
        frame.getFormKnjiga().pull("porGrupeId");
    }

    public void traziRacunovodstvenuGrupu() {
        // Opens the accounting group window; povratakIzRacAmort receives the chosen id, which is a
        // String here, unlike the integer tax group id.
        RacAmortGrupeFrame prf = new RacAmortGrupeFrame(KnjigeOsAnalitikaDetaljController.class, this, "povratakIzRacAmort");
        psd = new PrikazSifarnikaDokument();
        psd.prikaziSifarnik(frame, prf, "Računovodstvene grupe");
    }

    public void povratakIzRacAmort(String idGrupe) {
        // Hides the window, stores the chosen group id in the VO and pulls it into its form
        // control.
        psd.skloniPrikazSifarnik();
        KnjigeOsVO vo = (KnjigeOsVO)frame.getFormKnjiga().getVOModel().getValueObject();
        vo.setRacGrupeId(idGrupe);
        frame.getFormKnjiga().pull("racGrupeId");
    }

    public void traziVrstuDokumentaOs() {
        // Opens the document type window; povratakIzVrsteDokumentaOs receives the chosen id.
        VrstaDokumentaOsFrame prf = new VrstaDokumentaOsFrame(KnjigeOsAnalitikaDetaljController.class, this, "povratakIzVrsteDokumentaOs");
        psd = new PrikazSifarnikaDokument();
        psd.prikaziSifarnik(frame, prf, "Poreske grupe");
    }

    public void povratakIzVrsteDokumentaOs(int idGrupe) {
        // Hides the window, stores the chosen document type id in the VO and pulls it into its
        // form control.
        psd.skloniPrikazSifarnik();
        KnjigeOsVO vo = (KnjigeOsVO)frame.getFormKnjiga().getVOModel().getValueObject();
        vo.setVrstaDokumentaOsId(idGrupe);
        frame.getFormKnjiga().pull("vrstaDokumentaOsId");
    }

    public void traziKontoId (String unesenKonto){
        // Opens the chart of accounts window with the text the user typed; povratakIzKontoId
        // receives the chosen konto.
        KontniPlanFrame prf = new KontniPlanFrame(KnjigeOsAnalitikaDetaljController.class, this, "povratakIzKontoId",unesenKonto);
        psd = new PrikazSifarnikaDokument();
        psd.prikaziSifarnik(frame,prf, "Kontni plan");
    }

    public void povratakIzKontoId (String idKonto){
        // Hides the window, stores the chosen konto in the VO and pulls it into its form control.
        psd.skloniPrikazSifarnik();
        KnjigeOsVO vo = (KnjigeOsVO)frame.getFormKnjiga().getVOModel().getValueObject();
        vo.setKontoId(idKonto);
        frame.getFormKnjiga().pull("kontoId");
    }

    public void traziIspKontoId (String unesenKonto){
        // Same chart of accounts window as traziKontoId, but the chosen konto goes back through
        // povratakIzIspKontoId into the isp konto field.
        KontniPlanFrame prf = new KontniPlanFrame(KnjigeOsAnalitikaDetaljController.class, this, "povratakIzIspKontoId",unesenKonto);
        psd = new PrikazSifarnikaDokument();
        psd.prikaziSifarnik(frame,prf, "Kontni plan");
    }

    public void povratakIzIspKontoId (String idKonto){
        // Hides the window, stores the chosen konto as ispKontoId and pulls it into its form
        // control.
        psd.skloniPrikazSifarnik();
        KnjigeOsVO vo = (KnjigeOsVO)frame.getFormKnjiga().getVOModel().getValueObject();
        vo.setIspKontoId(idKonto);
        frame.getFormKnjiga().pull("ispKontoId");
    }



}
