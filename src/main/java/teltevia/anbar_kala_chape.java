/*
 * Prints a columnar stock report built from a query result to the default printer while the dialog
 * is being constructed. The constructor stores the data set and works out the last page index, and
 * jbInit then creates the fonts and submits this object as a Printable job. print draws a page
 * only on every second call: a centred heading, yellow header and footer bands, five bordered
 * columns, at most 30 rows read from the data set's cursor, and totals at the foot. The cursor is
 * shared state across calls: get_pages leaves it on the first row and each drawn page moves it
 * past the rows it printed, so pages must be drawn in index order.
 */
package teltevia;

import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.code_pars;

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
import java.awt.font.TextLayout;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.math.BigDecimal;
import java.math.RoundingMode;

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

public class anbar_kala_chape extends JDialog implements Printable, PrintJobListener {
  TextLayout layout;
  Font fon7;
  Font fon9;
  Font fon10;
  Font fon11;
  Font fon12;
  Font fon13;
  Font fon14;
  Font fon15;
  Font fon17;
  Font fon20;
  /**
   * Holds -1 when no page is waiting to be drawn, or the index of the page whose first call has
   * just been recorded.
   */
  int last_page = -1;
  int snno = 0;
  int p_no = 0;
  BigDecimal bes,bed;
  int line_per_page = 31;
  int tot_page = 0;
  final int PageWidth = 560;
  final int start_head = 130;
  int x = 0;
  int y = 0;
  int row_no = 0;
  String s = "";
  String nam_anb="";
  int string_tol;
  code_pars cp=new code_pars();
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  QueryDataSet queryDataSet1 = new QueryDataSet();
  int noe_kardex=0;
  /**
   * Running sums of the fi and tedad columns. They are never reset between pages, so each page's
   * footer shows the sum of every row printed so far, not just that page's rows.
   */
  BigDecimal tot_ted,tot_mab;

