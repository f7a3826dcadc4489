/*
 * A dialog lists purchase invoices from the table kharid_kha, one row per invoice number. Its
 * columns are currency type, currency amount, quantity, item, seller, date and number, with totals
 * of amount and quantity below the grid. The constructor builds the layout in jbInit, which loads
 * every invoice through read_data. F2 opens a menu that asks for a seller code, a date range or an
 * item code and passes it to fil_ter; the first filter reloads from the database through
 * read_data, and later ones delete non-matching rows from the loaded qds_help, so filters add up.
 * Enter stores the chosen invoice number in pub_var.temp_int and closes the dialog; Escape or
 * closing the window closes it through exit_proc.
 */
package first;

import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;
import date_tools.get_2_date;
import date_tools.get_code;
import date_tools.please_wait;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

public class help_kha extends JDialog {
    /**
     * Number of rows Page Up and Page Down move the cursor by, one call to prior or next per row.
     */
    int line_per_page = 16;
   /**
    * rowno and colno are set by every renderer below: rowno to the row of the selected cell being
    * painted, and colno to its column when that cell also has focus.
    */
   int rowno = 0;
   int colno = 0;
   /**
    * Chooses which query read_data runs and which test fil_ter applies: 0 loads all invoices, 1
    * filters by seller code, 2 by invoice date range, 3 by item code.
    */
   int item_no = 0;
   /**
    * False until the first filter has run; once it is true, later filters narrow the rows already
    * in qds_help instead of reading the database again.
    */
   boolean f2_zade = false;
   /**
    * tru is the value boolean_render compares a cell to with equals.
    */
   Boolean tru = new Boolean(true);
   Boolean fal = new Boolean(false);

   JPanel jpanel1 = new JPanel();
  TableScrollPane scrollPane1 = new TableScrollPane();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();

  /**
   * Holds the rows shown in jdbtable1; read_data replaces it with a new data set on each load and
   * then binds the table to it.
   */
  QueryDataSet qds_help = new QueryDataSet();
  JdbTable jdbtable1 = new JdbTable();
  /**
   * Reference to the dialog itself, so anonymous listeners can reach its title and content pane.
   */
  JDialog inee= this;
   /**
    * Number format for the default locale, used for the totals and by MablaghRender.
    */
   NumberFormat nf =NumberFormat.getInstance();
   JLabel tot_mab = new JLabel("");
   JLabel tot_ted = new JLabel("");
  /**
   * One TableColumn per visible data column, created in jbInit with model indexes 0 to 6, matching
   * the first seven columns of the query in read_data.
   */
  TableColumn c_noe_arz,c_mablagh,c_tedad,c_kala_nam,c_saheb_nam,c_factdate,c_factno;
  Color abi = new Color(0,0,160);
  Color abi_brith = new Color(205,205,255);

 int x=0,y=0;
 /**
  * Name of the table that is read. It is set with surrounding spaces, trimmed in some queries and
  * joined as is in others, where the spaces only separate SQL words.
  */
 String file_name="";
 int kodom=0;
 /**
  * Turns an account code into a name; read_data reads the result from pub_var.moin_nam right after
  * each call.
  */
 code_pars c_p = new code_pars();


  /**
   * jbInit loads the data and builds the layout, then pack sizes the dialog from the preferred
   * sizes set there. An exception thrown in jbInit is caught, and the dialog stays as far as it
   * was built.
   */
  public help_kha(Frame owner, String  title, boolean modal) {
    super(owner, title, modal);
    kodom=0;
    file_name=" kharid_kha ";

    try {
      jbInit();
      pack();
    }
    catch (Exception exception) {
        exception.getMessage();
    }
  }

