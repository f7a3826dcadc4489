/*
 * Company 1001 is made once for the class with a small chart of accounts. Before each test the
 * voucher and invoice tables are emptied and the voucher counter is set to 0. Tests seed rows with
 * art and sanad, open a menu item with open, drive the dialog with type, set and key, then wait
 * with closed. The shared closer picks the company in the chooser, answers print and question
 * dialogs, and records every other message in said. Printing tests draw pages into an image and
 * count the pixels that are not white.
 */
package first;

import static first.test_tools.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.print.PrintServiceLookup;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.table.TableModel;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import variables.pub_var;

/**
 * Items of the asn (vouchers) and daf (ledgers) menus, clicked on the main window the way its user
 * does, on a company file made by sherk_nam.def_parvandeh on the MariaDB of the CI. Message boxes
 * are read and closed by a timer, questions answered from a queue (yes when it is empty).
 */
public class asn_daf_Test {
    static final int CODE = 1001;
    /**
     * said is cleared before each test, so said.get(0) is always the first message of that test.
     */
    static final List<String> said = new ArrayList<String>();
    /**
     * The closer consumes answers in order; once the queue is empty every question is answered
     * yes.
     */
    static final LinkedList<Boolean> answers = new LinkedList<Boolean>();
    static Timer closer;
    static Statement st;

    @BeforeClass
    public static void company() throws Exception {
        login();
        make_company(CODE, "اسناد آزمایشی");
        pub_var.customer_pass = "1234";
        fonts();
        // The closer runs before frame1 is built, so a sherk_nam chooser or question shown during
        // start-up is already handled.
        closer = closer(100, said, w -> {
            if (w instanceof sherk_nam)
                choose(w, CODE, "اسناد آزمایشی");
            if (w instanceof date_tools.if_chap || w instanceof date_tools.peigam) {
                pub_var.answer = answers.isEmpty() || answers.removeFirst();
                w.dispose();
            }
            return false;
        });
        main = new frame1();
        // st runs on the open company's connection; the hazf_forosh test reopens the company and
        // replaces it.
        st = pub_var.conn_data.createStatement();
        // Kol 1 has the goods and cash accounts 1-1-1 and 1-1-2, each with a stock of 100; kol 2
        // is the bank and kol 3 the capital. These are the codes the tests use.
        st.execute("insert into hesab (kol,moin,taf,name,mojodi) values (1,0,0,'صندوق',0),(1,1,0,'صندوق ریالی',100),"
                + "(1,1,1,'صندوق یک',100),(1,1,2,'صندوق دو',100),(2,0,0,'بانک',0),(2,1,0,'بانک ملی',0),(2,1,1,'جاری',0),"
                + "(3,0,0,'سرمایه',0),(3,1,0,'سرمایه اولیه',0)");
    }

    @AfterClass
    public static void drop_company() throws Exception {
        closer.stop();
        close_company(CODE);
    }

    @Before
    public void clear() throws Exception {
        said.clear();
        answers.clear();
        // With the counter at 0, the first voucher saved through asn1 gets number 1.
        st.execute("update shomareh set sanadno=0");
        // hesab is not cleared, so a test that checks mojodi sets it itself first.
        for (String t : new String[]{"asnad", "kharid", "forosh", "bkharid", "bforosh", "enteghal", "tolid", "kharid_kha", "ajza"})
            st.execute("delete from " + t);
    }

    static void art(int sn, String tarykh, String hes, String kol_name, int bed, int bes, String user_date) throws Exception {
        // Every article gets articlno 1, kol_name as both of its name columns, and sharh "s" plus
        // the voucher number; account codes are given as the stored form, such as "1   -1   -1
        // ".
        sql("insert into asnad (sanadno, articlno, tarykh, hesabno, hes_name, kol_name, mab_bed, mab_bes, sharh, user_date) values (?,1,?,?,?,?,?,?,?,?)",
                sn, tarykh, hes, kol_name, kol_name, bed, bes, "s" + sn, user_date);
    }

