/*
 * Implements the client side of a remote database connection that sends requests to a server over
 * a multiplexed socket and reads the replies. Most operations write a request byte and its
 * arguments to streamWriter, call send(), then wait on streamReader.request() and read reply
 * values, all while holding the writer's monitor so each reply pairs with its own request. init
 * opens the socket, performs a two-step connect handshake and reads an optional mirror set; if the
 * server names a mirror, the connection moves to it or tries the others in turn. The cached
 * mirrors, primaryId, openStatements, autoCommit, transactionIsolation and the session's
 * failedOver flag let rollback and markFailed reconnect to another mirror and rebuild open
 * statements there. Subclasses supply the concrete driver statements.
 */
package com.borland.datastore.driver;

import com.borland.datastore.MirrorStatus;
import com.borland.datastore.PrintLogContext;
import com.borland.datastore.PrintLogMultiplex;
import com.borland.platform.datastore.driver.LogController;

import java.io.IOException;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 *  <p>Description: Abstract remote connection; subclasses supply the driver statements. </p>
 **/

public abstract class RDriverConnection extends BConnection {

    // optional extra transactional role to execute when connecting 
    String roleName;

    // is failing over connection?
    private boolean failingOver;

    private long lastPosition;

    /**
     * Reader and writer share one session; the writer's monitor is the lock for every
     * request/reply exchange, and close sets streamWriter to null, which isClosed treats as
     * closed.
     */
    protected StreamReader streamReader;
    protected StreamWriter streamWriter;
    /**
     * Copy of the connect properties, made by readMirrorSet; tryMirrors and connectToMirror
     * overwrite host, port and fileName in it before reconnecting.
     */
    Properties connectionProps;
    /**
     * Statements to rebind after a failover; readMirrorSet and tryMirrors replace it with a fresh
     * Vector, and tryMirrors re-initializes each entry of the old one on the new connection.
     */
    Vector openStatements;

    // primary node config for current mirror set (if any) 
    MirrorStatus[] mirrors;
    private String currentFileName;

    /**
     * Cached by setAutoCommit and replayed on the new connection after a failover; markFailed also
     * uses it to choose between reconnecting at once and deferring to the next rollback.
     */
    boolean autoCommit;
    /**
     * Cached by setTransactionIsolation and replayed after a failover; getTransactionIsolation
     * asks the server instead of reading this field.
     */
    int transactionIsolation;

    /**
     *  Recovery replication back end.
     *
     *  @param toPosition
     *  @param fromPosition
     *  @param blocks
     */

    public final void copyBlocks(long toPosition, long fromPosition, int blocks) throws SQLException {
        // The writer lock is held from the first write until the reply has been consumed, so
        // another thread's request cannot slip between them and take this reply.
        synchronized (streamWriter) {
            streamWriter.writeReq((byte) 49);
            // The integer after request byte 49 selects the replication operation; the arguments
            // that follow must keep the order in which the server reads them.
            streamWriter.writeInt(21);
            streamWriter.writeLong(toPosition);
            streamWriter.writeLong(fromPosition);
            streamWriter.writeInt(blocks);
            streamWriter.send();
            // Waits for the server's reply; no value is read, so this returns once request()
            // returns without throwing.
            streamReader.request();
        }
    }

    /**
     *  Recovery replication back end.
     *
     *  @param finished
     *  @param position
     */

    public final void setLastKnownReplay(long finished, long position) throws SQLException {
        synchronized (streamWriter) {
            streamWriter.writeReq((byte) 49);
            streamWriter.writeInt(20);
            streamWriter.writeLong(finished);
            streamWriter.writeLong(position);
            streamWriter.send();
            streamReader.request();
        }
    }

    /**
     *  Recovery replication back end.
     *
     *  @param from
     *  @param length
     *  @return the log block
     */

    public final byte[] readLogBlock(int from, int length) throws SQLException {
        synchronized (streamWriter) {
            streamWriter.writeReq((byte) 49);
            streamWriter.writeInt(19);
            streamWriter.writeInt(from);
            streamWriter.writeInt(length);
            streamWriter.send();
            streamReader.request();
            // The reply is a length-prefixed byte array; a length of 0 yields an empty array.
            int len = streamReader.readInt();
            byte[] data = new byte[len];
            streamReader.read(data, 0, len);
            return data;
        }
    }

    /**
     *  Recovery replication back end.
     *
     *  @param ancestorSig
     *  @param descendantSig
     *  @return
     */

    public final boolean checkLog(long ancestorSig, long descendantSig) throws SQLException {
        synchronized (streamWriter) {
            streamWriter.writeReq((byte) 49);
            streamWriter.writeInt(22);
            streamWriter.writeLong(ancestorSig);
            streamWriter.writeLong(descendantSig);
            streamWriter.send();
            streamReader.request();
            // Returns true whenever request() completes without throwing; no reply value is read.
            return true;
        }
    }

    /**
     *  Recovery replication back end.
     *
     * @return
     */

