package first;

import static first.test_tools.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dbswing.JdbTable;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.event.KeyEvent;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import variables.pub_var;

/**
 * The invoices of menu anb, opened from the main window (frame1 started on company file 1313, its
 * file dialog answered and the password 1234 typed): header fields and lines go through the
 * dialogs' own key handlers, the save step is the one the dialog's key runs; then the rows and the
 * voucher written are read back. Message boxes and the print questions are closed (answer no).
 */
public class invoice_Test {
    static final int CODE = 1313;
    static Timer closer;
    static final List<String> popups = new ArrayList<String>();
    /**
     * The flag is written inside the tests' edt blocks and read by the closer's callback; volatile
     * makes each write visible to that reader.
     */
    static volatile boolean yes = false;
    static tax_stub.TaxServer tax;

    @BeforeClass
    public static void start() throws Exception {
        fonts();
        login();
        make_company(CODE, "invoice test");
        // the tax service's address in the company's parameters: the stand-in on this machine
        tax = new tax_stub.TaxServer(0);
        prepared(pub_var.conn_root, "update acount" + CODE + ".parameters set tax_ir=?", "http://127.0.0.1:" + tax.port() + "/").execute();
        // The where clause limits the company query to CODE.
        pub_var.sherk_n_qs = " where code=" + CODE;
        pub_var.customer_pass = "1234";
        closer = closer(100, popups, w -> {
            if (w instanceof sherk_nam)
                ((sherk_nam) w).select_row();
            else if (w instanceof date_tools.if_chap || w instanceof date_tools.peigam) {
                // Questions are answered from yes, so every print or confirm question gets no
                // unless a test sets yes while its dialog is open.
                pub_var.answer = yes;
                w.dispose();
            }
            return false;
        });
        // The frame is built after the closer starts so the windows it raises while opening are
        // answered.
        main = new frame1();
        sql("insert into hesab (kol,moin,taf,name,forosh,kharid) values (1,0,0,'ashkhas',0,0),(1,1,0,'moshtari',0,0),"
            + "(1,1,1,'ali',0,0),(5,0,0,'kalaha',0,0),(5,1,0,'kala',0,0),(5,1,1,'pen',1000,800),(5,1,2,'book',500,400),(5,1,3,'ink',0,100)");
        // Each pen (5-1-1) is made of 2 inks (5-1-3) and each book (5-1-2) of 1 ink; the
        // production tests rely on these parts.
        sql("insert into ajza (kala_hes,az_hes,tedad) values ('5   -1   -1   ','5   -1   -3   ',2),('5   -1   -2   ','5   -1   -3   ',1)");
    }

    @AfterClass
    public static void stop() throws Exception {
        closer.stop();
        tax.stop();
        main.dispose();
        close_company(CODE);
    }

    static String rows(String q, Object... values) throws Exception {
        ResultSet rs = prepared(pub_var.conn_data, q, values).executeQuery();
        StringBuilder b = new StringBuilder();
        while (rs.next()) {
            // Every selected value must be non-null because each one is trimmed; an empty result
            // gives "".
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                b.append(i == 1 ? "" : " ").append(rs.getString(i).trim());
            b.append(';');
        }
        return b.toString();
    }

    static void call(Object o, String name) throws Exception {
        // Only a no-argument method declared on the object's own class is found, not one inherited
        // from a superclass.
        Method m = o.getClass().getDeclaredMethod(name);
        m.setAccessible(true);
        m.invoke(o);
    }

    static void enter(JDialog d, String field, String text) throws Exception {
        type(d, field, text, KeyEvent.VK_ENTER);
    }

