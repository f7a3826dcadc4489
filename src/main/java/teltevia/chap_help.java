/*
 * Prints a tabular report of the rows in a query dataset to the default printer while the dialog
 * is being built. The constructor picks a heading from its ko argument, counts pages with
 * get_pages, which also rewinds the dataset cursor, and jbInit submits the dialog itself as a
 * Printable job. print then draws each page by moving that shared cursor forward up to 31 rows, so
 * pages must be drawn in order and once each. Amount and discount totals build up in fields across
 * pages and appear only on the last page, while get_str and substr fit names to a width and slice
 * the date.
 */
package teltevia;

import com.borland.dx.sql.dataset.QueryDataSet;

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
import java.awt.geom.Line2D;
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

public class chap_help extends JDialog implements Printable, PrintJobListener{
 TextLayout layout;
 Font fon7 ;
 Font fon9 ;
 Font fon10;
 Font fon11;
 Font fon12;
 Font fon13;
 Font fon14;
 Font fon15;
 Font fon20;
 /**
  * -1 means the next request for a page is its first one, which is skipped; print sets it back to
  * -1 after drawing, so the following page again needs two calls.
  */
 int last_page=-1;
 /**
  * Counts drawn pages and supplies the printed page number, which starts at 1 on the first drawn
  * page.
  */
 int p_no=0;
 BigDecimal bes,bed;
 /**
  * The row loop in print runs while row_no is below this value and row_no starts at 1, so a page
  * holds 31 rows; get_pages divides by line_per_page-1 to match.
  */
 int line_per_page = 32;
 int tot_page = 0;
 int reclen=200;
 final int PageWidth=560;
 final int start_head=130;
  int x=0;
  int y=0;
  int row_no=0;
  String s="";
  int string_tol;
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  QueryDataSet queryDataSet1;
  
  String sar_titr="لیست فاکتورها";
  /**
   * Set from pub_var.temp_int, not from the ko argument; the value 1 adds the takhfif column and
   * its total.
   */
  int kodom=0;
  
  /**
   * Running totals over every drawn row, carried from page to page and printed only on the last
   * page.
   */
  BigDecimal tot_takh=BigDecimal.ZERO;
  BigDecimal tot_mab=BigDecimal.ZERO;
  
