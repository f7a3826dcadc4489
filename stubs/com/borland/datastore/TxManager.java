// Stand-in for the transaction manager settings of a data store. The store (H2) always logs its
// transactions; this holds whether the store is meant to be transactional.
package com.borland.datastore;

public class TxManager {
  private boolean enabled;

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