    /** a voucher of two articles: debit 1-1-1, credit the given account */
    static void sanad(int sn, String tarykh, int mab, String bes_hes, String user_date) throws Exception {
        art(sn, tarykh, "1   -1   -1   ", "صندوق", mab, 0, user_date);
        // Example: sanad(2, d, 20, "3   -1   -0   ", "") gives a debit of 20 on 1-1-1 and a credit
        // of 20 on 3-1-0, named by kol 3.
        art(sn, tarykh, bes_hes, bes_hes.startsWith("2") ? "بانک" : "سرمایه", 0, mab, user_date);
    }

    static TableModel table(Window w) {
        // The first JTable found in the window is taken.
        return find(w, JTable.class).getModel();
    }

    /** the period asked by get_2_date */
    static void dore(String az, String ta) throws Exception {
        // The start date is set, and Enter in the end field confirms the period.
        date_tools.get_2_date g = shown(date_tools.get_2_date.class);
        set(g, "rcvd_field", az);
        type(g, "wrtd_field", ta, KeyEvent.VK_ENTER);
    }

    @Test
    public void asn1_voucher_is_refused_until_balanced_then_written() throws Exception {
        pop p = open("asn1", pop.class);
        p.txt_tarykh.setText("1402/01/10");
        key(p.txt_tarykh, KeyEvent.VK_ENTER);
        // An unknown account is refused, and the refusal is the test's first message.
        type(p, "txt_hesabno", "9-9-9", KeyEvent.VK_ENTER);
        assertEquals("کد حساب اشتباه میباشد", said.get(0));
        type(p, "txt_hesabno", "1-1-1", KeyEvent.VK_ENTER);
        type(p, "txt_bed", "1000", KeyEvent.VK_ENTER);
        // A short code "3-1" is accepted and saved as kol 3, moin 1, taf 0, named from that hesab
        // row.
        type(p, "txt_hesabno", "3-1", KeyEvent.VK_ENTER);
        type(p, "txt_bed", "", KeyEvent.VK_ENTER);
        type(p, "txt_bes", "600", KeyEvent.VK_ENTER);
        key(p.txt_hesabno, KeyEvent.VK_F2);
        // Debit 1000 against credit 600 leaves 1000 - 600 = 400, and the voucher is not saved.
        assertEquals("سند تراز نمیباشد ، اختلاف : 400", said.get(1));
        type(p, "txt_hesabno", "2-1-1", KeyEvent.VK_ENTER);
        type(p, "txt_bed", "", KeyEvent.VK_ENTER);
        type(p, "txt_bes", "400", KeyEvent.VK_ENTER);
        key(p.txt_hesabno, KeyEvent.VK_F2);
        assertEquals("سند شماره(1)ثبت گردید", said.get(2));
        key(p.jdbTable1, KeyEvent.VK_ESCAPE);
        closed();
        // The three articles are 1000 of debit and 600 + 400 of credit.
        assertEquals("3:1000.0:1000.0", one("select concat(count(*),':',sum(mab_bed),':',sum(mab_bes)) from asnad where sanadno=1"));
        assertEquals("سرمایه اولیه", one("select hes_name from asnad where articlno=2"));
    }

    @Test
    public void asn3_1_deletes_a_voucher_and_unlinks_it_but_not_one_of_an_invoice() throws Exception {
        sanad(1, "1402/01/01", 10, "3   -1   -0   ", "");
        sanad(2, "1402/01/02", 20, "3   -1   -0   ", "");
        sanad(3, "1402/01/03", 30, "3   -1   -0   ", "");
        // Voucher 2 is tied to a purchase invoice by its sanadno, and voucher 3 to a foreign
        // purchase through sanad_mix.
        st.execute("insert into kharid (factno, sanadno) values (1, 2)");
        st.execute("insert into kharid_kha (factno, sanadno, sanad_mix) values (1, 9, 3)");
        type(open("asn3_1", Hazf_san.class), "jTextField1", "2", KeyEvent.VK_ENTER);
        closed();
        // Voucher 2 is refused because it belongs to an invoice.
        assertEquals("این سند مرتبط با فاکتور میباشد لذا قابل حذف نمیباشد", said.get(0));
        type(open("asn3_1", Hazf_san.class), "jTextField1", "3", KeyEvent.VK_ENTER);
        closed();
        assertEquals(2, said.size());
        assertEquals("1,2", one("select group_concat(distinct sanadno order by sanadno) from asnad"));
        // Deleting voucher 3 resets the sanad_mix that pointed at it to 0.
        assertEquals("0", one("select sanad_mix from kharid_kha"));
        // The counter ends at 2, the highest voucher left.
        assertEquals("2", one("select sanadno from shomareh"));
    }

