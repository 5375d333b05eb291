/*
 * Swing panel for a fixed-asset amortization form: a header form picks a subject and a period, a
 * grid lists one row per tax group with a pinned totals row underneath, and a detail form edits
 * the row chosen in the grid. The grid's data comes from a grid controller built with this panel,
 * and each form gets its own controller that is also handed this panel. The detail form is linked
 * to the grid by the obrazacOaId key. Pressing Enter in the amortization field saves the record,
 * and after an insert a new copied record is started at once. Printing runs on a background
 * thread: it compiles a JasperReports template, fills it from the header values and the database
 * connection, then previews or prints the result.
 */
package org.alrorex.os.obrazacoa;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.view.JRViewer;

import org.alrorex.VOObjekti.ossred.ObrazacOaGridVO;
import org.alrorex.VOObjekti.ossred.OsSubjektiComboVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.PogledStampaJasper;
import org.alrorex.api.RetreiveFileStream;
import org.alrorex.api.SubjektReferentComboDataLocator;
import org.alrorex.os.sifarnici.PorAmortGrupeComboDataLocator;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.NbBundle;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.CopyButton;
import org.openswing.swing.client.DateControl;
import org.openswing.swing.client.DeleteButton;
import org.openswing.swing.client.EditButton;
import org.openswing.swing.client.ExportButton;
import org.openswing.swing.client.FilterButton;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.InsertButton;
import org.openswing.swing.client.LabelControl;
import org.openswing.swing.client.NavigatorBar;
import org.openswing.swing.client.NumericControl;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.client.SaveButton;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.internationalization.java.XMLResourcesFactory;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.permissions.java.ButtonsAuthorizations;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.columns.client.DecimalColumn;
import org.openswing.swing.table.columns.client.IntegerColumn;
import org.openswing.swing.table.java.GridDataLocator;
import org.openswing.swing.util.client.ClientSettings;
import org.openswing.swing.util.java.Consts;

/**
 * Every control field below is created in initComponents and wired in jbInit, so all of them are
 * null until the constructor has finished.
 */
public class ObrazacOaFrame extends JPanel {

    /**
     * The three controllers are built in jbInit with this panel as their argument, after
     * initComponents has created the controls they may reach through the public getters.
     */
    ObrazacOaGridController controller = null;
    ObrazacOaDetaljController formController = null;
    ObrazacOaZaglavljeDetaljPanelController formZaglavljeController = null;
    /**
     * Loader for the subject combo; jbInit gives it the current user from Konekcija before the
     * combo is first used.
     */
    SubjektReferentComboDataLocator comboLocatorSub = null;
    PorAmortGrupeComboDataLocator comboLocatorPorAmort = null;
    /**
     * Names of the key attributes passed to linkGrid; poveziSaGrid builds a new set on each call,
     * holding only obrazacOaId.
     */
    HashSet pkId;
    /**
     * Starts at 0 and is changed only through setIdSubjekt.
     */
    private int idSubjekt = 0;
    String kontoSifra;
    /**
     * Per-field state for the start-date control: 0 means the next key press is the first since
     * the field gained focus, and 1 means the HOME-and-replay step has already run for this focus.
     */
    private int prviPocetniDatum = 0;
    /**
     * Same first-key flag as prviPocetniDatum, used for the end-date control.
     */
    private int prviKrajnjiDatum = 0;
    private int prviDatumKnjizenja = 0;
    private int prviDatumNaloga = 0;

    private NumericControl amortizacija;
    private JPanel buttonaPanel;
    private CopyButton copyButton1;
    private DecimalColumn decimalColumn2;
    private DecimalColumn decimalColumn3;
    private DecimalColumn decimalColumn4;
    private DecimalColumn decimalColumn5;
    private DecimalColumn decimalColumn6;
    private DecimalColumn decimalColumn7;
    private DecimalColumn decimalColumn8;
    private DeleteButton deleteButton2;
    private JPanel detailButtonsPanel;
    private EditButton editButton1;
    private ExportButton exportButton1;
    private FilterButton filterButton1;
    private Form formPanel;
    private Form formZaglavlje;
    /**
     * Main list whose rows are ObrazacOaGridVO objects; its columns are added in initComponents
     * and its rows come from the controller set as its data locator.
     */
    private GridControl grid;
    private InsertButton insertButton1;
    private IntegerColumn integerColumn1;
    private IntegerColumn integerColumn2;
    private JButton jButton1;
    private DateControl krajnjiDatum;
    private LabelControl labelControl1;
    private LabelControl labelControl12;
    private LabelControl labelControl14;
    private LabelControl labelControl15;
    private LabelControl labelControl16;
    private LabelControl labelControl17;
    private LabelControl labelControl18;
    private LabelControl labelControl19;
    private LabelControl labelControl2;
    private LabelControl labelControl23;
    private NumericControl nabavka;
    private NavigatorBar navigatorBar1;
    private NavigatorBar navigatorBar2;
    private NumericControl neotpisanaVrednost;
    private NumericControl neotpisanaVrednostKraj;
    private NumericControl numericControl1;
    private NumericControl otudjenje;
    private DateControl pocetniDatum;
    private ComboBoxVOControl porGrupeId;
    private NumericControl prethodnaGodina;
    private ReloadButton reloadButton1;
    private ReloadButton reloadButton2;
    private SaveButton saveButton1;
    private JButton stampaKnjige;
    private NumericControl stopa;
    private ComboBoxVOControl subjekt;
    private JButton traziPosAmort;
    /**
     * Shows the elapsed report-building time as mm:ss while stampaKnjige runs.
     */
    private LabelControl vremeStampe;

