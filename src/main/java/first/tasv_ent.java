/*
 * Shows, in a modal dialog, the rows of table tas_ent that belong to one factor number, and keeps
 * their summed mablagh next to the factor amount passed in. jbInit builds the query, the five
 * visible columns with their renderers, the key handling and the window handling. Insert opens
 * read_cheq_all, reads the chosen pardakht row back through pub_var.temp_int, and appends it.
 * Delete removes the current row. After each edit, set_tah_jam recomputes the total. Escape or
 * closing the window runs exit_proc, which saves if pub_var.new_upd_del is set and sets
 * pub_var.tasvie_shod when the total equals the factor amount.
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

public class tasv_ent extends JDialog
{
  /**
   * Column index passed to changeSelection whenever a row is reselected after an edit, on
   * activation or after a header click.
   */
  int col_count=5;
  /**
   * Dataset row recorded by new_art and del_art, so that windowActivated can reselect it when the
   * dialog regains focus.
   */
  int rec_no=0;
  NumberFormat nf=NumberFormat.getInstance();
  BorderLayout borderLayout1 = new BorderLayout();
  JDialog last_frm=this;
  JPanel jPanel1 = new JPanel();
  TableScrollPane tableScrollPane1 = new TableScrollPane();
  JPanel jPanel2 = new JPanel();
  JdbTable jdbTable1=new JdbTable();
  QueryDataSet queryDataSet1=new QueryDataSet();
  /**
   * rowno and colno are written by the renderers with the last selected row and focused column
   * painted. line_per_page is how many rows PageUp and PageDown move the dataset cursor.
   */
  int rowno=0,colno=0,line_per_page=15,tkol_cod=0;
  /**
   * Set by the first Delete and never cleared, so from then on Insert only shows a message instead
   * of adding a row.
   */
  boolean deleted=false;
  TableColumn col_factno,col_radif,col_sarresid,col_sh_check,col_sharh,col_mablagh;
  Color abi=new Color(0,0,160),abi_brith=new Color(205,205,255);
  /**
   * vfactno filters the query and is written into every appended row. mab_factor is the factor
   * amount text shown in tot_fac.
   */
  int vfactno=0;
  String mab_factor="";
  /**
   * Both labels are parsed back with pub_var.remove_kama and Integer.parseInt in new_art and
   * exit_proc, so their text must parse once passed through that call.
   */
  JLabel tot_mab=new JLabel(""),tot_fac=new JLabel("");
  /**
   * Stores the factor number and amount before jbInit, because jbInit needs them for the query and
   * for tot_fac. An exception during setup is only shown in a message box, and the dialog is still
   * returned.
   */
  public tasv_ent(Frame owner, String title, boolean modal,int facto ,String mab_f) {
    super(owner, title, modal);
    vfactno=facto;mab_factor=mab_f;
    try
    {
      jbInit();
      pack();
    }
    catch (Exception exception)
    {
      JOptionPane.showMessageDialog(null,exception.getMessage()) ;
    }
  }

  private void jbInit() throws Exception
  {
    // Resets the shared flags: tasvie_shod stays false unless exit_proc finds the totals equal,
    // and new_upd_del 0 means exit_proc has nothing to save.
    pub_var.tasvie_shod=false;
    abi=pub_var.jigari;
    pub_var.new_upd_del=0 ;
    getContentPane().add(jPanel1, BorderLayout.WEST);
    setCursor(pub_var.hand_cursor);
    // The select order fixes the model ordinals: 0 to 4 are mablagh, sharh, sh_check, sarresid and
    // radif, which the custom columns below use. 5 and 6 are factno and sodor, which are hidden.
    pub_var.query(queryDataSet1,"select  mablagh ,sharh ,sh_check ,sarresid ,radif ,factno ,sodor "+
                          " from tas_ent "+
                          " where factno="+vfactno);
    jdbTable1.setDataSet(queryDataSet1);
    queryDataSet1.open();
    // Marks radif as the row identifier the dataset uses when it resolves saved inserts and
    // deletes.
    queryDataSet1.setRowId("radif",true);
    // Sorting happens only when rows exist; sort_table then puts the cursor on the first row.
    if(queryDataSet1.rowCount()!=0) sort_table();
    set_tah_jam();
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
    // Widths are fractions of the screen width. On a 1280-pixel screen they come to 266, 426, 218,
    // 133 and 106 pixels.
    int x = Toolkit.getDefaultToolkit().getScreenSize().width  ;
    int y = Toolkit.getDefaultToolkit().getScreenSize().height ;
    col_mablagh = new TableColumn(0);
    col_mablagh.setHeaderValue("\u0645\u0628\u0644\u063a");
    col_mablagh.setPreferredWidth(x/5+10);
    col_sharh = new TableColumn(1);
    col_sharh .setHeaderValue("\u0634\u0631\u062d");
    col_sharh .setPreferredWidth(x/3);
    col_sh_check= new TableColumn(2);
    col_sh_check .setHeaderValue("\u0634\u0645\u0627\u0631\u0647 \u0686\u06a9");
    col_sh_check .setPreferredWidth(x/6+5);
    col_sarresid = new TableColumn(3);
    col_sarresid .setHeaderValue("\u0633\u0631\u0631\u0633\u06cc\u062f");
    col_sarresid .setPreferredWidth(x/10+5);
    col_radif = new TableColumn(4);
    col_radif .setHeaderValue("\u0631\u062f\u06cc\u0641");
    col_radif .setPreferredWidth(x/12);

    // Binds ordinals 0 to 4 to these TableColumn objects; the header click handler applies the
    // same descriptor again.
    jdbTable1.setCustomColumns(new CustomColumnsDescriptor( new int[] { 0, 1,2,3,4 },
                                                             new TableColumn[] { col_mablagh,col_sharh,col_sh_check,col_sarresid,col_radif} )
                              );
    jdbTable1.setHiddenColumns(new int[]{5,6});

    // Each renderer gets its own label, because a renderer reconfigures and returns that single
    // label for every cell it paints.
    JLabel mab_lable= new JLabel (" ");
    col_mablagh.setCellRenderer(new MablaghRender(mab_lable));
    JLabel shar_lable= new JLabel (" ");
    col_sharh.setCellRenderer(new PersianRender(shar_lable));
    JLabel sh_lable= new JLabel (" ");
    col_sh_check.setCellRenderer(new AdadRender(sh_lable));
    JLabel sar_lable= new JLabel (" ");
    col_sarresid.setCellRenderer(new AdadRender(sar_lable));
    JLabel rad_lable= new JLabel (" ");
    col_radif.setCellRenderer(new AdadRender(rad_lable));

    jdbTable1.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        // Consuming an event here does not stop the switch below from acting on it, so Delete is
        // both consumed here and handled there.
        if((e.getKeyCode() >= KeyEvent.VK_0 && e.getKeyCode() <= KeyEvent.VK_9) ||
           (e.getKeyCode() >= KeyEvent.VK_NUMPAD0 && e.getKeyCode() <= KeyEvent.VK_NUMPAD9) ||
           (e.getKeyCode() >= KeyEvent.VK_A && e.getKeyCode() <= KeyEvent.VK_Z) ||
           (e.getKeyCode() >= KeyEvent.VK_F1 && e.getKeyCode() <= KeyEvent.VK_F12) ||
           (e.getKeyCode() == KeyEvent.VK_ENTER) ||(e.getKeyCode()==KeyEvent.VK_BACK_QUOTE) ||
           (e.getKeyCode() == KeyEvent.VK_MINUS) ||(e.getKeyCode()==KeyEvent.VK_EQUALS) || (e.getKeyCode()==KeyEvent.VK_BACK_SLASH) || (e.getKeyCode()==KeyEvent.VK_CLOSE_BRACKET) ||
           (e.getKeyCode() == KeyEvent.VK_OPEN_BRACKET) || (e.getKeyCode()==KeyEvent.VK_QUOTE) ||(e.getKeyCode()==KeyEvent.VK_SEMICOLON) ||(e.getKeyCode()==KeyEvent.VK_COMMA) ||
           (e.getKeyCode()==KeyEvent.VK_PERIOD) ||(e.getKeyCode()==KeyEvent.VK_SLASH) ||(e.getKeyCode()==KeyEvent.VK_BACK_SPACE) ||(e.getKeyCode()==KeyEvent.VK_NUM_LOCK)||
           (e.getKeyCode()==KeyEvent.VK_DIVIDE) ||(e.getKeyCode()==KeyEvent.VK_MULTIPLY) ||(e.getKeyCode()==KeyEvent.VK_SUBTRACT) ||
           (e.getKeyCode()==KeyEvent.VK_ADD) ||(e.getKeyCode()==KeyEvent.VK_DECIMAL) ||(e.getKeyCode()==KeyEvent.VK_DELETE) ||
           (e.getKeyCode()== KeyEvent.VK_SCROLL_LOCK)||(e.getKeyCode()==KeyEvent.VK_PAUSE)||(e.getKeyCode()==KeyEvent.VK_DELETE))   e.consume();// typing keys must not edit cells

           switch (e.getKeyCode())
           {
             // Removes the current row, blocks further inserts for this dialog, and refreshes the
             // total.
             case KeyEvent.VK_DELETE :
               e.consume();
               del_art(e);
               deleted=true;
               set_tah_jam();
               break;
             // Insert is refused once any row has been deleted; otherwise a cheque is appended and
             // the total recomputed.
             case KeyEvent.VK_INSERT:                   /*insert*/
               e.consume();
               if(deleted)
                JOptionPane.showMessageDialog(null,"\u0628\u0647 \u062f\u0644\u06cc\u0644 \u0627\u0646\u062c\u0627\u0645 \u0639\u0645\u0644 \u062d\u0630\u0641 \u0645\u06cc\u0628\u0627\u06cc\u0633\u062a \u062e\u0627\u0631\u062c \u0634\u062f\u0647 \u0648 \u0645\u062c\u062f\u062f\u0627 \u0648\u0627\u0631\u062f \u0634\u0648\u06cc\u062f") ;
               else {  new_art(e);set_tah_jam();}
               break;
             case KeyEvent.VK_ESCAPE : exit_proc();break;
             // At the last row, or with no rows, Down is swallowed so the table cursor stays where
             // it is.
             case KeyEvent.VK_DOWN:
                  if((queryDataSet1.getRow()==queryDataSet1.getRowCount()-1) || queryDataSet1.rowCount()==0){e.consume();} break;
             // Moves the cursor by calling next() line_per_page times; each call past the end does
             // not move the cursor, so it stops at the last row.
             case KeyEvent.VK_PAGE_DOWN:
                  e.consume();
                  for(int j=1;j<=line_per_page;j++)
                    { queryDataSet1.next(); }
                  break;
             // Home and End act only when the dataset has at least one row.
             case KeyEvent.VK_HOME:
                  e.consume();
                  if (queryDataSet1.getRowCount()>=1)
                  queryDataSet1.first();break;
             case KeyEvent.VK_END:
                   e.consume();
                   if (queryDataSet1.getRowCount()>=1)
                     queryDataSet1.last();break;
             case KeyEvent.VK_PAGE_UP:
                   e.consume();
                   for(int j=1;j<=line_per_page;j++)
                   { queryDataSet1.prior(); }
                  break;
           }
      }
      public void keyReleased(KeyEvent e)
      {

      }
    });
    x = Toolkit.getDefaultToolkit().getScreenSize().width  ;
    y = Toolkit.getDefaultToolkit().getScreenSize().height ;
    // jPanel1 holds nothing and only takes 1/18 of the screen height. Adding it later under NORTH
    // moves it from its earlier WEST slot.
    jPanel1.setLayout(new XYLayout(x,y/18));
    tableScrollPane1.getViewport().add(jdbTable1);
    tableScrollPane1.getViewport().setBackground(pub_var.jigari);
    tableScrollPane1.setVerticalScrollBarPolicy(tableScrollPane1.VERTICAL_SCROLLBAR_ALWAYS);
    tableScrollPane1.setHorizontalScrollBarPolicy(tableScrollPane1.HORIZONTAL_SCROLLBAR_ALWAYS);
    jPanel1.setBackground(Color.LIGHT_GRAY);
    jPanel2.setBackground(Color.LIGHT_GRAY);
   tot_mab.setOpaque(true);
   tot_mab.setFont(pub_var.nazanin.deriveFont((float)27));
   tot_mab.setPreferredSize(new Dimension(300,30));
   tot_mab.setForeground(Color.black);
   tot_mab.setBackground(Color.orange.darker());
   tot_mab.setHorizontalAlignment(SwingConstants.RIGHT);
   tot_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
   tot_fac.setOpaque(true);
   tot_fac.setFont(pub_var.nazanin.deriveFont((float)27));
   tot_fac.setForeground(Color.black);
   tot_fac.setBackground(Color.white);
   tot_fac.setHorizontalAlignment(SwingConstants.RIGHT);
   tot_fac.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

   // The factor amount is shown as given, trimmed, and serves as the target that the mablagh total
   // is compared against.
   tot_fac.setText(mab_factor.trim());

    JLabel jbl0= new JLabel("\u062a\u063a\u06cc\u06cc\u0631 Sort \u0633\u062a\u0648\u0646 = \u06a9\u0644\u06cc\u06a9 \u0631\u0648\u06cc \u0633\u062a\u0648\u0646  ");
    JLabel jbl1= new JLabel( " Ins = \u0627\u0636\u0627\u0641\u0647");
    JLabel jbl3= new JLabel( " Esc = \u062b\u0628\u062a " );
    JLabel jbl6= new JLabel( " Del = \u062d\u0630\u0641 " );
    JLabel jbl2= new JLabel("\u0645\u0628\u0644\u063a \u0641\u0627\u06a9\u062a\u0648\u0631");
    jbl0.setFont(pub_var.times_bold16);
    jbl1.setFont(pub_var.times_bold16);
    jbl3.setFont(pub_var.times_bold16);
    jbl6.setFont(pub_var.times_bold16);
    jbl2.setFont(pub_var.times_plain20);

    jbl0.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    jbl1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    jbl3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    jbl6.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    x = Toolkit.getDefaultToolkit().getScreenSize().width  ;
    y = Toolkit.getDefaultToolkit().getScreenSize().height ;
    // Label positions are percentages of the screen width. On a 1280-pixel screen, Ins sits at
    // x=1126, Esc at 998 and the total at 38.
    jPanel2.setLayout(new XYLayout(x,y/13));
    jPanel2.add(jbl1,    new XYConstraints(88*x/100,y/110,90,-1));
    jPanel2.add(jbl3,    new XYConstraints(78*x/100,y/110,90,-1));
    jPanel2.add(jbl6,    new XYConstraints(88*x/100,y/23,90,-1));
    jPanel2.add(jbl0,    new XYConstraints(65*x/100,y/23,221,-1));
    jPanel2.add(jbl2,    new XYConstraints(50*x/100,y/60,221,-1));
    jPanel2.add(tot_mab,  new XYConstraints(3 *x/100,y/60,200,-1));
    jPanel2.add(tot_fac,  new XYConstraints(  x*30/100 ,y/60,200,-1));

    this.getContentPane().add(jPanel1, BorderLayout.NORTH);
    this.getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
    this.getContentPane().add(jPanel2  , BorderLayout.SOUTH);

    jdbTable1.setOpaque(true);
    tableScrollPane1.setOpaque(true);
    jPanel1.setOpaque(true);
    jPanel2.setOpaque(true);

    // Closing the window goes through exit_proc just like Escape. Activation, including the return
    // from the cheque chooser, refocuses the table on row rec_no.
    addWindowListener(new WindowAdapter()
    {

      public void windowClosing(WindowEvent e)
      {
        exit_proc();
      }

      public void windowActivated(WindowEvent e)
      {
        jdbTable1.requestFocus(true);
        jdbTable1.changeSelection(rec_no,col_count,false,true);
        tableScrollPane1.repaint();
      }
    });
    ToolTipManager.sharedInstance().setEnabled(false);
    // A header click re-sorts the column. The handler then reapplies the same descriptor so the
    // five columns keep their headers, widths and renderers, and selects row 0.
    jdbTable1.getTableHeader().addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        jdbTable1.setCustomColumns(new CustomColumnsDescriptor( new int[] { 0, 1,2,3,4 },
                                                                new TableColumn[] { col_mablagh,col_sharh,col_sh_check,col_sarresid,col_radif}
                                                               )
                                   );
        jdbTable1.changeSelection(0,col_count,false,true);
      }
    });
  }

  /**
   * Takes tol characters starting at the 1-based position beg. For example, substr("abcdef",2,3)
   * calls substring(1,4) and gives "bcd". It throws if the range leaves the string.
   */
  static String substr(String in, int beg, int tol)
  { return in.substring(beg-1,beg+tol-1);}


  /**
   * The false flag in the descriptor means ascending, so rows are ordered by sarresid from low to
   * high, and the cursor then moves to the first row.
   */
  void sort_table()
  {
     queryDataSet1.setSort(new SortDescriptor("", new String[] {"sarresid"}, new boolean [] {false}, null, 0));
     queryDataSet1.first();
  }
  /**
   * Refuses to add anything once the total already equals the factor amount, because both labels
   * then parse to the same integer. With no rows, tot_mab is empty and the check is skipped.
   */
  protected void new_art(KeyEvent e)
  {
    if(tot_mab.getText().trim().length()!=0 && Integer.parseInt(pub_var.remove_kama( tot_fac.getText().trim())) ==
        Integer.parseInt(pub_var.remove_kama(tot_mab.getText().trim()))  )
     {  JOptionPane.showMessageDialog(null,"\u062a\u0633\u0648\u06cc\u0647 \u0628\u0647 \u067e\u0627\u06cc\u0627\u0646 \u0631\u0633\u06cc\u062f\u0647");
       return;
     }
        // Sets new_upd_del so exit_proc saves. temp_str and temp_int are cleared so that a value
        // from an earlier pick is not read again.
        rec_no=queryDataSet1.getRow();
        pub_var.new_upd_del=1;
    pub_var.temp_str="";
    pub_var.temp_int=0;
    // the cheque picked in this dialog is read back below by its radif in pub_var.temp_int
    JDialog list_chk = new read_cheq_all(null,"", true,queryDataSet1,mab_factor);
    list_chk.setSize(pub_var.Scr_Size.width*75/100,pub_var.Scr_Size.height*80/100);
    list_chk.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    list_chk.setTitle("");
    list_chk.setLocation(pub_var.Scr_Size.width*12/100,pub_var.Scr_Size.height*5/100);
    list_chk.setVisible(true);
    list_chk=null;
    // Both totals start at 0, so an empty label counts as zero in the comparison below.
    int tot_fact=0;
    int tot_mabl=0;
    QueryDataSet read_chk=new QueryDataSet();
    pub_var.query(read_chk,"select radif ,sarresid ,sh_check ,sharh ,mablagh ,bank_name ,sodor "+
                           " from pardakht where radif="+pub_var.temp_int);
    read_chk.open();
    read_chk.setRowId("radif",true);
    // A new row is appended only if the chosen radif exists in pardakht, and the cursor moves to
    // the last row before insertRow.
    if(read_chk.rowCount()>=1)
    {
      queryDataSet1.last();
      queryDataSet1.insertRow(false);
      queryDataSet1.setInt("factno",vfactno);
      queryDataSet1.setInt("radif",read_chk.getInt("radif"));
      queryDataSet1.setString("sodor",read_chk.getString("sodor"));
      queryDataSet1.setString("sarresid",read_chk.getString("sarresid"));
      queryDataSet1.setBigDecimal("sh_check",read_chk.getBigDecimal("sh_check"));
      if(tot_fac.getText().trim().length()!=0)
        tot_fact=Integer.parseInt(pub_var.remove_kama (tot_fac.getText().trim()));
      if(tot_mab.getText().trim().length()!=0)
        tot_mabl=Integer.parseInt(pub_var.remove_kama( tot_mab.getText().trim()));
      // Only the part that brings the total up to the factor amount is recorded. For example, with
      // factor 1,000,000, total 700,000 and a 500,000 cheque, 1,200,000 exceeds the factor, so
      // mablagh becomes 300,000 and the first sharh text is used. A 200,000 cheque gives 900,000,
      // so its full amount and the second text are used. intValue drops any fraction in the
      // comparison.
      if(read_chk.getBigDecimal("mablagh").intValue() +tot_mabl > tot_fact)
      {
        queryDataSet1.setString("sharh","\u0628\u062e\u0634\u064a \u0627\u0632 \u0645\u0628\u0644\u063a \u0686\u0643 \u0631\u062f\u064a\u0641 "+read_chk.getInt("radif"));
        queryDataSet1.setBigDecimal("mablagh",new BigDecimal(tot_fact-tot_mabl));
      } else {
        queryDataSet1.setString("sharh","\u062a\u0645\u0627\u0645\u06cc \u0645\u0628\u0644\u063a \u0686\u06a9 \u0631\u062f\u064a\u0641  " +read_chk.getInt("radif"));
        queryDataSet1.setBigDecimal("mablagh",read_chk.getBigDecimal("mablagh"));
        }
      // The appended row is written at once, not left for exit_proc.
      queryDataSet1.saveChanges();
    }
    read_chk.cancel(); read_chk.close();
  }


  /**
   * Records rec_no and selects the current row before deleting it. The deletion reaches the
   * database when exit_proc calls saveChanges, since new_upd_del is set here. Afterwards the row
   * the cursor lands on is selected.
   */
  protected void del_art(KeyEvent e)
  {
       int row=0;
       row=queryDataSet1.row();
       rec_no=queryDataSet1.getRow();
       jdbTable1.changeSelection(queryDataSet1.row(),0,true,true);
       queryDataSet1.deleteRow ();
       pub_var.new_upd_del=1;
       row=queryDataSet1.row();
       jdbTable1.changeSelection(queryDataSet1.row(),col_count,false,true);
       tableScrollPane1.repaint();

}

