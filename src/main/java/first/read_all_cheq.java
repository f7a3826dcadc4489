/*
 * Shows a modal list of cheques whose issuer code shares its first nine characters with a given
 * code, and lets the user pick one. jbInit loads the rows from daryaft into qds_list, then
 * reduce_mab subtracts settled amounts recorded in tasvieh and drops cheques whose amount has
 * fallen to zero, before the table is laid out. Keyboard navigation moves the dataset cursor
 * directly, and the table follows it. Enter or Escape, or closing the window, ends in exit_proc,
 * which reports the choice through fields of pub_var and disposes the dialog.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;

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
import javax.swing.DefaultCellEditor;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

public class read_all_cheq extends JDialog  {
   /**
    * Number of rows that Page Up and Page Down move the cursor.
    */
   int line_per_page=15;
   JPanel jpanel1=new JPanel();
   TableScrollPane scrollPane1=new TableScrollPane();
   JPanel jPanel2 = new JPanel();
   BorderLayout borderLayout1=new BorderLayout();
   QueryDataSet qds_list=new QueryDataSet();
   JdbTable jtable=new JdbTable();
   /**
    * Self-reference so the anonymous listeners and exit_proc can reach the dialog.
    */
   JDialog inee=this;
   NumberFormat nf=NumberFormat.getInstance();
   JLabel tot_ted=new JLabel("");
   java.math.BigDecimal mab_fac;
   TableColumn c_radif,c_sarresid,c_name_bank,c_mablagh;
   Color abi=Color.white;
   /**
    * Background colour of selected cells, shared by every renderer below.
    */
   Color abi_brith =new Color(205,170,255);
   int x=0,y=0;
   int def_sel=0;
   String saheb_cod="";
   QueryDataSet qds_riz;
   public read_all_cheq(Frame frame, String title, boolean modal,String saheb_cod,QueryDataSet qds_riz,String mab_f)
  {
   super(frame, title, modal);
   this.saheb_cod=saheb_cod;
   this.qds_riz=qds_riz;
   // Parsed outside the try block, so text that BigDecimal cannot read makes the constructor throw
   // rather than being printed and swallowed.
   mab_fac= new java.math.BigDecimal (pub_var.remove_kama(mab_f.trim()));
   try
   {
   jbInit();
   pack();
   }
   catch(Exception ex)
   {
   ex.printStackTrace();
   }
   }
   private void jbInit() throws Exception
   {
scrollPane1.setBackground(Color.white);
scrollPane1.getViewport().setBackground(Color.white);
jtable.setBackground(pub_var.abi);
       jpanel1.setLayout(borderLayout1);
       this.getContentPane().add(jpanel1);

        qds_list.close();
        // Matches on the first nine characters of sader_code. Quotes in the code are doubled by
        // sql_literal before it is inserted into the statement text.
        pub_var.query(qds_list, "select mablagh ,name_bank ,sarresid ,radif ,tike ,sanad_bank  from  daryaft where substring(sader_code from 1 for 9)='"+sql_literal(pub_var.substr(saheb_cod,1,9))+"'  ");
        jtable.setDataSet(qds_list);
        qds_list.open();
// Marks radif as the row identifier; the same value is later returned to the caller as the chosen
// cheque.
qds_list.setRowId("radif",true);

// Must run after open and before the table is shown, so the user only sees remaining amounts and
// unsettled cheques.
reduce_mab(qds_list);


        jtable.getTableHeader().setFont(pub_var.times_plain20);
        jtable.getTableHeader().setBackground(Color.gray.brighter());
        jtable.setFont(pub_var.times_bold16);
        jtable.setGridColor(Color.white.darker());
        jtable.setBorder(BorderFactory.createLineBorder(Color.black, 2));
        jtable.setRowHeight(30);

       jtable.setIntercellSpacing(new Dimension(2, 2));
       jtable.setPopupMenuEnabled(false);
       jtable.setColumnSortEnabled(true);
       jtable.setForeground(Color.white);

        x = Toolkit.getDefaultToolkit().getScreenSize().width;
        y = pub_var.Scr_Size.height;

        c_mablagh=new TableColumn(0);
        c_mablagh.setHeaderValue("مبلغ");
        // Widths are fractions of the screen width. For example, 1920 pixels gives amount 384,
        // bank 480, due date 240 and row number 192.
        c_mablagh.setPreferredWidth(x/5);
        c_name_bank=new TableColumn(1);
        c_name_bank.setHeaderValue("نام بانک");
        c_name_bank.setPreferredWidth (x/4);
        c_sarresid=new TableColumn(2);
        c_sarresid.setHeaderValue("سررسید");
        c_sarresid.setPreferredWidth (x/8);
        c_radif=new TableColumn(3);
        c_radif.setHeaderValue("ردیف");
        c_radif.setPreferredWidth (x/10);
        // Only the first four query columns are shown. sanad_bank is read only in exit_proc.
        jtable.setCustomColumns(new com.borland.dbswing.CustomColumnsDescriptor(new int[]{ 0, 1, 2,3}, new TableColumn[]{c_mablagh,c_name_bank,c_sarresid,c_radif}));
        // Hides query column 4, tike.
        jtable.setHiddenColumns(new int[]{4});
        scrollPane1.getViewport().add(jtable);
        scrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

       jpanel1.setBackground(Color.LIGHT_GRAY);
        jPanel2.setBackground(Color.LIGHT_GRAY);

tot_ted.setOpaque(true);
        tot_ted.setText("Enter انتخاب");

    tot_ted.setFont(pub_var.times_plain18);
    tot_ted.setSize(new Dimension(150, 30));
    tot_ted.setForeground(Color.BLACK);
    tot_ted.setHorizontalAlignment(SwingConstants.CENTER);

    tot_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

    x = Toolkit.getDefaultToolkit().getScreenSize().width;
    y = pub_var.Scr_Size.height;
    // Scales the screen size to 60% wide and 90% high. Neither value is read after this in the
    // shown code.
    x = x * 600 / 1000;
    y = y * 900 / 1000;

jPanel2.setLayout(new BorderLayout(10,20));
jPanel2.add(tot_ted,BorderLayout.CENTER);

        this.getContentPane().add(jpanel1,BorderLayout.NORTH);
        this.getContentPane().add(scrollPane1,BorderLayout.CENTER);
        this.getContentPane().add(jPanel2,BorderLayout.SOUTH);

       jtable.setOpaque(true);
scrollPane1.setOpaque(true);
jpanel1.setOpaque(true);
jPanel2.setOpaque(true);

(jtable.getTableHeader()).addMouseListener(new MouseAdapter() {

    // Header clicks can sort, since column sorting is enabled. Afterwards the custom column set is
    // applied again and the selection goes back to the first cell.
    public void mouseClicked(MouseEvent e){

      jtable.setCustomColumns(new com.borland.dbswing.CustomColumnsDescriptor(new int[]{ 0, 1, 2,3}, new TableColumn[]{c_mablagh,c_name_bank,c_sarresid,c_radif}));
        jtable.changeSelection(0,0, false,true);
    }
});
// Together with setEditable(false), the list stays read-only and keys go to the listener below
// rather than to a cell editor.
jtable.removeEditor ();
jtable.setEditable(false);
jtable. addKeyListener(new java.awt.event.KeyAdapter ()
				   {
				public void keyPressed(KeyEvent e)
				 {
				 switch (e.getKeyCode())
				{
				 // Enter accepts the row under the cursor; Escape leaves with nothing chosen.
				 case KeyEvent.VK_ENTER:
  exit_proc(1);
				 break;
                                 case KeyEvent.VK_ESCAPE:
                                 exit_proc(0);
                                 break;
	 case KeyEvent.VK_UP:
                           // Each arrow or paging key is consumed so the table does not move the
                           // selection itself; the dataset cursor is moved instead. At the first
                           // or last row, or with no rows, the cursor stays where it is.
                           e.consume();
if (qds_list.getRow()==0 ||qds_list.rowCount()==0)
e.consume();
else 
	 qds_list.prior();
	 break;
	 case KeyEvent.VK_DOWN:
           e.consume();
if (qds_list.getRow()==qds_list.getRowCount () - 1 || qds_list.rowCount()==0)
e.consume();
else 
	 qds_list.next();
               
	 break;
	 case KeyEvent.VK_PAGE_UP:
           e.consume();
         // Calls prior or next fifteen times in a row, with no check against the ends of the
         // dataset.
         for (int j=1;j<=line_per_page;j++)
         qds_list.prior();
	 break;
	 case KeyEvent.VK_PAGE_DOWN:
           e.consume();
         for (int j=1;j<=line_per_page;j++)
	 qds_list.next();
	 break;
         case KeyEvent.VK_HOME:
           e.consume();
 // Home and End act only when at least one row exists.
 if (qds_list.getRowCount()>=1)
	 qds_list.first();
	 break;
	 case KeyEvent.VK_END:
           e.consume();
if (qds_list.getRowCount()>=1)
	 qds_list.last();
	 break;
}
					}
					public void keyReleased(KeyEvent e)
	   {
	   }});
JLabel rad_lable=new JLabel(" ");
// Each renderer gets its own label, which it reuses for every cell in its column.
c_radif.setCellRenderer(new AdadRender(rad_lable));

JLabel sar_lable=new JLabel(" ");
c_sarresid.setCellRenderer(new AdadRender(sar_lable));

JLabel name_lable=new JLabel(" ");
c_name_bank.setCellRenderer(new PersianRender(name_lable));

JLabel mab_lable=new JLabel(" ");
c_mablagh.setCellRenderer(new MablaghRender(mab_lable));


JTextField tf_m=new JTextField();
tf_m.setBackground(Color.yellow);tf_m.setForeground(Color.black);
tf_m.setHorizontalAlignment(JTextField.LEFT);tf_m.setFont(pub_var.adad23);
tf_m.setOpaque(true);
// Every pressed, typed and released key except Escape is consumed, so this yellow editor on the
// amount column cannot change the value.
tf_m.addKeyListener(new KeyAdapter()                                                  
		  {
		    public void keyPressed(KeyEvent e)
		    {
                        if (e.getKeyCode()!=KeyEvent.VK_ESCAPE )
                          e.consume();                                       
		    }
		    public void keyTyped(KeyEvent e)
		    {
                        if (e.getKeyCode()!=KeyEvent.VK_ESCAPE )
                          e.consume();  
                    }
                      
  public void keyReleased(KeyEvent e)
	   {
	   if (e.getKeyCode()!=KeyEvent.VK_ESCAPE )
                          e.consume();   
	   }});
DefaultCellEditor dce_m= new DefaultCellEditor(tf_m);
c_mablagh.setCellEditor(dce_m);

   addWindowListener(new WindowAdapter()
		       {

                         // Closing the window counts as cancelling, the same as Escape.
                         public void windowClosing(WindowEvent e)
			  {  exit_proc(0);
			  }

                        public void windowActivated(WindowEvent e)
			 {
			 // Gives the table focus whenever the dialog is activated, so the key listener above
			 // receives keystrokes.
			 jtable.requestFocus ( true);
			}
			       });
}
 /**
  * Renders right-to-left text in a single reused label. A null value shows as blanks, and any
  * other value gets one leading space.
  */
 public  class PersianRender implements TableCellRenderer
{
JLabel n_lable;
public PersianRender (JLabel in_lable)
{
n_lable=in_lable;
n_lable.setOpaque(true);
n_lable.setFont(pub_var.times_plain18);
n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
n_lable.setHorizontalAlignment(SwingConstants.RIGHT);
}
public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
		  {
                    if (val==null || val.toString ()==null)
                           n_lable.setText ("          ");
                    else
                      n_lable.setText (" "+val.toString ());
  
  if (isSelected)
   {
    n_lable.setForeground(Color.black);
      n_lable.setBackground(abi_brith);
      }
 else
    {
  n_lable.setForeground(Color.black);
    n_lable.setBackground(Color.white);
    }

 return n_lable;
		  }
  }
 /**
  * Same pattern as PersianRender, but centred with a different font and no leading space.
  */
 public class english_render implements TableCellRenderer
{
JLabel e_lable;
   public   english_render (JLabel in_lable)
{
e_lable=in_lable;
e_lable.setOpaque(true);
e_lable.setFont(pub_var.farsi21);
e_lable.setHorizontalAlignment(SwingConstants.CENTER);
}
public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
	  {
        if (val==null || val.toString ()==null)
                           e_lable.setText ("              ");
                    else
        e_lable.setText (val.toString ());
  if (isSelected)
   {
    e_lable.setForeground(Color.BLACK);
      e_lable.setBackground(abi_brith);
      }
 else
    {
  e_lable.setForeground(Color.black);
    e_lable.setBackground(Color.white);
    }

 return e_lable;
		  }
  }
 /**
  * Shows the amount with the grouping of the default NumberFormat.
  */
 public  class MablaghRender implements TableCellRenderer
{
JLabel d_lable;
public  MablaghRender (JLabel in_lable)
{
d_lable=in_lable;
        d_lable.setOpaque(true);
        d_lable.setFont(pub_var.adad25);
        d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
}
public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
		  {
        if (val==null || val.toString ()==null)
         d_lable.setText ("          ");
        else
                d_lable.setText (  val.toString ());
          // Blank text from a null value trims to empty and is left unformatted. Otherwise the
          // text is parsed as a double and formatted; in an English locale, 1250000 becomes
          // "1,250,000 ". Text that is not a number makes Double.valueOf throw.
          if (d_lable.getText ().toString ().trim ().length ()!=0)
        d_lable.setText (nf.format (Double.valueOf ( d_lable.getText ())) +" ");
  if (isSelected)
   {
    d_lable.setForeground(Color.black);
      d_lable.setBackground(abi_brith);
      }
 else
    {
  d_lable.setForeground(Color.black);
    d_lable.setBackground(Color.white);
    }
 return d_lable;
		  }
  }
  /**
   * Centred numeric text for the row number and due date columns; the text is not reformatted.
   */
  public  class AdadRender implements TableCellRenderer
{
JLabel a_lable;
public  AdadRender (JLabel in_lable)
{a_lable=in_lable;
       a_lable.setOpaque(true);
       a_lable.setFont(pub_var.adad23);
      a_lable.setHorizontalAlignment(SwingConstants.CENTER);
}
public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
		  {
         if (val==null || val.toString ()==null)
           a_lable.setText ("          ");
        else
        a_lable.setText (  val.toString ());

  if (isSelected)
   {
    a_lable.setForeground(Color.black);
      a_lable.setBackground(abi_brith);
      }
 else
    {
  a_lable.setForeground(Color.black);
    a_lable.setBackground(Color.white);
    }
 return a_lable;
		  }
  }
