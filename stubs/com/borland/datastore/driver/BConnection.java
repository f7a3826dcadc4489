// Stand-in for the driver's base connection: the state every driver connection (remote or local)
// has, its log context and read-only flag, and helpers that read connection properties.
package com.borland.datastore.driver;

import com.borland.datastore.PrintLogContext;

import java.sql.SQLException;
import java.util.Properties;

public abstract class BConnection {
  public PrintLogContext logContext = new PrintLogContext();
  protected boolean readOnly;

  /**
   * The database name of a connection: the name given, or the "fileName" property when the name is
   * empty; any ";name=value" options after the name are left out.
   */
  public static String resolveDatabaseName(String dbName, Properties props) {
    String name = dbName;
    if ((name == null || name.length() == 0) && props != null)
      name = props.getProperty("fileName");
    if (name == null)
      return null;
    int semi = name.indexOf(';');
    return semi >= 0 ? name.substring(0, semi) : name;
  }

  public static String getStringProperty(String key, Properties props, String def) {
    if (props == null)
      return def;
    Object v = props.get(key);
    return v == null ? def : v.toString();
  }

  public static int getIntProperty(String key, Properties props, int def) {
    String v = getStringProperty(key, props, null);
    if (v == null)
      return def;
    try {
      return Integer.parseInt(v.trim());
    }
    catch (NumberFormatException e) {
      return def;
    }
  }

  public static boolean getBooleanProperty(String key, Properties props, boolean def) {
    String v = getStringProperty(key, props, null);
    return v == null ? def : Boolean.valueOf(v.trim()).booleanValue();
  }

  private final java.util.Properties clientInfo = new java.util.Properties();
  private int networkTimeout;

  public abstract boolean isClosed() throws java.sql.SQLException;

  public abstract void close() throws java.sql.SQLException;

  public java.lang.String nativeSQL(java.lang.String sql) throws java.sql.SQLException {
    return sql;
  }
  public void setCatalog(java.lang.String catalog) throws java.sql.SQLException {
    
  }
  public java.lang.String getCatalog() throws java.sql.SQLException {
    return null;
  }
  public void setHoldability(int holdability) throws java.sql.SQLException {
    if (holdability != java.sql.ResultSet.CLOSE_CURSORS_AT_COMMIT) SqlState.unsupported();
  }
  public int getHoldability() throws java.sql.SQLException {
    return java.sql.ResultSet.CLOSE_CURSORS_AT_COMMIT;
  }
  public java.sql.Clob createClob() throws java.sql.SQLException {
    SqlState.unsupported();
    return null;
  }
  public java.sql.Blob createBlob() throws java.sql.SQLException {
    SqlState.unsupported();
    return null;
  }
  public java.sql.NClob createNClob() throws java.sql.SQLException {
    SqlState.unsupported();
    return null;
  }
  public java.sql.SQLXML createSQLXML() throws java.sql.SQLException {
    SqlState.unsupported();
    return null;
  }
  public boolean isValid(int timeout) throws java.sql.SQLException {
    return !isClosed();
  }
  public void setClientInfo(java.lang.String name, java.lang.String value) throws java.sql.SQLClientInfoException {
    clientInfo.setProperty(name, value);
  }
  public void setClientInfo(java.util.Properties properties) throws java.sql.SQLClientInfoException {
    clientInfo.clear();
    clientInfo.putAll(properties);
  }
  public java.lang.String getClientInfo(java.lang.String name) throws java.sql.SQLException {
    return clientInfo.getProperty(name);
  }
  public java.util.Properties getClientInfo() throws java.sql.SQLException {
    return (java.util.Properties) clientInfo.clone();
  }
  public java.sql.Array createArrayOf(java.lang.String typeName, java.lang.Object[] elements) throws java.sql.SQLException {
    SqlState.unsupported();
    return null;
  }
  public java.sql.Struct createStruct(java.lang.String typeName, java.lang.Object[] attributes) throws java.sql.SQLException {
    SqlState.unsupported();
    return null;
  }
  public void setSchema(java.lang.String schema) throws java.sql.SQLException {
    
  }
  public java.lang.String getSchema() throws java.sql.SQLException {
    return null;
  }
  public void abort(java.util.concurrent.Executor executor) throws java.sql.SQLException {
    close();
  }
  public void setNetworkTimeout(java.util.concurrent.Executor executor, int milliseconds) throws java.sql.SQLException {
    networkTimeout = milliseconds;
  }
  public int getNetworkTimeout() throws java.sql.SQLException {
    return networkTimeout;
  }
  public <T> T unwrap(java.lang.Class<T> iface) throws java.sql.SQLException {
    if (iface.isInstance(this)) return iface.cast(this);
    throw new SQLException("Not a wrapper for " + iface);
  }
  public boolean isWrapperFor(java.lang.Class<?> iface) throws java.sql.SQLException {
    return iface.isInstance(this);
  }
}