    public final boolean isVerifiedPrimary() throws SQLException {
        synchronized (streamWriter) {
            streamWriter.writeReq((byte) 49);
            streamWriter.writeInt(24);
            streamWriter.send();
            streamReader.request();
            return streamReader.readBoolean();
        }
    }

    /**
     *  Recovery replication back end.
     *
     * @return
     */

    public final boolean hasLogRecord(long blockPosition, byte[] firstBytes, int logPosition, int length)
            throws SQLException {
        synchronized (streamWriter) {
            streamWriter.writeReq((byte) 49);
            streamWriter.writeInt(18);
            streamWriter.writeLong(blockPosition);
            streamWriter.writeInt(logPosition);
            streamWriter.writeInt(length);
            // Only the first length bytes of firstBytes are sent, so the array must hold at least
            // length bytes.
            streamWriter.write(firstBytes, 0, length);
            streamWriter.send();
            streamReader.request();
            return streamReader.readBoolean();
        }
    }

    /**
     *  Recovery replication back end.
     *
     * @return
     */

    public final MirrorStatus[] getAllMirrorStatus() throws SQLException {
        synchronized (streamWriter) {
            streamWriter.writeReq((byte) 49);
            streamWriter.writeInt(17);
            streamWriter.send();
            streamReader.request();

            // The reply is a count followed by that many status strings, each parsed by the
            // MirrorStatus constructor; a count of 0 gives an empty array.
            int n = streamReader.readInt();
            MirrorStatus[] stats = new MirrorStatus[n];
            for (int i = 0; i < n; i++) {
                stats[i] = new MirrorStatus(streamReader.readString());
            }
            return stats;
        }
    }

    /**
     *  Recovery replication back end.
     *
     * @return
     */

    public final MirrorStatus getMirrorStatus() throws SQLException {
        synchronized (streamWriter) {
            streamWriter.writeReq((byte) 49);
            streamWriter.writeInt(16);
            streamWriter.send();
            streamReader.request();
            // The reply is a single status string parsed into a new MirrorStatus.
            return new MirrorStatus(streamReader.readString());
        }
    }

    /**
     *  Recovery replication back end.
     *
     * @param stat
     */

    public final void detach(MirrorStatus stat) throws SQLException {
        synchronized (streamWriter) {
            streamWriter.writeReq((byte) 49);
            streamWriter.writeInt(11);
            streamWriter.writeString(streamReader, stat.toString());
            streamWriter.send();
            streamReader.request();
        }
    }

    /**
     *  Recovery replication back end.
     *
     * @param fenceStat
     */

    public final void truncateTo(MirrorStatus fenceStat) throws SQLException {
        synchronized (streamWriter) {
            streamWriter.writeReq((byte) 49);
            streamWriter.writeInt(23);
            streamWriter.writeString(streamReader, fenceStat.toString());
            streamWriter.send();
            streamReader.request();
        }
    }

    /**
     *  Recovery replication back end.
     *
     * @param command the mirror command code
     * @param stat a new MirrorStatus destination
     * @param oldStat
     * @param refHi
     */

    public final void attach(int command, MirrorStatus stat, MirrorStatus oldStat, long refHi) throws SQLException {
        synchronized (streamWriter) {
            streamWriter.writeReq((byte) 49);
            // Unlike the other replication calls, the sub-code here comes from the caller rather
            // than being fixed.
            streamWriter.writeInt(command);
            streamWriter.writeString(streamReader, stat.toString());
            streamWriter.writeBoolean(false);
            streamWriter.writeLong(refHi);
            streamWriter.send();
            streamReader.request();
            // The first reply string is parsed into the caller's oldStat in place; the second is
            // read and discarded, leaving no unread reply data behind this request.
            oldStat.parseValues(streamReader.readString());
            streamReader.readString();
        }
    }

    /**
     *  Recovery replication back end.
     *
     */

    public final void stopInstantSynch() throws SQLException {
        synchronized (streamWriter) {
            streamWriter.writeReq((byte) 49);
            streamWriter.writeInt(14);
            streamWriter.send();
            streamReader.request();
        }
    }

    /**
     *  Recovery replication back end.
     *
     * @return [0] active block (directly from backing file) as Long
     *         [1] unwritten active block as byte[].
     */

    public final Object[] readAnchor() throws SQLException {
        synchronized (streamWriter) {
            streamWriter.writeReq((byte) 49);
            streamWriter.writeInt(7);
            streamWriter.send();
            streamReader.request();
            Object result[] = new Object[2];
            // The reply is a long, boxed as a Long, followed by a length-prefixed byte array read
            // by readPrefixedBytes.
            result[0] = new Long(streamReader.readLong());
            result[1] = readPrefixedBytes();
            return result;
        }
    }

    /**
     *  Set new extent.
     *
     */

    public final void commitSetPrimary(long txId, boolean force, boolean coherent) throws SQLException {
        synchronized (streamWriter) {
            streamWriter.writeReq((byte) 49);
            streamWriter.writeInt(6);
            streamWriter.writeLong(txId);
            streamWriter.writeBoolean(force);
            streamWriter.writeBoolean(coherent);
            streamWriter.send();
            streamReader.request();
        }
    }

