/*
 * Prints one landscape page layout per group of records from the supplied QueryDataSet through the
 * platform's default print service, with no on-screen view. The constructor counts pages, then
 * jbInit loads fonts, builds the print request and hands the dialog itself to the job as a
 * Printable document. For each page, print draws fixed header boxes, then up to eleven table lines
 * from the dataset's current row onward, advancing the cursor. The running totals and the cursor
 * live on the instance and carry from page to page. When the rows run out, the totals and footer
 * are drawn, and the next page request ends the job. Several printed fields come from pub_var
 * after calls to cp.standard_check_name, so those calls must come before the fields are read.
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
import javax.print.attribute.standard.OrientationRequested;
import javax.print.event.PrintJobEvent;
import javax.print.event.PrintJobListener;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import variables.pub_var;

/**
 * The dialog is both the Printable handed to the print job and a PrintJobListener, so its drawing
 * state (cursor, totals, row counter) persists across every page of one job.
 */
public class chap_pish_for_tala extends JDialog implements Printable, PrintJobListener {
  /**
   * Cleared when the dataset is empty or the cursor cannot advance past the last row. The page
   * being drawn still finishes and gets the totals, and the next print call answers NO_SUCH_PAGE.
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
   * Holds the page index between the two calls made for each page. -1 means the next call is the
   * first one for a new page.
   */
  int last_page = -1;
  code_pars cp = new code_pars();
  int line_per_page = 11; // rows per page
  int tot_page = 0;
  int reclen = 244;
  int start_head = 0;
  int x = 0;
  int y = 0;
  int row_no = 0;
  /**
   * Printed row number. It is never reset inside print, so numbering continues across pages: 1 to
   * 11 on page one, then 12 onward.
   */
  int rr = 1;
  String s = "";
  int string_tol;
  /**
   * Passed to the Copies attribute in jbInit, so a change must be made before the constructor runs
   * it.
   */
  int nCopies = 1;
  String eco = "";
  String post = "";
  String sabt = "";
  /**
   * Taken from the constructor's r4. When its trimmed length is 1 or less, the per-row maliat_joz
   * amount is replaced by zero in the first two columns and their totals.
   */
  String ava = "";
  String takh = "";
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  QueryDataSet queryDataSet1 = new QueryDataSet();
  /**
   * Running sums built in the row loop and printed only on the last page. Because they are fields,
   * every earlier page's rows are included.
   */
  BigDecimal tot1 = new BigDecimal(0);
  BigDecimal tot2 = new BigDecimal(0);
  BigDecimal tot3 = new BigDecimal(0);
  BigDecimal tot4 = new BigDecimal(0);
  BigDecimal tot5 = new BigDecimal(0);
  BigDecimal t_sod = new BigDecimal(0);
  int fani_shenase = 0;

