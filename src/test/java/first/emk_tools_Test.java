/*
 * Runs utility items of the program started on company file 1230, whose seed gives accounts 4-1-1
 * and 4-1-2 the sale prices 1000 and 2500. Each test fills the tables it needs, queues answers for
 * the prompts and clicks one item through menu. It then compares table contents with rows. fresh
 * empties vouchers, cheques, sales, settlements and holidays and zeroes the voucher counter, but
 * leaves hesab and password as they are, so a test that changes prices puts them back. The two
 * Excel tests share read_in_with_emk16, which writes the workbook to a temporary file and answers
 * both the file chooser and the yes question.
 */
package first;

import static first.emk_bar_robot.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JButton;
import javax.swing.JTable;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The emk (utilities) items of the running program that work inside company file 1230: passwords,
 * sale prices, holidays, settling invoices, ticking and rewriting vouchers, reading vouchers from
 * an Excel sheet.
 */
public class emk_tools_Test {
    @BeforeClass
    public static void program() throws Exception {
        // company() splits this seed on ';' into its two price updates.
        start(1230, "update hesab set forosh=1000 where kol=4 and taf=1; update hesab set forosh=2500 where kol=4 and taf=2");
    }

    @AfterClass
    public static void drop_company() throws Exception {
        drop(1230);
    }

    @Before
    public void fresh() throws Exception {
        for (String t : new String[]{"asnad", "daryaft", "forosh", "tasvieh", "holiday"})
            sql(1230, "delete from " + t);
        sql(1230, "update shomareh set sanadno=0");
        said.clear();
        thrown.clear();
        answers.clear();
    }

    /**
     * 4-1-1 nets to zero over vouchers 1 and 2 (100 debit, then 100 credit). 4-1-2 keeps a 50
     * debit and 1-1-1 ends 50 in credit. Voucher 2's articles are numbered 3 and 7, and voucher 3
     * ends with an empty 0/0 article.
     */
    static final String ASNAD = "insert into asnad (sanadno, articlno, tarykh, hesabno, mab_bed, mab_bes, sharh, tike) values "
        + "(1,1,'1405/01/01','4   -1   -1   ',100,0,'a',' '),(1,2,'1405/01/01','1   -1   -1   ',0,100,'a',' '),"
        + "(2,3,'1405/01/02','4   -1   -1   ',0,100,'b',' '),(2,7,'1405/01/02','1   -1   -1   ',100,0,'b',' '),"
        + "(3,1,'1405/01/03','4   -1   -2   ',50,0,'c',' '),(3,2,'1405/01/03','1   -1   -1   ',0,50,'c',' '),(3,3,'1405/01/03','1   -1   -1   ',0,0,'',' ')";

    @Test
    public void passwords_are_written_back() throws Exception {
        on("get_put_pass_word", w -> {
            set(w, "tf_hesabdar", "h55");
            JButton b = (JButton) field(w, "butt_sabt");
            // The save button is sent a MOUSE_CLICKED event at (5, 5) instead of being clicked
            // through its model.
            b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
        });
        menu(main.emk2);
        // asli keeps the program's password 1234; only the accountant's password is replaced.
        assertEquals("1234|h55", rows("select asli, hesabdar from password"));
    }

    @Test
    public void sale_prices_go_up_and_down_by_a_percent() throws Exception {
        typed("get_string", "10");
        menu(main.emk4);
        typed("get_string", "50");
        menu(main.emk5);
        // not a number: nothing changes
        typed("get_string", "abc");
        menu(main.emk5);
        // Up 10% and then down 50%: 1000 becomes 1100 and then 550, and 2500 becomes 2750 and then
        // 1375. The run with abc changes neither.
        assertEquals("550.0,1375.0", rows("select forosh from hesab where kol=4 and taf<>0 order by taf"));
        // Puts the seed prices back, since fresh does not reset hesab.
        sql(1230, "update hesab set forosh=1000 where kol=4 and taf=1");
        sql(1230, "update hesab set forosh=2500 where kol=4 and taf=2");
    }

    @Test
    public void holidays_are_listed_and_saved() throws Exception {
        on("def_vahed", w -> {
            JTable t = table(w);
            for (String d : new String[]{"1405/01/01", "1405/01/02"}) {
                // Each Insert adds a row; its column 0 is filled through the editor field tf2 and
                // committed before the next row.
                key(t, KeyEvent.VK_INSERT);
                t.editCellAt(t.getRowCount() - 1, 0);
                set(w, "tf2", d);
                t.getCellEditor().stopCellEditing();
            }
            key(t, KeyEvent.VK_ESCAPE);
        });
        menu(main.emk6);
        // The dates are stored in holiday.name.
        assertEquals("1405/01/01,1405/01/02", rows("select name from holiday order by name"));
    }

    @Test
    public void sales_invoices_are_settled_from_their_cheques() throws Exception {
        sql(1230, "insert into forosh (factno, saheb_hes, tot_mab, tasv) values (1,'4   -1   -1   ',1000,''),(2,'4   -1   -2   ',500,''),(3,'4   -1   -2   ',300,'x')");
        sql(1230, "insert into daryaft (radif, factno, sodor, sh_check, mablagh) values (1,1,'1405/09/01',11,600),(2,1,'1405/09/02',12,700),(3,2,'1405/09/02',13,200)");
        menu(main.emk10);
        // Invoice 1 (1000) takes cheque 1 whole and 400 of cheque 2's 700, since 1000 − 600 = 400.
        // Invoice 2 gets 200 of its 500, and invoice 3 has no cheques.
        assertEquals("1|1|600.0,1|2|400.0,2|3|200.0", rows("select factno, radif, mablagh from tasvieh order by factno, radif"));
        // Only the invoice paid in full is marked √. Invoice 2 stays blank, and invoice 3 keeps
        // its earlier 'x'.
        assertEquals("1|√,2|,3|x", rows("select factno, tasv from forosh order by factno"));
    }

