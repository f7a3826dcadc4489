// Stand-in for the driver's SqlState: builds and throws the driver's SQLExceptions, each with its
// SQL state and error code, and logs exceptions to a log context.
package com.borland.datastore.driver;

import com.borland.datastore.PrintLogContext;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

public class SqlState extends SQLException {
  private SqlState() {
  }


  private static void fail(String state, int code, int msg, Object... args) throws SQLException {
    throw new SQLException(Res.bundle.format(msg, args), state, code);
  }

  /** The message with number rc, with args filled in. */
  public static String formatMessage(int rc, Object[] args) {
    return Res.bundle.format(rc, args);
  }

  /** The SQL state for a store error code; the default when the code has none of its own. */
  public static String mapSqlState(int errorCode, String defaultState) {
    switch (errorCode) {
      case 3012:
        return "08001";
      case 3020:
      case 3023:
        return "08003";
      case 3041:
        return "28000";
      default:
        return defaultState;
    }
  }

  public static void log(PrintLogContext log, Throwable ex) {
    if (log != null && log.logErrors)
      log.printStackTrace(ex);
  }

  /** An I/O failure on the connection. */
  public static void a(PrintLogContext log, IOException ex) throws SQLException {
    ioException(log, ex);
  }

  /** Checks that a string may be sent in parts; every string may. */
  public static void a(String s) {
  }

  public static void ioException(PrintLogContext log, IOException ex) throws SQLException {
    log(log, ex);
    throw new SQLException(Res.bundle.format(25, ex.getMessage()), "08S01", 3023, ex);
  }

  public static void unsupported() throws SQLException {
    throw new SQLFeatureNotSupportedException(Res.bundle.getString(26), "0A000", 3103);
  }

  public static void badProtocol() throws SQLException {
    fail("08S01", 3056, 22);
  }

  public static void versionMismatch(int version, int required) throws SQLException {
    fail("08S01", 3059, 24, version, required);
  }

  public static void invalidUrl() throws SQLException {
    fail("08001", 3055, 2);
  }

  public static void connectionRefused(String host, int port) throws SQLException {
    fail("08001", 3057, 3, host, Integer.toString(port));
  }

  public static void connectionHasBeenClosed() throws SQLException {
    fail("08003", 3020, 4);
  }

  public static void statementHasBeenClosed() throws SQLException {
    fail("HY010", 3021, 5);
  }

  public static void resultSetHasBeenClosed() throws SQLException {
    fail("HY010", 3022, 8);
  }

  public static void resultSetIsForwardOnly() throws SQLException {
    fail("HY106", 3024, 9);
  }

  public static void columnNotFound(String name) throws SQLException {
    fail("42S22", 3025, 10, name);
  }

  public static void invalidColumnIndex() throws SQLException {
    fail("07009", 3026, 11);
  }

  public static void invalidFetchDirection() throws SQLException {
    fail("HY106", 3027, 12);
  }

  public static void invalidFetchSize() throws SQLException {
    fail("HY024", 3028, 13);
  }

  public static void invalidMaxRows() throws SQLException {
    fail("HY024", 3029, 18);
  }

  public static void invalidMaxFieldSize() throws SQLException {
    fail("HY024", 3030, 19);
  }

  public static void queryHasNoResultSet() throws SQLException {
    fail("HY000", 3031, 16);
  }

  public static void executeUpdateOnCursorStmt() throws SQLException {
    fail("HY000", 3032, 21);
  }
}
