/*
 * Adapts a DataSet to the SqlCalcCursor interface. Each navigation call moves the data set and,
 * when it succeeds, runs calc(). That reads the current row's values through calc(int, Variant),
 * which takes each column's Variant from the data set. The constructor passes all of the data
 * set's columns to init, with every primary-key slot set to -1.
 */
package com.borland.datastore.driver;

import com.borland.datastore.DataStoreConnection;
import com.borland.datastore.SqlCalcCursor;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

public class DataSetCursor extends SqlCalcCursor
{
  private Column[] columns;
  private DataSet dataSet;

  public void close() {
    // The field is nulled afterwards, so a second close skips the data set and only closes the
    // superclass.
    if (dataSet != null)
      dataSet.close();
    dataSet = null;
    super.close();
  }

  public void calc(int column, Variant variant) {
    dataSet.getVariant(column, variant);
  }

  public void goToInternalRow(long row) {
    dataSet.goToInternalRow(row);
  }

  public long getCurrentPosition() {
    return dataSet.getLongRow();
  }

  public boolean findPosition(long pos) {
    return dataSet.goToRow(pos);
  }

  public boolean prior() {
    if (dataSet.prior()) {
      calc();
      return true;
    }
    return false;
  }

  public Column[] getColumns() {
    return columns;
  }

  public boolean next() {
    if (dataSet.next()) {
      calc();
      return true;
    }
    return false;
  }

  public boolean first() {
    dataSet.first();
    // An empty data set returns false here, so calc() never runs without a row.
    if (dataSet.getRowCount() > 0) {
      calc();
      return true;
    }
    return false;
  }

  public DataSetCursor(DataStoreConnection con, DataSet dataSet) {
    this.dataSet = dataSet;
    columns = dataSet.getColumns();

    // no primary key columns
    int[] pryCols = new int[columns.length];
    for (int i=0; i<pryCols.length; i++)
      pryCols[i] = -1;

    init(con, null, pryCols, columns.length, columns, false);
  }
}
