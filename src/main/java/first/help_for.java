/*
 * Shows a modal list of invoices from one of seven tables, one row per invoice number, with that
 * invoice's line rows summed into a count and an amount, and lets the user filter, mark, renumber,
 * export and pick an invoice. The constructor maps kodom to a table name and calls jbInit. jbInit
 * opens the progress dialog pw, loads every invoice through read_data with item_no 0, then builds
 * the columns, renderers, footer totals and listeners. The popup from get_f2 sets item_no and
 * calls fil_ter, which either reloads through read_data or deletes non-matching rows from qds_help
 * in memory, then refreshes the footer through calcul_jam. qds_help, item_no, f2_zade, pw and the
 * scratch x and y are shared by these methods, and read_data needs pw to exist first because it
 * repaints it throughout. Pressing Enter on a row leaves its factno in pub_var.temp_int before
 * exit_proc disposes the dialog.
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
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import office.word_excell;

import teltevia.chap_help;

import variables.pub_var;

public class help_for extends JDialog

{
  /**
   * Number of rows that PageUp and PageDown move the cursor: each key makes 16 single prior() or
   * next() steps on qds_help.
   */
  int line_per_page = 16;
  /**
   * rowno and colno are written by every renderer below whenever it paints a selected cell.
   * item_no picks the invoice-number query in read_data and the filter branch in fil_ter; 0 means
   * all invoices.
   */
  int rowno = 0, colno = 0, item_no = 0;
  /**
   * Stays false until filter kind 1, 2 or 8 has reloaded data through read_data. After that, those
   * kinds narrow the rows already in qds_help instead of querying again, so consecutive filters
   * combine.
   */
  boolean f2_zade = false;
  /**
   * tru is the value boolean_render compares a cell against to decide whether to show the tick
   * mark.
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
   * Alias of the dialog, so that code inside the anonymous listeners, where this is the listener,
   * can set the title or dispose the dialog.
   */
  JDialog inee = this;
  NumberFormat nf = NumberFormat.getInstance();
  /**
   * Footer labels. read_data and calcul_jam fill tot_mab, tot_ted and tot_ava with formatted sums;
   * fil_ter blanks tot_mab before it filters.
   */
  JLabel tot_tak = new JLabel(""), tot_mab = new JLabel(""),
      tot_ted = new JLabel(""), tot_ava = new JLabel("");
  /**
   * Column objects built once in jbInit. The header listener and read_data install these same
   * objects again, so a renderer or editor set on them stays attached after each layout reset.
   */
  TableColumn c_vaziat, c_ebtal, c_takhfif, c_eslah, c_mablagh, c_tedad,
      c_avarez, c_saheb_nam, c_saheb_hes, c_factdate, c_factno, c_noe_factor,
      c_user_nam, c_user_date;
  /**
   * abi_brith is the background every renderer gives a selected cell.
   */
  Color abi = new Color(0, 0, 160), abi_brith = new Color(205, 205, 255);
  /**
   * Scratch values for screen-based sizes, overwritten many times in jbInit and again in get_f2.
   * Read them just after they are set.
   */
  int x = 0, y = 0;
  /**
   * Table name concatenated into SQL. The surrounding spaces keep it apart from the keywords on
   * either side; trim() is used where the padding must not appear, as in the
   * getInt(file_name.trim()) column lookup.
   */
  String file_name = "";
  /**
   * Selects the table and the column layout. Only value 1 gets the ten-column view with the status
   * and code columns; every other value gets the six-column view.
   */
  int kodom = 0;
  /**
   * Progress dialog that read_data and fil_ter repaint during long loops. fil_ter replaces it with
   * a new one on each call.
   */
  JDialog pw = null;

  /**
   * Takes the table selector kodom_param and builds the whole dialog, including the first data
   * load.
   */
  public help_for(Frame parent, String title, boolean modal,
      int kodom_param)

  {
    super(parent, title, modal);
    kodom = kodom_param;
    // Values 1 to 7 each pick a table; any other value leaves file_name empty, and the SQL built
    // from it then names no table.
    switch (kodom) {
      case 1:
        file_name = " forosh ";
        break;
      case 2:
        file_name = " bforosh ";
        break;
      case 3:
        file_name = " kharid ";
        break;
      case 4:
        file_name = " bkharid ";
        break;
      case 5:
        file_name = " enteghal ";
        break;
      case 6:
        file_name = " pish_for ";
        break;
      case 7:
        file_name = " kharid_kha ";
        break;
    }
    // pack() sits in the same try, so if jbInit throws, the stack trace is printed and the dialog
    // is never packed.
    try {
      jbInit();
      pack();
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Builds the dialog in this order: progress dialog, data load, table styling, columns, footer
   * labels and buttons, listeners, renderers. The columns must exist before the renderers at the
   * end are attached to them.
   */
  private void jbInit() throws Exception

  {
    scrollPane1.setBackground(pub_var.jigari.brighter());
    scrollPane1.getViewport().setBackground(pub_var.jigari);
    jdbtable1.setBackground(pub_var.abi);
    jpanel1.setLayout(borderLayout1);
    getContentPane().add(jpanel1);

    // pw is created and shown before read_data, because read_data calls pw.update on every pass.
    // update(getGraphics()) paints right away, since the event thread stays busy until loading
    // finishes and would not repaint on its own.
    pw = new please_wait(null, "خواندن اطلاعات", false);
    pw.setVisible(true);
    pw.update(pw.getGraphics());
    // With item_no 0, read_data lists every invoice number of 1 or more from the table.
    item_no = 0;
    read_data("", "");

    // The rows are inserted in invoice-number order and then resorted by factdate. That sorted
    // order is the one the renumber button walks.
    pub_var.sort_table(qds_help, "factdate");
    pw.dispose();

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

    // Here x is the full screen width in pixels. For a 1280-pixel screen, the status column gets
    // 1280/20 = 64 and the amount column 1280/7 = 182.
    x = Toolkit.getDefaultToolkit().getScreenSize().width;

    // Each TableColumn index matches the column's position in the kodom 1 select in read_data: 0
    // is vaziat, 9 is factno.
    c_vaziat = new TableColumn(0);
    c_vaziat.setHeaderValue("وضعیت");
    c_vaziat.setPreferredWidth(x / 20);

    c_takhfif = new TableColumn(1);
    c_takhfif.setHeaderValue("کد ارسال ");
    c_takhfif.setPreferredWidth(x / 12);

    c_eslah = new TableColumn(2);
    c_eslah.setHeaderValue("کد اصلاحیه");
    c_eslah.setPreferredWidth(x / 12);

    c_ebtal = new TableColumn(3);
    c_ebtal.setHeaderValue("کد ابطال");
    c_ebtal.setPreferredWidth(x / 12);

    c_avarez = new TableColumn(4);
    c_avarez.setHeaderValue("عوارض");
    c_avarez.setPreferredWidth(x / 10);

    c_mablagh = new TableColumn(5);
    c_mablagh.setHeaderValue("مبلغ");
    c_mablagh.setPreferredWidth(x / 7);

    c_tedad = new TableColumn(6);
    c_tedad.setHeaderValue("تعداد");
    c_tedad.setPreferredWidth(100);

    c_saheb_nam = new TableColumn(7);
    c_saheb_nam.setHeaderValue("مشتری");
    c_saheb_nam.setPreferredWidth((x / 5) + 5);

    c_factdate = new TableColumn(8);
    c_factdate.setHeaderValue("تاریخ");
    c_factdate.setPreferredWidth(x / 12);

    c_factno = new TableColumn(9);
    c_factno.setHeaderValue("شماره");
    c_factno.setPreferredWidth(70);

    // The kodom 1 select in read_data returns 18 columns. The ten shown here come first, and
    // indices 10 to 17 (en_date through amany) are hidden.
    if (kodom == 1) {
      jdbtable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9},
          new TableColumn[] {c_vaziat, c_takhfif, c_eslah, c_ebtal, c_avarez, c_mablagh, c_tedad, c_saheb_nam,
              c_factdate, c_factno}));
      jdbtable1.setHiddenColumns(new int[] {10, 11, 12, 13, 14, 15, 16, 17});
    } else {
      // The other select returns 12 columns starting with mablagh, so this layout starts from
      // c_mablagh and hides indices 8 to 11.
      jdbtable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {0, 1, 2, 3, 4, 5},
          new TableColumn[] {c_mablagh, c_tedad, c_saheb_nam, c_factdate, c_factno, c_noe_factor}));
      jdbtable1.setHiddenColumns(new int[] {8, 9, 10, 11});
    }

    // Ends any cell edit that may be in progress, so the table starts out in navigation mode.
    jdbtable1.removeEditor();

    scrollPane1.getViewport().add(jdbtable1);
    scrollPane1.setVerticalScrollBarPolicy(
        JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    scrollPane1.setHorizontalScrollBarPolicy(
        JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

    jpanel1.setBackground(Color.LIGHT_GRAY);
    jPanel2.setBackground(Color.LIGHT_GRAY);

    tot_tak.setOpaque(true);
    tot_tak.setFont(pub_var.adad25);
    tot_tak.setPreferredSize(new Dimension(400, 30));
    tot_tak.setForeground(Color.BLACK);
    tot_tak.setBackground(Color.orange.darker());

    tot_tak.setHorizontalAlignment(SwingConstants.RIGHT);
    tot_tak.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

    tot_mab.setOpaque(true);
    tot_mab.setFont(pub_var.adad21);
    tot_mab.setPreferredSize(new Dimension(400, 30));
    tot_mab.setForeground(Color.BLACK);
    tot_mab.setBackground(Color.orange.darker());

    tot_mab.setHorizontalAlignment(SwingConstants.RIGHT);
    tot_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

    tot_ted.setOpaque(true);
    tot_ted.setFont(pub_var.adad21);
    tot_ted.setPreferredSize(new Dimension(150, 30));
    tot_ted.setForeground(Color.BLACK);
    tot_ted.setBackground(Color.orange.darker());

    tot_ted.setHorizontalAlignment(SwingConstants.RIGHT);
    tot_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    tot_ava.setOpaque(true);
    tot_ava.setFont(pub_var.adad21);
    tot_ava.setPreferredSize(new Dimension(150, 30));
    tot_ava.setForeground(Color.BLACK);
    tot_ava.setBackground(Color.orange.darker());

    tot_ava.setHorizontalAlignment(SwingConstants.RIGHT);
    tot_ava.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

    // Footer geometry is based on 60 % of the screen width and 90 % of its height. For 1280 x 1024
    // that gives x = 768 and y = 921, a footer height of 921/13 = 70, and tot_ava at 768*56/100 -
    // 25 = 405.
    x = pub_var.Scr_Size.width;
    y = pub_var.Scr_Size.height;

    x = (x * 600) / 1000;
    y = (y * 900) / 1000;

    jPanel2.setLayout(new XYLayout(x, y / 13));
    jPanel2.add(tot_ava, new XYConstraints((x * 56) / 100 - 25, y / 30 - 15, x / 6, -1));
    jPanel2.add(tot_mab, new XYConstraints((x * 74) / 100 + 15 - 45, y / 30 - 15, x / 4 - 10,
        -1));
    jPanel2.add(tot_ted, new XYConstraints((x * 102) / 100 + 15 - 75, y / 30 - 15, x / 8, -1));

    JLabel jbl1 = new JLabel("بازنویسی شماره");
    jbl1.setBorder(BorderFactory.createRaisedBevelBorder());
    jbl1.setFont(pub_var.times_plain20);
    jbl1.setHorizontalAlignment(SwingConstants.CENTER);

    // x is reset to the full screen width, so the renumber label sits at 85 % of the screen rather
    // than 85 % of the scaled panel width.
    x = pub_var.Scr_Size.width;
    jPanel2.add(jbl1, new XYConstraints((x * 85) / 100, y / 30 - 15, x / 9, -1));
    // Renumbers invoices in display order. Each row's lines get new_factno 1, 2, 3 and so on, and
    // only afterwards does one statement copy new_factno into factno. The two steps keep a new
    // number that equals a not-yet-visited old number from making later where factno= updates hit
    // rows already renumbered. For display order 5, 3, the lines of 5 get 1 and the lines of 3 get
    // 2 before any factno changes.
    jbl1.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        int tf = 1;
        String sx = "";
        qds_help.first();
        while (qds_help.inBounds()) {
          try {
            sx = "update " + file_name + " set new_factno=" + tf + " where factno=" + qds_help.getInt("factno");
            pub_var.stmt_data.execute(sx);
            // tf is incremented only after a successful update, so a row whose update fails does
            // not use up a number.
            tf++;

          } catch (SQLException ex) {
          }

          qds_help.next();
        }

        try {
          // row_id>=1 is the condition that copies new_factno into factno in one pass.
          pub_var.stmt_data.execute("update " + file_name + " set factno=new_factno where row_id>=1");
        } catch (SQLException expp) {
        }

        JOptionPane.showMessageDialog(null, "لطفا پس از اتمام بازنویسی در منوی اصلی بخش امکانات مورد سازماندهی را انتخاب نمائید");
        // The dialog closes without reloading, so the old numbers are never shown after a
        // renumber.
        inee.dispose();
      }

    });

    // editor for the status column: Enter writes the typed status back to the invoice
    final JTextField tf_vaz = new JTextField();
    // Editor for the status column, which only the kodom 1 layout shows. That is why the update
    // names the forosh table directly instead of file_name.
    tf_vaz.setBackground(Color.yellow);
    tf_vaz.setForeground(Color.black);
    tf_vaz.setHorizontalAlignment(SwingConstants.LEFT);
    tf_vaz.setFont(pub_var.adad25.deriveFont(23.0f));
    tf_vaz.setOpaque(true);
    tf_vaz.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        // Acts only on Enter, and only when the row's stored vaziat is non-blank; rows with an
        // empty status ignore Enter in this editor.
        if (qds_help.getString("vaziat").trim().length() != 0 && e.getKeyCode() == KeyEvent.VK_ENTER) {
          int rr = qds_help.getRow();
          try {
            // The typed text is bound as a parameter and written to every line row with the
            // current factno. A database error is shown in a message box.
            PreparedStatement ps = pub_var.stmt_data.getConnection().prepareStatement(
                "update forosh set vaziat=? where factno=?");
            ps.setString(1, tf_vaz.getText().trim());
            ps.setInt(2, qds_help.getInt("factno"));
            ps.execute();
            ps.close();
          } catch (Exception exp) {
            JOptionPane.showMessageDialog(null, exp.getMessage());
          }
          // Puts the dataset cursor back on the row that was being edited.
          qds_help.goToRow(rr);
        }
      }

      public void keyTyped(KeyEvent e) {
      }

      public void keyReleased(KeyEvent e) {
      }
    });
    DefaultCellEditor dce_vaz = new DefaultCellEditor(tf_vaz);
    c_vaziat.setCellEditor(dce_vaz);

    JLabel jbl_exc = new JLabel("\u00a0\u00a0Excel خروجی\u00a0\u00a0");
    jbl_exc.setBorder(BorderFactory.createRaisedBevelBorder());
    jbl_exc.setFont(pub_var.times_plain20);
    jbl_exc.setBackground(Color.white);
    jbl_exc.setHorizontalAlignment(SwingConstants.CENTER);

    x = pub_var.Scr_Size.width;
    jPanel2.add(jbl_exc, new XYConstraints(50, y / 30 - 15, x / 9, -1));

    // show_excell leaves qds_help's cursor past its last row, so the cursor is moved back to the
    // first row when the list is not empty.
    jbl_exc.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        show_excell(qds_help);
        if (qds_help.getRowCount() >= 1) {
          qds_help.first();
        }
      }

    });

    JLabel jbl2 = new JLabel("فیلتر فاکتورها");
    jbl2.setBorder(BorderFactory.createRaisedBevelBorder());
    jbl2.setFont(pub_var.times_plain20);
    jbl2.setHorizontalAlignment(SwingConstants.CENTER);
    jbl2.setBackground(Color.orange.darker());

    x = pub_var.Scr_Size.width;
    jPanel2.add(jbl2, new XYConstraints((x * 70) / 100, y / 30 - 15, x / 9, -1));

    // The filter label and the F2 key both open the same popup through get_f2.
    jbl2.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        get_f2();
      }

      public void mousePressed(MouseEvent e) {
      }

      public void mouseReleased(MouseEvent e) {
      }

      public void mouseEntered(MouseEvent e) {
      }

      public void mouseExited(MouseEvent e) {
      }

    });

    // jpanel1 was already added to the content pane in CENTER position. Adding it again moves it
    // to NORTH, which leaves CENTER free for the scroll pane.
    getContentPane().add(jpanel1, BorderLayout.NORTH);
    getContentPane().add(scrollPane1, BorderLayout.CENTER);
    getContentPane().add(jPanel2, BorderLayout.SOUTH);

    jdbtable1.setOpaque(true);
    scrollPane1.setOpaque(true);
    jpanel1.setOpaque(true);
    jPanel2.setOpaque(true);

    // Every header click reinstalls the same column descriptor and hidden-column list that jbInit
    // and read_data set for this kodom.
    jdbtable1.getTableHeader().addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (kodom == 1) {
          jdbtable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, new TableColumn[] {
              c_vaziat, c_takhfif, c_eslah, c_ebtal, c_avarez, c_mablagh, c_tedad, c_saheb_nam, c_factdate, c_factno}));
          jdbtable1.setHiddenColumns(new int[] {10, 11, 12, 13, 14, 15, 16, 17});

        } else {
          jdbtable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {0, 1, 2, 3, 4, 5}, new TableColumn[] {c_mablagh, c_tedad,
              c_saheb_nam, c_factdate, c_factno, c_noe_factor}));
          jdbtable1.setHiddenColumns(new int[] {8, 9, 10, 11});

        }

      }

    });

    jdbtable1.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {

          // getRow is zero-based, so rowCount - 1 is the last row. Consuming Down there keeps the
          // key from reaching the table's own handling.
          case KeyEvent.VK_DOWN:
            if (qds_help.getRow() == qds_help.getRowCount() - 1)

            {
              e.consume();
            }
            break;

          // Hands the chosen invoice number to the caller through pub_var.temp_int and closes the
          // dialog. On an empty list, Enter does nothing.
          case KeyEvent.VK_ENTER:

            if (qds_help.rowCount() != 0) {
              pub_var.temp_int = qds_help.getInt("factno");
              exit_proc();
            }

            break;
          // Escape closes the dialog without writing pub_var.temp_int.
          case KeyEvent.VK_ESCAPE:
            exit_proc();
            break;

          case KeyEvent.VK_F2:
            e.consume();
            get_f2();
            break;
          // chap_help receives kodom through pub_var.temp_int, plus the dataset and the current
          // filter kind. It is modal, so the rewind to the first row runs after it closes.
          case KeyEvent.VK_F8:
            pub_var.temp_int = kodom;

            JDialog chap = new chap_help(null, "", true, qds_help, item_no);
            chap = null;
            qds_help.first();


            break;

          // Each PageUp or PageDown moves line_per_page single rows through the dataset rather
          // than scrolling the view.
          case KeyEvent.VK_PAGE_UP:
            e.consume();

            for (int j = 1; j <= line_per_page; j++) {
              qds_help.prior();
            }

            break;
          case KeyEvent.VK_PAGE_DOWN:
            e.consume();

            for (int j = 1; j <= line_per_page; j++) {
              qds_help.next();
            }

            break;

          case KeyEvent.VK_HOME:
            e.consume();
            if (qds_help.getRowCount() >= 1) {
              qds_help.first();
            }
            break;

          case KeyEvent.VK_END:

            e.consume();

            if (qds_help.getRowCount() >= 1) {
              qds_help.last();
            }

            break;

          // Space toggles the tasv mark. A blank value becomes pub_var.tick and anything else
          // becomes a single space, both in qds_help and in every line row of that invoice. If the
          // database update fails, the in-memory value is still changed. The cursor then advances
          // unless it is on the last row, so repeated Space presses mark consecutive rows.
          case KeyEvent.VK_SPACE:
            e.consume();
            if (qds_help.getString("tasv").trim().length() == 0) {
              qds_help.setString("tasv", pub_var.tick);
              try {
                pub_var.stmt_data.execute("update " + file_name + " set tasv='" +
                    pub_var.tick + "' where factno=" + qds_help.getInt("factno"));
              } catch (Exception ee) {

              }
            } else {
              qds_help.setString("tasv", " ");
              try {

                pub_var.stmt_data.execute("update " + file_name +
                    " set tasv=' ' where factno=" + qds_help.getInt("factno"));
              } catch (Exception ee) {

              }

            }

            if (qds_help.getRow() < qds_help.getRowCount() - 1)
              qds_help.next();

            break;
        }

      }
    });

    // The status and the three code columns appear only in the kodom 1 layout, so their renderers
    // are attached only in that case.
    if (kodom == 1)

    {
      JLabel vaz_lable = new JLabel(" ");
      c_vaziat.setCellRenderer(new PersianRender(vaz_lable));

      JLabel tak_lable = new JLabel(" ");
      c_takhfif.setCellRenderer(new english_render(tak_lable));

      JLabel eslah_lable = new JLabel(" ");
      c_eslah.setCellRenderer(new english_render(eslah_lable));

      JLabel marj_lable = new JLabel(" ");
      c_ebtal.setCellRenderer(new english_render(marj_lable));
    }

    // The amount, levy and count columns go through MablaghRender, which adds number grouping.
    // Date and factno go through AdadRender and AdadRender_chap, which show the text as is.
    JLabel mab_lable = new JLabel(" ");
    c_mablagh.setCellRenderer(new MablaghRender(mab_lable));

    JLabel ava_lable = new JLabel(" ");
    c_avarez.setCellRenderer(new MablaghRender(ava_lable));

    JLabel ted_lable = new JLabel(" ");
    c_tedad.setCellRenderer(new MablaghRender(ted_lable));

    JLabel saheb_nam_lable = new JLabel(" ");
    c_saheb_nam.setCellRenderer(new PersianRender(saheb_nam_lable));

    JLabel factdate_lable = new JLabel(" ");
    c_factdate.setCellRenderer(new AdadRender(factdate_lable));

    JLabel factno_lable = new JLabel(" ");
    c_factno.setCellRenderer(new AdadRender_chap(factno_lable));

    // Closing the window goes through exit_proc just as Escape does. Each activation hands focus
    // back to the table so that its key listener receives keystrokes.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        exit_proc();
      }

      public void windowActivated(WindowEvent e) {

        jdbtable1.requestFocus(true);

      }

    });

  }

  /**
   * Renderer for text columns. One JLabel is reused for every cell, so each call has to set the
   * text and both colours again. Text is right-to-left and right-aligned with a leading space; a
   * null value shows blanks.
   */
  public class PersianRender
      implements TableCellRenderer {
    JLabel n_lable;

    public PersianRender(JLabel in_lable) {
      n_lable = in_lable;
      n_lable.setOpaque(true);
      n_lable.setFont(pub_var.times_plain18);
      n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
      n_lable.setHorizontalAlignment(SwingConstants.RIGHT);

    }

    public Component getTableCellRendererComponent(JTable table, Object val,
        boolean isSelected, boolean hasFocus, int row, int column) {
      if (val != null && val.toString() != null) {
        n_lable.setText(" " + val.toString());

      } else {
        n_lable.setText("          ");

      }

      // Selected cells get black on abi_brith and record their row, and their column when focused,
      // into the shared rowno and colno. All other cells get yellow on pub_var.jigari.
      if (isSelected) {
        n_lable.setForeground(Color.black);
        n_lable.setBackground(abi_brith);

        rowno = row;
        if (hasFocus)
          colno = column;
      } else {
        n_lable.setForeground(Color.yellow);
        n_lable.setBackground(pub_var.jigari);
      }

      return n_lable;
    }

  }

  /**
   * Renderer for the three code columns: centered, with a 10-point font derived from
   * pub_var.times_bold12. Apart from font and alignment, it paints the same way as PersianRender.
   */
  public class english_render
      implements TableCellRenderer {
    JLabel e_lable;

    public english_render(JLabel en_lable) {
      e_lable = en_lable;
      e_lable.setOpaque(true);
      e_lable.setFont(pub_var.times_bold12.deriveFont(10.0f));
      e_lable.setHorizontalAlignment(SwingConstants.CENTER);

    }

    public Component getTableCellRendererComponent(JTable table, Object val,
        boolean isSelected, boolean hasFocus, int row, int column) {
      if (val != null && val.toString() != null) {
        e_lable.setText(val.toString());
      } else {
        e_lable.setText("              ");
      }

      if (isSelected) {
        e_lable.setForeground(Color.black);
        e_lable.setBackground(abi_brith);

        rowno = row;
        if (hasFocus)
          colno = column;
      } else {
        e_lable.setForeground(Color.yellow);
        e_lable.setBackground(pub_var.jigari);
      }

      return e_lable;
    }

  }

  /**
   * Shows pub_var.tick when the value equals Boolean true, and a single space for false, any other
   * value, or null.
   */
  public class boolean_render
      implements TableCellRenderer {
    JLabel e_lable;

    public boolean_render(JLabel en_lable) {
      e_lable = en_lable;
      e_lable.setOpaque(true);
      e_lable.setFont(pub_var.farsi21);
      e_lable.setHorizontalAlignment(SwingConstants.CENTER);

    }

    public Component getTableCellRendererComponent(JTable table, Object val,
        boolean isSelected, boolean hasFocus, int row, int column) {
      if (val != null && val.toString() != null) {
        if (val.equals(tru)) {
          e_lable.setText(pub_var.tick);
        } else {
          e_lable.setText(" ");
        }
      } else {
        e_lable.setText(" ");
      }

      if (isSelected) {
        e_lable.setForeground(Color.black);
        e_lable.setBackground(abi_brith);

        rowno = row;
        if (hasFocus)
          colno = column;
      } else {
        e_lable.setForeground(Color.yellow);
        e_lable.setBackground(pub_var.jigari);
      }

      return e_lable;
    }

  }

  /**
   * Renderer for numeric columns. The cell text is parsed as a double and reformatted with the
   * shared NumberFormat in the default locale. For example, 1234567.5 becomes "1,234,567.5 " under
   * an English locale. A null value is replaced by spaces, which trim to nothing, so it skips
   * formatting.
   */
  public class MablaghRender
      implements TableCellRenderer {
    JLabel d_lable;

    public MablaghRender(JLabel in_lable) {
      d_lable = in_lable;
      d_lable.setOpaque(true);
      d_lable.setFont(pub_var.adad21);
      d_lable.setHorizontalAlignment(SwingConstants.RIGHT);

    }

    public Component getTableCellRendererComponent(JTable table, Object val,
        boolean isSelected, boolean hasFocus, int row, int column) {
      if (val != null && val.toString() != null) {
        d_lable.setText(val.toString());
      } else {
        d_lable.setText("          ");
      }

      if (d_lable.getText().trim().length() != 0) {
        d_lable.setText(nf.format(Double.valueOf(d_lable.getText())) + " ");
      }

      if (isSelected) {
        d_lable.setForeground(Color.black);
        d_lable.setBackground(abi_brith);

        rowno = row;
        if (hasFocus)
          colno = column;
      } else {
        d_lable.setForeground(Color.yellow);
        d_lable.setBackground(pub_var.jigari);
      }

      return d_lable;
    }

  }

  /**
   * Centered plain-text renderer in pub_var.adad21, used for the date column.
   */
  public class AdadRender
      implements TableCellRenderer {
    JLabel a_lable;

    public AdadRender(JLabel in_lable) {
      a_lable = in_lable;
      a_lable.setOpaque(true);
      a_lable.setFont(pub_var.adad21);
      a_lable.setHorizontalAlignment(SwingConstants.CENTER);

    }

    public Component getTableCellRendererComponent(JTable table, Object val,
        boolean isSelected, boolean hasFocus, int row, int column) {
      if (val != null && val.toString() != null) {
        a_lable.setText(val.toString());
      } else {
        a_lable.setText("          ");
      }

      if (isSelected) {
        a_lable.setForeground(Color.black);
        a_lable.setBackground(abi_brith);

        rowno = row;
        if (hasFocus)
          colno = column;
      } else {
        a_lable.setForeground(Color.yellow);
        a_lable.setBackground(pub_var.jigari);
      }

      return a_lable;
    }

  }

  /**
   * Left-aligned plain-text renderer in the larger pub_var.adad23 font, used for the
   * invoice-number column.
   */
  public class AdadRender_chap
      implements TableCellRenderer {
    JLabel a_lable;

    public AdadRender_chap(JLabel in_lable) {
      a_lable = in_lable;
      a_lable.setOpaque(true);
      a_lable.setFont(pub_var.adad23);
      a_lable.setHorizontalAlignment(SwingConstants.LEFT);

    }

    public Component getTableCellRendererComponent(JTable table, Object val,
        boolean isSelected, boolean hasFocus, int row, int column) {
      if (val != null && val.toString() != null) {
        a_lable.setText(val.toString());
      } else {
        a_lable.setText("          ");
      }

      if (isSelected) {
        a_lable.setForeground(Color.black);
        a_lable.setBackground(abi_brith);

        rowno = row;
        if (hasFocus)
          colno = column;
      } else {
        a_lable.setForeground(Color.yellow);
        a_lable.setBackground(pub_var.jigari);
      }

      return a_lable;
    }

  }

  /**
   * Rebuilds qds_help from scratch, in three stages. First it lists the invoice numbers chosen by
   * item_no into temp1, with cod1 and cod2 as the filter values. Next it loads all line rows with
   * a nonzero factno into temp2, ordered by factno. Finally it folds each listed invoice's lines
   * into one row of qds_help, binds the table, totals the footer and resets the columns.
   */
  private void read_data(String cod1, String cod2)

  {
    QueryDataSet temp1 = new QueryDataSet();

    // A fresh QueryDataSet replaces the old one. The table is not bound to the new one until
    // jdbtable1.setDataSet further down.
    qds_help.empty();
    qds_help.close();
    qds_help = new QueryDataSet();
    pw.update(pw.getGraphics());

    try {
      // The factno=-1 condition opens qds_help with the table's columns; rows are then added by
      // insertRow in the loop below. The kodom 1 column list matches the ten-column layout built
      // in jbInit.
      if (kodom == 1) {
        pub_var.query(qds_help,
            "select vaziat ,factno_kar_poshe ,factno_kar_poshe_eslah , factno_kar_poshe_ebtal ,avarez ,mablagh ,tedad ,saheb_nam ,factdate ,factno ,en_date ,noe_factor ,saheb_hes ,user_nam ,user_date ,mohlat ,tasv ,amany from " +
            file_name.trim() + " where factno=-1");
      } else {
        pub_var.query(qds_help,
            "select mablagh ,tedad ,saheb_nam ,factdate ,factno ,noe_factor ,saheb_hes ,user_nam ,user_date ,mohlat ,tasv ,amany  from " +
            file_name.trim() + " where factno=-1");

      }

      qds_help.open();

      qds_help.setRowId(qds_help.getColumn(0).getColumnName(), true);
    }
    catch (Exception ee) {
      System.out.println(ee.getStackTrace());
    }

    try {

      // Each case leaves a one-column list of distinct factno values in temp1. Cases that take
      // user text (1, 2 and 5) go through load_factnos, so that text is bound as a parameter.
      switch (item_no) {
        case 0:
          pw.update(pw.getGraphics());

          pub_var.query(temp1, "select * from shomareh ");
          temp1.open();
          temp1.setRowId(temp1.getColumn(0).getColumnName(), true);
          // Reads one value from the shomareh table, from the column named after this table.
          int maximo = temp1.getInt(file_name.trim());

          temp1.close();

          pw.update(pw.getGraphics());

          // Case 0 lists every invoice number of 1 or more.
          int from = 1;

          pub_var.query(temp1,
              "select distinct factno from " + file_name + "  where factno>=" +
              from);
          temp1.open();
          temp1.setRowId(temp1.getColumn(0).getColumnName(), true);

          break;

        case 1:

          pw.update(pw.getGraphics());

          // If the four characters pub_var.substr takes from position 11 of cod1 are non-blank and
          // not "0", the whole saheb_hes must equal cod1. Otherwise only the first ten characters
          // are compared, so every account under the same ten-character prefix matches.
          int last = 10;

          if (pub_var.substr(cod1, 11, 4).trim().length() != 0 &&
              pub_var.substr(cod1, 11, 4).trim().compareToIgnoreCase("0") != 0) {
            last = 14;
          } else {
            last = 10;
          }

          if (last == 10) {
            load_factnos(temp1, "substring(saheb_hes from 1 for 10)=?",
                pub_var.substr(cod1, 1, 10));
          } else {
            load_factnos(temp1, "saheb_hes=?", cod1);

          }
          temp1.open();
          temp1.setRowId(temp1.getColumn(0).getColumnName(), true);

          break;

        case 2:
          pw.update(pw.getGraphics());

          // Both bounds are bound as strings and are inclusive, so the comparison follows the
          // database's ordering of the factdate column.
          load_factnos(temp1, "factdate>=? AND factdate<=?", cod1, cod2);
          temp1.open();
          temp1.setRowId(temp1.getColumn(0).getColumnName(), true);

          break;

        case 3:
          pw.update(pw.getGraphics());

          // Cases 3 and 4 split on whether tasv (the Space-key mark) is non-blank or blank after
          // trimming.
          pub_var.query(temp1,
              "select distinct factno from " + file_name +
              " where  trim(tasv)<>''");
          temp1.open();
          temp1.setRowId(temp1.getColumn(0).getColumnName(), true);

          break;

        case 4:
          pw.update(pw.getGraphics());

          pub_var.query(temp1, "select distinct factno from " + file_name +
                        " where  trim(tasv)=''");
          temp1.open();
          temp1.setRowId(temp1.getColumn(0).getColumnName(), true);

          break;

        case 5:
          pw.update(pw.getGraphics());

          // Case 5 matches invoices by visit_hes. fil_ter's case 9 reaches it by switching item_no
          // to 5.
          load_factnos(temp1, "visit_hes=?", cod1);

          temp1.open();
          temp1.setRowId(temp1.getColumn(0).getColumnName(), true);

          break;
        case 6:
          pw.update(pw.getGraphics());

          // Case 6 lists every distinct number, 0 included; the rows are narrowed afterwards in
          // fil_ter.
          pub_var.query(temp1, "select distinct factno from " + file_name);

          temp1.open();
          temp1.setRowId(temp1.getColumn(0).getColumnName(), true);

          break;
        case 7:
          pw.update(pw.getGraphics());

          // Case 7 keeps invoices whose amany flag is false.
          pub_var.query(temp1,
              "select distinct factno from " + file_name +
              " where  amany=false");

          temp1.open();
          temp1.setRowId(temp1.getColumn(0).getColumnName(), true);

          break;

      }

      QueryDataSet temp2 = new QueryDataSet();

      // Only tables 1 and 3 are read with the status, code, levy and en_date columns. Of the two,
      // only kodom 1's qds_help has columns to receive them, which is why the inserts below check
      // kodom == 1.
      if (kodom == 1 || kodom == 3)

      {

        pub_var.query(temp2, "select vaziat , factno_kar_poshe ,factno_kar_poshe_eslah ,factno_kar_poshe_ebtal ,avarez ,mablagh ,tedad ,fi ,saheb_nam ,factdate ,factno ,en_date ,noe_factor ,saheb_hes ,user_nam ,user_date  ,mohlat ,tasv ,amany from " + file_name + " where factno<>0 order by factno");
      } else {
        pub_var.query(temp2, "select mohlat, tasv ,amany ,mablagh ,tedad ,fi ,saheb_nam ,factdate ,factno ,noe_factor ,saheb_hes ,user_nam ,user_date from " + file_name + " where factno<>0 order by factno");
      }

      temp2.open();
      // The line rows arrive sorted by factno, so all lines of one invoice are consecutive. The
      // scan below relies on that order.
      temp2.setRowId("factno", true);
      int temp_factno = 0;
      int tk = temp1.rowCount();
      String tvaz = "";
      BigDecimal t__ted = BigDecimal.ZERO,
          t__mab = BigDecimal.ZERO;
      String t__takh = "", t___takh = "", t____takh = "";
      BigDecimal t_ava = BigDecimal.ZERO;
      String t_moh = "", t_tasv = "";
      boolean t_ama = false;

      String t_s_nam = "", t_s_hes = "",
          t_factd = "", t_en = "";
      int t_fno = 0;
      String t_noe = "", t_un = "", t_ud = "";

      // For every listed number, temp2 is rescanned from its first row, so the work grows with the
      // number of invoices times the number of line rows.
      temp1.first();

      while (temp1.inBounds()) {
        pw.setTitle(temp1.row() + "   From   " + tk);
        pw.update(pw.getGraphics());

        temp_factno = temp1.getInt("factno");

        // Accumulators are reset per invoice. If an invoice has no line rows, the row inserted
        // below keeps these values: zero totals, empty text and factno 0.
        tvaz = "";
        t__mab = BigDecimal.ZERO;
        t__ted = BigDecimal.ZERO;
        t_ava = BigDecimal.ZERO;
        t_moh = "";
        t_tasv = "";
        t_ama = false;

        t_s_nam = "";

        t_s_hes = "";
        t_factd = "";
        t_en = "";
        t_fno = 0;
        t_noe = "";
        t_un = "";
        t_ud = "";

        temp2.first();
        // Skips forward to the first line row of the current invoice.
        while (temp2.inBounds() && temp2.getInt("factno") != temp_factno) {
          temp2.next();
        }

        while (temp2.inBounds() && temp2.getInt("factno") == temp_factno) {
          // vaziat, the tax references, avarez and en_date are only in the select of kodom 1 and 3
          if (kodom == 1 || kodom == 3) {
          tvaz = temp2.getString("vaziat");
          t__takh = temp2.getString("factno_kar_poshe");
          t___takh = temp2.getString("factno_kar_poshe_ebtal");
          t____takh = temp2.getString("factno_kar_poshe_eslah");
          t_ava = temp2.getBigDecimal("avarez");
          t_en = temp2.getString("en_date");
          }
          // tedad is summed, and the amount is the sum of fi times tedad over the lines. For lines
          // (fi 1000, tedad 2) and (fi 500, tedad 3), tedad is 5 and mablagh is 2000 + 1500 =
          // 3500. The text fields keep the last line's values.
          t__ted = t__ted.add(temp2.getBigDecimal("tedad"));
          t__mab = t__mab.add(temp2.getBigDecimal("fi").multiply(
              temp2.getBigDecimal("tedad")));

          t_moh = temp2.getString("mohlat");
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
        }

        pw.update(pw.getGraphics());
        // A row is inserted for each listed number whenever temp2 holds any line rows at all,
        // whether or not that number matched.
        if (temp2.rowCount() >= 1) {
          pw.update(pw.getGraphics());
          temp2.first();
          qds_help.insertRow(false);
          if (kodom == 1)
            qds_help.setString("vaziat", tvaz);
          qds_help.setString("mohlat", t_moh);
          qds_help.setString("tasv", t_tasv);
          qds_help.setBoolean("amany", t_ama);
          if (kodom == 1) {
            qds_help.setString("factno_kar_poshe", t__takh);
            qds_help.setString("factno_kar_poshe_ebtal", t___takh);
            qds_help.setString("factno_kar_poshe_eslah", t____takh);
            qds_help.setBigDecimal("avarez", t_ava);

          }

          qds_help.setBigDecimal("mablagh", t__mab);

          qds_help.setBigDecimal("tedad", t__ted);

          qds_help.setString("saheb_nam", t_s_nam);

          qds_help.setString("saheb_hes", t_s_hes);
          qds_help.setString("factdate", t_factd);
          if (kodom == 1)
            qds_help.setString("en_date", t_en);
          qds_help.setInt("factno", t_fno);
          qds_help.setString("noe_factor", t_noe);
          qds_help.setString("user_nam", t_un);
          qds_help.setString("user_date", t_ud);

        }

        temp1.next();
        pw.update(pw.getGraphics());
      } // while

      // The table is bound only after all rows are in place, then the footer sums are taken over
      // the new rows.
      jdbtable1.setDataSet(qds_help);
      qds_help.open();

      qds_help.setRowId(qds_help.getColumn(0).getColumnName(), true);
      BigDecimal tam = new BigDecimal(0);

      BigDecimal tmab = new BigDecimal(0);
      BigDecimal tted = new BigDecimal(0);
      BigDecimal tava = new BigDecimal(0);

      qds_help.first();

      while (qds_help.inBounds()) {
        pw.update(pw.getGraphics());
        pw.update(pw.getGraphics());
        tmab = tmab.add(qds_help.getBigDecimal("mablagh"));
        tted = tted.add(qds_help.getBigDecimal("tedad"));
        // Levy is summed only for kodom 1, whose qds_help has an avarez column. For other tables
        // tot_ava shows zero.
        if (kodom == 1)
          tava = tava.add(qds_help.getBigDecimal("avarez"));

        qds_help.next();
      } // while

      tot_mab.setText(nf.format(tmab));
      tot_ted.setText(nf.format(tted));
      tot_ava.setText(nf.format(tava));

      pw.update(pw.getGraphics());

      // The column layout is reinstalled after setDataSet so that the custom columns and hidden
      // indices apply to the new dataset.
      if (kodom == 1) {
        jdbtable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, new TableColumn[] {
            c_vaziat, c_takhfif, c_eslah, c_ebtal, c_avarez, c_mablagh, c_tedad, c_saheb_nam, c_factdate, c_factno}));

        jdbtable1.setHiddenColumns(new int[] {10, 11, 12, 13, 14, 15, 16, 17});

      } else {
        jdbtable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {0, 1, 2, 3, 4, 5}, new TableColumn[] {c_mablagh, c_tedad,
            c_saheb_nam, c_factdate, c_factno, c_noe_factor}));
        jdbtable1.setHiddenColumns(new int[] {8, 9, 10, 11});
      }

      pw.update(pw.getGraphics());

    }

    catch (Exception ex) {
      JOptionPane.showMessageDialog(null, ex.getMessage());
    }
  }

  /**
   * Fills qds with a single factno column. It first opens qds through the factno=-1 query to get
   * the column, then runs the where fragment as a prepared statement, binding params as strings to
   * the ? marks in order, and inserts one row per result. For example, "factdate>=? AND
   * factdate<=?" with two strings binds them to positions 1 and 2. The statement is closed even if
   * execution throws, and the SQLException reaches read_data's handler.
   */
  private void load_factnos(QueryDataSet qds, String where, String... params) throws SQLException {
    pub_var.query(qds, "select distinct factno from " + file_name + " where factno=-1");
    qds.open();
    PreparedStatement ps = pub_var.stmt_data.getConnection().prepareStatement(
        "select distinct factno from " + file_name + " where " + where);
    try {
      for (int i = 0; i < params.length; i++) {
        ps.setString(i + 1, params[i]);
      }
      ResultSet rs = ps.executeQuery();
      while (rs.next()) {
        qds.insertRow(false);
        qds.setInt("factno", rs.getInt(1));
      }
      rs.close();
    } finally {
      ps.close();
    }
  }

  /**
   * Releases the dataset and the dialog's components before disposing, and is the single closing
   * path for Enter, Escape and the window close button.
   */
  public void exit_proc()

  {
    qds_help.close();

    inee.getContentPane().removeAll();
    this.dispose();
    System.gc();
  }

  /**
   * Builds and shows the filter popup. Each item sets item_no and calls fil_ter: items 1 to 5 use
   * kinds 1 to 5, the sixth uses 9, and the last two use 6 and 7. Most items append their
   * description to the dialog title with "/", so stacked filters stay visible; the last two
   * replace the title. JPopupMenu.show does not block, and clicks are handled on the same event
   * thread after this method returns, so the listeners added below are in place in time.
   */
  void get_f2() {
    JPopupMenu pp = new JPopupMenu();

    JMenuItem pp1 = new JMenuItem("فروشنده/خریدار");
    JMenuItem pp2 = new JMenuItem("تاریخ فاکتور");
    JMenuItem pp3 = new JMenuItem("ارسال نشده");
    JMenuItem pp4 = new JMenuItem("ناموفق");
    JMenuItem pp5 = new JMenuItem("منتظر");
    JMenuItem pp6 = new JMenuItem("ویریتور خاص");
    JMenuItem pp7 = new JMenuItem("فروش با عوارض");
    JMenuItem pp8 = new JMenuItem("فروش بدون عوارض");

    pp1.setFont(pub_var.times_plain20);
    pp2.setFont(pub_var.times_plain20);
    pp3.setFont(pub_var.times_plain20);
    pp4.setFont(pub_var.times_plain20);
    pp5.setFont(pub_var.times_plain20);
    pp6.setFont(pub_var.times_plain20);
    pp7.setFont(pub_var.times_plain20);
    pp8.setFont(pub_var.times_plain20);

    pp1.setBackground(pub_var.tosi);
    pp2.setBackground(pub_var.tosi);
    pp3.setBackground(pub_var.tosi);
    pp4.setBackground(pub_var.tosi);
    pp5.setBackground(pub_var.tosi);
    pp6.setBackground(pub_var.tosi);
    pp7.setBackground(pub_var.tosi);
    pp8.setBackground(pub_var.tosi);

    pp1.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    pp2.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    pp3.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    pp4.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    pp5.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    pp6.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    pp7.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    pp8.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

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
    pp.add(pp8);
    pp.addSeparator();

    x = pub_var.Scr_Size.width;
    y = pub_var.Scr_Size.height;

    pp.requestFocus(true);

    // The popup is placed relative to scrollPane1, at 71 % of the screen width and 400 pixels
    // above the screen height.
    pp.show(scrollPane1, ((x * 71) / 100), pub_var.Scr_Size.height - 400);

    pp1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // get_code is modal, so its results are already in pub_var.temp_str and pub_var.name_hesab
        // when setVisible returns. A blank code returns to item_no 0 and selects the first row
        // without filtering.
        int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 400) / 2;
        JDialog jd = new get_code(null, "کد خریدار/فروشنده", true);
        jd.setSize(400, 100);
        jd.setLocation(x, 300);
        jd.setVisible(true);

        if (pub_var.temp_str.trim().length() != 0) {
          if (inee.getTitle().trim().length() == 0)

          {
            inee.setTitle(pub_var.name_hesab);
          } else {
            inee.setTitle(inee.getTitle() + "/" +
                          pub_var.name_hesab);
          }

          item_no = 1;
          fil_ter(pub_var.temp_str, "");
        } else {
          item_no = 0;
          jdbtable1.changeSelection(0, 0, false, true);
        }
      }

    });

    pp2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 400) / 2;
        // get_2_date leaves the two bounds in pub_var.rcvd and pub_var.wrtd. The date filter runs
        // only when both are non-blank.
        JDialog jd = new get_2_date(null, "تاریخ فاکتور ", true, "");
        jd.setSize(400, 100);
        jd.setLocation(x, 300);
        jd.setVisible(true);

        if (pub_var.rcvd.trim().length() != 0 &&
            pub_var.wrtd.trim().length() != 0) {
          if (inee.getTitle().trim().length() == 0)

          {
            inee.setTitle(pub_var.rcvd + " to " + pub_var.wrtd);
          } else {
            inee.setTitle(inee.getTitle() + "/" + pub_var.rcvd + " to " +
                          pub_var.wrtd);
          }

          item_no = 2;
          fil_ter(pub_var.rcvd, pub_var.wrtd);
        } else {
          item_no = 0;
          jdbtable1.changeSelection(0, 0, false, true);

        }
      }

    });

    pp3.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (inee.getTitle().trim().length() == 0)

        {
          inee.setTitle("ارسال نشده  ");
        } else {
          inee.setTitle(inee.getTitle() + "/" + "ارسال نشده ");
        }

        item_no = 3;
        fil_ter("", "");

      }

    });

    pp4.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (inee.getTitle().trim().length() == 0)

        {
          inee.setTitle("ناموفق ");
        } else {
          inee.setTitle(inee.getTitle() + "/" + "ناموفق ");
        }

        item_no = 4;
        fil_ter("", "");

      }

    });

    pp5.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (inee.getTitle().trim().length() == 0)

        {
          inee.setTitle("منتظر");
        } else {
          inee.setTitle(inee.getTitle() + "/" + "منتظر");
        }

        item_no = 5;
        fil_ter("", "");

      }

    });

    // A visitor code is sent to fil_ter as kind 9, which reloads invoices by visit_hes instead of
    // narrowing the rows already loaded.
    pp6.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 400) / 2;
        JDialog jd = new get_code(null, "کد ویزیتور", true);
        jd.setSize(400, 100);
        jd.setLocation(x, 300);
        jd.setVisible(true);

        if (pub_var.temp_str.trim().length() != 0) {
          if (inee.getTitle().trim().length() == 0)

          {
            inee.setTitle(pub_var.name_hesab);
          } else {
            inee.setTitle(inee.getTitle() + "/" +
                          pub_var.name_hesab);
          }

          item_no = 9;
          fil_ter(pub_var.temp_str, "");
        } else {
          item_no = 0;
          jdbtable1.changeSelection(0, 0, false, true);
        }
      }

    });

    pp7.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        inee.setTitle("فروشهای با عوارض");

        item_no = 6;
        fil_ter("", "");

      }

    });

    pp8.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        inee.setTitle("فروشهای بدون عوارض");

        item_no = 7;
        fil_ter("", "");

      }

    });

  }

  /**
   * Applies filter kind item_no using code1 and code2. Kinds 1 and 2 reload through read_data the
   * first time and narrow in memory afterwards. Kinds 3, 4 and 5 always narrow in memory. Kinds 6
   * and 7 narrow when rows exist and reload otherwise. Kind 9 always reloads. The in-memory loops
   * rely on deleteRow leaving the cursor on the following row, so they advance with next() only
   * after keeping a row, and stop when next() reports the end or the set becomes empty.
   */
  private void fil_ter(String code1, String code2)

  {
    pw = new please_wait(null, "خواندن اطلاعات", false);
    pw.setVisible(true);
    pw.update(pw.getGraphics());

    int kr = -1;
    boolean sw = true;
    tot_mab.setText(" ");
    switch (item_no) {
      case 1:
        // Keeps rows whose saheb_hes agrees with code1 over the first last characters, where last
        // is 10 or 14 by the same rule read_data uses.
        if (f2_zade) {
          int last = 10;

          if (pub_var.substr(code1, 11, 4).trim().length() != 0 &&
              pub_var.substr(code1, 11, 4).trim().compareToIgnoreCase("0") != 0) {
            last = 14;
          } else {
            last = 10;
          }

          if (qds_help.rowCount() >= 1) {
            sw = true;
            qds_help.first();
            kr = qds_help.rowCount();
            pw.setTitle(qds_help.row() + " From " + kr);
            pw.update(pw.getGraphics());

            while (sw) {
              pw.setTitle(qds_help.row() + " From " + kr);
              pw.update(pw.getGraphics());

              if (pub_var.substr(qds_help.getString("saheb_hes"), 1, last)
                          .compareToIgnoreCase(pub_var.substr(code1, 1, last)) !=
                  0) {
                qds_help.deleteRow();
                if (qds_help.rowCount() == 0)
                  sw = false;
              } else
                sw = qds_help.next();

            }
          }
        } else {
          read_data(code1, "");
          f2_zade = true;
        }
        break;

      case 2:
        if (f2_zade) {
          if (qds_help.rowCount() >= 1) {
            sw = true;
            qds_help.first();
            kr = qds_help.rowCount();
            pw.setTitle(qds_help.row() + " From " + kr);
            pw.update(pw.getGraphics());

            while (sw) {
              pw.setTitle(qds_help.row() + " From " + kr);
              pw.update(pw.getGraphics());
              // Keeps rows whose trimmed factdate lies between code1 and code2 inclusive, compared
              // as text ignoring case. With bounds "100" and "199", "150" is kept while "2" is
              // removed, because "2" sorts after "199".
              if (qds_help.getString("factdate").trim().compareToIgnoreCase(
                  code1) < 0 || qds_help.getString("factdate").trim().
                  compareToIgnoreCase(code2) > 0

                  ) {
                qds_help.deleteRow();
                if (qds_help.rowCount() == 0)
                  sw = false;
              } else
                sw = qds_help.next();
            }
          }
        } else {
          read_data(code1, code2);
          f2_zade = true;
        }
        break;
      case 3:

        if (qds_help.rowCount() >= 1) {
          sw = true;

          qds_help.first();
          kr = qds_help.rowCount();
          pw.setTitle(qds_help.row() + " From " + kr);
          pw.update(pw.getGraphics());

          while (sw) {
            pw.setTitle(qds_help.row() + " From " + kr);
            pw.update(pw.getGraphics());
            // Kind 3 removes every row with a non-blank status and keeps those whose status is
            // empty.
            if (qds_help.getString("vaziat").trim().length() != 0

                ) {
              qds_help.deleteRow();
              if (qds_help.rowCount() == 0)
                sw = false;
            } else
              sw = qds_help.next();
          }
        }

        break;

      case 4:
        if (qds_help.rowCount() >= 1) {
          sw = true;
          qds_help.first();
          kr = qds_help.rowCount();
          pw.setTitle(qds_help.row() + " From " + kr);
          pw.update(pw.getGraphics());

          while (sw) {
            pw.setTitle(qds_help.row() + " From " + kr);
            pw.update(pw.getGraphics());
            // Kinds 4 and 5 keep only rows whose trimmed status equals the given label text,
            // ignoring case.
            if (qds_help.getString("vaziat").trim().compareToIgnoreCase(
                "ناموفق") ==
                0) {
              sw = qds_help.next();
            } else {
              qds_help.deleteRow();
              if (qds_help.rowCount() == 0)
                sw = false;
            }
          }
        }

        break;

      case 5:
        if (qds_help.rowCount() >= 1) {
          sw = true;
          qds_help.first();
          kr = qds_help.rowCount();
          pw.setTitle(qds_help.row() + " From " + kr);
          pw.update(pw.getGraphics());

          while (sw) {
            pw.setTitle(qds_help.row() + " From " + kr);
            pw.update(pw.getGraphics());
            if (qds_help.getString("vaziat").trim().compareToIgnoreCase(
                "منتظر") ==
                0) {
              sw = qds_help.next();
            } else {
              qds_help.deleteRow();
              if (qds_help.rowCount() == 0)
                sw = false;
            }
          }
        }

        break;

      case 6:
        if (qds_help.rowCount() >= 1) {
          kr = qds_help.rowCount();
          pw.setTitle(qds_help.row() + " From " + kr);
          pw.update(pw.getGraphics());

          qds_help.first();
          while (qds_help.inBounds()) {
            pw.setTitle(qds_help.row() + " From " + kr);
            pw.update(pw.getGraphics());

            // The test compares the levy's text with "0.0", so only a zero printed with one
            // decimal counts as no levy. Kind 6 drops those rows and kind 7 keeps only them.
            if (qds_help.getBigDecimal("avarez").toString().
                compareToIgnoreCase("0.0") == 0) {
              qds_help.deleteRow();

              if (qds_help.rowCount() == 0)
                sw = false;
            } else
              sw = qds_help.next();
          }

          break;
        } else {
          // With no rows loaded, read_data runs with item_no still 6 or 7 and lists invoices by
          // that kind's query.
          read_data(code1, "");
        }

        break;

      case 7:
        if (qds_help.rowCount() >= 1) {
          kr = qds_help.rowCount();
          pw.setTitle(qds_help.row() + " From " + kr);
          pw.update(pw.getGraphics());

          qds_help.first();
          while (qds_help.inBounds()) {
            pw.setTitle(qds_help.row() + " From " + kr);
            pw.update(pw.getGraphics());

            if (qds_help.getBigDecimal("avarez").toString().
                compareToIgnoreCase("0.0") != 0) {
              qds_help.deleteRow();

              if (qds_help.rowCount() == 0)
                sw = false;
            } else
              sw = qds_help.next();
          }

          break;
        } else {
          read_data(code1, "");
        }

        break;

      // The visitor filter is read_data's case 5, so item_no is switched before the reload.
      case 9:
        item_no = 5;
        read_data(code1, "");
        break;

      case 8:
        if (f2_zade) {
          if (qds_help.rowCount() >= 1) {
            sw = true;
            qds_help.first();
            kr = qds_help.rowCount();
            pw.setTitle(qds_help.row() + " From " + kr);
            pw.update(pw.getGraphics());

            while (sw) {
              pw.setTitle(qds_help.row() + " From " + kr);
              pw.update(pw.getGraphics());
              // Kind 8 drops rows whose amany flag is set.
              if (qds_help.getBoolean("amany")

                  ) {
                qds_help.deleteRow();
                if (qds_help.rowCount() == 0)
                  sw = false;
              } else
                sw = qds_help.next();
            }
          }
        } else {
          read_data("", "");
          f2_zade = true;
        }
        break;

    }

    // After filtering, the cursor and the table selection go to the last remaining row.
    if (qds_help.rowCount() >= 1) {
      qds_help.setRowId(qds_help.getColumn(0).getColumnName(), true);
      qds_help.last();
      jdbtable1.changeSelection(qds_help.row(), 0, false, true);
    }

    calcul_jam();
    pw.dispose();
  }

  /**
   * Recomputes the footer sums over the rows left in qds_help. An empty set shows zeros, and levy
   * is summed only for kodom 1.
   */
  private void calcul_jam()

  {
    BigDecimal tmab = new BigDecimal(0);
    BigDecimal tted = new BigDecimal(0);
    BigDecimal tava = new BigDecimal(0);
    boolean sw = true;

    if (qds_help.getRowCount() == 0)
      sw = false;

    qds_help.first();
    while (sw)

    {
      tmab = tmab.add(qds_help.getBigDecimal("mablagh"));
      tted = tted.add(qds_help.getBigDecimal("tedad"));
      if (kodom == 1)
        tava = tava.add(qds_help.getBigDecimal("avarez"));
      sw = qds_help.next();
    }

    tot_mab.setText(nf.format(tmab));
    tot_ted.setText(nf.format(tted));
    tot_ava.setText(nf.format(tava));

  }

  /**
   * Exports the given rows to a spreadsheet. It rebuilds a scratch table temp_kar with twelve text
   * columns, fills it through qds_new with a header row, one row per invoice numbered in d11, an
   * empty row and a totals row. It then writes the file with word_excell, opens it and drops
   * temp_kar.
   */
  public void show_excell(QueryDataSet qds) {
    JDialog jde = new please_wait(null, "لطفا صبر کنید", false);
    jde.setVisible(true);
    jde.update(jde.getGraphics());

    NumberFormat nf = NumberFormat.getInstance();

    try {
      // Dropping first lets the create below succeed when a previous export left temp_kar behind;
      // an error here, such as the table not existing, is ignored.
      pub_var.stmt_data.execute("drop table temp_kar");
    } catch (Exception ex) {

    }

    try {
      pub_var.stmt_data.execute("create table temp_kar(d1 VARCHAR(200) , d2  VARCHAR(200) ,d3 VARCHAR(200) , d4 VARCHAR(200) ,d5 VARCHAR(200) ,d6 VARCHAR(200) ,d7 VARCHAR(200) ,d8 VARCHAR(200) ,d9 VARCHAR(200) ,d10 VARCHAR(200) ,d11 VARCHAR(200),d12 VARCHAR(200) )");
    } catch (Exception ex) {
      JOptionPane.showMessageDialog(null, ex.getMessage());
    }

    QueryDataSet qds_new = new QueryDataSet();
    pub_var.query(qds_new, "select  *  from temp_kar ");
    qds_new.open();
    qds_new.setRowId("d1", true);

    qds_new.insertRow(false);
    qds_new.setString("d1", "وضعیت");
    qds_new.setString("d2", "کد ارسال ");
    qds_new.setString("d3", "کد اصلاح ");
    qds_new.setString("d4", "کد ابطال ");
    qds_new.setString("d5", "عوارض");
    qds_new.setString("d6", "مبلغ");
    qds_new.setString("d7", "تعداد");
    qds_new.setString("d8", "نام شخص");
    qds_new.setString("d9", "تاریخ");
    qds_new.setString("d10", "شماره فاکتور");
    qds_new.setString("d11", "ردیف");

    int trad = 1;

    BigDecimal tted = BigDecimal.ZERO;
    BigDecimal tmab = BigDecimal.ZERO;
    BigDecimal tava = BigDecimal.ZERO;

    qds.first();

    while (qds.inBounds()) {
      jde.update(jde.getGraphics());
      jde.setTitle(trad + "");
      jde.update(jde.getGraphics());

      qds_new.insertRow(false);
      qds_new.setString("d1", qds.getString("vaziat"));
      qds_new.setString("d2", qds.getString("factno_kar_poshe"));
      qds_new.setString("d3", qds.getString("factno_kar_poshe_eslah"));
      qds_new.setString("d4", qds.getString("factno_kar_poshe_ebtal"));
      qds_new.setString("d5", nf.format(qds.getBigDecimal("avarez")));
      qds_new.setString("d6", nf.format(qds.getBigDecimal("mablagh")));
      qds_new.setString("d7", nf.format(qds.getBigDecimal("tedad")));
      qds_new.setString("d8", qds.getString("saheb_nam"));
      qds_new.setString("d9", qds.getString("factdate"));
      qds_new.setString("d10", qds.getInt("factno") + "");
      // trad numbers the exported rows from 1 and also serves as the progress counter shown in the
      // wait dialog's title.
      qds_new.setString("d11", trad++ + "");

      tted = tted.add(qds.getBigDecimal("tedad"));
      tmab = tmab.add(qds.getBigDecimal("mablagh"));
      tava = tava.add(qds.getBigDecimal("avarez"));

      qds.next();
    }

    // Two rows are inserted: the first stays empty as a spacer and the second receives the totals.
    qds_new.insertRow(false);
    qds_new.insertRow(false);
    qds_new.setString("d1", " ");
    qds_new.setString("d2", " ");
    qds_new.setString("d3", " ");
    qds_new.setString("d4", " ");
    qds_new.setString("d5", nf.format(tava));
    qds_new.setString("d6", nf.format(tmab));
    qds_new.setString("d7", nf.format(tted));
    qds_new.setString("d8", " ");
    qds_new.setString("d9", " ");
    qds_new.setString("d10", " ");
    qds_new.setString("d11", "جمع");

    qds_new.first();

    jde.dispose();

    new word_excell();
    word_excell.createExclFile(pub_var.source_path + "/factorx.xlsx", qds_new, "فاکتورها", 11, "/images/1.png", 0);

    qds_new.close();

    // The spreadsheet file is opened only after qds_new is closed.
    show_file(pub_var.source_path + "/factorx.xlsx");

    try {
      pub_var.stmt_data.execute("drop table temp_kar");
    } catch (Exception ex) {

    }
  }

  /**
   * Picks a spreadsheet program by testing fixed install paths in this order. Every match
   * overwrites the previous one, so the last existing path in the list wins. For example, if both
   * the Office16 path under "Program Files (x86)" and the root/Office19 path under "Program Files"
   * exist, the latter is used. An IOException from starting the process is ignored, so nothing
   * opens in that case.
   */
  private void show_file(String fileName) {
    String wordPadExecutable = "";
    String x86Office12 = "C:/Program Files (x86)/Microsoft Office/Office12/EXCEL.EXE";
    String x86Office14 = "C:/Program Files (x86)/Microsoft Office/Office14/EXCEL.EXE";
    String x86Office15 = "C:/Program Files (x86)/Microsoft Office/Office15/EXCEL.EXE";
    String x86Office16 = "C:/Program Files (x86)/Microsoft Office/Office16/EXCEL.EXE";
    String x86Office19 = "C:/Program Files (x86)/Microsoft Office/Office19/EXCEL.EXE";
    String x86Root12 = "C:/Program Files (x86)/Microsoft Office/root/Office12/EXCEL.EXE";
    String x86Root14 = "C:/Program Files (x86)/Microsoft Office/root/Office14/EXCEL.EXE";
    String x86Root15 = "C:/Program Files (x86)/Microsoft Office/root/Office15/EXCEL.EXE";
    String x86Root16 = "C:/Program Files (x86)/Microsoft Office/root/Office16/EXCEL.EXE";
    String x86Root19 = "C:/Program Files (x86)/Microsoft Office/root/Office19/EXCEL.EXE";
    String prog12 = "C:/Program Files/Microsoft Office/Office12/EXCEL.EXE";
    String prog14 = "C:/Program Files/Microsoft Office/Office14/EXCEL.EXE";
    String prog15 = "C:/Program Files/Microsoft Office/Office15/EXCEL.EXE";
    String prog16 = "C:/Program Files/Microsoft Office/Office16/EXCEL.EXE";
    String prog19 = "C:/Program Files/Microsoft Office/Office19/EXCEL.EXE";
    String progRoot12 = "C:/Program Files/Microsoft Office/root/Office12/EXCEL.EXE";
    String progRoot14 = "C:/Program Files/Microsoft Office/root/Office14/EXCEL.EXE";
    String progRoot15 = "C:/Program Files/Microsoft Office/root/Office15/EXCEL.EXE";
    String progRoot16 = "C:/Program Files/Microsoft Office/root/Office16/EXCEL.EXE";
    String progRoot19 = "C:/Program Files/Microsoft Office/root/Office19/EXCEL.EXE";
    File x86Office12File = new File(x86Office12);
    File x86Office14File = new File(x86Office14);
    File x86Office15File = new File(x86Office15);
    File x86Office16File = new File(x86Office16);
    File x86Office19File = new File(x86Office19);
    File x86Root12File = new File(x86Root12);
    File x86Root14File = new File(x86Root14);
    File x86Root15File = new File(x86Root15);
    File x86Root16File = new File(x86Root16);
    File x86Root19File = new File(x86Root19);
    File prog12File = new File(prog12);
    File prog14File = new File(prog14);
    File prog15File = new File(prog15);
    File prog16File = new File(prog16);
    File prog19File = new File(prog19);
    File progRoot12File = new File(progRoot12);
    File progRoot14File = new File(progRoot14);
    File progRoot15File = new File(progRoot15);
    File progRoot16File = new File(progRoot16);
    File progRoot19File = new File(progRoot19);
    if (x86Office12File.exists()) {
      wordPadExecutable = x86Office12;
    }
    if (x86Office14File.exists()) {
      wordPadExecutable = x86Office14;
    }
    if (x86Office15File.exists()) {
      wordPadExecutable = x86Office15;
    }
    if (x86Office16File.exists()) {
      wordPadExecutable = x86Office16;
    }
    if (x86Office19File.exists()) {
      wordPadExecutable = x86Office19;
    }
    if (x86Root12File.exists()) {
      wordPadExecutable = x86Root12;
    }
    if (x86Root14File.exists()) {
      wordPadExecutable = x86Root14;
    }
    if (x86Root15File.exists()) {
      wordPadExecutable = x86Root15;
    }
    if (x86Root16File.exists()) {
      wordPadExecutable = x86Root16;
    }
    if (x86Root19File.exists()) {
      wordPadExecutable = x86Root19;
    }
    if (prog12File.exists()) {
      wordPadExecutable = prog12;
    }
    if (prog14File.exists()) {
      wordPadExecutable = prog14;
    }
    if (prog15File.exists()) {
      wordPadExecutable = prog15;
    }
    if (prog16File.exists()) {
      wordPadExecutable = prog16;
    }
    if (prog19File.exists()) {
      wordPadExecutable = prog19;
    }
    if (progRoot12File.exists()) {
      wordPadExecutable = progRoot12;
    }
    if (progRoot14File.exists()) {
      wordPadExecutable = progRoot14;
    }
    if (progRoot15File.exists()) {
      wordPadExecutable = progRoot15;
    }
    if (progRoot16File.exists()) {
      wordPadExecutable = progRoot16;
    }
    if (progRoot19File.exists()) {
      wordPadExecutable = progRoot19;
    }
    ProcessBuilder pb = new ProcessBuilder(wordPadExecutable, fileName);
    try {
      pb.start();
    } catch (IOException ex) {
    }
  }
}
