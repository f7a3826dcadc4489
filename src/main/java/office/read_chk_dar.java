/*
 * Imports received checks from the first sheet of an .xlsx workbook into the daryaft table, but
 * only after the user confirms. ExclFile reads rows from index 1 until the first missing row and
 * turns every cell into text. It reshapes the two account codes and writes one new daryaft record
 * per row through a QueryDataSet that is opened, filled, saved and closed inside the loop. A wait
 * dialog shows the radif of the record being written. Any exception stops the import and shows its
 * message, and the dialog is disposed in every case.
 */
package office;

import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.code_pars;
import date_tools.def_sanad_fact_check_no;
import date_tools.if_chap;
import date_tools.please_wait;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import variables.pub_var;

public class read_chk_dar {
   /**
    * Static, so the current row and the opened workbook live on the class rather than in the call;
    * after ExclFile returns they still refer to the last row fetched and the last file opened.
    */
   public static XSSFRow row=null;
  public static Cell cell=null;
  public static XSSFWorkbook workbook=null;
   public static XSSFSheet SpreadShit_1=null;
  
    /**
     * Expects fileName to name an .xlsx file whose first sheet has a header in row 0 and one check
     * per later row; columns are taken by fixed index, so moving a column in the sheet changes
     * which field it fills.
     */
    public static void ExclFile(QueryDataSet qds,String fileName) { 
     JDialog pw=null;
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
    pw=new please_wait(null,"Please Wait",false);
    pw.setVisible(true);
    // Paints the wait dialog straight away, since the loop below keeps the calling thread busy
    // until the import ends.
    pw.update(pw.getGraphics());  
   if (pub_var.answer ){
      rowid=0;
      qds.first();
      rowid=1;
   //======================== start read Excel worksheet ===========================
    String sh_check="",nam_bank="",mablagh="",daryaft="",sodor="",sarresid="";
    String kharj_date="",shom_sayadi="",for_cod="",gir_cod="";
    String vaz_cod="",vaz_nam="",tel="",for_nam="";
    BigDecimal mab=BigDecimal.ZERO,te=BigDecimal.ZERO;
    String mab_str="";
    BigDecimal chk=BigDecimal.ZERO;
    QueryDataSet qds_asnad=new QueryDataSet();
    int trad=0;
    code_pars cod_pars=new code_pars();

        // POI returns null for a row that is not defined, so a wholly empty row in the middle of
        // the sheet ends the import there and rows after it are never read.
        while ( ((row = SpreadShit.getRow(rowid)) != null) ) {
            // A row is inserted into qds for every sheet row, but the values read below are
            // written to qds_asnad, not qds.
            qds.insertRow(false);
                // cell type 1: string cell
            if (row.getCell(0)!= null) {
                // Any cell that is not a string cell is read as a number and turned into text, so
                // 1234 becomes "1234.0", a present but blank cell becomes "0.0", and ten million
                // or more comes out as, say, "1.2345678E7"; a boolean or error cell makes POI
                // throw, ending the import. Every column below follows this pattern.
                if (row.getCell(0).getCellType()== Cell.CELL_TYPE_STRING){
                   sh_check = row.getCell(0).getStringCellValue();
                }
                else{
                  sh_check = row.getCell(0).getNumericCellValue()+"";
                } 
             } 
             else {
                sh_check="";
             }  
            sh_check = pub_var.remove_ashar(sh_check);
             //==>
            if (row.getCell(1)!= null) {
                if (row.getCell(1).getCellType()== Cell.CELL_TYPE_STRING){
                  nam_bank = row.getCell(1).getStringCellValue();
                }
                else{
                  nam_bank = row.getCell(1).getNumericCellValue()+"";
                }
            }
            else {
               nam_bank="";
            }

            //==>
             if (row.getCell(2)!= null) {
                 if (row.getCell(2).getCellType()== Cell.CELL_TYPE_STRING)
                     mablagh = row.getCell(2).getStringCellValue();
                 else
                     mablagh = row.getCell(2).getNumericCellValue()+"";
             }
             else {
                 mablagh="";
             }
             // An empty amount cell counts as 0; a non-numeric one throws here and aborts the
             // whole import.
             double bedf = mablagh.trim().length()==0 ? 0 : Double.valueOf(mablagh);
             // Double.valueOf accepts the exponent form, and the cast to long drops any fraction:
             // 1500000.75 gives mab_str "1500000", and "1.5E7" gives "15000000".
             mab_str = BigDecimal.valueOf((long)bedf).toString().trim();



             //==>
             if (row.getCell(3)!= null) {
                 if (row.getCell(3).getCellType()== Cell.CELL_TYPE_STRING) 
                    daryaft = row.getCell(3).getStringCellValue();
                 else
                    daryaft = row.getCell(3).getNumericCellValue()+"";
                 
             }
             else
                daryaft="";
            daryaft = pub_var.remove_ashar(daryaft);
             //==>
             if (row.getCell(4)!= null) {
                 if (row.getCell(4).getCellType()== Cell.CELL_TYPE_STRING)
                   kharj_date = row.getCell(4).getStringCellValue();
                 else
                   kharj_date = row.getCell(4).getNumericCellValue()+""; 
             }
             else
                kharj_date="";
             //==>
             if (row.getCell(5)!= null){
                 if (row.getCell(5).getCellType()== Cell.CELL_TYPE_STRING)
                   shom_sayadi = row.getCell(5).getStringCellValue();
                 else
                   shom_sayadi = row.getCell(5).getNumericCellValue()+"";   
             }
             else
                shom_sayadi="";
            shom_sayadi = pub_var.remove_ashar(shom_sayadi);
             //==>
             if (row.getCell(6)!= null) {                          
                 if (row.getCell(6).getCellType()== Cell.CELL_TYPE_STRING) 
                   for_nam = row.getCell(6).getStringCellValue();
                 else
                   for_nam = row.getCell(6).getNumericCellValue()+"";
               
             }  
             else
               for_nam="";
             //==>
             if (row.getCell(7)!= null) {
             }



             //==>
             if (row.getCell(8)!= null) {
                 if (row.getCell(8).getCellType()== Cell.CELL_TYPE_STRING)
                   for_cod = row.getCell(8).getStringCellValue();
                 else
                   for_cod = row.getCell(8).getNumericCellValue()+""; 
             }
             else
                for_cod="";
               for_cod = pub_var.remove_ashar(for_cod);
             //==>
             if (row.getCell(9)!= null) {
                 if (row.getCell(9).getCellType()== Cell.CELL_TYPE_STRING)
                   gir_cod = row.getCell(9).getStringCellValue();
                 else
                   gir_cod = row.getCell(9).getNumericCellValue()+"";
             }
             else
                gir_cod="";
            gir_cod = pub_var.remove_ashar(gir_cod);
             //==>
             if (row.getCell(10)!= null) {
                 if (row.getCell(10).getCellType()== Cell.CELL_TYPE_STRING)
                    sarresid = row.getCell(10).getStringCellValue();
                 else
                    sarresid = row.getCell(10).getNumericCellValue()+"";   
             }
             else
                sarresid="";
             //==>
             if (row.getCell(11)!= null) {
                 if (row.getCell(11).getCellType()== Cell.CELL_TYPE_STRING) 
                   vaz_nam = row.getCell(11).getStringCellValue();
                 else
                   vaz_nam = row.getCell(11).getNumericCellValue()+"";
                 
             }
             else
                vaz_nam="";
             //==>
             if (row.getCell(12)!= null) {
                 if (row.getCell(12).getCellType()== Cell.CELL_TYPE_STRING) 
                   vaz_cod = row.getCell(12).getStringCellValue();
                 else
                   vaz_cod = row.getCell(12).getNumericCellValue()+""; 
             }
             else
                vaz_cod="";
               vaz_cod = pub_var.remove_ashar(vaz_cod);
             //==>
             if (row.getCell(13)!= null) {
                 if (row.getCell(13).getCellType()== Cell.CELL_TYPE_STRING)
                    tel = row.getCell(13).getStringCellValue();
                 else
                    tel = row.getCell(13).getNumericCellValue()+""; 
             }
             else
                tel="";
             //======== 6-digit codes get the buyer ledger prefix ========
             if(for_cod.trim().length()==6)
                 for_cod = pub_var.substr(pub_var.kharidar_hhes,1,4)+"-"+
                           pub_var.substr(for_cod,1,3)+"-"+
                           Integer.parseInt(pub_var.substr(for_cod,4,3));
             // A six-character code such as "123045" becomes the first four characters of
             // kharidar_hhes, then "-123-", then 45. Integer.parseInt drops the leading zeros of
             // the last part, and it throws if those three characters are not digits.
             if(gir_cod.trim().length()==6)
                 gir_cod = pub_var.substr(pub_var.kharidar_hhes,1,4)+"-"+
                           pub_var.substr(gir_cod,1,3)+"-"+
                           Integer.parseInt(pub_var.substr(gir_cod,4,3));
              
              // Codes of any other length reach standard exactly as read from the sheet.
              for_cod = cod_pars.standard(for_cod);
              gir_cod = cod_pars.standard(gir_cod);

             //============ Save check data in received table ===================
              pub_var.query(qds_asnad,"select * from daryaft where radif=-1");
              qds_asnad.open();
              // Marks radif as the column that identifies the row when saveChanges writes it, so
              // radif is filled before the save.
              qds_asnad.setRowId("radif",true);
              // The value returned by def_daryaft becomes this record's radif and is also shown in
              // the wait dialog's title.
              trad=new def_sanad_fact_check_no().def_daryaft();
              //**************  wait  ****************
              pw.setTitle(" radif : "+trad);
              pw.update(pw.getGraphics());
              //======================================
              qds_asnad.insertRow(false);
              qds_asnad.setInt("radif",trad);
              qds_asnad.setString("sodor",sarresid);
              qds_asnad.setString("sarresid",sarresid);
              qds_asnad.setInt("sanad_san",999999);
              qds_asnad.setInt("sanad_nazd",999999);
              // vaz_cod from column 12 must parse as an int after remove_ashar; an empty or
              // non-numeric value throws here and ends the import at this row.
              qds_asnad.setInt("vaziat_cod",Integer.parseInt(pub_var.remove_ashar(vaz_cod.trim())));
              qds_asnad.setString("vaziat",vaz_nam);
              
              for_cod=cod_pars.standard(for_cod);
              // Each name field takes pub_var.name_hesab right after standard_check_name runs on
              // the matching code, so each call must stay directly before its read for names to
              // line up with their codes.
              cod_pars.standard_check_name(for_cod);
              qds_asnad.setString("sader_code",for_cod);
              qds_asnad.setString("sader_name",pub_var.name_hesab);
              gir_cod=cod_pars.standard(gir_cod);
              cod_pars.standard_check_name(gir_cod);
              qds_asnad.setString("kharj_code",gir_cod);
              qds_asnad.setString("kharj_name",pub_var.name_hesab);
              cod_pars.standard_check_name(pub_var.asnad_dar);
              qds_asnad.setString("daryaft_code",pub_var.asnad_dar);
              qds_asnad.setString("daryaft_name",pub_var.name_hesab);
              cod_pars.standard_check_name(pub_var.nazd_bank);
              qds_asnad.setString("nazd_code",pub_var.nazd_bank);
              qds_asnad.setString("nazd_name",pub_var.name_hesab);
              //---------- check -------------------
              qds_asnad.setString("bank_code","1");
              qds_asnad.setString("bank_name",nam_bank);
              qds_asnad.setString("hesab_no","0");
              qds_asnad.setString("name_bank",nam_bank);
              // mab_str always holds a whole number built from a long, so this BigDecimal parses
              // without error.
              qds_asnad.setBigDecimal("mablagh",new BigDecimal(mab_str.trim()));
              // A blank or non-numeric check number is stored as zero.
              te=BigDecimal.ZERO;
              if(sh_check.trim().length() !=0) {
                 try{
                     te=new BigDecimal(sh_check.trim());
                 }
                 catch(Exception f){
                     te=BigDecimal.ZERO;
                  }
               }
               qds_asnad.setBigDecimal("sh_check",te);
               qds_asnad.setString("sharh","دریافت چک "+nam_bank+" "+"به شماره صیادی"+ shom_sayadi+" از "+for_nam);
               qds_asnad.setString("ostan"," ");
               qds_asnad.setString("shahrestan"," ");
           
       // Writes this one record at once, so when a later row fails, the records saved for earlier
       // rows are not undone by this method.
       qds_asnad.saveChanges();
       qds_asnad.close();
       rowid++;
      }    
     }
       infile.close();
    }catch (Exception exp) {
        // Every failure, from opening the file to saving a record, lands here; the loop stops at
        // the failing row and only the exception's message is shown.
        JOptionPane.showMessageDialog(null, exp.getMessage());  
    } 
    finally {
        // Runs on success, cancel and failure alike; pw is null only when the failure came before
        // the wait dialog was created.
        if (pw != null) pw.dispose();
    }

 }
//==============================================================================================
public static void main(String[] args) {}
}
