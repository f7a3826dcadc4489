/*
 * Builds a dialog that lists sale rows from the forosh table for one item code and date range,
 * merged to one summary row per item and warehouse, with running and overall quantity totals.
 * jbInit fills the in-memory QueryDataSet qds_kardex through read_all and sorts it by kala_hes and
 * bon_code so kholase can merge adjacent rows. It then fills the total fields with calcul_mandeh
 * and starts the running total with show_tah_jam(0). The key listener moves the dataset cursor
 * itself and calls show_tah_jam with 1, -1 or 0, so tot_ted and tot_mab cover the rows from the
 * first through the cursor. Filters come from shared pub_var state: kol_cod, moin_cod and taf_cod
 * choose the code level, rcvd and wrtd the date range, and multy_anbar with temp_int a single
 * warehouse; other keys re-sort by parts of saheb_nam, zero prices, or hand a copy with average
 * purchase prices to kardex_forosh_chap.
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
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import teltevia.kardex_forosh_chap;

import variables.pub_var;

/**
 * The dialog owns qds_kardex, the grid's only data source. kholase, sort_lastic and insert_to
 * reorder or merge rows by deleting them and re-inserting copies column by column, so a new column
 * must be added to every such copy block.
 */
public class forosh_az_anbar extends JDialog {
	/**
	 * Rows moved per Page Up or Page Down press.
	 */
	int line_per_page= 17;
	/**
	 * Default-locale formatter for totals and numeric cells; getInstance keeps up to three
	 * fraction digits, so 1234.5 shows as 1,234.5 in an English locale.
	 */
	NumberFormat nf=NumberFormat.getInstance();
	BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * Alias of the dialog itself, used by exit_proc to empty the content pane.
	 */
	JDialog last_frm=this;
	JPanel jPanel1 = new JPanel();
	TableScrollPane tableScrollPane1 = new TableScrollPane();	
	JPanel jPanel2 = new JPanel();
	JdbTable jdbTable1 = new JdbTable();
	/**
	 * In-memory grid data with columns in the select order mablagh, fi, tedad, tik, saheb_nam,
	 * factdate, noe_factor, factno, saheb_hes, kala_hes, bon_code, bon_name; the custom column
	 * indexes 0–7 and the hidden indexes 8–11 rely on that order.
	 */
	QueryDataSet qds_kardex = new QueryDataSet();
	/**
	 * Holds query results in read_all and read_kharid and serves as the sorted buffer in
	 * sort_lastic.
	 */
	QueryDataSet qds_temp = new QueryDataSet();
	/**
	 * Row and column of the last selected cell, written by every renderer below as a side effect
	 * of painting.
	 */
	int rowno = 0;
	int colno = 0;
	/**
	 * Item code built from pub_var.kol_cod, moin_cod and taf_cod in jbInit; read_all reads its
	 * characters 1–4 and 6–9 for partial matches.
	 */
	String cod;
	/**
	 * Running quantity and amount for the rows from the first through the cursor, kept by
	 * show_tah_jam and the End key; the labels show absolute values.
	 */
	BigDecimal tot_ted=new BigDecimal(0);
	BigDecimal tot_mab=new BigDecimal(0);
	JLabel lbl_vorod = new JLabel("جمع ورود");
	JTextField txt_vorod = new JTextField();
	JLabel lbl_khoroj = new JLabel("جمع خروج");
	JTextField txt_khoroj = new JTextField();
	JLabel lbl_mandeh = new JLabel("مانده");
	JTextField txt_mandeh = new JTextField(" ");	
	JLabel lbl_jam_mab=new JLabel(""); 
	JLabel lbl_jam_ted=new JLabel("");
	JLabel lbl_name_bongah=new JLabel("");	
	JLabel lbl_name=new JLabel(" نام انبار ");	
	code_pars c_p=new code_pars();
	/**
	 * Wait dialog; a new instance is created each time a long step starts and disposed when it
	 * ends.
	 */
	JDialog pw=null;
	/**
	 * Columns are kept as fields so F12 and the header click handler can re-install the same set.
	 */
	TableColumn col_mablagh;	
	TableColumn col_fi;	
	TableColumn col_tedad;	
	TableColumn col_tasv;	
	TableColumn col_noe;		
	TableColumn col_factno;
	TableColumn col_saheb_nam;	
	TableColumn col_tarykh;
	/**
	 * Background for unselected cells in every renderer.
	 */
	Color abi=new Color(0,0,120);
	int sn_no=0;
	/**
	 * Loop flag for Page Up and Page Down; it turns false once prior or next reports no move.
	 */
	boolean sww=false;
	/**Construct the frame
	 */
public forosh_az_anbar(Frame frame, String title, boolean modal) {
	// All loading runs synchronously inside jbInit, before pack sizes the dialog; an exception
	// from jbInit is only printed and the constructor still returns.
	super(frame, title, modal);
	try {
		jbInit();
		pack();
		}
	catch(Exception exception) {
			exception.printStackTrace();
		}
	}
	/**Component initialization
	 */
private void jbInit() throws Exception {
	// Added at WEST here but added again at NORTH later in jbInit; Container.add first removes a
	// component from its parent, so it ends up only at NORTH.
	getContentPane().add(jPanel1,BorderLayout.WEST);
	this.setCursor(pub_var.hand_cursor);
	// Example: kol_cod 12, moin_cod 3, taf_cod 45 give "12-3-45" before code_pars.standard
	// reshapes it.
	cod=Integer.toString(pub_var.kol_cod).trim()+"-"+Integer.toString(pub_var.moin_cod).trim()+"-"+Integer.toString(pub_var.taf_cod).trim();
	cod=c_p.standard(cod);
	// The query on factno=-1 gives qds_kardex the kharid column layout; its rows are then inserted
	// locally by read_all.
	pub_var.query(qds_kardex,"select   mablagh ,fi ,tedad ,tik ,saheb_nam ,factdate ,noe_factor ,factno ,saheb_hes ,kala_hes ,bon_code ,bon_name    from kharid where factno=-1");	
	qds_kardex.open();
	qds_kardex.setRowId("factno",true);
	// Shown non-modal and painted at once with update(getGraphics()), because read_all and kholase
	// run on this thread and the dialog would otherwise not draw until they finish.
	pw = new please_wait(null,"خواندن اطلاعات", false);		
	pw.setVisible(true);
	pw.update(pw.getGraphics());				
	read_all();
	// kholase merges only adjacent rows with the same kala_hes and bon_code, so this ascending
	// sort must come first; without it one item could yield several summary rows.
	qds_kardex.setSort(new SortDescriptor("", new String[] {"kala_hes","bon_code"}, new boolean[] {false,false} , null, 0));		
	qds_kardex.first();
	kholase();
	// The sort is dropped once kholase has rebuilt the rows, which were re-inserted in that sorted
	// order.
	qds_kardex.setSort(null);	
	pw.dispose();
	jdbTable1.setDataSet(qds_kardex);
	// calcul_mandeh walks to the end of the set, so the cursor is moved back to the first row
	// before show_tah_jam(0) starts the running total there.
	if (qds_kardex.getRowCount()>=1) {
		qds_kardex.first();
		calcul_mandeh();
		qds_kardex.first();
		show_tah_jam(0);
		}
	// Warehouse name of the current row; the label is placed on screen only when multy_anbar is
	// set.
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
	// Read-only grid; the only changes to rows go through the key handler below.
	jdbTable1.setEditable(false);
	ToolTipManager.sharedInstance().setEnabled(true);
	// A 1 ms delay makes the type-code tooltip on the noe column appear almost at once.
	ToolTipManager.sharedInstance().setInitialDelay(1);
	// Column widths scale with screen width; at 1366 pixels mablagh gets 227, fi 170, tedad 126,
	// saheb_nam 425, factdate 136 and factno 95, while tik is capped at 30 and noe fixed at 60.
	int x=Toolkit.getDefaultToolkit().getScreenSize().width;	
	int y=Toolkit.getDefaultToolkit().getScreenSize().height;	
	col_mablagh=new TableColumn(0);
	col_mablagh.setPreferredWidth(x/6);
	col_mablagh.setHeaderValue("مبلغ");
	col_fi=new TableColumn(1);
	col_fi.setPreferredWidth(x/8);
	col_fi.setHeaderValue("\u0641\u06cc");	
	col_tedad=new TableColumn(2);
	col_tedad.setPreferredWidth(x/10-10);
	col_tedad.setHeaderValue("تعداد");	
	col_tasv=new TableColumn(3);
	col_tasv.setMaxWidth(30);
	col_tasv.setHeaderValue("تیک");	
	col_saheb_nam=new TableColumn(4);
	col_saheb_nam.setPreferredWidth(x/3-30);
	col_saheb_nam.setHeaderValue("نام شخص");	
	col_tarykh=new TableColumn(5);
	col_tarykh.setPreferredWidth(x/10);
	col_tarykh.setHeaderValue("تاریخ");
	col_noe=new TableColumn(6);
	col_noe.setPreferredWidth(60);
	col_noe.setHeaderValue("نوع");		
	col_factno=new TableColumn(7);
	col_factno.setPreferredWidth(x/13-10);
	col_factno.setHeaderValue("فاکتور");	
	int z=x-(x/6+x/8+x/10+x/3+10+x/10+30+x/13+x/15);
	// Maps dataset columns 0–7 to the column objects above, which carry the headers, widths and
	// renderers.
	jdbTable1.setCustomColumns(new
	CustomColumnsDescriptor(new int[] { 0,1,2,3,4,5,6,7},
	new TableColumn[] { col_mablagh, col_fi, col_tedad,col_tasv,col_saheb_nam,col_tarykh,col_noe,col_factno}));
	// Hides saheb_hes, kala_hes, bon_code and bon_name from view; code still reads them from the
	// dataset.
	jdbTable1.setHiddenColumns(new int[]{8,9,10,11});
	jdbTable1.removeEditor();
	JLabel tarykh_lable=new JLabel(" ");
	// Each column gets its own renderer and label, because a renderer returns the same component
	// for every cell it paints.
	col_tarykh.setCellRenderer(new english_render(tarykh_lable));	
	JLabel factno_lable=new JLabel(" ");
	col_factno.setCellRenderer(new sanRender(factno_lable));		
	JLabel noe_lable=new JLabel(" ");
	noe_lable.setToolTipText("خ = خرید / ف = فروش / ب ف = برگشت از فروش /  ب خ = برگشت از خرید");
	col_noe.setCellRenderer(new tik_render(noe_lable));	
	JLabel tas_lable=new JLabel(" "); 
	col_tasv.setCellRenderer(new tik_render(tas_lable));	
	JTextField saheb_lable=new JTextField(" "); 
	col_saheb_nam.setCellRenderer(new PersianRender(saheb_lable));	
	JLabel tedad_lable=new JLabel(" ");
	col_tedad.setCellRenderer(new NumberRender(tedad_lable));	
	JLabel fi_lable=new JLabel(" ");
	col_fi.setCellRenderer(new NumberRender(fi_lable));		
	JLabel mablagh_lable=new JLabel(" ");
	col_mablagh.setCellRenderer(new NumberRender(mablagh_lable));	
	// keyTyped and keyReleased are empty; all handling is in keyPressed.
	jdbTable1.addKeyListener(new KeyAdapter() {			
		public void keyTyped(KeyEvent e) {			
			}
	// Navigation keys are consumed and the dataset cursor is moved here instead, so the running
	// totals change in step with each move; a consumed event is not passed on to the table's own
	// key bindings.
	public void keyPressed(KeyEvent e) {	
		switch (e.getKeyCode()) {						
			// Insert puts the check mark only in the dataset row, then moves down and adds the new
			// current row to the running total; on the last row it stays put.
			case KeyEvent.VK_INSERT:
			e.consume();
			qds_kardex.setString("tik","√");				
			if (qds_kardex.getRow()==qds_kardex.getRowCount()-1) {
				e.consume();	
				break;
				}
			qds_kardex.next();
			show_tah_jam(1);
			break;
			// Delete clears the mark in the dataset and also runs an UPDATE on the source table
			// picked by noe_factor, matching factno, kala_hes (quotes doubled by sql_str), tedad
			// and, with multy_anbar, the warehouse code.
			case KeyEvent.VK_DELETE:
			e.consume();				
			qds_kardex.setString("tik"," ");
			try {
					// Codes are compared with their exact spacing: " خ " and " ف " carry
					// surrounding spaces, the other codes none.
					if (qds_kardex.getString("noe_factor").compareToIgnoreCase(" خ ")==0)
						pub_var.stmt_data.execute("update kharid set tik=' '  where factno="+qds_kardex.getInt("factno")+" AND kala_hes='"+sql_str(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar ? " AND bon_code="+qds_kardex.getInt("bon_code") : " "));									
					if (qds_kardex.getString("noe_factor").compareToIgnoreCase(" ف ")==0)
						pub_var.stmt_data.execute("update forosh set tik=' '  where factno="+qds_kardex.getInt("factno")+" AND kala_hes='"+sql_str(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar ? " AND bon_code="+qds_kardex.getInt("bon_code") : " "));	
					if (qds_kardex.getString("noe_factor").compareToIgnoreCase("ب خ")==0)
						pub_var.stmt_data.execute("update bkharid set tik=' '  where factno="+qds_kardex.getInt("factno")+" AND kala_hes='"+sql_str(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar ? " AND bon_code="+qds_kardex.getInt("bon_code") : " "));									
					if (qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف")==0)
						pub_var.stmt_data.execute("update bforosh set tik=' '  where factno="+qds_kardex.getInt("factno")+" AND kala_hes='"+sql_str(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar ? " AND bon_code="+qds_kardex.getInt("bon_code") : " "));	
					// Both codes target enteghal: کسر matches the az_ side columns, جمع the be_
					// side.
					if (qds_kardex.getString("noe_factor").compareToIgnoreCase("کسر")==0)
						pub_var.stmt_data.execute("update enteghal set tik=' '  where factno="+qds_kardex.getInt("factno")+" AND az_hes='"+sql_str(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar ? " AND az_bon_code="+qds_kardex.getInt("bon_code") : " "));									
					if (qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع")==0)
						pub_var.stmt_data.execute("update enteghal set tik=' '  where factno="+qds_kardex.getInt("factno")+" AND be_hes='"+sql_str(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar ? " AND be_bon_code="+qds_kardex.getInt("bon_code") : " "));									
					}		
				catch (Exception er) {							
					}	
			if (qds_kardex.getRow()==qds_kardex.getRowCount()-1){
				e.consume();
				break;
				}
			qds_kardex.next();
			show_tah_jam(1);							
			break;
			// Enter and Space are swallowed so they neither move the cursor nor edit.
			case KeyEvent.VK_ENTER:
			e.consume();
			break;
			case KeyEvent.VK_SPACE:
			e.consume();
			break;						
			// Escape closes through the same cleanup as the window close button.
			case KeyEvent.VK_ESCAPE:
			exit_proc();				
			break;	
			// Home restarts the running total from the first row.
			case KeyEvent.VK_HOME:
			e.consume();
			if (qds_kardex.getRowCount()>=1) {
				qds_kardex.first();
				show_tah_jam(0);									
				}
			lbl_name_bongah.setText(qds_kardex.getString("bon_name"));		
			break;
			case KeyEvent.VK_DOWN:
			e.consume();
			// Stays put on the last row or an empty set; otherwise moves with next and then adds
			// the newly current row to the total.
			if (qds_kardex.getRow()==qds_kardex.getRowCount()-1 || qds_kardex.rowCount()==0) {
				e.consume();
				break;		
				}				
			qds_kardex.next();
			lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
			show_tah_jam(1);
			break;
			// End recomputes from scratch: show_tah_jam(0) sets the totals to the first row, then
			// the loop adds every remaining row with the same sign rule, so the labels show the
			// whole set before the cursor jumps to the last row.
			case KeyEvent.VK_END:
			e.consume();
			if (qds_kardex.getRowCount()>=1) {
				qds_kardex.first();
				show_tah_jam(0);
				qds_kardex.next();
				while (qds_kardex.inBounds()) {					
					// Codes خ (after trim), ب ف, جمع and ب مصرف add; every other code subtracts.
					if (qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ")==0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف")==0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع")==0
					|| qds_kardex.getString("noe_factor").compareToIgnoreCase("ب مصرف")==0) {											
								tot_ted=tot_ted.add((qds_kardex.getBigDecimal("tedad")));
								tot_mab=tot_mab.add((qds_kardex.getBigDecimal("mablagh")));										
						}
					else {									
							tot_ted=tot_ted.add((qds_kardex.getBigDecimal("tedad")).negate());
							tot_mab=tot_mab.add((qds_kardex.getBigDecimal("mablagh")).negate());
						}
				qds_kardex.next();
				}					
				lbl_jam_ted.setText(nf.format(tot_ted.abs()));						
				lbl_jam_mab.setText(nf.format(tot_mab.abs()));
				lbl_name_bongah.setText(qds_kardex.getString("bon_name"));																				
				qds_kardex.last();										
				jdbTable1.requestFocus(true);					
				}
			break;	
			// Up subtracts the current row before leaving it, the reverse of Down, so the totals
			// again end at the new current row.
			case KeyEvent.VK_UP:
			e.consume();				
			if (qds_kardex.getRow()==0 || qds_kardex.rowCount()==0) {
				e.consume();
				break;
				}
			show_tah_jam(-1);	
			qds_kardex.prior();
			lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
			break;				
			// Moves up by at most line_per_page rows, stopping at row 0 or when prior reports no
			// move; each row is subtracted before it is left.
			case KeyEvent.VK_PAGE_UP:
			e.consume();					
			sww=true;
			for (int j=1;j<=line_per_page && sww && qds_kardex.row()>0 ;j++ ) {
				show_tah_jam(-1);
				sww= qds_kardex.prior();
				}	
			lbl_name_bongah.setText(qds_kardex.getString("bon_name"));				
			break;											
			// Mirror of Page Up: next and then add, up to line_per_page times, stopping at the
			// last row.
			case KeyEvent.VK_PAGE_DOWN:
			e.consume();
			sww=true;
			for (int j=1;j<=line_per_page && sww && qds_kardex.row()<qds_kardex.rowCount()-1;j++) {
				sww= qds_kardex.next();
				show_tah_jam(1);
				}
			lbl_name_bongah.setText(qds_kardex.getString("bon_name"));																										
			break;								
			// F9 re-sorts the rows on a key from the last nine characters of saheb_nam through
			// sort_lastic(2), then repaints and selects the first cell.
			case KeyEvent.VK_F9:
			pw = new please_wait(null,"خواندن اطلاعات", false);			 						
			pw.setVisible(true);														
			pw.update(pw.getGraphics());						
			sort_lastic(2);
			jdbTable1.update(jdbTable1.getGraphics());					
			jdbTable1.changeSelection(0,0,true,true);
			pw.dispose();			
			break;					
			// F12 zeroes fi and mablagh on every row, then rebinds the grid and re-installs the
			// custom and hidden columns, leaving the cursor on the first row.
			case KeyEvent.VK_F12:
			qds_kardex.first();
			while (qds_kardex.inBounds()) {
				qds_kardex.setBigDecimal("fi",(BigDecimal.ZERO));
				qds_kardex.setBigDecimal("mablagh",(BigDecimal.ZERO));						
				qds_kardex.next();
				}
			jdbTable1.setDataSet(qds_kardex);
			jdbTable1.setCustomColumns(new
			CustomColumnsDescriptor(new int[] { 0,1,2,3,4,5,6,7},new TableColumn[] { col_mablagh, col_fi, col_tedad,col_tasv,col_saheb_nam,col_tarykh,col_noe,col_factno}));
			jdbTable1.setHiddenColumns(new int[]{8,9,10,11});
			qds_kardex.first();
			break;											
			// F11 re-sorts on the last two characters of the trimmed first 15 characters of
			// saheb_nam.
			case KeyEvent.VK_F11:
			pw = new please_wait(null,"خواندن اطلاعات", false);	
			pw.setVisible(true);
			pw.update(pw.getGraphics());						
			sort_lastic(3);
			pw.dispose();								
			break;																								
		// F8 builds a separate copy with average purchase prices in mablagh and passes it to
		// kardex_forosh_chap; temp_int is cleared only after read_kharid has used it as the
		// warehouse filter.
		case KeyEvent.VK_F8:				
		QueryDataSet qds_chp= new QueryDataSet();
		read_kharid(qds_chp);
		pub_var.temp_int=0;		
		new kardex_forosh_chap(null,"From "+pub_var.rcvd+"  To  "+pub_var.wrtd,true,qds_chp,"Kardex");
		// The copy is cancelled and closed once the kardex_forosh_chap constructor returns.
		qds_chp.cancel();
		qds_chp.close();
		break;			
		}
	}				
public void keyReleased(KeyEvent e) {
	}
	});
	txt_vorod.setPreferredSize(new Dimension(300,23));
	txt_vorod.setHorizontalAlignment(SwingConstants.RIGHT);
	txt_vorod.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.black,Color.black,Color.black));	
	txt_vorod.setFont(pub_var.farsi21);			
	txt_vorod.setOpaque(true);	
	txt_vorod.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);	
	txt_vorod.setForeground(Color.black);
	txt_vorod.setBackground(Color.white);								
	txt_khoroj.setPreferredSize(new Dimension(300,23));
	txt_khoroj.setHorizontalAlignment(SwingConstants.RIGHT);
	txt_khoroj.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.black,Color.black,Color.black));	
	txt_khoroj.setFont(pub_var.farsi21);			
	txt_khoroj.setOpaque(true);	
	txt_khoroj.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);	
	txt_khoroj.setForeground(Color.black);
	txt_khoroj.setBackground(Color.white);						
	lbl_vorod.setPreferredSize(new Dimension(100,23));
	lbl_vorod.setHorizontalAlignment(SwingConstants.RIGHT);	
	lbl_vorod.setFont(pub_var.times_bold16);
	lbl_khoroj.setPreferredSize(new Dimension(100,23));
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
	lbl_mandeh.setPreferredSize(new Dimension(100,23));
	lbl_mandeh.setHorizontalAlignment(SwingConstants.RIGHT);	
	x=Toolkit.getDefaultToolkit().getScreenSize().width;	
	y=Toolkit.getDefaultToolkit().getScreenSize().height;		
	// Absolute XYLayout sized from the screen; at 1366×768 the panel is 1366×104 and lbl_vorod
	// starts at x 938.
	jPanel1.setLayout(new XYLayout(x,y/7-5));
	jPanel1.add(lbl_vorod,		new XYConstraints(x*41/60+5, y/50-1, x/9, -1));
	jPanel1.add(lbl_khoroj,		new XYConstraints(x*41/60+5, y/20+5, x/9, -1));	
	jPanel1.add(txt_vorod,		new XYConstraints(x*35/70, y/50-5, x/5, 30));
	jPanel1.add(txt_khoroj,		new XYConstraints(x*35/70, y/20+8, x/5, 30));
	jPanel1.add(lbl_mandeh,		new XYConstraints(x*35/40, y/35-1, x/10, -1));			
	jPanel1.add(txt_mandeh, 	new XYConstraints(x*66/80, y/35-1, x/9, -1));
	tableScrollPane1.getViewport().add(jdbTable1);
	tableScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
	tableScrollPane1.getViewport().setBackground(Color.BLUE.darker().darker());	
	jPanel1.setBackground(Color.LIGHT_GRAY);
	jPanel2.setBackground(Color.LIGHT_GRAY);	
	lbl_jam_mab.setOpaque(true);			
	lbl_jam_mab.setFont(pub_var.adad25.deriveFont(23.0f));
	lbl_jam_mab.setPreferredSize(new Dimension(400, 30));
	lbl_jam_mab.setForeground(Color.BLACK);
	lbl_jam_mab.setBackground(Color.ORANGE.darker());
	lbl_jam_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
	lbl_jam_mab.setHorizontalAlignment(SwingConstants.RIGHT);
	lbl_jam_ted.setOpaque(true);			
	lbl_jam_ted.setFont(pub_var.adad25.deriveFont(23.0f));
	lbl_jam_ted.setPreferredSize(new Dimension(400, 30));
	lbl_jam_ted.setForeground(Color.BLACK);
	lbl_jam_ted.setBackground(Color.orange.darker());
	lbl_jam_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
	lbl_jam_ted.setHorizontalAlignment(SwingConstants.RIGHT);
	lbl_name_bongah.setOpaque(true);						
	lbl_name_bongah.setFont(pub_var.adad25.deriveFont(21.0f));
	lbl_name_bongah.setPreferredSize(new Dimension(400, 30));
	lbl_name_bongah.setForeground(Color.BLACK);
	lbl_name_bongah.setBackground(Color.orange.darker());
	lbl_name_bongah.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
	lbl_name_bongah.setHorizontalAlignment(SwingConstants.RIGHT);
	lbl_name.setFont(pub_var.farsi20);
	lbl_name.setPreferredSize(new Dimension(400, 30));
	lbl_name.setForeground(Color.BLACK);
	lbl_name.setBackground(Color.white.darker());
	lbl_name.setHorizontalAlignment(SwingConstants.RIGHT);	
	JLabel jbl1=new JLabel(" Esc = بازگشت ");
	JLabel jbl2=new JLabel(" Insert = تیک ");								
	jbl1.setFont(pub_var.times_bold16);						
	jbl2.setFont(pub_var.times_bold16);						
	jbl1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));				
	jbl2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
	x=Toolkit.getDefaultToolkit().getScreenSize().width;	
	y=Toolkit.getDefaultToolkit().getScreenSize().height;		
	jPanel2.setLayout(new XYLayout(x,y/20+9));
	jPanel2.add(lbl_jam_mab,  	new XYConstraints(x*3/100-2, y/90-5, x/6-2, -1));
	jPanel2.add(lbl_jam_ted,  	new XYConstraints(x*30/100+2, y/90-5, x/8, -1));				
	// The warehouse name and its caption are placed only when multy_anbar is set.
	if (pub_var.multy_anbar) {						
		jPanel2.add(lbl_name_bongah,  new XYConstraints(x*74/100, y/90-5, x/6, -1));
		jPanel2.add(lbl_name,  		new XYConstraints(x*91/100, y/90-5, x/16, -1));
		}
	this.getContentPane().add(jPanel1,BorderLayout.NORTH);
	this.getContentPane().add(tableScrollPane1,BorderLayout.CENTER);
	this.getContentPane().add(jPanel2,BorderLayout.SOUTH);	
	addWindowListener(new WindowAdapter() {
	public void windowClosing(WindowEvent e) {
		exit_proc();
		}
	// Each activation, including a return from another window, moves to the first row, selects
	// cell (0,0) and resets the running total to that row.
	public void windowActivated(WindowEvent e) {
		jdbTable1.requestFocus(true);
		jdbTable1.update(jdbTable1.getGraphics());				
		qds_kardex.first();										
		jdbTable1.changeSelection(0,0,true,true);
		if (qds_kardex.getRowCount()>=1) show_tah_jam(0);
		}});		

