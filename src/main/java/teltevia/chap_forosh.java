/*
 * Prints an invoice to the default printer as a dialog that is also its own Printable, drawing one
 * row of a shared QueryDataSet per line item. The constructor stores the dataset and the kha_for
 * mode and counts the pages, which rewinds the cursor. jbInit then picks the title image, derives
 * the fonts and sends this object as a print job. The print service calls print once per page
 * request; each drawn page advances the dataset cursor through up to line_per_page rows, and the
 * last page adds totals, transport details and the payment schedule.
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
 * The dialog is handed to its own print job, so its fields, most of all the dataset cursor,
 * last_page and page_no, carry state from one print call to the next.
 */
public class chap_forosh extends JDialog  implements Printable,PrintJobListener{
  TextLayout layout;
  String logo_path=pub_var.source_path+"/logo/logo.jpg";
  String titr_path=pub_var.source_path+"/logo/forosh.gif";
  Font nazanin, times, farsi,fon12;

  InputStreamReader reader;
  /**
   * A value of -1 means the next request for a page is the first of its pair and is skipped.
   */
  int last_page=-1;
  /**
   * Printed page number, raised by one each time a page is actually drawn rather than taken from
   * pageIndex.
   */
  int page_no=1;
  /**
   * Rows per page, shared by get_pages and the row loop in print; changing it changes both the
   * page count and how many rows each page consumes.
   */
  int line_per_page=19;
  int tot_page=0;
  int reclen=244;
  /**
   * Copied into y just before the job is sent; print sets its own y values for every element it
   * draws.
   */
  int start_head=0;
  boolean injaneb_mess=true;
  boolean mohlat_mess=true;
  boolean pish_factor=false;

  boolean tah_barg_khorde=false;

  int x=0;
  int y=0;
  int row_no=0;
  String s="";
  int  string_tol;
  int nCopies=1;
  /**
   * Mode 1 to 4, chosen by the caller; it selects the title image, the party label, the extra
   * visit_nam row and the payment text.
   */
  int kha_for=0; 

  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  QueryDataSet queryDataSet1 = new QueryDataSet();

