package first;
import com.borland.dx.sql.dataset.QueryDataSet;
import date_tools.code_pars;
import java.awt.ComponentOrientation;
import java.math.BigDecimal;
import java.text.NumberFormat;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import variables.pub_var;

public class kharid extends JDialog {
	
	NumberFormat nf=NumberFormat.getInstance();
	QueryDataSet queryDataSet1=new QueryDataSet();
	JTextField txt_avarez=new JTextField(" ");
	JTextField txt_takhfif=new JTextField(" ");
	JTextField txt_mab=new JTextField(" ");
	JLabel tot_mab=new JLabel("");
	JTextField txt_hamll_cod=new JTextField(" ");
	code_pars cod_pars=new code_pars();

/**
 * Builds one accounting voucher from the invoice rows in queryDataSet1. Each row gets a credit or
 * debit side, with the other side set to zero. Articles are numbered 1, 2, 3 and so on in the
 * order they are inserted. With two invoice rows and a discount, the articles run 1 to 2 for the
 * per-row credits, 3 to 4 for the per-row debits, 5 for the discount debit, and 6 to 7 for the
 * per-row discount credits.
 */
private void issu_sanad(){
        QueryDataSet qds_asnad=new QueryDataSet();
        // Opening on voucher number 99999 only gives the dataset its column layout; every row
        // written here is one that this method inserts.
        pub_var.query(qds_asnad,"select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name ,taf_name ,sanadno ,tarykh ,articlno ,user_nam ,user_date  from asnad  where sanadno=99999 ");
        qds_asnad.open();
        // The rows added below are keyed on "sanadno" when saveChanges writes them back, so the
        // voucher number must be set on every row before the final save.
        qds_asnad.setRowId("sanadno",true);
        
        float ar=1;
        JTextField tsh=new JTextField();;
        tsh.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        String shakhs_code="",shakhs_name="";
        
        // The method needs at least one invoice row, because the voucher number, invoice date and
        // invoice number are all read from the current row of queryDataSet1.
        queryDataSet1.first();
        int snno=queryDataSet1.getInt("sanadno");
        
        boolean sw=true;
        queryDataSet1.first();
        // With a single voucher, each invoice row gets its own credit line to the owner account,
        // and its description lists the quantity, item and unit price. Otherwise, one credit line
        // carries the total shown in tot_mab.
        if (!pub_var.multy_sanad){
		     while (sw==true) {
		        qds_asnad.last();
		        qds_asnad.insertRow(false);
		        qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
		        qds_asnad.setBigDecimal("mab_bes",queryDataSet1.getBigDecimal("mablagh"));
		        
		        qds_asnad.setString("hesabno",queryDataSet1.getString("saheb_hes"));
		        qds_asnad.setString("hes_name",queryDataSet1.getString("saheb_nam"));
		        // cod_to_name fills pub_var.kol_nam, moin_nam and taf_nam as a side effect, so it
		        // must run before those fields are copied.
		        cod_pars.cod_to_name(queryDataSet1.getString("saheb_hes"));
		        qds_asnad.setString("kol_name",pub_var.kol_nam);
		        qds_asnad.setString("moin_name",pub_var.moin_nam);
		        qds_asnad.setString("taf_name",pub_var.taf_nam);
		        qds_asnad.setInt("sanadno",snno);
		        qds_asnad.setFloat("articlno",ar);
		        qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
		        // This second lookup overwrites the account names read just above. The copies into
		        // the row have already been made, so this row is not affected.
		        cod_pars.cod_to_name(queryDataSet1.getString("kala_hes"));
		     
		        tsh.setText("\u0641\u0631\u0648\u0634 "+nf.format(queryDataSet1.getBigDecimal("tedad"))
		         	+"\u0648\u0627\u062d\u062f "
		         	+pub_var.rdjst(queryDataSet1.getString("kala_nam")).trim()+" "
		         	+"\u0641\u06cc"+" "+nf.format(queryDataSet1.getBigDecimal("fi")).trim()
		         	+" "+"\u0641"+"="+queryDataSet1.getInt("factno"));
		        tsh.setText(pub_var.rdjst(tsh.getText()));     
		        qds_asnad.setString("sharh",tsh.getText().toString());
		        
		        qds_asnad.setString("user_nam",pub_var.user_name);
		        qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
		        ar++;
		        // next() returns false on the last row, which ends the loop and leaves the cursor
		        // on that last row.
		        sw=queryDataSet1.next();
		     }
        }
     else {
         qds_asnad.last();
         qds_asnad.insertRow(false);
         qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
         // Parsing tot_mab with new BigDecimal throws NumberFormatException if the label, with its
         // commas removed, is empty or not numeric.
         qds_asnad.setBigDecimal("mab_bes",new BigDecimal(pub_var.remove_kama(tot_mab.getText().trim())));
         
         qds_asnad.setString("hesabno",queryDataSet1.getString("saheb_hes"));
         qds_asnad.setString("hes_name",queryDataSet1.getString("saheb_nam"));
         cod_pars.cod_to_name(queryDataSet1.getString("saheb_hes"));
         qds_asnad.setString("kol_name",pub_var.kol_nam);
         qds_asnad.setString("moin_name",pub_var.moin_nam);
         qds_asnad.setString("taf_name",pub_var.taf_nam);
         qds_asnad.setInt("sanadno",snno);
         qds_asnad.setFloat("articlno",ar);
         qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
         cod_pars.cod_to_name(queryDataSet1.getString("kala_hes"));
      
         tsh.setText("\u0641\u0631\u0648\u0634 \u0637\u06cc \u0641\u0627\u06a9\u062a\u0648\u0631 \u0634\u0645\u0627\u0631\u0647 "+queryDataSet1.getInt("factno"));
         qds_asnad.setString("sharh",tsh.getText().toString());
         
         qds_asnad.setString("user_nam",pub_var.user_name);
         qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
         ar++;
         
     }
 	 sw=true;
 	 // The cursor has to be rewound here, because the credit loop above left it on the last row.
 	 queryDataSet1.first();
     // Each invoice row is debited to its item account for the same "mablagh" amount. Together
     // with the credits above, this keeps the voucher balanced.
     while (sw==true) {
        qds_asnad.last();
        qds_asnad.insertRow(false);
        qds_asnad.setBigDecimal("mab_bed",queryDataSet1.getBigDecimal("mablagh"));
        qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));
        
