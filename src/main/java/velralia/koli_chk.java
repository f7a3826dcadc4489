/*
 * Prints a multi-page list of checks from a caller-supplied dataset to the default printer, then
 * optionally posts a voucher with two articles for every check in it. The constructor stores the
 * dataset and runs jbInit, which builds the fonts and submits this dialog as a Printable job. It
 * then stamps each row's nazd, bank, chap and tagir columns from pub_var and asks for confirmation
 * through an if_chap dialog. print draws a header, up to 26 rows and a per-page total, reading
 * rows by advancing the shared qds_ch cursor, so pages must be drawn in order and once each.
 * sabt_sanad_nazd writes the articles into the asnad table and marks each source row with the
 * voucher number.
 */
package velralia;

import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.code_pars;
import date_tools.def_sanad_fact_check_no;
import date_tools.if_chap;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Canvas;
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

public class koli_chk extends JDialog implements Printable,PrintJobListener
{

    TextLayout layout;
    /**
     * Relative path handed to Toolkit.createImage by PrintLogo, so it resolves against the
     * process's working directory.
     */
    String logo_path="logo/saderat.jpg";
    Font fon7;
    Font fon9;
    Font fonl;
    Font fon10;
    Font fon11;
    Font fon12;
    Font fon13;
    Font fon14;
    Font fon15;
    Font fon20;
    /**
     * last_page is -1 when the next print call is the first one for a page, and holds that page
     * index after it; line_per_page minus one (26) is the number of check rows per page, used both
     * for tot_page and for the count printed in the header.
     */
    int last_page=-1,line_per_page=27;

    int tot_page=0,reclen=200,x=0,y=0,row_no=0;
    String s="";
    int string_tol;
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();

    /**
     * Dataset shared by the constructor, print and sabt_sanad_nazd; print moves its cursor, so its
     * position matters between calls.
     */
    QueryDataSet qds_ch;
    int noe=0;
    /**
     * Sum of mablagh for the rows drawn on the current page; print resets it at the start of each
     * drawn page, so the printed total covers that page only.
     */
    BigDecimal tot_mab=BigDecimal.ZERO;


    public koli_chk(Frame owner, String title, boolean modal,QueryDataSet qds_chk,int noe_bank)
    {
        super(owner, title, modal);
        // Must be assigned before jbInit, which reads qds_ch to count pages and rewinds it before
        // printing.
        qds_ch=qds_chk;noe=noe_bank;
        try
        {
            this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            jbInit();
            pack();

        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }

        pub_var.new_upd_del=1;
        // Writes the same pub_var values into every row; tagir is set to "*" on each row touched.
        qds_ch.first();
        while (qds_ch.inBounds())
        {
        qds_ch.setString("nazd_code",pub_var.jari_nazd_code);
        qds_ch.setString("nazd_name",pub_var.jari_nazd_name);
        qds_ch.setString("bank_code",pub_var.jari_bank_code);
        qds_ch.setString("bank_name",pub_var.jari_bank_name);
        qds_ch.setString("chap",pub_var.tick);
        qds_ch.setString("tagir","*");
        qds_ch.next();

    }

        qds_ch.first();
// The answer is read from pub_var.answer once setVisible returns, so the voucher is posted only
// when that flag is true.
JDialog Conf_dlg = new if_chap(null,"Invalid","\u0627\u06cc\u0627 \u0645\u0627\u06cc\u0644 \u0628\u0647 \u062b\u0628\u062a \u0633\u0646\u062f \u0645\u06cc\u0628\u0627\u0634\u06cc\u062f \u061f",true,(pub_var.Scr_Size.width -300)/2,230);

    Conf_dlg.setVisible(true);
        if (pub_var.answer)
        sabt_sanad_nazd(qds_ch);
        Conf_dlg.dispose();

    }

