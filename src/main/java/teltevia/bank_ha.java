/*
 * Prints a one-page landscape report on the default printer as soon as the dialog is built. The
 * constructor stores the account dataset and a date string, and jbInit submits the dialog itself
 * as a Printable job. The print service then calls print, which draws a right-hand table of up to
 * eleven qds_hesab rows with totals, three summary rows filled by get_kholase, and seven date rows
 * filled by get_zema_par_dar, and finishes with chap_check's left-hand list of rows collected by
 * fill_chk. The BigDecimal totals, mab/tedad/rcvd/wrtd and row_no are fields shared between these
 * methods, so each helper must run right after the fields it adds to are reset. Data comes from
 * the daryaft, pardakht, zemanat and holiday tables through pub_var.query, with date strings cut
 * at fixed character offsets and shifted by toltol.
 */
package teltevia;

import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.tole;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextLayout;
import java.awt.geom.Line2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.AttributedString;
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

public class bank_ha extends JDialog implements Printable,PrintJobListener
{
       /**
        * Not read or written anywhere in this class.
        */
       AttributedString paragraphText;
       TextLayout layout;
       LineBreakMeasurer lineBreaker;

     Font arial7 = new Font("Arial", Font.BOLD, 07);
       Font arial9 = new Font("Arial", Font.PLAIN, 10);
       Font arial11b = new Font("Arial", Font.BOLD, 11);


  Font mitrab16,mitrab13,mitrab12,mitrab11,mitrab10,mitrab8,mitrab9,mitrab18,mitrab15;

 InputStreamReader reader;
    /**
     * Toggles between -1 and a page index in print; -1 means the next call is the first request
     * for a page.
     */
    int last_page=-1;
    /**
     * Overwritten to 33 by chap_check, where it caps the check list at 30 rows.
     */
    int line_per_page=26;
    int tot_page=0;
    int reclen=200;

 final int PageWidth=720;
 final int PageHeight=580;

 tole toltol =new tole(0,0,0,0,0,0);

 /**
  * Outputs of get_kholase for one summary row: sum of mablagh, row count, and the first and last
  * sarresid in sort order.
  */
 BigDecimal mab=BigDecimal.ZERO;
 int tedad=0;
 String rcvd="";
 String wrtd="";
  /**
   * These four totals are reused. They first hold the column totals of the eleven-row table, and
   * are then cleared and refilled for each of the seven date rows.
   */
  BigDecimal mojodi=BigDecimal.ZERO;
 BigDecimal vosoli=BigDecimal.ZERO;
 BigDecimal zemanat=BigDecimal.ZERO;
 BigDecimal pardakht=BigDecimal.ZERO;

 int x = 0;
    int y = 0;
    /**
     * Shared with chap_check, which resets it to 2 and uses it as its own row counter.
     */
    int row_no=0;
    int j = 0;

    String s = "";
int string_tol;
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();

QueryDataSet qds_hesab;
String date_goz;

  /**
   * Printing starts inside this constructor via jbInit, so qds and dat_goz must be ready and
   * dat_goz must be long enough for the offset reads in print and the helpers.
   */
  public bank_ha( Frame owner, String title, boolean modal, QueryDataSet qds,String dat_goz)
  {
    super(owner, title, modal);
    qds_hesab = qds;
    date_goz=dat_goz;
    tot_page=0;
    try
    {
      this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      // Any exception from jbInit, including one raised during printing, is only printed to the
      // error stream; the dialog is still packed and returned.
      jbInit();
      pack();
    }
    catch(Exception exception)
    {
      exception.printStackTrace();
    }
  }


  /**
   * Builds the fonts, lays out the panel, then prints this dialog synchronously through the
   * default print service.
   */
  private void jbInit() throws Exception


  {

   try
       {
         mitrab8 = new Font("Arial", Font.PLAIN, 8);
         mitrab9 = new Font("Arial", Font.PLAIN, 9);
          mitrab10 = new Font("Arial", Font.PLAIN, 10);
           mitrab11 = new Font("Arial", Font.PLAIN, 11);
          mitrab13 = new Font("Arial", Font.PLAIN, 13);
       mitrab12 = new Font("Arial", Font.PLAIN, 12);
       mitrab15 = new Font("Arial", Font.PLAIN, 15);
       mitrab16 = new Font("Arial", Font.PLAIN, 16);
   mitrab18 = new Font("Arial", Font.PLAIN, 18);

       }
       catch (Exception e)
       {
         JOptionPane.showMessageDialog(this, e.getMessage());
         // Font creation failing ends the whole program, not just this dialog.
         System.exit(0);
       }
     panel1.setLayout(borderLayout1);
 this.getContentPane().add(panel1, BorderLayout.CENTER);

    
    
//Print this dialog directly on the default print service
 DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;

PrintService printService = PrintServiceLookup.lookupDefaultPrintService();

if (printService == null) {
  JOptionPane.showMessageDialog(this, "No default printer is configured.");
  // With no printer, the method returns before any job exists and print is never called.
  return;
}
DocPrintJob job = printService.createPrintJob();

 PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
 int nCopies=1;
 pras.add(new Copies(nCopies));
 // The printable area is 210 by 297 millimetres with a 1 mm offset, which is A4, and landscape
 // orientation is requested.
 pras.add(new MediaPrintableArea(1,1,210,297,MediaPrintableArea.MM));
 pras.add(OrientationRequested.LANDSCAPE);
 DocAttributeSet das = new HashDocAttributeSet();

 Doc doc = new SimpleDoc(this,
 flavor,
 das);

try {
// The SERVICE_FORMATTED.PRINTABLE flavor makes the service call this object's print method to
// render the pages.
job.print(doc, pras);
} catch (PrintException pe) {
pe.printStackTrace();
}




  }

