// Stand-in for the query engine's ConvertVariant: turns an OBJECT value holding a plain Java value
// into the variant type of that value.
package com.borland.datastore.q2;

import com.borland.dx.dataset.Variant;

public class ConvertVariant {
  public static void setFromObject(Variant v) {
    if (v.getType() != Variant.OBJECT)
      return;
    Object o = v.getObject();
    if (o == null) {
      v.setAssignedNull();
      return;
    }
    for (int t : new int[] {Variant.STRING, Variant.INT, Variant.LONG, Variant.SHORT, Variant.BYTE,
                            Variant.DOUBLE, Variant.FLOAT, Variant.BIGDECIMAL, Variant.BOOLEAN,
                            Variant.TIMESTAMP, Variant.DATE, Variant.TIME}) {
      if (Variant.typeClass(t) == o.getClass()) {
        v.setAsObject(o, t);
        return;
      }
    }
    if (o instanceof byte[])
      v.setByteArray(Variant.BINARY, (byte[]) o, ((byte[]) o).length);
  }
}
