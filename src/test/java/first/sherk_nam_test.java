package first;

import static first.test_tools.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import variables.pub_var;

/**
 * Defining a company file (sherk_nam.def_parvandeh), opening it (open_parvandeh) and the password
 * rule (ramz_vorod.ramz_dorost), against the MariaDB of the CI (127.0.0.1:3306, acc/acc, database
 * parvandeh loaded from schema.sql). No window is opened.
 */
public class sherk_nam_test
{
  static final int CODE = 9871;

  @Before
  public void setUp() throws Exception
  {
    login();
    // The first test never opens the file; with conn_data null, close_company skips closing it.
    pub_var.conn_data = null;
    // Dropping first means a row left by a failed run cannot make def_parvandeh return false.
    drop(CODE);
  }

  @After
  public void tearDown() throws Exception
  {
    close_company(CODE);
  }

  @Test
  public void define_creates_the_database_from_the_schema_and_the_row() throws Exception
  {
    assertTrue(sherk_nam.def_parvandeh(CODE, "شرکت آزمایشی"));

    ResultSet rs = prepared(pub_var.conn_root, "select name from parvandeh.sherk_nam where code=?", CODE).executeQuery();
    assertTrue(rs.next());
    assertEquals("شرکت آزمایشی", rs.getString(1).trim());

    // every table of the company part of schema.sql is there, with the rows the program reads at start
    int tables = 0;
    for (String q : sherk_nam.company_sql())
      if (q.toLowerCase().startsWith("create table"))
        tables++;
    rs = prepared(pub_var.conn_root, "select count(*) from information_schema.tables where table_schema=?", "acount" + CODE).executeQuery();
    rs.next();
    // Guards against both counts being zero, which would pass the equality.
    assertTrue(tables > 0);
    assertEquals(tables, rs.getInt(1));
    rs = pub_var.conn_root.createStatement().executeQuery("select count(*) from acount" + CODE + ".parameters");
    rs.next();
    assertEquals(1, rs.getInt(1));

    // the same code cannot be defined twice
    assertFalse(sherk_nam.def_parvandeh(CODE, "دیگر"));
  }

  @Test
  public void the_typed_password_must_be_one_of_the_file() throws Exception
  {
    sherk_nam.def_parvandeh(CODE, "شرکت آزمایشی");
    sherk_nam.open_parvandeh(CODE, "شرکت آزمایشی");
    // Opening the file points the data URL and table_no at this code.
    assertEquals("jdbc:mysql://127.0.0.1:3306/acount" + CODE, pub_var.data_base_url);
    assertEquals(String.valueOf(CODE), pub_var.table_no);

    // No where clause, so it changes every row; expecting exactly 1 asserts the table holds one
    // row. The other roles are blanked.
    PreparedStatement ps = pub_var.conn_data.prepareStatement(
        "update password set asli=? ,hesabdar=? ,rais_hesabdar='' ,modir_mali='' ,hesabres='' ,modir_amel='' ,anbardar='' ,seler='' ,gozaresh=''");
    ps.setString(1, "asl123");
    ps.setString(2, "hes9");
    assertEquals(1, ps.executeUpdate());

    assertTrue(ramz_vorod.ramz_dorost("asl123"));
    assertTrue(ramz_vorod.ramz_dorost("hes9"));
    // The check is case-sensitive.
    assertFalse(ramz_vorod.ramz_dorost("ASL123"));
    assertFalse(ramz_vorod.ramz_dorost("wrong"));
    // a role without a password lets nobody in
    assertFalse(ramz_vorod.ramz_dorost(""));
  }
}
