/*
 * Client-side cursor over a server query result, built on the inherited RDriverResult. Name-based
 * getters resolve the column with findColumn and then call the index form. Array, LOB, Ref and
 * character-stream reads go through SqlState.unsupported. Updates of those types throw
 * UnsupportedOperationException. Metadata is built fresh from the stream writer and server handle.
 */
package com.borland.datastore.jdbc;

import com.borland.datastore.driver.RDriverResult;
import com.borland.datastore.driver.RDriverStatement;
import com.borland.datastore.driver.SqlState;
import com.borland.datastore.driver.StreamReader;
import com.borland.datastore.driver.StreamWriter;
import com.borland.sql.SQLAdapter;

import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Map;

/***********************************************************************
 * The database table row cursor returned when issuing a
 * 'SELECT' query.
 **********************************************************************/
public final class RResult extends RDriverResult implements SQLAdapter, ResultSet {

  public Statement getStatement() {
    // Casts the inherited statement field. RConnection builds these results through RStatement
    // objects.
    return (Statement) this.statement;
  }

  public void updateArray(String columnName, Array x) throws SQLException {
    // Array, Clob, Blob and Ref updates throw the unchecked UnsupportedOperationException.
    throw new UnsupportedOperationException();
  }
  public void updateArray(int columnIndex, Array x) throws SQLException {
    throw new UnsupportedOperationException();
  }
  public void updateClob(String columnName, Clob x) throws SQLException {
    throw new UnsupportedOperationException();
  }
  public void updateClob(int columnIndex, Clob x) throws SQLException {
    throw new UnsupportedOperationException();
  }
  public void updateBlob(String columnName, Blob x) throws SQLException {
    throw new UnsupportedOperationException();
  }
  public void updateBlob(int columnIndex, Blob x) throws SQLException {
    throw new UnsupportedOperationException();
  }
  public void updateRef(String columnName, Ref x) throws SQLException {
    throw new UnsupportedOperationException();
  }
  public void updateRef(int columnIndex, Ref x) throws SQLException {
    throw new UnsupportedOperationException();
  }
  // JDBC 3:
  public URL getURL(String columnName) throws SQLException {
    return getURL(findColumn(columnName));
  }
  public URL getURL(int columnIndex) throws SQLException {
    // The URL is parsed from the column's string value. For example, "abc" has no scheme, so it
    // fails with MalformedURLException.
    String s = getString(columnIndex);
    if (s == null) {
      // An SQL NULL column gives a null URL and is not treated as an error.
      return null;
    }
    try {
      return new URL(s);
    }
    catch(MalformedURLException mfe) {
      // Only the parse message is kept; the original exception is not attached as the cause.
      throw new SQLException(mfe.getMessage());
    }
  }

  // JDBC 2, optional
  public Object getObject(String colName, Map map) throws SQLException {
    return getObject(findColumn(colName), map);
  }
  public Object getObject(int i, Map map) throws SQLException {
    // The type map is ignored, so the result is the same as getObject(i).
    return getObject(i);
  }
  public Array getArray(String colName) throws SQLException {
    // The null return is reached only if SqlState.unsupported returns without throwing. The same
    // holds for the getters below.
    SqlState.unsupported();
    return null;
  }
  public Clob getClob(String colName) throws SQLException {
    SqlState.unsupported();
    return null;
  }
  public Blob getBlob(String colName) throws SQLException {
    SqlState.unsupported();
    return null;
  }

  public Ref getRef(String colName) throws SQLException {
    SqlState.unsupported();
    return null;
  }
  public Array getArray(int i) throws SQLException {
    SqlState.unsupported();
    return null;
  }
  public Clob getClob(int i) throws SQLException {
    SqlState.unsupported();
    return null;
  }
  public Blob getBlob(int i) throws SQLException {
    SqlState.unsupported();
    return null;
  }
  public Ref getRef(int i) throws SQLException {
    SqlState.unsupported();
    return null;
  }

  /**
   * Unsupported.
   * @param colName column name
   * @param reader Reader
   * @param i length
   * @throws SQLException
   */
  public void updateCharacterStream(String colName, Reader reader, int i) throws SQLException{
    // Updating character streams, by name or by index, is reported as unsupported.
    SqlState.unsupported();
  }
  public void updateCharacterStream(int i, Reader reader, int i1) throws SQLException{
    SqlState.unsupported();
  }


  /**
   * Unsupported.
   * @param colName String
   * @return Reader
   * @throws SQLException
   */
  public Reader getCharacterStream(String colName) throws SQLException{
    SqlState.unsupported();
    return null;
  }
  public Reader getCharacterStream(int i) throws SQLException{
    SqlState.unsupported();
    return null;
  }

  /**
   * Nothing to reset, as warnings are never generated.
   */
  public void clearWarnings() {
  }

  /**
   * Always returns <lang keyword="null"/>;
   * @return <lang keyword="null"/>
   */
  public SQLWarning getWarnings() {
    return null;
  }

  /**
   * Returns a meta data object.
   * @throws SQLException if result set closed
   * @return newly created meta data structure
   */
  public ResultSetMetaData getMetaData() throws SQLException {
    StreamWriter sw;
    sw = streamWriter;
    // A negative handle is treated as a closed result set, as is a missing writer.
    if (sw == null || handle < 0) {
      SqlState.resultSetHasBeenClosed();
    }
    // Each call builds a new metadata object. The updatable flag is true only when the concurrency
    // is CONCUR_UPDATABLE.
    return new RResultMetaData(sw, handle, (concur == CONCUR_UPDATABLE));
  }

	/** Do-nothing constructor; complete initialization is separate */
	RResult () {}

  /**
   * All arguments pass straight to the inherited init. RDatabaseMetaData instead uses the
   * no-argument form and fills the object afterwards.
   */
  RResult(RDriverStatement stmt, StreamWriter sw, StreamReader sr, StreamReader srv, int type, int concur,
  				int fetchDir, int fetchSize, int maxRows, boolean byName) {
    init (stmt, sw, sr, srv, type, concur, fetchDir, fetchSize, maxRows, byName);
  }
}
// EOF RResult.java
