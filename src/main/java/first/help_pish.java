/*
 * Loads the pish_for table, folds its lines into one summary row per factno, and shows them in a
 * grid with total labels below it. Keys on the grid print, filter, page, toggle settlement and
 * pick a row. The constructor stores kodom and then calls jbInit, which builds the window and
 * fills qds_help through read_data while a wait dialog is shown. F2 opens the popup built by
 * get_f2. Each menu item sets item_no and calls fil_ter, which deletes non-matching rows from
 * qds_help in place and then calls calcul_jam to redo the totals. kodom decides whether the
 * sanadno and takhfif columns and the discount total are shown. Enter hands the chosen factno back
 * through pub_var.temp_int.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import teltevia.chap_help;

import variables.pub_var;

public class help_pish extends JDialog {
  /**
   * PageUp and PageDown move the dataset cursor by this many rows, one prior() or next() call per
   * step.
   */
  int line_per_page = 16;               //تعداد خطوط لیست در هر صفحه
  /**
   * rowno and colno are written by every renderer below whenever it paints a selected cell; colno
   * only changes when that cell also has focus.
   */
  int rowno = 0;                        //شماره سطر آدرس سیستم
  int colno = 0;                        //شماره  ستون آدرس سیستم
  /**
   * item_no is 0 when no filter is chosen and 1 to 7 for the popup entry picked in get_f2.
   * fil_ter's switch reads it, and F8 passes it to chap_help.
   */
  int item_no = 0;                        //شماره آیتم  آدرس سیستم
  /**
   * While false, the next fil_ter first reloads every row through read_data. After that, each
   * later filter only deletes from the rows that are left, so filters stack. For example, choosing
   * "settled" and then a date range leaves only settled rows inside that range.
   */
  boolean f2_zade = false;               //آیا در این جستجو کلید گذاشته شده
  /**
   * boolean_render compares the amany cell value against tru with equals to decide whether to draw
   * the tick.
   */
  Boolean tru = new Boolean(true);
  Boolean fal = new Boolean(false);

  JPanel jpanel1 = new JPanel();
  TableScrollPane scrollPane1 = new TableScrollPane();
  JPanel jPanel2 = new JPanel();


  BorderLayout borderLayout1 = new BorderLayout();
  QueryDataSet qds_help = new QueryDataSet();
  JdbTable jdbtable1 = new JdbTable();
  /**
   * inee is used inside the anonymous listeners, where this would refer to the listener and not to
   * the dialog, to read and extend the window title.
   */
  JDialog inee = this;
  /**
   * nf is the default-locale number format, so grid amounts and totals get that locale's grouping
   * separators.
   */
  NumberFormat nf = NumberFormat.getInstance();
  /**
   * The footer shows four totals: tot_tak holds the discount total and is only filled when kodom
   * is 1, tot_mab the amount, tot_ted the quantity and tot_count the row count.
   */
  JLabel tot_tak = new JLabel("");
  JLabel tot_mab = new JLabel("");
  JLabel tot_ted = new JLabel("");
  JLabel tot_count = new JLabel("");
  /**
   * Each TableColumn below is bound to a model index that follows the select list in read_data: 0
   * sanadno, 1 tasv, 2 amany, 3 takhfif, 4 mablagh, 5 tedad, 6 saheb_nam, 7 factdate, 8 factno, 9
   * noe_factor.
   */
  TableColumn c_ras;
  TableColumn c_tasv;
  TableColumn c_amani;
  TableColumn c_takhfif;
  TableColumn c_mablagh;
  TableColumn c_tedad;
  TableColumn c_saheb_nam;
  TableColumn c_saheb_hes;
  TableColumn c_factdate;
  TableColumn c_factno;
  TableColumn c_noe_factor;
  TableColumn c_user_nam;
  TableColumn c_user_date;

  Color abi = new Color(0, 0, 160);
  Color abi_brith = new Color(205, 205, 255);
  /**
   * x and y are scratch values for screen-based geometry. They are overwritten in jbInit and
   * get_f2, so no value lasts between uses.
   */
  int x = 0, y = 0;
  String file_name = "";
  /**
   * kodom is 1 when the first column (sanadno) and the takhfif column and total are shown. Any
   * other value hides model columns 0 and 3 and skips takhfif when loading and summing.
   */
  int kodom = 0;
  /**
   * pw is the wait dialog that read_data and fil_ter repaint during long loops. It must be
   * non-null before read_data runs, which is why jbInit and fil_ter create it first.
   */
  JDialog pw = null;

  /**
   * kodom is stored before jbInit because jbInit and read_data branch on it while building columns
   * and loading data.
   */
  public help_pish(Frame frame, String title, boolean modal, int k) {
    super(frame, title, modal);
    kodom = k;
    file_name = " pish_for ";
    // If jbInit throws, the trace is printed and pack() is skipped, so the dialog keeps whatever
    // size it had.
    try {
      jbInit();
      pack();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {

    scrollPane1.setBackground(pub_var.jigari.brighter());
    scrollPane1.getViewport().setBackground(pub_var.jigari);
    jdbtable1.setBackground(pub_var.abi);

    jpanel1.setLayout(borderLayout1);
    getContentPane().add(jpanel1);

    // The wait dialog is painted at once through update(getGraphics()) because read_data keeps the
    // current thread busy. A normal repaint request would not be served until loading ends.
    pw = new please_wait(null, "خواندن اطلاعات", false);
    pw.setVisible(true);
    pw.update(pw.getGraphics());
    //-------------------------------------------------------
    item_no = 0;
    // item_no is reset to 0 and read_data loads every summary row before any column objects exist.
    // The columns are set up after this call.
    read_data("", "");
    //-------------------------------------------------------
    pw.dispose();
    //---------------------------------------------------------
    //---------------------------------------------------------
    jdbtable1.getTableHeader().setFont(pub_var.times_plain20);
    jdbtable1.getTableHeader().setBackground(Color.gray.brighter());
    //---------------------------------------------------------
    jdbtable1.setFont(pub_var.times_bold16);
    jdbtable1.setGridColor(Color.white.darker());
    jdbtable1.setBorder(BorderFactory.createLineBorder(Color.cyan, 1));
    jdbtable1.setRowHeight(35);
    jdbtable1.setIntercellSpacing(new Dimension(3, 3));
    jdbtable1.setPopupMenuEnabled(false);
    jdbtable1.setColumnSortEnabled(true);
    jdbtable1.setForeground(Color.white);
    //---------------------------------------------------------
    x = Toolkit.getDefaultToolkit().getScreenSize().width;


    c_ras = new TableColumn(0);
    c_ras.setHeaderValue("فاکتور فروش");
    c_ras.setPreferredWidth(x / 10);

    c_tasv = new TableColumn(1);
    c_tasv.setHeaderValue("تسویه");
    c_tasv.setPreferredWidth(x / 20);

    c_amani = new TableColumn(2);
    c_amani.setHeaderValue("قانونی=" + pub_var.tick);
    c_amani.setPreferredWidth(x / 20);

    c_takhfif = new TableColumn(3);
    c_takhfif.setHeaderValue("تخفیف");
    c_takhfif.setPreferredWidth(x / 9);

    c_mablagh = new TableColumn(4);
    c_mablagh.setHeaderValue("مبلغ");
    c_mablagh.setPreferredWidth(x / 7 + 20);

    c_tedad = new TableColumn(5);
    c_tedad.setHeaderValue("تعداد");
    c_tedad.setPreferredWidth(x / 10);

    c_saheb_nam = new TableColumn(6);
    c_saheb_nam.setHeaderValue("مشتری");
    c_saheb_nam.setPreferredWidth(x / 5 + 10);

    c_factdate = new TableColumn(7);
    c_factdate.setHeaderValue("تاریخ");
    c_factdate.setPreferredWidth(x / 10);

    c_factno = new TableColumn(8);
    c_factno.setHeaderValue("شماره");
    c_factno.setPreferredWidth(x / 11);

    c_noe_factor = new TableColumn(9);
    c_noe_factor.setHeaderValue("حواله");
    c_noe_factor.setPreferredWidth(x / 10);


    // Model columns 10 to 12 (saheb_hes, user_nam, user_date) stay in the dataset but are hidden.
    // saheb_hes is still read by the customer filter.
    jdbtable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9},
        new TableColumn[]{c_ras, c_tasv, c_amani, c_takhfif, c_mablagh, c_tedad, c_saheb_nam
        , c_factdate, c_factno, c_noe_factor}));
    //-----------------------------------------------------------------------------------
    jdbtable1.setHiddenColumns(new int[]{10, 11, 12});
    //-----------------------------------------------------------------------------------
    scrollPane1.getViewport().add(jdbtable1);
    // Both scroll bars are always shown, so the grid keeps the same viewport size however many
    // rows or columns there are.
    scrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    scrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

    //------------------------------------------------------------------------------
    //============================================
    jpanel1.setBackground(Color.LIGHT_GRAY);
    jPanel2.setBackground(Color.LIGHT_GRAY);
    //============================================
    tot_tak.setOpaque(true);
    tot_tak.setFont(pub_var.adad25);
    tot_tak.setPreferredSize(new Dimension(400, 30));
    tot_tak.setForeground(Color.BLACK);
    tot_tak.setBackground(Color.orange.darker());
    tot_tak.setHorizontalAlignment(SwingConstants.RIGHT);
    tot_tak.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    //-----------------------------------------------------
    tot_mab.setOpaque(true);
    tot_mab.setFont(pub_var.adad25);
    tot_mab.setPreferredSize(new Dimension(400, 30));
    tot_mab.setForeground(Color.BLACK);
    tot_mab.setBackground(Color.orange.darker());
    tot_mab.setHorizontalAlignment(SwingConstants.RIGHT);
    tot_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    //-----------------------------------------------------
    tot_ted.setOpaque(true);
    tot_ted.setFont(pub_var.adad25);
    tot_ted.setPreferredSize(new Dimension(150, 30));
    tot_ted.setForeground(Color.BLACK);
    tot_ted.setBackground(Color.orange.darker());
    tot_ted.setHorizontalAlignment(SwingConstants.RIGHT);
    tot_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    //-----------------------------------------------------
    tot_count.setOpaque(true);
    tot_count.setFont(pub_var.adad25);
    tot_count.setPreferredSize(new Dimension(150, 30));
    tot_count.setForeground(Color.BLACK);
    tot_count.setBackground(Color.orange.darker());
    tot_count.setHorizontalAlignment(SwingConstants.RIGHT);
    tot_count.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    //---------------------------------------------------------------------
    x = pub_var.Scr_Size.width;
    y = pub_var.Scr_Size.height;
    x = x * 600 / 1000;
    y = y * 900 / 1000;
    //---------------------------------------------------------------------
    jPanel2.setLayout(new XYLayout(x, y / 13));


    // With x = 768: tot_tak starts at 253 with width 163, tot_mab at 422 with width 192, tot_ted
    // at 622 with width 153, and tot_count at 7 with width 153. This reads right to left.
    jPanel2.add(tot_tak, new XYConstraints(x * 33 / 100, y / 30 - 15, x / 5 + 10, -1));

    jPanel2.add(tot_mab, new XYConstraints(x * 55 / 100, y / 30 - 15, x / 4, -1));

    jPanel2.add(tot_ted, new XYConstraints(x * 81 / 100, y / 30 - 15, x / 5, -1));

    jPanel2.add(tot_count, new XYConstraints(x * 1 / 100, y / 30 - 15, x / 5, -1));


    JLabel jbl1 = new JLabel("F8 = چاپ");
    jbl1.setBorder(BorderFactory.createRaisedBevelBorder());
    jbl1.setFont(pub_var.times_plain20);
    jbl1.setHorizontalAlignment(SwingConstants.CENTER);
    // x goes back to the full screen width here while y stays at 90% of the height. The F8 hint on
    // a 1280 screen therefore starts at 1024 with width 142, and the F2 hint at 832.
    x = pub_var.Scr_Size.width;

    jPanel2.add(jbl1, new XYConstraints(x * 80 / 100, y / 30 - 5, x / 9, -1));
    //-----------------------------------------------------------------------
    JLabel jbl2 = new JLabel("F2 = فیلتر");
    jbl2.setBorder(BorderFactory.createRaisedBevelBorder());
    jbl2.setFont(pub_var.times_plain20);
    jbl2.setHorizontalAlignment(SwingConstants.CENTER);
    x = pub_var.Scr_Size.width;

    jPanel2.add(jbl2, new XYConstraints(x * 65 / 100, y / 30 - 5, x / 9, -1));
    //------------------------------------------------------------------------

    getContentPane().add(jpanel1, BorderLayout.NORTH);
    getContentPane().add(scrollPane1, BorderLayout.CENTER);
    getContentPane().add(jPanel2, BorderLayout.SOUTH);

    //------------------------------------------------
    jdbtable1.setOpaque(true);
    scrollPane1.setOpaque(true);
    jpanel1.setOpaque(true);
    jPanel2.setOpaque(true);
    //-----------------------------------------------------------------------------------
    //=========================================================================================
    jdbtable1.getTableHeader().addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        //---------------------------------------------

        if (kodom == 1) {
          jdbtable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9},
              new TableColumn[]{c_ras, c_tasv, c_amani, c_takhfif, c_mablagh, c_tedad, c_saheb_nam
              , c_factdate, c_factno, c_noe_factor}));

          jdbtable1.setHiddenColumns(new int[]{10, 11, 12});

        }
        else {
          jdbtable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{1, 2, 4, 5, 6, 7, 8, 9},
              new TableColumn[]{c_tasv, c_amani, c_mablagh, c_tedad, c_saheb_nam
              , c_factdate, c_factno, c_noe_factor}));

          jdbtable1.setHiddenColumns(new int[]{0, 3, 10, 11, 12});
        }
        //-----------------------------------------------------------------------------------
      }
    });

    //-----------------------------------------------------------------------------------
    jdbtable1.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {

        switch (e.getKeyCode()) {
          case KeyEvent.VK_F8:
            //------------------------------------------------------------------------
            pub_var.temp_int = kodom;
            JDialog chap = new chap_help(null, "", true, qds_help, item_no);
            chap = null;
            qds_help.first();
            break;
          case KeyEvent.VK_DOWN:
            // getRow is zero-based, so rowCount-1 is the last row. Down is consumed there so the
            // table does nothing with the key at the bottom of the list.
            if (qds_help.getRow() == qds_help.getRowCount() - 1) {
              e.consume();
            }
            break;
          case KeyEvent.VK_F2:
            e.consume();
            get_f2();
            break;
          case KeyEvent.VK_ESCAPE:
            exit_proc();
            break;
          case KeyEvent.VK_PAGE_UP:
            e.consume();
            // Each PageUp or PageDown calls prior() or next() line_per_page times, moving 16 rows
            // at once.
            for (int j = 1; j <= line_per_page; j++) qds_help.prior();
            break;
          case KeyEvent.VK_PAGE_DOWN:
            e.consume();
            for (int j = 1; j <= line_per_page; j++) qds_help.next();
            break;

          case KeyEvent.VK_HOME:
            e.consume();
            // Home and End only move the cursor when there is at least one row.
            if (qds_help.getRowCount() >= 1) qds_help.first();
            break;
          case KeyEvent.VK_END:
            e.consume();
            if (qds_help.getRowCount() >= 1) qds_help.last();
            break;
          case KeyEvent.VK_ENTER:
            // On an empty grid Enter does nothing. Otherwise the selected factno goes into
            // pub_var.temp_int, the same shared field F8 writes kodom into, and the dialog closes
            // so the caller can read it.
            if (qds_help.rowCount() != 0) {
              pub_var.temp_int = qds_help.getInt("factno");
              exit_proc();
            }
            break;
          case KeyEvent.VK_SPACE:
            e.consume();
            // Space toggles settlement. A blank tasv becomes the tick, and anything else becomes a
            // single space. The pish_for table is changed for every line of that factno, and the
            // grid follows only when that update succeeds. A failed update is shown in a message.
            if (qds_help.getString("tasv").trim().length() == 0) {
              try {
                pub_var.stmt_data.execute("update pish_for set tasv='" + pub_var.tick + "' where factno=" + qds_help.getInt("factno"));
                qds_help.setString("tasv", pub_var.tick);
              }
              catch (Exception ee) {
                JOptionPane.showMessageDialog(null, ee.getMessage());
              }
            }
            else {
              try {
                pub_var.stmt_data.execute("update pish_for set tasv=' ' where factno=" + qds_help.getInt("factno"));
                qds_help.setString("tasv", " ");
              }
              catch (Exception ee) {
                JOptionPane.showMessageDialog(null, ee.getMessage());
              }
            }
            // After a toggle the cursor moves down one row unless it is on the last row, so
            // pressing Space repeatedly walks down the list.
            if (qds_help.getRow() < qds_help.getRowCount() - 1) qds_help.next();
            break;
        }
      }

      public void keyReleased(KeyEvent e) {
      }
    });
    //-----------------------------------
    JLabel ras_lable = new JLabel(" ");
    // Each column gets its own JLabel because a renderer reuses one label for every cell it
    // paints. c_noe_factor gets no renderer here, and c_takhfif only gets one when kodom is 1.
    c_ras.setCellRenderer(new AdadRender(ras_lable));
    //-----------------------------------
    JLabel tik_lable = new JLabel(" ");
    c_tasv.setCellRenderer(new english_render(tik_lable));
    //-----------------------------------
    JLabel aman_lable = new JLabel(" ");
    c_amani.setCellRenderer(new boolean_render(aman_lable));
    //-----------------------------------
    if (kodom == 1) {
      JLabel tak_lable = new JLabel(" ");
      c_takhfif.setCellRenderer(new MablaghRender(tak_lable));
    }
    //-----------------------------------
    JLabel mab_lable = new JLabel(" ");
    c_mablagh.setCellRenderer(new MablaghRender(mab_lable));
    //-----------------------------------
    JLabel ted_lable = new JLabel(" ");
    c_tedad.setCellRenderer(new MablaghRender(ted_lable));
    //-----------------------------------
    JLabel saheb_nam_lable = new JLabel(" ");
    c_saheb_nam.setCellRenderer(new PersianRender(saheb_nam_lable));
    //-----------------------------------
    JLabel factdate_lable = new JLabel(" ");
    c_factdate.setCellRenderer(new AdadRender(factdate_lable));
    //-----------------------------------
    JLabel factno_lable = new JLabel(" ");
    c_factno.setCellRenderer(new AdadRender(factno_lable));

    //-----------------------------------
    this.addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        exit_proc();
      }

      public void windowActivated(WindowEvent e) {
        jdbtable1.requestFocus(true);
        jdbtable1.changeSelection(0, 0, false, true);
      }
    });
  }

  //=====================================================
  public class PersianRender implements TableCellRenderer {
    JLabel n_lable;

    public PersianRender(JLabel in_lable) {
      n_lable = in_lable;
      n_lable.setOpaque(true);
      n_lable.setFont(pub_var.times_plain18);
      n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
      n_lable.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
      if (val != null && val.toString() != null) {
        n_lable.setText(" " + val.toString());
      }
      else {
        n_lable.setText("          ");
      }
      if (isSelected) {
        n_lable.setForeground(Color.black);
        n_lable.setBackground(abi_brith);
        rowno = row;
        if (hasFocus) colno = column;
      }
      else {
        n_lable.setForeground(Color.yellow);
        n_lable.setBackground(pub_var.jigari);
      }
      return n_lable;
    }
  }

  //=====================================================
  public class english_render implements TableCellRenderer {
    JLabel e_lable;

    public english_render(JLabel en_lable) {
      e_lable = en_lable;
      e_lable.setOpaque(true);
      e_lable.setFont(pub_var.farsi21);
      e_lable.setHorizontalAlignment(SwingConstants.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
      if (val != null && val.toString() != null) {
        e_lable.setText(val.toString());
      }
      else {
        e_lable.setText("              ");
      }
      if (isSelected) {
        e_lable.setForeground(Color.black);
        e_lable.setBackground(abi_brith);
        rowno = row;
        if (hasFocus) colno = column;
      }
      else {
        e_lable.setForeground(Color.yellow);
        e_lable.setBackground(pub_var.jigari);
      }
      return e_lable;
    }
  }

  //---------------------------------------------------------------------
  public class boolean_render implements TableCellRenderer {
    JLabel e_lable;

    public boolean_render(JLabel en_lable) {
      e_lable = en_lable;
      e_lable.setOpaque(true);
      e_lable.setFont(pub_var.farsi21);
      e_lable.setHorizontalAlignment(SwingConstants.CENTER);

    }

    public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
      if (val != null && val.toString() != null) {
        if (val.equals(tru)) {
          e_lable.setText(pub_var.tick);
        }
        else {
          e_lable.setText(" ");
        }
      }
      else {
        e_lable.setText(" ");
      }
      if (isSelected) {
        e_lable.setForeground(Color.black);
        e_lable.setBackground(abi_brith);
        rowno = row;
        if (hasFocus) colno = column;
      }
      else {
        e_lable.setForeground(Color.yellow);
        e_lable.setBackground(pub_var.jigari);
      }
      return e_lable;
    }
  }
  //=====================================================

  //---------------------------------------------------------------------
  public class MablaghRender implements TableCellRenderer {
    JLabel d_lable;

    public MablaghRender(JLabel in_lable) {
      d_lable = in_lable;
      d_lable.setOpaque(true);
      d_lable.setFont(pub_var.adad25);
      d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
      if (val != null && val.toString() != null) {
        d_lable.setText(val.toString());
      }
      else {
        d_lable.setText("          ");
      }
      // The trimmed-length check keeps blank text away from Double.valueOf.
      if (d_lable.getText().trim().length() != 0)
        d_lable.setText(nf.format(Double.valueOf(d_lable.getText())) + " ");
      //------------
      if (isSelected) {
        d_lable.setForeground(Color.black);
        d_lable.setBackground(abi_brith);
        rowno = row;
        if (hasFocus) colno = column;
      }
      else {
        d_lable.setForeground(Color.yellow);
        d_lable.setBackground(pub_var.jigari);
      }
      return d_lable;
    }
  }
  //=====================================================

  //---------------------------------------------------------------------
  public class AdadRender implements TableCellRenderer {
    JLabel a_lable;

    public AdadRender(JLabel in_lable) {
      a_lable = in_lable;
      a_lable.setOpaque(true);
      a_lable.setFont(pub_var.adad23);
      a_lable.setHorizontalAlignment(SwingConstants.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
      if (val != null && val.toString() != null) {
        a_lable.setText(val.toString());
      }
      else {
        a_lable.setText("          ");
      }
      if (isSelected) {
        a_lable.setForeground(Color.black);
        a_lable.setBackground(abi_brith);
        rowno = row;
        if (hasFocus) colno = column;
      }
      else {
        a_lable.setForeground(Color.yellow);
        a_lable.setBackground(pub_var.jigari);
      }
      return a_lable;
    }
  }
  //=====================================================

  private void read_data(String cod1, String cod2) {

    // temp1 receives the distinct factno values; the other query below fills the line rows they
    // are matched against.
    QueryDataSet temp1 = new QueryDataSet();
    //-----------------------------------
    qds_help.empty();
    qds_help.close();
    qds_help = new QueryDataSet();

    pw.update(pw.getGraphics());
    try {
      // The query matches factno = -1 and is used for its thirteen columns in this fixed order.
      // The TableColumn indices and hidden-column lists depend on that order.
      pub_var.query(qds_help, "select sanadno ,tasv ,amany ,takhfif ,mablagh ,tedad ,saheb_nam ,factdate ,factno ,noe_factor ,saheb_hes ,user_nam ,user_date from  pish_for  where factno=-1");
      qds_help.open();

      // setRowId marks the first column as a row id. fil_ter repeats this after deleting rows.
      qds_help.setRowId(qds_help.getColumn(0).getColumnName(), true);
    }
    catch (Exception ee) {
      // A failure here is only printed, and loading goes on with the next try block.
      System.out.println(ee.getStackTrace());
    }
    //-----------------------------------
    try {
      pw.update(pw.getGraphics());

      pub_var.query(temp1, "select distinct factno from pish_for ");
      temp1.open();
      temp1.setRowId("factno", true);
      //======================================================
      QueryDataSet temp2 = new QueryDataSet();
      // All pish_for lines except factno 0 are read, ordered by factno, so the lines of one factno
      // sit next to each other.
      pub_var.query(temp2, "select *  from pish_for  where factno<>0 order by factno");
      temp2.open();
      temp2.setRowId("factno", true);
      int temp_factno = 0, tk = 0;
      BigDecimal t__ted = BigDecimal.ZERO;
      BigDecimal t__mab = BigDecimal.ZERO;
      BigDecimal t__takh = BigDecimal.ZERO;
      int t_moh = 0;
      String t_tasv = "";
      boolean t_ama = false;
      String t_s_nam = "";
      String t_s_hes = "";
      String t_factd = "";
      int t_fno = 0;
      String t_noe = "";
      String t_un = "";
      String t_ud = "";
      tk = temp1.rowCount();
      temp1.first();
      while (temp1.inBounds()) {
        // The wait dialog title shows progress as "current From total" over the distinct factno
        // list.
        pw.setTitle(temp1.row() + "   From   " + tk);
        pw.update(pw.getGraphics());
        temp_factno = temp1.getInt("factno");
        // The per-factno accumulators are reset before each group is scanned.
        t__mab = BigDecimal.ZERO;
        t__ted = BigDecimal.ZERO;
        t_moh = 0;
        t_tasv = "";
        t_ama = false;
        t_s_nam = "";
        t_s_hes = "";
        t_factd = "";
        t_fno = 0;
        t_noe = "";
        t_un = "";
        t_ud = "";
        //---------- جستجو در جدول دوم --------------------------
        temp2.first();
        while (temp2.inBounds() && temp2.getInt("factno") != temp_factno) temp2.next();
        // Within a group, tedad is summed and mablagh becomes the sum of fi times tedad. For lines
        // (fi 1000, tedad 2) and (fi 500, tedad 3) that gives tedad 5 and mablagh 2000 + 1500 =
        // 3500. Every other field takes the value from the group's last line.
        while (temp2.inBounds() && temp2.getInt("factno") == temp_factno) {
          t__ted = t__ted.add(temp2.getBigDecimal("tedad"));
          t__mab = t__mab.add(temp2.getBigDecimal("fi").multiply(temp2.getBigDecimal("tedad")));

          t__takh = temp2.getBigDecimal("takhfif");

          t_moh = temp2.getInt("sanadno");
          t_tasv = temp2.getString("tasv");
          t_ama = temp2.getBoolean("amany");
          t_s_nam = temp2.getString("saheb_nam");
          t_s_hes = temp2.getString("saheb_hes");
          t_factd = temp2.getString("factdate");
          t_fno = temp2.getInt("factno");
          t_noe = temp2.getString("noe_factor");
          t_un = temp2.getString("user_nam");
          t_ud = temp2.getString("user_date");

          temp2.next();
        } // ----------------- جستجوي دوم تمام شد ----------------
        pw.update(pw.getGraphics());
        // ---------------------------------------------------------
        if (temp2.rowCount() >= 1) {
          pw.update(pw.getGraphics());

          temp2.first();
          // One summary row is inserted for each factno. takhfif is only set when kodom is 1, so
          // otherwise that column stays unset.
          qds_help.insertRow(false);
          qds_help.setInt("sanadno", t_moh);
          qds_help.setString("tasv", t_tasv);
          qds_help.setBoolean("amany", t_ama);

          if (kodom == 1) qds_help.setBigDecimal("takhfif", t__takh);
          qds_help.setBigDecimal("mablagh", t__mab);
          qds_help.setBigDecimal("tedad", t__ted);
          qds_help.setString("saheb_nam", t_s_nam);
          qds_help.setString("saheb_hes", t_s_hes);
          qds_help.setString("factdate", t_factd);
          qds_help.setInt("factno", t_fno);
          qds_help.setString("noe_factor", t_noe);
          qds_help.setString("user_nam", t_un);
          qds_help.setString("user_date", t_ud);
        }
        // ---------------------------------------------------------
        temp1.next();
        pw.update(pw.getGraphics());
      }
      // ---------------------------------------------------------
      jdbtable1.setDataSet(qds_help);

      qds_help.open();
      // ---------------------------------------------------------
      qds_help.setRowId(qds_help.getColumn(0).getColumnName(), true);
      //------ جمعهاي ستونها ------------------------------------
      BigDecimal ttak = new BigDecimal(0);
      BigDecimal tmab = new BigDecimal(0);
      BigDecimal tted = new BigDecimal(0);

      qds_help.first();
      while (qds_help.inBounds()) {
        pw.update(pw.getGraphics());
        if (kodom == 1) ttak = ttak.add(qds_help.getBigDecimal("takhfif"));
        pw.update(pw.getGraphics());

        tmab = tmab.add(qds_help.getBigDecimal("mablagh"));
        tted = tted.add(qds_help.getBigDecimal("tedad"));
        qds_help.next();
      }
      //------- ارسال جمعها براي نمايش ----------------------
      tot_count.setText(" تعداد سطر= " + qds_help.rowCount());
      if (kodom == 1) tot_tak.setText(nf.format(ttak));
      tot_mab.setText(nf.format(tmab));
      tot_ted.setText(nf.format(tted));
      pw.update(pw.getGraphics());
      // ----------------------------------------------------------
      if (kodom == 1) {
        jdbtable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9},
            new TableColumn[]{c_ras, c_tasv, c_amani, c_takhfif, c_mablagh, c_tedad, c_saheb_nam
            , c_factdate, c_factno, c_noe_factor}));
        jdbtable1.setHiddenColumns(new int[]{10, 11, 12});
      }
      else {
        jdbtable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{1, 2, 4, 5, 6, 7, 8, 9},
            new TableColumn[]{c_tasv, c_amani, c_mablagh, c_tedad, c_saheb_nam
            , c_factdate, c_factno, c_noe_factor}));
        jdbtable1.setHiddenColumns(new int[]{0, 3, 10, 11, 12});

      }
