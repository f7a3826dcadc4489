/*
 * Each test creates a store file with the tables it needs, writes a fixed-width export with text
 * and record, runs one convert program by constructing it, and reads the table back. record places
 * fields by their 1-based column and width, so the expected strings also check how each program
 * pads codes, fills blank fields and turns amounts into numbers. A data store server on port 8080
 * runs around every test, and tearDown deletes the d:, e: and convert folders the tests wrote.
 */
package convert;

import static first.test_tools.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.datastore.jdbc.DataStoreServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import variables.pub_var;

/**
 * The convert programs: each reads one fixed-width UTF-16LE export (after a byte order mark)
 * into a table of a store file, both named by relative paths from the working folder; the test
 * makes both and removes them. read_kha, read_bforosh and read_bkha are read_forosh with other
 * files and tables. As a user starts the JDataStore Server before the convert programs, the test
 * starts a data store server on the port the programs use (8080) and stops it after.
 */
public class read_exports_test
{
  /** the store login the programs use: the program's database login of the settings */
  static String user = pub_var.read_setting("server_user_name.txt"), password = pub_var.read_setting("server_password.txt");
  DataStoreServer server;

  @Before
  public void setUp()
  {
    server = server(8080);
  }

  @After
  public void tearDown()
  {
    server.shutdown();
    delete(new File("d:"));
    delete(new File("e:"));
    delete(new File("convert"));
  }

  /** Each field is position, width, value; numbers (Integer) are right-aligned. */
  static String record(int size, Object... f)
  {
    // Example: record(10, 1, 3, 5, 5, 2, "ab") gives "  5 ab    ": 5 is right-aligned in columns
    // 1-3, a space reaches column 5, "ab" fills 5-6, and spaces pad the rest to 10.
    String s = "";
    for (int i = 0; i < f.length; i += 3) {
      // Fields must be given in increasing position without overlap; otherwise this loop adds
      // nothing and the field lands right after the earlier text.
      while (s.length() < (Integer) f[i] - 1)
        s += " ";
      String v = String.valueOf(f[i + 2]);
      // Only Integer values are right-aligned; strings, including digits passed as strings, are
      // left-aligned.
      boolean right = f[i + 2] instanceof Integer;
      // A value longer than its width is not cut, so it would push every later field to the right.
      while (v.length() < (Integer) f[i + 1])
        v = right ? " " + v : v + " ";
      s += v;
    }
    // Records are written back to back with no separator, so each one must be exactly the record
    // length the program reads.
    while (s.length() < size)
      s += " ";
    return s;
  }

  static void text(String file, String... records) throws Exception
  {
    new File(file).getParentFile().mkdirs();
    try (Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-16LE")) {
      // U+FEFF written in UTF-16LE gives the bytes FF FE that begin the file.
      w.write("\uFEFF");
      for (String r : records)
        w.write(r);
    }
  }

  static String rows(String store, String user, String password, String sql) throws Exception
  {
    // The store is opened locally through dslocal, not through the server.
    try (Connection c = dslocal(new File(store), user, password)) {
      ResultSet rs = c.createStatement().executeQuery(sql);
      String out = "";
      while (rs.next()) {
        // Columns are joined with ";" and every row ends with "|"; a SQL null would appear as the
        // text null, and an empty result gives "".
        for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
          out += rs.getString(i) + (i < rs.getMetaData().getColumnCount() ? ";" : "|");
      }
      return out;
    }
  }

  /**
   * read_san: e:/data/star/19/asnad.txt (200-character records: sanadno 1-5, articlno 6-10,
   * tarykh 11-18, mab_bes 19-31, mab_bed 32-44, hesabno 45-58, sharh 59-158) into asnad of
   * d:/glory/D2.jds, the account names from its hesab.
   */
  @Test(timeout = 60000)
  public void inserts_each_record_of_the_text_file() throws Exception
  {
    File store = new File("d:/glory/D2.jds");
    // The store is made with the asnad and hesab tables, because the program also reads account
    // names from hesab.
    store(store, user, password, "asnad|hesab");
    try (Connection c = dslocal(store, user, password)) {
      // Account 1010-0001-0000 in the export matches kol 1010, moin 1, taf 0, so its article must
      // get the name sandogh rial.
      c.createStatement().execute("insert into hesab(kol,moin,taf,name) values(1010,0,0,'sandogh'),(1010,1,0,'sandogh rial'),"
          + "(2010,0,0,'bank'),(2010,1,0,'bank melli')");
    }
    text("e:/data/star/19/asnad.txt",
        record(200, 1, 5, 12, 6, 5, 1, 11, 8, "14020105", 19, 13, 0, 32, 13, 2500, 45, 14, "1010-0001-0000", 59, 100, "pardakht"),
        record(200, 1, 5, 12, 6, 5, 2, 11, 8, "14020105", 19, 13, 2500, 32, 13, 0, 45, 14, "2010-0001-0000", 59, 100, "pardakht"),
        record(200, 1, 5, 13, 6, 5, 1, 11, 8, "14020106", 19, 13, 0, 32, 13, 7, 45, 14, "1010-0001-0000", 59, 100, "karmozd"));
    // Constructing read_san runs the whole conversion.
    new read_san();

    Connection c = dslocal(store, user, password);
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
    // The file has no user column, so System is filled in by the program.
    assertEquals("System", rs.getString(9));
    assertTrue(rs.next());
    // The second article is the credit of 2500 to 2010-0001-0000, whose name is bank melli.
    assertEquals(2500, rs.getDouble(4), 0.001);
    assertEquals("bank melli", rs.getString(7));
    assertTrue(rs.next());
    assertEquals(13, rs.getInt(1));
    assertEquals("karmozd", rs.getString(8));
    assertFalse(rs.next());
    c.close();
  }

