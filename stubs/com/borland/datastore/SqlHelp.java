// Stand-in for the storage engine's SqlHelp: static helpers that reach into store connections and
// cursors for the driver and server classes.
package com.borland.datastore;

import com.borland.dx.dataset.Variant;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class SqlHelp {

  /** The id of the connection, unique in this process. */
  public static int getConId(DataStoreConnection con) {
    return con == null ? 0 : con.conId;
  }

  /** Names the server connection that works for con; nothing here asks for it. */
  public static void setServerId(DataStoreConnection con, Object serverConnection) {
  }

  public static PrintLogContext getPrintLogContext(DataStoreConnection con) {
    return con == null ? null : con.logContext;
  }

  /** The name of the resource (store file) a connection works on, for XA. */
  public static String getResourceName(DataStoreConnection con) {
    return BlockStream.getAbsoluteFile(con.getFileName()).getPath();
  }

  /** A number that changes whenever the session state (isolation, role) of con changes. */
  public static int getSessionGen(DataStoreConnection con) {
    return con.sessionGen;
  }

  /** The version the store speaks on the driver wire (the format of dates and strings). */
  public static int getStoreVersion(DataStoreConnection con) {
    return 655360;
  }

  /** Room, in bytes, the largest row of cursor needs on the wire. */
  public static int getMaxRowSize(Cursor cursor) {
    int size = 9;
    for (int i = 0; i < cursor.getColumns().length; i++) {
      switch (cursor.getColumns()[i].getDataType()) {
        case Variant.STRING:
        case Variant.INPUTSTREAM:
        case Variant.BINARY:
        case Variant.OBJECT:
          size += 3 + 4 * Math.max(cursor.getColumns()[i].getPrecision(), 32);
          break;
        default:
          size += 32;
      }
    }
    return size;
  }

  /** The value of a blob column of the cursor's current row; the header names the column. */
  public static InputStream getBlob(Cursor cursor, int column, byte[] header, int pos) {
    Variant v = cursor.getValue(column);
    if (v.isNull())
      return new ByteArrayInputStream(new byte[0]);
    if (v.getType() == Variant.INPUTSTREAM)
      return v.getInputStream();
    return new ByteArrayInputStream(v.getByteArray());
  }

  /** True while the connection has uncommitted changes. */
  static boolean hasPendingWork(DataStoreConnection con) {
    try (Statement st = con.getJdbcConnection().createStatement();
         ResultSet rs = st.executeQuery(
             "SELECT CONTAINS_UNCOMMITTED FROM INFORMATION_SCHEMA.SESSIONS WHERE SESSION_ID = SESSION_ID()")) {
      return rs.next() && rs.getBoolean(1);
    }
    catch (SQLException ex) {
      throw DataStoreConnection.wrap(ex);
    }
  }
}
