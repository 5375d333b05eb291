/*
 * Builds the fixed-asset ledger screen from a header form, a row of grid buttons, a grid with one
 * locked totals row, and a detail form linked to the grid by knjigeOsId. The three controllers
 * made in the constructor get this panel and reach its controls through the getters. The grid
 * controller also serves as the grid's data locator. The grid loads only when the show button is
 * pressed; that clears and reloads it and makes the grid buttons and detail form visible. Combos
 * are set up through EkranPomoc.kombo, so each pair of strings copies a lookup attribute into the
 * form's value object.
 */
package org.alrorex.os.analitika;

import static org.alrorex.os.EkranPomoc.*;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.alrorex.VOObjekti.ossred.KnjigeOsGridVO;
import org.alrorex.VOObjekti.ossred.KnjigeOsVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ObjektOsComboDataLocator;
import org.alrorex.api.SubjektReferentComboDataLocator;
import org.alrorex.os.sifarnici.KontniPlanComboDataLocator;
import org.alrorex.os.sifarnici.PorAmortGrupeComboDataLocator;
import org.alrorex.os.sifarnici.RacAmortGrupeComboDataLocator;
import org.alrorex.os.sifarnici.VrstaDokumentaOsComboDataLocator;
import org.openswing.swing.client.CheckBoxControl;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.DateControl;
import org.openswing.swing.client.DeleteButton;
import org.openswing.swing.client.EditButton;
import org.openswing.swing.client.ExportButton;
import org.openswing.swing.client.FilterButton;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.InsertButton;
import org.openswing.swing.client.NavigatorBar;
import org.openswing.swing.client.NumericControl;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.client.SaveButton;
import org.openswing.swing.client.TextControl;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.columns.client.DateColumn;
import org.openswing.swing.table.columns.client.IntegerColumn;
import org.openswing.swing.table.columns.client.TextColumn;
import org.openswing.swing.table.java.GridDataLocator;
import org.openswing.swing.util.java.Consts;

/**
 * Analiticka knjiga osnovnih sredstava. Zaglavlje bira subjekt, objekt i period, grid prikazuje
 * knjige_os redove sa zbirnim redom na dnu, a forma ispod azurira odabrani red.
 */
public class KnjigeOsAnalitika extends JPanel {

    /**
     * Grid controller. It is also set as the grid's data locator, so one object both loads rows
     * and handles grid events.
     */
    KnjigeOsAnalitikaGridController controller = null;
    KnjigeOsAnalitikaDetaljController formController = null;
    KnjigeOsAnalitikaZaglavljeDetaljPanelController formZaglavljeController = null;
    /**
     * Kept as a field so the logged-in user name can be given to it before the subject combo
     * loads.
     */
    SubjektReferentComboDataLocator comboLocatorSub = null;
    /**
     * Exposed through getObjektComboLocator so the controllers can reach the object combo's
     * locator.
     */
    ObjektOsComboDataLocator comboLocatorObjekt = null;
    /**
     * Set of key attribute names passed to linkGrid; poveziSaGrid builds a new one on each call.
     */
    HashSet pkId;

    /**
     * Header form. Its controls bind to KnjigaZaglavljeVO by attribute name: subjektiId,
     * objektiId, odabranObjekt, pocetniDatum and krajnjiDatum.
     */
    private Form formZaglavlje = new Form();
    private ComboBoxVOControl subjekt = new ComboBoxVOControl();
    private ComboBoxVOControl objekt = new ComboBoxVOControl();
    private CheckBoxControl odabranObjekt = new CheckBoxControl();
    private DateControl pocetniDatum = new DateControl();
    private DateControl krajnjiDatum = new DateControl();
    private JButton prikazi = new JButton();

