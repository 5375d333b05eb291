// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import org.openswing.swing.export.java.ExportOptions;
import org.openswing.swing.export.java.GridExportOptions;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.FilterWhereClause;
import org.openswing.swing.table.client.Grid;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.columns.client.Column;
import org.openswing.swing.table.columns.client.TextColumn;
import org.openswing.swing.table.java.GridDataLocator;
import org.openswing.swing.table.model.client.VOListTableModel;
import org.openswing.swing.util.client.ClientSettings;
import org.openswing.swing.util.java.BeanUtil;
import org.openswing.swing.util.java.Consts;

/**
 * Stand-in for OpenSwing's GridControl: a table of value objects loaded through a GridDataLocator,
 * with optional locked rows at the bottom (totals) from their own locator, and the buttons that act on
 * it: reload, delete, edit and save (editable columns), export, filter, and a navigator bar. Every
 * user action calls the GridController's callback. Sortable column headers sort on click.
 */
public class GridControl extends JPanel {

    private GridController controller = new GridController();
    private GridController bottomController = new GridController();
    private GridDataLocator gridDataLocator;
    private GridDataLocator bottomGridDataLocator;
    private String valueObjectClassName;
    private final JPanel columnContainer = new JPanel();
    private final VOListTableModel model = new VOListTableModel();
    private final VOListTableModel bottomModel = new VOListTableModel();
    private final Grid table = new Grid(this, model);
    private final Grid bottomTable = new Grid(this, bottomModel);
    private final JScrollPane bottomScroll = new JScrollPane(bottomTable);
    private boolean autoLoadData = true;
    private boolean orderWithLoadData = true;
    private boolean columnsBuilt;
    private boolean firstShown;
    private int mode = Consts.READONLY;
    private List oldRows;
    private final Map filteredColumns = new HashMap();
    private final ArrayList currentSortedColumns = new ArrayList();
    private final ArrayList currentSortedVersusColumns = new ArrayList();
    private final Map otherGridParams = new HashMap();
    private NavigatorBar navBar;
    private EditButton editButton;
    private SaveButton saveButton;

