/*
 * Building the dialog submits it, as a Printable, to the default print service as a one-copy
 * landscape job, and the print system then calls print for page indexes up to tot_page. Each page
 * draws two centred heading lines, a yellow column header, a ruled grid, up to line_per_page - 1
 * rows from queryDataSet1 and a numbered footer. Each row shows four amounts, a shortened name,
 * the tel text with a date queried from asnad, and one code chosen by kol_moin_taf. The dataset
 * cursor and the y, p_no and row_no fields are shared across these calls.
 */
package teltevia;

import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.code_pars;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.font.TextLayout;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.DocAttributeSet;
import javax.print.attribute.HashDocAttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.event.PrintJobEvent;
import javax.print.event.PrintJobListener;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import variables.pub_var;

public class traz_4_chap extends JDialog implements Printable,PrintJobListener {
	TextLayout layout;
	Font  fon7,fon9,fon10,fon11,fon12,fon13, fon14,fon15,fon20;
	int last_page=-1,snno=0,p_no=0;
       BigDecimal bes,bed;
       /**
        * 23 gives 22 data rows a page, since the row counter in print starts at 1 and stops below
        * this value; get_pages and the goToRow call in print both divide by line_per_page - 1.
        */
       int line_per_page=23;
       String out_put[];
       /**
        * tot_page holds the last page index from get_pages, not a count; print answers
        * NO_SUCH_PAGE only above it.
        */
       int tot_page=0,reclen=200;
	final int PageWidth=560;
	/**
	 * Top of the data area: the first row's baseline is start_head - 5 = 125, just below the grid
	 * top at 110.
	 */
	final int start_head=130;
	int x=0,y=0,row_no=0;
	String s="";
	String sar_titr="";
          /**
           * Picks which code goes in the right-hand column: 1 gives kol, 2 moin, 3 taf; any other
           * value leaves that column blank.
           */
          int kol_moin_taf=0;
          int string_tol;
code_pars cp=new code_pars();


	JPanel panel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	QueryDataSet queryDataSet1=new QueryDataSet();