//-----------------------------------------------------------------------------------
      pw.update(pw.getGraphics());

    }
    catch (Exception ex) {
      // Any failure while loading is shown in a message box, and the grid keeps whatever rows were
      // inserted before the error.
      JOptionPane.showMessageDialog(null, ex.getMessage());
    }
  }

  //----------------------------------------------------------------
  public void exit_proc() {

    qds_help.close();
    inee.getContentPane().removeAll();
    this.dispose();
    System.gc();

  }

  //-------------------------------------------------------------------
  void get_f2() {
    // The popup has seven entries, in this order: customer code, invoice date, settled, unsettled,
    // visitor code, consignment sales and final sales. Their listeners set item_no from 1 to 7 in
    // that order.
    JPopupMenu pp = new JPopupMenu();
    JMenuItem pp1 = new JMenuItem("فروشنده/خریدار");
    JMenuItem pp2 = new JMenuItem("تاریخ فاکتور");
    JMenuItem pp3 = new JMenuItem("تسویه شده ها");
    JMenuItem pp4 = new JMenuItem("تسویه نشده ها");
    JMenuItem pp5 = new JMenuItem("ویریتور خاص");
    JMenuItem pp6 = new JMenuItem("فروش قانونی ");
    JMenuItem pp7 = new JMenuItem("فروش عادی ");
    pp1.setFont(pub_var.times_plain20);
    pp2.setFont(pub_var.times_plain20);
    pp3.setFont(pub_var.times_plain20);
    pp4.setFont(pub_var.times_plain20);
    pp5.setFont(pub_var.times_plain20);
    pp6.setFont(pub_var.times_plain20);
    pp7.setFont(pub_var.times_plain20);

    pp1.setBackground(pub_var.tosi);
    pp2.setBackground(pub_var.tosi);
    pp3.setBackground(pub_var.tosi);
    pp4.setBackground(pub_var.tosi);
    pp5.setBackground(pub_var.tosi);
    pp6.setBackground(pub_var.tosi);
    pp7.setBackground(pub_var.tosi);

    pp1.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    pp2.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    pp3.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    pp4.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    pp5.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    pp6.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    pp7.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

    pp.add(pp1);
    pp.addSeparator();
    pp.add(pp2);
    pp.addSeparator();
    pp.add(pp3);
    pp.addSeparator();
    pp.add(pp4);
    pp.addSeparator();
    pp.add(pp5);
    pp.addSeparator();
    pp.add(pp6);
    pp.addSeparator();
    pp.add(pp7);
    pp.addSeparator();

    // The popup opens over the footer at 94% of a width that is 60% of the screen. A 1280 screen
    // gives x = 768, so it opens 721 pixels in.
    x = pub_var.Scr_Size.width;
    y = pub_var.Scr_Size.height;
    x = x * 600 / 1000;
    y = y * 900 / 1000;

    pp.requestFocus(true);
    pp.show(jPanel2, x * 94 / 100, 0);

    //----------------------------------
    pp1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int x = Toolkit.getDefaultToolkit().getScreenSize().width;
        x = (x - 400) / 2;
        JDialog jd = new get_code(null, "کد خریدار/فروشنده", true);
        jd.setSize(400, 100);
        jd.setLocation(x, 300);
        jd.setVisible(true);
        if (pub_var.temp_str.trim().length() != 0) {
          // The title grows with a "/" between the names of the filters used, matching how the
          // filters stack on the remaining rows.
          if (inee.getTitle().trim().length() == 0)
            inee.setTitle(pub_var.name_hesab);
          else
            inee.setTitle(inee.getTitle() + "/" + pub_var.name_hesab);
          item_no = 1;
          fil_ter(pub_var.temp_str, "");
        }
        else {
          item_no = 0;
          jdbtable1.changeSelection(0, 0, false, true);
        }
      }
    });

    //----------------------------------
    pp2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int x = Toolkit.getDefaultToolkit().getScreenSize().width;
        x = (x - 400) / 2;
        JDialog jd = new get_2_date(null, "تاریخ فاکتور ", true, "");
        jd.setSize(400, 100);
        jd.setLocation(x, 300);
        jd.setVisible(true);
        if (pub_var.rcvd.trim().length() != 0 && pub_var.wrtd.trim().length() != 0) {
          if (inee.getTitle().trim().length() == 0)
            inee.setTitle(pub_var.rcvd + " to " + pub_var.wrtd);
          else
            inee.setTitle(inee.getTitle() + "/" + pub_var.rcvd + " to " + pub_var.wrtd);
          item_no = 2;
          fil_ter(pub_var.rcvd, pub_var.wrtd);
        }
        else {
          item_no = 0;
          jdbtable1.changeSelection(0, 0, false, true);
        }

      }
    });

    //----------------------------------
    pp3.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (inee.getTitle().trim().length() == 0)
          inee.setTitle("تسویه شده ");
        else
          inee.setTitle(inee.getTitle() + "/" + "تسویه شده ");
        item_no = 3;
        fil_ter("", "");
      }
    });

    //----------------------------------
    pp4.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (inee.getTitle().trim().length() == 0)
          inee.setTitle("تسویه نشده ");
        else
          inee.setTitle(inee.getTitle() + "/" + "تسویه نشده ");
        item_no = 4;
        fil_ter("", "");
      }
    });
    //----------------------------------------

    pp5.addActionListener(new ActionListener() {
      // The visitor entry works like the customer entry, but it runs filter 5, which checks
      // visit_hes in the database for each row.
      public void actionPerformed(ActionEvent e) {
        int x = Toolkit.getDefaultToolkit().getScreenSize().width;
        x = (x - 400) / 2;
        JDialog jd = new get_code(null, "کد ویزیتور", true);
        jd.setSize(400, 100);
        jd.setLocation(x, 300);
        jd.setVisible(true);
        if (pub_var.temp_str.trim().length() != 0) {
          if (inee.getTitle().trim().length() == 0)
            inee.setTitle(pub_var.name_hesab);
          else
            inee.setTitle(inee.getTitle() + "/" + pub_var.name_hesab);
          item_no = 5;
          fil_ter(pub_var.temp_str, "");
        }
        else {
          item_no = 0;
          jdbtable1.changeSelection(0, 0, false, true);
        }
      }
    });

    //----------------------------------------

    pp6.addActionListener(new ActionListener() {
      // The consignment entry keeps rows whose amany is true, and the final-sales entry (pp7)
      // keeps rows whose amany is false.
      public void actionPerformed(ActionEvent e) {

        if (inee.getTitle().trim().length() == 0)
          inee.setTitle("فروشهای امانی");
        else
          inee.setTitle(inee.getTitle() + "/" + "فروشهای امانی");
        item_no = 6;
        fil_ter("", "");
      }
    });

    //----------------------------------------

    pp7.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        if (inee.getTitle().trim().length() == 0)
          inee.setTitle("فروشهای قطعی");
        else
          inee.setTitle(inee.getTitle() + "/" + "فروشهای قطعی");
        item_no = 7;
        fil_ter("", "");
      }
    });

  }

  //------------------------------------------------------
  private void fil_ter(String code1, String code2) {
    // Each filter run opens its own wait dialog and disposes it at the end.
    pw = new please_wait(null, "خواندن اطلاعات", false);
    pw.setVisible(true);
    pw.update(pw.getGraphics());

    boolean sw = true;
    // tot_mab is blanked here and refilled by calcul_jam after filtering.
    tot_mab.setText(" ");
    // The first filter after opening reloads all rows and sets f2_zade, so every case below takes
    // its delete-in-place branch.
    if (f2_zade == false) {
      read_data("", "");
      f2_zade = true;
    }
    //--------------------
    switch (item_no) {
      case 1:// ---- فروشنده/خریدار -------------------
        if (f2_zade == true) {
          // The saheb_hes prefix compared is 14 characters when pub_var.substr(code1, 11, 4) is
          // neither blank nor "0", and 10 otherwise. The comparison ignores case.
          int last = 10;
          if (pub_var.substr(code1, 11, 4).trim().length() != 0 && pub_var.substr(code1, 11, 4).trim().compareToIgnoreCase("0") != 0)
            last = 14;
          else
            last = 10;

          if (qds_help.rowCount() >= 1) {
            sw = true;
            qds_help.first();
            //-------- other info ------------
            int kr = qds_help.rowCount();
            pw.setTitle(qds_help.row() + " From " + kr);
            pw.update(pw.getGraphics());
            //--------------------------------
            while (sw) {
              //-------- other info ------------
              pw.setTitle(qds_help.row() + " From " + kr);
              pw.update(pw.getGraphics());
              //--------------------------------
              if (pub_var.substr(qds_help.getString("saheb_hes"), 1, last).compareToIgnoreCase(pub_var.substr(code1, 1, last)) != 0) {
                qds_help.deleteRow();
                if (qds_help.rowCount() == 0) sw = false;
              }
              else {
                sw = qds_help.next();
              }
            }
          }
        }
        else {
//-------------------------------------- جستجوي اول ---------
          read_data(code1, "");
          f2_zade = true;
        }
        break;
//------------------------------------------------------------
      case 2:// ---- بر حسب تاریخ ---------------
        if (f2_zade == true) {
          if (qds_help.rowCount() >= 1) {
            sw = true;
            qds_help.first();

            //-------- other info ------------
            int kr = qds_help.rowCount();
            pw.setTitle(qds_help.row() + " From " + kr);
            pw.update(pw.getGraphics());
            //--------------------------------
            while (sw) {
              //-------- other info ------------
              pw.setTitle(qds_help.row() + " From " + kr);
              pw.update(pw.getGraphics());
              //--------------------------------
              if (qds_help.getString("factdate").trim().compareToIgnoreCase(code1) < 0 ||
                  qds_help.getString("factdate").trim().compareToIgnoreCase(code2) > 0) {
                qds_help.deleteRow();
                if (qds_help.rowCount() == 0) sw = false;
              }
              else {
                sw = qds_help.next();
              }
            }
          }
        }
        else {
          read_data(code1, code2);
          f2_zade = true;
        }
        break;

//------------------------------------------------------------
      case 3: //-----------------------------------------------
        if (f2_zade == true) {
          if (qds_help.rowCount() >= 1) {
            sw = true;
            qds_help.first();
            //-------- other info ------------
            int kr = qds_help.rowCount();
            pw.setTitle(qds_help.row() + " From " + kr);
            pw.update(pw.getGraphics());
            //--------------------------------
            while (sw) {
              //-------- other info ------------
              pw.setTitle(qds_help.row() + " From " + kr);
              pw.update(pw.getGraphics());
              //--------------------------------
              if (qds_help.getString("tasv").trim().length() == 0) {
                qds_help.deleteRow();
                if (qds_help.rowCount() == 0) sw = false;
              }
              else {
                sw = qds_help.next();
              }
            }
          }
        }
        else {
          //-------------------------------------- جستجوي اول ---------
          read_data("", "");
          f2_zade = true;
        }
        break;

//------------------------------------------------------------
      case 4: //--------------------------------
        if (f2_zade == true) {
          if (qds_help.rowCount() >= 1) {
            sw = true;
            qds_help.first();
            //-------- other info ------------
            int kr = qds_help.rowCount();
            pw.setTitle(qds_help.row() + " From " + kr);
            pw.update(pw.getGraphics());
            //--------------------------------
            while (sw) {
              //-------- other info ------------
              pw.setTitle(qds_help.row() + " From " + kr);
              pw.update(pw.getGraphics());
              //--------------------------------
              if (qds_help.getString("tasv").trim().length() != 0) {
                qds_help.deleteRow();
                if (qds_help.rowCount() == 0) sw = false;
              }
              else {
                sw = qds_help.next();
              }
            }
          }
        }
        else {
          read_data("", "");
          f2_zade = true;
        }
        break;

//------------------------------------------------------------
      case 5: //---------------------------
        if (f2_zade == true) {
          if (qds_help.rowCount() >= 1) {
            sw = true;
            qds_help.first();
            //-------- other info ------------
            int kr = qds_help.rowCount();
            pw.setTitle(qds_help.row() + " From " + kr);
            pw.update(pw.getGraphics());
            //--------------------------------
            while (sw) {
              //-------- other info ------------
              pw.setTitle(qds_help.row() + " From " + kr);
              pw.update(pw.getGraphics());
              //--------------------------------
              // visit_hes is not in qds_help, so it is looked up for the row's factno.
              if (!visit_match(qds_help.getInt("factno"), code1)) {
                qds_help.deleteRow();
                if (qds_help.rowCount() == 0) sw = false;
              }
              else {
                sw = qds_help.next();
              }
            }
          }
        }
        else {
          read_data(code1, "");
          f2_zade = true;
        }
        break;

//------------------------------------------------------------
      case 6: //------------------
        if (f2_zade == true) {
          if (qds_help.rowCount() >= 1) {
            sw = true;
            qds_help.first();
            //-------- other info ------------
            int kr = qds_help.rowCount();
            pw.setTitle(qds_help.row() + " From " + kr);
            pw.update(pw.getGraphics());
            //--------------------------------
            while (sw) {
              //-------- other info ------------
              pw.setTitle(qds_help.row() + " From " + kr);
              pw.update(pw.getGraphics());
              //--------------------------------
              if (qds_help.getBoolean("amany") == false) {
                qds_help.deleteRow();
                if (qds_help.rowCount() == 0) sw = false;
              }
              else {
                sw = qds_help.next();
              }
            }
          }
        }
        else {
          read_data("", "");
          f2_zade = true;
        }
        break;

//------------------------------------------------------------
      case 7: //---------------------------
        if (f2_zade == true) {
          if (qds_help.rowCount() >= 1) {
            sw = true;
            qds_help.first();
            //-------- other info ------------
            int kr = qds_help.rowCount();
            pw.setTitle(qds_help.row() + " From " + kr);
            pw.update(pw.getGraphics());
            //--------------------------------
            while (sw) {
              //-------- other info ------------
              pw.setTitle(qds_help.row() + " From " + kr);
              pw.update(pw.getGraphics());
              //--------------------------------
              if (qds_help.getBoolean("amany") == true) {
                qds_help.deleteRow();
                if (qds_help.rowCount() == 0) sw = false;
              }
              else {
                sw = qds_help.next();
              }
            }
          }
        }
        else {
          read_data("", "");
          f2_zade = true;
        }
        break;
    }
    // --------------------------------------------------------------
    if (qds_help.rowCount() >= 1) {
      qds_help.setRowId(qds_help.getColumn(0).getColumnName(), true);
      qds_help.last();
      jdbtable1.changeSelection(qds_help.row(), 0, false, true);
    }
    // --------------------------------------------------------------
    calcul_jam();
    pw.dispose();
  }

  //--------------------------------------------
  private boolean visit_match(int factno, String code) {
    try {
      java.sql.PreparedStatement ps = pub_var.stmt_data.getConnection().prepareStatement("select factno from pish_for where visit_hes=? AND factno=?");
      ps.setString(1, code);
      ps.setInt(2, factno);
      boolean found = ps.executeQuery().next();
      ps.close();
      return found;
    }
    catch (Exception ee) {
      return false;
    }
  }

  //--------------------------------------------
  private void calcul_jam() {
    BigDecimal tmab = new BigDecimal(0);
    BigDecimal tted = new BigDecimal(0);
    boolean sw = true;
    if (qds_help.getRowCount() == 0) sw = false;
    qds_help.first();
    while (sw) {
      tmab = tmab.add(qds_help.getBigDecimal("mablagh"));
      tted = tted.add(qds_help.getBigDecimal("tedad"));
      sw = qds_help.next();
    }
    //------- ارسال جمعها براي نمايش ----------------------
    tot_mab.setText(nf.format(tmab));
    tot_ted.setText(nf.format(tted));
  }

}
