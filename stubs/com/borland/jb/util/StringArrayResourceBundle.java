// Stand-in for the utility library's StringArrayResourceBundle: a resource bundle whose strings
// are looked up by number; subclasses hand over the array.
package com.borland.jb.util;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.ResourceBundle;

public abstract class StringArrayResourceBundle extends ResourceBundle {
  /** The strings of this bundle, indexed by message number. */
  protected abstract String[] getStrings();

  /** The string with number key, or "#key" when there is none. */
  public String getString(int key) {
    String[] s = getStrings();
    return key >= 0 && key < s.length && s[key] != null ? s[key] : "#" + key;
  }

  /** The string with number key, with {0}, {1}, ... replaced by args. */
  public String format(int key, Object... args) {
    return MessageFormat.format(getString(key).replace("'", "''"), args);
  }

  protected Object handleGetObject(String key) {
    try {
      return getString(Integer.parseInt(key));
    }
    catch (NumberFormatException e) {
      return null;
    }
  }

  public Enumeration<String> getKeys() {
    java.util.Vector<String> v = new java.util.Vector<String>();
    for (int i = 0; i < getStrings().length; i++)
      v.add(Integer.toString(i));
    return v.elements();
  }
}
