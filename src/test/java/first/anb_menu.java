package first;

import com.borland.dbswing.JdbTable;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import variables.pub_var;

/**
 * The running main window for the tests of the anb (sales / purchase) menu: a company file with
 * goods, persons and invoices, frame1 started on it, and a timer that answers the prompts the menu
 * items ask (code and period, code, period, yes/no, warehouse) with the values the test sets.
 */
class anb_menu extends test_tools {
    static int code;
    static Timer answerer;
    static final List<String> said = new ArrayList<String>();
    /**
     * Never cleared, so each prompt window is answered once only, even if it is shown again.
     */
    static final Set<Window> handled = new HashSet<Window>();
    /** what the prompts are answered with */
    static String kod = "", az = "1405/01/01", ta = "1405/12/29";

    static void start(int c) throws Exception {
        code = c;
        login();
        make_company(code, "انبار آزمایشی");
        // The seed goes in over its own connection to the company's URL, closed before frame1
        // opens the file.
        Statement st = DriverManager.getConnection(sherk_nam.db_url(code), "acc", "acc").createStatement();
        // The moj_bon rows agree with the seeded moves. For example, goods 5-1-1 in warehouse 1 is
        // 10 bought - 3 - 4 sold - 2 moved = 1, and in warehouse 2 it is 2 moved in - 1 sold = 1.
        // For 5-1-2 in warehouse 1 it is 5 - 2 - 1 = 2.
        for (String q : SEED)
            st.execute(q);
        st.getConnection().close();
        pub_var.customer_pass = "1234";
        fonts();
        // The answerer starts before frame1 so that the company choice sherk_nam asks at start-up
        // is already answered.
        answerer = closer(100, said, anb_menu::answer);
        main = new frame1();
    }

    static void stop() throws Exception {
        // The answerer stops first, so no prompt is typed into while the windows are disposed and
        // the company is closed.
        answerer.stop();
        main.dispose();
        close_company(code);
    }

    // goods 5-1-1 / 5-1-2 / 5-1-3, customers 3-1-1 (Tehran), 3-2-1 and 3-2-2 (Fars), intermediary 7-1-1,
    // warehouses 1 and 2 (several warehouses in use); one purchase, four sales, one transfer and a sale from it
    static final String[] SEED = {
        "update parameters set kalaha='5   -0   -0   ', vasete='7   -0   -0   ', ashkhas='3   -0   -0   ', multy_anbar=1",
        "insert into hesab (kol,moin,taf,name,ostan) values (3,0,0,'اشخاص',''),(3,1,0,'مشتریان تهران','تهران'),"
            + "(3,1,1,'علی',''),(3,2,0,'مشتریان فارس','فارس'),(3,2,1,'رضا',''),(3,2,2,'سارا',''),(5,0,0,'کالا',''),(5,1,0,'لوازم',''),"
            + "(5,1,1,'پیچ',''),(5,1,2,'مهره',''),(5,1,3,'واشر',''),(7,0,0,'واسطه',''),(7,1,0,'ویزیتورها',''),(7,1,1,'حسن','')",
        "insert into template_bon (code,name) values (1,'انبار یک'),(2,'انبار دو')",
        "insert into ostan (name,code,barname) values ('تهران','1',10),('فارس','2',0)",
        "insert into kharid (factno,factdate,saheb_hes,saheb_nam,kala_hes,kala_nam,tedad,fi,mablagh,bon_code,bon_name) values"
            + " (1,'1405/01/10','3   -2   -1   ','رضا','5   -1   -1   ','پیچ',10,100,1000,1,'انبار یک'),"
            + " (1,'1405/01/10','3   -2   -1   ','رضا','5   -1   -2   ','مهره',5,200,1000,1,'انبار یک')",
        "insert into forosh (factno,factdate,saheb_hes,saheb_nam,visit_hes,visit_nam,kala_hes,kala_nam,tedad,fi,mablagh,bon_code,bon_name,party) values"
            + " (1,'1405/02/05','3   -1   -1   ','علی','7   -1   -1   ','حسن','5   -1   -1   ','پیچ',3,150,450,1,'انبار یک',0),"
            + " (1,'1405/02/05','3   -1   -1   ','علی','7   -1   -1   ','حسن','5   -1   -2   ','مهره',2,300,600,1,'انبار یک',0),"
            + " (2,'1405/03/01','3   -2   -1   ','رضا','7   -1   -1   ','حسن','5   -1   -1   ','پیچ',4,160,640,1,'انبار یک',0),"
            + " (3,'1405/04/01','3   -1   -1   ','علی','','','5   -1   -1   ','پیچ',1,150,150,2,'انبار دو',1),"
            + " (4,'1405/05/01','3   -2   -2   ','سارا','','','5   -1   -3   ','واشر',1,50,50,1,'انبار یک',0)",
        "insert into enteghal (factno,factdate,az_hes,az_nam,az_bon_code,az_bon_name,be_hes,be_nam,be_bon_code,be_bon_name,tedad,fi,mablagh) values"
            + " (1,'1405/02/01','5   -1   -1   ','پیچ',1,'انبار یک','5   -1   -1   ','پیچ',2,'انبار دو',2,100,200),"
            + " (2,'1405/02/02','5   -1   -2   ','مهره',1,'انبار یک','5   -1   -2   ','مهره',2,'انبار دو',1,200,200)",
        "insert into moj_bon (kala_hes,kala_name,bon_code,bon_name,tedad) values ('5   -1   -1   ','پیچ',1,'انبار یک',1),"
            + "('5   -1   -2   ','مهره',1,'انبار یک',2),('5   -1   -1   ','پیچ',2,'انبار دو',1),"
            + "('5   -1   -2   ','مهره',2,'انبار دو',1),('5   -1   -3   ','واشر',1,'انبار یک',0)",
    };

