// Stand-in for the JDBC server's status event: a status code (4 = connected, 5 = removed, others =
// errors) with the server connection and error it concerns.
package com.borland.datastore.jdbc;

import com.borland.jb.util.DispatchableEvent;

import java.util.EventListener;

public class ServerStatusEvent extends DispatchableEvent {
  private final int statusCode;
  private final ServerConnection serverConnection;
  private final Throwable error;

  public ServerStatusEvent(int statusCode, ServerConnection connection, Object source, Throwable error) {
    super(source == null ? "server" : source);
    this.statusCode = statusCode;
    this.serverConnection = connection;
    this.error = error;
  }

  public void dispatch(EventListener listener) {
    ((ServerStatusListener) listener).serverStatusMessage(this);
  }

  public int getStatusCode() {
    return statusCode;
  }

  public ServerConnection getServerConnection() {
    return serverConnection;
  }

  public Throwable getError() {
    return error;
  }
}
