// Stand-in for the driver's savepoint: a store savepoint that is also a java.sql.Savepoint.
package com.borland.datastore.driver;

import com.borland.datastore.Savepoint;

import java.sql.SQLException;

public class BSavepoint extends Savepoint implements java.sql.Savepoint {
  private static int lastSequence;
  private final String name;

  public BSavepoint(String name, int conId, int sequence, long lsn) {
    super(conId, sequence, lsn);
    this.name = name;
  }

  /** A new savepoint with the next sequence number. */
  public static synchronized BSavepoint create(String name) {
    return new BSavepoint(name, 0, ++lastSequence, System.nanoTime());
  }

  /** Nothing is kept for a released savepoint. */
  public void release() throws SQLException {
  }

  public int getSavepointId() throws SQLException {
    if (name != null)
      throw new SQLException("Named savepoint has no id", "HY000");
    return getSequence();
  }

  public String getSavepointName() throws SQLException {
    if (name == null)
      throw new SQLException("Unnamed savepoint has no name", "HY000");
    return name;
  }
}
