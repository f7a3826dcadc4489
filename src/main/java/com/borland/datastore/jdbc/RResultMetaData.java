/*
 * Result set metadata. The constructor passes the stream writer, the result handle and the
 * updatable flag to the inherited init.
 */
package com.borland.datastore.jdbc;

import com.borland.datastore.driver.RDriverResultMetaData;
import com.borland.datastore.driver.StreamWriter;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class RResultMetaData extends RDriverResultMetaData
  implements ResultSetMetaData {

  RResultMetaData (StreamWriter sw, int i, boolean b) throws SQLException {
    init (sw, i, b);
  }
}
