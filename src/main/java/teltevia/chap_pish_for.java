/*
 * Prints a sales invoice straight to the default printer, using the open QueryDataSet as its line
 * items and pub_var fields for the seller, buyer and item details. The constructor stores the
 * inputs, counts pages and calls jbInit, which loads fonts and submits this dialog to a print job
 * as its Printable. The print callback draws the header boxes, up to line_per_page lines from the
 * dataset's current row, and the grand totals once the rows run out. Cursor position, running
 * totals and the row counter are fields, so they carry over from one page to the next.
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
 * Serves as the Printable handed to the job and as a PrintJobListener whose callbacks dispose the
 * dialog; the dialog only adds an empty panel.
 */
public class chap_pish_for extends JDialog implements Printable, PrintJobListener {

    /**
     * Continue flag: cleared when the dataset is empty or next() finds no more rows, and once
     * false print returns NO_SUCH_PAGE and the job ends.
     */
    boolean sw = true;
    TextLayout layout;
    String logo_path = pub_var.source_path + "/logo/logo.jpg";
    String titr_path = pub_var.source_path + "/logo/forosh.gif";
    Font nazanin;
    Font times;
    Font farsi;
    Font fon12;
    Font naz;
    InputStreamReader reader;
    /**
     * -1 means the next print call is the first of a pair; it holds the page index between the two
     * calls but is never compared to it.
     */
    int last_page = -1;
    code_pars cp = new code_pars();
    /**
     * Line budget per page; a record with a non-empty sharh_hesab takes two of these lines.
     */
    int line_per_page = 11;
    int tot_page = 0;
    int reclen = 244;
    int start_head = 0;
    int x = 0;
    int y = 0;
    int row_no = 0;
    /**
     * Row number shown in the first column; it is not reset between pages, so numbering continues
     * across them.
     */
    int rr = 1;
    String s = "";
    int string_tol;
    int nCopies = 1;
    String eco = "";
    String post = "";
    String sabt = "";
    String ava = "";
    String takh = "";
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    QueryDataSet queryDataSet1 = new QueryDataSet();
    /**
     * Running totals kept across pages and drawn on the last page: tot1 line totals with tax less
     * discount, tot2 tax, tot3 quantity, tot4 discount, tot5 base amount.
     */
    java.math.BigDecimal tot1 = BigDecimal.ZERO;
    java.math.BigDecimal tot2 = BigDecimal.ZERO;
    java.math.BigDecimal tot3 = BigDecimal.ZERO;
    java.math.BigDecimal tot4 = BigDecimal.ZERO;
    java.math.BigDecimal tot5 = BigDecimal.ZERO;
  
