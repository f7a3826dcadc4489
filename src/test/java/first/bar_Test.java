/*
 * Drives the cheque dialogs of the running program on one company file through the robot helpers.
 * Each test seeds or empties the cheque tables with SQL, sets up window handlers with on, button
 * and typed, then runs a menu item. It then compares what the handlers saw, the messages in said
 * and the rows read back from the database. The company is started once for the class and dropped
 * after it, and every test begins from emptied tables and zeroed counters, so no test depends on
 * another having run. The expected row strings join columns with a bar and rows with a comma.
 */
package first;

import static first.emk_bar_robot.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import variables.pub_var;

/**
 * The bar (cheques) menu of the running program on company file 1220: received and paid cheques
 * entered through their forms, a received cheque moved on (pop_new), paid-cheque vouchers
 * (sabt_sanad_par) and the bank summary (vaziat_hesab) as of a date.
 */
public class bar_Test {
    /**
     * Two unposted received cheques, rows 1 and 2, of 1,500,000 and 250,000, from two issuer
     * accounts into receiving account 2-1-1 and with an empty holder code. Account codes are
     * written padded with spaces to a fixed width. Several tests insert this text as it is, and
     * the bank summary test rewrites its status and holder with replace.
     */
    static final String CHEQUES = "insert into daryaft (radif, vaziat_cod, vaziat, sodor, sarresid, sh_check, mablagh, sader_code, sader_name, daryaft_code, nazd_code, shahrestan) values "
        + "(1,1,'ثبت/سندنخورده','1405/09/01','1405/09/21',5001,1500000,'4   -1   -1   ','ali','2   -1   -1   ','','تهران'),"
        + "(2,1,'ثبت/سندنخورده','1405/09/01','1405/09/21',5002,250000,'4   -1   -2   ','reza','2   -1   -1   ','','شیراز')";

    @BeforeClass
    public static void program() throws Exception {
        // One program start serves every test in the class; the reset before each test is in
        // empty().
        start(1220, "");
    }

    @AfterClass
    public static void drop_company() throws Exception {
        // Removes company 1220 once all tests of the class have run.
        drop(1220);
    }

    @Before
    public void empty() throws Exception {
        // Each test starts with none of the received or paid cheques, vouchers, bank accounts or
        // cheque books that the tests below seed or check.
        for (String t : new String[]{"daryaft", "pardakht", "asnad", "jary", "cheq"})
            sql(1220, "delete from " + t);
        // The tests expect the first voucher they make to be number 1 (they query sanadno=1), so
        // the voucher counter is zeroed here along with the two cheque counters.
        sql(1220, "update shomareh set sanadno=0, daryafti=0, pardakhti=0");
        // said, thrown and answers still hold what the previous test collected, so they are
        // cleared before the said and thrown checks of this test.
        said.clear();
        thrown.clear();
        answers.clear();
    }

    /** In pop_new: loads cheque 2 and fills in its move to the bank 1-1-1. */
    static void cheque_2_to_the_bank(Window w) {
        set(w, "txt_radif", "2");
        // Enter on the row field loads cheque 2 into the form, and a second Enter passes on from
        // the voucher date as it stands.
        key((java.awt.Component) field(w, "txt_radif"), KeyEvent.VK_ENTER);
        key((java.awt.Component) field(w, "txt_sanad_date"), KeyEvent.VK_ENTER);
        // The tests that use this helper expect index 1 of this box to leave the cheque at status
        // 3 with the bank as its holder.
        JComboBox<?> c = (JComboBox<?>) field(w, "jcombo_vaziat_badi");
        c.setSelectedIndex(1);
        key(c, KeyEvent.VK_ENTER);
        set(w, "txt_magsad_c", "1-1-1");
        key((java.awt.Component) field(w, "txt_magsad_c"), KeyEvent.VK_ENTER);
    }

