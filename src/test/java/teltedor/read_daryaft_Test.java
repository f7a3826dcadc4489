/*
 * Checks that read_daryaft, run on a fresh company file 2501, sets pardakht row 2's tike to
 * pub_var.tick and leaves row 1, paid to account 4-1-1, unticked.
 */
package teltedor;

import static first.test_tools.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import first.sherk_nam;
import variables.pub_var;

// read_daryaft works on company file 2501 (database acount2501), made here anew and dropped at the end.
public class read_daryaft_Test {

    @Test(timeout = 60000)
    public void a_payment_to_an_excluded_account_is_left_unticked() throws Exception {
        login();
        make_company(2501, "read_daryaft");
        try {
            sherk_nam.open_parvandeh(2501, "read_daryaft");
            // Both rows start with an empty tike. rows() prints a blank or null value as nothing.
            sql("insert into pardakht (radif, tike, girandeh_code) values (1, '', '4   -1   -1   '), (2, '', '123 -45  -6   ')");
            new read_daryaft();
            assertEquals("1|,2|" + pub_var.tick, rows(pub_var.conn_data, "select radif, tike from pardakht order by radif"));
        } finally {
            close_company(2501);
        }
    }
}
