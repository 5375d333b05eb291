package org.alrorex.os;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;

import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.LabelControl;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.table.columns.client.Column;
import org.openswing.swing.table.columns.client.DecimalColumn;
import org.openswing.swing.util.java.Consts;

/**
 * Pravljenje kontrola koje ekrani Knjige OS i Obracun amortizacije slazu na isti nacin.
 */
public final class EkranPomoc {

    private EkranPomoc() {
    }

    /**
     * Kombo sa lokatorom; veze idu u parovima (atribut stavke, atribut forme) i svaki atribut stavke se vidi.
     */
    public static void kombo(ComboBoxVOControl combo, ItemsDataLocator locator, String voKlasa, String... veze) {
        combo.setComboDataLocator(locator);
        combo.setComboValueObjectClassName(voKlasa);
        combo.setAllColumnVisible(false);
        for (int i = 0; i < veze.length; i += 2) {
            combo.addCombo2ParentLink(veze[i], veze[i + 1]);
            combo.setVisibleColumn(veze[i], true);
        }
    }

    public static void dodaj(Container panel, Component komponenta, int x, int y, int sirina) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = sirina;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(1, 2, 1, 2);
        panel.add(komponenta, c);
    }

    public static LabelControl labela(String tekst) {
        LabelControl labela = new LabelControl();
        labela.setLabel(tekst);
        return labela;
    }

    public static JButton trazi(ActionListener akcija) {
        JButton dugme = new JButton(new ImageIcon(EkranPomoc.class.getResource("/org/alrorex/os/trazi.gif"))); // NOI18N
        dugme.setFocusable(false);
        dugme.setMargin(new Insets(0, 0, 0, 0));
        dugme.addActionListener(akcija);
        return dugme;
    }

    /** Kolona grida koja se filtrira i sortira; izmena kaze da li se menja u izmeni grida. */
    public static Column kolona(GridControl grid, Column kolona, String atribut, String naslov, int sirina, boolean izmena) {
        kolona.setColumnName(atribut);
        kolona.setHeaderColumnName(naslov);
        kolona.setPreferredWidth(sirina);
        kolona.setColumnFilterable(true);
        kolona.setColumnSortable(true);
        kolona.setEditableOnEdit(izmena);
        grid.getColumnContainer().add(kolona);
        return kolona;
    }

    public static DecimalColumn iznos() {
        DecimalColumn kolona = new DecimalColumn();
        kolona.setDecimals(2);
        kolona.setGrouping(true);
        return kolona;
    }

    /**
     * Dugme za ponovno ucitavanje forme u unosu ili izmeni pita da li se promene obustavljaju; Da vraca formu
     * u pregled sa snimljenim redom grida.
     */
    public static void obustavljanje(ReloadButton dugme, Form forma, GridControl grid) {
        dugme.addActionListener(e -> {
            if (forma.getMode() != Consts.READONLY && OptionPane.showConfirmDialog(forma, "Da li obustavljate promene ?",
                    "Prekid ažuriranja", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE) == JOptionPane.YES_OPTION) {
                forma.setMode(Consts.READONLY);
                if (grid.getVOListTableModel().getRowCount() > 0) {
                    forma.reload();
                }
            }
        });
    }
}
