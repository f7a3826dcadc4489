/*
 * Shows one month's payroll credit rows from the personel table for a given year and month, and
 * lets the user tick them before a voucher step runs. The constructor stores the trimmed year and
 * month, and jbInit queries the rows, binds them to a JdbTable with custom columns and cell
 * renderers, and wires the keys, window and header listeners. Insert and Delete set or clear the
 * tike column and keep tot_mablagh, the running total of the ticked jam amounts, in step with the
 * ticks. Escape or closing the window calls exit_proc, which saves the ticks and opens
 * chap_fish_hogog when at least one row is ticked. sabt_sanad_sade turns the ticked rows into
 * paired credit and debit voucher lines.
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
import javax.swing.border.BevelBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import teltevia.chap_fish_hogog;

import variables.pub_var;

/**
 * Modal-capable dialog whose inner renderer classes share its colour fields and write the outer
 * rowno and colno fields while painting.
 */
public class select_fish_hogog extends JDialog
{

    int rec_no = 0;
    /**
     * Default-locale formatter, used for both the total label and the amount column, so grouping
     * follows the platform locale.
     */
    NumberFormat nf = NumberFormat.getInstance();
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Same object as this dialog; exit_proc clears its content pane through this field before
     * disposing.
     */
    JDialog last_frm = this;
    TableScrollPane tableScrollPane1 = new TableScrollPane();
    JPanel jPanel2 = new JPanel();
    JdbTable jdbTable1 = new JdbTable();
    QueryDataSet queryDataSet1 = new QueryDataSet();
    /**
     * Written by every renderer: rowno holds the last selected row painted and colno the last
     * focused column painted.
     */
    int rowno = 0;
    int colno = 0;
    /**
     * Number of rows Page Up and Page Down move the cursor by.
     */
    int line_per_page = 14;
    /**
     * Shows tot_mablagh formatted by nf; only the Insert and Delete handlers update it.
     */
    JLabel tot_mab = new JLabel("");
    /**
     * Sum of jam over the rows ticked in this dialog, starting at zero; rows already ticked when
     * loaded are not counted.
     */
    BigDecimal tot_mablagh = new BigDecimal(0);
   
    TableColumn col_tike;
    TableColumn col_sanad;
    TableColumn col_jam;
    TableColumn col_mah;
    TableColumn col_sal;
    TableColumn col_hes_name;

    /**
     * abi is the normal cell background, and abi_brith is the background of a selected cell that
     * lacks focus.
     */
    Color abi = new Color(0, 0, 160);
    Color abi_brith = new Color(205, 205, 255);
    int sn_no = 0;
    int hori = 0;
    int vert = 0;
    String tik_code = "";
    String sal = "";
    String mah = "";
     code_pars cp = new code_pars();

    /**
     * sal and mah must be non-null because they are trimmed before the try block; errors thrown in
     * jbInit are shown in a message box instead of being propagated.
     */
    public select_fish_hogog(Frame frame, String title,
                             boolean modal, String sal, String mah)
    {
        super(frame, title, modal);

        this.sal = sal.trim();
        this.mah = mah.trim();
        try
        {
            jbInit();
            pack();
        } catch (Exception exception)
        {
            JOptionPane.showMessageDialog(null,
                                          exception.getMessage());
        }

    }

