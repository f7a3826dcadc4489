package first;

import static org.junit.Assert.assertEquals;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.math.BigDecimal;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import variables.pub_var;

/**
 * Reading a voucher and writing it back changed (pop.read_sanad / jam / sabt) on a company file
 * made by sherk_nam.def_parvandeh on the MariaDB of the CI. No window.
 */
public class pop_Test {
    static final int CODE = 9862;

    @BeforeClass
    public static void company() throws Exception {
        pub_var.Db_Server_name = "127.0.0.1";
        pub_var.Db_port_no = "3306";
        pub_var.Db_username = "acc";
        pub_var.Db_password = "acc";
        Class.forName(pub_var.DRIVER);
        pub_var.conn_root = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/parvandeh", "acc", "acc");
        drop();
        sherk_nam.def_parvandeh(CODE, "سند آزمایشی");
        sherk_nam.open_parvandeh(CODE, "سند آزمایشی");
    }

    @AfterClass
    public static void drop_company() throws Exception {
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

    @Test
    public void changed_voucher_replaces_its_articles_renumbered() throws Exception {
        Statement st = pub_var.conn_data.createStatement();
        st.execute("insert into asnad (sanadno, articlno, tarykh, hesabno, mab_bed, mab_bes, sharh, tike) values "
                + "(7,1,'1402/01/05','1   -1   -1   ',500,0,'a','B'),(7,2,'1402/01/05','2   -1   -1   ',0,200,'b',' '),"
                + "(7,3,'1402/01/05','3   -1   -0   ',0,300,'c',' '),(8,1,'1402/01/06','1   -1   -1   ',9,0,'other',' ')");
        pub_var.user_name = "u";
        pub_var.date_roz = "1402/02/02 10:00";
        QueryDataSet qds = new QueryDataSet();
        pop.read_sanad(qds, 7);
        assertEquals(3, qds.rowCount());
        // drop the middle article and add one for the same amount
        qds.goToRow(1);
        qds.deleteRow();
        qds.last();
        qds.insertRow(false);
        qds.setString("hesabno", "2   -1   -2   ");
        qds.setBigDecimal("mab_bes", new BigDecimal(200));
        qds.setString("sharh", "d");
        qds.setString("tike", " ");
        BigDecimal[] j = pop.jam(qds);
        assertEquals(0, j[0].compareTo(j[1]));

        pop.sabt(pub_var.conn_data, qds, 7, "1402/01/07", new String[]{" ", " ", pub_var.tick, " ", " "}, " ");
        ResultSet rs = st.executeQuery("select group_concat(concat_ws(':', articlno, trim(hesabno), sharh, tike, tarykh, tasv3, user_nam)"
                + " order by articlno) from asnad where sanadno=7");
        rs.next();
        assertEquals("1:1   -1   -1:a:B:1402/01/07:" + pub_var.tick + ":u,2:3   -1   -0:c: :1402/01/07:" + pub_var.tick + ":u,"
                + "3:2   -1   -2:d: :1402/01/07:" + pub_var.tick + ":u", rs.getString(1));
        rs = st.executeQuery("select count(*) from asnad where sanadno=8");
        rs.next();
        assertEquals(1, rs.getInt(1));
        qds.close();
        st.close();
    }
}
