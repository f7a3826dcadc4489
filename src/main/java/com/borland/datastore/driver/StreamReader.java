package com.borland.datastore.driver;

import com.borland.datastore.DateTimeUtil;
import com.borland.datastore.Packer;
import com.borland.datastore.StringDecoder;
import com.borland.datastore.metadata.PData;
import com.borland.dx.dataset.Variant;
import com.borland.platform.datastore.driver.DriverException;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Calendar;

/**
 * A <code>StreamReader</code> is created for each <code>StreamWriter</code>. It's used to
 * parse the data sent from the server (server -> client).
 */
public final class StreamReader {
  byte[] buf;        // read buffer
  int pos;           // read position
  int limit;         // high limit of data in buffer
  int base;          // base position in buffer
  public int request;       // request code of received message.
  // connection state shared by the readers of one connection: input mode, connection id, failover
  static final class Session { boolean fastRead, failedOver; int connectionId; }
  Session input = new Session(), context = input, session = input;
  
  final int skipBytes(int count) {
    pos += count;
    return count;
  }

  final void setLimit() {
    limit = pos;
  }

  final int available() {
    return limit - pos;
  }
  
  final void releaseBuffer() {
    if (buffer != null) {
      multiplex.releaseBuffer(buffer);
      buffer = null;
      writer = null;
    }
  }
  
  final void skipToLimit() {
    pos = limit;
  }

  SQLException lastError;

  /**
   * Seek the read position in the read buffer.
   *
   * @param bufPos <code>int</code>
   */
  final void seek(int bufPos) {
    pos = bufPos;
  }

  final void readHandshake() throws IOException, SQLException {
    // Handshake payload is the magic bytes followed by a four-byte version.
    byte[] buffer = new byte[StreamWriter.magicBytes.length + 4];
    byte header[] = new byte[buffer.length + 10];
    SocketMultiplex mux = (SocketMultiplex)multiplex;
    if (mux.protocolVersion <= 1) {
      // legacy case
      int required = buffer.length + 9; // data + header
      // Waits for at least the payload plus nine header bytes; the payload is copied from offset
      // 9.
      multiplex.readBlock(header, 0, header.length, required);
      // put data bytes into buffer
      System.arraycopy(header, 9, buffer, 0, buffer.length);
    }
    else {
      // The local array shadows the buffer field, so the field is named through this; the payload
      // is then read from the received message like any other data.
      multiplex.receive(this.buffer);
      this.buf = this.buffer.data;
      pos = this.buffer.start;
      read(buffer, 0, buffer.length);
    }
    // now check the magic bytes
    int i = 0;
    // Any mismatching magic byte fails the handshake before the version is looked at.
    while (i < StreamWriter.magicBytes.length) {
      if (StreamWriter.magicBytes[i] != buffer[i])
        SqlState.badProtocol();
      i++;
    }
    // now get the version number
    int version = Packer.unpackInt(buffer, StreamWriter.magicBytes.length);
    // Only version 7 is accepted.
    if (version != 7)
      SqlState.versionMismatch(version, 7);
  }

  /**
   * Read next request from the read buffer.
   */
  public final void request() throws SQLException {
    // A new message is fetched only when the current one is used up; otherwise the next byte of
    // the same message is the request code.
    if (pos >= limit) {
      // beyond current buffer limit, so have to read more!!
      try {
        // read the whole request including its body into the buffer
        multiplex.receive(buffer);
        buf = buffer.data;
        pos = buffer.start;
        limit = buffer.limit;
        // the connection the message is for (from the message header)
        input.connectionId = buffer.readPos;
      }
      catch (IOException e) {
        writer.handleIoException(e);
      }
    }
    request = buf[pos++];
    // server exception: message, SQL state and error code follow
    if (request == 66) {
        String msg = readString();
        String sqlState = readString();
        int errorCode = readInt();
      // the database session was terminated, so close the session on this side too
      if (errorCode == 3023) {
        writer.close();
        releaseBuffer();
      }
        throw DriverException.serverException(msg, sqlState, errorCode);
    }
  }
      
