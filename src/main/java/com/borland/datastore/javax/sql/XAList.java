package com.borland.datastore.javax.sql;

import com.borland.datastore.XATx;

import javax.transaction.xa.Xid;

/****************************************************************************
 * Helper class for managing the master list of {@link XATx XATx } objects.
 **************************************************************************** */
public class XAList {
  /**
   * Head of a singly linked list chained through XATx.next; add, removeTransaction and
   * findTransaction lock this object, the plain scans do not.
   */
  XATx transactions;

  /**
   * Finds the minimum LSN of any re-attachable transaction work.
   * @param sb        not used
   * @param minContext to double check the minimum againt the global minmum LSN, may be 0L
   *
   * @return minimum LSN of all Xids found
   */
  public long getMinLsn(StringBuffer sb, long minContext) {
    long result = minContext;
    for (XATx xt = transactions; xt != null; xt = xt.next)
      if (xt.is (120)) {
        // A result of 0 means no minimum yet, so the first match replaces it, whether minContext
        // was 0 or not.
        if (xt.minLsn < result || result == 0) {
          result = xt.minLsn;
        }
      }
    return result;
  }

  final void collectXids(Xid[] xas, int state) {
    // Starts at -1 so the pre-increment fills xas from index 0; xas needs at least
    // countMatching(state) slots or the store throws.
    int count = -1;
    for (XATx xt = transactions; xt != null; xt = xt.next)
      if (xt.is (state))
        xas[++count] = xt.xid;
  }

  /**
   * Returns the count of transactions with a state equal to that specified.
   *
   * @param filter with XATx state to match.
   * @return number of XAtx objects with the designated state
   */
  final int countMatching(int filter) {
    int cnt = 0;
    for (XATx xt = transactions; xt != null; xt = xt.next) {
      if ( (xt.is (filter)))
        cnt++;
    }
    return cnt;
  }

  /**
   * Finds an XATx object that matches the supplied Xid.
   * @param before object to start from, or <lang keyword="null"/> for start
   * @param xid to match
   * @return matching XATx object, or <lang keyword="null"/>
   */
  final synchronized XATx findTransaction(XATx before, Xid xid) {
    // A null before skips the fast path; a null xid in the slow path throws on the equals pass
    // unless the identity pass has already matched.
    XATx xt;
    // optimize for successful fast path
    if (before != null && (before == transactions || before.next != null)
        && (before.xid == xid || before.xid.equals(xid)))
      return before;
    // slow path; do match twice for speed
    for (xt = transactions; xt != null; xt = xt.next)
      if (xt.xid == xid)
        return xt;
    // The identity pass runs first because it is cheaper; this equals pass catches Xid objects
    // that are distinct but equal.
    for (xt = transactions; xt != null; xt = xt.next)
      if (xid.equals (xt.xid))
        return xt;
    return null;
  }

  /**
   * Removes an XATx object from the master linked list.
   * @param tx to remove
   */
  final synchronized void removeTransaction(XATx tx) {
    // standard delete bookkeeping
    for (XATx xt = transactions, back = xt; xt != null; back = xt, xt = xt.next)
      if (xt == tx) {
        // Unlinking the head moves the list head; otherwise the predecessor skips the node. If tx
        // is not in the list nothing is unlinked.
        if (xt == transactions)
          transactions = xt.next;
        else
          back.next = xt.next;
        break;
      }
    // Cleared even when tx was not found, so a removed entry never still points into the list.
    tx.next = null; // prevents confusion
  }
  /**
   * Adds a new transaction to the head of the master linked <xref name="list"/>.
   * @param tx a new XATx object
   */
  public final synchronized void add(XATx tx) {
    // Insertion at the head is O(1), so the newest transaction is found first by the scans.
    tx.next = transactions;
    transactions = tx;
  }
}
