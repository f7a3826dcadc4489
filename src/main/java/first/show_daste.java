/*
 * Shows a modal dialog that sums a set of invoice rows and draws the results. Each repaint
 * recomputes, from the caller's QueryDataSet, quantity and amount totals per invoice kind and sale
 * category. It then derives three weighted-average dates through ras_gir and draws everything at
 * fixed positions. read_data walks qds several times, moving the cursor back to the first row each
 * time. The sales passes use ras_kharid from the purchase pass, so their order matters. F8 hands
 * the same fields to chap_daste, so it gets whatever the latest paint computed, and Escape closes
 * the dialog.
 */
package first;

import com.borland.dx.sql.dataset.QueryDataSet;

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

import teltevia.chap_daste;

import variables.pub_var;

public class show_daste extends JDialog
{




	JPanel panel1 = new JPanel();

	BorderLayout borderLayout1 = new BorderLayout();



	/**
	 * Rows read here use the columns noe_factor, tedad, mablagh, saheb_hes, factno, factdate and
	 * tasv_date.
	 */
	QueryDataSet qds;


	/**
	 * The t-prefixed totals sum the tedad column and the m-prefixed ones below sum mablagh, one
	 * pair per row drawn in paint.
	 */
	BigDecimal tkharid = BigDecimal.ZERO;
	BigDecimal tnaghdi = BigDecimal.ZERO;
	BigDecimal tcheque = BigDecimal.ZERO;
	BigDecimal tkamiyo = BigDecimal.ZERO;
	BigDecimal tamani = BigDecimal.ZERO;
	BigDecimal tsayer = BigDecimal.ZERO;

	BigDecimal mkharid = BigDecimal.ZERO;
	BigDecimal mnaghdi = BigDecimal.ZERO;
	BigDecimal mcheque = BigDecimal.ZERO;
	BigDecimal mkamiyo = BigDecimal.ZERO;
	BigDecimal mamani = BigDecimal.ZERO;
	BigDecimal msayer = BigDecimal.ZERO;

	NumberFormat nf = NumberFormat.getInstance();

