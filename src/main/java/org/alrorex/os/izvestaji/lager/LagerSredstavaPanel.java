/*
 * Builds a Swing panel where the user picks a subject and one of its objects in a header form,
 * loads a grid of asset stock rows, and prints two Jasper reports from the same header. The
 * constructor wires the header form controller, the two lookup combos and the grid controller,
 * then defers loading the object combo for the header's current subject. The show and print
 * buttons each start a new thread. The show path clears and reloads the grid through
 * LagerSredstavaGridController, and a locked bottom row sums the loaded rows. The print path reads
 * the header value object and the odabranObjekt checkbox into report parameters, compiles and
 * fills a template, shows the elapsed time in the vremeStampe label, and asks the user whether to
 * preview or print.
 */
package org.alrorex.os.izvestaji.lager;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.view.JRViewer;

import org.alrorex.VOObjekti.ossred.LagerSredstavaGridVO;
import org.alrorex.VOObjekti.ossred.OsnovnaSredstvaZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ObjektOsComboDataLocator;
import org.alrorex.api.PogledStampaJasper;
import org.alrorex.api.RetreiveFileStream;
import org.alrorex.api.SubjektReferentComboDataLocator;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openswing.swing.client.CheckBoxControl;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.table.java.GridDataLocator;

/**
 * The panel owns every control and hands them out through getters, so the controllers constructed
 * with this panel can reach the combos, the form, the grid and the checkbox.
 */
public class LagerSredstavaPanel extends JPanel {

    /**
     * Connection taken from Konekcija when the panel is constructed; both report methods ask
     * Konekcija for a connection again at fill time rather than reading this field.
     */
    Connection conn = Konekcija.uzmiKonekciju();
    //kontroleri
    LagerSredstavaZaglavljeDetaljPanelController zaglavljeController = null;
    /**
     * Supplies the subject combo's items; the constructor gives it the current user from
     * Konekcija.
     */
    SubjektReferentComboDataLocator comboLocatorSub = null;
    /**
     * Supplies the object combo's items for one subject; the deferred runnable at the end of the
     * constructor sets that subject from the header value object.
     */
    ObjektOsComboDataLocator comboLocatorObjekt = null;
    /**
     * One object serves as both the grid's controller and its data locator, so rows for the main
     * grid come from its loadData.
     */
    LagerSredstavaGridController controller = null;
    int id = 0;
    HashSet pkKnjiga;

