/*
 * Prints a landscape table of QueryDataSet rows, one dataset row per printed line, from a JDialog
 * that is itself the Printable. The constructor counts pages and sums mablagh through get_pages.
 * jbInit then derives fonts, asks for header text in a modal get_string_long dialog and sends the
 * dialog to the default print service. The print system calls print, which draws a page on every
 * second call and advances the shared dataset cursor row by row, so pages must be drawn in order.
 * Drawn amounts are summed into tot_mab and printed on the last page, and closing the window puts
 * the cursor back where it was at construction.
 */
package teltevia;

import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.get_string_long;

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

import variables.pub_var;

public class baravat_chap extends JDialog implements Printable,PrintJobListener  {
    String logopath=pub_var.source_path+"/images/damavand.jpg";
     TextLayout layout ;
     Font fon6,fon7,fon8,fon9,fon10,fon11,fon11f,fon12,fon13,fon14,fon15,fon20;
     /**
      * last_page is -1 when the next print call should draw; p_no counts drawn pages starting at
      * 1; begin_row is the cursor position restored when the window closes.
      */
     int last_page=-1, begin_row=0,p_no=0;
     BigDecimal man = new BigDecimal(0);
     /**
      * Row slots per page: print draws while row_no runs from 1 to 22, so 23 gives 22 data rows,
      * the same divisor get_pages uses.
      */
     int line_per_page=23;
     String[] out_put;
     int tot_page = 0 ;
     int  x = 0,y=0;;
     int row_no=0;
     String s="";
     String sar_titr="                                                            ";
     int string_tol;
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
   QueryDataSet queryDataSetx;
   /**
    * Running sum of mablagh over every drawn row, carried across pages and printed once on the
    * last page.
    */
   BigDecimal tot_mab =new BigDecimal(0);
   /**
    * 1 selects sader_name, name_bank, the matching header label and the first default title; any
    * other value selects girandeh_name, bank_name and the other set.
    */
   int dar_par=1;

  public baravat_chap(Frame owner, String title, boolean modal, QueryDataSet qds,int dar_par) {
    super(owner, title, modal);
    queryDataSetx=qds; this.dar_par=dar_par;
    // Saved so processWindowEvent can restore it, since get_pages and print both move the cursor.
    begin_row=queryDataSetx.row();
    out_put = new String[line_per_page];
    for(int i=0 ; i<line_per_page ; i++ ) out_put[i] = new String("");
    // Must run before printing because it leaves the cursor on the first row, where print starts.
    tot_page = get_pages() ; // calc total pages
      try  {
         setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        jbInit();
        pack();
      }
    catch(Exception e)  {
         e.printStackTrace();
      }

   }

 private void jbInit() throws Exception  {
   try  {
         fon6=pub_var.nazanin.deriveFont(6F);
         fon7=pub_var.nazanin.deriveFont(7F);
         fon8=pub_var.times_plain18.deriveFont(8F);
         fon9=pub_var.nazanin.deriveFont(9F);
         fon10=pub_var.nazanin.deriveFont(10F);
         fon11=pub_var.times_bold12.deriveFont(11F);
         fon11f=pub_var.farsi20.deriveFont(Font.PLAIN, 10F);
         fon12=pub_var.nazanin.deriveFont(12F);
         fon13=pub_var.nazanin.deriveFont(13F);
         fon14=pub_var.nazanin.deriveFont(14F);
         fon15=pub_var.nazanin.deriveFont(15F);
         fon20=pub_var.farsi20.deriveFont(20F);

     }catch(Exception e)  {
           // Without the derived fonts no page can be drawn, so a failure here ends the whole
           // program.
           JOptionPane.showMessageDialog(this,e.getMessage());
           pub_var.close_all();
           System.exit(0);
      }
    JDialog jd=
       new get_string_long(null,"سرتیتر چاپی ",true);
     jd.setSize(700,100);
     int x=(Toolkit.getDefaultToolkit().getScreenSize().width-700)/2;
     int y=(Toolkit.getDefaultToolkit().getScreenSize().height-100)/2;
     jd.setLocation(x,y);
     // The dialog is modal, so this blocks until it closes; the entered text is then read from
     // pub_var.temp_str.
     jd.setVisible(true);
     sar_titr=pub_var.temp_str ;
     // A blank entry falls back to one of two fixed titles chosen by dar_par.
     if (sar_titr.trim().length() == 0 ) {
       if(dar_par==1) sar_titr="بروات دریافتی";
       else sar_titr="بروات پرداختی";
     }
    panel1.setLayout(borderLayout1);
    getContentPane().add(panel1, BorderLayout.CENTER);

    // create a printjob from the factory
    DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
    PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
    // With no default printer nothing is printed and the dialog stays empty.
    if (printService == null) {
      JOptionPane.showMessageDialog(this, "No default printer is configured.");
      return;
    }
    DocPrintJob job = printService.createPrintJob();
    PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
    int nCopies=1;
    pras.add(new Copies(nCopies));
    // Printable area of 208 by 296 millimetres from the origin, in landscape; print itself draws
    // up to about 810 wide and 575 tall.
    pras.add(new MediaPrintableArea(0, 0, 208, 296, MediaPrintableArea.MM));
    pras.add(OrientationRequested.LANDSCAPE);


    DocAttributeSet das = new HashDocAttributeSet();


    // The dialog is the Printable document, so the print service calls back into print below.
    Doc doc = new SimpleDoc(this, flavor, das);
    try {
      job.print(doc, pras);
    } catch (PrintException pe) {
      pe.printStackTrace();
      queryDataSetx.close();
    }

  }
 /**
  * Each of these job event handlers except printJobCompleted and printJobRequiresAttention
  * disposes the dialog.
  */
 public void printDataTransferCompleted(PrintJobEvent e)  {
      dispose();
  }
  public void   printJobCanceled(PrintJobEvent pje)  {
    dispose();
  }

