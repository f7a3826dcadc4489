/*
 * Shows a stock card for the item or item group picked through pub_var.kol_cod, moin_cod and
 * taf_cod over the dates pub_var.rcvd to pub_var.wrtd. jbInit fills the in-memory qds_kardex with
 * an opening-balance row from read_mandeh_az_ghabl and movement rows from read_all, sorts them by
 * factdate, and calcul_mandeh sets the in, out and balance fields. The key handler moves the
 * cursor itself and calls show_tah_jam at each step, so the footer keeps a running signed total up
 * to the current row. Ticks set with Insert are written to the source tables by exit_proc on
 * close; Delete clears one at once.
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
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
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
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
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

import office.word_excell;

import teltevia.kardex_kala_chap;

import variables.pub_var;

public class kardex_kala extends JDialog {
  /**
   * Number of rows that PageUp and PageDown step through; each single step also updates the
   * running total, so a larger value costs one show_tah_jam call per row.
   */
  int line_per_page = 17;
  /**
   * Default-locale formatter used for every total field, footer label and number cell;
   * NumberRender's swap of "." for "/" works on the text this formatter produces.
   */
  NumberFormat nf = NumberFormat.getInstance();
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Reference to this dialog that exit_proc uses to empty the content pane before disposing it.
   */
  JDialog last_frm = this;
  JPanel jPanel1 = new JPanel();
  TableScrollPane tableScrollPane1 = new TableScrollPane();
  JPanel jPanel2 = new JPanel();
  JdbTable jdbTable1 = new JdbTable();
  /**
   * Dataset behind the table. Its rows are built in memory by read_mandeh_az_ghabl, read_all and
   * make_kholas, and the shown code never resolves it, so ticks reach the database only through
   * the explicit UPDATE statements in the Delete key and exit_proc.
   */
  QueryDataSet  qds_kardex=new QueryDataSet();
  /**
   * Scratch dataset reused by every query in read_mandeh_az_ghabl and read_all; each step closes
   * it before the next query is set on it, so no two reads can share it at once.
   */
  QueryDataSet qds_temp = new QueryDataSet();
  /**
   * Row and column of the last selected cell, recorded by every renderer while it paints.
   */
  int rowno = 0;
  int colno = 0;
  /**
   * The selected code as "kol-moin-taf" after c_p.standard. The queries cut characters 1-4 and 6-9
   * out of it through substr, so they rely on standard returning four-character segments with one
   * separator between them.
   */
  String cod;
  /**
   * Running signed totals of tedad and mablagh from the first row through the cursor row, kept by
   * show_tah_jam and the End key and shown in lbl_jam_ted and lbl_jam_mab.
   */
  BigDecimal tot_ted = new BigDecimal(0);
  BigDecimal tot_mab = new BigDecimal(0);
  JLabel lbl_vorod = new JLabel("جمع ورود");
  JTextField txt_vorod=new JTextField();
  JLabel lbl_khoroj = new JLabel("جمع خروج");
  JTextField txt_khoroj=new JTextField();
  JLabel lbl_mandeh = new JLabel("مانده");
  JTextField txt_mandeh=new JTextField(" ");
  JLabel lbl_jam_mab = new JLabel("");
  JLabel lbl_jam_ted = new JLabel("");
  JLabel lbl_name_bongah = new JLabel("");
  JLabel lbl_name = new JLabel(" نام انبار ");
  code_pars c_p = new code_pars();
  /**
   * Wait dialog created in jbInit; read_mandeh_az_ghabl and read_all retitle and repaint it, so it
   * has to exist before either of them runs.
   */
  JDialog pw =null;
  /**
   * The eight custom columns are kept as fields so that every later setCustomColumns call reuses
   * the same headers, widths and renderers.
   */
  TableColumn col_mablagh;
  TableColumn col_fi;
  TableColumn col_tedad;
  TableColumn col_tasv;
  TableColumn col_noe;
  TableColumn col_factno;
  TableColumn col_saheb_nam;
  TableColumn col_tarykh;
  JButton butt_kholase;
  JButton butt_excel;
  /**
   * Dark blue used as the table background and as the background of every unselected cell in the
   * renderers.
   */
  Color abi = new Color(0, 0, 120);
  int sn_no = 0;
  /**
   * Loop flag for PageUp and PageDown; it turns false as soon as prior or next reports that no
   * further row exists.
   */
  boolean sww = false;
  DecimalFormat df = new DecimalFormat("0.00");

  /**
   * Builds the whole dialog and loads its data through jbInit; any exception there is only
   * printed, so pack still sizes whatever part of the dialog was built before the failure.
   */
  public kardex_kala(Frame frame, String title, boolean modal) {
    super(frame, title, modal);

    try {
      jbInit();
      pack();
    }

    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Order of work: open the empty dataset, load rows while the wait dialog is shown, sort, compute
   * the in/out fields and first running total, then bind and style the table, register the key,
   * window, header and button listeners, and place the panels at positions derived from the screen
   * size.
   */
  private void jbInit() throws Exception {
    this.getContentPane().add(jPanel1, BorderLayout.WEST);
    setCursor(pub_var.hand_cursor);
    pub_var.strx = pub_var.moin_nam;
    // The title gains the moin and tafsili names taken from pub_var, so those must be set by the
    // caller before the dialog is built.
    setTitle(getTitle() + "    /   moin =  " + pub_var.moin_nam +
             "    /   tafsili = " + pub_var.taf_nam);
    // Joins the three integer codes with dashes, e.g. 12, 3 and 45 give "12-3-45", before
    // c_p.standard reshapes the text into the form the queries cut up.
    cod = Integer.toString(pub_var.kol_cod).trim() + "-" +
        Integer.toString(pub_var.moin_cod).trim() + "-" +
        Integer.toString(pub_var.taf_cod).trim();
    cod = c_p.standard(cod);
    // The factno=-1 select only gives qds_kardex the kharid column layout in this order: mablagh,
    // fi, tedad, tik, saheb_nam, factdate, noe_factor, factno at model indexes 0 to 7, then
    // saheb_hes, kala_hes, bon_code, bon_name at 8 to 11. The column descriptors below depend on
    // this order, and every shown row is inserted later by hand.
    pub_var.query(qds_kardex,"select   mablagh " +
                                                   ",fi " +
                                                   ",tedad " +
                                                   ",tik " +
                                                   ",saheb_nam " +
                                                   ",factdate " +
                                                   ",noe_factor " +
                                                   ",factno " +
                                                   ",saheb_hes " +
                                                   ",kala_hes " +
                                                   ",bon_code " +
                                                   ",bon_name " +
                                                   "   from kharid where factno=-1");
     qds_kardex.open();
     // Marks factno as the row identifier column of the dataset.
     qds_kardex.setRowId("factno", true);

 // The wait dialog is painted with a direct update call because the loading that follows runs on
 // this same thread and would otherwise keep it from repainting.
 pw = new please_wait(null, "خواندن اطلاعات", false);
 pw.setVisible(true);
 pw.update(pw.getGraphics());
 // The opening-balance row is inserted before all movements; read_mandeh_az_ghabl gives it a
 // factdate made of spaces, which an ascending string sort places ahead of dated rows.
 read_mandeh_az_ghabl();
 read_all();
 pw.dispose();

    // Ascending sort on factdate. The running totals are cumulative in this row order, so any
    // other sort changes what the footer totals mean.
    qds_kardex.setSort(new SortDescriptor("", new String[] {"factdate"}, new boolean[] {false}, null, 0));
    jdbTable1.setDataSet(qds_kardex);
    // calcul_mandeh leaves the cursor on the last row, so the cursor is put back on row 0 before
    // show_tah_jam(0) restarts the running total from that row alone.
    if (qds_kardex.getRowCount() >= 1) {
      qds_kardex.first();
      calcul_mandeh();
      qds_kardex.first();
      show_tah_jam(0);
    }
    // The footer shows the warehouse name of the current row; the navigation keys refresh it after
    // each move.
    lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
    jdbTable1.requestFocus(true);
    jdbTable1.getTableHeader().setFont(pub_var.times_bold16);
    jdbTable1.setFont(pub_var.times_bold16);
    jdbTable1.setGridColor(Color.white.darker());
    jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan, 1));
    jdbTable1.setRowHeight(35);
    jdbTable1.setIntercellSpacing(new Dimension(3, 3));
    // The table is read-only with its popup menu off; all editing of tik goes through the Insert
    // and Delete keys below.
    jdbTable1.setPopupMenuEnabled(false);
    jdbTable1.setColumnSortEnabled(true);
    jdbTable1.setForeground(Color.LIGHT_GRAY);
    jdbTable1.setBackground(abi);
    jdbTable1.setEditable(false);
    // Tooltips are switched on with a 1 ms delay so the legend of the noe column appears almost at
    // once on hover.
    ToolTipManager.sharedInstance().setEnabled(true);
    ToolTipManager.sharedInstance().setInitialDelay(1);
    int x = Toolkit.getDefaultToolkit().getScreenSize().width;
    int y = Toolkit.getDefaultToolkit().getScreenSize().height;
    // Column widths are fractions of the screen width; on a 1920-pixel screen mablagh gets 320, fi
    // 240, tedad 182, saheb_nam 620, date 192 and factno 137, while tik is capped at 30 and noe
    // asks for 50.
    col_mablagh = new TableColumn(0);
    col_mablagh.setPreferredWidth(x / 6);
    col_mablagh.setHeaderValue("مبلغ با احتساب حمل و تخفیف");
    col_fi = new TableColumn(1);
    col_fi.setPreferredWidth(x / 8);
    col_fi.setHeaderValue("فی");
    col_tedad = new TableColumn(2);
    col_tedad.setPreferredWidth(x / 10 - 10);
    col_tedad.setHeaderValue("تعداد");
    col_tasv=new TableColumn(3);
    col_tasv.setMaxWidth(30);
    col_tasv.setHeaderValue("تیک");
    col_saheb_nam = new TableColumn(4);
    col_saheb_nam.setPreferredWidth(x / 3 - 20);
    col_saheb_nam.setHeaderValue("نام شخص");
    col_tarykh = new TableColumn(5);
    col_tarykh.setPreferredWidth(x / 10);
    col_tarykh.setHeaderValue("تاریخ");
    col_noe = new TableColumn(6);
    col_noe.setPreferredWidth(50);
    col_noe.setHeaderValue("نوع");
    col_factno = new TableColumn(7);
    col_factno.setPreferredWidth(x / 13 - 10);
    col_factno.setHeaderValue("فاکتور");
    int z=x-(x/6+x/8+x/10+x/3+10+x/10+30+x/13+x/15);
    // Model indexes 0-7 get the custom columns above, and 8-11 (saheb_hes, kala_hes, bon_code,
    // bon_name) stay in the dataset but are hidden; the same descriptor is reapplied after F12, a
    // header click and the summary button.
    jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {0, 1, 2, 3, 4, 5, 6, 7},
                                           new TableColumn[] {col_mablagh, col_fi, col_tedad, col_tasv, col_saheb_nam, col_tarykh, col_noe, col_factno}));
    jdbTable1.setHiddenColumns(new int[] {8, 9, 10, 11});
    jdbTable1.removeEditor();
    JLabel tarykh_lable=new JLabel(" ");
    // Each renderer owns one component that it reconfigures for every cell it paints, so a single
    // instance per column serves all rows.
    col_tarykh.setCellRenderer(new english_render(tarykh_lable));
    JLabel factno_lable=new JLabel(" ");
    col_factno.setCellRenderer(new sanRender(factno_lable));
    JLabel noe_lable=new JLabel(" ");
    // The tooltip is the on-screen legend for the noe_factor codes that the renderer shows in this
    // column.
    noe_lable.setToolTipText("خ = خرید / ف = فروش / ب ف = برگشت از فروش /  ب خ = برگشت از خرید");
    col_noe.setCellRenderer(new tik_render(noe_lable));
    JLabel tas_lable=new JLabel(" ");
    col_tasv.setCellRenderer(new tik_render(tas_lable));
    // The name column uses a text field rather than a label so it can be laid out right to left by
    // PersianRender.
    JTextField saheb_lable=new JTextField(" ");
    col_saheb_nam.setCellRenderer(new PersianRender(saheb_lable))  ;
    JLabel tedad_lable=new JLabel(" ");
    col_tedad.setCellRenderer(new NumberRender(tedad_lable))  ;
    JLabel fi_lable=new JLabel(" ");
    col_fi.setCellRenderer(new NumberRender(fi_lable))  ;
    JLabel mablagh_lable=new JLabel(" ");
    col_mablagh.setCellRenderer(new NumberRender(mablagh_lable))  ;
    jdbTable1.addKeyListener(new KeyAdapter() {
      public void keyTyped(KeyEvent e) {
      }

      // Every movement key is consumed so the table does not move on its own; the handler moves
      // the dataset cursor itself and calls show_tah_jam in the same step, which keeps tot_ted and
      // tot_mab equal to the signed sum up to the current row.
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          // Enter and Space are swallowed so they neither move the cursor nor start an edit.
          case KeyEvent.VK_ENTER:
            e.consume();
            break;
          // Escape closes through exit_proc, which first writes the ticks back to the database.
          case KeyEvent.VK_ESCAPE:
            exit_proc();
            break;
          case KeyEvent.VK_SPACE:
            e.consume();
            break;
          // Steps back up to line_per_page rows, subtracting each row before leaving it; the loop
          // also stops on row 0 or as soon as prior fails.
          case KeyEvent.VK_PAGE_UP:
              e.consume();sww = true;
              for (int j = 1; j <= line_per_page && sww==true&&qds_kardex.row()>0; j++) {
                show_tah_jam( -1);
                sww = qds_kardex.prior();
               }
 lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
           break;
          // Steps forward up to line_per_page rows, adding each row after reaching it, and stops
          // at the last row.
          case KeyEvent.VK_PAGE_DOWN:
              e.consume();sww = true;
              for (int j = 1; j <= line_per_page && sww==true&&qds_kardex.row()<qds_kardex.rowCount()-1; j++) {
                sww = qds_kardex.next();
                show_tah_jam(1);
              }
     lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
            break;
          // Rebuilds the total over all rows from scratch: show_tah_jam(0) resets it to the first
          // row, then each further row is added with its sign; the loop leaves the cursor past the
          // end, so last() puts it back on the final row.
          case KeyEvent.VK_END:
              e.consume();
              if (qds_kardex.getRowCount() >= 1) {
                qds_kardex.first();
                show_tah_jam(0);
                qds_kardex.next();
                while (qds_kardex.inBounds()) {
                  // Only the first code is trimmed before comparing, since read_all stores " خ "
                  // padded with spaces while the other codes are stored without padding.
                  if (qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ") == 0 ||
                      qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف") == 0
                      || qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع") == 0
                      || qds_kardex.getString("noe_factor").compareToIgnoreCase("ب مصرف") == 0
                      ) {
                    tot_ted = tot_ted.add(qds_kardex.getBigDecimal("tedad"));
                    tot_mab = tot_mab.add(qds_kardex.getBigDecimal("mablagh"));
                  }
                  else {
                    tot_ted = tot_ted.add(qds_kardex.getBigDecimal("tedad").negate());
                    tot_mab = tot_mab.add(qds_kardex.getBigDecimal("mablagh").negate());
                  }
                  qds_kardex.next();
                }
                lbl_jam_ted.setText(nf.format(tot_ted));
                lbl_jam_mab.setText(nf.format(tot_mab));
                lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
                qds_kardex.last();
                jdbTable1.requestFocus(true);
              }
              break;
          // Home returns to the first row and resets the running total to that row's own signed
          // values.
          case KeyEvent.VK_HOME:
              e.consume();
              if (qds_kardex.getRowCount() >= 1) {
                qds_kardex.first();
                show_tah_jam(0);
              }
              lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
              break;
          // Up subtracts the row being left before calling prior; for rows +5, -2, +3 with the
          // cursor on the third row, the total 6 becomes 3 on the second.
          case KeyEvent.VK_UP:
              e.consume();
              // On the first row, or with no rows, Up does nothing beyond consuming the key.
              if (qds_kardex.getRow() == 0 || qds_kardex.rowCount() == 0)
                e.consume();
              else {
                show_tah_jam( -1);
                qds_kardex.prior();
              lbl_name_bongah.setText(qds_kardex.getString("bon_name"));

              }
              break;
          // Down moves first and then adds the row it reached, the mirror of Up; from the first
          // row of +5, -2 the total goes from 5 to 3.
          case KeyEvent.VK_DOWN:
              e.consume();
              // On the last row, or with no rows, Down does nothing beyond consuming the key.
              if (qds_kardex.getRow() == qds_kardex.getRowCount() - 1 ||
                  qds_kardex.rowCount() == 0)
                e.consume();
              else {

                qds_kardex.next();
              lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
                show_tah_jam(1);

              }
              break;
          // Prints through kardex_kala_chap with this dataset; afterwards the cursor and the
          // running total are reset to the first row.
          case KeyEvent.VK_F8:
              new kardex_kala_chap(null, "", true, qds_kardex,1);
              if (qds_kardex.getRowCount() >= 1) {
                qds_kardex.first();
                show_tah_jam(0);
              }
              break;
          // Exporting walks the dataset to its end, so the cursor and running total are reset to
          // the first row afterwards.
          case KeyEvent.VK_F3:
            show_excell(qds_kardex);
              if (qds_kardex.getRowCount() >= 1) {
                qds_kardex.first();
                show_tah_jam(0);
              }
          break;
          // Zeroes fi and mablagh in every row of the in-memory dataset only, then rebinds the
          // table and reapplies the column layout; the database rows are left untouched.
          case KeyEvent.VK_F12:
              qds_kardex.first();
              while(qds_kardex.inBounds())
              {
                  qds_kardex.setBigDecimal("fi", BigDecimal.ZERO);
                  qds_kardex.setBigDecimal("mablagh", BigDecimal.ZERO);
                  qds_kardex.next();
              }
              jdbTable1.setDataSet(qds_kardex);
              jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {0, 1, 2, 3, 4, 5, 6, 7},
                      new TableColumn[] {col_mablagh, col_fi, col_tedad, col_tasv,col_saheb_nam,col_tarykh,col_noe,col_factno}));
              jdbTable1.setHiddenColumns(new int[] {8,9,10,11});
              qds_kardex.first();
              break;
          // Insert marks the row with a check in memory only; exit_proc later copies every
          // non-blank tik to the database. On the last row the cursor stays put, otherwise it
          // moves down and adds the new row to the total.
          case KeyEvent.VK_INSERT:
              e.consume();
              qds_kardex.setString("tik", "√");
              if (qds_kardex.getRow() == qds_kardex.getRowCount() - 1) {
                e.consume();
                break;
              }
              qds_kardex.next();
              show_tah_jam(1);
              break;
          // Delete blanks the tik in memory and at once in the source table chosen by noe_factor;
          // the source row is found by factno, kala_hes and tedad, plus the warehouse code when
          // multy_anbar is set.
          case KeyEvent.VK_DELETE:
              e.consume();
              qds_kardex.setString("tik", " ");
              try {
               // Codes are matched exactly, padding included, against the values read_all stores:
               // " خ " updates kharid, " ف " forosh, "ب خ" bkharid, "ب ف" bforosh, and the two
               // transfer codes enteghal.
               if (qds_kardex.getString("noe_factor").compareToIgnoreCase(" خ ") == 0) {
                 pub_var.stmt_data.execute("update kharid set tik=' ' "
                                       + " where factno="
                                       + qds_kardex.getInt("factno")
                                       + " AND kala_hes='" + qds_kardex.getString("kala_hes")
                                       + "' AND  tedad="
                                       + qds_kardex.getBigDecimal("tedad")
                                       + ( pub_var.multy_anbar==true?" AND bon_code="+qds_kardex.getInt("bon_code"):" "));
             }
             if (qds_kardex.getString("noe_factor").compareToIgnoreCase(" ف ")==0)
              pub_var.stmt_data.execute("update forosh set tik=' ' "
                                      + " where factno=" + qds_kardex.getInt("factno")
                                      + " AND kala_hes='" + qds_kardex.getString("kala_hes")
                                      + "' AND  tedad="
                                      + qds_kardex.getBigDecimal("tedad")
                                      + ( pub_var.multy_anbar==true?" AND bon_code="+qds_kardex.getInt("bon_code"):" "));
             if (qds_kardex.getString("noe_factor").compareToIgnoreCase("ب خ")==0)
              pub_var.stmt_data.execute("update bkharid set tik=' ' "
                                      + " where factno="
                                      + qds_kardex.getInt("factno")
                                      + " AND kala_hes='" + qds_kardex.getString("kala_hes")
                                      + "' AND  tedad="
                                      + qds_kardex.getBigDecimal("tedad")
                                      + ( pub_var.multy_anbar==true?" AND bon_code="+qds_kardex.getInt("bon_code"):" "));
             if (qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف") ==0)
              pub_var.stmt_data.execute("update bforosh set tik=' ' "
                                      + " where factno="
                                      + qds_kardex.getInt("factno")
                                      + " AND kala_hes='"
                                      + qds_kardex.getString("kala_hes")
                                      + "' AND  tedad="
                                      + qds_kardex.getBigDecimal("tedad")
                                      + (pub_var.multy_anbar==true?" AND bon_code="+qds_kardex.getInt("bon_code"):" "));
             // Transfers match on their outgoing side (az_hes, az_bon_code) for "کسر" and on their
             // incoming side (be_hes, be_bon_code) for "جمع"; a row whose code matches none of the
             // branches changes nothing in the database.
             if (qds_kardex.getString("noe_factor").compareToIgnoreCase("کسر")==0)
              pub_var.stmt_data.execute("update enteghal set tik=' ' "
                                      + " where factno="
                                      + qds_kardex.getInt("factno")
                                      + " AND az_hes='"
                                      + qds_kardex.getString("kala_hes")
                                      + "' AND  tedad="
                                      + qds_kardex.getBigDecimal("tedad")
                                      + (pub_var.multy_anbar==true?" AND az_bon_code="+qds_kardex.getInt("bon_code"):" "));
             if (qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع")==0)
              pub_var.stmt_data.execute("update enteghal set tik=' ' "
                                      + " where factno="
                                      + qds_kardex.getInt("factno")
                                      + " AND be_hes='"
                                      + qds_kardex.getString("kala_hes")
                                      + "' AND  tedad="
                                      + qds_kardex.getBigDecimal("tedad")
                                      + (pub_var.multy_anbar==true?" AND be_bon_code="+qds_kardex.getInt("bon_code"):" "));

              } catch (Exception er) {}
             // Any SQL error above is dropped silently; the cursor still advances and adds the
             // next row to the total unless this is the last row.
             if (qds_kardex.getRow() == qds_kardex.getRowCount() - 1) {
                e.consume();
                break;
              }
            qds_kardex.next();
            show_tah_jam(1);
              break;
          default:
            break;
        }
      }

      public void keyReleased(KeyEvent e) {
      }
    });

     // Both buttons load the same print.png under pub_var.source_path as their icon.
     Image im1 = Toolkit.getDefaultToolkit().getImage(pub_var.source_path +
         "/images/print.png");
     butt_kholase = new JButton("گزارش خلاصه");

     butt_kholase.setFont(new java.awt.Font("times", Font.PLAIN, 20));
     butt_kholase.setForeground(Color.blue);
     butt_kholase.setHorizontalAlignment(SwingConstants.CENTER);
     butt_kholase.setBorder(BorderFactory.createRaisedBevelBorder());
     butt_kholase.setIcon(new ImageIcon(im1));

     Image imj = Toolkit.getDefaultToolkit().getImage(pub_var.source_path +
                                                      "/images/print.png");
     butt_excel = new JButton("خروجی اکسل");
     butt_excel.setFont(new java.awt.Font("times", Font.PLAIN, 20));
     butt_excel.setForeground(Color.blue);
     butt_excel.setHorizontalAlignment(SwingConstants.CENTER);
     butt_excel.setBorder(BorderFactory.createRaisedBevelBorder());
     butt_excel.setIcon(new ImageIcon(imj));




      // The in and out fields are right to left and filled only by calcul_mandeh; the balance
      // field below gets the difference of the two.
      txt_vorod.setPreferredSize(new Dimension(300, 23));
      txt_vorod.setHorizontalAlignment(SwingConstants.RIGHT);
      txt_vorod.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.black, Color.black, Color.black, Color.black));
      txt_vorod.setFont(pub_var.farsi21);
      txt_vorod.setOpaque(true);
      txt_vorod.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
      txt_vorod.setForeground(Color.black);
      txt_vorod.setBackground(Color.white);


    txt_khoroj.setPreferredSize(new Dimension(300, 23));
    txt_khoroj.setHorizontalAlignment(SwingConstants.RIGHT);
    txt_khoroj.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.black, Color.black, Color.black, Color.black));
    txt_khoroj.setFont(pub_var.farsi21);
    txt_khoroj.setOpaque(true);
    txt_khoroj.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_khoroj.setForeground(Color.black);
    txt_khoroj.setBackground(Color.white);

    lbl_vorod.setPreferredSize(new Dimension(100, 23));
      lbl_vorod.setHorizontalAlignment(SwingConstants.RIGHT);
      lbl_vorod.setFont(pub_var.times_bold16);
    lbl_khoroj.setPreferredSize(new Dimension(100, 23));
      lbl_khoroj.setHorizontalAlignment(SwingConstants.RIGHT);
      lbl_khoroj.setFont(pub_var.times_bold16);

    // setCaretPosition(1) needs at least one character of text, which the initial " " of
    // txt_mandeh supplies; an empty text would make the call throw.
    txt_mandeh.setCaretPosition(1);
    txt_mandeh.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_mandeh.setCursor(pub_var.felesh_cursor);
    txt_mandeh.setPreferredSize(new Dimension(200, 28));
    txt_mandeh.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,
                               Color.black, Color.black, Color.black,
                               Color.black));
    txt_mandeh.setFont(pub_var.farsi21);
    txt_mandeh.setBackground(Color.orange);
    lbl_mandeh.setFont(pub_var.times_bold16);
    lbl_mandeh.setPreferredSize(new Dimension(100, 23));
    lbl_mandeh.setHorizontalAlignment(SwingConstants.RIGHT);
      x = Toolkit.getDefaultToolkit().getScreenSize().width;
      y = Toolkit.getDefaultToolkit().getScreenSize().height;
    // jPanel1 is an absolute layout as wide as the screen and a seventh of its height less 5; on
    // 1920x1080 it is 1920 by 149, and lbl_vorod sits at x 1317, y 20.
    jPanel1.setLayout(new XYLayout(x, y / 7 - 5));
    jPanel1.add(lbl_vorod,
                new XYConstraints(x*41 / 60 + 5, y / 50 - 1, x / 9, -1));
    jPanel1.add(lbl_khoroj,
            new XYConstraints(x*41 / 60 + 5, y / 20+5, x / 9, -1));

    jPanel1.add(txt_vorod, new XYConstraints(x*35 / 70, y / 50 - 5, x / 5, 30));
    jPanel1.add(txt_khoroj, new XYConstraints(x * 35 / 70, y / 20+8,x / 5, 30));

    jPanel1.add(lbl_mandeh,
                new XYConstraints(x*35/ 40, y / 35 - 1, x / 10, -1));
    jPanel1.add(txt_mandeh,
                new XYConstraints(x*66/ 80,y/ 35 - 1, x / 9, -1));
    // The two buttons use fixed pixel positions and widths, unlike the totals fields that scale
    // with the screen.
    jPanel1.add(butt_kholase,
        new XYConstraints(50,y/30, 180, -1));
    jPanel1.add(butt_excel,
                new XYConstraints(350 , y/30, 180, -1));



    // The table sits in a scroll pane whose vertical scrollbar is always shown.
    tableScrollPane1.getViewport().add(jdbTable1);
    tableScrollPane1.setVerticalScrollBarPolicy(TableScrollPane.
        VERTICAL_SCROLLBAR_ALWAYS);
    tableScrollPane1.getViewport().setBackground(Color.BLUE.darker().darker());
    jPanel1.setBackground(Color.LIGHT_GRAY);
    jPanel2.setBackground(Color.LIGHT_GRAY);
    lbl_jam_mab.setOpaque(true);
    // Footer labels use a 23-point copy of pub_var.adad25 and must be opaque for their orange
    // background to paint.
    lbl_jam_mab.setFont(pub_var.adad25.deriveFont(23f));
    lbl_jam_mab.setPreferredSize(new Dimension(400, 30));
    lbl_jam_mab.setForeground(Color.BLACK);
    lbl_jam_mab.setBackground(Color.ORANGE.darker());
    lbl_jam_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    lbl_jam_mab.setHorizontalAlignment(SwingConstants.RIGHT);
    lbl_jam_ted.setOpaque(true);
    lbl_jam_ted.setFont(pub_var.adad25.deriveFont(23f));
    lbl_jam_ted.setPreferredSize(new Dimension(400, 30));
    lbl_jam_ted.setForeground(Color.BLACK);
    lbl_jam_ted.setBackground(Color.orange.darker());
    lbl_jam_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    lbl_jam_ted.setHorizontalAlignment(SwingConstants.RIGHT);
    lbl_name_bongah.setOpaque(true);
    lbl_name_bongah.setFont(pub_var.adad25.deriveFont(21f));
    lbl_name_bongah.setPreferredSize(new Dimension(400, 30));
    lbl_name_bongah.setForeground(Color.BLACK);
    lbl_name_bongah.setBackground(Color.orange.darker());
    lbl_name_bongah.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    lbl_name_bongah.setHorizontalAlignment(SwingConstants.RIGHT);
    lbl_name.setFont(pub_var.farsi20);
    lbl_name.setPreferredSize(new Dimension(400, 30));
    lbl_name.setForeground(Color.BLACK);
    lbl_name.setBackground(Color.white.darker());
    lbl_name.setHorizontalAlignment(SwingConstants.RIGHT);



      JLabel jbl1 = new JLabel(" Esc = بازگشت ");
      JLabel jbl2 = new JLabel(" Insert = تیک ");


      jbl1.setFont(pub_var.times_bold16);

      jbl2.setFont(pub_var.times_bold16);







      jbl1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
      jbl2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
      x = Toolkit.getDefaultToolkit().getScreenSize().width;
      y = Toolkit.getDefaultToolkit().getScreenSize().height;
    // The footer panel is as wide as the screen and a twentieth of its height plus 9; on 1920x1080
    // it is 63 high, and lbl_jam_mab starts at x 55.
    jPanel2.setLayout(new XYLayout(x, y / 20+9));
      jPanel2.add(lbl_jam_mab,
                new XYConstraints(x *3/ 100 -2,y/90 - 5, x / 6 - 2, -1));
    jPanel2.add(lbl_jam_ted,
                new XYConstraints(x * 30 / 100 + 2, y/90 - 5, x / 8, -1));
      // The warehouse name and its caption appear only in multi-warehouse mode; lbl_name_bongah is
      // still refreshed by the navigation keys either way.
      if (pub_var.multy_anbar){
    jPanel2.add(lbl_name_bongah,
                new XYConstraints(x * 74 / 100,y/90 - 5, x/ 6, -1));
    jPanel2.add(lbl_name,
            new XYConstraints(x * 91 / 100,y/90 - 5, x/ 16, -1));}
  // Adding jPanel1 again moves it from the WEST slot to NORTH, since a component keeps only one
  // place in its container.
  this.getContentPane().add(jPanel1, BorderLayout.NORTH);
    this.getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
    this.getContentPane().add(jPanel2, BorderLayout.SOUTH);

    // Closing through the window frame also goes through exit_proc, so ticks are saved on that
    // path as well.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        exit_proc();
      }
      public void windowActivated(WindowEvent e) {
        jdbTable1.requestFocus(true);
      }
    });
    // Header clicks sort the dataset (column sorting is on), and the custom columns are set again
    // so their headers, widths and renderers apply after the click.
    jdbTable1.getTableHeader().addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {0, 1, 2, 3, 4, 5, 6, 7},
                                           new TableColumn[] {col_mablagh, col_fi, col_tedad, col_tasv, col_saheb_nam, col_tarykh, col_noe, col_factno}));
      }
    });
    // The summary button has make_kholas replace the rows with one row per account prefix and
    // type, then sorts them by saheb_nam and reapplies the column layout.
    butt_kholase.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
             int x = (pub_var.Scr_Size.width - 900) / 2;
            make_kholas();
            pub_var.sort_table(qds_kardex,"saheb_nam");
       jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {0, 1, 2, 3, 4, 5, 6, 7},
               new TableColumn[] {col_mablagh, col_fi, col_tedad, col_tasv, col_saheb_nam, col_tarykh, col_noe, col_factno}));
                jdbTable1.requestFocus(true);
         }
     });
     // Same export path as the F3 key, with the same reset of cursor and total afterwards.
     butt_excel.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            show_excell(qds_kardex);
              if (qds_kardex.getRowCount() >= 1) {
                qds_kardex.first();
                show_tah_jam(0);
              }
          }
      });
      jdbTable1.setOpaque(true);
      tableScrollPane1.setOpaque(true);
      jPanel1.setOpaque(true);
      jPanel2.setOpaque(true);
        txt_mandeh.setOpaque(true);
  }
    /**
     * Collapses qds_kardex into summary rows: after sorting by saheb_hes then noe_factor, each run
     * of rows sharing noe_factor and the pub_var.substr(saheb_hes,1,10) prefix becomes one row
     * with summed tedad and mablagh, fi 0, empty date and factno 0. Rows are staged in a second
     * dataset while qds_kardex is read, then copied back after deleteAllRows.
     */
    private void make_kholas() {
    String thes="";
    String tnam="";
    String tnoe="";
    String tkhes="";
    String tknam="";
    BigDecimal tted=BigDecimal.ZERO;
    BigDecimal tmab=BigDecimal.ZERO;
    // temp borrows the same kharid column layout through a factno=-1 select and holds the summary
    // rows until qds_kardex has been emptied.
    com.borland.dx.sql.dataset.QueryDataSet temp=new QueryDataSet();
    pub_var.query(temp,"select   mablagh,fi,tedad ,tik ,saheb_nam,factdate,noe_factor,factno ,saheb_hes ,kala_hes ,bon_code ,bon_name " +
                    "   from kharid where factno=-1");
        temp.open();
        temp.setRowId("factno",true);
    qds_kardex.setSort(new com.borland.dx.dataset.SortDescriptor("",new String[]{"saheb_hes","noe_factor"},new boolean[]{false,false},null,0));
     qds_kardex.first();
    thes=qds_kardex.getString("saheb_hes");
    tnoe=qds_kardex.getString("noe_factor");
    while(qds_kardex.inBounds()){
    tted=BigDecimal.ZERO;
    tmab=BigDecimal.ZERO;
    tkhes=qds_kardex.getString("kala_hes");
    tnam=qds_kardex.getString("saheb_nam");
    thes=qds_kardex.getString("saheb_hes");
    tnoe=qds_kardex.getString("noe_factor");
    // The inner loop consumes one run; e.g. three sales rows for one account with tedad 2, 3 and 5
    // and mablagh 20, 30 and 50 become one row with tedad 10 and mablagh 100. The run keeps the
    // kala_hes and saheb_nam of its first row.
    while(qds_kardex.inBounds()&&qds_kardex.getString("noe_factor").compareToIgnoreCase(tnoe)==0
    &&pub_var.substr( qds_kardex.getString("saheb_hes"),1,10).compareToIgnoreCase(pub_var.substr(thes,1,10))==0){
    tted=tted.add(qds_kardex.getBigDecimal("tedad"));
    tmab=tmab.add(qds_kardex.getBigDecimal("mablagh"));
     qds_kardex.next();
    }
    temp.insertRow(false);
     temp.setInt("factno",0);
     temp.setString("bon_name","");
     temp.setInt("bon_code",0);
     temp.setString("factdate","");
     // The summary account code is the prefix plus "0   "; c_p.cod_to_name is called on it and the
     // row's name is then read from pub_var.name_hesab, so that call has to come first.
     thes=pub_var.substr(thes,1,10)+"0   ";
     c_p.cod_to_name(thes);
    temp.setString("saheb_nam",  pub_var.name_hesab);
     temp.setString("saheb_hes",thes);
    temp.setString("kala_hes",tkhes);
     temp.setString("noe_factor",tnoe);
     temp.setBigDecimal("tedad",tted);
     temp.setBigDecimal("mablagh",tmab);
     temp.setBigDecimal("fi",BigDecimal.ZERO);
      temp.setString("tik"," ");
     }
    // qds_kardex is emptied and refilled column by column from temp; temp is then discarded, and
    // the cursor ends on the first summary row.
    qds_kardex.deleteAllRows();
    temp.first();
    while(temp.inBounds()){
        qds_kardex.insertRow(false);
           qds_kardex.setInt("factno",temp.getInt("factno"));
              qds_kardex.setString("factdate",temp.getString("factdate"));
              qds_kardex.setString("bon_name",temp.getString("bon_name"));
                qds_kardex.setInt("bon_code",temp.getInt("bon_code"));
              qds_kardex.setString("factdate",temp.getString("factdate"));
              qds_kardex.setString("saheb_nam",temp.getString("saheb_nam"));
              qds_kardex.setString("saheb_hes",temp.getString("saheb_hes"));
                qds_kardex.setString("kala_hes",temp.getString("kala_hes"));
              qds_kardex.setString("noe_factor",temp.getString("noe_factor"));
              qds_kardex.setBigDecimal("tedad",temp.getBigDecimal("tedad"));
              qds_kardex.setBigDecimal("fi",temp.getBigDecimal("fi"));
              qds_kardex.setBigDecimal("mablagh",temp.getBigDecimal("mablagh"));
           qds_kardex.setString("tik",temp.getString("tik"));
     temp.next();
    }
    temp.cancel();
    temp.close();
    qds_kardex.first();
    }

  /**
   * Sums tedad over all rows into inflow and outflow by noe_factor and shows in, out and their
   * difference; mablagh plays no part. Rows "م خ" 10, " خ " 5 and " ف " 3 give in 15, out 3,
   * balance 12. Codes outside the inflow list, "م ف" and "کسر" included, count as outflow.
   */
  void calcul_mandeh() {
    BigDecimal kol_vorod = new BigDecimal(0);
    BigDecimal kol_khoroj = new BigDecimal(0);
    qds_kardex.first();
    boolean sw = true;
    // With no rows the loop never runs and all three fields show 0.
    if (qds_kardex.rowCount() == 0)
      sw = false;
    while (sw) {

      if (qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ") == 0 ||
          qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("م خ") == 0 ||
          qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف") == 0
          || qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع") == 0
          || qds_kardex.getString("noe_factor").compareToIgnoreCase("ب مصرف") == 0
          ) {
        kol_vorod = kol_vorod.add(qds_kardex.getBigDecimal("tedad"));
      }
      else
        kol_khoroj = kol_khoroj.add(qds_kardex.getBigDecimal("tedad"));
      // next returns false after the last row, so the cursor ends on the last row when this loop
      // finishes.
      sw = qds_kardex.next();
    }
    txt_vorod.setText(nf.format(kol_vorod));
    txt_khoroj.setText(nf.format(kol_khoroj));
    // The balance is in minus out, and can be negative when more left than came in.
    txt_mandeh.setText(nf.format(kol_vorod.add(kol_khoroj.negate())));
    jdbTable1.requestFocus(true);
  }

  /**
   * kodom selects the step: 0 restarts the totals from the current row, 1 adds the current row, -1
   * subtracts it. A row counts positive when noe_factor is an inflow code (" خ " after trim, "م
   * خ", "ب ف", "جمع", "ب مصرف") and negative otherwise, so -1 applies the opposite sign. Any other
   * kodom only refreshes the labels.
   */
  public void show_tah_jam(int kodom) {
    switch (kodom) {
      case -1:
          if (qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ") == 0 ||
              qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("م خ") == 0 ||
              qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف") == 0
              || qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع") == 0
              || qds_kardex.getString("noe_factor").compareToIgnoreCase("ب مصرف") == 0
              ) {
        // Leaving an inflow row takes its values back out, e.g. a purchase of tedad 4 and mablagh
        // 400 reduces the totals by 4 and 400.
        tot_ted = tot_ted.add(qds_kardex.getBigDecimal("tedad").negate());
        tot_mab = tot_mab.add(qds_kardex.getBigDecimal("mablagh").negate());
      }
      else {
        // Leaving an outflow row adds its values back, undoing the negative share it contributed.
        tot_ted = tot_ted.add(qds_kardex.getBigDecimal("tedad"));
        tot_mab = tot_mab.add(qds_kardex.getBigDecimal("mablagh"));
      }
      break;
      case 0:
          // The totals are reset before adding, so the footer shows only the current row's signed
          // values.
          tot_ted=new BigDecimal(0);
          tot_mab=new BigDecimal(0);
          if (qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ") == 0 ||
              qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("م خ") == 0 ||
              qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف") == 0
              || qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع") == 0
              || qds_kardex.getString("noe_factor").compareToIgnoreCase("ب مصرف") == 0
              ) {
        tot_ted = tot_ted.add(qds_kardex.getBigDecimal("tedad"));
        tot_mab = tot_mab.add(qds_kardex.getBigDecimal("mablagh"));
      }
      else {
        tot_ted = tot_ted.add(qds_kardex.getBigDecimal("tedad").negate());
        tot_mab = tot_mab.add(qds_kardex.getBigDecimal("mablagh").negate());
      }
      break;
      case 1:
      if (qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ") == 0 ||
          qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("م خ") == 0 ||
          qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف") == 0
          || qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع") == 0
          || qds_kardex.getString("noe_factor").compareToIgnoreCase("ب مصرف") == 0
          ) {
        tot_ted = tot_ted.add(qds_kardex.getBigDecimal("tedad"));
        tot_mab = tot_mab.add(qds_kardex.getBigDecimal("mablagh"));
      }
      else {
        tot_ted = tot_ted.add(qds_kardex.getBigDecimal("tedad").negate());
        tot_mab = tot_mab.add(qds_kardex.getBigDecimal("mablagh").negate());
      }
      break;
    }
    // Whatever the step, the labels show the new totals and focus returns to the table so the key
    // handler keeps receiving keys.
    lbl_jam_ted.setText(nf.format(tot_ted));
    lbl_jam_mab.setText(nf.format(tot_mab));
    jdbTable1.requestFocus(true);
  }

  /**
   * 1-based substring of length tol: substr("1234-5678", 6, 4) takes Java indexes 5 to 9 and gives
   * "5678"; a string shorter than beg+tol-1 makes substring throw StringIndexOutOfBoundsException.
   */
  static String substr(String in, int beg, int tol) {
    return in.substring(beg - 1, beg + tol - 1);
  }


  /**
   * Persists ticks and closes: each row whose tik is non-blank gets pub_var.tick written into the
   * matching source row, found the same way the Delete key finds it, while blank rows are skipped.
   * The whole loop shares one try, so the first failing update stops the remaining writes and is
   * only printed, and the dialog still closes.
   */
  public void exit_proc() {
    try {
           qds_kardex.first();
           while(qds_kardex.inBounds())
           {
               // Only marked rows are written; rows cleared by Delete were already updated in the
               // database when the key was pressed.
               if(qds_kardex.getString("tik").trim().length()!=0)
               {
                   // The code dispatch is the same as for the Delete key, matching the padded " خ
                   // " and " ف " values that read_all stores.
                   if (qds_kardex.getString("noe_factor").compareToIgnoreCase(" خ ")==0){
                   pub_var.stmt_data.execute("update kharid set tik='" + pub_var.tick + "' "
                                          + " where factno="
                                          + qds_kardex.getInt("factno")
                                          + " AND kala_hes='" + qds_kardex.getString("kala_hes")
                                          + "' AND  tedad="
                                          + qds_kardex.getBigDecimal("tedad")
                                          + ( pub_var.multy_anbar==true?" AND bon_code="+qds_kardex.getInt("bon_code"):" "));}
                if (qds_kardex.getString("noe_factor").compareToIgnoreCase(" ف ")==0)
                  pub_var.stmt_data.execute("update forosh set tik='" + pub_var.tick + "' "
                                          + " where factno=" + qds_kardex.getInt("factno")
                                          + " AND kala_hes='" + qds_kardex.getString("kala_hes")
                                          + "' AND  tedad="
                                          + qds_kardex.getBigDecimal("tedad")
                                          + ( pub_var.multy_anbar==true?" AND bon_code="+qds_kardex.getInt("bon_code"):" "));
                 if (qds_kardex.getString("noe_factor").compareToIgnoreCase("ب خ")==0)
                  pub_var.stmt_data.execute("update bkharid set tik='" + pub_var.tick +"' "
                                          + " where factno="
                                          + qds_kardex.getInt("factno")
                                          + " AND kala_hes='" + qds_kardex.getString("kala_hes")
                                          + "' AND  tedad="
                                          + qds_kardex.getBigDecimal("tedad")
                                          + ( pub_var.multy_anbar==true?" AND bon_code="+qds_kardex.getInt("bon_code"):" "));
                 if (qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف") ==0)
                  pub_var.stmt_data.execute("update bforosh set tik='" + pub_var.tick + "' "
                                          + " where factno="
                                          + qds_kardex.getInt("factno")
                                          + " AND kala_hes='"
                                          + qds_kardex.getString("kala_hes")
                                          + "' AND  tedad="
                                          + qds_kardex.getBigDecimal("tedad")
                                          + (pub_var.multy_anbar==true?" AND bon_code="+qds_kardex.getInt("bon_code"):" "));
                 if (qds_kardex.getString("noe_factor").compareToIgnoreCase("کسر")==0)
                  pub_var.stmt_data.execute("update enteghal set tik='" + pub_var.tick + "' "
                                          + " where factno="
                                          + qds_kardex.getInt("factno")
                                          + " AND az_hes='"
                                          + qds_kardex.getString("kala_hes")
                                          + "' AND  tedad="
                                          + qds_kardex.getBigDecimal("tedad")
                                          + (pub_var.multy_anbar==true?" AND az_bon_code="+qds_kardex.getInt("bon_code"):" "));
                 if (qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع")==0)
                  pub_var.stmt_data.execute("update enteghal set tik='" + pub_var.tick + "' "
                                          + " where factno="
                                          + qds_kardex.getInt("factno")
                                          + " AND be_hes='"
                                          + qds_kardex.getString("kala_hes")
                                          + "' AND  tedad="
                                          + qds_kardex.getBigDecimal("tedad")
                                          + (pub_var.multy_anbar==true?" AND be_bon_code="+qds_kardex.getInt("bon_code"):" "));

               }
               qds_kardex.next();
           }
    }catch (Exception exception) {
    exception.printStackTrace();
  }
    // cancel drops any pending edit of the current row before the dataset is closed; the dialog is
    // then emptied and disposed.
    qds_kardex.cancel();
    qds_kardex.close();
    last_frm.getContentPane().removeAll();
      dispose();

      // Requests a garbage collection after the dialog and its data are released.
      System.gc();
  }

    /**
     * Paints saheb_nam in a right-to-left text field, 23-point when the screen is wider than 1024
     * pixels and 18-point otherwise; a null value shows blanks.
     */
    public class PersianRender implements TableCellRenderer{
        JTextField n_lable;
    public PersianRender(JTextField in_lable)
     {
        n_lable=in_lable;
            if(pub_var.Scr_Size.width>1024)
            n_lable.setFont(pub_var.farsi21.deriveFont(23f));
            else
                n_lable.setFont(pub_var.times_plain18);

        n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
       n_lable.setBorder(BorderFactory.createBevelBorder(-1, pub_var.sefid, pub_var.sefid, pub_var.sefid, pub_var.sefid));
     }
    public Component getTableCellRendererComponent(JTable table, Object val,
                                       boolean isSelected, boolean hasFocus,
                                       int row, int column) {
  if (val != null && val.toString() != null)
               n_lable.setText(val.toString());
        else
           n_lable.setText("          ");

      // Selection colours are the same whether or not the cell has focus; the focused cell only
      // adds its column to colno.
      if (isSelected) {
         rowno = row;
        if (hasFocus) {
          colno = column;
          n_lable.setForeground(java.awt.Color.white);
          n_lable.setBackground(pub_var.abi_brith);
        }
        else {
          n_lable.setForeground(Color.white);
          n_lable.setBackground(pub_var.abi_brith);
        }
      }
      else {
          n_lable.setForeground(Color.WHITE);
          n_lable.setBackground(abi);
      }
     return n_lable;
    }
    }
      /**
       * Centres the date text in the adad25 font; a null value shows the empty date mask "  /  /
       * ".
       */
      public class english_render implements TableCellRenderer{
          JLabel e_lable;
      public english_render(JLabel en_lable)
       {
          e_lable=en_lable;
          // A JLabel paints no background unless it is opaque, so this is needed for the row
          // colours below to show.
          e_lable.setOpaque(true);
          e_lable.setFont(pub_var.adad25);
          e_lable.setHorizontalAlignment(SwingConstants.CENTER);
       }
      public Component getTableCellRendererComponent(JTable table, Object val,
                                         boolean isSelected, boolean hasFocus,
                                         int row, int column) {
    if (val != null && val.toString() != null)
                 e_lable.setText(val.toString());
          else
             e_lable.setText("  /  /  ");

        if (isSelected) {
           rowno = row;
          if (hasFocus) {
            colno = column;
            e_lable.setForeground(java.awt.Color.white);
            e_lable.setBackground(pub_var.abi_brith);
          }
          else {
            e_lable.setForeground(Color.white);
            e_lable.setBackground(pub_var.abi_brith);
          }
        }
        else {
            e_lable.setForeground(Color.white);
            e_lable.setBackground(abi);
        }
       return e_lable;
      }
      }
      /**
       * Centres short text in a bold font; it serves both the tik mark column and the noe_factor
       * code column.
       */
      public class tik_render implements TableCellRenderer{
          JLabel t_lable;
      public tik_render(JLabel en_lable)
       {
          t_lable=en_lable;
          t_lable.setOpaque(true);
          t_lable.setFont(pub_var.times_bold16);
          t_lable.setHorizontalAlignment(SwingConstants.CENTER);
       }
      public Component getTableCellRendererComponent(JTable table, Object val,
                                         boolean isSelected, boolean hasFocus,
                                         int row, int column) {
    if (val != null && val.toString() != null)
                 t_lable.setText(val.toString());
          else
             t_lable.setText(" ");
        if (isSelected) {
           rowno = row;
          if (hasFocus) {
            colno = column;
            t_lable.setForeground(java.awt.Color.white);
            t_lable.setBackground(pub_var.abi_brith);
          }
          else {
            t_lable.setForeground(Color.white);
            t_lable.setBackground(pub_var.abi_brith);
          }
        }
        else {
            t_lable.setForeground(Color.white);
            t_lable.setBackground(abi);
        }
       return t_lable;
      }
      }
    /**
     * Reformats the cell value with nf and swaps "." for "/"; under a locale whose decimal
     * separator is ".", 1234.5 becomes "1,234/5". Blank values skip formatting, and non-blank text
     * has to parse as a double.
     */
    public class NumberRender implements TableCellRenderer{
        JLabel d_lable;
    public NumberRender(JLabel in_lable)
     {
        d_lable=in_lable;
        d_lable.setOpaque(true);
        d_lable.setFont(pub_var.adad25);
        d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
     }
    public Component getTableCellRendererComponent(JTable table, Object val,
                                       boolean isSelected, boolean hasFocus,
                                       int row, int column) {
	 if (val != null && val.toString() != null)
               d_lable.setText(val.toString());
        else
           d_lable.setText("          ");
    // The trim check keeps the blank text of a null cell from reaching Double.valueOf.
    if(d_lable.getText().trim().length()!=0)
    d_lable.setText(nf.format(Double.valueOf(d_lable.getText())).replace( ".", "/" ));
      if (isSelected) {
         rowno = row;
        if (hasFocus) {
          colno = column;
          d_lable.setForeground(java.awt.Color.white);
          d_lable.setBackground(pub_var.abi_brith);
        }
        else {
          d_lable.setForeground(Color.white);
          d_lable.setBackground(pub_var.abi_brith);
        }
      }
      else {
          d_lable.setForeground(Color.white);
          d_lable.setBackground(abi);
      }
     return d_lable;
    }
    }
      /**
       * Right-aligns factno in the adad23 font, showing it as the dataset converts it to text,
       * with blanks for null.
       */
      public class sanRender implements TableCellRenderer{
          JLabel s_lable;
      public sanRender(JLabel in_lable)
       {
          s_lable=in_lable;
          s_lable.setOpaque(true);
          s_lable.setFont(pub_var.adad23);
          s_lable.setHorizontalAlignment(SwingConstants.RIGHT);
       }
      public Component getTableCellRendererComponent(JTable table, Object val,
                                         boolean isSelected, boolean hasFocus,
                                         int row, int column) {
   if (val != null && val.toString() != null)
                 s_lable.setText(val.toString());
          else
             s_lable.setText("          ");
      if(s_lable.getText().trim().length()!=0)
      s_lable.setText(s_lable.getText());
        if (isSelected) {
           rowno = row;
          if (hasFocus) {
            colno = column;
            s_lable.setForeground(java.awt.Color.white);
            s_lable.setBackground(pub_var.abi_brith);
          }
          else {
            s_lable.setForeground(Color.white);
            s_lable.setBackground(pub_var.abi_brith);
          }
        }
        else {
            s_lable.setForeground(Color.white);
            s_lable.setBackground(abi);
        }
       return s_lable;
      }
      }

  /**
   * Computes the balance before pub_var.rcvd with one SUM query per source table under the same
   * item filter, adding or subtracting each result: kharid_kha (quantity only), kharid, bforosh
   * and incoming enteghal add; bkharid, forosh and outgoing enteghal subtract. Amounts use
   * mablagh-takhfif_joz+haml_joz, or plain mablagh for transfers.
   */
  void read_mandeh_az_ghabl() {
  pw.setTitle("خواندن مانده از قبل");
  pw.update(pw.getGraphics());
  String cond="";
      String cond_anb = " ";
      String cond_anbx1 = " ";
      String cond_anbx2 = " ";
      // The warehouse filter applies only in multi-warehouse mode with a non-zero
      // pub_var.temp_int; transfers filter on their own az_ or be_ warehouse column instead of
      // BON_CODE.
      if (pub_var.multy_anbar && pub_var.temp_int != 0) {
          cond_anb = " AND BON_CODE=" + pub_var.temp_int + " ";
          cond_anbx1 = " AND AZ_BON_CODE=" + pub_var.temp_int + " ";
          cond_anbx2 = " AND BE_BON_CODE=" + pub_var.temp_int + " ";
      }

  BigDecimal ted_ghabl=new BigDecimal(0);
    BigDecimal mab_ghabl=new BigDecimal(0);
    try {
      // Three filter levels: kol alone matches characters 1-4 of kala_hes, kol with moin also
      // matches 6-9, and all three match the whole code; only these three combinations set cond.
      if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0) {
        cond = "select  sum(tedad) " +
              " from kharid_kha where " +
              "substring(kala_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "'" +
              " AND " +
              "      FACTDATE< '" + pub_var.rcvd + "'"+cond_anb;
      }
      if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0) {
        cond = "select  sum(tedad) " +
              " from kharid_kha where " +
              "substring(kala_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "'" +
              " AND " +
              "      substring(kala_hes FROM 6  FOR 4)='" + substr(cod, 6, 4) +
              "'" +
              " AND " +
              "      FACTDATE< '" + pub_var.rcvd + "'"+cond_anb;
      }
      if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0) {
        cond = "select  sum(tedad) " +
             " from kharid_kha where " +
             "kala_hes = '" + cod.toString() + "'" + " AND " +
             "FACTDATE< '" + pub_var.rcvd + "'"+cond_anb;
      }
      pub_var.query(qds_temp,cond);
          qds_temp.open();
          qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(),true);

          // A SUM query returns a single row, so this adds the whole kharid_kha quantity dated
          // before the start date.
          if (qds_temp.getRowCount()>=1)
          {
          ted_ghabl=ted_ghabl.add(qds_temp.getBigDecimal(0));
          }
          qds_temp.close();
