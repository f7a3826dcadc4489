/*
 * Prints a ledger statement for one account, picked by the three codes in pub_var, on the default
 * printer as a Printable job. The constructor calls get_pages, which totals all postings before
 * pub_var.rcvd into an opening balance and inserts it as a row. It then loads the postings from
 * rcvd to wrtd, sorts them and counts pages. The modal page-range dialog follows, then go_to_page
 * copies the chosen pages' rows into qds, then jbInit sends the job. print then walks the qds
 * cursor page by page, carrying the running balance jam_satr and page counter p_no between calls,
 * so these steps only work in that order.
 */
package teltevia;

import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.az_sanad_ta_sanad;
import date_tools.code_pars;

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

public class chap_daftar extends JDialog implements Printable,
    javax.print.event.PrintJobListener { String logopath = pub_var.source_path + "/images/damavand.jpg";
  TextLayout layout;
  Font fon6, fon6b, fon7, fon7b, fon8b, fon9, fon9b, fon10, fon10b, fon11,
      fon11b, fon12, fon13, fon14, fon15, fon20;
  /**
   * Set to -1 when no page request is pending; otherwise it holds the index of the request that
   * has not been drawn yet.
   */
  int last_page = -1;
  int p_no = 0;
  /**
   * bes and bed hold the credit and debit totals of every row get_pages loaded, not just the
   * printed range, and print uses them in the totals row; man is their difference.
   */
  BigDecimal bes, bed, man;
  /**
   * Rows per page, used both for counting pages and for the per-page loop in print.
   */
  int line_per_page = 30;
  int tot_page = 0;
  int reclen = 200;
  final int PageWidth = 560;
  /**
   * Baseline y of the first table row, reset at the start of each drawn page.
   */
  final int start_head = 130;
  int x = 0;
  int y = 0;
  int row_no = 0;
  String s = "";
  int string_tol;
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Holds the full statement built by get_pages; qds below holds only the rows of the chosen page
   * range, copied by go_to_page.
   */
  QueryDataSet queryDataSet1 = new QueryDataSet();
  com.borland.dx.sql.dataset.QueryDataSet qds = new com.borland.dx.sql.dataset.QueryDataSet();
  /**
   * Running balance, debit minus credit, added to row by row in print and never reset, so each
   * page continues from the previous page's last value.
   */
  BigDecimal jam_satr = new BigDecimal(0);
  String kol = "", moin = "", taf = "";
  boolean sar_barg = true;

  public chap_daftar(Frame owner, String title, boolean modal, boolean sar_barg) {
    super(owner, title, modal);
    // The three codes are kept as text only for the header lines drawn in print.
    kol = pub_var.kol_cod + "";
    moin = pub_var.moin_cod + "";
    taf = pub_var.taf_cod + "";
    this.sar_barg = sar_barg;
    // Must run before go_to_page, which reads the sorted queryDataSet1 this call leaves open.
    tot_page = get_pages();
    int xx = (pub_var.Scr_Size.width - 300) / 2;
    int yy = (pub_var.Scr_Size.height - 230) / 2;
    // Seeds the page range with the whole statement, first to last page, before the range dialog
    // opens; go_to_page later reads these two fields.
    pub_var.radif1 = 1;
    pub_var.radif2 = tot_page;
    // The dialog is modal, so construction waits here until it is closed; its title shows the
    // total page count.
    javax.swing.JDialog   jd= new az_sanad_ta_sanad(null,
          "تعداد کل  =  " + tot_page +
        " صفحه",true);
    jd.setLocation(xx, yy);
    jd.setSize(300, 100);
    jd.setVisible(true);

    // Rebuilds qds from the chosen range and replaces tot_page with that range's page count, which
    // print then uses as its page limit.
    go_to_page();
    try {
      this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      // jbInit also submits the print job, so printing happens while the dialog is still being
      // constructed.
      jbInit();
      pack();
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
  // All fonts come from pub_var.farsi20; if deriving them fails, the program shows the error,
  // closes through pub_var.close_all and exits.
  try {
    fon6 = pub_var.farsi20.deriveFont((float) 6.0);
    fon6b = pub_var.farsi20.deriveFont(Font.BOLD, (float) 6.0);
    fon7 = pub_var.farsi20.deriveFont(Font.PLAIN, (float) 7.0);
    fon7b = pub_var.farsi20.deriveFont(Font.BOLD, (float) 6.0);
    fon8b = pub_var.farsi20.deriveFont(Font.BOLD, (float) 8.0);
    fon9 = pub_var.farsi20.deriveFont(Font.PLAIN, (float) 9.0);
    fon9b = pub_var.farsi20.deriveFont(Font.BOLD, (float) 9.0);
    fon10 = pub_var.farsi20.deriveFont(Font.PLAIN, (float) 10.0);
    fon10b = pub_var.farsi20.deriveFont(Font.BOLD, (float) 10.0);
    fon11 = pub_var.farsi20.deriveFont(Font.PLAIN, (float) 11.0);
    fon11b = pub_var.farsi20.deriveFont(Font.BOLD, (float) 11.0);
    fon12 = pub_var.farsi20.deriveFont(Font.PLAIN, (float) 12.0);
    fon13 = pub_var.farsi20.deriveFont(Font.PLAIN, (float) 13.0);
    fon14 = pub_var.farsi20.deriveFont(Font.PLAIN, (float) 14.0);
    fon15 = pub_var.farsi20.deriveFont(Font.PLAIN, (float) 15.0);
    // fon20, used for the header title, is derived at 25 points.
    fon20 = pub_var.farsi20.deriveFont(Font.PLAIN, (float) 25.0);
  }
  catch (Exception e) {
    JOptionPane.showMessageDialog(this, e.getMessage());
    pub_var.close_all();
    System.exit(0);
  }
    panel1.setLayout(borderLayout1);
    getContentPane().add(panel1, BorderLayout.CENTER);

    // The PRINTABLE flavor makes the print service call this object's print method for each page.
    DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
    PrintService pservice = PrintServiceLookup.lookupDefaultPrintService();
    // Without a default printer the method returns before printing, and the datasets are not
    // closed here.
    if (pservice == null) {
      JOptionPane.showMessageDialog(this, "No default printer is configured.");
      return;
    }

    DocPrintJob pjob = pservice.createPrintJob();
    PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
    int nCopies = 1;
    pras.add(new Copies(nCopies));
    // Requests a printable area of 208 by 296 millimetres, starting at the sheet's corner, in
    // portrait.
    pras.add(new MediaPrintableArea(0, 0, 208, 296, MediaPrintableArea.MM));
    pras.add(OrientationRequested.PORTRAIT);
    DocAttributeSet das = new HashDocAttributeSet();
    Doc doc = new SimpleDoc(this, flavor, das);
    y = start_head;
    try {
      pjob.print(doc, pras);
    }catch (PrintException pe) {
      // On a PrintException both datasets are closed here, and then cancelled and closed again
      // below.
      pe.printStackTrace();queryDataSet1.close();qds.close();
    }

    queryDataSet1.cancel();
    queryDataSet1.close();
    qds.cancel();
    qds.close();

  }
	public void printDataTransferCompleted(PrintJobEvent e) {dispose();
	}
	public void printJobCanceled(PrintJobEvent pje) {dispose();
	}
	public void printJobCompleted(PrintJobEvent pje) {
	}
	public void printJobFailed(PrintJobEvent pje) {    dispose();
	}
	public void printJobNoMoreEvents(PrintJobEvent pje) {    dispose();
	}
	public void printJobRequiresAttention(PrintJobEvent pje) {
	}
  public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
    // tot_page comes from go_to_page; for example, 65 selected rows at 30 per page give 3 pages,
    // so indices 0 to 2 exist and index 3 ends the job.
    if (pageIndex > tot_page - 1)
      return Printable.NO_SUCH_PAGE;
    // each page is requested twice; it is drawn only on the second request
    if (last_page == -1)last_page = pageIndex;
    else {
      // Only the drawing pass advances p_no, the qds cursor and jam_satr, so each page's rows are
      // consumed exactly once.
      p_no++;
      last_page = -1;
      Graphics2D g2d = (Graphics2D) g;
      g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
      g2d.setStroke(new BasicStroke(1f));
      NumberFormat nf = NumberFormat.getInstance();
      FontMetrics fm;
      row_no = 0;
      int LineSpace = 0;
      float f = 0;
      String sx = "";
      int j = 0;
      // The header block with the title, logo, account codes and names, and phone or balance
      // appears only when sar_barg was passed as true.
      if (sar_barg) {
        g2d.setFont(fon20);
        fm = g2d.getFontMetrics();
        sx = pub_var.nam_man.trim();
        // Centres the text in the 565-point width; the int division happens before assignment to
        // f, so a 205-point-wide title starts at (565 - 205) / 2 = 180.
        f = (PageWidth + 5 - fm.stringWidth(sx)) / 2;
        g2d.drawString(sx, f, 20);
        PrintLogo( g2d);
        g2d.setFont(fon11);
        fm = g2d.getFontMetrics();
        g2d.drawString("کل", 552, 30);
        g2d.drawString("معین", 546, 45);
        g2d.drawString("تفصیلی", 537, 60);
        g2d.drawString(" : " + kol, 496, 30);
        g2d.drawString(" : " + moin, 496, 45);
        g2d.drawString(" : " + taf, 496, 60);
        // Right-aligns each name so it ends at x = 495; a 100-point-wide name is drawn at 195 +
        // 200 = 395.
        f = 300 - fm.stringWidth(pub_var.kol_nam);
        g2d.drawString(pub_var.kol_nam, (195 + f), 30);
        f = 300 - fm.stringWidth(pub_var.moin_nam);
        g2d.drawString(pub_var.moin_nam, (195 + f), 45);
        f = 300 - fm.stringWidth(pub_var.taf_nam);
        g2d.drawString(pub_var.taf_nam, (195 + f), 60);
        // A non-blank pub_var.tel is printed under a phone label; otherwise pub_var.mojodi is
        // printed under a balance label in the same place.
        if (pub_var.tel != null && pub_var.tel.trim().length() != 0) {
          g2d.drawString("تلفن : ", 523, 75);
          f = 300 - fm.stringWidth(pub_var.tel);
          g2d.drawString(pub_var.tel, (218 + f), 75);
        }
        else {
          g2d.drawString("موجودی : ", 523, 75);
          f = 300 - fm.stringWidth(pub_var.mojodi + "");
          g2d.drawString(pub_var.mojodi + "", (218 + f), 75);
        }
        // The seller name needs both a non-null visit_n and a non-blank tel.
        if (pub_var.visit_n != null &&
            pub_var.tel != null && pub_var.tel.trim().length() != 0) {
          g2d.drawString("فروشنده  :", 300, 75);
          f = 300 - fm.stringWidth(pub_var.visit_n);
          g2d.drawString(pub_var.visit_n, (f - 10), 75);
        }
      }
      // The yellow band at y 735 is the footer holding the page number.
      g2d.setColor(Color.yellow);
      g2d.fillRect(0, 735, PageWidth + 4, 20);
      g2d.setColor(Color.black);
      g2d.setFont(fon9);
      fm = g2d.getFontMetrics();
      s = String.valueOf(p_no);

      sx = "(صفحه : " + s + ")";
      f = (PageWidth + 5 - fm.stringWidth(sx)) / 2;
      g2d.drawString(sx, f, 747);

      g2d.draw3DRect(0, 85, PageWidth + 4, 20, true);

      g2d.setColor(Color.yellow);
      g2d.fillRect(1, 86, PageWidth + 3, 19);
      g2d.setColor(Color.black);

      // The table frame runs from y 110 to 732; the line at 714 sets apart the totals row drawn at
      // y 728, and the vertical lines split the columns from left to right: marker, balance,
      // credit, debit, tike, description, date and document number.
      g2d.draw3DRect(0, 110, PageWidth + 4, 622, true);
      g2d.drawLine(0, 714, PageWidth + 4, 714);
      g2d.drawLine(11, 111, 11, 732);
      g2d.drawLine(90, 111, 90, 732);
      g2d.drawLine(171, 111, 171, 732);
      g2d.drawLine(246, 111, 246, 732);
      g2d.drawLine(258, 111, 258, 732);
      g2d.drawLine(508, 111, 508, 732);
      g2d.drawLine(545, 111, 545, 732);
      g2d.setFont(fon15);
      g2d.drawString("مانده", 38, 99);
      g2d.drawString("بستانکار", 110, 99);
      g2d.drawString("بدهکار", 194, 99);
      g2d.drawString(" شرح ", 375, 99);
      g2d.drawString("تاریخ", 513, 99);
      g2d.drawString("سند", 545, 99);

      y = start_head;
      g2d.setFont(fon13);
      fm = g2d.getFontMetrics();
      // Row spacing is the fon13 line height plus 5, even though the rows are drawn in smaller
      // fonts.
      LineSpace = fm.getAscent() + fm.getDescent() + fm.getLeading() + 5;
      row_no = 1;
      // Stops after 30 rows or when the qds cursor leaves its bounds; the cursor is not reset, so
      // the next page picks up where this one stopped.
      while (row_no <= line_per_page && qds.inBounds()) {
        g2d.setFont(fon10);
        fm = g2d.getFontMetrics();
        // A row with a nonzero credit subtracts that credit and ignores its debit; any other row
        // adds its debit. For example, from 0, a debit of 500 gives 500, then a credit of 800
        // gives -300.
        if (qds.getBigDecimal("mab_bes").doubleValue() != 0)
          jam_satr = jam_satr.add(qds.getBigDecimal("mab_bes").negate());
        else
          jam_satr = jam_satr.add(qds.getBigDecimal("mab_bed"));
        // The balance is printed as an absolute value, and the marker below shows its side: the
        // credit abbreviation when negative, the debit abbreviation when zero or positive.
        sx = nf.format(jam_satr.abs());
        f = 75 - fm.stringWidth(sx);
        g2d.drawString(sx, (13 + f), y);
        g2d.setFont(fon8b);
        fm = g2d.getFontMetrics();
        if (jam_satr.signum() < 0)
          g2d.drawString("بس", 1, y);
        else
          g2d.drawString("بد", 1, y);
        g2d.setFont(fon10);
        fm = g2d.getFontMetrics();
        // Zero credit or debit amounts leave their cell blank.
        if (qds.getBigDecimal("mab_bes").doubleValue() != 0) {
          sx = nf.format(qds.getBigDecimal("mab_bes"));
          f = 70 - fm.stringWidth(sx);
          g2d.drawString(sx, (100 + f) - 5 + 5, y);
        }
        g2d.setFont(fon10);
        fm = g2d.getFontMetrics();
        if (qds.getBigDecimal("mab_bed").doubleValue() != 0) {
          sx = nf.format(qds.getBigDecimal("mab_bed"));
          f = 70 - fm.stringWidth(sx);
          g2d.drawString(sx, (179 + f) - 5, y);
        }

        g2d.setFont(fon6);
        fm = g2d.getFontMetrics();
        sx = qds.getString("tike");
        f = 15 - fm.stringWidth(sx);
        g2d.drawString(sx, (241 + f) - 5, y);

        sx = qds.getString("sharh").toString();
	      g2d.setFont(fon12);
	      fm = g2d.getFontMetrics(); //حدك كوچكتر باشد فنت بزرگ
        // A description wider than 259 points in fon12 is redrawn in fon10. Either way get_str
        // cuts it to 250 points, and it is right-aligned to end at about x 506.
        if(fm.stringWidth(sx)>(262-3)){
	      	g2d.setFont(fon10);
    	    fm = g2d.getFontMetrics();
        	sx=get_str(sx,fm,250);f=250-fm.stringWidth(sx);
      	  g2d.drawString(sx,256+f,y);
        }else{
	      	g2d.setFont(fon12);
    	    fm = g2d.getFontMetrics();
        	sx=get_str(sx,fm,250);f=250-fm.stringWidth(sx);
      	  g2d.drawString(sx,255+f,y);
        }

        sx = qds.getString("tarykh").toString();
        g2d.setFont(fon7);
        fm = g2d.getFontMetrics();
        // Date and document number are right-aligned in 80-point fields ending at x 542 and 563.
        f = 80 - fm.stringWidth(sx);
        g2d.drawString(sx, (462 + f), y);
        g2d.setFont(fon7b);
        fm = g2d.getFontMetrics();
        sx = String.valueOf(qds.getInt("sanadno"));

        f = 80 - fm.stringWidth(sx);
        g2d.drawString(sx, (483 + f), y);
        g2d.setFont(fon13);
        fm = g2d.getFontMetrics();
        g2d.setFont(fon11);
        // The dotted separator goes under every row except the page's 30th.
        if (row_no < line_per_page)
          g2d.drawString("................................................................................................................................................................................................................................................................................................",
                         1, y + 7);

        g2d.setFont(fon13);
        qds.next();
        row_no++;
        y += LineSpace;
      }
      // The totals row is drawn only when the cursor is on qds's last row after the loop. It shows
      // the running balance and the bes and bed totals, each amount only if nonzero.
      if (qds.row() == qds.rowCount() - 1) {
        y = 728;
        g2d.setFont(fon10b);
        fm = g2d.getFontMetrics();
        sx = nf.format(jam_satr.abs());
        f = 83 - fm.stringWidth(sx);
        g2d.drawString(sx, (15 + f) - 7, y);
        g2d.setFont(fon8b);
        fm = g2d.getFontMetrics();
        if (jam_satr.signum() < 0)
          g2d.drawString("بس", 1, y);
        else
          g2d.drawString("بد", 1, y);
        g2d.setFont(fon9b);
        fm = g2d.getFontMetrics();
        if (bes.doubleValue() != 0) {
          sx = nf.format(bes);
          f = 78 - fm.stringWidth(sx);
          g2d.drawString(sx, (99 + f) - 10 + 5, y);
        }
        g2d.setFont(fon9b);
        fm = g2d.getFontMetrics();
        if (bed.doubleValue() != 0) {
          sx = nf.format(bed);
          f = 78 - fm.stringWidth(sx);
          g2d.drawString(sx, (180 + f) - 10, y);
        }
      }
    }
    return Printable.PAGE_EXISTS;
  }
  /**
   * Drops one character at a time from the end of s until its width in fm is at most tol pixels,
   * never going below one character; a string that already fits, including an empty one, comes
   * back unchanged.
   */
  String get_str(String s, FontMetrics fm, int tol){
    String temp_str=s;int tole=s.length();while(fm.stringWidth(temp_str)>tol){tole=tole-1<1 ? 1:tole-1;temp_str=substr(s,1,tole);}
    return temp_str;
  }

  /**
   * Takes tol characters from the 1-based position beg; substr("abcdefghi", 6, 4) returns "fghi".
   */
  static String substr(String in, int beg, int tol) {
    return in.substring(beg - 1, (beg + tol - 1));
  }

  private static String sql_str(String in) {
    // Doubles each single quote so the value can sit inside a quoted SQL literal; String.valueOf
    // turns a null into the text null.
    return String.valueOf(in).replace("'", "''");
  }

  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    switch (e.getID()) {
      case WindowEvent.WINDOW_OPENED:
        break;
      case WindowEvent.WINDOW_CLOSING:
        dispose();break;
      case WindowEvent.WINDOW_ICONIFIED:
        Toolkit.getDefaultToolkit().beep();break;
      case WindowEvent.WINDOW_DEICONIFIED:
        Toolkit.getDefaultToolkit().beep();break;
      default:break;
    }
  }

  /**
   * Builds queryDataSet1 as the full statement and returns its page count: the rows in the date
   * range, plus an opening-balance row when the earlier postings do not net to zero.
   */
  public int get_pages() {
    int tot_pag = 0;
    try {
      String cod = (Integer.toString(pub_var.kol_cod)).trim() + "-" +
          (Integer.toString(pub_var.moin_cod)).trim() + "-" +
          (Integer.toString(pub_var.taf_cod)).trim();
      // code_pars.standard produces the account key that is compared against hesabno, either in
      // whole or by its 1-4 and 6-9 character slices.
      cod = new code_pars().standard(cod);
      String cond;
      BigDecimal mandeh_az_ghabl = new BigDecimal(0);
      cond = "";
      // Which codes are nonzero picks the filter: kol alone matches hesabno's first four
      // characters; kol and moin also match characters 6 to 9; all three match the whole key.
      if (pub_var.kol_cod != 0 & pub_var.moin_cod == 0 & pub_var.taf_cod == 0) {
        cond = "select  mab_bes ,mab_bed ,tike , sharh ,tarykh ,sanadno  ,"+
               "hes_name ,hesabno ,kol_name ,moin_name ,taf_name  from asnad "+
               "where substring(hesabno FROM 1  FOR 4)='" +
               substr(cod, 1, 4) + "' AND " +
               "      TARYKH< '" + sql_str(pub_var.rcvd) + "'";
      }
      if (pub_var.kol_cod != 0 & pub_var.moin_cod != 0 & pub_var.taf_cod == 0) {
        cond = "select  mab_bes ,mab_bed ,tike , sharh ,tarykh ,sanadno  ,"+
               "hes_name ,hesabno ,kol_name ,moin_name ,taf_name  from asnad "+
               "where substring(hesabno FROM 1  FOR 4)='" +
               substr(cod, 1, 4) + "' AND " +
               "      substring(hesabno FROM 6  FOR 4)='" +
               substr(cod, 6, 4) +
               "' AND " +
               "      TARYKH< '" + sql_str(pub_var.rcvd) + "'";
      }
      if (pub_var.kol_cod != 0 & pub_var.moin_cod != 0 & pub_var.taf_cod != 0) {
        cond=
            "select  mab_bes ,mab_bed ,tike , sharh ,tarykh ,sanadno  ,"+
            "hes_name ,hesabno ,kol_name ,moin_name ,taf_name  from asnad "+
            "where hesabno = '" +cod.toString() + "' " +
            "AND TARYKH< '" + sql_str(pub_var.rcvd) + "'";
      }
      pub_var.query(queryDataSet1, cond);
      queryDataSet1.open();
      queryDataSet1.setRowId("sanadno", true);

      if (queryDataSet1.getRowCount() >= 1) {
        queryDataSet1.first();

        // The totals start from the first row and add every later row; the opening balance is
        // debit minus credit, so a debit total of 1000 and a credit total of 1500 give -500.
        bes = queryDataSet1.getBigDecimal("mab_bes");
        bed = queryDataSet1.getBigDecimal("mab_bed");
        while (queryDataSet1.next()) {
          bes = bes.add(queryDataSet1.getBigDecimal("mab_bes"));
          bed = bed.add(queryDataSet1.getBigDecimal("mab_bed"));
        }
        mandeh_az_ghabl = bed.add(bes.negate());
      }
      queryDataSet1.close();

      String condition = "";
      // A value of 1 keeps only rows with an empty or null tike, 2 keeps only rows with a
      // non-blank tike, and any other value keeps all rows.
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
      if (pub_var.kol_cod != 0 & pub_var.moin_cod == 0 & pub_var.taf_cod == 0) {
        cond = "select  mab_bes ,mab_bed ,tike , sharh ,tarykh ,sanadno  ,"+
               "hes_name ,hesabno ,kol_name ,moin_name ,taf_name  from asnad "+
               "where substring(hesabno FROM 1  FOR 4)='" +
               substr(cod, 1, 4) + "' AND " +
               "      TARYKH>= '" + sql_str(pub_var.rcvd) + "' " +
               "AND TARYKH<= '" + sql_str(pub_var.wrtd)+"'"+condition;

      }
      if (pub_var.kol_cod != 0 & pub_var.moin_cod != 0 & pub_var.taf_cod == 0) {
        cond = "select  mab_bes ,mab_bed ,tike , sharh ,tarykh ,sanadno  ,"+
               "hes_name ,hesabno ,kol_name ,moin_name ,taf_name  from asnad "+
               "where substring(hesabno FROM 1  FOR 4)='" +
               substr(cod, 1, 4) + "' AND " +
               "      substring(hesabno FROM 6  FOR 4)='" +
               substr(cod, 6, 4) + "' AND " +
               "      TARYKH>= '" + sql_str(pub_var.rcvd) + "' "+
               "AND TARYKH<= '" + sql_str(pub_var.wrtd)+"'"+condition;
      }
      if (pub_var.kol_cod != 0 & pub_var.moin_cod != 0 & pub_var.taf_cod != 0) {
        cond =
            "select  mab_bes ,mab_bed ,tike , sharh ,tarykh ,sanadno  ,"+
            "hes_name ,hesabno ,kol_name ,moin_name ,taf_name  from asnad "+
            "where hesabno = '" + cod.toString() + "' AND " +
            "      TARYKH>= '" + sql_str(pub_var.rcvd) + "' "+
            "AND TARYKH<= '" + sql_str(pub_var.wrtd)+"'"+condition;
      }
      pub_var.query(queryDataSet1, cond);
      queryDataSet1.open();
      queryDataSet1.setRowId("sanadno", true);

      // The opening balance goes in as a row with document number 0, an eight-space date and a
      // fixed description; a negative balance is stored as a credit of its absolute value, so -500
      // becomes a credit of 500.
      if (mandeh_az_ghabl.doubleValue() != 0) {
        queryDataSet1.first();
        queryDataSet1.insertRow(false);
        queryDataSet1.setInt("sanadno", 0);
        queryDataSet1.setString("hesabno", cod);

        queryDataSet1.setString("tarykh", "        ");
        queryDataSet1.setString("sharh", "مانده قبل");
        if (mandeh_az_ghabl.signum() == -1)
          queryDataSet1.setBigDecimal("mab_bes", mandeh_az_ghabl.abs());
        else
          queryDataSet1.setBigDecimal("mab_bed", mandeh_az_ghabl);
      }
      // The false flags make the sort ascending, by date and then by document number.
      queryDataSet1.setSort(new com.borland.dx.dataset.SortDescriptor("",
          new String[] {"tarykh", "sanadno"}, new boolean[] {false, false}, null,
          0));

      // These totals include the opening-balance row and feed the totals line on the last printed
      // page.
      bes = BigDecimal.valueOf(0);
      bed = BigDecimal.valueOf(0);
      if (queryDataSet1.getRowCount() >= 1) {
        queryDataSet1.first();
        bes = queryDataSet1.getBigDecimal("mab_bes");
        bed = queryDataSet1.getBigDecimal("mab_bed");

        while (queryDataSet1.next()) {
          bes = bes.add(queryDataSet1.getBigDecimal("mab_bes"));
          bed = bed.add(queryDataSet1.getBigDecimal("mab_bed"));
        }
        man= bed.add(bes.negate());
      }
    }

    catch (Exception e) {
      // Any exception in the queries ends up here, and the code then goes on to count pages from
      // whatever queryDataSet1 holds.
      JOptionPane.showMessageDialog(null, "موردی جهت گزارش وجود ندارد");
    }

    // This is a ceiling division: 61 rows give 61 / 30 = 2 with a remainder, so 3 pages.
    if (queryDataSet1.getRowCount() % line_per_page != 0)
      tot_pag = queryDataSet1.getRowCount() / line_per_page + 1;
    else
      tot_pag = queryDataSet1.getRowCount() / line_per_page;
    queryDataSet1.first();
    return tot_pag;
  }

  private void go_to_page() {
    qds = new com.borland.dx.sql.dataset.QueryDataSet();
    // The query on sanadno=-1 only gives qds its columns; its rows are inserted below.
    pub_var.query(qds,"select  mab_bes ,mab_bed ,tike , sharh ,tarykh ,sanadno  ,"+
               "hes_name ,hesabno ,kol_name ,moin_name ,taf_name  from asnad where sanadno=-1");
    qds.open();
    qds.setRowId("sanadno", true);
    int beg = 0;
    int end = 0;
    // Turns 1-based page numbers into 0-based row indices; pages 2 to 3 give rows 30 to 89.
    beg = (pub_var.radif1 - 1) * line_per_page;
    end = ((pub_var.radif2 - 1) * line_per_page) + (line_per_page - 1);
    queryDataSet1.goToRow(beg);
    while (queryDataSet1.inBounds() && queryDataSet1.row() <= end) {
      qds.insertRow(false);
      qds.setBigDecimal("mab_bes", queryDataSet1.getBigDecimal("mab_bes"));
      qds.setBigDecimal("mab_bed", queryDataSet1.getBigDecimal("mab_bed"));
      qds.setString("tike", queryDataSet1.getString("tike"));
      qds.setString("sharh", queryDataSet1.getString("sharh"));
      qds.setString("tarykh", queryDataSet1.getString("tarykh"));
      qds.setInt("sanadno", queryDataSet1.getInt("sanadno"));
      qds.setString("hes_name", queryDataSet1.getString("hes_name"));
      qds.setString("hesabno", queryDataSet1.getString("hesabno"));
      qds.setString("kol_name", queryDataSet1.getString("kol_name"));
      qds.setString("moin_name", queryDataSet1.getString("moin_name"));
      qds.setString("taf_name", queryDataSet1.getString("taf_name"));

      queryDataSet1.next();
    }
    qds.first();
    // tot_page now counts only the copied range, while p_no in print still starts from 1, so page
    // numbers are relative to the range.
    if (qds.rowCount() % line_per_page != 0)
      tot_page = qds.rowCount() / line_per_page + 1;
    else
      tot_page = qds.rowCount() / line_per_page;
  }

	/**
	 * Loads the image at logopath, waits through the MediaTracker until it has loaded, and draws
	 * it scaled to 120 by 80 in the header's top-left corner; an interrupt during the wait is
	 * ignored.
	 */
	void PrintLogo(Graphics2D g2d) {
  Canvas canvas=new Canvas();
  MediaTracker mt=new MediaTracker(canvas);
  Image image=Toolkit.getDefaultToolkit().createImage(logopath);
  mt.addImage(image,0);
  try{mt.waitForID(0);}
  catch(InterruptedException e){}
  g2d.drawImage(image,1,1,120,80,canvas);
}
}
