/*
 * A modal dialog that prints a single page of warehouse purchase and sales totals as soon as it is
 * built, and never shows any data on screen. The constructor stores six count totals, six amount
 * totals, three reference strings and a warehouse label. It then calls jbInit, which derives the
 * fonts and submits the dialog itself as a Printable to the default print service. The print
 * service then calls back into print, which draws the logo, title, boxes, labels and numbers. The
 * state shared between calls is the last_page toggle and the p_no page counter.
 */
package teltevia;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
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

public class chap_daste extends JDialog implements Printable, PrintJobListener {


    /**
     * Built from pub_var.source_path; PrintLogo loads this file again on every drawn page.
     */
    String logopath = pub_var.source_path + "/images/damavand.jpg";
    TextLayout layout;
    Font fon6, fon6b, fon7,fon7b, fon8b,fon9,  fon10,fon11, fon11b ,fon12,fon13,fon14,fon15,fon20;
    /**
     * Holds -1 between drawn pages and the last index seen otherwise, so print alternates between
     * skipping a call and drawing.
     */
    int last_page = -1;
    int p_no = 0;
    BigDecimal bes, bed;
    BigDecimal man;


    int line_per_page = 31;
    /**
     * Set once from get_pages, which returns 0, so print accepts only page index 0.
     */
    int tot_page = 0;
    final int PageWidth = 560;
    final int start_head = 130;
    int x, y;
    int row_no = 0;
    String s = "";
    String anb="";
    String r_kharid,r_forosh,r_cheq;
    /**
     * Each of these is printed inside "( # ... )" at x 220, and the last five are summed into the
     * sales total; all must be non-null.
     */
    BigDecimal tkharid,tnaghdi,tcheque,tkamiyo,tamani,tsayer;
    /**
     * Each of these is printed at x 30 in the same row as its t counterpart; the last five are
     * summed the same way.
     */
    BigDecimal mkharid,mnaghdi,mcheque,mkamiyo,mamani,msayer;
    public chap_daste(Frame owner, String title, boolean modal,BigDecimal t1,BigDecimal t2,BigDecimal t3,BigDecimal t4,BigDecimal t5,BigDecimal t6,
    		                                                   BigDecimal m1,BigDecimal m2,BigDecimal m3,BigDecimal m4,BigDecimal m5,BigDecimal m6,
    		                           String ras_kharid,String ras_forosh,String ras_cheq,String anbare) {
        super(owner, title, modal);
        x = y = 0;
        r_kharid= ras_kharid;
        r_forosh= ras_forosh;
        r_cheq= ras_cheq;
        tkharid=t1;
        tnaghdi=t2;
        tcheque=t3;
        tkamiyo=t4;
        tamani=t5;
        tsayer=t6;
        mkharid=m1;
        mnaghdi=m2;
        mcheque=m3;
        mkamiyo=m4;
        mamani=m5;
        msayer=m6;
        anb=anbare;
        // This must run before jbInit, because the print job started there reads tot_page through
        // print.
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
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();

    /**
     * The fonts must exist before job.print, since print uses them. The constructor passes t1 to
     * tkharid, t2 to tnaghdi and so on in order, and the rows in print rely on that pairing.
     */
    private void jbInit() throws Exception {
        try {
            fon6 = pub_var.farsi20.deriveFont(6f);
            fon6b = pub_var.farsi20.deriveFont(Font.BOLD, 6f);
            fon7 = pub_var.farsi20.deriveFont(Font.PLAIN, 7f);
            fon7b = pub_var.farsi20.deriveFont(Font.BOLD, 7f);
            fon8b = pub_var.farsi20.deriveFont(Font.BOLD, 8f);
            fon9 = pub_var.farsi20.deriveFont(Font.PLAIN, 9f);
            fon10 = pub_var.farsi20.deriveFont(Font.PLAIN, 10f);
            fon11 = pub_var.farsi20.deriveFont(Font.PLAIN, 11f);
            fon11b = pub_var.farsi20.deriveFont(Font.BOLD, 11f);
            
            fon12 = pub_var.farsi20.deriveFont(Font.PLAIN, 12f);
            fon13 = pub_var.farsi20.deriveFont(Font.PLAIN, 13f);
            fon14 = pub_var.adad18.deriveFont(Font.PLAIN, 14f);
            fon15 = pub_var.farsi20.deriveFont(Font.PLAIN, 15f);
            fon20 = pub_var.farsi20.deriveFont(Font.PLAIN, 25f);
        }
        catch (Exception e) {
            // A font that cannot be derived stops the whole application rather than printing with
            // missing fonts.
            JOptionPane.showMessageDialog(this, e.getMessage());
            pub_var.close_all();
            System.exit(0);
        }
        panel1.setLayout(borderLayout1);
        getContentPane().add(panel1, BorderLayout.CENTER);
        DocFlavor myDocFlavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
        PrintService printService = PrintServiceLookup.lookupDefaultPrintService();

        // lookupDefaultPrintService returns null when no default printer exists; the user is then
        // told and nothing prints.
        if (printService == null) {
            JOptionPane.showMessageDialog(this, "No default printer is configured.");
            return;
        }
        DocPrintJob job = printService.createPrintJob();
        PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
        int nCopies = 1;
        pras.add(new Copies(nCopies));
        // Asks for a 208 by 296 millimetre printable area that starts at the media corner; print
        // translates to the imageable origin so its coordinates are measured from there.
        pras.add(new MediaPrintableArea(0, 0, 208, 296, MediaPrintableArea.MM));
        pras.add(OrientationRequested.PORTRAIT);
        DocAttributeSet das = new HashDocAttributeSet();
        // The dialog itself is the print data, so the service draws through this object's print
        // method.
        Doc doc = new SimpleDoc(this, myDocFlavor, das);
        y = start_head;
        try {
            job.print(doc, pras);
        }
        catch (PrintException pe) {
            pe.printStackTrace();
        }
    }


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
        // With tot_page 0, index 0 passes (0 > 0 is false) and index 1 returns NO_SUCH_PAGE, which
        // gives exactly one page.
        if (pageIndex > tot_page) {
            return Printable.NO_SUCH_PAGE;
        }

        // the page is drawn only on every second call for the same index
        if (last_page == -1) {
            last_page = pageIndex;
        }
        else {
            // Incremented before drawing, so the first drawn page is labelled 1.
            p_no++;
            last_page = -1;
            Graphics2D g2d = (Graphics2D) g;
            g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
            g2d.setStroke(new BasicStroke(1));
            NumberFormat nf = NumberFormat.getInstance();
            PrintLogo(g2d);
            row_no = 0;
            int LineSpace = 0;
            String sx = "";
            int j = 0;
            g2d.setFont(fon20);
            FontMetrics fm = g2d.getFontMetrics();
            
            
            sx= " انبار " + anb;
            // The integer difference is halved before it becomes a float. For example, a text
            // width of 165 gives (560 + 5 - 165) / 2 = 200, which centres the text across 565
            // points.
            float F =(PageWidth + 5 - fm.stringWidth(sx))/2;
            g2d.drawString(sx, F, 60);
            
            g2d.setColor(Color.yellow);
            // A yellow footer band runs from y 735 to 755; the page number baseline at 747 falls
            // inside it.
            g2d.fillRect(0, 735, PageWidth + 9, 20);
            g2d.setColor(Color.black);
            g2d.setFont(fon9);
            fm = g2d.getFontMetrics();
            s = String.valueOf(p_no);
            sx="(صفحه : " + s + ")";
            F =(PageWidth + 5 - fm.stringWidth(sx))/2;
            g2d.drawString(sx, F, 747);

            // With start_head 130, the yellow header band spans y 85 to 105. The main frame starts
            // at 110, runs 622 points down to 732, and has a divider at 714.
            g2d.draw3DRect(0, start_head - 45, PageWidth + 9, 20, true);
            g2d.setColor(Color.yellow);
            g2d.fillRect(1, start_head - 44, PageWidth + 8, 19);
            g2d.setColor(Color.black);
            g2d.draw3DRect(0, start_head - 20, PageWidth + 9, 622, true);
            g2d.drawLine(0, start_head + 584, PageWidth + 9, start_head + 584);
            y = start_head;
            g2d.setFont(fon13);
            fm = g2d.getFontMetrics();
            LineSpace = fm.getAscent() + fm.getDescent() + fm.getLeading() + 15;
            g2d.setFont(fon15);
            fm = g2d.getFontMetrics();
        
            
            // Labels sit at x 500 and values sit at x 220 and x 30; each pair shares a baseline,
            // from 200 for purchases through 470, then 550 for the sales sum.
            g2d.drawString("جمع خرید", 500, 200);
            g2d.drawString("فروش نقدی", 500, 270);
            g2d.drawString("فروش چکی", 500, 320);
            g2d.drawString("کامیون", 500, 370);
            g2d.drawString("فروش امانی", 500, 420);
            g2d.drawString("فروش سایر", 500, 470);
            
            g2d.drawString("جمع فروش", 500, 550);

            g2d.drawString("( # " + nf.format(tkharid) + " )       Ras="+r_kharid, 220, 200);
            g2d.drawString(nf.format(mkharid), 30, 200);
            g2d.drawString("--------------------------------------------------------------------------------------------------------", 30, 230);

            g2d.drawString(nf.format(mnaghdi), 30, 270);
            g2d.drawString("( # " + nf.format(tnaghdi) + " )", 220, 270);
            
            g2d.drawString( nf.format(mcheque), 30, 320);
            g2d.drawString("( # " + nf.format(tcheque) + " )", 220, 320);
            
            g2d.drawString(nf.format(mkamiyo), 30, 370);
            g2d.drawString("( # " + nf.format(tkamiyo) + " )", 220, 370);
            
            g2d.drawString(nf.format(mamani), 30, 420);
            g2d.drawString("( # " + nf.format(tamani) + " )", 220, 420);

            g2d.drawString(nf.format(msayer), 30, 470);
            g2d.drawString("( # " + nf.format(tsayer) + " )", 220, 470);

            g2d.drawString("--------------------------------------------------------------------------------------------------------", 30, 510);
            
            // The sales amount adds the last five m values and leaves out mkharid; for example 100
            // + 200 + 0 + 50 + 0 prints 350.
            g2d.drawString(nf.format(mnaghdi.add(mcheque).add(mkamiyo).add(mamani).add(msayer)), 30, 550);
            // Same sum over the t values, followed by the r_forosh reference.
            g2d.drawString("( # " + nf.format(tnaghdi.add(tcheque).add(tkamiyo).add(tamani).add(tsayer)) + " )  Ras="+r_forosh, 220, 550);
            
            
            g2d.drawString("Ras Cheq = "+r_cheq, 220, 620);


        }
        return Printable.PAGE_EXISTS;
    }

    /**
     * Trims characters from the end one at a time until the width fits tol, and never keeps fewer
     * than one character. The result is always a prefix of s.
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
     * Takes a 1-based start and a length. For example, substr("abcdef", 2, 3) is substring(1, 4),
     * which gives "bcd".
     */
    static String substr(String in, int beg, int tol) {
        return in.substring(beg - 1, (beg - 1) + tol);
    }

    /**
     * Always 0, which limits the printout to one page.
     */
    public int get_pages() {
        return 0;
    }

    void PrintLogo(Graphics2D g2d) {
        java.awt.Canvas canvas = new java.awt.Canvas();
        java.awt.MediaTracker mt = new java.awt.MediaTracker(canvas);
        // Toolkit.createImage loads asynchronously, so the MediaTracker wait below is what ensures
        // the pixels exist before drawImage.
        java.awt.Image image = java.awt.Toolkit.getDefaultToolkit().createImage(logopath);
        mt.addImage(image, 0);
        try {
            mt.waitForID(0);
        }
        catch (InterruptedException e) {}
        // The image is scaled into a 120 by 80 box at the top-left of the imageable area, whatever
        // its own size.
        g2d.drawImage(image, 1, 1, 120, 80, canvas);

    }
}
