/*
 * Loads the mirror package's string-array resource table once, when the class initializes, and
 * returns its messages by integer index.
 */
package com.borland.datastore.mirror;

import com.borland.jb.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * Resource table.
 */

public class Res
{
  public static final StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.datastore.mirror.ResTable");

  static String getMessage(int res) {
    return bundle.getString(res);
  }

}
