// Stand-in for the storage engine's TreeCursor: a cursor walking a B-tree.
package com.borland.datastore;

public abstract class TreeCursor extends Cursor {
  public Listener listener;
}
