// Stand-in for the storage engine's StoreOwner: the lock owner of one store connection.
package com.borland.datastore;

public class StoreOwner extends Owner {
  public int lockBlock = -1;
  public int deleteLockBlock = -1;
  public int shadowLockBlock = -1;
  public boolean open;
  public Object recoveryLog;
  public Recovery recovery = new Recovery();

  /** Recovery bookkeeping: the log range still needed and the active transactions. */
  public static class Recovery {
    public long oldestLsn;
    public long lastLsn;
    public RecoveryState logs;
  }

  boolean canCommit(LockRequest lock) { return open; }
}
