// Stand-in for the storage engine's SqlLog: writes connection and XA events to a log context.
package com.borland.datastore.logging;

import com.borland.datastore.DataStoreConnection;
import com.borland.datastore.PrintLogContext;

public class SqlLog {
  public static void println(PrintLogContext log, DataStoreConnection con, String s) {
    com.borland.datastore.q2.SqlLog.println(log, con, s);
  }

  public static void xaOpen(PrintLogContext log, DataStoreConnection con) {
    println(log, con, "xa open");
  }
}
