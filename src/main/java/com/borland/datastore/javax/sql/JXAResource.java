/*
 * Common base for the local and remote XA resources. It declares the XAResource operations as
 * abstract and supplies what both share: deciding when logging is on, switching the delegate JDBC
 * connection into and out of global mode by saving and restoring its auto-commit, building
 * XAExceptions, and comparing resource managers by resource name. create is the entry point: it
 * picks the remote class for an RConnection and the local one for any other connection, then
 * attaches the delegate and the log context.
 */
package com.borland.datastore.javax.sql;

import com.borland.datastore.PrintLogContext;
import com.borland.datastore.driver.BConnection;
import com.borland.datastore.jdbc.LConnection;
import com.borland.datastore.jdbc.RConnection;
import com.borland.dx.dataset.DataSetException;
import com.borland.javax.sql.DataSourceProperties;
import com.borland.javax.sql.DelegateConnection;

import java.io.PrintWriter;
import java.sql.SQLException;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

/**
 * Provides support for distributed transactions.<p>
 * <p/>
 * A distributed transaction can include transactions spread across multiple
 * resources. This class provides support for transaction demarcation,
 * recovery, and work distribution.
 */
public abstract class JXAResource implements XAResource {

    abstract void log(String msg);

    abstract String resourceName() throws XAException;

    PrintLogContext logContext;
    /**
     * Auto-commit of the delegate, captured when global mode begins and put back when it ends.
     */
    public boolean saveAutoCommit;
    public boolean isGlobal;

    DataSourceProperties properties;
    DelegateConnection delegate;
    Xid currentXid;

    PrintWriter logWriter;
    public abstract void forget(Xid xid) throws XAException;

    public abstract void rollback(Xid xid) throws XAException;

    public abstract void end(Xid xid, int flags) throws XAException;

    public abstract void start(Xid xid, int flags) throws XAException;

    public abstract int prepare(Xid xid) throws XAException;

    public abstract Xid[] recover(int flag) throws XAException;

    public abstract int getTransactionTimeout() throws XAException;

    public abstract boolean setTransactionTimeout(int seconds) throws XAException;

    public abstract void close() throws SQLException;

    public abstract void commit(Xid xid, boolean onePhase) throws XAException;

    /**
     * Two resources are the same manager when they are one object or when their resource names
     * match. For a remote resource, reading the name costs one server round trip the first time.
     */
    public boolean isSameRM(XAResource xares) throws XAException {
        if (this == xares)
            return true;
        if (xares instanceof JXAResource)
            return resourceName().equals(((JXAResource) xares).resourceName());
        return false;

    }

    public abstract void setDelegate(DelegateConnection delegateConnection);

    /**
     * True when the data-source log writer is set or the connection's log context has XA logging
     * on; logContext must already be set.
     */
    final boolean isLogging() {
        return (logWriter != null) || logContext.logXA;
    }

    final public boolean isGlobalTx() {
        return isGlobal;
    }

    /**
     * Entering global mode saves the delegate's auto-commit and turns it off. Leaving restores the
     * saved value, but only if global mode was on. Without a delegate nothing changes. If
     * setAutoCommit fails while entering, isGlobal keeps its old value.
     */
    final void setGlobal(boolean b) throws XAException {
        if (b && delegate != null)
            try {
            saveAutoCommit = delegate.getAutoCommit();
            delegate.setAutoCommit(false);
            isGlobal = b;
        } catch (SQLException ex) {
            throw wrapException(ex);
        } else if (isGlobal && delegate != null)
            try {
            isGlobal = b;
            delegate.setAutoCommit(saveAutoCommit);
        } catch (SQLException ex) {
            throw wrapException(ex);
        }
    }

    /**
     * Returns rather than throws, so callers write throw createException(code). When logging is
     * on, the hex code is logged, and the stack trace goes to the log writer and the log context
     * where present.
     */
    final XAException createException(int errCode) throws XAException {
        XAException xae = new XAException(errCode);
        PrintWriter pw = getLogWriter();
        if (isLogging()) {
            log(Res.messages.format(0, Integer.toHexString(errCode)));
            if (pw != null)
                xae.printStackTrace(pw);
            if (logContext.logXA)
                logContext.printStackTrace(xae);
        }
        return xae;
    }

    /**
     * The new XAException keeps only the original message. The original stack trace goes to the
     * data source's log writer if one is set.
     */
    final XAException wrapException(Exception ex) throws XAException {
        PrintWriter pw = getLogWriter();
        if (pw != null)
            ex.printStackTrace(pw);
        return new XAException(ex.getMessage());
    }

    final PrintWriter getLogWriter() throws XAException {
        return properties.getLogWriter();
    }

    JXAResource(DataSourceProperties d) {
        properties = d;
        logWriter = d.getLogWriter();
    }

    /**
     * Creates the XA resource for a connection: remote or local.
     */
    public static final JXAResource create(BConnection bcon,
                                           DelegateConnection delegate,
                                           DataSourceProperties props) throws
            SQLException {
        JXAResource res;
        try {
            if (bcon instanceof RConnection) {
                res = new JXARemote((RConnection) bcon, props);
            } else {
                res = new JXALocal((LConnection) bcon, props);
            }
            res.setDelegate(delegate);
            // Replaces the log context that bindConnection set for a local resource. Any
            // DataSetException during setup becomes an SQLException with the same message.
            res.logContext = bcon.logContext;
        } catch (DataSetException ex) {
            throw new SQLException(ex.getMessage());
        }
        return res;
    }

}
