// Stand-in for the database tools' NumericFilterDocument: a text document that takes digits only.
package com.borland.dbtools.common;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class NumericFilterDocument extends PlainDocument {
  public void insertString(int offset, String s, AttributeSet a) throws BadLocationException {
    if (s == null)
      return;
    StringBuilder digits = new StringBuilder();
    for (char c : s.toCharArray())
      if (Character.isDigit(c))
        digits.append(c);
    super.insertString(offset, digits.toString(), a);
  }
}
