/*
 * Builds an Excel sheet for one invoice's line items, lets the user fill it in Excel, and copies
 * the rows back into a QueryDataSet. ExclFile first calls create_Empty_Excell_File, which writes a
 * heading row only when the file is missing. It then starts Excel on the file and waits on a
 * confirmation dialog. If pub_var.answer is set, it adds records until there are enough, then
 * copies sheet rows onto the records in order and computes fi for each. The workbook, row, cell,
 * tkol and vfact are public static fields that each call overwrites.
 */
package office;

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

public class proforma_excell_file
{

    /**
     * row and cell are shared by both methods and hold whichever row or cell was last touched.
     */
    public static XSSFRow row;
    public static Cell cell;
	public static XSSFWorkbook workbook;
	public static XSSFSheet SpreadShit_1;
    /**
     * def hands out the row_id value for each record that ExclFile adds.
     */
    public static def_sanad_fact_check_no def = new def_sanad_fact_check_no();
	/**
	 * tkol and vfact keep the kol and fact arguments of the last ExclFile call, and vfact becomes
	 * the factno of every added record.
	 */
	public static int tkol = 0;
	public static int vfact = 0;
		

	/**
	 * Returns without writing when the file already exists, so data saved in an earlier session
	 * stays in place. Any exception is shown in a message dialog.
	 */
	public static void create_Empty_Excell_File(String fileName) {
		try
		{
			File y_n = new File(fileName);

			if (!y_n.exists())
			{
                workbook = new XSSFWorkbook();

				XSSFSheet SpreadShit_1;
                // The sheet is named with a single space, and ExclFile later reads it back by
                // index 0 rather than by name.
                SpreadShit_1 = workbook.createSheet(" ");
                // set sheet to display a row and column headings
                SpreadShit_1.setDisplayRowColHeadings(true);

			    CellStyle style1 = workbook.createCellStyle();
			    style1.setAlignment(CellStyle.ALIGN_CENTER);
			    style1.setWrapText(false);
			    style1.setBorderTop(CellStyle.BORDER_THIN);
			    style1.setBorderBottom(CellStyle.BORDER_THIN);
			    style1.setBorderLeft(CellStyle.BORDER_THIN);
			    style1.setBorderRight(CellStyle.BORDER_THIN);

			    // Heading style: centred text, solid fill with colour index 11, and thin borders
			    // on all four sides.
			    CellStyle style2 = workbook.createCellStyle();
			    style2.setAlignment(CellStyle.ALIGN_CENTER);
			    style2.setFillPattern(CellStyle.SOLID_FOREGROUND);
			    style2.setFillForegroundColor((short) 11);
			    style2.setFillBackgroundColor((short) 11);
			    style2.setBorderTop(CellStyle.BORDER_THIN);
			    style2.setBorderBottom(CellStyle.BORDER_THIN);
			    style2.setBorderLeft(CellStyle.BORDER_THIN);
			    style2.setBorderRight(CellStyle.BORDER_THIN);


                // cellid is incremented after each createCell, so the five headings land in
                // columns 0 to 4. This is the column order ExclFile reads: name, pattern, vazn,
                // tedad, mablagh.
                int cellid=0;
                row = SpreadShit_1.createRow(0);
                cell = row.createCell(cellid++);
                cell.setCellValue("description/size");
        		cell.setCellStyle(style2);

                cell = row.createCell(cellid++);
                cell.setCellValue("pattern");
        		cell.setCellStyle(style2);

                cell = row.createCell(cellid++);
        		cell.setCellValue("\u0648\u0632\u0646");
        		cell.setCellStyle(style2);

                cell = row.createCell(cellid++);
        		cell.setCellValue("\u062a\u0639\u062f\u0627\u062f");
        		cell.setCellStyle(style2);

                cell = row.createCell(cellid++);
        		cell.setCellValue("\u0645\u0628\u0644\u063a");
        		cell.setCellStyle(style2);

                // POI column widths are in 1/256 of a character, so 10000 is about 39 characters
                // wide and 5000 about 19.
                SpreadShit_1.setColumnWidth(0, 10000);
                SpreadShit_1.setColumnWidth(1, 5000);
                SpreadShit_1.setColumnWidth(2, 5000);
                SpreadShit_1.setColumnWidth(3, 5000);
                SpreadShit_1.setColumnWidth(4, 5000);
 				
                FileOutputStream out = new FileOutputStream(new File(fileName));
                workbook.write(out);
                out.close();
     		}
		} catch (Exception e)
		{
            JOptionPane.showMessageDialog(null,e.getMessage());
		}
	}


