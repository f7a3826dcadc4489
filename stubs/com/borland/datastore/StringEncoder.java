// Stand-in for the storage engine's StringEncoder: encodes a string as UTF-8 into a buffer, or
// keeps the bytes to be read out in parts when they do not fit.
package com.borland.datastore;

import java.nio.charset.StandardCharsets;

public class StringEncoder {
  private byte[] pending;
  private int pendingPos;

  /**
   * Encodes s. When the bytes fit in room bytes at pos they are written there and false is
   * returned; else they are kept for _read and true is returned.
   */
  public boolean encode(String s, byte[] buf, int pos, int room, boolean flag) {
    byte[] b = s.getBytes(StandardCharsets.UTF_8);
    pending = b;
    pendingPos = 0;
    if (room >= 0 && b.length <= room) {
      System.arraycopy(b, 0, buf, pos, b.length);
      return false;
    }
    return true;
  }

  /** Bytes of the last encoded string not yet read out. */
  public int _available() {
    return pending == null ? 0 : pending.length - pendingPos;
  }

  /** Reads up to len kept bytes into buf; returns the count, 0 when none are left. */
  public int _read(byte[] buf, int pos, int len) {
    int n = Math.min(len, _available());
    if (n > 0) {
      System.arraycopy(pending, pendingPos, buf, pos, n);
      pendingPos += n;
    }
    return n;
  }
}
