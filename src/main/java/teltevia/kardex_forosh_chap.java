/*
 * Prints the rows of a QueryDataSet straight to the default printer as a ruled table of 33 rows
 * per page, with totals and per-unit averages on the last page. The constructor counts the pages
 * with get_pages and rewinds the dataset. It then calls jbInit, which builds the fonts and submits
 * this dialog itself as the Printable of a print job. The print method draws a page only on the
 * second request for each index, and it consumes rows by advancing the dataset cursor, so the
 * cursor position, page counter and running sums carry over from one call to the next. When
 * noe_chap equals "Mojodi" (any case), some headers are blanked and the difference values, mablagh
 * values and totals block are skipped.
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
 * The dialog is passed to SimpleDoc as the Printable, so the print job calls back into print on
 * this same instance and its shared fields.
 */
public class kardex_forosh_chap extends JDialog implements Printable, PrintJobListener {

    TextLayout layout;
    Font fon7, fon9, fon10, fon11, fon12, fon13, fon14, fon15, fon17, fon20;
    /**
     * -1 means no page index is pending. On the first request for a page print stores the index
     * here, and after drawing it resets the value to -1, so every other call draws.
     */
    int last_page = -1;                       // شماره اخرين صفحه ظاهر شده
    int snno = 0;                              // شماره فاکتور
    /**
     * Incremented before each drawn page, so the first page's footer shows 1.
     */
    int p_no = 0;                             // شماره صفحه
    BigDecimal bes, bed;                      // بدهکار و بستانکار
    // داده هاي جدول را بر چند صفحه ئ خاص تقسيم مي کنيم
    int line_per_page = 34;                   // تعداد خطوط که يک صفحه جا دارد
    /**
     * Highest zero-based page index, not a page count; it is set once by get_pages and compared
     * with pageIndex in print.
     */
    int tot_page = 0;                         // تعداد کل صفحاتء جدول
    final int PageWidth = 565;
    final int start_head = 130;
    int x = 0;
    /**
     * In print this is the baseline being drawn: 100 for the first row, then stepped by the line
     * height, and 762 and 793 for the totals and averages.
     */
    int y = 0;                                 // موقعيت عمودي چاپ
    int row_no = 0;                           // شماره رديف جاري
    String s = "";                            // متغيرهاي کمکي
    int string_tol;                           // طول رشته
    code_pars cp = new code_pars();           // تبديل کد حساب به نام و بستانکار و بدهکار و ...
    JPanel panel1 = new JPanel();            // پنل اول
    BorderLayout borderLayout1 = new BorderLayout();
    QueryDataSet queryDataSet1 = new QueryDataSet();
    /**
     * Running sums over every drawn row: jam_for adds fi times tedad and jam_kha adds mablagh
     * times tedad. They are never reset, so the last page shows figures for the whole dataset; two
     * rows (fi 300, mablagh 250, tedad 2 each) give 1200 and 1000.
     */
    BigDecimal jam_kha = new BigDecimal(0), jam_for = new BigDecimal(0);
    /**
     * Sum of tedad over all rows, used as the divisor for the averages.
     */
    BigDecimal jam_ted = new BigDecimal(0);
    String noee = "";
    String tit = "";                            // عنوان گزارش
    /**
     * Compared case-insensitively with "Mojodi" in print to choose the reduced layout.
     */
    String noe_chap = "";                         // چه نوع چاپ

