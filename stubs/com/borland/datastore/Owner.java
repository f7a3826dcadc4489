// Stand-in for the storage engine's lock Owner: something that holds block locks in a store. The
// engine's lock manager is not part of the program; this keeps the questions an owner answers.
package com.borland.datastore;

public abstract class Owner {
  /** The database the owner works in; null while it has none. */
  public Database database;

  /** A database with the connection that opened it. */
  public static class Database {
    public Object connection;
  }

  abstract boolean canAccept(int sequence);
  abstract boolean canRollback(LockRequest lock);
  abstract boolean canSave(LockRequest lock);
  abstract boolean canLock(LockTable lockType, LockRequest lock);
  abstract boolean canDelete(LockRequest lock);
  abstract void releaseLocks(LockRequest lock);
  abstract String getOwnerName();
  abstract boolean isOpen();
  abstract boolean canCommit(LockRequest lock);
  abstract boolean canAttach(int sequence, Owner owner, Listener listener);
  abstract boolean canClose(LockRequest lock);
  abstract void onFinished(LockRequest lock);
}
