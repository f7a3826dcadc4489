/*
 * Loads the stock movements for the item code, or code prefix, chosen in pub_var, dated from
 * pub_var.rcvd to pub_var.wrtd, from the kharid, forosh, bkharid and bforosh tables into the
 * in-memory dataset qds_kardex, and shows them in a JdbTable. The constructor runs jbInit, which
 * calls read_all to fill the rows, then calcul_mandeh for overall in, out and balance, then
 * show_tah_jam for running totals that follow the cursor. F3 and the export button call
 * show_excell, which groups rows by item, asks read_mandeh_az_ghabl for each item's opening
 * balance and writes a profit and loss sheet. exit_proc writes tick marks back to the source
 * tables on close. Selections and results pass through static fields of pub_var.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;
import date_tools.please_wait;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import office.word_excell;

import teltevia.kardex_kala_chap;

import variables.pub_var;

/**
 * Construction does all loading on the calling thread, so the constructor returns only after every
 * source table has been read and the totals computed; showing the dialog is left to the caller.
 */
public class kardex_sod_ziyan extends JDialog {
	/**
	 * Number of rows one PAGE_UP or PAGE_DOWN press moves; the running totals are updated once for
	 * each row passed.
	 */
	int line_per_page=17;
	/**
	 * Default-locale number format used for every total label and for NumberRender cells, so
	 * grouping and decimal separators follow that locale.
	 */
	NumberFormat nf = NumberFormat.getInstance();
	BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * Reference to this dialog, used by exit_proc to empty the content pane before disposing.
	 */
	JDialog  last_frm = this;
	JPanel jPanel1 = new JPanel();
	TableScrollPane tableScrollPane1 = new TableScrollPane();
	JPanel jPanel2 = new JPanel();
	JdbTable jdbTable1 = new JdbTable();
	/**
	 * Rows dated before pub_var.rcvd for the single item read_mandeh_az_ghabl is working on;
	 * reopened from the template query on each call and cancelled and closed at its end.
	 */
	QueryDataSet qds_kardex_Last = new QueryDataSet();
	/**
	 * Staging result set for each source-table query in read_mandeh_az_ghabl, closed once its rows
	 * are copied into qds_kardex_Last.
	 */
	QueryDataSet qds_temp_last = new QueryDataSet();
	/**
	 * The table's only dataset: read_all inserts its rows in memory, the INSERT and DELETE keys
	 * change its tik column, and exit_proc cancels and closes it.
	 */
	QueryDataSet qds_kardex = new QueryDataSet();
	/**
	 * Staging result set for each source-table query in read_all, closed after its rows are copied
	 * into qds_kardex.
	 */
	QueryDataSet qds_temp = new QueryDataSet();
	/**
	 * Last selected row and focused column, written by every renderer in this class while cells
	 * are painted.
	 */
	int rowno=0;
	int colno=0;
	String cod;
	/**
	 * Running count and amount from the first row down to the current row, each row signed by its
	 * movement type; shown in lbl_jam_ted and lbl_jam_mab.
	 */
	BigDecimal tot_ted=new BigDecimal(0);
	BigDecimal tot_mab=new BigDecimal(0);
	JLabel lbl_vorod = new JLabel("جمع ورود");
	/**
	 * txt_vorod, txt_khoroj and txt_mandeh are filled once by calcul_mandeh with total in, total
	 * out and their difference.
	 */
	JTextField txt_vorod = new JTextField();
	JLabel lbl_khoroj = new JLabel("جمع خروج");
	JTextField txt_khoroj = new JTextField();
	JLabel lbl_mandeh = new JLabel("مانده");
	JTextField txt_mandeh = new JTextField(" ");
	JLabel lbl_jam_mab = new JLabel("");
	JLabel lbl_jam_ted = new JLabel("");
	JLabel lbl_name_bongah = new JLabel("");
	JLabel lbl_name = new JLabel(" نام انبار ");
	code_pars c_p=new code_pars();
	/**
	 * Please-wait dialog created in jbInit; read_all and read_mandeh_az_ghabl set its title to
	 * report which table is being read.
	 */
	JDialog pw=null;
	QueryDataSet qds_mandeh = new QueryDataSet();
	TableColumn col_takhfif_joz;
	TableColumn col_mablagh;
	TableColumn col_fi;
	TableColumn col_tedad;
	TableColumn col_tasv;
	TableColumn col_noe;
	TableColumn col_factno;
	TableColumn col_saheb_nam;
	TableColumn col_tarykh;
	JButton butt_excel;
	/**
	 * Unselected cell background shared by the table and every renderer below.
	 */
	Color abi=new Color(0,0,120);
	int sn_no=0;
	/**
	 * Loop flag for PAGE_UP and PAGE_DOWN, turned false once the dataset cursor cannot move
	 * further.
	 */
	boolean sww=false;
	DecimalFormat df=new DecimalFormat("0.00");
	/**
	 * Any exception from building or loading is only printed, so the caller still gets a dialog,
	 * possibly with an empty or partial table.
	 */
	public kardex_sod_ziyan(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			jbInit();
			pack();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Order matters here: the template query must open qds_kardex before read_all inserts rows,
	 * the sort is applied after loading, and calcul_mandeh leaves the cursor at the end, so
	 * first() is called again before the running totals restart.
	 */
	private void jbInit() throws Exception    {
		this.getContentPane().add(jPanel1, BorderLayout.WEST);
		this.setCursor(pub_var.hand_cursor);
		pub_var.strx = pub_var.moin_nam;
		this.setTitle(this.getTitle() +  "    /   moin =  " +  pub_var.moin_nam  +     "    /   From : "  + pub_var.rcvd  +  "         To : "  + pub_var.wrtd );
		// Builds the account code from the three pub_var codes, for example 12, 5 and 0 give
		// "12-5-0" before c_p.standard reshapes it; read_all later compares fixed character ranges
		// of this string with kala_hes.
		cod=Integer.toString(pub_var.kol_cod).trim()+"-"+Integer.toString(pub_var.moin_cod).trim()+"-"+Integer.toString(pub_var.taf_cod).trim();
		cod=c_p.standard(cod);
		// Selecting with factno=-1 gives qds_kardex the kharid column layout; read_all adds its
		// rows in memory, and the column order in this query fixes the indexes used by the custom
		// and hidden columns below.
		pub_var.query(qds_kardex,"select  takhfif_joz, mablagh ,fi ,tedad ,tik ,saheb_nam ,factdate ,noe_factor ,factno ,saheb_hes ,kala_hes ,bon_code ,bon_name ,haml_joz   from kharid where factno=-1");
		qds_kardex.open(); 
		qds_kardex.setRowId("factno",true);
		// update(getGraphics()) paints the wait dialog at once, because read_all runs on this same
		// thread and normal repainting would only happen after it returns.
		pw=new please_wait(null,"خواندن اطلاعات",false);pw.setVisible(true);pw.update(pw.getGraphics());
		read_all();
		pw.dispose();
		// Rows sort by item code, then movement code, then date, all ascending; show_excell sets
		// the same sort and relies on each item's rows being contiguous.
		qds_kardex.setSort(new SortDescriptor("", new String[] {"saheb_hes","noe_factor","factdate"}, new boolean[] {false,false,false}, null, 0));
		jdbTable1.setDataSet(qds_kardex);
		// Skipped for an empty dataset, where there is no current row for show_tah_jam to read.
		if (qds_kardex.getRowCount()>=1) {
			qds_kardex.first();
			// calcul_mandeh walks to the end of the dataset, so the cursor is put back on the
			// first row before show_tah_jam(0) starts the running totals there.
			calcul_mandeh();
			qds_kardex.first();
			show_tah_jam(0);
		}
		lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
		jdbTable1.requestFocus(true);
		jdbTable1.getTableHeader().setFont(pub_var.times_bold16);
		jdbTable1.setFont(pub_var.times_bold16);
		jdbTable1.setGridColor(Color.white.darker());
		jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan,1));
		jdbTable1.setRowHeight(35);
		jdbTable1.setIntercellSpacing(new Dimension(3, 3));
		jdbTable1.setPopupMenuEnabled(false);
		jdbTable1.setColumnSortEnabled(true);
		jdbTable1.setForeground(Color.LIGHT_GRAY);
		jdbTable1.setBackground(abi);
		jdbTable1.setEditable(false);
		ToolTipManager.sharedInstance().setEnabled(true);
		ToolTipManager.sharedInstance().setInitialDelay(1);
		int x=Toolkit.getDefaultToolkit().getScreenSize().width;
		int y=Toolkit.getDefaultToolkit().getScreenSize().height;
		// Widths follow the screen width x; on a 1920-pixel screen the discount column gets 1920/8
		// = 240, the amount column 1920/7 = 274 and the name column 1920/4 = 480.
		col_takhfif_joz = new TableColumn(0);col_takhfif_joz.setPreferredWidth(x/8);col_takhfif_joz.setHeaderValue("تخفیف");
		col_mablagh = new TableColumn(1);col_mablagh.setPreferredWidth(x/7);col_mablagh.setHeaderValue("مبلغ");
		col_fi = new TableColumn(2);col_fi.setPreferredWidth(x/8);col_fi.setHeaderValue("فی");
		col_tedad = new TableColumn(3);col_tedad.setPreferredWidth(x/12);col_tedad.setHeaderValue("تعداد");
		col_tasv = new TableColumn(4);col_tasv.setMaxWidth(30); col_tasv.setHeaderValue("تیک") ;
		col_saheb_nam = new TableColumn(5);col_saheb_nam.setPreferredWidth(x/4);col_saheb_nam.setHeaderValue("نام");
		col_tarykh = new TableColumn(6);col_tarykh.setPreferredWidth(x/10);col_tarykh.setHeaderValue("تاریخ");
		col_noe = new TableColumn(7);col_noe.setPreferredWidth(50);col_noe.setHeaderValue("نوع");
		col_factno = new TableColumn(8);col_factno.setPreferredWidth((x/13)-10);col_factno.setHeaderValue("فاکتور");
		// Maps dataset columns 0 to 8, which are takhfif_joz, mablagh, fi, tedad, tik, saheb_nam,
		// factdate, noe_factor and factno in the template query order, to the TableColumns built
		// above.
		jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {0,1,2,3,4,5,6,7,8},new TableColumn[] {col_takhfif_joz,col_mablagh,col_fi,col_tedad,col_tasv,col_saheb_nam,col_tarykh,col_noe,col_factno}));
		// Hides dataset columns 10, 11 and 12, which are kala_hes, bon_code and bon_name.
		jdbTable1.setHiddenColumns(new int[] {10,11,12});
		jdbTable1.removeEditor(); 
		// Each renderer keeps one label and returns it for every cell of its column, resetting
		// text and colours on each call.
		JLabel tarykh_lable = new JLabel(" ");col_tarykh.setCellRenderer(new english_render(tarykh_lable));
		JLabel factno_lable = new JLabel(" ");col_factno.setCellRenderer(new sanRender(factno_lable));
		JLabel noe_lable = new JLabel(" ");noe_lable.setToolTipText("خ = خرید / ف = فروش / ب ف = برگشت از فروش /  ب خ = برگشت از خرید");
		col_noe.setCellRenderer(new tik_render(noe_lable));
		JLabel tas_lable = new JLabel(" ");col_tasv.setCellRenderer(new tik_render(tas_lable));
		JTextField saheb_lable = new JTextField(" ");col_saheb_nam.setCellRenderer(new PersianRender(saheb_lable));
		JLabel tedad_lable = new JLabel(" ");col_tedad.setCellRenderer(new NumberRender(tedad_lable));
		JLabel fi_lable = new JLabel(" ");col_fi.setCellRenderer(new NumberRender(fi_lable));
		JLabel mablagh_lable = new JLabel(" ");col_mablagh.setCellRenderer(new NumberRender(mablagh_lable));
		JLabel takhfif_lable = new JLabel(" ");col_takhfif_joz.setCellRenderer(new NumberRender(takhfif_lable));
		// Arrow, page, home and end keys are handled here through the dataset cursor instead of
		// the table's own handling, so show_tah_jam runs once for each row moved and the running
		// totals always match the current row.
		jdbTable1.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e)   {   }
			public void keyPressed(KeyEvent e) {   
				switch (e.getKeyCode()) {
				// Marks the current row ticked only in qds_kardex; the source table is written
				// when exit_proc runs. The cursor then moves down one row and adds that row to the
				// running totals, except on the last row where it stays.
				case KeyEvent.VK_INSERT : {
					e.consume();
					qds_kardex.setString("tik", "√");
					if (qds_kardex.getRow() == qds_kardex.getRowCount()-1) {
						e.consume();
					}
					else {
						qds_kardex.next();
						show_tah_jam(1);
					}
					break;
					}
				case KeyEvent.VK_F3:
				{
					// The export walks and re-sorts qds_kardex, so afterwards the cursor returns
					// to the first row and the running totals restart there.
					show_excell(qds_kardex);
					if (qds_kardex.getRowCount()>=1) {
						qds_kardex.first();
						show_tah_jam(0);
					}
					break;
				}
				// Clears the tick in memory and at once writes a blank tik to the source row
				// chosen by noe_factor: " خ " to kharid, " ف " to forosh, "ب خ" to bkharid, "ب ف"
				// to bforosh, and "کسر" or "جمع" to enteghal by az_hes or be_hes. The row is
				// matched by factno, item code and tedad, plus the store code when multy_anbar is
				// set.
				case KeyEvent.VK_DELETE : {
					e.consume();
					qds_kardex.setString("tik", " ");
					try {
						if (qds_kardex.getString("noe_factor").compareToIgnoreCase(" خ ")==0) {
							// The padded codes " خ " and " ف " are compared untrimmed because
							// read_all stores them with those spaces.
							pub_var.stmt_data.execute("update kharid set tik=' '  where factno="+qds_kardex.getInt("factno")+" AND kala_hes='"+sqlText(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND bon_code="+qds_kardex.getInt("bon_code"):" "));
						}
						if (qds_kardex.getString("noe_factor").compareToIgnoreCase(" ف ")==0) {
							pub_var.stmt_data.execute("update forosh set tik=' '  where factno="+qds_kardex.getInt("factno")+" AND kala_hes='"+sqlText(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND bon_code="+qds_kardex.getInt("bon_code"):" "));
						}
						
						if (qds_kardex.getString("noe_factor").compareToIgnoreCase("ب خ")==0) {
							pub_var.stmt_data.execute("update bkharid set tik=' '  where factno="+qds_kardex.getInt("factno")+" AND kala_hes='"+sqlText(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND bon_code="+qds_kardex.getInt("bon_code"):" "));
						}
						
						if (qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف")==0) {
							pub_var.stmt_data.execute("update bforosh set tik=' '  where factno="+qds_kardex.getInt("factno")+" AND kala_hes='"+sqlText(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND bon_code="+qds_kardex.getInt("bon_code"):" "));
						}
						if (qds_kardex.getString("noe_factor").compareToIgnoreCase("کسر")==0) {
							pub_var.stmt_data.execute("update enteghal set tik=' '  where factno="+qds_kardex.getInt("factno")+" AND az_hes='"+sqlText(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND az_bon_code="+qds_kardex.getInt("bon_code"):" "));
						}
						if (qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع")==0) {
							pub_var.stmt_data.execute("update enteghal set tik=' '  where factno="+qds_kardex.getInt("factno")+" AND be_hes='"+sqlText(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND be_bon_code="+qds_kardex.getInt("bon_code"):" "));
						}
					}
					catch (Exception er) {}
					// A failed update is dropped by the empty catch and the cursor still moves to
					// the next row.
					if (qds_kardex.getRow() == qds_kardex.getRowCount()-1) {
						e.consume();
					}
					else {
						qds_kardex.next();
						show_tah_jam(1);
					}
					break;
					}
				case KeyEvent.VK_F8 : {
					// Opens the print dialog on the same dataset in mode 1, then restarts the
					// running totals from the first row the same way as after F3.
					new kardex_kala_chap(null,"",true, qds_kardex, 1); 
					if (qds_kardex.getRowCount()>=1) {
						qds_kardex.first();
						show_tah_jam(0);
					}
					break;
				}
				// Escape goes through exit_proc, so ticks are written back before the dialog
				// closes.
				case KeyEvent.VK_ESCAPE:
				{exit_proc();break;}
				case KeyEvent.VK_F12:
				{qds_kardex.first();break;}
				// Takes the current row out of the totals before stepping back, up to 17 times,
				// stopping at row 0. Example: from row 20 one press subtracts rows 20 down to 4
				// and leaves the cursor on row 3 with the totals covering rows 0 to 3.
				case KeyEvent.VK_PAGE_UP:
				{ 
					e.consume();	 sww=true;
					for(int j=1;j<=line_per_page && sww && qds_kardex.row() > 0;j++) {
						show_tah_jam(-1);sww=qds_kardex.prior();
					}
					lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
					break;
				}
				// Steps forward first and then adds the new row, at most 17 times, stopping at the
				// last row. Example: from row 3 of 10 rows it moves 6 times and stops on row 9
				// with the totals covering rows 0 to 9.
				case KeyEvent.VK_PAGE_DOWN:
				{ 
					e.consume();		 sww=true;	 
					for(int j=1;j<=line_per_page && sww && qds_kardex.row() < qds_kardex.rowCount()-1; j++) {
						sww=qds_kardex.next();
						show_tah_jam(1);
					}
					lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
					break;
				}
				// Home restarts the totals from row 0 rather than undoing rows one by one.
				case KeyEvent.VK_HOME:{
					e.consume();
					if (qds_kardex.getRowCount()>=1) {
						qds_kardex.first();
						show_tah_jam(0);
					}
					lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
					break;
				}
				// show_tah_jam(-1) must run before prior(), because it subtracts the row being
				// left; swapping the two would subtract the wrong row.
				case KeyEvent.VK_UP:
				{
					e.consume();
					if (qds_kardex.getRow()==0||qds_kardex.rowCount()==0) {
						e.consume();
					}
					else {
						show_tah_jam(-1);
						qds_kardex.prior();
						lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
					}
					break;
				}
				// next() runs before show_tah_jam(1) so the row being entered is the one added to
				// the totals.
				case KeyEvent.VK_DOWN:{
					
					e.consume();
					if (qds_kardex.getRow()==qds_kardex.getRowCount()-1||qds_kardex.rowCount()==0) {
						e.consume();
					}
					else {
						qds_kardex.next();
						lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
						show_tah_jam(1);
					}
					break;
				}
				// Space and Enter are consumed so the table does not act on them; ENTER below is
				// handled the same way.
				case KeyEvent.VK_SPACE:{e.consume();break;}
				// Rebuilds the totals by starting over at row 0 and adding every later row, then
				// last() puts the cursor on the final row whose totals are now shown. The inflow
				// codes counted here are trimmed "خ", "ب ف", "جمع" and "ب مصرف"; every other code
				// is subtracted.
				case KeyEvent.VK_END:{
					e.consume();
					if (qds_kardex.getRowCount()>=1) {
						qds_kardex.first();
						show_tah_jam(0);
						qds_kardex.next();
						// inBounds turns false once next() passes the last row, which ends the
						// loop.
						while (qds_kardex.inBounds()) {
							if (qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ")==0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف")==0  ||   qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع")==0    || qds_kardex.getString("noe_factor").compareToIgnoreCase("ب مصرف")==0  ) {
								tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad"));
								tot_mab=tot_mab.add(qds_kardex.getBigDecimal("mablagh"));
							}
							else {
								tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad").negate());
								tot_mab=tot_mab.add(qds_kardex.getBigDecimal("mablagh").negate());
							}
							qds_kardex.next();
						}
						lbl_jam_ted.setText(nf.format(tot_ted));
						lbl_jam_mab.setText(nf.format(tot_mab));
						lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
						qds_kardex.last();
						jdbTable1.requestFocus(true);
					}
					break;
				}
				case KeyEvent.VK_ENTER:{e.consume();break;}
			}
			}
			public void keyReleased(KeyEvent e){}
			});
			// The button icon is loaded from the images folder under pub_var.source_path.
			Image imj = Toolkit.getDefaultToolkit().getImage(pub_var.source_path+"/images/print.png");
			butt_excel=new JButton("خروجی اکسل");
			butt_excel.setFont(new Font("times", Font.PLAIN, 20));
			butt_excel.setForeground(Color.blue);
			butt_excel.setHorizontalAlignment(SwingConstants.CENTER);
			butt_excel.setBorder(BorderFactory.createRaisedBevelBorder());
			butt_excel.setIcon(new ImageIcon(imj));
			txt_vorod.setPreferredSize(new Dimension(300, 23));
			txt_vorod.setHorizontalAlignment(SwingConstants.RIGHT);
			txt_vorod.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.black,Color.black,Color.black));
			txt_vorod.setFont(pub_var.farsi21);
			txt_vorod.setOpaque(true);
			txt_vorod.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
			txt_vorod.setForeground(Color.black);
			txt_vorod.setBackground(Color.white);

			txt_khoroj.setPreferredSize(new Dimension(300, 23));
			txt_khoroj.setHorizontalAlignment(SwingConstants.RIGHT);
			txt_khoroj.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.black,Color.black,Color.black));
			txt_khoroj.setFont(pub_var.farsi21);
			txt_khoroj.setOpaque(true);
			txt_khoroj.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
			txt_khoroj.setForeground(Color.black);
			txt_khoroj.setBackground(Color.white);

			lbl_vorod.setPreferredSize(new Dimension(100, 23));
			lbl_vorod.setHorizontalAlignment(SwingConstants.RIGHT);
			lbl_vorod.setFont(pub_var.times_bold16);

			lbl_khoroj.setPreferredSize(new Dimension(100, 23));
			lbl_khoroj.setHorizontalAlignment(SwingConstants.RIGHT);
			lbl_khoroj.setFont(pub_var.times_bold16);

			txt_mandeh.setCaretPosition(1);
			txt_mandeh.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
			txt_mandeh.setCursor(pub_var.felesh_cursor);
			txt_mandeh.setPreferredSize(new Dimension(200, 28));
			txt_mandeh.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.black,Color.black,Color.black));
			txt_mandeh.setFont(pub_var.farsi21);
			txt_mandeh.setBackground(Color.orange);
			lbl_mandeh.setFont(pub_var.times_bold16);
			lbl_mandeh.setPreferredSize(new Dimension(100, 23));
			lbl_mandeh.setHorizontalAlignment(SwingConstants.RIGHT);


			 x=Toolkit.getDefaultToolkit().getScreenSize().width;
			 y=Toolkit.getDefaultToolkit().getScreenSize().height;
			// Positions in this panel are fractions of the screen size; for example on a
			// 1920-pixel screen x*41/60+5 puts the in and out labels at 1317 pixels.
			jPanel1.setLayout(new XYLayout(x,y/7-5));
			jPanel1.add(lbl_vorod , new XYConstraints(x*41/60+5,-1+y/50, x/9,-1));
			jPanel1.add(lbl_khoroj , new XYConstraints(x*41/60+5,5+y/20  , x/9,-1));
			jPanel1.add(txt_vorod , new XYConstraints(x*35/70,-5+y/50, x/5,30));
			jPanel1.add(txt_khoroj , new XYConstraints(x*35/70,8+y/20 , x/5, 30));
			jPanel1.add(lbl_mandeh , new XYConstraints(x*35/40,-1+y/35, x/10,-1));
			jPanel1.add(txt_mandeh , new XYConstraints(x*66/80,-1+y/35, x/9,-1));
			jPanel1.add(butt_excel , new XYConstraints(50,y/30, 180,-1));
			this.tableScrollPane1.getViewport().add(jdbTable1, null);
			tableScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			this.tableScrollPane1.getViewport().setBackground(Color.BLUE.darker().darker());
			jPanel1.setBackground(Color.LIGHT_GRAY);
			jPanel2.setBackground(Color.LIGHT_GRAY);
			lbl_jam_mab.setOpaque(true);lbl_jam_mab.setFont(pub_var.adad25.deriveFont(23.0f));lbl_jam_mab.setPreferredSize(new Dimension(400, 30));
			lbl_jam_mab.setForeground(Color.BLACK);lbl_jam_mab.setBackground(Color.ORANGE.darker());
			lbl_jam_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
			lbl_jam_mab.setHorizontalAlignment(SwingConstants.RIGHT);
			lbl_jam_ted.setOpaque(true);lbl_jam_ted.setFont(pub_var.adad25.deriveFont(23.0f));lbl_jam_ted.setPreferredSize(new Dimension(400, 30));
			lbl_jam_ted.setForeground(Color.BLACK);lbl_jam_ted.setBackground(Color.orange.darker());
			lbl_jam_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
			lbl_jam_ted.setHorizontalAlignment(SwingConstants.RIGHT);
			lbl_name_bongah.setOpaque(true);lbl_name_bongah.setFont(pub_var.adad25.deriveFont(21.0f));lbl_name_bongah.setPreferredSize(new Dimension(400, 30));
			lbl_name_bongah.setForeground(Color.BLACK);lbl_name_bongah.setBackground(Color.orange.darker());
			lbl_name_bongah.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
			lbl_name_bongah.setHorizontalAlignment(SwingConstants.RIGHT);
			lbl_name.setFont(pub_var.farsi20);lbl_name.setPreferredSize(new Dimension(400, 30));
			lbl_name.setForeground(Color.BLACK);lbl_name.setBackground(Color.white.darker());
			lbl_name.setHorizontalAlignment(SwingConstants.RIGHT);
		 	JLabel jbl1=new JLabel(" Esc = بازگشت ");
		 	JLabel jbl2=new JLabel(" Insert = تیک ");
			jbl1.setFont(pub_var.times_bold16);jbl2.setFont(pub_var.times_bold16);
			jbl1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));jbl2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
			 x=Toolkit.getDefaultToolkit().getScreenSize().width;
			 y=Toolkit.getDefaultToolkit().getScreenSize().height;
			// The bottom panel holds the running-total labels, sized from the screen like the top
			// panel.
			jPanel2.setLayout(new XYLayout(x,9+(y/20) ));
			jPanel2.add(lbl_jam_mab, new XYConstraints(x*3/100 -2,(y/90)-5 ,(x/6)-2,-1)); 
			jPanel2.add(lbl_jam_ted, new XYConstraints(x*30/100+2,(y/90)-5 ,(x/8),-1)); 
			// Store name and its caption are added only when several stores are in use; otherwise
			// lbl_name_bongah is still updated by the keys but never shown.
			if (pub_var.multy_anbar) {
				jPanel2.add(lbl_name_bongah, new XYConstraints(x*74/100,(y/90)-5 ,x/6,-1)); 
				jPanel2.add(lbl_name, new XYConstraints(x*91/100,(y/90)-5 ,(x/16),-1)); 
			}
			// Final layout: in, out and balance fields at the top, the table in the centre,
			// running totals at the bottom.
			this.getContentPane().add(jPanel1, BorderLayout.NORTH);
			this.getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
			this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
			// Closing the window also runs exit_proc, so ticks are saved whether the user presses
			// Escape or closes the frame; activation returns focus to the table so the key
			// listener receives keys.
			this.addWindowListener(new WindowAdapter() {	public void windowClosing(WindowEvent e) {exit_proc();	}
			public void windowActivated(WindowEvent e) {jdbTable1.requestFocus(true);}});
			jdbTable1.getTableHeader().addMouseListener( new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// Clicking a header puts back the columns set up above, each on its own index.
					jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {0,1,2,3,4,5,6,7,8},new TableColumn[] {col_takhfif_joz,col_mablagh,col_fi,col_tedad,col_tasv,col_saheb_nam,col_tarykh,col_noe,col_factno}));
				}
			});
			// Same work as the F3 key: export, then restart the running totals at the first row.
			butt_excel.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
				show_excell(qds_kardex);
				if (qds_kardex.getRowCount()>=1) {
					qds_kardex.first();
					show_tah_jam(0);
				}
			}
			});
			jdbTable1.setOpaque(true);
			tableScrollPane1.setOpaque(true);
			jPanel1.setOpaque(true);
			jPanel2.setOpaque(true);
			txt_mandeh.setOpaque(true);
		}
		/**
		 * Sums tedad over all rows into in or out by noe_factor, inflow being trimmed "خ" or "م
		 * خ", or exactly "ب ف", "جمع" or "ب مصرف", and shows in, out and in minus out. Example:
		 * purchases of 10 and 4 with a sale of 3 give 14, 3 and 11. The cursor is not restored, so
		 * callers reposition it.
		 */
		void calcul_mandeh() {
			BigDecimal kol_vorod=new BigDecimal(0);
			BigDecimal kol_khoroj=new BigDecimal(0);
			qds_kardex.first();
			boolean sw=true;
			// An empty dataset skips the loop and all three fields show zero.
			if (qds_kardex.rowCount()==0) 	  sw=false;
			while (sw) {
				if (qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ")==0 || qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("م خ")==0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف")==0  ||  qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع")==0    || qds_kardex.getString("noe_factor").compareToIgnoreCase("ب مصرف")==0  ) {
					kol_vorod=kol_vorod.add(qds_kardex.getBigDecimal("tedad"));}
				else {
					kol_khoroj=kol_khoroj.add(qds_kardex.getBigDecimal("tedad"));		 }
				sw=qds_kardex.next();
			}
			txt_vorod.setText(nf.format(kol_vorod));
			txt_khoroj.setText(nf.format(kol_khoroj));
			txt_mandeh.setText(nf.format(kol_vorod.add(kol_khoroj.negate())));
			jdbTable1.requestFocus(true);
		}
		// running totals: -1 = moving up, 0 = restart at the current row, 1 = moving down
		public void show_tah_jam(int kodom) {
			// Inflow rows, by the same codes as calcul_mandeh, count with a plus sign and all
			// others with a minus. Example: a purchase of 10 then a sale of 3; case 0 on the
			// purchase gives 10, DOWN adds -3 for 7, and UP on the sale adds back 3 for 10 before
			// the cursor moves up.
			switch (kodom) {
			case -1:{
				if (qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ")==0 || qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("م خ")==0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف")==0  ||  qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع")==0    || qds_kardex.getString("noe_factor").compareToIgnoreCase("ب مصرف")==0  ) {
					tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad").negate());
					tot_mab=tot_mab.add(qds_kardex.getBigDecimal("mablagh").negate());
				}
				else {
					tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad"));
					tot_mab=tot_mab.add(qds_kardex.getBigDecimal("mablagh"));
				}
				break;
			}
			case 0:{
				// Resetting to zero makes the totals cover only the current row, the base that
				// later -1 and 1 steps build on.
				tot_ted=new BigDecimal(0);
				tot_mab=new BigDecimal(0);
				if (qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ")==0 || qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("م خ")==0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف")==0  ||  qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع")==0    || qds_kardex.getString("noe_factor").compareToIgnoreCase("ب مصرف")==0  )  {
					tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad"));
					tot_mab=tot_mab.add(qds_kardex.getBigDecimal("mablagh"));
				}
				else {
					tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad").negate());
					tot_mab=tot_mab.add(qds_kardex.getBigDecimal("mablagh").negate());}
				break;
			}
			case 1:{
				if (qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ")==0 || qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("م خ")==0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف")==0  ||  qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع")==0    || qds_kardex.getString("noe_factor").compareToIgnoreCase("ب مصرف")==0  ) {
					tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad"));
					tot_mab=tot_mab.add(qds_kardex.getBigDecimal("mablagh"));
				}
				else {
					tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad").negate());
					tot_mab=tot_mab.add(qds_kardex.getBigDecimal("mablagh").negate()); }
				break;
			}
			}
			// The labels are refreshed after every case, so they always show the totals just
			// computed.
			lbl_jam_ted.setText(nf.format(tot_ted));
			lbl_jam_mab.setText(nf.format(tot_mab));
			jdbTable1.requestFocus(true);
		} 
		/**
		 * 1-based start and length: substr("1234-5678", 6, 4) returns "5678". A string shorter
		 * than beg+tol-1 makes substring throw StringIndexOutOfBoundsException.
		 */
		static String substr(String in,int beg,int tol)	 {
			return(in.substring(beg-1,beg+tol-1));
		}
		/**
		 * Doubles each single quote so the value can sit inside a quoted SQL literal: O'Hara
		 * becomes O''Hara. Null is returned as null.
		 */
		private static String sqlText(String in) {
			return in == null ? null : in.replace("'", "''");
		}
		/**
		 * Walks every row and, for each with a non-blank tik, writes pub_var.tick to the matching
		 * source row, using the same table choice and match columns as the DELETE key. Any
		 * exception stops the walk and is printed, and the dialog still closes. Then pending
		 * dataset edits are cancelled, the dataset closed and the dialog disposed.
		 */
		public void exit_proc() {
			try {
				qds_kardex.first();
				while (qds_kardex.inBounds()) {
					// Rows ticked with INSERT and rows already ticked when loaded are both
					// written; rows cleared with DELETE hold a single space, which the trim treats
					// as empty.
					if (qds_kardex.getString("tik").trim().length()!=0 )
					{
						if (qds_kardex.getString("noe_factor").compareToIgnoreCase(" خ ")==0) {
							pub_var.stmt_data.execute("update kharid set tik='"+pub_var.tick+"'  where factno="+qds_kardex.getInt("factno")+" AND kala_hes='"+sqlText(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND bon_code="+qds_kardex.getInt("bon_code"):" "));
						}
						if (qds_kardex.getString("noe_factor").compareToIgnoreCase(" ف ")==0) {
							pub_var.stmt_data.execute("update forosh set tik='"+pub_var.tick+"'  where factno="+qds_kardex.getInt("factno")+" AND kala_hes='"+sqlText(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND bon_code="+qds_kardex.getInt("bon_code"):" "));
						}
						if (qds_kardex.getString("noe_factor").compareToIgnoreCase("ب خ")==0) {
							pub_var.stmt_data.execute("update bkharid set tik='"+pub_var.tick+"'  where factno="+qds_kardex.getInt("factno")+" AND kala_hes='"+sqlText(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND bon_code="+qds_kardex.getInt("bon_code"):" "));
						}
						if (qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف")==0) {
							pub_var.stmt_data.execute("update bforosh set tik='"+pub_var.tick+"'  where factno="+qds_kardex.getInt("factno")+" AND kala_hes='"+sqlText(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND bon_code="+qds_kardex.getInt("bon_code"):" "));
						}
						if (qds_kardex.getString("noe_factor").compareToIgnoreCase("کسر")==0) {
							pub_var.stmt_data.execute("update enteghal set tik='"+pub_var.tick+"'  where factno="+qds_kardex.getInt("factno")+" AND az_hes='"+sqlText(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND az_bon_code="+qds_kardex.getInt("bon_code"):" "));
						}
						if (qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع")==0) {
							pub_var.stmt_data.execute("update enteghal set tik='"+pub_var.tick+"'  where factno="+qds_kardex.getInt("factno")+" AND be_hes='"+sqlText(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND be_bon_code="+qds_kardex.getInt("bon_code"):" "));
						}
					}
					qds_kardex.next(); 
				}
				
			}
			catch (Exception exception) {
				exception.printStackTrace();
			}
			// The dataset is closed before dispose, so nothing in this dialog may read qds_kardex
			// after exit_proc.
			qds_kardex.cancel();qds_kardex.close();
			last_frm.getContentPane().removeAll();
			this.dispose();
			System.gc();

		}

		/**
		 * Renders the name column in a right-to-left JTextField; a null value shows as blanks.
		 * Selection colours are the same whether or not the cell has focus; only the colno update
		 * differs.
		 */
		public class PersianRender implements TableCellRenderer {
			JTextField n_lable;
			public PersianRender(JTextField in_lable) {
				
				this.n_lable=in_lable;
				n_lable.setFont(pub_var.times_plain18);
				n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
	    		n_lable.setBorder(BorderFactory.createBevelBorder(-1,pub_var.sefid,pub_var.sefid,pub_var.sefid,pub_var.sefid));
	    		}
			public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column ) {
				if ( val != null && val.toString() != null  )		n_lable.setText(val.toString()); else n_lable.setText("          ");
				if (isSelected) {
					// rowno and colno change while cells are painted, so they hold the last
					// selected cell drawn, not the last key or mouse event.
					rowno=row;
					if (hasFocus) {    colno=column;	 	 n_lable.setForeground(Color.white); 	n_lable.setBackground(pub_var.abi_brith);	}
					else    {				n_lable.setForeground(Color.white); 	n_lable.setBackground(pub_var.abi_brith);	}
				}
				else { n_lable.setForeground(Color.WHITE); 	n_lable.setBackground(abi);	}
				
				return n_lable;
			}
		}

		/**
		 * Centres the date text; a null date shows the placeholder "  /  /  ".
		 */
		public class english_render implements TableCellRenderer {
			JLabel e_lable;
			public english_render(JLabel en_lable) {
				this.e_lable=en_lable;
				e_lable.setOpaque(true);
				e_lable.setFont(pub_var.adad25);
				e_lable.setHorizontalAlignment(SwingConstants.CENTER);
			}
			public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column ) {
				if ( val != null && val.toString() != null  )		e_lable.setText(val.toString()); else e_lable.setText("  /  /  ");
				if (isSelected) {
					rowno=row;
					if (hasFocus) {    colno=column;	 	  e_lable.setForeground(Color.white); 	e_lable.setBackground(pub_var.abi_brith);	}
					else    {	    e_lable.setForeground(Color.white); 	e_lable.setBackground(pub_var.abi_brith);		}
				}
				else 	{ e_lable.setForeground(Color.white); 		e_lable.setBackground(abi); }
				return e_lable;
			}
		}

		/**
		 * Used for both the tick and movement-code columns, centring the stored text.
		 */
		public class tik_render implements TableCellRenderer {
			JLabel t_lable;
			public tik_render(JLabel en_lable) {
				this.t_lable=en_lable;
				t_lable.setOpaque(true);
				t_lable.setFont(pub_var.times_bold16);
				t_lable.setHorizontalAlignment(SwingConstants.CENTER);
			}
			public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column ) {
				if ( val != null && val.toString() != null  )		t_lable.setText(val.toString()); else t_lable.setText(" ");
				if (isSelected) {
					rowno=row;
					if (hasFocus) {    colno=column;	 	  t_lable.setForeground(Color.white); 	t_lable.setBackground(pub_var.abi_brith);	}
					else    {	    t_lable.setForeground(Color.white); 	t_lable.setBackground(pub_var.abi_brith);		}
				}
				else 	{ t_lable.setForeground(Color.white); 		t_lable.setBackground(abi); }
				return t_lable;
			}
		}

		/**
		 * Parses the cell text as a double and reformats it with nf, so 12345.5 shows as 12,345.5
		 * in a locale with comma grouping. A null value leaves blanks, and the length check skips
		 * the parse.
		 */
		public class NumberRender implements TableCellRenderer {
	    	JLabel d_lable;
	    	public NumberRender(JLabel in_lable) {
	    		this.d_lable=in_lable;
	    		d_lable.setOpaque(true);
	    		d_lable.setFont(pub_var.adad25);
	    		d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
	    	}
	    	public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column) {
	    		if ( val != null && val.toString() != null  )		d_lable.setText(val.toString()); else d_lable.setText("          ");
	    		if (d_lable.getText().trim().length()!=0) d_lable.setText(nf.format(Double.valueOf(d_lable.getText())));
	    		if (isSelected) {rowno=row;
	    			if (hasFocus) {    colno=column;	 	  d_lable.setForeground(Color.white); 	d_lable.setBackground(pub_var.abi_brith);	}
	    			else    {	    d_lable.setForeground(Color.white); 	d_lable.setBackground(pub_var.abi_brith);		}
	    		}
	    		else 	{ d_lable.setForeground(Color.white); 		d_lable.setBackground(abi); }
	    		return d_lable;
	    	}
	    }
		/**
		 * Shows the invoice number right-aligned as stored, without number formatting.
		 */
		public class sanRender implements TableCellRenderer {
	    	JLabel s_lable;
	    	public sanRender(JLabel in_lable) {
	    		this.s_lable=in_lable;
	    		s_lable.setOpaque(true);
	    		s_lable.setFont(pub_var.adad23);
	    		s_lable.setHorizontalAlignment(SwingConstants.RIGHT);
	    	}
	    	public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column) {
	    		if ( val != null && val.toString() != null  )		s_lable.setText(val.toString()); else s_lable.setText("          ");
	    		if (s_lable.getText().trim().length()!=0) s_lable.setText(s_lable.getText());
	    		if (isSelected) {rowno=row;
	    			if (hasFocus) {    colno=column;	 	  s_lable.setForeground(Color.white); 	s_lable.setBackground(pub_var.abi_brith);	}
	    			else    {	    s_lable.setForeground(Color.white); 	s_lable.setBackground(pub_var.abi_brith);		}
	    		}
	    		else 	{ s_lable.setForeground(Color.white); 		s_lable.setBackground(abi); }
	    		return s_lable;
	    	}
	    }
		
		/**
		 * Runs one query per source table, kharid, forosh, bkharid and bforosh, with the same
		 * filter, and copies each result row into qds_kardex with a fixed movement code: " خ ", "
		 * ف ", "ب خ" and "ب ف". Dates are from rcvd to wrtd inclusive. Any exception ends reading
		 * and shows a message, keeping the rows already inserted.
		 */
		void read_all(){
			String cond="";
			boolean sw=true;
			// kol_cod and moin_cod are saved so they can be written back before each later table's
			// query; taf starts at 0.
			int taf=0,k=pub_var.kol_cod,m=pub_var.moin_cod;
			String cond_anb=" ";
			// The store filter is added only when several stores are in use and pub_var.temp_int
			// is not 0; otherwise all stores are read.
			if (pub_var.multy_anbar) {
				if ( pub_var.temp_int!=0 ) cond_anb=" AND BON_CODE="+pub_var.temp_int+"  ";
			}
			try {
				pw.setTitle("خواندن فاکتورهای خرید داخلی");pw.update(pw.getGraphics());
				pub_var.taf_cod=taf;

				// With only kol_cod set, the first four characters of kala_hes must equal those of
				// cod; with moin_cod set too, characters 6 to 9 must match as well; with all three
				// set, the whole code must match.
				if (pub_var.kol_cod!=0 && pub_var.moin_cod==0 &&  pub_var.taf_cod==0) {
					cond="select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name ,takhfif_joz ,haml_joz ,tik  from kharid where substring(kala_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND " ;
					cond+="      FACTDATE>= '"+sqlText(pub_var.rcvd)+"' AND FACTDATE<= '"+sqlText(pub_var.wrtd)+"'"+cond_anb;
				}
			 	if (pub_var.kol_cod!=0 &&pub_var.moin_cod!=0 &&  pub_var.taf_cod==0) {
					cond="select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name ,takhfif_joz ,haml_joz ,tik  from kharid where substring(kala_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND " ;
					cond+="      substring(kala_hes FROM 6  FOR 4)='"+substr(cod,6,4)+"' AND ";
					cond+="      FACTDATE>= '"+sqlText(pub_var.rcvd)+"' AND FACTDATE<= '"+sqlText(pub_var.wrtd)+"'"+cond_anb;
			 	}
			 	if (pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod!=0) {
					cond="select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name ,takhfif_joz ,haml_joz ,tik  from kharid where kala_hes = '"+cod.toString()+"' AND " ;
					cond+="      FACTDATE>= '"+sqlText(pub_var.rcvd)+"' AND FACTDATE<= '"+sqlText(pub_var.wrtd)+"'"+cond_anb;
			 	}
				pub_var.query(qds_temp,cond);
				qds_temp.open();
				// The first result column, factno, is marked as the row identifier of the staging
				// set.
				qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(),true);
				// A zero rowCount skips the copy loop; otherwise next() returning false after the
				// last row ends it.
				sw=true;if (qds_temp.rowCount()==0) sw=false;
				while (sw) {
					qds_kardex.insertRow(false);
			 		qds_kardex.setInt("factno", qds_temp.getInt("factno"));
					qds_kardex.setString ("bon_name", qds_temp.getString ("bon_name"));
					qds_kardex.setInt("bon_code", qds_temp.getInt("bon_code"));
					qds_kardex.setString("factdate", qds_temp.getString("factdate"));
					c_p.standard_check_name(qds_temp.getString("kala_hes"));
					// saheb_nam is filled from pub_var, not from the table: kol_nam, moin_nam or
					// name_hesab, depending on which codes are set.
					if (pub_var.kol_cod!=0 && pub_var.moin_cod==0 &&  pub_var.taf_cod==0) 	qds_kardex.setString("saheb_nam", pub_var.kol_nam);
				 	if (pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod==0) 	qds_kardex.setString("saheb_nam", pub_var.moin_nam);
				 	if (pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod!=0)   qds_kardex.setString("saheb_nam", pub_var.name_hesab);
					// saheb_hes and kala_hes both get the item code; show_excell groups by
					// saheb_hes, and the tick updates match on kala_hes.
					qds_kardex.setString("saheb_hes", qds_temp.getString("kala_hes"));
					qds_kardex.setString("kala_hes", qds_temp.getString("kala_hes"));
					// The padded " خ " is what the DELETE key and exit_proc compare against; the
					// total calculations trim it first.
					qds_kardex.setString("noe_factor", " خ ");
					qds_kardex.setBigDecimal("tedad",qds_temp.getBigDecimal("tedad"));
					qds_kardex.setBigDecimal("fi",qds_temp.getBigDecimal("fi"));
					qds_kardex.setBigDecimal("mablagh",qds_temp.getBigDecimal("mablagh"));
					qds_kardex.setBigDecimal("takhfif_joz",qds_temp.getBigDecimal("takhfif_joz"));
					qds_kardex.setBigDecimal("haml_joz",qds_temp.getBigDecimal("haml_joz"));
					qds_kardex.setString("tik", qds_temp.getString("tik"));
					sw=qds_temp.next();
				}
				qds_temp.close();

				pub_var.taf_cod=taf;pub_var.kol_cod=k;pub_var.moin_cod=m;
				pw.setTitle("خواندن فاکتورهای فروش ");pw.update(pw.getGraphics());
				if (pub_var.kol_cod!=0 && pub_var.moin_cod==0 &&  pub_var.taf_cod==0) {
					// The forosh query selects no haml_joz, so sale rows leave that column unset;
					// the bforosh query below does the same.
					cond="select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name ,takhfif_joz ,tik  from forosh where substring(kala_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND " ;
					cond+="      FACTDATE>= '"+sqlText(pub_var.rcvd)+"' AND FACTDATE<= '"+sqlText(pub_var.wrtd)+"'"+cond_anb;
				}
			 	if (pub_var.kol_cod!=0 &&pub_var.moin_cod!=0 &&  pub_var.taf_cod==0)  {
					cond="select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name ,takhfif_joz ,tik  from forosh where substring(kala_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND " ;
					cond+="      substring(kala_hes FROM 6  FOR 4)='"+substr(cod,6,4)+"' AND ";
					cond+="      FACTDATE>= '"+sqlText(pub_var.rcvd)+"' AND FACTDATE<= '"+sqlText(pub_var.wrtd)+"'"+cond_anb;
			 	}
			 	if (pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod!=0) {
					cond="select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name ,takhfif_joz ,tik from forosh where kala_hes = '"+cod.toString()+"' AND " ;
					cond+="      FACTDATE>= '"+sqlText(pub_var.rcvd)+"' AND FACTDATE<= '"+sqlText(pub_var.wrtd)+"'"+cond_anb;
			 	}
				pub_var.query(qds_temp,cond);
				qds_temp.open();
				qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(),true);
				sw=true;if (qds_temp.rowCount()==0) sw=false;
				while (sw) {
					qds_kardex.insertRow(false);
			 		qds_kardex.setInt("factno", qds_temp.getInt("factno"));
					qds_kardex.setString ("bon_name", qds_temp.getString ("bon_name"));
					qds_kardex.setInt("bon_code", qds_temp.getInt("bon_code"));
					qds_kardex.setString("factdate", qds_temp.getString("factdate"));
					c_p.standard_check_name(qds_temp.getString("kala_hes"));
					if (pub_var.kol_cod!=0 && pub_var.moin_cod==0 &&  pub_var.taf_cod==0)  qds_kardex.setString("saheb_nam", pub_var.kol_nam);
				 	if (pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod==0) 	qds_kardex.setString("saheb_nam", pub_var.moin_nam);
				 	if (pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod!=0) qds_kardex.setString("saheb_nam", pub_var.name_hesab);
					qds_kardex.setString("saheb_hes", qds_temp.getString("kala_hes"));
					qds_kardex.setString("kala_hes", qds_temp.getString("kala_hes"));
					qds_kardex.setString("noe_factor", " ف ");
					qds_kardex.setBigDecimal("tedad",qds_temp.getBigDecimal("tedad"));
					qds_kardex.setBigDecimal("fi",qds_temp.getBigDecimal("fi"));
					qds_kardex.setBigDecimal("mablagh",qds_temp.getBigDecimal("mablagh"));
					qds_kardex.setBigDecimal("takhfif_joz",qds_temp.getBigDecimal("takhfif_joz"));
					qds_kardex.setString("tik", qds_temp.getString("tik"));
					sw=qds_temp.next();
				}
				qds_temp.close();

				// The saved codes are written back before each table's filter is chosen, since the
				// filter tests read them from pub_var.
				pub_var.taf_cod=taf;pub_var.kol_cod=k;pub_var.moin_cod=m;
				pw.setTitle("خواندن فاکتورهای برگشت از خرید ");pw.update(pw.getGraphics());
				if (pub_var.kol_cod!=0 && pub_var.moin_cod==0 &&  pub_var.taf_cod==0) {
					cond="select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name ,takhfif_joz ,haml_joz ,tik  from bkharid where substring(kala_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND " ;
					cond+="      FACTDATE>= '"+sqlText(pub_var.rcvd)+"' AND FACTDATE<= '"+sqlText(pub_var.wrtd)+"'"+cond_anb;
				}
			 	if (pub_var.kol_cod!=0 &&pub_var.moin_cod!=0 &&  pub_var.taf_cod==0)  {
					cond="select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name ,takhfif_joz ,haml_joz ,tik  from bkharid where substring(kala_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND " ;
					cond+="      substring(kala_hes FROM 6  FOR 4)='"+substr(cod,6,4)+"' AND ";
					cond+="      FACTDATE>= '"+sqlText(pub_var.rcvd)+"' AND FACTDATE<= '"+sqlText(pub_var.wrtd)+"'"+cond_anb;
			 	}
			 	if (pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod!=0) {
					cond="select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name ,takhfif_joz ,haml_joz ,tik  from bkharid where kala_hes = '"+cod.toString()+"' AND " ;
					cond+="      FACTDATE>= '"+sqlText(pub_var.rcvd)+"' AND FACTDATE<= '"+sqlText(pub_var.wrtd)+"'"+cond_anb;
			 	}
				pub_var.query(qds_temp,cond);
				qds_temp.open();
				qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(),true);
				sw=true;if (qds_temp.rowCount()==0) sw=false;
				while (sw) {
					qds_kardex.insertRow(false);
			 		qds_kardex.setInt("factno", qds_temp.getInt("factno"));
					qds_kardex.setString ("bon_name", qds_temp.getString ("bon_name"));
					qds_kardex.setInt("bon_code", qds_temp.getInt("bon_code"));
					qds_kardex.setString("factdate", qds_temp.getString("factdate"));
					c_p.standard_check_name(qds_temp.getString("kala_hes"));
					if (pub_var.kol_cod!=0 && pub_var.moin_cod==0 &&  pub_var.taf_cod==0) 	qds_kardex.setString("saheb_nam", pub_var.kol_nam);
				 	if (pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod==0) 	qds_kardex.setString("saheb_nam", pub_var.moin_nam);
				 	if (pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod!=0)   qds_kardex.setString("saheb_nam", pub_var.name_hesab);
					qds_kardex.setString("saheb_hes", qds_temp.getString("kala_hes"));
					qds_kardex.setString("kala_hes", qds_temp.getString("kala_hes"));
					qds_kardex.setString("noe_factor", "ب خ");
					qds_kardex.setBigDecimal("tedad",qds_temp.getBigDecimal("tedad"));
					qds_kardex.setBigDecimal("fi",qds_temp.getBigDecimal("fi"));
					qds_kardex.setBigDecimal("mablagh",qds_temp.getBigDecimal("mablagh"));
					qds_kardex.setBigDecimal("takhfif_joz",qds_temp.getBigDecimal("takhfif_joz"));
					qds_kardex.setBigDecimal("haml_joz",qds_temp.getBigDecimal("haml_joz"));
					qds_kardex.setString("tik", qds_temp.getString("tik"));
					sw=qds_temp.next();
				}
				qds_temp.close();

				pub_var.taf_cod=taf;pub_var.kol_cod=k;pub_var.moin_cod=m;
				pw.setTitle("خواندن فاکتورهای  برگشت از فروش ");	pw.update(pw.getGraphics());
				if (pub_var.kol_cod!=0 && pub_var.moin_cod==0 &&  pub_var.taf_cod==0) {
					cond="select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name ,takhfif_joz ,tik  from bforosh where substring(kala_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND " ;
					cond+="      FACTDATE>= '"+sqlText(pub_var.rcvd)+"' AND FACTDATE<= '"+sqlText(pub_var.wrtd)+"'"+cond_anb;
				}
			 	if (pub_var.kol_cod!=0 &&pub_var.moin_cod!=0 &&  pub_var.taf_cod==0)  {
					cond="select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name ,takhfif_joz ,tik  from bforosh where substring(kala_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND " ;
					cond+="      substring(kala_hes FROM 6  FOR 4)='"+substr(cod,6,4)+"' AND ";
					cond+="      FACTDATE>= '"+sqlText(pub_var.rcvd)+"' AND FACTDATE<= '"+sqlText(pub_var.wrtd)+"'"+cond_anb;
			 	}
			 	if (pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod!=0) {
					cond="select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name ,takhfif_joz ,tik  from bforosh where kala_hes = '"+cod.toString()+"' AND " ;
					cond+="      FACTDATE>= '"+sqlText(pub_var.rcvd)+"' AND FACTDATE<= '"+sqlText(pub_var.wrtd)+"'"+cond_anb;
			 	}
				pub_var.query(qds_temp,cond);
				qds_temp.open();
				qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(),true);
				sw=true;if (qds_temp.rowCount()==0) sw=false;
				while (sw) {
					qds_kardex.insertRow(false);
			 		qds_kardex.setInt("factno", qds_temp.getInt("factno"));
					qds_kardex.setString ("bon_name", qds_temp.getString ("bon_name"));
					qds_kardex.setInt("bon_code", qds_temp.getInt("bon_code"));
					qds_kardex.setString("factdate", qds_temp.getString("factdate"));
					c_p.standard_check_name(qds_temp.getString("kala_hes"));
					if (pub_var.kol_cod!=0 && pub_var.moin_cod==0 &&  pub_var.taf_cod==0)  qds_kardex.setString("saheb_nam", pub_var.kol_nam);
				 	if (pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod==0) 	qds_kardex.setString("saheb_nam", pub_var.moin_nam);
				 	if (pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod!=0) qds_kardex.setString("saheb_nam", pub_var.name_hesab);
					qds_kardex.setString("saheb_hes", qds_temp.getString("kala_hes"));
					qds_kardex.setString("kala_hes", qds_temp.getString("kala_hes"));
					qds_kardex.setString("noe_factor", "ب ف");
					qds_kardex.setBigDecimal("tedad",qds_temp.getBigDecimal("tedad"));
					qds_kardex.setBigDecimal("fi",qds_temp.getBigDecimal("fi"));
					qds_kardex.setBigDecimal("mablagh",qds_temp.getBigDecimal("mablagh"));
					qds_kardex.setBigDecimal("takhfif_joz",qds_temp.getBigDecimal("takhfif_joz"));
					qds_kardex.setString("tik", qds_temp.getString("tik"));
					sw=qds_temp.next();
				}
				qds_temp.close();
			}
			catch (Exception e1) { JOptionPane.showMessageDialog(null," read_all : "+e1.getMessage()); }
				
		}
		/**
		 * Computes one item's opening balance from every movement dated before rcvd and leaves it
		 * in pub_var.mandeh_ted, mandeh_mab and mandeh_fi for show_excell to read right after the
		 * call. Rows from the four source tables are copied into qds_kardex_Last, valued at
		 * weighted average purchase cost, then summed. The saved kol, moin and taf codes are
		 * written back at the end.
		 */
		void read_mandeh_az_ghabl(String in_hesabno) {
			BigDecimal tmab=BigDecimal.ZERO;
			BigDecimal tted=BigDecimal.ZERO;
			String in_hes=in_hesabno;
			pub_var.query(qds_kardex_Last,"select  takhfif_joz ,haml_joz, mablagh ,fi ,tedad ,tik ,saheb_nam ,factdate ,noe_factor ,factno ,saheb_hes ,kala_hes ,bon_code ,bon_name ,haml_joz,takhfif_joz   from kharid where factno=-1");
			qds_kardex_Last.open();
			qds_kardex_Last.setRowId("factno",true);
			String cond="";
			boolean sw=true;
			String cond_anb=" ";
			if (pub_var.multy_anbar) {
				if ( pub_var.temp_int!=0 ) cond_anb=" AND BON_CODE="+pub_var.temp_int+"  ";
			}
			try {
				int k=pub_var.kol_cod,m=pub_var.moin_cod,t=pub_var.taf_cod;
				c_p.standard_check_name(in_hes);
				pw.setTitle("خواندن فاکتورهای خرید داخلی");pw.update(pw.getGraphics());
				cond="select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name ,takhfif_joz ,haml_joz,takhfif_joz ,tik  from kharid where kala_hes = '"+sqlText(in_hes)+"' AND " ;
				// Only FACTDATE before rcvd, so the opening balance never shares a row with the
				// period read_all loaded.
				cond+="      FACTDATE< '"+sqlText(pub_var.rcvd)+"'"+cond_anb;
				pub_var.query(qds_temp_last,cond);
				qds_temp_last.open();
				qds_temp_last.setRowId(qds_temp_last.getColumn(0).getColumnName(),true);
				sw=true;if (qds_temp_last.rowCount()==0) sw=false;
				while (sw) {
					qds_kardex_Last.insertRow(false);
			 		qds_kardex_Last.setInt("factno", qds_temp_last.getInt("factno"));
					qds_kardex_Last.setString ("bon_name", qds_temp_last.getString ("bon_name"));
					qds_kardex_Last.setInt("bon_code", qds_temp_last.getInt("bon_code"));
					qds_kardex_Last.setString("factdate", qds_temp_last.getString("factdate"));
					qds_kardex_Last.setString("saheb_nam", pub_var.name_hesab);
					qds_kardex_Last.setString("saheb_hes", in_hes);
					qds_kardex_Last.setString("kala_hes", in_hes);
					qds_kardex_Last.setString("noe_factor", " خ ");
					qds_kardex_Last.setBigDecimal("tedad",qds_temp_last.getBigDecimal("tedad"));
					// Each copied row's mablagh becomes mablagh + haml_joz - takhfif_joz, and fi
					// that amount over tedad; for example 1000 + 50 - 30 with tedad 4 gives 1020
					// and 255. A zero tedad sets both to zero instead of dividing.
					if (qds_temp_last.getBigDecimal("tedad").floatValue()!=0) {
						tmab=qds_temp_last.getBigDecimal("mablagh").add(qds_temp_last.getBigDecimal("haml_joz")).add(qds_temp_last.getBigDecimal("takhfif_joz").negate());
						tted=qds_temp_last.getBigDecimal("tedad");
						qds_kardex_Last.setBigDecimal("mablagh",tmab);
						// fi comes from double division, so it carries binary fraction digits
						// rather than a rounded decimal.
						qds_kardex_Last.setBigDecimal("fi",  new BigDecimal( tmab.doubleValue()/tted.doubleValue()));
					}
					else {
						qds_kardex_Last.setBigDecimal("mablagh",BigDecimal.ZERO);
						qds_kardex_Last.setBigDecimal("fi",BigDecimal.ZERO);
					}
					qds_kardex_Last.setBigDecimal("takhfif_joz",qds_temp_last.getBigDecimal("takhfif_joz"));
					qds_kardex_Last.setBigDecimal("haml_joz",qds_temp_last.getBigDecimal("haml_joz"));
					qds_kardex_Last.setString("tik", qds_temp_last.getString("tik"));
					sw=qds_temp_last.next();
				}
				qds_temp_last.close();
	
				pw.setTitle("خواندن فاکتورهای فروش ");pw.update(pw.getGraphics());
				cond="select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name ,haml_joz,takhfif_joz ,tik from forosh where kala_hes = '"+sqlText(in_hes)+"' AND " ;
				cond+="      FACTDATE< '"+sqlText(pub_var.rcvd)+"'"+cond_anb;
				pub_var.query(qds_temp_last,cond);
				qds_temp_last.open();
				qds_temp_last.setRowId(qds_temp_last.getColumn(0).getColumnName(),true);
				sw=true;if (qds_temp_last.rowCount()==0) sw=false;
				while (sw) {
					qds_kardex_Last.insertRow(false);
			 		qds_kardex_Last.setInt("factno", qds_temp_last.getInt("factno"));
					qds_kardex_Last.setString ("bon_name", qds_temp_last.getString ("bon_name"));
					qds_kardex_Last.setInt("bon_code", qds_temp_last.getInt("bon_code"));
					qds_kardex_Last.setString("factdate", qds_temp_last.getString("factdate"));
					qds_kardex_Last.setString("saheb_nam", pub_var.name_hesab);
					qds_kardex_Last.setString("saheb_hes", in_hes);
					qds_kardex_Last.setString("kala_hes", in_hes);
					qds_kardex_Last.setString("noe_factor", " ف ");
					qds_kardex_Last.setBigDecimal("tedad",qds_temp_last.getBigDecimal("tedad"));
					if (qds_temp_last.getBigDecimal("tedad").floatValue()!=0) {
						tmab=qds_temp_last.getBigDecimal("mablagh").add(qds_temp_last.getBigDecimal("haml_joz")).add(qds_temp_last.getBigDecimal("takhfif_joz").negate());
						tted=qds_temp_last.getBigDecimal("tedad");
						qds_kardex_Last.setBigDecimal("mablagh",tmab);
						qds_kardex_Last.setBigDecimal("fi",  new BigDecimal( tmab.doubleValue()/tted.doubleValue()));
					}
					else {
						qds_kardex_Last.setBigDecimal("mablagh",BigDecimal.ZERO);
						qds_kardex_Last.setBigDecimal("fi",BigDecimal.ZERO);
					}
					qds_kardex_Last.setBigDecimal("takhfif_joz",qds_temp_last.getBigDecimal("takhfif_joz"));
					qds_kardex_Last.setBigDecimal("haml_joz",qds_temp_last.getBigDecimal("haml_joz"));
					qds_kardex_Last.setString("tik", qds_temp_last.getString("tik"));
					sw=qds_temp_last.next();
				}
				qds_temp_last.close();
	
				pw.setTitle("خواندن فاکتورهای برگشت از خرید ");	pw.update(pw.getGraphics());
				cond="select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name ,haml_joz,takhfif_joz ,tik  from bkharid where kala_hes = '"+sqlText(in_hes)+"' AND " ;
				cond+="      FACTDATE< '"+sqlText(pub_var.rcvd)+"'"+cond_anb;
				pub_var.query(qds_temp_last,cond);
				qds_temp_last.open();
				qds_temp_last.setRowId(qds_temp_last.getColumn(0).getColumnName(),true);
				sw=true;if (qds_temp_last.rowCount()==0) sw=false;
				while (sw) {
					qds_kardex_Last.insertRow(false);
			 		qds_kardex_Last.setInt("factno", qds_temp_last.getInt("factno"));
					qds_kardex_Last.setString ("bon_name", qds_temp_last.getString ("bon_name"));
					qds_kardex_Last.setInt("bon_code", qds_temp_last.getInt("bon_code"));
					qds_kardex_Last.setString("factdate", qds_temp_last.getString("factdate"));
					qds_kardex_Last.setString("saheb_nam", pub_var.name_hesab);
					qds_kardex_Last.setString("saheb_hes", in_hes);
					qds_kardex_Last.setString("kala_hes", in_hes);
					qds_kardex_Last.setString("noe_factor", "ب خ");
					qds_kardex_Last.setBigDecimal("tedad",qds_temp_last.getBigDecimal("tedad"));
					if (qds_temp_last.getBigDecimal("tedad").floatValue()!=0) {
						tmab=qds_temp_last.getBigDecimal("mablagh").add(qds_temp_last.getBigDecimal("haml_joz")).add(qds_temp_last.getBigDecimal("takhfif_joz").negate());
						tted=qds_temp_last.getBigDecimal("tedad");
						qds_kardex_Last.setBigDecimal("mablagh",tmab);
						qds_kardex_Last.setBigDecimal("fi",  new BigDecimal( tmab.doubleValue()/tted.doubleValue()));
					}
					else {
						qds_kardex_Last.setBigDecimal("mablagh",BigDecimal.ZERO);
						qds_kardex_Last.setBigDecimal("fi",BigDecimal.ZERO);
					}
					qds_kardex_Last.setBigDecimal("takhfif_joz",qds_temp_last.getBigDecimal("takhfif_joz"));
					qds_kardex_Last.setBigDecimal("haml_joz",qds_temp_last.getBigDecimal("haml_joz"));
					qds_kardex_Last.setString("tik", qds_temp_last.getString("tik"));
					sw=qds_temp_last.next();
				}
				qds_temp_last.close();
	
				pw.setTitle("خواندن فاکتورهای  برگشت از فروش ");	pw.update(pw.getGraphics());
				cond="select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name ,haml_joz,takhfif_joz ,tik  from bforosh where kala_hes = '"+sqlText(in_hes)+"' AND " ;
				cond+="      FACTDATE< '"+sqlText(pub_var.rcvd)+"'"+cond_anb;
				pub_var.query(qds_temp_last,cond);
				qds_temp_last.open();
				qds_temp_last.setRowId(qds_temp_last.getColumn(0).getColumnName(),true);
				sw=true;if (qds_temp_last.rowCount()==0) sw=false;
				while (sw) {
					qds_kardex_Last.insertRow(false);
			 		qds_kardex_Last.setInt("factno", qds_temp_last.getInt("factno"));
					qds_kardex_Last.setString ("bon_name", qds_temp_last.getString ("bon_name"));
					qds_kardex_Last.setInt("bon_code", qds_temp_last.getInt("bon_code"));
					qds_kardex_Last.setString("factdate", qds_temp_last.getString("factdate"));
					qds_kardex_Last.setString("saheb_nam", pub_var.name_hesab);
					qds_kardex_Last.setString("saheb_hes", in_hes);
					qds_kardex_Last.setString("kala_hes", in_hes);
					qds_kardex_Last.setString("noe_factor", "ب ف");
					qds_kardex_Last.setBigDecimal("tedad",qds_temp_last.getBigDecimal("tedad"));
					if (qds_temp_last.getBigDecimal("tedad").floatValue()!=0) {
						tmab=qds_temp_last.getBigDecimal("mablagh").add(qds_temp_last.getBigDecimal("haml_joz")).add(qds_temp_last.getBigDecimal("takhfif_joz").negate());
						tted=qds_temp_last.getBigDecimal("tedad");
						qds_kardex_Last.setBigDecimal("mablagh",tmab);
						qds_kardex_Last.setBigDecimal("fi",  new BigDecimal( tmab.doubleValue()/tted.doubleValue()));
					}
					else {
						qds_kardex_Last.setBigDecimal("mablagh",BigDecimal.ZERO);
						qds_kardex_Last.setBigDecimal("fi",BigDecimal.ZERO);
					}
					qds_kardex_Last.setBigDecimal("takhfif_joz",qds_temp_last.getBigDecimal("takhfif_joz"));
					qds_kardex_Last.setBigDecimal("haml_joz",qds_temp_last.getBigDecimal("haml_joz"));
					qds_kardex_Last.setString("tik", qds_temp_last.getString("tik"));
					sw=qds_temp_last.next();
				}
				qds_temp_last.close();
				pub_var.kol_cod=k;
				pub_var.moin_cod=m;
				pub_var.taf_cod=t;
				pw.setTitle("محاسبه مانده "+in_hes);
				pw.update(pw.getGraphics());
				// Sorted by item and date only, so the average cost follows the movements in date
				// order.
				qds_kardex_Last.setSort(new com.borland.dx.dataset.SortDescriptor("",new String []{"saheb_hes","factdate"},new boolean[]{false,false},
				                                   null,
				                                   0));
				double ted;
				double last_fi_kharid=0.0;
				pub_var.mandeh_haml=0;
				ted=0.0;
				pub_var.mandeh_ted = 0.0;
				pub_var.mandeh_fi = 0.0;
				pub_var.mandeh_mab = 0.0;
				last_fi_kharid=0.0;
				qds_kardex_Last.first();
				// weighted average purchase price; sales are valued at the current average
				while (qds_kardex_Last.inBounds()) {
					// Example: buying 10 for 1000 sets the average to 100 and ted to 10; buying 5
					// for 600 gives (10*100 + 600)/15 = 106.67 and ted 15; selling 3 lowers ted to
					// 12 and revalues that sale at 3*106.67 = 320.
					if (qds_kardex_Last.getString("noe_factor").trim().compareToIgnoreCase("خ")==0 || qds_kardex_Last.getString("noe_factor").trim().compareToIgnoreCase("ب ف")==0) {
						// When the average or the count is still zero, the average restarts from
						// the row's own fi.
						if ( last_fi_kharid!=0.0  && ted!=0.0 ) {
							last_fi_kharid = (ted * last_fi_kharid + (qds_kardex_Last.getBigDecimal("mablagh")).doubleValue()) /
							(ted+qds_kardex_Last.getBigDecimal("tedad").doubleValue());
						}
						else {
							last_fi_kharid = qds_kardex_Last.getBigDecimal("fi").doubleValue();
						}
						ted += qds_kardex_Last.getBigDecimal("tedad").doubleValue();
					}
					if (qds_kardex_Last.getString("noe_factor").trim().compareToIgnoreCase("ف")==0 ||qds_kardex_Last.getString("noe_factor").trim().compareToIgnoreCase("ب خ")==0) {
						ted -= qds_kardex_Last.getBigDecimal("tedad").doubleValue();
						qds_kardex_Last.setBigDecimal("fi", new BigDecimal(last_fi_kharid) );
						qds_kardex_Last.setBigDecimal("mablagh", new BigDecimal(qds_kardex_Last.getBigDecimal("tedad").doubleValue() * last_fi_kharid) );
					}
					qds_kardex_Last.next();
				}
				// The second pass adds inflow amounts and subtracts the revalued outflow amounts;
				// in the example above 1000 + 600 - 320 = 1280.
				pub_var.mandeh_ted = ted;
				pub_var.mandeh_fi = 0.0;
				pub_var.mandeh_mab = 0.0;
				qds_kardex_Last.first();
				while (qds_kardex_Last.inBounds()) {
					if (qds_kardex_Last.getString("noe_factor").trim().compareToIgnoreCase("خ")==0 || qds_kardex_Last.getString("noe_factor").trim().compareToIgnoreCase("ب ف")==0) {
						pub_var.mandeh_mab += qds_kardex_Last.getBigDecimal("mablagh").doubleValue();
					}
					if (qds_kardex_Last.getString("noe_factor").trim().compareToIgnoreCase("ف")==0||qds_kardex_Last.getString("noe_factor").trim().compareToIgnoreCase("ب خ")==0) {
						pub_var.mandeh_mab -= qds_kardex_Last.getBigDecimal("mablagh").doubleValue();
					}
					qds_kardex_Last.next();
				}
				// In the example mandeh_fi = 1280/12 = 106.67. With ted at 0 the double division
				// gives NaN or infinity, and show_excell formats these values only when mandeh_ted
				// is not 0.
				pub_var.mandeh_fi = pub_var.mandeh_mab / ted;
				// The item's rows are discarded here, so each call starts from the template query
				// again.
				qds_kardex_Last.cancel();
				qds_kardex_Last.close();
		
			}
			catch (Exception e1) { JOptionPane.showMessageDialog(null," read_all : "+e1.getMessage()); }
		}
		/**
		 * Fills a temporary table temp_kard with a header row, one row per item and a grand-total
		 * row, writes it to kardex_sod_ziyan.xlsx under source_path, opens the file and drops the
		 * table. The dataset passed in is re-sorted and walked to its end, which is why callers
		 * reposition it afterwards.
		 */
		public void show_excell(QueryDataSet qds_kardex) {
			JDialog jde=new please_wait(null,"لطفا صبر کنید",false);
			jde.setVisible(true);
			jde.update(jde.getGraphics());
			String sx="";
			NumberFormat nf=NumberFormat.getInstance();
			try {
				// Any leftover table is dropped first; the error when it does not exist is
				// ignored.
				pub_var.stmt_data.execute("drop table temp_kard");
			}
			catch (Exception ex) {	}
			try {
				pub_var.stmt_data.execute("create table temp_kard( d0 VARCHAR(200) " + ",d1 VARCHAR(200) " + ", d2  VARCHAR(200) " + ",d3 VARCHAR(200) " + ", d4 VARCHAR(200) " + ",d5 VARCHAR(200) " + ",d6 VARCHAR(200) " + ",d7 VARCHAR(200) " + ",d8 VARCHAR(200) " + ",d9 VARCHAR(200) " + ",d10 VARCHAR(200) " + ",d11 VARCHAR(200) " +  ",d12 VARCHAR(200) " + ",d13 VARCHAR(200) " + ",d14 VARCHAR(200) " + ",d15 VARCHAR(200) " + ",d16 VARCHAR(200) " +  "    ,last_mab  VARCHAR(200) " + ",last_fi  VARCHAR(200) " + ",last_ted  VARCHAR(200)" + ")");
			}
			catch (Exception ex) {JOptionPane.showMessageDialog(null, ex.getMessage());}
			QueryDataSet qds_new=new QueryDataSet();
			pub_var.query(qds_new, "select  *  from temp_kard ");
			qds_new.open();
			// d1 is marked as the row identifier of the output set.
			qds_new.setRowId("d1",true);
			qds_new.insertRow(false);
			// The first inserted row holds the column captions, so the sheet's first data line is
			// a header.
			qds_new.setString("d0","مبلغ مانده");
			qds_new.setString("d1","فی تمام شده مانده");
			qds_new.setString("d2","تعداد مانده");
			qds_new.setString("d3","وضعیت");
			qds_new.setString("d4","سود / زیان");
			qds_new.setString("d5","احتساب تمام شده بر اساس تعداد فروش");
			qds_new.setString("d6","تمام شده فروش");
			qds_new.setString("d7","تخفیف فروش");
			qds_new.setString("d8","مبلغ فروش");
			qds_new.setString("d9","تعداد فروش");
			qds_new.setString("d10","فی تمام شده خرید");
			qds_new.setString("d11","مبلغ تمام شده خرید");
			qds_new.setString("d12","تخفیف خرید");
			qds_new.setString("d13","مبلغ خرید + حمل ");
			qds_new.setString("d14","تعداد خرید");
			qds_new.setString("d15","کد کالا");
			qds_new.setString("d16","ردیف");
	    	qds_new.setString("last_mab","مبلغ ابتدای دوره");
	    	qds_new.setString("last_fi","فی ابتدای دوره");
	    	qds_new.setString("last_ted","تعداد ابتدای دوره");
	    	
	    	// Grand totals collected over all items; td1 and td10 add up per-item unit costs, and
	    	// td15 is never changed, so the total row's d15 shows 0.
	    	double td0=0.0,td1=0.0,td2=0.0,td4=0.0,td5=0.0,td6=0.0,td7=0.0,td8=0.0,td9=0.0,td10=0.0,td11=0.0,td12=0.0,td13=0.0,td14=0.0,td15=0.0,td16=0.0;
	    	String td3="";
			int trad=1;
			double ted_kha=0.0,mab_khar=0.0,mab_haml=0.0,takhif_kharid=0.0,ted_for=0.0,mab_for=0.0,takhif_for=0.0;
			BigDecimal tted=BigDecimal.ZERO;
			// Sorting by saheb_hes first makes each item's rows contiguous, which the inner loop
			// needs to collect one item per pass.
			qds_kardex.setSort(new SortDescriptor("", new String[] {"saheb_hes","noe_factor","factdate"}, new boolean[] {false,false,false}, null, 0));
			qds_kardex.first();
			String thes=qds_kardex.getString("saheb_hes");
			while (qds_kardex.inBounds()) {
				jde.update(jde.getGraphics());
				jde.setTitle(trad+"");jde.update(jde.getGraphics());
				ted_kha=0.0;mab_khar=0.0;takhif_kharid=0.0;mab_haml=0.0;ted_for=0.0;mab_for=0.0;takhif_for=0.0;
				thes=qds_kardex.getString("saheb_hes");
				// Collects one item's rows: purchase side is trimmed "خ" or "ب ف", with count,
				// amount, discount and freight; sale side is trimmed "ف" or "ب خ", with count,
				// amount and discount. Other codes are ignored.
				while (qds_kardex.inBounds() && qds_kardex.getString("saheb_hes").compareToIgnoreCase(thes)==0) {
					if (qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ")==0 || qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("ب ف")==0) {
						ted_kha+=qds_kardex.getBigDecimal("tedad").doubleValue();
						mab_khar+=qds_kardex.getBigDecimal("mablagh").doubleValue();
						takhif_kharid+=qds_kardex.getBigDecimal("takhfif_joz").doubleValue();
						mab_haml+=qds_kardex.getBigDecimal("haml_joz").doubleValue();
					}
					if (qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("ف")==0 || qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("ب خ")==0) {
						ted_for+=qds_kardex.getBigDecimal("tedad").doubleValue();
						mab_for+=qds_kardex.getBigDecimal("mablagh").doubleValue();
						takhif_for+=qds_kardex.getBigDecimal("takhfif_joz").doubleValue();
					}
					qds_kardex.next();
				}
				
				// The pub_var balance fields are cleared before each call, so values from the
				// previous item never carry over.
				pub_var.mandeh_haml=0;pub_var.mandeh_mab=0;pub_var.mandeh_fi=0;pub_var.mandeh_ted=0;
				if (thes.compareToIgnoreCase(sx)==0) {
					
				}
				kardex_sod_ziyan.this.read_mandeh_az_ghabl(thes);
				// Purchase cost takes in freight and the opening amount, and the opening count
				// joins the purchase count, so opening stock is costed together with the period's
				// purchases.
				mab_khar=mab_khar+mab_haml+pub_var.mandeh_mab;
				ted_kha+=pub_var.mandeh_ted;
				// Example: bought 10 for 1000 with 50 freight and 30 discount, with an opening
				// stock of 2 units worth 200, gives mab_khar = 1250, ted_kha = 12 and fi_kha =
				// (1250 - 30)/12 = 101.67. Selling 8 for 1000 with 20 discount gives profit 1000 -
				// 20 - 813.33 = 166.67 and a remainder of 4 units worth 406.67.
				double fi_kha=(ted_kha!=0.0)?((mab_khar-takhif_kharid)/ted_kha):0.0;
				if (thes.compareToIgnoreCase(sx)==0) {
					
				}
				qds_new.insertRow(false);
				// Each value goes through new BigDecimal(String), which refuses NaN and Infinity, so
				// the unit cost fi_kha is 0 for an item with nothing bought.
				qds_new.setString("d0",nf.format(new BigDecimal(((ted_kha-ted_for)*fi_kha)+"")));
				qds_new.setString("d1",nf.format(new java.math.BigDecimal(fi_kha+"")));
				qds_new.setString("d2",nf.format(new java.math.BigDecimal((((ted_kha-ted_for))+""))));
				// The status text follows the sign of the profit: negative, exactly zero (shown
				// blank), or positive.
				if (mab_for-takhif_for-(ted_for*fi_kha)<0) sx="زیان"; else if (mab_for-takhif_for-(ted_for*fi_kha)==0) sx="   "; else sx="سود";
				qds_new.setString("d3",sx);
				qds_new.setString("d4",nf.format(new BigDecimal(((mab_for-takhif_for-(ted_for*fi_kha))+""))));
				qds_new.setString("d5",nf.format(new BigDecimal(((ted_for*fi_kha)+""))));
				qds_new.setString("d6",nf.format(new BigDecimal(((mab_for-takhif_for)+""))));
				qds_new.setString("d7",nf.format(new BigDecimal((takhif_for+""))));
				qds_new.setString("d8",nf.format(new BigDecimal((mab_for+""))));
				qds_new.setString("d9",nf.format(new BigDecimal((ted_for+""))));
				qds_new.setString("d10",nf.format(new BigDecimal(fi_kha+"")));
				qds_new.setString("d11",nf.format(new BigDecimal((mab_khar-takhif_kharid)+"")));
		    	qds_new.setString("d12",nf.format(new BigDecimal(takhif_kharid+"")));
		    	qds_new.setString("d13",nf.format(new BigDecimal(mab_khar+"")));
		    	qds_new.setString("d14",nf.format(new BigDecimal(ted_kha+"")));
		    	qds_new.setString("d15",thes);
		    	// trad is post-incremented, so the first item is numbered 1 and the next gets 2.
		    	qds_new.setString("d16",trad+++"");
		    	
		    	// Each item's values are added into the grand totals in the same form as its own
		    	// row.
		    	td0=td0+((ted_kha-ted_for)*fi_kha);
		    	td1=td1+fi_kha;
		    	td2=td2+((ted_kha-ted_for));
		    	td4=td4+((mab_for-takhif_for)-(ted_for*fi_kha));
		    	td5=td5+((ted_for*fi_kha));
		    	td6=td6+(mab_for-takhif_for);
		    	td7=td7+(takhif_for);
		    	td8=td8+(mab_for);
		    	td9=td9+(ted_for);
		    	td10=td10+fi_kha;
		    	td11=td11+(mab_khar-takhif_kharid);
		    	td12=td12+(takhif_kharid);
		    	td13=td13+(mab_khar);
		    	td14=td14+(ted_kha);
		    	
		    	
				// Status from the totals so far, using the pooled unit cost (td13 - td12)/td14;
				// after the loop sx keeps the value from the last item, which fills d3 of the
				// total row.
				if (td8-td7-(td9*(((td13-td12)/td14)))<0) sx="زیان"; else if (td8-td7-(td9*(((td13-td12)/td14)))==0) sx="   "; else sx="سود";
				td3=td3+sx;
		    	
		    	
		    	// Opening-balance columns are filled only for items with a non-zero opening count;
		    	// other rows leave them empty.
		    	if ( pub_var.mandeh_ted!=0){
			    	qds_new.setString("last_mab",nf.format(new BigDecimal(pub_var.mandeh_mab)));
			    	qds_new.setString("last_fi",nf.format(new BigDecimal(pub_var.mandeh_fi)));
			    	qds_new.setString("last_ted",nf.format(new BigDecimal(pub_var.mandeh_ted)));
		    	}
		    	
			}
			// One blank row is inserted before the grand-total row to set the totals apart in the
			// sheet.
			qds_new.insertRow(false);
			qds_new.insertRow(false);
			qds_new.setString("d0",nf.format(new BigDecimal((td0+""))));
			qds_new.setString("d1",nf.format(new BigDecimal(td1+"")));
			qds_new.setString("d2",nf.format(new BigDecimal(td2+"")));
			qds_new.setString("d3",sx);
			qds_new.setString("d4",nf.format(new BigDecimal(td4+"")));
			qds_new.setString("d5",nf.format(new BigDecimal((td5+""))));
			qds_new.setString("d6",nf.format(new BigDecimal(td6+"")));
			qds_new.setString("d7",nf.format(new BigDecimal(td7+"")));
			qds_new.setString("d8",nf.format(new BigDecimal(td8+"")));
			qds_new.setString("d9",nf.format(new BigDecimal((td9+""))));
			qds_new.setString("d10",nf.format( new BigDecimal((td10+""))));
			qds_new.setString("d11",nf.format( new BigDecimal(td11+"")));
			qds_new.setString("d12",nf.format(new BigDecimal(td12+"")));
			qds_new.setString("d13",nf.format(new BigDecimal(td13+"")));
			qds_new.setString("d14",nf.format(new BigDecimal(td14+"")));
			qds_new.setString("d15",nf.format(new BigDecimal((td15+""))));
			qds_new.setString("d16","جمع");
			qds_new.first();
			jde.dispose();
			new word_excell();
			// The sheet title shows the date range and pub_var.moin_nam; the file is overwritten
			// on every export because the name is fixed.
			word_excell.createExclFile(pub_var.source_path+"/kardex_sod_ziyan.xlsx", qds_new," From : "  + pub_var.rcvd  +  " To :"  + pub_var.wrtd +  "  "+pub_var.moin_nam,11, "/images/1.png",0);
			qds_new.close();
			// The file is opened with the spreadsheet program before the temporary table is
			// dropped.
			this.show_file(pub_var.source_path+"/kardex_sod_ziyan.xlsx");
			try {
				pub_var.stmt_data.execute("drop table temp_kard");
			}
			catch (Exception ex) {	}
			
		}


		/**
		 * Checks twenty fixed install paths for the spreadsheet executable in list order; each
		 * later match overrides earlier ones, so the last path that exists wins. If none exists,
		 * the command name stays empty, start() throws IOException, and the empty catch drops it,
		 * so nothing opens and no message appears.
		 */
		private void show_file(String fileName) {
	    	String wordPadExecutable = "";
	    	String office12X86="C:/Program Files (x86)/Microsoft Office/Office12/EXCEL.EXE";
	    	String office14X86="C:/Program Files (x86)/Microsoft Office/Office14/EXCEL.EXE";
	    	String office15X86="C:/Program Files (x86)/Microsoft Office/Office15/EXCEL.EXE";
	    	String office16X86="C:/Program Files (x86)/Microsoft Office/Office16/EXCEL.EXE";
	    	String office19X86="C:/Program Files (x86)/Microsoft Office/Office19/EXCEL.EXE";
	    	String rootOffice12X86="C:/Program Files (x86)/Microsoft Office/root/Office12/EXCEL.EXE";
	    	String rootOffice14X86="C:/Program Files (x86)/Microsoft Office/root/Office14/EXCEL.EXE";
	    	String rootOffice15X86="C:/Program Files (x86)/Microsoft Office/root/Office15/EXCEL.EXE";
	    	String rootOffice16X86="C:/Program Files (x86)/Microsoft Office/root/Office16/EXCEL.EXE";
	    	String rootOffice19X86="C:/Program Files (x86)/Microsoft Office/root/Office19/EXCEL.EXE";
	    	String office12X64="C:/Program Files/Microsoft Office/Office12/EXCEL.EXE";
	    	String office14X64="C:/Program Files/Microsoft Office/Office14/EXCEL.EXE";
	    	String office15X64="C:/Program Files/Microsoft Office/Office15/EXCEL.EXE";
	    	String office16X64="C:/Program Files/Microsoft Office/Office16/EXCEL.EXE";
	    	String office19X64="C:/Program Files/Microsoft Office/Office19/EXCEL.EXE";
	    	String rootOffice12X64="C:/Program Files/Microsoft Office/root/Office12/EXCEL.EXE";
	    	String rootOffice14X64="C:/Program Files/Microsoft Office/root/Office14/EXCEL.EXE";
	    	String rootOffice15X64="C:/Program Files/Microsoft Office/root/Office15/EXCEL.EXE";
	    	String rootOffice16X64="C:/Program Files/Microsoft Office/root/Office16/EXCEL.EXE";
	    	String rootOffice19X64="C:/Program Files/Microsoft Office/root/Office19/EXCEL.EXE";
	    	File storeFile1a=new File(office12X86);
	    	File storeFile1b=new File(office14X86);
	    	File storeFile1c=new File(office15X86);
	    	File storeFile1d=new File(office16X86);
	    	File storeFile1e=new File(office19X86);
	    	File storeFile1f=new File(rootOffice12X86);
	    	File storeFile1g=new File(rootOffice14X86);
	    	File storeFile1h=new File(rootOffice15X86);
	    	File storeFile1i=new File(rootOffice16X86);
	    	File storeFile1j=new File(rootOffice19X86);
	    	File storeFile1k=new File(office12X64);
	    	File storeFile1l=new File(office14X64);
	    	File storeFile1m=new File(office15X64);
	    	File storeFile1n=new File(office16X64);
	    	File storeFile1o=new File(office19X64);
	    	File storeFile1p=new File(rootOffice12X64);
	    	File storeFile1q=new File(rootOffice14X64);
	    	File storeFile1r=new File(rootOffice15X64);
	    	File storeFile1s=new File(rootOffice16X64);
	    	File storeFile1t=new File(rootOffice19X64);
	    	if (storeFile1a.exists()) wordPadExecutable=office12X86;
	    	if (storeFile1b.exists()) wordPadExecutable=office14X86;
	    	if (storeFile1c.exists()) wordPadExecutable=office15X86;
	    	if (storeFile1d.exists()) wordPadExecutable=office16X86;
	    	if (storeFile1e.exists()) wordPadExecutable=office19X86;
	    	if (storeFile1f.exists()) wordPadExecutable=rootOffice12X86;
	    	if (storeFile1g.exists()) wordPadExecutable=rootOffice14X86;
	    	if (storeFile1h.exists()) wordPadExecutable=rootOffice15X86;
	    	if (storeFile1i.exists()) wordPadExecutable=rootOffice16X86;
	    	if (storeFile1j.exists()) wordPadExecutable=rootOffice19X86;
	    	if (storeFile1k.exists()) wordPadExecutable=office12X64;
	    	if (storeFile1l.exists()) wordPadExecutable=office14X64;
	    	if (storeFile1m.exists()) wordPadExecutable=office15X64;
	    	if (storeFile1n.exists()) wordPadExecutable=office16X64;
	    	if (storeFile1o.exists()) wordPadExecutable=office19X64;
	    	if (storeFile1p.exists()) wordPadExecutable=rootOffice12X64;
	    	if (storeFile1q.exists()) wordPadExecutable=rootOffice14X64;
	    	if (storeFile1r.exists()) wordPadExecutable=rootOffice15X64;
	    	if (storeFile1s.exists()) wordPadExecutable=rootOffice16X64;
	    	if (storeFile1t.exists()) wordPadExecutable=rootOffice19X64;
	    	
	    	// The file path is passed as the program's single argument, and this method does not
	    	// wait for the process.
	    	ProcessBuilder pb = new ProcessBuilder(wordPadExecutable,fileName);
			try {
				pb.start();
			}
			catch (IOException e) {
			}
		}
	}
