/*
 * Builds a five-column spreadsheet template, opens it in a locally installed Excel, and, once the
 * user confirms, reads its rows back into a QueryDataSet of proform lines. ExclFile drives the
 * whole path. It creates the template only when the file is missing, launches Excel on it, and
 * shows a confirmation dialog. It then reloads the workbook and copies each data row into
 * successive rows of the dataset. The static row, cell and workbook fields are shared by both
 * steps and overwritten on each call, and tkol and vfact keep the kol and factno of the last
 * import.
 */
package first;

import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.def_sanad_fact_check_no;
import date_tools.if_chap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import variables.pub_var;

public class read_personel {
    public static XSSFRow row;
    public static Cell cell;
    public static XSSFWorkbook workbook;
    public static XSSFSheet SpreadShit_1;
    /**
     * Supplies the row_id of each dataset row the import adds, with one def_proform() call per new
     * row.
     */
    public static def_sanad_fact_check_no def = new def_sanad_fact_check_no();
    /**
     * Set from ExclFile's arguments. vfact becomes the factno of every row the import inserts.
     */
    public static int tkol = 0, vfact = 0;

    public read_personel() {
    }

    
    /**
     * Writes a workbook with one sheet and a styled header row to pname, but only when nothing
     * exists at that path, so a sheet the user already filled is never replaced. Errors are shown
     * in a message box and not rethrown.
     */
    public static void create_Empty_Excell_File(String pname) {
        try {
            File y_n = new File(pname);
            if (!y_n.exists()) {
                workbook = new XSSFWorkbook(); //new sheet
                XSSFSheet SpreadShit_1 = workbook.createSheet(" ");
                SpreadShit_1.setDisplayRowColHeadings(true);
                CellStyle style1 = workbook.createCellStyle();
                style1.setAlignment(CellStyle.ALIGN_CENTER);
                style1.setWrapText(false);
                style1.setBorderTop(CellStyle.BORDER_THIN);
                style1.setBorderBottom(CellStyle.BORDER_THIN);
                style1.setBorderLeft(CellStyle.BORDER_THIN);
                style1.setBorderRight(CellStyle.BORDER_THIN);
                // Header style: centered text, a solid fill in color index 11, and thin borders on
                // all four sides.
                CellStyle style2 = workbook.createCellStyle();
                style2.setAlignment(CellStyle.ALIGN_CENTER);
                style2.setFillPattern(CellStyle.SOLID_FOREGROUND);
                style2.setFillForegroundColor((short) 11);
                style2.setFillBackgroundColor((short) 11);
                style2.setBorderTop(CellStyle.BORDER_THIN);
                style2.setBorderBottom(CellStyle.BORDER_THIN);
                style2.setBorderLeft(CellStyle.BORDER_THIN);
                style2.setBorderRight(CellStyle.BORDER_THIN);
                row = SpreadShit_1.createRow(0);
                // cellid advances after each createCell, so the headers land in columns 0 to 4.
                // That is the order in which ExclFile reads them back as name, pattern, vazn,
                // tedad and mablagh.
                int cellid = 0;
                //---------------------------------------------------------------------------------------------------------------
                cell = row.createCell(cellid++);
                cell.setCellValue(("description/size"));
                cell.setCellStyle(style2);
                cell = row.createCell(cellid++);
                cell.setCellValue(("pattern"));
                cell.setCellStyle(style2);
                cell = row.createCell(cellid++);
                cell.setCellValue(("وزن"));
                cell.setCellStyle(style2);
                cell = row.createCell(cellid++);
                cell.setCellValue(("تعداد"));
                cell.setCellStyle(style2);
                cell = row.createCell(cellid++);
                cell.setCellValue(("مبلغ"));
                cell.setCellStyle(style2);
                // POI widths are in 1/256 of a character, so 10000 gives the first column about 39
                // characters and 5000 gives each other column about 19.
                SpreadShit_1.setColumnWidth(0, 10000);
                SpreadShit_1.setColumnWidth(1, 5000);
                SpreadShit_1.setColumnWidth(2, 5000);
                SpreadShit_1.setColumnWidth(3, 5000);
                SpreadShit_1.setColumnWidth(4, 5000);
                //---------------------------------------------------------------------------------------------------------------
                FileOutputStream out = new FileOutputStream(new File(pname));
                workbook.write(out);
                out.close();
            }

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    /**
     * Imports the sheet into qds. The dataset's rows are overwritten from its first row on, one
     * per sheet row. Rows are only added, never removed, and pkol and pfact tag the added rows.
     */
    public static void ExclFile(QueryDataSet qds, String pfilename, int pkol, int pfact) {
        tkol = pkol;
        vfact = pfact;
        create_Empty_Excell_File(pfilename);
// open the file with the first Excel installation found

        String wordPadExecutable = "";
        File storeFile1a = new File("C:/Program Files (x86)/Microsoft Office/Office14/EXCEL.EXE");
        File storeFile1b = new File("C:/Program Files (x86)/Microsoft Office/root/Office16/EXCEL.EXE");
        File storeFile1c = new File("C:/Program Files (x86)/Microsoft Office/root/Office19/EXCEL.EXE");
        File storeFile1d = new File("C:/Program Files/Microsoft Office/Office16/EXCEL.EXE");
        File storeFile1e = new File("C:/Program Files/Microsoft Office/Office19/EXCEL.EXE");
        // Among the three x86 paths the first one found wins, but the two later checks always run
        // and override it. A 64-bit Office19 therefore takes precedence over everything, then a
        // 64-bit Office16.
        if (storeFile1a.exists()) {
            wordPadExecutable = "C:/Program Files (x86)/Microsoft Office/Office14/EXCEL.EXE";
        } else if (storeFile1b.exists()) {
            wordPadExecutable = "C:/Program Files (x86)/Microsoft Office/root/Office16/EXCEL.EXE";
        } else if (storeFile1c.exists()) {
            wordPadExecutable = "C:/Program Files (x86)/Microsoft Office/root/Office19/EXCEL.EXE";
        }
        if (storeFile1d.exists()) {
            wordPadExecutable = "C:/Program Files/Microsoft Office/Office16/EXCEL.EXE";
        }
        if (storeFile1e.exists()) {
            wordPadExecutable = "C:/Program Files/Microsoft Office/Office19/EXCEL.EXE";
        }
        ProcessBuilder pb = new ProcessBuilder(wordPadExecutable, pfilename);
        // A launch failure is dropped, so the method goes on to the confirmation dialog whether or
        // not Excel opened.
        try {
            pb.start();
        } catch (IOException ex) {
        }


        try {
            int rowid = 1;

            // The import continues only if pub_var.answer is true after setVisible returns. This
            // method never sets that flag itself.
            JDialog Conf_dlg = new if_chap(null, "Invalid", " اقلام فایل اکسل به جدول ذیل منتقل گردد ؟ ", true, (pub_var.Scr_Size.width - 300) / 2, 230);
            Conf_dlg.setVisible(true);
            if (pub_var.answer) {
                FileInputStream infile = new FileInputStream(new File(pfilename));
                workbook = new XSSFWorkbook(infile);
                XSSFSheet SpreadShit = workbook.getSheetAt(0);
                // Counts contiguous rows from row 0 up to the first missing one, then subtracts
                // the header row. Example: a header plus three filled rows gives rows 0 to 3, the
                // loop stops at 4, and the data count is 3. A missing row in the middle ends the
                // count there.
                rowid = 0;
                while ((row = SpreadShit.getRow(rowid)) != null) {
                    rowid++;
                }
                rowid--;
                // Pads qds up to the data row count with placeholder rows. Each gets a fresh
                // row_id, the given kol and factno, and name "." until the copy below fills it in.
                // A dataset that is already large enough keeps its extra rows as they are.
                if (qds.rowCount() < rowid) {
                    while (qds.rowCount() < rowid) {
                        qds.insertRow(false);
                        qds.setInt("row_id", def.def_proform());
                        qds.setInt("kol", pkol);
                        qds.setInt("factno", vfact);
                        qds.setString("name", ".");
                    }
                }
                // Copying starts at the dataset's first row and advances one row per sheet row, so
                // sheet row 1 lands on dataset row 0.
                qds.first();

                rowid = 1;
                while ((row = SpreadShit.getRow(rowid)) != null) {
                    if (row.getCell(0) != null) {
                        // Type 1 is POI's string cell type. Any other type is read as a number and
                        // turned into text, so 12 becomes "12.0".
                        if (row.getCell(0).getCellType() == 1) {
                            qds.setString("name", row.getCell(0).getStringCellValue());
                        } else {
                            qds.setString("name", row.getCell(0).getNumericCellValue() + "");
                        }
                    }

                    if (row.getCell(1) != null) {
                        if (row.getCell(1).getCellType() == 1) {
                            qds.setString("pattern", row.getCell(1).getStringCellValue());
                        } else {
                            qds.setString("pattern", row.getCell(1).getNumericCellValue() + "");
                        }
                    }
                    // Columns 2 to 4 are read as numbers. A text cell there makes POI throw, which
                    // ends the copy at that row through the catch below, with the earlier rows
                    // already set in qds.
                    if (row.getCell(2) != null) {
                        qds.setBigDecimal("vazn", new BigDecimal(pub_var.remove_kama(row.getCell(2).getNumericCellValue() + "")));
                    }
                    if (row.getCell(3) != null) {
                        qds.setBigDecimal("tedad", new BigDecimal(pub_var.remove_kama(row.getCell(3).getNumericCellValue() + "")));
                    }
                    if (row.getCell(4) != null) {
                        qds.setBigDecimal("mablagh", new BigDecimal(pub_var.remove_kama(row.getCell(4).getNumericCellValue() + "")));
                    }
                    // fi is the unit price, mablagh divided by tedad and rounded up to mablagh's
                    // scale. Example: mablagh 1000.0 and tedad 3.0 give 333.4. Because the guard
                    // uses intValue, a tedad below 1, such as 0.5, also skips the division, and fi
                    // then keeps its previous value.
                    if (row.getCell(3) != null && row.getCell(4) != null && qds.getBigDecimal("tedad").intValue() != 0) {
                        qds.setBigDecimal("fi", qds.getBigDecimal("mablagh").divide(qds.getBigDecimal("tedad"), RoundingMode.CEILING));
                    }
                    rowid++;
                    qds.next();
                }
                infile.close();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    public static void main(String[] args) {
    }
}
