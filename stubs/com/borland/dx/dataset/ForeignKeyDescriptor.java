// Stand-in for Borland DataExpress ForeignKeyDescriptor: the public fields callers fill in to
// describe a reference between two datasets.
package com.borland.dx.dataset;

public class ForeignKeyDescriptor {
  public DataSet referencedTable;
  public String referencedTableName;
  public String[] referencedColumns;
  public String[] referencingColumns;
  public int updateAction;
  public int deleteAction;
}
