package com.borland.datastore;

import com.borland.datastore.driver.RDriverConnection;
import com.borland.datastore.driver.SqlState;
import com.borland.datastore.mirror.Res;
import com.borland.dx.dataset.DataSetException;

import java.sql.SQLException;
import java.util.Properties;

/**
 * Background worker that drains a queue of mirror operations onto one mirror connection; producers
 * enqueue under lock and this thread takes work off in order.
 */
public class MirrorSynch extends Thread {

// member variables

  RDriverConnection connection;             // my connection to the mirror process
  MirrorManager     manager;                // my mirror manager
  Properties        properties;             // mirror properties

  MirrorAnchor      anchor;         // the anchor read from the mirror connection
  MirrorStatus      status;       // the connection's mirror status
  long              timestamp;
  MirrorStatus      mirrorInfo;         // the desired mirror status
  MirrorStatus      mirror;             // the mirror written to; also signals attach waiters
  MirrorSynch       nextSynch;

  PrintLogContext   logContext;     // context for logging

  /**
   * The queue fields and pool counters change only while holding this object, separate from the
   * monitor on this thread used for idle and waiter signalling.
   */
  private Object    lock;                       // guards the queue
  private int               retryCount;                 // retry/failure counter
  boolean           enabled;

  private MirrorSynchObject tail;       // single-linked queue
  private MirrorSynchObject head;
  private MirrorSynchObject freeList;
  /**
   * Producers block for up to four one-second waits once poolSize reaches this, after which they
   * enqueue anyway, so the queue can grow past the limit.
   */
  private int               poolLimit;          // queue and pool at most this many synch objects
  private int               poolSize;           // the number of queued synch objects

  private boolean   waitingOnLock;      // true if someone waits on the queue lock
  private boolean   waiterPending;      // true if a thread is waiting in waitForSync
  private int               completedCount;             // operations completed
  private boolean   idle;                       // true if the thread is waiting for its next assignment
  boolean           ready;                    // true if mirror is up
  private boolean   attached;                // true if attached to the mirror
  private boolean   closed;                      // set true to stop
  private boolean   finished;                 // set true after finishing
  boolean           registered;               // registered with the mirror manager
  Throwable         lastError;                  // the last connect error (reset if it works)
  Throwable         error;
  Throwable         lastFailure;                // the last handled failure
  boolean           shutdown;
  private boolean   directoryMode;              // true for a DIRECTORY mirror
  long              committedPosition;    // the committed pos
  long              writePosition;        // the written pos

