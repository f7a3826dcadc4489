/*
 * Builds Dubai_test without a parent window and checks that exit_proc ends its polling and that it
 * connects with the settings. polling looks through the stack of every live thread for a frame of
 * Dubai_test.dubai. The first test loops until no thread is inside that method, with the test
 * timeout as its only limit. The second waits up to 100 rounds of 100 ms for conn_root or for a
 * message, then requires no message and an open connection.
 */
package first;

import static first.test_tools.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;

import org.junit.Test;

/**
 * Dubai_test logs in to parvandeh on the host of server_name.txt and polls port 80 of the host of
 * other_server.txt (nothing answers there on this machine, so it keeps retrying).
 */
public class Dubai_test_Test {

    static boolean polling() {
        for (StackTraceElement[] st : Thread.getAllStackTraces().values())
            for (StackTraceElement e : st)
                if (e.getClassName().equals(Dubai_test.class.getName()) && e.getMethodName().equals("dubai"))
                    return true;
        return false;
    }

    @Test(timeout = 30000)
    public void the_dialog_is_returned_and_closing_it_ends_the_polling() throws Exception {
        fonts();
        List<String> said = new ArrayList<String>();
        Timer t = closer(100, said, w -> false);
        Dubai_test d = new Dubai_test(null, "dubai", false);
        d.exit_proc();
        while (polling())
            Thread.sleep(100);
        t.stop();
    }

    @Test(timeout = 30000)
    public void it_logs_in_with_the_settings() throws Exception {
        fonts();
        List<String> said = new ArrayList<String>();
        Timer t = closer(100, said, w -> false);
        Dubai_test d = new Dubai_test(null, "dubai", false);
        for (int i = 0; i < 100 && d.conn_root == null && said.isEmpty(); i++)
            Thread.sleep(100);
        d.exit_proc();
        t.stop();
        assertEquals("[]", said.toString());
        assertNotNull(d.conn_root);
        assertFalse(d.conn_root.isClosed());
        d.conn_root.close();
    }
}
