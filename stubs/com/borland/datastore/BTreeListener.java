// Stand-in for the storage engine's BTreeListener: a B-tree's cache listener and the offsets of
// the fields in a B-tree root block (after the fixed header of 31 bytes).
package com.borland.datastore;

public class BTreeListener extends Listener {
  public int streamType;
  public Node node;

  /** A B-tree node held in the cache. */
  public static class Node {
    public int nodeBlock;
    public int lockBlock;
    public LockRequest request;

    public String toString() {
      return "Node(" + nodeBlock + ")";
    }
  }

  public static int rowCountOffset(boolean longFields) {
    return 31;
  }

  public static int treeDepthOffset(boolean longFields) {
    return 35;
  }

  public static int nextRowOffset(boolean longFields) {
    return 37;
  }
}
