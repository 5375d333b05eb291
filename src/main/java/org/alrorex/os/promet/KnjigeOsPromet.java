/*
 * Builds a turnover screen for fixed assets: a header form with subject, object, konto, storage
 * and period filters above a tabbed pane of eight grids. dodajKarticu creates each grid, gives it
 * a controller that is also its data locator, and stores it in mreze at the same index as its tab.
 * The selected tab index therefore picks the grid in getGrid, getGridAmortizacija and
 * napuniTabelu. Grids do not load on their own; the header button calls napuniTabelu, which
 * reloads only the grid in front. The controllers receive this panel and can reach the filter
 * controls through the getters.
 */
package org.alrorex.os.promet;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import org.alrorex.api.Konekcija;
import org.alrorex.api.ObjektOsComboDataLocator;
import org.alrorex.api.SubjektReferentComboDataLocator;
import org.alrorex.os.sifarnici.KontniPlanIzvComboDataLocator;
import org.alrorex.os.sifarnici.SmestajSredstvaIzvComboDataLocator;
import org.openswing.swing.client.CheckBoxControl;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.DateControl;
import org.openswing.swing.client.ExportButton;
import org.openswing.swing.client.FilterButton;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.LabelControl;
import org.openswing.swing.client.NavigatorBar;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.columns.client.Column;
import org.openswing.swing.table.columns.client.DateColumn;
import org.openswing.swing.table.columns.client.DecimalColumn;
import org.openswing.swing.table.columns.client.IntegerColumn;
import org.openswing.swing.table.columns.client.TextColumn;
import org.openswing.swing.table.java.GridDataLocator;

/**
 * Promet osnovnih sredstava: zaglavlje sa filterima i osam pregleda, svaki u svojoj kartici.
 */
public class KnjigeOsPromet extends JPanel {

    /**
     * Package prefix put in front of the short value-object class names used by the header form,
     * the konto and storage combos and every grid.
     */
    private static final String VO = "org.alrorex.VOObjekti.ossred.";

    //kontroleri
    KnjigeOsPrometZaglavljeDetaljPanelController zaglavljeController = null;
    SubjektReferentComboDataLocator comboLocatorSub = null;
    ObjektOsComboDataLocator comboLocatorObjekt = null;

    private Form formZaglavlje = new Form();
    private ComboBoxVOControl subjektZaglavlje = new ComboBoxVOControl();
    private ComboBoxVOControl objektZaglavlje = new ComboBoxVOControl();
    private CheckBoxControl odabranObjekt = new CheckBoxControl();
    private ComboBoxVOControl kontoZaglavlje = new ComboBoxVOControl();
    private ComboBoxVOControl smestajZaglavlje = new ComboBoxVOControl();
    private DateControl pocetniDatum = new DateControl();
    private DateControl krajnjiDatum = new DateControl();
    private JButton prikaziPromet = new JButton();
    private JTabbedPane kartice = new JTabbedPane();
    // mreze redom kao kartice
    private GridControl[] mreze = new GridControl[8];

