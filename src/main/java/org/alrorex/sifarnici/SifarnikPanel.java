/*
 * Builds the lookup panel that the concrete lookups configure only through the constructor: the
 * query, its column headings, the controller object, the method name and the parameter type. The
 * constructor lays out the controls, sends every way of choosing to izaberi, fills the table once,
 * and after that each insertion or removal in the search text runs napuni again. napuni and pozovi
 * share the table: napuni replaces its model and selects row 0, and pozovi reads column 0 of the
 * selected row and passes it to the controller through reflection.
 */
package org.alrorex.sifarnici;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

import org.alrorex.api.Konekcija;
import org.openide.util.Exceptions;

/**
 * Zajednicka osnova sifarnika: polje za trazenje, tabela i dugme "Izaberi".
 * Upit dobija tekst polja kao "%tekst%" na svakom svom ?, pa se lista suzava dok korisnik kuca.
 * Izbor (Enter u tabeli ili polju, dupli klik, dugme) poziva metodu kontrolera po imenu,
 * sa vrednoscu prve kolone izabranog reda u tipu koji metoda prima (int ili String).
 */
public class SifarnikPanel extends JPanel {

    protected final JTextField trazi = new JTextField(20);
    protected final JTable tabela = new JTable();
    /**
     * klasa is where the chosen method is looked up and objekat is the instance it is invoked on;
     * tip is both that method's single parameter type and the conversion applied to the id.
     */
    private final Class klasa;
    private final Object objekat;
    private final String metod;
    private final Class tip;
    /**
     * upit must select the id first and at least as many columns as kolone has headings, because
     * napuni reads exactly kolone.length columns in order.
     */
    private final String upit;
    private final String[] kolone;

    public SifarnikPanel(Class klasa, Object objekat, String metod, Class tip, String upit, String[] kolone, String pocetni) {
        super(new BorderLayout());
        this.klasa = klasa;
        this.objekat = objekat;
        this.metod = metod;
        this.tip = tip;
        this.upit = upit;
        this.kolone = kolone;

        JButton izaberi = new JButton("Izaberi");
        JPanel gore = new JPanel(new FlowLayout(FlowLayout.LEFT));
        gore.add(new JLabel("Traži"));
        gore.add(trazi);
        gore.add(izaberi);
        add(gore, BorderLayout.NORTH);
        add(new JScrollPane(tabela), BorderLayout.CENTER);

        tabela.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        AbstractAction izbor = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                izaberi();
            }
        };
        // Enter in the search field and the button share one action, so typing a filter and
        // pressing Enter picks the row that is then on top.
        trazi.addActionListener(izbor);
        izaberi.addActionListener(izbor);
        // Enter u tabeli bira red umesto da predje na sledeci
        tabela.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "izaberi");
        tabela.getActionMap().put("izaberi", izbor);
        tabela.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    izaberi();
                }
            }
        });

        // The initial text is set before the listener is attached, so it does not trigger a
        // refill; the single napuni call below loads the table with it, e.g. a KontniPlanFrame
        // opened with "02" starts narrowed to konti containing 02.
        trazi.setText(pocetni);
        trazi.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                napuni();
            }

            public void removeUpdate(DocumentEvent e) {
                napuni();
            }

            // In a plain text field only inserts and removals change the text, so only those
            // refill the table.
            public void changedUpdate(DocumentEvent e) {
            }
        });
        napuni();
    }

    /**
     * Puni tabelu po upitu i tekstu iz polja i bira prvi red.
     */
    protected void napuni() {
        // A fresh non-editable model for each refill: a double click then reaches the mouse
        // listener as a choice instead of opening a cell editor, and old rows never mix with new
        // ones.
        DefaultTableModel model = new DefaultTableModel(kolone, 0) {
            public boolean isCellEditable(int red, int kolona) {
                return false;
            }
        };
        try {
            Connection conn = Konekcija.uzmiKonekciju();
            PreparedStatement stmt = conn.prepareStatement(upit);
            // Counts the ? characters as the length lost when they are removed; for
            // KontniPlanFrame's query that is 2, so konto_id and naziv are both matched against
            // the same pattern.
            int brojParametara = upit.length() - upit.replace("?", "").length();
            for (int i = 1; i <= brojParametara; i++) {
                // Each parameter gets the text wrapped in %, e.g. "A2" becomes "%A2%"; an empty
                // field gives "%%", which keeps every row.
                stmt.setString(i, "%" + trazi.getText() + "%");
            }
            ResultSet rset = stmt.executeQuery();
            while (rset.next()) {
                Object[] red = new Object[kolone.length];
                for (int i = 0; i < red.length; i++) {
                    red[i] = rset.getObject(i + 1);
                }
                model.addRow(red);
            }
            rset.close();
            stmt.close();
            // The commit ends the read's transaction on the shared connection.
            conn.commit();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        // The model is set even after an SQL error, which leaves an empty table.
        tabela.setModel(model);
        // Row 0 is selected only when rows came back, so pozovi has a row to read right after a
        // refill.
        if (model.getRowCount() > 0) {
            tabela.setRowSelectionInterval(0, 0);
        }
    }

    protected void izaberi() {
        pozovi(metod);
    }

    /**
     * Poziva metodu kontrolera sa sifrom (prva kolona) izabranog reda.
     */
    protected void pozovi(String ime) {
        int red = tabela.getSelectedRow();
        // With no selection, e.g. an empty result, choosing does nothing.
        if (red < 0) {
            return;
        }
        Object id = tabela.getValueAt(red, 0);
        try {
            // getMethod finds a public method named ime whose single parameter is exactly tip; an
            // int id such as grupe_id 2 is unboxed through Number, and for String the id's
            // toString is passed, e.g. "A2".
            klasa.getMethod(ime, tip).invoke(objekat, tip == int.class ? ((Number) id).intValue() : id.toString());
        } catch (ReflectiveOperationException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
}
