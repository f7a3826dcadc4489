/*
 * An invoice entry dialog that keeps each line item as a row of the bforosh table, with the header
 * values stored on the same rows. Typing a number in the invoice field either loads that invoice's
 * rows or starts an empty one. Focus then moves through the invoice date, customer, optional
 * visitor and settlement date into the grid, and san_date_table records the current stage so
 * windowActivated can restore focus there. The cell editors for code, warehouse, quantity and
 * price update each row's amount and call set_tah_jam, which refreshes the footer totals, discount
 * and levy. Enter in the notes field runs end_sabt, which drops empty lines, corrects stock
 * through balance_mojodi, stamps invoice and voucher numbers and header values on the rows,
 * optionally writes voucher lines through issu_sanad, saves and offers printing; results from
 * lookup dialogs are read back from fields of pub_var once each dialog closes.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbLabel;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.calculator;
import date_tools.code_pars;
import date_tools.def_sanad_fact_check_no;
import date_tools.get_bon;
import date_tools.get_code_date;
import date_tools.help_key_factor;
import date_tools.if_chap;
import date_tools.peigam;
import date_tools.please_wait;
import date_tools.tole;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import teltevia.chap_forosh;

import variables.pub_var;

/**
 * Holds the form, grid and invoice state for one editing session. The listeners built in jbInit
 * read and write these fields directly. The dialog disposes itself when the invoice is saved or
 * abandoned.
 */
public class bforosh extends JDialog {
	/**
	 * Default-locale formatter used for every total and amount shown as text. Those texts are
	 * parsed back with pub_var.remove_kama before any arithmetic, so the grouping character this
	 * produces has to be one that remove_kama strips.
	 */
	NumberFormat nf = NumberFormat.getInstance();
	/**
	 * Date helper whose add_shamsi method derives the settlement date when a full invoice date is
	 * typed in one go.
	 */
	tole tol = new tole(0, 0, 0, 0, 0, 0);
	BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * last_frm is this dialog and is used to empty and dispose it from inner listeners. hes1 holds
	 * the account picker while it is open and is set back to null once it closes.
	 */
	JDialog last_frm = this, hes1;
	/**
	 * cod is the last standardized account code built by the customer and visitor handlers. The
	 * last_ fields keep the loaded invoice's header values so that is_changed can compare the
	 * current form against them.
	 */
	String cod = "", last_saheb_cod = "", last_visit_cod = "", last_date = "";
	BigDecimal last_takhfif = new BigDecimal(0), last_avarez = new BigDecimal(0);
	/**
	 * Warehouse name and code filled by get_bongah, which the warehouse cell editor then copies
	 * onto the current row.
	 */
	String tbon_nam = "";
	int tbon_cod = 0;
	/**
	 * When true, the grid's key listener turns plain typing keys into F2, which is the table's
	 * startEditing key, so typing on a selected cell opens its editor. The handlers that hand
	 * focus back to the grid set it again.
	 */
	boolean send_f2 = true;
	JPanel jPanel1 = new JPanel();
	TableScrollPane tableScrollPane1 = new TableScrollPane();
	JPanel jPanel2 = new JPanel();
	JdbTable jdbTable1 = new JdbTable();
	/**
	 * Grid dataset: each row is one invoice line of the bforosh table. Header columns such as
	 * dates, customer, totals and voucher number sit on the same rows and are written to every row
	 * when end_sabt saves.
	 */
	QueryDataSet queryDataSet1 = new QueryDataSet();
	/**
	 * Focus stage read by windowActivated: 0 invoice number, 1 invoice date, 2 customer, 3
	 * visitor, 4 settlement date, 5 grid. Any other value, such as the 8 set when the product
	 * picker closes empty, leaves focus where it is.
	 */
	int san_date_table = 0;
	/**
	 * rowno and colno are updated by the cell renderers with the selected row and the focused
	 * column. line_per_page is the number of rows PageUp and PageDown move, computed from the
	 * screen height in jbInit.
	 */
	int rowno = 0, colno = 0, line_per_page = 0;
	JDialog pw = null;
	JLabel lbl_factno = new JLabel("شماره فاکتور");
	JTextField vfactno = new JTextField(" ");
	JLabel lbl_factdate = new JLabel("تاریخ فاکتور");
	JTextField vfactdate = new JTextField(" ");
	JLabel lbl_tasvdate = new JLabel("تاریخ تسویه");
	JTextField vtasv_date = new JTextField(" ");
	JLabel vsaheb_lbl = new JdbLabel("کد مشتری");
	JTextField vsaheb_cod = new JTextField(" ");
	JLabel vsaheb_nam = new JLabel(" ");
	JLabel vvisit_lbl = new JdbLabel("کد ویزیتور");
	JTextField vvisit_cod = new JTextField(" ");
	JLabel vvisit_nam = new JLabel(" ");
	JLabel lbl_avarez = new JLabel("% عوارض");
	JTextField txt_avarez = new JTextField(" ");
	JTextField txt_darsad_avarez = new JTextField(" ");
	JLabel lbl_takhfif = new JLabel("% تخفیف");
	JTextField txt_takhfif = new JTextField(" ");
	JTextField txt_darsad_takhfif = new JTextField(" ");
	JLabel lbl_haml = new JLabel("حمل شد");
	JTextField txt_haml = new JTextField(" ");
	JLabel lbl_ted = new JLabel("جمع تعداد");
	JLabel tot_ted = new JLabel("");
	JLabel lbl_mab = new JLabel("جمع مبلغ");
	JLabel tot_mab = new JLabel("");
	JLabel lbl_mola = new JLabel("شرح");
	JTextField txt_mola = new JTextField("");
	JLabel lbl_hav = new JLabel("حواله");
	JTextField txt_hav = new JTextField("");
	JButton butt_help = new JButton("Help راهنمای کلیدها");
	JLabel lbl_current_snno = new JLabel(" ");
	/**
	 * Voucher number of the loaded invoice, or zero for a new one. When it is non-zero, end_sabt
	 * deletes that voucher's old lines and reuses the number; when it is zero, a new number is
	 * drawn if vouchers are issued.
	 */
	int current_snno = 0;
	JLabel lbl_last_factno = new JLabel(" ");
	JCheckBox check_box_tasv = new JCheckBox();
	/**
	 * Values read from an existing invoice's first row. vamani and vmount_chk are written back
	 * onto every row when saving; the others are only kept.
	 */
	boolean vamani = false;
	int vmount_chk = 0;
	String vmohlat = "", vhavale = "";
	/**
	 * Column objects created in jbInit. Their model indexes depend on pub_var.multy_anbar, and
	 * they carry the cell editors and renderers for the grid.
	 */
	TableColumn col_mablagh, col_fi, col_tedad, col_bon_name, col_kala_nam, col_kala_hes;
	/**
	 * Dark blue used as the grid background and as the background of unselected cells in all three
	 * renderers.
	 */
	Color abi = new Color(0, 0, 120);
	/**
	 * Set when loading a typed invoice number throws. end_sabt then raises the stored last invoice
	 * number in shomareh when the typed number is larger.
	 */
	boolean save_to_shomareh = false;
	int sn_no = 0;
	code_pars cod_pars = new code_pars();
	/**
	 * Wait dialog shown while jbInit builds the form, disposed by the constructor afterwards.
	 */
	JDialog jde_lp;

	// Construct the dialog
	public bforosh(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		try {
			// The wait dialog is painted at once with update(getGraphics()) because jbInit runs
			// before any normal repaint of it could happen.
			jde_lp = new please_wait(null, "لطفا صبر کنید", false, 1);
			jde_lp.setVisible(true);
			jde_lp.update(jde_lp.getGraphics());
			jbInit();
			jde_lp.dispose();
			// pack sizes the dialog from its panels' preferred sizes, which come from the XYLayout
			// dimensions set in jbInit.
			pack();
		} catch (Exception e) {
			// A failure during construction is only printed, so the dialog can be shown with only
			// part of its setup done.
			e.printStackTrace();
		}
	}

