/*
 * Lists the customer accounts under one general account code that have no sale of a chosen item
 * within a chosen date range, and shows them in a table. The constructor standardizes the account
 * code. jbInit then calls read_data, which asks for the item code and the dates and fills the
 * scratch table for_shakhs through qds_help. After that, jbInit binds the table, its columns,
 * renderers, editor and key handling. qds_help is the one dataset that the table, the key handler,
 * the F8 print dialog and calcul_barname all move through. exit_proc closes it, disposes the
 * dialog and drops for_shakhs.
 */
package amar;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.code_pars;
import date_tools.get_2_date;
import date_tools.get_code;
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import teltevia.chap_adame_forosh;

import variables.pub_var;

public class adame_forosh extends JDialog {
    /**
     * Number of rows that Page Up and Page Down move the dataset cursor.
     */
    int line_per_page = 16;
    /**
     * rowno and colno are overwritten by each renderer with the row of the last selected cell it
     * painted and the column of the last focused one.
     */
    int  rowno=0  , colno=0 , item_no=0;
    JTextField tf ;
    Boolean tru= new Boolean(true) , fal=new Boolean(false) ;
    JPanel jpanel1 = new JPanel();
   TableScrollPane scrollPane1 = new TableScrollPane();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    QueryDataSet qds_help = new QueryDataSet();
    JdbTable jdbtable1 = new JdbTable() ;
    JDialog inee  = this;
    NumberFormat nf    = NumberFormat.getInstance();
    TableColumn c_ostan , c_saheb_nam , c_visit_nam , c_barname , c_hesab , c_tel ;
    /**
     * abi_brith is the background every renderer gives a selected cell that lacks focus.
     */
    Color abi= pub_var.tosi , abi_brith = pub_var.sefid ;
/**
 * x is set to the screen width in jbInit and every column width is derived from it.
 */
int x=0,y=0 ;
 code_pars cp = new code_pars();
/**
 * hes_moin holds the standardized account code, and read_data parses its first four characters as
 * the kol number. j holds the item code from read_data, which the sales query and the print dialog
 * use.
 */
String hes_moin= "" , tit="" ,j="";
    /**
     * tmoin is standardized before jbInit runs because read_data reads the kol number from
     * hes_moin. If jbInit throws, the stack trace is printed and pack is skipped.
     */
    public adame_forosh(Frame frame, String title,  boolean modal, String tmoin) {
    super(frame, title, modal);
    hes_moin = tmoin;
    hes_moin = cp.standard(hes_moin);
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
scrollPane1.setBackground(pub_var.jigari.brighter());
scrollPane1.getViewport().setBackground(pub_var.jigari);
jdbtable1.setBackground(pub_var.abi);
    jpanel1.setLayout(borderLayout1);
    this.getContentPane().add(jpanel1 );
item_no=0;
// read_data must run before the table is bound, because it opens qds_help on for_shakhs and
// inserts the rows. If no item code is given, it returns without doing either.
read_data() ;
jdbtable1.setDataSet(qds_help) ;
// Sorts by visitor and then by ostan, both ascending, because the boolean array gives the
// descending flag of each key.
qds_help.setSort(new SortDescriptor("", new String[] {"visitor" ,"ostan"}, new boolean[] {false , false}, null, 0)) ;

// calcul_barname visits every row and returns the cursor to the row it started on.
calcul_barname();
//******** view
jdbtable1.getTableHeader().setFont(pub_var.times_plain20) ;
jdbtable1.getTableHeader().setBackground(Color.gray.brighter());
jdbtable1.setFont(pub_var.times_bold16) ;
jdbtable1.setGridColor(Color.white.darker()) ;
jdbtable1.setBorder(BorderFactory.createLineBorder( Color.cyan,1)) ;
jdbtable1.setRowHeight(35 );
jdbtable1.setIntercellSpacing(new Dimension(3, 3) ) ;
jdbtable1.setPopupMenuEnabled(false) ;
jdbtable1.setColumnSortEnabled(true)  ;
jdbtable1.setForeground(Color.white) ;
jdbtable1.removeEditor() ;
//*******column
x= Toolkit.getDefaultToolkit().getScreenSize().width;
c_visit_nam= new TableColumn(0) ;
c_visit_nam.setHeaderValue("فروشنده") ;
// Widths are fractions of the screen width. For a width of 1920 they are 320, 235, 404, 520, 192
// and 192 pixels, in declaration order.
c_visit_nam.setPreferredWidth( x/6  ) ;
c_ostan= new TableColumn(1) ;
c_ostan.setHeaderValue("استان") ;
c_ostan.setPreferredWidth( x/8 -5 ) ;
c_saheb_nam= new TableColumn(2) ;
c_saheb_nam.setHeaderValue("مشتری") ;
c_saheb_nam.setPreferredWidth( x/5 +20 ) ;
c_tel = new TableColumn(3) ;
c_tel.setHeaderValue("تلفن") ;
c_tel.setPreferredWidth( x/4 +40) ;
c_barname= new TableColumn(4) ;
c_barname.setHeaderValue("برنامه ماه") ;
c_barname.setPreferredWidth( x/10   ) ;
c_hesab= new TableColumn(5) ;
c_hesab.setHeaderValue("کد") ;
c_hesab.setPreferredWidth( x/10   ) ;
// Maps model indexes 0 to 5, in the dataset order visitor, ostan, name, tel, barname, hesabno,
// onto the custom columns.
jdbtable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {0 ,1 ,2 , 3 , 4 ,5},
new TableColumn[] {c_visit_nam , c_ostan , c_saheb_nam , c_tel ,  c_barname , c_hesab} ));
//***HiddenColumns
jdbtable1.setHiddenColumns(new int[] {5}) ;