  @Test(timeout = 60000)
  public void read_forosh_fills_blank_code_groups_and_amounts() throws Exception
  {
    store(new File("d:/shop_a/D1.jds"), user, password, "forosh");
    // Record 101 leaves visit_hes blank. Record 102 has a blank sanadno, the date " 4020302" with
    // a leading space, short codes "3010" and "4010-0002", and blank amounts.
    text("convert/forosh/forosh.txt",
        record(370, 1, 8, 101, 9, 8, 55, 17, 8, "14020301", 25, 14, "3010-0002-0007", 39, 50, "Ali", 153, 14, "5010-0003-0001",
            167, 50, "Rice", 217, 15, 4, 232, 15, 250, 247, 15, 1000, 262, 5, 3, 347, 15, 50),
        record(370, 1, 8, 102, 17, 8, " 4020302", 25, 14, "3010", 89, 14, "4010-0002", 153, 14, "5010-0003-0002", 217, 15, 1));
    new read_forosh();
    // The expected row 102 shows each filled value: sanadno 0, date 04020302, codes padded to
    // three four-wide groups such as "3010-0   -0   ", and 0 for mablagh and bon_code.
    assertEquals("101;55;14020301;3010-0002-0007;0   -0   -0   ;Rice;1000.0;3;50.0|"
        + "102;0;04020302;3010-0   -0   ;4010-0002-0   ;;0.0;0;0.0|",
        rows("d:/shop_a/D1.jds", user, password,
            "select factno, sanadno, factdate, saheb_hes, visit_hes, kala_nam, mablagh, bon_code, takhfif from forosh order by factno"));
  }

  @Test(timeout = 60000)
  public void read_forosh_reads_a_file_that_ends_with_a_line_break() throws Exception
  {
    store(new File("d:/shop_a/D1.jds"), user, password, "forosh");
    // The "\r\n" after the last record must not become a second row.
    text("convert/forosh/forosh.txt", record(370, 1, 8, 101, 17, 8, "14020301", 167, 50, "Rice"), "\r\n");
    new read_forosh();
    assertEquals("101;Rice|", rows("d:/shop_a/D1.jds", user, password, "select factno, kala_nam from forosh"));
  }

  @Test(timeout = 60000)
  public void read_bkha_reads_the_returns_into_the_store_of_the_settings_login() throws Exception
  {
    // The store is opened with the login from the settings files.
    store(new File("d:/yasee/D1.jds"), user, password, "bkharid");
    text("convert/bkharid.txt", record(370, 1, 8, 501, 17, 8, "14020301", 167, 50, "Rice", 217, 15, 4));
    new read_bkha();
    assertEquals("501;Rice;4.0|", rows("d:/yasee/D1.jds", user, password, "select factno, kala_nam, tedad from bkharid"));
  }