// Re-installs the custom column set on each header click, the same call made in jbInit and on F12.
jdbTable1.getTableHeader().addMouseListener(new MouseAdapter() {
public void mouseClicked(MouseEvent e) {
	jdbTable1.setCustomColumns(new
	CustomColumnsDescriptor(new int[] { 0,1,2,3,4,5,6,7},
	new TableColumn[] { col_mablagh, col_fi, col_tedad,col_tasv,col_saheb_nam,col_tarykh,col_noe,col_factno}));									
		}})  ;	

}
/**
 * Splits the tedad of every row by the code rule used in show_tah_jam: matching codes go into
 * kol_vorod, the rest into kol_khoroj. The balance field shows the absolute value of vorod minus
 * khoroj; e.g. 10 in and 25 out show 10, 25 and 15. Each field shows an absolute value, so a
 * negative sum loses its sign, and an empty set leaves all three at 0.
 */
void calcul_mandeh() {
	BigDecimal kol_vorod=new BigDecimal(0);
	BigDecimal kol_khoroj=new BigDecimal(0);
	qds_kardex.first();
	boolean sw=true;
	if (qds_kardex.rowCount()==0) {
		sw=false;
	}
	while (sw) 	{
		if (qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ")==0 	|| qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف")==0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع")==0
		|| qds_kardex.getString("noe_factor").compareToIgnoreCase("ب مصرف")==0)
					kol_vorod=kol_vorod.add(qds_kardex.getBigDecimal("tedad"));
		else
				kol_khoroj=kol_khoroj.add(qds_kardex.getBigDecimal("tedad"));
		sw=qds_kardex.next();		
	}	
	txt_vorod.setText(nf.format(kol_vorod.abs()));
	txt_khoroj.setText(nf.format(kol_khoroj.abs()));					
	txt_mandeh.setText(nf.format(kol_vorod.add(kol_khoroj.negate()).abs()));			
	jdbTable1.requestFocus(true);	
}
/**
 * Keeps tot_ted and tot_mab equal to the signed sum of the rows from the first through the current
 * one. kodom 1 adds the current row after a move down, -1 subtracts it before a move up, and 0
 * restarts from the current row alone; any other value only redraws the labels. E.g. two ' ف '
 * rows of 2 and 3 give −5 after one Down, shown as 5. A current row must exist, so callers check
 * the row bounds first.
 */
