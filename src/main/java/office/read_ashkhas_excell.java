/*
 * Imports people from the first sheet of an Excel file as new records in a QueryDataSet. The
 * workbook is opened before the confirmation dialog, and rows are copied only if pub_var.answer is
 * set afterwards. Starting at row 1, past the heading, each contiguous row inserts one record.
 * Column 0 becomes the name, and column 1 is an account code split into moin and taf, with kol
 * fixed at 202 and the balance fields zeroed.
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

public class read_ashkhas_excell
{

    public static XSSFRow row;
    public static Cell cell;
	public static XSSFWorkbook workbook;
	public static XSSFSheet SpreadShit_1;


   public static void ExclFile(QueryDataSet qds ,String fileName)
   {
       try {
		int rowid = 1;
		String sx = "";
		FileInputStream infile = new FileInputStream(new File(fileName));
        workbook = new XSSFWorkbook(infile);
		XSSFSheet SpreadShit = workbook.getSheetAt(0);
	
	 JDialog Conf_dlg = new if_chap(null, "Invalid",
             " \u0627\u0642\u0644\u0627\u0645 \u0641\u0627\u06cc\u0644 \u0627\u06a9\u0633\u0644 \u0628\u0647 \u062c\u062f\u0648\u0644 \u0630\u06cc\u0644 \u0645\u0646\u062a\u0642\u0644 \u06af\u0631\u062f\u062f \u061f ", true,
     	  (pub_var.Scr_Size.width - 300) / 2, 230);
     Conf_dlg.setVisible(true);

     if (pub_var.answer)
     {		
     	rowid = 0;
     	while ((row = SpreadShit.getRow(rowid)) !=null){
       		rowid++;
        }
        rowid--;
        qds.first();
		rowid = 1;
        // Stops at the first missing row, so rows after an empty row are not imported.
        while ((row = SpreadShit.getRow(rowid)) !=null){
			qds.insertRow(false);

			if (row.getCell(0) != null) {
				if (row.getCell(0).getCellType() == Cell.CELL_TYPE_STRING) {
					qds.setString("name" , row.getCell(0).getStringCellValue());
				} else {
					qds.setString("name" , row.getCell(0).getNumericCellValue() + "");
				}
			}
			    		
           	if (row.getCell(1)!=null){
    		   	if (row.getCell(1).getCellType() == Cell.CELL_TYPE_STRING) {
    				sx = row.getCell(1).getStringCellValue();
    			} else {
    				sx = row.getCell(1).getNumericCellValue()   +"";
    			}
    		   	// Codes of three characters or fewer after trimming leave the record with only a
    		   	// name. With the positions used here, "101005" gives moin 101 and taf 5, because
    		   	// Integer.valueOf drops leading zeros. A code that is not numeric throws, and the
    		   	// outer catch ends the import at that row.
    		   	sx = pub_var.remove_ashar(sx);
    		   	// account code: first three digits are moin, next three are taf
    		   	if (sx.trim().length()>3){
    				qds.setInt("kol",  202);
    				qds.setInt("moin" , Integer.valueOf(pub_var.substr(sx,1,3)));
    				qds.setInt("taf" , Integer.valueOf(pub_var.substr(sx,4,3)));
    				    		   
    				qds.setInt("goroh" , 1);
    				qds.setFloat("mojodi" , (float)0.0);
    				qds.setFloat("kharid" , (float)0.0);
    				qds.setFloat("forosh" , (float)0.0);
    				qds.setString("vahed" , "");

            	}
             }
        	rowid++;     	
        	qds.next();
        }

     }
       // The file is closed whether or not the user confirmed, but not when an exception is
       // thrown.
       infile.close();	
      } catch (Exception e) 
      {
          JOptionPane.showMessageDialog(null, e.getMessage());
      }

   }



	
    public static void main(String[] args)
    {
    }

}
