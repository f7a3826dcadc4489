/*
 * A modal dialog lists accounts from the hesab table (name, kol, moin) and lets the user pick one
 * with the keyboard. The constructor stores mosh_foro, then jbInit builds a filter with
 * make_query, opens qds_list, binds it to jtable with custom columns and cell renderers, and
 * installs the key and window listeners. The result goes back through the shared pub_var.temp_str
 * as "kol-moin-0", or "kol-0-0" when moin is 0. Esc instead clears temp_str and sets
 * pub_var.temp_int to 0. Enter, Esc and closing the window all end in exit_proc, which releases
 * the dataset and disposes the dialog.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.get_string;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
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
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

// dialog baraye entekhab hesab moein az liste hesabha

public class def_bed_liste extends JDialog {
  /**
   * PageUp and PageDown move the dataset cursor by this many rows, one next() or prior() call per
   * row.
   */
  int line_per_page=15;
  JPanel jpanel1 = new JPanel();
  TableScrollPane scrollPane1 = new TableScrollPane();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  QueryDataSet qds_list = new QueryDataSet();
  JdbTable jtable = new JdbTable();
  QueryDataSet testx = new QueryDataSet();
  JDialog inee = this;
  NumberFormat nf = NumberFormat.getInstance();
  JLabel tot_ted = new JLabel("");
  /**
   * These three columns are created once in jbInit and applied again by the header click listener,
   * so the column layout survives a sort.
   */
  TableColumn c_name  ;
  TableColumn c_kol  ;
  TableColumn c_moi  ;

  Color abi=new Color(0,0,160);
  /**
   * Every renderer uses this as the background of selected cells.
   */
  Color abi_brith=new Color(205,205,255);
  /**
   * x first holds the screen width that sets the column widths, and is later overwritten with 60%
   * of pub_var.Scr_Size.width.
   */
  int x=0,y=0;
  String cond="";
  /**
   * A value of 1 makes make_query read pub_var.kharidar_hhes; any other value makes it read
   * pub_var.forosh_hhes.
   */
  int mosh_foro=0;
  public def_bed_liste(Frame frame, String title, boolean modal,int mosh_foro) {
    super(frame, title, modal);
this.mosh_foro=mosh_foro;

    // If jbInit throws, the stack trace is printed and pack() is skipped, so the dialog keeps its
    // default size.
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    scrollPane1.setBackground(Color.white.darker());
    scrollPane1.getViewport().setBackground(Color.white.darker());
    jtable.setBackground(pub_var.abi);

    jpanel1.setLayout(borderLayout1);
    getContentPane().add(jpanel1);

    // The dataset is closed before its query is replaced, so it can be set up again.
    qds_list.close();
    cond = make_query(mosh_foro);
    // An empty cond adds no where clause, so every account is listed. For example, cond " kol=1203
    // and moin<>0 and taf=0" gives "select ... where  kol=1203 and moin<>0 and taf=0 order by
    // name".
    pub_var.query(qds_list,
                  "select  name , kol ,moin  from  hesab" +
                  (cond.length() > 0 ? " where " + cond : "") +
                  " order by name");
    qds_list.open();
    qds_list.setRowId(qds_list.getColumn(0).getColumnName(), true);
    pub_var.sort_table(qds_list, qds_list.getColumn(0).getColumnName());
    jtable.setDataSet(qds_list);
    jtable.getTableHeader().setFont(pub_var.times_plain20);
    jtable.getTableHeader().setBackground(java.awt.Color.gray.brighter());
    jtable.setFont(pub_var.times_bold16);
    jtable.setGridColor(java.awt.Color.white.darker());
    jtable.setBorder(BorderFactory.createLineBorder(java.awt.Color.cyan, 1));
    jtable.setRowHeight(35);
    jtable.setIntercellSpacing(new Dimension(3, 3));
    jtable.setPopupMenuEnabled(false);

    jtable.setColumnSortEnabled(true);
    jtable.setForeground(java.awt.Color.white);
    x = Toolkit.getDefaultToolkit().getScreenSize().width;
    // Widths come from the screen width. On a 1600-pixel screen the name column is 400 wide, and
    // kol and moin are 160 each.
    c_name = new TableColumn(0);
    c_name.setHeaderValue("نام حساب");
    c_name.setPreferredWidth(x / 4);
    c_kol = new TableColumn(1);
    c_kol.setHeaderValue("کل ");
    c_kol.setPreferredWidth(x / 10);
    c_moi = new TableColumn(2);
    c_moi.setHeaderValue("معین");
    c_moi.setPreferredWidth(x / 10);

    // Dataset columns 0, 1 and 2 map in order to the name, kol and moin TableColumn objects.
    jtable.setCustomColumns(new CustomColumnsDescriptor(new int[] {0, 1, 2},
        new TableColumn[] {
        c_name, c_kol, c_moi
    }));
    scrollPane1.getViewport().add(jtable);
    scrollPane1.setVerticalScrollBarPolicy(
        javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    scrollPane1.setHorizontalScrollBarPolicy(
        javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    jpanel1.setBackground(Color.LIGHT_GRAY);
    jPanel2.setBackground(Color.LIGHT_GRAY);

    tot_ted.setOpaque(true);
    tot_ted.setText("Esc برگشت / Enter انتخاب");
    tot_ted.setFont(pub_var.times_plain18);
    tot_ted.setPreferredSize(new Dimension(150, 30));
    tot_ted.setForeground(Color.BLACK);

    tot_ted.setHorizontalAlignment(SwingConstants.CENTER);

    tot_ted.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));

    x = pub_var.Scr_Size.width;
    y = pub_var.Scr_Size.height;
    x = (x * 600) / 1000;
    y = (y * 900) / 1000;

    jPanel2.setLayout(new BorderLayout(10, 20));
    jPanel2.add(tot_ted, BorderLayout.CENTER);
    getContentPane().add(jpanel1, BorderLayout.NORTH);
    getContentPane().add(scrollPane1, BorderLayout.CENTER);
    getContentPane().add(jPanel2, BorderLayout.SOUTH);

    jtable.setOpaque(true);
    scrollPane1.setOpaque(true);
    jpanel1.setOpaque(true);
    jPanel2.setOpaque(true);
    // Column sorting is enabled, so a header click reapplies the custom columns and moves the
    // selection to the first row.
    jtable.getTableHeader().addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jtable.setCustomColumns(new CustomColumnsDescriptor(new int[] {0, 1, 2},
            new TableColumn[] {
            c_name, c_kol, c_moi
        }));
        jtable.changeSelection(0, 0, false, true);
      }
    });
    jtable.removeEditor();
    jtable.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
        // Insert and Delete are consumed so they never reach the table's default key handling, and
        // the list stays read-only.
        case KeyEvent.VK_INSERT:
          e.consume();
          break;
        case KeyEvent.VK_F2:
          // F2 moves the table selection to the dataset's current row.
          jtable.changeSelection(qds_list.row(), 0, false, true);
          break;
        case KeyEvent.VK_DELETE:
          e.consume();
          break;
        case KeyEvent.VK_HOME:
          e.consume();
          if (qds_list.getRowCount() >= 1) {
            qds_list.first();
          }
          break;
        case KeyEvent.VK_END:
          e.consume();
          if (qds_list.getRowCount() >= 1) {
            qds_list.last();
          }
          break;

        case KeyEvent.VK_PAGE_DOWN: // page down
          e.consume();
          for (int i = 1; i <= line_per_page; i++) {
            qds_list.next();
          }
          break;
        case KeyEvent.VK_PAGE_UP: // page up
          e.consume();
          for (int i = 1; i <= line_per_page; i++) {
            qds_list.prior();
          }
          break;

        case KeyEvent.VK_ESCAPE: //esc
          // Esc leaves empty results behind: temp_int is 0 and temp_str is an empty string.
          pub_var.temp_int = 0;
