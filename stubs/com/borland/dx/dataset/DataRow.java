// Stand-in for Borland DataExpress DataRow: one detached row holding one column of a dataset,
// used e.g. to hold the value to locate.
package com.borland.dx.dataset;

public class DataRow extends ReadWriteRow {

  private Object[] values;

  public DataRow(DataSet dataSet, String columnName) {
    columnList.add(dataSet.getColumn(columnName));
    values = new Object[1];
  }

  protected Object readValue(int col) {
    return values[col];
  }

  protected void writeValue(int col, Object value) {
    values[col] = value;
  }
}
