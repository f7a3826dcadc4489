package first;

import static first.test_tools.*;
import static org.junit.Assert.assertEquals;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import variables.pub_var;

/** move_G moves a foreign purchase, the transfers of its good and their sales from another company file into the open one. */
public class move_G_Test {
    static final int CODE = 2401, OTHER = 2402;

    @Before
    public void setUp() throws Exception {
        login();
        fonts();
        make_company(OTHER, "other");
        make_company(CODE, "move");
        sherk_nam.open_parvandeh(CODE, "move");
        // the other file, connected as test_forosh_other.other_connect does
        String url = "jdbc:mysql://127.0.0.1:3306/acount" + OTHER;
        pub_var.other_db.setConnection(new ConnectionDescriptor(url, "acc", "acc", false, pub_var.DRIVER));
        pub_var.other_db.setAutoCommit(true);
        pub_var.other_conn_data = DriverManager.getConnection(url, "acc", "acc");
        pub_var.other_stmt_data = pub_var.other_conn_data.createStatement();
        pub_var.date_roz = "1405/09/26";
    }

    @After
    public void tearDown() throws Exception {
        pub_var.other_conn_data.close();
        pub_var.other_db.closeConnection();
        drop(OTHER);
        close_company(CODE);
    }

    @Test(timeout = 60000)
    public void the_other_files_transfer_that_keeps_rows_gets_its_document_back_in_that_file() throws Exception {
        pub_var.good_cod = "2010-0001-0001";
        pub_var.other_stmt_data.execute("insert into kharid_kha(factno, sanadno, good_hes) values(3, 20, '2010-0001-0001')");
        // transfer 7 moves the good and one other item; its document is 30 in the other file
        pub_var.other_stmt_data.execute("insert into enteghal(factno, sanad_kala, factdate, az_hes, be_hes, tedad, mablagh, az_bon_name, be_bon_name)"
            + " values(7, 30, '1405/09/01', '2010-0001-0035', '3010-0001-0001', 1, 100, 'a', 'b'),"
            + " (7, 30, '1405/09/01', '2010-0002-0001', '3010-0001-0001', 2, 200, 'a', 'b')");
        pub_var.other_stmt_data.execute("insert into asnad(sanadno, articlno, mab_bes, mab_bed) values(30, 1, 300, 0), (30, 2, 0, 300)");
        QueryDataSet qds = new QueryDataSet();
        pub_var.query(qds, "select * from forosh where factno=-1");
        qds.open();
        List<String> said = new ArrayList<String>();
        // the opening account asked for before the sales is left empty: there are none
        Timer t = closer(100, said, w -> { if (!(w instanceof date_tools.get_code)) return false; w.dispose(); return true; });
        new move_G(3, qds);
        t.stop();
        // the item left in transfer 7 is written up again in the other file, not under 30 here
        assertEquals("0", one("select count(*) from asnad where sanadno=30"));
        assertEquals("2|200.0", rows(pub_var.other_conn_data, "select count(*), sum(mab_bes) from asnad where sanadno=30"));
    }
}
