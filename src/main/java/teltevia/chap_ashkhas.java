/*
 * Builds a dialog that, as soon as it is constructed, sends itself to the default printer as a
 * Printable job and prints a paged list of people from the dataset passed in, showing fax, phone,
 * name, moin code and a running row number. The constructor saves the current cursor row and
 * counts the pages, which rewinds the dataset to its first row; jbInit then loads the fonts and
 * submits the job. On each drawing call, print draws a header, a grid and up to 32 rows, moving
 * the shared dataset cursor forward row by row, so pages must be drawn in order. Closing the
 * window moves the cursor back to the saved row.
 */
package teltevia;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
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

public class chap_ashkhas extends JDialog implements Printable,PrintJobListener
{
  /**
   * Logo image path under the application source path; PrintLogo loads it again for every drawn
   * page.
   */
  String logopath  = pub_var.source_path+"/images/damavand.jpg";
  TextLayout layout;
  Font fon6,fon7,fon8,fon9,fon10,fon11,fon11f,fon12,fon13,fon14,fon15,fon20;
  /**
   * A value of -1 means the next print call for a page index only records that index; any other
   * value means the next call draws the page.
   */
  int last_page = -1;
  /**
   * Cursor row from before printing, restored when the window closes.
   */
  int begin_row = 0;
  /**
   * Page number shown in the footer; it rises only on drawing calls, so the first printed page
   * shows 1.
   */
  int p_no = 0;
  BigDecimal man = new BigDecimal(0);
  /**
   * A page holds line_per_page - 1 = 32 rows, because the row loop runs row_no from 1 while it is
   * below 33.
   */
  int line_per_page = 33;
  int tot_page = 0;
  /**
   * Row number shown in the rightmost column; it carries on across pages, so the second page
   * starts at 33.
   */
  int trad =1;
	int x=0 ;
	int y=0;
	int row_no=0;
  String s = "";
  int string_tol;
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * Shared cursor: print reads the current row and calls next(), so each page continues from the
	 * row where the previous page stopped.
	 */
	QueryDataSet queryDataSetx;
  BigDecimal jam_satr = new BigDecimal(0);
  String tot_mab="";
  String tot_ras="";
  String tot_roz="";


