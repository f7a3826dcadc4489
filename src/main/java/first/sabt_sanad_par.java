/*
 * Loads pardakht rows filtered by vaziat_cod and an optional bank_code into a read-only JdbTable.
 * The user ticks rows with Insert/F6 and unticks them with Delete/F7, and a footer label keeps the
 * running total of the ticked mablagh values. On Escape or window close, exit_proc posts the
 * ticked rows. Ticks exist only in the dataset's tike column, so the key handler, exit_proc and
 * the three sabt_sanad_* methods all find them by walking queryDataSet1 from first() and testing
 * that column. Posting asks for a date through get_1_date, then sabt_sanad_sade, sabt_sanad_vosol
 * or sabt_sanad_ebtal, chosen by noe_sanad, appends two asnad rows per ticked row under one
 * sanadno and edits the status and voucher-number columns of that pardakht row, which saveChanges
 * then writes back. The four inner renderers share the dialog's colours and number format, and
 * record the selected row and focused column in rowno and colno.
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
import date_tools.def_sanad_fact_check_no;
import date_tools.get_1_date;
import date_tools.get_string;
import date_tools.peigam;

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
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

public class sabt_sanad_par extends JDialog {

	
	/**
	 * Row index found by go_check_no or go_radif_no; on a miss it holds the last row's index, and
	 * that row is then selected in the table.
	 */
	int rec_no=0;
	/**
	 * Holds the constructor's kodom; read by jbInit's filter, the Insert/F6 handler and
	 * exit_proc's choice of voucher.
	 */
	int noe_sanad = 0;
	/**
	 * Number format for the default locale, shared by the footer total and MablaghRender.
	 */
	NumberFormat nf=NumberFormat.getInstance();

    BorderLayout 		borderLayout1 		= new BorderLayout();
    /**
     * Reference to this dialog, used by exit_proc to clear the content pane before dispose.
     */
    JDialog last_frm = this;
    TableScrollPane tableScrollPane1 = new TableScrollPane();
    JPanel jPanel2 = new JPanel();
    JdbTable jdbTable1 = new JdbTable();
     /**
      * Holds the loaded pardakht rows; its cursor is the table's current row, so every method that
      * walks it also moves the visible selection.
      */
     QueryDataSet queryDataSet1 		= new QueryDataSet();
    String ins_code = "";
	String ins_name = "";
    /**
     * Written by every renderer while painting: rowno gets the last selected row painted, colno
     * the focused column.
     */
    int rowno=0;
	int colno=0;
	/**
	 * Number of next() or prior() calls made by Page Down and Page Up, so each press moves the
	 * cursor 14 rows.
	 */
	int line_per_page=14;
	JLabel tot_mab =new JLabel("");
	/**
	 * Sum of mablagh over ticked rows; it starts at zero and only the Insert and Delete branches
	 * of the key handler change it.
	 */
	BigDecimal  tot_mablagh =new BigDecimal(0);
	TableColumn  col_sanad_san,col_sanad_bank,col_bank_code,col_bank_name,col_pardakht_code,col_pardakht_name ;
	TableColumn  col_sh_check ;
	TableColumn  col_girandeh_code ,col_girandeh_name,col_sharh, col_vaziat_cod ,col_vaziat ;
	TableColumn  col_mablagh,col_sarresid,col_sodor,col_radif, col_tike ;
	/**
	 * abi is the background of unselected cells, and abi_brith the background of selected cells
	 * without focus.
	 */
	Color abi =new Color(0,0,160);
	Color abi_brith =new Color(205,205,255);
	int sn_no = 0;
	/**
	 * Set in jbInit to the screen width and 70% of the screen height; they size and place the
	 * footer panel.
	 */
	int hori=0,vert=0;
	String tik_code="";
    /**
     * Date read from pub_var.rcvd after the get_1_date prompt; it is written into every asnad
     * row's tarykh.
     */
    String date_san="";
    String bank_cod="";
    /**
     * Each cod_to_name call in the sabt_sanad methods is followed by reads of pub_var.kol_nam,
     * moin_nam and taf_nam, so that call must stay directly before those reads.
     */
    code_pars cp=new code_pars();

    /**
     * kodom picks which rows are loaded and which voucher is written on exit: 1 loads rows with
     * vaziat_cod 1 and writes sabt_sanad_sade, 2 and 3 both load rows with vaziat_cod 2 and write
     * sabt_sanad_vosol and sabt_sanad_ebtal respectively. Any other value loads the vaziat_cod 0
     * rows but never posts. A blank bank_cod means no bank filter is applied.
     */
    public sabt_sanad_par(Frame frame, String title, boolean modal,int kodom,String bank_cod) {
        super(frame, title, modal);
        noe_sanad=kodom;
        this.bank_cod=bank_cod;
        // jbInit runs before pack so the preferred size includes the table and footer; an
        // exception from the query or layout is shown in a message box, and construction then goes
        // on without pack.
        try {
            jbInit();
            pack();
        }
        catch(Exception exception) {
        	JOptionPane.showMessageDialog(null,exception.getMessage()); 
        }
    }

    /**
     * Builds the WHERE clause, opens the query, then sets up columns, renderers, key handling,
     * footer and listeners, in that order.
     */
    private synchronized void jbInit() throws Exception {
    	    setCursor(pub_var.hand_cursor);
    	    tableScrollPane1.getViewport().setBackground(Color.blue.darker().darker());
    	    jPanel2.setBackground(Color.LIGHT_GRAY);
			// Default filter, kept when kodom is not 1, 2 or 3.
			String cond="vaziat_cod=0";
			switch(noe_sanad)
			{
			case 1:
				cond="vaziat_cod=1";
				break;
			case 2:
				cond="vaziat_cod=2";
				break;
			case 3:
				cond="vaziat_cod=2";
				break;
			}
			// A bank_cod that is blank or only spaces adds no filter; otherwise each single quote
			// is doubled, so A'1 becomes 'A''1' inside the literal.
			if(bank_cod.trim().length() != 0)
				cond=cond+" AND bank_code='"+bank_cod.replace("'","''")+"'";
			// The select order fixes the column ordinals used by CustomColumnsDescriptor below:
			// tike is 0, mablagh 1, through sanad_bank at 16; hesab_no and factdate come last and
			// get no TableColumn here.
			String sq="select " +
			" tike," +
			" mablagh, " +
			"        girandeh_name, " +
			"        sh_check , " +
			"        bank_name, " +
			"        sarresid," +
			"radif, "+
			"        sodor, " +
			"        vaziat_cod, " +
			"        vaziat," +
			"           sharh, " +
			"           girandeh_code , " +
			"        pardakht_code ," +
			"pardakht_name, "+
			"        bank_code ," +
			"        sanad_san ," +
			"sanad_bank ," +
			"        hesab_no ," +
			"factdate "+
			" from pardakht" +
			"  where "+cond ;
			
			// pub_var.query binds this SQL to the dataset; open() below runs it, and the table is
			// bound first so it shows the rows as soon as they load.
			pub_var.query(queryDataSet1, sq);
			jdbTable1.setDataSet(queryDataSet1);
			queryDataSet1.open();
			// A row id on radif, the cheque's row number, is what lets saveChanges write the
			// edited status and voucher numbers back to its own pardakht row.
			queryDataSet1.setRowId("radif",true);
			// sort_table runs only when at least one row was loaded; it orders rows by radif and
			// blanks tike on each one, so no row starts ticked.
			if(queryDataSet1.rowCount() != 0)
				sort_table();
				jdbTable1.getTableHeader().setFont(pub_var.times_plain20);
    	    	jdbTable1.getTableHeader().setBackground(Color.gray.brighter());
				jdbTable1.setFont(pub_var.times_bold16);
				jdbTable1.setGridColor(Color.white.darker());
	    	    jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan,1));
   	    	  jdbTable1.setRowHeight(30);
   	    	  jdbTable1.setIntercellSpacing(new java.awt.Dimension(3, 3));
   	    	  jdbTable1.setPopupMenuEnabled(false);
   	    	  jdbTable1.setColumnSortEnabled(true);
   	    	  jdbTable1.setForeground(Color.white);
			  jdbTable1.setBackground(abi);

				// Each TableColumn index equals the field's position in the select above.
				col_tike = new TableColumn(0);
				col_tike.setHeaderValue(pub_var.tick);
				col_tike.setPreferredWidth(25);

				col_mablagh = new TableColumn(1);
				col_mablagh.setHeaderValue("مبلغ چک");
				col_mablagh.setPreferredWidth(210);

				col_girandeh_name = new TableColumn(2);
				col_girandeh_name.setHeaderValue("گیرنده چک");
				col_girandeh_name.setPreferredWidth(275);

				col_sh_check = new TableColumn(3);
				col_sh_check.setHeaderValue("شماره چک");
				col_sh_check.setPreferredWidth(150);

				col_bank_name = new TableColumn(4);
				col_bank_name.setHeaderValue("نام بانک");
				col_bank_name.setPreferredWidth(200);

				col_sarresid = new TableColumn(5);
				col_sarresid.setHeaderValue("سررسید");
				col_sarresid.setPreferredWidth(130);

				col_radif= new TableColumn(6);
				col_radif.setHeaderValue("ردیف");
				col_radif.setPreferredWidth(70);

				col_sodor = new TableColumn(7);
				col_sodor.setHeaderValue("صدور");
				col_sodor.setPreferredWidth(130);

				// A width of 5 leaves vaziat_cod almost invisible while keeping it in the column
				// set.
				col_vaziat_cod = new TableColumn(8);
				col_vaziat_cod.setHeaderValue("V");
				col_vaziat_cod.setPreferredWidth(5);

				col_vaziat = new TableColumn(9);
				col_vaziat.setHeaderValue("وضعیت چک");
				col_vaziat.setPreferredWidth(150);

				col_sharh = new TableColumn(10);
				col_sharh.setHeaderValue("شرح چک");
				col_sharh.setPreferredWidth(560);

				col_girandeh_code = new TableColumn(11);
				col_girandeh_code.setHeaderValue("کد گیرنده چک");
				col_girandeh_code.setPreferredWidth(180);

				col_pardakht_code = new TableColumn(12);
				col_pardakht_code.setHeaderValue("کد اسناد پرداختنی");
				col_pardakht_code.setPreferredWidth(180);

				col_pardakht_name = new TableColumn(13);
				col_pardakht_name.setHeaderValue("اسناد پرداختنی");
				col_pardakht_name.setPreferredWidth(280);

				col_bank_code = new TableColumn(14);
				col_bank_code.setHeaderValue("کد بانک");
				col_bank_code.setPreferredWidth(180);

				col_sanad_san = new TableColumn(15);
				col_sanad_san.setHeaderValue("سند صندوق");
				col_sanad_san.setPreferredWidth(100);

				col_sanad_bank = new TableColumn(16);
				col_sanad_bank.setHeaderValue("سندوصول");
				col_sanad_bank.setPreferredWidth(100);

					  // The ordinal array and the TableColumn array must stay in the same order,
					  // one column per selected field up to sanad_bank.
					  jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16}, 
								 							 	 		   new TableColumn[]{col_tike,col_mablagh,col_girandeh_name,col_sh_check,col_bank_name,col_sarresid,
													 				   col_radif,col_sodor,col_vaziat_cod,col_vaziat,col_sharh,col_girandeh_code,col_pardakht_code,
                                                                        col_pardakht_name,col_bank_code,col_sanad_san,col_sanad_bank}));

				// Each column gets its own JLabel because a renderer reuses its one label for
				// every cell it paints.
				JLabel  tik_lable = new JLabel(" ");
				col_tike.setCellRenderer(new english_render(tik_lable));
					
				JLabel  vaz_lable = new JLabel(" ");
				col_vaziat.setCellRenderer(new english_render(vaz_lable));
				
					
				JLabel mab_lable = new JLabel(" ");	
				// mablagh and sh_check use MablaghRender, which shows the value with grouping from
				// nf.
				col_mablagh.setCellRenderer(new MablaghRender(mab_lable));	

				JLabel radif_lable = new JLabel(" ");
				col_radif.setCellRenderer(new AdadRender(radif_lable));
					
				JLabel sodor_lable = new JLabel(" ");
				col_sodor.setCellRenderer(new AdadRender(sodor_lable));
					
				JLabel sarres_lable = new JLabel(" ");
				col_sarresid.setCellRenderer(new AdadRender(sarres_lable));
				
				JLabel sh_lable = new JLabel(" ");
				col_sharh.setCellRenderer(new PersianRender(sh_lable));
					
				JLabel sader_lable = new JLabel(" ");
				col_girandeh_name.setCellRenderer(new PersianRender(sader_lable));
					
				JLabel scod_lable = new JLabel(" ");
				col_girandeh_code.setCellRenderer(new AdadRender(scod_lable));				
					
				JLabel sharh_lable = new JLabel(" ");
				col_sh_check.setCellRenderer(new MablaghRender(sharh_lable));
				
				JLabel dc_lable = new JLabel(" ");
				col_pardakht_code.setCellRenderer(new AdadRender(dc_lable));
				
				JLabel dn_lable = new JLabel(" ");
				col_pardakht_name.setCellRenderer(new PersianRender(dn_lable));
					
				JLabel bbc_lable = new JLabel(" ");
				col_bank_code.setCellRenderer(new AdadRender(bbc_lable));	

				JLabel bbn_lable = new JLabel(" ");
				col_bank_name.setCellRenderer(new PersianRender(bbn_lable));
					
				JLabel ss_lable = new JLabel(" ");
				col_sanad_san.setCellRenderer(new AdadRender(ss_lable));
					
				JLabel sb_lable = new JLabel(" ");
				col_sanad_bank.setCellRenderer(new AdadRender(sb_lable));
					
				// All navigation, ticking, searching and posting from the keyboard goes through
				// this listener.
				jdbTable1.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					// swallow typing keys so the cells cannot be edited
					if((e.getKeyCode() >= KeyEvent.VK_0 && e.getKeyCode() <= KeyEvent.VK_9) ||
					(e.getKeyCode() >= KeyEvent.VK_NUMPAD0 && e.getKeyCode() <= KeyEvent.VK_NUMPAD9) ||
					(e.getKeyCode() >= KeyEvent.VK_A && e.getKeyCode() <= KeyEvent.VK_Z) ||
					(e.getKeyCode() >= KeyEvent.VK_F1 && e.getKeyCode() <= KeyEvent.VK_F12) || 
					e.getKeyCode() == KeyEvent.VK_ENTER || //enter
					e.getKeyCode() == KeyEvent.VK_BACK_QUOTE ||//`
					e.getKeyCode() == KeyEvent.VK_MINUS || //-
					e.getKeyCode() == KeyEvent.VK_EQUALS || //=
					e.getKeyCode() == KeyEvent.VK_BACK_SLASH || // \
					e.getKeyCode() == KeyEvent.VK_CLOSE_BRACKET || //]
					e.getKeyCode() == KeyEvent.VK_OPEN_BRACKET || // [					
					e.getKeyCode() == KeyEvent.VK_QUOTE || // '					
					e.getKeyCode() == KeyEvent.VK_SEMICOLON || //;
					e.getKeyCode() == KeyEvent.VK_COMMA || //,
					e.getKeyCode() == KeyEvent.VK_PERIOD || // .
					e.getKeyCode() == KeyEvent.VK_SLASH || // /
					e.getKeyCode() == KeyEvent.VK_BACK_SPACE || //bsp
					e.getKeyCode() == KeyEvent.VK_NUM_LOCK || //n lock
					e.getKeyCode() == KeyEvent.VK_DIVIDE || //div
					e.getKeyCode() == KeyEvent.VK_MULTIPLY || //mul
					e.getKeyCode() == KeyEvent.VK_SUBTRACT || //sub
					e.getKeyCode() == KeyEvent.VK_ADD || //add
					e.getKeyCode() == KeyEvent.VK_DECIMAL || //decimal
					e.getKeyCode() == KeyEvent.VK_DELETE || //del
					e.getKeyCode() == KeyEvent.VK_SCROLL_LOCK || //s lock
					e.getKeyCode() == KeyEvent.VK_PAUSE || //pause
					e.getKeyCode() == KeyEvent.VK_DELETE )
						e.consume();
				// This switch runs after the consume test above, so keys such as Enter and Delete
				// are consumed there and still handled here.
				switch(e.getKeyCode()) {
				case KeyEvent.VK_TAB:
					e.consume();
					go_check_no();
					break;
				// Escape takes the same path as closing the window: exit_proc(0) posts any ticked
				// rows and disposes the dialog.
				case KeyEvent.VK_ESCAPE:
					exit_proc(0);
					break;
				case KeyEvent.VK_ENTER:
					e.consume();
					break;
				// The amount is subtracted only when the row was ticked, so Delete on an unticked
				// row leaves the total unchanged; with a total of 500 and a ticked row of 200 the
				// label shows 300.
				case KeyEvent.VK_F7:
				case KeyEvent.VK_DELETE:
					e.consume();
					if(queryDataSet1.rowCount()!=0)
					{
							if(queryDataSet1.getString("tike").trim().length() != 0)
								tot_mablagh=tot_mablagh.add(queryDataSet1.getBigDecimal("mablagh").negate());
							// The total goes through toString and Double before nf formats it;
							// 1234567 shows as 1,234,567 in a locale that groups with commas.
							tot_mab.setText(nf.format(Double.valueOf(tot_mablagh.toString().trim())));
							// The tick is cleared to a single space, which trims to empty, the
							// same blank that sort_table writes and that every tick test expects.
							queryDataSet1.setString("tike"," "); 
							// getRow is compared with getRowCount()-1, so on the last row the
							// cursor stays put; otherwise it moves down one row and repeated
							// presses work down the list.
							if(queryDataSet1.getRow() == queryDataSet1.getRowCount()-1) 
								e.consume();
							else	
								queryDataSet1.next();
							tableScrollPane1.repaint();
					}	
				break;
				// A row is added only when it is not yet ticked, so pressing Insert twice on the
				// same row does not count its amount twice.
				case KeyEvent.VK_F6:
				case KeyEvent.VK_INSERT:
					e.consume();
					if(queryDataSet1.rowCount()!=0)
					{
							if(queryDataSet1.getString("tike").trim().length() == 0) 
							{
								// The three cases do identical work; for a noe_sanad outside 1 to
								// 3 nothing is ticked, but the cursor still advances below.
								switch(noe_sanad)
								{
								case 1:
									    tot_mablagh=tot_mablagh.add(queryDataSet1.getBigDecimal("mablagh")); 	
										tot_mab.setText(nf.format(Double.valueOf(tot_mablagh.toString().trim())));
										queryDataSet1.setString("tike",pub_var.tick);
										break;		 
								case 2:
									    tot_mablagh=tot_mablagh.add(queryDataSet1.getBigDecimal("mablagh")); 	
										tot_mab.setText(nf.format(Double.valueOf(tot_mablagh.toString().trim())));
										queryDataSet1.setString("tike",pub_var.tick);
										break;	
								case 3:
									    tot_mablagh=tot_mablagh.add(queryDataSet1.getBigDecimal("mablagh")); 	
										tot_mab.setText(nf.format(Double.valueOf(tot_mablagh.toString().trim())));
										queryDataSet1.setString("tike",pub_var.tick);
										break;	
								}
							}	
							
							if(queryDataSet1.getRow() == queryDataSet1.getRowCount()-1) 
								e.consume();
							else	
								queryDataSet1.next();
							tableScrollPane1.repaint();
					}	
				break;
				// Space asks for a radif and Tab asks for a cheque number; both searches move the
				// dataset cursor to the match.
				case KeyEvent.VK_SPACE:
					e.consume();
					go_radif_no();
					break;
				// F2 and F10 are consumed and do nothing more.
				case KeyEvent.VK_F2:
					e.consume();
					break;
				case KeyEvent.VK_F10:
					e.consume();
					break;
				// next() stops at the last row, so fewer than 14 remaining rows simply leaves the
				// cursor on the last one.
				case KeyEvent.VK_PAGE_DOWN:
					e.consume();
					for(int j=1;j<=line_per_page;j++) 
						queryDataSet1.next();
					break;
				case KeyEvent.VK_PAGE_UP:
					e.consume();
					for(int j=1;j<=line_per_page;j++) 
								queryDataSet1.prior();
					break;
				// The empty branch lets the table handle Down normally; on the last row, or with
				// no rows, the key is consumed so the selection does not move.
				case KeyEvent.VK_DOWN:
					if((queryDataSet1.getRow() != queryDataSet1.getRowCount()-1) && 					   
					        queryDataSet1.rowCount() != 0 ) {
								
					}
					else
						e.consume();
					break;
				// End and Home act only when rows exist, jumping the cursor to the last or first
				// row.
				case KeyEvent.VK_END:
					e.consume();
					if(queryDataSet1.getRowCount() >= 1 ) 
																	
							queryDataSet1.last();	
					
					break;
				case KeyEvent.VK_HOME:
					e.consume();
					if(queryDataSet1.getRowCount() >= 1 )  
								queryDataSet1.first();	 
					
					break;
		}
	}
	}) ;
	tableScrollPane1.getViewport().add(jdbTable1, null); 
    tableScrollPane1.getViewport().setBackground(Color.blue.darker().darker());
	tableScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	tableScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
    jPanel2.setBackground(Color.LIGHT_GRAY);
    JLabel jbl1 = new JLabel("تغییر Sort ستون = کلیک روی ستون  ");
	JLabel jbl2 = new JLabel(" Ins = تیک ");
	JLabel jbl3 = new JLabel(" Del = حذف تیک ");
	JLabel jbl4 = new JLabel(" Tab,Space = جستجو ");
	JLabel jbl5 = new JLabel(" Esc = ثبت سند ");
	jbl1.setFont(pub_var.times_bold16);
	jbl2.setFont(pub_var.times_bold16);
	jbl3.setFont(pub_var.times_bold16);
	jbl4.setFont(pub_var.times_bold16);
	jbl5.setFont(pub_var.times_bold16);
	jbl5.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
	tot_mab.setOpaque(true);
	tot_mab.setFont(pub_var.adad25);
	tot_mab.setPreferredSize(new Dimension(400, 30));
	tot_mab.setForeground(Color.BLACK);
	tot_mab.setBackground(Color.orange.darker());
	tot_mab.setHorizontalAlignment(SwingConstants.RIGHT);
	tot_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    // With a 1080-pixel-high screen vert is 756, so the footer below is 756/18 = 42 pixels tall.
    hori=(int)pub_var.Scr_Size.getWidth();
    vert=((int)pub_var.Scr_Size.getHeight()*70)/100;

	// Footer items are placed at fractions of the screen width; on a 1920-pixel screen tot_mab
	// starts at x 76 and jbl5 at x 1670.
	jPanel2.setLayout(new XYLayout(hori,vert/18));
	jPanel2.add(tot_mab, 		 new XYConstraints((int)(hori*.04), 0, 240, -1));
	jPanel2.add(jbl1 , new XYConstraints((int)(hori*.27), 4, 270, -1));
	jPanel2.add(jbl2, new XYConstraints((int)(hori*.49), 4, 100, -1));
	jPanel2.add(jbl3, new XYConstraints((int)(hori*.59), 4, 130, -1));
	jPanel2.add(jbl4, new XYConstraints((int)(hori*.71), 4, 180, -1));
	jPanel2.add(jbl5, new XYConstraints((int)(hori*.87), 4, 120, -1));
	getContentPane().add(tableScrollPane1,BorderLayout.CENTER); 
	getContentPane().add(jPanel2,BorderLayout.SOUTH); 
	jdbTable1.setOpaque(true);
	tableScrollPane1.setOpaque(true);
	jPanel2.setOpaque(true);
	// Closing the window posts through exit_proc like Escape; on activation the table takes focus
	// so keys reach the key listener.
	addWindowListener(new WindowAdapter() {
	public void windowClosing(WindowEvent e) {
			exit_proc(0);
	}
	public void windowActivated(WindowEvent e){
		jdbTable1.requestFocus(true);
	}
	});
 	// The shared ToolTipManager is turned off, so tooltips stop for every component in the
 	// application, not only this dialog.
 	ToolTipManager.sharedInstance().setEnabled(false);
 	// After each header click, which sorts by that column, the same custom columns and renderers
 	// are applied again and the cursor returns to the first row.
 	jdbTable1.getTableHeader().addMouseListener(new MouseAdapter() {
    	       		public void mouseClicked(MouseEvent e) {
    	       				jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16}, 
		   								 							 	 		   new TableColumn[]{col_tike,col_mablagh,col_girandeh_name,col_sh_check,col_bank_name,col_sarresid,
															 				   col_radif,col_sodor,col_vaziat_cod,col_vaziat,col_sharh,col_girandeh_code,col_pardakht_code,
         	                                                                   col_pardakht_name,col_bank_code,col_sanad_san,col_sanad_bank}));
	 		           queryDataSet1.first();			  
    	       		}
    	       		
	});
	// Leaves the cursor on the first row when the dialog opens.
	queryDataSet1.first();						
}

