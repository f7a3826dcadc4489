/*
 * Prints a landscape sales table, one row per record of a QueryDataSet, to the default printer.
 * The constructor saves the cursor position, sums the "jam" column and counts pages, then jbInit
 * loads the fonts and submits the dialog itself as the Printable of a print job. The print service
 * then calls print for each page index. The drawing pass of each page reads up to 23 rows from the
 * shared cursor and leaves it on the next unprinted row, so pages depend on being drawn in order.
 * Closing the window moves the cursor back to the row it was on before printing.
 */
package teltevia;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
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

/**
 * Serves both as the print job's Printable and as a PrintJobListener whose callbacks dispose the
 * dialog.
 */
public class chap_amar_mosh extends JDialog implements Printable,PrintJobListener {
  /**
   * Read by PrintLogo each time a page is drawn.
   */
  String logopath = pub_var.source_path +"/images/damavand.jpg";
  TextLayout layout;
  Font fon6;
  Font fon7;
  Font fon8;
  Font fon9;
  Font fon10;
  Font fon11;
  Font fon11f;
  Font fon12;
  Font fon13;
  Font fon14;
  Font fon15;
  Font fon20;
  /**
   * -1 means the next call for a page is its first request and draws nothing. Any other value
   * means the previous call recorded an index, so the next call draws.
   */
  int last_page = -1;
  int begin_row = 0;
  /**
   * Incremented before each drawn page, so the footer of the first page shows 1.
   */
  int p_no = 0;
  /**
   * Total of every "jam" value, summed in get_pages.
   */
  BigDecimal man = new BigDecimal(0);
  /**
   * The row loop starts at 1 and stops before line_per_page, so 24 gives 23 data rows per page.
   * get_pages divides by the same 23.
   */
  int line_per_page = 24;
  int tot_page = 0;
  int x = 0;
  int y = 0;
  int row_no = 0;
  String s = "";
  /**
   * Blank placeholder, replaced in jbInit by the report title and its From/To range.
   */
  String sar_titr = "                                                            ";
  int trad = 1;
  int string_tol;
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  QueryDataSet queryDataSetx;
  /**
   * Grand total, drawn under the grid on the last page only.
   */
  BigDecimal tot_ted = new BigDecimal(0);
  int dar_par = 1;
   public chap_amar_mosh(Frame owner,String title,boolean modal,QueryDataSet qds,BigDecimal tot_t) {
     super(owner,title,modal);
     queryDataSetx = qds;
     // Saved before get_pages moves the cursor, so that closing the window can restore it.
     begin_row = queryDataSetx.row();
     // Has to run before jbInit, because jbInit starts printing and print needs tot_page and a
     // cursor on the first row. tot_ted is also set before that call.
     tot_page = get_pages();
     tot_ted = tot_t;
     try {
       setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
       jbInit();
       pack();
     }
     catch (Exception e) {
       e.printStackTrace();
     }
   }
   private void jbInit() throws Exception  {
      try {
        // If any font fails to derive, the error message is shown, pub_var.close_all runs and the
        // JVM exits.
        fon6 = pub_var.nazanin.deriveFont(6f);
        fon7 = pub_var.nazanin.deriveFont(7f);
        fon8 = pub_var.times_plain18.deriveFont(8f);
        fon9 = pub_var.nazanin.deriveFont(9f);
        fon10 = pub_var.nazanin.deriveFont(10f);
        fon11 = pub_var.times_bold12.deriveFont(11f);
        fon11f = pub_var.farsi20.deriveFont(Font.PLAIN,10f);
        fon12 = pub_var.nazanin.deriveFont(12f);
        fon13 = pub_var.nazanin.deriveFont(13f);
        fon14 = pub_var.nazanin.deriveFont(14f);
        fon15 = pub_var.nazanin.deriveFont(15f);
        fon20 = pub_var.farsi20.deriveFont(20f);
      } catch (Exception e) {
          JOptionPane.showMessageDialog(this,e.getMessage());
          pub_var.close_all();
          System.exit(0);
        }
      sar_titr = pub_var.temp_str +"  (From : "+pub_var.rcvd+ " To "+pub_var.wrtd+")";
      this.panel1.setLayout(this.borderLayout1);
      Container contentPane = getContentPane();
      contentPane.add(this.panel1,BorderLayout.CENTER);
       DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
       PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
       // With no default printer the dialog is still laid out, but no job is sent.
       if (printService == null) {
         JOptionPane.showMessageDialog(this, "No default printer is configured.");
         return;
       }
       DocPrintJob job = printService.createPrintJob();
       PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
       int nCopies = 1;
       pras.add(new Copies(nCopies));
       pras.add(new MediaPrintableArea(0, 0, 208, 296, MediaPrintableArea.MM));  // a4  (208 * 296mm)
       pras.add(OrientationRequested.LANDSCAPE);
       DocAttributeSet das = new HashDocAttributeSet();
       // The dialog is the Printable here, so the service calls back into print for every page
       // index.
       Doc doc = new SimpleDoc(this, flavor, das);
       try {
         job.print(doc, pras);
         } catch (PrintException pe) {
           pe.printStackTrace();
           // A failed submission also closes the dataset.
           queryDataSetx.close();
         }

   }
  /**
   * Transfer completion, cancellation, failure and the end of events dispose the dialog.
   * Completion and attention requests leave it open.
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
  /**
   * Each page is requested twice. The first call only records the index; the second draws the
   * header, grid and rows. Indexes above tot_page end the job.
   */
  public int print(Graphics g,PageFormat pageFormat,int pageIndex) {
   String sx = "";
   int LineSpace = 0;
   // Pages run from 0 to tot_page inclusive, so tot_page + 1 pages are printed. For example, 50
   // rows gives tot_page = 49 / 23 = 2, and pages 0, 1 and 2 are printed.
   if (pageIndex > this.tot_page) {
     return NO_SUCH_PAGE;
   } else if (last_page != -1) {
       // each page is requested twice; only the second request draws it
       p_no++;
       last_page = -1;
       Graphics2D g2d = (Graphics2D)g;
       // Moves the origin to the printable area, so every coordinate below is relative to it.
       g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
       g2d.setStroke (new BasicStroke (1));
       NumberFormat nf = NumberFormat.getInstance();
       PrintLogo(g2d);
       row_no=0;
       LineSpace=0;
       sx ="";
       int j = 40;
       g2d.setFont(fon20);
       FontMetrics fm = g2d.getFontMetrics();
       sx = pub_var.nam_man.trim();
       // Centres the text across 800 points. For example, a name 300 wide starts at (800 - 300) /
       // 2 = 250.
       int f = (800 -fm.stringWidth(sx))/2;
       g2d.drawString(sx,f,20);
       g2d.setFont(fon20.deriveFont(18f));
       fm = g2d.getFontMetrics();
       sx = sar_titr;
       f = (800 - fm.stringWidth(sx)) / 2;
       g2d.drawString(sx, f,50);
       g2d.setColor(Color.yellow);
       // Yellow footer band. The page number is drawn inside it at baseline 562.
       g2d.fillRect(0,555,810,20);
       g2d.setColor(Color.black);
       g2d.setFont(fon9);
       fm =g2d.getFontMetrics();
       s=String.valueOf(this.p_no);
       sx = "(صفحه : "+ s+")";
       f = (800-fm.stringWidth(sx))/2;
       g2d.drawString(sx,f,562);
       g2d.draw3DRect(0,85,810,20,true);
       g2d.setColor(Color.yellow);
       g2d.fillRect(1,86,809,19);
       g2d.setColor(Color.black);

       // The body box runs from 110 to 550. The line at 530 sets apart a band at the bottom for
       // the total.
       g2d.draw3DRect(0,110,810,440,true);
       g2d.drawLine(0,530,810,530);
       g2d.drawLine(70+0,111,70+0,550);
       g2d.drawLine(180,111,180,550);
       g2d.drawLine(250+0,111,250+0,550);
       // From x 290 to 810 the grid has 13 columns, each 40 wide: "jam", then ted1 to ted12.
       j = 40;
       g2d.drawLine(250+j,111,250+j,550);
       g2d.drawLine(290+j,111,290+j,550);
       g2d.drawLine(330+j,111,330+j,550);
       g2d.drawLine(370+j,111,370+j,550);
       g2d.drawLine(410+j,111,410+j,550);
       g2d.drawLine(450+j,111,450+j,550);
       g2d.drawLine(490+j,111,490+j,550);
       g2d.drawLine(530+j,111,530+j,550);
       g2d.drawLine(570+j,111,570+j,550);
       g2d.drawLine(610+j,111,610+j,550);
       g2d.drawLine(650+j,111,650+j,550);
       g2d.drawLine(690+j,111,690+j,550);
       g2d.drawLine(730+j,111,730+j,550);
     g2d.setFont(fon15);
     g2d.drawString("استان", 20+0, 99);
     g2d.drawString("نام", 120+0, 99);
     g2d.drawString("فروشنده", 197+0, 99);
     g2d.drawString("برنامه", 255+0, 99);
     g2d.drawString("کل فروش", 286+0, 99);
     g2d.drawString("برج1", 340+0, 99);
     g2d.drawString("برج2", 380+0, 99);
     g2d.drawString("برج3", 420+0, 99);
     g2d.drawString("برج4", 460+0, 99);
     g2d.drawString("برج5", 500+0, 99);
     g2d.drawString("برج6", 540+0, 99);
     g2d.drawString("برج7", 580+0, 99);
     g2d.drawString("برج8", 620+0, 99);
     g2d.drawString("برج9", 660+0, 99);
     g2d.drawString("برج10", 697+0, 99);
     g2d.drawString("برج11", 737+0, 99);
     g2d.drawString("برج12", 777+0, 99);
       y=125;
       g2d.setFont(fon13);
       fm =g2d.getFontMetrics();
       // Row pitch is the font height plus 5 points of gap.
       LineSpace = fm.getAscent() + fm.getDescent() + fm.getLeading()+5;
       // k shifts the numeric columns 40 to the right, matching the j offset used for their grid
       // lines.
       int k = 40;
       for (row_no = 1;row_no<line_per_page;row_no++) {
         // highlight rows that have a name but no account number
         if ( (queryDataSetx.getString("hesabno") == null || queryDataSetx.getString("hesabno").trim().length() == 0) && queryDataSetx.getString("name").trim().length()!=0) {
            g2d.setColor(Color.yellow.brighter().brighter());
            g2d.fillRect(1,y-12,809,18);
            g2d.setColor(Color.black);
         }
         sx = queryDataSetx.getString("ostan").toString();
         g2d.setFont(fon11f);
         fm = g2d.getFontMetrics();
         // Text is cut to fit 65 points, then right-aligned so that it ends at x 65.
         sx = get_str(sx,fm,65);
         f = 65 - fm.stringWidth(sx);
         g2d.drawString(sx,f,y);

         sx = queryDataSetx.getString("name").toString();
         g2d.setFont(fon11);
         fm = g2d.getFontMetrics();
         sx = get_str(sx,fm,110);
         f = 110- fm.stringWidth(sx);
         // The name is right-aligned to x 173 and the visitor (below) to x 248.
         g2d.drawString(sx,f+63,y);

         sx = queryDataSetx.getString("visitor").toString();
         g2d.setFont(fon9);
         fm = g2d.getFontMetrics();
         sx = get_str(sx,fm,85);
         f = 85- fm.stringWidth(sx);
         g2d.drawString(sx,f+163,y);

         sx = String.valueOf(queryDataSetx.getInt("barname")).trim();
         g2d.setFont(fon13);
         fm = g2d.getFontMetrics();
         f = 60 - fm.stringWidth(sx);
         // Right edge 60 + 185 + 40 = 285, 5 points left of the grid line at 290.
         g2d.drawString(sx,f + 185 +0+k , y);

         sx = queryDataSetx.getBigDecimal("jam").toString().trim();
         sx = pub_var.remove_ashar(sx);
         g2d.setFont(fon13);
         fm = g2d.getFontMetrics();
         sx = get_str(sx,fm,60);
         f = 60-fm.stringWidth(sx);
         // Right edge 325, inside the 290-330 column. Each ted column adds 40, so ted12 ends at
         // 805.
         g2d.drawString(sx,f+185+40+k,y);

         // Uses the font metrics of fon13 set above. Values use locale number formatting and are
         // not shortened.
         sx = nf.format(queryDataSetx.getBigDecimal("ted1"));
         f = 60 - fm.stringWidth(sx);
         g2d.drawString(sx,f + 185+40+40+k ,y);

         sx = nf.format(queryDataSetx.getBigDecimal("ted2"));
         f = 60 - fm.stringWidth(sx);
         g2d.drawString(sx,f + 185+40+40+40+k ,y);

         sx = nf.format(queryDataSetx.getBigDecimal("ted3"));
         f = 60 - fm.stringWidth(sx);
         g2d.drawString(sx,f + 185+40+40+40+40+k ,y);

         sx = nf.format(queryDataSetx.getBigDecimal("ted4"));
         f = 60 - fm.stringWidth(sx);
         g2d.drawString(sx,f + 185+40+40+40+40+40+k ,y);

         sx = nf.format(queryDataSetx.getBigDecimal("ted5"));
         f = 60 - fm.stringWidth(sx);
         g2d.drawString(sx,f + 185+40+40+40+40+40+40+k ,y);

         sx = nf.format(queryDataSetx.getBigDecimal("ted6"));
         f = 60 - fm.stringWidth(sx);
         g2d.drawString(sx,f + 185+40+40+40+40+40+40+40+k,y);

         sx = nf.format(queryDataSetx.getBigDecimal("ted7"));
         f = 60 - fm.stringWidth(sx);
         g2d.drawString(sx,f + 185+40+40+40+40+40+40+40+40+k ,y);

         sx = nf.format(queryDataSetx.getBigDecimal("ted8"));
         f = 60 - fm.stringWidth(sx);
         g2d.drawString(sx,f + 185+40+40+40+40+40+40+40+40+40+k ,y);

         sx = nf.format(queryDataSetx.getBigDecimal("ted9"));
         f = 60 - fm.stringWidth(sx);
         g2d.drawString(sx,f + 185+40+40+40+40+40+40+40+40+40+40+k ,y);

         sx = nf.format(queryDataSetx.getBigDecimal("ted10"));
         f = 60 - fm.stringWidth(sx);
         g2d.drawString(sx,f + 185+40+40+40+40+40+40+40+40+40+40+40+k ,y);

         sx = nf.format(queryDataSetx.getBigDecimal("ted11"));
         f = 60 - fm.stringWidth(sx);
         g2d.drawString(sx,f + 185+40+40+40+40+40+40+40+40+40+40+40+40+k ,y);

         sx = nf.format(queryDataSetx.getBigDecimal("ted12"));
         f = 60 - fm.stringWidth(sx);
         g2d.drawString(sx,f + 185+40+40+40+40+40+40+40+40+40+40+40+40+40+k,y);

         g2d.setFont(fon15);
         // The dotted separator is left off under the 23rd row of a full page.
         if (row_no < line_per_page-1) {
           g2d.drawString(".................................................................................................................................................................................................................................................................................................................................................",1,y+7);
         }
          g2d.setFont(fon13);
          // The cursor moves only here. A false next() ends the page early, and the cursor keeps
          // its place between calls for the next page.
          if (queryDataSetx.next()) y+=LineSpace;
          else break;
       }
       // The total is right-aligned to x 329 in the band between 530 and 550.
       if (pageIndex == this.tot_page) {
         y = 545;
         g2d.setFont(fon12);
         fm =g2d.getFontMetrics();
         sx = nf.format(this.tot_ted);
         f = 100 - fm.stringWidth(sx);
         g2d.drawString(sx,f + 229, y);
       }
       return PAGE_EXISTS;
     } else {
       // This first request draws nothing and does not move the cursor.
       last_page = pageIndex;
       return PAGE_EXISTS;
     }
   }

