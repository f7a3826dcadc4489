// Stand-in for Borland DataExpress PickListDescriptor: names the dataset and columns a column's
// values are picked from. Column.setPickList accepts it and no list is offered, so it keeps nothing.
package com.borland.dx.dataset;

public class PickListDescriptor {

  public PickListDescriptor(DataSet pickListDataSet, String[] pickListColumns, String[] pickListDisplayColumns,
                            String[] destinationColumns, String lookupDisplayColumn, boolean enforceIntegrity) {
  }
}
