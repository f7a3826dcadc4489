/*
 * InputStream whose bulk reads are served by the writer's readStreamData for one stream id, with
 * hasRead and finished as shared flags.
 */
package com.borland.datastore.driver;

import java.io.IOException;
import java.io.InputStream;

public class ClientStream extends InputStream
{
  private StreamWriter writer;
  private StreamReader reader;
  private int streamId;
  boolean hasRead, finished;

  public ClientStream(StreamWriter writer, StreamReader reader, int streamId) {
    this.writer = writer;
    this.reader = reader;
    this.streamId = streamId;
  }

  public void reset() throws IOException {
  }

  public int read(byte[] b, int off, int len) throws IOException {
    // Once finished, this returns 0 instead of -1.
    if (finished) return 0;

    int result = writer.readStreamData(reader, streamId, b, off, len, this);
    hasRead = true;

    return result;
  }

  public int read() throws IOException {
    // Only bulk reads are supported; single-byte reads always throw.
    throw new IOException();
  }

}
