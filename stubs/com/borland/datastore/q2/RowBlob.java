// Stand-in for the query engine's RowBlob: a blob stream kept open for one row of a result,
// chained to the next one.
package com.borland.datastore.q2;

import java.io.InputStream;

public class RowBlob {
  public int id;
  public long row;
  public InputStream blob;
  public RowBlob next;
}
