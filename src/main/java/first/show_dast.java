/*
 * Paints a modal report from three sources: monthly counts and amounts passed in by the caller,
 * per-payment-type totals and weighted due dates (ras) built from the qds rows, and a day gap for
 * one account's tiked ledger entries in asnad. paint drives all of it on each repaint. It draws
 * the captions, calls read_data to rebuild the type figures from qds, then calls get_rase_bar,
 * which queries asnad and runs Eval_Ras on the shared ras_query_bes buffer. ras_gir and Eval_Ras
 * use the same weighting: each row's day count from the earliest sodor to its sarresid is weighted
 * by its amount, and the rounded average is added to that earliest date. Results move between
 * methods through fields and pub_var statics, and F8 hands the values from the latest paint to
 * chap_show_daste.
 */
package first;

import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import date_tools.tole;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import teltevia.chap_show_daste;

import variables.pub_var;

/**
 * A modal dialog that draws its whole report with Graphics calls in paint rather than through
 * child components; panel1 only provides the white background.
 */
public class show_dast  extends JDialog
{
	JPanel panel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * Source rows read by read_data; each row must supply noe_factor, saheb_hes, tedad, mablagh,
	 * factno, factdate and tasv_date. read_data moves this cursor and leaves it on the first row.
	 */
	QueryDataSet qds;
	/**
	 * Work buffer shared by get_rase_bar and Eval_Ras: get_rase_bar fills it with one side's
	 * ledger rows, and Eval_Ras then reads and rewrites those same rows, so it must be filled
	 * before each Eval_Ras call.
	 */
	QueryDataSet  ras_query_bes=new QueryDataSet();
	BigDecimal tkharid=BigDecimal.ZERO;
	/**
	 * Count (t...) and amount (m...) totals per payment type, rebuilt by read_data: naghdi for
	 * type 1, cheque 2, kamiyo 3, amani 4, and sayer for any other non-blank type.
	 */
	BigDecimal tnaghdi=BigDecimal.ZERO;
	BigDecimal tcheque=BigDecimal.ZERO;
	BigDecimal tkamiyo=BigDecimal.ZERO;
	BigDecimal tamani=BigDecimal.ZERO;
	BigDecimal tsayer=BigDecimal.ZERO;
	BigDecimal mkharid=BigDecimal.ZERO;
    BigDecimal mnaghdi=BigDecimal.ZERO;
    BigDecimal mcheque=BigDecimal.ZERO;
    BigDecimal mkamiyo=BigDecimal.ZERO;
    BigDecimal mamani=BigDecimal.ZERO;
    BigDecimal msayer=BigDecimal.ZERO;
    /**
     * Formats every number drawn in paint, using the default locale's grouping.
     */
    NumberFormat nf = NumberFormat.getInstance();
	String tit="";
	/**
	 * Earliest date found by the forosh pass of one payment type; the cheq pass of the same type
	 * reads it as its sodor, so within each type the forosh pass has to run first.
	 */
	String min_tarykh="";
	
	/**
	 * Weighted ras dates per payment type: forosh ones are built from factdate, cheq ones from
	 * tasv_date. Each holds "" when ras_gir computed nothing, and all ten are drawn by paint and
	 * passed on by F8.
	 */
	String ras_forosh_nag="";String ras_cheq_nag="";
	String ras_forosh_chk="";String ras_cheq_chk="";
	String ras_forosh_kam="";String ras_cheq_kam="";
	String ras_forosh_ama="";String ras_cheq_ama="";
	String ras_forosh_say="";String ras_cheq_say="";
	
	
	/**
	 * Monthly counts ted1..ted12 and amounts mab1..mab12, one pair per month of the year. They
	 * come from the caller and are only drawn, summed and forwarded here.
	 */
	BigDecimal ted1=BigDecimal.ZERO;
	BigDecimal ted2=BigDecimal.ZERO;
	BigDecimal ted3=BigDecimal.ZERO;
	BigDecimal ted4=BigDecimal.ZERO;
	BigDecimal ted5=BigDecimal.ZERO;
	BigDecimal ted6=BigDecimal.ZERO;
	BigDecimal ted7=BigDecimal.ZERO;
	BigDecimal ted8=BigDecimal.ZERO;
	BigDecimal ted9=BigDecimal.ZERO;
	BigDecimal ted10=BigDecimal.ZERO;
	BigDecimal ted11=BigDecimal.ZERO;
	BigDecimal ted12=BigDecimal.ZERO;
	BigDecimal mab1=BigDecimal.ZERO;
	BigDecimal mab2=BigDecimal.ZERO;
	BigDecimal mab3=BigDecimal.ZERO;
	BigDecimal mab4=BigDecimal.ZERO;
	BigDecimal mab5=BigDecimal.ZERO;
	BigDecimal mab6=BigDecimal.ZERO;
	BigDecimal mab7=BigDecimal.ZERO;
	BigDecimal mab8=BigDecimal.ZERO;
	BigDecimal mab9=BigDecimal.ZERO;
	BigDecimal mab10=BigDecimal.ZERO;
	BigDecimal mab11=BigDecimal.ZERO;
	BigDecimal mab12=BigDecimal.ZERO;
	/**
	 * Caption strings drawn at the top; the first ten characters of thes_shakhs also form the
	 * account number that paint passes to get_rase_bar.
	 */
	String shakhs_nam="";
	String thes_shakhs="";
	String kala_nam="";
	
	/**
	 * Stores the caller's rows and values after the chained constructor has built and packed the
	 * dialog. Nothing is read from qdss here, so the figures are computed only when paint first
	 * runs.
	 */
	public show_dast(final QueryDataSet qdss,String bonname,BigDecimal ted1,BigDecimal ted2,BigDecimal ted3,BigDecimal ted4,BigDecimal ted5,BigDecimal ted6,BigDecimal ted7,BigDecimal ted8,BigDecimal ted9,BigDecimal ted10,BigDecimal ted11,BigDecimal ted12,BigDecimal mab1,BigDecimal mab2,BigDecimal mab3,BigDecimal mab4,BigDecimal mab5,BigDecimal mab6,BigDecimal mab7,BigDecimal mab8,BigDecimal mab9,BigDecimal mab10,BigDecimal mab11,BigDecimal mab12,String shakhs_nam,String kala_nam,String thes_shakhs)
	{
		// Gives the dialog a new Frame as owner, a blank title and modal behaviour; this call has
		// to be the first statement, so the fields are assigned after the layout exists.
		this(new Frame(), " ", true);
	    qds=qdss;
	    tit=bonname;
	    this.shakhs_nam=shakhs_nam;
	    this.kala_nam=kala_nam;
	    this.thes_shakhs=thes_shakhs;
	    this.ted1=ted1;
	    this.ted2=ted2;
	    this.ted3=ted3;
	    this.ted4=ted4;
	    this.ted5=ted5;
	    this.ted6=ted6;
	    this.ted7=ted7;
	    this.ted8=ted8;
	    this.ted9=ted9;
	    this.ted10=ted10;
	    this.ted11=ted11;
	    this.ted12=ted12;
	    this.mab1=mab1;
	    this.mab2=mab2;
	    this.mab3=mab3;
	    this.mab4=mab4;
	    this.mab5=mab5;
	    this.mab6=mab6;
	    this.mab7=mab7;
	    this.mab8=mab8;
	    this.mab9=mab9;
	    this.mab10=mab10;
	    this.mab11=mab11;
	    this.mab12=mab12;
	}
	
