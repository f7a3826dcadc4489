// Stand-in for the storage engine's PrintLogContext: which events a connection logs and where.
// Logging is off unless switched on; the output goes to the multiplex's stream.
package com.borland.datastore;

import java.io.PrintStream;

public class PrintLogContext {
  public boolean logConnect;
  public boolean logErrors;
  public boolean logMirror;
  public boolean logXA;
  public boolean logExecute;
  public boolean logPrepare;
  private final PrintLogMultiplex multiplex;

  public PrintLogContext(PrintLogMultiplex multiplex) {
    this.multiplex = multiplex;
  }

  public PrintLogContext() {
    this(new PrintLogMultiplex());
  }

  public PrintLogMultiplex getPrintLogMultiplex() {
    return multiplex;
  }

  /** Called by the multiplex when its settings change. */
  public void logSettingsChanged() {
    boolean on = multiplex.isLogging();
    logConnect = logErrors = logMirror = logXA = logExecute = logPrepare = on;
  }

  public void println(String s) {
    PrintStream out = multiplex.getOut();
    if (out != null)
      out.println(s);
  }

  public void printStackTrace(Throwable t) {
    PrintStream out = multiplex.getOut();
    if (out != null)
      t.printStackTrace(out);
  }
}
