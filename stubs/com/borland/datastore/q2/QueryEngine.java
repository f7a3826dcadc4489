// Stand-in for the store's SQL query engine: parses (prepares) and runs the statements of a
// server connection on the store's H2 database, and keeps its transaction (auto-commit,
// savepoints).
package com.borland.datastore.q2;

import com.borland.datastore.Savepoint;
import com.borland.dx.dataset.Variant;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class QueryEngine {
  private final DataStoreModel model;
  private boolean autoCommit = true;
  private final Map<String, java.sql.Savepoint> savepoints = new HashMap<String, java.sql.Savepoint>();

  public QueryEngine(DataStoreModel model) {
    this.model = model;
  }

  public void setAutoCommit(boolean autoCommit) {
    this.autoCommit = autoCommit;
  }

  public boolean isAutoCommit() {
    return autoCommit;
  }

  /** Commits when in auto-commit mode. */
  public void autoCommit() throws SQLException {
    if (autoCommit)
      model.jdbc().commit();
  }

  /** Rolls back when in auto-commit mode. */
  public void autoRollback() throws SQLException {
    if (autoCommit)
      model.jdbc().rollback();
  }

  public void commit() throws SQLException {
    model.jdbc().commit();
    savepoints.clear();
  }

  /** Rolls back the whole transaction (savepoint null) or back to the savepoint. */
  public void rollback(Savepoint savepoint) throws SQLException {
    if (savepoint == null) {
      model.jdbc().rollback();
      savepoints.clear();
      return;
    }
    java.sql.Savepoint sp = savepoints.get(key(savepoint));
    if (sp == null)
      throw new SQLException("Unknown savepoint", "3B001");
    model.jdbc().rollback(sp);
  }

  public void setSavepoint(Savepoint savepoint) throws SQLException {
    savepoints.put(key(savepoint), model.jdbc().setSavepoint());
  }

  private static String key(Savepoint sp) {
    return sp.getConId() + ":" + sp.getSequence();
  }

  /** Prepares the statement of state; returns its number of parameters. */
  public int parse(State state) throws SQLException {
    state.closeStatement();
    Connection c = model.jdbc();
    State.Ast ast = new State.Ast();
    ast.statement = c.prepareStatement(state.sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
        state.mkUpdateable ? ResultSet.CONCUR_UPDATABLE : ResultSet.CONCUR_READ_ONLY);
    int n = ast.statement.getParameterMetaData().getParameterCount();
    ast.params = new Variant[n];
    for (int i = 0; i < n; i++)
      ast.params[i] = new Variant();
    state.ast = ast;
    return n;
  }

  /** Runs the statement of state; a query leaves its rows in state.resultCursor. */
  public void execute(State state) throws SQLException {
    PreparedStatement ps = state.ast.statement;
    bind(ps, state.ast.params);
    ps.setMaxRows(Math.max(state.rowLimit, 0));
    ps.setMaxFieldSize(Math.max(state.fieldLimit, 0));
    if (ps.execute()) {
      state.resultCursor = new JdbcCursor(ps.getResultSet());
      state.updateCount = -1;
    }
    else {
      state.resultCursor = null;
      state.updateCount = ps.getUpdateCount();
    }
  }

  static void bind(PreparedStatement ps, Variant[] params) throws SQLException {
    for (int i = 0; i < params.length; i++) {
      Variant v = params[i];
      if (v == null || v.isNull())
        ps.setObject(i + 1, null);
      else if (v.getType() == Variant.INPUTSTREAM)
        ps.setBinaryStream(i + 1, v.getInputStream());
      else if (v.getType() == Variant.OBJECT && v.getAsObject() instanceof byte[])
        ps.setObject(i + 1, readObject((byte[]) v.getAsObject()));
      else
        ps.setObject(i + 1, v.getAsObject());
    }
  }

  /** A parameter set as a Java object arrives serialized. */
  private static Object readObject(byte[] b) throws SQLException {
    try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(b))) {
      return in.readObject();
    }
    catch (java.io.IOException | ClassNotFoundException ex) {
      throw new SQLException(ex.getMessage(), "22000", ex);
    }
  }

  /** The value holder of parameter index (0-based) of a prepared statement, null if none. */
  public static Variant getParameterValue(State.Ast ast, int index) {
    if (ast == null || index < 0 || index >= ast.params.length)
      return null;
    return ast.params[index];
  }

  public static Variant getParameterValue(State state, int index) {
    return getParameterValue(state.ast, index);
  }

  /** Sets parameter index to value; a null value clears every parameter. */
  public static void setParameter(State state, int index, Variant value) {
    if (state.ast == null)
      return;
    if (value == null) {
      for (Variant v : state.ast.params)
        v.setUnassignedNull();
      return;
    }
    state.ast.params[index] = value;
  }

  /** Checks that parameter index can take an output value; statements here have none. */
  public static void checkOutputParameter(State state, int index) throws SQLException {
    throw new SQLException("Parameter " + (index + 1) + " is not an output parameter", "07009");
  }

  /**
   * Flags of result column index: 1 = may be null, 2 = auto increment, 4 = read only, and the
   * column's variant type from bit 8 on (as the driver's result metadata reads them).
   */
  public static int getColumnFlags(State state, int index, int dataType) throws SQLException {
    if (!(state.resultCursor instanceof JdbcCursor))
      return 1 | dataType << 8;
    return ((JdbcCursor) state.resultCursor).getColumnFlags(index) | dataType << 8;
  }
}
