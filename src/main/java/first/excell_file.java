/*
 * Builds a one-sheet .xlsx template with a styled header row, opens it in an external spreadsheet
 * program, and once the user confirms, copies each filled sheet row into a QueryDataSet as a new
 * record. ExclFile drives the flow: it stores the dataset and the kol/moin values in static
 * fields, calls create_Empty_Excell_File, launches the program, then reads rows from index 1 on.
 * For each row, make_an_row_in_qds first appends a record carrying the next free code, and the
 * cell values are then written into it. The static fields are shared by every instance and method,
 * so only one import's state is held at a time.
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

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import variables.pub_var;

public class excell_file
{ 
    public static XSSFRow row;               
    public static Cell cell;   
    public static XSSFWorkbook workbook ;
    public static XSSFSheet SpreadShit_1;
    public static def_sanad_fact_check_no def = new def_sanad_fact_check_no();
                  
    /**
     * tkol is written into the kol column of every appended record. tmoin picks the mode: 0 means
     * new codes go into moin with taf set to 0; any other value fixes moin to tmoin and puts the
     * new codes into taf.
     */
    public static int tkol=0;
    public static int tmoin=0;
    /**
     * Holds the code most recently computed by make_an_row_in_qds.
     */
    public static int tcod=0;
    /**
     * Target dataset set by ExclFile; both the read loop and make_an_row_in_qds move its cursor.
     */
    public static QueryDataSet qds=null;
    
    
    /**
     * Writes a fresh template only when no file is left at fileName. If one exists, the user is
     * asked first, and declining keeps the old file so it is later read as it stands. Any
     * exception, including a failed write, is shown in a message box instead of being thrown, so
     * the caller cannot tell whether a template was written.
     */
    public void create_Empty_Excell_File(String fileName) { 
         try
         {  
            File y_n = new File(fileName);
            if ( y_n.exists() )
            {
              JDialog Conf_dlg = new  if_chap(null,"Invalid","\u0627\u06cc\u0627 \u0627\u06a9\u0633\u0644 \u0642\u0628\u0644\u06cc \u067e\u0627\u06a9 \u0634\u0648\u062f \u061f", true, (pub_var.Scr_Size.width-300)/2, 230) ;
                        Conf_dlg.setVisible(true);
                        // pub_var.answer is read as soon as setVisible returns, so the dialog must
                        // have set it by then.
                        if (pub_var.answer)     
                            y_n.delete();
            }        
           
            // Checked again because the delete above may just have run; if the user kept the file,
            // nothing is written.
            if ( !y_n.exists() )
            {

              //---- Create a WorkBook
              workbook = new XSSFWorkbook();

              // fmt supplies the "@" text format that is given to the header cells.
              DataFormat fmt = workbook.createDataFormat();

              //---- creates a Sheet object to represent the sheet within the Excel workbook
               XSSFSheet SpreadShit_1  =workbook.createSheet(" " );

              //---- Set some values in Spreadsheet
               SpreadShit_1.setDisplayRowColHeadings(true);

              //---- Create different type of cell styles
              CellStyle  style1 = workbook.createCellStyle();
                    style1.setAlignment(CellStyle.ALIGN_CENTER);
                    style1.setWrapText(false);

                    style1.setBorderTop(CellStyle.BORDER_THIN);
                    style1.setBorderBottom(CellStyle.BORDER_THIN);
                    style1.setBorderLeft(CellStyle.BORDER_THIN);
                    style1.setBorderRight(CellStyle.BORDER_THIN);

              // style2 is the header style: centred, solid fill with indexed colour 11, thin
              // borders on all four sides, and text format.
              CellStyle  style2 = workbook.createCellStyle();
                    style2.setAlignment(CellStyle.ALIGN_CENTER);
                    style2.setFillPattern(CellStyle.SOLID_FOREGROUND);
                    style2.setFillForegroundColor((short) 11);
                    style2.setFillBackgroundColor((short) 11);
                    style2.setBorderTop(CellStyle.BORDER_THIN);
                    style2.setBorderBottom(CellStyle.BORDER_THIN);
                    style2.setBorderLeft(CellStyle.BORDER_THIN);
                    style2.setBorderRight(CellStyle.BORDER_THIN);
                    style2.setDataFormat(fmt.getFormat("@"));


              // cellid is post-incremented, so the header labels fill columns 0 to 7. The read
              // loop maps column 0 to name, 1 to sharh, 2 to fani_code, 3 to fani_c, 4 to vahed
              // and 5 to nerkh_maliyat; columns 6 and 7 are not read back.
              int cellid=0;
              row = SpreadShit_1 .createRow(0);
              cell = row.createCell(cellid++);
              cell.setCellValue("\u0646\u0627\u0645");
              cell.setCellStyle(style2);
             
              cell = row.createCell(cellid++);
              cell.setCellValue("\u0634\u0631\u062d \u06a9\u0627\u0644\u0627");
              cell.setCellStyle(style2);     
              
              cell = row.createCell(cellid++);
              cell.setCellValue("\u06a9\u062f \u0633\u0627\u0645\u0627\u0646\u0647");
              cell.setCellStyle(style2);     
              
              cell = row.createCell(cellid++);
              cell.setCellValue("\u06a9\u062f \u0641\u0646\u06cc");
              cell.setCellStyle(style2);     
              
              cell = row.createCell(cellid++);
              cell.setCellValue("\u0648\u0627\u062d\u062f");
              cell.setCellStyle(style2);
             
              cell = row.createCell(cellid++);
              cell.setCellValue("\u062f\u0631\u0635\u062f \u0639\u0648\u0627\u0631\u0636");
              cell.setCellStyle(style2);     
              
              cell = row.createCell(cellid++);
              cell.setCellValue("\u062e\u0631\u06cc\u062f");
              cell.setCellStyle(style2);     
              
              cell = row.createCell(cellid++);
              cell.setCellValue("\u0641\u0631\u0648\u0634");
              cell.setCellStyle(style2);     
              


                // Widths are in 1/256 of a character, so column 0 is about 39 characters wide and
                // columns 1 to 5 about 19; columns 6 and 7 keep the default width.
                SpreadShit_1 .setColumnWidth(0,10000);
                SpreadShit_1 .setColumnWidth(1,5000);
                SpreadShit_1 .setColumnWidth(2,5000);
                SpreadShit_1 .setColumnWidth(3,5000);
                SpreadShit_1 .setColumnWidth(4,5000);
                SpreadShit_1 .setColumnWidth(5,5000);

              // Write the workbook to the file
              FileOutputStream out = new FileOutputStream(new File(fileName));
              workbook.write(out);
              out.close();
            }
       
        }
        catch (Exception e) {
            JOptionPane.showMessageDialog( null, e.getMessage());
        }
    }        
    /**
     * tk and tm are stored for make_an_row_in_qds, and qds_in becomes the shared target. If the
     * user declines the second dialog, qds is left as it was.
     */
    public void ExclFile(QueryDataSet qds_in,String fileName,int tk,int  tm) {     
        tkol=tk;
        tmoin=tm;
        qds=qds_in;
        create_Empty_Excell_File(fileName);
        String wordPadExecutable = "";
        // The first three paths are tried in order and the first one found is kept. The last three
        // are each checked on their own, so a later existing path overrides an earlier match; for
        // example, if both the first and fifth paths exist, the fifth is used.
        java.io.File storeFile1a = new java.io.File("C:/Program Files (x86)/Microsoft Office/Office14/EXCEL.EXE");
        java.io.File storeFile1b = new java.io.File("C:/Program Files (x86)/Microsoft Office/root/Office16/EXCEL.EXE");
        java.io.File storeFile1c = new java.io.File("C:/Program Files (x86)/Microsoft Office/root/Office19/EXCEL.EXE");
        java.io.File storeFile1d = new java.io.File("C:/Program Files/Microsoft Office/Office12/EXCEL.EXE");
        java.io.File storeFile1e = new java.io.File("C:/Program Files/Microsoft Office/Office16/EXCEL.EXE");
        java.io.File storeFile1f = new java.io.File("C:/Program Files/Microsoft Office/Office19/EXCEL.EXE");
        
        if (storeFile1a.exists()) {
            wordPadExecutable = "C:/Program Files (x86)/Microsoft Office/Office14/EXCEL.EXE";
        } else if (storeFile1b.exists()) {
            wordPadExecutable = "C:/Program Files (x86)/Microsoft Office/root/Office16/EXCEL.EXE";
        } else if (storeFile1c.exists()) {
            wordPadExecutable = "C:/Program Files (x86)/Microsoft Office/root/Office19/EXCEL.EXE";
        }
        if (storeFile1d.exists()) {
            wordPadExecutable = "C:/Program Files/Microsoft Office/Office12/EXCEL.EXE";
        }
        if (storeFile1e.exists()) {
            wordPadExecutable = "C:/Program Files/Microsoft Office/Office16/EXCEL.EXE";
        }
        if (storeFile1f.exists()) {
            wordPadExecutable = "C:/Program Files/Microsoft Office/Office19/EXCEL.EXE";
        }


        // The program is started without waiting for it; an IOException from start is discarded,
        // so the confirm dialog still appears.
        ProcessBuilder pb = new ProcessBuilder( wordPadExecutable, fileName );
        try { pb.start(); } catch(IOException ex) { }
        // The file is read once the confirm dialog is answered, so it holds what the user saved in
        // the launched program meanwhile.
        try{
            //---- Create an input stream for file in Hard Disk
            int rowid=1;    
            JDialog Conf_dlg = new  if_chap(null,"Invalid", " \u0627\u0642\u0644\u0627\u0645 \u0641\u0627\u06cc\u0644 \u0627\u06a9\u0633\u0644 \u0628\u0647 \u062c\u062f\u0648\u0644 \u0630\u06cc\u0644 \u0645\u0646\u062a\u0642\u0644 \u06af\u0631\u062f\u062f \u061f ", true, (pub_var.Scr_Size.width-300)/2, 230) ;
            Conf_dlg.setVisible(true);
            if (pub_var.answer) 
            {
                FileInputStream infile = new FileInputStream(new File(fileName));
                workbook = new XSSFWorkbook(infile);
                XSSFSheet SpreadShit = workbook.getSheetAt(0);
                for (rowid=0;true;rowid++)
                {    
                    row = SpreadShit.getRow(rowid);
                    if  ( row==null)    break;
                } 
                rowid--;  
                qds.first();
                // Row 0 holds the headers, so the import starts at row 1 and stops at the first
                // index for which getRow returns null. A blank row in the middle therefore ends
                // the import, and the rows after it are not read.
                rowid=1;
                
                while (true) 
                {
                    row = SpreadShit.getRow(rowid);
                    if  ( row==null)    break;
                    // This has to run before the setters below, because it inserts the new record
                    // and they write into the current row.
                    make_an_row_in_qds();
                    // A string cell is copied as it is; any other cell is read as a number and
                    // appended to "", so a cell holding 12 is stored as "12.0".
                    if (row.getCell(0)!=null)
                        if (row.getCell(0).getCellType()==Cell.CELL_TYPE_STRING)
                            qds.setString("name",row.getCell(0).getStringCellValue());
                        else
                            qds.setString("name",row.getCell(0).getNumericCellValue()+"");
                    
                    if (row.getCell(1)!=null)
                        if (row.getCell(1).getCellType()==Cell.CELL_TYPE_STRING)
                            qds.setString("sharh",row.getCell(1).getStringCellValue());
                        else    
                            qds.setString("sharh",row.getCell(1).getNumericCellValue()+"");
                        
                    // A numeric fani_code goes through get_string, which cuts the number's text at
                    // its exponent or decimal point, so no ".0" is stored.
                    if (row.getCell(2)!=null)
                        if (row.getCell(2).getCellType()==Cell.CELL_TYPE_STRING)
                            qds.setString("fani_code",row.getCell(2).getStringCellValue());
                        else    
                            qds.setString("fani_code",get_string(row.getCell(2).getNumericCellValue()+""));
                        
                    
                    if (row.getCell(3)!=null)
                        if (row.getCell(3).getCellType()==Cell.CELL_TYPE_STRING)
                            qds.setString("fani_c",row.getCell(3).getStringCellValue());
                        else
                            qds.setString("fani_c",row.getCell(3).getNumericCellValue()+"");
                        
                    
                    if (row.getCell(4)!=null)
                        qds.setString("vahed",row.getCell(4).getStringCellValue());
                    
                    // Separators are removed with pub_var.remove_kama before parsing. Text that is
                    // not a number throws NumberFormatException, which the catch below shows; the
                    // import stops at that row, and the earlier rows have already been saved.
                    if (row.getCell(5)!=null) 
                       if (row.getCell(5).getCellType()==Cell.CELL_TYPE_STRING)
                            qds.setFloat("nerkh_maliyat",Float.parseFloat(pub_var.remove_kama(row.getCell(5).getStringCellValue())));
                       else
                            qds.setFloat("nerkh_maliyat",Float.parseFloat(pub_var.remove_kama(row.getCell(5).getNumericCellValue()+""))); 
                    
                    // The remaining fields of each new record get fixed starting values: zero
                    // amounts and balances, goroh 0, and a single space in sod_zian.
                    qds.setFloat("mojodi",(float)0);
                    qds.setString("sod_zian"," ");
                    qds.setInt("goroh",0);
                    qds.setBigDecimal("mab_bes",new BigDecimal(0));
                    qds.setBigDecimal("mab_bed",new BigDecimal(0));
                    qds.setBigDecimal("mand_bes",new BigDecimal(0));
                    qds.setBigDecimal("mand_bed",new BigDecimal(0));
                    // Each record is saved as soon as it is filled, before the cursor moves on and
                    // the next row is read.
                    qds.saveChanges();
                    rowid++;
                    qds.next();
                }
                qds.saveChanges();
                infile.close();
            }
        }
        catch(Exception e)  {  JOptionPane.showMessageDialog( null,e.getMessage());  }
  }     
    /**
     * Keeps the text of a numeric string up to its last "E", or up to its last "." when there is
     * no "E", using pub_var.substr from position 1, and then drops any dots left. For example,
     * 123456789 prints as "1.23456789E8"; the part before "E" without its dot gives the digits
     * 123456789.
     */
    public String get_string(String in) {
      String j="";
      if (in.contains("E"))
            j=pub_var.substr(in,1,in.lastIndexOf("E")).replace(".", "");  
      else
            j=pub_var.substr(in,1,in.lastIndexOf(".")).replace(".", "");  
      return j;
  }    
    /**
     * An empty dataset gives code 1; moin values 3, 7 and 5 give 8. The cursor is moved back to
     * the first record after the scan and then to the last, so the new row is inserted from the
     * end of the dataset.
     */
    public void make_an_row_in_qds() 
    { // appends a row whose code is one above the highest existing moin/taf code
        tcod=0;
        qds.first();
        while (qds.inBounds())
        {
            if (tmoin==0)
                tcod=(qds.getInt("moin")>tcod)?qds.getInt("moin"):tcod;
            else
                tcod=(qds.getInt("taf")>tcod)?qds.getInt("taf"):tcod;
            qds.next();
        }    qds.first();
        tcod+=1;
        // The code is passed through a text field with a trailing space that is trimmed before
        // parseInt, so the stored value equals tcod.
        JTextField txt_cod=new JTextField(tcod+" ");
        qds.last();
        qds.insertRow(false);
        pub_var.new_upd_del=1;
        // kol is set in both branches; only the column that receives the new code changes with
        // tmoin.
        if (tmoin==0) { 
            qds.setInt("kol",tkol);
            qds.setInt("moin",Integer.parseInt(txt_cod.getText().trim()));
            qds.setInt("taf",0);
        } else {
            qds.setInt("kol",tkol);
            qds.setInt("moin",tmoin);
            qds.setInt("taf",Integer.parseInt(txt_cod.getText().trim()));
        }
    }
}