public void show_tah_jam(int kodom) 
{		
	switch (kodom) {							
		case -1: {
			if (qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ")==0 	|| qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف")==0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع")==0
			|| qds_kardex.getString("noe_factor").compareToIgnoreCase("ب مصرف")==0) {											
					tot_ted=tot_ted.add((qds_kardex.getBigDecimal("tedad")).negate());
					tot_mab=tot_mab.add((qds_kardex.getBigDecimal("mablagh")).negate());
				}
			else	{									
					tot_ted=tot_ted.add((qds_kardex.getBigDecimal("tedad")));
					tot_mab=tot_mab.add((qds_kardex.getBigDecimal("mablagh")));										
				}													
			break;
			}
		case 0: {				
			tot_ted=new BigDecimal(0);
			tot_mab=new BigDecimal(0);
			if (qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ")==0 	|| qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف")==0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع")==0
			|| qds_kardex.getString("noe_factor").compareToIgnoreCase("ب مصرف")==0) {											
					tot_ted=tot_ted.add((qds_kardex.getBigDecimal("tedad")));
					tot_mab=tot_mab.add((qds_kardex.getBigDecimal("mablagh")));
				}
			else {									
					tot_ted=tot_ted.add((qds_kardex.getBigDecimal("tedad").negate()));
					tot_mab=tot_mab.add((qds_kardex.getBigDecimal("mablagh").negate()));										
				}														
			break;
			}
		case 1: {	
			if (qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ")==0 	|| qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف")==0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع")==0
			|| qds_kardex.getString("noe_factor").compareToIgnoreCase("ب مصرف")==0) {											
					tot_ted=tot_ted.add((qds_kardex.getBigDecimal("tedad")));
					tot_mab=tot_mab.add((qds_kardex.getBigDecimal("mablagh")));
				}
			else {								
					tot_ted=tot_ted.add((qds_kardex.getBigDecimal("tedad").negate()));
					tot_mab=tot_mab.add((qds_kardex.getBigDecimal("mablagh").negate()));										
				}														
			break;
		}
		default: break;
		}
	lbl_jam_ted.setText(nf.format(tot_ted.abs()));						
	lbl_jam_mab.setText(nf.format(tot_mab.abs()));						
	jdbTable1.requestFocus(true);
	}
 /**
  * 1-based substring of length tol: substr("ABCDEFG",2,3) is "BCD". It throws
  * StringIndexOutOfBoundsException when beg is below 1 or beg+tol−1 exceeds the length.
  */
 static String substr(String in,int beg,int tol) {	
	return in.substring(beg -1,beg +tol -1);		
	}
