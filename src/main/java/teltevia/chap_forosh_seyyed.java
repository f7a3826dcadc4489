/*
 * Prints an invoice from the rows of a QueryDataSet, sent as a Printable to the default print
 * service. The constructor stores the dataset and kha_for and computes the last page index, then
 * jbInit picks the title image, derives fonts and submits the job. The print service then calls
 * print for each page. Each drawn page lays out a header with logos, date, number and party
 * details, then up to line_per_page item rows read by advancing the dataset cursor with next. The
 * last page adds totals, shipping details, payment terms and a cheque schedule, so the cursor
 * position, tmab and last_page are state shared across print calls.
 */
package teltevia;

import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.code_pars;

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
import java.awt.geom.Line2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.FileInputStream;
import java.io.InputStreamReader;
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

public class chap_forosh_seyyed extends JDialog implements Printable,PrintJobListener {
  TextLayout layout;
  String logo_path= pub_var.source_path+"/logo/logo.jpg";
  String titr_path = pub_var.source_path+"/logo/forosh.gif";
  Font nazanin,times,farsi ,fon12;
  InputStreamReader reader;
  /**
   * Toggle for print: -1 means the next call only records the page, and any other value means the
   * next call draws it.
   */
  int last_page=-1;
  /**
   * Item rows drawn per page; it also sets the page split in get_pages and where the dotted
   * separators stop.
   */
  int line_per_page=19;
  /**
   * Index of the last page, as computed by get_pages, not a page count.
   */
  int tot_page=0;
  int reclen=244;
  int start_head=0;
  /**
   * These two flags gate the payment statement and the deadline line, and both apply only when
   * kha_for is 1.
   */
  boolean injaneb_mess=true;
  boolean mohlat_mess=true;
  boolean pish_factor=false;

  int x=0;
  int y=0;
  int row_no=0;
  String s="";
  int string_tol;
  int nCopies = 1;
  /**
   * Values 1 to 4 choose the title image, the party label and the sale or purchase wording of the
   * terms line; any other value keeps the default forosh.gif title.
   */
  int kha_for=0;
  /**
   * A long running total of net line amounts; print adds to it on every drawn page and reads it on
   * the last page.
   */
  long tmab=0;
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  QueryDataSet queryDataSet1 = new QueryDataSet();

  /**
   * The dataset must be assigned before get_pages reads it, and kha_for before jbInit, because
   * jbInit picks the title image from it and starts printing. Any exception from jbInit is only
   * printed, so the dialog is still built.
   */
  public chap_forosh_seyyed(Frame owner,String title,boolean modal,QueryDataSet qds,int kha_for) {
   super(owner,title,modal);

   pish_factor=are_pish_factor();

   queryDataSet1=qds;
   this.kha_for=kha_for;
   tot_page=get_pages();

   try  {
     this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
     jbInit();
     pack();
   }
   catch(Exception exception) {
     exception.printStackTrace();
   }
  }

  private void jbInit() throws Exception  {
    switch (this.kha_for) {
      // For kha_for outside 1 to 4 no case matches, and titr_path keeps the value set by its field
      // initializer.
      case 1:titr_path = pub_var.source_path+"/logo/forosh.gif"; break;
      case 2:titr_path = pub_var.source_path+"/logo/bforosh.gif"; break;
      case 3:titr_path = pub_var.source_path+"/logo/kharid.gif"; break;
      case 4:titr_path = pub_var.source_path+"/logo/bkharid.gif"; break;
    }
    // If any shared font is unavailable, the user sees the message and the whole application is
    // closed, not just this dialog.
    try {
      nazanin=pub_var.nazanin.deriveFont((float)10);
      times=pub_var.times_plain18.deriveFont((float)10);
      farsi=pub_var.farsi20.deriveFont(Font.PLAIN, (float)10);
      fon12=pub_var.times_plain18.deriveFont((float)12);
    }catch(Exception e){JOptionPane.showMessageDialog(this, e.getMessage() );pub_var.close_all();System.exit(0);}

    panel1.setLayout(borderLayout1);
    this.getContentPane().add(panel1, BorderLayout.CENTER);

      // Construct the PrintJob
        DocFlavor flavor =DocFlavor.SERVICE_FORMATTED.PRINTABLE;
        // Without a default printer the method returns before any job is built, so nothing is
        // printed.
        PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
        if (printService == null) {
          JOptionPane.showMessageDialog(this, "No default printer is configured.");
          return;
        }
        DocPrintJob job = printService.createPrintJob();
        /* Specify properties of the print job with a PrintRequestAttributeSet  */
         PrintRequestAttributeSet pras =new HashPrintRequestAttributeSet();
         pras.add(new Copies(this.nCopies) );
         // Asks for a printable area starting 1 mm in from the top left and 210 by 297 mm in size,
         // in portrait.
         pras.add(new MediaPrintableArea(1,1,210,297, MediaPrintableArea.MM) );
         pras.add(OrientationRequested.PORTRAIT );

         DocAttributeSet das = new HashDocAttributeSet();
         // The dialog itself is the Printable, so the print service calls back into print for each
         // page.
         Doc doc = new SimpleDoc(this,flavor, das);
         y=start_head;

         try { job.print(doc, pras);}
         catch ( PrintException pe ) { pe.printStackTrace();}

        //end of printing code ...
    }

