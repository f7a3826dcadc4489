/*
 * Loads acc_dl.sql into the server named by the settings files and refills acc.DL with three known
 * rows. It then runs read.Class_for_name_connect while capturing System.out and closing message
 * windows, and checks the printed listing, the one message shown and the returned flag.
 */
package variables;

import static first.test_tools.closer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;

import org.junit.Test;

// variables.read lists acc.DL of the server named in install/read_url.txt; here that is the
// MariaDB stand-in of src/test/resources/acc_dl.sql.
public class read_Test {

    @Test
    public void lists_every_row_of_the_stand_in() throws Exception {
        Class.forName("com.mysql.jdbc.Driver");
        String url = "jdbc:mysql://" + pub_var.read_setting("server_name.txt") + ":" + pub_var.read_setting("server_port.txt") + "/";
        try (Connection con = DriverManager.getConnection(url, pub_var.read_setting("server_user_name.txt"), pub_var.read_setting("server_password.txt"));
             Statement st = con.createStatement()) {
            String script = new String(Files.readAllBytes(Paths.get("src/test/resources/acc_dl.sql")), StandardCharsets.UTF_8);
            // Lines starting with -- are removed before splitting on ';', so a comment holding a
            // semicolon cannot yield a stray statement; blank pieces, such as the one after the
            // last ';', are skipped.
            for (String sql : script.replaceAll("(?m)^--.*$", "").split(";")) {
                if (sql.trim().length() > 0) st.execute(sql);
            }
            // Emptying the table first fixes the row count at three, which the listing prints as
            // "from 3".
            st.execute("delete from acc.DL");
            PreparedStatement ps = con.prepareStatement("insert into acc.DL (AccNum, Title, DLType, Active) values (?, ?, ?, ?)");
            String[][] rows = {{"1001", "صندوق"}, {"1002", "بانک ملی"}, {"2001", "Customer A"}};
            for (String[] r : rows) {
                ps.setString(1, r[0]);
                ps.setString(2, r[1]);
                ps.setInt(3, 1);
                ps.setInt(4, 1);
                ps.executeUpdate();
            }
            ps.close();
        }

        List<String> messages = new ArrayList<>();
        // The text of each dialog the timer closes lands in messages; the assertion below expects
        // exactly one.
        Timer closer = closer(100, messages, w -> false);
        PrintStream old_out = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        boolean second;
        try {
            second = new read().Class_for_name_connect();
        } finally {
            System.setOut(old_out);
            closer.stop();
        }
        String printed = new String(out.toByteArray(), StandardCharsets.UTF_8);
        // The captured text is echoed to the real output so it still appears in the test log.
        old_out.print(printed);

        assertEquals("[کل اطلاعات خوانده شد]", messages.toString());
        assertTrue(printed.contains("1     from 3   صندوق"));
        assertTrue(printed.contains("2     from 3   بانک ملی"));
        assertTrue(printed.contains("3     from 3   Customer A"));
        assertTrue(second);
        assertTrue(printed.contains("2 = 1002  بانک ملی"));
    }
}
