/*
 * Builds a dialog that, on construction, sends itself to the default printer as a Printable job
 * and prints one barcode label per dataset row. Each label shows the fani_c value between '!'
 * marks in a barcode font, then a grouped price looked up in the hesab table by the row's kala_hes
 * code, then the item name. The constructor rewinds the dataset and counts the labels before
 * jbInit loads the fonts and submits the job. On each drawing call, print takes the shared cursor
 * forward by one row, so labels come out in dataset order.
 */
package teltevia;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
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

public class chap_barcode extends JDialog implements Printable,PrintJobListener
{
  TextLayout layout;
  Font bar_cod_fnt,adad;
  /**
   * Number format for the default locale, used to group the digits of the price.
   */
  NumberFormat nf = NumberFormat.getInstance();
  /**
   * Same two-call scheme: -1 means the next call for a page index only records that index.
   */
  int last_page = -1;
  /**
   * With one label per page, tot_page is the index of the last label, the row count less one.
   */
  int line_per_page = 1;
  int tot_page = 0;
  int x=0 ,y=0 ,row_no=0 ;
  String s = "";
  int nCopies = 1;
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Replaced by the constructor argument; print and get_pages both use that cursor.
   */
  QueryDataSet qds = new QueryDataSet();

  public chap_barcode(Frame owner, String title, boolean modal,QueryDataSet qdss)
  {
    super(owner, title, modal);
    qds = qdss;
    // Rewinds so that the first label is the first row.
    qds.first();
    tot_page = get_pages();
    try
    {
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch(Exception exception)
    {
      exception.printStackTrace();
    }
  }
  //Component initialization
  private void jbInit() throws Exception
  {
    try
    {
			// 40-point plain barcode font; if a font fails, the application is closed and exits.
			bar_cod_fnt = pub_var.bar_code.deriveFont(Font.PLAIN,40);
			adad = pub_var.adad23;
    }
    catch(Exception e)
    {
      JOptionPane.showMessageDialog(this,e.getMessage());
      pub_var.close_all();
      System.exit(0);
    }
    panel1.setLayout(borderLayout1);

    this.getContentPane().add(panel1, BorderLayout.CENTER);
//**********************************************************************
		DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE ;
		PrintService ps = PrintServiceLookup.lookupDefaultPrintService();
		if (ps == null)
		{
			JOptionPane.showMessageDialog(this, "No default printer is configured.");
			return;
		}
 	    DocPrintJob job = ps.createPrintJob();
//******************************************************
		PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
		pras.add(new Copies(nCopies));
		// Printable area of 150 by 200 mm, starting 1 mm in from the corner, in portrait, with
		// nCopies copies.
		pras.add(new MediaPrintableArea(1,1,150,200, MediaPrintableArea.MM));
 	    pras.add(OrientationRequested.PORTRAIT);
// ***************************************************
		DocAttributeSet das = new HashDocAttributeSet();
		Doc doc = new SimpleDoc(this, flavor, das);
//**********************************************************************
		try
		{
			job.print(doc,pras);
		} 
		catch (PrintException pe)
		{
			// When submission fails, only the stack trace is printed.
			pe.printStackTrace();
		}
				
	}
	
    /**
     * The listener callbacks dispose the dialog on data transfer, cancel, failure or no more
     * events.
     */
    public void printDataTransferCompleted(PrintJobEvent e)
    {
  
      dispose();
    }
  
    public void printJobCanceled(PrintJobEvent pje)
    {
  
      dispose();
    }
  
    public void printJobCompleted(PrintJobEvent pje)
    {
    }
  
    public void printJobFailed(PrintJobEvent pje)
    {
  
      dispose();
    }
  
    public void printJobNoMoreEvents(PrintJobEvent pje)
    {
  
      dispose();
    }
  
    public void printJobRequiresAttention(PrintJobEvent pje)
    {
    }
  
  // Each page index is requested twice; only the second call draws the label.
  public int print(Graphics g, PageFormat pageFormat, int pageIndex)
  {
		if(pageIndex > tot_page)return Printable.NO_SUCH_PAGE;
		if (last_page == -1)
		{
			last_page = pageIndex ;
		}
		else
		{
			last_page = -1 ;
			Graphics2D g2d = (Graphics2D) g;
			g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
			g2d.setStroke(new BasicStroke(1f));
			row_no = 0 ;
			int LineSpace = 0 ;
	    String sx = "";
			// Working from baseline 70: the barcode is drawn at 40, the price at 65, the name at
			// 100 and the dotted rule at 120.
			y = 70;
	    row_no = 1 ;
			// With line_per_page at 1, the loop draws at most one row; inBounds stops it once the
			// cursor is past the last row.
			while (row_no <= line_per_page && qds.inBounds())
			{
	    	g2d.setFont(bar_cod_fnt);
	    	FontMetrics fm = g2d.getFontMetrics();
				sx = qds.getString("kala_hes");
				// The barcode font renders fani_c wrapped in '!' characters.
				sx = "!"+qds.getString("fani_c")+"!";
				g2d.drawString(sx,20,y- 30);
	    	g2d.setFont(adad);
	    	fm = g2d.getFontMetrics();
				// get_fi queries the database for each label, and the price is grouped by nf and
				// followed by a fixed suffix; for example, 1500000 prints as 1,500,000 in a locale
				// that groups with commas.
				sx = nf.format(new BigDecimal(get_fi(qds.getString("kala_hes")).toString()))+" \u0631\u06cc\u0627\u0644 " ;
				g2d.drawString(sx,20,y-5);
	    	g2d.setFont(pub_var.times_plain18);
	    	fm = g2d.getFontMetrics();
				sx = qds.getString("kala_nam").trim();
				g2d.drawString(sx,20,y + 30);
	    	g2d.setFont(pub_var.farsi20);
				g2d.drawString("..............................................................................................",1,y+50);
				y+= 75 ;
			  // Moving the cursor forward here makes the next drawn page use the next row.
			  qds.next();
				row_no++;
  		}
		}
    return Printable.PAGE_EXISTS;
	}
//
	String get_str(String s,FontMetrics fm,int tol)
	{
		// Drops one trailing character at a time until the width fits tol and returns the longest
		// prefix that fits; an empty string fits at once.
		String temp_str = s ;
		int tole = s.length();
		while (true)
		{
			int str_tol = fm.stringWidth(temp_str);
			if (str_tol <= tol )break;
			tole -= 1 ;
			if (tole < 1) tole = 1 ;
			temp_str = substr(s,1,tole);
		}
		return temp_str ;
	}
	static String substr(String in,int beg,int tol)
	{
		// Uses a 1-based start and a length: substr("0012-0034", 6, 4) is "0034".
		return in.substring(beg-1,beg+tol-1);
	}
  @Override protected void processWindowEvent(WindowEvent e)
  {
    super.processWindowEvent(e);
    switch (e.getID())
    {
      case WindowEvent.WINDOW_CLOSING:
        // Closing the window disposes the dialog after the default handling has run.
        dispose();
        break;
      case WindowEvent.WINDOW_ICONIFIED:
        Toolkit.getDefaultToolkit().beep();
        break;
      case WindowEvent.WINDOW_DEICONIFIED:
        Toolkit.getDefaultToolkit().beep();
        break;
    }
  }
  
  public int get_pages()
  {
    int tot_pag = 0;
    tot_pag = (qds.rowCount()-1)/line_per_page ;
    // Rewinds again after counting, so printing starts at the first row.
    qds.first();
    return tot_pag;
  }
	// Looks up the sale price of the account coded as "kol-moin-taf" in fixed 4-character fields.
	private BigDecimal get_fi(String in)
	{
		BigDecimal javab = BigDecimal.ZERO;
		// Reads fields at positions 1-4, 6-9 and 11-14, so characters 5 and 10 are separators:
		// "0012-0034-0005" gives k 12, m 34 and t 5. A field that is not numeric throws
		// NumberFormatException.
		int k = Integer.valueOf(substr(in,1,4).trim());
		int m = Integer.valueOf(substr(in,6,4).trim());
		int t = Integer.valueOf(substr(in,11,4).trim());
		QueryDataSet qd = new QueryDataSet();
		// The three integers are concatenated into the SQL text.
		pub_var.query(qd,"select * from hesab where kol="+k+" AND moin="+m+" AND taf="+t);
		qd.open();
		// forosh is read as a float from the row the opened dataset is on and then converted to
		// BigDecimal.
		javab = new BigDecimal(qd.getFloat("forosh"));
		qd.close();

		return javab ;
	}
}