/**************************khrid**********************/
      if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0) {
        cond = "select  sum(tedad) ,sum(mablagh-takhfif_joz+haml_joz)" +
              " from kharid where " +
              "substring(kala_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "'" +
              " AND " +
              "      FACTDATE< '" + pub_var.rcvd + "'"+cond_anb;
      }
      if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0) {
        cond = "select  sum(tedad) ,sum(mablagh-takhfif_joz+haml_joz)" +
              " from kharid where " +
              "substring(kala_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "'" +
              " AND " +
              "      substring(kala_hes FROM 6  FOR 4)='" + substr(cod, 6, 4) +
              "'" +
              " AND " +
              "      FACTDATE< '" + pub_var.rcvd + "'"+cond_anb;
      }
      if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0) {
        cond = "select  sum(tedad) ,sum(mablagh-takhfif_joz+haml_joz)" +
             " from kharid where " +
             "kala_hes = '" + cod.toString() + "'" + " AND " +
             "FACTDATE< '" + pub_var.rcvd + "'"+cond_anb;
      }
      pub_var.query(qds_temp,cond);
          qds_temp.open();
          qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(),true);

          if (qds_temp.getRowCount()>=1)
          {
          // kharid adds both its quantity and its net amount after discount and carriage.
          ted_ghabl=ted_ghabl.add(qds_temp.getBigDecimal(0));
          mab_ghabl=mab_ghabl.add(qds_temp.getBigDecimal(1));
          }
          qds_temp.close();
