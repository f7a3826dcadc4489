package first;

import static first.test_tools.*;
import static org.junit.Assert.assertEquals;

import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;

import org.junit.Test;

import variables.pub_var;

/** send_proform pushes the proform lines of one kol and factno of the open company file into company file 16. */
public class send_proform_Test {

    @Test(timeout = 60000)
    public void a_failed_save_keeps_the_targets_old_lines() throws Exception {
        login();
        fonts();
        List<String> said = new ArrayList<String>();
        Timer t = closer(100, said, w -> false);
        try {
            make_company(4601, "send_proform");
            make_company(16, "send_proform");
            Statement st = pub_var.conn_root.createStatement();
            st.execute("insert into acount4601.proform(kol, factno, name) values(1, 7, 'Long rice')");
            st.execute("insert into acount16.proform(kol, factno, name) values(1, 7, 'Rice')");
            // the target takes names of up to 5 characters, so the line sent cannot be saved there
            st.execute("alter table acount16.proform modify name varchar(5)");
            sherk_nam.open_parvandeh(4601, "send_proform");
            try {
                new send_proform(1, 7);
            } catch (RuntimeException ex) {
                // a failed save may break off here; what counts is what the target keeps
            }
            assertEquals("7|Rice", rows(pub_var.conn_root, "select factno, name from acount16.proform where kol=1"));
            assertEquals(false, said.contains("عمل انتقال انجام شد"));
        } finally {
            t.stop();
            close_company(4601);
            drop(16);
        }
    }
}
