/*
 * Shows the second-level accounts under one top-level code in a modal table, with each account's
 * turnover summed from `asnad` over the date range `pub_var.rcvdd` to `pub_var.wrtdd`, the balance
 * worked out from it, and a totals row added at the end. `jbInit` builds the columns and then
 * loads the data in a fixed order. `read_sarfasl` opens `qds_hesab_moi` and binds it to the table,
 * and only then does `read_mandeh_from_asnad` fill its amounts and append the totals row, which is
 * marked with `moin` 9999 and `kol` 0. A single key listener on the table does all the rest:
 * moving the cursor, drilling into `traz_taf` or `show_daftar`, ticking rows through `goroh`,
 * searching by name, posting a voucher to `asnad` on F9, exporting or printing on F8, and opening
 * the F4 filter menu and the F3 grouping. `qds_hesab_moi`, the `rowno` selection index that the
 * renderers keep up to date, and many `pub_var` globals that pass codes and dialog answers back
 * and forth are shared state throughout.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.code_pars;
import date_tools.def_sanad_fact_check_no;
import date_tools.get_code;
import date_tools.get_string;
import date_tools.please_wait;
import date_tools.print_or_chap;
import date_tools.show_bed_bes_nam;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import office.word_excell;

import teltevia.traz_2_chap;
import teltevia.traz_4_chap;

import variables.pub_var;

/**
 * `traz_mande` chooses between two table layouts. Mode 1 has eight columns with the turnover
 * shown. Any other value has nine columns, starting with the tick column bound to `goroh`, and
 * hides the turnover.
 */
public class traz_moin_adi extends JDialog {
    /**
     * Index of the last selected row. The cell renderers set it while painting and the name search
     * sets it, and `windowActivated` uses it to restore the selection.
     */
    int rowno = 0;
    /**
     * Column of the focused cell, written by the renderers.
     */
    int colno = 0;
    /**
     * Top-level code given to the constructor. It filters the `hesab` query and the four-character
     * `hesabno` prefix in `asnad`, and it is passed to child dialogs.
     */
    int kol_cod = 0;
    /**
     * Set from the current row on a plain Enter. The value 9999 marks the totals row, which does
     * not drill down.
     */
    int moin_cod = 0;
    int taf_cod = 0;
    /**
     * Number of single-row moves made by one Page Up or Page Down.
     */
    int line_per_page = 12;
    /**
     * Scratch string that holds either a built account code or the name of the current row.
     */
    String s = "";
    String titr = "";
    /**
     * Layout and behaviour mode. When it is 1 there is no `goroh` column, so ticking, F10
     * filtering and F9 posting all return at once.
     */
    int traz_mande = 0;
    /**
     * Number format for the default locale. `NumberRender` uses it to add grouping to amounts.
     */
    NumberFormat nf = NumberFormat.getInstance();

    /**
     * Refers to this dialog, so that anonymous listeners can pass it as the parent of child
     * dialogs.
     */
    JDialog last_frm = this;
    code_pars cp = new code_pars();
    BorderLayout borderLayout1 = new BorderLayout();
    TableScrollPane tableScrollPane1 = new TableScrollPane();
    JdbTable jdbTable_moi = new JdbTable();
    /**
     * The one data set bound to the table. Every key action moves its cursor or edits its rows.
     */
    QueryDataSet qds_hesab_moi = new QueryDataSet();
    /**
     * Work set over the `asnad` rows read for the current code. `read_mandeh_from_asnad` empties
     * it before it queries again.
     */
    QueryDataSet queryDataSet_temp = new QueryDataSet();
    TableColumn col_goroh, col_mand_bes, col_mand_bed, col_mab_bes,
            col_mab_bed, col_hes_name, col_kol, col_moin, col_taf;

    /**
     * When true, rows whose balance is zero on both sides are removed after loading. On Ctrl+Enter
     * it also collects the zero-balance detail codes to pass to the ledger view.
     */
    boolean zero_or_not = false;
    Color Grid_color = Color.black;
    Color hilight_Select_Forground = Color.black;
    Color hilight_Select_background = Color.cyan;
    Color hilight_Fucuse_forground = Color.black;
    Color hilight_Fucuse_background = Color.cyan;
    Color hilight_Unselect_Forground = Color.black;
    /**
     * Background for unselected cells, taken from the shared application colour.
     */
    Color hilight_Unselect_background = pub_var.tosi;

