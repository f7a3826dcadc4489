package com.borland.datastore.driver;

import com.borland.datastore.BlockStream;
import com.borland.datastore.DataStoreConnection;
import com.borland.datastore.DataStoreException;
import com.borland.datastore.PrintLogContext;
import com.borland.datastore.ScheduleItem;
import com.borland.datastore.ScheduleTimer;
import com.borland.datastore.SqlHelp;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

/**
 * Accepts TCP connections on port and gives each socket a multiplex and thread. ServerConnections
 * are kept in slots of connections, which also serves as the monitor start() waits on.
 */
public class DataStoreServer implements Runnable
{
  private ScheduleTimer scheduleTimer;

  /**
   * Size limit in bytes, compared with File.length() of the current log file.
   */
  private int maxLogSize = 50000;
  private File logFile;
  private PrintWriter logWriter;
  private String statusLogDir;
  private boolean logStatusEvents;
  private String tempDir;

  private Throwable lastError;
  boolean shuttingDown;
  private int port = DEFAULT_PORT;
  private Thread serverThread;

  private ServerSocket serverSocket;

  /**
   * Bit 1 reports server errors, bit 2 connect errors and bit 4 connects. The default reports only
   * server errors.
   */
  private int reportFlags = 1;

  // connections by slot; slot 0 is not used
  private ServerConnection[] connections = new ServerConnection[10];

  // actual timeout used by accept()
  private int soTimeout = 0;

  int slot;

  static final int connectionGrowth = 10;
  public static final String SERVER_LOG_NAME = "datastoreserver_log_";

  public static final int DEFAULT_PORT = 2508;

  /**
   * Removes the Schedule Item from the server ScheduleTimer.
   * @param item the schedule item to remove
   */
  final synchronized void removeScheduleItem(ScheduleItem item)
  {
    if (scheduleTimer == null)
      return;
    scheduleTimer.removeByOwner(item);
  }

  /**
   * Adds schedule items to the ScheduleTimer.
   * Creates and starts the server's ScheduleTimer if necessary.
   * @param items Vector of schedule items.
   */
  final synchronized void addScheduleItems(Vector items)
  {
    boolean alive = true;

    // Start schedule timer thread on first scheduled Item
    if (scheduleTimer == null)
    {
      // Needs serverThread set, so start() must have run first.
      scheduleTimer = new ScheduleTimer(serverThread.toString());
      alive = false;
    }
    for (int i=0; i<items.size(); i++)
      scheduleTimer.add((ScheduleItem)items.elementAt(i));
    // A newly created timer is started only after the first items are added.
    if (!alive)
      scheduleTimer.start();
  }

  DataSet buildConnectionsDataSet(DataStoreConnection con, StorageDataSet ds) {
    int sz = ds.getColumnCount();
    // Columns are added only to a data set that has none.
    if (sz < 1)
      addColumns(ds);
    ds.open();

    Variant varInsert = new Variant();

    synchronized (this) {
      for (int i=0; i<connections.length; i++) {
        ServerConnection sc = connections[i];
        if (sc !=null && sc.con!=null && sc.con.isOpen()) {
          ds.insertRow(false);


          ds.setInt("ID", SqlHelp.getConId(sc.con));

          ds.setString("USER", sc.con.getUserName());
          ds.setString("FILE_NAME", sc.databaseName);

          // With the socket closed, HOST gets a placeholder and IP and REMOTE_PORT stay unset.
          if (sc.multiplex==null || sc.multiplex.isClosed())
            ds.setString("HOST", "Error:  Socket Closed");
          else {

            ds.setString("HOST", sc.getInetAddress().getHostName());
            ds.setString("IP", sc.getInetAddress().getHostAddress());
            ds.setInt("REMOTE_PORT", sc.getPort());
          }

          varInsert.setTimestamp(sc.connectTime);
          ds.setVariant("BIRTH", varInsert);

          ds.post();
        }
      }
    }
    return ds;
  }

