// Stand-in for the data store connection of the storage engine: one connection to a store file
// (*.jds). The store is kept as an embedded H2 database in MySQL mode inside that same file (see
// JdsFiles); every operation here is done through a JDBC connection to it.
package com.borland.datastore;

import com.borland.dx.dataset.DataSetException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class DataStoreConnection {

  /** Settings of the store. */
  public static class Settings {
    public boolean mirrorWritable;
  }

  String fileName;
  String userName;
  String password;
  Connection jdbc;
  public boolean allowSystemWrites;
  public boolean tableLocked;
  public Settings settings = new Settings();
  private boolean readOnly;
  private boolean readOnlyTx;
  private int txIsolation = Connection.TRANSACTION_READ_COMMITTED;
  private String roleName;
  private static int lastConId;
  final int conId = nextConId();
  PrintLogContext logContext = new PrintLogContext();
  int sessionGen;

  private static synchronized int nextConId() {
    return ++lastConId;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public String getFileName() {
    return fileName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getUserName() {
    return userName;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setReadOnly(boolean readOnly) {
    this.readOnly = readOnly;
  }

  public boolean isReadOnly() {
    return readOnly;
  }

  /** The JDBC connection to the open store. */
  public Connection getJdbcConnection() {
    if (jdbc == null)
      throw new DataStoreException(3020, "Data store " + fileName + " is not open");
    return jdbc;
  }

  static DataSetException wrap(SQLException ex) {
    return new DataStoreException(ex.getErrorCode(), ex.getMessage());
  }

  /** Opens the existing store file named by setFileName. */
  public void open() {
    if (jdbc != null)
      return;
    if (fileName == null)
      throw new DataStoreException(3012, "No file name set");
    try {
      jdbc = JdsFiles.open(fileName, userName, password, false);
      jdbc.setAutoCommit(false);
      applyIsolation();
    }
    catch (SQLException ex) {
      throw wrap(ex);
    }
  }

  void openCreated(Connection c) throws SQLException {
    jdbc = c;
    jdbc.setAutoCommit(false);
  }

  public boolean isOpen() {
    try {
      return jdbc != null && !jdbc.isClosed();
    }
    catch (SQLException ex) {
      return false;
    }
  }

  public void commit() {
    if (jdbc == null)
      return;
    try {
      jdbc.commit();
    }
    catch (SQLException ex) {
      throw wrap(ex);
    }
  }

  public void rollback() {
    if (jdbc == null)
      return;
    try {
      jdbc.rollback();
    }
    catch (SQLException ex) {
      throw wrap(ex);
    }
  }

  /** Commits and closes; a closed connection is left as it is. */
  public void close() {
    close(false);
  }

  /** With force, pending work is rolled back instead of committed and close errors are ignored. */
  public void close(boolean force) {
    Connection c = jdbc;
    jdbc = null;
    if (c == null)
      return;
    try {
      if (force)
        c.rollback();
      else
        c.commit();
      c.close();
    }
    catch (SQLException ex) {
      try {
        c.close();
      }
      catch (SQLException ignore) {
      }
      if (!force)
        throw wrap(ex);
    }
  }

  /** Changes the store password; oldPassword must be the password the store was opened with. */
  public void changePassword(String oldPassword, String newPassword) {
    String current = password == null ? "" : password;
    if (!current.equals(oldPassword == null ? "" : oldPassword))
      throw new DataStoreException(3041, "Invalid password");
    try (Statement st = getJdbcConnection().createStatement()) {
      st.execute("ALTER USER " + JdsFiles.STORE_USER + " SET PASSWORD "
          + quote(newPassword == null ? "" : newPassword));
      password = newPassword;
    }
    catch (SQLException ex) {
      throw wrap(ex);
    }
  }

  private static String quote(String s) {
    return "'" + s.replace("'", "''") + "'";
  }

  /** Names the tables ("*" = all) to lock for the next store operation; H2 locks what it uses itself. */
  public void setTableLockTables(String tables) {
  }

  /**
   * Gives back the space of deleted data to the file system. The store file is compacted (H2
   * SHUTDOWN COMPACT, which needs every other connection to the file closed) and opened again.
   */
  public void freeDeletedFiles(int minutes) {
    Connection c = getJdbcConnection();
    try {
      c.commit();
      try (Statement st = c.createStatement()) {
        st.execute("SHUTDOWN COMPACT");
      }
      try {
        c.close();
      }
      catch (SQLException ignore) {
      }
      jdbc = null;
      open();
    }
    catch (SQLException ex) {
      throw wrap(ex);
    }
  }

  /** The tables of the store whose name starts with prefix and matches pattern ("*" = any). */
  public List<String> tableNames(String prefix, String pattern) throws SQLException {
    List<String> names = new ArrayList<String>();
    DatabaseMetaData md = getJdbcConnection().getMetaData();
    try (ResultSet rs = md.getTables(null, "public", null, new String[] {"TABLE"})) {
      while (rs.next()) {
        String name = rs.getString("TABLE_NAME");
        if (prefix != null && prefix.length() > 0 && !name.toLowerCase().startsWith(prefix.toLowerCase()))
          continue;
        String rest = prefix == null ? name : name.substring(prefix.length());
        if (pattern == null || pattern.length() == 0 || pattern.equals("*")
            || rest.matches("(?i)" + pattern.replace(".", "\\.").replace("*", ".*").replace("?", ".")))
          names.add(name);
      }
    }
    return names;
  }

  /**
   * Copies the tables (streams) of this store whose names start with sourcePrefix and match
   * pattern into the open store dest, each under destPrefix + the rest of its name: structure
   * first, then every row. Each copied table is reported on out.
   */
  public void copyStreams(String sourcePrefix, String pattern, DataStore dest, String destPrefix,
                          int options, PrintStream out) {
    if (!dest.isOpen())
      dest.open();
    try {
      for (String table : tableNames(sourcePrefix, pattern)) {
        String target = (destPrefix == null ? "" : destPrefix)
            + table.substring(sourcePrefix == null ? 0 : sourcePrefix.length());
        if (out != null)
          out.println("copy " + table + " -> " + target);
        copyTable(table, dest.getJdbcConnection(), target);
      }
    }
    catch (SQLException ex) {
      throw wrap(ex);
    }
  }

  /** Copies one table with its definition (defaults, keys, indexes) and rows, by an H2 script. */
  private void copyTable(String table, Connection dest, String target) throws SQLException {
    List<String> script = new ArrayList<String>();
    try (Statement st = getJdbcConnection().createStatement();
         ResultSet rs = st.executeQuery("SCRIPT NOPASSWORDS NOSETTINGS TABLE \"" + table + "\"")) {
      while (rs.next())
        script.add(rs.getString(1));
    }
    try (Statement st = dest.createStatement()) {
      for (String sql : script)
        if (!sql.startsWith("CREATE USER"))
          st.execute(sql);
      if (!target.equals(table))
        st.execute("ALTER TABLE \"" + table + "\" RENAME TO \"" + target + "\"");
    }
  }

  /** Writes the locks currently held in the store, one per line. */
  public void dumpLocks(OutputStream out) {
    StringBuilder sb = new StringBuilder();
    try (Statement st = getJdbcConnection().createStatement();
         ResultSet rs = st.executeQuery(
             "SELECT TABLE_NAME, SESSION_ID, LOCK_TYPE FROM INFORMATION_SCHEMA.LOCKS ORDER BY TABLE_NAME")) {
      while (rs.next())
        sb.append(rs.getString(1)).append("  session ").append(rs.getInt(2)).append("  ")
            .append(rs.getString(3)).append('\n');
      out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
      out.flush();
    }
    catch (SQLException ex) {
      throw wrap(ex);
    }
    catch (IOException ex) {
      throw new DataStoreException(3000, ex.getMessage());
    }
  }

  /** Removes a table (stream) from the store. */
  public void deleteStream(String name) {
    try (Statement st = getJdbcConnection().createStatement()) {
      st.execute("DROP TABLE IF EXISTS \"" + name + "\"");
    }
    catch (SQLException ex) {
      throw wrap(ex);
    }
  }

  /** Closes the open cursors on a table; tables have none outside statements here. */
  public void closeStream(String name) {
  }

  public static String getProductVersion() {
    return "Data store on H2 " + org.h2.engine.Constants.VERSION;
  }

  /** The store format version (the H2 build number). */
  public int getVersion() {
    return org.h2.engine.Constants.BUILD_ID;
  }

  public boolean isReadOnlyTx() {
    return readOnlyTx;
  }

  public void setReadOnlyTx(boolean readOnlyTx) {
    this.readOnlyTx = readOnlyTx;
    if (jdbc != null) {
      try {
        jdbc.setReadOnly(readOnlyTx);
      }
      catch (SQLException ex) {
        throw wrap(ex);
      }
    }
  }

  public int getTxIsolation() {
    return txIsolation;
  }

  public void setTxIsolation(int level) {
    txIsolation = level;
    sessionGen++;
    applyIsolation();
  }

  private void applyIsolation() {
    if (jdbc != null) {
      try {
        jdbc.setTransactionIsolation(txIsolation);
      }
      catch (SQLException ex) {
        throw wrap(ex);
      }
    }
  }

  /** Rights of the connection's user; without user administration every user has all rights. */
  public int getRights() {
    return 0xff;
  }

  public String getRoleName() {
    return roleName;
  }

  /** Longest row the store takes, in bytes. */
  public int getMaxRowLength() {
    return 0;
  }

  /** True while the connection has uncommitted work. */
  public boolean transactionStarted() {
    return jdbc != null && SqlHelp.hasPendingWork(this);
  }

  /** The store this connection works on. */
  public DataStore getDataStore() {
    return this instanceof DataStore ? (DataStore) this : null;
  }
}