    private synchronized void jbInit() throws Exception
    {
setCursor(pub_var.hand_cursor);
      tableScrollPane1.getViewport().setBackground(Color.blue.darker().darker());
      jPanel2.setBackground(java.awt.Color.LIGHT_GRAY);
    
 

     
      // sal and mah go through Integer.valueOf, so a non-numeric value throws
      // NumberFormatException, which the constructor reports, and a value such as "05" becomes 5
      // in the SQL.
      pub_var.query(queryDataSet1,
                    "select  tike     , " +
                    "        sanadno  , " +
                    "         jam      , " +
                    "         mah      , " +
                    "         sal      , " +
                    "         hes_name , " +
                    "         hes_code    " +
                    "from personel " +
                    " where        sal="+Integer.valueOf(sal) +
                    "                         AND mah="+Integer.valueOf(mah)
       );

      jdbTable1.setDataSet(queryDataSet1);

      queryDataSet1.open();
      // Marks the first column (tike) as the row identifier the dataset uses when it resolves
      // saved changes back to personel.
      queryDataSet1.setRowId(queryDataSet1.getColumn(0).getColumnName(),true);

   

     jdbTable1.getTableHeader().setFont(pub_var.times_plain20);
     jdbTable1.getTableHeader().setBackground( java.awt.Color.gray.brighter() );
     jdbTable1.setFont(pub_var.times_bold16);
     jdbTable1.setGridColor(java.awt.Color.white.darker());
     jdbTable1.setBorder(BorderFactory.createLineBorder(java.awt.Color.cyan,1));
     jdbTable1.setRowHeight(30);

    jdbTable1.setIntercellSpacing(new Dimension(3,3));
    jdbTable1.setPopupMenuEnabled(false);
    jdbTable1.setColumnSortEnabled(true);
    jdbTable1.setForeground(Color.white);
    jdbTable1.setBackground(abi);

    // Widths are fractions of the screen width; at 1280 pixels they are 64, 98, 160, 85, 91 and
    // 213 for the six columns.
    int x=Toolkit.getDefaultToolkit().getScreenSize().width;

    col_tike=new TableColumn(0);
    col_tike.setHeaderValue(pub_var.tick);
    col_tike.setPreferredWidth(x/20);

    col_sanad=new TableColumn(1);
    col_sanad.setHeaderValue("ش سند");
    col_sanad.setPreferredWidth(x/13);

    col_jam=new TableColumn(2);
    col_jam.setHeaderValue("بستانکاری");
    col_jam.setPreferredWidth(x/8);

    col_mah=new TableColumn(3);
    col_mah.setHeaderValue("ماه");
    col_mah.setPreferredWidth(x/15);

    col_sal=new TableColumn(4);
    col_sal.setHeaderValue("سال");
    col_sal.setPreferredWidth(x/14);

    col_hes_name=new TableColumn(5);
    col_hes_name.setHeaderValue("نام کارمند");
    col_hes_name.setPreferredWidth(x/6);

    // Maps dataset columns 0–5 to the six prepared TableColumns so the headers, widths and
    // renderers below apply.
    jdbTable1.setCustomColumns( new
                                CustomColumnsDescriptor(
                                  new int[]{0,1,2,3,4,5} ,
                                  new TableColumn[]
                                  {col_tike
                                  ,col_sanad
                                  ,col_jam
                                  ,col_mah
                                  ,col_sal
                                  ,col_hes_name
                                  }
      )
    );

     // hes_code stays in the dataset for sabt_sanad_sade to read but is not displayed.
     jdbTable1.setHiddenColumns(new int[] {6});


    JLabel tik_lable = new JLabel(" ");
    // Each renderer owns one JLabel and reuses it for every cell of its column.
    col_tike.setCellRenderer(new english_render(tik_lable));

    JLabel sanad_lable = new JLabel(" ");
    col_sanad.setCellRenderer(new AdadRender(sanad_lable));

    JLabel jam_lable = new JLabel(" ");
    col_jam.setCellRenderer(new MablaghRender(jam_lable));

    JLabel mah_lable = new JLabel(" ");
    col_mah.setCellRenderer(new AdadRender(mah_lable));

    JLabel sal_lable = new JLabel(" ");
    col_sal.setCellRenderer(new AdadRender(sal_lable));

    JLabel nm_lable = new JLabel(" ");
    col_hes_name.setCellRenderer(new PersianRender(nm_lable));

  

// Turns the table into a read-only picker: typing keys are swallowed, and navigation and tick keys
// are handled here against the dataset cursor.
jdbTable1.addKeyListener( new KeyAdapter()
{
    public void keyPressed(KeyEvent e)
    {
    
                  // Consuming stops the JdbTable from acting on these keys, for example starting
                  // an edit; the switch below still runs for them, so Enter, F2, F10 and Delete
                  // are handled there as well.
                  if( (e.getKeyCode()>=KeyEvent.VK_0 && e.getKeyCode() <=KeyEvent.VK_9) ||
                      (e.getKeyCode()>=KeyEvent.VK_NUMPAD0 && e.getKeyCode() <=KeyEvent.VK_NUMPAD9) ||
                      (e.getKeyCode()>=KeyEvent.VK_A && e.getKeyCode() <=KeyEvent.VK_Z) ||
                      (e.getKeyCode()>=KeyEvent.VK_F1 && e.getKeyCode() <=KeyEvent.VK_F12)  ||
                      (e.getKeyCode()==KeyEvent.VK_ENTER)  ||
                      (e.getKeyCode()==KeyEvent.VK_BACK_QUOTE)  ||
                      (e.getKeyCode() == KeyEvent.VK_MINUS)  ||
                      (e.getKeyCode() == KeyEvent.VK_EQUALS)  ||
                      (e.getKeyCode() == KeyEvent.VK_BACK_SLASH)  ||
                      (e.getKeyCode() == KeyEvent.VK_CLOSE_BRACKET)  ||
                      (e.getKeyCode() == KeyEvent.VK_OPEN_BRACKET)  ||
                      (e.getKeyCode() == KeyEvent.VK_QUOTE) ||
                      (e.getKeyCode() == KeyEvent.VK_SEMICOLON) ||
                      (e.getKeyCode() == KeyEvent.VK_COMMA) ||
                      (e.getKeyCode() == KeyEvent.VK_PERIOD) ||
                      (e.getKeyCode() == KeyEvent.VK_SLASH)  ||
                      (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) ||
                      (e.getKeyCode() == KeyEvent.VK_NUM_LOCK) ||
                      (e.getKeyCode() == KeyEvent.VK_DIVIDE)  ||
                      (e.getKeyCode() == KeyEvent.VK_MULTIPLY) ||
                      (e.getKeyCode() == KeyEvent.VK_SUBTRACT) ||
                      (e.getKeyCode() == KeyEvent.VK_ADD) ||
                      (e.getKeyCode() == KeyEvent.VK_DECIMAL) ||
                      (e.getKeyCode() == KeyEvent.VK_DELETE) ||
                      (e.getKeyCode() == KeyEvent.VK_SCROLL_LOCK) ||
                      (e.getKeyCode() == KeyEvent.VK_PAUSE) ||
                      (e.getKeyCode() == KeyEvent.VK_DELETE)
                    )
                    {
                        e.consume();
//       تا کنترل ، کاراکترهای خاص و بقیه کاراکترهای مجازی از
//       خود جدولdbtable
//       عبور نکند وعمل مربوطه را انجام ندهد
                    } // انتهای if

                switch (e.getKeyCode())
                {

                    case KeyEvent.VK_TAB:e.consume();             break;
                    case KeyEvent.VK_F2:e.consume();             break;
                    case KeyEvent.VK_F10:e.consume();             break;
                    // Escape passes 0, so exit_proc checks for ticks and may open the follow-up
                    // dialog rather than closing unconditionally.
                    case KeyEvent.VK_ESCAPE:exit_proc(0);        break;
                    case KeyEvent.VK_ENTER:e.consume();           break;
                    // At the last row (getRow is zero-based) or on an empty set, the key is
                    // consumed so it never reaches the table when there is no next row.
                    case KeyEvent.VK_DOWN:

                        if (
                          (queryDataSet1.getRow()==queryDataSet1.getRowCount()-1) ||
                          (queryDataSet1.rowCount()==0))
                          {
                            e.consume();
                          }

                        break;

                    // Moves the cursor back line_per_page rows one at a time; calls past the first
                    // row do not advance it further.
                    case KeyEvent.VK_PAGE_UP:

                    e.consume();

                    for (int i=1;i<=line_per_page;i++)
                    {
                            queryDataSet1.prior();
                    }
                    break;

                    // Same stepping as Page Up, forward through next().
                    case KeyEvent.VK_PAGE_DOWN:
                    e.consume();

                    for (int i=1;i<=line_per_page;i++)
                    {
                            queryDataSet1.next();
                    }

                    break;

                    case KeyEvent.VK_HOME:

                            e.consume();
                            // The row-count guards keep Home and End from acting on an empty
                            // dataset.
                            if (queryDataSet1.getRowCount() >=1)
                            {
                                queryDataSet1.first();
                            }

                    break;

                   case KeyEvent.VK_END :

                            e.consume();
                            if (queryDataSet1.getRowCount() >=1) queryDataSet1.last();
                    break;

                    // Ticks the current row, adds its amount once and advances the cursor;
                    // pressing it again on a ticked row only advances.
                    case KeyEvent.VK_INSERT :

                    e.consume();

                    if (queryDataSet1.rowCount()==0)break;
                    // The empty-tike test stops double counting: with jam 1500000 and a total of
                    // 0, the first press gives 1,500,000 and a second press on the same row adds
                    // nothing.
                    if( queryDataSet1.getString("tike").trim().length()==0)
                    {
                        tot_mablagh=tot_mablagh.add(queryDataSet1.getBigDecimal("jam"));
                        tot_mab.setText(nf.format(tot_mablagh));
                        queryDataSet1.setString("tike",pub_var.tick);
                    }

                    // On the last row the cursor stays put, so a following Insert finds the row
                    // ticked and leaves the total unchanged.
                    if(queryDataSet1.getRow()==queryDataSet1.getRowCount()-1 )
                             e.consume();
                    else
                        queryDataSet1.next();

                    tableScrollPane1.repaint();

                    break;

                    // Unticks the current row and subtracts its amount only when it was ticked, so
                    // deleting an unticked row leaves the total unchanged.
                    case KeyEvent.VK_DELETE :

                    e.consume();

                    if (queryDataSet1.rowCount()==0)break;

                    if( queryDataSet1.getString("tike").trim().length()!=0)
                    {
                        tot_mablagh=tot_mablagh.add(queryDataSet1.getBigDecimal("jam").negate());
                    }

                    tot_mab.setText(nf.format(tot_mablagh));

                    // A single space is written rather than an empty string; every tick test trims
                    // before checking the length, so both count as unticked.
                    queryDataSet1.setString("tike"," ");
                    if(queryDataSet1.getRow()==queryDataSet1.getRowCount()-1 )
                               e.consume();
                    else
                          queryDataSet1.next();

                    tableScrollPane1.repaint();

                    break;

                     case KeyEvent.VK_SPACE : e.consume();
                    break;
                } //انتهای switch
                  } //انتهای keypressed
                  } //انتهای keylistener

);


  tableScrollPane1.getViewport().add(jdbTable1);
  tableScrollPane1.getViewport().setBackground(Color.blue.darker().darker());
  tableScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
  tableScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
 
 jPanel2.setBackground(java.awt.Color.LIGHT_GRAY);

  JLabel jbl1=new JLabel("تغییر Sort ستون = کلیک روی ستون  ");
  JLabel jbl2=new JLabel(" Ins = تیک ");
  JLabel jbl3=new JLabel(" Del = حذف تیک ");
  JLabel jbl4=new JLabel(" Esc = ثبت سند ");

  jbl1.setFont(pub_var.times_bold16);
  jbl2.setFont(pub_var.times_bold16);
  jbl3.setFont(pub_var.times_bold16);
  jbl4.setFont(pub_var.times_bold16);



    tot_mab.setOpaque(true);
    tot_mab.setFont(pub_var.adad25);
    tot_mab.setPreferredSize(new Dimension(400, 30));
    tot_mab.setForeground(java.awt.Color.BLACK);
    tot_mab.setBackground((Color.orange).darker());
    tot_mab.setHorizontalAlignment(SwingConstants.RIGHT);
    tot_mab.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));



