// Stand-in for the storage engine's Savepoint: a point in a connection's transaction, named by the
// connection id, a sequence number and a log position.
package com.borland.datastore;

public class Savepoint {
  protected int conId;
  protected int sequence;
  protected long lsn;

  public Savepoint(int conId, int sequence, long lsn) {
    this.conId = conId;
    this.sequence = sequence;
    this.lsn = lsn;
  }

  public int getConId() {
    return conId;
  }

  public int getSequence() {
    return sequence;
  }

  public long getLsn() {
    return lsn;
  }
}
