// Stand-in for the query engine's parameter descriptions: type, mode, precision, scale and type
// name of each parameter of a statement.
package com.borland.datastore.q2;

public class PData extends com.borland.datastore.metadata.PData {
  public PData(int count) {
    super(count);
  }
}