/**
 * beg is 1-based and tol is a length: substr("abcdefghijkl",1,10) gives "abcdefghij", and an input
 * shorter than beg+tol-1 characters throws StringIndexOutOfBoundsException.
 */
static String substr(String in,int beg,int tol) {
	return in.substring(beg-1,beg+tol-1);
}

/**
 * Sorts ascending by radif (the false marks the key as not descending), then walks all rows
 * writing a blank tike; the loop assumes at least one row, which jbInit checks before calling.
 */
void sort_table()
{
	boolean sw=true;
	queryDataSet1.setSort(new SortDescriptor("", new String[] {"radif"},
	             new boolean[] {false},null, 0));
	queryDataSet1.first();
	while(sw)	
	{
		queryDataSet1.setString("tike"," ");
		sw=queryDataSet1.next();
	}
}

/**
 * A kodome of -1 skips posting; any other value posts when rows exist and at least one is ticked.
 * The dataset is closed and the dialog disposed in every case.
 */
public void exit_proc(int kodome)
{ 
	if(queryDataSet1.rowCount()!=0 && kodome != -1)
	{

		
		
		JDialog mess,mess1;
		boolean tik_darad=false;
		boolean sw=true;
		// The scan stops at the first ticked row; if none is found no date is asked and nothing is
		// posted.
		queryDataSet1.first();
		while(sw)	
		{
			if(queryDataSet1.getString("tike").trim().length() != 0)
			{
				tik_darad=true;
				break;
			}	
			sw=queryDataSet1.next();
		}	
		
		if(tik_darad) 
		{
			// get_1_date is modal, so date_san is read only after the user closes it.
			mess1=new get_1_date(null,"تاریخ سند",true);
			mess1.setSize(400,100);
			mess1.setLocation((pub_var.Scr_Size.width - 400)/2,(pub_var.Scr_Size.height - 100)/2);
			mess1.setVisible(true);
	  		date_san=pub_var.rcvd;
		}
		// Reset before the peigam prompts so that cases 2 and 3 post only when this prompt sets
		// answer to true.
		pub_var.answer=false;
		
		if(tik_darad) 
		{	

			switch(noe_sanad)
			{
				// Case 1 posts without a confirmation prompt. If sabt_sanad_sade throws,
				// queryDataSet1.saveChanges is skipped, so the pardakht rows keep their stored
				// status.
				case 1:
					try
					{
						sabt_sanad_sade();
						// Writes the vaziat_cod, vaziat and sanad_san edits made by
						// sabt_sanad_sade back to pardakht, matched by the radif row id.
						queryDataSet1.saveChanges();
						
					}
					catch(Exception ex){JOptionPane.showMessageDialog(null,ex.getMessage());}
					break;
				// Cases 2 and 3 post only after a yes in peigam; a no still falls through to close
				// and dispose below without saving anything.
				case 2:
					mess=new peigam(null,"Question"," سند وصول چک صادر گردد ؟ ",true,350,230);
					mess.setVisible(true);
					mess.dispose();
					try
					{
						if(pub_var.answer) 
						{
							sabt_sanad_vosol();
							queryDataSet1.saveChanges();
						}
						
					}
					catch(Exception ex){JOptionPane.showMessageDialog(null,ex.getMessage());}	
					break;
				case 3:
					mess=new peigam(null,"Question"," سند ابطال چک صادر گردد ؟ ",true,350,230);
					mess.setVisible(true);
					mess.dispose();
					try
					{
						if(pub_var.answer) 
						{
							sabt_sanad_ebtal();
							queryDataSet1.saveChanges();
						}	
						
					}
					catch(Exception ex){JOptionPane.showMessageDialog(null,ex.getMessage());}	
					break;
			}
		}
	}	
	// Runs after every path, including no ticks and a declined prompt, so ticks that were never
	// posted are not kept.
	queryDataSet1.close();
  	last_frm.getContentPane().removeAll();
  	this.dispose();
	System.gc();
}

