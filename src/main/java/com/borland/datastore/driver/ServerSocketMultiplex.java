package com.borland.datastore.driver;

import java.io.IOException;
import java.net.Socket;

/**
 Keeps track of the server thread(s) that share
 a single socket connection to the client.
*/
public class ServerSocketMultiplex extends SocketMultiplex {

    // All the threads in server processing for the client
    // who has created this multiplex.
    ServerThread threads;
    DataStoreServer server;
    private int threadCount;

    // The lock for thread safety.
    static Object lock = new Object();

    /**
     We've been asked to disconnect or shutdown this multiplex.
     */
    final void disconnect() {
        // The socket is closed first so that blocked readers wake up; then every other thread is
        // stopped. The current thread is skipped because it cannot join itself.
        synchronized (lock) {
            // Tell the threads that the connection is going away,
            // in case anyone ever checks.
            close();
            ServerThread th = threads;
            Thread nowThread = Thread.currentThread();
            while (th != null) {
                if (th != nowThread) {
                    th.terminate(); // kill thread
                }
                th = th.next;
            }
        }
        // The multiplex is removed from the server outside the lock, which avoids holding both
        // locks at once.
        server.removeMultiplex(this);
    }

    /**
     * Only clears the run flags; the threads stop the next time they check the flag.
     */
    final void stopThreads() {
        ServerThread th = threads;
        while (th != null) {
            th.running = false;
            th = th.next;
        }
    }

    /**
     If the connection is idle, close it.
     */
    final void closeIfIdle() {
        if (useCount < 1) {
            disconnect();
        }
    }

    void stopAllThreads() {
        ServerThread threads2 = threads;
        while (threads2 != null) {
            threads2.running = false;
            threads2 = threads2.next;
        }
    }

    /**
     * The new thread is added to the front of the list; each thread gets its own writer and reader
     * on the shared socket.
     */
    synchronized ServerThread addThread() {
        ServerThread thread = new ServerThread(this);
        StreamWriter temp = new StreamWriter(this);
        thread.reader = new StreamReader(temp);

        // Add the new thread to the linked list.
        thread.next = threads;
        threads = thread;
        threadCount++;
        return thread;
    }

    /**
     * Both settings are currently ignored.
     */
    final void configure(int queue, boolean compress) {
    }

    static ServerSocketMultiplex create(Socket conn, DataStoreServer server) throws IOException {
        ServerSocketMultiplex multiplex = new ServerSocketMultiplex();
        multiplex.attach(conn);
        multiplex.server = server;
        return multiplex;
    }
}
