/*
 * A modal dialog that lists the rows of a given data set in a three-column, read-only table and
 * lets the user drill down from a row. On Enter, show_mosh_for copies every row of the detail data
 * set whose for_code matches the current row into a new data set, appends a totals row, and opens
 * a nested instance of this same dialog. That nested instance gets no detail data set, so Enter
 * there does not drill further. F8 passes the shown data set to chap_bed_bes_name, and Escape or
 * closing the window closes the data set and disposes the dialog. The renderers store the selected
 * row in rowno, and windowActivated reads it to restore the selection when the dialog regains
 * focus.
 */
package date_tools;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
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
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import teltevia.chap_bed_bes_name;

import variables.pub_var;

public class show_bed_bes_nam extends JDialog
{
    /**
     * Row last painted as selected by one of the renderers. windowActivated selects this row
     * again, for example after a nested dialog closes.
     */
    int rowno = 0;
    int colno = 0;

    /**
     * Default-locale formatter shared by NumberRender and the text of the totals row.
     */
    NumberFormat nf = NumberFormat.getInstance();
    JDialog last_frm = this;
    code_pars cp = new code_pars();
    BorderLayout borderLayout1 = new BorderLayout();

    TableScrollPane tableScrollPane1 = new TableScrollPane();
    JdbTable jdbTable_seler = new JdbTable();
    QueryDataSet qds_sel = new QueryDataSet();
    TableColumn col_mand_bes;
    TableColumn col_mand_bed;
    TableColumn col_hes_name;

    /**
     * Unselected cells paint yellow on pub_var.black. Selected and focused cells both paint black
     * on cyan, so focus does not change how a cell looks.
     */
    Color Grid_color = Color.white;
    Color hilight_Select_Forground = Color.black;
    Color hilight_Select_background = Color.cyan;
    Color hilight_Fucuse_forground = Color.black;
    Color hilight_Fucuse_background = Color.cyan;
    Color hilight_Unselect_Forground = Color.yellow;
    Color hilight_Unselect_background = pub_var.black;
    String titr = "";
    QueryDataSet qds_moine;

    /**
     * qds is displayed and is closed by exit_proc. qds_moin may be null, which turns Enter into a
     * no-op. The title shown gets an F8 hint appended, while titr keeps the bare title for the
     * print dialog.
     */
    public show_bed_bes_nam(QueryDataSet qds,JDialog owner, String title, boolean ismodalbol,QueryDataSet qds_moin)
    {
	super(owner, title+"                              F8 = چاپ   ",ismodalbol);
	qds_sel=qds;
	qds_moine=qds_moin;
	titr=title;
	try
	{
	    // Any failure during setup is only printed, so the dialog can still be shown partly built.
	    jbInit();
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}

    }