/**
 * Asks for a cheque number in the modal get_string dialog and reads it from pub_var.temp_str; an
 * empty answer does nothing, and text that is not a number makes the BigDecimal constructor throw.
 */
private void go_check_no()
{
	
	pub_var.temp_str="";
	JDialog jd=new get_string(null,"شماره چک",true);
	jd.setSize(300,100);					
	int x=(Toolkit.getDefaultToolkit().getScreenSize().width - 300)/2;
	int y=(Toolkit.getDefaultToolkit().getScreenSize().height - 100)/2;
	jd.setLocation(x,y);
	jd.setVisible(true);
	tableScrollPane1.repaint();
	
	if(pub_var.temp_str.length() != 0)
	{
		BigDecimal var=new BigDecimal(pub_var.temp_str.trim());
		queryDataSet1.first();
		// compareTo ignores scale, so 1200 and 1200.00 count as the same cheque number.
		BigDecimal tmp=queryDataSet1.getBigDecimal("sh_check");
		if(tmp.compareTo(var) != 0)
		{
			boolean yaft=false;
			// A linear scan from the second row; on a match the cursor stays on that row, which
			// the table shows as current.
			while(queryDataSet1.next())
			{
				if(queryDataSet1.getBigDecimal("sh_check").compareTo(var) == 0) 
				{
					rec_no=queryDataSet1.getRow();
					yaft=true;
					break;
				}	
			}
			// On a miss a message is shown and both the cursor and the table selection go to the
			// last row.
			if(yaft == false)
			{
				JOptionPane.showMessageDialog(null,"موردی در جستجو یافت نشد");
				queryDataSet1.last();
				rec_no=queryDataSet1.row();
				jdbTable1.changeSelection(rec_no,0,false,true); 
			}	
		}
		else
			rec_no=queryDataSet1.getRow();
	}		
}

