/*
 * Prints a report of the asnad table for the period held in pub_var.rcvd and pub_var.wrtd, with a
 * debit, credit and running-balance column. The constructor first calls get_pages. That reads the
 * period's rows sorted by date, document number and account, collapses each run of one document
 * and one four-digit main account into a single summed row in queryDataSet1, and keeps grand
 * totals. jbInit then hands the dialog itself, as a Printable, to the default printer. print draws
 * a page only on the second call for an index, taking up to 30 rows from queryDataSet1's cursor
 * and carrying the running balance jam_satr from page to page.
 */
package teltevia;

import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;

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
import javax.swing.UIManager;

import variables.pub_var;

/**
 * A dialog that serves as the Printable for its own print job; its printing state lives in the
 * fields below and is shared by get_pages and print.
 */
public class chap_rozname extends JDialog implements  Printable,PrintJobListener {
  String  logopath = pub_var.source_path+"/images/damavand.jpg";
TextLayout layout;
  Font fon6,fon6b,fon7,fon7b,fon8b,fon9,fon10,fon11,fon11b,fon12,fon13
  ,fon14,fon15,fon20;
        /**
         * Holds -1 between pages; print stores a page index here on the first call for that page,
         * and the next call draws the page.
         */
        int last_page=-1;
      /**
       * One-based number of pages actually drawn, shown in the footer.
       */
      int p_no=0;
      /**
       * Grand credit and debit totals, added up in get_pages and printed on the last page.
       */
      BigDecimal bes=BigDecimal.ZERO;
      BigDecimal bed=BigDecimal.ZERO;
      BigDecimal man=BigDecimal.ZERO;
    /**
     * The row loop in print stops when row_no reaches this value, so each page holds 30 rows, the
     * figure get_pages divides by.
     */
    int line_per_page=31;
      /**
       * Zero-based index of the last page; print answers NO_SUCH_PAGE for any index above it.
       */
      int tot_page=0;
    int reclen=200;
    final int PageWidth = 560;
    /**
     * Baseline of the first data row, just below the body box top at 110.
     */
    final int start_head=130;
    int x=0;
    int y=0;
      int row_no=0;

    String s="";
    int string_tol;
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
    QueryDataSet queryDataSet1 = new QueryDataSet();
    
    
    /**
     * Running balance across all pages: debits add and credits subtract, so a negative value is
     * shown as a credit balance.
     */
    BigDecimal jam_satr=new BigDecimal(0);
    