  /**
   * Read parameter metadata info from the response from the server.
   * @return PData, or null if there are no parameters
   * @throws SQLException a SQL error
   */
  public PData readParameterMetaData() throws SQLException {
    int length = readInt();
    // A zero count yields null rather than an empty PData; otherwise each parameter carries type,
    // mode, precision, scale and type name in that order.
    if (length == 0) {
      return null;
    }
    PData pdata = new PData(length);
    for (int i = 0; i < length; i++) {
      pdata.types[i] = read();
      pdata.modes[i] = read();
      pdata.precision[i] = readInt();
      pdata.scales[i] = readInt();
      pdata.objectTypenames[i] = readString();
    }
    return pdata;
  }

  // number of parameters found in previous/current result set descriptor
  int paramCount;
  boolean cacheVariants;
  
  // position saved by resetPosition(true)
  private int mark;
  // the column types for the current result set descriptor
  int[] columnTypes;
  // the decoder for strings.
  private StringDecoder decoder;
  // the blob stream associated with this stream.
  BlobStream blobs;
  private int columnIndex;
  private Variant[] variantCache;

  StreamReader parent;
  StreamReader savedReader;
  // the writer this read is associated with
  StreamWriter writer;
  // the multiplex implementation
  SocketMultiplex multiplex;
  // the buffer for these requests
  StreamBuf buffer;

  public StreamReader(StreamWriter writer) {
    this.writer = writer;
    multiplex = writer.multiplex;
    decoder = writer.stringDecoder;
    buffer = multiplex.allocateBuffer();
    buffer.readPos = writer.getSessionId();
  }

  /**
   * Hand the current buffer contents and read position over to another reader
   * and leave this reader without data.
   * @param reader the reader receiving the buffer
   */
  final void transferBuffer(StreamReader reader) {
    StreamBuf target = reader.buffer;
    // The target's current item goes back to the multiplex before being overwritten. Afterwards
    // this reader has limit -1 and pos 0, so its next request() receives a fresh message.
    multiplex.releaseItem(target.item);
    target.start = buffer.start;
    target.data = buffer.data;
    target.item = buffer.item;
    reader.buf = buf;
    reader.pos = pos;
    reader.limit = limit;
    buf = null;
    pos = 0;
    limit = -1;
    buffer.start = 0;
    buffer.data = null;
    buffer.item = null;
  }
  
  /**
   * Read a binary value as a byte array or an input stream into the variant.
   *
   * @param variant a variant object
   * @throws SQLException a SQL error
   */
  public final void readInputStream(Variant variant, int type, boolean parameter) throws SQLException {
    // Typecode layout: 0x80 means null, 0x20 means the length is in the low five bits (0 to 31),
    // 0x10 means a two-byte big-endian length follows, 72 means chunked, and anything else is a
    // blob header.
    byte typecode = buf[pos++];
    // is it null?
    if ((typecode & 0x80) != 0) {
      if ((typecode & 0xc0) != 0)
        variant.setAssignedNull();
      else
        variant.setUnassignedNull();
      return;
    }
    
    int length;
    
    if ((typecode & 0x20) != 0) {
      length = typecode & 0x1f;
    }
    else if ((typecode & 0x10) == 0x10) {
      // Two length bytes 0x01 0x2C give 300.
      length = (buf[pos++] & 0xff) << 8 | (buf[pos++] & 0xff);
    }      
    else if (typecode == 72) {
      // value is sent in chunks, each preceded by its length
      byte[] b = new byte[limit - (pos - base)];
      int index = 0;
      while (true) {
        length = Packer.unpackInt(buf, pos);
        pos += 4;
        // A chunk length below 1 ends the value.
        if (length < 1)
          break;
        if (index + length > b.length) {
          // check whether we have to grow the buffer
          int cap = b.length;
          // Capacity doubles only when the chunk runs past the end of the read buffer, then is
          // raised to the exact need if still short. For example, b.length 100 with index 90 and a
          // 30-byte chunk gives 200 after doubling, or otherwise 120.
          if (pos + length >= buf.length) {
            // double, but no more than this
            cap *= 2;
          }
          // if we still don't fit, make it big enough now
          if (index + length > cap)
            cap = index + length;
          byte[] obyt = new byte[cap];
          System.arraycopy(b, 0, obyt, 0, index);
          b = obyt; 
        }
        System.arraycopy(buf, pos, b, index, length);
        index += length;
        pos += length;
        // read more on the fly.
        request();
      }
      // Trimmed so the array length equals the data length.
      if (b.length > index) {
        byte[] obyt = new byte[index];
        System.arraycopy(b, 0, obyt, 0, index);
        b = obyt;
      }
      variant.setByteArray(type, b, index);
      return;
    }
    else {
      // Step back so the blob header is parsed from its typecode byte.
      pos--;
      length = Packer.getBlobHeaderLength(buf, pos);
      BlobStream bs = new BlobStream(blobs);
      bs.setBlob(buf, pos, length);
      pos += length;
      variant.setInputStream(bs);
      return;
    }
    // rather than reallocating the buffer, we will copy this data
    byte[] b = new byte[length];
    int offset = pos;
    System.arraycopy(buf, offset, b, 0, length);
    variant.setByteArray(type, b, length);
    pos += length;
  }
      
