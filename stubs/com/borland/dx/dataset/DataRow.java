// Stand-in for Borland DataExpress DataRow: one detached row holding some (or all) columns of a
// dataset, used e.g. to hold the values to locate.
package com.borland.dx.dataset;

public class DataRow extends ReadWriteRow {

  private Object[] values;

  public DataRow(DataSet dataSet) {
    this(dataSet, dataSet.getColumns());
  }

  public DataRow(DataSet dataSet, String columnName) {
    this(dataSet, new String[] {columnName});
  }

  public DataRow(DataSet dataSet, String[] columnNames) {
    Column[] cols = new Column[columnNames.length];
    for (int i = 0; i < cols.length; i++)
      cols[i] = dataSet.getColumn(columnNames[i]);
    init(cols);
  }

  private DataRow(DataSet dataSet, Column[] columns) {
    init(columns);
  }

  private void init(Column[] columns) {
    for (Column c : columns)
      columnList.add(c);
    values = new Object[columns.length];
  }

  protected Object readValue(int col) {
    return values[col];
  }

  protected void writeValue(int col, Object value) {
    values[col] = value;
  }
}
