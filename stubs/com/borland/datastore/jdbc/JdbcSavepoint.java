// Stand-in for the driver's JDBC savepoint factory.
package com.borland.datastore.jdbc;

import com.borland.datastore.driver.BSavepoint;

import java.sql.Savepoint;

public class JdbcSavepoint {
  public static Savepoint create(String name, int conId, int sequence, long lsn) {
    return new BSavepoint(name, conId, sequence, lsn);
  }
}
