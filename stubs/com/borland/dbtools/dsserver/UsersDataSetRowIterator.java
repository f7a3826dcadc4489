// Stand-in for the typed row access of the server window's users table (user, ip, host,
// database, connectTime, remotePort and the hidden serverConnection).
package com.borland.dbtools.dsserver;

import com.borland.datastore.jdbc.ServerConnection;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.TableDataSet;

import java.sql.Timestamp;

public class UsersDataSetRowIterator {
  private TableDataSet dataSet;

  public void bind(TableDataSet dataSet) throws DataSetException {
    if (dataSet == null)
      throw new DataSetException("No data set to bind");
    this.dataSet = dataSet;
  }

  /** Adds a row for a new connection. */
  public void insert(ServerConnection sc, long connectTime) {
    if (!dataSet.isOpen())
      dataSet.open();
    dataSet.insertRow(false);
    dataSet.setString("user", sc.getUserName());
    java.net.InetAddress a = sc.getInetAddress();
    dataSet.setString("ip", a == null ? null : a.getHostAddress());
    dataSet.setString("host", a == null ? null : a.getHostName());
    dataSet.setString("database", sc.getFileName());
    dataSet.setTimestamp("connectTime", new Timestamp(connectTime));
    dataSet.setInt("remotePort", sc.getPort());
    com.borland.dx.dataset.Variant v = new com.borland.dx.dataset.Variant();
    v.setObject(sc);
    dataSet.setVariant("serverConnection", v);
    dataSet.post();
  }

  /** Removes the row of a connection; returns whether there was one. */
  public boolean remove(ServerConnection sc) {
    if (!dataSet.isOpen())
      return false;
    for (boolean on = dataSet.first(); on && dataSet.inBounds(); on = dataSet.next()) {
      if (dataSet.getVariant("serverConnection").getObject() == sc) {
        dataSet.deleteRow();
        return true;
      }
    }
    return false;
  }
}
