/*
 * Exercises the stock and statistics menu items through anb_menu's helpers. start and stop run
 * once around the class, tidy runs after each test, and clear resets said and the az and ta range
 * before each one. Each test opens a menu item, takes the window's table rows as pipe-joined
 * strings and compares them with figures from anb_menu's seeded goods, invoices and transfers.
 * Because that data lives for the whole class, tests that add or change rows undo them in finally.
 */
package first;

import static first.anb_menu.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import variables.pub_var;

/**
 * The stock (anb10_1, anb10_2, anb11) and statistics (anb12_1 .. anb16_1) items of the anb menu,
 * clicked in the running main window on anb_menu's goods, invoices and transfers.
 */
public class stock_stat_Test {
    @BeforeClass
    public static void up() throws Exception {
        start(1402);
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
        // az and ta are shared statics that a test may change, so each test starts from the same
        // full range.
        az = "1405/01/01";
        ta = "1405/12/29";
    }

    @Test
    public void transfers_split_from_sales_and_one_transfer_filtered() throws Exception {
        Window w = open("anb10_1", anbar_kala_party.class);
        // transfer 1: 2 in, 1 sold from it, 1 left; 150 sold against 200 moved
        assertTrue(rows(w).toString(), rows(w).contains("1.0|1.0|1.0|2.0|انبار دو|پیچ|1|-50.0"));
        close(w);

        // anb11 opens the same anbar_kala_party window. With tf_party set to 2, a click on
        // but_fillter must leave one row, the مهره line of transfer 2.
        w = open("anb11", anbar_kala_party.class);
        set(w, "tf_party", "2");
        Component b = (Component) field(w, "but_fillter");
        // The click is sent with invokeAndWait, so the rows read next already reflect the filter.
        SwingUtilities.invokeAndWait(() -> b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
        List<String> r = rows(w);
        assertEquals(1, r.size());
        assertTrue(r.get(0), r.get(0).contains("|مهره|2|"));
        close(w);
    }

    @Test
    public void overall_stock_per_warehouse() throws Exception {
        Window w = open("anb10_2", anbar_koli.class);
        // zero rows hidden (answered yes); warehouse 2 holds 1 + 1, warehouse 1 holds 1 + 2 + 0
        assertEquals("[0.00|2.0|انبار دو, 0.00|3.0|انبار یک]", rows(w).toString());
        close(w);
    }

    @Test
    public void overall_stock_keeps_a_fractional_balance() throws Exception {
        pub_var.conn_data.createStatement().execute("insert into moj_bon (kala_hes,kala_name,bon_code,bon_name,tedad) values ('5   -1   -3   ','واشر',2,'انبار دو',0.5)");
        try {
            Window w = open("anb10_2", anbar_koli.class);
            // half a washer in warehouse 2 is stock, not a zero row
            assertEquals("[0.00|2.5|انبار دو, 0.00|3.0|انبار یک]", rows(w).toString());
            close(w);
        } finally {
            // The cleanup finds the added row by its amount, since it is the only fractional
            // balance added here.
            pub_var.conn_data.createStatement().execute("delete from moj_bon where tedad=0.5");
        }
    }

    @Test
    public void stock_value_of_goods_missing_from_the_accounts_is_not_priced_from_the_row_before() throws Exception {
        // Every detail goods account gets purchase price 100, and a moj_bon row for 5-1-9 with 3
        // in warehouse 2 is added. The expected row for 5-1-9 shows value 0.0, not the 100 of the
        // row above it.
        pub_var.conn_data.createStatement().execute("update hesab set kharid=100 where kol=5 and taf<>0");
        pub_var.conn_data.createStatement().execute("insert into moj_bon (kala_hes,kala_name,bon_code,bon_name,tedad) values ('5   -1   -9   ','',2,'انبار دو',3)");
        try {
            Window w = open("anb10_2", anbar_koli.class);
            // Posted with invokeLater rather than invokeAndWait, which leaves the test thread free
            // to wait in shown for the anbar_kala window that the Enter brings up.
            SwingUtilities.invokeLater(() -> key(find(w, com.borland.dbswing.JdbTable.class), java.awt.event.KeyEvent.VK_ENTER));
            Window k = shown(anbar_kala.class);
            // value, stock, warehouse, name of warehouse 2 (answered: on purchase price 100)
            assertEquals("[100.00|1.0|انبار دو|پیچ|لوازم, 100.00|1.0|انبار دو|مهره|لوازم, 0.0|3.0|انبار دو||]", rows(k).toString());
            close_only(k);
            close(w);
        } finally {
            pub_var.conn_data.createStatement().execute("delete from moj_bon where kala_hes='5   -1   -9   '");
            // Puts purchase prices back to 0, so later tests in the class do not see the 100.
            pub_var.conn_data.createStatement().execute("update hesab set kharid=0 where kol=5 and taf<>0");
        }
    }

    @Test
    public void stock_of_a_warehouse_sorts_short_names_on_f11_and_f12() throws Exception {
        Window w = open("anb10_2", anbar_koli.class);
        // warehouse 2 lists پیچ then مهره; the keys of both sorts end in یچ and ره, so مهره comes first
        for (int f : new int[] {java.awt.event.KeyEvent.VK_F11, java.awt.event.KeyEvent.VK_F12}) {
            // Each pass opens a fresh anbar_kala, sorts it with that key and closes it, so the
            // order from F11 cannot carry over into the F12 check.
            SwingUtilities.invokeLater(() -> key(find(w, com.borland.dbswing.JdbTable.class), java.awt.event.KeyEvent.VK_ENTER));
            Window k = shown(anbar_kala.class);
            // invokeAndWait here makes sure the sort has run before the rows are read.
            SwingUtilities.invokeAndWait(() -> key(find(k, com.borland.dbswing.JdbTable.class), f));
            assertTrue(f + " " + rows(k), rows(k).get(0).contains("|مهره|"));
            close_only(k);
        }
        close(w);
    }

    @Test
    public void one_warehouse_statistics() throws Exception {
        // The expected 15/13/2 is 15 in, then 13 out (the sales 3+2+4+1=10 plus the transfers
        // 2+1=3), leaving 2.
        Window w = open("anb12_1", kardex_anbar.class);
        // warehouse 1: purchase 15; sales 3, 2, 4, 1 and transfers out 2, 1
        assertEquals("15/13/2", totals(w));
        close(w);
    }

    @Test
    public void one_warehouse_summary_weighs_the_invoice_dates() throws Exception {
        // sale 2 of warehouse 1 is settled by a cheque due 1405/04/10
        pub_var.conn_data.createStatement().execute("insert into tasvieh (factno,radif,sodor,sarresid,mablagh) values (2,1,'1405/03/01','1405/04/10',640)");
        Window w = open("anb12_1", kardex_anbar.class);
        // The summary button is clicked with invokeLater. The loop then polls about every 100 ms
        // for up to 100 rounds, reading the showing show_daste's fields on the event thread until
        // the string ends with the cheque's due date.
        SwingUtilities.invokeLater(((javax.swing.JButton) field(w, "butt_kholase"))::doClick);
        // got joins six fields with spaces. The cash 1690 is 450+600+640. The sales ras weighs
        // (450·26 + 600·26 + 640·53 + 50·115) / 1740 = 66970 / 1740, about 38.5, taken as 38 days.
        String[] got = {""};
        for (int i = 0; i < 100 && !got[0].endsWith("1405/04/10"); i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> {
                for (Window x : Window.getWindows())
                    if (x instanceof show_daste && x.isShowing())
                        got[0] = ((show_daste) x).mkharid + " " + ((show_daste) x).ras_kharid + " " + ((show_daste) x).mnaghdi + " "
                            + ((show_daste) x).mcheque + " " + ((show_daste) x).ras_forosh + " " + ((show_daste) x).ras_cheq;
            });
        }
        // purchases all of 1405/01/10; sales 450 and 600 26 days on, 640 53 and 50 115: 38 days
        assertEquals("2000.0 1405/01/10 1690.0 50.0 1405/02/17 1405/04/10", got[0]);
        pub_var.conn_data.createStatement().execute("delete from tasvieh");
    }

