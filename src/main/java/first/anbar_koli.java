/*
 * Builds a modal dialog that reads every moj_bon row, prices each one from the hesab table,
 * optionally drops zero-quantity rows, then collapses the rows into one line per bon_code with a
 * summed quantity and purchase value. The grouped rows are shown in a table that the user can move
 * through but not edit, with grand totals in two labels under it. Enter opens an anbar_kala dialog
 * for the current row's bon_code. The work passes through pub_var state: answer chooses whether
 * zero rows are dropped, and kharid and temp_str carry the price and name found by get_fi. The
 * please_wait dialog must exist before loading, because the loading loops update its title.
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
import date_tools.if_chap;
import date_tools.please_wait;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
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
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

public class anbar_koli extends JDialog{
  /**
   * line_per_page and sn_no are not read anywhere in this class.
   */
  int line_per_page=17,sn_no=0;
  /**
   * Written by both renderers while painting: the last selected row painted, and the last selected
   * column painted while it had focus.
   */
  int rowno=0,colno=0;
  JdbTable jdbTable1 = new JdbTable();
  TableColumn col_bon_name,col_tedad,col_fi;
  JLabel lbl_jam_mab = new JLabel("");
  JLabel lbl_jam_ted = new JLabel("");
  String cod;
  code_pars c_p = new code_pars();
  /**
   * Copy of the hesab table, loaded in dele_zero_tedad_and_jam and searched row by row in get_fi;
   * it must be open before get_fi runs.
   */
  QueryDataSet qds_thes;
  NumberFormat nf = NumberFormat.getInstance();
  /**
   * Running quantity total kept by show_tah_jam across calls.
   */
  BigDecimal tot_ted = new BigDecimal(0);
  BorderLayout borderLayout1 = new BorderLayout();
  JDialog last_frm=this;
  Color abi = new Color(0, 0, 120);
  /**
   * zero_or_not is pub_var.answer as it was at construction; it decides whether zero-quantity rows
   * are dropped and is written back to pub_var.answer before the detail dialog opens. sww is set
   * by Page Up/Down and not read in this class.
   */
  boolean sww=false,zero_or_not=true;
  JPanel jPanel1 = new JPanel();
  TableScrollPane tableScrollPane1 = new TableScrollPane();
  JPanel jPanel2 = new JPanel();
  QueryDataSet qds_kardex = new QueryDataSet();
  QueryDataSet qds_temp = new QueryDataSet();
  /**
   * please_wait dialog that stays open while rows load and are totalled; jbInit disposes it once
   * that work is done.
   */
  JDialog pw=null;
        
  public anbar_koli(Frame owner,String title, boolean modal) {
    super(owner,title,modal);
    // Read before jbInit, because loading uses this flag and later dialogs overwrite
    // pub_var.answer.
    zero_or_not=pub_var.answer;
    try {
      jbInit();
      pack();
    }
    catch(Exception ex) {ex.printStackTrace();}
  }
  private void jbInit() throws Exception {
    // jPanel1 is added again later at NORTH; Container.add removes a component from its old place
    // first, so the WEST slot ends up empty.
    getContentPane().add(jPanel1,BorderLayout.WEST);
    setCursor(pub_var.hand_cursor);
    
    // cod is only built here and is not used later in this class.
    cod=Integer.toString(pub_var.kol_cod).trim()+"-"+Integer.toString(pub_var.moin_cod).trim()+"-"+Integer.toString(pub_var.taf_cod).trim();
    cod=c_p.standard(cod);
    
    pw=new please_wait(null,"خواندن اطلاعات",false);
    pw.setVisible(true);
    // Paints the wait dialog at once, because the loading that follows runs on this thread and
    // would otherwise block normal repainting.
    pw.update(pw.getGraphics());
    
    pub_var.query(qds_kardex,"select fi,tedad ,bon_name ,kala_name ,bon_code ,kala_hes   from  moj_bon  order by bon_name");
    qds_kardex.open();
    // Marks bon_name as the row-identifying column for this dataset.
    qds_kardex.setRowId("bon_name",true);
    pw.update(pw.getGraphics());
    // Replaces the per-item rows in qds_kardex with one total row per bon_code, so everything
    // below works on the grouped rows.
    dele_zero_tedad_and_jam(qds_kardex);
    pw.setTitle("محاسبه موجودی");
    pw.update(pw.getGraphics());
    // Sorts by bon_name ascending; the false in the array means not descending.
    qds_kardex.setSort(new SortDescriptor("", new String[] {"bon_name"}, new boolean[] {false}, null, 0));
    jdbTable1.setDataSet(qds_kardex);
    if (qds_kardex.getRowCount()>=1) {
        qds_kardex.first();
        // calcul_mandeh leaves the cursor past the last row, so first() is called again to start
        // the table at the top.
        calcul_mandeh();
        qds_kardex.first();
    }
    pw.dispose();
    jdbTable1.requestFocus(true);
    jdbTable1.getTableHeader().setFont(pub_var.times_bold16);
    jdbTable1.setFont(pub_var.times_bold16);
    jdbTable1.setGridColor(Color.white.darker());
    jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan,1));
    jdbTable1.setRowHeight(35);
    jdbTable1.setIntercellSpacing(new Dimension(3 ,3));
    jdbTable1.setPopupMenuEnabled(false);
    jdbTable1.setColumnSortEnabled(true);
    jdbTable1.setForeground(Color.LIGHT_GRAY);
    jdbTable1.setBackground(abi);
    int x=Toolkit.getDefaultToolkit().getScreenSize().width ;
    int y=Toolkit.getDefaultToolkit().getScreenSize().height ;
    col_fi = new TableColumn(0);
    col_fi.setPreferredWidth(x/4-20);
    col_fi.setHeaderValue("مبلغ خرید");
    col_tedad = new TableColumn(1);
    col_tedad.setPreferredWidth(x/5);
    col_tedad.setHeaderValue("موجودی");
    col_bon_name = new TableColumn(2);
    col_bon_name.setPreferredWidth(x/3-20);
    col_bon_name.setHeaderValue("انبار");
    jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {0, 1, 2}, 
            new TableColumn[] {col_fi, col_tedad, col_bon_name}));
    // Hides the model columns kala_name, bon_code and kala_hes; after grouping they are not filled
    // for the total rows, and bon_code is still read at Enter.
    jdbTable1.setHiddenColumns(new int[] {3,4,5});
    jdbTable1.removeEditor();
    JTextField tf_a = new JTextField(70);
    tf_a.setBackground(Color.yellow);
    tf_a.setForeground(Color.black);
    tf_a.setHorizontalAlignment(JTextField.RIGHT);
    tf_a.setFont(pub_var.times_bold16);
    tf_a.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    tf_a.addKeyListener(new java.awt. event.KeyAdapter() {
    public void keyPressed(KeyEvent e) {
      // Every key except Escape is consumed, so the editor field does not change the cell. In
      // keyTyped the key code is always VK_UNDEFINED, so every typed character is consumed.
      if (e.getKeyCode() != e.VK_ESCAPE)e.consume();
    }

    public void keyTyped(KeyEvent e) {
      if (e.getKeyCode() != e.VK_ESCAPE)e.consume();
    }
    public void keyReleased(KeyEvent e) {
      if (e.getKeyCode() != e.VK_ESCAPE)e.consume();
    }
  });
    // Same read-only field setup as tf_a, used for the bon_name column.
    DefaultCellEditor dce_a= new DefaultCellEditor(tf_a);
    col_tedad.setCellEditor(dce_a);
    JTextField tf_b = new JTextField(70);
    tf_b.setBackground(Color.yellow);
    tf_b.setForeground(Color.black);
    tf_b.setHorizontalAlignment(JTextField.RIGHT);
    tf_b.setFont(pub_var.times_bold16);
    tf_b.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    tf_b.addKeyListener(new java.awt. event.KeyAdapter() {
    public void keyPressed(KeyEvent e) {
      if (e.getKeyCode() != e.VK_ESCAPE)e.consume();
    }

    public void keyTyped(KeyEvent e) {
      if (e.getKeyCode() != e.VK_ESCAPE)e.consume();
    }
    public void keyReleased(KeyEvent e) {
      if (e.getKeyCode() != e.VK_ESCAPE)e.consume();
    }
  });
   DefaultCellEditor dce_b= new DefaultCellEditor(tf_b);
   col_bon_name.setCellEditor(dce_b);
    JTextField bon_lable = new JTextField(" ");
    // Each renderer holds a single component and reuses it for every cell in its column.
    col_bon_name.setCellRenderer(new PersianRender(bon_lable));
    JLabel tedad_lable = new JLabel(" ");
    col_tedad.setCellRenderer(new NumberRender(tedad_lable));
    JLabel fi_lable = new JLabel(" ");
    col_fi.setCellRenderer(new NumberRender(fi_lable));
    jdbTable1.addKeyListener(new java.awt. event.KeyAdapter() {
    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
      // Swallows printable, function and editing keys before the table sees them, so typing cannot
      // start an edit or change rows. Navigation keys are left to the switch below.
      if ((e.getKeyCode() >=KeyEvent.VK_0 &&  e.getKeyCode() <=KeyEvent.VK_9) ||
            (e.getKeyCode() >=KeyEvent.VK_NUMPAD0 &&  e.getKeyCode() <=KeyEvent.VK_NUMPAD9) ||
            (e.getKeyCode() >=KeyEvent.VK_A &&  e.getKeyCode() <=KeyEvent.VK_Z) ||
            (e.getKeyCode() >=KeyEvent.VK_F1 &&   e.getKeyCode() <=KeyEvent.VK_F12 ) ||
            e.getKeyCode()==KeyEvent.VK_BACK_QUOTE || e.getKeyCode()==KeyEvent.VK_MINUS ||
            e.getKeyCode()==KeyEvent.VK_EQUALS || e.getKeyCode()==KeyEvent.VK_BACK_SLASH  ||
            e.getKeyCode()==KeyEvent.VK_CLOSE_BRACKET || e.getKeyCode()==KeyEvent.VK_OPEN_BRACKET ||
            e.getKeyCode()==KeyEvent.VK_QUOTE||e.getKeyCode()==KeyEvent.VK_SEMICOLON ||
            e.getKeyCode()==KeyEvent.VK_COMMA||e.getKeyCode()==KeyEvent.VK_PERIOD ||
            e.getKeyCode()==KeyEvent.VK_SLASH||e.getKeyCode()==KeyEvent.VK_BACK_SPACE ||
            e.getKeyCode()==KeyEvent.VK_NUM_LOCK||e.getKeyCode()==KeyEvent.VK_DIVIDE ||
            e.getKeyCode()==KeyEvent.VK_MULTIPLY||e.getKeyCode()==KeyEvent.VK_SUBTRACT ||
            e.getKeyCode()==KeyEvent.VK_ADD||e.getKeyCode()==KeyEvent.VK_DECIMAL  ||
            e.getKeyCode()==KeyEvent.VK_DELETE|| e.getKeyCode()==KeyEvent.VK_SCROLL_LOCK||
            e.getKeyCode()==KeyEvent.VK_PAUSE|| e.getKeyCode()==KeyEvent.VK_DELETE)
            e.consume();
    switch (e.getKeyCode()) {
          case KeyEvent.VK_HOME:
              e.consume();
                if (qds_kardex.getRowCount()>=1) {
                    qds_kardex.first();
                }
                break;
            case KeyEvent.VK_ENTER:
                  e.consume();
                  int kharid_or_foro=1;
                  // if_chap stores the user's yes/no reply in pub_var.answer. Yes gives mode 1, no
                  // gives mode 2, and the mode is passed to anbar_kala.
                  JDialog Conf_dlg = new if_chap(null, "Invalid","ایا بر اساس فی خرید آماده گردد ؟",true, (pub_var.Scr_Size.width - 300) / 2, 230);
                  Conf_dlg.setVisible(true);
                  if (pub_var.answer){
                      kharid_or_foro=1;}
                  else {
                      kharid_or_foro=2;}
                  Conf_dlg.dispose();
                  Dimension x=Toolkit.getDefaultToolkit().getScreenSize();
                  int width=x.width;
                  int height=x.height*95/100;
                  // Puts back the zero-row flag saved at construction, because the confirmation
                  // dialog has just overwritten pub_var.answer and anbar_kala is opened next.
                  pub_var.answer=zero_or_not;
                  // Opens the modal detail dialog for the current row's bon_code and bon_name,
                  // sized to the full screen width and 95% of its height. For example, a 1920×1080
                  // screen gives 1920×1026.
                  JDialog kd = new anbar_kala(null, " F8 =  چاپ              Enter = مشاهده کاردکس                                (F11=Sort Lastic    /   F12=Sort Tube)            F9 = حذف مبلغ     "  ,true,
                    qds_kardex.getInt("bon_code"),kharid_or_foro,qds_kardex.getString("bon_name"));

                    kd.setSize(width,height);
                    kd.setLocation(0,0);
                    kd.setVisible(true);
                    kd=null;
                break;
            case KeyEvent.VK_PAGE_DOWN:
                    sww=true;
                break;
            case KeyEvent.VK_PAGE_UP:
                    sww=true;
                break;
            case KeyEvent.VK_DOWN:
                // On the last row the key is consumed so the table does not move past the end.
                // Otherwise the cursor steps forward and back, which leaves it on the same row
                // before the table handles the key.
                if (qds_kardex.getRow()==qds_kardex.getRowCount()-1 ) {
                    e.consume();
                }
                    else {
                        qds_kardex.next();
                        qds_kardex.prior();
                    }
                break;
            case KeyEvent.VK_ESCAPE:
                    exit_proc();
                break;
            case KeyEvent.VK_F8:
                    // Resets the running total to the first row's quantity and shows it in
                    // lbl_jam_ted.
                    if (qds_kardex.getRowCount()>=1) {
                    qds_kardex.first();
                    show_tah_jam(0);
                    }
                break;
            case KeyEvent.VK_UP:
                  // On the first row Up is consumed so the selection stays where it is.
                  if (qds_kardex.getRow()==0 ) {
                        e.consume();
                  }
                break;
            case KeyEvent.VK_DELETE:
                e.consume();
                break;
            case KeyEvent.VK_SPACE:
                e.consume();
                break;
            case KeyEvent.VK_INSERT:
                e.consume();
                break;
        }
      }
      public void keyReleased(KeyEvent e) {
      }
    });
   x=Toolkit.getDefaultToolkit().getScreenSize().width ;
   y=Toolkit.getDefaultToolkit().getScreenSize().height ;
   // XYLayout sized to the screen width and one seventh of its height, minus 5.
   jPanel1.setLayout(new XYLayout(x,y/7-5));
   tableScrollPane1.getViewport().add(jdbTable1);
   tableScrollPane1.setVerticalScrollBarPolicy(TableScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
   tableScrollPane1.getViewport().setBackground(Color.BLUE.darker().darker());
   jPanel1.setBackground(Color.LIGHT_GRAY);
   jPanel2.setBackground(Color.LIGHT_GRAY);
   lbl_jam_ted.setOpaque(true);
   lbl_jam_ted.setFont(pub_var.adad25.deriveFont(23.0f));
   lbl_jam_ted.setPreferredSize(new Dimension(400, 30));
   lbl_jam_ted.setForeground(Color.BLACK);
   lbl_jam_ted.setBackground(Color.orange.darker());
   lbl_jam_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
   lbl_jam_ted.setHorizontalAlignment(JLabel.RIGHT);
   lbl_jam_mab.setOpaque(true);
   lbl_jam_mab.setFont(pub_var.adad25.deriveFont(23.0f));
   lbl_jam_mab.setPreferredSize(new Dimension(400, 30));
   lbl_jam_mab.setForeground(Color.BLACK);
   lbl_jam_mab.setBackground(Color.orange.darker());
   lbl_jam_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
   lbl_jam_mab.setHorizontalAlignment(JLabel.RIGHT);
   x=Toolkit.getDefaultToolkit().getScreenSize().width ;
      y=Toolkit.getDefaultToolkit().getScreenSize().height ;
      jPanel2.setLayout(new XYLayout(x,y/20+9));
      // Both total labels are placed by screen fractions. On a 1280-wide screen, lbl_jam_ted
      // starts at x=320 and is 213 wide; lbl_jam_mab starts at x=42 and is 256 wide.
      jPanel2.add(lbl_jam_ted, new XYConstraints(x/4,y/90-5,x/6,-1));
      jPanel2.add(lbl_jam_mab, new XYConstraints(x/30,y/90-5,x/5,-1));
    
    getContentPane().add(jPanel1,BorderLayout.NORTH);
    getContentPane().add(tableScrollPane1,BorderLayout.CENTER);
    getContentPane().add(jPanel2,BorderLayout.SOUTH);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {exit_proc();}
      public void windowActivated(WindowEvent e) { jdbTable1.requestFocus(true);}
    });
    jdbTable1.getTableHeader().addMouseListener(new java.awt. event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
       // Column sorting is enabled, so a header click sorts. Reapplying the descriptor keeps the
       // widths, headings, editors and renderers set above.
       jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {0, 1, 2}, 
            new TableColumn[] {col_fi, col_tedad, col_bon_name}));
      }
    });
    jdbTable1.setOpaque(true);
    tableScrollPane1.setOpaque(true);
    jPanel1.setOpaque(true);
    jPanel2.setOpaque(true);
  }

  /**
   * Walks every row of qds_kardex and adds up tedad and fi with BigDecimal. The two sums are shown
   * through nf in lbl_jam_ted and lbl_jam_mab. For an empty dataset the loop is skipped and both
   * labels show 0. next() returning false ends the loop.
   */
  void calcul_mandeh() {
        BigDecimal kol_tedad=new BigDecimal(0);
        BigDecimal kol_fi=new BigDecimal(0);
        qds_kardex.first();
        boolean sw=true;
        if (qds_kardex.rowCount()==0) sw=false;
        while(sw) {
            pw.update(pw.getGraphics());
            kol_tedad=kol_tedad.add(qds_kardex.getBigDecimal("tedad"));
            kol_fi=kol_fi.add(qds_kardex.getBigDecimal("fi"));
            sw=qds_kardex.next();
        }
        lbl_jam_ted.setText(nf.format(kol_tedad));
        lbl_jam_mab.setText(nf.format(kol_fi));
        jdbTable1.requestFocus(true);

  }
  /**
   * kodom -1 takes the current row's tedad off tot_ted, 0 restarts tot_ted from that tedad, and 1
   * adds it. Any other value leaves the total unchanged but still redraws the label. For example,
   * after 0 on a row of 5 and then 1 on a row of 3, the label shows 8.
   */
  public void show_tah_jam(int kodom){
    switch(kodom){
      case -1://hazf row ra hesab mikonad
            tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad").negate());
      break;
      case 0:tot_ted=new BigDecimal(0);
              tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad"));
      break;
      case 1:
              tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad"));
      break;
    }
    lbl_jam_ted.setText(nf.format(tot_ted));
    jdbTable1.requestFocus(true);
  }
  /**
   * Takes a one-based start and a length. For example, substr("abcdef",2,3) calls substring(1,4)
   * and gives "bcd". It throws if the range runs past the string.
   */
  static String substr(String in, int beg, int tol){
    return in.substring(beg-1,beg+tol-1);
  }
  /**
   * Cancels any pending edit on qds_kardex before the dialog is disposed. last_frm is this dialog,
   * so its own content is cleared.
   */
  public void exit_proc(){
    qds_kardex.cancel();
    last_frm.getContentPane().removeAll();
    this.dispose();
    System.gc();

  }