    private void jbInit() throws Exception
    {
	this.getContentPane().setBackground(pub_var.tosi.darker().darker());
	this.getContentPane().setLayout(borderLayout1);
	jdbTable_seler.getTableHeader().setFont(pub_var.times_bold16);
	jdbTable_seler.setFont(pub_var.times_bold16);
	jdbTable_seler.setRowHeight(35);
	jdbTable_seler.setIntercellSpacing(new Dimension(1,1));
	jdbTable_seler.setPopupMenuEnabled(false);
	jdbTable_seler.setColumnSortEnabled(true);
	jdbTable_seler.setGridColor(Grid_color);
	jdbTable_seler.setBorder(BorderFactory.createLineBorder(Grid_color,2));
	jdbTable_seler.setForeground(hilight_Unselect_Forground);
	jdbTable_seler.setBackground(hilight_Unselect_background);
	jdbTable_seler.setDataSet(qds_sel);

	Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
	// The height is 80% of the screen, for example 1080 * 80 / 100 = 864.
	int height=(scr_dim.height*80)/100;

	int width=scr_dim.width;

	// Puts the cursor on the first row before the table is shown.
	qds_sel.first();

	col_mand_bes = new TableColumn(0);
	col_mand_bes.setPreferredWidth(width/5);
	col_mand_bes.setHeaderValue( "مانده بستانکار" );

	col_mand_bed = new TableColumn(1);
	col_mand_bed.setPreferredWidth(width/5);
	col_mand_bed.setHeaderValue( "مانده بدهکار" );

	col_hes_name = new TableColumn(2);
	col_hes_name.setPreferredWidth(width/4+70);
	col_hes_name.setHeaderValue( "نام حساب" );


	// The dialog is as wide as the three columns plus 70 pixels of margin. For a 1920-pixel
	// screen: 384 + 384 + (480 + 70) + 70 = 1388, which places it at x = 1920 - 1388 = 532.
	int tmp=width/5+width/5+width/4+70+70;
	this.setSize(tmp,height);
	// dock the dialog against the right edge of the screen
	this.setLocation(width-tmp, 80);

	// Model columns 0..2 get the titled columns, and 3..9 are hidden. This matches the ten-column
	// select in show_mosh_for, where mand_bes, mand_bed and for_name come first.
	jdbTable_seler.setCustomColumns(new CustomColumnsDescriptor(new int[]
								    {0,1,2},
								    new TableColumn[] {col_mand_bes,col_mand_bed,col_hes_name}));
	jdbTable_seler.setHiddenColumns(new int[] {3,4,5,6,7,8,9});
	jdbTable_seler.setSmartColumnWidths(true);
	// restore the custom column layout after a header click (sorting)
	jdbTable_seler.getTableHeader().addMouseListener(new MouseAdapter()
							 {
							     public void mouseClicked(MouseEvent e)
							     {
								 jdbTable_seler.setCustomColumns(new CustomColumnsDescriptor(new
								     int[]{0,1,2},
								     new TableColumn[] {col_mand_bes,col_mand_bed,
								     col_hes_name}));
							     }
							 });
							
	
	// Each renderer keeps one component and repaints it for every cell of its column.
	JTextField sha_lable=new JTextField(" ");
	col_hes_name.setCellRenderer(new PersianRender(sha_lable));

	JLabel  man_bes_lable=new JLabel(" ");
	col_mand_bes.setCellRenderer(new NumberRender(man_bes_lable));

	JLabel  man_bed_lable=new JLabel(" ");
	col_mand_bed.setCellRenderer(new NumberRender(man_bed_lable));

	jdbTable_seler.addKeyListener(new KeyAdapter()
				      {
					  public void keyPressed(KeyEvent e)
					  {
					      // swallow typing and editing keys so the table stays read-only
					      if((e.getKeyCode()>=KeyEvent.VK_0 && e.getKeyCode()<=KeyEvent.VK_9) ||(e.getKeyCode()>=KeyEvent.VK_NUMPAD0 && e.getKeyCode()<=KeyEvent.VK_NUMPAD9) ||(e.getKeyCode()>=KeyEvent.VK_A && e.getKeyCode()<=KeyEvent.VK_Z) ||(e.getKeyCode()>=KeyEvent.VK_F1 && e.getKeyCode()<=KeyEvent.VK_F12) || e.getKeyCode()==KeyEvent.VK_BACK_QUOTE || e.getKeyCode()==KeyEvent.VK_MINUS  || e.getKeyCode()==KeyEvent.VK_EQUALS || e.getKeyCode()==KeyEvent.VK_BACK_SLASH || e.getKeyCode()==KeyEvent.VK_CLOSE_BRACKET || e.getKeyCode()==KeyEvent.VK_OPEN_BRACKET || e.getKeyCode()==KeyEvent.VK_QUOTE || e.getKeyCode()==KeyEvent.VK_SEMICOLON || e.getKeyCode()==KeyEvent.VK_COMMA || e.getKeyCode()==KeyEvent.VK_PERIOD || e.getKeyCode()==KeyEvent.VK_SLASH || e.getKeyCode()==KeyEvent.VK_BACK_SPACE || e.getKeyCode()==KeyEvent.VK_NUM_LOCK || e.getKeyCode()==KeyEvent.VK_DIVIDE  || e.getKeyCode()==KeyEvent.VK_MULTIPLY       || e.getKeyCode()==KeyEvent.VK_SUBTRACT || e.getKeyCode()==KeyEvent.VK_ADD || e.getKeyCode()==KeyEvent.VK_DECIMAL || e.getKeyCode()==KeyEvent.VK_DELETE || e.getKeyCode()==KeyEvent.VK_SCROLL_LOCK  || e.getKeyCode()==KeyEvent.VK_PAUSE || e.getKeyCode()==KeyEvent.VK_DELETE)
						  e.consume();
					      
					      switch (e.getKeyCode())
					      {
					      case KeyEvent.VK_SPACE:
						  e.consume();
						  break;
					      // Reads for_code and for_name from the current row of qds_sel, so those
					      // columns must exist in the displayed data set.
					      case KeyEvent.VK_ENTER:
						      e.consume();
						
 						     if (qds_moine!=null)
 						     {
 							 show_mosh_for(qds_moine,qds_sel.getInt("for_code"),qds_sel.getString("for_name"));
 						     }
  						  break;
					      case KeyEvent.VK_DOWN:
						  // do not let the cursor move past the last row
						  if(qds_sel.getRow()==qds_sel.getRowCount()-1)
						      e.consume();
						  break;
					      case KeyEvent.VK_F8:
						  e.consume();
						  // The print dialog gets the live qds_sel and has no owner window.
						  new chap_bed_bes_name(null,"مانده حساب فروشندگان سرفصل حساب   "+titr,true,qds_sel);

						  break;
					      case KeyEvent.VK_INSERT:
						  e.consume();
						  break;
					      case KeyEvent.VK_DELETE:
						  e.consume();
						  break;
					      case KeyEvent.VK_ESCAPE:
						  // Escape takes the same path as closing the window.
						  exit_proc();
						  break;
					      }
					  }
				      });

	tableScrollPane1.setBackground(hilight_Unselect_background);
	tableScrollPane1.getViewport().add(jdbTable_seler,null);
	tableScrollPane1.getViewport().setBackground(hilight_Unselect_background);
	tableScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	tableScrollPane1.setOpaque(true);
	getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
	this.addWindowListener(new WindowAdapter()
			       {
				   public void windowClosing(WindowEvent e)
				   {
				       exit_proc();
				   }
				   public void windowActivated(WindowEvent e)
				   {
				       // Puts focus back on the table and selects the cell at rowno, column 0.
				       jdbTable_seler.requestFocus(true);
				       jdbTable_seler.changeSelection(rowno,0,false, true);
				       jdbTable_seler.repaint();
				   }
			       });

    }

