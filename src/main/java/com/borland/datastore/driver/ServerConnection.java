/*
 * Serves one client session of a networked datastore driver. Each request read from a multiplexed
 * stream is dispatched by its request code in handleRequest, and replies go back through the
 * writer paired with that reader. Statements run through a query engine built on a model of the
 * DataStoreConnection. Per-statement State objects sit in a growable slot array indexed by the
 * number the client sends back, and result cursors and cached row blobs hang off those slots.
 * Request 47 opens the database connection and builds the model and engine that most later
 * requests use. Most failures become error replies carrying a message, SQL state and error code,
 * and closing first detaches the stream from the multiplex and then releases the connection.
 */
package com.borland.datastore.driver;

import com.borland.datastore.Cursor;
import com.borland.datastore.DataStoreConnection;
import com.borland.datastore.MirrorManager;
import com.borland.datastore.MirrorScheduleItem;
import com.borland.datastore.MirrorStatus;
import com.borland.datastore.PrintLogContext;
import com.borland.datastore.Savepoint;
import com.borland.datastore.SqlHelp;
import com.borland.datastore.TxException;
import com.borland.datastore.javax.sql.JXAServer;
import com.borland.datastore.q2.DataStoreModel;
import com.borland.datastore.q2.PData;
import com.borland.datastore.q2.QueryEngine;
import com.borland.datastore.q2.RowBlob;
import com.borland.datastore.q2.SqlLog;
import com.borland.datastore.q2.State;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;
import com.borland.jb.util.ExceptionChain;
import com.borland.platform.datastore.driver.DriverException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.sql.BatchUpdateException;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

public class ServerConnection extends LDriverConnection {

  /**
   * Stays -1 until mirror sub-request 9 or 10 stores the primary's id; mirror synch, log forcing
   * and block writes pass it on.
   */
  private long attachedMirrorId = -1;
  /**
   * Set by closeConnection from another session; the next request on this session answers with a
   * connection error and closes the session.
   */
  private boolean closing;
  /**
   * Set once by markRemoved; after that every request gets a connection error and closeSession
   * does nothing.
   */
  private boolean removed;
  Properties connectionProperties;
  String connectionName;
  String databaseName;
  /**
   * Slot number assigned at connect; it is set on the writer so that replies are routed to this
   * session.
   */
  int streamId;
  StreamReader reader;
  private StreamWriter writer;
  public JXAServer xaServer;
  /**
   * Reused for mirror block writes; grown to srcPos + len when too small and never shrunk.
   */
  private byte[] blockBuffer;
  /**
   * Store version read when the session opens; each request switches the writer to it if the
   * writer's protocol version differs.
   */
  private int storeVersion;

  ServerSocketMultiplex multiplex;
  DataStoreServer server;

  /**
   * Lowest slot from which allocateState starts its search; closeState2 lowers it when a slot
   * below it is freed.
   */
  private int freeStateIndex;
  /**
   * Starts empty in initialize and grows by 8 entries whenever allocateState finds no free slot.
   */
  private State[] states;

  private DataStoreModel model;
  private QueryEngine queryEngine;
  private static final int protocolVersion = 1;

  /**
   * Created once and emptied on each later getConnections call, so callers always get the same
   * DataSet object.
   */
  private StorageDataSet connectionsDataSet;

  /**
   * Unlinks the blob with the given id from the state's singly linked list and closes its stream;
   * an id that is not in the list is ignored.
   */
  private final void removeRowBlob(State _s, int _id) throws IOException {
    if (_s.rowBlob != null) {
      InputStream _blob = null;
      // The head has no predecessor whose next link can be redirected, so it is handled apart from
      // the scan below.
      if (_s.rowBlob.id == _id) {
        _blob = _s.rowBlob.blob;
        _s.rowBlob = _s.rowBlob.next;
      }
      else {
        RowBlob _rb = _s.rowBlob;
        RowBlob _prev = _rb;
        while (_rb != null) {
          if (_rb.id == _id) {
            _blob = _rb.blob;
            _prev.next = _rb.next;
          }
          _prev = _rb;
          _rb = _rb.next;
        }
      }

      // Only the unlinked stream is closed; the other blobs of the row stay open.
      if (_blob != null) _blob.close();
    }
  }

  /**
   * Each pass removes the current head by its own id, so the list shrinks by one on every
   * iteration until it is empty.
   */
  private final void releaseRowBlobs(State _s) throws IOException {
    while (_s.rowBlob != null) {
      removeRowBlob(_s, _s.rowBlob.id);
    }
  }

  /**
   * The cache holds blobs for one row only. For example, with blobs 1 and 2 cached for row 7,
   * adding blob 3 for row 9 closes 1 and 2 first and leaves just 3.
   */
  private final RowBlob addRowBlob(State _s, int _id, long _row, InputStream _blob)
      throws IOException {
    // clear any existing blobs if for a different row
    if (_s.rowBlob != null && _s.rowBlob.row != _row) {
      releaseRowBlobs(_s);
    }

    RowBlob _rb = new RowBlob();
    _rb.id = _id;
    _rb.blob = _blob;
    _rb.row = _row;
    // The new blob goes to the head, so the most recent entry is found first.
    _rb.next = _s.rowBlob;
    _s.rowBlob = _rb;
    return _rb;
  }

  /**
   * Linear search from the head; returns null when no cached blob has that id.
   */
  private final RowBlob findRowBlob(State _s, int _id) {
    RowBlob _rb = _s.rowBlob;
    while (_rb != null) {
      if (_rb.id == _id) return _rb;
      _rb = _rb.next;
    }
    return null;
  }

  /**
   * Closes the connection with the specified connection id and session id.
   *
   * @param connectionId id of the connection to be closed,
   * @param sessionId    id of the session that should be closed.
   * @return true if a matching connection was found
   */
  public final boolean closeConnection(int connectionId, long sessionId) {
    // The session is looked up through the server by the connection and session id pair. It is
    // flagged as closing before its database connection is closed, so its own next request reports
    // an error and tears the session down.
    ServerConnection con = server.findConnection(connectionId, sessionId);
    if (con != null) {
      con.closing = true;
      con.con.close();
      return true;
    }
    else {
      return false;
    }
  }

  public final int getServerPort() {
    return server.getPort();
  }

  public final DataSet getConnections() {
    // The dataset is filled by the server, using this session's connection.
    if (connectionsDataSet == null) connectionsDataSet = new StorageDataSet();
    else connectionsDataSet.empty();

    return server.buildConnectionsDataSet(con, connectionsDataSet);
  }

  /**
   * Creates the database connection from the properties received in request 47, registers the
   * session and prepares the engine; returns true on success.
   */
  private final boolean openConnection() throws SQLException {

    // Reset first so that, if createConnection fails, the caller's cleanup sees null and does not
    // close a stale connection.
    con = null;
    try {
      con = createConnection(connectionProperties, databaseName);
      logContext = SqlHelp.getPrintLogContext(con);
    }
    finally {
      // handle shutdown server command
      if (getBooleanProperty("shutdownServer",
                                     connectionProperties, false)) {
        // The shutdownServer property aborts the open even when the connection succeeded. From the
        // IPv4 loopback address the message is exactly "shutdownServer", which request 47
        // rethrows; any other host gets a formatted refusal that is reported as a connection
        // error.
        if (getInetAddress().getHostAddress().equals("127.0.0.1")) {
          throw new RuntimeException("shutdownServer");
        }
        else {
          throw new RuntimeException(Res.bundle.format(45,
              getInetAddress().getHostAddress()));
        }
      }
    }
    // Shared counter across all sessions of this class.
    connectionCount++;

    SqlHelp.setServerId(con, this);
    ensureQueryEngine();

    // set auto commit state
    queryEngine.setAutoCommit(!con.isReadOnly());

    ensureModel();

    // The server records the connect only after the engine and model exist.
    server.recordConnect(this);

    if (logContext.logConnect) {
      SqlLog.connect(logContext, con, databaseName);
    }
    connectTime = System.currentTimeMillis();
    return true;
  }