   /**
    * Drops one character at a time from the end until the width fits tol. For example, a
    * 10-character string wider than tol is tried next as its first 9 characters. An empty string
    * comes back unchanged.
    */
   String get_str(String s,FontMetrics fm,int tol){
     String temp_str = s;
     int tole = s.length();
     while( (fm.stringWidth(temp_str)) > tol){
       tole = (tole-1 < 1 ? 1 : tole-1);
       temp_str = substr(s,1,tole);
     }
     return temp_str;
   }
   /**
    * 1-based start with a length. For example, substr("abcdef", 2, 3) is substring(1, 4), giving
    * "bcd".
    */
   static String substr(String in,int beg,int tol){
     return in.substring(beg-1,beg+tol-1);
   }
 protected void processWindowEvent(WindowEvent e) {
   super.processWindowEvent(e);
   switch (e.getID()) {
     // Puts the cursor back on the row saved in the constructor.
     case WindowEvent.WINDOW_CLOSING:queryDataSetx.goToRow(begin_row);
       break;
     case WindowEvent.WINDOW_ICONIFIED: Toolkit.getDefaultToolkit().beep();
       break;
     case WindowEvent.WINDOW_DEICONIFIED: Toolkit.getDefaultToolkit().beep();
       break;
   }
 }
 /**
  * Also adds every "jam" value into man. It returns (row count - 1) / (line_per_page - 1) using
  * integer division and leaves the cursor on the first row, where printing starts.
  */
 public int get_pages(){
   int tot_pag = 0;
   // The summing pass runs only when there are rows.
   if (queryDataSetx.getRowCount() >= 1) {
     queryDataSetx.first();
      while (queryDataSetx.inBounds()) {
        man = man.add(queryDataSetx.getBigDecimal("jam"));
        queryDataSetx.next();
      }
    }

   // With no rows, (0 - 1) / 23 truncates to 0 in Java, so one page is still requested.
   tot_pag = (queryDataSetx.getRowCount()-1)/(line_per_page-1);
   queryDataSetx.first();
   return tot_pag;
 }
 void PrintLogo(Graphics2D g2d){
   Canvas canvas = new Canvas();
   MediaTracker	mt = new MediaTracker(canvas);
   // The image is loaded again for every drawn page. waitForID blocks until loading ends, so
   // drawImage gets a finished image.
   Image image = Toolkit.getDefaultToolkit().createImage(this.logopath);
   mt.addImage( image, 0);
   try { mt.waitForID( 0 ); } catch ( InterruptedException e ) {}
   // The logo is scaled to 120 by 80 in the top-left corner.
   g2d.drawImage( image, 1, 1, 120, 80, canvas );
 }


}
