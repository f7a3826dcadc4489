/*
 * Implements XA transaction control over a local datastore connection, and keeps each global
 * transaction as an XATx in the list held by that connection. A transaction records its attached
 * resources as a chain that starts at tx.res and is linked through nextRes. start adds this
 * resource to the chain through beginLocal or associate, and end unlinks it. prepare, commit,
 * rollback and forget act on the XATx, and then releaseTx drops it from the list. Each resource
 * keeps its own state bits (1 active, 2 suspended, 4 ended, 16 failed), while the XATx carries
 * shared bits such as 8 for prepared and 32 or 64 for heuristic outcomes. bindConnection must run
 * before any XA call, since it supplies the connection, list, lock and log context.
 */
package com.borland.datastore.javax.sql;

import com.borland.datastore.DataStoreConnection;
import com.borland.datastore.SqlHelp;
import com.borland.datastore.XATx;
import com.borland.datastore.logging.SqlLog;
import com.borland.dx.dataset.DataSetException;
import com.borland.javax.sql.DataSourceProperties;
import com.borland.javax.sql.DelegateConnection;

import javax.transaction.xa.XAException;
import javax.transaction.xa.Xid;

public abstract class JXA extends JXAResource {
    /**
     * Stored by setTransactionTimeout and read back only by getTransactionTimeout.
     */
    int transactionTimeout;
    DataStoreConnection connection;
    private int state;
    private XAList txList;
    /**
     * Monitor for start. bindConnection sets it to the connection, and setDelegate later replaces
     * it with the delegate.
     */
    private Object lock;
    /**
     * Last transaction found, passed back to findTransaction as a hint on the next lookup.
     */
    private XATx lastTx;
    private XATx currentTx;
    /**
     * Link to the next resource attached to the same transaction; null at the end of the chain or
     * when this resource is detached.
     */
    private JXA nextRes;

    /**
     * Also makes the delegate the lock used by start. create calls this after the constructor, so
     * a local resource ends up locking on its delegate.
     */
    public final void setDelegate(DelegateConnection delegate) {
        super.delegate = delegate;
        lock = delegate;
    }

    /**
     * Walks the resource chain of tx and returns false as soon as a resource has none of the test
     * bits. With firstOnly, only the head is checked. An empty chain gives false.
     */
    private boolean holdsFlags(XATx tx, int test, boolean firstOnly) {
        JXA r = tx.res;
        if (r == null)
            return false;
        do {
            if ((r.state & test) == 0) {
                return false;
            }
            if (firstOnly)
                break;
        } while ((r = r.nextRes) != null);
        return true;
    }

    /**
     * Callers pass 3 to accept either active (1) or suspended (2).
     */
    boolean hasState(int bits) {
        return (state & bits) != 0;
    }

    final void log(String s) {
        if (logContext.logXA)
            SqlLog.println(logContext, connection, s);
    }

    /**
     * Builds a readable list of XAResource flags. Each known flag is cleared once named, so any
     * bits left over print as UNKNOWN in hex. For example, TMJOIN|TMSUCCESS gives
     * "<TMJOIN><TMSUCCESS>", and 0 gives "<TMNOFLAGS>" because a zero flag always matches.
     */
    static final String flagsToString(int te) {
        StringBuffer sb = new StringBuffer();
        if (te == 0) {
            appendFlag(sb, te, 0, "TMNOFLAGS");
        } else {
            te = appendFlag(sb, te, TMENDRSCAN, "TMENDRSCAN");
            te = appendFlag(sb, te, TMFAIL, "TMFAIL");
            te = appendFlag(sb, te, TMJOIN, "TMJOIN");
            te = appendFlag(sb, te, TMONEPHASE, "TMONEPHASE");
            te = appendFlag(sb, te, TMRESUME, "TMRESUME");
            te = appendFlag(sb, te, TMSUSPEND, "TMSUSPEND");
            te = appendFlag(sb, te, TMSUCCESS, "TMSUCCESS");
            if (te != 0)
                te = appendFlag(sb, te, te, "UNKNOWN(" + Integer.toHexString(te) + ")");
        }
        return sb.toString();
    }

    /**
     * Appends flagName when every bit of flag is set in te, and returns te with those bits
     * cleared. A flag of 0 always matches and clears nothing.
     */
    private static int appendFlag(StringBuffer sb, int te, int flag, String flagName) {
        if ((te & flag) == flag) {
            sb.append('<').append(flagName).append('>');
            te &= ~flag;
        }
        return te;
    }


    /**
     * Drops the references to the connection, the current transaction and the transaction list;
     * lock and lastTx keep their values.
     */
    public final void close() {
        connection = null;
        currentTx = null;
        txList = null;
    }

    /**
     * Attaches this resource to an existing transaction only when it has none yet: it starts tx on
     * the connection, adds this resource at the head of the chain and marks it active. If a
     * transaction is already current, it returns false and changes nothing.
     */
    synchronized boolean associate(XATx tx) throws XAException {
        if (currentTx == null) {
            currentTx = tx;
            tx.start(connection);
            nextRes = tx.res;
            tx.res = this;
            state = 1;       // active
            return true;
        }
        return false;
    }