    public kardex_forosh_chap(Frame frame, String title, boolean modal,
            QueryDataSet qds, String noe_chp) {
        super(frame, title, modal);
        queryDataSet1 = qds;
        // tot_page must be known before jbInit submits the job, because print uses it to end the
        // page sequence.
        tot_page = get_pages();
        // print reads rows from the current cursor onward, so the cursor must sit on the first row
        // before printing starts.
        queryDataSet1.first();
        noe_chap = noe_chp;
        tit = title;
        try {
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        try {
            fon7 = new java.awt.Font("Arial", java.awt.Font.PLAIN, 7);
            fon9 = new java.awt.Font("Arial", java.awt.Font.PLAIN, 9);
            fon10 = new java.awt.Font("Arial", java.awt.Font.PLAIN, 10);
            fon11 = new java.awt.Font("Arial", java.awt.Font.PLAIN, 11);
            fon12 = new java.awt.Font("Arial", java.awt.Font.PLAIN, 12);
            fon13 = new java.awt.Font("Arial", java.awt.Font.PLAIN, 13);
            fon14 = new java.awt.Font("Arial", java.awt.Font.PLAIN, 14);
            fon15 = new java.awt.Font("Arial", java.awt.Font.PLAIN, 15);
            fon17 = new java.awt.Font("Arial", java.awt.Font.PLAIN, 17);
            fon20 = new java.awt.Font("Arial", java.awt.Font.PLAIN, 25);
            bes = BigDecimal.valueOf(0);
            bed = BigDecimal.valueOf(0);
        } catch (Exception er) {
            // Any failure while building the fonts shows the message, calls close_all and ends the
            // whole application.
            JOptionPane.showMessageDialog(this, er.getMessage());
            pub_var.close_all();
            System.exit(0);
        }
        panel1.setLayout(borderLayout1);
        getContentPane().add(panel1, BorderLayout.CENTER);
        DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;

// Locate the default print service for this environment.
        PrintService service = PrintServiceLookup.lookupDefaultPrintService();
        // Without a default printer the dialog is still built, but no job is created and nothing
        // prints.
        if (service == null) {
            JOptionPane.showMessageDialog(this, "No default printer is configured.");
            return;
        }

// Create a Printable job to print to that service
        DocPrintJob job = service.createPrintJob();

// Create a set of request attributes to be associated with the print job
        PrintRequestAttributeSet pras
                = new HashPrintRequestAttributeSet();
        int nCopies = 1;
        pras.add(new Copies(nCopies));
        // Printable area starts 3 mm from the top-left corner and measures 200 by 290 mm, in
        // portrait orientation.
        pras.add(new MediaPrintableArea(3, 3, 200, 290, MediaPrintableArea.MM));
        pras.add(OrientationRequested.PORTRAIT);

        DocAttributeSet das = new HashDocAttributeSet();

// Create a Doc to be printed
        Doc doc = new SimpleDoc(this, flavor, das);

// Tell the Doc to print itself on the PrintService
        y = start_head;
        try {
            // With the PRINTABLE flavor the service calls print for page indexes from 0 upward
            // until it returns NO_SUCH_PAGE.
            job.print(doc, pras);
        } catch (PrintException pe) {
            pe.printStackTrace();
        }
    }

    /**
     * Disposes the dialog once the data transfer is reported complete; the canceled, failed and
     * no-more-events callbacks do the same, while completed and requires-attention do nothing.
     */
    public void printDataTransferCompleted(PrintJobEvent pje) {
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

    @Override
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) {

        // pageIndex is zero-based and tot_page is (rowCount - 1) / (line_per_page - 1), so indexes
        // 0..tot_page are accepted; with 34 rows and line_per_page 34 that allows two pages, the
        // second one carrying the last row and the totals.
        if (pageIndex > tot_page) {
            return NO_SUCH_PAGE;
        }

        // each page is requested twice; the first call only records it, the second draws it
        if (last_page != -1) {

            // اگر تغيير شماره صفحه بود شماره صفحه را به روز رساني ميکنيم
            p_no++;
            last_page = -1;
            Graphics2D g2d = (Graphics2D) g;
            // Moves the origin to the imageable area, so every coordinate below is relative to the
            // printable margin.
            g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
            g2d.setStroke(new BasicStroke(1.0F));
            NumberFormat nf = NumberFormat.getInstance();

            row_no = 0;
            int LineSpace = 0, f;
            String sx = "";
            int j = 0;
            g2d.setFont(fon20);
            FontMetrics fm = g2d.getFontMetrics();

            sx = pub_var.nam_man.trim();
            // Centres the text across PageWidth: a name 165 points wide gives (565 - 165) / 2 =
            // 200 as its left edge.
            f = (PageWidth - fm.stringWidth(sx)) / 2;
            g2d.drawString(sx, f, 20);


            g2d.setFont(fon15);
            fm = g2d.getFontMetrics();

            sx = tit;
            f = (PageWidth - fm.stringWidth(sx)) / 2;
            g2d.drawString(sx, f, 45);

            y = 50;
            // چاپ پاورقي صفحه
            g2d.setColor(Color.yellow);
            // Yellow footer band from 780 to 800, with the page number centred at baseline 790.
            g2d.fillRect(0, 780, PageWidth, 20);
            g2d.setColor(Color.black);
            g2d.setFont(fon9);
            fm = g2d.getFontMetrics();

            s = String.valueOf(p_no);

            sx = "(Page : " + s + ")";
            f = (PageWidth - fm.stringWidth(sx)) / 2;
            g2d.drawString(sx, f, 790);

            // Table frame from 80 to 770; the line at 746 sets off the bottom strip where the
            // totals are drawn at baseline 762.
            g2d.draw3DRect(0, 80, PageWidth, 690, true);

            g2d.drawLine(0, 746, PageWidth, 746);

            g2d.draw3DRect(0, 60, PageWidth, 20, true);

            g2d.setColor(Color.yellow);
            g2d.fillRect(1, 61, PageWidth - 1, 19);
            g2d.setColor(Color.black);

           
            // Column boundaries, right to left: invoice 526–565, date 480–526, name 325–480,
            // quantity 260–325, unit 220–260, mablagh 150–220, fi 75–150 and difference 0–75.
            g2d.drawLine(75, 60, 75, 770);
            g2d.drawLine(150, 60, 150, 770);
            g2d.drawLine(220, 60, 220, 770);
            g2d.drawLine(260, 60, 260, 770);

            g2d.drawLine(325, 60, 325, 770);
            g2d.drawLine(480, 60, 480, 770);
            g2d.drawLine(526, 60, 526, 770);


            g2d.setFont(fon15);

            if (noe_chap.compareToIgnoreCase("Mojodi") == 0) {
                g2d.drawString("", 20, 75);
            } else {
                g2d.drawString("تفاوت", 20, 75);
            }

            g2d.drawString("فی فروش", 95, 75);
            g2d.drawString("فی خرید", 170, 75);
            g2d.drawString("مقدار", 279, 75);

            if (noe_chap.compareToIgnoreCase("Mojodi") == 0) {
                g2d.drawString("نام کالا", 372, 75);
                g2d.drawString("", 490, 75);
                g2d.drawString("", 528, 75);
            } else {
                g2d.drawString("خریدار/ فروشنده", 372, 75);
                
                g2d.drawString("تاریخ", 490, 75);
                g2d.drawString("فاکتور", 528, 75);
            }

            y = 100;
            g2d.setFont(fon13);
            fm = g2d.getFontMetrics();

            // بدست آوردن فاصلۀ خطوط از يکديگر
            LineSpace = fm.getAscent() + fm.getDescent() + fm.getLeading() + 5;

            // Starting at 1 with the loop bound "< line_per_page" allows 33 rows per page, the
            // same divisor get_pages uses.
            row_no = 1;

            //  سطرهاي جدول
            while (row_no < line_per_page && queryDataSet1.inBounds()) {

                if (noe_chap.compareToIgnoreCase("Mojodi") != 0) {
                    g2d.setFont(pub_var.adad18.deriveFont((float) 12));
                    fm = g2d.getFontMetrics();
                    // Difference is fi minus mablagh, right-aligned to x = 70: with a width of 40,
                    // f = 60 and drawing starts at 30.
                    sx = nf.format(queryDataSet1.getBigDecimal("fi").add(queryDataSet1.getBigDecimal("mablagh").negate()));
                    f = 100 - fm.stringWidth(sx);
                    g2d.drawString(sx, f - 30, y);
                }
                g2d.setFont(pub_var.adad18.deriveFont((float) 12));
                fm = g2d.getFontMetrics();
                sx = nf.format(queryDataSet1.getBigDecimal("fi"));
                f = 80 - fm.stringWidth(sx);
                // fi is right-aligned to x = 145: f = 80 - width, drawn at f + 65.
                g2d.drawString(sx, f + 65, y);

                // Added in both modes, although the totals are printed only outside Mojodi mode.
                jam_for = jam_for.add(queryDataSet1.getBigDecimal("fi").multiply(queryDataSet1.getBigDecimal("tedad")));


                if (noe_chap.compareToIgnoreCase("Mojodi") != 0) {
                    g2d.setFont(pub_var.adad18.deriveFont((float) 12));
                    fm = g2d.getFontMetrics();
                    sx = nf.format(queryDataSet1.getBigDecimal("mablagh"));
                    f = 100 - fm.stringWidth(sx);
                    // mablagh is right-aligned to x = 217: 100 - width + 117.
                    g2d.drawString(sx, f + 120 - 3, y);

                    jam_kha = jam_kha.add(queryDataSet1.getBigDecimal("mablagh").multiply(queryDataSet1.getBigDecimal("tedad")));
                }
                cp.cod_to_name(queryDataSet1.getString("kala_hes"));
                g2d.setFont(pub_var.adad18.deriveFont((float) 9));
                fm = g2d.getFontMetrics();
                sx = pub_var.vahed;
                f = 40 - fm.stringWidth(sx);
                // The same pub_var.vahed text is printed on every row, right-aligned to x = 252.
                g2d.drawString(sx, f + 212, y);

                g2d.setFont(pub_var.adad18.deriveFont((float) 12));
                fm = g2d.getFontMetrics();
                sx = nf.format(queryDataSet1.getBigDecimal("tedad"));
                f = 90 - fm.stringWidth(sx);
                // Quantity right edge is x = 320.
                g2d.drawString(sx, f + 230, y);

                jam_ted = jam_ted.add(queryDataSet1.getBigDecimal("tedad"));

                g2d.setFont(pub_var.times_plain18.deriveFont((float) 10));
                fm = g2d.getFontMetrics();
                sx = queryDataSet1.getString("saheb_nam").toString();
                
                // get_str clips the name to 225 points, and the result is right-aligned to x =
                // 475.
                sx = get_str(sx, fm, 225);
                f = 225 - fm.stringWidth(sx);
                g2d.drawString(sx, f + 250, y);

                g2d.setFont(pub_var.adad18.deriveFont((float) 10));
                fm = g2d.getFontMetrics();
                sx = queryDataSet1.getString("factdate");
                f = 50 - fm.stringWidth(sx);
                // Date right edge is x = 520; on the next line the invoice number's right edge is
                // x = 560.
                g2d.drawString(sx, f + 470, y);

                g2d.setFont(pub_var.adad18.deriveFont((float) 11));
                fm = g2d.getFontMetrics();
                sx = String.valueOf(queryDataSet1.getInt("factno")).trim();
                f = 50 - fm.stringWidth(sx);
                g2d.drawString(sx, f + 510, y);

                g2d.setFont(fon7);
                // خط مابين رديف هاي جدول
                if (row_no < line_per_page) {
                    g2d.drawString(".....................................................................................................................................................................................................................................................................................................................................................................................................................................", 1, y + 7);
                }

                // When next fails the loop ends without stepping y. When it succeeds on the 33rd
                // row, row_no becomes 34, the loop ends, and the cursor already rests on the first
                // row of the next page.
                if (!queryDataSet1.next()) {
                    break;
                } else {
                    row_no = row_no + 1;
                }
                y += LineSpace;

            }

            // برسي چاپ قسمت پائين صفحه
            if (pageIndex == tot_page) {
                y = 762;
                if (noe_chap.compareToIgnoreCase("Mojodi") != 0) {
                    g2d.setFont(pub_var.adad18.deriveFont((float) 12));
                    fm = g2d.getFontMetrics();
                    // Overall difference jam_for - jam_kha, e.g. 1200 - 1000 = 200, right-aligned
                    // to x = 70.
                    sx = nf.format(jam_for.add(jam_kha.negate()));
                    sx = pub_var.remove_ashar(sx);
                    f = 100 - fm.stringWidth(sx);
                    g2d.drawString(sx, f - 30, y);

                    g2d.setFont(pub_var.adad18.deriveFont((float) 12));
                    fm = g2d.getFontMetrics();
                    sx = nf.format(jam_for);
                    f = 90 - fm.stringWidth(sx);
                    g2d.drawString(sx, f + 55, y);


                    // Uses the metrics of the 12-point font that is still set, giving a right edge
                    // of x = 218.
                    sx = nf.format(jam_kha);
                    f = 100 - fm.stringWidth(sx);
                    g2d.drawString(sx, f + 118, y);


                    sx = nf.format(jam_ted);
                    f = 90 - fm.stringWidth(sx);
                    g2d.drawString(sx, f + 230, y);

                    g2d.setFont(pub_var.times_plain18.deriveFont((float) 10));
                    fm = g2d.getFontMetrics();
                    sx = "جمع";
                    sx = get_str(sx, fm, 225);
                    f = 225 - fm.stringWidth(sx);
                    g2d.drawString(sx, f + 250, y);

                    // میانگین
                    y = 793;
                    g2d.setFont(pub_var.adad18.deriveFont((float) 12));
                    fm = g2d.getFontMetrics();
                    if (jam_ted.signum() != 0) {
                        // Difference per unit is computed in double: 1200/4 - 1000/4 = 50. The
                        // text passes through remove_ashar and is parsed back into a BigDecimal
                        // for nf formatting. A zero jam_ted leaves the cell blank.
                        sx = (jam_for.doubleValue() / jam_ted.doubleValue() - jam_kha.doubleValue() / jam_ted.doubleValue()) + "";
                        sx = pub_var.remove_ashar(sx);
                        sx = nf.format(new BigDecimal(sx));
                    } else {
                        sx = "";
                    }
                    f = 100 - fm.stringWidth(sx);
                    g2d.drawString(sx, f - 30, y);



                    g2d.setFont(pub_var.adad18.deriveFont((float) 12));
                    fm = g2d.getFontMetrics();
                    if (jam_ted.intValue() != 0) {
                        // Average fi per unit, e.g. 1200 / 4 = 300, right-aligned to x = 145.
                        sx = (jam_for.doubleValue() / jam_ted.doubleValue()) + "";
                        sx = pub_var.remove_ashar(sx);
                        sx = nf.format(new BigDecimal(sx));
                    }
                    f = 90 - fm.stringWidth(sx);
                    g2d.drawString(sx, f + 55, y);


                    if (jam_ted.intValue() != 0) {
                        // Average mablagh per unit, e.g. 1000 / 4 = 250, right-aligned to x = 215.
                        sx = (jam_kha.doubleValue() / jam_ted.doubleValue()) + "";
                        sx = pub_var.remove_ashar(sx);
                        sx = nf.format(new BigDecimal(sx));
                    }
                    f = 100 - fm.stringWidth(sx);
                    g2d.drawString(sx, f + 115, y);



                    g2d.setFont(pub_var.times_plain18.deriveFont((float) 10));
                    fm = g2d.getFontMetrics();
                    sx = "میانگین";
                    sx = get_str(sx, fm, 225);
                    f = 225 - fm.stringWidth(sx);
                    g2d.drawString(sx, f + 250, y);

                    return PAGE_EXISTS;
                }
            }
            return PAGE_EXISTS;
        } else {
            // First request for this index: nothing is drawn and PAGE_EXISTS is returned, so the
            // next call draws it.
            last_page = pageIndex;
            return PAGE_EXISTS;
        }
    }

    /**
     * Drops characters from the end one at a time until the text fits tol points. If a 7-character
     * string is too wide, it tries the first 6, then 5, and so on. An empty string measures 0 and
     * is returned at once.
     */
    String get_str(String s, FontMetrics fm, int tol) {
        String temp_str = s;
        int tole = s.length();
        while (fm.stringWidth(temp_str) > tol) {
            tole = (tole - 1) < 1 ? 1 : (tole - 1);
            temp_str = substr(s, 1, tole);
        }
        return temp_str;
    }

    /**
     * beg is 1-based and tol is a length: substr("abcdef", 1, 3) calls substring(0, 3) and returns
     * "abc".
     */
    static String substr(String in, int beg, int tol) {
        return in.substring(beg - 1, (beg + tol) - 1);
    }

    @Override
    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        switch (e.getID()) {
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
     * Each page prints line_per_page - 1 rows. Integer division drops any remainder, giving the
     * highest zero-based page index rather than a page count, e.g. (70 - 1) / 33 = 2, so pages 0,
     * 1 and 2 are printed, and 66 rows give 1, two full pages.
     */
    public int get_pages() {
        int tot_pag = 0;
        queryDataSet1.first();
        // An empty dataset gives (0 - 1) / 33 = 0, because integer division truncates toward zero,
        // so page 0 is still printed with its headers.
        tot_pag = (queryDataSet1.getRowCount() - 1) / (line_per_page - 1);
        queryDataSet1.first();
        return tot_pag;
    }
}