    public GridControl() {
        super(new BorderLayout());
        bottomTable.setColumnModel(table.getColumnModel());
        bottomTable.setTableHeader(null);
        bottomTable.setFocusable(false);
        JScrollPane scroll = new JScrollPane(table);
        add(scroll, BorderLayout.CENTER);
        bottomScroll.setVisible(false);
        add(bottomScroll, BorderLayout.SOUTH);
        scroll.getHorizontalScrollBar().addAdjustmentListener(
                e -> bottomScroll.getHorizontalScrollBar().setValue(e.getValue()));
        table.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                controller.rowChanged(table.getSelectedRow());
            }
        });
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int row = table.rowAtPoint(e.getPoint());
                if (e.getClickCount() == 2 && row != -1 && mode == Consts.READONLY) {
                    controller.doubleClick(row, (ValueObject) model.getObjectForRow(row));
                }
            }
        });
        table.getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int c = table.columnAtPoint(e.getPoint());
                if (c != -1) {
                    sortBy(model.getColumns().get(table.getColumnModel().getColumn(c).getModelIndex()));
                }
            }
        });
    }

    @Override
    public void addNotify() {
        super.addNotify();
        buildColumns();
        if (!firstShown && autoLoadData) {
            firstShown = true;
            SwingUtilities.invokeLater(this::reloadData);
        }
        firstShown = true;
    }

    /** Builds the table's columns from the columns added to the column container (once). */
    private void buildColumns() {
        if (columnsBuilt || columnContainer.getComponentCount() == 0) {
            return;
        }
        columnsBuilt = true;
        List<Column> cols = new ArrayList<Column>();
        for (Component c : columnContainer.getComponents()) {
            cols.add((Column) c);
        }
        Class voClass = getValueObjectClass();
        model.setColumns(cols, voClass);
        bottomModel.setColumns(cols, voClass);
        CellRenderer renderer = new CellRenderer();
        for (int i = 0; i < cols.size(); i++) {
            final Column col = cols.get(i);
            if (!col.isColumnVisible()) {
                continue;
            }
            TableColumn tc = new TableColumn(i, col.getPreferredWidth());
            tc.setHeaderValue(ClientSettings.getText(col.getHeaderColumnName()));
            tc.setCellRenderer(renderer);
            tc.setCellEditor(new DefaultCellEditor(new JTextField()) {
                @Override
                public Object getCellEditorValue() {
                    return col.parse(super.getCellEditorValue().toString());
                }

                @Override
                public Component getTableCellEditorComponent(JTable t, Object v, boolean s, int r, int c) {
                    return super.getTableCellEditorComponent(t, col.format(v), s, r, c);
                }
            });
            table.addColumn(tc);
        }
    }

    private Class getValueObjectClass() {
        try {
            return valueObjectClassName == null ? null : Class.forName(valueObjectClassName);
        } catch (ClassNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** Paints each cell with the column's format and the controller's colour and font. */
    private class CellRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable t, Object value, boolean selected, boolean focus,
                int row, int column) {
            Column col = model.getColumns().get(t.getColumnModel().getColumn(column).getModelIndex());
            super.getTableCellRendererComponent(t, col.format(value), selected, focus, row, column);
            setHorizontalAlignment(col instanceof TextColumn ? LEFT : RIGHT);
            GridController c = t == bottomTable ? bottomController : controller;
            Color bg = c.getBackgroundColor(row, col.getColumnName(), value);
            setBackground(selected ? t.getSelectionBackground() : bg != null ? bg : t.getBackground());
            Font f = c.getFont(row, col.getColumnName(), value, t.getFont());
            setFont(f != null ? f : t.getFont());
            return this;
        }
    }

    /** Loads the rows of the main table, then the bottom rows, then tells the controller. */
    public void reloadData() {
        if (!SwingUtilities.isEventDispatchThread()) {
            onEdt(this::reloadData);
            return;
        }
        buildColumns();
        if (mode == Consts.EDIT) {
            cancelEdit();
        }
        boolean error = load(table, gridDataLocator);
        if (!orderWithLoadData && !currentSortedColumns.isEmpty()) {
            model.sort((String) currentSortedColumns.get(0), Consts.ASC_SORTED.equals(currentSortedVersusColumns.get(0)));
        }
        if (error) {
            bottomTable.clearData();
        } else {
            reloadBottom();
        }
        controller.loadDataCompleted(error);
    }

    /** Called by a table's reload(). */
    public void reload(Grid grid) {
        if (grid == bottomTable) {
            reloadBottom();
        } else {
            reloadData();
        }
    }

    private void reloadBottom() {
        if (bottomGridDataLocator != null) {
            load(bottomTable, bottomGridDataLocator);
        }
    }

    private boolean load(Grid grid, GridDataLocator locator) {
        if (locator == null) {
            return true;
        }
        // Action and start row are always 0, and the grid loads once. OpenSwing's GridControl asks
        // the locator for further blocks of rows when the response reports that more rows exist.
        Response res = locator.loadData(0, 0, filteredColumns, currentSortedColumns, currentSortedVersusColumns,
                getValueObjectClass(), otherGridParams);
        if (res.isError()) {
            grid.clearData();
            OptionPane.showMessageDialog(null, res.getErrorMessage(), ClientSettings.getText("error"), JOptionPane.ERROR_MESSAGE);
            return true;
        }
        grid.getVOListTableModel().setRows(((VOListResponse) res).getRows());
        return false;
    }

    public void clearData() {
        if (!SwingUtilities.isEventDispatchThread()) {
            onEdt(this::clearData);
            return;
        }
        table.clearData();
    }

    private static void onEdt(Runnable r) {
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    private void sortBy(Column col) {
        if (!col.isColumnSortable() || mode != Consts.READONLY) {
            return;
        }
        String versus = Consts.ASC_SORTED;
        if (!currentSortedColumns.isEmpty() && currentSortedColumns.get(0).equals(col.getColumnName())) {
            versus = Consts.ASC_SORTED.equals(currentSortedVersusColumns.get(0)) ? Consts.DESC_SORTED : null;
        }
        // Keeps at most one sorted column, going ascending, then descending, then unsorted on the
        // third click. OpenSwing's grid can sort on several columns at once (setMaxSortedColumns).
        currentSortedColumns.clear();
        currentSortedVersusColumns.clear();
        if (versus != null) {
            currentSortedColumns.add(col.getColumnName());
            currentSortedVersusColumns.add(versus);
        }
        if (orderWithLoadData || versus == null) {
            reloadData();
        } else {
            model.sort(col.getColumnName(), versus.equals(Consts.ASC_SORTED));
        }
    }

    /** Delete button: the selected rows, after the controller allows it. */
    private void deleteRows() {
        int[] rows = table.getSelectedRows();
        if (rows.length == 0 || mode != Consts.READONLY || !controller.beforeDeleteGrid(this)) {
            return;
        }
        ArrayList vos = new ArrayList();
        for (int r : rows) {
            vos.add(model.getObjectForRow(r));
        }
        if (!ok(() -> controller.deleteRecords(vos))) {
            return;
        }
        for (int i = rows.length - 1; i >= 0; i--) {
            model.removeRow(rows[i]);
        }
        reloadBottom();
        controller.afterDeleteGrid();
    }

    private void editRows() {
        if (mode != Consts.READONLY || table.getSelectedRow() == -1 || !controller.beforeEditGrid(this)) {
            return;
        }
        oldRows = new ArrayList();
        for (Object vo : model.getRows()) {
            oldRows.add(((ValueObject) vo).clone());
        }
        setMode(Consts.EDIT);
    }

    /** Save button: the rows changed since edit began go to updateRecords. */
    private void saveRows() {
        if (mode != Consts.EDIT) {
            return;
        }
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        ArrayList rowNumbers = new ArrayList();
        ArrayList olds = new ArrayList();
        ArrayList news = new ArrayList();
        for (int r = 0; r < model.getRowCount(); r++) {
            for (Column c : model.getColumns()) {
                Object a = BeanUtil.get(oldRows.get(r), c.getColumnName());
                Object b = BeanUtil.get(model.getObjectForRow(r), c.getColumnName());
                if (a == null ? b != null : !a.equals(b)) {
                    rowNumbers.add(r);
                    olds.add(oldRows.get(r));
                    news.add(model.getObjectForRow(r));
                    break;
                }
            }
        }
        int[] nums = rowNumbers.stream().mapToInt(i -> (Integer) i).toArray();
        if (!news.isEmpty() && !ok(() -> controller.updateRecords(nums, olds, news))) {
            return;
        }
        setMode(Consts.READONLY);
        reloadBottom();
        controller.afterEditGrid(this);
    }

    private void cancelEdit() {
        if (table.isEditing()) {
            table.getCellEditor().cancelCellEditing();
        }
        model.setRows(oldRows);
        setMode(Consts.READONLY);
    }

    private void setMode(int mode) {
        this.mode = mode;
        model.setEditing(mode == Consts.EDIT);
        if (editButton != null) {
            editButton.setEnabled(mode == Consts.READONLY);
        }
        if (saveButton != null) {
            saveButton.setEnabled(mode == Consts.EDIT);
        }
    }

    interface Call {
        Response call() throws Exception;
    }

    /** Runs a controller call; an error answer or exception is shown to the user. */
    static boolean ok(Call call) {
        String error;
        try {
            Response res = call.call();
            if (!res.isError()) {
                return true;
            }
            error = res.getErrorMessage();
        } catch (Exception ex) {
            error = ex.toString();
        }
        OptionPane.showMessageDialog(null, error, ClientSettings.getText("error"), JOptionPane.ERROR_MESSAGE);
        return false;
    }

    /** Export button: the controller sets the title, then the title and rows go to a chosen file (CSV). */
    private void export() {
        ExportOptions opts = new ExportOptions();
        GridExportOptions gridOpts = new GridExportOptions();
        opts.getComponentsExportOptions().add(gridOpts);
        controller.exportGrid(opts);
        JFileChooser fc = new JFileChooser();
        fc.setDialogTitle(ClientSettings.getText("export"));
        fc.setSelectedFile(new File("export.csv"));
        if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        // Writes only semicolon-separated text; OpenSwing's export offers other formats, such as
        // XLS and PDF.
        try (PrintWriter out = new PrintWriter(fc.getSelectedFile(), StandardCharsets.UTF_8)) {
            if (gridOpts.getTitle() != null) {
                out.println(gridOpts.getTitle());
            }
            StringBuilder line = new StringBuilder();
            for (int c = 0; c < table.getColumnCount(); c++) {
                line.append(c == 0 ? "" : ";").append(table.getColumnName(c));
            }
            out.println(line);
            List<VOListTableModel> models = new ArrayList<VOListTableModel>();
            models.add(model);
            if (bottomScroll.isVisible()) {
                models.add(bottomModel);
            }
            for (VOListTableModel m : models) {
                for (int r = 0; r < m.getRowCount(); r++) {
                    line.setLength(0);
                    for (int c = 0; c < table.getColumnCount(); c++) {
                        int i = table.getColumnModel().getColumn(c).getModelIndex();
                        line.append(c == 0 ? "" : ";").append(model.getColumns().get(i).format(m.getValueAt(r, i)));
                    }
                    out.println(line);
                }
            }
        } catch (java.io.IOException ex) {
            OptionPane.showMessageDialog(this, ex.getMessage(), ClientSettings.getText("error"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Filter button: a value for each filterable column; numbers and dates must match, text is contained. */
    private void filter() {
        List<Column> cols = new ArrayList<Column>();
        JPanel p = new JPanel(new GridLayout(0, 2, 4, 4));
        List<JTextField> fields = new ArrayList<JTextField>();
        for (Column c : model.getColumns()) {
            if (c.isColumnFilterable() && c.isColumnVisible()) {
                cols.add(c);
                FilterWhereClause f = (FilterWhereClause) filteredColumns.get(c.getColumnName());
                JTextField tf = new JTextField(f == null ? "" : c.format(f.getValue()), 15);
                p.add(new JLabel(ClientSettings.getText(c.getHeaderColumnName())));
                p.add(tf);
                fields.add(tf);
            }
        }
        if (OptionPane.showConfirmDialog(this, p, ClientSettings.getText("filter title"), JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
            return;
        }
        filteredColumns.clear();
        for (int i = 0; i < cols.size(); i++) {
            String text = fields.get(i).getText().trim();
            if (!text.isEmpty()) {
                Column c = cols.get(i);
                // Text columns always get LIKE and other columns EQ; OpenSwing's filter panel lets
                // the user pick the operator for each column.
                filteredColumns.put(c.getColumnName(), c instanceof TextColumn
                        ? new FilterWhereClause(c.getColumnName(), Consts.LIKE, text)
                        : new FilterWhereClause(c.getColumnName(), Consts.EQ, c.parse(text)));
            }
        }
        reloadData();
    }

    public void setController(GridController controller) {
        this.controller = controller;
    }

    public void setGridDataLocator(GridDataLocator gridDataLocator) {
        this.gridDataLocator = gridDataLocator;
    }

    public void setValueObjectClassName(String valueObjectClassName) {
        this.valueObjectClassName = valueObjectClassName;
    }

    public JPanel getColumnContainer() {
        return columnContainer;
    }

    public void setAutoLoadData(boolean autoLoadData) {
        this.autoLoadData = autoLoadData;
    }

    public void setOrderWithLoadData(boolean orderWithLoadData) {
        this.orderWithLoadData = orderWithLoadData;
    }

    public void setLockedRowsOnBottom(int rows) {
        bottomScroll.setVisible(rows > 0);
        bottomScroll.setPreferredSize(new java.awt.Dimension(10, rows * table.getRowHeight() + 4));
        bottomScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        bottomScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    }

    public void setBottomGridDataLocator(GridDataLocator bottomGridDataLocator) {
        this.bottomGridDataLocator = bottomGridDataLocator;
    }

    public void setBottomGridController(GridController bottomController) {
        this.bottomController = bottomController;
    }

    public Grid getBottomTable() {
        return bottomTable;
    }

    public VOListTableModel getVOListTableModel() {
        return model;
    }

    public int getSelectedRow() {
        return table.getSelectedRow();
    }

    /** Selects the rows; an index outside the table clears the selection. */
    public void setRowSelectionInterval(int from, int to) {
        if (from < 0 || to < 0 || from >= model.getRowCount() || to >= model.getRowCount()) {
            table.clearSelection();
            return;
        }
        table.setRowSelectionInterval(from, to);
        table.scrollRectToVisible(table.getCellRect(from, 0, true));
    }

    public int getMode() {
        return mode;
    }

    public void setReloadButton(ReloadButton button) {
        button.addActionListener(e -> reloadData());
    }

    public void setDeleteButton(DeleteButton button) {
        button.addActionListener(e -> deleteRows());
    }

    public void setEditButton(EditButton button) {
        editButton = button;
        button.addActionListener(e -> editRows());
    }

    public void setSaveButton(SaveButton button) {
        saveButton = button;
        button.setEnabled(false);
        button.addActionListener(e -> saveRows());
    }

    public void setExportButton(ExportButton button) {
        button.addActionListener(e -> export());
    }

    public void setFilterButton(FilterButton button) {
        button.addActionListener(e -> filter());
    }

    public void setNavBar(NavigatorBar navBar) {
        this.navBar = navBar;
        navBar.setGrid(this);
    }
}
