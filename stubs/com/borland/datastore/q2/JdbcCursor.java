// Stand-in for the query engine's result cursors: a cursor over the rows of a JDBC result set of
// the store, with the current row's values as variants.
package com.borland.datastore.q2;

import com.borland.datastore.Cursor;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class JdbcCursor extends Cursor {
  private final ResultSet rs;
  private final ResultSetMetaData md;

  public JdbcCursor(ResultSet rs) throws SQLException {
    this.rs = rs;
    this.md = rs.getMetaData();
    int n = md.getColumnCount();
    // an updatable result has one more (hidden) column: the row's position
    columns = new Column[isUpdatable() ? n + 1 : n];
    values = new Variant[n];
    if (columns.length > n) {
      columns[n] = new Column();
      columns[n].setColumnName("INTERNALROW");
      columns[n].setDataType(Variant.LONG);
    }
    for (int i = 0; i < n; i++) {
      Column c = new Column();
      c.setColumnName(md.getColumnLabel(i + 1));
      c.setDataType(Variant.fromSqlType(md.getColumnType(i + 1)));
      c.setPrecision(md.getPrecision(i + 1));
      c.setScale(md.getScale(i + 1));
      c.setTableName(md.getTableName(i + 1));
      columns[i] = c;
      values[i] = new Variant();
    }
  }

  private boolean load(boolean on) {
    if (!on)
      return false;
    try {
      for (int i = 0; i < values.length; i++) {
        Object o = rs.getObject(i + 1);
        if (o == null)
          values[i].setAssignedNull();
        else if (o instanceof byte[])
          values[i].setByteArray(Variant.BINARY, (byte[]) o, ((byte[]) o).length);
        else {
          int t = columns[i].getDataType();
          values[i].setAsObject(Variant.convert(o, t), t);
        }
      }
      return true;
    }
    catch (SQLException ex) {
      throw new com.borland.datastore.DataStoreException(ex.getErrorCode(), ex.getMessage());
    }
  }

  private interface Move {
    boolean go() throws SQLException;
  }

  private boolean move(Move m) {
    try {
      return load(m.go());
    }
    catch (SQLException ex) {
      throw new com.borland.datastore.DataStoreException(ex.getErrorCode(), ex.getMessage());
    }
  }

  public boolean first() {
    return move(rs::first);
  }

  public boolean next() {
    return move(rs::next);
  }

  public boolean prior() {
    return move(rs::previous);
  }

  public boolean findPosition(long pos) {
    return move(() -> rs.absolute((int) pos));
  }

  public long getCurrentPosition() {
    try {
      return rs.getRow();
    }
    catch (SQLException ex) {
      return 0;
    }
  }

  public void close() {
    try {
      rs.close();
    }
    catch (SQLException ignore) {
    }
  }

  boolean isUpdatable() {
    try {
      return rs.getConcurrency() == ResultSet.CONCUR_UPDATABLE;
    }
    catch (SQLException ex) {
      return false;
    }
  }

  int getColumnFlags(int index) throws SQLException {
    int f = 0;
    if (index >= values.length)
      return 4; // the row's position
    if (md.isNullable(index + 1) != ResultSetMetaData.columnNoNulls)
      f |= 1;
    if (md.isAutoIncrement(index + 1))
      f |= 2;
    if (md.isReadOnly(index + 1))
      f |= 4;
    return f;
  }

  private void put(Variant[] vals) throws SQLException {
    for (int i = 0; i < values.length && i < vals.length; i++) {
      Variant v = vals[i];
      if (v == null || v.isUnassignedNull())
        continue;
      rs.updateObject(i + 1, v.isNull() ? null : v.getAsObject());
    }
  }

  void insert(Variant[] vals) throws SQLException {
    rs.moveToInsertRow();
    put(vals);
    rs.insertRow();
    rs.moveToCurrentRow();
  }

  /** The values of a changed row, then its position. */
  void update(Variant[] vals) throws SQLException {
    rs.absolute((int) vals[vals.length - 1].getAsLong());
    put(vals);
    rs.updateRow();
  }

  void delete(long position) throws SQLException {
    rs.absolute((int) position);
    rs.deleteRow();
  }
}
