// Stand-in for the JDBC driver of data store files. It takes
//   jdbc:borland:dslocal:<file>              a store file on this machine
//   jdbc:borland:dsremote://<host>/<file>    a store file on the server host
// followed by optional ";name=value" options. The store file is kept as an embedded H2 database
// (MySQL mode) in that same file (see com.borland.datastore.JdsFiles); for dslocal the connection
// returned is the JDBC connection to it. For dsremote the connection returned is the project's
// remote driver connection (com.borland.datastore.jdbc.RConnection), which reaches the data store
// server (com.borland.datastore.driver.DataStoreServer, the JDataStore Server) on the host at
// property "port" (default 2508); the server opens the file. The properties "pingServer" and
// "shutdownServer" (used by DataStoreServer.ping/shutdown) instead only knock at that server port
// on this machine.
package com.borland.datastore.jdbc;

import com.borland.datastore.DataStoreConnection;
import com.borland.datastore.Packer;
import com.borland.datastore.driver.BConnection;
import com.borland.dx.dataset.DataSetException;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class DataStoreDriver implements Driver {
  static final String LOCAL = "jdbc:borland:dslocal:";
  static final String REMOTE = "jdbc:borland:dsremote:";
  /** The port a data store server listens on unless told otherwise. */
  static final int DEFAULT_PORT = 2508;
  private static DataStoreDriver registered;

  static {
    load();
  }

  /** Registers the driver with the DriverManager (once). */
  public static synchronized void load() {
    if (registered == null) {
      registered = new DataStoreDriver();
      try {
        DriverManager.registerDriver(registered);
      }
      catch (SQLException ex) {
        throw new ExceptionInInitializerError(ex);
      }
    }
  }

  public boolean acceptsURL(String url) {
    return url != null && (url.startsWith(LOCAL) || url.startsWith(REMOTE));
  }

  public Connection connect(String url, Properties info) throws SQLException {
    if (!acceptsURL(url))
      return null;
    Properties props = new Properties();
    if (info != null)
      props.putAll(info);
    String rest = url.startsWith(LOCAL) ? url.substring(LOCAL.length()) : url.substring(REMOTE.length());
    int semi = rest.indexOf(';');
    if (semi >= 0) {
      for (String opt : rest.substring(semi + 1).split(";")) {
        int eq = opt.indexOf('=');
        if (eq > 0)
          props.setProperty(opt.substring(0, eq).trim(), opt.substring(eq + 1).trim());
      }
      rest = rest.substring(0, semi);
    }
    String file = rest;
    if (url.startsWith(REMOTE)) {
      if (!(rest.startsWith("//") || rest.startsWith("\\\\")))
        throw new SQLException("Invalid connection URL: " + url, "08001", 3055);
      int i = firstSeparator(rest, 2);
      if (i < 0)
        throw new SQLException("Invalid connection URL: " + url, "08001", 3055);
      String host = rest.substring(2, i);
      file = rest.substring(i + 1);
      int port = BConnection.getIntProperty("port", props, DEFAULT_PORT);
      if (Boolean.parseBoolean(props.getProperty("pingServer", "false")))
        ping(host, port);
      if (Boolean.parseBoolean(props.getProperty("shutdownServer", "false"))) {
        ping(host, port);
        throw new SQLException("The server on port " + port + " cannot be shut down over the connection;"
            + " stop it from its window or its process", "IM000", 3103);
      }
      RConnection rc = new RConnection();
      rc.init(host, file, props);
      return rc;
    }
    DataStoreConnection store = new DataStoreConnection();
    store.setFileName(file);
    store.setUserName(props.getProperty("user", ""));
    store.setPassword(props.getProperty("password", ""));
    try {
      store.open();
      Connection c = store.getJdbcConnection();
      c.setAutoCommit(true);
      if (Boolean.parseBoolean(props.getProperty("readonly", props.getProperty("readOnly", "false"))))
        c.setReadOnly(true);
      return c;
    }
    catch (DataSetException ex) {
      throw new SQLException(ex.getMessage(), "08001", ex.getErrorCode(), ex);
    }
  }

  private static int firstSeparator(String s, int from) {
    int a = s.indexOf('/', from), b = s.indexOf('\\', from);
    return a < 0 ? b : b < 0 ? a : Math.min(a, b);
  }

  /** True when host names this machine; names other than this machine's own are not looked up. */
  static boolean isThisMachine(String host) {
    String h = host.trim();
    int colon = h.lastIndexOf(':');
    if (colon > 0 && h.indexOf(':') == colon)
      h = h.substring(0, colon); // host:port
    if (h.equalsIgnoreCase("localhost") || h.startsWith("127.") || h.equals("::1") || h.equals("[::1]"))
      return true;
    try {
      InetAddress me = InetAddress.getLocalHost();
      if (h.equalsIgnoreCase(me.getHostName()) || h.equals(me.getHostAddress()))
        return true;
      if (h.matches("[0-9.]+") || h.contains(":"))
        return NetworkInterface.getByInetAddress(InetAddress.getByName(h)) != null;
    }
    catch (IOException ex) {
      return false;
    }
    return false;
  }

  /**
   * Checks that a data store server answers on port of this machine: it must greet with its
   * handshake packet. Throws the "connection refused" error (3057) when nothing answers, and an
   * error with code 3080 after a good greeting (no connection is opened by a ping).
   */
  static void ping(String host, int port) throws SQLException {
    if (!isThisMachine(host))
      throw new SQLException("Connection refused: " + host + " is not this machine", "08001", 3057);
    try (Socket s = new Socket(InetAddress.getLoopbackAddress(), port)) {
      s.setSoTimeout(5000);
      DataInputStream in = new DataInputStream(s.getInputStream());
      byte[] head = new byte[9];
      in.readFully(head);
      int len = Packer.unpackInt(head, 1);
      byte[] body = new byte[Math.max(0, len - 9)];
      in.readFully(body);
      if (head[0] != (byte) -73 || body.length < 8 || body[0] != (byte) 0xb3 || body[1] != (byte) 0xd8)
        throw new SQLException("Bad protocol: port " + port + " is not a data store server", "08S01", 3056);
    }
    catch (IOException ex) {
      throw new SQLException("Connection refused: no server on port " + port, "08001", 3057, ex);
    }
    throw new SQLException("Server on port " + port + " answered", "08004", 3080);
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
    DriverPropertyInfo user = new DriverPropertyInfo("user", info == null ? null : info.getProperty("user"));
    DriverPropertyInfo password = new DriverPropertyInfo("password", null);
    DriverPropertyInfo port = new DriverPropertyInfo("port", info == null ? null : info.getProperty("port"));
    return new DriverPropertyInfo[] {user, password, port};
  }

  public int getMajorVersion() {
    return 7;
  }

  public int getMinorVersion() {
    return 0;
  }

  public boolean jdbcCompliant() {
    return false;
  }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException();
  }
}
