// Stand-in for the XA message strings, by number.
package com.borland.datastore.javax.sql;

import com.borland.jb.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
  private static final String[] strings = {
    /* 0 */ "XA error code {0}",
  };

  protected String[] getStrings() {
    return strings;
  }
}