    /** Types text into the cell of column col on the current line and presses Enter; the table then takes the value. */
    static void cell(JDialog d, String col, String text) throws Exception {
        JdbTable t = (JdbTable) field(d, "jdbTable1");
        QueryDataSet q = (QueryDataSet) field(d, "queryDataSet1");
        int ord = -1, vc = -1;
        // Column names are matched ignoring case and the last match wins; ord and vc stay -1 when
        // no column has that name.
        for (int k = 0; k < q.getColumnCount(); k++)
            if (q.getColumn(k).getColumnName().equalsIgnoreCase(col)) ord = k;
        // The table's view order can differ from the dataset's, so the model index is mapped to
        // the column actually shown.
        for (int i = 0; i < t.getColumnCount(); i++)
            if (t.getColumnModel().getColumn(i).getModelIndex() == ord) vc = i;
        t.editCellAt(q.row(), vc);
        // painted as on screen: the forms' renderers note the selected row that their editors go back to
        t.paintImmediately(t.getVisibleRect());
        JTextField tf = (JTextField) ((DefaultCellEditor) t.getColumnModel().getColumn(vc).getCellEditor()).getComponent();
        tf.setText(text);
        key(tf, KeyEvent.VK_ENTER);
        // If the Enter handler left the editor open, it is stopped here so the value is committed
        // before the next cell is typed.
        if (t.isEditing()) t.getCellEditor().stopCellEditing();
    }

    /** One invoice line: a new line at the end (Insert) unless the last one is still empty, then code, quantity, price. */
    static void line(JDialog d, String code_col, String code, String tedad, String fi) throws Exception {
        QueryDataSet q = (QueryDataSet) field(d, "queryDataSet1");
        q.last();
        // The rowCount check comes first so getString is never called on an empty table; an empty
        // last line is reused instead of adding another.
        if (q.rowCount() == 0 || q.getString(code_col).trim().length() != 0) {
            Method m = d.getClass().getDeclaredMethod("add_end", KeyEvent.class);
            m.setAccessible(true);
            m.invoke(d, new KeyEvent(d, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_INSERT, KeyEvent.CHAR_UNDEFINED));
        }
        cell(d, code_col, code);
        // With no quantity only the code is typed, so a test can check the name the code brings
        // in.
        if (tedad == null) return;
        // A transfer line uses the same code for both accounts.
        if (code_col.equals("az_hes")) cell(d, "be_hes", code);
        cell(d, "tedad", tedad);
        cell(d, "fi", fi);
    }

    /** Header (new number, date, customer when the form has one) and two lines: 2 pens at 1000, 3 books at 500. */
    static void fill(JDialog d, String code_col) throws Exception {
        // An empty number is entered so the form gives the invoice a new one.
        enter(d, "vfactno", "");
        enter(d, "vfactdate", "1402/05/01");
        // Transfers and production have no customer field.
        if (!(d instanceof enteghal || d instanceof tolid))
            enter(d, "vsaheb_cod", "1-1-1");
        // the sales invoice asks the currency and its rate next
        if (d instanceof forosh_saderat) {
            enter(d, "txt_pol", "rial");
            enter(d, "txt_ner", "1");
        }
        line(d, code_col, "5-1-1", "2", "1000");
        line(d, code_col, "5-1-2", "3", "500");
    }

    static int snno(String table) throws Exception {
        // enteghal keeps the number of its goods voucher in sanad_kala
        String c = table.equals("enteghal") ? "sanad_kala" : "sanadno";
        // JDBC getInt gives 0 for a null max, so an empty column or table reads as voucher 0.
        ResultSet rs = pub_var.conn_data.createStatement().executeQuery("select max(" + c + ") from " + table);
        rs.next();
        return rs.getInt(1);
    }

    static String voucher(String table) throws Exception {
        return rows("select hesabno, mab_bed, mab_bes from asnad where sanadno=? order by articlno", snno(table));
    }

