/*
 * Runs one report query in the constructor and shows its rows under a title, with a print button.
 * The query's column labels become the table headings and, through the same model, the field names
 * that the Jasper report is filled from. When any entry of zbir is true, a sum row is computed
 * from that model once loading ends. Printing reads the model as loaded at construction.
 */
package org.alrorex.tabele;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.view.JRViewer;

import org.alrorex.api.Konekcija;
import org.alrorex.api.PogledStampaJasper;
import org.alrorex.api.RetreiveFileStream;
import org.openswing.swing.client.OptionPane;

/**
 * Tabela izvestaja: zaglavlje, redovi upita (nazivi kolona su alijasi iz upita), zbir ispod
 * kolona gde je zbir[i] true i stampa redova kroz jasperFile (polja = nazivi kolona,
 * parametar "zaglavlje").
 */
public class IzvestajiTabela extends JPanel {

    private final String zaglavlje;
    private final String jasperFile;
    /**
     * Cells are read-only; this one model feeds the table, the sums and the report.
     */
    private final DefaultTableModel model = new DefaultTableModel() {
        public boolean isCellEditable(int red, int kolona) {
            return false;
        }
    };
    private final JTable tabela = new JTable(model);

    public IzvestajiTabela(String query, String zaglavlje, Class klasa, Object parent, Boolean[] zbir,
            String[] razlika, int[] pozicijaPkey, String[] klasaDetalj, String jasperFile, String xslFile) {
        super(new BorderLayout());
        this.zaglavlje = zaglavlje;
        this.jasperFile = jasperFile;

        try {
            Statement stmt = Konekcija.uzmiKonekciju().createStatement();
            ResultSet rset = stmt.executeQuery(query);
            ResultSetMetaData md = rset.getMetaData();
            // getColumnLabel returns the alias from the query, so "SELECT naziv AS Naziv" gives a
            // column named Naziv, which is also the field name the report must declare.
            for (int i = 1; i <= md.getColumnCount(); i++) {
                model.addColumn(md.getColumnLabel(i));
            }
            while (rset.next()) {
                Object[] red = new Object[md.getColumnCount()];
                for (int i = 0; i < red.length; i++) {
                    red[i] = rset.getObject(i + 1);
                }
                model.addRow(red);
            }
            rset.close();
            stmt.close();
            // The commit ends the read's transaction on the shared connection.
            Konekcija.uzmiKonekciju().commit();
        } catch (SQLException ex) {
            // A failed query aborts the shared connection's transaction: roll it back so the next one works.
            try {
                Konekcija.uzmiKonekciju().rollback();
            } catch (SQLException ex1) {
                Logger.getLogger(IzvestajiTabela.class.getName()).log(Level.SEVERE, null, ex1);
            }
            // After an error the panel is still built, with the columns and rows read before the
            // failure.
            OptionPane.showMessageDialog(this, ex.getMessage(), "error", JOptionPane.ERROR_MESSAGE);
        }

        JTextArea naslov = new JTextArea(zaglavlje);
        naslov.setEditable(false);
        naslov.setOpaque(false);
        JButton stampa = new JButton("Štampa");
        stampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                stampa();
            }
        });
        JPanel gore = new JPanel(new BorderLayout());
        gore.add(naslov, BorderLayout.CENTER);
        gore.add(stampa, BorderLayout.EAST);
        add(gore, BorderLayout.NORTH);
        add(new JScrollPane(tabela), BorderLayout.CENTER);

        // red zbira deli kolone sa tabelom, pa stoji tacno ispod njih
        if (Arrays.asList(zbir).contains(true)) {
            Object[] zbirRed = new Object[model.getColumnCount()];
            // Both bounds apply: columns past the end of zbir get no sum, and zbir entries past
            // the column count are ignored.
            for (int i = 0; i < zbirRed.length && i < zbir.length; i++) {
                if (zbir[i]) {
                    BigDecimal suma = BigDecimal.ZERO;
                    for (int r = 0; r < model.getRowCount(); r++) {
                        // Only Number cells count; null and text cells are skipped, so a column
                        // with no numbers sums to 0.
                        if (model.getValueAt(r, i) instanceof Number) {
                            // Going through toString keeps the sum in exact decimal arithmetic,
                            // e.g. 1000, 500 and 40 give 1540.
                            suma = suma.add(new BigDecimal(model.getValueAt(r, i).toString()));
                        }
                    }
                    zbirRed[i] = suma;
                }
            }
            // The sum row has its own one-row model, so it is not in the printed data and does not
            // scroll with the rows.
            DefaultTableModel zbirModel = new DefaultTableModel(new Object[][]{zbirRed}, new Object[zbirRed.length]);
            // Sharing tabela's column model keeps each sum under its column when columns are
            // resized or moved; added without a scroll pane, this table shows no header.
            add(new JTable(zbirModel, tabela.getColumnModel()), BorderLayout.SOUTH);
        }
    }

    /**
     * Puni jasperFile redovima tabele i otvara pogled stampe.
     */
    private void stampa() {
        try {
            // The report definition is compiled from its stream on every print.
            JasperReport jasperReport = JasperCompileManager.compileReport(RetreiveFileStream.getFileStream(jasperFile));
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("zaglavlje", zaglavlje);
            // Each model row becomes one report record whose fields are read by column name; the
            // title goes in as the parameter zaglavlje.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, new JRTableModelDataSource(model));
            new PogledStampaJasper().pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
        } catch (JRException ex) {
            // Report errors are only logged, with no message to the user.
            Logger.getLogger(IzvestajiTabela.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
