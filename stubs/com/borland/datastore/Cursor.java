// Stand-in for the query engine's Cursor: a row cursor over a result, holding the current row's
// values. copyRow writes the current row in the driver's wire form (the form StreamReader reads:
// one value per column; a column past the row's values is the row's position, as a long).
package com.borland.datastore;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

import java.io.ByteArrayOutputStream;

public abstract class Cursor {
  protected Column[] columns = new Column[0];
  protected Variant[] values = new Variant[0];

  public abstract boolean first();

  public abstract boolean next();

  public abstract boolean prior();

  /** Moves to the row at position pos (as given by getCurrentPosition). */
  public abstract boolean findPosition(long pos);

  /** Position of the current row, 1 for the first row. */
  public abstract long getCurrentPosition();

  public Column[] getColumns() {
    return columns;
  }

  /** The current row's value of column i (0-based). */
  public Variant getValue(int i) {
    return values[i];
  }

  /** Row count of a table cursor; -1 when not known. */
  public long getEstimatedRowCount() {
    return -1;
  }

  /** True when the cursor walks a whole table rather than a query result. */
  public boolean isTable() {
    return false;
  }

  public void close() {
  }

  /**
   * Writes the current row into dest at pos; returns the bytes written, or -1 when they do not fit
   * in left bytes.
   */
  public int copyRow(byte[] dest, int pos, int left) {
    ByteArrayOutputStream row = new ByteArrayOutputStream();
    for (int i = 0; i < columns.length; i++) {
      Variant v;
      if (i < values.length)
        v = values[i];
      else {
        v = new Variant();
        v.setLong(getCurrentPosition());
      }
      row.writeBytes(RowCodec.encode(v));
    }
    if (row.size() > left)
      return -1;
    System.arraycopy(row.toByteArray(), 0, dest, pos, row.size());
    return row.size();
  }
}
