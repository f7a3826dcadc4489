// Stand-in for Borland DataExpress DataSetException: the unchecked error raised by the
// dataset classes (bad column names, failed queries or saves).
package com.borland.dx.dataset;

public class DataSetException extends RuntimeException {

  private int errorCode;

  public DataSetException() {
  }

  public DataSetException(String message) {
    super(message);
  }

  public DataSetException(int errorCode, String message) {
    super(message);
    this.errorCode = errorCode;
  }

  public DataSetException(String message, Throwable cause) {
    super(message, cause);
    if (cause instanceof java.sql.SQLException)
      errorCode = ((java.sql.SQLException) cause).getErrorCode();
  }

  public int getErrorCode() {
    return errorCode;
  }

  /** Throws ex wrapped in a DataSetException (or as is when it already is one). */
  public static void throwExceptionChain(Exception ex) {
    if (ex instanceof DataSetException)
      throw (DataSetException) ex;
    throw new DataSetException(ex.getMessage(), ex);
  }
}