  /**
   * Read a string from the buffer as a sequence of characters.
   *
   * @return the read string
   * @exception SQLException a SQL error occurred
   */
  public final String readString() throws SQLException {
    byte typecode = buf[pos++];
    // is it null?
    if ((typecode & 0x80) != 0) {
      return null;
    }
      
    int length;
    if ((typecode & 0x20) != 0) {
      length = typecode & 0x1f;
    }
    else if ((typecode & 0x10) == 0x10) {
      length = (buf[pos++] & 0xff) << 8 | (buf[pos++] & 0xff);
    }
    // for < 0x80 case, it may be zero-terminated
    else if (typecode == 0) {
      pos--;
      // The measured span starts at the typecode, so the typecode and the 2 (legacy) or 4 trailing
      // bytes are subtracted to leave the text length.
      length = skipZeroTerminated() - 1 - (writer.legacyProtocol ? 2 : 4);
      pos++;
    }
    else if (typecode == 72) {
      try {
        // value is sent in chunks, each preceded by its length
        int length2;
        while (true) {
          length2 = Packer.unpackInt(buf, pos);
          pos += 4;
          if (length2 < 1)
            break;
          decoder.decode(buf, pos, length2);
          pos += length2;
          request();
        }
        return decoder.getDecodedString();
      }
      finally {
        // The decoder is reset even when decoding or fetching throws, so the next string starts
        // empty.
        decoder.initDecoder();
      }
    }
    else {
      pos--;
      length = Packer.getBlobHeaderLength(buf, pos);
      try {
        blobs.setBlob(buf, pos, length);
        pos += length;
        return blobs.readString(decoder);
      }
      catch (IOException e) {
        // The position still moves past the blob header so later columns stay aligned.
        pos += length;
        writer.handleIoException(e);
      }
    }
    decoder.decode(buf, pos, length);
    // add the check byte count (+2) or terminator bytes (+4)
    if (typecode == 0)
      length += writer.legacyProtocol ? 2 : 4;
    pos += length;
    return decoder.getDecodedString();
  }
/**
 * Reads the next byte of data from this stream as a <code>byte</code>.
 * @return The value of the read byte.
 */
  public final byte read() {
    return buf[pos++];
  } 

