/*
 * Builds a Swing panel that edits the port, temporary directory and status-log directory for a
 * DataStoreServer. The constructor creates the components and then calls layoutComponents. That
 * method sets the text from Res.bundle, places the components in a grid and wires the two browse
 * buttons to directory choosers, which write the chosen path into their field. setDataStoreServer
 * copies a server's settings into the fields, or blanks and disables them when the server is null.
 * getPort parses the port field. The overriding setEnabled switches the fields and browse buttons
 * together, so a caller can lock every option at once.
 */
package com.borland.dbtools.dsserver;

import com.borland.datastore.jdbc.DataStoreServer;
import com.borland.dbtools.common.NumericFilterDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class OptionsPanel extends JPanel {
  /**
   * Shared icon for both browse buttons, loaded once in the constructor.
   */
  private ImageIcon dotsIcon;
  JButton statusLogButton;
  JTextField statusLogField;
  JLabel statusLogLabel;
  JButton tempDirButton;
  JTextField tempDirField;
  JLabel tempDirLabel;
  JTextField portField;
  JLabel portLabel;
  GridBagLayout gridBagLayout = new GridBagLayout();

  /**
   * The chooser picks directories only. The path is copied only when the dialog returns
   * APPROVE_OPTION, so cancelling leaves the field as it was.
   */
  void onStatusLogBrowse(ActionEvent e) {
    JFileChooser dc = new JFileChooser();
    dc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    dc.setDialogTitle(Res.bundle.getString(49));
    if (dc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
      this.getStatusLogTextField().setText(dc.getSelectedFile().toString());
  }

  /**
   * Same steps as onStatusLogBrowse, but it fills the temp-dir field. A cancelled dialog leaves
   * that field unchanged.
   */
  void onTempDirBrowse(ActionEvent e) {
    JFileChooser dc = new JFileChooser();
    dc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    dc.setDialogTitle(Res.bundle.getString(3));
    if (dc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
      this.getTempDirTextField().setText(dc.getSelectedFile().toString());
  }

  /**
   * Three rows of label, field and browse button in a three-column grid. Only the temp-dir field
   * has weightx 1.0, so column 1 takes all extra width. The other fields follow it through fill
   * HORIZONTAL.
   */
  void layoutComponents() throws Exception {
    // Every component used here must already exist, so this runs only after the constructor has
    // created them all.
    this.portLabel.setText(Res.bundle.getString(41));
    this.setLayout(this.gridBagLayout);
    this.tempDirLabel.setText(Res.bundle.getString(63));
    this.tempDirButton.setIcon(this.dotsIcon);
    this.tempDirButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onTempDirBrowse(e);
      }
    });
    this.statusLogLabel.setText(Res.bundle.getString(73));
    this.statusLogButton.setIcon(this.dotsIcon);
    this.statusLogButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onStatusLogBrowse(e);
      }
    });
    this.add(this.portLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
    this.add(this.portField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                    GridBagConstraints.HORIZONTAL, new Insets(8, 4, 0, 0), 0, 0));
    this.add(this.tempDirLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                       GridBagConstraints.NONE, new Insets(4, 8, 0, 0), 0, 0));
    this.add(this.tempDirField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                                       GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 0), 0, 0));
    this.add(this.tempDirButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                        GridBagConstraints.NONE, new Insets(4, 4, 0, 8), 0, 0));
    this.add(this.statusLogLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE, new Insets(4, 8, 0, 0), 0, 0));
    this.add(this.statusLogField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                         GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 0), 0, 0));
    this.add(this.statusLogButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                          GridBagConstraints.NONE, new Insets(4, 4, 0, 8), 0, 0));
    // This empty panel in row 3 has weighty 1.0, so it takes all extra height and keeps the three
    // option rows packed at the top.
    this.add(new JPanel(), new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
                                                  new Insets(0, 0, 0, 0), 0, 0));
  }

  public void setDataStoreServer(DataStoreServer dse) {
    // A non-null server fills the fields from its current settings and leaves the enabled state as
    // it was.
    if (dse !=null) {
      this.getPortTextField().setText(String.valueOf(dse.getPort()));
      this.getTempDirTextField().setText(dse.getTempDir());
      this.getStatusLogTextField().setText(dse.getStatusLogDir());
    } else {
      // This calls the overriding setEnabled below, so a null server also greys out the fields and
      // both browse buttons.
      this.setEnabled(false);
      this.getPortTextField().setText("");
      this.getTempDirTextField().setText("");
      this.getStatusLogTextField().setText("");
    }
  }

  public int getPort() {
    // Empty or non-integer text makes parseInt throw NumberFormatException, which reaches the
    // caller unhandled.
    return Integer.parseInt(this.getPortTextField().getText());
  }

  public JTextField getStatusLogTextField() {
    return this.statusLogField;
  }

  public JTextField getTempDirTextField() {
    return this.tempDirField;
  }

  public JTextField getPortTextField() {
    return this.portField;
  }

  /**
   * One call reaches the three fields and two buttons. The labels keep their state.
   */
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    this.getPortTextField().setEnabled(enabled);
    this.getTempDirTextField().setEnabled(enabled);
    this.tempDirButton.setEnabled(enabled);
    this.getStatusLogTextField().setEnabled(enabled);
    this.statusLogButton.setEnabled(enabled);
  }

  public OptionsPanel() {
    this.portLabel = new JLabel();
    // The port field uses a NumericFilterDocument with empty initial text and zero columns, so its
    // width comes from the grid layout.
    this.portField = new JTextField(new NumericFilterDocument(),"",0);
    this.tempDirLabel = new JLabel();
    this.tempDirField = new JTextField();
    this.tempDirButton = new JButton();
    this.statusLogLabel = new JLabel();
    this.statusLogField = new JTextField();
    this.statusLogButton = new JButton();
    // The icon is looked up as a class resource, relative to this class's package.
    this.dotsIcon = new ImageIcon(this.getClass().getResource("image/dotdotdot.gif"));
    try {
      // A layout exception is printed and swallowed, so the panel is still constructed even if its
      // layout is incomplete.
      this.layoutComponents();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
