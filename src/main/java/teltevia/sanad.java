/*
 * Prints one accounting voucher, chosen by number, straight to the default printer, using a Swing
 * dialog that is also the Printable document. The constructor first loads every row of the voucher
 * from the asnad table and works out the last page index. jbInit then builds the fonts, zeroes the
 * running totals and hands the dialog itself to the print service. The print callback draws a
 * header, up to 16 rows and a totals line on each page, moving the shared dataset cursor forward
 * as it goes, so each page's rows are used up when that page is drawn. Closing the window ends the
 * whole program.
 */
package teltevia;

import com.borland.dx.sql.dataset.QueryDataSet;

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

public class sanad extends JDialog implements Printable, PrintJobListener {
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
   * Holds the page index from the first print call for a page, or -1 when the next call should
   * only mark the page; print() switches between these two states.
   */
  int last_page = -1;
  int snno = 0;
  /**
   * Page number shown in the footer; it counts drawn pages, so the first drawn page shows 1.
   */
  int p_no = 0;
  /**
   * Running sums of the mab_bes and mab_bed columns; jbInit sets them to zero once and they are
   * never reset, so each page's footer shows the total of all rows drawn so far.
   */
  BigDecimal bes ;
  BigDecimal bed ;
  /**
   * Used only by get_pages; it must match the 16 records the drawing loop fits on a page, or the
   * page count and the page contents will disagree.
   */
  int line_per_page = 16;
  int tot_page = 0;
  int reclen = 200;

  /**
   * Drawing width in points; centred text uses (PageWidth+5-width)/2 and right-aligned text uses
   * PageWidth+5-width.
   */
  final int PageWidth = 560;
  final int start_head = 130; // Y baraye shorue gozaresh

  int x = 0;
  /**
   * Current text baseline; print() resets it to fixed positions on every page, so the value set in
   * jbInit is overwritten.
   */
  int y = 0;

  int row_no = 0;


  String s = "";
  int string_tol;


  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();

  QueryDataSet queryDataSet1 = new QueryDataSet();

  /**
   * sanad1 is the voucher number; get_pages must run before jbInit, because jbInit starts
   * printing, which reads the open dataset and tot_page.
   */
  public sanad(Frame frame, String title, boolean modal, int sanad1) {
    super(frame, title, modal);
      snno = sanad1;

    tot_page = get_pages();
    try {
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      jbInit();

      pack();
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }

  }


  // Inicializacion para Componentes
  private void jbInit() throws Exception {
    try {
       fon7 = new Font("Arial", Font.PLAIN, 7);
       fon9 = new Font("Arial", Font.PLAIN, 9);
       fon10 = new Font("Arial", Font.PLAIN, 10);
       fon11 = new Font("Arial", Font.PLAIN, 11);
       fon12 = new Font("Arial", Font.PLAIN, 12);
       fon13 = new Font("Arial", Font.PLAIN, 13);
       fon14 = new Font("Arial", Font.PLAIN, 14);
       fon15 = new Font("Arial", Font.PLAIN, 15);
       fon20 = new Font("Arial", Font.PLAIN, 25);

       bes=BigDecimal.valueOf(0);
       bed=BigDecimal.valueOf(0);


     }
    catch (Exception e) {
      // A failure here shows the message, calls pub_var.close_all() and ends the whole JVM.
      JOptionPane.showMessageDialog(this, e.getMessage());
      pub_var.close_all();
      System.exit(0);
    }

    panel1.setLayout(borderLayout1);
    this.getContentPane().add(panel1, BorderLayout.CENTER);

    // lookupDefaultPrintService returns null when there is no default printer; the user is told.
    DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
    PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
    if (printService == null) {
      JOptionPane.showMessageDialog(this, "No default printer is configured.");
      return;
    }


    DocPrintJob job = printService.createPrintJob();


       // Requests one copy in portrait, with a printable area that starts 3 mm from the top-left
       // corner and is 200 mm wide and 290 mm high.
       PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
           int nCopies = 1;
           pras.add(new Copies(nCopies));

       pras.add(new MediaPrintableArea (3, 3, 200, 290, MediaPrintableArea.MM));
   pras.add(OrientationRequested.PORTRAIT);

    DocAttributeSet das = new HashDocAttributeSet();
    // The dialog itself is the document: the SERVICE_FORMATTED.PRINTABLE flavor makes the service
    // call back print() for each page.
    Doc doc = new SimpleDoc(this, flavor, das);


    y = start_head;


    try {
      job.print(doc, pras);
    }
    catch (PrintException pe) {
      pe.printStackTrace();
      // The dataset is closed on the exception path and again after the block, so no rows can be
      // read once this method ends.
      queryDataSet1.close();
    }
queryDataSet1.close();
  }

