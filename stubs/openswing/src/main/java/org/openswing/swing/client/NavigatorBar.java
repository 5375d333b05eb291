// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.client;

import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.openswing.swing.util.client.ClientSettings;

/**
 * Stand-in for OpenSwing's NavigatorBar: first, previous, next and last row of the grid it serves.
 */
public class NavigatorBar extends JPanel {

    private GridControl grid;

    public NavigatorBar() {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        add(button("first", "|<", 0));
        add(button("previous", "<", 1));
        add(button("next", ">", 2));
        add(button("last", ">|", 3));
    }

    private JButton button(String key, String text, final int where) {
        JButton b = new JButton(text);
        b.setToolTipText(ClientSettings.getText(key));
        b.setMargin(new Insets(1, 3, 1, 3));
        b.setFocusable(false);
        b.addActionListener(e -> go(where));
        return b;
    }

    /**
     * Only moves the selection among rows already in the model; OpenSwing's bar can also fetch
     * further blocks of rows from the server.
     */
    private void go(int where) {
        int count = grid == null ? 0 : grid.getVOListTableModel().getRowCount();
        if (count == 0) {
            return;
        }
        int row = grid.getSelectedRow();
        row = where == 0 ? 0 : where == 1 ? Math.max(row - 1, 0) : where == 2 ? Math.min(row + 1, count - 1) : count - 1;
        grid.setRowSelectionInterval(row, row);
    }

    void setGrid(GridControl grid) {
        this.grid = grid;
    }
}