   public static void ExclFile(QueryDataSet qds ,String fileName,int kol,int fact)
   {
		tkol = kol;
		vfact = fact;
		create_Empty_Excell_File(fileName);
		String wordPadExecutable = "";

		// Candidate Excel paths. One of 1a to 1c is picked first, but 1d and then 1e are checked
		// afterwards and override it. This gives the order 1e, 1d, 1a, 1b, 1c. If none exists, the
		// program name stays empty, start fails, and the IOException is ignored.
		File storeFile1a = new File("C:/Program Files (x86)/Microsoft Office/Office14/EXCEL.EXE");
		File storeFile1b = new File("C:/Program Files (x86)/Microsoft Office/root/Office16/EXCEL.EXE");
		File storeFile1c = new File("C:/Program Files (x86)/Microsoft Office/root/Office19/EXCEL.EXE");
		File storeFile1d = new File("C:/Program Files/Microsoft Office/Office16/EXCEL.EXE");
		File storeFile1e = new File("C:/Program Files/Microsoft Office/Office19/EXCEL.EXE");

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

		// open the sheet in Excel so the user can fill it in
		ProcessBuilder pb = new ProcessBuilder(wordPadExecutable, fileName);
		try {
			// Excel is launched but not awaited; the file is read once the confirmation dialog below
			// is answered, which gives the user time to edit and save.
			pb.start();
		} catch (IOException ex) {
		}
       try {
		int rowid = 1;
	
	 // The x position centres a 300-pixel-wide dialog on the screen. The result is taken from
	 // pub_var.answer once setVisible returns.
	 JDialog Conf_dlg = new if_chap(null, "Invalid",
             " \u0627\u0642\u0644\u0627\u0645 \u0641\u0627\u06cc\u0644 \u0627\u06a9\u0633\u0644 \u0628\u0647 \u062c\u062f\u0648\u0644 \u0630\u06cc\u0644 \u0645\u0646\u062a\u0642\u0644 \u06af\u0631\u062f\u062f \u061f ", true,
     	  (pub_var.Scr_Size.width - 300) / 2, 230);
     Conf_dlg.setVisible(true);

     if (pub_var.answer)
     {		
		FileInputStream infile = new FileInputStream(new File(fileName));
        workbook = new XSSFWorkbook(infile);
		XSSFSheet SpreadShit = workbook.getSheetAt(0);
     	// count the data rows below the heading row
     	rowid = 0;
     	// Counts contiguous rows from 0 up to the first missing row, then subtracts the heading.
     	// For example, a heading plus three rows ends the loop at 4, giving 3 data rows. An empty
     	// row in the middle ends the count early.
     	while ((row = SpreadShit.getRow(rowid)) !=null){
       		rowid++;
        }
        rowid--;
        
        // add empty records until there is one per data row
        if (qds.rowCount()<rowid){
        	// Only adds records and never removes them. Each new record gets a fresh row_id, kol,
        	// factno and the placeholder name ".", which a sheet row later overwrites.
        	while(qds.rowCount()<rowid){
        		qds.insertRow(false);
          		qds.setInt("row_id", def.def_proform());
                qds.setInt("kol", kol);
                qds.setInt("factno", vfact);
                qds.setString("name", ".");
        	}       	
        }
        // Starts at the first record and at sheet row 1, past the heading. Each sheet row
        // overwrites the current record, and next moves one record on.
        qds.first();
		rowid = 1;
        
        
        while ((row = SpreadShit.getRow(rowid)) !=null){
			// Numeric cells are turned into text by concatenation, so 12 becomes "12.0".
			if (row.getCell(0) != null) {
				if (row.getCell(0).getCellType() == Cell.CELL_TYPE_STRING) {
					qds.setString("name" , row.getCell(0).getStringCellValue());
				} else {
					qds.setString("name" , row.getCell(0).getNumericCellValue() + "");
				}
			}   		

			if (row.getCell(1) != null) {
				if (row.getCell(1).getCellType() == Cell.CELL_TYPE_STRING) {
					qds.setString("pattern" , row.getCell(1).getStringCellValue());
				} else {
					qds.setString("pattern" , row.getCell(1).getNumericCellValue() + "");
				}
			} 

			if (row.getCell(2) != null) {
				// getNumericCellValue throws on a text cell in columns 2 to 4. The outer catch
				// then ends the import at that row, after the earlier rows have been copied.
				qds.setBigDecimal( "vazn",    new BigDecimal(pub_var.remove_kama(row.getCell(2).getNumericCellValue() +"")));
			} 
			
			if (row.getCell(3) != null) {
				qds.setBigDecimal( "tedad",    new BigDecimal(pub_var.remove_kama(row.getCell(3).getNumericCellValue() +"")));
			} 
			
			if (row.getCell(4) != null) {
				qds.setBigDecimal( "mablagh",    new BigDecimal(pub_var.remove_kama(row.getCell(4).getNumericCellValue() +"")));
			} 
			
			// fi is set only when both cells exist and the integer part of tedad is not zero, so a
			// tedad of 0.5 is skipped. Example: mablagh 1000.0 with tedad 3.0 gives 333.4, rounded
			// up at scale 1.
			if (
					(row.getCell(3) != null)
				&&  (row.getCell(4) != null)
				&&  (qds.getBigDecimal("tedad").intValue()!=0)
				){
				// The second argument is a rounding mode, not a scale, so the result
				// keeps the scale of mablagh.
				qds.setBigDecimal("fi",qds.getBigDecimal("mablagh").divide(qds.getBigDecimal("tedad"),RoundingMode.CEILING));
			}

        	rowid++;

                             	
        	qds.next();
        }

       // The input stream is opened and closed only in the confirmed branch, and only when no
       // exception occurs.
       infile.close();	
     }
      } catch (Exception e) 
      {
          JOptionPane.showMessageDialog(null, e.getMessage());
      }

   }



	
    public static void main(String[] args)
    {
    }

}