/****************************bkhrid*********************/
     if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0) {
        cond = "select  sum(tedad) ,sum(mablagh-takhfif_joz+haml_joz)" +
              " from bkharid where " +
              "substring(kala_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "'" +
              " AND " +
              "      FACTDATE< '" + pub_var.rcvd + "'"+cond_anb;
      }
      if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0) {
        cond = "select  sum(tedad) ,sum(mablagh-takhfif_joz+haml_joz)" +
              " from bkharid where " +
              "substring(kala_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "'" +
              " AND " +
              "      substring(kala_hes FROM 6  FOR 4)='" + substr(cod, 6, 4) +
              "'" +
              " AND " +
              "      FACTDATE< '" + pub_var.rcvd + "'"+cond_anb;
      }
      if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0) {
        cond = "select  sum(tedad) ,sum(mablagh-takhfif_joz+haml_joz)" +
             " from bkharid where " +
             "kala_hes = '" + cod.toString() + "'" + " AND " +
             "FACTDATE< '" + pub_var.rcvd + "'"+cond_anb;
      }
      pub_var.query(qds_temp,cond);
          qds_temp.open();
          qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(),true);

          if (qds_temp.getRowCount()>=1)

          {
          // Returns on purchase reduce the opening quantity and amount.
          ted_ghabl=ted_ghabl.add(qds_temp.getBigDecimal(0).negate());
          mab_ghabl=mab_ghabl.add(qds_temp.getBigDecimal(1).negate());
          }
          qds_temp.close();
