// Stand-in for Borland DataExpress Variant: a typed value holder (one value with a type code)
// used for parameter rows, column types and the datastore driver's value passing.
package com.borland.dx.dataset;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Holds one value tagged with an integer type code. Its typed setters store through put, which
 * turns a null into an assigned null. Most typed getters read back through the static convert,
 * which turns a plain Java value into the form used for a code and wraps other failures in
 * DataSetException.
 */
public class Variant {

  // Type codes, as the callers use them (the datastore stream code switches on these numbers).
  public static final int UNASSIGNED_NULL = 0;
  public static final int ASSIGNED_NULL = 1;
  public static final int BYTE = 2;
  public static final int SHORT = 3;
  public static final int INT = 4;
  public static final int LONG = 5;
  public static final int FLOAT = 6;
  public static final int DOUBLE = 7;
  public static final int BIGDECIMAL = 10;
  public static final int BOOLEAN = 11;
  public static final int INPUTSTREAM = 12;
  public static final int DATE = 13;
  public static final int TIME = 14;
  public static final int TIMESTAMP = 15;
  public static final int STRING = 16;
  public static final int OBJECT = 17;
  public static final int BINARY = 18;

  private int type = UNASSIGNED_NULL;
  private Object value;
  private int arrayLength;

  public Variant() {
  }

  public int getType() {
    return type;
  }

  public boolean isNull() {
    return type == UNASSIGNED_NULL || type == ASSIGNED_NULL || value == null;
  }

  public boolean isUnassignedNull() {
    return type == UNASSIGNED_NULL;
  }

  public void setAssignedNull() {
    type = ASSIGNED_NULL;
    value = null;
  }

  public void setUnassignedNull() {
    type = UNASSIGNED_NULL;
    value = null;
  }

  private void put(int t, Object v) {
    if (v == null) {
      setAssignedNull();
    } else {
      type = t;
      value = v;
    }
  }

  public void setByte(byte v) { put(BYTE, Byte.valueOf(v)); }
  public void setShort(short v) { put(SHORT, Short.valueOf(v)); }
  public void setInt(int v) { put(INT, Integer.valueOf(v)); }
  public void setLong(long v) { put(LONG, Long.valueOf(v)); }
  public void setFloat(float v) { put(FLOAT, Float.valueOf(v)); }
  public void setDouble(double v) { put(DOUBLE, Double.valueOf(v)); }
  public void setBoolean(boolean v) { put(BOOLEAN, Boolean.valueOf(v)); }
  public void setBigDecimal(BigDecimal v) { put(BIGDECIMAL, v); }
  public void setString(String v) { put(STRING, v); }
  public void setDate(Date v) { put(DATE, v); }
  public void setTime(Time v) { put(TIME, v); }
  public void setTimestamp(Timestamp v) { put(TIMESTAMP, v); }
  public void setTimestamp(long millis) { put(TIMESTAMP, new Timestamp(millis)); }
  public void setObject(Object v) { put(OBJECT, v); }
  public void setInputStream(InputStream v) { put(INPUTSTREAM, v); }

  /** Stores the first length bytes of b under the given type code (INPUTSTREAM or BINARY). */
  public void setByteArray(int t, byte[] b, int length) {
    put(t, b);
    arrayLength = b == null ? 0 : length;
  }

  /** Sets this variant from a plain Java object, converted to the class of type code t. */
  public void setAsObject(Object o, int t) {
    if (o == null) {
      setAssignedNull();
    } else {
      put(t, convert(o, t));
    }
  }

  public Object getAsObject() {
    return isNull() ? null : value;
  }

  public byte getByte() { return (byte) getAsLong(); }
  public short getShort() { return (short) getAsLong(); }
  public int getInt() { return (int) getAsLong(); }
  public long getLong() { return getAsLong(); }
  public float getFloat() { return (float) getDouble(); }

  public double getDouble() {
    Object o = convert(value, DOUBLE);
    return o == null ? 0 : ((Double) o).doubleValue();
  }

  public boolean getBoolean() {
    Object o = convert(value, BOOLEAN);
    return o != null && ((Boolean) o).booleanValue();
  }

  public BigDecimal getBigDecimal() { return (BigDecimal) convert(value, BIGDECIMAL); }
  public String getString() { return (String) convert(value, STRING); }
  public Date getDate() { return (Date) convert(value, DATE); }
  public Time getTime() { return (Time) convert(value, TIME); }
  public Timestamp getTimestamp() { return (Timestamp) convert(value, TIMESTAMP); }
  public Object getObject() { return value; }