    private void jbInit() throws Exception
    {
        try
        {

            // fon10 to fon20 are derived from pub_var.adad21, and fon20 is actually 25 points; any
            // failure here shows the message and ends the whole JVM.
            fon7= new Font("Arial", Font.PLAIN, 7);
            fon9=new Font("Arial", Font.PLAIN, 9);
            fonl=new Font("Times New Roman",Font.PLAIN,9);
            fon10=pub_var.adad21.deriveFont((float)10);
            fon11=pub_var.adad21.deriveFont((float)11);
            fon12=pub_var.adad21.deriveFont((float)12);
            fon13=pub_var.adad21.deriveFont((float)13);
            fon14=pub_var.adad21.deriveFont((float)14);
            fon15=pub_var.adad21.deriveFont((float)15);
            fon20=pub_var.adad21.deriveFont((float)25);

        }
         catch(Exception e)
        {
            JOptionPane.showMessageDialog(this, e.getMessage());
            System.exit(0);
        }

        panel1.setLayout(borderLayout1);
        this.getContentPane().add(panel1, BorderLayout.CENTER);
        DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
        // lookupDefaultPrintService returns null when no default printer is configured, and
        // createPrintJob is then called on that null.
        PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
        DocPrintJob job = printService.createPrintJob();

        PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();

        //     This sets the number of copies of the print request.
        int nCopies = 1;

        pras.add(new Copies(nCopies));
        // A4 printable area in millimetres
        pras.add(new MediaPrintableArea(1,1,
                210,297,
                MediaPrintableArea.MM));
        pras.add(OrientationRequested.PORTRAIT);

        DocAttributeSet das = new HashDocAttributeSet();

        // The dialog itself is the document, so the print service calls back into print(Graphics,
        // PageFormat, int) for every page.
        Doc doc = new SimpleDoc(this, flavor, das);
      // Integer division. For example, 30 rows gives 29/26 = 1, so print() accepts page indexes 0
      // and 1.
      tot_page=(qds_ch.rowCount()-1)/(line_per_page-1);
        // Rewound so the first drawn page starts at the first row.
        qds_ch.first();
        try {
       // A PrintException is only logged; the constructor then still stamps the rows and asks for
       // confirmation.
       job.print(doc, pras);
     }
        catch (PrintException pe) {
       pe.printStackTrace();
     }


    }