  public chap_rozname(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
    // Runs before jbInit, so the rows and page count exist before jbInit starts the print job.
    tot_page=get_pages();
    try  {
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch(Exception exception) {
      exception.printStackTrace();
    }
  
  }
 private void jbInit() throws Exception  {
  try {
  // Every font is derived from pub_var.farsi20; fon20 is actually 25 points. A failure here shows
  // the message, closes pub_var and ends the JVM.
  fon6 = pub_var.farsi20.deriveFont( 6.0f );
  fon6b = pub_var.farsi20.deriveFont( Font.BOLD, 6.0f );
  fon7 = pub_var.farsi20.deriveFont( Font.PLAIN, 7.0f );
  fon7b = pub_var.farsi20.deriveFont( Font.BOLD, 7.0f );
  fon8b = pub_var.farsi20.deriveFont( Font.BOLD, 8.0f );
  fon9  = pub_var.farsi20.deriveFont( Font.PLAIN, 9.0f );
  fon10 = pub_var.farsi20.deriveFont( Font.PLAIN, 10.0f );
  fon11 = pub_var.farsi20.deriveFont( Font.PLAIN,11.0f );
  fon11b= pub_var.farsi20.deriveFont( Font.BOLD,11.0f );
  fon12 = pub_var.farsi20.deriveFont( Font.PLAIN,12.0f );
  fon13 = pub_var.farsi20.deriveFont( Font.PLAIN,13.0f );
  fon14 = pub_var.farsi20.deriveFont( Font.PLAIN,14.0f );
  fon15 = pub_var.farsi20.deriveFont( Font.PLAIN,15.0f );
  fon20 = pub_var.farsi20.deriveFont( Font.PLAIN,25.0f );
     
  }
 catch (Exception e) {
     JOptionPane.showMessageDialog(this,e.getMessage());
     pub_var.close_all();
     System.exit(0);
 }
  
  
  
    panel1.setLayout(borderLayout1);
    this.getContentPane().add(panel1, BorderLayout.CENTER);

  DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
  PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
  // With no default printer, the method returns before any print job is created.
  if (printService == null) {
    JOptionPane.showMessageDialog(this, "No default printer is configured.");
    return;
  }

  DocPrintJob job = printService.createPrintJob();

/********************* set paper size**************/  
   PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();

   /**حداقل یک کپی از سند چاپ شود*/
   int   n_copy =1 ;
   // Requests a single copy, a 208 by 296 mm printable area and portrait orientation.
   Copies copies = new Copies(n_copy);
   pras.add(copies);
   /**تنظیم سایز کاغذ در زمان چاپ*/
// x, y, width, height in millimetres
   MediaPrintableArea mw = 
      new MediaPrintableArea(0, 0, 208, 296, MediaPrintableArea.MM);
    pras.add(mw);
    pras.add(OrientationRequested.PORTRAIT);
  DocAttributeSet das = new HashDocAttributeSet();

   // The dialog itself is the print data, so the print system calls back into print below.
   Doc doc = new SimpleDoc(this, flavor,  das);
y=start_head;
try {
       job.print(doc, pras);
    } catch (PrintException pe) {
  pe.printStackTrace();
  queryDataSet1.close(); 
    }
queryDataSet1.close();
  }
  /**
   * All of these except printJobCompleted and printJobRequiresAttention dispose the dialog.
   */
  public void printDataTransferCompleted(PrintJobEvent e) {dispose();}

  public void printJobCanceled(PrintJobEvent pje) {dispose();}

  public void printJobCompleted(PrintJobEvent pje) {
  }

  public void printJobFailed(PrintJobEvent pje) {dispose();}

  public void printJobNoMoreEvents(PrintJobEvent pje) { dispose();}

  public void printJobRequiresAttention(PrintJobEvent pje) {
  }


public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
  // Returning 1 (Printable.NO_SUCH_PAGE) ends the job once the index passes tot_page. Drawing only
  // on the second call means jam_satr, p_no and the dataset cursor advance once per page.
  if (pageIndex > tot_page) {return 1;}

   // each page is requested twice; the first call only records the index, the second one draws
   if(last_page!=-1){

    p_no++;
    last_page=-1;

        Graphics2D g2d = (Graphics2D)g;
        g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        g2d.setStroke(new BasicStroke(1));
  NumberFormat nf = NumberFormat.getInstance();


    PrintLogo(g2d);

  row_no=0;
  int LineSpace=0;
  String sx = "";
  int j = 0;

  g2d.setFont(fon20);
  FontMetrics fm = g2d.getFontMetrics();

  sx = pub_var.nam_man.trim();
  // Centres the text within 565 points, for example a 200-point-wide name starts at 182.5.
  float f=(565-fm.stringWidth(sx))/2;
  g2d.drawString(sx, f,  20);

  g2d.setFont(fon20);
  fm = g2d.getFontMetrics();
  sx = "دفتر روزنامه";
  f=(565-fm.stringWidth(sx))/2;
  g2d.drawString(sx, f,  60);

    g2d.setColor(Color.yellow);
  // Yellow footer band holding the centred page number at 747.
  g2d.fillRect(0,735,569,20);

  g2d.setColor(Color.black);
  g2d.setFont(fon9);
  fm = g2d.getFontMetrics();
  s=String.valueOf(p_no);
  sx="(صفحه : "+s+")";
  f=(565-fm.stringWidth(sx))/2;
  g2d.drawString(sx, f,  747);

  g2d.draw3DRect(0,85,569,20,true);
  g2d.setColor(Color.yellow);
  g2d.fillRect(1,86,568,19);

  g2d.setColor(Color.black);

  
  // Body box from 110 to 732; the line at 714 sets off the totals row drawn on the last page.
  g2d.draw3DRect(0,110,569,622,true); 

  g2d.drawLine(0,714,569,714);

  // Column dividers, right to left: document, date, account name, debit, credit, balance, with a
  // narrow debit/credit marker column at the far left.
  g2d.drawLine(11,111,11,732);
  g2d.drawLine(95,111,95,732);
  g2d.drawLine(176,111,176,732);
  g2d.drawLine(256,111,256,732); 
    
  g2d.drawLine(514,111,514,732);
  g2d.drawLine(549,111,549,732);
  
  // Header row

  g2d.setFont(fon15);
  g2d.drawString("مانده",40,99);
  g2d.drawString("بستانکار",120,99);
  g2d.drawString("بدهکار",210,99);
  g2d.drawString("نام حساب",380,99);
  g2d.drawString("تاریخ",518,99);
  g2d.drawString("سند",550,99);
  y=start_head;
  g2d.setFont( fon13 );
  fm = g2d.getFontMetrics();

  LineSpace=fm.getAscent()+fm.getDescent()+fm.getLeading()+5;
row_no=1;
  // An empty dataset draws no rows. Otherwise at most 30 rows are drawn, starting from wherever
  // the previous page left the cursor.
  while (row_no < line_per_page && queryDataSet1.getRowCount() > 0) {

  g2d.setFont(fon12);
  fm = g2d.getFontMetrics();

  // Credits are subtracted and debits added. For example, with a balance of 500, a credit of 200
  // leaves 300, shown as 300 with the debit mark.
  if (queryDataSet1.getBigDecimal("mab_bes").doubleValue() != 0) {
  jam_satr=jam_satr.add(queryDataSet1.getBigDecimal("mab_bes").negate());
  }
  if (queryDataSet1.getBigDecimal("mab_bed").doubleValue() != 0) {
  jam_satr=jam_satr.add(queryDataSet1.getBigDecimal("mab_bed"));
  }

   sx=nf.format(jam_satr.abs());
   // Right-aligns the amount: x = 18 + 75 - width puts its right edge at 93. Credit and debit use
   // the same method, with right edges at 175 and 254.
   f=75-fm.stringWidth(sx);
   g2d.drawString(sx,18+f,y);
  
   g2d.setFont(fon8b);
   fm = g2d.getFontMetrics();
   if (jam_satr.signum()<0) {
   g2d.drawString("بس",1,y);        
   }else {
   g2d.drawString("بد",1,y);
   } 

  g2d.setFont(fon12 );
  fm = g2d.getFontMetrics();
  
  if (queryDataSet1.getBigDecimal("mab_bes").doubleValue() != 0) {
  sx=nf.format(queryDataSet1.getBigDecimal("mab_bes"));
  f=70-fm.stringWidth(sx);
  g2d.drawString(sx,105+f,y);
  }      
  g2d.setFont( fon12 );
  fm = g2d.getFontMetrics();
  if (queryDataSet1.getBigDecimal("mab_bed").doubleValue() != 0) {  
  sx=nf.format(queryDataSet1.getBigDecimal("mab_bed"));
  f=70-fm.stringWidth(sx);
  g2d.drawString(sx,184+f,y);
  }

  sx=queryDataSet1.getString("kol_name").toString();
  g2d.setFont(fon11);
  fm = g2d.getFontMetrics();
  // A name wider than 234 points in fon11 is redrawn in the smaller fon8b. Either way get_str cuts
  // it to fit, and it ends near x 510.
  if (fm.stringWidth(sx)>234) {
    g2d.setFont(fon8b);
    fm = g2d.getFontMetrics();
    sx=get_str(sx,fm,265);
    f=265-fm.stringWidth(sx);
    g2d.drawString(sx,246+f,y);
  }else{
   g2d.setFont( fon11 );
   fm = g2d.getFontMetrics();
   sx=get_str(sx,fm,250);
   f=250-fm.stringWidth(sx);
    g2d.drawString(sx,260+f,y);
  }

  sx=queryDataSet1.getString("tarykh").toString();
  g2d.setFont(fon9);
  fm = g2d.getFontMetrics();
  // Date right edge is at 548 and document number right edge at 569.
  f=80-fm.stringWidth(sx);

  g2d.drawString(sx,468+f,y);
        g2d.setFont(fon7b);
       fm = g2d.getFontMetrics();
       sx=String.valueOf((queryDataSet1.getInt("sanadno")));
       f=80-fm.stringWidth(sx);
       g2d.drawString(sx,489+f,y);


  g2d.setFont( fon13 );
  fm = g2d.getFontMetrics();
      g2d.setFont(fon11);
       // The dotted separator goes under every row except the 30th, which sits against the totals
       // line.
       if(row_no<(line_per_page-1)){
      g2d.drawString("..................................................................................................................................................................................................................................................................................................",1,y+7);
      }
       g2d.setFont( fon13 );

        // When the cursor cannot move, the loop stops without advancing y or row_no.
        if(!queryDataSet1.next()) break;

  
        row_no=row_no+1;
        y=y+LineSpace;
  }

  // The last page also prints the final running balance, total credit and total debit on the
  // totals row at 728.
  if (pageIndex==tot_page) {
  
  y=728;

  g2d.setFont(fon12);
  fm = g2d.getFontMetrics();
  sx = nf.format(jam_satr.abs());
  f = 75 - fm.stringWidth(sx);
  g2d.drawString(sx, 18 + f, y);
        
  g2d.setFont(fon8b);
  fm = g2d.getFontMetrics();
  if(jam_satr.signum()<0){
    g2d.drawString("بس", 1, y);      
  }else{   
   g2d.drawString("بد", 1, y);
  }

  g2d.setFont(fon12);
  fm = g2d.getFontMetrics();
  if(bes.doubleValue()!=0){      
  sx = nf.format(bes);
  f = 70 - fm.stringWidth(sx);
  g2d.drawString(sx, 105 + f, y);
  }
  
  g2d.setFont(fon12);
  fm = g2d.getFontMetrics();
  if(bed.doubleValue()!=0){
  sx = nf.format(bed);
  f = 70 - fm.stringWidth(sx);
  g2d.drawString(sx, 184 + f, y);
  }
 return Printable.PAGE_EXISTS;
 
  }
      
}else{
   last_page=pageIndex;
   return Printable.PAGE_EXISTS;
}
   return Printable.PAGE_EXISTS;

}




/**
 * Drops one trailing character at a time until the text is no wider than tol points. For example,
 * "ABCDE" becomes "ABCD", then "ABC", and so on, never going below one character.
 */
String get_str(String s,FontMetrics  fm,int tol) {

      int tole = s.length();

   String temp_str=s;
  while ((fm.stringWidth(temp_str)>tol)) {
    tole = ((tole-1)<1?1:tole-1);
  temp_str = substr(s,1,tole);
  }
  return temp_str;
}

/**
 * One-based start with a length: substr("abcdef", 2, 3) is substring(1, 4), which gives "bcd".
 */
static String substr(String in, int beg, int tol) {

    return in.substring(beg-1,(beg+tol-1));
}


