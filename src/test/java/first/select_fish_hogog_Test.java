/*
 * Holds two tests, each of which makes its own company file and closes it in finally, so a failing
 * assertion still stops the closer timer and closes the file. The first test seeds one personel
 * row with an empty tike, ticks it through the dialog's queryDataSet1 and calls sabt_sanad_sade,
 * then reads back the asnad articles in order. The second test draws page 0 of chap_fish_hogog
 * into an image and checks a single pixel.
 */
package first;

import static first.test_tools.*;
import static org.junit.Assert.assertEquals;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.util.ArrayList;

import javax.print.PrintServiceLookup;

import javax.swing.Timer;

import org.junit.Test;

import variables.pub_var;

// select_fish_hogog's salary voucher on company file 2502, made here anew and dropped at the end.
public class select_fish_hogog_Test {

    @Test(timeout = 60000)
    public void the_employee_is_credited_and_the_salary_expense_debited() throws Exception {
        login();
        make_company(2502, "select_fish_hogog");
        Timer robot = closer(100, new ArrayList<String>(), w -> false);
        try {
            sherk_nam.open_parvandeh(2502, "select_fish_hogog");
            fonts();
            pub_var.date_roz = "1402/07/01";
            // The expense account set here is the one the second article is expected to debit. The
            // personel row's hes_code is the account credited in the first article.
            pub_var.hazine_hogog = "8   -1   -0   ";
            sql("insert into personel (sal, mah, jam, hes_name, hes_code, tike) values (1402, 7, 5000000, 'ali', '3   -2   -1   ', '')");
            select_fish_hogog d = new select_fish_hogog(null, "", true, "1402", "7");
            QueryDataSet q = field(d, "queryDataSet1");
            q.first();
            // The row goes in with an empty tike and gets pub_var.tick only here, through the
            // dialog's own dataset, before the voucher is written.
            q.setString("tike", pub_var.tick);
            d.sabt_sanad_sade();
            d.dispose();
            assertEquals("3   -2   -1|5000000.0|0.0,8   -1   -0|0.0|5000000.0",
                rows(pub_var.conn_data, "select hesabno, mab_bes, mab_bed from asnad order by articlno"));
        } finally {
            robot.stop();
            close_company(2502);
        }
    }

    @Test(timeout = 60000)
    public void a_payslip_asked_for_once_is_drawn() throws Exception {
        // The test runs only where no default print service is found. On a machine with a default
        // printer it returns at once and passes.
        if (PrintServiceLookup.lookupDefaultPrintService() != null)
            return;
        login();
        make_company(4201, "chap_fish_hogog");
        Timer robot = closer(100, new ArrayList<String>(), w -> false);
        try {
            sherk_nam.open_parvandeh(4201, "chap_fish_hogog");
            fonts();
            sql("insert into goroh (code, name) values (1, 'g')");
            sql("insert into personel (sanadno, sal, mah, jam, hes_name, code_gor, tike) values (1, 1402, 7, 5000000, 'ali', 1, ?)", pub_var.tick);
            teltevia.chap_fish_hogog d = new teltevia.chap_fish_hogog(null, "", true, "1402", "7");
            // A 600 by 850 image holds the sampled point at x 300, y 72 + 740 = 812.
            BufferedImage img = new BufferedImage(600, 850, BufferedImage.TYPE_INT_RGB);
            d.print(img.createGraphics(), new PageFormat(), 0);
            d.dispose();
            // the page number strip, 735 below the printable area's corner (72, 72)
            assertEquals(java.awt.Color.yellow.getRGB(), img.getRGB(300, 72 + 740));
        } finally {
            robot.stop();
            close_company(4201);
        }
    }
}