        qds_asnad.setString("hesabno",queryDataSet1.getString("kala_hes"));
        qds_asnad.setString("hes_name",queryDataSet1.getString("kala_nam"));
        cod_pars.cod_to_name(queryDataSet1.getString("kala_hes"));
        qds_asnad.setString("kol_name",pub_var.kol_nam);
        qds_asnad.setString("moin_name",pub_var.moin_nam);
        qds_asnad.setString("taf_name",pub_var.taf_nam);
        qds_asnad.setInt("sanadno",snno);
        qds_asnad.setFloat("articlno",ar);
        qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
        if (!pub_var.multy_sanad) {
	     	tsh.setText("\u062e\u0631\u06cc\u062f "+pub_var.rdjst(queryDataSet1.getString("saheb_nam"))
	     				+" \u0645\u0642\u062f\u0627\u0631 "+nf.format(queryDataSet1.getBigDecimal("tedad")).trim()+" "
	     						+pub_var.vahed+" "+"\u0641\u06cc"+" "+nf.format(queryDataSet1.getBigDecimal("fi"))+" "
	     						+"\u0641"+"="+queryDataSet1.getInt("factno"));
	     	tsh.setText(pub_var.rdjst(tsh.getText()));
        }
       else {
        tsh.setText("\u062e\u0631\u06cc\u062f \u0637\u06cc \u0641\u0627\u06a9\u062a\u0648\u0631 \u0634\u0645\u0627\u0631\u0647 "+queryDataSet1.getInt("factno"));
       }
        qds_asnad.setString("sharh",tsh.getText().toString());
        qds_asnad.setString("user_nam",pub_var.user_name);
        qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
        ar++;
        sw=queryDataSet1.next();
     }
     
     
     int tt=0;
     // new Float throws NumberFormatException on non-numeric text. The empty-text check comes
     // first so that blank input skips the block without parsing.
     if (txt_takhfif.getText().trim().length()!=0
    		&& (new Float(pub_var.remove_kama(txt_takhfif.getText().trim())).floatValue()!=0)
    		&& queryDataSet1.rowCount()>=1   ) {
    	
    			// This runs while the cursor is still on the last row from the previous loop, so
    			// the discount line takes its invoice number, amounts and date from that row.
    			tsh.setText("\u062a\u062e\u0641\u06cc\u0641 \u0641\u0627\u06a9\u062a\u0648\u0631 \u062e\u0631\u06cc\u062f \u0634\u0645\u0627\u0631\u0647 "+queryDataSet1.getInt("factno"));
    			qds_asnad.last();
    			qds_asnad.insertRow(false);
    			qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));
    			// The whole-invoice discount is debited to the owner from the "takhfif" column of
    			// the current row, not from the text field. Each row's share in "takhfif_joz" is
    			// then credited to its own item account.
    			qds_asnad.setBigDecimal("mab_bed",queryDataSet1.getBigDecimal("takhfif"));
    			qds_asnad.setString("hesabno",queryDataSet1.getString("saheb_hes"));
    			qds_asnad.setString("hes_name",queryDataSet1.getString("saheb_nam"));
                cod_pars.cod_to_name(queryDataSet1.getString("saheb_hes"));
    			qds_asnad.setString("kol_name",pub_var.kol_nam);
    			qds_asnad.setString("moin_name",pub_var.moin_nam);
    			qds_asnad.setString("taf_name",pub_var.taf_nam);
    			qds_asnad.setInt("sanadno",snno);
    			qds_asnad.setFloat("articlno",ar);
    			qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
    			qds_asnad.setString("sharh",tsh.getText());
    			qds_asnad.setString("user_nam",pub_var.user_name);
    			qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
    			
    			ar++;
			queryDataSet1.first();;
	        	BigDecimal tafazol=new BigDecimal(0);
	        	boolean sww=true;
	        	while (sww==true){
	        		tsh.setText("\u062a\u062e\u0641\u06cc\u0641 \u0641\u0627\u06a9\u062a\u0648\u0631 \u062e\u0631\u06cc\u062f \u0634\u0645\u0627\u0631\u0647 "+queryDataSet1.getInt("factno"));
	        		qds_asnad.last();
	        		qds_asnad.insertRow(false);
	        		qds_asnad.setBigDecimal("mab_bes",queryDataSet1.getBigDecimal("takhfif_joz"));
	    			qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
	    			// tafazol adds up the per-row shares but is never compared against the total,
	    			// so a mismatch does not stop the save.
	    			tafazol=tafazol.add(qds_asnad.getBigDecimal("mab_bes"));
	    			cod_pars.cod_to_name(queryDataSet1.getString("kala_hes"));
	    			qds_asnad.setString("hesabno",queryDataSet1.getString("kala_hes"));
	    	       	qds_asnad.setString("hes_name",queryDataSet1.getString("kala_nam"));
					qds_asnad.setString("kol_name",pub_var.kol_nam);
					qds_asnad.setString("moin_name",pub_var.moin_nam);
					qds_asnad.setString("taf_name",pub_var.taf_nam);
					qds_asnad.setInt("sanadno",snno);
					qds_asnad.setFloat("articlno",ar);
					qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
					qds_asnad.setString("sharh",tsh.getText());
	    			qds_asnad.setString("user_nam",pub_var.user_name);
	    			qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
	    			ar++;
	    			sww=queryDataSet1.next();
	        	}
	        }
    	 tt=0;
    	 String sx="";
     // Freight is only posted when both an amount and a carrier account code are entered. The code
     // is normalised by cod_pars.standard before the lookup.
     if (txt_mab.getText().trim().length()!=0
    	&& txt_hamll_cod.getText().trim().length()!=0
        && (new Float(pub_var.remove_kama(txt_mab.getText().trim())).floatValue()!=0)
        && queryDataSet1.rowCount()>=1 ){
        	tsh.setText(" \u0627\u062c\u0631\u062a \u062d\u0645\u0644 \u0641\u0627\u06a9\u062a\u0648\u0631 \u062e\u0631\u06cc\u062f \u0634\u0645\u0627\u0631\u0647 "+queryDataSet1.getInt("factno"));
        	qds_asnad.last();
        	qds_asnad.insertRow(false);
        	qds_asnad.setBigDecimal("mab_bes", new BigDecimal(pub_var.remove_kama(txt_mab.getText().trim())));
        	qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));
        	sx=txt_hamll_cod.getText();
        	sx=cod_pars.standard(sx);
        	cod_pars.cod_to_name(sx);
        	qds_asnad.setString("hesabno", sx);
        	// The name comes from pub_var.name_hesab, which cod_to_name fills for the normalised
        	// code.
        	qds_asnad.setString("hes_name",pub_var.name_hesab);
        	qds_asnad.setString("kol_name",pub_var.kol_nam);
			qds_asnad.setString("moin_name",pub_var.moin_nam);
			qds_asnad.setString("taf_name",pub_var.taf_nam);
        	qds_asnad.setInt("sanadno",snno);
        	qds_asnad.setFloat("articlno",ar);
        	qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
        	qds_asnad.setString("sharh",tsh.getText());
        	qds_asnad.setString("user_nam",pub_var.user_name);
        	qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
        	ar++;
        	queryDataSet1.first();;
        	BigDecimal tafazol=new BigDecimal(0);
        	boolean sww=true;
        	while (sww==true){
        		tsh.setText(" \u0627\u062c\u0631\u062a \u062d\u0645\u0644 \u0641\u0627\u06a9\u062a\u0648\u0631 \u062e\u0631\u06cc\u062f \u0634\u0645\u0627\u0631\u0647 "+queryDataSet1.getInt("factno"));
        		qds_asnad.last();
        		qds_asnad.insertRow(false);
        		// Each row's freight share in "haml_joz" is debited to its item account, balancing
        		// the single freight credit above.
        		qds_asnad.setBigDecimal("mab_bed",queryDataSet1.getBigDecimal("haml_joz"));
    			qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));
    			tafazol=tafazol.add(qds_asnad.getBigDecimal("mab_bed"));
    			cod_pars.cod_to_name(queryDataSet1.getString("kala_hes"));
    			qds_asnad.setString("hesabno",queryDataSet1.getString("kala_hes"));
    	       	qds_asnad.setString("hes_name",queryDataSet1.getString("kala_nam"));
				qds_asnad.setString("kol_name",pub_var.kol_nam);
				qds_asnad.setString("moin_name",pub_var.moin_nam);
				qds_asnad.setString("taf_name",pub_var.taf_nam);
				qds_asnad.setInt("sanadno",snno);
				qds_asnad.setFloat("articlno",ar);
				qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
				qds_asnad.setString("sharh",tsh.getText());
    			qds_asnad.setString("user_nam",pub_var.user_name);
    			qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
    			ar++;
    			sww=queryDataSet1.next();
        	}
        }
        
       // Levies post as a credit to the owner and a matching debit to the pub_var.avarez account,
       // with the same amount on both, so these two lines always balance each other. Text of "0"
       // is skipped, but "0.0" or "0,000" still posts two zero lines, and non-numeric text throws
       // NumberFormatException in new BigDecimal.
       if (pub_var.remove_kama(txt_avarez.getText().trim()).length()!=0 
         	&& txt_avarez.getText().trim().compareToIgnoreCase("0")!=0 
         	&& pub_var.remove_kama(txt_avarez.getText().trim()).length()!=0
         	&& queryDataSet1.rowCount()>=1 ){
        	
	      tsh.setText("\u0639\u0648\u0627\u0631\u0636 \u0641\u0627\u06a9\u062a\u0648\u0631 \u062e\u0631\u06cc\u062f \u0634\u0645\u0627\u0631\u0647 "+queryDataSet1.getInt("factno")); 
	      qds_asnad.last();
	      qds_asnad.insertRow(false);
	      qds_asnad.setBigDecimal("mab_bes",new BigDecimal(pub_var.remove_kama(txt_avarez.getText().trim())));
	      qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
	      qds_asnad.setString("hesabno",queryDataSet1.getString("saheb_hes"));
	      qds_asnad.setString("hes_name",queryDataSet1.getString("saheb_nam"));
          cod_pars.cod_to_name(queryDataSet1.getString("saheb_hes"));
	      qds_asnad.setString("kol_name",pub_var.kol_nam);
	      qds_asnad.setString("moin_name",pub_var.moin_nam);
	      qds_asnad.setString("taf_name",pub_var.taf_nam);
	      qds_asnad.setInt("sanadno",snno);
	      qds_asnad.setFloat("articlno",ar);
	      qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
	      qds_asnad.setString("sharh",tsh.getText());
	      qds_asnad.setString("user_nam",pub_var.user_name);
	      qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
	      ar++;
	
	      tsh.setText("\u0639\u0648\u0627\u0631\u0636 \u0641\u0627\u06a9\u062a\u0648\u0631 \u062e\u0631\u06cc\u062f \u0634\u0645\u0627\u0631\u0647 "+queryDataSet1.getInt("factno"));
	      qds_asnad.last();
	      qds_asnad.insertRow(false);
	      qds_asnad.setBigDecimal("mab_bed",new BigDecimal(pub_var.remove_kama(txt_avarez.getText().trim())));
	      qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));
	      	
	      cod_pars.cod_to_name(pub_var.avarez);
	      qds_asnad.setString("hesabno",pub_var.avarez);
	      qds_asnad.setString("hes_name",pub_var.name_hesab);
	      qds_asnad.setString("kol_name",pub_var.kol_nam);
	      qds_asnad.setString("moin_name",pub_var.moin_nam);
	      qds_asnad.setString("taf_name",pub_var.taf_nam);
	      qds_asnad.setInt("sanadno",snno);
	      qds_asnad.setFloat("articlno",ar);
	      qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
	      qds_asnad.setString("sharh",tsh.getText());
	      qds_asnad.setString("user_nam",pub_var.user_name);
	      qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
	      ar++;
        }
       // The confirmation dialog is skipped when test_http returns true. The save below runs
       // either way.
       if (!pub_var.test_http()){
        JOptionPane.showMessageDialog(null,"\u0633\u0646\u062f \u0634\u0645\u0627\u0631\u0647("+snno+")"+"\u062b\u0628\u062a \u06af\u0631\u062f\u06cc\u062f");
       }
       // All the inserted rows are written in one saveChanges call. If it fails partway, how much
       // of the voucher was stored depends on the dataset's resolver.
       qds_asnad.saveChanges();
       qds_asnad.close();
}
}
