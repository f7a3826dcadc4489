// Stand-in for the transaction manager settings of a data store. The store (H2) always logs its
// transactions, so the settings change nothing.
package com.borland.datastore;

public class TxManager {
  public void setEnabled(boolean enabled) {
  }
}
