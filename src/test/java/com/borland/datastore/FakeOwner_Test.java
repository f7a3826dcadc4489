package com.borland.datastore;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * FakeOwner.describeState writes a lock request's owner, with one line for each active log of the
 * owner's recovery state.
 */
public class FakeOwner_Test
{
  @Test(timeout = 10000)
  public void each_active_log_is_described_once() throws Exception
  {
    StoreOwner owner = new StoreOwner();
    owner.recoveryLog = new Object();
    owner.recovery.logs = new RecoveryState();
    owner.recovery.logs.head = new ActiveLog();
    owner.recovery.logs.head.conId = 7;
    owner.recovery.logs.head.next = new ActiveLog();
    owner.recovery.logs.head.next.conId = 8;
    LockRequest lock = new LockRequest();
    lock.owner = owner;
    String desc = FakeOwner.describeState(lock);
    assertTrue(desc, desc.contains(" conId:  7 "));
    assertTrue(desc, desc.contains(" conId:  8 "));
    assertTrue(desc, desc.split("active.startLsn").length == 3);
  }
}
