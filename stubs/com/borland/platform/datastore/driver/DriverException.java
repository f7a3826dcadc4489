// Stand-in for the driver platform's DriverException: the SQLException the driver throws for an
// error the server reported, and the helper that finds an exception's original message.
package com.borland.platform.datastore.driver;

import com.borland.jb.util.ExceptionChain;

import java.sql.SQLException;

public class DriverException extends SQLException {
  public DriverException(String message, String sqlState, int errorCode) {
    super(message, sqlState, errorCode);
  }

  /** The exception for an error the server sent back. */
  public static DriverException serverException(String message, String sqlState, int errorCode) {
    return new DriverException(message, sqlState, errorCode);
  }

  public static String getOriginalMessage(Throwable t) {
    return ExceptionChain.getOriginalMessage(t);
  }
}
