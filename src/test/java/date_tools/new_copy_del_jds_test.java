/*
 * Each test gets a fresh temporary folder as pub_var.Db_path and fills the shared pub_var
 * credentials and connections for the acc user. The test creates D1.jds, writes a holiday table
 * into it through dslocal, copies it to D2.jds, creates D2 again and deletes D1.
 */
package date_tools;

import static first.test_tools.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import variables.pub_var;

/**
 * new_copy_del_jds creates D<n>.jds store files in pub_var.Db_path, copies one into another and
 * deletes them. The copy closes the shared connections and opens conn_root again on
 * pub_var.parvande_url (the CI's MariaDB).
 */
public class new_copy_del_jds_test
{
  File dir;
  Properties p = new Properties();

  @Before
  public void setUp() throws Exception
  {
    dir = Files.createTempDirectory("jds").toFile();
    pub_var.Db_path = dir.getPath();
    pub_var.Db_username = "acc";
    pub_var.Db_password = "acc";
    p.setProperty("user", "acc");
    p.setProperty("password", "acc");
    pub_var.p = p;
    pub_var.parvande_url = "jdbc:mysql://127.0.0.1:3306/parvandeh";
    // Both shared connections start open, so copy_jds has them to close; tearDown closes only
    // conn_root, the one the copy opens again.
    pub_var.conn_data = DriverManager.getConnection(pub_var.parvande_url, p);
    pub_var.conn_root = DriverManager.getConnection(pub_var.parvande_url, p);
  }

  @After
  public void tearDown() throws Exception
  {
    pub_var.conn_root.close();
    // The temporary folder and the store files left in it are removed after each test.
    delete(dir);
  }

  @Test(timeout = 60000)
  public void new_copy_and_delete_a_store_file() throws Exception
  {
    new_copy_del_jds j = new new_copy_del_jds();
    assertTrue(j.new_jds(1));
    File d1 = new File(dir, "D1.jds");
    assertTrue(d1.isFile());

    Connection c = dslocal(d1, "acc", "acc");
    c.createStatement().execute("create table holiday (name varchar(50) default '')");
    c.createStatement().execute("insert into holiday(name) values('nowruz'),('yalda')");
    c.close();

    assertTrue(j.copy_jds(1, 2));
    // copy_jds must leave conn_root open again for the rest of the program.
    assertFalse(pub_var.conn_root.isClosed());
    c = dslocal(new File(dir, "D2.jds"), "acc", "acc");
    ResultSet rs = c.createStatement().executeQuery("select name from holiday order by name");
    assertTrue(rs.next());
    assertEquals("nowruz", rs.getString(1));
    assertTrue(rs.next());
    assertEquals("yalda", rs.getString(1));
    c.close();

    // a new file with a used number replaces the old one
    assertTrue(j.new_jds(2));
    c = dslocal(new File(dir, "D2.jds"), "acc", "acc");
    rs = c.getMetaData().getTables(null, null, "holiday", null);
    // D2 no longer has the copied holiday table, so new_jds wrote a fresh file over the copy.
    assertFalse(rs.next());
    c.close();

    j.del_jds(1);
    // After del_jds the file is gone from Db_path.
    assertFalse(d1.exists());
  }
}