  /**
   * The model is built lazily and is shared by the query engine and by every State slot.
   */
  private final void ensureModel() {
    if (model == null) {
      model = new DataStoreModel(con);
    }
  }

  private final void ensureQueryEngine() {
    // The engine depends on the model, so the model is ensured before the engine is created.
    if (queryEngine == null) {
      ensureModel();
      queryEngine = new QueryEngine(model);
    }
  }

  /**
   * Sends an error reply: command 66, the message, the SQL state, then the integer error code.
   */
  private final void sendError(String sqlState, String message, int errorCode, Throwable thr)
      throws IOException {
   if (thr != null) {
      // When error logging is on, the throwable's stack trace is folded into the message the
      // client receives.
      if (logContext.logErrors) {
        ByteArrayOutputStream ba = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(ba);
        thr.printStackTrace(ps);
        ps.close();
        message = Res.bundle.format(23, message, new String(ba.toByteArray()));
        ba.close();
      }
      // Error code 2066 goes to the mirror log when mirror logging is on; any other error goes to
      // the multiplex log if one is set.
      if(errorCode == 2066
          && logContext.logMirror){
        MirrorManager.printStackTrace(logContext, databaseName, thr);
      }
      else if (logContext.getPrintLogMultiplex() != null) {
        SqlState.log(logContext, thr);
      }
    }
    writer.writeCommand((byte) 66);
    writer.writeStringNoEx(reader, message);
    writer.writeStringNoEx(reader, sqlState);
    // Error code for JDBC.SQLException.
    writer.writeInt(errorCode);
    writer.send();
  }

  /**
   * Prints the stack trace of the exception to the log context when the SQLState is null or
   * contains the substring "check ".
   *
   * @return always true
   */
  private final boolean logException(String sqlState, Throwable thr) {
    if ((thr != null)
        && ((sqlState == null) || (sqlState.indexOf("check ") >= 0))
        && (logContext != null)) {
      logContext.printStackTrace(thr);
    }
    return true;
  }

  private void reportException(String state, int defaultRC, int errorCode, Throwable thr)
      throws IOException {
    String msg;
    // SQLExceptions keep their own state, message and code. Other throwables get the resource
    // message defaultRC filled with their original message.
    if (thr instanceof SQLException) {
      SQLException se = (SQLException) thr;
      sendError(se.getSQLState(), se.getMessage(), se.getErrorCode(), thr);
    }
    else {
      msg = SqlState.formatMessage(defaultRC, new Object[]{DriverException.getOriginalMessage(thr)});
      if (thr instanceof DataSetException) {
        DataSetException dse = (DataSetException) thr;
        // A DataSetException overrides the error code, and the SQL state is then mapped from that
        // code.
        errorCode = dse.getErrorCode();
        state = SqlState.mapSqlState(errorCode, state);
      }
      sendError(state, msg, errorCode, thr);
    }
  }

  private void reportFormattedError(String state, int defaultRC, int errorCode, Object arg1)
      throws IOException {
    sendError(state, SqlState.formatMessage(defaultRC, new Object[]{arg1}), errorCode, null);
  }

  private void reportError(String state, int defaultRC, int errorCode) throws IOException {
    reportErrorWith(state, defaultRC, errorCode, null, false);
  }

  private void reportErrorWith(String state, int defaultRC, int errorCode, Exception thr,
                               boolean appendThrowable) throws IOException {
    String msg;
    // With appendThrowable set and a throwable present, the client sees the throwable's own
    // message instead of the resource text.
    if (appendThrowable && (thr != null))
      msg = ExceptionChain.getOriginalMessage(thr);
    else
      msg = Res.bundle.getString(defaultRC);
    if (thr != null) {
      // Same DataSetException mapping as in reportException: its code replaces errorCode and
      // drives the SQL state.
      if (thr instanceof DataSetException) {
        DataSetException dse = (DataSetException) thr;
        errorCode = dse.getErrorCode();
        state = SqlState.mapSqlState(errorCode, state);
      }
      sendError(state, msg, errorCode, thr);
    }
    else
      sendError(state, msg, errorCode, thr);
  }

  /**
   * Each helper below pairs a fixed SQL state, a resource message number and an error code.
   */
  private void reportRejectedConnection() throws IOException {
    reportError("08004", 40, 3080);
  }

  private void reportUnknownRequest() throws IOException {
    reportError("HZ309", 27, 3058);
  }

  private void reportDriverError(String feature) throws IOException {
    reportFormattedError("IM000", 1, 3103, feature);
  }

  private void reportInvalidParameter(int i) throws IOException {
    reportError("22023", 47, 3077);
  }

  public void connectionError(Exception thr) throws IOException {
    reportErrorWith("08006", 38, 3023, thr, true);
  }

  public void runtimeError(Throwable thr) throws IOException {
    reportException("22000", 20, 3114, thr);
  }

  private void reportStatementError(Exception thr) throws IOException {
    reportException("42000", 34, 3113, thr);
  }

  /**
   * Returns true when the rollback succeeded, so the caller then reports the original error. If
   * the rollback itself fails, that failure is reported instead, and false stops the caller from
   * sending a second error reply.
   */
  private final boolean autoRollback() throws IOException {
    try {
      queryEngine.autoRollback();
      return true;
    }
    catch (Exception thr) {
      runtimeError(thr);
      return false;
    }
  }

  private void checkConnectionOpen() throws SQLException {
    // Covers both a session that never opened and a connection closed underneath it.
    if ((con == null) || (!con.isOpen())) {
      SqlState.connectionHasBeenClosed();
    }
  }

  /**
   * close the query results cursor if present
   */
  private final void closeResultCursor(int stateNr) throws IOException {
    Cursor resultCursor = states[stateNr].resultCursor;
    if (resultCursor != null) {
      try {
        // Close failures are ignored so that the slot is still cleared and its blobs released.
        resultCursor.close();
      }
      catch (Exception ignore) {}
      states[stateNr].resultCursor = null;
      // Cached blobs were read from this cursor's rows, so they go with it.
      releaseRowBlobs(states[stateNr]);
    }
  }

  private final void clearState(int stateNr) {
  }

  /**
   * Closes a statement slot entirely; failures while closing are ignored and the slot is still
   * considered free.
   */
  private final void closeState2(int stateNr) {
    try {
      releaseRowBlobs(states[stateNr]);
      states[stateNr].closeState();
      states[stateNr] = null;
    }
    catch (Exception ignore) {}
    clearState(stateNr);

    // A freed slot below the search start becomes the new start. For example, with freeStateIndex
    // at 5, closing slot 2 moves it to 2.
    if (stateNr >= 0 && stateNr < freeStateIndex) {
      freeStateIndex = stateNr;
    }
  }

  /**
   * Returns a slot whose State is initialized with the shared model. A null entry gets a fresh
   * State, and a State without a model counts as free.
   */
  private final int allocateState() {
    for (int index = states.length;
         freeStateIndex < index;
         freeStateIndex++) {
      if (states[freeStateIndex] == null) {
        states[freeStateIndex] = new State();
      }
      if (states[freeStateIndex].model == null) {
        ensureModel();
        states[freeStateIndex].init(model);
        // freeStateIndex is left on the returned slot; the next call finds its model set and moves
        // on.
        return freeStateIndex;
      }
    }
    // extend the state array
    State[] nStates = new State[states.length + 8];
    System.arraycopy(states, 0, nStates, 0, states.length);
    states = nStates;
    return allocateState();
  }

  private final State getState(int stateNr) throws SQLException {
    // Out-of-range or empty slots raise the same state 22023 and code 3077 as an invalid
    // parameter.
    if (stateNr < 0 || stateNr >= states.length || states[stateNr] == null) {
      throw new SQLException(Res.bundle.getString(47), "22023", 3077);
    }
    return states[stateNr];
  }

  /**
   * Metadata results are handed out like query results: the cursor is prepared, stored in a new
   * slot, and its columns and first rows are sent with reply 72.
   */
  private final void attachResultCursor(MetaCursor cursor) throws IOException {
    cursor.prepare();
    int slot = allocateState();
    states[slot].resultCursor = cursor;
    sendResultInfo(slot);
  }