  /**
   * Each of these handlers closes the dialog once the job finishes transferring, is cancelled,
   * fails or stops reporting; the completed and attention events leave it open.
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
    * Only page index 0 is ever printed, because tot_page stays 0. Each page is requested twice and
    * only the second request draws, so last_page must be -1 before the first call. The running
    * totals are fields that are cleared at the start of every drawing pass.
    */
   public int print(Graphics g, PageFormat pageFormat, int pageIndex)
   {
     if (pageIndex > (tot_page))  return Printable.NO_SUCH_PAGE;
     // Each page is requested twice; only the second request draws
     if(last_page==-1)
     {
         last_page=pageIndex;
     } else
     {
       last_page=-1;
      Graphics2D g2d = (Graphics2D) g;
      // Moves the origin to the imageable corner, so every coordinate below is relative to the
      // printable area.
      g2d.translate(pageFormat.getImageableX(),pageFormat.getImageableY());
      g2d.setStroke(new BasicStroke(1.0f));

       
       NumberFormat nf = NumberFormat.getInstance();
       int LineSpace = 0;

      new Line2D.Double();

  
int r=80;
      g2d.setFont(mitrab11);
      g2d.drawString("موجودی", 405+r, 33);
      g2d.drawString("وصولی احتمالی",  490+r, 33);


     g2d.draw3DRect( 370+r,20,350,400,true);

g2d.drawLine( 371+r,40,720+r, 40);
g2d.drawLine( 463+r,21,463+r, 420);
g2d.drawLine( 563+r,21,563+r, 420);




      FontMetrics fm;
      y = 10;
      row_no = 0;
      LineSpace=0;
      String sx = "";
      float f = 0;
      g2d.setFont(mitrab13);
      fm =g2d.getFontMetrics();
      // One text line's height in mitrab13, used once to move y below the title.
      LineSpace = fm.getAscent() +fm.getDescent() +fm.getLeading();
      sx="<<<  صورت وضعیت                  >>>";
      g2d.drawString(sx, 465+r, y+5);
    sx=date_goz;      
g2d.drawString(sx, 493+r, y+5);
      y = y + LineSpace;
      g2d.setFont(arial11b);
      fm =g2d.getFontMetrics();
        LineSpace = 14;
      y = 52;
      // j is the base x for every right-aligned column. With j = 430 and f = 100 - width, a value
      // 40 pixels wide gets f = 60 and starts at 500, so its right edge sits at 540 whatever its
      // width.
      j = 430;
      sx = "";
      f = 0;


  mojodi=BigDecimal.ZERO;
  vosoli=BigDecimal.ZERO;
  zemanat=BigDecimal.ZERO;
  pardakht=BigDecimal.ZERO;
  // The dataset is rewound on each drawing pass, so the two requests for a page cannot leave the
  // cursor at the end.
  qds_hesab.first();
  row_no=1;
// Exactly eleven grid lines are drawn, whether or not the dataset has eleven qualifying rows; once
// it runs out, the remaining slots stay empty.
while(row_no<=11)
  {
 while((qds_hesab.getBigDecimal("mab_bed")==null || qds_hesab.getBigDecimal("mab_bed").intValue()==0)            && qds_hesab.inBounds()  )   qds_hesab.next();

 if(qds_hesab.inBounds())
    {


      // zemanat collects mand_bes and pardakht collects mand_bed from the same rows that are
      // printed.
      if (qds_hesab.getBigDecimal("mab_bed") != null)    zemanat = zemanat.add(qds_hesab.getBigDecimal("mand_bes"));
      if (qds_hesab.getBigDecimal("mab_bed") != null)    pardakht = pardakht.add(qds_hesab.getBigDecimal("mand_bed"));

        sx = "0";
     if (qds_hesab.getBigDecimal("mab_bed") != null)
       {
           sx = nf.format(qds_hesab.getBigDecimal("mab_bed"));
           mojodi = mojodi.add(qds_hesab.getBigDecimal("mab_bed"));
       }

      g2d.setFont(mitrab12);
      fm =g2d.getFontMetrics();
      // mab_bed is right-aligned to x 540 and mab_bes to x 640 in the next block.
      f = 100 - fm.stringWidth(sx);
      g2d.drawString(sx, ( j + f) + 10, y);


      sx = "0";
      if (qds_hesab.getBigDecimal("mab_bes") != null)
            {
           sx = nf.format(qds_hesab.getBigDecimal("mab_bes"));
           vosoli = vosoli.add(qds_hesab.getBigDecimal("mab_bes"));
       }
      g2d.setFont(mitrab12);
      fm =g2d.getFontMetrics();
      f = 100 - fm.stringWidth(sx);
      g2d.drawString(sx, ( j + f) + 110, y);




      g2d.setFont(arial9);
      fm = g2d.getFontMetrics();
      sx =  qds_hesab.getString("name");
    // The name is shortened to fit 150 pixels, then right-aligned so it ends at x 795.
    sx= get_str(sx,fm,150);
      f = 150 - fm.stringWidth(sx);
      g2d.drawString(sx, ( j + f) + 215, y);

  
     g2d.setFont(arial11b);
    fm = g2d.getFontMetrics();
   }
//ختم
     g2d.setFont(arial9);
      fm = g2d.getFontMetrics();
if(row_no!=12 && row_no!=13)    g2d.drawLine( 371+r,  y+3,   720+ r,  y +3);



      // Moves past the row just drawn so the skip loop above starts at the next candidate.
      qds_hesab.next();
      row_no=row_no+1;
      y=y+LineSpace;
}

      g2d.setFont(mitrab12);
      fm =g2d.getFontMetrics();
      // Column totals are written on the line after the eleventh row, under their columns.
      sx=nf.format(mojodi);
      f = 100 - fm.stringWidth(sx);
      g2d.drawString(sx, ( j + f) + 10, y);

      
      g2d.setFont(mitrab12);
      fm =g2d.getFontMetrics();
      sx=nf.format(vosoli);
      f = 100 - fm.stringWidth(sx);
      g2d.drawString(sx, ( j + f) + 110, y);


      g2d.setFont(arial9);
      fm = g2d.getFontMetrics();
      sx =  "جمع دريافتي /  موجودي بانك";
          sx= get_str(sx,fm,150);
      f = 150 - fm.stringWidth(sx);
      g2d.drawString(sx, ( j + f) + 215, y);

  
      g2d.setFont(arial9);
      fm = g2d.getFontMetrics();

g2d.drawLine( 371+r,  y+3,   720+ r,  y +3);

y=y+LineSpace;
      g2d.setFont(mitrab12);
      fm =g2d.getFontMetrics();
      sx=nf.format(zemanat);
      f = 100 - fm.stringWidth(sx);
      g2d.drawString(sx, ( j + f) + 110, y);

  
      g2d.setFont(arial9);
      fm = g2d.getFontMetrics();
      sx =  "جمع ضمانت نامه ها   ";
      sx= get_str(sx,fm,150);
      f = 150 - fm.stringWidth(sx);
      g2d.drawString(sx, ( j + f) + 215, y);

  
      g2d.setFont(arial9);
      fm = g2d.getFontMetrics();

y=y+LineSpace;
      g2d.setFont(mitrab12);
      fm =g2d.getFontMetrics();
      sx=nf.format(pardakht);
      f = 100 - fm.stringWidth(sx);
      g2d.drawString(sx, ( j + f) + 110, y);

  
      g2d.setFont(arial9);
      fm = g2d.getFontMetrics();
      sx =  "جمع چكهاي پرداختي";
      sx= get_str(sx,fm,150);
      f = 150 - fm.stringWidth(sx);
      g2d.drawString(sx, ( j + f) + 215, y);

  
      g2d.setFont(arial9);
      fm = g2d.getFontMetrics();
      g2d.drawLine( 371+r,  y+3,   720+ r,  y +3);


y=y+LineSpace;
      g2d.setFont(mitrab12);
      fm =g2d.getFontMetrics();
      // Result is mojodi minus the sum of zemanat and pardakht; with 1000, 200 and 300 it prints
      // 500.
      sx=nf.format(  (mojodi.add((zemanat.add(pardakht)).negate())));
      f = 100 - fm.stringWidth(sx);
      g2d.drawString(sx, ( j + f) + 10, y);


      g2d.setFont(arial9);
      fm = g2d.getFontMetrics();
      sx =  "مانده";
      sx= get_str(sx,fm,150);
      f = 150 - fm.stringWidth(sx);
      g2d.drawString(sx, ( j + f) + 215, y);

  
      g2d.setFont(arial9);
      fm = g2d.getFontMetrics();
      g2d.drawLine( 371+r,  y+3,   720+ r,  y +3);




      y=y+LineSpace;
      g2d.setFont(arial11b);
      fm =g2d.getFontMetrics();
      g2d.setColor(Color.white);
      // A white line covers the column divider at x 643 for the summary rows, and the colour is
      // restored to black at once.
      g2d.drawLine( 563+r,  y-9,   563+ r,  y +34);
      g2d.setColor(Color.black);


      // Each pass calls get_kholase first, because it overwrites mab, tedad, rcvd and wrtd before
      // they are drawn.
      row_no = 1;
      while (row_no <= 3)
      {
        get_kholase(row_no);


          g2d.setFont(arial11b);
          fm = g2d.getFontMetrics();
          sx = nf.format(mab).trim();
          f = 100 - fm.stringWidth(sx);
          // Adding row_no three times shifts the amounts 3, 6 and 9 pixels right on rows 1 to 3.
          g2d.drawString(sx, ( j + f) + 10+row_no+row_no+row_no, y);
          g2d.setFont(arial11b);
          fm = g2d.getFontMetrics();
          sx = tedad + "";
          // tedad is right-aligned in a 20-pixel slot and wrapped in parentheses.
          f = 20 - fm.stringWidth(sx);
          g2d.drawString("(" + sx + ")", ( j + f) + 117, y);




          g2d.setFont(mitrab9);
          fm = g2d.getFontMetrics();
          sx = wrtd;
          f = 30 - fm.stringWidth(sx);
          g2d.drawString(sx,   j + 150, y);
          g2d.drawString("\u0644\u063a\u0627\u06cc\u062a",  j + 190, y);

          g2d.setFont(mitrab9);
          fm = g2d.getFontMetrics();
          sx = rcvd;
          f = 30 - fm.stringWidth(sx);
          g2d.drawString(sx,  j + 215, y);




          g2d.setFont(mitrab12);
          fm = g2d.getFontMetrics();
          switch (row_no)
          {
            case 1:
              g2d.drawString("\u0686\u06a9\u0647\u0627\u06cc \u0645\u0627\u0646\u062f\u0647 \u062f\u0631 \u0635\u0646\u062f\u0648\u0642 \u0627\u0632", j + 258, y);

              break;

            case 2:
              g2d.drawString("وصول  نشده  شهرستان  از", j + 258, y);

              break;

            case 3:
              g2d.drawString("وصول  نشده     تهران  از", j + 258, y);

              break;
          }

        row_no = row_no + 1;
        y = y + LineSpace;
      }

      // Steps back one line so the separator below sits just under the third summary row.
      y=y-LineSpace;

g2d.drawLine( 371+r,  y+6,   720+ r,  y +6);
// This divider runs down through the seven date rows, separating the date column.
g2d.drawLine( 663+r,  y+7,   663+ r,  y +130);


      g2d.setFont(arial11b);
      fm =g2d.getFontMetrics();
      // The date table uses a 15-pixel line step.
      LineSpace=LineSpace+1;
      y=y+LineSpace;
      g2d.drawString("ضمانت نامه", j + 50,y+1);
        g2d.drawString("پرداختی", j + 150,y+1);
        g2d.drawString("وصولی", j + 250, y+1);

    g2d.drawString("\u062a\u0627\u0631\u06cc\u062e", j +335, y+1);

g2d.drawLine( 371+r,  y+6,   720+ r,  y +6);
y=y+LineSpace+3;



String sarresid=date_goz.trim();
int ss=0;
int mm=0;
int rr=0;


      row_no = 1;
      while (row_no <= 7)
      {
       // sarresid is parsed at offsets 7, 4 and 1 and replaced with toltol.add_shamsi of those
       // parts. This happens before the first query, so row 1 already shows one step from date_goz
       // and each later row chains from the one before.
       rr= Integer.valueOf(pub_var.substr(sarresid,7,2));
       mm= Integer.valueOf(pub_var.substr(sarresid,4,2));
       ss= Integer.valueOf(pub_var.substr(sarresid,1,2));
       sarresid=toltol.add_shamsi(ss,mm,rr,1);

// get_zema_par_dar only adds to these fields, so they must be zeroed before each call or the rows
// would accumulate.
vosoli=BigDecimal.ZERO;
pardakht=BigDecimal.ZERO;
zemanat=BigDecimal.ZERO;

get_zema_par_dar(sarresid);


      sx = nf.format(zemanat);
      g2d.setFont(mitrab12);
      fm = g2d.getFontMetrics();
      f = 100 - fm.stringWidth(sx);
      // zemanat ends at x 540, pardakht at 640 and vosoli at 740; the date starts at 750.
      g2d.drawString(sx,  j + f + 10, y);



sx = nf.format(pardakht);
      g2d.setFont(mitrab12);
      fm = g2d.getFontMetrics();
      f = 100 - fm.stringWidth(sx);
      g2d.drawString(sx, j + f + 110, y);

sx = nf.format(vosoli);
      g2d.setFont(mitrab12);
      fm = g2d.getFontMetrics();
      f = 100 - fm.stringWidth(sx);
      g2d.drawString(sx, j + f + 210, y);


sx=sarresid;
         g2d.setFont(mitrab12);
          fm = g2d.getFontMetrics();
                g2d.drawString(sx,   j + 320, y);

         


        row_no = row_no + 1;
        y = y + LineSpace;
      }








// Drawn last on the same page; it changes row_no, line_per_page, tot_page and reclen, which print
// has finished using by then.
chap_check(g2d);


     }//else pageindex
     return Printable.PAGE_EXISTS;
   }