    /**
     * The dispose handlers close this dialog when data transfer ends, the job is canceled or
     * fails, or no more events will come; the completed and attention events do nothing.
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

  public int print(Graphics g, PageFormat pageFormat, int pageIndex)
    {
        // Indexes past tot_page end the job; with 30 rows tot_page is 1, so index 2 returns
        // NO_SUCH_PAGE.
        if ((pageIndex > tot_page)  )
            { return Printable.NO_SUCH_PAGE;}
            // the page is only drawn on every second call
            if (last_page==-1)
            {
                last_page=pageIndex;
            }
            else
            {
                last_page=-1;

        // Second call for this page: the page is drawn now.
        Graphics2D g2d = (Graphics2D) g;
        // Moves the origin to the imageable area, so every coordinate below is relative to the
        // printable margin.
        g2d.translate(pageFormat.getImageableX(),pageFormat.getImageableY());
        g2d.setStroke(new BasicStroke(1));

NumberFormat nf=NumberFormat.getInstance();
        Line2D.Double Line = new Line2D.Double();
        row_no=0;
        int o=0,LineSpace=0;
        String sx="";float fx=0;int j=0;
        j=0;
		g2d.setFont(fon12);
		FontMetrics fm = g2d.getFontMetrics();
     // Text is cut to fit 90 pixels and right-aligned: a 70-pixel name is drawn at x = 20, so it
     // ends at 90.
     sx=pub_var.jari_shobe_nam.trim();  sx=get_str(sx,fm,90);


      fx=90-fm.stringWidth(sx);g2d.drawString(sx,fx,+10);
       g2d.drawString("\u0646\u0627\u0645 \u0634\u0639\u0628\u0647 :",690-595,+10);
        sx=pub_var.jari_bank;

        // Centres the title over a 550-pixel span offset by 22: a 200-pixel title gives fx = 175
        // and is drawn at x = 197.
        g2d.setFont(fon20);fm = g2d.getFontMetrics();fx=(550-fm.stringWidth(sx))/2;
        g2d.drawString(sx,22+fx,+20);
        // First ten characters of date_roz, via the 1-based substr below.
        sx=pub_var.substr(pub_var.date_roz,1,10);
        g2d.setFont(fon12);fm = g2d.getFontMetrics();
        g2d.drawString(sx,470,+20);
        g2d.drawString("\u062a\u0627\u0631\u06cc\u062e :", 595-75,+20);
        sx=pub_var.jari_shobe_cod;g2d.drawString(sx,2,+30);
             g2d.drawString("\u06a9\u062f \u0634\u0639\u0628\u0647 :", 690-595,+30);

        g2d.drawLine(2,40,570,40);

        g2d.setFont(fon13);

        sx=qds_ch.rowCount()+"";
        g2d.drawString("\u0628\u0647 \u067e\u06cc\u0648\u0633\u062a \u062a\u0639\u062f\u0627\u062f        \u0628\u0631\u06af \u0686\u06a9 , \u0628\u0647 \u0634\u0631\u062d \u0630\u06cc\u0644 \u062a\u0633\u0644\u06cc\u0645 , \u062e\u0648\u0627\u0647\u0634\u0645\u0646\u062f \u0627\u0633\u062a \u067e\u0633 \u0627\u0632 \u0648\u0635\u0648\u0644 \u0645\u0628\u0644\u063a  \u0627\u0646\u0631\u0627", 140,+60);
        // The page's check count is drawn into the gap left in the label text. Full pages print
        // 26, because line_per_page-1 is evaluated as an int before the string concatenation. The
        // last page prints rowCount modulo 26, so 30 rows give 4.
        if (pageIndex<tot_page)
        {
        g2d.drawString(line_per_page-1+"", 510-85,+60);
        }
        else
        {
              g2d.drawString(qds_ch.rowCount()%(line_per_page-1)+"", 510-85,+60);

        }  sx=pub_var.jari_saheb_nam;sx=get_str(sx,fm, 150);fx=150-fm.stringWidth(sx);
        g2d.drawString(sx,10+fx,+80);
        g2d.drawString("\u0627\u06cc\u0646\u062c\u0627\u0646\u0628/\u0634\u0631\u06a9\u062a ", 180,+80);
        sx=pub_var.jari_sh_hesab;
        g2d.drawString(sx, 270,+80);
        g2d.drawString("\u0634\u0645\u0627\u0631\u0647 ", 380,+80);sx=pub_var.jari_noe;

        // Same trim-and-right-align pattern as the branch name, here within 90 pixels ending at x
        // = 470.
        sx=get_str(sx,fm, 90);fx=90-fm.stringWidth(sx);
        g2d.drawString(sx,380+fx,+80);

      g2d.drawString("\u0628\u0647 \u062d\u0633\u0627\u0628", 490,+80);
      sx=pub_var.jari_tel;
      g2d.drawString(sx, 525-155,+100);
      g2d.drawString("\u0645\u0646\u0638\u0648\u0631 \u0641\u0631\u0645\u0627\u0626\u06cc\u062f ( \u062a\u0644\u0641\u0646 ", 530-85,+100);
      g2d.drawString("(", 525-165,+100);

    // Header box from y 110 to 135 and body box from 140 to 790; the vertical lines at 105, 180,
    // 275, 330 and 455 split them into six columns.
    g2d.draw3DRect(2,110,528,25,true);
  g2d.draw3DRect(2,140,528,650,true);
   g2d.drawLine(105,111,105,790);
        g2d.drawLine(180,111,180,790);
         g2d.drawLine(275,111,275,790);
          g2d.drawLine(330,111,330,790);
        g2d.drawLine(455,111,455,790);
        g2d.setFont(fon13);
       g2d.drawString("\u0645\u0628\u0644\u063a", 50,+125);
       g2d.drawString("\u0634\u0639\u0628\u0647", 143,+125);
        g2d.drawString("\u0628\u0627\u0646\u06a9", 224,+125);
        g2d.drawString("\u0633\u0631\u0631\u0633\u06cc\u062f", 286,+125);
        g2d.drawString("\u0634\u0645\u0627\u0631\u0647 \u062d\u0633\u0627\u0628", 360,+125);
        g2d.drawString("\u0634\u0645\u0627\u0631\u0647 \u0686\u06a9",470,+125 );

        // The first row baseline is at 160; each row then advances by the fon11 line height plus
        // 11 pixels.
        y=160;g2d.setFont(fon11); fm = g2d.getFontMetrics();

        o=fm.getAscent()+fm.getDescent()+fm.getLeading();
        LineSpace=o+11;tot_mab=BigDecimal.ZERO;
        row_no=3;
        // Draws at most 26 rows, for row_no 3 to 28, and stops early when the dataset runs out;
        // the cursor is left on the next page's first row.
        while (row_no<29 && qds_ch.inBounds())
        {
         g2d.setFont(fon13); fm = g2d.getFontMetrics();
        // Each cell is right-aligned inside its slot: fx is the slot width minus the text width,
        // so a 40-pixel amount in the 100-pixel slot starts at x = 61.
        sx=nf.format(qds_ch.getBigDecimal("mablagh"));fx=100-fm.stringWidth(sx);
       g2d.drawString(sx,1+fx,+y);
       tot_mab=tot_mab.add(qds_ch.getBigDecimal("mablagh"));
       sx=qds_ch.getString("ostan");fx=100-fm.stringWidth(sx);
       g2d.drawString(sx,75+fx,+y);
       sx=qds_ch.getString("name_bank");fx=100-fm.stringWidth(sx);
       g2d.drawString(sx,180-10+fx,+y);
       sx=qds_ch.getString("sarresid");fx=60-fm.stringWidth(sx);
       g2d.drawString(sx,265+fx,+y);
       sx=qds_ch.getString("hesab_no");fx=100-fm.stringWidth(sx);
       g2d.drawString(sx,350+fx,+y);

       // The check number is taken as BigDecimal text and passed through the two pub_var helpers
       // before it is right-aligned in an 80-pixel slot.
       sx=pub_var.remove_ashar(pub_var.remove_kama(qds_ch.getBigDecimal(
                "sh_check").toString()));fx=80-fm.stringWidth(sx);
       g2d.drawString(sx,445+fx,+y);
       sx=qds_ch.getInt("radif")+"";

       // The row number uses the small Times New Roman font, right-aligned so that it ends at x =
       // 560.
       g2d.setFont(fonl); fm = g2d.getFontMetrics();
       fx=50-fm.stringWidth(sx); g2d.drawString(sx,510+fx,+y);

       // Row 28 is the last line of the grid, so it gets a solid rule instead of the dotted
       // separator.
       if (row_no==28)
       {
             g2d.setFont(fon7);
        g2d.drawString("___________________________________________________________________________________________________________________________________________",2,y+7);
       }
       else
       {
        g2d.setFont(fon7);
        g2d.drawString(".................................................................................................................................................................................................................................................................................",2,y+7);
       }
       qds_ch.next();
    row_no++; y+=LineSpace;
    }
    // Pads the unused lines with dotted rules, so every page has the same 26-line grid and the
    // total always lands at the same height.
    while(row_no<29)
    {
           g2d.drawString(".................................................................................................................................................................................................................................................................................",2,y+7);

    row_no++; y+=LineSpace;
    }

           g2d.drawString(".................................................................................................................................................................................................................................................................................",2,y+7);

       y+=LineSpace;

        // The page total goes in the amount column and its label in the check-number column, one
        // line below the last separator.
        g2d.setFont(fon13); fm = g2d.getFontMetrics();
       sx=nf.format(tot_mab);
       fx=100-fm.stringWidth(sx);
         g2d.drawString(sx,1+fx,+y);
       sx="\u062c\u0645\u0639";fx=80-fm.stringWidth(sx);
           g2d.drawString(sx,445+fx,+y);

return Printable.PAGE_EXISTS;
  }
            // First call for a page: only the index is recorded and 0 is returned, which is
            // Printable.PAGE_EXISTS, without drawing. If both calls drew, the second would
            // continue from where the first left the cursor and skip a page of rows.
            return 0;
  }
    /**
     * Shortens s one character at a time from the end until fm measures it at no more than tol
     * pixels, keeping at least one character; an empty or narrow string comes back unchanged.
     */
    String get_str(String s,FontMetrics fm,int tol)
 {
String st1="";
int tole=s.length();
st1=s;
while (fm.stringWidth(st1)>tol)
{
    tole=(tole-1)<1?1:tole-1;
    st1=substr(s,1,tole);



    }
return st1;

}

