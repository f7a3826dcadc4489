/*
 * Binds an XA resource to the datastore connection behind a local JDBC connection, so every XA
 * call runs in-process through JXA.
 */
package com.borland.datastore.javax.sql;

import com.borland.datastore.jdbc.LConnection;
import com.borland.javax.sql.DataSourceProperties;

public class JXALocal extends JXA {

    JXALocal(LConnection jdbcConnection, DataSourceProperties d) {
        super(d);
        bindConnection(jdbcConnection.getCon());
    }

}