    public KnjigeOsPromet() {
        // initComponents runs first, so the header form already has its VO class and its controls
        // when the controller and the combo locators are attached to it.
        initComponents();

        zaglavljeController = new KnjigeOsPrometZaglavljeDetaljPanelController(this);
        formZaglavlje.setFormController(zaglavljeController);

        comboLocatorSub = new SubjektReferentComboDataLocator();
        // The current user is given to the subject locator before the combo is bound to it.
        comboLocatorSub.setKorisnik(Konekcija.uzmiKorisnika());
        subjektZaglavlje.setComboDataLocator(comboLocatorSub);
        subjektZaglavlje.setComboValueObjectClassName("org.alrorex.VOObjekti.SubjektiLookupVO");
        subjektZaglavlje.setAllColumnVisible(false);
        // Each link copies the named attribute of the chosen combo row into the same-named
        // attribute of the header VO. Only subjektiId is the control's own bound attribute; the
        // other links fill extra header fields.
        subjektZaglavlje.addCombo2ParentLink("subjektiId", "subjektiId");
        subjektZaglavlje.addCombo2ParentLink("subjektiSifra", "subjektiSifra");
        subjektZaglavlje.setVisibleColumn("subjektiSifra", true);
        subjektZaglavlje.addCombo2ParentLink("kratakNaziv", "kratakNaziv");
        subjektZaglavlje.setVisibleColumn("kratakNaziv", true);
        subjektZaglavlje.addCombo2ParentLink("mesto", "mesto");
        subjektZaglavlje.setVisibleColumn("mesto", true);

        comboLocatorObjekt = new ObjektOsComboDataLocator();
        objektZaglavlje.setComboDataLocator(comboLocatorObjekt);
        objektZaglavlje.setComboValueObjectClassName("org.alrorex.VOObjekti.ObjektiLookupVO");
        objektZaglavlje.setAllColumnVisible(false);
        objektZaglavlje.addCombo2ParentLink("objektiId", "objektiId");
        objektZaglavlje.addCombo2ParentLink("objektiSifra", "objektiSifra");
        objektZaglavlje.setVisibleColumn("objektiSifra", true);
        objektZaglavlje.addCombo2ParentLink("objektiNaziv", "objektiNaziv");
        objektZaglavlje.setVisibleColumn("objektiNaziv", true);

        // prvi red konto combo-a je "0-Svi konti", prvi red smestaja "0-Svi smeštaji"
        kontoZaglavlje.setComboDataLocator(new KontniPlanIzvComboDataLocator());
        kontoZaglavlje.setComboValueObjectClassName(VO + "KontniPlanLookupVO");
        kontoZaglavlje.setAllColumnVisible(false);
        kontoZaglavlje.addCombo2ParentLink("kontoId", "kontoId");
        // The konto code is both copied to the header and shown, next to the konto name.
        kontoZaglavlje.setVisibleColumn("kontoId", true);
        kontoZaglavlje.setVisibleColumn("nazivKonta", true);

        smestajZaglavlje.setComboDataLocator(new SmestajSredstvaIzvComboDataLocator());
        smestajZaglavlje.setComboValueObjectClassName(VO + "SmestajSredstvaLookupVO");
        smestajZaglavlje.setAllColumnVisible(false);
        smestajZaglavlje.addCombo2ParentLink("smestajSredstvaId", "smestajSredstvaId");
        // The storage id is copied to the header but stays hidden; only the storage name is shown
        // in the list.
        smestajZaglavlje.setVisibleColumn("nazivSmestajSredstva", true);

        // Arguments are: tab index, tab title, controller, short VO class name, then column
        // triples. This tab has 13 triples (39 strings); its first triple, "I", "artikliId", "Id",
        // gives an integer column that dodajKarticu hides.
        dodajKarticu(0, "Promet", new KnjigeOsPrometGridController(this), "LagerSredstavaGridVO",
                "I", "artikliId", "Id", "T", "artikliSifra", "Šifra", "T", "artikliNaziv", "Naziv",
                "T", "jmer", "Jmer", "D", "rstopa", "Stopa", "D", "kolicina", "Količina",
                "D", "nabavnaVrednost", "Nabavka", "D", "ispravkaVrednostiPre", "Ispravka pre",
                "D", "ispravkaVrednosti", "Ispravka", "D", "sadasnjaVrednost", "Sadašnja",
                "I", "objektiSifra", "Objekt", "T", "inventarskiBroj", "Inv. broj", "DT", "datumNabavke", "Nabavljeno");
        // Uses the same VO class as tab 0 but shows the tax columns (ispravkaVrednostiPoreska,
        // sadasnjaVrednostPoreska, amortizacijaPoreska, pstopa) in place of the rstopa and
        // ispravkaVrednostiPre columns.
        dodajKarticu(1, "Poreski promet", new KnjigeOsPrometPGridController(this), "LagerSredstavaGridVO",
                "I", "artikliId", "Id", "T", "artikliSifra", "Šifra", "T", "artikliNaziv", "Naziv",
                "T", "jmer", "Jmer", "D", "kolicina", "Količina", "D", "nabavnaVrednost", "Nabavka",
                "D", "ispravkaVrednostiPoreska", "Ispravka por.", "D", "sadasnjaVrednostPoreska", "Sadašnja por.",
                "D", "amortizacijaPoreska", "Amortizacija por.", "T", "kontoId", "Konto",
                "I", "porgrupeId", "PorGr", "D", "pstopa", "Stopa", "T", "poa", "Nabavka");
        dodajKarticu(2, "Promet R", new KnjigeOsPrometRGridController(this), "LagerSredstavaGridVO",
                "I", "artikliId", "Id", "T", "artikliSifra", "Šifra", "T", "artikliNaziv", "Naziv",
                "T", "jmer", "Jmer", "D", "kolicina", "Količina", "D", "nabavnaVrednost", "Nabavka",
                "D", "ispravkaVrednosti", "Ispravka", "D", "sadasnjaVrednost", "Sadašnja",
                "D", "amortizacija", "Amortizacija", "T", "kontoId", "Konto",
                "I", "porgrupeId", "PorGr", "D", "rstopa", "Stopa", "T", "poa", "Nabavka");
        // Tabs 3 to 5 are summary views, each with its own VO, grouped by document kind, by konto
        // and by order. None of them has an artikliId column, so all of their columns stay
        // visible.
        dodajKarticu(3, "Po vrsti knjiženja", new KnjigeOsSpecVkPrometGridController(this), "SpecVkSredstavaGridVO",
                "I", "vrstaDokumentaOsId", "Vrsta", "T", "nazivVd", "Naziv", "D", "nabavnaVrednost", "Nabavka",
                "D", "ispravkaVrednosti", "Ispravka", "D", "sadasnjaVrednost", "Sadašnja");
        dodajKarticu(4, "Po kontima", new KnjigeOsSpecKontaPrometGridController(this), "SpecKontoSredstavaGridVO",
                "T", "kontoId", "Konto", "T", "nazivKonta", "Naziv", "D", "nabavnaVrednost", "Nabavka",
                "D", "ispravkaVrednosti", "Ispravka", "D", "sadasnjaVrednost", "Sadašnja");
        dodajKarticu(5, "Po nalozima", new KnjigeOsSpecNalPrometGridController(this), "SpecNalSredstavaGridVO",
                "T", "nalog", "Nalog", "D", "nabavnaVrednost", "Nabavka",
                "D", "ispravkaVrednosti", "Ispravka", "D", "sadasnjaVrednost", "Sadašnja");
        // Tabs 6 and 7 are the write-off views with the storno columns. getGridAmortizacija
        // returns one of these grids only while its tab is the one in front.
        dodajKarticu(6, "Otpis po kontima", new KnjigeOsSpecKontaAmortizacijaGridController(this), "SpecKontoAmortizacijaGridVO",
                "T", "kontoId", "Konto", "T", "nazivKonta", "Naziv", "D", "nabavnaVrednost", "Nabavka",
                "D", "ispravkaVrednosti", "Ispravka", "D", "amortizacija", "Amortizacija",
                "D", "stornoAmortizacija", "Storno", "D", "ispravkaVrednostiPoreska", "Ispravka por.",
                "D", "amortizacijaPoreska", "Amortizacija por.", "D", "stornoAmortizacijaPoreska", "Storno por.");
        dodajKarticu(7, "Otpis po vrsti knjiženja", new KnjigeOsSpecVkAmortizacijaGridController(this), "SpecVkAmortizacijaGridVO",
                "I", "vk", "Vrsta", "T", "nazivVk", "Naziv", "D", "nabavnaVrednost", "Nabavka",
                "D", "ispravkaVrednosti", "Ispravka", "D", "amortizacija", "Amortizacija",
                "D", "stornoAmortizacija", "Storno", "D", "ispravkaVrednostiPoreska", "Ispravka por.",
                "D", "amortizacijaPoreska", "Amortizacija por.", "D", "stornoAmortizacijaPoreska", "Storno por.");
    }

