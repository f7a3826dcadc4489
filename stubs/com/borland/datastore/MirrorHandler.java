// Stand-in for the storage engine's MirrorHandler: hands out the log position a mirror attaches at.
package com.borland.datastore;

public class MirrorHandler {
  private long attachInfo;

  public long getAttachInfo() {
    return attachInfo;
  }
}