    /**
     * Fills every field of the received-cheque form with fixed values except issuer, cheque number
     * and amount, then presses save. The amount goes in as text, so a caller can pass grouped
     * digits, a blank or dotted thousands to see how the form reads it. When the form refuses the
     * entry it stays open, and the caller must close it.
     */
    static void cheque_in(Window w, String sader, String no, String mablagh) {
        set(w, "txt_sader_cod", sader);
        set(w, "wrtd_field", "1405/10/01");
        set(w, "txt_bank", "melli");
        set(w, "txt_shomare", no);
        set(w, "txt_hesab", "100");
        set(w, "txt_ostan", "vanak");
        set(w, "txt_sharh", "babat " + no);
        set(w, "txt_mablagh", mablagh);
        ((JButton) field(w, "butt_sabt")).doClick();
    }

    @Test
    public void received_cheques_are_entered_and_saved() throws Exception {
        // A one-element array lets the lambda hand the table out, since a local captured by a
        // lambda must be effectively final.
        final JTable[] t = new JTable[1];
        // Each Insert opens one new-cheque form, answered in turn by the three baravat_dar_new
        // handlers below; Esc then closes the list.
        on("baravat_dar", w -> {
            t[0] = table(w);
            key(t[0], KeyEvent.VK_INSERT);
            key(t[0], KeyEvent.VK_INSERT);
            // the third one has no amount: the form says so and is left with Esc
            key(t[0], KeyEvent.VK_INSERT);
            key(t[0], KeyEvent.VK_ESCAPE);
        });
        // The if_chap window is answered with its no button.
        button("if_chap", "خیر");
        // The amount is typed with comma grouping and is stored as 1500000.0, so grouped digits
        // are read.
        on("baravat_dar_new", w -> cheque_in(w, "4   -1   -1   ", "5001", "1,500,000"));
        on("baravat_dar_new", w -> cheque_in(w, "4   -1   -2   ", "5002", "250000"));
        on("baravat_dar_new", w -> {
            // A blank amount leaves the form open with a message, so its cancel button is pressed
            // here.
            cheque_in(w, "4   -1   -2   ", "5003", " ");
            ((JButton) field(w, "butt_enseraf")).doClick();
        });
        // The peigam question is answered with its yes button.
        button("peigam", "بله");
        menu(main.bar1);
        // The incomplete-entry message must have been shown for the blank amount.
        assertTrue(said.toString(), said.contains("تمامی اقلام پر نمیباشند"));
        // Only the two complete cheques are saved, each at status 1 and with receiving account
        // 2-1-1, which cheque_in never types.
        assertEquals("1|1|4   -1   -1|5001|1500000.0|2   -1   -1,2|1|4   -1   -2|5002|250000.0|2   -1   -1",
            rows("select radif, vaziat_cod, sader_code, sh_check, mablagh, daryaft_code from daryaft order by radif"));
    }

    @Test
    public void a_cheque_whose_amount_does_not_read_is_not_saved_half_filled() throws Exception {
        // Two Inserts, one for a readable amount and one for a dotted amount; Esc then closes the
        // list.
        on("baravat_dar", w -> {
            key(table(w), KeyEvent.VK_INSERT);
            key(table(w), KeyEvent.VK_INSERT);
            key(table(w), KeyEvent.VK_ESCAPE);
        });
        button("if_chap", "خیر");
        on("baravat_dar_new", w -> cheque_in(w, "4   -1   -1   ", "5001", "250000"));
        // dots for the thousands: the form says so and is left with its cancel button
        on("baravat_dar_new", w -> {
            // Dots as thousands separators must not be read as an amount; the form has to refuse
            // the cheque rather than save a partly filled row.
            cheque_in(w, "4   -1   -2   ", "5002", "1.500.000");
            ((JButton) field(w, "butt_enseraf")).doClick();
        });
        button("peigam", "بله");
        menu(main.bar1);
        // Only cheque 5001 exists afterwards, with its full amount.
        assertEquals("5001|250000.0", rows("select sh_check, mablagh from daryaft order by radif"));
    }

