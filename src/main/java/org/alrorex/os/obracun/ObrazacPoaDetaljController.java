/*
 * Reads one obrazac_poa_tabela row into an ObrazacPoaVO and writes five of its amount columns
 * back. loadData picks the row id from the row selected in the frame's POA grid and remembers it
 * in pk. updateRecord uses the id carried by the edited VO instead. Both methods share one
 * connection, close their statement in finally and then commit, and ignore any SQLException thrown
 * by the close or the commit.
 */
package org.alrorex.os.obracun;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.alrorex.VOObjekti.ossred.ObrazacPoaVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Form controller za jedan red obrazac_poa_tabela: ucitava red odabran u gridu obrasca POA i menja
 * iste kolone koje menja ObrazacPoaGridController.updateRecords.
 */
public class ObrazacPoaDetaljController extends FormController {

    private ObracunAmortizacijePanel frame = null;
    /**
     * Taken once when the controller is created and used by both methods. It is never closed here,
     * only committed after each call.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Id poslednjeg ucitanog reda; koristi se kad u gridu nije odabran red.
     */
    private int pk = 0;

    public ObrazacPoaDetaljController(ObracunAmortizacijePanel frame) {
        this.frame = frame;
    }

    public Response loadData(Class valueObjectClass) {
        PreparedStatement stmt = null;
        try {
            // getSelectedRow returns -1 when nothing is selected; pk then keeps the id of the
            // previous load, and on a first load with no selection it stays 0.
            int row = frame.getGridObrazacPoa().getSelectedRow();
            if (row != -1) {
                pk = ((ObrazacPoaVO) frame.getGridObrazacPoa().getVOListTableModel().getObjectForRow(row)).getObrazacPoaTabelaId();
            }
            stmt = conn.prepareStatement("SELECT obrazac_poa_tabela_id,subjekti_id,artikli_id,sifra_artikla,naziv_artikla,"
                    + "nabavna_vrednost,amortizacija_poreska,amortizacija_racun,amortizacija_priznaje,neotpisana_vrednost_kraj "
                    + "FROM obrazac_poa_tabela WHERE obrazac_poa_tabela_id = ?");
            stmt.setInt(1, pk);
            ResultSet rset = stmt.executeQuery();
            // Only the first matching row is read; when no row has this id, for example pk 0, the
            // result is an ErrorResponse "Ne Postoji." instead of a VO.
            if (rset.next()) {
                ObrazacPoaVO vo = new ObrazacPoaVO();
                vo.setObrazacPoaTabelaId(rset.getInt(1));
                vo.setSubjektiId(rset.getInt(2));
                vo.setArtikliId(rset.getInt(3));
                vo.setSifraArtikla(rset.getString(4));
                vo.setNazivArtikla(rset.getString(5));
                vo.setNabavnaVrednost(rset.getBigDecimal(6));
                vo.setAmortizacijaPoreska(rset.getBigDecimal(7));
                vo.setAmortizacijaRacun(rset.getBigDecimal(8));
                vo.setAmortizacijaPriznaje(rset.getBigDecimal(9));
                vo.setNeotpisanaVrednostKraj(rset.getBigDecimal(10));
                return new VOResponse(vo);
            }
            return new ErrorResponse("Ne Postoji.");
        } catch (SQLException ex) {
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                // Commit runs after the read as well and after an SQL error; a failing close or
                // commit is swallowed, so the response chosen in the try block still stands.
                conn.commit();
            } catch (SQLException e) {
            }
        }
    }

    public Response updateRecord(ValueObject oldPersistentObject, ValueObject persistentObject) throws Exception {
        PreparedStatement stmt = null;
        try {
            // A value object of another class raises ClassCastException, which is not caught here
            // and leaves the method.
            ObrazacPoaVO vo = (ObrazacPoaVO) persistentObject;
            stmt = conn.prepareStatement("update obrazac_poa_tabela set nabavna_vrednost = ?,amortizacija_poreska = ?,"
                    + "amortizacija_racun = ?,amortizacija_priznaje = ?,neotpisana_vrednost_kraj = ? where obrazac_poa_tabela_id = ?");
            // Only the five amounts are written; subject, article, code and name stay as stored,
            // and the row is chosen by the VO's own id, not by pk.
            stmt.setBigDecimal(1, vo.getNabavnaVrednost());
            stmt.setBigDecimal(2, vo.getAmortizacijaPoreska());
            stmt.setBigDecimal(3, vo.getAmortizacijaRacun());
            stmt.setBigDecimal(4, vo.getAmortizacijaPriznaje());
            stmt.setBigDecimal(5, vo.getNeotpisanaVrednostKraj());
            stmt.setInt(6, vo.getObrazacPoaTabelaId());
            // The count of changed rows is not checked, so an id with no row still ends in a
            // VOResponse holding the edited VO.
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
            } catch (SQLException e) {
            }
        }
    }
}
