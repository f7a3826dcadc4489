/*
 * Client side of a JDBC connection. Savepoint creation and rollback are sent to the server as
 * request codes over the inherited stream writer and reader. Statements and calls are built by
 * creating an empty RStatement and handing it to the inherited setup method of the same name. The
 * no-argument and single-string forms fall back to forward-only, read-only cursors. Metadata comes
 * from a new RDatabaseMetaData bound to this connection.
 */
package com.borland.datastore.jdbc;

import com.borland.datastore.driver.BSavepoint;
import com.borland.datastore.driver.RDriverConnection;
import com.borland.datastore.driver.RDriverStatement;
import com.borland.datastore.driver.SqlState;
import com.borland.datastore.driver.StreamWriter;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.Map;

/**************************************************************************
 * This is the driver implementation of the DataStore java database connection
 * that is returned by the DataStoreConnection factory methods
 * <lang class="interface" name="DataStoreDriver"/>.getConnection().
 * <p>
 * To work properly it must receive a socket stream to the associated
 * {@link ServerConnection ServerConnection} that is
 * created and associated on the database server machine.
 **************************************************************************/
public final class RConnection extends RDriverConnection implements Connection {
//connection implementation
//----------
  // Savepoints
  public Savepoint setSavepoint() throws SQLException {
    // Delegates with a null name, so on a read-only connection this also returns null.
    return setSavepoint(null);
  }

  public void releaseSavepoint(Savepoint savepoint) throws SQLException {
    // The cast requires a BSavepoint, and any other Savepoint type fails with ClassCastException.
    // The release is done by the savepoint object itself, with no request sent from this method.
    BSavepoint instance = (BSavepoint) savepoint;
    instance.release();
  }

  public Savepoint setSavepoint(String aName) throws SQLException {
    // A read-only connection sends nothing and returns null, so callers must handle a null
    // savepoint.
    if (readOnly) // log it?
      return null;

    // Locking the writer keeps this request and its reply together against other code that locks
    // the same writer on this connection.
    synchronized (streamWriter) {
      streamWriter.writeReq ((byte) 43);
  			streamWriter.send();
      streamReader.request();
      // Java evaluates arguments left to right, so the reply is read as int, int, then long in
      // wire order. Rollback writes these values back in the same order.
      return JdbcSavepoint.create (aName, streamReader.readInt(), streamReader.readInt(), streamReader.readLong());
    }
  }

  public void clearWarnings() {
  }

  public void rollback(Savepoint savepoint) throws SQLException {
    // On a read-only connection, rollback silently does nothing.
    if (readOnly) // log it?
      return;

    synchronized (streamWriter) {
      streamWriter.writeReq ((byte) 44);
      // The savepoint must be a com.borland.datastore.Savepoint, or the cast throws.
      com.borland.datastore.Savepoint sp = (com.borland.datastore.Savepoint) savepoint;
      streamWriter.writeInt(sp.getConId());
      streamWriter.writeInt(sp.getSequence());
      streamWriter.writeLong(sp.getLsn());
      streamWriter.send();
      // Waits for the server's reply. Nothing is read from it afterwards.
      streamReader.request();
    }
  }

  /**
   * Always returns <lang keyword="null"/>;
   * @return <lang keyword="null"/>
   */
  public SQLWarning getWarnings() {
    return null;
  }

//----------

  public PreparedStatement prepareStatement(String sql, int resultSetType,
                                            int resultSetConcurrency,
                                            int resultSetHoldability)
      throws SQLException {
    // The holdability forms, and the key-column forms below, throw the unchecked
    // UnsupportedOperationException rather than an SQLException.
    throw new UnsupportedOperationException();
  }

  public Statement createStatement(int resultSetType, int resultSetConcurrency,
                                   int resultSetHoldability) throws
      SQLException {
    throw new UnsupportedOperationException();
  }

//----------

  public void setTypeMap(Map map) throws SQLException {
    SqlState.unsupported();
  }

  public Map getTypeMap() throws SQLException {
    SqlState.unsupported();
    return null;
  }

  public CallableStatement prepareCall(String sql, int resultSetType,
                                       int resultSetConcurrency, int resultSetHoldability) throws SQLException{
    throw new UnsupportedOperationException();
  }



  public CallableStatement prepareCall(String sql, int resultSetType,
                                       int resultSetConcurrency) throws SQLException{
    RStatement instance;
    instance= new RStatement();
    // The same RStatement object is returned as the CallableStatement once the inherited setup has
    // filled it.
    prepareCall(instance, sql, resultSetType, resultSetConcurrency);
    return instance;
  }

//----------

  public Statement createStatement(int resultSetType, int resultSetConcurrency)
      throws SQLException {
    RStatement instance;
    instance= new RStatement();
    createStatement(instance, resultSetType, resultSetConcurrency);
    return instance;
  }

  public PreparedStatement prepareStatement(String sql, String columnName[])
      throws SQLException {
    throw new UnsupportedOperationException();
  }

  public PreparedStatement prepareStatement(String sql, int columnIndex[])
      throws SQLException {
    throw new UnsupportedOperationException();
  }

  public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys)
      throws SQLException {
    return prepareStatement(sql);
  }

//----------

  public DatabaseMetaData getMetaData() throws SQLException {
    StreamWriter sw;
    sw = streamWriter;
    // Either a missing writer or a closed one counts as a closed connection.
    if (sw == null || sw.isClosed()) {
      SqlState.connectionHasBeenClosed();
    }
    return new RDatabaseMetaData(this);
  }

  public PreparedStatement prepareStatement(String ref, int resultSetType, int resultSetConcurrency) throws SQLException {
    RStatement instance;
    instance= new RStatement();
    prepareStatement(instance, ref, resultSetType, resultSetConcurrency);
    return instance;
  }

  public CallableStatement prepareCall(String ref) throws SQLException {
    return prepareCall(ref, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
  }

  public PreparedStatement prepareStatement(String ref) throws SQLException {
    return prepareStatement(ref, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

  }
  public RDriverStatement prepareDriverStatement(String ref0) throws SQLException {
    // Returns the RStatement made by prepareStatement, typed as a driver statement.
    return (RDriverStatement) prepareStatement(ref0);
  }

  public Statement createStatement() throws SQLException {
    return createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
  }
  public RDriverStatement createDriverStatement() throws SQLException {
    return (RDriverStatement) createStatement();
  }
}
// EOF RConnection.java
