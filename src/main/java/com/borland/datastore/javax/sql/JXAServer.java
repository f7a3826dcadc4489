/*
 * Runs the server half of the remote XA protocol on top of JXA. handleRequest reads the operation
 * byte: open (1) creates a JXAServer for the datastore connection and registers it with the server
 * connection through JdbcHelp. Every other operation goes to the registered instance, or gets an
 * XAER_RMERR error reply when none exists. dispatch decodes the arguments, calls the inherited XA
 * method, and answers with a plain acknowledgment, a reply 76 carrying a result, or a reply 77
 * from sendError. Close unregisters the instance, and later operations get the XAER_RMERR reply
 * until the next open.
 */
package com.borland.datastore.javax.sql;

import com.borland.datastore.DataStoreConnection;
import com.borland.datastore.Packer;
import com.borland.datastore.PrintLogContext;
import com.borland.datastore.driver.ServerConnection;
import com.borland.datastore.driver.SqlState;
import com.borland.datastore.driver.StreamReader;
import com.borland.datastore.driver.StreamWriter;
import com.borland.datastore.jdbc.JdbcHelp;
import com.borland.datastore.logging.SqlLog;
import com.borland.javax.sql.DataSourceProperties;
import com.borland.jb.util.ExceptionChain;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.transaction.xa.XAException;
import javax.transaction.xa.Xid;

public class JXAServer extends JXA {

    /**
     * Server-side connection used for acknowledgments, error reporting and the JdbcHelp
     * registration.
     */
    ServerConnection connection2;

    /**
     * Logs the exception, then writes the error reply that the client's checkResponse expects:
     * code 77, the original message of the exception chain, and the error code.
     */
    private static void sendError(PrintLogContext logContext,
                                  StreamWriter writer, StreamReader reader,
                                  Exception ex, int errorCode) throws
            IOException {
        SqlState.log(logContext, ex);
        String msg = ExceptionChain.getOriginalMessage(ex);
        writer.writeReq((byte) 77);
        writer.writeStringNoEx(reader, msg);
        writer.writeInt(errorCode);
        writer.send();
    }

    private final void dispatch(int op, StreamWriter writer,
                                StreamReader reader) throws IOException {
        try {
            Xid xid;
            switch (op) {
                case 2: // start
                    xid = new XAXid(readXidBytes(reader), 0);
                    start(xid, reader.readInt());
                    acknowledge();
                    break;
                case 3: // end
                    xid = new XAXid(readXidBytes(reader), 0);
                    end(xid, reader.readInt());
                    acknowledge();
                    break;
                // prepare and recover send reply 76 with their results instead of a plain
                // acknowledgment.
                case 4: { // prepare
                    xid = new XAXid(readXidBytes(reader), 0);
                    int result = prepare(xid);
                    writer.writeReq((byte) 76);
                    writer.writeInt(result);
                    writer.send();
                    break;
                }
                case 5: // commit
                    xid = new XAXid(readXidBytes(reader), 0);
                    int onePhase = reader.readInt();
                    commit(xid, onePhase == 1);
                    acknowledge();
                    break;
                case 6: // rollback
                    xid = new XAXid(readXidBytes(reader), 0);
                    rollback(xid);
                    acknowledge();
                    break;
                case 7: { // recover
                    int flags = reader.readInt();
                    Xid[] xids = recover(flags);
                    writer.writeReq((byte) 76);
                    writer.writeInt(xids.length);
                    if (xids.length > 0) {
                        // Packs each xid as a 4-byte length followed by its bytes into one buffer,
                        // sent as a single stream in the layout that JXARemote.recover walks. With
                        // no xids, only the count 0 is sent.
                        byte[] countBuf = new byte[4];
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        for (int i = 0; i < xids.length; i++) {
                            byte[] xidBuf = XAXid.toByteArray(xids[i]);
                            Packer.packInt(countBuf, 0, xidBuf.length);
                            bos.write(countBuf); // length
                            bos.write(xidBuf); // the data
                        }
                        countBuf = bos.toByteArray();
                        writer.writeInputStream(reader,
                                                new ByteArrayInputStream(
                                countBuf));
                    }
                    writer.send();
                    break;
                }
                case 8: // forget
                    xid = new XAXid(readXidBytes(reader), 0);
                    forget(xid);
                    acknowledge();
                    break;
                case 9: { // transaction timeout
                    int seconds = reader.readInt();
                    setTransactionTimeout(seconds);
                    acknowledge();
                    break;
                }
                // Close sends no reply, matching the client, which does not wait for one.
                case 10: // close
                    close();
                    JdbcHelp.setJXAServer(connection2, null);
                    break;
                default:
                    break;
            }
        } catch (XAException xae) {
            sendError(logContext, writer, reader, xae, xae.errorCode);
        } catch (Exception ex) {
            if (op == 1)
                JdbcHelp.connectionError(connection2, ex);
            else
                connection2.runtimeError(ex);
        }
    }

    /**
     * Reads a length-prefixed xid and rejects a negative length. The buffer starts at no more than
     * 256 bytes and data is copied in chunks of at most 8192, so a large declared length is not
     * allocated in full up front. A length of 10000 is read as 8192 bytes, then 1808.
     */
    private static final byte[] readXidBytes(StreamReader reader) throws IOException {
        int length = reader.readInt();
        if (length < 0)
            throw new IOException("Invalid xid length: " + length);
        ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.min(length, 256));
        byte[] chunk = new byte[Math.min(length, 8192)];
        int remaining = length;
        while (remaining > 0) {
            int n = Math.min(remaining, chunk.length);
            reader.read(chunk, 0, n);
            bos.write(chunk, 0, n);
            remaining -= n;
        }
        return bos.toByteArray();
    }

    /**
     * Acknowledges through the server connection once an operation has finished without error.
     */
    private final void acknowledge() throws IOException {
        connection2.acknowledge();
    }

    public static final void handleRequest(ServerConnection con, StreamWriter writer, StreamReader reader) throws
            IOException {
        // The first byte is the XA operation code that follows the request code.
        int cmd = reader.read();
        if (cmd == 1) { // open
            if (con.logContext.logXA)
                SqlLog.xaOpen(con.logContext, JdbcHelp.getCon(con));
            // The server resource gets fresh default data-source properties rather than the
            // client's.
            DataSourceProperties props = new DataSourceProperties();
            JdbcHelp.setJXAServer(con,
                                new JXAServer(JdbcHelp.getCon(con), con, props));
            con.acknowledge();
        } else {
            JXAServer server = JdbcHelp.getJXAServer(con);
            if (server == null) {
                XAException xae = new XAException(XAException.XAER_RMERR);
                sendError(con.logContext, writer, reader, xae, xae.errorCode);
            } else {
                server.dispatch(cmd, writer, reader);
            }
        }
    }

    /**
     * Binds to the datastore connection so the inherited XA logic runs on it. No delegate is set,
     * so setGlobal leaves auto-commit untouched and the lock stays on the connection.
     */
    public JXAServer(DataStoreConnection con, ServerConnection con2,
                     DataSourceProperties d) {
        super(d);
        bindConnection(con);
        connection2 = con2;
    }

}