  /**
   * queryDataSet1 must be assigned before get_pages runs, because get_pages reads the row count
   * and rewinds the cursor; ko only chooses the heading, and any value outside 1 to 7 keeps the
   * heading set on the field.
   */
  public chap_help(Frame fr, String title, boolean modal,QueryDataSet qds_hlp,int ko) {
    super(fr, title, modal);
    queryDataSet1=qds_hlp;
    tot_page=get_pages();
    kodom=pub_var.temp_int;
    switch (ko) {
    case 1:
        sar_titr="لیست فاکتورها بر اساس خریدار/فروشنده";
        break;
    case 2:
        sar_titr="لیست فاکتورها بر اساس تاریخ";
  	break;
    case 3:
	sar_titr="لیست فاکتورهای تسویه شده  ";
	break;
    case 4:
	sar_titr="لیست فاکتورهای تسویه نشده  ";
	break;
    case 5:
	sar_titr="لیست فاکتورها بر اساس فروشنده";
	break;
    case 6:
        sar_titr="لیست فاکتورهای امانی ";
        break;
    case 7:
        sar_titr="لیست فاکتورهای  فروش قطعی";
        break;
    default:
	break;
    }
    // jbInit both builds the panel and submits the print job, so printing is started before pack
    // runs.
    try {
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception
  {
    try
      {
       
	 fon7 = new Font("Arial", Font.PLAIN, 7);
	 fon9 = new Font("Arial", Font.PLAIN, 9);
	 fon10= new Font("Arial", Font.PLAIN, 10);
	 fon11= new Font("Arial", Font.PLAIN, 11);
	 fon12= new Font("Arial", Font.PLAIN, 12);
	 fon13= new Font("Arial", Font.PLAIN, 13);
	 fon14= new Font("Arial", Font.PLAIN, 14);
	 fon15= new Font("Arial", Font.PLAIN, 15);
	 fon20= new Font("Arial", Font.PLAIN, 25);
	 bes=BigDecimal.valueOf(0);
	 bed=BigDecimal.valueOf(0);
       }
      catch(Exception tt)
       {
          JOptionPane.showMessageDialog(this,tt.getMessage());
          pub_var.close_all();
          System.exit(0);
       }
panel1.setLayout(borderLayout1);

    this.getContentPane().add(panel1, BorderLayout.CENTER);
    DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
  // Print service agent
    PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
    // With no default printer the method returns before any job is created.
    if (printService == null) {
      JOptionPane.showMessageDialog(this, "No default printer is configured.");
      return;
    }
  DocPrintJob job = printService.createPrintJob();
  // Print request specification
  PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
  int nCopies = 1;
    pras.add(new Copies(nCopies));
    // Asks for a printable area starting 3 mm in from the top-left corner, 200 mm wide and 290 mm
    // tall; the drawing in print reaches about x 566 and y 755 points from that origin.
    pras.add(new MediaPrintableArea(3,3,200,290,MediaPrintableArea.MM));
    pras.add(OrientationRequested.PORTRAIT);
  DocAttributeSet das = new HashDocAttributeSet();
  // The dialog itself is the Printable, so the print service calls back into print for each page.
  Doc doc = new SimpleDoc(this, flavor, das);
    y=start_head;
    try {
	job.print(doc, pras);
    } catch(PrintException pe) {
	pe.printStackTrace();
    }
  }
        /**
         * These listener methods dispose the dialog when the job has transferred its data, is
         * canceled, fails or sends no more events; completion and attention events do nothing.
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
        
	public int print(Graphics graphics, PageFormat pageformat, int i) {
	// Page indexes run from 0 through tot_page inclusive, so tot_page+1 pages are produced. With
	// 70 rows and 31 per page, tot_page is 2 and pages 0, 1 and 2 print.
	if (i > tot_page) return 1;
        // Each page is requested twice; only the second call draws it
        if (last_page==-1) last_page=i;
        else{
            p_no++;
            last_page=-1;
            Graphics2D g2d = (Graphics2D) graphics;
	// Moves the origin to the corner of the printable area, so every coordinate below is relative
	// to it.
	g2d.translate(pageformat.getImageableX(), pageformat.getImageableY());
        g2d.setStroke(new BasicStroke((float) 1.0));
        NumberFormat nf=NumberFormat.getInstance();
        Line2D.Double line=new Line2D.Double();
        row_no=0;
        int LineSpace=0;
        String sx="";
        int j=0;
        g2d.setFont(fon20);
        FontMetrics fm=g2d.getFontMetrics();
        sx=sar_titr;
        // Centres the heading across PageWidth+5 points; the division is done on ints before the
        // float conversion, so a heading 300 points wide starts at (565-300)/2 = 132.
        float f=(PageWidth+5-fm.stringWidth(sx))/2;
        g2d.drawString(sx,f,25);
        y=40;
        g2d.setFont(fon12);
        fm=g2d.getFontMetrics();
        // Keeps the first 10 characters of pub_var.date_roz and redraws them as characters 9-10,
        // 6-7 and 1-4 joined by slashes.
        s=pub_var.substr(pub_var.date_roz,1,10);
        sx="تاریخ روز  : "+substr(s,9,2)+"/"+substr(s,6,2)+"/"+substr(s,1,4);
        g2d.drawString(sx,5,y);
        // سايه توتال
        g2d.setColor(Color.yellow);
        g2d.fillRect(0,735,PageWidth+10,20);
        g2d.setColor(Color.black);
        //سايه عنوان
        g2d.setColor(Color.yellow);
        g2d.fillRect(1,60,PageWidth+10,25);
        g2d.setColor(Color.black);
        //شماره صفحه
        g2d.setFont(fon9);
        fm=g2d.getFontMetrics();
        s=String.valueOf(p_no);
        sx="(صفحه : "+s+")";
        f=(PageWidth+5-fm.stringWidth(sx))/2;
        g2d.drawString(sx,f,747);
        //کشادن خط دور عنوان
        g2d.draw3DRect(0,60,PageWidth+6,25,true);
        //کشادن خط دور صفحه
        g2d.draw3DRect(0,96,PageWidth+6,628,true);
        // Dividers split the table into columns from the right: factno, takhfif, factdate,
        // saheb_nam, tedad, mablagh, amany and tasv, matching the right edges used for each value
        // below.
        g2d.drawLine(30,97,30,724);
        g2d.drawLine(60,97,60,724);
        g2d.drawLine(160,97,160,724);
        g2d.drawLine(215,97,215,724);
        g2d.drawLine(400,97,400,724);
        g2d.drawLine(462,97,462,724);
        g2d.drawLine(527,97,527,724);
        g2d.setFont(fon12);
              g2d.drawString("تسویه",5,77);
              g2d.drawString("امانی",35,77);
	g2d.setFont(fon15);
	      g2d.drawString("مبلغ",105,77);
              g2d.drawString("تعداد",183,77);
	      g2d.drawString("نام",310,77);
              g2d.drawString("تاریخ",420,77);
              g2d.drawString("شماره     تخفیف",485,77);
        y=115;
        g2d.setFont(fon13);
        fm=g2d.getFontMetrics();
        // The row pitch is the full fon13 line height plus 5 points of padding.
        LineSpace=fm.getAscent()+fm.getDescent()+fm.getLeading()+5;
        row_no=1;
        // The loop advances the shared cursor, so the next page resumes at the first row not yet
        // printed; with 70 rows the pages hold 31, 31 and 8 rows.
        while(row_no<line_per_page && queryDataSet1.inBounds()) {
            g2d.setFont(fon14);
            fm=g2d.getFontMetrics();
            sx=" ";
            // A tick marks rows whose tasv text is non-blank; null or whitespace-only text leaves
            // the cell blank.
            if (queryDataSet1.getString("tasv")!=null && queryDataSet1.getString("tasv").trim().length()!=0) {
                sx=pub_var.tick;
            }
            g2d.drawString(sx,15,y);
            g2d.setFont(fon14);
            fm=g2d.getFontMetrics();
            sx=" ";
            if (queryDataSet1.getBoolean("amany")) {
                sx=pub_var.tick;
            }
            g2d.drawString(sx,40,y);
	    g2d.setFont(fon12);
	    fm=g2d.getFontMetrics();
            // Each amount is added to the running total before it is drawn right-aligned, with its
            // right edge at x 155 (150 minus its width, plus 5).
            tot_mab=tot_mab.add(queryDataSet1.getBigDecimal("mablagh"));
            sx=nf.format(queryDataSet1.getBigDecimal("mablagh"));
            f=150-fm.stringWidth(sx);
            g2d.drawString(sx,f+5,y);
            g2d.setFont(fon13);
            fm=g2d.getFontMetrics();
            sx=nf.format(queryDataSet1.getBigDecimal("tedad"));          
            f=120-fm.stringWidth(sx);
            g2d.drawString(sx,f+90,y);
            sx=queryDataSet1.getString("saheb_nam").toString();
            g2d.setFont(fon12);
            fm=g2d.getFontMetrics();
            // The name is cut to fit 260 points, then right-aligned so it ends at x 390.
            sx=this.get_str(sx,fm,260);
            f=260-fm.stringWidth(sx);
            g2d.drawString(sx,f+130,y);
            g2d.setFont(fon13);
            fm=g2d.getFontMetrics();
            sx=queryDataSet1.getString("factdate");      
            f=120-fm.stringWidth(sx);
            g2d.drawString(sx,f+335,y);
            // The discount is drawn and totalled only when kodom is 1; otherwise its column stays
            // empty.
            if (kodom==1) {
                g2d.setFont(fon12);
                fm=g2d.getFontMetrics();
                tot_takh=tot_takh.add(queryDataSet1.getBigDecimal("takhfif"));
                sx=nf.format(queryDataSet1.getBigDecimal("takhfif"));
                f=100-fm.stringWidth(sx);
                g2d.drawString(sx,f+425,y);
                
            }
            g2d.setFont(fon13);
            fm=g2d.getFontMetrics();
            sx=(queryDataSet1.getInt("factno"))+"";
            f=120-fm.stringWidth(sx);
            g2d.drawString(sx,f+445,y);
            g2d.setFont(fon13);
            // The dotted separator goes under rows 1 to 30, so the 31st row of a full page has
            // none.
            if (row_no<31){
                g2d.drawString("........................................................................................................................................................................................................................................................................................................................",1,(y+7));
            }
            g2d.setFont(fon13);
            queryDataSet1.next();
            row_no++;
            y+=LineSpace;
        }
        //سطر توتال
        g2d.setFont(fon13);
        fm=g2d.getFontMetrics();
        y=750;
        // Totals print only on the page whose index equals tot_page, and they hold the sums of
        // every row drawn on that page and on earlier pages.
        if (i==tot_page) {
            g2d.setFont(fon12);
            fm=g2d.getFontMetrics();
            sx=nf.format(tot_mab);
            f=150-fm.stringWidth(sx);
            g2d.drawString(sx,f+5,y);
            if (kodom==1) {
                g2d.setFont(fon12);
                fm=g2d.getFontMetrics();
                sx=nf.format(tot_takh);
                f=100-fm.stringWidth(sx);
                g2d.drawString(sx,f+425,y);
            }
        }
        }
        // Returned both for the skipped first request and for the drawn second one.
        return Printable.PAGE_EXISTS;
	}
   /**
    * Drops characters from the end one at a time until the width is within tol; a string that
    * already fits, including an empty one, comes back unchanged.
    */
   String get_str(String s,FontMetrics fm,int tol){
       int tole=s.length();
       String temp_str=s;
       while (fm.stringWidth(temp_str)>tol) {
           tole-=1;
           tole=tole>1?tole:1;
           temp_str=substr(s,1,tole);
       }
       return temp_str;
   }
   /**
    * One-based slice of tol characters: substr("abcdef",2,3) is substring(1,4), which gives "bcd";
    * a range past the end of the string throws StringIndexOutOfBoundsException.
    */
   static String substr(String in, int beg, int tol) {
       return in.substring(beg-1,beg+tol-1);
   }
   protected void processWindowEvent(WindowEvent we) {
		super.processWindowEvent(we);

		switch( we.getID() ) {

			case WindowEvent.WINDOW_CLOSING:
				dispose();
                break;

			case WindowEvent.WINDOW_ICONIFIED:
				Toolkit.getDefaultToolkit().beep();
				break;

			// Deiconifying beeps like iconifying and then continues into the default branch, which
			// does nothing.
			case WindowEvent.WINDOW_DEICONIFIED:
				Toolkit.getDefaultToolkit().beep();

			default:
				break;
		}
   }
   /**
    * An empty dataset gives (0-1)/31, which is 0 under Java's truncating division, so one page
    * with only the headings and a zero total is printed.
    */
   public int get_pages() {
       int tot_pag=0;
       // Integer division of the last row index by the 31 rows a page holds: 70 rows give 2 and
       // 64 rows give 2. The first call also moves the cursor back to the first row, which print
       // relies on.
       tot_pag=(queryDataSet1.getRowCount()-1)/(line_per_page-1);
       queryDataSet1.first();
       return tot_pag;
   }
}