    @Test
    public void sales_invoice_keeps_known_goods_and_posts_its_voucher() throws Exception {
        String stock = "select mojodi from hesab where kol=5 and moin=1 and taf in (1,2) order by taf";
        String[] before = rows(stock).split(";");
        JDialog d = open("anb1_1", forosh_saderat.class);
        edt(() -> {
            fill(d, "kala_hes");
            QueryDataSet q = (QueryDataSet) field(d, "queryDataSet1");
            // an unknown goods code gets no name; the line is typed again with a known code
            line(d, "kala_hes", "5-1-9", null, null);
            assertEquals("", ("" + q.getString("kala_nam")).trim());
            cell(d, "kala_hes", "5-1-1");
            assertEquals("pen", q.getString("kala_nam").trim());
            // a line whose quantity is left empty counts as 0 and is dropped on saving
            cell(d, "tedad", "");
            set(d, "txt_naghd", "0");
            call(d, "end_sabt");
        });
        // Only the two lines from fill are saved; the third line, whose quantity was cleared, is
        // gone.
        assertEquals("5   -1   -1 pen 2.0 2000.0;5   -1   -2 book 3.0 1500.0;",
            rows("select kala_hes, kala_nam, tedad, mablagh from forosh order by kala_hes"));
        // The goods are credited 2000 and 1500 and the customer is debited 3500.
        assertEquals("5   -1   -1 0.0 2000.0;5   -1   -2 0.0 1500.0;1   -1   -1 3500.0 0.0;", voucher("forosh"));
        // the goods leave the stock
        String[] after = rows(stock).split(";");
        // The stock differences are exact: -2 pens and -3 books.
        assertEquals(-2, Double.parseDouble(after[0]) - Double.parseDouble(before[0]), 0);
        assertEquals(-3, Double.parseDouble(after[1]) - Double.parseDouble(before[1]), 0);
    }

    @Test
    public void purchase_invoice_debits_the_goods() throws Exception {
        JDialog d = open("anb20", kharid.class);
        edt(() -> {
            fill(d, "kala_hes");
            call(d, "end_sabt");
        });
        assertEquals("2.0 2000.0;3.0 1500.0;", rows("select tedad, mablagh from kharid order by kala_hes"));
        // The purchase is the reverse of a sale: the goods are debited and the customer account is
        // credited 3500.
        assertEquals("1   -1   -1 0.0 3500.0;5   -1   -1 2000.0 0.0;5   -1   -2 1500.0 0.0;", voucher("kharid"));
    }

    @Test
    public void sales_return_credits_the_customer() throws Exception {
        JDialog d = open("anb2", bforosh.class);
        edt(() -> {
            fill(d, "kala_hes");
            call(d, "end_sabt");
        });
        assertEquals("2.0 2000.0;3.0 1500.0;", rows("select tedad, mablagh from bforosh order by kala_hes"));
        assertEquals("1   -1   -1 0.0 3500.0;5   -1   -1 2000.0 0.0;5   -1   -2 1500.0 0.0;", voucher("bforosh"));
    }

    @Test
    public void sales_return_takes_a_date_with_a_two_digit_year() throws Exception {
        JDialog d = open("anb2", bforosh.class);
        String[] got = new String[1];
        edt(() -> {
            // A two-digit year is read as 14xx, so 02/05/01 becomes 1402/05/01.
            enter(d, "vfactdate", "02/05/01");
            // settled a week after the invoice date
            got[0] = ((JTextField) field(d, "vtasv_date")).getText();
            key((java.awt.Component) field(d, "vfactdate"), KeyEvent.VK_ESCAPE);
        });
        assertEquals("1402/05/08", got[0]);
    }

    @Test
    public void transfer_moves_each_item_between_stores() throws Exception {
        JDialog d = open("anb5", enteghal.class);
        edt(() -> {
            fill(d, "az_hes");
            call(d, "end_sabt");
        });
        assertEquals("5   -1   -1 2.0 2000.0;5   -1   -2 3.0 1500.0;", rows("select az_hes, tedad, mablagh from enteghal order by az_hes"));
        // Each item is credited and debited on the same account, once for each side of the
        // transfer.
        assertEquals("5   -1   -1 0.0 2000.0;5   -1   -1 2000.0 0.0;5   -1   -2 0.0 1500.0;5   -1   -2 1500.0 0.0;", voucher("enteghal"));
    }

