/*
 * Backs the detail form for one depreciation write-off record (a row of table otpis_os): it loads
 * the record picked in the panel's grid, inserts, updates and deletes it through JDBC, and
 * refreshes the grid afterwards. Every database method runs on one shared connection and calls
 * commit in its finally block, so reads also end their transaction. The field pk links the calls:
 * loadData takes it from the selected grid row, and insertRecord sets it to the new id, so a later
 * load without a selection finds the new row. Article, group, document type and account values are
 * filled either from a direct lookup of typed text or from a browser window. That browser is held
 * in psd and closed by the matching callback method.
 */
package org.alrorex.os.obracun;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.ossred.OsnovnaSredstvaZaglavljeVO;
import org.alrorex.VOObjekti.ossred.OtpisOsGridVO;
import org.alrorex.VOObjekti.ossred.OtpisOsVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.PrikazSifarnikaDokument;
import org.alrorex.sifarnici.kontniPlan.KontniPlanFrame;
import org.alrorex.sifarnici.ossred.poramortgrupe.PorAmortGrupeFrame;
import org.alrorex.sifarnici.ossred.racamortgrupe.RacAmortGrupeFrame;
import org.alrorex.sifarnici.ossred.sredstva.ArtikliOsFrame;
import org.alrorex.sifarnici.ossred.vrstadokumentaos.VrstaDokumentaOsFrame;
import org.openide.util.Exceptions;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.util.java.Consts;

public class ObracunAmortizacijeDetaljController extends FormController
{

    /**
     * The panel that owns the grid, the detail form, the header form and the lookup fields; every
     * UI step in this controller goes through it.
     */
    private ObracunAmortizacijePanel frame = null;
    /**
     * One connection is taken when the controller is built and shared by every method, so
     * statements here run in sequence on the same session and its transaction.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Id of the record last loaded or inserted. It starts at 0, so a load with no grid selection
     * and no earlier load looks up id 0.
     */
    private int pk = 0;
    /**
     * The grid row selected before a delete, compared with the row count after it to choose which
     * row to select.
     */
    private int preDeleteN = 0;

    /**
     * Creates a new instance of ObracunAmortizacijeDetaljController
     */
    public ObracunAmortizacijeDetaljController(ObracunAmortizacijePanel frame)
    {
        this.frame = frame;
    }

