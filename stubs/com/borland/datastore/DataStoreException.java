// Stand-in for the storage engine's DataStoreException: the exceptions of store operations.
package com.borland.datastore;

import com.borland.dx.dataset.DataSetException;

public class DataStoreException extends DataSetException {
  public DataStoreException(int errorCode, String message) {
    super(errorCode, message);
  }

  public static void couldNotStartServer(Exception ex) {
    throw new DataStoreException(3040, "Could not start the server: " + ex.getMessage());
  }

  public static void throwReadOnly(String fileName) {
    throw new DataStoreException(3047, "The data store " + fileName + " is read-only");
  }
}