    /**
     * Loads logo_path through Toolkit, blocks on a MediaTracker until the image is ready, then
     * draws it scaled to 100 by 100 at (10, 5); an interrupt ends the wait early.
     */
    void PrintLogo(Graphics2D g2d)
    {

   Canvas canvas1=new Canvas();
    MediaTracker mt1=new MediaTracker(canvas1);
          Image image1=Toolkit.getDefaultToolkit().createImage(logo_path);
          mt1.addImage(image1,0);
          try
          {
               mt1.waitForID(0);
          }
          catch(InterruptedException e)
          {
          }




 g2d.drawImage(image1,10,5,100,100,canvas1);


    }
    /**
     * 1-based substring of tol characters starting at beg: substr(s,3,8) returns
     * s.substring(2,10), and a shorter input throws StringIndexOutOfBoundsException.
     */
    static  String substr(String in,int beg,int tol)
{
return in.substring(beg-1,(beg+tol)-1);

        }

        protected void processWindowEvent(WindowEvent e)
 {
   super.processWindowEvent(e);
   // Closing the window ends the whole JVM. Iconifying falls through into the deiconify case, so
   // it beeps twice; deiconifying beeps once.
   switch(e.getID()) {
       case WindowEvent.WINDOW_CLOSING :
           System.exit(0);
           break;
       case WindowEvent.WINDOW_ICONIFIED:
           Toolkit.getDefaultToolkit().beep();
       case WindowEvent.WINDOW_DEICONIFIED:
           Toolkit.getDefaultToolkit().beep();
           break;
   }
 }


