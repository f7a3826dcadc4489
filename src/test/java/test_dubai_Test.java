import static first.test_tools.prepared;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

import variables.pub_var;

// test_dubai checks the remote server every 30 seconds in an endless loop, so it is run as its own
// process (as the README runs it) with the shipped settings, which name this machine's MariaDB as
// both servers, and stopped once both states were written.
public class test_dubai_Test {

    /**
     * 150 s covers two waits of up to 65 s each plus the child's start.
     */
    @Test(timeout = 150000)
    public void writes_vaziat_1_while_sherk_n_has_rows_and_0_once_empty() throws Exception {
        Class.forName("com.mysql.jdbc.Driver");
        String url = "jdbc:mysql://" + pub_var.read_setting("server_name.txt") + ":" + pub_var.read_setting("server_port.txt") + "/parvandeh";
        Process p = null;
        File log = File.createTempFile("test_dubai", ".log");
        try (Connection con = DriverManager.getConnection(url, pub_var.read_setting("server_user_name.txt"), pub_var.read_setting("server_password.txt"));
             Statement st = con.createStatement()) {
            // A single empty row in sherk_n is what makes test_dubai write vaziat 1.
            st.execute("delete from sherk_n");
            st.execute("insert into sherk_n () values ()");
            ResultSet rs = st.executeQuery("select count(*) from test");
            rs.next();
            // test needs at least one row. On an empty table the count in wait_for is 0 at once,
            // and either wait would pass without the child doing anything.
            if (rs.getInt(1) == 0) st.execute("insert into test (vaziat) values (0)");
            rs.close();
            // Starting from 0 means that seeing 1 proves the child wrote it.
            st.execute("update test set vaziat=0");

            // Output goes to a log file so nothing has to read a pipe. The file is named in the
            // failure messages.
            p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                    System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")), "test_dubai")
                    .redirectErrorStream(true).redirectOutput(log).start();

            assertTrue("vaziat=1 not written, log " + log, wait_for(st, 1, p));
            st.execute("delete from sherk_n");
            assertTrue("vaziat=0 not written, log " + log, wait_for(st, 0, p));
        } finally {
            // The child never ends by itself. Waiting after the kill makes sure it is gone before
            // the next test.
            if (p != null) p.destroyForcibly().waitFor();
        }
    }

    // Waits up to 65 s (two rounds of test_dubai) until every row of test holds vaziat.
    private static boolean wait_for(Statement st, int vaziat, Process p) throws Exception {
        // 130 rounds of 500 ms give 65 s. The loop stops early if the child has died, and that
        // counts as failure.
        for (int i = 0; i < 130 && p.isAlive(); i++) {
            ResultSet rs = prepared(st.getConnection(), "select count(*) from test where vaziat<>?", vaziat).executeQuery();
            rs.next();
            boolean done = rs.getInt(1) == 0;
            rs.close();
            if (done) return true;
            Thread.sleep(500);
        }
        return false;
    }
}
