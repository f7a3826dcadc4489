/*
 * Shows a modal dialog listing sales per customer over a chosen date range: a date dialog runs
 * first, then read_data groups the forosh rows by saheb_hes into one in-memory row each of
 * qds_help, which the table and the two total labels display. Three inner renderers colour the
 * cells and share the rowno and colno fields of the dialog. Key handling drives the qds_help
 * cursor. Escape writes each nonzero barname back to hesab before closing. Every exit path goes
 * through exit_proc.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;
import date_tools.get_2_date;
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
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import teltevia.chap_help;

import variables.pub_var;

public class amar_for_be_moshtari extends JDialog {

    /**
     * Number of rows PAGE_UP and PAGE_DOWN step the qds_help cursor, one prior() or next() call
     * per row.
     */
    int line_per_page = 16;
    /**
     * The renderers set rowno and colno while painting a selected cell, so they hold the last
     * painted selected row and focused column, not necessarily the cursor row.
     */
    int rowno = 0, colno = 0, item_no = 0;
    boolean f2_zade = false;
    Boolean tru = new Boolean(true), fal = new Boolean(false);
    JPanel jpanel1 = new JPanel();
    TableScrollPane scrollPane1 = new TableScrollPane();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    QueryDataSet qds_help = new QueryDataSet();
    JdbTable jdbtable1 = new JdbTable();
    /**
     * Reference to the dialog itself, which exit_proc uses to clear its content pane.
     */
    JDialog inee = this;
    NumberFormat nf = NumberFormat.getInstance();
    JLabel tot_mab = new JLabel(""), tot_ted = new JLabel("");
    TableColumn c_saheb_nam, c_tedad, c_mablagh, c_barname;
    /**
     * abi_brith is the background of selected cells in all three renderers.
     */
    Color abi = pub_var.tosi, abi_brith = pub_var.sefid;
    int x = 0, y = 0;

    public amar_for_be_moshtari(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        // pack is inside the try, so when jbInit throws, the trace is printed and the dialog is
        // left unpacked.
        try {
            jbInit();
            pack();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        scrollPane1.setBackground(pub_var.jigari.brighter());
        scrollPane1.getViewport().setBackground(pub_var.jigari);
        jdbtable1.setBackground(pub_var.abi);
        jpanel1.setLayout(borderLayout1);
        getContentPane().add(jpanel1);
        // The date dialog is modal, so setVisible below blocks until it closes, and only then does
        // read_data filter by pub_var.rcvd and pub_var.wrtd. Its default value is part of
        // pub_var.date_roz followed by "01".
        JDialog jdx = new get_2_date(null, "", true, pub_var.substr(pub_var.date_roz, 3, 6) + "01");
        jdx.setSize(400, 100);
        jdx.setLocation((pub_var.Scr_Size.width - 400) / 2, (pub_var.Scr_Size.height - 100) / 2);
        jdx.setVisible(true);
        JDialog pw = null;
        pw = new please_wait(null, "خواندن اطلاعات", false);
        pw.setVisible(true);
        // read_data runs on this same thread, so the wait dialog is painted by hand here, or it
        // would stay blank until loading ends.
        pw.update(pw.getGraphics());
        // item_no is reset here and not otherwise used in this class.
        item_no = 0;
        read_data();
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
        x = Toolkit.getDefaultToolkit().getScreenSize().width;
        // The model indexes 0 to 3 follow the select order name, mab_bes, mab_bed, barname, so
        // fani_code stays in the dataset but gets no column. Widths come from the full screen
        // width: a third for the customer and an eighth for each other column.
        c_saheb_nam = new TableColumn(0);
        c_saheb_nam.setHeaderValue("مشتری");
        c_saheb_nam.setPreferredWidth(x / 3);
        c_tedad = new TableColumn(1);
        c_tedad.setHeaderValue("تعداد");
        c_tedad.setPreferredWidth(x / 8);
        c_mablagh = new TableColumn(2);
        c_mablagh.setHeaderValue("مبلغ");
        c_mablagh.setPreferredWidth(x / 8);
        c_barname = new TableColumn(3);
        c_barname.setHeaderValue("برنامه");
        c_barname.setPreferredWidth(x / 8);
        jdbtable1.setCustomColumns(new CustomColumnsDescriptor(
              new int[] {0, 1, 2, 3},
              new TableColumn[] {c_saheb_nam, c_tedad, c_mablagh, c_barname}));

        scrollPane1.getViewport().add(jdbtable1);
        scrollPane1.setVerticalScrollBarPolicy(scrollPane1.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane1.setHorizontalScrollBarPolicy(scrollPane1.HORIZONTAL_SCROLLBAR_ALWAYS);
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
        x = pub_var.Scr_Size.width;
        y = pub_var.Scr_Size.height;
        // The footer uses 60% of screen width and 90% of height in integer arithmetic. For
        // example, 1920x1080 gives x=1152 and y=972, a panel height of 972/13=74 and a label top
        // of 972/30-5=27. tot_mab then sits at 115 with width 288, and tot_ted at 403 with width
        // 230.
        x = (x * 600 / 1000);
        y = (y * 900 / 1000);
        jPanel2.setLayout(new XYLayout(x, y / 13));
        jPanel2.add(tot_mab, new XYConstraints(x * 10 / 100, y / 30 - 5, x / 4, -1));
        jPanel2.add(tot_ted, new XYConstraints(x * 35 / 100, y / 30 - 5, x / 5, -1));
        JLabel jbl1 = new JLabel("F8 = چاپ");
        jbl1.setBorder(BorderFactory.createRaisedBevelBorder());
        jbl1.setFont(pub_var.times_plain20);
        jbl1.setHorizontalAlignment(SwingConstants.CENTER);
        // x is reset to the full screen width, so the F8 label is placed at 70% of the screen
        // (1344 on a 1920 screen), not 70% of the panel width.
        x = pub_var.Scr_Size.width;
        jPanel2.add(jbl1, new XYConstraints(x * 70 / 100, y / 30 - 5, x / 9, -1));

        getContentPane().add(jpanel1, BorderLayout.NORTH);
        getContentPane().add(scrollPane1, BorderLayout.CENTER);
        getContentPane().add(jPanel2, BorderLayout.SOUTH);
        jdbtable1.setOpaque(true);
        scrollPane1.setOpaque(true);
        jpanel1.setOpaque(true);
        jPanel2.setOpaque(true);

        jdbtable1.getTableHeader().addMouseListener(
              new MouseAdapter() {
            // Every header click reapplies the same four custom columns and moves the selection
            // back to the first row.
            public void mouseClicked(MouseEvent e) {
                jdbtable1.setCustomColumns(new CustomColumnsDescriptor(
                      new int[] {0, 1, 2, 3},
                      new TableColumn[] {c_saheb_nam, c_tedad, c_mablagh, c_barname}));
                jdbtable1.changeSelection(0, 0, false, true);
            }
        });

        jdbtable1.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
            }

            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_DOWN:
                        // On the last row the key is consumed, so the table does not move its
                        // selection below the data.
                        if (qds_help.getRow()
                            == qds_help.getRowCount() - 1) {
                            e.consume();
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
                    case KeyEvent.VK_PAGE_UP:
                        e.consume();
                        // Each step is a separate prior() or next() call. Near either end the
                        // extra calls leave the cursor at the boundary rather than wrapping.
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
                    case KeyEvent.VK_F2:
                        e.consume();
                        break;
                    case KeyEvent.VK_F8:
                        // chap_help gets qds_help and is modal, so the cursor is moved back to the
                        // first row only after printing is done.
                        JDialog chap = new chap_help(null, "", true, qds_help, 1);
                        chap = null;
                        qds_help.first();
                        break;
                    case KeyEvent.VK_ENTER:
                        // The current row's factno goes into pub_var.temp_int for the caller
                        // before the dialog closes. An empty dataset does nothing.
                        if (qds_help.rowCount() != 0) {
                            pub_var.temp_int = qds_help.getInt("factno");
                            exit_proc();
                        }
                        break;
                    case KeyEvent.VK_ESCAPE:
                        e.consume();
                        int kol = 0, moi = 0, taf = 0;
                        try {
                            // Walks every row from the first. Rows with barname 0 are skipped, so
                            // a zero never overwrites hesab.
                            qds_help.first();
                            while (qds_help.inBounds()) {
                                if (qds_help.getInt("barname") != 0) {
                                    // The three account keys are the trimmed pieces pub_var.substr
                                    // gives for (1,4), (6,4) and (11,4) of fani_code, parsed as
                                    // integers. A blank or non-numeric piece throws and ends the
                                    // loop.
                                    kol = Integer.valueOf(pub_var.substr(qds_help.getString("fani_code"), 1, 4).trim());
                                    moi = Integer.valueOf(pub_var.substr(qds_help.getString("fani_code"), 6, 4).trim());
                                    taf = Integer.valueOf(pub_var.substr(qds_help.getString("fani_code"), 11, 4).trim());
                                    pub_var.stmt_data.execute("update hesab set barname="
                                          + qds_help.getInt("barname") + " where kol=" + kol + " " +
                                          "AND moin=" + moi + " AND taf=" + taf);
                                }
                                qds_help.next();
                            }
                        }
                        catch (Exception eo) {
                            JOptionPane.showMessageDialog(null, "برنامه فروش اشخاص ثبت نگردید");
                        }
                        // Pending in-memory edits are cancelled after the writes. The dialog
                        // closes whether or not the writes succeeded.
                        qds_help.cancel();
                        exit_proc();
                        break;
                    default:
                        break;
                }
            }
        });
        JLabel saheb_nam_lable = new JLabel(" ");
        c_saheb_nam.setCellRenderer(new PersianRender(saheb_nam_lable));
        JLabel mab_lable = new JLabel(" ");
        c_mablagh.setCellRenderer(new MablaghRender(mab_lable));
        JLabel ted_lable = new JLabel(" ");
        c_tedad.setCellRenderer(new MablaghRender(ted_lable));
        JLabel barname_lable = new JLabel(" ");
        c_barname.setCellRenderer(new AdadRender(barname_lable));

        addWindowListener(
              new WindowAdapter() {
            public void windowClosing(WindowEvent ee) {
                exit_proc();
            }

            // On each activation focus returns to the table with row 0 selected, which replaces
            // the last-row selection made at the end of jbInit.
            public void windowActivated(WindowEvent ee) {
                jdbtable1.requestFocus(true);
                jdbtable1.changeSelection(0, 0, false, true);
            }
        });

        // With at least one row, the cursor and the table selection start on the last row.
        if (qds_help.rowCount() >= 1) {
            qds_help.last();
            jdbtable1.changeSelection(qds_help.row(), 0, false, true);
        }
    }

    /**
     * Renders the customer name right to left with a leading space. Null becomes a blank run of
     * spaces.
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
                  boolean isSelected, boolean hasFocus,
                  int row, int column) {
            if (val != null && val.toString() != null) {
                n_lable.setText(" " + val.toString());
            }
            else {
                n_lable.setText("          ");
            }
            // Selected cells are black on abi_brith and others are yellow on pub_var.jigari, the
            // same scheme in all three renderers.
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
     * Used for both the count and amount columns. The text is parsed as a Double and reformatted
     * with the dialog's locale NumberFormat.
     */
    public class MablaghRender
          implements TableCellRenderer {
        JLabel d_lable;

        public MablaghRender(JLabel in_lable) {
            d_lable = in_lable;
            d_lable.setOpaque(true);
            d_lable.setFont(pub_var.adad25);
            d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
        }

        public Component getTableCellRendererComponent(JTable table, Object val,
                  boolean isSelected, boolean hasFocus,
                  int row, int column) {
            if (val != null && val.toString() != null) {
                d_lable.setText(val.toString());
            }
            else {
                d_lable.setText("          ");
            }

            // The all-space placeholder for null trims to empty and skips formatting. A value of
            // 1500 shows as "1,500 " in a locale using comma grouping.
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
     * Shows the barname value centred, exactly as its toString gives it, with no number
     * formatting.
     */
    public class AdadRender
          implements TableCellRenderer {
        JLabel a_lable;

        public AdadRender(JLabel in_lable) {
            a_lable = in_lable;
            a_lable.setOpaque(true);
            a_lable.setFont(pub_var.adad23);
            a_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellRendererComponent(JTable table, Object val,
                  boolean isSelected, boolean hasFocus,
                  int row, int column) {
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
     * Builds the summary rows of qds_help and the two footer totals. The result is only correct
     * when the forosh rows come grouped by saheb_hes, which the order by provides.
     */
    private void read_data() {
        QueryDataSet temp = new QueryDataSet();
        pub_var.query(temp, "select  tedad ,mablagh ,saheb_nam ,saheb_hes "
              + "  from forosh where (factdate>='" + pub_var.rcvd + "' AND factdate<='"
              + pub_var.wrtd + "') order by saheb_hes"
        );
        temp.open();
        temp.setRowId("saheb_hes", true);

        qds_help.close();
        // The hesab query only supplies the column structure for the in-memory rows. mab_bes and
        // mab_bed are reused to hold the count and the amount.
        pub_var.query(qds_help, "select  name ,mab_bes ,mab_bed ,barname ,fani_code "
              + " from hesab where kol=-1 "
        );
        qds_help.open();
        qds_help.setRowId("name", true);
        pub_var.sort_table(qds_help, "name");
        String tc = "";
        BigDecimal ted = BigDecimal.ZERO, mab = BigDecimal.ZERO, tmab = new BigDecimal(0), tted = new BigDecimal(0);
        code_pars cp = new code_pars();
        // sales rows are ordered by account, so each run of equal saheb_hes becomes one summary row
        while (temp.inBounds()) {
            // For example, forosh rows (A,2,100), (A,3,50), (B,1,20) give row A with 5 and 150 and
            // row B with 1 and 20. The totals are then 6 and 170.
            ted = BigDecimal.ZERO;
            mab = BigDecimal.ZERO;
            tc = temp.getString("saheb_hes");
            qds_help.insertRow(false);
            qds_help.setString("name", temp.getString("saheb_nam"));
            // The account code is kept in fani_code. Escape later splits it to find the hesab row
            // to update.
            qds_help.setString("fani_code", temp.getString("saheb_hes"));
            while (temp.getString("saheb_hes").compareToIgnoreCase(tc) == 0 && temp.inBounds()) {
                ted = ted.add(temp.getBigDecimal("tedad"));
                mab = mab.add(temp.getBigDecimal("mablagh"));
                temp.next();
            }
            qds_help.setBigDecimal("mab_bes", ted);
            qds_help.setBigDecimal("mab_bed", mab);
            // The row's barname is read from pub_var.barname right after the code_pars calls on
            // the account code, so these two lines must stay in this order.
            cp.standard_check_name(cp.standard(tc));
            qds_help.setInt("barname", pub_var.barname);
            tmab = tmab.add(mab);
            tted = tted.add(ted);
        }
        temp.close();
        // The footer totals are formatted with the same NumberFormat as the renderers.
        tot_mab.setText(nf.format(tmab));
        tot_ted.setText(nf.format(tted));
        // The table is bound to qds_help only after every row is inserted, so it never shows a
        // partial set.
        jdbtable1.setDataSet(qds_help);
    }

    /**
     * Shared exit path for window closing, Enter and Escape. It closes the dataset and clears the
     * content pane before disposing, so the dialog cannot be reused afterwards.
     */
    public void exit_proc() {
        qds_help.close();
        inee.getContentPane().removeAll();
        dispose();
        System.gc();
    }

}