  public void   printJobCompleted(PrintJobEvent pje)  {

  }
  public void   printJobFailed(PrintJobEvent pje)  {
        dispose();
  }

  public void printJobNoMoreEvents(PrintJobEvent pje)  {
       dispose();
  }
  public void printJobRequiresAttention(PrintJobEvent pje)  {

  }

public int print(Graphics g, PageFormat pageFormat, int pageIndex)  {
   // tot_page comes from get_pages as (rowCount - 1) / (line_per_page - 1), and indexes
   // 0..tot_page are accepted. For example, 50 rows give 49 / 22 = 2, so pages 0, 1 and 2 are produced.
   if (pageIndex > tot_page ) return NO_SUCH_PAGE ;
   // A call made while last_page is -1 only records the index and reports the page as existing;
   // the next call draws it and clears the flag. Drawing moves the dataset cursor, so drawing the
   // same page twice would use up its rows twice.
   if (last_page != -1 )  {
        p_no++;
        last_page= -1 ;
        Graphics2D g2d = (Graphics2D)g;
        g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        g2d.setStroke(new BasicStroke(1f));
	NumberFormat nf = NumberFormat.getInstance() ;
        FontMetrics fm;
        PrintLogo(g2d);

        row_no=0 ;
        int LineSpace = 0;
        String sx="";
        int j=0;
//در اینجا سرتیتر لیست در بالای سند چاپ می شود
     g2d.setFont(fon20) ;
     fm = g2d.getFontMetrics();
     sx = pub_var.nam_man.trim();
     // Centres text on an 800-unit width: a title 300 wide gets left x (800 - 300) / 2 = 250.
     int f = (800-fm.stringWidth(sx));
     f /= 2;
     g2d.drawString(sx, f , 20);

     g2d.setFont((fon20).deriveFont(18F)) ;
     fm = g2d.getFontMetrics();
     sx=sar_titr;
     f =(800- fm.stringWidth(sx));
     f /= 2;
     g2d.drawString(sx,f , 50);
     g2d.setColor(Color.yellow);
     // Footer band for the page number, which is centred the same way at baseline 568.
     g2d.fillRect(0,555,810,20);
     g2d.setColor(Color.black);
     g2d.setFont(fon9);
     fm = g2d.getFontMetrics();
     s = String.valueOf(p_no);
     sx = "(صفحه : "+s+")";
     f =(800- fm.stringWidth(sx));
     f /= 2;
     g2d.drawString(sx,f, 568);

     // Header row spans y 85 to 105 and the body box 110 to 550; the line at 530 sets off the
     // bottom row used for the total.
     g2d.draw3DRect(0,85,810,20,true);
     g2d.setColor(Color.yellow);
     g2d.fillRect(1,86,809,19);
     g2d.setColor(Color.black);
     g2d.draw3DRect(0,110,810,440,true);

     g2d.drawLine(0,530,810,530);
     // Column dividers. Each column's text is drawn right-aligned as offset plus width minus text
     // width, so it ends just left of a divider.
     g2d.drawLine(200,111,200,550);
     g2d.drawLine(325,111,325,550);
     g2d.drawLine(405,111,405,550);
     g2d.drawLine(480,111,480,550);
     g2d.drawLine(595,111,595,550);
     g2d.drawLine(665,111,665,550);
     g2d.drawLine(720,111,720,550);
     g2d.drawLine(768,111,768,550);
     g2d.setFont(fon15);

     g2d.drawString("شرح",100,99);
     if(dar_par==1)
       g2d.drawString("صادر کننده",240,99);
     else
     g2d.drawString("گیرنده چک",240,99);
     g2d.drawString("بانک",355,99);
     g2d.drawString("شماره چک",420,99);
     g2d.drawString("مبلغ",535,99);
     g2d.drawString("وضعیت",615,99);
     g2d.drawString("سررسید",675,99);
     g2d.drawString("صدور",735,99);
     g2d.drawString("ردیف",780,99);


        y=125;
        g2d.setFont(fon13);
        fm = g2d.getFontMetrics();
        // Row pitch is the fon13 line height plus five units of gap.
        LineSpace = fm.getAscent()+fm.getDescent()+fm.getLeading()+5;
        row_no=1;
        // At most 22 rows per page. The loop also stops when next() finds no further row, which
        // leaves the cursor on the last row.
        while(row_no<line_per_page) {

          sx=queryDataSetx.getString("sharh").toString();
          g2d.setFont(fon11f);
          fm=g2d.getFontMetrics();
          // Text wider than 190 in fon11f is redrawn in the smaller fon9 and cut to 190; otherwise
          // it stays in fon11f and is cut to 188. Either way it ends at x 195 or just before.
          if(fm.stringWidth(sx)>190) {
             g2d.setFont(fon9);
             fm=g2d.getFontMetrics();
             sx=get_str(sx,fm,190);
             f=190-fm.stringWidth(sx);
             g2d.drawString(sx,f+5,y);
            }
          else {
             g2d.setFont(fon11f);
             fm=g2d.getFontMetrics();
             sx=get_str(sx,fm,188);
             f=188-fm.stringWidth(sx);
             g2d.drawString(sx,f+5,y);
          }


          if(dar_par==1)
            sx=queryDataSetx.getString("sader_name").toString();
          else
            sx=queryDataSetx.getString("girandeh_name").toString();
          g2d.setFont(fon11);
          fm=g2d.getFontMetrics();
          // Width 120 offset by 200, so the text ends at 320, inside the 200 to 325 column.
          sx=get_str(sx,fm,120);f=120-fm.stringWidth(sx);
          g2d.drawString(sx,f+200,y);

          if(dar_par==1)
            sx=queryDataSetx.getString("name_bank").toString();
          else
            sx=queryDataSetx.getString("bank_name").toString();
          g2d.setFont(fon11);
          fm=g2d.getFontMetrics();
          // Cut to 70 and ending at 400, between the dividers at 325 and 405.
          sx=get_str(sx,fm,70);f=70-fm.stringWidth(sx);
          g2d.drawString(sx,f+330,y);


          sx=queryDataSetx.getBigDecimal("sh_check").toString().trim();
          // The check number goes through pub_var.remove_ashar, is cut to 70 and ends at 475.
          sx=pub_var.remove_ashar(sx);
          g2d.setFont(fon13);
          fm=g2d.getFontMetrics();
          sx=get_str(sx,fm,70);f=70-fm.stringWidth(sx);
          g2d.drawString(sx,f+405,y);

          g2d.setFont(fon14);
          fm=g2d.getFontMetrics();
          // Formatted with the default locale's grouping, not truncated, and ending at 590; the
          // same value is added to tot_mab.
          sx=nf.format(queryDataSetx.getBigDecimal("mablagh"));f=90-fm.stringWidth(sx);
          g2d.drawString(sx,f+500,y);
          tot_mab=tot_mab.add(queryDataSetx.getBigDecimal("mablagh"));

          sx=queryDataSetx.getString("vaziat").toString();
          // vaziat, sarresid and sodor are right-aligned in 70 without truncation, ending at 660,
          // 715 and 770.
          g2d.setFont(fon11) ; fm=g2d.getFontMetrics();f=70-fm.stringWidth(sx);
          g2d.drawString(sx,f+590,y);

          sx=queryDataSetx.getString("sarresid").toString();
          g2d.setFont(fon11) ; fm=g2d.getFontMetrics();f=70-fm.stringWidth(sx);
          g2d.drawString(sx,f+643+2,y);

          sx=queryDataSetx.getString("sodor").toString();
          g2d.setFont(fon10) ; fm=g2d.getFontMetrics();f=70-fm.stringWidth(sx);
          g2d.drawString(sx,f+695+5,y);

          sx=String.valueOf(queryDataSetx.getInt("radif")).trim();
          g2d.setFont(fon11) ; fm=g2d.getFontMetrics();f=70-fm.stringWidth(sx);
          // Row number ends at 803, inside the last column before the box edge at 810.
          g2d.drawString(sx,f+733,y);

          g2d.setFont(fon15);
          // The dotted separator is skipped under the last slot, row_no 22.
          if(row_no<(line_per_page-1))
          g2d.drawString(".................................................................................................................................................................................................................................................................................................................................................",1,y+7);
          g2d.setFont(fon13);
          // Advancing the shared cursor here makes the next page continue from the following row.
          if(!queryDataSetx.next()) break;
          row_no++ ;
          y += LineSpace ;
        } ;
// Only the last page index prints tot_mab, at y 545 in the bottom row, ending at x 590 under the
// amount column.
if(pageIndex == tot_page) {
  y=545;
  g2d.setFont(fon14);
  fm=g2d.getFontMetrics();sx=nf.format(tot_mab);f=100-fm.stringWidth(sx);
  g2d.drawString(sx,f+490,y);
}

        return Printable.PAGE_EXISTS;
    }else last_page = pageIndex ;
    return Printable.PAGE_EXISTS;
}


