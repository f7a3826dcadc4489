/*
 * Prints a one-page list of dataset rows straight to the default printer: a logo, a centred
 * header, one line per row with amount, quantity and item name, then three total lines and a
 * closing line. The constructor stores the QueryDataSet and the two preformatted total strings.
 * jbInit then derives the fonts, sizes the printable area from the row count and hands this object
 * to a print job as its Printable. The print service calls back into print, which uses the
 * last_page toggle and the y cursor across calls, so only every second call for a page draws
 * anything. get_str and substr trim text to a width so each column stays inside its ruled lines.
 */
package teltevia;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Canvas;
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
import java.awt.geom.Line2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.InputStreamReader;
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

public class chap_sopery extends JDialog implements Printable, PrintJobListener {
  TextLayout layout;
  /**
   * The logo path is built from pub_var.source_path once, when the object is created, and
   * PrintLogo reloads the file on every drawn page.
   */
  String LogoPath = pub_var.source_path+"/logo/logo.jpg";
  Font nazanin,times,farsi,fon12;
  InputStreamReader reader;
  int     last_page,page_no,line_per_page,tot_page,reclen;
  int start_head;
  boolean injaneb_mess,mohlat_mess,pish_factor,tah_barg_khorde;
  int x,y,row_no;
  String s;
  int string_tol;
  int nCopies;
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  QueryDataSet queryDataSet1 = new QueryDataSet();
  /**
   * avarez and ghabel arrive as ready strings and are drawn exactly as given, with no NumberFormat
   * applied, unlike the per-row amounts.
   */
  String avarez="";
  String ghabel="";
  // Constructor
  public chap_sopery(Frame frame, String title, boolean modal, QueryDataSet qds, String kol_avarez, String jam_kol) {
    super(frame, title, modal);
    last_page=-1;
    page_no=1;
    line_per_page=19;reclen=244;
    tot_page=0;
    start_head=0;
    injaneb_mess=true;
    mohlat_mess=true;
    pish_factor=false;
    tah_barg_khorde=false;
    x=0;y=0;row_no=0;
    s="";
    // Only the reference is kept, so print works on the caller's dataset and moves its cursor with
    // first() and next().
    queryDataSet1=qds;
    avarez=kol_avarez; ghabel=jam_kol;
    tot_page=0;

    nCopies=1;
    try {
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      // jbInit both builds the dialog and submits the print job, so printing starts inside the
      // constructor, before pack() runs.
      jbInit();
      pack();
    }
    catch(Exception exception) {
      exception.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    try {
      // All fonts derive from shared pub_var fonts; if deriving fails, the user sees the message
      // and the whole application is shut down through pub_var.close_all() and System.exit.
      nazanin=pub_var.nazanin.deriveFont(10.0f);
      times=pub_var.times_plain18.deriveFont(10.0f);
      farsi=pub_var.farsi20.deriveFont(Font.PLAIN,10.0f);
      fon12=pub_var.times_plain18.deriveFont(12.0f);
    }catch (Exception ex){
      JOptionPane.showMessageDialog(this,ex.getMessage());
      pub_var.close_all();
      System.exit(0);
    }
    panel1.setLayout(borderLayout1);
    getContentPane().add(panel1,BorderLayout.CENTER);

// Locate default print service
    DocFlavor flavor=DocFlavor.SERVICE_FORMATTED.PRINTABLE;
    PrintService ps=PrintServiceLookup.lookupDefaultPrintService();
    // With no default printer the user is told so and nothing prints.
    if (ps == null) {
      JOptionPane.showMessageDialog(this, "No default printer is configured.");
      return;
    }
    DocPrintJob job=ps.createPrintJob();

// Set Print request attributes
    PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
    //NoOfCopies=1
    pras.add(new Copies(nCopies));
    //Printable area grows with the number of rows
    pras.add(new MediaPrintableArea(1,1,100,queryDataSet1.rowCount()*10+160,MediaPrintableArea.MM));
    //Set the orientation(Landscape/Portrait)
    pras.add(OrientationRequested.PORTRAIT);

// Set the Doc attributes
    DocAttributeSet das=new HashDocAttributeSet();
    // SimpleDoc with the SERVICE_FORMATTED.PRINTABLE flavor takes this dialog as the Printable, so
    // the service renders by calling print. The printable area set above is 100 mm wide and
    // rowCount()*10+160 mm tall, so 5 rows give 210 mm.
    Doc doc=new SimpleDoc(this,flavor,das);

// Print
    y=start_head;
    try {
      // A PrintException here is only logged, and the dialog stays open on that path.
      job.print(doc,pras);
    }
    catch(PrintException pe) {
      pe.printStackTrace();
    }
  }
  /**
   * Every listener callback except printJobCompleted and printJobRequiresAttention disposes the
   * dialog; those two do nothing.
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

// Implements print method of the interface Printable
  public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
    // tot_page stays 0 in this class, so index 0 is the only page and any higher index ends the
    // job.
    if(pageIndex>tot_page) return NO_SUCH_PAGE;
// if page is blank just send it for printing
    if(last_page==-1) {
       last_page=pageIndex;
    }
    else {
      last_page=-1;
      Graphics2D g2d=(Graphics2D)g;

      // Moves the origin to the imageable corner, so every coordinate below is relative to it, in
      // units of 1/72 inch.
      g2d.translate(pageFormat.getImageableX(),pageFormat.getImageableY());
      g2d.setStroke(new BasicStroke((float)1.0));
      NumberFormat nf=NumberFormat.getInstance();
      Line2D.Double line_hr=new Line2D.Double();

      PrintLogo(g2d);
      row_no=0;
      int LineSpace=0;
      String sx="";
      int j=80;
      y=70;
      g2d.setFont(pub_var.times_bold16);
      sx="(  "+pub_var.nam_man.trim()+"  )";
      FontMetrics fm=g2d.getFontMetrics();
      // Centres the header in a 250-unit band. The subtraction and halving are integer math before
      // the value widens to float, so a 91-unit string gives (250-91)/2 = 79.
      float f=(250-fm.stringWidth(sx))/2;
      g2d.drawString(sx,f,y);
      g2d.setFont(nazanin.deriveFont(12.0f));
      fm=g2d.getFontMetrics();
      // The row pitch is the font's full line height plus 5 units of padding. It also places the
      // first rule above the first row and sets where the column lines end.
      LineSpace=fm.getAscent()+fm.getDescent()+fm.getLeading()+5;
      BigDecimal tmab=new BigDecimal(0);
      y=80+12;
      // Rewinds the dataset so each drawing pass prints all rows, wherever the caller left the
      // cursor.
      queryDataSet1.first();
      g2d.drawLine(1,y-LineSpace+5,255,y-LineSpace+5);
      row_no=1;
      while (queryDataSet1.inBounds()) {
        tmab=tmab.add(queryDataSet1.getBigDecimal("mablagh"));
      // Amount
        g2d.setFont(nazanin.deriveFont(12.0f));
        fm=g2d.getFontMetrics();
        sx=nf.format(queryDataSet1.getBigDecimal("mablagh")).trim();
        // Right-aligns the amount to end 2 units left of the column line at x=60, so a 40-unit
        // string starts at 60-40-2 = 18.
        f=(float)60-fm.stringWidth(sx); 
        g2d.drawString(sx,f-2,y);
      // Qty
        g2d.setFont(nazanin.deriveFont(12.0f));
        fm=g2d.getFontMetrics();
        sx=nf.format(queryDataSet1.getBigDecimal("tedad"));
        // The quantity is cut to 55 units, then right-aligned to end at x=95 (45 + 50).
        sx=get_str(sx,fm,55);
        f=(float) 50-fm.stringWidth(sx);
        g2d.drawString(sx,45+f,y);
      // item_name
        g2d.setFont(pub_var.times_plain18.deriveFont(10.0f));
        fm=g2d.getFontMetrics();
        sx=queryDataSet1.getString("kala_nam");
        // The item name is cut to 150 units and right-aligned to end at x=250, inside the right
        // border at 255.
        sx=get_str(sx,fm,150);
        f=(float) 150-fm.stringWidth(sx);
        g2d.drawString(sx,f+100,y);
      // Draw Line to separate names
        if(!(queryDataSet1.row()>queryDataSet1.rowCount()-1)) {
          g2d.setFont(nazanin.deriveFont(12.0f));
          fm=g2d.getFontMetrics();
          g2d.drawLine(1,y+5,255,y+5);
        };
        queryDataSet1.next();
        y=y+LineSpace;
      }
// Draw column separators
      g2d.drawLine(1,80  ,1  ,77+y-5*LineSpace);
      g2d.drawLine(60,80 ,60 ,77+y-5*LineSpace);
      g2d.drawLine(100,80 ,100,77+y-5*LineSpace);
      g2d.drawLine(255,80 ,255,77+y-5*LineSpace);

      g2d.setFont(nazanin.deriveFont(12.0f));
      fm=g2d.getFontMetrics();
      // The grand total is read from the tot_mab column at the cursor position the loop leaves
      // behind.
      sx=nf.format(queryDataSet1.getBigDecimal("tot_mab"));
      f=(float)60-fm.stringWidth(sx);
      g2d.drawString(sx,f-2,y+5);
      g2d.setFont(pub_var.times_plain18.deriveFont(10.0f));
      fm=g2d.getFontMetrics();
      // Each total line pairs a value right-aligned to x=58 with a label cut to 150 units and
      // right-aligned to x=250. Both sit 5 units below the cursor, like the row rules.
      sx="جمع مبلغ کالا";
      sx=get_str(sx,fm,150);
      f=(float) 150-fm.stringWidth(sx);
      g2d.drawString(sx,f+100,y+5);

      // The cursor advances one pitch before each further total, so the three totals are evenly
      // spaced.
      y=y+LineSpace;
      g2d.setFont(nazanin.deriveFont(12.0f));
      fm=g2d.getFontMetrics();
      sx=avarez; 
      f=(float)60-fm.stringWidth(sx);
      g2d.drawString(sx,f-2,y+5);
      g2d.setFont(pub_var.times_plain18.deriveFont(10.0f));
      fm=g2d.getFontMetrics();
      sx="جمع عوارض";
      sx=get_str(sx,fm,150);
      f=(float) 150-fm.stringWidth(sx);
      g2d.drawString(sx,f+100,y+5);

      y=y+LineSpace;
      g2d.setFont(nazanin.deriveFont(12.0f));
      fm=g2d.getFontMetrics();
      sx=ghabel; 
      f=(float)60-fm.stringWidth(sx);
      g2d.drawString(sx,f-2,y+5);
      g2d.setFont(pub_var.times_plain18.deriveFont(10.0f));
      fm=g2d.getFontMetrics();
      sx="جمع قابل پرداخت";
      sx=get_str(sx,fm,150);
      f=(float) 150-fm.stringWidth(sx);
      g2d.drawString(sx,f+100,y+5);

      // Two pitches leave a blank line before the closing text, which is left-aligned at x=10.
      y=y+LineSpace;
      y=y+LineSpace;
      sx="از خرید شما متشکریم";
      g2d.drawString(sx,10,y);
    }
    // PAGE_EXISTS is returned on both the blank call and the drawing call, so the service keeps
    // the page for the second pass.
    return PAGE_EXISTS;
  }
  /**
   * Cuts characters from the end until the text is no wider than tol, counting the length down
   * from s.length() with a floor of 1. For example, a 7-character string 70 units wide with tol=55
   * is cut to 6, then 5 characters, stopping at the first prefix that fits. An empty or already
   * narrow string is returned unchanged.
   */
  String get_str(String s,FontMetrics fm,int tol){
    String temp_str;
    int tole;
    temp_str=s;
    tole=s.length();
      while(fm.stringWidth(temp_str)>tol ){
        tole=tole-1<1 ? 1:tole-1;
        temp_str=substr(s,1,tole);
      }
      return temp_str;
  }
  /**
   * Loads the logo and blocks on a MediaTracker until loading ends, so drawImage gets the whole
   * image. An interruption is ignored and drawing goes ahead. The image is scaled to 50x50 at
   * (100,1), above the 250-unit header band.
   */
  void PrintLogo(Graphics2D g2d){
    Image Logo;
    Canvas C1=new Canvas();
    MediaTracker Mt1=new MediaTracker(C1);
    Logo=Toolkit.getDefaultToolkit().createImage(LogoPath);
    Mt1.addImage(Logo,0);
    try{
      Mt1.waitForID(0);
    }catch (InterruptedException i){};
    g2d.drawImage(Logo,100,1,50,50,C1);
  }
  /**
   * Takes a 1-based substring of tol characters: substr("abcdef",2,3) maps to substring(1,4) and
   * gives "bcd".
   */
  static String substr(String in, int beg, int tol) {
    return in.substring(beg-1,beg+tol-1);
  }
    /**
     * Closing the window disposes the dialog; minimizing or restoring it only beeps.
     */
    protected void processWindowEvent(WindowEvent e) {
   super.processWindowEvent(e);
   switch(e.getID()) {
     case WindowEvent.WINDOW_OPENED:
                          break;
     case WindowEvent.WINDOW_CLOSING:
       dispose();break;
     case WindowEvent.WINDOW_ICONIFIED:
       Toolkit.getDefaultToolkit().beep();
                          break;
     case WindowEvent.WINDOW_DEICONIFIED:
       Toolkit.getDefaultToolkit().beep();
                          break;
     default:
   }
  }
}