	/**
	 * Building the dialog starts printing at once: jbInit submits the job before pack runs. qds
	 * must already be open and positioned, since get_pages and print read it directly.
	 */
	public chap_pish_for_tala(Frame owner, String title, boolean modal, QueryDataSet qds, String r4, int fani_shenas) {
		super(owner, title, modal);
		fani_shenase = fani_shenas;
		queryDataSet1 = qds;
		ava = r4;
		// get_pages moves the cursor to the first row, so printing starts from the first record
		// whatever the caller left selected.
		tot_page = get_pages();
		try {
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			jbInit();
			pack();
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Derives the 10-point fonts, then submits this object as a SERVICE_FORMATTED.PRINTABLE
	 * document to the default printer. The job then calls print repeatedly.
	 */
	private void jbInit() throws Exception {
	try{
	  // If any pub_var font is missing, derivation throws. The catch then shows the message, calls
	  // pub_var.close_all and ends the JVM.
	  naz=pub_var.nazanin.deriveFont(10.0f);
	  nazanin=pub_var.farsi20.deriveFont(10.0f);
	  times=pub_var.times_plain18.deriveFont(10.0f);
	  farsi=pub_var.farsi20.deriveFont(Font.PLAIN,10.0f);
	 fon12=pub_var.times_plain18.deriveFont(12.0f);

		}      catch(Exception e ){JOptionPane.showMessageDialog(this, e.getMessage());pub_var.close_all(); System.exit(0);
	}
		panel1.setLayout(borderLayout1);
		getContentPane().add(panel1, BorderLayout.CENTER);
		DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
		// With no default printer, a message is shown and the method returns without printing
		// anything.
		PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
		if (printService == null) {
			JOptionPane.showMessageDialog(this, "No default printer is configured.");
			return;
		}
		DocPrintJob job = printService.createPrintJob();

		PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
		// One copy, a printable area of 210 by 297 millimetres starting 1 mm in, and landscape
		// orientation.
		pras.add(new Copies(nCopies));
		pras.add(new javax.print.attribute.standard.MediaPrintableArea(1, 1, 210, 297,
																	   javax.print.attribute.standard.MediaPrintableArea.MM));
		pras.add(OrientationRequested.LANDSCAPE);
		DocAttributeSet das = new HashDocAttributeSet();
		// The doc wraps this dialog, so the print service draws pages by calling this class's
		// print method.
		Doc doc = new SimpleDoc(this, flavor, das);
y = start_head;

		try {
			job.print(doc, pras);
		}
		catch (PrintException pe) {
			pe.printStackTrace();
		}

	}

	/**
	 * Each of these job-end events closes the dialog. Completion and attention events leave it
	 * open.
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

	/**
	 * Returns PAGE_EXISTS for every call while sw is true and draws only on every second call.
	 * Because each drawing pass advances the dataset cursor and the totals, drawing twice would
	 * skip rows and double the sums.
	 */
	public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
		if (!sw)return Printable.NO_SUCH_PAGE;

		// each page is requested twice; draw only on the second call
		if (last_page==-1)last_page=pageIndex;else{last_page=-1;
		// Reached only on the second call for a page, after last_page has been reset to -1 for the
		// next page.
		Graphics2D g2d = (Graphics2D) g;
		// Shifts the origin to the imageable area, so all coordinates below are relative to the
		// printable corner.
		g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		g2d.setStroke(new BasicStroke(1f));

		Line2D line;

		int LineSpace = 0;
		String sx = "";
                NumberFormat nf=NumberFormat.getInstance();
		int j = 80;
                Float f;

		line = new Line2D.Double();
//logo
		PrintLogo(g2d);
//title

		y = 25;
		g2d.setFont(nazanin.deriveFont(22f));

sx="(   \u0641\u0627\u06a9\u062a\u0648\u0631 \u0641\u0631\u0648\u0634 \u06a9\u0627\u0644\u0627 \u0648 \u062e\u062f\u0645\u0627\u062a  )";

FontMetrics fm = g2d.getFontMetrics();
// Centres text on a 790-unit-wide line. For a 300-unit-wide string, (790-300)/2 = 245. Integer
// division drops any half unit before the Float conversion.
f=Float.valueOf((790-fm.stringWidth(sx))/2);
g2d.drawString(sx,f ,y);

		y = 30;
		g2d.setFont(nazanin.deriveFont(14f));
		fm = g2d.getFontMetrics();

sx="\u062a\u0627\u0631\u064a\u062e : ";
g2d.drawString(sx, 70, y);
g2d.setFont(pub_var.adad18.deriveFont(14f));
fm = g2d.getFontMetrics();
// The date and number in the top line come from the dataset's current row, which at page start is
// the first row still to print.
sx =  queryDataSet1.getString("factdate");
g2d.drawString(sx, 5, y);

y = 30;
		g2d.setFont(nazanin.deriveFont(14f));
		fm = g2d.getFontMetrics();
sx="\u0634\u0645\u0627\u0631\u0647 : "+ queryDataSet1.getInt("factno");
// Right-aligns against x = 790: the string's left edge is placed at 790 minus its width, here
// moved 5 units further left.
f=Float.valueOf(790-fm.stringWidth(sx));
g2d.drawString(sx,f-5, y);

//Moshakhasat Forooshande
		y=40;
		g2d.setColor(Color.BLACK);
		// Each section is an outer rounded box plus a 22-unit header strip filled yellow, inset by
		// one unit so the black border stays visible.
		g2d.drawRoundRect(3, y, 790, 90, 10, 10);
		g2d.drawRoundRect(3, y, 790, 22, 10, 10);
		g2d.setColor(Color.yellow);
		g2d.fillRoundRect(4, y+1, 789, 21, 10, 10);
		g2d.setColor(Color.black);
		g2d.setFont(nazanin.deriveFont(18f));

		fm = g2d.getFontMetrics();
sx = "\u0645\u0634\u062e\u0635\u0627\u062a \u0641\u0631\u0648\u0634\u0646\u062f\u0647";
f=Float.valueOf((790-fm.stringWidth(sx))/2);
g2d.drawString(sx, f, y+15);
//end mokhasat forooshnde

//mokhasat forooshande
		y += 40;//line  next
		g2d.setFont(nazanin.deriveFont(14f));
		fm = g2d.getFontMetrics();

sx = "\u0646\u0627\u0645 \u0634\u0631\u06a9\u062a :    ";
sx=sx+pub_var.nam_man;
// Right-aligned to 775 (790 minus 15). The address and phone below are instead left-aligned at x =
// 20.
f=Float.valueOf(790-fm.stringWidth(sx));
        g2d.drawString(sx, f - 15, y);

sx = "\u0622\u062f\u0631\u0633 : ";
sx += pub_var.adr_for;
f=Float.valueOf(790-fm.stringWidth(sx));
        g2d.drawString(sx, 20, y);

sx = "\u062a\u0644\u0641\u0646 : ";
sx += pub_var.tel_for;
f=Float.valueOf(790-fm.stringWidth(sx));
        g2d.drawString(sx, 20, y + 20);
        

g2d.setFont(pub_var.times_plain18.deriveFont(14f));
fm = g2d.getFontMetrics();
y += 20;
sx=" \u0634\u0645\u0627\u0631\u0647 \u06a9\u0627\u0631\u067e\u0648\u0634\u0647   ";
f=Float.valueOf(790-fm.stringWidth(sx));
g2d.drawString(sx,f-10,y);
sx=queryDataSet1.getString("factno_kar_poshe");
f=Float.valueOf(790-fm.stringWidth(sx));
g2d.drawString(sx,f-100,y);

y += 20;
sx=" \u0634\u0645\u0627\u0631\u0647 \u0627\u0635\u0644\u0627\u062d\u06cc\u0647    ";
f=Float.valueOf(790-fm.stringWidth(sx));
g2d.drawString(sx,f-10,y);
sx=queryDataSet1.getString("factno_kar_poshe_eslah");
f=Float.valueOf(790-fm.stringWidth(sx));
g2d.drawString(sx,f-100,y);


// The third reference number and its label print only when that field is not blank. They share the
// line of the previous field.
if(queryDataSet1.getString("factno_kar_poshe_ebtal").trim().length()!=0){
sx=" \u0634\u0645\u0627\u0631\u0647 \u0627\u0628\u0637\u0627\u0644 ";
f=Float.valueOf(470-fm.stringWidth(sx));
g2d.drawString(sx,f-10+20,y);
sx=queryDataSet1.getString("factno_kar_poshe_ebtal");
f=Float.valueOf(490-fm.stringWidth(sx));
g2d.drawString(sx,f-100+20,y);
}

g2d.setFont(nazanin.deriveFont(14f));

fm = g2d.getFontMetrics();
sx = "\u0634\u0646\u0627\u0633\u0647 \u0645\u0644\u06cc :    ";
// rev spaces out the national id characters in reverse order before it is printed.
sx+=rev(pub_var.customer_meli);
        g2d.drawString(sx, 20, y);

 y += 20;

 g2d.setFont(nazanin.deriveFont(14f));

//end mokhasat forushnde
fm = g2d.getFontMetrics();


//Moshakhasat KHaridar

		y=131;
		g2d.setColor(Color.BLACK);
		g2d.drawRoundRect(3, y, 790, 90, 10, 10);
		g2d.drawRoundRect(3, y, 790, 22, 10, 10);
		g2d.setColor(Color.yellow);
		g2d.fillRoundRect(4, y+1, 789, 21, 10, 10);
		g2d.setColor(Color.black);
		g2d.setFont(nazanin.deriveFont(18f));

		fm = g2d.getFontMetrics();
sx = "\u0645\u0634\u062e\u0635\u0627\u062a \u062e\u0631\u06cc\u062f\u0627\u0631";
f=Float.valueOf((790-fm.stringWidth(sx))/2);
g2d.drawString(sx, f, y+15);
//end mokhasat KHaridar

//mokhasat KHaridar
		y += 40;//line  next
		g2d.setFont(nazanin.deriveFont(14f));
		fm = g2d.getFontMetrics();

// Called with the record's saheb_hes before the pub_var buyer fields are read. Those fields are
// printed straight after, so this order must be kept.
cp.standard_check_name(queryDataSet1.getString("saheb_hes"));
sx = "\u0646\u0627\u0645 \u062d\u0642\u06cc\u0642\u06cc / \u062d\u0642\u0648\u0642\u06cc :    ";
sx+=pub_var.name_hesab;
f=Float.valueOf(790-fm.stringWidth(sx));
g2d.drawString(sx, f-10, y);

sx = "\u0634\u0646\u0627\u0633\u0647 \u0645\u0644\u06cc  :    ";
sx+=rev(pub_var.shenase_meli);
f=Float.valueOf((790-fm.stringWidth(sx))/2);
        g2d.drawString(sx, 10, y);

        y += 20;
sx = "\u0627\u0633\u062a\u0627\u0646 :    ";
sx+=pub_var.ostan;
f=Float.valueOf(790-fm.stringWidth(sx));
        g2d.drawString(sx, f - 10, y);
sx = "\u0634\u0647\u0631\u0633\u062a\u0627\u0646 :    ";
sx+=pub_var.shahr;
f=Float.valueOf(790-fm.stringWidth(sx));
        g2d.drawString(sx, f - 150, y);
sx = "\u06a9\u062f \u067e\u0633\u062a\u06cc  :    ";
sx+=rev(pub_var.code_posti);
f=Float.valueOf((790-fm.stringWidth(sx))/2);
        g2d.drawString(sx, f - 5, y);

sx = "\u062a\u0644\u0641\u0646/ \u0646\u0645\u0627\u0628\u0631   :    ";
sx+=rev(pub_var.tel);
        g2d.drawString(sx, 10, y);

        y += 20;
sx = "\u0646\u0634\u0627\u0646\u06cc :    ";
sx+=pub_var.adr;
f=Float.valueOf(790-fm.stringWidth(sx));
        g2d.drawString(sx, f - 10, y);

//end mokhasat KHaridar

//Mokhasat Mahsool
		y = 220;
		g2d.setColor(Color.BLACK);
		g2d.drawRoundRect(3, y, 790, 250, 10, 10);
		g2d.drawRoundRect(3, y, 790, 22, 10, 10);
		g2d.setColor(Color.yellow);
		g2d.fillRoundRect(4, y+1, 789, 21, 10, 10);
		g2d.setColor(Color.black);
		g2d.setFont(nazanin.deriveFont(18f));

		fm = g2d.getFontMetrics();
sx = "\u0645\u0634\u062e\u0635\u0627\u062a \u06a9\u0627\u0644\u0627 \u06cc\u0627 \u062e\u062f\u0645\u0627\u062a \u0645\u0648\u0631\u062f \u0645\u0639\u0627\u0645\u0644\u0647";
f=Float.valueOf((790-fm.stringWidth(sx))/2);
g2d.drawString(sx, f, y+15);
//End Moshakhasat Mahsool

//Mokhasat dar jadvale dakheli
y += 22;
// Bottom of the two-line column header. The data rows start 44 units below the header top.
g2d.drawLine(4, y + 30, 790, y + 30);
//1
        g2d.setFont(nazanin.deriveFont(10f));
         g2d.drawString("\u0645\u0628\u0644\u063a \u06a9\u0644 \u0628\u0639\u0644\u0627\u0648\u0647", 10, y+10);
//2
         g2d.drawString("\u0645\u0627\u0644\u06cc\u0627\u062a \u0648 \u0639\u0648\u0627\u0631\u0636", 5, y+23);
        // The three leftmost dividers run 30 units further down than the others, through the
        // totals area at the bottom of the table.
        g2d.drawLine(65, y+1, 65, y+229+30);
        
//3
         g2d.drawString("\u062c\u0645\u0639 \u0639\u0648\u0627\u0631\u0636", 70, y+10);
         g2d.drawString("\u0648 \u0645\u0627\u0644\u06cc\u0627\u062a", 80, y+23);
        g2d.drawLine(122, y+1, 122, y+229+30);
//4
         g2d.drawString("\u0645\u0628\u0644\u063a \u06a9\u0644 \u067e\u0633", 134, y+10);
         g2d.drawString("\u0627\u0632 \u062a\u062e\u0641\u06cc\u0641", 138, y+23);
        g2d.drawLine(185, y+1, 185, y+229+30);
//5
         g2d.drawString("\u0645\u0628\u0644\u063a", 197, y+10);
         g2d.drawString("\u062a\u062e\u0641\u06cc\u0641", 193, y+23);
        g2d.drawLine(220, y+1, 220, y+229+30);
//6
         g2d.drawString("\u062d\u0642 \u0627\u0644\u0639\u0645\u0644", 235, y+10);
         g2d.drawString("\u0633\u0648\u062f \u0648 \u0627\u062c\u0631\u062a", 230, y+23);
        g2d.drawLine(280, y+1, 280, y+229);
//7
	g2d.drawString("\u0645\u0628\u0644\u063a", 310,y+10);
        g2d.drawLine(350, y+1, 350, y+229);
//8
        int dis=65;
	g2d.drawString("\u0645\u0628\u0644\u063a \u0648\u0627\u062d\u062f", 296+dis,y+10);
        g2d.drawLine(340 + dis, y+1, 340 + dis, y+229);
//9
	g2d.drawString("\u0648\u0627\u062d\u062f", 352+dis,y+10);
	g2d.drawString("\u0627\u0646\u062f\u0627\u0632\u0647 \u06af\u06cc\u0631\u06cc", 340+dis,y+23);
        g2d.drawLine(380 + dis, y+1, 380 + dis, y+229);
//10
	g2d.drawString("\u062a\u0639\u062f\u0627\u062f", 387+dis + 8,y+10);
	g2d.drawString("\u0645\u0642\u062f\u0627\u0631", 385+dis + 8,y+23);
        g2d.drawLine(413 + dis + 10, y+1, 413 + dis + 10, y+229);
//11
	g2d.drawString("\u0634\u0631\u062d \u06a9\u0627\u0644\u0627 \u06cc\u0627 \u062e\u062f\u0645\u0627\u062a", 556,y+10);
        g2d.drawLine(699 , y+1, 699, y+229);
//12
	g2d.drawString("\u06a9\u062f \u06a9\u0627\u0644\u0627", 717,y+10);
        g2d.drawLine(765, y+1, 765, y+229);
//13
	g2d.drawString("\u0631\u062f\u06cc\u0641", 769,y+10);

//Mahsoolat

 y += 44;//needs 11 lines
        // Rows use the 10-point naz font. Line spacing comes from its metrics plus 2, and rows
        // advance by LineSpace + 3.
        g2d.setFont(naz.deriveFont(10f));
        fm = g2d.getFontMetrics();
        LineSpace = fm.getAscent() + fm.getDescent() + fm.getLeading() + 2;
				// With no rows, the loop draws nothing and the totals block runs at once with all
				// sums at zero.
				if (queryDataSet1.rowCount() == 0)
					sw = false;
				BigDecimal tt = new BigDecimal(0);
				row_no = 1;
				// row_no counts printed lines, not records. A record with a second description
				// line uses two of the eleven slots.
				while (row_no <= line_per_page && sw) {
// Example: mablagh 1000 and maliat_joz 90 with ava "yes" give 1090 in the first column and 90 in
// the second. With ava blank, they give 1000 and 0.
if(ava.trim().length()<=1)tt=new BigDecimal(0);else tt=queryDataSet1.getBigDecimal("maliat_joz");
					tot1 = tot1.add(queryDataSet1.getBigDecimal("mablagh").add(tt));
                                        sx = nf.format(queryDataSet1.getBigDecimal("mablagh").add(tt));
                                        f = Float.valueOf(70 - fm.stringWidth(sx));
// Each amount is right-aligned: the x position is the field width minus the text width plus an
// offset, so the right edge is width + offset (here 70 - 8 = 62, left of the divider at 65).
g2d.drawString(sx, f - 8, y);

if(ava.trim().length()<=1)tt=new BigDecimal(0);else tt=queryDataSet1.getBigDecimal("maliat_joz");
					tot2 = tot2.add(tt);
                                        sx = nf.format(tt);
                                        f = Float.valueOf(50 - fm.stringWidth(sx));
g2d.drawString(sx, f + 70, y);

                                        // The net amount shown is mablagh minus takhfif; it is
                                        // accumulated in tot3 for the totals.
                                        tot3 = tot3.add(queryDataSet1.getBigDecimal("mablagh").add(queryDataSet1.getBigDecimal("takhfif").negate()));
                                        sx = nf.format(queryDataSet1.getBigDecimal("mablagh").add(queryDataSet1.getBigDecimal("takhfif").negate()));
										f = Float.valueOf(50 - fm.stringWidth(sx));
g2d.drawString(sx, f + 132, y);

                                        tot4 = tot4.add(queryDataSet1.getBigDecimal("takhfif"));
                                        sx = nf.format(queryDataSet1.getBigDecimal("takhfif"));
                                        f = Float.valueOf(50 - fm.stringWidth(sx));
g2d.drawString(sx, f + 167, y);

                                        // Profit, fee and making charge are summed per row; t_sod
                                        // lives on the instance, so its total covers the rows of
                                        // all pages.
                                        t_sod=t_sod.add(queryDataSet1.getBigDecimal("sod_forosh").add(queryDataSet1.getBigDecimal("hagh_amal")).add(queryDataSet1.getBigDecimal("ojrat_sakht")));
                                        sx = nf.format(queryDataSet1.getBigDecimal("sod_forosh").add(queryDataSet1.getBigDecimal("hagh_amal")).add(queryDataSet1.getBigDecimal("ojrat_sakht")));
                                        f = Float.valueOf(70 - fm.stringWidth(sx));
g2d.drawString(sx, f + 205, y);

					tot5 = tot5.add(queryDataSet1.getBigDecimal("mablagh"));
                                        sx = nf.format(queryDataSet1.getBigDecimal("mablagh"));
                                        f = Float.valueOf(70 - fm.stringWidth(sx));
// Right edge at 70 + 275 = 345, just inside the divider at 350. The fi column ends at 400, before
// the divider at 405.
g2d.drawString(sx, f + 275, y);

                                        sx = nf.format(queryDataSet1.getBigDecimal("fi"));
                                        f = Float.valueOf(60 - fm.stringWidth(sx));
g2d.drawString(sx, f + 340, y);

// pub_var.vahed, name_hesab, sharh_hesab and fani_cod are read after this call with the row's
// kala_hes, so they must stay after it.
cp.standard_check_name(queryDataSet1.getString("kala_hes"));
                                        sx = pub_var.vahed;
                                        f = Float.valueOf(60 - fm.stringWidth(sx));
g2d.drawString(sx, f + 380, y);

                                        sx = nf.format(queryDataSet1.getBigDecimal("tedad"));
                                        f = Float.valueOf(60 - fm.stringWidth(sx));
g2d.drawString(sx, f + 425, y);
g2d.setFont(pub_var.times_plain20.deriveFont(10f));
FontMetrics fm_ = g2d.getFontMetrics();
sx = pub_var.name_hesab.trim();
// Names wider than 300 units are cut to fit, so the right-aligned text ends at 695, left of the
// divider at 699.
if(fm_.stringWidth(sx)>300) sx = get_str(sx,fm_,300);
f = Float.valueOf(300 - fm_.stringWidth(sx));
g2d.drawString(sx, f + 395, y);

// A non-blank sharh_hesab prints one line lower and takes an extra row slot. y is restored
// afterwards, so the remaining cells still align with the main line.
if(pub_var.sharh_hesab!=null && pub_var.sharh_hesab.trim().length()!=0){ 	row_no += 1;
		y += LineSpace + 3;
sx=pub_var.sharh_hesab.trim();
f = Float.valueOf(300 - fm_.stringWidth(sx));
g2d.drawString(sx, f + 395, y);
		y -= LineSpace + 3;}

		g2d.setFont(naz.deriveFont(10f));

		fm = g2d.getFontMetrics();

sx = pub_var.fani_cod;
f=Float.valueOf(70 - fm.stringWidth(sx));
g2d.drawString(sx, f + 692, y);

// Right-aligned to 780, inside the last column that starts at 765.
sx=rr+"";
f=Float.valueOf(20 - fm.stringWidth(sx));
g2d.drawString(sx, f + 760, y);

         // Moves past the description line, so the separator and the next record sit below it.
         if(pub_var.sharh_hesab!=null && pub_var.sharh_hesab.trim().length()!=0) y += LineSpace + 3;

	g2d.setFont(naz.deriveFont(14f));
		fm = g2d.getFontMetrics();
// The dotted separator is skipped after the eleventh slot, where the totals box follows.
if(row_no<=line_per_page-1)
g2d.drawString("............................................................................................................................................................................................................................................................................................................................................................",1,y+5);


	        g2d.setFont(naz.deriveFont(10f));
fm = g2d.getFontMetrics();
rr++;
// When next() reports no further row, sw is cleared. The loop stops, and this page becomes the
// last, with totals.
if (queryDataSet1.next()==false){sw=false;}
row_no+=1;
		y += LineSpace + 3;
				}


// totals
y=490-LineSpace-7;

// The totals box is drawn on every page, but it is filled only on the page where the data ran out.
g2d.drawRoundRect(3, y, 287, 30, 5, 5);
       
				// Totals use the 10-point metrics left from the row loop. Each sum is
				// right-aligned under its column the same way as the row values.
				if (!sw) {
				y=490;

                                        sx = nf.format(tot1);
                                        f = Float.valueOf(70 - fm.stringWidth(sx));
g2d.drawString(sx, f -  8, y);

                                        sx = nf.format(tot2);
                                        f = Float.valueOf(50 - fm.stringWidth(sx));
g2d.drawString(sx, f + 70, y);

                                        sx = nf.format(tot3);
                                        f = Float.valueOf(70 - fm.stringWidth(sx));
// tot3 uses a 70-unit field at offset 110, so its right edge is 180, close to the row values' edge
// of 182.
g2d.drawString(sx, f + 110, y);

                                        sx = nf.format(tot4);
                                        f = Float.valueOf(50 - fm.stringWidth(sx));
g2d.drawString(sx, f + 167, y);

                                        sx = nf.format(t_sod);
                                        f = Float.valueOf(70 - fm.stringWidth(sx));
g2d.drawString(sx,  f + 215 , y);
 
                                        y += LineSpace;
					// tot1, the tax-inclusive sum, is passed to splm.be_horof and printed with a
					// label after it, 10 units above the next line.
					sx=(new splm().be_horof(tot1)) + "  \u0631\u06cc\u0627\u0644 ";
	                                g2d.setFont(nazanin.deriveFont(14f));
	                                fm = g2d.getFontMetrics();
					f=Float.valueOf(400-fm.stringWidth(sx));
                                        g2d.drawString("\u0628\u0647 \u062d\u0631\u0648\u0641 = " + sx, f+340, y-10);
                                        sx=queryDataSet1.getString("haml_tavasot");
	                                g2d.setFont(nazanin.deriveFont(14f));
	                                fm = g2d.getFontMetrics();
					f=Float.valueOf(400-fm.stringWidth(sx));
                                        g2d.drawString("\u062a\u0648\u0636\u06cc\u062d\u0627\u062a = " + sx, f+340, y+10);

y=490;
	                                g2d.setFont(nazanin.deriveFont(18f));

g2d.drawString("\u0645\u0647\u0631 \u0648 \u0627\u0645\u0636\u0627\u0621 \u0641\u0631\u0648\u0634\u0646\u062f\u0647", 300, y+40);
g2d.drawString("\u0645\u0647\u0631 \u0648 \u0627\u0645\u0636\u0627\u0621 \u062e\u0631\u06cc\u062f\u0627\u0631", 10, y+40);
g2d.setColor(Color.yellow);
g2d.fillRoundRect(4, y + 53, 800, y + 65, 10, 10);
g2d.setColor(Color.black);
g2d.setFont(nazanin.deriveFont(14f));
g2d.drawString("\u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631", 700, y+65);
g2d.drawString("09120000000 - 09120000001", 480, y+65);

		}//endif
    }//end page

		// Non-drawing first calls also return PAGE_EXISTS, so the job keeps requesting the same
		// page until the drawing call.
		return Printable.PAGE_EXISTS;
	}
//END MAIN

//Functions

// reverses the characters of a number, spacing them out and turning '-' into a blank
private String rev(String inn){
// Example: "12-3" gives " 3  2 1 ". Digits are prepended, a '-' appends a blank, and each step
// adds a leading space. Null or blank input returns "".
String javab="";
if(inn!=null && inn.trim().length()>0){
for(int i=1;i<=inn.length();i++){
if(pub_var.substr(inn,i,1).compareToIgnoreCase("-")==0)javab+=" ";else javab=pub_var.substr(inn,i,1)+javab;
javab=" "+javab;
}
}
return javab;}

/**
 * Expects "yy/mm/dd" with two-digit fields at positions 1, 4 and 7, and returns the same date one
 * month later in that form.
 */
private String next_mount(String datt){
String tmp = "";
String ss = "";
String sm = "";
String sr = "";
int s = 0;
int m = 0;
int r = 0;
 // Non-numeric or short input makes Integer.parseInt or substring throw.
 s=Integer.parseInt(substr(datt,1,2).trim());
 m=Integer.parseInt(substr(datt,4,2).trim());
 r=Integer.parseInt(substr(datt,7,2).trim());

// Month 12 wraps to 1 and raises the year: "05/12/15" gives "06/01/15".
m++;
if(m>12){
                         m = 1;
                         s++;
                         }
// For the resulting months 7 to 12, days above 30 are capped: "05/06/31" gives "05/07/30".
if(m>6 && r>30)r=30;
ss=String.valueOf(s).trim();
sm=String.valueOf(m).trim();
sr=String.valueOf(r).trim();
 
// Each part is zero-padded to two digits. A year that reaches 100 would print as three digits.
if(ss.length()==1)ss="0"+ss;
if(sm.length()==1)sm="0"+sm;
if(sr.length()==1)sr="0"+sr;

tmp=ss+"/"+sm+"/"+sr;
return tmp;

}

// shortens s until it fits into tol pixels
String get_str(String s,FontMetrics fm,int tol){
// Cuts one character at a time from the end and remeasures each time, keeping at least one
// character.
int tole=s.length();
String temp_str=s;
while(fm.stringWidth(temp_str)>tol){
tole=(tole-1<1?1:tole-1);
temp_str=substr(s,1,tole);
}
return temp_str;
}

void PrintLogo(Graphics2D g2d) { //Draw Logo
}

static String substr(String in,int beg,int tol){

     // One-based start and length: substr("abcdef", 2, 3) is "bcd". A range past the end of the
     // string throws StringIndexOutOfBoundsException.
     return in.substring(beg-1,beg+tol-1);
}

private String get_vah(String codd) {
// Reads three four-character numeric fields at positions 1, 6 and 11 of codd. A non-numeric field
// makes parseInt throw.
int k = Integer.parseInt(substr(codd, 1, 4).trim());
int m = Integer.parseInt(substr(codd, 6, 4).trim());
int t = Integer.parseInt(substr(codd, 11, 4).trim());
String vah = "";

QueryDataSet qds_cod = new QueryDataSet();
// The query is built from the three parsed integers, so only digits reach the SQL text.
pub_var.query(qds_cod, "select vahed from hesab where kol=" + k + "  AND moin=" + m + "  AND taf=" + t);
qds_cod.open();
qds_cod.setRowId("vahed", true);
qds_cod.first();
   // With no matching hesab row, the empty string is returned.
   if (qds_cod.rowCount() != 0) {
     vah = qds_cod.getString("vahed");
   }
qds_cod.close();
return vah;
}

//=================================================================
@Override
protected void processWindowEvent(WindowEvent e) {
  // Closing disposes the dialog. Minimising or restoring it only beeps.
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

  }
}
//=================================================================

public int get_pages() {
  // Counts whole pages of eleven rows and leaves the cursor on the first row for print.
  int tot_pag = 0;
  queryDataSet1.first();
  // Integer division drops a partial page: 25 rows give 2, and 5 rows give 0.
  tot_pag = queryDataSet1.getRowCount() / line_per_page;
  queryDataSet1.first();
  return tot_pag;
}
//=================================================================
}
