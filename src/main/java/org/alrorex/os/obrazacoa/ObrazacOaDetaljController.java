/*
 * Backs the detail form for one row of obrazac_os_oa. It loads the row selected in the grid,
 * joined with por_amort_grupe, and inserts or updates rows. While the user types, it recomputes
 * the derived values, and it lets the user pick a tax group from a lookup frame. The field pk
 * carries the current record id from loadData or insertRecord into later reloads. The field psd
 * must be set by traziPoreskuGrupu before povratakIzPorAmort can close the lookup. Every database
 * call uses the one connection taken at construction and commits in its finally block.
 */
package org.alrorex.os.obrazacoa;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

import org.alrorex.VOObjekti.ossred.ObrazacOaGridVO;
import org.alrorex.VOObjekti.ossred.ObrazacOaVO;
import org.alrorex.VOObjekti.ossred.OsSubjektiComboVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.PrikazSifarnikaDokument;
import org.alrorex.sifarnici.ossred.poramortgrupe.PorAmortGrupeFrame;
import org.openide.util.Exceptions;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;

public class ObrazacOaDetaljController extends FormController {
    
    /**
     * Source of the grid, the detail form, the header form and the individual input controls this
     * controller reads and refreshes.
     */
    private ObrazacOaFrame frame = null;
    private final Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Id of the record shown in the form. loadData takes it from the selected grid row and
     * insertRecord takes it from the sequence, so a reload with no grid selection shows the record
     * last loaded or inserted.
     */
    private int pk;
    /**
     * Lookup display opened by traziPoreskuGrupu and closed by povratakIzPorAmort, so the callback
     * relies on a prior lookup call.
     */
    private PrikazSifarnikaDokument psd;
    
    public ObrazacOaDetaljController(ObrazacOaFrame frame) {
        this.frame = frame;
    }

