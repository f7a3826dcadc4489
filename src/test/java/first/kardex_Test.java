package first;

import static first.anb_menu.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import org.junit.After;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import javax.swing.SwingUtilities;

import variables.pub_var;

/**
 * The kardex items of the anb menu (anb7_1, anb8_1, anb8_2, anb9_1_1, anb9_1_2, anb9_2), clicked in
 * the running main window; code and period are typed into get_code_date_kala by anb_menu's timer.
 */
public class kardex_Test {
    @BeforeClass
    public static void up() throws Exception {
        start(1401);
        // washers bought from 3-2-3, two of them sent back, and the one sold to 3-2-2 returned
        sql("insert into hesab (kol,moin,taf,name,ostan) values (3,2,3,'مریم','')");
        sql("insert into kharid (factno,factdate,saheb_hes,saheb_nam,kala_hes,kala_nam,tedad,fi,mablagh,bon_code,bon_name) values"
            + " (2,'1405/05/10','3   -2   -3   ','مریم','5   -1   -3   ','واشر',10,40,400,1,'انبار یک')");
        sql("insert into bkharid (factno,factdate,saheb_hes,saheb_nam,kala_hes,kala_nam,tedad,fi,mablagh,bon_code,bon_name) values"
            + " (1,'1405/05/15','3   -2   -3   ','مریم','5   -1   -3   ','واشر',2,40,80,1,'انبار یک')");
        sql("insert into bforosh (factno,factdate,saheb_hes,saheb_nam,kala_hes,kala_nam,tedad,fi,mablagh,bon_code,bon_name) values"
            + " (1,'1405/05/20','3   -2   -2   ','سارا','5   -1   -3   ','واشر',1,50,50,1,'انبار یک')");
    }

    @AfterClass
    public static void down() throws Exception {
        stop();
    }

    @After
    public void tidy_up() throws Exception {
        tidy();
    }

    @Before
    public void clear() {
        said.clear();
        az = "1405/01/01";
        ta = "1405/12/29";
    }

    @Test
    public void goods_kardex_counts_purchases_sales_and_both_sides_of_a_transfer() throws Exception {
        kod = "5-1-1";
        Window w = open("anb9_1_1", kardex_kala.class);
        List<String> r = rows(w);
        // purchase 10, transfer out and in 2, sales 3, 4 and 1
        assertEquals(6, r.size());
        assertEquals("12/10/2", totals(w));
        close(w);
    }

    @Test
    public void goods_kardexes_of_one_warehouse_count_the_transfer_out_too() throws Exception {
        kod = "5-1-1";
        pub_var.multy_anbar = false;
        try {
            Window w = open("anb9_1_1", kardex_kala.class);
            // purchase 10 and transfer in 2; sales 3, 4, 1 and transfer out 2
            assertEquals("12/10/2", totals(w));
            close(w);
            w = open("anb9_1_2", kardex_kala_kharid.class);
            assertEquals("12/10/2", totals(w));
            close(w);
        } finally {
            pub_var.multy_anbar = true;
        }
    }

    @Test
    public void kardex_by_purchase_prices_sales_at_the_purchase_price() throws Exception {
        kod = "5-1-1";
        Window w = open("anb9_1_2", kardex_kala_kharid.class);
        assertEquals("12/10/2", totals(w));
        assertTrue(rows(w).toString(), rows(w).contains("300|100|3.0||علی|1405/02/05|ف|1"));
        close(w);
    }

    @Test
    public void profit_and_loss_kardex_covers_the_whole_group_and_exports_the_profit() throws Exception {
        kod = "5-1-1";
        // up to before the washer sold with no purchase (its unit cost would be 0 / 0)
        ta = "1405/04/30";
        Window w = open("anb9_2", kardex_sod_ziyan.class);
        assertEquals("15/10/5", totals(w));
        // 8 bolts sold for 1240 against 8 x 100 bought: profit 440
        assertEquals("سود 440", exported(w, "5   -1   -1", 3, 4));
    }

    @Test
    public void profit_and_loss_kardex_exports_an_item_sold_before_any_purchase() throws Exception {
        kod = "5-1-1";
        // the washer sold on 1405/05/01 and bought only on 1405/05/10
        ta = "1405/05/05";
        Window w = open("anb9_2", kardex_sod_ziyan.class);
        // nothing bought: no unit cost, one sold
        assertEquals("0 1", exported(w, "5   -1   -3", 10, 9));
    }

