package first;

import static org.junit.Assert.assertFalse;

import com.borland.datastore.DataStore;
import com.borland.datastore.jdbc.DataStoreServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

import variables.pub_var;

/**
 * What the tests share: the login to the CI's MariaDB (127.0.0.1:3306, acc/acc, the shipped
 * settings), a company file made by sherk_nam.def_parvandeh and dropped again, a timer that closes
 * the message boxes and answers the prompts, frame1's menu items clicked as its user does, the
 * helpers that find and work the parts of a window, and the store files (*.jds) with the data
 * store server that serves them.
 */
public class test_tools {
    /** the running main window, and the thread that clicked its last menu item */
    public static frame1 main;
    public static Thread clicking;

    /** Logs in as frame1.server_connection does with the shipped settings: conn_root on parvandeh. */
    public static void login() throws Exception {
        pub_var.Db_Server_name = "127.0.0.1";
        pub_var.Db_port_no = "3306";
        pub_var.Db_username = "acc";
        pub_var.Db_password = "acc";
        Class.forName(pub_var.DRIVER);
        pub_var.conn_root = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/parvandeh", "acc", "acc");
    }

    /** Makes company file code anew (one a failed run left is dropped first). */
    public static void make_company(int code, String name) throws Exception {
        drop(code);
        sherk_nam.def_parvandeh(code, name);
    }

    /** Drops company file code: its database and its row in parvandeh.sherk_nam. */
    public static void drop(int code) throws Exception {
        pub_var.conn_root.createStatement().execute("drop database if exists acount" + code);
        prepared(pub_var.conn_root, "delete from parvandeh.sherk_nam where code=?", code).execute();
    }

    /** Closes the connections of the open company file and drops company file code. */
    public static void close_company(int code) throws Exception {
        if (pub_var.conn_data != null)
            pub_var.conn_data.close();
        pub_var.database_data.closeConnection();
        drop(code);
    }