/**
 * Doubles single quotes for SQL string literals, so O'Neil becomes O''Neil; a null argument yields
 * the text "null" through String.valueOf(Object).
 */
private static String sql_str(String in) {
	return String.valueOf(in).replace("'", "''");
	}
/**
 * Cancels pending edits and closes qds_kardex before the dialog is emptied and disposed; Escape
 * and the window close button both call it.
 */
public void exit_proc() {
	 qds_kardex.cancel();
	 qds_kardex.close();
	 last_frm.getContentPane().removeAll();    
	 dispose();
	 System.gc();
	}
/**
 * Paints saheb_nam cells in a right-to-left text field; the font is larger on screens wider than
 * 1024 pixels.
 */
public class PersianRender implements TableCellRenderer {
	JTextField n_lable;	
	public PersianRender(JTextField in_lable) {
		n_lable=in_lable;
		if (pub_var.Scr_Size.width > 1024)
			n_lable.setFont(pub_var.farsi21.deriveFont((float)23));
		else 		
			n_lable.setFont(pub_var.times_plain18);											
		n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);	
		n_lable.setBorder(BorderFactory.createBevelBorder(-1 ,pub_var.sefid,pub_var.sefid,pub_var.sefid,pub_var.sefid));
		}
	public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)  {
	// A null value shows ten spaces.
	if (val==null || val.toString()==null)
		n_lable.setText("          ");
	else
		n_lable.setText(val.toString());	
	// Selection uses the same colours with or without focus; the renderer records the row and,
	// when focused, the column in the dialog's rowno and colno.
	if (isSelected) {
	rowno=row;
	if (hasFocus) {
		colno=column;
		n_lable.setForeground(Color.white);
		n_lable.setBackground(pub_var.abi_brith);						
		}
		else {
		n_lable.setForeground(Color.white);
		n_lable.setBackground(pub_var.abi_brith);						
			}
		}
		else {
			n_lable.setForeground(Color.WHITE);
			n_lable.setBackground(abi);						
		}							
	return n_lable;		
		}
}
/**
 * Centred factdate cells; a null date shows the blank mask "  /  /  ", the same text kholase
 * writes into every summary row.
 */
