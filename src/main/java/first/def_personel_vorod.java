/*
 * Shows the rows of the personel table for the year and month cut from pub_var.date_roz in a
 * keyboard-driven table, with the sum of the jam column shown below it. jbInit builds the query,
 * the column set, the renderers and the key listener. The listener passes keys to new_chk,
 * tagir_art, del_art, get_f2 and exit_proc, and most of those paths then call set_tah_jam to
 * recompute the total. The four inner renderer classes write the painted row and column into rowno
 * and colno, which set_tah_jam and the window listener use to put the selection back. Row changes
 * stay in queryDataSet1 until exit_proc asks, through the shared pub_var.new_upd_del and
 * pub_var.answer values, whether to save them.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.get_code;
import date_tools.get_sal_mah;
import date_tools.peigam;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

public class def_personel_vorod extends JDialog {
  ////  col_count --->>   بستگی به تعداد کل ستونهای جدول 
  int col_count = 14;
  
  
  /**
   * Index of the last row after a filter; fil_ter reads it to place the selection there.
   */
  int rec_no = 0;
  /**
   * Default-locale formatter shared by set_tah_jam, BigRender and FloatRender, so the total and
   * the cells group digits the same way.
   */
  NumberFormat nf = NumberFormat.getInstance(); 
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Points at this dialog; exit_proc empties its content pane before dispose.
   */
  JDialog last_frm = this;
  JPanel jPanel1 = new JPanel ();
  TableScrollPane tableScrollPane1 = new TableScrollPane ();
  JPanel jPanel2 = new JPanel ();
  JdbTable jdbTable1 = new JdbTable ();
  /**
   * The one dataset behind the table. It is passed to the add and change dialogs, which work on
   * these same rows, and fil_ter closes it and reopens it with a different query.
   */
  QueryDataSet queryDataSet1 = new QueryDataSet ();
  String tdaryaft_code ;
  String tdaryaft_name ;
  /**
   * Row and column of the last cell painted as selected, written by the renderers as a side effect
   * of painting; colno changes only for the focused cell. set_tah_jam and windowActivated read
   * them to restore the selection.
   */
  int rowno = 0;
  int colno = 0;
  /**
   * Number of single-row steps that one Page Up or Page Down key makes.
   */
  int line_per_page = 17;
  /**
   * Shows the formatted jam total; fil_ter blanks it while it requeries.
   */
  JLabel tot_mab = new JLabel ("");
  JLabel tot_lbl = new JLabel ("جمع قابل پرداخت" );
  
  /**
   * Built in jbInit and used again by the header-click handler, which applies the same custom
   * column set a second time.
   */
  TableColumn col_sanadno;
  TableColumn col_jam;
  TableColumn col_padash;
  TableColumn col_karkard;
  TableColumn col_mamoryat;
  TableColumn col_gheibat;
  TableColumn col_mor_estel;
  TableColumn col_mor_esteh;
  TableColumn col_ezaf_kar;
  TableColumn col_kasr_kar;
  TableColumn col_takhir;
  TableColumn col_mah;
  TableColumn col_sal;
  TableColumn col_hes_name;
  TableColumn col_code_gor;

