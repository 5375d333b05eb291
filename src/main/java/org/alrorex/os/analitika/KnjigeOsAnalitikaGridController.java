package org.alrorex.os.analitika;

import java.awt.Color;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.JOptionPane;

import org.alrorex.VOObjekti.knjigepk1.KnjigaZaglavljeVO;
import org.alrorex.VOObjekti.ossred.KnjigeOsGridVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.export.java.ExportOptions;
import org.openswing.swing.export.java.GridExportOptions;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;
import org.openswing.swing.util.java.Consts;

/**
 * Grid of knjige_os rows for the header chosen in the frame; it is also its own data locator, so
 * loadData fills the grid.
 */
public final class KnjigeOsAnalitikaGridController extends GridController implements
GridDataLocator {

	private KnjigeOsAnalitika frame=null;
	/**
	 * One connection is taken at construction and shared by load, update and delete, which commit
	 * or roll back on it explicitly.
	 */
	private Connection conn = Konekcija.uzmiKonekciju();
	/**
	 * Row index selected when deletion started; afterDeleteGrid uses it to choose which row to
	 * select next.
	 */
	private int preDeleteN=0;

	/**
	 * Konstruktor 
	 * @param frame
	 */
	public KnjigeOsAnalitikaGridController(KnjigeOsAnalitika frame) {	
		this.frame=frame;
		
	}

    public void doubleClick(int rowNumber,ValueObject persistentObject) {
    	frame.getGrid().setRowSelectionInterval(rowNumber,rowNumber);
    	frame.getFormKnjiga().setMode(Consts.READONLY);
    	frame.getFormKnjiga().reload();
    }
	/**
	 * Rows are filtered by subject or, when the object checkbox is ticked, by object, always
	 * within the header's date range, BETWEEN including both ends. Ordering by date and then id
	 * keeps rows with the same date in a fixed order.
	 */
	public Response loadData(final int action,
							 final int startIndex,
							 final Map filteredColumns,
							 final ArrayList currentSortedColumns,
							 final ArrayList currentSortedVersusColumns,
							 final Class valueObjectType,
							 Map otherGridParams) {
		try {
			// The header is read on every load, so a changed subject, object or date takes effect
			// on the next reload.
			KnjigaZaglavljeVO vo = (KnjigaZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
			String sql;
			// ako je odabrani objekat true onda ce se uraditi po objektu a ne po subjektu
			if (!frame.getOdabranObjekt().isSelected())
				sql="SELECT " +
				"knjige_os.knjige_os_id," +
				"knjige_os.datumknjizenja," +
				"knjige_os.kolicina," +
				"knjige_os.nabavna_vrednost," +
				"knjige_os.ispravka_vrednosti," +
				"objekti.objekti_sifra," +
				"artikli.sifra," +
				"artikli.naziv," +
				"knjige_os.nalog_os_id," +
				"knjige_os.dokumenta_id," +
				"knjige_os.ispravka_vrednosti_poreska," +
				"knjige_os.por_grupe_id," +
				"knjige_os.vrsta_dokumenta_os_id," +
				"vrsta_dokumenta_os.status " +
				"FROM knjige_os, objekti, artikli, vrsta_dokumenta_os " +
				"WHERE knjige_os.subjekti_id = " +vo.getSubjektiId()+ " " +
				"AND knjige_os.artikli_id = artikli.artikli_id " +
				"AND knjige_os.objekti_id = objekti.objekti_id " +
				"AND knjige_os.datumknjizenja BETWEEN '" +vo.getPocetniDatum()+ "' AND '" +vo.getKrajnjiDatum()+ "' " +
				"AND knjige_os.vrsta_dokumenta_os_id = vrsta_dokumenta_os.vrsta_dokumenta_os_id " +
				"ORDER BY knjige_os.datumknjizenja,knjige_os.knjige_os_id ";
			else
				sql="SELECT " +
				"knjige_os.knjige_os_id," +
				"knjige_os.datumknjizenja," +
				"knjige_os.kolicina," +
				"knjige_os.nabavna_vrednost," +
				"knjige_os.ispravka_vrednosti," +
				"objekti.objekti_sifra," +
				"artikli.sifra," +
				"artikli.naziv," +
				"knjige_os.nalog_os_id," +
				"knjige_os.dokumenta_id," +
				"knjige_os.ispravka_vrednosti_poreska," +
				"knjige_os.por_grupe_id," +
				"knjige_os.vrsta_dokumenta_os_id," +
				"vrsta_dokumenta_os.status " +
				"FROM knjige_os, objekti, artikli, vrsta_dokumenta_os " +
				"WHERE knjige_os.objekti_id = " +vo.getObjektiId()+ " " +
				"AND knjige_os.artikli_id = artikli.artikli_id " +
				"AND knjige_os.objekti_id = objekti.objekti_id " +
				"AND knjige_os.datumknjizenja BETWEEN '" +vo.getPocetniDatum()+ "' AND '" +vo.getKrajnjiDatum()+ "' " +
				"AND knjige_os.vrsta_dokumenta_os_id = vrsta_dokumenta_os.vrsta_dokumenta_os_id " +
				"ORDER BY knjige_os.datumknjizenja,knjige_os.knjige_os_id ";
			
			// Keys are KnjigeOsGridVO attribute names and values are the selected columns. Names
			// are qualified because the joined tables share column names such as objekti_id.
			Map attribute2dbField = new HashMap();
			attribute2dbField.put("knjigeOsId","knjige_os.knjige_os_id");
			attribute2dbField.put("datumKnjizenja","knjige_os.datumknjizenja");
			attribute2dbField.put("kolicina","knjige_os.kolicina");
			attribute2dbField.put("nabavnaVrednost","knjige_os.nabavna_vrednost");
			attribute2dbField.put("ispravkaVrednosti","knjige_os.ispravka_vrednosti");
			attribute2dbField.put("objektiSifra","objekti.objekti_sifra");
			attribute2dbField.put("sifraArtikla","artikli.sifra");
			attribute2dbField.put("nazivArtikla","artikli.naziv");
			attribute2dbField.put("nalogOsId","knjige_os.nalog_os_id");
			attribute2dbField.put("dokumentaId","knjige_os.dokumenta_id");
			attribute2dbField.put("ispravkaVrednostiPoreska","knjige_os.ispravka_vrednosti_poreska");
			attribute2dbField.put("porGrupeId","knjige_os.por_grupe_id");
			attribute2dbField.put("vrstaDokumentaOsId","knjige_os.vrsta_dokumenta_os_id");
			attribute2dbField.put("vDStatus","vrsta_dokumenta_os.status");
			
			// The bind list is empty because the filter values are already in the SQL text. "Y"
			// and "N" stand for true and false in Boolean attributes.
			return QueryUtil.getQuery(
					conn,
					sql,
					new ArrayList(),
					attribute2dbField,
					KnjigeOsGridVO.class,
                    "Y",
                    "N",
                    new GridParams(
							 action,
							 startIndex,
							 filteredColumns,
							 currentSortedColumns,
							 currentSortedVersusColumns,
							 otherGridParams
					),
					false
			);
		} catch (Exception ex) {
			// Any failure comes back as an ErrorResponse carrying the exception message instead of
			// being thrown.
			return new ErrorResponse(ex.getMessage());
		}

	}

	/**
	 * Callback method invoked when one or more records is/are updated.
	 * 
	 */
    public Response updateRecords(
                                  int[] rowNumbers,
                                  ArrayList oldPersistentObjects,
                                  ArrayList persistentObjects
                                  ) throws Exception {
			// update each record found in persistentObjects list...
			Map attribute2dbField = new HashMap();
			// Column names are unqualified because only knjige_os is updated. Only these
			// attributes are written; article, object, order and document links are not changed
			// from the grid.
			attribute2dbField.put("knjigeOsId","knjige_os_id");
			attribute2dbField.put("kolicina","kolicina");
			attribute2dbField.put("nabavnaVrednost","nabavna_vrednost");
			attribute2dbField.put("ispravkaVrednosti","ispravka_vrednosti");
			attribute2dbField.put("ispravkaVrednostiPoreska","ispravka_vrednosti_poreska");
			attribute2dbField.put("datumKnjizenja","datumknjizenja");
			// undeclared PK attributes (used in the WHERE clause)...
			HashSet pk = new HashSet();
			// knjigeOsId is used only to find the row in the WHERE clause.
			pk.add("knjigeOsId");

			// Old and new objects are matched by index in the two lists.
			for (int i=0;i<persistentObjects.size();i++) {
				// map vo to KnjigeOsGridVO and get old and new value object...
				KnjigeOsGridVO oldVO = (KnjigeOsGridVO)oldPersistentObjects.get(i);
				KnjigeOsGridVO newVO = (KnjigeOsGridVO)persistentObjects.get(i);
				Response res = QueryUtil.updateTable(conn,pk,oldVO,newVO,"knjige_os",attribute2dbField,"Y","N",false);
				// The first failing row rolls back this call's updates and returns its error;
				// later rows are not tried.
				if (res.isError()) {
					conn.rollback();
					return res;
				}
			}
				// A single commit follows once every row is updated.
				conn.commit();
			return new VOListResponse(persistentObjects,false,persistentObjects.size());
    }

    /**
	 * Metoda poziva se pre editovanja reda. Za redove nastale preko naloga ili
	 * dokumenta trazi potvrdu izmene.
	 * @param grid GridControl Grid koji je stavljen u izmenu.
     * @return boolean true ako se red moze menjati.
     */	
	public boolean beforeEditGrid(GridControl grid){
		// ako je nalog_os_id = 0 i document_id = 0 moze da menja podatke, u protivnom trazi potvrdu.
		KnjigeOsGridVO gridVO = (KnjigeOsGridVO) grid.getVOListTableModel().getObjectForRow(grid.getSelectedRow());
		// A row with both nalog_os_id and dokumenta_id at 0 was entered by hand and is edited
		// without asking.
		boolean tacno = false;
		if ((gridVO.getNalogOsId() == 0) && (gridVO.getDokumentaId() == 0)){
			tacno = true;
			} else {
			int izbor = OptionPane.showConfirmDialog(frame.getGrid(),
					"Menjate podatke koji su radjeni\npreko naloga pk1 ili dokumenta\nbolje je izmenu izvšiti preko dokumenta\nDa li menjate red ?",
					"Izmena podataka",
					JOptionPane.YES_NO_OPTION,
					JOptionPane.INFORMATION_MESSAGE);
			// No or closing the dialog refuses the edit.
			if (izbor == JOptionPane.YES_OPTION){
				tacno = true;
			}
		}
		return tacno;
	}

	/*
	 * Metoda poziva se pre brisanja reda. Za redove nastale preko naloga ili
	 * dokumenta trazi potvrdu brisanja.
	 * @param grid GridControl Grid koji je stavljen u brisanje.
     * @return boolean true ako se red moze brisati.
     */
	public boolean beforeDeleteGrid(GridControl grid){
		// ako je nalog_os_id = 0 i document_id = 0 moze da brise podatke, u protivnom trazi potvrdu.
		preDeleteN=frame.getGrid().getSelectedRow();
		// The index is also kept in preDeleteN for afterDeleteGrid.
		KnjigeOsGridVO gridVO = (KnjigeOsGridVO) grid.getVOListTableModel().getObjectForRow(preDeleteN);
		boolean tacno = false;
		if ((gridVO.getNalogOsId() == 0) && (gridVO.getDokumentaId() == 0)){
			tacno = true;
		} else {
			int izbor = OptionPane.showConfirmDialog(frame.getGrid(),
					"Brišete podatke koji su radjeni\npreko naloga pk1 ili dokumenta\nbolje je brisanje izvšiti preko dokumenta\nDa li brišete red ?",
					"Brisanje podataka",
					JOptionPane.YES_NO_OPTION,
					JOptionPane.INFORMATION_MESSAGE);
			// Any other answer cancels the delete.
			if (izbor == JOptionPane.YES_OPTION){
				tacno = true;
			}
		}
		return tacno;
	}

	/**
	 * Metoda se poziva nakon editovanja reda. Osvezava donju tabelu i formu.
	 * @param grid Grid koji je u izmeni.
	 */
	public void afterEditGrid(GridControl grid){
		// The bottom table is cleared before reloading so rows from before the edit are not shown.
		frame.getGrid().getBottomTable().clearData();
		frame.getGrid().getBottomTable().reload();
		frame.getFormKnjiga().executeReload();
	}

	/**
	 * Metoda poziva se nakon brisanja reda; osvezava donju tabelu i oznacava
	 * red pored obrisanog.
     */
	public void afterDeleteGrid(){
		frame.getGrid().getBottomTable().clearData();
		frame.getGrid().getBottomTable().reload();

		// Row count after the delete has been applied.
		int brojRedova = frame.getGrid().getVOListTableModel().getRowCount();

		// ako je obrisao poslednji red u gridu ugasi zaglavlje
		if (brojRedova == 0){
			// No rows left: the form switches to insert and focus moves to the document number.
			frame.getFormKnjiga().insert();
			frame.getBrojDokumenta().requestFocus();
			return;
		}
		// prebaci na poslednji red
		frame.getGrid().setRowSelectionInterval(frame.getGrid().getVOListTableModel().getRowCount()-1,frame.getGrid().getVOListTableModel().getRowCount()-1);

		// ako je obrisan red koji je poslednji ucini da se markira 
		// red iznad obrisanog
		if (brojRedova == preDeleteN){
			// The deleted row was the last one: with 5 rows and index 4 deleted, 4 remain and
			// index 3 is selected.
			frame.getGrid().setRowSelectionInterval(preDeleteN-1,preDeleteN-1);
			frame.getFormKnjiga().executeReload();
			return;
		}
		// ako je obrisan red iznad poslednjeg markira se red na istom mestu
		if (brojRedova > preDeleteN){
			// Otherwise the next row has moved up into the deleted index: deleting index 1 of 5
			// selects index 1.
			frame.getGrid().setRowSelectionInterval(preDeleteN,preDeleteN);
			frame.getFormKnjiga().executeReload();
		}
	}

	/**
	 * Callback method invoked when one or more records are to be deleted.
	 */
	public Response deleteRecords(ArrayList persistentObjects) throws Exception {
		// delete all selected records...
		PreparedStatement stmt = null;
		try {
			// One prepared statement is reused, with knjige_os_id bound for each row.
			stmt = conn.prepareStatement("delete from knjige_os "+
			"WHERE knjige_os_id = ?"
			);
			for(int i=0;i<persistentObjects.size();i++) {
				KnjigeOsGridVO vo = (KnjigeOsGridVO) persistentObjects.get(i);
				stmt.setInt(
					1, vo.getKnjigeOsId()
				);
				stmt.execute();
			}
			// A single commit follows once every row is deleted; a failed delete or commit rolls
			// back this call's deletes.
			conn.commit();
			return new VOResponse(true);
		} catch (SQLException ex) {
			conn.rollback();
			return new ErrorResponse(ex.getMessage());
		} finally {
			try {
				if (stmt != null) stmt.close();
			} catch (SQLException ex1) {}
		}
	}

	/**
	 * Callback method invoked when data loading have been completed.
	 */
	public void loadDataCompleted(boolean error) {
		
		// With rows, the form goes to READONLY mode on the first row; with none, to INSERT mode with focus on
		// the document number.
		if (frame.getGrid().getVOListTableModel().getRowCount() > 0){
			frame.getFormKnjiga().setMode(Consts.READONLY);
			frame.getGrid().setRowSelectionInterval(0,0);
		} else {
			frame.getFormKnjiga().setMode(Consts.INSERT);
			frame.getBrojDokumenta().requestFocus();
		}
	}

	/**
	 * Poziva se pri promeni odabranog reda; u modu READONLY ponovo ucitava formu.
	 */
	public void rowChanged(int rowNumber) {
		// -1 means no selection. The form is reloaded only in READONLY mode, so entries typed in another
		// mode are kept.
		if (rowNumber != -1){
			if (frame.getFormKnjiga().getMode() == Consts.READONLY){
				frame.getGrid().setRowSelectionInterval(rowNumber,rowNumber);
				frame.getFormKnjiga().reload();
			}
		}
    }
	@Override
	public Color getBackgroundColor(int row, String attributedName, Object value) {
        // These three attributes hold BigDecimal values; negative values get a red background.
        if (attributedName.equals("kolicina") || attributedName.equals("nabavnaVrednost")  || attributedName.equals("ispravkaVrednosti")) {
        	BigDecimal vrednost = (BigDecimal)value;
	        // compareTo ignores scale, so -0.00 counts as zero and is not marked.
	        if (vrednost.compareTo(BigDecimal.ZERO)==-1) {
	        	return new Color(255,100,100);
	        }
        }
		return super.getBackgroundColor(row, attributedName, value);
	}
	/**
	 * Postavlja naslov izvoza grida.
	 */
	public void exportGrid(ExportOptions exportOptions) {
		// The first component options are those of this grid.
		GridExportOptions gridOpts = (GridExportOptions) exportOptions.getComponentsExportOptions().get(0);
		KnjigaZaglavljeVO vo = (KnjigaZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
		// Kratak naziv "ABC" and object "Magacin" give the two-line title "Knjiga Os" /
		// "ABC-Magacin".
		String naslov = "Knjiga Os"+"\n"+vo.getKratakNaziv()+"-"+vo.getObjektiNaziv();
		gridOpts.setTitle(naslov);
	}
}