/**
 * Same flow as go_check_no, but matches radif as an int; input that is not an integer makes
 * Integer.valueOf throw.
 */
private void go_radif_no()
{
	pub_var.temp_str="";
	JDialog jd=new get_string(null,"شماره ردیف",true);
	jd.setSize(300,100);					
	int x=(Toolkit.getDefaultToolkit().getScreenSize().width - 300)/2;
	int y=(Toolkit.getDefaultToolkit().getScreenSize().height - 100)/2;
	jd.setLocation(x,y);
	jd.setVisible(true);
	tableScrollPane1.repaint();
	if(pub_var.temp_str.length() != 0)
	{
		int trad= Integer.valueOf(pub_var.temp_str.trim());
		queryDataSet1.first();
		if(queryDataSet1.getInt("radif") != trad	)
		{
			boolean yaft = false;
			while(queryDataSet1.next())
			{
				if(queryDataSet1.getInt("radif") == trad) 
				{
					rec_no=queryDataSet1.getRow();
					yaft=true;
					break;
				}	
			}
			if(yaft == false)
			{
				JOptionPane.showMessageDialog(null,"موردی در جستجو یافت نشد");
				queryDataSet1.last();
				rec_no=queryDataSet1.row();
				jdbTable1.changeSelection(rec_no,0,false,true); 
			}	
		}
		else
			rec_no=queryDataSet1.getRow();
	}	
}	