//***** renk ha
    Color abi = new Color (0,0,160);
  /**
   * Background of a selected row that does not have focus; unselected cells use abi with white
   * text.
   */
  Color abi_brith = new Color (205,205,255);

 int  sn_no = 0 ;
 /**
  * Chooses the query fil_ter runs: 1 filters by hes_code, 2 by year and month. The F2 menu sets it
  * to 0 when the input is blank.
  */
 int  item_no = 0;
 /**
  * Set to true once a filter query has run.
  */
 boolean f2_zade = false;
 /**
  * hes_code value entered from the first F2 menu item; fil_ter case 1 matches on it.
  */
 String girande_code = "";
 /**
  * Year and month strings from the second F2 menu item, read from pub_var.rcvd and pub_var.wrtd.
  */
 String tmp_sal = "";
 String tmp_mah = "";
 int    tmp_vaziat_cod = 0;
 String tmp_sh_hesab = "";
 int    tmp_rad_az = 0;
 int    tmp_rad_ta = 0;
 String ttik = "";
 /**
  * Set to false after the add or change dialog closes.
  */
 boolean avalin_chk =true;
 
  /**
   * Creates the dialog with the owner, title and modality given. If jbInit throws, for example
   * when the query fails, the exception message is shown and pack is skipped.
   */
  public def_personel_vorod (Frame frame, String title, boolean modal) {
    super (frame, title, modal);
    try {
      jbInit();
      pack();
    } catch (Exception ex) {
       JOptionPane.showMessageDialog(null, ex.getMessage());
    }
  }

  private void jbInit()  throws Exception {
    // Clears the shared change flag each time the dialog is built. exit_proc offers to save only
    // when the flag is nonzero, and F2 works only while it is zero; in this class only del_art
    // sets it.
    pub_var.new_upd_del=0 ; 
    // This West placement does not last: jPanel1 is added again at NORTH further down, and adding
    // a component to the same container moves it.
    this.getContentPane().add(jPanel1, "West");
    setCursor(pub_var.hand_cursor);     ///  change mouse cursor
    
    //*********   *******   باز کردن جداول ضروری

    pub_var.query(queryDataSet1,"select "
                                         +"   sanadno "
                                         +"  ,jam  "
                                         +"  ,padash   "
                                         +"  ,karkard "
                                         +"  ,mamoryat "  
                                         +"  ,gheibat   "
                                         +"  ,mor_estel  "
                                         +"  ,mor_esteh "          
                                         +"  ,ezaf_kar "
                                         +"  ,kasr_kar "
                                         +"  ,takhir "
                                         +"  ,mah   " 
                                         +"  ,sal   "
                                         +"  ,hes_name "
                                         +"  ,code_gor "
                                         +"  ,hes_code "
                                         +" from personel  where "
                                         +"        sal="+  Integer.parseInt(pub_var.substr(pub_var.date_roz,1,4))+" "
                                         +"                        AND mah="+Integer.parseInt(pub_var.substr(pub_var.date_roz,6,2))
                                         );

    // Hides index 15, hes_code. It is loaded so the rows carry it, but it is not displayed.
    jdbTable1.setHiddenColumns(new int[]{15});
    jdbTable1.setDataSet(queryDataSet1);

    queryDataSet1.open();
    // Marks the first column, sanadno, as a row-id column of the dataset. This has to come after
    // open, when the columns exist.
    queryDataSet1.setRowId(queryDataSet1.getColumn(0).getColumnName(),true);
    
     // sort_table only moves to the first row, so on an empty result it is skipped.
     if (queryDataSet1.rowCount() != 0) {sort_table();}
     // Shows the total once for the rows just loaded.
     set_tah_jam(0);
    
    jdbTable1.getTableHeader().setFont(pub_var.times_plain20);
    jdbTable1.getTableHeader().setBackground(Color.gray.brighter());
    jdbTable1.setFont(pub_var.times_bold16);
    jdbTable1.setGridColor(Color.white.darker());
    jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan,1));
    jdbTable1.setRowHeight(30);
    jdbTable1.setIntercellSpacing(new Dimension (3,3) );
    // Turns off the built-in popup and allows sorting by clicking a header.
    jdbTable1.setPopupMenuEnabled(false);
    jdbTable1.setColumnSortEnabled(true);
    jdbTable1.setForeground(Color.white);
    jdbTable1.setBackground(abi);
       
   // Column widths are fractions of the screen width. On a 1920-pixel screen, x/8 gives 240, x/10
   // gives 192, x/6 gives 320 and x/12 gives 160.
   int x = Toolkit.getDefaultToolkit().getScreenSize().width;
   int y = Toolkit.getDefaultToolkit().getScreenSize().height;

   col_sanadno = new TableColumn (0);
       col_sanadno.setHeaderValue("ش سند" );
       col_sanadno.setPreferredWidth(x/8 );

   col_jam = new TableColumn (1);
       col_jam.setHeaderValue("جمع کل" );
       col_jam.setPreferredWidth(x/8 );       
       
   col_padash = new TableColumn (2);
       col_padash.setHeaderValue("پاداش" );
       col_padash.setPreferredWidth(x/8 );
    
    col_karkard = new TableColumn (3);
       col_karkard.setHeaderValue("کارکرد" );
       col_karkard.setPreferredWidth(x/10 );       

   col_mamoryat = new TableColumn (4);
       col_mamoryat.setHeaderValue("ماموریت");
       col_mamoryat.setPreferredWidth(x/10 );
       
    col_gheibat = new TableColumn (5);
       col_gheibat.setHeaderValue("غیبت");
       col_gheibat.setPreferredWidth(x/10 );
       
   col_mor_estel = new TableColumn (6);
       col_mor_estel.setHeaderValue("استعلاجی");
       col_mor_estel.setPreferredWidth(x/10 );

   col_mor_esteh = new TableColumn (7);
       col_mor_esteh.setHeaderValue("استحقاقی" );
       col_mor_esteh.setPreferredWidth(x/10 );       
       
   col_ezaf_kar = new TableColumn (8);
       col_ezaf_kar.setHeaderValue("اضافه کاری" );
       col_ezaf_kar.setPreferredWidth(x/10 );
    
   col_kasr_kar = new TableColumn (9);
       col_kasr_kar.setHeaderValue("کسر کار"  );
       col_kasr_kar.setPreferredWidth(x/10 );
       
   col_takhir = new TableColumn (10);
       col_takhir.setHeaderValue("تاخیر");
       col_takhir.setPreferredWidth(x/10 );

   col_mah = new TableColumn (11);
       col_mah.setHeaderValue("ماه" );
       col_mah.setPreferredWidth(x/10 );
       
   col_sal = new TableColumn (12);
      col_sal.setHeaderValue("سال");
      col_sal.setPreferredWidth(x/10 );      
   
   col_hes_name = new TableColumn (13);
      col_hes_name.setHeaderValue("نام کارمند");
      col_hes_name.setPreferredWidth(x/6 );
      
   col_code_gor = new TableColumn (14);
      col_code_gor.setHeaderValue("کد گروه");
      col_code_gor.setPreferredWidth(x/12 );      

   // Binds dataset columns 0 to 14 to the TableColumn objects above, so the headers, widths and
   // renderers take effect. The header-click handler repeats this exact call.
   jdbTable1.setCustomColumns( new CustomColumnsDescriptor(new int[]{0,1,2,3,4,5,6,7,8,9,10,11,12,13,14}, 
                                                             new TableColumn[]{col_sanadno 
                                                                              ,col_jam 
                                                                              ,col_padash 
                                                                              ,col_karkard 
                                                                              ,col_mamoryat 
                                                                              ,col_gheibat 
                                                                              ,col_mor_estel 
                                                                              ,col_mor_esteh 
                                                                              ,col_ezaf_kar 
                                                                              ,col_kasr_kar 
                                                                              ,col_takhir 
                                                                              ,col_mah 
                                                                              ,col_sal 
                                                                              ,col_hes_name 
                                                                              ,col_code_gor
                                                                              }));

   // Each column gets its own renderer and its own JLabel, because a renderer reuses one label for
   // every cell it paints.
   JLabel col_sanadno_lable = new JLabel (" ");
   col_sanadno.setCellRenderer(new english_render (col_sanadno_lable));
   
   JLabel col_jam_lable = new JLabel (" ");
   // jam is parsed as Double and shown with grouping. The numeric columns after it use
   // FloatRender, and the code and period columns use english_render.
   col_jam.setCellRenderer(new BigRender (col_jam_lable));
   
   JLabel col_padash_lable = new JLabel (" ");
   col_padash.setCellRenderer(new FloatRender (col_padash_lable));

   JLabel col_karkard_lable = new JLabel (" ");
   col_karkard.setCellRenderer(new FloatRender (col_karkard_lable));
   
   JLabel col_mamoryat_lable = new JLabel (" ");
   col_mamoryat.setCellRenderer(new FloatRender (col_mamoryat_lable));

   JLabel col_gheibat_lable = new JLabel (" ");
   col_gheibat.setCellRenderer(new FloatRender (col_gheibat_lable));

   JLabel col_mor_estel_lable = new JLabel (" ");
   col_mor_estel.setCellRenderer(new FloatRender (col_mor_estel_lable));

   JLabel col_mor_esteh_lable = new JLabel (" ");
   col_mor_esteh.setCellRenderer(new FloatRender (col_mor_esteh_lable));

   JLabel col_ezaf_kar_lable = new JLabel (" ");
   col_ezaf_kar.setCellRenderer(new FloatRender (col_ezaf_kar_lable));

   JLabel col_kasr_kar_lable = new JLabel (" ");
   col_kasr_kar.setCellRenderer(new FloatRender (col_kasr_kar_lable));

   JLabel col_takhir_lable = new JLabel (" ");
   col_takhir.setCellRenderer(new FloatRender (col_takhir_lable));

   JLabel col_mah_lable = new JLabel (" ");
   col_mah.setCellRenderer(new english_render (col_mah_lable));

   JLabel col_sal_lable = new JLabel (" ");
   col_sal.setCellRenderer(new english_render (col_sal_lable));

   JLabel col_hes_name_lable = new JLabel (" ");
   // The name column is painted right-to-left and right-aligned.
   col_hes_name.setCellRenderer(new PersianRender (col_hes_name_lable));

   JLabel col_code_gor_lable = new JLabel (" ");
   col_code_gor.setCellRenderer(new english_render (col_code_gor_lable));   
   
    // Drives the whole dialog from the keyboard; no buttons are created.
    jdbTable1.addKeyListener(new KeyAdapter() {
      public void keyPressed (KeyEvent e) {
    // Consumes digits, letters, F1 to F12, punctuation, keypad keys, Enter, Backspace and Delete,
    // so typing cannot edit a cell in place. Consuming the event does not stop the switch below,
    // so Enter, Delete and F2 still act.
    if ((e.getKeyCode()>=KeyEvent.VK_0 && e.getKeyCode()<=KeyEvent.VK_9) || (e.getKeyCode()>=KeyEvent.VK_NUMPAD0 && e.getKeyCode()<=KeyEvent.VK_NUMPAD9) 
        ||(e.getKeyCode()>=KeyEvent.VK_A && e.getKeyCode()<=KeyEvent.VK_Z) || (e.getKeyCode()>=KeyEvent.VK_F1 && e.getKeyCode()<=KeyEvent.VK_F12) 
      ||  e.getKeyCode()==KeyEvent.VK_ENTER   ||  e.getKeyCode()==KeyEvent.VK_BACK_QUOTE   ||  e.getKeyCode()==KeyEvent.VK_MINUS   ||  e.getKeyCode()==KeyEvent.VK_EQUALS   ||  e.getKeyCode()==KeyEvent.VK_BACK_SLASH   ||  e.getKeyCode()==KeyEvent.VK_CLOSE_BRACKET  
      ||  e.getKeyCode()==KeyEvent.VK_OPEN_BRACKET   ||  e.getKeyCode()==KeyEvent.VK_QUOTE   ||  e.getKeyCode()==KeyEvent.VK_SEMICOLON   ||  e.getKeyCode()==KeyEvent.VK_COMMA   ||  e.getKeyCode()==KeyEvent.VK_PERIOD 
      ||  e.getKeyCode()==KeyEvent.VK_SLASH   ||  e.getKeyCode()==KeyEvent.VK_BACK_SPACE    || e.getKeyCode()==KeyEvent.VK_NUM_LOCK   || e.getKeyCode()==KeyEvent.VK_DIVIDE  || e.getKeyCode()==KeyEvent.VK_MULTIPLY  || e.getKeyCode()==KeyEvent.VK_SUBTRACT
      || e.getKeyCode()==KeyEvent.VK_ADD   || e.getKeyCode()==KeyEvent.VK_DECIMAL   || e.getKeyCode()==KeyEvent.VK_DELETE   || e.getKeyCode()==KeyEvent.VK_SCROLL_LOCK  || e.getKeyCode()==KeyEvent.VK_PAUSE   ||e.getKeyCode()==KeyEvent.VK_DELETE)  {e.consume();}
        
   switch (e.getKeyCode()) {
     case KeyEvent.VK_ESCAPE:     /////  khoroj
       exit_proc();
       break;
     // Enter opens the change dialog only when there are rows, and the total is recomputed in
     // either case.
     case KeyEvent.VK_ENTER:      /////    change record
       e.consume();
        if ( queryDataSet1.rowCount()!=0) {tagir_art(e); }
        set_tah_jam(1);
       break;
     case KeyEvent.VK_TAB:              ////
       e.consume();
       break;
     case KeyEvent.VK_SPACE:                //// فاصله
      e.consume();
       break; 
     // Insert opens the add dialog and then recomputes the total.
     case KeyEvent.VK_INSERT:      ////ايجاد ركورد جديد    
       new_chk(e);
       set_tah_jam(1);
       break;
     // Delete tries to remove the current row; del_art decides whether that is allowed.
     case KeyEvent.VK_DELETE:      ////حذف ركورد
       e.consume();
       del_art(e);
       set_tah_jam(1);
       break;     
     // Home and End move only when at least one row exists.
     case KeyEvent.VK_HOME:        ////   first row
      e.consume();
      if (queryDataSet1.getRowCount() >= 1) { queryDataSet1.first();}
      break;
     case KeyEvent.VK_END:        ////   last row
      e.consume();
      if (queryDataSet1.getRowCount() >= 1) {queryDataSet1.last();}
      break;       
     // Page Up and Page Down step the dataset cursor 17 times, one row per call.
     case KeyEvent.VK_PAGE_UP:   //////////  page up
      e.consume();
      for (int i=1;i<=line_per_page;i++) {  queryDataSet1.prior();}
      break;
     case KeyEvent.VK_PAGE_DOWN:   /////  page down
      e.consume();
      for (int i=1;i<=line_per_page;i++) { queryDataSet1.next();}
      break;
     // Down is swallowed on the last row, where getRow equals getRowCount minus 1, and when there
     // are no rows. With 5 rows, Down on row 4 is blocked, so the selection cannot pass the data.
     case KeyEvent.VK_DOWN:   /////  no move past the last row
        if ( queryDataSet1.getRow()==(queryDataSet1.getRowCount() -1)  || queryDataSet1.rowCount()==0 ) { e.consume();}
        break;
     // F2 opens the filter menu only while new_upd_del is 0, because fil_ter closes and requeries
     // queryDataSet1. Otherwise a message asks the user to exit and save first.
     case KeyEvent.VK_F2:   /////
      if (pub_var.new_upd_del==0) {get_f2();}
      else{
                  // Decoration is turned off for this message and back on after it; tagir_art
                  // switches it the other way around.
                  JDialog.setDefaultLookAndFeelDecorated(false);
                  JOptionPane.showMessageDialog(null, "ابتدا با خروج از بروات تغییرات را ثبت نموده , سپس وارد گزارش گیری شوید");
                  JDialog.setDefaultLookAndFeelDecorated(true);
          }
      break;
   }
      }
      public void keyReleased (KeyEvent e) {
      }
        });


          // The top panel uses absolute positions; its height is a fourteenth of the screen
          // height, 77 pixels on a 1080-pixel screen.
          x = Toolkit.getDefaultToolkit().getScreenSize().width;
          y = Toolkit.getDefaultToolkit().getScreenSize().height;
          jPanel1.setLayout(new XYLayout(x,y/14));

    JLabel jbl10 = new JLabel(" F2 = فیلتر / گزارشات ");
    jbl10.setFont(pub_var.times_Bold20);
    jbl10.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    jPanel1.add(jbl10, new XYConstraints(20, y/40, 180, -1));
  
    // The table sits in the scroll pane's viewport, and both scroll bars always show.
    tableScrollPane1.getViewport().add(jdbTable1);
    tableScrollPane1.getViewport().setBackground(Color.blue.darker().darker());
      tableScrollPane1.setVerticalScrollBarPolicy(TableScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      tableScrollPane1.setHorizontalScrollBarPolicy(TableScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    
    jPanel1.setBackground(Color.LIGHT_GRAY);
    jPanel2.setBackground(Color.LIGHT_GRAY);
    // Hint labels for the keys, laid out in the bottom panel below.
    JLabel jbl0 = new JLabel("تغییر Sort ستون = کلیک روی ستون  ");
    JLabel jbl1 = new JLabel(" Ins =اضافه به اخرین سطر ");
    JLabel jbl3 = new JLabel(" Enter = تغییر ");
    JLabel jbl4 = new JLabel(" Esc =خروج+ثبت ");
    JLabel jbl6 = new JLabel(" Del = حذف ");
    JLabel jbl9 = new JLabel(" F8 = چاپ ");
    
    tot_mab.setOpaque(true);
    tot_mab.setFont(pub_var.adad25);
    tot_mab.setForeground(Color.BLACK);
    tot_mab.setBackground(Color.orange.darker());
    tot_mab.setHorizontalAlignment(SwingConstants.RIGHT);
    tot_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));    
    
    tot_lbl.setFont(pub_var.times_plain18);
    tot_lbl.setForeground(Color.BLACK);
    tot_lbl.setBackground(Color.white);
    tot_lbl.setHorizontalAlignment(SwingConstants.CENTER);
    tot_lbl.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

    jbl0.setFont(pub_var.times_bold16);
    jbl1.setFont(pub_var.times_bold16);
    jbl3.setFont(pub_var.times_bold16);
    jbl4.setFont(pub_var.times_bold16);
    jbl6.setFont(pub_var.times_bold16);
    jbl9.setFont(pub_var.times_bold16);

    jbl0.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    jbl1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    jbl3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    jbl4.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    jbl6.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    jbl9.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

    

    x = Toolkit.getDefaultToolkit().getScreenSize().width;
    y = Toolkit.getDefaultToolkit().getScreenSize().height;
    // The bottom panel is a thirteenth of the screen height tall, and positions are percentages of
    // the screen width measured from the left.
    jPanel2.setLayout(new XYLayout(x,y/13));
  
    // On a 1920-pixel screen, tot_lbl starts at 441 and is 240 wide, and tot_mab starts at 19 and
    // is 384 wide. The hint columns sit at 1497, 1248 and 1056.
    jPanel2.add(tot_lbl,    new XYConstraints( x*23/100, 5 , x/8, -1));  
    jPanel2.add(tot_mab,    new XYConstraints(  x*1/100 , 5 , x/5, -1));
    
    jPanel2.add(jbl0,    new XYConstraints(x*78/100, 5 , 210, -1));
    jPanel2.add(jbl1,    new XYConstraints(x*78/100, 35 , 210, -1));

    jPanel2.add(jbl3,    new XYConstraints(x*65/100, 5 , 115, -1));
    jPanel2.add(jbl4,    new XYConstraints(x*65/100, 35 , 115, -1));
 
    jPanel2.add(jbl6,    new XYConstraints(x*55/100, 5 , 90, -1));
    jPanel2.add(jbl9,    new XYConstraints(x*55/100, 35 , 90, -1));

   // Final layout: top panel, table in the center, totals and hints at the bottom.
   this.getContentPane().add(jPanel1, BorderLayout.NORTH);
    this.getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
    this.getContentPane().add(jPanel2, BorderLayout.SOUTH);

    jdbTable1.setOpaque(true);
    tableScrollPane1.setOpaque(true);
    jPanel1.setOpaque(true);
    jPanel2.setOpaque(true);

    // Closing the window goes through the same exit path as Escape.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      exit_proc(); 
      }
      // Each time the window is activated, the table gets focus back and the row in rowno is
      // selected in the last column.
      public void windowActivated(WindowEvent e) {
        jdbTable1.requestFocus(true);
        jdbTable1.changeSelection(rowno,col_count,false,false);
        tableScrollPane1.repaint();
      }
    } 
   );   
   // Turns tooltips off through the shared ToolTipManager, which is used by all components, not
   // only this dialog.
   ToolTipManager.sharedInstance().setEnabled(false);

   // After a header click sorts the table, the custom column set is applied again so the headers,
   // widths and renderers stay. The selection then goes to row 0.
   jdbTable1.getTableHeader().addMouseListener(new MouseAdapter() {
   public void mouseClicked(MouseEvent e) {
   jdbTable1.setCustomColumns( new CustomColumnsDescriptor(new int[]{0,1,2,3,4,5,6,7,8,9,10,11,12,13,14}, 
                                                             new TableColumn[]{col_sanadno 
                                                                              ,col_jam 
                                                                              ,col_padash 
                                                                              ,col_karkard 
                                                                              ,col_mamoryat 
                                                                              ,col_gheibat 
                                                                              ,col_mor_estel 
                                                                              ,col_mor_esteh 
                                                                              ,col_ezaf_kar 
                                                                              ,col_kasr_kar 
                                                                              ,col_takhir 
                                                                              ,col_mah 
                                                                              ,col_sal 
                                                                              ,col_hes_name 
                                                                              ,col_code_gor
                                                                              }));
   jdbTable1.changeSelection(0,col_count,false,false);
          }
        });
  }    ///////////   private void jbInit()  throws Exception

  
  //////////////  جمع ستون jam و نمايش آن در پايين جدول 
  
  void set_tah_jam(int first_time) {
    // Adds the jam value of every row into a BigDecimal and shows it in tot_mab. For example, rows
    // of 1200000 and 350000 give 1550000, shown as 1,550,000 under an English locale.
    BigDecimal tmab = new BigDecimal (0); 
    // The loop moves the dataset cursor past the last row, so the selection recorded by the
    // renderers is saved first and restored at the end.
    int r = this.rowno;
    int c=  this.colno;
    queryDataSet1.first();
    while(queryDataSet1.inBounds()) {
      tmab = tmab.add(queryDataSet1.getBigDecimal("jam"));
      queryDataSet1.next();
    }   
   tot_mab.setText(nf.format(tmab));
   // Puts the table selection back on the saved row and column.
   jdbTable1.changeSelection(r,c,false,false);
  }  ///  void set_tah_jam()
  
  
  /**
   * 1-based substring of tol characters: substr("abcdef",2,3) gives "bcd". It throws if beg and
   * tol reach past the end of the string.
   */
  static String substr(String in,int beg,int tol) {
    return in.substring(beg-1,beg+tol-1);
  }
  
  
  void sort_table() {
    // Only moves the cursor to the first row; the displayed order comes from the query and header
    // clicks.
    queryDataSet1.first();
  }     ////// void sort_table()
  



