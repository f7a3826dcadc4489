// Stand-in for Borland DataExpress TableDataSet: an in-memory dataset with program-defined columns.
package com.borland.dx.dataset;

public class TableDataSet extends StorageDataSet {
  public TableDataSet() {
  }
}