   /**
    * Closing the window closes pub_var and ends the whole JVM; iconifying or restoring only beeps.
    */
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


public int  get_pages()  {
int tot_pag=0;
try{

String cond="";


// Opening this query gives queryDataSet1 the asnad column layout; the grouped rows are then
// inserted into it.
cond="select  mab_bes ,mab_bed , kol_name ,tarykh ,sanadno  ,hes_name ,hesabno ,sharh ,moin_name ,taf_name  from asnad where  sanadno=999999 ";
pub_var.query(queryDataSet1,cond);

queryDataSet1.open();
queryDataSet1.setRowId("sanadno",true);


QueryDataSet qdskol=new QueryDataSet();

// Both period bounds have single quotes doubled before being placed inside the SQL string
// literals.
cond="select  mab_bes ,mab_bed , kol_name ,tarykh ,sanadno  ,hes_name ,hesabno ,sharh ,moin_name ,taf_name  from asnad where  TARYKH>= '"+String.valueOf(pub_var.rcvd).replace("'","''")+"'"+" AND "+
     "TARYKH<= '"+String.valueOf(pub_var.wrtd).replace("'","''")+"'"   ;  
pub_var.query(qdskol,cond);

qdskol.open();

qdskol.setRowId("sanadno",true);

// Ascending sort by date, document number and account. Grouping below depends on it, because only
// adjacent rows are merged.
qdskol.setSort(new SortDescriptor("",
                               new String[] {"tarykh","sanadno","hesabno"},
                             new boolean[] {false,false,false},
                             null, 0));
qdskol.first();

int kol=0;
BigDecimal bes=BigDecimal.ZERO;
BigDecimal bed=BigDecimal.ZERO;
String nam="";
String tar="";
int sn=0;

// sum the rows of each document per main account (first four digits of hesabno)
while(qdskol.inBounds()){

  // Main account is the first four characters of hesabno. For example, rows 1101-001 and 1101-002
  // of one document merge into one row for 1101, while 2201-005 starts a new one.
  kol= Integer.parseInt(pub_var.substr(qdskol.getString("hesabno"),1,4).trim());
  sn=qdskol.getInt("sanadno");

   // Sums one run that shares the document and main account. The name and date kept are those of
   // the run's last row.
   while((kol== Integer.parseInt(pub_var.substr(qdskol.getString("hesabno"),1,4).trim()))&&
      sn==qdskol.getInt("sanadno")&&qdskol.inBounds()){
     bes=bes.add(qdskol.getBigDecimal("mab_bes"));
     bed=bed.add(qdskol.getBigDecimal("mab_bed"));

  nam=qdskol.getString("kol_name");
  tar=qdskol.getString("tarykh");
  sn=qdskol.getInt("sanadno");
  qdskol.next();
   }    
  queryDataSet1.insertRow(false);
  queryDataSet1.setBigDecimal("mab_bes",bes);
  queryDataSet1.setBigDecimal("mab_bed",bed);
  queryDataSet1.setString("kol_name",nam);
  queryDataSet1.setString("tarykh",tar);
  queryDataSet1.setInt("sanadno",sn);
// Group sums feed the grand totals before the locals are reset for the next run.
this.bes=this.bes.add(bes);
this.bed=this.bed.add(bed);
bes=BigDecimal.ZERO;
bed=BigDecimal.ZERO;
nam="";
tar="";
}
qdskol.cancel();
qdskol.close();
}catch (Exception e1) {
 // Any failure while reading or grouping shows this message, and the page count is then taken from
 // whatever rows were inserted.
 JOptionPane.showMessageDialog(null,"موردی جهت گزارش وجود ندارد");
  }

  // each page holds line_per_page-1 rows
  tot_pag=(queryDataSet1.getRowCount()-1)/(line_per_page-1);
  // Rewinds so print starts at the first grouped row.
  queryDataSet1.first();
return tot_pag;
}

/**
 * Waits on a MediaTracker until the image file has loaded so it is painted, scaled to 120 by 80 at
 * the page's top-left; an interrupt is ignored.
 */
void PrintLogo(Graphics2D g2d) {

  Canvas canvas = new Canvas();
  MediaTracker mt = new MediaTracker(canvas);
  Image image=Toolkit.getDefaultToolkit().createImage(logopath);
        mt.addImage(image,0);
        try{mt.waitForID(0);}catch(InterruptedException e){}
  g2d.drawImage(image,1,1,120,80,canvas);

}

  /**
   * Loads settings and the system look and feel, then shows the two-date dialog.
   */
  public static void main(String[] args) {
    first.sherk_nam.open_from_settings(1);
    try {
      UIManager.setLookAndFeel(
        UIManager.getSystemLookAndFeelClassName());
    }
    catch(Exception e) {
      
    }
  // the period, asked as the menu item asks it (frame1.get_dore)
  pub_var.rcvd = "";
  pub_var.wrtd = "";
  JDialog jd = new date_tools.get_2_date(null, "", true, "");
  jd.setSize(400, 100);
  jd.setVisible(true);
  // The report is built and printed only when both period bounds are non-blank after the dialog
  // closes; the JVM then exits in either case.
  if (pub_var.rcvd.trim().length() != 0 && pub_var.wrtd.trim().length() != 0) {
  chap_rozname dlg = new chap_rozname(null, "",true);
  }
  System.gc();
    System.exit(0);
  }

}
