/*
 * Main window for running a DataStoreServer interactively. It has a Server menu, a Help menu, and
 * tabs for users, events, databases and options. The constructor fills the options panel from the
 * given port and temp dir, then builds the UI, which starts a server at once from those options.
 * startServer puts a new DataStoreServer on the shared Server object, hands it to each panel,
 * starts it, runs any boot class and locks the options tab; Stop unlocks the tab. On exit the
 * frame is disposed, the server is shut down and Server is told the frame is gone.
 */
package com.borland.dbtools.dsserver;

import com.borland.datastore.jdbc.DataStoreServer;
import com.borland.dbtools.common.Help;
import com.borland.dbtools.dsx.DataStoreExplorer;
import com.borland.dx.dataset.DataSetException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class ServerFrame extends JFrame implements MenuListener, ActionListener {
  GridBagLayout gridBagLayout;
  JLabel startedLabel;
  /**
   * The last tab selected, kept so that an EventsPanel can be told when it loses the selection.
   */
  Object activeComponent;
  DatabasesPanel databasesPanel;
  OptionsPanel optionsPanel;
  EventsPanel eventsPanel;
  UsersPanel usersPanel;
  JTabbedPane tabbedPane;
  boolean pendingFlag;
  Server server;
  TitledBorder titledBorder;
  BorderLayout borderLayout;
  JPanel mainPanel;
  JPanel tabPanel;
  JLabel statusBar;
  JMenuItem aboutItem;
  JMenuItem helpItem;
  JMenu helpMenu;
  JMenuItem exitItem;
  JMenuItem explorerItem;
  JMenuItem stopItem;
  JMenuItem startItem;
  JMenu serverMenu;
  JMenuBar menuBar = new JMenuBar();

  /**
   * Selecting the events tab calls activated on it, and moving from it to another tab calls
   * deactivated. A switch between two other tabs changes nothing, and activeComponent keeps its
   * old value.
   */
  void onTabChanged(ChangeEvent e) {
    Component c = this.tabbedPane.getSelectedComponent();
    if (c instanceof EventsPanel) {
      ((EventsPanel)c).activated();
      this.activeComponent = c;
    }
    else
      if (this.activeComponent instanceof EventsPanel) {
        ((EventsPanel)this.activeComponent).deactivated();
        this.activeComponent = c;
      }
  }

  private void setStatusText(String text) {
    // Null or empty text becomes a single space. Any other text gets one leading space.
    if (text == null || text.length() == 0)
      this.statusBar.setText(" ");
    else
      this.statusBar.setText(" " + text);
  }

  public void closeConnections() {
    this.server.dataStoreServer.closeConnections();
  }

  protected void processWindowEvent(WindowEvent e) {
    // super runs first, so registered window listeners, including the close listener, handle the
    // event before the exit steps. For the event id tested below, the frame takes the same exit
    // path as the Exit menu item.
    super.processWindowEvent(e);
    if (e.getID() == 201) {
      this.onExitAction(null);
    }
  }

  private void showHelp(ActionEvent e) {
    Help.invoke(this, 32);
  }

  private void showAboutBox(ActionEvent e) {
    ServerFrame_AboutBox dlg = new ServerFrame_AboutBox(this);
    Dimension dim = dlg.getPreferredSize();
    Dimension frmSize = this.getSize();
    Point loc = this.getLocation();
    // Centres the dialog on the frame. Example: a frame at (100,50) sized 400x300 and a 200x100
    // dialog give x=(400-200)/2+100=200 and y=(300-100)/2+50=150. A negative result is clamped to
    // 0.
    int x = (frmSize.width - dim.width) / 2 + loc.x;
    int y = (frmSize.height - dim.height) / 2 + loc.y;
    if (x < 0)
      x = 0;
    if (y < 0)
      y = 0;
    dlg.setLocation(x, y);
    // Modal, so show blocks until the dialog is closed.
    dlg.setModal(true);
    dlg.show();
  }

  private void onExitAction(ActionEvent e) {
    // Order of exit: dispose the window, shut the server down, let Server clear its frame
    // reference, then close connections.
    this.dispose();
    this.server.dataStoreServer.shutdown();
    this.server.onFrameClosed();
    closeConnections();
  }

  private void openExplorer(ActionEvent e) {
    // Each call opens a new explorer window.
    DataStoreExplorer ex = new DataStoreExplorer();
    ex.setShutDownOnExit(false);
    ex.show();
  }

  private void onStopAction(ActionEvent e) {
    // The started label changes only when a live server was stopped, but the options are unlocked
    // in every case.
    if (this.server.stopServer())
      this.startedLabel.setText(Res.bundle.getString(4));
    this.optionsPanel.setEnabled(true);
  }

  private void onStartAction(ActionEvent e) {
    startServer();
  }

  private void startServer() {
    // Does nothing while a live server exists, so repeated Start requests cannot run a second
    // server.
    if (this.server.dataStoreServer == null ||
        !this.server.dataStoreServer.isAlive()) {
      this.server.dataStoreServer = new DataStoreServer();
      // getPort throws NumberFormatException if the port field is empty.
      this.server.dataStoreServer.setPort(this.optionsPanel.getPort());
      // A blank or whitespace-only temp dir is passed as null. Any other text is passed untrimmed.
      this.server.dataStoreServer.setTempDir(this.optionsPanel.
                                             getTempDirTextField().getText().
                                             trim().length() > 0 ?
                                             this.optionsPanel.
                                             getTempDirTextField().getText() :
                                             null);
      this.server.dataStoreServer.setStatusLogDir(this.optionsPanel.
          getStatusLogTextField().getText());
      this.server.dataStoreServer.setReportConnect(true);
      this.server.dataStoreServer.setReportConnectError(true);
      this.server.dataStoreServer.setReportServerError(true);
      this.server.dataStoreServer.setLogStatusEvents(true);
      // The users, options and databases panels get the server before it starts. The events panel
      // gets it only after start and runMain.
      this.usersPanel.setDataStoreServer(this.server.dataStoreServer);
      // This refills the option fields from the new server's settings.
      this.optionsPanel.setDataStoreServer(this.server.dataStoreServer);
      this.databasesPanel.setDataStoreServer(this.server.dataStoreServer);
      this.server.dataStoreServer.start();
      try {
        // A failure in the boot class's main is passed to DataSetException.throwExceptionChain.
        this.server.runMain();
      }
      catch (Exception ex) {
        DataSetException.throwExceptionChain(ex);
      }
      this.eventsPanel.setDataStoreServer(this.server.dataStoreServer);
      // The options stay locked while the server runs; onStopAction unlocks them.
      this.optionsPanel.setEnabled(false);
      this.startedLabel.setText(Res.bundle.format(37,
          new Date(System.currentTimeMillis())));
    }
  }

  /**
   * One listener serves all six menu items and tells them apart by comparing the event source.
   */
  public void actionPerformed(ActionEvent e) {
    Object src = e.getSource();
    if (src == this.startItem) {
      this.onStartAction(e);
    }
    else if (src == this.stopItem) {
      this.onStopAction(e);
    }
    else if (src == this.explorerItem) {
      this.openExplorer(e);
    }
    else if (src == this.exitItem) {
      this.onExitAction(e);
    }
    else if (src == this.aboutItem) {
      this.showAboutBox(e);
    }
    else if (src == this.helpItem) {
      this.showHelp(e);
    }
  }

  public void menuCanceled(MenuEvent e) {}

  public void menuDeselected(MenuEvent e) {}

  public void menuSelected(MenuEvent e) {
    // Recomputed each time the Server menu opens. Start is enabled only when no live server
    // exists, and Stop only when one does.
    boolean x = this.server.dataStoreServer != null &&
        this.server.dataStoreServer.isAlive();
    this.startItem.setEnabled(!x);
    this.stopItem.setEnabled(x);
  }

  private void buildUi() throws Exception {
    this.titledBorder = new TitledBorder("");
    this.statusBar.setBorder(BorderFactory.createEtchedBorder());
    this.setSize(new Dimension(400, 300));
    this.setTitle(Res.bundle.getString(64));
    this.statusBar.setText(" ");
    this.tabPanel.setLayout(this.borderLayout);
    this.serverMenu.setText(Res.bundle.getString(51));
    this.serverMenu.setMnemonic(Res.bundle.getString(57).charAt(0));
    this.startItem.setText(Res.bundle.getString(28));
    this.startItem.setMnemonic(Res.bundle.getString(39).charAt(0));
    this.startItem.addActionListener(this);
    this.stopItem.setText(Res.bundle.getString(31));
    this.stopItem.setMnemonic(Res.bundle.getString(13).charAt(0));
    this.stopItem.addActionListener(this);
    this.explorerItem.setText(Res.bundle.getString(68));
    this.explorerItem.setMnemonic(Res.bundle.getString(44).charAt(0));
    this.explorerItem.addActionListener(this);
    this.exitItem.setText(Res.bundle.getString(25));
    this.exitItem.setMnemonic(Res.bundle.getString(61).charAt(0));
    this.exitItem.addActionListener(this);
    this.helpMenu.setText(Res.bundle.getString(66));
    this.helpMenu.setMnemonic(Res.bundle.getString(0).charAt(0));
    this.helpItem.setText(Res.bundle.getString(67));
    this.helpItem.setMnemonic(Res.bundle.getString(56).charAt(0));
    this.helpItem.addActionListener(this);
    this.aboutItem.setText(Res.bundle.getString(1));
    this.aboutItem.setMnemonic(Res.bundle.getString(65).charAt(0));
    this.aboutItem.addActionListener(this);
    this.tabbedPane.addChangeListener(new TabbedPaneChangeAdapter(this));
    this.mainPanel.setLayout(this.gridBagLayout);
    this.serverMenu.add(startItem);
    this.serverMenu.add(stopItem);
    this.serverMenu.addSeparator();
    this.serverMenu.add(explorerItem);
    this.serverMenu.addSeparator();
    this.serverMenu.add(exitItem);
    this.helpMenu.add(helpItem);
    this.helpMenu.addSeparator();
    this.helpMenu.add(aboutItem);
    this.menuBar.add(serverMenu);
    this.menuBar.add(helpMenu);
    // Only the Server menu gets this listener, because its items depend on the server state.
    this.serverMenu.addMenuListener(this);
    this.setJMenuBar(menuBar);
    this.getContentPane().add(this.mainPanel, "Center");
    this.mainPanel.add(this.tabPanel, new GridBagConstraints(0, 0, 1, 1, 1.0,
        1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    this.setIconImage(new ImageIcon(this.getClass().getResource("image/icon.gif")).getImage());
    this.tabPanel.add(this.tabbedPane, "Center");
    // Tab order: users, events, databases, options.
    this.tabbedPane.add(this.usersPanel, Res.bundle.getString(20));
    this.tabbedPane.add(this.eventsPanel, Res.bundle.getString(59));
    this.tabbedPane.add(this.databasesPanel, Res.bundle.getString(17));
    this.tabbedPane.add(this.optionsPanel, Res.bundle.getString(50));
    this.tabPanel.add(this.statusBar, "South");
    this.tabPanel.add(this.startedLabel, "North");
    // The final build step starts the server from the option values filled in by the constructor.
    this.startServer();
  }

  public ServerFrame(int port, String tempDir, Server server) {
    this.serverMenu = new JMenu();
    this.startItem = new JMenuItem();
    this.stopItem = new JMenuItem();
    this.explorerItem = new JMenuItem();
    this.exitItem = new JMenuItem();
    this.helpMenu = new JMenu();
    this.helpItem = new JMenuItem();
    this.aboutItem = new JMenuItem();
    this.statusBar = new JLabel();
    this.tabPanel = new JPanel();
    this.mainPanel = new JPanel();
    this.borderLayout = new BorderLayout();
    this.tabbedPane = new JTabbedPane();
    this.usersPanel = new UsersPanel();
    this.eventsPanel = new EventsPanel();
    this.optionsPanel = new OptionsPanel();
    this.databasesPanel = new DatabasesPanel();
    this.activeComponent = null;
    this.startedLabel = new JLabel();
    this.gridBagLayout = new GridBagLayout();
    // The fields are filled before buildUi runs, because buildUi ends in startServer, which reads
    // them.
    this.optionsPanel.getPortTextField().setText(String.valueOf(port));
    this.optionsPanel.getTempDirTextField().setText(tempDir);
    // server must be set before buildUi, since startServer uses server.dataStoreServer.
    this.server = server;
    WindowAdapter closeListener = new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        // On window closing, every panel is detached from the server, and the listener then
        // removes itself so it runs only once.
        ServerFrame.this.eventsPanel.setDataStoreServer(null);
        ServerFrame.this.usersPanel.setDataStoreServer(null);
        ServerFrame.this.databasesPanel.setDataStoreServer(null);
        ServerFrame.this.optionsPanel.setDataStoreServer(null);
        removeWindowListener(this);
      }
    };
    try {
      this.buildUi();
      this.enableEvents(64L);
      this.addWindowListener(closeListener);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
