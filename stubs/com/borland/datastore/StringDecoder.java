// Stand-in for the storage engine's StringDecoder: collects UTF-8 bytes, in one or more parts, and
// gives back the string.
package com.borland.datastore;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class StringDecoder {
  private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

  public StringDecoder(boolean flag) {
  }

  public void decode(byte[] buf, int pos, int len) {
    bytes.write(buf, pos, len);
  }

  /** The string of the bytes collected since the last initDecoder; the bytes are then dropped. */
  public String getDecodedString() {
    String s = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    bytes.reset();
    return s;
  }

  public void initDecoder() {
    bytes.reset();
  }
}
