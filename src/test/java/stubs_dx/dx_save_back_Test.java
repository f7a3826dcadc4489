package stubs_dx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import date_tools.def_sanad_fact_check_no;
import first.copy_san;
import first.eslah;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import variables.pub_var;

/**
 * The DataExpress stand-in against MariaDB (127.0.0.1:3306, acc/acc), in a scratch database
 * dxtest: query parameters and writing a dataset's cached changes back to its table, mostly
 * through the program's own callers (pub_var, def_sanad_fact_check_no, copy_san, eslah).
 */
public class dx_save_back_Test {

  private static final String SERVER = "jdbc:mysql://127.0.0.1:3306/";
  private static Connection con;
  private static Statement st;

  @BeforeClass
  public static void connect() throws Exception {
    try (Connection root = DriverManager.getConnection(SERVER, "acc", "acc")) {
      root.createStatement().execute("CREATE DATABASE IF NOT EXISTS dxtest CHARACTER SET utf8mb4");
    }
    con = DriverManager.getConnection(SERVER + "dxtest", "acc", "acc");
    st = con.createStatement();
    pub_var.database_data.setConnection(
        new ConnectionDescriptor(SERVER + "dxtest", "acc", "acc", false, pub_var.DRIVER));
    pub_var.conn_data = con;
    pub_var.stmt_data = st;
  }

  @AfterClass
  public static void disconnect() throws Exception {
    pub_var.database_data.closeConnection();
    con.close();
  }

  @Before
  public void tables() throws Exception {
    st.execute("DROP TABLE IF EXISTS asnad, shomareh, pardakht, t");
    st.execute("CREATE TABLE asnad (sanadno INT, articlno FLOAT, tarykh CHAR(10), mab_bes DECIMAL(15,0),"
        + " mab_bed DECIMAL(15,0), hesabno CHAR(14), hes_name VARCHAR(50), kol_name VARCHAR(50),"
        + " moin_name VARCHAR(50), taf_name VARCHAR(50), tike CHAR(1), sharh VARCHAR(100),"
        + " user_nam VARCHAR(20), user_date CHAR(10))");
    st.execute("CREATE TABLE shomareh (sanadno INT, forosh INT)");
    st.execute("CREATE TABLE t (a INT, b VARCHAR(10))");
  }

  private static void article(int sanadno, float articlno, String hesabno, int bes, int bed, String sharh)
      throws Exception {
    st.execute("INSERT INTO asnad (sanadno, articlno, tarykh, hesabno, mab_bes, mab_bed, sharh) VALUES ("
        + sanadno + ", " + articlno + ", '1402/01/05', '" + hesabno + "', " + bes + ", " + bed + ", '" + sharh + "')");
  }

  private static String one(String sql) throws Exception {
    try (ResultSet rs = st.executeQuery(sql)) {
      return rs.next() ? rs.getString(1) : null;
    }
  }

  private static QueryDataSet open(String sql) {
    QueryDataSet q = new QueryDataSet();
    pub_var.query(q, sql);
    q.open();
    return q;
  }

  @Test
  public void counter_is_raised_and_saved_by_row_id() throws Exception {
    st.execute("INSERT INTO shomareh VALUES (41, 7)");
    assertEquals(42, new def_sanad_fact_check_no().def_sanadno());
    assertEquals("42 7", one("SELECT concat(sanadno, ' ', forosh) FROM shomareh"));
  }

  @Test
  public void copy_san_inserts_the_copied_voucher_and_stores_the_last_number() throws Exception {
    st.execute("INSERT INTO shomareh VALUES (5, 0)");
    article(5, 1, "0001-0002-0003", 100, 0, "a");
    article(5, 2, "0004-0000-0000", 0, 100, "b");
    pub_var.rcvd = "5";
    pub_var.wrtd = "9";
    pub_var.temp_int = 0;
    pub_var.user_name = "u";
    pub_var.date_roz = "1402/02/02 10:00";
    new copy_san();
    assertEquals("1:100:0:a,2:0:100:b", one("SELECT group_concat(concat_ws(':', articlno, mab_bes, mab_bed, sharh)"
        + " ORDER BY articlno) FROM asnad WHERE sanadno=9 AND user_date='1402/02/02'"));
    assertEquals("2", one("SELECT count(*) FROM asnad WHERE sanadno=5"));
    assertEquals("9", one("SELECT sanadno FROM shomareh"));
  }