    // shows the detail rows of qds_moine that belong to for_cod, with a totals row at the end
    private void show_mosh_for(QueryDataSet qds_moine,int for_cod,String for_n )
    {
	QueryDataSet qds_javab=new QueryDataSet();
	// The query is used for its ten columns, whose order matches the custom and hidden column
	// indices set up in jbInit.
	pub_var.query(qds_javab,"select  mand_bes ,mand_bed ,for_name ,mab_bes ,mab_bed ,name ,moin ,kol ,taf ,for_code  from hesab  where kol=-1");
 	qds_javab.open();
	qds_javab.setRowId("kol",true);
	qds_moine.first();
	// Scans every detail row in order. The for_name of each copied row is taken from the source
	// row's name column, not from its for_name column.
	while (qds_moine.inBounds())
	{
	    if (qds_moine.getInt("for_code")==for_cod)
	    {
		qds_javab.insertRow(false);
		qds_javab.setBigDecimal("mand_bes",qds_moine.getBigDecimal("mand_bes"));
		qds_javab.setBigDecimal("mand_bed",qds_moine.getBigDecimal("mand_bed"));

		qds_javab.setBigDecimal("mab_bes",qds_moine.getBigDecimal("mab_bes"));
		qds_javab.setBigDecimal("mab_bed",qds_moine.getBigDecimal("mab_bed"));
		qds_javab.setString("name",qds_moine.getString("name"));
		qds_javab.setInt("kol",qds_moine.getInt("kol"));
		qds_javab.setInt("moin",qds_moine.getInt("moin"));
		qds_javab.setInt("taf",qds_moine.getInt("taf"));
		qds_javab.setInt("for_code",qds_moine.getInt("for_code"));
		qds_javab.setString("for_name",qds_moine.getString("name"));
	    }
	    qds_moine.next();
	}
	// Leaves the detail data set positioned on its first row again.
	qds_moine.first();
	
	// Sums mand_bes and mand_bed over all copied rows. With no matches, both stay zero.
	BigDecimal tbes=BigDecimal.ZERO;
	BigDecimal tbed=BigDecimal.ZERO;
	qds_javab.first();
	while (qds_javab.inBounds())
	{
	    tbes=tbes.add(qds_javab.getBigDecimal("mand_bes"));
	    tbed=tbed.add(qds_javab.getBigDecimal("mand_bed"));
	    qds_javab.next();
	}
	
	// The totals row's for_name holds a label chosen by the sign of |mand_bed| - |mand_bes|,
	// followed by the absolute difference. For example, mand_bed 500 and mand_bes -300 give 500 -
	// 300 = 200 > 0, so the first suffix is used with amount 200. Equal values give 0, so the
	// second suffix is used with amount 0.
	qds_javab.insertRow(false);
	qds_javab.setBigDecimal("mand_bes",tbes);
	qds_javab.setBigDecimal("mand_bed",tbed);
	qds_javab.setString("for_name","جمع"+(qds_javab.getBigDecimal("mand_bed").abs().add(qds_javab.getBigDecimal("mand_bes").abs().negate()).signum()>0?" (بدهکار)\u00a0" :" (بستانکار) ")+"  "+pub_var.remove_ashar(nf.format(qds_javab.getBigDecimal("mand_bed").abs().add(qds_javab.getBigDecimal("mand_bes").abs().negate()).abs())));

	qds_javab.first();
	// The nested dialog is modal and owned by this one, so setVisible blocks until it closes. Its
	// exit_proc closes qds_javab.
	JDialog jdd = new show_bed_bes_nam(qds_javab,this,"مشتریان  "+for_n,true,null);
	jdd.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	jdd.setVisible(true);
	jdd=null;
    }

