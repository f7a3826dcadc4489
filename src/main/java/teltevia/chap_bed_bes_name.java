/*
 * Prints an account list report to the default printer as soon as the dialog is built. The
 * constructor counts pages from the passed QueryDataSet and rewinds it, then jbInit submits this
 * object as a Printable job. The print callback draws a title block, four columns for for_code,
 * for_name, mand_bed and mand_bes, and a footer page number, with up to 30 rows per page. The
 * dataset cursor is state shared across calls to print: each drawn page reads from the current row
 * onward and leaves the cursor where the next page should start, so pages must be rendered in
 * order and once each. The last_page toggle lets only every second call for a page draw.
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

/**
 * Implements Printable to render the pages and PrintJobListener with handlers that dispose the
 * dialog when a job fails, is cancelled, has delivered its data or has no more events.
 */
public class chap_bed_bes_name extends JDialog implements Printable,PrintJobListener{
  TextLayout layout;
  Font fon7;
  Font fon9;
  Font fon10;
  Font fon11;
  Font fon12;
  Font fon13;
  Font fon14;
  Font fon15;
  Font fon20;
  /**
   * Holds -1 before a page's first, non-drawing call and the page index after it; print sets it
   * back to -1 when it draws.
   */
  int last_page=-1;
     int snno=0;
  
     /**
      * Counts drawn pages for the footer label; it is incremented before drawing, so the first
      * page shows 1.
      */
     int p_no=0;
     BigDecimal bes;
     BigDecimal bed;
     /**
      * Used both by get_pages and by the row loop in print, so changing it keeps the page count
      * and the layout in step.
      */
     int line_per_page = 30 ;
     int tot_page=0;
     int reclen=200;

     final int PageWidth=560;
     final int start_head=130;
     
     int x=0,y=0,row_no=0;
     String s="";
     String sar_titr="";
     int string_tol;

   JPanel panel1 = new JPanel();
   BorderLayout borderLayout1 = new BorderLayout();
   QueryDataSet queryDataSet1 = new QueryDataSet();

