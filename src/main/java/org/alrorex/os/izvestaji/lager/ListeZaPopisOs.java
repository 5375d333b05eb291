/*
 * Swing panel where the user picks a subject, then one of that subject's objects, enters an
 * inventory date, and opens a pre-inventory list for that object and date in a tab. The
 * constructor makes Enter move focus, builds the components, applies a date mask with a default
 * date, and then loads subjects. Loading subjects chains into loading the objects of the first
 * subject. The idSubjekt and idObjekt lists run parallel to the two combos, and the
 * selectujSubjekt flag decides whether selecting a subject reloads the objects. Buttons 1 and 2
 * run the same table-function query, sorted by article code or by name, and each click replaces
 * the previous tab.
 */
package org.alrorex.os.izvestaji.lager;

import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ProgressMonitor;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import org.alrorex.api.Konekcija;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.OvlascenjaSubjektiObjektiVd;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.WaitDialog;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;

public class ListeZaPopisOs extends JPanel {

    IzvestajiTabela iztTabela;
    IzvestajiDetalj iztDetalj;
    String izabranPort;
    int countStrane;
    int brStrana;
    private String zaglavlje;

    /**
     * Set to 1 only after napuniSubjekte has filled and selected jComboBox1; while it is 0, the
     * combo's item listener ignores events, so the automatic selection that removeAllItems and
     * addItem cause does not start an object reload.
     */
    private int selectujSubjekt = 0;
    private int selectujObjekt = 0;
    /**
     * Database id of the chosen subject, read from idSubjekt at the combo's selected index.
     */
    private int izabranSubjekt = 0;
    /**
     * Database id of the object chosen during the initial load, read from idObjekt at index 0.
     */
    private int izabranObjekt = 0;
    private String upitDetalj;
    private int primKeyDetalj;
    /**
     * Refreshed from idObjekt on every table build and inserted into the query text as the first
     * argument of the table function.
     */
    private int objektId;

    public Rectangle bounds;
    private String pocetniDatum;
    private String krajnjiDatum;
    /**
     * Entry i holds the subjekti_id for item i of jComboBox1, so this list and the combo must
     * always be cleared and filled together.
     */
    private final ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    /**
     * Runs parallel to jComboBox6 the same way idSubjekt runs parallel to jComboBox1; it holds a
     * single 0 when the subject has no objects.
     */
    private final ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    private static final String KOMPLET = "Komplet";
    private static final String VISMAN = "Vi\u0161ak-Manjak";
    private static final String SVI = "Svi artikli";
    private static final String RAZLIKA = "Samo razlika";
    private static final String NERADILI = "Nije Ra\u0111eno po popisu";
    private static final String RADILI = "Ra\u0111eno po popisu";
    private static final String PROMET = "0-Promet";
    private static final String STANJA = "1-Stanja";
    /**
     * Day, month and two-digit year, each written with two digits and joined by dots, give exactly
     * eight characters that fit the ##.##.## mask on datumpopisa.
     */
    private final SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;
    private Date prvidatum;
    private Date drugidatum;
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private int primKeyArtikal;

    public ListeZaPopisOs() {
        jbInit();
    }

    private void jbInit() {

        pbar = new ProgressMonitor(null, "Otvaranje Tabele",
                "Inicijalizacija . . .", 0, 100);
        // Enter moves focus to the next field
        Set forwardKeys = getFocusTraversalKeys(
                KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        // The set from getFocusTraversalKeys cannot be modified, so the Enter key is added to a
        // copy and the copy is installed in its place.
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
                newForwardKeys);

        // Must run before datumpopisa and the combos are touched below, because it creates them.
        initComponents();

        // date interval
        prvidatum = ParametriNadzor.uzmiPocetniDatum();
        // This end date becomes the default inventory date shown in the field.
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        String dateKra = SDF.format(zadnjiDatum);
        MaskFormatter mf1 = null;
        MaskFormatter mf2 = null;
        // The MaskFormatter constructor throws ParseException only for a malformed mask; if that
        // happens, the exception is logged and the factory receives a null formatter.
        try {
            mf1 = new MaskFormatter("##.##.##");
            // Unfilled digit positions show as '_', and overwrite mode makes each typed digit
            // replace a character instead of pushing the fixed dots along.
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (ParseException ex) {
            Logger.getLogger(ListeZaPopisOs.class.getName()).log(Level.SEVERE, null, ex);
        }
        DefaultFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);
        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        datumpopisa.setFormatterFactory(dfcp1);
        // The text is set after the formatter factory so that it goes through the mask.
        datumpopisa.setText(dateKra);
        // With the whole text selected, the first digit typed replaces the entire default date.
        datumpopisa.selectAll();
        // An InputVerifier is consulted when focus tries to leave the field.
        datumpopisa.setInputVerifier(new KontrolaDatuma());

        // Runs last because it fills both combos and needs them already built.
        napuniSubjekte();

    }


    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jComboBox1 = new javax.swing.JComboBox();
        jComboBox6 = new javax.swing.JComboBox();
        datumpopisa = new javax.swing.JFormattedTextField();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jButton4 = new javax.swing.JButton();
        jButton10 = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        jPanel1.setPreferredSize(new java.awt.Dimension(667, 269));

