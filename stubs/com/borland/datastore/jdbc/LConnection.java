// Stand-in for the driver's local connection: a driver connection working directly on a store
// connection in this process.
package com.borland.datastore.jdbc;

import com.borland.datastore.DataStoreConnection;
import com.borland.datastore.driver.BConnection;

public class LConnection extends BConnection {
  private DataStoreConnection con;

  public DataStoreConnection getCon() {
    return con;
  }

  public boolean isClosed() {
    return con == null || !con.isOpen();
  }

  public void close() {
    if (con != null)
      con.close();
    con = null;
  }
}
