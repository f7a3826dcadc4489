/*
 * Checks that packing a company's store file shrinks it while keeping its live rows. setUp makes
 * and opens a fresh company file, points pub_var.Db_path at an empty temporary folder so the store
 * file is made there, and starts the answering timer. The test fills the store, deletes most rows,
 * packs, then reopens the file to count what is left. tearDown stops the timer before the company
 * is dropped, and removes the folder last.
 */
package first;

import static first.test_tools.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import variables.pub_var;

/**
 * sazmande.pack_data_base compacts the store file D<table_no>.jds in pub_var.Db_path (deleted
 * rows give their space back) and reopens the company connections. The company file is a fresh
 * one on the CI's MariaDB; the "test documents?" question of sazmande is answered "no".
 */
public class sazmande_pack_test
{
  static final int CODE = 702;
  File dir;
  Timer answer_no;

  @Before
  public void setUp() throws Exception
  {
    login();
    make_company(CODE, "pack test");
    sherk_nam.open_parvandeh(CODE, "pack test");
    dir = Files.createTempDirectory("pack").toFile();
    pub_var.Db_path = dir.getPath();
    // Every 200 ms, an if_chap window left up for a round gets its "خیر" button clicked; the
    // messages closed go into a list nobody reads.
    answer_no = closer(200, new ArrayList<String>(), w -> w instanceof date_tools.if_chap && click(w, "خیر"));
  }

  @After
  public void tearDown() throws Exception
  {
    answer_no.stop();
    close_company(CODE);
    pub_var.conn_root.close();
    delete(dir);
  }

  @Test(timeout = 180000)
  public void pack_gives_back_the_space_of_deleted_rows() throws Exception
  {
    assertTrue(new date_tools.new_copy_del_jds().new_jds(CODE));
    File jds = new File(dir, "D" + CODE + ".jds");
    Connection c = dslocal(jds, "acc", "acc");
    c.createStatement().execute("create table sharh (code int, matn varchar(1000))");
    PreparedStatement ps = c.prepareStatement("insert into sharh values(?,?)");
    // 5000 rows of over 600 characters each make the file big enough that the space freed by the
    // delete shows in its length.
    for (int i = 0; i < 5000; i++) {
      ps.setInt(1, i);
      ps.setString(2, "sharh " + i + " " + "x".repeat(600));
      ps.executeUpdate();
    }
    // Codes 0 to 9 stay, so 10 rows must survive the pack.
    c.createStatement().execute("delete from sharh where code >= 10");
    c.close();
    long before = jds.length();

    new sazmande().pack_data_base();

    assertTrue(jds.length() < before);
    // The pack reopens the company connections, so conn_data has to be open afterwards.
    assertFalse(pub_var.conn_data.isClosed());
    c = dslocal(jds, "acc", "acc");
    ResultSet rs = c.createStatement().executeQuery("select count(*) from sharh");
    rs.next();
    assertEquals(10, rs.getInt(1));
    c.close();
  }
}