    @Test
    public void transfer_drops_empty_lines_left_one_after_another() throws Exception {
        JDialog d = open("anb5", enteghal.class);
        edt(() -> {
            fill(d, "az_hes");
            // Insert pressed twice and the two new lines left empty
            Method m = enteghal.class.getDeclaredMethod("add_end", KeyEvent.class);
            m.setAccessible(true);
            for (int i = 0; i < 2; i++)
                m.invoke(d, new KeyEvent(d, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_INSERT, KeyEvent.CHAR_UNDEFINED));
            call(d, "end_sabt");
        });
        // The highest number is taken to be the invoice just saved; its rows are removed
        // afterwards so later reads of this table do not see them.
        String fno = one("select max(factno) from enteghal");
        try {
            assertEquals("5   -1   -1 2.0;5   -1   -2 3.0;", rows("select az_hes, tedad from enteghal where factno=? order by az_hes", fno));
        } finally {
            sql("delete from enteghal where factno=?", fno);
        }
    }

    @Test
    public void production_uses_up_the_parts_at_purchase_price() throws Exception {
        JDialog d = open("anb6", tolid.class);
        edt(() -> {
            fill(d, "kala_hes");
            // the goods table and the totals are on the window
            assertTrue(((java.awt.Component) field(d, "jdbTable1")).isShowing());
            // 2000 + 1500 = 3,500 is shown with a thousands separator, and 2 + 3 = 5 units.
            assertEquals("3,500 5", ((javax.swing.JLabel) field(d, "tot_mab")).getText() + " " + ((javax.swing.JLabel) field(d, "tot_ted")).getText());
            call(d, "end_sabt");
        });
        assertEquals("2.0;3.0;", rows("select tedad from tolid order by kala_hes"));
        // 2 pens of 2 ink each and 3 books of 1 ink each, ink at 100
        assertEquals("5   -1   -3 0.0 400.0;5   -1   -1 400.0 0.0;5   -1   -3 0.0 300.0;5   -1   -2 300.0 0.0;", voucher("tolid"));
    }

    @Test
    public void pro_forma_is_saved_without_a_voucher() throws Exception {
        JDialog d = open("anb44", pforosh.class);
        edt(() -> {
            fill(d, "kala_hes");
            // Enter on the surcharge field is the step that saves
            enter(d, "txt_avarez", ((JTextField) field(d, "txt_avarez")).getText());
        });
        assertEquals("ali 2.0 2000.0;ali 3.0 1500.0;", rows("select saheb_nam, tedad, mablagh from pish_for order by kala_hes"));
        // The pro-forma leaves no voucher number behind, so the max read back is 0.
        assertEquals(0, snno("pish_for"));
        // The popups caught so far are the failure message; the dialog closes itself after saving.
        assertTrue(popups.toString(), !d.isVisible());
    }

    @Test
    public void pro_forma_keeps_a_line_of_less_than_one_unit() throws Exception {
        JDialog d = open("anb44", pforosh.class);
        edt(() -> {
            enter(d, "vfactno", "");
            enter(d, "vfactdate", "1402/05/01");
            enter(d, "vsaheb_cod", "1-1-1");
            line(d, "kala_hes", "5-1-1", "0.5", "1000");
            enter(d, "txt_avarez", ((JTextField) field(d, "txt_avarez")).getText());
        });
        try {
            // 0.5 × 1000 = 500. The tedad<1 filter picks out only this line.
            assertEquals("0.5 500.0;", rows("select tedad, mablagh from pish_for where tedad<1"));
        } finally {
            sql("delete from pish_for where tedad<1");
        }
    }