// The footer spans the full screen width and is one eighteenth of 70% of the screen height; at
// 1280x1024 that gives vert 716 and a panel 39 pixels high.
hori=(int) pub_var.Scr_Size.getWidth();
vert=((int) pub_var.Scr_Size.getHeight())*70/100;

// Label x positions are percentages of the width, for example tot_mab at 51 and the Esc hint at
// 908 when the width is 1280.
jPanel2.setLayout( new XYLayout(hori,vert/18));

jPanel2.add(tot_mab, new XYConstraints((int)(hori*0.04),0,240,-1));

jPanel2.add(jbl1, new XYConstraints((int)(hori*0.27),4 ,270,-1));

jPanel2.add(jbl2, new XYConstraints((int)(hori*0.49),4 ,100,-1));
jPanel2.add(jbl3, new XYConstraints((int)(hori*0.59),4 ,130,-1));
jPanel2.add(jbl4, new XYConstraints((int)(hori*0.71),4 ,180,-1));

getContentPane().add(tableScrollPane1  , BorderLayout.CENTER);
getContentPane().add(jPanel2  , BorderLayout.SOUTH);

    jdbTable1.setOpaque(true);
    tableScrollPane1.setOpaque(true);
    jPanel2.setOpaque(true);

    // Closing the window goes through the same exit path as Escape; each activation returns focus
    // to the table on the dataset's current row.
    this.addWindowListener(new WindowAdapter()
                          {
                              public void windowClosing(WindowEvent e)
                              {
                                   exit_proc(0);
                              }

                              public void windowActivated(WindowEvent e)
                              {
                                  jdbTable1.requestFocus(true);
jdbTable1.changeSelection(queryDataSet1.row(),6,false,true);

                             tableScrollPane1.repaint();
                             }

                          });