    @Test
    public void asn3_invoice_deletes_take_the_invoice_its_voucher_and_its_stock() throws Exception {
        String[][] items = {{"asn3_2", "kharid"}, {"asn3_3", "forosh"}, {"asn3_4", "bkharid"}, {"asn3_5", "bforosh"},
            {"asn3_6", "enteghal"}, {"asn3_7", "tolid"}, {"asn3_9", "kharid_kha"}};
        // Each entry here is the dialog of the menu item at the same index of items.
        Class<?>[] dlg = {hazf_kharid.class, hazf_forosh.class, hazf_bkharid.class, hazf_bforosh.class, hazf_enteghal.class, hazf_tolid.class, hazf_khareji.class};
        for (int i = 0; i < items.length; i++) {
            String t = items[i][1];
            for (int f = 1; f <= 2; f++) {
                // Example: i = 2 (bkharid) makes vouchers 21 and 22 for invoices 1 and 2, so after
                // invoice 1 is deleted only voucher 22 should remain.
                int sn = 10 * i + f;
                sanad(sn, "1402/05/01", 5, "2   -1   -1   ", "");
                // A transfer has no sanadno or kala_hes: it stores its voucher in sanad_kala and
                // moves 3 from 1-1-1 to 1-1-2.
                sql(t.equals("enteghal")
                    ? "insert into enteghal (factno, sanad_kala, az_hes, be_hes, tedad) values (?,?,'1   -1   -1   ','1   -1   -2   ',3)"
                    : "insert into " + t + " (factno, sanadno, kala_hes, tedad) values (?,?,'1   -1   -1   ',3)", f, sn);
            }
            // Stock is put back to 100 before each deletion, so one change of 3 reads as 97 or
            // 103.
            st.execute("update hesab set mojodi=100 where kol=1 and moin=1");
            type(open(items[i][0], dlg[i].asSubclass(Window.class)), "jTextField1", "1", KeyEvent.VK_ENTER);
            closed();
            assertEquals(t, "2", one("select group_concat(factno) from " + t));
            assertEquals(t, String.valueOf(10 * i + 2), one("select group_concat(distinct sanadno) from asnad"));
            // a purchase (domestic, foreign, sales return) took 3 into the stock, a sale took it out
            String moj = t.equals("kharid") || t.equals("kharid_kha") || t.equals("bforosh") ? "97.0" : t.equals("enteghal") ? "103.0" : t.equals("tolid") ? "97.0" : "103.0";
            // Deleting a kharid, kharid_kha or bforosh invoice leaves 100 - 3 = 97; deleting a
            // forosh or bkharid invoice, or the transfer out of 1-1-1, gives back 103; production
            // leaves 97.
            assertEquals(t, moj, one("select mojodi from hesab where kol=1 and moin=1 and taf=1"));
            st.execute("delete from " + t);
            st.execute("delete from asnad");
        }
        // an unknown invoice number deletes nothing and says so
        sanad(1, "1402/05/01", 5, "2   -1   -1   ", "");
        st.execute("insert into kharid (factno, sanadno, kala_hes, tedad) values (1, 1, '1   -1   -1   ', 3)");
        said.clear();
        type(open("asn3_2", hazf_kharid.class), "jTextField1", "99", KeyEvent.VK_ENTER);
        closed();
        assertEquals(1, said.size());
        // "1:2" means the one purchase invoice and both articles of its voucher are untouched.
        assertEquals("1:2", one("select concat((select count(*) from kharid),':',count(*)) from asnad"));
    }

    @Test
    public void purchase_deletes_take_the_stock_of_goods_without_a_sub_account_once() throws Exception {
        String[][] items = {{"asn3_2", "kharid"}, {"asn3_9", "kharid_kha"}};
        Class<?>[] dlg = {hazf_kharid.class, hazf_khareji.class};
        for (int i = 0; i < items.length; i++) {
            sanad(1, "1402/05/01", 5, "2   -1   -1   ", "");
            sql("insert into " + items[i][1] + " (factno, sanadno, kala_hes, tedad) values (1,1,'1   -1   -0   ',3)");
            // Starting from 100, a single deduction of 3 gives 97, while a second deduction would
            // show 94.
            st.execute("update hesab set mojodi=100 where kol=1 and moin=1");
            type(open(items[i][0], dlg[i].asSubclass(Window.class)), "jTextField1", "1", KeyEvent.VK_ENTER);
            closed();
            // the goods account is the kol-moin row itself: 3 come off it once
            assertEquals(items[i][1], "97.0", one("select mojodi from hesab where kol=1 and moin=1 and taf=0"));
        }
    }

