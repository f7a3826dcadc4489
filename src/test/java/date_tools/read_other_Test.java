/*
 * Before each test the program login is made, company 40 is created and opened, and a data store
 * server on port 8080 is started. After each test the server is stopped, the d: folder is removed
 * and the company is closed. The test puts voucher 5 with sharh remote into a store made with the
 * acc login and voucher 5 with sharh local into the company file. A timer answers the folder
 * prompt, and every other message is recorded.
 */
package date_tools;

import static first.test_tools.*;
import static org.junit.Assert.assertEquals;

import com.borland.datastore.jdbc.DataStoreServer;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import variables.pub_var;

/**
 * read_other (F12 of def_bongah_liste) asks for a folder name and replaces the listed vouchers of
 * the open company file with those of d:/<folder>/D1.jds on the host of other_server.txt, through
 * the data store server on port 8080.
 */
public class read_other_Test {
    static final int CODE = 40;
    DataStoreServer server;

    @Before
    public void setUp() throws Exception {
        login();
        fonts();
        make_company(CODE, "read other");
        first.sherk_nam.open_parvandeh(CODE, "read other");
        server = server(8080);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        delete(new File("d:"));
        close_company(CODE);
    }

    @Test(timeout = 60000)
    public void replaces_the_voucher_from_a_store_made_with_the_program_login() throws Exception {
        File store = new File("d:/other40/D1.jds");
        store(store, "acc", "acc", "asnad");
        try (Connection c = dslocal(store, "acc", "acc")) {
            c.createStatement().execute("insert into asnad(sanadno,articlno,hesabno,sharh) values(5,1,'1010-0001-0000','remote')");
        }
        sql("insert into asnad(sanadno,articlno,hesabno,sharh) values(5,1,'1010-0001-0000','local')");
        QueryDataSet q = new QueryDataSet();
        pub_var.query(q, "select sharh, sanadno from asnad");
        q.open();
        List<String> said = new ArrayList<String>();
        // Only a JDialog holding an input-taking JOptionPane is handled: it gets other40 and OK,
        // and is disposed. Every other window is left to the recording closer.
        Timer t = closer(100, said, w -> {
            JOptionPane op = w instanceof JDialog ? find(w, JOptionPane.class) : null;
            if (op == null || !op.getWantsInput())
                return false;
            op.setInputValue("other40");
            op.setValue(JOptionPane.OK_OPTION);
            w.dispose();
            return true;
        });
        new read_other(q);
        t.stop();
        // The only message recorded is the program's confirmation that the transfer is done.
        assertEquals("[عمل انتقال انجام شد]", said.toString());
        // trim is used because the sharh column may come back padded.
        assertEquals("remote", one("select sharh from asnad where sanadno=5").trim());
    }
}
