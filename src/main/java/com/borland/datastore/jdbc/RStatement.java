/*
 * Exposes a data store driver statement through the JDBC CallableStatement interface. Requests are
 * written to the inherited streamWriter while holding a lock on it, then send() and request() run;
 * replies are read from streamReader. The statement caches one RResult in currentResult:
 * newResult() creates it, closeResult() and executeUpdate() close and clear it, and the execute
 * and getter methods hand it back. Every parameter-name overload, and several typed getters and
 * setters, only call SqlState.unsupported(); the null, zero or false they return is reached only
 * if that call returns.
 */
package com.borland.datastore.jdbc;

import com.borland.datastore.driver.JdbcTypeMap;
import com.borland.datastore.driver.RDriverResult;
import com.borland.datastore.driver.RDriverStatement;
import com.borland.datastore.driver.SqlState;
import com.borland.dx.dataset.Variant;
import com.borland.platform.datastore.driver.DriverException;

import java.sql.BatchUpdateException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.Calendar;

/**
 * A non-public implementation class, do not use or modify.
 */

public final class RStatement extends RDriverStatement implements JdsStatement, CallableStatement
{
  /**
   * Packs the message, SQL state, vendor error code and per-command update counts into the JDBC
   * BatchUpdateException, so driver-level code can raise that java.sql type through this method.
   */
  public void throwBatchUpdateException(String msg, String sqlState, int errorCode,
                                        int[] counts)
      throws SQLException
  {
    throw new BatchUpdateException(msg, sqlState, errorCode, counts);
  }

  /**
   * Returns the parent connection.
   */
  public Connection getConnection()
  {
    // The inherited connection field is cast, so it must hold an object implementing
    // java.sql.Connection or a ClassCastException results.
    return (Connection)connection;
  }

  /**
   * Get a description of the parameters to this prepared statement.
   *
   * @return Statement parameter description object.
   * @throws SQLException SQL Exception
   */
  public ParameterMetaData getParameterMetaData() throws SQLException
  {
    // The lock keeps the request code and this statement's handle together in the stream and
    // covers the send and request steps; the reply is read at the return, after the lock is
    // released.
    synchronized (streamWriter)
    {
      // build the request
      streamWriter.writeReq((byte) 45);
      streamWriter.writeInt(handle);
      // make the request
      send();
      request();
    }
    // The raw parameter description decoded from the reply stream is wrapped in a
    // BParameterMetaData for the caller.
    return BParameterMetaData.create(streamReader.readParameterMetaData());
  } // getParameterMetaData()


  /**
   * Array data is not supported.
   */
  public java.sql.Array getArray(int index) throws SQLException
  {
    SqlState.unsupported();
    return null;
  } // getArray(int)

  // *****************************************************************
  // CallableStatement interface
  // *****************************************************************

  public java.sql.Clob getClob(int i) throws SQLException {
    SqlState.unsupported();
    return null;
  }

  public java.sql.Blob getBlob(int i) throws SQLException {
    SqlState.unsupported();
    return null;
  }

  public java.sql.Ref getRef(int i) throws SQLException {
    SqlState.unsupported();
    return null;
  }

  /**
   * Each parameter-name getter and setter from here down to the named registerOutParameter
   * overloads only reports the operation as unsupported; only index-based parameters are handled
   * by this class.
   */
  public java.net.URL getURL(String parameterName) throws SQLException {
    SqlState.unsupported();
    return null;
  }

  public java.sql.Timestamp getTimestamp(String parameterName, java.util.Calendar cal) throws SQLException {
    SqlState.unsupported();
    return null;
  }

  public java.sql.Time getTime(String parameterName, java.util.Calendar cal) throws SQLException {
    SqlState.unsupported();
    return null;
  }

  public java.sql.Date getDate(String parameterName, java.util.Calendar cal) throws SQLException {
    SqlState.unsupported();
    return null;
  }

  public java.sql.Array getArray(String parameterName) throws SQLException {
    SqlState.unsupported();
    return null;
  }

  public java.sql.Clob getClob(String parameterName) throws SQLException {
    SqlState.unsupported();
    return null;
  }

  public java.sql.Blob getBlob(String parameterName) throws SQLException {
    SqlState.unsupported();
    return null;
  }

