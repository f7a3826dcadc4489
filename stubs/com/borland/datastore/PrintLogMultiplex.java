// Stand-in for the storage engine's PrintLogMultiplex: the output stream of the log, shared by the
// contexts that listen to it.
package com.borland.datastore;

import java.io.PrintStream;

public class PrintLogMultiplex {
  private PrintStream out;
  private PrintLogContext listener;

  public void setOut(PrintStream out) {
    this.out = out;
    if (listener != null)
      listener.logSettingsChanged();
  }

  public PrintStream getOut() {
    return out;
  }

  public boolean isLogging() {
    return out != null;
  }

  public void setChangeListener(PrintLogContext listener) {
    this.listener = listener;
    listener.logSettingsChanged();
  }
}
