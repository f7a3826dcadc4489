/*
 * Builds a stock ledger dialog for the account code formed from pub_var.kol_cod, moin_cod and
 * taf_cod, covering the dates pub_var.rcvd to pub_var.wrtd. The constructor runs jbInit, which
 * opens qds_kardex with a factno=-1 query only to get its columns. read_mandeh_az_ghabl then adds
 * one opening-balance row from sums before rcvd, and read_all appends range rows from kharid,
 * forosh, bkharid and bforosh, tagged خ, ف, ب خ and ب ف. calcul_mandeh fills the inbound, outbound
 * and balance fields once, while show_tah_jam keeps running totals that the key handler updates as
 * it moves the dataset cursor itself. The nested renderers draw each column and record the
 * selected cell in rowno and colno.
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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import teltevia.kardex_kala_chap;

import variables.pub_var;

/**
 * Everything, from the queries to the layout and listeners, is set up inside the constructor, so
 * the data is fully loaded before the dialog is first packed.
 */
public class kardex_vas extends JDialog {
  /**
   * Number of rows that PAGE_UP and PAGE_DOWN step over, one show_tah_jam call per row.
   */
  int line_per_page=17;
  /**
   * Progress dialog, created only when pub_var.test_http() is true, so read_all checks it for null
   * before updating its title.
   */
  JDialog pw=null;
  /**
   * Formatter for the default locale, shared by the total labels, the balance fields and
   * NumberRender.
   */
  NumberFormat nf=NumberFormat.getInstance();
  /**
   * last_frm is this dialog itself; exit_proc empties its content pane before disposing it.
   */
  BorderLayout borderLayout1 = new BorderLayout(); JDialog last_frm=this;
   JPanel jPanel1 = new JPanel();
  TableScrollPane tableScrollPane1 = new TableScrollPane();
  JPanel jPanel2 = new JPanel();
  JdbTable jdbTable1 = new JdbTable();
  /**
   * Ledger rows shown by jdbTable1; the column order here fixes the indices used by the custom and
   * hidden column lists.
   */
  QueryDataSet qds_kardex = new QueryDataSet();
  /**
   * Scratch dataset reused for every query in read_mandeh_az_ghabl and read_all; each query opens
   * it and closes it before the next one.
   */
  QueryDataSet qds_temp = new QueryDataSet();
  /**
   * rowno and colno are overwritten by whichever renderer last drew a selected cell or focused
   * cell.
   */
  int rowno = 0;
  int colno = 0;
  /**
   * Account code string used both as a prefix to match visit_hes and as the full value for exact
   * matches.
   */
  String cod;
  /**
   * tot_ted and tot_mab are signed running totals from the first row down to the cursor row, kept
   * in step by show_tah_jam.
   */
  BigDecimal tot_ted=new BigDecimal(0);
  BigDecimal tot_mab=new BigDecimal(0);
  JLabel vaziat = new JLabel("جمع فروش ");
  JLabel lbl_vorod = new JLabel("جمع ورود");
  JTextField txt_vorod = new JTextField();
  JLabel lbl_khoroj = new JLabel("جمع خروج");
  JTextField txt_khoroj = new JTextField();
  JLabel lbl_mandeh = new JLabel("مانده");
  JTextField txt_mandeh = new JTextField(" ");
  JLabel lbl_jam_mab = new JLabel("");
  JLabel lbl_jam_ted = new JLabel("");
  JLabel lbl_name_bongah = new JLabel("");
  JLabel lbl_name=new JLabel(" نام انبار ");
  /**
   * TableColumn objects are kept in fields so the header click listener can reinstall the same
   * set.
   */
  TableColumn col_mablagh;
  TableColumn col_fi;
  TableColumn col_tedad;
  TableColumn col_noe;
  TableColumn col_factno;
  TableColumn col_factdate;
  TableColumn col_saheb_nam;
  TableColumn col_kala_hes;
  Color abi=new Color(0,0,120);
  int sn_no=0;
  /**
   * sww carries the result of prior()/next() in the paging loops; riz_or_not is only stored from
   * the constructor.
   */
  boolean sww=false;boolean riz_or_not=false;


