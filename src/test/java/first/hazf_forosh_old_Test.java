/*
 * Checks that deleting sales invoice 5 removes its sales rows and voucher 9 and gives the sold
 * quantity back to the goods account, even when one row's item code lacks its third part. Each
 * test builds a fresh company file before it runs and drops it afterwards.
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

/** hazf_forosh_old deletes a sales invoice, its document and its waybill row, and gives its goods back to the stock. */
public class hazf_forosh_old_Test {
    static final int CODE = 2403;

    @Before
    public void setUp() throws Exception {
        login();
        fonts();
        make_company(CODE, "hazf");
        sherk_nam.open_parvandeh(CODE, "hazf");
    }

    @After
    public void tearDown() throws Exception {
        close_company(CODE);
    }

    @Test(timeout = 60000)
    public void an_item_code_without_its_third_part_still_lets_the_invoice_go() throws Exception {
        // Both goods rows start at zero stock, so any later value is what the deletion gave back.
        sql("insert into hesab(kol, moin, taf, name, mojodi) values(2010, 1, 1, 'pen', 0), (2010, 1, 0, 'pens', 0)");
        // The second row's code has only two parts, and it must not stop the invoice from being
        // deleted.
        sql("insert into forosh(factno, sanadno, kala_hes, tedad) values(5, 9, '2010-0001-0001', 2), (5, 9, '2010-0002', 3)");
        sql("insert into asnad(sanadno, articlno, mab_bes, mab_bed) values(9, 1, 100, 0)");
        List<String> said = new ArrayList<String>();
        // The callback handles no window itself. The timer closes the message boxes, and said
        // collects their text.
        Timer t = closer(100, said, w -> false);
        new hazf_forosh_old().hazf("5");
        t.stop();
        assertEquals("0", one("select count(*) from forosh where factno=5"));
        assertEquals("0", one("select count(*) from asnad where sanadno=9"));
        // The stock goes from 0 to 2, the quantity sold on the three-part row.
        assertEquals("2.0", one("select mojodi from hesab where kol=2010 and moin=1 and taf=1"));
    }
}
