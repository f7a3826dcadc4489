package first;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

import variables.pub_var;

/**
 * The running program for the tests of the emk (utilities) and bar (cheques) menus: main_proc
 * started behind its password (1234) on company file <code>, frame1's menu items clicked, and a
 * timer that answers each prompt the way the test queued it. Message boxes are read and closed;
 * what they said is kept in said, and exceptions thrown on the event thread in thrown.
 */
class emk_bar_robot extends test_tools {
    static int code;
    static Timer timer;
    static final List<Predicate<Window>> answers = Collections.synchronizedList(new ArrayList<Predicate<Window>>());
    static final List<String> said = Collections.synchronizedList(new ArrayList<String>());
    static final List<Throwable> thrown = Collections.synchronizedList(new ArrayList<Throwable>());
    /** each window is answered once */
    static final java.util.Set<Window> answered = Collections.newSetFromMap(new java.util.WeakHashMap<Window, Boolean>());

    static void start(int c, String seed) throws Exception {
        code = c;
        main = null;
        login();
        company(c, seed);
        if (timer == null)
            timer = closer(200, said, emk_bar_robot::answer);
        on("ramz_vorod", w -> type(w, 0, "1234"));
        on("sherk_nam", w -> {
            pub_var.sherk_n_qs = " where code=" + code;
            ((sherk_nam) w).read_list();
            ((sherk_nam) w).select_row();
        });
        new Thread(() -> {
            try {
                Class.forName("main_proc").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
            } catch (Exception e) {
                thrown.add(e);
            }
        }).start();
        until(() -> {
            for (Frame f : Frame.getFrames())
                if (f instanceof frame1 && f.isVisible() && f.getTitle().contains("( " + code + " )"))
                    main = (frame1) f;
            return main != null;
        });
        SwingUtilities.invokeAndWait(() -> Thread.currentThread().setUncaughtExceptionHandler((t, e) -> thrown.add(e)));
    }

    /** a new company file c with the accounts, parameters and banks the cheque forms read */
    static void company(int c, String seed) throws Exception {
        make_company(c, "emk bar " + c);
        Connection k = DriverManager.getConnection(sherk_nam.db_url(c), "acc", "acc");
        k.createStatement().execute("insert into hesab (kol,moin,taf,name) values (1,0,0,'daraei'),(1,1,0,'banks'),(1,1,1,'melli'),"
            + "(1,1,2,'saderat'),(2,0,0,'asnad'),(2,1,0,'asnad dar'),(2,1,1,'chk dar'),(2,2,0,'asnad par'),(2,2,1,'chk par'),"
            + "(3,0,0,'sarmaye'),(3,1,0,'eftetah'),(4,0,0,'moshtari'),(4,1,0,'moshtarian'),(4,1,1,'ali'),(4,1,2,'reza')");
        k.createStatement().execute("update parameters set asnad_dar='2   -1   -1   ', asnad_par='2   -2   -1   ', "
            + "nazd_bank='1   -1   -0   ', bank='1   -1   -0   '");
        for (String q : seed.split(";"))
            if (q.trim().length() != 0)
                k.createStatement().execute(q);
        k.close();
    }

    /** the first queued answer that takes the window (each window is answered once) */
    static boolean answer(Window w) {
        if (answered.contains(w))
            return false;
        synchronized (answers) {
            for (Predicate<Window> a : answers)
                if (a.test(w)) {
                    answers.remove(a);
                    answered.add(w);
                    return true;
                }
        }
        return false;
    }

    /** answers the next window of a class whose name ends with cls */
    static void on(String cls, Consumer<Window> a) {
        answers.add(w -> {
            if (!w.getClass().getName().endsWith(cls))
                return false;
            SwingUtilities.invokeLater(() -> a.accept(w));
            return true;
        });
    }

    /** answers the next JOptionPane input with text (null = Cancel) */
    static void input(String text) {
        answers.add(w -> {
            JOptionPane op = w instanceof JDialog ? find(w, JOptionPane.class) : null;
            if (op == null || !op.getWantsInput())
                return false;
            op.setInputValue(text == null ? JOptionPane.UNINITIALIZED_VALUE : text);
            op.setValue(text == null ? JOptionPane.CANCEL_OPTION : JOptionPane.OK_OPTION);
            w.dispose();
            return true;
        });
    }

    static void typed(String cls, String text) {
        on(cls, w -> type(w, 0, text));
    }

    static void button(String cls, String text) {
        on(cls, w -> click(w, text));
    }

    /**
     * clicks the menu item and waits until its action has returned, its dialogs are closed and every
     * answer was used
     */
    static void menu(JMenuItem it) throws Exception {
        java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        SwingUtilities.invokeLater(() -> {
            try {
                it.doClick();
            } finally {
                done.set(true);
            }
        });
        until(() -> done.get() && answers.isEmpty() && only_main());
    }

    static boolean only_main() {
        for (Window w : Window.getWindows())
            if (w.isVisible() && w != main && w instanceof JDialog && !(w instanceof date_tools.please_wait))
                return false;
        return true;
    }

    static List<String> open() {
        List<String> l = new ArrayList<String>();
        for (Window w : Window.getWindows())
            if (w.isVisible() && w != main)
                l.add(w.getClass().getName());
        return l;
    }

    static void until(Callable<Boolean> ok) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!ok.call()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out; said " + said + ", thrown " + thrown + ", open " + open() + ", waiting " + answers.size());
            Thread.sleep(200);
        }
        Thread.sleep(300);
    }

    static void type(Window w, int n, String text) {
        JTextComponent t = all(w, JTextComponent.class).get(n);
        t.setText(text);
        key(t, KeyEvent.VK_ENTER);
    }

    static JTable table(Window w) {
        return find(w, JTable.class);
    }

    /** runs the statement on company file c with the values for its "?" marks */
    static void sql(int c, String q, Object... values) throws Exception {
        Connection k = DriverManager.getConnection(sherk_nam.db_url(c), "acc", "acc");
        prepared(k, q, values).execute();
        k.close();
    }

    /** rows of the query on company file code, columns joined by '|', rows by ',' */
    static String rows(String q) throws Exception {
        Connection k = DriverManager.getConnection(sherk_nam.db_url(code), "acc", "acc");
        String r = rows(k, q);
        k.close();
        return r;
    }
}
