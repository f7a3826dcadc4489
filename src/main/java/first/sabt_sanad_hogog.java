/*
 * Shows the personnel rows for one year and month that carry no tick, lets the user tick rows with
 * Insert and untick them with Delete while a label shows the running total of their jam amounts,
 * and posts one accounting voucher for the ticked rows when the dialog is left with Escape or
 * closed. jbInit loads the grid and wires the key, window and header listeners. exit_proc looks
 * for ticked rows and, if it finds any, calls sabt_sanad_sade, which appends two articles per
 * ticked row to asnad under one voucher number and stamps that number on the personnel row. The
 * four inner renderers share the dialog's colours and write the last selected cell into rowno and
 * colno.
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
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

public class sabt_sanad_hogog extends JDialog {
  int rec_no=0;
  /**
   * Uses the default locale's number format, both for the total label and for the amount cells
   * drawn by MablaghRender.
   */
  NumberFormat nf=NumberFormat.getInstance();

  BorderLayout borderLayout1 = new BorderLayout();
  JDialog last_frm=this;
  TableScrollPane tableScrollPane1=new TableScrollPane();
  JPanel jPanel2=new JPanel();
  JdbTable jdbTable1 = new JdbTable();
  QueryDataSet queryDataSet1 = new QueryDataSet();
  /**
   * line_per_page is the number of rows moved by each PageUp or PageDown press.
   */
  int rowno=0,colno=0,line_per_page=14;

  JLabel tot_mab=new JLabel("");
  /**
   * Holds the sum of jam over the rows ticked in this session. Insert adds to it and Delete
   * subtracts from it, and neither recomputes it from the data set.
   */
  BigDecimal tot_mablagh=new BigDecimal(0);

  TableColumn col_tike,col_sanad,col_jam,col_mah,col_sal,col_hes_name;

 Color abi=new Color(0,0,160);
 Color abi_brith=new Color(205,205,255);

 int sn_no=0,hori=0,vert=0;
 String tik_code="",sal="",mah="";
 code_pars cp= new code_pars();

  public sabt_sanad_hogog(Frame frame,String title,
                 boolean modal,String arg_sal,String arg_mah){

    super(frame, title, modal);
    sal=arg_sal.trim();
    mah=arg_mah.trim();
    // Any exception from jbInit, including a NumberFormatException when the year or month is not
    // numeric, is only shown in a message box, and pack is then skipped.
    try {
      jbInit();
      pack();
    } catch(Exception ex) {
      JOptionPane.showMessageDialog(null, ex.getMessage());
    }
  }
  private synchronized void jbInit() throws Exception {
    setCursor(pub_var.hand_cursor); // سفاشی کردن مکان نما
    tableScrollPane1.getViewport().setBackground(Color.blue.darker().darker() );
    jPanel2.setBackground(Color.LIGHT_GRAY);
    // Loads only the rows of the given year and month whose tike is empty, a single space or null,
    // so rows that are already ticked never appear in the grid.
    pub_var.query(queryDataSet1,"select  tike     ,        sanadno  , "
      +"        jam      ,         mah      ,         sal      , "
      +"        hes_name ,         hes_code    from personel  where "
      +"        sal="+Integer.valueOf(sal)+"                         "
      +"AND mah="+Integer.valueOf(mah)+" AND  ( tike='' OR tike=' ' OR tike is null )");
    jdbTable1.setDataSet(queryDataSet1);
    queryDataSet1.open();
    // hes_code, sal and mah are marked as the row id columns for this data set.
    queryDataSet1.setRowId("hes_code",true);
    queryDataSet1.setRowId("sal",true);
    queryDataSet1.setRowId("mah",true);
    jdbTable1.getTableHeader().setFont(pub_var.times_plain20);
    jdbTable1.getTableHeader().setBackground(Color.gray.brighter());
    jdbTable1.setFont(pub_var.times_bold16);
    jdbTable1.setGridColor(Color.white.darker());
    jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan,1));
    jdbTable1.setRowHeight(30);
    jdbTable1.setIntercellSpacing(new Dimension(3,3));
    jdbTable1.setPopupMenuEnabled(false);
    jdbTable1.setColumnSortEnabled(true);
    jdbTable1.setForeground(Color.white);
    jdbTable1.setBackground(abi);
    // Column widths are fractions of the screen width. On a 1280-pixel screen they come to 64, 98,
    // 160, 85, 91 and 213 pixels.
    int x=Toolkit.getDefaultToolkit().getScreenSize().width;
    col_tike=new TableColumn(0);col_tike.setHeaderValue(pub_var.tick);col_tike.setPreferredWidth(x/20);
    col_sanad=new TableColumn(1);col_sanad.setHeaderValue("ش سند");col_sanad.setPreferredWidth(x/13);
    col_jam=new TableColumn(2);col_jam.setHeaderValue("بستانکاری");col_jam.setPreferredWidth(x/8);
    col_mah=new TableColumn(3);col_mah.setHeaderValue("ماه");col_mah.setPreferredWidth(x/15);
    col_sal=new TableColumn(4);col_sal.setHeaderValue("سال");col_sal.setPreferredWidth(x/14);
    col_hes_name=new TableColumn(5);col_hes_name.setHeaderValue("نام کارمند");col_hes_name.setPreferredWidth(x/6);

    // Maps model columns 0 to 5 onto the six TableColumn objects, so each column keeps its header,
    // width and renderer.
    jdbTable1.setCustomColumns(new CustomColumnsDescriptor(
      new int[] {0,1,2,3,4,5},
      new TableColumn[] {col_tike,col_sanad,col_jam,col_mah,col_sal,col_hes_name}));
    // Column 6 (hes_code) stays loaded but hidden, because sabt_sanad_sade needs it as the
    // employee's account number.
    jdbTable1.setHiddenColumns(new int[] {6});

    JLabel tik_lable=new JLabel(" ");
    // Each renderer gets its own JLabel and reuses that one label to paint every cell of its
    // column.
    col_tike.setCellRenderer(new english_render(tik_lable));
    JLabel sanad_lable=new JLabel(" ");
    col_sanad.setCellRenderer(new AdadRender(sanad_lable));
    JLabel jam_lable=new JLabel(" ");
    col_jam.setCellRenderer(new MablaghRender(jam_lable));
    JLabel mah_lable=new JLabel(" ");
    col_mah.setCellRenderer(new AdadRender(mah_lable));
    JLabel sal_lable=new JLabel(" ");
    col_sal.setCellRenderer(new AdadRender(sal_lable));
    JLabel nm_lable=new JLabel(" ");
    col_hes_name.setCellRenderer(new PersianRender(nm_lable));

      // Consuming an event does not stop this method, so keys such as Enter, Delete and F2 still
      // reach their cases in the switch below.
      jdbTable1.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        // the grid is read-only: typing and editing keys are swallowed
        if ((e.getKeyCode() >=KeyEvent.VK_0 && e.getKeyCode() <=KeyEvent.VK_9) ||
            (e.getKeyCode() >=KeyEvent.VK_NUMPAD0 && e.getKeyCode() <=KeyEvent.VK_NUMPAD9) ||
            (e.getKeyCode() >=KeyEvent.VK_A && e.getKeyCode() <=KeyEvent.VK_Z) ||
            (e.getKeyCode() >=KeyEvent.VK_F1 && e.getKeyCode() <=KeyEvent.VK_F12 ) ||
            (e.getKeyCode()== KeyEvent.VK_ENTER ) || (e.getKeyCode()== KeyEvent.VK_BACK_QUOTE) || (e.getKeyCode() ==KeyEvent.VK_MINUS) ||
            (e.getKeyCode()==KeyEvent.VK_EQUALS) || (e.getKeyCode()==KeyEvent.VK_BACK_SLASH) || (e.getKeyCode()==KeyEvent.VK_CLOSE_BRACKET) ||
            (e.getKeyCode()== KeyEvent.VK_OPEN_BRACKET) || (e.getKeyCode()==KeyEvent.VK_QUOTE) || (e.getKeyCode()==KeyEvent.VK_SEMICOLON) ||
            (e.getKeyCode()==KeyEvent.VK_COMMA) || (e.getKeyCode()==KeyEvent.VK_PERIOD) || (e.getKeyCode()==KeyEvent.VK_SLASH) ||
            (e.getKeyCode()==KeyEvent.VK_BACK_SPACE) || (e.getKeyCode()==KeyEvent.VK_NUM_LOCK) || (e.getKeyCode()==KeyEvent.VK_DIVIDE) ||
            (e.getKeyCode()==KeyEvent.VK_MULTIPLY) || (e.getKeyCode()==KeyEvent.VK_SUBTRACT) || (e.getKeyCode()==KeyEvent.VK_ADD) ||
            (e.getKeyCode()==KeyEvent.VK_DECIMAL) || (e.getKeyCode()==KeyEvent.VK_DELETE) || (e.getKeyCode()==KeyEvent.VK_SCROLL_LOCK) ||
            (e.getKeyCode()==KeyEvent.VK_PAUSE) ||   (e.getKeyCode()==KeyEvent.VK_DELETE))
        { e.consume(); }
  switch (e.getKeyCode()) {

    case KeyEvent.VK_TAB:
      e.consume();
      break;

    case KeyEvent.VK_F2:
      e.consume();
      break;


   case KeyEvent.VK_ENTER:
     e.consume();
          break;

   case KeyEvent.VK_SPACE:
        e.consume();
        break;

   // Up, Left and Right are not consumed, so the table's own navigation handles them.
   case KeyEvent.VK_UP:
   case KeyEvent.VK_RIGHT:
   case KeyEvent.VK_LEFT:

     break;


   // getRow is zero-based. With 5 rows the cursor sits on row 4, 4 equals 5 minus 1, and Down is
   // swallowed. It is also swallowed when there are no rows at all.
   case KeyEvent.VK_DOWN:
    // stay on the last row
    if (queryDataSet1.getRow() ==queryDataSet1.getRowCount() -1 ||
            queryDataSet1.rowCount()==0){
      e.consume();
    }
    break;

   // Home and End jump the data set cursor to its first or last row, and only when at least one
   // row exists.
   case KeyEvent.VK_HOME:
    e.consume();
    if (queryDataSet1.getRowCount()>=1){
     queryDataSet1.first();
    }

    break;

   case KeyEvent.VK_END:
    e.consume();
    if (queryDataSet1.getRowCount()>=1){
       queryDataSet1.last();
     }
    break;

     // Steps the data set cursor 14 times one row at a time. The loop always runs 14 times, even
     // when the end of the data is reached first.
     case KeyEvent.VK_PAGE_DOWN:
     e.consume();
     for (int j=1;j<=line_per_page;j++)
      queryDataSet1.next();
      break;

     case KeyEvent.VK_PAGE_UP:
     e.consume();
      for (int j=1;j<=line_per_page;j++)
      queryDataSet1.prior();
     break;

     case KeyEvent.VK_F10:
     e.consume();
     break;

      // Subtracts jam only when the row is ticked, so Delete on an unticked row leaves the total
      // unchanged. It then clears the tick and moves to the next row unless the cursor is on the
      // last row.
      case KeyEvent.VK_DELETE:
       e.consume();
       if (queryDataSet1.rowCount() !=0){
         if (queryDataSet1.getString("tike").trim().length() != 0){
           tot_mablagh=tot_mablagh.add(queryDataSet1.getBigDecimal("jam").negate());
         }
         tot_mab.setText(nf.format(tot_mablagh));
         queryDataSet1.setString("tike"," ");
         if (queryDataSet1.getRow() ==queryDataSet1.getRowCount() -1)
           e.consume();
          else queryDataSet1.next();
         tableScrollPane1.repaint();
       }
        break;

      // Adds jam only when the row is unticked, so a second Insert on the same row cannot count it
      // twice. Example: total 0, Insert on a row with jam 1000 gives 1000, and Delete on that row
      // brings it back to 0.
      case KeyEvent.VK_INSERT:
       e.consume();

       if (queryDataSet1.rowCount() !=0){
           if (queryDataSet1.getString("tike").trim().length() == 0){
           tot_mablagh=tot_mablagh.add(queryDataSet1.getBigDecimal("jam"));
           tot_mab.setText(nf.format(tot_mablagh));
           queryDataSet1.setString("tike",pub_var.tick);
         }
         if (queryDataSet1.getRow() ==queryDataSet1.getRowCount() -1)
           e.consume();
          else queryDataSet1.next();
         tableScrollPane1.repaint();
       }
        break;

      // Escape is the only key that leaves the dialog. It goes through exit_proc(0), which posts
      // the voucher when at least one row is ticked.
      case KeyEvent.VK_ESCAPE:
       exit_proc(0);
        break;
  }
      }
    });
    tableScrollPane1.getViewport().add(jdbTable1);
    tableScrollPane1.getViewport().setBackground(Color.blue .darker().darker() );
    tableScrollPane1.setVerticalScrollBarPolicy(TableScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    tableScrollPane1.setHorizontalScrollBarPolicy(TableScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    jPanel2.setBackground(Color.LIGHT_GRAY);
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
    tot_mab.setPreferredSize(new Dimension(400,30));
    tot_mab.setForeground(Color.BLACK);
    tot_mab.setBackground(Color.orange.darker());
    tot_mab.setHorizontalAlignment(SwingConstants.RIGHT);
    tot_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    // The bottom panel is as wide as the screen and one eighteenth of 70% of its height tall. On a
    // 1024x768 screen vert is 537, the panel is 29 pixels high, and the x positions come to 40,
    // 276, 501, 604 and 727.
    hori=(int)pub_var.Scr_Size.getWidth();
    vert=((int)pub_var.Scr_Size.getHeight()*70)/100;
    jPanel2.setLayout(new XYLayout(hori,vert/18));
    jPanel2.add(tot_mab , new XYConstraints((int)(hori*0.04),0,240,-1));
    jPanel2.add(jbl1 , new XYConstraints((int)(hori*0.27),4,270,-1));
    jPanel2.add(jbl2 , new XYConstraints((int)(hori*0.49),4,100,-1));
    jPanel2.add(jbl3 , new XYConstraints((int)(hori*0.59),4,130,-1));
    jPanel2.add(jbl4 , new XYConstraints((int)(hori*0.71),4,180,-1));
    getContentPane().add(tableScrollPane1,BorderLayout.CENTER);
    getContentPane().add(jPanel2,BorderLayout.SOUTH);
    jdbTable1.setOpaque(true);
    tableScrollPane1.setOpaque(true);
    jPanel2.setOpaque(true);

    // Closing the window follows the same path as Escape, so ticked rows are posted in that case
    // too.
    addWindowListener(new WindowAdapter(){
     public void windowClosing(WindowEvent e){
      exit_proc(0);
     }

     // Each time the window is activated, the table gets focus and its selection is moved to the
     // data set's current row.
     public  void windowActivated(WindowEvent e){
      jdbTable1.requestFocus(true);
      jdbTable1.changeSelection(queryDataSet1.row(),6,false,true);
      tableScrollPane1.repaint();
     }

    }
    );

  // Turns tooltips off through the shared ToolTipManager instance, which affects the whole
  // application and not only this dialog.
  ToolTipManager.sharedInstance().setEnabled(false);
  // A header click sorts the column, since column sorting is enabled. This handler then reinstalls
  // the same six columns and moves the selection to the first row.
  jdbTable1.getTableHeader().addMouseListener( new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          jdbTable1.setCustomColumns(new CustomColumnsDescriptor(
            new int[] {0,1,2,3,4,5},
            new TableColumn[] {col_tike,col_sanad,col_jam,col_mah,col_sal,col_hes_name}));
          jdbTable1.changeSelection(0,5,false,true);
        }
      }
    );
 }


