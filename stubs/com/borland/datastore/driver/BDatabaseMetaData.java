// Stand-in for the driver's base database metadata: what the store's SQL supports, its limits and
// names, for the parts of java.sql.DatabaseMetaData the driver's own metadata class does not ask
// the server for. Catalog queries the server cannot answer are reported as unsupported.
package com.borland.datastore.driver;

import java.sql.SQLException;

public abstract class BDatabaseMetaData {
  public boolean allProceduresAreCallable() throws java.sql.SQLException {
    return false;
  }
  public boolean allTablesAreSelectable() throws java.sql.SQLException {
    return true;
  }
  public boolean nullsAreSortedHigh() throws java.sql.SQLException {
    return false;
  }
  public boolean nullsAreSortedLow() throws java.sql.SQLException {
    return true;
  }
  public boolean nullsAreSortedAtStart() throws java.sql.SQLException {
    return false;
  }
  public boolean nullsAreSortedAtEnd() throws java.sql.SQLException {
    return false;
  }
  public java.lang.String getDatabaseProductName() throws java.sql.SQLException {
    return "Data Store";
  }
  public java.lang.String getDriverName() throws java.sql.SQLException {
    return "Data Store JDBC driver";
  }
  public java.lang.String getDriverVersion() throws java.sql.SQLException {
    return "7.0";
  }
  public int getDriverMajorVersion() {
    return 7;
  }
  public int getDriverMinorVersion() {
    return 0;
  }
  public boolean usesLocalFiles() throws java.sql.SQLException {
    return true;
  }
  public boolean usesLocalFilePerTable() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsMixedCaseIdentifiers() throws java.sql.SQLException {
    return false;
  }
  public boolean storesUpperCaseIdentifiers() throws java.sql.SQLException {
    return false;
  }
  public boolean storesLowerCaseIdentifiers() throws java.sql.SQLException {
    return true;
  }
  public boolean storesMixedCaseIdentifiers() throws java.sql.SQLException {
    return false;
  }
  public boolean supportsMixedCaseQuotedIdentifiers() throws java.sql.SQLException {
    return true;
  }
  public boolean storesUpperCaseQuotedIdentifiers() throws java.sql.SQLException {
    return false;
  }
  public boolean storesLowerCaseQuotedIdentifiers() throws java.sql.SQLException {
    return false;
  }
  public boolean storesMixedCaseQuotedIdentifiers() throws java.sql.SQLException {
    return true;
  }
  public java.lang.String getIdentifierQuoteString() throws java.sql.SQLException {
    return "\"";
  }
  public boolean supportsAlterTableWithAddColumn() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsAlterTableWithDropColumn() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsColumnAliasing() throws java.sql.SQLException {
    return true;
  }
  public boolean nullPlusNonNullIsNull() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsConvert() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsConvert(int fromType, int toType) throws java.sql.SQLException {
    return true;
  }
  public boolean supportsTableCorrelationNames() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsDifferentTableCorrelationNames() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsExpressionsInOrderBy() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsOrderByUnrelated() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsGroupBy() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsGroupByUnrelated() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsGroupByBeyondSelect() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsLikeEscapeClause() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsMultipleResultSets() throws java.sql.SQLException {
    return false;
  }
  public boolean supportsMultipleTransactions() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsNonNullableColumns() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsMinimumSQLGrammar() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsCoreSQLGrammar() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsExtendedSQLGrammar() throws java.sql.SQLException {
    return false;
  }
  public boolean supportsANSI92EntryLevelSQL() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsANSI92IntermediateSQL() throws java.sql.SQLException {
    return false;
  }
  public boolean supportsANSI92FullSQL() throws java.sql.SQLException {
    return false;
  }
  public boolean supportsIntegrityEnhancementFacility() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsOuterJoins() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsFullOuterJoins() throws java.sql.SQLException {
    return false;
  }
  public boolean supportsLimitedOuterJoins() throws java.sql.SQLException {
    return true;
  }
  public java.lang.String getSchemaTerm() throws java.sql.SQLException {
    return "schema";
  }
  public java.lang.String getProcedureTerm() throws java.sql.SQLException {
    return "procedure";
  }
  public java.lang.String getCatalogTerm() throws java.sql.SQLException {
    return "catalog";
  }
  public boolean isCatalogAtStart() throws java.sql.SQLException {
    return false;
  }
  public java.lang.String getCatalogSeparator() throws java.sql.SQLException {
    return ".";
  }
  public boolean supportsSchemasInDataManipulation() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsSchemasInProcedureCalls() throws java.sql.SQLException {
    return false;
  }
  public boolean supportsSchemasInTableDefinitions() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsSchemasInIndexDefinitions() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsSchemasInPrivilegeDefinitions() throws java.sql.SQLException {
    return false;
  }
  public boolean supportsCatalogsInDataManipulation() throws java.sql.SQLException {
    return false;
  }
  public boolean supportsCatalogsInProcedureCalls() throws java.sql.SQLException {
    return false;
  }
  public boolean supportsCatalogsInTableDefinitions() throws java.sql.SQLException {
    return false;
  }
  public boolean supportsCatalogsInIndexDefinitions() throws java.sql.SQLException {
    return false;
  }
  public boolean supportsCatalogsInPrivilegeDefinitions() throws java.sql.SQLException {
    return false;
  }
  public boolean supportsPositionedDelete() throws java.sql.SQLException {
    return false;
  }
  public boolean supportsPositionedUpdate() throws java.sql.SQLException {
    return false;
  }
  public boolean supportsSelectForUpdate() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsStoredProcedures() throws java.sql.SQLException {
    return false;
  }
  public boolean supportsSubqueriesInComparisons() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsSubqueriesInExists() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsSubqueriesInIns() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsSubqueriesInQuantifieds() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsCorrelatedSubqueries() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsUnion() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsUnionAll() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsOpenCursorsAcrossCommit() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsOpenCursorsAcrossRollback() throws java.sql.SQLException {
    return false;
  }
  public boolean supportsOpenStatementsAcrossCommit() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsOpenStatementsAcrossRollback() throws java.sql.SQLException {
    return true;
  }
  public int getMaxBinaryLiteralLength() throws java.sql.SQLException {
    return 0;
  }
  public int getMaxCharLiteralLength() throws java.sql.SQLException {
    return 0;
  }
  public int getMaxColumnNameLength() throws java.sql.SQLException {
    return 256;
  }
  public int getMaxColumnsInGroupBy() throws java.sql.SQLException {
    return 0;
  }
  public int getMaxColumnsInIndex() throws java.sql.SQLException {
    return 0;
  }
  public int getMaxColumnsInOrderBy() throws java.sql.SQLException {
    return 0;
  }
  public int getMaxColumnsInSelect() throws java.sql.SQLException {
    return 0;
  }
  public int getMaxColumnsInTable() throws java.sql.SQLException {
    return 0;
  }
  public int getMaxCursorNameLength() throws java.sql.SQLException {
    return 256;
  }
  public int getMaxIndexLength() throws java.sql.SQLException {
    return 0;
  }
  public int getMaxSchemaNameLength() throws java.sql.SQLException {
    return 256;
  }
  public int getMaxProcedureNameLength() throws java.sql.SQLException {
    return 256;
  }
  public int getMaxCatalogNameLength() throws java.sql.SQLException {
    return 0;
  }
  public boolean doesMaxRowSizeIncludeBlobs() throws java.sql.SQLException {
    return false;
  }
  public int getMaxStatementLength() throws java.sql.SQLException {
    return 0;
  }
  public int getMaxStatements() throws java.sql.SQLException {
    return 0;
  }
  public int getMaxTableNameLength() throws java.sql.SQLException {
    return 256;
  }
  public int getMaxTablesInSelect() throws java.sql.SQLException {
    return 0;
  }
  public int getMaxUserNameLength() throws java.sql.SQLException {
    return 256;
  }
  public int getDefaultTransactionIsolation() throws java.sql.SQLException {
    return java.sql.Connection.TRANSACTION_READ_COMMITTED;
  }
  public boolean supportsTransactions() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsTransactionIsolationLevel(int level) throws java.sql.SQLException {
    return level != java.sql.Connection.TRANSACTION_NONE;
  }
  public boolean supportsDataDefinitionAndDataManipulationTransactions() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsDataManipulationTransactionsOnly() throws java.sql.SQLException {
    return false;
  }
  public boolean dataDefinitionCausesTransactionCommit() throws java.sql.SQLException {
    return false;
  }
  public boolean dataDefinitionIgnoredInTransactions() throws java.sql.SQLException {
    return false;
  }
  public boolean supportsResultSetType(int type) throws java.sql.SQLException {
    return type != java.sql.ResultSet.TYPE_SCROLL_SENSITIVE;
  }
  public boolean supportsResultSetConcurrency(int type, int concurrency) throws java.sql.SQLException {
    return type != java.sql.ResultSet.TYPE_SCROLL_SENSITIVE;
  }
  public boolean ownUpdatesAreVisible(int type) throws java.sql.SQLException {
    return type == java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE;
  }
  public boolean ownDeletesAreVisible(int type) throws java.sql.SQLException {
    return type == java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE;
  }
  public boolean ownInsertsAreVisible(int type) throws java.sql.SQLException {
    return type == java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE;
  }
  public boolean othersUpdatesAreVisible(int type) throws java.sql.SQLException {
    return false;
  }
  public boolean othersDeletesAreVisible(int type) throws java.sql.SQLException {
    return false;
  }
  public boolean othersInsertsAreVisible(int type) throws java.sql.SQLException {
    return false;
  }
  public boolean updatesAreDetected(int type) throws java.sql.SQLException {
    return false;
  }
  public boolean deletesAreDetected(int type) throws java.sql.SQLException {
    return false;
  }
  public boolean insertsAreDetected(int type) throws java.sql.SQLException {
    return false;
  }
  public boolean supportsBatchUpdates() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsSavepoints() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsNamedParameters() throws java.sql.SQLException {
    return false;
  }
  public boolean supportsMultipleOpenResults() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsGetGeneratedKeys() throws java.sql.SQLException {
    return true;
  }
  public boolean supportsResultSetHoldability(int holdability) throws java.sql.SQLException {
    return holdability == java.sql.ResultSet.CLOSE_CURSORS_AT_COMMIT;
  }
  public int getResultSetHoldability() throws java.sql.SQLException {
    return java.sql.ResultSet.CLOSE_CURSORS_AT_COMMIT;
  }
  public int getDatabaseMajorVersion() throws java.sql.SQLException {
    return 7;
  }
  public int getDatabaseMinorVersion() throws java.sql.SQLException {
    return 0;
  }
  public int getJDBCMajorVersion() throws java.sql.SQLException {
    return 3;
  }
  public int getJDBCMinorVersion() throws java.sql.SQLException {
    return 0;
  }
  public int getSQLStateType() throws java.sql.SQLException {
    return java.sql.DatabaseMetaData.sqlStateSQL99;
  }
  public boolean locatorsUpdateCopy() throws java.sql.SQLException {
    return false;
  }
  public boolean supportsStatementPooling() throws java.sql.SQLException {
    return false;
  }
  public java.sql.RowIdLifetime getRowIdLifetime() throws java.sql.SQLException {
    return java.sql.RowIdLifetime.ROWID_UNSUPPORTED;
  }
  public java.sql.ResultSet getSchemas(java.lang.String catalog, java.lang.String schemaPattern) throws java.sql.SQLException {
    SqlState.unsupported();
    return null;
  }
  public boolean supportsStoredFunctionsUsingCallSyntax() throws java.sql.SQLException {
    return false;
  }
  public boolean autoCommitFailureClosesAllResultSets() throws java.sql.SQLException {
    return false;
  }
  public java.sql.ResultSet getClientInfoProperties() throws java.sql.SQLException {
    SqlState.unsupported();
    return null;
  }
  public java.sql.ResultSet getFunctions(java.lang.String catalog, java.lang.String schemaPattern, java.lang.String functionNamePattern) throws java.sql.SQLException {
    SqlState.unsupported();
    return null;
  }
  public java.sql.ResultSet getFunctionColumns(java.lang.String catalog, java.lang.String schemaPattern, java.lang.String functionNamePattern, java.lang.String columnNamePattern) throws java.sql.SQLException {
    SqlState.unsupported();
    return null;
  }
  public java.sql.ResultSet getPseudoColumns(java.lang.String catalog, java.lang.String schemaPattern, java.lang.String tableNamePattern, java.lang.String columnNamePattern) throws java.sql.SQLException {
    SqlState.unsupported();
    return null;
  }
  public boolean generatedKeyAlwaysReturned() throws java.sql.SQLException {
    return false;
  }
  public <T> T unwrap(java.lang.Class<T> iface) throws java.sql.SQLException {
    if (iface.isInstance(this)) return iface.cast(this);
    throw new SQLException("Not a wrapper for " + iface);
  }
  public boolean isWrapperFor(java.lang.Class<?> iface) throws java.sql.SQLException {
    return iface.isInstance(this);
  }
}
