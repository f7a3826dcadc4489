// Stand-in for the storage engine's XATx: one XA transaction branch on a store, with its state
// bits, its chain of resources and its place in the store's transaction list. The work of a branch
// is the store connection's JDBC transaction.
package com.borland.datastore;

import com.borland.datastore.javax.sql.JXA;
import com.borland.datastore.javax.sql.XAList;

import java.util.HashMap;
import java.util.Map;

import javax.transaction.xa.Xid;

public class XATx {
  public XATx next;
  public JXA res;
  public boolean xa;
  public Xid xid;
  public long minLsn;
  private int state;

  private static final Map<String, XAList> lists = new HashMap<String, XAList>();

  /** The transaction list of the store con works on (one list per store file). */
  public static synchronized Object getXAList(DataStoreConnection con) {
    String key = SqlHelp.getResourceName(con);
    XAList list = lists.get(key);
    if (list == null) {
      list = new XAList();
      lists.put(key, list);
    }
    return list;
  }

  public void addState(int bits) {
    state |= bits;
  }

  public boolean is(int bits) {
    return (state & bits) != 0;
  }

  /** True when the branch changed data. */
  public boolean hasWork() {
    return work;
  }

  private boolean work;

  public void start(DataStoreConnection con) {
    state |= 1;
  }

  public void end(DataStoreConnection con) {
    work = con.isOpen() && SqlHelp.hasPendingWork(con);
    state |= 2;
  }

  public void prepare(DataStoreConnection con) {
    state |= 4;
  }

  public void commit(DataStoreConnection con) {
    con.commit();
    state |= 32;
  }

  public void rollback(DataStoreConnection con) {
    con.rollback();
    state |= 64;
  }

  public void forget(DataStoreConnection con) {
    state = 0;
  }
}
