// Stand-in for the Borland dbSwing JdbTextField. The program only builds it with an initial text
// and never binds it to a dataset, so it is a JTextField starting with that text.
package com.borland.dbswing;

import javax.swing.JTextField;

public class JdbTextField extends JTextField {
    public JdbTextField(String text) {
        super(text);
    }
}
