/*
 * Client-side XA resource that forwards each XAResource call to the server as request 26 followed
 * by an operation code: 1 open, 2 start, 3 end, 4 prepare, 5 commit, 6 rollback, 7 recover, 8
 * forget, 9 timeout, 10 close, matching JXAServer's dispatch. Each exchange holds the writer's
 * monitor from writing the request to reading the reply, so concurrent calls on one connection
 * cannot mix their bytes. checkResponse reads each reply and raises the XA error code that the
 * server sends with reply 77. After a call succeeds, setGlobal switches the delegate connection
 * into or out of global mode. The constructor performs the open exchange, so the server has a
 * resource before any other operation arrives.
 */
package com.borland.datastore.javax.sql;

import com.borland.datastore.Packer;
import com.borland.datastore.driver.StreamReader;
import com.borland.datastore.driver.StreamWriter;
import com.borland.datastore.jdbc.RConnection;
import com.borland.dx.dataset.Variant;
import com.borland.javax.sql.DataSourceProperties;
import com.borland.javax.sql.DelegateConnection;

import java.sql.SQLException;

import javax.transaction.xa.XAException;
import javax.transaction.xa.Xid;

public class JXARemote extends JXAResource {

    private StreamReader reader;
    private StreamWriter writer;
    private int timeout;   // needed for getTransactionTimeout
    /**
     * Filled by the first resourceName call and reused afterwards, so only one round trip is made.
     */
    private String cachedResourceName;

    /**
     * Prefixes the message with this object's hash string. It then writes the message to the
     * data-source log writer if one is set, and to the connection's log context when XA logging is
     * on.
     */
    final void log(String s) {
        s = DataSourceProperties.hashString(this) + ":JXARemote:" + s;
        if (logWriter != null) {
            logWriter.println(s);
        }
        if (writer.logContext.logXA)
            writer.logContext.println(s);
    }

    /**
     * Sends close without waiting for a reply, since the server's close branch does not
     * acknowledge.
     */
    public final void close() throws SQLException {
        synchronized (writer) {
            sendOp(10);
            writer.send();
        }
    }

    public int getTransactionTimeout() throws XAException {
        return timeout;
    }

    /**
     * Keeps the value locally for getTransactionTimeout and returns true once the server
     * acknowledges, even though the server-side JXA only stores the value.
     */
    public boolean setTransactionTimeout(int seconds) throws XAException {
        timeout = seconds;
        synchronized (writer) {
            sendOp(9);
            writer.writeInt(seconds);
            writer.send();
            checkResponse();
        }
        return true;
    }

    /**
     * Fetches the name with its own request 27 rather than an XA operation. A failure while
     * reading the string becomes an XAException.
     */
    String resourceName() throws XAException {
        if (cachedResourceName == null)
            synchronized (writer) {
                writer.writeReq((byte) 27);
                writer.send();
                checkResponse();
                try {
                    cachedResourceName = reader.readString();
                } catch (SQLException dse) {
                    throw wrapException(dse);
                }
            }

        return cachedResourceName;
    }

    /**
     * Server side response looks like:
     * response code
     * int XidCount
     * Xid list[] (sent as one stream)
     *    int xidDataLength
     *    xidData
     */
    public Xid[] recover(int flags) throws XAException {
        if (isLogging())
            log("recover(" + Integer.toHexString(flags) + ")");
        synchronized (writer) {
            sendOp(7);
            writer.writeInt(flags);
            writer.send();
            checkResponse();
            int count = reader.readInt();
            Xid[] xids = new Xid[count];
            // With zero xids the server sends no stream, so nothing more is read.
            if (count > 0) {
                Variant v = new Variant();
                try {
                    reader.readInputStream(v, 12, false);
                } catch (SQLException dse) {
                    throw wrapException(dse);
                }
                byte[] xidbuf = v.getByteArray();
                // Each entry is a 4-byte length followed by xid data, so the xid starts at pos+4
                // and the next entry at pos + length + 4. With lengths 10 and 20, the entries
                // begin at 0 and 14 and their data at 4 and 18.
                for (int pos = 0, i = 0; i < count; i++) {
                    xids[i] = new XAXid(xidbuf, pos +4);
                    pos += Packer.unpackInt(xidbuf, pos) + 4;
                }
            }
            return xids;
        }
    }

