/*
 * A modal dialog that prints the rows of a passed query dataset as a landscape table on the
 * default printer. The constructor fills each row's sarresid, sodor and sharh from the asnad table
 * and counts the pages. jbInit then asks for a heading and sends the dialog itself to the printer
 * as a Printable. print lays each page out in fixed coordinates and reads rows from the dataset
 * cursor, which it advances and which carries over from one page to the next. read_data and
 * get_pages each leave the cursor on the first row, so printing starts at the top.
 */
package teltevia;

import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.get_string_long;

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

public class baravat_ch extends JDialog implements Printable,PrintJobListener {
  String logopath=pub_var.source_path+"/images/damavand.jpg";
  TextLayout layout;
  Font fon6,fon7,fon8,fon9,fon10,fon11,fon11f,fon12,fon13,fon14,fon15,fon20;
  /**
   * -1 means the next print call is the first of a pair for a page; any other value means the
   * page's second call, which draws, is still due.
   */
  int last_page = -1;
  int begin_row = 0;
  int p_no = 0;
  BigDecimal man = new BigDecimal(0);
  /**
   * The row loop in print runs row_no from 1 while it is below this value, so a page holds 22
   * rows.
   */
  int line_per_page = 23;
  String [] out_put;
  int tot_page = 0;
  int x = 0;
  int y = 0;
  int row_no = 0;
  String s = "";
  String sar_titr = "                                                            ";
  int string_tol;
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  QueryDataSet queryDataSetx;

  /**
   * Running sum of mablagh over every row drawn so far, across all pages; it is printed only on
   * the last page.
   */
  BigDecimal tot_mab = new BigDecimal(0);
  int dar_par = 1 ;
  /**
   * read_data must run before get_pages so the page count sees the filled rows. dar_par must be
   * set before jbInit, which uses it to pick the default heading.
   */
  public baravat_ch(Frame frame, String title, boolean modal,QueryDataSet qu,int dar_par) {
     super(frame, title, modal);
     queryDataSetx=qu;
     read_data();
    this.dar_par = dar_par;
     tot_page = get_pages();
     try  {
         this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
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
      // If any font cannot be derived, the error is shown, pub_var.close_all runs and the JVM
      // exits.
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

    } catch(Exception e) {
     JOptionPane.showMessageDialog(this,e.getMessage());
     pub_var.close_all();
     System.exit(0);
   }
     // The dialog is modal, so show blocks until it closes; the entered heading is then read back
     // from pub_var.temp_str.
     JDialog jd = new get_string_long(null,"سرتیتر چاپی ",true);
     jd.setSize(700,100);
     int x = (java.awt.Toolkit.getDefaultToolkit().getScreenSize().width - 700) / 2;
     int y = (java.awt.Toolkit.getDefaultToolkit().getScreenSize().height - 100) / 2;
     jd.setLocation(x,y);
   jd.show();
   sar_titr = pub_var.temp_str;
   // A blank entry falls back to a fixed heading for received drafts when dar_par is 1, and for
   // paid drafts otherwise.
   if(sar_titr.trim().length()==0)    
    if(dar_par == 1)
      sar_titr = "بروات دریافتی";
    else
      sar_titr = "بروات پرداختی";
    panel1.setLayout(borderLayout1);
    getContentPane().add(panel1, BorderLayout.CENTER);

            DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;

            PrintService myPrinterService= PrintServiceLookup.lookupDefaultPrintService();
        // Without a default printer the method returns before a job exists, so nothing is printed.
        if (myPrinterService == null) {
          JOptionPane.showMessageDialog(this, "No default printer is configured.");
          return;
        }
        DocPrintJob job = myPrinterService.createPrintJob();

        // attributes
        PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
        int nCopies = 1;
        pras.add(new Copies(nCopies));
        // Asks for a 208 by 296 mm printable area in landscape; the page layout in print assumes
        // roughly 810 by 575 units.
        pras.add(new MediaPrintableArea(0,0,208,296, MediaPrintableArea.MM));
        pras.add(OrientationRequested.LANDSCAPE);
        DocAttributeSet das = new HashDocAttributeSet();



    // The dialog itself is the Printable, so job.print calls back into print once for each page it
    // requests.
    Doc doc = new SimpleDoc(this, flavor,das);
    try {
            job.print(doc, pras);
        } catch (PrintException pe) {
            pe.printStackTrace();
            // On a print failure the dataset is closed.
            queryDataSetx.close();
        }

  }