    /**
     * Drops characters from the end until the pixel width is at most tol. An empty string has
     * width 0 and is returned unchanged; a string that already fits is returned as is.
     */
    String get_str(String s, FontMetrics fm, int tol)
    {
      String temp_str = s;
      int len = s.length();
      while (fm.stringWidth(temp_str) > tol)
      {
        len = len - 1;
        if (len < 1)
         len = 1;
        temp_str = substr(s, 1, len);
      }

        return temp_str;
    }

   /**
    * Uses a 1-based start and a length: substr("abcdef", 2, 3) calls substring(1, 4) and returns
    * "bcd". A range past the end throws StringIndexOutOfBoundsException.
    */
   static String substr(String in,int beg,int tol)
   {
     return in.substring(beg-1,beg+tol-1);
   }




  @Override
  protected void processWindowEvent(WindowEvent e)
  {
    // Runs the standard handling first, so DISPOSE_ON_CLOSE has already acted before the switch.
    super.processWindowEvent(e);
    switch(e.getID())
    {
      case WindowEvent.WINDOW_CLOSING:
        dispose();
        break;

      // falls through: iconifying beeps twice
      case WindowEvent.WINDOW_ICONIFIED:
        Toolkit.getDefaultToolkit().beep();

      case WindowEvent.WINDOW_DEICONIFIED:
        Toolkit.getDefaultToolkit().beep();
        break;

      default:
        break;
    }
  }


/**
 * Draws a boxed, column-ruled list on the left half of the page, using rows that fill_chk collects
 * into a dataset with daryaft's columns.
 */
void chap_check(Graphics g2d)
{

  line_per_page=33;
  tot_page=0;
reclen=234;
  int tot_pg=0;


  
  g2d.setFont(mitrab13);
  s="<<<  ليست چكهاي تاخيري  >>>";
  g2d.drawString(s,115, 14);


 
  g2d.draw3DRect(1, 20, 440, 20,true);
 g2d.draw3DRect( 1,40,440, 510,true);
   g2d.setColor(Color.yellow);
   // Fills the header band yellow inside the 3D border, then resets the colour for the text and
   // lines.
   g2d.fillRect(2,21,439,18);
  g2d.setColor(Color.black);


  g2d.drawLine(68,  21,   68, 550);
 g2d.drawLine(136,  21, 136, 550);
 g2d.drawLine(175,  21, 175, 550);
 g2d.drawLine(212, 21, 212, 550);

 g2d.drawLine(335, 21, 335, 550);
 g2d.drawLine(375,  21, 375, 550);
 g2d.drawLine(413,  21, 413, 550);

  g2d.setFont(mitrab13);
  g2d.drawString("مبلغ", 30,36);
    g2d.drawString("نزد بانک", 87,36);
      g2d.drawString("استان", 145,36);
        g2d.drawString("بانک", 182,36);
          g2d.drawString("فرستنده", 260,36);
            g2d.drawString("ش چک", 336,36);
              g2d.drawString("\u0633\u0631\u0631\u0633\u06cc\u062f", 376,36);
                g2d.drawString("ردیف", 415,36);

  g2d.setFont(mitrab13);
     FontMetrics fm;
    fm = g2d.getFontMetrics();
    int LineSpace = 17;
     String sx = "";
    int f = 0;
    int y = 52;
    NumberFormat nf = NumberFormat.getInstance();


QueryDataSet temp=new QueryDataSet();
// This filter gives temp daryaft's column layout; fill_chk then inserts the rows to be listed.
pub_var.query(temp,"select *  from daryaft where   radif=-1");
temp.open();
// fill_chk inserts into this dataset after it is opened, so the open must come first.
temp.setRowId("radif",true);
    fill_chk(temp);
if(temp.rowCount() !=0)  temp.first();


    row_no = 2;
    // row_no runs 2 to 31, so at most 30 rows are drawn. With y starting at 52 and a 17-pixel
    // step, the last row sits at y 545, inside the box ending at 550.
    while (row_no < line_per_page - 1 && temp.inBounds())
    {
     sx = nf.format(temp.getBigDecimal("mablagh"));
     g2d.setFont(mitrab10);
     fm = g2d.getFontMetrics();
     f =   75- fm.stringWidth(sx);
     g2d.drawString(sx,  f-10, y);


     sx=temp.getString("nazd_name").trim();
     // The group separator rows that fill_chk adds have no mablagh set, so this test tells them
     // apart from real rows. Any row whose mablagh truncates to 0 also takes the separator branch.
     if(temp.getBigDecimal("mablagh").intValue() !=0)
     {
       g2d.setFont(mitrab8.deriveFont(7f));
       fm = g2d.getFontMetrics();
       sx=get_str(sx,fm,67);
       f =  67- fm.stringWidth(sx);
      g2d.drawString(sx,  f+68, y);
     } else
     {
       // separator row between the groups
       g2d.setFont(mitrab9);
       fm = g2d.getFontMetrics();
       // f still holds the offset from the amount drawn above, so the row of stars starts 65
       // pixels left of it.
       g2d.drawString("*****************************************************************************************************************************",  f-65, y);
     }

 sx=temp.getString("ostan").trim();
       g2d.setFont(mitrab9);
       fm = g2d.getFontMetrics();
 sx=get_str(sx,fm,40);
       f =  40- fm.stringWidth(sx);
      g2d.drawString(sx,  f+132, y);
 sx=temp.getString("name_bank").trim();
       g2d.setFont(mitrab9);
       fm = g2d.getFontMetrics();
 sx=get_str(sx,fm,33);
       f =  33- fm.stringWidth(sx);
      g2d.drawString(sx,  f+175, y);

    sx=temp.getString("sader_name").trim();
     g2d.setFont(mitrab9);
       fm = g2d.getFontMetrics();
       sx=get_str(sx,fm,120);
       f =  120- fm.stringWidth(sx);
      g2d.drawString(sx,  f+ 180+32, y);

    sx=temp.getString("sarresid");
    g2d.setFont(mitrab9);
       fm = g2d.getFontMetrics();
       sx=get_str(sx,fm,50);
       f =  50- fm.stringWidth(sx);
      g2d.drawString(sx,  f+ 280+80, y);
    sx=temp.getInt("radif")+"";
    g2d.setFont(mitrab9);
       fm = g2d.getFontMetrics();
       sx=get_str(sx,fm,50);
       f =  50- fm.stringWidth(sx);
      g2d.drawString(sx,  f+ 280+69+40, y);

   // The check number is read as a BigDecimal and passed through pub_var.remove_ashar before it is
   // fitted to 60 pixels.
   sx=pub_var.remove_ashar(temp.getBigDecimal("sh_check").toString());

    
    g2d.setFont(mitrab9);
       fm = g2d.getFontMetrics();
       sx=get_str(sx,fm,60);
       f =  60- fm.stringWidth(sx);
      g2d.drawString(sx,  f+ 280+33, y);


      temp.next();
      row_no = row_no + 1;
      y = y + LineSpace;
    }
temp.close();

}






/**
 * Fills mab, tedad, rcvd and wrtd for summary row kodom, where 1, 2 and 3 use cutoffs built with
 * counts 1, 5 and 3. Any other value leaves them at zero and empty.
 */
private void get_kholase(int kodom)
{
 int s=0;
 int    m=0;
 int r=0;

      rcvd="";
      wrtd="";
      tedad=0;
      mab=BigDecimal.ZERO;

QueryDataSet temp=new QueryDataSet();


if(kodom==1)
{

 // date_goz is split at character offsets 7, 4 and 1 into the three parts toltol expects.
 r = Integer.valueOf(pub_var.substr(date_goz.trim(),7,2));
 m = Integer.valueOf(pub_var.substr(date_goz.trim(), 4, 2));
 s = Integer.valueOf(pub_var.substr(date_goz.trim(), 1, 2));

String sarresid=toltol.sub_shamsi(s,m,r,1);


 // The sarresid comparison is on trimmed strings, so it only works in date order if the strings
 // sort that way. The ORDER BY makes rcvd the first match and wrtd the last.
 pub_var.query(temp,"select mablagh,sarresid  from daryaft where   TRIM(sarresid)<'"+sarresid+"' AND (vaziat_cod=2) order by sarresid");
temp.open();
temp.setRowId(temp.getColumn(0).getColumnName(),true);
if(temp.rowCount() !=0)
{
  rcvd=temp.getString("sarresid")   ;
while(temp.inBounds())
{
mab=mab.add(temp.getBigDecimal("mablagh"));
tedad=tedad+1;
wrtd=temp.getString("sarresid") ;
temp.next();
}
}
 temp.close();
}




if(kodom==2)
{

 r = Integer.valueOf(pub_var.substr(date_goz.trim(), 7, 2));
 m = Integer.valueOf(pub_var.substr(date_goz.trim(), 4, 2));
 s = Integer.valueOf(pub_var.substr(date_goz.trim(), 1, 2));



String sarresid=toltol.sub_shamsi(s,m,r,5);




 // Rows with vaziat_cod 3 are split by whether shahrestan contains the given text: this query
 // takes those without it, and kodom 3 takes those with it.
 pub_var.query(temp,"select mablagh,sarresid  from daryaft where TRIM(sarresid)<'"+sarresid+"'  AND (vaziat_cod=3) AND  NOT(shahrestan LIKE '%تهران%') order by sarresid");

temp.open();
temp.setRowId(temp.getColumn(0).getColumnName(),true);
if(temp.rowCount() !=0)
{
  rcvd=temp.getString("sarresid")   ;
while(temp.inBounds())
{
mab=mab.add(temp.getBigDecimal("mablagh"));
tedad=tedad+1;
wrtd=temp.getString("sarresid") ;
temp.next();
}
}
 temp.close();
}


if(kodom==3)
{
 r = Integer.valueOf(pub_var.substr(date_goz.trim(),7,2));
 m = Integer.valueOf(pub_var.substr(date_goz.trim(), 4, 2));
 s = Integer.valueOf(pub_var.substr(date_goz.trim(), 1, 2));

String sarresid=toltol.sub_shamsi(s,m,r,3);


 pub_var.query(temp,"select mablagh,sarresid  from daryaft where TRIM(sarresid)<'"+sarresid+"' AND (vaziat_cod=3) AND  (shahrestan LIKE '%تهران%') order by sarresid ");
temp.open();
temp.setRowId(temp.getColumn(0).getColumnName(),true);
if(temp.rowCount() !=0)
{
  rcvd=temp.getString("sarresid")   ;
while(temp.inBounds())
{
mab=mab.add(temp.getBigDecimal("mablagh"));
tedad=tedad+1;
wrtd=temp.getString("sarresid") ;
temp.next();
}
}
 temp.close();
}





}











/**
 * Adds into vosoli, pardakht and zemanat for the date sarres, so the caller must zero them first.
 * Each of the three totals also includes any consecutive dates just before its start date that
 * appear in the holiday table.
 */
private void get_zema_par_dar(String sarres)
{

QueryDataSet temp =new QueryDataSet();
QueryDataSet qds_holi =new QueryDataSet();
int rrr=0;
int mmm=0;
  int sss=0;
 String   sar="";
 rrr = Integer.valueOf(pub_var.substr(sarres.trim(),7,2));
 mmm = Integer.valueOf(pub_var.substr(sarres.trim(), 4, 2));
 sss = Integer.valueOf(pub_var.substr(sarres.trim(), 1, 2));
 // vosoli starts from the date before sarres, while pardakht and zemanat below start from sarres
 // itself.
 sar=toltol.sub_shamsi(sss,mmm,rrr,1);

    pub_var.query(temp,"select sum(mablagh) from daryaft where TRIM(sarresid)='"+sar+"' AND (vaziat_cod=3)  ");
    temp.open();
    temp.setRowId(temp.getColumn(0).getColumnName(), true);
    if (temp.rowCount() != 0)
    {
vosoli=vosoli.add(temp.getBigDecimal(0));
    }
temp.close();
// also count the holidays directly before the date
while(true)
{
    rrr = Integer.valueOf(pub_var.substr(sar.trim(), 7, 2));
    mmm = Integer.valueOf(pub_var.substr(sar.trim(), 4, 2));
    sss = Integer.valueOf(pub_var.substr(sar.trim(), 1, 2));
    sar = toltol.sub_shamsi(sss, mmm, rrr, 1);
    pub_var.query(qds_holi, "select * from holiday where TRIM(name)='"+sar+"'");
    qds_holi.open();
    qds_holi.setRowId(qds_holi.getColumn(0).getColumnName(), true);
    // The break leaves qds_holi open; the close after the loop releases it before the next loop
    // runs a new query on it.
    if (qds_holi.rowCount() == 0) break;
    qds_holi.close();

    pub_var.query(temp, "select sum(mablagh) from daryaft where TRIM(sarresid)='"+sar+"' AND (vaziat_cod=3)  ");
    temp.open();
    temp.setRowId(temp.getColumn(0).getColumnName(), true);
    if (temp.rowCount() != 0)
    {
      vosoli = vosoli.add(temp.getBigDecimal(0));
    }
    temp.close();

} //while true
  qds_holi.close();


  sar = sarres.trim();
  // Same pattern on the pardakht table with vaziat_cod 2; the holiday walk restarts from sarres.
  pub_var.query(temp, "select sum(mablagh) from pardakht where TRIM(sarresid)='"+sar+"' AND (vaziat_cod=2)  ");
  temp.open();
  temp.setRowId(temp.getColumn(0).getColumnName(), true);
  if (temp.rowCount() != 0)
  {
   pardakht =  pardakht.add(temp.getBigDecimal(0));
  }
  temp.close();

  while (true)
  {
    rrr = Integer.valueOf(pub_var.substr(sar.trim(), 7, 2));
    mmm = Integer.valueOf(pub_var.substr(sar.trim(), 4, 2));
    sss = Integer.valueOf(pub_var.substr(sar.trim(), 1, 2));
    sar = toltol.sub_shamsi(sss, mmm, rrr, 1);
    pub_var.query(qds_holi, "select * from holiday where TRIM(name)='"+sar+"'");
    qds_holi.open();
    qds_holi.setRowId(qds_holi.getColumn(0).getColumnName(), true);
    if (qds_holi.rowCount() == 0) break;
    qds_holi.close();

    pub_var.query(temp, "select sum(mablagh) from pardakht where TRIM(sarresid)='"+sar+"' AND (vaziat_cod=2)  ");
    temp.open();
    temp.setRowId(temp.getColumn(0).getColumnName(), true);
    if (temp.rowCount() != 0)
    {
     pardakht =  pardakht.add(temp.getBigDecimal(0));
    }
    temp.close();

  } //while true
  qds_holi.close();


  sar = sarres.trim();
  // The zemanat table is summed on mab_tasv, not mablagh.
  pub_var.query(temp, "select sum(mab_tasv) from zemanat where TRIM(sarresid)='"+sar+"' AND (vaziat_cod=2)  ");
  temp.open();
  temp.setRowId(temp.getColumn(0).getColumnName(), true);
  if (temp.rowCount() != 0)
  {
  zemanat   = zemanat.add(temp.getBigDecimal(0));
  }
  temp.close();

  while (true)
  {
    rrr = Integer.valueOf(pub_var.substr(sar.trim(), 7, 2));
    mmm = Integer.valueOf(pub_var.substr(sar.trim(), 4, 2));
    sss = Integer.valueOf(pub_var.substr(sar.trim(), 1, 2));
    sar = toltol.sub_shamsi(sss, mmm, rrr, 1);
    pub_var.query(qds_holi, "select * from holiday where TRIM(name)='"+sar+"'");
    qds_holi.open();
    qds_holi.setRowId(qds_holi.getColumn(0).getColumnName(), true);
    if (qds_holi.rowCount() == 0) break;
    qds_holi.close();

    pub_var.query(temp, "select sum(mab_tasv) from zemanat where TRIM(sarresid)='"+sar+"' AND (vaziat_cod=2)  ");
    temp.open();
    temp.setRowId(temp.getColumn(0).getColumnName(), true);
    if (temp.rowCount() != 0)
    {
    zemanat   = zemanat.add(temp.getBigDecimal(0));
    }
    temp.close();

  } //while true
  qds_holi.close();


}



/**
 * Appends to tmp the daryaft rows of the same three groups, cutoffs and filters that get_kholase
 * totals, in that order. Each group is followed by a separator row, and tmp is left on its first
 * row.
 */
private void fill_chk(QueryDataSet tmp)
{
int r=0;
  int m=0;
  int s=0;
QueryDataSet tempx=new QueryDataSet();


 r = Integer.valueOf(pub_var.substr(date_goz.trim(),7,2));
 m = Integer.valueOf(pub_var.substr(date_goz.trim(), 4, 2));
 s = Integer.valueOf(pub_var.substr(date_goz.trim(), 1, 2));

String sarresid=toltol.sub_shamsi(s,m,r,1);

 pub_var.query(tempx,"select *  from daryaft where   TRIM(sarresid)<'"+sarresid+"' AND (vaziat_cod=2) order by sarresid");

  
tempx.open();
// The rows are copied field by field, so tmp must have every column set below.
tempx.setRowId("radif",true);
while(tempx.inBounds())
{
  tmp.insertRow(false);
  tmp.setBigDecimal("mablagh",tempx.getBigDecimal("mablagh"));
  tmp.setString("nazd_name",tempx.getString("nazd_name"));
  tmp.setString("ostan",tempx.getString("ostan"));
  tmp.setString("name_bank",tempx.getString("name_bank"));
  tmp.setString("sader_name",tempx.getString("sader_name"));
  tmp.setString("sarresid",tempx.getString("sarresid"));
  tmp.setInt("radif",tempx.getInt("radif"));
  tmp.setBigDecimal("sh_check",tempx.getBigDecimal("sh_check"));
  tempx.next();
}
  // empty row separating the groups
  tmp.insertRow(false);
  tmp.setString("nazd_name","");
  tmp.setString("ostan","");
  tmp.setString("name_bank","");
  tmp.setString("sader_name","");
  tmp.setString("sarresid","");
tempx.close();


 r = Integer.valueOf(pub_var.substr(date_goz.trim(),7,2));
 m = Integer.valueOf(pub_var.substr(date_goz.trim(), 4, 2));
 s = Integer.valueOf(pub_var.substr(date_goz.trim(), 1, 2));

 // The cutoff is rebuilt from date_goz with count 5, matching kodom 2 in get_kholase.
 sarresid=toltol.sub_shamsi(s,m,r,5);




 pub_var.query(tempx,"select *  from daryaft where TRIM(sarresid)<'"+sarresid+"'  AND (vaziat_cod=3) AND  NOT(shahrestan LIKE '%تهران%') order by sarresid");

tempx.open();
tempx.setRowId("radif",true);
while(tempx.inBounds())
{
  tmp.insertRow(false);
  tmp.setBigDecimal("mablagh",tempx.getBigDecimal("mablagh"));
  tmp.setString("nazd_name",tempx.getString("nazd_name"));
  tmp.setString("ostan",tempx.getString("ostan"));
  tmp.setString("name_bank",tempx.getString("name_bank"));
  tmp.setString("sader_name",tempx.getString("sader_name"));
  tmp.setString("sarresid",tempx.getString("sarresid"));
  tmp.setInt("radif",tempx.getInt("radif"));
  tmp.setBigDecimal("sh_check",tempx.getBigDecimal("sh_check"));
  tempx.next();
}
  tmp.insertRow(false);
  tmp.setString("nazd_name","");
  tmp.setString("ostan","");
  tmp.setString("name_bank","");
  tmp.setString("sader_name","");
  tmp.setString("sarresid","");
tempx.close();




 r = Integer.valueOf(pub_var.substr(date_goz.trim(),7,2));
 m = Integer.valueOf(pub_var.substr(date_goz.trim(), 4, 2));
 s = Integer.valueOf(pub_var.substr(date_goz.trim(), 1, 2));
 // Count 3 matches kodom 3 in get_kholase.
 sarresid=toltol.sub_shamsi(s,m,r,3);


 pub_var.query(tempx,"select *  from daryaft where TRIM(sarresid)<'"+sarresid+"' AND (vaziat_cod=3) AND  (shahrestan LIKE '%تهران%') order by sarresid ");

tempx.open();
tempx.setRowId("radif",true);
while(tempx.inBounds())
{
  tmp.insertRow(false);
  tmp.setBigDecimal("mablagh",tempx.getBigDecimal("mablagh"));
  tmp.setString("nazd_name",tempx.getString("nazd_name"));
  tmp.setString("ostan",tempx.getString("ostan"));
  tmp.setString("name_bank",tempx.getString("name_bank"));
  tmp.setString("sader_name",tempx.getString("sader_name"));
  tmp.setString("sarresid",tempx.getString("sarresid"));
  tmp.setInt("radif",tempx.getInt("radif"));
  tmp.setBigDecimal("sh_check",tempx.getBigDecimal("sh_check"));
  tempx.next();
}
  tmp.insertRow(false);
  tmp.setString("nazd_name","");
  tmp.setString("ostan","");
  tmp.setString("name_bank","");
  tmp.setString("sader_name","");
  tmp.setString("sarresid","");
tempx.close();
// Rewinds so the caller reads from the first copied row.
tmp.first();

}













}
