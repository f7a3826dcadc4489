/*
 * Fills the first sheet of an existing .xlsx cheque template with rows from a query dataset and
 * saves it back over the same file. creat_file starts a batch file, waits briefly and opens
 * to_file with Apache POI. It then walks the dataset from its first record, writing one record
 * into each of template rows 2 to 52. get_babat and get_noe turn integer codes of the current
 * record, read through qds_data, into cell text.
 */
package first;

import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.please_wait;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import variables.pub_var;

public class sepah_excell {

    /**
     * These are static, so every instance shares the same workbook, row and cell, and each call to
     * creat_file overwrites them.
     */
    public static XSSFRow row;
    public static Cell cell;
    public static XSSFWorkbook workbook;
    public static XSSFSheet SpreadShit;
/**
 * creat_file sets this before the loop, and get_babat and get_noe read whichever record the loop
 * is currently on.
 */
QueryDataSet qds_data;
    int cellid = 1;
    int rowid = 0;
/**
 * A value of 1 puts a leading zero on the check number in column 1, and any other value writes it
 * unchanged.
 */
int print_zero_left_side=0;
    /**
     * The to_file template must already hold rows 2 to 52 with cells in columns 0 to 11, because
     * POI's getRow and getCell return only existing rows and cells. Any error while reading,
     * filling or writing is shown in a message box, and the wait dialog is still closed
     * afterwards.
     */
    public void creat_file(QueryDataSet qds_in, String to_file,int print_zero_left_side_in) {
    print_zero_left_side=print_zero_left_side_in;
        JDialog jde = new please_wait(null,"لطفا صبر کنید",false);
        jde.setVisible(true);
        // The work below runs on the calling thread, so the wait dialog is repainted at once here
        // and again inside the loops.
        jde.update(jde.getGraphics());
        
        // Runs the batch file in the working directory that prepares the bank template
        ProcessBuilder pb = new ProcessBuilder(System.getProperties().getProperty("user.dir").trim()+"/cpy.bat ");
        
        try {
            // start does not wait for the batch file to finish, so the half-second sleep below
            // gives it time before the template is opened. If the batch file fails to start, the
            // error is only printed and the export carries on.
            pb.start();
        } catch (IOException ex) {
            System.out.println(ex.getStackTrace());
        }
        
        try {
            Thread.sleep(500);
        } catch (InterruptedException ex) {
        }
        
        
        qds_data=qds_in;
        
        try {
            jde.update(jde.getGraphics());
            workbook = new XSSFWorkbook(new FileInputStream(new File(to_file)));
            XSSFSheet SpreadShit = workbook.getSheetAt(0);
            SpreadShit.setDisplayRowColHeadings(true);
            SpreadShit.setRightToLeft(true);
            // Rows 2 to 52 hold 51 records, so a larger dataset gets a warning and only its first
            // 51 records are written.
            if (qds_data.rowCount()>51)
            {
               JOptionPane.showMessageDialog(null,"کاربر محترم فرم بانک برای پنجاه عدد چک طراحی شده لذا در دو مرحله این عمل را انجام دهید");
                
            }
            
            // The template's data rows run from row 2 through row 52
             rowid = 2;
            cellid =0;
            qds_data.first();
            // The loop stops at the dataset's end or once rowid passes 52, so at most 51 records
            // are written.
            while (qds_data.inBounds() && rowid<=52) 
            {
                jde.update(jde.getGraphics());
                row = SpreadShit.getRow(rowid++);
                // The column index restarts at 0 for each row and advances in step with c, so
                // sheet column c receives the value for case c. Columns past 11 have no case and
                // are left as they are.
                int cellid = 0;
                for (int c =0;c<qds_data.getColumnCount();c++)
                {
                    jde.update(jde.getGraphics());
                cell = row.getCell(cellid++);
                switch (c)
                {
                    case 0:
                        cell.setCellValue(qds_data.getString("sayad_shenase"));
                        break;
                    case 1:
                        // With the flag set to 1, a check number whose cleaned text is 123456 is
                        // written as 0123456.
                        if(print_zero_left_side==1)
                       cell.setCellValue("0"+pub_var.remove_ashar(pub_var.remove_kama(qds_data.getBigDecimal("sh_check").toString())));
                        else
                        cell.setCellValue(pub_var.remove_ashar(pub_var.remove_kama(qds_data.getBigDecimal("sh_check").toString())));
                        break;
                    case 2:
                        cell.setCellValue(qds_data.getString("seri_chk"));
                        break;
                    case 3:
                        cell.setCellValue(pub_var.remove_ashar(pub_var.remove_kama(qds_data.getBigDecimal("mablagh").toString())));  
                        
                        break;
                    case 4:
                        // Slashes become dashes, so a value a/b/c is stored as a-b-c.
                        cell.setCellValue(qds_data.getString("sarresid").replace("/", "-")); 
                        break;
                    case 5:
                        // Columns 5 and 6 both receive the text for the record's sharh_bank code.
                        cell.setCellValue(get_babat());//sharh_bank
                        break;
                    case 6:
                        
                        cell.setCellValue(get_babat());
                        break;
                    case 7:
                        
                        // Column 7 is always written as empty text.
                        cell.setCellValue("");
                        break;
                    case 8:
                        
                        cell.setCellValue(qds_data.getString("name_famil"));
                        break;
                    case 9:
                        
                        cell.setCellValue(get_noe());
                        break;
                    case 10:
                        
                        cell.setCellValue(qds_data.getString("gir_meli_code"));
                        break;
                    case 11:
                        
                        cell.setCellValue(qds_data.getString("emza_meli_code"));
                        break;
                        
                }
                }
                qds_data.next();
                
            }
            // The filled workbook is written back over the same template file it was read from.
            FileOutputStream out = new FileOutputStream(new File(to_file));
            workbook.write(out);
            out.close();
            
           
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
        jde.dispose();
        JOptionPane.showMessageDialog(null,"ساخته شد   D:/sepah.xlsx ");
    }
    
  
        
             /**
              * Maps the current record's sharh_bank code, 1 to 19, to its description text, and
              * any other code gives an empty string.
              */
             private String get_babat() {
       String javab =  "";
        int sharh_bank =qds_data.getInt("sharh_bank");
        switch (sharh_bank)
        {
            case 1:
                javab = "واریز حقوق";
        break;
   case 2:
        javab = "امور بیمه خدمات";
        break;
   case 3:
        javab = "امور درمانی";
        break;
   case 4:
        javab = "امور سرمایه گذاری و بورس";
        break;
   case 5:
        javab = "امور ارزی در چهارچوب  ضوابط و مقررات";
        break;
   case 6:
        javab = "پرداخت قرض  و تادیه دیون";
        break;
   case 7:
        javab = "امور بازنشستگی";
        break;
   case 8:
        javab = "معاملات اموال منقول";
        break;
   case 9:
        javab = "معاملات اموال غیر منقول";
        break;
   case 10:
        javab = "مدیریت نقدینگی";
        break;
   case 11:
        javab = "عوارض گمرکی";
        break;
   case 12:
        javab = "تسویه مالیاتی";
        break;
   case 13:
        javab = "سایر خدمات دولتی";
        break;
   case 14:
        javab = "تسهیلات و تعهدات";
        break;
   case 15:
        javab = "تودیع وثیقه";
        break;
   case 16:
        javab = "هزینه عمومی و امور روزمره";
        break;
   case 17:
        javab = "کمکهای خیریه";
        break;
   case 18:
        javab = "خرید کالا";
        break;
   case 19:
        javab = "خرید خدمات";             
        break;
        
    }
        return javab;
    }
        /**
         * Returns the current record's gir_noe_code_shenasai code, 1 to 4, as a digit string,
         * because each case's second assignment replaces the label. Any other code gives an empty
         * string.
         */
        private String get_noe() {
       String javab =  "";
        int  noe =qds_data.getInt("gir_noe_code_shenasai");
        switch (noe)
        {
            case 1:
                javab = "مشتری حقیقی ";
                javab ="1";
         break;
   case 2:
        javab = "مشتری حقوقی ";
        javab ="2";
        break;
   case 3:
        javab = "اتباع بیگانه حقیقی";
        javab ="3";
        break;
   case 4:
        javab = "اتباع بیگانه حقوقی";
        javab ="4";
        break;
    }
        return javab;
    }

             
    
}
