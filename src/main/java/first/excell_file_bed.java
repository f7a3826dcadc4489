/*
 * Builds a one-sheet .xlsx template with seven header columns, opens it in an external spreadsheet
 * program, and after the user confirms, turns every filled sheet row into a new QueryDataSet
 * record. ExclFile sets the shared static state (dataset, kol and moin values), calls
 * create_Empty_Excell_File, starts the program, and reads the sheet only if the file exists. For
 * each row, make_an_row_in_qds appends a record holding the next free moin or taf code, the row's
 * cells are copied into it, and the record is saved. Numeric cells for the code-like columns pass
 * through get_string so they are stored without a decimal part.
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

public class excell_file_bed
{ 
    public static XSSFRow row;               
    public static Cell cell;   
    public static XSSFWorkbook workbook ;
    public static XSSFSheet SpreadShit_1;
    public static def_sanad_fact_check_no def = new def_sanad_fact_check_no();
                  
    /**
     * tkol goes into kol on every new record. When tmoin is 0, new codes fill moin and taf stays
     * 0; otherwise moin is set to tmoin and the codes fill taf.
     */
    public static int tkol=0;
    public static int tmoin=0;
    /**
     * Last code chosen by make_an_row_in_qds; it is reset to 0 on each call.
     */
    public static int tcod=0;
    /**
     * Dataset being filled. It is static, so it stays set after ExclFile returns, and its cursor
     * is moved by both the read loop and make_an_row_in_qds.
     */
    public static QueryDataSet qds=null;
    
    
    /**
     * If a file already exists at fileName, the user is asked whether to replace it; on no, the
     * old file stays and no template is written. Errors, including a failed write, are shown in a
     * message box and not rethrown.
     */
    public void create_Empty_Excell_File(String fileName) { 
         try
         {  
            File y_n = new File(fileName);
            if ( y_n.exists() )
            {
              JDialog Conf_dlg = new  if_chap(null,"Invalid","\u0627\u06cc\u0627 \u0627\u06a9\u0633\u0644 \u0642\u0628\u0644\u06cc \u067e\u0627\u06a9 \u0634\u0648\u062f \u061f", true, (pub_var.Scr_Size.width-300)/2, 230) ;
                        Conf_dlg.setVisible(true);
                        // The dialog has to have set pub_var.answer by the time setVisible
                        // returns, because it is tested right after.
                        if (pub_var.answer)     
                            y_n.delete();
            }        
           
            // Tested again after a possible delete; when the user kept the old file, this is false
            // and the method ends.
            if ( !y_n.exists() )
            {

              //---- Create a WorkBook
              workbook = new XSSFWorkbook();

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

              // Header style: centred, solid fill with indexed colour 11, thin borders, and the
              // "@" text format from fmt.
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


              // Headers fill columns 0 to 6 in the order the read loop uses: name, adr, tel,
              // ostan, shahr, shenase_meli and code_posti. All seven are read back.
              int cellid=0;
              row = SpreadShit_1 .createRow(0);
              cell = row.createCell(cellid++);
              cell.setCellValue("\u0646\u0627\u0645");
              cell.setCellStyle(style2);
             
              cell = row.createCell(cellid++);
              cell.setCellValue("\u0627\u062f\u0631\u0633");
              cell.setCellStyle(style2);     
              
              cell = row.createCell(cellid++);
              cell.setCellValue("\u062a\u0644\u0641\u0646");
              cell.setCellStyle(style2);     
              
              cell = row.createCell(cellid++);
              cell.setCellValue("\u0627\u0633\u062a\u0627\u0646");
              cell.setCellStyle(style2);     
              
              cell = row.createCell(cellid++);
              cell.setCellValue("\u0634\u0647\u0631");
              cell.setCellStyle(style2);
             
              cell = row.createCell(cellid++);
              cell.setCellValue("\u0634\u0646\u0627\u0633\u0647 \u0645\u0644\u06cc");
              cell.setCellStyle(style2);     
              
              cell = row.createCell(cellid++);
              cell.setCellValue("\u06a9\u062f \u067e\u0633\u062a\u06cc");
              cell.setCellStyle(style2);     
              


                // Widths are in 1/256 of a character: about 39 characters for column 0 and about
                // 19 for columns 1 to 5. Column 6 keeps the default width.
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
     * tk and tm select the kol value and the mode used by make_an_row_in_qds; qds_in is kept in
     * the static qds. Declining the transfer dialog leaves qds unchanged.
     */
    public void ExclFile(QueryDataSet qds_in,String fileName,int tk,int  tm) {     
        tkol=tk;
        tmoin=tm;
        qds=qds_in;
        create_Empty_Excell_File(fileName);
        String wordPadExecutable = "";
        java.io.File storeFile1a = new java.io.File("C:/Program Files (x86)/Microsoft Office/Office14/EXCEL.EXE");
        java.io.File storeFile1b = new java.io.File("C:/Program Files (x86)/Microsoft Office/root/Office16/EXCEL.EXE");
        java.io.File storeFile1c = new java.io.File("C:/Program Files (x86)/Microsoft Office/root/Office19/EXCEL.EXE");
        java.io.File storeFile1d = new java.io.File("C:/Program Files/Microsoft Office/Office12/EXCEL.EXE");
        java.io.File storeFile1e = new java.io.File("C:/Program Files/Microsoft Office/Office16/EXCEL.EXE");
        java.io.File storeFile1f = new java.io.File("C:/Program Files/Microsoft Office/Office19/EXCEL.EXE");
        // Only the first three paths form an else-if chain. Each of the last three is tested
        // separately and overrides any earlier match, so when several exist, the last existing one
        // in this list wins.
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

        // start does not wait for the program to exit, and a failed launch is silently ignored.
        ProcessBuilder pb = new ProcessBuilder( wordPadExecutable, fileName );
        try { pb.start(); } catch(IOException ex) { }
        File y_n = new File(fileName);
        // Guards the read when the template could not be written; the file is read once the confirm
        // dialog is answered, without waiting for the launched program to close.
        if ( y_n.exists() )
            try{
                //---- Create an input stream for file in Hard Disk
                int rowid=1;    
                // Answering no skips the whole read, so nothing is added to qds.
                JDialog Conf_dlg = new  if_chap(null,"Invalid", " \u0627\u0642\u0644\u0627\u0645 \u0641\u0627\u06cc\u0644 \u0627\u06a9\u0633\u0644 \u0628\u0647 \u062c\u062f\u0648\u0644 \u0630\u06cc\u0644 \u0645\u0646\u062a\u0642\u0644 \u06af\u0631\u062f\u062f \u061f ", true, (pub_var.Scr_Size.width-300)/2, 230) ;
                Conf_dlg.setVisible(true);
                if (pub_var.answer) 
                {
                    FileInputStream infile = new FileInputStream(new File(fileName));
                    workbook = new XSSFWorkbook(infile);
                    XSSFSheet SpreadShit = workbook.getSheetAt(0);
                    // Scans from row 0 until getRow returns null.
                    for (rowid=0;true;rowid++)
                    {    
                        row = SpreadShit.getRow(rowid);
                        if  ( row==null)    break;
                    } 
                    rowid--;  
                    qds.first();
                    // Reading restarts at row 1, just below the headers. The loop ends at the
                    // first missing row, so rows after a blank row are not imported.
                    rowid=1;

                    while (true) 
                    {
                        row = SpreadShit.getRow(rowid);
                        if  ( row==null)    break;
                        // Must come before the setters, because it inserts the record that they
                        // fill and leaves the cursor on it.
                        make_an_row_in_qds();
                        // Text cells are copied as they are; other cells are read as numbers and
                        // turned into text with +"", so 5 becomes "5.0".
                        if (row.getCell(0)!=null)
                            if (row.getCell(0).getCellType()==Cell.CELL_TYPE_STRING)
                                qds.setString("name",row.getCell(0).getStringCellValue());
                            else
                                qds.setString("name",row.getCell(0).getNumericCellValue()+"");

                        if (row.getCell(1)!=null)
                            if (row.getCell(1).getCellType()==Cell.CELL_TYPE_STRING)
                                qds.setString("adr",row.getCell(1).getStringCellValue());
                            else    
                                qds.setString("adr",row.getCell(1).getNumericCellValue()+"");

                        // A numeric tel passes through get_string, which removes the ".0" or
                        // exponent part. A number stored in the cell carries no leading zero, so
                        // none appears in the stored text.
                        if (row.getCell(2)!=null)
                            if (row.getCell(2).getCellType()==Cell.CELL_TYPE_STRING)
                                qds.setString("tel",row.getCell(2).getStringCellValue());
                            else    
                                qds.setString("tel",get_string(row.getCell(2).getNumericCellValue()+""));


                        if (row.getCell(3)!=null)
                            if (row.getCell(3).getCellType()==Cell.CELL_TYPE_STRING)
                                qds.setString("ostan",row.getCell(3).getStringCellValue());
                            else
                                qds.setString("ostan",row.getCell(3).getNumericCellValue()+"");


                        // Unlike the other columns, which are copied as text only after a type
                        // check, shahr uses the same string-or-number handling as ostan.
                        if (row.getCell(4)!=null) 
                           if (row.getCell(4).getCellType()==Cell.CELL_TYPE_STRING)
                           {
                                qds.setString("shahr",row.getCell(4).getStringCellValue());
                            }
                           else
                                qds.setString("shahr",row.getCell(4).getNumericCellValue()+""); 
                        
                        // Numeric shenase_meli values are long and usually print in exponent form,
                        // such as "1.23456789E8"; get_string keeps the digits before the "E" and
                        // removes the dot.
                        if (row.getCell(5)!=null) 
                           if (row.getCell(5).getCellType()==Cell.CELL_TYPE_STRING)
                           {
                                qds.setString("shenase_meli",row.getCell(5).getStringCellValue());
                            }
                           else
                                qds.setString("shenase_meli",get_string(row.getCell(5).getNumericCellValue()+"")); 
    
                       // code_posti follows the same rule as shenase_meli: text is copied as it
                       // is, and a number goes through get_string.
                       if (row.getCell(6)!=null) 
                           if (row.getCell(6).getCellType()==Cell.CELL_TYPE_STRING)
                           {
                                qds.setString("code_posti",row.getCell(6).getStringCellValue());
                            }
                           else
                                qds.setString("code_posti",get_string(row.getCell(6).getNumericCellValue()+"")); 
                                
                        // Fields that the sheet does not supply are given fixed starting values:
                        // zeros for the amounts and balances and goroh, and a single space for
                        // sod_zian.
                        qds.setFloat("mojodi",(float)0);
                        qds.setString("sod_zian"," ");
                        qds.setInt("goroh",0);
                        qds.setBigDecimal("mab_bes",new BigDecimal(0));
                        qds.setBigDecimal("mab_bed",new BigDecimal(0));
                        qds.setBigDecimal("mand_bes",new BigDecimal(0));
                        qds.setBigDecimal("mand_bed",new BigDecimal(0));
                        // The record is saved before rowid advances, so each imported row is
                        // stored on its own.
                        qds.saveChanges();
                        rowid++;
                        qds.next();
                    }
                    qds.saveChanges();
                    infile.close();
                }
            }
            catch(Exception e)  
            {  
               JOptionPane.showMessageDialog( null,e.getMessage()); 
            } 
  }     
    
    
    /**
     * Cuts a number's text at its last "E", or at its last "." when there is no "E", using
     * pub_var.substr from position 1, and then removes any remaining dots. For example, "12.0"
     * becomes "12".
     */
    public String get_string(String in) {
      String j="";
      if (in.contains("E"))
            j =pub_var.substr(in,1,in.lastIndexOf("E")).replace(".", "");  
      else
            j= pub_var.substr(in,1,in.lastIndexOf(".")).replace(".", "");  
      return j;
  }    
    /**
     * Walks all records from the first while inBounds holds, keeping the largest moin (tmoin 0) or
     * taf, then adds one. An empty dataset gives 1; taf values 2, 9 and 4 give 10. The new row is
     * inserted after moving to the last record.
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
        // tcod+" " carries a trailing space that trim removes before parseInt, so the code written
        // below is exactly tcod.
        JTextField txt_cod=new JTextField(tcod+" ");
        qds.last();
        qds.insertRow(false);
        pub_var.new_upd_del=1;
        // Both branches set kol from tkol; the mode only decides whether the new code lands in
        // moin or in taf.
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