  private void jbInit() throws Exception {

     scrollPane1.setBackground(pub_var.jigari.brighter());
     scrollPane1.getViewport().setBackground(pub_var.jigari);
    jdbtable1.setBackground(pub_var.abi);
    jpanel1.setLayout(borderLayout1);

    getContentPane().add(jpanel1);
     // The non-modal wait dialog is painted at once with update, so it shows while read_data works
     // on the same thread.
     JDialog pw=null;
    pw = new please_wait(null,"خواندن اطلاعات",false);
    pw.setVisible(true);
    pw.update(pw.getGraphics());
    // item_no 0 makes the first load read every invoice.
    item_no=0;
    read_data("","") ;
    pw.dispose();

    jdbtable1.getTableHeader().setFont(pub_var.times_plain20);
    jdbtable1.getTableHeader().setBackground(Color.gray.brighter());
    jdbtable1.setFont(pub_var.times_bold16);
    jdbtable1.setGridColor(Color.white.darker());
    jdbtable1.setBorder(BorderFactory.createLineBorder(Color.cyan,1));
    jdbtable1.setRowHeight(35);
    jdbtable1.setIntercellSpacing(new Dimension(3,3));
    jdbtable1.setPopupMenuEnabled(false);
    jdbtable1.setColumnSortEnabled(true);

    jdbtable1.setForeground(Color.white);
    // Column widths are fractions of the screen width. On a 1280-pixel screen, noe_arz gets 64 and
    // the amount 1280/7+20 = 202. Quantity gets 142, item 306, seller 213, and date and number 128
    // each.
    x = java.awt.Toolkit.getDefaultToolkit().getScreenSize().width;
    c_noe_arz= new TableColumn(0) ;
    c_noe_arz.setHeaderValue( "نوع ارز" );
    c_noe_arz.setPreferredWidth(x/20);

	c_mablagh= new TableColumn(1) ;
	c_mablagh.setHeaderValue( "مبلغ ارزی" );
	c_mablagh.setPreferredWidth(x/7 +20);

	c_tedad= new TableColumn(2) ;
	c_tedad.setHeaderValue( "مقدار" );
	c_tedad.setPreferredWidth(x/9);

	c_kala_nam= new TableColumn(3) ;
	c_kala_nam.setHeaderValue( "کالا" );
    c_kala_nam.setPreferredWidth(x/5+50);


	c_saheb_nam= new TableColumn(4) ;
	c_saheb_nam.setHeaderValue( "فروشنده" );
	c_saheb_nam.setPreferredWidth(x/6);

	c_factdate= new TableColumn(5) ;
	c_factdate.setHeaderValue( "تاریخ" );
	c_factdate.setPreferredWidth(x/10);

	c_factno= new TableColumn(6) ;
	c_factno.setHeaderValue( "شماره" );
	c_factno.setPreferredWidth(x/10);


    // Maps the seven visible model columns to the TableColumns above, which carry their titles,
    // widths and renderers.
    jdbtable1.setCustomColumns(new com.borland.dbswing.CustomColumnsDescriptor(
                                      new int[] {0,1,2,3,4,5,6},
                                      new   TableColumn[] {c_noe_arz,c_mablagh,c_tedad, c_kala_nam,c_saheb_nam ,c_factdate,c_factno}));

     // Columns 7 and 8 are kala_hes and saheb_hes. They stay in the data set for the in-memory
     // filters in fil_ter but are not shown.
     jdbtable1.setHiddenColumns(new int[] {7,8});
     scrollPane1.getViewport().add(jdbtable1);
    scrollPane1.setVerticalScrollBarPolicy(com.borland.dbswing.TableScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    scrollPane1.setHorizontalScrollBarPolicy(com.borland.dbswing.TableScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS );

     jpanel1.setBackground(Color.LIGHT_GRAY);
     jPanel2.setBackground(Color.LIGHT_GRAY);
    tot_mab.setOpaque(true);
    tot_mab.setFont(pub_var.adad25);
    tot_mab.setPreferredSize(new Dimension(400,30));
    tot_mab.setForeground(Color.BLACK);
    tot_mab.setBackground(Color.orange.darker());
    tot_mab.setHorizontalAlignment(SwingConstants.RIGHT);
    tot_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

    tot_ted.setOpaque(true);
    tot_ted.setFont(pub_var.adad25);
    tot_ted.setPreferredSize(new Dimension(150,30));
    tot_ted.setForeground(Color.BLACK);
    tot_ted.setBackground(Color.orange.darker());
    tot_ted.setHorizontalAlignment(SwingConstants.RIGHT);
    tot_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

   // The footer is laid out on 60% of the screen width and 90% of its height. On 1280 by 1024 that
   // gives x = 768 and y = 921, a footer 70 pixels high and labels 25 pixels down. tot_mab sits at
   // 107 with width 192, and tot_ted at 307 with width 153.
   x = pub_var.Scr_Size.width;
   y = pub_var.Scr_Size.height;
   x = (x*600/1000);
   y = (y*900/1000);
   jPanel2.setLayout(new XYLayout(x,(y/13) ) );
   jPanel2.add(tot_mab,new XYConstraints(((x*14/100)),(y/30)-5,(x/4),-1));
   jPanel2.add(tot_ted,new XYConstraints(((x*40/100)),(y/30)-5,(x/5),-1));

   JLabel jbl1 = new JLabel("F8 = چاپ");
   jbl1.setBorder(BorderFactory.createRaisedBevelBorder());
   jbl1.setFont(pub_var.times_plain20);
   jbl1.setHorizontalAlignment(SwingConstants.CENTER);
   // x is reset to the full screen width for the key hint labels, while y keeps the 90% value. On
   // a 1280-pixel screen F8 sits at 1024 and F2 at 832, each 142 wide.
   x = pub_var.Scr_Size.width;
   jPanel2.add(jbl1,new XYConstraints(((x*80/100)),(y/30)-5,(x/9),-1));

   JLabel jbl2 = new JLabel("F2 = فیلتر");
   jbl2.setBorder(BorderFactory.createRaisedBevelBorder());
   jbl2.setFont(pub_var.times_plain20);
   jbl2.setHorizontalAlignment(SwingConstants.CENTER);
   x = pub_var.Scr_Size.width;
   jPanel2.add(jbl2,new XYConstraints((x*65/100),(y/30)-5,(x/9),-1));


     getContentPane().add(jpanel1,BorderLayout.NORTH);
    getContentPane().add(scrollPane1,BorderLayout.CENTER);
    getContentPane().add(jPanel2, BorderLayout.SOUTH);

    jdbtable1.setOpaque(true);
    scrollPane1.setOpaque(true);
    jpanel1.setOpaque(true);
    jPanel2.setOpaque(true);

 // A header click can sort the table, so after each click the custom and hidden columns are
 // applied again to keep the titles, widths and renderers set here.
 jdbtable1.getTableHeader().addMouseListener(new java.awt.event.MouseAdapter() {
              public void mouseClicked(MouseEvent e) {
                  jdbtable1.setCustomColumns(new com.borland.dbswing.CustomColumnsDescriptor(
                                        new int[] {0,1,2,3,4,5,6},
                                        new   TableColumn[] {c_noe_arz,c_mablagh,c_tedad, c_kala_nam,c_saheb_nam ,c_factdate,c_factno}));
                jdbtable1.setHiddenColumns(new int[] {7,8});
    }
   });

  jdbtable1.addKeyListener(new KeyAdapter() {
           public void keyPressed(KeyEvent e) {
               switch (e.getKeyCode())
               {
                   // F2 is consumed so the table does not act on it as well, then the filter menu
                   // opens.
                   case KeyEvent.VK_F2:
                             e.consume();
                             get_f2();
                   break;
                   case KeyEvent.VK_ESCAPE:
                                exit_proc();
                   break;
                   // Enter hands the current row's invoice number to the caller through
                   // pub_var.temp_int. With no rows it does nothing and the dialog stays open.
                   case KeyEvent.VK_ENTER:
                        if (qds_help.rowCount() != 0) {
                            pub_var.temp_int=qds_help.getInt("factno");
                            exit_proc();
                        }
                   break;
                   // The page keys step the data set cursor 16 times, and the table selection
                   // follows the data set cursor.
                   case KeyEvent.VK_PAGE_UP:
                        e.consume();
                        for (int j = 1; j <= line_per_page; j++) {
                            qds_help.prior();
                        }
                   break;
                   case KeyEvent.VK_PAGE_DOWN:
                     e.consume();
                     for (int j = 1;j <= line_per_page;j++) {
                       qds_help.next();
                     }
                   break;
                   // At the last row the Down key is consumed so the table does not act on it; on
                   // other rows it moves as usual.
                   case KeyEvent.VK_DOWN:
                        if (qds_help.getRow()==qds_help.getRowCount() -1){
                            e.consume();
                        }
                   break;
                   // Home and End jump to the first or last row only when there is at least one
                   // row.
                   case KeyEvent.VK_HOME:
                     e.consume();
                     if (qds_help.getRowCount() >= 1) {
                       qds_help.first();
                     }
                   break;
                   case KeyEvent.VK_END:
                     e.consume();
                     if (qds_help.getRowCount() >= 1) {
                       qds_help.last();
                     }
                   break;


               }

           }
           public void keyReleased(KeyEvent e) {

        }
  });

	// Each column gets its own renderer with its own label, because a renderer reuses one label
	// for every cell it paints. Text columns use PersianRender; numeric ones, including date and
	// number, use AdadRender.
	JLabel noe_arz_lable 		=new JLabel(" ");

	c_noe_arz.setCellRenderer(new PersianRender(noe_arz_lable));

	JLabel mab_lable 		=new JLabel(" ");

	c_mablagh.setCellRenderer(new AdadRender(mab_lable));


	JLabel ted_lable 		=new JLabel(" ");

	c_tedad.setCellRenderer(new AdadRender(ted_lable));

	JLabel kala_nam_lable =new JLabel(" ");

	c_kala_nam.setCellRenderer(new PersianRender(kala_nam_lable));

	JLabel saheb_nam_lable 		=new JLabel(" ");

	c_saheb_nam.setCellRenderer(new PersianRender(saheb_nam_lable));


	JLabel factdate_lable 		=new JLabel(" ");

	c_factdate.setCellRenderer(new AdadRender(factdate_lable));

	JLabel factno_lable 		=new JLabel(" ");

	c_factno.setCellRenderer(new AdadRender(factno_lable));


	// Closing the window goes through exit_proc, so qds_help is closed as well.
	this.addWindowListener(new java.awt.event.WindowAdapter()

	{

		public void windowClosing(java.awt.event.WindowEvent e)
		{

			exit_proc();                     //  بستن پنجره
		}

		// Each time the dialog becomes active, the table takes focus and cell 0,0 is selected, so
		// the keys above work at once.
		public void windowActivated(java.awt.event.WindowEvent e)

		{
			jdbtable1.requestFocus(true);
            jdbtable1.changeSelection(0,0,false,true);
		}

	}

	);

	}
	/**
	 * Renderer for Persian text, right to left. As an inner class it shares abi_brith, rowno and
	 * colno with the dialog, and it returns for every cell the one label it was given.
	 */
	public  class PersianRender implements TableCellRenderer {

	JLabel n_lable;

	public PersianRender(JLabel in_lable)
	{
		n_lable=in_lable;
		n_lable.setOpaque(true);
		n_lable.setFont(pub_var.times_plain18);
		n_lable.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
		n_lable.setHorizontalAlignment(SwingConstants.RIGHT);
	}

	public Component getTableCellRendererComponent(JTable table,Object val ,boolean isSelected ,boolean hasFocus,int row,int column )

	{

		// Text is set on the same label for every cell, so each branch must set it; otherwise a
		// null value would show the previous cell's text.
		if ((val !=null) && (val.toString() !=null))

			n_lable.setText(" "+val.toString());

		else

			n_lable.setText("          ");

		// Selected cells are black on light blue, and all others yellow on pub_var.jigari. Both
		// branches set both colours because the label is reused from cell to cell.
		if (isSelected) {
			n_lable.setForeground(Color.black);
            n_lable.setBackground(abi_brith);
            rowno = row;
        if (hasFocus)
			colno = column;
		}

		else {

			n_lable.setForeground(Color.yellow);
			n_lable.setBackground(pub_var.jigari);
		}

		return n_lable ;

	}

}
	/**
	 * Centred renderer in pub_var.farsi21. Its selection colours and rowno and colno updates match
	 * PersianRender, but it adds no leading space.
	 */
	public  class english_render implements TableCellRenderer {

	JLabel e_lable;

	public english_render(JLabel en_lable)
	{
		e_lable=en_lable;
		e_lable.setOpaque(true);
		e_lable.setFont(pub_var.farsi21);

		e_lable.setHorizontalAlignment(SwingConstants.CENTER);
	}

	public Component getTableCellRendererComponent(JTable table,Object val ,boolean isSelected ,boolean hasFocus,int row,int column )

	{

		if ((val !=null) && (val.toString() !=null))

			e_lable.setText(val.toString());

		else

			e_lable.setText("              ");

		if (isSelected) {
			e_lable.setForeground(Color.black);
            e_lable.setBackground(abi_brith);
            rowno = row;
        if (hasFocus)
			colno = column;
		}

		else {

			e_lable.setForeground(Color.yellow);
			e_lable.setBackground(pub_var.jigari);
		}

		return e_lable ;

	}

}

	/**
	 * Shows pub_var.tick for a cell equal to Boolean true, and a blank for false, null or any
	 * other value, centred.
	 */
	public  class boolean_render implements TableCellRenderer {

	JLabel e_lable;

	public boolean_render(JLabel en_lable)
	{
		e_lable=en_lable;
		e_lable.setOpaque(true);
		e_lable.setFont(pub_var.farsi21);

		e_lable.setHorizontalAlignment(SwingConstants.CENTER);
	}

	public Component getTableCellRendererComponent(JTable table,Object val ,boolean isSelected ,boolean hasFocus,int row,int column )

	{

		if ((val !=null) && (val.toString() !=null))
					if(val.equals(tru))
			            e_lable.setText(pub_var.tick);
		                else
		            e_lable.setText(" ");
		else

			e_lable.setText(" ");

		if (isSelected) {
			e_lable.setForeground(Color.black);
            e_lable.setBackground(abi_brith);
            rowno = row;
        if (hasFocus)
			colno = column;
		}

		else {

			e_lable.setForeground(Color.yellow);
			e_lable.setBackground(pub_var.jigari);
		}

		return e_lable ;

	}

}


/**
 * Renderer for amounts. It parses the cell text as a double and shows it formatted by nf with a
 * trailing space, right-aligned in pub_var.adad25.
 */
public  class MablaghRender implements TableCellRenderer {

	JLabel d_lable;

	public MablaghRender(JLabel in_lable)
	{
		d_lable=in_lable;
		d_lable.setOpaque(true);
		d_lable.setFont(pub_var.adad25);
		d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
	}

	public Component getTableCellRendererComponent(JTable table,Object val ,boolean isSelected ,boolean hasFocus,int row,int column )

	{

		if ((val !=null) && (val.toString() !=null))
		d_lable.setText(val.toString());

		else

		d_lable.setText("          ");
		// Only non-blank text is parsed, so null cells, set to blanks, skip formatting. With a US
		// default locale, 1234.5 shows as 1,234.5 followed by a space.
		if (d_lable.getText().trim().length() !=0)
		d_lable.setText(nf.format(Double.valueOf(d_lable.getText())) +  " " ) ;
		if (isSelected) {
			d_lable.setForeground(Color.black);
            d_lable.setBackground(abi_brith);
            rowno = row;
        if (hasFocus)
			colno = column;
		}

		else {

			d_lable.setForeground(Color.yellow);
			d_lable.setBackground(pub_var.jigari);
		}

		return d_lable ;

	}

}
	/**
	 * Centred renderer for numbers and dates in pub_var.adad23; it shows the value's text
	 * unchanged.
	 */
	public  class AdadRender implements TableCellRenderer {

	JLabel a_lable;

	public AdadRender(JLabel in_lable)
	{
		a_lable=in_lable;
		a_lable.setOpaque(true);
		a_lable.setFont(pub_var.adad23);
		a_lable.setHorizontalAlignment(SwingConstants.CENTER);

	}

	public Component getTableCellRendererComponent(JTable table,Object val ,boolean isSelected ,boolean hasFocus,int row,int column )

	{

		if ((val !=null) && (val.toString() !=null))

			a_lable.setText(val.toString());

		else

			a_lable.setText("          ");

		if (isSelected) {
			a_lable.setForeground(Color.black);
            a_lable.setBackground(abi_brith);
            rowno = row;
        if (hasFocus)
			colno = column;
		}

		else {

			a_lable.setForeground(Color.yellow);
			a_lable.setBackground(pub_var.jigari);
		}

		return a_lable ;

	}

}

 /**
  * Rebuilds qds_help from the database for the filter in item_no, where cod1 and cod2 are a seller
  * or item code or a date range. It collects distinct invoice numbers into temp1, then reads each
  * invoice and adds one row built from its first record, with codes turned into names by c_p. It
  * then binds the table, fills the total labels and reapplies the column layout; any exception is
  * shown in a message box.
  */
 private void read_data(String cod1,String cod2) {
     QueryDataSet temp1 = new QueryDataSet();
     qds_help = new QueryDataSet();
     // This query opens the data set with the nine columns of the table; rows are inserted into it
     // below.
     pub_var.query(qds_help,"select  noe_arz ,arzi ,meghdar ,kala_nam ,saheb_nam ,factdate ,factno ,kala_hes ,saheb_hes  from "+ file_name.trim()+" where factno=-1");
     qds_help.open();
     qds_help.setRowId("factno",true);

    try {
        switch (item_no) {
        case 0: //همه

            // Reads the shomareh column named after the table into last; the invoice list itself
            // is every distinct factno of 0 or more.
            String sx="select * from shomareh ";
            pub_var.query(temp1,sx);//پیدا کردن آخرین شماره فاکتور
            temp1.open();
            temp1.setRowId(temp1.getColumn(0).getColumnName(),true);
            int last = temp1.getInt(file_name.trim());
            temp1.close();
            int from = 0;
            sx="select distinct factno from "+file_name +"  where factno>="+from;
            pub_var.query(temp1,sx);
            temp1.open();
            temp1.setRowId(temp1.getColumn(0).getColumnName(),true);

            break;
        case 1://فروشنده
             last =10;
            // A code whose characters 11 to 14 are blank or exactly "0" is matched on its first 10
            // characters, so 1234567890 selects every saheb_hes starting with it. Otherwise
            // saheb_hes must equal the whole code.
            if ((pub_var.substr(cod1,11,4).trim().length() != 0 ) && (pub_var.substr(cod1,11,4).trim().compareToIgnoreCase("0")!= 0))
               last = 14;
            else
               last = 10;
            // single quotes are doubled so the code cannot break out of the SQL literal
            if (last == 10)
               sx = "select distinct factno from "+file_name+" where substring(saheb_hes from 1 for 10)='"+pub_var.substr(cod1,1,10).replace("'", "''")+"'";
            else
               sx = "select distinct factno from "+file_name+" where saheb_hes='"+cod1.replace("'", "''")+"'";
            pub_var.query(temp1,sx);
            temp1.open();
            temp1.setRowId(temp1.getColumn(0).getColumnName(),true);
            break;
       case 2://تاریخ فاکتور
            // Dates are compared in the database as text, with both ends inclusive; single quotes
            // are doubled as in the seller case.
            sx = "select distinct factno from "+file_name+" where factdate>='"+cod1.replace("'", "''")+"' AND factdate<='"+cod2.replace("'", "''")+"'";
            pub_var.query(temp1,sx);
            temp1.open();
            temp1.setRowId(temp1.getColumn(0).getColumnName(),true);
            break;

       case 3://کالا

             // Item codes follow the same 10- or 14-character rule as seller codes, applied to
             // kala_hes.
             last =10;
            if ((pub_var.substr(cod1,11,4).trim().length() != 0 ) && (pub_var.substr(cod1,11,4).trim().compareToIgnoreCase("0")!= 0))
               last = 14;
            else
               last = 10;
            if (last == 10)
               sx = "select distinct factno from "+file_name+" where substring(kala_hes from 1 for 10)='"+pub_var.substr(cod1,1,10).replace("'", "''")+"'";
            else
               sx = "select distinct factno from "+file_name+" where kala_hes='"+cod1.replace("'", "''")+"'";

            pub_var.query(temp1,sx);
            temp1.open();
            temp1.setRowId(temp1.getColumn(0).getColumnName(),true);
            break;

       }
       // A second wait dialog shows each invoice number in its title as that invoice is read.
       JDialog pw=null;
       pw = new please_wait(null,"خواندن اطلاعات",false);
       pw.setVisible(true);
       pw.update(pw.getGraphics());
       int temp_factno = 0;
       String sx1="";
       QueryDataSet temp2 = new QueryDataSet();
       boolean sw = true;
       if (temp1.rowCount()==0)
           sw = false;
       temp1.first();
        // One query per invoice number reads all its records. temp2 is closed first so it can take
        // the new query.
        while (temp1.inBounds()) {
           temp_factno = temp1.getInt("factno");
	       temp2.close();
	       sx1="select  noe_arz ,arzi ,meghdar ,kala_nam ,saheb_nam ,factdate ,factno ,kala_hes ,saheb_hes from "+file_name+" where factno="+ temp_factno;
	       pub_var.query(temp2,sx1);
	       temp2.open();
	       temp2.setRowId("factno",true);
	       // Only the first record of each invoice becomes a row, so the list has one row per
	       // invoice. Its amount and quantity are those of that record alone.
	       if (temp2.rowCount()>=1) {
               pw.setTitle("# "+temp2.getInt("factno"));
               pw.update(pw.getGraphics());
               temp2.first();
		       qds_help.insertRow(false) ;
		       qds_help.setInt("factno",temp2.getInt("factno"));
		       qds_help.setString("factdate", temp2.getString("factdate"));
               // cod_to_name leaves its result in pub_var.moin_nam, so each name is copied out
               // right after its own call, before the item code's call.
               c_p.cod_to_name(temp2.getString("saheb_hes"));
		       qds_help.setString("saheb_nam", pub_var.moin_nam);

               c_p.cod_to_name(temp2.getString("kala_hes"));
		       qds_help.setString("kala_nam", pub_var.moin_nam);
		       qds_help.setBigDecimal("arzi",temp2.getBigDecimal("arzi"));
		       qds_help.setString("meghdar",temp2.getString("meghdar"));
		       qds_help.setString("kala_hes",temp2.getString("kala_hes"));
		       qds_help.setString("saheb_hes",temp2.getString("saheb_hes"));
	       }

           temp1.next();
       }
       pw.dispose();
       // The table is bound here because qds_help was replaced at the start of this method.
       jdbtable1.setDataSet(qds_help);
       qds_help.open();
       qds_help.setRowId(qds_help.getColumn(0).getColumnName(),true);

       //محاسبه جمع مبالغ

       BigDecimal tot_angular = new BigDecimal(0);
        // The totals loop ends when next returns false. An empty data set skips the loop, and both
        // totals show zero.
        BigDecimal tmab = new BigDecimal(0);
        BigDecimal tted = new BigDecimal(0);
        sw=true;
        if (qds_help.getRowCount()==0)
          sw=false;
        qds_help.first();
        while (sw){
           tmab=tmab.add(qds_help.getBigDecimal("arzi"));
          // Quantity is text, so it goes through the same comma and decimal stripping as in
          // calcul_jam before it is added.
          tted=tted.add(new BigDecimal
                        (pub_var.remove_ashar(pub_var.remove_kama(qds_help.getString("meghdar")))));
           sw=qds_help.next();
        }
        // Here the amount total's text also goes through remove_ashar, which calcul_jam does not
        // do.
        tot_mab.setText(pub_var.remove_ashar(nf.format(tmab)));
        tot_ted.setText(nf.format(tted));


      // The column layout is applied again after setDataSet, so titles, widths and renderers hold
      // for the new data set.
      jdbtable1.setCustomColumns(new com.borland.dbswing.CustomColumnsDescriptor(
                                      new int[] {0,1,2,3,4,5,6},
                                      new   TableColumn[] {c_noe_arz,c_mablagh,c_tedad, c_kala_nam,c_saheb_nam ,c_factdate,c_factno}));
    jdbtable1.setHiddenColumns(new int[] {7,8});

    } catch (Exception ex) {
     JOptionPane.showMessageDialog(null,ex.getMessage() );
    }
}
         /**
          * Closes qds_help, empties the content pane and disposes the dialog. An invoice number
          * chosen with Enter stays in pub_var.temp_int for the caller.
          */
         public void exit_proc() {

         qds_help.close();
         inee.getContentPane().removeAll();
         dispose();
         System.gc();

     }
/**
 * Shows a popup with three filters: seller or buyer code, invoice date, and item. Each choice
 * opens a modal input dialog. If a value comes back, the title gets it after a slash, item_no is
 * set and fil_ter runs; if nothing comes back, item_no returns to 0 and the first cell is
 * selected.
 */
void get_f2() {
    JPopupMenu pp = new JPopupMenu();
    JMenuItem pp1 = new JMenuItem("فروشنده/خریدار");
    JMenuItem pp2 = new JMenuItem("تاریخ فاکتور");
    JMenuItem pp3 = new JMenuItem("کالا");

    pp1.setFont(pub_var.times_plain20);
    pp2.setFont(pub_var.times_plain20);
    pp3.setFont(pub_var.times_plain20);
    pp1.setBackground(pub_var.tosi);
    pp2.setBackground(pub_var.tosi);
    pp3.setBackground(pub_var.tosi);
    pp1.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    pp2.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    pp3.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);

    pp.add(pp1);
    pp.addSeparator();
    pp.add(pp2);
    pp.addSeparator();
    pp.add(pp3);
    pp.addSeparator();

    x = pub_var.Scr_Size.width;
    y = pub_var.Scr_Size.height;
    x = (x * 600 / 1000);
    y = (y * 900 / 1000);
    pp.requestFocus(true);
    // The popup sits at 94% of the 60% footer width, 721 pixels on a 1280-pixel screen. show does
    // not wait for a choice, so the listeners added below are in place before any click.
    pp.show(jPanel2,(x*94/100),0);

    pp1.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e){
           // The input dialog is 400 wide and centred across the screen, at x 440 on a 1280-pixel
           // screen. Being modal, it returns from setVisible only once closed; the code then reads
           // the code from pub_var.temp_str and the title text from pub_var.name_hesab.
           int x = ((java.awt.Toolkit.getDefaultToolkit().getScreenSize().width-400)/2) ;
           JDialog jd = new get_code(null,"کد خریدار/فروشنده",true);
           jd.setSize(400,100);
           jd.setLocation(x,300);
           jd.setVisible(true);
           if (pub_var.temp_str.trim().length()!=0) {
               if (inee.getTitle().trim().length()==0) {
                inee.setTitle(pub_var.name_hesab);
               }
               else {
                inee.setTitle(inee.getTitle()+"/"+pub_var.name_hesab);
               }
               item_no=1;
               fil_ter(pub_var.temp_str,"");
               }
           else
           {
               item_no=0;

               jdbtable1.changeSelection(0,0, false, true);
           }
    }
    });

    pp2.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e){
           int x = ((java.awt.Toolkit.getDefaultToolkit().getScreenSize().width-400)/2) ;
           JDialog jd = new get_2_date(null,"تاریخ فاکتور ",true,"");
           jd.setSize(400,100);
           jd.setLocation(x,300);
           jd.setVisible(true);
           // Both ends of the range, read from pub_var.rcvd and pub_var.wrtd, must be non-blank
           // for the date filter to run.
           if ((pub_var.rcvd.trim().length()!=0) && (pub_var.wrtd.trim().length()!=0) ) {
               if (inee.getTitle().trim().length()==0) {
                inee.setTitle(pub_var.rcvd+" to "+pub_var.wrtd);
               }
               else {
                inee.setTitle(inee.getTitle()+"/"+pub_var.rcvd+" to "+pub_var.wrtd);
               }
               item_no=2;
               fil_ter(pub_var.rcvd,pub_var.wrtd);
               }
           else
           {
               item_no=0;
               jdbtable1.changeSelection(0,0, false, true);
           }

    }
    });

    pp3.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e){
           int x = ((java.awt.Toolkit.getDefaultToolkit().getScreenSize().width-400)/2) ;
           // The item code is asked for with the same dialog as the seller code and read back
           // through pub_var.temp_str.
           JDialog jd = new get_code(null,"کد کالا ",true);
           jd.setSize(400,100);
           jd.setLocation(x,300);
           jd.setVisible(true);
           if (pub_var.temp_str.trim().length()!=0) {
               if (inee.getTitle().trim().length()==0) {
                inee.setTitle(pub_var.name_hesab);
               }
               else {
                inee.setTitle(inee.getTitle()+"/"+pub_var.name_hesab);
               }
               item_no=3;
               fil_ter(pub_var.temp_str,"");
               }
           else
           {
               item_no=0;
               jdbtable1.changeSelection(0,0, false, true);
           }

    }
    });

}


    /**
     * Applies the filter in item_no with code1 and code2. The first filter reloads qds_help
     * through read_data and sets f2_zade; each later one deletes the rows that fail its test, so
     * each filter narrows the previous result. Finally it selects the last remaining row and
     * recomputes the totals.
     */
    private void fil_ter(String code1,String code2) {
        boolean sw=true;
        // The amount label is cleared first; calcul_jam refills both labels at the end.
        tot_mab.setText(" ");

        switch (item_no) {

        case 1://فروشنده
            if (f2_zade == true) {
                int last =10;
               if ((pub_var.substr(code1,11,4).trim().length() != 0 ) && (pub_var.substr(code1,11,4).trim().compareToIgnoreCase("0")!= 0))
                  last = 14;
               else
                  last = 10;
                // Rows whose saheb_hes differs from the code in its first last characters,
                // ignoring case, are deleted. After a delete the loop tests the row the cursor
                // lands on without calling next. It stops when next returns false or no rows
                // remain.
                if  (qds_help.rowCount()>=1) {
                    sw=true;
                    qds_help.first();
                    while (sw) {
                        if (pub_var.substr(qds_help.getString("saheb_hes"),1,last).compareToIgnoreCase(pub_var.substr(code1,1,last)) != 0)
                        {
                            qds_help.deleteRow();
                            if (qds_help.rowCount() ==0)
                                sw=false;
                        }
                        else
                        {
                             sw=qds_help.next();
                        }

                    }
                }
                break;
            }
            else {
                      // First filter: read_data queries the database with the item_no that get_f2
                      // has already set.
                      read_data(code1,"");
                      f2_zade=true;
    }
   break;
        case 2://تاریخ فاکتور
            // Keeps rows whose trimmed factdate lies between code1 and code2 inclusive, compared
            // as text ignoring case. Other rows are deleted as in the seller filter.
            if (f2_zade == true) {
                if  (qds_help.rowCount()>=1) {
                    sw=true;
                    qds_help.first();
                    while (sw) {
                        if (!((qds_help.getString("factdate").trim().compareToIgnoreCase(code1)>=0)&&(qds_help.getString("factdate").trim().compareToIgnoreCase(code2)<=0))) {
                         qds_help.deleteRow();
                            if (qds_help.rowCount() ==0)
                                sw=false;
                        }
                        else
                        {
                             sw=qds_help.next();
                        }

                    }
                }
                break;
            }
            else {
                  read_data(code1,code2);
                  f2_zade=true;
            }

        break;

        case 3://کالا
            if (f2_zade == true) {
                int last = ((pub_var.substr(code1,11,4).trim().length() != 0 ) && (pub_var.substr(code1,11,4).trim().compareToIgnoreCase("0")!= 0)) ? 14 : 10;

                if  (qds_help.rowCount()>=1) {
                    sw=true;
                    qds_help.first();
                    while (sw) {
                        // As in the first load, only the first 10 characters are compared when
                        // characters 11 to 14 of the code are blank or "0".
                        if (pub_var.substr(qds_help.getString("kala_hes"),1,last).compareToIgnoreCase(pub_var.substr(code1,1,last)) != 0)
                        {
                            qds_help.deleteRow();
                            if (qds_help.rowCount() ==0)
                                sw=false;
                        }
                        else
                        {
                             sw=qds_help.next();
                        }

                    }
                }
                break;
            }

            else {
                      read_data(code1,"");
                      f2_zade=true;
        }
        break;


    }
    // With at least one row left, the table selection moves to the last row; with none, the
    // selection is left as it was.
    if  (qds_help.rowCount()>=1) {
        qds_help.setRowId(qds_help.getColumn(0).getColumnName(),true);
        qds_help.last();
        jdbtable1.changeSelection(qds_help.row(),0, false, true);
        }

     // Totals are recomputed in every case; an empty set gives zero.
     calcul_jam();
    }
 /**
  * Adds up arzi and meghdar over every row. As in read_data, meghdar is read as text and cleaned
  * of commas and its decimal part before it is turned into a BigDecimal.
  */
 private void calcul_jam() {
        BigDecimal tmab = new BigDecimal(0);
          BigDecimal tted = new BigDecimal(0);
          boolean sw=true;
          if (qds_help.getRowCount()==0)
          sw=false;
          qds_help.first();
          while (sw){
             tmab=tmab.add(qds_help.getBigDecimal("arzi"));
             tted=tted.add(new BigDecimal(pub_var.remove_ashar(pub_var.remove_kama(qds_help.getString("meghdar")))));
             sw=qds_help.next();
          }
          tot_mab.setText(nf.format(tmab));
          tot_ted.setText(nf.format(tted));
  }
  }
