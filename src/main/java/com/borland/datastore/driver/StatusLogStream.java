/*
 * Wraps an input stream and closes it on the first end-of-data result, after which every read
 * returns -1 without touching the source.
 */
package com.borland.datastore.driver;

import java.io.IOException;
import java.io.InputStream;

public class StatusLogStream extends InputStream {
  InputStream source;
  StatusLogStream(InputStream source) {
    this.source = source;
  }

  public void close() throws IOException {
    if (source != null)
      source.close();
    // Nulling the reference makes a second close a no-op.
    source = null;
  }

  public int read(byte[] b, int off, int len) throws IOException {
    if (source == null)
      return -1;
    int value = source.read(b, off, len);
    if (value == -1)
      close();
    return value;
  }

  public int read() throws IOException {
    if (source == null)
      return -1;
    int value = source.read();
    if (value == -1)
      close();
    return value;
  }
}
