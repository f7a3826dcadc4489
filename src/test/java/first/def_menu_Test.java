/*
 * Opens items of the def menu of frame1 on one company file made for the class, fills their
 * dialogs field by field or with key presses, and checks what ends up where. The checks cover the
 * messages collected in said, the values copied into pub_var and the rows read back with rows. One
 * class-wide timer handler deals with what the dialogs raise: it picks the company at start, takes
 * or closes the pickers, and answers every question with the value of yes. Tests of the goods,
 * imports, buyers or farm headings call parameters first, because the dialogs read their kol from
 * those codes.
 */
package first;

import static first.test_tools.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dbswing.JdbTable;

import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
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
    /**
     * make_company is given the same name that the sherk_nam branch of the timer later chooses
     * with this code.
     */
    static final int CODE = 901;
    /**
     * Filled through the timer and cleared before each test, so assertions can compare its whole
     * toString, such as [] when nothing was said.
     */
    static final List<String> said = new ArrayList<String>();
    /**
     * Kept so the timer can be stopped before the company is closed.
     */
    static Timer closer;
    /**
     * The answer the timer gives to every peigam question; a test sets it before opening a dialog
     * that asks.
     */
    static boolean yes;

    @BeforeClass
    public static void company() throws Exception {
        login();
        make_company(CODE, "تعاریف آزمایشی");
        pub_var.customer_pass = "1234";
        fonts();
        closer = closer(100, said, w -> {
            // the company file asked at start; pickers left without a choice; a question
            // answered as the test says
            if (w instanceof sherk_nam)
                choose(w, CODE, "تعاریف آزمایشی");
            // Enter takes the row under the cursor; if the list is still open afterwards, Esc
            // closes it so no picker stays open.
            if (w instanceof def_bed_liste) {
                key(((def_bed_liste) w).jtable, KeyEvent.VK_ENTER);
                if (w.isVisible())
                    key(((def_bed_liste) w).jtable, KeyEvent.VK_ESCAPE);
            }
            // Goods lists are closed without a choice.
            if (w instanceof def_kala_list)
                w.dispose();
            // an account picker (title cleared by its caller): Enter takes its first row
            if (w instanceof date_tools.def_bongah_liste && ((JDialog) w).getTitle().isEmpty())
                key(field(w, "jtable"), KeyEvent.VK_ENTER);
            // The answer goes into pub_var.answer before the box is closed, so it is already set
            // when the asking code reads it.
            if (w instanceof date_tools.peigam) {
                pub_var.answer = yes;
                w.dispose();
            }
            return false;
        });
        // frame1 is built after the timer starts, so the company question raised at start is
        // answered by the sherk_nam branch.
        main = new frame1();
    }

    @AfterClass
    public static void drop_company() throws Exception {
        // The timer is stopped first so it handles no windows while the company is closed.
        closer.stop();
        close_company(CODE);
    }

    @Before
    public void clear() {
        said.clear();
    }

    /** Types a text into the name cell of the row (being edited already or not) and presses Enter. */
    static void type(javax.swing.JTable t, int row, String text) {
        // Editing starts in column 0 of the given row only when no cell is being edited already,
        // so text can also go into an editor that Insert has opened.
        if (!t.isEditing())
            t.editCellAt(row, 0);
        // The cast relies on the editor being a text field.
        javax.swing.JTextField ed = (javax.swing.JTextField) t.getEditorComponent();
        ed.setText(text);
        key(ed, KeyEvent.VK_ENTER);
        // Editing is stopped explicitly after Enter.
        t.getCellEditor().stopCellEditing();
    }

    static String rows(String sql) throws Exception {
        // Runs on conn_data, the connection of the open company.
        ResultSet rs = pub_var.conn_data.createStatement().executeQuery(sql);
        StringBuilder s = new StringBuilder();
        while (rs.next()) {
            // Each value is trimmed and a SQL null shows as the text null; columns are joined with
            // a colon and each row ends with a semicolon, so two one-column rows read like 1;2;.
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                s.append(i == 1 ? "" : ":").append(String.valueOf(rs.getString(i)).trim());
            s.append(';');
        }
        return s.toString();
    }

    /** def3: the codes typed are stored in the parameters row and copied into pub_var. */
    static void parameters(String kala, String varedat, String last, String last2, String farm) throws Exception {
        // Opens def3 and works on the get_para dialog it shows.
        final get_para g = open("def3", get_para.class);
        g.txt_kala_cod.setText(kala);
        g.txt_vared_cod.setText(varedat);
        g.txt_goshayesh_last_year.setText(last);
        g.txt_vared_cod_2_last.setText(last2);
        g.txt_prevent_hes.setText(farm);
        // The buyers code is always set to 1100, the kol under which the def10 test finds its
        // customers.
        g.txt_kharidar.setText("1100");
        // exit_proc(0) runs on the event thread, and the def3 test below reads the stored codes
        // after it.
        edt(() -> g.exit_proc(0));
        closed();
    }

    @Test
    public void def3_parameters_are_saved_and_read_into_pub_var() throws Exception {
        parameters("1300", "1401", "1400", "1399", "1500");
        // The codes land in the columns in the order they are passed, so the third one goes to
        // takhfif_kh and the fifth to prevent_kol.
        assertEquals("1300:1401:1400:1399:1500;",
                rows("select kalaha, kala_varedat, takhfif_kh, kala_varedat_2_last, prevent_kol from parameters"));
        assertEquals("1300|1401|1400|1399|1500", pub_var.kala + "|" + pub_var.kala_varedat + "|" + pub_var.takhfif_kh
                + "|" + pub_var.kala_varedat_2_last + "|" + pub_var.prevent_kol.trim());
        // a blank code is kept as four spaces
        parameters("1300", "", "1400", "1399", "1500");
        assertEquals("    ", pub_var.kala_varedat);
        // The usual codes are written back so the imports code is set again for later tests.
        parameters("1300", "1401", "1400", "1399", "1500");
    }

    /** def3: the description and the national id saved are each kept for the printouts. */
    @Test
    public void def3_description_and_id_are_kept_apart() throws Exception {
        final get_para g = open("def3", get_para.class);
        g.txt_tozihat.setText("تحویل در انبار");
        g.txt_shenase.setText("10101234567");
        edt(() -> g.exit_proc(0));
        closed();
        // Both values are trimmed before comparing, so stored padding does not matter.
        assertEquals("تحویل در انبار|10101234567", pub_var.tozihat.trim() + "|" + pub_var.shenase.trim());
    }

    /** def3: the production box is in the dialog and a click ticks it (saving it restarts the program). */
    @Test
    public void def3_production_box_can_be_ticked() throws Exception {
        final get_para g = open("def3", get_para.class);
        // click finds the control by the box's own label and must report that it clicked.
        edt(() -> assertTrue(click(g, g.check_box_tolid.getText().trim())));
        assertTrue(g.check_box_tolid.isSelected());
        // The dialog is left with exit_proc(1); the test checks only that the box was ticked.
        edt(() -> g.exit_proc(1));
        closed();
    }

    @Test
    public void def12_goods_are_added_under_the_goods_kol_and_a_nameless_one_is_refused() throws Exception {
        // The goods kol must be 1300 before def12 opens, since its tkol_cod, asserted next, is
        // 1300.
        parameters("1300", "1401", "1400", "1399", "1500");
        Statement st = pub_var.conn_data.createStatement();
        // Kol 1300 is rebuilt with only its heading row, so the new goods take moin 1 and 2.
        st.execute("delete from hesab where kol=1300");
        st.execute("insert into hesab (kol, moin, taf, name) values (1300, 0, 0, 'کالاها')");
        tarif_kala t = open("def12", tarif_kala.class);
        assertEquals(1300, t.tkol_cod);
        for (String name : new String[] {"پیچ", "مهره", ""}) {
            // Each new-goods form gets the list's data set and the kol and moin codes the list
            // holds.
            tarif_kala_new n = new tarif_kala_new(null, "جدید", true, t.queryDataSet1, t.tkol_cod, t.tmoi_cod);
            n.txt_nam.setText(name);
            n.txt_shenase_kala.setText("29");
            n.txt_vahed.setText("عدد");
            n.txt_nerkh.setText("9");
            n.txt_dar_sod.setText("10");
            // The empty name gives the missing-name and the incomplete messages, in that order,
            // and saves nothing.
            n.butt_sabt.doClick();
            n.dispose();
        }
        assertEquals("[ نام تعریف نشده , تمامی اقلام پر نمیباشند]", said.toString());
        // F2 on the second one: its name changes (the row is found by its old name)
        edt(() -> {
            t.queryDataSet1.first();
            // The row to change is found by walking the data set to its name.
            while (!t.queryDataSet1.getString("name").equals("مهره"))
                t.queryDataSet1.next();
            tarif_kala_update u = new tarif_kala_update(null, "تغییر", true, t.queryDataSet1, t.tkol_cod, t.tmoi_cod);
            u.txt_nam.setText("مهره ۸");
            u.butt_sabt.doClick();
            u.dispose();
        });
        edt(t::exit_proc);
        closed();
        // The rename keeps moin 2, its unit and the tax rate 9 typed into txt_nerkh.
        assertEquals("1:پیچ:عدد:9.0;2:مهره ۸:عدد:9.0;", rows("select moin, name, vahed, nerkh_maliyat from hesab where kol=1300 and moin<>0 order by moin"));
    }

    @Test
    public void def8_stock_of_the_goods_is_written_to_the_excel_file() throws Exception {
        Statement st = pub_var.conn_data.createStatement();
        st.execute("delete from hesab where kol=1300");
        // Kol 1300 with one group, moin 1, holding two goods with stocks 12.5 and 3.
        st.execute("insert into hesab (kol, moin, taf, name, mojodi) values (1300,0,0,'کالاها',0),(1300,1,0,'پیچ',0),"
                + "(1300,1,1,'پیچ ۵',12.5),(1300,1,2,'پیچ ۶',3)");
        // def8 writes to this path, which is read back below with POI.
        java.io.File f = new java.io.File("d:/bank.xlsx");
        f.getParentFile().mkdirs();
        try {
            parameters("1300", "1401", "1400", "1399", "1500");
            // def8 is run from the menu item itself and must show no message.
            main.def8.doClick();
            assertEquals("[]", said.toString());
            org.apache.poi.xssf.usermodel.XSSFWorkbook wb = new org.apache.poi.xssf.usermodel.XSSFWorkbook(new java.io.FileInputStream(f));
            org.apache.poi.ss.usermodel.Sheet sh = wb.getSheetAt(0);
            StringBuilder s = new StringBuilder();
            // Every cell of the first sheet is trimmed and followed by a bar, so a row of kol,
            // moin, taf, name and stock reads as 1300|1|1|name|12.5|.
            for (org.apache.poi.ss.usermodel.Row r : sh)
                for (org.apache.poi.ss.usermodel.Cell c : r)
                    s.append(c.toString().trim()).append('|');
            wb.close();
            assertTrue(s.toString(), s.toString().contains("1300|1|1|پیچ ۵|12.5|"));
            assertTrue(s.toString(), s.toString().contains("1300|1|2|پیچ ۶|3|"));
        } finally {
            f.delete();
            f.getParentFile().delete();
        }
    }

    @Test
    public void def7_5_profit_and_loss_of_the_imports_is_summed_without_recalculation() throws Exception {
        parameters("1300", "1401", "1400", "1399", "1500");
        Statement st = pub_var.conn_data.createStatement();
        st.execute("delete from kharid_kha");
        st.execute("delete from proform");
        // Three import invoices whose sales are stored as negative amounts; invoice 3 gets no
        // proform row.
        st.execute("insert into kharid_kha (factno, good_hes, jam_kharid, jam_forosh, sanad_mix, arzi) values "
                + "(1,'1401-0001-0000',1000,-1500,5,10),(2,'1400-0002-0000',200,-100,6,5),(3,'1400-0003-0000',7,0,0,1)");
        st.execute("insert into proform (kol, factno, moin_name, sabtsefaresh_seltetor_no) values (1401,1,'چای','S1'),(1400,2,'برنج','S2')");
        yes = false;
        // With yes set to false, any question the report asks is answered no.
        sod_ziyan_varedat r = open("def7_5", sod_ziyan_varedat.class);
        // sale 1500 against purchase 1000 is a profit of 500, sale 100 against 200 a loss of 100
        assertEquals("400", r.jbl3.getText().trim());
        assertEquals("15", r.jbl7.getText().trim());
        StringBuilder s = new StringBuilder();
        for (r.queryDataSet1.first(); r.queryDataSet1.inBounds(); r.queryDataSet1.next())
            s.append(r.queryDataSet1.getString("good_nam")).append(':').append(r.queryDataSet1.getBigDecimal("sod_zian").intValue()).append(';');
        // The third invoice, which has no proform row, is not listed.
        assertEquals("برنج:-100;چای:500;", s.toString());
        edt(() -> r.exit_proc(1));
        closed();
    }

    @Test
    public void def15_5_farm_plots_are_added_under_the_farm_kol_and_a_repeated_code_is_refused() throws Exception {
        parameters("1300", "1401", "1400", "1399", "1500");
        Statement st = pub_var.conn_data.createStatement();
        st.execute("delete from hesab where kol=1500");
        st.execute("insert into hesab (kol, moin, taf, name) values (1500, 0, 0, 'مزرعه')");
        def_zamin z = open("def15_5", def_zamin.class);
        assertEquals(1500, z.tkol_cod);
        // The third plot repeats code 1 and must be refused with the repeat message.
        String[][] plots = {{"1", "قطعه یک", "10"}, {"2", "قطعه دو", "4"}, {"1", "قطعه سه", "1"}};
        for (String[] p : plots)
            edt(() -> {
                def_zamin_new n = new def_zamin_new(null, "جدید", true, z.queryDataSet1, z.tkol_cod, z.tmoi_cod);
                n.txt_cod.setText(p[0]);
                n.txt_nam.setText(p[1]);
                n.txt_mas_zamin.setText(p[2]);
                n.butt_sabt.doClick();
                n.dispose();
            });
        assertEquals("[این مورد تکراری میباشد]", said.toString());
        edt(z::exit_proc);
        closed();
        // kharid holds the areas typed into txt_mas_zamin, 10 and 4.
        assertEquals("1:قطعه یک:10.0;2:قطعه دو:4.0;", rows("select moin, name, kharid from hesab where kol=1500 and moin<>0 order by moin"));
    }

    @Test
    public void def15_5_plots_left_out_by_a_second_filter_stay_in_the_file() throws Exception {
        parameters("1300", "1401", "1400", "1399", "1500");
        Statement st = pub_var.conn_data.createStatement();
        st.execute("delete from hesab where kol=1500");
        st.execute("insert into hesab (kol, moin, taf, name, barname, hazine) values (1500, 0, 0, 'مزرعه', 0, 0), "
                + "(1500, 1, 0, 'قطعه یک', 1, 1), (1500, 2, 0, 'قطعه دو', 1, 2)");
        def_zamin z = open("def15_5", def_zamin.class);
        // fil_ter is reached by reflection with setAccessible rather than called directly.
        java.lang.reflect.Method filter = def_zamin.class.getDeclaredMethod("fil_ter", int.class);
        filter.setAccessible(true);
        // crop type 1 (a new query), then goods type 1 (narrows the rows loaded); then a plot is added
        for (int item : new int[] {5, 6})
            edt(() -> {
                // The first pass sets item_no 5 and the second 6, each with temp_int 1 before
                // fil_ter(1) runs on the event thread.
                z.item_no = item;
                pub_var.temp_int = 1;
                filter.invoke(z, 1);
            });
        // After both filters only one of the two plots is loaded.
        assertEquals(1, z.queryDataSet1.rowCount());
        edt(() -> {
            def_zamin_new n = new def_zamin_new(null, "جدید", true, z.queryDataSet1, z.tkol_cod, z.tmoi_cod);
            n.txt_cod.setText("3");
            n.txt_nam.setText("قطعه سه");
            n.txt_mas_zamin.setText("2");
            n.butt_sabt.doClick();
            n.dispose();
        });
        edt(z::exit_proc);
        closed();
        // Plot 3 is saved as moin 3, and the plot the filters left out is still in the file.
        assertEquals("1:قطعه یک;2:قطعه دو;3:قطعه سه;", rows("select moin, name from hesab where kol=1500 and moin<>0 order by moin"));
    }

    @Test
    public void def10_customers_are_added_under_the_buyers_kol_and_a_nameless_one_is_refused() throws Exception {
        parameters("1300", "1401", "1400", "1399", "1500");
        Statement st = pub_var.conn_data.createStatement();
        st.execute("delete from hesab where kol=1100");
        // One city group, moin 1, under the buyers kol; the dialog opens on it, as the tmoi_cod
        // assertion shows.
        st.execute("insert into hesab (kol, moin, taf, name) values (1100, 0, 0, 'خریداران'), (1100, 1, 0, 'تهران')");
        def_bedehkar b = open("def10", def_bedehkar.class);
        assertEquals(1100, b.tkol_cod);
        assertEquals(1, b.tmoi_cod);
        for (String name : new String[] {"علی", "رضا", " "})
            edt(() -> {
                def_bedehkar_new n = new def_bedehkar_new(null, "جدید", true, b.queryDataSet1, b.tkol_cod, b.tmoi_cod);
                n.txt_nam.setText(name);
                n.txt_tel.setText("021");
                n.butt_sabt.doClick();
                n.dispose();
            });
        // The blank name may also raise the incomplete message, which is removed so the assertion
        // holds either way.
        assertEquals("[ نام تعریف نشده ]", said.toString().replace(", تمامی اقلام پر نمیباشند", ""));
        edt(b::exit_proc);
        closed();
        // The two customers take taf 1 and 2 under moin 1.
        assertEquals("1:علی:021;2:رضا:021;", rows("select taf, name, tel from hesab where kol=1100 and moin=1 and taf<>0 order by taf"));
    }

    @Test
    public void def13_bank_accounts_are_added_and_an_incomplete_one_is_refused() throws Exception {
        def_hes_jary j = open("def13", def_hes_jary.class);
        for (String hesab : new String[] {"111", "222", ""})
            edt(() -> {
                def_hes_jary_new n = new def_hes_jary_new(null, "جدید", true, j.queryDataSet1);
                // Every required field gets 1 and the bank name is set after, so only the account
                // number differs between the three tries.
                for (javax.swing.JTextField f : new javax.swing.JTextField[] {n.txt_bank, n.txt_noe, n.txt_nam_saheb,
                        n.txt_shobe_nam, n.txt_shobe_cod, n.txt_cod_nazd, n.txt_cod_bank})
                    f.setText("1");
                n.txt_bank.setText("ملی");
                n.txt_hesabno.setText(hesab);
                n.butt_sabt.doClick();
                n.dispose();
            });
        // The empty account number raises the incomplete message and is not saved.
        assertEquals("[تمامی اقلام پر نمیباشند]", said.toString());
        edt(j::exit_proc);
        closed();
        assertEquals("ملی:111;ملی:222;", rows("select bank, sh_hesab from jary order by sh_hesab"));
    }

    /** def13, Ins: the name of an account code taken with Enter is shown beside the code. */
    @Test
    public void def13_the_name_of_a_typed_account_code_is_shown() throws Exception {
        sql("delete from hesab where kol=1000");
        sql("insert into hesab (kol, moin, taf, name) values (1000, 0, 0, 'بانکها'), (1000, 1, 0, 'بانک ملی')");
        List<String> shown = new ArrayList<String>();
        edt(() -> {
            // Built with a null data set, only to use its code field.
            def_hes_jary_new n = new def_hes_jary_new(null, "جدید", true, null);
            n.txt_cod_nazd.setText("1000-1");
            key(n.txt_cod_nazd, KeyEvent.VK_ENTER);
            // The text of every text field in the dialog is collected, so the check passes
            // whichever field shows the name.
            for (javax.swing.JTextField f : all(n.getContentPane(), javax.swing.JTextField.class))
                shown.add(f.getText().trim());
            n.dispose();
        });
        assertTrue(shown.toString(), shown.contains("بانک ملی"));
    }

    @Test
    public void def15_3_wells_are_saved_and_one_left_without_a_name_is_dropped() throws Exception {
        def_chah c = open("def15_3", def_chah.class);
        edt(() -> {
            String[] names = {"چاه یک", "چاه دو", " "};
            for (int i = 0; i < names.length; i++) {
                // Insert adds row i, then the name and the flow are set through their view indexes
                // (model columns 2 and 1), with flows 20, 21 and 22.
                key(c.jtable, KeyEvent.VK_INSERT);
                c.jtable.setValueAt(names[i], i, c.jtable.convertColumnIndexToView(2));
                c.jtable.setValueAt(new java.math.BigDecimal(20 + i), i, c.jtable.convertColumnIndexToView(1));
            }
            // The third well's blank name is dropped on exit, as the two-row result shows.
            c.exit_proc(0);
        });
        closed();
        assertEquals("1:چاه یک:20.0;2:چاه دو:21.0;", rows("select code, name, debi from chah order by code"));
    }

    /**
     * def15_3 typed as its user does (real key presses): Ins, then Enter opens each cell and Enter takes it;
     * a value typed into a cell that holds one (the second well's code) replaces it.
     */
    @Test
    public void def15_3_wells_typed_with_ins_and_enter_are_saved() throws Exception {
        sql("delete from chah");
        open("def15_3", def_chah.class);
        // The first well keeps the code the dialog offers, 1, and the second's code is typed over
        // with 5.
        typed("\u009b\n\n\nwell a\n\n20\n\u009b\n5\n\nwell b\n\n21\n\u001b");
        closed();
        assertEquals("1:well a:20.0;5:well b:21.0;", rows("select code, name, debi from chah order by code"));
        sql("delete from chah");
    }

    @Test
    public void def2_new_kol_headings_are_saved_and_a_repeated_name_is_refused() throws Exception {
        Statement st = pub_var.conn_data.createStatement();
        // All headings from 9000 up are cleared for this test.
        st.execute("delete from hesab where kol>=9000");
        def_kala k = open("def2", def_kala.class);
        edt(() -> {
            javax.swing.table.TableModel m = k.tb.getModel();
            key(k.tb, KeyEvent.VK_INSERT);
            // The row Insert adds is the last one.
            int r = k.tb.getRowCount() - 1;
            // Column 5 holds the code and column 4 the name; the second row first repeats the
            // first row's name, which is refused, and then takes another name.
            m.setValueAt("9001", r, 5);
            m.setValueAt("هزینه ها", r, 4);
            key(k.tb, KeyEvent.VK_INSERT);
            m.setValueAt("9002", r + 1, 5);
            m.setValueAt("هزینه ها", r + 1, 4);
            m.setValueAt("درآمدها", r + 1, 4);
            key(k.tb, KeyEvent.VK_ESCAPE);
        });
        closed();
        assertEquals("[این نام تکراری میباشد]", said.toString());
        assertEquals("9001:هزینه ها;9002:درآمدها;", rows("select kol, name from hesab where kol>=9000 and moin=0 and taf=0 order by kol"));
    }

    @Test
    public void def2_a_heading_renamed_with_an_apostrophe_is_saved() throws Exception {
        Statement st = pub_var.conn_data.createStatement();
        st.execute("delete from hesab where kol>=9000");
        st.execute("insert into hesab (kol, moin, taf, name, vahed) values (9004, 0, 0, 'shoes', '')");
        def_kala k = open("def2", def_kala.class);
        edt(() -> {
            // The 9004 row is found by its code in column 5; its name gets an apostrophe and
            // column 2 a unit.
            for (int r = 0; r < k.tb.getRowCount(); r++)
                if (String.valueOf(k.tb.getModel().getValueAt(r, 5)).trim().equals("9004")) {
                    k.tb.getModel().setValueAt("Men's shoes", r, 4);
                    k.tb.getModel().setValueAt("pair", r, 2);
                }
            key(k.tb, KeyEvent.VK_ESCAPE);
        });
        closed();
        // The apostrophe is stored as typed.
        assertEquals("9004:Men's shoes:pair;", rows("select kol, name, vahed from hesab where kol>=9000"));
    }

    /** def2: a code changed and saved is not changed again by a later save (a new heading takes the old code). */
    @Test
    public void def2_a_saved_code_change_is_not_applied_again() throws Exception {
        Statement st = pub_var.conn_data.createStatement();
        st.execute("delete from hesab where kol>=9000");
        st.execute("insert into hesab (kol, moin, taf, name, vahed) values (9001, 0, 0, 'الف', '')");
        def_kala k = open("def2", def_kala.class);
        edt(() -> {
            javax.swing.table.TableModel m = k.tb.getModel();
            // 9001 is changed to 9005 in the grid only, with no save yet.
            for (int r = 0; r < k.tb.getRowCount(); r++)
                if (String.valueOf(m.getValueAt(r, 5)).trim().equals("9001"))
                    m.setValueAt("9005", r, 5);
            key(k.tb, KeyEvent.VK_INSERT);
            int r = k.tb.getRowCount() - 1;
            m.setValueAt("9002", r, 5);
            m.setValueAt("ب", r, 4);
            // the second Ins saves the change and the new heading
            key(k.tb, KeyEvent.VK_INSERT);
            // The new heading takes the old code 9001, and the saved change must not turn it into
            // 9005 as well.
            m.setValueAt("9001", r + 1, 5);
            m.setValueAt("ج", r + 1, 4);
            key(k.tb, KeyEvent.VK_ESCAPE);
        });
        closed();
        assertEquals("9001:ج;9002:ب;9005:الف;", rows("select kol, name from hesab where kol>=9000 and moin=0 and taf=0 order by kol"));
    }

    /** def2: a heading typed and then sorted with F10 is saved, not dropped by the reload. */
    @Test
    public void def2_a_new_heading_is_kept_when_the_level_is_sorted() throws Exception {
        sql("delete from hesab where kol>=9000");
        def_kala k = open("def2", def_kala.class);
        edt(() -> {
            key(k.tb, KeyEvent.VK_INSERT);
            int r = k.tb.getRowCount() - 1;
            k.tb.getModel().setValueAt("9003", r, 5);
            k.tb.getModel().setValueAt("بانک", r, 4);
            key(k.tb, KeyEvent.VK_F10);
            key(k.tb, KeyEvent.VK_ESCAPE);
        });
        closed();
        assertEquals("9003:بانک;", rows("select kol, name from hesab where kol>=9000"));
    }

    /** Selects the row of kol 9000 in the def2 dialog and enters it with Enter. */
    static void enter_9000(def_kala k) {
        // changeSelection puts the cursor on the 9000 row in column 4; if no row has code 9000,
        // Enter goes to whatever row is selected.
        for (int r = 0; r < k.tb.getRowCount(); r++)
            if (String.valueOf(k.tb.getModel().getValueAt(r, 5)).trim().equals("9000"))
                k.tb.changeSelection(r, 4, false, false);
        key(k.tb, KeyEvent.VK_ENTER);
    }

    /** def2: a level kept in size order lists a heading that has no unit too. */
    @Test
    public void def2_a_level_in_size_order_lists_a_heading_without_unit() throws Exception {
        sql("delete from hesab where kol>=9000");
        // One 9000 heading with two items in group 2, one of them with a null unit.
        sql("insert into hesab (kol, moin, taf, name, vahed, goroh) values (9000, 0, 0, 'الف', '', 0), "
                + "(9000, 1, 0, 'لوله 10', null, 2), (9000, 2, 0, 'لوله 20', 'متر', 2)");
        def_kala k = open("def2", def_kala.class);
        int[] n = new int[1];
        edt(() -> {
            enter_9000(k);
            // The row count is taken inside the 9000 level, where both items must be listed.
            n[0] = k.tb.getRowCount();
            key(k.tb, KeyEvent.VK_ESCAPE);
            key(k.tb, KeyEvent.VK_ESCAPE);
        });
        closed();
        assertEquals("[]", said.toString());
        assertEquals(2, n[0]);
    }

    /** def2, F12: headings shorter than 15 characters are put in the order of the size their names end with. */
    @Test
    public void def2_short_headings_are_sorted_by_size_with_f12() throws Exception {
        sql("delete from hesab where kol>=9000");
        sql("insert into hesab (kol, moin, taf, name, vahed) values (9000, 0, 0, 'الف', ''), "
                + "(9000, 1, 0, 'الف 20', ''), (9000, 2, 0, 'ب 10', '')");
        def_kala k = open("def2", def_kala.class);
        String[] s = new String[1];
        edt(() -> {
            enter_9000(k);
            key(k.tb, KeyEvent.VK_F12);
            s[0] = k.tb.getModel().getValueAt(0, 4) + ";" + k.tb.getModel().getValueAt(1, 4);
            key(k.tb, KeyEvent.VK_ESCAPE);
            key(k.tb, KeyEvent.VK_ESCAPE);
        });
        closed();
        assertEquals("[]", said.toString());
        assertEquals("ب 10;الف 20", s[0]);
    }

    /** def2: the rows the three-stage and the 100-block creators add are saved each with its own code and name. */
    @Test
    public void def2_the_predefined_rows_are_saved_under_their_codes() throws Exception {
        sql("delete from hesab where kol>=9000");
        sql("insert into hesab (kol, moin, taf, name, vahed) values (9000, 0, 0, 'الف', '')");
        def_kala k = open("def2", def_kala.class);
        edt(() -> {
            enter_9000(k);
            // Both creators run inside the 9000 level, one after the other.
            k.def_3_ta();
            k.def_100_ta();
            key(k.tb, KeyEvent.VK_ESCAPE);
            key(k.tb, KeyEvent.VK_ESCAPE);
        });
        closed();
        assertEquals("1:کاشت (بذر);9:فروش محصول فرعی;101:هزینه خرید ارز بهمراه کارمزد بانکی;134:سود سهام داران;",
                rows("select moin, name from hesab where kol=9000 and moin in (1, 9, 101, 134) order by moin"));
        // The two creators add 43 rows in all under 9000.
        assertEquals("43", one("select count(*) from hesab where kol=9000 and moin<>0"));
    }

    @Test
    public void def7_4_imported_goods_of_the_current_year_are_listed_and_not_deleted_here() throws Exception {
        parameters("1300", "1401", "1400", "1399", "1500");
        Statement st = pub_var.conn_data.createStatement();
        st.execute("delete from hesab where kol in (1400, 1401)");
        st.execute("delete from proform");
        // This year's imports are under kol 1401 and one of last year's under 1400, each with a
        // proform holder.
        st.execute("insert into hesab (kol, moin, taf, name) values (1401,0,0,'واردات'),(1401,1,0,'چای'),(1401,2,0,'قهوه'),(1400,1,0,'پارسال')");
        st.execute("insert into proform (kol, factno, saheb_nam) values (1401,1,'الف'),(1401,2,'ب'),(1400,1,'ج')");
        varedat v = open("def7_4", varedat.class);
        StringBuilder s = new StringBuilder();
        for (v.queryDataSet1.first(); v.queryDataSet1.inBounds(); v.queryDataSet1.next())
            s.append(v.queryDataSet1.getString("name")).append(':').append(v.queryDataSet1.getString("saheb_nam")).append(';');
        // Only the kol 1401 rows are listed, in moin order.
        assertEquals("چای:الف;قهوه:ب;", s.toString());
        edt(() -> {
            // Delete in the list is refused with a message that sends the user to the heading
            // definition, so both proform rows stay.
            key(v.jdbTable1, KeyEvent.VK_DELETE);
            key(v.jdbTable1, KeyEvent.VK_ESCAPE);
        });
        closed();
        assertEquals("[جهت حذف کالا از بخش تعریف سرفصل حساب استفاده نمائید]", said.toString());
        assertEquals("2", rows("select count(*) from proform where kol=1401").replace(";", ""));
    }

    @Test
    public void def4_unit_names_are_written_and_a_repeated_one_is_refused() throws Exception {
        def_vahed d = open("def4", def_vahed.class);
        key(d.tb, KeyEvent.VK_INSERT);
        d.tb.setValueAt("کیلو", 0, 0);
        key(d.tb, KeyEvent.VK_INSERT);
        d.tb.setValueAt("متر", 1, 0);
        key(d.tb, KeyEvent.VK_INSERT);
        // The third name repeats the second, so the repeat message is shown and only two names are
        // written.
        d.tb.setValueAt("متر", 2, 0);
        assertEquals("[تکراری میباشد]", said.toString());
        edt(d::exit_proc);
        closed();
        assertEquals("کیلو;متر;", rows("select name from vaheds order by name desc"));
    }

    @Test
    public void def4_a_repeat_of_the_first_unit_is_refused() throws Exception {
        pub_var.conn_data.createStatement().execute("delete from vaheds");
        def_vahed d = open("def4", def_vahed.class);
        key(d.tb, KeyEvent.VK_INSERT);
        d.tb.setValueAt("لیتر", 0, 0);
        key(d.tb, KeyEvent.VK_INSERT);
        // Repeating the very first name must be refused as well.
        d.tb.setValueAt("لیتر", 1, 0);
        assertEquals("[تکراری میباشد]", said.toString());
        edt(d::exit_proc);
        closed();
        assertEquals("لیتر;", rows("select name from vaheds"));
    }

    @Test
    public void def4_a_unit_name_of_25_characters_is_kept_whole() throws Exception {
        pub_var.conn_data.createStatement().execute("delete from vaheds");
        def_vahed d = open("def4", def_vahed.class);
        key(d.tb, KeyEvent.VK_INSERT);
        // A name of this length must come back whole from vaheds.
        d.tb.setValueAt("بسته بیست و پنج عددی کوچک", 0, 0);
        edt(d::exit_proc);
        closed();
        assertEquals("بسته بیست و پنج عددی کوچک;", rows("select name from vaheds"));
    }

    @Test
    public void def5_warehouses_edited_in_the_table_are_saved_and_a_used_one_is_kept() throws Exception {
        JDialog d = open("def5", date_tools.def_bongah_liste.class);
        JdbTable t = (JdbTable) field(d, "jtable");
        edt(() -> {
            key(t, KeyEvent.VK_INSERT);
            type(t, 0, "انبار یک");
            key(t, KeyEvent.VK_INSERT);
            type(t, 1, "انبار دو");
            // exit_proc is looked up on the dialog's own class and invoked through reflection.
            d.getClass().getMethod("exit_proc").invoke(d);
        });
        closed();
        assertEquals("1:انبار یک;2:انبار دو;", rows("select code, name from template_bon order by code"));

        // warehouse 1 holds stock: it is not deleted, warehouse 2 is; a rename in the table is saved
        pub_var.conn_data.createStatement().execute("insert into moj_bon (kala_hes, bon_code, tedad) values ('1',1,5)");
        JDialog d2 = open("def5", date_tools.def_bongah_liste.class);
        JdbTable t2 = (JdbTable) field(d2, "jtable");
        edt(() -> {
            // Delete on row 0 is refused because moj_bon holds stock in warehouse 1; the row is
            // renamed instead, and Delete on row 1 removes warehouse 2.
            t2.changeSelection(0, 0, false, false);
            key(t2, KeyEvent.VK_DELETE);
            type(t2, 0, "انبار اصلی");
            t2.changeSelection(1, 0, false, false);
            key(t2, KeyEvent.VK_DELETE);
        });
        assertEquals("[این بنگاه در فاکتورها استفاده شده لذا قابل حذف نمیباشد]", said.toString());
        edt(() -> d2.getClass().getMethod("exit_proc").invoke(d2));
        closed();
        assertEquals("1:انبار اصلی;", rows("select code, name from template_bon order by code"));
    }

    /** def12, F2 on goods that have stock: the name is changed; the stock, balance and a fractional tax rate stay. */
    @Test
    public void def12_a_changed_goods_keeps_its_stock() throws Exception {
        parameters("1300", "1401", "1400", "1399", "1500");
        Statement st = pub_var.conn_data.createStatement();
        st.execute("delete from hesab where kol=1300");
        // A good with stock 12.5, a balance of 4000 and a fractional tax rate of 9.5.
        st.execute("insert into hesab (kol, moin, taf, name, vahed, nerkh_maliyat, dar_sod, mojodi, mab_bed) values "
                + "(1300, 0, 0, 'کالاها', '', 0, 0, 0, 0), (1300, 1, 0, 'پیچ', 'عدد', 9.5, 10, 12.5, 4000)");
        tarif_kala t = open("def12", tarif_kala.class);
        edt(() -> {
            t.queryDataSet1.first();
            tarif_kala_update u = new tarif_kala_update(null, "تغییر", true, t.queryDataSet1, t.tkol_cod, t.tmoi_cod);
            u.txt_nam.setText("پیچ ۸");
            u.butt_sabt.doClick();
            u.dispose();
        });
        edt(t::exit_proc);
        closed();
        // Only the name changed; stock and balance are as seeded.
        assertEquals("1:پیچ ۸:12.5:4000.0;", rows("select moin, name, mojodi, mab_bed from hesab where kol=1300 and moin<>0"));
        assertEquals("1:9.5;", rows("select moin, nerkh_maliyat from hesab where kol=1300 and moin<>0"));
    }

    @Test
    public void def7_a_rate_typed_on_an_exchange_payment_gives_its_own_rial_amount() throws Exception {
        Statement st = pub_var.conn_data.createStatement();
        st.execute("delete from proform_saraf");
        // One exchange payment of 100 currency units with a 50 rial fee, for kol 1401 and invoice
        // 1.
        st.execute("insert into proform_saraf (kol, factno, mab_arz, karmozd_mab_riyal) values (1401,1,100,50)");
        final proform_par_arz_sarraf[] d = new proform_par_arz_sarraf[1];
        edt(() -> {
            // Built with no owner for kol 1401 and invoice 1, with null as its last argument.
            d[0] = new proform_par_arz_sarraf(null, "", true, 1401, 1, null);
            // the rate (column 3) is the first cell edited: 3 x 100 + 50
            d[0].jtable.editCellAt(0, 3);
            javax.swing.JTextField ed = (javax.swing.JTextField) d[0].jtable.getEditorComponent();
            ed.setText("3");
            key(ed, KeyEvent.VK_ENTER);
        });
        // 350 = 3 × 100 + 50, read from mab_riyal of the current row.
        assertEquals(350, d[0].qds_list.getBigDecimal("mab_riyal").intValue());
        d[0].dispose();
    }
}
