/*
 * Prints a stock-card style ledger from a QueryDataSet straight to the default printer, with no
 * screen preview. The constructor counts pages and rewinds the dataset, then jbInit builds the
 * fonts and submits the dialog itself as a Printable document. The print service then calls print
 * for each page, which draws the headings and column grid, up to 33 data rows, and on the last
 * page a totals line. The dataset cursor, the running totals and the page counter are shared
 * across print calls, so pages are only right when drawn once each, in order.
 */
package teltevia;

import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.code_pars;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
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
 * A dialog that is also its own print document and print-job listener; building it starts the
 * print job.
 */
public class kardex_kala_chap extends JDialog implements Printable, PrintJobListener {

  TextLayout layout;
  Font fon7,
      fon9, fon10, fon11, fon12, fon13, fon14, fon15,
      fon17, fon20;

  /**
   * last_page is -1 when the next print call is the first request for a page; p_no counts the
   * pages actually drawn, for the footer.
   */
  int
      last_page = -1,
      snno = 0,
      p_no = 0;

  BigDecimal bes;
  BigDecimal bed;

  /**
   * Layout constants in points: 33 rows per page and a drawing width of 565.
   */
  int
      line_per_page = 33,
      tot_page = 0,

      PageWidth = 565,
      start_head = 130,

      x = 0,
      y = 0;

  int row_no = 0;

  String s = "";
  int string_tol;
  code_pars cp = new code_pars();

  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  QueryDataSet queryDataSet1 = new QueryDataSet();

  int noe_kardex = 0;

  /**
   * Running quantity and amount totals carried from page to page; noee holds the movement label of
   * the last row that matched a known noe_factor code.
   */
  BigDecimal tot_ted = new BigDecimal(0);
  BigDecimal tot_mab = new BigDecimal(0);
  String noee = "";
  String tit = "";

  String tmoin_nam = "";