	/**
	 * Builds the layout through jbInit and sizes it with pack. An exception from either step is
	 * only printed, and the dialog object is still created.
	 */
	public show_dast(final Frame frame, final String s, final boolean b) {
	    super(frame, s, b);
	    try {
	      // DISPOSE_ON_CLOSE means closing the window frees the dialog just as the
	      // Escape key does.
	      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	      this.jbInit();
	      this.pack();
	    }
	    catch (Exception ex) {
	      ex.printStackTrace();
	    }
	  }
	
	 /**
	  * Rebuilds the per-type totals and the ten ras strings from qds. For each type 1 to 5 it runs
	  * a forosh pass and then a cheq pass, and the two share min_tarykh. Every pass fills
	  * ras_query, gets a date from ras_gir, then cancels and closes the buffer so the next pass
	  * starts from a fresh query.
	  */
	 void  read_data()
	 {
		 // paint calls this on every repaint, so the totals start from zero each time
		 tnaghdi=BigDecimal.ZERO;tcheque=BigDecimal.ZERO;tkamiyo=BigDecimal.ZERO;tamani=BigDecimal.ZERO;tsayer=BigDecimal.ZERO;
		 mnaghdi=BigDecimal.ZERO;mcheque=BigDecimal.ZERO;mkamiyo=BigDecimal.ZERO;mamani=BigDecimal.ZERO;msayer=BigDecimal.ZERO;
		 qds.first();
		 while(qds.inBounds())
		 {
		// The nested ifs have no braces, so they guard only the switch; the qds.next call below
		// runs for every row, including rows that are skipped.
		if(qds.getString("noe_factor").contains("ف"))
		  if(pub_var.substr(qds.getString("saheb_hes"),11,4).trim().length()!=0)
			 switch( Integer.valueOf(pub_var.substr(qds.getString("saheb_hes"),11,4).trim())) 
		     {
			   case 1: 	tnaghdi=tnaghdi.add(qds.getBigDecimal("tedad"));
	      		  		mnaghdi=mnaghdi.add(qds.getBigDecimal("mablagh"));
	      		  		break;
			   case 2: 	tcheque=tcheque.add(qds.getBigDecimal("tedad"));
	      		  		mcheque=mcheque.add(qds.getBigDecimal("mablagh"));
	      		  		break;
			   case 3: 	tkamiyo=tkamiyo.add(qds.getBigDecimal("tedad"));
	      		  		mkamiyo=mkamiyo.add(qds.getBigDecimal("mablagh"));
	      		  		break;
			   case 4:  tamani=tamani.add(qds.getBigDecimal("tedad"));
	   		  			mamani=mamani.add(qds.getBigDecimal("mablagh"));
	      		  		break;
			   // Any non-blank type outside 1 to 4, for example 0 or 7, adds its tedad and mablagh
			   // to the sayer totals.
			   default:	tsayer=(tsayer.add(qds.getBigDecimal("tedad")));
	      		  		msayer=msayer.add(qds.getBigDecimal("mablagh"));;
	      		  		break;
		     }  
		  qds.next();
		 }
		 qds.first();
// محاسبات راس چک 0
		 
		 QueryDataSet ras_query=new QueryDataSet();
 		 // The radif=-1 condition yields a buffer with the ras columns (radif, sodor, sarresid,
 		 // mablagh, roz, datef), which the pass then fills through insertRow.
 		 pub_var.query(ras_query ,"select  radif, sodor, sarresid, mablagh, roz, datef " +
 			                    " from ras  where radif=-1 ");
 		 ras_query.open();
 		 ras_query.setRowId("radif",true);
 		 // محاسبه راس فروش نقدی 1
 		 qds.first();
		 min_tarykh="";
		 if(qds.rowCount()!=0)
		 {
			 while(qds.inBounds())
			 {
            // Like the totals loop, this check skips a row whose type field is blank.
            if(qds.getString("noe_factor").contains("ف") )
             if(noe_pardakht(1))	
             {   
            	 // One buffer row per matching qds row: radif takes the factor number, sarresid
            	 // the factor date and mablagh the row amount; sodor is filled in only after the
            	 // loop.
            	 ras_query.insertRow(false);
	      		 ras_query.setInt("radif",qds.getInt("factno"));
	   		     ras_query.setString("sarresid",qds.getString("factdate")); 
	   		     if(qds.getString("factdate").compareToIgnoreCase(min_tarykh)<0)
	   		         ras_query.setString("sarresid",min_tarykh);
	   		     ras_query.setBigDecimal("mablagh",qds.getBigDecimal("mablagh"));
             }  
             qds.next();
			 }// end of while
			 //------------
			 ras_query.first();
 		     // The earliest sarresid among the collected rows becomes the common issue date
 		     // (sodor) for all of them. For example, rows dated 1401/03/10 and 1401/02/05 both get
 		     // sodor 1401/02/05.
 		     min_tarykh=ras_query.getString("sarresid");// find the minimum factor           
 		     // Linear scan for the smallest sarresid, compared as text, which needs every date in
 		     // the same YYYY/MM/DD layout.
 		     while(ras_query.inBounds())
 		     {
 		       if((ras_query.getString("sarresid").compareToIgnoreCase(min_tarykh))<0) 
 		         min_tarykh=ras_query.getString("sarresid"); 
 		        ras_query.next();  	   		     
 		      }   
 		     
 		     ras_query.first();
 		     // Every row gets the same sodor, so ras_gir counts every row's roz from one common
 		     // start date.
 		     while(ras_query.inBounds())
 		     {  
 		    	ras_query.setString("sodor",min_tarykh);
 		    	ras_query.next();
 		     }
 		  
 		     
		 }// rowCount
		 
		 // ras_gir returns the weighted date and also leaves it in pub_var.temp_str; cancel and
		 // close then drop the buffer before it is reopened for the cheq pass.
		 ras_forosh_nag=ras_gir(ras_query);
		 ras_query.cancel();
		 ras_query.close();
		 //-------------------------------------------------------
		 pub_var.query(ras_query ,"select  radif, sodor, sarresid, mablagh, roz, datef " +
                " from ras  where radif=-1 ");
          ras_query.open();
          ras_query.setRowId("radif",true);
   		 // Cheq pass for type 1: it uses the min_tarykh the forosh pass just left, so moving this
   		 // block before that pass would change the sodor of every row.
   		 qds.first();
   		
   		 if(qds.rowCount()!=0)
   		 {
   			 while(qds.inBounds())
   			 {
   				// A row enters only when its type field marks a sale, its tasv_date is non-blank
   				// and its payment type matches. Its sodor is the shared min_tarykh and its
   				// sarresid is the settlement date.
   				if(qds.getString("noe_factor").contains("ف") )
                   if(qds.getString("tasv_date").trim().length()!=0)// اگر چک تسویه شده باید
                     if(noe_pardakht(1))	
                   {   
                      	 ras_query.insertRow(false);
        	      		 ras_query.setInt("radif",qds.getInt("factno"));
        	      		 ras_query.setString("sodor",min_tarykh); 
        	   		     ras_query.setString("sarresid",qds.getString("tasv_date")); 
        	   		     // Moves a settlement date earlier than the common start date up to that
        	   		     // start, so no roz comes out negative. For example, tasv_date 1401/01/20
        	   		     // with min_tarykh 1401/02/05 gives sarresid 1401/02/05 and roz 0.
        	   		     if(qds.getString("tasv_date").compareToIgnoreCase(min_tarykh)<0)
        		         ras_query.setString("sarresid",min_tarykh);
        	   		     ras_query.setBigDecimal("mablagh",qds.getBigDecimal("mablagh"));
                   }  
                   qds.next();
   			 }// end of while
   			 
   		 }// rowCount
   		 
   		// If the forosh pass for this type found no rows, min_tarykh is empty and sodor is empty.
   		// ras_gir then sees a length other than 10, skips the calculation, and returns "".
   		ras_cheq_nag=ras_gir(ras_query);
   		ras_query.cancel();
		ras_query.close();



// محاسبات راس چک 1
		 
 		 pub_var.query(ras_query ,"select  radif, sodor, sarresid, mablagh, roz, datef " +
 			                    " from ras  where radif=-1 ");
 		 // The same two passes as for type 1, now for payment type 2, writing ras_forosh_chk and
 		 // ras_cheq_chk.
 		 ras_query.open();
 		 ras_query.setRowId("radif",true);
 		 qds.first();
		 // min_tarykh is cleared for each type, so a type's cheq pass never takes its start date
		 // from another type's rows.
		 min_tarykh="";
		 if(qds.rowCount()!=0)
		 {
			 while(qds.inBounds())
			 {
            if(qds.getString("noe_factor").contains("ف") )
             if(noe_pardakht(2))	
             {   
            	 ras_query.insertRow(false);
	      		 ras_query.setInt("radif",qds.getInt("factno"));
	   		     ras_query.setString("sarresid",qds.getString("factdate")); 
	   		     if(qds.getString("factdate").compareToIgnoreCase(min_tarykh)<0)
	   		         ras_query.setString("sarresid",min_tarykh);
	   		     ras_query.setBigDecimal("mablagh",qds.getBigDecimal("mablagh"));
             }  
             qds.next();
			 }// end of while
			 //------------
			 ras_query.first();
 		     min_tarykh=ras_query.getString("sarresid");// find the minimum factor           
 		     while(ras_query.inBounds())
 		     {
 		       if((ras_query.getString("sarresid").compareToIgnoreCase(min_tarykh))<0) 
 		         min_tarykh=ras_query.getString("sarresid"); 
 		        ras_query.next();  	   		     
 		      }   
 		     
 		     ras_query.first();
 		     while(ras_query.inBounds())
 		     {  
 		    	ras_query.setString("sodor",min_tarykh);
 		    	ras_query.next();
 		     }
 		  
 		     
		 }// rowCount
		 
		 ras_forosh_chk=ras_gir(ras_query);
		 ras_query.cancel();
		 ras_query.close();
		 //-------------------------------------------------------
		 pub_var.query(ras_query ,"select  radif, sodor, sarresid, mablagh, roz, datef " +
                " from ras  where radif=-1 ");
          ras_query.open();
          ras_query.setRowId("radif",true);
   		 qds.first();
   		
   		 if(qds.rowCount()!=0)
   		 {
   			 while(qds.inBounds())
   			 {
   				if(qds.getString("noe_factor").contains("ف") )
                   if(qds.getString("tasv_date").trim().length()!=0)// اگر چک تسویه شده باید
                     if(noe_pardakht(2))	
                   {   
                      	 ras_query.insertRow(false);
        	      		 ras_query.setInt("radif",qds.getInt("factno"));
        	      		 ras_query.setString("sodor",min_tarykh); 
        	   		     ras_query.setString("sarresid",qds.getString("tasv_date")); 
        	   		     if(qds.getString("tasv_date").compareToIgnoreCase(min_tarykh)<0)
        		         ras_query.setString("sarresid",min_tarykh);
        	   		     ras_query.setBigDecimal("mablagh",qds.getBigDecimal("mablagh"));
                   }  
                   qds.next();
   			 }// end of while
   			 
   		 }// rowCount
   		 
   		ras_cheq_chk=ras_gir(ras_query);
   		ras_query.cancel();
		ras_query.close();

// محاسبات راس چک 2
		 
 		 pub_var.query(ras_query ,"select  radif, sodor, sarresid, mablagh, roz, datef " +
 			                    " from ras  where radif=-1 ");
 		 // The same two passes for payment type 3, writing ras_forosh_kam and ras_cheq_kam.
 		 ras_query.open();
 		 ras_query.setRowId("radif",true);
 		 qds.first();
		 min_tarykh="";
		 if(qds.rowCount()!=0)
		 {
			 while(qds.inBounds())
			 {
            if(qds.getString("noe_factor").contains("ف") )
             if(noe_pardakht(3))	
             {   
            	 ras_query.insertRow(false);
	      		 ras_query.setInt("radif",qds.getInt("factno"));
	   		     ras_query.setString("sarresid",qds.getString("factdate")); 
	   		     if(qds.getString("factdate").compareToIgnoreCase(min_tarykh)<0)
	   		         ras_query.setString("sarresid",min_tarykh);
	   		     ras_query.setBigDecimal("mablagh",qds.getBigDecimal("mablagh"));
             }  
             qds.next();
			 }// end of while
			 //------------
			 ras_query.first();
 		     min_tarykh=ras_query.getString("sarresid");// find the minimum factor           
 		     while(ras_query.inBounds())
 		     {
 		       if((ras_query.getString("sarresid").compareToIgnoreCase(min_tarykh))<0) 
 		         min_tarykh=ras_query.getString("sarresid"); 
 		        ras_query.next();  	   		     
 		      }   
 		     
 		     ras_query.first();
 		     while(ras_query.inBounds())
 		     {  
 		    	ras_query.setString("sodor",min_tarykh);
 		    	ras_query.next();
 		     }
 		  
 		     
		 }// rowCount
		 
		 ras_forosh_kam=ras_gir(ras_query);
		 ras_query.cancel();
		 ras_query.close();
		 //-------------------------------------------------------
		 pub_var.query(ras_query ,"select  radif, sodor, sarresid, mablagh, roz, datef " +
                " from ras  where radif=-1 ");
          ras_query.open();
          ras_query.setRowId("radif",true);
   		 qds.first();
   		
   		 if(qds.rowCount()!=0)
   		 {
   			 while(qds.inBounds())
   			 {
   				if(qds.getString("noe_factor").contains("ف") )
                   if(qds.getString("tasv_date").trim().length()!=0)// اگر چک تسویه شده باید
                     if(noe_pardakht(3))	
                   {   
                      	 ras_query.insertRow(false);
        	      		 ras_query.setInt("radif",qds.getInt("factno"));
        	      		 ras_query.setString("sodor",min_tarykh); 
        	   		     ras_query.setString("sarresid",qds.getString("tasv_date")); 
        	   		     if(qds.getString("tasv_date").compareToIgnoreCase(min_tarykh)<0)
        		         ras_query.setString("sarresid",min_tarykh);
        	   		     ras_query.setBigDecimal("mablagh",qds.getBigDecimal("mablagh"));
                   }  
                   qds.next();
   			 }// end of while
   			 
   		 }// rowCount
   		 
   		ras_cheq_kam=ras_gir(ras_query);
   		ras_query.cancel();
		ras_query.close();
		
// محاسبات راس چک 3
		 
 		 pub_var.query(ras_query ,"select  radif, sodor, sarresid, mablagh, roz, datef " +
 			                    " from ras  where radif=-1 ");
 		 // The same two passes for payment type 4, writing ras_forosh_ama and ras_cheq_ama.
 		 ras_query.open();
 		 ras_query.setRowId("radif",true);
 		 qds.first();
		 min_tarykh="";
		 if(qds.rowCount()!=0)
		 {
			 while(qds.inBounds())
			 {
            if(qds.getString("noe_factor").contains("ف") )
             if(noe_pardakht(4))	
             {   
            	 ras_query.insertRow(false);
	      		 ras_query.setInt("radif",qds.getInt("factno"));
	   		     ras_query.setString("sarresid",qds.getString("factdate")); 
	   		     if(qds.getString("factdate").compareToIgnoreCase(min_tarykh)<0)
	   		         ras_query.setString("sarresid",min_tarykh);
	   		     ras_query.setBigDecimal("mablagh",qds.getBigDecimal("mablagh"));
             }  
             qds.next();
			 }// end of while
			 //------------
			 ras_query.first();
 		     min_tarykh=ras_query.getString("sarresid");// find the minimum factor           
 		     while(ras_query.inBounds())
 		     {
 		       if((ras_query.getString("sarresid").compareToIgnoreCase(min_tarykh))<0) 
 		         min_tarykh=ras_query.getString("sarresid"); 
 		        ras_query.next();  	   		     
 		      }   
 		     
 		     ras_query.first();
 		     while(ras_query.inBounds())
 		     {  
 		    	ras_query.setString("sodor",min_tarykh);
 		    	ras_query.next();
 		     }
 		  
 		     
		 }// rowCount
		 
		 ras_forosh_ama=ras_gir(ras_query);
		 ras_query.cancel();
		 ras_query.close();
		 //-------------------------------------------------------
		 pub_var.query(ras_query ,"select  radif, sodor, sarresid, mablagh, roz, datef " +
                " from ras  where radif=-1 ");
          ras_query.open();
          ras_query.setRowId("radif",true);
   		 qds.first();
   		
   		 if(qds.rowCount()!=0)
   		 {
   			 while(qds.inBounds())
   			 {
   				if(qds.getString("noe_factor").contains("ف") )
                   if(qds.getString("tasv_date").trim().length()!=0)// اگر چک تسویه شده باید
                     if(noe_pardakht(4))	
                   {   
                      	 ras_query.insertRow(false);
        	      		 ras_query.setInt("radif",qds.getInt("factno"));
        	      		 ras_query.setString("sodor",min_tarykh); 
        	   		     ras_query.setString("sarresid",qds.getString("tasv_date")); 
        	   		     if(qds.getString("tasv_date").compareToIgnoreCase(min_tarykh)<0)
        		         ras_query.setString("sarresid",min_tarykh);
        	   		     ras_query.setBigDecimal("mablagh",qds.getBigDecimal("mablagh"));
                   }  
                   qds.next();
   			 }// end of while
   			 
   		 }// rowCount
   		 
   		ras_cheq_ama=ras_gir(ras_query);
   		ras_query.cancel();
		ras_query.close();
		
// محاسبات راس چک4
		 
 		 pub_var.query(ras_query ,"select  radif, sodor, sarresid, mablagh, roz, datef " +
 			                    " from ras  where radif=-1 ");
 		 // The same two passes for payment type 5, writing ras_forosh_say and ras_cheq_say.
 		 ras_query.open();
 		 ras_query.setRowId("radif",true);
 		 qds.first();
		 min_tarykh="";
		 if(qds.rowCount()!=0)
		 {
			 while(qds.inBounds())
			 {
            // noe_pardakht(5) matches only a type of exactly 5, so rows with other values outside
            // 1 to 4 count toward tsayer and msayer but add no row to this buffer.
            if(qds.getString("noe_factor").contains("ف") )
             if(noe_pardakht(5))	
             {   
            	 ras_query.insertRow(false);
	      		 ras_query.setInt("radif",qds.getInt("factno"));
	   		     ras_query.setString("sarresid",qds.getString("factdate")); 
	   		     if(qds.getString("factdate").compareToIgnoreCase(min_tarykh)<0)
	   		         ras_query.setString("sarresid",min_tarykh);
	   		     ras_query.setBigDecimal("mablagh",qds.getBigDecimal("mablagh"));
             }  
             qds.next();
			 }// end of while
			 //------------
			 ras_query.first();
 		     min_tarykh=ras_query.getString("sarresid");// find the minimum factor           
 		     while(ras_query.inBounds())
 		     {
 		       if((ras_query.getString("sarresid").compareToIgnoreCase(min_tarykh))<0) 
 		         min_tarykh=ras_query.getString("sarresid"); 
 		        ras_query.next();  	   		     
 		      }   
 		     
 		     ras_query.first();
 		     while(ras_query.inBounds())
 		     {  
 		    	ras_query.setString("sodor",min_tarykh);
 		    	ras_query.next();
 		     }
 		  
 		     
		 }// rowCount
		 
		 ras_forosh_say=ras_gir(ras_query);
		 ras_query.cancel();
		 ras_query.close();
		 //-------------------------------------------------------
		 pub_var.query(ras_query ,"select  radif, sodor, sarresid, mablagh, roz, datef " +
                " from ras  where radif=-1 ");
          ras_query.open();
          ras_query.setRowId("radif",true);
   		 qds.first();
   		
   		 if(qds.rowCount()!=0)
   		 {
   			 while(qds.inBounds())
   			 {
   				if(qds.getString("noe_factor").contains("ف") )
                   if(qds.getString("tasv_date").trim().length()!=0)// اگر چک تسویه شده باید
                     if(noe_pardakht(5))	
                   {   
                      	 ras_query.insertRow(false);
        	      		 ras_query.setInt("radif",qds.getInt("factno"));
        	      		 ras_query.setString("sodor",min_tarykh); 
        	   		     ras_query.setString("sarresid",qds.getString("tasv_date")); 
        	   		     if(qds.getString("tasv_date").compareToIgnoreCase(min_tarykh)<0)
        		         ras_query.setString("sarresid",min_tarykh);
        	   		     ras_query.setBigDecimal("mablagh",qds.getBigDecimal("mablagh"));
                   }  
                   qds.next();
   			 }// end of while
   			 
   		 }// rowCount
   		 
   		ras_cheq_say=ras_gir(ras_query);
   		ras_query.cancel();
		ras_query.close();
		 
		
	 }
	
