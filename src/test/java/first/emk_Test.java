/*
 * Drives the utility items emk1, emk9, emk12, emk15_1 and emk15_2 of the running program against
 * company file 1210, reading from company file 1211, which fresh sets up through company() before
 * each test. Each test queues the answers its prompts need and clicks one item through menu, which
 * waits until every queued answer has been used. It then compares tables of 1210 through rows.
 * fresh empties the tables the items write and zeroes the voucher and cheque counters, so the
 * numbers asserted follow from the rows a test inserts.
 */
package first;

import static first.emk_bar_robot.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The emk (utilities) items of the running program that reorganise the file or read from another
 * company file (1211, opened with the login of the settings), on company file 1210.
 */
public class emk_Test {
    /**
     * The source file for each read-from-another-file item; the class drops it at the end.
     */
    static final int OTHER = 1211;

    @BeforeClass
    public static void program() throws Exception {
        // The program is started once for the whole class; the empty seed leaves 1210 with only
        // the accounts and parameters that company() writes.
        start(1210, "");
    }

    @AfterClass
    public static void drop_companies() throws Exception {
        drop(1210);
        drop(OTHER);
    }

    @Before
    public void fresh() throws Exception {
        // hesab is not cleared, so accounts a test adds stay for the later tests.
        for (String t : new String[]{"asnad", "daryaft", "forosh", "kharid_kha"})
            sql(1210, "delete from " + t);
        // Zeroed counters make the numbers asserted below follow only from the rows each test
        // inserts.
        sql(1210, "update shomareh set sanadno=0, daryafti=0");
        // company() splits this seed on ';'. Voucher 2 holds a 70 debit on 1-1-1 ticked 'B'.
        // Cheque 3 has status 3, while the other two have status 2.
        company(OTHER, "insert into asnad (sanadno, articlno, tarykh, hesabno, mab_bed, mab_bes, sharh, tike) values "
            + "(1,1,'1405/01/05','1   -1   -1   ',500,0,'a',' '),(1,2,'1405/01/05','3   -1   -0   ',0,500,'a',' '),"
            + "(2,1,'1405/01/09','1   -1   -1   ',0,200,'b',' '),(2,2,'1405/01/09','1   -1   -1   ',70,0,'c','B');"
            + "insert into daryaft (radif, vaziat_cod, sarresid, sh_check, mablagh, sader_code) values "
            + "(1,2,'1402/03/01',111,1000,'4   -1   -1   '),(2,2,'1402/04/01',112,2000,'4   -1   -2   '),(3,3,'1402/04/01',113,3000,'4   -1   -2   ')");
        said.clear();
        thrown.clear();
        // Answers left queued by a failed test would otherwise be taken by the next test's
        // windows.
        answers.clear();
    }

    @Test
    public void organising_files_goes_on_when_the_voucher_test_is_cancelled() throws Exception {
        // Voucher numbers 1 and 3 and cheque rows 1 and 6 leave gaps; the counters are expected to
        // end at the largest of each, 3 and 6.
        sql(1210, "insert into asnad (sanadno, articlno, tarykh, hesabno, mab_bed, mab_bes) values (1,1,'1405/01/01','1   -1   -1   ',5,0),(3,1,'1405/01/02','3   -1   -0   ',0,5)");
        sql(1210, "insert into daryaft (radif, mablagh) values (1,10),(6,20)");
        button("if_chap", "بله");
        // The input that follows the yes question is cancelled; the item must still set both
        // counters without saying anything.
        input(null);
        menu(main.emk1);
        assertEquals("[]", said.toString());
        assertEquals("3|6", rows("select sanadno, daryafti from shomareh"));
    }

    @Test
    public void an_account_is_moved_from_another_file_balanced_on_the_opening_account() throws Exception {
        // Answers in prompt order: the account 1-1-1, the source file, the opening account 3-1 and
        // a text.
        typed("get_code", "1-1-1");
        typed("get_string", "" + OTHER);
        typed("get_code", "3-1");
        typed("get_string", "enteghal");
        input(null);
        menu(main.emk15_2);
        // The last input was cancelled, so nothing may have been written.
        assertEquals("", rows("select sanadno from asnad"));
        typed("get_code", "1-1-1");
        typed("get_string", "" + OTHER);
        typed("get_code", "3-1");
        typed("get_string", "enteghal");
        input("1");
        menu(main.emk15_2);
        // Each moved 1-1-1 article stands against 3-1-0 on the other side (500 debit against 500
        // credit, 200 credit against 200 debit). The 70 debit ticked 'B' is not among the expected
        // rows.
        assertEquals("1|1   -1   -1|500.0|0.0,1|3   -1   -0|0.0|500.0,2|1   -1   -1|0.0|200.0,2|3   -1   -0|200.0|0.0",
            rows("select sanadno, hesabno, mab_bed, mab_bes from asnad order by sanadno, articlno"));
        assertTrue(thrown.toString(), thrown.isEmpty());
    }