    /**
     * Builds the form's value object for the selected record with one query and returns it wrapped
     * in a VOResponse, or returns an ErrorResponse carrying the text "Ne Postoji." when no row
     * matches.
     */
    public Response loadData(Class valueObjectClass)
    {
        Statement stmt = null;
        try
        {
            // getSelectedRow returns -1 when no grid row is selected; pk then keeps its previous
            // value, which lets the row just inserted be reloaded.
            int row = frame.getGrid().getSelectedRow();
            if (row != -1)
            {
                OtpisOsGridVO gridVO = (OtpisOsGridVO) frame.getGrid().getVOListTableModel().getObjectForRow(row);
                pk = gridVO.getOtpisOsId();
            }
            stmt = conn.createStatement();
            // Every lookup table except the isp account is an inner join, so if the subject,
            // object, article, account, document type or either group is missing, no row comes
            // back and the error response is returned. The depreciation-adjustment account name
            // comes from a left outer join on a second copy of kontni_plan, so a null isp_konto_id
            // still loads with a null name.
            String sql = "SELECT otpis_os.otpis_os_id,"
                    + "otpis_os.subjekti_id,"
                    + "otpis_os.objekti_id,"
                    + "objekti.objekti_sifra,"
                    + "objekti.naziv as naziv_objekta,"
                    + "otpis_os.artikli_id,"
                    + "artikli.sifra as sifra_artikla,"
                    + "artikli.naziv as naziv_artikla,"
                    + "otpis_os.konto_id,"
                    + "kontni_plan.naziv as naziv_konta,"
                    + "otpis_os.isp_konto_id,"
                    + "b.isp_naziv_konta as isp_naziv_konta,"
                    + "otpis_os.grupe_id,"
                    + "rac_amort_grupe.naziv as naziv_rac_grupe,"
                    + "rac_amort_grupe.stopa as stopa_rac_grupe,"
                    + "otpis_os.por_grupe_id,"
                    + "por_amort_grupe.naziv as naziv_por_grupe,"
                    + "por_amort_grupe.stopa as stopa_por_grupe,"
                    + "otpis_os.vrsta_dokumenta_os_id,"
                    + "vrsta_dokumenta_os.naziv as naziv_vd,"
                    + "otpis_os.datumknjizenja,"
                    + "otpis_os.amortizacija,"
                    + "otpis_os.nabavna_vrednost,"
                    + "otpis_os.ispravka_vrednosti,"
                    + "otpis_os.broj_meseci,"
                    + "otpis_os.broj_dana,"
                    + "otpis_os.storno_amortizacija,"
                    + "otpis_os.amortizacija_poreska,"
                    + "otpis_os.storno_amortizacija_poreska,"
                    + "otpis_os.ispravka_vrednosti_poreska "
                    + "FROM subjekti, objekti,artikli, kontni_plan, por_amort_grupe, rac_amort_grupe, vrsta_dokumenta_os, otpis_os "
                    + "LEFT OUTER JOIN  (SELECT kontni_plan.konto_id, kontni_plan.naziv as isp_naziv_konta FROM kontni_plan ) b ON otpis_os.isp_konto_id = b.konto_id "
                    + "WHERE otpis_os.subjekti_id = subjekti.subjekti_id "
                    + "AND otpis_os.objekti_id = objekti.objekti_id "
                    + "AND otpis_os.artikli_id = artikli.artikli_id "
                    + "AND otpis_os.konto_id = kontni_plan.konto_id "
                    + "AND otpis_os.vrsta_dokumenta_os_id = vrsta_dokumenta_os.vrsta_dokumenta_os_id "
                    + "AND otpis_os.grupe_id = rac_amort_grupe.grupe_id "
                    + "AND otpis_os.por_grupe_id = por_amort_grupe.grupe_id "
                    + "AND otpis_os.otpis_os_id = " + pk;
            ResultSet rset = stmt.executeQuery(sql);
            // The key is a single id, so at most the first row is used.
            if (rset.next())
            {
                OtpisOsVO vo = new OtpisOsVO();
                // Column indexes follow the select list exactly (1 to 30); adding or moving a
                // column in the query means renumbering every getter below it.
                vo.setOtpisOsId(rset.getInt(1));
                vo.setSubjektiId(rset.getInt(2));
                vo.setObjektiId(rset.getInt(3));
                vo.setObjektiSifra(rset.getInt(4));
                vo.setObjektiNaziv(rset.getString(5));
                vo.setArtikliId(rset.getInt(6));
                vo.setSifraArtikla(rset.getString(7));
                vo.setNazivArtikla(rset.getString(8));
                vo.setKontoId(rset.getString(9));
                vo.setNazivKonta(rset.getString(10));
                vo.setIspKontoId(rset.getString(11));
                vo.setIspNazivKonta(rset.getString(12));
                vo.setRacGrupeId(rset.getString(13));
                vo.setRacNazivGrupe(rset.getString(14));
                vo.setRacStopa(rset.getBigDecimal(15));
                vo.setPorGrupeId(rset.getInt(16));
                vo.setPorNazivGrupe(rset.getString(17));
                vo.setPorStopa(rset.getBigDecimal(18));
                vo.setVrstaDokumentaOsId(rset.getInt(19));
                vo.setVrstaDokumentaOsNaziv(rset.getString(20));
                vo.setDatumKnjizenja(rset.getDate(21));
                // Null amounts become zero so the form never shows an empty amount. For the int
                // columns, getInt already returns 0 for SQL NULL.
                vo.setAmortizacija(rset.getBigDecimal(22)==null?new BigDecimal(0):rset.getBigDecimal(22));
                vo.setNabavnaVrednost(rset.getBigDecimal(23)==null?new BigDecimal(0):rset.getBigDecimal(23));
                vo.setIspravkaVrednosti(rset.getBigDecimal(24)==null?new BigDecimal(0):rset.getBigDecimal(24));
                vo.setBrojMeseci(rset.getInt(25));
                vo.setBrojDana(rset.getInt(26));
                vo.setStornoAmortizacija(rset.getBigDecimal(27)==null?new BigDecimal(0):rset.getBigDecimal(27));
                vo.setAmortizacijaPoreska(rset.getBigDecimal(28)==null?new BigDecimal(0):rset.getBigDecimal(28));
                vo.setStornoAmortizacijaPoreska(rset.getBigDecimal(29)==null?new BigDecimal(0):rset.getBigDecimal(29));
                vo.setIspravkaVrednostiPoreska(rset.getBigDecimal(30)==null?new BigDecimal(0):rset.getBigDecimal(30));

                return new VOResponse(vo);
            } else
            {
                return new ErrorResponse("Ne Postoji.");
            }
        } catch (SQLException ex)
        {
            // SQL failures go back to the form as an error response with the driver's message and
            // are not rethrown.
            return new ErrorResponse(ex.getMessage());
        } finally
        {
            try
            {
                if (stmt != null)
                {
                    stmt.close();
                }
                // Commit happens even after a read or a failed query, so the shared connection
                // never keeps an open transaction between form actions.
                conn.commit();
            } catch (SQLException e)
            {
            }
        }
    }

    public void loadDataCompleted(boolean error)
    {
    }