    @Test
    public void all_warehouses_one_column_each() throws Exception {
        // kod is a shared static that must be set before the menu item is clicked, written in the
        // dash form.
        kod = "5-1-0";
        Window w = open("anb13_1", amar.all_kala.class);
        List<String> r = rows(w);
        // columns: name, total, sold, warehouse 2, warehouse 1; the item with no stock is left out
        assertEquals(3, r.size());
        // The total column is the sum of the warehouse columns: 1+1=2 for پیچ and 1+2=3 for مهره.
        assertTrue(r.get(0), r.get(0).startsWith("پیچ|2.0|8.0|1.0|1.0|"));
        assertTrue(r.get(1), r.get(1).startsWith("مهره|3.0|2.0|1.0|2.0|"));
        close(w);
    }

    @Test
    public void all_warehouses_sorted_on_the_name_end_with_a_name_of_digits() throws Exception {
        // Adds a goods row whose name is made only of digits, with 1 in warehouse 1.
        pub_var.conn_data.createStatement().execute("insert into moj_bon (kala_hes,kala_name,bon_code,bon_name,tedad) values ('5   -1   -4   ','12',1,'انبار یک',1)");
        try {
            kod = "5-1-0";
            Window w = open("anb13_1", amar.all_kala.class);
            Component t = find(w, com.borland.dbswing.JdbTable.class);
            boolean[] done = {false};
            // F10 sorts on the end of the names: it must come back for the name "12" too
            SwingUtilities.invokeLater(() -> key(t, java.awt.event.KeyEvent.VK_F10));
            // Queued behind the F10 key on the event thread, so done turns true only once the key
            // handler has returned. The loop waits about 10 s for that.
            SwingUtilities.invokeLater(() -> done[0] = true);
            for (int i = 0; i < 100 && !done[0]; i++)
                Thread.sleep(100);
            assertTrue("F10 does not return", done[0]);
            // After the sort, the item named 12 with stock 1 is expected in the first row.
            assertTrue(rows(w).toString(), rows(w).get(0).startsWith("12|1.0|"));
            close(w);
        } finally {
            pub_var.conn_data.createStatement().execute("delete from moj_bon where kala_hes='5   -1   -4   '");
        }
    }