ToolTipManager.sharedInstance().setEnabled(false);

/* S O R T*/
jdbTable1.getTableHeader().addMouseListener( new MouseAdapter()
 {
  public void mouseClicked (MouseEvent e)
 {
  // After a header click, which the table uses to change the sort, the same descriptor is
  // installed again so the custom headers, widths and renderers remain, and the selection moves to
  // the first row.
  jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0,1,2,3,4,5},
        new TableColumn[]{col_tike,col_sanad,col_jam,col_mah,col_sal,col_hes_name})  );

               jdbTable1.changeSelection(0, 5, false, true);

 }
 }
);

  }
  /* F I N */

  /* S T R _ D E M */
   static String substr(String in,int beg,int tol)
   {
      // beg is 1-based and tol is a length: substr("abcdefghij",3,8) takes indexes 2 to 9 and
      // returns "cdefghij"; a shorter input throws StringIndexOutOfBoundsException.
      return (in.substring(beg-1,(beg+tol-1)));
  }
  /* F I N */

  /* S O R T _ T A B L E */
  void sort_table()
  {

    // Sorts ascending on radif (the descending flag is false), then walks every row, clearing its
    // tick.
    queryDataSet1.setSort(new SortDescriptor("",new String[]{"radif"},new boolean[]{false},null, 0));
    queryDataSet1.first();
    boolean sw = true;

    while (sw)
    {
        // The loop assumes at least one row, since first() and setString run before next() is
        // first tested.
        queryDataSet1.setString("tike"," ");
    sw=queryDataSet1.next();
    }

  }
  /* F I N */