    /** Answers frame1's company file dialog w: opens company file code, as choosing it does, and closes w. */
    public static void choose(Window w, int code, String name) {
        try {
            sherk_nam.open_parvandeh(code, name);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        w.dispose();
    }

    /** The fonts main_proc loads from desktop/acc; any font does for building the dialogs. */
    public static void fonts() throws Exception {
        for (Field f : pub_var.class.getFields())
            if (f.getType() == Font.class && f.get(null) == null)
                f.set(null, new Font("Dialog", Font.PLAIN, 14));
    }

    /**
     * A timer that, every ms milliseconds, closes the message boxes shown and keeps what they said
     * in said; an input box goes to answer first. In a round that closed none, the other windows
     * shown go to answer one after another until it takes one (returns true). A window is first left
     * for one round: a modal box closed before its show() has begun waiting would hold its caller.
     */
    public static Timer closer(int ms, List<String> said, Predicate<Window> answer) {
        List<Window> seen = new ArrayList<Window>();
        Timer t = new Timer(ms, e -> {
            boolean closed = false;
            // the windows shown now that were shown in the round before too
            List<Window> ready = new ArrayList<Window>();
            List<Window> shown = new ArrayList<Window>();
            for (Window w : Window.getWindows())
                if (w.isVisible()) {
                    shown.add(w);
                    if (seen.contains(w))
                        ready.add(w);
                }
            seen.clear();
            seen.addAll(shown);
            for (Window w : ready) {
                JOptionPane op = w instanceof JDialog ? find(w, JOptionPane.class) : null;
                if (op != null && !(op.getWantsInput() && answer.test(w))) {
                    said.add(String.valueOf(op.getMessage()));
                    w.dispose();
                    closed = true;
                }
            }
            if (!closed)
                for (Window w : ready)
                    if (w.isVisible() && answer.test(w))
                        return;
        });
        t.start();
        return t;
    }

    /**
     * Clicks frame1's menu item named item as its user does (on the event thread, from the thread
     * clicking) and waits for the window of class k.
     */
    public static <T extends Window> T open(String item, Class<T> k) throws Exception {
        JMenuItem mi = field(main, item);
        clicking = new Thread(() -> {
            try {
                SwingUtilities.invokeAndWait(mi::doClick);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        clicking.start();
        return shown(k);
    }

    /** Waits for a window of class k (for JDialog: a plain one, not a message box) and for the event queue. */
    public static <T extends Window> T shown(Class<T> k) throws Exception {
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows())
                if (k.isInstance(w) && w.isVisible() && (k != JDialog.class || w.getClass() == JDialog.class && find(w, JOptionPane.class) == null)) {
                    SwingUtilities.invokeAndWait(() -> { });
                    return k.cast(w);
                }
            Thread.sleep(50);
        }
        throw new AssertionError(k.getName() + " not shown");
    }

    public interface Step {
        void run() throws Exception;
    }

    /** Runs a step on the event thread, as a key or button of the shown dialog does. */
    public static void edt(Step r) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                r.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** The menu item's action is over: its dialogs have closed. */
    public static void closed() throws Exception {
        clicking.join(20000);
        assertFalse(clicking.isAlive());
    }

    /** The statement sql on connection c, with the values for its "?" marks. */
    public static PreparedStatement prepared(Connection c, String sql, Object... values) throws Exception {
        PreparedStatement ps = c.prepareStatement(sql);
        for (int i = 0; i < values.length; i++)
            ps.setObject(i + 1, values[i]);
        return ps;
    }

    /** Runs the statement on the open company file with the values for its "?" marks. */
    public static void sql(String sql, Object... values) throws Exception {
        prepared(pub_var.conn_data, sql, values).execute();
    }

    /** The first value of the query on the open company file (null when it has no row). */
    public static String one(String sql, Object... values) throws Exception {
        ResultSet rs = prepared(pub_var.conn_data, sql, values).executeQuery();
        return rs.next() ? rs.getString(1) : null;
    }

    /** The field name of the dialog (or any object), whatever its access. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Sets the text of the dialog's text field name. */
    public static void set(Object dialog, String name, String text) {
        JTextComponent t = field(dialog, name);
        t.setText(text);
    }

    /** Types text (null: leaves it) into the dialog's text field name and presses key there. */
    public static void type(Object dialog, String name, String text, int key) {
        JTextComponent t = field(dialog, name);
        if (text != null)
            t.setText(text);
        key(t, key);
    }

    /** Presses the key on the component: its key listeners get the event. */
    public static void key(Component c, int code) {
        KeyEvent e = new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, code == KeyEvent.VK_ENTER ? '\n' : KeyEvent.CHAR_UNDEFINED);
        for (KeyListener l : c.getKeyListeners())
            l.keyPressed(e);
    }

    static volatile int pressed;

    /**
     * Types keys as real key presses: each character upper-cased is its key code (Insert 155, Enter 10,
     * Escape 27). Once the window is up, after each key it waits (up to 10 s) until the key press is
     * dispatched, then until what the key posted to the event queue is done; Robot.waitForIdle took
     * seconds a key on Xvfb.
     */
    public static void typed(String keys) throws Exception {
        java.awt.Robot r = new java.awt.Robot();
        java.awt.event.AWTEventListener l = e -> {
            if (e.getID() == KeyEvent.KEY_PRESSED)
                pressed++;
        };
        java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(l, java.awt.AWTEvent.KEY_EVENT_MASK);
        r.waitForIdle();
        try {
            for (char k : keys.toCharArray()) {
                int before = pressed;
                r.keyPress(Character.toUpperCase(k));
                r.keyRelease(Character.toUpperCase(k));
                for (long end = System.currentTimeMillis() + 10000; pressed == before && System.currentTimeMillis() < end; )
                    Thread.sleep(10);
                SwingUtilities.invokeAndWait(() -> { });
                SwingUtilities.invokeAndWait(() -> { });
            }
        } finally {
            java.awt.Toolkit.getDefaultToolkit().removeAWTEventListener(l);
        }
    }

    /** Clicks the button of c whose text is text; false when there is none. */
    public static boolean click(Container c, String text) {
        for (AbstractButton b : all(c, AbstractButton.class))
            if (text.equals(b.getText().trim())) {
                b.doClick();
                return true;
            }
        return false;
    }

    public static <T> T find(Component c, Class<T> k) {
        List<T> l = all(c, k);
        return l.isEmpty() ? null : l.get(0);
    }

    /** c and every component inside it that is a k, in depth-first order */
    public static <T> List<T> all(Component c, Class<T> k) {
        List<T> l = new ArrayList<T>();
        if (k.isInstance(c))
            l.add(k.cast(c));
        if (c instanceof Container)
            for (Component x : ((Container) c).getComponents())
                l.addAll(all(x, k));
        return l;
    }

    /**
     * Makes the store file f anew for the user and password, with the tables of the company part of
     * schema.sql whose names match tables (a regular expression) and their first rows.
     */
    public static void store(File f, String user, String password, String tables) throws Exception {
        f.getAbsoluteFile().getParentFile().mkdirs();
        f.delete();
        DataStore ds = new DataStore();
        ds.setFileName(f.getPath());
        ds.setUserName(user);
        ds.setPassword(password);
        ds.create();
        Statement st = ds.getJdbcConnection().createStatement();
        for (String sql : sherk_nam.company_sql())
            if (sql.matches("(?is)(create table if not exists|insert into) (" + tables + ") .*"))
                st.execute(sql);
        ds.close();
    }

    /** A connection to the store file f through the jdbc:borland:dslocal driver. */
    public static Connection dslocal(File f, String user, String password) throws Exception {
        Properties p = new Properties();
        p.setProperty("user", user);
        p.setProperty("password", password);
        return DriverManager.getConnection("jdbc:borland:dslocal:" + f.getPath(), p);
    }

    /** The data store server started on port, as the user starts it before the dsremote jobs. */
    public static DataStoreServer server(int port) {
        DataStoreServer s = new DataStoreServer();
        s.setPort(port);
        s.start();
        return s;
    }

    /** The rows of the query on c, each value trimmed (null: empty), columns joined by '|', rows by ','. */
    public static String rows(Connection c, String sql) throws Exception {
        ResultSet rs = c.createStatement().executeQuery(sql);
        StringBuilder sb = new StringBuilder();
        int n = rs.getMetaData().getColumnCount();
        while (rs.next()) {
            sb.append(sb.length() == 0 ? "" : ",");
            for (int i = 1; i <= n; i++)
                sb.append(i == 1 ? "" : "|").append(rs.getString(i) == null ? "" : rs.getString(i).trim());
        }
        return sb.toString();
    }

    /** Deletes f and, for a folder, everything in it. */
    public static void delete(File f) {
        File[] in = f.listFiles();
        if (in != null)
            for (File k : in)
                delete(k);
        f.delete();
    }
}
