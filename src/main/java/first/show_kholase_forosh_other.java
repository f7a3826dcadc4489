/*
 * Shows a list of invoices copied from a second dataset, marks the invoices whose items fail a
 * check against another database, and totals their amounts and counts. It also shows an
 * amount-weighted average date for the set. The constructor stores the two datasets and calls
 * jbInit, which copies each row and calls test_forosh per invoice. jbInit then sets up columns,
 * renderers, keys and layout, and finally calls set_tah_jam for the totals and get_ras for the
 * weighted date. get_ras fills ras_query with one row per invoice, then Eval_Ras reads those rows
 * and stores the day count in pub_var.tole_bed, which the date label uses afterwards. The
 * renderers and the window listener share rowno, and the key handler and the result flag depend on
 * pub_var globals.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.tole;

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
import java.math.RoundingMode;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import teltevia.chap_mab_fi_ted_nam_tar_factno;

import variables.pub_var;

/**
 * The caller's dataset is the one passed as ds, and rows are appended to that same object, so the
 * caller sees the copied invoices after the dialog closes.
 */
public class show_kholase_forosh_other extends JDialog {

    int col_count = 3;
    int rec_no = 0;
    /**
     * One locale-default format is used by MablaghRender and by set_tah_jam, so cell values and
     * totals group digits the same way.
     */
    NumberFormat nf = NumberFormat.getInstance();
    BorderLayout borderLayout1 = new BorderLayout();
    JDialog last_frm = this;
    JPanel jPanel1 = new JPanel();
    TableScrollPane tableScrollPane1 = new TableScrollPane();
    JPanel jPanel2 = new JPanel();
    JdbTable jdbTable1 = new JdbTable();
    QueryDataSet queryDataSet1;
    /**
     * rowno and colno are written by every renderer whenever it paints a selected cell, and
     * windowActivated reads rowno to select that row again.
     */
    int rowno = 0;
    int colno = 0;
    int line_per_page = 17;
    int tkol_cod = 0;
    int tmoi_cod = 0;
    String serc = "";
    TableColumn col_mab;
    TableColumn col_fi;
    TableColumn col_tedad;
    TableColumn col_saheb_nam;
    TableColumn col_mohlat;
    TableColumn col_factdate;
    TableColumn col_user_nam;
    TableColumn col_factno;
    TableColumn col_tik;
    /**
     * jbl6 gets the total of tedad, jbl7 the total of mablagh and jbl8 the weighted date. Each
     * keeps its two-space text when there is nothing to show.
     */
    JTextField jbl6 = new JTextField("  ");
    JTextField jbl7 = new JTextField("  ");
    JTextField jbl8 = new JTextField("  ");
    Color abi = new Color(0, 0, 160);
    Color abi_brith = new Color(205, 205, 255);
    String cond = "";
    QueryDataSet qds_factn;
    QueryDataSet qds_factn_other;
    /**
     * ras_query is scratch space over the ras table: get_ras fills it and Eval_Ras reads and
     * rewrites its sodor and roz columns.
     */
    QueryDataSet ras_query = new QueryDataSet();
    int kodom = 0;
    /**
     * test_forosh looks for the first ten characters of each item's kala_hes inside the first ten
     * characters of good_h.
     */
    String good_h = "";

    /**
     * test_forosh gives qds_test a new query for every invoice and closes it before returning.
     */
    QueryDataSet qds_test = new QueryDataSet();

