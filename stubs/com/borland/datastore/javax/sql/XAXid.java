// Stand-in for the storage engine's XAXid: an XA transaction id read from, and written to, bytes
// laid out as format id, global id length, branch id length (raw ints) and the two ids.
package com.borland.datastore.javax.sql;

import com.borland.datastore.Packer;

import java.util.Arrays;

import javax.transaction.xa.Xid;

public class XAXid implements Xid {
  private final int formatId;
  private final byte[] gtrid;
  private final byte[] bqual;

  public XAXid(byte[] data, int pos) {
    formatId = Packer.unpackInt(data, pos);
    int g = Packer.unpackInt(data, pos + 4);
    int b = Packer.unpackInt(data, pos + 8);
    gtrid = Arrays.copyOfRange(data, pos + 12, pos + 12 + g);
    bqual = Arrays.copyOfRange(data, pos + 12 + g, pos + 12 + g + b);
  }

  public static byte[] toByteArray(Xid xid) {
    byte[] g = xid.getGlobalTransactionId();
    byte[] b = xid.getBranchQualifier();
    byte[] data = new byte[12 + g.length + b.length];
    Packer.packInt(data, 0, xid.getFormatId());
    Packer.packInt(data, 4, g.length);
    Packer.packInt(data, 8, b.length);
    System.arraycopy(g, 0, data, 12, g.length);
    System.arraycopy(b, 0, data, 12 + g.length, b.length);
    return data;
  }

  public static String describe(Xid xid) {
    if (xid == null)
      return "null";
    StringBuilder sb = new StringBuilder().append(xid.getFormatId()).append(':');
    for (byte x : xid.getGlobalTransactionId())
      sb.append(String.format("%02x", x));
    sb.append(':');
    for (byte x : xid.getBranchQualifier())
      sb.append(String.format("%02x", x));
    return sb.toString();
  }

  public int getFormatId() {
    return formatId;
  }

  public byte[] getGlobalTransactionId() {
    return gtrid.clone();
  }

  public byte[] getBranchQualifier() {
    return bqual.clone();
  }

  public boolean equals(Object o) {
    if (!(o instanceof Xid))
      return false;
    Xid x = (Xid) o;
    return x.getFormatId() == formatId && Arrays.equals(x.getGlobalTransactionId(), gtrid)
        && Arrays.equals(x.getBranchQualifier(), bqual);
  }

  public int hashCode() {
    return formatId ^ Arrays.hashCode(gtrid) ^ Arrays.hashCode(bqual);
  }

  public String toString() {
    return describe(this);
  }
}
