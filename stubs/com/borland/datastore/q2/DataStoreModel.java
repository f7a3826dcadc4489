// Stand-in for the query engine's DataStoreModel: the SQL view of one store connection.
package com.borland.datastore.q2;

import com.borland.datastore.DataStoreConnection;

import java.sql.Connection;

public class DataStoreModel {
  private final DataStoreConnection connection;

  public DataStoreModel(DataStoreConnection connection) {
    this.connection = connection;
  }

  public DataStoreConnection getConnection() {
    return connection;
  }

  Connection jdbc() {
    return connection.getJdbcConnection();
  }

  public void close() {
  }
}
