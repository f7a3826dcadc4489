/*
 * Prints one pay page per personnel row for the year sal, month mah and the tike value in
 * pub_var.tick, passing the dialog itself to the default printer as the Printable. The constructor
 * loads the rows into queryDataSet1 through get_pages, then jbInit derives the fonts, submits the
 * job and, once job.print returns, calls saveChanges and closes both datasets. The print system
 * calls print for each page index. That method moves queryDataSet1 to the matching row and reloads
 * qds_parameter from goroh for the row's code_gor. It then draws the logo, header, item rows and
 * the stored jam total. The fields y, the fonts and the two datasets are shared across these
 * methods, and print sets each drawn row's tike to a single space.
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
 * Acts as the dialog, as the Printable that draws each page, and as a PrintJobListener whose
 * handlers dispose it.
 */
public class chap_fish_hogog extends JDialog implements Printable, PrintJobListener {
  /**
   * PrintLogo loads this file again for every page it draws.
   */
  String logopath=pub_var.source_path+"/images/damavand.jpg";
  TextLayout layout;
  Font fon6;
  Font fon6b;
  Font fon7;
  Font fon7b;
  Font fon8b;
  Font fon9;
  Font fon10;
  Font fon11;
  Font fon11b;
  Font fon12;
  Font fon13;
  Font fon14;
  Font fon15;
  Font fon20;
  /**
   * Index of the page print most recently drew; it stays -1 until the first page is drawn.
   */
  int last_page=-1;
  /**
   * One-based number shown in the footer, so page index 0 prints as 1.
   */
  int p_no=0;
  BigDecimal bes,bed,man;
  int line_per_page=31;
  /**
   * Highest page index print accepts, set by get_pages to the row count minus one; with no rows it
   * is -1 and no page is drawn.
   */
  int tot_page=0;
  final int PageWidth=560;
  /**
   * Baseline of the first item row; print resets y to it on every page, so repeated calls for one
   * index start at the same height.
   */
  final int start_head=130;
  /**
   * y is the running baseline in page units and moves down by LineSpace after each item row.
   */
  int x=0,y=0;
  int row_no=0;
  String s="";
  /**
   * Year and month as passed to the constructor; get_pages parses them as ints for the query, and
   * print shows them in the heading as mah/sal.
   */
  String sal="";
  String mah="";

  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Personnel rows of the chosen month, one per page; print reads the current row and edits its
   * tike.
   */
  QueryDataSet queryDataSet1 = new QueryDataSet();
  /**
   * Holds one goroh row at a time, reloaded by print for the group of the row being drawn; it
   * supplies the rates and fixed allowances.
   */
  QueryDataSet qds_parameter=new  QueryDataSet();

  BigDecimal jam_satr=new BigDecimal(0);


  /**
   * Builds the dialog and, in the same call, loads the rows and sends them to the printer; sal and
   * mah must hold integer text, or get_pages shows its no-records message.
   */
  public chap_fish_hogog(Frame frame, String title, boolean modal,String salx,String mahx) {
    super(frame, title, modal);
    sal=salx;
    mah=mahx;
    // The row query has to run before jbInit, which starts the print job.
    tot_page=get_pages();
    try {
      // Any exception from jbInit or pack is only printed, so construction itself never fails and
      // the stack trace is the only sign.
      this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }

  }