    /**
     * The order here matters: initComponents must run first because it creates every control, and
     * only then can the controllers and locators be attached to them.
     */
    public LagerSredstavaPanel() {
        initComponents();

        zaglavljeController = new LagerSredstavaZaglavljeDetaljPanelController(this);
        // Attaching the controller before the combos are configured ties the header's value object
        // lifecycle to LagerSredstavaZaglavljeDetaljPanelController.
        formZaglavlje.setFormController(zaglavljeController);

        comboLocatorSub = new SubjektReferentComboDataLocator();
        subjektZaglavlje.setComboDataLocator(comboLocatorSub);
        // The user is set after the locator is attached; both steps happen before any load,
        // because the combo only asks the locator for items later.
        comboLocatorSub.setKorisnik(Konekcija.uzmiKorisnika());
        // The combo builds its items as instances of this lookup class, so the attribute names
        // used in the links below must exist on it.
        subjektZaglavlje.setComboValueObjectClassName("org.alrorex.VOObjekti.SubjektiLookupVO");

        // All lookup columns are hidden first, and only kratakNaziv, subjektiSifra and mesto are
        // shown again with their widths. Each addCombo2ParentLink copies the named attribute of
        // the chosen lookup row into the same-named attribute of the header value object.
        subjektZaglavlje.setAllColumnVisible(false);
        subjektZaglavlje.addCombo2ParentLink("subjektiId", "subjektiId");
        subjektZaglavlje.addCombo2ParentLink("kratakNaziv", "kratakNaziv");
        subjektZaglavlje.setVisibleColumn("kratakNaziv", true);
        subjektZaglavlje.setPreferredWidthColumn("kratakNaziv", 180);
        subjektZaglavlje.addCombo2ParentLink("subjektiSifra", "subjektiSifra");
        subjektZaglavlje.setVisibleColumn("subjektiSifra", true);
        subjektZaglavlje.setPreferredWidthColumn("subjektiSifra", 30);
        // mesto and pib are copied into the header, and the print methods later pass them on as
        // subjektmesto and subjektpib. pib is linked but never made visible in the dropdown.
        subjektZaglavlje.addCombo2ParentLink("mesto", "mesto");
        subjektZaglavlje.addCombo2ParentLink("pib", "pib");
        subjektZaglavlje.setVisibleColumn("mesto", true);
        subjektZaglavlje.setPreferredWidthColumn("mesto", 70);      

        // The object combo is set up the same way as the subject combo, but its locator is given a
        // subject instead of a user.
        comboLocatorObjekt = new ObjektOsComboDataLocator();
        objektZaglavlje.setComboDataLocator(comboLocatorObjekt);
        objektZaglavlje.setComboValueObjectClassName("org.alrorex.VOObjekti.ObjektiLookupVO");

        objektZaglavlje.setAllColumnVisible(false);
        // The copied objektiId is what both print methods send as the objekat parameter when the
        // checkbox is ticked.
        objektZaglavlje.addCombo2ParentLink("objektiId", "objektiId");
        objektZaglavlje.addCombo2ParentLink("objektiSifra", "objektiSifra");
        objektZaglavlje.setVisibleColumn("objektiSifra", true);
        objektZaglavlje.setPreferredWidthColumn("objektiSifra", 35);
        objektZaglavlje.addCombo2ParentLink("objektiNaziv", "objektiNaziv");
        objektZaglavlje.setVisibleColumn("objektiNaziv", true);
        objektZaglavlje.setPreferredWidthColumn("objektiNaziv", 160);
        
        // The same controller is registered twice: once for grid events and once as the source of
        // rows.
        controller = new LagerSredstavaGridController(this);
        gridKnjiga.setController(controller);
        gridKnjiga.setGridDataLocator(controller);
        gridKnjiga.setOrderWithLoadData(false);
       
        // One row is locked at the bottom of the grid; its data and look come from the bottom
        // locator and the bottom controller below.
        gridKnjiga.setLockedRowsOnBottom(1);
        gridKnjiga.setBottomGridDataLocator(new GridDataLocator() {

            // Every argument is ignored here: the totals row is always rebuilt from whatever rows
            // the main grid's model holds at the time it is asked.
            public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
                ArrayList rows = getTotalsVrednost();

                // false tells the grid that there are no more rows to fetch, and the total count
                // equals the list size, which is always 1.
                return new VOListResponse(rows, false, rows.size());


            }
        });

        // Only presentation is overridden for the totals row: its cells get a light grey
        // background, and four columns are set in bold.
        gridKnjiga.setBottomGridController(new org.openswing.swing.table.client.GridController() {

            public Color getBackgroundColor(int row, String attributedName, Object value) {
                return new Color(220, 220, 220);
            }

            public Font getFont(int row, String attributeName, Object value, Font defaultFont) {
                // Bold is used only for the Ukupno label column and the three value columns that
                // getTotalsVrednost fills; for example, the jmer cell gets null, which leaves the
                // grid's default font.
                if (attributeName.equals("artikliNaziv")
                        || attributeName.equals("nabavnaVrednost")
                        || attributeName.equals("ispravkaVrednosti")
                        || attributeName.equals("sadasnjaVrednost")) {
                    return new Font(defaultFont.getFontName(), Font.BOLD, defaultFont.getSize());
                }

                return null;
            }
        });
        // invokeLater queues this to run on the event thread after the constructor returns. The
        // subject stored in the header value object at that point then decides which objects the
        // combo lists.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                OsnovnaSredstvaZaglavljeVO vo = (OsnovnaSredstvaZaglavljeVO) formZaglavlje.getVOModel().getValueObject();

