/*
 * Builds outgoing request packets in one byte array and sends them through a SocketMultiplex. The
 * first 9 bytes of each packet are a header that flushPacket fills in on send, so writing always
 * begins at offset 9. Each request starts with a one-byte code set by writeReq, followed by values
 * from the write methods, each with its own tag-and-length encoding. When the buffer fills,
 * makeRoom either sends the finished requests and moves the open one down, or grows the array.
 * Values too large for the remaining space go out as 'H'-marked chunks: each packet carries one
 * length-prefixed chunk, and each new packet opens with request code 22.
 */
package com.borland.datastore.driver;

import com.borland.datastore.DateTimeUtil;
import com.borland.datastore.Packer;
import com.borland.datastore.PrintLogContext;
import com.borland.datastore.ReadAheadInputStream;
import com.borland.datastore.StringDecoder;
import com.borland.datastore.StringEncoder;
import com.borland.dx.dataset.Variant;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

public class StreamWriter
{
  int sessionId;
  public PrintLogContext logContext;
  private Object lock = new Object();
  private int pendingRequests;
  private int lastError;
  private StreamReader currentReader;
  private StreamReader lastReader;

  /**
   * Set only by setVersion to 1, 2 or 3 and passed to DateTimeUtil for every date, time and
   * timestamp conversion.
   */
  int dateMode;
  boolean legacyProtocol;
  int protocolVersion;

  StringDecoder stringDecoder;
  private StringEncoder stringEncoder;

  /**
   * Offset of the current request's code byte; makeRoom treats bytes before it as finished
   * requests that can be sent on their own.
   */
  private int requestStart;
  private int writePos;
  /**
   * Always the same array as streamBuf.data, which growBuffer keeps in step; null once close has
   * run.
   */
  private byte[] buffer;
  private StreamBuf streamBuf;
  protected SocketMultiplex multiplex;
  java.io.OutputStream output;

  /**
   * Writes the four magic bytes and a fixed four-byte 7, then sends them as one packet; send puts
   * the packet header in front.
   */
  final void sendHandshake()
  {
    write(magicBytes, 0, magicBytes.length);
    writeFixedInt(7);
    send();
  }

  final int getSessionId()
  {
    return sessionId;
  }

  final void setSessionId(int sessionId)
  {
    this.sessionId = sessionId;
  }

  /**
   * Both null kinds become the single byte 128; a type not listed in the switch writes nothing at
   * all.
   */
  final void writeVariant(StreamReader reader, Variant value)
          throws SQLException
  {
    switch (value.getType())
    {
    case Variant.ASSIGNED_NULL:
    case Variant.UNASSIGNED_NULL:
      write(128);
      break;
    case Variant.BYTE:
      writeByte(value.getByte());
      break;
    case Variant.SHORT:
      writeShort(value.getShort());
      break;
    case Variant.INT:
      writeInt(value.getInt());
      break;
    case Variant.LONG:
      writeLong(value.getLong());
      break;
    case Variant.FLOAT:
      writeFloat(value.getFloat());
      break;
    case Variant.DOUBLE:
      writeDouble(value.getDouble());
      break;
    case Variant.BIGDECIMAL:
      writeBigDecimal(value.getBigDecimal());
      break;
    case Variant.BOOLEAN:
      writeBoolean(value.getBoolean());
      break;
    case Variant.INPUTSTREAM:
    case Variant.BINARY:
      writeInputStream(reader, value.getInputStream());
      break;
    case Variant.DATE:
      writeDate(value.getDate(), null);
      break;
    case Variant.TIME:
      writeTime(value.getTime(), null);
      break;
    case Variant.TIMESTAMP:
      writeTimestamp(value.getTimestamp(), null);
      break;
    case Variant.STRING:
      writeStringInternal(reader, value.getString(), true);
      break;
    case Variant.OBJECT:
      writeObject(reader, value.getObject());
      break;
    }
  }

  final void handleIoException(IOException ioex)
    throws SQLException
  {
    SqlState.a(logContext, ioex);
  }

