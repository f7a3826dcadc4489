// Stand-in for the listener of the JDBC server's status events (connects, disconnects, errors).
package com.borland.datastore.jdbc;

import java.util.EventListener;

public interface ServerStatusListener extends EventListener {
  void serverStatusMessage(ServerStatusEvent e);
}
