/*
 * Prints a one-page summary straight to the default printer. The page holds a logo, a title built
 * from anb, seven fixed labels each paired with one of m1 to m7, a ruled frame and a yellow footer
 * with a page number. The constructor stores the strings and takes the page count from get_pages.
 * jbInit then derives the fonts and submits a print job with this object as its Printable. The
 * print service calls back into print, where the last_page toggle makes only every second call for
 * a page draw, and p_no counts those drawn passes for the footer.
 */
package teltevia;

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
import java.awt.font.TextLayout;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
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

public class chap_varedat extends JDialog implements Printable, PrintJobListener {
  /**
   * The logo path is fixed relative to pub_var.source_path, and PrintLogo reloads the file on
   * every drawn page.
   */
  String logopath = pub_var.source_path+"/images/damavand.jpg";
  TextLayout layout;
  Font fon6,fon6b,fon7,fon7b,fon8b,fon9,fon10,fon11,fon11b,fon12,fon13,fon14,fon15,fon20;
  int     last_page,p_no,line_per_page,tot_page;
  String anb="";
  final int PageWidth=560;
  /**
   * start_head is the y position that print resets the cursor to at the top of each drawn page.
   */
  final int start_head=130;
  int x,y,row_no;
  String s;
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Preformatted value strings; print draws m1 to m7 exactly as given, with no NumberFormat
   * applied.
   */
  String m1,m2,m3,m4,m5,m6,m7,m8,m9,m10,m11,m12,m13,m14,m15,m16,m17;
  // Constructor
  public chap_varedat(Frame frame, String title, boolean modal, String anb,
                  String m1, String m2, String m3, String m4, String m5, String m6, String m7,
          String m8, String m9, String m10, String m11, String m12, String m13, String m14, String m15, String m16, String m17) {
    super(frame, title, modal);
    last_page=-1;
    // Starts at 0 because print increments it before drawing, so the first drawn page shows 1.
    p_no=0;
    line_per_page=31;
    tot_page=0;
    x=0;y=0;row_no=0;
    s="";
    this.m1=m1;this.m2=m2;this.m3=m3;this.m4=m4;this.m5=m5;this.m6=m6;this.m7=m7;
    this.m8=m8; this.m9=m9; this.m10=m10; this.m11=m11; this.m12=m12; this.m13=m13;
    this.m14=m14; this.m15=m15; this.m16=m16; this.m17=m17;
    this.anb=anb;
    // get_pages returns 0, so index 0 is the only page print accepts.
    tot_page=get_pages();
    try {
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      // jbInit builds the dialog and submits the print job, so printing starts inside the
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
      // If any font cannot be derived, the user sees the message and the application shuts down
      // through pub_var.close_all() and System.exit. fon20 is derived at 25 points.
      fon6=pub_var.farsi20.deriveFont(6.0f);
      fon6b=pub_var.farsi20.deriveFont(Font.BOLD,6.0f);
      fon7=pub_var.farsi20.deriveFont(Font.PLAIN,7.0f);
      fon7b=pub_var.farsi20.deriveFont(Font.BOLD,7.0f);
      fon8b=pub_var.farsi20.deriveFont(Font.BOLD,8.0f);
      fon9=pub_var.farsi20.deriveFont(Font.PLAIN,9.0f);
      fon10=pub_var.farsi20.deriveFont(Font.PLAIN,10.0f);
      fon11=pub_var.farsi20.deriveFont(Font.PLAIN,11.0f);
      fon11b=pub_var.farsi20.deriveFont(Font.BOLD,11.0f);
      fon12=pub_var.farsi20.deriveFont(Font.PLAIN,12.0f);
      fon13=pub_var.farsi20.deriveFont(Font.PLAIN,13.0f);
      fon14=pub_var.adad18.deriveFont(Font.PLAIN,14.0f);
      fon15=pub_var.farsi20.deriveFont(Font.PLAIN,15.0f);
      fon20=pub_var.farsi20.deriveFont(Font.PLAIN,25.0f);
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
    if (ps == null) {
      JOptionPane.showMessageDialog(this, "No default printer is configured.");
      return;
    }
    DocPrintJob job=ps.createPrintJob();

// Set Print request attributes
    PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
    //NoOfCopies=1
    int nCopies = 1;
    pras.add(new Copies(nCopies));
    //Printable area: 208*296 mm
    pras.add(new MediaPrintableArea(0,0,208,296,MediaPrintableArea.MM));
    //Set the orientation(Landscape/Portrait)
    pras.add(OrientationRequested.PORTRAIT);

// Set the Doc attributes
    DocAttributeSet das=new HashDocAttributeSet();
    // The request asks for a 208 by 296 mm printable area from the top-left corner, in portrait.
    // This dialog is the Printable that the service calls back into.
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
    // tot_page is 0, so index 0 is the only page and any higher index ends the job.
    if(pageIndex>tot_page) return NO_SUCH_PAGE;
// if page is blank just send it for printing
    if(last_page==-1) {
       // The first call for a page only records its index and returns a blank page. The next call
       // for the same index draws and resets last_page to -1.
       last_page=pageIndex;
    }
    else {
      // Only drawing passes are counted, so blank calls never advance the page number.
      p_no++;
      last_page=-1;
      Graphics2D g2d=(Graphics2D)g;

      // Moves the origin to the imageable corner, so all coordinates below are relative to it.
      g2d.translate(pageFormat.getImageableX(),pageFormat.getImageableY());
      g2d.setStroke(new BasicStroke((float)1.0));
      NumberFormat nf=NumberFormat.getInstance();
      PrintLogo(g2d);
      row_no=0;
      int LineSpace=0;
      String sx="";
      int j=0;
      g2d.setFont(fon20);
      FontMetrics fm=g2d.getFontMetrics();
      sx=" کالا :  "+anb;
      // Centres the title in a 565-unit band using integer math before widening to float, so a
      // 205-unit title starts at (565-205)/2 = 180.
      float f=(565-fm.stringWidth(sx))/2;
      g2d.drawString(sx,f,60);
      // The yellow footer band runs from y=735 to 755, and the page number is centred in it at
      // y=747. The colour goes back to black so the text is visible.
      g2d.setColor(Color.yellow);
      g2d.fillRect(0,735,569,20);
      g2d.setColor(Color.black);

      g2d.setFont(fon9);
      fm=g2d.getFontMetrics();
      s=String.valueOf(p_no);
      sx="(صفحه : "+s+")";
      f=(565-fm.stringWidth(sx))/2;
      g2d.drawString(sx,f,747);
      
      // Fills the header bar just inside its 3D outline, from y=85 to 105, leaving the border
      // visible.
      g2d.draw3DRect(0,85,569,20,true);      
      g2d.setColor(Color.yellow);
      g2d.fillRect(1,86,568,19);

      g2d.setColor(Color.black);
     
      //draw page frame
     
      g2d.draw3DRect(0,110,569,622,true);
      
      // The frame above spans y=110 to 732, and this rule at y=714 marks off a strip at its
      // bottom.
      g2d.drawLine(0,714,569,714);    
      
      y=start_head;
      g2d.setFont(fon13);
      fm=g2d.getFontMetrics();
     
      LineSpace=fm.getAscent()+fm.getDescent()+fm.getLeading()+15;
      g2d.setFont(fon15);
      fm=g2d.getFontMetrics();
      
        // Labels start at x=500 and values at x=130, on rows 50 units apart from y=220 to y=520.
        // Each value from m1 to m7 shares its label's row.
        g2d.drawString("جمع خرید",500,220);
        g2d.drawString("جمع ترخیص",500,270);
        g2d.drawString("جمع مشارکت",500,320);
        g2d.drawString("جمع مالیات",500,370);
        g2d.drawString("جمع کمیسیون",500,420);
        g2d.drawString("جمع فروش",500,470);
        g2d.drawString("عملکرد",500,520);
      
                g2d.drawString(m1,130,220);
                g2d.drawString(m2,130,270);

                g2d.drawString(m3,130,320);

                g2d.drawString(m4,130,370);

                g2d.drawString(m5,130,420);

                g2d.drawString(m6,130,470);

                g2d.drawString(m7,130,520);
                   
    }
    
    // PAGE_EXISTS is returned on both the blank call and the drawing call, so the page survives to
    // its second pass.
    return PAGE_EXISTS;
  }
  /**
   * Returns 0, which print treats as the highest valid page index.
   */
  public int get_pages(){
    return 0;
  }
  /**
   * Blocks on a MediaTracker until the logo finishes loading, ignoring an interruption. The image
   * is then drawn scaled to 120x80 at (1,1), above the header bar at y=85.
   */
  void PrintLogo(Graphics2D g2d){
    Canvas C2=new Canvas();
    MediaTracker Mt=new MediaTracker(C2);
    Image logo;
    logo=Toolkit.getDefaultToolkit().createImage(logopath);
    Mt.addImage(logo,0);
    try{
      Mt.waitForID(0);
    }catch (InterruptedException i){};
    g2d.drawImage(logo,1,1,120,80,C2);
  }
}
