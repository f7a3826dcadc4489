/*
 * Builds and shows a stock card for one account code in a dialog. The code is read from pub_var,
 * and the rows are loaded into an in-memory dataset. read_mandeh_az_ghabl sums the quantities and
 * amounts in kharid, bkharid, forosh and bforosh dated before pub_var.rcvd, and adds a single
 * opening row for that sum. read_all then adds one row for each source row dated from pub_var.rcvd
 * to pub_var.wrtd. Each added row gets a fixed marker in noe_factor. After loading, jbInit sorts
 * the rows by factdate. calcul_mandeh fills the in, out and balance fields. The running totals
 * tot_ted and tot_mab must follow the cursor: the key listener moves the cursor itself and calls
 * show_tah_jam with -1, 0 or 1, so the totals always cover the first row up to the current row.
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
 * Everything is loaded while the constructor runs. pub_var.kol_cod, moin_cod, taf_cod, rcvd, wrtd,
 * multy_anbar and temp_int must therefore be set before the dialog is created. The shown
 * constructor never calls setVisible, so the caller shows the dialog.
 */
public class kardex_vasete extends JDialog {
    /**
     * Number of rows that Page Up and Page Down move. The rows are moved one at a time, so the
     * running totals are updated once per row.
     */
    int line_per_page = 17;
    /**
     * A wait dialog. It is created only when pub_var.test_http() is true; otherwise it stays null.
     * read_all checks it for null before writing each row's code into its title.
     */
    JDialog pw = null;
    /**
     * A single default-locale formatter for the total labels, the three text fields and
     * NumberRender. With the default of three fraction digits, 1234.56789 is shown as "1,234.568"
     * in an English locale.
     */
    NumberFormat nf = NumberFormat.getInstance();

    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Points to this dialog. exit_proc empties its content pane before disposing it.
     */
    JDialog last_frm = this;
    JPanel jPanel1 = new JPanel();
    TableScrollPane tableScrollPane1 = new TableScrollPane();
    JPanel jPanel2 = new JPanel();

    JdbTable jdbTable1 = new JdbTable();

    /**
     * Holds every row the table shows. Column positions follow the select list in jbInit: 0
     * mablagh, 1 fi, 2 tedad, 3 kala_nam, 4 kala_hes, 5 noe_factor, 6 factdate, 7 factno, 8
     * visit_hes, 9 bon_code, 10 bon_name. The custom and hidden column indices depend on this
     * order.
     */
    QueryDataSet qds_kardex = new QueryDataSet();
    /**
     * Scratch dataset reused for every query. Each use closes it before the next query is given to
     * pub_var.query.
     */
    QueryDataSet qds_temp = new QueryDataSet();

    /**
     * The renderers write the selected row index here while they paint. They write colno only when
     * the painted cell also has focus.
     */
    int rowno = 0;
    int colno = 0;

    /**
     * Account code made from the three pub_var codes joined by dashes. The queries cut it at
     * positions 1-4, 6-9 and 1-10 with substr, so they depend on the layout code_pars.standard
     * gives it.
     */
    String cod;
    /**
     * Running totals from the first row to the current row. Rows marked "خ" or "ب ف" count as
     * negative and all other rows as positive.
     */
    BigDecimal tot_ted = new BigDecimal(0);
    BigDecimal tot_mab = new BigDecimal(0);

    JLabel vaziat = new JLabel("جمع فروش ");
    JLabel lbl_vorod = new JLabel("جمع ورود"),
            lbl_khoroj = new JLabel("جمع خروج");

    JTextField txt_vorod = new JTextField(),
            txt_khoroj = new JTextField(),
            txt_mandeh = new JTextField(" ");
    JLabel lbl_mandeh = new JLabel("مانده");

    JLabel lbl_jam_mab = new JLabel(""),
            lbl_jam_ted = new JLabel(""),
            lbl_name_bongah = new JLabel(""),
            lbl_name = new JLabel(" نام انبار ");
    /**
     * Kept as fields so that the header click listener can apply the same columns again after a
     * sort.
     */
    TableColumn col_mablagh, col_fi, col_tedad, col_noe, col_factno, col_factdate,
            col_saheb_nam, col_kala_hes;

    Color abi = new Color(0, 0, 120);
    int sn_no = 0;
    /**
     * sww holds the result of the last prior or next call in the paging loops. riz_or_not is set
     * by the constructor and decides whether read_all keeps factno, factdate and the 14-character
     * code, or writes 0, a blank date and the 10-character code.
     */
    boolean sww = false,
            riz_or_not = false;