    @Test
    public void paid_cheques_take_the_numbers_of_the_picked_bank_book() throws Exception {
        // One current account with account number 0101 under bank code 1-1-1; the def_hes_jary
        // handler below takes its first row with Enter.
        sql(1220, "insert into jary (noe, bank, sh_hesab, bank_code, bank_name) values ('jari','melli','0101','1   -1   -1   ','melli')");
        // A cheque book on that account whose next number is 300 and last 349; tik gets
        // pub_var.tick.
        sql(1220, "insert into cheq (radif, current_no, last_no, first_no, bank_nam, hesab_no, bank_cod, tik) values (1,300,349,300,'melli','0101','1   -1   -1   ',?)", pub_var.tick);
        on("def_hes_jary", w -> key(table(w), KeyEvent.VK_ENTER));
        on("baravat_par", w -> {
            key(table(w), KeyEvent.VK_INSERT);
            key(table(w), KeyEvent.VK_INSERT);
            key(table(w), KeyEvent.VK_ESCAPE);
        });
        // Each pair is payee code and amount, and one form handler is set up per paid cheque, both
        // with the same dates and descriptions.
        for (String[] c : new String[][]{{"4   -1   -1   ", "700000"}, {"4   -1   -2   ", "80000"}})
            on("baravat_par_new", w -> {
                set(w, "txt_giran_cod", c[0]);
                set(w, "rcvd_field", "1405/09/20");
                set(w, "wrtd_field", "1405/10/01");
                set(w, "txt_sharh", "pay");
                set(w, "txt_sharh_chap", "pay");
                set(w, "txt_mablagh", c[1]);
                ((JButton) field(w, "butt_sabt")).doClick();
            });
        button("peigam", "بله");
        menu(main.bar2);
        // The cheques take numbers 300 and 301 from the book in the order entered, both at status
        // 1 on bank 1-1-1.
        assertEquals("1|1|1   -1   -1|4   -1   -1|300|700000.0,2|1|1   -1   -1|4   -1   -2|301|80000.0",
            rows("select radif, vaziat_cod, bank_code, girandeh_code, sh_check, mablagh from pardakht order by radif"));
        // Two cheques used move the book's next number from 300 to 302.
        assertEquals("302", rows("select current_no from cheq"));
    }

    @Test
    public void a_cheque_book_from_9_to_10_keeps_its_last_number() throws Exception {
        // A book of only two leaves, numbers 9 and 10, seeded directly.
        sql(1220, "insert into cheq (radif, current_no, last_no, first_no, bank_nam, hesab_no, bank_cod, tik) values (1,9,10,9,'melli','0101','1   -1   -1   ','')");
        final daste_cheq[] d = new daste_cheq[1];
        edt(() -> {
            // The cheque-book dialog is built on the event thread with no owner, for bank 1-1-1.
            d[0] = new daste_cheq(null, "", true, 0, "1   -1   -1   ");
            // The first-number and last-number columns are edited through their cell editors' text
            // fields, and Enter commits each typed value.
            for (Object[] c : new Object[][]{{d[0].c_first_no, "9"}, {d[0].c_last_no, "10"}}) {
                javax.swing.JTextField t = (javax.swing.JTextField) ((javax.swing.DefaultCellEditor) ((javax.swing.table.TableColumn) c[0]).getCellEditor()).getComponent();
                t.setText((String) c[1]);
                key(t, KeyEvent.VK_ENTER);
            }
        });
        // Last number 10 must stay 10 in the dialog's data set.
        assertEquals("10", d[0].qds_list.getBigDecimal("last_no").toString());
        // No message may be shown for a book of two leaves.
        assertTrue(said.toString(), said.isEmpty());
        d[0].dispose();
    }

    @Test
    public void a_received_cheque_moves_to_the_bank_with_its_voucher() throws Exception {
        sql(1220, CHEQUES);
        on("pop_new", w -> {
            // an unknown row first
            set(w, "txt_radif", "9");
            // Enter on unknown row 9 must give the wrong-row message asserted below; the helper
            // then loads cheque 2 in the same form.
            key((java.awt.Component) field(w, "txt_radif"), KeyEvent.VK_ENTER);
            cheque_2_to_the_bank(w);
            // F2 in the row field saves the move; its results are checked once the menu item
            // returns.
            key((java.awt.Component) field(w, "txt_radif"), KeyEvent.VK_F2);
        });
        // The first item of bar3 opens pop_new, where the handler above runs.
        menu(main.bar3.getItem(0));
        assertTrue(said.toString(), said.contains("شماره ردیف اشتباه میباشد"));
        // Cheque 2 is now at status 3 held by the bank 1-1-1, with voucher 1 recorded as its move
        // voucher.
        assertEquals("2|3|1   -1   -1|1", rows("select radif, vaziat_cod, nazd_code, sanad_nazd from daryaft where radif=2"));
        // Voucher 1 credits the issuer 4-1-2 and debits the bank 1-1-1 with the 250000 of the
        // cheque; articlno is cast so the articles sort as numbers.
        assertEquals("1|4   -1   -2|0.0|250000.0,2|1   -1   -1|250000.0|0.0",
            rows("select cast(articlno as signed), hesabno, mab_bed, mab_bes from asnad where sanadno=1 order by articlno"));
    }