    /**
     * Removes the transaction with the given xid bytes from the connection's list.
     */
    public static final void forget(DataStoreConnection con, byte[] data) {
        XAList list = ((XAList) XATx.getXAList(con));
        if (list != null) {
            // Builds an XAXid from data starting at offset 0 and searches without a hint. Nothing
            // happens when the connection has no list or no matching transaction.
            XATx tmp = list.findTransaction(null, new XAXid(data, 0));
            if (tmp != null) {
                list.removeTransaction(tmp);
            }
        }
    }

    /**
     * Resolves the xid for the XA methods: a null xid gives XAER_INVAL and an unknown one gives
     * XAER_NOTA, so callers always get a listed transaction.
     */
    private final XATx requireTx(Xid xid) throws XAException {
        if (xid == null)
            throw createException(XAException.XAER_INVAL);
        XATx tx = lookupTx(xid);
        if (tx == null)
            throw createException(XAException.XAER_NOTA);
        lastTx = tx;
        return tx;
    }

    /**
     * Passes the previous hit as a hint and caches whatever comes back, null included.
     */
    private final XATx lookupTx(Xid xid) {
        lastTx = txList.findTransaction(lastTx, xid);
        return lastTx;
    }

    /**
     * Creates a fresh XATx flagged as XA, with this resource as the only member of its chain and
     * marked active. It starts the XATx on the connection and adds it to the list; currentTx is
     * not set here.
     */
    private final void beginLocal(Xid xid) throws XAException {
        XATx tx = new XATx();
        tx.xa = true;
        tx.xid = xid;
        state = 1; // active
        tx.res = this;
        tx.start(connection);
        txList.add(tx);
    }

    /**
     * Detaches the transaction from this resource and removes it from the connection's list. After
     * that, requireTx for the same xid fails with XAER_NOTA.
     */
    private void releaseTx(XATx tx) throws XAException {
        currentTx = null;
        txList.removeTransaction(tx);
    }

    /**
     * Removes this resource from the chain of tx. If it is the head, the head moves to nextRes;
     * otherwise the loop finds the resource before it and links past this one. This resource must
     * be in the chain. Its own link is cleared afterwards.
     */
    private void unlinkResource(XATx tx) {
        JXA p = tx.res, tmp = null;
        if (p == this)
            tx.res = p.nextRes;
        else {
            do {
                tmp = p;
            } while ((p = p.nextRes) != this);
            tmp.nextRes = p.nextRes;
        }
        nextRes = null;
    }

    //------------------------------ XAResource -------------------------------
    public void start(Xid xid, int flags) throws XAException {
        if (isLogging())
            log("start(" + XAXid.describe(xid) + "," + flagsToString(flags) + ")");
        // All three start paths run under lock, so the checks and list changes for this resource
        // do not interleave.
        synchronized (lock) {
            switch (flags) {
                case TMNOFLAGS:
                    // TMNOFLAGS begins a new transaction. A duplicate xid gets XAER_DUPID, and a
                    // connection already inside its own local transaction gets XAER_OUTSIDE.
                    if (lookupTx(xid) != null)
                        throw createException(XAException.XAER_DUPID);
                    if (connection.transactionStarted()) {
                        throw createException(XAException.XAER_OUTSIDE);
                    }
                    beginLocal(xid);
                    setGlobal(true);
                    break;
                case TMRESUME:
                    XATx tx = requireTx(xid);

                    synchronized (tx) {
                        // active or suspended
                        if (!hasState(3)) {
                            throw createException(XAException.XAER_PROTO);
                        }
                        // Resumes by marking this resource active again and reattaching it.
                        // associate does nothing if a transaction is still current.
                        state = 1;
                        associate(tx);
                        setGlobal(true);
                    }
                    break;
                case TMJOIN:
                    if (connection.transactionStarted()) {
                        throw createException(XAException.XAER_OUTSIDE);
                    }
                    tx = requireTx(xid);
                    synchronized (tx) {
                        // Joining is allowed when no resource is attached yet, or when the head
                        // resource's connection reports the same resource name as this one.
                        if (!(tx.res == null ||
                              resourceNameOf(connection).equals(
                               resourceNameOf(tx.res.connection)))) {
                            throw createException(XAException.XAER_INVAL);
                        }
                        associate(tx);
                        setGlobal(true);
                    }
                    break;
                // Any other flag combination, such as TMJOIN|TMRESUME, is rejected.
                default:
                    throw createException(XAException.XAER_INVAL);
            }
        }
    }

    public boolean setTransactionTimeout(int seconds) throws XAException {
        transactionTimeout = seconds;
        return false; // timeouts are not applied
    }

