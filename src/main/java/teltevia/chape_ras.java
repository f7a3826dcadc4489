/*
 * Prints the rows of a QueryDataSet as a paged table with a logo, centred titles, a page number
 * and, on the last page only, the three total strings passed to the constructor. The constructor
 * saves the cursor row and counts pages, which also rewinds the cursor to the first row. jbInit
 * then sends the dialog itself as a Printable to the default printer. print walks the shared
 * cursor forward by up to 30 rows per drawn page, so the pages depend on the cursor state left by
 * earlier calls. Closing the window puts the cursor back on the saved row.
 */
package teltevia;

import com.borland.dx.sql.dataset.QueryDataSet;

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

public class chape_ras extends JDialog implements Printable,PrintJobListener {
  String logopath = pub_var.source_path+"/images/damavand.jpg";
    TextLayout layout;
    Font fon6,fon7,fon8,fon9,fon10,fon11,fon11f,fon12,fon13,fon14,fon15,fon20;
  int last_page=-1;
  int begin_row=0;int p_no=0;
  BigDecimal man=new BigDecimal(0);int line_per_page=31,tot_page=0;
  int x=0,y=0,row_no=0;String s="";int string_tol;
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  QueryDataSet queryDataSetx;
  BigDecimal jam_satr=new BigDecimal(0);
  String tot_mab="",tot_ras="",tot_roz="";
  /**
   * The three totals are trimmed here because print right-aligns them by their measured width, so
   * stray spaces would shift them left.
   */
  public chape_ras(Frame owner, String title, boolean modal,QueryDataSet qds,String t_mab,String t_ras,String t_roz) {
    super(owner, title, modal);
    queryDataSetx=qds;tot_mab=t_mab.trim();tot_ras=t_ras.trim();tot_roz=t_roz.trim();
    // This must run before get_pages, which moves the cursor to the first row; processWindowEvent
    // restores this row on close.
    begin_row=queryDataSetx.row();
    tot_page=get_pages();
    try {
      this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    try
		{
      // If any font fails to derive, the user sees the message, pub_var.close_all is called and
      // the whole JVM exits, not only this dialog.
      fon6=pub_var.nazanin.deriveFont((float)6);
      fon7=pub_var.nazanin.deriveFont((float)7);
      fon8=pub_var.times_plain18.deriveFont((float)8);
      fon9=pub_var.nazanin.deriveFont((float)9);
      fon10=pub_var.nazanin.deriveFont((float)10);
      fon11=pub_var.nazanin.deriveFont((float)11);
      fon11f=pub_var.farsi20.deriveFont((float)11);
      fon12=pub_var.nazanin.deriveFont((float)12);
      fon13=pub_var.nazanin.deriveFont((float)13);
      fon14=pub_var.nazanin.deriveFont((float)14);
      fon15=pub_var.nazanin.deriveFont((float)15);
      fon20=pub_var.farsi20.deriveFont((float)20);
		}
		catch ( Exception e )
		{
		    JOptionPane.showMessageDialog( this,e.getMessage() );
            pub_var.close_all();System.exit(0);
		}
    panel1.setLayout(borderLayout1);
    this.getContentPane().add(panel1, BorderLayout.CENTER);
    DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;

        PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
        if (printService == null) {
          JOptionPane.showMessageDialog(this, "No default printer is configured.");
          return;
        }
        DocPrintJob job = printService.createPrintJob();

        PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
    // The attributes ask for one portrait copy whose printable area is 210 by 297 in millimetres
    // (MediaPrintableArea.MM is 1000), the A4 sheet size.
    int nCopies = 1;
    pras.add(new Copies(nCopies));
    pras.add(new MediaPrintableArea(0,0,210,297,1000));
    pras.add(OrientationRequested.PORTRAIT);
        DocAttributeSet das = new HashDocAttributeSet();
        Doc doc = new SimpleDoc(this, flavor, das);

        try {
            // Printing starts inside jbInit, so it runs while the constructor is still running,
            // after the fonts and tot_page are set but before pack.
            job.print(doc, pras);
        }

        catch(PrintException pe) {
            pe.printStackTrace();
      // The dataset is closed only when submitting the job throws.
      queryDataSetx.close();
        }
  }
  /**
   * Four of the listener callbacks dispose the dialog; completion and attention events leave it
   * open.
   */
  public void printDataTransferCompleted(PrintJobEvent e) { dispose(); }
  public void printJobCanceled(PrintJobEvent pje) { dispose(); }
  public void printJobCompleted(PrintJobEvent pje) { }
  public void printJobFailed(PrintJobEvent pje) { dispose(); }

  public void printJobNoMoreEvents(PrintJobEvent pje) { dispose(); }

  public void printJobRequiresAttention(PrintJobEvent pje) { }

  public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
    // tot_page is the index of the last page, not a count, so an index equal to it is still
    // printed.
    if(pageIndex>tot_page){return NO_SUCH_PAGE;}
    // each page is requested twice; only the second request is drawn
    if(last_page!=-1){
    // p_no counts drawn pages for the footer label, independent of pageIndex.
    p_no++;
    last_page=-1;
    Graphics2D g2d = (Graphics2D)g;
    g2d.translate(pageFormat.getImageableX(),pageFormat.getImageableY());
        g2d.setStroke(new BasicStroke(1.f));

    NumberFormat nf = NumberFormat.getInstance();
      PrintLogo(g2d);
      row_no=0;
      int f=0,LineSpace=0;
      String sx="";
      g2d.setFont(fon20);
      FontMetrics fm = g2d.getFontMetrics();
          sx=pub_var.nam_man.trim();
          // The title is centred in a 550-point width: a string 150 wide starts at (550-150)/2 =
          // 200.
          f=(550-fm.stringWidth(sx))/2;
      g2d.drawString(sx,f,20);

      g2d.setFont(fon20.deriveFont((float)18));fm = g2d.getFontMetrics();
      sx="گزارش راس بروات انتخاب شده";f=(550-fm.stringWidth(sx))/2;
          g2d.drawString(sx,f,50);
          g2d.setColor(Color.yellow);
        // The yellow band from y 770 to 790 sits behind the page number drawn at baseline 780.
        g2d.fillRect(0,770,567,20);
        g2d.setColor(Color.black);
        g2d.setFont(fon9);
      fm = g2d.getFontMetrics();
          s=String.valueOf(p_no);
          sx="(صفحه : "+s+")";
          f=(550-fm.stringWidth(sx))/2;
          g2d.drawString(sx,f,780);

      g2d.draw3DRect(100,100,366,25,true);
        g2d.setColor(Color.yellow);
        g2d.fillRect(101,101,365,24);
        g2d.setColor(Color.black);
      // The table frame runs from y 136 to 764; the line at 742 marks off the strip where the last
      // page writes its totals at y 755.
      g2d.draw3DRect(100,136,366,628,true);//boundary(رسم حاشيه بر دور جدول)

        g2d.drawLine(100,742,466,742);//horizontal(خط افقي قبل از جمع كل)

        //vertical
        g2d.drawLine(230,137,230,764);
        g2d.drawLine(290,137,290,764);
        g2d.drawLine(355,137,355,764);
        g2d.drawLine(420,137,420,764);

        g2d.setFont(fon15);
        g2d.drawString("مبلغ",160,115);
        g2d.drawString("مدت(روز)",235,115);
        g2d.drawString("\u0633\u0631\u0631\u0633\u06cc\u062f",305,115);
        g2d.drawString("صدور",375,115);
        g2d.drawString("\u0631\u062f\u06cc\u0641",430,115);
        y=155;
        g2d.setFont(fon13);
      fm = g2d.getFontMetrics();
      // Row pitch is the full height of fon13 plus 5 points, taken before the row fonts change.
      LineSpace=fm.getAscent()+fm.getDescent()+fm.getLeading()+5;
        // Starting at 1 and stopping below line_per_page draws at most 30 rows per page, the same
        // count used for the page count.
        for(row_no=1;row_no<line_per_page;row_no++){
          g2d.setFont(fon14);
          fm = g2d.getFontMetrics();f=120;
          // Each cell is right-aligned: start = anchor - width, then offset. For amounts the right
          // edge is 120+100 = 220, so a 40-point string starts at 180. The other columns end at
          // 270, 350, 415 and 460.
          sx=nf.format(queryDataSetx.getBigDecimal("mablagh"));
          f=f-fm.stringWidth(sx);
          g2d.drawString(sx,f+100,y);

          sx=String.valueOf(queryDataSetx.getInt("roz")).trim();
          g2d.setFont(fon14);
          fm = g2d.getFontMetrics();f=80;
          f=f-fm.stringWidth(sx);
          g2d.drawString(sx,f+190,y);

          sx=queryDataSetx.getString("sarresid").toString();
          g2d.setFont(fon14);
          fm = g2d.getFontMetrics();f=80;
          f=f-fm.stringWidth(sx);
          g2d.drawString(sx,f+265+5,y);

          sx=queryDataSetx.getString("sodor").toString();
          g2d.setFont(fon14);
          fm = g2d.getFontMetrics();f=80;
          f=f-fm.stringWidth(sx);
          g2d.drawString(sx,f+330+5,y);

          sx=String.valueOf(queryDataSetx.getInt("radif")).trim();
          g2d.setFont(fon13);
          fm = g2d.getFontMetrics();f=70;
          f=f-fm.stringWidth(sx);
          g2d.drawString(sx,f+390,y);

          // Rows whose sodor text contains this marker get an arrow drawn in the left margin,
          // outside the table.
          if(queryDataSetx.getString("sodor").contains("راس")){
            g2d.setFont(fon20);
            g2d.drawString("---------->>>",0,y);g2d.setFont(fon13);
          }
          g2d.setFont(fon10);
          // The dotted separator goes under rows 1 to 29 only, leaving no line under the 30th row
          // on a full page.
          if(row_no<line_per_page-1)
            g2d.drawString("........................................................................................................................................................................................................................",101,y+7);
          g2d.setFont(fon13);
          // The cursor move persists across calls, so the next drawn page starts on the row after
          // the last one drawn; the first call for each page draws nothing and leaves the cursor
          // alone.
          if(queryDataSetx.next()){y=y+LineSpace;}else break;
        }
        // Totals are placed with the same right-edge scheme: amount ends at 220, days at 270, and
        // the tot_ras value at 345.
        if(pageIndex==tot_page){
          y=755;
          sx=tot_mab;
          g2d.setFont(fon14);
          fm = g2d.getFontMetrics();f=120;
          f=f-fm.stringWidth(sx);
          g2d.drawString(sx,f+100,y);

          sx=tot_ras;
          g2d.setFont(fon14);
          fm = g2d.getFontMetrics();f=80;
          f=f-fm.stringWidth(sx);
          g2d.drawString(sx,f+265,y);

          sx=tot_roz;
          g2d.setFont(fon14);
          fm = g2d.getFontMetrics();f=80;
          f=f-fm.stringWidth(sx);
          g2d.drawString(sx,f+190,y);
        }
        return(PAGE_EXISTS);
      }else{last_page=pageIndex;return(PAGE_EXISTS);}
    }
    /**
     * Keeps a prefix of s, dropping one trailing character per pass while its width exceeds tol;
     * the length it tries never goes below 1.
     */
    String get_str(String s,FontMetrics fm,int tol){
      String temp_str=s;
      int tole=s.length();
      while(fm.stringWidth(temp_str)>tol){
        tole=(tole-1)<1?1:(tole-1);
        temp_str=substr(s,1,tole);
      }
      return(temp_str);
    }
    /**
     * beg is 1-based: substr("abcd",2,2) returns "bc".
     */
    static String substr(String in,int beg,int tol){
      return(in.substring(beg-1,beg+tol-1));
    }
    /**
     * The superclass call comes first so the DISPOSE_ON_CLOSE handling still happens; closing then
     * restores the cursor to the row saved in the constructor.
     */
    protected void processWindowEvent(WindowEvent e) {
         super.processWindowEvent(e);
         switch (e.getID()) {
             case WindowEvent.WINDOW_CLOSING:
               queryDataSetx.goToRow(begin_row);
               break;
             case WindowEvent.WINDOW_ICONIFIED:
               Toolkit.getDefaultToolkit().beep();break;
             case WindowEvent.WINDOW_DEICONIFIED:
               Toolkit.getDefaultToolkit().beep();break;
             default:break;
        }
    }
    public int get_pages(){
      int tot_pag=0;
      if(queryDataSetx.getRowCount()>=1){
        boolean sw=true;
        queryDataSetx.first();
        while(sw){
          // While counting, every amount is added into the field man; the cursor ends past the
          // last row, hence the later first().
          man=man.add(queryDataSetx.getBigDecimal("mablagh"));
          sw=queryDataSetx.next();
        }
      }
      // Integer division gives the index of the last page for the while loop in print, at 30 drawn
      // rows per page. Example: 65 rows give 64 / 30 = 2, so pages 0, 1 and 2 are printed.
      tot_pag=(queryDataSetx.getRowCount()-1)/(line_per_page-1);
      queryDataSetx.first();
      return(tot_pag);
    }
  /**
   * MediaTracker blocks until the logo image has loaded, then draws it scaled to 120 by 80 at the
   * page's top left. An interrupt is ignored and drawing goes ahead anyway.
   */
  void PrintLogo(Graphics2D g2d){
    Canvas canvas =new Canvas();
      MediaTracker mt=new MediaTracker(canvas);
    Image image=Toolkit.getDefaultToolkit().createImage(logopath);
    mt.addImage(image,0);
      try{mt.waitForID(0);}catch(InterruptedException e){}
      g2d.drawImage(image, 1, 1, 120, 80, canvas);
  }
}