/* E X I T _ P R O C */
  public void exit_proc(int kodome)
  {
       // An empty dataset, or kodome of -1, closes at once without scanning for ticks or saving.
       if(queryDataSet1.rowCount()==0 || kodome==-1)
       {
                queryDataSet1.close();
                last_frm.getContentPane().removeAll();
                this.dispose();
                System.gc();
                return;
       }

     boolean tik_darad=false;
     boolean sw = true;
     
  // Stops at the first ticked row; if none are ticked, next() eventually returns false and
  // tik_darad stays false.
  queryDataSet1.first();  
  while (sw)
  {
     
   if(queryDataSet1.getString("tike").trim().length()!=0){
   tik_darad=true;
 break;
  }
  else
  {
   sw=queryDataSet1.next();
  }
  }
  
  // With no ticks, nothing is saved and the dialog just closes through the lines after this block.
  if(tik_darad) // تیک دارد
  {

    // Writes the tike values back to personel before closing, so chap_fish_hogog can see which
    // rows were ticked for this year and month.
    queryDataSet1.saveChanges();
    queryDataSet1.close();

    // Opened modal with the same trimmed year and month, and disposed once the constructor
    // returns.
    JDialog dg =  new chap_fish_hogog(null,"توسط کلید اینسرت اشخاص مورد نظر را تیک بزنید",true,sal.trim(),mah.trim());
    dg.dispose();
  }
  // Runs in both branches once the tick scan is done: empties the content pane, disposes the
  // dialog and requests garbage collection.
  last_frm.getContentPane().removeAll();
  this.dispose();
System.gc();
  }
