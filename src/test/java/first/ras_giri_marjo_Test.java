/*
 * Builds company file 2301 once for the class with two ticked received cheques and one bank
 * document, then opens ras_giri_marjo over every daryaft row. The test clicks the jbl2 button on
 * the event thread and reads the date that tot_vos shows. Setup and cleanup run once per class, so
 * any test added here shares these rows.
 */
package first;

import static first.test_tools.*;
import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.borland.dx.sql.dataset.QueryDataSet;

import variables.pub_var;

/** The collection-date ras of ticked received cheques (ras_giri_marjo), on company file 2301. */
public class ras_giri_marjo_Test {

    @BeforeClass
    public static void company() throws Exception {
        login();
        make_company(2301, "ras");
        sherk_nam.open_parvandeh(2301, "ras");
        fonts();
        // Cheque 1 points at sanad_bank 7, which the asnad row below dates. Cheque 2 has
        // sanad_bank 0 and no document, and it is the one expected to be left out.
        sql("insert into daryaft (radif, sodor, sarresid, mablagh, tike, sanad_bank) values "
            + "(1,'1405/09/01','1405/09/21',1500000,'*',7),(2,'1405/09/01','1405/09/25',250000,'*',0)");
        sql("insert into asnad (sanadno, articlno, tarykh, hesabno, mab_bed) values (7,1,'1405/09/30','1   -1   -1   ',1500000)");
    }

    @AfterClass
    public static void drop_company() throws Exception {
        close_company(2301);
    }

    @Test(timeout = 60000)
    public void a_cheque_not_yet_in_the_bank_is_left_out_of_the_collection_ras() throws Exception {
        QueryDataSet q = new QueryDataSet();
        pub_var.query(q, "select radif, sodor, sarresid, mablagh, tike, sanad_bank from daryaft order by radif");
        q.open();
        ras_giri_marjo r = new ras_giri_marjo(null, "", true, q);
        JButton b = field(r, "jbl2");
        // The click goes to the button itself rather than through doClick, so the mouse listener
        // is what computes the ras.
        edt(() -> b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
        // only cheque 1 was collected: 9 days after the earliest due date
        assertEquals("1405/09/30", ((JLabel) field(r, "tot_vos")).getText().trim());
        r.dispose();
        q.close();
    }
}