  private final void runMetaQuery(int metaOp) throws IOException, SQLException {
    // The four identifiers are read in wire order, and any of them may be null.
    String id1 = reader.readString();
    String id2 = reader.readString();
    String id3 = reader.readString();
    String id4 = reader.readString();
    attachResultCursor(new MetaQuery(model, metaOp, id1, id2, id3, id4));
  }

  private final void runMetaQueryWithTypes(int metaOp, String[] types,
                                           String id1, String id2, String id3,
                                           boolean isUpdateable) throws IOException {
    attachResultCursor(new MetaQueryWithTypes(model, metaOp, types, id1, id2, id3, isUpdateable));
  }

  private final String[] readStringArray() throws SQLException {
    String[] strings;
    // A negative length means a null array; 0 gives an empty array.
    int len = reader.readInt();
    if (len < 0) {
      strings = null;
    }
    else {
      strings = new String[len];
      for (int index = 0; index < len; index++) {
        strings[index] = reader.readString();
      }
    }
    return strings;
  }

  // handles a mirror sub-request
  private final void handleMirrorRequest() throws IOException {
    int sub = reader.readInt();
    boolean fromUserThread = false;
    try {
      switch (sub) {
        // start mirror synch, returns a log position
        case 1: {
          MirrorManager mgr = MirrorManager.getRequiredMirrorManager(con);
          long lsn = mgr.serverStartMirrorSynch(con, attachedMirrorId);
          writer.writeReq((byte) 65);
          writer.writeLong(lsn);
          writer.send();
          break;
        }

        // end mirror synch, returns a log position
        case 2: {
          MirrorManager mgr = MirrorManager.getRequiredMirrorManager(con);
          long lsn = mgr.serverEndMirrorSynch(con);
          writer.writeReq((byte) 65);
          writer.writeLong(lsn);
          writer.send();
          break;
        }

        // create a mirror
        case 3: {
          // Unlike the other cases, this uses getMirrorManager rather than
          // getRequiredMirrorManager.
          MirrorManager mgr = MirrorManager.getMirrorManager(con);
          int blockSize = reader.readInt();
          long indexSize = reader.readLong();
          int synchTime = reader.readInt();
          long schemeSize = reader.readLong();
          long lsn = reader.readLong();
          mgr.serverMirrorCreate(con, blockSize, indexSize, synchTime, schemeSize, lsn);
          acknowledge();
          break;
        }

        /* set primary */
        case 4: {
          String primary = reader.readString();
          long offset = reader.readLong();
          boolean switchMirror = reader.readBoolean();
          boolean atomic = reader.readBoolean();
          MirrorManager mgr = MirrorManager.getRequiredMirrorManager(con);
          mgr.serverSetPrimary(con, primary, offset, switchMirror, atomic, true);
          acknowledge();
          break;
        }

        // commit set primary
        case 6: {
          long offset = reader.readLong();
          boolean commit = reader.readBoolean();
          boolean atomic = reader.readBoolean();
          MirrorManager mgr = MirrorManager.getRequiredMirrorManager(con);
          mgr.serverCommitSetPrimary(con, offset, commit, atomic);
          acknowledge();
          break;
        }

        /* get anchor string */
        case 7: {
          MirrorManager mgr = MirrorManager.getRequiredMirrorManager(con);
          byte[] sa = mgr.serverReadAnchor(con);
          // Reply layout: the forced log position, the anchor length, then the anchor bytes.
          writer.writeReq((byte) 65);
          writer.writeLong(mgr.getForcedLsn(con));
          writer.writeInt(sa.length);
          writer.write(sa, 0, sa.length);
          writer.send();
          break;
        }

        // attach a mirror
        case 9:
        case 10: {
          String primaryId = reader.readString();
          MirrorStatus primary = new MirrorStatus(primaryId);
          // This boolean is read only to advance the stream; its value is not used.
          reader.readBoolean();
          MirrorStatus mirror = new MirrorStatus();
          long localMirrorId = reader.readLong();
          MirrorManager mgr = MirrorManager.getRequiredMirrorManager(con);
          // Stored before serverAttach so that later block writes and log forcing on this session
          // target this primary.
          attachedMirrorId = primary.id;
          mgr.serverAttach(con, primary, mirror, localMirrorId);
          writer.writeReq((byte) 65);
          // The mirror status filled in by the attach is sent, followed by the text of a freshly
          // constructed, unfilled status.
          writer.writeString(reader, mirror.toString());
          MirrorStatus extended = new MirrorStatus();
          writer.writeString(reader, extended.toString());
          writer.send();
          break;
        }

        // detach a mirror
        case 11: {
          MirrorStatus primary = new MirrorStatus(reader.readString());
          MirrorManager mgr = MirrorManager.getRequiredMirrorManager(con);
          mgr.serverDetach(con, primary);
          acknowledge();
          break;
        }

        // force the log
        case 12: {
          MirrorManager mgr = MirrorManager.getRequiredMirrorManager(con);
          long forceLsn = reader.readLong();
          mgr.serverForceLog(con, attachedMirrorId, forceLsn);
          acknowledge();
          break;
        }

        // stop instant synch
        case 14: {
          MirrorManager.getRequiredMirrorManager(con).serverStopInstantSynch(false);
          acknowledge();
          break;
        }

        /**
         * do auto failover, then send the mirror list used for redirection
         */
        case 15: {
          // Failover runs first, so the mirror list that follows reflects the new roles.
          MirrorManager.getRequiredMirrorManager(con).autoFailOver(con);
          writer.writeReq((byte) 65);
          sendMirrorList(con);
          writer.send();
          break;
        }

        case 16: {
          MirrorStatus me = new MirrorStatus();
          MirrorManager.getRequiredMirrorManager(con).getMirrorStatus(con, me);
          writer.writeReq((byte) 65);
          writer.writeString(reader, me.toString());
          writer.send();
          break;
        }

        case 17: {
          MirrorManager mgr = MirrorManager.getRequiredMirrorManager(con);
          MirrorStatus[] status = MirrorManager.getMirrors(con);
          writer.writeReq((byte) 65);
          // When there is no status array, a count of 0 is sent and no entries follow.
          if (status == null) {
            MirrorManager.getMirrors(con);
            writer.writeInt(0);
          }
          else {
            writer.writeInt(status.length);
            for (int index = 0; index < status.length; index++) {
              writer.writeString(reader, status[index].toString());
            }
          }
          writer.send();
          break;
        }

        case 18: {
          long lsn = reader.readLong();
          int start = reader.readInt();
          int length = reader.readInt();
          // The record length comes from the client and sizes the buffer; exactly that many bytes
          // are read.
          byte[] record = new byte[length];
          reader.read(record, 0, length);
          MirrorManager mgr = MirrorManager.getRequiredMirrorManager(con);
          writer.writeReq((byte) 65);
          writer.writeBoolean(mgr.serverHasLogRecord(con, lsn, record, start));
          writer.send();
          break;
        }

        case 19: {
          int pos = reader.readInt();
          int length = reader.readInt();
          MirrorManager mgr = MirrorManager.getRequiredMirrorManager(con);
          writer.writeReq((byte) 65);
          byte[] result = mgr.serverReadLogBlock(con, pos, length);
          writer.writeInt(result.length);
          writer.write(result, 0, result.length);
          writer.send();
          break;
        }

        // set the last known log and replay positions
        case 20: {
          long logLsn = reader.readLong();
          long replayLsn = reader.readLong();
          MirrorManager mgr = MirrorManager.getRequiredMirrorManager(con);
          mgr.serverSetLastKnownReplay(con, logLsn, replayLsn);
          acknowledge();
          break;
        }

        // copy "len" blocks from one offset to another
        case 21: {
          long from = reader.readLong();
          long to = reader.readLong();
          int len = reader.readInt();
          MirrorManager mgr = MirrorManager.getRequiredMirrorManager(con);
          mgr.serverCopyBlocks(con, from, to, len);
          acknowledge();
          break;
        }

        case 22: {
          MirrorManager mgr = MirrorManager.getRequiredMirrorManager(con);
          long start = reader.readLong();
          long where = reader.readLong();
          mgr.checkLog(con, start, where);
          // The reply is a bare 65 with no payload.
          writer.writeReq((byte) 65);
          writer.send();
          break;
        }

        case 23: {
          MirrorManager mgr = MirrorManager.getRequiredMirrorManager(con);
          String primary = reader.readString();
          mgr.serverTruncateTo(con, new MirrorStatus(primary));
          acknowledge();
          break;
        }

        case 24: {
          MirrorManager mgr = MirrorManager.getRequiredMirrorManager(con);
          writer.writeReq((byte) 65);
          writer.writeBoolean(mgr.isVerifiedPrimary(con));
          writer.send();
          break;
        }
      }
    }
    catch (Exception thr) {
      PrintLogContext plc = SqlHelp.getPrintLogContext(con);
      if (plc != null && plc.logMirror) {
        plc.printStackTrace(thr);
      }
      runtimeError(thr);
    }
    if (fromUserThread) {
      close();
    }
  }

