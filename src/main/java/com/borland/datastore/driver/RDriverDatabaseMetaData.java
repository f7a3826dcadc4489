/*
 * Remote JDBC database metadata that answers each query by a round trip over the connection's
 * shared stream writer. Every request holds the writer's lock from writing through reading the
 * reply, so replies cannot be mixed up between threads. Simple queries write request byte 13 plus
 * a selector and read back one string, int or boolean. Catalog queries instead get a server result
 * handle, which is wrapped in a forward-only, read-only RDriverResult. init must run before any
 * query because it sets the writer and reader.
 */
package com.borland.datastore.driver;

import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class RDriverDatabaseMetaData
    extends BDatabaseMetaData
{
  /**
   * Reply reader built over the connection's writer in init; it stays null until then.
   */
  protected StreamReader streamReader;
  protected StreamWriter streamWriter;
  protected RDriverConnection driverCon;

  /**
   * Waits for the reply to the last sent request. Callers hold the streamWriter lock, so the reply
   * they read is their own.
   */
  protected final void request() throws SQLException
  {
    streamReader.request();
  }

  protected final void send()
  {
    streamWriter.send();
  }

  BConnection getDriverConnection()
  {
    return driverCon;
  }

  /**
   * Fixed value with no server round trip.
   */
  public int getMaxConnections()
  {
    return 25;
  }

  /**
   * Asks the server to open a metadata result of the given type and fills r with the returned
   * handle. For example, tab {"A","B"} with types null and inclTypesParam true writes 13, type,
   * "A", "B", -1.
   */
  protected void mkMetaResultSet(RDriverResult r, int type, String[] tab, String[] types, boolean inclTypesParam)
    throws SQLException
  {
    int handle;
    synchronized (streamWriter)
    {
      if (streamWriter.isClosed())
        SqlState.connectionHasBeenClosed();
      streamWriter.writeReq((byte) 13);
      streamWriter.write(type);
      // Table strings are written with no leading count, unlike types.
      if (tab != null)
        for (int i = 0; i < tab.length; i++)
          streamWriter.writeString(streamReader, tab[i]);
      if (inclTypesParam)
      {
        // -1 marks a null types array, so the server can tell it from an empty array, which writes
        // 0.
        if (types == null)
          streamWriter.writeInt( -1);
        else
        {
          streamWriter.writeInt(types.length);
          for (int i = 0; i < types.length; i++)
            streamWriter.writeString(streamReader, types[i]);
        }
      }
      send();
      request();
      // The handle is read inside the lock so another thread's reply cannot be taken in its place.
      handle = streamReader.readInt();
    }
    // No statement is attached. The result owns the handle, so closing it releases it on the
    // server. It reads rows through its own new reader over the shared writer.
    r.init(null, streamWriter, streamReader, new StreamReader(streamWriter),
           handle,
           ResultSet.TYPE_FORWARD_ONLY,
           ResultSet.CONCUR_READ_ONLY,
           ResultSet.FETCH_FORWARD,
           0, true);
  }

  public int getMaxRowSize() throws SQLException
  {
    synchronized (streamWriter)
    {
      sendInfoRequest(12);
      return streamReader.readInt();
    }
  }

  public String getExtraNameCharacters() throws SQLException
  {
    return requestString((byte) 11);
  }

  public String getSearchStringEscape() throws SQLException
  {
    return requestString((byte) 10);
  }

  public String getTimeDateFunctions() throws SQLException
  {
    return requestString((byte) 9);
  }

  public String getSystemFunctions() throws SQLException
  {
    return requestString((byte) 8);
  }

  public String getStringFunctions() throws SQLException
  {
    return requestString((byte) 7);
  }

  public String getNumericFunctions() throws SQLException
  {
    return requestString((byte) 6);
  }

  public String getSQLKeywords() throws SQLException
  {
    return requestString((byte) 5);
  }

  public int getStoreVersion() throws SQLException
  {
    synchronized (streamWriter)
    {
      sendInfoRequest(34);
      return streamReader.readInt();
    }
  }

  public String getDatabaseProductVersion() throws SQLException
  {
    return requestString((byte) 4);
  }

  public boolean isReadOnly() throws SQLException
  {
    synchronized (streamWriter)
    {
      sendInfoRequest(3);
      return streamReader.readBoolean();
    }
  }

  public String getUserName() throws SQLException
  {
    return requestString((byte) 2);
  }

  /**
   * Keeping the lock across sendInfoRequest and the read keeps request and reply paired. The
   * nested lock in sendInfoRequest is simply re-entered.
   */
  private final String requestString(byte what) throws SQLException
  {
    synchronized (streamWriter)
    {
      sendInfoRequest(what);
      return streamReader.readString();
    }
  }

  /**
   * Sends only the request; the caller must read the reply while still holding the lock.
   */
  private final void sendInfoRequest(int what) throws SQLException
  {
    synchronized (streamWriter)
    {
      // Fails before writing anything if the connection's writer is already closed.
      if (streamWriter.isClosed())
        SqlState.connectionHasBeenClosed();
      streamWriter.writeReq((byte) 13);
      streamWriter.write(what);
      send();
      request();
    }
  }

  /**
   * Must be called before any query method, or streamWriter and streamReader are null.
   */
  public void init(RDriverConnection con)
  {
    driverCon = con;
    streamWriter = con.getStreamWriter();
    streamReader = new StreamReader(streamWriter);
  }

  public String getURL() throws SQLException
  {
    synchronized (streamWriter)
    {
      if (streamWriter.isClosed())
        SqlState.connectionHasBeenClosed();
      streamWriter.writeReq((byte) 13);
      streamWriter.write(1);
      send();
      request();
      // Joins the host of the multiplexed connection and the string the server returns, separated
      // by a slash.
      return "jdbc:borland:dsremote://" + streamWriter.multiplex.getHost() + "/" +
          streamReader.readString();
    }
  }

}