  /**
   * The type codes must match the setters used in buildConnectionsDataSet: setInt for ID and
   * REMOTE_PORT, setString for the text columns, a timestamp Variant for BIRTH.
   */
  private final StorageDataSet addColumns(StorageDataSet ds) {
    ds.addColumn("ID", Variant.INT);
    ds.addColumn("USER", Variant.STRING);
    ds.addColumn("FILE_NAME", Variant.STRING);

    ds.addColumn("HOST", Variant.STRING);
    ds.addColumn("IP", Variant.STRING);
    ds.addColumn("BIRTH", Variant.TIMESTAMP);

    ds.addColumn("REMOTE_PORT", Variant.INT);
    return ds;
  }

  synchronized ServerConnection getConnectionAt(int slot) {
    return connections[slot];
  }

  final synchronized ServerConnection findConnection(int con_id, long timestamp) {
    Variant varLong = new Variant();

    for (int i=0; i<connections.length; i++) {
      ServerConnection sc = connections[i];
      if (sc !=null && SqlHelp.getConId(sc.con)==con_id) {

        varLong.setTimestamp(sc.connectTime);

        // Both the connection id and the connect time in milliseconds must match. The nanosecond
        // part adds whole milliseconds, so 250,000,000 ns adds 250.
        if (varLong.getAsLong() + varLong.getTimestamp().getNanos()/1000000 ==
          timestamp)
          return sc;
      }
    }
    return null;
  }

  public final boolean isAlive() {
    if (serverThread == null)
      return false;
    return serverThread.isAlive();
  }

  /**
   * Returns the socket timeout used by accept().
   * @return the current socket timeout setting
   * @throws IOException
   */
  public synchronized int getSoTimeout() throws IOException
  {
    return soTimeout;
  }


  /**
   * Sets the socket timeout used by accept(), in milliseconds.
   * Takes effect when the server thread starts.
   * @param soTimeout number of milliseconds accept() waits for a connection
   */
  public synchronized void setSoTimeout(int soTimeout)
  {
    this.soTimeout = soTimeout;
  }


  /**
   * Starts the TCP/IP server for this DataStoreServer.
   * This is a non-blocking method.
   */
  public synchronized void start()
  {
    if (serverSocket==null) {
      shuttingDown = false;
      try {
        serverSocket = new ServerSocket(port);
      }
      catch (IOException ex) {
        DataStoreException.couldNotStartServer(ex);
      }
      // For the default port the thread is named DataStoreServer2508.
      serverThread = new Thread(this, "DataStoreServer" + port);
      serverThread.start();

      // wait until the server socket is set up
      while (serverSocket==null) {
        // Woken by notifyAll in run(). The one-second timeout makes the loop recheck serverSocket
        // even without a notify.
        synchronized (connections) {
          try {
            connections.wait(1000); // notified from run(), timeout in case...
          }
          catch (InterruptedException ex) { ; }
        }
      }
    }
  }


  /**
   * Finds the newest log file in the status log directory,
   * or names the first one if there is none.
   *
   * @throws Exception
   * @return File
   */
  private final File findLogFile() throws Exception {
    File dir = BlockStream.getAbsoluteFile(getStatusLogDir());
    dir.mkdirs();

    // Log files are named SERVER_LOG_NAME plus a 10-digit number, starting at
    // datastoreserver_log_0000000000. The number is parsed from the text after the prefix.
    int fileno = SERVER_LOG_NAME.length();
    String[] files;
    if (dir == null
        || (files = dir.list(new ServerLogFileFilter(fileno)))
        == null
        ||files.length == 0)
      // create the first log file
      dir = new File(new File(dir, SERVER_LOG_NAME + "0000000000").getAbsolutePath());
    else {
      // find logFile with highest number
      String log = files[0];
      for (int i=1, len=files.length; i<len; i++) {
        if (Integer.parseInt(files[i].substring(fileno)) >
          Integer.parseInt(log.substring(fileno)))
          log = files[i];
      }
      dir = new File(new File(dir, log).getAbsolutePath());
    }
    return dir;
  }

  private final void closeLogWriter() {
    if (logWriter != null) {
      try {
        logWriter.close();
      }
      finally {
        logWriter = null;
        logFile = null;
      }
    }
  }