  private final void handleInfoRequest() throws IOException {
    // Reads a one-byte selector. Selectors 1 to 12 and 34 reply with a single value under command
    // 72; most from 13 to 33 run a metadata query whose result is sent as a new slot.
    byte what = reader.read();

    try {
      switch (what) {
        case 1:
          writer.writeReq((byte) 72);
          writer.writeString(reader, con.getFileName());
          writer.send();
          break;
        case 2:
          writer.writeReq((byte) 72);
          writer.writeString(reader, con.getUserName());
          writer.send();
          break;
        case 3:
          writer.writeReq((byte) 72);
          writer.writeBoolean(con.isReadOnly());
          writer.send();
          break;
//------------------ DB MetaData Queries ---------------
        case 4:
          writer.writeReq((byte) 72);
          writer.writeString(reader, DataStoreConnection.getProductVersion());
          writer.send();
          break;
        case 5:
          writer.writeReq((byte) 72);
          writer.writeString(reader, "BOOLEAN");
          writer.send();
          break;
        case 6:
          writer.writeReq((byte) 72);
          writer.writeString(reader,
                             "ABS,ACOS,ASIN,ATAN,ATAN2,CEILING,COS,COT,DEGREES,EXP,FLOOR,LOG,LOG10,"
                             + "MOD,PI,POWER,RADIANS,RAND,ROUND,SIGN,SIN,SQRT,TAN,TRUNCATE");
          writer.send();
          break;
        case 7:
          writer.writeReq((byte) 72);
          writer.writeString(reader,
                             "ASCII,CHAR,CONCAT,DIFFERENCE,INSERT,LCASE,LEFT,LENGTH,LOCATE,"
                             + "LTRIM,REPEAT,REPLACE,RIGHT,RTRIM,SOUNDEX,SPACE,SUBSTRING,UCASE");
          writer.send();
          break;
        case 8:
          writer.writeReq((byte) 72);
          writer.writeString(reader, "IFNULL,USER");
          writer.send();
          break;
        case 9:
          writer.writeReq((byte) 72);
          writer.writeString(reader,
                             "CURDATE,CURTIME,DAYNAME,DAYOFMONTH,DAYOFWEEK,DAYOFYEAR,HOUR,MINUTE,MONTH,"
                             + "MONTHNAME,NOW,QUARTER,SECOND,TIMESTAMPADD,TIMESTAMPDIFF,WEEK,YEAR");
          writer.send();
          break;
        case 10:
          writer.writeReq((byte) 72);
          writer.writeString(reader, "!");
          writer.send();
          break;
        case 11:
          writer.writeReq((byte) 72);
          writer.writeString(reader, "");
          writer.send();
          break;
        case 12:
          writer.writeReq((byte) 72);
          writer.writeInt(con.getMaxRowLength());
          writer.send();
          break;
        case 13: {
          // Read in wire order: pattern, catalog, then a count-prefixed string array.
          String pattern = reader.readString();
          String catalog = reader.readString();
          runMetaQueryWithTypes(1,
                                readStringArray(), pattern, catalog, null, false);
          break;
        }
        case 14:
          runMetaQueryWithTypes(11,
                                null, null, null, null, false);
          break;
        case 15:
          // Java evaluates arguments left to right, so the strings are consumed in the order the
          // client wrote them.
          runMetaQueryWithTypes(
              3,
              null, reader.readString(), reader.readString(), reader.readString(), false);
          break;
        case 16:
          runMetaQueryWithTypes(
              2,
              null, reader.readString(), reader.readString(), null, false);
          break;
        case 17:
          runMetaQueryWithTypes(
              5,
              null, reader.readString(), reader.readString(), null, false);
          break;
        case 18:
          runMetaQueryWithTypes(
              10,
              null, null, null, null, false);
          break;
        case 19:
          runMetaQueryWithTypes(
              6,
              null, reader.readString(), reader.readString(), null,
              reader.readString().equals(String.valueOf(true)));
          break;
        case 20:
          runMetaQueryWithTypes(
              12,
              null, null, null, null, false);
          break;
        case 21:
          runMetaQueryWithTypes(
              4,
              null, reader.readString(), reader.readString(), null, false);
          break;
        case 22:
          runMetaQueryWithTypes(
              7,
              null, reader.readString(), reader.readString(), reader.readString(), false);
          break;
        case 23:
          runMetaQueryWithTypes(
              0,
              null, null, null, null, false);
          break;
        case 24:
          runMetaQueryWithTypes(13,
                                null, null, null, null, false);
          break;
        case 25:
          runMetaQueryWithTypes(
              9,
              null, reader.readString(), reader.readString(), reader.readString(), false);
          break;
        case 26:
          runMetaQueryWithTypes(
              8,
              null, reader.readString(), reader.readString(), null, false);
          break;
        case 27:
          runMetaQueryWithTypes(
              14,
              null, null, null, null, false);
          break;
        case 28:
          runMetaQuery(15);
          break;
        case 29:
          runMetaQuery(16);
          break;
        case 30:
          runMetaQuery(17);
          break;
        case 31:
          runMetaQueryWithTypes(
              18,
              null, null, null, null, false);
          break;
        case 32:
          runMetaQueryWithTypes(
              19,
              null, null, null, null, false);
          break;
        case 33:
          runMetaQueryWithTypes(
              20,
              null, null, null, null, false);
          break;
        case 34:
          writer.writeReq((byte) 72);
          writer.writeInt(con.getVersion());
          writer.send();
          break;
        // Unknown selectors get the unknown-request error; SQL failures below become runtime
        // errors.
        default:
          reportUnknownRequest();
      }
    }
    catch (SQLException e) {
      runtimeError(e);
    }
  }

  /**
   * Reply 72 carries the column layout and the first rows of the slot's cursor.
   */
  private final void sendResultInfo(int stateNr) throws IOException {
    writer.writeReq((byte) 72);
    sendColumnInfo(stateNr);
    writer.send();
  }

  private final void sendBatchResult(int stateNr, int[] uc, BatchUpdateException bue) throws
      SQLException, IOException {
    // Layout: count of update counts (0 when none), the counts, a success flag, and on failure the
    // message, SQL state and error code.
    writer.writeReq((byte) 79);
    if (uc == null) {
      writer.writeInt(0); //no counts
    }
    else {
      writer.writeInt(uc.length);
      for (int index = 0;
           index < uc.length;
           index++) {
        writer.writeInt(uc[index]);
      }
    }
    writer.writeBoolean(bue == null);
    if (bue != null) {
      writer.writeString(reader, bue.getMessage());
      writer.writeString(reader, bue.getSQLState());
      writer.writeInt(bue.getErrorCode());
    }
    writer.send();
  }

