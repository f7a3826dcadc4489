// Stand-in for Borland DataExpress ConnectionDescriptor: what a Database needs to open its JDBC
// connection (URL, user, password, driver class, extra properties). Nothing prompts for a
// password, so that flag is accepted and not kept.
package com.borland.dx.sql.dataset;

import java.util.Properties;

public class ConnectionDescriptor {

  private final String connectionURL;
  private final String userName;
  private final String password;
  private final String driver;
  private final Properties properties;

  public ConnectionDescriptor(String connectionURL, String userName, String password, boolean promptPassword,
                              String driver) {
    this(connectionURL, userName, password, promptPassword, driver, null);
  }

  public ConnectionDescriptor(String connectionURL, String userName, String password, boolean promptPassword,
                              String driver, Properties properties) {
    this.connectionURL = connectionURL;
    this.userName = userName;
    this.password = password;
    this.driver = driver;
    this.properties = properties;
  }

  public String getConnectionURL() { return connectionURL; }
  public String getUserName() { return userName; }
  public String getPassword() { return password; }
  public String getDriver() { return driver; }
  public Properties getProperties() { return properties; }
}