public class english_render implements TableCellRenderer {
	JLabel e_lable;	
	public english_render(JLabel en_lable) {
	e_lable=en_lable;	
	e_lable.setOpaque(true);
	e_lable.setFont(pub_var.adad25);			
	e_lable.setHorizontalAlignment(SwingConstants.CENTER);
	}
	public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)  {
		if (val==null || val.toString()==null)
			e_lable.setText("  /  /  ");
		else
			e_lable.setText(val.toString());	
	if (isSelected) {
	rowno=row;
	if (hasFocus) {
		colno=column;
		e_lable.setForeground(Color.white);
		e_lable.setBackground(pub_var.abi_brith);						
		}
		else {
		e_lable.setForeground(Color.white);
		e_lable.setBackground(pub_var.abi_brith);						
			}
		}
		else {
			e_lable.setForeground(Color.white);
			e_lable.setBackground(abi);						
		}							
	return e_lable;		
		}
}
/**
 * Centred text for both the tik and the noe columns; a null value shows a single space.
 */
public class tik_render implements TableCellRenderer {
	JLabel t_lable;	
	public tik_render(JLabel en_lable) {
	t_lable=en_lable;	
	t_lable.setOpaque(true);
	t_lable.setFont(pub_var.times_bold16);			
	t_lable.setHorizontalAlignment(SwingConstants.CENTER);
	}
	public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)  {
		if (val==null || val.toString()==null)
			t_lable.setText(" ");
		else
			t_lable.setText(val.toString());	
	if (isSelected) {
	rowno=row;
	if (hasFocus) {
		colno=column;
		t_lable.setForeground(Color.white);
		t_lable.setBackground(pub_var.abi_brith);						
		}
		else {
		t_lable.setForeground(Color.white);
		t_lable.setBackground(pub_var.abi_brith);						
			}
		}
		else {
			t_lable.setForeground(Color.white);
			t_lable.setBackground(abi);						
		}							
	return t_lable;		
		}
}
/**
 * Right-aligned numbers for mablagh, fi and tedad, reformatted through nf.
 */
public class NumberRender implements TableCellRenderer {
	JLabel d_lable;	
	public NumberRender(JLabel in_lable) {
	d_lable=in_lable;	
	d_lable.setOpaque(true);
	d_lable.setFont(pub_var.adad25);			
	d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
	}
	public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)  {
		if (val==null || val.toString()==null)
			d_lable.setText("          ");
		else
			d_lable.setText(val.toString());							 
		// Non-blank text must parse with Double.valueOf; e.g. "2400.5" shows as 2,400.5 in an
		// English locale, while a null cell keeps its blank spaces.
		if (d_lable.getText().trim().length()!=0) {
			d_lable.setText(nf.format(Double.valueOf(d_lable.getText())));
			}
	if (isSelected) {
	rowno=row;
	if (hasFocus) {
		colno=column;
		d_lable.setForeground(Color.white);
		d_lable.setBackground(pub_var.abi_brith);						
		}
		else {
		d_lable.setForeground(Color.white);
		d_lable.setBackground(pub_var.abi_brith);						
			}
		}
		else {
			d_lable.setForeground(Color.white);
			d_lable.setBackground(abi);						
		}							
	return d_lable;		
		}
}
/**
 * Right-aligned factno cells in the adad23 font; a null value shows ten spaces.
 */
public class sanRender implements TableCellRenderer {
	JLabel s_lable;	
	public sanRender(JLabel in_lable) {
	s_lable=in_lable;	
	s_lable.setOpaque(true);
	s_lable.setFont(pub_var.adad23);			
	s_lable.setHorizontalAlignment(SwingConstants.RIGHT);	
	}
	public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)  {			
		if (val==null || val.toString()==null)
			s_lable.setText("          ");
		else
			s_lable.setText(val.toString());
			if (s_lable.getText().trim().length()!=0)
				s_lable.setText(s_lable.getText());		
	if (isSelected) {
	rowno=row;
	if (hasFocus) {
		colno=column;
		s_lable.setForeground(Color.white);
		s_lable.setBackground(pub_var.abi_brith);						
		}
		else {
		s_lable.setForeground(Color.white);
		s_lable.setBackground(pub_var.abi_brith);						
			}
		}
		else {
			s_lable.setForeground(Color.white);
			s_lable.setBackground(abi);						
		}							
	return s_lable;		
		}
}
/**
 * Copies every qds_kardex row into qds_chp with mablagh set to 0, then gives each copy an average
 * purchase price. The price divides summed mablagh by summed tedad from kharid for the same code
 * level and date range, and for one warehouse when multy_anbar and temp_int are set. E.g. 40 units
 * for 1,000,050 give 25001, truncated by the int cast and made positive. If the summed quantity's
 * integer part is 0, the kharid column of the hesab row for the code's three parts is used
 * instead.
 */
