/*
 * Shows the settlement rows stored in tasvieh for one invoice (factno) in an editable table, with
 * a running amount total beside the invoice amount. Key presses drive the dialog: arrows, Page
 * Up/Down, Home and End move the dataset cursor and update the total; Insert adds a row taken from
 * a received check (daryaft) or an accounting document (asnad); Delete removes a row; Escape or
 * closing the window runs exit_proc. When anything was inserted or deleted, exit_proc deletes
 * every tasvieh row for the invoice and writes the dataset back in one transaction. When the full
 * total equals the invoice amount, exit_proc also computes an amount-weighted day count and a date
 * from it, and returns them through pub_var.temp_int and pub_var.temp_str with pub_var.tasvie_shod
 * set.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.get_1_sanad;
import date_tools.if_chap;
import date_tools.tole;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ToolTipManager;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

public class tasvie  extends JDialog  // columns-> 0) mablagh  1) sharh  2) sh_check  3) sarresid  4) radif
{
  /**
   * chk_snd is 1 when the new row comes from a check and 2 when it comes from a document.
   * col_count is used as a column index when the selection is moved, and rec_no holds the row that
   * gets reselected when the window is activated.
   */
  int chk_snd=1,col_count=5,rec_no=0;
  java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
  BorderLayout borderLayout1 = new BorderLayout();
	JDialog last_frm=this;
	JPanel jPanel1=new JPanel();
	TableScrollPane tableScrollPane1 = new TableScrollPane();
  JPanel jPanel2=new JPanel();
	JdbTable jdbTable1 = new JdbTable();
  QueryDataSet queryDataSet1 = new QueryDataSet();
	QueryDataSet ras_query=new QueryDataSet();
	/**
	 * rowno and colno are written by the cell renderers whenever they paint a selected or focused
	 * cell, so colno holds the column of the focused cell that the key listener tests.
	 * line_per_page is the number of rows that Page Up and Page Down step.
	 */
	int rowno=0,colno=0,line_per_page=15,tkol_cod=0;
  /**
   * Set by a Delete key press; once it is set, Insert is refused until the dialog is reopened.
   */
  boolean deleted=false;
  TableColumn col_factno, col_radif, col_sarresid, col_sh_check, col_sharh, col_mablagh;
	Color abi=new Color(0, 0, 160),abi_brith = new Color(205, 205, 255);

 /**
  * vfactno is the invoice whose rows are loaded and rewritten. mab_factor is the invoice amount as
  * text. nameh_date is stored as sodor on new rows and is the default start date in Eval_Ras.
  * saheb_cod is passed to the check list dialog.
  */
 int vfactno=0;
 String mab_factor="",nameh_date="",saheb_cod="";
 javax.swing.JLabel tot_mab=new javax.swing.JLabel(""),tot_fac=new javax.swing.JLabel("");
  tole ttol=new tole(0,0,0,0,0,0);

 /**
  * Holds the total shown in tot_mab. Depending on the last action, it is either the running sum
  * from the first row to the cursor or the sum of all rows.
  */
 BigDecimal v_mab=BigDecimal.ZERO;


  /**
   * Any exception thrown while building the dialog is shown in a message box, and the dialog is
   * still returned to the caller.
   */
  public tasvie(Frame owner,String title, boolean modal,int facto,String saheb_cod,String mab_f,String nameh)
  {
    super(owner,title,modal);
    vfactno=facto;
    this.saheb_cod=saheb_cod;
    mab_factor=mab_f;
    nameh_date=nameh;
    try{
      jbInit();
      pack();
    }
    catch (Exception e){JOptionPane.showMessageDialog (null,e.getMessage());}
  }


	private void jbInit() throws Exception
 {
		// Resets the shared pub_var flags, so a caller reading them after the dialog closes sees
		// only what this dialog set. new_upd_del stays 0 unless a row is inserted or deleted, and
		// exit_proc tests it to decide whether to write anything back.
		pub_var.tasv_mashrot=false;
		pub_var.tasvie_shod=false;
		abi=pub_var.jigari;
		pub_var.new_upd_del=0;
		getContentPane().add( jPanel1, BorderLayout. WEST );
		setCursor(pub_var.hand_cursor);
    pub_var.query(queryDataSet1,"select  mablagh ,sharh ,sh_check ,sarresid ,radif ,factno,sodor,vosol  from tasvieh  where factno="+vfactno);
    jdbTable1.setDataSet(queryDataSet1);
    queryDataSet1.open();
    // radif is marked as the row id for the dataset's updates.
    queryDataSet1.setRowId("radif",true);
    if (queryDataSet1.rowCount()!=0) sort_table();
    // Sets the total to the first row's amount, with the cursor left at the first row by
    // sort_table. The full sum computed further down replaces it when the dataset has rows.
    set_tah_jam(0);
		jdbTable1.getTableHeader().setFont(pub_var.times_plain20);
		jdbTable1.getTableHeader().setBackground(Color.gray.brighter() );
		jdbTable1.setFont(pub_var.times_bold16);
		jdbTable1.setGridColor(Color.white.darker());
		jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan, 1));
		jdbTable1.setRowHeight(30);
		jdbTable1.setIntercellSpacing(new Dimension(3, 3));
		jdbTable1.setPopupMenuEnabled(false);
		jdbTable1.setColumnSortEnabled(true);
		jdbTable1.setForeground(Color.white);
		jdbTable1.setBackground(abi);
		int x=Toolkit.getDefaultToolkit().getScreenSize().width , y=Toolkit.getDefaultToolkit().getScreenSize().height ;

		// Widths are fractions of the screen width. On a 1920-pixel screen, for example, this
		// column is 1920/5+10 = 394 and sharh is 640.
		col_mablagh=new TableColumn(0);
		col_mablagh.setHeaderValue("مبلغ");
		col_mablagh.setPreferredWidth(x/5+10);


	  col_sharh=new TableColumn(1);
	  col_sharh.setHeaderValue("شرح");
	  col_sharh.setPreferredWidth(x/3);

	  col_sh_check=new TableColumn(2);
		col_sh_check.setHeaderValue("شماره چک");
		col_sh_check.setPreferredWidth(x/6+5);

	  col_sarresid=new TableColumn(3);
		col_sarresid.setHeaderValue("سررسید");
		col_sarresid.setPreferredWidth(x/10+5);


		col_radif=new TableColumn(4);
		col_radif.setHeaderValue("ردیف");
		col_radif.setPreferredWidth(x/12);



		// Dataset columns 0 to 4 map to the five custom columns. Columns 5 and 6 (factno, sodor)
		// are hidden.
		jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[] { 0,1,2,3,4 }, new TableColumn[] {col_mablagh,col_sharh,col_sh_check,col_sarresid,col_radif}));
		jdbTable1.setHiddenColumns(new int[] { 5,6 });
		jdbTable1.removeEditor();
		javax.swing.JLabel mab_lable=new javax.swing.JLabel(" ");
		col_mablagh.setCellRenderer(new MablaghRender(mab_lable));
		javax.swing.JLabel shar_lable=new javax.swing.JLabel(" ");
		col_sharh.setCellRenderer(new PersianRender(shar_lable));
		javax.swing.JLabel sh_lable=new javax.swing.JLabel(" ");
		col_sh_check.setCellRenderer(new AdadRender(sh_lable));
		javax.swing.JLabel sar_lable=new javax.swing.JLabel(" ");
		col_sarresid.setCellRenderer(new AdadRender(sar_lable));
		javax.swing.JLabel rad_lable=new javax.swing.JLabel(" ");
		col_radif.setCellRenderer(new AdadRender(rad_lable));



	javax.swing.JTextField tf_mab=new javax.swing.JTextField();  //  از یک تکست فکلد جهت تنظیم امکان ویرایش روی جدول استفاده میشود........ #####
		tf_mab.setBackground(Color.yellow);
		tf_mab.setForeground(Color.black);
		tf_mab.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    tf_mab.setFont(pub_var.adad25.deriveFont(29f));
		tf_mab.setOpaque(true);
    tf_mab.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent e) {
      // Enter in the amount editor moves the selection to column 0 of the dataset's current row,
      // and the scroll pane is repainted at once.
      if (e.getKeyCode()==e.VK_ENTER)
			{ jdbTable1.changeSelection(queryDataSet1.row(),0,true,false);
        tableScrollPane1.update(tableScrollPane1.getGraphics());
			}
    }
		public void keyTyped(java.awt.event.KeyEvent e) {}
		public void keyReleased(java.awt.event.KeyEvent e) { }
		});
		DefaultCellEditor dce_mab = new DefaultCellEditor(tf_mab);
		col_mablagh.setCellEditor(dce_mab);
     // Sums every row's amount so the dialog opens showing the full total. An empty dataset shows
     // zero.
     if ( ( queryDataSet1.getRowCount() >= 1 ) ) {
    	v_mab=new BigDecimal(0d);
    	queryDataSet1.first();
    	v_mab=v_mab.add(queryDataSet1.getBigDecimal("mablagh"));
    	while (queryDataSet1.next()) 
    	{v_mab=v_mab.add(queryDataSet1.getBigDecimal("mablagh"));}
    	tot_mab.setText(nf.format(v_mab));
   	  rec_no=queryDataSet1.rowCount()+1;
    	jdbTable1.changeSelection(rec_no, col_count,false,true);
			}  	   
    else
    {
    	v_mab=new BigDecimal(0d);
     	tot_mab.setText(nf.format(v_mab));
    }

   jdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
    public void keyPressed(java.awt.event.KeyEvent e)
    {
      // When the focused cell (colno, set by the renderers) is not the amount column, typing keys
      // are consumed so that only column 0 can be edited. The switch below still runs, because
      // consuming an event does not change its key code.
      if ( colno!=0 && (( e.getKeyCode () >= e.VK_0 && e.getKeyCode ()<=e.VK_9)||( e.getKeyCode () >= e.VK_NUMPAD0 && e.getKeyCode ()<=e.VK_NUMPAD9)||( e.getKeyCode () >= e.VK_A && e.getKeyCode ()<=e.VK_Z ) || (e.getKeyCode () >= e.VK_F1 && e.getKeyCode ()<=e.VK_F12 )|| e.getKeyCode()==e.VK_ENTER  ||  e.getKeyCode()==e.VK_BACK_QUOTE|| e.getKeyCode()==e.VK_MINUS || e.getKeyCode()==e.VK_EQUALS || e.getKeyCode()==e.VK_BACK_SLASH || e.getKeyCode()==e.VK_CLOSE_BRACKET  || e.getKeyCode()==e.VK_OPEN_BRACKET || e.getKeyCode()==e.VK_QUOTE || e.getKeyCode()==e.VK_SEMICOLON || e.getKeyCode()==e.VK_COMMA|| e.getKeyCode()==e.VK_PERIOD|| e.getKeyCode()==e.VK_SLASH  || e.getKeyCode()==e.VK_BACK_SPACE|| e.getKeyCode()==e.VK_NUM_LOCK || e.getKeyCode()==e.VK_DIVIDE || e.getKeyCode()==e.VK_MULTIPLY|| e.getKeyCode()==e.VK_SUBTRACT|| e.getKeyCode()==e.VK_ADD || e.getKeyCode()==e.VK_DECIMAL ||e.getKeyCode()==e.VK_DELETE|| e.getKeyCode()==e.VK_SCROLL_LOCK|| e.getKeyCode()==e.VK_PAUSE  || e.getKeyCode()==e.VK_DELETE) ) e.consume();

     switch (e.getKeyCode())
     {
      case KeyEvent.VK_ESCAPE :
  			exit_proc();
			break;
      case KeyEvent.VK_PAGE_UP :
         e.consume();
         // Page Up steps back at most line_per_page rows and stops at row 0. Each step subtracts
         // the amount of the row being left, so the running total follows the cursor.
         for (int j=1;j<=line_per_page ;j++ )
          if (queryDataSet1.getRow()>0)
          {
           if (queryDataSet1.getRow()!=0) set_tah_jam(-1);}
      break;
      case KeyEvent.VK_PAGE_DOWN :
          e.consume();
          // Page Down steps forward until the last row, and each step adds the amount of the row
          // entered.
          for (int j=1;j<=line_per_page ;j++ )
          if (queryDataSet1.getRow()<queryDataSet1.getRowCount()-1)
          {
  		    if (queryDataSet1.getRow() != queryDataSet1.getRowCount()-1) set_tah_jam(1);
          }
      break;
      case KeyEvent.VK_END :
          e.consume();
          // End shows the total of all rows and leaves the cursor after set_kol_jam's loop.
          set_kol_jam();
         break;
      case KeyEvent.VK_HOME :
          e.consume();
    			// Home goes to the first row, and the running total becomes that row's amount
    			// alone.
    			if ( ( queryDataSet1.getRowCount() >= 1 ) ) queryDataSet1.first();
          set_tah_jam(0);
      break;
      case KeyEvent.VK_UP :
        e.consume();
		    // At row 0 there is nothing to move to, so the total is reset to the first row's
		    // amount. Otherwise one step back subtracts the current row's amount.
		    if ( queryDataSet1.getRow() == 0 ) 
		    {
    			v_mab=new BigDecimal(0d);
    			v_mab=v_mab.add(queryDataSet1.getBigDecimal("mablagh"));
   	      tot_mab.setText(nf.format(v_mab));
 	      }
	     else set_tah_jam(-1);
      break;
      case KeyEvent.VK_DOWN :
      e.consume();
      // Down moves only when the cursor is not on the last row and the dataset is not empty.
      if( queryDataSet1.getRow()!=queryDataSet1.getRowCount()-1 && queryDataSet1.rowCount()!=0 ) set_tah_jam(1); else e.consume();
      break;
      case KeyEvent.VK_DELETE :
  			e.consume();
        // After a delete, the total is recomputed over all remaining rows, and zero is shown when
        // none are left.
        del_art(e);
        deleted = true;
      	if ( ( queryDataSet1.getRowCount() >= 1 ) ) {
    		v_mab=new BigDecimal(0d);
    		queryDataSet1.first();
    		v_mab=v_mab.add(queryDataSet1.getBigDecimal("mablagh"));
    		while (queryDataSet1.next()) 
    		{v_mab=v_mab.add(queryDataSet1.getBigDecimal("mablagh"));}
    		tot_mab.setText(nf.format(v_mab));
		  	}  	   
	  	else
    	{
	    	v_mab=new BigDecimal(0d);
	    	tot_mab.setText(nf.format(v_mab));
    	}
      break;
      case KeyEvent.VK_INSERT :
  			e.consume();
        // Insert is refused after any delete in this session. Otherwise it adds a row and
        // recomputes the full total.
        if (deleted) JOptionPane.showMessageDialog(null,"به دلیل انجام عمل حذف میبایست خارج شده و مجددا وارد شوید");
        else
        {
        new_art(e);
      	if ( ( queryDataSet1.getRowCount() >= 1 ) ) {
    			v_mab=new BigDecimal(0d);
    			queryDataSet1.first();
    			v_mab=v_mab.add(queryDataSet1.getBigDecimal("mablagh"));
    			while (queryDataSet1.next()) 
    			{v_mab=v_mab.add(queryDataSet1.getBigDecimal("mablagh"));}
    			tot_mab.setText(nf.format(v_mab));
		  	}  	   
	  		else
    			{
	    			v_mab=new BigDecimal(0d);
	    			tot_mab.setText(nf.format(v_mab));
    			}        
        }
      break;

     }
    }


    public void keyReleased(java.awt.event.KeyEvent  e)  {  }
    });

	x=Toolkit.getDefaultToolkit().getScreenSize().width; y=Toolkit.getDefaultToolkit().getScreenSize().height;
	jPanel1.setLayout( new XYLayout(x,y/18));
	tableScrollPane1.getViewport().add(jdbTable1,null);
	tableScrollPane1.getViewport().setBackground(pub_var.jigari);
    tableScrollPane1.setVerticalScrollBarPolicy(JScrollPane. VERTICAL_SCROLLBAR_ALWAYS  );
    tableScrollPane1.setHorizontalScrollBarPolicy(JScrollPane. HORIZONTAL_SCROLLBAR_ALWAYS  );
	jPanel1.setBackground(Color.LIGHT_GRAY);
  jPanel2.setBackground(Color.LIGHT_GRAY);
  tot_mab.setOpaque(true);
  tot_mab.setFont(pub_var.nazanin.deriveFont(27f));
  tot_mab.setPreferredSize(new Dimension(300,30));
  tot_mab.setForeground(Color.black);
  tot_mab.setBackground(Color.orange.darker());
  tot_mab.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	tot_mab.setBorder(BorderFactory.createEtchedBorder( EtchedBorder. RAISED ));

	tot_fac.setOpaque(true);
  tot_fac.setFont(pub_var.nazanin.deriveFont(27f));
  tot_fac.setForeground(Color.black);
  tot_fac.setBackground(Color.white);
  tot_fac.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	tot_fac.setBorder(BorderFactory.createEtchedBorder( EtchedBorder. RAISED ));

   // The invoice amount text is parsed and re-formatted with the same NumberFormat as tot_mab, so
   // that new_art and exit_proc can compare the two label texts directly.
   tot_fac.setText(nf.format((new BigDecimal(pub_var.remove_ashar(pub_var.remove_kama(mab_factor.trim())))))); 	

	javax.swing.JLabel jbl0=new javax.swing.JLabel("تغییر Sort ستون = کلیک روی ستون  ");
	javax.swing.JLabel jbl1=new javax.swing.JLabel(" Ins = اضافه");
	javax.swing.JLabel jbl3=new javax.swing.JLabel(" Esc = ثبت ");
	javax.swing.JLabel jbl6=new javax.swing.JLabel(" Del = حذف ");
   javax.swing.JLabel jbl2=new javax.swing.JLabel("مبلغ فاکتور");

    jbl0.setFont(pub_var.times_bold16);
    jbl1.setFont(pub_var.times_bold16);
    jbl3.setFont(pub_var.times_bold16);
    jbl6.setFont(pub_var.times_bold16);
    jbl2.setFont(pub_var.times_plain20);
    jbl0.setBorder(BorderFactory.createEtchedBorder( EtchedBorder. RAISED ));
    jbl1.setBorder(BorderFactory.createEtchedBorder( EtchedBorder. RAISED ));
    jbl3.setBorder(BorderFactory.createEtchedBorder( EtchedBorder. RAISED ));
    jbl6.setBorder(BorderFactory.createEtchedBorder( EtchedBorder. RAISED ));
	x=Toolkit.getDefaultToolkit().getScreenSize().width;y=Toolkit.getDefaultToolkit().getScreenSize().height;
	jPanel2.setLayout( new XYLayout(x,y/13));
   // Labels are placed at fractions of the screen size through XYLayout, so their positions scale
   // with the resolution.
   jPanel2.add( jbl1, new XYConstraints(x*88/100,y/110,90,-1));
   jPanel2.add( jbl3, new XYConstraints(x*78/100,y/110,90,-1));
   jPanel2.add( jbl6, new XYConstraints(x*88/100,y/23,90,-1));
   jPanel2.add( jbl0, new XYConstraints(x*65/100,y/23,221,-1));
   jPanel2.add( jbl2, new XYConstraints(x*50/100,y/60,221,-1));
   jPanel2.add( tot_mab, new XYConstraints(x*3/100,y/60,200,-1));
   jPanel2.add( tot_fac, new XYConstraints(x*30/100,y/60,200,-1));

    getContentPane().add( jPanel1, BorderLayout. NORTH );
    getContentPane().add( tableScrollPane1, BorderLayout. CENTER );
    getContentPane().add( jPanel2, BorderLayout. SOUTH );

		jdbTable1.setOpaque(true);
		tableScrollPane1.setOpaque(true);
		jPanel1.setOpaque(true);
  	jPanel2.setOpaque(true);
  	// Closing the window goes through exit_proc, the same as Escape. Activation puts the focus
  	// back on the table and reselects rec_no.
  	addWindowListener(new java.awt.event.WindowAdapter() 
  	{
   	public void windowClosing(java.awt.event.WindowEvent e)
    { exit_proc();
    }
    public void windowActivated (WindowEvent e)
    {
      jdbTable1.requestFocus(true);
      jdbTable1.changeSelection(rec_no, col_count,false,true);
    }
    });

      ToolTipManager.sharedInstance().setEnabled(false);
      jdbTable1.getTableHeader().addMouseListener(new java.awt.event.MouseAdapter() {
	  public void mouseClicked(MouseEvent e)
	  {

	  // After each header click, the five custom columns are restored with their headers, widths
	  // and renderers, and the selection returns to row 0.
	  jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[] { 0,1,2,3,4 }, new TableColumn[] {col_mablagh,col_sharh,col_sh_check,col_sarresid,col_radif}));

	  jdbTable1.changeSelection(0, col_count,false,true);

	  }
	  });
  }

	/********************************** متد عبور جهت گرفتن سابسترینگ ***************************************/
	static String substr(String in,int beg,int tol)
	{
		// beg is 1-based and tol is a length. For example, substr("abcdef",2,3) calls
		// substring(1,4) and returns "bcd".
		return in.substring(beg - 1,beg + tol - 1);
	}
	/********************************** متد Sort جدول بعد از بازخوانی اطلاعات ***************************************/

	void sort_table() {
	// Orders the rows by sarresid, with the descending flag false, and then puts the cursor on the
	// first row.
	queryDataSet1.setSort(new SortDescriptor( "" , new String[] { "sarresid" }, new boolean[] { false }, null , 0 ));
	queryDataSet1.first();

	}

	/********************************** متد افزودن ردیف تسویه از چک یا سند ***************************************/
	protected void  new_art(KeyEvent e)
	{
		// Adding stops once the total text equals the invoice total, meaning the invoice is
		// already fully settled.
		set_kol_jam();
		if (tot_mab.getText().trim().length()!=0)
		{
			// Both texts come from the same NumberFormat, so equal amounts produce equal strings
			// after pub_var.remove_kama.
			if (pub_var.remove_kama(tot_fac.getText().trim()).compareToIgnoreCase(pub_var.remove_kama(tot_mab.getText().trim()))==0)
			{
				JOptionPane.showMessageDialog(null,"تسویه به پایان رسیده");
				return;
			}
		}

		// Marks the dataset as changed so that exit_proc rewrites tasvieh.
		rec_no=queryDataSet1.getRow();
		pub_var.new_upd_del=1;

		pub_var.temp_str="";
		pub_var.temp_int=0;

		javax.swing.JDialog Conf_dlg=new if_chap(null,"Invalid","ایا از چک استفاده گردد  ؟",true,(pub_var.Scr_Size.width-300)/2,230);
		Conf_dlg.setVisible(true);
		// A yes answer takes the row from a received check. Any other answer takes it from a
		// document number.
		if (pub_var.answer) chk_snd=1;else chk_snd=2;
		Conf_dlg.dispose();

		if (chk_snd==1)
		{

		// temp_int and forosh are cleared before the check list opens. The code after it reads
		// temp_int as the chosen daryaft radif and forosh as the amount to settle.
		pub_var.temp_int=0;
		pub_var.forosh=BigDecimal.ZERO;
		javax.swing.JDialog list_chk=new read_all_cheq(null,"",true,saheb_cod,queryDataSet1,mab_factor);
		list_chk.setSize(pub_var.Scr_Size.width*75/100,pub_var.Scr_Size.height*80/100);
		list_chk.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		list_chk.setTitle("");
		list_chk.setLocation(pub_var.Scr_Size.width*12/100,pub_var.Scr_Size.height*5/100);
		list_chk.setVisible(true);
		list_chk=null;

	   BigDecimal tot_fact=BigDecimal.ZERO,tot_mabl=BigDecimal.ZERO;
	   QueryDataSet read_chk=new QueryDataSet();
	
  // Loads the chosen check. When no daryaft row matches temp_int, nothing is inserted.
  pub_var.query(read_chk,"select radif ,sarresid ,sh_check ,sharh ,mablagh ,name_bank ,sodor ,sanad_bank   from  daryaft where radif="+pub_var.temp_int);
   read_chk.open();
   read_chk.setRowId("radif",true);
	if (read_chk.rowCount()>=1)
		{
	     queryDataSet1.last();
	     queryDataSet1.insertRow(false);
	     queryDataSet1.setInt("factno",vfactno);
	     queryDataSet1.setInt("radif",read_chk.getInt("radif"));
	     queryDataSet1.setString("sodor",nameh_date);
		// pub_var.answer is read again after the check list dialog has closed. If it is true,
		// sarresid is one day after the date of the document named by sanad_bank. Otherwise it is
		// one day after the check's own due date.
		if (pub_var.answer)
		   queryDataSet1.setString("sarresid",get_tarykh_vos_plus_1(read_chk.getInt("sanad_bank")));
		  else
		   queryDataSet1.setString("sarresid",get_1_roz_next(read_chk.getString("sarresid")));

	     queryDataSet1.setBigDecimal("sh_check",read_chk.getBigDecimal("sh_check"));

					if (tot_fac.getText().trim().length()!=0)
						tot_fact=new BigDecimal(pub_var.remove_kama(tot_fac.getText().trim()));

					if (tot_mab.getText().trim().length()!=0)
						tot_mabl=new BigDecimal(pub_var.remove_kama(tot_mab.getText().trim()));

					// Caps the new row at what is still unsettled. Example: invoice 1000, already
					// settled 700, check 500 gives 500+700-1000 = 200 > 0, so the row gets
					// 1000-700 = 300 and a "part of" description. A check of 200 gives -100, so
					// the row takes the full 200.
					if ((pub_var.forosh.add(tot_mabl).add(tot_fact.negate())).signum()>0)
					{
						queryDataSet1.setString("sharh"," بخشی از مبلغ چک "+read_chk.getString("name_bank").trim());
						queryDataSet1.setBigDecimal("mablagh",(tot_fact.add(tot_mabl.negate())));
					}
				 else
					 {
					 queryDataSet1.setString("sharh","تمامی مبلغ چک "+read_chk.getString("name_bank").trim());
    				queryDataSet1.setBigDecimal("mablagh",pub_var.forosh);
					 }

	     // Saves the inserted row through the dataset before the check query is closed.
	     queryDataSet1.saveChanges();
	    read_chk.cancel();
		read_chk.close();
		}
		}
		else
		{

				pub_var.temp_str="";
				javax.swing.JDialog jd=new get_1_sanad(null,"",true);
				jd.setSize(400,150);  jd.setVisible(true);
				// get_1_sanad leaves the entered document number in pub_var.temp_str, which is
				// parsed here as an int.
				pub_var.temp_int=Integer.parseInt(pub_var.temp_str.trim()); 

	  BigDecimal tot_fact=BigDecimal.ZERO,tot_mabl=BigDecimal.ZERO;
	  QueryDataSet read_snd=new QueryDataSet();

         // A document may have several asnad rows. forosh becomes the sum of the absolute mab_bed
         // values of all of them.
         pub_var.query(read_snd,"select  sanadno ,tarykh ,sharh ,mab_bed ,mab_bes   from  asnad  where sanadno = "+pub_var.temp_int);
			   read_snd.open();
		     read_snd.setRowId("sanadno",true);
		     pub_var.forosh=BigDecimal.ZERO;
		     read_snd.first ();
		     while (read_snd.inBounds ())
		     {
		      pub_var.forosh=pub_var.forosh.add(read_snd.getBigDecimal("mab_bed").abs()); 
		      read_snd.next ();
		     }

			// Without a matching document row, nothing is inserted. sh_check is stored as 0
			// because document rows have no check number.
			if (read_snd.rowCount()>=1)
				{
	         queryDataSet1.last();
	         queryDataSet1.insertRow(false);
	         queryDataSet1.setInt("factno",vfactno);
	         queryDataSet1.setInt("radif",read_snd.getInt("sanadno"));
	         queryDataSet1.setString("sodor",nameh_date);
	         queryDataSet1.setString("sarresid",read_snd.getString("tarykh"));
	         queryDataSet1.setBigDecimal("sh_check",new BigDecimal(0));

					if (tot_fac.getText().trim().length()!=0)
						tot_fact=new BigDecimal(pub_var.remove_kama(tot_fac.getText().trim()));

					if (tot_mab.getText().trim().length()!=0)
						tot_mabl=new BigDecimal(pub_var.remove_kama(tot_mab.getText().trim()));

					// The same remainder cap as the check path: the row gets either the rest of
					// the invoice amount or the whole document sum.
					if ((pub_var.forosh.add(tot_mabl).add(tot_fact.negate())).signum()>0)
					{
						queryDataSet1.setString("sharh"," بخشی از مبلغ سند  "+read_snd.getInt("sanadno"));
						queryDataSet1.setBigDecimal("mablagh",(tot_fact.add(tot_mabl.negate())));
					}
				 else
					 {
					 queryDataSet1.setString("sharh","  مبلغ سند  "+read_snd.getInt("sanadno"));
    				queryDataSet1.setBigDecimal("mablagh",pub_var.forosh);
					 }


	         queryDataSet1.saveChanges();
	         read_snd.cancel();
		     read_snd.close();
				}
		}
}

	/********************************** متد حذف ردیف انتخاب شده ***************************************/
	protected void  del_art(KeyEvent e)
	{
	int row=0;
	// rec_no keeps the row position from before the delete. The table selection moves to the
	// deleted row first and to the dataset's new current row afterwards.
	row=queryDataSet1.row();
    rec_no=queryDataSet1.getRow();
    jdbTable1.changeSelection(queryDataSet1.row(),0,true,true);
	// Only the dataset row goes away here. tasvieh itself changes when exit_proc rewrites all rows
	// for the invoice.
	queryDataSet1.deleteRow();
    pub_var.new_upd_del=1;
	row=queryDataSet1.row();
    jdbTable1.changeSelection(queryDataSet1.row(),col_count,false,true);
    tableScrollPane1.repaint();
	}

	/********************************** متد خروج از فرم با ثبت و یا عدم ثبت اطلاعات ***************************************/
	public  void exit_proc()
	{
		// Clearing temp_str and temp_int means a caller sees 0 and an empty string unless the
		// settlement is complete and Eval_Ras fills them.
		pub_var.temp_str="";
		pub_var.temp_int=0;
		// The comparison needs the sum of all rows, not the running total at the cursor.
		set_kol_jam();
    if (tot_mab.getText().trim().length()!=0)
      if (pub_var.remove_kama(tot_fac.getText().trim()).compareToIgnoreCase(pub_var.remove_kama(tot_mab.getText().trim()))==0)
			{
			// Opened only to get the ras column layout for the rows read_data adds.
			pub_var.query(ras_query,"select  radif, sodor, sarresid, mablagh, roz, datef  from ras  where radif=-1 ");
			ras_query.open();
			ras_query.setRowId("radif",true);
			read_data();
			pub_var.tasvie_shod = true;
			// Eval_Ras reports its result through pub_var.temp_int (days) and pub_var.temp_str
			// (date).
			Eval_Ras(ras_query);
			}
		// The rows are written back only if something was inserted or deleted (new_upd_del set to
		// 1). All tasvieh rows for this invoice are deleted first and then reinserted from the
		// dataset in one transaction, so the dataset is the full source for this factno.
		if (pub_var.new_upd_del != 0)
		{
			pub_var.in_one_transaction(() -> {
				String sx="";
				pub_var.stmt_data.execute("  delete from tasvieh  where factno="+vfactno);
				queryDataSet1.first();
	     		while (queryDataSet1.inBounds())

		{
			// factno, radif, sh_check and mablagh are concatenated into the SQL text, and sodor,
			// sarresid and sharh are bound as parameters. A null or blank sodor is stored as a
			// single space.
			sx=	" insert into tasvieh (factno,radif,sodor,sarresid,sh_check,sharh,mablagh)"  +" values("+vfactno+","+queryDataSet1.getInt("radif")+",?,?,"+pub_var.remove_ashar(pub_var.remove_kama(queryDataSet1.getBigDecimal("sh_check").toString()))+",?,"+pub_var.remove_ashar(pub_var.remove_kama(queryDataSet1.getBigDecimal("mablagh").toString()))+")";

			java.sql.PreparedStatement ps=pub_var.stmt_data.getConnection().prepareStatement(sx);
			ps.setString(1,((queryDataSet1.getString("sodor")!=null && queryDataSet1.getString("sodor").trim().length()!=0)?queryDataSet1.getString("sodor")	:" "));
			ps.setString(2,queryDataSet1.getString("sarresid"));
			ps.setString(3,queryDataSet1.getString("sharh"));
			ps.execute();
			ps.close();

		     queryDataSet1.next();
		}
		return true;
			});
		// The dataset is cancelled and closed only after the rewrite. When nothing changed, it is
		// left as it is before the dialog is disposed.
		queryDataSet1.cancel();
		queryDataSet1.close();
		}
	 last_frm.getContentPane().removeAll();
	 this.dispose();
  	 System.gc();
	}

    /**
     * Copies radif, mablagh, sodor and sarresid from every settlement row into ras_query. Any
     * exception is shown in a message box, and the rows added up to that point remain.
     */
    private void read_data() {
		try {
						BigDecimal tmab = new BigDecimal(0);
			if (queryDataSet1.getRowCount() != 0) {
				queryDataSet1.first();
				while (queryDataSet1.inBounds()) {

					// Rows are inserted into ras_query in memory only and are never saved;
					// Eval_Ras works on these rows alone, as the select loads none.
					// tmab is summed but never read.
					ras_query.insertRow(false);
					ras_query.setInt("radif", queryDataSet1.getInt("radif"));
					ras_query.setBigDecimal("mablagh", queryDataSet1.getBigDecimal("mablagh"));
	    ras_query.setString("sodor",queryDataSet1.getString("sodor"));
	    ras_query.setString("sarresid",queryDataSet1.getString("sarresid"));
		// A start date (sodor) later than the due date is pulled back to the due date, so no row's
		// day span starts after it ends. The comparison is by string order, which follows date
		// order for fixed-width dates.
		if (ras_query.getString("sodor").compareToIgnoreCase(ras_query.getString("sarresid"))>0) ras_query.setString("sodor",ras_query.getString("sarresid"));
	    tmab=tmab.add(ras_query.getBigDecimal("mablagh"));
	    queryDataSet1.next();
				}

			}
		}
		catch ( Exception ex ) { JOptionPane.showMessageDialog(null,ex.getMessage()); }
	}
  /**
   * Computes a weighted average day span: each row's span from sodor to sarresid, weighted by its
   * amount. Adding that average to the earliest start date gives the result date. With one row or
   * none, the result is 0 days and the current row's sarresid. A malformed date is reported in a
   * message box.
   */
  private void Eval_Ras(QueryDataSet ras_query) {
    String t="";
    tole tol_tol=new tole(0,0,0,0,0,0);
    // Defaults to the dialog's nameh_date. If that is null or blank, the earliest sodor among the
    // rows is used.
    String lowest_rcvd=nameh_date;
    boolean vaz=true;

    try
    {
	if ( ( ras_query.rowCount() > 1 ) )  
	{
          ras_query.first();
          t=ras_query.getString("sodor");
       	// Only the first row's sodor is tested. If it is blank, every row's sodor is set to the
       	// earliest sarresid.
       	if (t.trim().length()==0) vaz=false;
	if (!vaz)
	{
	     ras_query.first();
       	     t=ras_query.getString("sarresid");
	     while (ras_query.inBounds()) 
	     {
	      if (ras_query.getString("sarresid").compareToIgnoreCase(t)<0)
	       t=ras_query.getString("sarresid");
	      ras_query.next();
	     }
          ras_query.first();
	  while (ras_query.inBounds()) 
	  {      
       	   ras_query.setString("sodor",t);
	   ras_query.next();
	  }
	}
        
	if ( lowest_rcvd==null || lowest_rcvd.trim().length()==0 )
	{
          ras_query.first();
       	  t=ras_query.getString("sodor");
	  while (ras_query.inBounds()) 
	  {
	   if (ras_query.getString("sodor").compareToIgnoreCase(t)<0)
	    t=ras_query.getString("sodor");
	   ras_query.next();
	  }
        lowest_rcvd=t;
        }

	ras_query.first();
	while (ras_query.inBounds()) 
	{
	String t_rcvd=ras_query.getString("sodor");
	String t_wrtd=ras_query.getString("sarresid");

      // Dates are read as a four-digit year at positions 1 to 4, the month at 6 to 7 and the day
      // at 9 to 10, 1-based, with one separator between the parts.
      int ss1 =Integer.parseInt(pub_var.substr(t_rcvd,1,4));
      int mm1 =Integer.parseInt(pub_var.substr(t_rcvd,6,2));
      int rr1 =Integer.parseInt(pub_var.substr(t_rcvd,9,2));	
      int ss2 =Integer.parseInt(pub_var.substr(t_wrtd,1,4));
      int mm2 =Integer.parseInt(pub_var.substr(t_wrtd,6,2));
      int rr2 =Integer.parseInt(pub_var.substr(t_wrtd,9,2));	
      // roz holds the value tole_shamsi returns for the row's sodor and sarresid dates.
      ras_query.setInt("roz",tol_tol.tole_shamsi(ss1,mm1,rr1,ss2,mm2,rr2));
      ras_query.next();
	}

        BigDecimal t_mab = new BigDecimal(0);
        BigDecimal vazn = new BigDecimal(0);
	ras_query.first();
	while (ras_query.inBounds()) 
	{
        t_mab=t_mab.add(ras_query.getBigDecimal("mablagh"));
        vazn=vazn.add(ras_query.getBigDecimal("mablagh").multiply((new BigDecimal(ras_query.getInt("roz")))));
        ras_query.next();
	}
        // Example: amounts 1000 with roz 10 and 3000 with roz 30 give vazn = 10000+90000 = 100000
        // and t_mab = 4000. The division gives 25.00, which is cast to 25 days.
        int tole_kol =(int) vazn.divide(t_mab,2, RoundingMode.HALF_UP).doubleValue();     

      int ss1 =Integer.parseInt(pub_var.substr(lowest_rcvd,1,4));
      int mm1 =Integer.parseInt(pub_var.substr(lowest_rcvd,6,2));
      int rr1 =Integer.parseInt(pub_var.substr(lowest_rcvd,9,2));	
      // The weighted day count is added to lowest_rcvd to form the result date.
      String rase=tol_tol.add_shamsi(ss1,mm1,rr1,tole_kol);

      pub_var.temp_int=tole_kol;
      pub_var.temp_str=rase;
    	}
   	else
	{
	      pub_var.temp_int=0;
	      pub_var.temp_str=ras_query.getString("sarresid");
	}
   }
   catch (java.lang.NumberFormatException ex) { JOptionPane.showMessageDialog(null,"بروز اشکال در محاسبه راس");}
   // The cursor is returned to the first row whether or not the calculation succeeded.
   tol_tol=null;ras_query.first();
   }

	/********************************** کلاس های نمایش داده های جدول ***************************************/

	public class PersianRender implements TableCellRenderer {
	  /**
	   * One label is shared by every cell of the column. Each call resets its text and colours, so
	   * no state from the previous cell carries over.
	   */
	  JLabel n_lable;

	  public PersianRender(JLabel in_lable) {
	    n_lable = in_lable;
	    n_lable.setOpaque(true);
	    n_lable.setFont(pub_var.times_plain18);
	    n_lable.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
	    n_lable.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	  }

	  public Component getTableCellRendererComponent(JTable table, Object val,
		boolean isSelected, boolean hasFocus, int row, int column) {
	    // A null value is drawn as blank padding. Otherwise the text gets a leading space.
	    if ( ( val != null ) && !( val.toString() == null ) )
	      n_lable.setText( " " + val.toString() );
	    else
	      n_lable.setText( "          " );

	    // Colours: unselected cells are white on abi, selected cells black on abi_brith, and the
	    // focused cell black on orange. Selected and focused cells also record their position in
	    // rowno and colno.
	    if (isSelected) 
		{
	      n_lable.setForeground( Color.black );
	      n_lable.setBackground(abi_brith);
   	      rowno=row;
	      if (hasFocus) 
		{
        	colno=column;
	        n_lable.setForeground( Color.black );
      		n_lable.setBackground(Color.orange);
	      }
	    } else {
	      n_lable.setForeground( Color.white);
	      n_lable.setBackground(abi);
	    }
	    return n_lable;
	  }
	}

	/**
	 * Centres the raw text in farsi21 and uses the same selection colours and rowno/colno tracking
	 * as the other renderers.
	 */
	public class english_render implements TableCellRenderer {
	  JLabel e_lable;

	  public english_render(JLabel en_lable) {
	    e_lable = en_lable;
	    e_lable.setOpaque(true);
	    e_lable.setFont(pub_var.farsi21);
	    e_lable.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
	  }

	  public Component getTableCellRendererComponent(JTable table, Object val,
		boolean isSelected, boolean hasFocus, int row, int column) {
	    if ( ( val != null ) && !( val.toString() == null ) )
	      e_lable.setText( val.toString() );
	    else
	      e_lable.setText( "              " );

	    if (isSelected) 
		{
	      e_lable.setForeground( Color.black );
	      e_lable.setBackground(abi_brith);
		  rowno=row;
	      if (hasFocus) 
		    {
         colno=column;
	       e_lable.setForeground( Color.black );
        e_lable.setBackground(Color.orange);
	     }
	    } else 
		{
	      e_lable.setForeground( Color.white );
	      e_lable.setBackground(abi);
	    }
	    return e_lable;
	  }
	}

	public class MablaghRender implements TableCellRenderer {
	  JLabel d_lable;

	  public MablaghRender(JLabel in_lable) {
	    d_lable = in_lable;
	    d_lable.setOpaque(true);
	    d_lable.setFont(pub_var.adad25);
	    d_lable.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	  }

	  public Component getTableCellRendererComponent(JTable table, Object val,
		boolean isSelected, boolean hasFocus, int row, int column) {
	   if ( ( val != null ) && !( val.toString() == null ) )
	      d_lable.setText( val.toString() );
	    else
	      d_lable.setText( "          " );
 		// A non-blank value is parsed as a double and formatted by the default locale's
 		// NumberFormat, with a trailing space. In a comma-grouping locale, for example, 1234567
 		// shows as "1,234,567 ". Blank padding is left as it is.
 		if ( d_lable.getText().toString().trim().length()!=0) d_lable.setText( nf.format(Double.valueOf(d_lable.getText())) +" ");
    if (isSelected)
		{
	      d_lable.setForeground( Color.black );
	      d_lable.setBackground(abi_brith);
     	      rowno=row;
	      if (hasFocus) 
		{
           	   colno=column;
	           d_lable.setForeground( Color.black );
      		   d_lable.setBackground(Color.orange);
	      }
	    } else 
		{
	      d_lable.setForeground( Color.white);
	      d_lable.setBackground(abi);
	    }
	    return d_lable;
	  }
	}

	/**
	 * Used for the check number, due date and radif columns: centred text in adad23.
	 */
	public class AdadRender implements TableCellRenderer {
	  JLabel a_lable;

	  public AdadRender(JLabel in_lable) {
	    a_lable = in_lable;
	    a_lable.setOpaque(true);
	    a_lable.setFont(pub_var.adad23);
	a_lable.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
	  }

	  public Component getTableCellRendererComponent(JTable table, Object val,
		boolean isSelected, boolean hasFocus, int row, int column) {
	    // The value's text is passed through pub_var.remove_ashar before it is shown.
	    if ( ( val != null ) && !( val.toString() == null ) )
	      a_lable.setText( pub_var.remove_ashar(val.toString()) );
	    else
	      a_lable.setText( "          " );

	    if (isSelected)
		{
	      a_lable.setForeground( Color.black );
	      a_lable.setBackground(abi_brith);
	      rowno=row;
	      if (hasFocus)
		{
		    colno=column;
	      	    a_lable.setForeground( Color.black );
      		    a_lable.setBackground(Color.orange);
		}
	    } else 
		{
	      a_lable.setForeground( Color.white);
	      a_lable.setBackground(abi);
	    }
	    return a_lable;
	  }
	}
   /**
    * Keeps the running total in step with the cursor. -1 subtracts the current row and then moves
    * back, 1 moves forward and then adds, and 0 restarts from the current row. Example with rows
    * 100, 200, 300: 0 at row 0 gives 100, then 1 gives 300, then 1 gives 600, then -1 gives 300 at
    * row 1.
    */
   public void set_tah_jam(int down_up)
   {
    switch (down_up) 
    {
   case -1 :
     v_mab=v_mab.add(queryDataSet1.getBigDecimal("mablagh").negate());
     queryDataSet1.prior();
     break;
   case 1 :
   queryDataSet1.next();
   v_mab=v_mab.add(queryDataSet1.getBigDecimal("mablagh"));
   break;
   case 0 :
    v_mab=queryDataSet1.getBigDecimal("mablagh");
    break;
  }
 tot_mab.setText(nf.format(v_mab));
}

   /**
    * Sets v_mab to the total of all rows (End, and the checks against the invoice amount, which
    * must see the whole settled sum and not the running total up to the cursor).
    */
   private void set_kol_jam()
   {
    // With an empty dataset, the total is zero.
    v_mab=new BigDecimal(0d);
    if ( queryDataSet1.getRowCount() >= 1 ) {
     queryDataSet1.first();
     v_mab=v_mab.add(queryDataSet1.getBigDecimal("mablagh"));
     while (queryDataSet1.next())
     {v_mab=v_mab.add(queryDataSet1.getBigDecimal("mablagh"));}
    }
    tot_mab.setText(nf.format(v_mab));
   }

	/********************************** یک روز بعد از سررسید ***************************************/
	private String get_1_roz_next(String sar){
	String javab="";
	// Parses the due date and returns the date one day later, as computed by ttol.add_shamsi.
	int sal=Integer.parseInt(pub_var.substr(sar,1,4).trim()); 
	int mah=Integer.parseInt(pub_var.substr(sar,6,2).trim());
	int roz=Integer.parseInt(pub_var.substr(sar,9,2).trim());
	javab=ttol.add_shamsi(sal,mah,roz,1);
	return  javab;
	}

/**
 * Looks up the date of document sn_no in asnad and returns the date one day after it.
 */
private String get_tarykh_vos_plus_1(int sn_no){
	String javab="";
	QueryDataSet qds_sanad=new QueryDataSet();;
	pub_var.query(qds_sanad,"select sanadno,tarykh from asnad where sanadno = "+sn_no );;
	qds_sanad.open();
	qds_sanad.setRowId("sanadno",true);
	if (qds_sanad.inBounds())
		javab=qds_sanad.getString("tarykh");
	else
	{
	// When the document does not exist, the message is shown, pub_var.close_all runs, and the
	// whole application exits.
	JOptionPane.showMessageDialog(null,"سند وصول چک معادل این چک وجود ندارد");
	pub_var.close_all();
	System.exit(0);
	}			

	qds_sanad.close();
	String wrtd=javab;
      int s1 =Integer.parseInt(pub_var.substr(wrtd,1,4).trim());	
      int m1 =Integer.parseInt(pub_var.substr(wrtd,6,2).trim());
      int r1 =Integer.parseInt(pub_var.substr(wrtd,9,2).trim());	
     javab=ttol.add_shamsi(s1,m1,r1,1);

	return  javab;
	}

}