    /**
     * Disposes the dialog when invoked; the cancel, failure and no-more-events callbacks do the
     * same, while the completed and attention callbacks do nothing.
     */
    public void printDataTransferCompleted(javax.print.event.PrintJobEvent e) {
    this.dispose();
  }
    public void printJobCanceled(javax.print.event.PrintJobEvent pje) {
    this.dispose();
  }

  public void printJobCompleted(javax.print.event.PrintJobEvent pje) {
  }

  public void printJobFailed(javax.print.event.PrintJobEvent pje) {
      this.dispose();
  }

   public void printJobNoMoreEvents(javax.print.event.PrintJobEvent pje) {
    this.dispose();
  }

   public void printJobRequiresAttention(javax.print.event.PrintJobEvent pje) {
  }

  /**
   * Draws one page in fixed page units after the translate below. Drawing moves the dataset cursor
   * forward, so a page drawn twice would consume its rows twice; that is why the first of each
   * pair of calls draws nothing.
   */
  public int print(Graphics g, PageFormat pageFormat, int pageIndex)
     {
      // Pages run from 0 to tot_page inclusive, so tot_page is the last index and not a count. For
      // example, 25 rows give tot_page = (25-1)/19 = 1, so pages 0 and 1 are drawn.
      if(pageIndex>tot_page) return NO_SUCH_PAGE;
      // each page is requested twice; only the second call draws it
      if (last_page==-1)
         last_page=pageIndex;
      else
      {
           // Reset so that the call for the following page is again treated as the first of its
           // pair.
           last_page=-1;

        Graphics2D g2d=(Graphics2D ) g;
        // Moves the origin to the printable area so every later coordinate is relative to it.
        g2d.translate(pageFormat.getImageableX() , pageFormat.getImageableY());
        g2d.setStroke(new BasicStroke((float)1));
              NumberFormat nf=NumberFormat.getInstance();
             Line2D.Double L2D=new Line2D.Double();
               PrintLogo(g2d);
           row_no=0;
           int LineSpace=0;
           String sx="";
           int j=80;
           y=45;
           g2d.setFont(pub_var.times_bold16);
           sx="(  "+pub_var.nam_man.trim()+"  )";FontMetrics fm=g2d.getFontMetrics();
           float f=(620-fm.stringWidth(sx) )/2;

                 // Yellow header band from y 107 to 129, holding the date on the left and the
                 // invoice number on the right.
                 y=123;g2d.draw3DRect(3,y-16,565,22,true);   g2d.setColor(Color.yellow);  g2d.fillRect(4,y-15,564,21);  g2d.setColor(Color.black);
                 g2d.setFont(this.nazanin.deriveFont((float)14));
                 fm=g2d.getFontMetrics();y=121;
                 sx="تاريخ : ";g2d.drawString(sx,60,(float)y);
                 g2d.setFont(pub_var.adad18.deriveFont((float)14));
                 fm=g2d.getFontMetrics();
                 sx=queryDataSet1.getString("factdate");
                 g2d.drawString(sx,5,(float)y);
                 g2d.setFont(this.nazanin.deriveFont((float)14));
                 fm=g2d.getFontMetrics();
                 sx="شماره فاکتور : "+ queryDataSet1.getInt("factno") ;
                 // Right-aligns the text: its end lands at x 560 whatever its width. The same
                 // width subtraction is used for the other right-aligned values below.
                 f=560-fm.stringWidth(sx);
                 g2d.drawString(sx,f,(float)y);
                 y=150;
                 g2d.setFont(this.nazanin.deriveFont((float)14));
                 fm=g2d.getFontMetrics();
                 LineSpace=fm.getAscent()+fm.getDescent()+fm.getLeading()+1;
                 String sxx=" :  شرکت / اقای ";
                 // The party label differs between kha_for 1 and 2 and kha_for 3 and 4; for other
                 // values only the text that follows is drawn.
                 switch (this.kha_for)
                 {
                   case 1:
                          sx=" خریدار";
                          g2d.drawString(sx,530,(float)y);
                          break;
                   case 2: sx=" خریدار";
                     g2d.drawString(sx,530,(float)y);  break;
                   case 3:
                     sx="فروشنده"; g2d.drawString(sx,525,(float)y); break;
                    case 4:
                          sx="فروشنده"; g2d.drawString(sx,525,(float)y);  break;
                 }
                g2d.drawString(sxx,430,(float)y);
                g2d.setFont(this.nazanin.deriveFont((float)12));
                fm=g2d.getFontMetrics();
                code_pars cp=new code_pars();
                cp.cod_to_name(pub_var.substr(queryDataSet1.getString("saheb_hes"),1,10)+"0   ");

                sx=pub_var.tel;
                sx="تلفن : ("+sx+")";
                g2d.drawString(sx,5,(float)y);
                g2d.setFont(this.nazanin.deriveFont((float)14));
                fm=g2d.getFontMetrics();
                sx=queryDataSet1.getString("saheb_nam");
                f=420-fm.stringWidth(sx);
                g2d.drawString(sx,f,(float)y);g2d.setFont(this.nazanin.deriveFont((float)12));
                fm=g2d.getFontMetrics();
                // LineSpace is measured from the 12-point font but the font then switches back to
                // 14 point, so the rows below are spaced by the smaller height plus 5.
                LineSpace=fm.getAscent()+fm.getDescent()+fm.getLeading()+1;g2d.setFont(this.nazanin.deriveFont((float)14));
                fm=g2d.getFontMetrics();
                y=y+LineSpace+5;
                sx="کد اشتراک     : ";g2d.drawString(sx,492,(float)y);
                sx=queryDataSet1.getString("saheb_hes");
                f=480-fm.stringWidth(sx);
                g2d.drawString(sx,f,(float)y);
                // The intermediary row appears for kha_for 2 or lower, which covers the two sale
                // cases.
                if (kha_for<=2)
                {
                   g2d.setFont(this.nazanin.deriveFont((float)14));
                   fm=g2d.getFontMetrics();
                   y=y+LineSpace+5;
                   sx="واسطه فروش  : ";g2d.drawString(sx,492,(float)y);
                   sx=queryDataSet1.getString("visit_nam");
                   f=490-fm.stringWidth(sx);
                   g2d.drawString(sx,f,(float)y);
                }
                //حالا خود كالاها را
                //==============
                  y=200;
                 // The two boxes share a top edge at y 200 but end at 527 and 545, forming the
                 // 18-unit strip where the totals row is drawn at y 540.
                 g2d.draw3DRect(1,y,565,327,true);
                 g2d.draw3DRect(1,y,565,345,true);
                 g2d.setColor(Color.yellow); g2d.fillRect(2,y+1,564,24);g2d.setColor(Color.black);
                  g2d.drawLine(2,y+25,566,y+25);
                  // With multy_anbar the table has one more column and six vertical rules instead
                  // of five, so headers shift left.
                  if (pub_var.multy_anbar)
                  {
                  g2d.setFont(this.times.deriveFont((float)15)); g2d.drawString("مبلغ",40,y+17);
                  g2d.drawString("في", 120,y+17); g2d.drawString("واحد", 162,y+17);
                  g2d.drawString("تعداد", 200,y+17); g2d.drawString("انبار", 255,y+17);
                  g2d.drawString("نام کالا", 390,y+17); g2d.drawString("کد کالا", 515,y+17);
                  g2d.drawLine(95,y+1,95,y+345); g2d.drawLine(158,y+1,158,y+345);  g2d.drawLine(190,y+1,190,y+345);
                  g2d.drawLine(235,y+1,235,y+345); g2d.drawLine(300,y+1,300,y+345); g2d.drawLine(505,y+1,505,y+345);
                  }
                  else
                  {

                  g2d.setFont(this.times.deriveFont((float)15)); g2d.drawString("مبلغ",30,y+17);
                  g2d.drawString("في", 128,y+17); g2d.drawString("واحد", 175,y+17);
                  g2d.drawString("تعداد", 215,y+17);
                  g2d.drawString("نام کالا", 370,y+17); g2d.drawString("کد کالا", 515,y+17);
                  g2d.drawLine(95,y+1,95,y+345); g2d.drawLine(170,y+1,170,y+345);  g2d.drawLine(205,y+1,205,y+345);
                  g2d.drawLine(250,y+1,250,y+345);  g2d.drawLine(505,y+1,505,y+345);
                  }
                  y=237;
                  g2d.setFont(this.nazanin.deriveFont((float)13));
                  fm=g2d.getFontMetrics();
                  LineSpace=fm.getAscent()+fm.getDescent()+fm.getLeading()+2;
                  // The total restarts only on the first page, so later pages keep adding to it.
                  if (pageIndex==0) tmab=0;
                  int fii=0;
                  boolean sw=true;
                  // With no rows the loop is skipped, and the page still gets its header, empty
                  // table and (as page 0 is also the last) the totals.
                  if (queryDataSet1.rowCount()==0) sw=false;
                  // Stops after line_per_page rows or as soon as next reports no further row,
                  // whichever comes first.
                  for(row_no=1;row_no <=line_per_page && sw;row_no++)
                  {
                    // Removes a 9 percent addition from the unit price and rounds to the nearest
                    // whole. The integer quotient is compared with the float quotient, and a
                    // fraction of 0.5 or more rounds up. For example, fi 1200 gives 1100.917, so
                    // fii is 1101, while fi 1000 gives 917.43, so fii is 917.
                    if ((queryDataSet1.getBigDecimal("fi").floatValue()*100/109-
                      queryDataSet1.getBigDecimal("fi").intValue()*100/109)*10>=(float)5) fii=queryDataSet1.getBigDecimal("fi").intValue()*100/109+1;
                    else fii=queryDataSet1.getBigDecimal("fi").intValue()*100/109;
                    // tmab sums the net line amounts across all pages. It restarts at 0 on the
                    // first page, so the grand total printed below covers every row.
                    tmab+=fii*queryDataSet1.getBigDecimal("tedad").intValue();
                    g2d.setFont(this.nazanin.deriveFont((float)13));
                    fm=g2d.getFontMetrics();
                    // Line amount is the net unit price times the whole part of tedad,
                    // right-aligned to end at x 91.
                    sx=nf.format(fii*queryDataSet1.getBigDecimal("tedad").intValue());
                    f=90-fm.stringWidth(sx);
                    g2d.drawString(sx,f+1,(float)y);
                    g2d.setFont(this.nazanin.deriveFont((float)10)); fm=g2d.getFontMetrics();
                    sx=nf.format(fii);f=75-fm.stringWidth(sx);
                    g2d.drawString(sx,f+80,(float)y);
                    sx=get_vah(queryDataSet1.getString("kala_hes"));
                    g2d.setFont(this.nazanin.deriveFont((float)11)); fm=g2d.getFontMetrics();
                    // Each cell text is cut by get_str to its column width in points (50 here)
                    // before right-aligning, so long values lose trailing characters instead of
                    // spilling over.
                    sx=get_str(sx,fm,50);
                    f=50-fm.stringWidth(sx);
                    g2d.drawString(sx,140+f-2,(float)y);
                    sx=nf.format(queryDataSet1.getBigDecimal("tedad"));
                     g2d.setFont(this.nazanin.deriveFont((float)13)); fm=g2d.getFontMetrics();
                    sx=get_str(sx,fm,55);
                    f=55-fm.stringWidth(sx);
                    g2d.drawString(sx,177+f,(float)y);
                    sx=queryDataSet1.getString("bon_name");
                    g2d.setFont(this.nazanin.deriveFont((float)10)); fm=g2d.getFontMetrics();
                    sx=get_str(sx,fm,70);
                    f=70-fm.stringWidth(sx);
                    g2d.drawString(sx,230+f-2,(float)y);
                    sx=queryDataSet1.getString("kala_nam");
                    g2d.setFont(this.times.deriveFont((float)10)); fm=g2d.getFontMetrics();
                    sx=get_str(sx,fm,200);
                    f=200-fm.stringWidth(sx);
                    g2d.drawString(sx,300+f,(float)y);
                    sx=queryDataSet1.getString("kala_hes");
                    g2d.setFont(this.nazanin.deriveFont((float)10)); fm=g2d.getFontMetrics();
                    sx=get_str(sx,fm,50);
                    f=50-fm.stringWidth(sx);
                    g2d.drawString(sx,512+f,(float)y);
                    g2d.setFont(this.nazanin.deriveFont((float)13));
                    //خطوط فواصل
                    if (row_no<=line_per_page-1)
                    g2d.drawString("......................................................................................................................................................................................................................................................................",1,y+5);
                    g2d.setFont(this.nazanin.deriveFont((float)11));
                    // Advancing here is what carries the next page on from the first row not yet
                    // printed.
                    sw=queryDataSet1.next();
                    y+=LineSpace;
                  }
                  // Totals and footer appear only on the last page index, after tmab has collected
                  // every row.
                  if (pageIndex==tot_page)
                  {
                     y=540;sx=nf.format(tmab); g2d.setFont(this.nazanin.deriveFont((float)13)); fm=g2d.getFontMetrics();f=90-fm.stringWidth(sx);g2d.drawString(sx,f+1,(float)y);
                     // Invoice-level columns such as tot_ted are read from whichever row the
                     // cursor is on after the loop.
                     sx= nf.format(queryDataSet1.getBigDecimal("tot_ted")) ;
                     g2d.setFont(this.nazanin.deriveFont((float)13)); fm=g2d.getFontMetrics();sx=get_str(sx,fm,55);f=55-fm.stringWidth(sx);g2d.drawString(sx,f+174,(float)y);
                     y=550;g2d.draw3DRect(1,545,94,67,true);
                     y=y+LineSpace+6;
                     // Nine percent of tmab with long division, so 123456 gives 11111, and the
                     // fraction is dropped.
                     sx=nf.format(tmab*9/100);g2d.setFont(this.nazanin.deriveFont((float)13)); fm=g2d.getFontMetrics();f=90-fm.stringWidth(sx);g2d.drawString(sx,f+2,(float)y-13);
                     g2d.drawString("عوارض",100,(float)y-13);g2d.drawLine(2,y-8,95,y-8); y+=LineSpace;
                     sx=nf.format(queryDataSet1.getBigDecimal("mab_kasri"));g2d.setFont(this.nazanin.deriveFont((float)13)); fm=g2d.getFontMetrics();f=90-fm.stringWidth(sx);g2d.drawString(sx,f+2,(float)y-13);
                     g2d.drawString("مبلغ کسری",100,(float)y-13);g2d.drawLine(2,y-8,95,y-8);g2d.drawLine(2,y-8,95,y-8); y+=LineSpace;
                     g2d.drawLine(2,y-8,95,y-8);g2d.setColor(Color.yellow);g2d.fillRect(2,y-7,93,15);g2d.setColor(Color.black);
                     sx=nf.format(queryDataSet1.getBigDecimal("takhfif"));g2d.setFont(this.nazanin.deriveFont((float)13)); fm=g2d.getFontMetrics();f=90-fm.stringWidth(sx);g2d.drawString(sx,f+2,(float)y-12);
                     g2d.drawString("تخفیف",100,(float)y-12); y+=LineSpace;
                     // Payable is tmab plus the 9 percent amount, minus discount and shortfall,
                     // then truncated to whole thousands. For example, 123456 plus 11111 minus 500
                     // is 134067, printed as 134000.
                     sx=nf.format((tmab+tmab*9/100-queryDataSet1.getBigDecimal("takhfif").add(queryDataSet1.getBigDecimal("mab_kasri")).intValue())/1000*1000);g2d.setFont(this.nazanin.deriveFont((float)13)); fm=g2d.getFontMetrics();f=90-fm.stringWidth(sx);g2d.drawString(sx,f+2,(float)y-13);
                     g2d.drawString("قابل پرداخت",100,(float)y-12); y+=LineSpace;
                   // The amount split into cheques is computed from the stored tot_mab and avarez
                   // columns, not from tmab or the printed payable figure.
                   int ghabel = queryDataSet1.getBigDecimal("tot_mab").add(queryDataSet1.getBigDecimal("avarez")).add(queryDataSet1.getBigDecimal("takhfif").add(queryDataSet1.getBigDecimal("mab_kasri"))  .negate()).intValue();
                  g2d.setFont(this.nazanin.deriveFont((float)13));fm=g2d.getFontMetrics();
                  sx=queryDataSet1.getString("haml_tavasot").trim();
                    g2d.drawString("حمل  توسط :",500,(float)558);
                    g2d.drawString(sx,460,558);
                    g2d.setFont(this.fon12);
                    sx=queryDataSet1.getString("barbari").trim();
                    fm=g2d.getFontMetrics();
                    f=120-fm.stringWidth(sx);
                    g2d.drawString(sx,400+f-8,(float)575);
                    g2d.drawString("باربري : ",517,(float)575);
                    sx=queryDataSet1.getString("maghsad").trim();
                    g2d.setFont(this.fon12);
                    fm=g2d.getFontMetrics();
                    f=110-fm.stringWidth(sx);
                    // The destination line and its label are drawn only when maghsad has text
                    // after trimming.
                    if (sx.length()!=0)
                    {g2d.drawString("به مقصد : ", 515,(float)592);
                     g2d.drawString(sx,400+f,(float)592);
                    }
                    // The name in the statement is read from pub_var.moin_nam right after
                    // cod_to_name is given the full saheb_hes.
                    if (kha_for==1 && injaneb_mess)
                      {
                      g2d.setFont(this.nazanin.deriveFont((float)10));
                      fm=g2d.getFontMetrics();
                      cp=new code_pars();
                      cp.cod_to_name(queryDataSet1.getString("saheb_hes"));
                      sx=pub_var.moin_nam;
                      String sx1="(جدول ذیل)";
                      sx="اینجانب اقای "+sx+" پس از دریافت کالای فوق وجه ان را طبق شرایط فاکتور "+sx1+"پرداخت مینمایم ";
                      f=400-fm.stringWidth(sx);  g2d.drawString(sx,160+f,610);
                      sx="در غیر اینصورت کالای فوق الذکر بصورت امانت نزد اینجانب میباشد";
                      g2d.drawString(sx,357,624);g2d.draw3DRect(160,598,405,30,true);
                    }
                  g2d.setFont(this.nazanin.deriveFont((float)12));
                  fm=g2d.getFontMetrics();LineSpace=fm.getAscent()+fm.getDescent()+fm.getLeading();
                  // Two boxes 110 units tall with yellow title bands, the right one for the
                  // deadline and the left one for terms and the cheque list.
                  y=635;g2d.draw3DRect(1,y,280,110,true);g2d.draw3DRect(290,y,275,110,true);
                  y=y+LineSpace+2;g2d.draw3DRect(1,y-16,280,24,true);   g2d.setColor(Color.yellow);  g2d.fillRect(2,y-15,279,23);  g2d.setColor(Color.black);
                  g2d.draw3DRect(290,y-16,275,24,true);   g2d.setColor(Color.yellow);  g2d.fillRect(291,y-15,274,23);  g2d.setColor(Color.black);
                  if (this.kha_for==1  && mohlat_mess)
                  {
                  g2d.setFont(pub_var.times_bold13);
                  sx="مهلت پرداخت";
                   g2d.drawString(sx,420,(float)y);
                   g2d.setFont(this.nazanin.deriveFont((float)16));
                   sx=queryDataSet1.getString("tasv_date");
                   g2d.drawString(sx,360,(float)y);
                  }
                   if (this.kha_for==1)
                   {
                   g2d.setFont(this.nazanin.deriveFont((float)12));
                   // A mount_chk of 0 prints the cash wording; any other value prints that number
                   // followed by the month word.
                   if (queryDataSet1.getInt("mount_chk")==0) sx="شرایط فروش =  نقدی"; else
                   sx=("شرایط فروش = "+queryDataSet1.getInt("mount_chk")).trim()+"ماهه";
                   g2d.drawString(sx,100,(float)y-2);
                   }
                   else
                   {
                   g2d.setFont(this.nazanin.deriveFont((float)12));
                   if (queryDataSet1.getInt("mount_chk")==0) sx="شرایط خرید =  نقدی"; else
                   sx=("شرایط خرید  = "+queryDataSet1.getInt("mount_chk")).trim()+"ماهه";
                   g2d.drawString(sx,100,(float)y);
                   }
                  y+=LineSpace;
                  y+=LineSpace;y-=5;
                  // One line per month from 1 to mount_chk, each date one month after the previous
                  // one, starting from factdate.
                  if (queryDataSet1.getInt("mount_chk")>=1)
                  {
                    String [] nam=new String[7];
                     nam[0]="";nam[1]="تاریخ اولین چک";nam[2]="تاریخ دومین چک";nam[3]="تاریخ سومین چک";nam[4]="تاریخ چهارمین چک";
                     nam[5]="تاریخ پنجمین چک";nam[6]="تاریخ ششمین چک";
                     sx= queryDataSet1.getString("factdate");
                    for(int mon=1;mon<=queryDataSet1.getInt("mount_chk");mon++)
                    { sx=next_mount(sx);
                      g2d.drawString(sx,10,(float)y);
                      // Only indices 1 to 6 have a label; from the seventh cheque on the label is
                      // blank but the date and amount still print.
                      g2d.drawString(mon<nam.length?nam[mon]:"",70,(float)y);
                      // Integer division, so ghabel 1000000 over 3 cheques prints 333333 each and
                      // the remainder is not shown.
                      g2d.drawString(nf.format(ghabel/queryDataSet1.getInt("mount_chk"))+"  ریال ",150,(float)y);
                      y+=LineSpace;
                    }
                  }
                }
               // Outside the last-page block, so the signature label appears on every drawn page.
               g2d.setFont(pub_var.farsi20);
               g2d.drawString("امضاء",400,770);
      }
              // Returned for both calls of a pair, so the service keeps the page even when this
              // call drew nothing.
              return PAGE_EXISTS;
    }
    /**
     * Reads a date laid out as two digits, separator, two digits, separator, two digits, and
     * returns the same layout one month later. For example, 02/12/31 becomes 03/01/31, and
     * 02/06/31 becomes 02/07/30. Shorter input or non-digit parts throw.
     */
    private String next_mount(String datt){
    String tmp="";String ss="";String sm="";String sr="";
    int s=0;int m=0;int r=0;
    s=Integer.valueOf(substr(datt,1,2).trim());m=Integer.valueOf(substr(datt,4,2).trim());r=Integer.valueOf(substr(datt,7,2).trim());
    // Any month above 12 becomes 1 with the year raised once; a year of 99 becomes 100 and is not
    // cut back to two digits.
    m++;while (m>12){m=1;s++;};
    // Days above 30 are capped at 30 in months 7 to 12. Because each cheque date is built from the
    // one before, a capped day stays 30 in every later month.
    if(m>6&&r>30)r=30;
    ss=String.valueOf(s).trim();sm=String.valueOf(m).trim();sr=String.valueOf(r).trim();
    if(ss.length()==1) ss="0"+ss;
    if(sm.length()==1) sm="0"+sm;
    if(sr.length()==1) sr="0"+sr;
    tmp=ss+"/"+sm+"/"+sr;
    return tmp;
  }
  /**
   * Returns the longest leading part of s that fits in tol points. For an empty string it returns
   * at once; a string that already fits comes back unchanged.
   */
  String get_str(String s,FontMetrics fm,int tol)
  {
  int tole;
   tole=s.length();
   String temp_str=s;
   // The first pass takes the full string again, and each later pass drops one more trailing
   // character, with the length never going below 1.
   while (fm.stringWidth(temp_str)>tol)
   {
    temp_str=substr(s,1,tole);
    tole-=1;
    if (tole<1) tole=1;
   }
   return temp_str;
  }
  void PrintLogo(Graphics2D g2d)
  {
    Canvas canvas1 = new Canvas();
    MediaTracker mt1 = new MediaTracker(canvas1);
   Image image1 = Toolkit.getDefaultToolkit().createImage(logo_path);
    mt1.addImage(image1,0);
    try {
        mt1.waitForID(0);
    } catch (InterruptedException e) {
    }
    g2d.drawImage(image1, 10, 5,100,100, canvas1);
    Canvas canvas2 = new Canvas();
    MediaTracker mt2 = new MediaTracker(canvas2);
     Image image2 = Toolkit.getDefaultToolkit().createImage(titr_path);
    mt2.addImage(image2,0);
    try {
        mt2.waitForID(0);
    } catch (InterruptedException e) {
    }
    g2d.drawImage(image2, 120, 1,380,110, canvas2);
  }




