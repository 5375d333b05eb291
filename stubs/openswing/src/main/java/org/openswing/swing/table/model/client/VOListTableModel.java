// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.table.model.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.openswing.swing.table.columns.client.Column;
import org.openswing.swing.util.java.BeanUtil;

/**
 * Stand-in for OpenSwing's VOListTableModel: the value objects a grid shows, one per row, and the
 * grid's columns as the table's columns.
 */
public class VOListTableModel extends AbstractTableModel {

    private List rows = new ArrayList();
    private List<Column> columns = new ArrayList<Column>();
    private Class valueObjectClass;
    private boolean editing;

    public void setColumns(List<Column> columns, Class valueObjectClass) {
        this.columns = columns;
        this.valueObjectClass = valueObjectClass;
        fireTableStructureChanged();
    }

    public List<Column> getColumns() {
        return columns;
    }

    public void setRows(List rows) {
        this.rows = new ArrayList(rows);
        fireTableDataChanged();
    }

    public List getRows() {
        return rows;
    }

    public void removeRow(int row) {
        rows.remove(row);
        fireTableRowsDeleted(row, row);
    }

    public void sort(final String attr, final boolean ascending) {
        rows.sort(new Comparator() {
            public int compare(Object a, Object b) {
                Comparable x = (Comparable) BeanUtil.get(a, attr);
                Comparable y = (Comparable) BeanUtil.get(b, attr);
                int c = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                return ascending ? c : -c;
            }
        });
        fireTableDataChanged();
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public Object getObjectForRow(int row) {
        return rows.get(row);
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public String getColumnName(int column) {
        return columns.get(column).getHeaderColumnName();
    }

    @Override
    public Object getValueAt(int row, int column) {
        return BeanUtil.get(rows.get(row), columns.get(column).getColumnName());
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // In this stub only the edit flag and each column's editableOnEdit decide whether a cell
        // is editable. OpenSwing's table model also has an insert mode, with its own per-column
        // editableOnInsert setting.
        return editing && columns.get(column).isEditableOnEdit();
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        BeanUtil.set(rows.get(row), columns.get(column).getColumnName(), value);
        fireTableCellUpdated(row, column);
    }
}