  public java.sql.Ref getRef(String parameterName) throws SQLException {
    SqlState.unsupported();
    return null;
  }

  public Object getObject(String parameterName, java.util.Map<String, Class<?>> map) throws SQLException {
    SqlState.unsupported();
    return null;
  }

  public java.math.BigDecimal getBigDecimal(String parameterName) throws SQLException {
    SqlState.unsupported();
    return null;
  }

  public Object getObject(String parameterName) throws SQLException {
    SqlState.unsupported();
    return null;
  }

  public java.sql.Timestamp getTimestamp(String parameterName) throws SQLException {
    SqlState.unsupported();
    return null;
  }

  public java.sql.Time getTime(String parameterName) throws SQLException {
    SqlState.unsupported();
    return null;
  }

  public java.sql.Date getDate(String parameterName) throws SQLException {
    SqlState.unsupported();
    return null;
  }

  public byte[] getBytes(String parameterName) throws SQLException {
    SqlState.unsupported();
    return null;
  }

  public double getDouble(String parameterName) throws SQLException {
    SqlState.unsupported();
    return 0;
  }

  public float getFloat(String parameterName) throws SQLException {
    SqlState.unsupported();
    return 0;
  }

  public long getLong(String parameterName) throws SQLException {
    SqlState.unsupported();
    return 0;
  }

  public int getInt(String parameterName) throws SQLException {
    SqlState.unsupported();
    return 0;
  }

  public short getShort(String parameterName) throws SQLException {
    SqlState.unsupported();
    return 0;
  }

  public byte getByte(String parameterName) throws SQLException {
    SqlState.unsupported();
    return 0;
  }

  public boolean getBoolean(String parameterName) throws SQLException {
    SqlState.unsupported();
    return false;
  }

  public String getString(String parameterName) throws SQLException {
    SqlState.unsupported();
    return null;
  }

  public void setNull(String parameterName, int sqlType, String typeName) throws SQLException {
    SqlState.unsupported();
  }

  public void setTimestamp(String parameterName, java.sql.Timestamp x,
                           java.util.Calendar cal) throws SQLException {
    SqlState.unsupported();
  }

  public void setTime(String parameterName, java.sql.Time x, java.util.Calendar cal) throws SQLException {
    SqlState.unsupported();
  }

  public void setDate(String parameterName, java.sql.Date x, java.util.Calendar cal) throws SQLException {
    SqlState.unsupported();
  }

  public void setCharacterStream(String parameterName,
                                 java.io.Reader reader,
                                 int length) throws SQLException {
    SqlState.unsupported();
  }

  public void setObject(String parameterName, Object x) throws SQLException {
    SqlState.unsupported();
  }

  public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException {
    SqlState.unsupported();
  }

  public void setObject(String parameterName, Object x, int targetSqlType,
                        int scale) throws SQLException {
    SqlState.unsupported();
  }

  public void setBinaryStream(String parameterName,
                              java.io.InputStream x,
                              int length) throws SQLException {
    SqlState.unsupported();
  }

  public void setAsciiStream(String parameterName, java.io.InputStream x,
                             int length) throws SQLException {
    SqlState.unsupported();
  }

  public void setTimestamp(String parameterName, java.sql.Timestamp x) throws SQLException {
    SqlState.unsupported();
  }

  public void setTime(String parameterName, java.sql.Time x) throws SQLException {
    SqlState.unsupported();
  }

  public void setDate(String parameterName, java.sql.Date x) throws SQLException {
    SqlState.unsupported();
  }

  public void setBytes(String parameterName, byte x[]) throws SQLException {
    SqlState.unsupported();
  }

  public void setString(String parameterName, String x) throws SQLException {
    SqlState.unsupported();
  }

  public void setBigDecimal(String parameterName, java.math.BigDecimal x) throws SQLException {
    SqlState.unsupported();
  }

  public void setDouble(String parameterName, double x) throws SQLException {
    SqlState.unsupported();
  }

  public void setFloat(String parameterName, float x) throws SQLException {
    SqlState.unsupported();
  }

  public void setLong(String parameterName, long x) throws SQLException {
    SqlState.unsupported();
  }

  public void setInt(String parameterName, int x) throws SQLException {
    SqlState.unsupported();
  }