  /**
   * This callback and the canceled, failed and no-more-events callbacks dispose the dialog;
   * completed and requires-attention do nothing.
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


  public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
    // Pages run from 0 to tot_page inclusive, so a voucher with 20 rows and 16 lines per page
    // gives (20-1)/16 = 1, which means indexes 0 and 1, two pages.
    if (pageIndex > tot_page) {
      return (Printable.NO_SUCH_PAGE);
    } else if (last_page != -1) { // draw only on the second call; the first call just marks the page

      // Counts only drawing calls, so the footer number follows the pages actually drawn.
      p_no++;

      last_page = -1;

      Graphics2D g2d = (Graphics2D) g;

      // Moves the origin to the top-left corner of the imageable area; every fixed coordinate
      // below is relative to it.
      g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
      g2d.setStroke(new BasicStroke(1.0f));

      NumberFormat nf= NumberFormat.getInstance();
      Line2D.Double line = new Line2D.Double();
      row_no = 0;
      int LineSpace = 0;

      String sx = "";
      FontMetrics fm;
      float f ;
      int j=0;


        g2d.setFont(fon20);
        fm = g2d.getFontMetrics();
        sx = "سند حسابداری";
        // Centres the title: for a string 200 points wide, (560+5-200)/2 = 182 in integer
        // arithmetic.
        f= (PageWidth+5-fm.stringWidth(sx)) / 2;
        g2d.drawString(sx, f,25);

        y=40;

        g2d.setFont(fon12);
        fm = g2d.getFontMetrics();

        // tarykh must hold at least 10 characters; 1-based positions 9-10, 6-7 and 1-4 are printed
        // in that order with slashes between them, and a shorter value makes substring throw.
        s=queryDataSet1.getString("tarykh");
        sx="تاریخ سند : "+ substr(s,9,2)+ "/"+ substr(s,6,2)+ "/"+ substr(s,1,4);
        g2d.drawString(sx, 5,y);

      sx="شماره سند : "+snno;
        // Right-aligns the number so that, after the -7 shift, its right edge lands at 558.
        f= (PageWidth+5-fm.stringWidth(sx)) ;
        g2d.drawString(sx, f-7,y);


        g2d.setColor(Color.yellow);
        g2d.fillRect(0, 735,  PageWidth+10, 20);

        g2d.setColor(Color.black);

        g2d.setColor(Color.yellow);
        g2d.fillRect( 1, 60,  PageWidth+10 ,25);

        g2d.setColor(Color.black);


        g2d.setFont(fon9);
        fm = g2d.getFontMetrics();

        s=String.valueOf(p_no);
        sx="(صفحه : "+s+")";
        f= (PageWidth+5-fm.stringWidth(sx)) / 2;
        g2d.drawString(sx,f,747);



        // Frames the header row (60-85) and the body (96-724); the line at 704 separates the
        // record rows from the totals row at y=720, and the vertical lines at 100, 200 and 490
        // divide the body into four columns.
        g2d.draw3DRect( 0, 60,  PageWidth+6 ,25,true);
        g2d.draw3DRect(  0,96,  PageWidth+6, 628,true);


        g2d.drawLine(0, 704,  PageWidth+8, 704);

        g2d.drawLine(100, 97, 100, 724);
        g2d.drawLine(200, 97, 200, 724);
        g2d.drawLine(490, 97, 490, 724);

        g2d.setFont(fon15);
        g2d.drawString("بستانکار",30,77);
        g2d.drawString("بدهکار",146,77);
        g2d.drawString("نام حساب / شرح حساب",310,77);
        g2d.drawString("کد حساب",505,77);

        y=113;

        g2d.setFont(fon13);
        fm = g2d.getFontMetrics();

        // Full line height of the 13-point font plus 5 points; each record moves y down by
        // LineSpace-2 to its description line and by LineSpace to the next record.
        LineSpace = fm.getAscent() + fm.getDescent() + fm.getLeading() + 5;
        row_no = 1;




        // row_no rises by two per record (name line, then description line), so one page holds at
        // most 16 records before this loop ends. A page also ends early when next() finds no more
        // rows.
        while (row_no < 32 ) {
          g2d.setFont(fon13);
          fm = g2d.getFontMetrics();

          // Right-aligns the first amount so its right edge is at 100-5 = 95, just inside the line
          // at x=100; the second amount ends at 195, inside the line at 200.
          sx = nf.format(queryDataSet1.getBigDecimal("mab_bes"));
          f = (100 - fm.stringWidth(sx));
          g2d.drawString(sx, -5+f, y);

          sx = nf.format(queryDataSet1.getBigDecimal("mab_bed"));
          f = (100 - fm.stringWidth(sx));
          g2d.drawString(sx, 95+f, y);
          sx= queryDataSet1.getString("hes_name").toString();
          g2d.setFont(fon12);
          fm = g2d.getFontMetrics();
          // The account name is cut to at most 260 points and right-aligned to end at 220+260 =
          // 480, short of the code column line at 490.
          sx=get_str(sx,fm,260);
          f = (260 - fm.stringWidth(sx));
          g2d.drawString(sx, 220+f, y);
          sx=queryDataSet1.getString("hesabno").toString();
          g2d.setFont(fon11);
          fm = g2d.getFontMetrics();
          g2d.drawString(sx, 490+0, y);



          g2d.setFont(fon13);
          fm = g2d.getFontMetrics();
            row_no++;

          y=y+LineSpace-2;


          sx= queryDataSet1.getString("sharh").toString();
          g2d.setFont(fon10);
          fm = g2d.getFontMetrics();
          // The description can run under the name and amount columns: it is cut to 400 points and
          // right-aligned to end at 90+395 = 485.
          sx=get_str(sx,fm,400);
          f = (395 - fm.stringWidth(sx));
          g2d.drawString(sx, 90+f, y);

          g2d.setFont(fon7);
          // row_no is 2k after the k-th record's first line, so the dotted separator appears under
          // records 1 to 15 and not under the 16th, which sits nearest the totals line.
          if (row_no<31)
              g2d.drawString(".......................................................................................................................................................................................................................................................................................................", 1,  y+ 7);

          g2d.setFont(fon13);

          // Null amounts are skipped so that a missing value does not stop the sum.
          if ( queryDataSet1.getBigDecimal("mab_bes")!= null &&
              queryDataSet1.getBigDecimal("mab_bes").toString().length()!=0)
           bes=bes.add(queryDataSet1.getBigDecimal("mab_bes"));


          if ( queryDataSet1.getBigDecimal("mab_bed")!= null &&
           queryDataSet1.getBigDecimal("mab_bed").toString().length()!=0)
          bed=bed.add(queryDataSet1.getBigDecimal("mab_bed"));


          // When the page fills, next() has already moved to the 17th record, so the cursor waits
          // on the first row of the next page; when next() fails, the last row has been drawn.
          if (!queryDataSet1.next())
            break;

          row_no++;

          y = y +LineSpace;
        }

           g2d.setFont(fon13);

           fm = g2d.getFontMetrics();

           y = 720;

           // The totals use the same right edges, 95 and 195, as the amount columns above.
           s = nf.format(bes);
           sx = s.trim();
           f = (100 - fm.stringWidth(sx));
           g2d.drawString(sx, -5+f, y);

           s = nf.format(bed);
           sx = s.trim();
           f = (100 - fm.stringWidth(sx));
           g2d.drawString(sx, 95+f, y);

        return Printable.PAGE_EXISTS;

    } else {
      // First call for a page: nothing is drawn and no row is read; the index is only stored so
      // that the following call draws the page.
      last_page = pageIndex;
      return Printable.PAGE_EXISTS;
    }

  }

  /**
   * Returns the longest leading part of s whose width in fm fits within tol points, removing one
   * character from the end on each step; an empty s comes back empty.
   */
  String get_str(String s, FontMetrics fm, int tol) {
    String temp_str = s;
    int tole = s.length();

    while (fm.stringWidth(temp_str) > tol) {
        tole = tole - 1 < 1? 1 : tole - 1;
      temp_str = substr(s, 1,tole) ;

    }

    return (temp_str);
  }


