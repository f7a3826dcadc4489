/*
 * Reads rows from the first sheet of an .xlsx file and copies column 0 (as adr) and column 1 (as
 * tel) into matching records of a QueryDataSet. The user must confirm in a dialog before anything
 * changes, and a progress dialog shows the current row. Column 3 holds a code: parts of it are
 * compared with the record's moin and taf, and only records whose kol is 202 can match. The static
 * fields are shared state: row is reused as the cursor over the sheet, and workbook holds the last
 * file that was opened.
 */
package office;

import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.if_chap;
import date_tools.please_wait;

import java.io.File;
import java.io.FileInputStream;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import variables.pub_var;

public class update_hesab
{
  public static XSSFRow row;
  public static Cell cell ;
  public static XSSFWorkbook workbook;
  public static XSSFSheet SpreadShit_1;


  public static void ExclFile(QueryDataSet qds, String filnam)
  {
    JDialog pw = null;
    try
    {
          int rowid = 1;
          String sx="";
          FileInputStream infile = new FileInputStream(new File(filnam));
          workbook = new XSSFWorkbook(infile);
          XSSFSheet SpreadShit = workbook.getSheetAt(0);

          JDialog Conf_dlg = new if_chap(null,
            "Invalid",
            " اقلام فایل اکسل به جدول ذیل منتقل گردد ؟ ",
            true,(pub_var.Scr_Size.width-300)/2,230);

          Conf_dlg.setVisible(true);
          // Rows are imported only if pub_var.answer is true once the dialog's setVisible call
          // returns.
          if(pub_var.answer)
          {
          for(rowid=0;(row = SpreadShit.getRow(rowid)) != null;rowid++)    {}
          rowid--;

          pw =   new please_wait(null,"Please Wait",false);
          pw.setVisible(true);
          pw.update(pw.getGraphics());

          qds.first();

          // Starts at index 1, so sheet row 0 is never imported; the loop ends at the first
          // missing row, so a gap in the sheet ends the import early.
          rowid = 1;
          String add="";
          String tel="";
          int k=0,m=0,t=0;
          while( (row = SpreadShit.getRow(rowid)) != null)
          {
            // Column 2 is shown as text in the title; a missing cell shows nothing.
            pw.setTitle("Row_no = "+rowid+(row.getCell(2)==null ? "" : row.getCell(2).toString()));
            pw.update(pw.getGraphics());

            // When a cell is empty, add and tel stay blank; sx keeps the previous row's value.
            add="";
            tel="";
            if(row.getCell(0)!=null)
              if(row.getCell(0).getCellType()==Cell.CELL_TYPE_STRING)
                  add = row.getCell(0).getStringCellValue();
              else
                  add = row.getCell(0).getNumericCellValue()+"";

            if(row.getCell(1)!=null)
               if(row.getCell(1).getCellType()==Cell.CELL_TYPE_STRING)
                  tel = row.getCell(1).getStringCellValue();
               else
                  tel = row.getCell(1).getNumericCellValue()+"";

            // Only values longer than 5 characters are converted; if the conversion throws, tel
            // keeps its raw text.
            try { if(tel.trim().length()>5) tel=variables.pub_var.convert_namad_elmi_to_adad(tel); } catch(Exception  ex) {}

            if(row.getCell(3)!=null)
               if(row.getCell(3).getCellType()==Cell.CELL_TYPE_STRING)
                  sx = row.getCell(3).getStringCellValue();
               else
                  sx = row.getCell(3).getNumericCellValue()+"";
            sx = variables.pub_var.remove_ashar(sx);

            try
            {
                // A blank code skips the lookup, so that row's adr and tel are dropped.
                if(sx.trim().length()>0)
                {
                    // Each lookup scans the dataset from the first record and writes only the
                    // first record that matches.
                    qds.first();
                    while(qds.inBounds())
                    {
                      k  = qds.getInt("kol");
                      m  = qds.getInt("moin");
                      t  = qds.getInt("taf");
                      if(k==202 &&
                         m==Integer.parseInt(variables.pub_var.substr(sx,1,3).trim()) &&
                         t==Integer.parseInt(variables.pub_var.substr(sx,4,3).trim())
                        )
                      {
                          qds.setString("adr",add);
                          qds.setString("tel",tel);
                          break;
                      }
                      qds.next();
                    }
                    qds.next();
                }
              }catch(Exception expp){}
            rowid ++;
          }
          pw.dispose();
          }

        infile.close();
   }
   catch(Exception  e)  { if(pw != null) pw.dispose(); JOptionPane.showMessageDialog(null,e.getMessage()); }
  }

 public static void main(String[] args)
 {

 }
}
