/*
 * Lays out and prints a landscape, A4-sized sales pre-invoice from the rows of a QueryDataSet,
 * acting as its own Printable so the print service calls back into print. The constructor stores
 * the dataset and five buyer strings, counts pages with get_pages, then jbInit derives fonts,
 * finds the default printer and submits the job synchronously. Each drawn page shows a heading, a
 * fixed seller box, a buyer box and up to line_per_page item rows, read by advancing the dataset
 * cursor. Running totals kept in the tot fields are printed only on the last page, so pages have
 * to be drawn in order, once each, starting with the cursor on the first row.
 */
package teltevia;

import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.code_pars;
import date_tools.splm;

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
import java.io.InputStreamReader;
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
import javax.swing.WindowConstants;

import variables.pub_var;

/**
 * The dialog itself shows only an empty panel; what the user gets is what print draws into the
 * printer's Graphics, and the PrintJobListener methods close the dialog when the job ends.
 */
public class chap_pish_fac extends JDialog implements Printable, PrintJobListener {

//     مربوط به تصاوير
    TextLayout layout;
    String logo_path = pub_var.source_path + "/logo/logo.jpg";
    String titr_path = pub_var.source_path + "/logo/forosh.gif";

//     fonts
    Font nazanin, times, farsi, fon12;

//     مربوط به خواندن فايل
    InputStreamReader reader;

//     مربوط به صفحات
    int last_page = -1;
    code_pars cp = new code_pars();
    /**
     * Maximum item rows per page; get_pages divides by it and the row loop in print stops at it,
     * so changing it changes both the page count and the rows drawn per page.
     */
    int line_per_page = 11;

//     مربوط به نحوه چاپ
    int tot_page = 0;
    int reclen = 244;
    int start_head = 0;
    int x = 0;
    int y = 0;
    int row_no = 0;
    String s = "";
    int string_tol;

//     مربوط به تعداد چاپ
    int nCopies = 1;
    /**
     * These five strings come from constructor arguments r1 to r5: eco, post and sabt are printed
     * digit-reversed through rev in the buyer box, only the trimmed length of ava matters (more
     * than one character turns tax on), and takh is parsed as a number and subtracted on every
     * item row.
     */
    String eco = "";
    String post = "";
    String sabt = "";
    String ava = "";
    String takh = "";

//     مربوط به چاپ

    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    QueryDataSet queryDataSet1 = new QueryDataSet();

//     قسمت محاسباتی
    BigDecimal tot1 = BigDecimal.ZERO;
    /**
     * tot1 to tot6 are running sums over all drawn rows of the job: net amount, tax, amount less
     * discount, discount, gross amount and quantity; they are never reset, and only the last page
     * prints them.
     */
    BigDecimal tot2 = BigDecimal.ZERO;
    BigDecimal tot3 = BigDecimal.ZERO;
    BigDecimal tot4 = BigDecimal.ZERO;
    BigDecimal tot5 = BigDecimal.ZERO;
    BigDecimal tot6 = BigDecimal.ZERO;

