/*
 * Creates company file 42, opens it and sets its voucher counter to 5. A second connection then
 * locks the shomareh row with select for update before def_sanadno runs on another thread. While
 * the lock is held, the test sleeps a second, then the other connection writes 6 and commits. The
 * result 7, the stored 7 and an empty message list show that the number is taken only after the
 * lock is released.
 */
package date_tools;

import static first.test_tools.*;
import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import first.sherk_nam;
import variables.pub_var;

/**
 * The counters of shomareh on company file 42 while another client takes the same counter.
 */
public class def_sanad_fact_check_no_Test {

    @Test(timeout = 60000)
    public void a_number_taken_while_another_client_takes_one_is_the_next_one() throws Exception {
        login();
        List<String> said = new ArrayList<>();
        javax.swing.Timer closer = closer(100, said, w -> false);
        try {
            make_company(42, "def_sanad_fact_check_no");
            sherk_nam.open_parvandeh(42, "");
            sql("update shomareh set sanadno=5");
            // the other client has read 5 with the row locked and writes 6 a moment later
            Connection other = DriverManager.getConnection(pub_var.data_base_url, pub_var.p);
            other.setAutoCommit(false);
            other.createStatement().executeQuery("select sanadno from shomareh for update").close();
            final int[] no = new int[1];
            Thread t = new Thread(() -> no[0] = new def_sanad_fact_check_no().def_sanadno());
            t.start();
            Thread.sleep(1000);
            other.createStatement().execute("update shomareh set sanadno=6");
            other.commit();
            // The join is bounded, so a def_sanadno that stays blocked ends in a failed assertion
            // instead of a hang.
            t.join(30000);
            other.close();
            assertEquals(7, no[0]);
            assertEquals("7", one("select sanadno from shomareh"));
            assertEquals("[]", said.toString());
            close_company(42);
        } finally {
            closer.stop();
        }
    }
}