/////////////  ايجاد رديف جديد
  protected void new_chk (KeyEvent e) {
    // Opens the add dialog on the shared dataset. It is modal, so setVisible blocks until it
    // closes, and the repaint then shows what it changed.
    JDialog jd = new def_personel_vorod_new (null,"جدید", true, queryDataSet1);
    jd.setSize(760 ,550);
    // Places the 760 by 550 dialog centered horizontally, with its top at a fifth of the screen
    // height minus 20. On a 1920 by 1080 screen that is (580, 196).
    int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 760)/2;
    int y = Toolkit.getDefaultToolkit().getScreenSize().height;
    jd.setLocation(x,(y/5-20));
    jd.setVisible(true);
    tableScrollPane1.repaint();
    avalin_chk = false;
    jd = null;
  }  ///    protected void new_chk ()

//////////  تغيير مشخصات يك رديف از بروات
   protected void tagir_art (KeyEvent e) {
       // A nonzero sanadno only triggers an error-styled warning. The change dialog opens either
       // way, on the current row of the shared dataset.
       if (queryDataSet1.getInt("sanadno") != 0) {
         JDialog.setDefaultLookAndFeelDecorated(true);
         JOptionPane.showMessageDialog(null, "برای این ارتیکل سند حسابداری صادر گردیده لذا پس از تغییر این ارتیکل سند حسابداری مربوطه را اصلاح نمائید","",JOptionPane.ERROR_MESSAGE);
         JDialog.setDefaultLookAndFeelDecorated(false);
        } 
       // Same size and placement as the add dialog in new_chk.
       JDialog jd = new def_personel_vorod_upd (null , "تغییر", true,queryDataSet1);
    jd.setSize(760 ,550);
    int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 760)/2;
    int y = Toolkit.getDefaultToolkit().getScreenSize().height;
    jd.setLocation(x,(y/5-20));
    jd.setVisible(true);
    tableScrollPane1.repaint();
    avalin_chk = false;
    jd = null;
  }
