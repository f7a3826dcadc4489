// Stand-in for the Borland dbSwing data-aware grid JdbTable: a JTable bound to a DataExpress
// DataSet. It shows the dataset's rows, keeps the selected row and the dataset's cursor together
// (selecting a row moves the cursor; moving the cursor moves the selection), writes cell edits back
// into the dataset, shows the columns of a CustomColumnsDescriptor first (in its order, with its
// TableColumn objects) followed by the other dataset columns, leaves out hidden columns, and sorts
// the dataset on a header click when column sorting is enabled.
package com.borland.dbswing;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.SortDescriptor;

import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

public class JdbTable extends JTable {
    private DataSet dataSet;
    private CustomColumnsDescriptor customColumns;
    private int[] hiddenColumns = new int[0];
    private boolean editable = true;
    private boolean columnSortEnabled;
    private boolean smartColumnWidths;

    /** True while the table itself moves the selection or the cursor (no echo back). */
    private boolean syncing;
    private int knownRowCount;
    private List<String> knownColumns = new ArrayList<>();
    private String sortedColumn;
    private boolean sortedDescending;

    private final DataSetModel dataModel = new DataSetModel();
    private final AtomicBoolean changePending = new AtomicBoolean();
    private final AtomicBoolean scrollPending = new AtomicBoolean();
    private final ChangeListener dataSetListener = e -> dataSetChanged();

