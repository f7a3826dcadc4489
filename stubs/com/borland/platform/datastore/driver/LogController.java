// Stand-in for the driver platform's LogController: whether driver logging is on for a log
// context. Logging is on when the system property "datastore.log" names a file or "out"/"err".
package com.borland.platform.datastore.driver;

import com.borland.datastore.PrintLogContext;

import java.io.FileOutputStream;
import java.io.PrintStream;

public class LogController {
  private static PrintStream out;
  private static boolean looked;

  private static synchronized PrintStream logStream() {
    if (!looked) {
      looked = true;
      String where = System.getProperty("datastore.log");
      try {
        if ("out".equals(where))
          out = System.out;
        else if ("err".equals(where))
          out = System.err;
        else if (where != null && where.length() > 0)
          out = new PrintStream(new FileOutputStream(where, true), true);
      }
      catch (java.io.IOException ex) {
        out = null;
      }
    }
    return out;
  }

  /** Sends the context's log to the configured stream; returns whether logging is on. */
  public static boolean isLogging(PrintLogContext context) {
    PrintStream s = logStream();
    if (s != null && context != null && context.getPrintLogMultiplex() != null
        && context.getPrintLogMultiplex().getOut() != s)
      context.getPrintLogMultiplex().setOut(s);
    return s != null;
  }
}
