// Stand-in for the storage engine's BackingStore: the file behind a mirror.
package com.borland.datastore;

public class BackingStore {
}
