/*
 * Drives read_personel.ExclFile against an empty proform query for kol 1 and factno 1 on company
 * file 45, with a Swing timer acting as the user. While ExclFile waits on its if_chap question,
 * the timer writes one data row into the workbook at f and then clicks the confirming button. The
 * row therefore exists only if the file is read after the answer. Each test starts and ends with
 * the file deleted, and the company is closed afterwards.
 */
package first;

import static first.test_tools.*;
import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.Timer;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.if_chap;
import variables.pub_var;

/**
 * read_personel.ExclFile on company file 45: the template is filled in while the import question
 * is shown, as a user does in Excel, and then the import is confirmed.
 */
public class read_personel_Test {
    static final int CODE = 45;
    /**
     * Lives under target and is deleted before and after each test, so a workbook left over from
     * one run cannot feed the next.
     */
    final File f = new File("target/read_personel_Test.xlsx");

    @Before
    public void up() throws Exception {
        login();
        make_company(CODE, "read personel");
        sherk_nam.open_parvandeh(CODE, "read personel");
        f.delete();
    }

    @After
    public void down() throws Exception {
        f.delete();
        close_company(CODE);
    }

    @Test
    public void the_rows_saved_before_the_import_is_confirmed_are_read() throws Exception {
        QueryDataSet q = new QueryDataSet();
        pub_var.query(q, "select row_id, kol, factno, name, pattern, vazn, tedad, fi, mablagh from proform where kol=1 and factno=1");
        q.open();
        // The timer fires every 200 ms on the event thread and acts on any visible if_chap, so it
        // must be stopped once ExclFile returns.
        Timer t = new Timer(200, e -> {
            for (Window w : Window.getWindows())
                if (w instanceof if_chap && w.isVisible())
                    try {
                        XSSFWorkbook b = new XSSFWorkbook(new FileInputStream(f));
                        // Row 1 is the first row below row 0 of the first sheet. Its five cells
                        // hold the name, the pattern, and the numbers 5, 4 and 1000.
                        XSSFRow r = b.getSheetAt(0).createRow(1);
                        r.createCell(0).setCellValue("tire");
                        r.createCell(1).setCellValue("p1");
                        r.createCell(2).setCellValue(5);
                        r.createCell(3).setCellValue(4);
                        r.createCell(4).setCellValue(1000);
                        FileOutputStream out = new FileOutputStream(f);
                        b.write(out);
                        out.close();
                        click(w, "بله");
                    } catch (Exception ex) {
                        throw new RuntimeException(ex);
                    }
        });
        t.start();
        read_personel.ExclFile(q, f.getPath(), 1, 1);
        t.stop();
        assertEquals(1, q.rowCount());
        q.first();
        // fi is expected as 250, which is the 1000 of the fifth cell divided by the 4 read into
        // tedad.
        assertEquals("tire|p1|4.0|250.0", q.getString("name") + "|" + q.getString("pattern") + "|" + q.getBigDecimal("tedad") + "|" + q.getBigDecimal("fi"));
    }
}
