/*
 * Prints a paged form from the rows of a query data set: a header with the document number, page
 * count, date, buyer and agency name, a grid of up to 22 item rows per page, and, on the last
 * page, the quantity total in figures and in words plus the carrier and destination fields. The
 * constructor puts the data set on its first row and counts the pages. jbInit then hands the
 * dialog itself, as a Printable, to the default printer. Each drawing call of print consumes rows
 * by advancing the shared cursor with next(), so one page continues where the previous one
 * stopped. The fields t_ted, ro_no and p_no carry the running quantity total, row number and page
 * number from page to page.
 */
package teltevia;

import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.code_pars;
import date_tools.splm;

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

public class havale extends JDialog implements Printable, PrintJobListener {
    TextLayout layout;
    String input_form = "prints/havale.txt";
    String logo_path = "logo/nexen.jpg";
    String titr_path = "logo/forosh.gif";
    Font fon7;
    Font fon9;
    Font fon10;
    Font fon11;
    Font fon12;
    Font fon13;
    Font fon14;
    Font fon15;
    Font fon25;
    /**
     * Toggle for print: -1 means the next call for a page only records it, any other value means
     * the next call draws.
     */
    int last_page = -1;
    /**
     * Rows per page, matching the drawing loop in print, which runs row_no from 4 up to 25 (22
     * rows).
     */
    int line_per_page = 22;
    /**
     * Zero-based index of the last page, set by get_pages; the header shows tot_page + 1 as the
     * page count.
     */
    int tot_page = 0;
    int p_no = 1; //sh safe jari
    int reclen = 244;
    final int PageWidth = 550;
    final int start_head = 130;
    int x = 0, y = 0;
    int row_no = 0;
    String s = "";
    int string_tol;
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    QueryDataSet queryDataSet1;
    /**
     * Sum of the tedad column over every row drawn so far, printed only on the last page.
     */
    BigDecimal t_ted = BigDecimal.ZERO;

    /**
     * Row number shown in the first grid column; it is not reset per page, so numbering continues
     * across pages.
     */
    int ro_no = 1;
    code_pars c_p = new code_pars();

    public havale(Frame frame, String title, boolean modal, QueryDataSet qds) {
        super(frame, title, modal);
        queryDataSet1 = qds;
        queryDataSet1.first();
        // The page count must exist before jbInit runs, because jbInit submits the print job and
        // print compares pageIndex with tot_page.
        tot_page = get_pages();
        try {
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            jbInit();
            pack();


        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Creates the fonts, then builds and submits the print job; a failure while creating fonts
     * shows its message and ends the whole application.
     */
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
            fon25 = new Font("Arial", Font.PLAIN, 25);

        }
        catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
            System.exit(0);
        }
        panel1.setLayout( borderLayout1);
        this.getContentPane().add( panel1, BorderLayout.CENTER);


        DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
        // If no default printer is found, the lookup returns null; the user is then told and
        // nothing prints.
        PrintService pss = PrintServiceLookup.lookupDefaultPrintService();
        if (pss == null) {
            JOptionPane.showMessageDialog(this, "No default printer is configured.");
            return;
        }
        DocPrintJob job = pss.createPrintJob();

        // The request asks for one copy, a printable area of 200 by 290 millimetres offset 5 mm
        // across and 3 mm down, and portrait orientation.
        PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
        int nCopies = 1;
        pras.add(new Copies(nCopies));

        pras.add(new MediaPrintableArea(/*x*/5, /*y*/3, /*w*/200, /*h*/290, /* unit */
                                        MediaPrintableArea.MM));
        pras.add(OrientationRequested.PORTRAIT);


