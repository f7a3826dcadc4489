/*
 * Creates and opens company file 2302 with seven pardakht rows, prints them through meli_ba_khat
 * onto an off-screen image, then checks the page results and how many rows carry the printed mark;
 * the company is closed after all tests.
 */
package velralia;

import static first.test_tools.*;
import static org.junit.Assert.assertEquals;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.borland.dx.sql.dataset.QueryDataSet;

import first.sherk_nam;
import variables.pub_var;

/** The bank deposit slip of paid cheques (meli_ba_khat), six cheques a page, on company file 2302. */
public class meli_ba_khat_Test {

    @BeforeClass
    public static void company() throws Exception {
        login();
        make_company(2302, "slip");
        sherk_nam.open_parvandeh(2302, "slip");
        fonts();
        // Inserts rows with radif 1 to 7 and sh_check 5001 to 5007, all with the same due date and
        // an amount of 1000.
        for (int r = 1; r <= 7; r++)
            sql("insert into pardakht (radif, bank_name, hesab_no, sh_check, sarresid, mablagh) values (?,'melli','100',?,'1405/10/01',1000)", r, 5000 + r);
        pub_var.date_roz = "1405/09/26";
    }

    @AfterClass
    public static void drop_company() throws Exception {
        close_company(2302);
    }

    @Test(timeout = 60000)
    public void seven_cheques_print_on_two_pages() throws Exception {
        QueryDataSet q = new QueryDataSet();
        pub_var.query(q, "select radif, bank_name, hesab_no, sh_check, sarresid, mablagh, tagir, chap from pardakht order by radif");
        q.open();
        meli_ba_khat m = new meli_ba_khat(null, "", true, q, 1);
        // An off-screen image supplies the Graphics that print needs, so no printer is involved.
        Graphics g = new BufferedImage(600, 450, BufferedImage.TYPE_INT_RGB).getGraphics();
        String pages = "";
        // the print system asks for each page twice
        for (int pi : new int[] {0, 0, 1, 1, 2})
            pages += m.print(g, new PageFormat(), pi);
        int printed = 0;
        // Counts the rows whose chap column equals pub_var.tick.
        for (q.first(); q.inBounds(); q.next())
            if (q.getString("chap").equals(pub_var.tick))
                printed++;
        // Page indexes 0 and 1 return 0 (Printable.PAGE_EXISTS) and index 2 returns 1
        // (NO_SUCH_PAGE), so the seven rows fit on two pages, and all seven rows must be marked.
        assertEquals("00001 7", pages + " " + printed);
        m.dispose();
        q.close();
    }
}
