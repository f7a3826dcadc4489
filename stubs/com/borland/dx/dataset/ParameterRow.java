// Stand-in for Borland DataExpress ParameterRow: named, typed query parameter values; they fill
// the ":name" markers of a query by name and its "?" markers in column order.
package com.borland.dx.dataset;

import java.util.ArrayList;

public class ParameterRow extends ReadWriteRow {

  private final ArrayList<Object> values = new ArrayList<Object>();

  public ParameterRow() {
  }

  public Column addColumn(String name, int dataType) {
    if (findColumn(name) >= 0)
      throw new DataSetException("Duplicate parameter name: " + name);
    Column c = new Column();
    c.setColumnName(name);
    c.setDataType(dataType);
    columnList.add(c);
    values.add(null);
    return c;
  }

  /** Index of a parameter by name, or -1. */
  public int findParameter(String name) {
    return findColumn(name);
  }

  protected Object readValue(int col) {
    return values.get(col);
  }

  protected void writeValue(int col, Object value) {
    values.set(col, value);
  }
}
