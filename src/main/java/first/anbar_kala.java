/*
 * A dialog loads the rows of moj_bon into qds_kardex. For each row, dele_zero_tedad takes a name
 * and a price from hesab through get_nam, sets fi to that price times tedad, and drops rows that
 * fail the zero or bon_code test. calcul_mandeh then totals tedad and fi into the footer labels.
 * The JdbTable shows five custom columns and hides two. Keys on the table move the cursor, open
 * kardex_kala for the current row, print through anbar_kala_chape, zero every fi, or re-sort the
 * rows through sort_data, which rebuilds the dataset. State passes through pub_var fields, and the
 * please_wait dialog pw must exist before the loading methods run, because they retitle it.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;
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
import java.math.MathContext;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import teltevia.anbar_kala_chape;

import variables.pub_var;

public class anbar_kala extends JDialog
{
  int line_per_page=17;

  /**
   * Formats every number shown in the footer labels and in NumberRender cells, using the default
   * locale's grouping.
   */
  NumberFormat nf = NumberFormat.getInstance();


  BorderLayout borderLayout1 = new BorderLayout();
  JDialog last_frm=this;
  JPanel jPanel1 = new JPanel();
  TableScrollPane tableScrollPane1 = new TableScrollPane();
  JPanel jPanel2 = new JPanel();
  JdbTable jdbTable1=new JdbTable();
  /**
   * Column order follows the select in jbInit: fi, tedad, bon_name, kala_name, moin_nam, kala_hes,
   * bon_code. Indices 0 to 4 are the visible custom columns and 5 to 6 are hidden.
   */
  QueryDataSet qds_kardex = new QueryDataSet();
  QueryDataSet qds_temp = new QueryDataSet();
  /**
   * Replaced by a fresh dataset in dele_zero_tedad and closed when that method ends. get_nam can
   * search it only while that loop runs.
   */
  QueryDataSet qds_thes = new QueryDataSet();
  /**
   * Both renderers write the last selected row here and, when the cell has focus, its column into
   * colno.
   */
  int rowno=0;
  int colno=0;


  /**
   * A value of 1 picks the kharid price and its header. Any other value picks forosh.
   */
  int kha_or_forosh=1;

  String cod;
  /**
   * Running total changed only by show_tah_jam.
   */
  BigDecimal tot_ted=new BigDecimal(0);

  JLabel lbl_jam_ted=new JLabel("");
  JLabel lbl_jam_mab=new JLabel("");
  JLabel lbl_fi=new JLabel("");
  JLabel lbl_f=new JLabel("\u0641\u06cc \u06a9\u0627\u0644\u0627");

  TableColumn col_moin_nam;
  TableColumn col_kala_name;
  TableColumn col_bon_name;
  TableColumn col_tedad;
  TableColumn col_fi;

  Color abi=new Color(0, 0, 120);
  int sn_no=0;

  boolean sww = false;
  code_pars c_p=new code_pars();

  /**
   * Rows whose bon_code differs from this value are deleted while loading.
   */
  int boncode=0;

  /**
   * Copied from pub_var.answer in the constructor. When true, rows with zero tedad are deleted as
   * well.
   */
  boolean zero_or_not=true;

  /**
   * Kept as a field so that dele_zero_tedad and calcul_mandeh can retitle and repaint it while
   * they loop.
   */
  JDialog pw=null;
  String anb_nam="";

  /**
   * The arguments are stored before jbInit runs, because loading reads boncode, kha_or_forosh and
   * zero_or_not. An exception from jbInit is only printed, so the dialog can come back partly
   * built.
   */
  public anbar_kala(Frame frame, String title, boolean modal,int b_c,int k_f,String anb_n)
  {
    super(frame, title, modal);
    boncode=b_c;
    kha_or_forosh=k_f;
    zero_or_not=pub_var.answer;
    anb_nam=anb_n;
    try
    {
      jbInit();
      pack();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception
  {
    // jPanel1 is added again later at NORTH. A component holds one place in a container, so that
    // later add moves it.
    getContentPane().add(jPanel1, BorderLayout.WEST);
    this.setCursor(pub_var.hand_cursor);

    cod=Integer.toString(pub_var.kol_cod).trim()+"-"+Integer.toString(pub_var.moin_cod).trim()+"-"+Integer.toString(pub_var.taf_cod).trim();
    cod=c_p.standard(cod);

    // The wait dialog is painted at once through update(getGraphics()), because the event thread
    // stays busy with the load that follows and would not repaint it.
    pw = new please_wait(null,"خواندن اطلاعات",false);
    ((please_wait)pw).setVisible(true);
    pw.update(pw.getGraphics());

    // The order of the selected columns fixes the column indices used by setCustomColumns,
    // setHiddenColumns and the renderers.
    pub_var.query(qds_kardex," select fi ,tedad ,bon_name ,kala_name ,moin_nam    ,kala_hes ,bon_code  from moj_bon ");
    qds_kardex.open();
    qds_kardex.setRowId("kala_hes",true);
    // Needs pw from above, because dele_zero_tedad sets its title for each row.
    dele_zero_tedad(qds_kardex);

    pw.setTitle("\u0645\u062d\u0627\u0633\u0628\u0647 \u0645\u0648\u062c\u0648\u062f\u06cc");
    pw.update(pw.getGraphics());

    jdbTable1.setDataSet(qds_kardex);

    // For an empty result calcul_mandeh is skipped, so both total labels keep their empty text.
    if(qds_kardex.getRowCount()>=1)
    {
      qds_kardex.first();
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
    jdbTable1.setIntercellSpacing(new Dimension(3,3));
    jdbTable1.setPopupMenuEnabled(false);
    jdbTable1.setColumnSortEnabled(true);
    jdbTable1.setForeground(Color.LIGHT_GRAY);
    jdbTable1.setBackground(abi);

    int x = Toolkit.getDefaultToolkit().getScreenSize().width;
    int y = Toolkit.getDefaultToolkit().getScreenSize().height;

    // Widths are fractions of the screen width. On a 1920-pixel screen fi gets 320, tedad and
    // bon_name 240, kala_name 640 and moin_nam 384.
    col_fi=new TableColumn(0);
    col_fi.setPreferredWidth(x/6);
    if(kha_or_forosh==1)
      col_fi.setHeaderValue("\u0645\u0628\u0644\u063a \u062e\u0631\u06cc\u062f");
    else
      col_fi.setHeaderValue("\u0645\u0628\u0644\u063a \u0641\u0631\u0648\u0634");

    col_tedad=new TableColumn(1);
    col_tedad.setPreferredWidth(x/8);
    col_tedad.setHeaderValue("\u0645\u0648\u062c\u0648\u062f\u06cc");

    col_bon_name=new TableColumn(2);
    col_bon_name.setPreferredWidth(x/8);
    col_bon_name.setHeaderValue("\u0627\u0646\u0628\u0627\u0631");

    col_kala_name=new TableColumn(3);
    col_kala_name.setPreferredWidth(x/3);
    col_kala_name.setHeaderValue("\u0646\u0627\u0645 \u06a9\u0627\u0644\u0627 ");

    col_moin_nam=new TableColumn(4);
    col_moin_nam.setPreferredWidth(x/5);
    col_moin_nam.setHeaderValue("\u0645\u0639\u06cc\u0646");

  jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {0,1,2,3,4},new TableColumn[]{col_fi,col_tedad,col_bon_name,col_kala_name,col_moin_nam}));
  // kala_hes and bon_code stay in the dataset but are hidden, because the Enter key reads both
  // from the current row.
  jdbTable1.setHiddenColumns(new int[] {5,6});

  jdbTable1.removeEditor();


  // Each yellow editor consumes every key event except Escape. A keyTyped event reports
  // VK_UNDEFINED as its key code, so every typed character is consumed and the cell text cannot be
  // changed.
  JTextField tf_a=new JTextField(70);
    tf_a.setBackground(Color.yellow);
    tf_a.setForeground(Color.black);
    tf_a.setHorizontalAlignment(JTextField.RIGHT);
    tf_a.setFont(pub_var.times_bold16);
    tf_a.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    tf_a.addKeyListener(new java.awt.event.KeyAdapter(){
      public void keyPressed(KeyEvent e)
      {
  if(e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
      }
      public void keyTyped(KeyEvent e)
      {
  if(e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
      }
      public void keyReleased(KeyEvent e)
      {
  if(e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
      }
    });
    DefaultCellEditor dce_a=new DefaultCellEditor(tf_a);
  col_tedad.setCellEditor(dce_a);


  JTextField tf_b=new JTextField(70);
    tf_b.setBackground(Color.yellow);
    tf_b.setForeground(Color.black);
    tf_b.setHorizontalAlignment(JTextField.RIGHT);
    tf_b.setFont(pub_var.times_bold16);
    tf_b.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    tf_b.addKeyListener(new java.awt.event.KeyAdapter(){
      public void keyPressed(KeyEvent e)
      {
  if(e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
      }
      public void keyTyped(KeyEvent e)
      {
  if(e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
      }
      public void keyReleased(KeyEvent e)
      {
  if(e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
      }
    });
    DefaultCellEditor dce_b=new DefaultCellEditor(tf_b);
  col_bon_name.setCellEditor(dce_b);


  JTextField tf_c=new JTextField(70);
    tf_c.setBackground(Color.yellow);
    tf_c.setForeground(Color.black);
    tf_c.setHorizontalAlignment(JTextField.RIGHT);
    tf_c.setFont(pub_var.times_bold16);
    tf_c.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    tf_c.addKeyListener(new java.awt.event.KeyAdapter(){
      public void keyPressed(KeyEvent e)
      {
  if(e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
      }
      public void keyTyped(KeyEvent e)
      {
  if(e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
      }
      public void keyReleased(KeyEvent e)
      {
  if(e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
      }
    });
    DefaultCellEditor dce_c=new DefaultCellEditor(tf_c);
  col_kala_name.setCellEditor(dce_c);

  // Each column gets its own renderer instance with its own component. Text columns use
  // PersianRender and the two numeric columns use NumberRender.
  JTextField moin_lable=new JTextField(" ");
  col_moin_nam.setCellRenderer(new PersianRender(moin_lable));

  JTextField kala_lable=new JTextField(" ");
  col_kala_name.setCellRenderer(new PersianRender(kala_lable));

  JTextField bon_lable=new JTextField(" ");
  col_bon_name.setCellRenderer(new PersianRender(bon_lable));

  JLabel tedad_lable=new JLabel(" ");
  col_tedad.setCellRenderer(new NumberRender(tedad_lable));

  JLabel fi_lable=new JLabel(" ");
  col_fi.setCellRenderer(new NumberRender(fi_lable));

jdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
      // Shows the unit price fi/tedad for the current row. A zero tedad leaves the label blank.
      public void keyTyped(KeyEvent e) {
        if(qds_kardex.getBigDecimal("tedad").signum()!=0)
  {
    lbl_fi.setText(nf.format(qds_kardex.getBigDecimal("fi").divide(qds_kardex.getBigDecimal("tedad"), MathContext.DECIMAL64)));
  }
  else
    lbl_fi.setText("");
      }
      public void keyPressed(KeyEvent e) {

  // Consuming keys that produce characters, edit text or are function keys stops the table from
  // starting an edit. The switch below still runs, because consume only marks the event, so F8 to
  // F12 keep working.
  if((e.getKeyCode()>=KeyEvent.VK_0 && e.getKeyCode()<=KeyEvent.VK_9)||(e.getKeyCode()>=KeyEvent.VK_NUMPAD0 && e.getKeyCode()<=KeyEvent.VK_NUMPAD9)||(e.getKeyCode()>=KeyEvent.VK_A && e.getKeyCode()<=KeyEvent.VK_Z)||(e.getKeyCode()>=KeyEvent.VK_F1 && e.getKeyCode()<=KeyEvent.VK_F12)||e.getKeyCode()==KeyEvent.VK_BACK_QUOTE || e.getKeyCode()==KeyEvent.VK_MINUS|| e.getKeyCode()==KeyEvent.VK_EQUALS|| e.getKeyCode()==KeyEvent.VK_BACK_SLASH|| e.getKeyCode()==KeyEvent.VK_CLOSE_BRACKET|| e.getKeyCode()==KeyEvent.VK_OPEN_BRACKET|| e.getKeyCode()==KeyEvent.VK_QUOTE|| e.getKeyCode()==KeyEvent.VK_SEMICOLON|| e.getKeyCode()==KeyEvent.VK_COMMA|| e.getKeyCode()==KeyEvent.VK_PERIOD|| e.getKeyCode()==KeyEvent.VK_SLASH|| e.getKeyCode()==KeyEvent.VK_BACK_SPACE|| e.getKeyCode()==KeyEvent.VK_NUM_LOCK|| e.getKeyCode()==KeyEvent.VK_DIVIDE|| e.getKeyCode()==KeyEvent.VK_MULTIPLY|| e.getKeyCode()==KeyEvent.VK_SUBTRACT|| e.getKeyCode()==KeyEvent.VK_ADD|| e.getKeyCode()==KeyEvent.VK_DECIMAL|| e.getKeyCode()==KeyEvent.VK_DELETE|| e.getKeyCode()==KeyEvent.VK_SCROLL_LOCK || e.getKeyCode()==KeyEvent.VK_PAUSE || e.getKeyCode()==KeyEvent.VK_DELETE )
          e.consume();

  switch(e.getKeyCode())
  {
  // Page keys are not consumed, so the table still scrolls. They only raise the sww flag.
  case KeyEvent.VK_PAGE_UP:
    sww = true;
    break;

  case KeyEvent.VK_PAGE_DOWN:
    sww = true;
    break;

  case KeyEvent.VK_HOME:
    e.consume();
    if(qds_kardex.getRowCount()>=1)
      qds_kardex.first();
    break;

  case KeyEvent.VK_DOWN:
    // On the last row the event is consumed so the cursor does not move past the end.
    if(qds_kardex.getRow()==qds_kardex.getRowCount()-1)
      e.consume();
    else
    {
      qds_kardex.next();
      qds_kardex.prior();
    }
    break;

  case KeyEvent.VK_UP:
    // On the first row Up is consumed so the selection stays put.
    if(qds_kardex.getRow()==0)
      e.consume();
    break;

  case KeyEvent.VK_ESCAPE:
    exit_proc();
    break;

  case KeyEvent.VK_SPACE:
    e.consume();
    break;

  // Enter hands the current row's bon_name and bon_code to kardex_kala through pub_var.temp_str
  // and pub_var.temp_int, and sets pub_var.rcvd and wrtd before the dialog is built.
  case KeyEvent.VK_ENTER:
    {
    e.consume();
        String sx = qds_kardex.getString("kala_hes");
        sx = (new code_pars()).standard_check_name(sx);
        pub_var.rcvd="11/01/01";
        pub_var.wrtd="99/12/29";
        pub_var.temp_str = qds_kardex.getString("bon_name");
        pub_var.temp_int=qds_kardex.getInt("bon_code");

        JDialog pw=null;

        // The dispose below runs the same test again, so both calls have to agree for pw to be set
        // when it is disposed.
        if(pub_var.test_http())
        {
    pw = new please_wait(null,"Please Wait",false);
    ((please_wait)pw).setVisible(true);
    pw.update(pw.getGraphics());
        }

        Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();

        // The dialog takes 96 percent of the screen height. For example, 1080 gives 1036 pixels.
        int height =scr_dim.height*96/100;
        int width = scr_dim.width;

        JDialog krd=new kardex_kala(null," چاپ = F8          "+pub_var.name_hesab+"      ا      (F12 = حذف مبلغ ) ",true);
        krd.setSize(width,height);

        if(pub_var.test_http())
          pw.dispose();

        // krd is modal, so this call blocks until the user closes it. The window listener then
        // refreshes the unit-price label.
        krd.setVisible(true);
        krd=null;
    }
  break;

  // F10, F11 and F12 choose the three sort keys on kala_name described in sort_data.
  case KeyEvent.VK_F10:
    sort_data(1);
    break;

  case KeyEvent.VK_F11:
    sort_data(2);
    break;

  case KeyEvent.VK_F12:
    sort_data(3);
    break;

  case KeyEvent.VK_F8:
    {
      // The print dialog receives the live dataset and may move its cursor, so the cursor is reset
      // to the first row afterwards.
      new anbar_kala_chape(null,"",true,qds_kardex,2,anb_nam);
      if(qds_kardex.getRowCount()>=1)
        qds_kardex.first();
    }
    break;

  // Sets fi to zero on every row and then applies the column layout again, so the table keeps its
  // five custom columns and two hidden ones.
  case KeyEvent.VK_F9:
    qds_kardex.first();
    while (qds_kardex.inBounds())
    {
      qds_kardex.setBigDecimal("fi",BigDecimal.ZERO);
      qds_kardex.next();
    }

    jdbTable1.setDataSet(qds_kardex);
    jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {0,1,2,3,4},new TableColumn[]{col_fi,col_tedad,col_bon_name,col_kala_name,col_moin_nam}));
    jdbTable1.setHiddenColumns(new int[] {5,6});
    qds_kardex.first();

    break;

  case KeyEvent.VK_DELETE:
    e.consume();
    break;

  case KeyEvent.VK_INSERT:
    e.consume();
    break;

  default:
  break;
  } //switch


      }
      // Runs after the press has been handled and the table has moved its row, so the unit price
      // shown belongs to the new row. For example, fi 10 and tedad 4 show 2.5.
      public void keyReleased(KeyEvent e) {
        if(qds_kardex.getBigDecimal("tedad").signum()!=0)
   { lbl_fi.setText(nf.format(qds_kardex.getBigDecimal("fi").divide(qds_kardex.getBigDecimal("tedad"), MathContext.DECIMAL64)));}
         else lbl_fi.setText("");
      }
    });


    x = Toolkit.getDefaultToolkit().getScreenSize().width;
    y = Toolkit.getDefaultToolkit().getScreenSize().height;

    // The top panel height is y/7-5. A 1080-pixel screen gives 149.
    jPanel1.setLayout(new XYLayout(x,y/7-5));
    tableScrollPane1.getViewport().add(jdbTable1);
    tableScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    tableScrollPane1.getViewport().setBackground(Color.BLUE.darker().darker());
  jPanel1.setBackground(Color.LIGHT_GRAY);
  jPanel2.setBackground(Color.LIGHT_GRAY);

    lbl_jam_ted.setOpaque(true);
    lbl_jam_ted.setFont(pub_var.adad25.deriveFont(23f));
    lbl_jam_ted.setPreferredSize(new Dimension(400,30));
    lbl_jam_ted.setForeground(Color.BLACK);
    lbl_jam_ted.setBackground(Color.orange.darker());
    lbl_jam_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    lbl_jam_ted.setHorizontalAlignment(JLabel.RIGHT);

    lbl_jam_mab.setOpaque(true);
    lbl_jam_mab.setFont(pub_var.adad25.deriveFont(23f));
    lbl_jam_mab.setPreferredSize(new Dimension(400,30));
    lbl_jam_mab.setForeground(Color.BLACK);
    lbl_jam_mab.setBackground(Color.orange.darker());
    lbl_jam_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    lbl_jam_mab.setHorizontalAlignment(JLabel.RIGHT);

    lbl_fi.setOpaque(true);
    lbl_fi.setFont(pub_var.adad25.deriveFont(23f));
    lbl_fi.setPreferredSize(new Dimension(400,30));
    lbl_fi.setForeground(Color.BLACK);
    lbl_fi.setBackground(Color.orange.darker());
    lbl_fi.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    lbl_fi.setHorizontalAlignment(JLabel.RIGHT);

    lbl_f.setFont(pub_var.adad25.deriveFont(25f));


x = Toolkit.getDefaultToolkit().getScreenSize().width;
y = Toolkit.getDefaultToolkit().getScreenSize().height;

// The footer height is 9+y/20, which is 63 on a 1080-pixel screen. The labels sit at fixed
// fractions of the screen width, and lbl_fi and its caption are anchored 300 and 110 pixels from
// the right edge.
jPanel2.setLayout(new XYLayout(x,9+y/20));

jPanel2.add(lbl_jam_mab, new XYConstraints(x/40, y/90-5, x/5-10, -1));
jPanel2.add(lbl_jam_ted, new XYConstraints(x/4-x/35, y/90-5, x/6, -1));
jPanel2.add(lbl_fi, new XYConstraints(x-300, y/90-5, x/6, -1));
jPanel2.add(lbl_f, new XYConstraints(x-110, y/90, x/6, -1));

    getContentPane().add(jPanel1, BorderLayout.NORTH);
    getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
    getContentPane().add(jPanel2, BorderLayout.SOUTH);

  // Closing the window runs exit_proc. Each activation, including the return from kardex_kala,
  // puts focus back on the table and recomputes fi/tedad for the current row.
  addWindowListener (new WindowAdapter ()
  {
    public void windowClosing(WindowEvent e)
    {
      exit_proc();
    }
    public void windowActivated(WindowEvent e)
    {
      jdbTable1.requestFocus(true);
      if(qds_kardex.getBigDecimal("tedad").signum()!=0)
  { lbl_fi.setText(nf.format(qds_kardex.getBigDecimal("fi").divide(qds_kardex.getBigDecimal("tedad"), MathContext.DECIMAL64)));}
        else lbl_fi.setText("");

    }
  } );

  // Column sorting is enabled, so a header click can reset the columns. This listener applies the
  // custom columns and hidden columns again after each click.
  jdbTable1.getTableHeader().addMouseListener(new MouseAdapter() {

      public void mouseClicked(MouseEvent e)
      {
  jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {0,1,2,3,4},new TableColumn[]{col_fi,col_tedad,col_bon_name,col_kala_name,col_moin_nam}));
  jdbTable1.setHiddenColumns(new int[] {5,6});
      }

    });

jdbTable1.setOpaque(true);
tableScrollPane1.setOpaque(true);
jPanel1.setOpaque(true);
jPanel2.setOpaque(true);
}
/**
 * Builds a flat Vector holding six entries per row (fi, tedad, bon_name, kala_name, bon_code as
 * text, kala_hes), kept in order of the chosen key. It then deletes every row of qds_kardex and
 * inserts the rows again in that order. Null fi and tedad become zero, and null strings become a
 * single space.
 */
private void sort_data(int sort_type)
{
  Vector tdata = new Vector();
  tdata.setSize(0);
  tdata.trimToSize();

  if(sort_type==1 || sort_type==2 || sort_type==3)
  {
    String tmp_data="";
    String tmp_size="";
    String tmp_tdata="";
    String tmp_tsize="";
    int size_tdata=0;
    boolean sw=false;

    qds_kardex.first();
      while(qds_kardex.inBounds())
      {

        sw=false;
  tmp_data = qds_kardex.getString("kala_name");

  if(sort_type==1)
    tmp_size = tmp_data;
  // Key type 2 takes the last 10 characters and rearranges them as chars 9-10, 6-7, then 1-4, so a
  // name ending in "1402/05/17" sorts by "17051402". Names shorter than 10 characters are first
  // padded with leading spaces to 10.
  if(sort_type==2)
    tmp_size = rev_lastic((tmp_data.length()>10)?substr(tmp_data,tmp_data.length()-10+1,10):String.format("%10s",tmp_data),1);
  // Key type 3 is the last two characters of the trimmed first 15 characters. For example
  // "ABCDEFGHIJKLMNOPQ" gives "NO". A name is padded with spaces to 15 characters first, and the
  // trimmed text with leading spaces to 2.
  if(sort_type==3)
  {
    tmp_size=substr(String.format("%-15s",tmp_data),1,15).trim();
    tmp_size=rev(String.format("%2s",tmp_size));
    tmp_size=substr(tmp_size,1,2);
    tmp_size=rev(tmp_size);
  }

  // insertion sort: each row is 6 consecutive entries in tdata
  for(int i=1;i<=(size_tdata=tdata.size())/6;i++)
  {
    // Offset 3 of each six-entry group is kala_name, so the stored row's key is recomputed from it
    // with the same rule as the incoming row.
    tmp_tdata = tdata.elementAt((i-1)*6+3).toString().trim();
    if(sort_type==1)
      tmp_tsize=tmp_tdata;
    if(sort_type==2)
      tmp_tsize = rev_lastic((tmp_tdata.length()>10)?substr(tmp_tdata,tmp_tdata.length()-10+1,10):String.format("%10s",tmp_tdata),1);
    if(sort_type==3)
    {
      tmp_tsize=substr(String.format("%-15s",tmp_tdata),1,15).trim();
      tmp_tsize=rev(String.format("%2s",tmp_tsize));
      tmp_tsize=substr(tmp_tsize,1,2);
      tmp_tsize=rev(tmp_tsize);
    }

    // The incoming row goes in front of the first stored row whose key is greater, ignoring case.
    // Equal keys keep their input order. For example, keys read as "B" then "A" put A at index 0.
    if(tmp_size.compareToIgnoreCase(tmp_tsize)<0)
    {
      sw=true;
      tdata.insertElementAt(((qds_kardex.getBigDecimal("fi")==null)?BigDecimal.ZERO:qds_kardex.getBigDecimal("fi")),(i-1)*6+0);
      tdata.insertElementAt(((qds_kardex.getBigDecimal("tedad")==null)?BigDecimal.ZERO:qds_kardex.getBigDecimal("tedad")),(i-1)*6+1);
      tdata.insertElementAt((qds_kardex.getString("bon_name")==null)?" ":qds_kardex.getString("bon_name"),(i-1)*6+2);
      tdata.insertElementAt((qds_kardex.getString("kala_name")==null)?" ":qds_kardex.getString("kala_name"),(i-1)*6+3);
      tdata.insertElementAt((qds_kardex.getInt("bon_code")+"")==null?"0":qds_kardex.getInt("bon_code")+"",(i-1)*6+4);
      tdata.insertElementAt((qds_kardex.getString("kala_hes")==null)?" ":qds_kardex.getString("kala_hes"),(i-1)*6+5);
      break;
    } //endif
  }

  // No stored key was greater, so the row goes at the end.
  if(sw==false)
  {
    tdata.addElement(((qds_kardex.getBigDecimal("fi")==null)?BigDecimal.ZERO:qds_kardex.getBigDecimal("fi")));
    tdata.addElement(((qds_kardex.getBigDecimal("tedad")==null)?BigDecimal.ZERO:qds_kardex.getBigDecimal("tedad")));
    tdata.addElement((qds_kardex.getString("bon_name")==null)?" ":qds_kardex.getString("bon_name"));
    tdata.addElement((qds_kardex.getString("kala_name")==null)?" ":qds_kardex.getString("kala_name"));
    tdata.addElement((qds_kardex.getInt("bon_code")+"")==null?"0":qds_kardex.getInt("bon_code")+"");
    tdata.addElement((qds_kardex.getString("kala_hes")==null)?" ":qds_kardex.getString("kala_hes"));
  }

  qds_kardex.next();
    } //while

  } //endif

  // Values go back through toString, so fi and tedad are rebuilt with new BigDecimal and bon_code
  // with Integer.parseInt of the text stored above.
  qds_kardex.deleteAllRows();
  tdata.trimToSize();
  int size_tdata=tdata.size();

  for(int i=0;i<size_tdata/6;i++)
  {
      qds_kardex.insertRow(false);
      qds_kardex.setBigDecimal("fi",new BigDecimal(tdata.elementAt(i*6+0).toString()));
      qds_kardex.setBigDecimal("tedad",new BigDecimal(tdata.elementAt(i*6+1).toString()));
      qds_kardex.setString("bon_name",tdata.elementAt(i*6+2).toString());
      qds_kardex.setString("kala_name",tdata.elementAt(i*6+3).toString());
      qds_kardex.setInt("bon_code",Integer.parseInt(tdata.elementAt(i*6+4).toString().trim()));
      qds_kardex.setString("kala_hes",tdata.elementAt(i*6+5).toString());
  }
  jdbTable1.setDataSet(qds_kardex);
    jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {0,1,2,3,4},new TableColumn[]{col_fi,col_tedad,col_bon_name,col_kala_name,col_moin_nam}));
    jdbTable1.setHiddenColumns(new int[] {5,6});
    qds_kardex.first();
}

/**
 * With kodom 1 the input must have at least 10 characters: "ABCDEFGHIJ" gives "IJ"+"FG"+"ABCD",
 * that is "IJFGABCD". With kodom 2 the first two characters swap, so "AB" gives "BA". Any other
 * kodom returns "".
 */
private String rev_lastic(String inn,int kodom)
{
  String jav="";

  if(kodom==1)
    jav=substr(inn,9,2)+substr(inn,6,2)+substr(inn,1,4);

  if(kodom==2)
     jav=substr(inn,2,1)+substr(inn,1,1);

 return jav;
}


  /**
   * Builds the reversed string one character at a time, so "abc" gives "cba" and "" gives "".
   */
  private String rev(String inn)
  {
    String jav="";

    for(int j=1;j<=inn.length();j++)
    {
      jav = substr(inn,j,1)+jav;
    }
    return jav;
  }

  /**
   * Walks every row, stopping when next() returns false, and writes pub_var.moin_nam into each
   * row's moin_nam. It sums tedad and fi into the two total labels: rows with tedad 4 and 6 and fi
   * 10 and 15 show 10 and 25. The loop does not start on an empty dataset.
   */
  void calcul_mandeh()
  {
    BigDecimal kol_tedad=new BigDecimal(0);
    BigDecimal kol_mab=new BigDecimal(0);

    qds_kardex.first();

    boolean sw=true;
    if(qds_kardex.rowCount()==0)
      sw=false;

    for (;sw;sw=qds_kardex.next())
    {
      pw.setTitle("kala_hes = "+qds_kardex.getString("kala_hes"));
      pw.update(pw.getGraphics());
      c_p.standard_check_name(qds_kardex.getString("kala_hes"));

      qds_kardex.setString("moin_nam",pub_var.moin_nam);
      kol_tedad=kol_tedad.add(qds_kardex.getBigDecimal("tedad"));
      kol_mab=kol_mab.add(qds_kardex.getBigDecimal("fi"));

    }

    lbl_jam_ted.setText(nf.format(kol_tedad));
    lbl_jam_mab.setText(nf.format(kol_mab));
    jdbTable1.requestFocus(true);
  }


/**
 * With kodom -1 the current row's tedad is subtracted, 0 restarts the total from it, and 1 adds
 * it. Any other value only shows the total again. For example, 0 on tedad 5 gives 5, then 1 on 3
 * gives 8, then -1 on 3 gives 5.
 */
public void show_tah_jam(int kodom)
{
 switch(kodom)
 {
   case -1 :
   {
     tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad").negate());

   }
   break;

   case 0 :
   {
     tot_ted=new BigDecimal(0);
     tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad"));

   }
   break;

   case 1 :
   {
     tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad"));
   }
   break;
 }

 lbl_jam_ted.setText(nf.format(tot_ted));
 jdbTable1.requestFocus(true);
}


  /**
   * Takes a 1-based start and a length, so ("ABCDE", 2, 3) gives "BCD". A range past the end
   * throws StringIndexOutOfBoundsException.
   */
  static String substr(String in,int beg,int tol)
  {
    return(in.substring(beg-1,(beg+tol-1)));
  }

  public void exit_proc()
  {
    // cancel drops any pending change to the current row before the content is removed and the
    // dialog disposed.
    qds_kardex.cancel();
    last_frm.getContentPane().removeAll();
    dispose();
    System.gc();
  }
  /**
   * One JTextField is shared by every cell of its column. Each call therefore sets the text and
   * both colors, or a cell would keep the previous cell's look. Screens wider than 1024 get the
   * larger farsi21 font.
   */
  public class PersianRender implements TableCellRenderer
{

  JTextField n_lable;
  public PersianRender(JTextField in_lable)
  {
    n_lable=in_lable;
    if(pub_var.Scr_Size.width>1024)
    {
      n_lable.setFont(pub_var.farsi21.deriveFont(23f));
    }
    else
      n_lable.setFont(pub_var.times_plain18);
    n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    n_lable.setBorder(BorderFactory.createBevelBorder(-1,pub_var.sefid,pub_var.sefid,pub_var.sefid,pub_var.sefid));
  }

  public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
  {
    // A null value is drawn as blanks. Selected cells use the same colors with or without focus,
    // and only a focused cell records its column.
    if(val!=null && val.toString()!=null)
      n_lable.setText(val.toString());
    else
      n_lable.setText("          ");

    if(isSelected)
    {
       rowno=row;
       if(hasFocus)
       {
         colno=column;
         n_lable.setForeground(Color.white);
         n_lable.setBackground(pub_var.abi_brith);
       }
       else
       {
         n_lable.setForeground(Color.white);
         n_lable.setBackground(pub_var.abi_brith);
       }
    }
    else
    {
      n_lable.setForeground(Color.WHITE);
      n_lable.setBackground(abi);
    }
    return n_lable;
  }
}

public class NumberRender implements TableCellRenderer
{
  JLabel d_lable;

  public NumberRender(JLabel in_lable)
  {
    d_lable=in_lable;
    d_lable.setOpaque(true);
    d_lable.setFont(pub_var.adad25);
    d_lable.setHorizontalAlignment(JLabel.RIGHT);
  }


  /**
   * The cell text is parsed with Double.valueOf and then formatted with nf. For example, "1234.5"
   * becomes "1,234.5" under comma grouping. The blank text used for null trims to empty and is
   * left unformatted.
   */
  public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
  {
    if(val!=null && val.toString()!=null)
     d_lable.setText(val.toString());
    else
      d_lable.setText("          ");

    if(d_lable.getText().trim().length()!=0 )
    {
      d_lable.setText(nf.format(Double.valueOf(d_lable.getText())));
    }

    if(isSelected)
    {
       rowno=row;
       if(hasFocus)
       {
         colno=column;
         d_lable.setForeground(Color.white);
         d_lable.setBackground(pub_var.abi_brith);
       }
       else
       {
         d_lable.setForeground(Color.white);
         d_lable.setBackground(pub_var.abi_brith);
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

/**
 * Loads every hesab row into qds_thes, then walks qdss. For each row it sets kala_name and fi from
 * get_nam's result and deletes the row when its tedad is zero under zero_or_not or its bon_code
 * differs from boncode.
 */
private void dele_zero_tedad(QueryDataSet qdss)
{
 qdss.first();
 String t="";
qds_thes = new QueryDataSet();
pub_var.query(qds_thes,"select kol,moin,taf,name,kharid,forosh  from hesab");
qds_thes.open();
qds_thes.setRowId("kol",true);

 while(qdss.inBounds())
 {
     // The title is set again on each row so the wait dialog keeps showing pub_var.name_hesab.
     pw.setTitle(pub_var.name_hesab);

     t=qdss.getString("kala_hes");
     t=c_p.standard(t);
     qdss.setString("kala_name",get_nam(t));

     // This relies on get_nam having just set pub_var.kharid / pub_var.forosh for this row; a row
     // whose account is not found in hesab is priced at 0. Example: kharid 2.5 and tedad 4 give
     // fi 10.0.
     if(kha_or_forosh==1)
        qdss.setBigDecimal("fi",pub_var.kharid.multiply(qdss.getBigDecimal("tedad")));
     else
       qdss.setBigDecimal("fi",pub_var.forosh.multiply(qdss.getBigDecimal("tedad")));

   // The cursor is advanced only for kept rows. After deleteRow the loop goes on with the row that
   // is then under the cursor.
   if((zero_or_not && qdss.getBigDecimal("tedad").doubleValue() == 0) || qdss.getInt("bon_code")!=boncode)
     qdss.deleteRow();
      else
       qdss.next();
 }

 qdss.first();
 qds_thes.close();
}
/**
 * Matches in_hes against hesab by the three 4-wide numeric fields at positions 1, 6 and 11, so
 * in_hes must be long enough to cover position 14 and each field must parse as an int, or substr /
 * Integer.valueOf throws. On a match it also overwrites pub_var.kharid and pub_var.forosh; with no
 * match it returns "" and both prices are 0.
 */
private String get_nam(String in_hes)
  {
    // Clears pub_var.temp_str and resets both prices before the search, so values from a previous
    // row never carry over to a row with no match.
    String javab = "";
    int k = 0;
    int m = 0;
    int t = 0;
    pub_var.temp_str="";
    pub_var.kharid=new BigDecimal(0);
    pub_var.forosh=new BigDecimal(0);

    k = Integer.parseInt(pub_var.substr(in_hes, 1, 4).trim());
    m = Integer.parseInt(pub_var.substr(in_hes, 6, 4).trim());
    t = Integer.parseInt(pub_var.substr(in_hes, 11, 4).trim());

    qds_thes.first();

    while (qds_thes.inBounds())
    {
      if (qds_thes.getInt("kol") == k && qds_thes.getInt("moin") == m && qds_thes.getInt("taf") == t)
       {
              javab = qds_thes.getString("name");

              // Each float is turned into its decimal text before it becomes a BigDecimal, so 2.5f
              // becomes exactly 2.5 and 0.1f becomes 0.1.
              pub_var.kharid=new BigDecimal(qds_thes.getFloat("kharid")+"");
              pub_var.forosh=new BigDecimal(qds_thes.getFloat("forosh")+"");
              break;
      }
      else
        qds_thes.next();
    }
    return javab;
  }
}