////// حذف يك رديف از بروات
 protected void del_art (KeyEvent e) {
   int row = 0;
   // Deletes the current row only when sanadno is 0; otherwise a message is shown and the row
   // stays. The deletion lives in the dataset until exit_proc saves it, and new_upd_del=1 makes
   // exit_proc ask about saving.
   if (queryDataSet1.getInt("sanadno")==0) {
                                             pub_var.new_upd_del=1;
                                             queryDataSet1.deleteRow();
          }   else   {   JOptionPane.showMessageDialog(null, "ابتدا سند حسابداری مربوطه را حذف نموده سپس اقدام به حذف این ارتیکل نمائید");};
   tableScrollPane1.repaint();
 }   //    protected void del_art()


/////////////  خروج از بروات
 public void exit_proc() {
 // Resets the answer first, so that when nothing changed, no save happens. When new_upd_del is
 // nonzero, the modal peigam question runs, and its result is read from pub_var.answer afterward.
 pub_var.answer = false;
  if (pub_var.new_upd_del != 0 ) {
     JDialog mess = new peigam(null,"Question", "ایا تغییرات ثبت گردد",true, 350, 230) ;
     mess.setVisible(true);
     mess.dispose();
                                }
   try {
      // Changes are written only after a yes. If saving throws, the message is shown and the
      // dataset is still closed.
      if (pub_var.answer) {queryDataSet1.saveChanges();}
      queryDataSet1.close();
      }
      catch (Exception ex) {   JOptionPane.showMessageDialog(null, ex.getMessage()); queryDataSet1.close();}

  // Empties the content pane, then disposes of the dialog.
  last_frm.getContentPane().removeAll();
    dispose();
    System.gc();

 }  //   public void exit_proc()


