/*
 * Provides one lazily created module holding the two TableDataSets the server UI shows. One set
 * has a row per user connection, the other a row per database with a use count. The constructor
 * creates the Column objects. initColumns then names, types and captions them and installs them
 * into the two sets. Each row-iterator getter creates and binds its iterator on the first call and
 * returns the same one afterwards.
 */
package com.borland.dbtools.dsserver;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataModule;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;

public class ServerDataModule implements DataModule {
  /**
   * Column-name constants. They match the names that initColumns gives each column.
   */
  static final String useCountColumnName = "useCount";
  static final String remotePortColumnName = "remotePort";
  static final String connectTimeColumnName = "connectTime";
  static final String serverConnectionColumnName = "serverConnection";
  static final String eventColumnName = "event";
  static final String timeColumnName = "time";
  static final String hostColumnName = "host";
  static final String ipColumnName = "ip";
  static final String databaseColumnName = "database";
  static final String userColumnName = "user";
  Column useCountColumn;
  DatabasesDataSetRowIterator databasesRowIterator;
  TableDataSet databasesDataSet;
  Column remotePortColumn;
  Column timeColumn;
  Column connectTimeColumn;
  Column serverConnectionColumn;
  Column databaseColumn;
  Column hostColumn;
  Column ipColumn;
  Column userColumn;
  UsersDataSetRowIterator usersRowIterator;
  TableDataSet usersDataSet = new TableDataSet();
  /**
   * The shared module returned by getDataModule, created on the first call.
   */
  private static ServerDataModule dataModule;

  private void initColumns() throws Exception {
    this.timeColumn.setColumnName("time");
    this.timeColumn.setDataType(Variant.TIMESTAMP);
    this.timeColumn.setCaption(Res.bundle.getString(47));
    this.connectTimeColumn.setColumnName("connectTime");
    this.connectTimeColumn.setDataType(Variant.TIMESTAMP);
    this.connectTimeColumn.setCaption(Res.bundle.getString(12));
    this.databaseColumn.setCaption(Res.bundle.getString(11));
    this.databaseColumn.setColumnName("database");
    this.databaseColumn.setDataType(Variant.STRING);
    this.ipColumn.setCaption(Res.bundle.getString(46));
    this.ipColumn.setColumnName("ip");
    this.ipColumn.setDataType(Variant.STRING);
    this.hostColumn.setCaption(Res.bundle.getString(27));
    this.hostColumn.setColumnName("host");
    this.hostColumn.setDataType(Variant.STRING);
    this.userColumn.setCaption(Res.bundle.getString(21));
    this.userColumn.setColumnName("user");
    this.userColumn.setDataType(Variant.STRING);
    // The connection column has type OBJECT and is hidden, so grids bound to the users set do not
    // show it.
    this.serverConnectionColumn.setDataType(Variant.OBJECT);
    this.serverConnectionColumn.setHidden(true);
    this.serverConnectionColumn.setColumnName("serverConnection");
    this.remotePortColumn.setDataType(Variant.INT);
    this.remotePortColumn.setCaption(Res.bundle.getString(70));
    this.remotePortColumn.setColumnName("remotePort");
    this.useCountColumn.setDataType(Variant.INT);
    this.useCountColumn.setColumnName("useCount");
    this.useCountColumn.setCaption(Res.bundle.getString(71));
    // The order of this array sets the users set's column order: user, ip, host, database, connect
    // time, remote port, then the hidden connection.
    this.usersDataSet.setColumns(new Column[] {userColumn, ipColumn, hostColumn, databaseColumn, connectTimeColumn, remotePortColumn, serverConnectionColumn});
    // The databases set gets a clone of the database column, so the two sets never share one
    // Column object.
    this.databasesDataSet.setColumns(new Column[] {
                                     (Column) databaseColumn.clone(),
                                     this.useCountColumn});
  }

  public DatabasesDataSetRowIterator getDatabasesRowIterator() {
    // Binds to the shared databases set. If bind throws DataSetException, the field goes back to
    // null, so this call returns null and the next call tries again.
    if (this.databasesRowIterator == null) {
      this.databasesRowIterator = new DatabasesDataSetRowIterator();
      try {
        this.databasesRowIterator.bind(getDatabasesDataSet());
      }
      catch (DataSetException ex) {
        this.databasesRowIterator = null;
      }
    }
    return this.databasesRowIterator;
  }

  public static TableDataSet getDatabasesDataSet() {
    return getDataModule().databasesDataSet;
  }

  public UsersDataSetRowIterator getUsersRowIterator() {
    // Same pattern for the users set: a bind failure returns null now and retries on the next
    // call.
    if (this.usersRowIterator == null) {
      this.usersRowIterator = new UsersDataSetRowIterator();
      try {
        this.usersRowIterator.bind(getUsersDataSet());
      }
      catch (DataSetException ex) {
        this.usersRowIterator = null;
      }
    }
    return this.usersRowIterator;
  }

  public static TableDataSet getUsersDataSet() {
    return getDataModule().usersDataSet;
  }

  /**
   * Creates the shared module on first use. The static data-set getters go through it, so static
   * callers also get the shared module's sets.
   */
  public static ServerDataModule getDataModule() {
    if (ServerDataModule.dataModule == null)
      ServerDataModule.dataModule = new ServerDataModule();
    return ServerDataModule.dataModule;
  }

  public ServerDataModule() {
    this.userColumn = new Column();
    this.ipColumn = new Column();
    this.hostColumn = new Column();
    this.databaseColumn = new Column();
    this.serverConnectionColumn = new Column();
    this.connectTimeColumn = new Column();
    this.timeColumn = new Column();
    this.remotePortColumn = new Column();
    this.databasesDataSet = new TableDataSet();
    this.useCountColumn = new Column();
    // A setup error is printed and swallowed, so the module is built with only the columns
    // configured before the error.
    try {
      this.initColumns();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
