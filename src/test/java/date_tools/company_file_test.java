package date_tools;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import variables.pub_var;

/**
 * A company file made by scripts/db.sh from src/main/resources/schema.sql, on the MariaDB of the
 * CI (127.0.0.1:3306, acc/acc; db.sh itself works as the local root).
 */
public class company_file_test
{
  static final int CODE = 9873;
  static Connection root;

  static void db_sh() throws Exception
  {
    Process p = new ProcessBuilder("bash", "scripts/db.sh", "company", String.valueOf(CODE), "پرونده آزمون")
        .inheritIO().start();
    assertEquals(0, p.waitFor());
  }

  static int count(String sql) throws Exception
  {
    ResultSet rs = root.createStatement().executeQuery(sql);
    rs.next();
    return rs.getInt(1);
  }

  @BeforeClass
  public static void make_file() throws Exception
  {
    root = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/parvandeh", "acc", "acc");
    root.createStatement().execute("drop database if exists acount" + CODE);
    root.createStatement().execute("delete from parvandeh.sherk_nam where code=" + CODE);
    // the second run must leave the file as the first one made it
    db_sh();
    db_sh();
  }

  @AfterClass
  public static void drop_file() throws Exception
  {
    root.createStatement().execute("drop database if exists acount" + CODE);
    root.createStatement().execute("delete from parvandeh.sherk_nam where code=" + CODE);
    root.close();
  }

  @Test
  public void db_sh_makes_every_table_and_the_single_rows_once() throws Exception
  {
    String sql = new String(Files.readAllBytes(Paths.get("src/main/resources/schema.sql")), StandardCharsets.UTF_8);
    String company = sql.substring(sql.indexOf("\n-- @company"));
    int tables = company.split("CREATE TABLE IF NOT EXISTS ", -1).length - 1;
    assertEquals(tables, count("select count(*) from information_schema.tables where table_schema='acount" + CODE + "'"));

    assertEquals(1, count("select count(*) from parvandeh.sherk_nam where code=" + CODE));
    assertEquals(1, count("select count(*) from acount" + CODE + ".shomareh"));
    assertEquals(1, count("select count(*) from acount" + CODE + ".parameters"));
    assertEquals(1, count("select count(*) from acount" + CODE + ".password"));

    ResultSet rs = root.createStatement().executeQuery(
        "select date_milady_in_first_noroz ,noe_tarykh ,format_forosh from acount" + CODE + ".parameters");
    rs.next();
    // frame1.read_parameter cuts year, month and day out of positions 1-4, 6-7 and 9-10
    String d = rs.getString(1);
    assertEquals(2025, Integer.parseInt(pub_var.substr(d, 1, 4).trim()));
    assertEquals(3, Integer.parseInt(pub_var.substr(d, 6, 2).trim()));
    assertEquals(21, Integer.parseInt(pub_var.substr(d, 9, 2).trim()));
    assertEquals(0, rs.getInt(2));
    assertEquals(2, rs.getInt(3));
  }

  @Test
  public void an_account_code_read_back_from_asnad_still_parses() throws Exception
  {
    Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/acount" + CODE, "acc", "acc");
    try
    {
      pub_var.stmt_data = c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
      // only key, name and price are given; every other column takes its default
      c.createStatement().execute("insert into hesab (kol ,moin ,taf ,name) values (1 ,0 ,0 ,'دارایی')");
      c.createStatement().execute("insert into hesab (kol ,moin ,taf ,name) values (1 ,2 ,0 ,'بانک')");
      c.createStatement().execute("insert into hesab (kol ,moin ,taf ,name ,kharid) values (1 ,2 ,3 ,'ملت' ,1250)");

      code_pars cp = new code_pars();
      String code = cp.standard("1-2-3");
      assertEquals("1   -2   -3   ", code);
      c.createStatement().execute("insert into asnad (sanadno ,articlno ,hesabno) values (1 ,1 ,'" + code + "')");
      ResultSet rs = c.createStatement().executeQuery("select hesabno from asnad where sanadno=1");
      rs.next();
      // the trailing blanks come back, so the fixed positions of cod_to_name still hold
      assertEquals(code, rs.getString(1));
      assertEquals("ملت", cp.cod_to_name(rs.getString(1)));
      assertEquals("بانک", pub_var.moin_nam);
      assertEquals(1250, pub_var.kharid.intValue());
      assertEquals("", pub_var.adr);
      cp.dispose();
    }
    finally
    {
      c.close();
    }
  }
}
