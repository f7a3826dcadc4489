/*
 * Builds a modal sales-summary dialog: it asks for a goods account code and a year, totals the
 * matching rows of the forosh table per customer account, and shows each customer's quantity,
 * amount and an editable program number in a table. read_data fills the in-memory dataset qds_help
 * and the two grand-total labels, and jbInit binds the table to that dataset. Keys on the table
 * drive navigation and printing. Escape writes every row's program number back to the hesab table
 * and then closes through exit_proc, which the window-closing handler also uses.
 */
package amar;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;
import date_tools.get_code;
import date_tools.get_string;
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
import javax.swing.DefaultCellEditor;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import teltevia.chap_help;

import variables.pub_var;

/**
 * The dialog is built and filled inside the constructor, so the code and year prompts appear
 * before the dialog itself is shown.
 */
public class amar_for_koli extends JDialog {
 /**
  * Number of rows that Page Up and Page Down move the dataset cursor.
  */
 int line_per_page=16;
 /**
  * rowno and colno are overwritten by every renderer whenever a selected or focused cell is
  * painted.
  */
 int rowno=0;
 int colno=0;
 int item_no=0;
 JTextField lb1;
 Boolean tru=new Boolean(true);
 Boolean fal=new Boolean(false);
/////////////////////////////////////////////////////////////////////
  JPanel jpanel1      = new JPanel();
  TableScrollPane scrollPane1= new TableScrollPane();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Holds one summary row per customer group, with the columns name, mab_bes (quantity sum),
   * mab_bed (amount sum), barname and fani_code. It is the table's data and the source of the
   * Escape write-back.
   */
  QueryDataSet qds_help=new QueryDataSet();
  JdbTable jdbtable1=new JdbTable();
  JDialog inee=this;
  /**
   * Shared by the amount renderer and the total labels, so numbers use the default locale's
   * grouping.
   */
  NumberFormat nf=NumberFormat.getInstance();

  JLabel tot_mab=new JLabel("");
  JLabel tot_ted=new JLabel("");
  TableColumn c_saheb_nam;
  TableColumn c_tedad;
  TableColumn c_mablagh;
  TableColumn c_barname;
  Color abi=pub_var.tosi;
  Color abi_brith=pub_var.sefid;
  code_pars cp=new code_pars();
  int x=0;
  int y=0;

