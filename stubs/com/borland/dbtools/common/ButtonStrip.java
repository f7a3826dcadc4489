// Stand-in for the database tools' ButtonStrip: a row of equally wide dialog buttons.
package com.borland.dbtools.common;

import java.awt.GridLayout;

import javax.swing.JPanel;

public class ButtonStrip extends JPanel {
  public ButtonStrip() {
    super(new GridLayout(1, 0, 6, 0));
  }
}
