/*
 * Shows every stock movement for one warehouse code in a dialog. read_all copies rows from
 * kharid_kha, kharid, forosh, bkharid, bforosh and enteghal into the in-memory dataset qds_kardex,
 * and gives each row a fixed noe_factor label. read_ras_chk_forosh then fills tasv_date on rows
 * whose label contains ف, using ras_chk_1_factor. calcul_mandeh fills the top fields with total
 * in, total out and their difference. show_tah_jam keeps tot_ted and tot_mab as a signed running
 * total from the first row to the cursor row, and the key handler updates it on every move. The
 * cell renderers each reuse one component and record the selected row and column in rowno and
 * colno.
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
import date_tools.tole;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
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
import java.math.RoundingMode;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

public class kardex_anbar extends JDialog {
    /**
     * Rows moved per Page Up or Page Down press. The constructor sets it to 17, so one press moves
     * at most 17 rows and updates the running total once per row moved.
     */
    int n_line;
    /**
     * Default-locale formatter used for every total field and by NumberRender, so grouping and
     * decimal marks follow the JVM locale.
     */
    NumberFormat nf = NumberFormat.getInstance();

    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Set to this dialog in the constructor. exit_proc clears its content pane before disposing.
     */
    JDialog last_frm;

    JPanel jPanel1 = new JPanel();
    TableScrollPane tableScrollPane1 = new TableScrollPane();
    JPanel jPanel2 = new JPanel();

    JdbTable jdbTable1 = new JdbTable();
    /**
     * Holds all displayed rows in memory. jbInit opens it empty and read_all fills it. It is then
     * read by the totals, the key handler, the table's renderers and the summary dialog opened
     * from butt_kholase.
     */
    QueryDataSet qds_kardex = new QueryDataSet();
    /**
     * Scratch dataset reused for each source query in read_all. It is opened, copied from and
     * closed before the next query reuses it.
     */
    QueryDataSet qds_temp = new QueryDataSet();
    /**
     * Row and column of the last selected cell painted. Every renderer below writes them as a side
     * effect of painting.
     */
    int rowno = 0;
    int colno = 0;
    String cod;
    /**
     * Signed running totals of tedad and mablagh from the first row through the cursor row. Only
     * show_tah_jam and the End key change them, and they are shown in lbl_jam_ted and lbl_jam_mab.
     */
    BigDecimal tot_ted = new BigDecimal(0);
    BigDecimal tot_mab = new BigDecimal(0);
    JLabel lbl_vorod = new JLabel("جمع ورود");
    JTextField txt_vorod = new JTextField();
    JLabel lbl_khoroj = new JLabel("جمع خروج");
    JTextField txt_khoroj = new JTextField();
    JLabel lbl_mandeh = new JLabel("مانده");
    JTextField txt_mandeh = new JTextField(" ");
    JLabel lbl_jam_mab = new JLabel("");
    JLabel lbl_jam_ted = new JLabel("");
    JLabel lbl_name_bongah = new JLabel("");
    JLabel lbl_name = new JLabel(" نام انبار ");
    code_pars c_p = new code_pars();
    /**
     * please_wait dialog shown while jbInit loads data. read_all and read_ras_chk_forosh set its
     * title at each step, so it must exist before either runs.
     */
    JDialog pw = null;

    /**
     * Column objects are built once in jbInit and reused each time the custom columns are set
     * again, so headers, widths and renderers survive a rebind.
     */
    TableColumn col_mablagh, col_fi, col_tedad, col_tasv, col_noe, col_factno, col_saheb_nam, col_tarykh;

    Color abi = new Color(0, 0, 120);
    int sn_no = 0;
    /**
     * Loop guard for Page Up and Page Down. It turns false when prior or next reports that the
     * cursor did not move, and the remaining steps are then skipped.
     */
    boolean sww = false;
    /**
     * Warehouse code put into every source query in read_all. tbon_nam appears only in the summary
     * dialog's title and is passed to it.
     */
    int tbon_cod = 0;
    JButton butt_kholase;
    String tbon_nam = "";

    /**
     * Stores the warehouse name and code before jbInit because the loading queries and the summary
     * button read them. An exception from jbInit is printed and skips pack, leaving the dialog
     * partly built.
     */
    public kardex_anbar(Frame frame, String title, boolean modal, String b_n, int tboncod) {
        super(frame, title, modal);
        n_line = 17;
        last_frm = this;
        tbon_cod = tboncod;
        tbon_nam = b_n;
        try {
            jbInit();
            pack();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void jbInit() throws Exception {
        getContentPane().add(jPanel1, BorderLayout.WEST);
        setCursor(pub_var.hand_cursor);

        // Opens qds_kardex with kharid's column types under a factno=-1 filter; read_all then
        // inserts every displayed row. The select order fixes the column indices used later:
        // mablagh 0, fi 1, tedad 2, tasv_date 3, saheb_nam 4, factdate 5, noe_factor 6, factno 7,
        // then saheb_hes, kala_hes, bon_code and bon_name as 8 to 11.
        pub_var.query(qds_kardex, "select" + "   mablagh " + ",fi " + ",tedad " + ",tasv_date " + ",saheb_nam " + ",factdate " + ",noe_factor " + ",factno " + ",saheb_hes " + ",kala_hes " + ",bon_code " + ",bon_name " + "   from kharid where factno=-1");
        qds_kardex.open();
        qds_kardex.setRowId("factno", true);

        // pw is painted directly through update because the loading below runs before this thread
        // returns to the event loop, so an ordinary repaint request would not show it in time.
        pw = new please_wait(null, "خواندن اطلاعات", false);
        pw.setVisible(true);
        pw.update(pw.getGraphics());
        // read_ras_chk_forosh needs the rows read_all inserted. Both run before the sort below, so
        // the due-date pass walks rows in the order read_all inserted them.
        read_all();
        read_ras_chk_forosh();
        pw.dispose();
        // Sorts by noe_factor and then factdate. Rows of one label are grouped, and the running
        // total follows that order as the cursor moves.
        qds_kardex.setSort(new SortDescriptor("", new String[]{"noe_factor", "factdate"}, new boolean[]{false, false}, null, 0));
        jdbTable1.setDataSet(qds_kardex);

        // calcul_mandeh walks the cursor to the end, so first is called again before
        // show_tah_jam(0) starts the running total at row 0. With no rows both steps are skipped
        // and the total fields keep their initial text.
        if (qds_kardex.getRowCount() >= 1) {
            qds_kardex.first();
            calcul_mandeh();
            qds_kardex.first();
            show_tah_jam(0);
        }
        lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
        // Focus goes to the table because its key listener drives all navigation and totals.
        jdbTable1.requestFocus(true);
        jdbTable1.getTableHeader().setFont(pub_var.times_bold16);
        jdbTable1.setFont(pub_var.times_bold16);
        jdbTable1.setGridColor(Color.white.darker());
        jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan, 1));
        jdbTable1.setRowHeight(35);
        jdbTable1.setIntercellSpacing(new Dimension(3, 3));
        jdbTable1.setPopupMenuEnabled(false);
        jdbTable1.setColumnSortEnabled(true);
        jdbTable1.setForeground(Color.LIGHT_GRAY);
        jdbTable1.setBackground(abi);
        // The table is read-only, and removeEditor drops any active editor, so qds_kardex changes
        // only through this class's code.
        jdbTable1.setEditable(false);
        ToolTipManager.sharedInstance().setEnabled(true);
        ToolTipManager.sharedInstance().setInitialDelay(1);

        // Column widths are fractions of the screen width. On a 1200-pixel screen, mablagh gets
        // 200, fi 150, tedad 110 and saheb_nam 280 pixels.
        int x = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
        int y = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();

        col_mablagh = new TableColumn(0);
        col_mablagh.setPreferredWidth(x / 6);
        col_mablagh.setHeaderValue("مبلغ");

        col_fi = new TableColumn(1);
        col_fi.setPreferredWidth(x / 8);
        col_fi.setHeaderValue("\u0641\u06cc");

        col_tedad = new TableColumn(2);
        col_tedad.setPreferredWidth(x / 10 - 10);
        col_tedad.setHeaderValue("تعداد");

        col_tasv = new TableColumn(3);
        col_tasv.setPreferredWidth(x / 9);
        col_tasv.setHeaderValue("راس چک");

        col_saheb_nam = new TableColumn(4);
        col_saheb_nam.setPreferredWidth(x / 4 - 20);
        col_saheb_nam.setHeaderValue("نام");

        col_tarykh = new TableColumn(5);
        col_tarykh.setPreferredWidth(x / 10);
        col_tarykh.setHeaderValue("تاریخ");

        col_noe = new TableColumn(6);
        col_noe.setPreferredWidth(60);
        col_noe.setHeaderValue("نوع");

        col_factno = new TableColumn(7);
        col_factno.setPreferredWidth(x / 13 - 10);
        col_factno.setHeaderValue("فاکتور");
        int z = x - ((x / 6) + (x / 8) + (x / 10) + (x / 3) + 10 + (x / 10) + 30 + (x / 13) + (x / 15));

        // Maps model columns 0 to 7 to the prepared TableColumn objects and hides 8 to 11. This
        // keeps saheb_hes, kala_hes, bon_code and bon_name off screen, while the Delete key and
        // the name label still read them.
        jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4, 5, 6, 7}, new TableColumn[]{col_mablagh, col_fi, col_tedad, col_tasv, col_saheb_nam, col_tarykh, col_noe, col_factno}));
        jdbTable1.setHiddenColumns(new int[]{8, 9, 10, 11});
        jdbTable1.removeEditor();

        JLabel tarykh_lable = new JLabel(" ");
        col_tarykh.setCellRenderer(new english_render(tarykh_lable));

        JLabel factno_lable = new JLabel(" ");
        col_factno.setCellRenderer(new sanRender(factno_lable));

        JLabel noe_lable = new JLabel(" ");
        // The tooltip is set on the label that tik_render returns for every noe cell, so hovering
        // any type cell shows it. The shared tooltip manager was enabled above with a 1 ms initial
        // delay.
        noe_lable.setToolTipText("خ = خرید / ف = فروش / ب ف = برگشت از فروش /  ب خ = برگشت از خرید / کسر= انتقال/ جمع= انتقال ");

        col_noe.setCellRenderer(new tik_render(noe_lable));

        JLabel tas_lable = new JLabel(" ");
        col_tasv.setCellRenderer(new sanRender(tas_lable));

        JTextField saheb_lable = new JTextField(" ");
        col_saheb_nam.setCellRenderer(new PersianRender(saheb_lable));

        JLabel tedad_lable = new JLabel(" ");
        col_tedad.setCellRenderer(new NumberRender(tedad_lable));

        JLabel fi_lable = new JLabel(" ");
        col_fi.setCellRenderer(new NumberRender(fi_lable));

        JLabel mablagh_lable = new JLabel(" ");
        col_mablagh.setCellRenderer(new NumberRender(mablagh_lable));

        // Navigation is driven here rather than by the table. Most cases consume the event so the
        // table's own key bindings do not also move the selection, and each move updates the
        // running total in step with the dataset cursor.
        jdbTable1.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
            }

            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_SPACE:
                        e.consume();
                        break;
                    // F8 only shows a notice, then returns the cursor to the first row and
                    // restarts the running total there.
                    case KeyEvent.VK_F8:
                        JOptionPane.showMessageDialog(null, "چاپ این قسمت آماده نشده");
                        if (qds_kardex.getRowCount() >= 1) {
                            qds_kardex.first();
                            show_tah_jam(0);
                        }
                        break;
                    case KeyEvent.VK_ESCAPE:
                        exit_proc();
                        break;
                    // This clears tik in the source table on the line that matches this row's
                    // label, then moves down one row. The row is identified by factno, account and
                    // quantity, plus the warehouse code when multy_anbar is set. Database errors
                    // are swallowed.
                    case KeyEvent.VK_DELETE:
                        e.consume();
                        try {
                            // Labels are compared exactly as read_all stored them, so " خ " and "
                            // ف " include their surrounding spaces. Single quotes in kala_hes are
                            // doubled before the value goes into the SQL text.
                            if (qds_kardex.getString("noe_factor").compareToIgnoreCase(" خ ") == 0) {
                                pub_var.stmt_data.execute("update kharid set tik=' '  where factno=" + qds_kardex.getInt("factno") + " AND kala_hes='" + qds_kardex.getString("kala_hes").replace("'", "''") + "' AND  tedad=" + qds_kardex.getBigDecimal("tedad") + ((pub_var.multy_anbar) ? " AND bon_code=" + qds_kardex.getInt("bon_code") : " "));
                            }
                            if (qds_kardex.getString("noe_factor").compareToIgnoreCase(" ف ") == 0) {
                                pub_var.stmt_data.execute("update forosh set tik=' '  where factno=" + qds_kardex.getInt("factno") + " AND kala_hes='" + qds_kardex.getString("kala_hes").replace("'", "''") + "' AND  tedad=" + qds_kardex.getBigDecimal("tedad") + ((pub_var.multy_anbar) ? " AND bon_code=" + qds_kardex.getInt("bon_code") : " "));
                            }
                            if (qds_kardex.getString("noe_factor").compareToIgnoreCase("ب خ") == 0) {
                                pub_var.stmt_data.execute("update bkharid set tik=' '  where factno=" + qds_kardex.getInt("factno") + " AND kala_hes='" + qds_kardex.getString("kala_hes").replace("'", "''") + "' AND  tedad=" + qds_kardex.getBigDecimal("tedad") + ((pub_var.multy_anbar) ? " AND bon_code=" + qds_kardex.getInt("bon_code") : " "));
                            }
                            if (qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف") == 0) {
                                pub_var.stmt_data.execute("update bforosh set tik=' '  where factno=" + qds_kardex.getInt("factno") + " AND kala_hes='" + qds_kardex.getString("kala_hes").replace("'", "''") + "' AND  tedad=" + qds_kardex.getBigDecimal("tedad") + ((pub_var.multy_anbar) ? " AND bon_code=" + qds_kardex.getInt("bon_code") : " "));
                            }
                            // A row labelled کسر is matched in enteghal on az_hes and az_bon_code,
                            // and one labelled جمع on be_hes and be_bon_code. This mirrors the
                            // side of enteghal that read_all took each row from.
                            if (qds_kardex.getString("noe_factor").compareToIgnoreCase("کسر") == 0) {
                                pub_var.stmt_data.execute("update enteghal set tik=' '  where factno=" + qds_kardex.getInt("factno") + " AND az_hes='" + qds_kardex.getString("kala_hes").replace("'", "''") + "' AND  tedad=" + qds_kardex.getBigDecimal("tedad") + ((pub_var.multy_anbar) ? " AND az_bon_code=" + qds_kardex.getInt("bon_code") : " "));
                            }
                            if (qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع") == 0) {
                                pub_var.stmt_data.execute("update enteghal set tik=' '  where factno=" + qds_kardex.getInt("factno") + " AND be_hes='" + qds_kardex.getString("kala_hes").replace("'", "''") + "' AND  tedad=" + qds_kardex.getBigDecimal("tedad") + ((pub_var.multy_anbar) ? " AND be_bon_code=" + qds_kardex.getInt("bon_code") : " "));
                            }

                        } catch (Exception er) {
                        }
                        // On the last row the cursor stays put and the running total is left
                        // unchanged. Otherwise the move adds the next row, as the Down key does.
                        if (qds_kardex.getRow() == qds_kardex.getRowCount() - 1) {
                            e.consume();
                            break;
                        }
                        qds_kardex.next();
                        show_tah_jam(1);
                        break;

                    // F12 sets fi and mablagh to zero on every row of qds_kardex. It then binds
                    // the table to the dataset again and restores the custom and hidden columns,
                    // which the rebind would otherwise lose.
                    case KeyEvent.VK_F12:
                        qds_kardex.first();
                        while (qds_kardex.inBounds()) {
                            qds_kardex.setBigDecimal("fi", BigDecimal.ZERO);
                            qds_kardex.setBigDecimal("mablagh", BigDecimal.ZERO);
                            qds_kardex.next();
                        }
                        jdbTable1.setDataSet(qds_kardex);
                        jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4, 5, 6, 7}, new TableColumn[]{col_mablagh, col_fi, col_tedad, col_tasv, col_saheb_nam, col_tarykh, col_noe, col_factno}));
                        jdbTable1.setHiddenColumns(new int[]{8, 9, 10, 11});
                        qds_kardex.first();
                        break;
                    case KeyEvent.VK_PAGE_UP:
                        e.consume();
                        sww = true;
                        // Each step first subtracts the row being left and then moves up, so the
                        // total keeps covering rows 0 through the cursor. From row 30 the loop
                        // subtracts rows 30 down to 14 and stops on row 13. From row 5 it stops on
                        // row 0 after five steps.
                        for (int j = 1; j <= n_line; j++) {
                            if (sww && qds_kardex.row() > 0) {
                                show_tah_jam(-1);
                                sww = qds_kardex.prior();
                            }
                        }
                        // After a page move, the warehouse name label shows the cursor row's
                        // bon_name.
                        lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
                        break;

                    case KeyEvent.VK_PAGE_DOWN:
                        e.consume();
                        sww = true;
                        // Mirror of Page Up: move first, then add the row reached. The row check
                        // stops at the last row, so a press near the end moves only as far as the
                        // rows allow.
                        for (int j = 1; j <= n_line; j++) {
                            if (sww && qds_kardex.row() < qds_kardex.rowCount() - 1) {
                                sww = qds_kardex.next();
                                show_tah_jam(1);
                            }
                        }
                        lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
                        break;

                    case KeyEvent.VK_UP:
                        e.consume();
                        // At the first row or with no rows nothing moves. Otherwise the current
                        // row is subtracted before prior, the same order Page Up uses.
                        if (qds_kardex.getRow() == 0 || qds_kardex.rowCount() == 0) {
                            e.consume();
                            break;
                        }
                        show_tah_jam(-1);
                        qds_kardex.prior();
                        lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
                        break;
                    case KeyEvent.VK_HOME:
                        e.consume();
                        if (qds_kardex.getRowCount() >= 1) {
                            qds_kardex.first();
                            show_tah_jam(0);
                        }
                        lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
                        break;
                    case KeyEvent.VK_END:
                        e.consume();
                        // Rebuilds the running total from scratch. show_tah_jam(0) counts row 0,
                        // then the loop adds every later row with the same sign rule, so the
                        // labels show the whole list's total before the cursor is put on the last
                        // row.
                        if (qds_kardex.getRowCount() >= 1) {
                            qds_kardex.first();
                            show_tah_jam(0);
                            qds_kardex.next();
                            while (qds_kardex.inBounds()) {
                                // Uses the sign rule show_tah_jam uses, applied to each row after
                                // the first.
                                if (qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ") == 0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف") == 0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع") == 0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("ب مصرف") == 0) {
                                    tot_ted = tot_ted.add(qds_kardex.getBigDecimal("tedad"));
                                    tot_mab = tot_mab.add(qds_kardex.getBigDecimal("mablagh"));
                                } else {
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
                    case KeyEvent.VK_DOWN:
                        e.consume();
                        // At the last row or with no rows nothing moves. Otherwise the cursor
                        // moves first and show_tah_jam(1) then adds the row reached.
                        if (qds_kardex.getRow() == qds_kardex.getRowCount() - 1 || qds_kardex.rowCount() == 0) {
                            e.consume();
                            break;
                        }
                        qds_kardex.next();
                        lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
                        show_tah_jam(1);
                        break;

                    // Enter, like Space above, is consumed so it neither moves the selection nor
                    // acts on the read-only table.
                    case KeyEvent.VK_ENTER:
                        e.consume();
                        break;
                }
            }

            public void keyReleased(KeyEvent e) {
            }
        }
        );

        Image im1;
        // The summary button's icon is loaded from the images folder under pub_var.source_path.
        im1 = Toolkit.getDefaultToolkit().getImage(pub_var.source_path + "/images/print.png");

        butt_kholase = new JButton("گزارش خلاصه");
        butt_kholase.setFont(new java.awt.Font("times", 0, 20));
        butt_kholase.setForeground(Color.blue);
        butt_kholase.setHorizontalAlignment(SwingConstants.CENTER);
        butt_kholase.setBorder(BorderFactory.createRaisedBevelBorder());
        butt_kholase.setIcon(new ImageIcon(im1));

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

        // Position 1 is valid because the field starts with the one-character text " ". A position
        // past the text length would throw IllegalArgumentException.
        txt_mandeh.setCaretPosition(1);
        txt_mandeh.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_mandeh.setCursor(pub_var.felesh_cursor);
        txt_mandeh.setPreferredSize(new Dimension(200, 28));
        txt_mandeh.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.black, Color.black, Color.black, Color.black));
        txt_mandeh.setFont(pub_var.farsi21);
        txt_mandeh.setBackground(Color.orange);

        lbl_mandeh.setFont(pub_var.times_bold16);
        lbl_mandeh.setPreferredSize(new Dimension(100, 23));
        lbl_mandeh.setHorizontalAlignment(SwingConstants.RIGHT);

        x = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
        y = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();

        // Top panel positions are fractions of the screen size. On a 1366-wide screen, txt_vorod
        // and txt_khoroj start at x 683 and lbl_mandeh at 1195.
        jPanel1.setLayout(new XYLayout(x, (y / 7) - 5));
        jPanel1.add(butt_kholase, new XYConstraints(50, y / 30, 180, -1));
        jPanel1.add(lbl_vorod, new XYConstraints(x * 41 / 60 + 5, y / 50 - 1, x / 9, -1));
        jPanel1.add(lbl_khoroj, new XYConstraints(x * 41 / 60 + 5, y / 20 + 5, x / 9, -1));
        jPanel1.add(txt_vorod, new XYConstraints((x * 35 / 70), y / 50 - 5, x / 5, 30));
        jPanel1.add(txt_khoroj, new XYConstraints((x * 35 / 70), (y / 20) + 8, x / 5, 30));
        jPanel1.add(lbl_mandeh, new XYConstraints(x * 35 / 40, y / 35 - 1, x / 10, -1));
        jPanel1.add(txt_mandeh, new XYConstraints(x * 66 / 80, y / 35 - 1, x / 9, -1));

        tableScrollPane1.getViewport().add(jdbTable1);
        tableScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        tableScrollPane1.getViewport().setBackground(Color.BLUE.darker().darker());

        jPanel1.setBackground(Color.LIGHT_GRAY);
        jPanel2.setBackground(Color.LIGHT_GRAY);

        lbl_jam_mab.setOpaque(true);
        lbl_jam_mab.setFont(pub_var.adad25.deriveFont((float) 23));
        lbl_jam_mab.setPreferredSize(new Dimension(400, 30));
        lbl_jam_mab.setForeground(Color.BLACK);
        lbl_jam_mab.setBackground(Color.ORANGE.darker());
        lbl_jam_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        lbl_jam_mab.setHorizontalAlignment(JLabel.RIGHT);

        lbl_jam_ted.setOpaque(true);
        lbl_jam_ted.setFont(pub_var.adad25.deriveFont((float) 23));
        lbl_jam_ted.setPreferredSize(new Dimension(400, 30));
        lbl_jam_ted.setForeground(Color.BLACK);
        lbl_jam_ted.setBackground(Color.orange.darker());
        lbl_jam_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        lbl_jam_ted.setHorizontalAlignment(JLabel.RIGHT);

        lbl_name_bongah.setOpaque(true);
        lbl_name_bongah.setFont(pub_var.adad25.deriveFont((float) 21));
        lbl_name_bongah.setPreferredSize(new Dimension(400, 30));
        lbl_name_bongah.setForeground(Color.BLACK);
        lbl_name_bongah.setBackground(Color.orange.darker());
        lbl_name_bongah.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        lbl_name_bongah.setHorizontalAlignment(JLabel.RIGHT);

        lbl_name.setFont(pub_var.farsi20);
        lbl_name.setPreferredSize(new Dimension(400, 30));
        lbl_name.setForeground(Color.BLACK);
        lbl_name.setBackground(Color.white.darker());
        lbl_name.setHorizontalAlignment(JLabel.RIGHT);

        JLabel jbl1 = new JLabel(" Esc = بازگشت ");
        JLabel jbl2 = new JLabel("     =     ");
        jbl1.setFont(pub_var.times_bold16);
        jbl2.setFont(pub_var.times_bold16);
        jbl1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        jbl2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

        x = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
        y = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
        // The bottom panel holds the running totals. The warehouse name label and its caption are
        // added only when pub_var.multy_anbar is set, though lbl_name_bongah is updated on moves
        // either way.
        jPanel2.setLayout(new XYLayout(x, (y / 20) + 9));
        jPanel2.add(lbl_jam_mab, new XYConstraints(x * 3 / 100 - 2, y / 90 - 5, (x / 6) - 2, -1));
        jPanel2.add(lbl_jam_ted, new XYConstraints(x * 30 / 100 + 2, y / 90 - 5, (x / 8), -1));

        if (pub_var.multy_anbar) {
            jPanel2.add(lbl_name_bongah, new XYConstraints(x * 74 / 100, y / 90 - 5, (x / 6), -1));
            jPanel2.add(lbl_name, new XYConstraints(x * 91 / 100, y / 90 - 5, (x / 16), -1));
        }
        getContentPane().add(jPanel1, BorderLayout.NORTH);
        getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        // Closing the window goes through exit_proc, as Escape does. Activation returns focus to
        // the table so its key listener keeps receiving keys.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exit_proc();
            }

            public void windowActivated(WindowEvent e) {
                jdbTable1.requestFocus(true);
            }
        });
        // After a header click, the custom columns are set again so the headers, widths and
        // renderers prepared above stay in place.
        jdbTable1.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4, 5, 6, 7}, new TableColumn[]{col_mablagh, col_fi, col_tedad, col_tasv, col_saheb_nam, col_tarykh, col_noe, col_factno}));
            }
        });
        // Opens show_daste on the same qds_kardex, so it sees the current rows, including any F12
        // zeroing. Its left edge is half the spare width beside 600 pixels plus 50, and it sits 30
        // pixels from the top. It is hidden and dropped once setVisible(true) returns.
        butt_kholase.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int x = (pub_var.Scr_Size.width - 600) / 2;
                int y = (pub_var.Scr_Size.height - 400) / 2;

                JDialog jd = new show_daste(qds_kardex, tbon_nam);
                jd.setSize(600, 550);
                jd.setTitle(" انبار " + tbon_nam + "               " + "F8=چاپ");
                jd.setLocation(x + 50, 30);
                jd.setVisible(true);
                jd.setVisible(false);
                jd = null;
            }
        });

        jdbTable1.setOpaque(true);
        tableScrollPane1.setOpaque(true);
        jPanel1.setOpaque(true);
        jPanel2.setOpaque(true);
        txt_mandeh.setOpaque(true);
    }

    /**
     * Walks every row from the first and sums tedad into two totals by noe_factor, then shows in,
     * out and in minus out. Example: rows خ 10, ف 4, ب خ 1 and ب ف 2 give txt_vorod 10 - 1 = 9,
     * txt_khoroj 4 - 2 = 2 and txt_mandeh 7. A label matching none of the tests adds nothing.
     */
    void calcul_mandeh() {
        BigDecimal kol_vorod = new BigDecimal(0);
        BigDecimal kol_khoroj = new BigDecimal(0);
        qds_kardex.first();
        boolean sw = true;

        // With no rows the loop is skipped and all three fields show 0.
        if (qds_kardex.rowCount() == 0)
            sw = false;

        while (sw) {
            // Only the خ and ف tests trim, because read_all stores those two labels with spaces
            // around them. The other labels are stored without padding and compared as they are.
            if (qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ") == 0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع") == 0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("ب مصرف") == 0)
                kol_vorod = kol_vorod.add(qds_kardex.getBigDecimal("tedad"));
            // A row labelled مصرف passes both this test and the khoroj test below, so its tedad is
            // subtracted from kol_vorod and also added to kol_khoroj.
            if (qds_kardex.getString("noe_factor").compareToIgnoreCase("ب خ") == 0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("مصرف") == 0)
                kol_vorod = kol_vorod.add(qds_kardex.getBigDecimal("tedad").negate());

            if (qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("ف") == 0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("کسر") == 0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("مصرف") == 0)
                kol_khoroj = kol_khoroj.add(qds_kardex.getBigDecimal("tedad"));
            if (qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("ب ف") == 0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("ب مصرف") == 0)
                kol_khoroj = kol_khoroj.add(qds_kardex.getBigDecimal("tedad").negate());
            sw = qds_kardex.next();
        }        // while
        txt_vorod.setText(nf.format(kol_vorod));
        txt_khoroj.setText(nf.format(kol_khoroj));
        txt_mandeh.setText(nf.format(kol_vorod.add(kol_khoroj.negate())));
        jdbTable1.requestFocus(true);
    }        //  calcul_mandeh

    /**
     * Keeps tot_ted and tot_mab equal to the signed sum from row 0 through the cursor row. Case 0
     * restarts with the current row, 1 adds the current row after a move down, and -1 subtracts
     * the current row before a move up. With rows خ 10 then ف 4: row 0 gives 10, Down gives 10 - 4
     * = 6, and Up from there gives 6 + 4 = 10. Any other kodom only refreshes the labels.
     */
    public void show_tah_jam(int kodom) {
        switch (kodom) {
            case 0:
                tot_ted = new BigDecimal(0);
                tot_mab = new BigDecimal(0);
                // Rows labelled خ (after trimming), ب ف, جمع or ب مصرف count positive. Every other
                // label, including ف, ب خ, کسر and مصرف, counts negative.
                if (qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ") == 0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف") == 0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع") == 0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("ب مصرف") == 0) {
                    tot_ted = tot_ted.add(qds_kardex.getBigDecimal("tedad"));
                    tot_mab = tot_mab.add(qds_kardex.getBigDecimal("mablagh"));
                } else {
                    tot_ted = tot_ted.add(qds_kardex.getBigDecimal("tedad").negate());
                    tot_mab = tot_mab.add(qds_kardex.getBigDecimal("mablagh").negate());
                }
                break;
            case 1:
                if (qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ") == 0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف") == 0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع") == 0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("ب مصرف") == 0) {
                    tot_ted = tot_ted.add(qds_kardex.getBigDecimal("tedad"));
                    tot_mab = tot_mab.add(qds_kardex.getBigDecimal("mablagh"));
                } else {
                    tot_ted = tot_ted.add(qds_kardex.getBigDecimal("tedad").negate());
                    tot_mab = tot_mab.add(qds_kardex.getBigDecimal("mablagh").negate());
                }
                break;
            // The signs are the reverse of case 1, so a row added on the way down is removed
            // exactly on the way back up.
            case -1:
                if (qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ") == 0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف") == 0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع") == 0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("ب مصرف") == 0) {
                    tot_ted = tot_ted.add(qds_kardex.getBigDecimal("tedad").negate());
                    tot_mab = tot_mab.add(qds_kardex.getBigDecimal("mablagh").negate());
                } else {
                    tot_ted = tot_ted.add(qds_kardex.getBigDecimal("tedad"));
                    tot_mab = tot_mab.add(qds_kardex.getBigDecimal("mablagh"));
                }
                break;
        }
        // The labels are refreshed on every call, and focus returns to the table so the next key
        // still reaches its listener.
        lbl_jam_ted.setText(nf.format(tot_ted));
        lbl_jam_mab.setText(nf.format(tot_mab));
        jdbTable1.requestFocus(true);
    } // show_tah_jam

    /**
     * 1-based substring of length tol: substr("abcdef", 2, 3) is "bcd". A start or length past the
     * end throws StringIndexOutOfBoundsException.
     */
    static String substr(String in, int beg, int tol) {
        return in.substring(beg - 1, (beg + tol) - 1);
    }

    /**
     * cancel drops any pending edit on the current row before close. Clearing the content pane and
     * disposing ends the dialog. Escape and window closing both come here.
     */
    public void exit_proc() {
        qds_kardex.cancel();
        qds_kardex.close();
        last_frm.getContentPane().removeAll();
        this.dispose();
        System.gc();
    }

    /**
     * Renders saheb_nam in one shared right-to-left text field. Its font depends on whether the
     * screen is wider than 1024 pixels.
     */
    public class PersianRender implements TableCellRenderer {
        JTextField n_lable;

        public PersianRender(JTextField in_lable) {
            n_lable = in_lable;
            if (pub_var.Scr_Size.width > 1024)
                n_lable.setFont(pub_var.farsi21.deriveFont((float) 23));
            else
                n_lable.setFont(pub_var.times_plain18);
            n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            n_lable.setBorder(BorderFactory.createBevelBorder(-1, pub_var.sefid, pub_var.sefid, pub_var.sefid, pub_var.sefid));
        }

        /**
         * Every renderer here paints a selected cell white on pub_var.abi_brith whether or not it
         * has focus, and an unselected cell white on abi. A selected cell also records its row in
         * rowno, and a focused one its column in colno.
         */
        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            if (val != null && val.toString() != null)
                n_lable.setText(val.toString());
            else
                n_lable.setText("          ");

            if (isSelected) {
                rowno = row;
                if (hasFocus) {
                    colno = column;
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
     * Date column renderer. A null date shows a "  /  /  " placeholder, centred in pub_var.adad25.
     */
    public class english_render implements TableCellRenderer {
        JLabel e_lable;

        public english_render(JLabel en_lable) {
            e_lable = en_lable;
            e_lable.setOpaque(true);
            e_lable.setFont(pub_var.adad25);
            e_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            if (val != null && val.toString() != null)
                e_lable.setText(val.toString());
            else
                e_lable.setText("  /  /  ");

            if (isSelected) {
                rowno = row;
                if (hasFocus) {
                    colno = column;
                    e_lable.setForeground(Color.white);
                    e_lable.setBackground(pub_var.abi_brith);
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
     * Renders noe_factor centred. Its label also carries the type tooltip set in jbInit.
     */
    public class tik_render implements TableCellRenderer {
        JLabel t_lable;

        public tik_render(JLabel en_lable) {
            t_lable = en_lable;
            t_lable.setOpaque(true);
            t_lable.setFont(pub_var.times_bold16);
            t_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            if (val != null && val.toString() != null)
                t_lable.setText(val.toString());
            else
                t_lable.setText(" ");

            if (isSelected) {
                rowno = row;
                if (hasFocus) {
                    colno = column;
                    t_lable.setForeground(Color.white);
                    t_lable.setBackground(pub_var.abi_brith);
                } else {
                    t_lable.setForeground(Color.white);
                    t_lable.setBackground(pub_var.abi_brith);
                }
            } else {
                t_lable.setForeground(Color.white);
                t_lable.setBackground(abi);
            }
            return t_lable;
        }
    }

    /**
     * Numeric renderer for tedad, fi and mablagh. The value's text is parsed as a Double and
     * reformatted with nf, so 1234567.5 shows as 1,234,567.5 under a locale that groups with
     * commas.
     */
    public class NumberRender implements TableCellRenderer {
        JLabel d_lable;

        public NumberRender(JLabel in_lable) {
            d_lable = in_lable;
            d_lable.setOpaque(true);
            d_lable.setFont(pub_var.adad25);
            d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            if (val != null && val.toString() != null)
                d_lable.setText(val.toString());
            else
                d_lable.setText("          ");

            // The length check skips parsing for null cells, whose placeholder is all spaces. Text
            // that is not a number would make Double.valueOf throw while painting.
            if (d_lable.getText().trim().length() != 0)
                d_lable.setText(nf.format(Double.valueOf(d_lable.getText())));
            if (isSelected) {
                rowno = row;
                if (hasFocus) {
                    colno = column;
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
     * Renders factno and tasv_date as plain right-aligned text, without reformatting.
     */
    public class sanRender implements TableCellRenderer {
        JLabel s_lable;

        public sanRender(JLabel in_lable) {
            s_lable = in_lable;
            s_lable.setOpaque(true);
            s_lable.setFont(pub_var.adad23);
            s_lable.setHorizontalAlignment(SwingConstants.RIGHT);
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            if (val != null && val.toString() != null)
                s_lable.setText(val.toString());
            else
                s_lable.setText("          ");

            if (s_lable.getText().trim().length() != 0)
                s_lable.setText((s_lable.getText()));
            if (isSelected) {
                rowno = row;
                if (hasFocus) {
                    colno = column;
                    s_lable.setForeground(Color.white);
                    s_lable.setBackground(pub_var.abi_brith);
                } else {
                    s_lable.setForeground(Color.white);
                    s_lable.setBackground(pub_var.abi_brith);
                }
            } else {
                s_lable.setForeground(Color.white);
                s_lable.setBackground(abi);
            }
            return s_lable;
        }
    }

    /**
     * Appends one qds_kardex row per source row for this warehouse code, running seven queries in
     * turn and changing pw's title before each. Each row keeps the source's factno, factdate,
     * tedad and account fields and gets a fixed noe_factor label. An exception stops the remaining
     * queries and is shown in a message, and rows already inserted stay.
     */
    void read_all() {
        String cond = "";
        boolean sw = true;

        String cond_anb = " ";

        try {
            pw.setTitle("خواندن فاکتورهای خرید خارجی ");
            pw.update(pw.getGraphics());
            // kharid_kha is read without fi and mablagh, so its rows get zero for both and add
            // nothing to the mablagh total. They share the " خ " label with kharid rows.
            cond = "select  factno,factdate,saheb_nam,tedad  ,saheb_hes,kala_hes,bon_code,bon_name  " + "from kharid_kha  where  BON_CODE=" + tbon_cod;

            pub_var.query(qds_temp, cond);
            qds_temp.open();
            qds_temp.setRowId("factno", true);
            sw = true;

            // On an empty result the copy loop is skipped. Otherwise it copies until next returns
            // false after the last row.
            if (qds_temp.rowCount() == 0)
                sw = false;

            while (sw) {
                qds_kardex.insertRow(false);
                qds_kardex.setInt("factno", qds_temp.getInt("factno"));
                qds_kardex.setString("bon_name", qds_temp.getString("bon_name"));
                qds_kardex.setInt("bon_code", qds_temp.getInt("bon_code"));
                qds_kardex.setString("factdate", qds_temp.getString("factdate"));
                qds_kardex.setString("saheb_nam", qds_temp.getString("saheb_nam"));
                qds_kardex.setString("saheb_hes", qds_temp.getString("saheb_hes"));
                qds_kardex.setString("kala_hes", qds_temp.getString("kala_hes"));
                qds_kardex.setString("noe_factor", " خ ");
                qds_kardex.setBigDecimal("tedad", qds_temp.getBigDecimal("tedad"));
                qds_kardex.setBigDecimal("fi", BigDecimal.ZERO);
                qds_kardex.setBigDecimal("mablagh", BigDecimal.ZERO);
                sw = qds_temp.next();
            }
            qds_temp.close();
//__________________________    داخلی خرید_______________________________________________________
            pw.setTitle("خواندن فاکتورهای خرید داخلی");
            pw.update(pw.getGraphics());
            // kharid, forosh, bkharid and bforosh are read with all columns and copied the same
            // way. They differ only in the label given: " خ ", " ف ", "ب خ" and "ب ف".
            cond = "select  *  from kharid  where  BON_CODE=" + tbon_cod;

            pub_var.query(qds_temp, cond);
            qds_temp.open();
            qds_temp.setRowId("factno", true);
            sw = true;

            if (qds_temp.rowCount() == 0)
                sw = false;

            while (sw) {
                qds_kardex.insertRow(false);
                qds_kardex.setInt("factno", qds_temp.getInt("factno"));
                qds_kardex.setString("bon_name", qds_temp.getString("bon_name"));
                qds_kardex.setInt("bon_code", qds_temp.getInt("bon_code"));
                qds_kardex.setString("factdate", qds_temp.getString("factdate"));
                qds_kardex.setString("saheb_nam", qds_temp.getString("saheb_nam"));
                qds_kardex.setString("saheb_hes", qds_temp.getString("saheb_hes"));
                qds_kardex.setString("kala_hes", qds_temp.getString("kala_hes"));
                qds_kardex.setString("noe_factor", " خ ");
                qds_kardex.setBigDecimal("tedad", qds_temp.getBigDecimal("tedad"));
                qds_kardex.setBigDecimal("fi", qds_temp.getBigDecimal("fi"));
                qds_kardex.setBigDecimal("mablagh", qds_temp.getBigDecimal("mablagh"));
                sw = qds_temp.next();
            }
            qds_temp.close();

            pw.setTitle("خواندن فاکتورهای فروش ");
            pw.update(pw.getGraphics());
            cond = "select  *  from forosh  where  BON_CODE=" + tbon_cod;

            pub_var.query(qds_temp, cond);
            qds_temp.open();
            qds_temp.setRowId("factno", true);
            sw = true;

            if (qds_temp.rowCount() == 0)
                sw = false;

            while (sw) {
                qds_kardex.insertRow(false);

                qds_kardex.setInt("factno", qds_temp.getInt("factno"));
                qds_kardex.setString("bon_name", qds_temp.getString("bon_name"));
                qds_kardex.setInt("bon_code", qds_temp.getInt("bon_code"));
                qds_kardex.setString("factdate", qds_temp.getString("factdate"));
                qds_kardex.setString("saheb_nam", qds_temp.getString("saheb_nam"));
                qds_kardex.setString("saheb_hes", qds_temp.getString("saheb_hes"));
                qds_kardex.setString("kala_hes", qds_temp.getString("kala_hes"));
                qds_kardex.setString("noe_factor", " ف ");
                qds_kardex.setBigDecimal("tedad", qds_temp.getBigDecimal("tedad"));
                qds_kardex.setBigDecimal("fi", qds_temp.getBigDecimal("fi"));
                qds_kardex.setBigDecimal("mablagh", qds_temp.getBigDecimal("mablagh"));
                sw = qds_temp.next();
            }
            qds_temp.close();

            pw.setTitle("خواندن فاکتورهای برگشت از خرید ");
            pw.update(pw.getGraphics());

            cond = "select  *  from bkharid  where  BON_CODE=" + tbon_cod;

            pub_var.query(qds_temp, cond);
            qds_temp.open();
            qds_temp.setRowId("factno", true);
            sw = true;

            if (qds_temp.rowCount() == 0)
                sw = false;

            while (sw) {
                qds_kardex.insertRow(false);
                qds_kardex.setInt("factno", qds_temp.getInt("factno"));
                qds_kardex.setString("bon_name", qds_temp.getString("bon_name"));
                qds_kardex.setInt("bon_code", qds_temp.getInt("bon_code"));
                qds_kardex.setString("factdate", qds_temp.getString("factdate"));
                qds_kardex.setString("saheb_nam", qds_temp.getString("saheb_nam"));
                qds_kardex.setString("saheb_hes", qds_temp.getString("saheb_hes"));
                qds_kardex.setString("kala_hes", qds_temp.getString("kala_hes"));
                qds_kardex.setString("noe_factor", "ب خ");
                qds_kardex.setBigDecimal("tedad", qds_temp.getBigDecimal("tedad"));
                qds_kardex.setBigDecimal("fi", qds_temp.getBigDecimal("fi"));
                qds_kardex.setBigDecimal("mablagh", qds_temp.getBigDecimal("mablagh"));
                sw = qds_temp.next();
            }
            qds_temp.close();

            pw.setTitle("خواندن فاکتورهای  برگشت از فروش ");
            pw.update(pw.getGraphics());

            cond = "select  *  from bforosh  where  BON_CODE=" + tbon_cod;

            pub_var.query(qds_temp, cond);
            qds_temp.open();
            qds_temp.setRowId("factno", true);
            sw = true;

            if (qds_temp.rowCount() == 0)
                sw = false;

            while (sw) {
                qds_kardex.insertRow(false);
                qds_kardex.setInt("factno", qds_temp.getInt("factno"));
                qds_kardex.setString("bon_name", qds_temp.getString("bon_name"));
                qds_kardex.setInt("bon_code", qds_temp.getInt("bon_code"));
                qds_kardex.setString("factdate", qds_temp.getString("factdate"));
                qds_kardex.setString("saheb_nam", qds_temp.getString("saheb_nam"));
                qds_kardex.setString("saheb_hes", qds_temp.getString("saheb_hes"));
                qds_kardex.setString("kala_hes", qds_temp.getString("kala_hes"));
                qds_kardex.setString("noe_factor", "ب ف");
                qds_kardex.setBigDecimal("tedad", qds_temp.getBigDecimal("tedad"));
                qds_kardex.setBigDecimal("fi", qds_temp.getBigDecimal("fi"));
                qds_kardex.setBigDecimal("mablagh", qds_temp.getBigDecimal("mablagh"));
                sw = qds_temp.next();
            }
            qds_temp.close();

            pw.setTitle("خواندن فاکتورهای  انتقال");
            pw.update(pw.getGraphics());
            // enteghal is read twice. Rows whose az_bon_code is this warehouse become کسر rows
            // with az_hes and az_bon_name. Rows whose be_bon_code is this warehouse become جمع
            // rows with be_hes and be_bon_name. Both get fixed saheb_nam and saheb_hes text.
            cond = "select  *  from enteghal  where  az_bon_code=" + tbon_cod;

            pub_var.query(qds_temp, cond);
            qds_temp.open();
            qds_temp.setRowId("factno", true);
            sw = true;

            if (qds_temp.rowCount() == 0)
                sw = false;

            while (sw) {
                qds_kardex.insertRow(false);
                qds_kardex.setInt("factno", qds_temp.getInt("factno"));
                qds_kardex.setString("bon_name", qds_temp.getString("az_bon_name"));
                qds_kardex.setInt("bon_code", qds_temp.getInt("az_bon_code"));
                qds_kardex.setString("factdate", qds_temp.getString("factdate"));
                qds_kardex.setString("saheb_nam", "انتقال");
                qds_kardex.setString("saheb_hes", "0-0-0");
                qds_kardex.setString("kala_hes", qds_temp.getString("az_hes"));
                qds_kardex.setString("noe_factor", "کسر");
                qds_kardex.setBigDecimal("tedad", qds_temp.getBigDecimal("tedad"));
                qds_kardex.setBigDecimal("fi", qds_temp.getBigDecimal("fi"));
                qds_kardex.setBigDecimal("mablagh", qds_temp.getBigDecimal("mablagh"));
                sw = qds_temp.next();
            }
            qds_temp.close();

            cond = "select  *  from enteghal  where  be_bon_code=" + tbon_cod;

            pub_var.query(qds_temp, cond);
            qds_temp.open();
            qds_temp.setRowId("factno", true);
            sw = true;

            if (qds_temp.rowCount() == 0)
                sw = false;

            while (sw) {
                qds_kardex.insertRow(false);
                qds_kardex.setInt("factno", qds_temp.getInt("factno"));
                qds_kardex.setString("bon_name", qds_temp.getString("be_bon_name"));
                qds_kardex.setInt("bon_code", qds_temp.getInt("be_bon_code"));
                qds_kardex.setString("factdate", qds_temp.getString("factdate"));
                qds_kardex.setString("saheb_nam", "انتقال");
                qds_kardex.setString("saheb_hes", "0-0-0");
                qds_kardex.setString("kala_hes", qds_temp.getString("be_hes"));
                qds_kardex.setString("noe_factor", "جمع");
                qds_kardex.setBigDecimal("tedad", qds_temp.getBigDecimal("tedad"));
                qds_kardex.setBigDecimal("fi", qds_temp.getBigDecimal("fi"));
                qds_kardex.setBigDecimal("mablagh", qds_temp.getBigDecimal("mablagh"));
                sw = qds_temp.next();
            }
            qds_temp.close();

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, " read_all : " + e.getMessage());
        }
    }

    // fills the weighted due date (ras) of each sale-type row; rows of the same invoice reuse the last result
    private void read_ras_chk_forosh() {
        // t holds the factno last computed. It is reset to 0 on any row whose label has no ف, so
        // the first ف row after another label always recomputes. Both " ف " and "ب ف" contain ف,
        // so both get a tasv_date.
        int t = 0;
        qds_kardex.first();
        while (qds_kardex.inBounds()) {
            if (qds_kardex.getString("noe_factor").contains("ف")) {
                if (t != qds_kardex.getInt("factno")) {
                    pw.setTitle("محاسبه راس چک فاکتور  " + qds_kardex.getInt("factno"));
                    pw.update(pw.getGraphics());

                    ras_chk_1_factor(qds_kardex.getInt("factno"));
                    // ras_chk_1_factor returns its result through pub_var.temp_str, so the value
                    // is read right after the call. An invoice with no tasvieh rows, or a failed
                    // calculation, gives an empty string.
                    qds_kardex.setString("tasv_date", pub_var.temp_str);
                    t = qds_kardex.getInt("factno");
                } else
                    qds_kardex.setString("tasv_date", pub_var.temp_str);

            } else
                t = 0;
            qds_kardex.next();
        }
    }

    /**
     * Computes one invoice's weighted due date from its tasvieh rows. Each start date is clamped,
     * then every start date is replaced by the earliest. Each row's day span to sarresid is
     * weighted by mablagh, and the average span is added to the earliest date.
     */
    private void ras_chk_1_factor(final int tfact) {
        // Cleared first so that any exception below leaves an empty result rather than the
        // previous invoice's date.
        pub_var.temp_str = "";
        try {

            BigDecimal t_mab = new BigDecimal("0");
            BigDecimal vazn = new BigDecimal("0");

            QueryDataSet origin_query = new QueryDataSet();
            pub_var.query(origin_query, "select  factno ,radif, sodor, sarresid, mablagh from tasvieh  where factno=" + tfact);
            origin_query.open();
            origin_query.setRowId("factno", true);

            // With no tasvieh rows for the invoice, the result stays empty and no dates are
            // parsed.
            if (origin_query.rowCount() != 0) {

                QueryDataSet ras_query = new QueryDataSet();
                // ras is opened under a radif=-1 filter for its column layout. Rows copied from
                // tasvieh are inserted into it in memory and read back only within this method.
                pub_var.query(ras_query, "select  radif, sodor, sarresid, mablagh, roz, datef  from ras  where radif=-1 ");
                ras_query.open();
                ras_query.setRowId("radif", true);

                while (origin_query.inBounds()) {
                    ras_query.insertRow(false);
                    ras_query.setInt("radif", origin_query.getInt("radif"));

                    // A blank sodor falls back to sarresid, so the row still takes part in finding
                    // the earliest date.
                    ras_query.setString("sodor", (origin_query.getString("sodor").trim().length() == 0) ? origin_query.getString("sarresid") : origin_query.getString("sodor"));

                    ras_query.setString("sarresid", origin_query.getString("sarresid"));
                    ras_query.setBigDecimal("mablagh", origin_query.getBigDecimal("mablagh"));
                    // A sodor later than sarresid is pulled back to sarresid. Dates are compared
                    // as strings, which orders them correctly only for fixed-width year-first text
                    // such as the layout parsed below.
                    if (ras_query.getString("sodor").compareToIgnoreCase(ras_query.getString("sarresid")) > 0)
                        ras_query.setString("sodor", ras_query.getString("sarresid"));
                    origin_query.next();
                }
                origin_query.cancel();
                origin_query.close();

                tole tol_tol = new tole(0, 0, 0, 0, 0, 0);
                String lowest_rcvd = "";
                String rase = "";
                ras_query.first();
                // Finds the earliest sodor across all rows by string comparison, starting from the
                // first row.
                lowest_rcvd = ras_query.getString("sodor");

                while (ras_query.next()) {
                    if (ras_query.getString("sodor").trim().compareToIgnoreCase(lowest_rcvd.trim()) < 0)
                        lowest_rcvd = ras_query.getString("sodor");
                }

                ras_query.first();
                // Every row's sodor is overwritten with the earliest date, so each row's day count
                // is measured from the same start.
                ras_query.setString("sodor", lowest_rcvd);
                while (ras_query.next())
                    ras_query.setString("sodor", lowest_rcvd);

                ras_query.first();
                String t_rcvd = ras_query.getString("sodor");
                String t_wrtd = ras_query.getString("sarresid");
                // Year, month and day are read as 4, 2 and 2 characters at positions 1, 6 and 9,
                // so the text must follow that fixed layout. Anything else throws
                // NumberFormatException, and the catch below shows an error.
                int ss1 = Integer.parseInt(pub_var.substr(t_rcvd, 1, 4));
                int mm1 = Integer.parseInt(pub_var.substr(t_rcvd, 6, 2));
                int rr1 = Integer.parseInt(pub_var.substr(t_rcvd, 9, 2));
                int ss2 = Integer.parseInt(pub_var.substr(t_wrtd, 1, 4));
                int mm2 = Integer.parseInt(pub_var.substr(t_wrtd, 6, 2));
                int rr2 = Integer.parseInt(pub_var.substr(t_wrtd, 9, 2));

                // roz holds the span tole_shamsi returns between the common start and this row's
                // sarresid.
                ras_query.setInt("roz", tol_tol.tole_shamsi(ss1, mm1, rr1, ss2, mm2, rr2));

                while (ras_query.next()) {
                    t_rcvd = ras_query.getString("sodor");
                    t_wrtd = ras_query.getString("sarresid");
                    ss1 = Integer.parseInt(pub_var.substr(t_rcvd, 1, 4));
                    mm1 = Integer.parseInt(pub_var.substr(t_rcvd, 6, 2));
                    rr1 = Integer.parseInt(pub_var.substr(t_rcvd, 9, 2));
                    ss2 = Integer.parseInt(pub_var.substr(t_wrtd, 1, 4));
                    mm2 = Integer.parseInt(pub_var.substr(t_wrtd, 6, 2));
                    rr2 = Integer.parseInt(pub_var.substr(t_wrtd, 9, 2));

                    ras_query.setInt("roz", tol_tol.tole_shamsi(ss1, mm1, rr1, ss2, mm2, rr2));
                }

                // Sums mablagh into t_mab, and mablagh times roz into vazn, over all rows.
                ras_query.first();
                t_mab = t_mab.add(ras_query.getBigDecimal("mablagh"));
                vazn = vazn.add(ras_query.getBigDecimal("mablagh").multiply(BigDecimal.valueOf(ras_query.getInt("roz"))));
                while (ras_query.next()) {
                    t_mab = t_mab.add(ras_query.getBigDecimal("mablagh"));
                    vazn = vazn.add(ras_query.getBigDecimal("mablagh").multiply(BigDecimal.valueOf(ras_query.getInt("roz"))));
                }

                // The weighted day count is the sum of amount times days divided by the total
                // amount, truncated to an int; for example, 100 due in 10 days and 300 due in 30
                // days give (1000+9000)/400 = 25. A total of zero makes divide throw
                // ArithmeticException, which the handler below reports.
                int tole_kol = (int) vazn.divide(t_mab, 2, RoundingMode.HALF_UP).doubleValue();

                // The earliest date's parts and the weighted span in days go to add_shamsi. Its
                // result becomes the invoice's tasv_date.
                ss1 = Integer.parseInt(pub_var.substr(lowest_rcvd, 1, 4));
                mm1 = Integer.parseInt(pub_var.substr(lowest_rcvd, 6, 2));
                rr1 = Integer.parseInt(pub_var.substr(lowest_rcvd, 9, 2));

                rase = tol_tol.add_shamsi(ss1, mm1, rr1, tole_kol);
                // Results go out through shared pub_var fields: temp_int gets the span and
                // temp_str the date, which read_ras_chk_forosh copies into tasv_date.
                pub_var.temp_int = tole_kol;
                pub_var.temp_str = rase;
                tol_tol = null;
            } else pub_var.temp_str = "";
        } catch (Exception ex) {
            // Any failure, including a malformed date or a zero total, shows this message once for
            // that invoice. pub_var.temp_str stays empty because it is assigned only on success.
            JOptionPane.showMessageDialog(null, "بروز اشکال در محاسبه راس");
        }
    }
}