/**
 * Saves only when an insert or delete happened. If the save fails, the error is shown and the
 * dataset is still closed. tasvie_shod becomes true only when tot_mab is non-empty and parses to
 * the same integer as tot_fac. The dialog is then emptied and disposed.
 */
public void exit_proc()
{
    if(pub_var.new_upd_del !=0)
    { try
      {
        queryDataSet1.saveChanges();
        queryDataSet1.close();
      } catch(Exception ex) {
              JOptionPane.showMessageDialog(null,ex.getMessage());
              queryDataSet1.close();
      }
    }
    if(tot_mab.getText().trim().length()!=0 && Integer.parseInt(pub_var.remove_kama
                        (tot_fac.getText().trim())) ==
            Integer.parseInt(pub_var.remove_kama(tot_mab.getText().trim()))  )
         pub_var.tasvie_shod=true;

    last_frm.getContentPane().removeAll();
    this.dispose();
    System.gc();
}
  /**
   * Renders sharh right-to-left with one leading space. A null value becomes blank spaces.
   * Selected rows get the light colour, the focused cell orange, and other rows white on abi. As a
   * side effect, painting a selected cell records rowno and colno.
   */
  public class PersianRender implements TableCellRenderer
  {
    JLabel  n_lable;
    public PersianRender(JLabel  in_lable)
    {
      n_lable=in_lable;
      n_lable.setOpaque(true);
      n_lable.setFont(pub_var.times_plain18);
      n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
      n_lable.setHorizontalAlignment(SwingConstants.RIGHT);
    }
    public Component getTableCellRendererComponent(JTable table, Object val, boolean   isSelected, boolean   hasFocus, int row, int column)
    {
      if(val!=null && val.toString() != null)
        n_lable.setText(" "+ val.toString());
      else n_lable.setText("          ");

      if(isSelected)
       { n_lable.setForeground(Color.black);
         n_lable.setBackground(abi_brith);

         rowno=row;
         if(hasFocus)
         { colno=column;
           n_lable.setForeground(Color.black);
           n_lable.setBackground(Color.orange);
         }
       } else
       {
         n_lable.setForeground(Color.white);
         n_lable.setBackground(abi);
       }
     return n_lable;
    }
}
  /**
   * Centres the text with no padding in the farsi21 font, and uses the same selection colours and
   * rowno/colno updates as the other renderers.
   */
  public class english_render implements TableCellRenderer
  {
    JLabel  e_lable;
    public english_render(JLabel en_lable)
    {
      e_lable=en_lable;
      e_lable.setOpaque(true);
      e_lable.setFont(pub_var.farsi21);
      e_lable.setHorizontalAlignment(SwingConstants.CENTER);
    }
    public Component getTableCellRendererComponent(JTable table, Object val, boolean   isSelected, boolean   hasFocus, int row, int column)
    {

      if(val!=null && val.toString() != null)
        e_lable.setText(val.toString());
      else e_lable.setText("              ");
      if(isSelected)
       { e_lable.setForeground(Color.black);
         e_lable.setBackground(abi_brith);

         rowno=row;
         if(hasFocus)
         { colno=column;
           e_lable.setForeground(Color.black);
           e_lable.setBackground(Color.orange);
         }
       } else
       {
         e_lable.setForeground(Color.white);
         e_lable.setBackground(abi);
       }
     return e_lable;
    }
  }
  /**
   * Formats mablagh through nf with a trailing space; for example, 1500000 shows as "1,500,000 "
   * in a locale that groups with commas. Null values become spaces, which trim to empty, so
   * formatting is skipped. Text that is not numeric makes Double.valueOf throw.
   */
  public class MablaghRender implements TableCellRenderer
  {
    JLabel  d_lable;
    public MablaghRender(JLabel  in_lable)
    {
      d_lable=in_lable;
      d_lable.setOpaque(true);
      d_lable.setFont(pub_var.adad25);
      d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
    }
    public Component getTableCellRendererComponent(JTable table, Object val, boolean   isSelected, boolean   hasFocus, int row, int column)
    {
      if(val!=null && val.toString() != null)
        d_lable.setText(val.toString());
      else d_lable.setText("          ");
      if(d_lable.getText().toString().trim().length()!=0)
          d_lable.setText(nf.format(Double.valueOf(d_lable.getText()))+" ");
      if(isSelected)
       { d_lable.setForeground(Color.black);
         d_lable.setBackground(abi_brith);

         rowno=row;
         if(hasFocus)
         { colno=column;
           d_lable.setForeground(Color.black);
           d_lable.setBackground(Color.orange);
         }
       } else
       {
         d_lable.setForeground(Color.white);
         d_lable.setBackground(abi);
       }
     return d_lable;
    }
  }
  /**
   * Shows sh_check, sarresid and radif centred, after passing them through pub_var.remove_ashar.
   */
  public class AdadRender implements TableCellRenderer
  {
    JLabel  a_lable;
    public AdadRender(JLabel  in_lable)
    {
      a_lable=in_lable;
      a_lable.setOpaque(true);
      a_lable.setFont(pub_var.adad23);
      a_lable.setHorizontalAlignment(SwingConstants.CENTER);
    }
    public Component getTableCellRendererComponent(JTable table, Object val, boolean   isSelected, boolean   hasFocus, int row, int column)
    {
      if(val!=null && val.toString() != null)
        a_lable.setText(pub_var.remove_ashar (val.toString()));
      else a_lable.setText("          ");

      if(isSelected)
       { a_lable.setForeground(Color.black);
         a_lable.setBackground(abi_brith);

         rowno=row;
         if(hasFocus)
         { colno=column;
           a_lable.setForeground(Color.black);
           a_lable.setBackground(Color.orange);
         }
       } else
       {
         a_lable.setForeground(Color.white);
         a_lable.setBackground(abi);
       }
     return a_lable;
    }
  }

  /**
   * Sums mablagh over all rows, starting from the first row's value and skipping later null or
   * empty values. It writes the formatted total to tot_mab, then returns the cursor to the row it
   * started on. For example, rows of 300,000, 200,000 and 500,000 show 1,000,000. With no rows,
   * the label is cleared, which disables the completion checks in new_art and exit_proc.
   */
  public void set_tah_jam()
  {
    if(queryDataSet1.getRowCount()!=0)
    {
      int r=queryDataSet1.row();
      queryDataSet1.first();
      BigDecimal v_mab =queryDataSet1.getBigDecimal("mablagh");

      while (queryDataSet1.next())
      {
        if(queryDataSet1.getBigDecimal("mablagh")!= null && queryDataSet1.getBigDecimal("mablagh").toString().length()!=0)
           v_mab=v_mab.add(queryDataSet1.getBigDecimal("mablagh"));
      }
      tot_mab.setText(nf.format(v_mab));
      queryDataSet1.goToRow(r);
      jdbTable1.requestFocus(true);
      jdbTable1.repaint();
   }
   else  tot_mab.setText("");
  }
}