/************************forosh************************/
       if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0) {
              cond = "select  sum(tedad) ,sum(mablagh-takhfif_joz+haml_joz)" +
                    " from forosh where " +
                    "substring(kala_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "'" +
                    " AND " +
                    "      FACTDATE< '" + pub_var.rcvd + "'"+cond_anb;
            }
            if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0) {
              cond = "select  sum(tedad) ,sum(mablagh-takhfif_joz+haml_joz)" +
                    " from forosh where " +
                    "substring(kala_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "'" +
                    " AND " +
                    "      substring(kala_hes FROM 6  FOR 4)='" + substr(cod, 6, 4) +
                    "'" +
                    " AND " +
                    "      FACTDATE< '" + pub_var.rcvd + "'"+cond_anb;
            }
            if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0) {
              cond = "select  sum(tedad) ,sum(mablagh-takhfif_joz+haml_joz)" +
                   " from forosh where " +
                   "kala_hes = '" + cod.toString() + "'" + " AND " +
                   "FACTDATE< '" + pub_var.rcvd + "'"+cond_anb;
            }
            pub_var.query(qds_temp,cond);
                qds_temp.open();
                qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(),true);

                if (qds_temp.getRowCount()>=1)
                {
                // Sales reduce the opening quantity and amount.
                ted_ghabl=ted_ghabl.add(qds_temp.getBigDecimal(0).negate());
                mab_ghabl=mab_ghabl.add(qds_temp.getBigDecimal(1).negate());
                }
                qds_temp.close();