/**
 * Paints text cells right-to-left with a leading space. Like the other three renderers, it records
 * the selected row in rowno, and for the focused cell also the column in colno, as it paints.
 */
public class PersianRender implements TableCellRenderer {
  JLabel n_lable;
  public PersianRender(JLabel in_lable) {
     n_lable = in_lable;
     n_lable.setOpaque(true);
     n_lable.setFont(pub_var.times_plain18);
     n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
     n_lable.setHorizontalAlignment(SwingConstants.RIGHT);
        }      
  public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row, int column)   {
      // A null value shows as blank padding instead of text.
      if  ( val== null || val.toString()==null)  {n_lable.setText("          ");}
      else      {n_lable.setText(" "+val.toString());}
      // A selected row is painted black on light blue and the focused cell black on orange. Every
      // other cell is white on dark blue.
      if (isSelected )    { 
                              n_lable.setForeground(Color.black);
                              n_lable.setBackground(abi_brith);
                              rowno = row;
                    if (hasFocus)     {
                                    colno=column;
                                    n_lable.setForeground(Color.black);
                                    n_lable.setBackground(Color.orange);
                                      }
                        }
      else   { 
               n_lable.setForeground(Color.white);
               n_lable.setBackground(abi);
            }
      return(n_lable);
  }      //   public Component getTableCellRendererComponent(
}   ////   public class PersianRender implements TableCellRenderer 
  