    /**
     * Konstruktor.
     */
    public ObrazacOaFrame() {
        // All construction, including the header setup deferred with invokeLater, starts from this
        // single call.
        jbInit();
    }

    /**
     * Inicijalizacija frejma.
     */
    private void jbInit() {
        // setujem  domain-e
        Hashtable domains = new Hashtable();

        // setujem XML fajlove sa i18n
        Hashtable xmlFiles = new Hashtable();

        Properties clientSettings = new Properties();

        ButtonsAuthorizations auth = new ButtonsAuthorizations();
        auth.addButtonAuthorization("F1", true, true, true);

        // Must come before the wiring below, because every following line dereferences grid,
        // formPanel, formZaglavlje or a combo, and each of those is still null until
        // initComponents creates it.
        initComponents();

        // The controllers receive the panel before the grid and forms are given to them, so
        // anything they do in their constructors sees controls that exist but are not yet wired.
        controller = new ObrazacOaGridController(this);
        formController = new ObrazacOaDetaljController(this);
        formZaglavljeController = new ObrazacOaZaglavljeDetaljPanelController(this);
        // The same controller object serves as both the grid's event controller and its data
        // locator.
        grid.setController(controller);
        grid.setGridDataLocator(controller);
        grid.setOrderWithLoadData(false);
        // Pins one row beneath the grid; the bottom data locator below supplies it, and that row
        // holds the column totals.
        grid.setLockedRowsOnBottom(1);
        grid.setBottomGridDataLocator(new GridDataLocator() {

            public Response loadData(int action,
                    int startIndex,
                    Map filteredColumns,
                    ArrayList currentSortedColumns,
                    ArrayList currentSortedVersusColumns,
                    Class valueObjectType,
                    Map otherGridParams) {
                // Ignores the paging, filter and sort arguments; it sums whatever rows the main
                // grid model holds at that moment and returns a single-row list with more-rows set
                // to false and a count of 1.
                ArrayList rows = getTotalsVrednost();
                return new VOListResponse(rows, false, rows.size());
            }

        });
        grid.setBottomGridController(new GridController() {
            @Override
            public Color getBackgroundColor(int row, String attributedName, Object value) {
                // Every cell of the totals row gets the same light gray, whatever the row, column
                // or value.
                return new Color(220, 220, 220);
            }

            public Font getFont(int row, String attributeName, Object value, Font defaultFont) {
                // Only the six amount columns are drawn in bold; the group and rate cells are left
                // alone, and getTotalsVrednost never sets those attributes anyway.
                if (attributeName.equals("prethodnaGodina") ||
                        attributeName.equals("nabavka") ||
                        attributeName.equals("otudjenje") ||
                        attributeName.equals("neotpisanaVrednost") ||
                        attributeName.equals("amortizacija") ||
                        attributeName.equals("neotpisanaVrednostKraj") ) {
                    // Keeps the default font's name and size and changes only the style to bold.
                    return new Font(defaultFont.getFontName(), Font.BOLD, defaultFont.getSize());
                } else {
                    return null;
                }
            }
        });


        // The detail form starts read-only; the insert, copy and edit buttons attached to it in
        // initComponents are what move it into an editing mode.
        formPanel.setFormController(formController);
        formPanel.setMode(Consts.READONLY);

        formZaglavlje.setFormController(formZaglavljeController);
        // The header starts read-only here and is switched to INSERT later, in the invokeLater
        // block, after pending events have run.
        formZaglavlje.setMode(Consts.READONLY);


        comboLocatorSub = new SubjektReferentComboDataLocator();
        subjekt.setComboDataLocator(comboLocatorSub);
        // The user is set after the locator is attached to the combo but before the combo loads
        // anything, since no load is triggered between these lines.
        comboLocatorSub.setKorisnik(Konekcija.uzmiKorisnika());

        // Each addCombo2ParentLink copies the named lookup attribute into the header value
        // object's attribute of the same name when a subject is picked, so subjektiId, kratakNaziv
        // and mesto reach the OsSubjektiComboVO that stampaKnjige reads.
        subjekt.setComboValueObjectClassName("org.alrorex.VOObjekti.SubjektiLookupVO");
        subjekt.setAllColumnVisible(false);
        subjekt.addCombo2ParentLink("subjektiId", "subjektiId");
        subjekt.setVisibleColumn("subjektiSifra", true);
        subjekt.setPreferredWidthColumn("subjektiSifra", 40);
        subjekt.addCombo2ParentLink("mesto", "mesto");
        subjekt.addCombo2ParentLink("kratakNaziv", "kratakNaziv");
        subjekt.setVisibleColumn("kratakNaziv", true);
        subjekt.setPreferredWidthColumn("kratakNaziv", 350);
        subjekt.addCombo2ParentLink("mesto", "mesto");
        subjekt.setVisibleColumn("mesto", true);
        subjekt.setPreferredWidthColumn("mesto", 100);

        // Picking a tax group copies its id, rate and name into the detail value object; the rate
        // arrives in the read-only stopa field through the porStopa link, which is the only way
        // that field gets a value.
        comboLocatorPorAmort = new PorAmortGrupeComboDataLocator();
        porGrupeId.setComboDataLocator(comboLocatorPorAmort);
        porGrupeId.setComboValueObjectClassName("org.alrorex.VOObjekti.ossred.PorAmortGrupeLookupVO");
        porGrupeId.setAllColumnVisible(false);
        porGrupeId.addCombo2ParentLink("porGrupeId", "porGrupeId");
        porGrupeId.setVisibleColumn("porGrupeId", true);
        porGrupeId.setPreferredWidthColumn("porGrupeId", 15);
        porGrupeId.addCombo2ParentLink("porStopa", "porStopa");
        porGrupeId.setVisibleColumn("porStopa", true);
        porGrupeId.setPreferredWidthColumn("porStopa", 40);
        porGrupeId.addCombo2ParentLink("porNazivGrupe", "porNazivGrupe");
        porGrupeId.setVisibleColumn("porNazivGrupe", true);
        porGrupeId.setPreferredWidthColumn("porNazivGrupe", 120);


        // Resource files keyed by language code; the EN and SR keys must match the code passed to
        // setLanguage below.
        String noviXmlEn = "xml/Resources_en.xml";
        String noviXmlSr = "xml/Resources_sr.xml";


        xmlFiles.put("EN", noviXmlEn);
        xmlFiles.put("SR", noviXmlSr);


        // Constructing ClientSettings with these resources and the empty domain table sets up the
        // instance that getInstance then returns, and SR is chosen as the default language.
        new ClientSettings(
                new XMLResourcesFactory(xmlFiles, false),
                domains);


        // podrazumevani jezik
        ClientSettings.getInstance().setLanguage("SR");

        // Runs only after the detail form has its controller and the grid has its locator, so the
        // link joins two fully configured components.
        poveziSaGrid();


        // Deferred until already-queued events have run. The header then becomes editable in
        // INSERT mode, and the first subject is selected only when the combo has rows, because
        // selecting index 0 in an empty combo is out of range.
        SwingUtilities.invokeLater (new Runnable(){
            public void run(){
                formZaglavlje.setMode(Consts.INSERT);
                if(subjekt.getRowCount()>0)subjekt.setSelectedIndex(0);
            }
        });



    }

