/*
 * Prints the rows of a query dataset to the default printer as a paginated table, with a centered
 * header and title on every page and column totals on the last page. The constructor stores the
 * title and dataset and computes the last page index. jbInit then builds the fonts and submits
 * this dialog as a Printable job to the default print service. The print callback ignores the
 * first request for each page and draws on the second. It draws the header, the column grid and up
 * to 33 rows, advancing the dataset cursor as it goes, so each page starts where the previous page
 * left the cursor. Running sums of tedad and mablagh are kept in fields across pages and printed
 * at the foot of the last page.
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
 * Serves both as the Printable handed to the print service and as the PrintJobListener whose
 * callbacks dispose the dialog; the dataset cursor and the total fields are the state carried from
 * one page to the next.
 */
public class chap_mab_fi_ted_nam_tar_factno extends JDialog implements Printable, PrintJobListener {
    TextLayout layout;
    Font fon7, fon9, fon10, fon11, fon12, fon13, fon14, fon15, fon17,
            fon20;
    /**
     * Holds the index of a page whose first request has been answered but not yet drawn, or -1
     * when the next request is the first one for a page.
     */
    int last_page = -1;
    /**
     * p_no counts drawn pages and is printed in the footer, so the first drawn page shows 1
     * although its pageIndex is 0.
     */
    int snno = 0, p_no = 0;
    BigDecimal bes, bed;
    /**
     * Row capacity of one page; it is also the divisor in get_pages, so changing it moves both the
     * row limit and the page count.
     */
    int line_per_page = 33;
    /**
     * Index of the last page, not a count; print accepts pageIndex from 0 up to and including this
     * value.
     */
    int tot_page = 0;
    /**
     * Width in points of the table, used to center the header lines and to span the grid; every
     * column line below lies between 0 and this value.
     */
    final int PageWidth = 565;
    final int start_head = 130;
    int x = 0, y = 0, row_no = 0;
    String s = "";
    int string_tol;
    code_pars cp = new code_pars();
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    QueryDataSet queryDataSet1 = new QueryDataSet();
    /**
     * When 1 the totals print signed; for any other value they print as absolute values.
     */
    int noe_kardex = 0;
    /**
     * Running sums over every row drawn so far; they are never reset, so the last page shows the
     * sum across all pages.
     */
    BigDecimal tot_ted = new BigDecimal(0);
    BigDecimal tot_mab = new BigDecimal(0);
    String noee = "", tit = "", tmoin_nam = "";

