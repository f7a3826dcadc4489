// Stand-in for Borland DataExpress ReadWriteRow: a ReadRow whose values can also be set by
// column name or index; each value is converted to the column's type code.
package com.borland.dx.dataset;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;

public abstract class ReadWriteRow extends ReadRow {

  /** Stores an already converted value into column col of the current row. */
  protected abstract void writeValue(int col, Object value);

  /** Converts v to the type of column col ("" means null for non-text columns) and stores it. */
  protected void set(int col, Object v) {
    Column c = getColumn(col);
    int t = c.getDataType();
    if (v instanceof String && t != Variant.STRING && t > Variant.ASSIGNED_NULL && t != Variant.OBJECT
        && ((String) v).trim().length() == 0)
      v = null;
    if (v != null && t > Variant.ASSIGNED_NULL)
      v = Variant.convert(v, t);
    writeValue(col, v);
  }

  public void setString(String col, String v) { set(columnIndex(col), v); }
  public void setInt(String col, int v) { set(columnIndex(col), Integer.valueOf(v)); }
  public void setFloat(String col, float v) { set(columnIndex(col), Float.valueOf(v)); }
  public void setBigDecimal(String col, BigDecimal v) { set(columnIndex(col), v); }
  public void setBoolean(String col, boolean v) { set(columnIndex(col), Boolean.valueOf(v)); }
  public void setTimestamp(String col, Timestamp v) { set(columnIndex(col), v); }

  /** Reads the whole stream and stores its bytes. */
  public void setBinaryStream(String col, InputStream in) {
    int i = columnIndex(col);
    if (in == null) {
      set(i, null);
      return;
    }
    Variant v = new Variant();
    v.setInputStream(in);
    set(i, v.getByteArray());
  }

  public void setVariant(String col, Variant v) {
    int i = columnIndex(col);
    if (v == null || v.isNull()) {
      set(i, null);
    } else if (v.getType() == Variant.INPUTSTREAM || v.getType() == Variant.BINARY) {
      set(i, v.getByteArray());
    } else {
      set(i, v.getAsObject());
    }
  }
}