    @Test
    public void a_received_cheque_moves_as_shown_when_its_row_number_is_typed_over() throws Exception {
        sql(1220, CHEQUES);
        on("pop_new", w -> {
            cheque_2_to_the_bank(w);
            // another number typed but not read: the form still shows cheque 2
            set(w, "txt_radif", "1");
            key((java.awt.Component) field(w, "txt_radif"), KeyEvent.VK_F2);
        });
        menu(main.bar3.getItem(0));
        // Cheque 1, whose number was typed but never loaded with Enter, stays at status 1 with no
        // move voucher.
        assertEquals("1|1|0", rows("select radif, vaziat_cod, sanad_nazd from daryaft where radif=1"));
        // The move is saved for cheque 2, the one the form was showing.
        assertEquals("2|3|1   -1   -1|1", rows("select radif, vaziat_cod, nazd_code, sanad_nazd from daryaft where radif=2"));
    }

    @Test
    public void paid_cheques_get_their_issue_and_clearing_vouchers() throws Exception {
        // Two issued paid cheques on bank 1-1-1 through account 2-2-1, of 700000 and 80000, with
        // different due dates.
        sql(1220, "insert into pardakht (radif, daste, vaziat_cod, vaziat, pardakht_code, bank_code, bank_name, girandeh_code, sodor, sarresid, sh_check, mablagh, sharh) values "
            + "(1,1,1,'صدور چک','2   -2   -1   ','1   -1   -1   ','melli','4   -1   -1   ','1405/09/20','1405/10/01',300,700000,'a'),"
            + "(2,1,1,'صدور چک','2   -2   -1   ','1   -1   -1   ','melli','4   -1   -2   ','1405/09/20','1405/11/01',301,80000,'b')");
        // First pass: both rows are taken with Insert, and the total label must show 700,000 +
        // 80,000 = 780,000 before Esc.
        on("sabt_sanad_par", w -> {
            key(table(w), KeyEvent.VK_INSERT);
            key(table(w), KeyEvent.VK_INSERT);
            assertEquals("780,000", ((JLabel) field(w, "tot_mab")).getText().trim());
            key(table(w), KeyEvent.VK_ESCAPE);
        });
        // The date asked by get_1_date is set up before the item that asks for it runs.
        typed("get_1_date", "1405/09/25");
        // Item 0 of bar4 makes the issue voucher of the rows taken.
        menu(main.bar4.getItem(0));
        // Second pass takes only one row with a single Insert.
        on("sabt_sanad_par", w -> {
            key(table(w), KeyEvent.VK_INSERT);
            key(table(w), KeyEvent.VK_ESCAPE);
        });
        typed("get_1_date", "1405/10/02");
        button("peigam", "بله");
        menu(main.bar4.getItem(1));
        // Both cheques carry issue voucher 1; only cheque 1, due by the second date typed, reaches
        // status 3 with clearing voucher 2, while cheque 2 stays at status 2 with none.
        assertEquals("1|3|1|2,2|2|1|0", rows("select radif, vaziat_cod, sanad_san, sanad_bank from pardakht order by radif"));
        // Voucher 1 pairs a credit to 2-2-1 with a debit to each payee; voucher 2 debits 2-2-1 and
        // credits the bank 1-1-1 with the 700000 of cheque 1.
        assertEquals("1|2   -2   -1|0.0|700000.0,1|4   -1   -1|700000.0|0.0,1|2   -2   -1|0.0|80000.0,1|4   -1   -2|80000.0|0.0,"
            + "2|2   -2   -1|700000.0|0.0,2|1   -1   -1|0.0|700000.0",
            rows("select sanadno, hesabno, mab_bed, mab_bes from asnad order by sanadno, articlno"));
    }