                comboLocatorObjekt.setSubjekt(vo.getSubjektiId());
                objektZaglavlje.reloadItems();
                // The first object is preselected only when the reload produced rows; with an
                // empty list the selection is left unchanged.
                if (objektZaglavlje.getRowCount() > 0) {
                    objektZaglavlje.setSelectedIndex(0);
                }
            }
        });

    }

    /**
     * These getters expose the panel's controls to the controllers created in the constructor.
     */
    public ComboBoxVOControl getSubjektCombo() {
        return subjektZaglavlje;
    }

    public ComboBoxVOControl getObjektCombo() {
        return objektZaglavlje;
    }

    public ObjektOsComboDataLocator getObjektComboLocator() {
        return comboLocatorObjekt;
    }

    public org.openswing.swing.form.client.Form getFormZaglavljePanel() {
        return formZaglavlje;
    }

    public GridControl getGrid() {
        return gridKnjiga;
    }

    public JButton getPrikaziKnjigu() {
        return prikaziKnjigu;
    }

    public CheckBoxControl getOdabranObjekt() {
        return odabranObjekt;
    }

    /**
     * Creates and lays out every control. The header form gets a two-row GridBag: row 0 holds the
     * Subjekt label and the subject combo spanning two columns, and row 1 holds the Objekt label,
     * the stretching object combo and the checkbox. The grid's columns are bound by name to
     * LagerSredstavaGridVO properties.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        formZaglavlje = new org.openswing.swing.form.client.Form();
        subjektZaglavlje = new org.openswing.swing.client.ComboBoxVOControl();
        labelControl2 = new org.openswing.swing.client.LabelControl();
        objektZaglavlje = new org.openswing.swing.client.ComboBoxVOControl();
        labelControl3 = new org.openswing.swing.client.LabelControl();
        odabranObjekt = new org.openswing.swing.client.CheckBoxControl();
        gridKnjiga = new org.openswing.swing.client.GridControl();
        textColumn2 = new org.openswing.swing.table.columns.client.TextColumn();
        textColumn3 = new org.openswing.swing.table.columns.client.TextColumn();
        textColumn4 = new org.openswing.swing.table.columns.client.TextColumn();
        decimalColumn5 = new org.openswing.swing.table.columns.client.DecimalColumn();
        decimalColumn6 = new org.openswing.swing.table.columns.client.DecimalColumn();
        decimalColumn7 = new org.openswing.swing.table.columns.client.DecimalColumn();
        decimalColumn8 = new org.openswing.swing.table.columns.client.DecimalColumn();
        textColumn6 = new org.openswing.swing.table.columns.client.TextColumn();
        textColumn5 = new org.openswing.swing.table.columns.client.TextColumn();
        decimalColumn9 = new org.openswing.swing.table.columns.client.DecimalColumn();
        integerColumn3 = new org.openswing.swing.table.columns.client.IntegerColumn();
        decimalColumn10 = new org.openswing.swing.table.columns.client.DecimalColumn();
        integerColumn2 = new org.openswing.swing.table.columns.client.IntegerColumn();
        jPanel2 = new javax.swing.JPanel();
        filterButton2 = new org.openswing.swing.client.FilterButton();
        reloadButton2 = new org.openswing.swing.client.ReloadButton();
        exportButton1 = new org.openswing.swing.client.ExportButton();
        navigatorBar1 = new org.openswing.swing.client.NavigatorBar();
        jPanel4 = new javax.swing.JPanel();
        prikaziKnjigu = new javax.swing.JButton();
        stampaKnjige = new javax.swing.JButton();
        stampaRekapitulacije = new javax.swing.JButton();
        vremeStampe = new org.openswing.swing.client.LabelControl();

        setPreferredSize(new java.awt.Dimension(1067, 234));

        // The header form's value object class; the controls added to it bind to its attributes
        // through the attribute names set on each control below.
        formZaglavlje.setVOClassName("org.alrorex.VOObjekti.ossred.OsnovnaSredstvaZaglavljeVO");
        formZaglavlje.setLayout(new java.awt.GridBagLayout());

        // subjektiId is both the combo's bound attribute and one of the links the constructor
        // adds, so choosing a subject writes the same id the reports read.
        subjektZaglavlje.setAttributeName("subjektiId");
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        formZaglavlje.add(subjektZaglavlje, gridBagConstraints1);

        labelControl2.setLabel("Objekt");
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.EAST;
        formZaglavlje.add(labelControl2, gridBagConstraints2);

        objektZaglavlje.setAttributeName("objektiId");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        // weightx 1.0 on the object combo is the only horizontal weight in the form, so extra
        // header width goes to this combo.
        gridBagConstraints1.weightx = 1.0;
        formZaglavlje.add(objektZaglavlje, gridBagConstraints1);

        labelControl3.setLabel("Subjekt");
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.EAST;
        formZaglavlje.add(labelControl3, gridBagConstraints2);

        // The checkbox is bound to odabranObjekt on the header value object, but both print
        // methods read its isSelected state directly from the control.
        odabranObjekt.setText("objekt");
        odabranObjekt.setToolTipText("<html>Štiklirano filter<br>\nza odabran objekt</html>");
        odabranObjekt.setAttributeName("odabranObjekt");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 1;
        formZaglavlje.add(odabranObjekt, gridBagConstraints1);

        // With auto-load off, the grid stays empty until napuniTabelu or the reload button asks
        // for data.
        gridKnjiga.setAutoLoadData(false);
        // Registering the export, filter, navigation and reload controls lets the grid drive them
        // itself; the reload button also gets its own listener further down.
        gridKnjiga.setExportButton(exportButton1);
        gridKnjiga.setFilterButton(filterButton2);
        gridKnjiga.setNavBar(navigatorBar1);
        gridKnjiga.setReloadButton(reloadButton2);
        // Each column name below must match a property of this value object for the grid to fill
        // the cell.
        gridKnjiga.setValueObjectClassName("org.alrorex.VOObjekti.ossred.LagerSredstavaGridVO");

        textColumn2.setColumnFilterable(true);
        textColumn2.setColumnName("artikliSifra");
        textColumn2.setColumnSortable(true);
        textColumn2.setHeaderColumnName("Šifra");
        textColumn2.setPreferredWidth(70);
        gridKnjiga.getColumnContainer().add(textColumn2);

        textColumn3.setColumnFilterable(true);
        textColumn3.setColumnName("artikliNaziv");
        textColumn3.setColumnSortable(true);
        textColumn3.setHeaderColumnName("Naziv");
        textColumn3.setPreferredWidth(200);
        gridKnjiga.getColumnContainer().add(textColumn3);

        textColumn4.setColumnFilterable(true);
        textColumn4.setColumnName("jmer");
        textColumn4.setColumnSortable(true);
        textColumn4.setHeaderColumnName("Jmer");
        textColumn4.setPreferredWidth(50);
        gridKnjiga.getColumnContainer().add(textColumn4);

        // The decimal columns show two decimals with grouping separators; the integer and text
        // columns take values as the value object returns them.
        decimalColumn5.setColumnFilterable(true);
        decimalColumn5.setColumnName("kolicina");
        decimalColumn5.setColumnSortable(true);
        decimalColumn5.setDecimals(2);
        decimalColumn5.setGrouping(true);
        decimalColumn5.setHeaderColumnName("Količina");
        decimalColumn5.setPreferredWidth(80);
        gridKnjiga.getColumnContainer().add(decimalColumn5);

        decimalColumn6.setColumnFilterable(true);
        // nabavnaVrednost, ispravkaVrednosti and sadasnjaVrednost are also named in the bottom
        // controller's bold check and set by getTotalsVrednost, so renaming one of these columns
        // means changing all three places.
        decimalColumn6.setColumnName("nabavnaVrednost");
        decimalColumn6.setColumnSortable(true);
        decimalColumn6.setDecimals(2);
        decimalColumn6.setGrouping(true);
        decimalColumn6.setHeaderColumnName("Nabavka");
        decimalColumn6.setPreferredWidth(110);
        gridKnjiga.getColumnContainer().add(decimalColumn6);

        decimalColumn7.setColumnFilterable(true);
        decimalColumn7.setColumnName("ispravkaVrednosti");
        decimalColumn7.setColumnSortable(true);
        decimalColumn7.setDecimals(2);
        decimalColumn7.setGrouping(true);
        decimalColumn7.setHeaderColumnName("Ispravka");
        decimalColumn7.setPreferredWidth(110);
        gridKnjiga.getColumnContainer().add(decimalColumn7);

        decimalColumn8.setColumnFilterable(true);
        decimalColumn8.setColumnName("sadasnjaVrednost");
        decimalColumn8.setColumnSortable(true);
        decimalColumn8.setDecimals(2);
        decimalColumn8.setGrouping(true);
        decimalColumn8.setHeaderColumnName("Sadašnja");
        decimalColumn8.setPreferredWidth(110);
        gridKnjiga.getColumnContainer().add(decimalColumn8);

        textColumn6.setColumnFilterable(true);
        textColumn6.setColumnName("kontoId");
        textColumn6.setColumnSortable(true);
        textColumn6.setHeaderColumnName("Konto");
        textColumn6.setPreferredWidth(50);
        gridKnjiga.getColumnContainer().add(textColumn6);

        textColumn5.setColumnFilterable(true);
        textColumn5.setColumnName("grupeId");
        textColumn5.setColumnSortable(true);
        textColumn5.setHeaderColumnName("AmGrup");
        textColumn5.setPreferredWidth(60);
        gridKnjiga.getColumnContainer().add(textColumn5);

        // rstopa and pstopa both use the header Stopa; they sit after the AmGrup and PorGr columns
        // respectively.
        decimalColumn9.setColumnFilterable(true);
        decimalColumn9.setColumnName("rstopa");
        decimalColumn9.setColumnSortable(true);
        decimalColumn9.setDecimals(2);
        decimalColumn9.setGrouping(true);
        decimalColumn9.setHeaderColumnName("Stopa");
        decimalColumn9.setPreferredWidth(55);
        gridKnjiga.getColumnContainer().add(decimalColumn9);

        integerColumn3.setColumnFilterable(true);
        integerColumn3.setColumnName("porgrupeId");
        integerColumn3.setColumnSortable(true);
        integerColumn3.setHeaderColumnName("PorGr");
        integerColumn3.setPreferredWidth(50);
        gridKnjiga.getColumnContainer().add(integerColumn3);

        decimalColumn10.setColumnFilterable(true);
        decimalColumn10.setColumnName("pstopa");
        decimalColumn10.setColumnSortable(true);
        decimalColumn10.setDecimals(2);
        decimalColumn10.setGrouping(true);
        decimalColumn10.setHeaderColumnName("Stopa");
        decimalColumn10.setPreferredWidth(50);
        gridKnjiga.getColumnContainer().add(decimalColumn10);

        integerColumn2.setColumnFilterable(true);
        integerColumn2.setColumnName("objektiSifra");
        integerColumn2.setColumnSortable(true);
        integerColumn2.setHeaderColumnName("Objekt");
        integerColumn2.setPreferredWidth(50);
        gridKnjiga.getColumnContainer().add(integerColumn2);

        // Toolbar row under the header, with zero gaps in a left-aligned flow.
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jPanel2.add(filterButton2);

        // Besides the grid's own handling of its reload button, this listener clears the grid and
        // reloads it on the event thread.
        reloadButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reloadButton2ActionPerformed(evt);
            }
        });

        jPanel2.add(reloadButton2);

        jPanel2.add(exportButton1);

        jPanel2.add(navigatorBar1);

        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        // The button icons are loaded from the classpath under /org/alrorex/os, so these resource
        // files must ship with the module.
        prikaziKnjigu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/os/document_open1.png")));
        prikaziKnjigu.setToolTipText("Prikaži selektovano");
        prikaziKnjigu.setAlignmentY(0.0F);
        prikaziKnjigu.setFocusable(false);
        prikaziKnjigu.setMargin(new java.awt.Insets(0, 0, 0, 0));
        prikaziKnjigu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prikaziKnjiguActionPerformed(evt);
            }
        });

        jPanel4.add(prikaziKnjigu);

        stampaKnjige.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/os/132.gif")));
        stampaKnjige.setToolTipText("<html>Štampa knjige<html>");
        stampaKnjige.setAlignmentY(0.0F);
        stampaKnjige.setFocusable(false);
        stampaKnjige.setMargin(new java.awt.Insets(0, 0, 0, 0));
        stampaKnjige.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stampaKnjigeActionPerformed(evt);
            }
        });

        jPanel4.add(stampaKnjige);

        stampaRekapitulacije.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/os/132.gif")));
        stampaRekapitulacije.setToolTipText("<html>Štampa rekapitulacije<html>");
        stampaRekapitulacije.setAlignmentY(0.0F);
        stampaRekapitulacije.setFocusable(false);
        stampaRekapitulacije.setMargin(new java.awt.Insets(0, 0, 0, 0));
        stampaRekapitulacije.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stampaRekapitulacijeActionPerformed(evt);
            }
        });

        jPanel4.add(stampaRekapitulacije);

        // This label later shows the elapsed report preparation time as mm:ss; it starts with the
        // text vreme.
        vremeStampe.setLabel("vreme");

        // The top row holds the header form, the button panel and the time label, followed by the
        // toolbar and then the grid. Only the grid stretches vertically, from a preferred height
        // of 159. The elastic 0 to 769 gap keeps the top rows at their preferred width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(gridKnjiga, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(formZaglavlje, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(vremeStampe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 769, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(formZaglavlje, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(vremeStampe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 0, 0)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(gridKnjiga, GroupLayout.DEFAULT_SIZE, 159, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
    }//GEN-END:initComponents

    /**
     * Same clear-then-reload as napuniTabelu, but run directly on the event thread.
     */
    private void reloadButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reloadButton2ActionPerformed
        gridKnjiga.clearData();
        gridKnjiga.reloadData();
    }//GEN-LAST:event_reloadButton2ActionPerformed

    /**
     * Loads the grid on a new thread so the event thread stays free, with a progress handle shown
     * in the status area while napuniTabelu runs.
     */
    private void prikaziKnjiguActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prikaziKnjiguActionPerformed
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                // The handle is started before the load and finished after it in the same thread,
                // so the progress indicator spans exactly the napuniTabelu call.
                ProgressHandle p = ProgressHandleFactory.createHandle("Otvaram normativ", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Odabran normativ");
                napuniTabelu();
                p.finish();
            }
        };
        // A fresh unnamed thread is started for each click; pressing again before the first load
        // ends starts a second load.
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_prikaziKnjiguActionPerformed

    /**
     * Same thread and progress handle pattern as the show button, but it runs stampaKnjige, so
     * compiling and filling the report happen off the event thread.
     */
    private void stampaKnjigeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_stampaKnjigeActionPerformed
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Stanje OS, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Stanje OS...");
                stampaKnjige();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_stampaKnjigeActionPerformed

    /**
     * Identical to the book print handler except that it runs stampaRekapitulacija.
     */
    private void stampaRekapitulacijeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_stampaRekapitulacijeActionPerformed
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Stanje OS, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Stanje OS...");
                stampaRekapitulacija();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_stampaRekapitulacijeActionPerformed
    /**
     * Public entry point used by the show button. clearData empties the current rows, and
     * reloadData then asks the grid's data locator for rows again.
     */
    public void napuniTabelu() {
        gridKnjiga.clearData();
        gridKnjiga.reloadData();
    }

    /**
     * Builds the single totals row from the rows currently loaded in the grid. Null amounts are
     * skipped, and sadasnjaVrednost is derived from the two sums rather than summed per row. For
     * example, rows (1000, 200) and (500, null) give nabavka 1500, ispravka 200 and sadasnja 1300.
     * An empty grid gives one Ukupno row with all three amounts at zero.
     */
    private ArrayList getTotalsVrednost() {

        ArrayList rows = new ArrayList();
        LagerSredstavaGridVO vo = new LagerSredstavaGridVO();
        vo.setArtikliNaziv("Ukupno");
        LagerSredstavaGridVO testVO = null;
        BigDecimal ukupnaNabavka = new BigDecimal(0);
        BigDecimal ukupnaIspravka = new BigDecimal(0);

        // The row count is read from the table model on every pass, so the loop covers what is
        // loaded at the moment it runs.
        for (int i = 0; i < gridKnjiga.getVOListTableModel().getRowCount(); i++) {
            testVO = (LagerSredstavaGridVO) gridKnjiga.getVOListTableModel().getObjectForRow(i);
            if (testVO.getNabavnaVrednost() != null) {
                ukupnaNabavka = ukupnaNabavka.add(testVO.getNabavnaVrednost());
            }
            if (testVO.getIspravkaVrednosti() != null) {
                ukupnaIspravka = ukupnaIspravka.add(testVO.getIspravkaVrednosti());
            }
        }//for

        // Adding the negated correction is plain subtraction: 1500 + (-200) = 1300.
        vo.setSadasnjaVrednost(ukupnaNabavka.add(ukupnaIspravka.negate()));
        vo.setNabavnaVrednost(ukupnaNabavka);
        vo.setIspravkaVrednosti(ukupnaIspravka);
        //dodajem u listu
        rows.add(vo);
        return rows;
    }

    /**
     * Prints the stock report for the header's subject, and for one object when the checkbox is
     * ticked. It starts an elapsed-time label, fills StanjeOs.jrxml with header values, stops the
     * timer and lets the user choose preview or direct print. Only JRException is caught; it stops
     * the timer and is logged without a message to the user.
     */
    public void stampaKnjige() {
        OsnovnaSredstvaZaglavljeVO zaglDokVO = (OsnovnaSredstvaZaglavljeVO) formZaglavlje.getVOModel().getValueObject();
        Timer tim = null;

        try {
            // At least two integer digits gives zero-padded output. For example, 65000 ms elapsed
            // gives minutes 65000/60000 = 1 and seconds (65000 % 60000)/1000 = 5, which shows as
            // 01:05.
            NumberFormat formatter = NumberFormat.getNumberInstance();
            formatter.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            vremeStampe.setForeground(Color.red);
            vremeStampe.setFont(new Font("Tahoma", Font.PLAIN, 12));
            // A Swing Timer fires its listener on the event thread every 1000 ms. With an initial
            // delay of 0, the label updates as soon as the timer starts.
            tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 60000);
                    int seconds = (int) (((temp - start) % 60000) / 1000);
                    vremeStampe.setText(formatter.format(minutes) + ":" + formatter.format(seconds));

                }
            });
            tim.setInitialDelay(0);
            tim.start();
            // The template is fetched through RetreiveFileStream as a jrxml stream and compiled
            // below on every print.
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/os/StanjeOs.jrxml");

            Map<String, Object> params = new HashMap<String, Object>();
            // The report receives the subject id plus the name, place and pib copied into the
            // header by the subject combo's links.
            params.put("subjekt", zaglDokVO.getSubjektiId());
            params.put("subjektnaziv", zaglDokVO.getKratakNaziv());
            params.put("subjektmesto", zaglDokVO.getMesto());
            params.put("subjektpib", zaglDokVO.getPib());
            // When the box is ticked, the header's objektiId goes to objekat; otherwise objekat
            // gets the Integer 0 in place of an object id.
            if (odabranObjekt.isSelected()) { //da li je objekat
                params.put("objekat", zaglDokVO.getObjektiId());//da li je jedan objekat
            } else {
                params.put("objekat", 0);
            }

            // Subreport and logo folders are resolved through RetreiveFileStream and passed in as
            // SUBREPORT_DIR and LOGO_DIR for the template to use.
            String subreport = RetreiveFileStream.getSubReport("report/templates/knjigepk1/subreport/"); //staviti u konstantu iz konfiguracije
            params.put("SUBREPORT_DIR", subreport);
            String logoDir = RetreiveFileStream.getSubReport("report/logo/"); //staviti u konstantu iz konfiguracije
            params.put("LOGO_DIR", logoDir);



            // Compiling happens inside the timed block, so the shown time covers compile and fill
            // together.
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);

            // The fill runs the template's query on a connection from Konekcija, and the timer
            // stops right after, so the label keeps the final mm:ss.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            tim.stop();
            // The dialog has no parent. Yes opens the filled report in a JRViewer through
            // PogledStampaJasper. No sends it straight to the printer without a print dialog.
            // Cancel or closing the dialog discards it.
            int response = JOptionPane.showConfirmDialog(null, "Štampate sa pogledom ?", "Odluka pri štampi",
                    JOptionPane.YES_NO_CANCEL_OPTION);

            switch (response) {
                case JOptionPane.YES_OPTION:
                    PogledStampaJasper psj = new PogledStampaJasper();                   
                    psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
                    break;

                case JOptionPane.NO_OPTION:
                    JasperPrintManager.printReport(jasperPrint, false);
                    break;

                case JOptionPane.CANCEL_OPTION:
                    break;
                default:
                    break;
            }

        } catch (JRException ex) {
            tim.stop();
            Logger.getLogger(LagerSredstavaPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Follows the same steps as stampaKnjige, with the same parameters and the same preview or
     * print choice, but fills RekStanjeOs.jrxml.
     */
    public void stampaRekapitulacija() {
        OsnovnaSredstvaZaglavljeVO zaglDokVO = (OsnovnaSredstvaZaglavljeVO) formZaglavlje.getVOModel().getValueObject();
        Timer tim = null;

        try {
            NumberFormat formatter = NumberFormat.getNumberInstance();
            formatter.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            vremeStampe.setForeground(Color.red);
            vremeStampe.setFont(new Font("Tahoma", Font.PLAIN, 12));
            tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 60000);
                    int seconds = (int) (((temp - start) % 60000) / 1000);
                    vremeStampe.setText(formatter.format(minutes) + ":" + formatter.format(seconds));

                }
            });
            tim.setInitialDelay(0);
            tim.start();
            // This template is the only input that differs from stampaKnjige; the parameter map
            // below is built the same way.
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/os/RekStanjeOs.jrxml");
            SimpleDateFormat sf = new SimpleDateFormat("dd.MM.yy");
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", zaglDokVO.getSubjektiId());
            params.put("subjektnaziv", zaglDokVO.getKratakNaziv());
            params.put("subjektmesto", zaglDokVO.getMesto());
            params.put("subjektpib", zaglDokVO.getPib());
            // Same objekat rule as the book report: the header's objektiId when ticked, and the
            // Integer 0 when not.
            if (odabranObjekt.isSelected()) { //da li je objekat
                params.put("objekat", zaglDokVO.getObjektiId());//da li je jedan objekat
            } else {
                params.put("objekat", 0);
            }
            String subreport = RetreiveFileStream.getSubReport("report/templates/knjigepk1/subreport/"); //staviti u konstantu iz konfiguracije
            params.put("SUBREPORT_DIR", subreport);
            String logoDir = RetreiveFileStream.getSubReport("report/logo/"); //staviti u konstantu iz konfiguracije
            params.put("LOGO_DIR", logoDir);

            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);

            // The timer is stopped once this fill returns (the catch stops it when the compile or
            // fill fails).
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            tim.stop();
            // After the fill, the user picks preview (Yes), direct print without a print dialog
            // (No), or nothing (Cancel or closing the dialog).
            int response = JOptionPane.showConfirmDialog(null, "Štampate sa pogledom ?", "Odluka pri štampi",
                    JOptionPane.YES_NO_CANCEL_OPTION);

            switch (response) {
                case JOptionPane.YES_OPTION:
                    PogledStampaJasper psj = new PogledStampaJasper();
                    psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
                    break;

                case JOptionPane.NO_OPTION:
                    JasperPrintManager.printReport(jasperPrint, false);
                    break;

                case JOptionPane.CANCEL_OPTION:
                    break;
                default:
                    break;
            }

        } catch (JRException ex) {
            // Same handling as in stampaKnjige: the timer is stopped and the JRException is
            // logged.
            tim.stop();
            Logger.getLogger(LagerSredstavaPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn10;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn5;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn6;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn7;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn8;
    private org.openswing.swing.table.columns.client.DecimalColumn decimalColumn9;
    private org.openswing.swing.client.ExportButton exportButton1;
    private org.openswing.swing.client.FilterButton filterButton2;
    /**
     * The header form whose value object both print methods and the deferred object-combo load
     * read through getVOModel.
     */
    private org.openswing.swing.form.client.Form formZaglavlje;
    /**
     * The asset grid; its loaded rows are also the input for the bottom totals row.
     */
    private org.openswing.swing.client.GridControl gridKnjiga;
    private org.openswing.swing.table.columns.client.IntegerColumn integerColumn2;
    private org.openswing.swing.table.columns.client.IntegerColumn integerColumn3;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private org.openswing.swing.client.LabelControl labelControl2;
    private org.openswing.swing.client.LabelControl labelControl3;
    private org.openswing.swing.client.NavigatorBar navigatorBar1;
    private org.openswing.swing.client.ComboBoxVOControl objektZaglavlje;
    /**
     * Read by both print methods to decide between one object's id and 0.
     */
    private org.openswing.swing.client.CheckBoxControl odabranObjekt;
    private javax.swing.JButton prikaziKnjigu;
    private org.openswing.swing.client.ReloadButton reloadButton2;
    private javax.swing.JButton stampaKnjige;
    private javax.swing.JButton stampaRekapitulacije;
    private org.openswing.swing.client.ComboBoxVOControl subjektZaglavlje;
    private org.openswing.swing.table.columns.client.TextColumn textColumn2;
    private org.openswing.swing.table.columns.client.TextColumn textColumn3;
    private org.openswing.swing.table.columns.client.TextColumn textColumn4;
    private org.openswing.swing.table.columns.client.TextColumn textColumn5;
    private org.openswing.swing.table.columns.client.TextColumn textColumn6;
    /**
     * Elapsed-time label that the print timers update once a second.
     */
    private org.openswing.swing.client.LabelControl vremeStampe;
    // End of variables declaration//GEN-END:variables
}
