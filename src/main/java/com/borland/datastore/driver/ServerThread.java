package com.borland.datastore.driver;

/**
 Read and process requests arriving on a socket multiplex.
*/
public class ServerThread extends Thread {
    ServerThread next; // Allows us to link threads into a list.
    StreamReader reader;
    ServerSocketMultiplex multiplex;
    /**
     True while we want to run the thread
     */
    boolean running;

    /**
     * Waits for up to 99 joins of 100 ms each, about 10 seconds in total, then gives up and
     * detaches the reader even if the thread is still alive.
     */
    final synchronized void terminate() {
        int iMaxAttempts = 100;

        // indicate we want to shutdown this thread
        running = false;

        // wait briefly and repeatedly for the thread to finish
        while (isAlive() && --iMaxAttempts > 0) {
            try {
                this.join(100); // wait a max of 0.1 seconds
            } catch (Throwable t) {
                multiplex.server.handleError(2, null, this, t);
            }
        }
        reader = null;
    }

    /**
        This thread blocks while waiting for a request from a client,
        then processes the request.
    */
    public void run() {
        ServerConnection connection = null;
        boolean releasedSocketMultiplex;
        try {
            while (running) {
                connection = null;
                // FAST read; we don't need decent buffering.
                reader.input.fastRead = true;
                // Blocks until the next request arrives; terminate may have cleared running while
                // it waited.
                reader.request();
                if (running == false) { // Stop?
                    break;
                }
                // Request 1 opens a new connection; any other request is routed to an existing
                // connection by its id.
                if (reader.request == 1) {
                    // Have the data store server create a new connection.
                    connection = multiplex.server.newServerConnection();
                    // Give this connection a reference to our socket multiplexer.
                    connection.setMultiplex(multiplex);
                } else {
                    reader.input.fastRead = false;
                    connection = multiplex.server.getConnectionAt(reader.input.connectionId);
                }
                // An unknown connection id is reported, and the thread keeps serving other
                // requests.
                if (connection == null) {
                    multiplex.server.handleError(2, connection, this, null);
                    continue;
                }
                // Give this connection a reference to our socket reader.
                connection.process(reader); // Run the connection's sequence of statements.
            }
        } catch (Throwable t) {
            // Don't report shutdownServer error, but, close the socket
            releasedSocketMultiplex = false;
            // The message is compared by reference, so it matches only when the thrower used the
            // identical literal, which is normally interned.
            if (t.getMessage() == "shutdownServer") {
                // close connection
                connection.multiplex.disconnect();
                // shutdown server
                running = false;
            }
            try { // 2 finally blocks
                // Errors are reported only if the thread was not being stopped on purpose.
                if (running) {
                    try {
                        multiplex.server.handleError(2, connection, this, t);
                    } finally {
                        if (connection == null) {
                            multiplex.server.removeMultiplex(multiplex);
                            releasedSocketMultiplex = true;
                        }
                    }
                }
            } finally {
                // The multiplex is removed from the server exactly once, whichever path was taken.
                if (releasedSocketMultiplex == false) {
                    multiplex.server.removeMultiplex(multiplex);
                }
            }
        }
        // Any connection left open by the last request is closed when the thread exits.
        if (connection != null) {
            if (connection.isOpen()) {
                connection.close(); // Yes, disconnect if necessary.
            }
        }
    }

    // Constructor
    ServerThread(ServerSocketMultiplex multiplex) {
        // The name has the form ServerThread<serverPort>:<clientPort>, for example
        // ServerThread2508:51123.
        super("ServerThread" + multiplex.server.getPort() + ":" + multiplex.getPort());
        this.multiplex = multiplex;
        running = true;
    }
}