	/**
	 * Sets a white BorderLayout panel as the content and installs the key handling: Escape hides
	 * and frees the dialog, and F8 opens the print view.
	 */
	private void jbInit() throws Exception
	{
		panel1.setLayout(borderLayout1);
		this.getContentPane().add(panel1);
		this.setBackground(Color.white);
		panel1.setBackground(Color.white);
		this.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
			    if (e.getKeyCode()==KeyEvent.VK_ESCAPE)
			    {
			    	show_dast.this.setVisible(false);
			    	show_dast.this.dispose();
			    }		
			    if (e.getKeyCode()==KeyEvent.VK_F8)
				    {
				       // Opens chap_show_daste with the monthly values, the type totals, the ten
				       // ras strings and the captions, in the order its constructor expects. These
				       // are the values computed by the most recent paint, because read_data runs
				       // only there.
				       new chap_show_daste(null,"",true,
				    		   ted1, ted2,  ted3,  ted4,  ted5,
				    		   ted6, ted7,  ted8,  ted9, ted10,
				    		   ted11,ted12,
				    		   mab1,mab2,mab3,mab4,mab5,
				    		   mab6,mab7,mab8,mab9,mab10,
				    		   mab11,mab12,tnaghdi,tcheque,tkamiyo,
				    		   tamani,tsayer,mnaghdi,mcheque,mkamiyo,
				    		   mamani,msayer, ras_forosh_nag,ras_cheq_nag,ras_forosh_chk,
				    		   ras_cheq_chk,ras_forosh_kam,ras_cheq_kam,ras_forosh_ama,
				    		   ras_cheq_ama,ras_forosh_say,ras_cheq_say,shakhs_nam,
				    		   kala_nam,thes_shakhs);
				    }
		   }
		});
	}

	/**
	 * Draws the whole report on every repaint. super.paint runs first so the white panel lies
	 * under the text. read_data and get_rase_bar run inside this method, so qds and asnad are read
	 * again each time the dialog repaints.
	 */
	public void paint(Graphics g)
	{
		super.paint(g);
		Graphics2D grr = (Graphics2D)g ;
		grr.setFont(pub_var.farsi15.deriveFont(30.0f));
		grr.setColor(Color.black);
		grr.drawString(shakhs_nam.trim(),150,60);
		
		grr.setFont(pub_var.farsi15.deriveFont(20.0f));
		grr.setColor(Color.red);
		grr.drawString(kala_nam.trim(),250,90);
		
		grr.setFont(pub_var.farsi21);
		grr.setColor(Color.black);
		// Draws the wrtd and rcvd dates from pub_var; the same two dates bound the asnad queries
		// in get_rase_bar.
		grr.drawString(pub_var.wrtd + "   ,   " + pub_var.rcvd,175 , 120);
		
		
		// Has to run before the type rows below are drawn, because it sets the totals and ras
		// strings they display.
		read_data();
		grr.setFont(pub_var.times_plain20);
	
	grr.setColor(Color.black);
	// Right-hand table: count at x 610, amount at 680 and the Persian calendar month name at 800,
	// one row every 40 pixels from y 50 to 490.
	grr.drawString(nf.format(ted1),610,50);
	grr.drawString(nf.format(mab1),680,50);grr.drawString("فروردین",800,50);
	grr.drawString(nf.format(ted2),610,90);
	grr.drawString(nf.format(mab2),680,90);grr.drawString("اردیبهشت",800,90);
	grr.drawString(nf.format(ted3),610,130);
	grr.drawString(nf.format(mab3),680,130);grr.drawString("خرداد",800,130);
	grr.drawString(nf.format(ted4),610,170);
	grr.drawString(nf.format(mab4),680,170);grr.drawString("تیر",800,170);
	grr.drawString(nf.format(ted5),610,210);
	grr.drawString(nf.format(mab5),680,210);grr.drawString("مرداد",800,210);
	grr.drawString(nf.format(ted6),610,250);
	grr.drawString(nf.format(mab6),680,250);grr.drawString("شهریور",800,250);
	grr.drawString(nf.format(ted7),610,290);
	grr.drawString(nf.format(mab7),680,290);grr.drawString("مهر",800,290);	
	grr.drawString(nf.format(ted8),610,330);
	grr.drawString(nf.format(mab8),680,330);grr.drawString("ابان",800,330);	
	grr.drawString(nf.format(ted9),610,370);
	grr.drawString(nf.format(mab9),680,370);grr.drawString("آذر",800,370);	
	grr.drawString(nf.format(ted10),610,410);
	grr.drawString(nf.format(mab10),680,410);grr.drawString("دی",800,410);	
	grr.drawString(nf.format(ted11),610,450);
	grr.drawString(nf.format(mab11),680,450);grr.drawString("بهمن",800,450);
	grr.drawString(nf.format(ted12),610,490);
	grr.drawString(nf.format(mab12),680,490);grr.drawString("اسفند",800,490);
	grr.drawString("----------------------------------------",600,510);
	
	
    // Yearly totals of the monthly values; for example, ted values of 3 in two months and 0
    // elsewhere give 6.
    BigDecimal tted=ted1.add(ted2).add(ted3).add(ted4).add(ted5).add(ted6).add(ted7).add(ted8).add(ted9).add(ted10).add(ted11).add(ted12);
    BigDecimal tmab=mab1.add(mab2).add(mab3).add(mab4).add(mab5).add(mab6).add(mab7).add(mab8).add(mab9).add(mab10).add(mab11).add(mab12);
    grr.drawString(nf.format(tted) , 610,  530);
    grr.drawString(nf.format(tmab) , 680,  530); grr.drawString("جمع", 800,  530);
    
    // The vertical line at x 600 separates the monthly table on the right from the payment-type
    // breakdown on the left.
    grr.drawLine(600, 1, 600, 550);
    
	// ras forosh
	grr.drawString("----------------------------------------------------------------------------------", 20,  140);
	grr.drawString("راس فروش                تعداد              راس چک                مبلغ    ", 30,  155);
	grr.drawString("----------------------------------------------------------------------------------", 20,  170);
	
	grr.setColor(Color.black);
	// Each type row shows the amount at x 20, the cheq ras at 150, the count as "( # n )" at 275
	// and the forosh ras at 400; the red labels at x 500 are drawn last.
	grr.drawString(nf.format(mnaghdi), 20,  200); grr.drawString(ras_cheq_nag, 150,  200);
	grr.drawString("( # "+ nf.format(tnaghdi) +" )", 275,  200); 
	grr.drawString(ras_forosh_nag,400,  200); 
    
	grr.drawString(nf.format(mcheque), 20,  250); grr.drawString(ras_cheq_chk, 150,  250);
	grr.drawString("( # "+nf.format(tcheque)+" )",275, 250);
	grr.drawString(ras_forosh_chk,400,  250); 
	
	grr.drawString(nf.format(mkamiyo), 20,  300); grr.drawString(ras_cheq_kam, 150,  300);
	grr.drawString("( # "+nf.format(tkamiyo)+" )",275, 300);
	grr.drawString(ras_forosh_kam,400,  300); 
	
	grr.drawString(nf.format(mamani), 20,  350); grr.drawString(ras_cheq_ama, 150,  350);
	grr.drawString("( # "+nf.format(tamani)+" )",275, 350);
	grr.drawString(ras_forosh_ama,400,  350); 
	
	grr.drawString(nf.format(msayer), 20,  400); grr.drawString(ras_cheq_say, 150,  400);
	grr.drawString("( # "+nf.format(tsayer)+" )",275, 400);
	grr.drawString(ras_forosh_say,400,  400); 
	
	grr.drawString("----------------------------------------------------------------------------------", 20,  420);
	
	// Grand totals across the five payment types, drawn under the separator line.
	grr.drawString(nf.format(mnaghdi.add(mcheque).add(mkamiyo).add(mamani).add(msayer)), 20,  460);
	grr.drawString("( # " + nf.format(tnaghdi.add(tcheque).add(tkamiyo).add(tamani).add(tsayer))+" )",275, 460);
	grr.drawString("----------------------------------------------------------------------------------", 20,  490);
	
    // The account number is the first ten characters of thes_shakhs followed by "7" and three
    // spaces, so "1234567890" becomes "12345678907   ".
    int tol=get_rase_bar(pub_var.substr(thes_shakhs,1,10) +"7   ");
    
	// -1 from get_rase_bar selects the mismatch label in place of the debit ras date; both
	// branches then draw the day gap and the balance.
	if(tol==-1)
	{
		grr.drawString("تیک غلط است",70,  520);
		grr.drawString("راس چکهای برگشت شده",200,  520);
		
		grr.drawString("روز",5,  550);
		grr.drawString(tol+" ",70,  550); grr.drawString("راس تسویه برگشتی ها",215,  550);
		// The balance is the absolute difference of the two pub_var side totals; for example, a
		// credit of 5000 and a debit of 7000 show 2000.
		grr.drawString(nf.format(pub_var.tmab_bes.add(pub_var.tmab_bed.negate()).abs()),70,  580);grr.drawString("بالانس برگشتی",262,  580);
	}
	else 	
	{
		// Shows the debit-side weighted date that Eval_Ras(1) stored in pub_var.rase_bed.
		grr.drawString( pub_var.rase_bed+"     ",70,  520);
		grr.drawString("راس چکهای برگشت شده",200,  520);
		
		grr.drawString("روز",5,  550);
		grr.drawString(tol+" ",70,  550); grr.drawString("راس تسویه برگشتی ها",215,  550);
		grr.drawString(nf.format(pub_var.tmab_bes.add(pub_var.tmab_bed.negate()).abs()),70,  580);grr.drawString("بالانس برگشتی",262,  580);
	}
	// The payment-type labels are drawn in red, on the same y positions as the figure rows above.
	grr.setColor(Color.red);
	grr.drawString("فروش نقدی",500, 200);
	grr.drawString("فروش چکی",500, 250);
	grr.drawString("کامیون",530, 300);
	grr.drawString("فروش امانی",500, 350);
	grr.drawString("فروش سایر",500, 400);
	grr.drawString("جمع",550, 450);
	
   
    
	}// paint
	/**
	 * Returns the number of days between the weighted credit ras and the weighted debit ras of the
	 * account. It returns -1 when the totals differ from the sums of the tiked entries, and 0 when
	 * one side has no tiked entries. It also writes tmab_bes, tmab_bed, rase_bes, rase_bed and
	 * tole_bes in pub_var.
	 */
	private int get_rase_bar(String thes)
	{
	 // The "  /  /  " placeholder stays when one side has no rows, and is not parsed.
	 String javab_bes="  /  /  " ;
	 String	javab_bed="  /  /  ";
	 
	 // Stays 0 when either side has no tiked rows, becomes the day gap when both sides have rows,
	 // and becomes -1 when the totals check fails.
	 int javab=0;
	 BigDecimal tmab_bes=BigDecimal.ZERO;
	 BigDecimal  tmab_bed=BigDecimal.ZERO;
	 BigDecimal k_bes=BigDecimal.ZERO;
	 BigDecimal k_bed=BigDecimal.ZERO;
	 BigDecimal t_bes=BigDecimal.ZERO;
	 BigDecimal t_bed=BigDecimal.ZERO;
	 QueryDataSet test_query=new QueryDataSet();
	 // First query: the debit and credit sums of all entries for the account between rcvd and
	 // wrtd. query_params binds the three ? markers to thes, rcvd and wrtd in that order.
	 query_params(test_query ,"select sum(mab_bed),sum(mab_bes) from asnad" +
              " where hesabno=? AND  tarykh>=?  AND tarykh<=?", thes, pub_var.rcvd, pub_var.wrtd);
	 test_query.open();
	 // The aggregate result is a single row; column 0 is the debit sum and column 1 the credit
	 // sum.
	 test_query.setRowId(test_query.getColumn(0).getColumnName(),true);
	 k_bed=test_query.getBigDecimal(0);k_bes=test_query.getBigDecimal(1);
	 test_query.close();
	 
	 // Second query: the same two sums, limited to entries whose tike is non-blank.
	 query_params(test_query ,"select sum(mab_bed),sum(mab_bes) from asnad" +
             " where hesabno=? AND  tarykh>=?" +
	         "  AND tarykh<=? AND ( trim(tike)<>'' AND  tike is not null )", thes, pub_var.rcvd, pub_var.wrtd);
	 test_query.open();
	 test_query.setRowId(test_query.getColumn(0).getColumnName(),true);
	 t_bed=test_query.getBigDecimal(0);t_bes=test_query.getBigDecimal(1);
	 // The check that follows compares the two pairs through intValue, which truncates, so a gap
	 // smaller than one unit still counts as equal; for example, 1000.60 against 1000 gives 0.60
	 // and then 0.
	 test_query.close(); 
	 
	 
	 
	 // t_bed and t_bes are the sums of the entries with tike
	 if(k_bed.add(t_bed.negate()).intValue()==0 && k_bes.add(t_bes.negate()).intValue()==0) // totals and tiked sums are equal
	 {
	 //----BES----	 
	 QueryDataSet origin_query=new QueryDataSet(); 
	 // Credit side: the tiked entries with a non-zero mab_bes, each copied into ras_query_bes as
	 // one row.
	 query_params(origin_query,"select * from asnad where hesabno=? AND" +
             " (mab_bes<>null AND mab_bes<>0)  AND tarykh>=?" +
             "  AND tarykh<=? AND  (trim(tike)<>'' AND  tike is not null)", thes, pub_var.rcvd, pub_var.wrtd);
     origin_query.open();
	 origin_query.setRowId("sanadno",true);
	 // With no credit rows this side is skipped and javab_bes keeps its placeholder, so the method
	 // returns 0.
	 if(origin_query.rowCount()>=1)// THIS CALLS FOR ANALYSIS
	 {
		 pub_var.query(ras_query_bes ,	"select  radif, sodor, sarresid, mablagh, roz, datef " +
			 " from ras  where radif=-1 ");
	     ras_query_bes.open();
	     ras_query_bes.setRowId("radif",true);
	     origin_query.first();
	     while(origin_query.inBounds())
		 {
			          ras_query_bes.insertRow(false);
		      		  ras_query_bes.setInt("radif",origin_query.getInt("sanadno"));
		   		      ras_query_bes.setBigDecimal("mablagh",origin_query.getBigDecimal("mab_bes"));
		   		      // sodor and sarresid both get the entry date, so Eval_Ras later counts each
		   		      // row's roz from the earliest entry date up to the row's own date.
		   		      ras_query_bes.setString("sodor",origin_query.getString("tarykh"));
		   		      ras_query_bes.setString("sarresid",origin_query.getString("tarykh"));
		   			  	      		  
		   		      if(ras_query_bes.getString("sodor").compareToIgnoreCase(ras_query_bes.getString("sarresid"))>0)
			   		         ras_query_bes.setString("sodor",ras_query_bes.getString("sarresid"));
		   		   		         
		   	      		  // Sums the credit amounts; Eval_Ras then stores its own sum of the same
		   	      		  // rows in pub_var.tmab_bes.
		   	      		  tmab_bes=tmab_bes.add(ras_query_bes.getBigDecimal("mablagh"));
		   	      		  origin_query.next();
		    }
	     pub_var.tmab_bes=tmab_bes;
	     // Writes pub_var.tole_bes, rase_bes and tmab_bes from the rows just inserted.
	     Eval_Ras(2)	;
	     javab_bes=pub_var.rase_bes;
		 // The same origin_query and ras_query_bes objects are reused for the debit side below, so
		 // they are cancelled and closed here first.
		 origin_query.cancel();
		 ras_query_bes.cancel();
		 origin_query.close();
		 ras_query_bes.close();
	 }
	   //----BED----	 
	   pub_var.tmab_bed=BigDecimal.ZERO;
		 // Debit side: the same steps as the credit side, using mab_bed and ending in Eval_Ras(1).
		 query_params(origin_query,"select * from asnad where hesabno=? AND" +
	             " (mab_bed<>null AND mab_bed<>0)  AND tarykh>=?" +
	             "  AND tarykh<=? AND  (trim(tike)<>'' AND  tike is not null)", thes, pub_var.rcvd, pub_var.wrtd);
	     origin_query.open();
		 origin_query.setRowId("sanadno",true);
		 if(origin_query.rowCount()>=1)// THIS CALLS FOR ANALYSIS
		 {
			 pub_var.query(ras_query_bes ,	"select  radif, sodor, sarresid, mablagh, roz, datef " +
				 " from ras  where radif=-1 ");
		     ras_query_bes.open();
		     ras_query_bes.setRowId("radif",true);
		     origin_query.first();
		     while(origin_query.inBounds())
			 {
				          ras_query_bes.insertRow(false);
			      		  ras_query_bes.setInt("radif",origin_query.getInt("sanadno"));
			   		      ras_query_bes.setBigDecimal("mablagh",origin_query.getBigDecimal("mab_bed"));
			   		      ras_query_bes.setString("sodor",origin_query.getString("tarykh"));
			   		      ras_query_bes.setString("sarresid",origin_query.getString("tarykh"));
			   			  	      		  
			   		      if(ras_query_bes.getString("sodor").compareToIgnoreCase(ras_query_bes.getString("sarresid"))>0)
				   		         ras_query_bes.setString("sodor",ras_query_bes.getString("sarresid"));
			   		   		         
			   	      		  tmab_bed=tmab_bed.add(ras_query_bes.getBigDecimal("mablagh"));
			   	      		  origin_query.next();
			    }
		     pub_var.tmab_bed=tmab_bed;
		     // Writes pub_var.tole_bed, rase_bed and tmab_bed from the debit rows.
		     Eval_Ras(1)	;
		     javab_bed=pub_var.rase_bed;
			 origin_query.cancel();
			 ras_query_bes.cancel();
			 origin_query.close();
			 ras_query_bes.close();
		 }
		 
	 //------- analysis
	 if(javab_bed.equals("  /  /  ") || javab_bes.equals("  /  /  "))
		 return 0;
	
	 // The year, month and day are taken from the YYYY/MM/DD fields of each weighted date.
	 int s1,m1,r1,s2,m2,r2;
	 // The date strings are compared as text, which orders them correctly only when they share the
	 // YYYY/MM/DD layout. The earlier date is always taken as the start, so the day count does not
	 // come out negative.
	 if(javab_bed.compareToIgnoreCase(javab_bes)<=0)
	   	{
		 
		 s1=Integer.valueOf(pub_var.substr(javab_bed,1,4).trim());
		 m1=Integer.valueOf(pub_var.substr(javab_bed,6,2).trim());
		 r1=Integer.valueOf(pub_var.substr(javab_bed,9,2).trim());
		 
		 s2=Integer.valueOf(pub_var.substr(javab_bes,1,4).trim());
		 m2=Integer.valueOf(pub_var.substr(javab_bes,6,2).trim());
		 r2=Integer.valueOf(pub_var.substr(javab_bes,9,2).trim());
	   	}
	 else 
		{
		 s1=Integer.valueOf(pub_var.substr(javab_bes,1,4).trim());
		 m1=Integer.valueOf(pub_var.substr(javab_bes,6,2).trim());
		 r1=Integer.valueOf(pub_var.substr(javab_bes,9,2).trim());
		 
		 s2=Integer.valueOf(pub_var.substr(javab_bed,1,4).trim());
		 m2=Integer.valueOf(pub_var.substr(javab_bed,6,2).trim());
		 r2=Integer.valueOf(pub_var.substr(javab_bed,9,2).trim());
		}
	 
	 
	  
	// Counts the days from the earlier weighted date to the later one and stores the count in
	// pub_var.tole_bes, replacing the credit-side average that Eval_Ras(2) wrote there.
	tole tool= new tole(0,0,0,0,0,0);	
	javab=tool.tole_shamsi(s1,m1,r1,s2,m2,r2);
	pub_var.tole_bes=javab;
	}
	else javab=-1;
	 
	// For example, a debit ras of 1401/02/01 and a credit ras of 1401/02/11 return the day count
	// tole_shamsi gives for that span, with the debit date as the start.
	return javab;
	}// end of get_rase_bar
	/**
	 * Points ds at sql through pub_var.query, then attaches string parameters so that the n-th ?
	 * marker receives values[n].
	 */
	private void query_params(QueryDataSet ds, String sql, String... values)
	{
	 pub_var.query(ds, sql);
	 QueryDescriptor qd = ds.getQuery();
	 ParameterRow params = new ParameterRow();
	 // The parameter columns are named p0, p1 and so on, in the order of values. They must all
	 // exist before any value is set.
	 for (int i = 0; i < values.length; i++)
		 params.addColumn("p" + i, Variant.STRING);
	 for (int i = 0; i < values.length; i++)
		 params.setString("p" + i, values[i]);
	 // The rebuilt descriptor keeps the database, SQL text, execute-on-open flag and load option
	 // that pub_var.query set, and adds only the parameter row.
	 ds.setQuery(new QueryDescriptor(qd.getDatabase(), qd.getQueryString(), params,
			 qd.isExecuteOnOpen(), qd.getLoadOption()));
	}
	/**
	 * Tells whether the payment type in saheb_hes of the current qds row equals noe. A blank
	 * type field never matches.
	 */
	private boolean noe_pardakht(int noe)
	{
	 String s=pub_var.substr(qds.getString("saheb_hes"),11,4).trim();
	 // The length test runs first, so a blank field returns false without reaching
	 // Integer.valueOf; a field of "  2 " trims to "2" and matches noe 2.
	 return s.length()!=0 && Integer.valueOf(s)==noe;
	}
	/**
	 * Applies ras_gir's weighting to ras_query_bes. A bed_bes of 1 writes the debit fields in
	 * pub_var and any other value writes the credit fields. A NumberFormatException from date
	 * parsing shows a message and leaves those fields unchanged, and the cursor is always put back
	 * on the first row.
	 */
	private void Eval_Ras(int bed_bes)
	 {
	  tole tol_tol= new tole(0,0,0,0,0,0);	
	  String t_rcvd="";
	  String t_wrtd="";
	  int ss1=0;int mm1=0;int rr1=0;int ss2=0;int mm2=0;int rr2=0;
	  String lowest_rcvd="";
	try{ 	
		     ras_query_bes.first();
			 // Reads the first row before the loop because next() moves first and then reports
			 // whether a row remains, so the loop covers the second row onward.
			 lowest_rcvd=ras_query_bes.getString("sodor");
			 while(ras_query_bes.next())
			 {
			  if(ras_query_bes.getString("sodor").trim().compareToIgnoreCase(lowest_rcvd.trim())<0)
				  lowest_rcvd=ras_query_bes.getString("sodor");
			 }
			//------- set the lowest sodor to all column and calc rozs
			 ras_query_bes.first();
			 // Every row gets the earliest sodor, so every roz below counts from the same start.
			 ras_query_bes.setString("sodor",lowest_rcvd);
			 while(ras_query_bes.next())
			 {
			  ras_query_bes.setString("sodor",lowest_rcvd);
			 }
			 //------- set the lowest sodor to all column and calc rozs_ENDD
			
			 //****core of the ras guri********
			 ras_query_bes.first();
			 t_rcvd=ras_query_bes.getString("sodor");
			 t_wrtd=ras_query_bes.getString("sarresid");
			 ss1=Integer.valueOf(pub_var.substr(t_rcvd,1,4));
			 mm1=Integer.valueOf(pub_var.substr(t_rcvd,6,2));
			 rr1=Integer.valueOf(pub_var.substr(t_rcvd,9,2));
			 ss2=Integer.valueOf(pub_var.substr(t_wrtd,1,4));
			 mm2=Integer.valueOf(pub_var.substr(t_wrtd,6,2));
			 rr2=Integer.valueOf(pub_var.substr(t_wrtd,9,2));
			 // roz is tole_shamsi's result from the row's sodor to its sarresid.
			 ras_query_bes.setInt("roz",tol_tol.tole_shamsi(ss1,mm1,rr1,ss2,mm2,rr2));
			 while(ras_query_bes.next())
			 {
					 t_rcvd=ras_query_bes.getString("sodor");
					 t_wrtd=ras_query_bes.getString("sarresid");
					 ss1=Integer.valueOf(pub_var.substr(t_rcvd,1,4));
					 mm1=Integer.valueOf(pub_var.substr(t_rcvd,6,2));
					 rr1=Integer.valueOf(pub_var.substr(t_rcvd,9,2));
					 ss2=Integer.valueOf(pub_var.substr(t_wrtd,1,4));
					 mm2=Integer.valueOf(pub_var.substr(t_wrtd,6,2));
					 rr2=Integer.valueOf(pub_var.substr(t_wrtd,9,2));
					 ras_query_bes.setInt("roz",tol_tol.tole_shamsi(ss1,mm1,rr1,ss2,mm2,rr2));
			 }
			//-------- ras guri-------------------
			 BigDecimal t_mab=new BigDecimal(0);
			 BigDecimal vazn=new BigDecimal(0);
			 
			 ras_query_bes.first();
			 t_mab=t_mab.add(ras_query_bes.getBigDecimal("mablagh"));
			 vazn=vazn.add(ras_query_bes.getBigDecimal("mablagh").multiply(
							             BigDecimal.valueOf(ras_query_bes.getInt("roz"))));
			 while(ras_query_bes.next())
			 {		
					 t_mab=t_mab.add(ras_query_bes.getBigDecimal("mablagh"));
					 vazn=vazn.add(ras_query_bes.getBigDecimal("mablagh").multiply(
						             BigDecimal.valueOf(ras_query_bes.getInt("roz"))));
			 }
	
			 // Weighted average of the day counts: amounts 200 at roz 0 and 600 at roz 20 give
			 // 12000 / 800 = 15.00, so 15. The int cast drops whatever fraction remains after
			 // rounding to two places, so 15.67 also becomes 15.
			 int tole_kol=(int)vazn.divide(t_mab,2, RoundingMode.HALF_UP).doubleValue();
			 
			 		
			 ss1=Integer.valueOf(pub_var.substr(lowest_rcvd,1,4));
			 mm1=Integer.valueOf(pub_var.substr(lowest_rcvd,6,2));
			 rr1=Integer.valueOf(pub_var.substr(lowest_rcvd,9,2));
			 // The weighted date is the earliest sodor moved forward by tole_kol days.
			 String rase=tol_tol.add_shamsi(ss1,mm1,rr1,tole_kol);//add tole_kol to rcvd
			 if (bed_bes==1)
						 {pub_var.tole_bed=tole_kol;
					  	  pub_var.rase_bed=rase;
					  	  pub_var.tmab_bed=t_mab;}
			 else{          pub_var.tole_bes=tole_kol;
			 	  pub_var.rase_bes=rase;
				  pub_var.tmab_bes=t_mab;} 
      }// TRY-----------------------------------  
 catch(NumberFormatException e1)
	{
	 JOptionPane.showMessageDialog(null,"بروز اشکال در محاسبه راس"); 
	} 
	 tol_tol=null;
	// Returns the cursor to the first row for whatever reads the buffer next, whether or not the
	// calculation finished.
	ras_query_bes.first();
	}
	/**
	 * Returns the weighted ras date of the rows in ras_query and also stores it in
	 * pub_var.temp_str and temp_int. It returns "" for an empty buffer or when the first row's
	 * dates are not 10 characters long. Only the first row's length is checked, so a malformed
	 * later row ends in the catch.
	 */
	private String ras_gir(QueryDataSet ras_query)
	{
	 String javab="";
	 pub_var.temp_str="";
	 try{
		 BigDecimal t_mab=new BigDecimal(0);
		 tole tol_tol= new tole(0,0,0,0,0,0);	
		 String lowest_rcvd="";
		 String rase="";
		 	ras_query.first();
			// Scans all rows for the smallest sodor, trimming both sides before comparing.
			lowest_rcvd=ras_query.getString("sodor");
			while(ras_query.next())
					 if(ras_query.getString("sodor").trim().compareToIgnoreCase(lowest_rcvd.trim())<0)
							 lowest_rcvd=ras_query.getString("sodor");
			//------- set the lowest sodor to all column and calc rozs
			ras_query.first();
			// Every row gets that smallest sodor, so in the cheq passes, where all rows already
			// share min_tarykh, this changes nothing.
			ras_query.setString("sodor",lowest_rcvd);
			while(ras_query.next())
					 ras_query.setString("sodor",lowest_rcvd);
			 //------- set the lowest sodor to all column and calc rozs_ENDD
			 String t_rcvd="";
			 String t_wrtd="";
			 //****core of the ras guri********
			 ras_query.first();
			 t_rcvd=ras_query.getString("sodor");
			 t_wrtd=ras_query.getString("sarresid");
			 // The substr offsets below read year, month and day from a 10-character YYYY/MM/DD
			 // string.
			 if(t_rcvd.length()==10 && t_wrtd.length()==10)
			 {
				
			 int ss1=Integer.valueOf(pub_var.substr(t_rcvd,1,4));
			 int mm1=Integer.valueOf(pub_var.substr(t_rcvd,6,2));
			 int rr1=Integer.valueOf(pub_var.substr(t_rcvd,9,2));
			 int ss2=Integer.valueOf(pub_var.substr(t_wrtd,1,4));
			 int mm2=Integer.valueOf(pub_var.substr(t_wrtd,6,2));
			 int rr2=Integer.valueOf(pub_var.substr(t_wrtd,9,2));
			 // roz is tole_shamsi's result from the row's common sodor to its own sarresid.
			 ras_query.setInt("roz",tol_tol.tole_shamsi(ss1,mm1,rr1,ss2,mm2,rr2));
			 while(ras_query.next())
			 {
					 t_rcvd=ras_query.getString("sodor");
					 t_wrtd=ras_query.getString("sarresid");
					 ss1=Integer.valueOf(pub_var.substr(t_rcvd,1,4));
					 mm1=Integer.valueOf(pub_var.substr(t_rcvd,6,2));
					 rr1=Integer.valueOf(pub_var.substr(t_rcvd,9,2));
					 ss2=Integer.valueOf(pub_var.substr(t_wrtd,1,4));
					 mm2=Integer.valueOf(pub_var.substr(t_wrtd,6,2));
					 rr2=Integer.valueOf(pub_var.substr(t_wrtd,9,2));
					 ras_query.setInt("roz",tol_tol.tole_shamsi(ss1,mm1,rr1,ss2,mm2,rr2));
			 }// end of while
			//-------- ras guri-------------------
			 BigDecimal t_mabP=new BigDecimal(0);
			 BigDecimal vazn=new BigDecimal(0);
			 
			 ras_query.first();
			 t_mabP=t_mabP.add(ras_query.getBigDecimal("mablagh"));
			 vazn=vazn.add(ras_query.getBigDecimal("mablagh").multiply(
							             BigDecimal.valueOf(ras_query.getInt("roz"))));
			 while(ras_query.next())
			 {		
					 t_mabP=t_mabP.add(ras_query.getBigDecimal("mablagh"));
					 vazn=vazn.add(ras_query.getBigDecimal("mablagh").multiply(
						             BigDecimal.valueOf(ras_query.getInt("roz"))));
			 }
	
			 // For example, 100 at roz 10 and 300 at roz 30 give (1000 + 9000) / 400 = 25.00, so
			 // the result is 25 days after the earliest sodor.
			 int tole_kol=(int)vazn.divide(t_mabP,2, RoundingMode.HALF_UP).doubleValue();
			 ss1=Integer.valueOf(pub_var.substr(lowest_rcvd,1,4));
			 mm1=Integer.valueOf(pub_var.substr(lowest_rcvd,6,2));
			 rr1=Integer.valueOf(pub_var.substr(lowest_rcvd,9,2));
			 rase=tol_tol.add_shamsi(ss1,mm1,rr1,tole_kol);//add tole_kol to rcvd
				 
			 	// The day count and the date are also written to pub_var.temp_int and temp_str, so
			 	// they can be read there after each call.
			 	pub_var.temp_int=tole_kol;
			 	pub_var.temp_str=rase;
			 	javab=rase;
			 	tol_tol=null;
			} 
				
	 
      }// TRY-----------------------------------  
	 catch(NumberFormatException e1)
		{
		 JOptionPane.showMessageDialog(null,"بروز اشکال در محاسبه راس"); 
		} 
	
	 // javab is still "" when the length check skipped the calculation or a NumberFormatException
	 // was caught.
	 return javab;
	}// end of ras_gir
}// end of main class
