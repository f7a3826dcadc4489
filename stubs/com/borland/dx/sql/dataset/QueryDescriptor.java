// Stand-in for Borland DataExpress QueryDescriptor: a query's database, SQL text, parameter row,
// execute-on-open flag and load option.
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.ParameterRow;

public class QueryDescriptor {

  private final Database database;
  private final String queryString;
  private final ParameterRow parameterRow;
  private final boolean executeOnOpen;
  /**
   * This stub only stores the load option. Its QueryDataSet caches every row whatever the value,
   * whereas DataExpress uses it to choose the loading mode.
   */
  private final int loadOption;

  public QueryDescriptor(Database database, String queryString, boolean executeOnOpen) {
    this(database, queryString, null, executeOnOpen, 0);
  }

  public QueryDescriptor(Database database, String queryString, ParameterRow parameterRow, boolean executeOnOpen) {
    this(database, queryString, parameterRow, executeOnOpen, 0);
  }

  public QueryDescriptor(Database database, String queryString, ParameterRow parameterRow, boolean executeOnOpen,
                         int loadOption) {
    this.database = database;
    this.queryString = queryString;
    this.parameterRow = parameterRow;
    this.executeOnOpen = executeOnOpen;
    this.loadOption = loadOption;
  }

  public Database getDatabase() { return database; }
  public String getQueryString() { return queryString; }
  public ParameterRow getParameterRow() { return parameterRow; }
  public boolean isExecuteOnOpen() { return executeOnOpen; }
  public int getLoadOption() { return loadOption; }
}