    @Test
    public void hazf_forosh_on_its_own_puts_back_the_stock_of_the_invoice_store() throws Exception {
        st.execute("update parameters set multy_anbar=1");
        st.execute("update hesab set mojodi=94 where kol=1 and moin=1");
        // Store 2 holds 94 of the goods, the same as the account total it was sold from.
        st.execute("insert into moj_bon (kala_hes, bon_code, tedad) values ('1   -1   -1   ',1,100),('1   -1   -1   ',2,94)");
        for (int f = 1; f <= 2; f++) {
            sanad(f, "1402/05/01", 5, "2   -1   -1   ", "");
            sql("insert into forosh (factno, sanadno, kala_hes, tedad, bon_code) values (?,?,'1   -1   -1   ',3,2)", f, f);
        }
        // as a stand-alone start: the flags are not read yet when the main opens the file
        pub_var.multy_anbar = false;
        try {
            // The company is opened the way a stand-alone start opens it, with multy_anbar still
            // false in pub_var.
            sherk_nam.open_from_settings(CODE);
            type(open("asn3_3", hazf_forosh.class), "jTextField1", "1", KeyEvent.VK_ENTER);
            closed();
            // Deleting invoice 1 puts its 3 back on both the account and store 2: 94 + 3 = 97,
            // while store 1 stays at 100.
            assertEquals("97:100.0,97.0", one("select concat(h.mojodi,':',group_concat(b.tedad order by b.bon_code)) from hesab h, moj_bon b where h.kol=1 and h.moin=1 and h.taf=1"));
        } finally {
            // The company is reopened the usual way, so st must be recreated on the new connection
            // and the store settings undone.
            sherk_nam.open_parvandeh(CODE, "اسناد آزمایشی");
            st = pub_var.conn_data.createStatement();
            st.execute("update parameters set multy_anbar=0");
            st.execute("delete from moj_bon");
            pub_var.multy_anbar = false;
        }
    }

    @Test
    public void asn3_8_empties_vouchers_and_invoices_for_a_new_year() throws Exception {
        sanad(1, "1402/01/01", 10, "3   -1   -0   ", "");
        st.execute("insert into kharid (factno, sanadno, kala_hes, tedad) values (1, 1, '1   -1   -1   ', 3)");
        st.execute("insert into forosh (factno, sanadno, kala_hes, tedad) values (4, 1, '1   -1   -1   ', 1)");
        // yes to deleting everything, no to sazmande's test of the vouchers
        answers.add(true);
        answers.add(false);
        // The click runs on its own thread, kept in clicking, so this thread can reach closed
        // while the item's dialogs are open.
        clicking = new Thread(main.asn3_8::doClick);
        clicking.start();
        closed();
        assertEquals("0", one("select (select count(*) from asnad)+(select count(*) from kharid)+(select count(*) from forosh)"));
        // The counters of vouchers, purchases and sales all go back to 0.
        assertEquals("0:0:0", one("select concat(sanadno,':',kharid,':',forosh) from shomareh"));
    }

    @Test
    public void asn4_copies_a_voucher_to_a_free_number_only() throws Exception {
        sanad(1, "1402/01/01", 10, "3   -1   -0   ", "");
        sanad(3, "1402/01/03", 30, "3   -1   -0   ", "");
        Window g = open("asn4", date_tools.get_sanadno.class);
        set(g, "txt_san1", "1");
        set(g, "txt_san2", "10");
        // Enter on combo1 confirms copying voucher 1 to number 10.
        key(field(g, "combo1"), KeyEvent.VK_ENTER);
        closed();
        // Voucher 10 is a copy of voucher 1: two articles of 10 each.
        assertEquals("2:10.0:10.0", one("select concat(count(*),':',sum(mab_bed),':',sum(mab_bes)) from asnad where sanadno=10"));
        g = open("asn4", date_tools.get_sanadno.class);
        set(g, "txt_san1", "1");
        set(g, "txt_san2", "3");
        key(field(g, "combo1"), KeyEvent.VK_ENTER);
        closed();
        // Number 3 is already taken, so the copy is refused and voucher 3 keeps its two articles.
        assertTrue(said.get(0).startsWith("یک سند با شماره  3"));
        assertEquals("2", one("select count(*) from asnad where sanadno=3"));
    }

