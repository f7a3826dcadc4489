/*
 * Checks the moin balances that traz_moin_mazrae builds for kol 1 on company file 46. The class
 * setup makes the file with two moin accounts and one voucher: 500 debit on the first and 200
 * credit on the second. Each test builds the window directly and reads its moin query row by row.
 * The last expected row, moin 9999, carries 500 and 200, which are the sums of the two rows above
 * it.
 */
package first;

import static first.test_tools.*;
import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import variables.pub_var;

/** The moin balance of a farm kol (traz_kol's Enter with mazrae set), on company file 46. */
public class traz_moin_mazrae_Test {

    @BeforeClass
    public static void company() throws Exception {
        // login sets conn_root, which make_company needs in order to drop and create the database.
        login();
        make_company(46, "mazrae");
        // The inserts below go through pub_var.conn_data, so the file is opened before them.
        sherk_nam.open_parvandeh(46, "mazrae");
        fonts();
        sql("insert into hesab (kol,moin,taf,name) values (1,0,0,'farms'),(1,1,0,'north'),(1,2,0,'south')");
        sql("insert into asnad (sanadno, articlno, tarykh, hesabno, mab_bed, mab_bes) values "
            + "(1,1,'1402/02/01','1   -1   -1   ',500,0),(1,2,'1402/02/01','1   -2   -1   ',0,200)");
        // The report period is read from pub_var, and both voucher rows fall inside it.
        pub_var.rcvdd = "1402/01/01";
        pub_var.wrtdd = "1402/12/29";
    }

    @AfterClass
    public static void drop_company() throws Exception {
        close_company(46);
    }

    static String rows(traz_moin_mazrae t) {
        StringBuilder s = new StringBuilder();
        // Walks the dataset from first() while inBounds(), giving "moin bed bes;" per row. Amounts
        // are cut to int, so 500.00 reads as 500.
        for (t.qds_hesab_moi.first(); t.qds_hesab_moi.inBounds(); t.qds_hesab_moi.next())
            s.append(t.qds_hesab_moi.getInt("moin")).append(' ').append(t.qds_hesab_moi.getBigDecimal("mand_bed").intValue())
                .append(' ').append(t.qds_hesab_moi.getBigDecimal("mand_bes").intValue()).append(';');
        return s.toString();
    }

    @Test(timeout = 60000)
    public void ticks_do_nothing_in_the_balance_layout() throws Exception {
        // The last argument 1 gives the balance layout; the other test also builds it with 0.
        traz_moin_mazrae t = new traz_moin_mazrae(false, null, "farms", true, 1, 1);
        edt(() -> {
            t.qds_hesab_moi.first();
            // Insert, Delete and F10 go straight to the table's key listeners on the event thread.
            // The rows must be unchanged afterwards, so none of these keys may add, remove or
            // alter a line.
            for (int k : new int[] {KeyEvent.VK_INSERT, KeyEvent.VK_DELETE, KeyEvent.VK_F10})
                key(t.jdbTable_moi, k);
        });
        assertEquals("1 500 0;2 0 200;9999 500 200;", rows(t));
        t.dispose();
    }

    @Test(timeout = 60000)
    public void the_balance_layout_opens_with_its_balances() throws Exception {
        traz_moin_mazrae t = new traz_moin_mazrae(false, null, "farms", true, 1, 1);
        assertEquals("1 500 0;2 0 200;9999 500 200;", rows(t));
        t.dispose();
        // the wide layout as before
        t = new traz_moin_mazrae(false, null, "farms", true, 1, 0);
        assertEquals("1 500 0;2 0 200;9999 500 200;", rows(t));
        t.dispose();
    }
}
