/*
 * Prints a paged report from a query data set to the default printer, drawing each page by hand
 * with Java 2D. The constructor saves the cursor row and counts pages, then jbInit submits the
 * dialog itself as a Printable job, so the print service calls print() for each page index. Each
 * print() call moves the data set cursor to the first row of its page and draws the logo, titles,
 * column frame and footer. It then walks up to 31 rows with next(). The cursor is shared state:
 * get_pages() leaves it on the first row, print() moves it, and closing the window puts it back
 * where the caller had it.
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

public class chap_adame_forosh
    extends JDialog implements Printable, PrintJobListener {
  /**
   * Read again from disk by PrintLogo for every page drawn.
   */
  String logopath = pub_var.source_path + "/images/damavand.jpg";
  TextLayout layout;
  Font fon6, fon7, fon8, fon9, fon10, fon11, fon11f, fon12, fon13f, fon13,
      fon14, fon15, fon20;
  int last_page = -1;
  int begin_row = 0;
  int p_no = 0;
  BigDecimal man = new BigDecimal(0);
  /**
   * A page holds one row fewer than this value, because the page offset and get_pages() divide by
   * line_per_page - 1 and the row loop stops when row_no reaches line_per_page.
   */
  int line_per_page = 32;
  String out_put[];
  int tot_page = 0;
  int x = 0, y = 0;
  int row_no = 0;
  String s = "";
  String sar_titr = "                                                            ";
  int trad = 1, string_tol;
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  QueryDataSet queryDataSetx;
  /**
   * Starts at zero; print() formats it only when drawing the last page.
   */
  BigDecimal tot_mab = new BigDecimal(0);
  int dar_par = 1;

  /**
   * Prints the given data set to the default printer.
   *
   * @param parent Frame
   * @param title String
   * @param modal boolean
   * @param qds QueryDataSet
   */
  public chap_adame_forosh(Frame parent, String title, boolean modal,
                           QueryDataSet qds) {
    super(parent, title, modal);

    queryDataSetx = qds;
    sar_titr = title;
    // Saved before get_pages() moves the cursor to the first row, so processWindowEvent can
    // restore the caller's position on close.
    begin_row = queryDataSetx.row();
    // Must come before jbInit, because jbInit submits the job and print() checks tot_page to know
    // where to stop.
    tot_page = get_pages();
    try {
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    try {
      // Fonts are derived before the job is submitted because print() draws with them; a failure
      // here shows the message, calls pub_var.close_all and ends the JVM.
      fon6 = pub_var.nazanin.deriveFont( (float) 6);
      fon7 = pub_var.nazanin.deriveFont( (float) 7);
      fon8 = pub_var.times_plain18.deriveFont( (float) 8);
      fon9 = pub_var.nazanin.deriveFont( (float) 9);
      fon10 = pub_var.nazanin.deriveFont( (float) 10);
      fon11 = pub_var.times_bold12.deriveFont( (float) 11);
      fon11f = pub_var.farsi20.deriveFont(Font.PLAIN, (float) 10);
      fon12 = pub_var.nazanin.deriveFont( (float) 12);
      fon13 = pub_var.nazanin.deriveFont( (float) 13);
      fon13f = pub_var.farsi20.deriveFont(Font.PLAIN, (float) 13);
      fon14 = pub_var.nazanin.deriveFont( (float) 14);
      fon15 = pub_var.nazanin.deriveFont( (float) 15);
      fon20 = pub_var.farsi20.deriveFont( (float) 20);
    }
    catch (Exception e) {
      JOptionPane.showMessageDialog(this, e.getMessage());
      pub_var.close_all();
      System.exit(0);
    }
    panel1.setLayout(borderLayout1);
    getContentPane().add(panel1, BorderLayout.CENTER);
    DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
    PrintService defaultService = PrintServiceLookup.lookupDefaultPrintService();

    // With no default printer the dialog is still built, but nothing is printed.
    if (defaultService == null) {
      JOptionPane.showMessageDialog(this, "No default printer is configured.");
      return;
    }
    DocPrintJob job = defaultService.createPrintJob();
    PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
    int nCopies = 1;
    pras.add(new Copies(nCopies));
    // Asks for one portrait copy with a printable area of 208 by 296 mm from the page origin.
    pras.add(new MediaPrintableArea(0, 0, 208, 296, MediaPrintableArea.MM));
    pras.add(OrientationRequested.PORTRAIT);
    DocAttributeSet das = new HashDocAttributeSet();
    // The dialog itself is the Printable document, so the service calls back into print().
    Doc doc = new SimpleDoc(this, flavor, das);
    try {
      job.print(doc, pras);
    }
    catch (PrintException pe) {
      pe.printStackTrace();
      // A failed submit closes the caller's data set as well as logging the trace.
      queryDataSetx.close();
    }
  }

  /**
   * The dialog is disposed on data transfer, cancel, failure or no-more-events; completion and
   * attention events do nothing.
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
   * Each page index may be requested more than once; every call draws the page.
   *
   * @param g Graphics
   * @param pageFormat PageFormat
   * @param pageIndex int
   * @return int
   */
  public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
    if (pageIndex > tot_page) {
      return Printable.NO_SUCH_PAGE;
    }
    // Every call for an index moves the cursor to the first row of that page and draws it, so
    // repeated calls for the same index draw the same rows.
    last_page = pageIndex;
    // Page offsets step by 31 rows: page 2 starts at row 62.
    queryDataSetx.goToRow(pageIndex * (line_per_page - 1));
    if (last_page != -1) {
      // p_no counts pages from 1 and is printed in the footer.
      p_no = pageIndex + 1;

      last_page = -1;
      Graphics2D g2d = (Graphics2D) g;
      // After this translate, every coordinate below is measured from the corner of the imageable
      // area.
      g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
      g2d.setStroke(new BasicStroke( (float) 1.0));
      NumberFormat nf = NumberFormat.getInstance();
      PrintLogo(g2d);
      row_no = 0;
      int LineSpace = 0;
      String sx = "";
      int f = 0, k = 0, h = 0, j = 40;
      g2d.setFont(fon20);
      FontMetrics fm = g2d.getFontMetrics();
      sx = pub_var.nam_man.trim();
      // Centers the text across a 565-point width: a string 165 wide starts at x 200.
      f = (565 - fm.stringWidth(sx)) / 2;
      g2d.drawString(sx, f, 20);
      g2d.setFont(fon20.deriveFont( (float) 18));
      fm = g2d.getFontMetrics();

      sx = "گزارش عدم فروش";
      f = (565 - fm.stringWidth(sx)) / 2;
      g2d.drawString(sx, f, 45);

      sx = "From " + pub_var.rcvd + "  To  " + pub_var.wrtd;
      f = (565 - fm.stringWidth(sx)) / 2;
      g2d.drawString(sx, f, 70);
      g2d.setColor(Color.yellow);
      // Yellow footer band from y 735 to 755, with the page number centered on baseline 747.
      g2d.fillRect(0, 735, 569, 20);
      g2d.setColor(Color.black);
      g2d.setFont(fon9);
      fm = g2d.getFontMetrics();
      s = String.valueOf(p_no);
      f = 0;
      sx = "(صفحه : " + s + ")";
      f = ( ( (565 - fm.stringWidth(sx)) / 2));
      g2d.drawString(sx, f, 747);
      g2d.draw3DRect(0, 85, 565, 20, true);
      g2d.setColor(Color.yellow);
      g2d.fillRect(1, 86, 564, 19);
      g2d.setColor(Color.black);
      // Table body from y 110 to 732; the vertical lines at x 70, 150, 280 and 480 split it into
      // five columns that match the header labels.
      g2d.draw3DRect(0, 110, 565, 622, true);
      g2d.drawLine(0, 714, 565, 714);
      g2d.drawLine(70, 111, 70, 732);
      g2d.drawLine(150, 111, 150, 732);
      g2d.drawLine(280, 111, 280, 732);
      g2d.drawLine(480, 111, 480, 732);
      g2d.setFont(fon15);
      g2d.drawString("فروشنده", 20, 99);
      g2d.drawString("استان", 93, 99);
      g2d.drawString("نام", 215, 99);
      g2d.drawString("تلفن", 360, 99);
      g2d.drawString("بارنامه", 510, 99);

      f = 0;

      y = 125;
      g2d.setFont(fon13);
      fm = g2d.getFontMetrics();
      // The row step is the fon13 line height plus 5 points of padding.
      LineSpace = fm.getAscent() + fm.getDescent() + fm.getLeading() + 5;
      k = 40;
      row_no = 1;
      while (row_no < line_per_page) {

        sx = queryDataSetx.getString("visitor").toString();
        g2d.setFont(fon11);
        fm = g2d.getFontMetrics();
        sx = get_str(sx, fm, 90);
        h = 90 - fm.stringWidth(sx);
        // Each cell is right-aligned inside its column: here x = 60 - width, so a value 40 wide
        // starts at 20 and ends at 60.
        g2d.drawString(sx, h - 30, y);

        sx = queryDataSetx.getString("ostan").toString();
        g2d.setFont(fon11);
        fm = g2d.getFontMetrics();
        sx = get_str(sx, fm, 120);
        h = 120 - fm.stringWidth(sx);
        // Right edge at 140, inside the 70 to 150 column.
        g2d.drawString(sx, h + 20, y);

        sx = queryDataSetx.getString("name").toString();
        g2d.setFont(fon11);
        fm = g2d.getFontMetrics();
        sx = get_str(sx, fm, 120);
        h = 120 - fm.stringWidth(sx);
        // Right edge at 270, inside the 150 to 280 column.
        g2d.drawString(sx, h + 150, y);

        // The phone value is trimmed but not clipped, unlike the three text columns.
        sx = queryDataSetx.getString("tel").trim();
        g2d.setFont(fon13);
        fm = g2d.getFontMetrics();
        h = 150 - fm.stringWidth(sx);
        // Right edge at 470, inside the 280 to 480 column.
        g2d.drawString(sx, h + 320, y);

        sx = String.valueOf(queryDataSetx.getInt("barname")).trim();
        g2d.setFont(fon13);
        fm = g2d.getFontMetrics();
        h = 60 - fm.stringWidth(sx);
        // Read as an int, so it is never clipped; right edge at 525.
        g2d.drawString(sx, h + 465, y);

        g2d.setFont(fon15);
        // The dotted separator goes under every row except the 31st, the last one a page holds.
        if (row_no < line_per_page - 1) {
          g2d.drawString(
              ".................................................................................................................................................................................................................................................................................................................................................",
              1, y + 7);
        }
        g2d.setFont(fon13);
        // When next() finds no further row, the page ends early, so the last page may hold fewer
        // than 31 rows.
        if (queryDataSetx.next()) {
          row_no++;
          y += LineSpace;
        }
        else {
          break;
        }
      }
      // Only the final page index formats the total.
      if (pageIndex == tot_page) {
        y = 545;
        g2d.setFont(fon14);
        fm = g2d.getFontMetrics();
        sx = nf.format(tot_mab);
        f = 100 - fm.stringWidth(sx);
      }

      return (PAGE_EXISTS);
    }
    else {
      last_page = pageIndex;
      return (PAGE_EXISTS);
    }
  }

  /**
   * Drops one character from the end per pass until the text fits in tol points; text that already
   * fits, including an empty string, is returned unchanged, and the length never goes below one
   * character.
   */
  String get_str(String s, FontMetrics fm, int tol) {
    String temp_str = s;
    int tole = s.length();
    while (fm.stringWidth(temp_str) > tol) {
      tole = (tole - 1 < 1) ? 1 : tole - 1;
      temp_str = substr(s, 1, tole);
    }
    return temp_str;
  }

  /**
   * One-based substring of length tol starting at beg.
   *
   * @param in String
   * @param beg int
   * @param tol int
   * @return String
   */
  static String substr(String in, int beg, int tol) {

    // One-based start: substr("abcdef", 2, 3) gives substring(1, 4), which is "bcd"; a start below
    // 1 or past the end throws StringIndexOutOfBoundsException.
    return in.substring(beg - 1, beg + tol - 1);
  }

  /**
   *
   * @param e WindowEvent
   */
  protected void processWindowEvent(WindowEvent e) {
    // The superclass runs first so that normal close handling happens; closing then returns the
    // cursor to the row saved in the constructor.
    super.processWindowEvent(e);
    switch (e.getID()) {
      case WindowEvent.WINDOW_CLOSING:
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
   *
   * @return int
   */
  public int get_pages() {
    int tot_pag = 0;
    // Integer division on the 31 rows a page holds: 70 rows gives 2, and print() then allows
    // pages 0 to 2.
    tot_pag = (queryDataSetx.getRowCount() - 1) / (line_per_page - 1);
    // Leaves the cursor on the first row.
    queryDataSetx.first();
    return tot_pag;
  }

  void PrintLogo(Graphics2D g2d) {
    Canvas canvas = new Canvas();
    MediaTracker mt = new MediaTracker(canvas);
    // MediaTracker blocks until the image is fully loaded, so drawImage gets complete pixels; an
    // interrupt is ignored, and the image is drawn as far as it has loaded.
    Image image = Toolkit.getDefaultToolkit().createImage(logopath);
    mt.addImage(image, 0);
    try {
      mt.waitForID(0);
    }
    catch (InterruptedException e) {
    }
    // Scaled into a 120 by 80 box at the top left, beside the centered titles.
    g2d.drawImage(image, 1, 1, 120, 80, canvas);
  }
}