/**
 * Paints text columns right to left and right aligned, with a leading space; a null value is
 * painted as blanks.
 */
public class PersianRender implements TableCellRenderer {
			 JLabel n_lable;
			
			
			public PersianRender(JLabel in_lable) {
				 n_lable = in_lable;
				 n_lable.setOpaque(true);
				 n_lable.setFont(pub_var.times_plain18);
				 n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
				 n_lable.setHorizontalAlignment(SwingConstants.RIGHT);
			}
			
			
			/**
			 * Unselected cells are white on abi, selected cells black on abi_brith, and the
			 * focused selected cell black on orange; painting a selected cell also records rowno
			 * and, with focus, colno.
			 */
			public Component getTableCellRendererComponent(JTable table, Object val,boolean isSelected, boolean hasFocus, int row, int column) {
				
				if (val != null && val.toString() != null)
					n_lable.setText(" "+val.toString());
					
				else 
					n_lable.setText("          ");
				
				
				if (isSelected) {
					n_lable.setForeground(Color.black);
			    	n_lable.setBackground(abi_brith);
					rowno=row;
						if (hasFocus) {
							colno=column;
							n_lable.setForeground(Color.black);
							n_lable.setBackground(Color.orange);
						}	
					}
					else {
						n_lable.setForeground(Color.white);
						n_lable.setBackground(abi);
					}
				return n_lable;
			}
		}//Class