    @Test
    public void asn5_renumbers_vouchers_in_date_order() throws Exception {
        sanad(5, "1402/02/01", 50, "3   -1   -0   ", "");
        sanad(9, "1402/01/01", 90, "3   -1   -0   ", "");
        // production keeps the number of its voucher: it follows the renumbering
        st.execute("insert into tolid (factno, sanadno, kala_hes) values (1,9,'k1'),(1,9,'k2'),(2,5,'k3')");
        JDialog d = open("asn5", JDialog.class);
        find(d, JButton.class).doClick();
        closed();
        // Only the debit article of each voucher is selected: 1 carries 90 and 2 carries 50.
        assertEquals("1:90.0,2:50.0", one("select group_concat(concat(sanadno,':',mab_bed) order by sanadno) from asnad where mab_bed<>0"));
        // Rows k1 and k2 followed voucher 9 to 1, and k3 followed voucher 5 to 2; factno is
        // unchanged.
        assertEquals("1:1,1:1,2:2", one("select group_concat(concat(factno,':',sanadno) order by kala_hes) from tolid"));
    }

    @Test
    public void asn6_asn7_list_unbalanced_and_missing_voucher_numbers() throws Exception {
        sanad(1, "1402/01/01", 10, "3   -1   -0   ", "");
        // Voucher 2 is a single debit of 90 with no credit, so it is the one unbalanced voucher.
        art(2, "1402/01/02", "1   -1   -1   ", "صندوق", 90, 0, "");
        sanad(5, "1402/01/05", 10, "3   -1   -0   ", "");
        Window w = open("asn6", date_tools.def_bongah_liste.class);
        TableModel m = table(w);
        assertEquals(1, m.getRowCount());
        assertEquals("2", String.valueOf(m.getValueAt(0, 1)).trim());
        w.dispose();
        closed();
        w = open("asn7", date_tools.def_bongah_list.class);
        m = table(w);
        // Between vouchers 1, 2 and 5, numbers 3 and 4 are missing.
        assertEquals("3,4", m.getValueAt(0, 0).toString().trim() + "," + m.getValueAt(1, 0).toString().trim());
        assertEquals(2, m.getRowCount());
        w.dispose();
        closed();
    }

    @Test
    public void asn8_search_and_daf2_daf4_journal_show_the_vouchers_of_the_period() throws Exception {
        sanad(1, "1402/01/10", 100, "2   -1   -1   ", "");
        sanad(2, "1402/02/10", 200, "3   -1   -0   ", "");
        sanad(3, "1403/01/10", 300, "2   -1   -1   ", "");
        // Only vouchers 1 and 3 credit a kol 2 account, whose kol_name is the bank; the search
        // spans both years.
        type(open("asn8", date_tools.get_string.class), "jTextField1", "بانک", KeyEvent.VK_ENTER);
        Window w = shown(show_rozname.class);
        assertEquals(2, table(w).getRowCount());
        w.dispose();
        closed();
        // daf2: one row per voucher of 1402
        clicking = new Thread(main.daf2::doClick);
        clicking.start();
        dore("1402/01/01", "1402/12/29");
        w = shown(show_rozname.class);
        shown_vouchers(w, "1,2");
        w.dispose();
        closed();
        // daf4: one row per voucher and kol
        clicking = new Thread(main.daf4::doClick);
        clicking.start();
        dore("1402/01/01", "1402/12/29");
        w = shown(show_rozname.class);
        // Vouchers 1 and 2 each touch two kols, so 2 x 2 = 4 rows.
        assertEquals(4, table(w).getRowCount());
        w.dispose();
        closed();
    }