  /**
   * Reads up to <code>len</code> bytes of data
   * from this stream into an array of bytes.
   * @param b the buffer into which data is read
   * @param off the start offset of the data
   * @param len the maximum number of bytes to read
   * @return the actual number of bytes read.
   */
  public final int read(byte[] b, int off, int len) {
    if (len > 0) {
      System.arraycopy(buf, pos, b, off, len);
      pos += len;
    }
    return len;
  }

/**
 * Read the next 32-bit ASCII encoded integer from the buffer
 * @return 32 bit signed integer
 */
  public final int readInt() {
    // The low five bits of the first byte count the bytes that follow; a count of 3 consumes 4
    // bytes in all.
    int slen = (buf[pos] & 0x1f);
    int value = Packer.unpackAsciiInt(buf, pos);
    pos += 1 + slen;
    return value;
  }

/**
 * Read the next raw 32-bit integer from the buffer
 * @return 32 bit signed raw integer
 */
  final int readRawInt() {
    int value = Packer.unpackInt(buf, pos);
    pos += 4;
    return value;
  }

/**
 * Read a raw unsigned short from the stream (not ascii encoded)
 * @return <code>short</code>
 */
  final short readRawShort() {
    short value = Packer.unpackShort(buf, pos);
    pos += 2;
    return value;
  }

/**
 * Read a raw short from the buffer and return as an offset
 * @return offset value read
 */
  final int readOffset() {
    // The stored short is relative to its own position, not to the buffer start.
    int value = pos + (Packer.unpackShort(buf, pos));
    pos += 2;
    return value;
  }
  
  /**
   * Return the value as 64 bit signed integer.
   * @return <code>long</code>
   */
  public final long readLong() {
    int slen = (buf[pos] & 0x1f);
    long value = Packer.unpackAsciiLong(buf, pos);
    pos += 1 + slen;
    return value;
  }

  /**
   * Return the value as 16 bit signed integer.
   * @return <code>short</code>
   */
  final short readShort() {
    int slen = (buf[pos] & 0x1f);
    short value = Packer.unpackAsciiShort(buf, pos);
    pos += 1 + slen;
    return value;
  }

  /**
   * Return the value as 8 bit signed integer.
   * @return <code>byte</code>
   */
  final byte readByte() {
    int slen = (buf[pos] & 0x1f);
    short value = Packer.unpackAsciiShort(buf, pos);
    pos += 1 + slen;
    return (byte)value;
  }

  /**
   * Return the value as a double-precision floating point.
   * @return <code>double</code>
   */
  final double readDouble() {
    int slen = (buf[pos] & 0x1f);
    double value = Packer.unpackDouble(buf, pos);
    pos += 1 + slen;
    return value;
  }

  /**
   * Return the value as a floating point.
   * @return <code>float</code>
   */
  final float readFloat() {
    int slen = (buf[pos] & 0x1f);
    float value = Packer.unpackFloat(buf, pos);
    pos += 1 + slen;
    return value;
  }

  /**
   * Return the value as a decimal.
   * @return <code>BigDecimal</code>
   */
  final BigDecimal readBigDecimal() {
    int slen = (buf[pos] & 0x1f);
    BigDecimal value = Packer.unpackBigDecimal(buf, pos);
    pos += 1 + slen;
    return value;
  }

/**
 * Read the next boolean as a single byte
 * @return <code>boolean</code>
 */
  public final boolean readBoolean() {
    // Only bit 0x40 of the byte decides the value.
    return ((buf[pos++] & 0x40) != 0);
  }

  /**
   * Read the next value according to the type in the Variant.
   * @param type The type of the object.
   * @param value The Variant to set the read value in.
   * @param cal Calendar for timezone compensation. May be null.
   * @throws SQLException There are a number of causes for exceptions...conversion errors,
   * protocol mixups, or loss of connection with server. Use <code>SqlState.getReason()</code>
   * for cause, and <code>SqlState.getErrorCode()</code> for detail about the cause.
   */
  final void readValue(int type, Variant value, Calendar cal) throws SQLException {
    // Null is checked on the first byte for every type and consumes only that byte. An unlisted
    // type consumes nothing and leaves the value untouched.
    if ((buf[pos] & 0x80) != 0) {
      // then it is a null value
      value.setAssignedNull();
      pos++;
    }
    else {
      switch (type) {
      case Variant.BOOLEAN:
        value.setBoolean(readBoolean());
        return;
      case Variant.BYTE:
        value.setByte(readByte());
        return;
      case Variant.SHORT:
        value.setShort(readShort());
        return;
      case Variant.INT:
        value.setInt(readInt());
        return;
      case Variant.LONG:
        value.setLong(readLong());
        return;
      case Variant.FLOAT:
        value.setFloat(readFloat());
        return;
      case Variant.DOUBLE:
        value.setDouble(readDouble());
        return;
      case Variant.STRING:
        value.setString(readString());
        return;
      case Variant.OBJECT:
        readBlob(value);
        return;
      case Variant.DATE:
        readDate(value, cal);
        return;
      case Variant.TIME:
        readTime(value, cal);
        return;
      case Variant.TIMESTAMP:
        readTimestamp(value, cal);
        return;
      case Variant.BIGDECIMAL:
        value.setBigDecimal(readBigDecimal());
        return;
      case Variant.INPUTSTREAM:
      case Variant.BINARY:
        readInputStream(value, type, false);
        return;
      default:
        break;
      }
    }
  }

