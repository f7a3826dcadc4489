// Stand-in for the query engine's row encoding: one value in the driver's wire form, the form
// StreamReader.readValue decodes. Null is 0xC0; numbers are Packer "ascii" values; strings are a
// length header (0x20|n up to 31 bytes, else 0x10 and two length bytes) and UTF-8 bytes.
package com.borland.datastore;

import com.borland.dx.dataset.Variant;

import java.nio.charset.StandardCharsets;

public class RowCodec {
  public static byte[] encode(Variant v) {
    byte[] b = new byte[40];
    int n;
    if (v == null || v.isNull()) {
      b[0] = (byte) 0xC0;
      n = 1;
    }
    else {
      switch (v.getType()) {
        case Variant.BOOLEAN:
          b[0] = (byte) (32 + (v.getBoolean() ? 64 : 0));
          n = 1;
          break;
        case Variant.BYTE:
        case Variant.SHORT:
        case Variant.INT:
        case Variant.LONG:
          n = Packer.packAsciiLong(b, 0, v.getAsLong(), true);
          break;
        case Variant.FLOAT:
          n = Packer.packFloat(b, 0, v.getFloat(), false);
          break;
        case Variant.DOUBLE:
          n = Packer.packDouble(b, 0, v.getDouble(), false);
          break;
        case Variant.BIGDECIMAL:
          n = Packer.packBigDecimal(b, 0, v.getBigDecimal(), 128, 128, v.getBigDecimal().scale(), true);
          break;
        case Variant.DATE:
          n = Packer.packAsciiLong(b, 0, DateTimeUtil.getDateAsLong(v.getDate(), 0, null), true);
          break;
        case Variant.TIME:
          n = Packer.packAsciiLong(b, 0, DateTimeUtil.getTimeAsLong(v.getTime(), 0, null), true);
          break;
        case Variant.TIMESTAMP: {
          n = 1 + Packer.packAsciiLong(b, 1, DateTimeUtil.getTimestampAsLong(v.getTimestamp(), 0, null), true);
          int nanos = v.getTimestamp().getNanos();
          if (nanos != 0) {
            Packer.packInt(b, n, nanos);
            n += 4;
          }
          b[0] = (byte) (32 + n);
          break;
        }
        case Variant.STRING:
          return bytes(v.getString().getBytes(StandardCharsets.UTF_8));
        case Variant.INPUTSTREAM:
        case Variant.BINARY:
          return bytes(v.getByteArray());
        default:
          return bytes(String.valueOf(v.getAsObject()).getBytes(StandardCharsets.UTF_8));
      }
    }
    byte[] r = new byte[n];
    System.arraycopy(b, 0, r, 0, n);
    return r;
  }

  static byte[] bytes(byte[] data) {
    int len = data.length;
    if (len > 0xffff)
      throw new IllegalArgumentException("value longer than 65535 bytes");
    byte[] r;
    int h;
    if (len <= 31) {
      r = new byte[1 + len];
      r[0] = (byte) (32 + len);
      h = 1;
    }
    else {
      r = new byte[3 + len];
      r[0] = 16;
      r[1] = (byte) (len >> 8);
      r[2] = (byte) len;
      h = 3;
    }
    System.arraycopy(data, 0, r, h, len);
    return r;
  }
}