    @Test
    public void daf4_sums_a_kol_whose_articles_another_kol_splits() throws Exception {
        art(1, "1402/01/10", "1   -1   -1   ", "صندوق", 50, 0, "");
        art(1, "1402/01/10", "2   -1   -1   ", "بانک", 0, 100, "");
        // Kol 1 gets two debits of 50 with the kol 2 article between them.
        art(1, "1402/01/10", "1   -1   -2   ", "صندوق", 50, 0, "");
        clicking = new Thread(main.daf4::doClick);
        clicking.start();
        dore("1402/01/01", "1402/12/29");
        Window w = shown(show_rozname.class);
        // The first row adds them up: 50 + 50 = 100.
        assertEquals("100.0", table(w).getValueAt(0, 1).toString());
        assertEquals(2, table(w).getRowCount());
        w.dispose();
        closed();
    }

    /** the voucher numbers of the rows the journal dialog shows */
    static void shown_vouchers(Window w, String expect) throws Exception {
        // The rows are read from the dialog's queryDataSet_roz by moving to each row in turn.
        com.borland.dx.sql.dataset.QueryDataSet q = (com.borland.dx.sql.dataset.QueryDataSet) field(w, "queryDataSet_roz");
        StringBuilder b = new StringBuilder();
        for (int r = 0; r < q.getRowCount(); r++) {
            q.goToRow(r);
            b.append(r == 0 ? "" : ",").append(q.getInt("sanadno"));
        }
        assertEquals(expect, b.toString());
    }

    @Test
    public void daf5_daf6_days_vouchers_registered_or_back_dated() throws Exception {
        sanad(1, "1402/06/01", 100, "2   -1   -1   ", "1402/06/01");
        // Voucher 2 is dated before the day it was registered, 1402/06/01; voucher 3 is dated that
        // day but registered the next.
        sanad(2, "1402/05/20", 200, "3   -1   -0   ", "1402/06/01");
        sanad(3, "1402/06/01", 300, "3   -1   -0   ", "1402/06/02");
        JMenuItem[] items = {main.daf5_1, main.daf5_2, main.daf6_1, main.daf6_2};
        // each voucher is followed by an empty row; the summary leaves out kol 2
        String[] expect = {"1,0", "2,2,0", "1,1,0", "2,2,0"};
        for (int i = 0; i < items.length; i++) {
            clicking = new Thread(items[i]::doClick);
            clicking.start();
            dore("1402/06/01", "1402/06/01");
            Window w = shown(khas_rozname.class);
            shown_vouchers(w, expect[i]);
            w.dispose();
            closed();
        }
    }