    /**
     * Keeps the title and dataset, then prints straight from inside the constructor through
     * jbInit.
     */
    public chap_mab_fi_ted_nam_tar_factno(Frame frame, String title,
                                          boolean modal, QueryDataSet qds,String str_in) {
        super(frame, title, modal);
        tit=str_in;
        queryDataSet1 = qds;
        // Must run before jbInit, because jbInit submits the job and print reads tot_page to
        // decide when to stop; get_pages also leaves the cursor on the first row.
        tot_page = get_pages();
        try {
            this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates the fonts, then looks up the default print service and sends this object as a
     * service-formatted Printable document.
     */
    private void jbInit() throws Exception {
        try {
            fon7 = new java.awt.Font("Arial", Font.PLAIN, 7);
            fon9 = new java.awt.Font("Arial", Font.PLAIN, 9);
            fon10 = new java.awt.Font("Arial", Font.PLAIN, 10);
            fon11 = new java.awt.Font("Arial", Font.PLAIN, 11);
            fon12 = new java.awt.Font("Arial", Font.PLAIN, 12);
            fon13 = new java.awt.Font("Arial", Font.PLAIN, 13);
            fon14 = new java.awt.Font("Arial", Font.PLAIN, 14);
            fon15 = new java.awt.Font("Arial", Font.PLAIN, 15);
            fon17 = new java.awt.Font("Arial", Font.PLAIN, 17);
            fon20 = new java.awt.Font("Arial", Font.PLAIN, 25);
            bes = BigDecimal.valueOf(0);
            bed = BigDecimal.valueOf(0);
        } catch (Exception err) {
            // A failure while building the fonts or the zero values ends the whole application
            // after pub_var.close_all.
            JOptionPane.showMessageDialog(this, err.getMessage());
            pub_var.close_all();
            System.exit(0);
        }
        panel1.setLayout(borderLayout1);
        this.getContentPane().add(panel1, BorderLayout.CENTER);
        DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
        PrintService printService = PrintServiceLookup.
                lookupDefaultPrintService();
        // Without a default printer nothing is printed, and the constructor still packs the
        // dialog.
        if (printService == null) {
            JOptionPane.showMessageDialog(this, "No default printer is configured.");
            return;
        }
        DocPrintJob job = printService.createPrintJob();
        PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
        int nCopies = 1;
        pras.add(new Copies(nCopies));
        // Requests a printable area starting 3 mm from the top left, 200 mm wide and 290 mm tall,
        // in portrait with one copy.
        pras.add(new MediaPrintableArea(3, 3, 200, 290,
                MediaPrintableArea.MM));
        pras.add(OrientationRequested.PORTRAIT);
        DocAttributeSet das = new HashDocAttributeSet();
        Doc doc = new SimpleDoc(this, flavor, das);
        y = start_head;
        try {
            job.print(doc, pras);
        } catch (PrintException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The data transfer, cancel, failure and no-more-events callbacks dispose the dialog;
     * completion and attention requests do nothing.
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
     * Draws one page of the table into the imageable area; the dataset cursor must be on the first
     * undrawn row when the second request for a page arrives.
     */
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
        if (pageIndex > tot_page)
            return Printable.NO_SUCH_PAGE;
        // Each page is requested twice; only the second request draws it
        if (last_page != -1) {
            // Drawing only on the second request keeps each row from being read and added to the
            // totals twice, since the loop below advances the cursor.
            ++p_no;
            last_page = -1;
        } else {
            last_page = pageIndex;
            return Printable.PAGE_EXISTS;
        }
        Graphics2D g2d;
        g2d = (Graphics2D) g;
        // Moves the origin to the imageable area, so every coordinate below is relative to the
        // printer margins.
        g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        g2d.setStroke(new BasicStroke(1f));
        NumberFormat nf = NumberFormat.getInstance();
        row_no = 0;
        int LineSpace = 0, f, j = 0;
        String sx = "";
        g2d.setFont(fon20);
        FontMetrics fm = g2d.getFontMetrics();
        sx = pub_var.nam_man.trim();
        // Centers the text: a string 165 points wide gives (565 - 165) / 2 = 200.
        f = (PageWidth - fm.stringWidth(sx)) / 2;
        g2d.drawString(sx, f, 20);
        g2d.setFont(fon15);
        fm = g2d.getFontMetrics();
        sx = tit;
        f = (PageWidth - fm.stringWidth(sx)) / 2;
        g2d.drawString(sx, f, 45);

        y = 50;
        g2d.setColor(Color.yellow);
        // Yellow footer band from 780 to 800, carrying the centered page label at baseline 790.
        g2d.fillRect(0, 780, PageWidth, 20);
        g2d.setColor(Color.black);
        g2d.setFont(fon9);
        fm = g2d.getFontMetrics();
        s = String.valueOf(p_no);
        sx = "(Page : " + s + ")";
        f = (PageWidth - fm.stringWidth(sx)) / 2;
        g2d.drawString(sx, f, 790);
        // The outer box spans 80 to 770; the line at 746 splits off the bottom strip used for the
        // totals at baseline 762.
        g2d.draw3DRect(0, 80, PageWidth, 690, true);
        g2d.drawLine(0, 746, PageWidth, 746);
        g2d.draw3DRect(0, 60, PageWidth, 20, true);
        g2d.setColor(Color.yellow);
        g2d.fillRect(1, 61, PageWidth - 1, 19);
        g2d.setColor(Color.black);
        // These seven verticals divide the width from 0 to PageWidth into the eight slots the row
        // values are aligned to.
        g2d.drawLine(75, 60, 75, 770);
        g2d.drawLine(150, 60, 150, 770);
        g2d.drawLine(220, 60, 220, 770);
        g2d.drawLine(260, 60, 260, 770);
        g2d.drawLine(325, 60, 325, 770);
        g2d.drawLine(480, 60, 480, 770);
        g2d.drawLine(526, 60, 526, 770);

        g2d.setFont(fon15);

        g2d.drawString("مبلغ", 20, 75);
        g2d.drawString("فی", 105, 75);
        g2d.drawString("مقدار", 175, 75);
        g2d.drawString("راس  تسویه", 264, 75);
        g2d.drawString("\u00a0نام\u00a0", 372, 75);
        g2d.drawString("تاریخ", 490, 75);
        g2d.drawString("فاکتور", 528, 75);

        y = 100;

        g2d.setFont(fon13);
        fm = g2d.getFontMetrics();
        // Row pitch is the fon13 line height plus 5 points; rows start at baseline 100 and step by
        // this amount.
        LineSpace = fm.getAscent() + fm.getDescent() + fm.getLeading() + 5;
        // Stops after 33 rows or when the cursor leaves the data; row_no is advanced inside the
        // body only after a successful next.
        for (row_no = 1; row_no <= line_per_page && queryDataSet1.inBounds();) {
            // tedad and mablagh are added before the row is drawn, so the sums include every row
            // this loop visits.
            tot_ted = tot_ted.add(queryDataSet1.getBigDecimal("tedad"));
            tot_mab = tot_mab.add(queryDataSet1.getBigDecimal("mablagh"));

            g2d.setFont(pub_var.adad18.deriveFont((float) 12));
            fm = g2d.getFontMetrics();
            if (noe_kardex == 1)
                sx = nf.format(tot_mab);
            else
                sx = nf.format(tot_mab.abs());
            sx = nf.format(queryDataSet1.getBigDecimal("mablagh"));
            f = 112 - fm.stringWidth(sx);
            g2d.drawString(sx, 5, y);

            g2d.setFont(pub_var.adad18.deriveFont((float) 12));
            fm = g2d.getFontMetrics();
            sx = nf.format(queryDataSet1.getBigDecimal("fi"));
            f = 80 - fm.stringWidth(sx);
            // Right-aligns fi: its right edge is 80 + 65 = 145, just left of the line at 150.
            g2d.drawString(sx, f + 65, y);

            g2d.setFont(pub_var.adad18.deriveFont((float) 12));
            fm = g2d.getFontMetrics();
            sx = nf.format(queryDataSet1.getBigDecimal("tedad"));
            f = 90 - fm.stringWidth(sx);
            // Right edge is 90 + 120 = 210, inside the slot ending at 220; the tedad total on the
            // last page uses the same alignment.
            g2d.drawString(sx, f + 120, y);

            g2d.setFont(pub_var.adad18.deriveFont((float) 9));
            fm = g2d.getFontMetrics();
            sx = "";
            f = 40 - fm.stringWidth(sx);
            g2d.drawString(sx, f + 212, y);

            g2d.setFont(pub_var.times_plain18.deriveFont((float) 9));
            fm = g2d.getFontMetrics();
            sx = queryDataSet1.getString("mohlat").trim();
            // get_str drops trailing characters until the text fits in 130 points, and the result
            // is right-aligned to 320, inside the line at 325.
            sx = get_str(sx, fm, 130);
            f = 130 - fm.stringWidth(sx);
            g2d.drawString(sx, f + 190, y);

            g2d.setFont(pub_var.times_plain18.deriveFont((float) 10));
            fm = g2d.getFontMetrics();
            sx = queryDataSet1.getString("saheb_nam").toString();
            // Same fitting for saheb_nam at 225 points, with the right edge at 475, before the
            // line at 480.
            sx = get_str(sx, fm, 225);
            f = 225 - fm.stringWidth(sx);
            g2d.drawString(sx, f + 250, y);

            g2d.setFont(pub_var.adad18.deriveFont((float) 10));
            fm = g2d.getFontMetrics();
            sx = queryDataSet1.getString("factdate");
            // factdate ends at 525 and factno at 560, keeping both inside their slots.
            f = 50 - fm.stringWidth(sx);
            g2d.drawString(sx, f + 475, y);

            g2d.setFont(pub_var.adad18.deriveFont((float) 11));
            fm = g2d.getFontMetrics();
            sx = String.valueOf(queryDataSet1.getInt("factno")).
                    trim();
            f = 50 - fm.stringWidth(sx);
            g2d.drawString(sx, f + 510, y);

            g2d.setFont(fon7);
            // The dotted separator goes under every row except the 33rd, whose space borders the
            // totals strip.
            if (row_no < line_per_page)
                g2d.drawString(
                        ".....................................................................................................................................................................................................................................................................................................................................................................................................................................",
                        1, y + 7);
            // Advancing here leaves the cursor on the first row of the next page; at the end of
            // the data the loop exits with the cursor still on the last row.
            if (queryDataSet1.next() == false)
                break;
            ++row_no;
            y += LineSpace;
        } //end for
        // Only the last page, index tot_page, prints the totals in the strip below the line at
        // 746.
        if (pageIndex == tot_page) {
            y = 762;
            g2d.setFont(pub_var.adad18.deriveFont((float) 12));
            fm = g2d.getFontMetrics();
            if (noe_kardex == 1)
                sx = nf.format(tot_mab);
            else
                sx = nf.format(tot_mab.abs());
            f = 112 - fm.stringWidth(sx);
            g2d.drawString(sx, 5, y);

            g2d.setFont(pub_var.adad18.deriveFont((float) 12));
            fm = g2d.getFontMetrics();
            if (noe_kardex == 1)
                sx = nf.format(tot_ted);
            else
                sx = nf.format(tot_ted.abs());
            f = 90 - fm.stringWidth(sx);
            g2d.drawString(sx, f + 120, y);
        }
        return Printable.PAGE_EXISTS;
    }

    /**
     * Shortens s from the end, one character at a time, until fm measures it within tol points; an
     * empty or already fitting string comes back unchanged.
     */
    String get_str(String s, FontMetrics fm, int tol) {
        String temp_str = s;
        int tole = s.length();
        while (fm.stringWidth(temp_str) > tol) {
            // Example: if the first 8 of 10 characters are the longest prefix that fits, tole goes
            // 9 then 8 and that prefix is returned.
            tole = ((tole - 1) < 1) ? 1 : tole - 1;
            temp_str = substr(s, 1, tole);
        }
        return temp_str;
    }

    /**
     * One-based substring: beg is the position of the first character and tol the length, so
     * substr("abcdef", 1, 3) gives "abc".
     */
    static String substr(String in, int beg, int tol) {
        return in.substring(beg - 1, (beg + tol) - 1);
    }

    /**
     * Closing the window disposes the dialog; minimizing or restoring it only sounds a beep.
     */
    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        switch (e.getID()) {
        case WindowEvent.WINDOW_CLOSING:
            dispose();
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
     * Returns the last page index rather than a page count; 66 rows give 1, so pages 0 and 1 hold
     * 33 rows each and the totals go on page 1.
     */
    public int get_pages() {
        int tot_pag = 0;
        // Moves to the first row so the first printed page starts at the top of the data.
        queryDataSet1.first();
        // Integer division: 67 rows give 66 / 33 = 2, and an empty set gives -1 / 33 = 0, so one
        // page is still printed.
        tot_pag = (queryDataSet1.getRowCount() - 1) / line_per_page;
        queryDataSet1.first();
        return tot_pag;
    }
}