/**
 * kodom 1 means a row was chosen; any other value means nothing was chosen.
 */
public void exit_proc(int kodom)
    {
      if (kodom==1)
      {
          // Saves the caller's dataset, then copies the current row into pub_var: its radif, its
          // remaining amount after reduce_mab, and whether sanad_bank is nonzero.
          qds_riz.saveChanges ();
          pub_var.temp_int= qds_list.getInt ("radif");
          pub_var.forosh=qds_list.getBigDecimal ("mablagh");
          if (qds_list.getInt ("sanad_bank")!=0)
            pub_var.answer=true;
          else
            pub_var.answer=false;

      }
      else
          pub_var.temp_int= 0;
	// Cancels any pending edit on the current row before closing the list dataset. The content is
	// then cleared and the dialog released.
	qds_list.cancel();
	 qds_list.close();
  inee.getContentPane().removeAll();
inee.dispose();
System.gc();
    }
  /**
   * Doubles single quotes so the value can sit inside a quoted SQL literal; for example, a'b
   * becomes a''b. Null comes back as null.
   */
  private static String sql_literal(String value) {
      return value == null ? null : value.replace("'", "''");
  }
  // Subtracts already settled amounts from each cheque and drops cheques left at zero
  private void reduce_mab(QueryDataSet qds_list) {
      // Reused for each cheque: it is queried, opened and closed once per row of qds_list.
      QueryDataSet qds_search=new QueryDataSet();
      qds_list.first ();
      int trad=0;
      while (qds_list.inBounds ())
      {
         trad=qds_list.getInt ("radif");
          // Only settlement rows with non-blank sodor and a nonzero sh_check count against the
          // cheque.
          pub_var.query(qds_search, "select * from tasvieh where  trim(sodor)<>'' AND  radif="+trad+" AND sh_check<>0");
            qds_search.open ();
            qds_search.setRowId (qds_search.getColumn (0).getColumnName (), true);
            while (qds_search.inBounds ())
            {
              // Subtracts each settlement amount in turn. For example, 1000 minus 300 and 200
              // leaves 500.
              qds_list.setBigDecimal ("mablagh",qds_list.getBigDecimal ("mablagh").add (qds_search.getBigDecimal ("mablagh").negate ()));
              qds_search.next ();
            }
            qds_search.close ();             
            qds_list.next ();
      }
    qds_list.first ();

    while (qds_list.inBounds ())
      {
          // Compares only the integer part, so a remainder such as 0.4 or -0.7 is also removed.
          if (qds_list.getBigDecimal ("mablagh").intValue ()==0  )
              qds_list.deleteRow () ;
          else
              qds_list.next ();
      }
 // Leaves both the list and the caller's dataset on their first row before the table is displayed.
 qds_list.first ();
 qds_riz.first ();
  }
}
