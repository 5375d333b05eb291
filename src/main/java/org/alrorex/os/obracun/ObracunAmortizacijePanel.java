/*
 * Builds the depreciation calculation screen. A header form holds subject, object, period,
 * calculation method and the five-fold average, and three tabs hold the write-off grid with its
 * form, the tax depreciation grid, and the POA grid with its form. initComponents lays out every
 * control and wires the header buttons. The constructor then creates the six controllers, attaches
 * them to the grids and forms, configures the subject and object combos and links each detail form
 * to its grid by a hidden id. None of the three grids loads by itself: each is filled only through
 * its napuniTabela method, and the calculation and posting buttons hand their work to the header
 * and grid controllers.
 */
package org.alrorex.os.obracun;

import static org.alrorex.os.EkranPomoc.*;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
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
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import org.alrorex.VOObjekti.ossred.OtpisOsGridVO;
import org.alrorex.VOObjekti.ossred.OtpisOsVO;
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
 * Obracun amortizacije. Zaglavlje bira subjekt, objekt, period, nacin obracuna i petostruki prosek
 * i pokrece obracune; u karticama su grid otpisa (sa zbirnim redom i formom), poreska amortizacija
 * (obrazac OA) i obrazac POA sa formom.
 */
public class ObracunAmortizacijePanel extends JPanel {

    /**
     * Package-visible and assigned only after initComponents. The button listeners built there
     * read these fields when clicked, not when created, so they reach the assigned controllers.
     */
    ObracunAmortizacijeGridController controller = null;
    ObracunAmortizacijeDetaljController formController = null;
    ObracunAmortizacijeZaglavljeDetaljPanelController formZaglavljeController = null;
    ObracunPoreskaGridController poreskaController = null;
    ObrazacPoaGridController poaController = null;
    ObrazacPoaDetaljController poaFormController = null;
    /**
     * Kept as fields so the constructor can configure them after attaching them to their combos.
     */
    SubjektReferentComboDataLocator comboLocatorSub = null;
    ObjektOsComboDataLocator comboLocatorObjekt = null;

    private JTabbedPane kartice = new JTabbedPane();

    /**
     * Header controls; the attribute names set in initComponents bind each one to the
     * OsnovnaSredstvaZaglavljeVO property named there.
     */
    private Form formZaglavlje = new Form();
    private ComboBoxVOControl subjekt = new ComboBoxVOControl();
    private ComboBoxVOControl objekt = new ComboBoxVOControl();
    private CheckBoxControl odabranObjekt = new CheckBoxControl();
    private DateControl pocetniDatum = new DateControl();
    private DateControl krajnjiDatum = new DateControl();
    private NumericControl nacinObracuna = new NumericControl();
    private NumericControl petostrukiProsek = new NumericControl();
    private JButton prikazi = new JButton();
    private JButton obracun = new JButton("Obračun");
    private JButton poreska = new JButton("Poreska");
    private JButton obrazacPoa = new JButton("POA");
    private JButton knjizenje = new JButton("Knjiženje");

    /**
     * Toolbar of the write-off grid, handled as one panel; napuniTabelu makes it visible again.
     */
    private JPanel jPanelDugmad = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    private ReloadButton reloadButton2 = new ReloadButton();
    private EditButton editButton2 = new EditButton();
    private SaveButton saveButton2 = new SaveButton();
    private DeleteButton deleteButton2 = new DeleteButton();
    private ExportButton exportButton1 = new ExportButton();
    private FilterButton filterButton1 = new FilterButton();
    private NavigatorBar navigatorBar1 = new NavigatorBar();
    private GridControl grid = new GridControl();

