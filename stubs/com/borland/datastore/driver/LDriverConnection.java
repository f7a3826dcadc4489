// Stand-in for the driver's local connection base: a driver connection that works directly on a
// store (DataStoreConnection) in this process. The server's connections build on it.
package com.borland.datastore.driver;

import com.borland.datastore.DataStoreConnection;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Properties;

public abstract class LDriverConnection extends BConnection {
  /** The store connection; null until opened and after closing. */
  protected DataStoreConnection con;
  /** The connection's place in the server's connection table. */
  int slot;

  /** Opens the store named dbName with the user and password in props. */
  protected DataStoreConnection createConnection(Properties props, String dbName) throws SQLException {
    DataStoreConnection c = new DataStoreConnection();
    c.setFileName(resolveDatabaseName(dbName, props));
    c.setUserName(getStringProperty("user", props, ""));
    c.setPassword(getStringProperty("password", props, ""));
    c.open();
    boolean ro = getBooleanProperty("readOnly", props, false) || getBooleanProperty("readonly", props, false);
    if (ro)
      c.setReadOnly(true);
    return c;
  }

  public DataStoreConnection getCon() {
    return con;
  }

  public boolean isClosed() {
    return !isOpen();
  }

  public boolean isOpen() {
    return con != null && con.isOpen();
  }

  /** Serves one request read by reader. */
  abstract void handleRequest(StreamReader reader) throws IOException, SQLException;

  /** Attaches the connection to the socket multiplex it is served on. */
  abstract void initialize(ServerSocketMultiplex multiplex);

  void process(StreamReader reader) throws IOException, SQLException {
    handleRequest(reader);
  }

  void setMultiplex(ServerSocketMultiplex multiplex) {
    initialize(multiplex);
  }
}
