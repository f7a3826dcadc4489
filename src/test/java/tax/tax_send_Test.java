package tax;

import static first.test_tools.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import first.sherk_nam;
import tax_stub.TaxServer;
import variables.pub_var;

/**
 * The sales invoice's tax steps (write_tax, estelam, re_write, delete_factor) against the tax
 * stand-in started in-process on a free port, with pub_var.customer_url pointing at it, and the
 * invoice rows read from the forosh table of a company file on the CI's MariaDB.
 */
public class tax_send_Test {
  /**
   * Company file made in start and closed in stop, so both tests share its forosh rows.
   */
  static final int CODE = 1398;
  static TaxServer server;
  static final List<String> shown = Collections.synchronizedList(new ArrayList<String>());

  @BeforeClass
  public static void start() throws Exception {
    // Port 0 lets the server take a free port, and port() gives the one it got.
    server = new TaxServer(0);
    // This must be set before any Send_TO_Tax call, and it ends in a slash.
    pub_var.customer_url = "http://127.0.0.1:" + server.port() + "/";
    login();
    make_company(CODE, "tax test");
    sherk_nam.open_parvandeh(CODE, "tax test");
    // kala_hes is in the padded form. Invoice 8's quantity 0 line is what draws the msg= answer in
    // the second test.
    sql("insert into forosh (factno, factdate, kala_hes, kala_nam, tedad, fi, mablagh) values"
        + " (7, '1402/05/01', '51  -1   -1   ', 'pen', 2, 1000, 2000), (7, '1402/05/01', '51  -1   -2   ', 'book', 3, 500, 1500),"
        + " (8, '1402/05/02', '51  -1   -1   ', 'pen', 0, 1000, 0)");
    // closes the message boxes show_message opens and keeps their text
    closer(100, shown, w -> false);
  }

  @AfterClass
  public static void stop() throws Exception {
    server.stop();
    close_company(CODE);
  }

  static QueryDataSet invoice(int fno) {
    QueryDataSet q = new QueryDataSet();
    ParameterRow p = new ParameterRow();
    p.addColumn("p0", Variant.STRING);
    // factno is bound as a string.
    p.setString("p0", String.valueOf(fno));
    q.setQuery(new QueryDescriptor(pub_var.database_data, "select kala_hes, kala_nam, tedad, fi, mablagh, factno from forosh where factno=?", p, true, 0));
    q.open();
    return q;
  }

  @Test
  public void send_inquire_correct_cancel() {
    // Cleared so the SUCCESS checked below can only come from this send.
    pub_var.temp_str = "";
    String id = new write_tax().Send_TO_Tax("7", invoice(7), 1, 0, "0", 1);
    assertTrue(id.length() > 0);
    assertEquals("SUCCESS", pub_var.temp_str);
    assertEquals("SUCCESS", new estelam().Send_TO_Tax(id, invoice(7), 1, 0, "0", 1));
    String id2 = new re_write().Send_TO_Tax(id, "7", invoice(7), 1, 0, "0");
    // A correction must give a new reference, not reuse the original one.
    assertTrue(id2.length() > 0 && !id2.equals(id));
    String id3 = new delete_factor().delete_factor_forosh(id2, "1402/05/01 10:00", 1, 0);
    assertTrue(id3.length() > 0);
    // a cancelled reference can't be cancelled twice: the service's msg= comes back empty
    assertEquals("", new delete_factor().delete_factor_forosh(id2, "1402/05/01 10:00", 1, 0));
  }

  @Test
  public void msg_answer_is_shown_and_next_send_works() {
    // The closer fills shown from the Swing timer, so every use locks the list. Clearing it makes
    // only this test's message count.
    synchronized (shown) { shown.clear(); }
    // invoice 8 has a line with quantity 0: the service answers msg=...
    assertEquals("", new write_tax().Send_TO_Tax("8", invoice(8), 1, 0, "0", 1));
    // Exactly one box may appear for the rejected invoice.
    synchronized (shown) { assertTrue(shown.toString(), shown.size() == 1 && shown.get(0).contains("quantity must be more than zero")); }
    // the error of one answer does not stay for the next invoice
    assertTrue(new write_tax().Send_TO_Tax("7", invoice(7), 1, 0, "0", 1).length() > 0);
  }
}