    /**
     * Previous balance as text; on the last page it is parsed after remove_kama and added to tot1
     * to give the payable amount.
     */
    String bedehi="";
    String noe_bedehi="";
    /**
     * When 1, each line also shows pub_var.fani_c in the description column.
     */
    int fani_shenase=0;
    //Construct the dialog
    public chap_pish_for(Frame owner, String title, boolean modal, QueryDataSet qds,String ava_text,
                         int fani_shenas,String txt_bedehi,String lbl_bedehi) {
        super(owner, title, modal);
        // print reads these fields, and the print job is started inside jbInit, so they must be
        // set before jbInit runs.
        bedehi=txt_bedehi;
        noe_bedehi=lbl_bedehi;
        fani_shenase=fani_shenas;
        
        queryDataSet1 = qds;
        ava = ava_text;
        // get_pages also moves the cursor to the first row, so printing starts from the first line
        // item.
        tot_page = get_pages();
        try {
            this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            jbInit();
            pack();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    //Component initialization
    private void jbInit() throws Exception {
        // All fonts come from pub_var; if any derivation throws, the message is shown and the
        // whole application exits instead of printing.
        try {
            naz = pub_var.nazanin.deriveFont(10f);
            nazanin = pub_var.farsi20.deriveFont(10f);
            times = pub_var.times_plain18.deriveFont(10f);
            farsi = pub_var.farsi20.deriveFont(java.awt.Font.PLAIN, 10.0f);
            fon12 = pub_var.times_plain18.deriveFont(12f);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
            pub_var.close_all();
            System.exit(0);
        }
        panel1.setLayout(borderLayout1);

        getContentPane().add(panel1, BorderLayout.CENTER);


        // The PRINTABLE flavor makes the print service call this object's print method to render
        // each page.
        DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
        PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
        // With no default printer the method returns before any job is created, and the
        // constructor still packs the dialog.
        if (printService == null) {
            JOptionPane.showMessageDialog(this, "No default printer is configured.");
            return;
        }
        DocPrintJob job = printService.createPrintJob();
        PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
        pras.add(new Copies(nCopies));
        // Asks for the A4-sized area (210 x 297 mm, 1 mm from the corner) in landscape; all
        // drawing below uses pixel positions within about 790 points of width.
        pras.add(new MediaPrintableArea(1, 1, 210, 297, MediaPrintableArea.MM));
        pras.add(OrientationRequested.LANDSCAPE);

        DocAttributeSet das = new HashDocAttributeSet();
        Doc doc = new SimpleDoc(this, flavor, das);
        y = start_head;
        try {
            // A PrintException is only printed to the error stream, so the caller gets no signal
            // that nothing was printed.
            job.print(doc, pras);
        } catch (PrintException pe) {
            pe.printStackTrace();
        }
    }


    /**
     * Transfer finished, cancellation, failure and no-more-events all close the dialog; completion
     * and requires-attention leave it open.
     */
    public void printDataTransferCompleted(PrintJobEvent e) {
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

    // ------------------------------------- Printable interface ----------------------------

    public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
        // Once the rows are exhausted, the next page request gets NO_SUCH_PAGE, which ends the job
        // after the totals page.
        if(!sw)
            return Printable.NO_SUCH_PAGE;
        // Drawing happens only on every second call: the first call just records the index and
        // returns PAGE_EXISTS, the second resets the marker and renders. Without this, each page
        // would draw and advance the dataset twice.
        if (last_page == -1) {
            last_page = pageIndex;
        } else {
            last_page = -1;
            Graphics2D g2d = (Graphics2D) g;
            // Moves the origin to the printable area's corner, so every coordinate below is
            // measured from there.
            g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
            g2d.setStroke(new BasicStroke(1));
            NumberFormat nf = NumberFormat.getInstance();

            Line2D.Double ln = new Line2D.Double();

            PrintLogo(g2d);
            int LineSpace = 0;
            String sx = "";
            float f = 0;
            int j = 80;
            y = 25;
            //   titr
           
                g2d.setFont(nazanin.deriveFont(22f));
                sx = "(   فاکتور فروش کالا و خدمات  )";
                FontMetrics fm = g2d.getFontMetrics();
                // Centres the title in a 790-wide band; the arithmetic is integer, so a
                // 300-point-wide title gives (790-300)/2 = 245.
                f = (790 - fm.stringWidth(sx)) / 2;
                g2d.drawString(sx, f, y);

           
                y = 30;
                g2d.setFont(nazanin.deriveFont(14f));
                fm = g2d.getFontMetrics();
                sx = "تاريخ :" + " ";
                
                // The date label sits at x=70 and the date value, in the digit font, at x=5, so
                // the two read right to left.
                g2d.drawString(sx,70, y);
                g2d.setFont(pub_var.adad18.deriveFont(14f));
                fm = g2d.getFontMetrics();
                sx =queryDataSet1.getString("factdate");
                
                g2d.drawString(sx,5, y);
                
            y = 30;

            g2d.setFont(nazanin.deriveFont(14f));
            fm = g2d.getFontMetrics();
            sx = "شماره" + " : " + queryDataSet1.getInt("factno");
            // Right-aligns by subtracting the width from 790; drawing at f-5 puts the string's
            // right edge 5 points inside the band.
            f = 790 - fm.stringWidth(sx);
            g2d.drawString(sx, f - 5, y);
            
            //---------------------------------------
           
                y = 40;
               g2d.setColor(Color.BLACK);
                // Seller box: the outer rectangle is 90 high and the second one frames the 22-high
                // title strip at its top.
                g2d.drawRoundRect(3, y, 790, 90, 10, 10); //صفحه
                g2d.drawRoundRect(3, y, 790, 22, 10, 10); //صفحه
                // زمینه زرد
                g2d.setColor(Color.yellow);
                // The yellow fill is inset by one point on each side so the black rounded outline
                // stays visible.
                g2d.fillRoundRect(4, y+1, 789, 21, 10, 10);
                g2d.setColor(Color.black);
                g2d.setFont(nazanin.deriveFont(18f));
                fm = g2d.getFontMetrics();
                sx = "مشخصات فروشنده";
                f = (790 - fm.stringWidth(sx)) / 2;
                g2d.drawString(sx, f, y + 15);
                 //------------------------
                 y += 40;
                g2d.setFont(nazanin.deriveFont(14f));
                 fm = g2d.getFontMetrics();
                 sx = "نام شرکت :    ";
                 sx += pub_var.nam_man;
                 f = 790 - fm.stringWidth(sx);
                 g2d.drawString(sx, f - 15, y);
                 
                 
                  sx = "آدرس : ";
                 sx += pub_var.adr_for;
                 f = 790 - fm.stringWidth(sx);
                 g2d.drawString(sx, 20, y);
                 
                 sx = "تلفن : ";
                 sx += pub_var.tel_for;
                 f = 790 - fm.stringWidth(sx);
                 g2d.drawString(sx, 20, y+20);
                 
                 
                 g2d.setFont(pub_var.times_plain18.deriveFont(14f));
                 fm = g2d.getFontMetrics();
                 
                 //شماره کارپوشه
                  y += 20;
                  sx = " شماره کارپوشه   ";
                  // Labels in these two rows are right-aligned at 780; each value's right edge is
                  // fixed at 690, forming a value column.
                  f = 790 - fm.stringWidth(sx);
                  g2d.drawString(sx, f - 10, y );
                  sx =queryDataSet1.getString("factno_kar_poshe") ;
                  f = 790 - fm.stringWidth(sx);
                  g2d.drawString(sx, f - 100 , y );
                  
                  //شماره اصلاحیه
                  y += 20;
                
                  sx = " شماره اصلاحیه    ";
                  f = 790 - fm.stringWidth(sx);
                  g2d.drawString(sx, f - 10, y );
                  sx =queryDataSet1.getString("factno_kar_poshe_eslah") ;
                  f = 790 - fm.stringWidth(sx);
                  g2d.drawString(sx, f - 100 , y );
                  
                 // شماره ابطال
                 if(!(queryDataSet1.getString("factno_kar_poshe_ebtal").trim().length()==0))
                 {
                  sx = " شماره ابطال ";
                  f = 470 - fm.stringWidth(sx);
                  g2d.drawString(sx, f - 10 +20 , y );
                  sx =queryDataSet1.getString("factno_kar_poshe_ebtal") ;
                  f = 490 - fm.stringWidth(sx);
                  g2d.drawString(sx, f - 100 +20 , y );
                 }
                  //شناسه ملی
                  g2d.setFont(nazanin.deriveFont(14f));
                  fm = g2d.getFontMetrics();
                 sx = "شناسه ملی :    ";
                 // rev reorders the digits and dashes of the national ID before it is drawn after
                 // the label.
                 sx += rev(pub_var.shenase);
                 g2d.drawString(sx, 20, y );
                 
               //----------------------------------------------------------
               
               
               //---------------------- مشخصات خریدار ---------------------------------
                
            y=131;
               g2d.setColor(Color.BLACK);
                g2d.drawRoundRect(3, y, 790, 90, 10, 10); //صفحه
                g2d.drawRoundRect(3, y, 790, 22, 10, 10); //صفحه
                // زمینه زرد
                g2d.setColor(Color.yellow);
                g2d.fillRoundRect(4, y+1, 789, 21, 10, 10);
                g2d.setColor(Color.black);
                g2d.setFont(nazanin.deriveFont(18f));
                fm = g2d.getFontMetrics();
                sx = "مشخصات خریدار";
                f = (790 - fm.stringWidth(sx)) / 2;
                g2d.drawString(sx, f, y + 15);
                //------------------------
                y += 40;
                g2d.setFont(nazanin.deriveFont(14f));
                fm = g2d.getFontMetrics();
                // standard_check_name is given the buyer's account code before pub_var.name_hesab
                // and the other buyer fields below are read.
                cp.standard_check_name(queryDataSet1.getString("saheb_hes"));
                sx = "نام حقیقی / حقوقی :    ";
                sx += pub_var.name_hesab;
                f = 790 - fm.stringWidth(sx);
                g2d.drawString(sx, f - 10, y );
                
                
                sx="شناسه ملی  :    ";
                sx += rev(pub_var.shenase_meli);
                f = (790 - fm.stringWidth(sx))/2;
                g2d.drawString(sx, 10 , y );
                
                 y += 20;    
                 
                  sx = "استان :    ";
                 sx += pub_var.ostan;
                 f = 790 - fm.stringWidth(sx);
                 g2d.drawString(sx, f - 10, y);
                 sx = "شهرستان :    ";
                 sx += pub_var.shahr;
                 f = 790 - fm.stringWidth(sx);
                 // The city sits 140 points left of the province, on the same row.
                 g2d.drawString(sx, f -150, y);
                 
                 sx="کد پستی  :    ";
                 sx += rev(pub_var.code_posti);
                 f = (790 - fm.stringWidth(sx))/2;
                 g2d.drawString(sx, f - 5, y );
                 
                 sx="تلفن/ نمابر   :    ";
                 
                 sx += rev(pub_var.tel);
                 
                 
                 y += 20;
                 sx = "نشانی :    ";
                 sx += pub_var.adr;
                 f = 790 - fm.stringWidth(sx);
                 g2d.drawString(sx, f - 10, y );
                 
                //----------------------------------  مشخصات کالا--------------------------------
                
            y=220;
            g2d.setColor(Color.BLACK);
            g2d.drawRoundRect(3, y, 790, 250, 10, 10); //صفحه
            
                g2d.drawRoundRect(3, y, 790, 22, 10, 10); //صفحه
                // زمینه زرد
                g2d.setColor(Color.yellow);
                g2d.fillRoundRect(4, y+1, 789, 21, 10, 10);
                g2d.setColor(Color.black);
                g2d.setFont(nazanin.deriveFont(18f));
                fm = g2d.getFontMetrics();
                sx = "مشخصات کالا یا خدمات مورد معامله";
                f = (790 - fm.stringWidth(sx)) / 2;
                g2d.drawString(sx, f, y + 15);
                //------------------------
                
                
                y += 22;
                // Separates the two-line column headings from the item rows.
                g2d.drawLine(4, y+30, 790,  y+30);
                
                
        
                //جمع عوارض وماليات
                g2d.setFont(nazanin.deriveFont(10f));
                g2d.drawString("مبلغ کل بعلاوه", 10, y + 10);
                g2d.drawString("مالیات و عوارض", 5, y + 23);
                 // The first four column lines (total, tax, after-discount, discount) run 30
                 // points lower than the rest, to y+259, reaching into the totals area.
                 g2d.drawLine(65, y+1, 65,  y+229+30);
                 //عوارض
                g2d.drawString("جمع عوارض", 70, y + 10);
                 g2d.drawString("و مالیات", 80, y + 23);
                 g2d.drawLine(122, y+1, 122,  y+229+30);
                 
                 //مبلغ كل پس از كسر تخفيف
                g2d.drawString("مبلغ کل پس", 134, y + 10);
                 g2d.drawString("از تخفیف", 138, y + 23);
                 g2d.drawLine(185, y+1, 185,  y+229+30);
                 //مبلغ تخفيف
                g2d.drawString("مبلغ", 197, y + 10);
                 g2d.drawString("تخفیف", 193, y + 23);
                 g2d.drawLine(220, y+1, 220,  y+229+30);
                 //مبلغ
                g2d.drawString("مبلغ", 243, y + 10);
               
                 g2d.drawLine(280, y+1, 280,  y+229);
                 //مبلغ واحد
                g2d.drawString("مبلغ واحد", 296, y + 10);
               
                 g2d.drawLine(340, y+1, 340,  y+229);
                 //واحد
                g2d.drawString("واحد", 352, y + 10);
                 g2d.drawString("اندازه گیری", 340, y + 23);
                 g2d.drawLine(380, y+1, 380,  y+229);
                 //تعداد / مقدار
                g2d.drawString("تعداد", 387, y + 10);
                g2d.drawString("مقدار", 387, y + 23);
                g2d.drawLine(413, y+1, 413,  y+229);
                
                //شرح کالا
                g2d.drawString("شرح کالا یا خدمات", 556, y + 10);
                g2d.drawLine(699, y+1, 699,  y+229);
               
                 //کد کالا
                g2d.drawString("کد کالا", 717, y + 10);
                 g2d.drawLine(765, y+1, 765,  y+229);
                
                //ردیف
                 g2d.drawString("ردیف", 769, y + 10);
                 
                 //----------------------------------------------------------------------
                 y+=44;

            g2d.setFont(naz.deriveFont(10f));
            fm = g2d.getFontMetrics();
            // Row height from the 10-point item font plus 2 points; rows are then spaced by
            // LineSpace + 3.
            LineSpace = fm.getAscent() + fm.getDescent() + fm.getLeading() +2;

            java.math.BigDecimal tot = new java.math.BigDecimal(0);
            // With no rows the loop is skipped and the totals block is drawn with zero totals on
            // this first page.
            if(queryDataSet1.rowCount()==0)
                 sw=false;
            BigDecimal tt = BigDecimal.ZERO;
            // Stops at the page's line budget, at the end of the dataset, or once next() has
            // failed.
            for (row_no = 1; (row_no <= line_per_page) && (queryDataSet1.inBounds())&&sw; ) {
                //print_detail
                if (ava.trim().length() <= 1) {
                    tt = BigDecimal.ZERO;
                } else {
                    tt = queryDataSet1.getBigDecimal("maliat_joz");
                    
                }
                // جمع مبلغ كل
                tot1 = tot1.add(queryDataSet1.getBigDecimal("mablagh").add(tt)).add(queryDataSet1.getBigDecimal("takhfif_joz").negate());
                sx = nf.format(queryDataSet1.getBigDecimal("mablagh").add(tt).add(queryDataSet1.getBigDecimal("takhfif_joz").negate()));
                // Numbers are right-aligned per column: f = 70 - width drawn at f-8 puts every
                // right edge at x=62, just inside the line at 65.
                f = 70 - fm.stringWidth(sx);
                g2d.drawString(sx, f - 8, y);
                 // مالیات وعوارض
                if (ava.trim().length() <= 1) {
                    tt = BigDecimal.ZERO;
                } else {
                    tt = queryDataSet1.getBigDecimal("maliat_joz");
                }
                tot2 = tot2.add(tt);
                sx = nf.format(tt);
                f = 50 - fm.stringWidth(sx);
                g2d.drawString(sx, f + 70, y);
                // مبلغ كل پس ازكسر تخفيف
                sx = nf.format(queryDataSet1.getBigDecimal("mablagh").add(queryDataSet1.getBigDecimal("takhfif_joz").negate()));
                f = 50 - fm.stringWidth(sx);
                g2d.drawString(sx, f + 132, y);
                // جمع تخفيف
                tot4 = tot4.add(queryDataSet1.getBigDecimal("takhfif_joz"));
                sx = nf.format(queryDataSet1.getBigDecimal("takhfif_joz"));
                f = 50 - fm.stringWidth(sx);
                g2d.drawString(sx, f + 167, y);
                //مبلغ
                tot5 = tot5.add(queryDataSet1.getBigDecimal("mablagh"));
                sx = nf.format(queryDataSet1.getBigDecimal("mablagh"));
                f = 70 - fm.stringWidth(sx);
                g2d.drawString(sx, f + 205, y);
                
                // مبلغ واحد
                sx = nf.format(queryDataSet1.getBigDecimal("fi"));
                f = 60- fm.stringWidth(sx);
                g2d.drawString(sx, f + 277, y);
                //واحد اندازه گيري
                cp.standard_check_name(queryDataSet1.getString("kala_hes"));
                sx=pub_var.vahed;
                f = 60 - fm.stringWidth(sx);
                g2d.drawString(sx, f + 314, y);
                //تعداد /مقدار
                sx = nf.format(queryDataSet1.getBigDecimal("tedad"));
                f = 70 - fm.stringWidth(sx);
                g2d.drawString(sx, f + 340, y);
                tot3 = tot3.add(queryDataSet1.getBigDecimal("tedad"));
                
                //کد فنی کالا
                 if(fani_shenase==1 )
               { 
                  g2d.setFont(pub_var.times_plain20.deriveFont(10f));
                  fm = g2d.getFontMetrics();
                  sx = pub_var.fani_c;
                  f = 70 - fm.stringWidth(sx);
                  g2d.drawString(sx,  418, y);
               }
               //شرح کالا
               g2d.setFont(pub_var.times_plain20.deriveFont(10f));
                 fm = g2d.getFontMetrics();
                 sx = (pub_var.name_hesab).trim() + " / " + pub_var.moin_nam;
                 // Descriptions wider than 280 points are cut from the end by get_str; the result
                 // is right-aligned with its right edge at x=695.
                 if (fm.stringWidth(sx) > 280) {
                     sx = get_str(sx, fm, 280);
                     
                 }

                 f = 300 - fm.stringWidth(sx);
                 g2d.drawString(sx, f +395, y);
                //  شرح حساب
                  if(!(pub_var.sharh_hesab==null || pub_var.sharh_hesab.trim().length()==0))
                 { 
                row_no++;
                y=y+LineSpace+3;
                
                 sx = (pub_var.sharh_hesab).trim() ;
                 f = 300 - fm.stringWidth(sx);
                 g2d.drawString(sx, f +395, y);
                 y=y-LineSpace-3;
                 }
                g2d.setFont(naz.deriveFont(10f));
                fm = g2d.getFontMetrics();
                
                  // fani_cod is drawn right-aligned at x=762 when it is not null.
                  if(!(pub_var.fani_cod==null))
                  {
                          
                      sx=pub_var.fani_cod;
                      f = 70- fm.stringWidth(sx);
                      g2d.drawString(sx, f + 692, y);
                 
                  }
                  
                  
                //شماره رديف
                sx = rr + "";
                f = 20 - fm.stringWidth(sx);
                g2d.drawString(sx, f +760, y);
                
                
                 // Moves past the extra sharh_hesab row so the dotted line and the next item fall
                 // below it.
                 if(!(pub_var.sharh_hesab==null || pub_var.sharh_hesab.trim().length()==0))
                 { 
                    y=y+LineSpace+3;
                }
                
                g2d.setFont(naz.deriveFont(14f));
                fm = g2d.getFontMetrics();
                
                // خط چین  با نقطه
                if (row_no <= line_per_page - 1) {
                    g2d.drawString(".............................................................................................................................................................................................................................................................................................................................................................................", 1, y+5);
                }
               
                g2d.setFont(naz.deriveFont(10f));
                fm = g2d.getFontMetrics();
                rr++;
                // next() returning false both ends the loop and marks this as the last page for
                // the totals check below.
                sw = queryDataSet1.next();
                row_no++;
                y = y + LineSpace+3;
            }
            // Totals frames sit just above y=490: a box over the money columns, one over the
            // quantity column, and two 25-high boxes below the total column for the balance and
            // the payable amount.
            y = 490-LineSpace-7;
            // جمعها  
               g2d.drawRoundRect(3, y, 287, 30, 5, 5); 
               g2d.drawRoundRect(379, y, 34, 30, 5, 5); 
               
               g2d.drawRoundRect(3, y+30, 62, 25, 0, 0); 
               g2d.drawRoundRect(3, y+55, 62, 25, 0, 0); 
           // Grand totals appear only once the dataset is exhausted; earlier pages show the frames
           // empty.
           if (!sw) { 
                y=490;
                
                sx = nf.format(tot1);
                f = 70 - fm.stringWidth(sx);
                g2d.drawString(sx, f - 8, y);
                sx = nf.format(tot2);
                f = 50 - fm.stringWidth(sx);
                g2d.drawString(sx, f + 70, y);
                
                sx = nf.format(tot4);
                f = 50 - fm.stringWidth(sx);
                g2d.drawString(sx, f + 167, y);
                
                sx = nf.format(tot5);
                f = 70 - fm.stringWidth(sx);
                // The amount total is right-aligned at x=285, ten points further right than the
                // per-line amounts.
                g2d.drawString(sx, f + 215, y);
                
                sx = nf.format(tot3);
                f = 70 - fm.stringWidth(sx);
                g2d.drawString(sx, f + 340, y);
               
               
                y += LineSpace;
                // bedehi must be a plain decimal after remove_kama and trim, or the BigDecimal
                // constructor throws NumberFormatException and the page is not finished.
                sx = nf.format(new BigDecimal(pub_var.remove_kama(bedehi).trim()));
                f = 70 - fm.stringWidth(sx);
                g2d.drawString(sx, f - 8, y +10);
                g2d.drawString(noe_bedehi, f + 50, y +10);
                
               
                // Payable = previous balance + tot1; a balance of 5000 with tot1 990 prints 5990.
                sx = nf.format((new BigDecimal(pub_var.remove_kama(bedehi).trim())).add(tot1));
                f = 70 - fm.stringWidth(sx);
                g2d.drawString(sx, f - 8, y +35);
                g2d.drawString("قابل پرداخت ", f + 45, y +35);
                
                
                //ياد داشت
               if((new BigDecimal(pub_var.remove_kama(bedehi).trim())).add(tot1).signum() < 0) { 
                   sx = new splm().be_horof((new BigDecimal(pub_var.remove_kama(bedehi).trim())).add(tot1).abs())+ "  "+ "ریال بستانکار میباشد" ;
                   g2d.setFont(nazanin.deriveFont(12f));
                   fm = g2d.getFontMetrics();
                   // Right-aligns the text at x=740 (400 + 340); only the value's width is
                   // measured, not the label put before it.
                   f =  400 - fm.stringWidth(sx);
                   g2d.drawString("به حروف = " + sx, f+340, y-10+70);
               }  else{
                   sx = new splm().be_horof((new BigDecimal(pub_var.remove_kama(bedehi).trim())).add(tot1)) + " "+ "ریال" ;
                  
                   g2d.setFont(nazanin.deriveFont(12f));
                   
                   fm = g2d.getFontMetrics();
                   f =  400 - fm.stringWidth(sx);
                  g2d.drawString("به حروف = " + sx, f+340, y-10+70);
                }
                //توضیحات
                sx=pub_var.tozihat;
                
                g2d.setFont(nazanin.deriveFont(14f));
                fm = g2d.getFontMetrics();
                 // The notes line uses the same 740 alignment as the amount text, one row lower.
                 f =  400 - fm.stringWidth(sx);
                g2d.drawString("توضیحات = " + sx, f+340, y+10+70);
                
                y=490;
               // مهر وامضا
                g2d.setFont(nazanin.deriveFont(18f));
                
                // Seller and buyer signature labels sit at y=580, below the totals.
                g2d.drawString("مهر و امضاء فروشنده", 300,  y+90);
                g2d.drawString("مهر و امضاء خریدار", 10,  y+90);
                
            }
            
        }
        // Also returned on the first, non-drawing call of each pair, so the page is requested
        // again.
        return Printable.PAGE_EXISTS;
    }

    // ------------------------------------- private methods----------------------------

    private String rev( String inn)
    {
      // Walks the string one character at a time: a dash is appended as a space, any other
      // character is prepended, and a space is prepended after every step. The characters come out
      // reversed and spaced. Null or blank input gives "".
      String javab ="";
        
      if(inn==null ||inn.trim().length()<=0){ return "";}
        for (int i=1;i<=inn.length();i++)
          {
         if (pub_var.substr(inn,i,1).compareToIgnoreCase("-")==0)
             javab=javab+" ";
         else
         javab=pub_var.substr(inn,i,1)+javab;
         
         javab=" "+javab;
        }
      
        return javab;
    }
    
    
    /**
     * Adds one month to a yy/mm/dd string read at fixed positions 1, 4 and 7. December wraps to
     * month 1 and increments the year. Parts are re-padded to two digits, so "02/06/31" becomes
     * "02/07/30".
     */
    private String next_mount(String datt) {
        String tmp = "";
        String ss = "";
        String sm = "";
        String sr = "";
        int s = 0;
        int m = 0;
        int r = 0;
        s = Integer.parseInt(substr(datt, 1, 2).trim());
        m = Integer.parseInt(substr(datt, 4, 2).trim());
        r = Integer.parseInt(substr(datt, 7, 2).trim());
        if (++m > 12) {
            m = 1;
            s++;
        }
        // Months 7 to 12 are capped at day 30; a day of 31 moved into those months drops to 30,
        // while earlier months keep 31.
        if (m > 6 && r > 30) {
            r = 30;
        }
        ss = String.valueOf(s).trim();
        sm = String.valueOf(m).trim();
        sr = String.valueOf(r).trim();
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

    /**
     * Drops one character at a time from the end until the width fits tol; the length never goes
     * below 1.
     */
    String get_str(String s, FontMetrics fm, int tol) {
        String temp_str = s;
        int tole = s.length();
        while (fm.stringWidth(temp_str) > tol) {
            tole = tole - 1 < 1 ? 1 : tole - 1;
            temp_str=substr(s,1,tole);
        }
        return temp_str;
    }

    void PrintLogo(java.awt.Graphics2D g2d) {
    }

    /**
     * 1-based substring of tol characters: substr("02/06/31", 4, 2) returns "06".
     */
    static String substr(String in,int beg,int tol)
    { return in.substring(beg-1,beg+tol-1); }

     /**
      * Reads the vahed column of hesab for the kol, moin and taf numbers parsed from positions 1,
      * 6 and 11 of the code. Returns "" when no row matches; a non-numeric part throws
      * NumberFormatException before any query runs.
      */
     private String get_vah(String codd) {

        int k = Integer.parseInt(substr(codd, 1, 4).trim());
        int m = Integer.parseInt(substr(codd, 6, 4).trim());
        int t = Integer.parseInt(substr(codd, 11, 4).trim());
        String vah = "";
        QueryDataSet qds_cod = new QueryDataSet();
        pub_var.query(qds_cod, "select vahed from hesab where kol=" + k +
                      "  AND moin=" + m + "  AND taf=" + t);
        qds_cod.open();
        qds_cod.setRowId("vahed", true);
        qds_cod.first();
        if (!(qds_cod.rowCount() == 0)) {
            vah = qds_cod.getString("vahed");
        }
        qds_cod.close();
        return vah;

    }



    /**
     * Closing this window calls pub_var.close_all and exits the whole JVM, not just the dialog;
     * minimizing or restoring only beeps.
     */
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
        }
    }

    /**
     * Full pages of line_per_page rows by integer division, with exactly 11 rows forced to 0: 11
     * gives 0, 23 gives 2, 5 gives 0. The cursor is left on the first row.
     */
    public int get_pages() {

        int tot_pag = 0;
        queryDataSet1.first();
         if(queryDataSet1.getRowCount()==line_per_page)
           tot_pag=0 ;
        else
            tot_pag = queryDataSet1.getRowCount() /line_per_page ;
        queryDataSet1.first();
        return tot_pag;
    }
    }
