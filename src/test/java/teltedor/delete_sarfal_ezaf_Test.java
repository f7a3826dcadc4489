package teltedor;

import static first.test_tools.login;
import static first.test_tools.make_company;
import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

import variables.pub_var;

// delete_sarfal_ezaf works on company file 15 (database acount15), made here anew from schema.sql
// with the hesab and asnad rows below, and dropped at the end.
public class delete_sarfal_ezaf_Test {

    @Test(timeout = 60000)
    public void removes_the_accounts_no_voucher_uses() throws Exception {
        login();
        Connection con = pub_var.conn_root;
        try (Statement st = con.createStatement()) {
            make_company(15, "delete_sarfal_ezaf");
            PreparedStatement ps = con.prepareStatement("insert into acount15.hesab (kol, moin, taf) values (?, ?, ?)");
            // Each row is kol, moin, taf. taf 0 stands for a moin row and moin 0 for a kol row.
            int[][] rows = {{1, 1, 0}, {1, 1, 5}, {1, 1, 6}, {1, 2, 0}, {1, 2, 3}, {2, 0, 0}};
            for (int[] r : rows) {
                ps.setInt(1, r[0]);
                ps.setInt(2, r[1]);
                ps.setInt(3, r[2]);
                ps.executeUpdate();
            }
            ps.close();
            ps = con.prepareStatement("insert into acount15.asnad (sanadno, articlno, hesabno, mab_bed) values (1, 1, ?, 100)");
            // The padded form of 1-1-5, the only account a voucher uses.
            ps.setString(1, "1   -1   -5   ");
            ps.executeUpdate();
            ps.close();

            // The constructor does the whole deletion.
            new delete_sarfal_ezaf();

            // 1-1-6 has no voucher; moin 1-2 has none under it, so 1-2-0 and 1-2-3 go too; kol rows stay
            ResultSet rs = st.executeQuery("select kol, moin, taf from acount15.hesab order by kol, moin, taf");
            String left = "";
            while (rs.next())
                left += rs.getInt(1) + "-" + rs.getInt(2) + "-" + rs.getInt(3) + " ";
            rs.close();
            // The loop leaves a trailing space after the last account.
            assertEquals("1-1-0 1-1-5 2-0-0 ", left);
            st.execute("drop database acount15");
            st.execute("delete from sherk_nam where code=15");
        }
    }
}
