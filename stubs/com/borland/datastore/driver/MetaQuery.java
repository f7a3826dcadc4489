// Stand-in for the server's key catalog queries (imported keys, exported keys, cross reference).
package com.borland.datastore.driver;

import com.borland.datastore.q2.DataStoreModel;

public class MetaQuery extends MetaCursor {
  public MetaQuery(DataStoreModel model, int metaOp, String id1, String id2, String id3, String id4) {
    super(model, metaOp, id1, id2, id3, id4);
  }
}