    /**
     * Renders text right-to-left in a single text field. A null value shows as blanks, and a
     * selected cell records its row in rowno.
     */
    public class PersianRender implements TableCellRenderer
    {
	JTextField n_lable;
	public PersianRender(JTextField in_lable)
	{
	    n_lable=in_lable;
	    n_lable.setOpaque(true);
	    n_lable.setFont(pub_var.farsi21);
            n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
	    n_lable.setBorder(BorderFactory.createBevelBorder(-1,pub_var.sefid,pub_var.sefid,pub_var.sefid,pub_var.sefid));
	}

	public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
	{
	    if (val!=null && val.toString()!=null) n_lable.setText(val.toString());
	    else  n_lable.setText("          ");
	    if (isSelected)
	    {
		n_lable.setForeground(hilight_Select_Forground);
		n_lable.setBackground(hilight_Select_background);
		rowno=row;
		if(hasFocus)
		{
		    colno=column;
		    n_lable.setForeground(hilight_Fucuse_forground);
		    n_lable.setBackground(hilight_Fucuse_background);
		}
	    }
	    else
	    {
		n_lable.setForeground(hilight_Unselect_Forground);
		n_lable.setBackground(hilight_Unselect_background);
	    }
	    return n_lable;
	}
    }

    /**
     * Works like PersianRender but with a right-aligned label in the adad25 font.
     */
    public class english_render implements TableCellRenderer
    {
	JLabel e_lable;
	public english_render(JLabel en_lable)
	{
	    e_lable=en_lable;
	    e_lable.setOpaque(true);
	    e_lable.setFont(pub_var.adad25);
	    e_lable.setHorizontalAlignment(SwingConstants.RIGHT);
	}

	public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
	{
	    if (val!=null && val.toString()!=null) e_lable.setText(val.toString());
	    else  e_lable.setText("              ");
	    if (isSelected)
	    {
		e_lable.setForeground(hilight_Select_Forground);
		e_lable.setBackground(hilight_Select_background);
		rowno=row;
		if(hasFocus)
		{
		    colno=column;
		    e_lable.setForeground(hilight_Fucuse_forground);
		    e_lable.setBackground(hilight_Fucuse_background);
		}
	    }
	    else
	    {
		e_lable.setForeground(hilight_Unselect_Forground);
		e_lable.setBackground(hilight_Unselect_background);
	    }
	    return e_lable;
	}
    }

    /**
     * Renders numbers right-aligned in a single label. The value's text is parsed with
     * Double.valueOf and reformatted by nf, so in an English locale "1234567.5" becomes
     * "1,234,567.5".
     */
    public class NumberRender implements TableCellRenderer
    {
	JLabel d_lable;
	public NumberRender(JLabel in_lable)
	{
	    d_lable = in_lable;
	    d_lable.setOpaque(true);
	    d_lable.setFont(pub_var.adad25);
	    d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
	}

	public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
	{
	    if (val!=null && val.toString()!=null)d_lable.setText(val.toString());
	    else  d_lable.setText("          ");

	    // Null values become blanks that trim to empty and skip parsing. Any other non-numeric
	    // text makes Double.valueOf throw a NumberFormatException.
	    if (d_lable.getText().trim().length()!=0) d_lable.setText(nf.format(Double.valueOf(d_lable.getText())));
	    if (isSelected)
	    {
		d_lable.setForeground(hilight_Select_Forground);
		d_lable.setBackground(hilight_Select_background);
		rowno=row;
		if(hasFocus)
		{
		    colno=column;
		    d_lable.setForeground(hilight_Fucuse_forground);
		    d_lable.setBackground(hilight_Fucuse_background);
		}
	    }
	    else
	    {
		d_lable.setForeground(hilight_Unselect_Forground);
		d_lable.setBackground(hilight_Unselect_background);
	    }
	    return d_lable;
	}
    }

    /**
     * Used by both Escape and window closing. The displayed data set is closed before the dialog
     * is disposed.
     */
    public void exit_proc()
    {
	qds_sel.close();
	dispose();
	System.gc();
    }

    // 1-based substring of length tol
    static String substr(String in, int beg, int tol)
    {
	// For example, substr("abcdef", 2, 3) calls substring(1, 4) and returns "bcd". A beg below 1,
	// or a range past the end, throws.
	return(in.substring(beg - 1, (beg + tol) - 1));
    }
}