    /**
     * Ponovo ucitava podatke u grid.
     */
    public final void reloadData() {
        // Clearing before reloading drops the old rows first, so the grid asks its data locator
        // for a fresh first block instead of keeping what it had.
        grid.clearData();
        grid.reloadData();

    }




    // vraca kontroler
    public ObrazacOaDetaljController getFormController() {
        return formController;
    }

    // vraca form
    public Form getFormPanel() {
        return formPanel;
    }

    public Form getFormZaglavlje() {
        return formZaglavlje;
    }

    // vraca grid
    public GridControl getGrid() {
        return grid;
    }

    public ComboBoxVOControl getSubjektCombo() {
        return subjekt;
    }

    public DateControl getPocetniDatum() {
        return pocetniDatum;
    }

    public DateControl getKrajnjiDatum() {
        return krajnjiDatum;
    }

    public ComboBoxVOControl getPorGrupeId() {
        return porGrupeId;
    }
    public NumericControl getPrethodnaGodina() {
        return prethodnaGodina;
    }


    /**
     * Creates every control, binds columns and fields to value-object attribute names, attaches
     * listeners and lays everything out. All the constructors run first because later listener and
     * layout calls refer to controls further down the list.
     */
    private void initComponents() {

        buttonaPanel = new JPanel();
        reloadButton2 = new ReloadButton();
        deleteButton2 = new DeleteButton();
        exportButton1 = new ExportButton();
        navigatorBar1 = new NavigatorBar();
        filterButton1 = new FilterButton();
        stampaKnjige = new JButton();
        grid = new GridControl();
        integerColumn1 = new IntegerColumn();
        integerColumn2 = new IntegerColumn();
        decimalColumn2 = new DecimalColumn();
        decimalColumn3 = new DecimalColumn();
        decimalColumn4 = new DecimalColumn();
        decimalColumn7 = new DecimalColumn();
        decimalColumn5 = new DecimalColumn();
        decimalColumn6 = new DecimalColumn();
        decimalColumn8 = new DecimalColumn();
        detailButtonsPanel = new JPanel();
        insertButton1 = new InsertButton();
        copyButton1 = new CopyButton();
        editButton1 = new EditButton();
        saveButton1 = new SaveButton();
        reloadButton1 = new ReloadButton();
        navigatorBar2 = new NavigatorBar();
        formPanel = new Form();
        numericControl1 = new NumericControl();
        stopa = new NumericControl();
        labelControl12 = new LabelControl();
        prethodnaGodina = new NumericControl();
        labelControl14 = new LabelControl();
        labelControl23 = new LabelControl();
        porGrupeId = new ComboBoxVOControl();
        traziPosAmort = new JButton();
        nabavka = new NumericControl();
        labelControl15 = new LabelControl();
        otudjenje = new NumericControl();
        labelControl16 = new LabelControl();
        amortizacija = new NumericControl();
        labelControl17 = new LabelControl();
        neotpisanaVrednost = new NumericControl();
        neotpisanaVrednostKraj = new NumericControl();
        labelControl18 = new LabelControl();
        labelControl19 = new LabelControl();
        formZaglavlje = new Form();
        labelControl1 = new LabelControl();
        subjekt = new ComboBoxVOControl();
        jButton1 = new JButton();
        vremeStampe = new LabelControl();
        krajnjiDatum = new DateControl();
        pocetniDatum = new DateControl();
        labelControl2 = new LabelControl();

        setPreferredSize(new Dimension(792, 505));

        buttonaPanel.setAlignmentX(0.0F);
        buttonaPanel.setAlignmentY(0.0F);
        buttonaPanel.setMinimumSize(new Dimension(640, 41));
        buttonaPanel.setPreferredSize(new Dimension(570, 32));
        // Left-aligned FlowLayout with zero gaps packs the toolbar buttons edge to edge.
        buttonaPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        // Besides the grid's own handling of its reload button (set below), this listener clears
        // and reloads the grid explicitly.
        reloadButton2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                reloadButton2ActionPerformed(evt);
            }
        });
        buttonaPanel.add(reloadButton2);
        buttonaPanel.add(deleteButton2);
        buttonaPanel.add(exportButton1);
        buttonaPanel.add(navigatorBar1);
        buttonaPanel.add(filterButton1);

        // The icon is loaded from the classpath; if the resource were missing, getResource would
        // return null and the ImageIcon constructor would throw, aborting construction of the
        // panel.
        stampaKnjige.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/os/132.gif"))); // NOI18N
        stampaKnjige.setToolTipText("<html>Štampa Obrasca OA<html>");
        stampaKnjige.setAlignmentY(0.0F);
        stampaKnjige.setFocusable(false);
        stampaKnjige.setMargin(new Insets(0, 0, 0, 0));
        stampaKnjige.setMaximumSize(new Dimension(30, 30));
        stampaKnjige.setMinimumSize(new Dimension(30, 30));
        stampaKnjige.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                stampaKnjigeActionPerformed(evt);
            }
        });
        buttonaPanel.add(stampaKnjige);

        // Handing the toolbar buttons and navigator to the grid lets the grid enable them and
        // react to them by itself.
        grid.setDeleteButton(deleteButton2);
        grid.setExportButton(exportButton1);
        grid.setFilterButton(filterButton1);
        grid.setNavBar(navigatorBar1);
        grid.setReloadButton(reloadButton2);
        // Every grid row must be an ObrazacOaGridVO, because getTotalsVrednost casts each model
        // row to that class.
        grid.setValueObjectClassName("org.alrorex.VOObjekti.ossred.ObrazacOaGridVO");

        // Hidden column carrying obrazacOaId, the key attribute that poveziSaGrid uses to link the
        // detail form to the selected row.
        integerColumn1.setColumnName("obrazacOaId");
        integerColumn1.setColumnVisible(false);
        integerColumn1.setHeaderColumnName("Id");
        integerColumn1.setPreferredWidth(30);
        grid.getColumnContainer().add(integerColumn1);

        // Column names must match attribute names of ObrazacOaGridVO; the six amount columns below
        // also have to match the names the bottom controller checks in order to use a bold font.
        integerColumn2.setColumnFilterable(true);
        integerColumn2.setColumnName("porGrupeId");
        integerColumn2.setColumnSortable(true);
        integerColumn2.setHeaderColumnName("Grupa");
        integerColumn2.setPreferredWidth(50);
        grid.getColumnContainer().add(integerColumn2);

        decimalColumn2.setColumnFilterable(true);
        decimalColumn2.setColumnName("prethodnaGodina");
        decimalColumn2.setColumnSortable(true);
        decimalColumn2.setDecimals(2);
        decimalColumn2.setGrouping(true);
        decimalColumn2.setHeaderColumnName("Prethodna godina");
        decimalColumn2.setPreferredWidth(110);
        grid.getColumnContainer().add(decimalColumn2);

        decimalColumn3.setColumnFilterable(true);
        decimalColumn3.setColumnName("nabavka");
        decimalColumn3.setColumnSortable(true);
        decimalColumn3.setDecimals(2);
        decimalColumn3.setGrouping(true);
        decimalColumn3.setHeaderColumnName("Nabavka");
        decimalColumn3.setPreferredWidth(110);
        grid.getColumnContainer().add(decimalColumn3);

        decimalColumn4.setColumnFilterable(true);
        decimalColumn4.setColumnName("otudjenje");
        decimalColumn4.setColumnSortable(true);
        decimalColumn4.setDecimals(2);
        decimalColumn4.setGrouping(true);
        decimalColumn4.setHeaderColumnName("Otuđenje");
        decimalColumn4.setPreferredWidth(110);
        grid.getColumnContainer().add(decimalColumn4);

        decimalColumn7.setColumnFilterable(true);
        decimalColumn7.setColumnName("neotpisanaVrednost");
        decimalColumn7.setColumnSortable(true);
        decimalColumn7.setDecimals(2);
        decimalColumn7.setGrouping(true);
        decimalColumn7.setHeaderColumnName("Neotpisano");
        decimalColumn7.setPreferredWidth(110);
        grid.getColumnContainer().add(decimalColumn7);

        // The rate is shown with 2 decimals here but 4 in the stopa form field, so a rate of
        // 0.1234 appears as 0.12 in the grid and 0.1234 in the form.
        decimalColumn5.setColumnFilterable(true);
        decimalColumn5.setColumnName("porStopa");
        decimalColumn5.setColumnSortable(true);
        decimalColumn5.setDecimals(2);
        decimalColumn5.setGrouping(true);
        decimalColumn5.setHeaderColumnName("Stopa");
        decimalColumn5.setPreferredWidth(50);
        grid.getColumnContainer().add(decimalColumn5);

        decimalColumn6.setColumnFilterable(true);
        decimalColumn6.setColumnName("amortizacija");
        decimalColumn6.setColumnSortable(true);
        decimalColumn6.setDecimals(2);
        decimalColumn6.setGrouping(true);
        decimalColumn6.setHeaderColumnName("Amortizacija");
        decimalColumn6.setPreferredWidth(110);
        grid.getColumnContainer().add(decimalColumn6);

        decimalColumn8.setColumnFilterable(true);
        decimalColumn8.setColumnName("neotpisanaVrednostKraj");
        decimalColumn8.setColumnSortable(true);
        decimalColumn8.setDecimals(2);
        decimalColumn8.setGrouping(true);
        decimalColumn8.setHeaderColumnName("Neotpisano kraj");
        decimalColumn8.setPreferredWidth(110);
        grid.getColumnContainer().add(decimalColumn8);

        detailButtonsPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        // Listens for mouse release only, so the focus jump to the group combo happens when insert
        // is clicked with the mouse, not when it is triggered from the keyboard.
        insertButton1.addMouseListener(new MouseAdapter() {

            public void mouseReleased(MouseEvent evt) {
                insertButton1MouseReleased(evt);
            }
        });
        detailButtonsPanel.add(insertButton1);
        detailButtonsPanel.add(copyButton1);
        detailButtonsPanel.add(editButton1);
        detailButtonsPanel.add(saveButton1);

        reloadButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                reloadButton1ActionPerformed(evt);
            }
        });
        detailButtonsPanel.add(reloadButton1);
        detailButtonsPanel.add(navigatorBar2);

        // Detail form value-object class; the insert, copy, edit, save and reload buttons set
        // below are driven by this form.
        formPanel.setVOClassName("org.alrorex.VOObjekti.ossred.ObrazacOaVO");
        formPanel.setCopyButton(copyButton1);
        formPanel.setEditButton(editButton1);
        formPanel.setInsertButton(insertButton1);
        formPanel.setReloadButton(reloadButton1);
        formPanel.setSaveButton(saveButton1);
        formPanel.setLayout(new GridBagLayout());

        // The id field is never editable, in any mode.
        numericControl1.setAttributeName("obrazacOaId");
        numericControl1.setEnabled(false);
        numericControl1.setEnabledOnEdit(false);
        numericControl1.setEnabledOnInsert(false);
        // Grid-bag layout of the form: column 0 holds labels, columns 1 to 5 alternate fields and
        // labels, and rows 0 to 3 hold the group, the rate and id, the opening and movement
        // amounts, and the closing amounts.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        formPanel.add(numericControl1, gridBagConstraints);

        // The rate can't be typed in any mode and isn't carried over by copy, so after the copy
        // that follows an insert it stays empty until a group is picked again.
        stopa.setAttributeName("porStopa");
        stopa.setCanCopy(false);
        stopa.setDecimals(4);
        stopa.setEnabled(false);
        stopa.setEnabledOnEdit(false);
        stopa.setEnabledOnInsert(false);
        stopa.setGrouping(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        formPanel.add(stopa, gridBagConstraints);

        labelControl12.setLabel("Stopa");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        formPanel.add(labelControl12, gridBagConstraints);

        prethodnaGodina.setAttributeName("prethodnaGodina");
        prethodnaGodina.setDecimals(2);
        prethodnaGodina.setGrouping(true);
        // The lower bound is minus 2,147,483,647, so negative amounts are accepted.
        prethodnaGodina.setMinValue(-2.147483647E9);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        formPanel.add(prethodnaGodina, gridBagConstraints);

        labelControl14.setLabel("Otudjenje");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        formPanel.add(labelControl14, gridBagConstraints);

        labelControl23.setLabel("Grupa");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        formPanel.add(labelControl23, gridBagConstraints);

        // Spans five columns with horizontal fill so the combo stretches across the form, leaving
        // column 6 for the search button.
        porGrupeId.setAttributeName("porGrupeId");
        // Not copied, so the copied record started after an insert begins without a group, and
        // snimiPodatke then moves focus here to choose one.
        porGrupeId.setCanCopy(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        formPanel.add(porGrupeId, gridBagConstraints);

        // Opens the group search through formController.traziPoreskuGrupu.
        traziPosAmort.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/os/trazi.gif"))); // NOI18N
        traziPosAmort.setToolTipText("<html>Traži artikal<br>\npo šifri ilii<br>\nnazivu</html>");
        traziPosAmort.setAlignmentY(0.0F);
        traziPosAmort.setFocusable(false);
        traziPosAmort.setMargin(new Insets(0, 0, 0, 0));
        traziPosAmort.setPreferredSize(new Dimension(18, 18));
        traziPosAmort.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                traziPosAmortActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        formPanel.add(traziPosAmort, gridBagConstraints);

        nabavka.setAttributeName("nabavka");
        nabavka.setDecimals(2);
        nabavka.setGrouping(true);
        nabavka.setMinValue(-2.147483647E9);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        formPanel.add(nabavka, gridBagConstraints);

        labelControl15.setLabel("Amortizacija");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        formPanel.add(labelControl15, gridBagConstraints);

        otudjenje.setAttributeName("otudjenje");
        otudjenje.setDecimals(2);
        otudjenje.setGrouping(true);
        otudjenje.setMinValue(-2.147483647E9);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        formPanel.add(otudjenje, gridBagConstraints);

        labelControl16.setLabel("Nabavka");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        formPanel.add(labelControl16, gridBagConstraints);

        amortizacija.setAttributeName("amortizacija");
        amortizacija.setDecimals(2);
        amortizacija.setGrouping(true);
        amortizacija.setMinValue(-2.147483647E9);
        // Releasing Enter in this field calls snimiPodatke, which makes amortization the last
        // field of the entry sequence.
        amortizacija.addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent evt) {
                amortizacijaKeyReleased(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        formPanel.add(amortizacija, gridBagConstraints);

        labelControl17.setLabel("Neotpisano kraj");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        formPanel.add(labelControl17, gridBagConstraints);

        // Read-only and not copied, so the user never types this value and a copied record starts
        // without it.
        neotpisanaVrednost.setAttributeName("neotpisanaVrednost");
        neotpisanaVrednost.setCanCopy(false);
        neotpisanaVrednost.setDecimals(2);
        neotpisanaVrednost.setEnabled(false);
        neotpisanaVrednost.setEnabledOnEdit(false);
        neotpisanaVrednost.setEnabledOnInsert(false);
        neotpisanaVrednost.setGrouping(true);
        neotpisanaVrednost.setMinValue(-2.147483647E9);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        formPanel.add(neotpisanaVrednost, gridBagConstraints);

        neotpisanaVrednostKraj.setAttributeName("neotpisanaVrednostKraj");
        neotpisanaVrednostKraj.setCanCopy(false);
        neotpisanaVrednostKraj.setDecimals(2);
        neotpisanaVrednostKraj.setEnabled(false);
        neotpisanaVrednostKraj.setEnabledOnEdit(false);
        neotpisanaVrednostKraj.setEnabledOnInsert(false);
        neotpisanaVrednostKraj.setGrouping(true);
        neotpisanaVrednostKraj.setMinValue(-2.147483647E9);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        formPanel.add(neotpisanaVrednostKraj, gridBagConstraints);

        labelControl18.setLabel("Prethodna godina");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        formPanel.add(labelControl18, gridBagConstraints);

        // Text comes from the NetBeans Bundle for this class under that key; a missing key makes
        // NbBundle throw while the panel is being built.
        labelControl19.setText(NbBundle.getMessage(ObrazacOaFrame.class, "ObrazacOaFrame.labelControl19.text"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        formPanel.add(labelControl19, gridBagConstraints);

        // Header form value-object class; stampaKnjige casts the header's value object to
        // OsSubjektiComboVO, so these two must stay in agreement.
        formZaglavlje.setVOClassName("org.alrorex.VOObjekti.ossred.OsSubjektiComboVO");
        formZaglavlje.setLayout(new GridBagLayout());

        labelControl1.setLabel("Subjekt");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        formZaglavlje.add(labelControl1, gridBagConstraints);

        // Bound to subjektiId, the same attribute that the first combo link copies and that the
        // report receives as its subject parameter.
        subjekt.setAttributeName("subjektiId");
        subjekt.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                subjektcomboBoxVOControlItemStateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        formZaglavlje.add(subjekt, gridBagConstraints);

        // Clears and reloads the grid, the same as the toolbar reload and reloadData.
        jButton1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/os/report--plus.png"))); // NOI18N
        jButton1.setToolTipText("<html>Osveži podatke</html>");
        jButton1.setMargin(new Insets(0, 0, 0, 0));
        jButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        formZaglavlje.add(jButton1, gridBagConstraints);

        // Placeholder text, replaced by the timer with elapsed mm:ss once printing starts.
        vremeStampe.setLabel("vreme");

        krajnjiDatum.setAttributeName("krajnjiDatum");
        krajnjiDatum.setTextAlignment(SwingConstants.CENTER);
        // Focus and key handlers give this field the same behavior as the start date: the first
        // key after focus replays at the start of the text.
        krajnjiDatum.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent evt) {
                krajnjiDatumFocusGained(evt);
            }
        });
        krajnjiDatum.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                krajnjiDatumKeyPressed(evt);
            }

            public void keyReleased(KeyEvent evt) {
                krajnjiDatumKeyReleased(evt);
            }
        });

        pocetniDatum.setAttributeName("pocetniDatum");
        pocetniDatum.setTextAlignment(SwingConstants.CENTER);
        // Gaining focus resets the first-key flag, pressing a key may replay it after HOME, and
        // releasing Enter moves focus to the end date.
        pocetniDatum.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent evt) {
                pocetniDatumFocusGained(evt);
            }
        });
        pocetniDatum.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                pocetniDatumKeyPressed(evt);
            }

            public void keyReleased(KeyEvent evt) {
                pocetniDatumKeyReleased(evt);
            }
        });

        labelControl2.setLabel("Period");

        // Horizontally, the grid and a column holding the toolbar row, the detail buttons and both
        // forms share one parallel group; the toolbar row also carries the period label, both
        // dates and the timer label.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(grid, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(buttonaPanel, GroupLayout.PREFERRED_SIZE, 354, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(labelControl2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(7, 7, 7)
                                .addComponent(pocetniDatum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(krajnjiDatum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(21, 21, 21)
                                .addComponent(vremeStampe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addComponent(detailButtonsPanel, GroupLayout.PREFERRED_SIZE, 461, GroupLayout.PREFERRED_SIZE)
                            .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(formZaglavlje, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap())))
        );
        // Vertically: header form, toolbar row, grid, detail buttons, detail form. Only the grid
        // has an unbounded maximum, so it takes up any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(formZaglavlje, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(labelControl2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(pocetniDatum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(krajnjiDatum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addComponent(vremeStampe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(buttonaPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0)
                .addComponent(grid, GroupLayout.DEFAULT_SIZE, 335, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(detailButtonsPanel, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );
    }

    private void insertButton1MouseReleased(MouseEvent evt) {
        // Starts data entry of a new record in the group combo.
        porGrupeId.requestFocus();
    }

    private void subjektcomboBoxVOControlItemStateChanged(ItemEvent evt) {
      
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
      grid.clearData();
      grid.reloadData();
    }

    private void reloadButton1ActionPerformed(ActionEvent evt) {
        // Any answer but Yes, including closing the dialog, keeps the edit in progress.
        int izbor = OptionPane.showConfirmDialog(this, "Da li obustavljate promene ?", "Prekid ažuriranja", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
        // Only Yes leaves edit mode; the form is reloaded only when the grid has rows, because an
        // empty grid has no linked record to show.
        if (izbor == JOptionPane.YES_OPTION) {
            formPanel.setMode(Consts.READONLY);
            if (grid.getVOListTableModel().getRowCount() > 0) {
                formPanel.setMode(Consts.READONLY);
                formPanel.reload();
            }
        }
    }

    private void traziPosAmortActionPerformed(ActionEvent evt) {
        // The search itself lives in the detail controller.
        formController.traziPoreskuGrupu();
    }

    private void amortizacijaKeyReleased(KeyEvent evt) {
         // Saving is triggered by the key release, so the Enter that ends the amortization input
         // is fully handled before the form changes mode.
         if(evt.getKeyCode()==evt.VK_ENTER){
            snimiPodatke();
        }
    }

    private void stampaKnjigeActionPerformed(ActionEvent evt) {
        // The report is built on a new thread so the Swing event thread stays free to repaint,
        // including the elapsed-time label, while the report compiles and fills.
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                // Shown in the NetBeans progress area from start until finish, with the
                // Cancellable above passed as its cancel handler.
                ProgressHandle p = ProgressHandleFactory.createHandle("Obrazac OA, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Obrazac OA...");
                // Blocks this worker thread until the report has been compiled, filled and the
                // user's output choice has been handled, so finish runs only after the whole print
                // step.
                stampaKnjige();
                p.finish();
            }
        };

        Thread t = new Thread(run);
        t.start();
    }

    private void pocetniDatumFocusGained(FocusEvent evt) {
         // Resets the flag so the next key press in the field counts as the first one since focus.
         prviPocetniDatum = 0;
    }

    private void pocetniDatumKeyPressed(KeyEvent evt) {
       // On the first key after focus, the robot sends HOME and then the same key again, so that
       // key is replayed with the caret at the start of the text. The flag is set within this same
       // handler, and the robot's events are dispatched later through the event queue, so the
       // replayed key does not start another replay.
       if (prviPocetniDatum == 0) {
            try {
                Robot robot = new Robot();
                robot.keyPress(evt.VK_HOME);
                robot.keyRelease(evt.VK_HOME);
                robot.keyPress(evt.getKeyCode());
                robot.keyRelease(evt.getKeyCode());
                prviPocetniDatum = 1;
            } catch (AWTException ex) {
                // If no Robot can be created, the error is logged, the flag stays 0, and the next
                // key press tries again.
                Logger.getLogger(ObrazacOaFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    private void pocetniDatumKeyReleased(KeyEvent evt) {
       // Enter in the start date moves focus to the end date.
       if(evt.getKeyCode()==evt.VK_ENTER){
            krajnjiDatum.requestFocus();
        }
    }

    private void krajnjiDatumFocusGained(FocusEvent evt) {
       // Resets the end-date flag so its next key press counts as the first.
       prviKrajnjiDatum = 0;
    }

    private void krajnjiDatumKeyPressed(KeyEvent evt) {
     // Same HOME-then-replay step as the start date, once per focus of the end-date field.
     if (prviKrajnjiDatum == 0) {
            try {
                Robot robot = new Robot();
                robot.keyPress(evt.VK_HOME);
                robot.keyRelease(evt.VK_HOME);
                robot.keyPress(evt.getKeyCode());
                robot.keyRelease(evt.getKeyCode());
                prviKrajnjiDatum = 1;
            } catch (AWTException ex) {
                Logger.getLogger(ObrazacOaFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    private void krajnjiDatumKeyReleased(KeyEvent evt) {
     if (evt.getKeyCode() == evt.VK_ENTER) {
            
        }
    }

    private void reloadButton2ActionPerformed(ActionEvent evt) {
        // Toolbar reload: drops the current rows, then loads fresh ones from the controller.
        grid.clearData();
        grid.reloadData();
    }

      // povezuje formu sa gridom
    public final void poveziSaGrid() {

        // obrazacOaId is the only key attribute, so the link matches the form's record to a grid
        // row by that attribute alone.
        pkId = new HashSet();
        pkId.add("obrazacOaId");

        // Links the detail form to the grid through the key set, with navigatorBar2 under the
        // form; the three flags are passed unchanged to the form.
        formPanel.linkGrid(
                grid,
                pkId,
                true,
                true,
                true,
                navigatorBar2);

    }

    /**
     * Saves the detail form. On success after an insert, it starts the next record as a copy,
     * which carries only the copyable fields, and returns focus to the group combo. On failure, it
     * shows a message and puts focus back on the group.
     */
    public void snimiPodatke() {
      // The mode is read before saving, so the check below sees the mode the user was in, not the
      // one the form is in after the save.
      int modeForme = formPanel.getMode();
        if (formPanel.save()) {
          if (modeForme == Consts.INSERT) {
                formPanel.copy();
                porGrupeId.requestFocus();
          }
                
        } else {
            OptionPane.showMessageDialog(this, 
                    "Pogrešan upis\n pokusajte ponovo !!!\n", 
                    "AisPmm (greška)", 
                     JOptionPane.INFORMATION_MESSAGE);
                       porGrupeId.requestFocus();
        }
    }

@SuppressWarnings("unchecked")
    private ArrayList getTotalsVrednost() {
        // Builds the single totals row; each amount starts at zero, so an empty grid yields a row
        // of zeros instead of nulls.
        ArrayList rows = new ArrayList();
        ObrazacOaGridVO vo = new ObrazacOaGridVO();
        BigDecimal totalPrethodnaGodina   = new BigDecimal(0);
        BigDecimal totalNabavka = new BigDecimal(0);
        BigDecimal totalOtudjenje = new BigDecimal(0);
        BigDecimal totalAmortizacija = new BigDecimal(0);
        BigDecimal totalNeotpisanaVrednost = new BigDecimal(0);
        BigDecimal totalNeotpisanaVrednostKraj = new BigDecimal(0);
        // Null amounts are skipped instead of added. For example, purchase values of 100.00, null
        // and 50.50 across three rows give a purchase total of 150.50.
        for (int i = 0; i < grid.getVOListTableModel().getRowCount(); i++) {
            ObrazacOaGridVO testVO = (ObrazacOaGridVO) grid.getVOListTableModel().getObjectForRow(i);
            if (testVO.getPrethodnaGodina()!=null)
                totalPrethodnaGodina = totalPrethodnaGodina.add(testVO.getPrethodnaGodina());
            if (testVO.getNabavka()!=null)
                totalNabavka = totalNabavka.add(testVO.getNabavka());
            if (testVO.getOtudjenje()!=null)
                totalOtudjenje = totalOtudjenje.add(testVO.getOtudjenje());
            if (testVO.getAmortizacija()!=null)
                totalAmortizacija = totalAmortizacija.add(testVO.getAmortizacija());
            if (testVO.getNeotpisanaVrednost()!=null)
                totalNeotpisanaVrednost = totalNeotpisanaVrednost.add(testVO.getNeotpisanaVrednost());
            if (testVO.getNeotpisanaVrednostKraj()!=null)
                totalNeotpisanaVrednostKraj = totalNeotpisanaVrednostKraj.add(testVO.getNeotpisanaVrednostKraj());
        }
        // Only the six amount totals are set; group and rate stay unset on the totals row.
        vo.setPrethodnaGodina(totalPrethodnaGodina);
        vo.setNabavka(totalNabavka);
        vo.setOtudjenje(totalOtudjenje);
        vo.setAmortizacija(totalAmortizacija);
        vo.setNeotpisanaVrednost(totalNeotpisanaVrednost);
        vo.setNeotpisanaVrednostKraj(totalNeotpisanaVrednostKraj);
        rows.add(vo);
        return rows;
    }

    public int getIdSubjekt() {
        return idSubjekt;
    }

    public void setIdSubjekt(int idSubjekt) {
        this.idSubjekt = idSubjekt;
    }

    public void stampaKnjige() {
        // Reads the header's current value object; the subject, name, place and both period dates
        // passed to the report all come from it.
        OsSubjektiComboVO zaglDokVO = (OsSubjektiComboVO) formZaglavlje.getVOModel().getValueObject();
        Timer tim = null;
        try {
            final NumberFormat format = NumberFormat.getNumberInstance();
            // Pads to at least two digits, so 75 elapsed seconds give minutes 1 and seconds 15,
            // shown as 01:15.
            format.setMinimumIntegerDigits(2);

            final long start = System.currentTimeMillis();
            vremeStampe.setForeground(Color.red);
            vremeStampe.setFont(new Font("Tahoma", Font.PLAIN, 12));
            // Ticks once a second, deriving minutes and seconds from the time elapsed since start;
            // with an initial delay of 0 the first tick shows 00:00 right away.
            tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();

                    int minutes = (int) ((temp - start) / 60000);
                    int seconds = (int) (((temp - start) % 60000) / 1000);
                    vremeStampe.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();
            // The template is loaded and compiled again on every print, so changes to the jrxml
            // file take effect without restarting.
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/os/ObrazacOa.jrxml");
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", zaglDokVO.getSubjektiId());
            params.put("subjektnaziv",zaglDokVO.getKratakNaziv());
            params.put("subjektmesto",zaglDokVO.getMesto());
            params.put("prvidatum",zaglDokVO.getPocetniDatum());
            params.put("drugidatum",zaglDokVO.getKrajnjiDatum());

            // Directories for subreports and the logo are passed as parameters so the template can
            // locate them.
            String subreport = RetreiveFileStream.getSubReport("report/templates/subreport/");
            params.put("SUBREPORT_DIR", subreport);
            String logoDir = RetreiveFileStream.getSubReport("report/logo/");
            params.put("LOGO_DIR", logoDir);

            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            // Fills the report using the shared database connection from Konekcija together with
            // the header parameters.
            JasperPrint jasperPrint = JasperFillManager.fillReport(
                    jasperReport,
                    params, Konekcija.uzmiKonekciju());

            // The timer is stopped once compile and fill succeed (the catch stops it when they
            // fail), so the display freezes at the build time before the user chooses an output.
            tim.stop();
            int response = JOptionPane.showConfirmDialog(null, "Štampate sa pogledom ?", "Odluka pri štampi", JOptionPane.YES_NO_CANCEL_OPTION);
            // No prints directly without a printer dialog, Yes opens a preview window, and Cancel
            // or closing the dialog produces no output.
            switch (response) {
                case JOptionPane.NO_OPTION:
                    JasperPrintManager.printReport(jasperPrint, false);
                    break;
                case JOptionPane.YES_OPTION:
                    PogledStampaJasper psj = new PogledStampaJasper();
                    psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
                    break;
            }
        } catch (JRException ex) {
            // Stops the elapsed-time display when compiling or filling fails, then logs the
            // exception instead of rethrowing it.
            tim.stop();
            Logger.getLogger(ObrazacOaFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
