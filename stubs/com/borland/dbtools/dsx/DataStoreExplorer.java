// Stand-in for the data store explorer window: opens a store file (*.jds) and shows its tables
// and the rows of the selected table.
package com.borland.dbtools.dsx;

import com.borland.datastore.DataStoreConnection;

import java.awt.BorderLayout;
import java.io.File;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

public class DataStoreExplorer extends JFrame {
  private final JList<String> tables = new JList<String>();
  private final DefaultTableModel rows = new DefaultTableModel();
  private DataStoreConnection store;
  private boolean shutDownOnExit = true;

  public DataStoreExplorer() {
    super("Data Store Explorer");
    JMenuBar bar = new JMenuBar();
    JMenu file = new JMenu("File");
    JMenuItem open = new JMenuItem("Open...");
    open.addActionListener(e -> chooseStore());
    JMenuItem close = new JMenuItem("Close");
    close.addActionListener(e -> dispose());
    file.add(open);
    file.add(close);
    bar.add(file);
    setJMenuBar(bar);
    tables.addListSelectionListener(e -> {
      if (!e.getValueIsAdjusting())
        showTable(tables.getSelectedValue());
    });
    JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tables),
        new JScrollPane(new JTable(rows)));
    split.setDividerLocation(160);
    getContentPane().add(split, BorderLayout.CENTER);
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    setSize(640, 420);
  }

  /** Whether closing the explorer ends the program. */
  public void setShutDownOnExit(boolean shutDownOnExit) {
    this.shutDownOnExit = shutDownOnExit;
  }

  public void dispose() {
    if (store != null)
      store.close(true);
    store = null;
    super.dispose();
    if (shutDownOnExit)
      System.exit(0);
  }

  private void chooseStore() {
    JFileChooser fc = new JFileChooser();
    if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
      return;
    JPasswordField pw = new JPasswordField();
    JOptionPane.showMessageDialog(this, pw, "Password", JOptionPane.QUESTION_MESSAGE);
    open(fc.getSelectedFile(), new String(pw.getPassword()));
  }

  /** Opens the store file and lists its tables. */
  public void open(File file, String password) {
    try {
      if (store != null)
        store.close(true);
      store = new DataStoreConnection();
      store.setFileName(file.getPath());
      store.setUserName("Explorer");
      store.setPassword(password);
      store.open();
      tables.setListData(new Vector<String>(store.tableNames(null, null)));
      setTitle("Data Store Explorer - " + file.getPath());
    }
    catch (Exception ex) {
      store = null;
      JOptionPane.showMessageDialog(this, ex.getMessage());
    }
  }

  private void showTable(String table) {
    rows.setRowCount(0);
    rows.setColumnCount(0);
    if (table == null || store == null)
      return;
    try (Statement st = store.getJdbcConnection().createStatement();
         ResultSet rs = st.executeQuery("SELECT * FROM \"" + table.replace("\"", "\"\"") + "\"")) {
      ResultSetMetaData md = rs.getMetaData();
      for (int i = 1; i <= md.getColumnCount(); i++)
        rows.addColumn(md.getColumnLabel(i));
      while (rs.next()) {
        Object[] r = new Object[md.getColumnCount()];
        for (int i = 0; i < r.length; i++)
          r[i] = rs.getObject(i + 1);
        rows.addRow(r);
      }
    }
    catch (Exception ex) {
      JOptionPane.showMessageDialog(this, ex.getMessage());
    }
  }
}