  /**
   * Any exception from jbInit or pack is only printed, so the dialog can still appear partly
   * built.
   */
  public kardex_vas(Frame frame, String title, boolean modal,boolean riz_or_not) {
    super(frame, title, modal);
     this.riz_or_not=riz_or_not;
    try {
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Order matters: cod must be built before the two readers run, and the readers must finish
   * before the sort, the table binding and calcul_mandeh.
   */
  private void jbInit() throws Exception {
    getContentPane().add(jPanel1, BorderLayout.WEST);
    this.setCursor(pub_var.hand_cursor);  
    // For example kol 12, moin 3, taf 0 gives "12-3-0" before code_pars.standard reformats it; the
    // readers later slice the result with substr.
    cod=Integer.toString(pub_var.kol_cod).trim()+"-"+Integer.toString(pub_var.moin_cod).trim()+"-"+Integer.toString(pub_var.taf_cod).trim();
    cod=new code_pars().standard(cod);
    // The factno=-1 condition is used only to give qds_kardex its eleven columns; the rows come
    // from insertRow calls in the readers.
    pub_var.query(qds_kardex,"select  mablagh,fi,tedad,kala_nam,kala_hes,noe_factor,factdate,factno  "+
                               ",visit_hes,bon_code,bon_name  from kharid where factno=-1");
    qds_kardex.open();
    qds_kardex.setRowId("factno",true);
    // The wait dialog is painted at once through update(getGraphics()) because the reading below
    // runs on the same thread and would otherwise block repainting.
    if (pub_var.test_http())
     {
     pw=new please_wait(null,"خواندن اطلاعات",false);
     pw.setVisible(true);
     pw.update(pw.getGraphics());
     }
     // The opening-balance row is inserted first, then every range row; the sort afterwards fixes
     // the final display order.
     read_mandeh_az_ghabl();
     read_all();
     if (pub_var.test_http()) pw.dispose();
    // Rows are ordered on factdate only; the false entry is the per-key descending flag.
    qds_kardex.setSort(new SortDescriptor("", new String[] {
                                     "factdate"}, new boolean[] {
                                     false},null, 0));
    jdbTable1.setDataSet(qds_kardex);
    // calcul_mandeh walks past the last row, so first() is called again before show_tah_jam(0)
    // starts the running totals at the top row.
    if(qds_kardex.getRowCount()>=1) {qds_kardex.first();calcul_mandeh();qds_kardex.first();show_tah_jam(0);}
    lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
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
    jdbTable1.setEditable(false);
    // The tooltip explains the four noe_factor tags and appears after a 30 ms delay.
    ToolTipManager.sharedInstance().setEnabled(true);
    ToolTipManager.sharedInstance().setInitialDelay(30);
    jdbTable1.setToolTipText("خ = خرید / ف = فروش / ب ف = برگشت از فروش /  ب خ = برگشت از خرید");
    // Column widths are fractions of the screen width; on a 1280-pixel screen mablagh gets 213, fi
    // 160, tedad 128 and the item name column 436.
    int x=Toolkit.getDefaultToolkit().getScreenSize().width;
    int y=Toolkit.getDefaultToolkit().getScreenSize().height;
    col_mablagh = new TableColumn(0);
    col_mablagh.setPreferredWidth(x/6);
    col_mablagh.setHeaderValue("مبلغ");
    col_fi = new TableColumn(1);
    col_fi.setPreferredWidth(x/8);
    col_fi.setHeaderValue("فی");
    col_tedad = new TableColumn(2);
    col_tedad.setPreferredWidth(x/10);
    col_tedad.setHeaderValue("تعداد");
    col_saheb_nam = new TableColumn(3);
    col_saheb_nam.setPreferredWidth(x/3+10);
    col_saheb_nam.setHeaderValue("نام کالا ");
    col_kala_hes = new TableColumn(4);
    col_kala_hes.setPreferredWidth(x/8);
    col_kala_hes.setHeaderValue("کد کالا");
    col_noe = new TableColumn(5);
    col_noe.setPreferredWidth(30);
    col_noe.setHeaderValue("نوع");
    col_factdate = new TableColumn(6);
    col_factdate.setPreferredWidth(x/12);
    col_factdate.setHeaderValue("تاریخ");
    col_factno = new TableColumn(7);
    col_factno.setPreferredWidth(x/13);
    col_factno.setHeaderValue("فاکتور");
   int z=x-(x/6+x/8+x/10+(x/3)+10+x/10+30+x/13+x/13);
    // Dataset columns 0 to 7 (mablagh through factno) get the custom headers and renderers;
    // columns 8, 9 and 10 (visit_hes, bon_code, bon_name) stay hidden.
    jdbTable1.setCustomColumns(new CustomColumnsDescriptor(
              new int[] {0, 1, 2, 3,4,5,6,7},
              new TableColumn[] {col_mablagh, col_fi, col_tedad, col_saheb_nam,col_kala_hes,col_noe,col_factdate,col_factno}));
    jdbTable1.setHiddenColumns(new int[]{8,9,10});
    jdbTable1.removeEditor();
    JLabel tarykh_lable = new JLabel(" ");
    // Each renderer wraps one component that is reconfigured and returned for every cell of its
    // column.
    col_kala_hes.setCellRenderer(new english_render(tarykh_lable));
    JLabel factno_lable = new JLabel(" ");
    col_factno.setCellRenderer(new sanRender(factno_lable));
    JLabel factd_lable = new JLabel(" ");
    col_factdate.setCellRenderer(new sanRender(factd_lable));
    JLabel noe_lable = new JLabel(" ");
    col_noe.setCellRenderer(new tik_render(noe_lable));
    JTextField saheb_lable = new JTextField(" ");
    col_saheb_nam.setCellRenderer(new PersianRender(saheb_lable));
    JLabel tedad_lable = new JLabel(" ");
    col_tedad.setCellRenderer(new NumberRender(tedad_lable));
    JLabel fi_lable = new JLabel(" ");
    col_fi.setCellRenderer(new NumberRender(fi_lable));
    JLabel mablagh_lable = new JLabel(" ");
    col_mablagh.setCellRenderer(new NumberRender(mablagh_lable));
    // Navigation keys are consumed so the table never moves on its own; the handler moves
    // qds_kardex and calls show_tah_jam in step, and the bound table follows the cursor.
    jdbTable1.addKeyListener(new KeyAdapter()
            { public void keyPressed(KeyEvent e) {
               // Any key not listed here falls through with no effect on the dataset or the
               // totals.
               switch(e.getKeyCode()) {
               case KeyEvent.VK_ESCAPE:exit_proc();break;
               // Each step removes the current row's contribution before moving back. Starting at
               // row 5 with line_per_page 17, rows 5 to 1 are subtracted, leaving the cursor on
               // row 0 and the totals holding row 0 only.
               case KeyEvent.VK_PAGE_UP:
                                 e.consume();
                             sww=true;
                                 // The loop ends after line_per_page steps, when prior() reports
                                 // false, or when row 0 is reached.
                                 for(int j=1;j<=line_per_page && sww && qds_kardex.row()>0;j++)
                                                            {show_tah_jam(-1);sww=qds_kardex.prior();}
         lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
                         break;
                         case KeyEvent.VK_PAGE_DOWN:
                                          e.consume();
                           sww=true;
                           // Each step moves first and then adds the newly reached row, stopping
                           // at the last row so next() is never called past the end.
                           for(int j=1; j<=line_per_page && sww && qds_kardex.row()<(qds_kardex.rowCount() - 1); j++) {
                                 sww = qds_kardex.next();
                                  show_tah_jam(1);
                                          }
                 lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
                break;
                       // END rebuilds the totals from scratch, resetting on row 0 and then adding
                       // every later row with its sign, instead of stepping page by page.
                       case KeyEvent.VK_END: e.consume();
                              if(qds_kardex.getRowCount()>=1)   {qds_kardex.first();
                                                                 show_tah_jam(0);
                                                                  qds_kardex.next();
                                                                  while(qds_kardex.inBounds()) {
                                                                                           // Same sign rule as show_tah_jam: rows tagged خ or ب
                                                                                           // ف are subtracted and all other rows are added.
                                                                                           if(qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ")!=0 && qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف")!=0)
                                                                                              {tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad"));
                                                                                               tot_mab=tot_mab.add(qds_kardex.getBigDecimal("mablagh"));
                                                                                              }
                                                                                            else {tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad").negate());
                                                                                                   tot_mab=tot_mab.add(qds_kardex.getBigDecimal("mablagh").negate());}
                                                                                           qds_kardex.next();
                                                                                          }
                         lbl_jam_ted.setText(nf.format(tot_ted));
                         lbl_jam_mab.setText(nf.format(tot_mab));
                         // The walk leaves the cursor out of bounds, so last() puts it back on the
                         // final row, which matches the totals just built.
                         qds_kardex.last();
                         jdbTable1.requestFocus(true);
                      }
                       break;
                       // HOME restarts the totals at the first row instead of unwinding each row.
                       case KeyEvent.VK_HOME: e.consume();
                               if(qds_kardex.getRowCount()>=1) {qds_kardex.first();show_tah_jam(0);}
        lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
                          break;
               // At row 0 there is nothing to subtract, so the key is only swallowed; otherwise
               // the current row is removed before prior().
               case KeyEvent.VK_UP:if(qds_kardex.getRow()==0) {e.consume();break;}
                            e.consume();
                            show_tah_jam(-1);
                            qds_kardex.prior();
          lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
                           break;
               // On the last row the key is swallowed; otherwise next() runs first so show_tah_jam
               // adds the row just reached.
               case KeyEvent.VK_DOWN:if(qds_kardex.getRow()==(qds_kardex.getRowCount()-1)) {e.consume();break;}
                            e.consume();
                            qds_kardex.next();
          lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
                            show_tah_jam(1);
                           break;
                 // Hands the ledger dataset with mode 3 to the print dialog; afterwards the view
                 // restarts at the first row with fresh totals, whatever cursor position the call
                 // left.
                 case KeyEvent.VK_F8:
                                         new kardex_kala_chap(null, "", true,qds_kardex,3);
                             if(qds_kardex.getRowCount()>=1) {qds_kardex.first();show_tah_jam(0);}
                                     break;
               }
             }
             public void keyReleased(KeyEvent e) {
                }
            public void keyTyped(KeyEvent e) {
              }
            });
    txt_vorod.setPreferredSize(new Dimension(300,23));
    txt_vorod.setHorizontalAlignment(SwingConstants.RIGHT);
    txt_vorod.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.black,Color.black,Color.black));
    txt_vorod.setFont(pub_var.farsi21);
    txt_vorod.setOpaque(true);
    txt_vorod.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_vorod.setForeground(Color.black);
    txt_vorod.setBackground(Color.white);
    txt_khoroj.setPreferredSize(new Dimension(300,23));
    txt_khoroj.setHorizontalAlignment(SwingConstants.RIGHT);
    txt_khoroj.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.black,Color.black,Color.black));
    txt_khoroj.setFont(pub_var.farsi21);
    txt_khoroj.setOpaque(true);
    txt_khoroj.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_khoroj.setForeground(Color.black);
    txt_khoroj.setBackground(Color.white);
    lbl_vorod.setPreferredSize(new Dimension(100,23));
    lbl_vorod.setHorizontalAlignment(SwingConstants.RIGHT);
    lbl_vorod.setFont(pub_var.times_bold16);
    lbl_khoroj.setPreferredSize(new Dimension(100,23));
    lbl_khoroj.setHorizontalAlignment(SwingConstants.RIGHT);
    lbl_khoroj.setFont(pub_var.times_bold16);
    // Position 1 is valid only because the field starts with the one-character text " ".
    txt_mandeh.setCaretPosition(1);
    txt_mandeh.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_mandeh.setCursor(pub_var.felesh_cursor);
    txt_mandeh.setPreferredSize(new Dimension(200,28));
    txt_mandeh.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.black,Color.black,Color.black));
    txt_mandeh.setFont(pub_var.farsi21);
    txt_mandeh.setBackground(Color.orange);
    lbl_mandeh.setFont(pub_var.times_bold16);
    lbl_mandeh.setPreferredSize(new Dimension(100,23));
    lbl_mandeh.setHorizontalAlignment(SwingConstants.RIGHT);
    // Screen size is read again for the absolute XYLayout positions; at width 1280 lbl_vorod sits
    // at 1280*41/60+5 = 879 with width 142, and a height of -1 keeps the preferred height.
    x=Toolkit.getDefaultToolkit().getScreenSize().width;
    y=Toolkit.getDefaultToolkit().getScreenSize().height;
    jPanel1 .setLayout(new XYLayout(x,(y/7)-5));
    jPanel1.add(lbl_vorod  ,  new XYConstraints(x*41/60+5,y/50-1 ,x/9,-1));
    jPanel1.add(lbl_khoroj  ,  new XYConstraints(x*41/60+5,y/20+5 ,x/9,-1));
    jPanel1.add(txt_vorod  ,  new XYConstraints(x*35/70,y/50-5 ,x/5,30));
    jPanel1.add(txt_khoroj  ,  new XYConstraints(x*35/70,y/20+8 ,x/5,30));
    jPanel1.add(lbl_mandeh  ,  new XYConstraints(x*35/40,y/35-1 ,x/10,-1));
    jPanel1.add(txt_mandeh  ,  new XYConstraints(x*66/80,y/35-1 ,x/9,-1));
    tableScrollPane1.getViewport().add(jdbTable1);
    tableScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    tableScrollPane1.getViewport().setBackground(Color.BLUE.darker().darker());
    jPanel1.setBackground(Color.LIGHT_GRAY);
    jPanel2.setBackground(Color.LIGHT_GRAY);
    lbl_jam_mab.setOpaque(true);
    lbl_jam_mab.setFont(pub_var.adad25.deriveFont(23f));
    lbl_jam_mab.setPreferredSize(new Dimension(400,30));
    lbl_jam_mab.setForeground(Color.BLACK);
    lbl_jam_mab.setBackground(Color.ORANGE.darker());
    lbl_jam_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    lbl_jam_mab.setHorizontalAlignment(SwingConstants.RIGHT);
    lbl_jam_ted.setOpaque(true);
    lbl_jam_ted.setFont(pub_var.adad25.deriveFont(23f));
    lbl_jam_ted.setPreferredSize(new Dimension(400,30));
    lbl_jam_ted.setForeground(Color.BLACK);
    lbl_jam_ted.setBackground(Color.orange.darker());
    lbl_jam_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    lbl_jam_ted.setHorizontalAlignment(SwingConstants.RIGHT);
    vaziat.setFont(pub_var.times_plain23);
    vaziat.setForeground(Color.BLACK);
    vaziat.setHorizontalAlignment(SwingConstants.RIGHT);
    lbl_name_bongah.setOpaque(true);
    lbl_name_bongah.setFont(pub_var.adad25.deriveFont(21f));
    lbl_name_bongah.setPreferredSize(new Dimension(400,30));
    lbl_name_bongah.setForeground(Color.BLACK);
    lbl_name_bongah.setBackground(Color.orange.darker());
    lbl_name_bongah.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    lbl_name_bongah.setHorizontalAlignment(SwingConstants.RIGHT);
    lbl_name.setFont(pub_var.farsi20);
    lbl_name.setPreferredSize(new Dimension(400,30));
    lbl_name.setForeground(Color.BLACK);
    lbl_name.setBackground(Color.white.darker());
    lbl_name.setHorizontalAlignment(SwingConstants.RIGHT);

    JLabel jbl1=new JLabel(" Esc = بازگشت ");
    JLabel jbl2=new JLabel(" Insert = تیک ");
    jbl1.setFont(pub_var.times_bold16);
    jbl2.setFont(pub_var.times_bold16);
    jbl1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    jbl2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    x=Toolkit.getDefaultToolkit().getScreenSize().width;
    y=Toolkit.getDefaultToolkit().getScreenSize().height;
    jPanel2 .setLayout(new XYLayout(x,(y/20)+9));
    jPanel2.add(lbl_jam_mab ,   new XYConstraints(x*3/100-2,y/90-5,x/6-2,-1));
    jPanel2.add(lbl_jam_ted ,   new XYConstraints(x*30/100+2,y/90-5,x/8,-1));
    jPanel2.add(vaziat ,   new XYConstraints(x*40/100+2,y/90-5,x/8,-1));
    // The warehouse name label and its caption are added only when pub_var.multy_anbar is set;
    // otherwise lbl_name_bongah is filled but never shown.
    if(pub_var.multy_anbar) jPanel2.add(lbl_name_bongah ,   new XYConstraints(x*74/100,y/90-5,x/6,-1));
    if(pub_var.multy_anbar) jPanel2.add(lbl_name ,   new XYConstraints(x*91/100,y/90-5,x/16,-1));
    // Adding jPanel1 again takes it out of the WEST slot used at the start, so it ends up only in
    // NORTH.
    getContentPane().add(jPanel1,  BorderLayout.NORTH);
    getContentPane().add(tableScrollPane1,  BorderLayout.CENTER);
    getContentPane().add(jPanel2,  BorderLayout.SOUTH);
    // Closing goes through exit_proc so pending dataset changes are cancelled; activation returns
    // focus to the table so its key listener keeps receiving keys.
    addWindowListener(new WindowAdapter()
             { public void windowClosing(WindowEvent e) {exit_proc();}
               public void windowActivated(WindowEvent e) {
                              jdbTable1.requestFocus(true);
                              }
             });
  // Header clicks can sort columns because column sorting is enabled, so the custom columns and
  // hidden list are reapplied after each click to keep the headers and renderers in place.
  jdbTable1.getTableHeader().addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) { jdbTable1.setCustomColumns(new CustomColumnsDescriptor(
        new int[] {0, 1, 2, 3,4,5,6,7},
        new TableColumn[] {col_mablagh, col_fi,col_tedad, col_saheb_nam,col_kala_hes,col_noe,col_factdate,col_factno})); 
       jdbTable1.setHiddenColumns(new int[]{8,9,10});
      }
  });
   jdbTable1.setOpaque(true);
   tableScrollPane1.setOpaque(true);
   jPanel1.setOpaque(true);
   jPanel2.setOpaque(true);
   txt_mandeh.setOpaque(true);
  }
  /**
   * Sums tedad over all rows: tags خ and ب ف count as inbound and every other tag as outbound. For
   * example خ 10, ف 4 and ب ف 1 give inbound 11, outbound 4 and balance 7. The cursor is left past
   * the last row, so callers reposition it.
   */
  void calcul_mandeh()  {
    BigDecimal kol_vorod=new BigDecimal(0);
    BigDecimal kol_khoroj=new BigDecimal(0);
    qds_kardex.first();
    boolean sw=true;
    // With no rows the loop is skipped and all three fields show 0.
    if(qds_kardex.rowCount()==0) sw=false;
    for( ; sw; sw=qds_kardex.next())
       {
        // Tags are trimmed before comparing, so the padded " خ " written by the readers still
        // counts as inbound.
        if(qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ")!=0 && qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("ب ف")!=0)
               { kol_khoroj=kol_khoroj.add(qds_kardex.getBigDecimal("tedad")); }
            else kol_vorod=kol_vorod.add(qds_kardex.getBigDecimal("tedad"));
       }
  txt_vorod.setText(nf.format(kol_vorod));
  txt_khoroj.setText(nf.format(kol_khoroj));
       // The balance is shown without sign: inbound 3 and outbound 5 display as 2, the same as
       // inbound 5 and outbound 3.
       txt_mandeh.setText(nf.format(kol_vorod.add(kol_khoroj.negate()).abs()));
  jdbTable1.requestFocus(true);
 }

 /**
  * kodom 0 restarts the totals at the current row, 1 adds the current row after a next(), and -1
  * removes it before a prior(). Rows tagged خ or ب ف count negative and others positive, so after
  * ف 10 then خ 4 the quantity total reads 6.
  */
 public void show_tah_jam(int kodom)
        {
         switch(kodom)
          {
                 // The signs here are the reverse of cases 0 and 1 so that stepping back exactly
                 // undoes what stepping forward added.
                 case -1:   if(qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ")!=0 && qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("ب ف")!=0)
                                       {tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad").negate());
                                        tot_mab=tot_mab.add(qds_kardex.getBigDecimal("mablagh").negate());
                                        }
                                    else {tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad"));
                                          tot_mab=tot_mab.add(qds_kardex.getBigDecimal("mablagh"));
                                          }
                                    break;
                 // Reset to zero and then count the current row alone; HOME, END, F8 and startup
                 // rely on this to resynchronise.
                 case 0:   tot_ted=new BigDecimal(0);
                           tot_mab=new BigDecimal(0);
                           if(qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ")!=0 && qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("ب ف")!=0)
                                       {tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad"));
                                        tot_mab=tot_mab.add(qds_kardex.getBigDecimal("mablagh"));
                                        }
                                    else {tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad").negate());
                                          tot_mab=tot_mab.add(qds_kardex.getBigDecimal("mablagh").negate());
                                          }
                            break;
                 case 1:     if(qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ")!=0 && qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("ب ف")!=0)
                                       {tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad"));
                                        tot_mab=tot_mab.add(qds_kardex.getBigDecimal("mablagh"));
                                        }
                                    else {tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad").negate());
                                          tot_mab=tot_mab.add(qds_kardex.getBigDecimal("mablagh").negate());
                                         }
                              break;
          
          }
         
        // Both labels are refreshed after every call, including the unwinding steps of PAGE_UP.
        lbl_jam_ted.setText(nf.format(tot_ted));
        lbl_jam_mab.setText(nf.format(tot_mab));
        jdbTable1.requestFocus(true);
 }
 /**
  * Doubles single quotes for use inside an SQL string literal; "a'b" becomes "a''b" and null stays
  * null.
  */
 private static String sql_text(String in)
      {
       return(in==null ? null : in.replace("'","''"));
      }
 /**
  * One-based start and length: substr("abcdefghij",6,4) returns "fghi"; a string shorter than
  * beg+tol-1 makes substring throw StringIndexOutOfBoundsException.
  */
 static  String substr(String in,int beg,int tol)
      {
       return(in.substring(beg-1,beg+tol-1));  
      }
 /**
  * Cancels any pending row edit on qds_kardex before the dialog is emptied and disposed.
  */
 public  void exit_proc()
      {
        qds_kardex.cancel();
        last_frm.getContentPane().removeAll();this.dispose();
        System.gc();
       }
  /**
   * Draws the item-name column with a right-to-left text field, choosing a larger font when
   * pub_var.Scr_Size is wider than 1024.
   */
  public class PersianRender implements TableCellRenderer {
     JTextField n_lable;
     public PersianRender(JTextField in_lable) {n_lable=in_lable;
                                                if(pub_var.Scr_Size.width>1024) n_lable.setFont(pub_var.farsi21.deriveFont(23F));
                                                  else n_lable.setFont(pub_var.times_plain18);
                                                n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                                                n_lable.setBorder(BorderFactory.createBevelBorder(-1,pub_var.sefid,pub_var.sefid,pub_var.sefid,pub_var.sefid));
                                               }
    public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column)    {
       // A null value is drawn as blanks so the previous cell's text is not left behind in the
       // reused component.
       if (val!=null && val.toString()!=null)  n_lable.setText(val.toString());
           else  n_lable.setText("          ");
          // Selection records the row in rowno, and focus records the column in colno; focused and
          // unfocused selected cells get the same colours.
          if(isSelected) {rowno=row;if(hasFocus) {colno=column;n_lable.setForeground(Color.white);n_lable.setBackground(pub_var.abi_brith);}
                               else {n_lable.setForeground(Color.white);n_lable.setBackground(pub_var.abi_brith);}
                         }
                      else {n_lable.setForeground(Color.WHITE);n_lable.setBackground(abi);}
          return this.n_lable;
          }
    }
  /**
   * Draws the item-code column centred in pub_var.adad25; a null value shows the placeholder "  /
   * /  ".
   */
  public class english_render implements TableCellRenderer {
     JLabel e_lable;
     public english_render(JLabel en_lable) {e_lable=en_lable;
                                                e_lable.setOpaque(true);
                                                e_lable.setFont(pub_var.adad25);
                                                e_lable.setHorizontalAlignment(SwingConstants.CENTER);
                                               }
    /**
     * Same selection bookkeeping as the other renderers, writing the shared rowno and colno fields
     * of the dialog.
     */
    public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column)    {
       if (val!=null && val.toString()!=null)  e_lable.setText(val.toString());
           else  e_lable.setText("  /  /  ");
          if(isSelected) {rowno=row;if(hasFocus) {colno=column;e_lable.setForeground(Color.white);e_lable.setBackground(pub_var.abi_brith);}
                               else {e_lable.setForeground(Color.white);e_lable.setBackground(pub_var.abi_brith);}
                         }
                      else { e_lable.setForeground(Color.white);e_lable.setBackground(abi);}
          return this.e_lable;
          }
    }
 /**
  * Draws the noe_factor tag column centred, with a single blank for null.
  */
 public class tik_render implements TableCellRenderer {
     JLabel t_lable;
     public tik_render(JLabel en_lable) {t_lable=en_lable;
                                                t_lable.setOpaque(true);
                                                t_lable.setFont(pub_var.times_bold16);
                                                t_lable.setHorizontalAlignment(SwingConstants.CENTER);
                                               }
    public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column)    {
       if (val!=null && val.toString()!=null)  t_lable.setText(val.toString());
           else  t_lable.setText(" ");
          if(isSelected) {rowno=row;if(hasFocus) {colno=column;t_lable.setForeground(Color.white);t_lable.setBackground(pub_var.abi_brith);}
                               else {t_lable.setForeground(Color.white);t_lable.setBackground(pub_var.abi_brith);}
                         }
                      else { t_lable.setForeground(Color.white);t_lable.setBackground(abi);}
          return this.t_lable;
          }
    }
  /**
   * Draws mablagh, fi and tedad by parsing the cell text with Double.valueOf and reformatting it
   * with nf, so in a comma-grouping locale "1234.5" shows as "1,234.5".
   */
  public class NumberRender implements TableCellRenderer {
     JLabel d_lable;
     public NumberRender(JLabel in_lable) {d_lable=in_lable;
                                             d_lable.setOpaque(true);
                                             d_lable.setFont(pub_var.adad25);
                                             d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
                                             }
    public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column)    {
       if (val!=null && val.toString()!=null)  d_lable.setText(val.toString());
           else  d_lable.setText("          ");
        // Blank text, including the null placeholder, skips parsing; other text that
        // Double.valueOf cannot read throws NumberFormatException from here.
        if(d_lable.getText().trim().length()!=0)
          d_lable.setText(nf.format(Double.valueOf(d_lable.getText())));
          if(isSelected) {rowno=row;
                          if(hasFocus) {colno=column;d_lable.setForeground(Color.white);d_lable.setBackground(pub_var.abi_brith);}
                               else {d_lable.setForeground(Color.white);d_lable.setBackground(pub_var.abi_brith);}
                          }
                      else { d_lable.setForeground(Color.white);d_lable.setBackground(abi);}
          return this.d_lable;
          }
    }
  /**
   * Draws factno and factdate right-aligned in pub_var.adad23, showing the value text as it
   * stands.
   */
  public class sanRender implements TableCellRenderer {
     JLabel s_lable;
     public sanRender(JLabel in_lable) {s_lable=in_lable;
                                                s_lable.setOpaque(true);
                                                s_lable.setFont(pub_var.adad23);
                                                s_lable.setHorizontalAlignment(JLabel.RIGHT);
                                               }
    public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column)    {
       if (val!=null && val.toString()!=null)  s_lable.setText(val.toString());
           else  s_lable.setText("          ");
        if(s_lable.getText().trim().length()!=0)
           s_lable.setText(s_lable.getText());
          if(isSelected) {rowno=row;if(hasFocus) {colno=column;s_lable.setForeground(Color.white);s_lable.setBackground(pub_var.abi_brith);}
                               else {s_lable.setForeground(Color.white);s_lable.setBackground(pub_var.abi_brith);}
                         }
                      else { s_lable.setForeground(Color.white);s_lable.setBackground(abi);}
          return this.s_lable;
          }
    }
 /**
  * Sums tedad and mablagh dated before pub_var.rcvd from the four tables, adding kharid and
  * bforosh and subtracting bkharid and forosh, and turns the net amount into one opening row of
  * qds_kardex. Any exception shows a single message and skips the remaining steps, including the
  * opening row.
  */
 void read_mandeh_az_ghabl()
              {
               String cond="";
               String cond_anb=" ";
               // With multiple warehouses and a nonzero pub_var.temp_int, every query is limited
               // to that BON_CODE; otherwise cond_anb is a single space.
               if(pub_var.multy_anbar && pub_var.temp_int!=0) cond_anb=" AND BON_CODE="+pub_var.temp_int+" ";
      //-------خواندن کردکس قبل از تاریخ خواسته شده -- خواندن جمع سابقه کاله از قبل از تاریخ ----
               BigDecimal ted_ghabl=new BigDecimal(0); BigDecimal mab_ghabl=new BigDecimal(0);
               try {
               // The code depth picks the filter: kol only matches the first four characters of
               // visit_hes, kol and moin also match characters 6 to 9, and all three codes need
               // visit_hes to equal cod exactly.
               if(pub_var.kol_cod!=0 && pub_var.moin_cod==0 && pub_var.taf_cod==0)
                    cond="select  sum(tedad) ,sum(mablagh) from kharid where substring(visit_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND "+
                                  "      FACTDATE< '"+sql_text(pub_var.rcvd)+"'"+cond_anb;
               // If none of the three code patterns applies, such as kol_cod 0, cond keeps its
               // earlier value, which is empty for the first query.
               if(pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod==0)
                    cond="select  sum(tedad) ,sum(mablagh) from kharid where substring(visit_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND "+
                                  "      substring(visit_hes FROM 6  FOR 4)='"+substr(cod,6,4)+"' AND "+
                                  "      FACTDATE< '"+sql_text(pub_var.rcvd)+"'"+cond_anb;
               if(pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod!=0)
                    cond="select  sum(tedad) ,sum(mablagh) from kharid where visit_hes = '"+cod.toString()+"' AND FACTDATE< '"+sql_text(pub_var.rcvd)+"'"+cond_anb;
               // Each aggregate query returns at most one row with sum(tedad) in column 0 and
               // sum(mablagh) in column 1.
               pub_var.query(qds_temp,cond);qds_temp.open();
               qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(),true);
               if(qds_temp.getRowCount()>=1) {ted_ghabl=ted_ghabl.add(qds_temp.getBigDecimal(0));
                                              mab_ghabl=mab_ghabl.add(qds_temp.getBigDecimal(1));
                                             }
               qds_temp.close();
               //-------برگشت از خرید ---
               if(pub_var.kol_cod!=0 && pub_var.moin_cod==0 && pub_var.taf_cod==0)
                    cond="select  sum(tedad) ,sum(mablagh) from bkharid where substring(visit_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND "+
                                  "      FACTDATE< '"+sql_text(pub_var.rcvd)+"'"+cond_anb;
               if(pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod==0)
                    cond="select  sum(tedad) ,sum(mablagh) from bkharid where substring(visit_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND "+
                                  "      substring(visit_hes FROM 6  FOR 4)='"+substr(cod,6,4)+"' AND "+
                                  "      FACTDATE< '"+sql_text(pub_var.rcvd)+"'"+cond_anb;
               if(pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod!=0)
                    cond="select  sum(tedad) ,sum(mablagh) from bkharid where visit_hes = '"+cod.toString()+"' AND FACTDATE< '"+sql_text(pub_var.rcvd)+"'"+cond_anb;
               pub_var.query(qds_temp,cond);qds_temp.open();
               qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(),true);
               // Purchase returns lower the opening quantity and value.
               if(qds_temp.getRowCount()>=1) {ted_ghabl=ted_ghabl.add(qds_temp.getBigDecimal(0).negate());
                                              mab_ghabl=mab_ghabl.add(qds_temp.getBigDecimal(1).negate());
                                             }
               qds_temp.close();
               //-------فروش ---------
               if(pub_var.kol_cod!=0 && pub_var.moin_cod==0 && pub_var.taf_cod==0)
                    cond="select  sum(tedad) ,sum(mablagh) from forosh where substring(visit_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND "+
                                  "      FACTDATE< '"+sql_text(pub_var.rcvd)+"'"+cond_anb;
               if(pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod==0)
                    cond="select  sum(tedad) ,sum(mablagh) from forosh where substring(visit_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND "+
                                  "      substring(visit_hes FROM 6  FOR 4)='"+substr(cod,6,4)+"' AND "+
                                  "      FACTDATE< '"+sql_text(pub_var.rcvd)+"'"+cond_anb;
               if(pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod!=0)
                    cond="select  sum(tedad) ,sum(mablagh) from forosh where visit_hes = '"+cod.toString()+"' AND FACTDATE< '"+sql_text(pub_var.rcvd)+"'"+cond_anb;
               pub_var.query(qds_temp,cond);qds_temp.open();
               qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(),true);
               // Sales before the start date are subtracted as well.
               if(qds_temp.getRowCount()>=1) {ted_ghabl=ted_ghabl.add(qds_temp.getBigDecimal(0).negate());
                                              mab_ghabl=mab_ghabl.add(qds_temp.getBigDecimal(1).negate());
                                             }
               qds_temp.close();
               //-------برگشت از فروش ---------
               if(pub_var.kol_cod!=0 && pub_var.moin_cod==0 && pub_var.taf_cod==0)
                    cond="select  sum(tedad) ,sum(mablagh) from bforosh where substring(visit_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND "+
                                  "      FACTDATE< '"+sql_text(pub_var.rcvd)+"'"+cond_anb;
               if(pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod==0)
                    cond="select  sum(tedad) ,sum(mablagh) from bforosh where substring(visit_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND "+
                                  "      substring(visit_hes FROM 6  FOR 4)='"+substr(cod,6,4)+"' AND "+
                                  "      FACTDATE< '"+sql_text(pub_var.rcvd)+"'"+cond_anb;
               if(pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod!=0)
                    cond="select  sum(tedad) ,sum(mablagh) from bforosh where visit_hes = '"+cod.toString()+"' AND FACTDATE< '"+sql_text(pub_var.rcvd)+"'"+cond_anb;
               pub_var.query(qds_temp,cond);qds_temp.open();
               qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(),true);
               // Sales returns are added back, the same way as purchases.
               if(qds_temp.getRowCount()>=1) {ted_ghabl=ted_ghabl.add(qds_temp.getBigDecimal(0));
                                              mab_ghabl=mab_ghabl.add(qds_temp.getBigDecimal(1));
                                             }
               qds_temp.close();
             // Only a nonzero net quantity produces a row. For example, 100 bought and 130 sold
             // gives -30, so the row is tagged " ف " with tedad 30 and the absolute value of the
             // net mablagh.
             if(ted_ghabl.doubleValue()!=0)
                {
                 // The opening row has a blank factdate, no factno and no item code, and its
                 // padded tag is trimmed by the comparisons in calcul_mandeh and show_tah_jam.
                 qds_kardex.insertRow(false);
                 qds_kardex.setString("factdate","        ");
                 qds_kardex.setString("kala_nam","مانده قبل");
                 if(ted_ghabl.signum()>=0) qds_kardex.setString("noe_factor"," خ ");
                 else qds_kardex.setString("noe_factor"," ف ");
                 qds_kardex.setBigDecimal("mablagh",mab_ghabl.abs());
                 qds_kardex.setBigDecimal("tedad",ted_ghabl.abs());
                }
              }
              catch(Exception e2) { JOptionPane.showMessageDialog(null,"اشکال در خواندن مانده از قبل"); }
      }
 /**
  * Appends one ledger row per source row from kharid, forosh, bkharid and bforosh dated rcvd to
  * wrtd inclusive, each table inside its own try block. A failing table shows its own message and
  * the remaining tables are still read.
  */
 void read_all()
              {
               String cond="";
               boolean sw=true;
               String cond_anb=" ";
               int az=0;
               int ta=0;
               String tkala_hes="";String tbon_name="";
               BigDecimal tted=BigDecimal.ZERO;
               BigDecimal tmab=BigDecimal.ZERO;
               code_pars cp=new code_pars();
               az=1;
               ta=14;
              // Same warehouse restriction as in read_mandeh_az_ghabl.
              if(pub_var.multy_anbar && pub_var.temp_int!=0) cond_anb=" AND BON_CODE="+pub_var.temp_int+" ";
				//-------------------------بخش خرید
                try {  if(pub_var.kol_cod!=0 && pub_var.moin_cod==0 && pub_var.taf_cod==0)
                                  cond="select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,visit_hes,kala_hes,bon_code,bon_name  from kharid where   substring(visit_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND "+
								 "        FACTDATE>= '"+sql_text(pub_var.rcvd)+"' AND FACTDATE<= '"+sql_text(pub_var.wrtd)+"'"+cond_anb+"  order by factno";
								
							// At kol and moin depth the kharid and forosh queries compare the
							// first ten characters of visit_hes as one block.
							if(pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod==0)
							      cond="select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,visit_hes,kala_hes,bon_code,bon_name  from kharid where   substring(visit_hes FROM 1  FOR 10)='"+substr(cod,1,10)+"' AND "+
								                        "        FACTDATE>= '"+sql_text(pub_var.rcvd)+"' AND FACTDATE<= '"+sql_text(pub_var.wrtd)+"'"+cond_anb+"  order by factno";
										      
							if(pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod!=0)
							      cond="select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,visit_hes,kala_hes,bon_code,bon_name  from kharid where   visit_hes = '"+cod.toString()+"' AND "+
								                        "        FACTDATE>= '"+sql_text(pub_var.rcvd)+"' AND FACTDATE<= '"+sql_text(pub_var.wrtd)+"'"+cond_anb+"  order by factno";
							
						    // The kharid rows are tagged " خ " and so count as inbound; the rows
						    // come ordered by factno until the later factdate sort.
						    pub_var.query(qds_temp,cond);
							 tkala_hes="";
							     tted=BigDecimal.ZERO;
							    tmab=BigDecimal.ZERO;
							    qds_temp.open();
							    qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(),true);
							ta=14;
					    	// Each source row is copied field by field into a new qds_kardex row,
					    	// and qds_temp.next() at the end of the body advances the loop.
					    	while(qds_temp.inBounds())
					               {
											  // The wait dialog title shows the item code being
											  // read and is repainted at once, as the loop runs on
											  // the same thread.
											  if(pw!=null) {pw.setTitle(qds_temp.getString("kala_hes"));
											    pw.update(pw.getGraphics());}
											    tkala_hes=qds_temp.getString("kala_hes");
												tbon_name=qds_temp.getString("bon_name");
												tted=qds_temp.getBigDecimal("tedad");
												tmab=qds_temp.getBigDecimal("mablagh");
												// kala_nam is taken from pub_var.name_hesab right
												// after cp.cod_to_name runs on the row's item code.
												cp.cod_to_name(tkala_hes);
											    qds_kardex.insertRow(false);
												qds_kardex.setInt("factno",qds_temp.getInt("factno"));
											    qds_kardex.setString("bon_name",tbon_name);
												qds_kardex.setString("factdate",qds_temp.getString("factdate"));
											    qds_kardex.setString("kala_nam",pub_var.name_hesab);
												qds_kardex.setString("kala_hes",tkala_hes);
											    // visit_hes is stored as the selected account code
											    // cod, not the row's own visit_hes value.
											    qds_kardex.setString("visit_hes",cod);
												qds_kardex.setString("noe_factor"," خ ");
												qds_kardex.setBigDecimal("tedad",tted);
											
												// Unit price is mablagh divided by tedad in float
												// arithmetic, so 1000 over 4 gives 250. A tedad
												// whose intValue is 0, such as 0.5, gets fi 0.
												if(tted.intValue()!=0) qds_kardex.setBigDecimal("fi",new java.math.BigDecimal(tmab.floatValue()/tted.floatValue()));
													    else qds_kardex.setBigDecimal("fi",BigDecimal.ZERO);
											    qds_kardex.setBigDecimal("mablagh",tmab);
												    
												qds_temp.next();
									   }
							qds_temp.close();
						   }
							    catch(Exception e1) {     JOptionPane.showMessageDialog(null,"kharid --- >  "+e1.getMessage());}
				//-------------------------بخش فروش اصلی
                try {if(pub_var.kol_cod!=0 && pub_var.moin_cod==0 && pub_var.taf_cod==0)
                                  cond="select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,visit_hes,kala_hes,bon_code,bon_name  from forosh where   substring(visit_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND "+
								                        "        FACTDATE>= '"+sql_text(pub_var.rcvd)+"' AND FACTDATE<= '"+sql_text(pub_var.wrtd)+"'"+cond_anb+"  order by factno";
							else if(pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod==0)
                                       cond="select factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,visit_hes,kala_hes,bon_code,bon_name  from forosh where  substring(visit_hes FROM 1  FOR 10)='"+substr(cod,1,10)+"' AND "+
								    									"       FACTDATE>= '"+sql_text(pub_var.rcvd)+"' AND FACTDATE<= '"+sql_text(pub_var.wrtd)+"'"+cond_anb+"  order by factno";
							 else if(pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod!=0)
														   cond="select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,visit_hes,kala_hes,bon_code,bon_name  from forosh where   visit_hes = '"+cod.toString()+"' AND "+
								    															"        FACTDATE>= '"+sql_text(pub_var.rcvd)+"' AND FACTDATE<= '"+sql_text(pub_var.wrtd)+"'"+cond_anb+"  order by factno";
                     // forosh rows are tagged " ف " and count as outbound; the wait dialog title
                     // here carries a trailing " bb".
                     pub_var.query(qds_temp,cond);
					 qds_temp.open();
					 qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(),true);
                     tkala_hes="";
				     tted=BigDecimal.ZERO;
					 tmab=BigDecimal.ZERO;
					while(qds_temp.inBounds())
					               {
												 if(pw!=null) {pw.setTitle(qds_temp.getString("kala_hes")+" bb");
											    pw.update(pw.getGraphics());}
											    tkala_hes=qds_temp.getString("kala_hes");
												tbon_name=qds_temp.getString("bon_name");
												tted=qds_temp.getBigDecimal("tedad");
												tmab=qds_temp.getBigDecimal("mablagh");
												cp.cod_to_name(tkala_hes);
											    qds_kardex.insertRow(false);
												qds_kardex.setInt("factno",qds_temp.getInt("factno"));
											    qds_kardex.setString("bon_name",tbon_name);
												qds_kardex.setString("factdate",qds_temp.getString("factdate"));
											    qds_kardex.setString("kala_nam",pub_var.name_hesab);
												qds_kardex.setString("kala_hes",tkala_hes);
											    qds_kardex.setString("visit_hes",cod);
												qds_kardex.setString("noe_factor"," ف ");
												qds_kardex.setBigDecimal("tedad",tted);
											
												// Same float unit price rule as in the purchase
												// section.
												if(tted.intValue()!=0) qds_kardex.setBigDecimal("fi",new java.math.BigDecimal(tmab.floatValue()/tted.floatValue()));
													    else qds_kardex.setBigDecimal("fi",BigDecimal.ZERO);
											    qds_kardex.setBigDecimal("mablagh",tmab);
											    
												qds_temp.next();
									   }
									   qds_temp.close();
							}
							   catch(Exception e1) {JOptionPane.showMessageDialog(null,"forosh --- >  "+e1.getMessage());}
				//-------------------------بخش برگشت از خرید
				try {if(pub_var.kol_cod!=0 && pub_var.moin_cod==0 && pub_var.taf_cod==0)
									cond="select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,visit_hes,kala_hes,bon_code,bon_name  from bkharid where   substring(visit_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND "+
									"        FACTDATE>= '"+sql_text(pub_var.rcvd)+"' AND FACTDATE<= '"+sql_text(pub_var.wrtd)+"'"+cond_anb+"  order by factno";
							else if(pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod==0)
									cond="select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,visit_hes,kala_hes,bon_code,bon_name  from bkharid where substring(visit_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND "+
									"      substring(visit_hes FROM 6  FOR 4)='"+substr(cod,6,4)+"' AND "+
									"      FACTDATE>= '"+sql_text(pub_var.rcvd)+"' AND FACTDATE<= '"+sql_text(pub_var.wrtd)+"'"+cond_anb+"  order by factno";
							else if(pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod!=0)
									cond="select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,visit_hes,kala_hes,bon_code,bon_name  from bkharid where   visit_hes = '"+cod.toString()+"' AND "+
									"        FACTDATE>= '"+sql_text(pub_var.rcvd)+"' AND FACTDATE<= '"+sql_text(pub_var.wrtd)+"'"+cond_anb+"  order by factno";
                            // At kol and moin depth the bkharid and bforosh queries match
                            // characters 1 to 4 and 6 to 9 separately, leaving character 5
                            // unchecked.
                            pub_var.query(qds_temp,cond);
							qds_temp.open();
							qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(),true);
                            tkala_hes="";
				            tted=BigDecimal.ZERO;
							tmab=BigDecimal.ZERO;
						while(qds_temp.inBounds())
										{if(pw!=null) {pw.setTitle(qds_temp.getString("kala_hes"));
										  pw.update(pw.getGraphics());}
										  tkala_hes=qds_temp.getString("kala_hes");
										  tbon_name=qds_temp.getString("bon_name");
										  tted=qds_temp.getBigDecimal("tedad");
										  tmab=qds_temp.getBigDecimal("mablagh");
										cp.cod_to_name(tkala_hes);
											    qds_kardex.insertRow(false);
												qds_kardex.setInt("factno",qds_temp.getInt("factno"));
											    qds_kardex.setString("bon_name",tbon_name);
												qds_kardex.setString("factdate",qds_temp.getString("factdate"));
											    qds_kardex.setString("kala_nam",pub_var.name_hesab);
												qds_kardex.setString("kala_hes",tkala_hes);
											    qds_kardex.setString("visit_hes",cod);
												// Purchase returns are tagged "ب خ" with no padding;
												// they count as outbound in the totals.
												qds_kardex.setString("noe_factor","ب خ");
												qds_kardex.setBigDecimal("tedad",tted);
											
												if(tted.intValue()!=0) qds_kardex.setBigDecimal("fi",new java.math.BigDecimal(tmab.floatValue()/tted.floatValue()));
													    else qds_kardex.setBigDecimal("fi",BigDecimal.ZERO);
											    qds_kardex.setBigDecimal("mablagh",tmab);
										    
                                                qds_temp.next();
									   }
									   qds_temp.close();
							}
							   catch(Exception e1) {JOptionPane.showMessageDialog(null,"bar kharid --- >  "+e1.getMessage());}
				//-------------------------بخش برگشت از فروش
				try { if(pub_var.kol_cod!=0 && pub_var.moin_cod==0 && pub_var.taf_cod==0)
								    cond="select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,visit_hes,kala_hes,bon_code,bon_name  from bforosh where   substring(visit_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND "+
									"        FACTDATE>= '"+sql_text(pub_var.rcvd)+"' AND FACTDATE<= '"+sql_text(pub_var.wrtd)+"'"+cond_anb+"  order by factno";
								
							else if(pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod==0)
								    cond="select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,visit_hes,kala_hes,bon_code,bon_name  from bforosh where substring(visit_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND "+
									"      substring(visit_hes FROM 6  FOR 4)='"+substr(cod,6,4)+"' AND "+
									"      FACTDATE>= '"+sql_text(pub_var.rcvd)+"' AND FACTDATE<= '"+sql_text(pub_var.wrtd)+"'"+cond_anb+"  order by factno";
								
							else if(pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod!=0)
								    cond="select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,visit_hes,kala_hes,bon_code,bon_name  from bforosh where  visit_hes = '"+cod.toString()+"' AND "+
									"       FACTDATE>= '"+sql_text(pub_var.rcvd)+"' AND FACTDATE<= '"+sql_text(pub_var.wrtd)+"'"+cond_anb+"  order by factno";
				      // Same filter choice as the purchase-return section, applied to bforosh.
				      pub_var.query(qds_temp,cond);
					  qds_temp.open();
					  qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(),true);
                      tkala_hes="";
				      tted=BigDecimal.ZERO;
					  tmab=BigDecimal.ZERO;
					while(qds_temp.inBounds())
										{if(pw!=null) {pw.setTitle(qds_temp.getString("kala_hes"));
										  pw.update(pw.getGraphics());}
										  tkala_hes=qds_temp.getString("kala_hes");
										  tbon_name=qds_temp.getString("bon_name");
										    tted=qds_temp.getBigDecimal("tedad");
										  tmab=qds_temp.getBigDecimal("mablagh");
										cp.cod_to_name(tkala_hes);
											    qds_kardex.insertRow(false);
												qds_kardex.setInt("factno",qds_temp.getInt("factno"));
											    qds_kardex.setString("bon_name",tbon_name);
												qds_kardex.setString("factdate",qds_temp.getString("factdate"));
											    qds_kardex.setString("kala_nam",pub_var.name_hesab);
												qds_kardex.setString("kala_hes",tkala_hes);
											    qds_kardex.setString("visit_hes",cod);
												// Sales returns are tagged "ب ف", the only tag
												// besides خ that the totals treat as inbound.
												qds_kardex.setString("noe_factor","ب ف");
												qds_kardex.setBigDecimal("tedad",tted);
											
												if(tted.intValue()!=0) qds_kardex.setBigDecimal("fi",new java.math.BigDecimal(tmab.floatValue()/tted.floatValue()));
													    else qds_kardex.setBigDecimal("fi",BigDecimal.ZERO);
											    qds_kardex.setBigDecimal("mablagh",tmab);
										    
												 qds_temp.next();
									   }
									   qds_temp.close();
							}
							   catch(Exception e1) {JOptionPane.showMessageDialog(null,"bar forosh --- >  "+e1.getMessage());}
        }
}