    /**
     * Kartica sa mrezom (kontroler je i lokator), dugmadima filter, osveži, izvoz i navigatorom.
     * Kolone idu u trojkama: tip (T, I, D, DT), atribut, naslov.
     */
    private void dodajKarticu(int i, String naslov, GridController kontroler, String voKlasa, String... kolone) {
        // Automatic loading is off, so a grid queries only when napuniTabelu or its own reload
        // button asks it to.
        GridControl grid = new GridControl();
        grid.setAutoLoadData(false);
        grid.setOrderWithLoadData(false);
        grid.setController(kontroler);
        // The controller must also implement GridDataLocator, otherwise this cast throws
        // ClassCastException while the panel is being built.
        grid.setGridDataLocator((GridDataLocator) kontroler);
        grid.setValueObjectClassName(VO + voKlasa);
        // Steps through the column list three strings at a time. A list whose length is not a
        // multiple of three would read past its end and throw.
        for (int k = 0; k < kolone.length; k += 3) {
            Column kolona;
            // "D" gives a two-decimal column with digit grouping, "I" an integer column and "DT" a
            // date column; "T" and any unknown code fall through to a text column.
            if (kolone[k].equals("D")) {
                DecimalColumn d = new DecimalColumn();
                d.setDecimals(2);
                d.setGrouping(true);
                kolona = d;
            } else if (kolone[k].equals("I")) {
                kolona = new IntegerColumn();
            } else if (kolone[k].equals("DT")) {
                kolona = new DateColumn();
            } else {
                kolona = new TextColumn();
            }
            kolona.setColumnName(kolone[k + 1]);
            kolona.setHeaderColumnName(kolone[k + 2]);
            kolona.setColumnFilterable(true);
            kolona.setColumnSortable(true);
            // Attributes starting with "naziv", such as nazivKonta or nazivVk, and artikliNaziv
            // get 200 pixels; every other column gets 90.
            kolona.setPreferredWidth(kolone[k + 1].startsWith("naziv") || kolone[k + 1].equals("artikliNaziv") ? 200 : 90);
            // Only artikliId is hidden; the column still exists, so each row keeps its article id.
            kolona.setColumnVisible(!kolone[k + 1].equals("artikliId"));
            grid.getColumnContainer().add(kolona);
        }
        FilterButton filterButton = new FilterButton();
        ReloadButton reloadButton = new ReloadButton();
        ExportButton exportButton = new ExportButton();
        NavigatorBar navigatorBar = new NavigatorBar();
        // The buttons and navigator are bound to the grid here and then only laid out in the row
        // above it.
        grid.setFilterButton(filterButton);
        grid.setReloadButton(reloadButton);
        grid.setExportButton(exportButton);
        grid.setNavBar(navigatorBar);
        JPanel dugmad = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        dugmad.add(filterButton);
        dugmad.add(reloadButton);
        dugmad.add(exportButton);
        dugmad.add(navigatorBar);
        JPanel kartica = new JPanel(new BorderLayout());
        kartica.add(dugmad, BorderLayout.NORTH);
        kartica.add(grid, BorderLayout.CENTER);
        // addTab appends, which is what keeps the tab index equal to i for every call above.
        kartice.addTab(naslov, kartica);
        mreze[i] = grid;
    }

