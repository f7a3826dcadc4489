/*
 * Streams one blob column value from the server in blocks as an InputStream. setBlob must run
 * before any read: it copies the header, creates the reader, takes a new block number and reads
 * the total length. Only the first read request sends offset, row marker and header. Read methods
 * drain the buffered block, request the next one and add its size to position, and close frees the
 * stream on the server.
 */
package com.borland.datastore.driver;

import com.borland.datastore.Packer;
import com.borland.datastore.StringDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

public class BlobStream extends InputStream
{
  private RDriverResult result;
  private StreamWriter writer;
  private StreamReader reader;
  private int column;
  private int offset;
  /**
   * Taken from result.blockCount in setBlob; it names this stream in read and free requests.
   */
  private int blockNumber;
  private long rowMarker;
  // blob header copied in setBlob, sent with the first read request
  private byte[] header;
  /**
   * position counts blob bytes received so far; blobLength is the total length read from the
   * header.
   */
  private int position, blobLength;
  private int length;
  /**
   * True once the first request, which carries the offset and header, has been sent.
   */
  private boolean sent;
  private boolean closed;

  final String readString(StringDecoder decoder) throws IOException {
    try {
      // Each pass decodes the buffered block and then fetches the next one; the last block is
      // decoded after the loop.
      while (position < blobLength) {
        reader.decodeTo(decoder);
        sendReadRequest();
      }
      reader.decodeTo(decoder);
      return decoder.getDecodedString();
    }
    finally {
      decoder.initDecoder();
    }
  }

  private final void fetchResponse() throws IOException {
    try {
      reader.request();
    }
    catch (SQLException e) {
      throw new IOException(e.getMessage());
    }
    // Reply code 66 carries an error message, which is rethrown as an IOException.
    if (reader.request == 66) {
      try {
        throw new IOException(reader.readString());
      }
      catch (SQLException e) {
        throw new IOException(e.getMessage());
      }
    }
  }

  private final void sendReadRequest() throws IOException {
    // no data stream reader: the blob stream was closed
    synchronized(writer){
      if (result.dataStreamReader==null)
        throw new IOException(Res.getMessage(15));

      // If the result has moved to another row, the stream is freed, and checkOpen then throws if
      // close marked it closed.
      if (result.currentRow != rowMarker) {
        close();
        checkOpen();
      }
      writer.writeReq((byte) 20);
      writer.writeInt(column);
      writer.writeInt(blockNumber);
      writer.writeBoolean(sent);
      if (!sent) {
        writer.writeInt(offset);
        writer.writeLong(rowMarker - 1);
        writer.write(header, 0, length);
      }
      writer.send();

      fetchResponse();
    }
    sent = true;
    // All bytes now buffered in the reader come from the block just received, so they count toward
    // position.
    position += reader.available();
  }

  public void close() {
    synchronized(writer) {
      if (sent) {
        // send free stream only if we have initialized it
        if (result.dataStreamReader != null) {
          writer.writeReq((byte) 21);
          writer.writeInt(column);
          writer.writeInt(blockNumber);
          writer.send();
        }
        rowMarker = -1;
        sent = false;
        closed = true;
      }
    }
  }

  public int available() throws IOException {
    return blobLength - position + reader.available();
  }

  public long skip(long n) throws IOException {
    checkOpen();
    long result = n;
    int av = reader.available();
    // Example: n=100 with 30 buffered and 50 left on the server skips 30; since 70>50, position
    // jumps to the end and 80 is returned.
    while (n > av) {
      n -= av;
      reader.skipBytes(av);
      av = blobLength - position;
      if (n > av) {
        n -= av;
        position = blobLength;
        return result - n;
      }
      sendReadRequest();
      av = reader.available();
    }
    if (n>0) reader.skipBytes((int)n);

    return result;
  }

  public int read(byte[] b, int off, int len) throws IOException {
    if (len > available()) {
      len = available();
      if (len == 0)
        return -1;
    }

    if (len == 0)
      return 0;

    int pos = off;
    off += len;
    // off now marks the end of the copy. Example: len 100 with 40 buffered copies 40, fetches a
    // block, then copies the other 60.
    while (reader.available() < off - pos) {
      pos += reader.read(b, pos, reader.available());
      sendReadRequest();
    }
    if (pos < off)
      pos += reader.read(b, pos, off - pos);

    return len - (off - pos);
  }

  private final void checkOpen() throws IOException {
    if (closed) {
      throw new IOException(Res.bundle.getString(0));
    }
  }

  public int read() throws IOException {
    checkOpen();

    if (reader.available() == 0) {
      if (available() == 0)
        return -1;
      sendReadRequest();
    }
    return ((int)reader.read()) & 0xFF;
  }

  final void setOffset(int offset) {
    // A new offset reaches the server only in a first request, so an open stream is freed first.
    if (sent) close();

    this.offset = offset;
  }

  final void setBlob(byte[] b, int off, int len) {
    if (reader == null) {
      header = new byte[14]; // blob header
      reader = new StreamReader(writer);
    }
    if (sent) close();

    System.arraycopy(b, off, header, 0, len);

    rowMarker = result.currentRow;
    blockNumber = ++result.blockCount;
    this.length = len;
    blobLength = Packer.getBlobLength(header,0);
    position = 0;
    closed = false;
  }

  BlobStream(BlobStream stream) {
    this(stream.result, stream.writer, stream.column);
    offset = stream.offset;
  }

  BlobStream(RDriverResult result, StreamWriter writer, int column) {
    this.result = result;
    this.writer = writer;
    this.column = column;
  }
}