  /**
   * Java-serializes the object into memory, then writes the bytes through writeInputStream, so
   * they follow the same inline or chunked rules. The remaining buffer space is only an initial
   * capacity hint.
   */
  final void writeObject(StreamReader reader, Object value)
    throws SQLException
  {
    try {
      int avail = buffer.length - writePos;
      ByteArrayOutputStream byteOut = new ByteArrayOutputStream(avail);
      ObjectOutputStream objOut = new ObjectOutputStream(byteOut);
      objOut.writeObject(value);
      objOut.close();
      writeInputStream(reader, new ByteArrayInputStream(byteOut.toByteArray()));
    }
    catch (IOException ex) {
      SqlState.a(logContext, ex);
    }
  }

  public final void writeTimestamp(Timestamp value, Calendar cal) {
    if (value == null) {
      writeNull();
    }
    else {
      // The full 14 bytes are reserved up front so writeLong never calls makeRoom, which could
      // move the buffer and leave startPos pointing at the wrong byte.
      if (writePos + 14 > buffer.length) {
        makeRoom(14);
      }
      int startPos = writePos++;
      long ts = DateTimeUtil.getTimestampAsLong(value, dateMode, cal);
      int nanos = value.getNanos();
      writeLong(ts);
      if (nanos != 0) {
        Packer.packInt(buffer, writePos, nanos);
        writePos += 4;
      }
      // Back-patches the tag as 32 plus the total bytes written, tag included: a 9-byte long with
      // non-zero nanos gives 1+9+4 = 14, so the tag is 46.
      buffer[startPos] = (byte)(32 + (writePos - startPos));
    }
  }

  public final void writeTime(Time value, Calendar cal) {
    if (value == null) {
      writeNull();
    }
    else {
      long time = DateTimeUtil.getTimeAsLong(value, dateMode, cal);
      writeLong(time);
    }
  }
   
  public final void writeDate(Date value, Calendar cal) {
    if (value == null) {
      writeNull();
    }
    else {
      long date = DateTimeUtil.getDateAsLong(value, dateMode, cal);
      writeLong(date);
    }
  }
  public final void writeInputStream(StreamReader reader, InputStream inp)
    throws SQLException
  {
    try {
      // A failed reset is ignored, so a stream without mark support is read from wherever it
      // currently stands.
      inp.reset();
    }
    catch (IOException ex) {
    }

    try {
      int avail = buffer.length - writePos;
      ReadAheadInputStream inps = new ReadAheadInputStream(avail);
      int stringlen = inps.setInputStream(inp);
      // If the length reported by setInputStream plus a 3-byte header will not fit, the data is
      // sent in chunks. Each chunk fills the rest of a packet behind a 4-byte length slot. A chunk
      // of length 0 ends the sequence; otherwise the packet is sent and a new code-22 request is
      // opened for the next chunk.
      if (avail < 3 + stringlen) {
        int len;
        buffer[writePos++] = (byte)'H'; // chunked data follows
        do {
          int writeIndex = writePos;
          writePos += 4; // leave room for the length
          avail = buffer.length - writePos;
          len = 0;
          int nread;
          while (avail > 0 && (nread = inps.read(buffer, writePos, avail)) >= 1) {
            writePos += nread;
            avail -= nread;
            len += nread;
          }
          Packer.packInt(buffer, writeIndex, len);
          if (len < 1) { break; }
          send();
          writeReq((byte)22);
        }
        while (true);

        return;
      }

      if (stringlen < 0) { stringlen = 0; }

      // Up to 31 bytes use the one-byte tag 32+len; longer data uses tag 16 plus a big-endian
      // two-byte length, so 200 bytes give 16, 0, 200.
      if (31 >= stringlen) {
        buffer[writePos++] = (byte)(32 + stringlen);
      }
      else {
        buffer[writePos++] = (byte)16;
        buffer[writePos++] = (byte)((stringlen >> 8) & 0xff);
        buffer[writePos++] = (byte)(stringlen & 0xff);
      }
      inps.read(buffer, writePos, stringlen);
      writePos += stringlen;
    }
    catch (IOException ex) {
      SqlState.a(logContext, ex);
    }
  }

  /**
   * Performs a single read into the remaining space, so fewer bytes than fit may arrive.
   */
  final void readFromStream(InputStream inp)
          throws IOException
  {
    int avail = buffer.length - writePos;
    int n = inp.read(buffer, writePos, avail);
    if (n > 0)
      writePos += n;
  }