    @Test
    public void vouchers_are_read_from_another_file_with_new_numbers() throws Exception {
        sql(1210, "insert into asnad (sanadno, articlno, tarykh, hesabno, mab_bed, mab_bes) values (1,1,'1405/01/01','1   -1   -1   ',5,0),(1,2,'1405/01/01','3   -1   -0   ',0,5)");
        sql(1210, "update shomareh set sanadno=1");
        typed("get_string", "" + OTHER);
        // No to the peigam question; san_ta_san then gets the voucher range 1 to 2, each value
        // confirmed with Enter.
        button("peigam", "خیر");
        on("san_ta_san", w -> {
            type(w, 0, "1");
            type(w, 1, "2");
        });
        menu(main.emk9);
        // The counter was 1, so the two vouchers read become numbers 2 and 3, each with its two
        // articles.
        assertEquals("1|2,2|2,3|2", rows("select sanadno, count(*) from asnad group by sanadno"));
        // an unknown file code is told, and nothing is read
        typed("get_string", "1299");
        menu(main.emk9);
        // The database server's error text reaches the user as a message.
        assertTrue(said.toString(), said.contains("Unknown database 'acount1299'"));
        // 6 is three vouchers of two articles each, so the failed read added none.
        assertEquals("6", rows("select count(*) from asnad"));
    }

    @Test
    public void cheques_of_one_status_are_read_from_another_file() throws Exception {
        typed("get_string", "" + OTHER);
        // Status 2 reads cheques 1 and 2 but not cheque 3, and the cheque counter follows to 2.
        input("2");
        menu(main.emk12);
        assertEquals("1|2|در صندوق|1000.0,2|2|در صندوق|2000.0", rows("select radif, vaziat_cod, vaziat, mablagh from daryaft order by radif"));
        assertEquals("2", rows("select daryafti from shomareh"));
    }

    @Test
    public void sales_of_a_foreign_purchase_are_moved_from_another_file() throws Exception {
        String g = "insert into hesab (kol,moin,taf,name) values (8,0,0,'kharej'),(8,1,0,'G1'),(8,1,1,'G1 kala'),(8,1,35,'G1 35')";
        sql(1210, g);
        sql(OTHER, g);
        sql(OTHER, "insert into kharid_kha (factno, sanadno, factdate, good_hes) values (5,1,'1405/08/01','8   -1   -1   ')");
        sql(OTHER, "insert into forosh (factno, factdate, saheb_hes, saheb_nam, kala_hes, kala_nam, tedad, fi, mablagh, tot_mab, tot_ted, sanadno) values "
            + "(10,'1405/08/05','4   -1   -1   ','ali','8   -1   -35  ','G1 35',2,100,200,200,2,2),(11,'1405/08/06','4   -1   -2   ','reza','8   -1   -35  ','G1 35',1,100,100,100,1,3)");
        // 5 is the factno of the purchase inserted into the other file.
        typed("get_string", "5");
        // Picks the row whose second column is the other file's code and confirms it with Enter.
        on("def_bongah_liste", w -> {
            JTable t = table(w);
            for (int r = 0; r < t.getRowCount(); r++)
                if (String.valueOf(t.getValueAt(r, 1)).trim().equals("" + OTHER))
                    t.changeSelection(r, 0, false, false);
            key(t, KeyEvent.VK_ENTER);
        });
        on("show_kholase_forosh_other", w -> key(table(w), KeyEvent.VK_ESCAPE));
        typed("get_code", "3-1");
        menu(main.emk15_1);
        assertTrue(said.toString(), said.contains("عمل انتقال فروش و تسویه فروش انجام شد"));
        // 1210 had no purchases after fresh, so the moved purchase is numbered 1 and keeps its
        // goods account.
        assertEquals("1|8   -1   -1", rows("select factno, good_hes from kharid_kha"));
        assertEquals("8   -1   -35|200.0,8   -1   -35|100.0", rows("select kala_hes, mablagh from forosh order by factno"));
    }

    @Test
    public void a_moved_account_with_a_negative_article_still_balances_its_voucher() throws Exception {
        sql(OTHER, "insert into asnad (sanadno, articlno, tarykh, hesabno, mab_bed, mab_bes, sharh, tike) values (3,1,'1405/01/12','1   -1   -1   ',-40,0,'d',' ')");
        typed("get_code", "1-1-1");
        typed("get_string", "" + OTHER);
        typed("get_code", "3-1");
        typed("get_string", "enteghal");
        input("1");
        menu(main.emk15_2);
        // Voucher 3 is expected with both column sums at 0, so the -40 debit is offset within the
        // debit column rather than showing on the credit side.
        assertEquals("1|500.0|500.0,2|200.0|200.0,3|0.0|0.0",
            rows("select sanadno, sum(mab_bed), sum(mab_bes) from asnad group by sanadno order by sanadno"));
    }
}
