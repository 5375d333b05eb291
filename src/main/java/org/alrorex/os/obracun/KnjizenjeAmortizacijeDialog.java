/*
 * Modal dialog that asks for a document type and a booking date before an order is formed. The
 * constructor builds the layout, sets the date control to the date passed in, then fills the combo
 * from vrstadokumenta rows with tip_dokumenta 21, keeping their ids in a parallel list. Potvrdi
 * stores the chosen id and item text and sets potvrda to 1, and Ponšti sets it to 0; both then
 * dispose a window. Callers read the getters after setVisible(true) returns, which waits for the
 * dialog to close only when it was built as modal.
 */
package org.alrorex.os.obracun;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.alrorex.api.Konekcija;
import org.openswing.swing.client.DateControl;

public final class KnjizenjeAmortizacijeDialog extends JDialog {

    /**
     * Static, so every instance of the dialog shares this one list; each napuniVrstuDokumenta call
     * clears and refills it, and list position i matches combo item i only for the dialog that
     * filled it last.
     */
    private static final ArrayList<Integer> idVrstaDokumenta = new ArrayList<Integer>();
    /**
     * Stays 0 until Potvrdi runs with an item selected, so getVd returns 0 for a cancelled or
     * closed dialog.
     */
    private int izabranaVrstaDokumenta;
    private static ArrayList<Integer> idIzabranMpObjekat = new ArrayList<Integer>();
    private Connection conn = Konekcija.uzmiKonekciju();
    private String nazivVd;
   
    /**
     * 1 means confirmed; it stays 0 after Ponšti, after closing the window, and when Potvrdi is
     * pressed with nothing selected.
     */
    private int potvrda = 0;
   
    private DateControl dateControlDatumKnjizenja;
    private JButton jButton1;
    private JButton jButton2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JComboBox vrstadokumenta;
    

    public KnjizenjeAmortizacijeDialog(java.awt.Frame parent, boolean modal, Date datum) {
        super(parent, modal);
        initComponents();
        setTitle("Formiranje opšteg naloga");
        // The date control starts at the date the caller passes in; getDatumKnjizenja later
        // returns whatever the user leaves in it.
        dateControlDatumKnjizenja.setDate(datum);
        // Loads the combo after initComponents, because that method creates the combo this call
        // fills.
        napuniVrstuDokumenta();      
    }

    private void initComponents() {

        jPanel1 = new JPanel();
        vrstadokumenta = new JComboBox();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jLabel3 = new JLabel();
        dateControlDatumKnjizenja = new DateControl();
        jLabel4 = new JLabel();

        // Closing from the title bar disposes the dialog without touching potvrda, so the caller
        // sees it as a cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Grid layout: row 0 holds the type label, row 1 the combo spanning three columns, row 2
        // the date label and control, and row 3 the two buttons.
        jPanel1.setLayout(new java.awt.GridBagLayout());

        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel1.add(vrstadokumenta, gridBagConstraints);

        jButton1.setText("Potvrdi");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel1.add(jButton1, gridBagConstraints);

        jButton2.setText("Ponšti");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel1.add(jButton2, gridBagConstraints);

        jLabel3.setText("Datum knjiženja");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        jPanel1.add(jLabel3, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        jPanel1.add(dateControlDatumKnjizenja, gridBagConstraints);

        jLabel4.setText("Vrsta dokumenta za knjiženje");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel1.add(jLabel4, gridBagConstraints);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 344, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 161, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        pack();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        // Needs a selected item: with none (no document type) there is nothing to confirm. Combo
        // index i maps to idVrstaDokumenta position i because both are filled in the same loop.
        if (vrstadokumenta.getSelectedIndex() < 0)
            return;
        izabranaVrstaDokumenta = idVrstaDokumenta.get(vrstadokumenta.getSelectedIndex());
        // The text kept here has the form the loader gave the item, for example id 7 with name X
        // gives "7 [X]".
        nazivVd = vrstadokumenta.getSelectedItem().toString();
        potvrda = 1;
        SwingUtilities.windowForComponent(this).dispose();
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        potvrda = 0;
        SwingUtilities.windowForComponent(this).dispose();
    }

    /**
     * Punjenje vrsta dokumenta
     */
    public void napuniVrstuDokumenta() {
        // Both lists are emptied first so a repeated call does not append duplicates or shift the
        // id positions against the combo items.
        idVrstaDokumenta.clear();
        vrstadokumenta.removeAllItems();
        String upit = "SELECT vrstadokumenta.vrstadokumenta_id, vrstadokumenta.naziv "
                + "FROM vrstadokumenta "
                + "WHERE vrstadokumenta.tip_dokumenta = 21 "
                + "ORDER BY vrstadokumenta.vrstadokumenta_id";
        // Try-with-resources closes the result set and statement even if reading a row fails.
        try (Statement stmt = conn.createStatement(); ResultSet rest = stmt.executeQuery(upit)) {
            while (rest.next()) {
                // The id goes into the list in the same step as its combo item, which keeps the
                // two aligned by index and in vrstadokumenta_id order.
                idVrstaDokumenta.add(rest.getInt("vrstadokumenta_id"));
                vrstadokumenta.addItem(rest.getInt("vrstadokumenta_id") + " [".concat(rest.getString("naziv").concat("]")));
            }         
        } catch (SQLException ex) {
            // On a query failure the error is only logged; the combo keeps the rows read so far,
            // or none, and with no item Potvrdi does nothing.
            Logger.getLogger(KnjizenjeAmortizacijeDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public int getVd() {
        
        return izabranaVrstaDokumenta;
    }
   
    public int getPotvrda() {
        return potvrda;
    }

   public String getNazivVd() {
        return nazivVd;
    }
   
   /**
    * Read live from the date control rather than saved at confirm time, so it returns the shown
    * date even after a cancel.
    */
   public Date getDatumKnjizenja() {
       return dateControlDatumKnjizenja.getDate();
    }
   
   
   
}
