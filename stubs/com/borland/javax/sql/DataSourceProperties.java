// Stand-in for the data source properties of the javax.sql classes: the log writer of a data
// source and the short identity strings used in its log lines.
package com.borland.javax.sql;

import java.io.PrintWriter;

import javax.transaction.xa.Xid;

public class DataSourceProperties {
  private PrintWriter logWriter;

  public PrintWriter getLogWriter() {
    return logWriter;
  }

  /** Class name and identity hash of o. */
  public static String hashString(Object o) {
    if (o == null)
      return "null";
    return o.getClass().getName().substring(o.getClass().getName().lastIndexOf('.') + 1) + "@"
        + Integer.toHexString(System.identityHashCode(o));
  }

  /** The global and branch ids of xid in hex. */
  public static String hashString(Xid xid) {
    if (xid == null)
      return "null";
    StringBuilder sb = new StringBuilder().append(xid.getFormatId()).append(':');
    for (byte b : xid.getGlobalTransactionId())
      sb.append(String.format("%02x", b));
    sb.append(':');
    for (byte b : xid.getBranchQualifier())
      sb.append(String.format("%02x", b));
    return sb.toString();
  }
}
