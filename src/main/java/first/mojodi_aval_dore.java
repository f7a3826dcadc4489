/*
 * Turns stored stock rows into new purchase rows in kharid and can also write a balanced set of
 * voucher rows to asnad. The constructor starts everything. init reads source rows either from
 * moj_bon or from hesab. Each source row becomes one kharid row with mablagh = fi * tedad, and the
 * running totals t_ted and t_mab grow as rows are added. A second pass stamps the totals and
 * factno/sanadno 1 on every row. issu_sanad reads those finished rows and t_mab, so it must run
 * after both passes and before queryDataSet1 is closed.
 */
package first;

import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.code_pars;

import java.awt.ComponentOrientation;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import variables.pub_var;

public class mojodi_aval_dore {
	/**
	 * Receives the new kharid rows. It is opened with the filter factno=-1, rows are appended to
	 * it, and saveChanges at the end of each read path writes them.
	 */
	QueryDataSet queryDataSet1=new QueryDataSet();
	code_pars cp=new code_pars();
	NumberFormat nf=NumberFormat.getInstance();
	/**
	 * Both read paths set fnno and snno to 1. Every row and both confirmation messages then use
	 * these values as factno and sanadno.
	 */
	int fnno=0;
	int snno=0;
	/**
	 * Running sums across all inserted rows. Nothing resets them, so each instance builds one
	 * record set.
	 */
	BigDecimal t_mab=BigDecimal.ZERO;
	BigDecimal t_ted=BigDecimal.ZERO;
	/**
	 * Repainted with update(getGraphics()) inside every loop so the dialog keeps drawing while
	 * this work blocks its thread.
	 */
	JDialog jdd;
	/**
	 * Does all the work inside the constructor. A blank pub_var.mojodi_aval stops before any
	 * database access and shows a message instead. read_from_hesab does not catch its own
	 * exceptions, so they end up at the catch here.
	 */
	public mojodi_aval_dore(JDialog jd) {
		jdd=jd;
		try {
			if (pub_var.mojodi_aval.trim().length()==0){
				JOptionPane.showMessageDialog(null, "\u0627\u0628\u062a\u062f\u0627 \u062f\u0631 \u0628\u062e\u0634 \u062a\u0639\u0627\u0631\u06cc\u0641 -  \u062a\u0639\u0631\u06cc\u0641 \u067e\u0627\u0631\u0627\u0645\u062a\u0631\u0647\u0627\u06cc \u0633\u06cc\u0633\u062a\u0645 \u0645\u0648\u062c\u0648\u062f\u06cc \u0631\u06cc\u0627\u0644\u06cc \u0627\u0648\u0644 \u062f\u0648\u0631\u0647 \u0631\u0627 \u062a\u0639\u0631\u06cc\u0641 \u0646\u0645\u0648\u062f\u0647 \u0648 \u0633\u067e\u0633 \u0627\u0642\u062f\u0627\u0645 \u0628\u0647 \u0627\u06cc\u0646 \u0639\u0645\u0644 \u0646\u0645\u0627\u0626\u06cc\u062f");
			}else { 
				init();
			}
	} catch (Exception ex) {
		JOptionPane.showMessageDialog(null, ex.getMessage());
	}
 }