  @Test(timeout = 60000)
  public void read_dar_names_the_cheque_state_and_pads_the_codes() throws Exception
  {
    store(new File("d:/glory/D2.jds"), user, password, "daryaft");
    // Record 7 has "x" in the sanad_kha field and "1030-0001-" with an empty last group. Record 8
    // leaves the issuer code and the date blank.
    text("e:/data/star/19/dar.txt",
        record(750, 1, 6, 7, 31, 6, "x", 37, 1, 2, 38, 6, 1, 44, 14, "3010-0002-0007", 58, 50, "Ali", 108, 8, "14020401",
            124, 14, "1030-0001-", 484, 15, 778899, 529, 15, 1500, 544, 100, "check 1"),
        record(750, 1, 6, 8, 37, 1, 4, 38, 6, 2, 124, 14, "1030-0001-0002", 484, 15, 778900, 529, 15, 2000));
    new read_dar();
    // The state names for vaziat_cod 2 and 4 come from the program; the blank issuer code becomes
    // "          0   " and the blank date eight spaces.
    assertEquals("7;0;2;در صندوق;1;3010-0002-0007;Ali;14020401;1030-0001-0   ;778899;1500.0;check 1|"
        + "8;0;4;وصول شد;2;          0   ;;        ;1030-0001-0002;778900;2000.0;|",
        rows("d:/glory/D2.jds", user, password, "select sanad_san, sanad_kha, vaziat_cod, vaziat, radif, sader_code,"
            + " sader_name, sodor, daryaft_code, sh_check, mablagh, sharh from daryaft order by radif"));
  }

  @Test(timeout = 60000)
  public void read_dar_gives_a_blank_amount_zero_and_reads_the_city() throws Exception
  {
    store(new File("d:/glory/D2.jds"), user, password, "daryaft");
    // Record 8 gives only its row number, so its cheque number and amount read back as 0 and its
    // city fields as empty.
    text("e:/data/star/19/dar.txt",
        record(750, 1, 6, 7, 38, 6, 1, 484, 15, 778899, 529, 15, 1500, 644, 30, "Tehran", 674, 30, "Rey"),
        record(750, 1, 6, 8, 38, 6, 2));
    new read_dar();
    assertEquals("1;778899;1500.0;Tehran;Rey|2;0;0.0;;|",
        rows("d:/glory/D2.jds", user, password, "select radif, sh_check, mablagh, ostan, shahrestan from daryaft order by radif"));
  }

  @Test(timeout = 60000)
  public void read_par_names_the_cheque_state() throws Exception
  {
    store(new File("d:/shop_c/D2.jds"), user, password, "pardakht");
    text("e:/data/shop_d/19/par.txt",
        record(700, 1, 6, 21, 13, 1, 1, 14, 6, 1, 20, 14, "4010-0001-0003", 34, 50, "Supplier", 84, 8, "14020405",
            258, 15, 445566, 273, 15, 3200, 288, 100, "kharid"),
        record(700, 1, 6, 22, 7, 6, 30, 13, 1, 3, 14, 6, 2, 273, 15, 900));
    new read_par();
    // The blank sanad_bank of row 21 reads as 0. The tike column ends with a single space in both
    // rows, though neither record gives it a value.
    assertEquals("21;0;1;صدور چک;1;4010-0001-0003;Supplier;14020405;445566;3200.0;kharid; |"
        + "22;30;3;پرداخت شد;2;              ;;        ;0;900.0;; |",
        rows("d:/shop_c/D2.jds", user, password, "select sanad_san, sanad_bank, vaziat_cod, vaziat, radif, girandeh_code,"
            + " girandeh_name, sodor, sh_check, mablagh, sharh, tike from pardakht order by radif"));
  }

  @Test(timeout = 60000)
  public void read_mar_reads_the_chart_of_accounts() throws Exception
  {
    store(new File("d:/shop_b/D1.jds"), user, password, "hesab");
    // The moin and taf codes are passed as strings, so "0" is left-aligned as "0   ", yet the
    // table reads them back as plain numbers.
    text("d:/shop_b/a/sarfasl.txt",
        record(300, 1, 4, "1010", 5, 4, "0", 9, 4, "0", 13, 50, "Sandogh"),
        record(300, 1, 4, "3010", 5, 4, "2", 9, 4, "7", 13, 50, "Ali", 63, 80, "Tehran", 143, 40, "021-555"));
    new read_mar();
    assertEquals("1010;0;0;Sandogh;;|3010;2;7;Ali;Tehran;021-555|",
        rows("d:/shop_b/D1.jds", user, password, "select kol, moin, taf, name, adr, tel from hesab order by kol"));
  }

  @Test(timeout = 60000)
  public void read_mar_reads_a_file_that_ends_with_a_line_break() throws Exception
  {
    store(new File("d:/shop_b/D1.jds"), user, password, "hesab");
    // The trailing line break must not add an empty account row.
    text("d:/shop_b/a/sarfasl.txt", record(300, 1, 4, "1010", 5, 4, "0", 9, 4, "0", 13, 50, "Sandogh"), "\r\n");
    new read_mar();
    assertEquals("1010;Sandogh|", rows("d:/shop_b/D1.jds", user, password, "select kol, name from hesab"));
  }
}
