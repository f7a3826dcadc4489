package com.borland.datastore.jdbc;

/**
 * The current server connection manager.
 */
public class ServerConnection extends com.borland.datastore.driver.ServerConnection
{
}
