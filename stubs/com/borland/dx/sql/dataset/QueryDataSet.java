// Stand-in for Borland DataExpress QueryDataSet: a dataset filled by running a SQL query
// (":name" and "?" parameters bound from a ParameterRow); all rows are cached, and the cached
// edits, inserts and deletes are written back to the queried table by saveChanges().
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QueryDataSet extends StorageDataSet {

  private QueryDescriptor query;
  private QueryDescriptor loadedQuery;

  public QueryDataSet() {
  }

  // ---- query ----

  /** Sets the query; an open dataset is closed, and the query runs on the next open (or use). */
  public void setQuery(QueryDescriptor query) {
    postPending();
    open = false;
    this.query = query;
  }

  public QueryDescriptor getQuery() {
    return query;
  }

  protected void ensureOpen() {
    if (!open && query != null && loadedQuery != query)
      open();
    else
      super.ensureOpen();
  }

  /** Opens the dataset, running the query (when it executes on open or has not run yet). */
  public boolean open() {
    if (open)
      return false;
    if (query != null && (query.isExecuteOnOpen() || loadedQuery != query))
      executeQuery();
    super.open();
    return true;
  }

  /** Runs the query again; the cursor keeps its row number where it can. */
  public void refresh() {
    int at = current;
    executeQuery();
    if (at > 0 && !rows.isEmpty())
      goToRow(Math.min(at, rows.size() - 1));
  }

  /** Runs the query and caches all its rows (unsaved changes are dropped). */
  public void executeQuery() {
    if (query == null)
      throw new DataSetException("No query set");
    if (query.getDatabase() == null)
      throw new DataSetException("The query has no database");
    Connection c = query.getDatabase().getJdbcConnection();
    ParsedSql p = parse(query.getQueryString(), query.getParameterRow());
    clearRows();
    try (PreparedStatement ps = c.prepareStatement(p.sql)) {
      bindParameters(ps, p, query.getParameterRow());
      boolean isResult = ps.execute();
      if (isResult) {
        try (ResultSet rs = ps.getResultSet()) {
          // Every row of the result is read into the cache here, and the query's load option is
          // never consulted. DataExpress instead uses that option to choose how rows are loaded,
          // for example asynchronously or as needed.
          load(rs);
        }
      }
    } catch (SQLException e) {
      throw new DataSetException(e.getMessage() + " [" + query.getQueryString() + "]", e);
    }
    loadedQuery = query;
    loaded();
  }

  private void load(ResultSet rs) throws SQLException {
    ResultSetMetaData md = rs.getMetaData();
    int n = md.getColumnCount();
    List<Column> cols = new ArrayList<Column>();
    for (int i = 1; i <= n; i++) {
      Column c = new Column();
      c.setColumnName(md.getColumnLabel(i));
      int t = Variant.fromSqlType(md.getColumnType(i));
      String typeName = md.getColumnTypeName(i) == null ? "" : md.getColumnTypeName(i).toUpperCase(Locale.ROOT);
      // MySQL drivers report TINYINT(1) as a bit/boolean; read it as a number so 0..127 survive
      if (typeName.startsWith("TINYINT") || t == Variant.BOOLEAN)
        t = Variant.SHORT;
      if (!md.isSigned(i) && t == Variant.INT)
        t = Variant.LONG;
      else if (!md.isSigned(i) && t == Variant.LONG)
        t = Variant.BIGDECIMAL;
      c.setDataType(t);
      c.setPrecision(md.getPrecision(i));
      c.setScale(md.getScale(i));
      c.setAutoIncrement(md.isAutoIncrement(i));
      setSource(c, md.getColumnName(i), md.getTableName(i));
      cols.add(c);
    }
    // Re-running the same columns keeps the Column objects (row ids, captions).
    boolean same = cols.size() == columnList.size();
    for (int i = 0; same && i < cols.size(); i++)
      same = cols.get(i).getColumnName().equalsIgnoreCase(columnList.get(i).getColumnName())
          && cols.get(i).getDataType() == columnList.get(i).getDataType();
    if (same) {
      for (int i = 0; i < cols.size(); i++)
        setSource(columnList.get(i), cols.get(i).getServerColumnName(), cols.get(i).getTableName());
    } else {
      columnList.clear();
      columnList.addAll(cols);
    }
    while (rs.next()) {
      Object[] v = new Object[n];
      for (int i = 0; i < n; i++) {
        int t = columnList.get(i).getDataType();
        Object o;
        try {
          if (t == Variant.SHORT) {
            short s = rs.getShort(i + 1);
            o = rs.wasNull() ? null : Short.valueOf(s);
          } else {
            o = rs.getObject(i + 1);
          }
        } catch (SQLException e) {
          o = null; // a value the driver cannot give (e.g. a zero date) reads as null
        }
        v[i] = Variant.convert(o, t);
      }
      addLoadedRow(v);
    }
  }

  private static void setSource(Column c, String serverColumnName, String table) {
    c.setServerColumnName(serverColumnName == null || serverColumnName.length() == 0 ? null : serverColumnName);
    c.setTableName(table);
  }

  // ---- parameters ----

  static final class ParsedSql {
    String sql;
    final List<Object> markers = new ArrayList<Object>(); // String name or Integer position
  }

  /** Turns ":name" markers into "?" and notes, for each "?", which parameter fills it. */
  static ParsedSql parse(String sql, ParameterRow params) {
    ParsedSql p = new ParsedSql();
    if (params == null) {
      p.sql = sql;
      return p;
    }
    StringBuilder out = new StringBuilder();
    int positional = 0;
    char quote = 0;
    for (int i = 0; i < sql.length(); i++) {
      char ch = sql.charAt(i);
      if (quote != 0) {
        out.append(ch);
        if (ch == '\\' && i + 1 < sql.length()) {
          out.append(sql.charAt(++i));
        } else if (ch == quote) {
          quote = 0;
        }
      } else if (ch == '\'' || ch == '"' || ch == '`') {
        quote = ch;
        out.append(ch);
      } else if (ch == '?') {
        p.markers.add(Integer.valueOf(positional++));
        out.append('?');
      } else if (ch == ':' && i + 1 < sql.length() && Character.isJavaIdentifierStart(sql.charAt(i + 1))
                 && (i == 0 || !Character.isJavaIdentifierPart(sql.charAt(i - 1)))) {
        int j = i + 1;
        while (j < sql.length() && Character.isJavaIdentifierPart(sql.charAt(j)))
          j++;
        p.markers.add(sql.substring(i + 1, j));
        out.append('?');
        i = j - 1;
      } else {
        out.append(ch);
      }
    }
    p.sql = out.toString();
    return p;
  }

  private static void bindParameters(PreparedStatement ps, ParsedSql p, ParameterRow params) throws SQLException {
    for (int i = 0; i < p.markers.size(); i++) {
      Object m = p.markers.get(i);
      int col = m instanceof String ? params.findParameter((String) m) : ((Integer) m).intValue();
      if (col < 0 || col >= params.getColumnCount())
        throw new DataSetException("No value for query parameter " + (m instanceof String ? ":" + m : "#" + (col + 1)));
      bind(ps, i + 1, params.getObject(col));
    }
  }

  static void bind(PreparedStatement ps, int i, Object v) throws SQLException {
    if (v == null)
      ps.setNull(i, Types.NULL);
    else if (v instanceof Float)
      ps.setDouble(i, ((Float) v).doubleValue());
    else if (v instanceof BigDecimal)
      ps.setBigDecimal(i, (BigDecimal) v);
    else if (v instanceof byte[])
      ps.setBytes(i, (byte[]) v);
    else
      ps.setObject(i, v);
  }

  // ---- saving back ----

  /** The table changes are saved to: the first one after FROM in the query. */
  public String getTableName() {
    return query == null ? null : tableFromSql(query.getQueryString());
  }

  private static final Pattern FROM = Pattern.compile("\\bfrom\\s+([`\\w.$]+)", Pattern.CASE_INSENSITIVE);

  static String tableFromSql(String sql) {
    if (sql == null)
      return null;
    // look only outside quoted text and parentheses (e.g. "substring(x from 1 for 4)")
    StringBuilder plain = new StringBuilder();
    char quote = 0;
    int depth = 0;
    for (int i = 0; i < sql.length(); i++) {
      char ch = sql.charAt(i);
      if (quote != 0) {
        if (ch == quote)
          quote = 0;
        ch = ' ';
      } else if (ch == '\'' || ch == '"') {
        quote = ch;
        ch = ' ';
      } else if (ch == '(') {
        depth++;
      } else if (ch == ')') {
        depth--;
        ch = ' ';
      }
      plain.append(depth > 0 || ch == '(' ? ' ' : ch);
    }
    Matcher m = FROM.matcher(plain);
    return m.find() ? m.group(1).replace("`", "") : null;
  }

  /** Writes the cached changes to the table through the query's database; then they are no longer pending. */
  public void saveChanges() {
    if (query != null && query.getDatabase() != null)
      query.getDatabase().saveChanges(this);
    resetPendingStatus();
  }

  /**
   * Writes deletes, then updates, then inserts. A changed or deleted row is found by its
   * original values of the columns marked as row id; where those match more than one table row
   * (or none is marked) it is found by the original values of all the columns read from the
   * table, and only one such row is changed.
   */
  void resolve(Connection c) throws SQLException {
    postPending();
    boolean any = !deletedRows.isEmpty();
    for (RowData r : rows)
      any |= r.status != LOADED;
    if (!any)
      return;
    String table = getTableName();
    if (table == null)
      throw new DataSetException("Cannot tell which table to save to");
    String shortTable = table.substring(table.lastIndexOf('.') + 1);
    List<Integer> tableCols = new ArrayList<Integer>();
    boolean anySource = false;
    for (Column col : columnList)
      anySource |= col.getTableName() != null && col.getTableName().length() > 0;
    for (int i = 0; i < columnList.size(); i++) {
      Column col = columnList.get(i);
      if (col.getServerColumnName() == null)
        continue;
      if (anySource && (col.getTableName() == null || !col.getTableName().equalsIgnoreCase(shortTable)))
        continue;
      tableCols.add(Integer.valueOf(i));
    }
    if (tableCols.isEmpty())
      throw new DataSetException("No column of " + table + " to save");
    List<Integer> keyCols = new ArrayList<Integer>();
    List<Integer> allCols = new ArrayList<Integer>();
    for (Integer i : tableCols) {
      Column col = columnList.get(i.intValue());
      if (col.isRowId())
        keyCols.add(i);
      int t = col.getDataType();
      if (t != Variant.INPUTSTREAM && t != Variant.BINARY && t != Variant.OBJECT)
        allCols.add(i);
    }

    for (RowData r : deletedRows) {
      Object[] orig = r.originalValues();
      Where w = find(c, table, keyCols, allCols, orig);
      String sql = "DELETE FROM " + table + " WHERE " + w.sql + (w.limit ? " LIMIT 1" : "");
      try (PreparedStatement ps = c.prepareStatement(sql)) {
        w.bind(ps, 1);
        if (ps.executeUpdate() == 0)
          throw new DataSetException("Row to delete not found in " + table);
      }
    }
    for (RowData r : rows) {
      if (r.status != UPDATED)
        continue;
      Object[] orig = r.originalValues();
      List<Integer> changed = new ArrayList<Integer>();
      for (Integer i : tableCols) {
        Object a = at(orig, i), b = at(r.values, i);
        if (a == null ? b != null : b == null || Variant.compareValues(a, b) != 0)
          changed.add(i);
      }
      if (changed.isEmpty())
        continue;
      Where w = find(c, table, keyCols, allCols, orig);
      StringBuilder sql = new StringBuilder("UPDATE " + table + " SET ");
      for (int j = 0; j < changed.size(); j++)
        sql.append(j > 0 ? ", " : "").append(quoteName(columnList.get(changed.get(j).intValue()).getServerColumnName())).append(" = ?");
      sql.append(" WHERE ").append(w.sql).append(w.limit ? " LIMIT 1" : "");
      try (PreparedStatement ps = c.prepareStatement(sql.toString())) {
        int k = 1;
        for (Integer i : changed)
          bind(ps, k++, at(r.values, i));
        w.bind(ps, k);
        if (ps.executeUpdate() == 0)
          throw new DataSetException("Row to update not found in " + table);
      }
    }
    for (RowData r : rows) {
      if (r.status != INSERTED)
        continue;
      List<Integer> cols = new ArrayList<Integer>();
      for (Integer i : tableCols)
        if (at(r.values, i) != null)
          cols.add(i);
      if (cols.isEmpty())
        continue;
      StringBuilder sql = new StringBuilder("INSERT INTO " + table + " (");
      StringBuilder marks = new StringBuilder();
      for (int j = 0; j < cols.size(); j++) {
        sql.append(j > 0 ? ", " : "").append(quoteName(columnList.get(cols.get(j).intValue()).getServerColumnName()));
        marks.append(j > 0 ? ", ?" : "?");
      }
      sql.append(") VALUES (").append(marks).append(')');
      int auto = -1;
      for (Integer i : tableCols)
        if (columnList.get(i.intValue()).isAutoIncrement() && at(r.values, i) == null)
          auto = i.intValue();
      try (PreparedStatement ps = auto >= 0 ? c.prepareStatement(sql.toString(), Statement.RETURN_GENERATED_KEYS)
                                            : c.prepareStatement(sql.toString())) {
        int k = 1;
        for (Integer i : cols)
          bind(ps, k++, at(r.values, i));
        ps.executeUpdate();
        if (auto >= 0) {
          try (ResultSet keys = ps.getGeneratedKeys()) {
            if (keys.next()) {
              if (r.values.length <= auto) {
                Object[] v = new Object[columnList.size()];
                System.arraycopy(r.values, 0, v, 0, r.values.length);
                r.values = v;
              }
              r.values[auto] = Variant.convert(keys.getObject(1), columnList.get(auto).getDataType());
            }
          }
        }
      }
    }
  }

  private static Object at(Object[] v, Integer i) {
    return i.intValue() < v.length ? v[i.intValue()] : null;
  }

  private static String quoteName(String name) {
    return "`" + name.replace("`", "``") + "`";
  }

  /** A WHERE clause with its values; limit means "change only one of the matching rows". */
  private final class Where {
    String sql;
    final List<Object> values = new ArrayList<Object>();
    boolean limit;

    Where(List<Integer> cols, Object[] orig) {
      StringBuilder b = new StringBuilder();
      for (Integer i : cols) {
        if (b.length() > 0)
          b.append(" AND ");
        String name = quoteName(columnList.get(i.intValue()).getServerColumnName());
        Object v = at(orig, i);
        if (v == null) {
          b.append(name).append(" IS NULL");
        } else {
          b.append(name).append(" = ?");
          values.add(v);
        }
      }
      sql = b.length() == 0 ? "1=1" : b.toString();
    }

    void bind(PreparedStatement ps, int k) throws SQLException {
      for (Object v : values)
        QueryDataSet.bind(ps, k++, v);
    }
  }

  private Where find(Connection c, String table, List<Integer> keyCols, List<Integer> allCols, Object[] orig)
      throws SQLException {
    if (!keyCols.isEmpty()) {
      Where w = new Where(keyCols, orig);
      try (PreparedStatement ps = c.prepareStatement("SELECT COUNT(*) FROM " + table + " WHERE " + w.sql)) {
        w.bind(ps, 1);
        try (ResultSet rs = ps.executeQuery()) {
          if (rs.next() && rs.getLong(1) == 1)
            return w;
        }
      }
    }
    Where w = new Where(allCols, orig);
    w.limit = true;
    return w;
  }
}
