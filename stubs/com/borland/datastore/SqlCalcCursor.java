// Stand-in for the query engine's SqlCalcCursor: a cursor whose row values are calculated for
// each row by the subclass (calc(column, value)).
package com.borland.datastore;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

public abstract class SqlCalcCursor extends Cursor {
  /** Sets up the cursor with count columns. */
  protected void init(DataStoreConnection con, Object owner, int[] keyColumns, int count,
                      Column[] columns, boolean table) {
    this.columns = columns;
    this.values = new Variant[count];
    for (int i = 0; i < count; i++)
      values[i] = new Variant();
  }

  /** Calculates every value of the current row. */
  protected void calc() {
    for (int i = 0; i < values.length; i++)
      calc(i, values[i]);
  }

  /** Stores the current row's value of column into value. */
  public abstract void calc(int column, Variant value);

  public void close() {
  }
}
