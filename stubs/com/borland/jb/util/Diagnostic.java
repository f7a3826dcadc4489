// Stand-in for the diagnostic output of the utility library: one shared print stream.
package com.borland.jb.util;

import java.io.PrintStream;

public class Diagnostic {
  /** Where diagnostic dumps are printed. */
  public static PrintStream out = System.err;
}
