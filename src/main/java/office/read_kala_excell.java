/*
 * Loads rows from the first sheet of an .xlsx workbook straight into the caller's dataset after
 * the user confirms. Each sheet row from index 1 becomes a new row in qds, filled from columns 0
 * and 2 as text and from a code in column 4 that sets kol, moin, taf and related fields. Errors
 * stop the import and are shown in a message box.
 */
package office;

import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.if_chap;

import java.io.File;
import java.io.FileInputStream;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import variables.pub_var;

public class read_kala_excell {
   public static XSSFRow row=null;
  public static Cell cell=null;
  public static XSSFWorkbook workbook=null;
   public static XSSFSheet SpreadShit_1=null;
  
    public static void ExclFile(QueryDataSet qds,String fileName) { 
     try{
    int rowid=1;
    String sx="";
    //===============================================
    FileInputStream infile=new FileInputStream(new File(fileName )); 
    //=============== Create Workbok =========================
    workbook = new XSSFWorkbook(infile);

  XSSFSheet SpreadShit = workbook.getSheetAt(0);
   //-------------------------------------
   JDialog Conf_dlg=new if_chap(null,"Invalid",  " اقلام فایل اکسل به جدول ذیل منتقل گردد ؟ ",true,(pub_var.Scr_Size.width-300)/2,230);
    Conf_dlg.setVisible(true);
   if (pub_var.answer){
      rowid=0;
      while ( ((row = SpreadShit.getRow(rowid)) != null) ){
        rowid++;
      }
      rowid=rowid-1;
      qds.first();
      rowid=1;
   //======================== start read Excel worksheet ===========================
    while ( ((row = SpreadShit.getRow(rowid)) != null) ) {
            // Unlike the check imports, values go into qds itself; the row is filled below, and
            // qds.next moves on before the next sheet row.
            qds.insertRow(false);
            if (row.getCell(0)!= null) {
                if (row.getCell(0).getCellType()== Cell.CELL_TYPE_STRING)
                    qds.setString("vahed",row.getCell(0).getStringCellValue());
                else
                    qds.setString("vahed",row.getCell(0).getNumericCellValue()+"");
            }
              
              
            if (row.getCell(2)!= null) {
                if (row.getCell(2).getCellType()== Cell.CELL_TYPE_STRING)
                    qds.setString("name",row.getCell(2).getStringCellValue());
                else
                    qds.setString("name",row.getCell(2).getNumericCellValue()+"");

            }

            if (row.getCell(4)!= null) {
                if (row.getCell(4).getCellType()== Cell.CELL_TYPE_STRING)
                    sx =  row.getCell(4).getStringCellValue();
                else
                    sx =  row.getCell(4).getNumericCellValue()+"";

                sx = pub_var.remove_ashar(sx);
                // Only a code longer than three characters sets these fields: "101005" gives moin
                // 101 and taf 5, since parseInt drops leading zeros, with kol fixed at 201, goroh
                // at 1 and the three quantities at zero. A shorter or missing code leaves them as
                // inserted.
                if(sx.trim().length() > 3){
                    qds.setInt("kol",201);
                    qds.setInt("moin",Integer.parseInt(pub_var.substr(sx,1,3)));
                    qds.setInt("taf",Integer.parseInt(pub_var.substr(sx,4,3)));
                    qds.setInt("goroh",1);
                    qds.setFloat("mojodi",0f);
                    qds.setFloat("kharid",0f);
                    qds.setFloat("forosh",0f);
                }
            }


            rowid++;
            qds.next();
        }   
     }
       infile.close();
    }catch (Exception e) {
        // Any failure, including a non-digit character in the code, ends the import at that row
        // and shows only the message; rows already added to qds stay in it.
        JOptionPane.showMessageDialog(null, e.getMessage());  
    } 


 }
//==============================================================================================
public static void main(String[] args) {}
}