	// Component initialization
	private void jbInit() throws Exception {
		// Builds the whole form in this order: grid dataset and columns, cell editors with their
		// key handlers, header fields and their focus chain, footer fields, layout, and window and
		// footer listeners. get_last_snd runs first so the last invoice label is filled before
		// layout.
		jde_lp.update(jde_lp.getGraphics());
		get_last_snd();
		getContentPane().add(jPanel1, BorderLayout.WEST);
		setCursor(pub_var.hand_cursor);
		// The select lists the grid columns first and the header columns after them. bon_name and
		// bon_code are listed only in multi-warehouse mode, which shifts the index of every later
		// column by one. The filter factno=-1 opens the dataset with its columns before any
		// invoice number has been chosen.
		if (pub_var.multy_anbar) {
			pub_var.query(queryDataSet1, "select mablagh ,fi ,tedad ,bon_name ,kala_nam ,kala_hes "
					+ ",factno ,factdate ,sanadno ,new_san ,saheb_hes ,saheb_nam ,visit_hes "
					+ ",visit_nam ,haml_shod ,haml_nash ,cash ,dar_takhfif ,takhfif ,dar_avarez "
					+ ",avarez ,tot_mab ,tot_ted ,amany ,havale ,mohlat ,mount_chk ,tasv_date "
					+ ",tasv_mab ,tasv ,bon_code ,user_nam ,user_date,tik "
					+ ",molahezat,noe_factor ,fani_c,takhfif_joz "
					+ "  from bforosh  where factno=-1");
		} else {
			pub_var.query(queryDataSet1, "select mablagh ,fi ,tedad ,kala_nam ,kala_hes "
					+ ",factno ,factdate ,sanadno ,new_san ,saheb_hes ,saheb_nam ,visit_hes "
					+ ",visit_nam ,haml_shod ,haml_nash ,cash ,dar_takhfif ,takhfif ,dar_avarez "
					+ ",avarez ,tot_mab ,tot_ted ,amany ,havale ,mohlat ,mount_chk ,tasv_date "
					+ ",tasv_mab ,tasv ,user_nam ,user_date,tik "
					+ ",molahezat,noe_factor ,fani_c,takhfif_joz  "
					+ "  from bforosh  where factno=-1");

		} // else
		// The table is bound to the dataset before it is opened, so the grid shows whatever rows
		// the dataset holds.
		jdbTable1.setDataSet(queryDataSet1);
		queryDataSet1.open();
		queryDataSet1.setRowId("factno", true);
		jdbTable1.getTableHeader().setFont(pub_var.times_plain20);
		jdbTable1.setFont(pub_var.times_bold16);
		jdbTable1.setGridColor(Color.white.darker());
		jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan, 1));
		jdbTable1.setIntercellSpacing(new Dimension(3, 3));
		jdbTable1.setPopupMenuEnabled(false);
		jdbTable1.setForeground(Color.white);
		// White text on dark blue. The renderers set the same colours for unselected cells, so the
		// look does not change when a renderer takes over.
		jdbTable1.setBackground(abi);
		jdbTable1.setRowHeight(38);
		int h = pub_var.Scr_Size.height;
		// Rows that fit between the header panel (h/6 high) and the footer (h/13+62 high), each
		// row being 38 pixels plus twice the row margin, less two. With h=1080 and the 3-pixel
		// spacing set above: (1080-(180+83+62))/(6+38) = 755/44 = 17, minus 2 gives 15.
		line_per_page = ((h - ((h / 6 + h / 13 + 62))) / (jdbTable1.getRowMargin() * 2 + 38)) - 2;
		send_f2 = true;
		// Column 5, or 4 without warehouses, is the product code column. Starting there puts the
		// cursor where a new line begins.
		jdbTable1.changeSelection(queryDataSet1.row(), pub_var.multy_anbar ? 5 : 4, false, true);
		// Enter is bound to the table's startEditing action, so it opens the selected cell's
		// editor instead of moving down a row. The binding is set again in several handlers below.
		jdbTable1.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "startEditing");
		check_box_tasv.setText("تسویه شد ");
		check_box_tasv.setFont(pub_var.times_plain18);
		check_box_tasv.setBackground(Color.white);
		check_box_tasv.setBorderPainted(true);
		check_box_tasv.setMargin(new Insets(1, 1, 1, 1));
		// The settled checkbox draws its unchecked and checked states from image files under
		// pub_var.source_path.
		check_box_tasv.setIcon(new ImageIcon(pub_var.source_path + "/images/untik.png"));
		check_box_tasv.setSelectedIcon(new ImageIcon(pub_var.source_path + "/images/tik.png"));
		// -----------
		int x = java.awt.Toolkit.getDefaultToolkit().getScreenSize().width;
		int y = java.awt.Toolkit.getDefaultToolkit().getScreenSize().height;
		// Column widths are fractions of the screen width, and the product name column is then
		// widened to take what the others leave.
		if (pub_var.multy_anbar) {
			col_mablagh = new TableColumn(0);
			col_mablagh.setPreferredWidth(x / 6 - 10);
			col_mablagh.setHeaderValue("مبلغ");
			col_fi = new TableColumn(1);
			col_fi.setPreferredWidth(x / 8);
			col_fi.setHeaderValue("فی");
			col_tedad = new TableColumn(2);
			col_tedad.setPreferredWidth(x / 10);
			col_tedad.setHeaderValue("تعداد");
			col_bon_name = new TableColumn(3);
			col_bon_name.setPreferredWidth(x / 7);
			col_bon_name.setHeaderValue("انبار");
			col_kala_nam = new TableColumn(4);
			col_kala_nam.setPreferredWidth(x / 5);
			col_kala_nam.setHeaderValue("نام کالا ");
			col_kala_hes = new TableColumn(5);
			col_kala_hes.setPreferredWidth(x / 8 - 5);
			col_kala_hes.setHeaderValue("کد کالا ");
			// With x=1920 the other columns get 310, 240, 192, 274 and 235. The check gives
			// 1920-1640 = 280, which is positive, so the name column becomes 1920-1256-70 = 594.
			if ((x - (x / 6 + x / 8 + x / 8 + x / 10 + x / 7 + x / 5 - 10)) > 0) {
				int yy = x - (x / 6 + x / 8 + x / 8 + x / 10 + x / 7 - 10);
				yy = yy - 70;
				col_kala_nam.setPreferredWidth(yy);
			} // if
		} // if
		else {
			col_mablagh = new TableColumn(0);
			col_mablagh.setPreferredWidth(x / 6);
			col_mablagh.setHeaderValue("مبلغ");
			col_fi = new TableColumn(1);
			col_fi.setPreferredWidth(x / 7);
			col_fi.setHeaderValue("فی");
			col_tedad = new TableColumn(2);
			col_tedad.setPreferredWidth(x / 9);
			col_tedad.setHeaderValue("تعداد");
			col_kala_nam = new TableColumn(3);
			col_kala_nam.setPreferredWidth(x / 5);
			col_kala_nam.setHeaderValue("نام کالا ");
			col_kala_hes = new TableColumn(4);
			col_kala_hes.setPreferredWidth(x / 8 - 5);
			col_kala_hes.setHeaderValue("کد کالا ");
			// col_bon_name gets no width or header here because no warehouse column is shown in
			// single-warehouse mode. It still has to exist, because the warehouse editor and
			// renderer are attached to it below and those calls would fail on null.
			col_bon_name = new TableColumn(5);
			// With x=1920: 1920-(320+274+240+213+384) = 489, which is positive, so the name column
			// gets 1920-1047-60 = 813.
			if ((x - (x / 6 + x / 7 + x / 8 + x / 9 + x / 5)) > 0) {
				int yy = x - (x / 6 + x / 7 + x / 8 + x / 9);
				yy = yy - 60;
				col_kala_nam.setPreferredWidth(yy);
			} // if
		} // else
			// -----------------------------------
		if (pub_var.multy_anbar) {
			// Only the first six dataset columns, or five without warehouses, get visible grid
			// columns. The header values held in the later columns are hidden by their index
			// positions.
			jdbTable1.setCustomColumns(new CustomColumnsDescriptor(
					new int[] {	0, 1, 2, 3, 4, 5 },
					new TableColumn[] {	col_mablagh, col_fi, col_tedad, col_bon_name, col_kala_nam,	col_kala_hes }));
			jdbTable1.setHiddenColumns(new int[] {	6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22,
							23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37 });
		} else {
			jdbTable1.setCustomColumns(new CustomColumnsDescriptor(
					new int[] {	0, 1, 2, 3, 4 },
					new TableColumn[] {	col_mablagh, col_fi, col_tedad, col_kala_nam, col_kala_hes }));
			jdbTable1.setHiddenColumns(new int[] {	5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22,
							23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34 });
		}
		jdbTable1.removeEditor();
		jdbTable1.addFocusListener(new FocusAdapter() {
			// On focus, an empty grid gets a blank line with an empty code and zero price, amount
			// and quantity. This lets the editors and set_tah_jam read numbers from it, and the
			// code cell of that line is selected.
			public void focusGained(FocusEvent e) {
				if (queryDataSet1.rowCount() == 0) {
					queryDataSet1.insertRow(false);
					queryDataSet1.setString("kala_hes", "");
					queryDataSet1.setBigDecimal("fi", BigDecimal.ZERO);
					queryDataSet1.setBigDecimal("mablagh", BigDecimal.ZERO);
					queryDataSet1.setBigDecimal("tedad", BigDecimal.ZERO);
					send_f2 = true;
					jdbTable1.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "startEditing");
					jdbTable1.changeSelection(0, pub_var.multy_anbar ? 5 : 4, true, false);
				} // if
			} // focus gained
		});
		// ---------------------------------
		jdbTable1.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "startEditing");
		jdbTable1.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
			}

			public void keyPressed(KeyEvent e) {
				// any plain key that is not a navigation or command key starts editing the cell
				if (send_f2 && e.getKeyCode() != KeyEvent.VK_UP && e.getKeyCode() != KeyEvent.VK_DOWN
						&& e.getKeyCode() != KeyEvent.VK_LEFT && e.getKeyCode() != KeyEvent.VK_RIGHT
						&& e.getKeyCode() != KeyEvent.VK_INSERT && e.getKeyCode() != KeyEvent.VK_DELETE
						&& e.getKeyCode() != KeyEvent.VK_ESCAPE && e.getKeyCode() != KeyEvent.VK_F5
						&& e.getKeyCode() != KeyEvent.VK_S && e.getKeyCode() != KeyEvent.VK_P
						&& e.getModifiers() != KeyEvent.VK_S && e.getModifiers() == 0)
					e.setKeyCode(KeyEvent.VK_F2);
				// A key already turned into F2 above matches no case here. The table's own F2
				// binding then opens the editor.
				switch (e.getKeyCode()) {
				case KeyEvent.VK_ENTER:
					jdbTable1.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "startEditing");
					break;
				case KeyEvent.VK_ESCAPE:
					exit_proc(0);
					break;
				// Moves line_per_page rows through the dataset. consume keeps the table's own
				// paging binding from moving the selection as well.
				case KeyEvent.VK_PAGE_UP:
					e.consume();
					for (int j = 1; j <= line_per_page; j++)
						queryDataSet1.prior();
					break;
				case KeyEvent.VK_PAGE_DOWN:
					e.consume();
					for (int j = 1; j <= line_per_page; j++)
						queryDataSet1.next();
					break;
				// End calls next() until it returns false, which leaves the last row current.
				case KeyEvent.VK_END:
					e.consume();
					if (queryDataSet1.getRowCount() >= 1)
						while (queryDataSet1.next())
							;
					break;
				case KeyEvent.VK_HOME:
					e.consume();
					if (queryDataSet1.getRowCount() >= 1)
						queryDataSet1.first();
					break;
				// Up re-selects the code column of the current row, so the next edit on a line
				// starts from its code.
				case KeyEvent.VK_UP:
					queryDataSet1.goToRow(queryDataSet1.row());
					jdbTable1.changeSelection(queryDataSet1.row(), pub_var.multy_anbar ? 5 : 4, true, false);
					break;
				// On the last row Down is consumed, so the selection does not move past the final
				// line.
				case KeyEvent.VK_DOWN:
					if (queryDataSet1.getRow() == (queryDataSet1.getRowCount() - 1))
						e.consume();
					break;
				// P or S on its own is a plain key here. With a modifier, the key falls through to
				// the F10 case or the F5 case.
				case KeyEvent.VK_P:
					if (e.getModifiers() == 0)
						break;
				case KeyEvent.VK_F10:
					e.consume();
					show_dafater();
					break;
				case KeyEvent.VK_S:
					if (e.getModifiers() == 0)
						break;
				case KeyEvent.VK_F5:
					e.consume();
					// Unless pub_var.limit is 2 and pub_var.sub_limit is 4, focus goes to the type
					// field (txt_hav); from there Enter leads to the notes field, whose Enter
					// saves the invoice. With those two values a refusal message is shown instead.
					if (pub_var.limit != 2 || pub_var.sub_limit != 4) {
						txt_hav.setBackground(Color.white);
						txt_hav.requestFocus(true);
						break;
					} // if
					else
						JOptionPane.showMessageDialog(null, "امکان پذیر نیست");
					// falls through to the discount field
				case KeyEvent.VK_F9:
					e.consume();
					txt_darsad_takhfif.setBackground(Color.white);
					txt_darsad_takhfif.requestFocus(true);
					break;
				case KeyEvent.VK_F3:
					e.consume();
					break ;
				case KeyEvent.VK_F4:// ثبت بارنامه
					e.consume();
					// A bill of lading needs an invoice number in the field. sabt_barname opens
					// its dialog, and the carried total is then read from pub_var.temp_str into
					// the carried field.
					if (vfactno.getText().trim().length() != 0) {
						sabt_barname(1, new Integer(vfactno.getText().trim()));
						txt_haml.setText(pub_var.temp_str);
						// The two totals are compared as numbers. When the carried
						// quantity is larger, the difference is added to the last row's quantity
						// so the invoice total matches what was carried.
						if (new BigDecimal(pub_var.remove_kama(tot_ted.getText().trim()))
								.compareTo(new BigDecimal(pub_var.remove_kama(txt_haml.getText().trim()))) < 0) {
							JOptionPane.showMessageDialog(null,
									"جمع حمل شده بزرگتر از جمع فاکتور میباشد" + " لذا ستون تعداد اصلاح میگردد ");
							// Example: an invoice quantity total of 100 with 120 carried adds 20
							// to the last row's quantity. set_tah_jam then shows 120.
							queryDataSet1.last();
							queryDataSet1.setBigDecimal("tedad",queryDataSet1.getBigDecimal("tedad")
									.add(new BigDecimal(pub_var.remove_kama(txt_haml.getText().trim()))
											.add(new BigDecimal(pub_var.remove_kama(tot_ted.getText().trim())).negate())));
							set_tah_jam();
						} // if
					} // if
					else {
						JOptionPane.showMessageDialog(null, " قبل از ثبت فاکتور امکان ثبت بارنامه نمی باشد");
					}
					break;
				case KeyEvent.VK_F6:
				// Insert and F6 append a blank line at the end. add_end also turns the key into
				// F2, so the new line's code cell opens for editing.
				case KeyEvent.VK_INSERT:
					add_end(e);
					break;
				case KeyEvent.VK_F7:
				case KeyEvent.VK_DELETE:
					// Lines can be deleted only when pub_var.limit is below 3. Totals are
					// recomputed once the row is removed.
					if (pub_var.limit < 3) {
						del_art(e);
						jdbTable1.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "startEditing");
						set_tah_jam();
					} // if
					break;
				case KeyEvent.VK_F11:
					// Asks for confirmation. A yes answer leaves -1 in pub_var.temp_int and the
					// invoice number in pub_var.temp_str, then closes the dialog through
					// exit_proc(-1) without saving.
					JDialog Conf_dlg = new peigam(null, "Invalid",
							"\u0622\u064a\u0627 \u0645\u0627\u064a\u0644 \u0628\u0647 \u062d\u0630\u0641 \u0627\u064a\u0646 \u0633\u0646\u062f \u0645\u064a\u0628\u0627\u0634\u064a\u062f \u061f",
							true, 295, 230, 2);
					Conf_dlg.setVisible(true);
					Conf_dlg.dispose();
					if (pub_var.answer) {
						pub_var.temp_int = -1;
						pub_var.temp_str = vfactno.getText().trim();
						exit_proc(-1);
					} // inner if
					break;
				case KeyEvent.VK_F12:
					// F12 toggles the settled checkbox. end_sabt writes its state to the tasv
					// column of every row, as pub_var.tick or a single space.
					e.consume();
					if (check_box_tasv.isSelected())
						check_box_tasv.setSelected(false);
					else
						check_box_tasv.setSelected(true);
					break;
				default:
					break;
				}
			}

			public void keyReleased(KeyEvent e) {
			}
		});
		// -------------------------
		JTextField tf_hes = new JTextField();
		tf_hes.setBackground(java.awt.Color.yellow);
		tf_hes.setForeground(java.awt.Color.black);
		tf_hes.setHorizontalAlignment(SwingConstants.LEFT);
		tf_hes.setFont(pub_var.times_plain23);
		tf_hes.setOpaque(true);
		tf_hes.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Stage 5 makes windowActivated return focus to the grid after any dialog opened
				// from this editor closes.
				san_date_table = 5;
				switch (e.getKeyCode()) {
				case KeyEvent.VK_ENTER:
					if (queryDataSet1.getString("tik").trim().length() == 0) {
						// a code without "-" is looked up as a technical code
						if (!tf_hes.getText().contains("-")
								&& tf_hes.getText().trim().length() > 0) {
							try {
								String f_c = tf_hes.getText().trim();
								PreparedStatement ps = pub_var.stmt_data.getConnection()
										.prepareStatement("select * from hesab where fani_c=?");
								ps.setString(1, f_c);
								ResultSet rst = ps.executeQuery();
								// When a hesab row matches, the field is rewritten as
								// kol-moin-taf, for example kol 12, moin 3, taf 5 as 12-3-5, so
								// the normal code path below handles it. With no match the field
								// is cleared.
								if (rst.next()) {
									tf_hes.setText(rst.getInt("kol") + "-"	+ rst.getInt("moin") + "-" + rst.getInt("taf"));
								} // if
								else {
									JOptionPane.showMessageDialog(null,"این کد فنی تعریف نشده");
                                    tf_hes.setText("");
								}
							} catch (Exception exp) {
								JOptionPane.showMessageDialog(null,"فایل سرفصل حسابها قلبل ارتباط نمیباشد");
							} // catch
						} // fani
						// ---------------------
                        String cod = "";
						// standard_check_name normalizes the typed text. The branch below then
						// reads pub_var.kol_cod and pub_var.name_hesab to decide whether the code
						// names an account.
						cod = cod_pars.standard_check_name(tf_hes.getText());
						if (pub_var.kol_cod != 0) {
							String n = pub_var.name_hesab;
							if (n.trim().length() == 0) {
								jdbTable1.requestFocus();
								tf_hes.setText(" ");
								break;
							} // if
							tf_hes.setText(cod);
							queryDataSet1.setString("kala_hes", cod);
							// The price is taken from pub_var.forosh only while the row's price is
							// zero and forosh is non-zero, so a price already entered is kept.
							if (queryDataSet1.getBigDecimal("fi").doubleValue() == 0)
								if (pub_var.forosh.doubleValue() != 0) {
									queryDataSet1.setBigDecimal("fi",pub_var.forosh);
								} // if
							// A code with no detail level (taf_cod zero) takes the moin name;
							// otherwise it takes the detail name.
							if (pub_var.taf_cod == 0)
								queryDataSet1.setString("kala_nam",
										pub_var.moin_nam.trim());
							else
								queryDataSet1.setString("kala_nam",
										pub_var.taf_nam.trim());
							send_f2 = true;
							// Turning the key into Enter lets the editor's own binding finish the
							// edit after this listener. The selection then moves to the warehouse
							// column in multi-warehouse mode, or to the quantity column otherwise.
							e.setKeyCode(KeyEvent.VK_ENTER);
							queryDataSet1.goToRow(queryDataSet1.row());
							jdbTable1.changeSelection(queryDataSet1.row(), pub_var.multy_anbar ? 3 : 2, true, false);
							break ;
						} // if
						// When no account is found, the selection stays on the code column of the
						// same row.
						send_f2 = true;
						e.setKeyCode(KeyEvent.VK_ENTER);
						queryDataSet1.goToRow(queryDataSet1.row());
						jdbTable1.changeSelection(queryDataSet1.row(),
								pub_var.multy_anbar ? 5 : 4, true, false);
					} // if
					else {
						JOptionPane.showMessageDialog(null,
								"این کالا در کاردکس تیک خورده لذا قابل تغییر نمیباشد");
					}
					break;
				case KeyEvent.VK_F1:
					if (queryDataSet1.getString("tik").trim().length() == 0) {
						pub_var.kol_nam = "";
						pub_var.moin_nam = "";
						// The picker is placed further left as more of the code is known:
						// width-680 with nothing typed, width-850 once kol is known, width-1000
						// once moin is known.
						int x = pub_var.Scr_Size.width - 680;
						if (tf_hes.getText().trim().length() >= 1) {
							// تبدیل کد به استاندارد
							pub_var.temp_str = cod_pars.standard(tf_hes.getText());
							// The standardized code holds kol in characters 1-4 and moin in
							// characters 6-9. A zero level leaves that name filter empty for the
							// picker.
							pub_var.kol_cod = Integer.parseInt(pub_var.substr(pub_var.temp_str, 1, 4).trim());
							pub_var.moin_cod = Integer.parseInt(pub_var.substr(pub_var.temp_str, 6, 4).trim());
							if (pub_var.kol_cod == 0)
								pub_var.kol_nam = "";
							else {
								pub_var.kol_nam = pub_var.substr(pub_var.temp_str, 1, 4).trim();
								x = pub_var.Scr_Size.width - 850;
							} // else
							if (pub_var.moin_cod == 0)
								pub_var.moin_nam = "";
							else {
								pub_var.moin_nam = pub_var.substr(pub_var.temp_str, 6, 4).trim();
								x = pub_var.Scr_Size.width - 1000;
							} // else
						} // if
						else {
							// With an empty cell, the first four characters of pub_var.kala, when
							// it is set, pre-filter the picker by kol.
							if (pub_var.kala.trim().length() != 0) {
								x = pub_var.Scr_Size.width - 850;
								pub_var.kol_nam = pub_var.substr(pub_var.kala, 1, 4).trim();
							} // if
						} // else
						hes1 = new def_kala(null, "انتخاب کالا", true, true, pub_var.kol_nam, pub_var.moin_nam, 0);
						hes1.setFont(pub_var.times_bold16);
						hes1.setLocation(x, 70);
						hes1.setVisible(true);
						hes1 = null;
						if (pub_var.kol_cod != 0) {
							String cod = Integer.toString(pub_var.kol_cod).trim() + "-"
									+ Integer.toString(pub_var.moin_cod).trim() + "-"
									+ Integer.toString(pub_var.taf_cod).trim();
							// The picked levels are rebuilt as kol-moin-taf and normalized. For
							// example, 12, 3 and 0 give 12-3-0 before standard_check_name runs.
							cod = cod_pars.standard_check_name(cod) ;
							tf_hes.setText(cod);
							queryDataSet1.setString("kala_hes", cod);
							if (queryDataSet1.getBigDecimal("fi").doubleValue() == 0) {
								if (pub_var.forosh.doubleValue() != 0) {
									queryDataSet1.setBigDecimal("fi",pub_var.forosh);
								} // if
							} // if
							// Names longer than 50 characters are cut to their first 50 before
							// being stored in kala_nam.
							if (pub_var.taf_cod == 0)
								queryDataSet1
										.setString("kala_nam",pub_var.moin_nam.trim().length() >= 50 ? pub_var
										.substr(pub_var.moin_nam.trim(), 1,50): pub_var.moin_nam.trim());
							else
								queryDataSet1
										.setString("kala_nam",pub_var.taf_nam.trim().length() >= 50 ? pub_var
										.substr(pub_var.taf_nam.trim(), 1,50): pub_var.taf_nam.trim());
							jdbTable1.requestFocus(true);
							jdbTable1.changeSelection(queryDataSet1.row(),	pub_var.multy_anbar ? 3 : 2, false, true);
							send_f2 = true;
							e.setKeyCode(KeyEvent.VK_ENTER);
						} // if
						else {
							// The picker closed without a choice. Stage 8 has no case in
							// windowActivated, so reactivation does not move focus, and the code
							// cell of the same row is selected again.
							san_date_table = 8;
							jdbTable1.requestFocus(true);
							jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar ? 5 : 4, false, true);
							send_f2 = true;
							e.setKeyCode(KeyEvent.VK_ENTER);
						} // else
					} // if
					else {
						JOptionPane.showMessageDialog(null,"این کالا در کاردکس تیک خورده لذا قابل تغییر نمیباشد");
					}
					break ;
				default:
					break;
				}
			}

			public void keyReleased(KeyEvent e) {
			}
		});
		DefaultCellEditor dce_hes = new DefaultCellEditor(tf_hes);
		col_kala_hes.setCellEditor(dce_hes);
		// --------------------------
		JTextField tf_bon = new JTextField();
		tf_bon.setBackground(java.awt.Color.yellow);
		tf_bon.setForeground(java.awt.Color.black);
		tf_bon.setHorizontalAlignment(SwingConstants.RIGHT);
		tf_bon.setFont(pub_var.times_plain20);
		tf_bon.setOpaque(true);
		tf_bon.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				if (e.getKeyCode() != KeyEvent.VK_F1
						&& e.getKeyCode() != KeyEvent.VK_ENTER)
					e.consume();
			}

			// Key releases other than F1 and Enter are consumed as well.
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() != KeyEvent.VK_F1
						&& e.getKeyCode() != KeyEvent.VK_ENTER)
					e.consume();
			}

			public void keyPressed(KeyEvent e) {
				san_date_table = 5;
				switch (e.getKeyCode()) {
				case KeyEvent.VK_ENTER:
					if (queryDataSet1.getString("tik").trim().length() == 0) {
						// Enter opens the warehouse choice only when the cell is empty. A filled
						// cell is left as it is.
						if (tf_bon.getText().trim().length() == 0) {
							get_bongah(
									queryDataSet1.getString("kala_hes"),
									queryDataSet1.getString("kala_nam"),
									queryDataSet1.getInt("bon_code"),
									queryDataSet1.getString("bon_name"));
							// get_bongah keeps asking until a warehouse is chosen, so tbon_cod is
							// non-zero when this row is written.
							queryDataSet1.setInt("bon_code", tbon_cod);
							queryDataSet1.setString("bon_name", tbon_nam);
							tf_bon.setText(tbon_nam);
						} // if
						break ;
					}
					else {
						JOptionPane.showMessageDialog(null,"این کالا در کاردکس تیک خورده لذا قابل تغییر نمیباشد");
					}
					break;
				case KeyEvent.VK_F1:
					if (queryDataSet1.getString("tik").trim().length() == 0) {
						get_bongah(
								queryDataSet1.getString("kala_hes"),
								queryDataSet1.getString("kala_nam"),
								queryDataSet1.getInt("bon_code"),
								queryDataSet1.getString("bon_name"));
						queryDataSet1.setInt("bon_code", tbon_cod);
						queryDataSet1.setString("bon_name", tbon_nam);
						tf_bon.setText(tbon_nam);
					} // if
					else {
						JOptionPane.showMessageDialog(null,"این کالا در کاردکس تیک خورده لذا قابل تغییر نمیباشد");
					}
					break;
				// Any other key is consumed, which also stops the table's key bindings from acting
				// on it.
				default:
					e.consume();
					break;
				}
				// Enter and F1 are not consumed, so turning them into Enter lets the editor finish
				// its edit. For every key the grid then takes focus on the quantity column.
				e.setKeyCode(KeyEvent.VK_ENTER);
				send_f2 = true;
				jdbTable1.requestFocus(true);
				jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar ? 2 : 1, false, false);
			}
		});
		DefaultCellEditor dce_bon = new DefaultCellEditor(tf_bon);
		col_bon_name.setCellEditor(dce_bon);
		// --------------------------
		JTextField tf_tedad = new JTextField();
		tf_tedad.setBackground(java.awt.Color.yellow);
		tf_tedad.setForeground(java.awt.Color.black);
		tf_tedad.setHorizontalAlignment(SwingConstants.LEFT);
		tf_tedad.setFont(pub_var.adad25.deriveFont(29f));
		tf_tedad.setOpaque(true);
		tf_tedad.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (queryDataSet1.getString("tik").trim().length() == 0) {
					san_date_table = 5;
					if (e.getKeyCode() == KeyEvent.VK_ENTER
							|| e.getKeyCode() == KeyEvent.VK_UP
							|| e.getKeyCode() == KeyEvent.VK_DOWN) {
						// An empty cell counts as zero so that building the BigDecimal does not
						// fail.
						if (tf_tedad.getText().trim().length() == 0)
							tf_tedad.setText("0");
						queryDataSet1.setBigDecimal(
								"mablagh",
								new BigDecimal(tf_tedad.getText().trim())
										.multiply(queryDataSet1
												.getBigDecimal("fi")));
						// set_tah_jam sums the row amounts, so it has to run after mablagh is set.
						set_tah_jam();
						e.setKeyCode(KeyEvent.VK_ENTER);
						send_f2 = true;
						// Column 1 is the price column in both layouts.
						jdbTable1.changeSelection(queryDataSet1.row(), 1, true,false);
					} // inner if
				} // tik if
				else {
					JOptionPane.showMessageDialog(null,
							"این کالا در کاردکس تیک خورده لذا قابل تغییر نمیباشد");
				}
			}

			public void keyTyped(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
			}
		});
		DefaultCellEditor dce_tedad = new DefaultCellEditor(tf_tedad);
		col_tedad.setCellEditor(dce_tedad);
		// --------------------------
		JTextField tf_fi = new JTextField();
		tf_fi.setBackground(java.awt.Color.yellow);
		tf_fi.setForeground(java.awt.Color.black);
		tf_fi.setHorizontalAlignment(SwingConstants.LEFT);
		tf_fi.setFont(pub_var.adad25.deriveFont(29f));
		tf_fi.setOpaque(true);
		tf_fi.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				san_date_table = 5;
				if (e.getKeyCode() == KeyEvent.VK_F8) {
					// The calculator's result is read from pub_var.temp_str, so the previous value
					// is kept in s and restored afterwards.
					String s = pub_var.temp_str;
					pub_var.temp_str = "";
					JDialog window = new calculator();
					window.setVisible(true);
					tf_fi.setText(pub_var.remove_kama(pub_var.temp_str));
					pub_var.temp_str = s;
				} // if

				if (e.getKeyCode() == KeyEvent.VK_ENTER
						|| e.getKeyCode() == KeyEvent.VK_UP
						|| e.getKeyCode() == KeyEvent.VK_DOWN) {
					if (tf_fi.getText().trim().length() == 0)
						tf_fi.setText("0");
					queryDataSet1.setBigDecimal(
							"mablagh",
							queryDataSet1
									.getBigDecimal("tedad")
									.multiply(
											new BigDecimal(tf_fi.getText())));
					set_tah_jam();
                    
					// On the last line a new blank line with zero values is added, so entry can go
					// on without pressing Insert.
					if (queryDataSet1.getRow() == (queryDataSet1
							.rowCount() - 1)) {
						queryDataSet1.last();
						queryDataSet1.insertRow(false);
						queryDataSet1.setString("kala_hes", "");
						queryDataSet1.setBigDecimal("fi",
								BigDecimal.ZERO);
						queryDataSet1.setBigDecimal("mablagh",
								BigDecimal.ZERO);
						queryDataSet1.setBigDecimal("tedad",
								BigDecimal.ZERO);
						jdbTable1.changeSelection(queryDataSet1.row(),
								pub_var.multy_anbar ? 5 : 4, true, false);
						e.setKeyCode(KeyEvent.VK_ENTER);
						send_f2 = true;
						// The scroll pane is repainted at once so the new selection shows before
						// the next key is pressed.
						tableScrollPane1.update(tableScrollPane1.getGraphics());
					} // if
					else {
						queryDataSet1.next();
						jdbTable1.changeSelection(queryDataSet1.row(),
								pub_var.multy_anbar ? 5 : 4, true, false);
						e.setKeyCode(KeyEvent.VK_ENTER);
						send_f2 = true;
						tableScrollPane1.update(tableScrollPane1.getGraphics());
					}
				} // inner if
			}

			public void keyTyped(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
			}
		});
		DefaultCellEditor dce_fi = new DefaultCellEditor(tf_fi);
		col_fi.setCellEditor(dce_fi);
		// -----------------------------
		JTextField tf_mab = new JTextField();
		tf_mab.setBackground(java.awt.Color.yellow);
		tf_mab.setForeground(java.awt.Color.black);
		tf_mab.setHorizontalAlignment(SwingConstants.LEFT);
		tf_mab.setFont(pub_var.adad25.deriveFont(29f));
		tf_mab.setOpaque(true);
		tf_mab.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() != KeyEvent.VK_ESCAPE)
					e.consume();
			}

			public void keyTyped(KeyEvent e) {
				if (e.getKeyCode() != KeyEvent.VK_ESCAPE)
					e.consume();
			}

			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() != KeyEvent.VK_ESCAPE)
					e.consume();
			}
		});
		DefaultCellEditor dce_mab = new DefaultCellEditor(tf_mab);
		col_mablagh.setCellEditor(dce_mab);
		// --------------------------
		JTextField tf_kala = new JTextField();
		tf_kala.setBackground(java.awt.Color.yellow);
		tf_kala.setForeground(java.awt.Color.black);
		tf_kala.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		tf_kala.setFont(pub_var.times_plain20);
		tf_kala.setOpaque(true);
		tf_kala.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() != KeyEvent.VK_ESCAPE)
					e.consume();
			}

			public void keyTyped(KeyEvent e) {
				if (e.getKeyCode() != KeyEvent.VK_ESCAPE)
					e.consume();
			}

			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() != KeyEvent.VK_ESCAPE)
					e.consume();
			}
		});
		DefaultCellEditor dce_kala = new DefaultCellEditor(tf_kala);
		col_kala_nam.setCellEditor(dce_kala);
		// -----------------------
		JLabel kala_hes_lable = new JLabel(" ");
		col_kala_hes.setCellRenderer(new english_render(kala_hes_lable));
		// ----------------------
		JTextField kala_nam_lable = new JTextField(" ");
		col_kala_nam.setCellRenderer(new PersianRender(kala_nam_lable));
		// ---------------------
		JTextField bon_nam_lable = new JTextField(" ");
		col_bon_name.setCellRenderer(new PersianRender(bon_nam_lable));
		// ------------------------ tedad
		JLabel tedad_lable = new JLabel(" ");
		col_tedad.setCellRenderer(new NumberRender(tedad_lable));
		// ---------------------
		JLabel fi_lable = new JLabel(" ");
		col_fi.setCellRenderer(new NumberRender(fi_lable));
		// ---------------------
		JLabel mablagh_lable = new JLabel(" ");
		col_mablagh.setCellRenderer(new NumberRender(mablagh_lable));
		// -----------------------------------

		vsaheb_lbl.setHorizontalAlignment(SwingConstants.RIGHT);
		vsaheb_lbl.setFont(pub_var.times_bold16.deriveFont(20f));
		vsaheb_cod.setHorizontalAlignment(SwingConstants.LEFT);
		vsaheb_cod.setFont(pub_var.adad25);
		vsaheb_cod.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black, Color.black, Color.black,Color.black));
		vsaheb_cod.setCaretPosition(vsaheb_cod.getText().trim().length());
		vsaheb_nam.setHorizontalAlignment(SwingConstants.RIGHT);
		vsaheb_nam.setFont(pub_var.times_Bold20);
		vsaheb_nam.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black, Color.black, Color.black,Color.black));
		vvisit_lbl.setHorizontalAlignment(SwingConstants.RIGHT);
		vvisit_lbl.setFont(pub_var.times_bold16.deriveFont(20f));
		vvisit_cod.setHorizontalAlignment(SwingConstants.LEFT);
		vvisit_cod.setFont(pub_var.adad25);
		vvisit_cod.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black, Color.black, Color.black,Color.black));
		vvisit_cod.setCaretPosition(1);
		vvisit_nam.setHorizontalAlignment(SwingConstants.RIGHT);
		vvisit_nam.setFont(pub_var.times_Bold20);
		vvisit_nam.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black, Color.black, Color.black,Color.black));
		lbl_last_factno.setPreferredSize(new Dimension(100, 30));
		lbl_last_factno.setHorizontalAlignment(SwingConstants.RIGHT);
		lbl_last_factno.setFont(pub_var.nazanin.deriveFont(21f));
		lbl_last_factno.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		lbl_last_factno.setOpaque(true);
		lbl_last_factno.setForeground(Color.white);
		lbl_last_factno.setBackground(Color.gray);
		// -------------
		vfactno.setCaretPosition(1);
		vfactno.setCursor(pub_var.felesh_cursor);
		vfactno.setHorizontalAlignment(SwingConstants.LEFT);
		vfactno.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black, Color.black, Color.black,Color.black));
		vfactno.setFont(pub_var.adad25);
		vfactno.setBackground(Color.white);
		lbl_factno.setFont(pub_var.times_bold16.deriveFont(17f));
		lbl_factno.setHorizontalAlignment(SwingConstants.RIGHT);
		// Invoice number field: Escape abandons the dialog, F1 opens a search list, and Enter
		// loads an existing invoice or starts a new one.
		vfactno.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
			}

			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					pub_var.anjam = false;
					exit_proc(-1);
				} // if
				if (e.getKeyCode() == KeyEvent.VK_F1) {
					pub_var.temp_int = 0;
					Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
					// The search dialog covers the full screen width and 95.5% of its height. A
					// non-zero pub_var.temp_int after it closes is taken as the chosen invoice
					// number.
					int height = scr_dim.height * 955 / 1000;
					int width = scr_dim.width;
					javax.swing.JDialog jd = new help_for(null, "inee",	true, 2);
					jd.setSize(width, height);
					jd.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
					jd.setTitle("");
					jd.setVisible(true);
					if (pub_var.temp_int != 0) {
						vfactno.setText(String.valueOf(pub_var.temp_int));
						vfactno.requestFocus(true);
					} // if
				} // if
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					int fnno;
					// An empty number starts a new invoice. The date is set from the first ten
					// characters of pub_var.date_roz, and the visitor field gets pub_var.vaseteh
					// followed by a dash, with the caret after the dash.
					if (vfactno.getText().trim().length() == 0) {
						fnno = 0;
						vfactdate.setText(pub_var.substr(pub_var.date_roz, 1, 10));
						vvisit_cod.setText(pub_var.vaseteh.trim() + "-");
						vvisit_cod.setCaretPosition(pub_var.vaseteh.trim().length() + 1);
					} // inner if
					else {
						// A typed number reloads the grid with that invoice's rows. It uses the
						// same column list as jbInit for the current warehouse mode.
						fnno = new Integer(vfactno.getText().trim());
						try {
							queryDataSet1.close();
							if (pub_var.multy_anbar)
								pub_var.query(queryDataSet1, "select mablagh"
										+ " ,fi"
										+ " ,tedad"
										+ " ,bon_name"
										+ " ,kala_nam"
										+ " ,kala_hes"
										+ " ,factno"
										+ " ,factdate"
										+ " ,sanadno"
										+ " ,new_san"
										+ " ,saheb_hes"
										+ " ,saheb_nam"
										+ " ,visit_hes"
										+ " ,visit_nam"
										+ " ,haml_shod"
										+ " ,haml_nash"
										+ " ,cash"
										+ " ,dar_takhfif"
										+ " ,takhfif"
										+ " ,dar_avarez"
										+ " ,avarez"
										+ " ,tot_mab"
										+ " ,tot_ted"
										+ " ,amany"
										+ " ,havale"
										+ " ,mohlat"
										+ " ,mount_chk"
										+ " ,tasv_date"
										+ " ,tasv_mab"
										+ " ,tasv"
										+ " ,bon_code"
										+ " ,user_nam"
										+ " ,user_date,tik"
										+ ",molahezat,noe_factor"
										+ " ,fani_c,takhfif_joz"
										+ " from bforosh "
										+ " where factno="+ fnno);
							else
								pub_var.query(queryDataSet1, "select mablagh"
										+ " ,fi"
										+ " ,tedad"
										+ " ,kala_nam"
										+ " ,kala_hes"
										+ " ,factno"
										+ " ,factdate"
										+ " ,sanadno"
										+ " ,new_san"
										+ " ,saheb_hes"
										+ " ,saheb_nam"
										+ " ,visit_hes"
										+ " ,visit_nam"
										+ " ,haml_shod"
										+ " ,haml_nash"
										+ " ,cash"
										+ " ,dar_takhfif"
										+ " ,takhfif"
										+ " ,dar_avarez"
										+ " ,avarez"
										+ " ,tot_mab"
										+ " ,tot_ted"
										+ " ,amany"
										+ " ,havale"
										+ " ,mohlat"
										+ " ,mount_chk"
										+ " ,tasv_date"
										+ " ,tasv_mab"
										+ " ,tasv"
										+ " ,user_nam"
										+ " ,user_date,tik"
										+ ",molahezat,noe_factor"
										+ " ,fani_c,takhfif_joz "
										+ " from bforosh "
										+ " where factno="+ fnno);
							queryDataSet1.open();
							queryDataSet1.setRowId("factno", true);
							queryDataSet1.first();
							// The title shows who last changed the invoice and when, read from its
							// first row.
							last_frm.setTitle(queryDataSet1.getString("user_date") + " مورخه "
									+ queryDataSet1.getString("user_nam")+ " اخرین اصلاح توسط ");
						}// try
						catch (Exception eee) {
							// Any exception while loading is handled like a new invoice with the
							// typed number kept. save_to_shomareh is set so that end_sabt may
							// raise the stored last invoice number.
							save_to_shomareh = true;
							vfactdate.setText(pub_var.substr(pub_var.date_roz,1, 10));
							vvisit_cod.setText(pub_var.vaseteh.trim() + "-");
							vvisit_cod.setCaretPosition(pub_var.vaseteh.trim()
											.length() + 1);
						}
					} // outer else
					try {
						jdbTable1.setDataSet(queryDataSet1);
						queryDataSet1.first();
						// Header fields are filled from the first row, since the header columns
						// are stored on each row of the invoice.
						if (fnno != 0 && !save_to_shomareh) // existing invoice
						{
							// remembered to detect later edits
							last_saheb_cod = queryDataSet1.getString("saheb_hes");
							last_visit_cod = queryDataSet1.getString("visit_hes");
							last_date = queryDataSet1.getString("factdate");
							last_takhfif = queryDataSet1.getBigDecimal("takhfif");
							last_avarez = queryDataSet1.getBigDecimal("avarez");
							// ----------
							vfactdate.setText(queryDataSet1.getString("factdate").trim());
							vtasv_date.setText(queryDataSet1.getString("tasv_date").trim());
							vsaheb_cod.setText(queryDataSet1.getString("saheb_hes"));
							vsaheb_nam.setText(" "+ queryDataSet1.getString("saheb_nam"));
							vvisit_cod.setText(queryDataSet1.getString("visit_hes"));
							vvisit_nam.setText(" "+ queryDataSet1.getString("visit_nam"));
							tot_mab.setText(nf.format(queryDataSet1.getBigDecimal("tot_mab")));
							tot_ted.setText(nf.format(queryDataSet1.getBigDecimal("tot_ted")));
							if (queryDataSet1.getBigDecimal("takhfif").toString().trim().length() != 0)
								txt_takhfif.setText(nf.format(queryDataSet1.getBigDecimal("takhfif")));
							else
								txt_takhfif.setText("0");
							if (queryDataSet1.getInt("dar_takhfif") != 0)
								txt_darsad_takhfif.setText((queryDataSet1.getInt("dar_takhfif") + ""));
							else
								txt_darsad_takhfif.setText("0");
							if (queryDataSet1.getBigDecimal("avarez").toString().length() != 0)
								txt_avarez.setText(nf.format(queryDataSet1.getBigDecimal("avarez")));
							else
								txt_avarez.setText("0");
							if (queryDataSet1.getInt("dar_avarez") != 0)
								txt_darsad_avarez.setText((queryDataSet1.getInt("dar_avarez") + ""));
							else
								txt_darsad_avarez.setText("0");
							txt_haml.setText(nf.format(queryDataSet1.getBigDecimal("haml_shod")));
							vamani = queryDataSet1.getBoolean("amany");
							vmount_chk = queryDataSet1.getInt("mount_chk");
							vmohlat = queryDataSet1.getString("mohlat");
							// current_snno keeps the voucher number so end_sabt can delete the old
							// voucher lines and reuse the same number.
							current_snno = queryDataSet1.getInt("sanadno");
							lbl_current_snno.setText(" سند حسابداری = "+ current_snno);
							vhavale = queryDataSet1.getString("havale");
							if (queryDataSet1.getString("tasv").trim().length() == 0)
								check_box_tasv.setSelected(false);
							else
								check_box_tasv.setSelected(true);
							txt_mola.setText(queryDataSet1.getString("molahezat"));
							txt_hav.setText(queryDataSet1.getString("noe_factor"));
							// Totals, discount and levy are recomputed from the rows, replacing
							// the stored values shown just above.
							set_tah_jam();
						} // old
						else // new invoice
						{
							try {
								// For a new invoice, the levy percent default comes from the first
								// row of parameters. The discount percent starts at 0, which
								// set_tah_jam needs because it parses that field as an integer.
								QueryDataSet queryDataSet2 = new QueryDataSet();
								pub_var.query(queryDataSet2, "select * from parameters ");
								queryDataSet2.open();
								queryDataSet2.setRowId(queryDataSet2.getColumn(0) .getColumnName(), true);
								txt_darsad_avarez.setText(queryDataSet2.getString("dar_avarez"));
								queryDataSet2.close();
								txt_darsad_takhfif.setText("0");
							} catch (Exception eee) {
								JOptionPane
										.showMessageDialog(null,
												"این شماره در نظر گرفته نمیشود و شماره سریال ماشین بجای ان در نظر گرفته میشود");
							}
						}
					} catch (Exception e1) {
                      JOptionPane.showMessageDialog(null,e1.getMessage()) ;
					} // catch
					// Stage 1 sends focus to the invoice date now and on the next activation.
					san_date_table = 1;
					vfactno.setBackground(Color.white);
					vfactdate.setBackground(Color.orange);
					vfactdate.requestFocus(true);
				} // inner if
			}

			public void keyReleased(KeyEvent e) {
			}
		});
		vfactdate.addKeyListener(new KeyAdapter() {
			// The date is built in steps, and part keeps the step across key presses: 1 day, 2
			// month, 3 year, 4 done. After each step the key becomes Home, so the caret moves to
			// the start and the next part is typed in front. Example: 5 Enter gives /05, then 3
			// Enter gives /03/05, then 1402 Enter gives 1402/03/05 and moves to the customer code.
			int sal = 0;
			int mah = 0;
			int roz = 0;
			int part = 1;
			int temp = 0;
			int str_len = 0;
			String m = "";

			public void keyPressed(KeyEvent e) {
				// Escape in either date field abandons the invoice without asking.
				if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE)
					exit_proc(-1);
				if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
					// A full date of 8 or 10 characters is accepted at once. The settlement date
					// is set to the invoice date plus 7, with year, month and day read at offsets
					// 1, 6 and 9, or 1, 4 and 7 for a two-digit year.
					if (vfactdate.getText().trim().length() == 8
							|| vfactdate.getText().trim().length() == 10) {
						// Once part is 4, only a full 8- or 10-character date is acted on. Any
						// other text returns through the default case below.
						part = 4;
						// yl is the year length: 2 for an 8-character date and 4 for a
						// 10-character one. For 1402/03/05 the parts read are 1402, 03 and 05, and
						// add_shamsi is given 7 days.
						int yl = vfactdate.getText().trim().length() == 8 ? 2 : 4;
						String t = tol.add_shamsi(Integer.parseInt(pub_var
								.substr(vfactdate.getText(), 1, yl)),
								Integer.parseInt(
										pub_var.substr(vfactdate.getText(), yl + 2, 2)),
								Integer.parseInt(
										pub_var.substr(vfactdate.getText(), yl + 5, 2)), 7);
						vtasv_date.setText(t);
						san_date_table = 2;
						vfactdate.setBackground(Color.white);
						vsaheb_cod.setBackground(Color.orange);
						vsaheb_cod.requestFocus(true);
					}
					switch (part) {
					case 1:
						// Step 1: the whole text is the day. A value above 31 clears the field,
						// shows a message and keeps part at 1.
						temp = Integer.parseInt(vfactdate.getText().trim());
						if (temp > 31) {
							vfactdate.setText("");
							m = "بیشتر از"; m = m + " 31 "; m = m + "روز مورد قبول نمیباشد";
							JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
							Conf_dlg.setVisible(true);
							return;
						}// if
						roz = Integer.parseInt(vfactdate.getText().trim());
						part = 2;
						// A one-digit day is padded, so 5 becomes /05, while 15 becomes /15.
						if (roz < 10
								&& vfactdate.getText().trim().length() == 1)
							vfactdate.setText("/0"+ vfactdate.getText().trim());
						else
							vfactdate.setText("/"+ vfactdate.getText().trim());
						// --------------------------------
						e.setKeyCode(KeyEvent.VK_HOME); return;
					case 2:
						// Step 2: the text is the typed month followed by the three-character /dd,
						// so its length minus 3 is the number of month digits.
						m = vfactdate.getText().trim();
						str_len = (m.length() - 3);
						mah = 0;
						switch (str_len) {
						case 0:
							break;
						case 1:
							mah = Integer.parseInt(pub_var.substr(m, 1, 1));
							part = 3;
							// A one-digit month is padded, so 3 typed before /05 becomes /03/05.
							vfactdate.setText("/0"+ vfactdate.getText().trim());
							e.setKeyCode(KeyEvent.VK_HOME); break;
						case 2:
							mah = Integer.parseInt(pub_var.substr(m, 1, 2));
							// A month above 12 shows a message and leaves part at 2 so the month
							// can be typed again.
							if (mah > 12) {
								m = "تعداد ماه در سال بیشتر از"; m = m + " 12 ";
								m = m + "اشتباه میباشد";
								JDialog Conf_dlg = new peigam(null, "Invalid",m, true, 295, 230);
								Conf_dlg.setVisible(true);
								break;
							} // if
							part = 3;
							vfactdate.setText("/"+ vfactdate.getText().trim());
							e.setKeyCode(KeyEvent.VK_HOME); break;
						default:
							m = "تعداد ماه در سال بیشتر از"; m = m + " 12 ";
							m = m + "اشتباه میباشد";
							JDialog Conf_dlg = new peigam(null, "Invalid", m,
									true, 295, 230);
							Conf_dlg.setVisible(true);
							break;
						}
					// Steps 2 and 3 both go on to the year check below. The year's length is
					// whatever lies beyond the six-character /mm/dd.
					case 3:
                        break ;
					default:
						return;
					}// sw
					m = vfactdate.getText().trim();
					str_len = (m.length() - 6);
					sal = 0;
					// A two- or four-digit year completes the date. The settlement date is set to
					// the same text, and focus passes to the customer code at stage 2.
					switch (str_len) {
					case 0:
						break;
					case 2:
					case 4:
						// str_len is 2 for a two-digit year and 4 for a four-digit year.
						if (str_len == 2)
							sal = Integer.parseInt(pub_var.substr(m, 1, 2));
						else
							sal = Integer.parseInt(pub_var.substr(m, 1, 4));
						vtasv_date.setText(vfactdate.getText());
						part = 4;
						e.setKeyCode(KeyEvent.VK_HOME);
						san_date_table = 2;
						vfactdate.setBackground(Color.white);
						vsaheb_cod.setBackground(Color.orange);
						vsaheb_cod.requestFocus(true);
						break;
					// A one- or three-digit year, or any other length, shows a message and leaves
					// the date as typed.
					case 1:
					case 3:
						m = "سال اشتباه میباشد";
						JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
						Conf_dlg.setVisible(true);
						break;
					default:
						JDialog Con_dlg = new peigam(null, "Invalid", "سال اشتباه میباشد", true, 295, 230);
						Con_dlg.setVisible(true);
						break;
					}
				}// inner if
			}// keypress
			public void keyTyped(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
			}
		});
		// Customer code field: F1 opens the account picker and Enter checks the typed code. Both
		// move on to the visitor field when pub_var.vaseteh is set, and to the settlement date
		// otherwise.
		vsaheb_cod.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				switch (e.getKeyCode()) {
				case KeyEvent.VK_F1:
					pub_var.kol_nam = "";
					pub_var.moin_nam = "";
					// The picker is placed the same way as the product code picker, further left
					// as more levels of the typed code are known.
					int x = pub_var.Scr_Size.width - 680;
					if (vsaheb_cod.getText().trim().length() >= 1) {
						// تبدیل کد به استاندارد
						pub_var.temp_str = cod_pars.standard(vsaheb_cod.getText());
                        pub_var.kol_cod = Integer.parseInt(pub_var.substr(pub_var.temp_str, 1, 4).trim());
                        pub_var.moin_cod = Integer.parseInt(pub_var.substr(pub_var.temp_str, 6, 4).trim());
						if (pub_var.kol_cod == 0) pub_var.kol_nam = "";
						else {
							pub_var.kol_nam = pub_var.substr(pub_var.temp_str,1, 4).trim();
							x = pub_var.Scr_Size.width - 850;
						} // else
						if (pub_var.moin_cod == 0) pub_var.moin_nam = "";
						else {
							pub_var.moin_nam = pub_var.substr(pub_var.temp_str,6, 4).trim();
							x = pub_var.Scr_Size.width - 1000;
						} // else
					} // if

					hes1 = new def_kala(null, "انتخاب حساب", true, true,
							pub_var.kol_nam, pub_var.moin_nam, 0);
					hes1.setFont(pub_var.times_bold16);
					hes1.setLocation(x, 70);
					hes1.setVisible(true);
					hes1 = null;
					// After the picker closes, a zero pub_var.kol_cod leaves the field unchanged.
					// Otherwise the code is rebuilt from kol_cod, moin_cod and taf_cod and then
					// normalized.
					if (pub_var.kol_cod != 0) {
						cod = Integer.toString(pub_var.kol_cod)
								.trim()
								+ "-"
								+ Integer.toString(pub_var.moin_cod)
										.trim()
								+ "-"
								+ Integer.toString(pub_var.taf_cod)
										.trim();
						cod = cod_pars.standard_check_name(cod) ;
						vsaheb_cod.setText(cod);
						vsaheb_nam.setText(" " + pub_var.name_hesab);
						pub_var.temp_str = cod;
						if (pub_var.temp_str.trim().length() != 0)
						{
							// A standardized code whose kol part is 0 is rejected: the field is
							// blanked and focus stays here at stage 2.
							if (pub_var.substr(pub_var.temp_str.trim(), 1, 4) .trim()
									.compareToIgnoreCase("0") == 0) {
								san_date_table = 2;
								pub_var.temp_str = "";
								vsaheb_cod.setText(" ");
								vsaheb_cod.requestFocus(true);
							} // if
							else if (pub_var.vaseteh.trim().length() != 0) {
								san_date_table = 3;
								vsaheb_cod.setBackground(Color.white);
								vvisit_cod.setBackground(Color.orange);
								vvisit_cod.requestFocus(true);
							} // elseif
							else {
								san_date_table = 4;
								vsaheb_cod.setBackground(Color.white);
								vtasv_date.setBackground(Color.orange);
								vtasv_date.requestFocus(true);
							} // else
						} // if
					} // if
					break;
				case KeyEvent.VK_ESCAPE:
					pub_var.temp_str = "";
					exit_proc(-1);
					break;
				case KeyEvent.VK_ENTER:
					// The typed text is kept so it can be put back when the code has no account
					// name.
					String last = vsaheb_cod.getText();
					cod = cod_pars.standard_check_name(vsaheb_cod.getText());
					vsaheb_cod.setText(cod);
					vsaheb_nam.setText(" " + pub_var.name_hesab);
					pub_var.temp_str = cod;
					// Clearing pub_var.temp_str here makes the second check below skip, so focus
					// stays on this field.
					if (pub_var.name_hesab.trim().length() == 0) {
						pub_var.temp_str = "";
						pub_var.name_hesab = "";
						san_date_table = 2;
						vsaheb_nam.setText(" ");
						vsaheb_cod.setText(last);
						vsaheb_cod.requestFocus(true);
					} // if
					else if (pub_var.vaseteh.trim().length() != 0) {
						san_date_table = 3;
						vsaheb_cod.setBackground(Color.white);
						vvisit_cod.setBackground(Color.orange);
						vvisit_cod.requestFocus(true);
					} // elseif
					else {
						san_date_table = 4;
						vsaheb_cod.setBackground(Color.white);
						vtasv_date.setBackground(Color.orange);
						vtasv_date.requestFocus(true);
					} // else
					// Second check: an accepted code whose kol part is 0 is still rejected, and
					// both the code and the name are blanked.
					if (pub_var.temp_str.trim().length() != 0) {
						if (pub_var.substr(pub_var.temp_str.trim(), 1, 4) .trim()
								.compareToIgnoreCase("0") == 0) {
							pub_var.temp_str = "";
							san_date_table = 2;
							vsaheb_nam.setText(" ");
							vsaheb_cod.setText(" ");
							vsaheb_cod.requestFocus(true);
						} // if
						else if (pub_var.vaseteh.trim().length() != 0) {
							san_date_table = 3;
							vsaheb_cod.setBackground(Color.white);
							vvisit_cod.setBackground(Color.orange);
							vvisit_cod.requestFocus(true);
						} // elseif
						else {
							san_date_table = 4;
							vsaheb_cod.setBackground(Color.white);
							vtasv_date.setBackground(Color.orange);
							vtasv_date.requestFocus(true);
						} // else
					} // if
					break;
				}// table
			}// keypress
		});
		// Visitor code field, handled like the customer field except that an accepted code always
		// moves on to the settlement date at stage 4.
		vvisit_cod.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				switch (e.getKeyCode()) {
				case KeyEvent.VK_F1:
					pub_var.kol_nam = "";
					pub_var.moin_nam = "";
					int x = pub_var.Scr_Size.width - 680;
					if (vvisit_cod.getText().trim().length() >= 1) {
						// تبدیل کد به استاندارد
						pub_var.temp_str = cod_pars.standard(vvisit_cod.getText()) ;
						pub_var.kol_cod = Integer.parseInt(
								pub_var.substr(pub_var.temp_str, 1, 4).trim());
						pub_var.moin_cod = Integer.parseInt(
								pub_var.substr(pub_var.temp_str, 6, 4).trim());
						if (pub_var.kol_cod == 0)
							pub_var.kol_nam = "";
						else {
							pub_var.kol_nam = pub_var.substr(pub_var.temp_str,
									1, 4).trim();
							x = pub_var.Scr_Size.width - 850;
						} // else
						if (pub_var.moin_cod == 0)
							pub_var.moin_nam = "";
						else {
							pub_var.moin_nam = pub_var.substr(pub_var.temp_str,
									6, 4).trim();
							x = pub_var.Scr_Size.width - 1000;
						} // else
					} // if
					hes1 = new def_kala(null, "Issue Voucher", true, true,
							pub_var.kol_nam, pub_var.moin_nam, 0);
					hes1.setFont(pub_var.times_bold16);
					hes1.setLocation(x, 70);
					hes1.setVisible(true);
					hes1 = null;
					if (pub_var.kol_cod != 0) {
						cod = Integer.toString(pub_var.kol_cod)
								.trim()
								+ "-"
								+ Integer.toString(pub_var.moin_cod)
										.trim()
								+ "-"
								+ Integer.toString(pub_var.taf_cod)
										.trim();
						cod = cod_pars.standard_check_name(cod) ;
						vvisit_cod.setText(cod);
						vvisit_nam.setText(" " + pub_var.name_hesab);
						pub_var.temp_str = cod;
						if (pub_var.temp_str.trim().length() != 0) {
							if (pub_var.substr(pub_var.temp_str.trim(), 1, 4)
									.trim().compareToIgnoreCase("0") == 0) {
								san_date_table = 3;
								pub_var.temp_str = "";
								vvisit_cod.setText(" ");
								vvisit_cod.requestFocus(true);
							} // if
							else {
								san_date_table = 4;
								vvisit_cod.setBackground(Color.white);
								vtasv_date.setBackground(Color.orange);
								vtasv_date.requestFocus(true);
							} // else
						} // if
					} // if
					break;
				case KeyEvent.VK_ESCAPE:
					pub_var.temp_str = "";
					exit_proc(-1);
					break;
				case KeyEvent.VK_ENTER:
					// Enter on an empty visitor field does nothing, and focus stays here.
					if (vvisit_cod.getText().trim().length() != 0) {
						String last = vvisit_cod.getText();
						cod = cod_pars.standard_check_name(vvisit_cod.getText());
						vvisit_cod.setText(cod);
						vvisit_nam.setText(" " + pub_var.name_hesab);
						pub_var.temp_str = cod;
						if (pub_var.name_hesab.trim().length() == 0) {
							pub_var.temp_str = "";
							pub_var.name_hesab = "";
							san_date_table = 3;
							vvisit_nam.setText(" ");
							vvisit_cod.setText(last);
							vvisit_cod.requestFocus(true);
						} // if
						else {
							san_date_table = 4;
							vvisit_cod.setBackground(Color.white);
							vtasv_date.setBackground(Color.orange);
							vtasv_date.requestFocus(true);
						} // else
						if (pub_var.temp_str.trim().length() != 0) {
							if (pub_var.substr(pub_var.temp_str.trim(), 1, 4) .trim()
									.compareToIgnoreCase("0") == 0) {
								pub_var.temp_str = "";
								san_date_table = 3;
								vvisit_nam.setText(" ");
								vvisit_cod.setText(" ");
								vvisit_cod.requestFocus(true);
							} // if
							else {
								san_date_table = 4;
								vvisit_cod.setBackground(Color.white);
								vtasv_date.setBackground(Color.orange);
								vtasv_date.requestFocus(true);
							} // else
						} // if
					} // inner if
					break;
				}// table
			}// keypress
		});
		// Settlement date, parsed with the same step scheme as the invoice date. When complete,
		// focus goes to the code column of the grid at stage 5.
		vtasv_date.addKeyListener(new KeyAdapter() {
			int sal = 0;
			int mah = 0;
			int roz = 0;
			int part = 1;
			int temp = 0;
			int str_len = 0;
			String m = "";

			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE)
					exit_proc(-1);
				if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
					// A full 8- or 10-character date is accepted as typed, without being
					// reformatted.
					if (vtasv_date.getText().trim().length() == 8
							|| vtasv_date.getText().trim().length() == 10) {
						part = 4;
						san_date_table = 5;
						vtasv_date.setBackground(Color.white);
						jdbTable1.changeSelection(queryDataSet1.row(),
								pub_var.multy_anbar ? 5 : 4, true, false);
						jdbTable1.requestFocus(true);
					}
					switch (part) {
					case 1:
						temp = Integer.parseInt(vtasv_date.getText().trim());
						if (temp > 31) {
							vtasv_date.setText("");
							m = "بیشتر از"; m = m + " 31 ";
							m = m + "روز مورد قبول نمیباشد";
							JDialog Conf_dlg = new peigam(null, "Invalid", m,
									true, 295, 230);
							Conf_dlg.setVisible(true);
							return;
						}// if
						roz = Integer.parseInt(vtasv_date.getText().trim());
						part = 2;
						if (roz < 10
								&& vtasv_date.getText().trim().length() == 1)
							vtasv_date.setText("/0" + vtasv_date.getText().trim());
						else
							vtasv_date.setText("/" + vtasv_date.getText().trim());
						// --------------------------------
						e.setKeyCode(KeyEvent.VK_HOME); return;
					case 2:
						m = vtasv_date.getText().trim();
						str_len = (m.length() - 3);
						mah = 0;
						switch (str_len) {
						case 0:
							break;
						case 1:
							mah = Integer.parseInt(pub_var.substr(m, 1, 1));
							part = 3;
							vtasv_date.setText("/0"+ vtasv_date.getText().trim());
							e.setKeyCode(KeyEvent.VK_HOME); break;
						case 2:
							mah = Integer.parseInt(pub_var.substr(m, 1, 2));
							if (mah > 12) {
								m = "تعداد ماه در سال بیشتر از";
								m = m + " 12 "; m = m + "اشتباه میباشد";
								JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
								Conf_dlg.setVisible(true); break;
							} // if
							part = 3;
							vtasv_date.setText("/"+ vtasv_date.getText().trim());
							e.setKeyCode(KeyEvent.VK_HOME); break;
						default:
							m = "تعداد ماه در سال بیشتر از";
							m = m + " 12 ";
							m = m + "اشتباه میباشد";
							JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
							Conf_dlg.setVisible(true);
							break;
						}
					case 3:
                        break ;
					default:
						return;
					}// sw
					// Year check after the month step, as for the invoice date. A two- or
					// four-digit year ends entry and hands over to the grid.
					m = vtasv_date.getText().trim();
					str_len = (m.length() - 6);
					sal = 0;
					switch (str_len) {
					case 0:
						break;
					case 2:
					case 4:
						if (str_len == 8)
							sal = Integer.parseInt(pub_var.substr(m, 1, 2));
						else
							sal = Integer.parseInt(pub_var.substr(m, 1, 4));
						part = 4;
						e.setKeyCode(KeyEvent.VK_HOME);
						san_date_table = 5;
						vtasv_date.setBackground(Color.white);
						jdbTable1.changeSelection(queryDataSet1.row(),
								pub_var.multy_anbar ? 5 : 4, true, false);
						jdbTable1.requestFocus(true);
						break;
					case 1:
					case 3:
						m = "سال اشتباه میباشد";
						JDialog Conf_dlg = new peigam(null, "Invalid", m, true,
								295, 230);
						Conf_dlg.setVisible(true);
						break;
					default:
						JDialog Con_dlg = new peigam(null, "Invalid",
								"سال اشتباه میباشد", true, 295, 230);
						Con_dlg.setVisible(true);
						break;
					}// sw
				}// inner if
			}
			public void keyTyped(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
			}
		});
		lbl_factdate.setFont(pub_var.times_bold16.deriveFont(20f));
		lbl_factdate.setSize(new Dimension(100, 23));
		lbl_factdate.setHorizontalAlignment(SwingConstants.RIGHT);
		// --
		vfactdate.setCursor(pub_var.felesh_cursor);
		vfactdate.setCaretPosition(1);
		vfactdate.setHorizontalAlignment(SwingConstants.LEFT);
		vfactdate.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,
				Color.black, Color.black, Color.black, Color.black));
		vfactdate.setFont(pub_var.adad25);
		vfactdate.setBackground(Color.white);
		// -------------
		lbl_tasvdate.setFont(pub_var.times_bold16.deriveFont(20f));
		lbl_tasvdate.setSize(new Dimension(100, 23));
		lbl_tasvdate.setHorizontalAlignment(SwingConstants.RIGHT);
		// --
		vtasv_date.setCursor(pub_var.felesh_cursor);
		vtasv_date.setCaretPosition(1);
		vtasv_date.setHorizontalAlignment(SwingConstants.LEFT);
		vtasv_date.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,
				Color.black, Color.black, Color.black, Color.black));
		vtasv_date.setFont(pub_var.adad25);
		vtasv_date.setBackground(Color.white);
		x = java.awt.Toolkit.getDefaultToolkit().getScreenSize().width;
		y = java.awt.Toolkit.getDefaultToolkit().getScreenSize().height;
		// Header panel in a fixed XY layout sized to the screen. Labels sit at 87.5% of the width
		// and fields at about 76%, with the dates at the left edge.
		jPanel1.setLayout(new XYLayout(x, y / 6));
		jPanel1.add(lbl_factno, new XYConstraints(x * 35 / 40, y / 50 - 1,x / 9, -1));
		jPanel1.add(vfactno, new XYConstraints(x * 61 / 80, y / 50 - 1, x / 10, -1));
		jPanel1.add(lbl_factdate, new XYConstraints(100, y / 50 - 1, x / 10, -1));
		jPanel1.add(vfactdate, new XYConstraints(10, y / 50 - 1, x / 10, -1));
		jPanel1.add(vsaheb_lbl, new XYConstraints(x * 35 / 40, y / 15, x / 10,-1));
		jPanel1.add(vsaheb_cod, new XYConstraints(x * 61 / 80, y / 15, x / 7,-1));
		jPanel1.add(vsaheb_nam, new XYConstraints(x * 33 / 80, y / 15,x / 3 + 3, -1));
		// The visitor row is added only when pub_var.vaseteh is set. This matches the focus chain,
		// which skips the visitor field in the same case.
		if (pub_var.vaseteh.trim().length() != 0) {
			jPanel1.add(vvisit_lbl, new XYConstraints(x * 35 / 40, y / 9, x / 10,-1));
			jPanel1.add(vvisit_cod, new XYConstraints(x * 61 / 80, y / 9, x / 7,-1));
			jPanel1.add(vvisit_nam, new XYConstraints(x * 44 / 80, y / 9, x / 5,-1));
		}
		jPanel1.add(vtasv_date, new XYConstraints(10, y / 9, x / 10, -1));
		jPanel1.add(lbl_tasvdate, new XYConstraints(100, y / 9, x / 10, -1));
		tableScrollPane1.getViewport().add(jdbTable1);
		tableScrollPane1.getViewport().setBackground(Color.blue.darker().darker());
		// jPanel2
		// -------------------
		jPanel1.setBackground(Color.LIGHT_GRAY);
		jPanel2.setBackground(Color.LIGHT_GRAY);
		lbl_takhfif.setOpaque(true);
		lbl_takhfif.setFont(pub_var.nazanin.deriveFont(20f));
		lbl_takhfif.setForeground(Color.black);
		lbl_takhfif.setBackground(Color.lightGray);
		lbl_takhfif.setHorizontalAlignment(SwingConstants.RIGHT);
		// ------------ darsad takhfif
		txt_darsad_takhfif.setOpaque(true);
		txt_darsad_takhfif.setFont(pub_var.adad25);
		txt_darsad_takhfif.setForeground(java.awt.Color.black);
		// Footer entry fields rest in dark orange and turn white while they hold focus in the
		// chain.
		txt_darsad_takhfif.setBackground(java.awt.Color.orange.darker());
		txt_darsad_takhfif.setHorizontalAlignment(SwingConstants.CENTER);
		txt_darsad_takhfif.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		// ------------txt takhfif
		txt_takhfif.setOpaque(true);
		txt_takhfif.setFont(pub_var.adad25);
		txt_takhfif.setForeground(java.awt.Color.black);
		txt_takhfif.setBackground(java.awt.Color.orange.darker());
		txt_takhfif.setHorizontalAlignment(SwingConstants.RIGHT);
		txt_takhfif.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		// ----------------------
		lbl_avarez.setOpaque(true);
		lbl_avarez.setFont(pub_var.nazanin.deriveFont(20f));
		lbl_avarez.setForeground(Color.black);
		lbl_avarez.setBackground(Color.lightGray);
		lbl_avarez.setHorizontalAlignment(SwingConstants.RIGHT);
		// ------------ درصد عوارض
		txt_darsad_avarez.setOpaque(true);
		txt_darsad_avarez.setFont(pub_var.adad25);
		txt_darsad_avarez.setForeground(java.awt.Color.black);
		txt_darsad_avarez.setBackground(java.awt.Color.orange.darker());
		txt_darsad_avarez.setHorizontalAlignment(SwingConstants.CENTER);
		txt_darsad_avarez.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		// ------------ عوارض
		txt_avarez.setOpaque(true);
		txt_avarez.setFont(pub_var.adad25);
		txt_avarez.setForeground(java.awt.Color.black);
		txt_avarez.setBackground(java.awt.Color.orange.darker());
		txt_avarez.setHorizontalAlignment(SwingConstants.RIGHT);
		txt_avarez.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		// -----------------------
		lbl_haml.setOpaque(true);
		lbl_haml.setFont(pub_var.times_bold16.deriveFont(17f));
		lbl_haml.setForeground(Color.black);
		lbl_haml.setBackground(Color.lightGray);
		lbl_haml.setHorizontalAlignment(SwingConstants.RIGHT);
		// ------------ txt haml shod
		txt_haml.setOpaque(true);
		txt_haml.setFont(pub_var.adad25);
		txt_haml.setForeground(java.awt.Color.black);
		txt_haml.setBackground(java.awt.Color.gray);
		txt_haml.setHorizontalAlignment(SwingConstants.RIGHT);
		txt_haml.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		// -----------------------
		lbl_ted.setOpaque(true);
		lbl_ted.setFont(pub_var.nazanin.deriveFont(20f));
		lbl_ted.setForeground(Color.black);
		lbl_ted.setBackground(Color.lightGray);
		lbl_ted.setHorizontalAlignment(SwingConstants.RIGHT);
		// ---------- sum mab
		lbl_mab.setOpaque(true);
		lbl_mab.setFont(pub_var.nazanin.deriveFont(20f));
		lbl_mab.setForeground(Color.black);
		lbl_mab.setBackground(Color.lightGray);
		lbl_mab.setHorizontalAlignment(SwingConstants.RIGHT);
		// ----------- tot ted
		tot_ted.setOpaque(true);
		tot_ted.setFont(pub_var.nazanin.deriveFont(27f));
		tot_ted.setPreferredSize(new Dimension(300, 30));
		tot_ted.setForeground(Color.black);
		tot_ted.setBackground(Color.gray);
		tot_ted.setHorizontalAlignment(SwingConstants.RIGHT);
		tot_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		// ------------ tot mab
		tot_mab.setOpaque(true);
		tot_mab.setFont(pub_var.nazanin.deriveFont(27f));
		tot_mab.setPreferredSize(new Dimension(300, 30));
		tot_mab.setForeground(Color.black);
		tot_mab.setBackground(Color.gray);
		tot_mab.setHorizontalAlignment(SwingConstants.RIGHT);
		tot_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		// ---------- حواله
		lbl_hav.setOpaque(true);
		lbl_hav.setFont(pub_var.nazanin.deriveFont(23f));
		lbl_hav.setForeground(Color.black);
		lbl_hav.setBackground(Color.lightGray);
		lbl_hav.setHorizontalAlignment(SwingConstants.RIGHT);
		// ------------ txt_hav
		txt_hav.setOpaque(true);
		txt_hav.setFont(pub_var.times_plain20);
		txt_hav.setPreferredSize(new Dimension(300, 30));
		txt_hav.setForeground(Color.black);
		txt_hav.setBackground(Color.orange.darker());
		txt_hav.setHorizontalAlignment(SwingConstants.RIGHT);
		txt_hav.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		// Enter moves from the type field to the notes field. Escape returns to the grid without
		// saving.
		txt_hav.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					txt_hav.setBackground(Color.orange.darker());
					txt_mola.setBackground(Color.white);
					txt_mola.requestFocus(true);
				} // if
				else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					txt_hav.setBackground(Color.orange.darker());
					jdbTable1.requestFocus(true);
				}
			}
			public void keyTyped(KeyEvent e) {
			}
			public void keyReleased(KeyEvent e) {
			}
		});
		// ---------- ملاحظات
		lbl_mola.setOpaque(true);
		lbl_mola.setFont(pub_var.nazanin.deriveFont(23f));
		lbl_mola.setForeground(Color.black);
		lbl_mola.setBackground(Color.lightGray);
		lbl_mola.setHorizontalAlignment(SwingConstants.RIGHT);
		// ------------ txt_mola
		txt_mola.setOpaque(true);
		txt_mola.setFont(pub_var.times_plain20);
		txt_mola.setPreferredSize(new Dimension(300, 30));
		txt_mola.setForeground(Color.black);
		txt_mola.setBackground(Color.orange.darker());
		txt_mola.setHorizontalAlignment(SwingConstants.RIGHT);
		txt_mola.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		// Enter in the notes field saves the invoice. Any exception from end_sabt is shown in a
		// message box, and the dialog then stays open because disposal happens only at the end of
		// end_sabt.
		txt_mola.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					txt_mola.setBackground(Color.orange.darker());
					try {
						end_sabt();
					} catch (Exception ex) {
						JOptionPane.showMessageDialog(null, ex.getMessage());
					}
				} // if
				else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					txt_mola.setBackground(Color.orange.darker());
					jdbTable1.requestFocus(true);
				}
			}
			public void keyTyped(KeyEvent e) {
			}
			public void keyReleased(KeyEvent e) {
			}
		});
		// ---------------
		butt_help.setHorizontalAlignment(SwingConstants.LEFT);
		butt_help.setFont(pub_var.times_bold16);
		butt_help.setOpaque(true);
		butt_help.setForeground(Color.black);
		butt_help.setBackground(pub_var.sefid);
		// The label is recreated here with the current voucher number. Loading an existing invoice
		// later changes only its text.
		lbl_current_snno = new JLabel(" سند حسابداری = " + current_snno);
		lbl_current_snno.setPreferredSize(new Dimension(100, 30));
		lbl_current_snno.setHorizontalAlignment(SwingConstants.RIGHT);
		lbl_current_snno.setFont(pub_var.nazanin.deriveFont(20f));
		lbl_current_snno.setOpaque(true);
		lbl_current_snno.setForeground(Color.white);
		lbl_current_snno.setBackground(Color.gray);
		lbl_current_snno.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		// --------------------
		x = java.awt.Toolkit.getDefaultToolkit().getScreenSize().width;
		y = java.awt.Toolkit.getDefaultToolkit().getScreenSize().height;
		// The footer panel is y/13+62 high, the same height that is subtracted when computing
		// line_per_page.
		jPanel2.setLayout(new XYLayout(x, y / 13 + 62));
        //--------------------------
		jPanel2.add(lbl_mab, new XYConstraints(x * 185 / 1000, y / 80, x / 15,-1));
		jPanel2.add(tot_mab, new XYConstraints(x * 15 / 1000, y / 80, x / 6,-1));
		jPanel2.add(lbl_ted, new XYConstraints(x * 445 / 1000, y / 80, x / 15,-1));
		jPanel2.add(tot_ted, new XYConstraints(x * 310 / 1000, y / 80, x / 8,-1));
		jPanel2.add(lbl_current_snno, new XYConstraints(x * 673 / 1000 - 50,y / 80, x * 15 / 100 + 30, -1));
		jPanel2.add(lbl_last_factno, new XYConstraints(x * 835 / 1000 - 20,y / 80, x * 14 / 100 + 30, -1));
        //---------------------------
		jPanel2.add(butt_help, new XYConstraints(x * 835 / 1000, y / 15, -1, -1));
		jPanel2.add(check_box_tasv, new XYConstraints(x * 835 / 1000, y / 9,x / 10, -1));
		//-----------------------------
		jPanel2.add(lbl_takhfif, new XYConstraints(x * 230 / 1000, y / 15,x * 60 / 1000, -1));
		jPanel2.add(txt_darsad_takhfif, new XYConstraints(x * 190 / 1000,y / 17, x / 30, -1));
		jPanel2.add(txt_takhfif, new XYConstraints(x * 15 / 1000, y / 17, x / 6,	-1));
		//----------------------
		jPanel2.add(lbl_avarez, new XYConstraints(x * 230 / 1000, y / 9,x * 60 / 1000, -1));
		jPanel2.add(txt_darsad_avarez, new XYConstraints(x * 190 / 1000,y / 10, x / 30, -1));
		jPanel2.add(txt_avarez, new XYConstraints(x * 15 / 1000, y / 10, x / 6,-1));
		//-------------------------------
		jPanel2.add(lbl_haml, new XYConstraints(x * 440 / 1000, y / 14, x / 20,-1));
		jPanel2.add(txt_haml, new XYConstraints(x * 310 / 1000, y / 16, x / 8,	-1));
		//-------------------------------------
		jPanel2.add(lbl_hav, new XYConstraints(x * 780 / 1000, y / 14,x * 10 / 250, -1));
		jPanel2.add(txt_hav, new XYConstraints(x * 640 / 1000, y / 14-5, x / 8,-1));
		jPanel2.add(lbl_mola, new XYConstraints(x * 780 / 1000, y / 9,x * 10 / 250, -1));
		jPanel2.add(txt_mola, new XYConstraints(x * 310 / 1000, y / 9,x * 10 / 22, -1));
		//----------------------------
		getContentPane().add(jPanel1, BorderLayout.NORTH);
		getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
		getContentPane().add(jPanel2, BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the window goes through exit_proc(0), which asks before discarding only
				// when the grid has rows.
				pub_var.anjam = false;
				exit_proc(0);
			} // wclosing

			// Whenever the dialog is activated, the field for the current stage gets focus and an
			// orange highlight, and the previous field is set back to white.
			public void windowActivated(WindowEvent e) {
				switch (san_date_table) {
				case 0:
					vfactno.setBackground(Color.orange);
					vfactno.requestFocus(true);
					break;
				case 1:
					vfactno.setBackground(Color.white);
					vfactdate.setBackground(Color.orange);
					vfactdate.requestFocus(true);
					break;
				case 2:
					vfactdate.setBackground(Color.white);
					vsaheb_cod.setBackground(Color.orange);
					vsaheb_cod.requestFocus(true);
					break;
				case 3:
					vsaheb_cod.setBackground(Color.white);
					vvisit_cod.setBackground(Color.orange);
					vvisit_cod.requestFocus(true);
					break;
				case 4:
					vvisit_cod.setBackground(Color.white);
					vtasv_date.setBackground(Color.orange);
					vtasv_date.requestFocus(true);
					break;
				case 5:
					vtasv_date.setBackground(Color.white);
					jdbTable1.requestFocus(true);
					break;
				}
			} // wc
		});
		// Shows the key help dialog, 370 wide, centred horizontally and 30 pixels from the top.
		butt_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int x = ((pub_var.Scr_Size.width - 370) / 2);
				int y = ((pub_var.Scr_Size.height - 370) / 2);
				JDialog jd = new help_key_factor(null, "", true);
				jd.setSize(370, 460);
				jd.setLocation(x, 30);
				jd.setVisible(true);
				jd.setVisible(false);
				jd = null;
			}
		});
		// Turns tooltips off for the whole application, since the shared ToolTipManager instance
		// is global.
		ToolTipManager.sharedInstance().setEnabled(false);
		// Any header click re-applies the same column descriptor, so the custom columns keep their
		// editors and renderers.
		jdbTable1.getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (pub_var.multy_anbar)
					jdbTable1.setCustomColumns(new CustomColumnsDescriptor(
						new int[] {0,1,2,3,4,5},
						new TableColumn[] {col_mablagh,	col_fi, col_tedad,
								col_bon_name, col_kala_nam,	col_kala_hes }));
				else
					jdbTable1.setCustomColumns(new CustomColumnsDescriptor(
						new int[] {	0, 1, 2, 3, 4 },
						new TableColumn[] { col_mablagh, col_fi, col_tedad,col_kala_nam, col_kala_hes }));
			}
		});// control
		// Discount percent field. Enter computes the amount from the total when the percent is
		// non-zero, then moves to the amount field. A percent of 0 leaves any typed amount as it
		// is.
		txt_darsad_takhfif.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					san_date_table = 4;
					txt_darsad_takhfif.setBackground(Color.orange.darker());
					txt_takhfif.setBackground(Color.orange.darker());
					jdbTable1.requestFocus(true);
				}// if
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					san_date_table = 4;
					txt_darsad_takhfif.setBackground(Color.orange.darker());

					if (txt_darsad_takhfif.getText().trim().length() == 0)
						txt_darsad_takhfif.setText("0");
					// Discount = total × percent / 100, rounded down to a whole amount
					// (RoundingMode.FLOOR). Example: 1,234,567 at 5% gives 61,728.
					if (Integer.parseInt(txt_darsad_takhfif.getText().trim()) != 0) {
						txt_takhfif.setText(nf.format(new BigDecimal(pub_var.remove_kama(tot_mab.getText()))
										.multiply(new BigDecimal(txt_darsad_takhfif.getText().trim())).divide(new BigDecimal(100),0,RoundingMode.FLOOR)));
					}//
					txt_takhfif.setBackground(Color.white);
					txt_takhfif.requestFocus(true);
				}// if
			}// p
		});
		// From the discount amount, Enter or Escape moves on to the levy percent.
		txt_takhfif.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE
						|| e.getKeyCode() == KeyEvent.VK_ENTER) {
					san_date_table = 4;
					txt_takhfif.setBackground(Color.orange.darker());

					txt_darsad_avarez.setBackground(Color.white);
					txt_darsad_avarez.requestFocus(true);
				}// if
			}// p
		});
		// Levy percent field. Enter computes the levy on the full total, so 9% of 1,000,000 gives
		// 90,000. set_tah_jam later recomputes it on the total less the discount.
		txt_darsad_avarez.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					san_date_table = 4;
					txt_darsad_avarez.setBackground(Color.orange.darker());
					txt_avarez.setBackground(Color.orange.darker());
					jdbTable1.requestFocus(true);
				}// if
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					san_date_table = 4;
					txt_darsad_avarez.setBackground(Color.orange.darker());
					if (txt_darsad_avarez.getText().trim().length() == 0)
						txt_darsad_avarez.setText("0");
					if (Integer.parseInt(txt_darsad_avarez.getText().trim()) != 0) {
						txt_avarez.setText(nf.format(new BigDecimal(pub_var.remove_kama(tot_mab.getText()))
										.multiply(new BigDecimal(txt_darsad_avarez.getText().trim())).divide(new BigDecimal(100),0,RoundingMode.FLOOR)));
					}
					txt_avarez.setBackground(Color.white);
					txt_avarez.requestFocus(true);
				}// if
			}// p
		});
		// From the levy amount, Enter or Escape returns to the grid.
		txt_avarez.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE
						|| e.getKeyCode() == KeyEvent.VK_ENTER) {
					san_date_table = 4;
					txt_avarez.setBackground(Color.orange.darker());
					jdbTable1.requestFocus(true);
				}// if
			}// p
		});
		tableScrollPane1
				.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		jdbTable1.setOpaque(true);
		tableScrollPane1.setOpaque(true);
		jPanel1.setOpaque(true);
		jPanel2.setOpaque(true);
		tableScrollPane1.setOpaque(true);
		vfactno.setOpaque(true);
		vfactdate.setOpaque(true);
		vfactno.requestFocus(true);
	}

	// --------------------------
	void get_last_snd() {
		// A local dataset with the same name as the field, so the grid dataset is not touched. The
		// bforosh column of the first shomareh row holds the last invoice number.
		QueryDataSet queryDataSet1 = new QueryDataSet();
		pub_var.query(queryDataSet1, "select * from shomareh");
		queryDataSet1.open();
		queryDataSet1.setRowId(queryDataSet1.getColumn(0).getColumnName(), true);
		queryDataSet1.first();
		lbl_last_factno.setText(" اخرین فاکتور =  "+ queryDataSet1.getInt("bforosh"));
        queryDataSet1.close();
	}

	// --------------------------
	public void set_tah_jam() {
		// Recomputes the totals by summing mablagh and tedad over all rows, then the discount and
		// levy from their percent fields, and finally restores the current row. The discount
		// percent field has to hold an integer, because it is parsed with Integer.parseInt.
		if (queryDataSet1.getRowCount() != 0) {
			int r = queryDataSet1.row();
			queryDataSet1.first();
			// The first row's values start the sums as they are. Later rows are added only when
			// their value is present.
			BigDecimal v_mab = queryDataSet1.getBigDecimal("mablagh"), v_ted = queryDataSet1
					.getBigDecimal("tedad");
			while (queryDataSet1.next()) {
				if (queryDataSet1.getBigDecimal("mablagh") != null
						&& queryDataSet1.getBigDecimal("mablagh").toString()
								.length() != 0)
					v_mab = v_mab.add(queryDataSet1.getBigDecimal("mablagh"));
				if (queryDataSet1.getBigDecimal("tedad") != null
						&& queryDataSet1.getBigDecimal("tedad").toString()
								.length() != 0)
					v_ted = v_ted.add(queryDataSet1.getBigDecimal("tedad"));
			}// while
			tot_ted.setText(nf.format(v_ted));
			tot_mab.setText(nf.format(v_mab));
			// Discount = total × percent / 100, rounded down to a whole amount, the same
			// calculation as in the percent field handler.
			if (Integer.parseInt(txt_darsad_takhfif.getText().trim()) != 0) {
				txt_takhfif.setText(nf.format(v_mab
						.multiply(
								new BigDecimal(txt_darsad_takhfif.getText()
										.trim()))
						.divide(new BigDecimal(100), 0, RoundingMode.FLOOR)));
			}
			if (Integer.parseInt(txt_darsad_takhfif.getText().trim()) != 0) {
				txt_takhfif.setText(nf.format(v_mab
						.multiply(
								new BigDecimal(txt_darsad_takhfif.getText()
										.trim()))
						.divide(new BigDecimal(100), 0, RoundingMode.FLOOR)));
			}
			// The levy is charged on the total less the discount. Example: total 1,000,000,
			// discount 50,000 and levy 9% give 950,000 × 9 / 100 = 85,500.
			if (txt_darsad_avarez.getText().trim().length() != 0) {
				if (txt_takhfif.getText().trim().length() == 0)
					txt_takhfif.setText("0");
				txt_avarez.setText(nf.format(new BigDecimal(pub_var
						.remove_kama(tot_mab.getText()))
						.add(new BigDecimal(pub_var.remove_kama(
								txt_takhfif.getText()).trim()).negate())
						.multiply(
								new BigDecimal(txt_darsad_avarez.getText()
										.trim()))
						.divide(new BigDecimal(100), 0, RoundingMode.FLOOR)));
			}

			jdbTable1.requestFocus(true);
			// Returns to the row that was current before summing, since the loop leaves the last
			// row current.
			queryDataSet1.goToRow(r);
			jdbTable1.repaint();

		}
	}

	// ----------------------------
	protected void add_end(KeyEvent e) {
		// Appends a blank line with an empty code and zero price, amount and quantity. Remapping
		// the triggering key to F2 then makes the table start editing the new code cell.
		queryDataSet1.last();
		queryDataSet1.insertRow(false);
		queryDataSet1.setString("kala_hes", "");
		queryDataSet1.setBigDecimal("fi", BigDecimal.ZERO);
		queryDataSet1.setBigDecimal("mablagh", BigDecimal.ZERO);
		queryDataSet1.setBigDecimal("tedad", BigDecimal.ZERO);
		jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar ? 5 : 4, false, true);
		send_f2 = true;
		e.setKeyCode(KeyEvent.VK_F2);
	}

	// --------------------------------------
	protected void del_art(KeyEvent e) {
		int row = 0;
		row = queryDataSet1.row();
		jdbTable1.changeSelection(queryDataSet1.row(), 0, false, true);
		// The current row is removed from the dataset. The code column of whichever row is current
		// afterwards is then selected.
		queryDataSet1.deleteRow();
		row = queryDataSet1.row();
		jdbTable1.changeSelection(queryDataSet1.row(), pub_var.multy_anbar ? 5 : 4, false, true);

	}

	// -------------------------------------
	public void exit_proc(int kodom) {
		// With -1 the invoice is discarded at once: cancel() is called on the grid dataset, and
		// the dialog is emptied and disposed without saving.
		if (kodom == -1) {
			queryDataSet1.cancel();
			last_frm.getContentPane().removeAll();
			last_frm.dispose();
			System.gc();
		} //
		else {
			// Any other value asks first, but only when the grid has rows. With an empty grid
			// nothing happens and the dialog stays open.
			if (queryDataSet1.rowCount() >= 1) {
				JDialog mess = new peigam(null, "Question",
						"ایا مایل به ادامه ویرایش این فرم میباشید ؟", true,
						350, 230);
				mess.setVisible(true);
				mess.dispose();
				if (pub_var.answer) {
					// Continuing sets stage 4, so the next activation focuses the settlement date.
					san_date_table = 4;
					jdbTable1.requestFocus(true);
				} // if
				else {
					queryDataSet1.cancel();
					last_frm.getContentPane().removeAll();
					last_frm.dispose();
					System.gc();
				}
			} // if
		}

	}

	// --------------------------
	void end_sabt() throws Exception {
		// Saves the invoice, and the order of steps matters. balance_mojodi has to read this
		// invoice's stored rows before saveChanges overwrites them. issu_sanad has to see factno,
		// sanadno and the header values already stamped on the rows. The printout is produced
		// before the dataset is closed.
		JDialog pw = null;
		pw = new please_wait(null,"( در حال ثبت اطلاعات )",false);
		pw.setVisible(true);
		// Painted at once, because the save runs inside a key handler on the event thread and
		// would otherwise block the repaint.
		pw.update(pw.getGraphics());
		// ------------------
		if (save_to_shomareh) {
			QueryDataSet qds_sav = new QueryDataSet();
			pub_var.query(qds_sav, "select * from shomareh");
			qds_sav.open();
			qds_sav
					.setRowId(qds_sav.getColumn(0).getColumnName(), true);
			// Example: with 120 stored, a typed 150 stores 150, while a typed 100 leaves 120.
			if(qds_sav.getInt("bforosh") < Integer.parseInt(vfactno.getText().trim())){
			qds_sav.setInt("bforosh",	Integer.parseInt(vfactno.getText().trim()));
			qds_sav.saveChanges();
			}
			qds_sav.close();
		} // if
		// --------------------------
		boolean test = true;
		if (test) {
			boolean sw = false;
			queryDataSet1.first();
			while (queryDataSet1.inBounds()) {
				// Rows with a zero quantity or price are deleted; deleteRow moves to the next row,
				// so next() is called only in the else branch.
				if (queryDataSet1.getBigDecimal("tedad").signum() == 0
						|| queryDataSet1.getBigDecimal("fi").intValue() == 0) {
					// A price whose integer part is 0, such as 0.75, also removes the line.
					queryDataSet1.deleteRow();
				}// if
				else {
					queryDataSet1.setBigDecimal("mablagh", queryDataSet1
							.getBigDecimal("tedad").multiply(
									queryDataSet1.getBigDecimal("fi")));
					queryDataSet1.next();
				} // else
			}// while
			// An existing voucher's lines are deleted so that issu_sanad can write them again
			// under the same number.
			if (current_snno != 0) { // old factor
				delet_sanadno(current_snno);
			} // old factor

			queryDataSet1.first();
			int fnno = 0;
			// A new invoice gets its number from def_fact_bfor, and the number is shown in the
			// field before the rows are stamped.
			if (vfactno.getText().trim().length() == 0) {
				fnno = new def_sanad_fact_check_no()
						.def_fact_bfor();
				vfactno.setText("" + fnno);
			} // if
			else
				fnno = Integer.parseInt(vfactno.getText().trim());
			queryDataSet1.first();
			sw = true;
			if (queryDataSet1.rowCount() == 0)
				sw = false;
			// Every row gets the invoice number. sw starts false for an empty grid, so the loop is
			// skipped.
			while (sw) {
				queryDataSet1.setInt("factno", fnno);
				sw = queryDataSet1.next();
			} // while
            //-------------
			queryDataSet1.first();
			// Stock is adjusted here, after factno is set and before saving, using the first row's
			// invoice number.
			balance_mojodi(queryDataSet1.getInt("factno"));
			// ----------------------
            queryDataSet1.first();
			// A voucher number is drawn only when none exists yet and pub_var.sodor_sanad is set.
			// Otherwise the rows get the existing number, or 0.
			if ( current_snno == 0 && pub_var.sodor_sanad) current_snno = (new def_sanad_fact_check_no())
					.def_sanadno();
            queryDataSet1.first();
			while (queryDataSet1.inBounds()) {
				queryDataSet1.setInt("sanadno", current_snno);
				queryDataSet1.next();
			} // while
			queryDataSet1.first();
			sw = true;
			if (queryDataSet1.rowCount() == 0)
				sw = false;
			// Notes are cut to 100 characters and the type to 6. Both are written to the first row
			// only.
			if (txt_mola.getText().trim().length() > 100)
				txt_mola.setText(pub_var.substr(txt_mola.getText().trim(), 1,100));
			queryDataSet1.setString("molahezat", txt_mola.getText());
			if (txt_hav.getText().trim().length() > 6)
				txt_hav.setText(pub_var.substr(txt_hav.getText().trim(), 1, 6));
			queryDataSet1.setString("noe_factor", txt_hav.getText());
			while (sw) {
				// ----
				queryDataSet1.setString("factdate", vfactdate.getText().trim());
				queryDataSet1.setString("tasv_date", vtasv_date.getText().trim());
				queryDataSet1.setString("saheb_hes", vsaheb_cod.getText());
				queryDataSet1.setString("saheb_nam", vsaheb_nam.getText().trim());
				queryDataSet1.setString("visit_hes", vvisit_cod.getText());
				queryDataSet1.setString("visit_nam", vvisit_nam.getText().trim());
				queryDataSet1.setBigDecimal("tot_mab",new BigDecimal(pub_var.remove_kama(tot_mab.getText())));
				queryDataSet1.setBigDecimal("tot_ted",new BigDecimal(pub_var.remove_kama(tot_ted.getText())));
				if (txt_haml.getText().trim().length() != 0)
					queryDataSet1.setBigDecimal("haml_shod",new BigDecimal(pub_var.remove_kama(txt_haml.getText().trim())));
				else
					queryDataSet1.setBigDecimal("haml_shod", new BigDecimal(0));
				// Not yet carried = total quantity − carried quantity, for example 100 − 80 = 20.
				queryDataSet1.setBigDecimal("haml_nash",
						(new BigDecimal(pub_var.remove_kama(tot_ted.getText().trim()))).add(
										(queryDataSet1.getBigDecimal("haml_shod")).negate()));
				// An empty discount or levy amount field stores 0 for both the amount and its
				// percent.
				if (txt_takhfif.getText().trim().length() != 0) {
					queryDataSet1.setBigDecimal("takhfif",new BigDecimal(pub_var.remove_kama(txt_takhfif.getText().trim())));
					queryDataSet1.setInt("dar_takhfif",Integer.parseInt(txt_darsad_takhfif.getText().trim()));
				} else {
					queryDataSet1.setBigDecimal("takhfif", new BigDecimal(0));
					queryDataSet1.setInt("dar_takhfif", 0);
				}
				if (txt_avarez.getText().trim().length() != 0) {
					queryDataSet1.setBigDecimal("avarez",	new BigDecimal(pub_var.remove_kama(txt_avarez.getText())));
					queryDataSet1.setInt("dar_avarez",Integer.parseInt(txt_darsad_avarez.getText()));
				} else {
					queryDataSet1.setBigDecimal("avarez", new BigDecimal(0));
					queryDataSet1.setInt("dar_avarez", 0);
				}
				queryDataSet1.setBoolean("amany", vamani);
				queryDataSet1.setInt("mount_chk", vmount_chk);
				if (check_box_tasv.isSelected())
					queryDataSet1.setString("tasv", pub_var.tick);
				else
					queryDataSet1.setString("tasv", " ");
				sw = queryDataSet1.next();
			} // while
			// spread the invoice discount over the rows in proportion to their amount
			double tot_tm = 0.0;
			if (txt_takhfif.getText().trim().length() != 0
					&& txt_takhfif.getText().trim().compareToIgnoreCase("0") != 0) {
				double tm = 0.0;
				queryDataSet1.first();
				while (queryDataSet1.inBounds()) {
					// Share = row amount × discount / invoice total, computed in double
					// arithmetic. Example: a discount of 50,000 on 1,000,000 with rows of 600,000
					// and 400,000 gives 30,000 and 20,000.
					tm = queryDataSet1.getBigDecimal("mablagh")
									.doubleValue()
							* Double.parseDouble(
									pub_var.remove_kama(
											pub_var
													.remove_ashar(txt_takhfif
															.getText().trim()))
											.trim());
					tm /= queryDataSet1.getBigDecimal("tot_mab")
							.doubleValue();
					queryDataSet1.setBigDecimal("takhfif_joz", BigDecimal	.valueOf(tm));
					tot_tm += tm;
					queryDataSet1.next();
				} // while
				// The field and each row's takhfif are set to the sum of the shares, which can
				// differ slightly from the typed amount because of double rounding.
				txt_takhfif.setText(nf.format(new BigDecimal(tot_tm)));
				queryDataSet1.first();
				while (queryDataSet1.inBounds()) {
					queryDataSet1.setInt("dar_takhfif",
							Integer.parseInt(	pub_var.remove_kama(txt_darsad_takhfif.getText().trim())));
					queryDataSet1.setBigDecimal("takhfif", BigDecimal.valueOf(tot_tm));
					queryDataSet1.next();
				}// while
			} // if
			else {
				queryDataSet1.first();
				while (queryDataSet1.inBounds()) {
					queryDataSet1.setInt("dar_takhfif", 0);
					queryDataSet1.setBigDecimal("takhfif", new BigDecimal(0));
					queryDataSet1.setBigDecimal("takhfif_joz",new BigDecimal(0));
					queryDataSet1.next();
				}// while
			}// else
            //-----------------
			if(pub_var.sodor_sanad) issu_sanad();

		} // test if
		queryDataSet1.first();
		boolean sw = true;
		if (queryDataSet1.rowCount() == 0)
			sw = false;
		// Second pass over every row: amany, mount_chk, carried quantity, the settled flag, the
		// user name and today's date (the first ten characters of pub_var.date_roz).
		while (sw) {
			queryDataSet1.setBoolean("amany", vamani);
			queryDataSet1.setInt("mount_chk", vmount_chk);
			queryDataSet1.setBigDecimal(
					"haml_shod",
					txt_haml.getText().trim().length() != 0 ? new BigDecimal(
							pub_var.remove_kama(txt_haml.getText()))
							: new BigDecimal(0));
			if (check_box_tasv.isSelected())
				queryDataSet1.setString("tasv", pub_var.tick);
			else
				queryDataSet1.setString("tasv", " ");
			queryDataSet1.setString("user_nam", pub_var.user_name);
			queryDataSet1.setString("user_date", pub_var.substr(
					pub_var.date_roz, 1, 10));
			sw = queryDataSet1.next();
		} // while
		pw.setVisible(false);
		pw.dispose();

		// Writes the grid's inserted, changed and deleted rows to bforosh.
		queryDataSet1.saveChanges();
		// ---------------- check print
		JDialog Conf_dlg = new if_chap(null, "Invalid",
				"ایا مایل به چاپ فاکتور میباشید ؟", true, (pub_var.Scr_Size.width - 300) / 2, 230);
		Conf_dlg.setVisible(true);
		// The print question's answer comes back in pub_var.answer. Printing receives the dataset
		// before it is closed below.
		if (pub_var.answer)
			new chap_forosh(null, "", true, queryDataSet1,2);
		queryDataSet1.close();
		last_frm.getContentPane().removeAll();
		last_frm.dispose();
		System.gc();
	}

	// --------------------------
	public class PersianRender implements TableCellRenderer {
		/**
		 * Renders name and warehouse cells right to left in a bordered text field. A selected cell
		 * stores its row in rowno, and a focused one also stores its column in colno. The focused
		 * cell is dark orange, other selected cells use pub_var.abi_brith, and the rest are dark
		 * blue.
		 */
		JTextField n_lable;

		public PersianRender(JTextField in_lable) {
			n_lable = in_lable;
			n_lable.setFont(pub_var.times_plain20);
			n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
			n_lable.setBorder(BorderFactory.createBevelBorder(-1,pub_var.sefid, pub_var.sefid,pub_var.sefid, pub_var.sefid));
		}// h

		public Component getTableCellRendererComponent(JTable table,
				Object val, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// A null value shows as blank spaces rather than the text null.
			if (val != null && val.toString() != null)
				n_lable.setText(val.toString());
			else
				n_lable.setText("          ");
			if (isSelected) {
				rowno = row;
				if (hasFocus) {
					colno = column;
					n_lable.setForeground(java.awt.Color.white);
					n_lable.setBackground(java.awt.Color.orange.darker());
				} // if
				else // not has focus
				{
					n_lable.setForeground(java.awt.Color.white);
					n_lable.setBackground(pub_var.abi_brith);
				}

			} // if
			else // now is not selected
			{
				n_lable.setForeground(java.awt.Color.white);
				n_lable.setBackground(abi);
			}

			return n_lable;
		}// h_get
	}// class

	// --------------------------
	public class english_render implements TableCellRenderer {
		/**
		 * Renders code cells left-aligned in a label, with the same selection colours and
		 * rowno/colno updates as PersianRender.
		 */
		JLabel e_lable;

		public english_render(JLabel en_lable) {
			e_lable = en_lable;
			e_lable.setOpaque(true);
			e_lable.setFont(pub_var.nazanin.deriveFont(25f));
			e_lable.setHorizontalAlignment(SwingConstants.LEFT);
		}// h

		public Component getTableCellRendererComponent(JTable table,
				Object val, boolean isSelected, boolean hasFocus, int row,
				int column) {
			if (val != null && val.toString() != null)
				e_lable.setText(val.toString());
			else
				e_lable.setText("              ");
			if (isSelected) {
				rowno = row;
				if (hasFocus) {
					colno = column;
					e_lable.setForeground(java.awt.Color.white);
					e_lable.setBackground(java.awt.Color.orange.darker());
				} // if
				else // not has focus
				{
					e_lable.setForeground(java.awt.Color.white);
					e_lable.setBackground(pub_var.abi_brith);
				}

			} // if
			else // now is not selected
			{
				e_lable.setForeground(java.awt.Color.white);
				e_lable.setBackground(abi);
			}

			return e_lable;
		}// h_get
	}// class

	/**
	 * Renders quantity, price and amount cells right-aligned and grouped by nf, with the same
	 * selection handling as the other renderers.
	 */
	public class NumberRender implements TableCellRenderer {
		JLabel d_lable;

		public NumberRender(JLabel in_lable) {
			d_lable = in_lable;
			d_lable.setOpaque(true);
			d_lable.setFont(pub_var.nazanin.deriveFont(27f));
			d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
		}// h

		public Component getTableCellRendererComponent(JTable table,
				Object val, boolean isSelected, boolean hasFocus, int row,
				int column) {
			if (val != null && val.toString() != null)
				d_lable.setText(val.toString());
			else
				d_lable.setText("          ");

			// Values are parsed as Double and formatted, so 75000 shows as 75,000 in an English
			// locale. The blank placeholder for null fails the trim check and is left unformatted.
			if (d_lable.getText().trim().length() != 0) {
				d_lable.setText(nf.format(new Double(d_lable.getText())));
			}//if
			if (isSelected) {
				rowno = row;
				if (hasFocus) {
					colno = column;
					d_lable.setForeground(java.awt.Color.white);
					d_lable.setBackground(java.awt.Color.orange.darker());
				} // if
				else // not has focus
				{
					d_lable.setForeground(java.awt.Color.white);
					d_lable.setBackground(pub_var.abi_brith);
				}

			} // if
			else // now is not selected
			{
				d_lable.setForeground(java.awt.Color.white);
				d_lable.setBackground(abi);
			}

			return d_lable;
		}// h_get
	}// class

	// ---------------------------------------

	private boolean is_changed() {
		// Reports whether the invoice differs from what is stored. It compares the sums of mablagh
		// and tedad stored under its number with the totals shown, and the customer, visitor,
		// date, discount and levy with the values kept at load time. An invoice number of 0 always
		// gives false.
		boolean sw = false;
		int fnno = Integer.parseInt(vfactno.getText().trim());
		QueryDataSet qds_last = new QueryDataSet();
		if (fnno != 0) {
			pub_var.query(qds_last, "select sum(mablagh) "
					+ ",sum(tedad)" + " from bforosh "
					+ " where factno=" + fnno);
			qds_last.open();
			qds_last.setRowId(qds_last.getColumn(0).getColumnName(), true);
			// Example: a stored sum of 500,000 against a shown 520,000 leaves −20,000, so the
			// result is true.
			if (qds_last.getBigDecimal(0).add(
							new BigDecimal(pub_var.remove_kama(tot_mab.getText()))
									.negate()).doubleValue() == 0
					&& qds_last.getBigDecimal(1)
							.add(new BigDecimal(pub_var.remove_kama(tot_ted.getText())).negate()).doubleValue() == 0)
				sw = false;
			else
				sw = true;
			if (vsaheb_cod.getText().compareToIgnoreCase(last_saheb_cod) != 0)
				sw = true;
			if (vvisit_cod.getText().compareToIgnoreCase(last_visit_cod) != 0)
				sw = true;
			if (vfactdate.getText().compareToIgnoreCase(last_date) != 0)
				sw = true;
			if (pub_var.remove_kama(nf.format(last_takhfif)).compareToIgnoreCase(
							pub_var.remove_kama(txt_takhfif.getText())) != 0)
				sw = true;
			if (pub_var.remove_kama(nf.format(last_avarez)).compareToIgnoreCase(
							pub_var.remove_kama(txt_avarez.getText())) != 0)
				sw = true;
		} // outer if
		return sw;
	}

	// ----------------------------------
	private void balance_mojodi(int fnno) {
		// Reverses and then reapplies stock quantities. It first subtracts the quantity of each
		// row stored under this invoice number, then adds the quantity of each current grid row.
		// Example: a line stored with 10 and now entered with 12 changes stock by −10 + 12 = +2.
		QueryDataSet qds_last = new QueryDataSet();
		pub_var.query(qds_last, "select * "
				+ "from bforosh " + " where factno=" + fnno);
		qds_last.open();
		qds_last.setRowId("factno", true);
		qds_last.first();
		String tmoj = "", kala_cod = "";
		int k = 0, m = 0, t = 0;
		// -----old---------
		qds_last.first();
		while (qds_last.inBounds()) {
			kala_cod = qds_last.getString("kala_hes");
			tmoj = pub_var.remove_kama(qds_last.getBigDecimal("tedad").toString()
							.trim());
            // Codes hold kol in characters 1-4, moin in 6-9 and taf in 11-14. Each part is parsed
            // as an integer, so each part must be numeric.
            k = Integer.parseInt(pub_var.substr(kala_cod, 1, 4).trim());
			m = Integer.parseInt(pub_var.substr(kala_cod, 6, 4).trim());
			t = Integer.parseInt(pub_var.substr(kala_cod, 11, 4).trim());
			try {
				// A detail item updates both its own hesab row (taf=t) and its parent (taf=0). An
				// item without a detail level updates only the parent.
				if (t == 0)
					pub_var.stmt_data.execute("update hesab "
									+ "  set mojodi=mojodi-" + tmoj
									+ " where kol=" + k + " AND moin=" + m
									+ " AND taf=" + 0);
				else {
					pub_var.stmt_data.execute("update hesab "
							+ "  set mojodi=mojodi-" + tmoj + " where kol="
							+ k + " AND moin=" + m + " AND taf=" + t);
					pub_var.stmt_data.execute("update hesab "
							+ "  set mojodi=mojodi-" + tmoj + " where kol="
							+ k + " AND moin=" + m + " AND taf=" + 0);
				} // else
			} catch (Exception e) {
				// A failed update shows a message, and the loop carries on with the next row.
				JOptionPane
						.showMessageDialog(
								null ,
								"موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");
			}
			// In multi-warehouse mode the per-warehouse quantity in moj_bon is adjusted as well,
			// matched by product code and warehouse code.
			if (pub_var.multy_anbar)
				try {
					PreparedStatement ps = pub_var.stmt_data.getConnection()
							.prepareStatement("update moj_bon "
							+ "set tedad=tedad-" + tmoj
							+ " where kala_hes=?"
							+ " AND bon_code=?");
					ps.setString(1, kala_cod);
					ps.setInt(2, qds_last.getInt("bon_code"));
					ps.executeUpdate();
					ps.close();
				} catch (Exception e) {
					JOptionPane
							.showMessageDialog(
									null,
									"موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");
				}
			qds_last.next();
		}// while
		// -----new---------
		tmoj = "";
		k = 0;
		m = 0;
		t = 0;
        tbon_cod = 0 ;
		kala_cod = "";
		// Second pass: the same updates using addition, over the grid rows as they stand now.
		queryDataSet1.first();
		while (queryDataSet1.inBounds()) {
			kala_cod = queryDataSet1.getString("kala_hes");
			tmoj = pub_var.remove_kama(queryDataSet1.getBigDecimal("tedad")
					.toString().trim());
            k = Integer.parseInt(pub_var.substr(kala_cod, 1, 4).trim());
			m = Integer.parseInt(pub_var.substr(kala_cod, 6, 4).trim());
			t = Integer.parseInt(pub_var.substr(kala_cod, 11, 4).trim());
			try {
				if (t == 0)
					pub_var.stmt_data.execute("update hesab "
							+ "  set mojodi=mojodi+" + tmoj + " where kol=" + k
							+ " AND moin=" + m + " AND taf=" + 0);
				else {
					pub_var.stmt_data.execute("update hesab "
							+ "  set mojodi=mojodi+" + tmoj + " where kol=" + k
							+ " AND moin=" + m + " AND taf=" + t);
					pub_var.stmt_data.execute("update hesab "
							+ "  set mojodi=mojodi+" + tmoj + " where kol=" + k
							+ " AND moin=" + m + " AND taf=" + 0);
				} // else
			} catch (Exception e) {
				JOptionPane
						.showMessageDialog(
								null ,
								"موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");
			}
			if (pub_var.multy_anbar)
				try {
					PreparedStatement ps = pub_var.stmt_data.getConnection()
							.prepareStatement("update moj_bon "
							+ "set tedad=tedad+" + tmoj
							+ " where kala_hes=?"
							+ " AND bon_code=?");
					ps.setString(1, kala_cod);
					ps.setInt(2, queryDataSet1.getInt("bon_code"));
					ps.executeUpdate();
					ps.close();
				} catch (Exception e) {
					JOptionPane
							.showMessageDialog(
									null ,
									"موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");
				}
			queryDataSet1.next();
		}// while
		 try { qds_last.close(); } catch (Exception e) { }
	}

	// ---------------------------------------
	private void delet_sanadno(int snno) {
		// Removes every asnad line with this voucher number. Any error is ignored.
		ResultSet rst = null;
		try {
			pub_var.stmt_data.execute("delete from asnad where sanadno="
					+ snno);
		}// try end
		catch (Exception e) {
		}
	}

	/**
	 * Doubles single quotes so the text can sit inside a quoted SQL literal, so a'b becomes a''b.
	 * null gives an empty string.
	 */
	private static String sql_text(String s) {
		return s == null ? "" : s.replace("'", "''");
	}

	// --------------------- issu_sanad------issu_sanad------------
	private void issu_sanad() {
		// Builds this invoice's voucher lines in asnad, with amounts in mab_bes or mab_bed. Each
		// line takes the voucher number of the first grid row and the date from factdate. Lines
		// come in this order: customer lines, one product line per row with optional component
		// lines, discount lines, then levy lines. The filter sanadno=99999 opens asnad with these
		// columns, and new lines are appended to it.
		QueryDataSet qds_asnad = new QueryDataSet();
		pub_var.query(qds_asnad, "select mab_bes "
						+ ",mab_bed "
						+ ",sharh "
						+ ",hesabno "
						+ ",hes_name "
						+ ",kol_name "
						+ ",moin_name "
						+ ",taf_name "
						+ ",sanadno "
						+ ",tarykh "
						+ ",articlno "
						+ ",user_nam "
						+ ",user_date "
						+ " from asnad "
						+ " where sanadno=99999 ");
		qds_asnad.open();
		qds_asnad.setRowId("sanadno", true);
		// Article number for each line, starting at 1 and stepped by one after each line.
		float ar = 1.0f;		
		JTextField tsh = new JTextField();
		tsh.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		String shakhs_code = "";
		String shakhs_name = "";
		queryDataSet1.first();
		int snno = queryDataSet1.getInt("sanadno");
		// -----------------------------
		boolean sw = true;
		queryDataSet1.first();
		// Without pub_var.multy_sanad there is one mab_bes line for the customer per grid row,
		// carrying that row's amount. With it, there is a single line for the invoice total.
		if (!pub_var.multy_sanad) {
			while (sw) {
				qds_asnad.last();
				qds_asnad.insertRow(false);
				qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));
				qds_asnad.setBigDecimal("mab_bes", queryDataSet1.getBigDecimal("mablagh"));
				qds_asnad.setString("hesabno", queryDataSet1.getString("saheb_hes"));
				qds_asnad.setString("hes_name", queryDataSet1.getString("saheb_nam"));
				// After cod_to_name, the level names for the line are read from pub_var.kol_nam,
				// moin_nam and taf_nam.
				cod_pars.cod_to_name(queryDataSet1.getString("saheb_hes"));
				qds_asnad.setString("kol_name", pub_var.kol_nam);
				qds_asnad.setString("moin_name", pub_var.moin_nam);
				qds_asnad.setString("taf_name", pub_var.taf_nam);
				qds_asnad.setInt("sanadno", snno);
				qds_asnad.setFloat("articlno", ar);
				qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
				cod_pars.cod_to_name(queryDataSet1.getString("kala_hes"));
				tsh.setText("ب ف " + queryDataSet1.getString("kala_nam").trim()
						+ " مقدار " + nf.format(queryDataSet1.getBigDecimal("tedad"))
						+ " " + pub_var.vahed + " " + "فی" + " "
						+ nf.format(queryDataSet1.getBigDecimal("fi"))
						+ " " + "ف" + "=" + queryDataSet1.getInt("factno"));
				qds_asnad.setString("sharh", tsh.getText());
				qds_asnad.setString("user_nam", pub_var.user_name);
				qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));
				sw = queryDataSet1.next();
				ar++;
			} // while
		} // if
		else {
			qds_asnad.last();
			qds_asnad.insertRow(false);
			qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));
			qds_asnad.setBigDecimal("mab_bes", new BigDecimal(pub_var.remove_kama(tot_mab.getText().trim())));
			qds_asnad.setString("hesabno", queryDataSet1.getString("saheb_hes"));
			qds_asnad.setString("hes_name", queryDataSet1.getString("saheb_nam"));
			cod_pars.cod_to_name(queryDataSet1.getString("saheb_hes"));
			qds_asnad.setString("kol_name", pub_var.kol_nam);
			qds_asnad.setString("moin_name", pub_var.moin_nam);
			qds_asnad.setString("taf_name", pub_var.taf_nam);
			qds_asnad.setInt("sanadno", snno);
			qds_asnad.setFloat("articlno", ar);
			qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
			cod_pars.cod_to_name(queryDataSet1.getString("kala_hes"));
			tsh.setText("برگشت از خرید طی فاکتور شماره "+ queryDataSet1.getInt("factno"));
			qds_asnad.setString("sharh", tsh.getText());
			qds_asnad.setString("user_nam", pub_var.user_name);
			qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));
			ar++;
		} // else
		// ------------------------
		sw = true;
		// One mab_bed line per grid row on the product account, for the row amount. Its
		// description depends on pub_var.multy_sanad.
		queryDataSet1.first();
		while (sw) {
			qds_asnad.last();
			qds_asnad.insertRow(false);
			qds_asnad.setBigDecimal("mab_bed", queryDataSet1.getBigDecimal("mablagh"));
			qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0));
			qds_asnad.setString("hesabno", queryDataSet1.getString("kala_hes"));
			qds_asnad.setString("hes_name", queryDataSet1.getString("kala_nam"));
			cod_pars.cod_to_name(queryDataSet1.getString("kala_hes"));
			qds_asnad.setString("kol_name", pub_var.kol_nam);
			qds_asnad.setString("moin_name", pub_var.moin_nam);
			qds_asnad.setString("taf_name", pub_var.taf_nam);
			qds_asnad.setInt("sanadno", snno);
			qds_asnad.setFloat("articlno", ar);
			qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
			// ---------------------------------
			if (!pub_var.multy_sanad)
				tsh.setText("برگشت فروش از "+ queryDataSet1.getString("saheb_nam").trim()
					+ " مقدار "+ nf.format(queryDataSet1.getBigDecimal("tedad"))
					+ " " + pub_var.vahed + " "+ "فی"
					+ " "+ nf.format(queryDataSet1.getBigDecimal("fi"))
					+ " " + "ف" + "=" + queryDataSet1.getInt("factno"));
			else tsh.setText("برگشت از فروش طی فاکتور شماره "+ queryDataSet1.getInt("factno"));
			qds_asnad.setString("sharh", tsh.getText());
			qds_asnad.setString("user_nam", pub_var.user_name);
			qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));
			ar++;
			// manufactured goods: add articles for the components
			if (pub_var.tolid_sanaty) {
				// With pub_var.tolid_sanaty, each component listed in ajza for the product adds a
				// mab_bed line of row quantity × component quantity × pub_var.kharid, read after
				// cod_to_name for the component. Example: 10 × 2 × 500 = 10,000.
				QueryDataSet qds_tolid = new QueryDataSet();
				pub_var.query(qds_tolid, "select * "
								+ "from ajza"
								+ " where kala_hes='"
								+ sql_text(queryDataSet1.getString("kala_hes")) + "'");
				qds_tolid.open();
				qds_tolid.setRowId(qds_tolid.getColumn(0).getColumnName(), true);
				qds_tolid.first();
				String kala_cod = "";
				int k = 0, m = 0, t = 0;
				BigDecimal mab_avalieh = new BigDecimal(0), t_mb = new BigDecimal(0);
				BigDecimal tfi = new BigDecimal(0);
				while (qds_tolid.inBounds()) {
					kala_cod = qds_tolid.getString("az_hes");
					cod_pars.cod_to_name(kala_cod);
					tfi = pub_var.kharid;
					mab_avalieh = qds_tolid.getBigDecimal("tedad").multiply(tfi);
					qds_asnad.last();
					qds_asnad.insertRow(false);
					t_mb = t_mb.add(queryDataSet1.getBigDecimal("tedad").multiply(mab_avalieh));
					qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0));
					qds_asnad.setBigDecimal("mab_bed", queryDataSet1.getBigDecimal(
											"tedad").multiply(mab_avalieh));
					cod_pars.cod_to_name(kala_cod);
					qds_asnad.setString("hesabno", kala_cod);
					qds_asnad.setString("hes_name", pub_var.name_hesab);
					qds_asnad.setString("kol_name", pub_var.kol_nam);
					qds_asnad.setString("moin_name", pub_var.moin_nam);
					qds_asnad.setString("taf_name", pub_var.taf_nam);
					qds_asnad.setInt("sanadno", snno);
					qds_asnad.setFloat("articlno", ar);
					qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
					tsh.setText("برگشت از مصرف "+ pub_var.name_hesab.trim()
									+ " مقدار "
									+ nf.format(queryDataSet1.getBigDecimal("tedad").multiply(
											qds_tolid.getBigDecimal("tedad")))
									+ " " + pub_var.vahed + " " + "فی" + " "
									+ nf.format(tfi) + " " + "ف"
									+ "=" + queryDataSet1.getInt("factno"));
					qds_asnad.setString("sharh", tsh.getText());
					qds_asnad.setString("user_nam", pub_var.user_name);
					qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz, 3, 8));
					ar++;
					qds_tolid.next();
				} // while
				qds_tolid.cancel();
				qds_tolid.close();
				// The component total, when non-zero, is put back as one mab_bes line on the
				// product account.
				if (t_mb.doubleValue() != 0) {
					qds_asnad.last();
					qds_asnad.insertRow(false);
					qds_asnad.setBigDecimal("mab_bes", t_mb);
					qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));
					qds_asnad.setString("hesabno", queryDataSet1.getString("kala_hes"));
					qds_asnad.setString("hes_name", queryDataSet1.getString("kala_nam"));
					cod_pars.cod_to_name(queryDataSet1.getString("kala_hes"));
					qds_asnad.setString("kol_name", pub_var.kol_nam);
					qds_asnad.setString("moin_name", pub_var.moin_nam);
					qds_asnad.setString("taf_name", pub_var.taf_nam);
					qds_asnad.setInt("sanadno", snno);
					qds_asnad.setFloat("articlno", ar);
					qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
					// ---------------------------------
					tsh.setText("برگشت از فروش "+ queryDataSet1.getString("saheb_nam").trim()
									+ " مقدار "+ nf.format(queryDataSet1.getBigDecimal("tedad"))
									+ " " + "ف" + "="+ queryDataSet1.getInt("factno"));
					qds_asnad.setString("sharh", tsh.getText());
					qds_asnad.setString("user_nam", pub_var.user_name);
					qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz, 3, 8));
					ar++;
				}// if
			}// if
			sw = queryDataSet1.next();
		}// while
		// --------------------------
		int tt = 0;
		// A non-zero discount adds one mab_bed line for the customer, taken from the current row's
		// takhfif, which end_sabt set the same on every row. It then adds one mab_bes line per row
		// on the product account.
		if (txt_takhfif.getText().trim().length() != 0
				&& Integer.parseInt(pub_var.remove_kama(txt_takhfif.getText().trim())) != 0 && queryDataSet1.rowCount() >= 1) {
			tsh.setText("تخفیف فاکتور ب فروش شماره "
					+ queryDataSet1.getInt("factno"));
			qds_asnad.last();
			qds_asnad.insertRow(false);
			qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0));
			qds_asnad.setBigDecimal("mab_bed", queryDataSet1.getBigDecimal("takhfif"));
			qds_asnad.setString("hesabno", queryDataSet1.getString("saheb_hes"));
			qds_asnad.setString("hes_name", queryDataSet1.getString("saheb_nam"));
			cod_pars.cod_to_name(queryDataSet1.getString("saheb_hes"));
			qds_asnad.setString("kol_name", pub_var.kol_nam);
			qds_asnad.setString("moin_name", pub_var.moin_nam);
			qds_asnad.setString("taf_name", pub_var.taf_nam);
			qds_asnad.setInt("sanadno", snno);
			qds_asnad.setFloat("articlno", ar);
			qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
			qds_asnad.setString("sharh", tsh.getText());
			qds_asnad.setString("user_nam", pub_var.user_name);
			qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));
			ar++;
			sw = true;
			queryDataSet1.first();
			BigDecimal tafazol = new BigDecimal(0);
			// Per-unit discount, truncated to an integer. Example: 50,000 over 30 units gives
			// 1,666. Rows of 10 and 20 units then get 16,660 and 33,320, and the missing 20 is
			// added to the last line.
			tt = (int) (Float.parseFloat(
					pub_var.remove_kama(txt_takhfif.getText().trim())) /
					Float.parseFloat(pub_var.remove_kama(tot_ted.getText().trim())));
			while (sw) {
				tsh.setText("تخفیف فاکتور ب فروش شماره "+ queryDataSet1.getInt("factno"));
				qds_asnad.last();
				qds_asnad.insertRow(false);
				qds_asnad.setBigDecimal("mab_bes", queryDataSet1.getBigDecimal(
						"tedad").multiply(new BigDecimal(tt)));
				qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));
				tafazol = tafazol.add(qds_asnad.getBigDecimal("mab_bes"));
				cod_pars.cod_to_name(queryDataSet1.getString("kala_hes"));
				qds_asnad.setString("hesabno", queryDataSet1.getString("kala_hes"));
				qds_asnad.setString("hes_name", queryDataSet1.getString("kala_nam"));
				qds_asnad.setString("kol_name", pub_var.kol_nam);
				qds_asnad.setString("moin_name", pub_var.moin_nam);
				qds_asnad.setString("taf_name", pub_var.taf_nam);
				qds_asnad.setInt("sanadno", snno);
				qds_asnad.setFloat("articlno", ar);
				qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
				qds_asnad.setString("sharh", tsh.getText());
				qds_asnad.setString("user_nam", pub_var.user_name);
				qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));
				ar++;
				sw = queryDataSet1.next();
			}// while
			// the rounding difference goes to the last article
			tafazol = new BigDecimal(pub_var.remove_kama(txt_takhfif.getText()
							.trim())).add(tafazol.negate());
			if (tafazol.longValue() != 0) {
				qds_asnad.last();
				qds_asnad.setBigDecimal("mab_bes", qds_asnad.getBigDecimal("mab_bes").add(tafazol));
			}
		} // if
		// --------------------------
		if (txt_avarez.getText().trim().length() != 0) {
			// A non-zero levy needs pub_var.avarez as its account; without one, only a message is
			// shown. Otherwise one mab_bes line goes to the customer and one mab_bed line goes to
			// that account.
			if (pub_var.avarez.trim().length() == 0 && Integer.parseInt(
					pub_var.remove_kama(txt_avarez.getText().trim())) != 0)
				JOptionPane .showMessageDialog(null, "در منوی تعاریف بخش پارامترها سرفصل حساب عوارض Set نشده");
			else if (Integer.parseInt(pub_var.remove_kama(txt_avarez.getText().trim())) != 0 &&
						queryDataSet1.rowCount() >= 1) {
				tsh .setText("عوارض فاکتور ب فروش شماره "+ queryDataSet1.getInt("factno"));
				qds_asnad.last();
				qds_asnad.insertRow(false);
				qds_asnad.setBigDecimal("mab_bes", queryDataSet1.getBigDecimal("avarez"));
				qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));
				qds_asnad.setString("hesabno", queryDataSet1.getString("saheb_hes"));
				qds_asnad.setString("hes_name", queryDataSet1.getString("saheb_nam"));
				cod_pars.cod_to_name(queryDataSet1.getString("saheb_hes"));
				qds_asnad.setString("kol_name", pub_var.kol_nam);
				qds_asnad.setString("moin_name", pub_var.moin_nam);
				qds_asnad.setString("taf_name", pub_var.taf_nam);
				qds_asnad.setInt("sanadno", snno);
				qds_asnad.setFloat("articlno", ar);
				qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
				qds_asnad.setString("sharh", tsh.getText());
				qds_asnad.setString("user_nam", pub_var.user_name);
				qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));
				ar++;
				tsh .setText("عوارض فاکتور ب فروش شماره " + queryDataSet1.getInt("factno"));
				qds_asnad.last();
				qds_asnad.insertRow(false);
				qds_asnad.setBigDecimal("mab_bed", queryDataSet1.getBigDecimal("avarez"));
				qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0));
				cod_pars.cod_to_name(pub_var.avarez);
				qds_asnad.setString("hesabno", pub_var.avarez);
				qds_asnad.setString("hes_name", pub_var.name_hesab);
				qds_asnad.setString("kol_name", pub_var.kol_nam);
				qds_asnad.setString("moin_name", pub_var.moin_nam);
				qds_asnad.setString("taf_name", pub_var.taf_nam);
				qds_asnad.setInt("sanadno", snno);
				qds_asnad.setFloat("articlno", ar);
				qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
				qds_asnad.setString("sharh", tsh.getText());
				qds_asnad.setString("user_nam", pub_var.user_name);
				qds_asnad.setString("user_date",pub_var.substr(pub_var.date_roz, 1, 10));
				ar++;}
		} // out avarez if
		// -----------------------------
		if (!pub_var.test_http())
			JOptionPane.showMessageDialog(null,
					"سند شماره(" + snno + ")" + "ثبت گردید");

		// All the voucher lines built above are written in one saveChanges.
		qds_asnad.saveChanges();
		qds_asnad.close();

	} // END

	void show_dafater() {
		// First opens get_code_date with the customer code. The ledger view opens only when
		// pub_var.kol_cod is non-zero after that dialog closes.
		int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 400) / 2;
		JDialog get_para = new get_code_date(null, vsaheb_cod.getText(), true);
		get_para.setLocation(x, 300);
		get_para.setSize(400, 235);
		get_para.setVisible(true);
		get_para = null;
		java.awt.Dimension scr_dim = java.awt.Toolkit.getDefaultToolkit()
				.getScreenSize();
		int height = scr_dim.height * 96 / 100;
		int width = scr_dim.width;
		if (pub_var.kol_cod != 0) {
			javax.swing.JDialog jd = new show_daftar(null, "inee", true, null);
			jd.setSize(width, height);
			jd.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			jd.setVisible(true);
			jd = null;
		} // if
	}

	private void sabt_barname(int noe, int factno) {
		// Opens the bill of lading dialog for the number in the invoice field, at 81% of the
		// screen width and 91% of its height.
		java.awt.Dimension scr_dim = java.awt.Toolkit.getDefaultToolkit()
				.getScreenSize();
		int width = scr_dim.width;
		int height = scr_dim.height * 91 / 100;
		javax.swing.JDialog jd_bar = new get_barname(null, "inee", true, 3,
				Integer.parseInt(vfactno.getText().trim()));
		jd_bar.setSize(width * 81 / 100, height);
		jd_bar.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		jd_bar.setTitle("");
		jd_bar.setLocation(100, 20);
		jd_bar.setVisible(true);
	}

	private void get_bongah(String k_c, String k_n, int lcode, String lname) {
		// Shows get_bon until a non-zero warehouse code comes back in pub_var.temp_int, with a
		// warning after each empty answer. The name comes from pub_var.temp_str. The width is (w/7
		// + w/4) + 60, so 274 + 480 + 60 = 814 for w=1920.
		Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
		int width = scr_dim.width;
		int height = scr_dim.height * 40 / 100;
		tbon_cod = 0;
		tbon_nam = "";
		while (tbon_cod == 0) {
			javax.swing.JDialog jd = new get_bon(null, "inee", true, k_c, k_n,
					lcode, lname, 0);
			jd.setSize((width / 7 + width / 4) + 60, height + 2);
			jd.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			jd.setTitle("");
			jd.setVisible(true);
			tbon_cod = pub_var.temp_int;
			tbon_nam = pub_var.temp_str;
			if (tbon_cod == 0)
				JOptionPane.showMessageDialog(null,
						"حتما باید یکی از انبارها را انتخاب نمائید");
		} // while
	}
} // class
