/*
 * Prints one account's ledger for a date range straight to the default printer, with a running
 * balance. The constructor first calls get_pages, which sums the entries dated before pub_var.rcvd
 * into an opening balance. It then loads the entries up to pub_var.wrtd into queryDataSet1, adds
 * an opening-balance row, sorts by date and computes totals and the last page index. jbInit then
 * submits this dialog as the Printable. Each print call continues from the dataset cursor, the
 * running balance jam_satr and the page counter left by the previous call, so pages must be drawn
 * in order and each only once.
 */
package teltevia;

import com.borland.dx.dataset.SortDescriptor;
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
import javax.swing.UIManager;

import variables.pub_var;

public class daftar
    extends JDialog
    implements Printable, PrintJobListener {
  String logopath = pub_var.source_path + "/images/damavand.jpg";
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
   * Set to -1 between drawn pages; print stores the page index here on the first call for a page
   * and draws on the next call.
   */
  int last_page = -1;
  /**
   * Count of pages actually drawn, shown in the footer; unlike pageIndex it starts at 1.
   */
  int p_no = 0;
  /**
   * Sums of mab_bes and mab_bed over every printed row, including the opening-balance row; they
   * are filled by get_pages and written on the last page.
   */
  java.math.BigDecimal bes;
  java.math.BigDecimal bed;
  java.math.BigDecimal man;
  /**
   * The row loop in print starts row_no at 1 and stops before line_per_page, so a page holds at
   * most 30 rows, matching the divisor used in get_pages.
   */
  int line_per_page = 31;
  String out_put[];
  int tot_page = 0;
  int reclen = 200;
  /**
   * Width used to centre the title and the page number.
   */
  final int PageWidth = 560;
  /**
   * Baseline of the first data row, just below the header band that ends at y 105.
   */
  final int start_head = 130;

  int x = 0;
  int y = 0;
  int row_no = 0;
  String s = "";
  int string_tol;

  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  QueryDataSet queryDataSet1 = new QueryDataSet();
  /**
   * Running balance carried from one page to the next: mab_bed is added and mab_bes is subtracted.
   */
  java.math.BigDecimal jam_satr = new java.math.BigDecimal(0);

  /**
   * get_pages must run before jbInit, because printing needs tot_page, the totals and the cursor
   * on the first row, all of which get_pages leaves set.
   */
  public daftar(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    out_put = new String[line_per_page];
    for (int i = 0; i < line_per_page; i++) {
      out_put[i] = new String("");
    }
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

  /**
   * Derives every size of the shared Farsi font, then builds and submits the print job
   * synchronously from within the constructor.
   */
  private void jbInit() throws Exception {
    try {

      fon6 = pub_var.farsi20.deriveFont(6.0f);
      fon6b = pub_var.farsi20.deriveFont(Font.BOLD, 6.0f);
      fon7 = pub_var.farsi20.deriveFont(Font.PLAIN, 7.0f);
      fon7b = pub_var.farsi20.deriveFont(Font.BOLD, 7.0f);
      fon8b = pub_var.farsi20.deriveFont(Font.BOLD, 8.0f);
      fon9 = pub_var.farsi20.deriveFont(Font.PLAIN, 9.0f);
      fon10 = pub_var.farsi20.deriveFont(Font.PLAIN, 10.0f);
      fon11 = pub_var.farsi20.deriveFont(Font.PLAIN, 11.0f);
      fon11b = pub_var.farsi20.deriveFont(Font.BOLD, 11.0f);
      fon12 = pub_var.farsi20.deriveFont(Font.PLAIN, 12.0f);
      fon13 = pub_var.farsi20.deriveFont(Font.PLAIN, 13.0f);
      fon14 = pub_var.farsi20.deriveFont(Font.PLAIN, 14.0f);
      fon15 = pub_var.farsi20.deriveFont(Font.PLAIN, 15.0f);
      fon20 = pub_var.farsi20.deriveFont(Font.PLAIN, 25.0f);

    }
    catch (Exception e) {
      // A font failure ends the whole application after closing shared resources.
      JOptionPane.showMessageDialog(this, e.getMessage());
      pub_var.close_all();
      System.exit(0);
    }
    panel1.setLayout(borderLayout1);
    this.getContentPane().add(panel1, BorderLayout.CENTER);

    DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
    PrintService service = PrintServiceLookup.lookupDefaultPrintService();
    // With no default printer, the method returns before printing and never reaches the dataset
    // close below.
    if (service == null) {
      JOptionPane.showMessageDialog(this, "No default printer is configured.");
      return;
    }
    DocPrintJob job = service.createPrintJob();

    PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
    int  n = 1;
    pras.add(new Copies(n));
    // Asks for a printable area of 208 by 296 mm that starts at the paper corner.
    pras.add(new MediaPrintableArea(0, 0, 208, 296, MediaPrintableArea.MM)); // set margin
    pras.add(OrientationRequested.PORTRAIT); // default. Portrait is normal

    DocAttributeSet das = new HashDocAttributeSet();
    // The doc flavor is SERVICE_FORMATTED.PRINTABLE, so the print service calls back this object's
    // print method for each page.
    Doc doc = new SimpleDoc(this, flavor, das); // this dialog is the printable content
    y = start_head;
    /*To start printing, simply call print:*/
    try {
      job.print(doc, pras);
    }
    catch (PrintException pe) {
      pe.printStackTrace();
      queryDataSet1.close();
    }
    queryDataSet1.close();
  }

  public void printDataTransferCompleted(PrintJobEvent e) {
    this.dispose();
  }

  public void printJobCanceled(PrintJobEvent pje) {
    this.dispose();
  }

  public void printJobCompleted(PrintJobEvent pje) {}

  public void printJobFailed(PrintJobEvent pje) {
    this.dispose();
  }

  public void printJobNoMoreEvents(PrintJobEvent pje) {
    this.dispose();
  }

  public void printJobRequiresAttention(PrintJobEvent pje) {

  }

  /**
   * Draws one page: logo, title, account names, column grid, up to 30 ledger rows from the current
   * cursor, and on the last page a totals row. The first call for a page index draws nothing and
   * only records it; the next call draws it. Text columns are right-aligned by drawing at base +
   * (width - stringWidth).
   */
  public int print(Graphics g, PageFormat pageFormat, int pageIndex) {

    /*If pageIndex is large than maximum page of this file,not to print*/
    if (pageIndex > tot_page) {
      // The last valid index is tot_page, so there are tot_page + 1 pages in all.
      return Printable.NO_SUCH_PAGE;
    }
    /*the page is drawn on the call that follows the one recording last_page*/
    if (last_page != -1) {
      // Clearing last_page means the next call for the following index is again only recorded, not
      // drawn.
      p_no++;
      last_page = -1;
      Graphics2D g2d = (Graphics2D) g;
      /*move the origin to the imageable area of the page*/
      g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

      g2d.setStroke(new BasicStroke(1.0f)); //this's to set the line'width;
      NumberFormat nf = NumberFormat.getInstance();
      //------------------LOGO-------------------
      PrintLogo(g2d);
      //--------------------------------------------
      row_no = 0;
      int LineSpace = 0; //this's line's pitch

      String sx = "";
      int j;
      float f;
      g2d.setFont(fon20);
      FontMetrics fm = g2d.getFontMetrics();
      sx =pub_var.nam_man.trim();
      // Centres the title, for example a 165-pixel name starts at (560 + 5 - 165) / 2 = 200.
      f = (PageWidth + 5 - fm.stringWidth(sx)) / 2;
      g2d.drawString(sx, f, 20);

      g2d.setFont(fon11);
      fm = g2d.getFontMetrics();
      g2d.drawString("سرفصل کل : ",500,50);
      g2d.drawString("سرفصل معین : ",500,65);
      g2d.drawString("سرفصل تفصیلی : ",500,80);
      // Right-aligns each account name to x 495: a 100-pixel name gives f = 200 and is drawn at x
      // 395.
      f = 300 - fm.stringWidth(pub_var.kol_nam);
      g2d.drawString(pub_var.kol_nam, 195 + f, 50);
      f = 300 - fm.stringWidth(pub_var.moin_nam);
      g2d.drawString(pub_var.moin_nam, 195 + f, 65);
      f = 300 - fm.stringWidth(pub_var.taf_nam);
      g2d.drawString(pub_var.taf_nam, 195 + f, 80);

      g2d.setColor(Color.yellow);
      // Yellow footer band behind the page number, drawn before the text so it does not cover it.
      g2d.fillRect(0,735,569,20);
      g2d.setColor(Color.black);
      g2d.setFont(fon9);
      fm = g2d.getFontMetrics();
      s = String.valueOf(p_no);
      sx = "(صفحه : " + s + ")";
      f = (PageWidth + 5 - fm.stringWidth(sx)) / 2;
      //***************************************************************************************
      g2d.drawString(sx, f, 747);
      g2d.draw3DRect(0, 85, 569, 20, true);
      g2d.setColor(Color.yellow);
      g2d.fillRect(1,86,568,19);
      g2d.setColor(Color.black);

      // Outer frame of the rows area, a bottom line at y 714 above the total, and the column
      // separators.
      g2d.draw3DRect(0, 110, 569, 622, true);
      g2d.drawLine(0, 714, 569, 714);
      g2d.drawLine(11, 111, 11, 732);
      g2d.drawLine(95, 111, 95, 732);
      g2d.drawLine(176, 111, 176, 732);
      g2d.drawLine(256, 111, 256, 732);
      g2d.drawLine(268, 111, 268, 732);
      g2d.drawLine(514, 111, 514, 732);
      g2d.drawLine(549, 111, 549, 732);
      //-------------------------------------

      g2d.setFont(fon15);
      g2d.drawString("مانده", 40, 99);
      g2d.drawString("بستانکار", 120, 99);
      g2d.drawString("بدهکار", 210, 99);
      g2d.drawString(" شرح ", 380, 99);
      g2d.drawString("تاریخ", 518, 99);
      g2d.drawString("سند", 550, 99);

      y = start_head;
      g2d.setFont(fon13);
      fm = g2d.getFontMetrics();
      // Row pitch is the fon13 line height plus 5 pixels, although the rows themselves are drawn
      // in smaller fonts.
      LineSpace = fm.getAscent() + fm.getDescent() + fm.getLeading() + 3;
      LineSpace = LineSpace + 2;
      row_no = 1;
      // Continues from wherever the previous page left the cursor; an empty dataset draws only the
      // frame.
      while (row_no < line_per_page && queryDataSet1.getRowCount() > 0) {
        g2d.setFont(fon12);
        fm = g2d.getFontMetrics();
        // A row with a nonzero mab_bes is counted only as mab_bes, so any mab_bed on that row is
        // ignored; e.g. mab_bed 1000 then mab_bes 1500 gives 1000, then -500.
        if (queryDataSet1.getBigDecimal("mab_bes").doubleValue() != 0) {
          jam_satr = jam_satr.add(queryDataSet1.getBigDecimal("mab_bes").
                                  negate());
        }
        else {
          jam_satr = jam_satr.add(queryDataSet1.getBigDecimal("mab_bed"));
        }
        sx = nf.format(jam_satr.abs());
        f = 75 - fm.stringWidth(sx);
        //total
        g2d.drawString(sx, 18 + f, y);
        g2d.setFont(fon8b);
        fm = g2d.getFontMetrics();
        // The sign is shown as a label in the left margin, so -500 prints as 500 with the first
        // label.
        if (jam_satr.signum() < 0) {
          g2d.drawString("بس", 1, y);
        }
        else {
          g2d.drawString("بد", 1, y);
        }

        g2d.setFont(fon12);
        fm = g2d.getFontMetrics();
        if (queryDataSet1.getBigDecimal("mab_bes").doubleValue() != 0) {
          sx = nf.format(queryDataSet1.getBigDecimal("mab_bes"));
          f = 70 - fm.stringWidth(sx);

          g2d.drawString(sx, 105 + f, y);
        }
        g2d.setFont(fon12);
        fm = g2d.getFontMetrics();

        if (queryDataSet1.getBigDecimal("mab_bed").doubleValue() != 0) {
          sx = nf.format(queryDataSet1.getBigDecimal("mab_bed"));
          f = 70 - fm.stringWidth(sx);

          g2d.drawString(sx, 184 + f, y);
        }

        g2d.setFont(fon6);
        fm = g2d.getFontMetrics();
        sx = queryDataSet1.getString("tike");
        f = 15 - fm.stringWidth(sx);
        g2d.drawString(sx, 261 + f, y);

        sx = queryDataSet1.getString("sharh").toString();
        g2d.setFont(fon11);
        fm = g2d.getFontMetrics();

        // Text wider than 234 pixels at fon11 is redrawn in bold 8 and cut to 265 pixels; shorter
        // text stays at fon11 and is cut to 250.
        if (fm.stringWidth(sx) > 234) {
          g2d.setFont(fon8b);
          fm = g2d.getFontMetrics();
          sx = get_str(sx, fm, 265);
          f = 265 - fm.stringWidth(sx);
          //sharh
          g2d.drawString(sx, 246 + f, y);
        }
        else {
          g2d.setFont(fon11);
          fm = g2d.getFontMetrics();
          sx = get_str(sx, fm, 250);
          f = 250 - fm.stringWidth( sx);
          g2d.drawString(sx, 260 + f, y);
        }

        sx = queryDataSet1.getString("tarykh").toString();
        g2d.setFont(fon9);
        fm = g2d.getFontMetrics();
        f = 80 - fm.stringWidth( sx);
        //tarikh
        g2d.drawString(sx, 468 + f, y);
        g2d.setFont(fon7b);
        fm = g2d.getFontMetrics();
        sx = String.valueOf(queryDataSet1.getInt("sanadno"));
        f = 80 - fm.stringWidth( sx);
        g2d.drawString(sx, 489 + f, y);

        g2d.setFont(fon13);
        fm = g2d.getFontMetrics();
        //-----------------------
        g2d.setFont(fon11);
        // Dotted separator under every row except the 30th, which sits on the bottom grid line
        // instead.
        if (row_no < (line_per_page - 1)) {
          g2d.drawString(("..................................................................................................................................................................................................................................................................................................."), 1,
                         y + 7);
        }
        g2d.setFont(fon13);
        // On success the cursor stays on the next row, which becomes the first row of the
        // following page; when no row is left the loop ends.
        if (queryDataSet1.next() == true) {
          row_no = row_no + 1;
          y = y + LineSpace;
        }
        else {
          break;
        }
      } //loop gardane satr`ha
      //------------------------------------------
      if (pageIndex == tot_page) {

        //total
        y = 728;
        // The totals row reuses the final running balance and the totals from get_pages, drawn in
        // the same columns as the data rows.
        g2d.setFont(fon12);
        fm = g2d.getFontMetrics();
        sx = nf.format(jam_satr.abs());
        f = 75 - fm.stringWidth(sx);
        g2d.drawString(sx, 18 + f, y);
        g2d.setFont(fon8b);
        fm = g2d.getFontMetrics();
        if (jam_satr.signum() < 0) {
          g2d.drawString("بس", 1, y);
        }
        else {
          g2d.drawString("بد", 1, y);
        }

        g2d.setFont(fon12);
        fm = g2d.getFontMetrics();
        // Zero totals are left blank, as zero amounts are in the data rows.
        if (bes.doubleValue() != 0) {
          sx = nf.format(bes);
          f = 70 - fm.stringWidth(sx);

          g2d.drawString(sx, 105 + f, y);
        }
        g2d.setFont(fon12);
        fm = g2d.getFontMetrics();

        if (bed.doubleValue() != 0) {
          sx = nf.format(bed);
          f = 70 - fm.stringWidth(sx);

          g2d.drawString(sx, 184 + f, y);
        }

        return Printable.PAGE_EXISTS;

      }
      return Printable.PAGE_EXISTS;

    }

    else {
      // First call for this index: only records it and reports the page as existing, without
      // drawing.
      last_page = pageIndex;
      return Printable.PAGE_EXISTS;
    }
  }

  /**
   * Shortens s from the end, one character at a time, until its width fits tol, keeping at least
   * one character; text that already fits is returned whole.
   */
  String get_str(String s, FontMetrics fm, int tol) {
    String temp_str;
    temp_str = s;
    int tole = s.length();
    while (fm.stringWidth(temp_str) > tol) {
      tole = tole - 1;
      tole = (tole < 1) ? 1 : tole;
      temp_str = substr(s, 1, tole);

    } //while
    return temp_str;
  } //get_str

  /**
   * 1-based substring with a length: substr(cod, 6, 4) returns characters 6 to 9, that is
   * substring(5, 9).
   */
  static String substr(String in, int beg, int tol) {
    return in.substring(beg - 1, (beg) + tol - 1);
  }

  /**
   * Doubles each single quote, so a value can sit inside a quoted SQL literal; null stays null.
   */
  private static String sql_str(String v) {
    return (v == null) ? null : v.replaceAll("'", "''");
  }

  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    switch (e.getID()) {
      case WindowEvent.WINDOW_OPENED:
        break;
      // Closing the window ends the whole application after shared resources are closed.
      case WindowEvent.WINDOW_CLOSING:
        pub_var.close_all();
        System.exit(0);
      case WindowEvent.WINDOW_CLOSED:
        break;
      // Minimising or restoring the dialog only sounds a beep.
      case WindowEvent.WINDOW_ICONIFIED:
        Toolkit.getDefaultToolkit().beep();
        break;
      case WindowEvent.WINDOW_DEICONIFIED:
        Toolkit.getDefaultToolkit().beep();
        break;
      case WindowEvent.WINDOW_ACTIVATED:
        break;
      case WindowEvent.WINDOW_DEACTIVATED:
        break;
    }

  }

  /**
   * Runs two queries on queryDataSet1 and leaves it open on the report rows, with the cursor on
   * the first one. Sets bes, bed and man and returns the last page index. It reads the account
   * codes, dates and tike filter from pub_var.
   */
  public int get_pages() {

    int tot_pag = 0;

    String cod;

    try {
      // Joins the three codes as "kol-moin-taf" and passes the result through code_pars.standard;
      // the fixed positions 1 to 4 and 6 to 9 used below rely on that format.
      cod = Integer.toString(pub_var.kol_cod).trim() + "-" +
          Integer.toString(pub_var.moin_cod).trim() + "-" +
          Integer.toString(pub_var.taf_cod).trim();
      cod = new code_pars().standard(cod);
      java.math.BigDecimal mandeh_az_ghabl = new java.math.BigDecimal(0);
      String cond = "";
      // Which codes are nonzero selects the match: kol alone matches the first 4 characters of
      // hesabno, kol with moin also matches characters 6 to 9, and all three match hesabno
      // exactly. Any other mix leaves cond empty.
      if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0) {
        cond =
            "select  mab_bes ,mab_bed ,tike , sharh ,tarykh ,sanadno  ,hes_name ,hesabno ,kol_name ,moin_name ,taf_name  from asnad where substring(hesabno FROM 1  FOR 4)='" +
            substr(cod, 1, 4) + "' AND " +
            "      TARYKH< '" + sql_str(pub_var.rcvd) + "'";
      }
      if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0) {
        cond =
            "select  mab_bes ,mab_bed ,tike , sharh ,tarykh ,sanadno  ,hes_name ,hesabno ,kol_name ,moin_name ,taf_name  from asnad where substring(hesabno FROM 1  FOR 4)='" +
            substr(cod, 1, 4) + "' AND " +
            "      substring(hesabno FROM 6  FOR 4)='" + substr(cod, 6, 4) +
            "' AND " +
            "      TARYKH< '" + sql_str(pub_var.rcvd) + "'";
      }
      if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0) {
        cond =
            "select  mab_bes ,mab_bed ,tike , sharh ,tarykh ,sanadno  ,hes_name ,hesabno ,kol_name ,moin_name ,taf_name  from asnad where hesabno = '" +
            cod.toString() + "' AND " + "TARYKH< '" + sql_str(pub_var.rcvd) + "'";
      }

      // First query: entries dated before rcvd; their sums give the opening balance.
      pub_var.query(queryDataSet1, cond);
      queryDataSet1.open();
      queryDataSet1.setRowId("sanadno", true);
      if (queryDataSet1.getRowCount() >= 1) {
        queryDataSet1.first();
        bes = queryDataSet1.getBigDecimal("mab_bes");
        bed = queryDataSet1.getBigDecimal("mab_bed");
        while (queryDataSet1.next() == true) {
          bes = bes.add(queryDataSet1.getBigDecimal("mab_bes"));
          bed = bed.add(queryDataSet1.getBigDecimal("mab_bed"));
        }
        // Opening balance is the mab_bed sum minus the mab_bes sum, e.g. 3000 - 1200 = 1800; with
        // no earlier rows it stays 0.
        mandeh_az_ghabl = bed.add(bes.negate());
      }
      queryDataSet1.close();
      //------- queri asli
      String condition = "";
      // tik_no_tik 1 keeps rows whose tike is blank or null, 2 keeps rows with a non-blank tike,
      // and any other value keeps all rows.
      switch (pub_var.tik_no_tik) {
      case 1:
        condition = " AND (trim(tike)='' OR tike is null)";
        break;
      case 2:
        condition = " AND trim(tike)<>'' ";
        break;
      default:
        break;
      }
      cond = "";
      if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0) {
        cond =
            "select  mab_bes ,mab_bed ,tike , sharh ,tarykh ,sanadno  ,hes_name ,hesabno ,kol_name ,moin_name ,taf_name  from asnad where substring(hesabno FROM 1  FOR 4)='" +
            substr(cod, 1, 4) + "' AND " +
            "      TARYKH>= '" + sql_str(pub_var.rcvd) + "' AND TARYKH<= '" +
            sql_str(pub_var.wrtd) + "'" + condition;
      }
      if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0) {
        cond =
            "select  mab_bes ,mab_bed ,tike , sharh ,tarykh ,sanadno  ,hes_name ,hesabno ,kol_name ,moin_name ,taf_name  from asnad where substring(hesabno FROM 1  FOR 4)='" +
            substr(cod, 1, 4) + "' AND " +
            "      substring(hesabno FROM 6  FOR 4)='" + substr(cod, 6, 4) +
            "' AND " +
            "      TARYKH>= '" + sql_str(pub_var.rcvd) + "' AND TARYKH<= '" +
            sql_str(pub_var.wrtd) + "'" + condition;
      }
      if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0) {
        cond =
            "select  mab_bes ,mab_bed ,tike , sharh ,tarykh ,sanadno  ,hes_name ,hesabno ,kol_name ,moin_name ,taf_name  from asnad where hesabno = '" +
            cod.toString() + "' AND " +
            "      TARYKH>= '" + sql_str(pub_var.rcvd) + "' AND TARYKH<= '" +
            sql_str(pub_var.wrtd) + "'" + condition;
      }
      // Second query: entries dated from rcvd through wrtd inclusive, with the tike filter
      // appended.
      pub_var.query(queryDataSet1, cond);
      queryDataSet1.open();
      queryDataSet1.setRowId("sanadno", true);
      // A nonzero opening balance becomes an extra row with sanadno 0 and a blank date; a negative
      // balance goes into mab_bes as a positive amount, otherwise it goes into mab_bed.
      if (mandeh_az_ghabl.doubleValue() != 0) {
        queryDataSet1.first();
        queryDataSet1.insertRow(false);
        queryDataSet1.setInt("sanadno", 0);
        queryDataSet1.setString("tarykh", "        ");
        queryDataSet1.setString("sharh", "مانده قبل");
        if (mandeh_az_ghabl.signum()==-1) {
          queryDataSet1.setBigDecimal("mab_bes", mandeh_az_ghabl.abs());

        }
        else {
          queryDataSet1.setBigDecimal("mab_bed", mandeh_az_ghabl);

        }
      }
      // Sorts ascending by tarykh; the opening row's date of spaces sorts ahead of dates that
      // start with a digit.
      queryDataSet1.setSort(new SortDescriptor("", new String[] {"tarykh"}, new boolean[] {false}, null,0));

      // Totals start at zero so that an empty range prints zero totals; otherwise they sum every
      // row, including the opening row.
      bes = BigDecimal.valueOf(0);
      bed = BigDecimal.valueOf(0);
      if (queryDataSet1.getRowCount() >= 1) {
        queryDataSet1.first();
        bes = queryDataSet1.getBigDecimal("mab_bes");
        bed = queryDataSet1.getBigDecimal("mab_bed");
        while (queryDataSet1.next() == true) {
          bes = bes.add(queryDataSet1.getBigDecimal("mab_bes"));
          bed = bed.add(queryDataSet1.getBigDecimal("mab_bed"));
        }

        man = bed.add(bes.negate());
      }

    }

    catch (Exception e1) {
      // Any failure while querying only shows a message; the page count below is still computed
      // from whatever the dataset holds.
      JOptionPane.showMessageDialog(null, "موردی جهت گزارش وجود ندارد");
    }
    // Last page index for at most line_per_page - 1 rows per page; an empty set still gets page 0.
    tot_pag = ((queryDataSet1.getRowCount() - 1) / (line_per_page - 1));
    // Puts the cursor back on the first row, because print reads rows from the current position.
    queryDataSet1.first();
    return (tot_pag);
  }

  /**
   * Loads the logo from logopath, waits until it is fully loaded, and draws it scaled to 120 by 80
   * in the top-left corner.
   */
  void PrintLogo(Graphics2D g2d) {
    Canvas canvas = new Canvas();
    MediaTracker mt = new MediaTracker(canvas); //waits until the image is loaded
    Image image = Toolkit.getDefaultToolkit().createImage(logopath);

    mt.addImage(image, 0);
    try {
      // An interrupted wait is ignored and the image is drawn as far as it has loaded.
      mt.waitForID(0);
    }
    catch (InterruptedException exc) {
    }
    g2d.drawImage(image, 1, 1, 120, 80, canvas);
  }

  /**
   * Stand-alone entry: loads settings, uses the system look and feel, asks for the account and
   * period, and prints if an account was chosen.
   */
  public static void main(String[] s) {
    first.sherk_nam.open_from_settings(1);

    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

    }
    catch (Exception ex) {

    }
    // the account and period, asked as the menu item asks them (frame1, daf1)
    pub_var.kol_cod = 0;
    // Modal dialog, so this line blocks until the user closes it; pub_var.kol_cod stays 0 unless a
    // code was entered there.
    JDialog jd = new date_tools.get_code_date(null, "", true);
    jd.setSize(400, 235);
    jd.setVisible(true);
    if (pub_var.kol_cod != 0) {
    // Constructing the dialog is enough to print, because the constructor itself submits the job.
    daftar daf = new daftar(null, "", true);
    }
    System.gc();
    System.exit(0);
  }

}