    /**
     * One left-aligned row with no gaps for the grid's buttons and navigator.
     */
    private JPanel jPanelDugmad = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    /**
     * The buttons named with 2 and navigatorBar1 belong to the grid. The buttons named with 1 and
     * navigatorBar2 belong to the detail form, while the export and filter buttons are the grid's.
     */
    private ReloadButton reloadButton2 = new ReloadButton();
    private EditButton editButton2 = new EditButton();
    private SaveButton saveButton2 = new SaveButton();
    private DeleteButton deleteButton2 = new DeleteButton();
    private ExportButton exportButton1 = new ExportButton();
    private FilterButton filterButton1 = new FilterButton();
    private NavigatorBar navigatorBar1 = new NavigatorBar();
    private GridControl grid = new GridControl();

    /**
     * Detail form for one ledger row, with value object class KnjigeOsVO.
     */
    private Form formKnjiga = new Form();
    private InsertButton insertButton1 = new InsertButton();
    private EditButton editButton1 = new EditButton();
    private SaveButton saveButton1 = new SaveButton();
    private ReloadButton reloadButton1 = new ReloadButton();
    private DeleteButton deleteButton1 = new DeleteButton();
    private NavigatorBar navigatorBar2 = new NavigatorBar();
    private TextControl sifraArtikla = new TextControl();
    private TextControl nazivArtikla = new TextControl();
    /**
     * Search buttons are created in initComponents through EkranPomoc.trazi, so they are null
     * until then.
     */
    private JButton traziArtikal;
    private JButton traziVrstuDokumenta;
    private JButton traziRacGrupu;
    private JButton traziPorGrupu;
    private JButton traziKonto;
    private JButton traziIspKonto;
    private ComboBoxVOControl vrstaDokumentaOsId = new ComboBoxVOControl();
    private ComboBoxVOControl racGrupeId = new ComboBoxVOControl();
    private ComboBoxVOControl porGrupeId = new ComboBoxVOControl();
    private ComboBoxVOControl kontoId = new ComboBoxVOControl();
    private ComboBoxVOControl ispKontoId = new ComboBoxVOControl();
    private DateControl datumKnjizenja = new DateControl();
    private TextControl opis = new TextControl();
    private NumericControl kolicina = new NumericControl();
    private NumericControl nabavnaVrednost = new NumericControl();
    private NumericControl ispravkaVrednosti = new NumericControl();
    private NumericControl ispravkaVrednostiPoreska = new NumericControl();
    private TextControl brojNaloga = new TextControl();
    private DateControl datumNaloga = new DateControl();

    /**
     * Konstruktor.
     */
    public KnjigeOsAnalitika() {
        // Layout, value object classes, columns and button bindings are set up before any
        // controller is created or attached.
        initComponents();

        // Each controller gets this panel and reads or changes its controls only through the
        // getters below.
        controller = new KnjigeOsAnalitikaGridController(this);
        formController = new KnjigeOsAnalitikaDetaljController(this);
        formZaglavljeController = new KnjigeOsAnalitikaZaglavljeDetaljPanelController(this);
        grid.setController(controller);
        // The same controller object is set as both the grid's controller and its data locator.
        grid.setGridDataLocator(controller);
        grid.setOrderWithLoadData(false);
        // Jedan zakljucan red na dnu za zbirove iz donjeg lokatora.
        grid.setLockedRowsOnBottom(1);
        // The bottom locator does no query: it builds the totals row from the rows already in the
        // grid's table model.
        grid.setBottomGridDataLocator(new GridDataLocator() {

            public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
                ArrayList rows = getTotalsVrednost();
                // A single row, no more rows, and a total count equal to the list size, which is
                // always 1.
                return new VOListResponse(rows, false, rows.size());
            }
        });
        grid.setBottomGridController(new GridController() {

            // Every cell of the totals row gets the same light gray, whatever the column or value.
            public Color getBackgroundColor(int row, String attributedName, Object value) {
                return new Color(220, 220, 220);
            }

            public Font getFont(int row, String attributeName, Object value, Font defaultFont) {
                // Only the three summed columns are bold. ispravkaVrednostiPoreska has a column
                // but getTotalsVrednost does not fill it.
                if (attributeName.equals("kolicina") || attributeName.equals("nabavnaVrednost") || attributeName.equals("ispravkaVrednosti")) {
                    return new Font(defaultFont.getFontName(), Font.BOLD, defaultFont.getSize());
                }
                return null;
            }
        });

