// Stand-in for the SQL adapter interface: lets a client switch optional behaviour of a driver
// object on (adapt) and off again (revert) by level.
package com.borland.sql;

import java.sql.SQLException;

public interface SQLAdapter {
  boolean adapt(int level, Object params) throws SQLException;

  void revert(int level) throws SQLException;
}