scrollPane1.getViewport().add(jdbtable1 ,  null);
scrollPane1.setVerticalScrollBarPolicy(
    JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
scrollPane1.setHorizontalScrollBarPolicy(
    JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
jpanel1.setBackground(Color.LIGHT_GRAY);
jPanel2.setBackground(Color.LIGHT_GRAY);
this.getContentPane().add(jpanel1, BorderLayout.NORTH);
this.getContentPane().add(scrollPane1, BorderLayout.CENTER);
this.getContentPane().add( jPanel2, BorderLayout.SOUTH);
jdbtable1.setOpaque(true);
scrollPane1.setOpaque(true);
jpanel1.setOpaque(true);
jPanel2.setOpaque(true);

// Every header click installs the same custom column descriptor again. With column sorting
// enabled, the same click also sorts the table.
jdbtable1.getTableHeader().addMouseListener(new MouseAdapter() {
          public void mouseClicked(MouseEvent e) {
            jdbtable1.setCustomColumns( new  CustomColumnsDescriptor(new int[] {0 ,1 ,2 , 3 , 4 ,5} ,new TableColumn[] {c_visit_nam , c_ostan , c_saheb_nam  , c_tel  ,c_barname , c_hesab} ));
          }
});
jdbtable1.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch(e.getKeyCode() ) {
          case KeyEvent.VK_ESCAPE:
  e.consume();
  exit_proc() ;
  break;
          case   KeyEvent.VK_ENTER:
            e.consume();
// Enter on the last row is only consumed. On any other row, a synthetic Down key moves to the next
// row, and the selection is put on column 4 (the monthly plan) so that a value can be typed at
// once.
if  (qds_help.getRow()== qds_help.getRowCount()-1) {
    e.consume();
  } // if row
 else {
   KeyEvent ep= new KeyEvent(jdbtable1 , KeyEvent.KEY_PRESSED , 0, 0, KeyEvent.VK_DOWN , ' ');
   jdbtable1.dispatchEvent(ep)  ;
jdbtable1.changeSelection(qds_help.row(),  4 , false,   true);
} // else
          break;
          case KeyEvent.VK_DOWN :
// Down on the last row is consumed so the cursor stays on that row.
if  (qds_help.getRow()== qds_help.getRowCount()-1) {
    e.consume();
   }
   break;
          case KeyEvent.VK_PAGE_UP:
            e.consume();
           for (int j=1 ; j<=line_per_page ; j++) {
             qds_help.prior();
 }
    break;
            case KeyEvent.VK_PAGE_DOWN:
              e.consume();
             for (int j=1 ; j<=line_per_page ; j++) {
               qds_help.next();
     }
    break;
          case KeyEvent.VK_END :
// End and Home move the cursor only when the dataset holds at least one row.
if(qds_help.getRowCount()>=1) {qds_help.last() ;}
  e.consume();
          break;
         case KeyEvent.VK_HOME:
if(qds_help.getRowCount()>=1) {qds_help.first() ;}
  e.consume();
break;
case KeyEvent.VK_F8:
{
  // F8 passes the item code and the dataset to the print dialog. After the call returns, the
  // cursor goes back to the first row.
  JDialog chap = new chap_adame_forosh(null , j,  true ,qds_help);
  chap = null;
  qds_help.first();
}
break;
}//switch
}
public void keyReleased(KeyEvent e) {
}
}) ;
//************ column render
JLabel  ostan_lable= new JLabel(" ") ;
// Each column gets its own label, because a renderer restyles and returns the same JLabel for
// every cell it paints.
c_ostan.setCellRenderer(new PersianRender(ostan_lable))  ;
JLabel  saheb_nam_lable= new JLabel(" ") ;
c_saheb_nam.setCellRenderer(new PersianRender(saheb_nam_lable))  ;
JLabel  visit_nam_lable= new JLabel(" ") ;
c_visit_nam.setCellRenderer(new PersianRender(visit_nam_lable))  ;
JLabel  tel_lable= new JLabel(" ") ;
c_tel.setCellRenderer(new PersianRender(tel_lable))  ;
JLabel  barname_lable= new JLabel(" ") ;
c_barname.setCellRenderer(new AdadRender (barname_lable))  ;