    /**
     *  Set new extent.
     *
     */

    public final void prepareSetPrimary(
            String fileName,
            String newHost,
            String newFileName,
            long backwards,
            long sync,
            boolean runTest,
            boolean quiesce,
            boolean reset)
            throws SQLException {
        synchronized (streamWriter) {
            streamWriter.writeReq((byte) 49);
            streamWriter.writeInt(5);
            streamWriter.writeString(streamReader, fileName);
            streamWriter.writeString(streamReader, newHost);
            streamWriter.writeString(streamReader, newFileName);
            streamWriter.writeLong(backwards);
            streamWriter.writeLong(sync);
            streamWriter.writeBoolean(runTest);
            streamWriter.writeBoolean(quiesce);
            streamWriter.writeBoolean(reset);
            streamWriter.send();
            streamReader.request();
        }
    }

    /**
     * Reads an int length and then that many bytes; the caller must already hold the writer lock
     * and have called request().
     */
    private final byte[] readPrefixedBytes() {
        byte[] bytes = new byte[streamReader.readInt()];
        streamReader.read(bytes, 0, bytes.length);
        return bytes;
    }

    /**
     *  Set new extent.
     *
     */

    public final long setPrimary(String fileName, long maxDamage, boolean prepareOnly, boolean coherent)
            throws SQLException {
        synchronized (streamWriter) {
            streamWriter.writeReq((byte) 49);
            streamWriter.writeInt(4);
            streamWriter.writeString(streamReader, fileName);
            streamWriter.writeLong(maxDamage);
            streamWriter.writeBoolean(prepareOnly);
            streamWriter.writeBoolean(coherent);
            streamWriter.send();
            streamReader.request();
            // The long from the reply is returned as is.
            return streamReader.readLong();
        }
    }

    /**
     *  Recovery replication back end.
     *
     * @param command
     * @param fromTag
     * @param headerLength
     * @param fromHead
     * @param fromTail
     */

    public final void mirrorCreate(
            int command,
            long fromTag,
            int headerLength,
            long fromHead,
            long fromTail)
            throws SQLException {
        synchronized (streamWriter) {
            streamWriter.writeReq((byte) 49);
            streamWriter.writeInt(3);
            // The int command is written as an 8-byte long, so the wire field is a long.
            streamWriter.writeLong(command);
            streamWriter.writeLong(fromTag);
            streamWriter.writeInt(headerLength);
            streamWriter.writeLong(fromHead);
            streamWriter.writeLong(fromTail);
            
            streamWriter.send();
            streamReader.request();
        }
    }

    /**
     *  Recovery replication back end. (!)
     *
     */

    public long endMirrorSynch() throws SQLException {
        synchronized (streamWriter) {
            streamWriter.writeReq((byte) 49);
            streamWriter.writeInt(2);
            streamWriter.send();
            streamReader.request();
            // Returns the long the server sends back.
            return streamReader.readLong();
        }
    }

    /**
     *  Recovery replication back end. (!)
     *
     */

    public final long startMirrorSynch() throws SQLException {
        synchronized (streamWriter) {
            streamWriter.writeReq((byte) 49);
            streamWriter.writeInt(1);
            streamWriter.send();
            streamReader.request();
            return streamReader.readLong();
        }
    }

    /**
     *  Recovery replication back end.
     *
     *  @param logPosition
     */

    public void forceLog(long logPosition) throws SQLException {
        synchronized (streamWriter) {
            streamWriter.writeReq((byte) 49);
            streamWriter.writeInt(12);
            streamWriter.writeLong(logPosition);
            streamWriter.send();
            streamReader.request();
        }
    }

    /**
     *  Writes block data to the server.  No reply is read.
     */

    public void writeBlock(
            int command,
            int blockIndex,
            byte blocks[],
            int headerBlockLength,
            int headerBlocks)
            throws SQLException {
        synchronized (streamWriter) {
            // Request byte 48 is sent without calling request(), so this method returns without
            // waiting for any reply.
            streamWriter.writeReq((byte) 48);
            streamWriter.writeInt(command);
            streamWriter.writeInt(blockIndex);
            // A constant 0 is written between blockIndex and headerBlockLength.
            streamWriter.writeInt(0);
            streamWriter.writeInt(headerBlockLength);
            streamWriter.writeInt(headerBlocks);
            // Only the first headerBlockLength bytes of blocks are sent.
            streamWriter.write(blocks, 0, headerBlockLength);
            streamWriter.send();
        }
    }
    
    /**
     *  Sends the stream as a performance test write; a reply is read only
     *  when headerBlocks is positive.
     */

    public void perfWrite(
            InputStream tmp,
            byte blocks[],
            int headerBlocks)
            throws SQLException {
        synchronized (streamWriter) {
            streamWriter.writeReq((byte) 46);
            streamWriter.writeInt(headerBlocks);
            streamWriter.writeInputStream(streamReader, tmp);
            streamWriter.send();
            // A reply is awaited only for a positive headerBlocks; for example, with headerBlocks
            // 0 the method returns right after send().
            if (headerBlocks > 0)
                streamReader.request();
        }
    }
    
