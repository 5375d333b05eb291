// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.table.columns.client;

import javax.swing.JComponent;

/**
 * Stand-in for OpenSwing's grid column: which value object attribute a grid column shows and how.
 * Columns are added to the grid's column container and read by the grid when it builds its table.
 */
public abstract class Column extends JComponent {

    private String columnName;
    private String headerColumnName;
    private int preferredWidth = 80;
    private boolean columnVisible = true;
    private boolean columnFilterable;
    private boolean columnSortable;
    private boolean editableOnEdit;

    /** The text a cell shows for the value. */
    public String format(Object value) {
        return value == null ? "" : value.toString();
    }

    /** The value typed into a cell, in the column's own type. */
    public abstract Object parse(String text);

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getHeaderColumnName() {
        return headerColumnName;
    }

    public void setHeaderColumnName(String headerColumnName) {
        this.headerColumnName = headerColumnName;
    }

    public int getPreferredWidth() {
        return preferredWidth;
    }

    public void setPreferredWidth(int preferredWidth) {
        this.preferredWidth = preferredWidth;
    }

    public boolean isColumnVisible() {
        return columnVisible;
    }

    public void setColumnVisible(boolean columnVisible) {
        this.columnVisible = columnVisible;
    }

    public boolean isColumnFilterable() {
        return columnFilterable;
    }

    public void setColumnFilterable(boolean columnFilterable) {
        this.columnFilterable = columnFilterable;
    }

    public boolean isColumnSortable() {
        return columnSortable;
    }

    public void setColumnSortable(boolean columnSortable) {
        this.columnSortable = columnSortable;
    }

    public boolean isEditableOnEdit() {
        return editableOnEdit;
    }

    public void setEditableOnEdit(boolean editableOnEdit) {
        this.editableOnEdit = editableOnEdit;
    }
}