    @Test
    public void sales_by_province_written_to_ostan() throws Exception {
        kod = "5-1-0";
        // Besides the two rows shown, the figures are checked in the ostan table after the window
        // closes: name, tedad, mablagh and kasri per province, in code order.
        Window w = open("anb14_1", date_tools.ostanha.class);
        assertEquals(2, rows(w).size());
        close(w);
        assertEquals("تهران|6.0|1200.0|4.0,فارس|5.0|690.0|-5.0", rows(pub_var.conn_data, "select name, tedad, mablagh, kasri from ostan order by code"));
    }

    @Test
    public void an_unknown_goods_code_shows_no_provinces() throws Exception {
        kod = "9-9-9";
        // Clicked on its own thread, kept in anb_menu's clicking, before closed is called.
        // Afterwards said must hold the error message and no ostanha window may be visible.
        clicking = new Thread(((JMenuItem) field(main, "anb14_1"))::doClick);
        clicking.start();
        closed();
        assertTrue(said.toString(), said.contains("کد حساب اشتباه میباشد"));
        for (Window w : Window.getWindows())
            assertFalse(w instanceof date_tools.ostanha && w.isVisible());
    }

    @Test
    public void monthly_item_sales_per_ticked_customer() throws Exception {
        // Ticks customer group 3-1 through sod_zian, so its sales are listed apart from the
        // unticked rest.
        pub_var.conn_data.createStatement().execute("update hesab set sod_zian='*' where kol=3 and moin=1 and taf=0");
        kod = "5-1-0";
        Window w = open("anb15_1", amar.amar_for_mahane.class);
        List<String> r = rows(w);
        // the ticked customer group: 5 in month 2, 1 in month 4; the others: 4 in month 3, 1 in month 5
        assertTrue(r.toString(), r.contains("|مشتریان تهران||0|6.0|0|5.0|0|1.0|0|0|0|0|0|0|0|0|3   -1   -1"));
        assertTrue(r.toString(), r.contains("☺|اشخاص تیک نخورده||0|5.0|0|0|4.0|0|1.0|0|0|0|0|0|0|0|0   -0   -0"));
        close(w);
        // After the window closes, no for_shakhs table may remain in the company file.
        assertEquals("", rows(pub_var.conn_data, "show tables like 'for_shakhs'"));
    }