    /**
     * Inserts the new record with 18 bound parameters, then reads the new id and stores it both in
     * the value object and in pk before returning it.
     */
    public Response insertRecord(ValueObject newPersistentObject) throws Exception
    {

        PreparedStatement stmt = null;
        try
        {

            // The form hands over the object filled by createPersistentObject and the user's
            // edits.
            OtpisOsVO vo = (OtpisOsVO) newPersistentObject;

            stmt = conn.prepareStatement("insert into otpis_os(subjekti_id,objekti_id,artikli_id,konto_id,isp_konto_id,grupe_id,por_grupe_id,vrsta_dokumenta_os_id,datumknjizenja,amortizacija,nabavna_vrednost,ispravka_vrednosti,broj_meseci,broj_dana,storno_amortizacija,amortizacija_poreska,storno_amortizacija_poreska,ispravka_vrednosti_poreska) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            // Parameter order must match the insert's column list; konto, isp konto and the
            // accounting group are bound as strings, and the tax group and document type as ints.
            stmt.setInt(1, vo.getSubjektiId());
            stmt.setInt(2, vo.getObjektiId());
            stmt.setInt(3, vo.getArtikliId());
            stmt.setString(4, vo.getKontoId());
            stmt.setString(5, vo.getIspKontoId());
            stmt.setString(6, vo.getRacGrupeId());
            stmt.setInt(7, vo.getPorGrupeId());
            stmt.setInt(8, vo.getVrstaDokumentaOsId());
            stmt.setDate(9, vo.getDatumKnjizenja());
            // A null amount is stored as 0 rather than SQL NULL, mirroring loadData, which shows
            // missing amounts as 0. For example, an empty storno field is saved as 0.
            stmt.setBigDecimal(10, vo.getAmortizacija()==null?new BigDecimal(0):vo.getAmortizacija());
            stmt.setBigDecimal(11, vo.getNabavnaVrednost()==null?new BigDecimal(0):vo.getNabavnaVrednost());
            stmt.setBigDecimal(12, vo.getIspravkaVrednosti()==null?new BigDecimal(0):vo.getIspravkaVrednosti());
                stmt.setInt(13, vo.getBrojMeseci());
                stmt.setInt(14, vo.getBrojDana());
            stmt.setBigDecimal(15, vo.getStornoAmortizacija()==null?new BigDecimal(0):vo.getStornoAmortizacija());
            stmt.setBigDecimal(16, vo.getAmortizacijaPoreska()==null?new BigDecimal(0):vo.getAmortizacijaPoreska());
            stmt.setBigDecimal(17, vo.getStornoAmortizacijaPoreska()==null?new BigDecimal(0):vo.getStornoAmortizacijaPoreska());
            stmt.setBigDecimal(18, vo.getIspravkaVrednostiPoreska()==null?new BigDecimal(0):vo.getIspravkaVrednostiPoreska());
            stmt.execute();
            // In PostgreSQL, CURRVAL returns the last value this session took from the named
            // sequence. It is read on the same connection right after the insert, so the value is
            // taken as the new row's id.
            String query = "SELECT CURRVAL('otpis_os_otpis_os_id_seq')";
            Statement stmtcur = conn.createStatement(); //logicki nastavak stmt-a
            ResultSet rset = stmtcur.executeQuery(query);
            if (rset.next())
            {
                vo.setOtpisOsId(rset.getInt(1));
                pk = vo.getOtpisOsId();
                rset.close();
                stmtcur.close();
                return new VOResponse(vo);
            } else
            {
                rset.close();
                stmtcur.close();
                conn.commit();
                // Reached only when CURRVAL returns no row; the insert itself has already run by
                // then.
                return new ErrorResponse("Greska ocitavanja current value...");
            }
        } catch (SQLException ex)
        {
            return new ErrorResponse(ex.getMessage());
        } finally
        {
            try
            {
                if (stmt != null)
                {
                    stmt.close();
                }

                // The insert and the id read are committed together here, after the response has
                // been chosen.
                conn.commit();
            } catch (SQLException e)
            {
            }
        }

    }

    /**
     * Writes every editable column of the record named by the new value object's id; the old
     * object is not used, so the row is always fully overwritten.
     */
    public Response updateRecord(ValueObject oldPersistentObject, ValueObject persistentObject) throws Exception
    {
        PreparedStatement stmt = null;
        try
        {
            stmt = conn.prepareStatement("update otpis_os set "
                    + "subjekti_id = ?,"
                    + "objekti_id = ?,"
                    + "artikli_id = ?,"
                    + "konto_id = ?,"
                    + "isp_konto_id = ?,"
                    + "grupe_id = ?,"
                    + "por_grupe_id = ?,"
                    + "vrsta_dokumenta_os_id = ?,"
                    + "datumknjizenja = ?,"
                    + "amortizacija = ?,"
                    + "nabavna_vrednost = ?,"
                    + "ispravka_vrednosti = ?,"
                    + "broj_meseci = ?,"
                    + "broj_dana = ?,"
                    + "storno_amortizacija = ?,"
                    + "amortizacija_poreska = ?,"
                    + "storno_amortizacija_poreska = ?,"
                    + "ispravka_vrednosti_poreska = ? "
                    + "where otpis_os_id = ?");
            OtpisOsVO vo = (OtpisOsVO) persistentObject;
            // Parameters 1 to 18 use the same order and null-to-zero rule as insertRecord;
            // parameter 19 is the key in the where clause.
            stmt.setInt(1, vo.getSubjektiId());
            stmt.setInt(2, vo.getObjektiId());
            stmt.setInt(3, vo.getArtikliId());
            stmt.setString(4, vo.getKontoId());
            stmt.setString(5, vo.getIspKontoId());
            stmt.setString(6, vo.getRacGrupeId());
            stmt.setInt(7, vo.getPorGrupeId());
            stmt.setInt(8, vo.getVrstaDokumentaOsId());
            stmt.setDate(9, vo.getDatumKnjizenja());
            stmt.setBigDecimal(10, vo.getAmortizacija()==null?new BigDecimal(0):vo.getAmortizacija());
            stmt.setBigDecimal(11, vo.getNabavnaVrednost()==null?new BigDecimal(0):vo.getNabavnaVrednost());
            stmt.setBigDecimal(12, vo.getIspravkaVrednosti()==null?new BigDecimal(0):vo.getIspravkaVrednosti());
                stmt.setInt(13, vo.getBrojMeseci());
                stmt.setInt(14, vo.getBrojDana());
            stmt.setBigDecimal(15, vo.getStornoAmortizacija()==null?new BigDecimal(0):vo.getStornoAmortizacija());
            stmt.setBigDecimal(16, vo.getAmortizacijaPoreska()==null?new BigDecimal(0):vo.getAmortizacijaPoreska());
            stmt.setBigDecimal(17, vo.getStornoAmortizacijaPoreska()==null?new BigDecimal(0):vo.getStornoAmortizacijaPoreska());
            stmt.setBigDecimal(18, vo.getIspravkaVrednostiPoreska()==null?new BigDecimal(0):vo.getIspravkaVrednostiPoreska());
            stmt.setInt(19, vo.getOtpisOsId());
            stmt.execute();
            // The same object is returned, since nothing in it changes on the database side.
            return new VOResponse(vo);

        } catch (SQLException ex)
        {
            return new ErrorResponse(ex.getMessage());
        } finally
        {
            try
            {
                if (stmt != null)
                {
                    stmt.close();
                }
                conn.commit();
            } catch (SQLException e)
            {
            }

        }

    }

    public boolean beforeEditData(Form form)
    {
        return true;
    }

    /**
     * Saves the selected grid index before the delete so afterDeleteData can choose which row to
     * select once the grid has reloaded.
     */
    public boolean beforeDeleteData(Form form)
    {
        preDeleteN = frame.getGrid().getSelectedRow();
        return true;
    }
///////////////////////////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////////////
/////////////////////////      POSLE INSERT-a            //////////////////////////////
///////////////////////////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////////////
    public void afterInsertData()
    {

        // The grid's bottom table is cleared and reloaded so that its contents match the database
        // after the save.
        frame.getGrid().getBottomTable().clearData();
        frame.getGrid().getBottomTable().reload();

        // Focus goes back to the posting date, the first field of the next entry.
        frame.getDatumKnjizenja().requestFocus();
    }
///////////////////////////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////////////
/////////////////////////      POSLE EDIT-a            //////////////////////////////
///////////////////////////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////////////
    public void afterEditData()
    {
        frame.getGrid().getBottomTable().clearData();
        frame.getGrid().getBottomTable().reload();
    }

    /**
     * Intercepts edits to the article code field; every other attribute passes validation
     * unchanged.
     */
    public boolean validateControl(String attributeName, Object oldValue, Object newValue)
    {

        if (attributeName.equals("sifraArtikla"))
        {
            String novaVrednost = (String) newValue;
            // Returning false in both branches rejects the typed text as a direct value. When text
            // is present, the lookup fills the value object and pulls the fields itself, so the
            // form shows the matched article instead of the raw input.
            if (novaVrednost != null && novaVrednost.length() != 0)
            {
                unesenaSifraArtikla((String) oldValue,(String) newValue);
                return false;
            } else
            {
                return false;
            }
        }
        return true;
    }
///////////////////////////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////////////
/////////////////////////      POSLE DELETE           //////////////////////////////
///////////////////////////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////////////
    public Response deleteRecord(ValueObject persistentObject) throws Exception
    {
        PreparedStatement stmt = null;
        try
        {
            stmt = conn.prepareStatement("delete from otpis_os where otpis_os_id =?");
            OtpisOsVO vo = (OtpisOsVO) persistentObject;
            stmt.setInt(1, vo.getOtpisOsId());
            stmt.execute();

            SwingUtilities.invokeLater(new Runnable()
            {

                public void run()
                {
                }
            });
            return new VOResponse(vo);

        } catch (SQLException ex)
        {
            return new ErrorResponse(ex.getMessage());
        } finally
        {
            try
            {
                if (stmt != null)
                {
                    stmt.close();
                }
                conn.commit();
            } catch (SQLException e)
            {
            }

        }

    }

    /**
     * Reloads the grid after a delete, then picks the row to show, or starts a new entry when the
     * grid is empty.
     */
    public void afterDeleteData()
    {
        frame.getGrid().clearData();

        frame.getGrid().reloadData();
        // The selection runs in a later event-queue task so that it sees the grid after
        // reloadData.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                int brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
                // With no rows left, the form switches to insert so the user can enter a new
                // record straight away.
                if (brojRedova == 0)
                {
                    frame.getFormKnjiga().insert();
                    frame.getDatumKnjizenja().requestFocus();
                } else
                {
                    // The count equal to the old index means the last row was deleted; for
                    // example, with 5 rows and index 4 selected, 4 rows remain and index 3, the
                    // new last row, is selected.
                    if (brojRedova == preDeleteN)
                    {
                        frame.getGrid().setRowSelectionInterval(preDeleteN - 1, preDeleteN - 1);
                        frame.getFormKnjiga().executeReload();
                    } else
                    {
                        // More rows than the old index means a row below moved up into that index;
                        // for example, with index 1 deleted out of 5, 4 rows remain and index 1 is
                        // selected again. A count below the old index selects nothing.
                        if (brojRedova > preDeleteN)
                        {
                            frame.getGrid().setRowSelectionInterval(preDeleteN, preDeleteN);
                            frame.getFormKnjiga().executeReload();
                        }
                    }
                }
            }
        });
    }

    /**
     * Prepares a new record before insert: subject and object come from the header panel's value
     * object, and the posting date is set to today.
     */
    public void createPersistentObject(ValueObject persistentObject)
    {
        OsnovnaSredstvaZaglavljeVO voz = (OsnovnaSredstvaZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
        OtpisOsVO vo = (OtpisOsVO) persistentObject;
        vo.setSubjektiId(voz.getSubjektiId());
        vo.setDatumKnjizenja(getCurrentJavaSqlDate());
        vo.setObjektiId(voz.getObjektiId());
        // Each lookup combo is reloaded and its first entry selected when it has any rows; an
        // empty list leaves the combo unselected.
        frame.getVrstaDokumenatOs().reloadItems();
        if (frame.getVrstaDokumenatOs().getRowCount() > 0)
        {
            frame.getVrstaDokumenatOs().setSelectedIndex(0);
        }
        frame.getRacGrupeId().reloadItems();
        if (frame.getRacGrupeId().getRowCount() > 0)
        {
            frame.getRacGrupeId().setSelectedIndex(0);
        }
        frame.getPorGrupeId().reloadItems();
        if (frame.getPorGrupeId().getRowCount() > 0)
        {
            frame.getPorGrupeId().setSelectedIndex(0);
        }
        frame.getKontoId().reloadItems();
        if (frame.getKontoId().getRowCount() > 0)
        {
            frame.getKontoId().setSelectedIndex(0);
        }
        frame.getIspKontoId().reloadItems();
        if (frame.getIspKontoId().getRowCount() > 0)
        {
            frame.getIspKontoId().setSelectedIndex(0);
        }
    }

    /**
     * Converts the current time into a java.sql.Date.
     */
    public static Date getCurrentJavaSqlDate()
    {
        java.util.Date today = new java.util.Date();
        return new Date(today.getTime());
    }

    /**
     * The browser window currently shown; each traziX method replaces it, and the matching
     * povratak method closes it.
     */
    private PrikazSifarnikaDokument psd;

    public void setPrimKeySifraArtikla(int ID)
    {
    }

    /**
     * Looks the typed text up in three exact steps, first as an article code, then as an article
     * name, then as a barcode. The first hit fills the current value object and refreshes the
     * form. If none matches, a browser opens filtered on the text.
     */
    public void unesenaSifraArtikla(String staraSifra, String novaSifra)
    {
        // The value object being edited is changed in place; prikaziArtikal then pulls the changed
        // attributes into the controls.
        OtpisOsVO stavkaVO = (OtpisOsVO) frame.getFormKnjiga().getVOModel().getValueObject();
        try
        {
            // The join with artikli_os keeps only articles that have fixed-asset data, and those
            // columns supply the default accounts and groups.
            String query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,artikli_os.inventarski_broj,artikli_os.konto_id,artikli_os.isp_konto_id,artikli_os.grupe_id,artikli_os.por_grupe_id FROM artikli, artikli_os WHERE artikli.artikli_id = artikli_os.artikli_id AND artikli.sifra = ?";
            PreparedStatement stmt = conn.prepareStatement(query);
            stmt.setString(1, novaSifra);
            ResultSet rset = stmt.executeQuery();
            if (rset.next())
            {
                stavkaVO.setArtikliId(rset.getInt(1));
                stavkaVO.setSifraArtikla(rset.getString(2));
                stavkaVO.setNazivArtikla(rset.getString(3));
                stavkaVO.setJmerArtikla(rset.getString(4));
                stavkaVO.setInventarskiBroj(rset.getString(5));
                stavkaVO.setKontoId(rset.getString(6));
                stavkaVO.setIspKontoId(rset.getString(7));
                stavkaVO.setRacGrupeId(rset.getString(8));
                stavkaVO.setPorGrupeId(rset.getInt(9));
                prikaziArtikal();
            } else
            {
                // The same text is tried as an exact article name; for example, a full name typed
                // into the code field matches here after the code lookup fails.
                query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,artikli_os.inventarski_broj,artikli_os.konto_id,artikli_os.isp_konto_id,artikli_os.grupe_id,artikli_os.por_grupe_id FROM artikli, artikli_os WHERE artikli.artikli_id = artikli_os.artikli_id AND artikli.naziv = ?";
                stmt.close();
                stmt = conn.prepareStatement(query);
                stmt.setString(1, novaSifra);
                rset = stmt.executeQuery();
                if (rset.next())
                {
                    stavkaVO.setArtikliId(rset.getInt(1));
                    stavkaVO.setSifraArtikla(rset.getString(2));
                    stavkaVO.setNazivArtikla(rset.getString(3));
                    stavkaVO.setJmerArtikla(rset.getString(4));
                    stavkaVO.setInventarskiBroj(rset.getString(5));
                    stavkaVO.setKontoId(rset.getString(6));
                    stavkaVO.setIspKontoId(rset.getString(7));
                    stavkaVO.setRacGrupeId(rset.getString(8));
                    stavkaVO.setPorGrupeId(rset.getInt(9));
                    prikaziArtikal();
                } else
                {
                    // The last exact attempt treats the text as a barcode id; the extra barkod_id
                    // column is selected but not read.
                    query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,artikli_os.inventarski_broj,artikli_os.konto_id,artikli_os.isp_konto_id,artikli_os.grupe_id,artikli_os.por_grupe_id,barkod.barkod_id FROM artikli,barkod,artikli_os WHERE artikli.artikli_id = barkod.artikli_id AND artikli.artikli_id = artikli_os.artikli_id AND barkod.barkod_id = ?";
                    stmt.close();
                    stmt = conn.prepareStatement(query);
                    stmt.setString(1, novaSifra);
                    rset = stmt.executeQuery();
                    if (rset.next())
                    {
                        stavkaVO.setArtikliId(rset.getInt(1));
                        stavkaVO.setSifraArtikla(rset.getString(2));
                        stavkaVO.setNazivArtikla(rset.getString(3));
                        stavkaVO.setJmerArtikla(rset.getString(4));
                        stavkaVO.setInventarskiBroj(rset.getString(5));
                        stavkaVO.setKontoId(rset.getString(6));
                        stavkaVO.setIspKontoId(rset.getString(7));
                        stavkaVO.setRacGrupeId(rset.getString(8));
                        stavkaVO.setPorGrupeId(rset.getInt(9));
                        prikaziArtikal();
                    } else
                    {
                        // No exact match in any of the three lookups, so the user picks the
                        // article from a browser.
                        traziSifruArtikla(novaSifra);
                    }
                }
            }
            // rset and stmt always refer to the last query run, because each fallback reassigns
            // them after closing the previous statement.
            rset.close();
            stmt.close();
        } catch (SQLException ex)
        {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Chooses which table and field the article browser should filter on and with what text, then
     * opens that browser.
     */
    public void traziSifruArtikla(String sifra)
    {
        String tabela = null;
        String polje = null;
        // Empty input opens the browser on article codes with no filter.
        if (sifra.length() == 0)
        {
            tabela = "artikli";
            polje = "sifra";
            sifra = "";
        } else
        {//tabela i polje se trazi prema tome da li postoji bilo u sifri, u nazivu ili u barkodu
            try
            {
                // In PostgreSQL, ~~ is LIKE, so the text matches anywhere in the code; for
                // example, "12" is bound as "%12%".
                String query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli,artikli_os WHERE artikli.artikli_id = artikli_os.artikli_id AND artikli.sifra ~~ ?";
                PreparedStatement stmt = conn.prepareStatement(query);
                stmt.setString(1, "%" + sifra + "%");
                ResultSet rset = stmt.executeQuery();
                if (rset.next())
                {//prema sifri
                    tabela = "artikli";
                    polje = "sifra";
                } else
                {
                    // The name is compared to the uppercased pattern, so "vij" becomes '%VIJ%'. On
                    // a hit the filter text is uppercased too, and the browser then filters names
                    // with "VIJ".
                    query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli, artikli_os WHERE artikli.artikli_id = artikli_os.artikli_id AND artikli.naziv ~~ upper(?)";//poredi po nazivu
                    stmt.close();
                    stmt = conn.prepareStatement(query);
                    stmt.setString(1, "%" + sifra + "%");
                    rset = stmt.executeQuery();
                    if (rset.next())
                    {//prema nazivu
                        tabela = "artikli";
                        polje = "naziv";
                        sifra = sifra.toUpperCase();
                    } else
                    {
                        query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli, barkod, artikli_os WHERE artikli.artikli_id = barkod.artikli_id AND artikli.artikli_id = artikli_os.artikli_id AND barkod.barkod_id ~~ ?";
                        stmt.close();
                        stmt = conn.prepareStatement(query);
                        stmt.setString(1, "%" + sifra + "%");
                        rset = stmt.executeQuery();
                        if (rset.next())
                        {//prema barkodu
                            tabela = "barkod";
                            polje = "barkod_id";
                        } else
                        {
                            // With no partial match anywhere, the browser opens on codes with an
                            // empty filter rather than one that would show nothing.
                            tabela = "artikli";
                            polje = "sifra";
                            sifra = "";
                        }
                    }
                }
                rset.close();
                stmt.close();
                // Ends the read-only transaction on the shared connection.
                conn.commit();
            } catch (SQLException ex)
            {
                Exceptions.printStackTrace(ex);
            }
        }

        // Focus returns to the code field before the browser opens over the panel.
        frame.getSifraArtikla().requestFocus();

        // The browser gets this controller plus the names of its two callback methods as strings,
        // so renaming setPrimKeySifraArtikla or odabranEnterArtikal also means changing these
        // strings.
        ArtikliOsFrame prf = new ArtikliOsFrame(ObracunAmortizacijeDetaljController.class,
                this, "setPrimKeySifraArtikla", "odabranEnterArtikal", sifra, tabela, polje);
        psd = new PrikazSifarnikaDokument();
        psd.prikaziSifarnik(frame, prf, "Ažuriranje artikala ossred");
    }

    /**
     * Called when an article is chosen in the browser: it closes the browser, then loads that
     * article's code, name, unit, inventory number, accounts and groups into the current value
     * object.
     */
    public void odabranEnterArtikal(int ID)
    {
        psd.skloniPrikazSifarnik();

        try
        {
            Statement stmt = conn.createStatement();
            OtpisOsVO vo = (OtpisOsVO) frame.getFormKnjiga().getVOModel().getValueObject();
            ResultSet rset = stmt.executeQuery("SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,artikli_os.inventarski_broj,artikli_os.konto_id,artikli_os.isp_konto_id,artikli_os.grupe_id,artikli_os.por_grupe_id FROM artikli, artikli_os WHERE artikli.artikli_id = artikli_os.artikli_id AND artikli.artikli_id = " + ID);
            if (rset.next())
            {
                // The id comes from the callback argument, not from the result set, which holds
                // the same id in column 1.
                vo.setArtikliId(ID);
                vo.setSifraArtikla(rset.getString(2));
                vo.setNazivArtikla(rset.getString(3));
                vo.setJmerArtikla(rset.getString(4));
                vo.setInventarskiBroj(rset.getString(5));
                vo.setKontoId(rset.getString(6));
                vo.setIspKontoId(rset.getString(7));
                vo.setRacGrupeId(rset.getString(8));
                vo.setPorGrupeId(rset.getInt(9));
                prikaziArtikal();
            }
            rset.close();
            stmt.close();
        } catch (SQLException ex)
        {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Copies the article attributes already set on the value object into the form controls; pull
     * reads each named attribute from the form's value object model.
     */
    private void prikaziArtikal()
    {
        OtpisOsVO vo = (OtpisOsVO) frame.getFormKnjiga().getVOModel().getValueObject();
        frame.getFormKnjiga().pull("artikliId");
        frame.getFormKnjiga().pull("sifraArtikla");
        frame.getFormKnjiga().pull("nazivArtikla");
        // konta i grupe se preuzimaju samo u modu unosa
        if (frame.getFormKnjiga().getMode() == Consts.INSERT)
        {
            frame.getFormKnjiga().pull("kontoId");
            frame.getFormKnjiga().pull("ispKontoId");
            frame.getFormKnjiga().pull("racGrupeId");
            frame.getFormKnjiga().pull("porGrupeId");
        }
    }

////FRAMEOVI

    public void traziPoreskuGrupu()
    {
        // Opens the tax depreciation group browser, which calls povratakIzPorAmort by name with
        // the chosen id.
        PorAmortGrupeFrame prf = new PorAmortGrupeFrame(ObracunAmortizacijeDetaljController.class,
                this, "povratakIzPorAmort");
        psd = new PrikazSifarnikaDokument();
        psd.prikaziSifarnik(frame, prf, "Poreske grupe");
    }

    public void povratakIzPorAmort(int idGrupe)
    {
        // The browser is closed first; the chosen id is then written to the value object and
        // pulled so the control shows it.
        psd.skloniPrikazSifarnik();
        OtpisOsVO vo = (OtpisOsVO) frame.getFormKnjiga().getVOModel().getValueObject();
        vo.setPorGrupeId(idGrupe);
        frame.getFormKnjiga().pull("porGrupeId");
    }

    public void traziRacunovodstvenuGrupu()
    {
        // Opens the accounting depreciation group browser; its ids are strings, matching the
        // group's string column in the queries.
        RacAmortGrupeFrame prf = new RacAmortGrupeFrame(ObracunAmortizacijeDetaljController.class,
                this, "povratakIzRacAmort");
        psd = new PrikazSifarnikaDokument();
        psd.prikaziSifarnik(frame, prf, "Računovodstvene grupe");
    }

    public void povratakIzRacAmort(String idGrupe)
    {
        // Same steps as the tax-group return, but for the accounting group attribute.
        psd.skloniPrikazSifarnik();
        OtpisOsVO vo = (OtpisOsVO) frame.getFormKnjiga().getVOModel().getValueObject();
        vo.setRacGrupeId(idGrupe);
        frame.getFormKnjiga().pull("racGrupeId");
    }

    public void traziVrstuDokumentaOs()
    {
        // Opens the document type browser, which calls povratakIzVrsteDokumentaOs by name.
        VrstaDokumentaOsFrame prf = new VrstaDokumentaOsFrame(ObracunAmortizacijeDetaljController.class,
                this, "povratakIzVrsteDokumentaOs");
        psd = new PrikazSifarnikaDokument();
        psd.prikaziSifarnik(frame, prf, "Poreske grupe");
    }

    public void povratakIzVrsteDokumentaOs(int idGrupe)
    {
        // Closes the browser and sets the chosen document type on the current value object and its
        // control.
        psd.skloniPrikazSifarnik();
        OtpisOsVO vo = (OtpisOsVO) frame.getFormKnjiga().getVOModel().getValueObject();
        vo.setVrstaDokumentaOsId(idGrupe);
        frame.getFormKnjiga().pull("vrstaDokumentaOsId");

    }

    /**
     * Opens the chart of accounts browser with the typed account text passed along, for the main
     * account field.
     */
    public void traziKontoId(String unesenKonto)
    {
        KontniPlanFrame prf = new KontniPlanFrame(ObracunAmortizacijeDetaljController.class,
                this, "povratakIzKontoId",unesenKonto);
        psd = new PrikazSifarnikaDokument();
        psd.prikaziSifarnik(frame, prf, "Kontni plan");
    }

    /**
     * Closes the browser and puts the chosen account into the main account attribute.
     */
    public void povratakIzKontoId(String idKonto)
    {
        psd.skloniPrikazSifarnik();
        OtpisOsVO vo = (OtpisOsVO) frame.getFormKnjiga().getVOModel().getValueObject();
        vo.setKontoId(idKonto);
        frame.getFormKnjiga().pull("kontoId");

    }

    public void traziIspKontoId(String unesenKonto)
    {
        // Uses the same chart of accounts browser as traziKontoId, but its callback fills the
        // depreciation-adjustment account.
        KontniPlanFrame prf = new KontniPlanFrame(ObracunAmortizacijeDetaljController.class,
                this, "povratakIzIspKontoId",unesenKonto);
        psd = new PrikazSifarnikaDokument();
        psd.prikaziSifarnik(frame, prf, "Kontni plan");
    }

    public void povratakIzIspKontoId(String idKonto)
    {
        // Closes the browser and puts the chosen account into the adjustment account attribute,
        // which loadData reads through the outer join.
        psd.skloniPrikazSifarnik();
        OtpisOsVO vo = (OtpisOsVO) frame.getFormKnjiga().getVOModel().getValueObject();
        vo.setIspKontoId(idKonto);
        frame.getFormKnjiga().pull("ispKontoId");
    }
}
