package com.borland.datastore.driver;

import com.borland.jb.util.DispatchableEvent;

import java.util.EventListener;

/**
 * Event that carries a server status code together with its connection and error.
 */
public class ServerStatusEvent extends DispatchableEvent {

    /**
     * The listener must implement ServerStatusListener, or a ClassCastException is thrown.
     */
    public void dispatch(EventListener listener) {
        ((ServerStatusListener) listener).serverStatusMessage(this);
    }

    /**
     * Get the associated exception that maybe useful in determining why the method was called.
     * @return the associated exception.
     */
    public final Throwable getError() {
        return error;
    }

    /**
     * Get the connection with which this event is associated.
     * @return the associated connection.
     */
    public final ServerConnection getServerConnection() {
        return serverConnection;
    }

    /**
     * Get the statusCode associated with this event.
     * @return the statusCode.
     */
    public final int getStatusCode() {
        return statusCode;
    }

    /**
     * The error may be null when there is no underlying exception.
     */
    ServerStatusEvent(int statusCode, ServerConnection connection, Object source, Throwable error) {
        super(source);
        this.statusCode = statusCode;
        this.serverConnection = connection;
        this.error = error;
    }

    private int statusCode;
    private ServerConnection serverConnection;
    private Throwable error;
}
