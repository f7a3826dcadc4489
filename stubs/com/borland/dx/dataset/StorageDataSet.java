// Stand-in for Borland DataExpress StorageDataSet: a dataset whose columns are defined by the
// program (addColumn / setColumns) and whose rows live in memory; also carries the store
// properties (store, store name, read-only) callers set on it. Resolvable and foreign keys are
// accepted and not kept: nothing here resolves to a store or checks a reference.
package com.borland.dx.dataset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StorageDataSet extends DataSet {

  private Object store;
  private String storeName;
  private boolean readOnly;
  private final List<SortDescriptor> indexes = new ArrayList<SortDescriptor>();

  public StorageDataSet() {
  }

  public Column addColumn(String name, int dataType) {
    Column c = new Column();
    c.setColumnName(name);
    c.setDataType(dataType);
    addColumn(c);
    return c;
  }

  public void addColumn(Column c) {
    if (findColumn(c.getColumnName()) >= 0)
      throw new DataSetException("Duplicate column name: " + c.getColumnName());
    columnList.add(c);
    fireChanged(true);
  }

  /** Replaces the columns; existing rows keep their values for columns of the same name. */
  public void setColumns(Column[] columns) {
    List<Column> old = new ArrayList<Column>(columnList);
    columnList.clear();
    columnList.addAll(Arrays.asList(columns));
    for (RowData r : rows) {
      Object[] v = new Object[columns.length];
      for (int i = 0; i < columns.length; i++) {
        for (int j = 0; j < old.size(); j++)
          if (old.get(j).getColumnName() != null
              && old.get(j).getColumnName().equalsIgnoreCase(columns[i].getColumnName()) && j < r.values.length)
            v[i] = r.values[j];
      }
      r.values = v;
      r.original = null;
    }
    fireChanged(true);
  }

  /** Marks (or unmarks) a column as one of those identifying a row when changes are saved. */
  public void setRowId(String columnName, boolean rowId) {
    getColumn(columnName).setRowId(rowId);
  }

  public void setSort(SortDescriptor sort) {
    super.setSort(sort);
    if (sort != null && !indexExists(sort, null))
      indexes.add(sort);
  }

  /** True when a sort with that name (or those keys) was set on this dataset before. */
  public boolean indexExists(SortDescriptor sort, String[] columns) {
    for (SortDescriptor s : indexes) {
      if (sort.getSortName() != null && sort.getSortName().length() > 0) {
        if (sort.getSortName().equals(s.getSortName()))
          return true;
      } else if (Arrays.equals(sort.getKeys(), s.getKeys())) {
        return true;
      }
    }
    return false;
  }

  public Object getStore() { return store; }
  public void setStore(Object store) { this.store = store; }
  public String getStoreName() { return storeName; }
  public void setStoreName(String storeName) { this.storeName = storeName; }
  public boolean isReadOnly() { return readOnly; }
  public void setReadOnly(boolean readOnly) { this.readOnly = readOnly; }
  public void setResolvable(boolean resolvable) { }
  public void setForeignKeys(ForeignKeyDescriptor[] foreignKeys) { }

  protected void writeValue(int col, Object value) {
    if (readOnly)
      throw new DataSetException("The dataset is read-only");
    super.writeValue(col, value);
  }
}
