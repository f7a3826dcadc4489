// Stand-in for the storage engine's TxException: a failed transaction (lock, connection limit).
package com.borland.datastore;

import com.borland.dx.dataset.DataSetException;

public class TxException extends DataSetException {
}