    /**
     * Detail form for one write-off row, an OtpisOsVO, kept on the selected grid row through
     * linkGrid on otpisOsId.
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
    private ComboBoxVOControl vrstaDokumentaOsId = new ComboBoxVOControl();
    private ComboBoxVOControl racGrupeId = new ComboBoxVOControl();
    private ComboBoxVOControl porGrupeId = new ComboBoxVOControl();
    private ComboBoxVOControl kontoId = new ComboBoxVOControl();
    private ComboBoxVOControl ispKontoId = new ComboBoxVOControl();
    private DateControl datumKnjizenja = new DateControl();
    private NumericControl nabavnaVrednost = new NumericControl();
    private NumericControl ispravkaVrednosti = new NumericControl();
    private NumericControl amortizacija = new NumericControl();
    private NumericControl amortizacijaPoreska = new NumericControl();
    private NumericControl ispravkaVrednostiPoreska = new NumericControl();
    private NumericControl brojMeseci = new NumericControl();
    private NumericControl brojDana = new NumericControl();

    private GridControl gridPoreska = new GridControl();

    /**
     * POA grid toolbar, grid and detail form; the POA form gets edit, save and reload buttons but
     * no insert or delete.
     */
    private JPanel poaDugmad = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    private ReloadButton reloadButton3 = new ReloadButton();
    private EditButton editButton3 = new EditButton();
    private SaveButton saveButton3 = new SaveButton();
    private DeleteButton deleteButton3 = new DeleteButton();
    private ExportButton exportButton3 = new ExportButton();
    private FilterButton filterButton3 = new FilterButton();
    private NavigatorBar navigatorBar3 = new NavigatorBar();
    private GridControl gridObrazacPoa = new GridControl();
    private Form formObrazacPoa = new Form();
    private EditButton editButton4 = new EditButton();
    private SaveButton saveButton4 = new SaveButton();
    private ReloadButton reloadButton4 = new ReloadButton();
    private NavigatorBar navigatorBar4 = new NavigatorBar();

    /**
     * Konstruktor.
     */
    public ObracunAmortizacijePanel() {
        initComponents();

        // Each controller receives this panel and reaches its forms, grids and controls through
        // the getters below.
        controller = new ObracunAmortizacijeGridController(this);
        formController = new ObracunAmortizacijeDetaljController(this);
        formZaglavljeController = new ObracunAmortizacijeZaglavljeDetaljPanelController(this);
        poreskaController = new ObracunPoreskaGridController(this);
        poaController = new ObrazacPoaGridController(this);
        poaFormController = new ObrazacPoaDetaljController(this);
        // One object serves as both controller and data locator of the write-off grid, and the tax
        // and POA grids are set up the same way.
        grid.setController(controller);
        grid.setGridDataLocator(controller);
        grid.setOrderWithLoadData(false);
        // Jedan zakljucan red na dnu za zbirove iz donjeg lokatora.
        grid.setLockedRowsOnBottom(1);
        // The totals row is not queried. Every time the bottom grid loads, it is recomputed from
        // the rows then held in the main grid's table model, so it reflects the rows loaded at
        // that moment.
        grid.setBottomGridDataLocator(new GridDataLocator() {

            public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
                ArrayList rows = getTotalsVrednost();
                return new VOListResponse(rows, true, rows.size());
            }
        });
        // Every cell of the totals row is grey (220, 220, 220) and bold, keeping the name and size
        // of the default font.
        grid.setBottomGridController(new GridController() {

            public Color getBackgroundColor(int row, String attributedName, Object value) {
                return new Color(220, 220, 220);
            }

            public Font getFont(int row, String attributeName, Object value, Font defaultFont) {
                return new Font(defaultFont.getFontName(), Font.BOLD, defaultFont.getSize());
            }
        });
        gridPoreska.setController(poreskaController);
        gridPoreska.setGridDataLocator(poreskaController);
        gridObrazacPoa.setController(poaController);
        gridObrazacPoa.setGridDataLocator(poaController);

        formKnjiga.setFormController(formController);
        // All three forms start read-only; they leave that mode only through their buttons or a
        // controller changing the mode.
        formKnjiga.setMode(Consts.READONLY);
        formObrazacPoa.setFormController(poaFormController);
        formObrazacPoa.setMode(Consts.READONLY);
        formZaglavlje.setFormController(formZaglavljeController);
        formZaglavlje.setMode(Consts.READONLY);

        comboLocatorSub = new SubjektReferentComboDataLocator();
        subjekt.setComboDataLocator(comboLocatorSub);
        comboLocatorSub.setKorisnik(Konekcija.uzmiKorisnika());
        subjekt.setComboValueObjectClassName("org.alrorex.VOObjekti.SubjektiLookupVO");
        // All lookup columns are hidden first, then only code, short name and place are shown.
        // Each addCombo2ParentLink copies the chosen lookup attribute into the header value
        // object, so picking a subject also fills subjektiSifra, kratakNaziv and mesto.
        subjekt.setAllColumnVisible(false);
        subjekt.addCombo2ParentLink("subjektiId", "subjektiId");
        subjekt.addCombo2ParentLink("subjektiSifra", "subjektiSifra");
        subjekt.setVisibleColumn("subjektiSifra", true);
        subjekt.setPreferredWidthColumn("subjektiSifra", 30);
        subjekt.addCombo2ParentLink("kratakNaziv", "kratakNaziv");
        subjekt.setVisibleColumn("kratakNaziv", true);
        subjekt.setPreferredWidthColumn("kratakNaziv", 250);
        subjekt.addCombo2ParentLink("mesto", "mesto");
        subjekt.setVisibleColumn("mesto", true);
        subjekt.setPreferredWidthColumn("mesto", 100);

