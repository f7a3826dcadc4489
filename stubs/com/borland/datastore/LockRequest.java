// Stand-in for the storage engine's LockRequest: one lock on a block of a store file.
package com.borland.datastore;

public class LockRequest {
  public int blockNumber;
  public int listenerFlags;
  public int cacheFlags;
  public LockRequest nextLog;
  public Listener cacheListener;
  public Owner owner;

  public String toString() {
    return "LockRequest(" + blockNumber + ")";
  }
}