  public chap_forosh(Frame frame, String title, boolean modal,QueryDataSet qds,int kha_for) {
    super(frame, title, modal);
    pish_factor=are_pish_factor();
    queryDataSet1=qds;
    this.kha_for=kha_for;

    // get_pages needs queryDataSet1 already assigned, and it leaves the cursor on the first row,
    // where print starts reading.
    tot_page=get_pages();

    try {
      this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      // kha_for and pish_factor must be set before this call, because jbInit reads them to choose
      // the title image and then prints.
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    // There is no default case, so any value outside 1 to 4 keeps the forosh.gif path set by the
    // field initializer.
    switch(kha_for){
      case 1:                                         //forosh_ins
        if(pish_factor)
          titr_path=pub_var.source_path+"/logo/pforosh.gif";
        else 
          titr_path=pub_var.source_path+"/logo/forosh.gif";
        break;

      case 2:                                         //bargshti_forosh_ins
        titr_path=pub_var.source_path+"/logo/bforosh.gif";
        break;

      case 3:                                         //kharid_ins
        titr_path=pub_var.source_path+"/logo/kharid.gif";
        break;

      case 4:                                         //bargshti_kharid_ins
        titr_path=pub_var.source_path+"/logo/bkharid.gif";
        break;
    }

    // If a font cannot be derived, the message is shown and the whole process exits.
    try{
      nazanin = pub_var.nazanin.deriveFont(10f);
      times = pub_var.times_plain18.deriveFont(10f);
      farsi=pub_var.farsi20.deriveFont(Font.PLAIN,10f);
      fon12= pub_var.times_plain18.deriveFont(12f);
    } catch(Exception e){
      JOptionPane.showMessageDialog(this,e.getMessage());
      pub_var.close_all();
      System.exit(0);
    }

    panel1.setLayout(borderLayout1);
    getContentPane().add(panel1, java.awt.BorderLayout.CENTER);

    // With the SERVICE_FORMATTED.PRINTABLE flavor, the print service renders by calling this
    // object's print(Graphics, PageFormat, int).
    DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
    // Printing goes to the default printer with no dialog; when none is set this call returns null
    // and no job is sent.
    PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
    if(printService==null){
      JOptionPane.showMessageDialog(this,"No default printer is configured.");
      return;
    }
    DocPrintJob job = printService.createPrintJob();
    PrintRequestAttributeSet pras=new HashPrintRequestAttributeSet();
    pras.add(new Copies(nCopies));
    // This requests a 210 by 297 mm printable area, the A4 sheet size, with its origin 1 mm in
    // from the corner.
    pras.add(new MediaPrintableArea(1, 1, 210, 297, MediaPrintableArea.MM));
    pras.add(OrientationRequested.PORTRAIT);
    DocAttributeSet das = new HashDocAttributeSet();
    // The document wraps this dialog itself, so the job's page requests come back to print below.
    Doc doc = new SimpleDoc(this,flavor,das);
    y=start_head;
    try {
       job.print(doc,pras);
    }
    catch (PrintException pe) {pe.printStackTrace();}
  }

  public void printDataTransferCompleted(PrintJobEvent e) {dispose();}
  public void printJobCanceled(PrintJobEvent pje) {dispose();}
  public void printJobCompleted(PrintJobEvent pje) {}
  public void printJobFailed(PrintJobEvent pje) {dispose();}
  public void printJobNoMoreEvents(PrintJobEvent pje) {dispose();}
  public void printJobRequiresAttention(PrintJobEvent pje) {}

  /**
   * Returns NO_SUCH_PAGE once pageIndex passes tot_page, the last zero-based page index. With 45
   * rows, tot_page is 2, so indexes 0 to 2 print and index 3 ends the job.
   */
  public int print(Graphics g,PageFormat pageFormat, int pageIndex) {
    float f;
    if(pageIndex>tot_page)
      return NO_SUCH_PAGE;
    else{
      // each page is requested twice; only the second request draws it
      if( last_page==-1)
        last_page=pageIndex;
      else{
        // The row loop below moves the shared dataset cursor forward, so drawing on both requests
        // for a page would skip rows on the next page.
        last_page=-1;

      Graphics2D g2d = (Graphics2D)g;
      // Moves the origin to the printable area's corner, so every coordinate below is in points
      // measured from that corner.
      g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
      g2d.setStroke(new BasicStroke(1));
      NumberFormat nf =  NumberFormat.getInstance();
      Line2D line2d = new Line2D.Double();
      // Both images are loaded from disk again for every drawn page.
      PrintLogo(g2d);
      row_no=0;
      int LineSpace=0;
      String sx="";
      int j=80;
      y=45;
      g2d.setFont(pub_var.times_bold16);
      sx="(  "+pub_var.nam_man.trim()+"  )";
      FontMetrics fm=g2d.getFontMetrics();
      f=(620-fm.stringWidth(sx))/2;

      y=123;
      // A yellow band with a raised frame sits behind the date and invoice-number line.
      g2d.draw3DRect(3,y-16,565,22,true);
      g2d.setColor(Color.yellow);
      g2d.fillRect(4,y-15,564,21);
      g2d.setColor(Color.black);

      g2d.setFont(nazanin.deriveFont(14f));
      fm=g2d.getFontMetrics();
      y=121;
      sx="تاريخ : ";
      g2d.drawString(sx,60,y);
      g2d.setFont(pub_var.adad18.deriveFont(14f));
      fm=g2d.getFontMetrics();
      sx=queryDataSet1.getString("factdate");
      g2d.drawString(sx, 5, y);


      g2d.setFont(nazanin.deriveFont(14f));
      fm=g2d.getFontMetrics();
      sx="شماره فاکتور : "+queryDataSet1.getInt("factno");
      // Subtracting the text width from 560 puts the right edge of the invoice number at x=560
      // whatever its length.
      f=560-fm.stringWidth(sx);
      g2d.drawString(sx, f, y);

      y=150;

      g2d.setFont(nazanin.deriveFont(14f));
      fm=g2d.getFontMetrics();
      LineSpace = fm.getAscent()+fm.getDescent()+fm.getLeading()+1;


      String sxx=" :  شرکت / اقای ";
      // Modes 1 and 2 draw one label at x=530 and modes 3 and 4 another at x=525; any other mode
      // draws no label before sxx.
      switch(kha_for){
        case 1:                                       //forosh_ins
          sx=" خریدار";
          g2d.drawString(sx,530,y);
          break;
        case 2:                                       //bargshti_forosh_ins
          sx=" خریدار";
          g2d.drawString(sx,530,y);
          break;
        case 3:                                       //kharid_ins
          sx="فروشنده";
          g2d.drawString(sx,525,y);
          break;
        case 4:                                       //bargshti_kharid_ins
          sx="فروشنده";
          g2d.drawString(sx,525,y);
          break;
      }
      g2d.drawString(sxx,430,y);

      g2d.setFont(nazanin.deriveFont(12f));
      fm=g2d.getFontMetrics();
      // The phone number printed is whatever pub_var.tel holds after the cod_to_name call on the
      // first ten characters of saheb_hes.
      new code_pars().cod_to_name(pub_var.substr(queryDataSet1.getString("saheb_hes"),1,10)+"0   ");
      sx=pub_var.tel;
      sx="تلفن : ("+sx+")";
      g2d.drawString(sx,5,y);


      g2d.setFont(nazanin.deriveFont(14f));
      fm=g2d.getFontMetrics();
      sx=queryDataSet1.getString("saheb_nam");
      // The party name is right-aligned so that it ends at x=420, just left of the label drawn at
      // 430.
      f=420- fm.stringWidth(sx);
      g2d.drawString(sx, f, y);


      g2d.setFont(nazanin.deriveFont(12f));
      fm=g2d.getFontMetrics();
      LineSpace = fm.getAscent()+fm.getDescent()+fm.getLeading()+1;

      g2d.setFont(nazanin.deriveFont(14f));
      fm=g2d.getFontMetrics();
      y=y+LineSpace+5;
      sx="کد اشتراک     : ";
      g2d.drawString(sx, 492, y);

      sx=queryDataSet1.getString("saheb_hes");
      f=480- fm.stringWidth(sx);
      g2d.drawString(sx, f, y);


      // Only modes 1 and 2 add the visit_nam row below the account code.
      if(kha_for<=2){   //forosh
        g2d.setFont(nazanin.deriveFont(14f));
        fm=g2d.getFontMetrics();
        y=y+LineSpace+5;
        sx="واسطه فروش  : ";

        g2d.drawString(sx, 492, y);

        sx=queryDataSet1.getString("visit_nam");
        f=490- fm.stringWidth(sx);
        g2d.drawString(sx, f, y);
      }
      // Two frames share a top edge, one 327 points tall and one 345; the space between them holds
      // the totals row, and the column lines run the full 345.
      y=200;
      g2d.draw3DRect(1,y,565,327,true);
      g2d.draw3DRect(1,y,565,345,true);

      g2d.setColor(Color.yellow);
      g2d.fillRect(2,y+1,564,24);
      g2d.setColor(Color.black);

      g2d.drawLine(2, y+25, 566,y+25);

      g2d.setFont(times.deriveFont(15f));

     // When multy_anbar is set, a bon_name column is added and the column lines shift to make room
     // for it.
     if(pub_var.multy_anbar){
       g2d.drawString("مبلغ",40,y+17);
       g2d.drawString("في",120,y+17);
       g2d.drawString("واحد",162,y+17);
       g2d.drawString("تعداد",200,y+17);
       g2d.drawString("انبار",255,y+17);
       g2d.drawString("نام کالا",390,y+17);
       g2d.drawString("کد کالا",515,y+17);

       g2d.drawLine(95, y+1, 95,y+345);
       g2d.drawLine(158, y+1, 158,y+345);
       g2d.drawLine(190, y+1, 190,y+345);
       g2d.drawLine(235, y+1, 235,y+345);
       g2d.drawLine(300, y+1, 300,y+345);
       g2d.drawLine(505, y+1, 505,y+345);
     }
     else{
       g2d.drawString("مبلغ",30,y+17);
       g2d.drawString("في",128,y+17);
       g2d.drawString("واحد",175,y+17);
       g2d.drawString("تعداد",215,y+17);
       g2d.drawString("نام کالا",370,y+17);
       g2d.drawString("کد کالا",515,y+17);

       g2d.drawLine(95, y+1, 95,y+345);
       g2d.drawLine(170, y+1, 170,y+345);
       g2d.drawLine(205, y+1, 205,y+345);
       g2d.drawLine(250, y+1, 250,y+345);
       g2d.drawLine(505, y+1, 505,y+345);
     }  

      // Baseline of the first item row, just below the 25-point header band that starts at y=200.
      y=237;
      g2d.setFont(nazanin.deriveFont(13f));
      fm=g2d.getFontMetrics();
      LineSpace = fm.getAscent()+fm.getDescent()+fm.getLeading()+2;
      BigDecimal tmab=new BigDecimal(0);


      boolean sw=true;
      if(queryDataSet1.rowCount()==0)
        sw=false;
      row_no=1;

      // Stops after line_per_page rows or when the cursor runs past the last row, whichever comes
      // first; the cursor is left where the next page starts.
      while (row_no<=line_per_page && queryDataSet1.inBounds()){
        tmab =tmab.add( queryDataSet1.getBigDecimal("mablagh"));
       if(pub_var.multy_anbar){
        g2d.setFont(nazanin.deriveFont(13f));
        fm=g2d.getFontMetrics();
        // Each cell is right-aligned in a fixed width: with a 30-point amount, f=60 and the text
        // runs from x=61 to x=91, just left of the line at 95.
        sx=nf.format(queryDataSet1.getBigDecimal("mablagh")).trim();
        f=90- fm.stringWidth(sx);
        g2d.drawString(sx, 1 +f, y);

        g2d.setFont(nazanin.deriveFont(10f));
        fm=g2d.getFontMetrics();
        sx=nf.format(queryDataSet1.getBigDecimal("fi")).trim();
        f=75- fm.stringWidth(sx);
        g2d.drawString(sx, 80+f,y);

        // get_vah runs a database query for every printed row to fetch the unit for that kala_hes.
        sx=get_vah(queryDataSet1.getString("kala_hes"));
        g2d.setFont(nazanin.deriveFont(11f));
        fm=g2d.getFontMetrics();
        // get_str cuts the unit text to a prefix at most 50 points wide before it is right-aligned
        // in that width.
        sx=get_str(sx,fm,50);
        f=50-fm.stringWidth(sx);
        g2d.drawString(sx,140+f-2,y);

        sx=nf.format(queryDataSet1.getBigDecimal("tedad"));
        g2d.setFont(nazanin.deriveFont(13f));
        fm=g2d.getFontMetrics();
        sx=get_str(sx,fm,55);
        f=55-fm.stringWidth(sx);
        g2d.drawString(sx,177+f,y);

        sx=queryDataSet1.getString("bon_name");
        g2d.setFont(nazanin.deriveFont(10f));
        fm=g2d.getFontMetrics();
        sx=get_str(sx,fm,70);
        f=70-fm.stringWidth(sx);
        g2d.drawString(sx,230+f-2,y);

        sx= queryDataSet1.getString("kala_nam");
        g2d.setFont(times.deriveFont(10f));
        fm=g2d.getFontMetrics();
        sx=get_str(sx,fm,200);
        f=200- fm.stringWidth(sx);
        g2d.drawString(sx, 300+f, y);

        sx= queryDataSet1.getString("kala_hes");
        g2d.setFont(nazanin.deriveFont(10f));
        fm=g2d.getFontMetrics();
        sx=get_str(sx,fm,50);
        f=50-fm.stringWidth(sx);
        g2d.drawString(sx,512+f,y);
       }
       else{
        g2d.setFont(nazanin.deriveFont(13f));
        fm=g2d.getFontMetrics();
        sx=nf.format(queryDataSet1.getBigDecimal("mablagh")).trim();
        f=90- fm.stringWidth(sx);
        g2d.drawString(sx, 1 +f, y);

        g2d.setFont(nazanin.deriveFont(13f));
        fm=g2d.getFontMetrics();
        sx=nf.format(queryDataSet1.getBigDecimal("fi")).trim();
        f=80- fm.stringWidth(sx);
        g2d.drawString(sx, 85+f,y);

        sx=get_vah(queryDataSet1.getString("kala_hes"));
        g2d.setFont(nazanin.deriveFont(11f));
        fm=g2d.getFontMetrics();
        sx=get_str(sx,fm,50);
        f=50-fm.stringWidth(sx);
        g2d.drawString(sx,150+f,y);

        sx=nf.format(queryDataSet1.getBigDecimal("tedad"));
        g2d.setFont(nazanin.deriveFont(13f));
        fm=g2d.getFontMetrics();
        sx=get_str(sx,fm,55);
        f=55-fm.stringWidth(sx);
        g2d.drawString(sx,190+f,y);

        sx=queryDataSet1.getString("kala_nam");
        g2d.setFont(times.deriveFont(13f));
        fm=g2d.getFontMetrics();
        sx=get_str(sx,fm,250);

        f=250- fm.stringWidth(sx);
        g2d.drawString(sx, 253+f, y);

        sx= queryDataSet1.getString("kala_hes");
        g2d.setFont(nazanin.deriveFont(10f));
        fm=g2d.getFontMetrics();
        sx=get_str(sx,fm,50);
        f=50-fm.stringWidth(sx);
        g2d.drawString(sx,508+f,y);
       }

        g2d.setFont(nazanin.deriveFont(13f));
      // A dotted separator is drawn under rows 1 to 18 only, so the last possible row on a page
      // has none.
      if(row_no<=line_per_page-1)
        g2d.drawString("......................................................................................................................................................................................................................................................................",
                        1,y+5);
        g2d.setFont(nazanin.deriveFont(11f));
        // Moving to the next row here is what lets the following page continue where this one
        // stopped.
        queryDataSet1.next();
        row_no++;
        y=y+LineSpace;
      }


      // The totals block, transport details, statement text and payment schedule appear only on
      // the last page.
      if(pageIndex==tot_page) {
        tah_barg_khorde=true;
        y=540;

        // tot_mab and tot_ted are read from the row the cursor is on once the item loop has
        // stopped.
        sx=nf.format(queryDataSet1.getBigDecimal("tot_mab"));
        g2d.setFont(nazanin.deriveFont(13f));
        fm=g2d.getFontMetrics();
        f=90- fm.stringWidth(sx);
        g2d.drawString(sx, 1 +f, y);

        sx=nf.format(queryDataSet1.getBigDecimal("tot_ted"));
        g2d.setFont(nazanin.deriveFont(13f));
        fm=g2d.getFontMetrics();
        sx=get_str(sx,fm,55);
        f=55-fm.stringWidth(sx);
        g2d.drawString(sx,174+f,y);

        y=550;
        // A 94 by 67 box at the left edge holds the avarez, mab_kasri, takhfif and payable figures
        // stacked inside it.
        g2d.draw3DRect(1,545,94,67,true);

        y=y+LineSpace+6;
        sx=nf.format(queryDataSet1.getBigDecimal("avarez"));
        g2d.setFont(nazanin.deriveFont(13f));
        fm=g2d.getFontMetrics();

        f=90- fm.stringWidth(sx);
        g2d.drawString(sx, 2 +f, y-13);
        g2d.drawString("عوارض",100,y-13);

        g2d.drawLine(2,y-8,95,y-8);

        y=y+LineSpace;
        sx=nf.format(queryDataSet1.getBigDecimal("mab_kasri"));
        g2d.setFont(nazanin.deriveFont(13f));
        fm=g2d.getFontMetrics();

        f=90- fm.stringWidth(sx);
        g2d.drawString(sx, 2 +f, y-13);
        g2d.drawString("مبلغ کسری",100,y-13);
        g2d.drawLine(2,y-8,95,y-8);
        g2d.drawLine(2,y-8,95,y-8);
        y=y+LineSpace;
        g2d.drawLine(2,y-8,95,y-8);
        g2d.setColor(Color.yellow);
        g2d.fillRect(2,y-7,93,15);
        g2d.setColor(Color.black);

        sx=nf.format(queryDataSet1.getBigDecimal("takhfif"));
        g2d.setFont(nazanin.deriveFont(13f));
        fm=g2d.getFontMetrics();
        f=90- fm.stringWidth(sx);
        g2d.drawString(sx, 2 +f, y-12);
        g2d.drawString("تخفیف",100,y-12);



       y=y+LineSpace ;
       // The payable amount is tot_mab + avarez - (takhfif + mab_kasri); for example 1,000,000 +
       // 50,000 - (20,000 + 30,000) = 1,000,000.
       sx=nf.format(queryDataSet1.getBigDecimal("tot_mab").add(queryDataSet1.getBigDecimal("avarez"))
                             .add(queryDataSet1.getBigDecimal("takhfif").add(queryDataSet1.getBigDecimal("mab_kasri")).negate() ) );
       g2d.setFont(nazanin.deriveFont(13f));
       fm=g2d.getFontMetrics();
       f=90- fm.stringWidth(sx);
       g2d.drawString(sx, 2 +f, y-13);
       g2d.drawString("قابل پرداخت",100, y-12);

       y=y+LineSpace;

       // The same total is converted with intValue, which drops any fraction; this whole number is
       // later split across the checks.
       int ghabel=queryDataSet1.getBigDecimal("tot_mab").add(queryDataSet1.getBigDecimal("avarez"))
                             .add(queryDataSet1.getBigDecimal("takhfif").add(queryDataSet1.getBigDecimal("mab_kasri")).negate()).intValue() ;
       g2d.setFont(nazanin.deriveFont(13f));
       fm=g2d.getFontMetrics();
       sx=queryDataSet1.getString("haml_tavasot").trim();
       g2d.drawString("حمل  توسط :",500, 558);
       g2d.drawString(sx,460, 558);

       sx=queryDataSet1.getString("barbari").trim();
       g2d.setFont(fon12);
       fm=g2d.getFontMetrics();
       f=120- fm.stringWidth(sx);
       g2d.drawString(sx, 400+f-8, 575);
       g2d.drawString("باربري : ", 517, 575);

       sx=queryDataSet1.getString("maghsad").trim();
       g2d.setFont(fon12);
       fm=g2d.getFontMetrics();
       f=110-fm.stringWidth(sx);
       // The destination label and value are drawn only when maghsad is not empty after trimming.
       if(sx.length()!=0){
        g2d.drawString("به مقصد : ",515,592);
        g2d.drawString(sx, 400 + f,592);
       }

       //m injanb neveshte
       if(kha_for==1 && injaneb_mess){
         // This applies only in mode 1 with injaneb_mess set; the name put into the sentence is
         // pub_var.moin_nam as read after cod_to_name runs on saheb_hes.
         g2d.setFont(nazanin.deriveFont(10f));
         fm=g2d.getFontMetrics();
         new code_pars().cod_to_name(queryDataSet1.getString("saheb_hes"));
         sx=pub_var.moin_nam;
         String sx1="(جدول ذیل)";

         // The sentence is right-aligned so that it ends at x=560, inside the 405-wide box drawn
         // at x=160.
         sx="اینجانب اقای "+sx+ " پس از دریافت کالای فوق وجه ان را طبق شرایط فاکتور "+sx1+"پرداخت مینمایم ";
         f=400-fm.stringWidth(sx);
         g2d.drawString(sx,160+f,610);
         sx="در غیر اینصورت کالای فوق الذکر بصورت امانت نزد اینجانب میباشد" ;
         g2d.drawString(sx,357,624);
         g2d.draw3DRect(160,598,405,30,true);
      }

      g2d.setFont(nazanin.deriveFont(12f));
      fm=g2d.getFontMetrics();
      // Unlike the earlier spacings, this one adds no extra points, which keeps the schedule lines
      // tighter.
      LineSpace = fm.getAscent()+fm.getDescent()+fm.getLeading() ;

      // Two framed boxes, each 110 points tall, sit side by side; each gets a yellow title band on
      // its first line.
      y=635;
      g2d.draw3DRect(1,y,280,110,true);
      g2d.draw3DRect(290,y,275,110,true);
      y=y+LineSpace+2;
      g2d.draw3DRect(1,y-16,280,24,true);
      g2d.setColor(Color.yellow);
      g2d.fillRect(2,y-15,279,23);
      g2d.setColor(Color.black);

      g2d.draw3DRect(290,y-16,275,24,true);
      g2d.setColor(Color.yellow);
      g2d.fillRect(291,y-15,274,23);
      g2d.setColor(Color.black);


      if(kha_for==1 && mohlat_mess){
        g2d.setFont(pub_var.times_bold13);
        sx="مهلت پرداخت";
        g2d.drawString(sx,420,y);
        g2d.setFont(nazanin.deriveFont(16f));
        sx=queryDataSet1.getString("tasv_date");
        g2d.drawString(sx,360,y);
      } 

      // Modes other than 1 print the second text 2 points lower; in both cases mount_chk 0 selects
      // the first wording and any other value prints the month count.
      if(kha_for==1){
        g2d.setFont(nazanin.deriveFont(12f));
        if(queryDataSet1.getInt("mount_chk")==0)
          sx="شرایط فروش =  نقدی";
        else sx=("شرایط فروش = "+queryDataSet1.getInt("mount_chk")).trim()+"ماهه";
        g2d.drawString(sx,100,y-2);
      }
      else{
        g2d.setFont(nazanin.deriveFont(12f));
        if(queryDataSet1.getInt("mount_chk")==0)
          sx="شرایط خرید =  نقدی";
        else sx=("شرایط خرید  = "+queryDataSet1.getInt("mount_chk")).trim()+"ماهه";
        g2d.drawString(sx,100,y);

      }
      y=y+LineSpace;
      y=y+LineSpace;

      y=y-5;
      // One line is printed per check, from 1 to mount_chk; nam holds six labels, so indexes run
      // from 1 to 6.
      if(queryDataSet1.getInt("mount_chk")>=1){
        String[] nam=new String[7];


        nam[0]="";
        nam[1]="تاریخ اولین چک";
        nam[2]="تاریخ دومین چک";
        nam[3]="تاریخ سومین چک";
        nam[4]="تاریخ چهارمین چک";
        nam[5]="تاریخ پنجمین چک";
        nam[6]="تاریخ ششمین چک";
        sx=queryDataSet1.getString("factdate");
        for(int mon=1;mon<=queryDataSet1.getInt("mount_chk");mon++){
          // Each check date is one month after the one before it, counting from factdate, so the
          // first check falls one month after the invoice date.
          sx=next_mount(sx);
          g2d.drawString( sx,10,y);
          g2d.drawString(nam[mon],70,y);
          // Each check shows ghabel divided by the check count using whole-number division, so
          // 1,000,000 over 3 prints 333,333 and the remainder of 1 is not shown.
          g2d.drawString(nf.format( (long) ghabel/ (long) queryDataSet1.getInt("mount_chk") )+"  ریال ",150,y);
          y+=LineSpace;
       }
      }
      g2d.setFont(pub_var.farsi20);
      g2d.drawString("امضاء",400,770);
    }

    // The yellow footer band and page number are drawn on every drawn page, not only the last.
    g2d.setColor(Color.yellow);
    g2d.fillRect(2,775,564,24);
    g2d.setColor(Color.black);
    g2d.setFont(pub_var.adad18);
    g2d.drawString("صفحه : "+page_no++,250,790);
      }
  }
  // PAGE_EXISTS is returned for the skipped first request too, so the service goes on to ask for
  // the same page again.
  return PAGE_EXISTS;
  }

  /**
   * Expects an eight-character yy/mm/dd string and reads fields at positions 1, 4 and 7; shorter
   * input throws StringIndexOutOfBoundsException and non-digits throw NumberFormatException.
   */
  private  String next_mount(String datt){
    String tmp="";                               //date as yy/mm/dd
    String ss="";
    String sm="";
    String sr="";
    int s=0;
    int m=0;
    int r=0;

    s=Integer.parseInt(substr(datt,1,2).trim()) ;
    m=Integer.parseInt(substr(datt,4,2).trim()) ;
    r=Integer.parseInt(substr(datt,7,2).trim()) ;
    // Month 12 rolls over to month 1 of the next year: 03/12/31 becomes 04/01/31.
    m++;
    if(m>12){
      m=1;
      s++;
    }
    // From month 7 on the day is capped at 30: 03/06/31 becomes 03/07/30.
    if(m>6 && r>30)
      r=30;
    ss=String.valueOf(s).trim();
    sm=String.valueOf(m).trim();
    sr=String.valueOf(r).trim();
    // Each part is padded to two digits so the result can be passed to this method again.
    if(ss.length()==1)
      ss="0"+ss;

    if(sm.length()==1)
     sm="0"+sm;
    if(sr.length()==1)
     sr="0"+sr;

    tmp=ss+"/"+sm+"/"+sr;
    return (tmp);
  }

  /**
   * Returns the longest prefix of s, found by dropping one trailing character at a time, whose
   * width in fm is at most tol points; s must not be null.
   */
  String get_str(String s,FontMetrics fm,int tol){

    String temp_str=s;
    int tole=s.length();

    while (fm.stringWidth(temp_str)>tol){
        // The length is kept at one character or more, so substr never gets a length of zero.
        tole=(--tole)<1?1:tole;
        temp_str=substr(s,1,tole);
    }
    return temp_str;
  }

  /**
   * MediaTracker waits until each image has loaded, so drawImage gets complete pixels instead of a
   * partly loaded image.
   */
  void PrintLogo(Graphics2D g2d){
    Canvas canvas1=new Canvas();
    MediaTracker mt1 = new MediaTracker(canvas1);
    Image image1 =Toolkit.getDefaultToolkit().createImage(logo_path);
    mt1.addImage(image1,0);
    try {
      mt1.waitForID(0);
    } catch (InterruptedException ie) {}
    // The logo is scaled into a 100 by 100 box at the top left, and the title image below into a
    // 380 by 120 box beside it.
    g2d.drawImage(image1,10,5,100,100,canvas1);

    Canvas canvas2=new Canvas();
    MediaTracker mt2 = new MediaTracker(canvas2);
    Image image2 =Toolkit.getDefaultToolkit().createImage(titr_path);
    mt2.addImage(image2,0);
    try {
      mt2.waitForID(0);
    } catch (InterruptedException ie) {}
    g2d.drawImage(image2,120,1,380,120,canvas2);

  }

 /**
  * Uses a one-based start and a length, so substr("abcdef",2,3) returns "bcd"; a range past the
  * end throws StringIndexOutOfBoundsException.
  */
 static String substr(String in,int beg,int tol){
  return in.substring(beg-1,beg+tol-1);
 }

  /**
   * Reads three four-character number fields at positions 1, 6 and 11 of codd, skipping the
   * characters at 5 and 10.
   */
  private String get_vah(String codd){
      int k = Integer.parseInt(substr(codd,1,4).trim());
      int m = Integer.parseInt(substr(codd,6,4).trim());
      int t = Integer.parseInt(substr(codd,11,4).trim());
      String vah="";
      QueryDataSet qds_cod=new QueryDataSet();
      // The three parsed ints are concatenated into the query text as kol, moin and taf.
      pub_var.query(qds_cod,"select vahed from hesab where kol="+k+"  AND moin="+m+"  AND taf="+t);
      qds_cod.open();
      qds_cod.setRowId("vahed",true);
      qds_cod.first();
      // No matching row leaves the result as the empty string, so an unknown code prints a blank
      // unit.
      if (qds_cod.rowCount() != 0)
        vah = qds_cod.getString("vahed");
       qds_cod.close();
       return vah;
  }

  /**
   * Closing the window disposes the dialog, and minimizing or restoring it sounds a beep.
   */
  @Override
  protected void processWindowEvent(WindowEvent e){
    super.processWindowEvent(e);
    switch(e.getID()){
     case WindowEvent.WINDOW_CLOSING:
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

  /**
   * Returns true only when the file c:/pishfactor can be opened; in mode 1 this selects
   * pforosh.gif as the title image.
   */
  protected boolean are_pish_factor(){
    boolean javab=true;
    try{
      FileInputStream fis_ins=new FileInputStream("c:/pishfactor");
    }
    catch(Exception ex_ins){
      javab=false;
    }
    return javab;
  }

  public int get_pages(){
    int tot_pag=0;
    queryDataSet1.first();
    // Whole pages plus one for any remainder: 45 rows give 2 full pages with 7 left over, so 3
    // pages.
    tot_pag=queryDataSet1.getRowCount() / line_per_page;
    if( (queryDataSet1.getRowCount() % line_per_page)>0){
      tot_pag++;
    }
    // The result is the last zero-based page index, which is what print compares pageIndex
    // against; 45 rows give 2, 19 rows give 0, and 0 rows give -1, so no page is printed.
    tot_pag--;
    System.out.println(tot_pag);
    // The cursor is left on the first row so that page 0 begins with the first item.
    queryDataSet1.first();
  return tot_pag;
  }                        // end_of get_pages
}              // end_of class