    public JdbTable() {
        setAutoCreateColumnsFromModel(false);
        setModel(dataModel);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getSelectionModel().addListSelectionListener(this::selectionMoved);
        getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e))
                    sortOn(getTableHeader().columnAtPoint(e.getPoint()));
            }
        });
    }

    // ------------------------------------------------------------------ binding

    public void setDataSet(DataSet ds) {
        if (dataSet != null)
            dataSet.removeChangeListener(dataSetListener);
        if (isEditing())
            removeEditor();
        dataSet = ds;
        sortedColumn = null;
        if (ds != null)
            ds.addChangeListener(dataSetListener);
        knownColumns = columnNames();
        knownRowCount = dataModel.getRowCount();
        dataModel.fireTableStructureChanged();
        rebuildColumns();
        followCursor();
    }

    public void setCustomColumns(CustomColumnsDescriptor descriptor) {
        customColumns = descriptor;
        rebuildColumns();
    }

    public void setHiddenColumns(int[] modelIndexes) {
        hiddenColumns = modelIndexes == null ? new int[0] : modelIndexes.clone();
        rebuildColumns();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        if (!editable && isEditing())
            removeEditor();
    }

    public void setColumnSortEnabled(boolean enabled) {
        columnSortEnabled = enabled;
    }

    /** This grid has no popup menu of its own, so the setting is ignored. */
    public void setPopupMenuEnabled(boolean enabled) {
    }

    public void setSmartColumnWidths(boolean smart) {
        smartColumnWidths = smart;
        rebuildColumns();
    }

    /**
     * The forms' key listeners remap keys with e.setKeyCode (mostly Enter to F2, which starts
     * editing). Since Java 7 Swing first tries the stroke of the event's extended key code, which
     * setKeyCode leaves as the key pressed; refusing a stroke whose code is not the event's current
     * one lets Swing try the stroke of the remapped code next, as the grids were written for.
     */
    @Override
    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
        return ks.getKeyCode() == e.getKeyCode() && super.processKeyBinding(ks, e, condition, pressed);
    }

    /**
     * The forms put placeholders into new lines (0 in number cells, a code mask) and their editors'
     * Enter listeners read the editor's text, so the text an editor starts with is selected: what
     * the user types replaces the cell's value instead of being added to it.
     */
    @Override
    public boolean editCellAt(int row, int column, EventObject e) {
        boolean editing = super.editCellAt(row, column, e);
        if (editing && getEditorComponent() instanceof JTextComponent)
            ((JTextComponent) getEditorComponent()).selectAll();
        return editing;
    }

    // ------------------------------------------------------------------ selection <-> cursor

    /**
     * Any call moves to exactly this cell: the grid has one current row (the dataset's cursor), so
     * toggle and extend never clear or widen the selection.
     */
    @Override
    public void changeSelection(int row, int column, boolean toggle, boolean extend) {
        super.changeSelection(row, column, false, false);
    }

    /** The user (or a caller) selected a row: the dataset's cursor goes there. */
    private void selectionMoved(ListSelectionEvent e) {
        if (syncing || dataSet == null)
            return;
        int row = getSelectionModel().getLeadSelectionIndex();
        if (row < 0 || !getSelectionModel().isSelectedIndex(row) || row == dataSet.getRow())
            return;
        syncing = true;
        try {
            dataSet.goToRow(row);
        } finally {
            syncing = false;
        }
        // The cursor may refuse to move (row out of range, row could not be posted): show where
        // it really is.
        if (dataSet.getRow() != row)
            followCursor();
    }

    /** Selects the dataset's current row without moving the cursor again. */
    private void followCursor() {
        if (dataSet == null)
            return;
        int rows = getRowCount();
        int row = dataSet.getRow();
        ListSelectionModel rsm = getSelectionModel();
        if (rows == 0 || row < 0 || row >= rows) {
            if (!rsm.isSelectionEmpty()) {
                syncing = true;
                try {
                    rsm.clearSelection();
                } finally {
                    syncing = false;
                }
            }
            return;
        }
        if (rsm.getLeadSelectionIndex() != row || !rsm.isSelectedIndex(row)) {
            syncing = true;
            try {
                rsm.setSelectionInterval(row, row);
                ListSelectionModel csm = getColumnModel().getSelectionModel();
                if (csm.getLeadSelectionIndex() < 0 && getColumnCount() > 0)
                    csm.setSelectionInterval(0, 0);
            } finally {
                syncing = false;
            }
            scrollToSelectionLater();
        }
    }

    /** Scrolling is done once after a burst of cursor moves (loops over the dataset). */
    private void scrollToSelectionLater() {
        if (!scrollPending.compareAndSet(false, true))
            return;
        SwingUtilities.invokeLater(() -> {
            scrollPending.set(false);
            int row = getSelectedRow();
            if (row < 0 || row >= getRowCount())
                return;
            Rectangle cell = getCellRect(row, 0, true);
            Rectangle visible = getVisibleRect();
            cell.x = visible.x;
            cell.width = visible.width;
            scrollRectToVisible(cell);
        });
    }

    // ------------------------------------------------------------------ dataset events

    /**
     * Change events may come from any thread. Once the table is on screen it is updated on the
     * event thread; while it is still being built (not displayable) the building thread updates it.
     */
    private void dataSetChanged() {
        if (SwingUtilities.isEventDispatchThread() || !isDisplayable()) {
            applyDataSetChange();
        } else if (changePending.compareAndSet(false, true)) {
            SwingUtilities.invokeLater(() -> {
                changePending.set(false);
                applyDataSetChange();
            });
        }
    }

    private void applyDataSetChange() {
        if (dataSet == null)
            return;
        List<String> columns = columnNames();
        int rows = dataModel.getRowCount();
        if (!columns.equals(knownColumns)) {
            knownColumns = columns;
            knownRowCount = rows;
            if (isEditing())
                removeEditor();
            dataModel.fireTableStructureChanged();
            rebuildColumns();
        } else if (rows != knownRowCount) {
            knownRowCount = rows;
            boolean wasSyncing = syncing;
            syncing = true; // clearing the selection here is not a user move
            try {
                dataModel.fireTableDataChanged();
            } finally {
                syncing = wasSyncing;
            }
        } else {
            // Same shape: values or the cursor changed; cells are read live when painted.
            repaint();
        }
        if (!syncing)
            followCursor();
    }

    private List<String> columnNames() {
        List<String> names = new ArrayList<>();
        if (dataSet != null) {
            int n = dataSet.getColumnCount();
            for (int i = 0; i < n; i++)
                names.add(dataSet.getColumn(i).getColumnName());
        }
        return names;
    }

    // ------------------------------------------------------------------ columns

    /** Custom columns first (their own TableColumn objects), then the rest; hidden ones left out. */
    private void rebuildColumns() {
        if (isEditing())
            removeEditor();
        TableColumnModel cm = getColumnModel();
        while (cm.getColumnCount() > 0)
            cm.removeColumn(cm.getColumn(cm.getColumnCount() - 1));
        if (dataSet == null)
            return;
        int n = dataSet.getColumnCount();
        Set<Integer> hidden = new HashSet<>();
        for (int h : hiddenColumns)
            hidden.add(h);
        Set<Integer> placed = new HashSet<>();
        if (customColumns != null) {
            int[] indexes = customColumns.getModelIndexes();
            TableColumn[] columns = customColumns.getColumns();
            for (int i = 0; i < indexes.length && i < columns.length; i++) {
                int modelIndex = indexes[i];
                if (modelIndex < 0 || modelIndex >= n || !placed.add(modelIndex))
                    continue;
                TableColumn tc = columns[i] != null ? columns[i] : new TableColumn(modelIndex);
                tc.setModelIndex(modelIndex);
                if (tc.getHeaderValue() == null)
                    tc.setHeaderValue(dataSet.getColumn(modelIndex).getCaption());
                if (!hidden.contains(modelIndex))
                    cm.addColumn(tc);
            }
        }
        for (int modelIndex = 0; modelIndex < n; modelIndex++) {
            Column c = dataSet.getColumn(modelIndex);
            if (placed.contains(modelIndex) || hidden.contains(modelIndex) || !c.isVisible())
                continue;
            TableColumn tc = new TableColumn(modelIndex);
            tc.setHeaderValue(c.getCaption());
            tc.setPreferredWidth(widthOf(c, modelIndex));
            cm.addColumn(tc);
        }
        followCursor();
    }

    /**
     * Width of a column that has no TableColumn from the caller: with smart widths, wide enough for
     * the header and the first rows' values; otherwise 75 pixels.
     */
    private int widthOf(Column c, int modelIndex) {
        if (!smartColumnWidths)
            return 75;
        FontMetrics fm = getFontMetrics(getFont());
        int width = getTableHeader().getFontMetrics(getTableHeader().getFont()).stringWidth(c.getCaption());
        int rows = Math.min(dataModel.getRowCount(), 50);
        for (int r = 0; r < rows; r++) {
            Object v = dataModel.getValueAt(r, modelIndex);
            if (v != null)
                width = Math.max(width, fm.stringWidth(v.toString()));
        }
        return Math.min(width + 12, 400);
    }

    // ------------------------------------------------------------------ sorting

    private void sortOn(int viewColumn) {
        if (!columnSortEnabled || dataSet == null || viewColumn < 0)
            return;
        if (isEditing() && !getCellEditor().stopCellEditing())
            return;
        String name = dataSet.getColumn(convertColumnIndexToModel(viewColumn)).getColumnName();
        sortedDescending = name.equals(sortedColumn) && !sortedDescending;
        sortedColumn = name;
        dataSet.setSort(new SortDescriptor("", new String[] {name}, new boolean[] {sortedDescending}, null, 0));
    }

    // ------------------------------------------------------------------ model

    /** Reads and writes the bound dataset's cells; column indexes are dataset column ordinals. */
    private class DataSetModel extends AbstractTableModel {
        public int getRowCount() {
            return dataSet == null ? 0 : dataSet.getRowCount();
        }

        public int getColumnCount() {
            return dataSet == null ? 0 : dataSet.getColumnCount();
        }

        public String getColumnName(int column) {
            return dataSet.getColumn(column).getCaption();
        }

        public Object getValueAt(int row, int column) {
            // The dataset may have shrunk since this paint was scheduled.
            if (dataSet == null || row >= dataSet.getRowCount() || column >= dataSet.getColumnCount())
                return null;
            return dataSet.getDisplayValue(row, column);
        }

        public boolean isCellEditable(int row, int column) {
            return editable;
        }

        /**
         * JTable writes an edit after the editor's key listeners ran, and a form's listener may
         * have moved the cursor already (to the line it inserted, to the next line): the cursor
         * goes back there after the write.
         */
        public void setValueAt(Object value, int row, int column) {
            if (dataSet != null && row < dataSet.getRowCount()) {
                int at = dataSet.getRow();
                dataSet.setDisplayValue(row, column, value);
                if (at != row)
                    dataSet.goToRow(at);
            }
        }
    }
}