  private final void openLogWriter() {
    if (logWriter == null) {
      try {
        logFile = findLogFile();
        if (logFile!=null)
          logWriter = new PrintWriter(new FileOutputStream(logFile.getPath(), true));
      }
      catch (Exception ex) {
        // If the log cannot be opened, the failure is reported with flags 2 and 4 and logging
        // stays off.
        handleError(6, null, this, ex);
        logWriter=null;
        logFile=null;
      }
    }
  }

  public final boolean isReportConnect() {
    return ( (reportFlags & 4) != 0);
  }

  public final void setReportConnect(boolean isReportConnect) {
    setReportFlag(5, isReportConnect);
  }

  public final boolean isReportConnectError() {
    return ( (reportFlags & 2) != 0);
  }

  public final void setReportConnectError(boolean isReportConnectError) {
    setReportFlag(2, isReportConnectError);
  }

  public final boolean isReportServerError() {
    return ( (reportFlags & 1) != 0);
  }

  public final void setReportServerError(boolean isReportServerError) {
    setReportFlag(1, isReportServerError);
  }

  /**
   * True if any bit of the mask whichError is set in reportFlags.
   */
  public final boolean isReportServerError(int whichError) {
    return ( (reportFlags & whichError) != 0);
  }

  private final void setReportFlag(int ofs, boolean w) {
    if (w) reportFlags |= ofs;
    else reportFlags &= ~ofs;
  }

  /**
   * null entries don't get added
   * @return Vector
   */
  public final Vector getServerConnections() {
    // Reads the array reference once, so a concurrent grow in addConnection does not change the
    // array being walked.
    ServerConnection[] conns = connections;
    Vector result = new Vector();

    // do not include the 0th slot
    for (int i=1; i<conns.length; i++)
      if (conns[i] != null)
        result.addElement(conns[i]);

    return result;
  }


  /**
   * If multiplex is null, will close ALL connections.
   * @param multiplex Only closes connections that use this multiplex.
   */
  final void closeMatchingConnections(ServerSocketMultiplex multiplex) {
    ServerConnection[] conns = connections;
    Exception firstEx=null;
    // Every connection is marked stopped before any is marked removed, and all are marked before
    // any is released.
    if (multiplex==null) { // close all server connections

      for (int i=1; i<conns.length; i++)
        if (conns[i] != null)
          conns[i].markStopped();

      for (int i=1; i<conns.length; i++)
        if (conns[i] != null)
          conns[i].markRemoved(0);

      // A failing release does not stop the others. Each failure is logged, and only the first is
      // rethrown after every connection was tried.
      for (int i=1; i<conns.length; i++)
        try {
          if (conns[i] != null)
            conns[i].releaseConnection(false);
        }
        catch (Exception ex) {
          PrintLogContext cont = conns[i].logContext;
          if (cont != null && cont.logErrors)
            cont.printStackTrace(ex);
          if (firstEx == null) // only report first ex
            firstEx = ex;
        }
      if (firstEx != null)
        DataSetException.throwExceptionChain(firstEx);
    }
    else // close based on given specifications
      for (int i=1; i<conns.length; i++)
        if (conns[i] != null)
          if (multiplex == null ||
            conns[i].multiplex == multiplex)
            conns[i].close(false);
  }

  public final void closeConnections() {
    closeMatchingConnections((ServerSocketMultiplex)null);
  }

