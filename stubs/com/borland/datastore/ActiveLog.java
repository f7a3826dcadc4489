// Stand-in for the storage engine's ActiveLog: the log range of one active transaction.
package com.borland.datastore;

public class ActiveLog {
  public long startLsn;
  public long lastLsn;
  public int conId;
  public int sequence;
  public ActiveLog next;
}
