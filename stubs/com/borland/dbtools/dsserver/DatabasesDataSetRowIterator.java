// Stand-in for the typed row access of the server window's databases table (columns "database"
// and "useCount"): reads and writes the current row of the bound table.
package com.borland.dbtools.dsserver;

import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.TableDataSet;

public class DatabasesDataSetRowIterator {
  private TableDataSet dataSet;

  public void bind(TableDataSet dataSet) throws DataSetException {
    if (dataSet == null)
      throw new DataSetException("No data set to bind");
    this.dataSet = dataSet;
  }

  public String getDatabase() {
    return dataSet.getString("database");
  }

  public void setDatabase(String database) {
    dataSet.setString("database", database);
  }

  public int getUseCount() {
    return dataSet.getInt("useCount");
  }

  public void setUseCount(int useCount) {
    dataSet.setInt("useCount", useCount);
  }

  public void insertRow() {
    if (!dataSet.isOpen())
      dataSet.open();
    dataSet.insertRow(false);
  }

  public void post() {
    dataSet.post();
  }

  public void deleteRow() {
    dataSet.deleteRow();
  }
}
