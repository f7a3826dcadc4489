// Stand-in for the JDBC classes' message table.
package com.borland.datastore.jdbc;

public class Res {
  private static final String[] messages = {
    /* 0 */ "The scale must not be negative",
  };

  static String getMessage(int key) {
    return key >= 0 && key < messages.length ? messages[key] : "#" + key;
  }
}
