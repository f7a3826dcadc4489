package first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dbswing.JdbTable;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.Component;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import variables.pub_var;

/**
 * Items of the def (definitions) menu, each dialog built with the arguments frame1 gives it, on a
 * company file made by sherk_nam.def_parvandeh on the MariaDB of the CI. Message boxes are read
 * and closed by a timer; the dialogs are never shown.
 */
public class def_menu_Test {
    static final int CODE = 901;
    static final List<String> said = new ArrayList<String>();
    static Timer closer;
    static boolean yes;
    static frame1 main;
    static volatile boolean done;

    @BeforeClass
    public static void company() throws Exception {
        pub_var.Db_Server_name = "127.0.0.1";
        pub_var.Db_port_no = "3306";
        pub_var.Db_username = "acc";
        pub_var.Db_password = "acc";
        Class.forName(pub_var.DRIVER);
        pub_var.conn_root = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/parvandeh", "acc", "acc");
        drop();
        sherk_nam.def_parvandeh(CODE, "تعاریف آزمایشی");
        pub_var.customer_pass = "1234";
        // the fonts main_proc loads from desktop/acc
        for (Field f : pub_var.class.getFields())
            if (f.getType() == Font.class && f.get(null) == null)
                f.set(null, new Font("Dialog", Font.PLAIN, 14));
        closer = new Timer(100, e -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isVisible()) {
                    JOptionPane op = find(w, JOptionPane.class);
                    if (op != null) {
                        said.add(String.valueOf(op.getMessage()));
                        w.dispose();
                    }
                    // the company file asked at start; pickers left without a choice; a question
                    // answered as the test says
                    if (w instanceof sherk_nam) {
                        try {
                            sherk_nam.open_parvandeh(CODE, "تعاریف آزمایشی");
                        } catch (Exception ex) {
                            throw new RuntimeException(ex);
                        }
                        w.dispose();
                    }
                    if (w instanceof def_kala_list)
                        w.dispose();
                    if (w instanceof date_tools.peigam) {
                        pub_var.answer = yes;
                        w.dispose();
                    }
                }
        });
        closer.start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> { for (java.util.Map.Entry<Thread, StackTraceElement[]> x : Thread.getAllStackTraces().entrySet()) { System.out.println("T " + x.getKey().getName()); for (StackTraceElement e : x.getValue()) System.out.println("  " + e); } }));
        main = new frame1();
    }

    /** Clicks the menu item as the main window's user does and waits for the dialog it shows. */
    static <T extends Window> T open(JMenuItem item, Class<T> k) throws Exception {
        done = false;
        javax.swing.SwingUtilities.invokeLater(() -> {
            item.doClick();
            done = true;
        });
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows())
                if (k.isInstance(w) && w.isVisible())
                    return k.cast(w);
            Thread.sleep(50);
        }
        throw new AssertionError(k.getName() + " not shown");
    }

    /** The dialog has closed and the menu item's action is over. */
    static void closed() throws Exception {
        for (int i = 0; i < 200 && !done; i++)
            Thread.sleep(50);
        assertTrue(done);
    }

    @AfterClass
    public static void drop_company() throws Exception {
        closer.stop();
        pub_var.conn_data.close();
        pub_var.database_data.closeConnection();
        drop();
    }

    static void drop() throws Exception {
        Statement st = pub_var.conn_root.createStatement();
        st.execute("drop database if exists acount" + CODE);
        st.execute("delete from parvandeh.sherk_nam where code=" + CODE);
        st.close();
    }

    @org.junit.Rule
    public org.junit.rules.TestName tn = new org.junit.rules.TestName();

    @Before
    public void clear() {
        System.out.println("RUN " + tn.getMethodName());
        said.clear();
    }

    static <T> T find(Component c, Class<T> k) {
        if (k.isInstance(c))
            return k.cast(c);
        if (c instanceof java.awt.Container)
            for (Component x : ((java.awt.Container) c).getComponents()) {
                T t = find(x, k);
                if (t != null)
                    return t;
            }
        return null;
    }

    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static void key(Component c, int code) {
        KeyEvent e = new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
        for (KeyListener l : c.getKeyListeners())
            l.keyPressed(e);
    }

    static String rows(String sql) throws Exception {
        ResultSet rs = pub_var.conn_data.createStatement().executeQuery(sql);
        StringBuilder s = new StringBuilder();
        while (rs.next()) {
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                s.append(i == 1 ? "" : ":").append(String.valueOf(rs.getString(i)).trim());
            s.append(';');
        }
        return s.toString();
    }

    /** def3: the codes typed are stored in the parameters row and copied into pub_var. */
    static void parameters(String kala, String varedat, String last, String last2, String farm) throws Exception {
        get_para g = open(main.def3, get_para.class);
        g.txt_kala_cod.setText(kala);
        g.txt_vared_cod.setText(varedat);
        g.txt_goshayesh_last_year.setText(last);
        g.txt_vared_cod_2_last.setText(last2);
        g.txt_prevent_hes.setText(farm);
        g.exit_proc(0);
        closed();
    }

    @Test
    public void def3_parameters_are_saved_and_read_into_pub_var() throws Exception {
        parameters("1300", "1401", "1400", "1399", "1500");
        assertEquals("1300:1401:1400:1399:1500;",
                rows("select kalaha, kala_varedat, takhfif_kh, kala_varedat_2_last, prevent_kol from parameters"));
        assertEquals("1300|1401|1400|1399|1500", pub_var.kala + "|" + pub_var.kala_varedat + "|" + pub_var.takhfif_kh
                + "|" + pub_var.kala_varedat_2_last + "|" + pub_var.prevent_kol.trim());
        // a blank code is kept as four spaces
        parameters("1300", "", "1400", "1399", "1500");
        assertEquals("    ", pub_var.kala_varedat);
        parameters("1300", "1401", "1400", "1399", "1500");
    }

    @Test
    public void def12_goods_are_added_under_the_goods_kol_and_a_nameless_one_is_refused() throws Exception {
        parameters("1300", "1401", "1400", "1399", "1500");
        Statement st = pub_var.conn_data.createStatement();
        st.execute("delete from hesab where kol=1300");
        st.execute("insert into hesab (kol, moin, taf, name) values (1300, 0, 0, 'کالاها')");
        tarif_kala t = open(main.def12, tarif_kala.class);
        assertEquals(1300, t.tkol_cod);
        for (String name : new String[] {"پیچ", "مهره", ""}) {
            tarif_kala_new n = new tarif_kala_new(null, "جدید", true, t.queryDataSet1, t.tkol_cod, t.tmoi_cod);
            n.txt_nam.setText(name);
            n.txt_shenase_kala.setText("29");
            n.txt_vahed.setText("عدد");
            n.txt_nerkh.setText("9");
            n.txt_dar_sod.setText("10");
            n.butt_sabt.doClick();
            n.dispose();
        }
        assertEquals("[ نام تعریف نشده , تمامی اقلام پر نمیباشند]", said.toString());
        t.exit_proc();
        closed();
        assertEquals("1:پیچ:عدد:9.0;2:مهره:عدد:9.0;", rows("select moin, name, vahed, nerkh_maliyat from hesab where kol=1300 and moin<>0 order by moin"));
    }

    @Test
    public void def8_stock_of_the_goods_is_written_to_the_excel_file() throws Exception {
        Statement st = pub_var.conn_data.createStatement();
        st.execute("delete from hesab where kol=1300");
        st.execute("insert into hesab (kol, moin, taf, name, mojodi) values (1300,0,0,'کالاها',0),(1300,1,0,'پیچ',0),"
                + "(1300,1,1,'پیچ ۵',12.5),(1300,1,2,'پیچ ۶',3)");
        java.io.File f = new java.io.File("d:/bank.xlsx");
        f.getParentFile().mkdirs();
        try {
            parameters("1300", "1401", "1400", "1399", "1500");
            main.def8.doClick();
            assertEquals("[]", said.toString());
            org.apache.poi.xssf.usermodel.XSSFWorkbook wb = new org.apache.poi.xssf.usermodel.XSSFWorkbook(new java.io.FileInputStream(f));
            org.apache.poi.ss.usermodel.Sheet sh = wb.getSheetAt(0);
            StringBuilder s = new StringBuilder();
            for (org.apache.poi.ss.usermodel.Row r : sh)
                for (org.apache.poi.ss.usermodel.Cell c : r)
                    s.append(c.toString().trim()).append('|');
            wb.close();
            System.out.println(s);
            assertTrue(s.toString(), s.toString().contains("1300|1|1|پیچ ۵|12.5|"));
            assertTrue(s.toString(), s.toString().contains("1300|1|2|پیچ ۶|3|"));
        } finally {
            f.delete();
            f.getParentFile().delete();
        }
    }

    @Test
    public void def4_unit_names_are_written_and_a_repeated_one_is_refused() throws Exception {
        def_vahed d = open(main.def4, def_vahed.class);
        key(d.tb, KeyEvent.VK_INSERT);
        d.tb.setValueAt("کیلو", 0, 0);
        key(d.tb, KeyEvent.VK_INSERT);
        d.tb.setValueAt("متر", 1, 0);
        key(d.tb, KeyEvent.VK_INSERT);
        d.tb.setValueAt("متر", 2, 0);
        assertEquals("[تکراری میباشد]", said.toString());
        d.exit_proc();
        closed();
        assertEquals("کیلو;متر;", rows("select name from vaheds order by name desc"));
    }

    @Test
    public void def5_warehouses_edited_in_the_table_are_saved_and_a_used_one_is_kept() throws Exception {
        JDialog d = open(main.def5, date_tools.def_bongah_liste.class);
        JdbTable t = (JdbTable) field(d, "jtable");
        QueryDataSet q = (QueryDataSet) field(d, "qds_list");
        key(t, 155);
        t.setValueAt("انبار یک", 0, 0);
        key(t, 155);
        t.setValueAt("انبار دو", 1, 0);
        d.getClass().getMethod("exit_proc").invoke(d);
        assertEquals("1:انبار یک;2:انبار دو;", rows("select code, name from template_bon order by code"));

        // warehouse 1 holds stock: it is not deleted, warehouse 2 is; a rename is saved
        pub_var.conn_data.createStatement().execute("insert into moj_bon (kala_hes, bon_code, tedad) values ('1',1,5)");
        closed();
        d = open(main.def5, date_tools.def_bongah_liste.class);
        t = (JdbTable) field(d, "jtable");
        q = (QueryDataSet) field(d, "qds_list");
        t.changeSelection(0, 0, false, false);
        key(t, 127);
        assertEquals(1, said.size());
        t.setValueAt("انبار اصلی", 0, 0);
        t.changeSelection(1, 0, false, false);
        key(t, 127);
        d.getClass().getMethod("exit_proc").invoke(d);
        closed();
        assertEquals("1:انبار اصلی;", rows("select code, name from template_bon order by code"));
    }
}
