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

  boolean canAccept(int sequence) { return open; }
  boolean canRollback(LockRequest lock) { return open; }
  boolean canSave(LockRequest lock) { return open; }
  boolean canLock(LockTable lockType, LockRequest lock) { return open; }
  boolean canDelete(LockRequest lock) { return open; }
  void releaseLocks(LockRequest lock) { }
  String getOwnerName() {
    return database != null && database.connection instanceof DataStoreConnection
        ? ((DataStoreConnection) database.connection).getUserName() : null;
  }
  boolean isOpen() { return open; }
  boolean canCommit(LockRequest lock) { return open; }
  boolean canAttach(int sequence, Owner owner, Listener listener) { return open; }
  boolean canClose(LockRequest lock) { return true; }
  void onFinished(LockRequest lock) { }
}
