// Stand-in for the utility library's FastStringBuffer: an unsynchronized string builder.
package com.borland.jb.util;

public class FastStringBuffer {
  private final StringBuilder sb = new StringBuilder();

  public FastStringBuffer append(String s) {
    sb.append(s);
    return this;
  }

  public FastStringBuffer append(char c) {
    sb.append(c);
    return this;
  }

  public String toString() {
    return sb.toString();
  }
}