  /**
   * Cache separate variants for date, time and timestamp columns (true) or
   * read them into the caller's variant (false).
   * @param asVariants <code>boolean</code>, true = use the variant cache
   */
  final void setCacheVariants(boolean asVariants) {
    cacheVariants = asVariants;
    if (asVariants)
      initVariantCache(columnTypes);
    else
      variantCache = null;
  }
  
  private void initVariantCache(int[] columnTypes) {
    // Only date, time and timestamp columns get a cached variant; other slots stay null, and no
    // array is made when there are none. columnTypes must be set before caching is turned on.
    boolean createCache = false;
    for (int i = 0; i < columnTypes.length && !createCache; i++) {
      int type = columnTypes[i];
      createCache = type == Variant.DATE || type == Variant.TIME || type == Variant.TIMESTAMP;
    }
    if (createCache) {
      variantCache = new Variant[columnTypes.length];
      for (int i = 0; i < columnTypes.length; i++) {
        int columnType = columnTypes[i];
        if (columnType == Variant.DATE || columnType == Variant.TIME || 
            columnType == Variant.TIMESTAMP)
          variantCache[i] = new Variant();
      }
    }
  }
  
  /**
   * Skip the given number of records from the current position in the stream.
   * @param skip the number of records to skip.
   */
  final void skipRows(long skip, int marker) {
    // Starts from the given row start; each skipRemainingColumns call passes one whole row and
    // marks the next.
    pos = marker;
    columnIndex = 0;
    while (skip-- > 0)
      skipRemainingColumns();
    resetPosition(true);
  }
  
  final void readTimestamp(Variant value, Calendar cal) {
    int start = pos;
    // The outer length byte wraps the nested long; nanoseconds follow only when that length covers
    // more than the long consumed.
    int slen = (buf[pos++] & 0x1f);
    long time = readLong();
    int nanos = 0;
    if (start + slen > pos) {
      nanos = Packer.unpackInt(buf, pos);
      pos += 4;
    }
    if (!cacheVariants) {
      value.setTimestamp(null);
    }
    DateTimeUtil.setAsTimestamp(value, time, nanos, writer.dateMode, cal);
  }

  final void readTime(Variant value, Calendar cal) {
    long time = readLong();
    if (!cacheVariants) {
      value.setTime(null);
    }
    DateTimeUtil.setAsTime(value, time, writer.dateMode, cal);
  }

  final void readDate(Variant value, Calendar cal) {
    long date = readLong();
    if (!cacheVariants) {
      value.setDate(null);
    }
    DateTimeUtil.setAsDate(value, date, writer.dateMode, cal);
  }

  /**
   * Skip over the current column depending of the type of the data.
   * A utility method for <code>skipRemainingColumns</code>.
   */
  private final void skipColumn() {
    // This uses the same typecode layout as readInputStream, with 0x08 marking a blob. A typecode
    // matching none moves nothing but still counts as a column.
    byte typeByte = buf[pos];
    int offset = 0;
    if ((typeByte & 0x80) != 0)
      offset = 1;
    else
    if ((typeByte & 0x20) != 0)
      offset = 1 + (typeByte & 0x1f);
    else
    if ((typeByte & 0x10) == 0x10) {
      offset = 3 + (((buf[pos+1] & 0xff) << 8) | (buf[pos+2] & 0xff));
    }
    else if ((typeByte & 8) == 8) {
      offset = Packer.getBlobHeaderLength(buf, pos);
    }
    else if (typeByte == 0) {
      offset = skipZeroTerminated();
    }
    pos += offset;
    columnIndex++;
  }
 
