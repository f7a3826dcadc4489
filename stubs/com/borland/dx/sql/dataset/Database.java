// Stand-in for Borland DataExpress Database: one JDBC connection opened from a
// ConnectionDescriptor, with auto-commit, commit, and saving of datasets' changes.
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.DataSetException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class Database {

  private ConnectionDescriptor descriptor;
  private Connection connection;
  private boolean autoCommit = true;

  public Database() {
  }

  /** Sets the connection description and opens the connection (closing any earlier one). */
  public void setConnection(ConnectionDescriptor descriptor) {
    closeConnection();
    this.descriptor = descriptor;
    openConnection();
  }

  public void openConnection() {
    if (isOpen())
      return;
    if (descriptor == null)
      throw new DataSetException("No connection descriptor set");
    if (descriptor.getDriver() != null && descriptor.getDriver().trim().length() > 0) {
      try {
        Class.forName(descriptor.getDriver().trim());
      } catch (ClassNotFoundException e) {
        // JDBC 4 drivers register themselves; the URL decides below
      }
    }
    Properties p = new Properties();
    if (descriptor.getProperties() != null)
      p.putAll(descriptor.getProperties());
    if (descriptor.getUserName() != null)
      p.setProperty("user", descriptor.getUserName());
    if (descriptor.getPassword() != null)
      p.setProperty("password", descriptor.getPassword());
    try {
      connection = DriverManager.getConnection(descriptor.getConnectionURL(), p);
      connection.setAutoCommit(autoCommit);
    } catch (SQLException e) {
      connection = null;
      throw new DataSetException(e.getMessage(), e);
    }
  }

  public boolean isOpen() {
    try {
      return connection != null && !connection.isClosed();
    } catch (SQLException e) {
      return false;
    }
  }

  public void closeConnection() {
    if (connection != null) {
      try {
        connection.close();
      } catch (SQLException e) {
        throw new DataSetException(e.getMessage(), e);
      } finally {
        connection = null;
      }
    }
  }

  /** The open JDBC connection (opened now if needed). */
  public Connection getJdbcConnection() {
    openConnection();
    return connection;
  }

  public void setAutoCommit(boolean autoCommit) {
    this.autoCommit = autoCommit;
    if (isOpen()) {
      try {
        connection.setAutoCommit(autoCommit);
      } catch (SQLException e) {
        throw new DataSetException(e.getMessage(), e);
      }
    }
  }

  /** Commits the open transaction (nothing to do in auto-commit mode). */
  public void commit() {
    try {
      if (isOpen() && !connection.getAutoCommit())
        connection.commit();
    } catch (SQLException e) {
      throw new DataSetException(e.getMessage(), e);
    }
  }

  /**
   * Writes the cached edits, inserts and deletes of a query dataset to its table, in one
   * transaction when the connection is in auto-commit mode (otherwise the caller commits).
   */
  void saveChanges(QueryDataSet dataSet) {
    Connection c = getJdbcConnection();
    boolean wrap;
    try {
      wrap = c.getAutoCommit();
      if (wrap)
        c.setAutoCommit(false);
    } catch (SQLException e) {
      throw new DataSetException(e.getMessage(), e);
    }
    try {
      dataSet.resolve(c);
      if (wrap)
        c.commit();
    } catch (SQLException e) {
      rollbackQuietly(c, wrap);
      throw new DataSetException(e.getMessage(), e);
    } catch (RuntimeException e) {
      rollbackQuietly(c, wrap);
      throw e;
    } finally {
      if (wrap) {
        try {
          c.setAutoCommit(true);
        } catch (SQLException e) {
          // the connection is gone; the next use reports it
        }
      }
    }
  }

  private static void rollbackQuietly(Connection c, boolean wrap) {
    if (!wrap)
      return;
    try {
      c.rollback();
    } catch (SQLException e) {
      // the original error is the one reported
    }
  }
}