        comboLocatorObjekt = new ObjektOsComboDataLocator();
        // getObjektComboLocator hands this locator out, so a controller can change what it loads
        // before the object combo reloads its items.
        objekt.setComboDataLocator(comboLocatorObjekt);
        objekt.setComboValueObjectClassName("org.alrorex.VOObjekti.ObjektiLookupVO");
        // Same pattern as the subject combo: the chosen object fills objektiId, objektiSifra and
        // objektiNaziv in the header, and only code and name are shown.
        objekt.setAllColumnVisible(false);
        objekt.addCombo2ParentLink("objektiId", "objektiId");
        objekt.addCombo2ParentLink("objektiSifra", "objektiSifra");
        objekt.setVisibleColumn("objektiSifra", true);
        objekt.setPreferredWidthColumn("objektiSifra", 35);
        objekt.addCombo2ParentLink("objektiNaziv", "objektiNaziv");
        objekt.setVisibleColumn("objektiNaziv", true);
        objekt.setPreferredWidthColumn("objektiNaziv", 200);

        // After the lookup class, the names come in pairs, lookup attribute first and form
        // attribute second; vrstaDokumentaOsId uses the same name on both sides.
        kombo(vrstaDokumentaOsId, new VrstaDokumentaOsComboDataLocator(), "org.alrorex.VOObjekti.ossred.VrstaDokumentaOsLookupVO",
                "vrstaDokumentaOsId", "vrstaDokumentaOsId", "vrstaDokumentaOsNaziv", "vrstaDokumentaOsNaziv");
        kombo(racGrupeId, new RacAmortGrupeComboDataLocator(), "org.alrorex.VOObjekti.ossred.RacAmortGrupeLookupVO",
                "racGrupeId", "racGrupeId", "racStopa", "racStopa", "racNazivGrupe", "racNazivGrupe");
        kombo(porGrupeId, new PorAmortGrupeComboDataLocator(), "org.alrorex.VOObjekti.ossred.PorAmortGrupeLookupVO",
                "porGrupeId", "porGrupeId", "porStopa", "porStopa", "porNazivGrupe", "porNazivGrupe");
        kombo(kontoId, new KontniPlanComboDataLocator(), "org.alrorex.VOObjekti.ossred.KontniPlanLookupVO",
                "kontoId", "kontoId", "nazivKonta", "nazivKonta");
        // Reuses the chart-of-accounts lookup of the previous combo with different targets: the
        // lookup's kontoId goes to ispKontoId and nazivKonta to ispNazivKonta. This lets one list
        // fill two separate account fields of the same value object.
        kombo(ispKontoId, new KontniPlanComboDataLocator(), "org.alrorex.VOObjekti.ossred.KontniPlanLookupVO",
                "kontoId", "ispKontoId", "nazivKonta", "ispNazivKonta");