/////// display english
public class english_render implements TableCellRenderer {
  /**
   * Shows the value as text, centered, in the farsi21 font, without number formatting; used for
   * sanadno, mah, sal and code_gor.
   */
  JLabel e_lable;
  public english_render(JLabel en_lable) {
     e_lable = en_lable;
     e_lable.setOpaque(true);
     e_lable.setFont(pub_var.farsi21);
     e_lable.setHorizontalAlignment(SwingConstants.CENTER);
    }         
  public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row, int column)   {
   if  ( val== null || val.toString()==null) { e_lable.setText("              ");}
   else                   {e_lable.setText(val.toString());}
   if (isSelected )    {
                           e_lable.setForeground(Color.black);
                           e_lable.setBackground(abi_brith);
                           rowno = row;
                   if (hasFocus)     {
                                             colno=column;
                                             e_lable.setForeground(Color.black);
                                             e_lable.setBackground(Color.orange);
                                     }
                               }
   else   {
                            e_lable.setForeground(Color.white);
                            e_lable.setBackground(abi);
              }
    return(e_lable);
  }  //  public Component getTableCellRendererComponent(
}   ////   public class english_render implements TableCellRenderer 

/////// display number
public class BigRender implements TableCellRenderer {
  /**
   * Parses the cell text as Double and formats it with nf plus a trailing space, so 1234567 shows
   * as "1,234,567 " under an English locale.
   */
  JLabel d_lable;
  public BigRender(JLabel in_lable) {
     d_lable = in_lable;
     d_lable.setOpaque(true);
     d_lable.setFont(pub_var.adad25);
     d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
        }         
  public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row, int column)   {
         if  ( val== null || val.toString()==null)  { d_lable.setText("          ");}
         else                       {d_lable.setText(val.toString());}
         // Blank text, which comes only from a null value, skips parsing. A value whose text is
         // not a number would make Double.valueOf throw.
         if (d_lable.getText().trim().length()!=0) {d_lable.setText(nf.format(Double.valueOf(d_lable.getText())) + " ") ;}
            if (isSelected )    { 
                                      d_lable.setForeground(Color.black);
                                      d_lable.setBackground(abi_brith);
                                      rowno = row;
                         if (hasFocus)     {
                                                   colno=column;
                                                   d_lable.setForeground(Color.black);
                                                   d_lable.setBackground(Color.orange);
                                             }
                                  }
           else   { 
                       d_lable.setForeground(Color.white);
                       d_lable.setBackground(abi);
                   }
        return(d_lable);
  }  //  public Component getTableCellRendererComponent(
}    /////   public class BigRender implements TableCellRenderer 