    @Test
    public void bank_summary_is_asked_for_a_date_and_shows_the_cheques_at_the_bank() throws Exception {
        // The first replace matches in both seeded rows and sets them to status 3, and the second
        // fills the empty holder code with 1-1-1.
        sql(1220, CHEQUES.replace(",1,'ثبت/سندنخورده'", ",3,'نزد بانک'").replace("''", "'1   -1   -1   '"));
        final String[] shown = new String[1];
        // The date is set up before the summary that asks for it is opened.
        typed("get_1_date", "1405/09/22");
        on("vaziat_hesab", w -> {
            JTable t = table(w);
            // Cells 4 and 2 of the first two rows are joined as cell4:cell2 pairs so one assertion
            // can check both rows.
            shown[0] = t.getValueAt(0, 4) + ":" + t.getValueAt(0, 2) + "," + t.getValueAt(1, 4) + ":" + t.getValueAt(1, 2);
            key(t, KeyEvent.VK_ESCAPE);
        });
        // The expected 1750000.0 for the first account is 1500000 + 250000, the two seeded
        // cheques.
        menu(main.bar5);
        // receipts of the cheques that were at the bank the day before, per bank account
        assertEquals("melli:1750000.0,saderat:0", shown[0]);
        // No exception may have been thrown while the summary was built.
        assertTrue(thrown.toString(), thrown.isEmpty());
    }

    @Test
    public void received_cheques_are_written_for_the_bank_as_unicode_text_excel_opens() throws Exception {
        sql(1220, CHEQUES);
        // 27 cheques in all, and every one of them reaches the file and its total
        for (int r = 3; r <= 27; r++)
            sql(1220, "insert into daryaft (radif, vaziat_cod, sarresid, sh_check, mablagh) values (?,1,'1405/09/21',?,1000)", r, 5000 + r);
        // A current account that the def_hes_jary handler takes with Enter when the export asks
        // for one.
        sql(1220, "insert into jary (noe, bank, sh_hesab, bank_code, bank_name) values ('jari','ملی','0101','1   -1   -1   ','melli')");
        // The file name is the first ten characters of pub_var.date_roz with slashes turned into
        // dashes, under d:/, ending in .xls; the test builds the same path to read the file back.
        java.io.File f = new java.io.File("d:/" + pub_var.date_roz.substring(0, 10).replace("/", "-") + ".xls");
        f.getParentFile().mkdirs();
        on("baravat_dar", w -> {
            // F5 in the received-cheque list starts the export, and Esc then closes the list.
            key(table(w), KeyEvent.VK_F5);
            key(table(w), KeyEvent.VK_ESCAPE);
        });
        on("def_hes_jary", w -> key(table(w), KeyEvent.VK_ENTER));
        menu(main.bar1);
        // The file is read whole and deleted before any assertion runs, so a failed assertion
        // leaves no file behind.
        byte[] b = java.nio.file.Files.readAllBytes(f.toPath());
        f.delete();
        f.getParentFile().delete();
        // a little-endian byte order mark, then the header row in the same byte order
        assertEquals("fffe", String.format("%02x%02x", b[0], b[1]));
        // The two mark bytes are skipped and the rest is decoded as UTF-16LE.
        String s = new String(b, 2, b.length - 2, "UTF-16LE");
        assertTrue(s.startsWith("مبلغ چک"));
        // The last cheque number 5027 appears as a tab-separated cell, and the file ends with the
        // total 1,500,000 + 250,000 + 25 × 1,000 = 1,775,000 on its own line.
        assertTrue(s, s.contains("\t5027\t") && s.endsWith("\n1,775,000\n"));
    }

