// Stand-in for the database tools' help launcher: shows the help page of a topic from the help
// directory (HTML files named <topic>.html) in a window, or says that no help is installed.
package com.borland.dbtools.common;

import java.awt.Component;
import java.io.File;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class Help {
  private static String helpDir;

  public static void setHelpDir(String dir) {
    helpDir = dir;
  }

  public static void invoke(Component parent, int topic) {
    File page = helpDir == null ? null : new File(helpDir, topic + ".html");
    if (page == null || !page.isFile()) {
      JOptionPane.showMessageDialog(parent, "No help is installed"
          + (helpDir == null ? "" : " in " + helpDir) + " (topic " + topic + ")");
      return;
    }
    try {
      JEditorPane pane = new JEditorPane(page.toURI().toURL());
      pane.setEditable(false);
      JScrollPane sp = new JScrollPane(pane);
      sp.setPreferredSize(new java.awt.Dimension(600, 400));
      JOptionPane.showMessageDialog(parent, sp);
    }
    catch (java.io.IOException ex) {
      JOptionPane.showMessageDialog(parent, ex.getMessage());
    }
  }
}