  /**
   * The server's thread. Accepts socket connections until shutdown;
   * accept() wakes up after the socket timeout.
   */
  public void run()
  {
    boolean enteredServerLoop = false;
    try {
      if (isLogStatusEvents()) {
        // Records that the log was opened here, so only then is it closed on exit.
        enteredServerLoop = true;
        openLogWriter();
      }

      // notify outside world that we're up and waiting for connections now...
      serverSocket.setSoTimeout(soTimeout);
      synchronized (connections) {
        connections.notifyAll();
      }
      OUTER:
      while (true) {
        try {
          Socket sock = serverSocket.accept();
          // shuttingDown is checked only after accept() returns a socket. stopAccepting connects
          // to the port to make that happen, and that socket is closed unused.
          if (shuttingDown) {
            if (sock!=null)
              sock.close();

            serverSocket.close();
            break OUTER;
          }

          ServerSocketMultiplex plex = ServerSocketMultiplex.create(sock, this);
          ServerThread sc = plex.addThread();
          // The handshake is sent before the connection's thread starts.
          sc.reader.writer.sendHandshake();
          sc.start();
        }
        catch (InterruptedIOException ex) {
          // An accept() timeout just loops again.
          continue;
        }
      }

      if (enteredServerLoop) {
        enteredServerLoop = false;
        closeLogWriter();
      }
      stopScheduleTimer();
      closeConnections();
      serverSocket = null;
    }
    catch (Throwable ex) {
      // Any failure of the server thread is kept in lastError and reported with flag 1, then the
      // socket, log and connections are closed.
      lastError = ex;
      try {
        if (serverSocket!=null)
          serverSocket.close();
      }
      catch (IOException ioe) {
        ;
      }
      serverSocket = null;
      handleError(1, null, this, ex);

      if (enteredServerLoop) {
        enteredServerLoop = false;
        closeLogWriter();
      }

      closeConnections();
    }
  }


  /**
   * Writes one entry to the status log and starts a new log file
   * when the current one exceeds the maximum size.
   *
   * @param msg The message to log.
   * @param con The ServerConnection that contains the information to log.
   */
  private final void writeLogEntry(String msg, ServerConnection con) {
    if (logWriter != null) {
      // One line per entry with five quoted, space-separated fields: message, time, user, host and
      // file name.
      logWriter.print("\"" + msg + '\"');
      logWriter.print(" \"" + new Date(System.currentTimeMillis()) + '\"');
      logWriter.print(" \"" + (con == null ? "" : con.getUserName()) + '\"');
      logWriter.print(" \"" + (con == null ? "" : con.getInetAddress().getHostName()) + '\"');
      logWriter.println(" \"" + (con == null ? "" : con.getFileName()) + '\"');
      logWriter.flush();
      if (logFile.length() > maxLogSize)
        try {
          logWriter.close();
          // make up the next log file number:
          // take the number of the current logFile and add one
          String logName = logFile.getPath();
          // The last 10 characters of the name are the file number. It is incremented and
          // zero-padded back to 10 digits, so ..._0000000007 rolls to ..._0000000008.
          int logNumber = Integer.parseInt(
            logName.substring(logName.length()-10));
          String addr = String.valueOf(logNumber + 1);
          while (addr.length() < 10)
            addr = "0" + addr;
          logFile = new File(new File(logFile.getParent(), SERVER_LOG_NAME + addr).getAbsolutePath());
          logWriter = new PrintWriter(new FileOutputStream(logFile.getPath(), true));
        }
        catch (Exception ex) {
          // If the next file cannot be opened, logging stops.
          logWriter = null;
          logFile = null;
        }
    }
  }

  /**
   * Logs an error if errors of this kind are reported.
   * @param errorLevel int  report flag of the error
   * @param con ServerConnection  will be null for non connection related errors
   * @param source Object this reference if source of the exception/error
   * @param ex Throwable the actual exception
   */
  public void handleError(int errorLevel, ServerConnection con, Object source,
                          Throwable ex) {
    // Only the fixed message is written; source and ex are not logged.
    if (isReportServerError(errorLevel))
      writeLogEntry(Res.bundle.getString(6), con);
  }

  /**
   * Logs the removal of a connection if connects are reported.
   * @param con ServerConnection
   */
  public void removing(ServerConnection con) {
    if (isReportConnect())
      writeLogEntry(Res.bundle.getString(28), con);
  }

  public void recordConnect(ServerConnection con) {
    if (isReportConnect())
      writeLogEntry(Res.bundle.getString(33), con);
  }

  final void removeMultiplex(ServerSocketMultiplex multiplex) {
    closeMatchingConnections(multiplex);
  }

  final synchronized void removeConnection(ServerConnection conn) {
    // The slot is cleared only if it still holds this connection, so a slot reused by another
    // connection is kept.
    if (connections[conn.slot]==conn)
      connections[conn.slot]=null;
  }

