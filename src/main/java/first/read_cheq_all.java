/*
 * Shows a modal picker of payment rows from pardakht. Before display, each amount is reduced by
 * the amounts already recorded for the same radif in tas_ent, and rows left at zero are removed.
 * jbInit loads and adjusts the dataset through reduce_mab, binds it to the table with four visible
 * columns and one hidden, and installs renderers and key handling. Keyboard moves act on the
 * dataset cursor, which the bound table follows. exit_proc ends the dialog: Enter saves the
 * caller's qds_riz and leaves the chosen radif in pub_var.temp_int, while Escape or closing the
 * window leaves 0 there.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

public class read_cheq_all extends JDialog
{
    /**
     * Number of rows Page Up and Page Down move the dataset cursor, one prior() or next() call per
     * row.
     */
    int line_per_page=15;
    JPanel jpanel1 = new JPanel();
    TableScrollPane scrollPane1 = new TableScrollPane();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    QueryDataSet qds_list= new QueryDataSet();
    JdbTable jtable = new JdbTable();
    JDialog inee = this;
    NumberFormat nf=NumberFormat.getInstance();
    JLabel tot_ted= new JLabel("");
    java.math.BigDecimal mab_fac;
    TableColumn c_radif;
    TableColumn c_sarresid;
    TableColumn c_name_bank;
    TableColumn c_mablagh;
     Color abi=Color.white;
    /**
     * Background used for selected cells by every renderer below.
     */
    Color abi_brith=new Color(205,170,255);
    
    int x=0;
    int y=0;
   int def_sel=0;
    QueryDataSet qds_riz;  
    
	/**
	 * qds_riz belongs to the caller and is saved only when the user confirms with Enter. mab_f
	 * must be numeric once remove_kama has processed it, because the BigDecimal constructor throws
	 * NumberFormatException before the try block is reached.
	 */
	public read_cheq_all(Frame owner, String title, boolean modal,QueryDataSet qds_riz,String mab_f) 
    {
        super(owner, title, modal);
        this.qds_riz=qds_riz;
        
        mab_fac=new java.math.BigDecimal(pub_var.remove_kama(mab_f.trim()));   
        try 
        {
            // If jbInit throws, pack is skipped and the exception is only printed.
            jbInit();
            pack( );
        }
        catch(Exception exception) {exception.printStackTrace();}
    }

    private void jbInit() throws Exception
    {
        scrollPane1.setBackground(Color.white);
        scrollPane1.getViewport().setBackground(Color.white);
        jtable.setBackground(pub_var.abi);
      
        jpanel1.setLayout(borderLayout1);
        this.getContentPane().add(jpanel1);

      	qds_list.close();
      	// Column order here fixes the ordinals used by the custom column descriptor and the
      	// hidden-column list below: 0 mablagh, 1 bank_name, 2 sarresid, 3 radif, 4 tike.
      	pub_var.query(qds_list,"select mablagh ,bank_name ,sarresid ,radif ,tike  from  pardakht ");

        jtable.setDataSet(qds_list);
        qds_list.open();   
      	// radif is the row identifier, and it is the same column exit_proc reads back as the
      	// result.
      	qds_list.setRowId("radif",true);
      	// Amounts are reduced before the table is configured, so the grid first shows remaining
      	// balances rather than raw amounts.
      	reduce_mab(qds_list);
    
        jtable.getTableHeader().setFont(pub_var.times_plain20);
        jtable.getTableHeader().setBackground(Color.gray.brighter());
        jtable.setFont(pub_var.times_bold16);
        jtable.setGridColor(Color.white.darker());
        jtable.setBorder(BorderFactory.createLineBorder(Color.black,2));
        jtable.setRowHeight(30);
        jtable.setIntercellSpacing(new Dimension(2,2));
        jtable.setPopupMenuEnabled(false);
        jtable.setColumnSortEnabled(true);
        jtable.setForeground(Color.white);
        // Column widths are fractions of screen width. On a 1600-pixel screen, amount gets 320,
        // bank name 400, due date 200 and radif 160.
        x=java.awt.Toolkit.getDefaultToolkit().getScreenSize().width;
        y=pub_var.Scr_Size.height;
        c_mablagh = new TableColumn(0); 
        c_mablagh.setHeaderValue("مبلغ");
        c_mablagh.setPreferredWidth(x/5);
        c_name_bank = new TableColumn(1); 
        c_name_bank.setHeaderValue("نام بانک");
        c_name_bank.setPreferredWidth(x/4);
        c_sarresid = new TableColumn(2); 
        c_sarresid.setHeaderValue("سررسید");
        c_sarresid.setPreferredWidth(x/8);
        c_radif = new TableColumn(3); 
        c_radif.setHeaderValue("ردیف");
        c_radif.setPreferredWidth(x/10);
        
        // Maps dataset ordinals 0 to 3 onto the TableColumn objects, so their headers, widths and
        // the renderers set later apply to those columns.
        jtable.setCustomColumns(new CustomColumnsDescriptor(new int[]{0,1,2, 3},
                                                              new TableColumn[]{ c_mablagh, c_name_bank, c_sarresid,c_radif})); 

        // Ordinal 4 is tike, which is loaded but not shown.
        jtable.setHiddenColumns(new int[]{4}); 
  
        scrollPane1.getViewport().add(jtable);
        scrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jpanel1.setBackground(Color.LIGHT_GRAY);
        jPanel2.setBackground(Color.LIGHT_GRAY);
       
        tot_ted.setOpaque(true);
        tot_ted.setText("Enter انتخاب");
        tot_ted.setFont(pub_var.times_plain18);
        tot_ted.setSize(new Dimension(150,30));
        tot_ted.setForeground(Color.BLACK);
        tot_ted.setHorizontalAlignment(SwingConstants.CENTER);
        tot_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        x=java.awt.Toolkit.getDefaultToolkit().getScreenSize().width;
        y=pub_var.Scr_Size.height;
        x=x*600/1000;
        y=y*900/1000;
        this.jPanel2.setLayout(new BorderLayout(10,20));
        this.jPanel2.add(tot_ted,BorderLayout.CENTER);
       
        this.getContentPane().add(jpanel1, BorderLayout.NORTH);
        this.getContentPane().add(scrollPane1, BorderLayout.CENTER);
        this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
        jtable.setOpaque(true);
        scrollPane1.setOpaque(true);
        jpanel1.setOpaque(true);
        jPanel2.setOpaque(true);
       
        // Column sorting is enabled. A header click re-applies the same descriptor, restoring the
        // custom headers, widths and renderers, and selects the first cell.
        jtable.getTableHeader().addMouseListener(new MouseAdapter(){
        public void mouseClicked(MouseEvent e)
        {
      
        jtable.setCustomColumns(new CustomColumnsDescriptor(new int[]{0,1,2, 3},
                                                              new TableColumn[]{ c_mablagh,c_name_bank, c_sarresid,c_radif})); 
        jtable.changeSelection(0,0,false,true);   
        }
        });
       
        // The grid is read-only; selecting a row is the only interaction.
        jtable.removeEditor();
        jtable.setEditable(false);
        
        // Navigation keys are consumed and applied to qds_list directly. The table follows the
        // dataset's current row, and that row is the one Enter returns.
        jtable.addKeyListener(new KeyAdapter(){
        public void keyReleased(KeyEvent evt){}
        public void keyPressed(KeyEvent evt)
        {
        switch (evt.getKeyCode())
        {
        case KeyEvent.VK_ENTER :
        exit_proc(1);
	break;	
        case KeyEvent.VK_PAGE_UP:
        evt.consume();
        // Moves back line_per_page rows (15 by default), one prior() call each.
        for(int j=1;j<=line_per_page;j++)
        {
        qds_list.prior();
        }
        break;
        case KeyEvent.VK_PAGE_DOWN:
        evt.consume();
        for(int j=1;j<=line_per_page;j++)
        {
        qds_list.next();
        }
        break;
        case KeyEvent.VK_END:
        evt.consume();
        // last() and first() are called only when the list has at least one row.
        if(qds_list.getRowCount()>=1)
        {
        qds_list.last();
        }
        break;
        case KeyEvent.VK_HOME:
        evt.consume();
        if(qds_list.getRowCount()>=1)
        {
        qds_list.first();	
        }
        break;
        case KeyEvent.VK_UP:
        evt.consume();
        // Does nothing at the first row (getRow is zero-based) or on an empty list.
        if(qds_list.getRow()==0||qds_list.rowCount()==0)
        {
        evt.consume();
        break;
        }
        qds_list.prior();
        break;
        case KeyEvent.VK_DOWN:
        evt.consume();
        // Row count minus one is the last zero-based row. For example, with 10 rows, Down does
        // nothing at row 9.
        if(qds_list.getRow()==qds_list.getRowCount()-1||qds_list.rowCount()==0)
        {
        evt.consume();
        break;
        }
        qds_list.next();
        break;
        case KeyEvent.VK_ESCAPE:
        exit_proc( 0);
        break;
        }
        }
        });

      // Each column gets its own JLabel, because a renderer reuses its one label for every cell it
      // paints.
      JLabel rad_lable=new JLabel(" ");
      c_radif.setCellRenderer(new AdadRender(rad_lable));
    
      JLabel sar_lable=new JLabel(" ");
      c_sarresid.setCellRenderer(new AdadRender(sar_lable));
    
      JLabel name_lable=new JLabel(" ");
      c_name_bank.setCellRenderer(new PersianRender(name_lable));
    
      JLabel mab_lable=new JLabel(" ");
      c_mablagh.setCellRenderer(new MablaghRender(mab_lable));
      
      // Editor for the amount column: a yellow field whose listener consumes every key event whose
      // code is not Escape.
      JTextField tf_m=new JTextField();
      tf_m.setBackground(Color.yellow);
      tf_m.setForeground(Color.black);
      tf_m.setHorizontalAlignment(JLabel.LEFT);
      tf_m.setFont(pub_var.adad23);
      tf_m.setOpaque(true);
       
      tf_m.addKeyListener(new java.awt.event.KeyAdapter(){
      public void keyPressed(java.awt.event.KeyEvent evt)
      {
       if(evt.getKeyCode()!=evt.VK_ESCAPE)
       {
       evt.consume();
       }
       }
      public void keyTyped(java.awt.event.KeyEvent evt)
      {
       if(evt.getKeyCode()!=evt.VK_ESCAPE)
       {
       evt.consume();
       }
       }
      public void keyReleased(java.awt.event.KeyEvent evt)
      {
       if(evt.getKeyCode()!=evt.VK_ESCAPE)
       {
       evt.consume();
       }
       }
      });  
    
      DefaultCellEditor dce_m=new DefaultCellEditor(tf_m);
      c_mablagh.setCellEditor(dce_m); 
    
    
    // Closing the window is handled like Escape. Activation hands focus to the table so its key
    // listener receives keys at once.
    this.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e) {exit_proc(0); }
      public void windowActivated(WindowEvent e){jtable.requestFocus(true);}
    });
    
  }
  