  /**
   * Measure a zero-terminated value starting at the current position
   * without moving the read position.
   * @return the length including the terminator bytes
   */
  private final int skipZeroTerminated() {
    // Scanning starts after the current byte and stops after two zero bytes (legacy) or three; the
    // read position is left unchanged.
    int end = pos;
    // for < 0x80 case, it may be zero-terminated
    if (writer.legacyProtocol) {
      while (true) {
        if (buf[++end] == 0)
          if (buf[++end] == 0)
            break;
      }
    }
    else {
      while (true) {
        if (buf[++end] == 0)
          if (buf[++end] == 0)
            if (buf[++end] == 0)
              break;
      }
    }
    // move over the terminators and return the length of string
    return ++end - pos;
  }
  
  final void decodeTo(StringDecoder decoder) {
     // Consumes everything left in the current message.
     decoder.decode(buf, pos, limit - pos);
     pos = limit;
  }

  /**
   * Both directions restart the column count, so the mark must sit at the start of a row.
   */
  final void resetPosition(boolean set) {
    columnIndex = 0;
    if (set) {
      mark = pos;
    }
    else {
      pos = mark;
    }
  }
    
  /**
   * Skip the remaining columns of the current record.
   */
  final void skipRemainingColumns() {
    int count = columnTypes.length;
    // The loop ends because skipColumn increments columnIndex.
    while (count > columnIndex) {
      skipColumn();
    }
    resetPosition(true);
  }

  /**
   * Read a blob value from the stream into the Variant.
   * @param value The Variant to put the BlobStream located at the current position in.
   */
  final void readBlob(Variant value) throws SQLException {
    readInputStream(value, 17, false);
  }

  final Variant readColumn(int index, int type, int columnCase, Variant value, Calendar cal) throws SQLException {
    // Index is 1-based. Columns are read forward from the current column; a lower index rewinds to
    // the mark and skips forward again.
    synchronized (writer) {
      // read from the offset in the data.
      int column = index - 1;
      Variant v = value;
      blobs.setOffset(column);
      // When no type is requested, the value is read as a long and the index is not range checked.
      if (type < 0) {
        // no type requested, read as long
        type = Variant.LONG;
      }
      else if (column < 0 || column >= paramCount) {
        SqlState.invalidColumnIndex();
      }
      // if the parameter index is below the current parameter index position, then
      // the caller wants to move backwards, so we reset and skip until to desired parameter
      if (column < columnIndex) {
        resetPosition(false);
        
      }
      // now read back to the desired parameter position
      while (column > columnIndex) {
        skipColumn();
      }
      // if the caller wants a different data type, we will read it as a separate type
      // and convert it
      int readType = columnTypes[column];
      if (cacheVariants && (Variant.DATE == readType || Variant.TIME == readType || Variant.TIMESTAMP == readType)) {
        // With caching, date, time and timestamp values land in the cached variant, which is
        // returned. The caller's variant only gets null or 1 as a presence flag.
        v = variantCache[column];
      }
        
      // and then read the value at the correct position
      readValue(readType, v, cal);
      if (cacheVariants && (Variant.DATE == readType || Variant.TIME == readType || Variant.TIMESTAMP == readType)) {
        if (v.isNull()) {
          value.setAssignedNull();
        }
        else {
          value.setInt(1);
        }
      }
      // as a special case, a value requested as OBJECT may arrive as INPUTSTREAM
      if (type != readType) {
        // A value requested as OBJECT but sent as INPUTSTREAM is turned from a byte array into an
        // object before conversion.
        if (type == Variant.OBJECT && readType == Variant.INPUTSTREAM && 
            !v.isNull()) {
          v.setObject(v.getByteArray()); 
        }
        // now convert the column to the correct type
        BResult.convert(writer.logContext, v, type, columnCase);
      }
      // Advancing here lets the next column in order be read without skipping.
      columnIndex++;
      return v;
    }
  }
  
}
