// Stand-in for the storage engine's ReadAheadInputStream: reads ahead up to a given number of
// bytes of another stream so the caller knows whether the whole stream fits in that room.
package com.borland.datastore;

import java.io.IOException;
import java.io.InputStream;

public class ReadAheadInputStream extends InputStream {
  private final byte[] ahead;
  private int aheadLen;
  private int aheadPos;
  private InputStream in;

  public ReadAheadInputStream(int room) {
    ahead = new byte[Math.max(room, 0)];
  }

  /**
   * Reads ahead from in; returns the stream's whole length when it fits in the room, else a
   * number larger than the room.
   */
  public int setInputStream(InputStream in) throws IOException {
    this.in = in;
    aheadLen = 0;
    aheadPos = 0;
    while (aheadLen < ahead.length) {
      int n = in.read(ahead, aheadLen, ahead.length - aheadLen);
      if (n < 0)
        return aheadLen;
      aheadLen += n;
    }
    int extra = in.read();
    if (extra < 0)
      return aheadLen;
    pending = extra;
    return aheadLen + 1;
  }

  private int pending = -1;

  public int read() throws IOException {
    if (aheadPos < aheadLen)
      return ahead[aheadPos++] & 0xff;
    if (pending >= 0) {
      int p = pending;
      pending = -1;
      return p;
    }
    return in == null ? -1 : in.read();
  }

  public int read(byte[] b, int off, int len) throws IOException {
    if (len <= 0)
      return 0;
    int n = 0;
    while (n < len && aheadPos < aheadLen)
      b[off + n++] = ahead[aheadPos++];
    if (n < len && pending >= 0) {
      b[off + n++] = (byte) pending;
      pending = -1;
    }
    if (n < len && in != null) {
      int r = in.read(b, off + n, len - n);
      if (r > 0)
        n += r;
    }
    return n == 0 ? -1 : n;
  }
}