    /** The timer's answers to whatever prompt is asking. */
    static boolean answer(Window w) {
        // The timer ticks every 100 ms while a prompt stays open; without the handled set the same
        // prompt would be typed into again on every tick.
        if ((w instanceof sherk_nam || w instanceof date_tools.get_code_date_kala || w instanceof date_tools.get_code
                || w instanceof date_tools.get_2_date || w instanceof date_tools.if_chap
                || w instanceof date_tools.def_bongah_liste) && !handled.contains(w)) {
            handled.add(w);
            // typed later, so that a message box the prompt shows finds the timer free
            SwingUtilities.invokeLater(() -> prompt(w));
        }
        return false;
    }

    static void prompt(Window w) {
        if (w instanceof sherk_nam) {
            choose(w, code, "انبار آزمایشی");
        } else if (w instanceof date_tools.get_code_date_kala) {
            kardex_prompt(w);
        } else if (w instanceof date_tools.get_code) {
            type(w, "jTextField1", kod, KeyEvent.VK_ENTER);
            // a refused code keeps the prompt open: the user leaves with Escape
            if (w.isVisible())
                key(field(w, "jTextField1"), KeyEvent.VK_ESCAPE);
        } else if (w instanceof date_tools.get_2_date) {
            // Enter in the first date field hands over to the second, so the fields are filled in
            // this order.
            type(w, "rcvd_field", az, KeyEvent.VK_ENTER);
            type(w, "wrtd_field", ta, KeyEvent.VK_ENTER);
        } else if (w instanceof date_tools.if_chap) {
            click(w, "بله");
        } else {
            // def_bongah_liste: Enter on the first warehouse of the list
            key(field(w, "jtable"), KeyEvent.VK_ENTER);
        }
    }

    static void kardex_prompt(Window w) {
        type(w, "code_field", kod, KeyEvent.VK_ENTER);
        // a refused code leaves the field empty: the user leaves with Escape
        if (((JTextField) field(w, "code_field")).getText().trim().length() == 0) {
            key(field(w, "code_field"), KeyEvent.VK_ESCAPE);
            return;
        }
        type(w, "rcvd_field", az, KeyEvent.VK_ENTER);
        type(w, "wrtd_field", ta, KeyEvent.VK_ENTER);
        // no warehouse typed: all of them
        if (w.isVisible())
            key(field(w, "bonga_field"), KeyEvent.VK_ENTER);
    }

    /** Closes the dialog as its window button does, and waits for the item's action to end. */
    static void close(Window w) throws Exception {
        close_only(w);
        // closed() waits for the item's action to finish before the caller reads results.
        closed();
    }

    /** After a test: whatever it left open is closed, so the next item starts clean. */
    static void tidy() throws Exception {
        // Only visible dialogs are closed; the main frame stays for the next item.
        for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isVisible())
                close_only(w);
        // clicking is the thread that runs the menu item. The 5 second cap keeps a hung item from
        // stalling the next test forever.
        if (clicking != null)
            clicking.join(5000);
    }

    static void close_only(Window w) throws Exception {
        // WINDOW_CLOSING runs the dialog's own close handling. Hiding it afterwards closes it even
        // when that handling leaves it open. Both steps run on the event thread, and the caller
        // waits for each.
        SwingUtilities.invokeAndWait(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
        SwingUtilities.invokeAndWait(() -> w.setVisible(false));
    }

    /** The rows the dialog's table shows, one "a|b|c" string each. */
    static List<String> rows(Window w) {
        JdbTable t = find(w, JdbTable.class);
        List<String> r = new ArrayList<String>();
        for (int i = 0; i < t.getRowCount(); i++) {
            StringBuilder s = new StringBuilder();
            for (int j = 0; j < t.getColumnCount(); j++)
                s.append(j == 0 ? "" : "|").append(String.valueOf(t.getValueAt(i, j)).trim());
            r.add(s.toString());
        }
        return r;
    }

    /** in / out / balance boxes of the kardex dialogs */
    static String totals(Window w) throws Exception {
        // The box texts are joined with "/" as shown, without trimming.
        return ((JTextField) field(w, "txt_vorod")).getText() + "/" + ((JTextField) field(w, "txt_khoroj")).getText()
            + "/" + ((JTextField) field(w, "txt_mandeh")).getText();
    }
}