  String get_str(String s,FontMetrics fm,int tol)  {
      String temp_str="" ;
      int tole=s.length();
      temp_str=s;
      // Drops characters from the end one at a time until the text fits tol, keeping the leading
      // part; text that already fits, including an empty string, comes back unchanged. If only
      // four characters of ABCDEF fit, it tries ABCDE, then returns ABCD.
      while(fm.stringWidth(temp_str)>tol) {
        tole=tole-1<1?1:tole-1;
        temp_str=substr(s,1,tole);
      }
  return(temp_str);
  }
   static String substr(String in, int beg,int tol)  {
        // Takes a 1-based start and a length: substr("abcdef", 2, 3) is substring(1, 4), giving
        // bcd.
        return (in.substring(beg - 1, beg + tol - 1));
        }

   @Override
   protected void processWindowEvent(WindowEvent e)  {
        super.processWindowEvent(e);
        switch(e.getID())  {
          case WindowEvent.WINDOW_CLOSING:
            // Restores the row the cursor was on before get_pages and print moved it.
            queryDataSetx.goToRow(begin_row);
            break ;

          case WindowEvent.WINDOW_ICONIFIED:
            Toolkit.getDefaultToolkit().beep();
            break ;
          case WindowEvent.WINDOW_DEICONIFIED:
             Toolkit.getDefaultToolkit().beep();
             break ;

        }
    }


