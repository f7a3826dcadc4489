// Stand-in for Borland DataExpress DataSet: the common base of the datasets. Holds the rows in
// memory with a cursor, tracks edits/inserts/deletes until they are saved, sorts the rows, and
// tells listeners (ChangeListener, DataChangeListener) about every change and cursor move.
package com.borland.dx.dataset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class DataSet extends ReadWriteRow {

  /** Row states: read from the provider and unchanged, inserted, edited. */
  protected static final int LOADED = 0;
  protected static final int INSERTED = 1;
  protected static final int UPDATED = 2;

  /** One cached row: its values, the values as read (once edited), its state and load order. */
  protected static final class RowData {
    public Object[] values;
    public Object[] original;
    public int status;
    public double seq;

    RowData(Object[] values, int status, double seq) {
      this.values = values;
      this.status = status;
      this.seq = seq;
    }

    /** The values as last read from or saved to the provider. */
    public Object[] originalValues() {
      return original != null ? original : values;
    }
  }

  /** Orders rows as they were loaded or inserted. */
  private static final Comparator<RowData> BY_SEQ = new Comparator<RowData>() {
    public int compare(RowData a, RowData b) {
      return Double.compare(a.seq, b.seq);
    }
  };

  protected final ArrayList<RowData> rows = new ArrayList<RowData>();
  protected final ArrayList<RowData> deletedRows = new ArrayList<RowData>();
  protected int current = -1;
  private boolean beforeFirst;
  private boolean afterLast;
  protected boolean open;
  private boolean everOpened;
  private SortDescriptor sort;
  private double nextSeq;

  // The row being edited or inserted and not yet posted, with its values before the edit.
  private RowData pending;
  private Object[] pendingBackup;
  private boolean pendingInsert;
  private int pendingFromRow;

  private final List<ChangeListener> changeListeners = new CopyOnWriteArrayList<ChangeListener>();
  private final List<DataChangeListener> dataChangeListeners = new CopyOnWriteArrayList<DataChangeListener>();
  private boolean firing;

  // ---- opening ----

  /** Opens the dataset; true when it was closed before. */
  public boolean open() {
    boolean was = open;
    open = true;
    everOpened = true;
    if (!was)
      fireChanged(true);
    return !was;
  }

  /** Closes the dataset (an edit in progress is posted). The rows stay cached. */
  public boolean close() {
    boolean was = open;
    postPending();
    open = false;
    if (was)
      fireChanged(true);
    return was;
  }

  public boolean isOpen() {
    return open;
  }

  /** A dataset that was never opened opens on first use. */
  protected void ensureOpen() {
    if (!open && !everOpened)
      open();
  }

  // ---- rows and cursor ----

  public int getRowCount() {
    ensureOpen();
    return rows.size();
  }

  public int rowCount() {
    return getRowCount();
  }

  /** Index of the current row (0 when there are no rows). */
  public int getRow() {
    return current < 0 ? 0 : current;
  }

  public int row() {
    return getRow();
  }

  public long getLongRow() {
    return getRow();
  }

  public boolean inBounds() {
    ensureOpen();
    return current >= 0 && current < rows.size() && !beforeFirst && !afterLast;
  }

  private void moveTo(int r) {
    current = r;
    beforeFirst = false;
    afterLast = false;
    fireChanged(false);
  }

  public boolean first() {
    ensureOpen();
    postPending();
    moveTo(rows.isEmpty() ? -1 : 0);
    return !rows.isEmpty();
  }

  public boolean last() {
    ensureOpen();
    postPending();
    moveTo(rows.size() - 1);
    return !rows.isEmpty();
  }

  /** Moves to the next row; on the last row it sets the cursor past the end and returns false. */
  public boolean next() {
    ensureOpen();
    postPending();
    if (rows.isEmpty())
      return false;
    if (beforeFirst) {
      moveTo(0);
      return true;
    }
    if (current < rows.size() - 1) {
      moveTo(current + 1);
      return true;
    }
    afterLast = true;
    fireChanged(false);
    return false;
  }

  /** Moves to the prior row; on the first row it sets the cursor before the start and returns false. */
  public boolean prior() {
    ensureOpen();
    postPending();
    if (rows.isEmpty())
      return false;
    if (afterLast) {
      moveTo(rows.size() - 1);
      return true;
    }
    if (current > 0) {
      moveTo(current - 1);
      return true;
    }
    beforeFirst = true;
    fireChanged(false);
    return false;
  }

  public boolean goToRow(int row) {
    ensureOpen();
    postPending();
    if (row < 0 || row >= rows.size())
      return false;
    moveTo(row);
    return true;
  }

  public boolean goToRow(long row) {
    return goToRow((int) row);
  }

  public boolean goToInternalRow(long row) {
    return goToRow((int) row);
  }

  /** Moves to the first row whose columns equal those of values (matched by column name). */
  public boolean locate(ReadRow values, int options) {
    ensureOpen();
    postPending();
    Column[] cols = values.getColumns();
    int[] idx = new int[cols.length];
    for (int i = 0; i < cols.length; i++)
      idx[i] = columnIndex(cols[i].getColumnName());
    for (int r = 0; r < rows.size(); r++) {
      boolean match = true;
      for (int i = 0; i < cols.length && match; i++) {
        Object a = cell(rows.get(r), idx[i]);
        Object b = values.readValue(i);
        int t = columnList.get(idx[i]).getDataType();
        if (b != null && t > Variant.ASSIGNED_NULL)
          b = Variant.convert(b, t);
        match = a == null ? b == null : b != null && Variant.compareValues(a, b) == 0;
      }
      if (match) {
        moveTo(r);
        return true;
      }
    }
    return false;
  }

  // ---- values ----

  private static Object cell(RowData r, int col) {
    return col < r.values.length ? r.values[col] : null;
  }

  protected Object readValue(int col) {
    ensureOpen();
    if (current < 0 || current >= rows.size())
      return null;
    return cell(rows.get(current), col);
  }

  protected void writeValue(int col, Object value) {
    ensureOpen();
    if (current < 0 || current >= rows.size())
      throw new DataSetException("No current row to set " + getColumn(col).getColumnName());
    RowData r = rows.get(current);
    if (pending != r) {
      postPending();
      pending = r;
      pendingBackup = r.values.clone();
      pendingInsert = false;
    }
    if (r.values.length < columnList.size()) {
      Object[] v = new Object[columnList.size()];
      System.arraycopy(r.values, 0, v, 0, r.values.length);
      r.values = v;
    }
    if (r.status == LOADED) {
      r.original = r.values.clone();
      r.status = UPDATED;
    }
    r.values[col] = value;
    fireChanged(true);
  }

  /** Value of a cached row, for showing it in a table (the cursor does not move). */
  public Object getDisplayValue(int row, int col) {
    if (row < 0 || row >= rows.size())
      return null;
    return cell(rows.get(row), col);
  }

  /** Edits one cell of a cached row, as setting it on that row would (the cursor moves there). */
  public void setDisplayValue(int row, int col, Object value) {
    if (!goToRow(row))
      throw new DataSetException("Row " + row + " out of range");
    set(col, value);
  }

  // ---- inserting, deleting, posting ----

  private Object[] newValues() {
    Object[] v = new Object[columnList.size()];
    for (int i = 0; i < v.length; i++) {
      Column c = columnList.get(i);
      if (c.getDefault() != null && c.getDataType() > Variant.ASSIGNED_NULL)
        v[i] = Variant.convert(c.getDefault(), c.getDataType());
    }
    return v;
  }

  /** Adds an empty row before (true) or after (false) the current row and moves to it. */
  public void insertRow(boolean before) {
    ensureOpen();
    postPending();
    int pos;
    if (rows.isEmpty() || beforeFirst)
      pos = 0;
    else if (afterLast)
      pos = rows.size();
    else
      pos = before ? current : current + 1;
    double seq;
    if (sort == null && pos > 0 && pos < rows.size()) {
      seq = (rows.get(pos - 1).seq + rows.get(pos).seq) / 2;
      if (seq <= rows.get(pos - 1).seq || seq >= rows.get(pos).seq) {
        renumber();
        seq = (rows.get(pos - 1).seq + rows.get(pos).seq) / 2;
      }
    } else if (sort == null && pos == 0 && !rows.isEmpty()) {
      seq = rows.get(0).seq - 1;
    } else {
      seq = nextSeq++;
    }
    if (seq >= nextSeq)
      nextSeq = Math.floor(seq) + 1;
    RowData r = new RowData(newValues(), INSERTED, seq);
    pendingFromRow = current;
    rows.add(pos, r);
    moveTo(pos);
    pending = r;
    pendingBackup = null;
    pendingInsert = true;
    fireChanged(true);
  }

  private void renumber() {
    List<RowData> byLoad = new ArrayList<RowData>(rows);
    Collections.sort(byLoad, BY_SEQ);
    for (int i = 0; i < byLoad.size(); i++)
      byLoad.get(i).seq = i;
    nextSeq = byLoad.size();
  }

  /** Removes the current row; the cursor stays at the same index, i.e. on the next row. */
  public void deleteRow() {
    ensureOpen();
    if (current < 0 || current >= rows.size())
      return;
    RowData r = rows.remove(current);
    if (r == pending)
      pending = null;
    else
      postPending();
    if (r.status != INSERTED)
      deletedRows.add(r);
    beforeFirst = false;
    // Deleting the last row leaves the cursor past the end (on the new last row, out of bounds),
    // so "while (inBounds()) { if (..) deleteRow(); else next(); }" ends there.
    afterLast = current >= rows.size();
    if (current >= rows.size())
      current = rows.size() - 1;
    fireChanged(true);
  }

  public void deleteAllRows() {
    ensureOpen();
    pending = null;
    for (RowData r : rows)
      if (r.status != INSERTED)
        deletedRows.add(r);
    rows.clear();
    current = -1;
    beforeFirst = false;
    afterLast = false;
    fireChanged(true);
  }

  /** Removes all rows without marking them to be deleted from the provider. */
  public void empty() {
    clearRows();
    fireChanged(true);
  }

  /** Whether the current row is inserted and not yet posted. */
  public boolean isEditingNewRow() {
    return pending != null && pendingInsert;
  }

  /** Ends the edit or insert of the current row (it stays pending until saved). */
  public void post() {
    boolean had = pending != null;
    postPending();
    if (had)
      for (DataChangeListener l : dataChangeListeners)
        l.postRow(new DataChangeEvent(this));
  }

  protected void postPending() {
    pending = null;
    pendingBackup = null;
    pendingInsert = false;
  }

  /** Drops the unposted edit of the current row, or the row itself when it was just inserted. */
  public void cancel() {
    if (pending == null)
      return;
    RowData r = pending;
    int at = rows.indexOf(r);
    if (pendingInsert) {
      if (at >= 0)
        rows.remove(at);
      current = Math.min(pendingFromRow, rows.size() - 1);
      if (current < 0 && !rows.isEmpty())
        current = 0;
    } else {
      r.values = pendingBackup;
      if (r.status == UPDATED && sameValues(r.values, r.original)) {
        r.status = LOADED;
        r.original = null;
      }
    }
    postPending();
    fireChanged(true);
  }

  private static boolean sameValues(Object[] a, Object[] b) {
    if (a == null || b == null)
      return a == b;
    int n = Math.max(a.length, b.length);
    for (int i = 0; i < n; i++) {
      Object x = i < a.length ? a[i] : null;
      Object y = i < b.length ? b[i] : null;
      if (x == null ? y != null : y == null || Variant.compareValues(x, y) != 0)
        return false;
    }
    return true;
  }

  /** With true, marks all changes as saved, as resetPendingStatus() does. */
  public void resetPendingStatus(boolean resolved) {
    if (resolved)
      resetPendingStatus();
  }

  /** Marks all changes as saved. */
  protected void resetPendingStatus() {
    postPending();
    for (RowData r : rows) {
      r.status = LOADED;
      r.original = null;
    }
    deletedRows.clear();
    fireChanged(true);
  }


  // ---- loading (for subclasses) ----

  protected void clearRows() {
    postPending();
    rows.clear();
    deletedRows.clear();
    current = -1;
    beforeFirst = false;
    afterLast = false;
    nextSeq = 0;
  }

  /** Appends a row read from the provider (not to be saved back). */
  protected void addLoadedRow(Object[] values) {
    rows.add(new RowData(values, LOADED, nextSeq++));
  }

  /** After loading: applies the sort and puts the cursor on the first row. */
  protected void loaded() {
    everOpened = true;
    open = true;
    try {
      applySort();
    } catch (DataSetException e) {
      // the sort names a column the new rows do not have: they keep their load order
    }
    current = rows.isEmpty() ? -1 : 0;
    beforeFirst = false;
    afterLast = false;
    fireChanged(true);
  }

  // ---- sorting ----

  /** Orders the rows by the descriptor's key columns (null: back to load/insert order). */
  public void setSort(SortDescriptor sort) {
    postPending();
    this.sort = sort;
    RowData at = current >= 0 && current < rows.size() ? rows.get(current) : null;
    applySort();
    if (at != null)
      current = rows.indexOf(at);
    fireChanged(true);
  }

  protected void applySort() {
    String[] keys = sort == null ? null : sort.getKeys();
    if (keys == null || keys.length == 0) {
      Collections.sort(rows, BY_SEQ);
      return;
    }
    final int[] idx = new int[keys.length];
    for (int i = 0; i < keys.length; i++)
      idx[i] = columnIndex(keys[i]);
    final boolean[] desc = new boolean[keys.length];
    for (int i = 0; i < keys.length; i++)
      desc[i] = sort.isDescending(i);
    final boolean caseInsensitive = sort.isCaseInsensitive();
    Collections.sort(rows, new Comparator<RowData>() {
      public int compare(RowData a, RowData b) {
        for (int i = 0; i < idx.length; i++) {
          Object x = cell(a, idx[i]);
          Object y = cell(b, idx[i]);
          int c;
          if (x instanceof String && y instanceof String)
            c = caseInsensitive ? ((String) x).compareToIgnoreCase((String) y) : ((String) x).compareTo((String) y);
          else
            c = Variant.compareValues(x, y);
          if (c != 0)
            return desc[i] ? -c : c;
        }
        return 0;
      }
    });
  }

  // ---- listeners ----

  public void addChangeListener(ChangeListener l) {
    changeListeners.add(l);
  }

  public void removeChangeListener(ChangeListener l) {
    changeListeners.remove(l);
  }

  public void addDataChangeListener(DataChangeListener l) {
    dataChangeListeners.add(l);
  }

  public void removeDataChangeListener(DataChangeListener l) {
    dataChangeListeners.remove(l);
  }

  /** Tells the listeners; dataChanged false means only the cursor moved. */
  protected void fireChanged(boolean dataChanged) {
    if (firing || (changeListeners.isEmpty() && (!dataChanged || dataChangeListeners.isEmpty())))
      return;
    firing = true;
    try {
      ChangeEvent e = new ChangeEvent(this);
      for (ChangeListener l : changeListeners)
        l.stateChanged(e);
      if (dataChanged)
        for (DataChangeListener l : dataChangeListeners)
          l.dataChanged(new DataChangeEvent(this));
    } finally {
      firing = false;
    }
  }
}
