/*
 * Shows a dialog listing rows of the hesab table whose sod_zian equals pub_var.tick. It recomputes
 * each row's debit and credit totals and its remaining balance from sums over the asnad table, and
 * displays them in a JdbTable. The constructor runs jbInit, which builds the columns and
 * renderers, binds and opens qds_hesab_kol through read_ticked_sarfasl, then runs
 * read_mandeh_from_asnad and stores its net result in pub_var.mandeh. In the table, F1 posts a
 * balancing voucher through sabt_sanad_traz, F8 hands the dataset to traz_2_chap, and Escape or
 * closing the window runs exit_proc. The three renderer inner classes write the dialog's rowno and
 * colno fields while painting.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.code_pars;
import date_tools.def_sanad_fact_check_no;
import date_tools.get_string_long;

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
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import teltevia.traz_2_chap;

import variables.pub_var;

public class get_mand_tik_dar extends JDialog
{
  /**
   * rowno and colno are set by the renderers whenever they paint a selected cell, and colno only
   * when that cell also has focus, so they hold the last painted selection. kol, moin and taf are
   * scratch values for the row that read_mandeh_from_asnad is currently processing.
   */
  int rowno=0,colno=0,kol=0,moin=0,taf=0;
  String s="";
String taraf_dovom_code="";
  NumberFormat nf = NumberFormat.getInstance();
  JDialog last_frm = this;
  /**
   * Turns kol-moin-taf strings into account codes, both for the prefix queries and for the hesabno
   * values written to posted articles.
   */
  code_pars cod_pars = new code_pars();
  
  
  BorderLayout borderLayout1 = new BorderLayout();
  TableScrollPane tableScrollPane1 = new TableScrollPane();
  JdbTable jdbTable_kol = new JdbTable();
  /**
   * The table's data source; read_mandeh_from_asnad overwrites its balance columns in place, and
   * sabt_sanad_traz and traz_2_chap read them.
   */
  QueryDataSet qds_hesab_kol = new QueryDataSet();
  /**
   * Scratch dataset for the per-row sum queries; it is closed and reloaded for every row.
   */
  QueryDataSet queryDataSet_temp = new QueryDataSet();

  
  /**
   * Model indexes 0 to 7 follow the column order of the select in read_ticked_sarfasl, so changing
   * that query means renumbering these columns.
   */
  TableColumn col_mand_bes,col_mand_bed,col_mab_bes,col_mab_bed,col_hes_name,col_kol,col_moin,col_taf;

  public get_mand_tik_dar(Frame owner, String title, boolean modal)
  {
    // The title argument is not passed on; the caption instead names the F1 and F8 keys handled by
    // the key listener below.
    super(owner, "                                                                                                   F1 =تبدیل به سند    /   F8 = چاپ ",modal);
    try
    {
      // An exception from jbInit, including a failed query, is only printed, and the dialog is
      // still constructed.
      jbInit();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }

  }

  private void jbInit() throws Exception
  {
    
    this.getContentPane().setBackground(pub_var.tosi);
    this.getContentPane().setLayout(borderLayout1);
    jdbTable_kol.getTableHeader().setFont(pub_var.times_bold16);
    jdbTable_kol.setFont(pub_var.times_bold16);
    jdbTable_kol.setBorder(BorderFactory.createLineBorder(Color.cyan,1));
    jdbTable_kol.setRowHeight(30);
    jdbTable_kol.setIntercellSpacing(new Dimension(3, 3));
    jdbTable_kol.setPopupMenuEnabled(false);
    jdbTable_kol.setColumnSortEnabled(true);
    jdbTable_kol.setGridColor(pub_var.tosi.darker());
    jdbTable_kol.setForeground(Color.black);
    jdbTable_kol.setBackground(pub_var.tosi.darker() );
    jdbTable_kol.setOpaque(true);
   
 
    int height,width;
    Dimension scr_dim;
  scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
  height=(scr_dim.height*80)/100;
  width=scr_dim.width;
  
  col_mand_bes=new TableColumn(0);
  // The two balance columns each get width/5+20 and the name column width/3+100; on a 1280-pixel
  // screen that is 276 and 526 pixels.
  col_mand_bes.setPreferredWidth(width/5+20);
  col_mand_bes.setHeaderValue("مانده بستانکار");

  col_mand_bed=new TableColumn(1);
  col_mand_bed.setPreferredWidth(width/5+20);
  col_mand_bed.setHeaderValue("مانده بدهکار");

  col_hes_name=new TableColumn(2);
  col_hes_name.setPreferredWidth(width/3+100);
  col_hes_name.setHeaderValue("نام حساب");

  col_kol=new TableColumn(3);
  col_kol.setPreferredWidth(40);
  col_kol.setHeaderValue("کل");

  col_moin=new TableColumn(4);
  col_moin.setPreferredWidth(40);
  col_moin.setHeaderValue(" معین ");

  col_taf=new TableColumn(5);
  col_taf.setPreferredWidth(40);
  col_taf.setHeaderValue("ریز");

  col_mab_bes=new TableColumn(6);
  // Columns 6 and 7 hold the raw sums written by read_mandeh_from_asnad; they stay in the dataset
  // but are hidden from view.
  col_mab_bes.setPreferredWidth(0);
  col_mab_bes.setHeaderValue("جمع بستانکار");

  col_mab_bed=new TableColumn(7);
  col_mab_bed.setPreferredWidth(0);
  col_mab_bed.setHeaderValue("جمع بدهکار");

  int tmp= width - ((width/5+20)+(width/5+20)+(width/3+100)+40+40+40+45);
  
  // The dialog spans the full screen width and 70% of its height, for example 756 pixels on a
  // 1080-pixel screen, and is placed 150 pixels from the top.
  height=(scr_dim.height*70)/100;
  width=scr_dim.width;
  this.setSize(width,height);
  this.setLocation(0,150);
  jdbTable_kol.setCustomColumns(new CustomColumnsDescriptor(
  new int[] {0,1,2,3,4,5,6,7}, new TableColumn[] {
  col_mand_bes,col_mand_bed,col_hes_name,col_kol,col_moin,col_taf,col_mab_bes,col_mab_bed}));
   jdbTable_kol.setSmartColumnWidths(true);
   jdbTable_kol.setHiddenColumns(new int[] {6,7});

   jdbTable_kol.getTableHeader().addMouseListener(new MouseAdapter(){
 public void mouseClicked(MouseEvent e)
 {

// After any header click, such as a sort, the same eight-column layout is applied again, columns 6
// and 7 are hidden again, and the cursor moves back to the first row.
jdbTable_kol.setCustomColumns(new CustomColumnsDescriptor(
        new int[] {0,1,2,3,4,5,6,7},
        new TableColumn[]{
       col_mand_bes,col_mand_bed,col_hes_name,col_kol,col_moin,col_taf,col_mab_bes,col_mab_bed }));
jdbTable_kol.setHiddenColumns(new int[] {6,7});
qds_hesab_kol.first();
   }
 });

  // Each column gets its own renderer component, which is reused for every cell in that column, so
  // each renderer call resets the text and colours.
  JLabel kol_lable = new JLabel(" ");
  col_kol.setCellRenderer(new english_render(kol_lable));

  JLabel moin_lable = new JLabel(" ");
  col_moin.setCellRenderer(new english_render(moin_lable));

  JLabel taf_lable = new JLabel(" ");
  col_taf.setCellRenderer(new english_render(taf_lable));

  JTextField sha_lable = new JTextField(" ");
  col_hes_name.setCellRenderer(new PersianRender(sha_lable));

  JLabel bes_lable = new JLabel(" ");
  col_mab_bes.setCellRenderer(new NumberRender(bes_lable));

  JLabel bed_lable = new JLabel(" ");
  col_mab_bed.setCellRenderer(new NumberRender(bed_lable));

  JLabel man_bes_lable = new JLabel(" ");
  col_mand_bes.setCellRenderer(new NumberRender(man_bes_lable));

  JLabel man_bed_lable = new JLabel(" ");
  col_mand_bed.setCellRenderer(new NumberRender(man_bed_lable));

 // The order matters: read_mandeh_from_asnad walks the dataset from its current row, so the
 // dataset must already be opened and bound here.
 read_ticked_sarfasl(qds_hesab_kol);
 pub_var.mandeh=read_mandeh_from_asnad(qds_hesab_kol);


   jdbTable_kol.addKeyListener(new KeyAdapter()
{
      public void keyPressed(KeyEvent e)
      {
          // Every key in this list is consumed first. Consuming does not stop the switch below, so
          // F1 and F8 still run their actions.
          if((e.getKeyCode()>=KeyEvent.VK_0 && e.getKeyCode()<=KeyEvent.VK_9)||(e.getKeyCode()>=KeyEvent.VK_NUMPAD0 && e.getKeyCode()<=KeyEvent.VK_NUMPAD9)||(e.getKeyCode()>=KeyEvent.VK_A && e.getKeyCode()<=KeyEvent.VK_Z)
              ||(e.getKeyCode()>=KeyEvent.VK_F1 && e.getKeyCode()<=KeyEvent.VK_F12)||e.getKeyCode()==KeyEvent.VK_BACK_QUOTE||e.getKeyCode()==KeyEvent.VK_MINUS||e.getKeyCode()==KeyEvent.VK_EQUALS||e.getKeyCode()==KeyEvent.VK_BACK_SLASH
             ||e.getKeyCode()==KeyEvent.VK_CLOSE_BRACKET||e.getKeyCode()==KeyEvent.VK_OPEN_BRACKET||e.getKeyCode()==KeyEvent.VK_QUOTE||e.getKeyCode()==KeyEvent.VK_SEMICOLON||e.getKeyCode()==KeyEvent.VK_COMMA||e.getKeyCode()==KeyEvent.VK_PERIOD
             ||e.getKeyCode()==KeyEvent.VK_SLASH||e.getKeyCode()==KeyEvent.VK_BACK_SPACE||e.getKeyCode()==KeyEvent.VK_NUM_LOCK||e.getKeyCode()==KeyEvent.VK_DIVIDE||e.getKeyCode()==KeyEvent.VK_MULTIPLY||e.getKeyCode()==KeyEvent.VK_SUBTRACT
             ||e.getKeyCode()==KeyEvent.VK_ADD||e.getKeyCode()==KeyEvent.VK_DECIMAL||e.getKeyCode()==KeyEvent.VK_DELETE||e.getKeyCode()==KeyEvent.VK_SCROLL_LOCK||e.getKeyCode()==KeyEvent.VK_PAUSE
             ||e.getKeyCode()==KeyEvent.VK_DELETE
             )
         e.consume();
         switch (e.getKeyCode())
         {




         case KeyEvent.VK_ENTER:
          {
e.consume();
            break;
         }
case KeyEvent.VK_DELETE:
          {
e.consume();
            break;
         }
case KeyEvent.VK_INSERT:
          {
e.consume();
            break;
         }
case KeyEvent.VK_SPACE:
          {
e.consume();
            break;
         }
case KeyEvent.VK_DOWN:
          {

// On the last row, Down is consumed so the cursor stays on that row.
if(qds_hesab_kol.getRow()==qds_hesab_kol.getRowCount()-1)
e.consume();
            break;
         }
case KeyEvent.VK_ESCAPE:
          {

exit_proc();
            break;
         }
         case KeyEvent.VK_F1:
          {
         // F1 posts the current balances as a new voucher.
         sabt_sanad_traz();
            break;
         }
         case KeyEvent.VK_F3:
          {
         e.consume();
            break;
         }
          case KeyEvent.VK_F8:
          {
e.consume();
 // F8 passes the live dataset, with its recomputed balances, to traz_2_chap with mode 1; focus
 // then goes back to the table.
 traz_2_chap tx=new traz_2_chap(null,          "< لیست مانده حسابهای انتخاب شده >",true,qds_hesab_kol,1);
jdbTable_kol.requestFocus(true);
            break;
         }

     } //switch
      } //key pressed
});

    tableScrollPane1.setBackground(pub_var.tosi);
    tableScrollPane1.getViewport().add(jdbTable_kol);
    tableScrollPane1.getViewport().setBackground(pub_var.tosi);
    tableScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    tableScrollPane1.setOpaque(true);

    this.getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
    // This turns off tooltips through the shared ToolTipManager instance, so it applies to the
    // whole application and not only this dialog.
    ToolTipManager dt=ToolTipManager.sharedInstance();
      dt.setEnabled(false);
    this.addWindowListener(new WindowAdapter()
{
   public void windowClosing(WindowEvent e)
   {
    exit_proc();
   }
   public void windowActivated(WindowEvent e)
   {
    // Each time the window is activated, focus returns to the table and the selection moves back
    // to rowno, the last row a renderer painted as selected.
    jdbTable_kol.requestFocus(true);
   jdbTable_kol.changeSelection(rowno,0,false,true);
   jdbTable_kol.repaint();

   }

                  }
);

   }





  /**
   * Renders account names right-to-left in a text field; like the other two renderers, it records
   * the selected row and focused column in the dialog's fields.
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
   n_lable.setBorder(BorderFactory.createBevelBorder(-1 ,pub_var.sefid ,pub_var.sefid ,pub_var.sefid ,pub_var.sefid ));


 }
    public Component getTableCellRendererComponent(
JTable table,
Object val,
boolean isSelected,
boolean hasFocus,
int row,
int column
)
   {
// A null value is shown as spaces, so an empty cell still gets a painted background.
if(val !=null && val.toString() !=null)
n_lable.setText(val.toString());
else
n_lable.setText("          ");



  if(isSelected)
  {
n_lable.setForeground(Color.black);
n_lable.setBackground(Color.cyan);
 // rowno is updated as a side effect of painting, not of the selection event itself.
 rowno=row;
  if(hasFocus)
  {
  colno =column;
    n_lable.setForeground(Color.white);
   n_lable.setBackground(Color.cyan.darker());


  }

 }

 else
  {
  n_lable.setForeground(Color.black);
n_lable.setBackground(pub_var.tosi);
  }
   return n_lable;
   }

  }

  /**
   * Right-aligned renderer for the kol, moin and taf code columns; it shows the value's text
   * unchanged.
   */
  public class english_render implements TableCellRenderer
  {
    JLabel e_lable;
   public english_render(JLabel en_lable)
  {
      e_lable=en_lable;
      e_lable.setOpaque(true);
    e_lable.setFont(pub_var.adad18);
e_lable.setHorizontalAlignment(SwingConstants.RIGHT);
 }
    public Component getTableCellRendererComponent(
JTable table,
Object val,
boolean isSelected,
boolean hasFocus,
int row,
int column
)
   {
if(val !=null && val.toString() !=null)
e_lable.setText(val.toString());
else
e_lable.setText("              ");
  if(isSelected)
  {
e_lable.setForeground(Color.black);
e_lable.setBackground(Color.cyan);
 rowno=row;
  if(hasFocus)
  {
  colno =column;
    e_lable.setForeground(Color.white);
   e_lable.setBackground(Color.cyan.darker());
  }

 }
 else
  {
  e_lable.setForeground(Color.black);
e_lable.setBackground(pub_var.tosi);
  }
   return e_lable;
   }
  }

  /**
   * Numeric renderer that formats values with the dialog's shared NumberFormat.
   */
  public class NumberRender implements TableCellRenderer
  {
    JLabel d_lable;
   public NumberRender(JLabel in_lable)
{
      d_lable=in_lable;
      d_lable.setOpaque(true);
    d_lable.setFont(pub_var.adad25);
    d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
 }
    public Component getTableCellRendererComponent(
JTable table,
Object val,
boolean isSelected,
boolean hasFocus,
int row,
int column
)
   {
if(val !=null && val.toString() !=null)
d_lable.setText(val.toString());
else
d_lable.setText("          ");

 // A null value becomes spaces, which trim to empty, so Double.valueOf is skipped. A value such as
 // 1234567.5 is parsed and reformatted in the default locale, for example as 1,234,567.5.
 if(!d_lable.getText().trim().equals(""))
   d_lable.setText(nf.format(Double.valueOf(d_lable.getText())));

  if(isSelected)
  {
d_lable.setForeground(Color.black);
d_lable.setBackground(Color.cyan);
 rowno=row;
  if(hasFocus)
  {
  colno =column;
    d_lable.setForeground(Color.white);
   d_lable.setBackground(Color.cyan.darker());
  }

 }
 else
  {
  d_lable.setForeground(Color.black);
d_lable.setBackground(pub_var.tosi);
  }
   return d_lable;
   }

  }

   /**
    * Used by both Escape and window closing; the dataset is closed before the dialog is disposed.
    */
   public  void exit_proc()
   {
      qds_hesab_kol.close();
       dispose();
       System.gc();
   }
    void read_ticked_sarfasl(QueryDataSet qds)
       {
    pub_var.query(qds,
    "select mand_bes, mand_bed ,name ,kol,moin,taf  ,mab_bes,mab_bed from hesab  where sod_zian='"+pub_var.tick+"'");

// The dataset is bound to the table before it is opened; setRowId marks kol as the row identifier
// for this dataset.
jdbTable_kol.setDataSet(qds);
qds.open();
qds.setRowId("kol",true);
}
      /**
       * Walks every row of qds from its current position. For each row it sums mab_bes and mab_bed
       * in asnad over the rows whose hesabno starts with the row's code, writes those sums and a
       * one-sided balance back into the row, and returns the absolute difference between the total
       * credit balances and the total debit balances.
       */
      public BigDecimal read_mandeh_from_asnad(QueryDataSet qds)
      {
       BigDecimal javab= BigDecimal.ZERO;
       String temp="";
       BigDecimal  m_bes=new BigDecimal(0),m_bed=new BigDecimal(0);
       BigDecimal t_bes=new BigDecimal(0),t_bed=new BigDecimal(0);
       BigDecimal tot_bes=new BigDecimal(0),tot_bed=new BigDecimal(0);
       int tmp=1;
        boolean sw = true;

  // With an empty dataset the loop is skipped and the method returns zero.
  if(qds.rowCount()==0)
    sw =false;


    while(sw)
    {

     kol=qds.getInt("kol");
           moin=qds.getInt("moin");
           taf=qds.getInt("taf");
           temp=kol+"-"+moin+"-"+taf;
           // The code string is rebuilt from this row's numbers; for example, kol 12, moin 0 and
           // taf 0 gives 12-0-0 before cod_pars standardises it.
           temp=cod_pars.standard(temp);
           queryDataSet_temp.close();

// account level decides how long a prefix of hesabno is matched
if(kol!=0 && moin==0 && taf==0)
 tmp=1;

// If none of the three conditions holds, for example when kol is 0, tmp keeps the value from the
// previous row, or 1 on the first row.
if(kol!=0 && moin!=0 && taf==0)
 tmp=2;

if(kol!=0 && moin!=0 && taf!=0)
  tmp=3;

     switch(tmp)
          {
             case 1:
                    {
                     // For a kol-only row, the first 4 characters of hesabno are compared; a row
                     // with a moin compares 10 characters, and a row with a taf compares 14. This
                     // widens or narrows which asnad rows are summed.
                     pub_var.query(queryDataSet_temp,
               "select sum(mab_bes),sum(mab_bed) from asnad  where substring(hesabno from 1 for 4) ='"+substr(temp,1,4)+"'");
 
                      break;
                    }

             case 2:
                    {
                      pub_var.query(queryDataSet_temp,
               "select sum(mab_bes),sum(mab_bed) from asnad  where substring(hesabno from 1 for 10) ='"+substr(temp,1,10)+"'");
                   
                      break;
                    }
             case 3:
                   {
                    pub_var.query(queryDataSet_temp,
               "select sum(mab_bes),sum(mab_bed) from asnad  where substring(hesabno from 1 for 14) ='"+substr(temp,1,14)+"'");
                    
                      break;
                   }

            default:
                   {
           pub_var.query(queryDataSet_temp,
              "select sum(mab_bes),sum(mab_bed) from asnad  where substring(hesabno from 1 for 14) ='"+substr(temp,1,14)+"'");
                    
                      break;
                   }
            }  //switch

           queryDataSet_temp.open();
           if(queryDataSet_temp.rowCount()>=1)
           {
           tot_bes=queryDataSet_temp.getBigDecimal(0);
           tot_bed=queryDataSet_temp.getBigDecimal(1);

           qds.setBigDecimal("mab_bes",tot_bes);
           qds.setBigDecimal("mab_bed",tot_bed);



           // Only one balance column ends up non-zero. For example, credit 500 and debit 200 give
           // mand_bes 300 and mand_bed 0, while credit 200 and debit 500 give mand_bed 300. Equal
           // totals take the else branch, and both columns become 0.
           if(tot_bes.doubleValue()>tot_bed.doubleValue())
           {
            qds.setBigDecimal("mand_bes",tot_bes.add(tot_bed.negate()));
            qds.setBigDecimal("mand_bed",new BigDecimal(0));
          }

           else
           {
             qds.setBigDecimal("mand_bes",new BigDecimal(0));
             qds.setBigDecimal("mand_bed",tot_bed.add(tot_bes.negate()));
            }

             t_bes=t_bes.add(tot_bes);
             t_bed=t_bed.add(tot_bed);
             // m_bes and m_bed accumulate the per-row balances just written back into the dataset.
             m_bes=m_bes.add(qds.getBigDecimal("mand_bes"));
             m_bed=m_bed.add(qds.getBigDecimal("mand_bed"));
       }

           sw=qds.next();
       }                 //while
                                              
       // Only the magnitude is returned. For example, m_bes 300 and m_bed 450 give 150, the same
       // result as the reverse case.
       if(m_bes.doubleValue()>m_bed.doubleValue())
           javab=m_bes.add( m_bed.negate() )  ;
        else
            javab=m_bed.add(m_bes.negate() );

       queryDataSet_temp.close();
       return javab;
      }
       /**
        * beg is 1-based and tol is a length, so substr("abcdef",2,3) calls substring(1,4) and
        * returns "bcd". The input must hold at least beg+tol-1 characters, or substring throws.
        */
       static  String substr(String in,int beg,int tol)
    {
 return in.substring(beg-1 ,(beg)+tol-1);
    }

    void sabt_sanad_traz()
    {
   QueryDataSet qds_asnad=new QueryDataSet();
// Rows are appended to a dataset that is opened with a fixed sanadno filter, and they are written
// to asnad by a single saveChanges at the end.
pub_var.query(qds_asnad,
"select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name ,taf_name ,sanadno ,tarykh ,articlno  from asnad  where sanadno=999999 ");
qds_asnad.open();
qds_asnad.setRowId("sanadno",true);
 float ar=1;
 int no_of_tik=0;
 String tsh="";
 // The modal get_string_long dialog blocks until it closes; its text is then read from
 // pub_var.temp_str. A blank result is replaced by a default description.
 JDialog jd=new get_string_long(null,"شرح ارتیکلهای سند",true);

    jd.setSize(720,100);
 int x=(Toolkit.getDefaultToolkit().getScreenSize().width-720)/2;
 int y=(Toolkit.getDefaultToolkit().getScreenSize().height-100)/2;
    jd.setLocation(x,y);
    jd.setVisible(true);
 tsh=pub_var.temp_str;
  if(tsh.trim().length()==0)
    tsh="بستن حساب";

   // One voucher number is fetched once and shared by every article posted in this run.
   int snno=  new def_sanad_fact_check_no().def_sanadno();
    boolean sw = true;
      qds_hesab_kol.first();
          if(qds_hesab_kol.rowCount()==0)
         sw =false;

          String s="";
 while(sw)
 {
  // Rows where both balances are zero are skipped, so ar numbers only the posted articles,
  // starting at 1.
  if( qds_hesab_kol.getBigDecimal("mand_bes").doubleValue()!=0 ||
      qds_hesab_kol.getBigDecimal("mand_bed").doubleValue()!=0)
 {
   no_of_tik++;
   qds_asnad.last();
   qds_asnad.insertRow(false);
   // balances are posted reversed to close the account
   qds_asnad.setBigDecimal("mab_bed",qds_hesab_kol.getBigDecimal("mand_bes"));
   qds_asnad.setBigDecimal("mab_bes",qds_hesab_kol.getBigDecimal("mand_bed"));

 
              s=qds_hesab_kol.getInt("kol")+
       "-"+qds_hesab_kol.getInt("moin")+
       "-"+qds_hesab_kol.getInt("taf");


   // The name fields set just below are read from pub_var right after this call, so they reflect
   // whatever values pub_var holds at that point for this row.
   s=cod_pars.standard_check_name(s);
   qds_asnad.setString("hesabno",s);
   qds_asnad.setString("hes_name",pub_var.name_hesab);
   qds_asnad.setString("kol_name",pub_var.kol_nam);
   qds_asnad.setString("moin_name",pub_var.moin_nam);
   qds_asnad.setString("taf_name",pub_var.taf_nam);
   qds_asnad.setInt("sanadno",snno);
   qds_asnad.setFloat("articlno",ar);
   // Only the first 10 characters of pub_var.date_roz are stored as the article date.
   qds_asnad.setString("tarykh",substr(pub_var.date_roz,1,10));
   qds_asnad.setString("sharh",tsh);
   ar=ar+1;
  } //if
 sw=qds_hesab_kol.next();
 } //while
                                               
        JOptionPane.showMessageDialog(null,"سند شماره("+snno+")"+"ثبت گردید");
     // All inserted articles are written in this one saveChanges call, after the confirmation
     // message has been shown.
     qds_asnad.saveChanges();
     qds_asnad.close();
    }
 }