    @Test
    public void profit_and_loss_kardex_keeps_each_column_under_its_header_after_a_header_click() throws Exception {
        kod = "5-1-1";
        Window w = open("anb9_2", kardex_sod_ziyan.class);
        com.borland.dbswing.JdbTable t = find(w, com.borland.dbswing.JdbTable.class);
        List<String> before = amounts(t);
        javax.swing.table.JTableHeader h = t.getTableHeader();
        SwingUtilities.invokeAndWait(() -> h.dispatchEvent(new java.awt.event.MouseEvent(h, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
        // the amounts stay under the amount header, at most in another order
        assertEquals(before, amounts(t));
        close(w);
    }

    /** The values under the header مبلغ, sorted. */
    static List<String> amounts(javax.swing.JTable t) {
        List<String> r = new java.util.ArrayList<String>();
        int c = t.getColumnModel().getColumnIndex("مبلغ");
        for (int i = 0; i < t.getRowCount(); i++)
            r.add(String.valueOf(t.getValueAt(i, c)));
        java.util.Collections.sort(r);
        return r;
    }

    /** Exports the open anb9_2 window to Excel, closes it and gives cells a and b of the goods row code. */
    static String exported(Window w, String code, int a, int b) throws Exception {
        File x = new File(pub_var.source_path + "/kardex_sod_ziyan.xlsx");
        x.delete();
        javax.swing.JButton butt = (javax.swing.JButton) field(w, "butt_excel");
        SwingUtilities.invokeAndWait(butt::doClick);
        close(w);
        try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(x))) {
            String cells = null;
            for (Row r : wb.getSheetAt(0))
                if (r.getCell(15) != null && r.getCell(15).toString().trim().equals(code))
                    cells = r.getCell(a) + " " + r.getCell(b);
            return cells;
        } finally {
            x.delete();
        }
    }

    @Test
    public void intermediary_kardex_lists_each_sale_line_once() throws Exception {
        kod = "7-1-1";
        Window w = open("anb7_1", kardex_vasete.class);
        List<String> r = rows(w);
        assertEquals(3, r.size());
        assertTrue(r.toString(), r.contains("600.0|300|2.0|مهره|5   -1   -2|ف|1405/02/05|1"));
        assertEquals("9", ((javax.swing.JTextField) field(w, "txt_khoroj")).getText());
        close(w);
    }

    @Test
    public void intermediary_kardex_carries_the_sales_before_the_period_in() throws Exception {
        kod = "7-1-1";
        az = "1405/03/01";
        Window w = open("anb7_1", kardex_vasete.class);
        // the 3 and 2 sold on 1405/02/05 come as one opening row, then the 4 sold on 1405/03/01
        assertTrue(rows(w).toString(), rows(w).get(0).contains("|5.0|مانده قبل|"));
        assertEquals("9", ((javax.swing.JTextField) field(w, "txt_khoroj")).getText());
        close(w);
    }

    @Test
    public void persons_kardex_by_invoice_shows_one_customers_lines() throws Exception {
        kod = "3-1-1";
        Window w = open("anb8_1", kardex_ashkhas.class);
        assertEquals("0/6/-6", totals(w));
        close(w);
    }

    @Test
    public void persons_kardex_by_item_keeps_to_the_person_in_every_pass() throws Exception {
        kod = "3-2-1";
        Window w = open("anb8_2", kardex_ashkhas.class);
        // his purchase invoice (15 pieces) and his one sale (4 pieces), not the sale to 3-2-2
        assertEquals("15/4/11", totals(w));
        close(w);
    }

    @Test
    public void persons_kardex_by_item_counts_a_sales_return_in() throws Exception {
        kod = "3-2-2";
        Window w = open("anb8_2", kardex_ashkhas.class);
        // her washer sold and returned
        assertTrue(rows(w).toString(), rows(w).contains("50.0|50.0|1.0|لوازم|/  /|ب ف|0"));
        assertEquals("1/1/0", totals(w));
        close(w);
    }

    @Test
    public void profit_and_loss_kardex_lists_purchase_and_sales_returns() throws Exception {
        kod = "5-1-1";
        Window w = open("anb9_2", kardex_sod_ziyan.class);
        // in: purchases 10, 5, 10 and the sales return 1; out: sales 3, 2, 4, 1, 1 and the purchase return 2
        assertEquals("26/13/13", totals(w));
        close(w);
    }

    @Test
    public void profit_and_loss_kardex_on_the_prefilled_goods_kol_lists_all_four_kinds() throws Exception {
        kod = null;
        Window w = open("anb9_2", kardex_sod_ziyan.class);
        String r = rows(w).toString();
        for (String k : new String[] {"|خ|", "|ف|", "|ب خ|", "|ب ف|"})
            assertTrue(k + r, r.contains(k));
        assertEquals("26/13/13", totals(w));
        close(w);
    }

    @Test
    public void a_store_left_by_an_earlier_job_does_not_narrow_the_persons_kardex() throws Exception {
        kod = "3-1-1";
        // as a sales invoice from store 2 leaves it
        pub_var.temp_int = 2;
        Window w = open("anb8_1", kardex_ashkhas.class);
        // his sales from both stores
        assertEquals("0/6/-6", totals(w));
        close(w);
    }

    @Test
    public void an_unknown_code_is_refused_and_no_kardex_opens() throws Exception {
        kod = "9-9-9";
        clicking = new Thread(((javax.swing.JMenuItem) field(main, "anb9_1_1"))::doClick);
        clicking.start();
        closed();
        assertTrue(said.toString(), said.contains("کد حساب اشتباه میباشد"));
        for (Window w : Window.getWindows())
            assertFalse(w instanceof kardex_kala && w.isVisible());
    }
}
