/*
 * Prints a paged list of account balances from a supplied query result to the default printer,
 * handing the dialog itself to the Java Print Service as the Printable. The constructor stores the
 * dataset and the code level and computes the last page index, then jbInit builds the fonts and
 * submits the job, so printing is requested during construction. print draws every page from the
 * dataset's shared cursor, advancing it row by row, so pages must be drawn in order. For each row
 * it also looks up a date in the asnad table through get_first_non_tik_bedehi.
 */
package teltevia;

import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.code_pars;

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

public class traz_2_chap extends JDialog implements Printable, PrintJobListener
{
	TextLayout layout;
	Font fon7, fon9, fon10, fon11, fon12, fon13, fon14, fon15, fon20;
	/**
	 * -1 means the next print call only records the page index; any other value means the next
	 * call draws that page.
	 */
	int last_page = -1;
	/**
	 * p_no counts drawn pages and is printed as the 1-based page number in the footer.
	 */
	int snno = 0, p_no = 0;
	BigDecimal bes, bed;
	int line_per_page = 30;
	String[] out_put;
	/**
	 * Zero-based index of the last page, set by get_pages; print refuses any higher index.
	 */
	int tot_page = 0;
	int reclen = 200;
	final int PageWidth = 560, start_head = 130;
	int x = 0, y = 0, row_no = 0;
	String s = "", sar_titr = "";
	/**
	 * Selects the code column in print: 1 shows kol, 2 moin, 3 taf, and any other value leaves it
	 * blank.
	 */
	int kol_moin_taf = 0, string_tol;
	JPanel panel1 = new JPanel();
	code_pars cp = new code_pars();
	BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * Cursor shared by get_pages and print: each drawn page continues from the row the previous
	 * page left it on.
	 */
	QueryDataSet queryDataSet1 = new QueryDataSet();

