// Stand-in for the storage engine's RecordLayout: where the node entries of a block start.
package com.borland.datastore;

public class RecordLayout {
  /** Fixed header of 27 bytes, a left child pointer in inner blocks, root fields in root blocks. */
  public static int headerEnd(boolean leaf, boolean root, boolean longFields) {
    int end = leaf ? 27 : 31;
    if (root)
      end = BTreeListener.nextRowOffset(longFields) + 8;
    return end;
  }
}