  /////////////////////////////////////////////////////////////////////
  public amar_for_koli(Frame frame, String title, boolean modal)
  {
	super(frame, title, modal);
    try
    {
      jbInit();
      pack();
    }
    catch(Exception exception)
    {
      exception.printStackTrace();
    }
  }
  /**
   * Data is read before the columns are defined, so the dataset exists when the custom columns and
   * the hidden column are applied to it.
   */
  private void jbInit() throws Exception
  {
   scrollPane1.setBackground(pub_var.jigari.brighter());
   scrollPane1.getViewport().setBackground(pub_var.jigari);
   jdbtable1.setBackground(pub_var.abi);

   jpanel1.setLayout(borderLayout1);
   getContentPane().add(jpanel1);
   item_no=0;
   read_data();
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
   jdbtable1.removeEditor();
 // Column widths are fractions of the full screen width. For example, on a 1200-pixel screen they
 // come to 400, 150, 191 and 150.
 x=java.awt.Toolkit.getDefaultToolkit().getScreenSize().width;

   c_saheb_nam=new TableColumn(0);
   c_saheb_nam.setHeaderValue("مشتری");
   c_saheb_nam.setPreferredWidth(x/3);

   //////////////////////////////////////////
   c_tedad=new TableColumn(1);
   c_tedad.setHeaderValue("تعداد");
   c_tedad.setPreferredWidth(x/8);

   //////////////////////////////////////////
   c_mablagh= new TableColumn(2);
   c_mablagh.setHeaderValue("مبلغ");
   c_mablagh.setPreferredWidth((x/7)+20);

   //////////////////////////////////////////
   c_barname=new TableColumn(3);
   c_barname.setHeaderValue("برنامه");
   c_barname.setPreferredWidth(x/8);

   // Maps dataset columns 0 to 3 (name, quantity sum, amount sum, program) onto the four styled
   // columns.
   jdbtable1.setCustomColumns (new CustomColumnsDescriptor(new int[] {0,1,2,3},new TableColumn[] {c_saheb_nam,c_tedad,c_mablagh,c_barname}));
   // Column 4 is fani_code, which stays in the dataset for the Escape write-back but is not
   // displayed.
   jdbtable1.setHiddenColumns(new int[] {4});
   /////////////////////////////////////////////////////////////////////////////
   scrollPane1.getViewport().add(jdbtable1);

   scrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
   scrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
   /////////////////////////////////////////////////////////////////////////////
   jpanel1.setBackground(Color.LIGHT_GRAY);
   jPanel2.setBackground(Color.LIGHT_GRAY);
   tot_mab.setOpaque(true);
   tot_mab.setFont(pub_var.adad25);
   tot_mab.setPreferredSize(new Dimension(400,30));
   tot_mab.setForeground(Color.BLACK);
   tot_mab.setBackground(Color.orange.darker());
   tot_mab.setHorizontalAlignment(JLabel.RIGHT);
   tot_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

   tot_ted.setOpaque(true);
   tot_ted.setFont(pub_var.adad25);
   tot_ted.setPreferredSize(new Dimension(150,30));
   tot_ted.setForeground(Color.BLACK);
   tot_ted.setBackground(Color.orange.darker());
   tot_ted.setHorizontalAlignment(JLabel.RIGHT);
   tot_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
   //////////////////////////////////////////////////
   x=pub_var.Scr_Size.width;y=pub_var.Scr_Size.height;
   // The footer is sized from 60% of the screen width and 90% of the height. For example,
   // 1280x1024 gives x=768 and y=921, a panel 768 wide and 70 high.
   x=600*x/1000;y=900*y/1000;
   jPanel2.setLayout(new XYLayout(x,(y/13)));
   // With x=768, tot_mab sits at 645 and is 192 wide, while tot_ted sits at 460 and is 153 wide,
   // both at vertical offset 921/30-5=25.
   jPanel2.add(tot_mab     ,new XYConstraints(84*x/100,(y/30)-5,x/4 ,-1));
   jPanel2.add(tot_ted     ,new XYConstraints(60*x/100,(y/30)-5,x/5 ,-1));
   JLabel jbl1=new JLabel("F8 = چاپ");
   jbl1.setBorder(BorderFactory.createRaisedBevelBorder());
   jbl1.setFont(pub_var.times_plain20);
   jbl1.setHorizontalAlignment(JLabel.CENTER);
   // x is reset to the full screen width, so the F8 label is placed from the whole screen (896 and
   // 142 wide on a 1280 screen), not from the 60% width used above.
   x=pub_var.Scr_Size.width;
   jPanel2.add(jbl1,new XYConstraints(70*x/100,(y/30)-5,x/9 ,-1));
   ////////////////////////////////////////////////////////////////////////////
   getContentPane().add(jpanel1, BorderLayout.NORTH);
   getContentPane().add(scrollPane1,  BorderLayout.CENTER);
   getContentPane().add(jPanel2, BorderLayout.SOUTH);
   ////////////////////////////////////////////////////////////////////////////

   jdbtable1.setOpaque(true);
   scrollPane1.setOpaque(true);
   jpanel1.setOpaque(true);
   jPanel2.setOpaque(true);

   //////////////////////////////////////
   jdbtable1.getTableHeader().addMouseListener(new java.awt.event.MouseAdapter()
   {
    // Re-selects the program cell of the first row so that editing focus stays on the program
    // column.
    public void mouseClicked(MouseEvent e)
   { /// restore the column layout after a header click
    jdbtable1.setCustomColumns (new CustomColumnsDescriptor(new int[] {0,1,2,3},new TableColumn[] {c_saheb_nam,c_tedad,c_mablagh,c_barname}));
    jdbtable1.changeSelection(0, 3,false,true);
   }
  });
  ////////////////////////////////////////////////////
jdbtable1.addKeyListener(new KeyAdapter()
{
 public void keyPressed(KeyEvent e)
  {
   KeyEvent ep;
   switch (e.getKeyCode())
   {
   // On the last row Enter does nothing. Otherwise it sends a synthetic F2, which Swing tables
   // bind to start editing, and then re-selects the program column of the current row.
   case KeyEvent.VK_ENTER:
   e.consume();
   if(qds_help.getRow()==qds_help.getRowCount()-1)
    { e.consume();}
   else{
    ep=new KeyEvent(jdbtable1,KeyEvent.KEY_PRESSED,0L,0,KeyEvent.VK_F2,' ');
    jdbtable1.dispatchEvent(ep);
    ep=null;
    jdbtable1.changeSelection(qds_help.row(), 3,false,true);}
     break;

  // Saves all program numbers and then always closes, even if the save fails partway through.
  case KeyEvent.VK_ESCAPE:
    e.consume();
    int kol=0;
    int moi=0;
    int taf=0;
    int barname=0;
    String con="";

    try{
     JDialog pw=null;
     pw=new please_wait(null,"ثبت اطلاعات",false);
     pw.setVisible(true);pw.update(pw.getGraphics());

     // Walks every row from the first one. Each row's fani_code carries the customer account code
     // copied from saheb_hes in read_data.
     qds_help.first();
     while(qds_help.inBounds())
     {pw.update(pw.getGraphics());
      // Three four-character fields are cut from the code at offsets 1, 6 and 11. A non-numeric
      // field throws NumberFormatException, which stops the loop and shows the error message.
      kol=Integer.parseInt(pub_var.substr(qds_help.getString("fani_code"),1,4).trim());
      moi=Integer.parseInt(pub_var.substr(qds_help.getString("fani_code"),6,4).trim());
      taf=Integer.parseInt(pub_var.substr(qds_help.getString("fani_code"),11,4).trim());
      barname=qds_help.getInt("barname");
      // Only kol and moin select the hesab row, together with taf=0, so the updated row is the one
      // that matches the first two code fields.
      con="update hesab set barname="+barname+" where kol="+kol+" AND moin="+moi+" AND taf=0";
      pub_var.stmt_data.execute(con);
      qds_help.next();
     }
     pw.dispose();pw=null;
    }
    catch(Exception eo)
    {
     JOptionPane.showMessageDialog(null,"برنامه فروش اشخاص ثبت نگردید"+eo.getMessage());
    }

     // Drops any edit still pending in the dataset before it is closed.
     qds_help.cancel();
     //////
     exit_proc();

  break;
  // The cursor moves 16 rows and takes the table selection with it. Page Down behaves the same way
  // forward.
  case KeyEvent.VK_PAGE_UP:
  e.consume();
   for(int j=1;j<=line_per_page;j++)
  {qds_help.prior();}
  break;
  case KeyEvent.VK_PAGE_DOWN:
  e.consume();
  for(int j=1;j<=line_per_page;j++)
  {qds_help.next();}
  break;
  // On the last row the Down key is consumed, so the table cannot move past the end.
  case KeyEvent.VK_DOWN:
  if(qds_help.getRow()==qds_help.getRowCount()-1)
  { e.consume();}
  break;
  // Opens the print dialog on the same dataset, then returns the cursor to the first row.
  case KeyEvent.VK_F8:
  JDialog chap=new chap_help(null,"",true,qds_help,1);
  chap=null;qds_help.first();
  break;

  // Home and End only move the cursor when the dataset has at least one row.
  case KeyEvent.VK_HOME:
  e.consume();
  if(qds_help.getRowCount()>=1)
  qds_help.first();
  break;
  case KeyEvent.VK_END:
  e.consume();
  if(qds_help.getRowCount()>=1)
  qds_help.last();
  break;
  }

  }
   public void keyReleased(KeyEvent event)
  {
  }

});
////////////////////////////////////////////////////////////////
  JLabel saheb_nam_lable=new JLabel(" ");
  // Each renderer reuses a single label for every cell of its column.
  c_saheb_nam.setCellRenderer(new PersianRender(saheb_nam_lable));
  JLabel mab_lable=new JLabel(" ");
  c_mablagh.setCellRenderer(new MablaghRender(mab_lable));
  JLabel ted_lable=new JLabel(" ");
  c_tedad.setCellRenderer(new MablaghRender(ted_lable));
  JLabel barname_lable=new JLabel(" ");
  c_barname.setCellRenderer(new AdadRender(barname_lable));
  ////////////////////////////////////////////////////////////////
  lb1=new JTextField(30);
  lb1.setBackground(Color.cyan);
  lb1.setFont(pub_var.times_bold16);
  lb1.setHorizontalAlignment(JTextField.RIGHT);
  lb1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
////////////////////////////////////////////////

 //////////////////////////////////////////////////////
 lb1.addKeyListener(new KeyAdapter()
 {
 public void keyTyped(KeyEvent e) {
 }
 public void keyPressed(KeyEvent e) {
 // When Enter is pressed on an empty editor, it is filled with 0 before the editor commits, so a
 // blank program is stored as 0.
 if(e.getKeyCode()==KeyEvent.VK_ENTER && lb1.getText().trim().length()==0)
  lb1.setText("0");
 }
 public void keyReleased(KeyEvent e) {

 }
	});

 // Program numbers are typed into the right-to-left cyan text field lb1.
 DefaultCellEditor dce2=new DefaultCellEditor(lb1);
 c_barname.setCellEditor(dce2);
 ////////////////////////////////////////////
addWindowListener(new WindowAdapter() {
 public void windowClosing(WindowEvent e) {
 exit_proc();
 }

 // Every time the window is activated, focus returns to the table and the program cell of row 0.
 public void windowActivated(WindowEvent e) {
 jdbtable1.requestFocus(true);
 jdbtable1.changeSelection(0, 3,false,true);
 }

 });

// After loading, the selection starts on the last summary row, but only if any rows were produced.
if(qds_help.rowCount()>=1)
{
qds_help.last();
jdbtable1.changeSelection(qds_help.row(), 3,false,true);
}

 /////////////////////////
 }
 /////////////////////////////////////////////////////////////
public class PersianRender implements TableCellRenderer
{
 JLabel n_lable;
 /**
  * The label is set up once here, and each call only changes its text and colors.
  */
 public PersianRender(JLabel in_lable)
 {
  n_lable=in_lable;
  n_lable.setOpaque(true);
  n_lable.setFont(pub_var.times_plain18);
  n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
  n_lable.setHorizontalAlignment(JLabel.RIGHT);
 }

