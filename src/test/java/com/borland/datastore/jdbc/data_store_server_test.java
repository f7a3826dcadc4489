/*
 * Creates a store file holding an empty holiday table before each test, serves it on port 2707,
 * and shuts the server down and deletes the file after each test. Each test opens its connection
 * through connect, which builds the remote URL from the host read from the settings and the file's
 * path. One test checks that plain and prepared statements reach the file through the server and
 * come back with their values and column types. The other has two threads set savepoints on one
 * connection at the same time and collects any failure.
 */
package com.borland.datastore.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.datastore.DataStore;
import com.borland.datastore.Savepoint;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import variables.pub_var;

/**
 * The data store server (the engine behind the JDataStore Server window) serves a store file to
 * the project's remote driver connection (RConnection, the dsremote client), on the host named
 * in server_name.txt.
 */
public class data_store_server_test
{
  static final int PORT = 2707;
  File jds;
  DataStoreServer server;

  @Before
  public void setUp() throws Exception
  {
    // Only the unique name is wanted, so the empty temp file is removed and the store is created
    // at that path.
    jds = File.createTempFile("server", ".jds");
    jds.delete();
    DataStore store = new DataStore();
    store.setFileName(jds.getPath());
    store.setUserName("acc");
    store.setPassword("acc");
    store.create();
    store.getJdbcConnection().createStatement()
        .execute("create table holiday (code int, name varchar(50) default '', rate double)");
    store.close();
    // The server is started only after the local store is closed, and tearDown shuts it down.
    server = first.test_tools.server(PORT);
  }

  @After
  public void tearDown()
  {
    server.shutdown();
    jds.delete();
  }

  /** A remote connection to the served file, with the shipped login. */
  RConnection connect() throws Exception
  {
    Properties p = new Properties();
    p.setProperty("user", "acc");
    p.setProperty("password", "acc");
    p.setProperty("port", "" + PORT);
    RConnection c = new RConnection();
    // The URL is "//host/path"; trim drops any whitespace around the host read from the settings
    // file, such as a final line break.
    c.init("//" + pub_var.read_setting("server_name.txt").trim() + "/" + jds.getPath(), p);
    return c;
  }

  @Test(timeout = 60000)
  public void a_remote_connection_runs_statements_on_the_served_file() throws Exception
  {
    // ping confirms the server answers on the port before a connection is tried.
    assertTrue(DataStoreServer.ping(PORT));
    RConnection c = connect();
    Statement st = c.createStatement();
    assertEquals(1, st.executeUpdate("insert into holiday values (1,'نوروز',12.5)"));
    // values set as objects (as the DataExpress data sets set them) reach the file as values
    PreparedStatement ps = c.prepareStatement("insert into holiday(code, name) values (?, ?)");
    ps.setObject(1, 2);
    ps.setObject(2, "yalda");
    assertEquals(1, ps.executeUpdate());
    ps = c.prepareStatement("select code, name, rate from holiday where code>=? order by code");
    ps.setInt(1, 1);
    ResultSet rs = ps.executeQuery();
    // The rate column was declared double, and the remote metadata must still report Types.DOUBLE.
    assertEquals(Types.DOUBLE, rs.getMetaData().getColumnType(3));
    assertTrue(rs.next());
    assertEquals(1, rs.getInt(1));
    assertEquals("نوروز", rs.getString(2));
    assertEquals(12.5, rs.getDouble(3), 0.001);
    // The second row came from the prepared insert and has no rate; after it the table holds
    // nothing more.
    assertTrue(rs.next());
    assertEquals(2, rs.getInt(1));
    assertEquals("yalda", rs.getString(2));
    assertFalse(rs.next());
    c.close();
  }

  @Test(timeout = 60000)
  public void savepoints_set_by_two_threads_on_one_connection_each_get_their_own_reply() throws Exception
  {
    RConnection c = connect();
    // Savepoints need a transaction, so auto-commit is off.
    c.setAutoCommit(false);
    // Both threads may add to this list at once, so it is synchronized.
    List<Throwable> failed = Collections.synchronizedList(new ArrayList<Throwable>());
    Runnable savepoints = () -> {
      try {
        for (int i = 0; i < 2000; i++)
          assertTrue(((Savepoint) c.setSavepoint()).getSequence() > 0);
      } catch (Throwable t) {
        failed.add(t);
      }
    };
    Thread other = new Thread(savepoints);
    other.start();
    // The test thread runs the same 2000 savepoints while the other thread runs, so replies for
    // both are in flight together.
    savepoints.run();
    other.join();
    // Comparing the printed list puts any collected failure into the assertion message.
    assertEquals("[]", failed.toString());
    c.close();
  }
}