    @Override
    public Response loadData(Class valueObjectClass) {
        Statement stmt = null;
        try {
            // When no row is selected (-1), pk is left unchanged rather than reset.
            int row = frame.getGrid().getSelectedRow();
            if (row != -1) {
                ObrazacOaGridVO gridVO = (ObrazacOaGridVO) frame.getGrid().getVOListTableModel().getObjectForRow(row);
                pk = gridVO.getObrazacOaId();
            }
            // Both computed columns are clamped at zero. For example, 1000 + 200 - 300 gives
            // neotpisana 900, and with amortizacija 90 neotpisana_kraj is 810. If otudjenje were
            // 1500 instead, both would be 0. The inner join means a row whose group is missing
            // from por_amort_grupe yields no result.
            String query = 
                    "SELECT "
                    + "obrazac_os_oa.obrazac_oa_id,"
                    + "obrazac_os_oa.por_grupe_id,"
                    + "obrazac_os_oa.prethodna_godina,"
                    + "obrazac_os_oa.nabavka,"
                    + "obrazac_os_oa.otudjenje,"
                    + "obrazac_os_oa.amortizacija,"
                    + "obrazac_os_oa.subjekti_id,"
                    + "(CASE WHEN (obrazac_os_oa.prethodna_godina+obrazac_os_oa.nabavka-obrazac_os_oa.otudjenje < 0) "
                    + "THEN 0 ELSE "
                    + "(obrazac_os_oa.prethodna_godina+obrazac_os_oa.nabavka-obrazac_os_oa.otudjenje) "
                    + "END) as neotpisana,"
                    + "(CASE WHEN (obrazac_os_oa.prethodna_godina+obrazac_os_oa.nabavka-obrazac_os_oa.otudjenje-obrazac_os_oa.amortizacija < 0) "
                    + "THEN 0 ELSE "
                    + "(obrazac_os_oa.prethodna_godina+obrazac_os_oa.nabavka-obrazac_os_oa.otudjenje-obrazac_os_oa.amortizacija) "
                    + "END) as neotpisana_kraj,"
                    + "por_amort_grupe.naziv as naziv_por_grupe,"
                    + "por_amort_grupe.stopa as stopa_por_grupe "
                    + "FROM obrazac_os_oa, por_amort_grupe WHERE obrazac_os_oa.por_grupe_id = por_amort_grupe.grupe_id "
                    + "AND obrazac_os_oa.obrazac_oa_id = " + pk;
            stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(query);
            if (rset.next()) {
                ObrazacOaVO vo = new ObrazacOaVO();
                vo.setObrazacOaId(rset.getInt(1));
                vo.setPorGrupeId(rset.getInt(2));
                // Null numeric columns become zero so the form never shows a null amount. JDBC
                // getInt already returns 0 for a null id.
                vo.setPrethodnaGodina(rset.getBigDecimal(3) == null ? BigDecimal.ZERO : rset.getBigDecimal(3));
                vo.setNabavka(rset.getBigDecimal(4) == null ? BigDecimal.ZERO : rset.getBigDecimal(4));
                vo.setOtudjenje(rset.getBigDecimal(5) == null ? BigDecimal.ZERO : rset.getBigDecimal(5));
                vo.setAmortizacija(rset.getBigDecimal(6) == null ? BigDecimal.ZERO : rset.getBigDecimal(6));
                vo.setSubjektiId(rset.getInt(7));
                vo.setNeotpisanaVrednost(rset.getBigDecimal(8) == null ? BigDecimal.ZERO : rset.getBigDecimal(8));
                vo.setNeotpisanaVrednostKraj(rset.getBigDecimal(9) == null ? BigDecimal.ZERO : rset.getBigDecimal(9));
                vo.setPorNazivGrupe(rset.getString(10));
                vo.setPorStopa(rset.getBigDecimal(11) == null ? BigDecimal.ZERO : rset.getBigDecimal(11));
                return new VOResponse(vo);
            } else {
                // No matching row, either a stale pk or no joined group, is reported to the form
                // as an error.
                return new ErrorResponse("Ne Postoji.");
            }
        } catch (SQLException ex) {
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null) stmt.close();
                // The read is also committed, which ends the transaction on the shared connection.
                // Failures while closing or committing are ignored.
                conn.commit();
            } catch (SQLException e) {

            }            
        }
    }

    @Override
    public void loadDataCompleted(boolean error) {
    }

    /**
     * Writes the new row with null amounts stored as zero. It then reads the id the insert
     * generated and stores it in both the value object and pk.
     */
    @Override
    public Response insertRecord(ValueObject newPersistentObject) throws Exception {
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement("insert into obrazac_os_oa(subjekti_id,por_grupe_id,prethodna_godina,"
                    + "nabavka,otudjenje,amortizacija) values(?,?,?,?,?,?)");
            
            ObrazacOaVO vo = (ObrazacOaVO) newPersistentObject;
            stmt.setInt(1, vo.getSubjektiId());
            stmt.setInt(2, vo.getPorGrupeId());
            stmt.setBigDecimal(3, vo.getPrethodnaGodina() == null ? BigDecimal.ZERO : vo.getPrethodnaGodina());
            stmt.setBigDecimal(4, vo.getNabavka() == null ? BigDecimal.ZERO : vo.getNabavka());
            stmt.setBigDecimal(5, vo.getOtudjenje() == null ? BigDecimal.ZERO : vo.getOtudjenje());
            stmt.setBigDecimal(6, vo.getAmortizacija() == null ? BigDecimal.ZERO : vo.getAmortizacija());
            stmt.execute();
            
            // PostgreSQL CURRVAL returns the value last produced by this session's sequence, so it
            // must run on the same connection, after the insert.
            String query = "SELECT CURRVAL('obrazac_os_oa_obrazac_oa_id_seq')";
            Statement stmtcur = conn.createStatement();
            ResultSet rset = stmtcur.executeQuery(query);
            if (rset.next()) {
                vo.setObrazacOaId(rset.getInt(1));
                pk = vo.getObrazacOaId();
                stmtcur.close();
                return new VOResponse(vo);
            } else {
                return new ErrorResponse("Greska ocitavanja current value...");
            }                        
        } catch (SQLException ex) {
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null) stmt.close();
                conn.commit();
            } catch (SQLException e) {
            }
                          
        }

    }

    /**
     * Clears and reloads the grid's bottom table so it reflects the row just written;
     * afterEditData does the same after an update.
     */
    @Override
    public void afterInsertData() {
        frame.getGrid().getBottomTable().clearData();
        frame.getGrid().getBottomTable().reload();        
    }

    @Override
    public void afterEditData() {
        frame.getGrid().getBottomTable().clearData();
        frame.getGrid().getBottomTable().reload();        
    }

    /**
     * Updates the group and the four amounts by id. subjekti_id is left unchanged, and neither
     * computed value is stored because both queries recompute them.
     */
    @Override
    public Response updateRecord(ValueObject oldPersistentObject, ValueObject persistentObject) throws Exception {
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement("update obrazac_os_oa set por_grupe_id=?, prethodna_godina=?, "
                    + "nabavka=?, otudjenje=?, amortizacija=? where obrazac_oa_id=?");
            ObrazacOaVO vo = (ObrazacOaVO) persistentObject;
            
            stmt.setInt(1, vo.getPorGrupeId());
            stmt.setBigDecimal(2, vo.getPrethodnaGodina() == null ? BigDecimal.ZERO : vo.getPrethodnaGodina());
            stmt.setBigDecimal(3, vo.getNabavka() == null ? BigDecimal.ZERO : vo.getNabavka());
            stmt.setBigDecimal(4, vo.getOtudjenje() == null ? BigDecimal.ZERO : vo.getOtudjenje());
            stmt.setBigDecimal(5, vo.getAmortizacija() == null ? BigDecimal.ZERO : vo.getAmortizacija());
            stmt.setInt(6, vo.getObrazacOaId());
            stmt.execute();
            
            return new VOResponse(vo);
        } catch (SQLException ex) {
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null) stmt.close();
                conn.commit();
            } catch (SQLException e) {
            }                
        }
    }

    /**
     * A new record inherits the subject id from the header form. The group combo is reloaded and
     * its first item preselected when the list is not empty.
     */
    @Override
    public void createPersistentObject(ValueObject persistentObject) {
        OsSubjektiComboVO voz = (OsSubjektiComboVO) frame.getFormZaglavlje().getVOModel().getValueObject();
        
        ObrazacOaVO vo = (ObrazacOaVO) persistentObject;
        vo.setSubjektiId(voz.getSubjektiId());
        frame.getPorGrupeId().reloadItems();
        if (frame.getPorGrupeId().getRowCount() > 0)
            frame.getPorGrupeId().setSelectedIndex(0);
    }

    /**
     * Returning false rejects the new value for the attribute; every other path accepts it.
     */
    @Override
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {
        if (attributeName.equals("porGrupeId")) {
            try {
                int sifra = (int) newValue;
                ObrazacOaVO vo = (ObrazacOaVO) frame.getFormPanel().getVOModel().getValueObject();
                Statement stmt = conn.createStatement();
                // The tax group is rejected when this subject already has a row with that group,
                // giving at most one row per subject and group.
                ResultSet rset = stmt.executeQuery("SELECT obrazac_os_oa.por_grupe_id FROM obrazac_os_oa WHERE obrazac_os_oa.subjekti_id = " + vo.getSubjektiId()
                        + " AND obrazac_os_oa.por_grupe_id = " + sifra);
                if (!rset.next()) {
                    frame.getPrethodnaGodina().requestFocus();
                    rset.close();
                    stmt.close();
                    return true;
                }
                stmt.close();
                OptionPane.showMessageDialog(null, "Uneta poreska grupa\n", "AisPmm (greška)", JOptionPane.ERROR_MESSAGE);
                frame.getPrethodnaGodina().requestFocus();
                return false;
            } catch (SQLException ex) {
                // After a database error the stack trace is printed and execution falls through to
                // return true, so the group is accepted.
                Exceptions.printStackTrace(ex);
            }
        }
        
        if (attributeName.equals("prethodnaGodina")) {
            BigDecimal vrednost = (BigDecimal) newValue;
            ObrazacOaVO vo = (ObrazacOaVO) frame.getFormPanel().getVOModel().getValueObject();
            // The new value is put into the value object first so that obracunajAmortizaciju reads
            // it; the same pattern applies to nabavka and otudjenje below.
            vo.setPrethodnaGodina(vrednost);
            obracunajAmortizaciju();
        }
        
        if (attributeName.equals("nabavka")) {
            BigDecimal vrednost = (BigDecimal) newValue;
            ObrazacOaVO vo = (ObrazacOaVO) frame.getFormPanel().getVOModel().getValueObject();
            vo.setNabavka(vrednost);
            obracunajAmortizaciju();
        }
        
        if (attributeName.equals("otudjenje")) {
            BigDecimal vrednost = (BigDecimal) newValue;
            ObrazacOaVO vo = (ObrazacOaVO) frame.getFormPanel().getVOModel().getValueObject();
            vo.setOtudjenje(vrednost);
            obracunajAmortizaciju();
        }

        return true;
    }
    
    /**
     * Recomputes the values shown on the form from the value object: neotpisana = prethodnaGodina
     * + nabavka - otudjenje, clamped at 0, with missing amounts counted as 0. Amortization is
     * neotpisana × porStopa / 100, rounded half-up to 2 decimals, and the closing value is
     * neotpisana - amortization. For example, 1000 + 200 - 300 = 900, and at 10% that gives 90.00
     * and 810.00. Any amortizacija typed in by hand is overwritten on each of these three edits.
     */
    private void obracunajAmortizaciju() {
        BigDecimal neotpVred = new BigDecimal(0);
        BigDecimal neotpVredKraj = new BigDecimal(0);
        BigDecimal amortiz = new BigDecimal(0);
        
        ObrazacOaVO vo = (ObrazacOaVO) frame.getFormPanel().getVOModel().getValueObject();
        if (vo.getPrethodnaGodina() != null)
            neotpVred = neotpVred.add(vo.getPrethodnaGodina());
        if (vo.getNabavka() != null)
            neotpVred = neotpVred.add(vo.getNabavka());
        if (vo.getOtudjenje() != null)
            neotpVred = neotpVred.add(vo.getOtudjenje().negate());
        if (neotpVred.compareTo(BigDecimal.ZERO)==-1)
            neotpVred = new BigDecimal(0);
        
        // With no rate, amortization stays 0 and the closing value equals neotpisana.
        if (vo.getPorStopa() != null)
            amortiz = (neotpVred.multiply(vo.getPorStopa())).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        if (amortiz != null)
            neotpVredKraj = neotpVred.add(amortiz.negate());
        
        vo.setNeotpisanaVrednost(neotpVred);
        vo.setNeotpisanaVrednostKraj(neotpVredKraj);
        vo.setAmortizacija(amortiz);
        
        // pull copies the recomputed model values into the three form controls.
        frame.getFormPanel().pull("neotpisanaVrednost");
        frame.getFormPanel().pull("neotpisanaVrednostKraj");
        frame.getFormPanel().pull("amortizacija");
        
    }
    
    public void traziPoreskuGrupu() {
        // The lookup frame receives this controller and the callback method name
        // povratakIzPorAmort for returning the chosen group id.
        PorAmortGrupeFrame prf = new PorAmortGrupeFrame(ObrazacOaDetaljController.class, this, "povratakIzPorAmort");
        psd = new PrikazSifarnikaDokument();
        psd.prikaziSifarnik(frame, prf, "Poreske grupe");
    }
    
    /**
     * Closes the lookup, stores the chosen group id in the form's value object and shows it in the
     * group control.
     */
    public void povratakIzPorAmort(int idGrupe) {
        psd.skloniPrikazSifarnik();
        ObrazacOaVO vo = (ObrazacOaVO) frame.getFormPanel().getVOModel().getValueObject();
        vo.setPorGrupeId(idGrupe);
        frame.getFormPanel().pull("porGrupeId");
    }    
}