/***********************bforosh**********************/
      if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0) {
         cond = "select  sum(tedad) ,sum(mablagh-takhfif_joz+haml_joz)" +
               " from bforosh where " +
               "substring(kala_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "'" +
               " AND " +
               "      FACTDATE< '" + pub_var.rcvd + "'"+cond_anb;
       }
       if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0) {
         cond = "select  sum(tedad) ,sum(mablagh-takhfif_joz+haml_joz)" +
               " from bforosh where " +
               "substring(kala_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "'" +
               " AND " +
               "      substring(kala_hes FROM 6  FOR 4)='" + substr(cod, 6, 4) +
               "'" +
               " AND " +
               "      FACTDATE< '" + pub_var.rcvd + "'"+cond_anb;
       }
       if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0) {
         cond = "select  sum(tedad) ,sum(mablagh-takhfif_joz+haml_joz)" +
              " from bforosh where " +
              "kala_hes = '" + cod.toString() + "'" + " AND " +
              "FACTDATE< '" + pub_var.rcvd + "'"+cond_anb;
       }
       pub_var.query(qds_temp,cond);
           qds_temp.open();
           qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(),true);

           if (qds_temp.getRowCount()>=1)
           {
           // Returns on sale add back to the opening quantity and amount.
           ted_ghabl=ted_ghabl.add(qds_temp.getBigDecimal(0));
           mab_ghabl=mab_ghabl.add(qds_temp.getBigDecimal(1));
           }
           qds_temp.close();
/*****************enteghal*************************/

 if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0) {
       cond = "select  sum(tedad) ,sum(mablagh)" +
             " from enteghal where " +
             "substring(az_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "'" +
             " AND " +
             "      FACTDATE< '" + pub_var.rcvd + "'"+cond_anbx1;
      }
      if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0) {
       cond = "select  sum(tedad) ,sum(mablagh)" +
             " from enteghal where " +
             "substring(az_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "'" +
             " AND " +
             "      substring(az_hes FROM 6  FOR 4)='" + substr(cod, 6, 4) +
             "'" +
             " AND " +
             "      FACTDATE< '" + pub_var.rcvd + "'"+cond_anbx1;
      }
      if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0) {
        cond = "select  sum(tedad) ,sum(mablagh)" +
             " from enteghal where " +
             "az_hes = '" + cod.toString() + "'" + " AND " +
             "FACTDATE< '" + pub_var.rcvd + "'"+cond_anbx1;
      }
      pub_var.query(qds_temp,cond);
          qds_temp.open();
          qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(),true);

          if (qds_temp.getRowCount()>=1)
          {
          // Transfers out of this item subtract their quantity and stored mablagh.
          ted_ghabl=ted_ghabl.add(qds_temp.getBigDecimal(0).negate());
          mab_ghabl=mab_ghabl.add(qds_temp.getBigDecimal(1).negate());
          }
          qds_temp.close();

          if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0) {
            cond = "select  sum(tedad) ,sum(mablagh)" +
                  " from enteghal where " +
                  "substring(be_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "'" +
                  " AND " +
                  "      FACTDATE< '" + pub_var.rcvd + "'"+cond_anbx2;
           }
           if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0) {
            cond = "select  sum(tedad) ,sum(mablagh)" +
                  " from enteghal where " +
                  "substring(be_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "'" +
                  " AND " +
                  "      substring(be_hes FROM 6  FOR 4)='" + substr(cod, 6, 4) +
                  "'" +
                  " AND " +
                  "      FACTDATE< '" + pub_var.rcvd + "'"+cond_anbx2;
           }
           if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0) {
             cond = "select  sum(tedad) ,sum(mablagh)" +
                  " from enteghal where " +
                  "be_hes = '" + cod.toString() + "'" + " AND " +
                  "FACTDATE< '" + pub_var.rcvd + "'"+cond_anbx2;
           }
           pub_var.query(qds_temp,cond);
               qds_temp.open();
               qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(),true);

               if (qds_temp.getRowCount()>=1)
               {
               // Transfers into this item add their quantity and stored mablagh.
               ted_ghabl=ted_ghabl.add(qds_temp.getBigDecimal(0));
               mab_ghabl=mab_ghabl.add(qds_temp.getBigDecimal(1));
               }
               qds_temp.close();



    // A row is inserted only when the net quantity is non-zero; the sign goes into noe_factor and
    // the values are stored as absolutes. Net 20 bought minus 12 sold gives "م خ" with tedad 8;
    // net -3 gives "م ف" with tedad 3, which the totals then treat as outflow. mablagh takes its
    // own absolute value, independent of the quantity's sign.
    if(ted_ghabl.doubleValue()!=0)
    {
           qds_kardex.insertRow(false);
          qds_kardex.setString("factdate","        ");
          qds_kardex.setString("saheb_nam","مانده قبل");
          if(ted_ghabl.signum()>=0)
          qds_kardex.setString("noe_factor","م خ");
          else
          qds_kardex.setString("noe_factor","م ف");
          qds_kardex.setBigDecimal("mablagh",mab_ghabl.abs());
          qds_kardex.setBigDecimal("tedad",ted_ghabl.abs());

    }



}catch (Exception e2) {
       // On any failure the partial sums are dropped with a message and no opening row is added.
       JOptionPane.showMessageDialog(null,
                              "اشکال در خواندن مانده از قبل");
     }


}
/**
 * Appends one row per movement dated from rcvd through wrtd, table by table, under the same
 * three-level item filter as read_mandeh_az_ghabl, tagging each with a noe_factor code; the wait
 * dialog's title names the table being read.
 */