    public Form getFormZaglavljePanel() {
        return formZaglavlje;
    }

    public ComboBoxVOControl getSubjektCombo() {
        return subjektZaglavlje;
    }

    public ComboBoxVOControl getObjektCombo() {
        return objektZaglavlje;
    }

    public ObjektOsComboDataLocator getObjektComboLocator() {
        return comboLocatorObjekt;
    }

    public ComboBoxVOControl getKontoCombo() {
        return kontoZaglavlje;
    }

    public ComboBoxVOControl getSmestajCombo() {
        return smestajZaglavlje;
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

    /**
     * Mreza kartice koja je napred (pregledi prometa).
     */
    public GridControl getGrid() {
        // The grid is chosen from the tab in front when the method is called, not kept from an
        // earlier call. Right after construction this is tab 0, because the first added tab is
        // selected.
        return mreze[kartice.getSelectedIndex()];
    }

    /**
     * Mreza kartice koja je napred (pregledi otpisa).
     */
    public GridControl getGridAmortizacija() {
        // Same lookup as getGrid, since write-off and turnover grids share the mreze array.
        return mreze[kartice.getSelectedIndex()];
    }

    private void initComponents() {
        // The form's value-object class; the attribute names set below must be fields of
        // PrometOsZaglavljeVO.
        formZaglavlje.setVOClassName(VO + "PrometOsZaglavljeVO");
        formZaglavlje.setLayout(new GridBagLayout());

        subjektZaglavlje.setAttributeName("subjektiId");
        objektZaglavlje.setAttributeName("objektiId");
        odabranObjekt.setText("objekt");
        odabranObjekt.setToolTipText("<html>Štiklirano filter<br>\nza odabran objekt</html>");
        odabranObjekt.setAttributeName("odabranObjekt");
        kontoZaglavlje.setAttributeName("kontoId");
        smestajZaglavlje.setAttributeName("smestajSredstvaId");
        pocetniDatum.setAttributeName("pocetniDatum");
        pocetniDatum.setTextAlignment(SwingConstants.CENTER);
        krajnjiDatum.setAttributeName("krajnjiDatum");
        krajnjiDatum.setTextAlignment(SwingConstants.CENTER);

        prikaziPromet.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/os/document_open1.png")));
        prikaziPromet.setToolTipText("Prikaži selektovano");
        prikaziPromet.setMargin(new Insets(0, 0, 0, 0));
        prikaziPromet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                napuniTabelu();
            }
        });

        // A label sits in column x and its control in column x + 1; with no label the control
        // itself goes in column x. For example "Period" sits in column 5 with the start date in
        // column 6 of row 0, the end date in column 7, and the button in column 6 of row 1, under
        // the start date.
        dodajUZaglavlje("Subjekt", 0, 0, subjektZaglavlje);
        dodajUZaglavlje("Objekt", 0, 1, objektZaglavlje);
        dodajUZaglavlje(null, 2, 1, odabranObjekt);
        dodajUZaglavlje("Konto", 3, 0, kontoZaglavlje);
        dodajUZaglavlje("Smeštaj", 3, 1, smestajZaglavlje);
        dodajUZaglavlje("Period", 5, 0, pocetniDatum);
        dodajUZaglavlje(null, 7, 0, krajnjiDatum);
        dodajUZaglavlje(null, 6, 1, prikaziPromet);

        setLayout(new BorderLayout());
        add(formZaglavlje, BorderLayout.NORTH);
        add(kartice, BorderLayout.CENTER);
    }

    private void dodajUZaglavlje(String labela, int x, int y, java.awt.Component kontrola) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = y;
        // Labels are right-aligned against their control. The same constraints object is then
        // changed for the control; this is possible because GridBagLayout keeps a copy of the
        // constraints at each add.
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        if (labela != null) {
            LabelControl labelControl = new LabelControl();
            labelControl.setLabel(labela);
            // The post-increment puts the label in column x and moves the control one column to
            // the right.
            gridBagConstraints.gridx = x++;
            formZaglavlje.add(labelControl, gridBagConstraints);
        }
        gridBagConstraints.gridx = x;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        formZaglavlje.add(kontrola, gridBagConstraints);
    }

    /**
     * Puni mrezu kartice koja je napred.
     */
    public void napuniTabelu() {
        // clearData empties the visible grid before reloadData queries its locator again; grids on
        // other tabs keep whatever they last showed.
        GridControl grid = mreze[kartice.getSelectedIndex()];
        grid.clearData();
        grid.reloadData();
    }
}