        jComboBox1.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        datumpopisa.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        datumpopisa.setToolTipText("<html>Datum kada je<br>\nizvršen popis<html>");
        datumpopisa.setMaximumSize(new java.awt.Dimension(6, 20));

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/os/table2.gif"))); // NOI18N
        jButton4.setText("1");
        jButton4.setToolTipText("<html>Popisna lista<br>\nsamo šifra, naziv,jedinica mere<br>\nPRED POPISNA LISTA<br>\nsloženo po šifri<html>\n ");
        jButton4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton4.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jButton10.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/os/table2.gif"))); // NOI18N
        jButton10.setText("2");
        jButton10.setToolTipText("<html>Popisna lista<br>\nsamo šifra, naziv,jedinica mere<br>\nPRED POPISNA LISTA<br>\nsloženo po nazivu<html>\n ");
        jButton10.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton10.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton10ActionPerformed(evt);
            }
        });

        jLabel1.setText("Datum popisa");

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, 241, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGap(0, 0, 0)
                            .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, 232, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jButton4)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jButton10))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(jLabel1)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(datumpopisa, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGap(58, 130, Short.MAX_VALUE))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                    .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 677, Short.MAX_VALUE)
                    .addGap(0, 0, 0))
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButton4)
                            .addComponent(jButton10)))
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                            .addGap(4, 4, 4)
                            .addComponent(jLabel1))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                            .addGap(1, 1, 1)
                            .addComponent(datumpopisa, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGap(0, 0, 0)
                    .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 234, Short.MAX_VALUE))
        );

        add(jPanel1);
    }// </editor-fold>//GEN-END:initComponents

    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox1ItemStateChanged
        // A combo fires DESELECTED for the old item as well as SELECTED for the new one, so only
        // SELECTED is handled, and only once selectujSubjekt is 1, which excludes events caused by
        // the refill.
        if ((selectujSubjekt == 1) && (evt.getStateChange() == ItemEvent.SELECTED)) {
            WaitDialog.setPoruka("Promenjen Subjekt");
            WaitDialog.showDialog();
            // Works only because idSubjekt and the combo items were added in the same order.
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            selectujObjekt = 0;
            // Replaces the contents of jComboBox6 and idObjekt with the objects of the new
            // subject.
            napuniObjekte(izabranSubjekt);
            selectujObjekt = 1;
            WaitDialog.hideDialog();
        }
    }//GEN-LAST:event_jComboBox1ItemStateChanged

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        napuniTabeluLista();

    }//GEN-LAST:event_jButton4ActionPerformed

    private void jButton10ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton10ActionPerformed
        napuniTabeluListaNaziv();
    }//GEN-LAST:event_jButton10ActionPerformed

    /**
     * Needs an object selected in jComboBox6, because its index is used to look up idObjekt. Any
     * earlier report tab is removed first, so only one list is shown at a time.
     */
    private void napuniTabeluLista() {

        jTabbedPane1.removeAll();

        // When the placeholder entry is selected, objektId is 0.
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        // The raw field text in dd.MM.yy form, including any '_' placeholders, becomes both the
        // second function argument and the date printed in the header.
        krajnjiDatum = datumpopisa.getText();

        // query
        String query = "SELECT "
                + " l_sifra_artikla       as \"Šifra\","
                + " l_naziv_artikla       as \"Naziv\","
                + " l_jed_mere            as \"Jmer\","
                + " l_kolicina            as \"Popis\","
                + " l_ulaz                as \"Ulaz\","
                + " l_izlaz               as \"Izlaz\","
                + " l_stanje              as \"Stanje\" "
                + "FROM popisna_listaos_liste_java(" + objektId + ",'" + krajnjiDatum + "') ORDER BY l_sifra_artikla";

        // setTabel zbir za kolone ... moze i detalj...
        Boolean zbir[] = new Boolean[7]; //  setuje boolean vrednosti
        // One flag for each of the seven selected columns; all are false before being passed to
        // IzvestajiTabela.
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }

        // setuje grupu kolona koje idu u zbir
        String razlika[] = new String[7];
        // One empty group name for each of the seven columns, matching the length of zbir.
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        // Zaglavlje izvestaja
        zaglavlje = "Objekat: " + jComboBox6.getSelectedItem().toString()
                + "\n" + "Popisna lista za popis\nna dan: " + krajnjiDatum;

        // tabela pkey
        // klasa Dokumenta za detalj
        WaitDialog.setPoruka("Formiram Tabelu");
        WaitDialog.showDialog();

        // Key position 0 refers to the first column, Šifra, and the single detail class name is
        // empty.
        int[] pozicijaPkey = new int[]{0};
        String[] klasaDetalj = new String[]{""};
        // Jasper template and XLS paths handed to IzvestajiTabela together with the query.
        String jasperFile = "report/templates/roba/PopisnaListaListeJTable.jrxml";
        String xslFile = "xsl/PopisnaListaLista.xls";
        iztTabela  = new IzvestajiTabela(query, zaglavlje, ListeZaPopisOs.class, this,
                zbir, razlika, pozicijaPkey, klasaDetalj,jasperFile,xslFile);

        // The wait dialog stays open for the whole IzvestajiTabela construction.
        WaitDialog.hideDialog();
        jTabbedPane1.addTab("Popisna lista [" +
                jComboBox6.getSelectedItem().toString() + "]", iztTabela);
    }

    /**
     * Differs from napuniTabeluLista only in its ORDER BY, so any change to the columns, header or
     * templates has to be made in both methods.
     */
    private void napuniTabeluListaNaziv() {

        jTabbedPane1.removeAll();

        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        krajnjiDatum = datumpopisa.getText();
        // Sorted by article name, where jButton4's list is sorted by code.
        String query = "SELECT "
                + " l_sifra_artikla       as \"Šifra\","
                + " l_naziv_artikla       as \"Naziv\","
                + " l_jed_mere            as \"Jmer\","
                + " l_kolicina            as \"Popis\","
                + " l_ulaz                as \"Ulaz\","
                + " l_izlaz               as \"Izlaz\","
                + " l_stanje              as \"Stanje\" "
                + "FROM popisna_listaos_liste_java(" + objektId + ",'" + krajnjiDatum + "') ORDER BY l_naziv_artikla";

        // setTabel zbir za kolone ... moze i detalj...
        Boolean zbir[] = new Boolean[7]; //  setuje boolean vrednosti
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }

        // setuje grupu kolona koje idu u zbir
        String razlika[] = new String[7];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        // Zaglavlje izvestaja
        zaglavlje = "Objekat: " + jComboBox6.getSelectedItem().toString()
                + "\n" + "Popisna lista za popis\nna dan: " + krajnjiDatum;

        // tabela pkey
        // klasa Dokumenta za detalj
        WaitDialog.setPoruka("Formiram Tabelu");
        WaitDialog.showDialog();
        int[] pozicijaPkey = new int[]{0};
        String[] klasaDetalj = new String[]{""};
        String jasperFile = "report/templates/roba/PopisnaListaListeJTable.jrxml";
        String xslFile = "xsl/PopisnaListaLista.xls";
        iztTabela = new IzvestajiTabela(query,
                zaglavlje, ListeZaPopisOs.class, this, zbir,
                razlika, pozicijaPkey, klasaDetalj,jasperFile,xslFile);
        WaitDialog.hideDialog();
        jTabbedPane1.addTab("Popisna lista [" + jComboBox6.getSelectedItem().toString() + "]", iztTabela);

    }