void read_all(){

BigDecimal tmab=BigDecimal.ZERO;
BigDecimal tted=BigDecimal.ZERO;
String cond="";
boolean sw=true;
String cond_anb=" ";
// Same warehouse rule as for the opening balance: only in multi-warehouse mode with a non-zero
// pub_var.temp_int.
if(pub_var.multy_anbar&&pub_var.temp_int!=0)
{
 cond_anb=" AND BON_CODE="+pub_var.temp_int+" ";
}

try{
  pw.setTitle("خواندن فاکتورهای خرید خارجی ");
  pw.update(pw.getGraphics());
if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0) {
cond = "select  factno,factdate,saheb_nam,tedad  ,saheb_hes,kala_hes,bon_code,bon_name " +
" from kharid_kha where " +
"substring(kala_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "'" +
" AND " +
"      FACTDATE>= '" + pub_var.rcvd + "'"+
" AND FACTDATE<= '" + pub_var.wrtd + "'"+cond_anb;
}
if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0) {
  cond = "select  factno,factdate,saheb_nam,tedad  ,saheb_hes,kala_hes,bon_code,bon_name " +
" from kharid_kha where " +
"substring(kala_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "'" +
" AND " +
"      substring(kala_hes FROM 6  FOR 4)='" + substr(cod, 6, 4) +"'" + " AND " +
"      FACTDATE>= '" + pub_var.rcvd + "'" + " AND FACTDATE<= '" + pub_var.wrtd +
"'"+cond_anb;
}
if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0) {
cond = "select  factno,factdate,saheb_nam,tedad  ,saheb_hes,kala_hes,bon_code,bon_name " +
     " from kharid_kha where " +
     "kala_hes = '" + cod.toString() + "'" + " AND " +
     "      FACTDATE>= '" + pub_var.rcvd + "'" + " AND FACTDATE<= '" + pub_var.wrtd +
     "'"+cond_anb;
}
pub_var.query(qds_temp,cond);
qds_temp.open();
qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(),true);
sw = true;
// An empty result skips the loop; otherwise the open dataset starts on its first row and next ends
// the loop after the last.
if (qds_temp.rowCount() == 0)
  sw = false;
 while (sw) {
   // kharid_kha rows carry quantity only: fi and mablagh are set to zero and tik to a blank, and
   // they share the " خ " code with kharid rows.
   qds_kardex.insertRow(false);
         qds_kardex.setInt("factno",qds_temp.getInt("factno"));
         qds_kardex.setString("bon_name",qds_temp.getString("bon_name"));
         qds_kardex.setInt("bon_code",qds_temp.getInt("bon_code"));
         qds_kardex.setString("factdate",qds_temp.getString("factdate"));
         qds_kardex.setString("saheb_nam",qds_temp.getString("saheb_nam"));
         qds_kardex.setString("saheb_hes",qds_temp.getString("saheb_hes"));
           qds_kardex.setString("kala_hes",qds_temp.getString("kala_hes"));
         qds_kardex.setString("noe_factor"," خ ");
         qds_kardex.setBigDecimal("tedad",qds_temp.getBigDecimal("tedad"));
	     qds_kardex.setBigDecimal("fi",BigDecimal.ZERO);
         qds_kardex.setBigDecimal("mablagh",BigDecimal.ZERO);
         qds_kardex.setString("tik"," ");
   sw=qds_temp.next();
 }
qds_temp.close();


  pw.setTitle("خواندن فاکتورهای خرید داخلی");
  pw.update(pw.getGraphics());
if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0) {
cond = "select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name " +
    ",takhfif_joz " +
    ",haml_joz " +
    ",tik " +
    " from kharid where " +
    "substring(kala_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "'" +
    " AND " +
    "      FACTDATE>= '" + pub_var.rcvd + "'" +
    " AND FACTDATE<= '" + pub_var.wrtd + "'"+cond_anb;
}
if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0) {
cond = "select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name " +
    ",takhfif_joz " +
    ",haml_joz " +
    ",tik " +
    " from kharid where " +
    "substring(kala_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "'" +
    " AND " +
    "      substring(kala_hes FROM 6  FOR 4)='" + substr(cod, 6, 4) + "'" +
    " AND " +
    "      FACTDATE>= '" + pub_var.rcvd + "'" +
    " AND FACTDATE<= '" + pub_var.wrtd + "'"+cond_anb;
}
if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0) {
cond = "select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name " +
    ",takhfif_joz " +
    ",haml_joz " +
    ",tik " +
    " from kharid where " +
    "kala_hes = '" + cod.toString() + "'" + " AND " +
    "      FACTDATE>= '" + pub_var.rcvd + "'" +
    " AND FACTDATE<= '" + pub_var.wrtd + "'"+cond_anb;
}
pub_var.query(qds_temp,cond);
qds_temp.open();
qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(),true);
sw = true;
if (qds_temp.rowCount() == 0)
  sw = false;
 while (sw) {
   qds_kardex.insertRow(false);
         qds_kardex.setInt("factno",qds_temp.getInt("factno"));
         qds_kardex.setString("bon_name",qds_temp.getString("bon_name"));
         qds_kardex.setInt("bon_code",qds_temp.getInt("bon_code"));
         qds_kardex.setString("factdate",qds_temp.getString("factdate"));
         qds_kardex.setString("saheb_nam",qds_temp.getString("saheb_nam"));
         qds_kardex.setString("saheb_hes",qds_temp.getString("saheb_hes"));
         qds_kardex.setString("kala_hes",qds_temp.getString("kala_hes"));
         qds_kardex.setString("noe_factor"," خ ");
         qds_kardex.setBigDecimal("tedad",qds_temp.getBigDecimal("tedad"));
         // Zero quantity skips the division; otherwise mablagh becomes
         // mablagh+haml_joz-takhfif_joz and fi that amount over tedad, e.g. 1000+50-30 over 4
         // gives 1020 and 255. fi is computed in double precision, so the BigDecimal can carry a
         // long fraction, as with 1000 over 3.
         if(qds_temp.getBigDecimal("tedad").floatValue()!=0)
         {
	       tmab=qds_temp.getBigDecimal("mablagh").add(qds_temp.getBigDecimal("haml_joz")).add(qds_temp.getBigDecimal("takhfif_joz").negate());
           tted=qds_temp.getBigDecimal("tedad");
	       qds_kardex.setBigDecimal("mablagh",tmab);
                qds_kardex.setBigDecimal("fi",new BigDecimal(tmab.doubleValue()/tted.doubleValue()));
          }else
          {
           qds_kardex.setBigDecimal("mablagh",BigDecimal.ZERO);
                     qds_kardex.setBigDecimal("fi",BigDecimal.ZERO);
          }
         // The stored tik is carried over, so rows ticked earlier show their mark.
         qds_kardex.setString("tik",qds_temp.getString("tik"));
   sw=qds_temp.next();
 }
qds_temp.close();

  pw.setTitle("خواندن فاکتورهای فروش ");
  pw.update(pw.getGraphics());
if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0) {
cond = "select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name " +
    ",takhfif_joz " +
    ",haml_joz " +
    ",tik " +
    " from forosh where " +
    "substring(kala_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "'" +
    " AND " +
    "      FACTDATE>= '" + pub_var.rcvd + "'" +
    " AND FACTDATE<= '" + pub_var.wrtd + "'"+cond_anb;
}
if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0) {
cond = "select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name " +
    ",takhfif_joz " +
    ",haml_joz " +
    ",tik " +
    " from forosh where " +
    "substring(kala_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "'" +
    " AND " +
    "      substring(kala_hes FROM 6  FOR 4)='" + substr(cod, 6, 4) + "'" +
    " AND " +
    "      FACTDATE>= '" + pub_var.rcvd + "'" +
    " AND FACTDATE<= '" + pub_var.wrtd + "'"+cond_anb;
}
if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0) {
cond = "select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name " +
    ",takhfif_joz " +
    ",haml_joz " +
    ",tik" +
    " from forosh where " +
    "kala_hes = '" + cod.toString() + "'" + " AND " +
    "      FACTDATE>= '" + pub_var.rcvd + "'" +
    " AND FACTDATE<= '" + pub_var.wrtd + "'"+cond_anb;
}
pub_var.query(qds_temp,cond);
qds_temp.open();
qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(),true);
sw = true;
if (qds_temp.rowCount() == 0)
  sw = false;
 while (sw) {
   qds_kardex.insertRow(false);
         qds_kardex.setInt("factno",qds_temp.getInt("factno"));
         qds_kardex.setString("bon_name",qds_temp.getString("bon_name"));
         qds_kardex.setInt("bon_code",qds_temp.getInt("bon_code"));
         qds_kardex.setString("factdate",qds_temp.getString("factdate"));
         qds_kardex.setString("saheb_nam",qds_temp.getString("saheb_nam"));
         qds_kardex.setString("saheb_hes",qds_temp.getString("saheb_hes"));
           qds_kardex.setString("kala_hes",qds_temp.getString("kala_hes"));
         // Sales rows get the padded " ف " code, with the same amount and fi rules as purchases.
         qds_kardex.setString("noe_factor"," ف ");
         qds_kardex.setBigDecimal("tedad",qds_temp.getBigDecimal("tedad"));
         if(qds_temp.getBigDecimal("tedad").floatValue()!=0)
         {
	       tmab=qds_temp.getBigDecimal("mablagh").add(qds_temp.getBigDecimal("haml_joz")).add(qds_temp.getBigDecimal("takhfif_joz").negate());
           tted=qds_temp.getBigDecimal("tedad");
	       qds_kardex.setBigDecimal("mablagh",tmab);
                qds_kardex.setBigDecimal("fi",new BigDecimal(tmab.doubleValue()/tted.doubleValue()));
          }else
          {
           qds_kardex.setBigDecimal("mablagh",BigDecimal.ZERO);
                     qds_kardex.setBigDecimal("fi",BigDecimal.ZERO);
          }
         qds_kardex.setString("tik",qds_temp.getString("tik"));
   sw=qds_temp.next();
 }
qds_temp.close();

  pw.setTitle("خواندن فاکتورهای برگشت از خرید ");
  pw.update(pw.getGraphics());
if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0) {
cond = "select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name " +
    ",takhfif_joz " +
    ",haml_joz " +
    ",tik " +
    " from bkharid where " +
    "substring(kala_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "'" +
     " AND " +
    "      FACTDATE>= '" + pub_var.rcvd + "'" +
    " AND FACTDATE<= '" + pub_var.wrtd + "'"+cond_anb;
}
if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0) {
cond = "select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name " +
    ",takhfif_joz " +
    ",haml_joz " +
    ",tik " +
    " from bkharid where " +
    "substring(kala_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "'" +
    " AND " +
    "      substring(kala_hes FROM 6  FOR 4)='" + substr(cod, 6, 4) + "'" +
    " AND " +
    "      FACTDATE>= '" + pub_var.rcvd + "'" +
    " AND FACTDATE<= '" + pub_var.wrtd + "'"+cond_anb;
}
if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0) {
cond = "select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name " +
    ",takhfif_joz " +
    ",haml_joz " +
    ",tik " +
    " from bkharid where " +
    "kala_hes = '" + cod.toString() + "'" + " AND " +
    "      FACTDATE>= '" + pub_var.rcvd + "'" +
    " AND FACTDATE<= '" + pub_var.wrtd + "'"+cond_anb;
}
pub_var.query(qds_temp,cond);
qds_temp.open();
qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(),true);
sw = true;
if (qds_temp.rowCount() == 0)
  sw = false;
 while (sw) {
   qds_kardex.insertRow(false);
         qds_kardex.setInt("factno",qds_temp.getInt("factno"));
         qds_kardex.setString("bon_name",qds_temp.getString("bon_name"));
         qds_kardex.setInt("bon_code",qds_temp.getInt("bon_code"));
         qds_kardex.setString("factdate",qds_temp.getString("factdate"));
         qds_kardex.setString("saheb_nam",qds_temp.getString("saheb_nam"));
         qds_kardex.setString("saheb_hes",qds_temp.getString("saheb_hes"));
           qds_kardex.setString("kala_hes",qds_temp.getString("kala_hes"));
         // Returns on purchase get "ب خ", with the same amount and fi rules.
         qds_kardex.setString("noe_factor","ب خ");
         qds_kardex.setBigDecimal("tedad",qds_temp.getBigDecimal("tedad"));
         if(qds_temp.getBigDecimal("tedad").floatValue()!=0)
         {
	       tmab=qds_temp.getBigDecimal("mablagh").add(qds_temp.getBigDecimal("haml_joz")).add(qds_temp.getBigDecimal("takhfif_joz").negate());
           tted=qds_temp.getBigDecimal("tedad");
	       qds_kardex.setBigDecimal("mablagh",tmab);
                qds_kardex.setBigDecimal("fi",new BigDecimal(tmab.doubleValue()/tted.doubleValue()));
          }else
          {
           qds_kardex.setBigDecimal("mablagh",BigDecimal.ZERO);
                     qds_kardex.setBigDecimal("fi",BigDecimal.ZERO);
          }
         qds_kardex.setString("tik",qds_temp.getString("tik"));
   sw=qds_temp.next();
 }
qds_temp.close();

  pw.setTitle("خواندن فاکتورهای  برگشت از فروش ");
  pw.update(pw.getGraphics());