  @Test
  public void row_id_shared_by_many_rows_changes_only_the_edited_row() throws Exception {
    st.execute("CREATE TABLE pardakht (radif INT, vaziat_cod INT, sh_check DECIMAL(15,0), sharh VARCHAR(50),"
        + " sanad_bank INT)");
    st.execute("INSERT INTO pardakht VALUES (1, 3, 12345, 'rent', 7)");
    article(7, 1, "0001-0002-0003", 500, 0, "cheque 12345");
    article(7, 2, "2   -3   -0001", 0, 500, "cheque 12345");
    article(7, 3, "2   -3   -0002", 0, 0, "cheque 12345");
    new eslah();
    assertEquals("cheque 12345|" + "وصول چک شماره  12345  بابت rent" + "|cheque 12345",
        one("SELECT group_concat(sharh ORDER BY articlno SEPARATOR '|') FROM asnad WHERE sanadno=7"));
  }

  @Test
  public void named_parameter_is_bound_from_the_parameter_row() throws Exception {
    article(1, 1, "0001-0002-0003", 100, 30, "");
    article(2, 1, "0001-0002-0003", 0, 20, "");
    article(2, 2, "0001-0002-0004", 1000, 0, "");
    assertEquals(new BigDecimal(-50), pub_var.calcul_mande_hesab("0001-0002-0003", 99));
    assertEquals(new BigDecimal(-70), pub_var.calcul_mande_hesab("0001-0002-0003", 2));
    assertEquals(new BigDecimal(-1050), pub_var.calcul_mande_hesab("0001-0000-0000", 99));
  }

  @Test
  public void question_marks_are_bound_in_parameter_order() throws Exception {
    article(3, 1, "0001-0002-0003", 0, 0, "x");
    article(4, 1, "0001-0002-0009", 0, 0, "y");
    ParameterRow p = new ParameterRow();
    p.addColumn("hesabno", Variant.STRING);
    p.addColumn("sharh", Variant.STRING);
    p.setString("hesabno", "0001-0002-0009");
    p.setString("sharh", "y");
    QueryDataSet q = new QueryDataSet();
    q.setQuery(new QueryDescriptor(pub_var.database_data,
        "select sanadno from asnad where hesabno=? and sharh=? and tarykh<>'?'", p, true, 0));
    q.open();
    assertEquals(1, q.getRowCount());
    assertEquals(4, q.getInt("sanadno"));
  }

  @Test
  public void deleted_rows_are_removed_by_row_id_and_the_cursor_moves_on() throws Exception {
    st.execute("INSERT INTO t VALUES (1,'a'),(2,'b'),(3,'c')");
    QueryDataSet q = open("select * from t order by a");
    q.setRowId("a", true);
    q.goToRow(1);
    q.deleteRow();
    assertEquals(3, q.getInt("a"));
    q.deleteRow();
    assertFalse(q.inBounds());
    q.saveChanges();
    assertEquals("1", one("SELECT group_concat(a ORDER BY a) FROM t"));
  }

  @Test
  public void without_row_id_only_one_of_identical_rows_is_changed() throws Exception {
    st.execute("INSERT INTO t VALUES (1,'x'),(1,'x'),(2,'y')");
    QueryDataSet q = open("select a, b from t order by a");
    q.setString("b", "z");
    q.last();
    q.deleteRow();
    q.insertRow(false);
    q.setInt("a", 4);
    q.saveChanges();
    assertEquals("1:x,1:z,4:", one("SELECT group_concat(concat(a, ':', ifnull(b, '')) ORDER BY a, b) FROM t"));
  }

  @Test
  public void failed_save_rolls_back_and_keeps_the_changes_pending() throws Exception {
    st.execute("INSERT INTO t VALUES (1,'a'),(2,'b')");
    QueryDataSet q = open("select * from t order by a");
    q.setRowId("a", true);
    q.setString("b", "a2");
    q.next();
    q.setString("b", "b2");
    st.execute("DELETE FROM t WHERE a=2");
    try {
      q.saveChanges();
      fail("saving an update of a row deleted meanwhile must fail");
    } catch (DataSetException expected) {
      assertTrue(expected.getMessage().contains("not found"));
    }
    assertEquals("a", one("SELECT b FROM t WHERE a=1"));
    st.execute("INSERT INTO t VALUES (2,'b')");
    q.saveChanges();
    assertEquals("a2,b2", one("SELECT group_concat(b ORDER BY a) FROM t"));
  }
}