  /**
   * For each row in queryDataSet1, adds two asnad articles under one voucher number, then marks
   * the row with that number.
   */
  void sabt_sanad_nazd(QueryDataSet queryDataSet1)
  {  code_pars cp=new code_pars();
       String date_san=substr(pub_var.date_roz,1,10);
       QueryDataSet qds_asnad = new QueryDataSet();
       // Opens the asnad columns used below; the new articles are appended to this dataset and
       // saved in one saveChanges call at the end.
       pub_var.query(qds_asnad,"select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name ,taf_name ,sanadno ,tarykh ,articlno ,user_nam ,user_date   from asnad  where sanadno=99999 " );
       qds_asnad.open();qds_asnad.setRowId("sanadno", true);
       float ar=1;int no_of_tik=0;
       String tsh="";
       // One voucher number serves every article in this call.
       int snno=new def_sanad_fact_check_no().def_sanadno();String s="";boolean sw=true;
       queryDataSet1.first();
       while (queryDataSet1.inBounds())
       {  no_of_tik++;
           try
    {
         s=queryDataSet1.getBigDecimal("sh_check").toString().trim();
    }
    catch (Exception e1)
    {
           JOptionPane.showMessageDialog(null,"\u0634\u0645\u0627\u0631\u0647 \u0686\u0647 \u0631\u062f\u06cc\ufffd?  "+queryDataSet1.getInt("radif")+" \u0627\u06cc\u0631\u0627\u062f \u062f\u0627\u0631\u062f \u0644\u0630\u0627 \u0633\u0646\u062f \u0648 \u0648\u0636\u0639\u06cc\u062a \u0686\u06a9 \u0631\u0627 \u06a9\u0646\u062a\u0631\u0648\u0644 \u0646\u0645\u0627\u0626\u06cc\u062f");
    }

           try
        {
        s=pub_var.remove_ashar(s);

        tsh="\u0648\u0627\u06af\u0630\u0627\u0631\u06cc \u0686\u0643 \u0631\u062f\u064a\ufffd?"+" ("+queryDataSet1.getInt("radif")+")"+"  "+"\u0634\u0645\u0627\u0631\u0647 \u0686\u0643"+" ("+s+")"+"\u0628\u0647"+" "+queryDataSet1.getString("nazd_name");
        tsh=pub_var. fit_to_100(tsh);
        // Each article is appended after the current last row of qds_asnad.
        qds_asnad.last();
        qds_asnad.insertRow(false);
        // The first article puts the check amount in mab_bes against daryaft_code, and the second
        // puts it in mab_bed against nazd_code. Each check therefore adds equal amounts to both
        // columns.
        qds_asnad.setBigDecimal("mab_bes", queryDataSet1.getBigDecimal("mablagh"));
        qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));
        qds_asnad.setString("hesabno",queryDataSet1.getString("daryaft_code"));
        qds_asnad.setString("hes_name", queryDataSet1.getString("daryaft_name"));
        }
           catch(Exception exp)
           {JOptionPane.showMessageDialog(null,"\u0648\u0636\u0639\u06cc\u062a \u0628\u0631\u062e\u06cc \u0627\u0632 \u0686\u06a9\u0647\u0627 \u0646\u0632\u062f \u0628\u0627\u0646\u06a9 \u0646\u06af\u0631\u062f\u06cc\u062f \u0644\u0637\ufffd?\u0627 \u062f\u0631 \u0628\u0631\u0648\u0627\u062a \u0686\u06a9\u0647\u0627 \u0631\u0627 \u06a9\u0646\u062a\u0631\u0648\u0644 \u0646\u0645\u0627\u0626\u06cc\u062f");}
    try
       {
           // The kol, moin and taf names are read from pub_var right after cod_to_name runs for
           // this article's code.
           cp.cod_to_name(queryDataSet1.getString("daryaft_code"));
       }
       catch (Exception e2)
           {JOptionPane.showMessageDialog(null," \u06a9\u062f \u0627\u0633\u0646\u0627\u062f \u062f\u0631\u06cc\u0627\ufffd?\u062a\u0646\u06cc \u0686\u06a9 \u0631\u062f\u06cc\ufffd?  "+queryDataSet1.getInt("radif")+" \u0627\u06cc\u0631\u0627\u062f \u062f\u0627\u0631\u062f \u0644\u0630\u0627 \u0633\u0646\u062f \u0648 \u0648\u0636\u0639\u06cc\u062a \u0686\u06a9 \u0631\u0627 \u06a9\u0646\u062a\u0631\u0648\u0644 \u0646\u0645\u0627\u0626\u06cc\u062f");}

