package org.openswing.swing.message.send.java;

import java.util.ArrayList;
import java.util.Map;

/**
 * Stand-in for OpenSwing's GridParams: what a grid asks its locator for (filters, sort order, block).
 */
public class GridParams implements java.io.Serializable {

    private final int action;
    private final int startPos;
    private final Map filteredColumns;
    private final ArrayList currentSortedColumns;
    private final ArrayList currentSortedVersusColumns;
    private final Map otherGridParams;

    public GridParams(int action, int startPos, Map filteredColumns, ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns, Map otherGridParams) {
        this.action = action;
        this.startPos = startPos;
        this.filteredColumns = filteredColumns;
        this.currentSortedColumns = currentSortedColumns;
        this.currentSortedVersusColumns = currentSortedVersusColumns;
        this.otherGridParams = otherGridParams;
    }

    public int getAction() {
        return action;
    }

    public int getStartPos() {
        return startPos;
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

    public Map getOtherGridParams() {
        return otherGridParams;
    }
}