/**
 * Centres the value in the farsi21 font; used for the tike and vaziat columns.
 */
public class english_render implements TableCellRenderer {
			 JLabel e_lable;
			
			
			public english_render(JLabel en_lable) {
				 e_lable = en_lable;
				 e_lable.setOpaque(true);
				 e_lable.setFont(pub_var.farsi21);
				 e_lable.setHorizontalAlignment(SwingConstants.CENTER);
			}
			
			
			public Component getTableCellRendererComponent(JTable table, Object val,boolean isSelected, boolean hasFocus, int row, int column) {
				
				if (val != null && val.toString() != null)
					e_lable.setText(val.toString());
					
				else 
					e_lable.setText("              ");
				
				
				if (isSelected) {
					e_lable.setForeground(Color.black);
					e_lable.setBackground(abi_brith);
					rowno=row;
						if (hasFocus) {
							colno=column;
							e_lable.setForeground(Color.black);
							e_lable.setBackground(Color.orange);
						}	
					}
					else {
						e_lable.setForeground(Color.white);
						e_lable.setBackground(abi);
					}

				return e_lable;
			}
		
	}//Class

/**
 * Shows numeric values grouped by nf with one trailing space; 2500000 is painted as 2,500,000
 * followed by a space.
 */
public class MablaghRender implements TableCellRenderer {
			 JLabel d_lable;
			