  final void writeStringInternal(StreamReader reader, String s, boolean binaryOnly)
          throws SQLException
  {
    // Eight bytes at the end of the buffer are kept out of the usable space.
    int avail = buffer.length - writePos - 8;
    boolean zeroCopy;
    if (s == null)
    {
      writeNull();
    }
    else
    {
      int len;
      int stringlen;
      int writeIndex;

      // Guesses the header size from the character count, before the encoded byte length is known.
      stringlen = (s.length() > 31) ? 3 : 1;

      // When encode returns false the encoded bytes are already in the buffer after the guessed
      // header; when it returns true they are copied in later with _read.
      zeroCopy = stringEncoder.encode(s, buffer, writePos+stringlen, avail-stringlen, false);
      len = stringEncoder._available();
      if (avail < stringlen + len) {
        if (!binaryOnly)
          SqlState.a(s);
        // Ensures at least 4 bytes of usable space.
        if (avail < 4) {
          makeRoom(4 - avail);
        }
        buffer[writePos++] = (byte)'H'; // chunked data follows
        do {
          writeIndex = writePos;
          writePos += 4; // leave room for the length
          avail = buffer.length - writePos - 8;
          len = 0;
          int nread;
          while (avail > 0 && (nread = stringEncoder._read(buffer, writePos, avail)) >= 1) {
            writePos += nread;
            avail -= nread;
            len += nread;
          }
          Packer.packInt(buffer, writeIndex, len);
          if (len < 1) { break; }
          send();
          writeReq((byte)22);
        }
        while (true);

        return;
      }

      if (31 >= len) {
        buffer[writePos++] = (byte)(32 + len);
      }
      else {
        // A string of at most 31 characters can still encode to more than 31 bytes, for example 20
        // two-byte characters giving 40. The bytes then sit one byte in and must move to three
        // bytes in to make room for the longer header.
        if (!zeroCopy && stringlen == 1) {
          // move down to get space for the 2 byte length //
          System.arraycopy(buffer, writePos + stringlen, buffer, writePos + 3, len);
        }
        buffer[writePos++] = (byte)16;
        buffer[writePos++] = (byte)((len >> 8) & 0xff);
        buffer[writePos++] = (byte)(len & 0xff);
      }
      if (zeroCopy)
        stringEncoder._read(buffer, writePos, len);
      writePos += len;
    }
  }

  /**
   * Writes the one-byte null tag 192, the same byte writeBigDecimal uses for null.
   */
  private final void writeNull()
  {
    if (writePos >= buffer.length)
      makeRoom(1);
    buffer[writePos++] = (byte)192;
  }

  final void writeString(StreamReader reader, String s)
          throws SQLException
  {
    writeStringInternal(reader, s, false);
  }

  /**
   * Same as writeString, but any SQLException is dropped and the value may be incomplete or
   * missing.
   */
  public final void writeStringNoEx(StreamReader reader, String s)
  {
    try {
      writeStringInternal(reader, s, false);
    } catch (SQLException se) {
      // ignored
    }
  }

  public final void writeBoolean(boolean b)
  {
    if (writePos >= buffer.length)
      makeRoom(1);
    // false is written as 32 and true as 96.
    buffer[writePos++] = (byte)(32 + (b ? 64 : 0));
  }

  final void writeDouble(double d)
  {
    // Reserves the largest size the packed double may need; Packer returns how many bytes it
    // actually used.
    if (writePos + 9 > buffer.length)
      makeRoom(9);
    writePos += Packer.packDouble(buffer, writePos, d, false);
  }

  final void writeFloat(float f)
  {
    if (writePos + 5 > buffer.length)
      makeRoom(5);
    writePos += Packer.packFloat(buffer, writePos, f, false);
  }

  final void writeBigDecimal(BigDecimal bd)
          throws SQLException
  {
    if (writePos + 32 > buffer.length)
      makeRoom(32);
    if (bd == null)
      buffer[writePos++] = (byte)0xC0;
    else {
      // Reserves 32 bytes beforehand, since the packed size depends on the value.
      writePos += Packer.packBigDecimal(buffer, writePos, bd, 128, 128, bd.scale(), true);
    }
  }

  public final void writeLong(long l)
  {
    if (writePos + 9 > buffer.length)
      makeRoom(9);
    writePos += Packer.packAsciiLong(buffer, writePos, l, true);
  }

