// Stand-in for the query engine's SqlLog: writes connection events to a connection's log context.
package com.borland.datastore.q2;

import com.borland.datastore.DataStoreConnection;
import com.borland.datastore.PrintLogContext;

public class SqlLog {
  public static void println(PrintLogContext log, DataStoreConnection con, String s) {
    if (log != null)
      log.println((con == null ? "" : con.getFileName() + ": ") + s);
  }

  public static void connect(PrintLogContext log, DataStoreConnection con, String database) {
    println(log, con, "connect " + database);
  }

  public static void close(PrintLogContext log, DataStoreConnection con, String database) {
    println(log, con, "close " + database);
  }
}
