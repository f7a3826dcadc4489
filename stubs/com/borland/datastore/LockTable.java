// Stand-in for the storage engine's LockTable: the kind of a lock (shared or exclusive).
package com.borland.datastore;

public class LockTable {
  public final boolean exclusive;

  public LockTable(boolean exclusive) {
    this.exclusive = exclusive;
  }
}