    @Test
    public void monthly_item_sales_one_subtotal_per_province_of_several_visitors() throws Exception {
        // ticked groups 3-1 (Tehran, visitor A), 3-2 (Fars, visitor B) and a new 3-3 (Tehran, visitor P) with one sale of 2
        String[] seed = {"update hesab set sod_zian='*', for_name='الف' where kol=3 and moin=1 and taf=0",
            "update hesab set sod_zian='*', for_name='ب' where kol=3 and moin=2 and taf=0",
            "insert into hesab (kol,moin,taf,name,ostan,sod_zian,for_name) values (3,3,0,'مشتریان یزد','','*','پ'),(3,3,1,'مینا','تهران','','')",
            "update hesab set ostan='تهران' where kol=3 and moin=1 and taf=1", "update hesab set ostan='فارس' where kol=3 and moin=2 and taf<>0",
            "insert into forosh (factno,factdate,saheb_hes,saheb_nam,kala_hes,kala_nam,tedad,fi,mablagh,bon_code,bon_name) values"
                + " (5,'1405/06/01','3   -3   -1   ','مینا','5   -1   -1   ','پیچ',2,150,300,1,'انبار یک')"};
        // The seed statements run one by one in order. The finally block undoes them by deleting
        // the new group and sale and clearing ticks, visitor names and provinces.
        for (String q : seed)
            pub_var.conn_data.createStatement().execute(q);
        try {
            kod = "5-1-0";
            Window w = open("anb15_1", amar.amar_for_mahane.class);
            List<String> tehran = new java.util.ArrayList<String>();
            // The second field of each row holds the province, so the rows whose second field is
            // Tehran are the Tehran subtotals.
            for (String r : rows(w))
                if (r.split("\\|")[1].equals("تهران"))
                    tehran.add(r);
            // one subtotal for Tehran: 6 of group 3-1 and 2 of group 3-3
            assertEquals(1, tehran.size());
            assertTrue(tehran.get(0), tehran.get(0).contains("|8.0|"));
            close(w);
        } finally {
            pub_var.conn_data.createStatement().execute("delete from forosh where factno=5");
            pub_var.conn_data.createStatement().execute("delete from hesab where kol=3 and moin=3");
            // Detail rows of kol 3 get sod_zian, for_name and ostan emptied, while the group rows
            // below get only sod_zian and for_name emptied.
            pub_var.conn_data.createStatement().execute("update hesab set sod_zian='', for_name='', ostan='' where kol=3 and moin<>0 and taf<>0");
            pub_var.conn_data.createStatement().execute("update hesab set sod_zian='', for_name='' where kol=3 and moin<>0 and taf=0");
        }
    }

    @Test
    public void stock_without_zero_balances_flags_the_goods() throws Exception {
        Window w = open("anb16_1", def_kala.class);
        // Enter on the goods account, then on its group: the washer with no stock is not listed
        javax.swing.JTable tb = (javax.swing.JTable) field(w, "tb");
        // All steps run in one invokeAndWait. It selects the row whose column 4 reads the goods
        // account name and presses Enter, then presses Enter on row 0, the group. The table is
        // read only afterwards.
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < tb.getRowCount(); i++)
                if (String.valueOf(tb.getValueAt(i, 4)).trim().equals("کالا"))
                    tb.changeSelection(i, 4, false, false);
            key(tb, java.awt.event.KeyEvent.VK_ENTER);
            tb.changeSelection(0, 4, false, false);
            key(tb, java.awt.event.KeyEvent.VK_ENTER);
        });
        String names = "";
        for (int i = 0; i < tb.getRowCount(); i++)
            names += String.valueOf(tb.getValueAt(i, 4)).trim() + ",";
        assertEquals("مهره,پیچ,", names);
        close(w);
        // o_mojodi is 1 for taf 1 and 2, the listed goods, and 0 for taf 3, the washer with no
        // stock.
        assertEquals("1|1,1|2,0|3", rows(pub_var.conn_data, "select o_mojodi, taf from hesab where kol=5 and taf<>0 order by taf"));
    }
}