	//Construct the dialog
	public traz_4_chap(Frame parent, String title, boolean modal, QueryDataSet qds,int kodom) {
		super(parent, title, modal);
                sar_titr=title;
		kol_moin_taf=kodom;
	       	queryDataSet1 = qds;
	       	out_put=new String[line_per_page];
		for (int i=0;i<line_per_page;i++)
			out_put[i]=new String("");
		// The page count must be taken after queryDataSet1 is assigned and before jbInit starts
		// the job, since print checks tot_page on its first call.
		tot_page=get_pages(); 
		try {
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			// jbInit builds the fonts that print uses and then submits the job, so the fonts exist
			// before any page is drawn.
			jbInit();
			pack();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	//Component initialization
	private void jbInit() throws Exception  {
		try {
			fon7=new Font("Arial",Font.PLAIN,7);
			fon9=new Font("Arial",Font.PLAIN,9);
			fon10=new Font("Arial",Font.PLAIN,10);
			fon11=new Font("Arial",Font.PLAIN,11);
			fon12=new Font("Arial",Font.PLAIN,12);
			fon13=new Font("Arial",Font.PLAIN,13);
			fon14=new Font("Arial",Font.PLAIN,14);
			fon15=new Font("Arial",Font.PLAIN,15);
			// fon20 is a 25-point font, used only for the top heading line.
			fon20=new Font("Arial",Font.PLAIN,25);
			bes=BigDecimal.valueOf(0L);
			bed=BigDecimal.valueOf(0L);
        	}
		catch (Exception e) {
			JOptionPane.showMessageDialog(this,e.getMessage());
			pub_var.close_all();
			System.exit(0);
		}

		panel1.setLayout(borderLayout1);
		getContentPane().add(panel1, BorderLayout.CENTER);
		//END LAYOUT
		DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;

		PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
		// With no default printer the dialog shows a message and returns without printing; the
		// constructor then still packs the dialog.
		if (printService == null) {
			JOptionPane.showMessageDialog(this, "No default printer is configured.");
			return;
		}

		DocPrintJob job = printService.createPrintJob();

		PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();

		int nCopies =1;
		pras.add(new Copies(nCopies));
		// Requests a 200 by 290 mm printable area set 3 mm in, turned landscape; print then draws
		// at fixed coordinates up to x 810 and y 575 inside it.
		pras.add(new MediaPrintableArea(3, 3, 200, 290, MediaPrintableArea.MM));
                 pras.add(OrientationRequested.LANDSCAPE);


		DocAttributeSet das = new HashDocAttributeSet();

		// The dialog itself is the document, so the job calls back into print for each page.
		Doc doc = new SimpleDoc(this, flavor, das);
	// print sets y again on every page, so this starting value is overwritten.
	y=start_head;
		try {
			job.print(doc, pras);
		}
		catch(PrintException pe) {
			pe.printStackTrace();
		}
	}
	/**
	 * The listener callbacks dispose the dialog on data transfer completion, cancellation, failure
	 * and end of events, and do nothing on completion or an attention request.
	 */
	public void printDataTransferCompleted(PrintJobEvent e) {
		dispose();
	}

	public void printJobCanceled(PrintJobEvent pje) {
		dispose();
	}

	public void printJobCompleted(PrintJobEvent pje) {

	}

	public void printJobFailed(PrintJobEvent pje) {
		dispose();
	}

	public void printJobNoMoreEvents(PrintJobEvent pje) {
		dispose();
	}

	public void printJobRequiresAttention(PrintJobEvent pje) {

	}

	public int print(Graphics g, PageFormat pageFormat, int pageIndex)
	{
		// Pages 0 to tot_page exist; with tot_page 2, a call for index 3 ends the job.
		if (pageIndex>tot_page) return Printable.NO_SUCH_PAGE;
		// The print system may call print any number of times for the same page index. Each call
		// puts the cursor on the page's first row, line_per_page - 1 rows a page, and draws it.
		if (queryDataSet1.goToRow(pageIndex*(line_per_page-1)))
		{
			p_no=pageIndex+1;
			last_page=pageIndex;
			Graphics2D g2d = (Graphics2D)g;
			// Moves the origin to the printable area's corner so every later coordinate is
			// relative to it.
			g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
                        g2d.setStroke(new BasicStroke(1f));
			NumberFormat nf = NumberFormat.getInstance();
			String sx="";
			row_no=0;
			int LineSpace = 0,j=0;
                        g2d.setFont(fon20);
                        FontMetrics fm=g2d.getFontMetrics();
                        sx=pub_var.nam_man.trim();
                        // Centres across an 800-point width: a heading 200 points wide starts at
                        // (800 - 200) / 2 = 300.
                        int f=(800-fm.stringWidth(sx))/2;
                        g2d.drawString(sx,f, 20);

                        g2d.setFont(fon15);
                        fm=g2d.getFontMetrics();
                        sx=sar_titr;
                        f=(800-fm.stringWidth(sx))/2;
                        g2d.drawString(sx,f, 45);

                       y=40;
                       g2d.setColor(Color.yellow);
                      // Footer band: a yellow bar from y 555 to 575 carrying p_no = pageIndex + 1,
                      // centred at baseline 568.
                      g2d.fillRect(0, 555, 810, 20);
                      g2d.setColor(Color.black);
                      g2d.setFont(fon9);
                      fm=g2d.getFontMetrics();
                      s=String.valueOf(p_no);
                      sx="(\u0635\u0641\u062d\u0647 : "+s+")";
                      f=(800-fm.stringWidth(sx))/2;
                      g2d.drawString(sx,f,568 );

                      // Header band from y 85 to 105, then the body box from 110 to 550; the line
                      // at 530 sets off the bottom row, and the vertical lines at 117, 232, 350,
                      // 467 and 760 split the columns.
                      g2d.draw3DRect(0, 85, 810, 20, true);
                      g2d.setColor(Color.yellow);
                      g2d.fillRect(1, 86, 809, 19);
                      g2d.setColor(Color.black);
                      g2d.draw3DRect(0, 110, 810, 440, true);
                      g2d.drawLine(0, 530, 810, 530);
                      g2d.drawLine(117, 111, 117, 550);
                      g2d.drawLine(232, 111, 232, 550);
                      g2d.drawLine(350, 111, 350, 550);
                      g2d.drawLine(467, 111, 467, 550);
                      g2d.drawLine(760, 111, 760, 550);

                      g2d.setFont(fon15);

                      // Each caption sits inside one grid column: the four amount columns, the
                      // name column from 467 to 760 and the code column beyond 760.
                      g2d.drawString("\u0645\u0627\u0646\u062f\u0647 \u0628\u0633\u062a\u0627\u0646\u06a9\u0627\u0631",30,99);
                      g2d.drawString("\u0645\u0627\u0646\u062f\u0647 \u0628\u062f\u0647\u06a9\u0627\u0631",150,99);
                      g2d.drawString("\u062c\u0645\u0639 \u0628\u0633\u062a\u0627\u0646\u06a9\u0627\u0631",260,99);
                      g2d.drawString("\u062c\u0645\u0639 \u0628\u062f\u0647\u06a9\u0627\u0631",380,99);
                      g2d.drawString("\u0646\u0627\u0645 \u062d\u0633\u0627\u0628",585,99);
                      g2d.drawString("\u06a9\u062f \u062d\u0633\u0627\u0628",755,99);

                      y=start_head-5;
                      g2d.setFont(fon13);
                      fm=g2d.getFontMetrics();
                      // Row pitch is the 13-point font's full line height plus 5 points, although
                      // the rows themselves are drawn in 12-, 14- and 9-point fonts.
                      LineSpace=fm.getAscent()+fm.getDescent()+fm.getLeading()+5;
			// The dataset cursor stands on the page's first row, put there above.
			int last_art=queryDataSet1.rowCount();
	                row_no=1;
			// The loop draws at most line_per_page - 1 = 22 rows and also stops as soon as next()
			// finds no further row.
			while (row_no< line_per_page && row_no <last_art)
			{
                               g2d.setFont(fon12);
			       fm=g2d.getFontMetrics();
                               sx=nf.format(queryDataSet1.getBigDecimal("mand_bes"));
			       // Amounts are right-aligned in 112-point cells: a 40-point string gives f = 72,
			       // so drawn at f + 1 it ends at x 113, left of the divider at 117; the next
			       // three columns add 117, 232 and 350.
			       f=112-fm.stringWidth(sx);
			       g2d.drawString(sx,f+1,y);

                                g2d.setFont(fon12);
			       fm=g2d.getFontMetrics();
                               sx=nf.format(queryDataSet1.getBigDecimal("mand_bed"));
			       f=112-fm.stringWidth(sx);
			       g2d.drawString(sx,f+117,y);

                               g2d.setFont(fon12);
			       fm=g2d.getFontMetrics();
                               sx=nf.format(queryDataSet1.getBigDecimal("mab_bes"));
			       f=112-fm.stringWidth(sx);
			       g2d.drawString(sx,f+232,y);

                               g2d.setFont(fon12);
			       fm=g2d.getFontMetrics();
                               sx=nf.format(queryDataSet1.getBigDecimal("mab_bed"));
			       f=112-fm.stringWidth(sx);
			       g2d.drawString(sx,f+350,y);
                             g2d.setFont(fon11);
                                  fm=g2d.getFontMetrics();
                              sx=(queryDataSet1.getString("name")).toString();
                         g2d.setFont(fon14);
			               fm=g2d.getFontMetrics();
                              // The name is cut from its end until it fits 280 points in 14-point
                              // type, then right-aligned to end at 280 + 475 = 755, before the
                              // divider at 760.
                              sx=get_str(sx,fm,280);
			      f=280-fm.stringWidth(sx);
                             g2d.drawString(sx,f+475,y);
                             g2d.setFont(fon9);
                                  fm=g2d.getFontMetrics();
                              sx=(queryDataSet1.getString("tel")).toString();
                              // The tel text is cut to 400 points in 9-point type and starts at x
                              // 470, followed in parentheses by the date from
                              // get_first_non_tik_bedehi.
                              sx=get_str(sx,fm,400);
                              // A nonzero taf builds the key kol-moin-taf and asks for an exact
                              // account match (noe 3); otherwise the key ends in -0 and noe 2
                              // matches on a ten-character prefix.
                              if (queryDataSet1.getInt("taf")!=0)
                       g2d.drawString(sx+"("+get_first_non_tik_bedehi(queryDataSet1.getInt("kol")+"-"+queryDataSet1.getInt("moin")+"-"+queryDataSet1.getInt("taf"),3)+")",470 ,y);
             else
                       g2d.drawString(sx+"("+get_first_non_tik_bedehi(queryDataSet1.getInt("kol")+"-"+queryDataSet1.getInt("moin")+"-0",2)+")",470 ,y);



                         g2d.setFont(fon12);
			       fm=g2d.getFontMetrics();
                        sx="";
                        switch (kol_moin_taf)
                        {
                          case 1 : sx=String.valueOf( queryDataSet1.getInt("kol")  ).trim();
                                 break;
                          case 2 :  sx=String.valueOf( queryDataSet1.getInt("moin")  ).trim();
                                break;
                          case 3:  sx=String.valueOf( queryDataSet1.getInt("taf")  ).trim();
                                break;
                        }
                     g2d.drawString(sx,770,y);
				
				g2d.setFont(fon7);
				if (row_no < line_per_page)
				g2d.drawString(".....................................................................................................................................................................................................................................................................................................................................................................................................................................",1,y+7);
				
				// A failed next() ends the loop without advancing row_no or y.
				if (!queryDataSet1.next()) break;
				row_no=row_no+1;
				y=y+LineSpace;
			}

                    // The bottom row at start_head + 415 = 545 repeats the four amounts of the row
                    // the cursor is currently on, beneath the line at 530. It is drawn on the last
                    // page only, where the cursor ends on the closing row that the callers append.
                    if (pageIndex!=tot_page) return Printable.PAGE_EXISTS;
                    // The four amounts use the same right-aligned cells as the data rows.
                    y=start_head+415;
                 g2d.setFont(fon12);
		 fm=g2d.getFontMetrics();
                sx=nf.format(queryDataSet1.getBigDecimal("mand_bes"));
		f=112-fm.stringWidth(sx);
		g2d.drawString(sx,f+1,y);

                g2d.setFont(fon12);
		fm=g2d.getFontMetrics();
                sx=nf.format(queryDataSet1.getBigDecimal("mand_bed"));
		f=112-fm.stringWidth(sx);
		g2d.drawString(sx,f+117,y);

                g2d.setFont(fon12);
		fm=g2d.getFontMetrics();
                sx=nf.format(queryDataSet1.getBigDecimal("mab_bes"));
		f=112-fm.stringWidth(sx);
		g2d.drawString(sx,f+232,y);

                g2d.setFont(fon12);
		fm=g2d.getFontMetrics();
                sx=nf.format(queryDataSet1.getBigDecimal("mab_bed"));
		f=112-fm.stringWidth(sx);
		g2d.drawString(sx,f+350,y);




		}
		else
		{
			// When goToRow finds no row for this page, the page is still reported as existing but
			// nothing is drawn on it.
			last_page=pageIndex;
			return Printable.PAGE_EXISTS;
		}
       return Printable.PAGE_EXISTS;
	}


	/**
	 * Shortens s from its end one character at a time until fm measures it at tol points or less;
	 * a name 300 points wide against tol 280 loses characters until the rest is 280 or narrower.
	 * An empty s comes back empty.
	 */
	String get_str(String s ,FontMetrics fm,int tol)
	{
		String temp_str=s;
		int tole=s.length();
		while (true)
		{
        	temp_str=substr(s, 1, tole);
		if (fm.stringWidth(temp_str) <= tol) break;
		tole=tole-1<1 ? 1 : tole-1;
		}
		return temp_str;
	}
	/**
	 * beg is 1-based and tol is a length: substr("abcd", 2, 2) is substring(1, 3), giving "bc".
	 */
	static String substr(String in, int beg, int tol) {
		return in.substring(beg - 1, beg + tol - 1);
	}
	//Overridden so we can dispose the dialog when its window is closed
	@Override
	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		// Closing the dialog window disposes it; the program goes on.
		switch (e.getID()) {
			case WindowEvent.WINDOW_CLOSING:
				dispose();
				break;
			// Minimising or restoring the dialog only sounds a beep.
			case WindowEvent.WINDOW_ICONIFIED:
				Toolkit.getDefaultToolkit().beep();
				break;
			case WindowEvent.WINDOW_DEICONIFIED:
				Toolkit.getDefaultToolkit().beep();
				break;
		}
	}
/**
 * This returns the last page index for pages of line_per_page - 1 rows. For example, (50 - 1) / 22
 * = 2. Together with the check in print, that offers pages 0 to 2.
 */
public int get_pages()
{
int tot_pag=0;
// The cursor is left on the first row after counting; print does not depend on it because it
// positions with goToRow.
queryDataSet1.first();
// An empty dataset gives (0 - 1) / 22 = 0 in integer division, so page 0 is still offered.
tot_pag=(queryDataSet1.getRowCount()-1)/(line_per_page-1);
queryDataSet1.first();
return tot_pag;
}
 /**
  * Returns the tarykh of the earliest asnad row for account c_h whose tike is blank or null and
  * whose mab_bed is nonzero, or an empty string when none matches.
  */
 private String get_first_non_tik_bedehi(String c_h,int noe)
    {
     String javab="";
     QueryDataSet qds=new QueryDataSet();    
     
     c_h=cp.standard(c_h);
   // With noe 2, rows of every account whose hesabno shares the first ten characters of the
   // standardised key are searched.
   if (noe==2) pub_var.query(qds,"select * from asnad where substring(hesabno from 1 for 10)='"+pub_var.substr(c_h, 1, 10)+"' AND (trim(tike)='' OR tike is null) AND mab_bed<>0  order by tarykh");
   if (noe==3) pub_var.query(qds,"select * from asnad where hesabno='"+c_h+"' AND (trim(tike)='' OR tike is null) AND mab_bed<>0  order by tarykh");

 qds.open();
 qds.setRowId("sanadno",true);
 // Rows come ordered by tarykh, so the first row holds the earliest date.
 if (qds.rowCount()!=0)
 {
  qds.first();
  javab=qds.getString("tarykh");
 }
 // A new dataset is opened and closed on every call, so one query runs for each printed row.
 qds.cancel();
 qds.close();
 return javab;
    } 
}