/**
 * Renders bon_name cells in a right-to-left text field. The font is farsi21 at 23pt on screens
 * wider than 1024 pixels, otherwise times_plain18.
 */
public class PersianRender implements TableCellRenderer {
        JTextField n_lable;
        public PersianRender(JTextField in_lable){
              n_lable=in_lable;
                if (pub_var.Scr_Size.width>1024) {
                   n_lable.setFont(pub_var.farsi21.deriveFont(23.0f));
                }else {
                n_lable.setFont(pub_var.times_plain18);
                }

            n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            n_lable.setBorder(BorderFactory.createBevelBorder(-1 ,pub_var.sefid,pub_var.sefid,pub_var.sefid,pub_var.sefid));
        }

        public Component getTableCellRendererComponent(JTable table,
            Object val, boolean isSelected,boolean hasFocus, int row, int column){

            // A null value is shown as blanks, so no text from an earlier cell stays in the shared
            // field.
            if (val != null && val.toString() != null) {
              n_lable.setText(val.toString());
            } else {
              n_lable.setText("          ");
            }
            // Selected cells get the abi_brith background whether or not they have focus.
            // Unselected cells use the dialog's dark blue.
            if (isSelected) {
              rowno=row;
              if (hasFocus ) {
                colno=column;
                n_lable.setForeground(Color.white);
                n_lable.setBackground(pub_var.abi_brith);
              } else {
                n_lable.setForeground(Color.white);
                n_lable.setBackground(pub_var.abi_brith);
              }
            } else {
              n_lable.setForeground(Color.WHITE);
              n_lable.setBackground(abi);
            }
            return n_lable;
          }
    }
    /**
     * Renders number cells right-aligned with the adad25 font, reformatted through the dialog's
     * NumberFormat.
     */
    public class NumberRender implements TableCellRenderer {
        JLabel d_lable;
        public NumberRender(JLabel in_lable){
            d_lable=in_lable;
            d_lable.setOpaque(true);
            d_lable.setFont(pub_var.adad25);
            d_lable.setHorizontalAlignment(JLabel.RIGHT);
        }

        public Component getTableCellRendererComponent(JTable table,
            Object val, boolean isSelected,boolean hasFocus, int row, int column){
            if (val != null && val.toString() != null) {
              d_lable.setText(val.toString());
            } else {
              d_lable.setText("          ");
            }
            // Blank text is left alone. Any other text must parse as a double; for example
            // "1234.5" is redrawn with nf's default-locale grouping, such as "1,234.5".
            if (d_lable.getText().trim().length() != 0) {
              d_lable.setText(nf.format(Double.valueOf(d_lable.getText())));
            }
            if (isSelected) {
                rowno = row;
              if (hasFocus) {
                colno=column;
                d_lable.setForeground(Color.white);
                d_lable.setBackground(pub_var.abi_brith);
              } else {
                d_lable.setForeground(Color.white);
                d_lable.setBackground(pub_var.abi_brith);
              }
            } else {
              d_lable.setForeground(Color.white);
              d_lable.setBackground(abi);
            }
          return d_lable;
        }
      }
    
    /**
     * Runs in three passes over qdss. First it prices each row and drops zero quantities. Then it
     * sums each run of rows that share a bon_code into qds_temp. Last it clears qdss and copies
     * those totals back in. Afterwards qdss holds only the bon_code, bon_name, tedad and fi of
     * each group.
     */
    private void dele_zero_tedad_and_jam(QueryDataSet qdss) {
        qds_thes = new QueryDataSet();
        pub_var.query(qds_thes,"select kol,moin,taf,name,kharid  from hesab");
        qds_thes.open();
        qds_thes.setRowId("kol",true);
        String bon_name;
        int bon_code,tbon;
        BigDecimal tted,tmab;
        // This local qds_temp hides the field of the same name. It takes the moj_bon columns from
        // a query filtered on bon_name; any rows that query returns stay in it and are copied into
        // qdss with the totals.
        QueryDataSet qds_temp = new QueryDataSet();
        pub_var.query(qds_temp,"select tedad ,bon_name ,bon_code,fi  from moj_bon  where bon_name='zart'");
        qds_temp.open();
        qds_temp.setRowId("bon_code",true);
        int r_count=0,kol_count=0;
        kol_count=qdss.rowCount();
        qdss.first();
        while (qdss.inBounds()) {
          pw.setTitle(++r_count+"    From    "+kol_count);
            // get_fi returns the unit purchase price and leaves the matching account name in
            // pub_var.temp_str. That name goes into kala_name, and fi becomes price × quantity;
            // for example, price 2.5 and tedad 4 give fi 10.0.
            pub_var.kharid=get_fi(qdss.getString("kala_hes"));
            qdss.setString("kala_name",pub_var.temp_str);
            qdss.setBigDecimal("fi",pub_var.kharid.multiply(qdss.getBigDecimal("tedad")));
            // Only a quantity that is exactly zero is removed when zero_or_not is set.
            if (qdss.getBigDecimal("tedad").signum()==0 && zero_or_not) {
                // deleteRow already moves the cursor onto the following row, so next() is called
                // only when the row is kept.
                qdss.deleteRow();
            }
            else
                qdss.next();
        }
        qds_thes.close();
        qdss.first();
        tbon=qdss.getInt("bon_code");
        tted=tmab=BigDecimal.ZERO;
        bon_code=0;
        bon_name="";
        // Sums runs of equal bon_code in cursor order. The rows are ordered by bon_name, so a
        // bon_code broken up by other codes gives more than one total row. For example, codes
        // 3,3,5 with tedad 2,4,1 give (3,6) and (5,1).
        while (qdss.inBounds()) {
            pw.setTitle(bon_name);
            pw.update(pw.getGraphics());
            tbon=qdss.getInt("bon_code");
              bon_code=tbon;
              bon_name=qdss.getString("bon_name");
              tted=BigDecimal.ZERO;
              tmab=BigDecimal.ZERO;
              // The inner loop stops at the end of the data or at the first different code. The
              // outer loop then starts the next group from that row.
              while(qdss.inBounds() && qdss.getInt("bon_code")==tbon) {
                tted=tted.add(qdss.getBigDecimal("tedad"));
                tmab=tmab.add(qdss.getBigDecimal("fi"));
                qdss.next();
              }
              // Adds one total row to qds_temp for the group just summed.
              qds_temp.insertRow(false);
              qds_temp.setInt("bon_code",bon_code);
              qds_temp.setString("bon_name",bon_name);
              qds_temp.setBigDecimal("tedad",tted);
              qds_temp.setBigDecimal("fi",tmab);
            
        }
        qdss.cancel();
        // Clears every row from qdss so that only the grouped totals copied below remain.
        qdss.deleteAllRows();
        qds_temp.first();
        while (qds_temp.inBounds()) {
              pw.setTitle("ثبت اسامی ");
              pw.update(pw.getGraphics());
            qdss.insertRow(false);
            qdss.setInt("bon_code",qds_temp.getInt("bon_code"));
            qdss.setString("bon_name",qds_temp.getString("bon_name"));
            qdss.setBigDecimal("tedad",qds_temp.getBigDecimal("tedad"));
            qdss.setBigDecimal("fi",qds_temp.getBigDecimal("fi"));
            qds_temp.next();
        }
        // The buffer is only needed for the copy, so it is discarded and closed here.
        qds_temp.cancel();
        qds_temp.close();

        qdss.first();

}
    /**
     * Finds the purchase price of the hesab account coded in a kala_hes string. A match returns
     * kharid and sets pub_var.temp_str to its name. No match returns zero and leaves temp_str
     * empty.
     */
    private BigDecimal get_fi(String in_hes){
        BigDecimal javab=BigDecimal.ZERO;
        int k=0,m=0,t=0;
        pub_var.temp_str="";
        if (!(in_hes.trim().length()==0 )) {
            // Reads three fixed four-character fields at one-based positions 1, 6 and 11. For
            // example, "0012-0034-0005" gives kol 12, moin 34 and taf 5. A non-numeric field
            // throws NumberFormatException.
            k=Integer.parseInt(pub_var.substr(in_hes,1,4).trim());
            m=Integer.parseInt(pub_var.substr(in_hes,6,4).trim());
            t=Integer.parseInt(pub_var.substr(in_hes,11,4).trim());
            // Linear search from the first row on each call. The first account whose kol, moin and
            // taf all match wins.
            qds_thes.first();
            while (qds_thes.inBounds()) {
                if (qds_thes.getInt("kol")==k && qds_thes.getInt("moin")==m && qds_thes.getInt("taf")==t) {
                    // The float goes through its string form, so 12.5f becomes BigDecimal 12.5
                    // rather than the float's full binary expansion.
                    javab=new BigDecimal(qds_thes.getFloat("kharid")+"");
                    pub_var.temp_str=qds_thes.getString("name");
                    return javab;
                }
                qds_thes.next();
            }
            return javab;
           }
         else { JOptionPane.showMessageDialog(null,"فایل moj_bin دارای کد کالای طول صفر میباشد لطفا به ادمین گزارش دهید ");
                pub_var.close_all();
                System.exit(0);
           }
           return javab;
    }
}