// <editor-fold defaultstate="collapsed" desc="Filteri">

    private void napuniSubjekte() {

        // Disables the listener before clearing the combo; the list is cleared together with the
        // combo so that indices stay aligned.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();

        String upit;
        boolean poReferentu = false;

        // When brojReferentSubjekt returns 0 for the current user, every subject returned by
        // get_uniq_subjekt_dokumenta is listed. Otherwise only subjects linked to a referent whose
        // naziv equals the user name are listed, and that name is bound as parameter 1.
        if (OvlascenjaSubjektiObjektiVd.brojReferentSubjekt(Konekcija.uzmiKorisnika()) == 0) {
            upit = "SELECT subjekti.subjekti_id, "
                    + "subjekti.subjekti_sifra as sifra_subjekta, "
                    + "subjekti.kratak_naziv as naziv "
                    + "FROM subjekti "
                    + " WHERE subjekti.subjekti_id IN "
                    + " (SELECT * FROM  get_uniq_subjekt_dokumenta()) "
                    + "ORDER BY naziv";

        } else {
            upit = "SELECT subjekti.subjekti_id, "
                    + "subjekti.subjekti_sifra as sifra_subjekta, "
                    + "subjekti.kratak_naziv as naziv "
                    + "FROM subjekti, referenti_subjekti, referenti "
                    + " WHERE subjekti.subjekti_id = referenti_subjekti.subjekti_id "
                    + "AND referenti.referenti_id = referenti_subjekti.referenti_id "
                    + "AND referenti.naziv = ? "
                    + "AND subjekti.subjekti_id IN "
                    + " (SELECT * FROM  get_uniq_subjekt_dokumenta()) "
                    + "ORDER BY naziv";
            poReferentu = true;
        }

        try {
            WaitDialog.setPoruka("Subjekti");
            WaitDialog.showDialog();
            PreparedStatement ps = Konekcija.uzmiKonekciju().prepareStatement(upit);
            if (poReferentu) {
                ps.setString(1, Konekcija.uzmiKorisnika());
            }
            // Each row appends its id and its name in the same order, so combo item i belongs to
            // idSubjekt entry i.
            ResultSet rest = ps.executeQuery();
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }
            ps.close();
            // With no subject row there is nothing to select, and the object list stays empty.
            if (idSubjekt.isEmpty()) {
                WaitDialog.hideDialog();
                return;
            }
            // Selected explicitly while selectujSubjekt is still 0, so the listener does not react
            // and the objects are loaded directly just below.
            jComboBox1.setSelectedIndex(0);
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            selectujSubjekt = 1;
            selectujObjekt = 0;
            napuniObjekte(izabranSubjekt);
            // After a successful query napuniObjekte always leaves at least one entry, the
            // placeholder if there is nothing else, so index 0 exists.
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            selectujObjekt = 1;
            WaitDialog.hideDialog();
        } catch (SQLException ex) {
            // On an SQL error the dialog is hidden and the error is logged; the combos keep
            // whatever rows were added before the failure.
            WaitDialog.hideDialog();
            Logger.getLogger(ListeZaPopisOs.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * @param subjektId
     */
    private void napuniObjekte(int subjektId) {
        // The combo and the id list are cleared together so that their indices keep matching.
        jComboBox6.removeAllItems();
        idObjekt.clear();

        // Selects objects that have at least one knjige_os row and whose profit centre belongs to
        // the given subject, sorted by object code.
        String upit = "SELECT objekti.objekti_id, "
                + "objekti.objekti_sifra, "
                + "objekti.naziv "
                + "FROM objekti, profitni_centri "
                + "WHERE objekti.objekti_id IN  "
                + "(SELECT DISTINCT knjige_os.objekti_id "
                + "FROM knjige_os ) AND "
                + "objekti.profitni_centri_id = profitni_centri.profitni_centri_id "
                + "AND profitni_centri.subjekti_id = " + subjektId + " "
                + "ORDER BY objekti.objekti_sifra";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            // Becomes 1 on the first row; it stays 0 only when the query returns no rows.
            int imaslog = 0;
            while (rest.next()) {
                idObjekt.add(rest.getInt("objekti_id"));
                // The combo label is the object code, followed by "-" and the name when the name
                // is not null; code 01 with name Magacin gives "01-Magacin".
                String red = rest.getString(2);
                if (rest.getString(3) != null) {
                    red = red.concat("-").concat(rest.getString(3));
                }
                jComboBox6.addItem(red);
                imaslog = 1;
            }
            // Closes the Statement created inline in the query call, which under JDBC also closes
            // its ResultSet.
            rest.getStatement().close();
            // With no rows, one placeholder item with id 0 is added, so the combo and the list
            // stay aligned and index 0 can be selected.
            if (imaslog == 0) {
                idObjekt.add(0);
                jComboBox6.addItem("Nema Objekata sa Stanjem");
            }

        } catch (SQLException ex) {
            // Failures are only logged, and the combo and list may be left partly filled.
            Logger.getLogger(ListeZaPopisOs.class.getName()).log(
                    Level.SEVERE, null, ex);
        }
    }

// </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Declare Components">
    private javax.swing.JFormattedTextField datumpopisa;
    private javax.swing.JButton jButton10;
    private javax.swing.JButton jButton4;
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JComboBox jComboBox6;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTabbedPane jTabbedPane1;
    // </editor-fold>
}