/* F I N */


public class PersianRender implements TableCellRenderer
{
    JLabel n_lable;

    /**
     * Sets up the shared label once: opaque so backgrounds paint, right-to-left and right-aligned
     * for the name column.
     */
    public PersianRender(JLabel in_lable)
    {
    this.n_lable=in_lable;

    n_lable.setOpaque(true);
    n_lable.setFont(pub_var.times_plain18);
    n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    n_lable.setHorizontalAlignment(SwingConstants.RIGHT);

    }

/**
 * Text gets a leading space and null becomes blanks; unselected cells are white on abi, selected
 * are black on abi_brith, and the focused cell is orange.
 */
public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected,
                                               boolean hasFocus, int row, int column)

    {
    //labels text
    if (val!=null && val.toString() !=null )
      n_lable.setText(" "+val.toString());
    else
      n_lable.setText("          ");

    if(isSelected)
      {
       n_lable.setForeground(Color.black);
       n_lable.setBackground(abi_brith);
       rowno=row;

       if(hasFocus )
       {
        colno=column;
        n_lable.setForeground(Color.black);
        n_lable.setBackground(Color.orange);
       }

      }
     else
      {
       n_lable.setForeground(Color.white);
       n_lable.setBackground(abi);

      }
  return n_lable;

   }
}



public class english_render implements TableCellRenderer
{
    JLabel e_lable;

/* c o n s t r u c t o r  english_render */
public english_render(JLabel en_lable)
{
    this.e_lable=en_lable;

    e_lable.setOpaque(true);;

         e_lable.setFont(pub_var.farsi21);
       e_lable.setHorizontalAlignment(SwingConstants.CENTER);
}

/* c o n s t r u c t o r   F I N */

/* g e t T a b l e C e l l R e n d e r e r C o m p o n e n t */
public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus,int row, int column)
{

   // Null becomes a single space, so an unticked row shows blank and a ticked row shows the tick
   // string centred.
   if (val!=null && val.toString() !=null )  e_lable.setText(val.toString());
              else  e_lable.setText(" ");

    if(isSelected )
    {
       e_lable.setForeground(Color.black);
       e_lable.setBackground(abi_brith);
       rowno=row;

       if(hasFocus )
       {
        colno=column;
        e_lable.setForeground(Color.black);
        e_lable.setBackground(Color.orange);
       }

    }
    else
    {
       e_lable.setForeground(Color.white);
       e_lable.setBackground(abi);
    }

      return e_lable;
}

