/*
 * Runs re_write_forosh once on a fresh company file 46 that holds two sales invoices and their old
 * vouchers 7 and 8, then checks the voucher lines in asnad. Voucher 7 is rewritten from invoice 1,
 * while voucher 8 must come back exactly as it was. A timer closes any message box the run shows
 * and answers no other window.
 */
package teltedor;

import static first.test_tools.*;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;

import org.junit.Test;

import first.sherk_nam;
import variables.pub_var;

// re_write_forosh rebuilds the vouchers of the sales invoices with a tax amount, on company file 46.
public class re_write_forosh_Test {

    @Test(timeout = 120000)
    public void a_voucher_that_cannot_be_rebuilt_keeps_its_old_lines() throws Exception {
        login();
        make_company(46, "re_write_forosh");
        sherk_nam.open_parvandeh(46, "re_write_forosh");
        fonts();
        List<String> said = new ArrayList<String>();
        Timer t = closer(100, said, w -> false);
        try {
            pub_var.user_name = "u";
            pub_var.date_roz = "1402/06/15 x";
            pub_var.avarez = "";
            pub_var.multy_sanad = false;
            sql("insert into hesab (kol,moin,taf,name) values (1,0,0,'k'),(1,1,0,'m'),(1,1,1,'kala'),(4,0,0,'k'),(4,1,0,'m'),(4,1,1,'ali')");
            // invoice 1 is rebuilt; invoice 2 has a discount with a fraction, which the rebuild cannot take
            sql("insert into forosh (factno, sanadno, factdate, saheb_hes, saheb_nam, kala_hes, kala_nam, tedad, fi, mablagh, tot_mab, tot_ted, avarez, takhfif) values "
                + "(1,7,'1402/05/01','4   -1   -1   ','ali','1   -1   -1   ','kala',2,100,200,200,2,12,0),"
                + "(2,8,'1402/05/02','4   -1   -1   ','ali','1   -1   -1   ','kala',1,100,100,100,1,12,10.5)");
            sql("insert into asnad (sanadno, articlno, tarykh, hesabno, mab_bed, mab_bes, sharh) values "
                + "(7,1,'1402/05/01','4   -1   -1   ',999,0,'old'),(8,1,'1402/05/02','4   -1   -1   ',100,0,'old'),(8,2,'1402/05/02','1   -1   -1   ',0,100,'old')");

            new re_write_forosh();

            // Voucher 7 goes from one 999 debit line to a 200 credit on account 1-1-1 and a 200
            // debit on 4-1-1, matching invoice 1's total of 200. Voucher 8 keeps both of its old
            // 100 lines. Codes appear without trailing spaces because rows() trims them.
            assertEquals("7|1   -1   -1|0.0|200.0,7|4   -1   -1|200.0|0.0,8|4   -1   -1|100.0|0.0,8|1   -1   -1|0.0|100.0",
                rows(pub_var.conn_data, "select sanadno, hesabno, mab_bed, mab_bes from asnad order by sanadno, articlno"));
        } finally {
            t.stop();
            // In finally, so the company is dropped even when the assert fails; the timer is
            // stopped first.
            close_company(46);
        }
    }
}
