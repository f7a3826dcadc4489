/*
 * A modal dialog that loads every row of table goroh_kala through a QueryDataSet into a JdbTable,
 * shows model columns 0–12 with custom headers, widths and renderers, and hides 13–25. A key
 * listener on the table drives all navigation and editing: Insert opens def_gorohe_kala_new, Enter
 * opens def_gorohe_kala_upd or, when def_sel is 1, closes the dialog, and Delete removes and saves
 * the current row. Both sub-dialogs get the same QueryDataSet, and rec_no keeps the current row so
 * windowActivated can select it again. pub_var.new_upd_del is cleared in jbInit and set to 1
 * before either sub-dialog opens, and exit_proc saves pending changes only when it is nonzero.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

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
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

public class def_gorohe_kala extends JDialog{
  //--------------------------------------------
  int  col_count = 12;
  /**
   * Row the cursor was on before a sub-dialog opened or a delete ran; windowActivated selects it
   * again when focus comes back.
   */
  int  rec_no    = 0;
  /**
   * Number format for the default locale, used only by MablaghRender.
   */
  NumberFormat nf  = NumberFormat.getInstance();
  //--------------------------------------------
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Alias of this dialog; exit_proc empties its content pane before disposing.
   */
  JDialog last_frm = this;

  JPanel jPanel1 = new JPanel();
  TableScrollPane tableScrollPane1 = new TableScrollPane();
  JPanel    jPanel2 = new JPanel();
  JdbTable jdbTable1   = new JdbTable();
  QueryDataSet queryDataSet1 = new QueryDataSet();

  /**
   * Set by the renderers to the row and column of the selected and focused cell each time they
   * paint one.
   */
  int rowno = 0;
  int colno = 0;
  /**
   * Number of rows PageUp and PageDown move the dataset cursor.
   */
  int line_per_page = 15;
  String serc = "";

  /**
   * Visible columns; each one binds a header, a width and a renderer to one model index in jbInit.
   */
  TableColumn col_a ;
  TableColumn col_b ;
  TableColumn col_c ;
  TableColumn col_d ;
  TableColumn col_e ;
  TableColumn col_f ;
  TableColumn col_g ;
  TableColumn col_h ;
  TableColumn col_i ;
  TableColumn col_j ;
  TableColumn col_k ;
  TableColumn col_l ;
  TableColumn col_m ;


  /**
   * Background of cells that are not selected, with white text; abi_brith is the background of
   * selected cells.
   */
  Color abi = new Color(0,0,160);
  Color abi_brith = new Color(205,205,255);
  /**
   * Mode flag from the caller: 1 makes Enter close the dialog; any other value makes Enter open
   * the edit dialog.
   */
  int def_sel = 0;

  /**
   * Runs jbInit and then pack; any exception is shown in a message box and the dialog is still
   * built, with whatever layout had been done before the failure.
   */
  public def_gorohe_kala(Frame frame, String title, boolean modal,int sel_def) {

    super(frame, title, modal);
    def_sel = sel_def;

    try {      jbInit();   pack();}
    catch(Exception ex) { JOptionPane.showMessageDialog(null, ex.getMessage()); }
  }
  //-------------------------------------------------------------------------
  private void jbInit() throws Exception{

    // Clearing the shared flag means exit_proc saves nothing unless new_art or tagir_art runs
    // first; del_art saves on its own.
    pub_var.new_upd_del = 0;

    // jPanel1 is added again at NORTH further down, and adding a component a second time moves it,
    // so this WEST placement does not last.
    getContentPane().add(jPanel1,  BorderLayout.WEST);

    setCursor(pub_var.hand_cursor);//----------------------------------

    // Column order in this select fixes the model indexes: dar_komision through code are 0–12
    // (visible), the sar/sarfal columns are 13–25 (hidden), row_id is 26. Reordering the select
    // shifts every header, renderer and hidden index below.
    pub_var.query(queryDataSet1,"select  dar_komision, dar_khadamat, dar_sod_mosharekat, dar_sod_amal, dar_sod_sarmaye, dar_makharej, dar_maliyat_motealeg, dar_maliyat_alal, dar_goroh_ejra, dar_moanenat, dar_sahamdar, name, "+
    " code                  , sarfal_khadamat, sarfal_andokhte, sarfasl_sod_mosharekat, sarfasl_sod_amal, sarfasl_sod_sarmaye, sarfasl__makharej, sar_maliyat_motealeg, sar_maliyat_alal, sar_sod_ziyan, sar_goroh_ejra, sar_moanenat, sar_sahamdar,sar_komision ,row_id   from goroh_kala order by name ");

    jdbTable1.setDataSet(queryDataSet1);
    queryDataSet1.open();
    // Marks row_id as the row identifier column, which the dataset uses to find each row again
    // when deletes and edits are saved.
    queryDataSet1.setRowId("row_id",true);
    // Sorting only when rows exist; sort_table also moves the cursor to the first row.
    if (queryDataSet1.rowCount()!=0)  sort_table();

    jdbTable1.getTableHeader().setFont(pub_var.times_plain20);
    jdbTable1.getTableHeader().setBackground(Color.gray.brighter());
    jdbTable1.setFont(pub_var.times_bold16);
    jdbTable1.setGridColor(Color.white.darker());
    jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan ,1));
    jdbTable1.setRowHeight(30);
    jdbTable1.setIntercellSpacing(new Dimension(3,3));
    jdbTable1.setPopupMenuEnabled(false);
    jdbTable1.setColumnSortEnabled(true);
    jdbTable1.setForeground(Color.white);
    jdbTable1.setBackground(abi);
    jdbTable1.setEditable(false);
    //----------------------------------------------------------
    int x = Toolkit.getDefaultToolkit().getScreenSize().width;
    int y = Toolkit.getDefaultToolkit().getScreenSize().height;

    // Model index 0 (dar_komision) is shown as the first column.
    col_m  = new TableColumn(0);
    col_m.setHeaderValue("کمیسیون");
    col_m.setPreferredWidth(x/16);

    col_a  = new TableColumn(1);
    col_a.setHeaderValue("خدمات");
    col_a.setPreferredWidth(x/17);

    col_b  = new TableColumn(2);
    col_b.setHeaderValue("سود مشارکت");
    col_b.setPreferredWidth(x/12);

    col_c  = new TableColumn(3);
    col_c.setHeaderValue("سود عملکرد");
    col_c.setPreferredWidth(x/11);

    col_d  = new TableColumn(4);
    col_d.setHeaderValue("سود سرمایه گذار");
    col_d.setPreferredWidth(x/11);

    col_e  = new TableColumn(5);
    col_e.setHeaderValue("مخارج شرکت");
    col_e.setPreferredWidth(x/13);

    col_f  = new TableColumn(6);
    col_f.setHeaderValue("مالیات متعلقه");
    col_f.setPreferredWidth(x/12);

    col_g  = new TableColumn(7);
    col_g.setHeaderValue("مالیات علیالحساب");
    col_g.setPreferredWidth(x/11);

    col_h  = new TableColumn(8);
    col_h.setHeaderValue("گروه اجرائی");
    col_h.setPreferredWidth(x/13);

    col_i  = new TableColumn(9);
    col_i.setHeaderValue("معاونت");
    col_i.setPreferredWidth(x/17);

    col_j  = new TableColumn(10);
    col_j.setHeaderValue("سهامدار");
    col_j.setPreferredWidth(x/17);

    // Index 11 is name and index 12 is code; only the code column has a fixed width.
    col_k  = new TableColumn(11);
    col_k.setHeaderValue("نام");
    col_k.setPreferredWidth(x/10);

    col_l  = new TableColumn(12);
    col_l.setHeaderValue("کد");
    col_l.setPreferredWidth(40);
    //-------------------------------------------------------------
    jdbTable1.setCustomColumns(new CustomColumnsDescriptor(
      new int[]{0,1,2,3,4,5,6,7,8,9,10,11,12},
      new TableColumn[]{col_m,col_a,col_b,col_c,col_d,col_e,col_f,col_g,col_h,col_i,col_j,col_k,col_l}));

    // Hides the thirteen sar/sarfal columns, indexes 13–25, so only the custom columns show.
    jdbTable1.setHiddenColumns(new int[]{13,14,15,16,17,18,19,20,21,22,23,24,25});

    //-------------------------------------------------------------
    JLabel m_lable     = new JLabel(" ");
    // Each column gets its own renderer and JLabel, because a renderer sets up and returns one
    // shared label per instance; indexes 0–10 use AdadRender.
    AdadRender m_render = new AdadRender(m_lable);
    col_m.setCellRenderer(m_render);

    JLabel a_lable = new JLabel(" ");
    AdadRender a_render = new AdadRender(a_lable);
    col_a.setCellRenderer(a_render);

    JLabel b_lable = new JLabel(" ");
    AdadRender b_render = new AdadRender(b_lable);
    col_b.setCellRenderer(b_render);

    JLabel c_lable = new JLabel(" ");
    AdadRender c_render = new AdadRender(c_lable);
    col_c.setCellRenderer(c_render);

    JLabel d_lable = new JLabel(" ");
    AdadRender d_render = new AdadRender(d_lable);
    col_d.setCellRenderer(d_render);

    JLabel e_lable = new JLabel(" ");
    AdadRender e_render = new AdadRender(e_lable);
    col_e.setCellRenderer(e_render);

    JLabel f_lable = new JLabel(" ");
    AdadRender f_render = new AdadRender(f_lable);
    col_f.setCellRenderer(f_render);

    JLabel g_lable = new JLabel(" ");
    AdadRender g_render = new AdadRender(g_lable);
    col_g.setCellRenderer(g_render);

    JLabel h_lable = new JLabel(" ");
    AdadRender h_render = new AdadRender(h_lable);
    col_h.setCellRenderer(h_render);

    JLabel i_lable = new JLabel(" ");
    AdadRender i_render = new AdadRender(i_lable);
    col_i.setCellRenderer(i_render);

    JLabel j_lable = new JLabel(" ");
    AdadRender j_render = new AdadRender(j_lable);
    col_j.setCellRenderer(j_render);

    JLabel name_lable = new JLabel(" ");
    // name and code are drawn right to left with PersianRender rather than as numbers.
    PersianRender name_render = new PersianRender(name_lable);
    col_k.setCellRenderer(name_render);

    JLabel cod_lable = new JLabel(" ");
    PersianRender cod_render = new PersianRender(cod_lable);
    col_l.setCellRenderer(cod_render);

    //-----------------------------------------------------------

    jdbTable1.addKeyListener(new KeyAdapter() {
      // Most keys are consumed so the table's own key handling does not move the selection as
      // well; the dataset cursor drives the table instead.
      public void keyPressed(KeyEvent e) {
         switch (e.getKeyCode()) {

           // Insert opens the add dialog whether or not any rows exist.
           case KeyEvent.VK_INSERT    : e.consume(); 
                                        new_art(e);    break;

           // In selection mode Enter closes the dialog and leaves the dataset on the chosen row;
           // otherwise it opens the edit dialog, but only when rows exist.
           case KeyEvent.VK_ENTER     : 
                                        if (def_sel==1)
                                          { exit_proc(); }
                                        else
                                           { e.consume();
                                             if (queryDataSet1.rowCount()!=0)
                                               tagir_art(e); }
                                                          break;

           case KeyEvent.VK_HOME      : e.consume();
                                        if (queryDataSet1.getRowCount()>=1)
                                          queryDataSet1.first();                 break;
           case KeyEvent.VK_END       : e.consume();
                                        if (queryDataSet1.getRowCount()>=1)
                                          queryDataSet1.last();                 break;
           // F12 is swallowed and does nothing else.
           case KeyEvent.VK_F12       : e.consume();                           break;
           case KeyEvent.VK_ESCAPE    : exit_proc();                           break;
           case KeyEvent.VK_DELETE    : del_art();                             break;
           // Up moves back one row unless the cursor is on row 0 or the dataset is empty.
           case KeyEvent.VK_UP        : 
                                        e.consume();
                                        if (queryDataSet1.getRow()==0  ||
                                            queryDataSet1.rowCount()==0)  e.consume();
                                        else queryDataSet1.prior();       break;
           // Down stops at the last row, getRowCount()-1; for 10 rows the cursor does not move
           // from row 9.
           case KeyEvent.VK_DOWN      :
                                        e.consume();
                                        if (queryDataSet1.getRow() == queryDataSet1.getRowCount()-1 ||
                                            queryDataSet1.rowCount()==0)  { e.consume(); }
                                        else queryDataSet1.next();        break;
           case KeyEvent.VK_PAGE_UP   :
                                        e.consume();
                                        // PageUp calls prior fifteen times, so from row 20 the
                                        // cursor lands on row 5.
                                        for (int j = 1; j<=line_per_page; j++)
                                          queryDataSet1.prior();                 break;

           case KeyEvent.VK_PAGE_DOWN :
                                        e.consume();
                                        for (int j = 1; j<=line_per_page; j++)
                                          queryDataSet1.next();                 break;
         }
      }
      public void keyReleased(KeyEvent e) { }
    });

   x = Toolkit.getDefaultToolkit().getScreenSize().width;
   y = Toolkit.getDefaultToolkit().getScreenSize().height;
   // Top panel height is a twentieth of the screen height, e.g. 51 px on a 1024 px screen.
   jPanel1.setLayout(new XYLayout(x,y/20));
   tableScrollPane1.getViewport().add(jdbTable1);
   tableScrollPane1.getViewport().setBackground(Color.blue.darker().darker());
   tableScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
   tableScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

    jPanel1.setBackground(Color.LIGHT_GRAY);
    jPanel2.setBackground(Color.LIGHT_GRAY);

    JLabel   jbl0     =  new JLabel ("  ");
    JLabel   jbl1     =  new JLabel (" Ins = اضافه");
    JLabel   jbl3     =  new JLabel (" Enter = تغییر ");
    JLabel   jbl6     =  new JLabel ("  ");

    jbl0.setFont(pub_var.times_bold16);
    jbl1.setFont(pub_var.times_bold16);
    jbl3.setFont(pub_var.times_bold16);
    jbl6.setFont(pub_var.times_bold16);
    jbl0.setBorder (BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    jbl1.setBorder (BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    jbl3.setBorder (BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    jbl6.setBorder (BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

    x  = Toolkit.getDefaultToolkit().getScreenSize().width;
    y  = Toolkit.getDefaultToolkit().getScreenSize().height;
    // Bottom panel height is y/13, about 78 px on a 1024 px screen, and the labels sit at
    // y/100+10, about 20 px from its top.
    jPanel2.setLayout(new XYLayout(x, y/13));

    // Labels are placed left to right at fixed x offsets; a width of -1 lets XYLayout use each
    // label's preferred height.
    jPanel2.add(jbl1, new XYConstraints( 15    ,y/100 + 10 , 90   , -1));
    jPanel2.add(jbl3, new XYConstraints(120    ,y/100 + 10 , 100  , -1));
    jPanel2.add(jbl6, new XYConstraints(235    ,y/100 + 10 , 120  , -1));
    jPanel2.add(jbl0, new XYConstraints(380    ,y/100 + 10 , 120  , -1));

    //-----------------------------------------------------------------------
    getContentPane().add(jPanel1,BorderLayout.NORTH);
    getContentPane().add(tableScrollPane1,BorderLayout.CENTER);
    getContentPane().add(jPanel2, BorderLayout.SOUTH);
    jdbTable1.setOpaque(true);
    tableScrollPane1.setOpaque(true);
    jPanel1.setOpaque(true);
    jPanel2.setOpaque(true);

    // windowActivated also runs when a modal sub-dialog closes, so the table gets focus back and
    // row rec_no is selected at column col_count.
    super.addWindowListener( new WindowAdapter() {
      public void windowClosing(WindowEvent e){  exit_proc(); }
      public void windowActivated(WindowEvent e){
                       jdbTable1.requestFocus (true);
                       jdbTable1.changeSelection(rec_no, col_count, false,true);
                       tableScrollPane1.repaint();
      }
    });

    // Turns tooltips off for the whole application, because the ToolTipManager is shared.
    javax.swing.ToolTipManager.sharedInstance().setEnabled (false);
//------------------------------------
    jdbTable1.getTableHeader().addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
             // Column sorting is on, so after any header click the same thirteen columns, headers,
             // renderers and hidden indexes are applied again.
             jdbTable1.setCustomColumns(new CustomColumnsDescriptor(
             new int[]{0,1,2,3,4,5,6,7,8,9,10,11,12},
             new TableColumn[]{ col_m, col_a,col_b,col_c,col_d,col_e,col_f,col_g,col_h,col_i,col_j,col_k,col_l }));

             jdbTable1.setHiddenColumns(new int[]{13,14,15,16,17,18,19,20,21,22,23,24,25});
      }
    });

  }
  //-----------------------MID_Of_STRING--------------------
  static String substr(String in , int beg, int tol)
  {
      // 1-based substring of length tol: substr("abcdef", 2, 3) takes indexes 1 to 4 and gives
      // "bcd"; out-of-range arguments throw StringIndexOutOfBoundsException.
      return (in.substring(beg-1,beg+tol-1));
  }
  //--------------------------------------------
  void sort_table()
  {queryDataSet1.setSort(new SortDescriptor("",new String[] {"name"},new boolean[] {false} ,null,0));
   queryDataSet1.first();
  }
  //--------------------------------------------
  protected void new_art(KeyEvent e)
  {
   // Remembers the row and sets the save flag before opening the add dialog on the shared dataset.
   rec_no = queryDataSet1.getRow();
   pub_var.new_upd_del = 1;
   JDialog jd = new def_gorohe_kala_new(null,"جدید",true,queryDataSet1);
   jd.setSize(800,750);
   // Centers the 800 px dialog horizontally at the top of the screen; on a 1280 px screen x =
   // (1280-800)/2 = 240.
   int x = (Toolkit.getDefaultToolkit().getScreenSize().width-800)/2;
   int y= Toolkit.getDefaultToolkit().getScreenSize().height;
   jd.setLocation(x,0);
   // The dialog is modal, so this call blocks until it closes, and the repaint then shows its
   // changes.
   jd.setVisible( true );
   tableScrollPane1.repaint();
   jd = null;
  }
  //--------------------------------------------
  protected void tagir_art(KeyEvent e)
  {
   // Same flow as new_art but opens the edit dialog on the dataset's current row.
   rec_no = queryDataSet1.getRow();
   pub_var.new_upd_del = 1;
   JDialog jd = new def_gorohe_kala_upd(null,"تغییر",true,queryDataSet1);
   jd.setSize(800,750);
   int x = (Toolkit.getDefaultToolkit().getScreenSize().width-800)/2;
   int y= Toolkit.getDefaultToolkit().getScreenSize().height;
   jd.setLocation(x,0);
   jd.setVisible( true );
   tableScrollPane1.repaint();
   jd = null;
  }
  //-------------------------------
  protected void del_art()
  {int row = 0;
    // Selects the current row, deletes it, then selects whichever row the dataset now points to at
    // column 12. saveChanges writes the delete to the database at once, with no confirmation step.
    row = queryDataSet1.row();
    rec_no = queryDataSet1.getRow();
    jdbTable1.changeSelection(queryDataSet1.row(), 0, true,true);
    queryDataSet1.deleteRow();
    row = queryDataSet1.row();
    jdbTable1.changeSelection(queryDataSet1.row(), col_count , false,true);
    queryDataSet1.saveChanges();
    tableScrollPane1.repaint();
   }
  //-------------------------------
  public void exit_proc()
  { try
    { if ( pub_var.new_upd_del!=0) queryDataSet1.saveChanges();
      queryDataSet1.close();
    }
    catch (Exception ex)
    { JOptionPane.showMessageDialog(null, ex.getMessage()); queryDataSet1.close();}
    // Empties the content pane, disposes the dialog and asks for garbage collection, in that
    // order.
    last_frm.getContentPane().removeAll();
    this.dispose();
    System.gc();
  }
  //---------------------------------------------------------------------
  public class PersianRender implements TableCellRenderer{
   /**
    * Label returned for every cell this renderer paints; its text and colors are reset on each
    * call.
    */
   JLabel n_lable ;
   public PersianRender( JLabel in_lable)
   { n_lable = in_lable;
     n_lable.setOpaque(true);
     n_lable.setFont(pub_var.times_plain18);
     // Right-to-left orientation with right alignment keeps Persian text starting at the right
     // edge.
     n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
     n_lable.setHorizontalAlignment (SwingConstants.RIGHT);
   }
   /**
    * Text gets one leading space, and null shows as blanks; a selected cell is black on light
    * blue, the focused cell orange, and any other cell white on abi.
    */
   public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
   { if (val!=null  &&  val.toString()!=null) n_lable.setText(" " + val.toString());
     else n_lable.setText("          ");
     if ( isSelected )
     { n_lable.setForeground(Color.black);
       n_lable.setBackground(abi_brith);
       rowno = row;
       if ( hasFocus ){
         colno = column;
         n_lable.setForeground(Color.black);
         n_lable.setBackground(Color.orange);
       }
     }else
       { n_lable.setForeground(Color.white);
         n_lable.setBackground(abi);
       }
     return n_lable;
   }
 }
 //---------------------------------------------------------------------
  public class english_render implements TableCellRenderer{
   /**
    * Label shared by every cell this renderer paints; its text is centered in the farsi21 font.
    */
   JLabel e_lable ;
   public english_render(JLabel en_lable)
   { e_lable = en_lable;
     e_lable.setOpaque(true);
     e_lable.setFont(pub_var.farsi21);
     e_lable.setHorizontalAlignment(SwingConstants.CENTER);

   }
   /**
    * Same coloring as PersianRender, but the text is centered and has no leading space.
    */
   public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
   { if (val!=null  &&  val.toString()!=null) e_lable.setText(val.toString());
     else e_lable.setText("              ");
     if ( isSelected )
     { e_lable.setForeground(Color.black);
       e_lable.setBackground(abi_brith);
       rowno = row;
       if ( hasFocus ){
         colno = column;
         e_lable.setForeground(Color.black);
         e_lable.setBackground(Color.orange);
       }
     }else
       { e_lable.setForeground(Color.white);
         e_lable.setBackground(abi );
       }
     return e_lable;
   }
 }
 //---------------------------------------------------------------------
   public class MablaghRender implements TableCellRenderer{
   JLabel d_lable ;
   public MablaghRender(JLabel in_lable)
   { d_lable = in_lable;
     d_lable.setOpaque(true);
     d_lable.setFont(pub_var.adad25);
     d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
   }
   /**
    * A null value becomes blanks, which trim to empty, so only non-blank text goes to
    * Double.valueOf and nf. Non-numeric text throws NumberFormatException. In a US locale
    * "1234567.5" shows as "1,234,567.5 ".
    */
   public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
   { if (val!=null  &&  val.toString()!=null) d_lable.setText(val.toString());
     else d_lable.setText("          ");

     if (d_lable.getText().trim().length()!=0)
        d_lable.setText(nf.format(Double.valueOf(d_lable.getText()))+ " ");

     if ( isSelected )
     { d_lable.setForeground(Color.black);
       d_lable.setBackground(abi_brith);
       rowno = row;
       if ( hasFocus ){
         colno = column;
         d_lable.setForeground(Color.black);
         d_lable.setBackground(Color.orange);
       }
     }else
       { d_lable.setForeground(Color.white);
         d_lable.setBackground(abi);
       }
     return d_lable;

   }
 }

 //---------------------------------------------------------------------
 public class AdadRender implements TableCellRenderer{
   /**
    * Label shared by every cell this renderer paints; its text is centered in the adad23 font.
    */
   JLabel a_lable ;
   public AdadRender(JLabel in_lable)
   { a_lable = in_lable;
     a_lable.setOpaque(true);
     a_lable.setFont(pub_var.adad23);
     a_lable.setHorizontalAlignment( SwingConstants.CENTER);
   }
   /**
    * Parses the value in two ways, as an integer after remove_ashar and as a float times ten after
    * remove_ashar, and compares the integer times ten with the second result. When they match the
    * label shows remove_ashar of the value, otherwise the raw text. Either parse throws
    * NumberFormatException on text it cannot read. The final else belongs to the outer null check
    * and gives blanks.
    */
   public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
     { if (val!=null  &&  val.toString()!=null)
         if(Integer.parseInt(pub_var.remove_ashar(val.toString().trim()))*10==
            Integer.parseInt(pub_var.remove_ashar(Float.parseFloat(val.toString().trim())*10.0+"")))
            { a_lable.setText(pub_var.remove_ashar(val.toString()));  }
         else
           { a_lable.setText(val.toString());  }
       else a_lable.setText("          ");
       if ( isSelected )
       { a_lable.setForeground(Color.black);
         a_lable.setBackground(abi_brith);
         rowno = row;
         if ( hasFocus ){
           colno = column;
           a_lable.setForeground(Color.black);
           a_lable.setBackground(Color.orange);
         }
       }else
         { a_lable.setForeground(Color.white);
           a_lable.setBackground(abi );
         }
       return a_lable;
     }
   }
}
