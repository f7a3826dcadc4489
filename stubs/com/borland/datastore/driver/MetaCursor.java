// Stand-in for the server's catalog cursors: a cursor over the rows of a catalog query (tables,
// columns, keys, ...) answered by the store's database metadata. prepare() runs the query.
package com.borland.datastore.driver;

import com.borland.datastore.Cursor;
import com.borland.datastore.q2.DataStoreModel;
import com.borland.datastore.q2.JdbcCursor;
import com.borland.dx.dataset.Variant;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class MetaCursor extends Cursor {
  protected final DataStoreModel model;
  protected final int metaOp;
  protected final String[] ids;
  protected String[] types;
  protected boolean flag;
  private JdbcCursor rows;

  protected MetaCursor(DataStoreModel model, int metaOp, String... ids) {
    this.model = model;
    this.metaOp = metaOp;
    this.ids = ids;
  }

  private String id(int i) {
    return i < ids.length ? ids[i] : null;
  }

  /** Runs the catalog query of metaOp. */
  public void prepare() {
    try {
      query();
    }
    catch (SQLException ex) {
      throw new com.borland.datastore.DataStoreException(ex.getErrorCode(), ex.getMessage());
    }
  }

  private void query() throws SQLException {
    DatabaseMetaData md = model.getConnection().getJdbcConnection().getMetaData();
    ResultSet rs;
    switch (metaOp) {
      case 0: rs = md.getSchemas(); break;
      case 1: rs = md.getTables(null, id(0), id(1), types); break;
      case 2: rs = md.getBestRowIdentifier(null, id(0), id(1), DatabaseMetaData.bestRowSession, true); break;
      case 3: rs = md.getColumns(null, id(0), id(1), id(2)); break;
      case 4: rs = md.getProcedures(null, id(0), id(1)); break;
      case 5: rs = md.getPrimaryKeys(null, id(0), id(1)); break;
      case 6: rs = md.getIndexInfo(null, id(0), id(1), flag, false); break;
      case 7: rs = md.getProcedureColumns(null, id(0), id(1), id(2)); break;
      case 8: rs = md.getTablePrivileges(null, id(0), id(1)); break;
      case 9: rs = md.getColumnPrivileges(null, id(0), id(1), id(2)); break;
      case 10: rs = md.getTypeInfo(); break;
      case 11: rs = md.getTableTypes(); break;
      case 12: rs = md.getUDTs(null, null, null, null); break;
      case 13: rs = md.getCatalogs(); break;
      case 14: rs = md.getVersionColumns(null, id(0), id(1)); break;
      case 15: rs = md.getImportedKeys(null, id(0), id(1)); break;
      case 16: rs = md.getExportedKeys(null, id(0), id(1)); break;
      case 17: rs = md.getCrossReference(null, id(0), id(1), null, id(2), id(3)); break;
      case 18: rs = md.getSuperTypes(null, null, null); break;
      case 19: rs = md.getSuperTables(null, null, null); break;
      case 20: rs = md.getAttributes(null, null, null, null); break;
      default: throw new SQLException("Unknown catalog query " + metaOp, "HY000");
    }
    rows = new JdbcCursor(rs);
    columns = rows.getColumns();
  }

  public Variant getValue(int i) {
    return rows.getValue(i);
  }

  public int copyRow(byte[] dest, int pos, int left) {
    return rows.copyRow(dest, pos, left);
  }

  public boolean first() {
    return rows.first();
  }

  public boolean next() {
    return rows.next();
  }

  public boolean prior() {
    return rows.prior();
  }

  public boolean findPosition(long pos) {
    return rows.findPosition(pos);
  }

  public long getCurrentPosition() {
    return rows.getCurrentPosition();
  }

  public void close() {
    if (rows != null)
      rows.close();
  }
}
