// Stand-in for the driver's message table: Res.bundle holds the driver and server messages.
package com.borland.datastore.driver;

import com.borland.jb.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

public class Res {
  public static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.datastore.driver.ResTable");

  static String getMessage(int key) {
    return bundle.getString(key);
  }
}