    /**
     * Exposes the writer, which is also the lock every request on this connection synchronizes on.
     */
    public StreamWriter getStreamWriter() {
        return streamWriter;
    }
    /**
     *  Parse host from url.
     *
     * @param url the connection url
     * @return host name
     */

    private String parseHost(String url) throws SQLException {
        // The url is expected in the form separator, separator, host, separator, database; for
        // example, "//server/db" yields host "server".
        if (url.length() < 4)
            SqlState.invalidUrl();

        char ch = url.charAt(0);
        char ch2 = url.charAt(1);

        // Rejects a url whose first character is not a slash or backslash while the second one is.
        if (ch != '/' && ch != '\\' && (ch2 == '/' || ch2 == '\\'))
            SqlState.invalidUrl();

        // The search starts at index 3, so the two leading separators and the first host character
        // are skipped.
        int i = url.indexOf('/', 3);
        int j = url.indexOf('\\', 3);
        // When both separators occur and the backslash comes first, the backslash ends the host.
        if (j != -1 && j < i)
            i = j;

        // Requires a separator and at least one character after it for the database name; for
        // "//server/db" the separator is at index 8 and the length is 11, which is at least 10.
        if (i < 0 || url.length() < i + 2)
            SqlState.invalidUrl();

        // Host runs from index 2 up to the separator; init(String, Properties) takes the database
        // name from just after that separator.
        return url.substring(2, i);
    }

    /**
     *  Gets the current transaction isolation level for this connection, one of the static constants in java.sql.Connection.
     *
     * @return transaction isolation level.
     */

    public int getTransactionIsolation() throws SQLException {
        // The request is sent and its reply integer read under the writer lock, so a concurrent
        // request on this writer cannot interleave with the read.
        synchronized (streamWriter) {
            streamWriter.writeReq((byte) 24);
            streamWriter.send();
            streamReader.request();
            return streamReader.readInt();
        }
    }

    /**
     *  Attempts to change the transaction isolation level for this <tt>Connection</tt> object to the one given.
     *
     * @param transactionIsolation the level of transaction isolation.
     */

    public void setTransactionIsolation(int transactionIsolation) throws SQLException {
        synchronized (streamWriter) {
            streamWriter.writeReq((byte) 23);
            streamWriter.writeInt(transactionIsolation);
            streamWriter.send();
            // No reply is awaited; the cached value is kept so tryMirrors can reapply it after a
            // failover.
            this.transactionIsolation = transactionIsolation;
        }
    }

    /**
     *  Retrieves whether this <tt>Connection</tt> object has been in read-only mode.
     *
     * @return true if connection is read-only.
     */

    public boolean isReadOnly() throws SQLException {
        // Returns the cached flag without a server round trip; init sets it from readOnlyTx and
        // setReadOnly updates it.
        return readOnly;
    }

    /**
     *  Puts this connection in read-only mode as a hint to the driver to enable database optimizations.
     *
     * @param readOnly opening a read-only connection
     */

    public void setReadOnly(boolean readOnly) throws SQLException {
        synchronized (streamWriter) {
            streamWriter.writeReq((byte) 16);
            streamWriter.writeBoolean(readOnly);
            streamWriter.send();
            streamReader.request();
            // The cache is updated only after request() returns, so a request that throws leaves
            // the cached mode unchanged.
            this.readOnly = readOnly;
        }
    }

    /**
     *  Indicates whether this connection is closed.
     *
     * @return true if closed.
     */

    public boolean isClosed() {
        // Reads the field once into a local, so a concurrent close that nulls streamWriter cannot
        // cause a NullPointerException between the test and the call.
        StreamWriter sw = streamWriter;
        return (sw == null) || sw.isClosed();
    }

    /**
     *  Closes the connection, rolling back first unless terminateServer is set.
     *
     * @param terminateServer
     */

    void close(boolean terminateServer) throws SQLException {
        // Locks are taken in the order global lock, multiplex lock, writer; reconcileWithPrimary
        // takes the last two in the same order.
        StreamWriter sw = streamWriter;
        if (sw == null)
            return;
        int numConnectionsLeft = 0;
        synchronized (SocketMultiplex.globalLock) {
            synchronized (sw.multiplex.lock) {
                 synchronized (sw) {
                     if (!sw.isClosed()) {
                         // Only close(false) rolls back first; the public close() passes true and
                         // skips the rollback.
                         if (!terminateServer)
                             rollback();
                         // The field is cleared before the close request goes out, so isClosed
                         // reports the connection closed from here on.
                         streamWriter = null;
                         if (!sw.multiplex.isDisconnected()) {
                             // Request byte 2 carries the multiplex's remaining connection count.
                             sw.writeReq((byte) 2);
                             numConnectionsLeft = sw.multiplex.connectionCount();
                             sw.writeInt(numConnectionsLeft);
                             sw.send();
                         } else {
                             // With the multiplex already disconnected nothing is sent, and the
                             // count is set to 1 so the shutdown test below does not fire.
                             numConnectionsLeft = 1;
                         }
                         // Errors in the close reply are ignored; the local writer is still closed
                         // below.
                         try {
                             streamReader.request();
                         } catch (SQLException ex) {
                         }
                     } else {
                         streamWriter = null;
                         numConnectionsLeft = sw.multiplex.connectionCount();
                     }
                     // For example, a remaining count of 0 shuts the whole multiplex down; any
                     // positive count leaves it running for other connections.
                     if (numConnectionsLeft < 1)
                         sw.multiplex.shutdown();
                     sw.close();
                 }
            }
        }
    }

