// Stand-in for the pooled connection handle of the javax.sql classes: hands calls to the
// connection it wraps.
package com.borland.javax.sql;

import java.sql.Connection;
import java.sql.SQLException;

public class DelegateConnection {
  private Connection connection;

  public boolean getAutoCommit() throws SQLException {
    return connection.getAutoCommit();
  }

  public void setAutoCommit(boolean autoCommit) throws SQLException {
    connection.setAutoCommit(autoCommit);
  }
}
