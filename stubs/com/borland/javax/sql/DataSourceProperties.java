// Stand-in for the data source properties of the javax.sql classes: the log writer of a data
// source and the short identity strings used in its log lines.
package com.borland.javax.sql;

import com.borland.datastore.javax.sql.XAXid;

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
    return XAXid.describe(xid);
  }
}