  /**
   * A bookmark of 0 moves to the first row, a positive one moves to that bookmark, and a negative
   * one keeps the current position. Rows are copied straight into the writer's buffer behind a
   * 2-byte count.
   */
  private final void sendRows(Cursor cursor, long bmkPos, int maxRows, boolean move) {
    boolean valid = true;

    if (bmkPos == 0) { // move to first
      valid = cursor.first();
    }
    else if (bmkPos > 0) { // move to bookmark
      valid = cursor.findPosition(bmkPos);
    }

    if (valid) {
      // set no-of-rows place-holder
      byte[] dest = writer.getBuffer();
      int noRowsPos = writer.reserveBytes(2);
      int len;
      int noRows = 0;
      // set data place-holder
      int pos = writer.reserveBytes(0);
      // Rows may use only the space left in the writer's current buffer.
      int left = dest.length - pos;

      while (valid && (noRows < maxRows)) {
        len = cursor.copyRow(dest, pos, left);
        // A negative length from copyRow means the next row does not fit, so the batch stops early
        // and the end-of-data mark is not set.
        if (len < 0) break; // out of space
        noRows++;
        left -= len;
        pos += len;
        // With move set, the cursor walks backwards.
        valid = move ? cursor.prior() : cursor.next();
      }
      if (!valid && !cursor.isTable()) { // mark end of data
        // A negative count tells the client that the cursor ran out of rows; table cursors never
        // get this mark. For example, 3 rows copied before the end of a query cursor are sent as
        // -3.
        noRows = -noRows;
      }
      writer.putShort((short) noRows, noRowsPos);
      // The rows were written into the buffer directly, so the write position is moved past them.
      writer.advanceWritePos(pos - (noRowsPos + 2));
    }
    else {
      // Failed positioning sends a count of 0 with no rows.
      writer.writeShortField((short) 0);
    }
  }

  private final void sendColumnInfo(int stateNr) {
    // -1 means there is no result set, and nothing else follows.
    writer.writeInt(stateNr);
    if (stateNr >= 0) {
      Cursor cursor = states[stateNr].resultCursor;
      Column[] columns = cursor.getColumns();
      int rowSize = SqlHelp.getMaxRowSize(cursor);
      // Room for one maximum-size row plus one byte is requested before the header is written.
      writer.ensureSpace(rowSize + 1);
      // Only table cursors report an estimated row count; other cursors send -1.
      writer.writeLong(cursor.isTable() ? cursor.getEstimatedRowCount() : -1);
      writer.writeInt(rowSize);
      writer.writeInt(columns.length);
      for (int index = 0;
           index < columns.length;
           index++) {
        writer.write(columns[index].getDataType());
      }
      // Up to 10000 rows go with the description, subject to buffer space.
      sendRows(cursor, 0, 10000, false);
    }
  }

  private final void sendParameterInfo(int stateNr) throws SQLException {
    State state = states[stateNr];
    PData pd = state.getParameterInfo();
    writer.writeReq((byte) 72);
    if (pd == null) {
      writer.writeInt(0); //no params
    }
    else {
      // Each parameter is sent as type byte, mode byte, precision, scale and object type name.
      int recs = pd.types.length;
      writer.writeInt(recs);
      for (int index = 0;
           index < recs;
           index++) {
        writer.write(pd.types[index]);
        writer.write(pd.modes[index]);
        writer.writeInt(pd.precision[index]);
        writer.writeInt(pd.scales[index]);
        writer.writeString(reader, pd.objectTypenames[index]);
      }
    }
    writer.send();
  }

  private final void sendMirrorList(DataStoreConnection admin) throws SQLException {
    MirrorStatus[] status = MirrorManager.getMirrors(admin);
    // A count of 0 means there is no mirror list.
    if (status == null || status.length < 1) {
      writer.writeInt(0);
    }
    else {
      MirrorManager mgr = MirrorManager.getRequiredMirrorManager(admin);
      MirrorScheduleItem from = mgr.extractScheduleItemToRemove();
      // Only when the manager has a schedule item to remove are its pending schedule changes moved
      // to the server.
      if (from != null) {
        server.removeScheduleItem(from);
        Vector v = mgr.extractScheduleItemsToAdd();
        if (v != null) {
          server.addScheduleItems(v);
        }
      }
      long mirrorId = MirrorManager.getMirrorId(admin);
      writer.writeInt(status.length);
      // redirect TX's according to list positions
      int slot = ++server.slot;
      // offent[0] is the first READONLY index and offent[2] the READONLY count; offent[1] ends on
      // the last PRIMARY index, because each PRIMARY entry overwrites it.
      int[] offent = new int[3];
      //first readonly index, primary index, readonly count
      offent[0] = offent[1] = -1; //initialize
      int me = -1;
      for (int index = 0; index < status.length; index++) {
        MirrorStatus ms = status[index];
        if (ms.id == mirrorId) {
          me = index;
        }
        if (ms.type.equals("READONLY")) {
          if (offent[0] == -1) {
            offent[0] = index;
          }
          offent[2]++; //use 2 for entry count
        }
        else if (ms.type.equals("PRIMARY")) {
          offent[1] = index;
        }
        status[index] = ms;
      }

      // Redirection is skipped only when this property is present and does not start with "f".
      String _nOredirect = connectionProperties.getProperty("nO_redirecT$");
      int redi = -1;
      // if current connection is the directory, round robin redirections
      if(status[me].type.equals("DIRECTORY")) {
        if (_nOredirect == null || _nOredirect.startsWith("f")){
          int entry = -1;
          if (admin.isReadOnlyTx() && offent[0] > -1) { // readonly transaction
            entry = (slot % offent[2]);
            for (int index = 0; index < status.length; index++) {
              if (status[index].type.equals("READONLY")) {
                if (entry == 0) {
                  redi = index;
                  break;
                }
                entry -= 1;
              }
            }
          }
          else if (offent[1] > -1) { // default primary
            redi = offent[1];
          }
        }
      }
      // -1 means stay on this server.
      writer.writeInt(redi);
      // send the local mirror id
      writer.writeLong(mirrorId);
      // send redirections
      for (int index = 0; index < status.length; index++) {
        MirrorStatus ms = status[index];
        if (ms.id == mirrorId) {
          // The local entry is filled with extended status before it is sent.
          MirrorManager.getMirrorManager(admin).copyExtendedMirrorStatus(admin, ms);
        }
        writer.writeString(reader, ms.toString());
      }
    }

  }

  /**
   * Writes a command 80 record with auto-commit, isolation level and role, but does not send it;
   * the callers write their statement reply next and send once.
   */
  private final void sendSessionState() throws SQLException {
    String role = con.getRoleName();
    writer.writeReq((byte) 80);
    writer.writeBoolean(queryEngine.isAutoCommit());
    writer.writeInt(con.getTxIsolation());
    writer.writeString(reader, role);
  }