    public void forget(Xid xid) throws XAException {
        if (isLogging())
            log("forget(" + DataSourceProperties.hashString(xid) + ")");
        synchronized (writer) {
            sendXidOp((byte) 8, xid);
            // After forget, rollback, commit and end, the delegate leaves global mode and gets
            // back its saved auto-commit.
            setGlobal(false);
        }
    }

    public void rollback(Xid xid) throws XAException {
        if (isLogging())
            log("rollback(" + DataSourceProperties.hashString(xid) + ")");
        synchronized (writer) {
            sendXidOp((byte) 6, xid);
            setGlobal(false);
        }
    }

    public void commit(Xid xid, boolean onePhase) throws XAException {
        if (isLogging())
            log("commit(" + DataSourceProperties.hashString(xid) + "," + onePhase + ")");
        synchronized (writer) {
            sendXidIntOp((byte) 5, xid, onePhase ? 1 : 0);
            setGlobal(false);
        }
    }

    public int prepare(Xid xid) throws XAException {
        if (isLogging())
            log("prepare(" + DataSourceProperties.hashString(xid) + ")");
        synchronized (writer) {
            sendXidOp((byte) 4, xid);
            // After the acknowledgment, prepare reads one extra int, the vote the server sends
            // with reply 76.
            int result = reader.readInt();
            // XA_RDONLY means the server already released the transaction, so no commit will
            // follow to restore auto-commit.
            if (result == XA_RDONLY) {
                setGlobal(false);
            }
            return result;
        }
    }

    public void end(Xid xid, int flags) throws XAException {
        if (isLogging())
            log("end(" + DataSourceProperties.hashString(xid) + "," + Integer.toHexString(flags) + ")");
        synchronized (writer) {
            sendXidIntOp((byte) 3, xid, flags);
            setGlobal(false);
        }
    }

    public void start(Xid xid, int flags) throws XAException {
        if (isLogging())
            log("start(" + DataSourceProperties.hashString(xid) + "," + Integer.toHexString(flags) + ")");
        synchronized (writer) {
            sendXidIntOp((byte) 2, xid, flags);
            // The delegate enters global mode only after the server accepts. A rejected start
            // throws from checkResponse first.
            setGlobal(true);
        }
    }


    /**
     * Common shape of an xid request: header, xid, send, then wait for the reply. Locking writer
     * again here is reentrant with the callers' own lock.
     */
    private final void sendXidOp(byte code, Xid xid) throws XAException {
        synchronized (writer) {
            sendOp(code);
            writeXid(xid);
            writer.send();
            checkResponse();
        }
    }

    /**
     * Same as sendXidOp with one extra int, used for the flags or for the one-phase marker, 1 or
     * 0.
     */
    private final void sendXidIntOp(byte code, Xid xid, int data) throws
            XAException {
        synchronized (writer) {
            sendOp(code);
            writeXid(xid);
            writer.writeInt(data);
            writer.send();
            checkResponse();
        }
    }

    /**
     * Sends the xid as its serialised length followed by the bytes, which the server reads back
     * with readXidBytes.
     */
    private void writeXid(Xid xid) {
        byte[] data = XAXid.toByteArray(xid);
        writer.writeInt(data.length);
        writer.write(data, 0, data.length);
    }

    /**
     * Reads the response from the server and throws the XAException it reports.
     */
    private final void checkResponse() throws XAException {
        try {
            reader.request();
            // On reply 77 only the error code travels on. Any other reply counts as success, and
            // the caller reads any payload that follows it.
            if (reader.request == 77) {
                reader.readString(); // message is skipped
                int errcode = reader.readInt();
                throw new XAException(errcode);
            }
        } catch (SQLException dse) {
            throw wrapException(dse);
        }
    }

    /**
     * Every XA request shares request code 26, with the operation code as the next byte.
     */
    private void sendOp(int op) {
        writer.writeReq((byte) 26);
        writer.write(op);
    }

    /**
     * Unlike JXA, this changes no lock, since remote calls synchronize on the writer.
     */
    public final void setDelegate(DelegateConnection delegate) {
        super.delegate = delegate;
    }

    /**
     * Shares the connection's stream writer and opens a reader over it. It then sends open (1) and
     * reads the reply code, which is not checked for an error here.
     */
    JXARemote(RConnection conWrapper, DataSourceProperties d) throws
            SQLException {
        super(d);
        properties = d;
        logWriter = d.getLogWriter();
        writer = conWrapper.getStreamWriter();
        reader = new StreamReader(writer);
        synchronized (writer) {
            sendOp(1);
            writer.send();
            reader.request();
        }
    }

}