  public chap_bed_bes_name(Frame owner, String title, boolean modal, QueryDataSet qds) {
    super(owner, title, modal);

    sar_titr=title;
    queryDataSet1=qds;
    // The page count must be known before jbInit starts the job, since print rejects any index
    // above tot_page.
    tot_page= get_pages();
    queryDataSet1.first();
    try{
      this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      // jbInit also submits the print job, so building the dialog is what starts printing.
      jbInit();
      pack();
    }
    catch(Exception exception) { exception.printStackTrace();
    }
  }
  private void jbInit() throws Exception
  {
        try {
         fon7 = new Font("Arial",Font.PLAIN,7);
         fon9 = new Font("Arial",Font.PLAIN,9);
         fon10 = new Font("Arial",Font.PLAIN,10);
         fon11 = new Font("Arial",Font.PLAIN,11);
         fon12 = new Font("Arial",Font.PLAIN,12);
         fon13 = new Font("Arial",Font.PLAIN,13);
 
         fon14 = new Font("Arial",Font.PLAIN,14);
         fon15 = new Font("Arial",Font.PLAIN,15);
         fon20 = new Font("Arial",Font.PLAIN,25);
 
         bes=BigDecimal.valueOf(0);      
         bed=BigDecimal.valueOf(0);      
        } catch(Exception e) {
              JOptionPane.showMessageDialog(this,e.getMessage());
              pub_var.close_all();
              System.exit(0);
        }


         panel1.setLayout(borderLayout1);
         this.getContentPane().add(panel1, BorderLayout.CENTER);
     DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
      
   // create print service
     PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
     // Without a default printer the dialog is still built, but nothing prints.
     if (printService == null) {
       JOptionPane.showMessageDialog(this, "No default printer is configured.");
       return;
     }
     DocPrintJob job = printService.createPrintJob();
 
  //create print request attribute set
     PrintRequestAttributeSet pras=new HashPrintRequestAttributeSet();
     int nCopies=1;
     pras.add(new Copies(nCopies));
     // Requests one portrait copy with a printable area of 200 by 290 mm, set 3 mm in from the
     // corner.
     pras.add( new MediaPrintableArea(3, 3, 200, 290, MediaPrintableArea.MM));
     pras.add(OrientationRequested.PORTRAIT);
     DocAttributeSet das = new HashDocAttributeSet();
      // The dialog itself is the document, so the print service calls back this.print for each
      // page.
      Doc doc= new  SimpleDoc(this,flavor,das );
      y=start_head;

      try{
         job.print(doc,pras);
 
      }
      catch(PrintException pe){
 
          pe.printStackTrace();
      }
  }
//=============================================
public void printDataTransferCompleted( PrintJobEvent  e ){
    dispose();

}
public void printJobCanceled(PrintJobEvent pje){
     dispose();
}
public void printJobCompleted( PrintJobEvent pje ){
}

public void printJobFailed( PrintJobEvent pje ){
    dispose();
}
public void printJobNoMoreEvents(PrintJobEvent pje){
    dispose();
}
public void printJobRequiresAttention(PrintJobEvent pje){
}

/**
 * Returns PAGE_EXISTS for every index up to tot_page. The rows drawn come from wherever the shared
 * cursor stands, not from pageIndex.
 */
public int print(Graphics g,
                               PageFormat pageFormat,
                               int pageIndex) {

    // Pages 0..tot_page are accepted. tot_page is the row count less one divided by line_per_page,
    // rounded toward zero, so 65 rows gives 2 and pages 0, 1 and 2 are printed.
    if (pageIndex > tot_page ) {
        return NO_SUCH_PAGE;
        }
    // each page is requested twice; draw only on the second call
    if ( last_page == -1)  {
		last_page=pageIndex;
        }
    else { 
        p_no ++ ; 
        last_page=-1;

                 Graphics2D g2d = (Graphics2D) g;
                 // Moves the origin to the imageable area, so every coordinate below is relative
                 // to it.
                 g2d.translate(pageFormat.getImageableX(),
                               pageFormat.getImageableY());
        g2d.setStroke( new BasicStroke (1.0f));
	NumberFormat nf=NumberFormat.getInstance();
	Line2D.Double l2d = new Line2D.Double();
        row_no=0;
        int LineSpace = 0;         
        String sx="";
        int j=0;

         //-------------head-2
         g2d.setFont(fon20);
         FontMetrics fm = g2d.getFontMetrics();
         sx=pub_var.nam_man.trim();
         // Centers the text on a 565-point line: a 165-point-wide name starts at (565-165)/2 =
         // 200.
         float f = (565-fm.stringWidth(sx))/2;
         g2d.drawString(sx,f,20);

         g2d.setFont(fon15);
         fm = g2d.getFontMetrics();
         sx=sar_titr;
         f = (565-fm.stringWidth(sx))/2;
         g2d.drawString(sx,f,45);

         //------------head--------------
          y = start_head - 90;  
  
         g2d.setColor( java.awt.Color.yellow );
         // Yellow band behind the footer page label, filled before the label is drawn so the text
         // stays on top.
         g2d.fillRect(0, 735, 570 , 20);
         g2d.setColor( java.awt.Color.black );


         g2d.setColor( java.awt.Color.yellow );
         g2d.fillRect(1, 60, 570 , 25);
         g2d.setColor( java.awt.Color.black );
         g2d.setFont( fon9 );
         fm = g2d.getFontMetrics();
         s=String.valueOf(p_no);
         sx="(صفحه : "+s+")";
         f = (565-fm.stringWidth(sx))/2;
         g2d.drawString(sx,f,747);



         // Outlines the heading band and a body box from y 96 to 724. The line at 704 and the
         // verticals at 137, 275 and 530 split the body into four columns.
         g2d.draw3DRect(0,60,566,25,true);
         g2d.draw3DRect(0,96,566,628,true);


         g2d.drawLine(0,704,568,704);
         g2d.drawLine(137,97,137,724);
         g2d.drawLine(275,97,275,724);
         g2d.drawLine(530,97,530,724);

          g2d.setFont(fon15);

          // From left to right, the headings sit over the columns where mand_bes, mand_bed,
          // for_name and for_code are drawn below.
          g2d.drawString("مانده بستانکار",30,77);
          g2d.drawString("مانده بدهکار",176,77);
          g2d.drawString("نام حساب",375,77);
          g2d.drawString("کد حساب",520,77);
          
	  // The first baseline is 17 points below the top of the body box.
	  y=96+17;       
          g2d.setFont(fon13);
          fm = g2d.getFontMetrics();

          // The row pitch is the 13-point font's full line height plus 5 points, measured once per
          // page.
          LineSpace=fm.getAscent()+fm.getDescent()+fm.getLeading()+5;
          row_no=1;


          while (row_no<=line_per_page && queryDataSet1.inBounds()) {

                   g2d.setFont(fon14);
                   fm = g2d.getFontMetrics();
                   sx=nf.format(queryDataSet1.getBigDecimal("mand_bes"));
                   // Right-aligns the amount at x 131: a 50-point-wide value gives f = 80 and is
                   // drawn at 81.
                   f=130-fm.stringWidth(sx);
                   g2d.drawString(sx,f+1,y);

                   g2d.setFont(fon14);
                   fm = g2d.getFontMetrics();
                   sx=nf.format(queryDataSet1.getBigDecimal("mand_bed"));
                   f=130-fm.stringWidth(sx);
                   // Uses the same width rule shifted by 140, so the right edge lands at 270.
                   g2d.drawString(sx,f+140,y);



                 //list name
                 g2d.setFont(fon13);
                 fm = g2d.getFontMetrics();
                 // The 13-point font is replaced before measuring, so both get_str and the
                 // alignment use the 14-point metrics.
                 sx=queryDataSet1.getString("for_name").toString();
                 
                 g2d.setFont(fon14);
                 fm = g2d.getFontMetrics();
                 // Trims the name to at most 260 points wide, then right-aligns it against x 525,
                 // next to the code column.
                 sx=get_str(sx,fm,260);
                 f=260-fm.stringWidth(sx);
                 g2d.drawString(sx,f+265,y);

                 //list code
                 g2d.setFont(fon13);
                 fm = g2d.getFontMetrics();
                 sx="";
                 sx=String.valueOf(queryDataSet1.getInt("for_code")).trim();
                 // Codes are left-aligned at 535, inside the right-most column.
                 g2d.drawString(sx,535,y);


//-------------
                     g2d.setFont(fon7);
                     //---------------------line
                    if (row_no < line_per_page ) 
 g2d.drawString(".......................................................................................................................................................................................................................................................................................................",1,y+7);
//---------------------


                  if (!queryDataSet1.next()) break;
                  row_no++;
                  y=y+LineSpace;

                       }//while

                  y=start_head+590 ;  //desc_start
//=====================
         return PAGE_EXISTS;
            }
          // On the first call for a page this reports the page as existing without drawing and
          // leaves the cursor untouched.
          return PAGE_EXISTS;
      }


