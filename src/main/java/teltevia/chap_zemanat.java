/*
 * Prints the rows of a QueryDataSet as a landscape table on the default printer, using this dialog
 * as the Printable. The constructor records the cursor row, then get_pages counts page indexes and
 * rewinds the cursor, and then jbInit asks for a title through a modal get_string_long dialog and
 * submits the print job. Each drawn page shows a logo, pub_var.nam_man, the title, a header band
 * with nine column labels, up to 22 rows and a page number; the last page also shows running
 * totals. The cursor and the totals carry over from page to page, so pages must be drawn in index
 * order. Closing the window returns the cursor to the recorded row.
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

public class chap_zemanat extends JDialog implements Printable , PrintJobListener
{
   /**
    * Path of the image that PrintLogo loads and draws in the top-left corner of each page.
    */
   String logopath = pub_var.source_path + "/images/damavand.jpg";
   TextLayout layout;
   Font fon6,fon7,fon8,fon9,fon10,fon11,fon11f,fon12,fon13,fon14,fon15,fon20;
   /**
    * A value of -1 means no index is pending. The first print call for an index stores it here,
    * and the second call draws the page and resets this to -1.
    */
   int last_page=-1;
   /**
    * Cursor row at construction time, captured before get_pages moves the cursor, and restored on
    * WINDOW_CLOSING.
    */
   int begin_row=0;
   /**
    * Counts drawn pages for the footer label; it is incremented before drawing, so the first page
    * shows 1.
    */
   int p_no=0;
   /**
    * Sum of mablagh over every row, filled in by get_pages.
    */
   BigDecimal man=new BigDecimal(0);
   /**
    * The row loop runs row_no from 1 to 22, so a page holds 22 rows; get_pages divides by the same
    * 23 - 1.
    */
   int line_per_page=23;
   String[] out_put;
   int tot_page=0;
   int x=0;
   int y=0;
   int row_no=0;
   String s="";
   /**
    * Replaced in jbInit by pub_var.temp_str, or by a fixed title when that text is blank.
    */
   String sar_titr= "                                                            ";
   int string_tol;
   JPanel panel1 = new JPanel();
   BorderLayout borderLayout1 = new BorderLayout();
   QueryDataSet queryDataSetx;
   /**
    * Running totals that grow by each drawn row's value and are printed only on the last page.
    */
   BigDecimal tot_mab=new BigDecimal(0);
   BigDecimal tot_tas=new BigDecimal(0);
   BigDecimal tot_kar=new BigDecimal(0);
   public chap_zemanat(Frame frame, String title, boolean modal,QueryDataSet qds)
   {
       super(frame, title, modal);
       queryDataSetx=qds;
       // Must be read before get_pages, which leaves the cursor on the first row.
       begin_row=queryDataSetx.row();
       out_put=new String[line_per_page];
       for (int i=0;i<line_per_page;i++)
         out_put[i]=new String("");
       // Needs to run before jbInit, because jbInit starts the print job, and print compares
       // pageIndex with tot_page.
       tot_page=get_pages();
       try  {
           this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
           jbInit();
           pack();
       }
       catch(Exception ex) {
           ex.printStackTrace();
       }
   }

   private void jbInit() throws Exception {
     //////////////////////////////////////////////
     try {
           // If any font derivation throws, the message is shown, pub_var.close_all runs and the
           // JVM exits.
           fon6=pub_var.nazanin.deriveFont(06.0f);
           fon7=pub_var.nazanin.deriveFont(07.0f);
           fon8=pub_var.times_plain18.deriveFont(8.0f);
           fon9=pub_var.nazanin.deriveFont(9.0f);
           fon10=pub_var.nazanin.deriveFont(10.0f);
           fon11=pub_var.times_bold12.deriveFont(11.0f);
           fon11f=pub_var.farsi20.deriveFont(Font.PLAIN,10.0f);
           fon12=pub_var.nazanin.deriveFont(12.0f);
           fon13=pub_var.nazanin.deriveFont(13.0f);
           fon14=pub_var.nazanin.deriveFont(14.0f);
           fon15=pub_var.nazanin.deriveFont(15.0f);
           fon20=pub_var.farsi20.deriveFont(20.0f);
     }
       catch (Exception e) {
           JOptionPane.showMessageDialog(this, e.getMessage());
           pub_var.close_all();
           System.exit(0);
     }
    //////////////////////////////////////////////
    JDialog jd=new get_string_long(null,"\u0633\u0631\u062a\u06cc\u062a\u0631 \u0686\u0627\u067e\u06cc ",true);
    jd.setSize(700,100);
    // Centers the 700 by 100 prompt; for example, a screen 1920 wide gives x = (1920 - 700) / 2 =
    // 610.
    int x=(Toolkit.getDefaultToolkit().getScreenSize().width-700)/2;
    int y=(Toolkit.getDefaultToolkit().getScreenSize().height-100)/2;
    jd.setLocation(x,y);
        // The prompt is modal, so this call blocks until it closes; the title is then read from
        // pub_var.temp_str.
        jd.setVisible(true);
    //////////////////////////////////////////////
    sar_titr=pub_var.temp_str;
    if (sar_titr.trim().length()==0)
      sar_titr="\u0636\u0645\u0627\u0646\u062a \u0646\u0627\u0645\u0647 \u0647\u0627";
        this.panel1.setLayout(borderLayout1);
        getContentPane().add(this.panel1, BorderLayout.CENTER);
        DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
        PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
        // Without a default printer the method returns after the message and nothing is printed.
        if (printService == null) {
            JOptionPane.showMessageDialog(this, "No default printer is configured.");
            return;
        }
        DocPrintJob job = printService.createPrintJob();
        PrintRequestAttributeSet pras=new HashPrintRequestAttributeSet();
        int nCopies=1;
        pras.add(new Copies(nCopies));
        // Printable area of 208 by 296 mm, combined with landscape orientation.
        pras.add(new MediaPrintableArea(0, 0, 208, 296,MediaPrintableArea.MM));
        pras.add(OrientationRequested.LANDSCAPE);
        DocAttributeSet das = new HashDocAttributeSet();
        // The document wraps this object with the PRINTABLE flavor, so the print service renders
        // it by calling print(Graphics, PageFormat, int).
        Doc doc = new SimpleDoc(this, flavor, das);
        try
        {
            job.print(doc, pras);
        }
        catch(PrintException pe)
        {
            pe.printStackTrace();
            // The dataset is closed only when job.print throws a PrintException.
            queryDataSetx.close();
        }
    }

     /**
      * Each listener callback that signals an end of the job (data transferred, cancelled, failed,
      * no more events) disposes the dialog; printJobCompleted and printJobRequiresAttention do
      * nothing.
      */
     public void printDataTransferCompleted(PrintJobEvent e){
         dispose();
     }

     public void printJobCanceled(PrintJobEvent pje){
         dispose();
     }

     public void printJobCompleted(PrintJobEvent pje){}

     public void printJobFailed(PrintJobEvent pje) {
         dispose();
     }

     public void printJobNoMoreEvents(PrintJobEvent pje){
          dispose();
     }

     public void printJobRequiresAttention(PrintJobEvent pje){}

   /**
    * Pages run from 0 to tot_page inclusive, so tot_page + 1 pages are printed. For example, 50
    * rows gives tot_page = (50 - 1) / 22 = 2, which means pages 0, 1 and 2.
    */
   public int print(Graphics g, PageFormat pageFormat, int pageIndex)  {
       if (pageIndex > tot_page)
          return Printable.NO_SUCH_PAGE;
       else if (last_page != -1) {
          // the page is drawn on the second call for the same index
          p_no++;
          last_page=-1;
          Graphics2D g2d = (Graphics2D) g;
          // Moves the origin to the imageable area, so every coordinate below is relative to the
          // printable region.
          g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
          g2d.setStroke(new BasicStroke(1));
          NumberFormat nf=NumberFormat.getInstance();
          PrintLogo(g2d);
          row_no=0;
          int LineSpace = 0;
          String sx="";
          int f,j;
          //////////////////////////////////////////
          g2d.setFont(fon20);
          FontMetrics fm=g2d.getFontMetrics();
          sx= pub_var.nam_man.trim();
          // Centers the text across a width of 800; a string 200 wide starts at (800 - 200) / 2 =
          // 300.
          f=(800-fm.stringWidth(sx))/2;
          g2d.drawString(sx,f,20);
          //////////////////////////////////////////
          g2d.setFont(fon20.deriveFont(18.0f));
          fm=g2d.getFontMetrics();
          sx= sar_titr;
          f=(800-fm.stringWidth(sx))/2;
          g2d.drawString(sx,f,50);
          //////////////////////////////////////////
          g2d.setColor(Color.yellow);
          // Footer band from y 555 to 575; the page label is drawn inside it at baseline 568.
          g2d.fillRect(0,555,810,20);
          g2d.setColor(Color.black);
          //////////////////////////////////////////
          g2d.setFont(fon9);
          fm=g2d.getFontMetrics();
          s=String.valueOf(p_no);
          sx= "(\u0635\u0641\u062d\u0647 : "+s+")";
          f=(800-fm.stringWidth(sx))/2;
          g2d.drawString(sx,f,568);
          //////////////////////////////////////////
          g2d.draw3DRect(0,85,810,20,true);
          g2d.setColor(Color.yellow);
          g2d.fillRect(1,86,809,19);
          g2d.setColor(Color.black);
          // Body box from y 110 to 550. The line at 530 marks off a strip at the bottom, where the
          // last page draws its totals at baseline 545.
          g2d.draw3DRect(0,110,810,440,true);
          //////////////////////////////////////////
          g2d.drawLine(0,530,810,530);
          // Column separators: bank_name fills 0 to 140 and radif fills 768 to 810, with the other
          // columns between them.
          g2d.drawLine(140,111,140,550);
          g2d.drawLine(325,111,325,550);
          g2d.drawLine(405,111,405,550);
          g2d.drawLine(500,111,500,550);
          g2d.drawLine(595,111,595,550);
          g2d.drawLine(665,111,665,550);
          g2d.drawLine(720,111,720,550);
          g2d.drawLine(768,111,768,550);
          //////////////////////////////////////////
          g2d.setFont(fon15);
          g2d.drawString("\u0628\u0627\u0646\u06a9",70,99);
          g2d.drawString("\u062a\u0631\u062e\u06cc\u0635 \u06a9\u0627\u0631",215,99);
          g2d.drawString("\u06a9\u0627\u0631\u0645\u0632\u062f",350,99);
          g2d.drawString("\u062a\u0633\u0648\u06cc\u0647",430,99);
          g2d.drawString("\u0645\u0628\u0644\u063a",535,99);
          g2d.drawString("\u0648\u0636\u0639\u06cc\u062a",613,99);
          g2d.drawString("\u0633\u0631\u0631\u0633\u06cc\u062f",673,99);
          g2d.drawString("\u0634\u0645\u0627\u0631\u0647",730,99);
          g2d.drawString("\u0631\u062f\u06cc\u0641",780,99);
          //////////////////////////////////////////
          y=125;
          g2d.setFont(fon13);
          fm=g2d.getFontMetrics();
          // Row step from the fon13 metrics, with 5 extra units between rows.
          LineSpace=fm.getAscent()+fm.getDescent()+
          fm.getLeading()+5;
          // The rows start wherever the cursor is, so each page continues from the row where the
          // previous page stopped.
          for (row_no=1;row_no<line_per_page;row_no++) {
              ////////////////////////////////////////////////
               sx=queryDataSetx.getString("bank_name").toString();
              g2d.setFont(fon11f);
              fm=g2d.getFontMetrics();
              g2d.setFont(fon11f);
              fm=g2d.getFontMetrics();
              // Trims the text to a width of 130, then right-aligns it: f = 130 - width, drawn at
              // f + 5, so the text always ends at x 135, just inside the separator at 140.
              sx=get_str(sx,fm,130);
              f=130-fm.stringWidth(sx);
              g2d.drawString(sx,f+5,y);
              ////////////////////////////////////////////////
              sx=queryDataSetx.getString("tarkhis_name").toString();
              g2d.setFont(fon11);
              fm=g2d.getFontMetrics();
              // Same right alignment with a width of 120, so the text ends at x 320, before the
              // separator at 325.
              sx=get_str(sx,fm,120);
              f=120-fm.stringWidth(sx);
              g2d.drawString(sx,f+200,y);
              ////////////////////////////////////////////////
              g2d.setFont(fon14);
              fm=g2d.getFontMetrics();
              sx= nf.format(queryDataSetx.getBigDecimal("karmozd"));
              // The numeric columns are left-aligned at fixed x positions: 335, 415 and 505.
              g2d.drawString(sx,335,y);
              tot_kar=tot_kar.add(queryDataSetx.getBigDecimal("karmozd"));
             ////////////////////////////////////////////////
              g2d.setFont(fon14);
              fm=g2d.getFontMetrics();
              sx= nf.format(queryDataSetx.getBigDecimal("mab_tasv"));
              g2d.drawString(sx,415,y);
              tot_tas=tot_tas.add(queryDataSetx.getBigDecimal("mab_tasv"));
             ////////////////////////////////////////////////
              g2d.setFont(fon14);
              fm=g2d.getFontMetrics();
              sx= nf.format(queryDataSetx.getBigDecimal("mablagh"));
              f=90-fm.stringWidth(sx);
              g2d.drawString(sx,505,y);
              tot_mab=tot_mab.add(queryDataSetx.getBigDecimal("mablagh"));
             ////////////////////////////////////////////////
              sx=queryDataSetx.getString("vaziat").toString();
              g2d.setFont(fon11);
              fm=g2d.getFontMetrics();
              f=70-fm.stringWidth(sx);
              // Right-aligned so the text ends at 660; sarresid, zem_no and radif below end at
              // 713, 765 and 803.
              g2d.drawString(sx,f+590,y);
             ////////////////////////////////////////////////
              sx=queryDataSetx.getString("sarresid").toString();
              g2d.setFont(fon13);
              fm=g2d.getFontMetrics();
              f=70-fm.stringWidth(sx);
              g2d.drawString(sx,f+643,y);
             ////////////////////////////////////////////////
              sx=queryDataSetx.getString("zem_no").toString();
              g2d.setFont(fon13);
              fm=g2d.getFontMetrics();
              f=70-fm.stringWidth(sx);
              g2d.drawString(sx,f+695,y);
              ////////////////////////////////////////////////
              sx=String.valueOf(queryDataSetx.getInt("radif")).trim();
              g2d.setFont(fon11);
              fm=g2d.getFontMetrics();
              f=70-fm.stringWidth(sx);
              g2d.drawString(sx,f+733,y);
             ////////////////////////////////////////////////
             
              g2d.setFont(fon15);
              // The dotted rule is drawn under rows 1 to 21 but not under row 22, the last row of
              // a full page.
              if (row_no<line_per_page-1)
                 g2d.drawString(".................................................................................................................................................................................................................................................................................................................................................",1,y+7);
              g2d.setFont(fon13);
              // When there is no next row the page ends early, and the cursor stays on the final
              // row.
              if (!queryDataSetx.next())
                break;
              y+=LineSpace;
          } //for row
         // Totals appear only on the final page index. Because they grow as rows are drawn, they
         // cover every row drawn before this point.
         if (pageIndex==tot_page) {
               y=545;
               g2d.setFont(fon14);
               fm=g2d.getFontMetrics();
               g2d.drawString(nf.format(tot_kar),335,y);
               g2d.drawString(nf.format(tot_tas),415,y);
               g2d.drawString(nf.format(tot_mab),505,y);
         } //if tot_page
         return Printable.PAGE_EXISTS;
       }
       else {
        // This call draws nothing and does not move the cursor or change the totals; it only marks
        // the index so that the next call for it draws the page.
        last_page=pageIndex;
        return Printable.PAGE_EXISTS;
        }
   }

 /**
  * Removes characters from the end until the text fits in tol. For example, "abcdef" with every
  * character 10 wide and tol 35 goes through lengths 5, 4 and 3 and returns "abc" (width 30). An
  * empty string returns at once.
  */
 String get_str(String s,FontMetrics fm,int tol) {
	   String temp_str=s;
	   int tole=s.length();
	   while (fm.stringWidth(temp_str)>tol)  {
		  tole=(tole-1)<1?1:tole-1;
          temp_str=substr(s,1, tole);
      }
   return temp_str;
 }

 static String substr(String in,int beg,int tol) {
    // beg counts from 1: substr(s, 1, 3) returns in.substring(0, 3).
    return in.substring(beg-1,beg+tol-1);
 }

 protected void processWindowEvent(WindowEvent e) {
   super.processWindowEvent(e);
   switch(e.getID()) {
      case WindowEvent.WINDOW_CLOSING:
      	// Returns the shared cursor to the row it was on when this dialog was built.
      	queryDataSetx.goToRow(begin_row);
      break;
      case WindowEvent.WINDOW_ICONIFIED:
        Toolkit.getDefaultToolkit().beep();
      break;
      case WindowEvent.WINDOW_DEICONIFIED:
        Toolkit.getDefaultToolkit().beep();
      break;
   }
 }

 /**
  * Sums mablagh for all rows into man and returns (rowCount - 1) / 22, using integer division. The
  * cursor ends on the first row whether or not the set is empty.
  */
 public int get_pages() {
   int tot_pag=0;
   boolean sw=true;
   if (queryDataSetx.getRowCount()>=1) {
      queryDataSetx.first();
      while (sw) {
        man=man.add(queryDataSetx.getBigDecimal("mablagh"));
        sw=queryDataSetx.next();
      }
   }
   // Integer division truncates toward zero: 23 rows give 22 / 22 = 1 (indexes 0 and 1), 22 rows
   // give 0, and an empty set gives -1 / 22 = 0.
   tot_pag=(queryDataSetx.getRowCount()-1)/(line_per_page-1);
   queryDataSetx.first();
   return tot_pag;
  }

  void PrintLogo(Graphics2D g2d){
    Canvas canvas=new Canvas();
    MediaTracker mt = new MediaTracker(canvas);
    // The image is loaded again on every page; waitForID blocks until loading ends, and an
    // interruption is ignored.
    Image image = Toolkit.getDefaultToolkit().createImage(logopath);
    mt.addImage(image, 0);
    try {
        mt.waitForID(0);
    } catch (InterruptedException ex) { }
    // Scales the logo into a 120 by 80 box at (1, 1).
    g2d.drawImage(image,1,1,120,80,canvas);
   }
 }