  public chap_ashkhas(Frame owner, String title, boolean modal,QueryDataSet qds)
  {
    super(owner, title, modal);
    queryDataSetx = qds ;
    // Must be read before get_pages, which calls first() and would lose this position.
    begin_row = queryDataSetx.row();
    // tot_page is the last page index, (rowCount - 1) / 32 using integer division. For example,
    // 70 rows gives 2, so page indices 0, 1 and 2 are accepted.
    tot_page = get_pages();
    try
    {
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      // jbInit also submits the print job, so printing starts during construction, before pack.
      jbInit();
      pack();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  //Component initialization
  private void jbInit() throws Exception
  {
    try
    {
			fon6 = pub_var.nazanin.deriveFont(6f);
			fon7 = pub_var.nazanin.deriveFont(7f);
			fon8 = pub_var.times_plain18.deriveFont(8f);
			fon9 = pub_var.nazanin.deriveFont(9f);
	  	fon10 = pub_var.nazanin.deriveFont(10f);
			fon11 = pub_var.nazanin.deriveFont(11f);
			fon11f = pub_var.farsi20.deriveFont(11f);
			fon12 = pub_var.nazanin.deriveFont(12f);
	  	fon13 = pub_var.nazanin.deriveFont(13f);
	  	fon14 = pub_var.nazanin.deriveFont(14f);
	  	fon15 = pub_var.nazanin.deriveFont(15f);
	  	fon20 = pub_var.farsi20.deriveFont(20f);
    }
    catch(Exception e)
    {
      // If a font cannot be derived, the whole application is shut down through close_all and exit
      // rather than printing without fonts.
      JOptionPane.showMessageDialog(this,e.getMessage());
      pub_var.close_all();
      System.exit(0);
    }
    panel1.setLayout(borderLayout1);

    this.getContentPane().add(panel1, BorderLayout.CENTER);
//**********************************************************************
		DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE ;
		PrintService ps = PrintServiceLookup.lookupDefaultPrintService();
    // With no default printer nothing is submitted, and the constructor still packs the dialog.
    if (ps == null) {
      JOptionPane.showMessageDialog(this, "No default printer is configured.");
      return;
    }
    DocPrintJob job = ps.createPrintJob();
//******************************************************
		PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
		int nCopies = 1;
		pras.add(new Copies(nCopies));
		// Requests the whole A4 sheet in millimetres, in portrait, with one copy.
		pras.add(new MediaPrintableArea(0, 0, 210, 297, MediaPrintableArea.MM)); // A4
		pras.add(OrientationRequested.PORTRAIT);
    // ***************************************************
		DocAttributeSet das = new HashDocAttributeSet();
		// The dialog itself is the Printable, so the print service calls back this object's print
		// method.
		Doc doc = new SimpleDoc(this, flavor, das);
//************************************************************8
    try
    {
			job.print(doc,pras);
    } 
    catch (PrintException pe)
    {
      pe.printStackTrace();
      // When submission fails, the dataset is closed and no page is drawn.
      queryDataSetx.close();
    }
	}

    /**
     * The listener callbacks dispose the dialog on data transfer, cancel, failure or no more
     * events; completed and attention events do nothing.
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
  
  // Each page index is requested twice; only the second call draws the page.
  public int print(Graphics g, PageFormat pageFormat, int pageIndex)
  {
		// The accepted page range is 0..tot_page inclusive, where tot_page is the last page
		// index.
		if (pageIndex > tot_page) return Printable.NO_SUCH_PAGE;
		if (last_page != -1)
		{
	    p_no++;
			last_page = -1 ;
			Graphics2D g2d = (Graphics2D) g;
			// Moves the origin to the imageable area, so every coordinate below is measured from
			// the printable corner.
			g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
			g2d.setStroke(new BasicStroke(1f));
			NumberFormat nf = NumberFormat.getInstance();
    	PrintLogo(g2d);
			row_no = 0 ;
			int LineSpace = 0 ;
	    String sx = "";
	    //HEADER
	    g2d.setFont(fon20);
	    FontMetrics fm = g2d.getFontMetrics();
			sx = pub_var.nam_man.trim();
      // Centres the text across a 570-point width; for example, a 170-point string starts at x
      // 200.
      int f = (570-fm.stringWidth(sx))/2 ;
			g2d.drawString(sx,f,20);
//********************************************************************************
	    g2d.setFont(fon20.deriveFont(18f));
	    fm = g2d.getFontMetrics();
	    
	    // A blank temp_str selects a fixed title with no suffix; otherwise a nonzero temp_int
	    // selects one title and zero selects another, each followed by temp_str.
	    if(pub_var.temp_str != null && pub_var.temp_str.trim().length() == 0)
	    	sx = "\u0644\u064a\u0633\u062a \u0627\u0634\u062e\u0627\u0635 \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u062f\u0647";
	    else if(pub_var.temp_int != 0)
	    	sx = " \u0644\u064a\u0633\u062a \u0645\u0634\u062a\u0631\u064a\u0627\u0646 \u0627\u0642\u0627\u064a  "+pub_var.temp_str.trim();
    	else
    		sx = "\u0627\u0634\u062e\u0627\u0635 \u0648\u0627\u0642\u0639 \u062f\u0631 \u0627\u0633\u062a\u0627\u0646 "+pub_var.temp_str.trim();
	    f = (570-fm.stringWidth(sx))/2 ;
			g2d.drawString(sx,f,50);
	    g2d.setColor(Color.yellow);
			// The yellow band at the bottom holds the page number, centred on a 550-point width.
			g2d.fillRect(0,770,565,20);
	    g2d.setColor(Color.black);
	    g2d.setFont(fon9);
	    fm = g2d.getFontMetrics();
	    s = String.valueOf(p_no);
	    sx = "(\u0635\u0641\u062d\u0647 : "+s+")" ;
      f = (550-fm.stringWidth(sx))/2 ;
			g2d.drawString(sx,f,780);
//********************************************************************************
	    g2d.draw3DRect(1,100,565,25,true);
	    g2d.setColor(Color.yellow);
			g2d.fillRect(2,101,564,24);
	    g2d.setColor(Color.black);
	    g2d.draw3DRect(1,136,565,628,true);
	    g2d.drawLine(1,742, 565, 742);
	    g2d.drawLine(90,137,90,764);
			g2d.drawLine(260,137,260,764);
	    g2d.drawLine(490,137,490,764);
	    g2d.drawLine(535,137,535,764);
	    g2d.setFont(fon15);
	    g2d.drawString("\u0641\u0627\u0643\u0633",30,115);
	    g2d.drawString("\u062a\u0644\u0641\u0646",160,115);
	    g2d.drawString("\u0646\u0627\u0645",375,115);
	    g2d.drawString("\u0643\u062f" ,503,115);
	    g2d.drawString("\u0631\u062f\u06cc\u0641",540,115);
			// *******************************************
		  y = 148;
	    g2d.setFont(fon13);
	    fm = g2d.getFontMetrics();
	    // Row pitch is the 13-point font's line height plus a 5-point gap.
	    LineSpace = fm.getAscent()+fm.getDescent()+fm.getLeading()+5;
	    row_no = 1 ;
			while (row_no < line_per_page)
			{
// fax
			g2d.setFont(fon11);
	    fm = g2d.getFontMetrics();
	    sx = queryDataSetx.getString("fax").trim();
	    // Each column is right-aligned to a fixed edge: fax ends at x 81, phone at 253, name at
	    // 485, code at 528 and the row number at 565.
	    f = 80-fm.stringWidth(sx) ;
	    g2d.drawString(sx,f+1,y);
// tel
	    g2d.setFont(fon10);
	    fm = g2d.getFontMetrics();
	    sx = queryDataSetx.getString("tel");
	    f = 200-fm.stringWidth(sx);
	    g2d.drawString(sx,f+53,y);
// name
	    g2d.setFont(fon13);
	    fm = g2d.getFontMetrics();
	    sx = queryDataSetx.getString("name");
	    f = 250-fm.stringWidth(sx);
	    g2d.drawString(sx,f+235,y);
// code
	    g2d.setFont(fon14);
	    fm = g2d.getFontMetrics();
	    sx = queryDataSetx.getInt("moin")+"";
	    f = 100-fm.stringWidth(sx);
	    g2d.drawString(sx,f+428,y);
// row number
			sx = String.valueOf(trad++) ;
	    g2d.setFont(fon13);
	    fm = g2d.getFontMetrics();
	    f = 70-fm.stringWidth(sx);
	    g2d.drawString(sx,f+495,y);
	    g2d.setFont(fon12);
			// The dotted separator is skipped under the 32nd row, which is the last row on the
			// page.
			if(row_no<line_per_page-1)
		    g2d.drawString("......................................................................................................................................................................................................................................................................................................",1,y+7);
	    //****************
	    g2d.setFont(fon13);
			// When the dataset runs out, the page ends here with its remaining rows left blank.
			if (!queryDataSetx.next())
			     return Printable.PAGE_EXISTS; // END
			// next() has already moved the cursor to the following line's row; after row 32 that
			// is the first row of the next page.
			row_no++;
			y+= LineSpace;
    	}
    }
    else
    	last_page = pageIndex;
    return Printable.PAGE_EXISTS;
	}
//
	String get_str(String s,FontMetrics fm,int tol)
	{
		// Drops one trailing character at a time until the width fits tol and returns the longest
		// prefix that fits; for example, a 10-character string that fits only at 7 characters
		// takes three passes. An empty string fits at once.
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
		// Uses a 1-based start and a length: substr("abcdef", 2, 3) is substring(1, 4), which is
		// "bcd".
		return in.substring(beg-1,beg+tol-1);
	}
  //Overridden so the dataset returns to its starting row when the window is closed
  @Override protected void processWindowEvent(WindowEvent e)
  {
    // super runs first so the default dispose-on-close handling still takes place.
    super.processWindowEvent(e);
    switch (e.getID())
    {
      case WindowEvent.WINDOW_CLOSING:
        queryDataSetx.goToRow(begin_row);
        break;
      case WindowEvent.WINDOW_ICONIFIED:
        // Iconifying and deiconifying the window only produce a beep.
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
    tot_pag = (queryDataSetx.getRowCount()-1)/(line_per_page-1) ;
    // Rewinds the dataset, so printing begins at the first row whatever row was current before.
    queryDataSetx.first();
    return tot_pag;
  } 
  void PrintLogo(Graphics2D g2d)
  {
    Canvas canvas = new Canvas();
    MediaTracker mt = new MediaTracker(canvas);
    // createImage loads the image asynchronously; waiting on the MediaTracker makes the image
    // complete before it is drawn.
    Image image = Toolkit.getDefaultToolkit().createImage(logopath);
    mt.addImage(image,0);
    try
    {
      mt.waitForID(0);
    } 
    catch(InterruptedException ie){}
    // Scales the logo into a 120 by 80 box at the top-left corner.
    g2d.drawImage(image,1,1,120,80,canvas);
  }
}