/**
 * Takes a 1-based start and a length. substr("abcdefghijkl",3,2) calls substring(2,4) and returns
 * "cd". It throws when the text is shorter than beg+tol-1.
 */
static String substr(String in,int beg,int tol){
   return (in.substring(beg-1,beg+tol-1));
}


 /**
  * Sorts the data set ascending on radif, then walks every row from the first to the last and sets
  * its tike to a single space.
  */
 void sort_table(){

          queryDataSet1.setSort(new SortDescriptor("", new String[] {"radif"},
                                         new boolean[] {false},
                                         null, 0));
      queryDataSet1.first();
      boolean sw=true;
      while (sw){
          queryDataSet1.setString("tike"," ");
        sw= queryDataSet1.next();
      }

 }



  /**
   * With kodome -1, or with no rows, the dialog closes the data set and disposes without saving
   * anything.
   */
  public void exit_proc(int kodome){
        if (queryDataSet1.rowCount() ==0 || kodome ==-1){
          queryDataSet1.close();
          last_frm.getContentPane().removeAll();
          dispose();
          System.gc();
          return;
        }

        // Stops at the first row whose trimmed tike is not empty. This leaves the cursor on that
        // row, and sabt_sanad_sade later moves it back to the first row.
        boolean tik_darad=false;
        boolean sw=true;
        queryDataSet1.first();
        while (sw){
          if (queryDataSet1.getString("tike").trim().length() != 0){
            tik_darad=true;
            break;
          }
          sw= queryDataSet1.next();
        }

        // The voucher is built first because sabt_sanad_sade writes sanadno into the personnel
        // rows and clears their ticks. saveChanges then stores those edits.
        if (tik_darad){
         sabt_sanad_sade();
         queryDataSet1.saveChanges();
        }
        last_frm.getContentPane().removeAll();
        dispose();
        System.gc();
  }

 
 
 /**
  * Draws names right to left with a leading space. A null value is drawn as blank spaces.
  */
 public class PersianRender implements  TableCellRenderer{
   JLabel n_lable;

  public PersianRender(JLabel in_lable){
    n_lable=in_lable;
    n_lable.setOpaque(true);
    n_lable.setFont(pub_var.times_plain18);
    n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    n_lable.setHorizontalAlignment(SwingConstants.RIGHT);
  }

  public Component getTableCellRendererComponent(JTable table,
      Object val,boolean isSelected,boolean hasFocus,int row,int column){
    if (val!=null && val.toString() != null)
        n_lable.setText(" "+val.toString());
    else n_lable.setText("          ");

    // A selected row is drawn light blue and its focused cell orange. Every other cell is white on
    // dark blue. All four renderers write into the same rowno and colno fields.
    if (isSelected){
      n_lable.setForeground(Color.black);
      n_lable.setBackground(abi_brith);
      rowno=row;
      if (hasFocus){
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
 }
  
  /**
   * Centres the tick mark in the tike column. A null value is drawn as a single space.
   */
  public class english_render implements  TableCellRenderer{
   JLabel e_lable;

  public english_render(JLabel en_lable){
    e_lable=en_lable;
    e_lable.setOpaque(true);
    e_lable.setFont(pub_var.farsi21);
    e_lable.setHorizontalAlignment(SwingConstants.CENTER);
  }

  public Component getTableCellRendererComponent(JTable table,
      Object val,boolean isSelected,boolean hasFocus,int row,int column){
    if (val!=null && val.toString() != null)
        e_lable.setText(val.toString());
    else e_lable.setText(" ");

    if (isSelected){
      e_lable.setForeground(Color.black);
      e_lable.setBackground(abi_brith);
      rowno=row;
      if (hasFocus){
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
 }
 
  /**
   * Shows the amount right-aligned and number-formatted.
   */
  public class MablaghRender implements  TableCellRenderer{
   JLabel d_lable;

  public MablaghRender(JLabel in_lable){
    d_lable=in_lable;
    d_lable.setOpaque(true);
    d_lable.setFont(pub_var.adad25);
    d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
  }

  public Component getTableCellRendererComponent(JTable table,
      Object val,boolean isSelected,boolean hasFocus,int row,int column){
    if (val!=null && val.toString() != null)
        d_lable.setText(val.toString());
    else d_lable.setText("          ");
    // A null value becomes only spaces, trims to empty and is left unformatted. Otherwise the text
    // is parsed as a double, so 1500000 is drawn as 1,500,000 plus a trailing space in a locale
    // that groups thousands with commas.
    if (d_lable.getText().toString().trim().length() != 0)
        d_lable.setText(nf.format(Double.valueOf(d_lable.getText()))+" ");
    if (isSelected){
      d_lable.setForeground(Color.black);
      d_lable.setBackground(abi_brith);
      rowno=row;
      if (hasFocus){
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
 }
 
   /**
    * Centres plain numbers such as the voucher number, month and year without formatting them.
    */
   public class AdadRender implements  TableCellRenderer{
   JLabel a_lable;

  public AdadRender(JLabel in_lable){
    a_lable=in_lable;
    a_lable.setOpaque(true);
    a_lable.setFont(pub_var.adad23);
    a_lable.setHorizontalAlignment(SwingConstants.CENTER);
  }

  public Component getTableCellRendererComponent(JTable table,
      Object val,boolean isSelected,boolean hasFocus,int row,int column){
    if (val!=null && val.toString() != null)
        a_lable.setText(val.toString());
    else a_lable.setText("          ");

    if (isSelected){
      a_lable.setForeground(Color.black);
      a_lable.setBackground(abi_brith);
      rowno=row;
      if (hasFocus){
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
 }


 /**
  * Builds one voucher in asnad from the ticked rows and saves it, leaving the personnel edits for
  * the caller to save.
  */
 void sabt_sanad_sade(){
  QueryDataSet qds_asnad=new QueryDataSet();
  pub_var.query(qds_asnad,"select mab_bes ,mab_bed ,sharh ,hesabno ,"
                  +"hes_name ,kol_name ,moin_name ,taf_name ,"
                  +"sanadno ,tarykh ,articlno  from asnad  where sanadno=99999 ");
  qds_asnad.open();
  qds_asnad.setRowId("sanadno",true);

     // ar is the article counter. Each ticked row takes two consecutive numbers: with ticks of 500
     // and 300, article 1 credits 500, article 2 debits 500, article 3 credits 300 and article 4
     // debits 300.
     float ar=1;
    boolean  sw;
    int no_of_tik=0;
    String tsh="",shakhs_code="",shakhs_name="";
    // One voucher number is used for every article and for every ticked personnel row.
    int snno=new def_sanad_fact_check_no().def_sanadno();

    sw=true;
    queryDataSet1.first();
    String s="";
    while (sw) {
      if (queryDataSet1.getString("tike").trim().length() != 0){
          queryDataSet1.setInt("sanadno",snno);
          no_of_tik+=1;
         tsh="بستانکاری بابت حقوق  "+mah+"/"+sal;
          // article for the employee's own account
          qds_asnad.last();qds_asnad.insertRow(false);
          qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
          qds_asnad.setBigDecimal("mab_bes",queryDataSet1.getBigDecimal("jam"));
          qds_asnad.setString("hesabno",queryDataSet1.getString("hes_code"));
          qds_asnad.setString("hes_name",queryDataSet1.getString("hes_name"));
          // kol_nam, moin_nam and taf_nam are read from pub_var right after this call, so the call
          // must come first for each account code.
          cp.cod_to_name(queryDataSet1.getString("hes_code"));
          qds_asnad.setString("kol_name", pub_var.kol_nam);
          qds_asnad.setString("moin_name", pub_var.moin_nam);
          qds_asnad.setString("taf_name", pub_var.taf_nam);
          qds_asnad.setInt("sanadno",snno);
          qds_asnad.setFloat("articlno",ar);
          // The date is the first 10 characters of pub_var.date_roz, the same for every article.
          qds_asnad.setString("tarykh",substr(pub_var.date_roz,1,10));
          qds_asnad.setString("sharh",tsh);
          ar += 1;
          // counter article on the salary expense account
          tsh="حقوق  "+mah+"/"+sal+"  اقای / خانم  "+queryDataSet1.getString("hes_name").trim();
          // last() before insertRow(false) appends each new article after the current last row.
          qds_asnad.last();qds_asnad.insertRow(false);
          qds_asnad.setBigDecimal("mab_bed",queryDataSet1.getBigDecimal("jam"));
          qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));
          // The debit article always goes to pub_var.hazine_hogog. Its hes_name comes from
          // pub_var.name_hesab, which is read after this call.
          cp.cod_to_name(pub_var.hazine_hogog);
          qds_asnad.setString("hesabno",pub_var.hazine_hogog);
          qds_asnad.setString("hes_name",pub_var.name_hesab);
          qds_asnad.setString("kol_name", pub_var.kol_nam);
          qds_asnad.setString("moin_name", pub_var.moin_nam);
          qds_asnad.setString("taf_name", pub_var.taf_nam);
          qds_asnad.setInt("sanadno",snno);
          qds_asnad.setFloat("articlno",ar);
          qds_asnad.setString("tarykh",substr(pub_var.date_roz,1,10));
          qds_asnad.setString("sharh",tsh);
          ar += 1;
      }
     sw= queryDataSet1.next();
    }
    // Clears the tick on every personnel row. Their sanadno stays set, and exit_proc saves both
    // changes.
    queryDataSet1.first();
    while (queryDataSet1.inBounds()){
      queryDataSet1.setString("tike"," ");
      queryDataSet1.next();
    }
    // The confirmation message is shown before qds_asnad.saveChanges runs.
    JOptionPane.showMessageDialog(null,"سند شماره"+"("+snno+")"+"ثبت گردید");
    qds_asnad.saveChanges();
qds_asnad.close();
}
  
}