    /*                                                              *
    *       محاسبه تعداد صفحات گزارش                                 *
    *                                                               *
    *                                                               **/

    public int get_pages()  {
        int tot_pag=0 ;
        if(queryDataSetx.getRowCount()>=1 ) {
         queryDataSetx.first();
         // The loop handles the current row before calling next() and stops once next() returns
         // false, so every row from the first is added into man.
         for(boolean sw=true; sw; sw=queryDataSetx.next()) {
           man= man.add(queryDataSetx.getBigDecimal("mablagh")) ;
          }
        }
        // Highest page index, not the page count: 22 rows give 21 / 22 = 0, one page; 23 rows give
        // 22 / 22 = 1, two pages. With no rows, -1 / 22 truncates to 0.
        tot_pag= (queryDataSetx.getRowCount()-1)/(line_per_page-1)  ;
        // Rewinds so the first printed page starts at row one.
        queryDataSetx.first();
        return(tot_pag);
    }

   void PrintLogo(Graphics2D g2d)  {
     Canvas canvas = new Canvas();
     MediaTracker mt = new MediaTracker(canvas);
     Image image = Toolkit.getDefaultToolkit().createImage(logopath);
     mt.addImage(image, 0);
     try  {
       // Blocks until the image has loaded so drawImage gets it complete; an interrupt is ignored
       // and drawing goes ahead.
       mt.waitForID(0);
     } catch (InterruptedException e) {  }
     // The logo is scaled into a 120 by 80 box at the top left.
     g2d.drawImage(image,  1,1,120,80,canvas);
  }

 }