JLabel  hesab_lable= new JLabel(" ") ;
c_barname.setCellRenderer(new AdadRender (hesab_lable))  ;
//************editor
tf = new JTextField(30) ;
tf.setBackground(Color.cyan) ;
tf.setFont(pub_var.times_bold16) ;
tf.setHorizontalAlignment(SwingConstants.RIGHT)   ;
tf.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT)  ;
tf.addKeyListener(new java.awt.event.KeyAdapter() {
  public void keyTyped(KeyEvent e) {
}
public void keyPressed(KeyEvent e) {
// On Enter, an empty editor is turned into "0" so the int column barname never
// receives blank text.
if (e.getKeyCode()== KeyEvent.VK_ENTER && tf.getText().trim().length()==0) {
tf.setText("0") ;
}
}
public void keyReleased(KeyEvent e) {
}
}) ;
DefaultCellEditor dce2 = new DefaultCellEditor(tf) ;
c_barname.setCellEditor(dce2) ;
//***********
this.addWindowListener(new java.awt.event.WindowAdapter() {
    public void windowClosing(WindowEvent e) {
          exit_proc() ;
    }
public void windowActivated(WindowEvent e) {
  // Each time the window is activated, focus returns to the table and the plan cell of the first
  // row is selected.
  jdbtable1.requestFocus(true ) ;
  jdbtable1.changeSelection (0,  4 , false,   true ) ;

  }

  });
// When rows exist, the cursor moves to the last row before the dialog is shown and its plan cell
// is selected.
if(qds_help.rowCount()>=1)  {
qds_help.last() ;
jdbtable1.changeSelection(qds_help.row(),  4 , false,   true);
} // for if
//****************
    } // end init
/**
 * Renders text columns right-aligned and right-to-left in times_plain18.
 */
public class  PersianRender  implements  TableCellRenderer {
JLabel  n_lable ;
 public PersianRender (JLabel in_lable)   {
  n_lable= in_lable  ;
n_lable.setOpaque(true) ;
n_lable.setFont(pub_var.times_plain18) ;
n_lable.setComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT);
n_lable.setHorizontalAlignment(JLabel.RIGHT) ;
 }