/* g e t T a b l e C e l l R e n d e r e r C o m p o n e n t   F I N */
}
/* E N D   ENGLISH RENDER */


/* S T A R T    M A B L A G H   R E N D E R */
 public class MablaghRender implements TableCellRenderer
 {

 /**
  * Label reused for every jam cell, set up in the constructor with the adad25 font and right
  * alignment.
  */
 JLabel d_lable;

 /**
  * Stores the label and sets it up once: opaque so the background colours paint, adad25 font,
  * right alignment.
  */
 public MablaghRender(JLabel in_lable)
      {
       this.d_lable=in_lable;

       d_lable.setOpaque(true);

       d_lable.setFont(pub_var.adad25);
       d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
      }

/**
 * Formats the raw amount before applying the same selection colours as the other renderers.
 */
public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus,
                                               int row, int column)
  {

   if (val!=null && val.toString() !=null )  d_lable.setText(val.toString());
        else  d_lable.setText("          ");



// Blank text, from a null value, is left unformatted; otherwise it is parsed as a double and
// formatted by nf, so 2500000 shows as "2,500,000 " under an English locale.
if(d_lable.getText().toString().trim().length()!=0)
               d_lable.setText(nf.format(Double.valueOf(d_lable.getText()))+" ");



    if(isSelected)
    {
       d_lable.setForeground(Color.black);
       d_lable.setBackground(abi_brith);
       rowno=row;

       if(hasFocus )
       {
        colno=column;
        d_lable.setForeground(Color.black);
        d_lable.setBackground(Color.orange);
       }

    }
    else
    {
       d_lable.setForeground(Color.white);
       d_lable.setBackground(abi);
    }
   return d_lable;
}
}
/* M A B L A G H   R E N D E R   F I N   */


/* S T A R T    A D A D   R E N D E R */
 public class AdadRender implements TableCellRenderer
 {

 /**
  * Centred label in the adad23 font, reused for the voucher number, month and year columns.
  */
 JLabel a_lable;

 public AdadRender(JLabel in_lable)
      {
       this.a_lable=in_lable;

       a_lable.setOpaque(true);

       a_lable.setFont(pub_var.adad23);
       a_lable.setHorizontalAlignment(SwingConstants.CENTER);
      }

/**
 * Shows the value as text, or blanks for null, and colours the label with the same rules as the
 * other renderers.
 */
public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus,
                                               int row, int column)
  {

   if (val!=null && val.toString() !=null )  a_lable.setText(val.toString());
        else  a_lable.setText("          ");

    if(isSelected)
    {
       a_lable.setForeground(Color.black);
       a_lable.setBackground(abi_brith);
       rowno=row;

       if(hasFocus )
       {
        colno=column;
        a_lable.setForeground(Color.black);
        a_lable.setBackground(Color.orange);
       }

    }
    else
    {
       a_lable.setForeground(Color.white);
       a_lable.setBackground(abi);

     }
   return a_lable;
}
}
/* A D A D   R E N D E R   F I N   */