    /**
     * ds receives the rows and ds2 supplies them. ds needs the columns set in jbInit plus a tenth
     * column, which stays hidden. If jbInit throws, its message is shown in a box and the
     * constructor still returns.
     */
    public show_kholase_forosh_other(Frame frame, String title, boolean modal, QueryDataSet ds, QueryDataSet ds2, String g_h) {
        super(frame, title, modal);
        good_h = g_h;
        queryDataSet1 = ds;
        qds_factn_other = ds2;
        try {
            jbInit();
            pack();

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    /**
     * The steps run in this order: copy rows and run test_forosh, bind and sort, set up columns
     * and renderers, add listeners, build the layout, compute totals, then compute the weighted
     * date.
     */
    private void jbInit() throws Exception {
        pub_var.temp_str = "";
        pub_var.new_upd_del = 0;

        this.getContentPane().add(jPanel1, BorderLayout.WEST);
        this.setCursor(pub_var.hand_cursor);
        // ejaze starts true, and any invoice that fails test_forosh clears it. After the loop it
        // is true only if every copied invoice passed, and also when ds2 has no rows.
        pub_var.ejaze = true;
        // Each source row becomes a new row in queryDataSet1. insertRow(false) places it at the
        // end, and the set calls fill the new row.
        qds_factn_other.first();
        while (qds_factn_other.inBounds()) {
            queryDataSet1.insertRow(false);
            queryDataSet1.setBigDecimal("mablagh", qds_factn_other.getBigDecimal("mablagh"));
            queryDataSet1.setBigDecimal("fi", qds_factn_other.getBigDecimal("fi"));
            queryDataSet1.setBigDecimal("tedad", qds_factn_other.getBigDecimal("tedad"));
            queryDataSet1.setString("saheb_nam", qds_factn_other.getString("saheb_nam"));
            // A non-blank tasv puts the shared tick mark in the tik column. A blank one leaves
            // that cell empty.
            if (qds_factn_other.getString("tasv").trim().length() != 0) {
                queryDataSet1.setString("tik", pub_var.tick);
            } else {
                queryDataSet1.setString("tik", "");
            }
            // This runs one database query for each copied invoice. A failing invoice gets the
            // flag text in user_nam and clears ejaze.
            if (test_forosh(qds_factn_other.getInt("factno")) == true) {
                queryDataSet1.setString("user_nam", "");
            } else {
                queryDataSet1.setString("user_nam", "تفکیک کنید");
                pub_var.ejaze = false;
            }

            queryDataSet1.setString("mohlat", qds_factn_other.getString("mohlat"));
            queryDataSet1.setString("factdate", qds_factn_other.getString("factdate"));
            queryDataSet1.setInt("factno", qds_factn_other.getInt("factno"));
            qds_factn_other.next();
        }
        // The rows are sorted by factdate only after the table is bound, so the grid opens in date
        // order.
        jdbTable1.setDataSet(queryDataSet1);
        pub_var.sort_table(queryDataSet1, "factdate");

        jdbTable1.getTableHeader().setFont(pub_var.times_plain20);
        jdbTable1.getTableHeader().setBackground(Color.gray.brighter());
        jdbTable1.setFont(pub_var.times_bold16);
        jdbTable1.setGridColor(Color.white.darker());
        jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan, 1));
        jdbTable1.setRowHeight(30);
        jdbTable1.setIntercellSpacing(new Dimension(3, 3));
        jdbTable1.setPopupMenuEnabled(false);
        jdbTable1.setColumnSortEnabled(true);
        jdbTable1.setForeground(Color.black);
        jdbTable1.setBackground(Color.white);
        jdbTable1.setEditable(false);

        // Column widths are fractions of the screen width. On a 1280-pixel screen mablagh gets
        // 160, fi and tedad 128 each, saheb_nam 1280/5+20 = 276, user_nam 85, factno 106 and tik
        // 71.
        int x = Toolkit.getDefaultToolkit().getScreenSize().width;
        int y = Toolkit.getDefaultToolkit().getScreenSize().height;

        col_mab = new TableColumn(0);
        col_mab.setHeaderValue("مبلغ");
        col_mab.setPreferredWidth(x / 8);

        col_fi = new TableColumn(1);
        col_fi.setHeaderValue("فی");
        col_fi.setPreferredWidth(x / 10);

        col_tedad = new TableColumn(2);
        col_tedad.setHeaderValue("تعداد");
        col_tedad.setPreferredWidth(x / 10);

        col_saheb_nam = new TableColumn(3);
        col_saheb_nam.setHeaderValue("خریدار");
        col_saheb_nam.setPreferredWidth(x / 5 + 20);

        col_mohlat = new TableColumn(4);
        col_mohlat.setHeaderValue("راس تسویه");
        col_mohlat.setPreferredWidth(x / 10);

        col_factdate = new TableColumn(5);
        col_factdate.setHeaderValue("تاریخ");
        col_factdate.setPreferredWidth(x / 10);

        col_user_nam = new TableColumn(6);
        col_user_nam.setHeaderValue("ایراد");
        col_user_nam.setPreferredWidth(x / 15);

        col_factno = new TableColumn(7);
        col_factno.setHeaderValue("شماره");
        col_factno.setPreferredWidth(x / 12);

        col_tik = new TableColumn(8);
        col_tik.setHeaderValue("تسویه");
        col_tik.setPreferredWidth(x / 18);

        // Dataset columns 0 to 8 map in order onto the nine TableColumn objects, which carry their
        // headers, widths and renderers.
        jdbTable1.setCustomColumns(new com.borland.dbswing.CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8},
                new TableColumn[]{col_mab, col_fi, col_tedad, col_saheb_nam, col_mohlat, col_factdate, col_user_nam, col_factno, col_tik}));

        // Column 9 of the dataset, the tenth, is kept out of the grid.
        jdbTable1.setHiddenColumns(new int[]{9});
        JLabel mab_lable = new JLabel(" ");
        // Each renderer keeps the JLabel it is given and repaints it for every cell. Because of
        // this, each column gets its own label and two columns never share one component.
        col_mab.setCellRenderer(new MablaghRender(mab_lable));

        JLabel fi_lable = new JLabel(" ");
        col_fi.setCellRenderer(new MablaghRender(fi_lable));

        JLabel ted_lable = new JLabel(" ");
        col_tedad.setCellRenderer(new MablaghRender(ted_lable));

        JLabel nam_lable = new JLabel(" ");
        col_saheb_nam.setCellRenderer(new PersianRender(nam_lable));

        JLabel taf_lable = new JLabel(" ");
        col_user_nam.setCellRenderer(new PersianRender(taf_lable));

        JLabel moh_lable = new JLabel(" ");
        col_mohlat.setCellRenderer(new AdadRender(moh_lable));

        JLabel date_lable = new JLabel(" ");
        col_factdate.setCellRenderer(new AdadRender(date_lable));

        JLabel fact_lable = new JLabel(" ");
        col_factno.setCellRenderer(new AdadRender(fact_lable));

        JLabel t_lable = new JLabel(" ");
        col_tik.setCellRenderer(new TikRender(t_lable));

        jdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(KeyEvent e) {
                // without a discount code every key closes the dialog
                if (pub_var.takhfif_kh.trim().length() == 0) {
                    e.setKeyCode(KeyEvent.VK_ESCAPE);
                }
                switch (e.getKeyCode()) {
                    // Home and End both check the row count first so an empty
                    // set is not moved.
                    case KeyEvent.VK_HOME:
                        e.consume();
                        if (queryDataSet1.getRowCount() >= 1) {
                            queryDataSet1.first();
                        }
                        break;

                    case KeyEvent.VK_F10:
                        e.consume();
                        break;

                    case KeyEvent.VK_END:
                        e.consume();
                        if (queryDataSet1.getRowCount() >= 1) {
                            queryDataSet1.last();
                        }
                        break;

                    // Page Down and Page Up step line_per_page rows, 17 by
                    // default, one row at a time.
                    case KeyEvent.VK_PAGE_DOWN:
                        e.consume();
                        for (int j = 1; j <= line_per_page; j++) {
                            queryDataSet1.next();
                        }
                        break;
                    case KeyEvent.VK_PAGE_UP:
                        e.consume();
                        for (int j = 1; j <= line_per_page; j++) {
                            queryDataSet1.prior();
                        }
                        break;
                    // F8 opens the print dialog over the current dataset.
                    case KeyEvent.VK_F8:
                        e.consume();
                        new chap_mab_fi_ted_nam_tar_factno(null, "", true, queryDataSet1, "چاپ شماره فاکتورها  ");
                        break;

                    // Insert and Space fall through to the Delete case, so all three
                    // are only consumed.
                    case KeyEvent.VK_INSERT:
                        e.consume();//insert


                    case KeyEvent.VK_SPACE:
                        e.consume();


                    case KeyEvent.VK_DELETE:
                        e.consume();//delete



                        break;
                    case KeyEvent.VK_ESCAPE://esc
                        exit_proc();
                        break;

                    case KeyEvent.VK_ENTER://enter
                        e.consume();
                        break;
                    // getRow() is zero-based, so at row 0 or on an empty set Up is only consumed
                    // and the cursor stays put.
                    case KeyEvent.VK_UP://up
                        e.consume();
                        if (queryDataSet1.getRow() == 0 || queryDataSet1.rowCount() == 0) {
                            e.consume();
                        } else {
                            queryDataSet1.prior();
                        }


                        break;

                    // At the last row, getRowCount()-1, or on an empty set, Down does nothing.
                    // Without this check next() would be called past the end.
                    case KeyEvent.VK_DOWN:
                        e.consume();
                        if ((queryDataSet1.getRow() == queryDataSet1.getRowCount() - 1) || queryDataSet1.rowCount() == 0) {
                            e.consume();
                        } else {
                            queryDataSet1.next();
                        }

                        break;

                }
            }

            public void keyReleased(KeyEvent e) {
            }
        });

        x = Toolkit.getDefaultToolkit().getScreenSize().width;
        y = Toolkit.getDefaultToolkit().getScreenSize().height;
        // The header panel is the full screen width and one eighteenth of its height. On a
        // 768-pixel screen that is 768/18 = 42 pixels.
        jPanel1.setLayout(new XYLayout(x, y / 18));
        tableScrollPane1.getViewport().add(jdbTable1);
        tableScrollPane1.getViewport().setBackground(Color.blue.darker().darker());

        tableScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        tableScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        jPanel1.setBackground(Color.LIGHT_GRAY);
        jPanel2.setBackground(Color.LIGHT_GRAY);

        jbl6.setFont(pub_var.adad23);
        jbl7.setFont(pub_var.adad23);
        jbl8.setFont(pub_var.farsi21);

        jbl6.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        jbl7.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        jbl8.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        jbl6.setHorizontalAlignment(SwingConstants.RIGHT);
        jbl7.setHorizontalAlignment(SwingConstants.RIGHT);
        jbl8.setHorizontalAlignment(SwingConstants.RIGHT);



        x = Toolkit.getDefaultToolkit().getScreenSize().width;
        y = Toolkit.getDefaultToolkit().getScreenSize().height;

        // The footer panel is y/13+5 high, which is 64 pixels on a 768-pixel screen. Its three
        // fields sit at y/100+10 = 17 pixels from its top, left to right: amount total, count
        // total, weighted date.
        jPanel2.setLayout(new XYLayout(x, y / 13 + 5));
        jPanel2.add(jbl7, new XYConstraints(10, y / 100 + 10, 200, 35));
        jPanel2.add(jbl6, new XYConstraints(250, y / 100 + 10, 220, 35));
        jPanel2.add(jbl8, new XYConstraints(500, y / 100 + 10, 400, 35));


        // jPanel1 was first added at WEST. Container.add takes a component out of its current
        // parent before adding it, so it ends up only at NORTH.
        this.getContentPane().add(jPanel1, BorderLayout.NORTH);
        this.getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
        this.getContentPane().add(jPanel2, BorderLayout.SOUTH);

        jdbTable1.setOpaque(true);
        tableScrollPane1.setOpaque(true);
        jPanel1.setOpaque(true);
        jPanel2.setOpaque(true);

        this.addWindowListener(new java.awt.event.WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                exit_proc();
            }

            // Each time the window is activated, focus goes back to the grid and the cell at
            // rowno, column 2, is selected. rowno holds the last selected row a renderer painted,
            // or 0 before any.
            public void windowActivated(WindowEvent e) {
                jdbTable1.requestFocus(true);
                tableScrollPane1.repaint();
                jdbTable1.changeSelection(rowno, 2, false, true);
            }
        });



        ToolTipManager.sharedInstance().setEnabled(false);
        // The header accepts sort clicks. After each click the same nine columns and the hidden
        // column 9 are applied again, so headers, widths and renderers stay in place.
        jdbTable1.getTableHeader().addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                jdbTable1.setCustomColumns(new com.borland.dbswing.CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8},
                        new TableColumn[]{col_mab, col_fi, col_tedad, col_saheb_nam, col_mohlat, col_factdate, col_user_nam, col_factno, col_tik}));

                jdbTable1.setHiddenColumns(new int[]{9});
            }
        });
        // set_tah_jam must run after the copy loop so the totals include every copied row.
        set_tah_jam();

        // get_ras must run before the label text is built, because Eval_Ras sets pub_var.tole_bed,
        // and that value ends the text.
        String s = get_ras();
        // s is split at the same 1-based positions and shown as day/month/year, followed by the
        // weighted day count. An empty s leaves the label blank.
        if (s.length() != 0) jbl8.setText("راس فروش\u00a0\u00a0=\u00a0\u00a0 " + pub_var.substr(s, 9, 2) + "/" + pub_var.substr(s, 6, 2) + "/" + pub_var.substr(s, 1, 4) + "  روزه" + pub_var.tole_bed);
    }

    /**
     * substr uses a 1-based start and a length. For example, substr("abcdef", 2, 3) calls
     * substring(1, 4) and gives "bcd". A range past the end of the string throws
     * StringIndexOutOfBoundsException.
     */
    static String substr(String in, int beg, int tol) {
        return in.substring(beg - 1, beg + tol - 1);
    }

    /**
     * An invoice passes when every forosh row with its factno matches, and the first row that
     * fails ends the loop with false. An invoice with no forosh rows never enters the loop and
     * passes.
     */
    private boolean test_forosh(int fno) {
        boolean javab = true;
        qds_test.setQuery(new QueryDescriptor(pub_var.other_db, "select factno ,kala_hes from forosh where factno=" + fno, true));
        qds_test.open();
        qds_test.setRowId("factno", true);
        qds_test.first();
        while (qds_test.inBounds()) {
            // A row matches when the first ten characters of its kala_hes occur within the first
            // ten characters of good_h, or when the whole kala_hes occurs within
            // pub_var.forosh_adi.
            if (pub_var.substr(good_h, 1, 10).contains(pub_var.substr(qds_test.getString("kala_hes"), 1, 10)) || pub_var.forosh_adi.contains(qds_test.getString("kala_hes"))) {
                javab = true;
                qds_test.next();
            } else {
                javab = false;
                break;
            }
        }
        // qds_test is closed whether the loop ends early or not. The next call gives it a new
        // query.
        qds_test.close();
        return javab;
    }

    /**
     * Used by Escape and by the window's close button. Removing the content before dispose drops
     * the grid, the panels and their listeners from this dialog.
     */
    public void exit_proc() {
        last_frm.getContentPane().removeAll();
        dispose();
        System.gc();
    }

    /**
     * Right-to-left, right-aligned text for the buyer-name and flag columns.
     */
    public class PersianRender implements TableCellRenderer {

        JLabel n_lable;

        public PersianRender(JLabel in_lable) {
            n_lable = in_lable;
            n_lable.setOpaque(true);
            n_lable.setFont(pub_var.times_plain18);
            n_lable.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
            n_lable.setHorizontalAlignment(SwingConstants.RIGHT);

        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            // Non-null values get one leading space as padding. Null cells show blanks so the
            // label does not keep the text of the previous cell.
            if (val != null && (val.toString() != null)) {
                n_lable.setText(" " + val.toString());
            } else {
                n_lable.setText("          ");
            }


            // Selected cells are painted light blue and record their row in rowno. Focused cells
            // also record their column in colno. All other cells are reset to white, because the
            // same label is reused for every cell.
            if (isSelected) {

                n_lable.setForeground(Color.black);
                n_lable.setBackground(abi_brith);
                rowno = row;




                if (hasFocus) {
                    colno = column;
                    n_lable.setForeground(Color.black);
                    n_lable.setBackground(abi_brith);
                }
            } else {
                n_lable.setForeground(Color.black);
                n_lable.setBackground(Color.white);
            }

            return n_lable;
        }
    }

    /**
     * Centers the tick mark in the tik column. Otherwise it works like PersianRender, without
     * right-to-left orientation.
     */
    public class TikRender implements TableCellRenderer {

        JLabel n_lable;

        public TikRender(JLabel in_lable) {
            n_lable = in_lable;
            n_lable.setOpaque(true);
            n_lable.setFont(pub_var.times_plain20);
            n_lable.setHorizontalAlignment(SwingConstants.CENTER);

        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            if (val != null && (val.toString() != null)) {
                n_lable.setText(" " + val.toString());
            } else {
                n_lable.setText("          ");
            }


            if (isSelected) {

                n_lable.setForeground(Color.black);
                n_lable.setBackground(abi_brith);
                rowno = row;




                if (hasFocus) {
                    colno = column;
                    n_lable.setForeground(Color.black);
                    n_lable.setBackground(abi_brith);
                }
            } else {
                n_lable.setForeground(Color.black);
                n_lable.setBackground(Color.white);
            }

            return n_lable;
        }
    }

    /**
     * Left-aligned and without the leading space. Selection is handled the same way as in the
     * other renderers.
     */
    public class english_render implements TableCellRenderer {

        JLabel e_lable;

        public english_render(JLabel en_lable) {
            e_lable = en_lable;
            e_lable.setOpaque(true);
            e_lable.setFont(pub_var.farsi21);
            e_lable.setHorizontalAlignment(SwingConstants.LEFT);

        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            if (val != null && (val.toString() != null)) {
                e_lable.setText(val.toString());
            } else {
                e_lable.setText("              ");
            }

            if (isSelected) {

                e_lable.setForeground(Color.black);
                e_lable.setBackground(abi_brith);
                rowno = row;




                if (hasFocus) {
                    colno = column;
                    e_lable.setForeground(Color.black);
                    e_lable.setBackground(abi_brith);
                }
            } else {
                e_lable.setForeground(Color.black);
                e_lable.setBackground(Color.white);
            }

            return e_lable;
        }
    }

    /**
     * Amount renderer for mablagh, fi and tedad. The value's text is parsed as a double and
     * formatted with nf.
     */
    public class MablaghRender implements TableCellRenderer {

        JLabel d_lable;

        public MablaghRender(JLabel in_lable) {
            d_lable = in_lable;
            d_lable.setOpaque(true);
            d_lable.setFont(pub_var.adad25);
            d_lable.setHorizontalAlignment(SwingConstants.RIGHT);

        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            if (val != null && (val.toString() != null)) {
                d_lable.setText(val.toString());
            } else {
                d_lable.setText("          ");
            }
            // The trim check skips the blank null text, which would make Double.valueOf throw. For
            // example, with comma grouping, 1234567 is shown as "1,234,567 " right-aligned.
            if (d_lable.getText().toString().trim().length() != 0) {

                d_lable.setText(nf.format(Double.valueOf(d_lable.getText())) + " ");

            }
            if (isSelected) {

                d_lable.setForeground(Color.black);
                d_lable.setBackground(abi_brith);
                rowno = row;




                if (hasFocus) {
                    colno = column;
                    d_lable.setForeground(Color.black);
                    d_lable.setBackground(abi_brith);
                }
            } else {
                d_lable.setForeground(Color.black);
                d_lable.setBackground(Color.white);
            }

            return d_lable;
        }
    }

    /**
     * Centered renderer for the date and number columns. Each value passes through
     * pub_var.remove_ashar before it is shown.
     */
    public class AdadRender implements TableCellRenderer {

        JLabel a_lable;

        public AdadRender(JLabel in_lable) {
            a_lable = in_lable;
            a_lable.setOpaque(true);
            a_lable.setFont(pub_var.adad23);
            a_lable.setHorizontalAlignment(SwingConstants.CENTER);

        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            if (val != null && (val.toString() != null)) {
                String t = "";

                t = pub_var.remove_ashar(val.toString());
                a_lable.setText(t);
            } else {
                a_lable.setText("          ");
            }
            if (isSelected) {

                a_lable.setForeground(Color.black);
                a_lable.setBackground(abi_brith);
                rowno = row;




                if (hasFocus) {
                    colno = column;
                    a_lable.setForeground(Color.black);
                    a_lable.setBackground(abi_brith);
                }
            } else {
                a_lable.setForeground(Color.black);
                a_lable.setBackground(Color.white);
            }

            return a_lable;
        }
    }

    /**
     * Sums tedad and mablagh over all rows into jbl6 and jbl7. An empty dataset leaves both fields
     * as they were.
     */
    public void set_tah_jam() {
        BigDecimal v_ted = BigDecimal.ZERO;
        BigDecimal v_mab = BigDecimal.ZERO;
        if (queryDataSet1.getRowCount() != 0) {


            // The current row is saved because the loop moves the cursor. goToRow(r) below puts it
            // back, so the user's selection survives.
            int r = queryDataSet1.row();
            queryDataSet1.first();
            while (queryDataSet1.inBounds()) {
                // Rows with a null tedad are skipped. For example, tedad values 2, null and 3 give
                // 5.
                if (queryDataSet1.getBigDecimal("tedad") != null) {
                    if (queryDataSet1.getBigDecimal("tedad").toString().length() != 0) {
                        v_ted = v_ted.add(queryDataSet1.getBigDecimal("tedad"));

                    }
                }

                // mablagh is added with no null check, so every row needs an amount.
                v_mab = v_mab.add(queryDataSet1.getBigDecimal("mablagh"));
                queryDataSet1.next();
            }
            jbl7.setText(nf.format(v_mab));
            jbl6.setText(nf.format(v_ted));
            jdbTable1.requestFocus(true);
            queryDataSet1.goToRow(r);
            jdbTable1.repaint();

        }
    }

    /**
     * Loads one scratch row per invoice into ras_query, with sodor and sarresid both set to the
     * invoice date. It then returns the result of Eval_Ras, which is a date string, or "" when
     * nothing could be computed.
     */
    private String get_ras() {
        String javab = "";
        BigDecimal mablagh;
        BigDecimal tmab = BigDecimal.ZERO;
        pub_var.query(ras_query, "select  radif, sodor, sarresid, mablagh, roz, datef  from ras  where radif=-1 ");
        ras_query.open();
        ras_query.setRowId("radif", true);
        try {

            // The cursor position is saved before the loop and restored with goToRow, the same way
            // as in set_tah_jam.
            int curr_row = queryDataSet1.getRow();
            if (queryDataSet1.getRowCount() != 0) {
                queryDataSet1.first();
                while (queryDataSet1.inBounds()) {
                    mablagh = queryDataSet1.getBigDecimal("mablagh");

                    ras_query.insertRow(false);
                    ras_query.setInt("radif", queryDataSet1.getInt("factno"));
                    ras_query.setBigDecimal("mablagh", mablagh);
                    ras_query.setString("sodor", queryDataSet1.getString("factdate"));
                    // sarresid keeps each invoice's own date. Eval_Ras replaces every sodor with
                    // the earliest date, so each row then spans from the earliest invoice to its
                    // own.
                    ras_query.setString("sarresid", queryDataSet1.getString("factdate"));

                    tmab = tmab.add(ras_query.getBigDecimal("mablagh"));


                    queryDataSet1.next();
                }
                queryDataSet1.goToRow(curr_row);
            }


        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }


        // Eval_Ras runs even when no rows were added, and then returns "".
        javab = Eval_Ras();
        // Nothing in this method saves the scratch rows. cancel and close end their use here.
        ras_query.cancel();
        ras_query.close();
        return javab;
    }

    // amount-weighted average of day counts, added to the earliest date
    private String Eval_Ras() {
        // rass stays "" unless ras_query has rows and every date parses.
        String rass = "";

        tole tol_tol = new tole(0, 0, 0, 0, 0, 0);

        String t_rcvd, t_wrtd;
        int tole_kol, ss1, mm1, rr1, ss2, mm2, rr2;
        String lowest_rcvd;

        lowest_rcvd = "";
        try {
            if (ras_query.rowCount() != 0) {
                ras_query.first();
                lowest_rcvd = ras_query.getString("sodor");
                while (ras_query.next()) {
                    // The dates are compared as strings. With fixed-width, zero-padded year, month
                    // and day fields in that order, string order is the same as date order.
                    if (ras_query.getString("sodor").trim().compareToIgnoreCase(lowest_rcvd.trim()) < 0) {
                        lowest_rcvd = ras_query.getString("sodor");
                    }
                }

                ras_query.first();
                // After this loop every row's sodor holds the earliest date, so every roz value is
                // counted from the same start.
                ras_query.setString("sodor", lowest_rcvd);
                while (ras_query.next()) {
                    ras_query.setString("sodor", lowest_rcvd);

                }

                ras_query.first();

                // first() positions on row one, and the next() loop below would skip it, so row
                // one is handled here before the loop.
                t_rcvd = ras_query.getString("sodor");
                t_wrtd = ras_query.getString("sarresid");

                // Year, month and day are read from characters 1-4, 6-7 and 9-10. A field that is
                // not numeric throws NumberFormatException, which is caught below and reported.
                ss1 = Integer.valueOf(pub_var.substr(t_rcvd, 1, 4));
                mm1 = Integer.valueOf(pub_var.substr(t_rcvd, 6, 2));
                rr1 = Integer.valueOf(pub_var.substr(t_rcvd, 9, 2));
                ss2 = Integer.valueOf(pub_var.substr(t_wrtd, 1, 4));
                mm2 = Integer.valueOf(pub_var.substr(t_wrtd, 6, 2));
                rr2 = Integer.valueOf(pub_var.substr(t_wrtd, 9, 2));
                ras_query.setInt("roz", tol_tol.tole_shamsi(ss1, mm1, rr1, ss2, mm2, rr2));

                // Each remaining row gets its roz from tole_shamsi, given the parsed earliest date
                // and the row's own date.
                while (ras_query.next()) {
                    t_rcvd = ras_query.getString("sodor");
                    t_wrtd = ras_query.getString("sarresid");

                    ss1 = Integer.valueOf(pub_var.substr(t_rcvd, 1, 4));
                    mm1 = Integer.valueOf(pub_var.substr(t_rcvd, 6, 2));
                    rr1 = Integer.valueOf(pub_var.substr(t_rcvd, 9, 2));
                    ss2 = Integer.valueOf(pub_var.substr(t_wrtd, 1, 4));
                    mm2 = Integer.valueOf(pub_var.substr(t_wrtd, 6, 2));
                    rr2 = Integer.valueOf(pub_var.substr(t_wrtd, 9, 2));
                    ras_query.setInt("roz", tol_tol.tole_shamsi(ss1, mm1, rr1, ss2, mm2, rr2));
                }

                // t_mab collects the sum of amounts and vazn the sum of amount times roz. Row one
                // is added before the loop for the same reason as above.
                BigDecimal t_mab = new BigDecimal(0);
                BigDecimal vazn = new BigDecimal(0);

                ras_query.first();
                t_mab = t_mab.add(ras_query.getBigDecimal("mablagh"));
                vazn = vazn.add(ras_query.getBigDecimal("mablagh").multiply(BigDecimal.valueOf((ras_query.getInt("roz")))));
                while (ras_query.next()) {
                    t_mab = t_mab.add(ras_query.getBigDecimal("mablagh"));
                    vazn = vazn.add(ras_query.getBigDecimal("mablagh").multiply(BigDecimal.valueOf((ras_query.getInt("roz")))));
                }

                // Average days, weighted by amount: sum(mablagh × roz) / sum(mablagh), rounded
                // half up to 2 places, and the int cast then drops the fraction. For example, 100
                // at 0 days and 300 at 20 days give 6000 / 400 = 15 days. The total amount must be
                // nonzero, and only NumberFormatException is caught below.
                tole_kol = (int) vazn.divide(t_mab, 2, RoundingMode.HALF_UP).doubleValue();

                // The average day count is applied to the earliest date, the same date every sodor
                // now holds.
                ss1 = Integer.valueOf(pub_var.substr(lowest_rcvd, 1, 4));
                mm1 = Integer.valueOf(pub_var.substr(lowest_rcvd, 6, 2));
                rr1 = Integer.valueOf(pub_var.substr(lowest_rcvd, 9, 2));

                // add_shamsi gives the string that get_ras returns. The day count goes to
                // pub_var.tole_bed, where jbInit appends it to the label text.
                String rase = tol_tol.add_shamsi(ss1, mm1, rr1, tole_kol);
                pub_var.tole_bed = tole_kol;
                rass = rase;
            }
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(null, "بروز اشکال در محاسبه راس");

        }
        tol_tol = null;
        // On an empty ras_query, or after a parse error, rass stays "", and the label is left
        // blank.
        ras_query.first();
        return rass;
    }
}
