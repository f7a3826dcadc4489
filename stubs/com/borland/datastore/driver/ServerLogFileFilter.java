// Stand-in for the server's log file filter: accepts the status log files, whose names are the log
// prefix followed by a number.
package com.borland.datastore.driver;

import java.io.File;
import java.io.FilenameFilter;

public class ServerLogFileFilter implements FilenameFilter {
  private final int numberStart;

  public ServerLogFileFilter(int numberStart) {
    this.numberStart = numberStart;
  }

  public boolean accept(File dir, String name) {
    if (!name.startsWith(DataStoreServer.SERVER_LOG_NAME) || name.length() <= numberStart)
      return false;
    for (int i = numberStart; i < name.length(); i++)
      if (!Character.isDigit(name.charAt(i)))
        return false;
    return true;
  }
}