        try
           {
         qds_asnad.setString("kol_name",pub_var.kol_nam);
         qds_asnad.setString("moin_name", pub_var.moin_nam);
         qds_asnad.setString("taf_name", pub_var.taf_nam);
         qds_asnad.setInt("sanadno",snno);
         // ar runs 1, 2 for the first check and 3, 4 for the second, so three checks produce
         // articles 1 to 6.
         qds_asnad.setFloat("articlno",ar);
         qds_asnad.setString("tarykh", date_san);
         qds_asnad.setString("sharh", tsh);
         qds_asnad.setString("user_nam",pub_var.user_name);
         qds_asnad.setString("user_date", substr(pub_var.date_roz,1,10));
       }
                catch(Exception exp)
           {JOptionPane.showMessageDialog(null,"\u0648\u0636\u0639\u06cc\u062a \u0628\u0631\u062e\u06cc \u0627\u0632 \u0686\u06a9\u0647\u0627 \u0646\u0632\u062f \u0628\u0627\u0646\u06a9 \u0646\u06af\u0631\u062f\u06cc\u062f \u0644\u0637\ufffd?\u0627 \u062f\u0631 \u0628\u0631\u0648\u0627\u062a \u0686\u06a9\u0647\u0627 \u0631\u0627 \u06a9\u0646\u062a\u0631\u0648\u0644 \u0646\u0645\u0627\u0626\u06cc\u062f");}

       ar++;

        try
    {
         s=queryDataSet1.getBigDecimal("sh_check").toString().trim();
    }
    catch (Exception e1)
    {
           JOptionPane.showMessageDialog(null,"\u0634\u0645\u0627\u0631\u0647 \u0686\u0647 \u0631\u062f\u06cc\ufffd?  "+queryDataSet1.getInt("radif")+" \u0627\u06cc\u0631\u0627\u062f \u062f\u0627\u0631\u062f \u0644\u0630\u0627 \u0633\u0646\u062f \u0648 \u0648\u0636\u0639\u06cc\u062a \u0686\u06a9 \u0631\u0627 \u06a9\u0646\u062a\u0631\u0648\u0644 \u0646\u0645\u0627\u0626\u06cc\u062f");
    }

