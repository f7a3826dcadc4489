/*
 * Each test inserts rows through pub_var.stmt_data, runs backup.make_backup, reads the .jds file
 * directly through dslocal, and then runs restore.make_restore against the same company. setUp
 * logs in and creates and opens company 701 before the backup file is written. tearDown closes the
 * company and removes the file.
 */
package date_tools;

import static first.test_tools.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import variables.pub_var;

/**
 * The backup job copies the open company file (MariaDB database acount<n>) into backup/D<n>.jds
 * through the jdbc:borland:dslocal driver, and the restore job reads the file back into the
 * company file. Runs against the CI's MariaDB (127.0.0.1:3306, acc/acc) and shows only the
 * progress dialog.
 */
public class jds_backup_restore_test
{
  /**
   * The company number, which also names the backup file D701.jds.
   */
  static final int CODE = 701;
  File jds;

  @Before
  public void setUp() throws Exception
  {
    login();
    make_company(CODE, "backup test");
    first.sherk_nam.open_parvandeh(CODE, "backup test");

    // the backup file, with the company tables, as the backup job expects to find it
    jds = new File(System.getProperty("user.dir"), "backup/D" + CODE + ".jds");
    store(jds, "acc", "acc", "[a-z_]+");
  }

  @After
  public void tearDown() throws Exception
  {
    close_company(CODE);
    jds.delete();
    // File.delete does nothing on a folder that still holds files, so backup is removed only when
    // it is empty.
    jds.getParentFile().delete();
  }

  @Test(timeout = 120000)
  public void backup_writes_the_company_tables_and_restore_reads_them_back() throws Exception
  {
    pub_var.stmt_data.execute("insert into holiday(name) values('nowruz')");
    pub_var.stmt_data.execute("insert into goroh(code,name,base_income) values(3,'goroh 3',1234.5)");
    pub_var.stmt_data.execute("insert into asnad(sanadno,articlno,tarykh,mab_bes,mab_bed,hesabno)"
        + " values(11,1,'1402/01/05',100,0,'1010-0001-0000')");
    pub_var.stmt_data.execute("insert into varedat(bandar_name,taf_start_cod) values('bandar abbas',5)");

    // The backup runs after the inserts, so the file holds these rows.
    new backup().make_backup();

    Connection c = dslocal(jds, "acc", "acc");
    ResultSet rs = c.createStatement().executeQuery("select code, name, base_income from goroh");
    assertTrue(rs.next());
    assertEquals(3, rs.getInt(1));
    assertEquals("goroh 3", rs.getString(2));
    assertEquals(1234.5, rs.getDouble(3), 0.001);
    rs = c.createStatement().executeQuery("select sanadno, mab_bes, hesabno from asnad");
    assertTrue(rs.next());
    assertEquals(11, rs.getInt(1));
    assertEquals(100, rs.getDouble(2), 0.001);
    assertEquals("1010-0001-0000", rs.getString(3));
    // The backup is expected to hold exactly one parameters row.
    rs = c.createStatement().executeQuery("select count(*) from parameters");
    rs.next();
    assertEquals(1, rs.getInt(1));
    c.close();

    // the company file changes; restore brings back what was backed up
    pub_var.stmt_data.execute("delete from holiday");
    // A row that is not in the backup: after restore only 'nowruz' must remain, so restore has to
    // replace the table rather than add to it.
    pub_var.stmt_data.execute("insert into holiday(name) values('changed')");
    // varedat is emptied, so its row can only come back from the backup file.
    pub_var.stmt_data.execute("delete from varedat");
    new restore().make_restore();

    rs = pub_var.stmt_data.executeQuery("select name from holiday");
    assertTrue(rs.next());
    assertEquals("nowruz", rs.getString(1));
    assertTrue(!rs.next());
    rs = pub_var.stmt_data.executeQuery("select bandar_name, taf_start_cod from varedat");
    assertTrue(rs.next());
    assertEquals("bandar abbas", rs.getString(1));
    assertEquals(5, rs.getInt(2));
    assertTrue(!rs.next());
    // Exactly one asnad row for sanadno 11 shows the restore did not duplicate rows that were
    // still present.
    rs = pub_var.stmt_data.executeQuery("select count(*) from asnad where sanadno=11");
    rs.next();
    assertEquals(1, rs.getInt(1));
  }

  @Test(timeout = 120000)
  public void restore_replaces_the_parameters_and_production_rows() throws Exception
  {
    // The tolid row is inserted before the backup, so a correct restore must end with exactly one.
    pub_var.stmt_data.execute("insert into tolid(factno,kala_nam) values(5,'miz')");
    new backup().make_backup();
    new restore().make_restore();

    ResultSet rs = pub_var.stmt_data.executeQuery("select (select count(*) from parameters), (select count(*) from tolid)");
    rs.next();
    // Both counts are joined into one string, so a single failure message shows both; "1,1" means
    // restore neither duplicated nor lost the parameters and tolid rows.
    assertEquals("1,1", rs.getInt(1) + "," + rs.getInt(2));
  }
}