    /**
      * Closes this <tt>Connection</tt> object and releases any server and JDBC
      * driver resources immediately instead of waiting for them to be
      * automatically released.
      */

    public void close() throws SQLException {
        close(true);
    }

    /**
     *  Undoes all changes made in the current transaction and releases any database locks
     * currently held by this <tt>Connection</tt> object.
     */

    public void rollback() throws SQLException {
        // When the session has been flagged as failed over, the connection reconnects to a mirror
        // instead of sending a rollback.
        boolean failOver = streamReader.session.failedOver;
        if (failOver) {
            reconcileWithPrimary();
        } else {
            try {
                if (streamWriter.isClosed())
                    SqlState.connectionHasBeenClosed();
                synchronized (streamWriter) {
                    streamWriter.writeReq((byte) 19);
                    streamWriter.send();
                    streamReader.request();
                }
            } catch (SQLException se) {
               // In this branch failOver is false, so the exception is rethrown unless the failure
               // itself flagged the session as failed over; the recursive call then takes the
               // reconnect branch.
               if (failOver || !streamReader.session.failedOver)
                   throw se;
               rollback();
            }
        }
    }

    /**
     *  Makes all changes made since the previous commit/rollback permanent and releases any database
     * locks currently held by this <tt>Connection</tt> object.
     */

    public void commit() throws SQLException {
        // Fails early when the writer reports closed; the reply to request byte 18 is awaited but
        // carries no value.
        if (streamWriter.isClosed())
            SqlState.connectionHasBeenClosed();
        synchronized (streamWriter) {
            streamWriter.writeReq((byte) 18);
            streamWriter.send();
            streamReader.request();
        }
    }

    /**
     *  Retrieves the current auto-commit mode for this <tt>Connection</tt> object.
     *
     * @return true if auto-commit mode is on.
     */

    public boolean getAutoCommit() throws SQLException {
        // Asks the server rather than returning the cached autoCommit field.
        if (streamWriter.isClosed())
            SqlState.connectionHasBeenClosed();
        synchronized (streamWriter) {
            streamWriter.writeReq((byte) 15);
            streamWriter.send();
            streamReader.request();
            return streamReader.readBoolean();
        }
    }

    /**
     *  Sets this <tt>Connection</tt> object's auto-commit mode.
     *
     * @param autoCommit true to enable auto-commit mode
     */

    public void setAutoCommit(boolean autoCommit) throws SQLException {
        if (streamWriter.isClosed())
            SqlState.connectionHasBeenClosed();
        synchronized (streamWriter) {
            streamWriter.writeReq((byte) 14);
            streamWriter.writeBoolean(autoCommit);
            streamWriter.send();
            // No reply is awaited; the cached value is replayed on reconnection and decides how
            // markFailed behaves.
            this.autoCommit = autoCommit;
        }
    }

    /**
     *  Prepares a statement for calling database stored procedures.
     *
     * @param stmt the statement to initialize.
     * @param sql an SQL statement that may contain one or more '?' parameter placeholders.
     */

    public void prepareCall(RDriverStatement stmt, String sql, int resultTypeType, int resultType) throws SQLException {
        // Same as prepareStatement: init2 with false as the second argument, then prepare;
        // createStatement passes true and does not prepare.
        stmt.init2(this, false, resultTypeType, resultType);
        stmt.prepare(sql);
    }

    /**
     *  Prepares a statement for sending parameterized SQL statements to the database.
     *
     * @param stmt the statement to initialize.
     * @param sql an SQL statement that may contain one or more '?' parameter placeholders.
     */

    public void prepareStatement(RDriverStatement stmt, String sql, int resultTypeType, int resultType)
            throws SQLException {
        stmt.init2(this, false, resultTypeType, resultType);
        stmt.prepare(sql);
    }

    /**
     *  Initializes a statement for sending SQL statements to the database.
     *
     * @param stmt the statement to initialize.
     * @param resultTypeType the result set type
     * @param resultType the result set concurrency
     */

    public void createStatement(RDriverStatement stmt, int resultTypeType, int resultType) throws SQLException {
        if (streamWriter.isClosed())
            SqlState.connectionHasBeenClosed();
        // createStatement checks for a closed writer before init2; the two prepare methods leave
        // that to the statement.
        stmt.init2(this, true, resultTypeType, resultType);
    }