        // Both forms start read-only; the detail form changes mode through its insert and edit
        // buttons.
        formKnjiga.setFormController(formController);
        formKnjiga.setMode(Consts.READONLY);
        formZaglavlje.setFormController(formZaglavljeController);
        formZaglavlje.setMode(Consts.READONLY);

        // Svaki par veze kopira atribut izabrane stavke u value object forme.
        comboLocatorSub = new SubjektReferentComboDataLocator();
        // The user name from Konekcija limits the subject list to the user's referent when that
        // referent has linked subjects.
        comboLocatorSub.setKorisnik(Konekcija.uzmiKorisnika());
        kombo(subjekt, comboLocatorSub, "org.alrorex.VOObjekti.SubjektiLookupVO", "subjektiId", "subjektiId", "kratakNaziv", "kratakNaziv", "mesto", "mesto");
        comboLocatorObjekt = new ObjektOsComboDataLocator();
        // The object combo copies objektiId and objektiNaziv into the header's value object.
        kombo(objekt, comboLocatorObjekt, "org.alrorex.VOObjekti.ObjektiLookupVO", "objektiId", "objektiId", "objektiNaziv", "objektiNaziv");
        kombo(vrstaDokumentaOsId, new VrstaDokumentaOsComboDataLocator(), "org.alrorex.VOObjekti.ossred.VrstaDokumentaOsLookupVO",
                "vrstaDokumentaOsId", "vrstaDokumentaOsId", "vrstaDokumentaOsNaziv", "vrstaDokumentaOsNaziv");
        kombo(racGrupeId, new RacAmortGrupeComboDataLocator(), "org.alrorex.VOObjekti.ossred.RacAmortGrupeLookupVO",
                "racGrupeId", "racGrupeId", "racStopa", "racStopa", "racNazivGrupe", "racNazivGrupe");
        kombo(porGrupeId, new PorAmortGrupeComboDataLocator(), "org.alrorex.VOObjekti.ossred.PorAmortGrupeLookupVO",
                "porGrupeId", "porGrupeId", "porStopa", "porStopa", "porNazivGrupe", "porNazivGrupe");
        kombo(kontoId, new KontniPlanComboDataLocator(), "org.alrorex.VOObjekti.ossred.KontniPlanLookupVO",
                "kontoId", "kontoId", "nazivKonta", "nazivKonta");
        // This second konto combo reads the same KontniPlanLookupVO but writes kontoId to
        // ispKontoId and nazivKonta to ispNazivKonta. That way it fills its own attributes and
        // leaves kontoId alone.
        kombo(ispKontoId, new KontniPlanComboDataLocator(), "org.alrorex.VOObjekti.ossred.KontniPlanLookupVO",
                "kontoId", "ispKontoId", "nazivKonta", "ispNazivKonta");