/**
 * Renders bank names right-aligned in right-to-left orientation, with one leading space added to
 * each value.
 */
public class PersianRender implements TableCellRenderer{
JLabel n_lable;
public PersianRender(JLabel in_lable)
{ 
 n_lable=in_lable;
 n_lable.setOpaque(true);
 n_lable.setFont(pub_var.times_plain18);
 n_lable.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
 n_lable.setHorizontalAlignment(JLabel.RIGHT);
}

public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column){
 // A null value shows a run of spaces. Selected rows get abi_brith as background, other rows
 // white, and the text is always black.
 if(val!=null&&val.toString()!=null)
 {
  n_lable.setText(" "+val.toString());
 }
  else
 {
   n_lable.setText("          ");
 }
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
 * Centred renderer in farsi21, with the same null and selection handling as PersianRender but no
 * leading space.
 */
public class english_render implements TableCellRenderer{
JLabel e_lable;
public english_render(JLabel en_lable)
{ 
 e_lable=en_lable;
 e_lable.setOpaque(true);
 e_lable.setFont(pub_var.farsi21);
 e_lable.setHorizontalAlignment(JLabel.CENTER);
}

public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column){
 if(val!=null&&val.toString()!=null)
 {
  e_lable.setText(val.toString());
 }
 else
 {
   e_lable.setText("              ");
 }
 if (isSelected)
 {
  e_lable.setForeground(Color.black);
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
 * Renders amounts right-aligned in adad25 with number grouping from the default locale.
 */
public class MablaghRender implements TableCellRenderer
{
 JLabel d_lable;
 public MablaghRender(JLabel in_lable)
 { 
  d_lable=in_lable;
  d_lable.setOpaque(true);
  d_lable.setFont(pub_var.adad25);
  d_lable.setHorizontalAlignment(JLabel.RIGHT);
 }

 public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
 {
  if(val!=null&&val.toString()!=null)
  {
   d_lable.setText(val.toString());
  }
  else
  {
   d_lable.setText("          ");
  }

  // Only a non-blank value is reformatted, because the placeholder spaces trim to length zero. The
  // text must parse as a Double. In a locale that groups with commas, 1500000 becomes "1,500,000
  // ".
  if(d_lable.getText().toString().trim().length()!=0)
  {
  d_lable.setText(nf.format(Double.valueOf(d_lable.getText()))+" ");
  }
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
 * Centred renderer in adad23, used for the radif and due-date columns.
 */
public class AdadRender implements TableCellRenderer
{
JLabel a_lable;
 public AdadRender(JLabel in_lable)
 { 
  a_lable=in_lable;
  a_lable.setOpaque(true);
  a_lable.setFont(pub_var.adad23);
  a_lable.setHorizontalAlignment(JLabel.CENTER);
 }

public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
{
 if(val!=null&&val.toString()!=null){a_lable.setText(val.toString());}
 else{a_lable.setText("          ");}
 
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
 * kodom 1 confirms the current row; any other value cancels. pub_var.temp_int carries the result
 * back: the row's radif on confirm, otherwise 0. Pending edits on qds_list are then cancelled and
 * the set closed before the dialog is disposed.
 */
public void exit_proc(int kodom )
{
 if (kodom==1)
 {
 qds_riz.saveChanges();
 // Read while the cursor is still on the chosen row, before the dataset is closed below.
 pub_var.temp_int=qds_list.getInt("radif");
 }
 else
 {
 pub_var.temp_int=0;
 }
 qds_list.cancel();
 qds_list.close();
 inee.getContentPane().removeAll();
 this.dispose();
 System.gc();
 }
// subtracts the amounts already recorded in tas_ent and drops fully settled rows
private void reduce_mab(QueryDataSet qds_list)
{
// First pass: for each payment row, subtracts every tas_ent mablagh with the same radif. For
// example, 1000 with entries of 300 and 200 leaves 500.
QueryDataSet qds_search=new QueryDataSet();
qds_list.first();
int trad=0;
while (qds_list.inBounds())
{
trad=qds_list.getInt("radif");
pub_var.query(qds_search,"select * from tas_ent where radif="+trad);
qds_search.open();
// The first column of tas_ent serves as row id, whatever its name.
qds_search.setRowId(qds_search.getColumn(0).getColumnName(),true);
while(qds_search.inBounds())
{
qds_list.setBigDecimal("mablagh",qds_list.getBigDecimal("mablagh").add(qds_search.getBigDecimal("mablagh").negate()));
qds_search.next();
}
qds_search.close();
qds_list.next();
}

qds_list.first();
while (qds_list.inBounds())
{
if(qds_list.getBigDecimal("mablagh").intValue()==0)
{
qds_list.deleteRow();
}
else
{
qds_list.next();
}
}
// Both cursors return to the first row before display.
qds_list.first();
qds_riz.first();
}

}