 /**
  * Shows the text with a leading space, or blanks for null. Selected cells are black on the light
  * color, the focused cell is orange, and all other cells are yellow on pub_var.jigari.
  */
 public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
 {
  if(val!=null && val.toString()!=null) n_lable.setText(" "+val.toString());
  else n_lable.setText("          ");
  if (isSelected)
  {
   n_lable.setForeground(Color.black);
   n_lable.setBackground(abi_brith);
   rowno=row;
   if (hasFocus)
   {
    colno=column;
    n_lable.setForeground(Color.black);
    n_lable.setBackground(Color.orange);
   }
  }
  else
  {
   n_lable.setForeground(Color.yellow);
   n_lable.setBackground(pub_var.jigari);
  }
  return n_lable;
 }
}
/////////////////////////////////////////////////////////
public class AdadRender implements TableCellRenderer
{
 JLabel d_lable;
 public AdadRender(JLabel in_lable)
{
 d_lable=in_lable;
 d_lable.setOpaque(true);
 d_lable.setFont(pub_var.adad23);
 d_lable.setHorizontalAlignment(JLabel.CENTER);
}
 /**
  * Same coloring as the name renderer, but the text is centered with no padding, which suits the
  * program numbers.
  */
 public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
{
 if(val!=null && val.toString()!=null) d_lable.setText(val.toString());
 else d_lable.setText("          ");

 if (isSelected)
 {
  d_lable.setForeground(Color.black);
  d_lable.setBackground(abi_brith);
  rowno=row;
  if (hasFocus)
  {
   colno=column;
   d_lable.setForeground(Color.black);
   d_lable.setBackground(Color.orange);
  }
 }
 else
 {
  d_lable.setForeground(Color.yellow);
  d_lable.setBackground(pub_var.jigari);
 }
 return d_lable;
}
}
 /////////////////////////////////////////////////////////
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
 if(val!=null && val.toString()!=null) d_lable.setText(val.toString());
 else d_lable.setText("          ");

