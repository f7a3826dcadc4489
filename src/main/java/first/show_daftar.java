/*
 * Shows the ledger of one account as a read-only table. read_daftar fills qds_daf, an in-memory
 * buffer built from an empty asnad query. hesab_jam then stores the running debit and credit sums
 * by row position. The balance column's renderer and the bottom labels (show_tah_jam) read those
 * arrays for the current or painted row, so they must be built after the buffer is filled. Keys
 * move the cursor, tick rows in asnad, search descriptions, print or export. The account, period
 * and tick filter come from pub_var, which is also written back.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;
import date_tools.get_ras_daftar;
import date_tools.get_string;
import date_tools.help_key_daftar;
import date_tools.show_excell_daftar;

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
import java.util.HashSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import teltevia.chap_daftar;
import teltevia.daftar;

import variables.pub_var;

/**
 * Ledger (daftar) of one account. The account comes in pub_var.kol_cod, moin_cod and taf_cod
 * (a kol or moin account shows the rows of all accounts under it), the period in pub_var.rcvd and
 * pub_var.wrtd, and the tick filter in pub_var.tik_no_tik (0 all, 1 unticked, 2 ticked). Rows dated
 * before the period are summed into one opening row ("مانده قبل"). qds_hazf, when not null, holds
 * hesabno values whose rows in the period are left out (the trial balances pass the detail
 * accounts whose period turnover nets to zero).
 */
public class show_daftar extends JDialog {

    /**
     * Number of rows PageUp and PageDown step over; the step stops early at the first or last row.
     */
    int line_per_page = 15;
    NumberFormat nf = NumberFormat.getInstance();
    code_pars cp = new code_pars();
    /**
     * Points to this dialog itself; exit_proc empties its content pane before disposing it.
     */
    JDialog last_frm = this;
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    TableScrollPane tableScrollPane1 = new TableScrollPane();
    JdbTable jdbTable1 = new JdbTable();
    QueryDataSet qds_daf = new QueryDataSet();
    /**
     * Set by the constructor and may be null; read_daftar drops period rows whose trimmed hesabno
     * appears in it.
     */
    QueryDataSet qds_hazf;
    /**
     * Standard form of the kol-moin-taf code; used for the name lookup and passed to the Excel
     * export.
     */
    String cod = "";
    /**
     * Search text kept between a Space search and later + searches, so + continues with the same
     * text.
     */
    String serc = "";
    int kol_cod, moin_cod, taf_cod;
    String kol_nam = "", moin_nam = "", taf_nam = "";
    /**
     * Opening balance returned by read_daftar; stays zero when reading fails.
     */
    BigDecimal mandeh_az_ghabl = BigDecimal.ZERO;
    /** Running sums of debit and credit from the first row up to each row. */
    BigDecimal[] jam_bed = new BigDecimal[0];
    /**
     * Credit twin of jam_bed. Both have one entry per buffer row after hesab_jam and are empty
     * before it, so mandeh() returns null until then.
     */
    BigDecimal[] jam_bes = new BigDecimal[0];

    JLabel lbl_hesabno = new JLabel();
    JLabel lbl_kol = new JLabel();
    JLabel lbl_moin = new JLabel();
    JLabel lbl_taf = new JLabel();
    JLabel lbl_tarykh = new JLabel();
    JLabel jblbes = new JLabel("");
    JLabel jblbed = new JLabel("");
    JLabel jblman = new JLabel("");
    JLabel jbljam = new JLabel("");
    /**
     * Built once in jbInit and reinstalled by set_columns each time the header is clicked.
     */
    TableColumn col_mandeh, col_mab_bes, col_mab_bed, col_tike, col_sharh, col_hes_name, col_tarykh, col_sanadno;
    Color abi = new Color(0, 0, 120);

