package convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.datastore.DataStore;
import com.borland.datastore.jdbc.DataStoreServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * read_san reads the fixed-width accounting text file e:/data/star/19/asnad.txt (UTF-16LE,
 * 200-character records) and inserts its rows into the asnad table of the store file
 * d:/glory/D2.jds, reached as jdbc:borland:dsremote://<server_name.txt>/d:/glory/D2.jds. On this
 * machine both paths are relative to the working directory; the test makes both and removes them.
 * As a user starts the JDataStore Server before the convert programs, the test starts a data store
 * server on the port the programs use (8080) and stops it after.
 */
public class read_san_test
{
  File store = new File("d:/glory/D2.jds");
  File text = new File("e:/data/star/19/asnad.txt");
  DataStoreServer server;

  @Before
  @SuppressWarnings("unchecked")
  public void setUp() throws Exception
  {
    store.getParentFile().mkdirs();
    store.delete();
    DataStore ds = new DataStore();
    ds.setFileName(store.getPath());
    ds.setUserName("dbuser");
    ds.setPassword("<password>");
    ds.create();
    Method m = first.sherk_nam.class.getDeclaredMethod("company_sql");
    m.setAccessible(true);
    Statement st = ds.getJdbcConnection().createStatement();
    for (String sql : (List<String>) m.invoke(null))
      if (sql.matches("(?is)create table if not exists (asnad|hesab) .*"))
        st.execute(sql);
    st.execute("insert into hesab(kol,moin,taf,name) values(1010,0,0,'sandogh'),(1010,1,0,'sandogh rial'),"
        + "(2010,0,0,'bank'),(2010,1,0,'bank melli')");
    ds.close();
    server = start();

    text.getParentFile().mkdirs();
    try (Writer w = new OutputStreamWriter(new FileOutputStream(text), "UTF-16LE")) {
      w.write("\uFEFF");
      w.write(record(12, 1, "14020105", "0", "2500", "1010-0001-0000", "pardakht"));
      w.write(record(12, 2, "14020105", "2500", "0", "2010-0001-0000", "pardakht"));
      w.write(record(13, 1, "14020106", "0", "7", "1010-0001-0000", "karmozd"));
    }
  }

  @After
  public void tearDown()
  {
    server.shutdown();
    delete(new File("d:"));
    delete(new File("e:"));
  }

  /** The server the dsremote URLs of the convert programs reach (their property "port"). */
  static DataStoreServer start()
  {
    DataStoreServer s = new DataStoreServer();
    s.setPort(8080);
    s.start();
    return s;
  }

  static void delete(File f)
  {
    File[] in = f.listFiles();
    if (in != null)
      for (File k : in)
        delete(k);
    f.delete();
  }

  static String right(String s, int n)
  {
    while (s.length() < n)
      s = " " + s;
    return s;
  }

  static String left(String s, int n)
  {
    while (s.length() < n)
      s += " ";
    return s.substring(0, n);
  }

  /** sanadno 1-5, articlno 6-10, tarykh 11-18, mab_bes 19-31, mab_bed 32-44, hesabno 45-58, sharh 59-158. */
  static String record(int sanadno, int articlno, String tarykh, String bes, String bed, String hesabno, String sharh)
  {
    return left(right("" + sanadno, 5) + right("" + articlno, 5) + tarykh + right(bes, 13) + right(bed, 13)
        + left(hesabno, 14) + left(sharh, 100), 200);
  }

  @Test(timeout = 60000)
  public void inserts_each_record_of_the_text_file() throws Exception
  {
    new read_san();

    Properties p = new Properties();
    p.setProperty("user", "dbuser");
    p.setProperty("password", "<password>");
    Connection c = DriverManager.getConnection("jdbc:borland:dslocal:" + store.getPath(), p);
    ResultSet rs = c.createStatement().executeQuery(
        "select sanadno, articlno, tarykh, mab_bes, mab_bed, hesabno, hes_name, sharh, user_nam from asnad"
        + " order by sanadno, articlno");
    assertTrue(rs.next());
    assertEquals(12, rs.getInt(1));
    assertEquals(1, rs.getInt(2));
    assertEquals("14020105", rs.getString(3));
    assertEquals(2500, rs.getDouble(5), 0.001);
    assertEquals("1010-0001-0000", rs.getString(6));
    assertEquals("sandogh rial", rs.getString(7));
    assertEquals("pardakht", rs.getString(8));
    assertEquals("System", rs.getString(9));
    assertTrue(rs.next());
    assertEquals(2500, rs.getDouble(4), 0.001);
    assertEquals("bank melli", rs.getString(7));
    assertTrue(rs.next());
    assertEquals(13, rs.getInt(1));
    assertEquals("karmozd", rs.getString(8));
    assertFalse(rs.next());
    c.close();
  }
}
