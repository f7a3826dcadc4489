// Stand-in for the server window's About box: the window title and the store version.
package com.borland.dbtools.dsserver;

import com.borland.datastore.DataStoreConnection;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ServerFrame_AboutBox extends JDialog {
  public ServerFrame_AboutBox(Frame parent) {
    super(parent, Res.bundle.getString(1), true);
    JPanel p = new JPanel(new BorderLayout(8, 8));
    p.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
    p.add(new JLabel(Res.bundle.getString(64)), BorderLayout.NORTH);
    p.add(new JLabel(Res.bundle.format(53, DataStoreConnection.getProductVersion())), BorderLayout.CENTER);
    JButton ok = new JButton(Res.bundle.getString(55));
    ok.addActionListener(e -> dispose());
    JPanel south = new JPanel();
    south.add(ok);
    p.add(south, BorderLayout.SOUTH);
    getContentPane().add(p);
    pack();
  }
}
