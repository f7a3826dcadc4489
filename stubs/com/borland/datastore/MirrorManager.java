// Stand-in for the storage engine's MirrorManager. Stores in this program are never mirrored:
// a store has no mirror set, the anchor says "not mirrored", and every mirror operation fails
// with "no mirror is configured". Logging goes to the connection's log context.
package com.borland.datastore;

import com.borland.datastore.driver.RDriverConnection;

import java.util.Properties;
import java.util.Vector;

public class MirrorManager {
  public MirrorHandler handler;

  private static DataStoreException noMirror(DataStoreConnection con) {
    return new DataStoreException(2066, "No mirror is configured for "
        + (con == null ? "this data store" : con.getFileName()));
  }

  /** The manager of con's mirror set; fails because no store is mirrored. */
  public static MirrorManager getRequiredMirrorManager(DataStoreConnection con) {
    throw noMirror(con);
  }

  public static MirrorManager getMirrorManager(DataStoreConnection con) {
    throw noMirror(con);
  }

  /** The mirrors of con's store: none. */
  public static MirrorStatus[] getMirrors(DataStoreConnection con) {
    return null;
  }

  public static long getMirrorId(DataStoreConnection con) {
    return -1;
  }

  public static MirrorAnchor getAnchor(DataStoreConnection con) {
    return new MirrorAnchor();
  }

  public static MirrorAnchor parseAnchor(Object[] anchor) {
    return new MirrorAnchor();
  }

  public static RDriverConnection openConnection(Properties properties, boolean readOnly) {
    throw noMirror(null);
  }

  public static void fire(MirrorScheduleItem item) {
    throw noMirror(null);
  }

  public static DataStoreException createException(Object source, String message) {
    return new DataStoreException(2066, message);
  }

  public static void printStackTrace(PrintLogContext log, String fileName, Throwable t) {
    if (log != null) {
      log.println(fileName);
      log.printStackTrace(t);
    }
  }

  public static void logError(PrintLogContext log, String fileName, Throwable t, String message) {
    if (log != null) {
      log.println(fileName + ": " + message);
      if (t != null)
        log.printStackTrace(t);
    }
  }

  public static void logMessage(PrintLogContext log, String fileName, String message) {
    if (log != null)
      log.println(fileName + ": " + message);
  }

  void addSynch(MirrorSynch synch) {
  }

  void removeSynch(MirrorSynch synch) {
  }

  public MirrorScheduleItem extractScheduleItemToRemove() {
    return null;
  }

  public Vector extractScheduleItemsToAdd() {
    return null;
  }

  public void copyExtendedMirrorStatus(DataStoreConnection con, MirrorStatus status) {
  }

  // The server side of the mirror protocol; unreachable, as no manager exists.
  public long serverStartMirrorSynch(DataStoreConnection con, long mirrorId) { throw noMirror(con); }
  public long serverEndMirrorSynch(DataStoreConnection con) { throw noMirror(con); }
  public void serverMirrorCreate(DataStoreConnection con, int blockSize, long indexSize, int synchTime,
                                 long schemeSize, long lsn) { throw noMirror(con); }
  public void serverSetPrimary(DataStoreConnection con, String primary, long offset, boolean switchMirror,
                               boolean atomic, boolean remote) { throw noMirror(con); }
  public void serverCommitSetPrimary(DataStoreConnection con, long offset, boolean commit, boolean atomic) { throw noMirror(con); }
  public byte[] serverReadAnchor(DataStoreConnection con) { throw noMirror(con); }
  public long getForcedLsn(DataStoreConnection con) { throw noMirror(con); }
  public void serverAttach(DataStoreConnection con, MirrorStatus primary, MirrorStatus mirror, long localId) { throw noMirror(con); }
  public void serverDetach(DataStoreConnection con, MirrorStatus primary) { throw noMirror(con); }
  public void serverForceLog(DataStoreConnection con, long mirrorId, long lsn) { throw noMirror(con); }
  public void serverStopInstantSynch(boolean force) { throw noMirror(null); }
  public void autoFailOver(DataStoreConnection con) { throw noMirror(con); }
  public void getMirrorStatus(DataStoreConnection con, MirrorStatus status) { throw noMirror(con); }
  public boolean serverHasLogRecord(DataStoreConnection con, long lsn, byte[] record, int start) { throw noMirror(con); }
  public byte[] serverReadLogBlock(DataStoreConnection con, int pos, int length) { throw noMirror(con); }
  public void serverSetLastKnownReplay(DataStoreConnection con, long logLsn, long replayLsn) { throw noMirror(con); }
  public void serverCopyBlocks(DataStoreConnection con, long from, long to, int len) { throw noMirror(con); }
  public void checkLog(DataStoreConnection con, long start, long where) { throw noMirror(con); }
  public void serverTruncateTo(DataStoreConnection con, MirrorStatus primary) { throw noMirror(con); }
  public boolean isVerifiedPrimary(DataStoreConnection con) { throw noMirror(con); }
  public void writeLogBlock(DataStoreConnection con, long mirrorId, byte[] data, int srcPos, int len, int tx,
                            int pos, int opt) { throw noMirror(con); }
  public void writeBlock(DataStoreConnection con, long mirrorId, byte[] data, int pos, int len) { throw noMirror(con); }
}
