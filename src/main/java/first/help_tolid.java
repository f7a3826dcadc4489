/*
 * Lists the most recent invoices stored in the table named by file_name, one row per invoice
 * number with its summed amount and count, and shows grand totals in two labels under the grid.
 * The constructor sets file_name and runs jbInit, which fills the dataset through read_data,
 * builds the six columns with their renderers and wires the keys. F2 opens a popup whose item asks
 * for a date range through get_2_date, and fil_ter then drops rows outside that range and
 * recomputes totals with calcul_jam. Enter stores the selected invoice number in pub_var.temp_int
 * before exit_proc closes the dialog, and every renderer writes the shared rowno and colno fields.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.get_2_date;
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
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

public class help_tolid extends JDialog {

  /**
   * Number of rows moved by a single Page Up or Page Down press, one prior() or next() call per
   * row.
   */
  int line_per_page = 16;
  /**
   * Written by each renderer whenever it paints a selected cell; colno changes only when that cell
   * also has focus.
   */
  int rowno = 0;
  int colno = 0;
  /**
   * Chooses the branch in fil_ter: 1 means a date filter is pending, and it is reset to 0 when the
   * date dialog is left blank.
   */
  int item_no = 0;
  /**
   * Becomes true after the first date filter, so later filters narrow the rows already shown
   * instead of reading the table again.
   */
  boolean f2_zade = false;
  /**
   * tru is the value boolean_render compares cells against to decide whether to show the tick.
   */
  Boolean tru = new Boolean(true), fal = new Boolean(false);
  JPanel jpanel1 = new JPanel();
  TableScrollPane scrollPane1 = new TableScrollPane();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  QueryDataSet qds_help = new QueryDataSet();
  JdbTable jdbtable1 = new JdbTable();
  /**
   * Refers to the dialog from inside the anonymous listeners, where this would be the listener
   * object.
   */
  JDialog inee = this;
  NumberFormat nf = NumberFormat.getInstance();
  JLabel tot_mab = new JLabel("");
  JLabel tot_ted = new JLabel("");
  /**
   * Created in jbInit over model indices 0 to 5, the same order as the columns in read_data's
   * select lists.
   */
  TableColumn c_mablagh, c_tedad, c_factdate, c_factno, c_user_nam,
      c_user_date;
  /**
   * abi_brith is the background every renderer gives selected cells.
   */
  Color abi = new Color(0, 0, 160), abi_brith = new Color(205, 205, 255);
  /**
   * Scratch values reused for sizes and positions in jbInit and get_f2.
   */
  int x = 0, y = 0;
  /**
   * Table name pasted into every SQL string and, trimmed, used as the column to read in shomareh;
   * the padding spaces keep it apart from the words around it.
   */
  String file_name = "";

  public help_tolid(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    // Must be set before jbInit, because read_data builds its queries from it.
    file_name = " tolid ";
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Loads the data first, then styles the grid, sets up columns, the totals bar and the listeners;
   * the renderers and listeners need the TableColumn fields that are assigned here.
   */
  private void jbInit() throws Exception {
    scrollPane1.setBackground(pub_var.jigari.brighter());
    scrollPane1.getViewport().setBackground(pub_var.jigari);
    jdbtable1.setBackground(pub_var.abi);
    jpanel1.setLayout(borderLayout1);

    getContentPane().add(jpanel1);
    JDialog pw = null;
    // The wait dialog is only shown when pub_var.test_http() is true, and the same test guards
    // dispose so pw is not touched when it was never created.
    if (pub_var.test_http()) {
      pw = new please_wait(null, "خواندن اطلاعات", false);
      pw.setVisible(true);
      // Paints the wait dialog at once, since read_data runs before this method returns and
      // nothing else would repaint it in the meantime.
      pw.update(pw.getGraphics());
    }
    item_no = 0;
    // read_data does not use its two arguments, so the empty strings here have no effect on the
    // query.
    read_data("", "");
    if (pub_var.test_http()) {
      pw.dispose();
    }
    jdbtable1.getTableHeader().setFont(pub_var.times_plain20);
    jdbtable1.getTableHeader().setBackground(Color.gray.brighter());
    jdbtable1.setFont(pub_var.times_bold16);
    jdbtable1.setGridColor(Color.white.darker());
    jdbtable1.setBorder(BorderFactory.createLineBorder(Color.cyan, 1));
    jdbtable1.setRowHeight(35);
    jdbtable1.setIntercellSpacing(new Dimension(3, 3));
    jdbtable1.setPopupMenuEnabled(false);
    jdbtable1.setColumnSortEnabled(true);
    jdbtable1.setForeground(Color.white);

    // Widths are fractions of the screen width; for example a 1280 pixel screen gives the amount
    // column 182 pixels and the count column 142.
    x = Toolkit.getDefaultToolkit().getScreenSize().width;
    c_mablagh = new TableColumn(0);
    c_mablagh.setHeaderValue("مبلغ");
    c_mablagh.setPreferredWidth(x / 7);
    c_tedad = new TableColumn(1);
    c_tedad.setHeaderValue("تعداد");
    c_tedad.setPreferredWidth(x / 9);
    c_factdate = new TableColumn(2);
    c_factdate.setHeaderValue("تاریخ");
    c_factdate.setPreferredWidth(x / 10);
    c_factno = new TableColumn(3);
    c_factno.setHeaderValue("شماره");
    c_factno.setPreferredWidth(x / 10);
    c_user_nam = new TableColumn(4);
    c_user_nam.setHeaderValue("اپراتور");
    c_user_nam.setPreferredWidth(x / 7);
    c_user_date = new TableColumn(5);
    c_user_date.setHeaderValue("تاریخ تغییر");
    c_user_date.setPreferredWidth(x / 8);

    // Binds model indices 0 to 5 to the prepared TableColumns so their headers, widths and
    // renderers are applied.
    jdbtable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {
                               0, 1, 2, 3, 4, 5}, new TableColumn[] {
                               c_mablagh, c_tedad, c_factdate, c_factno,
                               c_user_nam, c_user_date}));


    scrollPane1.getViewport().add(jdbtable1);
    scrollPane1.setVerticalScrollBarPolicy(scrollPane1.
                                           VERTICAL_SCROLLBAR_ALWAYS);
    scrollPane1.setHorizontalScrollBarPolicy(scrollPane1.
                                             HORIZONTAL_SCROLLBAR_ALWAYS);
    jpanel1.setBackground(Color.LIGHT_GRAY);
    jPanel2.setBackground(Color.LIGHT_GRAY);

    tot_mab.setOpaque(true);
    tot_mab.setFont(pub_var.adad25);
    tot_mab.setPreferredSize(new Dimension(400, 30));
    tot_mab.setForeground(Color.BLACK);
    tot_mab.setBackground(Color.orange.darker());
    tot_mab.setHorizontalAlignment(SwingConstants.RIGHT);
    tot_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

    tot_ted.setOpaque(true);
    tot_ted.setFont(pub_var.adad25);
    tot_ted.setPreferredSize(new Dimension(150, 30));
    tot_ted.setForeground(Color.BLACK);
    tot_ted.setBackground(Color.orange.darker());
    tot_ted.setHorizontalAlignment(SwingConstants.RIGHT);
    tot_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

    // The layout area is 60% of the screen width and 90% of its height; for example 1000 by 800
    // gives x 600 and y 720, and the bar is y/13, about 55 pixels tall.
    x = pub_var.Scr_Size.width;
    y = pub_var.Scr_Size.height;
    x = (x * 600) / 1000;
    y = (y * 900) / 1000;

    jPanel2.setLayout(new XYLayout(x, y / 13));

    jPanel2.add(tot_mab,
                new XYConstraints( (x * 10) / 100, y / 30 - 5, x / 4, -1));
    jPanel2.add(tot_ted,
                new XYConstraints( (x * 35) / 100, y / 30 - 5, x / 5, -1));
    JLabel jbl1 = new JLabel("F8 = چاپ");
    jbl1.setBorder(BorderFactory.createRaisedBevelBorder());
    jbl1.setFont(pub_var.times_plain20);
    jbl1.setHorizontalAlignment(SwingConstants.CENTER);
    // x is reset to the full screen width, so the F8 and F2 labels sit at 70% and 55% of the
    // screen, while y keeps its scaled value.
    x = pub_var.Scr_Size.width;
    jPanel2.add(jbl1,
                new XYConstraints( (x * 70) / 100, y / 30 - 5, x / 9, -1));

    JLabel jbl2 = new JLabel("F2 = فیلتر");
    jbl2.setBorder(BorderFactory.createRaisedBevelBorder());
    jbl2.setFont(pub_var.times_plain20);
    jbl2.setHorizontalAlignment(SwingConstants.CENTER);
    x = pub_var.Scr_Size.width;
    jPanel2.add(jbl2,
                new XYConstraints( (x * 55) / 100, y / 30 - 5, x / 9, -1));

    getContentPane().add(jpanel1, BorderLayout.NORTH);
    getContentPane().add(scrollPane1, BorderLayout.CENTER);
    getContentPane().add(jPanel2, BorderLayout.SOUTH);
    jdbtable1.setOpaque(true);
    scrollPane1.setOpaque(true);
    jpanel1.setOpaque(true);
    jPanel2.setOpaque(true);

    // After a header click sorts the grid, the custom columns are set again so their renderers and
    // widths stay in place, and the first row is selected.
    jdbtable1.getTableHeader().addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jdbtable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {
            0, 1, 2, 3, 4, 5}, new TableColumn[] {
            c_mablagh, c_tedad, c_factdate,
            c_factno, c_user_nam, c_user_date}));
        jdbtable1.changeSelection(0, 0, false, true);
      }
    });

    jdbtable1.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {

        switch (e.getKeyCode()) {

          case KeyEvent.VK_F2:
            e.consume();
            get_f2();
            break;

            case KeyEvent.VK_DOWN:
            // On the last row the Down key is consumed, so the table never handles it there.
            if (qds_help.getRow() == qds_help.getRowCount() - 1) {
            e.consume();
            }
            break;

            case KeyEvent.VK_HOME:
            e.consume();
            // First and last are only called when there are rows to move to.
            if (qds_help.getRowCount() >= 1) {
            qds_help.first();}
            break;

            case KeyEvent.VK_END:
            e.consume();
            if (qds_help.getRowCount() >= 1) {
            qds_help.last();}
            break;

            case KeyEvent.VK_PAGE_UP:
            e.consume();
            for (int j = 1; j <= line_per_page; j++) {
            qds_help.prior();}
            break;

            case KeyEvent.VK_PAGE_DOWN:
            e.consume();
            for (int j = 1; j <= line_per_page; j++) {
            qds_help.next();}
            break;


         case KeyEvent.VK_ESCAPE:
            exit_proc();
            break;

            case KeyEvent.VK_ENTER:
            // Enter does nothing on an empty list; otherwise the current row's factno becomes the
            // dialog's result in pub_var.temp_int.
            if (qds_help.rowCount() != 0) {
             pub_var.temp_int = qds_help.getInt("factno");
            exit_proc();
            }
            break;

        }
      }

      public void keyReleased(KeyEvent e) {}
    });

    // Each column gets its own label, because a renderer reuses one label for every cell it
    // paints.
    JLabel mab_lable = new JLabel(" ");
    c_mablagh.setCellRenderer(new MablaghRender(mab_lable));

    JLabel ted_lable = new JLabel(" ");
    c_tedad.setCellRenderer(new MablaghRender(ted_lable));

    JLabel factdate_lable = new JLabel(" ");
    c_factdate.setCellRenderer(new AdadRender(factdate_lable));

    JLabel factno_lable = new JLabel(" ");
    c_factno.setCellRenderer(new AdadRender(factno_lable));

    JLabel user_nam_lable = new JLabel(" ");
    c_user_nam.setCellRenderer(new PersianRender(user_nam_lable));

    JLabel user_date_lable = new JLabel(" ");
    c_user_date.setCellRenderer(new AdadRender(user_date_lable));

    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        exit_proc();
      }

      public void windowActivated(WindowEvent e) {
        jdbtable1.requestFocus(true);
        jdbtable1.changeSelection(0, 0, false, true);
      }
    });

  } // end of j binit

  /**
   * Paints text right to left with a leading space; selected cells are black on abi_brith and the
   * rest yellow on pub_var.jigari, and null cells show blanks.
   */
  public class PersianRender extends Object implements TableCellRenderer {

    JLabel n_lable;

    public PersianRender(JLabel in_lable) {
      n_lable = in_lable;
      n_lable.setOpaque(true);
      n_lable.setFont(pub_var.times_plain18);
      n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
      n_lable.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public Component getTableCellRendererComponent(JTable table, Object val,
                                                   boolean isSelected,
                                                   boolean hasFocus, int row,
                                                   int column) {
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
        if (hasFocus) {
          colno = column;
        }
      }
      else {
        n_lable.setForeground(Color.yellow);
        n_lable.setBackground(pub_var.jigari);
      }
      return n_lable;
    }
  }

  /**
   * Paints text centred in pub_var.farsi21, with the same selected and unselected colours and the
   * same rowno and colno updates as the other renderers.
   */
  public class english_render extends Object
      implements TableCellRenderer {

    JLabel e_lable;

    public english_render(JLabel en_lable) {
      e_lable = en_lable;
      e_lable.setOpaque(true);
      e_lable.setFont(pub_var.farsi21);
      e_lable.setHorizontalAlignment(SwingConstants.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object val,
                                                   boolean isSelected,
                                                   boolean hasFocus, int row,
                                                   int column) {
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
        if (hasFocus) {
          colno = column;
        }
      }
      else {
        e_lable.setForeground(Color.yellow);
        e_lable.setBackground(pub_var.jigari);
      }
      return e_lable;
    }
  }

  /**
   * Shows pub_var.tick only when the value equals Boolean true; any other value and null both show
   * a single space.
   */
  public class boolean_render extends Object
      implements TableCellRenderer {

    JLabel e_lable;

    public boolean_render(JLabel en_lable) {
      e_lable = en_lable;
      e_lable.setOpaque(true);
      e_lable.setFont(pub_var.farsi21);
      e_lable.setHorizontalAlignment(SwingConstants.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object val,
                                                   boolean isSelected,
                                                   boolean hasFocus, int row,
                                                   int column) {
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
        if (hasFocus) {
          colno = column;
        }
      }
      else {
        e_lable.setForeground(Color.yellow);
        e_lable.setBackground(pub_var.jigari);
      }
      return e_lable;
    }
  }

  /**
   * Formats numeric cell text with the shared NumberFormat and a trailing space; for example the
   * text 1234567.5 becomes 1,234,567.5 in an English default locale.
   */
  public class MablaghRender
      extends Object implements TableCellRenderer {

    JLabel d_lable;

    public MablaghRender(JLabel in_lable) {
      d_lable = in_lable;
      d_lable.setOpaque(true);
      d_lable.setFont(pub_var.adad25);
      d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public Component getTableCellRendererComponent(JTable table,
                                                   Object val,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column) {
      if (val != null && val.toString() != null) {
        d_lable.setText(val.toString());
      }
      else {
        d_lable.setText("          ");
      }
      // A null value leaves only spaces, which trim to empty, so the blank placeholder is never
      // parsed as a number.
      if (d_lable.getText().trim().length() != 0) {
        d_lable.setText(nf.format(Double.valueOf(d_lable.getText())) + " ");
      }
      if (isSelected) {
        d_lable.setForeground(Color.black);
        d_lable.setBackground(abi_brith);
        rowno = row;
        if (hasFocus) {
          colno = column;
        }
      }
      else {
        d_lable.setForeground(Color.yellow);
        d_lable.setBackground(pub_var.jigari);
      }
      return d_lable;
    }
  }

  /**
   * Shows cell text centred and unformatted, which suits the dates, invoice numbers and change
   * dates in this grid.
   */
  public class AdadRender extends Object implements TableCellRenderer {

    JLabel a_lable;

    public AdadRender(JLabel in_lable) {
      a_lable = in_lable;
      a_lable.setOpaque(true);
      a_lable.setFont(pub_var.adad23);
      a_lable.setHorizontalAlignment(SwingConstants.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object val,
                                                   boolean isSelected,
                                                   boolean hasFocus, int row,
                                                   int column) {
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
        if (hasFocus) {
          colno = column;
        }
      }
      else {
        a_lable.setForeground(Color.yellow);
        a_lable.setBackground(pub_var.jigari);
      }
      return a_lable;
    }
  }

  /**
   * Builds one summary row per recent invoice. It reads the last invoice number from shomareh,
   * lists each distinct factno from 15 below it upward, copies the header fields from that
   * invoice's first line and its summed amount and count, then totals the whole list into the two
   * labels.
   */
  private void read_data(String cod1, String cod2) {
    qds_help.close();
    pub_var.query(qds_help,
                  "select mablagh ,tedad ,factdate ,factno ,user_nam ,user_date from "
                  + file_name + " where factno=-1");
    try {
      qds_help.open();
      qds_help.setRowId("factno", true);
    }
    catch (Exception ex0) {}
    QueryDataSet temp1 = new QueryDataSet();
    try {
      pub_var.query(temp1, "select * from shomareh ");
      temp1.open();
      temp1.setRowId(temp1.getColumn(0).getColumnName(), true);
      // The shomareh column is named after the trimmed table name; for example if it holds 120,
      // invoices 105 and above are listed, which is 16 numbers up to 120.
      int last_factno = temp1.getInt(file_name.trim());
      temp1.close();
      // only the most recent invoices are listed
      int from = last_factno - 15;
      pub_var.query(temp1, "select distinct factno from " + file_name +
                    " where factno>=" + from);
      temp1.open();
      temp1.setRowId("factno", true);
      int temp_factno = 0;
      boolean sw = true;
      // An empty result sets sw to false, so the loop never reads a row.
      if (temp1.rowCount() == 0) {
        sw = false;
      }
      temp1.first();
      QueryDataSet temp2 = new QueryDataSet();
      while (sw) {
        temp_factno = temp1.getInt("factno");
        temp2.close();
        pub_var.query(temp2,
                      "select mablagh ,tedad ,factdate ,factno ,user_nam ,user_date from " +
                      file_name + " where factno=" + temp_factno);
        temp2.open();
        temp2.setRowId("factno", true);
        if (temp2.rowCount() >= 1) {
          temp2.first();
          // Adds the summary row for this invoice; the sum query below writes into the same row,
          // which is still current.
          qds_help.insertRow(false);
          qds_help.setString("factdate", temp2.getString("factdate"));
          qds_help.setInt("factno", temp2.getInt("factno"));
          qds_help.setString("user_nam", temp2.getString("user_nam"));
          qds_help.setString("user_date", temp2.getString("user_date"));
        }
        temp2.close();
        pub_var.query(temp2,
                      "select sum(mablagh) ,sum(tedad)  from " + file_name +
                      " where factno=" + temp_factno);
        temp2.open();
        temp2.setRowId(temp2.getColumn(0).getColumnName(), true);
        if (temp2.rowCount() >= 1) {
          qds_help.setBigDecimal("mablagh", temp2.getBigDecimal(0));
          qds_help.setBigDecimal("tedad", temp2.getBigDecimal(1));
        }
        // next() returns false after the last invoice number, which ends the loop.
        sw = temp1.next();
      }
      // The grid is bound only after every row has been inserted.
      jdbtable1.setDataSet(qds_help);
      qds_help.open();
      qds_help.setRowId(qds_help.getColumn(0).getColumnName(), true);
      BigDecimal tmab = new BigDecimal(0);
      BigDecimal tted = new BigDecimal(0);
      sw = true;
      if (qds_help.getRowCount() == 0) {
        sw = false;
      }
      qds_help.first();
      // Same totalling as calcul_jam: both columns are added up row by row, and an empty list
      // gives 0.
      while (sw) {
        tmab = tmab.add(qds_help.getBigDecimal("mablagh"));
        tted = tted.add(qds_help.getBigDecimal("tedad"));
        sw = qds_help.next();
      }
      tot_mab.setText(nf.format(tmab));
      tot_ted.setText(nf.format(tted));
    }
    catch (Exception ex) {
      // Any failure in the reads stops the load and shows the exception message tagged with the
      // method name.
      JOptionPane.showMessageDialog(null,
                                    "read_data (" + ex.getMessage() + ")");
    }
  }

  /**
   * Closes the dataset, empties the content pane and disposes the dialog; used by Escape, Enter
   * and the window close button.
   */
  public void exit_proc() {
    qds_help.close();
    inee.getContentPane().removeAll();
    this.dispose();
    System.gc();
  }

  /**
   * Shows a one-item popup over the bottom bar at 94% of the scaled width; choosing it opens the
   * date range dialog, and the bounds come back in pub_var.rcvd and pub_var.wrtd.
   */
  void get_f2() {
    JPopupMenu pp = new JPopupMenu();
    JMenuItem pp1 = new JMenuItem("تاریخ فاکتور");
    pp1.setFont(pub_var.times_plain20);
    pp1.setBackground(pub_var.tosi);
    pp1.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

    pp.add(pp1);
    pp.addSeparator();
    x = pub_var.Scr_Size.width;
    y = pub_var.Scr_Size.height;
    x = (x * 600) / 1000;
    y = (y * 900) / 1000;
    pp.requestFocus(true);
    pp.show(jPanel2, (x * 94) / 100, 0);

    pp1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 400) / 2;
        // The dialog is modal, so setVisible blocks until it closes and the shared fields can be
        // read right after it.
        JDialog jd = new get_2_date(null, "تاریخ فاکتور ", true, "");
        jd.setSize(400, 100);
        jd.setLocation(x, 300);
        jd.setVisible(true);
        // A blank start or end bound counts as cancel: no filter runs and the first row is
        // selected again.
        if (pub_var.rcvd.trim().length() == 0 || pub_var.wrtd.trim().length() == 0) {
          item_no = 0;
          jdbtable1.changeSelection(0, 0, false, true);
          return;
        }
        // Each range is added to the title; with bounds A and B an empty title becomes "A to B",
        // and a later range C, D makes it "A to B/C to D".
        if (inee.getTitle().trim().length() == 0) {
          inee.setTitle(pub_var.rcvd + " to " + pub_var.wrtd);
        }
        else {
          inee.setTitle(inee.getTitle() + "/" + pub_var.rcvd + " to " +
                        pub_var.wrtd);
        }
        item_no = 1;
        fil_ter(pub_var.rcvd, pub_var.wrtd);
      }
    });
  } // end of get_f2

  /**
   * On the first call it reloads the data, sets f2_zade and calls itself once so the filter runs
   * on that data. Later calls delete rows whose factdate falls outside code1 to code2, inclusive,
   * so ranges narrow the list cumulatively. It then selects the last row and recomputes totals.
   */
  private void fil_ter(String code1, String code2) {
    boolean sw = true;
    // tot_mab is blanked first and filled again by calcul_jam at the end.
    tot_mab.setText(" ");

    switch (item_no) {
      case 1:
        if (f2_zade) {
          if (qds_help.rowCount() >= 1) {
            sw = true;
            qds_help.first();
            while (sw) {
              // Dates are compared as text, so code1 and code2 must use the same fixed-width
              // format as factdate for text order to match date order.
              if (qds_help.getString("factdate").trim().
                  compareToIgnoreCase(code1) >= 0 &&
                  qds_help.getString("factdate").trim().
                  compareToIgnoreCase(code2) <= 0) {
                sw = qds_help.next();
              }
              else {
                // The loop does not call next after a delete and relies on the deletion to bring
                // the following row under the cursor; it ends when next fails or no rows are left.
                qds_help.deleteRow();
                if (qds_help.rowCount() == 0) {
                  sw = false;
                }
              }
            }
          }
        }
        else {
          read_data(code1, code2);
          f2_zade = true;
          fil_ter(code1, code2);
          return;
        }
        f2_zade = true;
        break;
    }
    // Moves to the last remaining row and selects it in the grid, when any row is left.
    if (qds_help.rowCount() >= 1) {
      qds_help.last();
      jdbtable1.changeSelection(qds_help.row(), 0, false, true);
    }
    calcul_jam();
  } // end of fil_ter

  /**
   * Adds up amount and count over every row now in qds_help and shows both in the totals bar; with
   * no rows the labels show 0.
   */
  private void calcul_jam() {
    BigDecimal tmab = new BigDecimal(0);
    BigDecimal tted = new BigDecimal(0);
    boolean sw = true;
    if (qds_help.getRowCount() == 0) {
      sw = false;
    }
    qds_help.first();
    while (sw) {
      tmab = tmab.add(qds_help.getBigDecimal("mablagh"));
      tted = tted.add(qds_help.getBigDecimal("tedad"));
      sw = qds_help.next();
    }
    tot_mab.setText(nf.format(tmab));
    tot_ted.setText(nf.format(tted));
  }
}
