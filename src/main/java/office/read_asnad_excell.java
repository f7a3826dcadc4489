/*
 * Imports accounting vouchers from the first sheet of an Excel file into the asnad table, after
 * the user confirms. Reading starts at row 0, so every row is data: column 0 is the account code,
 * 1 the date, 2 the description, 3 feeds mab_bed and 4 feeds mab_bes. Consecutive rows with the
 * same date form one voucher with a new sanadno and articles numbered from 1. Each article's
 * account code is normalised and its names are looked up through code_pars, which leaves them in
 * pub_var. A please-wait window shows the current voucher and article while the rows are
 * processed.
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

public class read_asnad_excell
{

    public static XSSFRow row;
    public static Cell cell;
	public static XSSFWorkbook workbook;
	public static XSSFSheet SpreadShit_1;


   public static void ExclFile(QueryDataSet qds ,String fileName)
   {
	 // Declared outside the try so the catch block can close the wait window.
	 JDialog pw=null;
       try {
		int rowid = 0;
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
       	
        qds.first();
        String bes = "";
        String bed = "";
        String sharh = "";
        String kala_cod = "";
        String kala_name = "";
        String shakhs_cod = "";
        String tarykh = "";
        BigDecimal jambes      = BigDecimal.ZERO;
        BigDecimal jambed      = BigDecimal.ZERO;
        
		QueryDataSet qds_asnad = new QueryDataSet();
	    int snno = 0;
		float art = 1.0f;
		String aval = "";
		code_pars cod_pars = new code_pars();
	 pw = new please_wait(null, "Please Wait", false);
 	 pw.setVisible(true);
 	 pw.update(pw.getGraphics());
 	
       
 		
       		
      	// Each pass handles one date group. The first row of a group always matches its own date,
      	// so rowid always advances and the loop ends at the first missing row. A missing date cell
      	// throws a NullPointerException, which ends the import.
      	while ((row = SpreadShit.getRow(rowid)) !=null)
      	{
    		  if (row.getCell(1).getCellType() == Cell.CELL_TYPE_STRING) {
   				tarykh = row.getCell(1).getStringCellValue();
   			} else {
   				tarykh = row.getCell(1).getNumericCellValue()   +"";
   			}

           	// Each group gets a new voucher number, and article numbering restarts at 1.
           	snno   = new def_sanad_fact_check_no().def_sanadno();
           	art   = 1.0f;
        	
           	// asnad is reopened for each group and saved and closed at the group's end, so each
           	// voucher is written as its own batch.
           	pub_var.query(qds_asnad,"select * from asnad where sanadno=-1");
           	qds_asnad.open();
    		qds_asnad.setRowId("sanadno", true);
    		    		  		        	
           	// all consecutive rows with the same date go into one voucher
           	while    (
    		              ((row = SpreadShit.getRow(rowid)) !=null)
            		&&	  ((row.getCell(1).getCellType() == Cell.CELL_TYPE_STRING ? row.getCell(1).getStringCellValue() : row.getCell(1).getNumericCellValue() + "").trim().compareToIgnoreCase(tarykh.trim())==0)
        		  )
           	{
           		qds.insertRow(false);

           		if (row.getCell(4)!=null){
               		if (row.getCell(4).getCellType() == Cell.CELL_TYPE_STRING) {
           				bes = row.getCell(4).getStringCellValue();
           			} else {
           				bes = row.getCell(4).getNumericCellValue()   +"";
           			}
      		   	} else {
           				bes = "";
           		}

           		// An empty amount cell counts as zero, and the amount keeps its full value
           		// and fractions.
           		if (bes.trim().length() == 0) bes = "0";
           		// toPlainString removes exponent notation, so a numeric cell of 15000000 reads as
           		// "1.5E7" and becomes "15000000". Text with thousands separators throws a
           		// NumberFormatException.
           		bes = new BigDecimal(bes.trim()).toPlainString();
           		jambes = new 		    BigDecimal (bes); 		        

           		if (row.getCell(3)!=null){
               		if (row.getCell(3).getCellType() == Cell.CELL_TYPE_STRING) {
           				bed = row.getCell(3).getStringCellValue();
           			} else {
           				bed = row.getCell(3).getNumericCellValue()   +"";
           			}
           		} else {
           			bed = "";
           		}
           		
           		if (bed.trim().length() == 0) bed = "0";
           		bed = new BigDecimal(bed.trim()).toPlainString();
           		jambed = new 		    BigDecimal (bed); 		        

           		if (row.getCell(2)!=null){
           			if (row.getCell(2).getCellType() == Cell.CELL_TYPE_STRING) {
           				sharh = row.getCell(2).getStringCellValue();
           			} else {
           				sharh = row.getCell(2).getNumericCellValue()   +"";
           			}
           		} else {
           			sharh = "";
           		}
                 
           		if (row.getCell(0)!=null){
               		if (row.getCell(0).getCellType() == Cell.CELL_TYPE_STRING) {
           				kala_cod = row.getCell(0).getStringCellValue();
           			} else {
           				kala_cod = row.getCell(0).getNumericCellValue()   +"";
           			}
           		} else {
           			kala_cod = "";
           		}

        		aval = pub_var.remove_ashar(kala_cod);
           		  // Repaints straight away because the loop runs on the calling thread, and the
           		  // window would otherwise not refresh until the import ends.
           		  pw.setTitle(" sanadno : " + snno+ "  Articlno = "+art);
           		  pw.update(pw.getGraphics());
           		
           		 
                qds_asnad.insertRow(false);
                qds_asnad.setInt("sanadno",snno);
                qds_asnad.setFloat("articlno",art);
                qds_asnad.setBigDecimal("mab_bed",jambed);
                qds_asnad.setBigDecimal("mab_bes",jambes);
                qds_asnad.setString("sharh",pub_var.fit_to_100(sharh));
               
				aval = cod_pars.standard(aval);
				// fills the account names in pub_var
				cod_pars.cod_to_name(aval);

				// These names must be read after cod_to_name. Reading them earlier would store the
				// previous article's names.
				qds_asnad.setString("hesabno" , aval);
				qds_asnad.setString("hes_name" , pub_var.name_hesab);
				qds_asnad.setString("kol_name" , pub_var.kol_nam);
				qds_asnad.setString("moin_name" , pub_var.moin_nam);
				qds_asnad.setString("taf_name" , pub_var.taf_nam);

          		qds_asnad.setString("tarykh", tarykh);
         		qds_asnad.setString("user_nam" , pub_var.user_name);
         		// user_date takes the ten-character slice of pub_var.date_roz starting at position
         		// 1.
         		qds_asnad.setString("user_date" , pub_var.substr(pub_var.date_roz,1,10));

                // art is a float that rises by 1.0 per article, giving 1.0, 2.0 and so on within a
                // voucher.
                art = art+1;
                rowid++;
           	}
           	
           	qds_asnad.saveChanges();
    		qds_asnad.close();

       	}
       	
			// Closes the wait window after the last group. The catch block closes it if an
			// exception ends the import early.
			pw.dispose();
       	
     }
       infile.close();	
      } catch (Exception e) 
      {
          if (pw != null) pw.dispose();
          JOptionPane.showMessageDialog(null, e.getMessage());
      }

   }



	
    public static void main(String[] args)
    {
    }

}
