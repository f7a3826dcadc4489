/*
 * Prints a supplied image as a single page on the default printer as soon as the dialog is built.
 * The constructor stores the image, and jbInit submits this object as a Printable job. print draws
 * a date line built from pub_var.date_roz at the top, the image scaled to 600 by 600 below it, and
 * a row of four approval captions near the bottom. tot_page stays 0, so only page index 0 is
 * accepted.
 */
package teltevia;

import com.borland.dx.sql.dataset.QueryDataSet;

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
import java.awt.print.PageFormat;
import java.awt.print.Printable;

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
 * Implements Printable to render the page and PrintJobListener with handlers that dispose the
 * dialog when the job fails, is cancelled, has delivered its data or has no more events.
 */
public class chap_clipboard extends JDialog implements Printable,PrintJobListener{
  TextLayout layout;
  Font fon7;
  Font fon9;
  Font fon10;
  Font fon11;
  Font fon12;
  Font fon13;
  Font fon14;
  Font fon15;
  Font fon20;
  /**
   * Starts at -1, so the first call to print only records the index. It is never reset here, so
   * every later call draws.
   */
  int last_page=-1;
  
     int p_no=0;
     /**
      * Never changed from 0, so print accepts only page index 0.
      */
     int tot_page=0;

     Image img_in;
     final int PageWidth=565;

   JPanel panel1 = new JPanel();
   BorderLayout borderLayout1 = new BorderLayout();
   QueryDataSet queryDataSet1;

  /**
   * Only stores the image and starts printing; queryDataSet1 is never assigned and stays null.
   */
  public chap_clipboard(Frame owner, String title, boolean modal, Image imgx) {
    super(owner, title, modal);

    img_in=imgx;

    try{
      this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      // jbInit submits the print job, so constructing the dialog starts printing.
      jbInit();
      pack();
    }
    catch(Exception exception) { exception.printStackTrace();
    }
  }
  private void jbInit() throws Exception
  {
         panel1.setLayout(borderLayout1);
         this.getContentPane().add(panel1, BorderLayout.CENTER);
     DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;

     PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
     // With no default printer, the method returns after the message and nothing prints.
     if (printService == null) {
       JOptionPane.showMessageDialog(this, "No default printer is configured.");
       return;
     }
     DocPrintJob job = printService.createPrintJob();
 
  //create print request attribute set
     PrintRequestAttributeSet pras=new HashPrintRequestAttributeSet();
     int nCopies=1;
     pras.add(new Copies(nCopies));
     // Requests one portrait copy over a full 210 by 297 mm printable area starting at the corner.
     pras.add( new MediaPrintableArea(0, 0, 210, 297, MediaPrintableArea.MM));
     pras.add(OrientationRequested.PORTRAIT);
     DocAttributeSet das = new HashDocAttributeSet();
      // The dialog is the document, so the print service calls back this.print.
      Doc doc= new  SimpleDoc(this,flavor,das );

      try{
         job.print(doc,pras);
 
      }
      catch(PrintException pe){
          pe.printStackTrace();
      }
  }
//=============================================
public void printDataTransferCompleted( PrintJobEvent  e ){
    dispose();

}
public void printJobCanceled(PrintJobEvent pje){
     dispose();
}
public void printJobCompleted( PrintJobEvent pje ){
}

public void printJobFailed( PrintJobEvent pje ){
    dispose();
}
public void printJobNoMoreEvents(PrintJobEvent pje){
    dispose();
}
public void printJobRequiresAttention(PrintJobEvent pje){
}

public int print(Graphics g,
                               PageFormat pageFormat,
                               int pageIndex) {

    if (pageIndex > tot_page ) {
        return NO_SUCH_PAGE;
        }
    // each page is requested twice; draw only on the second call
    if ( last_page == -1)  {
		last_page=pageIndex;
        }
    else { 

                 Graphics2D g2d = (Graphics2D) g;
                 g2d.translate(pageFormat.getImageableX(),
                               pageFormat.getImageableY());
        g2d.setStroke( new BasicStroke (1.0f));

         //-------------head-2
         g2d.setFont(fon20);
         FontMetrics fm = g2d.getFontMetrics();
         // Takes the first ten characters of pub_var.date_roz and joins characters 9–10, 6–7 and
         // 1–4 of them with slashes after the label, reversing the order of the three parts.
         String sx="تاریخ گزارش  "+pub_var.substr(pub_var.substr(pub_var.date_roz,1,10),9,2)+
                      "/"+pub_var.substr(pub_var.substr(pub_var.date_roz,1,10),6,2)+"/"+
                      pub_var.substr(pub_var.substr(pub_var.date_roz,1,10),1,4);
         // Centers the text across 565 points, the same width as PageWidth.
         float f = (565-fm.stringWidth(sx))/2;
         g2d.drawString(sx,f,30);

         Canvas canvas = new Canvas();
         // MediaTracker blocks until the image is fully loaded, so drawImage does not paint a
         // partial image. An interruption is ignored and drawing goes ahead.
         MediaTracker mt = new MediaTracker( canvas );


         Image image = img_in;
          mt.addImage( image , 0);
           try
           { mt.waitForID( 0 ); }
           catch( InterruptedException ie )
           { }
         // Scales the image into a 600 by 600 square whose top is 70 points down, whatever the
         // image's own aspect ratio.
         g2d.drawImage(image,0,70,600,600,canvas);
        // Separates the four approval captions with runs of non-breaking spaces, so the gaps keep
        // their width. The line is centered at y 710 with the metrics taken for the date line.
        sx="تائید  مدیر  مالی\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0تائید  مدیر  حسابداری\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0تائید  مدیر  فروش"+
           "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0تائید مدیر عامل  ";
         f = (565-fm.stringWidth(sx))/2;
         g2d.drawString(sx,f,710);
            }
         // Also reached on the first, non-drawing call, so the page is reported as existing either
         // way.
         return PAGE_EXISTS;
      }


    /**
     * Shortens s from the end, one character per pass, until fm measures it at no more than tol
     * points. Text already within tol is returned as is.
     */
    String get_str(String s,FontMetrics fm, int tol)
    {
       String temp_str=s;
       int tole=s.length() ; 
       
          
       while (fm.stringWidth(temp_str) > tol) 
       {
          // The length floor of 1 keeps substr's range valid.
          tole = tole-1 <1 ? 1 : tole-1 ; 
          temp_str=substr(s,1,tole);   
       }
      return  temp_str ; 
      
    }

    /**
     * Returns a 1-based substring of length tol: substr("abcdef", 2, 3) returns "bcd".
     */
    static String substr(String in, int beg, int tol) {
        return in.substring(beg-1, (beg+tol)-1 );
    }
    
    /**
     * Closing disposes the dialog, and iconifying or deiconifying beeps. The remaining event types
     * get only the superclass handling.
     */
    protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    switch(e.getID()) {
    case WindowEvent.WINDOW_OPENED:
      break;
    case WindowEvent.WINDOW_CLOSING:
      dispose();
      break;
    case WindowEvent.WINDOW_CLOSED:
      break;
    case WindowEvent.WINDOW_ICONIFIED: 
       Toolkit.getDefaultToolkit().beep();
       break;
    case WindowEvent.WINDOW_DEICONIFIED: 
    Toolkit.getDefaultToolkit().beep();
       break;
    case WindowEvent.WINDOW_ACTIVATED: break;
    case WindowEvent.WINDOW_DEACTIVATED: break;
    case WindowEvent.WINDOW_STATE_CHANGED: break;
    }
  }

}
