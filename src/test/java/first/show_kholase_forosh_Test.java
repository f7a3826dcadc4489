/*
 * Opens the two sales summary dialogs on company file 46, which is made once for the class. The
 * messages gathered in said by a closer timer, running from setup to teardown, are then checked.
 * Each test empties forosh, inserts one invoice and clears said before opening its dialog, so a
 * message from an earlier test can neither pass nor fail it.
 */
package first;

import static first.test_tools.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.Timer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import variables.pub_var;

/** The sales summaries with their weighted settlement date (ras), on company file 46. */
public class show_kholase_forosh_Test {
    /**
     * This list is static and shared by both tests and the timer, so it is cleared inside each
     * test rather than once.
     */
    static final List<String> said = new ArrayList<String>();
    static Timer robot;

    @BeforeClass
    public static void company() throws Exception {
        login();
        make_company(46, "kholase");
        sherk_nam.open_parvandeh(46, "kholase");
        fonts();
        robot = closer(100, said, w -> false);
    }

    @AfterClass
    public static void drop_company() throws Exception {
        robot.stop();
        close_company(46);
    }

    /**
     * Binds the SQL through pub_var.query and opens it before handing it to a dialog.
     */
    static QueryDataSet query(String sql) {
        QueryDataSet q = new QueryDataSet();
        pub_var.query(q, sql);
        q.open();
        return q;
    }

    @Test(timeout = 60000)
    public void a_summary_with_no_invoice_of_its_kind_opens_whole() throws Exception {
        sql("delete from forosh");
        sql("insert into forosh (factno, factdate, mablagh, avarez) values (1, '1402/05/01', 100, 0)");
        said.clear();
        pub_var.answer = false;
        // kind 2 lists the invoices with a tax amount; there is none
        JDialog d = new show_kholase_forosh(null, "", true, query("select * from forosh"), null, 2);
        assertEquals("[]", said.toString());
        assertTrue(d.getWidth() > 0);
        d.dispose();
    }

    @Test(timeout = 60000)
    public void a_date_that_cannot_be_read_is_told_once() throws Exception {
        // other_db is pointed at file 46 for this dialog and is closed again at the end of the
        // test.
        pub_var.other_db.setConnection(new ConnectionDescriptor(sherk_nam.db_url(46), "acc", "acc", false, pub_var.DRIVER));
        sql("delete from forosh");
        // The factdate has single-digit month and day, unlike the padded dates elsewhere, and
        // exactly one message about the ras is expected for it.
        sql("insert into forosh (factno, factdate, mablagh, kala_hes) values (1, '1402/5/1', 100, '8   -1   -1   ')");
        said.clear();
        JDialog d = new show_kholase_forosh_other(null, "", true,
            query("select mablagh, fi, tedad, saheb_nam, mohlat, factdate, user_nam, factno, tik from forosh where factno=-1"),
            query("select * from forosh"), "8   -1   -1   ");
        assertEquals("[بروز اشکال در محاسبه راس]", said.toString());
        d.dispose();
        pub_var.other_db.closeConnection();
    }
}