    @Test
    public void sales_invoice_sent_to_the_tax_service_keeps_its_reference() throws Exception {
        JDialog d = open("anb1_1", forosh_saderat.class);
        edt(() -> {
            fill(d, "kala_hes");
            set(d, "txt_naghd", "0");
            call(d, "end_sabt");
        });
        String fno = one("select max(factno) from forosh");
        JDialog d2 = open("anb1_1", forosh_saderat.class);
        edt(() -> { try {
            // The saved invoice is opened again by its number.
            enter(d2, "vfactno", fno);
            // Yes is set here so the questions raised by the save button are answered yes; the
            // finally resets it so later tests keep answering no.
            yes = true;
            javax.swing.JButton b = (javax.swing.JButton) field(d2, "butt_sabt");
            // The click listeners are called directly, as a mouse click on the button would call
            // them.
            for (java.awt.event.MouseListener ml : b.getMouseListeners())
                ml.mouseClicked(new java.awt.event.MouseEvent(b, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
        } finally { yes = false; } });
        // The reference is written on every line of the invoice, so distinct gives a single row.
        assertTrue(rows("select distinct factno_kar_poshe from forosh where factno=?", fno).matches("TX[0-9]+;"));
    }

    @Test
    public void renumbering_the_purchase_returns_leaves_the_sales_invoices_alone() throws Exception {
        // The same number, 61, is given to a sale and a purchase return, so renumbering the
        // returns would show up on forosh.
        sql("insert into forosh (factno, factdate, kala_hes, tedad) values (61,'1402/05/01','5   -1   -1   ',1)");
        sql("insert into bkharid (factno, factdate, saheb_hes, kala_hes, tedad) values (61,'1402/05/01','1   -1   -1   ','5   -1   -1   ',1)");
        try {
            JDialog d = open("anb4", help_for.class);
            edt(() -> {
                // The label with this text is the one whose click starts renumbering.
                for (javax.swing.JLabel l : all(d, javax.swing.JLabel.class))
                    if (l.getText().equals("بازنویسی شماره"))
                        for (java.awt.event.MouseListener ml : l.getMouseListeners())
                            ml.mouseClicked(new java.awt.event.MouseEvent(l, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
            });
            closed();
            assertEquals("1", one("select count(*) from forosh where factno=61"));
        } finally {
            sql("delete from forosh where factno=61");
            sql("delete from bkharid where factno=61");
        }
    }

    @Test
    public void purchase_returns_are_listed_one_line_per_invoice() throws Exception {
        // no form writes bkharid (it comes in by convert.read_bkha): its rows are put in directly
        sql("insert into bkharid (factno, factdate, saheb_hes, saheb_nam, kala_hes, kala_nam, tedad, fi, mablagh) values"
            + " (1,'1402/05/01','1   -1   -1   ','ali','5   -1   -1   ','pen',2,1000,2000),(1,'1402/05/01','1   -1   -1   ','ali','5   -1   -2   ','book',3,500,1500),"
            + " (2,'1402/05/03','1   -1   -1   ','ali','5   -1   -2   ','book',1,500,500)");
        JDialog d = open("anb4", help_for.class);
        String[] got = new String[1];
        edt(() -> {
            QueryDataSet q = (QueryDataSet) field(d, "qds_help");
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < q.getRowCount(); i++) {
                q.goToRow(i);
                b.append(q.getInt("factno")).append(' ').append(q.getBigDecimal("tedad").intValue()).append(' ').append(q.getBigDecimal("mablagh").intValue()).append(';');
            }
            got[0] = b.toString();
            d.dispose();
        });
        // Invoice 1 sums to 2 + 3 = 5 units and 2000 + 1500 = 3500; invoice 2 sums to 1 unit and
        // 500.
        assertEquals("1 5 3500;2 1 500;", got[0]);
    }

    @Test
    public void the_printed_invoice_list_holds_every_invoice() throws Exception {
        // with no print service the job is not started: the pages the service would ask for are drawn here
        if (javax.print.PrintServiceLookup.lookupDefaultPrintService() != null)
            return;
        // 63 invoices: two pages of 31 and one more on a third
        sql("delete from bkharid");
        StringBuilder v = new StringBuilder();
        for (int i = 1; i <= 63; i++)
            v.append(i == 1 ? "" : ",").append("(" + i + ",'1402/05/01','1   -1   -1   ','ali','5   -1   -1   ','pen',1,1000,1000)");
        sql("insert into bkharid (factno, factdate, saheb_hes, saheb_nam, kala_hes, kala_nam, tedad, fi, mablagh) values" + v);
        try {
            JDialog d = open("anb4", help_for.class);
            int[] got = new int[2];
            edt(() -> {
                pub_var.temp_int = 0;
                teltevia.chap_help p = new teltevia.chap_help(null, "", true, (QueryDataSet) field(d, "qds_help"), 1);
                java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(600, 850, java.awt.image.BufferedImage.TYPE_INT_RGB);
                java.awt.print.PageFormat pf = new java.awt.print.PageFormat();
                // the service asks for each page twice and the second call draws it
                while (p.print(img.createGraphics(), pf, got[0]) == java.awt.print.Printable.PAGE_EXISTS) {
                    p.print(img.createGraphics(), pf, got[0]);
                    // The loop ends when a page index returns NO_SUCH_PAGE, so got[0] ends as the
                    // page count.
                    got[0]++;
                }
                got[1] = ((java.math.BigDecimal) field(p, "tot_mab")).intValue();
                d.dispose();
            });
            closed();
            // every invoice is printed and counted in the total on the last page
            assertEquals(3, got[0]);
            // 63 invoices × 1000 = 63000.
            assertEquals(63000, got[1]);
        } finally {
            sql("delete from bkharid");
        }
    }

    /** The settlement of an invoice paid in full, closed with the cursor on its first payment (Home), is recognised. */
    @Test
    public void settlement_closed_on_its_first_payment_is_recognised() throws Exception {
        sql("insert into tasvieh (factno, radif, sodor, sarresid, mablagh) values (71,1,'1402/05/01','1402/05/11',300),(71,2,'1402/05/01','1402/05/21',700)");
        try {
            // The flag is cleared first so the assertion shows that this run set it.
            pub_var.tasvie_shod = false;
            edt(() -> {
                tasvie d = new tasvie(null, "", true, 71, "1   -1   -1   ", "1000", "1402/05/01");
                // Home moves the cursor to the first payment before the dialog is closed.
                key(d.jdbTable1, KeyEvent.VK_HOME);
                d.exit_proc();
            });
            assertTrue(pub_var.tasvie_shod);
            // 300 after 10 days and 700 after 20 days: 17 days on average
            assertEquals("1402/05/18", pub_var.temp_str);
        } finally {
            sql("delete from tasvieh where factno=71");
        }
    }

    @Test
    public void production_stores_the_totals_of_the_lines_it_keeps() throws Exception {
        JDialog d = open("anb6", tolid.class);
        edt(() -> {
            enter(d, "vfactno", "");
            enter(d, "vfactdate", "1402/05/01");
            line(d, "kala_hes", "5-1-1", "2", "1000");
            // a line with no price is dropped at save
            line(d, "kala_hes", "5-1-2", "3", "0");
            call(d, "end_sabt");
        });
        String fno = one("select max(factno) from tolid");
        try {
            // Only the first line is kept, so both totals come from it alone: 2 units and 2000.
            assertEquals("2.0 2000.0 2.0;", rows("select tedad, tot_mab, tot_ted from tolid where factno=?", fno));
        } finally {
            // The voucher lines are deleted first because their subquery finds the voucher number
            // through the tolid rows, which the next line removes.
            sql("delete from asnad where sanadno=(select max(sanadno) from tolid where factno=?)", fno);
            sql("delete from tolid where factno=?", fno);
        }
    }
}
