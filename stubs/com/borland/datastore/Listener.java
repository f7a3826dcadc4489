// Stand-in for the storage engine's cache Listener: what watches a cached block.
package com.borland.datastore;

public class Listener {
  public String listenerName;
}
