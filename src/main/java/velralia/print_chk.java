/*
 * Prints one cheque as soon as the dialog is built. The constructor stores the date, amount, payee
 * and two identifiers and gets the amount in words from splm.be_horof; jbInit then submits the
 * dialog itself as a Printable to the default printer. The print service calls print, which hands
 * page 0 to keshavarzi; keshavarzi places each field at fixed coordinates in the imageable area,
 * using get_str to cut text to a pixel width. The PrintJobListener callbacks and
 * processWindowEvent dispose the dialog.
 */
package velralia;

import date_tools.splm;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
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

public class print_chk extends JDialog implements Printable, PrintJobListener {
    /**
     * Holds -1 between drawings and 0 after a first, non-drawing call for page 0.
     */
    int last_page = -1;
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    String date_chk;
    BigDecimal mab_chk;
    String harf, payto,shenase,ir;
    NumberFormat nf = NumberFormat.getIntegerInstance();

    public print_chk(String datex,
        BigDecimal mablaghx,
        String paytox,
        String shen,
        String ir_ir)
    {
        this(null, "chap_chek", false, datex,mablaghx,paytox,shen,ir_ir);
    }
    public print_chk(Frame frame, String title, boolean modal,
                           String datex,
        BigDecimal mablaghx,
        String paytox, String shen, String ir_ir) {
   super(frame, title, modal);
        date_chk=datex;
        mab_chk=mablaghx;
        // The words are computed once here, so later changes to mab_chk do not reach the printed
        // words.
        harf = new splm().be_horof(mab_chk).trim();
        payto=paytox;
        shenase =shen;
        ir = ir_ir;
        try {
            setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
            jbInit();
            pack();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        panel1.setLayout(borderLayout1);
            getContentPane().add(panel1, BorderLayout.CENTER);
       // Printing starts while the dialog is being built. There is no printer choice, and a lookup
       // that returns null only tells the user so.
       DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
			PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
			if (printService == null) {
				JOptionPane.showMessageDialog(this, "No default printer is configured.");
				return;
			}
			DocPrintJob job = printService.createPrintJob();
			PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
			int nCopies =1;
			pras.add(new Copies(nCopies));
			// Requests a 210 by 297 mm printable area starting at the paper corner, printed in
			// reverse landscape.
			pras.add(new MediaPrintableArea(0, 0, 210, 297, MediaPrintableArea.MM));
			pras.add(OrientationRequested.REVERSE_LANDSCAPE);
			DocAttributeSet das = new HashDocAttributeSet();
			// The dialog is the print data; the service calls back into print for the page
			// content.
			Doc doc = new SimpleDoc(this, flavor, das);
			try {
				job.print(doc, pras);
			} catch (PrintException pe) {
				pe.printStackTrace();
			}
    }

    /**
     * The job ending, failing, being cancelled or finishing its data transfer disposes the dialog;
     * completion and attention requests do nothing.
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
     public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
        // Only page 0 exists, so the job is always one page.
        if (pageIndex > 0)
            return (NO_SUCH_PAGE);
        else {
            // the first call for a page only records it; the drawing happens on the next call
            if (last_page == -1) {
                last_page = pageIndex;
            } else {
                // Resetting makes the next call for page 0 record again rather than draw.
                last_page = -1;
                Graphics2D g2d = (Graphics2D) g;
                g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
                g2d.setStroke(new BasicStroke(1.0f));
                keshavarzi(g2d);
            }
        }
        return (PAGE_EXISTS);
    }
     void keshavarzi(Graphics2D g2d) {
 try {
     String sx="";
     int f=0;
     // Eight single-character slots, one per printed box, defaulting to blanks so an empty date
     // prints nothing.
     String[] date =new String[8];
  date[0] =  " ";
     date[1] =  " ";
     date[2] =  " ";
     date[3] =  " ";
     date[4] =  " ";
     date[5] =  " ";
     date[6] =  " ";
     date[7] =  " ";
     if (date_chk.length() != 0) {
         // An 8-character date has separators at positions 3 and 6: "12/34/56" fills slots 2 to 7
         // with 1 to 6 and leaves slots 0 and 1 blank. Any other length is read as 10 characters
         // with separators at 5 and 8; a shorter one throws inside substr, the catch below reports
         // it and nothing after the date is drawn.
         if (date_chk.length() == 8) {
             date[0] =  " ";
     date[1] =  " ";
     date[2] =  pub_var.substr(date_chk, 1,1);
     date[3] = pub_var.substr(date_chk, 2,1);
     date[4] =   pub_var.substr(date_chk, 4,1);
     date[5] =  pub_var.substr(date_chk, 5,1);
     date[6] =  pub_var.substr(date_chk, 7,1);
     date[7] =  pub_var.substr(date_chk, 8,1);
         } else {
     date[0] =  pub_var.substr(date_chk, 1,1);
     date[1] = pub_var.substr(date_chk, 2,1);
     date[2] =   pub_var.substr(date_chk, 3,1);
     date[3] =  pub_var.substr(date_chk, 4,1);
     date[4] =  pub_var.substr(date_chk, 6,1);
     date[5] =  pub_var.substr(date_chk, 7,1);
     date[6] =  pub_var.substr(date_chk, 9,1);
     date[7] =  pub_var.substr(date_chk, 10,1);
         }
     }

     // dd moves every field 5 points down and juj 5 points left, so the whole layout can be
     // shifted through these two values.
     int dd=5;
     int juj=-5;
     g2d.setFont( pub_var.adad18.deriveFont(13f));
     int F = 0;int L=0;while( L<=7) {
    // The first slot lands at x 614 and each next one 12 points to the right.
    g2d.drawString(date[L], 620+F-1+juj, 211+dd);
         L++;F+=12;
     }
     sx=harf;
     g2d.setFont( pub_var.nas.deriveFont(12f));
     FontMetrics fm = g2d.getFontMetrics();
     // The words are cut to 400 points and closed with "//"; if still wider than 310 points they
     // are drawn at 10 points instead of 12.
     sx = get_str(sx, fm, 400).trim()+"//";
     if( fm.stringWidth(sx)>310) {
         g2d.setFont( pub_var.nas.deriveFont(10f));
         fm = g2d.getFontMetrics();
     }
     // Right-aligns the words so they end at x 660 after the juj shift.
     f = 350 - fm.stringWidth(sx);
     g2d.drawString(sx, 295+f+20+juj, 260+dd);

     sx =payto;
     g2d.setFont( pub_var.times_bold12.deriveFont(11f));
     fm = g2d.getFontMetrics();
     sx = get_str(sx, fm, 450);
     // Right-aligns the payee so it ends at x 745.
     f = 450 - fm.stringWidth(sx);
     g2d.drawString(sx, f+110+250-60+juj, 290+dd);
     g2d.setFont( pub_var.times_plain18.deriveFont(11f));
     // Each identifier is drawn with its fixed label only when it is not blank.
     if(ir.trim().length()!=0) {
     sx = ir;
     g2d.drawString("\u0634\u0628\u0627  "+sx, 390+juj, 320+dd);
     }

     if(shenase.trim().length()!=0) {
     sx = shenase;
     g2d.drawString("\u0634\u0646\u0627\u0633\u0647  "+sx, 560+juj, 328+dd);
     }

     // The amount is formatted as a whole number and passed through remove_kama and remove_ashar,
     // then padded with leading zeros to 15 characters: 1250000 becomes "000000001250000", one
     // digit per box.
     sx=pub_var.remove_ashar(pub_var.remove_kama(nf.format(mab_chk))).trim();

     while(sx.length()<15)sx = "0"+sx;
     g2d.setFont( pub_var.adad18.deriveFont(14f));
     F = 0;int  L1=1;while( L1<=15) {
    // Only the first 15 characters are drawn, 12 points apart from x 325.
    g2d.drawString(pub_var.substr(sx, L1, 1), 330+F+juj, 343+dd);
      L1++;F+=12;
     }
     g2d.setFont(new Font("times", Font.BOLD, 11));
     fm = g2d.getFontMetrics();
     sx=pub_var.remove_ashar(pub_var.remove_kama(nf.format(mab_chk))).trim();
     // The grouped amount gets "///" in front and a fixed currency word after it; because F is 180
     // after the digit loop, it starts at x 385.
     sx ="///"+nf.format(new BigDecimal(sx))+"\u0631\u06cc\u0627\u0644";
     g2d.setFont(new Font("Times", Font.BOLD, 17));
     g2d.drawString(sx, 210+F+juj, 373+dd);
  }

    catch(Exception ex) {JOptionPane.showMessageDialog(null,ex.getMessage());}
}
 //========================================================================= GET_STR //
 String get_str(String s, FontMetrics fm, int tol) {
     int tole;
     String temp_str;
     temp_str = s;
     tole = s.length();
     // Drops one trailing character per pass, never going below one, until the text fits within
     // tol points; a string that already fits comes back whole.
     while (fm.stringWidth(temp_str) > tol) {
         tole = (tole - 1) < 1 ? 1 : tole - 1;
         temp_str = substr(s, 1, tole);
     }
     return (temp_str);
 }

    static String substr(String in, int b, int t) {
        return in.substring(b - 1, b + t - 1);
    }
   @Override
   protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        switch (e.getID()) {
        case WindowEvent.WINDOW_CLOSING:
            dispose();
            break;
        case WindowEvent.WINDOW_ICONIFIED:
            Toolkit.getDefaultToolkit().beep();
            break;
        case WindowEvent.WINDOW_DEICONIFIED:
            Toolkit.getDefaultToolkit().beep();
            break;
        default:
            break;
        }
    }

}