  //Component initialization
  private void jbInit() throws Exception  {
    // Every font is derived from pub_var.farsi20 except fon14, which comes from pub_var.adad18 and
    // is used for the year, month, quantities and amounts; fon20 is derived at 25 points.
    try {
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

    }
    catch(Exception e) {

      // If any font cannot be derived, the message is shown, pub_var.close_all runs and the whole
      // application exits before any print is attempted.
      JOptionPane.showMessageDialog(this,e.getMessage());
      pub_var.close_all();
      System.exit(0);
    }
    panel1.setLayout(borderLayout1);
    this.getContentPane().add(panel1, BorderLayout.CENTER);
//ارسال به پرینتر

    DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
    // Printing goes straight to the default service with no printer dialog; if none is configured,
    // the method returns before any page is printed and before saveChanges runs, so no tike edits
    // are saved.
    PrintService printService = PrintServiceLookup.lookupDefaultPrintService();

    if (printService == null) {
      JOptionPane.showMessageDialog(this, "No default printer is configured.");
      return;
    }
    DocPrintJob job = printService.createPrintJob();

    // Asks for one copy, a printable area of 208 by 296 mm from the page's top-left corner, and
    // portrait; print draws against the imageable origin of the PageFormat it receives.
    PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
    int  nCopies =1;
    pras.add(new Copies(nCopies));
    pras.add(new MediaPrintableArea(0,0, 208, 296, MediaPrintableArea.MM) );
    pras.add(OrientationRequested.PORTRAIT);

    DocAttributeSet das = new HashDocAttributeSet();

    // With SERVICE_FORMATTED.PRINTABLE, the dialog itself is the print data, so the service calls
    // this object's print method for each page.
    Doc doc = new SimpleDoc(this, flavor, das);
    y=start_head;
    try{
      // On a PrintException the stack trace is printed and queryDataSet1 is closed, and the lines
      // after the catch still run.
      job.print(doc, pras);
    } catch(PrintException pe)
    {pe.printStackTrace();
      queryDataSet1.close();
    }

    // Writes the tike values set by print back through the dataset, then closes both datasets.
    queryDataSet1.saveChanges();
    queryDataSet1.close();
    qds_parameter.close();
  }
  /**
   * Each of these handlers disposes the dialog when its event is delivered; completion and
   * attention events do nothing.
   */
  public void printDataTransferCompleted(PrintJobEvent e){
    //after print close this dialog
    dispose();
  }
  public void printJobCanceled(PrintJobEvent pje){
    dispose();
  }
  public void printJobCompleted(PrintJobEvent pje){    }

  public void printJobFailed(PrintJobEvent pje){
    dispose();
  }