    @Test
    public void ledgers_with_zero_balance_are_ticked() throws Exception {
        sql(1230, ASNAD);
        menu(main.emk11);
        // Only 4-1-1 nets to zero (100 − 100), so only its two articles get C; 4-1-2 (50 debit)
        // and 1-1-1 (50 credit) stay unticked.
        assertEquals("4   -1   -1|C,4   -1   -1|C", rows("select hesabno, tike from asnad where trim(tike)<>'' order by sanadno"));
    }

    @Test
    public void vouchers_are_rewritten_without_empty_articles() throws Exception {
        sql(1230, ASNAD);
        sql(1230, "update shomareh set sanadno=3");
        menu(main.emk13);
        // Voucher 2's articles 3 and 7 become 1 and 2, and voucher 3 loses its empty 0/0 article.
        assertEquals("1|1,1|2,2|1,2|2,3|1,3|2", rows("select sanadno, cast(articlno as signed) from asnad order by sanadno, articlno"));
    }

    @Test
    public void vouchers_are_read_from_an_excel_sheet() throws Exception {
        XSSFWorkbook wb = new XSSFWorkbook();
        XSSFSheet sh = wb.createSheet("s");
        // Columns: account code, date, description, debit and credit; the numbers are written as
        // numeric double cells.
        Object[][] rows = {{"1-1-1", "1405/09/01", "a", 100, 0}, {"4-1-1", "1405/09/01", "a", 0, 100}, {"1-1-2", "1405/09/02", "b", 50, 0}, {"4-1-2", "1405/09/02", "b", 0, 50}};
        for (int i = 0; i < rows.length; i++) {
            XSSFRow r = sh.createRow(i);
            for (int c = 0; c < 5; c++)
                if (rows[i][c] instanceof String)
                    r.createCell(c).setCellValue((String) rows[i][c]);
                else
                    r.createCell(c).setCellValue(((Integer) rows[i][c]).doubleValue());
        }
        read_in_with_emk16(wb);
        assertEquals("1|1   -1   -1|melli|100.0|0.0,1|4   -1   -1|ali|0.0|100.0,2|1   -1   -2|saderat|50.0|0.0,2|4   -1   -2|reza|0.0|50.0",
            rows("select sanadno, hesabno, hes_name, mab_bed, mab_bes from asnad order by sanadno, articlno"));
        assertTrue(thrown.toString(), thrown.isEmpty());
    }

    /** Saves the workbook, picks it in emk16's file chooser and answers yes. */
    private void read_in_with_emk16(XSSFWorkbook wb) throws Exception {
        File file = File.createTempFile("asnad", ".xlsx");
        try (FileOutputStream o = new FileOutputStream(file)) {
            wb.write(o);
        }
        // Takes the dialog holding a JFileChooser, selects the temporary file and approves it as a
        // user would.
        answers.add(w -> {
            javax.swing.JFileChooser c = w instanceof javax.swing.JDialog ? find(w, javax.swing.JFileChooser.class) : null;
            if (c == null)
                return false;
            c.setSelectedFile(file);
            c.approveSelection();
            return true;
        });
        button("if_chap", "بله");
        menu(main.emk16);
        // menu has returned by now, so the item is done with the file.
        file.delete();
    }

    @Test
    public void excel_vouchers_keep_blank_and_large_amounts() throws Exception {
        XSSFWorkbook wb = new XSSFWorkbook();
        XSSFRow r1 = wb.createSheet("s").createRow(0), r2 = wb.getSheetAt(0).createRow(1);
        // a debit row and a credit row, the other amount cell left out
        for (XSSFRow r : new XSSFRow[]{r1, r2}) {
            r.createCell(1).setCellValue("1405/09/03");
            r.createCell(2).setCellValue("c");
        }
        r1.createCell(0).setCellValue("1-1-1");
        r1.createCell(3).setCellValue(123456789d);
        r2.createCell(0).setCellValue("4-1-1");
        r2.createCell(4).setCellValue(123456789d);
        read_in_with_emk16(wb);
        // The left-out amount cell of each row comes back as 0.0, and the nine-digit amount is
        // stored whole.
        assertEquals("1   -1   -1|123456789.0|0.0,4   -1   -1|0.0|123456789.0",
            rows("select hesabno, mab_bed, mab_bes from asnad order by articlno"));
    }

    @Test
    public void rewritten_sales_vouchers_keep_the_shortfall() throws Exception {
        // 3 × 1000 = 3000, and adding the 90 avarez gives the 3090 total; mab_kasri 300 is the
        // shortfall.
        sql(1230, "insert into forosh (factno, sanadno, factdate, saheb_hes, saheb_nam, kala_hes, kala_nam, tedad, fi, mablagh, avarez, mab_kasri, tot_mab, tot_ted) "
            + "values (1, 5, '1405/09/01', '4   -1   -1   ', 'ali', '1   -1   -1   ', 'melli', 3, 1000, 3000, 90, 300, 3090, 3)");
        menu(main.emk14);
        // The shortfall credits the customer 4-1-1 and debits 1-1-1; 300 equals none of 3000, 90
        // or 3090, so the filter keeps only this pair.
        assertEquals("4   -1   -1|0.0|300.0,1   -1   -1|300.0|0.0",
            rows("select hesabno, mab_bed, mab_bes from asnad where sanadno=5 and 300 in (mab_bed, mab_bes) order by articlno"));
    }
}