void read_kharid(QueryDataSet qds_chp) {
	pw = new please_wait(null," محاسبه میانگین خرید  ", false);			 						
	pw.setVisible(true);														
	pw.update(pw.getGraphics());
	code_pars cp=new code_pars();
	pub_var.query(qds_chp,"select   mablagh,fi,tedad ,tik ,saheb_nam,factdate,noe_factor,factno ,saheb_hes ,kala_hes ,bon_code ,bon_name    from kharid where factno=-1");
	qds_chp.open();
	qds_chp.setRowId("factno",true);
	qds_kardex.first();
	while (qds_kardex.inBounds()) {
		// insertRow(false) appends a row, and the setters after it fill that row.
		qds_chp.insertRow(false);
		qds_chp.setInt("factno",qds_kardex.getInt("factno"));
		qds_chp.setString("bon_name",qds_kardex.getString("bon_name"));	
		qds_chp.setInt("bon_code",qds_kardex.getInt("bon_code"));		
		qds_chp.setString("factdate",qds_kardex.getString("factdate"));
		qds_chp.setString("saheb_nam",qds_kardex.getString("saheb_nam"));
		qds_chp.setString("saheb_hes",qds_kardex.getString("saheb_hes"));
		qds_chp.setString("kala_hes",qds_kardex.getString("kala_hes"));		
		qds_chp.setString("noe_factor",qds_kardex.getString("noe_factor"));
		qds_chp.setBigDecimal("tedad",qds_kardex.getBigDecimal("tedad"));
		qds_chp.setBigDecimal("fi",qds_kardex.getBigDecimal("fi"));		
		qds_chp.setBigDecimal("mablagh",(BigDecimal.ZERO));				
		qds_chp.setString("tik",qds_kardex.getString("tik"));
		qds_kardex.next();		
	}
	String cond="";
	boolean sw=true;
	float ted=0;
	float mab=0;
	String cond_anb=" ";	
	QueryDataSet tmp= new QueryDataSet();
	int k=0,m=0,t=0;
	// The warehouse filter applies only when multy_anbar is set and temp_int is non-zero.
	if (pub_var.multy_anbar && pub_var.temp_int !=0)
	 cond_anb=" AND BON_CODE="+pub_var.temp_int+" ";
	qds_chp.first();
	while (qds_chp.inBounds()) {
		// The wait dialog is repainted on every row because this loop holds the thread.
		pw.update(pw.getGraphics());		 						
		cp.cod_to_name(qds_chp.getString("kala_hes"));
		try
		{	
		// kol_cod alone matches characters 1–4 of kala_hes; with moin_cod as well it also matches
		// 6–9; with all three codes set it matches the whole code. These tests read pub_var's
		// codes, not the row's.
		if (pub_var.kol_cod!=0 && pub_var.moin_cod==0 && pub_var.taf_cod==0)
			cond="select  sum(tedad),sum(mablagh)  from kharid where substring(kala_hes FROM 1  FOR 4)='"+sql_str(substr(qds_chp.getString("kala_hes"),1,4))+"' AND "+
			"      FACTDATE>= '"+sql_str(pub_var.rcvd)+"' AND FACTDATE<= '"+sql_str(pub_var.wrtd)+"'"+cond_anb;
		if (pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod==0)
			cond="select  sum(tedad),sum(mablagh)  from kharid where substring(kala_hes FROM 1  FOR 4)='"+sql_str(substr(qds_chp.getString("kala_hes"),1,4))+"' AND "+
			"      substring(kala_hes FROM 6  FOR 4)='"+sql_str(substr(qds_chp.getString("kala_hes"),6,4))+"' AND "+
			"      FACTDATE>= '"+sql_str(pub_var.rcvd)+"' AND FACTDATE<= '"+sql_str(pub_var.wrtd)+"'"+cond_anb;
		if (pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod!=0)
			cond="select  sum(tedad),sum(mablagh)  from kharid where kala_hes = '"+sql_str(qds_chp.getString("kala_hes").toString())+"' AND "+
			"      FACTDATE>= '"+sql_str(pub_var.rcvd)+"' AND FACTDATE<= '"+sql_str(pub_var.wrtd)+"'"+cond_anb;
		
		qds_temp.close();
		pub_var.query(qds_temp,cond);
		qds_temp.open();
		qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(),true);					
		// Positions 1–4, 6–9 and 11–14 of kala_hes are trimmed and parsed as integers for the
		// hesab lookup.
		k=Integer.parseInt(pub_var.substr(qds_chp.getString("kala_hes"),1,4).trim());
		m=Integer.parseInt(pub_var.substr(qds_chp.getString("kala_hes"),6,4).trim());
		t=Integer.parseInt(pub_var.substr(qds_chp.getString("kala_hes"),11,4).trim());
		// intValue truncates, so a summed quantity between −1 and 1 also takes the hesab path.
		if (qds_temp.getBigDecimal(0).intValue()!=0) {
			ted=qds_temp.getBigDecimal(0).floatValue();
			mab=qds_temp.getBigDecimal(1).floatValue();
			qds_chp.setBigDecimal("mablagh",new BigDecimal((int)(mab/ted)).abs());			
		}
		else {
			pub_var.query(tmp,"select kharid from hesab where kol="+k+" AND moin="+m+" AND taf="+t);
			tmp.open();
			tmp.setRowId(tmp.getColumn(0).getColumnName(),true);			
			mab=tmp.getFloat("kharid");
			tmp.close();
			qds_chp.setBigDecimal("mablagh",new BigDecimal(mab));					
		}	
		qds_temp.close();
		}	
	catch (Exception e1) {				
			JOptionPane.showMessageDialog(null,"in read_kharid ->" + e1.getMessage());			
		}
		qds_chp.next();
	}	
	pw.dispose();			
}
/**
 * Loads the matching forosh rows into qds_kardex, each marked ' ف ', with saheb_nam taken from
 * kala_nam and fi set to 0. The code level follows the same three cases as read_kharid but uses
 * cod, and dates run from rcvd to wrtd inclusive. mablagh is reduced by the row's share of the
 * invoice discount, takhfif / tot_ted × tedad; e.g. takhfif 300, tot_ted 6 and tedad 2 take 100
 * off a mablagh of 1,000, giving 900.
 */
