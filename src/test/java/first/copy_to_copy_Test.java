/*
 * Makes two scratch company files before each test and drops them after it, then copies one file
 * into the other and checks that an account row whose address is null arrives with an empty
 * address.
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

/** copy_to_copy copies the tables of one company file into another, row by row. */
public class copy_to_copy_Test {
    /**
     * The schema names are built from these numbers, as acount2404.hesab and acount2405.hesab.
     */
    static final int FROM = 2404, TO = 2405;

    @Before
    public void setUp() throws Exception {
        login();
        fonts();
        make_company(FROM, "from");
        make_company(TO, "to");
    }

    @After
    public void tearDown() throws Exception {
        drop(FROM);
        drop(TO);
    }

    @Test(timeout = 60000)
    public void an_account_without_an_address_is_copied_without_one() throws Exception {
        // The row goes straight into the source schema through conn_root, with adr explicitly
        // null.
        prepared(pub_var.conn_root, "insert into acount" + FROM + ".hesab(kol, moin, taf, name, adr) values(9876, 1, 0, 'kala', null)").execute();
        List<String> said = new ArrayList<String>();
        // The timer runs while the copy is made with a handler that always returns false, and it
        // is stopped as soon as the constructor returns.
        Timer t = closer(100, said, w -> false);
        // The copy is complete when the constructor returns, and the query below reads the target
        // right after it.
        new copy_to_copy(FROM, TO);
        t.stop();
        // The address must come back empty, not as text such as null.
        assertEquals("kala|", rows(pub_var.conn_root, "select name, adr from acount" + TO + ".hesab where kol=9876"));
    }
}