  /**
   * Handles one client request; synchronized on this object.
   */
  final synchronized void handleRequest(StreamReader reader)
      throws IOException, SQLException {

    // The writer is taken from the reader on every request, and the session id is set on it so
    // replies reach this session.
    this.writer = reader.writer;
    this.writer.setSessionId(streamId); // sets current stream id back
    this.reader = reader;

    // A session closed from elsewhere answers once with a connection error, then closes while
    // leaving the socket to the multiplex.
    if (closing) {
      connectionError(null);
      closeSession(1, false);
      return;
    }
    else if (removed) {
      connectionError(null);
      return;
    }

    // Replies are encoded for the version of the opened store.
    if (storeVersion != writer.protocolVersion) {
      writer.setVersion(storeVersion);
    }

    // This switch handles the requests that manage their own errors and return; everything else
    // falls through to the second switch, which has one shared error handler.
    switch (this.reader.request) {

      case 1: { // connect
        // The connect reply goes out under the incoming session id, and the writer is then
        // switched to the newly assigned one.
        writer.multiplex.resumeConnect();
        server.addConnection(this);
        streamId = slot; // the client addresses this connection by its slot
        writer.writeReq((byte) 65);
        writer.writeFixedInt(streamId);
        writer.send();
        writer.setSessionId(streamId); // sets request session id back to current session
        return;
      }

      case 3: { // prepare statement
        try {
          String sql = this.reader.readString();
          boolean mkUpdateable = this.reader.readBoolean();
          checkConnectionOpen();
          int stateNr;
          int parseResult;
          boolean isUpdateable;
          // Slot allocation, parsing and the auto-commit step run while holding the engine's lock.
          synchronized (queryEngine) {
            stateNr = allocateState();
            State state = states[stateNr];
            state.sql = sql;
            state.mkUpdateable = mkUpdateable;
            parseResult = queryEngine.parse(state);
            queryEngine.autoCommit();
            state.prepared = true;
            isUpdateable = state.isUpdateable();
          }
          // Reply 67: slot number, updateable flag, parse result.
          writer.writeReq((byte) 67);
          writer.writeInt(stateNr);
          writer.writeBoolean(isUpdateable);
          writer.writeInt(parseResult);
          writer.send();
        }
        catch (Exception ex) {
          // A failed prepare rolls back first and is reported only if that rollback succeeded.
          if (autoRollback()) {
            reportStatementError(ex);
          }
        }
        return;
      }

      case 5: { // set parameter
        int stateNr = this.reader.readInt();
        State state;
        try {
          state = getState(stateNr);
        }
        catch (SQLException ex) {
          runtimeError(ex);
          return;
        }
        try {
          int paramNr = this.reader.readInt();
          // Parameter numbers arrive 1-based and are used 0-based.
          paramNr--;
          byte datatype = this.reader.read();
          Variant var = queryEngine.getParameterValue(state.ast, paramNr);
          // A number the statement does not have gets an immediate error reply; set-parameter
          // otherwise sends no reply.
          if (var == null) {
            reportInvalidParameter(paramNr + 1);
            return;
          }
          else {
            boolean large = false;
            // Stream and binary values are read as streams; every other type is read as a plain
            // value.
            if (datatype == Variant.INPUTSTREAM || datatype == Variant.BINARY) {
              large = true;
            }
            if (large) {
              this.reader.readInputStream(var, datatype, true);
            }
            else {
              this.reader.readValue(datatype, var, null);
            }
            QueryEngine.setParameter(state, paramNr, var);
          }
        }
        catch (Exception ex) {
          // A failure is stored rather than replied to, and the next execute on this slot throws
          // it.
          state.paramEx = ex;
        }

        return;
      }

      case 7: { // execute prepared statement
        // read statement id
        int stateNr = -1;
        boolean autoClose = false;
        try {
          stateNr = this.reader.readInt();
          autoClose = this.reader.readBoolean();
          State state = states[stateNr];
          // rethrow any exception recorded while reading parameters
          Exception ex = state.paramEx;
          if (ex != null) {
            state.paramEx = null;
            throw ex;
          }
          checkConnectionOpen();
          // close current result cursor
          closeResultCursor(stateNr);
          long updateCount;
          // The session generation is sampled before execution, so a change made by the statement
          // can be detected afterwards.
          int sessionGen = SqlHelp.getSessionGen(con);
          // execute the statement
          synchronized (queryEngine) {
            queryEngine.execute(state);
            updateCount = state.updateCount;
          }
          if (autoClose) {
            clearState(stateNr);
          }
          // send result ok
          int resultStateNr = state.resultCursor != null ? stateNr : -1;
          queryEngine.autoCommit();
          // A changed generation puts a session-state record ahead of the statement reply.
          if (sessionGen != SqlHelp.getSessionGen(con)) {
            sendSessionState();
          }
          writer.writeReq((byte) 67);
          writer.writeLong(updateCount);
          sendColumnInfo(resultStateNr);
          writer.send();
        }
        catch (Throwable e) {
          if (autoClose) clearState(stateNr);
          if (autoRollback()) {
            runtimeError(e);
          }
          return;
        }
        return;
      }

      case 25: { // execute query
        String sql = null;
        // This local shadows the field and is the slot number chosen by the client; the slot is
        // reused for this statement.
        int streamId = 0;
        boolean mkUpdateable = false;
        try {
          sql = this.reader.readString();
          streamId = this.reader.readInt();
          mkUpdateable = this.reader.readBoolean();

          checkConnectionOpen();

          boolean isUpdateable = false;
          // Parsing, execution and the reply all happen while holding the engine's lock.
          synchronized (queryEngine) {
            closeResultCursor(streamId);
            clearState(streamId);

            State state = states[streamId];
            state.sql = sql;

            state.mkUpdateable = mkUpdateable;
            try {
              queryEngine.parse(state);
            }
            catch (Exception ex) {
              // A parse failure is reported here; a null tree then ends the request with no second
              // reply.
              if (autoRollback()) {
                reportStatementError(ex);
              }
            }
            if (state.ast == null) {
              return;
            }

            int sessionGen = SqlHelp.getSessionGen(con);
            queryEngine.execute(state);
            long updateCount = state.updateCount;
            int resultStateNr = state.resultCursor != null ? streamId : -1;
            queryEngine.autoCommit();
            isUpdateable = state.isUpdateable();
            if (sessionGen != SqlHelp.getSessionGen(con)) {
              sendSessionState();
            }
            writer.writeReq((byte) 67);
            writer.writeLong(updateCount);
            // Unlike execute-prepared, this reply carries the updateable flag before the column
            // info.
            writer.writeBoolean(isUpdateable);
            sendColumnInfo(resultStateNr);
            writer.send();
          }
        }
        catch (Throwable e) {
          if (autoRollback()) {
            runtimeError(e);
          }
          return;
        }
        return;
      }

      case 28: { // set stream parameter
        int stateNr = this.reader.readInt();
        State state;
        try {
          state = getState(stateNr);
        }
        catch (SQLException ex) {
          runtimeError(ex);
          return;
        }
        try {
          int paramNr = this.reader.readInt();
          paramNr--;
          byte type = this.reader.read();
          int streamNr = this.reader.readInt();
          Variant var = queryEngine.getParameterValue(state.ast, paramNr);
          if (var == null) {
            reportInvalidParameter(paramNr + 1);
            return;
          }
          else {
            // The value is not read now; the ClientStream pulls stream streamNr from the client
            // through this writer and reader when it is consumed.
            var.setInputStream(new ClientStream(writer, reader, streamNr));
            QueryEngine.setParameter(state, paramNr, var);
          }
        }
        catch (Exception ex) {
          state.paramEx = ex;
        }
        return;
      }

      case 30: { // generated keys query
        int stateNr = this.reader.readInt();
        checkConnectionOpen();
        Cursor resultCursor;
        // A negative slot sends only -1; failures here are not caught and propagate out of
        // handleRequest.
        if (stateNr >= 0) {
          State state = getState(stateNr);
          synchronized (queryEngine) {
            closeResultCursor(stateNr); // close previous result
          }
          resultCursor = state.getGeneratedKeysCursor(con);
          state.resultCursor = resultCursor;
        }

        writer.writeReq((byte) 67);
        sendColumnInfo(stateNr);
        writer.send();
        return;
      }

      case 47: { // open
        boolean ok = false;
        try {
          databaseName = this.reader.readString();
          // read connection properties
          int argCount = this.reader.readInt();
          connectionProperties = new Properties();
          while (argCount > 0) {
            String key = this.reader.readString();
            String value = this.reader.readString();
            connectionProperties.put(key, value);
            argCount--;
          }

          if (openConnection()) {
            storeVersion = SqlHelp.getStoreVersion(con);
            // Reply 65: store version, then the mirror list used for redirection.
            writer.writeReq((byte) 65);
            writer.writeInt(storeVersion);
            sendMirrorList(con);
            writer.send();
            ok = true;
          }
        }
        catch (TxException txe) {
          if (con != null) {
          }
          // Error code 6020 is reported as a rejected connection; other transaction errors are
          // reported as connection errors.
          if (txe.getErrorCode() == 6020) {
            reportRejectedConnection();
          }
          else {
            connectionError(txe);
          }
        }
        catch (Exception e) {
          // Compared by reference, which matches the marker from openConnection because both are
          // the same interned literal; the shutdown request propagates to the caller.
          if (e.getMessage() == "shutdownServer") {
            throw (RuntimeException) e;
          }
          else {
            connectionError(e);
          }
        }
        finally {
          // On any failure, including shutdown, the session is unregistered and its stream
          // released; the whole multiplex disconnects when no streams remain, and any half-open
          // connection is closed.
          if (!ok) {
            server.removeConnection(this);
            if (multiplex.releaseStream() < 1) {
              multiplex.disconnect();
            }
            if (con != null) {
              con.close();
            }
          }
        }
        return;
      }

      default:
        break;
    }

    try { // handle all the rest of the commands

      switch (this.reader.request) {

        case 2: { // disconnect
          // The client sends how many sessions it still has; with none left, the multiplex is
          // closed if idle.
          int cnt = this.reader.readInt();
          // Passing 1 keeps the multiplex connected while this session is removed.
          closeSession(1, true);
          if (cnt < 1) {
            this.multiplex.closeIfIdle();
          }
          break;
        }

        case 4: { // close state
          int stateNr = this.reader.readInt();
          closeState2(stateNr);
          break;
        }

        case 6: { // clear parameters
          int stateNr = this.reader.readInt();
          // Parameter index 0 with a null value clears the parameters; the deferred parameter
          // error goes with them.
          QueryEngine.setParameter(states[stateNr], 0, null);

          // clear pending parameter exception
          states[stateNr].paramEx = null;
          break;
        }

        case 9: { // fetch rows
          int stateNr = this.reader.readInt();
          long bmkPos = this.reader.readLong();
          // The row limit arrives as one signed byte, so at most 127 rows are fetched, and a
          // negative value copies none.
          byte maxRows = this.reader.read();
          boolean move = this.reader.readBoolean();
          writer.writeReq((byte) 69);
          sendRows(states[stateNr].resultCursor, bmkPos, maxRows, move);
          writer.send();
          break;
        }

        case 10: { // close result
          int stateNr = this.reader.readInt();
          // A slot with no parsed statement, such as a metadata result, is freed entirely;
          // otherwise only the cursor closes and the statement stays ready to run again.
          if (states[stateNr].ast == null) {
            closeState2(stateNr);
            break;
          }
          closeResultCursor(stateNr);
          break;
        }

        case 11: { // column names
          int stateNr = this.reader.readInt();
          // This string is read and discarded.
          this.reader.readString();
          Column[] columns = states[stateNr].resultCursor.getColumns();
          writer.writeReq((byte) 70);
          writer.writeInt(columns.length);
          for (int index = 0; index < columns.length; index++) {
            writer.writeString(this.reader, columns[index].getColumnName());
          }
          writer.send();
          break;
        }

        case 12: { // column descriptions
          int stateNr = this.reader.readInt();
          Column[] columns = states[stateNr].resultCursor.getColumns();
          writer.writeReq((byte) 71);
          writer.writeInt(columns.length);
          for (int index = 0; index < columns.length; index++) {
            Column column = columns[index];
            int dataType = column.getDataType();
            // reserve room for the record length
            int lengthPos = writer.reserveBytes(2);
            writer.writeString(this.reader, column.getColumnName());
            writer.writeInt(dataType);
            writer.writeInt(column.getPrecision());
            writer.writeInt(column.getScale());
            writer.writeInt(QueryEngine.getColumnFlags(states[stateNr], index, dataType));
            // A Java class name is sent only for object columns; others send a null string.
            if (dataType == Variant.OBJECT) {
              writer.writeString(this.reader, column.getJavaClass());
            }
            else {
              writer.writeString(this.reader, (String) null);
            }
            writer.fixLength(lengthPos);
          }
          writer.send();
          break;
        }

        case 13: {
          handleInfoRequest();
          break;
        }

        case 14: {
          // Setting auto-commit sends no reply, unlike setting the read-only transaction flag
          // below.
          boolean autoCommit = this.reader.readBoolean();
          queryEngine.setAutoCommit(autoCommit);
          break;
        }

        case 15: {
          writer.writeReq((byte) 73);
          writer.writeBoolean(queryEngine.isAutoCommit());
          writer.send();
          break;
        }

        case 16: {
          boolean setReadOnlyTx = this.reader.readBoolean();
          con.setReadOnlyTx(setReadOnlyTx);
          acknowledge();
          break;
        }

        case 17: {
          writer.writeReq((byte) 74);
          writer.writeBoolean(con.isReadOnlyTx());
          writer.send();
          break;
        }

        case 18: { // commit
          queryEngine.commit();
          acknowledge();
          break;
        }

        case 19: { // rollback
          try {
            queryEngine.rollback(null);
          }
          finally {
            // If the rollback left the connection closed, the session is marked removed; this also
            // disconnects the multiplex.
            if (con != null && !con.isOpen()) {
              this.markRemoved(0);
            }
          }
          acknowledge();
          break;
        }

        case 20: { // get stream
          int stateNr = this.reader.readInt();
          int blobNr = this.reader.readInt();
          RowBlob rowBlob = null;
          // A cached blob must already exist for this id, or an IOException ends the request.
          if (this.reader.readBoolean()) { // use cached blob
            rowBlob = findRowBlob(states[stateNr], blobNr);
            if (rowBlob == null) {
              throw new IOException(Res.bundle.getString(14));
            }
          }
          else {
            int blobLen = this.reader.readInt();
            long row = this.reader.readLong(); // bookmark of row
            Cursor cr = states[stateNr].resultCursor;
            // position at row
            cr.findPosition(row);

            // The blob is opened at the row's bookmark, using any data that follows in the
            // reader's buffer, and cached so later reads of the same row reuse it.
            InputStream blob = SqlHelp.getBlob(cr, blobLen, this.reader.buf, this.reader.pos);
            rowBlob = addRowBlob(states[stateNr], blobNr, row, blob);
          }
          // skip to end of read data buffer and return blob
          this.reader.skipToLimit();
          writer.writeReq((byte) 65);
          writer.readFromStream(rowBlob.blob);
          writer.send();
          break;
        }

        case 21: { // close stream
          int stateNr = this.reader.readInt();
          int blobNr = this.reader.readInt();
          if (states[stateNr] != null) {
            removeRowBlob(states[stateNr], blobNr);
          }
          break;
        }

        case 23: {
          int txl = this.reader.readInt();
          con.setTxIsolation(txl);
          break;
        }

        case 24: {
          writer.writeReq((byte) 75);
          writer.writeInt(con.getTxIsolation());
          writer.send();
          break;
        }

        case 26: {
          JXAServer.handleRequest(this, writer, reader);
          break;
        }

        case 27: {
          String fn = con.getFileName();
          writer.writeString(reader, fn);
          writer.send();
          break;
        }

        case 31: {
          int stateNr = this.reader.readInt();
          int paramId = this.reader.readInt();

          ensureQueryEngine();
          try {
            // Output parameter ids arrive 1-based; a failed check is deferred to the next execute,
            // like set-parameter.
            QueryEngine.checkOutputParameter(states[stateNr], paramId - 1);
          }
          catch (Exception ex) {
            states[stateNr].paramEx = ex;
          }
          break;
        }

        case 32: {

          int stateNr = this.reader.readInt();
          int paramId = this.reader.readInt();
          ensureQueryEngine();
          Variant var = QueryEngine.getParameterValue(states[stateNr], paramId - 1);
          writer.writeReq((byte) 65);
          // Reply: type byte, then the value.
          writer.write(var.getType());
          writer.writeVariant(reader, var);
          writer.send();
          break;
        }

        case 33: {
          int stateNr = this.reader.readInt();
          // Case 33 queues SQL text; case 34 queues the slot's current parameter values.
          states[stateNr].addBatch(this.reader.readString());
          break;
        }

        case 34: {
          int stateNr = this.reader.readInt();
          states[stateNr].addBatch(queryEngine);
          break;
        }

        case 35: {
          int stateNr = this.reader.readInt();
          states[stateNr].clearBatch();
          break;
        }

        case 36: {
          int stateNr = this.reader.readInt();
          try {
            int[] uc = states[stateNr].executeBatch(queryEngine);
            sendBatchResult(stateNr, uc, null);
          }
          catch (BatchUpdateException bue) {
            // When the batch fails partway, the counts so far and the failure details go back in
            // the same reply format.
            sendBatchResult(stateNr, bue.getUpdateCounts(), bue);
          }
          break;
        }

        case 37: {
          writer.writeReq((byte) 65);
          // Hands the client an empty slot that it can use later, for example with execute-query.
          int stateNr = allocateState();
          writer.writeInt(stateNr);
          writer.send();
          break;
        }

        case 38: {
          int stateNr = this.reader.readInt();
          int maxRows = this.reader.readInt();
          states[stateNr].rowLimit = maxRows;
          break;
        }

        case 39: {
          int stateNr = this.reader.readInt();
          int maxBytes = this.reader.readInt();
          states[stateNr].fieldLimit = maxBytes;
          break;
        }

        case 40: { // insert
          int stateNr = this.reader.readInt();
          State state = states[stateNr];
          Variant[] vars = readVariants();
          // Values are read by readVariants; insert, update and delete each acknowledge once they
          // finish.
          state.insert(queryEngine, vars);
          acknowledge();
          break;
        }

        case 41: { // update
          int stateNr = this.reader.readInt();
          State state = states[stateNr];
          Variant[] vars = readVariants();
          state.update(queryEngine, vars);
          acknowledge();
          break;
        }

        case 42: { // delete
          int stateNr = this.reader.readInt();
          State state = states[stateNr];
          long pos = this.reader.readLong();
          state.delete(queryEngine, pos);
          acknowledge();
          break;
        }

        case 43: { // set savepoint
          Savepoint savepoint = BSavepoint.create(null);
          queryEngine.setSavepoint(savepoint);
          writer.writeReq((byte) 65);
          // The client keeps these three values and sends them back with request 44 to roll back.
          writer.writeInt(savepoint.getConId());
          writer.writeInt(savepoint.getSequence());
          writer.writeLong(savepoint.getLsn());
          writer.send();
          break;
        }

        case 44: { // rollback to savepoint
          int connectionId = this.reader.readInt();
          int sequence = this.reader.readInt();
          long lsn = this.reader.readLong();

          // Rebuilds the savepoint from the connection id, sequence and log position the client
          // sent back.
          BSavepoint savepoint = new BSavepoint(null, connectionId, sequence, lsn);
          queryEngine.rollback(savepoint);
          acknowledge();
          break;
        }

        case 45: {
          int stateNr = this.reader.readInt();
          sendParameterInfo(stateNr);
          break;
        }

        case 46: {
          Variant var = new Variant();
          int len = this.reader.readInt();
          // Reads a stream from the client into a throwaway Variant; when len is positive, the
          // reply carries len zero bytes.
          this.reader.readInputStream(var, 12, true);
          if (len > 0) {
            writer.writeReq((byte) 65);
            InputStream bis = new ByteArrayInputStream(new byte[len]);
            writer.writeInputStream(this.reader, bis);
            writer.send();
          }
          break;
        }

        case 48: { // write mirror block
          try{
            int tx = reader.readInt();

            int pos = reader.readInt();
            int srcPos = reader.readInt();
            int len = reader.readInt();
            int opt = reader.readInt();
            // Bit value 4 in opt selects a log-block write that passes srcPos, tx and opt;
            // otherwise the data is written as a plain block at pos.
            boolean recover = (opt & 4) != 0;
            if (blockBuffer == null || blockBuffer.length < srcPos + len) {
              blockBuffer = new byte[srcPos + len];
            }
            // Data lands at srcPos in the shared buffer, which is why the buffer must span srcPos
            // + len.
            reader.read(blockBuffer, srcPos, len);
            con.getDataStore();
            MirrorManager mgr = MirrorManager.getRequiredMirrorManager(con);
            if(recover) {
              mgr.writeLogBlock(con, attachedMirrorId, blockBuffer, srcPos, len, tx, pos, opt);
            }
            else {
              mgr.writeBlock(con, attachedMirrorId, blockBuffer, pos, len);
            }
          }
          catch (Throwable t) {
            if(logContext.logMirror){
              MirrorManager.printStackTrace(logContext, databaseName, t);
            }
          }
          break;
        }

        case 49: {
          handleMirrorRequest();
          break;
        }


        default: { // error!
          reportUnknownRequest();
        }
      }
    }
    catch (Exception e) {
      runtimeError(e);
    }
  }

