package com.borland.datastore.jdbc;

import com.borland.dx.dataset.Designable;
import com.borland.jb.util.EventMulticaster;

import java.io.File;
import java.io.IOException;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/****************************************************************************
 * Inner server implementation for multi-clients peer connections.
 * <p>
 * The database work is actually performed in instances of
 * {@link ServerConnection}.
 **************************************************************************** */
public class DataStoreServer
    extends com.borland.datastore.driver.DataStoreServer
    implements Designable {

  /** File name prefix of the server program. */
  private static final String serverPrefix = "jdsserver";

  /**
   * Performs a shutdown of a local server.
   * @param port  local server on which to run
   */
  public static final void shutdown(int port) {
    Properties driverProps = new Properties();
    // The host is always LOCALHOST; only the port is chosen by the caller.
    final String url = "jdbc:borland:dsremote://LOCALHOST/na;";
    driverProps.setProperty("shutdownServer", "true");
    driverProps.setProperty("port", Integer.toString(port));
    try {
      DataStoreDriver.load();
      // The connection request carries the shutdown flag; the returned connection is not kept or
      // closed here.
      DriverManager.getConnection(url, driverProps);
    }
    catch (SQLException se) {
      se.printStackTrace();
    }
  }

  /***********************************************************************
   * Determines whether a local server is responding.
   * @param port to connect to
   * @return <lang keyword="true"/> if the designated port accepts even a max-connection dialup.
   **********************************************************************/
  public static final boolean ping(int port) {
    Properties driverProps = new Properties();
    final String url = "jdbc:borland:dsremote://LOCALHOST/na;";
    driverProps.setProperty("pingServer", "true");
    driverProps.setProperty("port", Integer.toString(port));
    try {
      DataStoreDriver.load();
      DriverManager.getConnection(url, driverProps).close();
      return true;
    }
    catch (SQLException se) {
      // Error code 3057 counts as no server; any other SQL error still proves something answered
      // on the port.
      return (se.getErrorCode() != 3057);
    }
  }

  /**
   * Logic to start the embedded server with a given port. The server should
   * be found along side the launcher program.
   * @throws IOException on failure to cause the execution of the server program
   * @param port to use
   */
  public static final void startServer(int port) throws IOException {
    // Without the launcher.program property no server is started and the call returns silently.
    String clName = System.getProperty("launcher.program");
    if (clName != null) {
      File base = new File (clName).getParentFile();
      // list() returns null when the parent is not a readable directory, which would throw here.
      String[] childs = base.list();
      String arg1 = "-port=" + port;
      String arg2 = "-ui=none";
      String using = null;
      // A later name replaces an earlier pick only when it ends in "W.exe", so the last such
      // variant wins, otherwise the first plain match.
      for (int ix = 0; ix < childs.length; ix++) {
        String next = childs[ix];
        // check for things that start with "jdsserver", preferring a "W.exe" variant
        if (next.length () >= serverPrefix.length ()
            && next.substring(0,serverPrefix.length()).equalsIgnoreCase(serverPrefix)
            && !next.endsWith(".config")
            && !next.endsWith("d")
            && (using == null || next.endsWith ("W.exe")))
          using = next;
      }
      if (using != null) {
        // The "W.exe" variant runs through the cmd shell with output sent to NUL; if that exec
        // throws, the plain direct exec below runs instead.
        boolean spawned = using.endsWith ("W.exe");
        if (spawned) {
          try {
            Runtime.getRuntime().exec("cmd /C " + new File (base, using).getPath () + " " + arg1 + " " + arg2
                                      + " >NUL", null, base);
          }
          catch (Exception e) { // failed to execute the "W" program
            spawned = false;
          }
        }
        if (!spawned) {
          Runtime.getRuntime().exec(new String[] {new File (base, using).getPath (), arg1, arg2}
                                    , null, base);
        }
      }
    }
  }

  /**
   * Execute the inner DS server associated with this jdbc driver.
   * <p>
   * This allows you create a standalone program that works like a
   * conventional DB server.
   */
  public static final void main(String[] args) {
    // Any first argument starting with "-sh" asks a running local server to shut down rather than
    // starting a new one.
    if (args.length > 0 && (args[0].startsWith ("-sh"))) { // check for shutdown switch
      String url = "jdbc:borland:dsremote://LOCALHOST/na;shutdownServer=true";
      try {
        DataStoreDriver.load();
        DriverManager.getConnection(url).close(); // realize and close
      }
      catch (SQLException se) {
        se.printStackTrace();
      }
      return;
    }

    // start a local server with associated listener thread
    com.borland.datastore.driver.DataStoreServer server = new DataStoreServer();
    server.start();
    // Blocks the main thread until the server stops.
    server.joinServer();
  }
  /**
   * Creates a JDBC flavor of the connection, {@link ServerConnection}.
   * @return the new object
   */
  public com.borland.datastore.driver.ServerConnection newServerConnection() {
    return new ServerConnection();
  }

  /**
   * Forces an override of driver error handler, passing through responsibility.
   * @param ec error code to decode
   * @param sc peer connection to notify
   * @param locator specific case description
   * @param thr throwable triggering this error
   */
  public void handleError(int ec, com.borland.datastore.driver.ServerConnection sc
                          , Object locator, Throwable thr) {
    // The base handler runs before listeners are told, so they see the error after the driver has
    // handled it.
    super.handleError (ec, sc, locator, thr); // always first
    if (listeners != null && isReportServerError(ec))
      listeners.dispatch(new ServerStatusEvent(ec, (ServerConnection) sc, locator, thr));
  }

  /***********************************************************************
   * Reports the removal of a connection to the listeners.
   * @param sc ServerConnection for statistics
   **********************************************************************/
  public synchronized void removing(com.borland.datastore.driver.ServerConnection sc) {
    super.removing (sc);
    // Event code 5 marks a removed connection and 4 a new one; both are sent only when connect
    // reporting is on.
    if (listeners != null && isReportConnect ())
      listeners.dispatch
          (new ServerStatusEvent(5, (ServerConnection) sc, this, null));
  }

  /***********************************************************************
   * Logs a new connection.
   * @param sc connected <lang keyword="new"/> connection
   **********************************************************************/
  public void recordConnect(com.borland.datastore.driver.ServerConnection sc) {
    super.recordConnect (sc);
    if (listeners != null && isReportConnect ())
      listeners.dispatch
          (new ServerStatusEvent(4, (ServerConnection) sc, this, null));
  }

  /**
   * Null until a listener is added, which is why each dispatch checks for null.
   */
  private EventMulticaster listeners;

  /***********************************************************************
   * Removes a previously added listener.
   * @param l to remove
   **********************************************************************/
  public final void removeServerStatusListener(ServerStatusListener l) {
    listeners = EventMulticaster.remove(listeners, l);
  }

  /***********************************************************************
   * Subscribes to a stream of server logging and trace messages.
   * @param l new target for events
   **********************************************************************/
  public final void addServerStatusListener(ServerStatusListener l) {
    listeners = EventMulticaster.add(listeners, l);
  }
}
