package com.borland.datastore.driver;

import java.util.EventListener;

/**
 * Listener interface for server status messages.
 */

public interface ServerStatusListener extends EventListener {

    /**
     * Called once for each dispatched status event.
     */
    void serverStatusMessage(ServerStatusEvent e);
}
