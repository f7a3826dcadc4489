// Stand-in for the mirror message strings, by number.
package com.borland.datastore.mirror;

import com.borland.jb.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
  private static final String[] strings = new String[81];

  static {
    strings[23] = "Mirror connection closed";
    strings[30] = "No mirror handler to attach {0}";
    strings[38] = "Could not detach from mirror {0}";
    strings[65] = "Mirror {0}: retry {1}";
    strings[78] = "Mirror {0} failed";
    strings[80] = "The mirror connection was closed";
  }

  protected String[] getStrings() {
    return strings;
  }
}