  final void writeShort(short s)
  {
    if (writePos + 3 > buffer.length)
      makeRoom(3);
    writePos += Packer.packAsciiShort(buffer, writePos, s, true);
  }

  /**
   * Fills buf from a remote stream and returns the number of bytes copied. The first call sends
   * request 78 with remoteId; later calls only fetch a new reply once the reader's data is used
   * up. For example, if len is 100 and the reader holds 60, it copies 60 and fetches again. An
   * empty reply sets stream.finished and ends the loop.
   */
  final int readStreamData(StreamReader reader, int remoteId, byte[] buf, int offset, int len, ClientStream stream)
    throws IOException
  {
    int retlen = offset;
    int avail;

    for (int maxlen = len; maxlen > 0; ) {
      if (!stream.hasRead || reader.pos == reader.limit) {
        try {
          // Synchronizing on the writer stops another thread from sending a request between this
          // one and its reply.
          synchronized (this) {
            if (!stream.hasRead) {
              writeReq((byte)78);
              writeInt(remoteId);
              send();
              reader.request();
            }
            else
              reader.request();
          }
        } catch (SQLException se) {
          // The SQLException is turned into an IOException, which keeps only the message.
          throw new IOException(se.getMessage());
        }
      }
      stream.hasRead = true;
      avail = reader.available();
      if (avail > maxlen)
        avail = maxlen;
      else if (avail < 1)
        stream.finished = true;

      maxlen -= avail;
      if (avail <= 0)
        break;

      System.arraycopy(reader.buf, reader.pos, buf, retlen, avail);
      reader.pos += avail;
      retlen += avail;
    }
    return retlen - offset;
  }

  /**
   * Sends the stream as consecutive code-22 requests, one packet each, with one read filling the
   * rest of each packet. The first send is skipped unless fewer than 32 bytes remain. A read that
   * returns nothing ends the loop, and the final empty request is sent as well.
   */
  final void writeStream(InputStream inp) throws SQLException
  {
    boolean first = true;
    while (true) {
      if (!first || writePos > buffer.length - 32)
        send();
      first = false;
      writeReq((byte)22);
      int avail = buffer.length - writePos;
      try {
        int nread = inp.read(buffer, writePos, avail);
        if (nread >= 1) {
          writePos += nread;
          continue;
        }
      }
      catch (IOException ex) {
        SqlState.a(logContext, ex);
        continue;
      }
      send();
      return;
    }
  }

  final void writeByte(byte b)
  {
    // A byte is widened and written in the short encoding.
    writeShort(b);
  }

  final static byte[] magicBytes = {
      (byte)0xb3, (byte)0xd8, (byte)0x0f, (byte)0xf1
  };

  public final void writeInt(int i)
  {
    if (writePos + 5 > buffer.length)
      makeRoom(5);

    writePos += Packer.packAsciiInt(buffer, writePos, i, true);
  }

  /**
   * Always takes exactly 4 bytes, unlike writeInt, whose packed size varies.
   */
  final void writeFixedInt(int i)
  {
    if (writePos + 4 > buffer.length)
      makeRoom(4);

    Packer.packInt(buffer, writePos, i);
    writePos += 4;
  }

  /**
   * Copies in pieces; each time the buffer fills, makeRoom is asked for the bytes still left to
   * copy.
   */
  public final void write(byte[] buf, int offset, int len)
  {
    while (len > 0) {
      int avail = buffer.length - writePos;
      int clen = len;
      if (clen > avail)
        clen = avail;
      len -= clen;

      System.arraycopy(buf, offset, buffer, writePos, clen);
      offset += clen;
      writePos += clen;
      if (writePos >= buffer.length)
        makeRoom(len);
    }
  }

  public final void write(int b)
  {
    if (writePos >= buffer.length)
      makeRoom(1);
    buffer[writePos++] = (byte)b;
  }

  /**
   * If the open request starts after the header, the finished requests before it are sent on their
   * own and the open part is moved to offset 9. For example, with requestStart 500 and writePos
   * 520, bytes up to 499 are sent and 20 bytes move, leaving writePos at 29. Otherwise the open
   * request cannot be split, so the buffer grows.
   */
  private final void makeRoom(int need)
  {
    if (requestStart > 9) {
      int len = writePos - requestStart;
      int oldreq = requestStart;
      writePos = requestStart;
      send();
      System.arraycopy(buffer, oldreq, buffer, requestStart, len);
      writePos = requestStart + len;
    }
    else {
      growBuffer(need);
    }
  }

