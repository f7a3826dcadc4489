// Stand-in for the storage engine's MirrorAnchor: what a store's anchor says about its place in a
// mirror set (0 = not mirrored).
package com.borland.datastore;

public class MirrorAnchor {
  public int designation;
}