/////// display decimal number
public class FloatRender implements TableCellRenderer {
  /**
   * Same steps as BigRender, but it parses with Float.valueOf, which keeps about seven significant
   * digits, and centers the text. 2.5 shows as "2.5 ".
   */
  JLabel a_lable;
  public FloatRender(JLabel in_lable) {
     a_lable = in_lable;
     a_lable.setOpaque(true);
     a_lable.setFont(pub_var.adad23);
         a_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }         
  public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row, int column)   {
         if  ( val== null || val.toString()==null)  { a_lable.setText("          ");}
         else                       {a_lable.setText(val.toString());}
         if (a_lable.getText().trim().length()!=0) {a_lable.setText(nf.format(Float.valueOf(a_lable.getText())) + " ") ;}
           if (isSelected )    { 
                                              a_lable.setForeground(Color.black);
                              a_lable.setBackground(abi_brith);
                              rowno = row;
                     if (hasFocus)     {
                                    colno=column;
                                    a_lable.setForeground(Color.black);
                                    a_lable.setBackground(Color.orange);
                                       }
                            }
           else   { 
             a_lable.setForeground(Color.white);
             a_lable.setBackground(abi);
                   }
        return(a_lable);
  }      //   public Component getTableCellRendererComponent(
}      /////   public class FloatRender implements TableCellRenderer 

