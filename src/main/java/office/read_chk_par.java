/*
 * Imports paid checks from the first sheet of an .xlsx workbook into the pardakht table after the
 * user confirms. It uses the same row loop, wait dialog and per-row save as read_chk_dar. Each
 * row's amount, bank, check number, payee code and two dates are read by column index, and the
 * payee code is cut into three groups of three characters. Every record gets the fixed status code
 * 3 and its matching status text.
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

public class read_chk_par {
   public static XSSFRow row=null;
  public static Cell cell=null;
  public static XSSFWorkbook workbook=null;
   public static XSSFSheet SpreadShit_1=null;
  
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

        // Starts past the header in row 0 and stops at the first row POI reports as missing.
        while ( ((row = SpreadShit.getRow(rowid)) != null) ) {
            qds.insertRow(false);
            
            // cell type 1: string cell
            if (row.getCell(0)!= null) {
                if (row.getCell(0).getCellType()== Cell.CELL_TYPE_STRING){
                   mablagh = row.getCell(0).getStringCellValue();
                }
                else{
                  mablagh = row.getCell(0).getNumericCellValue()+"";
                } 
             } 
             else {
                mablagh="";
            }
            // An empty amount is stored as 0. An amount in scientific notation, such as a numeric
            // cell's text 1.5E7, goes through convert_namad_elmi_to_adad and is stored as a plain
            // number; any other amount is stored as it is.
            mab_str =  mablagh.trim().length()==0 ? "0" : mablagh.contains("E") ? pub_var.convert_namad_elmi_to_adad(mablagh) : mablagh;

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

            if (row.getCell(2)!= null) {
                if (row.getCell(2).getCellType()== Cell.CELL_TYPE_STRING){
                   sh_check = row.getCell(2).getStringCellValue();
                }
                else{
                  sh_check = row.getCell(2).getNumericCellValue()+"";
                } 
             } 
            else {
                sh_check = "";
            }  
            sh_check = pub_var.remove_ashar(sh_check);
          
            // Column 3 is not read; the payee code comes from column 4.
            if (row.getCell(4)!= null) {
               if (row.getCell(4).getCellType()== Cell.CELL_TYPE_STRING){
                   for_cod = row.getCell(4).getStringCellValue();
                }
                else{
                  for_cod = row.getCell(4).getNumericCellValue()+"";
                }    
            }
            else {
               for_cod = "";
            }
            // A nine-digit code in a numeric cell reads as, say, "1.23045678E8", so it is turned
            // back into plain digits before it is split.
            if (for_cod.contains("E")) for_cod = pub_var.convert_namad_elmi_to_adad(for_cod);
            // Cuts the code into three-character groups, so "123045678" becomes "123-045-678";
            // leading zeros in each group are kept.
            for_cod =  pub_var.substr(for_cod,1,3)+"-"+
                       pub_var.substr(for_cod,4,3)+"-"+
                       pub_var.substr(for_cod,7,3);
            for_cod = cod_pars.standard(for_cod);

            if (row.getCell(5)!= null) {     
                if (row.getCell(5).getCellType()== Cell.CELL_TYPE_STRING)
                    sarresid = row.getCell(5).getStringCellValue();
                else
                    sarresid = row.getCell(5).getNumericCellValue()+"";
             }
             else
                sarresid = "";

            if (row.getCell(6)!= null) {
                if (row.getCell(6).getCellType()== Cell.CELL_TYPE_STRING)
                    sodor = row.getCell(6).getStringCellValue();
                else
                    sodor = row.getCell(6).getNumericCellValue()+"";
             }
            else
              sodor = "";

              // Every imported payment gets this fixed status pair, and vaz_cod is parsed into
              // vaziat_cod below.
              vaz_nam = "پرداخت شد";
              vaz_cod = "3";

             //============ Save check data in payment table ===================
              pub_var.query(qds_asnad,"select * from pardakht where radif=-1");
              qds_asnad.open();
              qds_asnad.setRowId("radif",true);

              // def_pardakht supplies the radif for the new record, which is also shown in the
              // wait dialog's title.
              trad=new def_sanad_fact_check_no().def_pardakht();
              //**************  wait  ****************
              pw.setTitle(" radif : "+trad);
              pw.update(pw.getGraphics());
              //======================================
              qds_asnad.insertRow(false);
              qds_asnad.setInt("radif",trad);
              qds_asnad.setString("sodor",sodor);
              qds_asnad.setString("sarresid",sarresid);
              qds_asnad.setInt("sanad_san",999999);
              qds_asnad.setInt("sanad_bank",999999);

              qds_asnad.setInt("vaziat_cod",Integer.parseInt(pub_var.remove_ashar(vaz_cod.trim())));
              qds_asnad.setString("vaziat",vaz_nam);
              
              for_cod = cod_pars.standard(for_cod);
              // girandeh_name is read from pub_var.name_hesab right after this call, so the call
              // must come first.
              cod_pars.standard_check_name(for_cod);
              qds_asnad.setString("girandeh_code", for_cod);
              qds_asnad.setString("girandeh_name", pub_var.name_hesab);
              //---------- check -------------------
              qds_asnad.setString("hesab_no","0");
              qds_asnad.setString("bank_name",nam_bank);
              qds_asnad.setBigDecimal("mablagh",new BigDecimal(mab_str.trim()));
              // A blank check number is stored as zero.
              te=BigDecimal.ZERO;
              if(sh_check.trim().length() !=0) {
                 try{
                     te=new BigDecimal(sh_check.trim());
                 }
                 catch(Exception f){
                     te=BigDecimal.ZERO;
                  }
               }
               // A check number that BigDecimal cannot parse is also stored as zero, through the
               // catch above.
               qds_asnad.setBigDecimal("sh_check",te);

               // girandeh_name is read back from the record just filled, so the description names
               // the same payee that was stored.
               qds_asnad.setString("sharh"," پرداخت چک "+nam_bank+" "+
               "به شماره "+sh_check+ " به "+qds_asnad.getString("girandeh_name"));
            
         
       qds_asnad.saveChanges();
       qds_asnad.close();
       rowid++;
      }    
     }
      
        infile.close();
        
    }catch (Exception exp) {
        // Any failure stops the loop at the current row; records saved for earlier rows remain,
        // and only the message is shown.
        JOptionPane.showMessageDialog(null, exp.getMessage());  
    } 
    finally {
        // Runs in every outcome; pw is null only when the failure happened before the wait dialog
        // was built.
        if (pw != null) pw.dispose();
    }

 }
//==============================================================================================
public static void main(String[] args) {}
}