        DocAttributeSet das = new HashDocAttributeSet();
        // The dialog itself is the document, so the printer obtains pages by calling this class's
        // print method.
        Doc doc = new SimpleDoc(this, flavor, das);
        y = start_head;
        try {
            // A PrintException is only logged, and the dialog stays open.
            job.print(doc, pras);
        } catch (PrintException pe) {
            pe.printStackTrace();
        }
    }


    /**
     * Each listener method, except job completion and requires-attention, disposes the dialog.
     */
    @Override
    public void printDataTransferCompleted(PrintJobEvent e) {
        this.dispose();
    }

    @Override
    public void printJobCanceled(PrintJobEvent pje) {
        this.dispose();
    }

    @Override
    public void printJobCompleted(PrintJobEvent pje) {
    }

    @Override
    public void printJobFailed(PrintJobEvent pje) {
        this.dispose();
    }

    @Override
    public void printJobNoMoreEvents(PrintJobEvent pje) {
        this.dispose();

    }

    @Override
    public void printJobRequiresAttention(PrintJobEvent pje) {
    }


    // [ pageIndex has a value of 0 for the first page.  Increments thereafter. ]
    // [ When there are no pages left to print, return 1; otherwise return 0.   ]
    @Override
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) {

        // Pages 0 to tot_page exist; with tot_page 2, index 3 ends the job.
        if (pageIndex > tot_page) return Printable.NO_SUCH_PAGE;
        // the first call for a page only records it; the following call draws it
        if (last_page == -1) {
            last_page = pageIndex;
        } else {
            last_page = -1;
            Graphics2D g2d = (Graphics2D) g;
            // Moves the origin to the imageable area, so all coordinates below are relative to the
            // printable region.
            g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
            g2d.setStroke(new BasicStroke((float) 1.0));

            NumberFormat nf = NumberFormat.getInstance();

            Line2D.Double l_rec = new Line2D.Double();

            y = start_head;
            row_no = 0;
            int LineSpace = 0;

            String sx = "";
            int j = 80;
            float f = 0.0f;

            y = 50;
            g2d.draw3DRect(150, y, 300, 40, true);
            g2d.setColor(Color.yellow);
            g2d.fillRect(151, y + 1, 299, 39);
            g2d.setColor(Color.black);
            y = 77;
            g2d.setFont(fon25);
            sx = "حواله انبار";
            FontMetrics fm = g2d.getFontMetrics();
            // The text is centred in a 600-unit band; the width difference is divided as integers
            // before it becomes a float, e.g. a width of 201 gives (600 - 201) / 2 = 199.
            f = (600 - fm.stringWidth(sx)) / 2;
            g2d.drawString(sx, f, y);

            y = 115;
            sx = queryDataSet1.getInt("factno") + "";
            sx = "شماره حواله :" + sx;
            g2d.setFont(fon15);
            fm = g2d.getFontMetrics();
            g2d.drawString(sx, 100, y);

            // p_no rises only on drawing calls, so it counts pages actually drawn, shown as p_no
            // of tot_page + 1.
            sx = "  صفحه (" + p_no + " از " + (tot_page + 1) + ")";
            g2d.setFont(fon15);
            fm = g2d.getFontMetrics();
            g2d.drawString(sx, 100, y + 40);

            p_no++;

            sx = queryDataSet1.getString("factdate");
            // Takes characters 1–4, 6–7 and 9–10 of factdate and prints them in reverse order,
            // separated by slashes; a value shorter than 10 characters makes substring throw.
            sx = "تاریخ صدور : " + substr(sx, 9, 2) + "/" + substr(sx, 6, 2) + "/" + substr(sx, 1, 4);
            g2d.setFont(fon15);
            fm = g2d.getFontMetrics();
            // Right-aligns the text so it ends at x = 500.
            f = (500 - fm.stringWidth(sx));
            g2d.drawString(sx, f, y);


            y = 160;
            g2d.setFont(fon13);
            fm = g2d.getFontMetrics();
            LineSpace = fm.getAscent() + fm.getDescent() + fm.getLeading() + 1;
            // The buyer name comes from cod_to_name applied to the saheb_hes value of the current
            // row.
            sx = c_p.cod_to_name(queryDataSet1.getString("saheb_hes"));

            sx = "خریدار : " + sx;
            f = (500 - fm.stringWidth(sx));
            g2d.drawString(sx, f, y - 5);
            code_pars cp = new code_pars();
            String h = cp.standard_check_name(queryDataSet1.getString("saheb_hes"));

            y = y + LineSpace + 5;
            sx = "تلفن : " + (pub_var.tel == null ? " " : pub_var.tel);
            f = (500 - fm.stringWidth(sx));

            y = 225;
            g2d.setFont(fon15);
            fm = g2d.getFontMetrics();
            LineSpace = fm.getAscent() + fm.getDescent() + fm.getLeading() + 1;
            s = queryDataSet1.getString("bon_name");
            sx = "<<<   بنگاه محترم : " + s + "   >>>";
            f = (600 - fm.stringWidth(sx)) / 2;

            g2d.drawString(sx, f, y);

            g2d.setFont(fon13);
            fm = g2d.getFontMetrics();
            LineSpace = fm.getAscent() + fm.getDescent() + fm.getLeading() + 1;
            y = 250;
            sx = "<<<  لطفا کالای مشروحه ذیل را تحویل خریدار نمائید  >>>";
            f = (600 - fm.stringWidth(sx)) / 2;
            g2d.drawString(sx, f, y);

            y = 270;
            // Grid frame from x 60 to 530 with a filled header band 45 units high; the vertical
            // lines at 150, 210 and 490 separate the unit, quantity, name and row-number columns.
            g2d.draw3DRect(60, y, 470, 419, true);
            g2d.setColor(Color.yellow);

            g2d.fillRect(61, y + 1, 469, 44);
            g2d.setColor(Color.black);

            g2d.drawLine(60, y + 45, 530, y + 45);

            g2d.drawLine(150, y, 150, y + 450);
            g2d.drawLine(210, y, 210, y + 450);
            g2d.drawLine(490, y, 490, y + 419);

            g2d.drawLine(150, y + 450, 220, y + 450);

            g2d.setFont(fon15);
            g2d.drawString("واحد", 95, 297);
            g2d.drawString("تعداد", 175, 297);
            g2d.drawString("نام کالا", 320, 297);

            g2d.drawString("ردیف", 500, 297);

            y = 330;
            g2d.setFont(fon13);
            fm = g2d.getFontMetrics();
            LineSpace = fm.getAscent() + fm.getDescent() + fm.getLeading() + 2;
            row_no = 4;
            // Each pass draws the current row and then advances the cursor; the loop ends after 22
            // rows or as soon as the cursor leaves the data, in which case a line of stars marks
            // the end of the items.
            while (row_no < 26) {


                if (queryDataSet1.inBounds() != true) {
                    g2d.setFont(fon15);
                    fm = g2d.getFontMetrics();

                    g2d.drawString("* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *", 60, y);
                    break;
                }
                h = cp.standard_check_name(queryDataSet1.getString("kala_hes"));
                // The unit text is read from pub_var.vahed right after standard_check_name has run
                // for this row's kala_hes.
                sx = pub_var.vahed;

                g2d.setFont(fon13);
                fm = g2d.getFontMetrics();
                sx = get_str(sx, fm, 70);
                // Right-aligns within a 70-unit column starting at x = 60, so the text ends at x =
                // 130.
                f = ((70 - fm.stringWidth(sx)));
                g2d.drawString(sx, f + 60, y);
                sx = nf.format(queryDataSet1.getBigDecimal("tedad")) + "";
                g2d.setFont(fon14);
                fm = g2d.getFontMetrics();
                sx = get_str(sx, fm, 55);
                f = (55 - fm.stringWidth(sx));
                // The quantity ends at x = 205, inside the column between 150 and 210.
                g2d.drawString(sx, f + 150, y);
                // The running total is updated as each row is drawn, so by the last page it holds
                // every row's quantity.
                t_ted = t_ted.add(queryDataSet1.getBigDecimal("tedad"));
                cp.standard_check_name(queryDataSet1.getString("kala_hes"));
                sx = queryDataSet1.getString("kala_nam") + " / " + pub_var.moin_nam;

                g2d.setFont(fon14);
                fm = g2d.getFontMetrics();
                sx = get_str(sx, fm, 400);
                f = (400 - fm.stringWidth(sx));
                // The item name and moin name are cut to 400 units and end at x = 480, left of the
                // row-number column.
                g2d.drawString(sx, f + 80, y);

                sx = ro_no + "";
                g2d.setFont(fon12);
                fm = g2d.getFontMetrics();
                sx = get_str(sx, fm, 50);
                f = (50 - fm.stringWidth(sx));
                g2d.drawString(sx, f + 470, y);

                sx = "";
                g2d.setFont(fon12);
                fm = g2d.getFontMetrics();
                sx = get_str(sx, fm, 50);
                f = (50 - fm.stringWidth(sx));
                g2d.drawString(sx, f + 500, y);


                g2d.setFont(fon7);
                g2d.drawString("..................................................................................................................................................................................................................................................",
                               61, y + 3);
                g2d.setFont(fon11);


                // Advancing here makes the next drawing call start at the first row not yet
                // printed.
                queryDataSet1.next();
                row_no++;
                y += LineSpace;
                ro_no++;
            }

            g2d.setColor(Color.yellow);
            g2d.fillRect(60, 728, 470, 35);
            g2d.setColor(Color.black);
            y = 710;

            // Only the last page prints the total, its wording from splm.be_horof, and the
            // carrier, freight and destination fields.
            if (pageIndex == tot_page) {

                sx = nf.format(t_ted) + "";
                g2d.setFont(fon14);
                fm = g2d.getFontMetrics();
                sx = get_str(sx, fm, 55);
                f = (55 - fm.stringWidth(sx));
                g2d.drawString(sx, f + 150, y);
                g2d.setFont(fon12);
                fm = g2d.getFontMetrics();
                g2d.drawString("بحروف : ", 488, y);

                s = new splm().be_horof(t_ted);
                sx = s.trim() + "///";
                f = (200 - fm.stringWidth(sx));
                g2d.drawString(sx, f + 285, y);
                g2d.setColor(Color.yellow);
                g2d.fillRect(60, 728, 470, 35);

                g2d.setColor(Color.black);

                g2d.setFont(fon13);
                fm = g2d.getFontMetrics();
                sx = queryDataSet1.getString("haml_tavasot").trim();
                sx = get_str(sx, fm, 270);
                f = (270 - fm.stringWidth(sx));
                g2d.drawString("حمل توسط : ", 460, 740);
                g2d.drawString(sx, f + 185, 740);

                g2d.setFont(fon13);
                fm = g2d.getFontMetrics();
                sx = queryDataSet1.getString("barbari").trim();
                sx = get_str(sx, fm, 270);
                f = (270 - fm.stringWidth(sx));
                g2d.drawString("باربری : ", 300, 740);
                g2d.drawString(sx, f + 27, 740);

                g2d.setFont(fon13);
                fm = g2d.getFontMetrics();
                sx = queryDataSet1.getString("maghsad").trim();
                sx = get_str(sx, fm, 270);
                f = (270 - fm.stringWidth(sx));

                g2d.drawString("به مقصد :", 135, 740);
                g2d.drawString(sx, f - 140, 740);
            }

            return Printable.PAGE_EXISTS;
        }
        // The recording call also reports PAGE_EXISTS, so the same index is requested again and
        // then drawn.
        return Printable.PAGE_EXISTS;
    }

    // cuts the string from the end until it fits in the given width
    String get_str(String s, FontMetrics fm, int tol) {
        String temp_str = s;
        int tole = s.length();
        while (fm.stringWidth(temp_str) > tol) {
            tole = (tole - 1 < 1 ? 1 : tole - 1);
            temp_str = substr(s, 1, tole);
        }
        return temp_str;
    }

    /**
     * Loads the logo and title images, waits for each through a MediaTracker, and draws them at
     * fixed positions and sizes; an interrupted wait is ignored and drawing goes ahead.
     */
    void PrintLogo(Graphics2D g2d) {
        Canvas cp = new Canvas();
        MediaTracker mt = new MediaTracker(cp);
        Image img = Toolkit.getDefaultToolkit().createImage(logo_path);
        mt.addImage(img, 0);
        try {
            mt.waitForID(0);
        } catch (InterruptedException ie) {

        }
        g2d.drawImage(img, 10, 5, 100, 100, cp);

        cp = new Canvas();
        mt = new MediaTracker(cp);
        img = Toolkit.getDefaultToolkit().createImage(titr_path);
        mt.addImage(img, 0);
        try {
            mt.waitForID(0);
        } catch (InterruptedException ie) {

        }
        g2d.drawImage(img, 120, 1, 380, 120, cp);
    }


    // 1-based substring: tol characters starting at position beg
    static String substr(String in, int beg, int tol) {
        // For example, substr("abcdef", 2, 3) returns "bcd"; beg + tol - 1 past the end of in
        // makes substring throw.
        return in.substring(beg - 1, beg + tol - 1);
    }

    @Override
    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        // The cases fall through: closing ends the whole application, iconifying beeps twice, and
        // deiconifying beeps once.
        switch (e.getID()) {
        case WindowEvent.WINDOW_CLOSING:
            System.exit(0);
        case WindowEvent.WINDOW_ICONIFIED:
            Toolkit.getDefaultToolkit().beep();
        case WindowEvent.WINDOW_DEICONIFIED:
            Toolkit.getDefaultToolkit().beep();
            break;
        default:
            break;
        }

    }
    /**
     * Returns the zero-based index of the last page and leaves the cursor on the first row, which
     * print expects to start from.
     */
    public int get_pages() {
        int tot_pag = 0;
        queryDataSet1.first();
        // Integer division yields the zero-based last page index, e.g. (50 - 1) / 22 gives 2, so
        // pages 0 to 2 print; 44 rows give 1, two full pages.
        tot_pag = ((queryDataSet1.getRowCount() - 1) / line_per_page);
        queryDataSet1.first();
        return tot_pag;
    }
}
