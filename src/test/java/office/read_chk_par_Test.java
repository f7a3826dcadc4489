/*
 * Checks that cheque imports from an xlsx sheet go on past a row with a missing amount or cheque
 * number, and that they read amounts written as text. Company file 46 is made once, with account
 * 123-45-6. A Swing timer closes message boxes and answers a date_tools.if_chap window by clicking
 * its button. import_amounts writes a temporary sheet for pardakht, hands read_chk_par.ExclFile an
 * empty dataset on that table, and returns the stored rows as sh_check|mablagh|girandeh_code
 * joined by commas. The received-cheque test does the same by hand for daryaft.
 */
package office;

import static first.test_tools.*;
import static org.junit.Assert.assertEquals;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import first.sherk_nam;
import variables.pub_var;

// read_chk_par.ExclFile imports paid cheques from a spreadsheet into pardakht, read_chk_dar.ExclFile
// received ones into daryaft, on company file 46.
public class read_chk_par_Test {
    /**
     * The message texts the timer collected. This list is never cleared and never asserted in
     * these tests.
     */
    static final List<String> said = new ArrayList<String>();
    static Timer robot;
    /**
     * One test turns this off and restores it in its finally block, so every other test gets a
     * cheque number on every row.
     */
    static boolean cheque_numbers = true;

    @BeforeClass
    public static void company() throws Exception {
        login();
        make_company(46, "read_chk_par");
        sherk_nam.open_parvandeh(46, "read_chk_par");
        fonts();
        sql("insert into hesab (kol,moin,taf,name) values (123,0,0,'k'),(123,45,0,'m'),(123,45,6,'ali')");
        // Every 100 ms the timer closes message boxes. An if_chap window is answered by clicking
        // the button with the label given here; other windows are left open.
        robot = closer(100, said, w -> w instanceof date_tools.if_chap && click(w, "بله"));
    }

    @AfterClass
    public static void drop_company() throws Exception {
        // Stopped before the company is dropped, so the timer does not keep polling windows after
        // this class.
        robot.stop();
        close_company(46);
    }

    /**
     * Imports a sheet with a heading row and one row per amount (null: no amount cell); a row with
     * a text amount has its account code as text too; with cheque_numbers off only the first row
     * has a cheque number.
     */
    static String import_amounts(Object... amounts) throws Exception {
        // Clears what earlier calls imported, so the returned rows belong to this call alone.
        sql("delete from pardakht");
        File f = File.createTempFile("chk_par", ".xlsx");
        try {
            XSSFWorkbook wb = new XSSFWorkbook();
            XSSFSheet sh = wb.createSheet();
            // Row 0 is a heading. The expected results have exactly one row per amount, so
            // ExclFile must skip the heading.
            sh.createRow(0).createCell(0).setCellValue("mablagh");
            for (int i = 0; i < amounts.length; i++) {
                XSSFRow r = sh.createRow(i + 1);
                // A Double becomes a numeric cell, a String a text cell, and null no cell at all.
                // The null case is expected to come back as amount 0.0.
                if (amounts[i] instanceof Double)
                    r.createCell(0).setCellValue((Double) amounts[i]);
                else if (amounts[i] != null)
                    r.createCell(0).setCellValue((String) amounts[i]);
                r.createCell(1).setCellValue("melli");
                // Cheque numbers run 100, 101, 102 and so on. With cheque_numbers off only the
                // first row gets 100, and the rest come back as 0.
                if (cheque_numbers || i == 0)
                    r.createCell(2).setCellValue(100 + i);
                // A text amount is paired with a text account code, so both columns take their
                // text-cell path. Either way the code is stored as "123 -045 -006".
                if (amounts[i] instanceof String)
                    r.createCell(4).setCellValue("123045006");
                else
                    r.createCell(4).setCellValue(123045006);
                r.createCell(5).setCellValue("1402/07/01");
                r.createCell(6).setCellValue("1402/06/01");
            }
            try (FileOutputStream out = new FileOutputStream(f)) {
                wb.write(out);
            }
            QueryDataSet qds = new QueryDataSet();
            // radif=-1 only sets up pardakht's columns. Because the table was just emptied, the
            // dataset opens with no rows for ExclFile to add to.
            pub_var.query(qds, "select * from pardakht where radif=-1");
            qds.open();
            read_chk_par.ExclFile(qds, f.getPath());
            qds.close();
        } finally {
            // The temporary sheet is removed whether or not the import throws.
            f.delete();
        }
        // Ordered by radif so that the rows come back in sheet order.
        return rows(pub_var.conn_data, "select sh_check, mablagh, girandeh_code from pardakht order by radif");
    }

    @Test(timeout = 60000)
    public void a_row_with_no_amount_is_imported_with_zero_and_the_rest_follow() throws Exception {
        // Three amounts with the middle one missing: it is stored as 0.0 under cheque number 101,
        // and the third row is still imported.
        assertEquals("100|25000000.0|123 -045 -006,101|0.0|123 -045 -006,102|30000000.0|123 -045 -006",
            import_amounts(25000000.0, null, 30000000.0));
    }

    @Test(timeout = 60000)
    public void a_received_cheque_with_no_amount_is_imported_with_zero_and_the_rest_follow() throws Exception {
        File f = File.createTempFile("chk_dar", ".xlsx");
        try {
            XSSFWorkbook wb = new XSSFWorkbook();
            XSSFSheet sh = wb.createSheet();
            // Column 0 holds the cheque number, column 2 the amount, and column 12 a fixed 2. Row
            // 1 has no amount and row 3 has no cheque number.
            sh.createRow(0).createCell(0).setCellValue("sh_check");
            for (int i = 1; i <= 3; i++) {
                XSSFRow r = sh.createRow(i);
                if (i < 3)
                    r.createCell(0).setCellValue(200 + i);
                if (i >= 2)
                    r.createCell(2).setCellValue(40000.0);
                r.createCell(12).setCellValue(2);
            }
            try (FileOutputStream out = new FileOutputStream(f)) {
                wb.write(out);
            }
            QueryDataSet qds = new QueryDataSet();
            pub_var.query(qds, "select * from daryaft where radif=-1");
            qds.open();
            read_chk_dar.ExclFile(qds, f.getPath());
            qds.close();
        } finally {
            f.delete();
        }
        // the third row has no cheque number
        assertEquals("201|0.0,202|40000.0,0|40000.0", rows(pub_var.conn_data, "select sh_check, mablagh from daryaft order by radif"));
    }

    @Test(timeout = 60000)
    public void a_cheque_with_no_number_is_imported_with_none() throws Exception {
        cheque_numbers = false;
        try {
            // The second row has no cheque cell, so it comes back with sh_check 0 but keeps its
            // amount and account.
            assertEquals("100|25000000.0|123 -045 -006,0|30000000.0|123 -045 -006", import_amounts(25000000.0, 30000000.0));
        } finally {
            cheque_numbers = true;
        }
    }

    @Test(timeout = 60000)
    public void amounts_written_without_an_exponent_are_imported() throws Exception {
        // The second amount is the text "750000", paired with a text account code. It must be
        // stored as 750000.0, the same as a number cell would be.
        assertEquals("100|2500000.0|123 -045 -006,101|750000.0|123 -045 -006",
            import_amounts(2500000.0, "750000"));
    }
}
