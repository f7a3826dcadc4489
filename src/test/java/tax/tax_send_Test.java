package tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.Window;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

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
  static final int CODE = 1398;
  static TaxServer server;
  static final List<String> shown = new ArrayList<String>();

  @BeforeClass
  public static void start() throws Exception {
    server = new TaxServer(0);
    pub_var.customer_url = "http://127.0.0.1:" + server.port() + "/";
    Class.forName(pub_var.DRIVER);
    pub_var.Db_Server_name = "127.0.0.1";
    pub_var.Db_port_no = "3306";
    pub_var.Db_username = "acc";
    pub_var.Db_password = "acc";
    pub_var.conn_root = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/parvandeh", "acc", "acc");
    drop();
    sherk_nam.def_parvandeh(CODE, "tax test");
    sherk_nam.open_parvandeh(CODE, "tax test");
    Statement st = pub_var.conn_data.createStatement();
    st.execute("insert into forosh (factno, factdate, kala_hes, kala_nam, tedad, fi, mablagh) values"
        + " (7, '1402/05/01', '51  -1   -1   ', 'pen', 2, 1000, 2000), (7, '1402/05/01', '51  -1   -2   ', 'book', 3, 500, 1500),"
        + " (8, '1402/05/02', '51  -1   -1   ', 'pen', 0, 1000, 0)");
    st.close();
    // closes the message boxes show_message opens and keeps their text
    Thread t = new Thread(() -> {
      while (true) {
        for (Window w : Window.getWindows())
          if (w instanceof JDialog && w.isVisible()) {
            JOptionPane op = find((JDialog) w);
            synchronized (shown) { shown.add(op == null ? "" : String.valueOf(op.getMessage())); }
            w.dispose();
          }
        try { Thread.sleep(100); } catch (InterruptedException e) { return; }
      }
    });
    t.setDaemon(true);
    t.start();
  }

  static JOptionPane find(JDialog d) {
    for (java.awt.Component c : d.getContentPane().getComponents())
      if (c instanceof JOptionPane) return (JOptionPane) c;
    return null;
  }

  @AfterClass
  public static void stop() throws Exception {
    server.stop();
    pub_var.conn_data.close();
    pub_var.database_data.closeConnection();
    drop();
  }

  static void drop() throws Exception {
    Statement st = pub_var.conn_root.createStatement();
    st.execute("drop database if exists acount" + CODE);
    st.execute("delete from parvandeh.sherk_nam where code=" + CODE);
    st.close();
  }

  static QueryDataSet invoice(int fno) {
    QueryDataSet q = new QueryDataSet();
    pub_var.query(q, "select kala_hes, kala_nam, tedad, fi, mablagh, factno from forosh where factno=" + fno);
    q.open();
    return q;
  }

  @Test
  public void send_inquire_correct_cancel() {
    pub_var.temp_str = "";
    String id = new write_tax().Send_TO_Tax("7", invoice(7), 1, 0, "0", 1);
    assertTrue(id.length() > 0);
    assertEquals("SUCCESS", pub_var.temp_str);
    assertEquals("SUCCESS", new estelam().Send_TO_Tax(id, invoice(7), 1, 0, "0", 1));
    String id2 = new re_write().Send_TO_Tax(id, "7", invoice(7), 1, 0, "0");
    assertTrue(id2.length() > 0 && !id2.equals(id));
    String id3 = new delete_factor().delete_factor_forosh(id2, "1402/05/01 10:00", 1, 0);
    assertTrue(id3.length() > 0);
    // a cancelled reference can't be cancelled twice: the service's msg= comes back empty
    assertEquals("", new delete_factor().delete_factor_forosh(id2, "1402/05/01 10:00", 1, 0));
  }

  @Test
  public void msg_answer_is_shown_and_next_send_works() {
    synchronized (shown) { shown.clear(); }
    // invoice 8 has a line with quantity 0: the service answers msg=...
    assertEquals("", new write_tax().Send_TO_Tax("8", invoice(8), 1, 0, "0", 1));
    synchronized (shown) { assertTrue(shown.toString(), shown.size() == 1 && shown.get(0).contains("quantity must be more than zero")); }
    // the error of one answer does not stay for the next invoice
    assertTrue(new write_tax().Send_TO_Tax("7", invoice(7), 1, 0, "0", 1).length() > 0);
  }
}