        // povezuje forme sa gridovima
        HashSet pkId = new HashSet();
        // Each form follows the selected row of its grid, matched on the primary-key attribute in
        // the set. Both grids hide that id column but still carry it in their value objects.
        pkId.add("otpisOsId");
        formKnjiga.linkGrid(grid, pkId, true, true, true, navigatorBar2);
        HashSet pkPoa = new HashSet();
        pkPoa.add("obrazacPoaTabelaId");
        formObrazacPoa.linkGrid(gridObrazacPoa, pkPoa, true, true, true, navigatorBar4);
    }

    /**
     * Prikazuje otpis za zaglavlje i otkriva dugmad i formu koje kontroler zaglavlja krije.
     */
    public void napuniTabelu() {
        // Switches to the first tab before loading so the result is visible. clearData drops the
        // rows of the previous header selection before the reload starts.
        kartice.setSelectedIndex(0);
        jPanelDugmad.setVisible(true);
        formKnjiga.setVisible(true);
        grid.clearData();
        grid.reloadData();
    }

    public void napuniTabeluPoreska() {
        // Index 1 is the Poreska (OA) tab. Reordering the addTab calls in initComponents would
        // change which tab these methods show.
        kartice.setSelectedIndex(1);
        gridPoreska.clearData();
        gridPoreska.reloadData();
    }

    public void napuniTabeluObrazacPoa() {
        // Index 2 is the Obrazac POA tab.
        kartice.setSelectedIndex(2);
        gridObrazacPoa.clearData();
        gridObrazacPoa.reloadData();
    }

    /**
     * These getters give the controllers, which hold a reference to this panel, access to its
     * forms, grids and controls.
     */
    public Form getFormZaglavljePanel() {
        return formZaglavlje;
    }

    public Form getFormKnjiga() {
        return formKnjiga;
    }

    public Form getFormObrazacPoa() {
        return formObrazacPoa;
    }

    public GridControl getGrid() {
        return grid;
    }

    public GridControl getGridObrazacPoa() {
        return gridObrazacPoa;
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

    public DateControl getDatumKnjizenja() {
        return datumKnjizenja;
    }

    public TextControl getSifraArtikla() {
        return sifraArtikla;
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

    private void initComponents() {
        setLayout(new BorderLayout());

        // zaglavlje
        formZaglavlje.setVOClassName("org.alrorex.VOObjekti.ossred.OsnovnaSredstvaZaglavljeVO");
        formZaglavlje.setLayout(new GridBagLayout());
        subjekt.setAttributeName("subjektiId");
        objekt.setAttributeName("objektiId");
        odabranObjekt.setText("objekt");
        // Per its tooltip, ticking this limits the results to the selected object; it is bound to
        // the header attribute odabranObjekt.
        odabranObjekt.setToolTipText("<html>Štiklirano filter<br>\nza odabran objekt</html>");
        odabranObjekt.setAttributeName("odabranObjekt");
        pocetniDatum.setAttributeName("pocetniDatum");
        pocetniDatum.setTextAlignment(SwingConstants.CENTER);
        krajnjiDatum.setAttributeName("krajnjiDatum");
        krajnjiDatum.setTextAlignment(SwingConstants.CENTER);
        nacinObracuna.setAttributeName("nacinObracuna");
        // Per its tooltip, the method field takes 0 for calculation by days and 1 for calculation
        // by months.
        nacinObracuna.setToolTipText("<html>0 - po danima<br>1 - po mesecima</html>");
        petostrukiProsek.setAttributeName("petostrukiProsek");
        // Two decimals with digit grouping, the same format the amount fields of the write-off
        // form use.
        petostrukiProsek.setDecimals(2);
        petostrukiProsek.setGrouping(true);
        prikazi.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/os/report--plus.png"))); // NOI18N
        prikazi.setToolTipText("<html>Prikaži obračun</html>");
        prikazi.setMargin(new Insets(0, 0, 0, 0));
        // The show button only reloads the write-off grid for the current header and performs no
        // calculation itself.
        prikazi.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                napuniTabelu();
            }
        });
        // Calculation, tax depreciation and the POA form go to the header controller; posting goes
        // to the write-off grid controller instead.
        obracun.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                formZaglavljeController.obracunAmortizacije();
            }
        });
        poreska.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                formZaglavljeController.obracunAmortizacijePoreska();
            }
        });
        obrazacPoa.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                formZaglavljeController.obracunObrazacPoa();
            }
        });
        knjizenje.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                controller.knjizenjeObracuna();
            }
        });
        dodaj(formZaglavlje, labela("Subjekt"), 0, 0, 1);
        dodaj(formZaglavlje, subjekt, 1, 0, 3);
        dodaj(formZaglavlje, labela("Objekt"), 0, 1, 1);
        dodaj(formZaglavlje, objekt, 1, 1, 3);
        dodaj(formZaglavlje, odabranObjekt, 4, 1, 1);
        dodaj(formZaglavlje, labela("Period"), 0, 2, 1);
        dodaj(formZaglavlje, pocetniDatum, 1, 2, 1);
        dodaj(formZaglavlje, krajnjiDatum, 2, 2, 1);
        dodaj(formZaglavlje, prikazi, 3, 2, 1);
        dodaj(formZaglavlje, labela("Način obračuna"), 4, 0, 1);
        dodaj(formZaglavlje, nacinObracuna, 5, 0, 1);
        dodaj(formZaglavlje, labela("Petostruki prosek"), 4, 2, 1);
        dodaj(formZaglavlje, petostrukiProsek, 5, 2, 1);
        JPanel akcije = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        akcije.add(obracun);
        akcije.add(poreska);
        akcije.add(obrazacPoa);
        akcije.add(knjizenje);
        dodaj(formZaglavlje, akcije, 0, 3, 6);

        // dugmad grida otpisa
        jPanelDugmad.add(reloadButton2);
        jPanelDugmad.add(editButton2);
        jPanelDugmad.add(saveButton2);
        jPanelDugmad.add(deleteButton2);
        jPanelDugmad.add(exportButton1);
        jPanelDugmad.add(filterButton1);
        jPanelDugmad.add(navigatorBar1);

        // Gridovi se pune tek na dugmad zaglavlja.
        grid.setAutoLoadData(false);
        grid.setReloadButton(reloadButton2);
        grid.setEditButton(editButton2);
        grid.setSaveButton(saveButton2);
        grid.setDeleteButton(deleteButton2);
        grid.setExportButton(exportButton1);
        grid.setFilterButton(filterButton1);
        grid.setNavBar(navigatorBar1);
        // Rows are OtpisOsGridVO, and getTotalsVrednost casts every model row to this class.
        grid.setValueObjectClassName("org.alrorex.VOObjekti.ossred.OtpisOsGridVO");
        // Skrivena kolona id, po njoj se forma vezuje za grid.
        kolona(grid, new IntegerColumn(), "otpisOsId", "Id", 30, false).setColumnVisible(false);
        kolona(grid, new DateColumn(), "datumKnjizenja", "Datum", 80, true);
        kolona(grid, new IntegerColumn(), "objektiSifra", "Objekt", 50, false);
        kolona(grid, new TextColumn(), "sifraArtikla", "Šifra", 70, false);
        kolona(grid, new TextColumn(), "nazivArtikla", "Naziv", 200, false);
        // These five amount columns are the ones summed by getTotalsVrednost. A new summed column
        // needs a matching entry there as well as a column here.
        kolona(grid, iznos(), "nabavnaVrednost", "Nabavna vrednost", 110, true);
        kolona(grid, iznos(), "ispravkaVrednosti", "Ispravka vrednosti", 110, true);
        kolona(grid, iznos(), "amortizacija", "Amortizacija", 110, true);
        kolona(grid, iznos(), "amortizacijaPoreska", "Amortizacija poreska", 110, true);
        kolona(grid, iznos(), "ispravkaVrednostiPoreska", "Ispravka poreska", 110, true);
        kolona(grid, new IntegerColumn(), "porGrupeId", "Por. grupa", 60, false);
        kolona(grid, new IntegerColumn(), "vrstaDokumentaOsId", "VD", 40, false);

        // forma otpisa
        formKnjiga.setVOClassName("org.alrorex.VOObjekti.ossred.OtpisOsVO");
        // The form binds to OtpisOsVO, a class other than the grid's OtpisOsGridVO; linkGrid
        // connects the two through otpisOsId.
        formKnjiga.setLayout(new GridBagLayout());
        formKnjiga.setInsertButton(insertButton1);
        formKnjiga.setEditButton(editButton1);
        formKnjiga.setSaveButton(saveButton1);
        formKnjiga.setReloadButton(reloadButton1);
        obustavljanje(reloadButton1, formKnjiga, grid);
        formKnjiga.setDeleteButton(deleteButton1);
        JPanel detailButtonsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        detailButtonsPanel.add(insertButton1);
        detailButtonsPanel.add(editButton1);
        detailButtonsPanel.add(saveButton1);
        detailButtonsPanel.add(reloadButton1);
        detailButtonsPanel.add(deleteButton1);
        detailButtonsPanel.add(navigatorBar2);
        dodaj(formKnjiga, detailButtonsPanel, 0, 0, 6);

        sifraArtikla.setAttributeName("sifraArtikla");
        nazivArtikla.setAttributeName("nazivArtikla");
        // The article name is display-only: it is disabled in every mode, including insert and
        // edit.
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
        nabavnaVrednost.setAttributeName("nabavnaVrednost");
        ispravkaVrednosti.setAttributeName("ispravkaVrednosti");
        amortizacija.setAttributeName("amortizacija");
        amortizacijaPoreska.setAttributeName("amortizacijaPoreska");
        ispravkaVrednostiPoreska.setAttributeName("ispravkaVrednostiPoreska");
        brojMeseci.setAttributeName("brojMeseci");
        brojDana.setAttributeName("brojDana");
        // Each amount field gets two decimals, grouping and a lower bound of -2,147,483,647, so
        // negative amounts down to that bound are accepted.
        for (NumericControl n : new NumericControl[]{nabavnaVrednost, ispravkaVrednosti, amortizacija, amortizacijaPoreska, ispravkaVrednostiPoreska}) {
            n.setDecimals(2);
            n.setGrouping(true);
            n.setMinValue(-2.147483647E9);
        }

        dodaj(formKnjiga, labela("Artikal"), 0, 1, 1);
        dodaj(formKnjiga, sifraArtikla, 1, 1, 1);
        dodaj(formKnjiga, trazi(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // The article lookup receives the code exactly as currently typed in the field.
                formController.traziSifruArtikla(sifraArtikla.getText());
            }
        }), 2, 1, 1);
        dodaj(formKnjiga, nazivArtikla, 3, 1, 3);
        dodaj(formKnjiga, labela("Vrsta dokumenta"), 0, 2, 1);
        dodaj(formKnjiga, vrstaDokumentaOsId, 1, 2, 1);
        dodaj(formKnjiga, trazi(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // The document-type, accounting-group and tax-group lookups take no argument from
                // the form.
                formController.traziVrstuDokumentaOs();
            }
        }), 2, 2, 1);
        dodaj(formKnjiga, labela("Rač. grupa"), 3, 2, 1);
        dodaj(formKnjiga, racGrupeId, 4, 2, 1);
        dodaj(formKnjiga, trazi(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                formController.traziRacunovodstvenuGrupu();
            }
        }), 5, 2, 1);
        dodaj(formKnjiga, labela("Konto"), 0, 3, 1);
        dodaj(formKnjiga, kontoId, 1, 3, 1);
        dodaj(formKnjiga, trazi(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // Both account lookups read the id from the form's current value object at click
                // time, not when the listener is built.
                formController.traziKontoId(((OtpisOsVO) formKnjiga.getVOModel().getValueObject()).getKontoId());
            }
        }), 2, 3, 1);
        dodaj(formKnjiga, labela("Por. grupa"), 3, 3, 1);
        dodaj(formKnjiga, porGrupeId, 4, 3, 1);
        dodaj(formKnjiga, trazi(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                formController.traziPoreskuGrupu();
            }
        }), 5, 3, 1);
        dodaj(formKnjiga, labela("Isp. konto"), 0, 4, 1);
        dodaj(formKnjiga, ispKontoId, 1, 4, 1);
        dodaj(formKnjiga, trazi(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                formController.traziIspKontoId(((OtpisOsVO) formKnjiga.getVOModel().getValueObject()).getIspKontoId());
            }
        }), 2, 4, 1);
        dodaj(formKnjiga, labela("Datum knjiženja"), 3, 4, 1);
        dodaj(formKnjiga, datumKnjizenja, 4, 4, 1);
        dodaj(formKnjiga, labela("Nabavna vrednost"), 0, 5, 1);
        dodaj(formKnjiga, nabavnaVrednost, 1, 5, 1);
        dodaj(formKnjiga, labela("Ispravka vrednosti"), 3, 5, 1);
        dodaj(formKnjiga, ispravkaVrednosti, 4, 5, 1);
        dodaj(formKnjiga, labela("Amortizacija"), 0, 6, 1);
        dodaj(formKnjiga, amortizacija, 1, 6, 1);
        dodaj(formKnjiga, labela("Amortizacija poreska"), 3, 6, 1);
        dodaj(formKnjiga, amortizacijaPoreska, 4, 6, 1);
        dodaj(formKnjiga, labela("Ispravka poreska"), 0, 7, 1);
        dodaj(formKnjiga, ispravkaVrednostiPoreska, 1, 7, 1);
        dodaj(formKnjiga, labela("Meseci / dani"), 3, 7, 1);
        JPanel meseciDani = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        meseciDani.add(brojMeseci);
        meseciDani.add(brojDana);
        dodaj(formKnjiga, meseciDani, 4, 7, 1);

        // Write-off tab layout: toolbar on top, grid in the middle, detail form below.
        JPanel otpis = new JPanel(new BorderLayout());
        otpis.add(jPanelDugmad, BorderLayout.NORTH);
        otpis.add(grid, BorderLayout.CENTER);
        otpis.add(formKnjiga, BorderLayout.SOUTH);

        // poreska amortizacija (obrazac OA)
        gridPoreska.setAutoLoadData(false);
        // The tax grid gets no toolbar and no form, so within this class only napuniTabeluPoreska
        // fills it.
        gridPoreska.setValueObjectClassName("org.alrorex.VOObjekti.ossred.ObrazacOaGridVO");
        kolona(gridPoreska, new IntegerColumn(), "porGrupeId", "Grupa", 50, false);
        kolona(gridPoreska, iznos(), "porStopa", "Stopa", 50, false);
        kolona(gridPoreska, iznos(), "prethodnaGodina", "Prethodna godina", 110, false);
        kolona(gridPoreska, iznos(), "nabavka", "Nabavka", 110, false);
        kolona(gridPoreska, iznos(), "otudjenje", "Otuđenje", 110, false);
        kolona(gridPoreska, iznos(), "neotpisanaVrednost", "Neotpisano", 110, false);
        kolona(gridPoreska, iznos(), "amortizacija", "Amortizacija", 110, false);
        kolona(gridPoreska, iznos(), "neotpisanaVrednostKraj", "Neotpisano kraj", 110, false);

        // obrazac POA
        poaDugmad.add(reloadButton3);
        poaDugmad.add(editButton3);
        poaDugmad.add(saveButton3);
        poaDugmad.add(deleteButton3);
        poaDugmad.add(exportButton3);
        poaDugmad.add(filterButton3);
        poaDugmad.add(navigatorBar3);
        gridObrazacPoa.setAutoLoadData(false);
        gridObrazacPoa.setReloadButton(reloadButton3);
        gridObrazacPoa.setEditButton(editButton3);
        gridObrazacPoa.setSaveButton(saveButton3);
        gridObrazacPoa.setDeleteButton(deleteButton3);
        gridObrazacPoa.setExportButton(exportButton3);
        gridObrazacPoa.setFilterButton(filterButton3);
        gridObrazacPoa.setNavBar(navigatorBar3);
        // Grid and form both use ObrazacPoaVO, and linkGrid matches them on obrazacPoaTabelaId.
        gridObrazacPoa.setValueObjectClassName("org.alrorex.VOObjekti.ossred.ObrazacPoaVO");
        // Hidden id column, kept so the POA form can follow the selected row.
        kolona(gridObrazacPoa, new IntegerColumn(), "obrazacPoaTabelaId", "Id", 30, false).setColumnVisible(false);
        kolona(gridObrazacPoa, new TextColumn(), "sifraArtikla", "Šifra", 70, false);
        kolona(gridObrazacPoa, new TextColumn(), "nazivArtikla", "Naziv", 180, false);
        kolona(gridObrazacPoa, new DateColumn(), "datumSticanja", "Stečeno", 80, false);
        kolona(gridObrazacPoa, new DateColumn(), "datumPocetka", "Početak", 80, false);
        kolona(gridObrazacPoa, new IntegerColumn(), "brojDana", "Dana", 45, false);
        kolona(gridObrazacPoa, iznos(), "poreskaStopa", "Por. stopa", 60, false);
        kolona(gridObrazacPoa, iznos(), "racunStopa", "Rač. stopa", 60, false);
        kolona(gridObrazacPoa, iznos(), "nabavnaVrednost", "Nabavna vrednost", 110, true);
        kolona(gridObrazacPoa, iznos(), "naknadnaUlaganja", "Naknadna ulaganja", 100, false);
        kolona(gridObrazacPoa, iznos(), "nabavnaVrednostKraj", "Nabavna kraj", 110, false);
        kolona(gridObrazacPoa, iznos(), "amortizacijaPoreska", "Amort. poreska", 100, true);
        kolona(gridObrazacPoa, iznos(), "amortizacijaRacun", "Amort. računovodstvena", 100, true);
        kolona(gridObrazacPoa, iznos(), "amortizacijaPriznaje", "Priznaje se", 100, true);
        kolona(gridObrazacPoa, iznos(), "neotpisanaVrednostKraj", "Neotpisano kraj", 110, true);

        formObrazacPoa.setVOClassName("org.alrorex.VOObjekti.ossred.ObrazacPoaVO");
        formObrazacPoa.setLayout(new GridBagLayout());
        // No insert or delete button is set on the POA form, so from this form rows can only be
        // edited, saved and reloaded.
        formObrazacPoa.setEditButton(editButton4);
        formObrazacPoa.setSaveButton(saveButton4);
        formObrazacPoa.setReloadButton(reloadButton4);
        obustavljanje(reloadButton4, formObrazacPoa, gridObrazacPoa);
        JPanel poaFormDugmad = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        poaFormDugmad.add(editButton4);
        poaFormDugmad.add(saveButton4);
        poaFormDugmad.add(reloadButton4);
        poaFormDugmad.add(navigatorBar4);
        dodaj(formObrazacPoa, poaFormDugmad, 0, 0, 4);
        TextControl poaSifra = new TextControl();
        poaSifra.setAttributeName("sifraArtikla");
        TextControl poaNaziv = new TextControl();
        poaNaziv.setAttributeName("nazivArtikla");
        dodaj(formObrazacPoa, labela("Artikal"), 0, 1, 1);
        dodaj(formObrazacPoa, poaSifra, 1, 1, 1);
        dodaj(formObrazacPoa, poaNaziv, 2, 1, 2);
        String[][] poaIznosi = {{"nabavnaVrednost", "Nabavna vrednost"}, {"amortizacijaPoreska", "Amortizacija poreska"},
            {"amortizacijaRacun", "Amortizacija računovodstvena"}, {"amortizacijaPriznaje", "Priznaje se"},
            {"neotpisanaVrednostKraj", "Neotpisano kraj"}};
        // Lays out the five amounts two per row. For entry i, the label's first position argument
        // is i % 2 * 2 (0 or 2), the control's is one more, and the second argument is 2 + i / 2.
        // Example: i = 3 gives 2 and 3 at 3, and i = 4 starts a third row, 4, holding a single
        // pair.
        for (int i = 0; i < poaIznosi.length; i++) {
            NumericControl n = new NumericControl();
            n.setAttributeName(poaIznosi[i][0]);
            n.setDecimals(2);
            n.setGrouping(true);
            n.setMinValue(-2.147483647E9);
            dodaj(formObrazacPoa, labela(poaIznosi[i][1]), i % 2 * 2, 2 + i / 2, 1);
            dodaj(formObrazacPoa, n, i % 2 * 2 + 1, 2 + i / 2, 1);
        }
        // Code and name are display-only in the POA form, disabled in every mode.
        for (TextControl t : new TextControl[]{poaSifra, poaNaziv}) {
            t.setEnabled(false);
            t.setEnabledOnEdit(false);
            t.setEnabledOnInsert(false);
        }

        // The POA tab uses the same layout as the write-off tab: toolbar, grid, detail form.
        JPanel poa = new JPanel(new BorderLayout());
        poa.add(poaDugmad, BorderLayout.NORTH);
        poa.add(gridObrazacPoa, BorderLayout.CENTER);
        poa.add(formObrazacPoa, BorderLayout.SOUTH);

        // This order defines the indices 0, 1 and 2 that napuniTabelu, napuniTabeluPoreska and
        // napuniTabeluObrazacPoa select.
        kartice.addTab("Amortizacija", otpis);
        kartice.addTab("Poreska (OA)", gridPoreska);
        kartice.addTab("Obrazac POA", poa);
        // The header stays above the tabs, so its values apply to whichever tab is shown.
        add(formZaglavlje, BorderLayout.NORTH);
        add(kartice, BorderLayout.CENTER);
    }

    /**
     * Zbirni red: nabavna vrednost, ispravke i amortizacije redova u gridu.
     */
    @SuppressWarnings("unchecked")
    private ArrayList getTotalsVrednost() {
        // Positions 0 to 4 hold nabavna vrednost, ispravka vrednosti, amortizacija, poreska
        // amortizacija and poreska ispravka. This is the same order as iznosi below and the
        // setters after the loop, and all three must stay aligned.
        BigDecimal[] zbir = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        // Sums every row currently in the grid's table model; with no rows, all five totals stay
        // zero.
        for (int i = 0; i < grid.getVOListTableModel().getRowCount(); i++) {
            OtpisOsGridVO red = (OtpisOsGridVO) grid.getVOListTableModel().getObjectForRow(i);
            BigDecimal[] iznosi = {red.getNabavnaVrednost(), red.getIspravkaVrednosti(), red.getAmortizacija(),
                red.getAmortizacijaPoreska(), red.getIspravkaVrednostiPoreska()};
            for (int j = 0; j < zbir.length; j++) {
                // Null amounts are skipped, so they count as zero. Example: amortizacija 100.00,
                // null and 50.50 gives 150.50.
                if (iznosi[j] != null)
                    zbir[j] = zbir[j].add(iznosi[j]);
            }
        }
        // A fresh OtpisOsGridVO carries the totals; no attributes other than the five sums are set
        // on it.
        OtpisOsGridVO vo = new OtpisOsGridVO();
        vo.setNabavnaVrednost(zbir[0]);
        vo.setIspravkaVrednosti(zbir[1]);
        vo.setAmortizacija(zbir[2]);
        vo.setAmortizacijaPoreska(zbir[3]);
        vo.setIspravkaVrednostiPoreska(zbir[4]);
        // Returned as a one-element list, matching the single locked bottom row.
        ArrayList rows = new ArrayList();
        rows.add(vo);
        return rows;
    }
}
