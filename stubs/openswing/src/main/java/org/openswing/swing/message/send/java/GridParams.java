// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.message.send.java;

import java.util.ArrayList;
import java.util.Map;

/**
 * Stand-in for OpenSwing's GridParams: what a grid asks its locator for (filters, sort order, block).
 */
public class GridParams implements java.io.Serializable {

    private final Map filteredColumns;
    private final ArrayList currentSortedColumns;
    private final ArrayList currentSortedVersusColumns;

    public GridParams(int action, int startPos, Map filteredColumns, ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns, Map otherGridParams) {
        this.filteredColumns = filteredColumns;
        this.currentSortedColumns = currentSortedColumns;
        this.currentSortedVersusColumns = currentSortedVersusColumns;
    }

    public Map getFilteredColumns() {
        return filteredColumns;
    }

    public ArrayList getCurrentSortedColumns() {
        return currentSortedColumns;
    }

    public ArrayList getCurrentSortedVersusColumns() {
        return currentSortedVersusColumns;
    }
}
