/*
 * Prints a bank deposit slip for cheques taken from a QueryDataSet, with up to six cheques on each
 * page. The constructor moves the dataset to its first row and works out the last page index.
 * jbInit then builds the fonts and sends the dialog itself, as a Printable, to the default print
 * service. print() draws a page of header fields from pub_var, the cheque rows, the page total and
 * that total as text. It advances the shared dataset cursor as it goes, so pages must be drawn in
 * order. The PrintJobListener callbacks dispose the dialog when the job ends, fails or is
 * cancelled.
 */
package velralia;

import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.splm;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.font.TextLayout;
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
import javax.swing.JOptionPane;

import variables.pub_var;

public class meli_ba_khat extends javax.swing.JDialog implements Printable,
        PrintJobListener {

    TextLayout layout;
    /**
     * Image file drawn on every page by PrintLogo, resolved against pub_var.source_path.
     */
    String logo_path = pub_var.source_path + "/logo/emza.jpg";
    java.awt.Font fon7;
    java.awt.Font fon9;
    java.awt.Font fonl;
    java.awt.Font fon10;
    java.awt.Font fon11;
    java.awt.Font fon12;
    java.awt.Font fon13;
    java.awt.Font fon14;
    java.awt.Font fon15;
    java.awt.Font fon20;
    InputStreamReader reader;
    /**
     * Holds -1 when no first request for a page is pending, or otherwise the index from that first
     * request.
     */
    int last_page = -1;
    /**
     * Number of cheque rows drawn on each page, and the step count used to pad short pages.
     */
    int line_per_page = 6;
    /**
     * Zero-based index of the last page, set in the constructor.
     */
    int tot_page = 0;
    int reclen = 200;
    /**
     * Chooses the bank title drawn at the top of each page (cases 1 to 11 in print).
     */
    int noe_bank = 0;
    int x = 0;
    int y = 0;
    int row_no = 0;
    String s = "";
    javax.swing.JPanel panel1 = new javax.swing.JPanel();

    java.awt.BorderLayout borderLayout1 = new java.awt.BorderLayout();

    /**
     * Cursor shared with print(), which reads rows, writes the tagir and chap columns and moves to
     * the next row for each cheque drawn.
     */
    QueryDataSet qds;
    public meli_ba_khat(java.awt.Frame owner, String title, boolean modal,QueryDataSet qdss,int kodom) {
        super(owner, title, modal);
        noe_bank = kodom;
        qds = qdss;
        // Printing starts from the row the cursor is on, so it is reset here before any page is
        // drawn.
        qds.first();
        // Integer division truncates toward zero: 13 rows give 12/6 = 2, so pages 0 to 2 are
        // printed. 0 rows give -1/6 = 0, so one page with an empty table is still printed.
        tot_page=(qds.rowCount()-1)/line_per_page;
        try {
            this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            jbInit();
            pack();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Builds the fonts and the content panel, then submits the print job from inside the
     * constructor, before pack. If no default print service exists, the lookup returns null and
     * createPrintJob throws. That exception leaves this method and is printed by the constructor's
     * catch, which also skips pack.
     */
    private void jbInit() throws Exception {
        try {
            fon7 = new Font("Arial", Font.PLAIN, 7);
            fon9 = new Font("Arial", Font.PLAIN, 9);
            fonl = new Font("Times New Roman", Font.PLAIN, 9);
            fon10 = new Font("Arial", Font.PLAIN, 10);
            fon11 = new Font("Arial", Font.PLAIN, 11);
            fon12 = new Font("Arial", Font.PLAIN, 12);
            fon13 = new Font("Arial", Font.PLAIN, 13);
            fon14 = new Font("Arial", Font.PLAIN, 14);
            fon15 = new Font("Arial", Font.PLAIN, 15);
            fon20 = new Font("Arial", Font.PLAIN, 25);
          } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
            pub_var.close_all();
            System.exit(0);
          }

          panel1.setLayout(borderLayout1);
          this.getContentPane().add(panel1, BorderLayout.CENTER);

        /*Create a PrintJob object */
          DocFlavor myFlavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
          PrintService printService =
              PrintServiceLookup.lookupDefaultPrintService();
          DocPrintJob pj = printService.createPrintJob();
          PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
          int noc;
            noc = 1;

        /*Set the number of copies */
        pras.add(new Copies(noc));

        /*Set other page attributes */
        pras.add(new MediaPrintableArea(1, 1, 148, 210,
                MediaPrintableArea.MM));
        pras.add(OrientationRequested.LANDSCAPE);

        /*Create a Doc object encapsulating a Printable object */
        DocAttributeSet das = new HashDocAttributeSet();
        // SERVICE_FORMATTED.PRINTABLE makes the print service call back this object's
        // print(Graphics, PageFormat, int) for each page.
        Doc myDoc = new SimpleDoc(this, myFlavor, das);

        /*Print the Doc object */
        try {
            pj.print(myDoc, pras);
        } catch (PrintException pe) {
            pe.printStackTrace();
        }
        
        
}

//Implements PrintJobListener Methods
    public void printDataTransferCompleted(PrintJobEvent pje) {
    // The data-transfer, cancel, failure and no-more-events callbacks dispose the dialog. The
    // completed and requires-attention callbacks do nothing.
    this.dispose();

}

    public void printJobCanceled(PrintJobEvent pje) {
    this.dispose();

    }

    public void printJobCompleted(PrintJobEvent pje) {
       
}

    public void printJobFailed(PrintJobEvent pje) {
    this.dispose();

    }

    public void printJobNoMoreEvents(PrintJobEvent pje) {
    this.dispose();

    }

    public void printJobRequiresAttention(PrintJobEvent pje) {
               
}

    //Implements Printable method
    public int print(Graphics g, PageFormat pageFormat, int pi) {
    // pi is zero-based, so this test lets page index tot_page through; 7 to 12 rows give tot_page
    // 1, so pages 0 and 1 are printed.
    if (pi > tot_page) {
            return Printable.NO_SUCH_PAGE;
        } else {
            Graphics2D g2d = (Graphics2D) g;

            // each page is requested twice; only the second request is drawn
            if (last_page == -1) {
                // The first request draws nothing and still returns PAGE_EXISTS. The dataset
                // cursor is not moved, so the rows are consumed only once, on the drawing pass.
                last_page = pi;
            } else {
                last_page = -1;
                // Moves the origin to the imageable corner, so every coordinate below is measured
                // from the printable area.
                g2d.translate(pageFormat.getImageableX(),
                              pageFormat.getImageableY());
                g2d.setStroke(new BasicStroke(1f));
                NumberFormat nf = NumberFormat.getInstance();

                PrintLogo(g2d);

                row_no = 0;
                int LineSpace = 0;
                String sx = "";
                int j = 0;
                j = 0;
//              Print constant Header....      
                g2d.setFont(fon12);
                FontMetrics fm = g2d.getFontMetrics();
                sx = pub_var.jari_shobe_nam.trim();

                // get_str cuts the text so it fits 90 units, and f right-aligns it to end at x =
                // 90.
                sx = get_str(sx, fm, 90);
                float f = 90 - fm.stringWidth(sx);
                g2d.drawString(sx, f, 10);
                g2d.drawString("نام شعبه :", 90 + 5, 10);
                switch (noe_bank){
                case 1:sx="بانک ملی ایران";break;
                case 2:sx="بانک صادرات ایران";break;
                case 3:sx="بانک پارسیان";break;
                case 4:sx="بانک سپه";break;
                case 5:sx="بانک کشاورزی";break;
                case 6:sx="بانک تجارت";break;
                case 7:sx="\u0628\u0627\u0646\u06a9 \u0631\ufffd?\u0627\u0647";break;
                case 8:sx="بانک سینا";break;
                case 9:sx="بانک پاسارگاد";break;
                case 10:sx="بانک سامان";break;
                case 11:sx="بانک ملت";break;
                }
                  
                g2d.setFont(fon20);
                fm = g2d.getFontMetrics();
                // Centres the bank title in a 550-unit width, then shifts it right by 22.
                f = (550 - fm.stringWidth(sx)) / 2;
                g2d.drawString(sx, f+22, 20);


                // Takes the first 10 characters of date_roz. A shorter string makes substring
                // throw.
                sx = substr(pub_var.date_roz, 1, 10);
                g2d.setFont(fon12);
                fm = g2d.getFontMetrics();
                g2d.drawString(sx, 460, 20);
                g2d.drawString("تاریخ :", 460 + 60, 20);

                g2d.drawLine(2, 30, 570, 30);

                g2d.setFont(fon13);

                // This is the row count of the whole dataset, not of the current page.
                sx = (qds.rowCount())+"";
                g2d.drawString("وجه       برگ چک/چکهای مشروحه زیر را پس از وصول بحساب تعیین شده منظور فرمائید.",
                               135, 50);
                g2d.drawString(sx, 496, 50);

                sx = pub_var.jari_saheb_nam.trim();
                sx = get_str(sx, fm, 100);
                f = 100 - fm.stringWidth(sx);
                g2d.drawString(sx, f+1, 69);
                g2d.drawString("نام صاحب حساب : ", 90 + 25, 69);

                sx = pub_var.jari_sh_hesab.trim();
                g2d.drawString(sx, 90 + 135, 69);
                g2d.drawString("شماره حساب : ", 185 + 140, 69);

                sx = pub_var.jari_noe.trim();
                sx = get_str(sx, fm, 90);
                f = 90 - fm.stringWidth(sx);
                g2d.drawString(sx, 400 + f, 69);

                g2d.drawString("نوع حساب : ", 480 + 20, 69);

                sx = pub_var.jari_tel.trim();
                sx = get_str(sx, fm, 80);
                f = 80 - fm.stringWidth(sx);
                g2d.drawString(sx, f + 20, 88);
                g2d.drawString("تلفن : ", 90 + 25, 88);

                sx = pub_var.jari_adr.trim();
                sx = get_str(sx, fm, 200);
                f = 200 - fm.stringWidth(sx);
                g2d.drawString(sx, 220 + f + 87 - 2, 88);
                g2d.drawString("آدرس : ", 500+20, 88);

                // Draws the header cell and the body of the table, then two small boxes under the
                // amount column for the total.
                g2d.draw3DRect(2, 100, 540, 25, true);                
                g2d.draw3DRect(2, 125, 540, 159, true);                
                g2d.draw3DRect(2, 285, 87, 20, true);                
                g2d.draw3DRect(2, 305, 87, 20, true);

                y = 100;
                // Draws dividers at x = 90, 260, 380 and 460, splitting the table into amount,
                // bank/branch, account, cheque number and due-date columns.
                g2d.drawLine(90, y + 1, 90, y + 185);
                g2d.drawLine(90 + 170, y + 1, 90 + 170, y + 185);
                g2d.drawLine(90 + 290, y + 1, 90 + 290, y + 185);
                g2d.drawLine(90 + 370, y + 1, 90 + 370, y + 185);

                g2d.setFont(fon13);
                g2d.drawString("مبلغ", 35+5, y + 17);
                g2d.drawString("بانک /  شعبه", 90 + 60, y + 17);
                g2d.drawString("شماره حساب", 468 - 168, y + 17);
                g2d.drawString("شماره چک", 468 - 68, y + 17);
                g2d.drawString("سررسید", 468 + 17, y + 17);

                y = y + 40;
                int len = 0;

                g2d.setFont(fon11);
                fm = g2d.getFontMetrics();
                // Sets the row pitch to the full fon11 line height plus 10 units. It is used for
                // the rows and for the footer spacing.
                LineSpace = fm.getAscent() + fm.getDescent() + fm.getLeading()+10;

                // The total restarts at zero on each drawn page, so the figure and words in the
                // footer cover only that page's rows.
                BigDecimal tot = BigDecimal.ZERO;
                pub_var.new_upd_del = 1;
                row_no = 1;
                // Stops after six rows or when the cursor runs past the last row, whichever comes
                // first.
                while (row_no <= line_per_page && qds.inBounds()) {

                    g2d.setFont(fon13);
                    fm = g2d.getFontMetrics();
                    tot = tot.add(qds.getBigDecimal("mablagh"));
                    // Marks each printed row by writing pub_var.tick into its tagir and chap
                    // columns.
                    qds.setString("tagir", pub_var.tick);
                    qds.setString("chap", pub_var.tick);
                    sx = nf.format(qds.getBigDecimal("mablagh"));
                    sx = get_str(sx, fm, 80);
                    f = 80 - fm.stringWidth(sx);
                    g2d.drawString(sx, f + 5, y);
                    
                    sx = qds.getString("bank_name").trim();
                    sx = get_str(sx, fm, 370);
                    // Right-aligns the bank name so it ends at x = 255.
                    f = 270 - fm.stringWidth(sx);
                    g2d.drawString(sx, f - 15, y);

                    g2d.setFont(fon11);
                    fm = g2d.getFontMetrics();
                    sx = qds.getString("hesab_no");
                    sx = get_str(sx, fm, 200);
                    f = 120 - fm.stringWidth(sx);
                    g2d.drawString(sx, f + 255, y);
                    
                    g2d.setFont(fon13);
                    fm = g2d.getFontMetrics();
                    
                    // The cheque number is read as a BigDecimal, turned into a string and passed
                    // through pub_var.remove_ashar before drawing.
                    sx = pub_var.remove_ashar(qds.getBigDecimal("sh_check").toString().trim());
                    sx = get_str(sx, fm, 80);
                    f = 80 - fm.stringWidth(sx);
                    g2d.drawString(sx, f + 370, y);

                    sx = qds.getString("sarresid");
                    sx = get_str(sx, fm, 80);
                    f = 80 - fm.stringWidth(sx);
                    g2d.drawString(sx, f + 460 - 5, y);

                    // The radif value is drawn in the rightmost column, right-aligned to end at x
                    // = 570.
                    sx=qds.getInt("radif")+"";
                    g2d.setFont(fonl);
                    fm = g2d.getFontMetrics();
                    sx = get_str(sx, fm, 50);
                    f = 50 - fm.stringWidth(sx);
                    g2d.drawString(sx,  520+f, y);

                    g2d.setFont(fon7);
                    g2d.drawString(".........................................................................................................................................................................................................................................................................................",
                                   2, y + 7);

                    qds.next();
                    row_no++;
                    
                    y = y + LineSpace;
                }
                // Pads a short last page with empty steps so the footer lands in the same place.
                // For example, a page with 2 cheques leaves row_no at 3, and the loop adds 4 more
                // steps.
                while (row_no<=line_per_page) {

                    
                    row_no++;
                    y = y + LineSpace;

                }
                y = y + LineSpace;                
                g2d.setFont(fon13);
                fm = g2d.getFontMetrics();                
                sx = nf.format(tot);
                sx = get_str(sx, fm, 80);
                f = 80 - fm.stringWidth(sx);
                g2d.drawString(sx, f + 5, y-5);
 
                g2d.drawString("جمع", 90+10, y-5);

                g2d.drawString("پس از کسر وجه چک/ چکهای برگشتی", 90+10, y + 16);
                g2d.drawString("تاریخ واریز به حساب", 480-30, y + 10);
                y = y + LineSpace;
                y = y + LineSpace;

                // Draws the splm.be_horof text for the page total, right-aligned so it ends near x
                // = 488, beside its label.
                s= new splm().be_horof(tot);
                sx=s.trim();
                g2d.setFont(fon13);
                fm = g2d.getFontMetrics();
                f = 500 - fm.stringWidth(sx);
                g2d.drawString(sx, -2 + f-10, y -10);

                g2d.drawString("مبلغ بحروف =", 500 - 8, y - 10);
                g2d.drawString("وصول و به حساب فوق منظور گردید", 90+10+300, y+ 10);
                y = y + LineSpace;


                
                sx=pub_var.jari_shobe_nam;
                sx=get_str(sx,fm, 90);
                f=90-fm.stringWidth(sx);
                g2d.drawString(sx,  f+100, y);
                g2d.drawString("نام شعبه :",  90+105, y);
                
                g2d.drawString("امضاء مشتری",  10, y);




            }

            // Both passes for a page report that the page exists. Only the index test above ends
            // the job.
            return PAGE_EXISTS;
        }

    }

    /**
     * Drops one character at a time from the right until the text's width is at most tol. For
     * example, with tol 80, a string 95 wide is tried again without its last character until it
     * fits. An empty string has width 0 and comes back unchanged.
     */
    String get_str(String s ,FontMetrics fm,int tol){
    String temp_str=s;
    int tole=s.length();
    while(fm.stringWidth(temp_str)>tol){
        tole=tole-1<1?1:tole-1;
        temp_str=substr(s,1,tole);
    }
    return temp_str;

}
   
  
    /**
     * Loads the image again for each drawn page and blocks on the MediaTracker until loading
     * finishes. If the wait is interrupted, the exception is ignored and the image is drawn
     * anyway, scaled to 100 by 50 at (5, 320).
     */
    void PrintLogo(Graphics2D gc) {

        Canvas c = new Canvas();
        MediaTracker m1 = new MediaTracker(c);

        Image i1 = Toolkit.getDefaultToolkit().createImage(logo_path);
        m1.addImage(i1, 0);
        try {
            m1.waitForID(0);
        } catch (InterruptedException ex) {}
        gc.drawImage(i1, 5, 320, 100, 50, c);

    }

    /**
     * Uses a 1-based start and a length: substr("abcdef", 2, 3) calls substring(1, 4) and returns
     * "bcd". It throws when beg + tol - 1 exceeds the string length.
     */
    static String substr(String in, int beg, int tol) {
        return in.substring(beg - 1, (beg + tol) - 1);
    }
    /**
     * Runs the default window handling first, then adds a beep when the dialog is minimised or
     * restored.
     */
    @Override
    protected void processWindowEvent( WindowEvent e ) {
      super.processWindowEvent( e );
      switch( e.getID() ) {
        // Closing this dialog's window disposes only the dialog.
        case WindowEvent.WINDOW_CLOSING:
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
