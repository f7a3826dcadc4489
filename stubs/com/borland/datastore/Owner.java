// Stand-in for the storage engine's lock Owner: something that holds block locks in a store. The
// engine's lock manager is not part of the program; this keeps the one question the program asks
// an owner (canCommit).
package com.borland.datastore;

public abstract class Owner {
  /** The database the owner works in; null while it has none. */
  public Database database;

  /** A database with the connection that opened it. */
  public static class Database {
    public Object connection;
  }

  abstract boolean canCommit(LockRequest lock);
}