void read_all() {
	String cond="";
	boolean sw=true;	 	
	String cond_anb=" ";
	BigDecimal kol_ted=new BigDecimal(0);
	BigDecimal takhfife=new BigDecimal(0);
	BigDecimal tmp=new BigDecimal(0);
	if (pub_var.multy_anbar && pub_var.temp_int !=0)
	cond_anb=" AND BON_CODE="+pub_var.temp_int+" ";
	try {	  		 
	pw.setTitle("خواندن فاکتورهای فروش ");
	pw.update(pw.getGraphics());

	if (pub_var.kol_cod!=0 && pub_var.moin_cod==0 && pub_var.taf_cod==0)
		cond="select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,kala_nam,bon_code,bon_name ,tik,takhfif,tot_ted "+
		" from forosh where substring(kala_hes FROM 1  FOR 4)='"+sql_str(substr(cod,1,4))+"' AND "+
		"      FACTDATE>= '"+sql_str(pub_var.rcvd)+"' AND FACTDATE<= '"+sql_str(pub_var.wrtd)+"'"+cond_anb;
	if (pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod==0)
		cond="select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,kala_nam,bon_code,bon_name,tik,takhfif,tot_ted  from forosh where substring(kala_hes FROM 1  FOR 4)='"+sql_str(substr(cod,1,4))+"' AND "+
		"      substring(kala_hes FROM 6  FOR 4)='"+sql_str(substr(cod,6,4))+"' AND "+
		"      FACTDATE>= '"+sql_str(pub_var.rcvd)+"' AND FACTDATE<= '"+sql_str(pub_var.wrtd)+"'"+cond_anb;
	if (pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod!=0)
		cond="select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,kala_nam,bon_code,bon_name ,tik,takhfif,tot_ted from forosh where kala_hes = '"+sql_str(cod.toString())+"' AND "+
		"      FACTDATE>= '"+sql_str(pub_var.rcvd)+"' AND FACTDATE<= '"+sql_str(pub_var.wrtd)+"'"+cond_anb;
	
	pub_var.query(qds_temp,cond);
	qds_temp.open();
	qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(),true);
	sw=true;
	if (qds_temp.rowCount()==0) 
		sw=false;
	while (sw) {			
		qds_kardex.insertRow(false);
		qds_kardex.setInt("factno",qds_temp.getInt("factno"));
		qds_kardex.setString("bon_name",qds_temp.getString("bon_name"));
		qds_kardex.setInt("bon_code",qds_temp.getInt("bon_code"));		
		qds_kardex.setString("factdate",qds_temp.getString("factdate"));
		qds_kardex.setString("saheb_nam",qds_temp.getString("kala_nam"));
		qds_kardex.setString("saheb_hes",qds_temp.getString("saheb_hes"));
		qds_kardex.setString("kala_hes",qds_temp.getString("kala_hes"));
		qds_kardex.setString("noe_factor"," ف ");
		qds_kardex.setBigDecimal("tedad",qds_temp.getBigDecimal("tedad"));
		takhfife=qds_temp.getBigDecimal("takhfif");	
		kol_ted=qds_temp.getBigDecimal("tot_ted");
		tmp=BigDecimal.ZERO;
		// No share is taken when takhfif or tot_ted has integer part 0, which also keeps the
		// division away from zero; a discount of 0.5 is thus left out.
		if (takhfife.intValue()!=0 && kol_ted.intValue()!=0) {
		    tmp=new BigDecimal((takhfife.floatValue()/kol_ted.floatValue()));
			tmp=(tmp.multiply(qds_temp.getBigDecimal("tedad")));				
		}
		qds_kardex.setBigDecimal("mablagh",(qds_temp.getBigDecimal("mablagh").add(tmp.negate())));				
		qds_kardex.setBigDecimal("fi",new BigDecimal(0));
		qds_kardex.setString("tik",qds_temp.getString("tik"));			
		sw=qds_temp.next();
	}		
	qds_temp.close();
	 }
	catch (Exception e1) {		
			JOptionPane.showMessageDialog(null," read_all : " + e1.getMessage());
	}
}

	/**
	 * Collapses runs of adjacent rows with equal kala_hes (case ignored) and bon_code into one row
	 * each, so qds_kardex must already be sorted on those columns. Each summary row takes its
	 * names and codes from the run's last row, sums tedad and mablagh, and sets fi to
	 * mablagh/tedad. E.g. a run of 2 for 900 and 3 for 1,500 gives tedad 5, mablagh 2,400 and fi
	 * 480. The results are built in tem, then replace all of qds_kardex with factno 0 and the
	 * blank date mask.
	 */
	private void kholase() {
	QueryDataSet tem= new QueryDataSet();
	pub_var.query(tem,"select   mablagh,fi,tedad ,tik ,saheb_nam,factdate,noe_factor,factno ,saheb_hes ,kala_hes ,bon_code ,bon_name    from kharid where factno=-1");
	tem.open();
	tem.setRowId("factno",true);
	String t="";
	int i1=0,i2=0,b=0;
	BigDecimal b1=(BigDecimal.ZERO);
	BigDecimal b3=(BigDecimal.ZERO);
	String s1="",s2="",s3="",s4="",s5="";			
	qds_kardex.first();
	while (qds_kardex.inBounds()) {
		t=qds_kardex.getString("kala_hes");
		b=qds_kardex.getInt("bon_code");
		// The inner loop consumes one run; the outer loop then starts again at the first row of
		// the next run.
		while (qds_kardex.inBounds() && t.compareToIgnoreCase(qds_kardex.getString("kala_hes"))==0 && qds_kardex.getInt("bon_code")==b) {
			i1=qds_kardex.getInt("factno");
			s1=qds_kardex.getString("bon_name");
			i2=qds_kardex.getInt("bon_code");		
			s2=qds_kardex.getString("factdate");
			s3=qds_kardex.getString("saheb_nam");
			s4=qds_kardex.getString("saheb_hes");
			s5=qds_kardex.getString("kala_hes");	
			b1=b1.add(qds_kardex.getBigDecimal("tedad"));			
			b3=b3.add(qds_kardex.getBigDecimal("mablagh"));					
			qds_kardex.next();			
		}
		tem.insertRow(false);
		tem.setInt("factno",i1);
		tem.setString("bon_name",s1);
		tem.setInt("bon_code",i2);
		tem.setString("factdate",s2);
		tem.setString("saheb_nam",s3);
		tem.setString("saheb_hes",s4);
		tem.setString("kala_hes",s5);
		tem.setString("noe_factor"," ف ");
		tem.setBigDecimal("tedad",b1);
		// fi is 0 when the summed quantity's integer part is 0.
		tem.setBigDecimal("fi",b1.intValue()!=0 ? new BigDecimal(b3.doubleValue()/b1.doubleValue()) : BigDecimal.ZERO);		
		tem.setBigDecimal("mablagh",(b3));				
		tem.setString("tik"," ");			
		// Totals are cleared for the next run.
		b1=(BigDecimal.ZERO);
		b3=(BigDecimal.ZERO);			
	}
	qds_kardex.deleteAllRows();
	int a=0;
	tem.first();
	while (tem.inBounds()) {
		qds_kardex.insertRow(false);
		qds_kardex.setInt("factno",0);
		qds_kardex.setString("bon_name",tem.getString("bon_name"));
		qds_kardex.setInt("bon_code",tem.getInt("bon_code"));		
		qds_kardex.setString("factdate","  /  /  ");
		qds_kardex.setString("saheb_nam",tem.getString("saheb_nam"));
		qds_kardex.setString("saheb_hes",tem.getString("saheb_hes"));
		qds_kardex.setString("kala_hes",tem.getString("kala_hes"));
		qds_kardex.setString("noe_factor",tem.getString("noe_factor"));
		qds_kardex.setBigDecimal("tedad",tem.getBigDecimal("tedad"));
		// fi and mablagh pass through pub_var.remove_kama and then remove_ashar on their string
		// form before becoming BigDecimal again.
		qds_kardex.setBigDecimal("fi",new BigDecimal(pub_var.remove_ashar(pub_var.remove_kama(tem.getBigDecimal("fi").toString()))));			
		qds_kardex.setBigDecimal("mablagh",new BigDecimal(pub_var.remove_ashar(pub_var.remove_kama(tem.getBigDecimal("mablagh").toString()))));			
		tem.next();
		}
	tem.cancel();
	tem.close();
	qds_kardex.first();		
	}

/**
 * Insertion sort of qds_kardex on a key cut from saheb_nam, built in qds_temp and copied back.
 * Each source row goes before the first qds_temp row with a greater key (case ignored) through
 * insert_to, or is appended when none is greater, so equal keys keep their original order. kodom 2
 * keys on rev_lastic of the last nine characters; kodom 3 keys on the last two characters of the
 * trimmed first 15, e.g. "ABCDE" gives "DE". Each insert_to rebuilds qds_temp whole, so the cost
 * grows roughly with the square of the row count.
 */
private void sort_lastic(int kodom) {
	String tmp_data="";
	String tmp_size="";
	String tmp_tdata="";
	String tmp_tsize="";
	boolean sw=false;	
	// qds_temp is reopened with the kharid column layout to serve as the sorted buffer.
	qds_temp.close();	
	pub_var.query(qds_temp,"select   mablagh,fi,tedad ,tik ,saheb_nam,factdate,noe_factor,factno ,saheb_hes ,kala_hes ,bon_code ,bon_name    from kharid where factno=-1");	
	qds_temp.open();
	qds_temp.setRowId("factno",true);
	qds_kardex.first();	
	while (qds_kardex.inBounds()) {				
		sw=false;
		tmp_data=qds_kardex.getString("saheb_nam");
		if (kodom==2) tmp_size=rev_lastic(tmp_data.length()>9 ? substr(tmp_data,tmp_data.length()-9+1,9) : tmp_data,1);	
		if (kodom==3) {
		tmp_size=substr(tmp_data,1,Math.min(15,tmp_data.length())).trim();
		tmp_size= rev(tmp_size);
		tmp_size = substr(tmp_size,1,Math.min(2,tmp_size.length()));
		tmp_size= rev(tmp_size);		
		}					
			qds_temp.first();
		while (qds_temp.inBounds()) {
				tmp_tdata=qds_temp.getString("saheb_nam");
			if (kodom==2) tmp_tsize=rev_lastic(tmp_tdata.length()>9 ? substr(tmp_tdata,tmp_tdata.length()-9+1,9) : tmp_tdata,1);					 								 		
			if (kodom==3) {
			tmp_tsize=substr(tmp_tdata,1,Math.min(15,tmp_tdata.length())).trim();
			tmp_tsize= rev(tmp_tsize);
			tmp_tsize = substr(tmp_tsize,1,Math.min(2,tmp_tsize.length()));
			tmp_tsize= rev(tmp_tsize);		
			}					
	 		// A smaller key goes before the first larger one; insert_to leaves qds_kardex on the
	 		// same row, so the next() below continues from there.
	 		if (tmp_size.compareToIgnoreCase(tmp_tsize)<0) {
				sw=true;		
				insert_to(qds_temp,qds_temp.getRow(),qds_kardex,qds_kardex.getRow());			
				break;
			}
			qds_temp.next();
			}
			if (sw==false) {
				qds_temp.insertRow(false);
				qds_temp.setInt("factno",qds_kardex.getInt("factno"));
				qds_temp.setString("bon_name",qds_kardex.getString("bon_name"));
				qds_temp.setInt("bon_code",qds_kardex.getInt("bon_code"));			
				qds_temp.setString("factdate",qds_kardex.getString("factdate"));
				qds_temp.setString("saheb_nam",qds_kardex.getString("saheb_nam"));
				qds_temp.setString("saheb_hes",qds_kardex.getString("saheb_hes"));
				qds_temp.setString("kala_hes",qds_kardex.getString("kala_hes"));
				qds_temp.setString("noe_factor",qds_kardex.getString("noe_factor"));					
				qds_temp.setBigDecimal("tedad",qds_kardex.getBigDecimal("tedad"));
				qds_temp.setBigDecimal("fi",qds_kardex.getBigDecimal("fi"));
				qds_temp.setBigDecimal("mablagh",qds_kardex.getBigDecimal("mablagh"));
				qds_temp.setString("tik",qds_kardex.getString("tik"));
			}
			qds_kardex.next();
		}
// The buffer is copied back in order and replaces every row of qds_kardex.
qds_kardex.deleteAllRows();
qds_temp.first();
while (qds_temp.inBounds()) {
	qds_kardex.insertRow(false);
	qds_kardex.setInt("factno",qds_temp.getInt("factno"));
	qds_kardex.setString("bon_name",qds_temp.getString("bon_name"));
	qds_kardex.setInt("bon_code",qds_temp.getInt("bon_code"));		
	qds_kardex.setString("factdate",qds_temp.getString("factdate"));
	qds_kardex.setString("saheb_nam",qds_temp.getString("saheb_nam"));
	qds_kardex.setString("saheb_hes",qds_temp.getString("saheb_hes"));
	qds_kardex.setString("kala_hes",qds_temp.getString("kala_hes"));
	qds_kardex.setString("noe_factor",qds_temp.getString("noe_factor"));		
	qds_kardex.setBigDecimal("tedad",qds_temp.getBigDecimal("tedad"));
	qds_kardex.setBigDecimal("fi",qds_temp.getBigDecimal("fi"));
	qds_kardex.setBigDecimal("mablagh",qds_temp.getBigDecimal("mablagh"));
	qds_kardex.setString("tik",qds_temp.getString("tik"));
	qds_temp.next();
}
qds_kardex.first();
	}