    /**
     * qds is the optional exclusion list stored in qds_hazf. If jbInit throws, the stack trace is
     * printed and pack is skipped.
     */
    public show_daftar(Frame frame, String title, boolean modal, QueryDataSet qds) {
        super(frame, title, modal);
        qds_hazf = qds;
        try {
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        kol_cod = pub_var.kol_cod;
        moin_cod = pub_var.moin_cod;
        taf_cod = pub_var.taf_cod;
        // Built from the copied codes before cod_to_name runs, since that call can clear the
        // pub_var codes.
        cod = cp.standard(kol_cod + "-" + moin_cod + "-" + taf_cod);
        // cod_to_name refreshes kol_nam, moin_nam and taf_nam for the header and the printouts;
        // it also clears the codes when the account is unknown, so they are put back afterwards.
        cp.cod_to_name(cod);
        kol_nam = pub_var.kol_nam == null ? "" : pub_var.kol_nam;
        moin_nam = pub_var.moin_nam == null ? "" : pub_var.moin_nam;
        taf_nam = pub_var.taf_nam == null ? "" : pub_var.taf_nam;
        pub_var.kol_cod = kol_cod;
        pub_var.moin_cod = moin_cod;
        pub_var.taf_cod = taf_cod;
        // The title uses the most detailed level that is set: the taf name when taf_cod is
        // nonzero, else the moin name, else the kol name.
        setTitle(" دفتر حساب " + (taf_cod != 0 ? taf_nam : moin_cod != 0 ? moin_nam : kol_nam));

        try {
            // On failure a message is shown and the buffer keeps whatever rows it already had.
            // hesab_jam below still runs, so the sums match those rows.
            mandeh_az_ghabl = read_daftar(qds_daf, qds_hazf);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "موردی جهت گزارش وجود ندارد " + ex.getMessage());
        }
        // Must follow read_daftar, because the arrays are indexed by the buffer's row positions.
        hesab_jam();
        jdbTable1.setDataSet(qds_daf);

        // Column widths and panel positions are fractions of the screen size. For example, on a
        // 1280-pixel-wide screen the balance column is 1280/7 = 182 pixels.
        int x = Toolkit.getDefaultToolkit().getScreenSize().width;
        int y = Toolkit.getDefaultToolkit().getScreenSize().height;
        jdbTable1.getTableHeader().setFont(pub_var.times_bold16);
        jdbTable1.setFont(pub_var.times_bold16);
        jdbTable1.setGridColor(Color.white.darker());
        jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan, 1));
        jdbTable1.setRowHeight(35);
        jdbTable1.setIntercellSpacing(new Dimension(3, 3));
        jdbTable1.setPopupMenuEnabled(false);
        // The balance column is worked out by row position, so the rows keep their date order.
        jdbTable1.setColumnSortEnabled(false);
        jdbTable1.setForeground(Color.LIGHT_GRAY);
        jdbTable1.setBackground(abi);
        jdbTable1.setEditable(false);

        // Column 0 (articlno) carries the running balance; its renderer reads it by row.
        col_mandeh = new TableColumn(0);
        col_mandeh.setPreferredWidth(x / 7);
        col_mandeh.setHeaderValue("مانده");
        col_mab_bes = new TableColumn(1);
        col_mab_bes.setPreferredWidth(x / 8);
        col_mab_bes.setHeaderValue("بستانکار");
        col_mab_bed = new TableColumn(2);
        col_mab_bed.setPreferredWidth(x / 8);
        col_mab_bed.setHeaderValue("بدهکار");
        col_tike = new TableColumn(3);
        col_tike.setPreferredWidth(x / 40);
        col_tike.setHeaderValue("تیک");
        col_sharh = new TableColumn(4);
        col_sharh.setPreferredWidth(x / 4);
        col_sharh.setHeaderValue("شرح");
        col_hes_name = new TableColumn(5);
        col_hes_name.setPreferredWidth(x / 7);
        col_hes_name.setHeaderValue("نام حساب");
        col_tarykh = new TableColumn(6);
        col_tarykh.setPreferredWidth(x / 11);
        col_tarykh.setHeaderValue("تاريخ");
        col_sanadno = new TableColumn(7);
        col_sanadno.setPreferredWidth(x / 18);
        col_sanadno.setHeaderValue("سند");
        // Installs the eight visible columns in place of the dataset's default ones; the renderers
        // below are attached to these same TableColumn objects.
        set_columns();

        // Each renderer owns one JLabel and reuses it for every cell of its column.
        col_mandeh.setCellRenderer(new MandehRender(new JLabel(" ")));
        col_mab_bes.setCellRenderer(new NumberRender(new JLabel(" ")));
        col_mab_bed.setCellRenderer(new NumberRender(new JLabel(" ")));
        col_tike.setCellRenderer(new english_render(new JLabel(" ")));
        col_sharh.setCellRenderer(new PersianRender(new JLabel(" ")));
        col_hes_name.setCellRenderer(new PersianRender(new JLabel(" ")));
        col_tarykh.setCellRenderer(new english_render(new JLabel(" ")));
        col_sanadno.setCellRenderer(new english_render(new JLabel(" ")));

        // Each navigation key consumes the event and moves qds_daf itself, keeping the cursor
        // between 0 and rowCount-1, then refreshes the bottom sums for the new row.
        jdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_UP:
                        e.consume();
                        if (qds_daf.getRow() > 0) qds_daf.prior();
                        show_tah_jam();
                        break;
                    case KeyEvent.VK_DOWN:
                        e.consume();
                        if (qds_daf.getRow() < qds_daf.getRowCount() - 1) qds_daf.next();
                        show_tah_jam();
                        break;
                    case KeyEvent.VK_HOME:
                        e.consume();
                        if (qds_daf.getRowCount() >= 1) qds_daf.first();
                        show_tah_jam();
                        break;
                    case KeyEvent.VK_END:
                        e.consume();
                        if (qds_daf.getRowCount() >= 1) qds_daf.last();
                        show_tah_jam();
                        break;
                    case KeyEvent.VK_PAGE_UP:
                        e.consume();
                        // Steps back up to line_per_page rows. For example, from row 7 with 15 per
                        // page the cursor lands on row 0.
                        for (int j = 1; j <= line_per_page && qds_daf.getRow() > 0; j++) qds_daf.prior();
                        show_tah_jam();
                        break;
                    case KeyEvent.VK_PAGE_DOWN:
                        e.consume();
                        for (int j = 1; j <= line_per_page && qds_daf.getRow() < qds_daf.getRowCount() - 1; j++) qds_daf.next();
                        show_tah_jam();
                        break;
                    case KeyEvent.VK_INSERT:
                        e.consume();
                        // The tick records the side of the row: B on a debit row, S on a credit
                        // row, as get_ras_daftar reads them.
                        if (qds_daf.getRowCount() != 0)
                            tik_zan(qds_daf.getBigDecimal("mab_bed").signum() != 0 ? "B" : "S");
                        break;
                    case KeyEvent.VK_DELETE:
                        e.consume();
                        // Delete writes a single space, which the tick filters in read_daftar and
                        // hazf_tikha treat as unticked because they trim it.
                        if (qds_daf.getRowCount() != 0) tik_zan(" ");
                        break;
                    case KeyEvent.VK_F11:
                        e.consume();
                        hazf_tikha();
                        break;
                    case KeyEvent.VK_F4:
                        e.consume();
                        show_ras();
                        break;
                    case KeyEvent.VK_SPACE:
                        e.consume();
                        serch(0);
                        break;
                    // Both the keypad plus and the main plus key continue the last search.
                    case KeyEvent.VK_ADD:
                    case KeyEvent.VK_PLUS:
                        e.consume();
                        serch(1);
                        break;
                    case KeyEvent.VK_F1:
                        e.consume();
                        show_help();
                        break;
                    case KeyEvent.VK_F8:
                        e.consume();
                        // F8 asks for a page range and prints with the letterhead; with a modifier
                        // the whole ledger goes to the printer in one go.
                        if (e.getModifiersEx() != 0) new daftar(null, "", true);
                        else new chap_daftar(null, "", true, true);
                        // Focus goes back to the table once the print dialog closes.
                        jdbTable1.requestFocus(true);
                        break;
                    case KeyEvent.VK_ESCAPE:
                        // Escape is not consumed; exit_proc closes and disposes the dialog.
                        exit_proc();
                        break;
                }
            }
        });
        // A click can change the selected row without a key, so the bottom sums are refreshed on
        // release.
        jdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                show_tah_jam();
            }
        });

        // ---- header: account and period
        // the code is embedded left to right, or the bidi order would show 1-1-2 as 2-1-1
        lbl_hesabno.setText(" کد حساب : \u202A" + kol_cod + "-" + moin_cod + "-" + taf_cod + "\u202C");
        lbl_kol.setText(" کل : " + kol_nam);
        lbl_moin.setText(" معین : " + moin_nam);
        lbl_taf.setText(" تفصیلی : " + taf_nam);
        lbl_tarykh.setText(" از تاریخ " + pub_var.rcvd + "  تا  " + pub_var.wrtd);
        // The five header labels share one style, right-aligned and right-to-left.
        JLabel[] sar = {lbl_hesabno, lbl_kol, lbl_moin, lbl_taf, lbl_tarykh};
        for (int i = 0; i < sar.length; i++) {
            sar[i].setFont(pub_var.times_bold16);
            sar[i].setOpaque(true);
            sar[i].setBackground(Color.white);
            sar[i].setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
            sar[i].setHorizontalAlignment(SwingConstants.RIGHT);
            sar[i].applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        }
        // The header is one eleventh of the screen height. The x positions are percentages of the
        // width, with the account code placed rightmost at 80% to 98%.
        jPanel1.setLayout(new XYLayout(x, y / 11));
        jPanel1.setBackground(Color.LIGHT_GRAY);
        jPanel1.add(lbl_hesabno, new XYConstraints((x * 80) / 100, 8, (x * 18) / 100, 28));
        jPanel1.add(lbl_kol, new XYConstraints((x * 54) / 100, 8, (x * 25) / 100, 28));
        jPanel1.add(lbl_moin, new XYConstraints((x * 28) / 100, 8, (x * 25) / 100, 28));
        jPanel1.add(lbl_taf, new XYConstraints((x * 2) / 100, 8, (x * 25) / 100, 28));
        jPanel1.add(lbl_tarykh, new XYConstraints((x * 54) / 100, 42, (x * 44) / 100, 28));

        // ---- bottom: sums up to the current row and the keys
        JLabel[] jam = {jblbes, jblbed, jblman, jbljam};
        for (int i = 0; i < jam.length; i++) {
            jam[i].setOpaque(true);
            // Uses the adad25 font at 21 points when it is loaded, else times_Bold20.
            jam[i].setFont(pub_var.adad25 != null ? pub_var.adad25.deriveFont(21f) : pub_var.times_Bold20);
            jam[i].setForeground(Color.BLACK);
            jam[i].setBackground(Color.orange.darker());
            jam[i].setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
            jam[i].setHorizontalAlignment(JButton.RIGHT);
        }
        JLabel jbl_help = new JLabel(" F1 = راهنما ");
        JLabel jbl_chap = new JLabel(" F8 = چاپ ");
        JLabel jbl_excel = new JLabel(" خروجی اکسل ");
        JLabel jbl_esc = new JLabel(" Esc = بازگشت ");
        JLabel[] kelid = {jbl_help, jbl_chap, jbl_excel, jbl_esc};
        for (int i = 0; i < kelid.length; i++) {
            kelid[i].setFont(pub_var.times_bold16);
            kelid[i].setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        }
        jbl_excel.setOpaque(true);
        jbl_excel.setBackground(Color.red);
        jbl_excel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // After the export the cursor goes back to the first row, and the sums are
                // refreshed to match.
                new show_excell_daftar().show_excell(qds_daf, getTitle(), cod);
                qds_daf.first();
                show_tah_jam();
            }
        });
        // The bottom panel holds the sum, balance and side labels on the left part and the key
        // hints from 56% of the width.
        jPanel2.setLayout(new XYLayout(x, (y / 20) + 14));
        jPanel2.setBackground(Color.LIGHT_GRAY);
        jPanel2.add(jblbes, new XYConstraints((x * 3) / 100, (y / 90) - 5, x / 7, -1));
        jPanel2.add(jblbed, new XYConstraints((x * 18) / 100, (y / 90) - 5, x / 7, -1));
        jPanel2.add(jbljam, new XYConstraints((x * 33) / 100, (y / 90) - 5, x / 20, -1));
        jPanel2.add(jblman, new XYConstraints((x * 39) / 100, (y / 90) - 5, x / 7, -1));
        jPanel2.add(jbl_help, new XYConstraints((x * 56) / 100, (y / 90) - 5, 110, -1));
        jPanel2.add(jbl_chap, new XYConstraints((x * 56) / 100 + 120, (y / 90) - 5, 100, -1));
        jPanel2.add(jbl_excel, new XYConstraints((x * 56) / 100 + 230, (y / 90) - 5, 125, -1));
        jPanel2.add(jbl_esc, new XYConstraints((x * 56) / 100 + 365, (y / 90) - 5, 120, -1));

        tableScrollPane1.getViewport().add(jdbTable1, null);
        tableScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        tableScrollPane1.getViewport().setBackground(Color.BLUE.darker().darker());
        getContentPane().add(jPanel1, BorderLayout.NORTH);
        getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        // ToolTipManager.sharedInstance is shared by the whole application, so this turns tooltips
        // off everywhere, not only in this dialog.
        ToolTipManager.sharedInstance().setEnabled(false);
        // A header click reinstalls the custom columns and hidden columns.
        jdbTable1.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                set_columns();
            }
        });
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exit_proc();
            }

            public void windowActivated(WindowEvent e) {
                jdbTable1.requestFocus(true);
            }

            public void windowOpened(WindowEvent e) {
                // Opens on the last row, so the bottom line shows the closing balance.
                if (qds_daf.getRowCount() >= 1) {
                    qds_daf.last();
                    jdbTable1.changeSelection(qds_daf.getRow(), 4, false, false);
                }
                show_tah_jam();
                jdbTable1.requestFocus(true);
            }
        });
        // Until the window opens, the cursor sits on the first row and the sums shown are those of
        // that row.
        if (qds_daf.getRowCount() >= 1) qds_daf.first();
        show_tah_jam();
    }

    /**
     * Maps dataset columns 0–7 to the prepared TableColumns and hides 8–11 (hesabno and the three
     * level names). Those columns stay in the buffer, where sabt_tik reads hesabno.
     */
    void set_columns() {
        jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4, 5, 6, 7}, new TableColumn[]{col_mandeh, col_mab_bes, col_mab_bed, col_tike, col_sharh, col_hes_name, col_tarykh, col_sanadno}));
        jdbTable1.setHiddenColumns(new int[]{8, 9, 10, 11});
    }

    /**
     * Reads the ledger of the account in pub_var (kol_cod, moin_cod, taf_cod, rcvd, wrtd,
     * tik_no_tik) into qds: an opening row when the balance before rcvd is not zero, then the rows
     * of the period in date, voucher and article order, less the rows whose hesabno is in
     * qds_hazf. The columns are articlno, mab_bes, mab_bed, tike, sharh, hes_name, tarykh, sanadno,
     * hesabno, kol_name, moin_name, taf_name. Returns the opening balance (debit minus credit).
     */
    public static BigDecimal read_daftar(QueryDataSet qds, QueryDataSet qds_hazf) {
        // The column order matters: set_columns and the renderers address these columns by index.
        String sotun = "select articlno ,mab_bes ,mab_bed ,tike ,sharh ,hes_name ,tarykh ,sanadno ,hesabno ,kol_name ,moin_name ,taf_name from asnad ";
        String cod = new code_pars().standard(pub_var.kol_cod + "-" + pub_var.moin_cod + "-" + pub_var.taf_cod);
        String shart = "";
        String hes = "";
        // Chooses the match by level: kol alone compares the first 4 characters of the standard
        // code, kol with moin the first 9, and all three the whole code. Any other mix of zero
        // codes leaves shart empty.
        if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0) {
            shart = "substring(hesabno from 1 for 4)=?";
            hes = cod.substring(0, 4);
        }
        if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0) {
            shart = "substring(hesabno from 1 for 9)=?";
            hes = cod.substring(0, 9);
        }
        if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0) {
            shart = "hesabno=?";
            hes = cod;
        }
        // empty buffer with the ledger columns; its rows are never saved
        pub_var.query(qds, sotun + " where sanadno=-1");
        qds.open();
        qds.setRowId("sanadno", true);
        BigDecimal mandeh = BigDecimal.ZERO;
        // With no condition the buffer stays empty and the opening balance is zero.
        if (shart.length() == 0) return mandeh;

        QueryDataSet qds_t = new QueryDataSet();
        // The opening sum covers every row of the account before rcvd. It ignores both the tick
        // filter and qds_hazf.
        query_params(qds_t, "select sum(mab_bed) ,sum(mab_bes) from asnad where " + shart + " AND tarykh<?", hes, pub_var.rcvd);
        qds_t.open();
        // A sum with no rows comes back null and counts as zero. For example, debit 500 and credit
        // 800 give mandeh = -300.
        if (qds_t.rowCount() != 0) {
            BigDecimal bed = qds_t.getBigDecimal(0);
            BigDecimal bes = qds_t.getBigDecimal(1);
            mandeh = (bed == null ? BigDecimal.ZERO : bed).subtract(bes == null ? BigDecimal.ZERO : bes);
        }
        qds_t.close();

        String tik = "";
        // tik_no_tik 1 keeps blank or null ticks, 2 keeps non-blank ones, and any other value
        // keeps all rows.
        if (pub_var.tik_no_tik == 1) tik = " AND (trim(tike)='' OR tike is null)";
        if (pub_var.tik_no_tik == 2) tik = " AND trim(tike)<>'' ";
        // Date, voucher, article order is what makes the running sums by position a true balance
        // history. The dates are bound as strings, so they compare as text.
        query_params(qds_t, sotun + " where " + shart + " AND tarykh>=? AND tarykh<=?" + tik + " order by tarykh ,sanadno ,articlno", hes, pub_var.rcvd, pub_var.wrtd);
        qds_t.open();

        // Trimmed hesabno values to skip. The exclusion list's own cursor is put back afterwards.
        HashSet<String> hazf = new HashSet<String>();
        if (qds_hazf != null && qds_hazf.rowCount() != 0) {
            int row = qds_hazf.getRow();
            qds_hazf.first();
            while (qds_hazf.inBounds()) {
                hazf.add(qds_hazf.getString("hesabno").trim());
                qds_hazf.next();
            }
            qds_hazf.goToRow(row);
        }

        // The opening row always goes first when present, even if the account is in qds_hazf.
        // sanadno 0 marks it for sabt_tik. For example, mandeh -300 gives mab_bed 0 and mab_bes
        // 300.
        if (mandeh.signum() != 0) {
            qds.insertRow(false);
            qds.setFloat("articlno", 0);
            qds.setInt("sanadno", 0);
            qds.setString("tarykh", "");
            qds.setString("sharh", "مانده قبل");
            qds.setString("tike", " ");
            qds.setString("hes_name", "");
            qds.setString("hesabno", cod);
            qds.setBigDecimal("mab_bed", mandeh.signum() > 0 ? mandeh : BigDecimal.ZERO);
            qds.setBigDecimal("mab_bes", mandeh.signum() < 0 ? mandeh.negate() : BigDecimal.ZERO);
        }
        qds_t.first();
        while (qds_t.inBounds()) {
            // Both sides are trimmed so padding in the stored code does not defeat the exclusion.
            if (!hazf.contains(qds_t.getString("hesabno").trim())) {
                qds.insertRow(false);
                qds.setFloat("articlno", qds_t.getFloat("articlno"));
                qds.setBigDecimal("mab_bes", qds_t.getBigDecimal("mab_bes"));
                qds.setBigDecimal("mab_bed", qds_t.getBigDecimal("mab_bed"));
                qds.setString("tike", qds_t.getString("tike"));
                qds.setString("sharh", qds_t.getString("sharh"));
                qds.setString("hes_name", qds_t.getString("hes_name"));
                qds.setString("tarykh", qds_t.getString("tarykh"));
                qds.setInt("sanadno", qds_t.getInt("sanadno"));
                qds.setString("hesabno", qds_t.getString("hesabno"));
                qds.setString("kol_name", qds_t.getString("kol_name"));
                qds.setString("moin_name", qds_t.getString("moin_name"));
                qds.setString("taf_name", qds_t.getString("taf_name"));
            }
            qds_t.next();
        }
        qds_t.close();
        // Leaves the cursor on the first row for the caller.
        if (qds.rowCount() != 0) qds.first();
        return mandeh;
    }

    /**
     * Running sums of the rows of qds: [0][i] is the debit and [1][i] the credit from the first
     * row up to row i, so [0][i]-[1][i] is the balance after row i. The cursor is put back.
     */
    public static BigDecimal[][] jam_ha(QueryDataSet qds) {
        // Sums start from zero and skip null amounts. For example, rows (credit 300), (debit
        // 1000), (credit 200) give debit sums [0, 1000, 1000] and credit sums [300, 300, 500], so
        // the balance after the last row is 500 debit.
        int n = qds.rowCount();
        BigDecimal[][] javab = new BigDecimal[2][n];
        BigDecimal bed = BigDecimal.ZERO;
        BigDecimal bes = BigDecimal.ZERO;
        if (n != 0) {
            int row = qds.getRow();
            qds.first();
            // If the cursor runs out before n rows, the later entries stay null, and mandeh()
            // returns null for them.
            for (int i = 0; i < n && qds.inBounds(); i++) {
                if (qds.getBigDecimal("mab_bed") != null) bed = bed.add(qds.getBigDecimal("mab_bed"));
                if (qds.getBigDecimal("mab_bes") != null) bes = bes.add(qds.getBigDecimal("mab_bes"));
                javab[0][i] = bed;
                javab[1][i] = bes;
                qds.next();
            }
            // The cursor is restored so a caller's current row is not lost.
            qds.goToRow(row);
        }
        return javab;
    }

    void hesab_jam() {
        BigDecimal[][] j = jam_ha(qds_daf);
        jam_bed = j[0];
        jam_bes = j[1];
    }

    /**
     * Returns null for a row outside the arrays or without a sum; the balance renderer then draws
     * a blank cell.
     */
    BigDecimal mandeh(int row) {
        if (row < 0 || row >= jam_bed.length || jam_bed[row] == null) return null;
        return jam_bed[row].subtract(jam_bes[row]);
    }

    /**
     * Shows the sums from the first row to the current one and the balance with its side.
     */
    public void show_tah_jam() {
        // An empty table gives row -1, so every label shows zero.
        int row = qds_daf.getRowCount() == 0 ? -1 : qds_daf.getRow();
        BigDecimal bed = (row >= 0 && row < jam_bed.length) ? jam_bed[row] : BigDecimal.ZERO;
        BigDecimal bes = (row >= 0 && row < jam_bes.length) ? jam_bes[row] : BigDecimal.ZERO;
        jblbed.setText(nf.format(bed));
        jblbes.setText(nf.format(bes));
        // A negative balance is labelled credit; zero or positive is labelled debit.
        jbljam.setText(bed.subtract(bes).signum() < 0 ? " بس" : " بد");
        jblman.setText(nf.format(bed.subtract(bes).abs()));
        jdbTable1.requestFocus(true);
    }

    /**
     * Ins / Del: ticks or unticks the current row and moves to the next one.
     */
    void tik_zan(String tik) {
        // Moves to the next row only when the write succeeded and this is not the last row. On the
        // opening row sabt_tik returns false, so the cursor stays.
        if (sabt_tik(tik) && qds_daf.getRow() < qds_daf.getRowCount() - 1) qds_daf.next();
        show_tah_jam();
        tableScrollPane1.repaint();
    }

    /**
     * Writes the tick of the current row to its article in asnad. The opening row has no article.
     */
    boolean sabt_tik(String tik) {
        // The opening row (sanadno 0) has no article in asnad, so nothing is written.
        if (qds_daf.getInt("sanadno") == 0) return false;
        try {
            // The update matches voucher, article and account code, so it changes every asnad row
            // that shares all three values.
            java.sql.PreparedStatement ps = pub_var.conn_data.prepareStatement(
                    "update asnad set tike=? where sanadno=? and articlno=? and hesabno=?");
            ps.setString(1, tik);
            ps.setInt(2, qds_daf.getInt("sanadno"));
            ps.setFloat(3, qds_daf.getFloat("articlno"));
            ps.setString(4, qds_daf.getString("hesabno"));
            ps.executeUpdate();
            ps.close();
            // The buffer is changed only after the update ran without an exception, keeping the
            // screen in step with the table.
            qds_daf.setString("tike", tik);
            return true;
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
            return false;
        }
    }

    /**
     * F11: clears the ticks of every row shown.
     */
    void hazf_tikha() {
        // Nothing changes unless the user answers Yes.
        if (JOptionPane.showConfirmDialog(null, "تیک همه ردیفها حذف شود ؟", "", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
            return;
        int row = qds_daf.getRow();
        // Visits every buffer row and writes only the non-blank ticks. A failing write shows its
        // own message and the loop goes on.
        for (int i = 0; i < qds_daf.getRowCount(); i++) {
            qds_daf.goToRow(i);
            if (qds_daf.getString("tike") != null && qds_daf.getString("tike").trim().length() != 0) sabt_tik(" ");
        }
        // Returns to the row that was current before the loop.
        qds_daf.goToRow(row);
        show_tah_jam();
        tableScrollPane1.repaint();
    }

    /**
     * F4: the weighted date (ras) of the ticked debit and credit rows.
     */
    void show_ras() {
        // Clears the pub_var results first, so values from an earlier call do not show if
        // get_ras_daftar sets none.
        pub_var.rase_bed = "";
        pub_var.rase_bes = "";
        pub_var.tole_bed = 0;
        pub_var.tole_bes = 0;
        pub_var.tmab_bed = BigDecimal.ZERO;
        pub_var.tmab_bes = BigDecimal.ZERO;
        new get_ras_daftar(qds_daf);
        JOptionPane.showMessageDialog(null,
                "راس بدهکار : " + pub_var.rase_bed + "   (" + pub_var.tole_bed + " روز)   مبلغ : " + nf.format(pub_var.tmab_bed) + "\n"
                + "راس بستانکار : " + pub_var.rase_bes + "   (" + pub_var.tole_bes + " روز)   مبلغ : " + nf.format(pub_var.tmab_bes));
        show_tah_jam();
    }

    void show_help() {
        JDialog jd = new help_key_daftar(null, "", true);
        jd.setSize(370, 470);
        jd.setLocation((pub_var.Scr_Size.width - 370) / 2, 30);
        jd.setVisible(true);
        jd = null;
        jdbTable1.requestFocus(true);
    }

    /**
     * Space asks for a text and finds the first row whose description holds it; + finds the next.
     */
    private void serch(int kodom) {
        // The search text and each description both get the same replacement of char 1740 with
        // char 1610, so a match does not depend on which of the two a text holds.
        char yex = (char) 1740;
        char yey = (char) 1610;
        int row = qds_daf.getRow();
        // kodom 0 asks for a new text and searches from the first row; any other value continues
        // after the current row.
        if (kodom == 0) {
            pub_var.temp_str = "";
            JDialog jd = new get_string(null, " مورد جستجو ", true);
            jd.setSize(300, 100);
            jd.setLocation((Toolkit.getDefaultToolkit().getScreenSize().width - 300) / 2, (Toolkit.getDefaultToolkit().getScreenSize().height - 100) / 2);
            jd.setVisible(true);
            serc = pub_var.dorost(pub_var.temp_str.trim()).replace(yex, yey);
        }
        // An empty search text or an empty table does nothing.
        if (serc.length() == 0 || qds_daf.getRowCount() == 0) return;
        if (kodom == 0) qds_daf.first();
        else if (qds_daf.getRow() < qds_daf.getRowCount() - 1) qds_daf.next();
        else {
            JOptionPane.showMessageDialog(null, "چنين موردي يافت نشد");
            return;
        }
        boolean sw = false;
        // Scans forward until a description contains the text, stopping at the last row.
        while (qds_daf.inBounds()) {
            String s = qds_daf.getString("sharh") == null ? "" : qds_daf.getString("sharh");
            if (s.replace(yex, yey).contains(serc)) {
                sw = true;
                break;
            }
            if (qds_daf.getRow() >= qds_daf.getRowCount() - 1) break;
            qds_daf.next();
        }
        // When nothing matches, the cursor goes back to where the search started.
        if (!sw) {
            qds_daf.goToRow(row);
            JOptionPane.showMessageDialog(null, "چنين موردي يافت نشد");
        }
        // Selects the found row at the description column so the table scrolls to it.
        jdbTable1.changeSelection(qds_daf.getRow(), 4, false, false);
        show_tah_jam();
    }

    /**
     * Attaches the values as string parameters p0, p1, … for the "?" marks of sql.
     */
    static void query_params(QueryDataSet ds, String sql, String... values) {
        // Values bind in order as p0, p1 and so on, all of string type. The descriptor is rebuilt,
        // keeping its database, SQL text, execute-on-open flag and load option, with the parameter
        // row added.
        pub_var.query(ds, sql);
        QueryDescriptor qd = ds.getQuery();
        ParameterRow params = new ParameterRow();
        for (int i = 0; i < values.length; i++)
            params.addColumn("p" + i, Variant.STRING);
        for (int i = 0; i < values.length; i++)
            params.setString("p" + i, values[i]);
        ds.setQuery(new QueryDescriptor(qd.getDatabase(), qd.getQueryString(), params,
                qd.isExecuteOnOpen(), qd.getLoadOption()));
    }

    public void exit_proc() {
        // Cancels any edit pending on the buffer before closing it.
        if (qds_daf.isOpen()) {
            qds_daf.cancel();
            qds_daf.close();
        }
        // Empties the content pane before dispose.
        last_frm.getContentPane().removeAll();
        this.dispose();
        System.gc();
    }

    /**
     * Shared by all renderers: white text, with pub_var.abi_brith on selected rows and the dark
     * blue abi elsewhere.
     */
    void paint_cell(JLabel l, boolean isSelected) {
        l.setForeground(Color.white);
        l.setBackground(isSelected ? pub_var.abi_brith : abi);
    }

    public class PersianRender implements TableCellRenderer {
        JLabel n_lable;

        public PersianRender(JLabel in_lable) {
            n_lable = in_lable;
            n_lable.setOpaque(true);
            n_lable.setFont(pub_var.times_plain18);
            n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            n_lable.setHorizontalAlignment(JLabel.RIGHT);
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            // A null value draws as blank padding; other values get one leading space.
            n_lable.setText(val != null ? " " + val.toString() : "          ");
            paint_cell(n_lable, isSelected);
            return n_lable;
        }
    }

    public class english_render implements TableCellRenderer {
        JLabel e_lable;

        public english_render(JLabel en_lable) {
            e_lable = en_lable;
            e_lable.setOpaque(true);
            // Falls back to times_bold16 when the adad18 font is not loaded.
            e_lable.setFont(pub_var.adad18 != null ? pub_var.adad18 : pub_var.times_bold16);
            e_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            e_lable.setText(val != null ? val.toString() : "          ");
            paint_cell(e_lable, isSelected);
            return e_lable;
        }
    }

    public class NumberRender implements TableCellRenderer {
        JLabel d_lable;

        public NumberRender(JLabel in_lable) {
            d_lable = in_lable;
            d_lable.setOpaque(true);
            d_lable.setFont(pub_var.adad25 != null ? pub_var.adad25 : pub_var.times_Bold20);
            d_lable.setHorizontalAlignment(JLabel.RIGHT);
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            // Parses the cell's text as a BigDecimal. A blank or zero value shows one space;
            // anything else is shown through the shared NumberFormat.
            String s = val != null ? val.toString().trim() : "";
            // zero amounts stay blank, as on the printed ledger
            if (s.length() != 0 && new BigDecimal(s).signum() != 0) d_lable.setText(nf.format(new BigDecimal(s)));
            else d_lable.setText(" ");
            paint_cell(d_lable, isSelected);
            return d_lable;
        }
    }

    /**
     * Draws the balance after the row (its own value is ignored) with its side, بد or بس.
     */
    public class MandehRender implements TableCellRenderer {
        JLabel m_lable;

        public MandehRender(JLabel in_lable) {
            m_lable = in_lable;
            m_lable.setOpaque(true);
            m_lable.setFont(pub_var.adad25 != null ? pub_var.adad25 : pub_var.times_Bold20);
            m_lable.setHorizontalAlignment(JLabel.RIGHT);
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            // Uses the table row index as the index into the sum arrays; this holds because column
            // sorting is turned off.
            BigDecimal m = mandeh(row);
            m_lable.setText(m == null ? " " : nf.format(m.abs()) + (m.signum() < 0 ? " بس" : " بد"));
            paint_cell(m_lable, isSelected);
            return m_lable;
        }
    }
}