    /**
     * `kol` becomes `kol_cod` and `trz_mnd` becomes `traz_mande`. Any exception from `jbInit` is
     * only printed, which leaves the dialog partly built.
     */
    public traz_moin_adi(boolean zer_or_not, JDialog faparent, String title,
            boolean modal, int kol, int trz_mnd) {
        super(faparent, " \u0645\u0639\u06cc\u0646            Enter = \u0645\u0634\u0627\u0647\u062f\u0647 \u0632\u06cc\u0631 \u062d\u0633\u0627\u0628  / Ctrl+Enter = \u0645\u0634\u0627\u0647\u062f\u0647 \u062f\u0641\u062a\u0631  /  F8 = Excell  / F3 = \u0641\u0631\u0648\u0634\u0646\u062f\u0647 / F4 = \u0646\u0648\u0639 \u062a\u0641\u0635\u064a\u0644\u064a / Ins = \u221a  F10=\u062a\u06cc\u06a9 \u062e\u0648\u0631\u062f\u0647 \u0647\u0627  / F9 = \u062b\u0628\u062a \u0633\u0646\u062f \u0633\u0648\u062f \u0648 \u0632\u064a\u0627\u0646",
                modal);
        titr = title;
        traz_mande = trz_mnd;
        this.kol_cod = kol;
        zero_or_not = zer_or_not;
        try {
            jbInit();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the columns by mode, attaches the renderers, loads and totals the data, and then
     * installs the key and window listeners.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setBackground(pub_var.tosi.darker().darker());
        this.getContentPane().setLayout(borderLayout1);
        (jdbTable_moi.getTableHeader()).setFont(pub_var.times_plain20);
        jdbTable_moi.setFont(pub_var.times_bold16);
        jdbTable_moi.setRowHeight(35);
        jdbTable_moi.setIntercellSpacing(new Dimension(1, 1));
        jdbTable_moi.setPopupMenuEnabled(false);
        jdbTable_moi.setColumnSortEnabled(true);
        jdbTable_moi.setGridColor(Grid_color);
        jdbTable_moi.setBorder(BorderFactory.createLineBorder(Grid_color, 2));
        jdbTable_moi.setForeground(hilight_Unselect_Forground);
        jdbTable_moi.setBackground(hilight_Unselect_background);
        jdbTable_moi.setEditable(false);
        // Example: on a 1920×1080 screen the height is 1080×70/100 = 756 and the width is 1920.
        Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
        int height = (scr_dim.height * 70) / 100;
        int width = scr_dim.width;

        // In mode 1 each amount column gets width/7, which is 274 px at 1920 wide. The name column
        // gets width/4+60, which is 540.
        if (traz_mande == 1) {
            col_mand_bes = new TableColumn(0);
            col_mand_bes.setPreferredWidth(width / 7);
            col_mand_bes.setHeaderValue("\u0645\u0627\u0646\u062f\u0647 \u0628\u0633\u062a\u0627\u0646\u06a9\u0627\u0631");
            col_mand_bed = new TableColumn(1);
            col_mand_bed.setPreferredWidth(width / 7);
            col_mand_bed.setHeaderValue("\u0645\u0627\u0646\u062f\u0647 \u0628\u062f\u0647\u06a9\u0627\u0631");
            col_mab_bes = new TableColumn(2);
            col_mab_bes.setPreferredWidth(width / 7);
            col_mab_bes.setHeaderValue("\u0628\u0633\u062a\u0627\u0646\u06a9\u0627\u0631");
            col_mab_bed = new TableColumn(3);
            col_mab_bed.setPreferredWidth(width / 7);
            col_mab_bed.setHeaderValue("\u0628\u062f\u0647\u06a9\u0627\u0631");
            col_hes_name = new TableColumn(4);
            col_hes_name.setPreferredWidth((width / 4) + 60);
            col_hes_name.setHeaderValue("\u0646\u0627\u0645 \u062d\u0633\u0627\u0628");
            col_moin = new TableColumn(5);
            col_moin.setPreferredWidth(60);
            col_moin.setHeaderValue("\u0645\u0639\u06cc\u0646");
            col_kol = new TableColumn(6);
            col_kol.setPreferredWidth(60);
            col_kol.setHeaderValue("\u06a9\u0644");
            col_taf = new TableColumn(7);
            col_taf.setPreferredWidth(60);
            col_taf.setHeaderValue("\u062a\u0641\u0635\u06cc\u0644\u06cc");
            int tmp = (width / 7) + (width / 7) + (width / 7) + (width / 7) + ((width / 4) + 70) + 110;
            this.setSize(tmp, height);
            this.setSize(width, height);
            this.setLocation(0, 110);
            jdbTable_moi.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4, 5, 6, 7}, new TableColumn[]{col_mand_bes, col_mand_bed, col_mab_bes, col_mab_bed, col_hes_name, col_moin, col_kol, col_taf}));
            // Hides the `kol` and `taf` columns, so `moin` is the only code shown.
            jdbTable_moi.setHiddenColumns(new int[]{6, 7});
        } else {
            // Default layout. A narrow tick column (width/40, 48 px at 1920) is bound to data
            // column 0, which is `goroh`, and the balance columns get width/5+17 each.
            col_goroh = new TableColumn(0);
            col_goroh.setPreferredWidth(width / 40);
            col_goroh.setHeaderValue(pub_var.tick);
            col_mand_bes = new TableColumn(1);
            col_mand_bes.setPreferredWidth((width / 5) + 17);
            col_mand_bes.setHeaderValue("\u0645\u0627\u0646\u062f\u0647 \u0628\u0633\u062a\u0627\u0646\u06a9\u0627\u0631");
            col_mand_bed = new TableColumn(2);
            col_mand_bed.setPreferredWidth((width / 5) + 17);
            col_mand_bed.setHeaderValue("\u0645\u0627\u0646\u062f\u0647 \u0628\u062f\u0647\u06a9\u0627\u0631");

            col_mab_bes = new TableColumn(3);
            // Turnover columns get zero width here and are also hidden below, but their data is
            // still used for totals and export.
            col_mab_bes.setPreferredWidth(0);
            col_mab_bes.setHeaderValue("\u0628\u0633\u062a\u0627\u0646\u06a9\u0627\u0631");
            col_mab_bed = new TableColumn(4);
            col_mab_bed.setPreferredWidth(0);
            col_mab_bed.setHeaderValue("\u0628\u062f\u0647\u06a9\u0627\u0631");

            col_hes_name = new TableColumn(5);
            col_hes_name.setPreferredWidth((width / 2) - 70);
            col_hes_name.setHeaderValue("\u0646\u0627\u0645 \u062d\u0633\u0627\u0628");
            col_moin = new TableColumn(6);
            col_moin.setPreferredWidth(70);
            col_moin.setHeaderValue("\u0645\u0639\u06cc\u0646");
            col_kol = new TableColumn(7);
            col_kol.setPreferredWidth(70);
            col_kol.setHeaderValue("\u06a9\u0644");
            col_taf = new TableColumn(8);
            col_taf.setPreferredWidth(70);
            col_taf.setHeaderValue("\u062a\u0641\u0635\u06cc\u0644\u06cc");
            int tmp = (width / 40) + (width / 5) + 17 + (width / 5) + 17 + ((width / 3) + 95) + 130;
            this.setSize(scr_dim.width, scr_dim.height - 80);
            this.setLocation(0, 25);
            jdbTable_moi.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8},
                    new TableColumn[]{col_goroh, col_mand_bes, col_mand_bed, col_mab_bes, col_mab_bed, col_hes_name, col_moin, col_kol, col_taf}));
            // Hides the turnover columns (3 and 4) and the `kol` and `taf` columns (7 and 8).
            jdbTable_moi.setHiddenColumns(new int[]{3, 4, 7, 8});
        }

        jdbTable_moi.setSmartColumnWidths(true);
        (jdbTable_moi.getTableHeader()).addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (traz_mande == 1) {
                    jdbTable_moi.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4, 5, 6, 7},
                            new TableColumn[]{col_mand_bes, col_mand_bed, col_mab_bes, col_mab_bed, col_hes_name, col_moin, col_kol, col_taf}));
                    jdbTable_moi.setHiddenColumns(new int[]{6, 7});
                } else {
                    jdbTable_moi.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8},
                            new TableColumn[]{col_goroh, col_mand_bes, col_mand_bed, col_mab_bes, col_mab_bed, col_hes_name, col_moin, col_kol, col_taf}));
                    jdbTable_moi.setHiddenColumns(new int[]{3, 4, 7, 8});
                }
            }
        });
        // `col_goroh` is only created in the non-1 mode, so its renderer is attached only there.
        if (traz_mande != 1) {
            JLabel col_goroh_lbl = new JLabel(" ");
            col_goroh.setCellRenderer(new tik_render(col_goroh_lbl));
        }
        JLabel kol_lable = new JLabel(" ");
        col_kol.setCellRenderer(new english_render(kol_lable));
        JLabel moin_lable = new JLabel(" ");
        col_moin.setCellRenderer(new english_render(moin_lable));
        JLabel taf_lable = new JLabel(" ");
        col_taf.setCellRenderer(new english_render(taf_lable));
        JTextField sha_lable = new JTextField(" ");
        col_hes_name.setCellRenderer(new PersianRender(sha_lable));
        JLabel bes_lable = new JLabel(" ");
        col_mab_bes.setCellRenderer(new NumberRender(bes_lable));
        JLabel bed_lable = new JLabel(" ");
        col_mab_bed.setCellRenderer(new NumberRender(bed_lable));
        JLabel man_bes_lable = new JLabel(" ");
        col_mand_bes.setCellRenderer(new NumberRender(man_bes_lable));
        JLabel man_bed_lable = new JLabel(" ");
        col_mand_bed.setCellRenderer(new NumberRender(man_bed_lable));

        // `read_sarfasl` must come first because it opens the set and binds it to the table.
        // `read_mandeh_from_asnad` then adds up the amounts and appends the totals row.
        read_sarfasl(kol_cod, 0, 0, qds_hesab_moi);
        read_mandeh_from_asnad(qds_hesab_moi);
        qds_hesab_moi.first();
        jdbTable_moi.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_ENTER:
                        e.consume();

                        // Enter with any modifier held opens the ledger view, except on the totals
                        // row, whose `kol` is 0. A plain Enter drills into detail accounts
                        // instead.
                        if (e.getModifiers() != 0 && qds_hesab_moi.getInt("kol") != 0) {
                            JDialog pww = new please_wait(new JFrame(), "\u0644\u0637\u0641\u0627 \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f", false);

                            pww.setVisible(true);
                            pww.update(pww.getGraphics());
                            // The current row's codes and the period go into `pub_var`, where the
                            // ledger dialog and `cp` pick them up.
                            pub_var.kol_cod = qds_hesab_moi.getInt("kol");
                            pub_var.moin_cod = qds_hesab_moi.getInt("moin");
                            pub_var.taf_cod = qds_hesab_moi.getInt("taf");
                            pub_var.rcvd = pub_var.rcvdd;
                            pub_var.wrtd = pub_var.wrtdd;
                            // Example: `kol` 12, `moin` 3, `taf` 0 give "12-3-0", which
                            // `cp.standard` then normalises before `cod_to_name` looks up the
                            // name.
                            s = Integer.toString(pub_var.kol_cod).trim() + "-" + Integer.toString(pub_var.moin_cod).trim() + "-" + Integer.toString(pub_var.taf_cod).trim();
                            s = cp.standard(s);
                            pub_var.name_hesab = cp.cod_to_name(s);
                            // The ledger dialog is sized to 96% of the screen height and the full
                            // screen width.
                            int height = (pub_var.Scr_Size.height * 96) / 100;
                            int width = pub_var.Scr_Size.width;

                            pww.update(pww.getGraphics());

                            QueryDataSet temp = new QueryDataSet();
                            QueryDataSet qds_hazf = new QueryDataSet();
                            // Used as a holder for `hesabno` values handed to `show_daftar`. The
                            // `cancel` after the dialog closes throws away the rows inserted here.
                            pub_var.query(qds_hazf, "select hesabno from asnad where sanadno=-1");
                            qds_hazf.open();
                            String thes = "";

                            if (zero_or_not) {
                                // collect detail accounts whose balance in the period is zero
                                QueryDataSet qds_tafsili = new QueryDataSet();
                                // Reads each detail row (`taf` other than 0) under the selected
                                // `kol` and `moin`, so each one's turnover in the period can be
                                // summed.
                                pub_var.query(qds_tafsili, "select mab_bes, mab_bed"
                                        + "  ,kol ,moin ,taf from  hesab  where kol=" + pub_var.kol_cod + " and moin=" + pub_var.moin_cod + " and taf<>0 ");
                                qds_tafsili.open();
                                while (qds_tafsili.inBounds()) {
                                    pww.update(pww.getGraphics());
                                    thes = pub_var.kol_cod + "-" + pub_var.moin_cod + "-" + qds_tafsili.getInt("taf");
                                    thes = cp.standard(thes);
                                    pub_var.query(temp, "select sum(mab_bes) , sum(mab_bed) from asnad where hesabno='" + thes + "' AND tarykh>='" + pub_var.rcvdd + "' AND tarykh<='" + pub_var.wrtdd + "'");
                                    temp.open();
                                    if (temp.rowCount() >= 1) {
                                        // Sum of credits minus sum of debits, cut to an int.
                                        // Example: 1500.40 and 1500.00 give 0.40, whose `intValue`
                                        // is 0, so the account is still collected as zero.
                                        if (temp.getBigDecimal(0).add(temp.getBigDecimal(1).negate()).intValue() == 0) {
                                            qds_hazf.insertRow(false);
                                            qds_hazf.setString("hesabno", thes);
                                        }
                                    }
                                    // `temp` is reused for every detail code, so it is cancelled
                                    // and closed before the next query is set on it.
                                    temp.cancel();
                                    temp.close();
                                    qds_tafsili.next();
                                }

                            }
                            pww.dispose();
                            // Modal, so the lines after it run only once the ledger view is
                            // closed.
                            JDialog jd = new show_daftar(null, "inee", true, qds_hazf);
                            jd.setSize(width, height);
                            jd.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                            jd.setVisible(true);
                            jd = null;
                            qds_hazf.cancel();
                            qds_hazf.close();
                        } else {
                            // Plain Enter opens the detail-account breakdown for the current row.
                            // The totals row (`moin` 9999) is skipped.
                            moin_cod = qds_hesab_moi.getInt("moin");
                            s = qds_hesab_moi.getString("name").trim();
                            if (moin_cod != 9999) {
                                JDialog jdm = new traz_taf(zero_or_not, last_frm, s, true, kol_cod, moin_cod, traz_mande);
                                jdm.setVisible(true);
                            }
                        }
                        break;
                    case KeyEvent.VK_ESCAPE:
                        exit_proc();
                        break;
                    // The event is consumed so that `JTable` does not move as well. At row 0
                    // nothing happens, and otherwise the cursor moves up and the table follows it.
                    case KeyEvent.VK_UP:
                        e.consume();
                        if (qds_hesab_moi.getRow() == 0) {
                            e.consume();
                            break;
                        }

                        qds_hesab_moi.prior();

                        break;
                    case KeyEvent.VK_PAGE_UP:
                        e.consume();
                        int j = 0;
                        // Moves the cursor back by `line_per_page` rows, one `prior` call at a
                        // time.
                        for (j = 1; j <= line_per_page; j++) {
                            qds_hesab_moi.prior();
                        }

                        break;
                    case KeyEvent.VK_DOWN:
                        e.consume();
                        // At the last row, which after loading is the totals row, Down does
                        // nothing.
                        if (qds_hesab_moi.getRow() == (qds_hesab_moi.getRowCount() - 1)) {
                            e.consume();
                            break;
                        }
                        qds_hesab_moi.next();

                        break;
                    case KeyEvent.VK_PAGE_DOWN:
                        e.consume();
                        for (j = 1; j <= line_per_page; j++) {
                            qds_hesab_moi.next();
                        }

                        break;
                    // Delete clears the tick and moves down. The last row is skipped so the totals
                    // row cannot be changed. In mode 1 the query has no `goroh` column, so nothing
                    // happens.
                    case KeyEvent.VK_DELETE:
                        e.consume();
                        if (qds_hesab_moi.getRow() == (qds_hesab_moi.getRowCount() - 1)) {
                            e.consume();
                            break;
                        }
                        if (traz_mande == 1) {
                            break;
                        }
                        qds_hesab_moi.setInt("goroh", 0);
                        qds_hesab_moi.next();
                        break;
                    // Insert sets the tick to 1 and moves down, with the same guards as Delete.
                    case KeyEvent.VK_INSERT:
                        e.consume();
                        if (qds_hesab_moi.getRow() == (qds_hesab_moi.getRowCount() - 1)) {
                            e.consume();

                            break;
                        }
                        if (traz_mande == 1) {
                            break;
                        }
                        qds_hesab_moi.setInt("goroh", 1);
                        qds_hesab_moi.next();
                        break;
                    // F10 keeps only the ticked rows and the totals row, then recomputes the
                    // totals row's balances from the rows that remain.
                    case KeyEvent.VK_F10:
                        e.consume();
                        if (traz_mande == 1) {
                            break;
                        }
                        traz_moin_adi.this.qds_hesab_moi.first();
                        // `next` is called only on kept rows, so this loop depends on `deleteRow`
                        // leaving the cursor on the following row.
                        while (traz_moin_adi.this.qds_hesab_moi.inBounds()) {
                            if ((traz_moin_adi.this.qds_hesab_moi.getInt("goroh") == 1) || (traz_moin_adi.this.qds_hesab_moi.getInt("moin") == 9999)) {
                                traz_moin_adi.this.qds_hesab_moi.next();
                            } else {
                                traz_moin_adi.this.qds_hesab_moi.deleteRow();
                            }
                        }
                        BigDecimal tbed = BigDecimal.ZERO;
                        BigDecimal tbes = BigDecimal.ZERO;
                        traz_moin_adi.this.qds_hesab_moi.first();
                        // Adds up balances until the first 9999 row. Example: kept rows with debit
                        // 100 and 0 and credit 0 and 40 give totals of 100 debit and 40 credit.
                        while ((traz_moin_adi.this.qds_hesab_moi.inBounds()) && (traz_moin_adi.this.qds_hesab_moi.getInt("moin") != 9999)) {
                            tbed = tbed.add(traz_moin_adi.this.qds_hesab_moi.getBigDecimal("mand_bed"));
                            tbes = tbes.add(traz_moin_adi.this.qds_hesab_moi.getBigDecimal("mand_bes"));
                            traz_moin_adi.this.qds_hesab_moi.next();
                        }
                        // The totals are written to the last row, which after the pass above is
                        // the 9999 row when one is still present.
                        traz_moin_adi.this.qds_hesab_moi.last();
                        traz_moin_adi.this.qds_hesab_moi.setBigDecimal("mand_bed", tbed);
                        traz_moin_adi.this.qds_hesab_moi.setBigDecimal("mand_bes", tbes);
                        // The selection moves to the top so the table shows the shortened list
                        // from its first row.
                        if (traz_moin_adi.this.qds_hesab_moi.inBounds()) {
                            traz_moin_adi.this.jdbTable_moi.changeSelection(0, 0, false, true);
                        }
                        break;
                    case KeyEvent.VK_SPACE:

                        e.consume();
                        pub_var.temp_str = "";
                        // `get_string` is modal and leaves what the user typed in
                        // `pub_var.temp_str`. An empty answer skips the search.
                        JDialog jd = new get_string(null, "\u0646\u0627\u0645", true);
                        jd.setSize(300, 100);
                        // Centres the 300×100 prompt. On a 1920×1080 screen that puts it at (810,
                        // 490).
                        int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 300) / 2;
                        int y = (Toolkit.getDefaultToolkit().getScreenSize().height - 100) / 2;
                        jd.setLocation(x, y);
                        jd.setVisible(true);
                        pub_var.temp_str = pub_var.temp_str.trim();
                        if (pub_var.temp_str.trim().length() != 0) {
                            int variable_tol = pub_var.temp_str.trim().length();
                            int name_tol = 0;
                            int minimum = 0;
                            char yex = '\u06cc';
                            char yey = '\u064a';
                            String tmp_vector = "";
                            String tmp_serch = pub_var.temp_str;
                            tmp_serch = tmp_serch.replace(yex, yey);
                            qds_hesab_moi.first();
                            while (qds_hesab_moi.inBounds()) {
                                name_tol = qds_hesab_moi.getString("name").trim().length();
                                // Compares a prefix. The name is cut to min(query length, name
                                // length) characters. Example: query "ab" against name "abc"
                                // compares "ab" with "ab" and stops on that row.
                                if (variable_tol < name_tol) {
                                    minimum = variable_tol;
                                } else {
                                    minimum = name_tol;
                                }
                                tmp_vector = pub_var.substr(qds_hesab_moi.getString("name").trim(), 1, minimum);
                                tmp_vector = tmp_vector.replace(yex, yey);
                                // Either a case-insensitive match or a match after both sides pass
                                // through `pub_var.dorost` counts as found. The loop breaks with
                                // the cursor on the first such row, in table order.
                                if ((tmp_vector.compareToIgnoreCase(tmp_serch) == 0) || (pub_var.dorost(tmp_vector).compareToIgnoreCase(pub_var.dorost(tmp_serch)) == 0)) {
                                    break;
                                }

                                qds_hesab_moi.next();
                            }
                            rowno = qds_hesab_moi.row();
                            jdbTable_moi.requestFocus();
                            // If no row matched, the cursor ends out of bounds and an error
                            // message is shown in place of a selection.
                            if (qds_hesab_moi.inBounds()) {
                                jdbTable_moi.changeSelection(qds_hesab_moi.row(), 0, false, true);
                            } else {

                                JOptionPane.showMessageDialog(null, "Not Found(\u0645\u0648\u062c\u0648\u062f \u0646\u06cc\u0633\u062a)", "", JOptionPane.ERROR_MESSAGE);
                            }
                        }
                        break;
                    case KeyEvent.VK_F9:
                        e.consume();
                        if (traz_mande == 1) {
                            break;
                        }
                        // F9 posts a voucher with two lines for every ticked row, between that
                        // row's own account and a second account the user enters.
                        String cod = "";
                        float moj_kala = 0;
                        BigDecimal mab_kala = BigDecimal.ZERO;
                        BigDecimal last_fi = BigDecimal.ZERO;
                        String dovom_hesab = "";
                        // Cleared before the prompt, so that if `get_code` leaves it at 0 (for
                        // example when cancelled) nothing is posted.
                        pub_var.kol_cod = 0;
                        pub_var.temp_str = "";
                        x = (pub_var.Scr_Size.width - 400) / 2;
                        y = (pub_var.Scr_Size.height - 100) / 2;
                        JDialog get_para = new get_code(null, "\u0643\u062f \u0637\u0631\u0641 \u062f\u0648\u0645 \u062d\u0633\u0627\u0628", true);
                        get_para.setLocation(x, y);
                        get_para.setSize(400, 100);
                        get_para.setVisible(true);
                        get_para = null;

                        if (pub_var.kol_cod != 0) {
                            dovom_hesab = pub_var.temp_str;
                            QueryDataSet qds_asnad = new QueryDataSet();
                            // This query only supplies the `asnad` column layout. New lines are
                            // appended to it, and `saveChanges` writes them.
                            pub_var.query(qds_asnad, "select mab_bes"
                                    + " ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name ,taf_name ,sanadno ,tarykh ,articlno "
                                    + " from asnad  where sanadno=99999 ");
                            qds_asnad.open();

                            int snno = new def_sanad_fact_check_no().def_sanadno();
                            float ar = 1;

                            qds_hesab_moi.first();
                            while (qds_hesab_moi.inBounds()) {
                                if (qds_hesab_moi.getInt("goroh") == 1) {
                                    cod = qds_hesab_moi.getInt("kol") + "-" + qds_hesab_moi.getInt("moin") + "-" + qds_hesab_moi.getInt("taf");
                                    cod = cp.standard_check_name(cod);
                                    // Checked again for each row after `standard_check_name`. When
                                    // it is 0 the row's tick is cleared and nothing is posted for
                                    // it.
                                    if (pub_var.kol_cod != 0) {
                                        // Uses the debit balance if it is non-zero, and otherwise
                                        // the credit balance negated. Example: credit 500 gives
                                        // -500.
                                        if (qds_hesab_moi.getBigDecimal("mand_bed").floatValue() != 0) {
                                            mab_kala = qds_hesab_moi.getBigDecimal("mand_bed");
                                        } else {
                                            mab_kala = qds_hesab_moi.getBigDecimal("mand_bes").negate();
                                        }
                                        moj_kala = qds_hesab_moi.getFloat("mojodi");
                                        last_fi = get_last_fi(cod);
                                        ar = sabt_sod_zian(cod, mab_kala, moj_kala, last_fi, dovom_hesab, qds_asnad, snno, ar);
                                    } else {
                                        qds_hesab_moi.setInt("goroh", 0);
                                    }
                                    qds_hesab_moi.next();
                                } else {
                                    qds_hesab_moi.next();
                                }
                            }
                            // The message is shown before `saveChanges` and the database commit
                            // run.
                            JOptionPane.showMessageDialog(null, "\u0633\u0646\u062f \u0634\u0645\u0627\u0631\u0647(" + snno + ")" + "\u062b\u0628\u062a \u06af\u0631\u062f\u06cc\u062f");
                            qds_asnad.saveChanges();
                            pub_var.database_data.commit();
                            qds_asnad.close();
                            // refresh reloads the account rows from the hesab query, and the
                            // balances from asnad and the summary row are computed again.
                            // read_mandeh_from_asnad starts by deleting and saving the rows its
                            // work set last read, so it gets a fresh one and those asnad rows
                            // stay in place.
                            qds_hesab_moi.refresh();
                            // A new work set, for the reason given above.
                            queryDataSet_temp = new QueryDataSet();
                            read_mandeh_from_asnad(qds_hesab_moi);
                            qds_hesab_moi.first();
                        }
                        break;
                    // F8 lets the user choose between a spreadsheet and a printed report through
                    // `print_or_chap`, which reports its answer in `pub_var.answer`.
                    case KeyEvent.VK_F8:

                        e.consume();
                        boolean excell = true;
                        JDialog Conf_dlg = new print_or_chap(null, "Invalid", "\u0644\u0637\u0641\u0627 \u06cc\u06a9\u06cc \u0627\u0632 \u0645\u0648\u0627\u0631\u062f \u0630\u06cc\u0644 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0645\u0627\u0626\u06cc\u062f",
                                true, (pub_var.Scr_Size.width - 300) / 2, 230);
                        Conf_dlg.setVisible(true);
                        // Any answer other than `true` leads to the spreadsheet export.
                        if (pub_var.answer != true) {
                            excell = true;
                        } else {
                            excell = false;
                        }
                        Conf_dlg.dispose();
                        if (excell) {
                            make_excell("\u0645\u0627\u0646\u062f\u0647 \u062d\u0633\u0627\u0628\u0647\u0627\u06cc \u0645\u0639\u06cc\u0646 \u0627\u0632 \u06a9\u0644 (" + titr + ")", qds_hesab_moi);
                        } else {
                            // The printed report uses `traz_2_chap` when the mode is 0 and
                            // `traz_4_chap` for every other mode, with both given the current set.
                            if (traz_mande == 0) {
                                new traz_2_chap(null, "\u0645\u0627\u0646\u062f\u0647 \u062d\u0633\u0627\u0628\u0647\u0627\u06cc \u0645\u0639\u06cc\u0646 \u0627\u0632 \u06a9\u0644 (" + titr + ")", true, qds_hesab_moi, 2);
                            } else {
                                new traz_4_chap(null, "\u062a\u0631\u0627\u0632 \u062d\u0633\u0627\u0628\u0647\u0627\u06cc \u0645\u0639\u06cc\u0646 \u0627\u0632 \u06a9\u0644 (" + titr + ")",
                                        true, qds_hesab_moi, 2);
                            }

                        }
                        break;
                    case KeyEvent.VK_F4:
                        e.consume();
                        show_noe_taf();
                        break;
                    case KeyEvent.VK_F3:

                        show_seler();
                        break;
                }
            }
        });

        // The table sits in a scroll pane whose vertical bar is always shown, and the pane fills
        // the centre of the dialog.
        tableScrollPane1.setBackground(hilight_Unselect_background);
        tableScrollPane1.getViewport().add(jdbTable_moi, null);
        tableScrollPane1.getViewport().setBackground(hilight_Unselect_background);
        tableScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        tableScrollPane1.setOpaque(true);

        this.getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
        this.addWindowListener(
                new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        exit_proc();
                    }

                    @Override
                    public void windowActivated(WindowEvent e) {
                        jdbTable_moi.requestFocus(true);
                        jdbTable_moi.changeSelection(rowno, 0, false, true);
                        jdbTable_moi.repaint();
                    }
                });

    }

    /**
     * Draws the account name with one shared right-to-left text field for every cell. Like the
     * other renderers, it also records the selected row and column in the outer fields as a side
     * effect of painting.
     */
    public class PersianRender implements TableCellRenderer {

        JTextField n_lable;

        public PersianRender(JTextField in_lable) {
            this.n_lable = in_lable;
            n_lable.setOpaque(true);
            n_lable.setFont(pub_var.farsi21);
            n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            n_lable.setBorder(BorderFactory.createBevelBorder(-1, pub_var.sefid, pub_var.sefid, pub_var.sefid, pub_var.sefid));
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            // A null value shows as blank space, so no earlier text is left on the shared
            // component.
            if ((val != null) && (val.toString() != null)) {
                n_lable.setText(val.toString());
            } else {
                n_lable.setText("          ");
            }
            if (isSelected) {
                n_lable.setForeground(hilight_Select_Forground);
                n_lable.setBackground(hilight_Select_background);

                // Painting selected cells is what keeps `rowno` up to date for `windowActivated`.
                rowno = row;
                if (hasFocus) {
                    colno = column;
                    n_lable.setForeground(hilight_Fucuse_forground);
                    n_lable.setBackground(hilight_Fucuse_background);
                }
            } else {

                n_lable.setForeground(hilight_Unselect_Forground);
                n_lable.setBackground(hilight_Unselect_background);
            }
            return n_lable;
        }
    }

    /**
     * Right-aligned code cells (`kol`, `moin`, `taf`) in the `pub_var.adad25` font, with the same
     * selection colours.
     */
    public class english_render implements TableCellRenderer {

        JLabel e_lable;

        public english_render(JLabel en_lable) {
            this.e_lable = en_lable;
            e_lable.setOpaque(true);
            e_lable.setFont(pub_var.adad25);
            e_lable.setHorizontalAlignment(SwingConstants.RIGHT);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {

            if ((val != null) && (val.toString() != null)) {
                e_lable.setText(val.toString());
            } else {
                e_lable.setText("              ");
            }

            if (isSelected) {
                e_lable.setForeground(hilight_Select_Forground);
                e_lable.setBackground(hilight_Select_background);

                rowno = row;
                if (hasFocus) {
                    colno = column;
                    e_lable.setForeground(hilight_Fucuse_forground);
                    e_lable.setBackground(hilight_Fucuse_background);
                }
            } else {

                e_lable.setForeground(hilight_Unselect_Forground);
                e_lable.setBackground(hilight_Unselect_background);
            }
            return e_lable;
        }
    }

    /**
     * Right-aligned amount cells. The font depends on the mode, and values are reformatted through
     * `nf`.
     */
    public class NumberRender implements TableCellRenderer {

        JLabel d_lable;

        public NumberRender(JLabel in_lable) {
            this.d_lable = in_lable;
            d_lable.setOpaque(true);
            if (traz_mande == 1) {
                d_lable.setFont(pub_var.nazanin.deriveFont(20.0f));
            } else {
                d_lable.setFont(pub_var.adad25);
            }
            d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {

            if ((val != null) && (val.toString() != null)) {
                d_lable.setText(val.toString());
            } else {
                d_lable.setText("          ");
            }
            // Non-blank text is parsed as a double and then formatted. Example: "1234567.5"
            // becomes "1,234,567.5" in a locale that groups with commas, and `NumberFormat` keeps
            // at most three decimals by default.
            if (d_lable.getText().toString().trim().length() != 0) {
                d_lable.setText(nf.format(Double.valueOf(d_lable.getText())));
            }
            if (isSelected) {
                d_lable.setForeground(hilight_Select_Forground);
                d_lable.setBackground(hilight_Select_background);

                rowno = row;
                if (hasFocus) {
                    colno = column;
                    d_lable.setForeground(hilight_Fucuse_forground);
                    d_lable.setBackground(hilight_Fucuse_background);
                }
            } else {

                d_lable.setForeground(hilight_Unselect_Forground);
                d_lable.setBackground(hilight_Unselect_background);
            }
            return d_lable;
        }
    }

    /**
     * Draws the `goroh` column as a mark. "0" and null show blank, and any other value shows
     * `pub_var.tick`.
     */
    public class tik_render implements TableCellRenderer {

        JLabel t_lable;

        public tik_render(JLabel en_lable) {
            this.t_lable = en_lable;
            t_lable.setOpaque(true);
            t_lable.setFont(pub_var.times_bold16);
            t_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {

            if ((val != null) && (val.toString() != null)) {
                if (val.toString().trim().compareToIgnoreCase("0") == 0) {
                    t_lable.setText(" ");
                } else {
                    t_lable.setText(pub_var.tick);
                }
            } else {
                t_lable.setText(" ");
            }

            if (isSelected) {
                t_lable.setForeground(hilight_Select_Forground);
                t_lable.setBackground(hilight_Select_background);

                rowno = row;
                if (hasFocus) {
                    colno = column;
                    t_lable.setForeground(hilight_Fucuse_forground);
                    t_lable.setBackground(hilight_Fucuse_background);
                }
            } else {

                t_lable.setForeground(hilight_Unselect_Forground);
                t_lable.setBackground(hilight_Unselect_background);
            }
            return t_lable;
        }
    }

    /**
     * Closes the bound set before disposing of the dialog, then asks the JVM to run garbage
     * collection.
     */
    public void exit_proc() {
        qds_hesab_moi.close();
        this.dispose();
        System.gc();
    }

    /**
     * Opens the second-level rows of `kol` (`moin` other than 0 and `taf` equal to 0) sorted by
     * name. In mode 1 the `goroh` column is left out of the select.
     */
    void read_sarfasl(int kol, int moin, int tafsili, QueryDataSet qds) {
        if (traz_mande == 1) {
            pub_var.query(qds, "select mand_bes ,mand_bed ,mab_bes "
                    + ",mab_bed ,name ,moin ,kol ,taf "
                    + ",for_code ,for_name,mojodi,tel from hesab  where kol="
                    + kol + " and moin<>0 and taf=0 order by name");
        } else {

            pub_var.query(qds, "select goroh ,mand_bes ,mand_bed ,mab_bes "
                    + ",mab_bed ,name ,moin ,kol ,taf "
                    + ",for_code ,for_name,mojodi,tel from hesab  where kol="
                    + kol + " and moin<>0 and taf=0 order by name");
        }
        qds.open();
        // Marks `name` as the row identifier column for the set before it is bound to the table.
        qds.setRowId("name", true);
        jdbTable_moi.setDataSet(qds);

    }

    /**
     * First adds each `asnad` amount to its matching row, then works out each row's balance, then
     * appends the totals row, and finally drops zero rows when `zero_or_not` is set.
     */
    void read_mandeh_from_asnad(QueryDataSet qds) {
        // sum the document amounts per account and compute the balances
        JDialog pww = new please_wait(new JFrame(), "\u0644\u0637\u0641\u0627 \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f", false);
        pww.setVisible(true);
        pww.update(pww.getGraphics());
        String temp = "";
        BigDecimal m_bes = new BigDecimal(0);
        BigDecimal m_bed = new BigDecimal(0);
        BigDecimal t_bes = new BigDecimal(0);
        BigDecimal t_bed = new BigDecimal(0);
        BigDecimal tbes = new BigDecimal(0);
        BigDecimal tbed = new BigDecimal(0);
        String condi = " AND tarykh>='" + pub_var.rcvdd + "' AND tarykh<='" + pub_var.wrtdd + "'";

        pww.update(pww.getGraphics());
        // Empties the work set and saves that before the new query is set on it. Whatever rows it
        // still holds are deleted as part of that save.
        queryDataSet_temp.open();
        queryDataSet_temp.deleteAllRows();
        queryDataSet_temp.saveChanges();
        queryDataSet_temp.close();

        // With no account rows there is nothing to add to, so no totals row is appended either.
        if (qds.rowCount() >= 1) {
            queryDataSet_temp.close();
            // Selects the `asnad` lines whose trimmed first four characters of `hesabno` equal
            // `kol_cod` and whose `tarykh` falls within the period.
            pub_var.query(queryDataSet_temp, "select mab_bes ,mab_bed ,hesabno"
                    + ",sanadno from asnad  where trim(substring(hesabno from 1 for 4))='" + kol_cod + "'" + condi);
            queryDataSet_temp.open();
            int k = 0;
            int m = 0;
            int t = 0;
            queryDataSet_temp.first();
            pww.update(pww.getGraphics());
            while (queryDataSet_temp.inBounds()) {
                try {
                    // Reads three four-character fields of `hesabno` starting at positions 1, 6
                    // and 11 as `kol`, `moin` and `taf`. If any of them does not parse, a message
                    // naming that line's `sanadno` is shown and the line is skipped.
                    k = Integer.valueOf(pub_var.substr(queryDataSet_temp.getString("hesabno"), 1, 4).trim());
                    m = Integer.valueOf(pub_var.substr(queryDataSet_temp.getString("hesabno"), 6, 4).trim());
                    t = Integer.valueOf(pub_var.substr(queryDataSet_temp.getString("hesabno"), 11, 4).trim());

                } catch (Exception exx) {
                    JOptionPane.showMessageDialog(null, "\u0633\u0646\u062f \u0634\u0645\u0627\u0631\u0647" + queryDataSet_temp.getInt("sanadno") + "\u0631\u0627 \u0645\u062c\u062f\u062f\u0627 \u062b\u0628\u062a \u0646\u0645\u0627\u0626\u06cc\u062f");
                    queryDataSet_temp.next();
                    continue;
                }

                // Scans every account row for each `asnad` line. Matching uses only `kol` and
                // `moin`, so every detail line adds into its second-level row.
                qds.first();
                while (qds.inBounds()) {
                    if ((qds.getInt("kol") == k) && (qds.getInt("moin") == m)) {
                        qds.setBigDecimal("mab_bes", qds.getBigDecimal("mab_bes").add(queryDataSet_temp.getBigDecimal("mab_bes")));
                        qds.setBigDecimal("mab_bed", qds.getBigDecimal("mab_bed").add(queryDataSet_temp.getBigDecimal("mab_bed")));
                    }
                    qds.next();
                }
                queryDataSet_temp.next();
            }
            pww.setTitle("\u0645\u062d\u0627\u0633\u0628\u0647 \u0645\u0627\u0646\u062f\u0647");
            pww.update(pww.getGraphics());
            qds.first();
            while (qds.inBounds()) {
                // The larger side wins. Example: credit 300 and debit 1000 give a debit balance of
                // 700 and a credit balance of 0. Equal sides fall to the else branch and give 0 on
                // both.
                if (qds.getBigDecimal("mab_bes").doubleValue() > qds.getBigDecimal("mab_bed").doubleValue()) {
                    qds.setBigDecimal("mand_bes", qds.getBigDecimal("mab_bes").add(qds.getBigDecimal("mab_bed").negate()));
                    qds.setBigDecimal("mand_bed", new BigDecimal(0));
                } else {
                    qds.setBigDecimal("mand_bes", new BigDecimal(0));
                    qds.setBigDecimal("mand_bed", qds.getBigDecimal("mab_bed").add(qds.getBigDecimal("mab_bes").negate()));
                }
                // Turnover totals and balance totals are kept apart for the totals row.
                t_bes = t_bes.add(qds.getBigDecimal("mab_bes"));
                t_bed = t_bed.add(qds.getBigDecimal("mab_bed"));
                m_bes = m_bes.add(qds.getBigDecimal("mand_bes"));
                m_bed = m_bed.add(qds.getBigDecimal("mand_bed"));
                qds.next();
            }
            // The totals row is appended after the last row. Its markers `kol` 0 and `moin` 9999
            // are what Enter, F10, F3 and the export use to recognise it.
            qds.last();
            qds.insertRow(false);
            qds.setBigDecimal("mand_bes", m_bes);
            qds.setBigDecimal("mand_bed", m_bed);
            qds.setBigDecimal("mab_bes", t_bes);
            qds.setBigDecimal("mab_bed", t_bed);
            qds.setInt("kol", 0);
            qds.setInt("moin", 9999);
            qds.setInt("taf", 0);
            qds.setString("name", "\u25a0                                                 ");
            // Removes every row, the totals row included, whose two balances are both 0. The loop
            // only advances on kept rows, so it depends on `deleteRow` moving on to the next row.
            if (zero_or_not) {
                qds.first();
                while (qds.inBounds()) {
                    if (qds.getBigDecimal("mand_bes").floatValue() == 0 && qds.getBigDecimal("mand_bed").floatValue() == 0) {
                        qds.deleteRow();
                    } else {
                        qds.next();
                    }
                }
            }
            queryDataSet_temp.close();

        }

        pww.setVisible(false);
        pww.dispose();
    }

    /**
     * One-based substring of `tol` characters starting at `beg`. Example: ("abcdefghij", 3, 8)
     * gives "cdefghij". It throws if the range runs past the end.
     */
    static String substr(String in, int beg, int tol) {
        return in.substring(beg - 1, beg + tol - 1);
    }

    /**
     * Groups the listed accounts by their `for_code` and shows one row per code plus a total row
     * in `show_bed_bes_nam`.
     */
    void show_seler() {
        QueryDataSet qds_copy = new QueryDataSet();
        QueryDataSet qds_seler = new QueryDataSet();

        // Both sets are opened with `kol`=-1 and then filled only through `insertRow`.
        pub_var.query(qds_seler, "select  mand_bes ,mand_bed ," + "for_name"
                + " ,mab_bes ,mab_bed ,name ,moin ,kol ,taf "
                + ",for_code  from hesab  where kol=-1");
        qds_seler.open();

        pub_var.query(qds_copy, "select  mand_bes ,mand_bed ,mab_bes "
                + ",mab_bed ,name ,moin ,kol ,taf "
                + ",for_code ,for_name from hesab  where kol=-1");
        qds_copy.open();

        qds_hesab_moi.first();
        while (qds_hesab_moi.inBounds()) {
            // The totals row is left out. A `for_code` of 0 is given a fixed label in place of its
            // name.
            if (qds_hesab_moi.getInt("moin") != 9999) {
                qds_copy.insertRow(false);
                qds_copy.setBigDecimal("mand_bes", qds_hesab_moi.getBigDecimal("mand_bes"));
                qds_copy.setBigDecimal("mand_bed", qds_hesab_moi.getBigDecimal("mand_bed"));
                qds_copy.setBigDecimal("mab_bes", qds_hesab_moi.getBigDecimal("mab_bes"));
                qds_copy.setBigDecimal("mab_bed", qds_hesab_moi.getBigDecimal("mab_bed"));
                qds_copy.setString("name", qds_hesab_moi.getString("name"));
                qds_copy.setInt("kol", qds_hesab_moi.getInt("kol"));
                qds_copy.setInt("moin", qds_hesab_moi.getInt("moin"));
                qds_copy.setInt("taf", qds_hesab_moi.getInt("taf"));
                qds_copy.setInt("for_code", qds_hesab_moi.getInt("for_code"));
                qds_copy.setString("for_name", (qds_hesab_moi.getInt("for_code") != 0 ? qds_hesab_moi.getString("for_name")
                        : " - \u0628\u062f\u0648\u0646 \u0641\u0631\u0648\u0634\u0646\u062f\u0647"));
            }
            qds_hesab_moi.next();
        }

        // Sorting by `for_code` is what makes the grouping loop below work, because it only merges
        // neighbouring rows with equal codes.
        pub_var.sort_table(qds_copy, "for_code");

        qds_copy.first();

        int for_c = 0;
        String for_n = "";
        BigDecimal tbes = BigDecimal.ZERO;
        BigDecimal tbed = BigDecimal.ZERO;
        BigDecimal bes = BigDecimal.ZERO;
        BigDecimal bed = BigDecimal.ZERO;
        String n = "";
        int k = 0, m = 0, t = 0;
        while (qds_copy.inBounds()) {
            for_c = qds_copy.getInt("for_code");
            for_n = qds_copy.getString("for_name");
            k = qds_copy.getInt("kol");
            m = qds_copy.getInt("moin");
            t = qds_copy.getInt("taf");
            n = qds_copy.getString("name");
            tbes = BigDecimal.ZERO;
            tbed = BigDecimal.ZERO;
            bes = BigDecimal.ZERO;
            bed = BigDecimal.ZERO;
            // Adds up a run of equal codes. Example: codes 5, 5, 7 give two output rows, and the 5
            // row holds the sum of the first two. The name and codes come from the first row of
            // the run.
            while ((qds_copy.getInt("for_code") == for_c) && (qds_copy.inBounds())) {
                tbes = tbes.add(qds_copy.getBigDecimal("mand_bes"));
                tbed = tbed.add(qds_copy.getBigDecimal("mand_bed"));

                bes = bes.add(qds_copy.getBigDecimal("mab_bes"));
                bed = bed.add(qds_copy.getBigDecimal("mab_bed"));

                qds_copy.next();
            }
            qds_seler.insertRow(false);
            qds_seler.setBigDecimal("mand_bes", tbes);
            qds_seler.setBigDecimal("mand_bed", tbed);
            qds_seler.setBigDecimal("mab_bes", bes);
            qds_seler.setBigDecimal("mab_bed", bed);
            qds_seler.setString("name", n);
            qds_seler.setInt("kol", k);
            qds_seler.setInt("moin", m);
            qds_seler.setInt("taf", t);
            qds_seler.setInt("for_code", for_c);
            qds_seler.setString("for_name", for_n);
        }
        tbes = BigDecimal.ZERO;
        tbed = BigDecimal.ZERO;
        qds_seler.first();
        while (qds_seler.inBounds()) {
            tbes = tbes.add(qds_seler.getBigDecimal("mand_bes"));
            tbed = tbed.add(qds_seler.getBigDecimal("mand_bed"));
            qds_seler.next();
        }
        // The final row carries only the summed balances and a fixed label in `for_name`.
        qds_seler.insertRow(false);
        qds_seler.setBigDecimal("mand_bes", tbes);
        qds_seler.setBigDecimal("mand_bed", tbed);
        qds_seler.setString("for_name", "\u062c\u0645\u0639");
        qds_seler.first();
        // Modal. It is also given `qds_hesab_moi`, so it can work with the full list.
        JDialog jdd = new show_bed_bes_nam(qds_seler, this, titr, true, qds_hesab_moi);
        jdd.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        jdd.setVisible(true);
        jdd = null;

        // Throws away the temporary copied rows once the dialog has closed.
        qds_copy.cancel();

        qds_seler.close();
    }

    /**
     * Builds a seven-item popup whose order depends on `pub_var.noe_taf`. Each item opens
     * `traz_moin_filter` with its position (1 to 7) and the same label text it shows.
     */
    private void show_noe_taf() {
        JPopupMenu pp = new JPopupMenu();
        JMenuItem pp1, pp2, pp3, pp4, pp5, pp6, pp7;

        if (pub_var.noe_taf == 1) {
            pp1 = new JMenuItem("\u0628\u0631\u06af\u0634\u062a\u064a");
            pp2 = new JMenuItem("\u0645\u0627\u0646\u062f\u0647 \u0627\u0632 \u0642\u0628\u0644");
            pp3 = new JMenuItem("\u0627\u0645\u0627\u0646\u064a");
            pp4 = new JMenuItem("\u0686\u0643\u064a");
            pp5 = new JMenuItem("\u0646\u0642\u062f\u064a");
            pp6 = new JMenuItem("\u0628\u0644\u0627\u062a\u0643\u0644\u064a\u0641");
            pp7 = new JMenuItem("\u0643\u0627\u0645\u064a\u0648\u0646");
        } else {
            pp1 = new JMenuItem("\u0646\u0642\u062f\u064a");
            pp2 = new JMenuItem("\u0686\u0643\u064a");
            pp3 = new JMenuItem("\u0643\u0627\u0645\u064a\u0648\u0646");
            pp4 = new JMenuItem("\u0627\u0645\u0627\u0646\u064a");
            pp5 = new JMenuItem("\u0645\u0627\u0646\u062f\u0647 \u0627\u0632 \u0642\u0628\u0644");
            pp6 = new JMenuItem("\u0628\u0644\u0627\u062a\u0643\u0644\u064a\u0641");
            pp7 = new JMenuItem("\u0628\u0631\u06af\u0634\u062a\u064a");
        }
        pp1.setFont(pub_var.times_plain20);
        pp2.setFont(pub_var.times_plain20);
        pp3.setFont(pub_var.times_plain20);
        pp4.setFont(pub_var.times_plain20);
        pp5.setFont(pub_var.times_plain20);
        pp6.setFont(pub_var.times_plain20);
        pp7.setFont(pub_var.times_plain20);
        pp1.setBackground(pub_var.tosi);
        pp2.setBackground(pub_var.tosi);
        pp3.setBackground(pub_var.tosi);
        pp4.setBackground(pub_var.tosi);
        pp5.setBackground(pub_var.tosi);
        pp6.setBackground(pub_var.tosi);
        pp7.setBackground(pub_var.tosi);
        pp1.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        pp2.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        pp3.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        pp4.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        pp5.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        pp6.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        pp7.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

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
        int x, y;
        x = pub_var.Scr_Size.width;
        y = pub_var.Scr_Size.height;
        x = (x * 600) / 1000;
        y = (y * 900) / 1000;
        pp.requestFocus(true);
        // The menu is placed at 80% of the scroll pane's width and 10 px down.
        pp.show(tableScrollPane1, (tableScrollPane1.getWidth() * 80) / 100, 10);

        // The listeners are added after `show`. Items cannot be clicked until this method returns,
        // so none is missed.
        pp1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JDialog jdx;
                if (pub_var.noe_taf == 1) {
                    jdx = new traz_moin_filter(zero_or_not, last_frm, titr, true, kol_cod, 1, "\u0628\u0631\u06af\u0634\u062a\u064a");
                } else {
                    jdx = new traz_moin_filter(zero_or_not, last_frm, titr, true, kol_cod, 1, "\u0646\u0642\u062f\u064a");
                }
                jdx.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                jdx.setVisible(true);
                jdx = null;
            }
        });
        pp2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JDialog jdx;
                if (pub_var.noe_taf == 1) {
                    jdx = new traz_moin_filter(zero_or_not, last_frm, titr, true, kol_cod, 2, "\u0645\u0627\u0646\u062f\u0647 \u0627\u0632 \u0642\u0628\u0644");
                } else {
                    jdx = new traz_moin_filter(zero_or_not, last_frm, titr, true, kol_cod, 2, "\u0686\u0643\u064a");
                }
                jdx.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                jdx.setVisible(true);
                jdx = null;
            }
        });
        pp3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JDialog jdx;
                if (pub_var.noe_taf == 1) {
                    jdx = new traz_moin_filter(zero_or_not, last_frm, titr, true, kol_cod, 3, "\u0627\u0645\u0627\u0646\u064a");
                } else {
                    jdx = new traz_moin_filter(zero_or_not, last_frm, titr, true, kol_cod, 3, "\u0643\u0627\u0645\u064a\u0648\u0646");
                }
                jdx.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                jdx.setVisible(true);
                jdx = null;
            }
        });
        pp4.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JDialog jdx;
                if (pub_var.noe_taf == 1) {
                    jdx = new traz_moin_filter(zero_or_not, last_frm, titr, true, kol_cod, 4, "\u0686\u0643\u064a");
                } else {
                    jdx = new traz_moin_filter(zero_or_not, last_frm, titr, true, kol_cod, 4, "\u0627\u0645\u0627\u0646\u064a");
                }
                jdx.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                jdx.setVisible(true);
                jdx = null;
            }
        });
        pp5.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JDialog jdx;
                if (pub_var.noe_taf == 1) {
                    jdx = new traz_moin_filter(zero_or_not, last_frm, titr, true, kol_cod, 5, "\u0646\u0642\u062f\u064a");
                } else {
                    jdx = new traz_moin_filter(zero_or_not, last_frm, titr, true, kol_cod, 5, "\u0645\u0627\u0646\u062f\u0647 \u0627\u0632 \u0642\u0628\u0644");
                }
                jdx.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                jdx.setVisible(true);
                jdx = null;
            }
        });
        pp6.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Item six has the same text in both orderings, so it needs no branch.
                JDialog jdx = new traz_moin_filter(zero_or_not, last_frm, titr, true, kol_cod, 6, "\u0628\u0644\u0627\u062a\u0643\u0644\u064a\u0641");
                jdx.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                jdx.setVisible(true);
                jdx = null;

            }
        });
        pp7.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JDialog jdx;
                if (pub_var.noe_taf == 1) {
                    jdx = new traz_moin_filter(zero_or_not, last_frm, titr, true, kol_cod, 7, "\u0643\u0627\u0645\u064a\u0648\u0646");
                } else {
                    jdx = new traz_moin_filter(zero_or_not, last_frm, titr, true, kol_cod, 7, "\u0628\u0631\u06af\u0634\u062a\u064a");
                }
                jdx.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                jdx.setVisible(true);
                jdx = null;
            }
        });
    }

    /**
     * Returns the `fi` of the latest `forosh` line, by `factdate`, whose `kala_hes` equals the
     * code. With no such line it returns 1.
     */
    private BigDecimal get_last_fi(String codex) {
        BigDecimal last_fi = BigDecimal.ONE;
        QueryDataSet serc = new QueryDataSet();
        pub_var.query(serc, "select fi "
                + " from forosh where kala_hes='" + codex + "'  order by factdate ");
        serc.open();
        if (serc.rowCount() > 0) {
            serc.last();
            last_fi = serc.getBigDecimal("fi");
        }
        serc.close();
        return last_fi;
    }

    /**
     * Appends two lines to `qds_asnad` for one row and returns the next line number. Example:
     * `last_fi` 20, quantity 10 and `mab_kala` 150 give `mab` = 200 − 150 = 50, which debits 50 to
     * the row's account and credits 50 to `dovom_hesab`.
     */
    private float sabt_sod_zian(String cod_kala, BigDecimal mab_kala, float moj_kala, BigDecimal last_fi, String dovom_hesab, QueryDataSet qds_asnad, int snno, float ar) {
        // The float quantity goes into `new BigDecimal(float)` as its exact binary value, so 0.1f
        // turns into 0.100000001490116….
        BigDecimal mab = (last_fi.multiply(new BigDecimal(moj_kala))).add(mab_kala.negate());

        int no_of_tik = 0;
        String tsh = "";
        boolean sw = true;
        String s = "";
        no_of_tik += 1;

        tsh = "\u0627\u0646\u062a\u0642\u0627\u0644 \u0628\u0647 \u0633\u0648\u062f \u0648 \u0632\u064a\u0627\u0646 / \u0639\u0645\u0644\u0643\u0631\u062f";
        qds_asnad.last();
        qds_asnad.insertRow(false);
        // A negative `mab` reverses the sides. Example: -30 credits 30 to the row's account and
        // debits 30 to the second account. A zero `mab` writes 0 on both sides.
        if (mab.signum() == 1) {
            qds_asnad.setBigDecimal("mab_bed", mab);
            qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0));
        } else {
            qds_asnad.setBigDecimal("mab_bes", mab.abs());
            qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));
        }
        // `cod_to_name` leaves the names in `pub_var` fields, which are read right after it. Each
        // call therefore has to come directly before the fields it fills.
        cp.cod_to_name(cod_kala);
        qds_asnad.setString("hesabno", cod_kala);
        qds_asnad.setString("hes_name", pub_var.name_hesab);
        qds_asnad.setString("kol_name", pub_var.kol_nam);
        qds_asnad.setString("moin_name", pub_var.moin_nam);
        qds_asnad.setString("taf_name", pub_var.taf_nam);
        qds_asnad.setInt("sanadno", snno);
        qds_asnad.setFloat("articlno", ar);
        // The date string is characters 3 to 10 of `pub_var.date_roz`.
        qds_asnad.setString("tarykh", substr(pub_var.date_roz, 3, 8));

        qds_asnad.setString("sharh", tsh);
        ar += 1;
        //////////dovome sanad /////////////////////

        cp.cod_to_name(pub_var.substr(cod_kala, 1, 9) + "-0   ");
        // The description joins the name found for the first nine characters of the code plus "-0
        // " with the name of the full code.
        tsh = "\u0646\u0642\u0644 \u0627\u0632 " + pub_var.name_hesab + " - ";
        cp.cod_to_name(cod_kala);
        tsh += pub_var.name_hesab;

        qds_asnad.last();
        qds_asnad.insertRow(false);
        if (mab.signum() == 1) {

            qds_asnad.setBigDecimal("mab_bes", mab);
            qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));
        } else {
            qds_asnad.setBigDecimal("mab_bed", mab.abs());
            qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0));
        }
        cp.cod_to_name(dovom_hesab);
        qds_asnad.setString("hesabno", dovom_hesab);
        qds_asnad.setString("hes_name", pub_var.name_hesab);
        qds_asnad.setString("kol_name", pub_var.kol_nam);
        qds_asnad.setString("moin_name", pub_var.moin_nam);
        qds_asnad.setString("taf_name", pub_var.taf_nam);
        qds_asnad.setInt("sanadno", snno);
        qds_asnad.setFloat("articlno", ar);
        qds_asnad.setString("tarykh", substr(pub_var.date_roz, 3, 8));

        qds_asnad.setString("sharh", tsh);
        ar += 1;
        return ar;
    }

    /**
     * Fills a scratch table `tempx` with one header row and one row per listed account, writes it
     * to `traz_moin.xlsx` under `pub_var.source_path`, opens the file, and then drops the table.
     */
    private void make_excell(String sar_titr, QueryDataSet qds) {
        NumberFormat nf = NumberFormat.getInstance();

        try {
            // Drops any `tempx` left from an earlier run and ignores the error if there is none. A
            // failure to create the table is shown as a message.
            pub_var.stmt_data.execute("drop   table tempx");
        } catch (Exception ex) {
        }
        try {
            pub_var.stmt_data.execute("create table tempx(d1 VARCHAR(200) , d2  VARCHAR(200) ,"
                    + "d3 VARCHAR(200) , d4 VARCHAR(200) ,d5 VARCHAR(200),d6 VARCHAR(200) ,d7 VARCHAR(200),d8 VARCHAR(200) )");
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }

        QueryDataSet qds_new = new QueryDataSet();
        pub_var.query(qds_new, "select  *  from tempx ");
        qds_new.open();

        // Marks `d1` as the row identifier column, then adds the header row with five column
        // titles.
        qds_new.setRowId("d1", true);
        qds_new.insertRow(false);
        qds_new.setString("d1", "\u0628\u0633\u062a\u0627\u0646\u06a9\u0627\u0631");
        qds_new.setString("d2", "\u0628\u062f\u0647\u06a9\u0627\u0631");
        qds_new.setString("d3", "\u0646\u0627\u0645");
        qds_new.setString("d4", "\u06a9\u062f \u062d\u0633\u0627\u0628");
        qds_new.setString("d5", "\u0631\u062f\u06cc\u0641");

        JDialog jde = new please_wait(null, "\u0644\u0637\u0641\u0627 \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f", false);
        jde.setVisible(true);
        jde.update(jde.getGraphics());
        int trad = 1;
        code_pars cp = new code_pars();
        String sx = "";
        qds.first();
        while (qds.inBounds()) {
            sx = qds.getInt("kol") + "-" + qds.getInt("moin") + "-" + qds.getInt("taf");
            jde.setTitle(" Code = " + sx);
            jde.update(jde.getGraphics());
            // `cp.standard` normalises the code, and `cod_to_name` then sets `pub_var.name_hesab`,
            // which is used for the name cell below.
            sx = cp.standard(sx);
            cp.cod_to_name(sx);
            qds_new.insertRow(false);

            qds_new.setString("d1", nf.format(qds.getBigDecimal("mand_bes")));
            qds_new.setString("d2", nf.format(qds.getBigDecimal("mand_bed")));

            // The totals row (`kol` 0) gets an empty name and a fixed label where the code would
            // go.
            if (qds.getInt("kol") == 0) {
                qds_new.setString("d3", "");
                qds_new.setString("d4", "\u062c\u0645\u0639");

            } else {
                qds_new.setString("d3", pub_var.name_hesab);
                qds_new.setString("d4", sx);
            }
            // Row numbers start at 1 on the first data row, because the header row has none.
            qds_new.setString("d5", (trad++) + "");

            qds.next();
        }
        qds_new.first();
        jde.dispose();
        new word_excell();
        // The file path, the title and the remaining fixed arguments go to
        // `word_excell.createExclFile` together with the filled set.
        word_excell.createExclFile(pub_var.source_path+"/traz_moin.xlsx", qds_new, sar_titr, 11, "/images/1.png", 0);

        qds_new.close();
        pub_var.show_excell_file(pub_var.source_path+"/traz_moin.xlsx");
         try {
            // Drops the scratch table again after the file is written, ignoring any error.
            pub_var.stmt_data.execute("drop table tempx");
        } catch (Exception ex) {
        }
        
    }
}