  /** Number of valid bytes of a byte array value. */
  public int getArrayLength() {
    return arrayLength;
  }

  public byte[] getByteArray() {
    if (value instanceof InputStream) {
      try {
        InputStream in = (InputStream) value;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0)
          out.write(buf, 0, n);
        byte[] b = out.toByteArray();
        value = b;
        arrayLength = b.length;
        return b;
      } catch (IOException e) {
        throw new DataSetException(e.getMessage());
      }
    }
    return (byte[]) convert(value, BINARY);
  }

  public InputStream getInputStream() {
    if (value instanceof InputStream || value == null)
      return (InputStream) value;
    byte[] b = getByteArray();
    return new ByteArrayInputStream(b, 0, value == b && arrayLength > 0 ? arrayLength : b.length);
  }

  /**
   * The value as a long: numbers as their long value, dates and times as milliseconds
   * (a timestamp without its fraction of a second).
   */
  public long getAsLong() {
    if (value == null)
      return 0;
    if (value instanceof Timestamp) {
      Timestamp ts = (Timestamp) value;
      return ts.getTime() - ts.getNanos() / 1000000;
    }
    if (value instanceof java.util.Date)
      return ((java.util.Date) value).getTime();
    Object o = convert(value, LONG);
    return o == null ? 0 : ((Long) o).longValue();
  }

  /** The Java class held for a type code. */
  public static Class<?> typeClass(int t) {
    switch (t) {
      case BYTE: return Byte.class;
      case SHORT: return Short.class;
      case INT: return Integer.class;
      case LONG: return Long.class;
      case FLOAT: return Float.class;
      case DOUBLE: return Double.class;
      case BIGDECIMAL: return BigDecimal.class;
      case BOOLEAN: return Boolean.class;
      case INPUTSTREAM: return InputStream.class;
      case DATE: return Date.class;
      case TIME: return Time.class;
      case TIMESTAMP: return Timestamp.class;
      case STRING: return String.class;
      case BINARY: return byte[].class;
      default: return Object.class;
    }
  }

  /** Type code for a JDBC type (java.sql.Types). */
  public static int fromSqlType(int sqlType) {
    switch (sqlType) {
      case java.sql.Types.BIT:
      case java.sql.Types.BOOLEAN: return BOOLEAN;
      case java.sql.Types.TINYINT:
      case java.sql.Types.SMALLINT: return SHORT;
      case java.sql.Types.INTEGER: return INT;
      case java.sql.Types.BIGINT: return LONG;
      case java.sql.Types.REAL: return FLOAT;
      case java.sql.Types.FLOAT:
      case java.sql.Types.DOUBLE: return DOUBLE;
      case java.sql.Types.DECIMAL:
      case java.sql.Types.NUMERIC: return BIGDECIMAL;
      case java.sql.Types.DATE: return DATE;
      case java.sql.Types.TIME: return TIME;
      case java.sql.Types.TIMESTAMP: return TIMESTAMP;
      case java.sql.Types.CHAR:
      case java.sql.Types.VARCHAR:
      case java.sql.Types.LONGVARCHAR:
      case java.sql.Types.NCHAR:
      case java.sql.Types.NVARCHAR:
      case java.sql.Types.LONGNVARCHAR:
      case java.sql.Types.CLOB: return STRING;
      case java.sql.Types.BINARY:
      case java.sql.Types.VARBINARY:
      case java.sql.Types.LONGVARBINARY:
      case java.sql.Types.BLOB: return INPUTSTREAM;
      default: return OBJECT;
    }
  }

  /** Converts a plain Java value to the class of type code t (null stays null). */
  public static Object convert(Object v, int t) {
    if (v == null)
      return null;
    try {
      switch (t) {
        case BYTE: return v instanceof Byte ? v : Byte.valueOf((byte) toLong(v));
        case SHORT: return v instanceof Short ? v : Short.valueOf((short) toLong(v));
        case INT: return v instanceof Integer ? v : Integer.valueOf((int) toLong(v));
        case LONG: return v instanceof Long ? v : Long.valueOf(toLong(v));
        case FLOAT: return v instanceof Float ? v : Float.valueOf((float) toDouble(v));
        case DOUBLE: return v instanceof Double ? v : Double.valueOf(toDouble(v));
        case BIGDECIMAL: return toBigDecimal(v);
        case BOOLEAN:
          if (v instanceof Boolean) return v;
          if (v instanceof Number) return Boolean.valueOf(((Number) v).doubleValue() != 0);
          String s = v.toString().trim();
          return Boolean.valueOf(s.equalsIgnoreCase("true") || s.equals("1"));
        case STRING:
          if (v instanceof String) return v;
          if (v instanceof BigDecimal) return ((BigDecimal) v).toPlainString();
          if (v instanceof byte[]) return new String((byte[]) v, "UTF-8");
          return v.toString();
        case DATE:
          if (v instanceof Date) return v;
          if (v instanceof java.util.Date) return new Date(((java.util.Date) v).getTime());
          if (v instanceof java.time.LocalDate) return Date.valueOf((java.time.LocalDate) v);
          if (v instanceof java.time.LocalDateTime) return Date.valueOf(((java.time.LocalDateTime) v).toLocalDate());
          return Date.valueOf(v.toString().trim().substring(0, 10));
        case TIME:
          if (v instanceof Time) return v;
          if (v instanceof java.util.Date) return new Time(((java.util.Date) v).getTime());
          if (v instanceof java.time.LocalTime) return Time.valueOf((java.time.LocalTime) v);
          return Time.valueOf(v.toString().trim());
        case TIMESTAMP:
          if (v instanceof Timestamp) return v;
          if (v instanceof java.util.Date) return new Timestamp(((java.util.Date) v).getTime());
          if (v instanceof java.time.LocalDateTime) return Timestamp.valueOf((java.time.LocalDateTime) v);
          if (v instanceof java.time.LocalDate) return Timestamp.valueOf(((java.time.LocalDate) v).atStartOfDay());
          return Timestamp.valueOf(v.toString().trim());
        case BINARY:
        case INPUTSTREAM:
          if (v instanceof byte[] || v instanceof InputStream) return v;
          if (v instanceof java.sql.Blob) {
            java.sql.Blob b = (java.sql.Blob) v;
            return b.getBytes(1, (int) b.length());
          }
          return v.toString().getBytes("UTF-8");
        default:
          return v;
      }
    } catch (DataSetException e) {
      throw e;
    } catch (Exception e) {
      throw new DataSetException("Cannot convert " + v + " to type " + t + ": " + e);
    }
  }

  private static long toLong(Object v) {
    if (v instanceof Number) {
      if (v instanceof BigDecimal) return ((BigDecimal) v).longValue();
      if (v instanceof Double || v instanceof Float) return (long) ((Number) v).doubleValue();
      return ((Number) v).longValue();
    }
    if (v instanceof Boolean) return ((Boolean) v).booleanValue() ? 1 : 0;
    if (v instanceof java.util.Date) return ((java.util.Date) v).getTime();
    String s = v.toString().trim();
    if (s.length() == 0) return 0;
    return new BigDecimal(s).longValue();
  }

  private static double toDouble(Object v) {
    if (v instanceof Number) return ((Number) v).doubleValue();
    if (v instanceof Boolean) return ((Boolean) v).booleanValue() ? 1 : 0;
    String s = v.toString().trim();
    if (s.length() == 0) return 0;
    return Double.parseDouble(s);
  }

  private static BigDecimal toBigDecimal(Object v) {
    if (v instanceof BigDecimal) return (BigDecimal) v;
    if (v instanceof java.math.BigInteger) return new BigDecimal((java.math.BigInteger) v);
    if (v instanceof Double || v instanceof Float) return new BigDecimal(v.toString());
    if (v instanceof Number) return BigDecimal.valueOf(((Number) v).longValue());
    if (v instanceof Boolean) return ((Boolean) v).booleanValue() ? BigDecimal.ONE : BigDecimal.ZERO;
    String s = v.toString().trim();
    if (s.length() == 0) return BigDecimal.ZERO;
    return new BigDecimal(s);
  }

  /** Orders two values of the same column (nulls first; strings by text, others by value). */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static int compareValues(Object a, Object b) {
    if (a == b) return 0;
    if (a == null) return -1;
    if (b == null) return 1;
    if (a instanceof Number && b instanceof Number)
      return toBigDecimal(a).compareTo(toBigDecimal(b));
    if (a instanceof byte[] && b instanceof byte[])
      return java.util.Arrays.equals((byte[]) a, (byte[]) b) ? 0 : 1;
    if (a instanceof Comparable && a.getClass() == b.getClass())
      return ((Comparable) a).compareTo(b);
    return a.toString().compareTo(b.toString());
  }
}
