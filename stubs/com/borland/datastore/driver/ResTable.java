// Stand-in for the driver's message strings, by number.
package com.borland.datastore.driver;

import com.borland.jb.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
  private static final String[] strings = {
    /* 0 */ "The blob stream is closed",
    /* 1 */ "The driver does not support {0}",
    /* 2 */ "Invalid connection URL",
    /* 3 */ "Connection refused by {0} on port {1}",
    /* 4 */ "The connection has been closed",
    /* 5 */ "The statement has been closed",
    /* 6 */ "Server error",
    /* 7 */ "The primary of the mirror set is not in the mirror list",
    /* 8 */ "The result set has been closed",
    /* 9 */ "The result set is forward only",
    /* 10 */ "Column not found: {0}",
    /* 11 */ "Invalid column index",
    /* 12 */ "Invalid fetch direction",
    /* 13 */ "Invalid fetch size",
    /* 14 */ "Blob stream not found",
    /* 15 */ "The result of the blob stream has been closed",
    /* 16 */ "The query returns no result set",
    /* 17 */ "The node reached is not the primary of the mirror set",
    /* 18 */ "Invalid maximum row count",
    /* 19 */ "Invalid maximum field size",
    /* 20 */ "Error: {0}",
    /* 21 */ "executeUpdate cannot run a query that returns rows",
    /* 22 */ "Bad protocol: the peer is not a data store server",
    /* 23 */ "{0}\n{1}",
    /* 24 */ "Protocol version {0} does not match the required version {1}",
    /* 25 */ "I/O error: {0}",
    /* 26 */ "Operation not supported",
    /* 27 */ "Unknown request",
    /* 28 */ "Disconnected",
    /* 29 */ "String is longer than one message",
    /* 30 */ "",
    /* 31 */ "",
    /* 32 */ "",
    /* 33 */ "Connected",
    /* 34 */ "SQL error: {0}",
    /* 35 */ "",
    /* 36 */ "",
    /* 37 */ "",
    /* 38 */ "The connection was terminated",
    /* 39 */ "",
    /* 40 */ "The connection was rejected",
    /* 41 */ "",
    /* 42 */ "",
    /* 43 */ "",
    /* 44 */ "",
    /* 45 */ "Shutdown is only accepted from this machine, not from {0}",
    /* 46 */ "",
    /* 47 */ "Invalid statement or parameter number",
  };

  protected String[] getStrings() {
    return strings;
  }
}
