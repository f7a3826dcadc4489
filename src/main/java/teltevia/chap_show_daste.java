/*
 * Prints a one-page landscape sales summary for one person and one item on the default printer,
 * using the dialog itself as the Printable. The constructor stores twelve monthly counts and
 * amounts, five category counts and amounts with their label strings, and the person and item
 * names. It then calls jbInit, which derives fonts and submits a print job whose document is this
 * object. The print callback draws a month table on the right, limited to the months between the
 * start and end months parsed from pub_var.rcvd and pub_var.wrtd, with a totals row. It also draws
 * a category table on the left with its own totals and three further figures that it reads from
 * pub_var when the page is drawn.
 */
package teltevia;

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

public class chap_show_daste extends JDialog implements Printable,PrintJobListener {
  String logopath=pub_var.source_path+"/images/damavand.jpg";
  TextLayout layout;
  Font fon6,fon6b,fon7,fon7b,fon8b,fon9,fon10,fon11,fon11b,fon12,fon13,fon14,fon15,fon20;
  /**
   * last_page is -1 between pages and holds the current page index after the first call for that
   * page; p_no counts pages actually drawn.
   */
  int last_page = -1, p_no = 0;
  BigDecimal bes, bed, man;
  /**
   * tot_page is the highest page index print accepts; it comes from get_pages, which returns 0, so
   * only page 0 is drawn.
   */
  int line_per_page = 31, tot_page = 0;
  final int PageWidth = 560;
  final int start_head = 130;
  int x = 0, y = 0;
  int row_no = 0;  /* number of printed row in page 'p_no'*/
  String s = "";
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();

  /**
   * Index n of ted and mab belongs to month n; print draws ted n in the count column and mab n in
   * the amount column of row n.
   */
  BigDecimal ted1,ted2,ted3,ted4,ted5,ted6,ted7,ted8,ted9,ted10,ted11,ted12,
             mab1,mab2,mab3,mab4,mab5,mab6,mab7,mab8,mab9,mab10,mab11,mab12;
  /**
   * These label strings are drawn unchanged in the category table, so every one must be non-null
   * or drawString throws.
   */
  String r_forosh_nag,r_cheq_nag,r_forosh_chk,r_cheq_chk,
         r_forosh_kam,r_cheq_kam,r_forosh_ama,r_cheq_ama,
         r_forosh_say,r_cheq_say;
  String kala_nam,shakhs_nam,shakhs_hes;
  /**
   * The t values appear as "( # n )" and the m values as amounts; print adds all five of each for
   * the totals row, so none may be null.
   */
  BigDecimal tnaghdi,tcheque,tkamiyo,tamani,tsayer;
  BigDecimal mkharid,mnaghdi,mcheque,mkamiyo,mamani,msayer;

  /**
   * Copied from pub_var in the constructor; the same value is printed in every included month row
   * and counted once per month in the total.
   */
  int barname=0;
  String rase_barg=pub_var.rase_bes;
  int tole_barg=pub_var.tole_bes;
  BigDecimal mab_bes =pub_var.tmab_bes ;
  BigDecimal mab_bed=pub_var.tmab_bed;