 public anbar_kala_chape(Frame owner, String title, boolean modal,QueryDataSet qds,int noe_kar,String nammm) {

  super(owner, title, modal);
  tot_ted=new BigDecimal(0);
  tot_mab=new BigDecimal(0);

   queryDataSet1 =qds;
   // The data set must be assigned first, because get_pages reads it and the field initializer
   // only holds an empty QueryDataSet.
   tot_page=get_pages();
   // noe_kardex and nam_anb are set before jbInit because jbInit starts the print job, and print
   // reads both for the page title.
   noe_kardex=noe_kar;
   nam_anb=nammm;
    try {

      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch(Exception exception) {
     exception.printStackTrace();
    }
  }

  private void jbInit() throws Exception{
    try{
     fon7 = new Font("Arial", Font.PLAIN, 7);
     fon9 = new Font("Arial", Font.PLAIN, 9);
     fon10 = new Font("Arial", Font.PLAIN, 10);
     fon11 = new Font("Arial", Font.PLAIN, 11);
     fon12 = new Font("Arial", Font.PLAIN, 12);
     fon13 = new Font("Arial", Font.PLAIN, 13);
     fon14 = new Font("Arial", Font.PLAIN, 14);
     fon15 = new Font("Arial", Font.PLAIN, 15);
     fon17 = new Font("Arial", Font.PLAIN, 17);

     fon20 = new Font("Arial", Font.PLAIN, 25);
     bes=BigDecimal.valueOf(0);
     bed=BigDecimal.valueOf(0);
   }
   catch (Exception e){
     // If the fonts cannot be built, the user sees the message, pub_var.close_all runs and the
     // whole JVM exits.
     JOptionPane.showMessageDialog(this,e.getMessage());
     pub_var.close_all();
     System.exit(0);
   }
   panel1.setLayout(borderLayout1);
    this.getContentPane().add(panel1, BorderLayout.CENTER);


   // The job is sent to the default print service straight away while the dialog is being built.
   // If no default printer exists, lookupDefaultPrintService returns null and a message says so.
   DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
    PrintService printService = PrintServiceLookup.lookupDefaultPrintService();

    if (printService == null) {
      JOptionPane.showMessageDialog(this, "No default printer is configured.");
      return;
    }
    DocPrintJob job = printService.createPrintJob();
    PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();

    int nCopies=1;
     pras.add(new Copies(nCopies));

    // Requests a printable area inset 3 mm from the top-left, 200 mm wide by 290 mm tall, in
    // portrait.
    pras.add(new MediaPrintableArea(3,3,200,290,MediaPrintableArea.MM));
    pras.add(OrientationRequested.PORTRAIT);

    DocAttributeSet das = new HashDocAttributeSet();

    // The dialog itself is the document, so the print service calls back into this class's print
    // method for each page.
    Doc doc = new SimpleDoc(this, flavor, das);
     y = start_head;

    try{
      job.print(doc, pras);
    }
    catch (PrintException pe){
      pe.printStackTrace();
    }
  }
  /**
   * The transfer-complete, cancelled, failed and no-more-events callbacks dispose the dialog.
   * Job-completed and requires-attention do nothing.
   */
  public void printDataTransferCompleted(PrintJobEvent e)
  {
    dispose();
  }
  public void printJobCanceled(PrintJobEvent pje)
  {
    dispose();
  }
  public void printJobCompleted(PrintJobEvent pje)
  {
  }
  public void printJobFailed(PrintJobEvent pje)
  {
    dispose();
  }
  public void printJobNoMoreEvents(PrintJobEvent pje)
  {
    dispose();
  }
  public void printJobRequiresAttention(PrintJobEvent pje)
  {
  }


public  int print(Graphics g, PageFormat pageFormat,int pageIndex) {
    // tot_page is (rowCount - 1) / (line_per_page - 1), rounded down, the index of the last page. The
    // check uses ">" rather than ">=", so that page is still accepted. For example, 40 rows give
    // tot_page 1, and pages 0 and 1 both print.
    if (pageIndex>tot_page)
      return Printable.NO_SUCH_PAGE;

    // the first call for a page only records it; the page is drawn on the following call
    if (last_page != -1) {
      p_no++;
      last_page = -1;
      // Translating to the imageable origin makes every coordinate below relative to the printable
      // area rather than the paper edge.
      Graphics2D g2d = (Graphics2D)g;
      g2d.translate(pageFormat.getImageableX(),pageFormat.getImageableY());
      g2d.setStroke(new BasicStroke(1.0f));
      java.text.NumberFormat nf =java.text.NumberFormat.getInstance();
      row_no = 0;
      int LineSpace = 0;
      String sx = "";
      int j = 0;
      g2d.setFont(fon20);
      FontMetrics fm = g2d.getFontMetrics();
      sx = pub_var.nam_man.trim();
      // Centres the text on a 565-point line. For example, a 205-point-wide string starts at (565
      // - 205) / 2 = 180.
      int f = (565 - fm.stringWidth(sx)) / 2;
      g2d.drawString(sx, f, 20);
      g2d.setFont(fon15);
      fm = g2d.getFontMetrics();
  switch (noe_kardex){
   case 1 : {
     sx="\u06a9\u0627\u0631\u062f\u06a9\u0633 \u062a\u0645\u0627\u0645\u06cc \u0627\u0646\u0628\u0627\u0631\u0647\u0627  " ;
     break;
   }
   case 2 : {
     sx="\u06a9\u0627\u0631\u062f\u06a9\u0633 \u06a9\u0627\u0644\u0627\u0647\u0627\u06cc \u0645\u0648\u062c\u0648\u062f \u062f\u0631 \u0627\u0646\u0628\u0627\u0631 "+nam_anb ;
     break;
   }
  }
      // If noe_kardex is neither 1 nor 2, sx still holds the pub_var.nam_man text from above, and
      // that is what gets drawn here.
      f = (565 - fm.stringWidth(sx)) / 2;
      g2d.drawString(sx, f, 45);
      y = 50;

    g2d.setColor(Color.yellow);
    g2d.fillRect(0,735,570,20);
    g2d.setColor(Color.black);

    g2d.setColor(Color.yellow);
    g2d.fillRect(1,60,570,25);
    g2d.setColor(Color.black);
    g2d.setFont(fon9);
      fm = g2d.getFontMetrics();
      // p_no is raised only when a page is actually drawn, so the first printed page shows 1.
      s = String.valueOf(p_no);
      sx = "(\u0635\u0641\u062d\u0647 : " + s + ")";
      f = (565 - fm.stringWidth(sx)) / 2;
      g2d.drawString(sx, f, 747);

      g2d.draw3DRect(0,60,566,25,true);

      g2d.draw3DRect(0,96,566,628,true);

      g2d.drawLine(0,704,568,704);
      // These vertical lines split the table into columns at x 100, 165, 220 and 410. Each value
      // below is right-aligned a few points inside its column's right edge.
      g2d.drawLine(100,97,100,724);
      g2d.drawLine(165,97,165,724);
      g2d.drawLine(220,97,220,724);
      g2d.drawLine(410,97,410,724);
      g2d.setFont(fon15);
      g2d.drawString("\u0645\u0628\u0644\u063a",40,77);
      g2d.drawString("\u0641\u06cc",125,77);
      g2d.drawString("\u062a\u0639\u062f\u0627\u062f",180,77);
      g2d.drawString("\u0646\u0627\u0645 \u06a9\u0627\u0644\u0627",300,77);
      g2d.drawString("\u0646\u0627\u0645 \u0627\u0646\u0628\u0627\u0631",470,77);
      y = 110;
      g2d.setFont(fon13);

      fm = g2d.getFontMetrics();
      // The row pitch is the full height of the 13-point font plus 5 points of gap.
      LineSpace = fm.getAscent() + fm.getDescent() + fm.getLeading() + 5;
      int last_art=queryDataSet1.rowCount();

      String fi="";
      row_no = 1;
      // This loop starts at row_no 1 and stops before line_per_page, so each page holds at most 30
      // rows even though line_per_page is 31. The page count is worked out from 30 as well.
      while(row_no < line_per_page && row_no<=last_art) {

//-----------amount--------
   g2d.setFont(pub_var.adad18.deriveFont((float) 12));
          fm = g2d.getFontMetrics();
          sx = nf.format(queryDataSet1.getBigDecimal("fi"));
          // Right-aligns the amount so its right edge falls at 95, inside the 0–100 column.
          f = 100 - fm.stringWidth(sx);
          g2d.drawString(sx , f-5, y);
          tot_mab=tot_mab.add(queryDataSet1.getBigDecimal("fi"));

//-----------unit price--------

   g2d.setFont(pub_var.adad18.deriveFont((float) 12));
          fm = g2d.getFontMetrics();
  // The division runs only when the integer part of tedad is non-zero, so a count of 0.5 also
  // prints 0. Otherwise, fi 1000 and tedad 3 give 333.333, rounded half-up to three decimals.
  if (queryDataSet1.getBigDecimal("tedad").intValue()!=0)
          sx = nf.format(queryDataSet1.getBigDecimal("fi").divide(queryDataSet1.getBigDecimal("tedad"), 3, RoundingMode.HALF_UP));
  else
           sx="0";
          f = 80 - fm.stringWidth(sx);
          // f + 80 equals 160 minus the width, so the unit price ends at x 160, inside the 100–165
          // column.
          g2d.drawString(sx , f+80, y);

//-----------mojodi  tedad--------
          g2d.setFont(pub_var.adad18.deriveFont((float) 12));
          fm = g2d.getFontMetrics();
          sx = nf.format(queryDataSet1.getBigDecimal("tedad"));
          f = 70 - fm.stringWidth(sx);
          g2d.drawString(sx , f+140, y);
          tot_ted=tot_ted.add(queryDataSet1.getBigDecimal("tedad"));

     //---------item name


      g2d.setFont(pub_var.times_plain18.deriveFont((float) 10));
      fm = g2d.getFontMetrics();
      sx = queryDataSet1.getString("kala_name").toString();
      // Both name fields are cut to fit 225 points before being right-aligned, at x 405 here and
      // at x 555 below.
      sx=get_str(sx,fm,225);
      f = 225 - fm.stringWidth(sx);
      g2d.drawString(sx, f+180, y);

   //------warehouse / account name


      g2d.setFont(pub_var.times_plain18.deriveFont((float) 10));
      fm = g2d.getFontMetrics();
      sx = queryDataSet1.getString("bon_name").toString() + " / " +queryDataSet1.getString("moin_nam").trim();
      sx=get_str(sx,fm,225);
      f = 225 - fm.stringWidth(sx);
      g2d.drawString(sx, f+330, y);


      g2d.setFont(fon7);
      if(row_no < line_per_page )
        g2d.drawString(".....................................................................................................................................................................................................................................................................................................................................................................................................................................",1,y+7);
      // When next returns false, the last row of the data set has been printed. Otherwise the
      // cursor now rests on the first row of the next page.
      if (queryDataSet1.next()==false)
            break;

      row_no++;
      y += LineSpace;
    }
         // Totals are written at y 717, in the strip between the line at 704 and the bottom of the
         // table box at 724.
         y=717;

//-----------total amount--------
          g2d.setFont(pub_var.adad18.deriveFont((float) 12));
          fm = g2d.getFontMetrics();
          sx = nf.format(tot_mab);
          f = 110- fm.stringWidth(sx);
          g2d.drawString(sx , f-15, y);

//-----------total tedad--------
          g2d.setFont(pub_var.adad18.deriveFont((float) 12));
          fm = g2d.getFontMetrics();
          sx = nf.format(tot_ted);
          f = 80 - fm.stringWidth(sx);
          g2d.drawString(sx , f+135, y);

      return Printable.PAGE_EXISTS;
    }
    else {
      last_page = pageIndex;
      return Printable.PAGE_EXISTS;
    }
  }
/**
 * kal_hes is read as three fixed 4-character fields starting at positions 1, 6 and 11, giving kol,
 * moin and taf. If a field is not numeric, Integer.parseInt throws. If no account row matches, "0"
 * is returned.
 */
private String get_fi(String kal_hes){
  String javab="0";
       // Because k, m and t come from parseInt, only integer values reach the concatenated SQL
       // text.
       int k=Integer.parseInt(pub_var.substr(kal_hes,1,4).trim());
       int m=Integer.parseInt(pub_var.substr(kal_hes,6,4).trim());
       int t=Integer.parseInt(pub_var.substr(kal_hes,11,4).trim());
    QueryDataSet qds_hes =new QueryDataSet();
     pub_var.query(qds_hes,"select kharid from hesab where kol="+k+ " AND moin="+m + " AND taf="+t);
     qds_hes.open();
     if (qds_hes.rowCount()!=0)
      javab=Float.valueOf(qds_hes.getFloat("kharid")).toString();
    qds_hes.close();
  return javab;
}


  /**
   * Drops one character at a time from the end of s until the remaining prefix measures no more
   * than tol pixels in fm. Text that already fits is returned unchanged.
   */
  String get_str(String s,FontMetrics fm,int tol) {
    String temp_str;
    int tole = s.length();
    temp_str = s;
    while (fm.stringWidth(temp_str) > tol) {
      // Keeps the length at 1 or more, so substr is never asked for an empty or negative length.
      tole = (tole - 1 < 1) ? 1 : tole - 1;
      temp_str = substr(s, 1, tole);
    }
    return temp_str;
  }
  static String substr(String in, int beg, int tol) {
    // beg is 1-based. For example, substr("abcd", 1, 2) becomes substring(0, 2), which is "ab".
    return in.substring(beg - 1, beg + tol - 1);
  }

protected void processWindowEvent(WindowEvent e) {
  super.processWindowEvent(e);
  // Iconifying or restoring the dialog beeps, and closing it disposes it, matching
  // DISPOSE_ON_CLOSE set in the constructor.
  switch(e.getID()){
    case WindowEvent.WINDOW_ICONIFIED:{
      Toolkit.getDefaultToolkit().beep();
      break;
    }
    case WindowEvent.WINDOW_CLOSING:{
      dispose();
      break;
    }
    case WindowEvent.WINDOW_DEICONIFIED:{
      Toolkit.getDefaultToolkit().beep();
      break;
    }
  }
}
  public int get_pages() {
    int tot_pag=0;
    queryDataSet1.first();

    // The result is the last page index, computed at 30 rows per page. For example, 30 rows give
    // 29 / 30 = 0, 31 rows give 30 / 30 = 1, and 0 rows give -1 / 30, which Java truncates to 0.
    tot_pag = (((queryDataSet1.getRowCount() - 1)/ (line_per_page - 1)));
    // Leaves the cursor on the first row, so the first drawn page starts reading from the top of
    // the data set.
    queryDataSet1.first();

    return tot_pag;
  }
}
