// Stand-in for the utility library's ExceptionChain helpers: finds the message of the innermost
// cause of an exception.
package com.borland.jb.util;

public class ExceptionChain {
  /** The message of the deepest cause that has one, else the exception's own text. */
  public static String getOriginalMessage(Throwable t) {
    if (t == null)
      return null;
    String msg = null;
    for (Throwable c = t; c != null; c = c.getCause() == c ? null : c.getCause())
      if (c.getMessage() != null)
        msg = c.getMessage();
    return msg != null ? msg : t.toString();
  }
}