  /**
   * Operation codes stored in MirrorSynchObject.code; MST_NONE marks an entry whose operation has
   * already been taken.
   */
  private static final int MST_NONE          = 0;
  private static final int MST_ATTACH_SYNCH  = 1;
  private static final int MST_ATTACH_LIVE   = 2;
  private static final int MST_FORCE_LOG     = 4;
  private static final int MST_WRITE         = 6;
  private static final int MST_REOPEN        = 9;


/**
 * Constructor
 */
  MirrorSynch(String cat, String host, int port) {

    // The thread name carries the catalog, host and port so each mirror's worker can be told
    // apart.
    super("MST:"+cat+":"+host+":"+port);

    lock = new Object();

    poolLimit = 32;
    poolSize = 0;
  }


/**
 * Reset my state.
 */
  final void reset() {

    // Dropping head and tail discards queued entries without returning them to the free list, so
    // the pool refills by allocation afterwards.
    synchronized(lock) {
      attached = registered = ready = false;
      head = tail = null;
      poolSize = 0;
    }
  }


/**
 * Detach from the mirror and close my connection.
 */
  private final void closeConnection() {

    if (connection != null) {
      // The detach call can log through mirror and mirrorInfo, so those must be set before any
      // connection exists.
      detach();
      if (connection != null) {
        try {connection.close();}
        catch (Throwable t) {}
        connection = null;
      }
    }
  // clear the queue state
    reset();
  }

//---------------------------------------------------------------------------------------
// registration utilities
//---------------------------------------------------------------------------------------

/**
 * Unregister myself from the mirror manager
 */
  private final void unregister() {
    synchronized(this) {registered = false;}
    manager.removeSynch(this);
  }

/**
 * Detach from the mirror
 */
  private final void detach() {

    unregister();

    RDriverConnection connection = this.connection;
    if (connection != null) {
      try {
        if (attached) {
          attached = false;
          connection.detach(mirror);
        }
      } catch (Exception e) {
        if (logContext != null) {
          MirrorManager.logError(logContext, mirror.fileName, e, Res.bundle.format(38, mirrorInfo.name));
        }
      }
    }
  }

//---------------------------------------------------------------------------------------
// synchronization utilities
//---------------------------------------------------------------------------------------


/**
 * Enqueue a synch request.
 */
  boolean enqueueOperation(int code, boolean verify) {

    // Returns false only when verify is set and the mirror is not connected; MST_REOPEN passes
    // false so it is queued even with no connection.
    MirrorSynchObject o;

    synchronized(lock) {
      o = acquireObject(verify); // maybe pause
      if (o == null) return false;
      o.code = code;
    }

    signal();            // let a blocked mirror Synch thread have a shot

    return true;
  }


/**
 * Wait until the trickle queue is empty.
 * This method waits in steps of 5 seconds and allows an extra step whenever progress was made,
 * so that it does not time out while operations are still completing.
 */
  final boolean waitForSync() {

    if (!isConnected()) return false;

    synchronized(this) {

      // A retry in progress means the mirror is not in sync, so the wait is skipped.
      if (retryCount > 0) return false;

      // Up to six 5-second waits; each wait that sees completedCount change adds one more, so
      // steady progress keeps the loop alive.
      int n = 7;
      if (n < 2) n = 2;
      while (--n > 0) {   // 1 extra time on mirror progress
        if (head == null && idle) break;
        try {
          long completed = completedCount;
          // The run loop calls notify once per outer cycle while this flag is set, which can end
          // the wait early.
          waiterPending = true;     // the run loop notifies us each cycle
          wait(5000);
          if (connection == null) return false;
          if (completed != completedCount) n++; // observe mirror
        } catch (InterruptedException e) {
          DataSetException.throwExceptionChain(e);
        } finally {
          waiterPending = false;
        }
      }
      if (head != null || !idle) return false;
    }

    if (!isConnected()) return false;
    // The queue has drained, so everything written is now counted as committed.
    committedPosition = writePosition;
    return true;
  }


/**
 * Enqueue a force log.
 */
  final boolean enqueueForceLog(long pos) {

    MirrorSynchObject object;

    synchronized(lock) {
      object = acquireObject(true);
      if (object == null) return false;
      object.code = MST_FORCE_LOG;
      object.logPosition = pos;
    }

    signal();            // let a blocked mirror Synch thread have a shot

    return true;
  }


/**
 * Enqueue a page of data
 */
  boolean enqueueWriteBlock(int chunkPos, int pos, byte[] block, int txId, boolean sync) {

    // A DIRECTORY mirror takes no page writes; reporting success keeps callers going.
    if (directoryMode) return true;

    synchronized(lock) {

      MirrorSynchObject object = acquireObject(true);
      if (object == null) return false;

      object.code = MST_WRITE;
      // The pooled buffer is reused when its length matches, otherwise reallocated, and the block
      // is copied so the caller may reuse its array.
      if (object.data == null || object.data.length != block.length) {
        object.data = new byte[block.length];
      }
      object.chunk = chunkPos;
      object.position = pos;
      object.sync = sync;
      object.txId = txId;
      System.arraycopy(block, 0, object.data, 0, block.length);
    }

    signal();

    return true;
  }


/**
 * Pulse a blocked reader
 */
  private final void signal() {
    // Only an idle worker is waiting on this monitor, so notifying a busy one would be pointless.
    synchronized(this) {if (idle) notify();}
  }


/**
 * Returns yes if the mirror is currently attached and ready to receive a trickle.
 */
  final boolean isConnected() {

    RDriverConnection o = connection;

    return o != null &&
      retryCount == 0 &&
      ready;
  }


/**
 * Take a synch object from the pool (or create one) and append it to the queue.
 * Waits a while if the queue is full.
 */
  private MirrorSynchObject acquireObject(boolean verify) {

    // Caller must hold lock, since the wait below is lock.wait.
    int tries = 0;
    while (true) {
      if (verify && !isConnected()) return null;
      tries++;
      // After four tries the limit is ignored so a producer is never held for more than about four
      // seconds.
      if (poolSize < poolLimit || tries > 4) break;
      try {
        waitingOnLock = true;
        lock.wait(1000L);
        waitingOnLock = false;
        // The connection was closed during the wait; the queued work cannot proceed, so the
        // producer gets an exception.
        if (connection == null) {
          throw MirrorManager.createException(null, Res.bundle.getString(80));
        }
      } catch (InterruptedException e) {
        waitingOnLock = false;
        DataSetException.throwExceptionChain(e);
      }
    }

    MirrorSynchObject object;
    // Reuse a pooled object before allocating; next is cleared so it becomes the new tail.
    if (freeList != null) {
      object = freeList;
      freeList = freeList.next;
      object.next = null;
    } else {
      object = new MirrorSynchObject();
    }
    if (tail == null) {
      tail = object;
      head = object;
    } else {
      tail.next = object;
      tail = object;
    }
    poolSize++;
    return object;
  }


/**
 * Peek at the head of the queue.
 */
  private MirrorSynchObject peekQueueHead() {
    synchronized(lock) {return head;}
  }


/**
 * Attempt to connect to the mirror and retry if it fails
 */
  private final void connectWithRetry() throws SQLException {

    // Loops until a connection exists or the worker is closed, pausing so that attempts are at
    // least 5 seconds apart.
    try {
    // set up for this operation
      retryCount = 0;
      anchor = null;

    // loop until connection or engine close
      while (connection == null && !closed) {

        long now = System.currentTimeMillis();

        try {
          openAndAttach(10, false);
          lastError = null;
          if (retryCount > 0 && logContext.logMirror) {
            MirrorManager.logMessage(logContext, mirror.fileName, Res.bundle.format(65, mirrorInfo.name, Integer.toString(retryCount)));
          }
        } catch (Exception e) {

        // there was an error, now clear bad states and retry
          lastError = e;
          int code = 0;
          if (e instanceof SqlState) {
            code = ((SqlState) e).getErrorCode();
          }
          // Error code 3057, or no connection at all, counts as a retryable failure; anything else
          // closes the connection, which also clears the queue.
          if (connection == null || code == 3057) {
          // close the connection to avoid leaks
            if (connection != null) {
              try {connection.close();}
              catch (Exception ee) {}
              connection = null;
            }
          // log the first few attempts
            if (++retryCount <= 3 && logContext.logMirror) {
              synchronized(logContext) {
                MirrorManager.logError(logContext, mirror.fileName, e, Res.bundle.format(78, mirrorInfo));
                MirrorManager.logMessage(logContext, mirror.fileName, Res.bundle.getString(23));
              }
            }
          // pause 5 seconds before retrying
            long wait = System.currentTimeMillis() - now;
            if (wait < 5000) {
              synchronized(this) {
                try {this.wait(5000-wait);}
                catch (InterruptedException ie) {closed = true;}
              }
            }
          } else {
            // close the connection to avoid leaks
            closeConnection();
          }
        }
      }
    } finally {
      retryCount = 0;     // reset for next failure
      // Wakes threads in waitForRegistration whether the reconnect worked or the worker closed.
      synchronized (mirror) {mirror.notifyAll();}
    }
  }


/**
 * Handle a failure: close the connection and ask for a reconnect.
 */
  final void handleFailure(Throwable t, PrintLogContext logCtx) {
    lastFailure = t;
    closeConnection();
    // When closed the reopen request is skipped so a stopping worker does not reconnect.
    if (!closed) enqueueOperation(MST_REOPEN, false); // ask for a connection retry
    if (logCtx != null && logCtx.logMirror) {
      MirrorManager.logError(logCtx, mirror.fileName, t, Res.bundle.format(80, mirrorInfo));
      synchronized(logCtx) {
        MirrorManager.printStackTrace(logCtx, mirror.fileName, t);
      }
    }
  }


/**
 * The main execution loop that is pulling requests off of the queue.
 */
  public void run() {

    try {

      MirrorSynchObject o;

    // iterate over queue operations of varying type and numerous arguments
      while (!closed) {

      // wake a thread waiting in waitForSync
        synchronized(this) {
          // Once per cycle a thread in waitForSync is woken to check progress.
          if (waiterPending) notify();
        }

        synchronized(this) {
        // wait for work
          while (peekQueueHead() == null) {
            if (closed) break;
            idle = true;
            // An interrupt is treated as a stop request.
            try {wait(10000);} catch (InterruptedException ie) {closed = true;} // 10 second delay interruptibly...
            idle = false;
          }
        }

        if (closed) break;

        while ((o = peekQueueHead()) != null) {

          if (closed) break;

      // perform the operation
          try {
            if (o != null) {
              int code = o.code;
              // The code is cleared before running so a pooled object never replays an old
              // operation.
              o.code = MST_NONE;          // reset for next operation
              switch (code) {

                case MST_ATTACH_SYNCH:
                  openAndAttach(9, true);
                    break;

                case MST_ATTACH_LIVE:
                  openAndAttach(10, true);
                    break;

                case MST_FORCE_LOG:         // force log, used in sync logic
                  connection.forceLog(o.logPosition);
                    break;

                case MST_WRITE:             // page write
                  // Flag value 6, with bit 1 added when the caller asked for a synchronous write.
                  connection.writeBlock(o.chunk, o.position, o.data, o.txId, 6 | (o.sync ? 1 : 0));
                  // The chunk number is kept in the upper 32 bits and the position within the
                  // chunk in the lower 32 bits.
                  writePosition = ((long) o.chunk << 32) | (o.position & 0xFFFFFFFFL);
                  break;

                case MST_REOPEN:       // reopen connection to a failed mirror
                  connectWithRetry();
                  break;
              }
            }
          } catch (Throwable t) {
            if (!closed) {
              handleFailure(t, logContext);
              // Failure handling has reset head, so the dequeue below is skipped for the failed
              // entry.
              continue;           // the queue was reset by the failure handling
            }
          }
          synchronized(lock) {
            if ((o = head) != null) {
          // drop the top from the queue
              if ((head = head.next) == null) tail = null;
          // pool released objects where possible
              if (poolSize < poolLimit) {o.next = freeList; freeList = o;}
              ++completedCount;
              --poolSize;
            }
      // release the waiters
            if (waitingOnLock) lock.notify();
          }
        } // inner take loop
      } // outer run loop

    } finally {

      // The worker always detaches and closes on exit, and notifies anyone waiting for it to
      // finish.
      try {detach();}
      finally {
        synchronized(this) {
          finished = true;
          this.notifyAll();
        }
        if (connection != null) {
          try {connection.close();}
          catch (Exception e) { } // unlikely that this fails
          finally {
            connection = null;
          }
        }
      }
    }
  }

//---------------------------------------------------------------------------------------
// mirror connection utilities
//---------------------------------------------------------------------------------------


/**
 * Open a connection to the mirror if needed, attach and register with the mirror manager.
 * @param opcode the attach request
 * @param verify if true, notify a waiter on the mirror afterwards
 */
  private final void openAndAttach(int opcode, boolean verify) throws SQLException {

    // A new connection reads the anchor and status first, then attaches; an already open
    // connection skips straight to attach.
    try {
  // look up the anchor if necessary
      if (connection == null) {
        anchor = null;
        connection = MirrorManager.openConnection(properties, false);
        anchor = MirrorManager.parseAnchor(connection.readAnchor());
        status = connection.getMirrorStatus();
      }

  // restore the mirror attach
      if (!attached) {attach(opcode);}

      if (mirrorInfo.type.equals("DIRECTORY")) {
        directoryMode = true;
      }

  // register with the mirror manager
      if (closed) {
        detach();
      } else if (!registered) {
        manager.addSynch(this); // add the mirror to the list of synchronizers
        registered = true;
        lastFailure = null;  // make my failure status clean again
      }
    } finally {
      if (verify) {
        // Wakes one thread waiting on mirror for the attach result, even when the attach failed.
        synchronized(mirror) {mirror.notify();}
      }
    }
  }


/**
 * Attach to the mirrorer.
 */
  private final void attach(int opcode) throws SQLException {

    MirrorHandler engine = manager.handler;
    if (engine == null) {
      // The manager has no handler to give attach info, so attaching cannot proceed.
      throw MirrorManager.createException(null, Res.bundle.format(30, mirror));
    }

  // enter the attach
    connection.attach(opcode, mirror, mirrorInfo, engine.getAttachInfo());

// set operational flag
    attached = true;
  }


/**
 * Shutdown operations
 */
  void requestStop(boolean timeout) {
    // Setting closed and notifying ends the idle wait; the run loop then detaches and closes.
    synchronized(this) {closed = true; notifyAll();}
    unregister();
  }


/**
 * Log a stack trace to the mirror log.
 */
  private void logStackTrace(Throwable t) {
    if (logContext.logMirror) {
      MirrorManager.printStackTrace(logContext, mirror.fileName, t);
    }
  }


/**
 * Return true if there is a failure and an anchor.
 */
  final boolean hasError() {
    synchronized(mirror) {
      // Non-short-circuit and; both fields are read under the mirror monitor.
      return lastFailure != null & anchor != null;
    }
  }


/**
 * Wait for registration notification with the mirror manager
 */
  final boolean waitForRegistration(long maxWait) {
    synchronized(mirror) {
      // A zero or negative maxWait returns the current state without waiting; an interrupt simply
      // ends the wait.
      if (!registered && maxWait > 0) {try {mirror.wait(maxWait);} catch (InterruptedException ie) {}}
      return registered;
    }
  }

}