  public chap_show_daste(Frame owner, String title, boolean modal,
                      BigDecimal _ted1,BigDecimal _ted2,BigDecimal _ted3,BigDecimal _ted4,BigDecimal _ted5,BigDecimal _ted6,BigDecimal _ted7,BigDecimal _ted8,BigDecimal _ted9,BigDecimal _ted10,BigDecimal _ted11,BigDecimal _ted12,
                      BigDecimal _mab1,BigDecimal _mab2,BigDecimal _mab3,BigDecimal _mab4,BigDecimal _mab5,BigDecimal _mab6,BigDecimal _mab7,BigDecimal _mab8,BigDecimal _mab9,BigDecimal _mab10,BigDecimal _mab11,BigDecimal _mab12,
                      BigDecimal _tnaghdi,BigDecimal _tcheque,BigDecimal _tkamiyo,BigDecimal _tamani,BigDecimal _tsayer,
                      BigDecimal _mnaghdi,BigDecimal _mcheque,BigDecimal _mkamiyo,BigDecimal _mamani,BigDecimal _msayer,
                      String ras_forosh_nag,String ras_cheq_nag,String ras_forosh_chk,String ras_cheq_chk,String ras_forosh_kam,String ras_cheq_kam,
                      String ras_forosh_ama,String ras_cheq_ama,String ras_forosh_say,String ras_cheq_say,
                      String shakhs_nam,String kala_nam,String thes_shakhs) {
    super(owner, title, modal);
    ted1=_ted1;ted2=_ted2;ted3=_ted3;ted4=_ted4;ted5=_ted5;ted6=_ted6;ted7=_ted7;ted8=_ted8;ted9=_ted9;ted10=_ted10;ted11=_ted11;ted12=_ted12;
    mab1=_mab1;mab2=_mab2;mab3=_mab3;mab4=_mab4;mab5=_mab5;mab6=_mab6;mab7=_mab7;mab8=_mab8;mab9=_mab9;mab10=_mab10;mab11=_mab11;mab12=_mab12;
    tnaghdi=_tnaghdi;tcheque=_tcheque;tkamiyo=_tkamiyo;tamani=_tamani;tsayer=_tsayer;
    mnaghdi=_mnaghdi;mcheque=_mcheque;mkamiyo=_mkamiyo;mamani=_mamani;msayer=_msayer;
    r_forosh_nag=ras_forosh_nag;r_cheq_nag=ras_cheq_nag;r_forosh_chk=ras_forosh_chk;r_cheq_chk=ras_cheq_chk;
    r_forosh_kam=ras_forosh_kam;r_cheq_kam=ras_cheq_kam;r_forosh_ama=ras_forosh_ama;r_cheq_ama=ras_cheq_ama;
    r_forosh_say=ras_forosh_say;r_cheq_say=ras_cheq_say;
    this.kala_nam=kala_nam;
    this.shakhs_nam=shakhs_nam;
    this.shakhs_hes=thes_shakhs;
    code_pars cp=new code_pars();
    cp.cod_to_name(pub_var.substr(shakhs_hes ,1,10)+"0"+"   ");
    barname=pub_var.barname;
    // tot_page must be set before jbInit, because jbInit submits the job and print checks page
    // indexes against it.
    tot_page = get_pages();
    try {
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      // jbInit starts printing, and print reads every field assigned above, so those assignments
      // must come first.
      jbInit();
      pack();
    }
    catch(Exception exception) {
      exception.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    try {
    // All fonts derive from pub_var.farsi20; if any step throws, the catch below ends the whole
    // program.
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
    fon14 = pub_var.adad18.deriveFont(Font.PLAIN, 14.0f);
    fon15 = pub_var.farsi20.deriveFont(Font.PLAIN, 15.0f);
    fon20 = pub_var.farsi20.deriveFont(Font.PLAIN, 25.0f);
    }
    catch(Exception e) {
      JOptionPane.showMessageDialog(this,e.getMessage());
      // Runs pub_var.close_all and then System.exit, so a font failure stops the JVM rather than
      // only this dialog.
      pub_var.close_all();
      System.exit(0);
    }
    panel1.setLayout(borderLayout1);
    getContentPane().add(panel1, BorderLayout.CENTER);

    DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
    // Returns null when no default printer exists; the user is then told and nothing prints.
    PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
    if (printService == null) {
      JOptionPane.showMessageDialog(this, "No default printer is configured.");
      return;
    }
    DocPrintJob job = printService.createPrintJob();
    PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
    int nCopies = 1;
    pras.add(new Copies(nCopies));
    // Requests one copy, a 208 x 296 mm printable area starting at the origin, and landscape
    // orientation.
    pras.add(new MediaPrintableArea(0,0,208,296, MediaPrintableArea.MM));
    pras.add(OrientationRequested.LANDSCAPE);
    DocAttributeSet das = new HashDocAttributeSet();
    // Passing this object with the PRINTABLE flavor makes the print service call back into print
    // for the page images.
    Doc doc = new SimpleDoc(this, flavor, das);
    y=start_head;
    try{
      // A PrintException is only written to standard error; the dialog is not disposed on that
      // path.
      job.print(doc, pras);
     }
     catch(PrintException pe){
       pe.printStackTrace();
     }
  }

  /**
   * Data transfer completion, cancel, failure and the end of events each dispose the dialog;
   * completion and attention requests do nothing.
   */
  public void printDataTransferCompleted(PrintJobEvent e) {
    dispose();
  } //printDataTransferCompleted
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
   * Draws all content onto page 0 at fixed coordinates; the page format is used only for the
   * imageable origin.
   */
  public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
    // With tot_page at 0, index 0 passes and index 1 returns NO_SUCH_PAGE, which ends the job
    // after a single page.
    if(pageIndex > tot_page)
      return NO_SUCH_PAGE;
    // each page is requested twice; drawing happens only on the second call
    if(last_page==-1)
      last_page = pageIndex;
    else {
      // Calls for index 0 run as follows: the first sets last_page to 0 and returns PAGE_EXISTS
      // with nothing drawn; the second sets p_no to 1, resets last_page to -1 and draws.
      p_no++; 
      last_page = -1;
      Graphics2D g2d = (Graphics2D)g;
      // Shifting by the imageable origin makes every coordinate below relative to the printable
      // area.
      g2d.translate(pageFormat.getImageableX(),pageFormat.getImageableY());
      g2d.setStroke(new BasicStroke(1.0f));
      NumberFormat nf = NumberFormat.getInstance();
      row_no = 0;
      int LineSpace = 0;
      String sx = "";
      int j = 0;
      g2d.setColor(Color.black);
      g2d.setFont(pub_var.farsi15.deriveFont(30f));
      g2d.drawString(shakhs_nam.trim(),170,60);
      g2d.setFont(pub_var.farsi15.deriveFont(20f));
      g2d.drawString(kala_nam.trim(),230,90);
      g2d.setFont(pub_var.farsi21);
      // Shows the raw rcvd and wrtd strings from pub_var; the month range below is parsed from the
      // same strings.
      g2d.drawString("From : " + pub_var.rcvd + "   To   "+pub_var.wrtd ,125,120);
      g2d.setFont(fon15);
      g2d.drawString("-----------------------------------------------------------------------------------------------------",30,140);
      // Frames the page in an 800 x 545 raised rectangle, with a yellow 19-pixel strip drawn just
      // above it.
      g2d.draw3DRect(5,20,800,545,true);
      g2d.setColor(Color.yellow);
      g2d.fillRect(5,0,800,19);
      g2d.setColor(Color.black);
      // j offsets the month rows: row n is drawn at 10 + 40n + j, so month 1 is at y 80 and month
      // 12 at y 520.
      j=30;y=start_head;
      g2d.setFont(fon13);
      FontMetrics fm = g2d.getFontMetrics();
      LineSpace = fm.getAscent()+fm.getDescent()+ fm.getLeading()+15;
      // Throws NumberFormatException if the two characters taken from the date strings are not
      // digits after trimming.
      int rcvd=Integer.parseInt(pub_var.substr(pub_var.rcvd,4,2).trim());
      int wrtd=Integer.parseInt(pub_var.substr(pub_var.wrtd,4,2).trim());
      BigDecimal tted=BigDecimal.ZERO,tmab=BigDecimal.ZERO,tbar=BigDecimal.ZERO;
      g2d.setFont(pub_var.times_bold13);
      g2d.setColor(Color.black);
      // Splits the right table into columns: barname between x 540 and 600, ted between 600 and
      // 660, mab between 660 and 745, and the month name from 745 to the border.
      g2d.drawLine(745,20,745,565);
      g2d.drawLine(660,20,660,565);
      g2d.drawLine(600,20,600,565);
      g2d.drawLine(540,20,540,565);
      g2d.drawLine(540,30+j,805,30+j);
      g2d.drawString("مبلغ فروش",680,50);
      g2d.drawString("تعداد",620,50);
      g2d.drawString("تعهد",560,50);
      g2d.drawLine(540,530,805,530);
      // Each test reads as rcvd <= n <= wrtd; for example, rcvd 3 and wrtd 5 draw only months 3, 4
      // and 5. If rcvd is greater than wrtd, no row is drawn and the totals stay zero.
      if(1>=rcvd && 1<=wrtd) {
        g2d.drawString(nf.format(barname),550,50+j);
        g2d.drawString(nf.format(ted1),610,50+j);
        g2d.drawString(nf.format(mab1),670,50+j);
        g2d.drawString("فروردین",755,50+j);
        // Plain assignment is enough here because month 1 is the first that can add to the
        // still-zero totals.
        tted=ted1;tmab=mab1;tbar=new BigDecimal(barname);
      }
      if(2>=rcvd && 2<=wrtd) {
        g2d.drawString(nf.format(barname),550,90+j);
        g2d.drawString(nf.format(ted2),610,90+j);
        g2d.drawString(nf.format(mab2),670,90+j);
        g2d.drawString("اردیبهشت",755,90+j);
        tted=tted.add(ted2);tmab=tmab.add(mab2);tbar=tbar.add(new BigDecimal(barname));
      }
      if(3>=rcvd && 3<=wrtd) {
        g2d.drawString(nf.format(barname),550,130+j);
        g2d.drawString(nf.format(ted3),610,130+j);
        g2d.drawString(nf.format(mab3),670,130+j);
        g2d.drawString("خرداد",755,130+j);
        tted=tted.add(ted3);tmab=tmab.add(mab3);tbar=tbar.add(new BigDecimal(barname));
      }
      if(4>=rcvd && 4<=wrtd) {
        g2d.drawString(nf.format(barname),550,170+j);
        g2d.drawString(nf.format(ted4),610,170+j);
        g2d.drawString(nf.format(mab4),670,170+j);
        g2d.drawString("تیر",755,170+j);
        tted=tted.add(ted4);tmab=tmab.add(mab4);tbar=tbar.add(new BigDecimal(barname));
      }
      if(5>=rcvd && 5<=wrtd) {
        g2d.drawString(nf.format(barname),550,210+j);
        g2d.drawString(nf.format(ted5),610,210+j);
        g2d.drawString(nf.format(mab5),670,210+j);
        g2d.drawString("مرداد",755,210+j);
        tted=tted.add(ted5);tmab=tmab.add(mab5);tbar=tbar.add(new BigDecimal(barname));
      }
      if(6>=rcvd && 6<=wrtd) {
        g2d.drawString(nf.format(barname),550,250+j);
        g2d.drawString(nf.format(ted6),610,250+j);
        g2d.drawString(nf.format(mab6),670,250+j);
        g2d.drawString("شهریور",755,250+j);
        tted=tted.add(ted6);tmab=tmab.add(mab6);tbar=tbar.add(new BigDecimal(barname));
      }
      if(7>=rcvd && 7<=wrtd) {
        g2d.drawString(nf.format(barname),550,290+j);
        g2d.drawString(nf.format(ted7),610,290+j);
        g2d.drawString(nf.format(mab7),670,290+j);
        g2d.drawString("مهر",755,290+j);
        tted=tted.add(ted7);tmab=tmab.add(mab7);tbar=tbar.add(new BigDecimal(barname));
      }
      if(8>=rcvd && 8<=wrtd) {
        g2d.drawString(nf.format(barname),550,330+j);
        g2d.drawString(nf.format(ted8),610,330+j);
        g2d.drawString(nf.format(mab8),670,330+j);
        g2d.drawString("ابان",755,330+j);
        tted=tted.add(ted8);tmab=tmab.add(mab8);tbar=tbar.add(new BigDecimal(barname));
      }
      if(9>=rcvd && 9<=wrtd) {
        g2d.drawString(nf.format(barname),550,370+j);
        g2d.drawString(nf.format(ted9),610,370+j);
        g2d.drawString(nf.format(mab9),670,370+j);
        g2d.drawString("آذر",755,370+j);
        tted=tted.add(ted9);tmab=tmab.add(mab9);tbar=tbar.add(new BigDecimal(barname));
      }
      if(10>=rcvd && 10<=wrtd) {
        g2d.drawString(nf.format(barname),550,410+j);
        g2d.drawString(nf.format(ted10),610,410+j);
        g2d.drawString(nf.format(mab10),670,410+j);
        g2d.drawString("دی",755,410+j);
        tted=tted.add(ted10);tmab=tmab.add(mab10);tbar=tbar.add(new BigDecimal(barname));
      }
      if(11>=rcvd && 11<=wrtd) {
        g2d.drawString(nf.format(barname),550,450+j);
        g2d.drawString(nf.format(ted11),610,450+j);
        g2d.drawString(nf.format(mab11),670,450+j);
        g2d.drawString("بهمن",755,450+j);
        tted=tted.add(ted11);tmab=tmab.add(mab11);tbar=tbar.add(new BigDecimal(barname));
      }
      if(12>=rcvd && 12<=wrtd) {
        g2d.drawString(nf.format(barname),550,490+j);
        g2d.drawString(nf.format(ted12),610,490+j);
        g2d.drawString(nf.format(mab12),670,490+j);
        g2d.drawString("اسفند",755,490+j);
        tted=tted.add(ted12);tmab=tmab.add(mab12);tbar=tbar.add(new BigDecimal(barname));
      }
      // tbar is barname times the number of included months; with barname 2 and months 3 to 5, it
      // prints 6.
      g2d.drawString(nf.format(tbar),550,515+j);
      g2d.drawString(nf.format(tted),610,515+j);
      g2d.drawString(nf.format(tmab),670,515+j);
      g2d.drawString("جمع",755,515+j);
      g2d.setFont(fon15);
      fm = g2d.getFontMetrics();
      // Category rows sit 50 pixels apart, from y 200 to y 400, with their labels at x 450 or 480.
      g2d.drawString("فروش نقدی",450,200);
      g2d.drawString("فروش چکی",450,250);
      g2d.drawString("کامیون",480,300);
      g2d.drawString("فروش امانی",450,350);
      g2d.drawString("فروش سایر",450,400);
      g2d.drawString("----------------------------------------------------------------------------------",
                     20, 140);
      g2d.drawString("راس فروش               تعداد             راس چک                  مبلغ    ",30,155);
      g2d.drawString("----------------------------------------------------------------------------------",
                     20, 170);
      // Each category row shows the amount at x 20, the cheque label at x 140, the bracketed count
      // at x 230 and the sales label at x 330.
      g2d.drawString(nf.format(mnaghdi),20,200);
      g2d.drawString(r_cheq_nag,140,200);
      g2d.drawString("( # "+ nf.format(tnaghdi)+ " )",230,200);
      g2d.drawString(r_forosh_nag,330,200);
      g2d.drawString(nf.format(mcheque),20,250);
      g2d.drawString(r_cheq_chk,140,250);
      g2d.drawString("( # "+ nf.format(tcheque)+ " )",230,250);
      g2d.drawString(r_forosh_chk,330,250);
      g2d.drawString(nf.format(mkamiyo),20,300);
      g2d.drawString(r_cheq_kam, 140,300);
      g2d.drawString("( # "+ nf.format(tkamiyo)+ " )",230,300);
      g2d.drawString(r_forosh_kam, 330,300);
      g2d.drawString(nf.format(mamani),20, 350);
      g2d.drawString(r_cheq_ama, 140, 350);
      g2d.drawString("( # "+ nf.format(tamani)+ " )", 230, 350);
      g2d.drawString(r_forosh_ama, 330, 350);
      g2d.drawString(nf.format(msayer), 20, 400);
      g2d.drawString(r_cheq_say, 140, 400);
      g2d.drawString("( # "+ nf.format(tsayer)+ " )", 230, 400);
      g2d.drawString(r_forosh_say, 330, 400);
      g2d.drawString("----------------------------------------------------------------------------------",
                     20, 420);
      // Totals row: the sum of the five amounts at x 20 and the sum of the five counts, bracketed,
      // at x 230.
      g2d.drawString(nf.format(mnaghdi.add(mcheque).add(mkamiyo).add(mamani).add(msayer)), 20, 450);
      g2d.drawString("( # "+ nf.format(tnaghdi.add(tcheque).add(tkamiyo).add(tamani).add(tsayer))+ " )",230,450);
      g2d.drawString("----------------------------------------------------------------------------------",
                     20, 470);
      g2d.drawString(pub_var.rase_bed+"     ",80,500);
      g2d.drawString("راس چکهای برگشت شده",200,500);
      g2d.drawString("روز" ,15,530);
      g2d.drawString(pub_var.tole_bes+"     ",80,530);
      g2d.drawString("راس تسویه برگشتی ها",215,530);
      // Prints the absolute difference of the two pub_var totals; for tmab_bes 100 and tmab_bed
      // 250 it prints 150.
      g2d.drawString(nf.format(pub_var.tmab_bes.add(pub_var.tmab_bed.negate()).abs()),80,560);
      g2d.drawString("بالانس برگشتی",250,560);
    }
    return Printable.PAGE_EXISTS;
  }
    /**
     * Shortens s by one character per pass until its width in fm is at most tol, keeping the
     * longest prefix that fits.
     */
    String get_str(String s, FontMetrics fm, int tol) {
      String temp_str = s;
      int tole = s.length();
      while(fm.stringWidth(temp_str) > tol) {
        // The length never drops below 1, so the shortest result is the first character.
        tole = tole - 1 < 1 ? 1 : tole - 1;
        temp_str = substr(s, 1, tole);
      }
      return temp_str;
    }
     /**
      * Takes tol characters starting at the 1-based position beg; substr("abcdef", 2, 3) gives
      * "bcd", and reading past the end throws StringIndexOutOfBoundsException.
      */
     static String substr(String in, int beg, int tol) {
      return (in.substring((beg - 1), (beg + tol - 1)));
    }
    /**
     * A fixed 0 here makes tot_page 0, so each job prints exactly one page.
     */
    public int get_pages() {
      return 0;
    } //get_pages
    
    /**
     * Loads the image at logopath and draws it at (1, 1), scaled to 120 x 80, on the given
     * graphics.
     */
    void PrintLogo(Graphics2D g2d){
     Canvas canvas = new Canvas();
     MediaTracker mt = new MediaTracker(canvas);
     Image image = Toolkit.getDefaultToolkit().createImage(logopath);
     mt.addImage(image, 0);
     try {
       // Blocks until the tracker finishes loading the image; an interrupt is swallowed and
       // drawing goes ahead anyway.
       mt.waitForID(0);
     }
     catch (InterruptedException e) {
     }
     g2d.drawImage(image,1,1,120,80,canvas); 
   }

    
    
}
