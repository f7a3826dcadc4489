/*
 * An Owner whose permission hooks give fixed answers: accept, rollback and isOpen return false;
 * save, lock, delete, commit, attach and close return true; the hooks with empty bodies do nothing
 * and getOwnerName returns null. Two static helpers build readable diagnostic text. describeState
 * gathers a lock request's listener, flags, owner lock blocks, recovery positions and B-tree node
 * into one string. describeCursor reaches that same text through a tree cursor's listener node.
 */
package com.borland.datastore;

public class FakeOwner extends Owner
{
  final static boolean alwaysTrue()
  {
    return true;
  }
  void noopDb()
  {
  }
  boolean canAccept(int sequence)
  {
    return false;
  }
  boolean canRollback(LockRequest lock)
  {
    return false;
  }
  boolean canSave(LockRequest lock)
  {
    return true;
  }
  boolean canLock(LockTable lockType, LockRequest lock)
  {
    return true;
  }
  boolean canDelete(LockRequest lock)
  {
    return true;
  }
  void releaseLocks(LockRequest lock)
  {
  }
  String getOwnerName()
  {
    return null;
  }
  boolean isOpen()
  {
    return false;
  }
  boolean canCommit(LockRequest lock)
  {
    return true;
  }
  final boolean canAttach(int sequence, Owner owner, Listener listener)
  {
    return true;
  }
  boolean canClose(LockRequest lock)
  {
    return true;
  }
  void onFinished(LockRequest lock)
  {
  }

  /**
   * lock.owner is cast to StoreOwner, so any other owner type throws ClassCastException, and a
   * null owner fails when owner.lockBlock is read.
   */
  static final String describeState(LockRequest lock)
  {
    int flags = lock.listenerFlags;
    int cacheFlags = lock.cacheFlags;
    LockRequest log = lock.nextLog;
    Listener listener = lock.cacheListener;
    StoreOwner owner = (StoreOwner) lock.owner;
    String listenerName = listener != null ? listener.listenerName : null;
    String desc = "\n";

    if (listener != null) {
      desc += " listenerName:  " + listenerName;
      if (listener instanceof BTreeListener) {
        desc += " streamType:  " + Integer.toHexString(((BTreeListener)listener).streamType);
      }
    }
    // desc starts as a single newline, so a length above 1 means listener text was added and needs
    // its own line break.
    if (desc.length() > 1) {
      desc += "\n";
    }
    desc += "bn:  " + lock.blockNumber +
        " listenerFlags:  " + Integer.toHexString(flags) +
        " cacheFlags:  " + Integer.toHexString(cacheFlags) +
        " nextLog:  " + log +
        "\ncacheListener:  " + lock.cacheListener +
        " owner:  " + owner +
        "\nlockBlock:  " + owner.lockBlock +
        " deleteLockBlock:  " + owner.deleteLockBlock +
        " shadowLockBlock:  " + owner.shadowLockBlock;
    if (owner.recoveryLog != null) {
      desc += "\nroOldestLsn:  " + Long.toHexString(owner.recovery.oldestLsn) +
          " roLastLsn:  " + Long.toHexString(owner.recovery.lastLsn);
      RecoveryState states = owner.recovery.logs;
      if (states != null) {
        // Walks the singly linked list of active logs from head, adding one line per log with its
        // positions in hex.
        for (ActiveLog active = states.head; active != null; active = active.next) {
          desc += "\n  active.startLsn:  " + Long.toHexString(active.startLsn) +
              " active.lastLsn:  " + Long.toHexString(active.lastLsn) +
              " conId:  " + active.conId +
              " sequence:  " + active.sequence;
        }
      }
    }
    if (lock.cacheListener instanceof BTreeListener) {
      BTreeListener btree = (BTreeListener) lock.cacheListener;
      desc += "\nBTree node:  " + btree.node;
      if (btree.node != null) {
        desc += " node.nodeBlock:  " + btree.node.nodeBlock +
            " node.lockBlock:  " + btree.node.lockBlock;
      }
    }

    // Any Throwable from canCommit is caught and its message appended, so the description is still
    // returned.
    try {
      desc += " ownerCanSave:  " + (owner.canCommit(lock));
    } catch (Throwable x) {
      desc += " ownerCanSave FAILED:  " + x.getMessage();
    }
    if (owner instanceof StoreOwner) {
      StoreOwner sto = (StoreOwner) owner;
      desc += " StoreOwner is open:  " + sto.open;
      // The file name is added only when both database and connection exist, and the connection is
      // cast to DataStoreConnection.
      if (((Owner)sto).database != null && ((Owner)sto).database.connection != null) {
        desc += " fileName:  " + ((DataStoreConnection)((Owner)sto).database.connection).fileName;
      }
    }
    return desc;
  }

  /**
   * For a TreeCursor, the listener must be a BTreeListener with a node, or the cast or the call
   * fails; any other cursor falls back to toString.
   */
  static final String describeCursor(Cursor cursor)
  {
    if (cursor instanceof TreeCursor) {
      BTreeListener listener = (BTreeListener) ((TreeCursor)cursor).listener;
      return describeState(listener.node.request);
    } else {
      return cursor.toString();
    }
  }

}
