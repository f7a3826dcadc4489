/*
 * Static helpers that let other code reach a driver ServerConnection: they report a connection
 * error, return its DataStoreConnection, and set or read its JXAServer.
 */
package com.borland.datastore.jdbc;

import com.borland.datastore.DataStoreConnection;
import com.borland.datastore.javax.sql.JXAServer;
import com.borland.datastore.q2.SqlLog;

import java.io.IOException;

public class JdbcHelp {

  public static final void connectionError(com.borland.datastore.driver.ServerConnection sc, Exception t) throws IOException {
    sc.connectionError (t);
  }

  public static final DataStoreConnection getCon(com.borland.datastore.driver.ServerConnection sc) {
    return sc.getCon();
  }
  public static final void setJXAServer(com.borland.datastore.driver.ServerConnection sc, JXAServer js) {
    sc.xaServer = js;
  }
  public static final JXAServer getJXAServer(com.borland.datastore.driver.ServerConnection sc) {
    // If no JXAServer has been set and XA logging is on, a note is logged before null is returned.
    if (sc.xaServer == null && sc.logContext.logXA)
      SqlLog.println (sc.logContext, sc.getCon(), "xaServer not set");
    return sc.xaServer;
  }
}