  /**
   * Reads a count, then for each value a type byte. Type 0 consumes one more byte and leaves that
   * Variant as constructed; any other type is read into it.
   */
  private final Variant[] readVariants() throws SQLException {
    int noVars = this.reader.readInt();
    Variant[] vars = new Variant[noVars];
    for (int index = 0;
         index < noVars;
         index++) {
      vars[index] = new Variant();
      byte type = this.reader.read();
      if (type == 0) {
        this.reader.read();
      }
      else {
        this.reader.readValue(type, vars[index], null);
      }
    }
    return vars;
  }

  /**
   * Sends a bare 65 reply with no payload.
   */
  public final void acknowledge() throws IOException {
    writer.writeReq((byte) 65);
    writer.send();
  }

  public final void close(boolean force) {
    // Passing 0 makes markRemoved disconnect the whole multiplex, not just this stream.
    closeSession(0, force);
  }

  public final void close() {
    close(false);
  }

  private static int connectionCount;

  long connectTime;

  private boolean stopped;

  final void markStopped() {
    stopped = true;
    // The field is read once so that the null check and the call see the same multiplex.
    ServerSocketMultiplex mx = multiplex;
    if (mx != null) {
      mx.stopThreads();
    }
  }

  final boolean isStopped() {
    return stopped;
  }