    /**
     * The five strings r1 to r5 fill eco, post, sabt, ava and takh in that order.
     */
    public chap_pish_fac(Frame parent, String title, boolean modal, QueryDataSet qds, String r1, String r2, String r3, String r4, String r5) {
        super(parent, title, modal);


        // Replaces the empty default dataset; get_pages and every print call read rows from this
        // one.
        queryDataSet1 = qds;
        eco = r1;
        post = r2;
        sabt = r3;
        ava = r4;
        takh = r5;

//         محاسبة تعداد صفحات
        tot_page = get_pages();

        // get_pages has already run at this point, which is required because jbInit submits the
        // job synchronously and print compares each page index with tot_page.
        try {
            this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            jbInit();
            pack();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

//     مربوط به ساختن printable
    private void jbInit() throws Exception {
        try {


// ساخت نوع فونتها
            nazanin = pub_var.nazanin.deriveFont(10f);
            times = pub_var.times_plain18.deriveFont(10f);
            farsi = pub_var.farsi20.deriveFont(Font.PLAIN, 10f);
            fon12 = pub_var.times_plain18.deriveFont(12f);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
            pub_var.close_all();
            System.exit(0);
        }

        panel1.setLayout(borderLayout1);
        this.getContentPane().add(panel1, BorderLayout.CENTER);

//         مربوط به چاپگر
        DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
        // With no default printer the method shows a message and returns, so no job is created and
        // nothing is printed, though the constructor still packs the dialog.
        PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
        if (printService == null) {
            JOptionPane.showMessageDialog(this, "No default printer is configured.");
            return;
        }
        DocPrintJob job = printService.createPrintJob();


// مربوط به تعيين ویژگیها
        PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
        // nCopies is 1 here; the Copies attribute rejects values below 1 with
        // IllegalArgumentException.
        pras.add(new Copies(nCopies));
        // Requests a printable area starting 1 mm from the top-left corner and running 210 by 297
        // mm, paired with landscape orientation on the next line.
        pras.add(new MediaPrintableArea(1, 1, 210, 297, MediaPrintableArea.MM));
        pras.add(OrientationRequested.LANDSCAPE);

//         مربوط به نوع پرينت شناخته شده يا نمي شناخته شده
        DocAttributeSet das = new HashDocAttributeSet();
        // The doc wraps this object under the SERVICE_FORMATTED.PRINTABLE flavor, so the service
        // renders pages by calling print on this dialog.
        Doc doc = new SimpleDoc(this, flavor, das);

        this.y = this.start_head;

//         مربوط به چاپگرها

        try {
            // Blocks while the service calls print for page indexes until it returns NO_SUCH_PAGE;
            // a PrintException is only printed to the error stream, not passed on.
            job.print(doc, pras);
        } catch (PrintException pe) {
            pe.printStackTrace();
        }
    }

    /**
     * Data-transfer completion, cancellation, failure and no-more-events each dispose the dialog;
     * job completion and requires-attention leave it open.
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

//     PRINT
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
        // tot_page is the zero-based index of the last page, so with 12 rows tot_page is 1 and
        // index 2 ends the job.
        if (pageIndex > tot_page) {
            return Printable.NO_SUCH_PAGE;
        } else {
            // last_page toggles per call: a call arriving while it is -1 only records the index
            // and draws nothing, and the following call resets it and draws. Drawing, and
            // therefore advancing the dataset cursor and adding to the totals, happens only on
            // alternate calls, so this relies on the service calling print in pairs for each page
            // index.
            if (last_page == -1) {
                last_page = pageIndex;
            } else {
                last_page = -1;
                Graphics2D g2d = (Graphics2D) g;
                // Moves the origin to the imageable corner so all the fixed coordinates below are
                // measured from the printable area.
                g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
                g2d.setStroke(new BasicStroke((float) 1.0));

//                 ايجاد نمونه اي از واسط فرمت کننده اعداد
                NumberFormat nf = NumberFormat.getInstance();
                Line2D line = new Line2D.Double();

                PrintLogo(g2d);

                // Only the field is reset here; the item loop below counts with its own local
                // row_no.
                row_no = 0;


                int LineSpace = 0;
                String sx = "";
                int j = 80;
                float f = 0;
                y = 25;
                g2d.setFont(this.nazanin.deriveFont(22f));
                sx = "(  پیش فاکتور فروش کالا و خدمات  )";
                FontMetrics fm = g2d.getFontMetrics();
                // stringWidth returns an int, so the centring is integer division: a 300-wide
                // title gives (790 - 300) / 2 = 245.
                f = ((790 - fm.stringWidth(sx)) / 2);
                g2d.drawString(sx, f, y);


                y = 30;
                g2d.setFont(this.nazanin.deriveFont(14f));
                fm = g2d.getFontMetrics();

// تاريخ فاكتور
                sx = "تاريخ : ";  //Tarikh
                // The date label sits at x 70 and the factdate value at x 5, to its left.
                g2d.drawString(sx, 70, y);
                g2d.setFont(pub_var.adad18.deriveFont(14f));
                fm = g2d.getFontMetrics();
                sx = queryDataSet1.getString("factdate");
                g2d.drawString(sx, 5, y);


//                 قسمت شماره فاكتور
                y = 30;
                g2d.setFont(this.nazanin.deriveFont(14f));
                fm = g2d.getFontMetrics();
                sx = "شماره : " + queryDataSet1.getInt("factno");//Fac----
                // Right-aligns against x 790: the text's width is taken from 790, then shifted 5
                // further left.
                f = 790 - fm.stringWidth(sx);
                g2d.drawString(sx, f - 5, y);

//                 قسمت قاب بندي مشخصات فروشنده
                y = 40;
                g2d.setColor(Color.BLACK);
                // Each box is an outer rounded frame 90 high with a 22-high title frame over it,
                // whose inside is filled yellow one unit in so the black border stays visible.
                g2d.drawRoundRect(3, y, 790, 90, 10, 10);
                g2d.drawRoundRect(3, y, 790, 22, 10, 10);
                g2d.setColor(Color.yellow);
                g2d.fillRoundRect(4, y + 1, 789, 21, 10, 10);

                //                 مربوط به حاشيه قسمت مشخصات فروشنده
                g2d.setColor(Color.black);
                g2d.setFont(nazanin.deriveFont(18f));
                fm = g2d.getFontMetrics();
                sx = "مشخصات فروشنده";
                f = ((790 - fm.stringWidth(sx)) / 2);
                g2d.drawString(sx, f, y + 15);

                y += 40;
                g2d.setFont(nazanin.deriveFont(14f));
                fm = g2d.getFontMetrics();
//                 مربوط به عنوان فروشنده
                sx = "نام شرکت :    ";  //Noam
                // Seller name, economic code, registration number, province, city, national id,
                // address, postcode and phone are fixed literals, not dataset values.
                sx += "فروشگاه نمونه";
                // Fields in the right-hand slot are right-aligned 10 units in from x 790, matching
                // the right-to-left layout.
                f = 790 - fm.stringWidth(sx);
                g2d.drawString(sx, f - 10, y);

                sx = "کد اقتصادی  :    ";  //Eco
                // rev reverses the digits and spaces them out, so the number reads in order within
                // the right-to-left text.
                sx += rev("12345678901");
                f = ((790 - fm.stringWidth(sx)) / 2);
                g2d.drawString(sx, f - 5, y);

                sx = "شماره ثبت  :    ";
                sx += rev("123456");
                g2d.drawString(sx, 10, y);

                y += 20;
//                 مربوط به عنوان فروشنده
                g2d.setFont(nazanin.deriveFont(14f));
                fm = g2d.getFontMetrics();
                sx = "استان :    ";  //Ostan
                sx += "تهران";
                f = 790 - fm.stringWidth(sx);
                g2d.drawString(sx, f - 10, y);

                sx = "شهرستان :    ";  //Shahr
                sx += "تهران";
                f = 790 - fm.stringWidth(sx);
                // The city sits 150 units further left than the province, using the width of its
                // own text for alignment.
                g2d.drawString(sx, f - 150, y);


                sx = "شناسه ملی :    ";  //Meli
                sx += "12345678901";
                g2d.drawString(sx, 10, y);

                y += 20;

                g2d.setFont(nazanin.deriveFont(14f));
                fm = g2d.getFontMetrics();
                sx = "نشانی :    ";   //Adres
                sx += " خیابان نمونه پلاک 1 ";
                f = 790 - fm.stringWidth(sx);
                g2d.drawString(sx, f - 10, y);

                sx = "کد پستی :  ";  //PostCode
                sx += rev("1234567890");
                g2d.drawString(sx, 10, y);

                sx = "تلفن :    ";  //Tel
                sx += rev("021-12345678");
                g2d.drawString(sx, 200, y);


//                 برای قسمت دوم فاکتور
                y = 131;
                g2d.setColor(Color.BLACK);
                g2d.drawRoundRect(3, y, 790, 90, 10, 10);
                g2d.drawRoundRect(3, y, 790, 22, 10, 10);
                g2d.setColor(Color.yellow);
                g2d.fillRoundRect(4, y + 1, 789, 21, 10, 10);
                g2d.setColor(Color.black);
                g2d.setFont(nazanin.deriveFont(18f));
                fm = g2d.getFontMetrics();
                sx = "مشخصات خریدار";
                f = ((790 - fm.stringWidth(sx)) / 2);
                g2d.drawString(sx, f, y + 15);


//قسمت خریدار------------------------------------
                y += 40;
                g2d.setFont(nazanin.deriveFont(14f));
                fm = g2d.getFontMetrics();
                sx = "نام حقیقی / حقوقی :    ";  //Noam

                // The buyer's name comes from the saheb_nam column of the current row.
                sx += queryDataSet1.getString("saheb_nam");
                f = 790 - fm.stringWidth(sx);
                g2d.drawString(sx, f - 10, y);

                sx = "کد اقتصادی  :    ";  //EcoCode
                sx += rev(eco);
                f = ((790 - fm.stringWidth(sx)) / 2);
                g2d.drawString(sx, f - 5, y);

                sx = "شماره ثبت  :    ";
                sx += rev(sabt);
                g2d.drawString(sx, 10, y);
                y += 20;


//                 مربوط به تعیین نام شهر
                g2d.setFont(nazanin.deriveFont(14f));
                fm = g2d.getFontMetrics();
                // Passes the first ten characters of saheb_hes with "0   " appended to
                // cod_to_name; the lines below then read pub_var.ostan and pub_var.shahr right
                // after that call.
                cp.cod_to_name(pub_var.substr(queryDataSet1.getString("saheb_hes"), 1, 10) + "0   ");

                sx = "استان :    ";  //Ostan
                sx += pub_var.ostan;
                f = 790 - fm.stringWidth(sx);
                g2d.drawString(sx, f - 10, y);

                sx = "شهرستان :    ";  //Shahr
                sx += pub_var.shahr;
                f = 790 - fm.stringWidth(sx);
                g2d.drawString(sx, f - 150, y);

                sx = "کد پستی  :    ";  //PostCode
                sx += rev(post);
                f = ((790 - fm.stringWidth(sx)) / 2);
                g2d.drawString(sx, f - 5, y);

                sx = "تلفن/ نمابر   :    ";   //Tel
                // Phone and address below come from pub_var.tel and pub_var.adr, read after the
                // cod_to_name call above.
                sx += rev(pub_var.tel);
                g2d.drawString(sx, 10, y);


//                 قسمت آدرس
                y += 20;
                sx = "نشانی :    ";   //Adres
                sx += pub_var.adr;
                f = 790 - fm.stringWidth(sx);
                g2d.drawString(sx, f - 10, y);



//                 مربوط به قاب بندی قسمت محاسباتی
                y = 220;
                g2d.setColor(Color.BLACK);
                g2d.drawRoundRect(3, y, 790, 250, 10, 10);
                g2d.drawRoundRect(3, y, 790, 22, 10, 10);
                g2d.setColor(Color.yellow);
                g2d.fillRoundRect(4, y + 1, 789, 21, 10, 10);


                g2d.setColor(Color.black);
                g2d.setFont(nazanin.deriveFont(18f));
                fm = g2d.getFontMetrics();
                sx = "مشخصات کالا یا خدمات مورد معامله";
                f = ((790 - fm.stringWidth(sx)) / 2);
                g2d.drawString(sx, f, y + 15);


                y += 22;
                // After y moves past the title band to 242, this rule at 272 separates the
                // two-line column headings from the rows.
                g2d.drawLine(4, y + 30, 790, y + 30);
                int dty = 17;
                g2d.setFont(this.nazanin.deriveFont(10f));
                g2d.drawString("خالص", 25, y + dty - 7);
                g2d.drawString("فاکتور", 25, y + dty + 6);
                // Dividers that bound the six total columns run 28 units further down, into the
                // totals strip drawn around y 490.
                g2d.drawLine(65, y + 1, 65, y + 229 + 28);

                g2d.drawString("جمع", 90, y + dty - 7);
                g2d.drawString("مالیات و عوارض", 71, y + dty + 6);
                g2d.drawLine(122, y + 1, 122, y + 229 + 28);

                g2d.drawString("مبلغ کل پس", 134, y + dty - 7);
                g2d.drawString("از تخفیف", 138, y + dty + 6);
                g2d.drawLine(185, y + 1, 185, y + 229 + 28);

                g2d.drawString("مبلغ", 197, y + dty - 7);
                g2d.drawString("تخفیف", 193, y + dty + 6);
                g2d.drawLine(220, y + 1, 220, y + 229 + 28);

                g2d.drawString("مبلغ کل", 240, y + dty - 7);
                g2d.drawLine(290, y + 1, 290, y + 229 + 28);

                g2d.drawString("مبلغ واحد", 305, y + dty - 7);
                // Dividers of columns without a total stop at y + 229, the bottom of the table
                // frame.
                g2d.drawLine(350, y + 1, 350, y + 229);

                g2d.drawString("واحد", 370, y + dty - 7);
                g2d.drawString("اندازه گیری", 360, y + dty + 6);
                g2d.drawLine(410, y + 1, 410, y + 229 + 28);

                g2d.drawString("تعداد", 440, y + dty - 7);
                g2d.drawString("مقدار", 440, y + dty + 6);
                g2d.drawLine(480, y + 1, 480, y + 229);

                g2d.drawString("شرح کالا یا خدمات", 556, y + dty - 7);
                g2d.drawLine(690, y + 1, 690, y + 229);

                g2d.drawString("کد کالا", 717, y + dty - 7);
                g2d.drawLine(765, y + 1, 765, y + 229);

                g2d.drawString("ردیف", 769, y + dty - 7);
                // The first row's baseline is 287, 15 units below the heading rule.
                y += 45;
                g2d.setFont(this.nazanin.deriveFont(10f));
                fm = g2d.getFontMetrics();
                // Row pitch is the 10-point font's full line height plus 2, and the loop adds 5
                // more per row.
                LineSpace = fm.getAscent() + fm.getDescent() + fm.getLeading() + 2;


                BigDecimal tedad = new BigDecimal(0);

                boolean sw = true;
                // With no rows the loop never runs, so only the empty table and, on page 0, zero
                // totals are drawn.
                if (queryDataSet1.rowCount() == 0) {
                    sw = false; //for row count zero
                }


                BigDecimal tt = BigDecimal.ZERO;


                // This local counter starts at 1 on every drawn page, so row numbers restart on
                // each page: the 12th dataset row prints as row 1 of page 1.
                int row_no = 1;
                // A page ends after line_per_page rows, when the cursor leaves the data, or when
                // next reported no further row.
                while ((row_no <= this.line_per_page) && queryDataSet1.inBounds() && sw) {
                    /////////////////////FillData//////////////////
                    // محاسبه مالیات و عوارض

                    if (ava.trim().length() <= 1) {
                        // Only an ava whose trimmed text is longer than one character turns tax
                        // on; otherwise tt is zero for the row.
                        tt = BigDecimal.ZERO;
                    } else {
                        // Tax is mablagh times pub_var.dar_avarez over 100, floored to a whole
                        // number: mablagh 1000 with dar_avarez 9 gives 9000 / 100 = 90, and 1005
                        // gives 90.45, floored to 90.
                        tt = queryDataSet1.getBigDecimal("mablagh").multiply(
                                new BigDecimal(pub_var.remove_kama(pub_var.dar_avarez))).divide(new BigDecimal(100), 0, BigDecimal.ROUND_FLOOR);
                    }

                    //  محاسبه جمع کل ها
                    this.tot1 = this.tot1.add((queryDataSet1.getBigDecimal("mablagh").add(new BigDecimal(pub_var.remove_kama(this.takh)).negate())).add(tt));
                    // Net column is mablagh less takh plus tax: 1000 - 100 + 90 prints as 990; new
                    // BigDecimal throws NumberFormatException if takh after remove_kama is not a
                    // decimal number.
                    sx = nf.format(queryDataSet1.getBigDecimal("mablagh").add(new BigDecimal(pub_var.remove_kama(this.takh)).negate()).add(tt));
                    f = 70 - fm.stringWidth(sx);
                    g2d.drawString(sx, f - 8, y);


//                     مربوط به قسمت مالیات و عوارض
                    if (ava.trim().length() <= 1) {
                        tt = BigDecimal.ZERO;
                    } else {
                        tt = queryDataSet1.getBigDecimal("mablagh").multiply(
                                new BigDecimal(pub_var.remove_kama(pub_var.dar_avarez))).divide(new BigDecimal(100), 0, BigDecimal.ROUND_FLOOR);
                    }

                    //  محاسبه جمع کل ها
                    this.tot2 = this.tot2.add(tt);

                    // The tax column is right-aligned to x 120 (50 minus width, plus 70).
                    sx = nf.format(tt);
                    f = 50 - fm.stringWidth(sx);
                    g2d.drawString(sx, f + 70, y);
//                     جمع
                    this.tot3 = this.tot3.add(queryDataSet1.getBigDecimal("mablagh").add(new BigDecimal(pub_var.remove_kama(this.takh)).negate()));
                    // Amount after discount, 1000 - 100 = 900 in the example, right-aligned to x
                    // 180.
                    sx = nf.format(queryDataSet1.getBigDecimal("mablagh").add(new BigDecimal(pub_var.remove_kama(this.takh)).negate()));
                    f = 70 - fm.stringWidth(sx);
                    g2d.drawString(sx, f + 110, y);

                    //مبلغ تخفیف
                    this.tot4 = this.tot4.add(new BigDecimal(pub_var.remove_kama(this.takh)));
                    // The same takh value is added to tot4 once per row, so 3 rows with takh 100
                    // give a discount total of 300.
                    sx = nf.format(new BigDecimal(pub_var.remove_kama(this.takh)));
                    f = 50 - fm.stringWidth(sx);
                    g2d.drawString(sx, f + 167, y);
//                 مبلغ کل
                    this.tot5 = this.tot5.add(queryDataSet1.getBigDecimal("mablagh"));
                    // Gross amount, right-aligned to x 285.
                    sx = nf.format(queryDataSet1.getBigDecimal("mablagh"));
                    f = 70 - fm.stringWidth(sx);
                    g2d.drawString(sx, f + 215, y);
//                     مبلغ واحد
                    sx = nf.format(queryDataSet1.getBigDecimal("fi"));
                    f = 60 - fm.stringWidth(sx);
                    g2d.drawString(sx, f + 278, y);
//                     واحد
                    cp.cod_to_name(queryDataSet1.getString("kala_hes"));
                    sx = pub_var.vahed;
                    f = 60 - fm.stringWidth(sx);
                    g2d.drawString(sx, f + 342, y);

//                     تعداد کل
                    this.tot6 = this.tot6.add(queryDataSet1.getBigDecimal("tedad"));
                    sx = nf.format(queryDataSet1.getBigDecimal("tedad"));
                    f = 60 - fm.stringWidth(sx);
                    g2d.drawString(sx, f + 410, y);

//                     شرح کالا
                    g2d.setFont(pub_var.times_plain20.deriveFont(10f));
                    fm = g2d.getFontMetrics();
                    sx = pub_var.taf_nam.trim();

                    // Right-aligned to x 685, just inside the divider at 690.
                    f = (300 - fm.stringWidth(sx));


                    g2d.drawString(sx, f + 385, y);
//                 کد کالا
                    g2d.setFont(this.nazanin.deriveFont(10f));
                    fm = g2d.getFontMetrics();
                    sx = queryDataSet1.getString("kala_hes");
                    f = (70 - fm.stringWidth(sx));
                    g2d.drawString(sx, f + 685, y);

//                     ردیف
                    sx = row_no + "";
                    // The row number is right-aligned to x 780 in the rightmost column.
                    f = (20 - fm.stringWidth(sx));
                    g2d.drawString(sx, f + 760, y);


//                     قسمت خط جدا کننده
                    g2d.setFont(nazanin.deriveFont(14f));
                    fm = g2d.getFontMetrics();
                    // The dotted separator is drawn under rows 1 to 10 only, never under the 11th,
                    // which sits just above the table bottom.
                    if (row_no <= this.line_per_page - 1) {
                        g2d.drawString("............................................................................................................................................................................................................................................................................................................................................................",
                                1, y + 5);
                    }

//                 ***************************************************************************
                    g2d.setFont(nazanin.deriveFont(10f));
                    fm = g2d.getFontMetrics();
                    // next returns false past the last row, which stops the loop and keeps later
                    // pages from reading further.
                    sw = queryDataSet1.next();
                    ++row_no;
                    // Advances the baseline by the row pitch computed from the 10-point metrics.
                    y += LineSpace + 5;
                }

//                 قسمت جمع صفحه
                y = 490 - LineSpace - 7;
                g2d.drawRoundRect(3, y, 477, 30, 5, 5);
                g2d.setFont(nazanin.deriveFont(15f));
                fm = g2d.getFontMetrics();

                g2d.setFont(nazanin.deriveFont(18f));
                // Page numbers are shown one-based at a fixed spot near the page bottom.
                g2d.drawString("صفحه : " + (pageIndex + 1), 395, 570);

//                 مربوط به قسمت آخر صفحه بعد از نمایش سطرها

                if (pageIndex == tot_page) {
                    // Totals, the amount in words and the signature lines appear only on the last
                    // page, after every row has been added into the tot fields.
                    g2d.setFont(nazanin.deriveFont(10f));
                    fm = g2d.getFontMetrics();
//                     مربوط به چاپ مبالغ کل

                    y = 490;
                    // Each total uses the same right edge as its column: tot1 at 62, tot2 at 120,
                    // tot3 at 180, tot4 at 217, tot5 at 285.
                    sx = nf.format(tot1);
                    f = (70 - fm.stringWidth(sx));
                    g2d.drawString(sx, f - 8, y);

                    sx = nf.format(tot2);
                    f = (50 - fm.stringWidth(sx));
                    g2d.drawString(sx, f + 70, y);

                    sx = nf.format(tot3);
                    f = (70 - fm.stringWidth(sx));
                    g2d.drawString(sx, f + 110, y);

                    sx = nf.format(tot4);
                    f = (50 - fm.stringWidth(sx));
                    g2d.drawString(sx, f + 167, y);

                    sx = nf.format(tot5);
                    f = (70 - fm.stringWidth(sx));
                    g2d.drawString(sx, f + 215, y);

                    sx = nf.format(tot6);
                    f = (70 - fm.stringWidth(sx));
                    // The quantity total is right-aligned to x 470, inside the quantity column.
                    g2d.drawString(sx, f + 400, y);

                    y += LineSpace;
//                     مبلغ کل به حروف
                    sx = (new splm()).be_horof(tot1);
                    g2d.setFont(nazanin.deriveFont(14f));
                    fm = g2d.getFontMetrics();
                    // The words text is right-aligned to x 740 (400 minus its width, plus 340),
                    // with its label drawn before it.
                    f = (400 - fm.stringWidth(sx));
                    g2d.drawString("به حروف = " + sx, f + 340, y + 5);

                    y = 530;
                    g2d.setFont(nazanin.deriveFont(18f));
                    // The validity note and the two signature labels are fixed text placed after
                    // the totals.
                    g2d.drawString("توضیحات : اعتبار این پیش فاکتور یک روز پس از تاریخ  صدور میباشد", 420, y);
                    g2d.drawString("مهر و امضاء  فروشنده:", 650, y + 60);
                    g2d.drawString("مهر و امضاء  خریدار:", 200, y + 60);
                }
            }
        }
        // PAGE_EXISTS is also returned for the first, non-drawing call of each pair, so the
        // service keeps asking for that index.
        return Printable.PAGE_EXISTS;
    }

//-----------------------------------------------------------------------------------
//                  Some Functions
//-----------------------------------------------------------------------------------
    private String rev(String inn) {
        // Builds a reversed copy of inn with spacing: each ordinary character is put in front, a
        // "-" adds a space at the end, and a space is put in front after every character.
        String javab = "";

        // A null input gives an empty string rather than an exception.
        if (inn == null) {
            return javab;
        } else {
            {
                // Traced for "12-3": " 1", then " 2 1", then "  2 1 ", then " 3  2 1 ", so the
                // digits come out reversed, with an extra gap where the dash was.
                for (int i = 1; i <= inn.length(); i++) {
                    if (pub_var.substr(inn, i, 1).compareToIgnoreCase("-") == 0) {
                        javab = javab + " ";
                    } else {
                        javab = pub_var.substr(inn, i, 1) + javab;
                    }
                    javab = " " + javab;
                }
            }    //for
        }    //else

        return javab;
    }

    /**
     * Advances a "yy/mm/dd" date string by one month: month 12 wraps to 1 and raises the year, and
     * days above 30 become 30 from month 7 on.
     */
    private String next_mount(String datt) {
        String tmp = "";
        String ss = "";
        String sm = "";
        String sr = "";
        int s = 0;
        int m = 0;
        int r = 0;
        // Reads year, month and day as two characters each from positions 1, 4 and 7; a shorter or
        // non-numeric string throws.
        s = Integer.parseInt(substr(datt, 1, 2).trim());
        m = Integer.parseInt(substr(datt, 4, 2).trim());
        r = Integer.parseInt(substr(datt, 7, 2).trim());

        ++m;
        if (m > 12) {
            m = 1;
            ++s;
        }
        // "02/06/31" gives month 7 with day 31, which is cut to 30, producing "02/07/30".
        if ((m > 6) && (r > 30)) {
            r = 30;
        }
        ss = String.valueOf(s).trim();
        sm = String.valueOf(m).trim();
        sr = String.valueOf(r).trim();

        // Single-digit parts get a leading zero; a year that grows to three digits, as in
        // "99/12/10" becoming "100/01/10", is left as is.
        if (ss.length() == 1) {
            ss = "0" + ss;
        }
        if (sm.length() == 1) {
            sm = "0" + sm;
        }
        if (sr.length() == 1) {
            sr = "0" + sr;
        }

        tmp = ss + "/" + sm + "/" + sr;
        return tmp;
    }

//     محاسبه تعداد صفحات فاکتور
    public int get_pages() {
        // Returns the zero-based index of the last page: 11 rows give 11 / 11 - 1 = 0, 12 rows
        // give 12 / 11 = 1, and 0 rows give 0, so an empty dataset still prints one page.
        int tot_pag = 0;
        queryDataSet1.first();
        if (queryDataSet1.getRowCount() > 0 && queryDataSet1.getRowCount() % line_per_page == 0) {
            tot_pag = queryDataSet1.getRowCount() / line_per_page - 1;
        } else {
            tot_pag = queryDataSet1.getRowCount() / line_per_page;
        }
        // The cursor is put back on the first row because print reads rows from wherever the
        // cursor stands.
        queryDataSet1.first();
        return tot_pag;
    }

    /**
     * Drops characters from the end of s one at a time until its width under fm fits in tol
     * pixels, returning the fitted prefix.
     */
    String get_str(String s, FontMetrics fm, int tol) {
        String temp_str = s;
        int tole = s.length();
        while (fm.stringWidth(temp_str) > tol) {
            tole--;
            if (tole < 1) {
                tole = 1;
            }
            temp_str = substr(s, 1, tole);
        }
        return temp_str;
    } //func end

    /**
     * print calls this after translating the origin and before drawing any text; it draws nothing
     * here.
     */
    void PrintLogo(Graphics2D g2d) {
    }

    /**
     * One-based substring of length tol: substr("1234/5678", 6, 4) is substring(5, 9), giving
     * "5678"; a string shorter than beg + tol - 1 throws StringIndexOutOfBoundsException.
     */
    static String substr(String in, int beg, int tol) {
        return in.substring(beg - 1, ((beg) + tol - 1));
    }

    /**
     * Reads three 4-character numbers from positions 1, 6 and 11 of codd and looks up the matching
     * vahed in the hesab table.
     */
    private String get_vah(String codd) {
        int k = Integer.parseInt(substr(codd, 1, 4).trim());
        int m = Integer.parseInt(substr(codd, 6, 4).trim());
        int t = Integer.parseInt(substr(codd, 11, 4).trim());

        String vah = "";

        QueryDataSet qds_cod = new QueryDataSet();
        // The SQL text is assembled from the three parsed integers.
        pub_var.query(qds_cod, "select vahed from hesab where kol=" + k + "  AND moin=" + m + "  AND taf=" + t);
        qds_cod.open();
        qds_cod.setRowId("vahed", true);
        qds_cod.first();
        // When no account matches, the empty string is returned; the dataset is closed either way.
        if (qds_cod.rowCount() != 0) {
            vah = qds_cod.getString("vahed");
        }
        qds_cod.close();
        return vah;
    }


// مربوط به مديريت پيغامها
    @Override
    protected void processWindowEvent(WindowEvent e) {

        // The superclass runs first so that registered window listeners still receive the event.
        super.processWindowEvent(e);

        switch (e.getID()) {
            case WindowEvent.WINDOW_CLOSING:
                // Closing the window disposes the dialog, the same as the DISPOSE_ON_CLOSE
                // setting.
                dispose();

                break;
            case WindowEvent.WINDOW_ICONIFIED:

                Toolkit.getDefaultToolkit().beep();
                break;
            case WindowEvent.WINDOW_DEICONIFIED:

                Toolkit.getDefaultToolkit().beep();
                break;
        }
    }
}
