/*
 * Loads the ResTable bundle once, as a StringArrayResourceBundle read by int key, for the UI and
 * console text of this package.
 */
package com.borland.dbtools.dsserver;

import com.borland.jb.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

public class Res {
  public final static StringArrayResourceBundle bundle =
      (StringArrayResourceBundle)ResourceBundle.getBundle(
          "com.borland.dbtools.dsserver.ResTable");

  static String getString(int key) {
    return bundle.getString(key);
  }
}