	/**
	 * pub_var.multy_anbar chooses the source. When it is true the rows come from moj_bon;
	 * otherwise they come from hesab.
	 */
	private void init() throws Exception {
		if (pub_var.multy_anbar){
			read_from_moj_bon();
		}else{
			read_from_hesab();
		}
	
	}
	/**
	 * Rows with tedad=0 are first deleted from moj_bon itself, then the remaining rows are read.
	 * Any exception, including a bad account code in get_fi, is caught here and shown as a
	 * message, and nothing after the failing step runs.
	 */
	private void read_from_moj_bon() {
	try {
		pub_var.stmt_data.execute("delete from moj_bon where tedad=0");
		pub_var.query(queryDataSet1, "select mablagh "+
								",fi "+
								",tedad "+
								",bon_code "+
								",bon_name "+
								",kala_nam "+
								",kala_hes "+
								",factno "+
								",factdate "+
								",sanadno "+
								",new_san "+
								",saheb_hes "+
								",saheb_nam "+
								",visit_hes "+
								",visit_nam "+
								",haml_shod "+
								",haml_nash "+
								",cash "+
								",dar_takhfif "+
								",takhfif "+
								",dar_avarez "+
								",avarez "+
								",tot_mab "+
								",tot_ted "+
								",amany "+
								",havale "+
								",mohlat "+
								",mount_chk "+
								",tasv_date "+
								",tasv_mab "+
								",tasv "+
								",user_nam "+
								",user_date "+
								" from kharid "+
						" where factno=-1");
		queryDataSet1.open();
		// Marks factno as the row-identifying column for the rows saved later.
		queryDataSet1.setRowId("factno",true);
		
		QueryDataSet qds_bon=new QueryDataSet();
    	pub_var.query(qds_bon, "select * " +
							" from moj_bon " +
							" where tedad<>0");
    	qds_bon.open();
    	// moj_bon's first column, whatever its name, serves as the row id.
    	qds_bon.setRowId(qds_bon.getColumn(0).getColumnName(),true);
		  while (qds_bon.inBounds()) {
		    jdd.update(jdd.getGraphics());
		    queryDataSet1.insertRow(false);
		    queryDataSet1.setString("kala_hes",qds_bon.getString("kala_hes"));
		    queryDataSet1.setString("kala_nam",qds_bon.getString("kala_name"));
		    queryDataSet1.setInt("bon_code",qds_bon.getInt("bon_code"));
		    queryDataSet1.setString("bon_name",qds_bon.getString("bon_name"));
		    queryDataSet1.setBigDecimal("tedad",qds_bon.getBigDecimal("tedad"));
		    // The unit price is looked up separately for each row from hesab, using the row's
		    // kala_hes code.
		    queryDataSet1.setBigDecimal("fi",get_fi(qds_bon.getString("kala_hes")));
		    // For example, fi 2.5 and tedad 4 give mablagh 10.
		    queryDataSet1.setBigDecimal("mablagh",(queryDataSet1.getBigDecimal("fi")).multiply(queryDataSet1.getBigDecimal("tedad")));
		    queryDataSet1.setString("factdate",pub_var.substr(pub_var.date_roz,3,8));
		    // Each pass writes the normalised code back into the shared pub_var.mojodi_aval, so
		    // later users of that global see the changed value.
		    pub_var.mojodi_aval=cp.standard_check_name(pub_var.mojodi_aval);
		    queryDataSet1.setString("saheb_hes",pub_var.mojodi_aval);
		    queryDataSet1.setString("saheb_nam",pub_var.name_hesab);
		    queryDataSet1.setString("user_nam","Computer");
		    queryDataSet1.setString("user_date",pub_var.substr(pub_var.date_roz,3,8));
			    t_ted=t_ted.add(queryDataSet1.getBigDecimal("tedad"));
			    t_mab=t_mab.add(queryDataSet1.getBigDecimal("mablagh"));
		    qds_bon.next();
		  }
			  
			  // The totals are only complete after the first loop, so a second pass writes them,
			  // along with the fixed invoice and voucher numbers, onto every row.
			  fnno=1;
			  snno=1;
			  queryDataSet1.first();
			  while (queryDataSet1.inBounds()){
				  jdd.update(jdd.getGraphics());
				  queryDataSet1.setBigDecimal("tot_mab",t_mab);
				  queryDataSet1.setBigDecimal("tot_ted",t_ted);
				  queryDataSet1.setInt("factno",fnno);
				  queryDataSet1.setInt("sanadno",snno);
				  queryDataSet1.next();
			  }
		// When enabled, the voucher is built and saved inside issu_sanad before the kharid rows
		// are saved below.
		if (pub_var.sodor_sanad ){
			 issu_sanad();
		}
		qds_bon.cancel();
		qds_bon.close();
		JOptionPane.showMessageDialog(null, "\u0641\u0627\u06a9\u062a\u0648\u0631 \u062e\u0631\u06cc\u062f \u0634\u0645\u0627\u0631\u0647(" +fnno + ")"+"\u062b\u0628\u062a \u06af\u0631\u062f\u06cc\u062f");
		queryDataSet1.saveChanges();
		queryDataSet1.close();
	} catch (Exception e){
		JOptionPane.showMessageDialog(null, e.getMessage());
	}
}

/**
 * Splits the account code into kol, moin and taf using pub_var.substr at (1,4), (6,4) and (11,4).
 * Integer.valueOf throws NumberFormatException for a non-numeric part, and read_from_moj_bon's
 * catch reports it. The kharid price is then read from the current row of the matching hesab
 * query.
 */
private BigDecimal get_fi(String inn) {
	BigDecimal javab=BigDecimal.ZERO;
	int k=Integer.valueOf(pub_var.substr(inn,1,4).trim());
	int m=Integer.valueOf(pub_var.substr(inn,6,4).trim());
	int t=Integer.valueOf(pub_var.substr(inn,11,4).trim());
	QueryDataSet qds_hesab=new QueryDataSet();
	pub_var.query(qds_hesab,"select *  from hesab  where kol=" +k+" AND moin="+m+" AND taf="+t);
	qds_hesab.open();
	qds_hesab.setRowId("kol",true);
	// The float goes through its string form before becoming a BigDecimal. For example, 1234.5f
	// becomes 1234.5, so float rounding carries into the result.
	javab=new BigDecimal(qds_hesab.getFloat("kharid")+"");
	qds_hesab.close();
	return javab;
}
	/**
	 * Builds one kharid row for each hesab row whose mojodi is nonzero. Unlike read_from_moj_bon,
	 * this method has no catch of its own.
	 */
	private void read_from_hesab() {
		jdd.update(jdd.getGraphics());
		QueryDataSet qds_hesab=new QueryDataSet();
    	String tmp="";
    	pub_var.query(queryDataSet1, "select "+
									"mablagh " +
									",fi " +
									",tedad " +
									",kala_nam " +
									",kala_hes " +
									",factno " +
									",factdate " +
									",sanadno " +
									",new_san " +
									",saheb_hes " +
									",saheb_nam " +
									",tot_mab " +
									",tot_ted " +
									",user_nam " +
									",user_date " +
									" from kharid " +
							" where factno=-1");
		queryDataSet1.open();
		queryDataSet1.setRowId("factno",true);
    	// The kol, moin, taf order is required: remove_mojodi_from_moin_with_tafsili compares each
    	// tafsili row only with the row just before it.
    	pub_var.query(qds_hesab, "select "+
									"* from hesab " +
							" where mojodi<>0 "+
							" order by kol,moin,taf");
		qds_hesab.open();
		qds_hesab.setRowId("kol",true);
		remove_mojodi_from_moin_with_tafsili(qds_hesab);
    	
		  while (qds_hesab.inBounds()) {
		    jdd.update(jdd.getGraphics());
		    // Checked again because the step above may have set mojodi to 0 on moin rows in the
		    // dataset.
		    if (qds_hesab.getFloat("mojodi")!=0){
		    	// For example, kol 1, moin 20 and taf 3 give "1-20-3" before
		    	// cp.standard_check_name is applied.
		    	tmp=qds_hesab.getInt("kol")+"-"+qds_hesab.getInt("moin")+"-"+qds_hesab.getInt("taf");
			    tmp=cp.standard_check_name(tmp);
			    queryDataSet1.insertRow(false);
			    queryDataSet1.setString("kala_hes",tmp);
			    queryDataSet1.setString("kala_nam",pub_var.name_hesab);
			    // Float.toString passes through pub_var.remove_kama before the BigDecimal
			    // constructor, which rejects grouping characters.
			    queryDataSet1.setBigDecimal("tedad",new BigDecimal(pub_var.remove_kama(Float.toString(qds_hesab.getFloat("mojodi")))));
			    queryDataSet1.setBigDecimal("fi",new BigDecimal(pub_var.remove_kama(Float.toString(qds_hesab.getFloat("kharid")))));
			    queryDataSet1.setBigDecimal("mablagh",(queryDataSet1.getBigDecimal("fi")).multiply(queryDataSet1.getBigDecimal("tedad")));
			    queryDataSet1.setString("factdate",pub_var.substr(pub_var.date_roz,3,8));
			    pub_var.mojodi_aval=cp.standard_check_name(pub_var.mojodi_aval);
			    queryDataSet1.setString("saheb_hes",pub_var.mojodi_aval);
			    queryDataSet1.setString("saheb_nam",pub_var.name_hesab);
			    queryDataSet1.setString("user_nam","Computer");
			    queryDataSet1.setString("user_date",pub_var.substr(pub_var.date_roz,3,8));
			    t_ted=t_ted.add(queryDataSet1.getBigDecimal("tedad"));
			    t_mab=t_mab.add(queryDataSet1.getBigDecimal("mablagh"));
		    }
		    qds_hesab.next();
		  }
		  
		  fnno=1;
		  snno=1;
		  queryDataSet1.first();
		  while (queryDataSet1.inBounds()){
			  jdd.update(jdd.getGraphics());
			  queryDataSet1.setBigDecimal("tot_mab",t_mab);
			  queryDataSet1.setBigDecimal("tot_ted",t_ted);
			  queryDataSet1.setInt("factno",fnno);
			  queryDataSet1.setInt("sanadno",snno);
			  queryDataSet1.next();
		  }
		if (pub_var.sodor_sanad ){
			 issu_sanad();
		}
		qds_hesab.cancel();
		qds_hesab.close();
		JOptionPane.showMessageDialog(null, "\u0641\u0627\u06a9\u062a\u0648\u0631 \u062e\u0631\u06cc\u062f \u0634\u0645\u0627\u0631\u0647(" +fnno + ")"+"\u062b\u0628\u062a \u06af\u0631\u062f\u06cc\u062f");
		queryDataSet1.saveChanges();
		queryDataSet1.close();
	}
	/**
	 * Writes voucher rows numbered by articlno from 1. All credit rows come first, then one debit
	 * row for each purchase row. Both loops run their body before testing next(), so each assumes
	 * queryDataSet1 holds at least one row.
	 */
	private void issu_sanad() {
		jdd.update(jdd.getGraphics());
		  QueryDataSet qds_asnad=new QueryDataSet();
		  pub_var.query(qds_asnad, "select mab_bes "+
		  							",mab_bed "+
		  							",sharh "+
		  							",hesabno "+
		  							",hes_name "+
		  							",kol_name "+
		  							",moin_name "+
		  							",taf_name "+
		  							",sanadno " +
		  							",tarykh " +
		  							",articlno " +
		  							",user_nam " +
		  							",user_date " +
		  							" from asnad " +
		   		   	" where sanadno="+99999+" ");
		  qds_asnad.open();
		  qds_asnad.setRowId("sanadno",true);
		  // Article counter. With three rows and multy_sanad false, the credits are articles 1 to
		  // 3 and the debits 4 to 6. With multy_sanad true, one credit is article 1 and the debits
		  // are 2 to 4.
		  float ar=(float)1;
			JTextField tsh=new JTextField();
			tsh.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
			String shakhs_code="";
			String shakhs_name="";
			queryDataSet1.first();
			boolean sw=true;
			queryDataSet1.first();
		      // Without multy_sanad, every purchase row gets its own credit to saheb_hes. With it,
		      // a single credit carries the total.
		      if (!pub_var.multy_sanad){
					  while (sw){
						  jdd.update(jdd.getGraphics());
					      qds_asnad.last();
					      qds_asnad.insertRow( false );
					      qds_asnad.setBigDecimal("mab_bed" ,BigDecimal.valueOf(0)); 
					      qds_asnad.setBigDecimal("mab_bes" ,queryDataSet1.getBigDecimal("mablagh")); 
					      qds_asnad.setString("hesabno" ,queryDataSet1.getString("saheb_hes"));
					      qds_asnad.setString("hes_name" ,queryDataSet1.getString("saheb_nam"));
					      // The kol_nam, moin_nam and taf_nam globals are read right after
					      // cod_to_name for the same code, so these two steps must stay in this
					      // order.
					      cp.cod_to_name(queryDataSet1.getString("saheb_hes"));
					      qds_asnad.setString("kol_name" , pub_var.kol_nam);
					      qds_asnad.setString("moin_name" , pub_var.moin_nam);
					      qds_asnad.setString("taf_name" , pub_var.taf_nam);
					      qds_asnad.setInt("sanadno", snno);  
					      qds_asnad.setFloat("articlno", ar);
					      qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));  
					      cp.cod_to_name(queryDataSet1.getString("kala_hes"));
					      // The description text is built from kala_nam, tedad and fi formatted
					      // with nf, pub_var.vahed and factno.
					      tsh.setText("\u0645\u0648\u062c\u0648\u062f\u06cc \u0627\u0648\u0644 \u062f\u0648\u0631\u0647 "+queryDataSet1.getString("kala_nam").trim()+" \u0645\u0642\u062f\u0627\u0631 "+nf.format(queryDataSet1.getBigDecimal("tedad"))+" "+pub_var.vahed+" "+"\u0641\u06cc"+" "+nf.format(queryDataSet1.getBigDecimal("fi"))+" "+"\u0641"+"="+queryDataSet1.getInt("factno"));
					      qds_asnad.setString("sharh",tsh.getText().toString());
					      qds_asnad.setString("user_nam",pub_var.user_name);
					      qds_asnad.setString("user_date",pub_var.substr(pub_var.date_roz, 1,10));
						  ar=ar+(float)1;
						  sw=queryDataSet1.next();
					  }
		      }else{
		    	  qds_asnad.last();
			      qds_asnad.insertRow( false );
			      qds_asnad.setBigDecimal("mab_bed" ,BigDecimal.valueOf(0)); 
			      // A single credit of t_mab equals the sum of the mablagh debits written below,
			      // so the voucher balances.
			      qds_asnad.setBigDecimal("mab_bes" ,t_mab); 
			      qds_asnad.setString("hesabno" ,queryDataSet1.getString("saheb_hes"));
			      qds_asnad.setString("hes_name" ,queryDataSet1.getString("saheb_nam"));
			      cp.cod_to_name(queryDataSet1.getString("saheb_hes"));
			      qds_asnad.setString("kol_name" , pub_var.kol_nam);
			      qds_asnad.setString("moin_name" , pub_var.moin_nam);
			      qds_asnad.setString("taf_name" , pub_var.taf_nam);
			      qds_asnad.setInt("sanadno", snno);  
			      qds_asnad.setFloat("articlno", ar);
			      qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));  
			      tsh.setText("\u0645\u0648\u062c\u0648\u062f\u06cc \u0627\u0648\u0644 \u062f\u0648\u0631\u0647  \u0637\u06cc \u0641\u0627\u06a9\u062a\u0648\u0631 \u0634\u0645\u0627\u0631\u0647 "+queryDataSet1.getInt("factno"));
			      qds_asnad.setString("sharh",tsh.getText().toString());
			      qds_asnad.setString("user_nam",pub_var.user_name);
			      qds_asnad.setString("user_date",pub_var.substr(pub_var.date_roz, 1,10));
				  ar=ar+(float)1;
		      }
		      // Rewinds queryDataSet1 so the debit pass starts at the first purchase row again.
		      sw=true;
		      queryDataSet1.first();
			  while (sw){
				  jdd.update(jdd.getGraphics());
			      qds_asnad.last();
			      qds_asnad.insertRow( false );
			      qds_asnad.setBigDecimal("mab_bed" ,queryDataSet1.getBigDecimal("mablagh")); 
			      qds_asnad.setBigDecimal("mab_bes" ,BigDecimal.valueOf(0)); 
			      // Each debit goes to the row's kala_hes account, against the saheb_hes credit
			      // above.
			      qds_asnad.setString("hesabno" ,queryDataSet1.getString("kala_hes"));
			      qds_asnad.setString("hes_name" ,queryDataSet1.getString("kala_nam"));
			      cp.cod_to_name(queryDataSet1.getString("kala_hes"));
			      qds_asnad.setString("kol_name" , pub_var.kol_nam);
			      qds_asnad.setString("moin_name" , pub_var.moin_nam);
			      qds_asnad.setString("taf_name" , pub_var.taf_nam);
			      qds_asnad.setInt("sanadno", snno);  
			      qds_asnad.setFloat("articlno", ar);
			      qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));  
		      if (!pub_var.multy_sanad){
			      tsh.setText("\u0645\u0648\u062c\u0648\u062f\u06cc \u0627\u0648\u0644 \u062f\u0648\u0631\u0647 "+queryDataSet1.getString("kala_nam").trim()+" \u0645\u0642\u062f\u0627\u0631 "+nf.format(queryDataSet1.getBigDecimal("tedad"))+" "+pub_var.vahed+" "+"\u0641\u06cc"+" "+nf.format(queryDataSet1.getBigDecimal("fi"))+" "+"\u0641"+"="+queryDataSet1.getInt("factno"));
		      }else{
			      tsh.setText("\u0645\u0648\u062c\u0648\u062f\u06cc \u0627\u0648\u0644 \u062f\u0648\u0631\u0647  \u0637\u06cc \u0641\u0627\u06a9\u062a\u0648\u0631 \u0634\u0645\u0627\u0631\u0647 "+queryDataSet1.getInt("factno"));
		      }
			      qds_asnad.setString("sharh",tsh.getText().toString());
			      qds_asnad.setString("user_nam",pub_var.user_name);
			      qds_asnad.setString("user_date",pub_var.substr(pub_var.date_roz, 1,10));
				  ar=ar+(float)1;
				  sw=queryDataSet1.next();
			  }
	  	// The confirmation message shows snno, and the asnad rows are saved after it.
	  	JOptionPane.showMessageDialog(null, "\u0633\u0646\u062f \u0634\u0645\u0627\u0631\u0647("+snno +")"+"\u062b\u0628\u062a \u06af\u0631\u062f\u06cc\u062f");
		qds_asnad.saveChanges();
	  	qds_asnad.close();
	}
	// Clears the balance of a moin row (taf==0) when a tafsili row of the same kol/moin follows it
	private void remove_mojodi_from_moin_with_tafsili(QueryDataSet qds_h) {
		// For example, take rows (1,2,0), (1,2,1), (1,2,2). At (1,2,1) the prior row is (1,2,0),
		// so its mojodi becomes 0. At (1,2,2) the prior row has taf 1 and is left alone. The
		// prior()/next() pair returns to the tafsili row before the loop's own next(). The final
		// first() hands the caller a cursor at the top.
		int k=0;
		int m=0;
		int t=0;
		qds_h.first();
		while (qds_h.inBounds()){
			if (qds_h.getInt("taf")!=0){
				k=qds_h.getInt("kol");
				m=qds_h.getInt("moin");
				qds_h.prior();
			    if (qds_h.getInt("kol")==k && qds_h.getInt("moin")==m && qds_h.getInt("taf")==0){
			    	qds_h.setFloat("mojodi",(float)0);
			    }
			    qds_h.next();
			}
			qds_h.next();
		}
		qds_h.first();
	}
}