    @Test
    public void paid_cheques_show_bank_code_and_vouchers_under_their_titles() throws Exception {
        // One paid cheque at status 2 on account 0101 of bank 1-1-1, with sanad_san 7.
        sql(1220, "insert into pardakht (radif, daste, vaziat_cod, vaziat, bank_code, bank_name, hesab_no, girandeh_code, sodor, sarresid, sh_check, mablagh, sanad_san) values "
            + "(1,1,2,'صدور چک','1   -1   -1   ','melli','0101','4   -1   -1   ','1405/09/20','1405/10/01',300,700000,7)");
        final String[] shown = new String[1];
        on("sabt_sanad_par", w -> {
            JTable t = table(w);
            // Columns 14 to 16 of the first row must read as the bank code, the voucher number 7,
            // then 0 for the voucher column left unset.
            shown[0] = t.getValueAt(0, 14).toString().trim() + "|" + t.getValueAt(0, 15) + "|" + t.getValueAt(0, 16);
            key(t, KeyEvent.VK_ESCAPE);
        });
        menu(main.bar4.getItem(1));
        assertEquals("1   -1   -1|7|0", shown[0]);
    }

    @Test
    public void cheques_dated_with_8_digits_are_rounded() throws Exception {
        // dates as the old system's export gives them (convert.read_dar)
        sql(1220, "insert into daryaft (radif, vaziat_cod, sodor, sarresid, mablagh, tike) values (1,1,'14050901','14050921',1000,?),(2,1,'14050901','14051001',3000,?)", pub_var.tick, pub_var.tick);
        final ras_giri[] r = new ras_giri[1];
        edt(() -> {
            // The data set is opened on the event thread and passed to ras_giri, whose labels are
            // read right after it is built.
            com.borland.dx.sql.dataset.QueryDataSet q = new com.borland.dx.sql.dataset.QueryDataSet();
            pub_var.query(q, "select radif, mablagh, sodor, sarresid, tike from daryaft order by radif");
            q.open();
            r[0] = new ras_giri(null, "", true, q);
        });
        // The cheques run 20 and 30 days from issue; weighted by 1000 and 3000 they average 27.5
        // days, and the test expects 27 whole days and a date 27 days after issue.
        assertEquals("27", r[0].tol_kol.getText().trim());
        assertEquals("1405/09/28", r[0].tot_ras.getText().trim());
        r[0].dispose();
    }

    @Test
    public void a_quick_edit_saved_with_an_amount_that_does_not_read_leaves_the_cheque_as_it_was() throws Exception {
        sql(1220, CHEQUES);
        // new_upd_del is set to 0 first so the last check can see that the refused save left it
        // there.
        pub_var.new_upd_del = 0;
        final com.borland.dx.sql.dataset.QueryDataSet q = new com.borland.dx.sql.dataset.QueryDataSet();
        edt(() -> {
            // The dialog works on a data set opened on the event thread over both seeded cheques.
            pub_var.query(q, "select radif, sodor, sarresid, mablagh, tagir, tike from daryaft order by radif");
            q.open();
            // The dialog is given the data set and 0, then gets a changed issue date together with
            // the unreadable amount abc.
            baravat_dar_upd_sade d = new baravat_dar_upd_sade(null, "", true, q, 0);
            set(d, "rcvd_field", "1405/09/05");
            set(d, "txt_mablagh", "abc");
            // Save is pressed with both values in place, so the test sees whether the date was
            // written even though the amount was refused.
            d.butt_sabt.doClick();
        });
        // Back on the test thread the data set is moved to its first row to read what the dialog
        // left there.
        q.first();
        // Issue date as seeded, tagir empty and new_upd_del still 0: the refused save changed
        // neither the row nor the flag.
        assertEquals("1405/09/01||0", q.getString("sodor") + "|" + q.getString("tagir").trim() + "|" + pub_var.new_upd_del);
    }

    @Test
    public void a_discount_of_3_percent_a_month_on_ten_billion_for_30_days_is_300_million() throws Exception {
        final sabt_sanad_eskont[] d = new sabt_sanad_eskont[1];
        edt(() -> {
            // The dialog starts from a zero amount and 30 days, for issuer 4-1-1.
            d[0] = new sabt_sanad_eskont(null, "", true, java.math.BigDecimal.ZERO, 30, "4   -1   -1   ", "ali");
            type(d[0], "txt_mablagh", "10,000,000,000", KeyEvent.VK_ENTER);
            type(d[0], "txt_darsad", "3", KeyEvent.VK_ENTER);
        });
        // 10,000,000,000 × 3% = 300,000,000 for one month, and 30 days count as one month here.
        assertEquals("300,000,000", d[0].txt_jam.getText().trim());
        d[0].dispose();
    }
}
