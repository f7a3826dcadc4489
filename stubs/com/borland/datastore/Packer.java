// Stand-in for the storage engine's Packer: packs numbers into byte arrays and back.
// Raw forms (packInt, packShort) are plain big-endian. "Ascii" forms, used on the driver wire,
// start with a lead byte 0x20 | n, where n (0..31) is the number of bytes that follow; the reader
// classes rely on that lead byte to skip a value.
package com.borland.datastore;

import java.math.BigDecimal;
import java.math.BigInteger;

public class Packer {

  public static void packInt(byte[] b, int pos, int v) {
    b[pos] = (byte) (v >>> 24);
    b[pos + 1] = (byte) (v >>> 16);
    b[pos + 2] = (byte) (v >>> 8);
    b[pos + 3] = (byte) v;
  }

  public static int unpackInt(byte[] b, int pos) {
    return ((b[pos] & 0xff) << 24) | ((b[pos + 1] & 0xff) << 16) | ((b[pos + 2] & 0xff) << 8)
        | (b[pos + 3] & 0xff);
  }

  public static void packShort(byte[] b, int pos, int v) {
    b[pos] = (byte) (v >>> 8);
    b[pos + 1] = (byte) v;
  }

  public static void packShort(byte[] b, int pos, short v) {
    packShort(b, pos, (int) v);
  }

  public static short unpackShort(byte[] b, int pos) {
    return (short) (((b[pos] & 0xff) << 8) | (b[pos + 1] & 0xff));
  }

  /** Writes v as lead byte plus the fewest big-endian bytes that keep its sign; returns the count written. */
  public static int packAsciiLong(byte[] b, int pos, long v, boolean signed) {
    int n = 0;
    while (n < 8 && !fits(v, n))
      n++;
    b[pos] = (byte) (0x20 | n);
    for (int i = 0; i < n; i++)
      b[pos + 1 + i] = (byte) (v >>> (8 * (n - 1 - i)));
    return 1 + n;
  }

  private static boolean fits(long v, int bytes) {
    if (bytes == 0)
      return v == 0;
    if (bytes >= 8)
      return true;
    long min = -(1L << (8 * bytes - 1));
    long max = (1L << (8 * bytes - 1)) - 1;
    return v >= min && v <= max;
  }

  public static long unpackAsciiLong(byte[] b, int pos) {
    int n = b[pos] & 0x1f;
    if (n == 0)
      return 0;
    long v = b[pos + 1]; // sign of the first byte
    for (int i = 1; i < n; i++)
      v = (v << 8) | (b[pos + 1 + i] & 0xff);
    return v;
  }

  public static int packAsciiInt(byte[] b, int pos, int v, boolean signed) {
    return packAsciiLong(b, pos, v, signed);
  }

  public static int unpackAsciiInt(byte[] b, int pos) {
    return (int) unpackAsciiLong(b, pos);
  }

  public static int packAsciiShort(byte[] b, int pos, short v, boolean signed) {
    return packAsciiLong(b, pos, v, signed);
  }

  public static short unpackAsciiShort(byte[] b, int pos) {
    return (short) unpackAsciiLong(b, pos);
  }

  public static int packDouble(byte[] b, int pos, double d, boolean flag) {
    b[pos] = (byte) (0x20 | 8);
    long bits = Double.doubleToRawLongBits(d);
    packInt(b, pos + 1, (int) (bits >>> 32));
    packInt(b, pos + 5, (int) bits);
    return 9;
  }

  public static double unpackDouble(byte[] b, int pos) {
    long bits = ((long) unpackInt(b, pos + 1) << 32) | (unpackInt(b, pos + 5) & 0xffffffffL);
    return Double.longBitsToDouble(bits);
  }

  public static int packFloat(byte[] b, int pos, float f, boolean flag) {
    b[pos] = (byte) (0x20 | 4);
    packInt(b, pos + 1, Float.floatToRawIntBits(f));
    return 5;
  }

  public static float unpackFloat(byte[] b, int pos) {
    return Float.intBitsToFloat(unpackInt(b, pos + 1));
  }

  /**
   * Lead byte, one byte of scale, then the unscaled value in two's complement. The value must fit
   * in 30 bytes (about 72 digits).
   */
  public static int packBigDecimal(byte[] b, int pos, BigDecimal bd, int precision, int maxScale,
                                   int scale, boolean signed) {
    BigDecimal v = bd.setScale(scale, java.math.RoundingMode.HALF_UP);
    byte[] u = v.unscaledValue().toByteArray();
    if (u.length > 30)
      throw new ArithmeticException("decimal value too large: " + bd);
    b[pos] = (byte) (0x20 | (u.length + 1));
    b[pos + 1] = (byte) scale;
    System.arraycopy(u, 0, b, pos + 2, u.length);
    return 2 + u.length;
  }

  public static BigDecimal unpackBigDecimal(byte[] b, int pos) {
    int n = b[pos] & 0x1f;
    int scale = b[pos + 1];
    byte[] u = new byte[n - 1];
    System.arraycopy(b, pos + 2, u, 0, u.length);
    return new BigDecimal(u.length == 0 ? BigInteger.ZERO : new BigInteger(u), scale);
  }

  /** A blob header is the byte 0x08 and the blob's length as a raw int. */
  public static int getBlobHeaderLength(byte[] b, int pos) {
    return 5;
  }

  public static int getBlobLength(byte[] header, int pos) {
    return unpackInt(header, pos + 1);
  }

  public static long unpackRow(byte[] b, int pos) {
    return ((long) unpackInt(b, pos) << 32) | (unpackInt(b, pos + 4) & 0xffffffffL);
  }
}