  /**
   * Clears con while holding the lock so that only one caller closes it. The model is closed and
   * the engine dropped, and then the connection itself is closed outside the lock.
   */
  final void releaseConnection(boolean force) {
    DataStoreConnection da = null;
    if (con != null) {
      synchronized (this) {
        if (con != null) {
          da = con;
          con = null;
          try {
            // close the dataset model
            try {
              if (model != null) {
                model.close();
              }
            }
            finally {
              // Runs even when closing the model fails, so the engine is always dropped.
              queryEngine = null;
              if (logContext.logConnect) {
                SqlLog.close(logContext, da, da.getFileName());
              }
            }
          }
          catch (Exception ehandled) {}
        }
      }

      if (da != null) {
        try {
          da.close(force);
        }
        catch (Exception ehandled) {}
      }
      // remove this connection from Connection list
      synchronized (this) {
        // Server deregistration happens only when this call was the one that took the connection.
        try {
          if (da != null) {
            if (server != null) server.removeConnection(this);
          }
        }
        catch (Exception ehandled) {}
      }
    }
  }

  /**
   * Runs once. It tells the server the session is going, releases its stream, and disconnects the
   * multiplex only when minusConn is below 1: close passes 0, disconnect and closing paths pass 1.
   */
  final synchronized void markRemoved(int minusConn) {
    if (!removed) {
      server.removing(this);
      removed = true;
      multiplex.releaseStream();
      if (minusConn < 1) {
        multiplex.disconnect();
      }
    }
  }

  private final void closeSession(int minusConn, boolean forced) {
    // Removal comes before release, so a second call finds the session already removed and does
    // nothing.
    if (!removed) {
      markRemoved(minusConn);
      releaseConnection(forced);
    }
  }

  public final int getPort() {
    return multiplex.getPort();
  }

  public final InetAddress getInetAddress() {
    return multiplex.getInetAddress();
  }

  public final synchronized String getFileName() {
    if (con == null)
      return null;
    return con.getFileName();
  }

  public final String getName() {
    // Returns null while no name has been set; once set, each call replaces it with "<closed>" or
    // the connection's hash in hex.
    if (connectionName != null) {
      if (con == null) {
        connectionName = "<closed>";
      }
      else {
        connectionName = Integer.toHexString(con.hashCode());
      }
    }
    return connectionName;
  }

  public final synchronized String getUserName() {
    if (con == null)
      return null;
    return con.getUserName();
  }

  void initialize(ServerSocketMultiplex multiplex) {
    this.server = multiplex.server;
    this.multiplex = multiplex;
    // An empty slot array makes the first allocateState grow it to 8.
    this.states = new State[0];
  }
}
