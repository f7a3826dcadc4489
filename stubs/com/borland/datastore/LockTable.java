// Stand-in for the storage engine's LockTable: the kind of a lock (shared or exclusive).
package com.borland.datastore;

public class LockTable {
}