    /**
     * Drops characters from the end one at a time until fm measures the text within tol points.
     * Text already narrow enough, including an empty string, comes back unchanged.
     */
    String get_str(String s,FontMetrics fm, int tol)
    {
       String temp_str=s;
       int tole=s.length() ; 
       
          
       while (fm.stringWidth(temp_str) > tol) 
       {
          // The length never goes below 1, so substr always gets a non-empty range.
          tole = tole-1 <1 ? 1 : tole-1 ; 
          temp_str=substr(s,1,tole);   
       }
      return  temp_str ; 
      
    }

    /**
     * Returns a 1-based substring of length tol: substr("abcdef", 2, 3) is substring(1, 4), which
     * gives "bcd". It throws if beg+tol-1 exceeds the length.
     */
    static String substr(String in, int beg, int tol) {
        return in.substring(beg-1, (beg+tol)-1 );
    }
    
    /**
     * Closing the window disposes the dialog, and minimizing or restoring it beeps. Other window
     * events get only the superclass handling.
     */
    protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    switch(e.getID()) {
    case WindowEvent.WINDOW_OPENED:
      break;
    case WindowEvent.WINDOW_CLOSING:
      dispose();
      break;
    case WindowEvent.WINDOW_CLOSED:
      break;
    case WindowEvent.WINDOW_ICONIFIED: 
       Toolkit.getDefaultToolkit().beep();
       break;
    case WindowEvent.WINDOW_DEICONIFIED: 
    Toolkit.getDefaultToolkit().beep();
       break;
    case WindowEvent.WINDOW_ACTIVATED: break;
    case WindowEvent.WINDOW_DEACTIVATED: break;
    case WindowEvent.WINDOW_STATE_CHANGED: break;
    }
  }
 /**
  * Returns the highest page index, not the page count: (rows - 1) / line_per_page with integer
  * division, so 30 rows give 0 and 31 give 1. Zero rows also give 0, because -1 / 30 truncates to
  * 0. The cursor is left on the first row.
  */
 public int get_pages () {
       int tot_pag=0;
       queryDataSet1.first();
       tot_pag=queryDataSet1.getRowCount();
       tot_pag=(tot_pag-1) / line_per_page;
       queryDataSet1.first();
      return tot_pag;
    }


}