void sabt_sanad_sade()
{
    // Loads asnad rows filtered by a fixed voucher number, giving a dataset with the voucher
    // columns that the new lines are appended to.
    QueryDataSet qds_asnad = new QueryDataSet();
        pub_var.query(qds_asnad,
                      "select mab_bes ," +
                      "mab_bed ," +
                      "sharh ," +
                      "hesabno ," +
                      "hes_name ," +
                      "kol_name ," +
                      "moin_name ," +
                      "taf_name ," +
                      "sanadno ," +
                      "tarykh ," +
                      "articlno  " +
                      "from asnad " +
                      " where sanadno=99999 ");
   qds_asnad.open();
   // Marks sanadno as the row identifier used when the appended rows are saved.
   qds_asnad.setRowId("sanadno",true);

   // Article counter, raised once per inserted line: the k-th ticked row gets credit article 2k-1
   // and debit article 2k, so three ticks give articles 1 to 6.
   float ar = 1 ;
    int no_of_tik = 0 ;
    String tsh = "";
    String shakhs_code = "";
    String shakhs_name = "";

    // One voucher number serves every line built in this call and is also written into each ticked
    // personel row.
    int snno = new def_sanad_fact_check_no().def_sanadno();
boolean sw = true;
  queryDataSet1.first();
    String s = "";
    while (sw)
    {
     // Every ticked row yields two balanced lines: a credit of jam to the employee's hes_code
     // account and a debit of the same amount to pub_var.hazine_hogog.
     if(queryDataSet1.getString("tike").trim().length()!=0){

      // Records the voucher number on the personnel row; only qds_asnad is saved at the end of
      // this method.
      queryDataSet1.setInt("sanadno",snno );
      no_of_tik++;
      tsh = "بستانکاری بابت حقوق  " + mah + "/" + sal;
        qds_asnad.last();
        // Each new line is inserted after moving to the last row.
        qds_asnad.insertRow(false);
        qds_asnad.setBigDecimal("mab_bes",queryDataSet1.getBigDecimal("jam"));
        qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
        qds_asnad.setString("hesabno", queryDataSet1.getString("hes_code"));
        qds_asnad.setString("hes_name",queryDataSet1.getString("hes_name"));
        // cod_to_name fills pub_var.kol_nam, moin_nam and taf_nam, which are read right after, so
        // the call must come before those three setString calls.
        cp.cod_to_name(queryDataSet1.getString("hes_code"));
           qds_asnad.setString("kol_name", pub_var.kol_nam);
           qds_asnad.setString("moin_name", pub_var.moin_nam);
           qds_asnad.setString("taf_name", pub_var.taf_nam);

        qds_asnad.setInt("sanadno",snno);
         qds_asnad.setFloat("articlno", ar);
        qds_asnad.setString("tarykh", substr(pub_var.date_roz,3,8));
         qds_asnad.setString("sharh",tsh);
         ar ++;
           // The debit line's description names the employee. It is built after the credit line's
           // description has been stored.
           tsh = "حقوق  " + mah + "/" + sal +"  اقای / خانم  "+queryDataSet1.getString("hes_name").trim();

        // The debit line repeats the steps of the credit line with amounts swapped, the
        // hazine_hogog account and hes_name taken from pub_var.name_hesab.
        qds_asnad.last();
        qds_asnad.insertRow(false);
        qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));
        qds_asnad.setBigDecimal("mab_bed",queryDataSet1.getBigDecimal("jam"));
        // This lookup overwrites the names set for the credit line. Their values were already
        // copied before it runs.
        cp.cod_to_name(pub_var.hazine_hogog);
        qds_asnad.setString("hesabno", pub_var.hazine_hogog);
        qds_asnad.setString("hes_name", pub_var.name_hesab);
         qds_asnad.setString("kol_name", pub_var.kol_nam);
         qds_asnad.setString("moin_name", pub_var.moin_nam);
         qds_asnad.setString("taf_name", pub_var.taf_nam);
        qds_asnad.setInt("sanadno",snno);
         qds_asnad.setFloat("articlno", ar);
        qds_asnad.setString("tarykh", substr(pub_var.date_roz,3,8));
         qds_asnad.setString("sharh",tsh);
         ar ++;

      }

       sw=queryDataSet1.next();
    }

 queryDataSet1.first();  
   // After the lines are built, every row's tick is cleared; the loop runs until the cursor leaves
   // the valid rows.
   while (queryDataSet1.inBounds())
   {
       queryDataSet1.setString("tike"," ");
       queryDataSet1.next();
   }
    // The user sees the voucher number before qds_asnad is saved and closed.
    JOptionPane.showMessageDialog(null,"سند شماره("+snno+")"+"ثبت گردید");
             qds_asnad.saveChanges();
             qds_asnad.close();
}
}