           try
        {
        s=pub_var.remove_ashar(s);

        // The second narration also carries the check's bank name, trimmed, and is fitted by the
        // same pub_var helper.
        tsh="\u0648\u0627\u06af\u0630\u0627\u0631\u06cc \u0686\u0643 "+queryDataSet1.getString("name_bank").trim()+" "+"\u0631\u062f\u064a\ufffd?"+" "+"("+queryDataSet1.getInt("radif")+")"+"  "+"\u0634\u0645\u0627\u0631\u0647 \u0686\u0643"+" ("+s+")";

        tsh=pub_var. fit_to_100(tsh);
        qds_asnad.last();
        qds_asnad.insertRow(false);
        qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0) );
        qds_asnad.setBigDecimal("mab_bed", queryDataSet1.getBigDecimal("mablagh") );
        qds_asnad.setString("hesabno", queryDataSet1.getString("nazd_code"));
        qds_asnad.setString("hes_name", queryDataSet1.getString("nazd_name"));
        }
           catch(Exception exp)
           {JOptionPane.showMessageDialog(null,"\u0648\u0636\u0639\u06cc\u062a \u0628\u0631\u062e\u06cc \u0627\u0632 \u0686\u06a9\u0647\u0627 \u0646\u0632\u062f \u0628\u0627\u0646\u06a9 \u0646\u06af\u0631\u062f\u06cc\u062f \u0644\u0637\ufffd?\u0627 \u062f\u0631 \u0628\u0631\u0648\u0627\u062a \u0686\u06a9\u0647\u0627 \u0631\u0627 \u06a9\u0646\u062a\u0631\u0648\u0644 \u0646\u0645\u0627\u0626\u06cc\u062f");}
    try
       {
           cp.cod_to_name(queryDataSet1.getString("nazd_code"));
       }
       catch (Exception e3)
           {JOptionPane.showMessageDialog(null," \u06a9\u062f \u0646\u0632\u062f \u0628\u0627\u0646\u06a9 \u0686\u06a9 \u0631\u062f\u06cc\ufffd?  "+queryDataSet1.getInt("radif")+" \u0627\u06cc\u0631\u0627\u062f \u062f\u0627\u0631\u062f \u0644\u0630\u0627 \u0633\u0646\u062f \u0648 \u0648\u0636\u0639\u06cc\u062a \u0686\u06a9 \u0631\u0627 \u06a9\u0646\u062a\u0631\u0648\u0644 \u0646\u0645\u0627\u0626\u06cc\u062f");}
       try
           {qds_asnad.setString("kol_name",pub_var.kol_nam);
         qds_asnad.setString("moin_name", pub_var.moin_nam);
         qds_asnad.setString("taf_name", pub_var.taf_nam);
         qds_asnad.setInt("sanadno",snno);
         qds_asnad.setFloat("articlno",ar);
         qds_asnad.setString("tarykh", date_san);
         qds_asnad.setString("sharh", tsh);
         qds_asnad.setString("user_nam",pub_var.user_name);
        // This article's user_date is eight characters starting at the third of date_roz, unlike
        // the first article's full ten.
        qds_asnad.setString("user_date", substr(pub_var.date_roz,3,8));
        // The source row gets status code 3, the fixed status label, the voucher number and the
        // "*" tagir marker.
        queryDataSet1.setInt("vaziat_cod", 3);
        queryDataSet1.setString("vaziat","\u0646\u0632\u062f \u0628\u0627\u0646\u06a9");
        queryDataSet1.setInt("sanad_nazd", snno);
        queryDataSet1.setString("tagir","*");   }
       catch(Exception exp)
           {JOptionPane.showMessageDialog(null,"\u0648\u0636\u0639\u06cc\u062a \u0628\u0631\u062e\u06cc \u0627\u0632 \u0686\u06a9\u0647\u0627 \u0646\u0632\u062f \u0628\u0627\u0646\u06a9 \u0646\u06af\u0631\u062f\u06cc\u062f \u0644\u0637\ufffd?\u0627 \u062f\u0631 \u0628\u0631\u0648\u0627\u062a \u0686\u06a9\u0647\u0627 \u0631\u0627 \u06a9\u0646\u062a\u0631\u0648\u0644 \u0646\u0645\u0627\u0626\u06cc\u062f");}

        ar++;
       queryDataSet1.next();
       }

    // The message names the voucher after saveChanges runs, so it is shown only when the save
    // has succeeded.
       qds_asnad.saveChanges();
    JOptionPane.showMessageDialog(null,"\u0633\u0646\u062f \u0634\u0645\u0627\u0631\u0647("+snno+")"+"\u062b\u0628\u062a \u06af\u0631\u062f\u06cc\u062f");
   // qds_asnad is closed only after the save and the confirmation message.
   qds_asnad.close();

 }
}