  public void setShort(String parameterName, short x) throws SQLException {
    SqlState.unsupported();
  }

  public void setByte(String parameterName, byte x) throws SQLException {
    SqlState.unsupported();
  }

  public void setBoolean(String parameterName, boolean x) throws SQLException {
    SqlState.unsupported();
  }

  public void setNull(String parameterName, int sqlType) throws SQLException {
    SqlState.unsupported();
  }

  public void setURL(String parameterName, java.net.URL val) throws SQLException {
    SqlState.unsupported();
  }

  /**
   * The index-based URL getter is also unsupported, unlike the index-based Calendar setters
   * further down.
   */
  public java.net.URL getURL(int i) throws SQLException
  {
    SqlState.unsupported();
    return null;
  }


  /**
   * Only the index-and-scale form of registerOutParameter, further down, does real work in this
   * class.
   */
  public void registerOutParameter(String parameterName, int sqlType,
                                   String typeName) throws SQLException {
    SqlState.unsupported();
  }

  public void registerOutParameter(String parameterName, int sqlType,
                                   int scale) throws SQLException {
    SqlState.unsupported();
  }

  public void registerOutParameter(String parameterName,
                                   int sqlType) throws SQLException {
    SqlState.unsupported();
  }

  public boolean getMoreResults(int current) throws SQLException
  {
    // This throws the unchecked UnsupportedOperationException instead of going through SqlState,
    // so a caller catching only SQLException will not catch it.
    throw new UnsupportedOperationException();
  }

  public Object getObject(int i, java.util.Map<String, Class<?>> map) throws SQLException
  {
    // The type map is ignored; the value comes from the single-argument getObject(int) unchanged.
    return getObject(i);
  }

  // -----------------------------------------------------------------------
  // PreparedStatement interface
  // -----------------------------------------------------------------------

  /**
   * Sets the designated parameter to SQL NULL.
   * <P><B>Note:</B> You must specify the parameter's SQL type.
   * @param parameterIndex the first parameter is 1, etc....
   * @param sqlType SQL type code defined by java.sql.Types
   * @param typeName the fully-qualified name of an SQL user-defined type;
   *        ignored
   * @exception SQLException if a database-access error occurs.
   */
  public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException
  {
    // The user-defined type name is dropped and only the index and java.sql.Types code are passed
    // on.
    setNull(parameterIndex, sqlType);
  }


  public void setTimestamp(int parameterIndex, java.sql.Timestamp x, Calendar cal) throws SQLException
  {
    // Holding the writer lock keeps the parameter header from initSetParameter and the value bytes
    // adjacent, with no other thread's output between them.
    synchronized (streamWriter)
    {
      // The header carries the parameter index and the Variant type code; the Calendar is passed
      // to the writer for encoding the value.
      initSetParameter(parameterIndex, Variant.TIMESTAMP);
      streamWriter.writeTimestamp(x, cal);
    }
  }

  public void setTime(int parameterIndex, java.sql.Time x, Calendar cal) throws SQLException
  {
    synchronized (streamWriter)
    {
      // Same header-then-value sequence as setTimestamp, using the TIME type code.
      initSetParameter(parameterIndex, Variant.TIME);
      streamWriter.writeTime(x, cal);
    }
  }

  public void setDate(int parameterIndex, java.sql.Date x, Calendar cal) throws SQLException
  {
    synchronized (streamWriter)
    {
      // Same header-then-value sequence, using the DATE type code.
      initSetParameter(parameterIndex, Variant.DATE);
      streamWriter.writeDate(x, cal);
    }
  }

  public java.sql.ResultSetMetaData getMetaData() throws SQLException
  {
    // Result set metadata is not offered here, although parameter metadata is through
    // getParameterMetaData().
    SqlState.unsupported();
    return null;
  }

  public void setArray(int i, java.sql.Array value) throws SQLException
  {
    SqlState.unsupported();
  }

  public void setClob(int i, java.sql.Clob value) throws SQLException {
    SqlState.unsupported();
  }

  public void setBlob(int i, java.sql.Blob value) throws SQLException {
    SqlState.unsupported();
  }

  public void setRef(int i, java.sql.Ref value) throws SQLException {
    SqlState.unsupported();
  }