    public void rollback(Xid xid) throws XAException {
        if (isLogging())
            log("rollback(" + XAXid.describe(xid) + ")");
        XATx tx = requireTx(xid);
        synchronized (tx) {
            checkTxFlags(tx);
            // Ends every resource still attached with TMFAIL. Each end unlinks the head, so the
            // loop stops once the chain is empty.
            while (tx.res != null) {
                tx.res.end(xid, TMFAIL);
            }
            try {
                tx.rollback(connection);
            } catch (Exception dse) {
                throw wrapException(dse);
            }
            releaseTx(tx);
        }
    }

    public Xid[] recover(int flags) throws XAException {
        if (isLogging())
            log("recover(" + flagsToString(flags) + ")");
        int mask;
        // prepared (8) or heuristically completed (32, 64)
        Xid[] result = new Xid[txList.countMatching(mask = 104)];
        txList.collectXids(result, mask);
        return result;
    }

    public int prepare(Xid xid) throws XAException {
        if (isLogging())
            log("prepare(" + XAXid.describe(xid) + ")");
        XATx tx = requireTx(xid);
        synchronized (tx) {
            if (tx.is(16)) // ended with failure
                throw createException(XAException.XA_RBROLLBACK);
            // A non-null chain means some resource has not yet called end, so preparing now breaks
            // the protocol.
            if (tx.res != null) {
                throw createException(XAException.XAER_PROTO);
            }
            // Without work there is nothing to commit. The transaction is released at once, and
            // XA_RDONLY tells the manager to skip the second phase.
            if (tx.hasWork()) {
                tx.prepare(connection);
                tx.addState(8); // prepared
                return XA_OK;
            } else {
                releaseTx(tx);
                return XA_RDONLY;
            }
        }
    }

    //--------------------------------- JXAResource -----------------------------

    String resourceName() throws XAException {
        return resourceNameOf(connection);
    }

    public int getTransactionTimeout() throws XAException {
        return transactionTimeout;
    }

    public void forget(Xid xid) throws XAException {
        if (isLogging())
            log("forget(" + XAXid.describe(xid) + ")");
        XATx tx = requireTx(xid);
        synchronized (tx) {
            // heuristically committed or rolled back
            if (!tx.is(96)) {
                throw createException(XAException.XAER_PROTO);
            }
            // Once the heuristic outcome is forgotten on the connection, the transaction leaves
            // the list.
            tx.forget(connection);
            releaseTx(tx);
        }
    }

    public void end(Xid xid, int flags) throws XAException {
        if (isLogging())
            log("end(" + XAXid.describe(xid) + "," + flagsToString(flags) + ")");
        XATx tx = requireTx(xid);
        synchronized (tx) {
            // active or suspended
            if (!hasState(3)) {
                throw createException(XAException.XAER_PROTO);
            }
            // Maps the end flag to this resource's state: TMSUSPEND to 2, TMSUCCESS to 4 and
            // TMFAIL to 16. TMFAIL also marks the transaction, so a later prepare answers
            // XA_RBROLLBACK.
            switch (flags) {
                case TMSUSPEND:
                    state = 2;
                    break;
                case TMSUCCESS:
                    state = 4;
                    break;
                case TMFAIL:
                    state = 16;
                    tx.addState(16);
                    break;
                default:
                    throw createException(XAException.XAER_INVAL);
            }
            // Ends the transaction on the connection and restores the delegate's auto-commit saved
            // by start. It then unlinks this resource, so prepare and commit can see an empty
            // chain.
            tx.end(connection);
            setGlobal(false);
            unlinkResource(tx);
            currentTx = null;
        }
    }

    public void commit(Xid xid, boolean onePhase) throws XAException {
        if (isLogging())
            log("commit(" + XAXid.describe(xid) + "," + onePhase + ")");
        XATx tx = requireTx(xid);
        synchronized (tx) {
            // Heuristic outcomes are reported before anything else. Commit then needs either a
            // prepared transaction, or a one-phase request with no resource still attached.
            checkTxFlags(tx);
            if (!(tx.is(8) ||
                  (onePhase && tx.res == null))) {
                throw createException(XAException.XAER_PROTO);
            }
            try {
                tx.commit(connection);
            } catch (DataSetException dse) {
                throw wrapException(dse);
            }
            releaseTx(tx);
        }
    }

    /**
     * Turns a heuristic commit (32) into XA_HEURCOM and a heuristic rollback (64) into XA_HEURRB;
     * 32 is checked first.
     */
    private final void checkTxFlags(XATx tx) throws XAException {
        if (tx.is(32))
            throw createException(XAException.XA_HEURCOM);
        if (tx.is(64))
            throw createException(XAException.XA_HEURRB);
    }

    private final String resourceNameOf(DataStoreConnection c) {
        return SqlHelp.getResourceName(c);
    }

    /**
     * Binds this resource to c. The connection also serves as the lock until setDelegate, the list
     * is the one shared by all resources on c, and the log context comes from c.
     */
    final void bindConnection(DataStoreConnection c) {
        connection = c;
        lock = c;
        txList = (XAList) XATx.getXAList(c);
        logContext = SqlHelp.getPrintLogContext(c);
    }

    JXA(DataSourceProperties d) {
        super(d);
    }

}
