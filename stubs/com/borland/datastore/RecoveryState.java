// Stand-in for the storage engine's RecoveryState: the list of active transaction logs.
package com.borland.datastore;

public class RecoveryState {
  public ActiveLog head;
}