        // The grid link is made last, after the detail form has its controller and read-only mode.
        poveziSaGrid();
    }

    // povezuje formu sa gridom
    public final void poveziSaGrid() {
        // knjigeOsId is the key that ties a form record to a grid row; it is the hidden first grid
        // column.
        pkId = new HashSet();
        pkId.add("knjigeOsId");
        // The detail form follows the grid through this link, and navigatorBar2 is the form's own
        // navigator.
        formKnjiga.linkGrid(grid, pkId, true, true, true, navigatorBar2);
    }

    public Form getFormZaglavljePanel() {
        return formZaglavlje;
    }

    public Form getFormKnjiga() {
        return formKnjiga;
    }

    public GridControl getGrid() {
        return grid;
    }

    public JPanel getJPanelDugmad() {
        return jPanelDugmad;
    }

    public ComboBoxVOControl getSubjektCombo() {
        return subjekt;
    }

    public ComboBoxVOControl getObjektCombo() {
        return objekt;
    }

    public ObjektOsComboDataLocator getObjektComboLocator() {
        return comboLocatorObjekt;
    }

    public CheckBoxControl getOdabranObjekt() {
        return odabranObjekt;
    }

    public DateControl getPocetniDatum() {
        return pocetniDatum;
    }

    public DateControl getKrajnjiDatum() {
        return krajnjiDatum;
    }

    public ComboBoxVOControl getVrstaDokumenatOs() {
        return vrstaDokumentaOsId;
    }

    public ComboBoxVOControl getRacGrupeId() {
        return racGrupeId;
    }

    public ComboBoxVOControl getPorGrupeId() {
        return porGrupeId;
    }

    public ComboBoxVOControl getKontoId() {
        return kontoId;
    }

    public ComboBoxVOControl getIspKontoId() {
        return ispKontoId;
    }

    public TextControl getSifraArtikla() {
        return sifraArtikla;
    }

    /**
     * Returns the brojNaloga text control.
     */
    public TextControl getBrojDokumenta() {
        return brojNaloga;
    }

    private void initComponents() {
        // The panel stacks header, grid buttons, grid and detail form in one GridBag column, in
        // rows 0 to 3.
        setLayout(new GridBagLayout());

        // zaglavlje
        formZaglavlje.setVOClassName("org.alrorex.VOObjekti.knjigepk1.KnjigaZaglavljeVO");
        formZaglavlje.setLayout(new GridBagLayout());
        subjekt.setAttributeName("subjektiId");
        objekt.setAttributeName("objektiId");
        odabranObjekt.setText("objekt");
        odabranObjekt.setToolTipText("<html>Štiklirano filter<br>\nza odabran objekt</html>");
        odabranObjekt.setAttributeName("odabranObjekt");
        pocetniDatum.setAttributeName("pocetniDatum");
        pocetniDatum.setTextAlignment(SwingConstants.CENTER);
        krajnjiDatum.setAttributeName("krajnjiDatum");
        krajnjiDatum.setTextAlignment(SwingConstants.CENTER);
        prikazi.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/os/report--plus.png"))); // NOI18N
        prikazi.setToolTipText("<html>Prikaži knjigu</html>");
        prikazi.setMargin(new Insets(0, 0, 0, 0));
        // This button is the only place in this class that loads the grid.
        prikazi.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                prikaziActionPerformed(evt);
            }
        });
        // Header rows: row 0 holds the subject, row 1 the object plus the check box in column 4,
        // and row 2 the two dates and the show button.
        dodaj(formZaglavlje, labela("Subjekt"), 0, 0, 1);
        dodaj(formZaglavlje, subjekt, 1, 0, 3);
        dodaj(formZaglavlje, labela("Objekt"), 0, 1, 1);
        dodaj(formZaglavlje, objekt, 1, 1, 3);
        dodaj(formZaglavlje, odabranObjekt, 4, 1, 1);
        dodaj(formZaglavlje, labela("Period"), 0, 2, 1);
        dodaj(formZaglavlje, pocetniDatum, 1, 2, 1);
        dodaj(formZaglavlje, krajnjiDatum, 2, 2, 1);
        dodaj(formZaglavlje, prikazi, 3, 2, 1);

        // dugmad grida
        jPanelDugmad.add(reloadButton2);
        jPanelDugmad.add(editButton2);
        jPanelDugmad.add(saveButton2);
        jPanelDugmad.add(deleteButton2);
        jPanelDugmad.add(exportButton1);
        jPanelDugmad.add(filterButton1);
        jPanelDugmad.add(navigatorBar1);

        // Grid se puni tek na dugme prikazi.
        grid.setAutoLoadData(false);
        // Once bound, these buttons are enabled and run by the grid itself.
        grid.setReloadButton(reloadButton2);
        grid.setEditButton(editButton2);
        grid.setSaveButton(saveButton2);
        grid.setDeleteButton(deleteButton2);
        grid.setExportButton(exportButton1);
        grid.setFilterButton(filterButton1);
        grid.setNavBar(navigatorBar1);
        // Grid rows are KnjigeOsGridVO; getTotalsVrednost casts each row to this class, so both
        // must match.
        grid.setValueObjectClassName("org.alrorex.VOObjekti.ossred.KnjigeOsGridVO");
        // Skrivena kolona id, po njoj se forma vezuje za grid.
        kolona(grid, new IntegerColumn(), "knjigeOsId", "Id", 30, false).setColumnVisible(false);
        // The last argument marks which columns can be edited in grid edit mode: only the date and
        // the four amounts.
        kolona(grid, new DateColumn(), "datumKnjizenja", "Datum", 80, true);
        kolona(grid, new IntegerColumn(), "objektiSifra", "Objekt", 50, false);
        kolona(grid, new TextColumn(), "sifraArtikla", "Šifra", 70, false);
        kolona(grid, new TextColumn(), "nazivArtikla", "Naziv", 200, false);
        // iznos() returns a new column each time, with two decimals and grouping.
        kolona(grid, iznos(), "kolicina", "Količina", 70, true);
        kolona(grid, iznos(), "nabavnaVrednost", "Nabavna vrednost", 110, true);
        kolona(grid, iznos(), "ispravkaVrednosti", "Ispravka vrednosti", 110, true);
        kolona(grid, iznos(), "ispravkaVrednostiPoreska", "Ispravka poreska", 110, true);
        kolona(grid, new IntegerColumn(), "porGrupeId", "Por. grupa", 60, false);
        kolona(grid, new IntegerColumn(), "vrstaDokumentaOsId", "VD", 40, false);
        kolona(grid, new IntegerColumn(), "vDStatus", "Status", 50, false);
        kolona(grid, new IntegerColumn(), "nalogOsId", "Nalog", 60, false);
        kolona(grid, new IntegerColumn(), "dokumentaId", "Dokument", 60, false);

        // forma knjige
        formKnjiga.setVOClassName("org.alrorex.VOObjekti.ossred.KnjigeOsVO");
        formKnjiga.setLayout(new GridBagLayout());
        formKnjiga.setInsertButton(insertButton1);
        formKnjiga.setEditButton(editButton1);
        formKnjiga.setSaveButton(saveButton1);
        formKnjiga.setReloadButton(reloadButton1);
        formKnjiga.setDeleteButton(deleteButton1);
        // obustavljanje adds a second listener to reloadButton1. Outside read-only mode it asks
        // whether to drop the changes, and on yes it sets read-only and reloads the form only when
        // the grid has rows.
        obustavljanje(reloadButton1, formKnjiga, grid);
        JPanel detailButtonsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        detailButtonsPanel.add(insertButton1);
        detailButtonsPanel.add(editButton1);
        detailButtonsPanel.add(saveButton1);
        detailButtonsPanel.add(reloadButton1);
        detailButtonsPanel.add(deleteButton1);
        detailButtonsPanel.add(navigatorBar2);
        // The form's button row spans all six layout columns at row 0.
        dodaj(formKnjiga, detailButtonsPanel, 0, 0, 6);

        sifraArtikla.setAttributeName("sifraArtikla");
        nazivArtikla.setAttributeName("nazivArtikla");
        // nazivArtikla is disabled in every mode, so it only displays the article name.
        nazivArtikla.setEnabled(false);
        nazivArtikla.setEnabledOnInsert(false);
        nazivArtikla.setEnabledOnEdit(false);
        vrstaDokumentaOsId.setAttributeName("vrstaDokumentaOsId");
        racGrupeId.setAttributeName("racGrupeId");
        porGrupeId.setAttributeName("porGrupeId");
        kontoId.setAttributeName("kontoId");
        ispKontoId.setAttributeName("ispKontoId");
        datumKnjizenja.setAttributeName("datumKnjizenja");
        datumKnjizenja.setTextAlignment(SwingConstants.CENTER);
        opis.setAttributeName("opis");
        brojNaloga.setAttributeName("brojNaloga");
        datumNaloga.setAttributeName("datumNaloga");
        datumNaloga.setTextAlignment(SwingConstants.CENTER);
        kolicina.setAttributeName("kolicina");
        nabavnaVrednost.setAttributeName("nabavnaVrednost");
        ispravkaVrednosti.setAttributeName("ispravkaVrednosti");
        ispravkaVrednostiPoreska.setAttributeName("ispravkaVrednostiPoreska");
        // The four amount controls share settings: two decimals, grouping, and a minimum of
        // -2147483647, the negative of Integer.MAX_VALUE, so negative amounts are accepted.
        for (NumericControl iznos : new NumericControl[]{kolicina, nabavnaVrednost, ispravkaVrednosti, ispravkaVrednostiPoreska}) {
            iznos.setDecimals(2);
            iznos.setGrouping(true);
            iznos.setMinValue(-2.147483647E9);
        }

        // Detail layout: a label in column 0 or 3, its control to the right, and a search button
        // in column 2 or 5.
        dodaj(formKnjiga, labela("Artikal"), 0, 1, 1);
        dodaj(formKnjiga, sifraArtikla, 1, 1, 1);
        traziArtikal = trazi(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // The article search gets the code text exactly as typed, read when the button is
                // clicked.
                formController.traziSifruArtikla(sifraArtikla.getText());
            }
        });
        dodaj(formKnjiga, traziArtikal, 2, 1, 1);
        dodaj(formKnjiga, nazivArtikla, 3, 1, 3);
        dodaj(formKnjiga, labela("Vrsta dokumenta"), 0, 2, 1);
        dodaj(formKnjiga, vrstaDokumentaOsId, 1, 2, 1);
        traziVrstuDokumenta = trazi(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // The document type and both group searches take no argument; the controller reads
                // what it needs itself.
                formController.traziVrstuDokumentaOs();
            }
        });
        dodaj(formKnjiga, traziVrstuDokumenta, 2, 2, 1);
        dodaj(formKnjiga, labela("Rač. grupa"), 3, 2, 1);
        dodaj(formKnjiga, racGrupeId, 4, 2, 1);
        traziRacGrupu = trazi(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                formController.traziRacunovodstvenuGrupu();
            }
        });
        dodaj(formKnjiga, traziRacGrupu, 5, 2, 1);
        dodaj(formKnjiga, labela("Konto"), 0, 3, 1);
        dodaj(formKnjiga, kontoId, 1, 3, 1);
        traziKonto = trazi(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // Passes the kontoId held in the form's value object at click time; the cast
                // matches the form's KnjigeOsVO class.
                formController.traziKontoId(((KnjigeOsVO) formKnjiga.getVOModel().getValueObject()).getKontoId());
            }
        });
        dodaj(formKnjiga, traziKonto, 2, 3, 1);
        dodaj(formKnjiga, labela("Por. grupa"), 3, 3, 1);
        dodaj(formKnjiga, porGrupeId, 4, 3, 1);
        traziPorGrupu = trazi(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                formController.traziPoreskuGrupu();
            }
        });
        dodaj(formKnjiga, traziPorGrupu, 5, 3, 1);
        dodaj(formKnjiga, labela("Isp. konto"), 0, 4, 1);
        dodaj(formKnjiga, ispKontoId, 1, 4, 1);
        traziIspKonto = trazi(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // Same as the konto search, but for the ispKontoId attribute.
                formController.traziIspKontoId(((KnjigeOsVO) formKnjiga.getVOModel().getValueObject()).getIspKontoId());
            }
        });
        dodaj(formKnjiga, traziIspKonto, 2, 4, 1);
        dodaj(formKnjiga, labela("Datum knjiženja"), 3, 4, 1);
        dodaj(formKnjiga, datumKnjizenja, 4, 4, 1);
        dodaj(formKnjiga, labela("Opis"), 0, 5, 1);
        dodaj(formKnjiga, opis, 1, 5, 5);
        dodaj(formKnjiga, labela("Količina"), 0, 6, 1);
        dodaj(formKnjiga, kolicina, 1, 6, 1);
        dodaj(formKnjiga, labela("Nabavna vrednost"), 3, 6, 1);
        dodaj(formKnjiga, nabavnaVrednost, 4, 6, 1);
        dodaj(formKnjiga, labela("Ispravka vrednosti"), 0, 7, 1);
        dodaj(formKnjiga, ispravkaVrednosti, 1, 7, 1);
        dodaj(formKnjiga, labela("Ispravka poreska"), 3, 7, 1);
        dodaj(formKnjiga, ispravkaVrednostiPoreska, 4, 7, 1);
        dodaj(formKnjiga, labela("Broj naloga"), 0, 8, 1);
        dodaj(formKnjiga, brojNaloga, 1, 8, 1);
        dodaj(formKnjiga, labela("Datum naloga"), 3, 8, 1);
        dodaj(formKnjiga, datumNaloga, 4, 8, 1);

        dodaj(this, formZaglavlje, 0, 0, 1);
        dodaj(this, jPanelDugmad, 0, 1, 1);
        // The header, grid buttons and detail form are added through dodaj with only horizontal
        // fill. The grid alone gets BOTH fill and weight 1, so it takes all the extra space when
        // the window grows.
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = 2;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        add(grid, c);
        dodaj(this, formKnjiga, 0, 3, 1);
    }

    /**
     * Prikazuje knjigu za odabrano zaglavlje i otkriva dugmad i formu.
     */
    private void prikaziActionPerformed(ActionEvent evt) {
        // The table is emptied first so that rows from the previous header choice are not kept.
        grid.clearData();
        // The rows come from the grid controller, which is the grid's data locator.
        grid.reloadData();
        // The grid buttons and the detail form are made visible after the grid is reloaded.
        jPanelDugmad.setVisible(true);
        formKnjiga.setVisible(true);
    }

    /**
     * Zbirni red: kolicina, nabavna vrednost i ispravka vrednosti redova u gridu.
     */
    @SuppressWarnings("unchecked")
    private ArrayList getTotalsVrednost() {
        // Always returns a list holding exactly one value object.
        ArrayList rows = new ArrayList();
        KnjigeOsGridVO vo = new KnjigeOsGridVO();
        // The sums start at zero, so an empty grid gives a totals row of zeros rather than nulls.
        BigDecimal ukupnaKolicina = new BigDecimal(0);
        BigDecimal ukupnaNabavka = new BigDecimal(0);
        BigDecimal ukupnaIspravka = new BigDecimal(0);
        for (int i = 0; i < grid.getVOListTableModel().getRowCount(); i++) {
            KnjigeOsGridVO testVO = (KnjigeOsGridVO) grid.getVOListTableModel().getObjectForRow(i);
            // Null amounts are skipped. For example, rows with nabavnaVrednost 100.00, null and
            // 250.50 give 350.50.
            if (testVO.getKolicina() != null)
                ukupnaKolicina = ukupnaKolicina.add(testVO.getKolicina());
            if (testVO.getNabavnaVrednost() != null)
                ukupnaNabavka = ukupnaNabavka.add(testVO.getNabavnaVrednost());
            if (testVO.getIspravkaVrednosti() != null)
                ukupnaIspravka = ukupnaIspravka.add(testVO.getIspravkaVrednosti());
        }
        // Only the three sums are set; every other field of the totals row stays as the new object
        // has it.
        vo.setKolicina(ukupnaKolicina);
        vo.setNabavnaVrednost(ukupnaNabavka);
        vo.setIspravkaVrednosti(ukupnaIspravka);
        rows.add(vo);
        return rows;
    }
}
