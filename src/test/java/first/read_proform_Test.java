/*
 * Seeds one proform line in kol 1 of company file 40 and runs read_proform from that same file
 * into kol 2. The test then checks the single message gathered in said while the closer timer
 * runs, and the row now in kol 2. Setup makes and opens the file before each test, and teardown
 * closes it.
 */
package first;

import static first.test_tools.*;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import variables.pub_var;

/** read_proform copies the proform lines of one kol of a company file into another kol of the open one. */
public class read_proform_Test {
    static final int CODE = 40;

    @Before
    public void setUp() throws Exception {
        login();
        fonts();
        make_company(CODE, "proform");
        sherk_nam.open_parvandeh(CODE, "proform");
    }

    @After
    public void tearDown() throws Exception {
        close_company(CODE);
    }

    @Test(timeout = 60000)
    public void copies_the_lines_from_a_file_opened_with_the_program_login() throws Exception {
        sql("insert into proform(kol, factno, name) values(?, ?, ?)", 1, 7, "Rice");
        List<String> said = new ArrayList<String>();
        Timer t = closer(100, said, w -> false);
        // The arguments are source kol 1, file 40 and target kol 2, as the assertion on kol 2
        // shows.
        new read_proform(1, CODE, 2);
        t.stop();
        assertEquals("[عمل انتقال انجام شد]", said.toString());
        assertEquals("7|Rice", rows(pub_var.conn_data, "select factno, name from proform where kol=2"));
    }
}
