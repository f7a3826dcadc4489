// Stand-in for the driver's JdbcTypeMap: the variant type a java.sql.Types code is held in.
package com.borland.datastore.driver;

import com.borland.dx.dataset.Variant;

public class JdbcTypeMap {
  public static int mapTypeToVariant(int sqlType) {
    return Variant.fromSqlType(sqlType);
  }
}
