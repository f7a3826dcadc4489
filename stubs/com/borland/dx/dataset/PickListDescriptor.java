// Stand-in for Borland DataExpress PickListDescriptor: names the dataset and columns a column's
// values are picked from. It is only recorded on the column; no list is offered from it.
package com.borland.dx.dataset;

public class PickListDescriptor {

  private final DataSet pickListDataSet;
  private final String[] pickListColumns;
  private final String[] pickListDisplayColumns;
  private final String[] destinationColumns;
  private final String lookupDisplayColumn;
  private final boolean enforceIntegrity;

  public PickListDescriptor(DataSet pickListDataSet, String[] pickListColumns, String[] pickListDisplayColumns,
                            String[] destinationColumns, String lookupDisplayColumn, boolean enforceIntegrity) {
    this.pickListDataSet = pickListDataSet;
    this.pickListColumns = pickListColumns;
    this.pickListDisplayColumns = pickListDisplayColumns;
    this.destinationColumns = destinationColumns;
    this.lookupDisplayColumn = lookupDisplayColumn;
    this.enforceIntegrity = enforceIntegrity;
  }
}