	/**
	 * tit is never drawn here and is only forwarded to chap_daste on F8. The three ras strings
	 * hold the dates ras_gir returns and stay empty if it fails.
	 */
	String tit = "";
	String ras_kharid = "";
	String ras_forosh = "";
	String ras_cheq = "";
	//-------------------------------------------------------------------------
	public show_daste(QueryDataSet qdss, String bonname)
	{
		// The delegated constructor runs jbInit and pack before qds is assigned. That is fine
		// because qds is first read in paint, once the dialog is shown.
		this(new Frame(), " ", true);

		qds = qdss;
		
		tit = bonname;
	}

	
	
	
	public show_daste(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		try
		{
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

			jbInit();

			pack();

		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	//-------------------------------------------------------------------------


	
	
	void read_data()
	{
		//-- جمع ها در هر بار رسم از صفر شروع می شوند
		tkharid = tnaghdi = tcheque = tkamiyo = tamani = tsayer = BigDecimal.ZERO;
		// Rows whose noe_factor is "خ" add to the purchase pair and rows with "ب خ" subtract from
		// it. "ف" and "ب ف" do the same for the sale category picked from saheb_hes. Any other
		// code contributes nothing.
		mkharid = mnaghdi = mcheque = mkamiyo = mamani = msayer = BigDecimal.ZERO;

		qds.first();
		while (qds.inBounds())
		{
		 if((qds.getString("noe_factor")).trim().compareToIgnoreCase("خ")==0)
		  {
		   tkharid = tkharid.add(qds.getBigDecimal("tedad"));
		   mkharid = mkharid.add(qds.getBigDecimal("mablagh"));
		  }

		 if((qds.getString("noe_factor")).trim().compareToIgnoreCase("ب خ")==0)
		  {
		   tkharid = tkharid.add(qds.getBigDecimal("tedad").negate());
		   mkharid = mkharid.add(qds.getBigDecimal("mablagh").negate());
		  }


		 if(qds.getString("noe_factor").trim().compareToIgnoreCase("ف")==0)
		  {
			// The category is the text at position 11, length 4, of saheb_hes, trimmed. If it is
			// blank, the row is left out of every sale total.
			if(   (pub_var.substr(qds.getString("saheb_hes"),11,4)).trim().length()!=0)
			{
				// Cases 1 to 4 feed the rows labelled cash, cheque, truck and consignment in
				// paint, and any other number goes to "other". For example, "  3 " trims to "3"
				// and lands in tkamiyo and mkamiyo.
				switch (Integer.valueOf((pub_var.substr(qds.getString("saheb_hes"),11,4)).trim()))
				{
					case 1:
								tnaghdi =tnaghdi.add(qds.getBigDecimal("tedad"));
								mnaghdi =mnaghdi.add(qds.getBigDecimal("mablagh"));
								break;

					case 2:
								tcheque =tcheque.add(qds.getBigDecimal("tedad"));
								mcheque =mcheque.add(qds.getBigDecimal("mablagh"));

								break;

					case 3:
								tkamiyo =tkamiyo.add(qds.getBigDecimal("tedad"));
								mkamiyo =mkamiyo.add(qds.getBigDecimal("mablagh"));

								break;

					case 4:
								tamani =tamani.add(qds.getBigDecimal("tedad"));
								mamani =mamani.add(qds.getBigDecimal("mablagh"));

								break;

					default:
								tsayer =tsayer.add(qds.getBigDecimal("tedad"));
								msayer =msayer.add(qds.getBigDecimal("mablagh"));

								break;
				}
			}

	        
		  }
		 // Mirrors the "ف" branch with negated values, so a row coded "ب ف" cancels a matching
		 // sale in the same category.
		 if(qds.getString("noe_factor").trim().compareToIgnoreCase("ب ف")==0)
		  {
			if(   (pub_var.substr(qds.getString("saheb_hes"),11,4)).trim().length()!=0)
			{
				switch (Integer.valueOf((pub_var.substr(qds.getString("saheb_hes"),11,4)).trim()))
				{
					case 1:
							tnaghdi =tnaghdi.add(qds.getBigDecimal("tedad").negate());
							mnaghdi =mnaghdi.add(qds.getBigDecimal("mablagh").negate());

							break;

					case 2:
							tcheque =tcheque.add(qds.getBigDecimal("tedad").negate());
							mcheque =mcheque.add(qds.getBigDecimal("mablagh").negate());

							break;

					case 3:
							tkamiyo =tkamiyo.add(qds.getBigDecimal("tedad").negate());
							mkamiyo =mkamiyo.add(qds.getBigDecimal("mablagh").negate());

							break;

					case 4:
							tamani =tamani.add(qds.getBigDecimal("tedad").negate());
							mamani =mamani.add(qds.getBigDecimal("mablagh").negate());

							break;

					default:
							tsayer =tsayer.add(qds.getBigDecimal("tedad").negate());
							msayer =msayer.add(qds.getBigDecimal("mablagh").negate());

							break;
				}	
			}

		  }

		 qds.next();
		}
		qds.first();


		//--------------------
		//-- محاسبه رأس خرید
		QueryDataSet ras_query = new QueryDataSet();

		// Opens ras_query with the column layout ras_gir needs. Rows are then added in memory, and
		// cancel and close run before the same object is queried again for the next pass.
		pub_var.query(ras_query,"select  radif, sodor, sarresid, mablagh, roz, datef  from ras  where radif=-1 ");
		ras_query.open();
		ras_query.setRowId("radif",true);

		//-- 1
		qds.first();
		if (qds.rowCount ()!= 0)
		{
			while (qds.inBounds())
			{
			 // contains also matches "ب خ", so both codes enter this pass with their mablagh
			 // unnegated. Issue and due dates are both set to factdate.
			 if (qds.getString("noe_factor").contains("خ"))
				{
				 // --- تنها خرید ها داریم
				 ras_query.insertRow(false);
				 ras_query.setInt("radif",qds.getInt("factno"));
				 ras_query.setString("sodor",qds.getString("factdate"));  // تاریخ دریافت و صدور یک میشه
				 ras_query.setString("sarresid",qds.getString("factdate"));
				 ras_query.setBigDecimal("mablagh",qds.getBigDecimal("mablagh"));
				}
			 qds.next();
			}
		}

	   ras_kharid=ras_gir(ras_query);
	   ras_query.cancel();
	   ras_query.close();

	   //-- 2
	   //--------------------
	   //-- محاسبه رأس فروش
	   pub_var.query(ras_query,"select  radif, sodor, sarresid, mablagh, roz, datef  from ras  where radif=-1 ");
	   ras_query.open();
	   ras_query.setRowId("radif",true);

	   qds.first();
		if (qds.rowCount ()!= 0)
		{
			while (qds.inBounds())
			{
			 if (qds.getString("noe_factor").contains("ف"))
				{
				 ras_query.insertRow(false);
				 ras_query.setInt("radif",qds.getInt("factno"));

				 // Every sales row is issued at the purchase date ras_kharid. A factdate earlier
				 // than that is raised to ras_kharid, so no due date precedes the issue date.
				 ras_query.setString("sodor",ras_kharid);  // تاریخ رأس خرید
				 ras_query.setString("sarresid",qds.getString("factdate"));

				 // The plain string comparison orders dates correctly only because they share the
				 // fixed "yyyy/mm/dd" layout ras_gir also assumes.
				 if (qds.getString("factdate").compareToIgnoreCase(ras_kharid)<0)
				 	{
				 	 ras_query.setString("sarresid",ras_kharid);  // تاریخ رأس خرید
				 	}


				 ras_query.setBigDecimal("mablagh",qds.getBigDecimal("mablagh"));


				}
			 qds.next();
			}
		}

	    ras_forosh=ras_gir(ras_query);
	    ras_query.cancel();
	    ras_query.close();

      //-- 3
	    //--------------------
		   //-- محاسبه رأس فروش چکی
		   pub_var.query(ras_query,"select  radif, sodor, sarresid, mablagh, roz, datef  from ras  where radif=-1 ");
		   ras_query.open();
		   ras_query.setRowId("radif",true);

		   qds.first();
			if (qds.rowCount ()!= 0)
			{
				while (qds.inBounds())
				{
				 if (qds.getString("noe_factor").contains("ف"))
					{
					 // Only sales rows with a non-blank tasv_date take part here. tasv_date serves
					 // as the due date and is clamped to ras_kharid the same way.
					 if (qds.getString("tasv_date").trim().length()!=0)
					 {
						 ras_query.insertRow(false);
						 ras_query.setInt("radif",qds.getInt("factno"));

						 ras_query.setString("sodor",ras_kharid);  // تاریخ رأس خرید

						 ras_query.setString("sarresid",qds.getString("tasv_date"));

						 if (qds.getString("tasv_date").compareToIgnoreCase(ras_kharid)<0)
						 	{
						 	 ras_query.setString("sarresid",ras_kharid);  // تاریخ رأس خرید
						 	}


						 ras_query.setBigDecimal("mablagh",qds.getBigDecimal("mablagh"));
					 }


					}
				 qds.next();
				}
			}

		    ras_cheq=ras_gir(ras_query);
		    ras_query.cancel();
		    ras_query.close();




	}

	private void jbInit() throws Exception
	{

		panel1.setLayout(borderLayout1);
		getContentPane().add(panel1);


		this.setBackground(Color.white);
		panel1.setBackground(Color.white);


		// The listener is on the dialog itself, so the keys act only while the dialog has keyboard
		// focus.
		addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent ev)
			{
				if (ev.getKeyCode()==KeyEvent.VK_ESCAPE)
			     {
			      setVisible(false);
			      dispose();
			     }
				if (ev.getKeyCode()==KeyEvent.VK_F8)
				{
					
				 // The dialog is built with a null owner. It gets the totals and dates computed by
				 // the most recent paint.
				 new chap_daste(null,"",true,
						 tkharid,tnaghdi,tcheque,tkamiyo,tamani,tsayer,
						 mkharid,mnaghdi,mcheque,mkamiyo,mamani,msayer,
						 ras_kharid,ras_forosh,ras_cheq,tit);

				}
			}
			});

	}

	//-------------------------------------------------------------------------
	public void paint(Graphics g)
	{
		super.paint(g);
		Graphics2D grr=(Graphics2D)g;
		
		// read_data runs on every repaint, requerying ras three times and rebuilding every total
		// before anything is drawn.
		read_data();
		
		grr.setFont(pub_var.times_plain20);
		grr.setColor(Color.black);

		grr.drawString(nf.format(mkharid), 30, 100);
		grr.drawString("( # "+nf.format(tkharid)+" )", 220, 100);
		grr.drawString("Ras="+ras_kharid, 350, 100);


		grr.drawString("-------------------------------------------------------------------------------", 30, 140);


		grr.drawString(nf.format(mnaghdi), 30, 170);
		grr.drawString("( # "+nf.format(tnaghdi)+" )", 220, 170);

		grr.drawString(nf.format(mcheque), 30, 220);
		grr.drawString("( # "+nf.format(tcheque)+" )", 220, 220);

		grr.drawString(nf.format(mkamiyo), 30, 270);
		grr.drawString("( # "+nf.format(tkamiyo)+" )", 220, 270);

		grr.drawString(nf.format(mamani), 30, 320);
		grr.drawString("( # "+nf.format(tamani)+" )", 220, 320);

		grr.drawString(nf.format(msayer), 30, 370);
		grr.drawString("( # "+nf.format(tsayer)+" )", 220, 370);


		grr.drawString("-------------------------------------------------------------------------------", 30, 410);

		// The summary line adds the five sale categories, so it equals the net of all "ف" rows
		// minus "ب ف" rows that had a category code.
		grr.drawString(nf.format(mnaghdi.add(mcheque).add(mkamiyo).add(mamani).add(msayer)), 30,450);
		grr.drawString("( # "+nf.format(tnaghdi.add(tcheque).add(tkamiyo).add(tamani).add(tsayer))+" )", 220, 450);
		grr.drawString("Ras="+ras_forosh, 350, 450);

		grr.setColor(Color.red);
		grr.drawString("Rase Cheq = "+ras_cheq, 30, 500);

		grr.setColor(Color.red);
		grr.drawString("جمع خرید" , 500, 100);

		grr.drawString("فروش نقدی" , 500, 170);


		grr.drawString("فروش چکی" , 500, 220);


		grr.drawString("کامیون" , 500, 270);

		grr.drawString("فروش امانی" , 500, 320);

		grr.drawString("فروش سایر" , 500, 370);

		grr.drawString("جمع فروش" , 500, 450);



	}

	private String ras_gir(QueryDataSet ras_query)
	{
	 String javab="";
	 // temp_str is cleared first so that a failed computation leaves it empty. On success it ends
	 // up holding the same date this method returns.
	 pub_var.temp_str="";

	 try
	 {


      BigDecimal zaribb = new BigDecimal(0);
      //-- کتابخونه تبدیل تاریخ
	  tole tol_tol = new tole(0,0,0,0,0,0);
      String lowest_rcvd="";
      String rase ="";

     

      //-- اول در صورتی که چند چک داشته باشیم کمترین تاریخ دریافت چک برای پیدا کردن
      //-- رأس اصلی لازم هست
      ras_query.first();
      // Dates are read as fixed positions: year at 1-4, month at 6-7, day at 9-10 via pub_var.substr,
      // so a value like "yyyy/mm/dd" is assumed, and a shorter or non-numeric date ends in the
      // NumberFormatException handler.
      lowest_rcvd=ras_query.getString("sodor");


	  // The first loop finds the earliest sodor by string order, which the fixed date layout makes
	  // chronological. The second loop stamps that earliest date on every row as the common issue
	  // date.
	  while (ras_query.next())
	   {
		if (ras_query.getString("sodor").trim().compareToIgnoreCase(lowest_rcvd.trim())<0)
	     {
	     	lowest_rcvd=ras_query.getString("sodor");
	     }

	    }


	   //-- تاریخ صدور همه سطرها برابر کمترین تاریخ می شود
	   ras_query.first();

 	   int tole_kol=0;


 	   ras_query.setString("sodor",lowest_rcvd);

	   while (ras_query.next())
	   {
		ras_query.setString("sodor",lowest_rcvd);
	   }

	   //-----------------

	   //-- سپس تفاوت روزهای تاریخ صدور و سررسید هر سطر را در فیلد roz می ریزیم

	   String t_rcvd="";
	   String t_wrtd="";

	   int ss1=0;
	   int mm1=0;
	   int rr1=0;

	   int ss2=0;
	   int mm2=0;
	   int rr2=0;

	   ras_query.first();
	   t_rcvd = ras_query.getString("sodor");
	   t_wrtd= ras_query.getString("sarresid");

	   // The first row is handled before the loop because next() moves past it. roz gets
	   // tole_shamsi's result for the issue and due date pair.
	   ss1=Integer.valueOf(pub_var.substr(t_rcvd,1,4));
	   mm1=Integer.valueOf(pub_var.substr(t_rcvd,6,2));
	   rr1=Integer.valueOf(pub_var.substr(t_rcvd,9,2));

	   ss2=Integer.valueOf(pub_var.substr(t_wrtd,1,4));
	   mm2=Integer.valueOf(pub_var.substr(t_wrtd,6,2));
	   rr2=Integer.valueOf(pub_var.substr(t_wrtd,9,2));

	   //-- محاسبه روزها
	   ras_query.setInt("roz",tol_tol.tole_shamsi(ss1, mm1, rr1, ss2, mm2, rr2));


	   while (ras_query.next())
	   {
		 t_rcvd = ras_query.getString("sodor");
		 t_wrtd= ras_query.getString("sarresid");

		 ss1=Integer.valueOf(pub_var.substr(t_rcvd,1,4));
		 mm1=Integer.valueOf(pub_var.substr(t_rcvd,6,2));
		 rr1=Integer.valueOf(pub_var.substr(t_rcvd,9,2));

		 ss2=Integer.valueOf(pub_var.substr(t_wrtd,1,4));
		 mm2=Integer.valueOf(pub_var.substr(t_wrtd,6,2));
		 rr2=Integer.valueOf(pub_var.substr(t_wrtd,9,2));

		//-- محاسبه روزها
		ras_query.setInt("roz",tol_tol.tole_shamsi(ss1, mm1, rr1, ss2, mm2, rr2));


	   }


	   BigDecimal t_mab = new BigDecimal(0);
	   BigDecimal vazn = new BigDecimal(0);

	   ras_query.first();
	   t_mab = t_mab.add(ras_query.getBigDecimal("mablagh"));
	   // vazn sums mablagh × roz and t_mab sums mablagh, giving an amount-weighted mean of roz.
	   // For example, rows (100, 10) and (300, 30) give 10000 / 400 = 25.00 days.
	   vazn = vazn.add(ras_query.getBigDecimal("mablagh").multiply(BigDecimal.valueOf(ras_query.getInt("roz"))));

	   while (ras_query.next())
	   {
		t_mab = t_mab.add(ras_query.getBigDecimal("mablagh"));
		vazn = vazn.add(ras_query.getBigDecimal("mablagh").multiply(BigDecimal.valueOf(ras_query.getInt("roz"))));
	   }

	   //-- بدست اوردن تأخیر
	   tole_kol = (int) vazn.divide(t_mab,2, RoundingMode.HALF_UP).doubleValue();  // روز

	   ss1=Integer.valueOf(pub_var.substr(lowest_rcvd,1,4));
	   mm1=Integer.valueOf(pub_var.substr(lowest_rcvd,6,2));
	   rr1=Integer.valueOf(pub_var.substr(lowest_rcvd,9,2));

	   //-- بدست اوردن رأس
	   rase = tol_tol.add_shamsi(ss1, mm1, rr1, tole_kol);

	   pub_var.temp_int=tole_kol;
	   pub_var.temp_str=rase;
	   javab=rase;

	   tol_tol=null;

	 }
	catch(NumberFormatException ex)
	{
	// Any unparsable date part ends up here. The user sees a message and the method returns the
	// empty string, so paint shows "Ras=" with nothing after it.
	JOptionPane.showMessageDialog(null,"بروز اشکال در محاسبه راس");
	}
 return javab;

	}


		   	   
    
	//-------------------------------------------------------------------------
	
}