  // Non-blank text is parsed as a double and reformatted with grouping, for example "1234567"
  // becomes "1,234,567 " under a locale that groups with commas. Null cells stay blank and are not
  // parsed.
  if(d_lable.getText().trim().length()!=0)
  d_lable.setText(nf.format(Double.parseDouble(d_lable.getText()))+" ");
    /////////////////////////////////////////

 if (isSelected)
 {
  d_lable.setForeground(Color.black);
  d_lable.setBackground(abi_brith);
  rowno=row;
  if (hasFocus)
  {
   colno=column;
   d_lable.setForeground(Color.black);
   d_lable.setBackground(Color.orange);
  }
 }
 else
 {
  d_lable.setForeground(Color.yellow);
  d_lable.setBackground(pub_var.jigari);
 }
 return d_lable;
}
}

/**
 * The two prompts are modal and hand back their input through pub_var.temp_str. The first ten
 * characters of the first prompt become the goods code, and the trimmed second answer becomes the
 * year prefix.
 */
private void read_data() {
            JDialog jd=new get_code(null,"کد معین کالا",true);
            jd.setSize(400,100);
            jd.setLocation((Toolkit.getDefaultToolkit().getScreenSize().width-400)/2,300);
            jd.setVisible(true);
            String j=pub_var.substr(pub_var.temp_str,1,10);
            // temp_str is cleared so that the year prompt's result cannot be confused with the
            // goods code.
            pub_var.temp_str="";
     JDialog jdf=new get_string(null,"سال مورد نظر",true);
     jdf.setSize(300,100);
                int xx=(Toolkit.getDefaultToolkit().getScreenSize().width-300)/2;
                int yy=(Toolkit.getDefaultToolkit().getScreenSize().height-100)/2;
            jdf.setLocation(xx,yy);
            jdf.setVisible(true);
            pub_var.rcvd=pub_var.temp_str.trim();
          /////////////////////////////////////////////////////////////////
            JDialog pw=null;
            pw=new please_wait(null,"خواندن اطلاعات",false);
            pw.setVisible(true);pw.update(pw.getGraphics());

    QueryDataSet temp   =new QueryDataSet();
    // quotes in the typed values are doubled so they stay inside the SQL literals
    String con="select  tedad ,mablagh ,saheb_nam ,saheb_hes "+
               "  from forosh where  substring(kala_hes from 1 for 10)='"+j.replace("'","''")+"' "+
               "AND substring(factdate from 1 for 2)='"+pub_var.rcvd.replace("'","''")+"'  order by saheb_hes";
    // Rows are ordered by saheb_hes, so each customer's records are adjacent, which the grouping
    // loop below depends on.
    pub_var.query(temp,con);
    temp.open();temp.setRowId(temp.getColumn(0).getColumnName(),true);
    int kol_rec=temp.rowCount();
    int r_c=1;
    ///////////

    qds_help.close();
    // Reopens qds_help with the hesab column layout and then sorts it by name.
    pub_var.query(qds_help,"select  name ,mab_bes ,mab_bed ,barname ,fani_code  from hesab where kol=-1 ");
    qds_help.open();qds_help.setRowId(qds_help.getColumn(0).getColumnName(),true);
    pub_var.sort_table(qds_help,"name");
    String tc="";
    BigDecimal ted=BigDecimal.ZERO;
    BigDecimal mab=BigDecimal.ZERO;
    BigDecimal tmab=new BigDecimal(0);
    BigDecimal tted=new BigDecimal(0);
     // The outer loop starts one group per customer. A group is added only when
     // pub_var.sod_zian_tik is non-blank after the check calls; otherwise the record is skipped.
     while(temp.inBounds())
     {
     tc=temp.getString("saheb_hes");cp.standard_check_name(cp.standard(tc));
     pw.setTitle(++r_c+" From "+kol_rec);pw.update(pw.getGraphics());
     if(pub_var.sod_zian_tik!=null && pub_var.sod_zian_tik.trim().length()!=0)
     {
      ted=BigDecimal.ZERO;mab=BigDecimal.ZERO;
      // The new row takes its name and program from pub_var.moin_nam and pub_var.barname, values
      // left by the check calls on this record's code.
      qds_help.insertRow(false);
      qds_help.setString("name",pub_var.moin_nam);
      qds_help.setInt("barname",pub_var.barname);
      qds_help.setString("fani_code",temp.getString("saheb_hes"));
      // The inner loop consumes every following record whose first ten code characters match
      // case-insensitively, leaving temp on the first record of the next group.
      while(pub_var.substr(temp.getString("saheb_hes"),1,10).compareToIgnoreCase(pub_var.substr(tc,1,10))==0 && temp.inBounds())
      {
      ted=ted.add(temp.getBigDecimal("tedad"));
      mab=mab.add(temp.getBigDecimal("mablagh"));
      temp.next();
      }
      // The quantity sum goes into mab_bes and the amount sum into mab_bed. These are the columns
      // that the quantity and amount headers display.
      qds_help.setBigDecimal("mab_bes",ted);
      qds_help.setBigDecimal("mab_bed",mab);
      tmab=tmab.add(mab);tted=tted.add(ted);

     }
     else temp.next();
     }
    temp.close();temp=null;pw.dispose();pw=null;

    // The grand totals are the sums over the added groups only, so records that were skipped do
    // not count.
    tot_mab.setText(nf.format(tmab));
    tot_ted.setText(nf.format(tted));
    jdbtable1.setDataSet(qds_help);

 }// data read

/////////////////////////////////////////
public void exit_proc() {
 // Closes the dataset and clears the dialog before disposing it. Both Escape and the window-close
 // event take this path.
 qds_help.close();
 inee.getContentPane().removeAll();
 dispose();
 System.gc();
}
// exit proc

}
/////////////////////////////////////////////