	public traz_2_chap(Frame frame, String titr, boolean modal, QueryDataSet jds, int kodom)
	{
		super(frame, titr, modal);
		sar_titr = titr;
		kol_moin_taf = kodom;
		queryDataSet1 = jds;
		out_put = new String[line_per_page];
		for (int i = 0; i < line_per_page; i++)
			out_put[i] = new String("");
		// Must run before jbInit, which submits the job, because print needs tot_page and starts
		// from the row get_pages leaves current.
		tot_page = get_pages();
		try
		{
			this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			jbInit();
			pack();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		try
		{
			fon7 = new Font("Arial", Font.PLAIN, 7);
			fon9 = new Font("Arial", Font.PLAIN, 9);
			fon10 = new Font("Arial", Font.PLAIN, 10);
			fon11 = new Font("Arial", Font.PLAIN, 11);
			fon12 = new Font("Arial", Font.PLAIN, 12);
			fon13 = new Font("Arial", Font.PLAIN, 13);
			fon14 = new Font("Arial", Font.PLAIN, 14);
			fon15 = new Font("Arial", Font.PLAIN, 15);
			// Created at size 25 despite its name; print uses it for the centered company name.
			fon20 = new Font("Arial", Font.PLAIN, 25);
			bes = BigDecimal.valueOf(0);
			bed = BigDecimal.valueOf(0);
		}
		catch (Exception e)
		{
			// A font failure ends the whole application through pub_var.close_all and System.exit.
			JOptionPane.showMessageDialog(this, e.getMessage());
			pub_var.close_all();
			System.exit(0);
		}
		panel1.setLayout(borderLayout1);
		this.getContentPane().add(panel1, BorderLayout.CENTER);

		DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
		PrintService service = PrintServiceLookup.lookupDefaultPrintService();
		if (service == null)
		{
			JOptionPane.showMessageDialog(this, "No default printer is configured.");
			return;
		}
		DocPrintJob pj = service.createPrintJob();

		PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
		int nCopies = 1;
		pras.add(new Copies(nCopies));
		// 3 mm margins and a 200 by 290 mm printable area.
		pras.add(new MediaPrintableArea(3, 3, 200, 290, MediaPrintableArea.MM));
		pras.add(OrientationRequested.PORTRAIT);

		DocAttributeSet das = new HashDocAttributeSet();
		// The service calls back into print on this dialog for each page.
		Doc doc = new SimpleDoc(this, flavor, das);
		y = start_head;

		try
		{
			pj.print(doc, pras);
		}
		catch (PrintException pe)
		{
			pe.printStackTrace();
		}
	} // jbInit

	/**
	 * These listener methods dispose the dialog when data transfer ends, or when the job is
	 * canceled, fails or reports no more events; completion and attention requests are ignored.
	 */
	public void printDataTransferCompleted(PrintJobEvent ev)
	{
		dispose();
	}

	public void printJobCanceled(PrintJobEvent ev)
	{
		dispose();
	}

	public void printJobCompleted(PrintJobEvent ev)
	{
	}

	public void printJobFailed(PrintJobEvent ev)
	{
		dispose();
	}

	public void printJobNoMoreEvents(PrintJobEvent ev)
	{
		dispose();
	}

	public void printJobRequiresAttention(PrintJobEvent ev)
	{
	}

	// //////////////////////// main print routine /////////////////////
	// Each page index is requested twice; only the second call draws the page.
	public int print(Graphics gx, PageFormat pf, int pindex)
	{
		// tot_page is (rowCount - 1) / line_per_page with integer division, and pages 0..tot_page are
		// accepted, so this allows tot_page + 1 pages. Example: 65 rows at 30 per line gives
		// tot_page 2, so pages 0, 1 and 2.
		if (pindex > tot_page)
			return Printable.NO_SUCH_PAGE;
		// Draw branch, reached when the previous call recorded a page; resetting last_page makes
		// the following call record again.
		if (last_page != -1)
		{
			p_no++;
			last_page = -1;
			Graphics2D g = (Graphics2D) gx;
			g.translate(pf.getImageableX(), pf.getImageableY());
			g.setStroke(new BasicStroke((float) 1.0));
			NumberFormat nf = NumberFormat.getInstance();
			Line2D lin = new Line2D.Double();
			row_no = 0;
			int LineSpace = 0, j = 0;
			String sx = "";
			// print header
			g.setFont(fon20);
			FontMetrics fontMetrics = g.getFontMetrics();
			sx = pub_var.nam_man.trim();
			// Centers text in a 565-unit band with integer division: a 205-wide name starts at
			// (565 - 205) / 2 = 180.
			float fx = (PageWidth + 5 - fontMetrics.stringWidth(sx)) / 2;
			g.drawString(sx, fx, 20);
			g.setFont(fon15);
			fontMetrics = g.getFontMetrics();
			sx = sar_titr;
			fx = (PageWidth + 5 - fontMetrics.stringWidth(sx)) / 2;
			g.drawString(sx, fx, 45);
			y = 40;
			g.setColor(Color.yellow);
			// Yellow bands sit behind the footer page number at 735 and behind the column headings
			// at 60.
			g.fillRect(0, 60 + 675, PageWidth + 10, 20);
			g.setColor(Color.black);
			g.setColor(Color.yellow);
			g.fillRect(1, start_head - 70, PageWidth + 10, 25);
			g.setColor(Color.black);
			g.setFont(fon9);
			fontMetrics = g.getFontMetrics();
			// page number
			s = String.valueOf(p_no);
			sx = "(صفحه : " + s + ")";
			fx = (PageWidth + 5 - fontMetrics.stringWidth(sx)) / 2;
			g.drawString(sx, fx, 60 + 687);
			g.draw3DRect(0, start_head - 70, PageWidth + 6, 25, true);
			// The body box runs from 96 to 724; the line at 704 sets off the total row, and lines
			// at 137, 275 and 530 split the columns.
			g.draw3DRect(0, start_head - 34, PageWidth + 6, 628, true);
			g.drawLine(0, 60 + 644, PageWidth + 8, 60 + 644);
			g.drawLine(137, start_head - 33, 137, 60 + 664);
			g.drawLine(275, start_head - 33, 275, 60 + 664);
			g.drawLine(530, start_head - 33, 530, 60 + 664);
			g.setFont(fon15);
			// Headings for, left to right, the mand_bes, mand_bed, name and code columns.
			g.drawString("مانده بستانکار", 30, start_head - 53);
			g.drawString("مانده بدهکار", 176, start_head - 53);
			g.drawString("نام حساب", 375, start_head - 53);
			g.drawString("کد حساب", 520, start_head - 53);
			y = start_head - 17;
			g.setFont(fon13);
			fontMetrics = g.getFontMetrics();
			// Row pitch is the font's full line height plus 5.
			LineSpace = fontMetrics.getAscent() + fontMetrics.getDescent() + fontMetrics.getLeading() + 5;
			int last_art = queryDataSet1.rowCount();
			row_no = 1;
			// Draws at most line_per_page rows; the row_no < rowCount test makes a list shorter
			// than a page stop before its last row: with 10 rows, rows 1 to 9 are drawn and the
			// cursor stays on row 10 for the total block.
			while ((row_no <= line_per_page) && (row_no < last_art))
			{ // print component
				g.setFont(fon14);
				fontMetrics = g.getFontMetrics();
				sx = nf.format(queryDataSet1.getBigDecimal("mand_bes"));
				// Right-aligns the amount to end at x 131; the mand_bed column uses the same
				// arithmetic shifted by 139.
				fx = 130 - fontMetrics.stringWidth(sx);
				g.drawString(sx, fx + 1, y);
				g.setFont(fon14);
				fontMetrics = g.getFontMetrics();
				sx = nf.format(queryDataSet1.getBigDecimal("mand_bed"));
				fx = 130 - fontMetrics.stringWidth(sx);
				g.drawString(sx, fx + 1 + 139, y);
				g.setFont(fon13);
				fontMetrics = g.getFontMetrics();
				sx = queryDataSet1.getString("name").toString();
				g.setFont(fon14);
				fontMetrics = g.getFontMetrics();
				// Names are cut to fit 260 units, then right-aligned to end at 525.
				sx = get_str(sx, fontMetrics, 260);
				fx = 260 - fontMetrics.stringWidth(sx);
				g.drawString(sx, fx + 1 + 264, y);
				g.setFont(fon9);
				fontMetrics = g.getFontMetrics();
				sx = queryDataSet1.getString("tel").toString();
				sx = get_str(sx, fontMetrics, 100);
				// With taf 0 the lookup matches on the first 10 characters of the account number
				// (type 2); otherwise on the exact kol-moin-taf account (type 3). The date found,
				// or an empty string, goes in parentheses after the phone at x 280.
				if (queryDataSet1.getInt("taf") == 0)
				{
					g.drawString(sx + "(" + get_first_non_tik_bedehi(queryDataSet1.getInt("kol") + "-" + queryDataSet1.getInt("moin") + "-0", 2) + ")", 280, y);
				}
				else
				{
					g.drawString(sx + "(" + get_first_non_tik_bedehi(queryDataSet1.getInt("kol") + "-" + queryDataSet1.getInt("moin") + "-" + queryDataSet1.getInt("taf"), 3) + ")", 280, y);
				}
				g.setFont(fon13);
				fontMetrics = g.getFontMetrics();
				sx = "";
				switch (kol_moin_taf)
				{
					case 1:
						sx = String.valueOf(queryDataSet1.getInt("kol")).trim();
						break;
					case 2:
						sx = String.valueOf(queryDataSet1.getInt("moin")).trim();
						break;
					case 3:
						sx = String.valueOf(queryDataSet1.getInt("taf")).trim();
						break;
					default:
						break;
				}
				g.drawString(sx, 535, y);
				g.setFont(fon7);
				// The dotted separator goes under every row except the one in the page's last
				// slot.
				if (row_no < line_per_page)
				{
					g.drawString(".......................................................................................................................................................................................................................................................................................................", 1, y + 7);
				}
				// After a full page this leaves the cursor on the next page's first row; when no
				// row is left the loop stops with the cursor on the last row.
				if (!queryDataSet1.next())
					break;
				row_no++;
				y += LineSpace;
			}
			// print total, on the last page only, where the cursor ends on the closing row that the
			// callers append to the list
			if (pindex != tot_page)
				return Printable.PAGE_EXISTS;
			// The total block sits at 720, below the line at 704, and shows the current row's
			// balances and name without phone or code.
			y = 60 + 660;
			g.setFont(fon14);
			fontMetrics = g.getFontMetrics();
			sx = nf.format(queryDataSet1.getBigDecimal("mand_bes"));
			fx = 130 - fontMetrics.stringWidth(sx);
			g.drawString(sx, fx + 1, y);
			g.setFont(fon14);
			fontMetrics = g.getFontMetrics();
			sx = nf.format(queryDataSet1.getBigDecimal("mand_bed"));
			fx = 130 - fontMetrics.stringWidth(sx);
			g.drawString(sx, fx + 1 + 139, y);
			g.setFont(fon13);
			fontMetrics = g.getFontMetrics();
			sx = queryDataSet1.getString("name").toString();
			g.setFont(fon14);
			fontMetrics = g.getFontMetrics();
			sx = get_str(sx, fontMetrics, 260);
			fx = 260 - fontMetrics.stringWidth(sx);
			g.drawString(sx, fx + 1 + 264, y);

			return Printable.PAGE_EXISTS;
		}
		else
		{
			// Record branch: nothing is drawn and the following call for this page draws it.
			last_page = pindex;
			return Printable.PAGE_EXISTS;
		}
	} // print

	/**
	 * Returns the tarykh of the first asnad row, ordered by tarykh, whose tike is empty or null
	 * and whose mab_bed is nonzero for the account, or an empty string when none matches.
	 */
	private String get_first_non_tik_bedehi(String c_h, int noe)
	{
		String javab = "";
		QueryDataSet qds = new QueryDataSet();
		c_h = cp.standard(c_h);
		// Type 2 compares only the first 10 characters of hesabno; type 3 compares the whole
		// value.
		if (noe == 2)
			pub_var.query(qds, "select * from asnad where substring(hesabno from 1 for 10)='" + pub_var.substr(c_h, 1, 10) + "' AND (trim(tike)='' OR tike is null) AND mab_bed<>0  order by tarykh");
		if (noe == 3)
			pub_var.query(qds, "select * from asnad where hesabno='" + c_h + "' AND (trim(tike)='' OR tike is null) AND mab_bed<>0  order by tarykh");
		qds.open();
		qds.setRowId("sanadno", true);
		if (qds.rowCount() != 0)
		{
			qds.first();
			javab = qds.getString("tarykh");
		}
		// The temporary dataset is released on each call; one query runs per printed row.
		qds.cancel();
		qds.close();
		return javab;

	}

	/**
	 * Drops characters from the end until the string fits tol units, keeping at least one; a
	 * string that already fits, including an empty one, is returned unchanged.
	 */
	String get_str(String s, FontMetrics fontMetrics, int tol)
	{
		String temp_str = s;
		int tole = s.length();
		while (fontMetrics.stringWidth(temp_str) > tol)
		{
			tole = (tole - 1) < 1 ? 1 : (tole - 1);
			temp_str = substr(s, 1, tole);
		}
		return temp_str;
	}

	/**
	 * Start is 1-based and tol is a length: substr("abcdef", 2, 3) gives "bcd"; a range past the
	 * end throws StringIndexOutOfBoundsException.
	 */
	static String substr(String in, int beg, int tol)
	{
		return in.substring(beg - 1, beg + tol - 1);
	}

	/**
	 * Closing the window ends the whole application through pub_var.close_all and System.exit, not
	 * just the dialog; minimizing or restoring only beeps.
	 */
	@Override
	protected void processWindowEvent(WindowEvent e)
	{
		super.processWindowEvent(e);
		switch (e.getID())
		{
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
			default:
				break;
		}
	}

	/**
	 * Returns the last page index, not a page count: 31 rows give 30 / 30 = 1, so pages 0 and 1,
	 * and 30 rows give 0. It leaves the cursor on the first row, where print's first page starts.
	 */
	public int get_pages()
	{
		int tot_pag = 0;
		queryDataSet1.first();
		tot_pag = (queryDataSet1.getRowCount() - 1) / line_per_page;
		queryDataSet1.first();
		return tot_pag;
	}
} // class