pub_var.temp_str="";
          exit_proc();
          break;
        case KeyEvent.VK_ENTER: //enter
          // On an empty list Enter does nothing and the dialog stays open. For kol 12 and moin 0
          // the result is "12-0-0". For kol 12 and moin 5 it is "12-5-0".
          if (qds_list.rowCount() != 0) {
            if (qds_list.getInt("moin") == 0) {
              pub_var.temp_str = qds_list.getInt("kol")+"-0-0";
            }
            else {
              pub_var.temp_str = qds_list.getInt("kol")+"-"+qds_list.getInt("moin")+"-0";
            }
            exit_proc();
          }
          break;
        case KeyEvent.VK_SPACE: // space
          // temp_str is cleared before the get_string dialog opens, and it is read as the search
          // text once that modal dialog returns.
          pub_var.temp_str = "";
          JDialog jd = new get_string(null, "نام مورد جستجو", true);
          jd.setSize(300, 100);
          int x = pub_var.Scr_Size.width;
          int y = pub_var.Scr_Size.height;
          jd.setLocation((x * 15) / 100,
                         (y * 50) / 100);
          jd.setVisible(true);
          int iii = 0;
          qds_list.first();
          iii = 0;
          while (qds_list.inBounds()) {
            // iii is the shorter of the trimmed name length and the trimmed search length. The
            // first iii characters are then compared, ignoring case. Example: name "Ali Reza" with
            // search "ali" gives iii 3, and "Ali" matches "ali". Name "Al" with search "Ali" gives
            // iii 2, which also matches.
            iii = (qds_list.getString("name").trim().length() <
                   pub_var.temp_str.trim().length() ?
                   qds_list.getString("name").trim().length() :
                   pub_var.temp_str.trim().length());
            if (pub_var.substr(qds_list.getString("name"), 1, iii).
                compareToIgnoreCase(pub_var.substr(pub_var.temp_str.trim(), 1,
                iii)) == 0) {
              break;
            }
            qds_list.next();
          }
          // When no row matches, the loop runs past the end and the cursor is out of bounds. A
          // message is shown, and the cursor and selection go back to the first row.
          if (!qds_list.inBounds()) {
            JOptionPane.showMessageDialog(null, "این مورد وجود ندارد");
            qds_list.first();
            jtable.changeSelection(0, 0, true, false);
            break;
          }

          // On a match the loop has stopped with the cursor on that row, so the table selection
          // follows it.
          jtable.changeSelection(qds_list.getRow(), 0, true, false);
          break;
        case KeyEvent.VK_DOWN: //down
          // Down is consumed only on the last row, so the key never reaches the table when there
          // is nothing below.
          if (qds_list.getRow() == qds_list.getRowCount() - 1) {
            e.consume();
          }
        }
      }
      public void keyReleased(KeyEvent e) {}
    });
    JLabel m_lable = new JLabel(" ");
    // kol and moin get number-formatting renderers, and name gets the right-to-left renderer. Each
    // renderer owns one label.
    c_moi.setCellRenderer(new MablaghRender(m_lable));
    JLabel k_lable = new JLabel(" ");
    c_kol.setCellRenderer(new MablaghRender(k_lable));
    JLabel nam_lable = new JLabel(" ");
    c_name.setCellRenderer(new PersianRender(nam_lable));
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        exit_proc();
      }

      // Focus goes to the table on activation, so key presses reach the key listener above at
      // once.
      public void windowActivated(WindowEvent e) {
        jtable.requestFocus(true);
      }

    });
  }
   /**
    * If the chosen string has at least 4 characters, its first 4 characters, trimmed, become the
    * kol filter. For example, "1203..." gives " kol=1203 and moin<>0 and taf=0", which keeps
    * sub-accounts of that kol with taf 0. Shorter strings give an empty condition.
    */
   private String make_query(int mosh_forosh) {
     String javab = "";

     if ((mosh_forosh==1?pub_var.kharidar_hhes.length():pub_var.forosh_hhes.length())>=4) {
       javab = " kol="+(mosh_forosh==1?pub_var.substr(pub_var.kharidar_hhes,1,4).trim():pub_var.substr(pub_var.forosh_hhes,1,4).trim())+" and moin<>0 and taf=0";
     }

     return javab;
   }
  // "kol-moin" ra be shart (kol=.. AND moin=.. AND taf=0) tabdil mikonad

  private String get_qu_str_moin(String in) {
    String qs = "";
    String kol = "";
    String moin = "";
    int i = 0;
    // Characters before the first '-' build kol, and everything after that '-' builds moin. So
    // "12-5" gives " (kol=12 AND moin=5 AND taf=0)". An input with no '-', or an empty or
    // non-numeric part, makes Integer.parseInt throw NumberFormatException.
    for (i = 0; i < in.length(); i++) {
      if (pub_var.substr(in,i+1,1).compareTo("-") == 0) {
        break;
      }
      else {
        kol += pub_var.substr(in,i+1,1);
      }
    }
    ++i;
    for (i = i; i < in.length(); i++) {
      moin += pub_var.substr(in,i+1,1);
    }
    qs = " (kol=" + Integer.parseInt(kol.trim()) + " AND moin=" +
        Integer.parseInt(moin.trim()) + " AND taf=0)";
    return qs;
  }
  private String get_qu_str_kol(String in) {
    String qs = "";
    String kol = "";
    // The whole input is copied into kol, so "12" gives " (kol=12 AND moin=0 AND taf=0)".
    // Non-numeric text makes Integer.parseInt throw.
    for (int i = 0; i < in.length(); i++) {
      kol += pub_var.substr(in,i+1,1);
    }
    qs = " (kol=" + Integer.parseInt(kol.trim()) + " AND moin=0 AND taf=0)";
    return qs;
  }
  /**
   * A single label is reused for every cell this renderer paints. Each call overwrites its text
   * and colours before returning it.
   */
  public class PersianRender extends Object implements TableCellRenderer {
    JLabel n_lable;
    public PersianRender(JLabel in_lable) {
      n_lable = in_lable;
      n_lable.setOpaque(true);
      n_lable.setFont(pub_var.times_plain18);
      n_lable.setComponentOrientation(
          java.awt.ComponentOrientation.RIGHT_TO_LEFT);
      n_lable.setHorizontalAlignment(n_lable.RIGHT);
    }
    public Component getTableCellRendererComponent(JTable table, Object val,
        boolean isSelected, boolean hasFocus, int row, int column) {
      if ( (val != null) && (val.toString() != null)) {
        // Names get one leading space and right-to-left orientation, and null shows as blanks.
        n_lable.setText(" " + val.toString());
      }
      else {
        n_lable.setText("          ");
      }
      if (isSelected) {
        n_lable.setForeground(Color.black);
        n_lable.setBackground(abi_brith);
      }
      else {
        n_lable.setForeground(Color.black);
        n_lable.setBackground(Color.white.darker());
      }
      return n_lable;
    }
  }

  /**
   * Draws the raw value centred with no number formatting. Null shows as blanks.
   */
  public class english_render extends Object implements TableCellRenderer {
    JLabel e_lable;
    public english_render(JLabel en_lable) {
      e_lable = en_lable;
      e_lable.setOpaque(true);
      e_lable.setFont(pub_var.farsi21);
      e_lable.setHorizontalAlignment(e_lable.CENTER);
    }
    public Component getTableCellRendererComponent(JTable table, Object val,
        boolean isSelected, boolean hasFocus, int row, int column) {
      if ( (val != null) && (val.toString() != null)) {
        e_lable.setText(val.toString());
      }
      else {
        e_lable.setText("              ");
      }
      if (isSelected) {
        e_lable.setForeground(Color.black);
        e_lable.setBackground(abi_brith);
      }
      else {
        e_lable.setForeground(Color.black);
        e_lable.setBackground(Color.white.darker());
      }
      return e_lable;
    }
  }
  public class MablaghRender extends Object implements TableCellRenderer {
    JLabel d_lable;
    public MablaghRender(JLabel in_lable) {
      d_lable = in_lable;
      d_lable.setOpaque(true);
      d_lable.setFont(pub_var.adad25);
      d_lable.setHorizontalAlignment(d_lable.RIGHT);
    }
    public Component getTableCellRendererComponent(JTable table, Object val,
        boolean isSelected, boolean hasFocus, int row, int column) {
      if ( (val != null) && (val.toString() != null)) {
        d_lable.setText(val.toString());
      }
      else {
        d_lable.setText("          ");
      }
      // Non-blank text is parsed as a double and formatted with the default-locale NumberFormat,
      // plus a trailing space. For example, 1234 becomes "1,234 " in an English locale. Text that
      // is not numeric makes Double.valueOf throw.
      if (d_lable.getText().trim().length() != 0) {
        d_lable.setText(nf.format(Double.valueOf(d_lable.getText())) + " ");
      }
      if (isSelected) {
        d_lable.setForeground(Color.black);
        d_lable.setBackground(abi_brith);
      }
      else {
        d_lable.setForeground(Color.black);
        d_lable.setBackground(Color.white.darker());
      }
      return d_lable;
    }
  }
  /**
   * Like MablaghRender, but it centres the raw text and does not parse or format numbers.
   */
  public class AdadRender extends Object implements TableCellRenderer {
    JLabel a_lable;
    public AdadRender(JLabel in_lable) {
      a_lable = in_lable;
      a_lable.setOpaque(true);
      a_lable.setFont(pub_var.adad23);
      a_lable.setHorizontalAlignment(a_lable.CENTER);
    }
    public Component getTableCellRendererComponent(JTable table, Object val,
        boolean isSelected, boolean hasFocus, int row, int column) {
      if ( (val != null) && (val.toString() != null)) {
        a_lable.setText(val.toString());
      }
      else {
        a_lable.setText("          ");
      }
      if (isSelected) {
        a_lable.setForeground(Color.black);
        a_lable.setBackground(abi_brith);
      }
      else {
        a_lable.setForeground(Color.black);
        a_lable.setBackground(Color.white.darker());
      }

      return a_lable;
    }
  }

  public void exit_proc() {
    // cancel() drops any pending edit on the current row before close(). The content is then
    // removed and the dialog disposed.
    qds_list.cancel();
    qds_list.close();
    inee.getContentPane().removeAll();
    this.dispose();
    System.gc();
  }
}