  public void printJobNoMoreEvents(PrintJobEvent pje){
    dispose();
  }
  public void printJobRequiresAttention(PrintJobEvent pje){    }
  /**
   * Every page holds one personnel row, the row at its index, and each call for an index draws
   * that row's page, however many times the print system asks for it.
   */
  public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
    // tot_page is the last valid index. With three rows it is 2, so indexes 0 to 2 are drawn and 3
    // ends the job. With no rows it is -1, and index 0 already ends it.
    if(pageIndex>tot_page)
      return Printable.NO_SUCH_PAGE;
    else {
      // The cursor is put on the page's own row, so every call for an index draws the same page.
      if(queryDataSet1.goToRow(pageIndex)) {
        p_no=pageIndex+1;
        last_page=pageIndex;
        Graphics2D g2d = (Graphics2D) g;
        // Moves the origin to the imageable area, so every coordinate below is measured from its
        // top-left corner.
        g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        g2d.setStroke(new BasicStroke(1));
        // Default-locale format with grouping, used for amounts and leave days.
        NumberFormat nf=NumberFormat.getInstance();
        // The parameters come from the group of the row being printed.
        qds_parameter.close();
        // code_gor is concatenated into the SQL as an int.
        pub_var.query(qds_parameter,"select * from goroh where code="+queryDataSet1.getInt("code_gor"));
        qds_parameter.open();
        // Marks the first column of goroh as the row identifier.
        qds_parameter.setRowId(qds_parameter.getColumn(0).getColumnName(),true);
        PrintLogo(g2d);
        //headerاینقسمت هدر یا سر برگ گزارش رو چاپ میکنه
        row_no=0;
        int LineSpace=0;
        String sx="";
        int j=0;
        float hogog=0;
        float jarime=0;
        int sahih=0;
        float ashar=0;

        g2d.setFont(fon20);
        FontMetrics fm = g2d.getFontMetrics();
        sx = pub_var.nam_man.trim();
        // stringWidth returns an int, so (565 - width)/2 is integer division before the float
        // assignment; a title 201 wide starts at 182.
        float f=(565-fm.stringWidth(sx))/2;
        g2d.drawString(sx,f,20);

        g2d.setFont(fon15);
        fm = g2d.getFontMetrics();
        // Heading with month/year and the person's trimmed hes_name, centred the same way at
        // baseline 60.
        sx = "فیش حقوق  "+mah+"/"+sal+"  اقای / خانم  "+queryDataSet1.getString("hes_name").trim();
        f=(565-fm.stringWidth(sx))/2;
        g2d.drawString(sx,f,60);

        // Yellow footer band from y 735 to 755, holding the one-based page number centred at
        // baseline 747.
        g2d.setColor(Color.yellow);
        g2d.fillRect(0,735,569,20);
        g2d.setColor(Color.black);
        g2d.setFont(fon9);
        fm = g2d.getFontMetrics();
        s=String.valueOf(p_no);
        sx = "(صفحه : "+s+")";
        f=(565-fm.stringWidth(sx))/2;
        g2d.drawString(sx,f,747);

        // Table frame: the yellow heading band spans 85 to 105 and the body box 110 to 732, and
        // the line at 714 separates the total row at the bottom.
        g2d.draw3DRect(0,85,569,20,true);
        g2d.setColor(Color.yellow);
        g2d.fillRect(1,86,568,19);
        g2d.setColor(Color.black);
        g2d.draw3DRect(0,110,569,622,true);
        g2d.drawLine(0,714,569,714);
        // Column boundaries sit at x 11, 95, 176, 256 and 514. Deductions end at x 250, earnings
        // at 170 and the total at 85, so each stays inside its column.
        g2d.drawLine(11,111,11,732);
        g2d.drawLine(95,111,95,732);
        g2d.drawLine(176,111,176,732);
        g2d.drawLine(256,111,256,732);
        g2d.drawLine(514,111,514,732);
        g2d.setFont(fon15);
        g2d.drawString("مانده",40,99);
        g2d.drawString("بستانکار",110,99);
        g2d.drawString("بدهکار",200,99);
        g2d.drawString(" شرح ",380,99);
        g2d.drawString("تاریخ",530,99);
        //header پایان
        y=start_head;
        g2d.setFont(fon13);
        fm = g2d.getFontMetrics();
        // The row step is fon13's ascent, descent and leading plus 15, and it is the same for
        // every row on the page.
        LineSpace = fm.getAscent() + fm.getDescent() + fm.getLeading() + 15;
        //current row
        g2d.setFont(fon14);
        fm = g2d.getFontMetrics();
        sx=""+queryDataSet1.getInt("sal");

        // Right alignment used throughout: f is the budget minus the text width, so the text ends
        // at base + budget. Here the year ends at x 545 and the month, below, at 565.
        f=(float)(70-fm.stringWidth(sx));
        g2d.drawString(sx,(float) 475+f,y);

        g2d.setFont(fon14);
        fm = g2d.getFontMetrics();
        sx=""+queryDataSet1.getInt("mah");
        f=(float)(70-fm.stringWidth(sx));
        g2d.drawString(sx,(float) 495+f,y);
        g2d.setFont(fon15);
        fm = g2d.getFontMetrics();
        sx="تاخیر";
        f=(float)(150-fm.stringWidth(sx));
        // Labels end at x 500 (350 + 150), so a label 60 wide starts at 440.
        g2d.drawString(sx,(float) 350+f,y);

        // Labels for takhir, kasr_kar, gheibat, ezaf_kar and mamoryat are always printed and
        // always advance y; their quantity and amount appear only when the stored value is
        // nonzero.
        if(queryDataSet1.getFloat("takhir")!=0){
          g2d.setFont(fon14);
          fm = g2d.getFontMetrics();
          sx=""+queryDataSet1.getFloat("takhir");
          f=(float)(100-fm.stringWidth(sx));
          // Quantities end at x 420, inside the description column.
          g2d.drawString(sx,(float) 320+f,y);
          // The whole part comes from the float's String form, so a stored 2.30 is read as "2.3";
          // ashar is then (2.3 - 2) * 100 = 30.
          sahih = Integer.valueOf(pub_var.remove_ashar(String.valueOf(queryDataSet1.getFloat("takhir")).trim()));
          ashar=(float)(queryDataSet1.getFloat("takhir")-sahih)*100;
          // jar_takhir/60f keeps the fraction of the per-minute rate, as the stored jam does: with
          // jar_takhir 600 2.30 costs 2*600 + 10*30 = 1500; with jar_takhir 90 the rate is 1.5.
          jarime=sahih*qds_parameter.getInt("jar_takhir")+(qds_parameter.getInt("jar_takhir")/60f)*ashar;
          g2d.setFont(fon14);
          fm = g2d.getFontMetrics();
          sx=nf.format(jarime);
          f=(float)(100-fm.stringWidth(sx));
          g2d.drawString(pub_var.remove_ashar(sx),(float) 150+f,y);
        }



        // A dotted rule 8 units below the baseline sits under each row.
        g2d.drawString("..........................................................................................................................................................................................................", 1, y+8);

        //row is Finished
        y+=LineSpace;
        g2d.setFont(fon15);
        fm = g2d.getFontMetrics();
        sx="کسر کار";
        f=(float)(150-fm.stringWidth(sx));
        g2d.drawString(sx,(float) 350+f,y);

        if(queryDataSet1.getFloat("kasr_kar")!=0){
          g2d.setFont(fon14);
          fm = g2d.getFontMetrics();
          sx=""+queryDataSet1.getFloat("kasr_kar");
          f=(float)(100-fm.stringWidth(sx));
          g2d.drawString(sx,(float) 320+f,y);
          sahih = Integer.valueOf(pub_var.remove_ashar(String.valueOf(queryDataSet1.getFloat("kasr_kar")).trim()));
          ashar=(float)(queryDataSet1.getFloat("kasr_kar")-sahih)*100;
          // Same hours-and-hundredths charge with jar_kasr: with jar_kasr 120, 1.15 gives 120 +
          // 2*15 = 150.
          jarime=sahih*qds_parameter.getInt("jar_kasr")+(qds_parameter.getInt("jar_kasr")/60f)*ashar;
          g2d.setFont(fon14);
          fm = g2d.getFontMetrics();
          sx=nf.format(jarime);
          f=(float)(100-fm.stringWidth(sx));
          g2d.drawString(pub_var.remove_ashar(sx),(float) 150+f,y);
        }
        g2d.drawString("..........................................................................................................................................................................................................", 1, y+8);
        //row is Finished

        //row is Started
        y+=LineSpace;
        g2d.setFont(fon15);
        fm = g2d.getFontMetrics();
        sx="غیبت";
        f=(float)(150-fm.stringWidth(sx));
        g2d.drawString(sx,(float) 350+f,y);

        if(queryDataSet1.getFloat("gheibat")!=0){
          g2d.setFont(fon14);
          fm = g2d.getFontMetrics();
          sx=""+queryDataSet1.getFloat("gheibat");
          f=(float)(100-fm.stringWidth(sx));
          g2d.drawString(sx,(float) 320+f,y);
          sahih = Integer.valueOf(pub_var.remove_ashar(String.valueOf(queryDataSet1.getFloat("gheibat")).trim()));
          ashar=(float)(queryDataSet1.getFloat("gheibat")-sahih)*10;
          // The fraction is charged at jar_gheibat/day_long, divided as floats and only for a part
          // day, so whole days do not need day_long. With jar_gheibat 800, day_long 8, 1.5 gives
          // 800 + 100*5 = 1300.
          jarime=sahih*qds_parameter.getInt("jar_gheibat")+(ashar==0?0:((float)qds_parameter.getInt("jar_gheibat")/qds_parameter.getInt("day_long"))*ashar);
          g2d.setFont(fon14);
          fm = g2d.getFontMetrics();
          sx=nf.format(jarime);
          f=(float)(100-fm.stringWidth(sx));
          g2d.drawString(pub_var.remove_ashar(sx),(float) 150+f,y);
        }
        g2d.drawString("..........................................................................................................................................................................................................", 1, y+8);

        y+=LineSpace;
        // Leave rows appear only when nonzero, and y advances only then, so later rows move up
        // when there is no leave; the day count is formatted by nf, ends at x 370 and has no
        // amount.
        if(queryDataSet1.getFloat("mor_esteh")!=0) {
          g2d.setFont(fon15);
          fm = g2d.getFontMetrics();
          sx="مرخصی استحقاقی";
          f=(float)(150-fm.stringWidth(sx));
          g2d.drawString(sx,(float) 350+f,y);
          g2d.setFont(fon14);
          fm = g2d.getFontMetrics();
          sx=nf.format(queryDataSet1.getFloat("mor_esteh"));
          f=(float)(100-fm.stringWidth(sx));
          g2d.drawString(sx,(float) 270+f,y);


          g2d.drawString("..........................................................................................................................................................................................................", 1, y+8);
          y+=LineSpace;
        }
        if(queryDataSet1.getFloat("mor_estel")!=0) {
          g2d.setFont(fon15);
          fm = g2d.getFontMetrics();
          sx="مرخصی استعلاجی";
          f=(float)(150-fm.stringWidth(sx));
          g2d.drawString(sx,(float) 350+f,y);
          g2d.setFont(fon14);
          fm = g2d.getFontMetrics();
          sx=nf.format(queryDataSet1.getFloat("mor_estel"));
          f=(float)(100-fm.stringWidth(sx));
          g2d.drawString(sx,(float) 270+f,y);


          g2d.drawString("..........................................................................................................................................................................................................", 1, y+8);
          y+=LineSpace;
        }

        g2d.setFont(fon15);
        fm = g2d.getFontMetrics();
        sx="اضافه کار";
        f=(float)(150-fm.stringWidth(sx));
        g2d.drawString(sx,(float) 350+f,y);

        if(queryDataSet1.getFloat("ezaf_kar")!=0){
          g2d.setFont(fon14);
          fm = g2d.getFontMetrics();
          sx=""+queryDataSet1.getFloat("ezaf_kar");
          f=(float)(100-fm.stringWidth(sx));
          g2d.drawString(sx,(float) 320+f,y);
          sahih = Integer.valueOf(pub_var.remove_ashar(String.valueOf(queryDataSet1.getFloat("ezaf_kar")).trim()));
          ashar=(float)(queryDataSet1.getFloat("ezaf_kar")-sahih)*100;
          // Overtime uses the same scheme with mozd_ezaf and is printed as an earning ending at x
          // 170: mozd_ezaf 300 and 3.45 give 900 + 5*45 = 1125.
          hogog=sahih*qds_parameter.getInt("mozd_ezaf")+(qds_parameter.getInt("mozd_ezaf")/60f)*ashar;
          g2d.setFont(fon14);
          fm = g2d.getFontMetrics();
          sx=nf.format(hogog);
          f=(float)(100-fm.stringWidth(sx));
          g2d.drawString(pub_var.remove_ashar(sx),(float) 70+f,y);


        }
        g2d.drawString("..........................................................................................................................................................................................................", 1, y+8);
        y+=LineSpace;

        g2d.setFont(fon15);
        fm = g2d.getFontMetrics();
        sx="ماموریت";
        f=(float)(150-fm.stringWidth(sx));
        g2d.drawString(sx,(float) 350+f,y);

        if(queryDataSet1.getFloat("mamoryat")!=0){
          g2d.setFont(fon14);
          fm = g2d.getFontMetrics();
          sx=""+queryDataSet1.getFloat("mamoryat");
          f=(float)(100-fm.stringWidth(sx));
          g2d.drawString(sx,(float) 320+f,y);
          sahih = Integer.valueOf(pub_var.remove_ashar(String.valueOf(queryDataSet1.getFloat("mamoryat")).trim()));
          ashar=(float)(queryDataSet1.getFloat("mamoryat")-sahih)*10;
          // Mission days use the days-and-tenths scheme with mozd_mamor/day_long and the same zero
          // guard: mozd_mamor 500, day_long 8 and 2.4 give 1000 + 62.5*4 = 1250.
          hogog=sahih*qds_parameter.getInt("mozd_mamor")+(ashar==0?0:((float)qds_parameter.getInt("mozd_mamor")/qds_parameter.getInt("day_long"))*ashar);
          g2d.setFont(fon14);
          fm = g2d.getFontMetrics();
          sx=nf.format(hogog);
          f=(float)(100-fm.stringWidth(sx));
          g2d.drawString(pub_var.remove_ashar(sx),(float) 70+f,y);


        }
        g2d.drawString("..........................................................................................................................................................................................................", 1, y+8);
        y+=LineSpace;

        // padash comes from the personnel row and is printed as stored, as an earning.
        if(queryDataSet1.getFloat("padash")!=0){
          g2d.setFont(fon15);
          fm = g2d.getFontMetrics();
          sx="پاداش";
          f=(float)(150-fm.stringWidth(sx));
          g2d.drawString(sx,(float) 350+f,y);
          hogog=queryDataSet1.getFloat("padash");
          g2d.setFont(fon14);
          fm = g2d.getFontMetrics();
          sx=nf.format(hogog);
          f=(float)(100-fm.stringWidth(sx));
          g2d.drawString(pub_var.remove_ashar(sx),(float) 70+f,y);
          g2d.drawString("..........................................................................................................................................................................................................", 1, y+8);
          y+=LineSpace;
        }

        // The fixed allowances below come from the group row, not the person's row; base_income is
        // tested through intValue, so a value such as 0.5 truncates to 0 and its row is skipped.
        if (qds_parameter.getBigDecimal("base_income").intValue()!=0) {
          g2d.setFont(fon15);
          fm = g2d.getFontMetrics();
          sx = "دستمزد پایه";
          f = (float) (150 - fm.stringWidth(sx));
          g2d.drawString(sx, (float) 350 + f, y);
          g2d.setFont(fon14);
          fm = g2d.getFontMetrics();
          sx = nf.format(qds_parameter.getBigDecimal("base_income"));
          f = (float) (100 - fm.stringWidth(sx));
          g2d.drawString(pub_var.remove_ashar(sx), (float) 70 + f, y);
          g2d.drawString(
              "..........................................................................................................................................................................................................",
              1, y + 8);
          y+=LineSpace;
        }

        // maskan, olad, khar_bar and sayer follow the same pattern with getInt values, and each
        // nonzero one adds a row and moves y down.
        if (qds_parameter.getInt("maskan")!=0) {
          g2d.setFont(fon15);
          fm = g2d.getFontMetrics();
          sx = "حق مسکن";
          f = (float) (150 - fm.stringWidth(sx));
          g2d.drawString(sx, (float) 350 + f, y);
          g2d.setFont(fon14);
          fm = g2d.getFontMetrics();
          sx = nf.format(qds_parameter.getInt("maskan"));
          f = (float) (100 - fm.stringWidth(sx));
          g2d.drawString(pub_var.remove_ashar(sx), (float) 70 + f, y);
          g2d.drawString(
              "..........................................................................................................................................................................................................",
              1, y + 8);
          y+=LineSpace;
        }

        if (qds_parameter.getInt("olad")!=0) {
          g2d.setFont(fon15);
          fm = g2d.getFontMetrics();
          sx = "حق اولاد";
          f = (float) (150 - fm.stringWidth(sx));
          g2d.drawString(sx, (float) 350 + f, y);
          g2d.setFont(fon14);
          fm = g2d.getFontMetrics();
          sx = nf.format(qds_parameter.getInt("olad"));
          f = (float) (100 - fm.stringWidth(sx));
          g2d.drawString(pub_var.remove_ashar(sx), (float) 70 + f, y);
          g2d.drawString(
              "..........................................................................................................................................................................................................",
              1, y + 8);
          y+=LineSpace;
        }

        if (qds_parameter.getInt("khar_bar")!=0) {
          g2d.setFont(fon15);
          fm = g2d.getFontMetrics();
          sx = "خوار بار";
          f = (float) (150 - fm.stringWidth(sx));
          g2d.drawString(sx, (float) 350 + f, y);
          g2d.setFont(fon14);
          fm = g2d.getFontMetrics();
          sx = nf.format(qds_parameter.getInt("khar_bar"));
          f = (float) (100 - fm.stringWidth(sx));
          g2d.drawString(pub_var.remove_ashar(sx), (float) 70 + f, y);
          g2d.drawString(
              "..........................................................................................................................................................................................................",
              1, y + 8);
          y+=LineSpace;
        }

        if (qds_parameter.getInt("sayer")!=0) {
          g2d.setFont(fon15);
          fm = g2d.getFontMetrics();
          sx = "سایر مزایا";
          f = (float) (150 - fm.stringWidth(sx));
          g2d.drawString(sx, (float) 350 + f, y);
          g2d.setFont(fon14);
          fm = g2d.getFontMetrics();
          sx = nf.format(qds_parameter.getInt("sayer"));
          f = (float) (100 - fm.stringWidth(sx));
          g2d.drawString(pub_var.remove_ashar(sx), (float) 70 + f, y);
          g2d.drawString(
              "..........................................................................................................................................................................................................",
              1, y + 8);
          y+=LineSpace;
        }

        //footer
        y=728;
        g2d.setFont(fon14);
        fm = g2d.getFontMetrics();
        sx=nf.format(queryDataSet1.getBigDecimal("jam"));
        f=(float)(100-fm.stringWidth(sx));
        g2d.drawString(pub_var.remove_ashar(sx),(float) -15+f,y);

        // tike becomes a single space; after saveChanges in jbInit, the row no longer matches
        // tike=pub_var.tick unless that value is itself a single space.
        queryDataSet1.setString("tike"," ");
        // The next call puts the cursor back on its page's row whatever this move does.
        queryDataSet1.next();//so the print pass to the next row
      }}
    // Reached both after drawing and when goToRow fails, so a row the cursor cannot reach gives an
    // empty page rather than ending the job.
    return Printable.PAGE_EXISTS;
  }

  /**
   * Drops one character at a time from the end until fm reports a width within tol, never going
   * below one character; an empty s has width 0 and is returned as is.
   */
  String get_str(String s,FontMetrics fm,int tol) {
    String temp_str = s;
    int tole = s.length();
    while (fm.stringWidth(temp_str) > tol) {
      tole = ( (tole - 1) < 1) ? 1 : (tole - 1);
      temp_str = substr(s, 1, tole);
    }
    return temp_str;

  }
  /**
   * Takes a one-based start and a length: substr("abcdef", 2, 3) is "bcd", and a range past the
   * end throws StringIndexOutOfBoundsException.
   */
  static String substr(String in, int beg, int tol) {
    return in.substring(beg-1, beg+tol-1);
  }
  /**
   * Loads the month's rows for pub_var.tick into queryDataSet1 and returns the last page index,
   * leaving the cursor on the first row.
   */
  public int get_pages() {
    int tot_pag=0;
    String cond="";
    try {
      // sal and mah are parsed and written back as ints, so " 07" is queried as 7; text that is
      // not an integer throws and ends up in the catch.
      cond = "select "+
          "  sanadno                         " +
          ",jam                             " +
          ",padash                          " +
          ",karkard                         " +
          ",mamoryat                        " +
          ",gheibat                         " +
          ",mor_estel                       " +
          ",mor_esteh                       " +
          ",ezaf_kar                        " +
          ",kasr_kar                        " +
          ",takhir                          " +
          ",mah                             " +
          ",sal                             " +
          ",hes_name                        " +
          ",code_gor                        " +
          ",hes_code                        " +
          ",tike                     from personel  where        sal=" +
          Integer.valueOf(Integer.parseInt(sal.trim())) +
          "                        AND  mah=" +
          Integer.valueOf(Integer.parseInt(mah.trim())) +
          "                        AND tike='" +
          pub_var.tick+"'";
      pub_var.query(queryDataSet1,cond);
      queryDataSet1.open();
      // sanadno is the row identifier used when saveChanges writes the tike edits back.
      queryDataSet1.setRowId("sanadno", true);
    }
    catch (Exception e1) {
      // Any failure in building, parsing or opening the query only shows the no-records message,
      // and the row count is still read below.
      JOptionPane.showMessageDialog(null, "موردی جهت چاپ وجود ندارد");
    }
    // Zero-based index of the last page, so 5 rows give 4.
    tot_pag=(queryDataSet1.getRowCount()-1);
    queryDataSet1.first();
    return tot_pag;
  }

  /**
   * Loads the logo from logopath and blocks until MediaTracker reports it done; an interrupt is
   * ignored, and the image is drawn in whatever state it is in, scaled to 120 by 80 at the
   * top-left.
   */
  void PrintLogo(Graphics2D g2d) {
    Canvas c = new Canvas();
    MediaTracker mt = new MediaTracker(c);
    Image image = Toolkit.getDefaultToolkit().createImage(logopath);
    mt.addImage(image, 0); try { mt.waitForID(0); } catch (InterruptedException e) { }

    g2d.drawImage(image, 1, 1, 120, 80,c);

  }
}
