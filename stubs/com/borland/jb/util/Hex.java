// Stand-in for the utility library's Hex helper: the hexadecimal digit characters.
package com.borland.jb.util;

public class Hex {
  public static final char[] chars = "0123456789ABCDEF".toCharArray();
}