    /**
     * r_o_n becomes riz_or_not. It must be stored before jbInit runs, because read_all reads it
     * during jbInit.
     */
    public kardex_vasete(Frame frame, String title, boolean modal, boolean r_o_n) {
        super(frame, title, modal);
        riz_or_not = r_o_n;
        // pack sits inside the try. If jbInit throws, the stack trace is printed and pack is
        // skipped, which leaves the dialog partly built and unsized.
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // Adding a component to a container first removes it from its current parent. The later
        // add of jPanel1 at NORTH therefore replaces this WEST placement.
        getContentPane().add(jPanel1, BorderLayout.WEST);

        setCursor(pub_var.hand_cursor);
        // For example, kol 12, moin 3 and taf 0 give "12-3-0" before standard() rewrites it.
        cod = Integer.toString(pub_var.kol_cod).trim() + "-" +
                Integer.toString(pub_var.moin_cod).trim() + "-" +
                Integer.toString(pub_var.taf_cod).trim();

        cod = (new code_pars()).standard(cod);

        // Opening this query gives qds_kardex its column layout. All its rows are then inserted by
        // read_mandeh_az_ghabl and read_all rather than loaded from the table.
        pub_var.query(qds_kardex, "select  mablagh,fi,tedad,kala_nam,kala_hes,noe_factor,factdate,factno" +
                "  ,visit_hes,bon_code,bon_name " +
                " from kharid where factno=-1");
        // Opening the empty query creates the columns. setRowId then marks factno as the row
        // identifier for the inserted rows.
        qds_kardex.open();
        qds_kardex.setRowId("factno", true);

        // pw.update(getGraphics()) paints the wait dialog straight away, before the long load
        // below runs on this same thread.
        if (pub_var.test_http()) {
            pw = new please_wait(null, "خواندن اطلاعات", false);
            pw.setVisible(true);
            pw.update(pw.getGraphics());
        }
        // The opening-balance row is inserted first, and all rows in the date range are appended
        // after it.
        read_mandeh_az_ghabl();
        read_all();
        if (pub_var.test_http()) {
            pw.dispose();
        }
        // The single key is factdate. The descending flag is false, so the rows are sorted oldest
        // first. The opening row holds a blank date string, and the range rows hold either "  /  /
        // " or the real date.
        qds_kardex.setSort(new SortDescriptor("", new String[]
                {"factdate"},
                new boolean[]
                {false}, null, 0));
        jdbTable1.setDataSet(qds_kardex);
        // calcul_mandeh walks to the last row. The cursor is therefore put back on the first row
        // before show_tah_jam(0) starts the running totals there. An empty dataset skips both
        // steps, so the totals stay at zero.
        if (qds_kardex.getRowCount() >= 1) {
            qds_kardex.first();
            calcul_mandeh();
            qds_kardex.first();
            show_tah_jam(0);
        }

        // Shows the warehouse name of the current row. The navigation keys refresh it after every
        // move.
        lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
        jdbTable1.requestFocus(true);
        jdbTable1.getTableHeader().setFont(pub_var.times_bold16);
        jdbTable1.setFont(pub_var.times_bold16);
        jdbTable1.setGridColor(Color.white.darker());

        jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan, 1));
        jdbTable1.setRowHeight(35);
        jdbTable1.setIntercellSpacing(new Dimension(3, 3));

        // The table is read-only, and its built-in popup is off. Column sorting by header stays
        // on, and the header listener below repairs the columns after a sort.
        jdbTable1.setPopupMenuEnabled(false);
        jdbTable1.setColumnSortEnabled(true);
        jdbTable1.setForeground(Color.LIGHT_GRAY);
        jdbTable1.setBackground(abi);
        jdbTable1.setEditable(false);
        // These settings act on the shared ToolTipManager, so the 30 ms initial delay applies to
        // every tooltip in the application, not only this table.
        ToolTipManager.sharedInstance().setEnabled(true);
        ToolTipManager.sharedInstance().setInitialDelay(30);

        jdbTable1.setToolTipText("خ = خرید / ف = فروش / ب ف = برگشت از فروش /  ب خ = برگشت از خرید");

        int x = Toolkit.getDefaultToolkit().getScreenSize().width;
        int y = Toolkit.getDefaultToolkit().getScreenSize().height;

        // Each width is a fraction of the screen width. For a screen 1280 pixels wide the widths
        // are mablagh 213, fi 160, tedad 128, name 436, kala_hes 160, noe 30, factdate 106 and
        // factno 98.
        col_mablagh = new TableColumn(0);
        col_mablagh.setPreferredWidth(x / 6);
        col_mablagh.setHeaderValue("مبلغ");
        col_fi = new TableColumn(1);
        col_fi.setPreferredWidth(x / 8 );
        col_fi.setHeaderValue("فی");

        col_tedad = new TableColumn(2);
        col_tedad.setPreferredWidth(x / 10);
        col_tedad.setHeaderValue("تعداد");

        col_saheb_nam = new TableColumn(3);
        col_saheb_nam.setPreferredWidth(x / 3 + 10);
        col_saheb_nam.setHeaderValue("نام کالا ");

        col_kala_hes = new TableColumn(4);
        col_kala_hes.setPreferredWidth(x / 8 );
        col_kala_hes.setHeaderValue("کد کالا");

        col_noe = new TableColumn(5);
        col_noe.setPreferredWidth(30);
        col_noe.setHeaderValue("نوع");
        col_factdate = new TableColumn(6);
        col_factdate.setPreferredWidth(x / 12);
        col_factdate.setHeaderValue("تاریخ");

        col_factno = new TableColumn(7);
        col_factno.setPreferredWidth( x / 13);
        col_factno.setHeaderValue("فاکتور");

      int z = (x - (  x / 6 + x / 8  + x / 10 +
                         x / 3 + 10 +  x / 10 +30
                        + x / 13      + x / 13  )  ); 

        // The dataset columns 0 to 7 are mapped in order. col_saheb_nam sits at index 3 and so
        // shows kala_nam.
        jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]
                {0, 1, 2, 3, 4, 5, 6, 7},
                new TableColumn[]
                {col_mablagh, col_fi, col_tedad, col_saheb_nam,
                col_kala_hes, col_noe, col_factdate,col_factno}));
        // Hides visit_hes, bon_code and bon_name, which are indices 8 to 10 of the select list.
        jdbTable1.setHiddenColumns(new int[]
                {8, 9, 10});
        jdbTable1.removeEditor();
        JLabel tarykh_lable = new JLabel(" ");
        // Each renderer gets its own label, and that one component is reused to paint every cell
        // of its column. kala_hes is centred in the adad25 font.
        col_kala_hes.setCellRenderer(new english_render(tarykh_lable));
        JLabel factno_lable = new JLabel(" ");
        // factno and factdate share the sanRender class but get separate labels. A shared label
        // would let one column's text and colours leak into the other while painting.
        col_factno.setCellRenderer(new sanRender(factno_lable));

        JLabel factd_lable = new JLabel(" ");
        col_factdate.setCellRenderer(new sanRender(factd_lable));

        JLabel noe_lable = new JLabel(" ");
        // The noe column shows the marker text that read_all and read_mandeh_az_ghabl write into
        // noe_factor.
        col_noe.setCellRenderer(new tik_render(noe_lable));

        JTextField saheb_lable = new JTextField(" ");
        // kala_nam is painted with a right-to-left JTextField rather than a JLabel.
        col_saheb_nam.setCellRenderer(new PersianRender(saheb_lable));

        JLabel tedad_lable = new JLabel(" ");
        // tedad, fi and mablagh all go through NumberRender, which formats them with nf.
        col_tedad.setCellRenderer(new NumberRender(tedad_lable));

        JLabel fi_lable = new JLabel(" ");
        col_fi.setCellRenderer(new NumberRender(fi_lable));
        JLabel mablagh_lable = new JLabel(" ");
        col_mablagh.setCellRenderer(new NumberRender(mablagh_lable));
        // The listener moves the cursor itself so that show_tah_jam can adjust the running totals
        // row by row. Each navigation key is consumed so that JTable's own key handling does not
        // move the selection a second time.
        jdbTable1.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent ex) {
            }

            @Override
            public void keyPressed(KeyEvent ex) {
                switch (ex.getKeyCode()) {
                    case KeyEvent.VK_ESCAPE:
                        // Escape closes the dialog through the same path as the window close
                        // button.
                        exit_proc();
                        break;
                    case KeyEvent.VK_PAGE_UP:
                        ex.consume();
                        sww = true;
                        // The loop stops after 17 steps, at row 0, or when prior fails. The
                        // current row's share comes off the totals before the cursor leaves it.
                        for (int j = 1; j <=   line_per_page && sww && qds_kardex.row() > 0; j++) {
                            show_tah_jam(-1);
                            sww = qds_kardex.prior();
                        }
                        lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
                        break;
                    case KeyEvent.VK_PAGE_DOWN:
                        ex.consume();
                        sww = true;
                        // Moves first and then adds the new current row. This mirrors Page Up, so
                        // going 17 rows down and back up returns the totals to their earlier
                        // values.
                        for (int j = 1; j <= line_per_page && sww && qds_kardex.row() < qds_kardex.rowCount() - 1; j++) {
                            sww = qds_kardex.next();
                            show_tah_jam(1);
                        }
                        lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
                        break;

                    case KeyEvent.VK_END:
                        ex.consume();
                        // Resets the totals at the first row and then adds every later row with
                        // the same sign rule as show_tah_jam(1). For example, rows " خ " 10, " ف "
                        // 4 and "ب ف" 2 give -10, then -6, then -8.
                        if (qds_kardex.getRowCount() >= 1) {
                            qds_kardex.first();
                            show_tah_jam(0);
                            qds_kardex.next();
                            // next steps past the last row and inBounds turns false. That is what
                            // ends the walk.
                            while ( qds_kardex.inBounds() ) { 
                                if (qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ") != 0 &&
                                    qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف") != 0  )        {
                                  tot_ted = tot_ted.add(qds_kardex.getBigDecimal("tedad"));
                                  tot_mab = tot_mab.add(qds_kardex.getBigDecimal("mablagh"));
                                   }else {
                                  tot_ted = tot_ted.add(qds_kardex.getBigDecimal("tedad").negate());
                                  tot_mab = tot_mab.add(qds_kardex.getBigDecimal("mablagh").negate());
                                 }        
                              qds_kardex.next();
                            }
                            
                            lbl_jam_ted.setText(nf.format(tot_ted));
                            lbl_jam_mab.setText(nf.format(tot_mab));
                            // The walk leaves the cursor beyond the end. last() places it on the
                            // row that the computed totals now cover.
                            qds_kardex.last();

                            jdbTable1.requestFocus(true);
                        }

                        break;
                    case KeyEvent.VK_HOME:
                        ex.consume();
                        // Home restarts the totals at the first row, with the same reset that
                        // jbInit does.
                        if (qds_kardex.getRowCount() >= 1) {
                            qds_kardex.first();
                            show_tah_jam(0);
                        }
                        lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
                        break;

                    case KeyEvent.VK_UP:
                        ex.consume();
                        // On row 0 there is no earlier row, so the key does nothing and the totals
                        // stay as they are.
                        if (qds_kardex.getRow() == 0) {
                            ex.consume();
                            break;
                        }
                        // The share of the row being left is removed while the cursor is still on
                        // it. Calling prior first would remove the wrong row.
                        show_tah_jam(-1);
                        qds_kardex.prior();
                        lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
                        break;
                    case KeyEvent.VK_DOWN:
                        ex.consume();
                        // On the last row Down does nothing. Otherwise the cursor moves first and
                        // the new row's share is then added.
                        if (qds_kardex.getRow() == qds_kardex.getRowCount() - 1) {
                            ex.consume();
                            break;
                        }
                        qds_kardex.next();
                        lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
                        show_tah_jam(1);
                        break;
                    case KeyEvent.VK_F8:
                        // Passes this dataset and the value 3 to kardex_kala_chap as a modal
                        // dialog. Afterwards the cursor goes back to the first row and the totals
                        // are reset, so they match the cursor wherever it was left.
                        new kardex_kala_chap(null, "", true, qds_kardex, 3);
                        if (qds_kardex.getRowCount() >= 1) {
                            qds_kardex.first();
                            show_tah_jam(0);
                        }

                        break;

                }

            }

            @Override
            public void keyReleased(KeyEvent ex) {
            }

        });
        txt_vorod.setPreferredSize(new Dimension(300, 23));
        txt_vorod.setHorizontalAlignment(SwingConstants.RIGHT);
        txt_vorod.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,
                Color.black, Color.black, Color.black, Color.black));
        txt_vorod.setFont(pub_var.farsi21);
        txt_vorod.setOpaque(true);
        txt_vorod.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_vorod.setForeground(Color.black);
        txt_vorod.setBackground(Color.white);
        txt_khoroj.setPreferredSize(new Dimension(300, 23));
        txt_khoroj.setHorizontalAlignment(SwingConstants.RIGHT);
        txt_khoroj.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,
                Color.black, Color.black, Color.black, Color.black));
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
        // The field's text at this point is a single space, so position 1 is valid. Any caret
        // position beyond the text length would throw IllegalArgumentException.
        txt_mandeh.setCaretPosition(1);
        txt_mandeh.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

        txt_mandeh.setCursor(pub_var.felesh_cursor);
        txt_mandeh.setPreferredSize(new Dimension(200, 28));
        txt_mandeh.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,
                Color.black, Color.black, Color.black, Color.black));

        txt_mandeh.setFont(pub_var.farsi21);
        txt_mandeh.setBackground(Color.orange);
        lbl_mandeh.setFont(pub_var.times_bold16);
        lbl_mandeh.setPreferredSize(new Dimension(100, 23));
        lbl_mandeh.setHorizontalAlignment(SwingConstants.RIGHT);
        x = Toolkit.getDefaultToolkit().getScreenSize().width;
        y = Toolkit.getDefaultToolkit().getScreenSize().height;

        // The panel's height is a seventh of the screen height minus 5. For 1280 by 1024 that
        // gives a panel 1280 wide and 141 high.
        jPanel1.setLayout(new XYLayout(x, y / 7 - 5));
        // XYConstraints takes x, y, width and height, and -1 keeps the preferred height. For 1280
        // by 1024 the in label sits at x 879, y 19, with width 142.
        jPanel1.add(lbl_vorod, new XYConstraints(x * 41 / 60 + 5, y / 50 - 1, x / 9, -1));
        jPanel1.add(lbl_khoroj, new XYConstraints(x * 41 / 60 + 5, y / 20 + 5, x / 9, -1));

        jPanel1.add(txt_vorod, new XYConstraints(x * 35 / 70, y / 50 - 5, x / 5, 30));
        jPanel1.add(txt_khoroj, new XYConstraints(x * 35 / 70, y / 20 + 8, x / 5, 30));
        jPanel1.add(lbl_mandeh, new XYConstraints(x * 35 / 40, y / 35 - 1, x / 10, -1));
        jPanel1.add(txt_mandeh, new XYConstraints(x * 66 / 80, y / 35 - 1, x / 9, -1));

        // The table goes into the viewport so that its header shows above the rows. The vertical
        // scroll bar is always present.
        tableScrollPane1.getViewport().add(jdbTable1);
        tableScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        tableScrollPane1.getViewport().setBackground(Color.BLUE.darker().darker());
        jPanel1.setBackground(Color.LIGHT_GRAY);
        jPanel2.setBackground(Color.LIGHT_GRAY);
        // lbl_jam_mab and lbl_jam_ted show tot_mab and tot_ted as formatted by show_tah_jam.
        lbl_jam_mab.setOpaque(true);
        lbl_jam_mab.setFont(pub_var.adad25.deriveFont((float) 23.0));
        lbl_jam_mab.setPreferredSize(new Dimension(400, 30));
        lbl_jam_mab.setForeground(Color.BLACK);
        lbl_jam_mab.setBackground(Color.ORANGE.darker());
        lbl_jam_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        lbl_jam_mab.setHorizontalAlignment(SwingConstants.RIGHT);
        lbl_jam_ted.setOpaque(true);
        lbl_jam_ted.setFont(pub_var.adad25.deriveFont((float) 23.0));
        lbl_jam_ted.setPreferredSize(new Dimension(400, 30));
        lbl_jam_ted.setForeground(Color.BLACK);
        lbl_jam_ted.setBackground(Color.orange.darker());
        lbl_jam_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

        lbl_jam_ted.setHorizontalAlignment(SwingConstants.RIGHT);
        vaziat.setFont(pub_var.times_plain23);
        vaziat.setForeground(Color.BLACK);
        vaziat.setHorizontalAlignment(SwingConstants.RIGHT);
        lbl_name_bongah.setOpaque(true);
        lbl_name_bongah.setFont(pub_var.adad25.deriveFont((float) 21.0));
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
        JLabel jbl1 = new JLabel(" Esc = بازگشت "),
                jbl2 = new JLabel(" Insert = تیک ");
        jbl1.setFont(pub_var.times_bold16);
        jbl2.setFont(pub_var.times_bold16);
        jbl1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        jbl2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        x = Toolkit.getDefaultToolkit().getScreenSize().width;
        y = Toolkit.getDefaultToolkit().getScreenSize().height;

        // The bottom panel is y/20 + 9 high, which is 60 for a screen 1024 pixels high.
        jPanel2.setLayout(new XYLayout(x, y / 20 + 9));

        jPanel2.add(lbl_jam_mab, new XYConstraints(x * 3 / 100 - 2, y / 90 - 5, x / 6 - 2, -1));
        jPanel2.add(lbl_jam_ted, new XYConstraints(x * 30 / 100 + 2, y / 90 - 5, x / 8, -1));
        jPanel2.add(vaziat, new XYConstraints(x * 40 / 100 + 2, y / 90 - 5, x / 8, -1));

        // The warehouse name and its caption are shown only when pub_var.multy_anbar is set. In
        // the same mode, cond_anb filters the queries by BON_CODE.
        if (pub_var.multy_anbar) {
            jPanel2.add(lbl_name_bongah, new XYConstraints(x * 74 / 100, y / 90 - 5, x / 6, -1));
            jPanel2.add(lbl_name, new XYConstraints(x * 91 / 100, y / 90 - 5, x / 16, -1));
        }
        // Final placement: the totals of in, out and balance at the top, the table in the centre,
        // and the running totals and warehouse name at the bottom.
        getContentPane().add(jPanel1, BorderLayout.NORTH);
        getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        this.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                // Closing the window goes through exit_proc, the same path as the Escape key.
                exit_proc();
            }

            @Override
            public void windowActivated(WindowEvent e) {
                // Gives focus back to the table whenever the dialog is activated, so that
                // navigation keys reach the key listener and not some other component.
                jdbTable1.requestFocus(true);
            }
        });
        // Sorting by header click rebuilds the columns, so restore the custom layout
        jdbTable1.getTableHeader().addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]
                        {0, 1, 2, 3, 4, 5, 6, 7},
                        new TableColumn[]
                        {col_mablagh, col_fi, col_tedad, col_saheb_nam,
                        col_kala_hes, col_noe, col_factdate,col_factno}));
                jdbTable1.setHiddenColumns(new int[]
                        {8, 9, 10});

            }
        }
        );
        jdbTable1.setOpaque(true);
        tableScrollPane1.setOpaque(true);
        jPanel1.setOpaque(true);
        jPanel2.setOpaque(true);

        txt_mandeh.setOpaque(true);
    }

    /**
     * Walks every row from the first and sorts its tedad into in or out by its marker. It then
     * writes both sums and their difference into the three text fields. The cursor is left on the
     * last row.
     */
    void calcul_mandeh() {
        java.math.BigDecimal kol_vorod = new BigDecimal(0),
                kol_khoroj = new BigDecimal(0);
        qds_kardex.first();
        boolean sw = true;
        // With no rows the loop is skipped, and all three fields show 0.
        if (qds_kardex.rowCount() == 0) {
            sw = false;
        }
        while (sw) {
            // Rows whose trimmed marker is "خ" or "ب ف" count as in, and every other marker, " ف "
            // and "ب خ" included, counts as out. The opening row follows the same rule by the
            // marker it was given.
            if (qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ") != 0 &&
                    qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("ب ف") != 0) {
                kol_khoroj = kol_khoroj.add(qds_kardex.getBigDecimal("tedad"));
            } else {
                kol_vorod = kol_vorod.add(qds_kardex.getBigDecimal("tedad"));
            }
            // next returns false on the last row. That ends the loop and leaves the cursor there,
            // so the caller must move it back.
            sw = qds_kardex.next();
        }
        txt_vorod.setText(nf.format(kol_vorod));
        txt_khoroj.setText(nf.format(kol_khoroj));
        // Only the size of the balance is shown. In 30 and out 45 gives 15, and in 45 and out 30
        // also gives 15, so the direction is not displayed.
        txt_mandeh.setText(nf.format(kol_vorod.add(kol_khoroj.negate()).abs()));
        jdbTable1.requestFocus(true);
    }

    // Updates the running totals: -1 before moving back, 0 resets at the current row, 1 after moving forward
    public void show_tah_jam(int kodom) {
        // The totals cover the first row through the current row. Case -1 removes the current
        // row's share, case 0 restarts from the current row, and case 1 adds the current row. Any
        // other value changes nothing but still refreshes the labels. For example, with " خ " 10
        // first and " ف " 4 second: the reset gives -10, moving down gives -6, and moving up gives
        // -10 again.
        switch (kodom) {
          // Called while the cursor is still on the row being left. The signs here are the
          // opposite of case 1, so this undoes exactly what case 1 added for this row.
          case  -1:
            if ( qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ") == 0 ||
               qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("ب ف") == 0  )     {
              tot_ted = tot_ted.add(qds_kardex.getBigDecimal("tedad"));
              tot_mab = tot_mab.add(qds_kardex.getBigDecimal("mablagh"));
               } else{
              tot_ted = tot_ted.add(qds_kardex.getBigDecimal("tedad").negate());
              tot_mab = tot_mab.add(qds_kardex.getBigDecimal("mablagh").negate());
             }    
            break;
        // Drops any earlier totals, so this case is safe to call after any cursor jump, such as
        // Home, End or returning from printing.
        case 0:
            tot_ted = new BigDecimal(0);
            tot_mab = new BigDecimal(0);
            if ( qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ") != 0 &&
               qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("ب ف") != 0  )     {
              tot_ted = tot_ted.add(qds_kardex.getBigDecimal("tedad"));
              tot_mab = tot_mab.add(qds_kardex.getBigDecimal("mablagh"));
               } else{
              tot_ted = tot_ted.add(qds_kardex.getBigDecimal("tedad").negate());
              tot_mab = tot_mab.add(qds_kardex.getBigDecimal("mablagh").negate());
             }    
            break;
          // Called after the cursor has moved onto the new row. It uses the same sign rule as case
          // 0 but adds to the existing totals.
          case  1:
            if ( qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ") != 0 &&
               qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("ب ف") != 0  )     {
              tot_ted = tot_ted.add(qds_kardex.getBigDecimal("tedad"));
              tot_mab = tot_mab.add(qds_kardex.getBigDecimal("mablagh"));
               } else{
              tot_ted = tot_ted.add(qds_kardex.getBigDecimal("tedad").negate());
              tot_mab = tot_mab.add(qds_kardex.getBigDecimal("mablagh").negate());
             }    
            break;
      
        }
        // Both labels are refreshed whatever the case, and the focus goes back to the table so the
        // next key still reaches the listener.
        lbl_jam_ted.setText(nf.format(tot_ted));
        lbl_jam_mab.setText(nf.format(tot_mab));
        jdbTable1.requestFocus(true);
    }

    /**
     * Positions are 1-based, and tol is a length. For example, substr("1234-5678", 6, 4) gives
     * "5678". A beg below 1 or a beg + tol - 1 past the end throws
     * StringIndexOutOfBoundsException.
     */
    static String substr(String in, int beg, int tol) {
        return in.substring(beg - 1, beg + tol - 1);
    }

    /**
     * cancel drops any row still being edited or inserted in qds_kardex before the dialog goes
     * away. System.gc only requests a collection.
     */
    public void exit_proc() {
        qds_kardex.cancel();

        last_frm.getContentPane().removeAll();
        dispose();
        System.gc();
    }

    /**
     * Paints kala_nam cells with one shared right-to-left text field. The font is chosen once,
     * from the screen width in pub_var.Scr_Size: screens wider than 1024 pixels get farsi21 at 23
     * points, and others get times_plain18.
     */
    public class PersianRender implements TableCellRenderer {

        JTextField n_lable;

        public PersianRender(JTextField in_lable) {
            n_lable = in_lable;
            if (pub_var.Scr_Size.width > 1024) {
                n_lable.setFont(pub_var.farsi21.deriveFont((float) 23.0));
            } else {
                n_lable.setFont(pub_var.times_plain18);
            }

            n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            n_lable.setBorder(BorderFactory.createBevelBorder(-1,
                    pub_var.sefid, pub_var.sefid, pub_var.sefid, pub_var.sefid));
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected,
                boolean hasFocus, int row, int column) {
            // A null value is shown as a run of spaces rather than the text "null".
            if (val != null && val.toString() != null) {
                n_lable.setText(val.toString());
            } else {
                n_lable.setText("          ");
            }
            // Selected rows get pub_var.abi_brith behind white text, with or without focus. Focus
            // only decides whether colno is updated. Unselected rows use the dialog's dark blue.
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
     * Centred renderer for kala_hes. A null value shows as "  /  /  ".
     */
    public class english_render implements TableCellRenderer {

        JLabel e_lable;

        public english_render(JLabel en_lable) {
            e_lable = en_lable;
            e_lable.setOpaque(true);
            e_lable.setFont(pub_var.adad25);
            e_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected,
                boolean hasFocus, int row, int column) {
            if (val != null && val.toString() != null) {
                e_lable.setText(val.toString());
            } else {
                e_lable.setText("  /  /  ");
            }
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
     * Centred renderer for the noe column in times_bold16. A null value shows as a single space.
     */
    public class tik_render implements TableCellRenderer {

        JLabel t_lable;

        public tik_render(JLabel en_lable) {
            t_lable = en_lable;
            t_lable.setOpaque(true);
            t_lable.setFont(pub_var.times_bold16);
            t_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected,
                boolean hasFocus, int row, int column) {
            if (val != null && val.toString() != null) {
                t_lable.setText(val.toString());
            } else {
                t_lable.setText(" ");
            }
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
     * Right-aligned renderer that formats numbers through nf. Every cell is parsed as a double and
     * formatted again, so "1500.0000" is shown as "1,500" in an English locale.
     */
    public class NumberRender implements TableCellRenderer {

        JLabel d_lable;

        public NumberRender(JLabel in_lable) {
            d_lable = in_lable;
            d_lable.setOpaque(true);
            d_lable.setFont(pub_var.adad25);
            d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected,
                boolean hasFocus, int row, int column) {
            if (val != null && val.toString() != null) {
                d_lable.setText(val.toString());
            } else {
                d_lable.setText("          ");
            }
            // The blank text used for null skips formatting. Any other text that is not a number
            // makes Double.valueOf throw NumberFormatException while the cell is painted.
            if (d_lable.getText().trim().length() != 0) {
                d_lable.setText(nf.format(Double.valueOf(d_lable.getText())));
             
            }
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
                d_lable.setForeground(Color.WHITE);
                d_lable.setBackground(abi);
            }
            return d_lable;
        }
    }


    /**
     * Right-aligned renderer in adad23 for factno and factdate. The text is shown unchanged, and a
     * null value becomes spaces.
     */
    public class sanRender implements TableCellRenderer {

        JLabel s_lable;

        public sanRender(JLabel in_lable) {
            s_lable = in_lable;
            s_lable.setOpaque(true);
            s_lable.setFont(pub_var.adad23);
            s_lable.setHorizontalAlignment(SwingConstants.RIGHT);
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected,
                boolean hasFocus, int row, int column) {
            if (val != null && val.toString() != null) {
                s_lable.setText(val.toString());
            } else {
                s_lable.setText("          ");
            }
            if (s_lable.getText().trim().length() != 0) {
                s_lable.setText(s_lable.getText());
            }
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
     * Sums tedad and mablagh for the code in the four tables for dates before pub_var.rcvd. It
     * adds kharid and bforosh and subtracts bkharid and forosh, then inserts one opening row
     * holding the size of the result.
     */
    void read_mandeh_az_ghabl() {
        String cond = "";
        String cond_anb = " ";
        // In multi-warehouse mode with a nonzero pub_var.temp_int, every query gets a filter such
        // as " AND BON_CODE=5 ". Otherwise cond_anb is a single space and adds nothing.
        if (pub_var.multy_anbar) {
            if (pub_var.temp_int != 0) {
                cond_anb = " AND BON_CODE=" + pub_var.temp_int + " ";
            }
        }
        java.math.BigDecimal
                ted_ghabl = new BigDecimal(0),
                mab_ghabl = new BigDecimal(0);

        try {
            // Only three code combinations build a query: kol alone matches the first four
            // characters of visit_hes, kol with moin also matches characters 6 to 9, and all three
            // match visit_hes exactly. Any other combination leaves cond as it was, and in this
            // first block that is the empty string.
            if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0) {
                cond = "select  sum(tedad) ,sum(mablagh) from kharid where" +
                        " substring(visit_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "' AND " +
                        "      FACTDATE< '" + pub_var.rcvd + "'" + cond_anb;
            }
            if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0) {
                cond = "select  sum(tedad) ,sum(mablagh) from kharid where" +
                        " substring(visit_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "' AND " +
                        "      substring(visit_hes FROM 6  FOR 4)='" + substr(cod, 6, 4) + "' AND " +

                        "      FACTDATE< '" + pub_var.rcvd + "'" + cond_anb;
            }
            if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0) {
                cond = "select  sum(tedad) ,sum(mablagh) from kharid where" +
                        " visit_hes = '" + cod.toString() + "' AND FACTDATE< '" + pub_var.rcvd + "'" + cond_anb;
            }
            // Each aggregate query returns one row. The row id is set from its first column before
            // the sums are read by position: 0 is tedad and 1 is mablagh.
            pub_var.query(qds_temp, cond);
            qds_temp.open();
            qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(), true);
            if (qds_temp.getRowCount() >= 1) {
                ted_ghabl = ted_ghabl.add(qds_temp.getBigDecimal(0));
                mab_ghabl = mab_ghabl.add(qds_temp.getBigDecimal(1));
            }

            qds_temp.close();
            if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0) {
                cond = "select  sum(tedad) ,sum(mablagh) from bkharid where" +
                        " substring(visit_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "' AND " +
                        "      FACTDATE< '" + pub_var.rcvd + "'" + cond_anb;
            }
            if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0) {
                cond = "select  sum(tedad) ,sum(mablagh) from bkharid where" +
                        " substring(visit_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "' AND " +
                        "      substring(visit_hes FROM 6  FOR 4)='" + substr(cod, 6, 4) + "' AND " +

                        "      FACTDATE< '" + pub_var.rcvd + "'" + cond_anb;
            }
            if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0) {
                cond = "select  sum(tedad) ,sum(mablagh) from bkharid where" +
                        " visit_hes = '" + cod.toString() + "' AND FACTDATE< '" + pub_var.rcvd + "'" + cond_anb;
            }
            pub_var.query(qds_temp, cond);
            qds_temp.open();
            qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(), true);
            if (qds_temp.getRowCount() >= 1) {
                // bkharid reduces the opening quantity and amount.
                ted_ghabl = ted_ghabl.add((qds_temp.getBigDecimal(0)).negate());
                mab_ghabl = mab_ghabl.add((qds_temp.getBigDecimal(1)).negate());
            }

            qds_temp.close();
            if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0) {
                cond = "select  sum(tedad) ,sum(mablagh) from forosh where" +
                        " substring(visit_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "' AND " +
                        "      FACTDATE< '" + pub_var.rcvd + "'" + cond_anb;
            }
            if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0) {
                cond = "select  sum(tedad) ,sum(mablagh) from forosh where" +
                        " substring(visit_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "' AND " +
                        "      substring(visit_hes FROM 6  FOR 4)='" + substr(cod, 6, 4) + "' AND " +

                        "      FACTDATE< '" + pub_var.rcvd + "'" + cond_anb;
            }
            if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0) {
                cond = "select  sum(tedad) ,sum(mablagh) from forosh where" +
                        " visit_hes = '" + cod.toString() + "' AND FACTDATE< '" + pub_var.rcvd + "'" + cond_anb;
            }
            pub_var.query(qds_temp, cond);
            qds_temp.open();
            qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(), true);
            if (qds_temp.getRowCount() >= 1) {
                // forosh also reduces the opening quantity and amount.
                ted_ghabl = ted_ghabl.add(qds_temp.getBigDecimal(0).negate());
                mab_ghabl = mab_ghabl.add(qds_temp.getBigDecimal(1).negate());
            }

            qds_temp.close();
            if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0) {
                cond = "select  sum(tedad) ,sum(mablagh) from bforosh where" +
                        " substring(visit_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "' AND " +
                        "      FACTDATE< '" + pub_var.rcvd + "'" + cond_anb;
            }
            if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0) {
                cond = "select  sum(tedad) ,sum(mablagh) from bforosh where" +
                        " substring(visit_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "' AND " +
                        "      substring(visit_hes FROM 6  FOR 4)='" + substr(cod, 6, 4) + "' AND " +

                        "      FACTDATE< '" + pub_var.rcvd + "'" + cond_anb;
            }
            if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0) {
                cond = "select  sum(tedad) ,sum(mablagh) from bforosh where" +
                        " visit_hes = '" + cod.toString() + "' AND FACTDATE< '" + pub_var.rcvd + "'" + cond_anb;
            }
            pub_var.query(qds_temp, cond);
            qds_temp.open();
            qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(), true);
            if (qds_temp.getRowCount() >= 1) {
                // bforosh increases the opening quantity and amount.
                ted_ghabl = ted_ghabl.add(qds_temp.getBigDecimal(0));
                mab_ghabl = mab_ghabl.add(qds_temp.getBigDecimal(1));
            }

            qds_temp.close();
            // The row is added only for a nonzero quantity. Kharid 100, bkharid 10, forosh 70 and
            // bforosh 5 give 25, which becomes a " خ " row of 25. A quantity of -15 becomes a " ف
            // " row of 15. A zero quantity adds no row, even if the amount is not zero.
            if (ted_ghabl.doubleValue() != 0) {
                qds_kardex.insertRow(false);
                qds_kardex.setString("factdate", "        ");
                qds_kardex.setString("kala_nam", "مانده قبل");

                // Quantity and amount are stored as absolute values, so the marker alone carries
                // the sign. calcul_mandeh and show_tah_jam read the sign back from it.
                if (ted_ghabl.signum() >= 0) {
                    qds_kardex.setString("noe_factor", " خ ");
                } else {
                    qds_kardex.setString("noe_factor", " ف ");
                }
                qds_kardex.setBigDecimal("mablagh", mab_ghabl.abs());
                qds_kardex.setBigDecimal("tedad", ted_ghabl.abs());
            }

        } catch (Exception ex) {
            // Any exception in the four queries lands here. The user sees one message, and no
            // opening row is added.
            JOptionPane.showMessageDialog(null, "اشکال در خواندن مانده از قبل");
        }

    }



  /**
   * Runs the same code filter over kharid, forosh, bkharid and bforosh for dates from pub_var.rcvd
   * to pub_var.wrtd. It appends one qds_kardex row for each source row. Each table has its own
   * try, so a failing table shows a message naming it and the remaining tables are still read.
   */
  void read_all() {
        String cond = "";
        boolean sw=true;
        String cond_anb = " ";
       int az=0, ta=0;
        String tkala_hes = "";
        String tbon_name = "";
         BigDecimal tted =BigDecimal.ZERO ;
         BigDecimal tmab =BigDecimal.ZERO ;
        code_pars cp = new code_pars();
        // az and ta are the two arguments given to pub_var.substr for cutting kala_hes: (1, 10)
        // when riz_or_not is false, and (1, 14) otherwise.
        if (riz_or_not==false){
            az=1; ta=10;
        }else {
            az=1; ta=14;
       }

        if (pub_var.multy_anbar) {
            if (pub_var.temp_int != 0) {
                cond_anb = " AND BON_CODE=" + pub_var.temp_int + " ";
            }
        }
        try {
            // For this table the kol-plus-moin case compares the first ten characters of visit_hes
            // with the first ten of cod. The other three tables compare characters 1 to 4 and 6 to
            // 9 separately.
            if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0) {
                cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh" +
                        "  ,visit_hes,kala_hes,bon_code,bon_name " +
                        " from kharid where " +
                        "  substring(visit_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "' AND " +
                        "        FACTDATE>= '" + pub_var.rcvd +
                        "' AND FACTDATE<= '" + pub_var.wrtd + "'" + cond_anb +
                         "  order by kala_hes";
            }
            if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0) {
                cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh" +
                        "  ,visit_hes,kala_hes,bon_code,bon_name " +
                        " from kharid where " +
                        "  substring(visit_hes FROM 1  FOR 10)='" + substr(cod, 1, 10) + "' AND " +
                        "        FACTDATE>= '" + pub_var.rcvd +
                        "' AND FACTDATE<= '" + pub_var.wrtd + "'" + cond_anb +
                         "  order by kala_hes";
            }
            if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0) {
                cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh" +
                        "  ,visit_hes,kala_hes,bon_code,bon_name " +
                        " from kharid where " +
                        "  visit_hes = '" + cod.toString() +
                        "' AND " +
                        "        FACTDATE>= '" + pub_var.rcvd +
                        "' AND FACTDATE<= '" + pub_var.wrtd + "'" + cond_anb +
                         "  order by kala_hes";
            }
            pub_var.query(qds_temp, cond);
                tkala_hes = "";
                tted = BigDecimal.ZERO;
                tmab = BigDecimal.ZERO;
            qds_temp.open();
            qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(), true);
            // No grouping happens here. Every source row, although ordered by kala_hes, becomes
            // its own row in qds_kardex.
            while (qds_temp.inBounds()) {
                // The wait dialog's title shows the code of the row being read, as a sign that
                // loading is moving on.
                if (pw != null) {
                    pw.setTitle(qds_temp.getString("kala_hes") );
                    pw.update(pw.getGraphics());
                }
                // In the shorter mode "0   " is appended to the cut code before it is stored and
                // passed to cod_to_name.
                if (ta == 14) {
                    tkala_hes =pub_var.substr(qds_temp.getString("kala_hes"), az, ta);
                }  else {
                   tkala_hes = pub_var.substr(qds_temp.getString("kala_hes"), az, ta) + "0   ";
                  }
                    tbon_name = qds_temp.getString("bon_name");
                    tted = qds_temp.getBigDecimal("tedad");
                    tmab = qds_temp.getBigDecimal("mablagh");
                    // kala_nam is taken from pub_var.name_hesab right after cp.cod_to_name is
                    // given this row's cut code.
                    cp.cod_to_name(tkala_hes);
                    qds_kardex.insertRow(false);
                    // In the shorter mode, factno is 0 and factdate is "  /  /  ". In the other
                    // mode they are copied from the source row.
                    qds_kardex.setInt("factno",(riz_or_not == false ? 0 : qds_temp.getInt("factno")) );
                    qds_kardex.setString("bon_name", tbon_name);
                    qds_kardex.setString("factdate", (riz_or_not == false ? "  /  /  " : qds_temp.getString("factdate")) );
                    qds_kardex.setString("kala_nam", pub_var.name_hesab);
                    qds_kardex.setString("kala_hes", tkala_hes);
                    // visit_hes is set to the dialog's own code rather than copied from the source
                    // row.
                    qds_kardex.setString("visit_hes", cod);
                    // Rows from kharid get the marker " خ ", with spaces. The trim in every
                    // comparison lets them match "خ".
                    qds_kardex.setString("noe_factor", " خ ");
                    qds_kardex.setBigDecimal("tedad", tted);
                    // The unit price is amount divided by quantity, done in float. With mablagh
                    // 1500 and tedad 12, fi is 125. A zero quantity gives fi 0.
                    if (tted.signum()!=0){
                      qds_kardex.setBigDecimal("fi", new BigDecimal (tmab.floatValue()/tted.floatValue())  ); 
                    }else {
                        qds_kardex.setBigDecimal("fi", BigDecimal.ZERO  );
                    }
                    qds_kardex.setBigDecimal("mablagh", tmab);

                qds_temp.next();
            }
            qds_temp.close();
        } catch (Exception ex7) {
            // The message starts with the table name. Rows already inserted from this table stay
            // in qds_kardex.
            JOptionPane.showMessageDialog(null, "kharid --- >  " + ex7.getMessage());
        }
        try {
            if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0) {
                cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh" +
                        "  ,visit_hes,kala_hes,bon_code,bon_name " +
                        " from forosh where " +
                        "  substring(visit_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "' AND " +
                        "        FACTDATE>= '" + pub_var.rcvd +
                        "' AND FACTDATE<= '" + pub_var.wrtd + "'" + cond_anb +
                         "  order by kala_hes";
            }
            if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0) {
                cond = "select factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh" +
                        "  ,visit_hes,kala_hes,bon_code,bon_name " +
                        " from forosh where " +
                        " substring(visit_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "' AND " +
                        "       substring(visit_hes FROM 6  FOR 4)='" + substr(cod, 6, 4) + "' AND " +

                        "       FACTDATE>= '" + pub_var.rcvd +
                        "' AND FACTDATE<= '" + pub_var.wrtd + "'" + cond_anb +
                         "  order by kala_hes";
            }

            if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0) {
                cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh" +
                        "  ,visit_hes,kala_hes,bon_code,bon_name " +
                        " from forosh where " +
                        "  visit_hes = '" + cod.toString() +
                        "' AND " +
                        "        FACTDATE>= '" + pub_var.rcvd +
                        "' AND FACTDATE<= '" + pub_var.wrtd + "'" + cond_anb +
                         "  order by kala_hes";
            }

            pub_var.query(qds_temp, cond);
            qds_temp.open();
            qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(), true);
                tkala_hes = "";
                tted = BigDecimal.ZERO;
                tmab = BigDecimal.ZERO;
            while (qds_temp.inBounds()) {
                if (pw != null) {
                    // The "a" suffix on the title is the only thing that tells forosh rows apart
                    // from kharid rows on the wait dialog.
                    pw.setTitle(qds_temp.getString("kala_hes") + "a");
                    pw.update(pw.getGraphics());
                }

                     if (ta == 14) {
                    tkala_hes =pub_var.substr(qds_temp.getString("kala_hes"), az, ta);
                }  else {
                   tkala_hes = pub_var.substr(qds_temp.getString("kala_hes"), az, ta) + "0   ";
                  }
                    tbon_name = qds_temp.getString("bon_name");
                    tted = qds_temp.getBigDecimal("tedad");
                    tmab = qds_temp.getBigDecimal("mablagh");
                    cp.cod_to_name(tkala_hes);
                    qds_kardex.insertRow(false);
                    qds_kardex.setInt("factno", (riz_or_not == false ? 0 : qds_temp.getInt("factno")) );
                    qds_kardex.setString("bon_name", tbon_name);
                    qds_kardex.setString("factdate", (riz_or_not == false ? "  /  /  " : qds_temp.getString("factdate")) );
                    qds_kardex.setString("kala_nam", pub_var.name_hesab);
                    qds_kardex.setString("kala_hes", tkala_hes);
                    qds_kardex.setString("visit_hes", cod);
                    // " ف " is neither "خ" nor "ب ف", so these rows count as out in calcul_mandeh
                    // and as positive in the running totals.
                    qds_kardex.setString("noe_factor", " ف ");
                    qds_kardex.setBigDecimal("tedad", tted);
                    if (tted.signum()!=0){
                      // The division runs in float, and new BigDecimal takes that float's exact
                      // binary value. Amount 10 over quantity 3 is stored as about
                      // 3.3333332538604736.
                      qds_kardex.setBigDecimal("fi", new BigDecimal (tmab.floatValue()/tted.floatValue()) ); 
                    }else {
                        qds_kardex.setBigDecimal("fi", BigDecimal.ZERO  );
                    }
                    qds_kardex.setBigDecimal("mablagh", tmab);

                qds_temp.next();
            }
            qds_temp.close();
        } catch (Exception ex7) {
            // A forosh failure still lets bkharid and bforosh be read.
            JOptionPane.showMessageDialog(null, "forosh --- >  " + ex7.getMessage());
        }
        try {
            if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0) {
                cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh" +
                        "  ,visit_hes,kala_hes,bon_code,bon_name " +
                        " from bkharid where " +
                        "  substring(visit_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "' AND " +
                        "        FACTDATE>= '" + pub_var.rcvd +
                        "' AND FACTDATE<= '" + pub_var.wrtd + "'" + cond_anb +
                         "  order by kala_hes";
            }
            if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0) {
                cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh" +
                        "  ,visit_hes,kala_hes,bon_code,bon_name " +
                        " from bkharid where " +
                        "substring(visit_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "' AND " +
                        "      substring(visit_hes FROM 6  FOR 4)='" + substr(cod, 6, 4) + "' AND " +

                        "      FACTDATE>= '" + pub_var.rcvd +
                        "' AND FACTDATE<= '" + pub_var.wrtd + "'" + cond_anb +
                         "  order by kala_hes";
            }

            if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0) {
                cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh" +
                        "  ,visit_hes,kala_hes,bon_code,bon_name " +
                        " from bkharid where " +
                        "  visit_hes = '" + cod.toString() +
                        "' AND " +
                        "        FACTDATE>= '" + pub_var.rcvd +
                        "' AND FACTDATE<= '" + pub_var.wrtd + "'" + cond_anb +
                         "  order by kala_hes";
            }
            pub_var.query(qds_temp, cond);
            qds_temp.open();
            qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(), true);
                tkala_hes = "";
                tted = BigDecimal.ZERO;
                tmab = BigDecimal.ZERO;
            while (qds_temp.inBounds()) {
                if (pw != null) {
                    pw.setTitle(qds_temp.getString("kala_hes"));
                    pw.update(pw.getGraphics());
                }

               if (ta == 14) {
                    tkala_hes =pub_var.substr(qds_temp.getString("kala_hes"), az, ta);
                }  else {
                   tkala_hes = pub_var.substr(qds_temp.getString("kala_hes"), az, ta) + "0   ";
                  }
                    tbon_name = qds_temp.getString("bon_name");
                    tted = qds_temp.getBigDecimal("tedad");
                    tmab = qds_temp.getBigDecimal("mablagh");
             tkala_hes =tkala_hes+ (riz_or_not == false ? "0   "  :"");
                    cp.cod_to_name(tkala_hes);
                    qds_kardex.insertRow(false);
                    qds_kardex.setInt("factno", (riz_or_not == false ? 0 : qds_temp.getInt("factno")) );
                    qds_kardex.setString("bon_name", tbon_name);
                    qds_kardex.setString("factdate", (riz_or_not == false ? "  /  /  " : qds_temp.getString("factdate")) );
                    qds_kardex.setString("kala_nam", pub_var.name_hesab);
                    qds_kardex.setString("kala_hes", tkala_hes);
                    qds_kardex.setString("visit_hes", cod);
                    // "ب خ" is neither "خ" nor "ب ف", so bkharid rows count as out, just like
                    // forosh rows.
                    qds_kardex.setString("noe_factor", "ب خ");
                    qds_kardex.setBigDecimal("tedad", tted);
                    if (tted.signum()!=0){
                      qds_kardex.setBigDecimal("fi", new BigDecimal (tmab.floatValue()/tted.floatValue()) ); 
                    }else {
                        qds_kardex.setBigDecimal("fi", BigDecimal.ZERO  );
                    }
                    qds_kardex.setBigDecimal("mablagh", tmab);
                    
            qds_temp.next();
            }
            qds_temp.close();
        } catch (Exception ex7) {
            // A bkharid failure still lets bforosh be read.
            JOptionPane.showMessageDialog(null, "bar kharid --- >  " + ex7.getMessage());
        }

        try {
            if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0) {
                cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh" +
                        "  ,visit_hes,kala_hes,bon_code,bon_name " +
                        " from bforosh where " +
                        "  substring(visit_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "' AND " +
                        "        FACTDATE>= '" + pub_var.rcvd +
                        "' AND FACTDATE<= '" + pub_var.wrtd + "'" + cond_anb +
                         "  order by kala_hes";
            }
            if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0) {
                cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh" +
                        "  ,visit_hes,kala_hes,bon_code,bon_name " +
                        " from bforosh where " +
                        "substring(visit_hes FROM 1  FOR 4)='" + substr(cod, 1, 4) + "' AND " +
                        "      substring(visit_hes FROM 6  FOR 4)='" + substr(cod, 6, 4) + "' AND " +

                        "      FACTDATE>= '" + pub_var.rcvd +
                        "' AND FACTDATE<= '" + pub_var.wrtd + "'" + cond_anb +
                         "  order by kala_hes";
            }

            if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0) {
                cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh" +
                        "  ,visit_hes,kala_hes,bon_code,bon_name " +
                        " from bforosh where " +
                        " visit_hes = '" + cod.toString() +
                        "' AND " +
                        "       FACTDATE>= '" + pub_var.rcvd +
                        "' AND FACTDATE<= '" + pub_var.wrtd + "'" + cond_anb +
                         "  order by kala_hes";
            }
            pub_var.query(qds_temp, cond);
            qds_temp.open();
            qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(), true);
                tkala_hes = "";
                tted = BigDecimal.ZERO;
                tmab = BigDecimal.ZERO;
            while (qds_temp.inBounds()) {
                if (pw != null) {
                    pw.setTitle(qds_temp.getString("kala_hes"));
                    pw.update(pw.getGraphics());
                }

                       if (ta == 14) {
                    tkala_hes =pub_var.substr(qds_temp.getString("kala_hes"), az, ta);
                }  else {
                   tkala_hes = pub_var.substr(qds_temp.getString("kala_hes"), az, ta) + "0   ";
                  }
                    tbon_name = qds_temp.getString("bon_name");
                    tted = qds_temp.getBigDecimal("tedad");
                    tmab = qds_temp.getBigDecimal("mablagh");
             tkala_hes =tkala_hes+ (riz_or_not == false ? "0   "  :"");
                    cp.cod_to_name(tkala_hes);
                    qds_kardex.insertRow(false);
                    qds_kardex.setInt("factno", (riz_or_not == false ? 0 : qds_temp.getInt("factno")) );
                    qds_kardex.setString("bon_name", tbon_name);
                    qds_kardex.setString("factdate", (riz_or_not == false ? "  /  /  " : qds_temp.getString("factdate")) );
                    qds_kardex.setString("kala_nam", pub_var.name_hesab);
                    qds_kardex.setString("kala_hes", tkala_hes);
                    qds_kardex.setString("visit_hes", cod);
                    // "ب ف" counts as in for calcul_mandeh and as negative in the running totals,
                    // the same as kharid rows.
                    qds_kardex.setString("noe_factor", "ب ف");
                    qds_kardex.setBigDecimal("tedad", tted);
                    if (tted.signum()!=0){
                      qds_kardex.setBigDecimal("fi", new BigDecimal (tmab.floatValue()/tted.floatValue()) ); 
                    }else {
                        qds_kardex.setBigDecimal("fi", BigDecimal.ZERO  );
                    }
                    qds_kardex.setBigDecimal("mablagh", tmab);

                qds_temp.next();
            }
            qds_temp.close();
        } catch (Exception ex7) {
            // This is the last block, so a failure here only loses bforosh rows. Rows from the
            // earlier tables remain.
            JOptionPane.showMessageDialog(null, "bar forosh --- >  " + ex7.getMessage());
        }

   }

 }
