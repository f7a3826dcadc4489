// Stand-in for the XA message table.
package com.borland.datastore.javax.sql;

import com.borland.jb.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

public class Res {
  public static final StringArrayResourceBundle messages =
      (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.datastore.javax.sql.ResTable");
}
