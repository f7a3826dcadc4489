/*
 * Checks the ledger's rows and running balances for one account at the detail and moin levels and
 * with the tick filter. The class-wide setup makes and opens one company file, and each test first
 * reloads the same seven articles and the same period. The period starts on 1402/02/01, so voucher
 * 1, dated 1402/01/05, only counts towards the opening balance. balances turns the debit and
 * credit totals from jam_ha into one "voucher:balance" string per row.
 */
package first;

import static first.test_tools.*;
import static org.junit.Assert.assertEquals;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.math.BigDecimal;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import variables.pub_var;

/**
 * The ledger's rows and running balance (show_daftar.read_daftar / jam_ha) on a company file made
 * by sherk_nam.def_parvandeh on the MariaDB of the CI (127.0.0.1:3306, acc/acc). No window.
 */
public class show_daftar_Test {
    static final int CODE = 9861;

    @BeforeClass
    public static void company() throws Exception {
        login();
        make_company(CODE, "دفتر آزمایشی");
        sherk_nam.open_parvandeh(CODE, "دفتر آزمایشی");
    }

    @AfterClass
    public static void drop_company() throws Exception {
        close_company(CODE);
    }

    /**
     * Posts one article; its account name and description are made from the account and the
     * voucher number.
     */
    static void art(int sn, int ar, String tarykh, String hes, int bed, int bes, String tike) throws Exception {
        sql("insert into asnad (sanadno, articlno, tarykh, hesabno, hes_name, mab_bed, mab_bes, sharh, tike) values (?,?,?,?,?,?,?,?,?)",
                sn, ar, tarykh, hes, "n" + hes.trim(), bed, bes, "s" + sn, tike);
    }

    @Before
    public void rows() throws Exception {
        // Emptying asnad first keeps each test independent of the rows the others leave.
        sql("delete from asnad");
        art(1, 1, "1402/01/05", "1   -1   -1   ", 1000, 0, " ");
        art(1, 2, "1402/01/05", "3   -1   -0   ", 0, 1000, " ");
        art(2, 1, "1402/02/10", "2   -1   -1   ", 300, 0, " ");
        art(2, 2, "1402/02/10", "1   -1   -1   ", 0, 300, "S");
        art(3, 1, "1402/03/01", "1   -1   -1   ", 500, 0, " ");
        art(3, 2, "1402/03/01", "1   -1   -2   ", 250, 0, " ");
        art(3, 3, "1402/03/01", "3   -1   -0   ", 0, 750, " ");
        pub_var.rcvd = "1402/02/01";
        pub_var.wrtd = "1402/12/29";
        pub_var.tik_no_tik = 0;
    }

    /**
     * j[0] and j[1] hold, row by row, the running debit and credit; each row gives its voucher
     * number and their difference, e.g. 1000 - 300 gives "2:700".
     */
    static String balances(QueryDataSet qds) {
        BigDecimal[][] j = show_daftar.jam_ha(qds);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < j[0].length; i++) {
            qds.goToRow(i);
            s.append(i == 0 ? "" : ",").append(qds.getInt("sanadno")).append(':')
             .append(j[0][i].subtract(j[1][i]).stripTrailingZeros().toPlainString());
        }
        return s.toString();
    }

    @Test
    public void detail_ledger_starts_from_the_balance_before_the_period() {
        pub_var.kol_cod = 1;
        pub_var.moin_cod = 1;
        pub_var.taf_cod = 1;
        QueryDataSet qds = new QueryDataSet();
        // read_daftar returns the opening balance: voucher 1's 1000 debit to 1-1-1, before the
        // period.
        assertEquals(0, new BigDecimal(1000).compareTo(show_daftar.read_daftar(qds, null)));
        // opening row (voucher 0), then the credit of voucher 2 and the debit of voucher 3
        assertEquals("0:1000,2:700,3:1200", balances(qds));
        qds.close();
    }

    @Test
    public void moin_ledger_leaves_out_the_accounts_the_trial_balance_passes() {
        pub_var.kol_cod = 1;
        pub_var.moin_cod = 1;
        pub_var.taf_cod = 0;
        QueryDataSet hazf = new QueryDataSet();
        pub_var.query(hazf, "select hesabno from asnad where sanadno=-1");
        hazf.open();
        hazf.insertRow(false);
        hazf.setString("hesabno", "1   -1   -2   ");
        QueryDataSet qds = new QueryDataSet();
        show_daftar.read_daftar(qds, hazf);
        // With 1-1-2 in hazf, voucher 3's 250 debit to it is left out, so the moin ledger matches
        // the detail one.
        assertEquals("0:1000,2:700,3:1200", balances(qds));
        hazf.cancel();
        qds.close();

        qds = new QueryDataSet();
        show_daftar.read_daftar(qds, null);
        // Without hazf the 1-1-2 row comes in: 1200 + 250 = 1450.
        assertEquals("0:1000,2:700,3:1200,3:1450", balances(qds));
        qds.close();
    }

    @Test
    public void tick_filter_keeps_only_ticked_rows() {
        pub_var.kol_cod = 1;
        pub_var.moin_cod = 1;
        pub_var.taf_cod = 1;
        pub_var.tik_no_tik = 2;
        QueryDataSet qds = new QueryDataSet();
        show_daftar.read_daftar(qds, null);
        // Only voucher 2's article carries the tick "S", so after the opening 1000 just its 300
        // credit remains, giving 700.
        assertEquals("0:1000,2:700", balances(qds));
        qds.close();
    }
}