    /**
     *  Open Prepared statement.
     */

    public abstract RDriverStatement prepareDriverStatement(String statement) throws SQLException;


    /**
     *  Open statement.
     */

    public abstract RDriverStatement createDriverStatement() throws SQLException;

    /**
     *  Connect to server.
     */

    private final void connectSocket(String hostName, int port, boolean force) throws SQLException {
        // The field is cleared first so that a failed connect leaves it null.
        streamWriter = null;
        try {
            streamReader = SocketMultiplex.connect(port, hostName, force);
            streamWriter = streamReader.writer;
        } catch (IOException ex) {
            String s = ex.getMessage();
            // An IOException whose message starts with this prefix is reported as a refused
            // connection for the host and port; any other goes to ioException with the log
            // context.
            if ((s != null) && s.startsWith("Connection refused: no fur")) {
                SqlState.connectionRefused(hostName, port);
            } else
                SqlState.ioException(logContext, ex);
        }
    }

    /**
     * Id of the mirror currently treated as primary; readMirrorSet reads it from the server, and
     * tryMirrors sets it after a successful failover.
     */
    long primaryId;


    /**
     * Makes two passes over mirrors in array order; with force set, only mirrors marked
     * autoFailOver are tried, and the first one that connects and restores the session state ends
     * the search with true.
     */
    private final boolean tryMirrors(String targetState, boolean force) {

        MirrorStatus oldStatus[] = mirrors;

        long oldPrimaryKey = primaryId;

        // The old statement list is kept aside so its statements can be rebound to whichever
        // mirror accepts the connection.
        Vector statements = openStatements;
        openStatements = new Vector();

        Exception ex0 = null;

        // The current read-only mode is saved because init reads it from readOnlyTx, which is
        // forced to true below.
        boolean isReadonly = readOnly;
        for (int z = 0; z < 2; z++) {
            for (int i = 0; i < mirrors.length; i++) {
                MirrorStatus stat = mirrors[i];

                if (!force || stat.autoFailOver)
                 {
                    try {
                        connectionProps.put("fileName", stat.fileName);
                        connectionProps.put("port", Integer.toString(stat.port));
                        connectionProps.put("host", stat.host);
                        connectionProps.put("readOnlyTx",
                                Boolean.TRUE.toString());
                        // Runs the full connect sequence, which may replace mirrors with the set
                        // the new server reports; stat is therefore re-read from the new array by
                        // index.
                        init(connectionProps);
                        stat = mirrors[i];

                        if (force) {
                        	synchronized (streamWriter) {
                                // With force, the new server is asked for its mirror set, and the
                                // recorded primary must have type PRIMARY; otherwise the thrown
                                // RuntimeException moves on to the next mirror.
                                streamWriter.writeReq((byte) 49);
                                streamWriter.writeInt(15);
                                streamWriter.send();
                                streamReader.request();
                                readMirrorSet(connectionProps, stat.host, stat.fileName);
                                
                                if (!(findMirrorById(primaryId)).type.equals(
                                        "PRIMARY"))
                                    throw new RuntimeException(Res.bundle.getString(17));
                            }
                        }

                        // Replays the cached auto-commit and the saved read-only mode on the new
                        // connection.
                        setAutoCommit(autoCommit);
                        setReadOnly(isReadonly);

                        openStatements.removeAllElements();
                        for (int j = 0, len = statements.size(); j < len; j++) {
                            RDriverStatement rstmt = (RDriverStatement) statements.elementAt(j);

                            // Each old statement is pointed at the new session, multiplex and
                            // output, re-initialized, and re-prepared if it has SQL text; its open
                            // result is discarded and its registered parameters flushed.
                            rstmt.streamReader.session = streamReader.session;
                            rstmt.streamWriter.multiplex = streamWriter.multiplex;
                            rstmt.streamWriter.output =
                                streamWriter.output;

                            rstmt.init2(this, rstmt.forwardOnly, rstmt.resultSetType,
                                         rstmt.resultConcurrency);

                            if (rstmt.sqlText != null)
                                rstmt.prepare(rstmt.sqlText);
                            try {
                                rstmt.closeResult();
                            } catch (Exception e) {
                            }
                            rstmt.flushRegisteredParameters();
                        }
                        // primaryId changes only after the statements are rebound; a failure at
                        // any point restores the old id in the catch below.
                        primaryId = stat.id;
                        setTransactionIsolation(transactionIsolation);
                        // A configured role is reapplied through a temporary statement that is
                        // closed even if the update fails.
                        if (roleName != null && roleName.length() > 0) {
                            RDriverStatement rstmt =
                                (RDriverStatement)createDriverStatement();
                            try {
                                createStatement(rstmt, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                                rstmt.executeUpdate("set role " + roleName);
                            } finally {
                                rstmt.close();
                            }
                        }
                        return true;
                    } catch (Exception ex) {
                        // Remembers the last failure and restores the previous primary id before
                        // trying the next mirror.
                        ex0 = ex;
                        primaryId = oldPrimaryKey;
                    }
                }

            }
        }
        // If every attempt failed, the session is flagged as failed over and the connection closed
        // without a rollback, after restoring the saved read-only mode.
        if (streamReader != null && streamReader.session != null) {
            readOnly = isReadonly;
            streamReader.session.failedOver = true;
            try {
                close();
            } catch (Exception e) {
            }
        }
        // The last failure is rethrown unchecked with only its message; false is returned only
        // when no mirror was attempted, for example with force set and no autoFailOver mirror.
        if (ex0 != null) {
            throw new RuntimeException(ex0.getMessage());
        }
        
        return false;
    }


    /**
     * Looks up the current primary; when its type is PRIMARY, tryMirrors runs in force mode and
     * tries only autoFailOver mirrors, each of which must confirm the primary.
     */
    private boolean failOverToOldPrimary() {
        MirrorStatus stat = findMirrorById(primaryId);
        if (stat != null) {
            // Throws when primaryId matches no mirror, which includes the case of no mirror set at
            // all.
            if (tryMirrors("READONLY", stat.type.equals("PRIMARY")))
                return true;
        } else
            throw new RuntimeException(Res.bundle.getString(7));
        return false;
    }

    private final void reconcileWithPrimary() {
        StreamWriter sw = streamWriter;
        if (sw == null)
            return;
        // Takes the multiplex lock, then the writer, in the same order as close.
        synchronized (sw.multiplex.lock) {
            synchronized (sw) {                
                // A multiplex with no remaining connections is shut down before the failover
                // attempt.
                if (sw.multiplex.connectionCount() < 1) {
                    sw.multiplex.shutdown();
                }
                failOverToOldPrimary();
            }
        }
    }

    /**
     * Acts only on mirrored connections: with auto-commit on, it reconnects at once; otherwise it
     * only flags the session, and the next rollback performs the reconnection.
     */
    final void markFailed() {
        if (mirrors != null) {
            if (autoCommit) {
                reconcileWithPrimary();
            } else
                streamReader.session.failedOver = true;
        }
    }

    /**
     * Linear search that returns the first mirror with a matching id, or null when none matches or
     * no mirror set has been read.
     */
    private final MirrorStatus findMirrorById(long primaryKeyValue) {
        if (mirrors != null) {
            for (int i = 0; i < mirrors.length; i++)
                if (mirrors[i].id == primaryKeyValue)
                    return mirrors[i];
        }
        return null;
    }

    /**
     * Overwrites host, port and fileName in connectionProps and runs the full init, which reads
     * the new server's mirror set again.
     */
    private void connectToMirror(MirrorStatus[] mirrorSet, int position) throws SQLException {
        MirrorStatus mirror = mirrorSet[position];
        connectionProps.put("port", Integer.toString(mirror.port));
        connectionProps.put("host", mirror.host);
        connectionProps.put("fileName", mirror.fileName);
        init(mirror.host, mirror.fileName, connectionProps);
    }

    private final void readMirrorSet(Properties props, String nominalHost, String nominalDb) throws SQLException {

        // The reply carries a mirror count, a redirect position, the primary id and one status
        // string per mirror; a count of 0 or less ends the reply and leaves mirrors unchanged.
        int n = streamReader.readInt();

        // no set
        if (n <= 0)
            return;

        int position = streamReader.readInt();
        // The properties are cloned so later puts for mirrors do not alter the caller's
        // Properties; host and fileName are reset to the nominal values.
        connectionProps = (Properties)props.clone();
        connectionProps.put("host", nominalHost);
        connectionProps.put("fileName", nominalDb);

        openStatements = new Vector();

        primaryId = streamReader.readInt();

        mirrors = new MirrorStatus[n];
        for (int i = 0; i < mirrors.length; i++) {
            MirrorStatus ms = new MirrorStatus(streamReader.readString());
            mirrors[i] = ms;
        }

        // A position of 0 or more asks the client to move to that mirror; failingOver blocks the
        // nested readMirrorSet that connectToMirror triggers from redirecting again.
        if (position > -1 && !failingOver) {
            failingOver = true;
            // A local reference is kept because close and the reconnects can replace mirrors.
            MirrorStatus[] mirrorArray = mirrors;
            // close() passes true, so the current connection is dropped without a rollback before
            // moving.
            close();
            try {
                SQLException exception;
                try {
                    connectToMirror(mirrorArray, position);
                    return;
                } catch (SQLException ex) {
                    exception = ex;
                }

                // try the other mirrors in turn, starting after the requested one
                boolean autoFailOverFound = false;
                // k counts visits and i walks the ring starting at position, which is skipped
                // because it has already failed; for example, with 3 mirrors and position 1,
                // mirrors 2 and then 0 are tried, and at k equal to 3 the loop gives up.
                for (int i = position, k = -1;;) {
                    k++;
                    if (k >= mirrorArray.length) {
                        // When every mirror has failed, a writable connection that has seen an
                        // autoFailOver mirror falls back to failing over from the requested
                        // primary; otherwise the first connect error is thrown.
                        if (!isReadOnly() && autoFailOverFound) {
                            mirrors = mirrorArray;
                            primaryId = mirrorArray[position].id;

                            if (!failOverToOldPrimary())
                                throw exception;
                            return;
                        }
                        throw exception;
                    }

                    if (i != position) {
                        try {
                            if (mirrorArray[i].autoFailOver)
                                autoFailOverFound = true;

                            connectToMirror(mirrorArray, i);

                            MirrorStatus sts = getMirrorStatus();

                            // A mirror is accepted if it reports itself as verified primary, or if
                            // it is READONLY and this connection is read-only; otherwise it is
                            // closed and the next one is tried.
                            if ((sts.verifiedPrimary) ||
                                (sts.type.equals("READONLY") && isReadOnly())) {
                                return;
                            }

                            close();
                        } catch (SQLException ex) {
                        }
                    }

                    i++;
                    if (i == mirrors.length)
                        i = 0;
                }

            } finally {
                // Clears the guard on every exit, so a later readMirrorSet can redirect again.
                failingOver = false;
            }
        }
       // Registers this connection as owner of the multiplex; the redirect paths above return
       // before this line.
       streamWriter.multiplex.owner = this;
    }


    /**
     * Two steps under the writer lock: request byte 1 returns a raw session id, which is stored in
     * the writer and the reader context, and then request byte 47 sends the database name and all
     * properties.
     */
    private final void sendConnectRequest(StreamWriter sw, String hostName, String dbName, Properties props, boolean shutdown)
        throws SQLException {

        synchronized (sw) {
        
            sw.resetPosition();
            
            sw.writeReq((byte) 1);
            sw.send();
            streamReader.request();
            
            int connectionId = streamReader.readRawInt();
            sw.setSessionId(connectionId);
            streamReader.context.connectionId = connectionId;
            sw.writeReq((byte) 47);
            
            sw.writeString(streamReader, dbName);
            
            // The property count is written first, followed by each key and its string value from
            // getStringProperty.
            sw.writeInt(props.size());
            for (Enumeration e = props.keys(); e.hasMoreElements();) {
                String key = e.nextElement().toString();               
                sw.writeStringInternal(streamReader, key, true);
                sw.writeStringInternal(streamReader, getStringProperty(key, props, null), true);
            }
            
            sw.send();
            
            // For a shutdown request no reply is awaited, and no version or mirror set is read.
            if (!shutdown)
                streamReader.request();
        }
        
        if (!shutdown) {
            // The reply's first int is stored as the writer's version, and the mirror set follows.
            sw.setVersion(streamReader.readInt());
            readMirrorSet(props, hostName, dbName);
        }
    }

    /**
     * Shuts the multiplex down when no connections remain on it, and then clears the field.
     */
    private void releaseStreamWriter() throws SQLException {
        if (streamWriter != null) {
            if (streamWriter.multiplex.connectionCount() < 1)
                streamWriter.multiplex.shutdown();
            streamWriter = null;
        }
    }


    public final void init(String hostName, String dbName, Properties props) throws SQLException {
        boolean shutdown = false;
        // Each init creates a fresh log context, including the re-inits that tryMirrors and
        // connectToMirror perform.
        logContext = new PrintLogContext(new PrintLogMultiplex());
        LogController.isLogging(logContext);
        logContext.getPrintLogMultiplex().setChangeListener(logContext);
        String cs = BConnection.resolveDatabaseName(dbName, props);
        int	port = getIntProperty("port", props, DataStoreServer.DEFAULT_PORT);
        readOnly = getBooleanProperty("readOnlyTx", props, false);
        shutdown = getBooleanProperty("shutdownServer", props, false);

        // The first attempt connects without force; an SQLException with error code 3057 triggers
        // exactly one retry with force set, and any other error is rethrown after the writer is
        // released.
        connectSocket(hostName, port, false);
        boolean success = false;
        try {
            sendConnectRequest(streamWriter, hostName, cs, props, shutdown);
            success = true;
        } catch (SQLException ex) {
            releaseStreamWriter();
            if (ex.getErrorCode() == 3057) {
                connectSocket(hostName, port, true);                
                try {
                    sendConnectRequest(streamWriter, hostName, cs, props, shutdown);                   
                    success = true;
                } finally {
                    // A failed forced retry releases the writer, and its exception propagates.
                    if (!success)
                        releaseStreamWriter();
                }
            } else
                throw ex;
        }
    }

    /**
     *  Open a connection to a host.
     *
     * @param host the host name in the url
     * @param props connection options
     */

    public final void init(String host, Properties props) throws SQLException {
        String hostName = parseHost(host);
        // The database name starts just past the host and its separator; for "//server/db", 2 + 6
        // + 1 gives index 9, which yields "db".
        String dbName = host.substring(2 + hostName.length() + 1);
        init(hostName, dbName, props);
    }

    public final void init(Properties props) throws SQLException {
        // Used by tryMirrors, which fills host and fileName in the properties before calling this.
        init(props.getProperty("host"),
             props.getProperty("fileName"),
             props);
    }
}