  public void setCharacterStream(int i,
                                 java.io.Reader value,
                                 int length) throws SQLException {
    SqlState.unsupported();
  }

  /**
   * Executes the SQL statement in this {@code PreparedStatement} object,
   * which must not produce a result set.
   *
   * @return the update count
   * @throws SQLException if the statement produces a result set or a database access error occurs
   */
  public int executeUpdate() throws SQLException
  {
    // After the execution, the code treats a non-null currentResult as a produced result set and
    // reads the count from updateCount.
    executeSql();
    // Any result from the execution is closed and dropped so it does not stay cached on the
    // statement.
    if (currentResult != null) {
      currentResult.close();
      currentResult = null;
    }

    // A negative count, for example -1, is treated as a statement that returns a cursor and is
    // reported through SqlState.
    if (updateCount < 0)
    {
      SqlState.executeUpdateOnCursorStmt();
    }
    // The count is narrowed with a cast; if updateCount is wider than int, a value such as
    // 3,000,000,000 would come back as -1,294,967,296.
    return (int)updateCount;
  } // executeUpdate()

  // -----------------------------------------------------------------------
  // Statement interface
  // -----------------------------------------------------------------------

  /**
   * Executes an <code>SQL SELECT</code> statement.
   * @return result set
   * @throws SQLException SQL Exception
   */
  public java.sql.ResultSet executeQuery() throws SQLException
  {
    executeSql();
    // A null cached result means the executed statement gave no result set, which is reported
    // through SqlState.
    if (currentResult == null) {
      SqlState.queryHasNoResultSet();
    }

    return currentResult;
  } // executeQuery()

  public ResultSet getGeneratedKeys() throws SQLException
  {
    // Whatever currentResult holds after fetching the generated keys is returned, so the keys take
    // the place of any earlier cached result.
    getDriverGeneratedKeys();
    return currentResult;
  }

  public SQLWarning getWarnings() throws SQLException
  {
    // Warnings are never reported; the result is always null.
    return null;
  }

  public ResultSet getResultSet() throws java.sql.SQLException
  {
    // The closed check runs first, so a closed statement fails here rather than returning a stale
    // result.
    failIfClosed();
    return currentResult;
  } // getResultSet()

  public java.sql.ResultSet executeQuery(String sql) throws SQLException
  {
    // Unlike executeQuery(), this has no null check and returns currentResult as it stands after
    // the query.
    executeDriverQuery(sql);
    return currentResult;
  }

  public void registerOutParameter(int parameterIndex, int sqlType, int scale) throws SQLException
  {
    // a negative scale is rejected
    if (scale < 0)
    {
      // A negative scale, for example -1, raises the unchecked IllegalArgumentException with a
      // message from this package's resource table.
      throw new IllegalArgumentException(Res.getMessage(0));
    }
    synchronized (streamWriter)
    {
      // The java.sql.Types code is mapped to a Variant type code before registration, under the
      // same writer lock used by the parameter setters.
      initRegisterParameter(parameterIndex, JdbcTypeMap.mapTypeToVariant(sqlType), scale);
    }
  } // registerOutParameter(int, int, int)

  // -----------------------------------------------------------------------
  // caching of current RDriverResult
  // -----------------------------------------------------------------------

  /**
   * Close this statement's current result if necessary.
   *
   * @exception DriverException if the result cannot be closed
   */
  public void closeResult() throws DriverException
  {
    // Clearing the field after closing makes a second call do nothing.
    if (currentResult != null)
    {
      currentResult.close();
      currentResult = null;
    }
  } // closeResult()


  /**
   * Returns the current result.
   *
   * @return current result
   */
  public RDriverResult getResult()
  {
    // Returns the cached result without checking it, so this can be null after closeResult() or
    // executeUpdate().
    return currentResult;
  } // getResult()

  /**
   * Allocate a "result" to hold the execution results.
   * <p/>
   * This effectively caches the result.
   *
   * @return new result
   */
  public RDriverResult newResult()
  {
    // Any previous result held in currentResult is replaced here without being closed.
    currentResult = new RResult();
    return currentResult;
  } // newResult()

  // -----------------------------------------------------------------------
  // local
  // -----------------------------------------------------------------------

  private RResult currentResult;  // the current result
} // RStatement