///////////////////////  F2 فيلتر
 
  void get_f2() {
          // Shows a two-item popup under the F2 label. Each item opens a modal input dialog and
          // reads its result from pub_var. It runs fil_ter only when the input is not blank;
          // otherwise it sets item_no to 0 and selects row 0.
          JPopupMenu pp = new JPopupMenu();
          JMenuItem pp1 = new JMenuItem("نام کارمند");
          JMenuItem pp2 = new JMenuItem("دوره حقوقی (سال/ماه)");   
          pp1.setFont(pub_var.times_plain20);
          pp2.setFont(pub_var.times_plain20);
          pp1.setBackground(pub_var.tosi);
          pp2.setBackground(pub_var.tosi);
          pp1.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
          pp2.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
          pp.add(pp1);
          pp.addSeparator();
          pp.add(pp2);
          pp.addSeparator();
          pp.requestFocus(true);
          // Position is relative to jPanel1, just below the F2 hint label.
          pp.show(this.jPanel1,20,55);
        
          // The listeners are added after show, which still works because the popup waits for a
          // click.
          pp1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 400)/2;
              JDialog jd = new get_code(null,"کد حسابداری کارمند", true);
              jd.setSize(400, 100);
              jd.setLocation(x,300);
              jd.setVisible(true);       
              // get_code leaves the entered code in pub_var.temp_str once its modal dialog closes.
              girande_code = pub_var.temp_str;
              if (girande_code.trim().length()!=0) {
               item_no = 1;
               fil_ter();
              }
              else {
              item_no = 0;
              jdbTable1.changeSelection(0,col_count,false,false);
                   }
                                    }         
                  });   ///////  pp1.addActionListener(new ActionListener()
          
          pp2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 400)/2;
              JDialog jd = new get_sal_mah(null,"تعیین دوره", true);
              jd.setSize(400, 100);
              jd.setLocation(x,300);
              jd.setVisible(true);       
              // get_sal_mah leaves the year in pub_var.rcvd and the month in pub_var.wrtd. Both
              // must be non-blank for the filter to run.
              tmp_sal = pub_var.rcvd;
              tmp_mah = pub_var.wrtd;
              if (tmp_sal.trim().length()!=0 && tmp_mah.trim().length()!=0 ) {
               item_no = 2;
               fil_ter();
              }
              else {
              item_no = 0;
              jdbTable1.changeSelection(0,col_count,false,false);
                   }
                                    }         
                  });   ///////  pp2.addActionListener(new ActionListener()        
       
      }   ///// void get_f2() 
 

private void fil_ter () {
 // Blanks the total, closes queryDataSet1 and reopens it with the query chosen by item_no. It then
 // recomputes the total and selects the last row.
 boolean sw=true;
  tot_mab.setText(" ");
  switch (item_no) {
    case 1:      
      queryDataSet1.close();
       // Matches hes_code exactly. Single quotes are doubled so the value stays inside the SQL
       // literal: a'b becomes a''b.
       pub_var.query(queryDataSet1,"select "
                                         +"   sanadno "
                                         +"  ,jam  "
                                         +"  ,padash   "
                                         +"  ,karkard "
                                         +"  ,mamoryat "  
                                         +"  ,gheibat   "
                                         +"  ,mor_estel  "
                                         +"  ,mor_esteh "          
                                         +"  ,ezaf_kar "
                                         +"  ,kasr_kar "
                                         +"  ,takhir "
                                         +"  ,mah   " 
                                         +"  ,sal   "
                                         +"  ,hes_name "
                                         +"  ,code_gor "
                                         +"  ,hes_code "
                                         +" from personel  where "
                                         +"   hes_code='"+ girande_code.replace("'", "''")+"'"
                                         );
      // If open fails, the user sees a message saying there is nothing to show, and the code
      // continues to the total.
      try {
           queryDataSet1.open();
           queryDataSet1.setRowId(queryDataSet1.getColumn(0).getColumnName(),true);              
          }  
      catch (Exception ex) {JOptionPane.showMessageDialog(null, "موردی جهت نمایش موجود نمیباشد");}      
      f2_zade = true;
     break;    
    case 2:
      queryDataSet1.close();
       // The dataset is already closed when these parseInt calls run, so a year or month that is
       // not an integer throws out of the menu action at this point. Surrounding spaces are
       // trimmed first, so " 7 " gives 7.
       pub_var.query(queryDataSet1,"select "
                                         +"   sanadno "
                                         +"  ,jam  "
                                         +"  ,padash   "
                                         +"  ,karkard "
                                         +"  ,mamoryat "  
                                         +"  ,gheibat   "
                                         +"  ,mor_estel  "
                                         +"  ,mor_esteh "          
                                         +"  ,ezaf_kar "
                                         +"  ,kasr_kar "
                                         +"  ,takhir "
                                         +"  ,mah   " 
                                         +"  ,sal   "
                                         +"  ,hes_name "
                                         +"  ,code_gor "
                                         +"  ,hes_code "
                                         +" from personel  where "
                                         +"        sal="+  Integer.parseInt(tmp_sal.trim()) +" "
                                         +"                        AND mah="+Integer.parseInt(tmp_mah.trim())
                                         );
      try {
           queryDataSet1.open();
           queryDataSet1.setRowId(queryDataSet1.getColumn(0).getColumnName(),true);              
          }  
      catch (Exception ex) {JOptionPane.showMessageDialog(null, "موردی جهت نمایش موجود نمیباشد");}  
      f2_zade = true;
     break;    
  }   //// end switch on item_no
 // Recomputes the total for the filtered rows. With 8 rows, the selection then goes to row 7 in
 // the last column.
 set_tah_jam(0);
 if ( queryDataSet1.rowCount()>=1) { queryDataSet1.last(); rec_no  = queryDataSet1.row();jdbTable1.changeSelection(rec_no,col_count,false,false);}
}   ////  private void fil_ter ()

 
}   //    extends JDialog
