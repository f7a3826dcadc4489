// Stand-in for the server's catalog queries that may filter by table types.
package com.borland.datastore.driver;

import com.borland.datastore.q2.DataStoreModel;

public class MetaQueryWithTypes extends MetaCursor {
  public MetaQueryWithTypes(DataStoreModel model, int metaOp, String[] types, String id1, String id2,
                            String id3, boolean flag) {
    super(model, metaOp, id1, id2, id3);
    this.types = types;
    this.flag = flag;
  }
}