/**
 * kodom 1 reorders a nine-character string as characters 8–9, then 5–6, then 1–3, so "ABCDEFGHI"
 * becomes "HIEFABC", and shorter strings come back unchanged. kodom 2 swaps the first two
 * characters. Any other value gives an empty string.
 */
private String rev_lastic(String inn,int kodom) {
	String jav="";
	if (kodom==1) jav=inn.length()<9 ? inn : substr (inn,8,2)+substr (inn,5,2)+substr (inn,1,3) ;
	if (kodom==2) jav=substr (inn,2,1)+substr (inn,1,1) ;
	return jav;
	}
/**
 * Reverses the string one character at a time: "abc" gives "cba", and an empty string gives an
 * empty string.
 */
private String rev(String inn) {
	String jav="";
	for (int j=1;j<=inn.length();j++) {		
	  jav=substr(inn,j,1)+jav;	
	}
	return jav;
	}
/**
 * Rebuilds qdss_tmp with the current qdss_kardex row placed at position row_tmp. Rows before
 * row_tmp are copied into a fresh buffer, then the source row, then the rest of qdss_tmp from
 * row_tmp on; qdss_tmp is then emptied and refilled from the buffer. E.g. buffer rows A and C with
 * row_tmp 1 and source row B give A, B, C.
 */
private void insert_to(QueryDataSet qdss_tmp,int row_tmp,QueryDataSet qdss_kardex,int row_kardex) {
	QueryDataSet tmp= new QueryDataSet();
	pub_var.query(tmp,"select   mablagh,fi,tedad ,tik ,saheb_nam,factdate,noe_factor,factno ,saheb_hes ,kala_hes ,bon_code ,bon_name    from kharid where factno=-1");	
	tmp.open();
	tmp.setRowId("factno",true);
	qdss_tmp.first();		
	while (qdss_tmp.getRow()<row_tmp && qdss_tmp.inBounds()) {			
			tmp.insertRow(false);
			tmp.setInt("factno",qdss_tmp.getInt("factno"));
			tmp.setString("bon_name",qdss_tmp.getString("bon_name"));
			tmp.setInt("bon_code",qdss_tmp.getInt("bon_code"));		
			tmp.setString("factdate",qdss_tmp.getString("factdate"));
			tmp.setString("saheb_nam",qdss_tmp.getString("saheb_nam"));
			tmp.setString("saheb_hes",qdss_tmp.getString("saheb_hes"));
			tmp.setString("kala_hes",qdss_tmp.getString("kala_hes"));
			tmp.setString("noe_factor",qdss_tmp.getString("noe_factor"));			
			tmp.setBigDecimal("tedad",qdss_tmp.getBigDecimal("tedad"));
			tmp.setBigDecimal("fi",qdss_tmp.getBigDecimal("fi"));
			tmp.setBigDecimal("mablagh",qdss_tmp.getBigDecimal("mablagh"));
			tmp.setString("tik",qdss_tmp.getString("tik"));
		qdss_tmp.next();
	}
	// Moves qdss_kardex to row_kardex, which is its current row in sort_lastic, so the caller's
	// later next() continues from there.
	qdss_kardex.goToRow(row_kardex);
	tmp.insertRow(false);
	tmp.setInt("factno",qdss_kardex.getInt("factno"));
	tmp.setString("bon_name",qdss_kardex.getString("bon_name"));
	tmp.setInt("bon_code",qdss_kardex.getInt("bon_code"));		
	tmp.setString("factdate",qdss_kardex.getString("factdate"));
	tmp.setString("saheb_nam",qdss_kardex.getString("saheb_nam"));
	tmp.setString("saheb_hes",qdss_kardex.getString("saheb_hes"));
	tmp.setString("kala_hes",qdss_kardex.getString("kala_hes"));
	tmp.setString("noe_factor",qdss_kardex.getString("noe_factor"));		
	tmp.setBigDecimal("tedad",qdss_kardex.getBigDecimal("tedad"));
	tmp.setBigDecimal("fi",qdss_kardex.getBigDecimal("fi"));
	tmp.setBigDecimal("mablagh",qdss_kardex.getBigDecimal("mablagh"));
	tmp.setString("tik",qdss_kardex.getString("tik"));	
	// The first loop stopped at row_tmp, so this loop copies from there to the end.
	while (qdss_tmp.inBounds()) {		
			tmp.insertRow(false);
			tmp.setInt("factno",qdss_tmp.getInt("factno"));
			tmp.setString("bon_name",qdss_tmp.getString("bon_name"));
			tmp.setInt("bon_code",qdss_tmp.getInt("bon_code"));
			tmp.setString("factdate",qdss_tmp.getString("factdate"));
			tmp.setString("saheb_nam",qdss_tmp.getString("saheb_nam"));
			tmp.setString("saheb_hes",qdss_tmp.getString("saheb_hes"));
			tmp.setString("kala_hes",qdss_tmp.getString("kala_hes"));
			tmp.setString("noe_factor",qdss_tmp.getString("noe_factor"));			
			tmp.setBigDecimal("tedad",qdss_tmp.getBigDecimal("tedad"));
			tmp.setBigDecimal("fi",qdss_tmp.getBigDecimal("fi"));
			tmp.setBigDecimal("mablagh",qdss_tmp.getBigDecimal("mablagh"));
			tmp.setString("tik",qdss_tmp.getString("tik"));
		qdss_tmp.next();
	}
	qdss_tmp.deleteAllRows();
	tmp.first();
	while (tmp.inBounds()) {
	qdss_tmp.insertRow(false);
	qdss_tmp.setInt("factno",tmp.getInt("factno"));
	qdss_tmp.setString("bon_name",tmp.getString("bon_name"));
	qdss_tmp.setInt("bon_code",tmp.getInt("bon_code"));		
	qdss_tmp.setString("factdate",tmp.getString("factdate"));
	qdss_tmp.setString("saheb_nam",tmp.getString("saheb_nam"));
	qdss_tmp.setString("saheb_hes",tmp.getString("saheb_hes"));
	qdss_tmp.setString("kala_hes",tmp.getString("kala_hes"));
	qdss_tmp.setString("noe_factor",tmp.getString("noe_factor"));		
	qdss_tmp.setBigDecimal("tedad",tmp.getBigDecimal("tedad"));
	qdss_tmp.setBigDecimal("fi",tmp.getBigDecimal("fi"));
	qdss_tmp.setBigDecimal("mablagh",tmp.getBigDecimal("mablagh"));
	qdss_tmp.setString("tik",tmp.getString("tik"));
	tmp.next();
	}
	tmp.cancel();
	tmp.close();
	}
}