    @Test
    public void daf3_asn2_print_the_journal_and_vouchers_or_go_on_without_a_printer() throws Exception {
        sanad(1, "1402/01/10", 100, "2   -1   -1   ", "");
        sanad(2, "1402/02/10", 200, "3   -1   -0   ", "");
        clicking = new Thread(main.daf3::doClick);
        clicking.start();
        dore("1402/01/01", "1402/12/29");
        closed();
        // without a printer the user is told so
        if (PrintServiceLookup.lookupDefaultPrintService() == null)
            assertEquals("No default printer is configured.", said.remove(0));
        // asn2: a range given backwards is refused, then each voucher of the range is printed
        Window d = open("asn2", date_tools.shomare_san.class);
        set(d, "jTextField1", "2");
        // A range from 2 down to 1 is refused.
        type(d, "jTextField2", "1", KeyEvent.VK_ENTER);
        assertEquals("عدد دوم کوچکتر از عدد اول میباشد", said.get(0));
        set(d, "jTextField1", "1");
        type(d, "jTextField2", "2", KeyEvent.VK_ENTER);
        closed();
        // After printing vouchers 1 to 2, the main window is still up.
        assertTrue(main.isDisplayable());
        if (PrintServiceLookup.lookupDefaultPrintService() != null)
            return;
        // with no print service the job is not started: the pages the service would ask for are drawn here
        pub_var.rcvd = "1402/01/01";
        pub_var.wrtd = "1402/12/29";
        pub_var.nam_man = "اسناد آزمایشی";
        // The journal and voucher 2 are drawn directly into an image, with the period and company
        // name set in pub_var as they read them.
        Printable[] p = {new teltevia.chap_rozname(null, "", true), new teltevia.sanad(null, "", true, 2)};
        for (Printable x : p) {
            BufferedImage img = new BufferedImage(600, 850, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(java.awt.Color.white);
            g.fillRect(0, 0, 600, 850);
            g.setColor(java.awt.Color.black);
            PageFormat pf = new PageFormat();
            // the service asks for each page twice and the second call draws it
            assertEquals(Printable.PAGE_EXISTS, x.print(g, pf, 0));
            assertEquals(Printable.PAGE_EXISTS, x.print(g, pf, 0));
            assertEquals(Printable.NO_SUCH_PAGE, x.print(g, pf, 1));
            int ink = 0;
            // Every second row and column is sampled, 300 x 425 points; getRGB returns -1 for
            // opaque white.
            for (int y = 0; y < 850; y += 2)
                for (int xx = 0; xx < 600; xx += 2)
                    if (img.getRGB(xx, y) != -1)
                        ink++;
            // More than 500 sampled points must have ink for the page to count as drawn.
            assertTrue(x.getClass().getName(), ink > 500);
        }
    }

    /** the pages a print dialog draws when the service asks for each page twice, as it does */
    static int pages(Printable p) throws Exception {
        BufferedImage img = new BufferedImage(600, 850, BufferedImage.TYPE_INT_RGB);
        int n = 0;
        // For each page n, a first call returns PAGE_EXISTS and a second call draws the page;
        // counting stops at the first NO_SUCH_PAGE.
        while (p.print(img.createGraphics(), new PageFormat(), n) == Printable.PAGE_EXISTS) {
            p.print(img.createGraphics(), new PageFormat(), n);
            n++;
        }
        return n;
    }

    @Test
    public void asn2_a_voucher_of_sixteen_articles_prints_on_one_page() throws Exception {
        if (PrintServiceLookup.lookupDefaultPrintService() != null)
            return;
        // Eight calls with number 1 give voucher 1 sixteen articles.
        for (int i = 0; i < 8; i++)
            sanad(1, "1402/01/10", 100, "3   -1   -0   ", "");
        assertEquals(1, pages(new teltevia.sanad(null, "", true, 1)));
    }

    @Test
    public void daf_the_ledger_prints_61_rows_of_an_account_on_three_pages() throws Exception {
        if (PrintServiceLookup.lookupDefaultPrintService() != null)
            return;
        for (int i = 1; i <= 61; i++)
            art(i, "1402/01/10", "1   -1   -1   ", "صندوق", 10, 0, "");
        // The ledger reads its account 1-1-1, names, filter and period from pub_var.
        pub_var.kol_cod = 1;
        pub_var.moin_cod = 1;
        pub_var.taf_cod = 1;
        pub_var.kol_nam = pub_var.moin_nam = pub_var.taf_nam = "صندوق";
        pub_var.tik_no_tik = 0;
        pub_var.rcvd = "1402/01/01";
        pub_var.wrtd = "1402/12/29";
        // 30 rows a page
        assertEquals(3, pages(new teltevia.daftar(null, "", true)));
    }

    @Test
    public void daf3_the_journal_prints_its_debit_and_credit_totals() throws Exception {
        if (PrintServiceLookup.lookupDefaultPrintService() != null)
            return;
        sanad(1, "1402/01/10", 100, "3   -1   -0   ", "");
        pub_var.rcvd = "1402/01/01";
        pub_var.wrtd = "1402/12/29";
        Printable p = new teltevia.chap_rozname(null, "", true);
        BufferedImage img = new BufferedImage(600, 850, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.white);
        g.fillRect(0, 0, 600, 850);
        p.print(g, new PageFormat(), 0);
        // The first call only answers for the page; the second one draws it.
        p.print(g, new PageFormat(), 0);
        // the totals line under the rows (y 716 to 730 of the page, 72 in from the paper's corner):
        // the credit column ends at x 175, the debit column at x 254
        int bes = 0, bed = 0;
        // 72 is the one-inch margin of a default PageFormat, so y runs from 789 to 802, x from 172
        // to 246 for credit, and 80 further right for debit.
        for (int y = 72 + 717; y <= 72 + 730; y++)
            for (int x = 72 + 100; x <= 72 + 174; x++) {
                bes += img.getRGB(x, y) != -1 ? 1 : 0;
                bed += img.getRGB(x + 80, y) != -1 ? 1 : 0;
            }
        assertTrue(bes > 0 && bed > 0);
    }
}
