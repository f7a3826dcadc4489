/*
 * A modal dialog for entering and editing production documents, whose rows hold an item code,
 * name, quantity, unit price and amount, kept in a data set over the tolid table. The user enters
 * a document number or leaves it blank for a new document, then enters the date one part at a
 * time, then edits the rows in the table; F5 saves and closes. Saving recomputes amounts, assigns
 * a document number and a voucher number, moves stock in hesab for each product and its components
 * listed in ajza, and can write voucher lines into asnad. san_date_table tracks the input stage so
 * focus can be restored on window activation, and send_f2 makes the table's next key open a cell
 * editor. Many values pass through static fields of pub_var, which other dialogs set and this code
 * reads back.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;
import date_tools.def_sanad_fact_check_no;
import date_tools.help_key_factor;
import date_tools.peigam;
import date_tools.please_wait;
import date_tools.tole;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

public class tolid extends JDialog {

  /**
   * Default-locale formatter that adds digit grouping to totals and numeric cells; before such
   * text is parsed back to BigDecimal it goes through pub_var.remove_kama.
   */
  NumberFormat nf = NumberFormat.getInstance();
  tole tol = new tole(0, 0, 0, 0, 0, 0);
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Refers to this dialog, so the listener classes can set its title and clear its content pane.
   */
  JDialog last_frm = this;
  /**
   * Holds the item lookup dialog only while F1 in the code editor shows it; it is set back to null
   * afterwards.
   */
  JDialog hes1;
  String cod = "";
  /**
   * last_date keeps the factdate of the loaded document so that is_changed can detect an edited
   * date.
   */
  String last_saheb_cod = "", last_visit_cod = "", last_date = "";
  BigDecimal last_takhfif = new BigDecimal(0), last_avarez = new BigDecimal(0);
  String tbon_nam = "";
  int tbon_cod = 0;
  /**
   * One-shot flag: when set, the next key pressed on the table, unless it is an arrow, Insert,
   * Delete or Escape, is rewritten to F2 so the selected cell starts editing; every key press
   * clears it.
   */
  boolean send_f2 = false;
  JPanel jPanel1 = new JPanel();
  TableScrollPane tableScrollPane1 = new TableScrollPane();
  JPanel jPanel2 = new JPanel();
  JdbTable jdbTable1 = new JdbTable();
  /**
   * Rows of the document being edited; the table and the totals, save, stock and voucher code all
   * read and move this data set's cursor.
   */
  QueryDataSet queryDataSet1 = new QueryDataSet();
  /**
   * Input stage: 0 is the number field, 1 the date field, 2 the table; windowActivated uses it to
   * put focus back, and 8 (set by exit_proc) matches no stage, so focus is left where it is.
   */
  int san_date_table = 0;
  /**
   * rowno and colno are written by the cell renderers as a side effect of painting; line_per_page
   * is the step used by Page Up and Page Down.
   */
  int rowno = 0, colno = 0, line_per_page = 0;

  JLabel lbl_factno = new JLabel("شماره فاکتور");
  JTextField vfactno = new JTextField(" ");
  JLabel lbl_factdate = new JLabel("تاریخ فاکتور");
  JTextField vfactdate = new JTextField(" ");
  JLabel lbl_ted = new JLabel("جمع تعداد");
  JLabel tot_ted = new JLabel("0");
  JLabel lbl_mab = new JLabel("جمع مبلغ");
  JLabel tot_mab = new JLabel("0");
  JButton butt_help = new JButton("Help راهنمای کلیدها");
  JLabel lbl_current_snno = new JLabel(" ");
  /**
   * Voucher number of the loaded document, shown in lbl_current_snno.
   */
  int current_snno = 0;
  JLabel lbl_last_factno = new JLabel(" ");
  JCheckBox check_box_tasv = new JCheckBox();
  boolean vamani = false;
  int vmount_chk = 0;
  String vmohlat = "";
  int vofactno = 0;
  String vhavale = "";

  /**
   * Built once in jbInit; the header mouse listener reinstalls the same objects.
   */
  TableColumn col_mablagh, col_fi, col_tedad, col_bon_name, col_kala_nam, col_kala_hes;
  Color abi = new Color(0, 0, 120);
  int sn_no = 0;
  date_tools.code_pars cod_pars = new code_pars();
  JDialog jde_lp;

  /**
   * The please-wait dialog covers the slow jbInit; if jbInit throws, its message is shown and both
   * the dispose of the wait dialog and pack are skipped.
   */
  public tolid(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jde_lp = new date_tools.please_wait(null, "لطفا صبر کنید", false, 1);
      jde_lp.setVisible(true);
      // Paints the wait dialog at once, since the event thread stays busy until jbInit returns.
      jde_lp.update(jde_lp.getGraphics());
      jbInit();
      jde_lp.dispose();
      pack();
    } catch (Exception ex) {
      JOptionPane.showMessageDialog(null, ex.getMessage());
    }
  }

  private void jbInit() throws Exception {
    jde_lp.update(jde_lp.getGraphics());
    // Runs first so lbl_last_factno already shows the last number when the panels are laid out.
    get_last_snd();
    // The later add with BorderLayout.NORTH moves this panel, because adding a component that is
    // already in a container removes it from there first.
    this.getContentPane().add(jPanel1, "West");
    setCursor(pub_var.hand_cursor);
    // Opens the data set with the full column list and a filter on factno -1, so the table is
    // bound to its columns before any document is chosen.
    pub_var.query(queryDataSet1, "select mablagh ,fi ,tedad ,kala_nam ,kala_hes ,factno ,factdate ,sanadno ,ofactno ,new_san  ,cash  ,tot_mab ,tot_ted  ,user_nam ,user_date from tolid  where factno=-1");
    jdbTable1.setDataSet(queryDataSet1);
    queryDataSet1.open();
    // Marks factno as a row id column of the data set.
    queryDataSet1.setRowId("factno", true);

    jdbTable1.getTableHeader().setFont(pub_var.times_plain20);
    jdbTable1.setFont(pub_var.times_bold16);
    jdbTable1.setGridColor(Color.white.darker());
    jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan, 1));
    jdbTable1.setIntercellSpacing(new Dimension(3, 3));
    jdbTable1.setPopupMenuEnabled(false);
    jdbTable1.setForeground(Color.white);
    jdbTable1.setBackground(abi);
    jdbTable1.setRowHeight(38);

    int h = pub_var.Scr_Size.height;
    // Rows per page = (screen height minus the top panel height h/6 and the bottom panel height
    // h/13+62) divided by one row's height (row height 38 plus twice the row margin, which
    // setIntercellSpacing set to 3), minus 2. For h = 768: 768 - (128 + 59 + 62) = 519, 519 / 44 =
    // 11, 11 - 2 = 9.
    line_per_page = (h - ((h / 6) + (h / 13) + 62)) / ((jdbTable1.getRowMargin() * 2) + 38) - 2;

    check_box_tasv.setText("تسویه شد ");
    check_box_tasv.setFont(pub_var.times_plain18);
    check_box_tasv.setBackground(Color.white);
    check_box_tasv.setBorderPainted(true);
    check_box_tasv.setMargin(new Insets(1, 1, 1, 1));
    check_box_tasv.setIcon(new ImageIcon(pub_var.source_path + "/images/untik.png"));
    check_box_tasv.setSelectedIcon(new ImageIcon(pub_var.source_path + "/images/tik.png"));

    int x = Toolkit.getDefaultToolkit().getScreenSize().width, y =    Toolkit.getDefaultToolkit().getScreenSize().height;

    // With multy_anbar there are six columns including a store column, each width a fraction of
    // the screen width x; otherwise the store column gets no width or header.
    if (pub_var.multy_anbar) {
      col_mablagh = new TableColumn(0);
      col_mablagh.setPreferredWidth((x / 6) - 10);
      col_mablagh.setHeaderValue("مبلغ");
      col_fi = new TableColumn(1);
      col_fi.setPreferredWidth(x / 8);
      col_fi.setHeaderValue("فی");
      col_tedad = new TableColumn(2);
      col_tedad.setPreferredWidth(x / 10);
      col_tedad.setHeaderValue("تعداد");
      col_bon_name = new TableColumn(3);
      col_bon_name.setPreferredWidth(x / 8);
      col_bon_name.setHeaderValue("انبار");
      col_kala_nam = new TableColumn(4);
      col_kala_nam.setPreferredWidth(x / 5);
      col_kala_nam.setHeaderValue("نام کالا ");
      col_kala_hes = new TableColumn(5);
      col_kala_hes.setPreferredWidth(x / 8);
      col_kala_hes.setHeaderValue("کد کالا ");
      // If the fixed widths leave room, the name column takes the remainder less 60. For x = 1024:
      // 170+128+128+102+128+204-10 = 850 < 1024, and the name width becomes 1024 -
      // (170+128+128+102+128-10) - 60 = 318.
      if ((x - ((x / 6) + (x / 8) + (x / 8) + (x / 10) + (x / 8) + (x / 5) - 10)) > 0) {
        int yy = x - ((x / 6) + (x / 8) + (x / 8) + (x / 10) + (x / 8) - 10) - 60;
        col_kala_nam.setPreferredWidth(yy);
      }
    } else {
      col_mablagh = new TableColumn(0);
      col_mablagh.setPreferredWidth(x / 6);
      col_mablagh.setHeaderValue("مبلغ");
      col_fi = new TableColumn(1);
      col_fi.setPreferredWidth(x / 7);
      col_fi.setHeaderValue("فی");
      col_tedad = new TableColumn(2);
      col_tedad.setPreferredWidth(x / 9);
      col_tedad.setHeaderValue("تعداد");
      col_kala_nam = new TableColumn(3);
      col_kala_nam.setPreferredWidth(x / 5);
      col_kala_nam.setHeaderValue("نام کالا ");
      col_kala_hes = new TableColumn(4);
      col_kala_hes.setPreferredWidth(x / 8);
      col_kala_hes.setHeaderValue("کد کالا ");
      col_bon_name = new TableColumn(5);
      // Same remainder rule less 50. For x = 1024: 170+146+128+113+204 = 761 < 1024, so the name
      // width becomes 1024 - 557 - 50 = 417.
      if ((x - (((x / 6) + (x / 7) + (x / 8) + (x / 9) + (x / 5)))) > 0) {
        int yy = x - ((x / 6) + (x / 7) + (x / 8) + (x / 9)) - 50;
        col_kala_nam.setPreferredWidth(yy);
      }

    }
    
    // Shows the five custom columns; the multi-store header and width settings only take effect
    // through the TableColumn objects mapped here.
    jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4}, new TableColumn[]{col_mablagh, col_fi, col_tedad, col_kala_nam, col_kala_hes}));
    // Hides model columns 5 to 14, factno through user_date, which are carried on each row but
    // never shown.
    jdbTable1.setHiddenColumns(new int[]{5, 6, 7, 8, 9, 10, 11, 12, 13, 14});
    jdbTable1.removeEditor();
    jdbTable1.addFocusListener(new FocusAdapter() {

      // An empty document gets one blank row as soon as the table takes focus; its code is set to
      // the blank four-four-four pattern with dashes that the code parsers below cut into three
      // fields, and the code column is selected with send_f2 set, so the next key opens it.
      public void focusGained(FocusEvent e) {
        if (queryDataSet1.rowCount() == 0) {
          send_f2 = true;
          queryDataSet1.insertRow(false);
          queryDataSet1.setString("kala_hes", "    -    -    ");
          jdbTable1.changeSelection(0, 4, true, false);
        }
      }
    }); //End jdbTable.addFocusListener
    jdbTable1.addKeyListener(new KeyAdapter() {

      public void keyTyped(KeyEvent e) {
      }

      // Key listeners run before the table's key bindings, so changing the key code here makes the
      // table act on the new key; F2 is the table's start-editing key.
      public void keyPressed(KeyEvent e) {
        //رديابی کليد فلش برای جابجايی در جدول
        if (send_f2) {
          send_f2 = false;
          // On the first key after send_f2 was set, any key except the navigation, insert, delete
          // and escape keys opens the selected cell's editor instead of its usual action.
          if (e.getKeyCode() != KeyEvent.VK_UP && e.getKeyCode() != KeyEvent.VK_DOWN && e.getKeyCode() != KeyEvent.VK_LEFT && e.getKeyCode() != KeyEvent.VK_RIGHT && e.getKeyCode() != KeyEvent.VK_INSERT && e.getKeyCode() != KeyEvent.VK_DELETE && e.getKeyCode() != KeyEvent.VK_ESCAPE) {
            e.setKeyCode(KeyEvent.VK_F2);
          }
        }
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            // Enter opens the cell editor instead of moving to the next row.
            e.setKeyCode(KeyEvent.VK_F2);
            break;

          case KeyEvent.VK_ESCAPE:
            // Escape goes through exit_proc(0), which asks before closing only when rows exist.
            exit_proc(0);
            break;

          case KeyEvent.VK_SPACE:
            // Space is consumed so it never reaches the table.
            e.consume();
            break;

          case KeyEvent.VK_PAGE_UP:
            e.consume();
            // Moves the cursor line_per_page rows; stepping stops at the first or last row.
            for (int j = 1; j <= line_per_page; j++) {
              queryDataSet1.prior();
            }
            break;

          case KeyEvent.VK_PAGE_DOWN:
            e.consume();
            for (int j = 1; j <= line_per_page; j++) {
              queryDataSet1.next();
            }
            break;
          case KeyEvent.VK_DOWN:
            // getRow is zero based, so this blocks Down on the last row and keeps the table from
            // moving past the data.
            if (queryDataSet1.getRow() == (queryDataSet1.getRowCount() - 1)) {
              e.consume();
            }
            break;
          case KeyEvent.VK_HOME:
            e.consume();
            if (queryDataSet1.getRowCount() >= 1) {
              queryDataSet1.first();
            }
            break;
          case KeyEvent.VK_END:
            e.consume();
            if (queryDataSet1.getRowCount() >= 1) {
              // The empty loop steps next until it returns false, which leaves the cursor on the
              // last row.
              while (queryDataSet1.next()) {
              }
            }
            break;
          case KeyEvent.VK_F1:
            // F1 on the table also just opens the selected cell's editor.
            e.setKeyCode(KeyEvent.VK_F2);
            break;

          case KeyEvent.VK_F3:
            e.consume();
            break;

          case KeyEvent.VK_F4:
            e.consume();
            break;

          case KeyEvent.VK_F5:
            e.consume();
            // F5 saves the document and closes the dialog.
            end_sabt();
            break;

          case KeyEvent.VK_F7:
            e.consume();
            break;

          case KeyEvent.VK_F12:
            e.consume();
            // F12 flips the settled check box.
            if (check_box_tasv.isSelected()) {
              check_box_tasv.setSelected(false);
            } else {
              check_box_tasv.setSelected(true);
            }
            break;

          case KeyEvent.VK_F9:
            e.consume();
            break;

          case KeyEvent.VK_F10:
            e.consume();
            break;

          case KeyEvent.VK_F11:
            // On confirmation, pub_var.temp_int is set to -1 and pub_var.temp_str to the document
            // number for the caller, and the dialog closes through exit_proc(-1) without saving.
            JDialog Conf_dlg = new date_tools.peigam(null, "Invalid", "آيا مايل به حذف اين سند ميباشيد ؟", true, 295, 230, 2);
            Conf_dlg.setVisible(true);
            Conf_dlg.dispose();
            if (pub_var.answer) {
              pub_var.temp_int = -1;
              pub_var.temp_str = vfactno.getText().trim();
              exit_proc(-1);
            }
            break;
            
          case KeyEvent.VK_DELETE:
            // After the row is deleted the event goes on as Enter, and the totals are recomputed
            // for the remaining rows.
            del_art(e);
            e.setKeyCode(KeyEvent.VK_ENTER);
            set_tah_jam();
            break;

          case KeyEvent.VK_INSERT:
            // Appends a blank row and opens its code cell.
            add_end(e);
            break;
        }
      } //End keyPressed

      public void keyReleased(KeyEvent e) {
      } // keyReleased
    }); // End KeyListener

    // Editor for the code column: Enter takes the typed code, and F1 opens a lookup and takes the
    // chosen code.
    JTextField tf_hes = new JTextField();
    tf_hes.setBackground(Color.yellow);
    tf_hes.setForeground(Color.black);
    tf_hes.setHorizontalAlignment(SwingConstants.LEFT);
    tf_hes.setFont(pub_var.adad23);
    tf_hes.setOpaque(true);
    tf_hes.addKeyListener(new java.awt.event.KeyAdapter() {

      public void keyPressed(KeyEvent e) //کليد
      {
        // Any key in this editor marks the table stage, so focus comes back to the table on
        // reactivation.
        san_date_table = 2;
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            String cod = "";
            // After cod_pars.standard_check_name, pub_var.kol_cod and pub_var.name_hesab are read
            // back; a nonzero kol_cod with a nonblank name is taken as a valid item.
            cod = cod_pars.standard_check_name(tf_hes.getText());
            if (pub_var.kol_cod != 0) {
              String n = pub_var.name_hesab;
              // A code with a blank name leaves the editor and clears the field; nothing is
              // written to the row.
              if (n.trim().length() == 0) {
                jdbTable1.requestFocus();
                tf_hes.setText(" ");
              } else {
                tf_hes.setText(cod);
                queryDataSet1.setString("kala_hes", cod);
                // The price from pub_var.kharid goes into the row only when the row's price is
                // still zero and kharid is not zero, so a price already entered is kept.
                if (queryDataSet1.getBigDecimal("fi").doubleValue() == 0 && pub_var.kharid.doubleValue() != 0) {
                  queryDataSet1.setBigDecimal("fi", pub_var.kharid);
                }
                // The row name comes from the second level name when the third level code is zero,
                // otherwise from the third level name.
                if (pub_var.taf_cod == 0) {
                  queryDataSet1.setString("kala_nam", pub_var.moin_nam.trim());
                } else {
                  queryDataSet1.setString("kala_nam", pub_var.taf_nam.trim());
                }
                send_f2 = true;
                e.setKeyCode(KeyEvent.VK_ENTER);
                // Moves to the quantity column (view index 2) with send_f2 set, so the next key
                // starts editing the quantity.
                jdbTable1.changeSelection(queryDataSet1.row(), 2, true, false);
              }
            } else {
              send_f2 = true;
              e.setKeyCode(KeyEvent.VK_ENTER);
              // With kol_cod zero the code is not accepted and the code column stays selected,
              // ready to be edited again.
              jdbTable1.changeSelection(queryDataSet1.row(), 4, true, false);
            }
            break;


          case KeyEvent.VK_F1:
            // Clears the level names so the lookup opens unfiltered unless the typed text or
            // pub_var.kala supplies them.
            pub_var.kol_nam = "";
            pub_var.moin_nam = "";
            // The lookup window is placed further left the more levels are known: width minus 680,
            // 850 with a first level, 1000 with a second.
            int x = (pub_var.Scr_Size.width) - 680;
            if (tf_hes.getText().trim().length() >= 1) {
              pub_var.temp_str = cod_pars.standard(tf_hes.getText());
              // cod_pars.standard output is cut by position: characters 1 to 4 give the first
              // level and 6 to 9 the second. For a code laid out as "0012-0003-0000" this gives 12
              // and 3.
              pub_var.kol_cod = Integer.valueOf(pub_var.substr(pub_var.temp_str, 1, 4).trim());
              pub_var.moin_cod = Integer.valueOf(pub_var.substr(pub_var.temp_str, 6, 4).trim());
              if (pub_var.kol_cod == 0) {
                pub_var.kol_nam = "";
              } else {
                pub_var.kol_nam = pub_var.substr(pub_var.temp_str, 1, 4).trim();
                x = (pub_var.Scr_Size.width) - 850;
              }

              if (pub_var.moin_cod == 0) {
                pub_var.moin_nam = "";
              } else {
                pub_var.moin_nam = pub_var.substr(pub_var.temp_str, 6, 4).trim();
                x = (pub_var.Scr_Size.width) - 1000;
              }

            } else if (pub_var.kala.trim().length() != 0) {
              x = (pub_var.Scr_Size.width) - 850;
              pub_var.kol_nam = pub_var.substr(pub_var.kala, 1, 4).trim();
            }
            
            // The chosen item is read back from pub_var.kol_cod, moin_cod and taf_cod after
            // setVisible returns.
            hes1 = new def_kala(null, "انتخاب کالا", true, true, pub_var.kol_nam, pub_var.moin_nam, 0);
            hes1.setFont(pub_var.times_bold16);
            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1 = null;
            if (pub_var.kol_cod != 0) {
              // Joins the three levels with dashes, for example 12, 3 and 0 give "12-3-0", then
              // lets standard_check_name format it before storing it.
              cod = Integer.toString(pub_var.kol_cod).trim() + "-" + Integer.toString(pub_var.moin_cod).trim() + "-" + Integer.toString(pub_var.taf_cod).trim();
              cod = cod_pars.standard_check_name(cod);
              tf_hes.setText(cod);
              queryDataSet1.setString("kala_hes", cod);
              if (queryDataSet1.getBigDecimal("fi").doubleValue() == 0 && pub_var.kharid.doubleValue() != 0) {
                queryDataSet1.setBigDecimal("fi", pub_var.kharid);
              }
              if (pub_var.taf_cod == 0) {
                queryDataSet1.setString("kala_nam", pub_var.moin_nam.trim());
              } else {
                queryDataSet1.setString("kala_nam", pub_var.taf_nam.trim());
              }
              send_f2 = true;
              e.setKeyCode(KeyEvent.VK_ENTER);
              jdbTable1.changeSelection(queryDataSet1.row(), 2, true, false);
            } else {
              // No item was chosen: the table stage is kept and the code column is selected again.
              san_date_table = 2;
              send_f2 = true;
              e.setKeyCode(KeyEvent.VK_ENTER);
              jdbTable1.changeSelection(queryDataSet1.row(), 4, true, false);
            }
            break;

          default:
            break;
        } //end of switch
      } //end of keyPressed method

      public void keyReleased(KeyEvent e) {
      } //end of keyReleased
    }); //end of Keylistener class
    DefaultCellEditor dce_hes = new DefaultCellEditor(tf_hes);
    col_kala_hes.setCellEditor(dce_hes);


    // Editor for the quantity column; Enter computes the amount and moves on to the price.
    JTextField tf_tedad = new JTextField();
    tf_tedad.setBackground(Color.yellow);
    tf_tedad.setForeground(Color.black);
    tf_tedad.setHorizontalAlignment(SwingConstants.LEFT);
    tf_tedad.setFont(pub_var.adad25.deriveFont(29f));
    tf_tedad.setOpaque(true);
    tf_tedad.addKeyListener(new java.awt.event.KeyAdapter() {

      public void keyPressed(KeyEvent e) //کليد
      {
        san_date_table = 2;
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          // An empty quantity counts as 0, so the amount becomes 0 and end_sabt later deletes the
          // row; text that is not a number makes the BigDecimal constructor throw
          // NumberFormatException, which nothing here catches.
          if (tf_tedad.getText().trim().length() == 0) {
            tf_tedad.setText("0");
          }
          // Amount = typed quantity × the row's stored price; for example 3 × 2500 = 7500.
          queryDataSet1.setBigDecimal("mablagh", new BigDecimal(tf_tedad.getText().trim()).multiply(queryDataSet1.getBigDecimal("fi")));
          set_tah_jam();
          set_tah_jam();
          e.setKeyCode(KeyEvent.VK_ENTER);
          send_f2 = true;
          // Moves to the price column (view index 1) with send_f2 set, so the next key starts
          // editing the price.
          jdbTable1.changeSelection(queryDataSet1.row(), 1, true, false);
        } //End keyPressed

      }
      
      public void keyTyped(KeyEvent e) {
      }

      public void keyReleased(KeyEvent e) {
      } // keyReleased
    }); //End KeyListener
    DefaultCellEditor dce_tedad = new DefaultCellEditor(tf_tedad);
    col_tedad.setCellEditor(dce_tedad);


    // Editor for the price column; Enter computes the amount and returns to the code column.
    JTextField tf_fi = new JTextField();
    tf_fi.setBackground(Color.yellow);
    tf_fi.setForeground(Color.black);
    tf_fi.setHorizontalAlignment(SwingConstants.LEFT);
    tf_fi.setFont(pub_var.adad25.deriveFont(29f));
    tf_fi.setOpaque(true);
    tf_fi.addKeyListener(new java.awt.event.KeyAdapter() {

      public void keyPressed(KeyEvent e) //کليد
      {
        san_date_table = 2;
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          if (tf_fi.getText().trim().length() == 0) {
            tf_fi.setText("0");
          }
          // Amount = the row's stored quantity × typed price; for example 3 × 2500 = 7500.
          queryDataSet1.setBigDecimal("mablagh", queryDataSet1.getBigDecimal("tedad").multiply(new BigDecimal(tf_fi.getText())));
          set_tah_jam();
          e.setKeyCode(KeyEvent.VK_ENTER);
          // send_f2 is cleared, so after the price the code column is only selected and not opened
          // for editing.
          send_f2 = false;
          jdbTable1.changeSelection(queryDataSet1.row(), 4, true, false);
        } //End keyPressed

      }
      
      public void keyTyped(KeyEvent e) {
      }

      public void keyReleased(KeyEvent e) {
      } // keyReleased
    }); //End KeyListener
    DefaultCellEditor dce_fi = new DefaultCellEditor(tf_fi);
    col_fi.setCellEditor(dce_fi);


    // Editor for the amount column. The amount is only derived from quantity and price, so every
    // key except Escape is consumed; for key typed events getKeyCode is VK_UNDEFINED, so every
    // typed character is dropped.
    JTextField tf_mab = new JTextField();
    tf_mab.setBackground(Color.yellow);
    tf_mab.setForeground(Color.black);
    tf_mab.setHorizontalAlignment(SwingConstants.LEFT);
    tf_mab.setFont(pub_var.adad25.deriveFont(29f));
    tf_mab.setOpaque(true);
    tf_mab.addKeyListener(new java.awt.event.KeyAdapter() {

      public void keyPressed(KeyEvent e) //کليد
      {
        if (e.getKeyCode() != KeyEvent.VK_ESCAPE) {
          e.consume();
        }
      } //End keyPressed

      public void keyTyped(KeyEvent e) {
        if (e.getKeyCode() != KeyEvent.VK_ESCAPE) {
          e.consume();
        }
      }

      public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() != KeyEvent.VK_ESCAPE) {
          e.consume();
        }
      } // keyReleased
    }); //End KeyListener
    DefaultCellEditor dce_mab = new DefaultCellEditor(tf_mab);
    col_mablagh.setCellEditor(dce_mab);


    // Editor for the name column, made read-only the same way; the name is filled only from the
    // chosen code.
    JTextField tf_kala = new JTextField();
    tf_kala.setBackground(Color.yellow);
    tf_kala.setForeground(Color.black);
    tf_kala.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    tf_kala.setFont(pub_var.times_plain20);
    tf_kala.setOpaque(true);
    tf_kala.addKeyListener(new java.awt.event.KeyAdapter() {

      public void keyPressed(KeyEvent e) //کليد
      {
        if (e.getKeyCode() != KeyEvent.VK_ESCAPE) {
          e.consume();
        }
      } //End keyPressed

      public void keyTyped(KeyEvent e) {
        if (e.getKeyCode() != KeyEvent.VK_ESCAPE) {
          e.consume();
        }
      }

      public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() != KeyEvent.VK_ESCAPE) {
          e.consume();
        }
      } // keyReleased
    }); //End KeyListener
    DefaultCellEditor dce_kala = new DefaultCellEditor(tf_kala);
    col_kala_nam.setCellEditor(dce_kala);

    JLabel kala_hes_lable = new JLabel(" ");
    // Each renderer reuses one component for all cells of its column and refills it on every
    // paint.
    col_kala_hes.setCellRenderer(new english_render(kala_hes_lable));

    JTextField kala_nam_lable = new JTextField(" ");
    col_kala_nam.setCellRenderer(new PersianRender(kala_nam_lable));

    JTextField bon_nam_lable = new JTextField(" ");
    col_bon_name.setCellRenderer(new PersianRender(bon_nam_lable));

    JLabel tedad_lable = new JLabel(" ");
    col_tedad.setCellRenderer(new NumberRender(tedad_lable));

    JLabel fi_lable = new JLabel(" ");
    col_fi.setCellRenderer(new NumberRender(fi_lable));

    JLabel mablagh_lable = new JLabel(" ");
    col_mablagh.setCellRenderer(new NumberRender(mablagh_lable));

    lbl_last_factno.setPreferredSize(new Dimension(100, 30));
    lbl_last_factno.setHorizontalAlignment(SwingConstants.RIGHT);
    lbl_last_factno.setFont(pub_var.nazanin.deriveFont(21f));
    lbl_last_factno.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    lbl_last_factno.setOpaque(true);
    lbl_last_factno.setForeground(Color.white);
    lbl_last_factno.setBackground(Color.orange.darker());

    // Works because the initial text is one space long, so position 1 is valid.
    vfactno.setCaretPosition(1);
    vfactno.setCursor(pub_var.felesh_cursor);
    vfactno.setHorizontalAlignment(SwingConstants.LEFT);
    vfactno.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.black, Color.black, Color.black, Color.black));
    vfactno.setFont(pub_var.adad25);
    vfactno.setBackground(Color.white);
    lbl_factno.setFont(pub_var.times_bold16.deriveFont(17f));
    lbl_factno.setHorizontalAlignment(SwingConstants.RIGHT);
    vfactno.addKeyListener(new KeyAdapter() {

      public void keyTyped(KeyEvent e) {
      }

      // Escape closes without saving; F1 opens help_tolid and puts any nonzero number it leaves in
      // pub_var.temp_int into this field; Enter loads the document or starts a new one.
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
          exit_proc(-1);
        }
        if (e.getKeyCode() == KeyEvent.VK_F1) {
          pub_var.temp_int = 0;
          Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
          int height = scr_dim.height * 955 / 1000;
          int width = scr_dim.width;
          JDialog jd = new help_tolid(null, "inee", true);
          jd.setSize(width, height);
          jd.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
          jd.setTitle("");
          jd.setVisible(true);
          if (pub_var.temp_int != 0) {
            vfactno.setText(String.valueOf(pub_var.temp_int));
            vfactno.requestFocus(true);
          }
        }
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          int fnno;
          if (vfactno.getText().trim().length() == 0) {
            // A blank number starts a new document dated with the first ten characters of
            // pub_var.date_roz; the data set is not queried again, so it keeps whatever it last
            // held.
            fnno = 0;
            vfactdate.setText(substr(pub_var.date_roz, 1, 10));
          } else {
            // Text that is not a number throws here, before the try below, so it never reaches the
            // fallback in the catch.
            fnno = new Integer(vfactno.getText().trim());
            try {
              queryDataSet1.close();
              // Reloads the data set with the rows stored under this number; the title then shows
              // who last changed it and when, taken from the first row.
              pub_var.query(queryDataSet1, "select mablagh ,fi ,tedad ,kala_nam ,kala_hes ,factno ,factdate ,sanadno ,ofactno ,new_san  ,cash  ,tot_mab ,tot_ted  ,user_nam ,user_date from tolid  where factno=" + fnno);
              queryDataSet1.open();
              queryDataSet1.setRowId("factno", true);
              queryDataSet1.first();
              last_frm.setTitle(queryDataSet1.getString("user_date") + " مورخه " + queryDataSet1.getString("user_nam") + " اخرین اصلاح توسط ");
            } catch (Exception eee) {
              // If loading fails, the document is handled as a new one and the field is cleared.
              fnno = 0;
              vfactno.setText(" ");
              JOptionPane.showMessageDialog(null, "این شماره در نظر گرفته نمیشود و شماره سریال ماشین بجای ان در نظر گرفته میشود");
            }
          }

          try {
            jdbTable1.setDataSet(queryDataSet1);
            queryDataSet1.first();
            if (fnno != 0) {
              // Only for an existing document: the date is kept in last_date for is_changed, and
              // the totals and voucher number are shown from the first row, where every row holds
              // the same document-level values after a save.
              last_date = queryDataSet1.getString("factdate");
              vfactdate.setText(queryDataSet1.getString("factdate").trim());
              tot_mab.setText(nf.format(queryDataSet1.getBigDecimal("tot_mab")));
              tot_ted.setText(nf.format(queryDataSet1.getBigDecimal("tot_ted")));
              current_snno = queryDataSet1.getInt("sanadno");
              lbl_current_snno.setText(" سند حسابداری = " + current_snno);
              set_tah_jam();
            }
          } catch (Exception e1) {
            JOptionPane.showMessageDialog(null, e1.getMessage());
          }
          vfactno.setBackground(Color.white);
          // Moves to the date stage and shows the date field as active.
          san_date_table = 1;
          vfactdate.setBackground(Color.orange);
          vfactdate.requestFocus(true);
        } //enter
      }//key pressed

      public void keyReleased(KeyEvent e) {
      }
    });

    // The date is built with Enter presses, from the right: day, then month, then year, each new
    // part typed at the start of the field. A day of 5 gives "/05" (length 3), a month of 3 gives
    // "/03/05" (length 6), and a year of two or four digits gives a length of 8 or 10.
    vfactdate.addKeyListener(new KeyAdapter() {

      // These fields live in the listener object, so the current part survives between key
      // presses; part starts at 1.
      int sal = 0, mah = 0, roz = 0, part = 1, temp = 0, str_len = 0;
      String m = "";

      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
          exit_proc(-1);
        }
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          // A text of 8 or 10 characters is taken as a complete date at once, whatever part was
          // reached, and focus moves to the table.
          if ((vfactdate.getText().trim().length() == 8) || (vfactdate.getText().trim().length() == 10)) {
            part = 4;
            san_date_table = 2;
            vfactdate.setBackground(Color.white);
            jdbTable1.requestFocus(true);
          }
          switch (part) {
            case 1:
              // Text that is not a number makes parseInt throw; a day above 31 clears the field
              // and shows a message, and the part stays 1.
              temp = Integer.parseInt(vfactdate.getText().trim());
              if (temp > 31) {
                vfactdate.setText("");
                m = "بیشتر از";
                m += " 31 ";
                m += "روز مورد قبول نمیباشد";
                JDialog Conf_dlg = new date_tools.peigam(null, "Invalid", m, true, 295, 230);
                Conf_dlg.setVisible(true);
                break;
              }
              roz = Integer.parseInt(vfactdate.getText().trim());
              part = 2;
              // A one-digit day is padded with a zero. The key code is then changed to Home, so
              // the field moves the caret to the start, where the month is typed.
              if ((roz < 10) & (vfactdate.getText().trim().length() == 1)) {
                vfactdate.setText("/0" + vfactdate.getText().trim());
              } else {
                vfactdate.setText("/" + vfactdate.getText().trim());
              }
              e.setKeyCode(KeyEvent.VK_HOME);
              break;

            case 2:
              m = vfactdate.getText().trim();
              // The length minus the three characters of the "/dd" part is the number of month
              // digits typed.
              str_len = m.length() - 3;
              mah = 0;
              switch (str_len) {
                case 2:
                  mah = Integer.parseInt(substr(m, 1, 2));
                  if (mah > 12) {
                    m = "تعداد ماه در سال بیشتر از";
                    m += " 12 ";
                    m += "اشتباه میباشد";
                    JDialog Conf_dlg = new date_tools.peigam(null, "Invalid", m, true, 295, 230);
                    Conf_dlg.setVisible(true);
                    break;
                  } else {
                    // A valid two-digit month adds the next "/" and moves the caret to the start
                    // for the year.
                    part = 3;
                    vfactdate.setText("/" + vfactdate.getText().trim());
                    e.setKeyCode(KeyEvent.VK_HOME);

                  }
                  break;

                case 1:
                  // A one-digit month is padded with a zero and accepted; its value is not checked
                  // against 12.
                  mah = Integer.parseInt(substr(m, 1, 1));
                  part = 3;
                  vfactdate.setText("/0" + vfactdate.getText().trim());
                  e.setKeyCode(KeyEvent.VK_HOME);
                  break;

                case 0:
                  break;

                default:
                  m = "تعداد ماه در سال بیشتر از";
                  m += " 12 ";
                  m += "اشتباه میباشد";
                  JDialog Conf_dlg = new date_tools.peigam(null, "Invalid", m, true, 295, 230);
                  Conf_dlg.setVisible(true);
                  // No break follows this inner switch, so control goes on into case 3 with the
                  // same text; right after a month is accepted the text has 6 characters, str_len
                  // is 0, and case 3 does nothing.
                  break;
              }

            case 3:
              m = vfactdate.getText().trim();
              // The length minus the six characters of the "/mm/dd" part is the number of year
              // digits typed.
              str_len = m.length() - 6;

              sal = 0;
              switch (str_len) {

                case 2:
                // A year of two or four digits ends the date entry and moves to the table stage.
                case 4: {
                  if (str_len == 8) {
                    sal = Integer.parseInt(pub_var.substr(m, 1, 2));
                  } else {
                    sal = Integer.parseInt(pub_var.substr(m, 1, 4));
                  }
                  part = 4;
                  e.setKeyCode(KeyEvent.VK_HOME);
                  san_date_table = 2;
                  vfactdate.setBackground(Color.white);
                  jdbTable1.requestFocus(true);
                }
                break;

                case 0:
                  break;

                // A year of one or three digits, or any other length, only shows a message and
                // waits for a new Enter.
                case 1:
                case 3:
                  m = "سال اشتباه میباشد";
                  JDialog Conf_dlg = new date_tools.peigam(null, "Invalid", m, true, 295, 230);
                  Conf_dlg.setVisible(true);
                  break;

                default:
                  JDialog Con_dlg = new date_tools.peigam(null, "Invalid", "سال اشتباه میباشد", true, 295, 230);
                  Con_dlg.setVisible(true);

              }
              break;

          }
        }
      }

      public void keyTyped(KeyEvent e) {
      }

      public void keyReleased(KeyEvent e) {
      }
    });

    lbl_factdate.setFont(pub_var.times_bold16.deriveFont(20f));
    lbl_factdate.setSize(new Dimension(100, 23));
    lbl_factdate.setHorizontalAlignment(SwingConstants.RIGHT);
    vfactdate.setCursor(pub_var.felesh_cursor);
    vfactdate.setCaretPosition(1);
    vfactdate.setHorizontalAlignment(SwingConstants.LEFT);
    vfactdate.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.black, Color.black, Color.black, Color.black));
    vfactdate.setFont(pub_var.adad25);
    vfactdate.setBackground(Color.white);

    x = Toolkit.getDefaultToolkit().getScreenSize().width;
    y = Toolkit.getDefaultToolkit().getScreenSize().height;
    // The top panel uses absolute positions scaled to the screen; for a width of 1024 the number
    // label starts at 1024*35/40 = 896 and the number field at 1024*61/80 = 780, 102 wide.
    jPanel1.setLayout(new XYLayout(x, y / 6));
    jPanel1.add(lbl_factno, new XYConstraints(x * 35 / 40, (y / 50) - 1, x / 9, -1));
    jPanel1.add(vfactno, new XYConstraints(x * 61 / 80, (y / 50) - 1, x / 10, -1));
    jPanel1.add(lbl_factdate, new XYConstraints(100, (y / 50) - 1, x / 10, -1));
    jPanel1.add(vfactdate, new XYConstraints(10, (y / 50) - 1, x / 10, -1));
    tableScrollPane1.getViewport().add(jdbTable1);
    tableScrollPane1.getViewport().setBackground(Color.blue.darker().darker());

    jPanel1.setBackground(Color.LIGHT_GRAY);
    jPanel2.setBackground(Color.LIGHT_GRAY);

    lbl_ted.setOpaque(true);
    lbl_ted.setFont(pub_var.nazanin.deriveFont(20f));
    lbl_ted.setForeground(Color.black);
    lbl_ted.setBackground(Color.lightGray);
    lbl_ted.setHorizontalAlignment(SwingConstants.RIGHT);
    lbl_mab.setOpaque(true);
    lbl_mab.setFont(pub_var.nazanin.deriveFont(20f));
    lbl_mab.setForeground(Color.black);
    lbl_mab.setBackground(Color.lightGray);
    lbl_mab.setHorizontalAlignment(SwingConstants.RIGHT);

    tot_ted.setOpaque(true);
    tot_ted.setFont(pub_var.nazanin.deriveFont(27f));
    tot_ted.setPreferredSize(new Dimension(300, 30));
    tot_ted.setForeground(Color.black);
    tot_ted.setBackground(Color.orange.darker());
    tot_ted.setHorizontalAlignment(SwingConstants.RIGHT);
    tot_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

    tot_mab.setOpaque(true);
    tot_mab.setFont(pub_var.nazanin.deriveFont(27f));
    tot_mab.setPreferredSize(new Dimension(300, 30));
    tot_mab.setForeground(Color.black);
    tot_mab.setBackground(Color.orange.darker());
    tot_mab.setHorizontalAlignment(SwingConstants.RIGHT);
    tot_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

    butt_help.setHorizontalAlignment(SwingConstants.LEFT);
    butt_help.setFont(pub_var.times_bold16);
    butt_help.setOpaque(true);
    butt_help.setForeground(Color.black);
    butt_help.setBackground(pub_var.sefid);

    // Replaces the label created with the field, so the text set on the old label during loading
    // is only seen on this new one after the next load.
    lbl_current_snno = new JLabel(" سند حسابداری = " + current_snno);
    lbl_current_snno.setPreferredSize(new Dimension(100, 30));
    lbl_current_snno.setHorizontalAlignment(SwingConstants.RIGHT);
    lbl_current_snno.setFont(pub_var.nazanin.deriveFont(20f));
    lbl_current_snno.setOpaque(true);
    lbl_current_snno.setForeground(Color.white);
    lbl_current_snno.setBackground(Color.orange.darker());
    lbl_current_snno.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

    x = Toolkit.getDefaultToolkit().getScreenSize().width;
    y = Toolkit.getDefaultToolkit().getScreenSize().height;
    // This panel's height, y/13 + 62, is the same term subtracted in the rows-per-page formula.
    jPanel2.setLayout(new XYLayout(x, (y / 13) + 62));
    jPanel2.add(lbl_mab, new XYConstraints(x * 185 / 1000, y / 80, x / 15, -1));
    jPanel2.add(tot_mab, new XYConstraints(x * 15 / 1000, y / 80, x / 6, -1));
    jPanel2.add(lbl_ted, new XYConstraints(x * 445 / 1000, y / 80, x / 15, -1));
    jPanel2.add(tot_ted, new XYConstraints(x * 310 / 1000, y / 80, x / 8, -1));
    jPanel2.add(lbl_current_snno, new XYConstraints(x * 673 / 1000 + 5, y / 80, x * 150 / 1000, -1));

    jPanel2.add(lbl_last_factno, new XYConstraints(x * 835 / 1000, y / 80, x * 140 / 1000 + 5, -1));
    jPanel2.add(butt_help, new XYConstraints(x * 835 / 1000, y / 15, -1, -1));
    jPanel2.add(check_box_tasv, new XYConstraints(x * 835 / 1000, y / 9, x / 10, -1));

    this.getContentPane().add(jPanel1, BorderLayout.NORTH);
    this.getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
    this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
   this.addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        // The close box acts like Escape on the table: confirm when rows exist, otherwise nothing
        // happens.
        exit_proc(0);
      }
      // Returns focus to the field of the current stage each time the dialog is activated, for
      // example after a message or lookup dialog closes.
      public void windowActivated(WindowEvent e) //جهت فعال شدن کارها را ارجاع بدهيم به سر جايشان
      {
        switch (san_date_table) {
          case 0:
            vfactno.setBackground(Color.orange);
            vfactno.requestFocus(true);
            break;

          case 1:
            vfactno.setBackground(Color.white);
            vfactdate.setBackground(Color.orange);
            vfactdate.requestFocus(true);
            break;

          case 2:
            vfactdate.setBackground(Color.white);
            jdbTable1.requestFocus(true);
            break;
        }
      }
    });
    butt_help.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        // Centers the 370-pixel-wide help window horizontally and places it 30 pixels from the
        // top.
        int x = (pub_var.Scr_Size.width - 370) / 2;
        int y = (pub_var.Scr_Size.height - 370) / 2;
        JDialog jd = new help_key_factor(null, "", true);
        jd.setSize(370, 460);
        jd.setLocation(x, 30);
        jd.setVisible(true);
        jd.setVisible(false);
        jd = null;
      }
    });
    // Turns tooltips off for the whole application, since the tooltip manager is shared.
    ToolTipManager.sharedInstance().setEnabled(false);

   
    jdbTable1.getTableHeader().addMouseListener(new MouseAdapter() {
      // Each click on the header installs the five custom columns again, restoring the TableColumn
      // objects built above.
      public void mouseClicked(MouseEvent e) {
        jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4}, new TableColumn[]{col_mablagh, col_fi, col_tedad, col_kala_nam, col_kala_hes}));
      }
    });
   
    tableScrollPane1.setVerticalScrollBarPolicy(com.borland.dbswing.TableScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    jdbTable1.setOpaque(true);
    tableScrollPane1.setOpaque(true);
    jPanel1.setOpaque(true);
    jPanel2.setOpaque(true);
    tableScrollPane1.setOpaque(true);
    vfactno.setOpaque(true);
    vfactdate.setOpaque(true);
    // The dialog opens in the number stage.
    vfactno.requestFocus(true);
  } //End Initialisation

  /**
   * Reads the first row of the shomareh table and shows its tolid column as the last issued
   * document number; the local data set hides the field of the same name.
   */
  void get_last_snd() {
    QueryDataSet queryDataSet1 = new QueryDataSet();
    pub_var.query(queryDataSet1, "select * from shomareh");
    queryDataSet1.open();
    queryDataSet1.setRowId(queryDataSet1.getColumn(0).getColumnName(), true);
    queryDataSet1.first();
    lbl_last_factno.setText(" اخرین فاکتور =  " + queryDataSet1.getInt("tolid"));

    queryDataSet1.close();
  }

  /**
   * Renders text cells right to left in one shared text field; the focused cell is drawn dark
   * orange, other cells of a selected row light blue, and the rest dark blue. A null value shows
   * as spaces.
   */
  public class PersianRender implements TableCellRenderer {

    JTextField n_lable;

    public PersianRender(JTextField in_lable) {
      n_lable = in_lable;
      n_lable.setFont(pub_var.times_plain20);
      n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
      n_lable.setBorder(BorderFactory.createBevelBorder(-1, pub_var.sefid, pub_var.sefid, pub_var.sefid, pub_var.sefid));
    }

    public Component getTableCellRendererComponent(JTable table,
            Object val,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {

      if (val != null && val.toString() != null) {
        n_lable.setText(val.toString());
      } else {
        n_lable.setText("          ");
      }

      // زمانی که سطر جدول انتخاب میگردد
      if (isSelected) {
        // Painting a selected cell records its row, and a focused one its column, in the dialog's
        // rowno and colno.
        rowno = row;
        if (hasFocus) {
          colno = column;
          n_lable.setForeground(Color.white);
          n_lable.setBackground(Color.orange.darker());
        } else {
          n_lable.setForeground(Color.white);
          n_lable.setBackground(pub_var.abi_brith);
        }
      } else {
        n_lable.setForeground(Color.white);
        n_lable.setBackground(abi);
      }
      return n_lable;
    }
  }

  /**
   * Renders code cells left aligned in one shared label, with the same selection colors and side
   * effects on rowno and colno.
   */
  public class english_render implements TableCellRenderer {

    JLabel e_lable;

    public english_render(JLabel en_lable) {
      e_lable = en_lable;
      e_lable.setOpaque(true);
      e_lable.setFont(pub_var.nazanin.deriveFont(25f));
      e_lable.setHorizontalAlignment(SwingConstants.LEFT);
    }

    public Component getTableCellRendererComponent(JTable table,
            Object val,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {

      if (val != null && val.toString() != null) {
        e_lable.setText(val.toString());
      } else {
        e_lable.setText("              ");
      }

      // زمانی که سطر جدول انتخاب میگردد
      if (isSelected) {
        rowno = row;
        if (hasFocus) {
          colno = column;
          e_lable.setForeground(Color.white);
          e_lable.setBackground(Color.orange.darker());
        } else {
          e_lable.setForeground(Color.white);
          e_lable.setBackground(pub_var.abi_brith);
        }
      } else {
        e_lable.setForeground(Color.white);
        e_lable.setBackground(abi);
      }
      return e_lable;
    }
  }

  /**
   * Renders numeric cells right aligned and grouped through nf, for example 7500 as "7,500" where
   * the locale groups with commas.
   */
  public class NumberRender implements TableCellRenderer {

    JLabel d_lable;

    public NumberRender(JLabel in_lable) {
      d_lable = in_lable;
      d_lable.setOpaque(true);
      d_lable.setFont(pub_var.nazanin.deriveFont(27f));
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
      } else {
        d_lable.setText("          ");
      }

      // A null value became spaces, which trim to nothing, so only real values are parsed; a
      // non-numeric value would make Double.valueOf throw while painting.
      if (d_lable.getText().toString().trim().length() != 0) {
        d_lable.setText(nf.format(Double.valueOf(d_lable.getText())));
      }

      // زمانی که سطر جدول انتخاب میگردد
      if (isSelected) {
        rowno = row;
        if (hasFocus) {
          colno = column;
          d_lable.setForeground(Color.white);
          d_lable.setBackground(Color.orange.darker());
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
   * One-based substring of length tol: substr("abcdef", 2, 3) returns "bcd"; a string shorter than
   * beg + tol - 1 makes substring throw StringIndexOutOfBoundsException.
   */
  static String substr(String in, int beg, int tol) {
    return in.substring(beg - 1, beg + tol - 1);
  }

  /**
   * Doubles single quotes for use inside an SQL string literal, so "a'b" becomes "a''b"; a null
   * input returns null, which string concatenation writes as the text null.
   */
  private static String sql_text(String in) {
    if (in == null) {
      return null;
    }
    return in.replace("'", "''");
  }

  /**
   * Sums amount and quantity over all rows, starting from the first row's values and adding each
   * later row that is not null, then shows the sums in tot_mab and tot_ted. For rows (7500, 3) and
   * (2000, 1) the labels become "9,500" and "4". With no rows the labels keep their old text.
   */
  public void set_tah_jam() {
    if (queryDataSet1.getRowCount() != 0) {
      // The cursor is put back on the starting row afterwards, so the row being edited stays
      // current.
      int r = queryDataSet1.row();
      queryDataSet1.first();
      BigDecimal v_mab = queryDataSet1.getBigDecimal("mablagh");
      BigDecimal v_ted = queryDataSet1.getBigDecimal("tedad");
      while (queryDataSet1.next()) {
        if (queryDataSet1.getBigDecimal("mablagh") != null && queryDataSet1.getBigDecimal("mablagh").toString().length() != 0) {
          v_mab = v_mab.add(queryDataSet1.getBigDecimal("mablagh"));
        }
        if (queryDataSet1.getBigDecimal("tedad") != null && queryDataSet1.getBigDecimal("tedad").toString().length() != 0) {
          v_ted = v_ted.add(queryDataSet1.getBigDecimal("tedad"));
        }
      }
      tot_ted.setText(nf.format(v_ted));
      tot_mab.setText(nf.format(v_mab));
      queryDataSet1.goToRow(r);
      jdbTable1.requestFocus(true);
      jdbTable1.repaint();
    }
  }

  /**
   * Insert: adds an empty row at the end and opens the code column (index 4) for editing.
   */
  protected void add_end(KeyEvent e) //سطر خالی درج کن
  {
    queryDataSet1.last();
    // insertRow(false) inserts after the current row, and the cursor was just moved to the last
    // one, so the blank row is appended.
    queryDataSet1.insertRow(false);
    send_f2 = true;
    jdbTable1.changeSelection(queryDataSet1.row(), 4, false, true);
    // The Insert key goes on to the table as F2, so the code cell of the new row starts editing at
    // once.
    e.setKeyCode(KeyEvent.VK_F2);
  }

  protected void del_art(KeyEvent e) {
    int row = 0;
    row = queryDataSet1.row();
    // Moves the selection off the code column before the delete, so an open code editor is not
    // left on the deleted row.
    jdbTable1.changeSelection(queryDataSet1.row(), 0, false, true);
    queryDataSet1.deleteRow();
    row = queryDataSet1.row();
    // After the delete, the code column of the row the cursor lands on is selected.
    jdbTable1.changeSelection(queryDataSet1.row(), 4, false, true);
  }

  /**
   * kodom -1 closes without saving. Any other value asks whether to keep editing when rows exist,
   * and does nothing at all on an empty document, so the dialog stays open.
   */
  public void exit_proc(int kodom) {
    if (kodom == -1) {
      // cancel drops the edit in progress on the current row, and saveChanges is not called, so
      // nothing of the document is written.
      queryDataSet1.cancel();
      last_frm.getContentPane().removeAll();
      this.dispose();
      System.gc();
    } else if (queryDataSet1.rowCount() >= 1) {
      JDialog mess = new date_tools.peigam(null, "Question", "ایا مایل به ادامه ویرایش این فرم میباشید ؟", true, 350, 230);
      mess.setVisible(true);
      mess.dispose();
      if (pub_var.answer) {
        // Stage 8 matches no case in windowActivated, so focus stays on the table once the
        // question dialog closes.
        san_date_table = 8;
        jdbTable1.requestFocus(true);
      } else {
        queryDataSet1.cancel();
        last_frm.getContentPane().removeAll();
        this.dispose();
        System.gc();
      }
    }
  }

  void end_sabt() {
    JDialog pw = null;
    // The wait dialog is created and later closed only when pub_var.test_http() returns true.
    if (pub_var.test_http()) {
      pw = new date_tools.please_wait(null, "( در حال ثبت اطلاعات )", false);
      pw.setVisible(true);
      pw.update(pw.getGraphics());
    }
    boolean test = true;

    if (vfactno.getText().trim().length() != 0) {
      // For a numbered document the rewrite steps run only when is_changed reports a change;
      // otherwise the code goes straight to saveChanges and closes.
      test = is_changed();
    }
    if (test) {
      queryDataSet1.first();
      boolean sw = true;
      if (queryDataSet1.rowCount() == 0) {
        sw = false;
      }
      // Recomputes mablagh = tedad * fi on every row and deletes rows whose amount is 0. After a
      // deleteRow the cursor is already on the next row, so next() is called only when nothing
      // was deleted.
      while (sw) {
        boolean deleted = false;
        // For example tedad 3 and fi 2500 store 7500 and keep the row, while tedad 0 gives 0 and
        // the row is deleted.
        queryDataSet1.setBigDecimal("mablagh", queryDataSet1.getBigDecimal("tedad").multiply(queryDataSet1.getBigDecimal("fi")));
        if (queryDataSet1.getBigDecimal("mablagh").doubleValue() == 0) {
          queryDataSet1.deleteRow();
          deleted = true;
        }
        if (queryDataSet1.rowCount() == 0) {
          sw = false;
          continue;
        }
        if (!deleted) sw = queryDataSet1.next();
      }
      queryDataSet1.first();

      if (queryDataSet1.getInt("sanadno") != 0) {
        // Old voucher lines are deleted first, so that issu_sanad can write the voucher again
        // under the same number without duplicate lines.
        delet_sanadno(queryDataSet1.getInt("sanadno"));
      }
      queryDataSet1.first();

      int fnno = queryDataSet1.getInt("factno");
      // A zero factno on the first row marks a new document: a number comes from
      // def_sanad_fact_check_no().def_fact_tolid() and is shown in vfactno; otherwise the number
      // typed in vfactno is used.
      if (fnno == 0) {
        fnno = new def_sanad_fact_check_no().def_fact_tolid();
        vfactno.setText("" + fnno);
      } else {
        fnno = Integer.parseInt(vfactno.getText().trim());
      }

      queryDataSet1.first();
      sw = true;
      if (queryDataSet1.rowCount() == 0) {
        sw = false;
      }
      while (sw) {
        // Every row gets the number, including rows added in this session.
        queryDataSet1.setInt("factno", fnno);
        sw = queryDataSet1.next();
      }
      queryDataSet1.first();
      // Runs before saveChanges, so the tolid table still holds the old rows that balance_mojodi
      // reverses before it applies the new ones.
      balance_mojodi(queryDataSet1.getInt("factno"));
      queryDataSet1.first();
      int snno = queryDataSet1.getInt("sanadno");

      // An existing voucher number is kept; a new one is drawn only when pub_var.sodor_sanad is
      // set, otherwise the rows keep 0.
      if (snno == 0) {
        if (pub_var.sodor_sanad) {
          snno = new def_sanad_fact_check_no().def_sanadno();
        }
      }
      queryDataSet1.first();
      sw = true;
      if (queryDataSet1.rowCount() == 0) {
        sw = false;
      }
      while (sw) {
        queryDataSet1.setInt("sanadno", snno);
        sw = queryDataSet1.next();
      }
      // Recomputes the totals after the zero-amount rows were deleted, so the stored totals match
      // the remaining rows.
      set_tah_jam();
      queryDataSet1.first();
      sw = true;
      if (queryDataSet1.rowCount() == 0) {
        sw = false;
      }
      while (sw) {
        // Each row stores the document date and the document totals, which the loading code reads
        // back from the first row; the label text is passed through pub_var.remove_kama before it
        // is parsed.
        queryDataSet1.setString("factdate", vfactdate.getText().trim());
        queryDataSet1.setBigDecimal("tot_mab", new BigDecimal(pub_var.remove_kama(tot_mab.getText())));
        queryDataSet1.setBigDecimal("tot_ted", new BigDecimal(pub_var.remove_kama(tot_ted.getText())));
        sw = queryDataSet1.next();
      }
      if (pub_var.sodor_sanad) {
        issu_sanad();
      }
    }
    if (pub_var.test_http()) {
      pw.setVisible(false);
      pw.dispose();
    }
    // The data set is saved and the dialog closed whether or not the rewrite steps ran.
    queryDataSet1.saveChanges();
    queryDataSet1.close();
    last_frm.getContentPane().removeAll();
    this.dispose();
    System.gc();
  }

  /**
   * Returns true when the stored sums of amount or quantity for this number differ from the totals
   * shown, or when the date text differs from last_date. With stored sums 9500 and 4 and labels
   * "9,500" and "4", it returns false unless the date was edited. A number of 0 gives false.
   */
  private boolean is_changed() {
    boolean sw = false;
    int fnno = Integer.parseInt(vfactno.getText().trim());
    QueryDataSet qds_last = new QueryDataSet();
    if (fnno != 0) {
      pub_var.query(qds_last, "select sum(mablagh) ,sum(tedad) from tolid  where factno=" + fnno);
      qds_last.open();
      qds_last.setRowId(qds_last.getColumn(0).getColumnName(), true);
      // Only sums are compared, so row edits that leave both sums and the date equal report no
      // change, and end_sabt then saves without renumbering, rebalancing stock or rewriting the
      // voucher.
      if (qds_last.getBigDecimal(0).add(new BigDecimal(pub_var.remove_kama(tot_mab.getText())).negate()).doubleValue() == 0 && qds_last.getBigDecimal(1).add(new BigDecimal(pub_var.remove_kama(tot_ted.getText())).negate()).doubleValue() == 0) {
        sw = false;
      } else {
        sw = true;
      }
      if (vfactdate.getText().compareToIgnoreCase(last_date) != 0) {
        sw = true;
      }
    }

    return sw;
  }

  /**
   * Moves stock for the change between stored and edited rows in two passes. The first pass
   * reverses the stored rows: the product quantity is subtracted and component stock restored. The
   * second applies the edited rows the other way. For a stored quantity of 2, a new one of 3 and a
   * component used 4 per unit: the product gets -2 then +3 (net +1), the component +8 then -12
   * (net -4).
   */
  private void balance_mojodi(int fnno) {
    QueryDataSet qds_last = new QueryDataSet(), qds_tolid = new QueryDataSet();
    pub_var.query(qds_last, "select * from tolid  where factno=" + fnno);
    qds_last.open();
    qds_last.setRowId("factno", true);
    qds_last.first();
    String tmoj = "", moj = "";
    int k = 0, m = 0, t = 0;
    String kala_cod = "";
    qds_last.first();
    while (qds_last.inBounds()) {
      kala_cod = qds_last.getString("kala_hes");
      tmoj = pub_var.remove_kama(qds_last.getBigDecimal("tedad").toString().trim());
      // kala_hes is cut by position into three levels, characters 1 to 4, 6 to 9 and 11 to 14;
      // "0012-0003-0005" gives 12, 3 and 5.
      k = Integer.parseInt(pub_var.substr(kala_cod, 1, 4).trim());
      m = Integer.parseInt(pub_var.substr(kala_cod, 6, 4).trim());
      t = Integer.parseInt(pub_var.substr(kala_cod, 11, 4).trim());
      try {
        // A code with a third level updates both that account and its level-two parent row
        // (taf=0); a code without one updates only the parent row.
        if (t == 0) {
          pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-" + tmoj + " where kol=" + k + " AND moin=" + m + " AND taf=0");
        } else {
          pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-" + tmoj + " where kol=" + k + " AND moin=" + m + " AND taf=" + t);
          pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-" + tmoj + " where kol=" + k + " AND moin=" + m + " AND taf=0");
        }
      } catch (Exception e) {
        // A failed update only shows a message and the loop goes on, so updates already executed
        // stay applied.
        JOptionPane.showMessageDialog(null, "موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");
      }

      // Component rows for the product: az_hes is the component code and tedad the amount used per
      // product unit.
      pub_var.query(qds_tolid, "select * from ajza where kala_hes='" + sql_text(kala_cod) + "'");
      qds_tolid.open();
      qds_tolid.setRowId(qds_tolid.getColumn(0).getColumnName(), true);
      qds_tolid.first();
      while (qds_tolid.inBounds()) {
        kala_cod = qds_tolid.getString("az_hes");
        moj = qds_tolid.getBigDecimal("tedad").toString().trim();
        k = Integer.parseInt(pub_var.substr(kala_cod, 1, 4).trim());
        m = Integer.parseInt(pub_var.substr(kala_cod, 6, 4).trim());
        t = Integer.parseInt(pub_var.substr(kala_cod, 11, 4).trim());
        try {
          if (t == 0) {
            // Component stock rises by the stored product quantity × the per-unit amount, undoing
            // what the earlier save consumed.
            pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+" + qds_last.getBigDecimal("tedad").multiply(qds_tolid.getBigDecimal("tedad")).toString().trim() + " where kol=" + k + " AND moin=" + m + " AND taf=0");
          } else {
            pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+" + qds_last.getBigDecimal("tedad").multiply(qds_tolid.getBigDecimal("tedad")).toString().trim() + " where kol=" + k + " AND moin=" + m + " AND taf=" + t);
            pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+" + qds_last.getBigDecimal("tedad").multiply(qds_tolid.getBigDecimal("tedad")).toString().trim() + " where kol=" + k + " AND moin=" + m + " AND taf=0");
          }
        } catch (Exception e) {
          JOptionPane.showMessageDialog(null, "موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");
        }
        qds_tolid.next();
      }
      // The same data set object is reused for the next product's query, so it is cancelled and
      // closed first.
      qds_tolid.cancel();
      qds_tolid.close();

      qds_last.next();
    }

    tmoj = "";
    moj = "";
    k = 0;
    m = 0;
    t = 0;
    tbon_cod = 0;
    kala_cod = "";
    queryDataSet1.first();
    // Second pass over the rows as edited: the product quantity is added and the components
    // consumed.
    while (queryDataSet1.inBounds()) {
      kala_cod = queryDataSet1.getString("kala_hes");
      tmoj = pub_var.remove_kama(queryDataSet1.getBigDecimal("tedad").toString().trim());
      k = Integer.parseInt(pub_var.substr(kala_cod, 1, 4).trim());
      m = Integer.parseInt(pub_var.substr(kala_cod, 6, 4).trim());
      t = Integer.parseInt(pub_var.substr(kala_cod, 11, 4).trim());
      try {
        if (t == 0) {
          pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+" + tmoj + " where kol=" + k + " AND moin=" + m + " AND taf=0");
        } else {
          pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+" + tmoj + " where kol=" + k + " AND moin=" + m + " AND taf=" + t);
          pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+" + tmoj + " where kol=" + k + " AND moin=" + m + " AND taf=0");
        }
      } catch (Exception e) {
        JOptionPane.showMessageDialog(null, "موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");
      }

      pub_var.query(qds_tolid, "select * from ajza where kala_hes='" + sql_text(kala_cod) + "'");
      qds_tolid.open();
      qds_tolid.setRowId(qds_tolid.getColumn(0).getColumnName(), true);
      qds_tolid.first();
      while (qds_tolid.inBounds()) {
        kala_cod = qds_tolid.getString("az_hes");
        moj = qds_tolid.getBigDecimal("tedad").toString().trim();
        k = Integer.parseInt(pub_var.substr(kala_cod, 1, 4).trim());
        m = Integer.parseInt(pub_var.substr(kala_cod, 6, 4).trim());
        t = Integer.parseInt(pub_var.substr(kala_cod, 11, 4).trim());
        try {
          if (t == 0) {
            // Component stock falls by the edited product quantity × the per-unit amount.
            pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-" + queryDataSet1.getBigDecimal("tedad").multiply(qds_tolid.getBigDecimal("tedad")).toString().trim() + " where kol=" + k + " AND moin=" + m + " AND taf=0");
          } else {
            pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-" + queryDataSet1.getBigDecimal("tedad").multiply(qds_tolid.getBigDecimal("tedad")).toString().trim() + " where kol=" + k + " AND moin=" + m + " AND taf=" + t);
            pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-" + queryDataSet1.getBigDecimal("tedad").multiply(qds_tolid.getBigDecimal("tedad")).toString().trim() + " where kol=" + k + " AND moin=" + m + " AND taf=0");
          }
        } catch (Exception e) {
          JOptionPane.showMessageDialog(null, "موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");
        }
        qds_tolid.next();
      }
      qds_tolid.cancel();
      qds_tolid.close();


      queryDataSet1.next();
    }
    try {
      qds_last.close();
    } catch (Exception e) {
    }
  }

  /**
   * Deletes every voucher line with this number; any error is silently dropped.
   */
  private void delet_sanadno(int snno) {
    try {
      pub_var.stmt_data.execute("delete from asnad where sanadno=" + snno);
    } catch (Exception e) {
    }
  }

  /**
   * Writes voucher lines for each document row: one credit line for each component with a nonzero
   * price, then one debit line on the product for their sum. For a product quantity of 3 with
   * component A at 2 per unit and price 500 and component B at 1 per unit and price 200, the
   * credits are 3000 and 600 and the debit is 3600.
   */
  private void issu_sanad() {
    QueryDataSet qds_asnad = new QueryDataSet();
    // The filter only serves to open the asnad columns for inserting lines.
    pub_var.query(qds_asnad, "select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name ,taf_name ,sanadno ,tarykh ,articlno ,user_nam ,user_date  from asnad  where sanadno=99999 ");
    qds_asnad.open();
    qds_asnad.setRowId("sanadno", true);
    // Line number within the voucher; it counts from 1 across all document rows and components.
    float ar = (float) 1;
    JTextField tsh = new JTextField();
    tsh.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    queryDataSet1.first();
    int snno = queryDataSet1.getInt("sanadno");
    boolean sw = true;
    queryDataSet1.first();
    // The loop body runs once before any check, so it expects at least one row.
    while (sw) {
      QueryDataSet qds_tolid = new QueryDataSet();
      pub_var.query(qds_tolid, "select * from ajza where kala_hes='" + sql_text(queryDataSet1.getString("kala_hes")) + "'");
      qds_tolid.open();
      qds_tolid.setRowId(qds_tolid.getColumn(0).getColumnName(), true);
      qds_tolid.first();
      String kala_cod = "";
      int k = 0, m = 0, t = 0;
      BigDecimal mab_avalieh = new BigDecimal(0), t_mb = new BigDecimal(0), tfi = new BigDecimal(0);
      while (qds_tolid.inBounds()) {
        kala_cod = qds_tolid.getString("az_hes");

        // تبدل کد به نام
        cod_pars.cod_to_name(kala_cod);
        // The unit price is read from pub_var.kharid after cod_pars.cod_to_name was called for the
        // component code.
        tfi = pub_var.kharid;
        mab_avalieh = qds_tolid.getBigDecimal("tedad").multiply(tfi);
        // A component with a zero price gets no line and only a warning, so the voucher then lacks
        // its cost.
        if (mab_avalieh.doubleValue() == 0) {
          JOptionPane.showMessageDialog(null, "در تعریف مواد اولیه کالای با کد" + kala_cod + "فاقد فی میباشد لذا سند حسابداری ناقص ثبت گردید");
        } else {

          qds_asnad.last();
          qds_asnad.insertRow(false);
          // t_mb adds up the credit amounts for this product and becomes the debit line below.
          t_mb = t_mb.add(queryDataSet1.getBigDecimal("tedad").multiply(mab_avalieh));

          qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0L));
          qds_asnad.setBigDecimal("mab_bes", queryDataSet1.getBigDecimal("tedad").multiply(mab_avalieh));
          cod_pars.cod_to_name(kala_cod);
          qds_asnad.setString("hesabno", kala_cod);
          qds_asnad.setString("hes_name", pub_var.name_hesab);
          qds_asnad.setString("kol_name", pub_var.kol_nam);
          qds_asnad.setString("moin_name", pub_var.moin_nam);
          qds_asnad.setString("taf_name", pub_var.taf_nam);
          qds_asnad.setInt("sanadno", snno);
          qds_asnad.setFloat("articlno", ar);
          qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
          // The description gives the component name, the quantity used (product quantity ×
          // per-unit amount), the unit, the price and the document number.
          tsh.setText("مصرف " + pub_var.name_hesab.trim() + " مقدار " + nf.format(queryDataSet1.getBigDecimal("tedad").multiply(qds_tolid.getBigDecimal("tedad"))) + " " + pub_var.vahed + " فی " + nf.format(tfi) + " ف" + "=" + queryDataSet1.getInt("factno"));
          qds_asnad.setString("sharh", tsh.getText().toString());
          qds_asnad.setString("user_nam", pub_var.user_name);
          qds_asnad.setString("user_date", substr(pub_var.date_roz, 3, 8));
          ar = ar + 1;
        }
        qds_tolid.next();
      }
      // A product whose components all have zero price gets no debit line.
      if (t_mb.doubleValue() != 0) {
        qds_asnad.last();
        qds_asnad.insertRow(false);
        qds_asnad.setBigDecimal("mab_bed", t_mb);
        qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0L));
        qds_asnad.setString("hesabno", queryDataSet1.getString("kala_hes"));
        qds_asnad.setString("hes_name", queryDataSet1.getString("kala_nam"));
        cod_pars.cod_to_name(queryDataSet1.getString("kala_hes"));
        qds_asnad.setString("kol_name", pub_var.kol_nam);
        qds_asnad.setString("moin_name", pub_var.moin_nam);
        qds_asnad.setString("taf_name", pub_var.taf_nam);
        qds_asnad.setInt("sanadno", snno);
        qds_asnad.setFloat("articlno", ar);
        qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
        tsh.setText("تولید " + queryDataSet1.getString("kala_nam").trim() + " مقدار " + nf.format(queryDataSet1.getBigDecimal("tedad")) + " " + pub_var.vahed + "ف" + "=" + queryDataSet1.getInt("factno"));
        qds_asnad.setString("sharh", tsh.getText().toString());
        qds_asnad.setString("user_nam", pub_var.user_name);
        qds_asnad.setString("user_date", substr(pub_var.date_roz, 1, 10));
        ar = ar + 1;
      }
      qds_tolid.cancel();
      qds_tolid.close();
      sw = queryDataSet1.next();
    }
    // The confirmation is shown only when pub_var.test_http() returns false.
    if (!pub_var.test_http()) {
      JOptionPane.showMessageDialog(null, "سند شماره(" + snno + ")" + "ثبت گردید");
    }
    // The inserted lines are written to asnad only here, after all rows were processed.
    qds_asnad.saveChanges();
    qds_asnad.close();
  }
}