			public MablaghRender(JLabel in_lable) {
				
				 d_lable = in_lable;
					
				 d_lable.setOpaque(true);
				 d_lable.setFont(pub_var.adad25);
			  	 d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
			}
			
			
			public Component getTableCellRendererComponent(JTable table, Object val,boolean isSelected, boolean hasFocus, int row, int column) {
				
				if (val != null && val.toString() != null)
					d_lable.setText(val.toString());
					
				else 
					d_lable.setText("          ");
				// The blank placeholder for null trims to empty, so it is painted as is instead of
				// being parsed by Double.valueOf.
				if (d_lable.getText().toString().trim().length() != 0)
				{
					d_lable.setText(nf.format(Double.valueOf(d_lable.getText()))+" ");
				}	
				if (isSelected) {
					d_lable.setForeground(Color.black);
					d_lable.setBackground(abi_brith);
					rowno=row;
						if (hasFocus) {
							colno=column;
							d_lable.setForeground(Color.black);
							d_lable.setBackground(Color.orange);
							
						}	
					}
					else {
						d_lable.setForeground(Color.white);
						d_lable.setBackground(abi);
					}	
				
				return d_lable;
			}
	}//Class

    /**
     * Centres the raw value in the adad23 font; used for codes, row numbers, voucher numbers and
     * the sodor and sarresid columns.
     */
    public class AdadRender implements TableCellRenderer {
		 JLabel a_lable;
		
		
		public AdadRender(JLabel in_lable) {
			 a_lable = in_lable;
			 a_lable.setOpaque(true);
			 a_lable.setFont(pub_var.adad23);
			 a_lable.setHorizontalAlignment(SwingConstants.CENTER);
		}
		
		
		public Component getTableCellRendererComponent(JTable table, Object val,boolean isSelected, boolean hasFocus, int row, int column) {
			
			if (val != null && val.toString() != null)
				a_lable.setText(val.toString());
				
			else 
				a_lable.setText("          ");
			
			
			if (isSelected) {
				a_lable.setForeground(Color.black);
				a_lable.setBackground(abi_brith);
				rowno=row;
					if (hasFocus) {
						colno=column;
						a_lable.setForeground(Color.black);
						a_lable.setBackground(Color.orange);
						
					}	
				}
				else {
					a_lable.setForeground(Color.white);
					a_lable.setBackground(abi);
				}

			return a_lable;
		}
		
	}//Class

  /**
   * Appends two asnad rows per ticked pardakht row, all under one sanadno. The first puts mablagh
   * in mab_bes against pardakht_code, and the second puts it in mab_bed against girandeh_code. It
   * then sets the pardakht row's vaziat_cod to 2 and stores the voucher number in sanad_san.
   */
  void sabt_sanad_sade()
  {
	  	QueryDataSet qds_asnad=new QueryDataSet();
	    pub_var.query(qds_asnad,"select mab_bes ," +
				"mab_bed, " +
				"sharh, " +
				"hesabno, " +
				"hes_name, " +
				"kol_name, " +
				"moin_name, " +
				"taf_name, " +
				"sanadno, " +
				"tarykh, " +
				"articlno, " +
				"user_nam, " +
				"user_date  " +
				"from asnad " +
				" where sanadno=99999 ");
	     
        qds_asnad.open();
		// The select fixes which asnad columns the appended rows carry; rows are added with
		// insertRow after last(), so their order follows the ticked rows.
		qds_asnad.setRowId("sanadno",true);
		// ar numbers articles across the whole voucher, two per ticked row: three ticked rows give
		// articles 1 to 6.
		float ar=1;
		int no_of_tik=0;
		String tsh="";
		String shakhs_code="";
		String shakhs_name="";
		// One number is taken per call and shared by every asnad row and every posted pardakht
		// row.
		int snno = new def_sanad_fact_check_no().def_sanadno();
		boolean sw=true;
		queryDataSet1.first();
		String s="";
	  	while(sw)	
		{
			if(queryDataSet1.getString("tike").trim().length() != 0)
			{
				no_of_tik++;
				
				// The cheque number text passes through pub_var.remove_ashar, and the description
				// through pub_var.fit_to_100, before being stored in sharh.
				s=queryDataSet1.getBigDecimal("sh_check").toString().trim();
				s=pub_var.remove_ashar(s);
				tsh="پرداخت چك "+queryDataSet1.getString("bank_name").trim()+" "+"رديف"+" "+"("+String.valueOf(queryDataSet1.getInt("radif"))+")"+"  "+ "شماره چك"+" ("+s+")";
				tsh=pub_var.fit_to_100(tsh);

				qds_asnad.last();
				qds_asnad.insertRow(false);	
					
				qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
			 	qds_asnad.setBigDecimal("mab_bes",queryDataSet1.getBigDecimal("mablagh"));
			 	qds_asnad.setString("hesabno",queryDataSet1.getString("pardakht_code"));		 	
			 	qds_asnad.setString("hes_name",queryDataSet1.getString("pardakht_name"));
			 	cp.cod_to_name(queryDataSet1.getString("pardakht_code")) ;		 	
			 	qds_asnad.setString("kol_name",pub_var.kol_nam);
			 	qds_asnad.setString("moin_name",pub_var.moin_nam);
			 	qds_asnad.setString("taf_name",pub_var.taf_nam);
				qds_asnad.setInt("sanadno",snno);
			 	qds_asnad.setFloat("articlno",ar);
				qds_asnad.setString("tarykh",date_san);
				qds_asnad.setString("sharh",tsh);
				qds_asnad.setString("user_nam",pub_var.user_name);
				// user_date gets the first 10 characters of pub_var.date_roz, which must therefore
				// hold at least 10 characters.
				qds_asnad.setString("user_date",substr(pub_var.date_roz,1,10));
				ar++;
				tsh="دريافت چك شماره " +" ("+s+")"+" بابت "+queryDataSet1.getString("sharh").trim();
				tsh=pub_var.fit_to_100(tsh);

				qds_asnad.last();
				qds_asnad.insertRow(false);	
					
				qds_asnad.setBigDecimal("mab_bed",queryDataSet1.getBigDecimal("mablagh"));
			 	qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));
			 	qds_asnad.setString("hesabno",queryDataSet1.getString("girandeh_code"));		 	
			 	qds_asnad.setString("hes_name",queryDataSet1.getString("girandeh_name"));
				cp.cod_to_name(queryDataSet1.getString("girandeh_code")) ;		 	
			 	qds_asnad.setString("kol_name",pub_var.kol_nam);
			 	qds_asnad.setString("moin_name",pub_var.moin_nam);
			 	qds_asnad.setString("taf_name",pub_var.taf_nam);
				qds_asnad.setInt("sanadno",snno);
			 	qds_asnad.setFloat("articlno",ar);
				qds_asnad.setString("tarykh",date_san);
				qds_asnad.setString("sharh",tsh);
				qds_asnad.setString("user_nam",pub_var.user_name);
				qds_asnad.setString("user_date",substr(pub_var.date_roz,1,10));
				// These edits change queryDataSet1 only; exit_proc saves them after this method
				// returns without an exception.
				queryDataSet1.setInt("vaziat_cod",2);
				queryDataSet1.setString("vaziat","درجریان پرداخت"); 
				queryDataSet1.setInt("sanad_san",snno);
				ar++;
				
				
			}	
			sw=queryDataSet1.next();
		}	
	    // The voucher number is reported, then the appended asnad rows are saved; an exception
	    // from saveChanges reaches exit_proc's catch, which then skips saving the pardakht edits.
	    JOptionPane.showMessageDialog(null,"سند شماره("+snno+")" +"ثبت گردید");
        qds_asnad.saveChanges();
        qds_asnad.close();
  }	

  /**
   * Same loop as sabt_sanad_sade, but the first row puts mablagh in mab_bed against pardakht_code
   * and the second in mab_bes against bank_code; the pardakht row gets vaziat_cod 3 and the
   * voucher number in sanad_bank.
   */
  void sabt_sanad_vosol()
  {
	  	QueryDataSet qds_asnad=new QueryDataSet();
	    pub_var.query(qds_asnad,"select " +
				"mab_bes ," +
				"mab_bed," +
				"sharh," +
				"hesabno," +
				"hes_name," +
				"kol_name," +
				"moin_name," +
				"taf_name," +
				"sanadno," +
				"tarykh," +
				"articlno," +
				"user_nam," +
				"user_date " +
				"from asnad " +
				 " where sanadno=99999 ");
	    
        qds_asnad.open();
		qds_asnad.setRowId("sanadno",true);
		float ar=1;
		int no_of_tik=0;
		String tsh="";
		int snno = new def_sanad_fact_check_no().def_sanadno();
		boolean sw=true;
		queryDataSet1.first();
	  	while(sw)	
		{
			if(queryDataSet1.getString("tike").trim().length() != 0)
			{
				no_of_tik++;
				String s=queryDataSet1.getBigDecimal("sh_check").toString().trim();
				s=pub_var.remove_ashar(s);
				tsh="وصول چك " +queryDataSet1.getString("bank_name").trim()+" "+"رديف"+" "+"("+String.valueOf(queryDataSet1.getInt("radif"))+")"+"  "+ "شماره چك"+" ("+s+")";
				
				tsh=pub_var.fit_to_100(tsh);
				qds_asnad.last();
				qds_asnad.insertRow(false);	
					
				qds_asnad.setBigDecimal("mab_bed",queryDataSet1.getBigDecimal("mablagh"));
				qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));
				qds_asnad.setString("hesabno",queryDataSet1.getString("pardakht_code"));		 	
				qds_asnad.setString("hes_name",queryDataSet1.getString("pardakht_name"));
				cp.cod_to_name(queryDataSet1.getString("pardakht_code")) ;		 	
				qds_asnad.setString("kol_name",pub_var.kol_nam);
				qds_asnad.setString("moin_name",pub_var.moin_nam);
				qds_asnad.setString("taf_name",pub_var.taf_nam);
				qds_asnad.setInt("sanadno",snno);
			 	qds_asnad.setFloat("articlno",ar);
				qds_asnad.setString("tarykh",date_san);
				qds_asnad.setString("sharh",tsh);
				qds_asnad.setString("user_nam",pub_var.user_name);
				qds_asnad.setString("user_date",substr(pub_var.date_roz,1,10));
				ar++;
				tsh="وصول چک رديف ("+String.valueOf(queryDataSet1.getInt("radif"))+")"+"  "+ "شماره "+" ("+s+")"+"بابت"+" "+queryDataSet1.getString("sharh").trim();
				tsh=pub_var.fit_to_100(tsh);

				qds_asnad.last();
				qds_asnad.insertRow(false);	
					
				qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
				qds_asnad.setBigDecimal("mab_bes",queryDataSet1.getBigDecimal("mablagh"));
				qds_asnad.setString("hesabno",queryDataSet1.getString("bank_code"));		 	
				qds_asnad.setString("hes_name",queryDataSet1.getString("bank_name"));
				cp.cod_to_name(queryDataSet1.getString("bank_code")) ;	
				qds_asnad.setString("kol_name",pub_var.kol_nam);
			 	qds_asnad.setString("moin_name",pub_var.moin_nam);
			 	qds_asnad.setString("taf_name",pub_var.taf_nam);
			 	qds_asnad.setInt("sanadno",snno);
			 	qds_asnad.setFloat("articlno",ar);
				qds_asnad.setString("tarykh",date_san);
				qds_asnad.setString("sharh",tsh);
				qds_asnad.setString("user_nam",pub_var.user_name);
				qds_asnad.setString("user_date",substr(pub_var.date_roz,1,10));
				queryDataSet1.setInt("vaziat_cod",3);
				queryDataSet1.setString("vaziat","پرداخت شد"); 
				queryDataSet1.setInt("sanad_bank",snno);
				ar++;
				
			}	
			sw=queryDataSet1.next();
		}	
		JOptionPane.showMessageDialog(null,"سند شماره("+snno+")" +"ثبت گردید");
        qds_asnad.saveChanges();
        qds_asnad.close();
	}	
  
  /**
   * Same loop again: the first row puts mablagh in mab_bed against pardakht_code and the second in
   * mab_bes against girandeh_code; the pardakht row gets vaziat_cod 4 and the voucher number in
   * sanad_bank.
   */
  void sabt_sanad_ebtal()
  {
	  	QueryDataSet qds_asnad=new QueryDataSet();
	    pub_var.query(qds_asnad,"select " +
				"mab_bes ," +
				"mab_bed," +
				"sharh," +
				"hesabno," +
				"hes_name," +
				"kol_name," +
				"moin_name," +
				"taf_name," +
				"sanadno," +
				"tarykh," +
				"articlno," +
				"user_nam," +
				"user_date " +
				" from asnad " +
				" where sanadno=99999 ");
				
        qds_asnad.open();
		qds_asnad.setRowId("sanadno",true);
		float ar=1;
		int no_of_tik=0;
		String tsh="";
		int snno = new def_sanad_fact_check_no().def_sanadno();
		boolean sw=true;
		queryDataSet1.first();
		String s="";
	  	while(sw)	
		{
			if(queryDataSet1.getString("tike").trim().length() != 0)
			{
				no_of_tik++;
				
				s=queryDataSet1.getBigDecimal("sh_check").toString().trim();
				s=pub_var.remove_ashar(s);
				tsh="ابطال چك " +queryDataSet1.getString("bank_name").trim()+" "+"رديف"+" "+"("+String.valueOf(queryDataSet1.getInt("radif"))+")"+"  "+ "شماره چك"+" ("+s+")";
				tsh=pub_var.fit_to_100(tsh);

				qds_asnad.last();
				qds_asnad.insertRow(false);	
					
				qds_asnad.setBigDecimal("mab_bed",queryDataSet1.getBigDecimal("mablagh"));
				qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));
				qds_asnad.setString("hesabno",queryDataSet1.getString("pardakht_code"));		 	
				qds_asnad.setString("hes_name",queryDataSet1.getString("pardakht_name"));
				cp.cod_to_name(queryDataSet1.getString("pardakht_code")) ;		 	
				qds_asnad.setString("kol_name",pub_var.kol_nam);
				qds_asnad.setString("moin_name",pub_var.moin_nam);
				qds_asnad.setString("taf_name",pub_var.taf_nam);
				qds_asnad.setInt("sanadno",snno);
			 	qds_asnad.setFloat("articlno",ar);
				qds_asnad.setString("tarykh",date_san);
				qds_asnad.setString("sharh",tsh);
				qds_asnad.setString("user_nam",pub_var.user_name);
				qds_asnad.setString("user_date",substr(pub_var.date_roz,1,10));
				ar++;
				// The second row's sharh is built from the same parts as the first, so both asnad
				// rows of a cheque carry the same text.
				s=queryDataSet1.getBigDecimal("sh_check").toString().trim();
				s=pub_var.remove_ashar(s);
				tsh="ابطال چك " +queryDataSet1.getString("bank_name").trim()+" "+"رديف"+" "+"("+String.valueOf(queryDataSet1.getInt("radif"))+")"+"  "+ "شماره چك"+" ("+s+")";
				tsh=pub_var.fit_to_100(tsh);

				qds_asnad.last();
				qds_asnad.insertRow(false);	
					
				qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
				qds_asnad.setBigDecimal("mab_bes",queryDataSet1.getBigDecimal("mablagh"));
				qds_asnad.setString("hesabno",queryDataSet1.getString("girandeh_code"));		 	
				qds_asnad.setString("hes_name",queryDataSet1.getString("girandeh_name"));
				cp.cod_to_name(queryDataSet1.getString("girandeh_code")) ;		 	
				qds_asnad.setString("kol_name",pub_var.kol_nam);
			 	qds_asnad.setString("moin_name",pub_var.moin_nam);
			 	qds_asnad.setString("taf_name",pub_var.taf_nam);
			 	qds_asnad.setInt("sanadno",snno);
			 	qds_asnad.setFloat("articlno",ar);
				qds_asnad.setString("tarykh",date_san);
				qds_asnad.setString("sharh",tsh);
				qds_asnad.setString("user_nam",pub_var.user_name);
				qds_asnad.setString("user_date",substr(pub_var.date_roz,1,10));
				queryDataSet1.setInt("vaziat_cod",4);
				queryDataSet1.setString("vaziat","ابطال شد"); 
				queryDataSet1.setInt("sanad_bank",snno);
				ar++;
				
			}	
			sw=queryDataSet1.next();
		}	
		JOptionPane.showMessageDialog(null,"سند شماره("+snno+")" +"ثبت گردید");
        qds_asnad.saveChanges();
        qds_asnad.close();
	}	
  
}//main class