if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0) {
cond = "select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name " +
    ",takhfif_joz " +
    ",haml_joz " +
    ",tik " +
    " from bforosh where " +
    "substring(kala_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "'" +
    " AND " +
    "      FACTDATE>= '" + pub_var.rcvd + "'" +
    " AND FACTDATE<= '" + pub_var.wrtd + "'"+cond_anb;
}
if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0) {
cond = "select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name " +
    ",takhfif_joz " +
    ",haml_joz " +
    ",tik " +
    " from bforosh where " +
    "substring(kala_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "'" +
    " AND " +
    "      substring(kala_hes FROM 6  FOR 4)='" + substr(cod, 6, 4) + "'" +
    " AND " +
    "      FACTDATE>= '" + pub_var.rcvd + "'" +
    " AND FACTDATE<= '" + pub_var.wrtd + "'"+cond_anb;
}
if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0) {
cond = "select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name " +
    ",takhfif_joz " +
    ",haml_joz " +
    ",tik " +
    " from bforosh where " +
    "kala_hes = '" + cod.toString() + "'" + " AND " +
    "      FACTDATE>= '" + pub_var.rcvd + "'" +
    " AND FACTDATE<= '" + pub_var.wrtd + "'"+cond_anb;
}
pub_var.query(qds_temp,cond);
qds_temp.open();
qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(),true);
sw = true;
if (qds_temp.rowCount() == 0)
  sw = false;
 while (sw) {
   qds_kardex.insertRow(false);
         qds_kardex.setInt("factno",qds_temp.getInt("factno"));
         qds_kardex.setString("bon_name",qds_temp.getString("bon_name"));
         qds_kardex.setInt("bon_code",qds_temp.getInt("bon_code"));
         qds_kardex.setString("factdate",qds_temp.getString("factdate"));
         qds_kardex.setString("saheb_nam",qds_temp.getString("saheb_nam"));
         qds_kardex.setString("saheb_hes",qds_temp.getString("saheb_hes"));
           qds_kardex.setString("kala_hes",qds_temp.getString("kala_hes"));
         // Returns on sale get "ب ف", which the totals count as inflow.
         qds_kardex.setString("noe_factor","ب ف");
         qds_kardex.setBigDecimal("tedad",qds_temp.getBigDecimal("tedad"));
         if(qds_temp.getBigDecimal("tedad").floatValue()!=0)
         {
	       tmab=qds_temp.getBigDecimal("mablagh").add(qds_temp.getBigDecimal("haml_joz")).add(qds_temp.getBigDecimal("takhfif_joz").negate());
           tted=qds_temp.getBigDecimal("tedad");
	       qds_kardex.setBigDecimal("mablagh",tmab);
                qds_kardex.setBigDecimal("fi",new BigDecimal(tmab.doubleValue()/tted.doubleValue()));
          }else
          {
           qds_kardex.setBigDecimal("mablagh",BigDecimal.ZERO);
                     qds_kardex.setBigDecimal("fi",BigDecimal.ZERO);
          }
         qds_kardex.setString("tik",qds_temp.getString("tik"));
   sw=qds_temp.next();
 }
qds_temp.close();
{

// The braces scope this sec_cond so the incoming side below can declare its own; here the
// warehouse filter is switched on by a non-blank pub_var.temp_str rather than by multy_anbar as in
// the other queries.
String sec_cond="";
if(pub_var.temp_str!=null&&pub_var.temp_str.trim().length()!=0)
  {
   sec_cond=" AND az_bon_code="+pub_var.temp_int+" ";
  }else
  { sec_cond="  ";}

  pw.setTitle("خواندن فاکتورهای  انتقال");
  pw.update(pw.getGraphics());
if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0) {
           cond = "select  factno,factdate,tedad,fi,mablagh  ,az_hes,az_nam,az_bon_code,az_bon_name,tik " +
                  " from enteghal where " +
                  "substring(az_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "'" +
                  " AND " +
                  "      FACTDATE>= '" + pub_var.rcvd + "'" +
                  " AND FACTDATE<= '" + pub_var.wrtd + "' "+sec_cond ;
                }
                if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0) {
                  cond = "select  factno,factdate,tedad,fi,mablagh  ,az_hes,az_nam,az_bon_code,az_bon_name,tik " +
                         " from enteghal where " +
                         "substring(az_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) +
                         "'" +
                         " AND " +
                         "      substring(az_hes FROM 6  FOR 4)='" + substr(cod, 6, 4) +
                         "'" +
                         " AND " +
                         "      FACTDATE>= '" + pub_var.rcvd + "'" +
                         " AND FACTDATE<= '" + pub_var.wrtd + "' "+sec_cond;
                }
                if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0) {
                  cond = "select  factno,factdate,tedad,fi,mablagh  ,az_hes,az_nam,az_bon_code,az_bon_name,tik " +
                         " from enteghal where " +
                         "az_hes = '" + cod.toString() + "'" + " AND " +
                         "      FACTDATE>= '" + pub_var.rcvd + "'" +
                         " AND FACTDATE<= '" + pub_var.wrtd + "'  "+sec_cond;
                }
                pub_var.query(qds_temp, cond);
                qds_temp.open();
                qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(), true);
                sw = true;
                if (qds_temp.rowCount() == 0)
                  sw = false;
                // Outgoing transfers become "کسر" rows named "انتقال" with saheb_hes "0-0-0",
                // their az_ warehouse, and fi and mablagh as stored.
                while (sw) {
                  qds_kardex.insertRow(false);
                  qds_kardex.setInt("factno", qds_temp.getInt("factno"));
                  qds_kardex.setString("bon_name",
                                       qds_temp.getString("az_bon_name"));
                  qds_kardex.setInt("bon_code",
                                    qds_temp.getInt("az_bon_code"));
                  qds_kardex.setString("factdate",
                                       qds_temp.getString("factdate"));
                  qds_kardex.setString("saheb_nam", "انتقال");
                  qds_kardex.setString("saheb_hes", "0-0-0");
                  qds_kardex.setString("kala_hes", qds_temp.getString("az_hes"));
                  qds_kardex.setString("noe_factor", "کسر");
                  qds_kardex.setBigDecimal("tedad",
                                           qds_temp.getBigDecimal("tedad"));
                  qds_kardex.setBigDecimal("fi", qds_temp.getBigDecimal("fi"));
                  qds_kardex.setBigDecimal("mablagh",qds_temp.getBigDecimal("mablagh"));
                  qds_kardex.setString("tik", qds_temp.getString("tik"));
                  sw = qds_temp.next();
                }
}
                qds_temp.close();