    /**
     * Takes a 1-based start and a length, so substr("abcdef",2,3) gives "bcd"; asking past the end
     * throws StringIndexOutOfBoundsException.
     */
    static String substr(String in, int beg, int tol) {
       return in.substring(beg - 1, (beg - 1) + (tol));
    }


  @Override
  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    switch (e.getID()) {
      case WindowEvent.WINDOW_OPENED:
        break;

      // Closing the dialog does more than dispose it: it runs pub_var.close_all() and ends the
      // JVM.
      case WindowEvent.WINDOW_CLOSING:
        pub_var.close_all();
        System.exit(0);
        break;
      case WindowEvent.WINDOW_ICONIFIED:
        Toolkit.getDefaultToolkit().beep();
        break;
      case WindowEvent.WINDOW_DEICONIFIED:
        Toolkit.getDefaultToolkit().beep();
        break;

      default:
        break;
    }

  }


  /**
   * Runs the voucher query, opens the dataset and leaves the cursor on the first row for print();
   * returns the last page index.
   */
  public int get_pages() {
    int tot_pag = 0;



   pub_var.query(queryDataSet1,
      "select mab_bes, mab_bed, sharh,hes_name,hesabno, kol_name, moin_name, taf_name,sanadno,tarykh "+
      " from asnad "+
      " where sanadno="+snno) ;

    queryDataSet1.open();
    queryDataSet1.setRowId("sanadno", true);
    // Integer division: 16 rows give 0, 17 give 1, 32 give 1. print() treats the result as the
    // last page index, not the page count.
    tot_pag=  ((queryDataSet1.getRowCount() - 1) / line_per_page);
    queryDataSet1.first();
    return tot_pag;

  }

}
