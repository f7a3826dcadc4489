// Stand-in for the data store of the storage engine: a store file (*.jds) that can be created,
// opened and closed. Kept as an embedded H2 database inside that file (see JdsFiles).
package com.borland.datastore;

import java.sql.SQLException;

public class DataStore extends DataStoreConnection {
  /** The store (H2) is always transactional; see TxManager. */
  public void setTxManager(TxManager txManager) {
  }

  /** Creates the store file named by setFileName and leaves it open; the file must not exist yet. */
  public void create() {
    if (fileName == null)
      throw new DataStoreException(3012, "No file name set");
    try {
      openCreated(JdsFiles.open(fileName, userName, password, true));
    }
    catch (SQLException ex) {
      throw wrap(ex);
    }
  }
}
