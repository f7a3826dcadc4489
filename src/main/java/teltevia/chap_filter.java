/*
 * Prints a balance list of accounts from a query result straight to the default printer. The
 * constructor counts pages through get_pages. jbInit then fills each row's tel column with the
 * date of that account's earliest untagged debit voucher, sorts the rows on that column and
 * submits the dialog itself as a Printable job. print draws a header, a ruled four-column table of
 * up to 30 rows a page and, on the last page, the final row in a footer band; it reads rows
 * straight from the shared dataset cursor, so pages must be drawn in order.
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
 * The dialog is its own Printable and holds the dataset cursor. print relies on jbInit having left
 * the cursor on the first sorted row and on get_pages having set tot_page.
 */
public class chap_filter extends JDialog implements Printable, PrintJobListener {
  TextLayout layout;
  Font fon7, fon9, fon10, fon11, fon12, fon13, fon14, fon15, fon20;
  /**
   * A value of -1 means the next print call for a page only reports that the page exists; any
   * other value means the next call draws it.
   */
  int last_page = -1;
  int snno=0;
  /**
   * Counts the pages actually drawn and supplies the printed page number, starting at 1.
   */
  int p_no = 0;
  BigDecimal bes ;
  BigDecimal bed ;

  /**
   * Rows drawn on each page; get_pages divides by it and the row loop stops after this many.
   */
  int line_per_page = 30;
  String[] out_put;
  int tot_page = 0;
  int reclen = 200;
  final int PageWidth = 560;
  /**
   * Base y for the header layout; the heading band, column titles and first row sit at fixed
   * offsets from it.
   */
  final int start_head = 130;
  int x = 0;
  int y = 0;
  int row_no = 0;
  String s = "";
  String sar_titr = "";
  /**
   * Selects which code is printed in the rightmost column: 1 kol, 2 moin, 3 taf; any other value
   * leaves the code blank.
   */
  int kol_moin_taf = 0;
  int string_tol;
  JPanel panel1 = new JPanel();
  code_pars cp = new code_pars();
  BorderLayout borderLayout1 = new BorderLayout();
  QueryDataSet queryDataSet1 = new QueryDataSet();
  /**
   * qds must be assigned before get_pages runs, since get_pages counts the field. The print job
   * then starts inside jbInit, before pack is called.
   */
  public chap_filter(Frame frame, String title, boolean modal,QueryDataSet qds,int kodom){
    super(frame, title, modal);
    sar_titr = title;
    kol_moin_taf = kodom;
    queryDataSet1 = qds;
    out_put = new String[line_per_page];

    for (int i =0;i < line_per_page;i++){
      out_put[i] = new String("");
    }
    tot_page = get_pages();
    try  {
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }


  private void jbInit() throws Exception {
    String t = "";
   queryDataSet1.first();
   while(queryDataSet1.inBounds()){
     // The lookup key is built from kol and moin with a zero third part, so rows sharing kol and
     // moin get the same date.
     t = this.get_first_non_tik_bedehi(queryDataSet1.getInt("kol") + "-" + queryDataSet1.getInt("moin") + "-" + "0");
     // An empty date is replaced by a placeholder of non-breaking spaces around slashes, so rows
     // with no open debit still have a value to sort on and print.
     queryDataSet1.setString("tel",((t.trim().length()==0)?"\u00a0\u00a0/\u00a0\u00a0/\u00a0\u00a0":t));
     queryDataSet1.next();
   }
   queryDataSet1.first();
   // Sorting on tel orders the report by earliest open debit date. The cursor is reset to the
   // first row because print starts reading wherever it is left.
   pub_var.sort_table(queryDataSet1,"tel");
   queryDataSet1.first();
    try {
          fon7 = new Font("Arial",Font.PLAIN , 7);
          fon9 = new Font("Arial",Font.PLAIN , 9);
          fon10 = new Font("Arial",Font.PLAIN,10);
          fon11 = new Font("Arial",Font.PLAIN,11);
          fon12 = new Font("Arial",Font.PLAIN,12);
          fon13 = new Font("Arial",Font.PLAIN,13);
          fon14 = new Font("Arial",Font.PLAIN, 14);
          fon15 = new Font("Arial",Font.PLAIN , 15);
          fon20 = new Font("Arial",Font.PLAIN , 25);

          bes = BigDecimal.valueOf(0);
          bed = BigDecimal.valueOf(0);

    }
    catch (Exception e) {
          JOptionPane.showMessageDialog(this, e.getMessage());
          pub_var.close_all();
          System.exit(0);
    }

    panel1.setLayout(borderLayout1);
    this.getContentPane().add(panel1, BorderLayout.CENTER);

    DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
    PrintService printService =
      PrintServiceLookup.lookupDefaultPrintService();
    // If there is no default printer, lookupDefaultPrintService returns null and a message says so.
    if (printService == null) {
      JOptionPane.showMessageDialog(this, "No default printer is configured.");
      return;
    }
    DocPrintJob job = printService.createPrintJob();
    PrintRequestAttributeSet pras =
      new HashPrintRequestAttributeSet();
    int nCopies = 1;
    pras.add(new Copies(nCopies));
    // The printable area starts 3 mm from the top-left corner and is 200 by 290 mm; print shifts
    // its drawing by the imageable origin, so coordinates start there.
    pras.add(new MediaPrintableArea(3.0f,3.0f,200.0f,290.0f,MediaPrintableArea.MM));
    pras.add(OrientationRequested.PORTRAIT);

    DocAttributeSet das = new HashDocAttributeSet();
    // The dialog itself is the document, so the print service calls back into print for each page.
    Doc doc = new SimpleDoc(this,flavor, das);
    y = start_head;
    try {
      job.print(doc, pras);
    }
    catch (PrintException pe) {
      pe.printStackTrace();
    }
  }

  /**
   * Data transfer completed, cancellation, failure and no more events each dispose the dialog; job
   * completion and requests for attention leave it open.
   */
  public void printDataTransferCompleted(PrintJobEvent e){
    this.dispose();
  }
  public void printJobCanceled(PrintJobEvent pje){
    this.dispose();
  }
  public void printJobCompleted(PrintJobEvent pje){

  }
  public void printJobFailed(PrintJobEvent pje){
    this.dispose();
  }
  public void printJobNoMoreEvents(PrintJobEvent pje){
    this.dispose();
  }
  public void printJobRequiresAttention(PrintJobEvent pje){

  }

  public int print(Graphics g, PageFormat pageFormat, int pageIndex) {

    // Page indexes run from 0 to tot_page inclusive, tot_page being the index of the last page.
    // With 65 rows at 30 per page, tot_page is 2 and indexes 0, 1 and 2 are
    // printed.
    if (pageIndex > tot_page) return Printable.NO_SUCH_PAGE;
    // the first call for a page only marks it; drawing happens on the next call
    if (last_page == -1) {
      last_page = pageIndex;
      return Printable.PAGE_EXISTS;
    }
    // Only the drawing call advances p_no, so the printed number counts drawn pages rather than
    // following pageIndex.
    p_no++;
    last_page = -1;
            Graphics2D g2d = (Graphics2D) g;
            g2d.translate( pageFormat.getImageableX(),
                           pageFormat.getImageableY());
            g2d.setStroke(new BasicStroke(1.0f));
            NumberFormat nf = NumberFormat.getInstance();
            // Shape
            Line2D line = new Line2D.Double();
            row_no = 0;
            // ****************************************************
            int LineSpace=0;
            // String output
            String sx = "";
            float f;
            int j;
            // **************************************************
            // Print Company name
            g2d.setFont(fon20);
            FontMetrics fm = g2d.getFontMetrics();
            sx = pub_var.nam_man.trim();
            // Centers the text with integer division. A 200-point-wide name gives (565 - 200) / 2
            // = 182, not 182.5.
            f =  (PageWidth + 5 - fm.stringWidth(sx)) / 2;
            g2d.drawString(sx, f, 20f);

            // Print report title
            g2d.setFont(fon15);
            fm = g2d.getFontMetrics();
            sx = sar_titr;
            f =  (PageWidth + 5 - fm.stringWidth(sx)) / 2;
            g2d.drawString(sx, f, 45f);
            y = start_head - 90;
            // yellow band behind the page number
            g2d.setColor(Color.yellow);
            // The lower band at y 735 lies behind the page number drawn at 747; the upper band at
            // y 60 lies behind the column titles.
            g2d.fillRect(0, 632 + 103, PageWidth + 10, 20);
            g2d.setColor(Color.black);
            g2d.setColor(Color.yellow);
            g2d.fillRect(1, start_head - 70, PageWidth + 10, 25);
            //****
            g2d.setColor(Color.black);
            g2d.setFont(fon9);
            fm = g2d.getFontMetrics();
            s = String.valueOf(p_no);
            sx = "(" + "صفحه" + " : " + s + ")";
            f =  (PageWidth + 5 - fm.stringWidth(sx)) / 2;
            g2d.drawString(sx, f, 632 + 115f);

            // Print Rectange
            g2d.draw3DRect(0,start_head - 70,PageWidth + 6,25,true);
            // Outer frame of the table body, running from y 96 down 628 points to 724.
            g2d.draw3DRect(0,start_head -34, PageWidth + 6, 628 , true);
           //*************************************
            // output table lines
            line.setLine(0,632 + 72          ,PageWidth + 8,632 + 72 );
            g2d.draw(line);
            line.setLine(137    ,start_head -33,137             ,632 + 92);
            g2d.draw(line);
            line.setLine(275    ,start_head -33,275             ,632 + 92);
            g2d.draw(line);
            line.setLine(530  ,start_head -33,530          ,632 + 92);
            g2d.draw(line);
          //**********************************************
           g2d.setFont(fon15);
           // Titles run left to right in the same order as the columns drawn below: mand_bes,
           // mand_bed, name, code.
           g2d.drawString("مانده بستانکار",30,start_head-53);
           g2d.drawString("مانده بدهکار",176,start_head-53);
           g2d.drawString("نام حساب",375,start_head-53);
           g2d.drawString("کد حساب",520,start_head-53);

           // The first row's baseline is y 113; each later row moves down by LineSpace.
           y = start_head - 17;
            // Out put of information
            g2d.setFont(fon13);
            fm = g2d.getFontMetrics();
            // LineSpace comes from the 13-point metrics plus 5 points, although the rows
            // themselves are drawn in 14 point.
            LineSpace = fm.getAscent() + fm.getDescent() + fm.getLeading() + 5;
            // The loop stops when the cursor reaches the last row, so on the last page the final row
            // is left for the block after the loop.
            int last_art = queryDataSet1.rowCount();
            row_no = 1;
            while (true){
             if (row_no > line_per_page) break;
             if (queryDataSet1.getRow() >= last_art - 1) break;
                g2d.setFont(fon14);
                fm = g2d.getFontMetrics();
                // Amounts are right-aligned at f = 130 minus the text width. The credit column
                // therefore ends at x 131, and the debit column, drawn at f + 140, ends at x 270.
                sx = nf.format(queryDataSet1.getBigDecimal("mand_bes")) ;
                f = 130 - (fm.stringWidth(sx));
                g2d.drawString(sx, f+1, y);
                g2d.setFont(fon14);
                fm = g2d.getFontMetrics();
                sx = nf.format(queryDataSet1.getBigDecimal("mand_bed")) ;
                f = 130 - (fm.stringWidth(sx));
                g2d.drawString(sx, f+140, y);
                g2d.setFont(fon13);
                fm = g2d.getFontMetrics();
                sx=queryDataSet1.getString("name").toString();
                g2d.setFont(fon14);
                fm = g2d.getFontMetrics();
                // The name is cut to fit 260 points and right-aligned to end at x 525.
                sx=get_str(sx,fm,260);
                f = 260 - fm.stringWidth(sx);
                g2d.drawString(sx, f+265, y);
                g2d.setFont(fon9);
                fm = g2d.getFontMetrics();
                // The date is drawn in 9 point, cut to 100 points and left-aligned at x 280,
                // inside the name column.
                sx=queryDataSet1.getString("tel").trim();
                sx=get_str(sx,fm,100);
                g2d.drawString(sx,280, y);
                g2d.setFont(fon13);
                fm = g2d.getFontMetrics();
              sx="";
              switch(kol_moin_taf){
                case 1:
                  sx=String.valueOf(queryDataSet1.getInt("kol")).trim();
                  break;
                case 2:
                  sx=String.valueOf(queryDataSet1.getInt("moin")).trim();
                  break;
                case 3:
                  sx=String.valueOf(queryDataSet1.getInt("taf")).trim();
                  break;

              }
                g2d.drawString(sx, PageWidth-25, y);
                g2d.setFont(fon7);
                // The 30th row gets no dotted separator, so nothing is drawn past the last row of
                // the page.
                if (row_no < line_per_page)
                        g2d.drawString(".......................................................................................................................................................................................................................................................................................................",1,y + 7);

                // The loop never draws the last row, so the cursor is left on it for the footer.
                if (queryDataSet1.next() == false) break;
               row_no = row_no + 1;
               y = y + LineSpace;
           }
           // On the last page the final row is printed in the footer band, balances and name only,
           // with no code or date.
           if (pageIndex == tot_page) {
           // A baseline of y 720 places the footer row between the rule at 704 and the frame
           // bottom at 724.
           y=632+88;
           g2d.setFont(fon14);
           fm = g2d.getFontMetrics();
           sx = nf.format(queryDataSet1.getBigDecimal("mand_bes")) ;
           f = 130 - (fm.stringWidth(sx));
           g2d.drawString(sx, f+1, y);
           g2d.setFont(fon14);
           fm = g2d.getFontMetrics();
           sx = nf.format(queryDataSet1.getBigDecimal("mand_bed")) ;
           f = 130 - (fm.stringWidth(sx));
           g2d.drawString(sx, f+140, y);
           g2d.setFont(fon13);
           fm = g2d.getFontMetrics();
           sx=queryDataSet1.getString("name").toString();
           g2d.setFont(fon14);
           fm = g2d.getFontMetrics();
           sx=get_str(sx,fm,260);
           f = 260 - fm.stringWidth(sx);
           g2d.drawString(sx, f+265, y);
           }

          return (Printable.PAGE_EXISTS);
  }
    /**
     * Returns the tarykh of the earliest asnad line that meets three conditions: its hesabno
     * starts with the same 10 characters as the code after cp.standard, its tike is blank or null,
     * and its mab_bed is not zero. Returns an empty string when no line matches. The temporary
     * dataset is cancelled and closed before returning.
     */
    private String get_first_non_tik_bedehi(String c_h){
      String javab = "";
      QueryDataSet qds = new QueryDataSet();
      c_h = cp.standard(c_h);
      pub_var.query(qds,"select * from asnad where " +
                         "substring(hesabno from 1 for 10)='" +
                               pub_var.substr(c_h,1,10) + "'" +
                         " AND (trim(tike)='' OR tike is null) AND mab_bed<>0 " +
                         " order by tarykh");
      qds.open();
      qds.setRowId("sanadno",true);
      if (qds.rowCount()!=0){
        qds.first();
        javab = qds.getString("tarykh");
      }
      qds.cancel();qds.close();
      return javab;
    }
  /**
   * Shortens s from the end, one character at a time, until its width in fm fits within tol
   * points, never going below one character. A 300-point name with tol 260 loses trailing
   * characters until it measures 260 or less. An empty or already fitting string comes back
   * unchanged.
   */
  String get_str(String s, FontMetrics fm,int tol){
    String temp_str = s;
    int tole = s.length();
    while (true){
      if (fm.stringWidth(temp_str) > tol)  {
        temp_str = substr(s, 1,(tole = ((tole - 1)<1?1:(tole-1))));
      }
      else break;
    }
    return temp_str;
  }
  /**
   * One-based substring: beg is the position of the first character and tol the length, so
   * substr("abcdef", 2, 3) gives "bcd". get_str always passes beg 1.
   */
  static String substr(String in, int beg,int tol) {
    return (in.substring(beg-1,beg+tol-1));
  }

  /**
   * Closing the window disposes the dialog; minimizing or restoring it only beeps.
   */
  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);

    switch (e.getID()){
      case WindowEvent.WINDOW_CLOSING:
        dispose();
        break;
      case WindowEvent.WINDOW_ICONIFIED :
           Toolkit.getDefaultToolkit().beep();
        break;
      case WindowEvent.WINDOW_DEICONIFIED:
           Toolkit.getDefaultToolkit().beep();
        break;
    }
  }


  /**
   * Returns the index of the last page. The last row goes in the footer, so the pages hold the
   * other rows. print offers indexes 0 to it, so 65 rows give 2 here and print pages 0 to 2.
   */
  public int get_pages(){
    int tot_pag = 0;
    queryDataSet1.first();
    // Java integer division truncates toward zero, so 1 or 2 rows give 0, a single page, and 32
    // rows give 1.
    tot_pag = ((queryDataSet1.getRowCount() - 2)/line_per_page);
    queryDataSet1.first();
    return tot_pag;
  }
}