String sec_cond="";
if(pub_var.temp_str!=null&&pub_var.temp_str.trim().length()!=0)
  {
   sec_cond=" AND be_bon_code="+pub_var.temp_int+" ";
  }else
  { sec_cond="  ";}
    if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0) {
              cond = "select  factno,factdate,tedad,fi,mablagh  ,be_hes,be_nam,be_bon_code,be_bon_name,tik " +
                     " from enteghal where " +
                     "substring(be_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "'" +
                     " AND " +
                     "      FACTDATE>= '" + pub_var.rcvd + "'" +
                     " AND FACTDATE<= '" + pub_var.wrtd + "' "+sec_cond;
                   }
                   if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0) {
                     cond = "select  factno,factdate,tedad,fi,mablagh  ,be_hes,be_nam,be_bon_code,be_bon_name,tik " +
                            " from enteghal where " +
                            "substring(be_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "'" +
                            " AND " +
                            "      substring(be_hes FROM 6  FOR 4)='" + substr(cod, 6, 4) + "'" +
                            " AND " +
                            "      FACTDATE>= '" + pub_var.rcvd + "'" +
                            " AND FACTDATE<= '" + pub_var.wrtd + "' "+sec_cond;
                   }
                   if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0) {
                     cond = "select  factno,factdate,tedad,fi,mablagh  ,be_hes,be_nam,be_bon_code,be_bon_name,tik " +
                            " from enteghal where " +
                            "be_hes = '" + cod.toString() + "'" + " AND " +
                            "      FACTDATE>= '" + pub_var.rcvd + "'" +
                            " AND FACTDATE<= '" + pub_var.wrtd + "' "+sec_cond;
                   }
                   pub_var.query(qds_temp, cond);
                   qds_temp.open();
                   qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(), true);
                   sw = true;
                   if (qds_temp.rowCount() == 0)
                     sw = false;
                   // Incoming transfers become "جمع" rows with the be_ warehouse, counted as
                   // inflow by the totals.
                   while (sw) {
                     qds_kardex.insertRow(false);
                     qds_kardex.setInt("factno", qds_temp.getInt("factno"));
                     qds_kardex.setString("bon_name",
                                          qds_temp.getString("be_bon_name"));
                     qds_kardex.setInt("bon_code",
                                         qds_temp.getInt("be_bon_code"));
                     qds_kardex.setString("factdate",
                                          qds_temp.getString("factdate"));
                     qds_kardex.setString("saheb_nam", "انتقال");
                     qds_kardex.setString("saheb_hes", "0-0-0");
                     qds_kardex.setString("kala_hes", qds_temp.getString("be_hes"));
                     qds_kardex.setString("noe_factor", "جمع");
                     qds_kardex.setBigDecimal("tedad",
                                              qds_temp.getBigDecimal("tedad"));
                     qds_kardex.setBigDecimal("fi", qds_temp.getBigDecimal("fi"));
                     qds_kardex.setBigDecimal("mablagh",
                                              qds_temp.getBigDecimal("mablagh"));
                     qds_kardex.setString("tik", qds_temp.getString("tik"));
                     sw = qds_temp.next();
                 }
                qds_temp.close();

                  // In production mode consumption is derived: for each ajza row whose az_hes
                  // matches the item, the product's sales in the date range become "ف" rows and
                  // its sale returns "ب ف" rows, with tedad the ajza quantity times the sold
                  // quantity, e.g. 2 per unit times 5 sold gives 10.
                  if (pub_var.tolid_sanaty){
                      qds_temp.close();
                      QueryDataSet qds_for=new QueryDataSet();
                      String cond_for = "";
                      if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0) {
                        cond = "select  kala_hes ,az_hes ,az_name ,tedad ,fi ,mablagh ,vahed  " +
                              "from ajza  where " +
                              "substring(az_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "'";
                      }
                      if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0) {
                        cond = "select  kala_hes ,az_hes ,az_name ,tedad ,fi ,mablagh ,vahed  " +
                               "from ajza where " +
                               "substring(az_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "'" +
                               " AND " +
                               "      substring(az_hes FROM 6  FOR 4)='" +
                               substr(cod, 6, 4) + "'";
                      }
                      if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0) {
                        cond = "select  kala_hes ,az_hes ,az_name ,tedad ,fi ,mablagh ,vahed  " +
                               "from ajza where   " +
                               "az_hes = '" + cod.toString() + "'";
                      }
                      pub_var.query(qds_temp, cond);
                      qds_temp.open();
                      qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(), true);
                    while (qds_temp.inBounds()) {
                      cond_for = "";
                      if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 &&
                          pub_var.taf_cod == 0) {
                        // The product is filtered at the same level as the selected item: its
                        // first four characters, those plus characters 6-9, or its whole kala_hes.
                        cond_for = "select  tedad ,kala_hes ,factdate,factno" +
                                   " from forosh where " +
                                   "substring(kala_hes FROM 1  FOR 4)='" +
                                   substr(qds_temp.getString("kala_hes"), 1, 4) +
                                   "'" +
                                   " AND " +
                                   "      FACTDATE>= '" + pub_var.rcvd + "'" +
                                   " AND FACTDATE<= '" + pub_var.wrtd + "'";
                      }
                      if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 &&
                          pub_var.taf_cod == 0) {
                        cond_for = "select  tedad ,kala_hes ,factdate,factno" +
                                   " from forosh where " +
                                   "substring(kala_hes FROM 1  FOR 4)='" +
                                   substr(qds_temp.getString("kala_hes"), 1, 4) +
                                   "'" +
                                   " AND " +
                                   "  substring(kala_hes FROM 6  FOR 4)='" +
                                   substr(qds_temp.getString("kala_hes"), 6, 4) +
                                   "'" + " AND " +
                                   "      FACTDATE>= '" + pub_var.rcvd + "'" +
                                   " AND FACTDATE<= '" + pub_var.wrtd + "'";
                      }
                      if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 &&
                          pub_var.taf_cod != 0) {
                        cond_for = "select  tedad ,kala_hes ,factdate,factno" +
                                   " from forosh where " +
                                   "kala_hes = '" +
                                   qds_temp.getString("kala_hes") + "'" + " AND " +
                                   "      FACTDATE>= '" + pub_var.rcvd + "'" +
                                   " AND FACTDATE<= '" + pub_var.wrtd + "'";
                      }
                      pub_var.query(qds_for, cond_for);
                      qds_for.open();
                      qds_for.setRowId("factno", true);
                      qds_for.first();
                      while (qds_for.inBounds()) {
                        qds_kardex.insertRow(false);
                        qds_kardex.setInt("factno", qds_for.getInt("factno"));
                        qds_kardex.setString("factdate", qds_for.getString("factdate"));
                        qds_kardex.setString("saheb_nam", "مصرف تولید");
                        qds_kardex.setString("saheb_hes", "0-0-0");
                        qds_kardex.setString("kala_hes", qds_temp.getString("az_hes"));
                        qds_kardex.setString("noe_factor", "ف");
                        qds_kardex.setBigDecimal("tedad",
                                                 qds_temp.getBigDecimal("tedad").multiply(qds_for.getBigDecimal("tedad")));
                        // c_p.cod_to_name runs first because fi is then taken from pub_var.kharid,
                        // which the shown code reads right after that call; mablagh is tedad times
                        // that value.
                        c_p.cod_to_name(qds_temp.getString("az_hes"));
                        qds_kardex.setBigDecimal("fi", pub_var.kharid);
                        qds_kardex.setBigDecimal("mablagh",qds_kardex.getBigDecimal("tedad").multiply(pub_var.kharid));
                        qds_for.next();
                      }
                      // qds_for is cancelled and closed so the next ajza row can set a new query
                      // on it.
                      qds_for.cancel();
                      qds_for.close();
                      qds_temp.next();
                    }

                  // The ajza set is rewound to run the same products against bforosh for returns.
                  qds_temp.first();
                   while (qds_temp.inBounds()) {
                     cond_for = "";
                     if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 &&
                         pub_var.taf_cod == 0) {
                       cond_for = "select  tedad ,kala_hes ,factdate,factno" +
                                  " from bforosh where " +
                                  "substring(kala_hes FROM 1  FOR 4)='" +
                                  substr(qds_temp.getString("kala_hes"), 1, 4) +
                                  "'" +
                                  " AND " +
                                  "      FACTDATE>= '" + pub_var.rcvd + "'" +
                                  " AND FACTDATE<= '" + pub_var.wrtd + "'";
                     }
                     if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 &&
                         pub_var.taf_cod == 0) {
                       cond_for = "select  tedad ,kala_hes ,factdate,factno" +
                                  " from bforosh where " +
                                  "substring(kala_hes FROM 1  FOR 4)='" +
                                  substr(qds_temp.getString("kala_hes"), 1, 4) +
                                  "'" +
                                  " AND " +
                                  "  substring(kala_hes FROM 6  FOR 4)='" +
                                  substr(qds_temp.getString("kala_hes"), 6, 4) +
                                  "'" + " AND " +
                                  "      FACTDATE>= '" + pub_var.rcvd + "'" +
                                  " AND FACTDATE<= '" + pub_var.wrtd + "'";
                     }
                     if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 &&
                         pub_var.taf_cod != 0) {
                       cond_for = "select  tedad ,kala_hes ,factdate,factno" +
                                  " from bforosh where " +
                                  "kala_hes = '" +
                                  qds_temp.getString("kala_hes") + "'" + " AND " +
                                  "      FACTDATE>= '" + pub_var.rcvd + "'" +
                                  " AND FACTDATE<= '" + pub_var.wrtd + "'";
                     }
                     pub_var.query(qds_for, cond_for);
                     qds_for.open();
                     qds_for.setRowId("factno", true);
                     qds_for.first();
                     while (qds_for.inBounds()) {
                       qds_kardex.insertRow(false);
                       qds_kardex.setInt("factno", qds_for.getInt("factno"));
                       qds_kardex.setString("factdate",
                                            qds_for.getString("factdate"));
                       qds_kardex.setString("saheb_nam", "برگشت از مصرف تولید");
                       qds_kardex.setString("saheb_hes", "0-0-0");
                       qds_kardex.setString("kala_hes",
                                            qds_temp.getString("az_hes"));
                       qds_kardex.setString("noe_factor", "ب ف");
                       qds_kardex.setBigDecimal("tedad",
                                                qds_temp.getBigDecimal("tedad").multiply(qds_for.getBigDecimal("tedad")));
                       c_p.cod_to_name(qds_temp.getString("az_hes"));
                       qds_kardex.setBigDecimal("fi", pub_var.kharid);
                       qds_kardex.setBigDecimal("mablagh",qds_kardex.getBigDecimal(("tedad")).multiply(pub_var.kharid));
                       qds_for.next();
                     }
                     qds_for.cancel();
                     qds_for.close();
                     qds_temp.next();
                   }
                      qds_temp.cancel();
                      qds_temp.close();
                  }

}catch (Exception e1) {
       // One catch covers every table, so rows already appended stay in the dataset and the
       // remaining tables are skipped after the message.
       JOptionPane.showMessageDialog(null,
                                     " read_all : " + e1.getMessage());
     }

}
  /**
   * Copies qds into a temporary database table temp_kar as text, with a header row, one row per
   * record numbered in d10, a blank row and a totals row, then writes it to kardex.xlsx under
   * source_path through word_excell and opens the file. The table is dropped before and after.
   */
  public void show_excell(QueryDataSet qds) {
    com.borland.dx.sql.dataset.QueryDataSet qds_new =
        new com.borland.dx.sql.dataset.QueryDataSet();
    int trad = 1;
    JDialog jde = new please_wait(null,
                          "لطفا صبر کنید",
                          false);
    jde.setVisible(true);
    jde.update(jde.getGraphics());

    java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
    try {
      // The error of this drop, e.g. when the table does not yet exist, is ignored.
      pub_var.stmt_data.execute("drop table temp_kar");
    }
    catch (Exception sx) {
    }

    try {
      // Twelve VARCHAR(200) text columns; only d1 to d10 are filled below.
      pub_var.stmt_data.execute(
          "create table temp_kar(d1 VARCHAR(200) , d2  VARCHAR(200) ,d3 VARCHAR(200) , d4 VARCHAR(200) ,d5 VARCHAR(200) ,d6 VARCHAR(200) ,d7 VARCHAR(200) ,d8 VARCHAR(200) ,d9 VARCHAR(200) ,d10 VARCHAR(200) ,d11 VARCHAR(200),d12 VARCHAR(200) )");
    }
    catch (Exception ex) {
      JOptionPane.showMessageDialog(null, ex.getMessage());
    }
    pub_var.query(qds_new,"select  *  from temp_kar ");
    qds_new.open();
    qds_new.setRowId("d1", true);

    // The first row holds the column captions in the same order as the table's visible columns,
    // with warehouse and row number added.
    qds_new.insertRow(false);
    qds_new.setString("d1","مبلغ");
                        qds_new.setString("d2","فی");
                        qds_new.setString("d3","تعداد");
                        qds_new.setString("d4","تیک");
                        qds_new.setString("d5","نام شخص");
                        qds_new.setString("d6","تاریخ");
                        qds_new.setString("d7","نوع");
                        qds_new.setString("d8","شماره فاکتور");
                        qds_new.setString("d9","انبار");
                        qds_new.setString("d10","ردیف");
       BigDecimal tted=BigDecimal.ZERO;
       // The walk leaves qds past its last row, which is why every caller moves back to the first
       // row afterwards.
       qds.first();
       while (qds.inBounds()) {
        // The title shows the running row count and is repainted directly, since the loop runs on
        // the same thread as the painting.
        jde.update(jde.getGraphics());
        jde.setTitle(trad + "");
        jde.update(jde.getGraphics());
        qds_new.insertRow(false);
         qds_new.setString("d1",nf.format(qds.getBigDecimal("mablagh")));
          qds_new.setString("d2",nf.format(qds.getBigDecimal("fi")));
                       qds_new.setString("d3",nf.format(qds.getBigDecimal("tedad")));
                       qds_new.setString("d4",qds.getString("tik"));
                       qds_new.setString("d5",qds.getString("saheb_nam"));
                       qds_new.setString("d6",qds.getString("factdate"));
                       qds_new.setString("d7",qds.getString("noe_factor").trim());
                       qds_new.setString("d8",qds.getInt("factno")+"");
                       qds_new.setString("d9",qds.getString("bon_name").trim());
                       qds_new.setString("d10",trad++ +"");
                       // tted adds the tedad of every row regardless of noe_factor, so the totals
                       // row shows a plain sum rather than a balance.
                       tted=tted.add(qds.getBigDecimal("tedad"));
                       qds.next();
       }

         // Two inserts: the first leaves an empty spacer row, the second receives the totals.
         qds_new.insertRow(false);
        qds_new.insertRow(false);
         qds_new.setString("d1"," ");
          qds_new.setString("d2"," ");
                       qds_new.setString("d3",nf.format(tted));
                       qds_new.setString("d4"," ");
                       qds_new.setString("d5"," ");
                       qds_new.setString("d6"," ");
                       qds_new.setString("d7"," ");
                       qds_new.setString("d8"," ");
                       qds_new.setString("d9"," ");
                       qds_new.setString("d10","جمع");

    qds_new.first();
    jde.dispose();
    word_excell we = new word_excell();
    we.createExclFile(pub_var.source_path + "/kardex.xlsx", qds_new, "کاردکس", 11,"/images/1.png",0);
    qds_new.close();
    show_file(pub_var.source_path + "/kardex.xlsx");


    try {
      pub_var.stmt_data.execute("drop table temp_kar");
    }
    catch (Exception sx) {
    }
  }
  /**
   * Picks a spreadsheet executable from twenty fixed install paths; each later hit overwrites an
   * earlier one, so the last existing path in the list wins. If none exists the command name stays
   * empty. Start failures are ignored, and the new process is not waited on.
   */
  private void show_file(String fileName)
  {
    String wordPadExecutable = "";
     String officePath1 = "C:/Program Files (x86)/Microsoft Office/Office12/EXCEL.EXE";
     String officePath2 = "C:/Program Files (x86)/Microsoft Office/Office14/EXCEL.EXE";
     String officePath3 = "C:/Program Files (x86)/Microsoft Office/Office15/EXCEL.EXE";
     String officePath4 = "C:/Program Files (x86)/Microsoft Office/Office16/EXCEL.EXE";
     String officePath5 = "C:/Program Files (x86)/Microsoft Office/Office19/EXCEL.EXE";
     String officePath6 = "C:/Program Files (x86)/Microsoft Office/root/Office12/EXCEL.EXE";
     String officePath7 = "C:/Program Files (x86)/Microsoft Office/root/Office14/EXCEL.EXE";
     String officePath8 = "C:/Program Files (x86)/Microsoft Office/root/Office15/EXCEL.EXE";
     String officePath9 = "C:/Program Files (x86)/Microsoft Office/root/Office16/EXCEL.EXE";
     String officePath10 = "C:/Program Files (x86)/Microsoft Office/root/Office19/EXCEL.EXE";
     String officePath11 = "C:/Program Files/Microsoft Office/Office12/EXCEL.EXE";
     String officePath12 = "C:/Program Files/Microsoft Office/Office14/EXCEL.EXE";
     String officePath13 = "C:/Program Files/Microsoft Office/Office15/EXCEL.EXE";
     String officePath14 = "C:/Program Files/Microsoft Office/Office16/EXCEL.EXE";
     String officePath15 = "C:/Program Files/Microsoft Office/Office19/EXCEL.EXE";
     String officePath16 = "C:/Program Files/Microsoft Office/root/Office12/EXCEL.EXE";
     String officePath17 = "C:/Program Files/Microsoft Office/root/Office14/EXCEL.EXE";
     String officePath18 = "C:/Program Files/Microsoft Office/root/Office15/EXCEL.EXE";
     String officePath19 = "C:/Program Files/Microsoft Office/root/Office16/EXCEL.EXE";
     String officePath20 = "C:/Program Files/Microsoft Office/root/Office19/EXCEL.EXE";
     java.io.File officeFile1 = new java.io.File(officePath1);
     java.io.File officeFile2 = new java.io.File(officePath2);
     java.io.File officeFile3 = new java.io.File(officePath3);
     java.io.File officeFile4 = new java.io.File(officePath4);
     java.io.File officeFile5 = new java.io.File(officePath5);
     java.io.File officeFile6 = new java.io.File(officePath6);
     java.io.File officeFile7 = new java.io.File(officePath7);
     java.io.File officeFile8 = new java.io.File(officePath8);
     java.io.File officeFile9 = new java.io.File(officePath9);
     java.io.File officeFile10 = new java.io.File(officePath10);
     java.io.File officeFile11 = new java.io.File(officePath11);
     java.io.File officeFile12 = new java.io.File(officePath12);
     java.io.File officeFile13 = new java.io.File(officePath13);
     java.io.File officeFile14 = new java.io.File(officePath14);
     java.io.File officeFile15 = new java.io.File(officePath15);
     java.io.File officeFile16 = new java.io.File(officePath16);
     java.io.File officeFile17 = new java.io.File(officePath17);
     java.io.File officeFile18 = new java.io.File(officePath18);
     java.io.File officeFile19 = new java.io.File(officePath19);
     java.io.File officeFile20 = new java.io.File(officePath20);
     if (officeFile1.exists()) { wordPadExecutable = officePath1; }
     if (officeFile2.exists()) { wordPadExecutable = officePath2; }
     if (officeFile3.exists()) { wordPadExecutable = officePath3; }
     if (officeFile4.exists()) { wordPadExecutable = officePath4; }
     if (officeFile5.exists()) { wordPadExecutable = officePath5; }
     if (officeFile6.exists()) { wordPadExecutable = officePath6; }
     if (officeFile7.exists()) { wordPadExecutable = officePath7; }
     if (officeFile8.exists()) { wordPadExecutable = officePath8; }
     if (officeFile9.exists()) { wordPadExecutable = officePath9; }
     if (officeFile10.exists()) { wordPadExecutable = officePath10; }
     if (officeFile11.exists()) { wordPadExecutable = officePath11; }
     if (officeFile12.exists()) { wordPadExecutable = officePath12; }
     if (officeFile13.exists()) { wordPadExecutable = officePath13; }
     if (officeFile14.exists()) { wordPadExecutable = officePath14; }
     if (officeFile15.exists()) { wordPadExecutable = officePath15; }
     if (officeFile16.exists()) { wordPadExecutable = officePath16; }
     if (officeFile17.exists()) { wordPadExecutable = officePath17; }
     if (officeFile18.exists()) { wordPadExecutable = officePath18; }
     if (officeFile19.exists()) { wordPadExecutable = officePath19; }
     if (officeFile20.exists()) { wordPadExecutable = officePath20; }

    // The file is passed as the only argument, so the chosen program opens it directly.
    java.lang.ProcessBuilder pb = new java.lang.ProcessBuilder(wordPadExecutable, fileName);
    try {
          pb.start();
    } catch (java.io.IOException ex) {
    }
  }
}
