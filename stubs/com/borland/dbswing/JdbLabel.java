// Stand-in for the Borland dbSwing JdbLabel. The program only builds it with a fixed text and never
// binds it to a dataset, so it is a JLabel showing that text.
package com.borland.dbswing;

import javax.swing.JLabel;

public class JdbLabel extends JLabel {
    public JdbLabel(String text) {
        super(text);
    }
}