  /**
   * noe_kar picks the title and the name column: 1 uses pub_var.strx with the account name and
   * shows saheb_nam, 2 and 3 look up a name from the current row, 4 shows only the account name,
   * and any other value leaves the company name as the title.
   */
  public kardex_kala_chap( Frame frame, String title, boolean modal, QueryDataSet qds,int noe_kar) {
    super(frame, title, modal);
    tit = pub_var.name_hesab;
    queryDataSet1 = qds;

    // print reads tot_page during the job that jbInit starts, so the page count must exist before
    // jbInit runs.
    tot_page = get_pages();
    noe_kardex = noe_kar;
    try {
      this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * A failure while creating the fonts ends the whole application; a missing default printer only
   * shows a message, and nothing is printed.
   */
  private void jbInit() throws Exception {

    try {
      fon7 = new Font("Arial", Font.PLAIN , 7);
      fon9 = new Font("Arial", Font.PLAIN, 9);
      fon10 = new Font("Arial", Font.PLAIN, 10);
      fon11 = new Font("Arial", Font.PLAIN, 11);
      fon12 = new Font("Arial", Font.PLAIN, 12);
      fon13 = new Font("Arial", Font.PLAIN, 13);
      fon14 = new Font("Arial", Font.PLAIN, 14);
      fon15 = new Font("Arial", Font.PLAIN, 15);
      fon17 = new Font("Arial", Font.PLAIN, 17);
      fon20 = new Font("Arial", Font.PLAIN, 25);
      bes = BigDecimal.valueOf(0);
      bed = BigDecimal.valueOf(0);
    }
    catch (Exception e) {
      JOptionPane.showMessageDialog(this, e.getMessage());
      pub_var.close_all();
      System.exit(0);
    }

    panel1.setLayout(borderLayout1);
    getContentPane().add(panel1, BorderLayout.CENTER);

    DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
    PrintService printerService = PrintServiceLookup.
        lookupDefaultPrintService();
    if (printerService == null) {
      JOptionPane.showMessageDialog(this, "No default printer is configured.");
      return;
    }
    DocPrintJob printJob = printerService.createPrintJob();
    PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
    int nCopies = 1;
    pras.add(new Copies(nCopies));
    // Asks for a 200 x 290 mm printable area placed 3 mm from the sheet's top-left corner, in
    // portrait.
    pras.add(new MediaPrintableArea(3, 3, 200, 290, MediaPrintableArea.MM));
    pras.add(OrientationRequested.PORTRAIT);
    DocAttributeSet das = new HashDocAttributeSet();
    Doc doc = new SimpleDoc(this, flavor, das);

    y = start_head;

    try {
      printJob.print(doc, pras);
    }
    catch (PrintException pe) {
      pe.printStackTrace();
    }

  }

  /**
   * The dialog is disposed when data transfer finishes or the job is cancelled, fails or sends no
   * more events; completion and attention events need no action.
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
   * pageIndex runs from 0 to tot_page, so there are tot_page + 1 pages. For example, 70 rows give
   * (70 - 1) / 33 = 2, which means pages 0, 1 and 2.
   */
  public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
    if (pageIndex > tot_page)
      return Printable.NO_SUCH_PAGE;

    // each page is requested twice; only the second call draws it
    if (last_page != -1){

      // p_no grows only on drawing calls, so the first drawn page shows "(Page : 1)".
      p_no ++;
      last_page = -1;

      Graphics2D g2d = (Graphics2D) g;
      // Moves the origin to the imageable area, so every coordinate below is measured from the
      // printable corner.
      g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
      g2d.setStroke(new BasicStroke(1));

      FontMetrics fm;
      NumberFormat nf = NumberFormat.getInstance();

      row_no = 0;
      int LineSpace = 0;
      String sx = "";
      int j = 0;

      g2d.setFont(fon20);
      fm = g2d.getFontMetrics();
      sx = pub_var.nam_man.trim();
      // Centres the text: a title 165 points wide starts at (565 - 165) / 2 = 200.
      int f = (PageWidth - fm.stringWidth(sx)) / 2;
      g2d.drawString(sx, f, 20);

      g2d.setFont(fon15);
      fm = g2d.getFontMetrics();

      switch (noe_kardex){
      case 1:
          sx = pub_var.strx+"  /   "+tit;
          break;
      case 2:
          // The name comes from the row under the cursor, which is the first row of this page.
          sx=" کاردکس "+cp.cod_to_name(queryDataSet1.getString("saheb_hes"));
          break;
      case 3:
          sx=" کاردکس "+cp.cod_to_name(queryDataSet1.getString("visit_hes"));
          break;
      case 4:
          sx = tit;
          break;
      }
      f = (PageWidth - fm.stringWidth(sx)) / 2;
      g2d.drawString(sx, f, 45);


      y = 50;
      g2d.setColor(Color.yellow);
      g2d.fillRect(0, 780, PageWidth, 20);
      g2d.setColor(Color.black);

      g2d.setFont(fon9);
      fm=g2d.getFontMetrics();
      s=String.valueOf(p_no);
      sx="(Page : "+s+")";
      f = (PageWidth - fm.stringWidth(sx)) / 2;
      g2d.drawString(sx, f, 790);


      // The body box runs from y 80 to 770; the line at 746 sets apart the strip where the last
      // page prints its totals.
      g2d.draw3DRect(0, 80,  PageWidth,  690, true);
      g2d.drawLine(0, 746, PageWidth, 746);
      g2d.draw3DRect(0, 60,  PageWidth,  20, true);
      g2d.setColor(Color.yellow);
      g2d.fillRect(1, 61,  PageWidth-1,  19);
      g2d.setColor(Color.black);

      // Column separators; the numeric columns below are right-aligned so that they end just left
      // of these lines.
      g2d.drawLine(75, 60, 75, 770);
      g2d.drawLine(150, 60, 150, 770);
      g2d.drawLine(220, 60, 220, 770);
      g2d.drawLine(260, 60, 260, 770);
      g2d.drawLine(325, 60, 325, 770);

      g2d.drawLine(480, 60, 480, 770);
      g2d.drawLine(526, 60, 526, 770);

      g2d.setFont(fon15);
      g2d.drawString("مانده", 20, 75);
      g2d.drawString("\u0641\u06cc", 105, 75);
      g2d.drawString("مقدار", 175, 75);
      g2d.drawString("انبار", 279, 75);
      if (noe_kardex == 1)
        g2d.drawString("خریدار/ فروشنده",372, 75);
      else
        g2d.drawString("نام کالا",372, 75);
      g2d.drawString("تاریخ", 490, 75);
      g2d.drawString("فاکتور", 528, 75);

      y = 100;
      g2d.setFont(fon13);
      fm = g2d.getFontMetrics();
      // Row pitch is the full height of the 13-point font plus 5 points.
      LineSpace = fm.getAscent() + fm.getDescent() + fm.getLeading() + 5;

      // Draws at most 33 rows, stopping early once the cursor has left the data.
      for (row_no = 1; row_no <= line_per_page; row_no++) {

        if (!queryDataSet1.inBounds())
          break;

        // The first pair of codes adds the row's tedad and mablagh to the totals and the second
        // pair subtracts them. A row that matches none of the six codes leaves the totals
        // unchanged and keeps the previous row's label.
        if (queryDataSet1.getString("noe_factor").trim().compareToIgnoreCase("خ") == 0 ||
            queryDataSet1.getString("noe_factor").compareToIgnoreCase("ب ف") == 0) {
          tot_ted = tot_ted.add(queryDataSet1.getBigDecimal("tedad"));
          tot_mab = tot_mab.add(queryDataSet1.getBigDecimal("mablagh"));
          noee = queryDataSet1.getString("noe_factor").trim().compareToIgnoreCase(
              "خ") == 0 ? "خرید" : "ب فروش";
        }
        if (queryDataSet1.getString("noe_factor").trim().
            compareToIgnoreCase("ف") == 0 ||
            queryDataSet1.getString("noe_factor").compareToIgnoreCase("ب خ") == 0) {
          tot_ted = tot_ted.add(queryDataSet1.getBigDecimal("tedad").negate());
          tot_mab = tot_mab.add(queryDataSet1.getBigDecimal("mablagh").negate());
          noee = queryDataSet1.getString("noe_factor").trim().compareToIgnoreCase(
              "ف") == 0 ? "فروش" : "ب خرید";

        }
        if (queryDataSet1.getString("noe_factor").trim().
            compareToIgnoreCase("جمع") == 0) {
          tot_ted = tot_ted.add(queryDataSet1.getBigDecimal("tedad"));
          tot_mab = tot_mab.add(queryDataSet1.getBigDecimal("mablagh"));
          noee = "ورود";
        }
        if (queryDataSet1.getString("noe_factor").trim().
            compareToIgnoreCase("کسر") == 0) {
          tot_ted = tot_ted.add(queryDataSet1.getBigDecimal("tedad").negate());
          tot_mab = tot_mab.add(queryDataSet1.getBigDecimal("mablagh").negate());
          noee = "خروج";
        }

        g2d.setFont(pub_var.adad18.deriveFont(12f));
        fm = g2d.getFontMetrics();
        if (noe_kardex == 1)
          sx=nf.format(tot_mab);
        else
          sx=nf.format(tot_mab.abs());
        // The leftmost column shows the row's own mablagh, drawn from x = 5.
        sx = nf.format(queryDataSet1.getBigDecimal("mablagh"));
        f = 112 - fm.stringWidth(sx);
        g2d.drawString(sx, 5, y);

        g2d.setFont(pub_var.adad18.deriveFont(12f));
        fm = g2d.getFontMetrics();
        sx = nf.format(queryDataSet1.getBigDecimal("fi"));
        f = 80 - fm.stringWidth(sx);
        // Right edge at 80 + 65 = 145, just left of the separator at 150; tedad ends at 210
        // (before 220), the label at 252 (before 260), bon_name at 320 (before 325), the name at
        // 475 (before 480), the date at 525 (before 526) and factno at 560.
        g2d.drawString(sx, f + 65, y);

        g2d.setFont(pub_var.adad18.deriveFont(12f));
        fm = g2d.getFontMetrics();
        sx = nf.format(queryDataSet1.getBigDecimal("tedad"));
        f = 90 - fm.stringWidth(sx);
        g2d.drawString(sx, f + 120, y);

        g2d.setFont(pub_var.adad18.deriveFont(9.0f));
        fm = g2d.getFontMetrics();
        sx = noee;
        f = 40 - fm.stringWidth(sx);
        g2d.drawString(sx, f + 212, y);

        g2d.setFont(pub_var.times_plain18.deriveFont(9f));
        fm = g2d.getFontMetrics();
        sx = queryDataSet1.getString("bon_name").toString();
        // Trims the text from the end until it fits 130 points, so long names cannot spill into
        // the next column.
        sx = get_str(sx, fm, 130);
        f = 130 - fm.stringWidth(sx);
        g2d.drawString(sx, f + 190, y);

        g2d.setFont(pub_var.times_plain18.deriveFont(10f));
        fm = g2d.getFontMetrics();
        if (noe_kardex == 1)
          sx = queryDataSet1.getString("saheb_nam").toString();
        else
          sx = queryDataSet1.getString("kala_nam").toString();
        sx = get_str(sx, fm, 225);
        f = 225 - fm.stringWidth(sx);
        g2d.drawString(sx, f + 250, y);

        g2d.setFont(pub_var.adad18.deriveFont(10f));
        fm = g2d.getFontMetrics();
        sx = queryDataSet1.getString("factdate");
        f = 50 - fm.stringWidth(sx);
        g2d.drawString(sx, f + 475, y);

        g2d.setFont(pub_var.adad18.deriveFont(11f));
        fm = g2d.getFontMetrics();
        sx = String.valueOf(queryDataSet1.getInt("factno")).trim();
        f = 50 - fm.stringWidth(sx);
        g2d.drawString(sx, f + 510, y);

        g2d.setFont(fon7);
        // Dotted guide under every row except the 33rd, which sits against the bottom of the body
        // area.
        if (row_no < line_per_page)
          g2d.drawString(
              ".....................................................................................................................................................................................................................................................................................................................................................................................................................................",
              1, y + 7);

        // Moving the cursor here leaves the next page starting at the row after the last one
        // drawn. On the last row next() fails and the loop ends without moving y.
        if (!queryDataSet1.next())
          break;

        y = y + LineSpace;
      }

      // Totals appear only on the final page index, after every row has been added in.
      if (pageIndex == tot_page) {

        y = 762;
        g2d.setFont(pub_var.adad18.deriveFont(12f));
        fm = g2d.getFontMetrics();
        if (noe_kardex == 1)
          sx = nf.format(tot_mab);
        else
          sx=nf.format(tot_mab.abs());
        f = 112 - fm.stringWidth(sx);
        g2d.drawString(sx, 5, y);

        g2d.setFont(pub_var.adad18.deriveFont(12f));
        fm = g2d.getFontMetrics();
        if (noe_kardex == 1)
          sx = nf.format(tot_ted);
        else
          sx = nf.format(tot_ted.abs());
        f = 90 - fm.stringWidth(sx);
        g2d.drawString(sx, f + 120, y);

      }

      return PAGE_EXISTS;
    }

    // The first request for a page only records it. Drawing on both requests would move the cursor
    // and the totals twice and skip rows.
    last_page = pageIndex;
    return PAGE_EXISTS;

  }

  /**
   * Drops one character at a time from the end until the width is at most tol. An empty string
   * returns at once, and the length never goes below one character.
   */
  String get_str(String s, FontMetrics fm, int tol) {
    String temp_str = s;
    int tole = s.length();

    while (fm.stringWidth(temp_str) > tol) {
      tole = tole - 1 < 1 ? 1 : tole - 1;
      temp_str = substr(s, 1, tole);
    }

    return temp_str;
  }

  /**
   * beg is 1-based: substr("abcdef", 2, 3) returns substring(1, 4), which is "bcd".
   */
  static String substr(String in, int beg, int tol) {

    return in.substring(beg - 1, beg + tol - 1);
  }

  protected void processWindowEvent(WindowEvent e) {
    // Closing exits the application; iconify and deiconify beep
    super.processWindowEvent(e);
    // Closing this dialog calls pub_var.close_all and ends the whole JVM, not just the dialog.
    switch (e.getID()) {
    case WindowEvent.WINDOW_CLOSING: //Closing
      pub_var.close_all();
      System.exit(0);
      break;
    case WindowEvent.WINDOW_ICONIFIED: //Iconified

      Toolkit.getDefaultToolkit().beep();
      break;
    case WindowEvent.WINDOW_DEICONIFIED://Deiconified
      Toolkit.getDefaultToolkit().beep();
      break;
    }
  }

  public int get_pages() // get pages of the report
  {
    int tot_pag = 0;

    // Rewinding before and after counting leaves the cursor on the first row, where print expects
    // to start. With no rows, (0 - 1) / 33 truncates to 0, so one page is still reported.
    queryDataSet1.first();

    // Integer division by 33 rows per page. For example, 67 rows give 2, 66 rows give 1, and 32
    // rows give 0, which means a single page.
    tot_pag = (queryDataSet1.getRowCount() - 1) / line_per_page;

    queryDataSet1.first();

    return tot_pag;
  }
}
