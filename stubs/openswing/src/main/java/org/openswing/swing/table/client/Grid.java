// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.table.client;

import javax.swing.JTable;

import org.openswing.swing.client.GridControl;
import org.openswing.swing.table.model.client.VOListTableModel;

/**
 * Stand-in for OpenSwing's Grid: one table of a GridControl (the main rows or the locked bottom rows).
 */
public class Grid extends JTable {

    private final GridControl gridControl;

    public Grid(GridControl gridControl, VOListTableModel model) {
        super(model);
        this.gridControl = gridControl;
        setAutoCreateColumnsFromModel(false);
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    public VOListTableModel getVOListTableModel() {
        return (VOListTableModel) getModel();
    }

    public void clearData() {
        getVOListTableModel().setRows(new java.util.ArrayList());
    }

    /** Loads the rows again through this table's locator. */
    public void reload() {
        gridControl.reload(this);
    }
}
