// Stand-in for the server window's Users tab: a table of the open connections (user, address,
// database, connect time), kept up to date from the server's status events.
package com.borland.dbtools.dsserver;

import com.borland.datastore.jdbc.DataStoreServer;
import com.borland.datastore.jdbc.ServerStatusEvent;
import com.borland.datastore.jdbc.ServerStatusListener;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class UsersPanel extends JPanel implements ServerStatusListener {
  private final JdbTable table = new JdbTable();
  private final JScrollPane scrollPane = new TableScrollPane();
  private DataStoreServer dataStoreServer;

  public UsersPanel() {
    setLayout(new BorderLayout());
    table.setDataSet(ServerDataModule.getUsersDataSet());
    table.setEditable(false);
    scrollPane.getViewport().add(table, null);
    add(scrollPane, BorderLayout.CENTER);
  }

  public void setDataStoreServer(DataStoreServer server) {
    if (dataStoreServer != null)
      dataStoreServer.removeServerStatusListener(this);
    dataStoreServer = server;
    if (server != null)
      server.addServerStatusListener(this);
  }

  public void serverStatusMessage(final ServerStatusEvent e) {
    final long now = System.currentTimeMillis();
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        UsersDataSetRowIterator rows = ServerDataModule.getDataModule().getUsersRowIterator();
        if (rows == null || e.getServerConnection() == null)
          return;
        if (e.getStatusCode() == 4)
          rows.insert(e.getServerConnection(), now);
        else if (e.getStatusCode() == 5)
          rows.remove(e.getServerConnection());
      }
    });
  }
}
