package com.borland.datastore.jdbc;

import com.borland.datastore.driver.RDriverDatabaseMetaData;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

/**********************************************************************
 * Implements prefab result set generation for meta data requests
 **********************************************************************/
public final class RDatabaseMetaData extends RDriverDatabaseMetaData implements DatabaseMetaData {

	/**
	 * Creates a result set filled by the server-side meta data logic.
	 * @param type index designating which meta data information to retrieve
	 * @param key	string with additional information used in some meta data calls
	 * @param byNameFix flag passed through to the meta data logic
	 * @param as an array of column names
	 * @throws SQLException if failure to process the meta data request
	 * @return ResultSet containing the requested data, or possibly <lang keyword="null"/> data.
	 */
  private ResultSet createMetaResultSet(int type, String key[], String as[], boolean byNameFix) throws SQLException {
    // The empty RResult is filled by mkMetaResultSet with the server's reply.
    RResult resultSet;
    resultSet = new RResult();
    mkMetaResultSet(resultSet, type, key, as, byNameFix);
    return resultSet;
  }

	/** @return result set (<lang keyword="null"/>) returned by server-side mete data logic */
  private ResultSet metaResultSet(int type, String key[]) throws SQLException {
    // No column-name filter and no by-name fix; only getTables passes both.
    return createMetaResultSet(type, key, null, false);
  }

  public ResultSet getAttributes(String catalog, String schema, String UDT, String attributeName) throws SQLException {
    // Each metadata request is picked by a fixed type code; requests passing null as key send no
    // arguments to the server.
    return metaResultSet(33, null);
  }

  public ResultSet getSuperTables(String catalog, String schema, String table) throws SQLException {
    return metaResultSet(32, null);
  }

  public ResultSet getSuperTypes(String catalog, String schema, String UDT) throws SQLException {
    return metaResultSet(31, null);
  }

  public ResultSet getUDTs(String catlog, String schema, String UDT, int types[]) throws SQLException {
    return metaResultSet(20, null);
  }

  public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate)
      throws SQLException {
    // The catalog is never sent; unique is passed as its string form and approximate is ignored.
    return metaResultSet(19, new String[] {schema, table, String.valueOf(unique)});
  }

  public ResultSet getTypeInfo() throws SQLException {
    return metaResultSet(18, null);
  }

  public ResultSet getCrossReference(String primaryCatalog, String primarySchema, String primaryTable, String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException {
    // The key array order is what the server expects: primary schema and table, then foreign
    // schema and table.
    return metaResultSet(30, new String[] {primarySchema, primaryTable, foreignSchema, foreignTable});
  }

  public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException {
    // Trailing null slots keep the four-slot layout shared with getCrossReference.
    return metaResultSet(29, new String[] { schema, table, null, null } );
  }

  public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException {
    return metaResultSet(28, new String[] { schema, table, null, null } );
  }

  public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException {
    return metaResultSet(17, new String[] { schema, table } );
  }

  public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException {
    return metaResultSet(27, null);
  }

  public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException {
    // Scope and nullable are not sent; only schema and table are passed.
    return metaResultSet(16, new String[] { schema, table } );
  }

  public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
    return metaResultSet(26, new String[] { schemaPattern, tableNamePattern });
  }

  public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws SQLException {
    return metaResultSet(25, new String[] { schema, table, columnNamePattern });
  }

  public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
    return metaResultSet(15, new String[] { schemaPattern, tableNamePattern, columnNamePattern });
  }

  public ResultSet getTableTypes() throws SQLException {
    return metaResultSet(14, null);
  }

  public ResultSet getCatalogs() throws SQLException {
    return metaResultSet(24, null);
  }

  public ResultSet getSchemas() throws SQLException {
    return createMetaResultSet(23, null, null, false);
  }

  public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String types[]) throws SQLException {
    // The types array goes as the column-name argument, and tables is the only request with the
    // by-name fix set.
    return createMetaResultSet(13, new String[] { schemaPattern, tableNamePattern }, types, true);
  }

  public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException {
    return metaResultSet(22, new String[]{schemaPattern, procedureNamePattern, columnNamePattern});
  }

  public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException {
    return metaResultSet(21, new String[]{schemaPattern, procedureNamePattern});
  }

  public Connection getConnection() {
    return (Connection) driverCon;
  }

	/**
	 * Make linkage to driver internal use meta data.
	 * @param con which framework should consult
	 */
	RDatabaseMetaData(RConnection con) {
    init (con);
	}
}
// EOF RDatabaseMetaData.java
