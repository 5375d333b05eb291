// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.table.client;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;

import org.openswing.swing.client.GridControl;
import org.openswing.swing.export.java.ExportOptions;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Stand-in for OpenSwing's GridController: the callbacks a grid makes when the user acts on it. Each
 * does nothing (or allows the action) until a screen's controller overrides it.
 */
public class GridController {

    public void doubleClick(int rowNumber, ValueObject persistentObject) {
    }

    public void rowChanged(int rowNumber) {
    }

    public void loadDataCompleted(boolean error) {
    }

    public boolean beforeDeleteGrid(GridControl grid) {
        return true;
    }

    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        return new ErrorResponse("deleteRecords not implemented");
    }

    public void afterDeleteGrid() {
    }

    public boolean beforeEditGrid(GridControl grid) {
        return true;
    }

    public Response updateRecords(int[] rowNumbers, ArrayList oldPersistentObjects, ArrayList persistentObjects)
            throws Exception {
        return new ErrorResponse("updateRecords not implemented");
    }

    public void afterEditGrid(GridControl grid) {
    }

    /** A null color keeps the table's own. */
    public Color getBackgroundColor(int row, String attributedName, Object value) {
        return null;
    }

    /** A null font keeps the table's own. */
    public Font getFont(int row, String attributeName, Object value, Font defaultFont) {
        return null;
    }

    public void exportGrid(ExportOptions exportOptions) {
    }
}