  /**
   * One-based start and a length, so substr("abcdef",4,2) is "de"; a range past the end throws
   * StringIndexOutOfBoundsException.
   */
  static String substr(String in, int beg, int tol)
  {
    return in.substring(beg-1, beg + tol-1);
  }
  /**
   * Splits an item code into three four-character numeric fields at positions 1, 6 and 11 and
   * looks up the unit in hesab. This runs one query per printed row.
   */
  private String get_vah(String codd){
        int k=Integer.valueOf(substr(codd,1,4).trim());
        int m=Integer.valueOf(substr(codd,6,4).trim());
        int t=Integer.valueOf(substr(codd,11,4).trim());
       String vah="";
       QueryDataSet qds_cod = new QueryDataSet();
       // The query text is built from the three parsed ints, so only digits are concatenated into
       // it.
       pub_var.query(qds_cod,"select vahed from hesab where kol="+k+"  AND moin="+m+"  AND taf="+t );
        qds_cod.open();qds_cod.setRowId("vahed",true);qds_cod.first();
        // Returns an empty string when no account matches, which prints a blank unit cell.
        if (qds_cod.rowCount()!=0)
        vah=qds_cod.getString("vahed");
        qds_cod.close();
       return vah;
  }
  @Override
  protected void processWindowEvent(WindowEvent e) {
     super.processWindowEvent(e);
     switch(e.getID()) {
     case WindowEvent.WINDOW_CLOSING:
           dispose();break;
     case WindowEvent.WINDOW_ICONIFIED:Toolkit.getDefaultToolkit().beep();break;
     case WindowEvent.WINDOW_DEICONIFIED:Toolkit.getDefaultToolkit().beep();break;
   }
 }
  /**
   * True only when the file at that fixed path can be opened for reading; any exception while
   * opening yields false.
   */
  protected boolean are_pish_factor()
  {
    boolean javab=true;
    try
    {
      FileInputStream fis=new FileInputStream("c:/pishfactor");
    }catch(Exception ex_ins)
    {javab=false;}
    return javab;
  }
  /**
   * This is the last page index, not the page count. It is one less than the row count, divided by
   * line_per_page with integer division. The cursor is left on the first row, where print starts reading.
   */
  public int get_pages()
  {
    int tot_pag=0;
    queryDataSet1.first();
    // Java integer division truncates toward zero, so zero rows give (0-1)/19 = 0 and one page is
    // still printed; 19 rows give 0, and 20 rows give 1.
    tot_pag=(queryDataSet1.getRowCount()-1)/line_per_page;
    queryDataSet1.first();
    return tot_pag;
  }
}