public Component getTableCellRendererComponent(JTable table, Object val , boolean isSelected , boolean hasFocus , int row , int column) {
 // A null value is shown as blanks. Any other value gets one leading space.
 if(val!=null && val.toString()!=null) { n_lable.setText(" " + val.toString()) ; } else { n_lable.setText("          ") ;  }
// A selected cell is black on abi_brith, and black on orange when it also has focus. An unselected
// cell is yellow on jigari.
if  (isSelected )   {
 n_lable.setForeground(Color.black) ;
 n_lable.setBackground(abi_brith ) ;
 rowno=row ;
 if  (hasFocus)  {
 colno = column ;
n_lable.setForeground(Color.black) ;
n_lable.setBackground(Color.orange) ;
} // if
} //isSelected
else  {
n_lable.setForeground(Color.yellow) ;
n_lable.setBackground(pub_var.jigari) ;
}    // else
return (  n_lable)  ;
} // end com
} //end inner class
public class  MablaghRender  implements  TableCellRenderer {
JLabel  d_lable ;
 public  MablaghRender (JLabel in_lable)   {
  d_lable= in_lable  ;
d_lable.setOpaque(true) ;
d_lable.setFont(pub_var.adad25) ;
d_lable.setHorizontalAlignment(JLabel.RIGHT) ;
 }
public Component getTableCellRendererComponent(JTable table, Object val , boolean isSelected , boolean hasFocus , int row , int column) {
 if (val!=null && val.toString()!=null) { d_lable.setText(val.toString()) ; } else { d_lable.setText("          ") ;  }
//********** number format
if( d_lable.getText().trim().length()!=0 )   {  d_lable.setText(nf.format( Double.valueOf( d_lable.getText()   ))+" ");}
    if (isSelected )   {
      d_lable.setForeground(Color.black) ;
      d_lable.setBackground(abi_brith ) ;
       rowno=row ;
       if  (hasFocus)  {
        colno = column ;
       d_lable.setForeground(Color.black) ;
       d_lable.setBackground(Color.orange) ;
} // if
} //isSelected
  else   {
   d_lable.setForeground(Color.yellow) ;
   d_lable.setBackground(pub_var.jigari) ;
   }    // else
return (  d_lable)  ;
} // end com
} //end inner class
//***************

 public class AdadRender  implements  TableCellRenderer {
JLabel  a_lable ;
 public AdadRender (JLabel in_lable)   {
  a_lable= in_lable  ;
a_lable.setOpaque(true) ;
a_lable.setFont(pub_var.adad23) ;
a_lable.setHorizontalAlignment(JLabel.CENTER) ;
 }
/**
 * Shows the value centered in adad23, without any number formatting, and uses the same selection
 * colours as PersianRender.
 */
public Component getTableCellRendererComponent(JTable table, Object val , boolean isSelected , boolean hasFocus , int row , int column) {
 if(val!=null && val.toString()!=null) {  a_lable.setText(val.toString()) ;   } else { a_lable.setText("          ") ;  }
if  (isSelected  )   {
 a_lable.setForeground(Color.black) ;
 a_lable.setBackground(abi_brith ) ;
 rowno=row ;
 if  (hasFocus)  {
 colno = column ;
a_lable.setForeground(Color.black) ;
a_lable.setBackground(Color.orange) ;
} // if
} //isSelected
else  {
a_lable.setForeground(Color.yellow) ;
a_lable.setBackground(pub_var.jigari) ;
}    // else
return (  a_lable)  ;
} // end com
} //end inner class
//************
private void read_data()  {
// temp_str is cleared first, so if it is still blank after get_code closes, no code was given and
// the whole read is skipped.
pub_var.temp_str="" ;
JDialog jd  =new get_code (null, "کد معین کالا" , true);
jd.setSize(400,100) ;
jd.setLocation( (Toolkit.getDefaultToolkit().getScreenSize().width- 400)/2, 300);
jd.setVisible(true);
 if( pub_var.temp_str.trim().length()!=0 )  {
// An entered code shorter than ten characters is replaced by a string of blanks before
// pub_var.substr takes positions 1 to 10.
j =pub_var. substr(pub_var.temp_str.length()>=10?pub_var.temp_str:"              " , 1,10) ;
//****** DATE
pub_var.rcvd = "" ;
pub_var.wrtd = "" ;
JDialog jdx = new get_2_date( null, "" , true,"");
jdx.setSize(400,100) ;
jdx.setLocation( (pub_var.Scr_Size.width- 400)/2, (pub_var.Scr_Size.height- 100)/2);
jdx.setVisible(true);
//************
JDialog pw = null ;
pw = new please_wait(null , "خواندن اطلاعات" , false) ;
pw.setVisible(true) ;
// Paints the wait dialog at once rather than waiting for a later paint cycle.
pw.update(pw.getGraphics() );
// Parses the first four characters of hes_moin as kol. A non-numeric value there throws
// NumberFormatException.
int k = Integer.valueOf( pub_var.substr(hes_moin , 1,4).trim()  ) ;
QueryDataSet temp_hesab  = new QueryDataSet() ;
// Picks the accounts under kol k that have a non-blank sod_zian, a nonzero moin and a taf of zero,
// ordered by moin.
pub_var.query(temp_hesab , "select  *  from hesab where  trim(sod_zian)<>'' AND  kol="+k+" AND moin<>0 AND taf=0  order by moin")  ;
temp_hesab.open( ) ;
temp_hesab.setRowId("kol" , true) ;
// Because rows are ordered by moin, the last row holds the largest moin, which the progress title
// shows after "From".
temp_hesab.last()  ;
int kol_ted = temp_hesab.getInt("moin");
temp_hesab.first()  ;
// *** creat
try {
// The scratch table for_shakhs is created here. If creation throws, the catch drops and recreates
// the table and swallows any error from that too.
pub_var.stmt_data.execute("create table for_shakhs( visitor VARCHAR(50) , ostan VARCHAR(30) , name VARCHAR(50) ,tel VARCHAR(50)  , barname Int(9) ,hesabno VARCHAR(14) )");
} // for try
catch (Exception dd) {try {  pub_var.stmt_data.execute ("drop table for_shakhs");
pub_var.stmt_data.execute("create table for_shakhs( visitor VARCHAR(50) , ostan VARCHAR(30) , name VARCHAR(50) ,tel VARCHAR(50)  , barname Int(9) ,hesabno VARCHAR(14) )");}
catch (Exception ff) { }
} // for cath
// qds_help is reopened on for_shakhs so that the rows inserted below take that table's columns.
qds_help.close();
pub_var.query(qds_help , "select  *  from for_shakhs  where hesabno='' ") ;
qds_help.open() ;
qds_help.setRowId (qds_help.getColumn(0).getColumnName() , true ) ;
this.setTitle( pub_var.substr(hes_moin,1,4).trim() +
    " =  کد کل مشتریان " +
"       Date = " + pub_var.rcvd + "  To  " + pub_var.wrtd+
"       " + j  + " =  کالا " )   ;
tit =getTitle() ;

temp_hesab.first();
//********** customers with no sale of the item in the date range
int r_c = 0 ;
String tc="" , cond="" , ttel="" ;
QueryDataSet temp_for =new QueryDataSet() ;
while (temp_hesab.inBounds())  { 
// Builds a kol-moin-1 code for each account and standardizes it. For example, kol 12 and moin 7
// give "12-7-1" before standard_check_name.
tc= temp_hesab.getInt("kol") +"-" + temp_hesab.getInt("moin") + "-1" ;
tc = cp.standard_check_name(tc) ;
ttel= pub_var.tel ;
pw.setTitle ("   "  + pub_var.substr(tc ,6,4)+"  From   "+ kol_ted ) ;
pw.update(pw.getGraphics()) ;
// Selects the sales of item j dated from rcvd to wrtd whose customer code matches the first ten
// characters of tc. Single quotes are doubled so that a quote in these values cannot end an SQL
// literal.
cond = "select  tedad ,mablagh ,saheb_nam ,saheb_hes ,visit_hes ,visit_nam ,factdate   from forosh where  substring(kala_hes from 1 for 10)='" + j.replace("'", "''") +
"' AND factdate>='"+ pub_var.rcvd.replace("'", "''") +"'  AND factdate<='" +pub_var.wrtd.replace("'", "''")+ "'  AND substring(saheb_hes from 1 for 10)='"+ pub_var.substr(tc , 1 , 10).replace("'", "''") + "'" ;
pub_var.query(temp_for , cond) ;
temp_for.open();
temp_for.setRowId(temp_for.getColumn(0).getColumnName() ,true );
// Only the row count is used, and the dataset is closed right away so it can be reused for the
// next account.
r_c= temp_for.rowCount() ;
temp_for.close();
// A count of zero means no matching sale, so the customer is added with the account's name,
// province, salesperson and plan.
if (r_c  ==0) {
qds_help.insertRow(false) ;
qds_help.setString("visitor" , temp_hesab.getString("for_name") ) ;
qds_help.setString("ostan" , temp_hesab.getString("ostan") ) ;
qds_help.setString("name" , temp_hesab.getString("name") ) ;
// tel is cut to 50 characters to fit the VARCHAR(50) column.
qds_help.setString("tel" , ttel.length()>50?pub_var.substr(ttel,1,50):ttel ) ;
qds_help.setInt("barname" , temp_hesab.getInt("barname") ) ;
qds_help.setString("hesabno" , tc) ;
} // if r_c
// Advances to the next account. The loop ends when the cursor leaves the dataset's bounds.
temp_hesab.next();
} //while
temp_hesab.close()  ;
pw.dispose() ;
 }   // not empty
} //
 //************ exit proc
public void exit_proc()  {
// The dataset is closed before the dialog is disposed and before the table it reads is dropped.
qds_help.close() ;
inee.getContentPane().removeAll()  ;
this.dispose  ();
// An error from dropping for_shakhs is ignored.
try { pub_var.stmt_data.execute("drop table for_shakhs");}  catch (Exception dd) {  }
System.gc();
}  // end exit proc
// sums the monthly plan column; the total is not used further
public void calcul_barname()  {
// Keeps the current row so goToRow can restore it after the walk.
int r=qds_help.getRow();
BigDecimal bar_os =  BigDecimal.ZERO , bar_sh =  BigDecimal.ZERO , t_for  =  BigDecimal.ZERO;
qds_help.first() ;
while (qds_help.inBounds() ) {
 // Adds each row's plan value, read as an int, to the running BigDecimal total.
 bar_sh= bar_sh.add(BigDecimal.valueOf(qds_help.getInt("barname"))) ;
qds_help.next() ;
}
qds_help.goToRow(r) ;
}



}
