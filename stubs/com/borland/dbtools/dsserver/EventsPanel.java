// Stand-in for the server window's Events tab: a list of the server's status events (connects,
// disconnects, errors) with their time. Events arriving while the tab is hidden are kept and shown
// when it is activated.
package com.borland.dbtools.dsserver;

import com.borland.datastore.jdbc.DataStoreServer;
import com.borland.datastore.jdbc.ServerStatusEvent;
import com.borland.datastore.jdbc.ServerStatusListener;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class EventsPanel extends JPanel implements ServerStatusListener {
  private final JTextArea text = new JTextArea();
  private final JButton clearButton = new JButton();
  private final List<String> pending = new ArrayList<String>();
  private DataStoreServer dataStoreServer;
  private boolean active;

  public EventsPanel() {
    setLayout(new BorderLayout());
    text.setEditable(false);
    add(new JScrollPane(text), BorderLayout.CENTER);
    clearButton.setText(Res.bundle.getString(9));
    clearButton.addActionListener(e -> text.setText(""));
    JPanel south = new JPanel();
    south.add(clearButton);
    add(south, BorderLayout.SOUTH);
  }

  public void setDataStoreServer(DataStoreServer server) {
    if (dataStoreServer != null)
      dataStoreServer.removeServerStatusListener(this);
    dataStoreServer = server;
    if (server != null)
      server.addServerStatusListener(this);
  }

  /** The tab is shown: events kept meanwhile are added to the list. */
  public void activated() {
    active = true;
    flush();
  }

  public void deactivated() {
    active = false;
  }

  static String describe(ServerStatusEvent e) {
    String what;
    switch (e.getStatusCode()) {
      case 4: what = Res.bundle.getString(40); break;
      case 5: what = Res.bundle.getString(15); break;
      case 2: what = Res.bundle.getString(35); break;
      default: what = Res.bundle.getString(30); break;
    }
    StringBuilder sb = new StringBuilder().append(new Date()).append("  ").append(what);
    if (e.getServerConnection() != null)
      sb.append("  ").append(e.getServerConnection().getUserName()).append("  ")
          .append(e.getServerConnection().getFileName());
    if (e.getError() != null)
      sb.append("  ").append(e.getError().getMessage());
    return sb.toString();
  }

  public void serverStatusMessage(ServerStatusEvent e) {
    String line = describe(e);
    synchronized (pending) {
      pending.add(line);
    }
    if (active)
      SwingUtilities.invokeLater(this::flush);
  }

  private void flush() {
    synchronized (pending) {
      for (String line : pending)
        text.append(line + "\n");
      pending.clear();
    }
  }
}