  /**
   * Extra margin that ensureSpace adds to each request for space.
   */
  private static final int headerReserve = 11;
  private final void flushPacket(int len)
  {
    try {
      // Header layout: a marker byte at 0, the packet length at 1–4 and the session id at 5–8,
      // which is why writing starts at 9.
      buffer[0] = (byte)-73;
      Packer.packInt(buffer, 1, len);
      Packer.packInt(buffer, 5, sessionId);
      multiplex.a(streamBuf, len);
    }
    catch (IOException ex) {
      // An IOException is rethrown unchecked with only its message.
      throw new RuntimeException(ex.getMessage());
    }
  }

  public final void send()
  {
    flushPacket(writePos);
    resetPosition();
  }

  public final void writeReq(byte val)
  {
    // Sends what is pending unless more than 33 bytes remain, so each request starts with at least
    // 32 free bytes.
    if (writePos + 1 + 32 >= buffer.length)
      send();
    requestStart = writePos;
    buffer[writePos] = val;
    ++writePos;
  }

  final void writeCommand(byte command)
  {
    // Rewinds to the code byte of the request most recently started, so the new command replaces
    // it instead of following it.
    if (writePos > requestStart && requestStart >= 4)
      writePos = requestStart;
    writeReq(command);
  }

  final void resetPosition()
  {
    writePos = 9;
    requestStart = writePos;
  }

  /**
   * No space check here; callers must call ensureSpace first, and the same holds for reserveBytes
   * and advanceWritePos.
   */
  final void writeShortField(short val)
  {
    Packer.packShort(buffer, writePos, val);
    writePos += 2;
  }

  final void putShort(short val, int pos)
  {
    Packer.packShort(buffer, pos, val);
  }

  final void fixLength(int startPos)
  {
    // The two-byte length counts everything from startPos to writePos, including the two length
    // bytes; it is meant for a slot taken with reserveBytes.
    Packer.packShort(buffer, startPos, writePos - startPos);
  }

  final int reserveBytes(int num)
  {
    int startPos = writePos;
    writePos += num;
    return startPos;
  }

  final void ensureSpace(int len)
  {
    if (writePos + len + headerReserve > buffer.length) {
      growBuffer((writePos + len + headerReserve) - buffer.length);
    }
  }

  private final void growBuffer(int minlen)
  {
    // Doubles the array and adds minlen as well if minlen is larger than the current size: 1000
    // with minlen 1500 becomes 3500.
    int len = buffer.length + buffer.length;
    if (minlen > buffer.length)
      len += minlen;
    byte[] newbuf = new byte[len];
    System.arraycopy(buffer, 0, newbuf, 0, writePos);
    buffer = newbuf;
    // Keeps streamBuf pointing at the new array, so flushPacket sends the grown buffer.
    streamBuf.data = buffer;
  }

  final int advanceWritePos(int minlen)
  {
    writePos += minlen;
    return minlen;
  }

  final int getWritePos()
  {
    return writePos;
  }

  final byte[] getBuffer()
  {
    return buffer;
  }

  public final boolean isClosed()
  {
    return buffer == null;
  }

  final void close()
  {
    // The null check makes a second close do nothing.
    if (buffer != null) {
      multiplex.d(streamBuf);
      buffer = null;
      stringEncoder = null;
      stringDecoder = null;
    }
  }

  final void setVersion(int protv)
  {
    protocolVersion = protv;
    // Versions below 14 are marked legacy; 400000, for example, gives dateMode 2, and 14 gives
    // dateMode 1.
    legacyProtocol = (protv < 14);
    dateMode = (protv >= 655360) ? 3 :
               (protv >= 327680) ? 2 : 1;
  }

  StreamWriter(SocketMultiplex multi)
  {
    multiplex = multi;
    streamBuf = multiplex.i();
    buffer = streamBuf.data;
    stringEncoder = new StringEncoder();
    stringDecoder = new StringDecoder(false);
    // Places the write position after the 9-byte header before any value is written.
    resetPosition();
  }

}