  /**
   * Each of these job listener callbacks except printJobCompleted and printJobRequiresAttention
   * disposes the dialog when it is called.
   */
  public void printDataTransferCompleted(PrintJobEvent pje) {
        this.dispose();
    }
    public void printJobCanceled(PrintJobEvent pje) {
       this.dispose();
    }

    public void printJobCompleted(PrintJobEvent pje) {
    }

    public void printJobFailed(PrintJobEvent pje) {
       this.dispose();
    }

    public void printJobNoMoreEvents(PrintJobEvent pje) {
        this.dispose();
    }

    public void printJobRequiresAttention(PrintJobEvent pje) {

    }

   public int print(Graphics g, PageFormat pageFormat, int pageIndex)
{
  // Pages run from 0 to tot_page. For example, 45 rows give tot_page 2: pages 0, 1 and 2 hold 22,
  // 22 and 1 rows.
  if (pageIndex > tot_page){
    return NO_SUCH_PAGE ;
  }

 // each page is requested twice; only the second request is drawn
 if(last_page != -1) {
   // p_no counts the pages actually drawn, so the first page is labelled 1.
   p_no++;
   last_page = -1;
 }
 else {
   last_page = pageIndex;
   return PAGE_EXISTS;
 }
  Graphics2D g2d = (Graphics2D)g;
  // Moves the origin to the imageable area so that all the fixed coordinates below are relative to
  // it.
  g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
  g2d.setStroke( new BasicStroke( 1 ) );
  NumberFormat nf = NumberFormat.getInstance();
// Print LOGO
          PrintLogo(g2d);
  row_no = 0;
  int LineSpace = 0;
  String sx = "";
  int f = 0,j = 0;

 g2d.setFont(fon20);
 FontMetrics fm = g2d.getFontMetrics();
 sx = pub_var.nam_man.trim();
 // Centres the text in an 800-unit width. For example, a 300-unit string starts at x = 250.
 f = (800 - fm.stringWidth(sx))/2;
 g2d.drawString(sx, f, 20);

 g2d.setFont(fon20.deriveFont(18f));
 fm = g2d.getFontMetrics();
 sx = sar_titr;
 f = (800 - fm.stringWidth(sx))/2;
 g2d.drawString(sx, f, 50);
 g2d.setColor(Color.yellow);
 // A yellow footer band at the bottom of the page, with the page number centred in it.
 g2d.fillRect(0,555,810,20);
 g2d.setColor(Color.black);
 g2d.setFont(fon9);
 fm = g2d.getFontMetrics();
 s = String.valueOf(p_no);
 sx = "(صفحه : ";
 sx = sx + s + ")";
 f = (800 - fm.stringWidth(sx))/2;
 g2d.drawString(sx, f, 568);

 // Column titles sit in the yellow bar from y 85 to 105. The body box runs from 110 to 550, and
 // the line at 530 sets off the total row.
 g2d.draw3DRect(0, 85,810, 20,true);
 g2d.setColor(Color.yellow);
 g2d.fillRect(1,86,809,19);
 g2d.setColor(Color.black);
 g2d.draw3DRect(0, 110,810, 440,true);
 g2d.drawLine(0,530,810,530);

 // Column boundaries, right to left: radif, issue date, due date, status, amount, cheque number,
 // bank, party, description.
 g2d.drawLine(200,111,200,550);
 g2d.drawLine(325,111,325,550);
 g2d.drawLine(405,111,405,550);
 g2d.drawLine(480,111,480,550);
 g2d.drawLine(595,111,595,550);
 g2d.drawLine(665,111,665,550);
 g2d.drawLine(720,111,720,550);
 g2d.drawLine(768,111,768,550);
  g2d.setFont(fon15);
 g2d.drawString("شرح" ,100, 99);
    if(dar_par == 1)
        g2d.drawString("صادر کننده" ,240,99);
    else
        g2d.drawString("گیرنده چک" ,240,99);
 g2d.drawString("بانک" ,355,99);
 g2d.drawString("شماره چک" ,420,99);
 g2d.drawString("مبلغ" ,535,99);
 g2d.drawString("وضعیت" ,615,99);
 g2d.drawString("سررسید" ,675,99);
 g2d.drawString("صدور" ,735,99);
 g2d.drawString("ردیف" ,780,99);

// print lines

 y = 125;

  g2d.setFont(fon13);
  fm = g2d.getFontMetrics();
  // Row pitch is the 13pt line height plus 5 units of padding.
  LineSpace = fm.getAscent() + fm.getDescent() + fm.getLeading() + 5;
  row_no = 1;
  // Draws the row under the cursor, then moves it on. When next() fails after the last row, the
  // loop breaks. After the 22nd row the cursor has already moved, so the next page starts at the
  // row that follows.
  while(row_no < line_per_page) {
// sharh
     sx = queryDataSetx.getString("sharh").toString();
     g2d.setFont(fon11f);
     fm = g2d.getFontMetrics();
     // A description wider than 190 units in the 10pt font switches to 9pt and is cut to 190.
     // Otherwise it is cut to 188. Either way it is right-aligned by drawing at width minus text
     // width plus 5.
     if(fm.stringWidth(sx) > 190) {
        g2d.setFont(fon9);
         fm = g2d.getFontMetrics();
         sx = get_str(sx,fm,190);
     f = 190 - fm.stringWidth(sx);
     g2d.drawString(sx, f + 5, y);
     }
     else {
         g2d.setFont(fon11f);
         fm = g2d.getFontMetrics();
         sx = get_str(sx,fm,188);
     f = 188 - fm.stringWidth(sx);
     g2d.drawString(sx, f + 5, y);
     }
     if(dar_par == 1)
       sx = queryDataSetx.getString("sader_name").toString();
     else   
       sx = queryDataSetx.getString("girandeh_name").toString();
     g2d.setFont(fon11);
     fm = g2d.getFontMetrics();
     sx = get_str(sx,fm,120); 
     f = 120 - fm.stringWidth(sx);
     g2d.drawString(sx, f+200, y);
    if(dar_par == 1)
     sx = queryDataSetx.getString("name_bank").toString();
    else  
     sx = queryDataSetx.getString("bank_name").toString();
     g2d.setFont(fon11);
     fm = g2d.getFontMetrics();
     sx = get_str(sx,fm,70);
     f = 70 - fm.stringWidth(sx);
     g2d.drawString(sx, f+330, y);
     
     sx = queryDataSetx.getBigDecimal("sh_check").toString().trim();
     sx = pub_var.remove_ashar(sx);
     g2d.setFont(fon13);
     fm = g2d.getFontMetrics();
     sx = get_str(sx,fm,70);
     f = 70 - fm.stringWidth(sx);
     g2d.drawString(sx, f+405, y);
     
     g2d.setFont(fon14);
     fm = g2d.getFontMetrics();
     // The amount is formatted with the default locale grouping and right-aligned to end at x 590.
     sx = nf.format(queryDataSetx.getBigDecimal("mablagh"));
     f = 90 - fm.stringWidth(sx);
     g2d.drawString(sx, f+500, y);
    // Because only the second call for a page draws, each row is added once.
    tot_mab = tot_mab.add(queryDataSetx.getBigDecimal("mablagh"));
     
     sx = queryDataSetx.getString("vaziat").toString();
     g2d.setFont(fon11);
     fm = g2d.getFontMetrics();
     f = 70 - fm.stringWidth(sx);
     g2d.drawString(sx, f+590, y);

     sx = queryDataSetx.getString("sarresid").toString();
     g2d.setFont(fon13);
     fm = g2d.getFontMetrics();
     f = 70 - fm.stringWidth(sx);
     g2d.drawString(sx, f+643, y);

     sx = queryDataSetx.getString("sodor").toString();
     g2d.setFont(fon13);
     fm = g2d.getFontMetrics();
     f = 70 - fm.stringWidth(sx);
     g2d.drawString(sx, f+695, y);

     sx = String.valueOf(queryDataSetx.getInt("radif")).trim();
     g2d.setFont(fon11);
     fm = g2d.getFontMetrics();
     f = 70 - fm.stringWidth(sx);
     g2d.drawString(sx, f+733, y);

    g2d.setFont(fon15);
    // No dotted separator is drawn under the 22nd slot, leaving the area above the line at 530
    // clear.
    if(row_no < line_per_page-1)
      g2d.drawString("................................................................................................................................................................................................................................................................................................................................................",
               1, y+7);
    g2d.setFont(fon13);

     if(!queryDataSetx.next()) break;
     row_no = row_no + 1;
     y = y + LineSpace;
   }

  // The grand total goes only on the last page, at y 545 in the band below the line at 530.
  if(pageIndex==tot_page) {
    y = 545;
  g2d.setFont(fon14); fm = g2d.getFontMetrics();
  sx = nf.format(tot_mab);
  f = 100 - fm.stringWidth(sx);
  g2d.drawString(sx, f+490, y);
  }

  return PAGE_EXISTS;
}
 /**
  * Drops one character at a time from the end until the text fits in tole units, never going below
  * one character. An empty or already narrow string comes back unchanged.
  */
 String get_str(String i_str,FontMetrics fm,int tole) {
   String sh = i_str;
   String temp_str = sh;
  int tol = sh.length();
  while(fm.stringWidth(temp_str) > tole) {
   tol = ((tol - 1) < 1)? 1 : (tol - 1);
   temp_str = substr(sh,1,tol);
  }
return temp_str;
}
 /**
  * beg is 1-based and tol is a length. For example, substr("abcd",1,2) is substring(0,2), giving
  * "ab".
  */
 static String substr(String in,int beg,int tol) {
   return in.substring(beg-1,beg+tol-1);
 }
protected void processWindowEvent(WindowEvent e) {
 super.processWindowEvent(e);
 switch(e.getID()) {
   case WindowEvent.WINDOW_CLOSING:
     // On closing, the cursor goes back to row begin_row.
     queryDataSetx.goToRow(begin_row);
     break;
   case WindowEvent.WINDOW_ICONIFIED:
     java.awt.Toolkit.getDefaultToolkit().beep();
     break;
   case WindowEvent.WINDOW_DEICONIFIED:
     java.awt.Toolkit.getDefaultToolkit().beep();
     break;
   default:
     break;
 }
}
  /**
   * Besides counting pages, this also sums every mablagh into man and leaves the cursor on the
   * first row. The result is (rowCount - 1) / (line_per_page - 1), rounded toward zero, since a
   * page draws line_per_page - 1 rows. With no rows it is 0.
   */
  public int get_pages()
{
  int tot_pag = 0;
  
  if(queryDataSetx.getRowCount() >= 1 ) {
   queryDataSetx.first();
   boolean sw = true;
   while(sw) {
     man = man.add(queryDataSetx.getBigDecimal("mablagh"));
     sw = queryDataSetx.next();
   }
  }
    // For example, 23 rows give 22 / 22 = 1, so there are two pages: 22 rows, then 1.
    tot_pag = (queryDataSetx.getRowCount() - 1) / (line_per_page - 1);
    queryDataSetx.first();
  return(tot_pag);
}
  private void read_data() {
     QueryDataSet qds = new QueryDataSet();
     int snno = 0;
     queryDataSetx.first();
     // For each row, fetches the asnad record whose sanadno matches the row's sanad_bank. It
     // copies that record's tarykh into sarresid and its sharh into sharh, and blanks sodor. These
     // values overwrite whatever the rows held before.
     while(queryDataSetx.inBounds()) {
       snno = queryDataSetx.getInt("sanad_bank");
       pub_var.query(qds,
           "select * from asnad where sanadno="+snno);
          qds.open();
          qds.setRowId("sanadno",true);
       queryDataSetx.setString("sarresid", qds.getString("tarykh"));
       queryDataSetx.setString("sodor","        ");
       queryDataSetx.setString("sharh",qds.getString("sharh"));

         // The lookup dataset is cancelled and closed after each row, so the next query reopens it
         // fresh.
         qds.cancel();
         qds.close();
         queryDataSetx.next();
     }
     queryDataSetx.first();
  }
 void PrintLogo(Graphics2D g2d) {
    Canvas canvas = new Canvas();
    // MediaTracker blocks until the logo has loaded, so drawImage does not paint a partial image.
    // An interrupt is ignored, and the logo is drawn scaled to 120 by 80 at the top left of every
    // page.
    MediaTracker mt = new MediaTracker(canvas);
    Image image = Toolkit.getDefaultToolkit().createImage(logopath);
    mt.addImage(image, 0);
    try {
     mt.waitForID (0);
    }
    catch ( InterruptedException e ) {}
   g2d.drawImage(image, 1,1, 120, 80, canvas);
 }
}