  /**
   * Handles growing the connections array.
   * @param conn ServerConnection
   */
  final synchronized void addConnection(ServerConnection conn) {
    int i;
    for (i=1; i<connections.length; i++) {
      if (connections[i]==null) {
        conn.slot = i;
        connections[i]=conn;
        return;
      }
    }

    // When every slot from 1 up is full, the array grows by connectionGrowth. The loop leaves i at
    // the old length, so with 10 slots the array becomes 20 and the new connection gets slot 10.
    ServerConnection[] newConns = new ServerConnection[connections.length+connectionGrowth];
    System.arraycopy(connections, 0, newConns, 0, connections.length);
    connections=newConns;
    conn.slot = i;
    connections[i] = conn;
  }


  /**
   * Called to join the calling thread with the server thread.
   * Causes the calling thread to wait until the server thread exits.
   */
  public final void joinServer() {
    try {
      serverThread.join();
    }
    catch (InterruptedException ex) {
      ;
    }
  }


  /**
   * Calls stopAccepting(), and then, if shutdownServerNow is true, calls joinServer().
   * @param shutdownServerNow boolean  If true, will join the server thread.
   */
  public final void shutdown(boolean shutdownServerNow)
  {
    // Does nothing when the server socket is not open.
    if (serverSocket!=null) {
      stopAccepting();
      if (shutdownServerNow)
        joinServer();
    }
  }


  /**
   * Closes the schedule timer and waits for its thread to end.
   */
  private final void stopScheduleTimer() {
    if (scheduleTimer!=null) {
      scheduleTimer.close();

      try {
        scheduleTimer.join();
      }
      catch (InterruptedException ex) {
        ;
      }
      scheduleTimer=null;
    }
  }


  /**
   * Calls stopAccepting() and then joinServer() on the calling thread.
   * Causes the calling thread to pause until the server thread exits.
   */
  public final void shutdown()
  {
    shutdown(true);
  }


  /**
   * Marks the server as shutting down and connects to its own port,
   * so that the server thread wakes up from accept(), closes that
   * connection and leaves its loop.
   */
  final void stopAccepting()
  {
    shuttingDown=true;
    try {
      Socket socket = new Socket("localhost", port);
      socket.close();
    }
    catch (IOException ex) {
      ; // ignored
    }
  }


  /**
   * If the connection is a local admin, stops listening for new connections.
   *
   * @param con Server connection
   * @throws SQLException
   */
  final void shutdownIfLocalAdmin(ServerConnection con) throws SQLException {
    // Only connections from the IPv4 loopback address with rights bit 2 set stop the server.
    if (con.getInetAddress().getHostAddress().equals("127.0.0.1"))
      if ((con.con.getRights() & 2) != 0)
        stopAccepting();
  }

  /**
   * Creates the connection object for a new client.
   * @return ServerConnection
   */
  public ServerConnection newServerConnection() {
    return new ServerConnection();
  }

  public boolean isLogStatusEvents() {
    return this.logStatusEvents;
  }
  public void setLogStatusEvents(boolean logStatusEvents) {
    this.logStatusEvents = logStatusEvents;
  }

  /**
   * Returns the directory which contains the status log files.
   * If none is set, the .jdatastore7 directory in the user's home
   * directory is used.
   *
   * @return String
   */
  public String getStatusLogDir()
  {
    return (statusLogDir==null||statusLogDir.length()==0?
        System.getProperties().getProperty("user.home") + File.separator + ".jdatastore7" : statusLogDir);
  }
  public void setStatusLogDir(String statusLogDir) {
    this.statusLogDir = statusLogDir;
  }

  /**
   * Identifies the directory in which this server will create temporary files.
   * @return dir the temp file directory for this server
   */
  public String getTempDir()
  {
    return tempDir;
  }

  /**
   * Modifies the directory in which this server will create temporary files.
   * @param dir Identifies the temp file directory for this server.
   */
  public void setTempDir(String dir)
  {
    tempDir=dir;
  }

  /**
   * Sets the numeric tcp/ip port this server will listen to for
   * DataStore connections.  The default is 2508.
   * @param i int  New number for server to listen to.
   */
  public void setPort(int i) {
    port = i;
  }

  /**
   * Finds the port number this server is listening to for DataStore connections.
   * @return the port number.
   */
  public int getPort() {
    return port;
  }


  public DataStoreServer() {
  }

}
