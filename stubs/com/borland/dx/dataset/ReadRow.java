// Stand-in for Borland DataExpress ReadRow: a set of named, typed columns whose values can be
// read by column name (case-insensitive) or index. Subclasses say where the values live.
package com.borland.dx.dataset;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.util.ArrayList;

public abstract class ReadRow {

  protected final ArrayList<Column> columnList = new ArrayList<Column>();

  /** The stored value of column col in the current row (null when unset or no row). */
  protected abstract Object readValue(int col);

  // ---- columns ----

  /** Called before the columns are used; a dataset opens here on first use. */
  protected void ensureOpen() {
  }

  public int getColumnCount() {
    ensureOpen();
    return columnList.size();
  }

  public int columnCount() {
    return getColumnCount();
  }

  public Column getColumn(int i) {
    ensureOpen();
    if (i < 0 || i >= columnList.size())
      throw new DataSetException("Column index " + i + " out of range");
    return columnList.get(i);
  }

  public Column getColumn(String name) {
    return columnList.get(columnIndex(name));
  }

  public Column[] getColumns() {
    ensureOpen();
    return columnList.toArray(new Column[0]);
  }

  /** The column of that name, or null when there is none. */
  public Column hasColumn(String name) {
    ensureOpen();
    int i = findColumn(name);
    return i < 0 ? null : columnList.get(i);
  }

  /** Index of a column by name: exact match first, then ignoring case; -1 if none. */
  protected int findColumn(String name) {
    if (name == null)
      return -1;
    for (int i = 0; i < columnList.size(); i++)
      if (name.equals(columnList.get(i).getColumnName()))
        return i;
    String n = name.trim();
    for (int i = 0; i < columnList.size(); i++)
      if (n.equalsIgnoreCase(columnList.get(i).getColumnName()))
        return i;
    return -1;
  }

  protected int columnIndex(String name) {
    ensureOpen();
    int i = findColumn(name);
    if (i < 0)
      throw new DataSetException("Column not found: " + name);
    return i;
  }

  protected Object value(int col) {
    getColumn(col);
    return readValue(col);
  }

  // ---- typed getters; a null reads as "" for strings, 0 / ZERO for numbers, false ----

  public String getString(int col) {
    Object v = value(col);
    return v == null ? "" : (String) Variant.convert(v, Variant.STRING);
  }
  public String getString(String col) { return getString(columnIndex(col)); }

  public int getInt(int col) {
    Object v = value(col);
    return v == null ? 0 : ((Integer) Variant.convert(v, Variant.INT)).intValue();
  }
  public int getInt(String col) { return getInt(columnIndex(col)); }

  public long getLong(String col) {
    Object v = value(columnIndex(col));
    return v == null ? 0 : ((Long) Variant.convert(v, Variant.LONG)).longValue();
  }

  public float getFloat(String col) {
    Object v = value(columnIndex(col));
    return v == null ? 0 : ((Float) Variant.convert(v, Variant.FLOAT)).floatValue();
  }

  public BigDecimal getBigDecimal(int col) {
    Object v = value(col);
    return v == null ? BigDecimal.ZERO : (BigDecimal) Variant.convert(v, Variant.BIGDECIMAL);
  }
  public BigDecimal getBigDecimal(String col) { return getBigDecimal(columnIndex(col)); }

  public boolean getBoolean(String col) {
    Object v = value(columnIndex(col));
    return v != null && ((Boolean) Variant.convert(v, Variant.BOOLEAN)).booleanValue();
  }

  public Date getDate(String col) { return (Date) Variant.convert(value(columnIndex(col)), Variant.DATE); }

  public Time getTime(String col) { return (Time) Variant.convert(value(columnIndex(col)), Variant.TIME); }

  public Object getObject(int col) { return value(col); }

  private byte[] getByteArray(int col) {
    Object v = value(col);
    if (v instanceof InputStream) {
      Variant var = new Variant();
      var.setInputStream((InputStream) v);
      return var.getByteArray();
    }
    return (byte[]) Variant.convert(v, Variant.BINARY);
  }

  /** The column's bytes as a fresh stream (null when the value is null). */
  public InputStream getBinaryStream(String col) {
    byte[] b = getByteArray(columnIndex(col));
    return b == null ? null : new ByteArrayInputStream(b);
  }

  /** Copies the value into v under the column's type code. */
  public void getVariant(int col, Variant v) {
    Object o = value(col);
    if (o == null) {
      v.setAssignedNull();
      return;
    }
    int t = columnList.get(col).getDataType();
    if (t <= Variant.ASSIGNED_NULL)
      t = Variant.OBJECT;
    if (t == Variant.INPUTSTREAM || t == Variant.BINARY) {
      byte[] b = getByteArray(col);
      v.setByteArray(t, b, b.length);
    } else {
      v.setAsObject(o, t);
    }
  }

  public Variant getVariant(String col) {
    Variant v = new Variant();
    getVariant(columnIndex(col), v);
    return v;
  }
}
