/*
 * Shows accounts from the hesab table in a nine-column, read-only grid that can be sorted by
 * header. The constructor calls jbInit, which builds the columns and their renderers and then
 * calls read_data to open qds_hesab_kol and bind it to jdbTable1. Key handling works on the
 * dataset cursor: it moves the cursor, searches by name and closes the dialog through exit_proc.
 * The renderers write the selected row into rowno, and windowActivated uses it to select that row
 * again. read_mandeh_from_asnad fills in turnover and balance columns from summed asnad rows in a
 * date range, then appends a totals row.
 */
package first;

import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.code_pars;
import date_tools.get_string;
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
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

public class show_seven_item extends JDialog {

    /**
     * rowno and colno are written by every renderer while it paints a selected cell;
     * windowActivated and the search read rowno to restore the selection.
     */
    int rowno = 0, colno = 0;
    int k = 0, m = 0, t = 0;
    String s = "";

    /**
     * Uses the default locale, so grouping separators and the three-digit fraction limit come from
     * there.
     */
    NumberFormat nf = NumberFormat.getInstance();

    JDialog last_frm = this;

    BorderLayout borderLayout1 = new BorderLayout();
    TableScrollPane tableScrollPane1 = new TableScrollPane();
    JdbTable jdbTable1 = new JdbTable();
    QueryDataSet qds_hesab_kol = new QueryDataSet();
    QueryDataSet qds_hesab_moin = new QueryDataSet();
    QueryDataSet queryDataSet_temp = new QueryDataSet();

    Color Grid_color = Color.black;
    Color hilight_Select_Forground = Color.black;
    Color hilight_Select_background = Color.cyan;

    Color hilight_Fucuse_forground = Color.black;
    Color hilight_Fucuse_background = Color.cyan;

    Color hilight_Unselect_Forground = Color.black;
    Color hilight_Unselect_background = pub_var.tosi;
    TableColumn col_amalkard, col_forosh, col_komision, col_maliyat, col_mosharekat, col_tarkhis, col_kharid, col_name, col_code;

    boolean zero_or_not = false;
    /**
     * Number of rows that PAGE UP and PAGE DOWN move the dataset cursor.
     */
    int line_per_page = 13;
    int level = 1;

    /**
     * The key hints are appended to the caller's title. Any exception from jbInit is only printed,
     * so the dialog can still appear half built.
     */
    public show_seven_item(java.awt.Frame frame, String title, boolean modal) {
        super(frame, title + "                                                Enter = مشاهده زیر حساب    /    F8 = چاپ   ", modal);
        try {

            jbInit();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Order matters here: the columns and renderers are set up before read_data binds the dataset,
     * and the key listener assumes qds_hesab_kol is already open.
     */
    private void jbInit() throws Exception {

        getContentPane().setBackground(pub_var.tosi);
        getContentPane().setLayout(borderLayout1);
        jdbTable1.getTableHeader().setFont(pub_var.times_plain20);
        jdbTable1.setFont(pub_var.times_bold16);
        jdbTable1.setRowHeight(35);
        jdbTable1.setIntercellSpacing(new Dimension(1, 1));
        jdbTable1.setPopupMenuEnabled(false);
        jdbTable1.setColumnSortEnabled(true);

        jdbTable1.setGridColor(Grid_color);
        jdbTable1.setBorder(BorderFactory.createLineBorder(Grid_color, 2));

        jdbTable1.setForeground(hilight_Unselect_Forground);
        jdbTable1.setBackground(hilight_Unselect_background);

        jdbTable1.setOpaque(true);
        jdbTable1.setEditable(false);

        // The dialog is full screen width and 72% of screen height. For a 1280x1024 screen, height
        // = 1024*72/100 = 737 (integer division).
        Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
        int height = (scr_dim.height * 72 / 100);
        int width = scr_dim.width;

        // Each TableColumn takes its model index from its constructor argument. Seven columns get
        // width/5, the name gets width/4 and the code width/8; at width 1280 that is 256, 320 and
        // 160.
        col_amalkard = new TableColumn(0);
        col_amalkard.setPreferredWidth(width / 5);
        col_amalkard.setHeaderValue("عملکرد");

        col_forosh = new TableColumn(1);
        col_forosh.setPreferredWidth(width / 5);
        col_forosh.setHeaderValue("فروش");

        col_komision = new TableColumn(2);
        col_komision.setPreferredWidth(width / 5);
        col_komision.setHeaderValue("کمیسیون");

        col_maliyat = new TableColumn(3);
        col_maliyat.setPreferredWidth(width / 5);
        col_maliyat.setHeaderValue("مالیات");

        col_mosharekat = new TableColumn(4);
        col_mosharekat.setPreferredWidth(width / 5);
        col_mosharekat.setHeaderValue("مشارکت");

        col_tarkhis = new TableColumn(5);
        col_tarkhis.setPreferredWidth(width / 5);
        col_tarkhis.setHeaderValue("ترخیص");

        col_kharid = new TableColumn(6);
        col_kharid.setPreferredWidth(width / 5);
        col_kharid.setHeaderValue(" خرید ");

        col_name = new TableColumn(7);
        col_name.setPreferredWidth(width / 4);
        col_name.setHeaderValue("نام");

        col_code = new TableColumn(8);
        col_code.setPreferredWidth(width / 8);
        col_code.setHeaderValue("کد");

        setSize(width, height);
        setLocation(0, 80);

        // Maps model indices 0 to 8 onto the prepared TableColumn objects, which carry the
        // headers, widths and renderers.
        jdbTable1.setCustomColumns(new com.borland.dbswing.CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8}, new javax.swing.table.TableColumn[]{col_amalkard, col_forosh, col_komision, col_maliyat, col_mosharekat, col_tarkhis, col_kharid, col_name, col_code}));
        jdbTable1.setSmartColumnWidths(true);

        // sorting by a header click resets the columns, so the custom layout is applied again
        jdbTable1.getTableHeader().addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                jdbTable1.setCustomColumns(new com.borland.dbswing.CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8}, new javax.swing.table.TableColumn[]{col_amalkard, col_forosh, col_komision, col_maliyat, col_mosharekat, col_tarkhis, col_kharid, col_name, col_code}));

            }
        });

        // Each column gets its own label instance, because a renderer reuses one component for
        // every cell it paints.
        JLabel amal_lable = new JLabel(" ");
        col_amalkard.setCellRenderer(new show_seven_item.NumberRender(amal_lable));

        JLabel for_lable = new JLabel(" ");
        col_forosh.setCellRenderer(new show_seven_item.NumberRender(for_lable));

        JLabel kom_lable = new JLabel(" ");
        col_komision.setCellRenderer(new show_seven_item.NumberRender(kom_lable));

        JLabel mal_lable = new JLabel(" ");
        col_maliyat.setCellRenderer(new show_seven_item.NumberRender(mal_lable));

        // The two text columns use JTextField with right-to-left orientation through
        // PersianRender; the rest use right-aligned NumberRender.
        JTextField mosh_lable = new JTextField(" ");
        col_mosharekat.setCellRenderer(new show_seven_item.PersianRender(mosh_lable));

        JLabel tar_lable = new JLabel(" ");
        col_tarkhis.setCellRenderer(new show_seven_item.NumberRender(tar_lable));

        JLabel kha_lable = new JLabel(" ");
        col_kharid.setCellRenderer(new show_seven_item.NumberRender(kha_lable));

        JTextField nam_lable = new JTextField(" ");
        col_name.setCellRenderer(new show_seven_item.PersianRender(nam_lable));

        JLabel cod_lable = new JLabel(" ");
        col_code.setCellRenderer(new show_seven_item.NumberRender(cod_lable));

        read_data(level);
        // Consuming an event in this listener stops the table's own key bindings from handling it
        // too. Each case below therefore moves the dataset cursor itself, which the bound table
        // follows.
        jdbTable1.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {

                    // Enter is swallowed and focus stays on the table, so the table's default move
                    // to the next row does not happen.
                    case KeyEvent.VK_ENTER:
                        e.consume();
                        show_seven_item.this.jdbTable1.requestFocus(true);
                        break;

                    case KeyEvent.VK_ESCAPE:
                        exit_proc();
                        break;

                    case KeyEvent.VK_SPACE:
                        e.consume();
                        // Cleared before the modal get_string dialog opens, so if the field comes
                        // back empty the search is skipped.
                        pub_var.temp_str = "";

                        JDialog jd = new get_string(null, "نام", true);
                        jd.setSize(300, 100);
                        int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 300) / 2;
                        int y = (Toolkit.getDefaultToolkit().getScreenSize().height - 100) / 2;

                        jd.setLocation(x, y);
                        jd.setVisible(true);

                        pub_var.temp_str = pub_var.temp_str.trim();
                        if (pub_var.temp_str.trim().length() == 0) {
                            break;
                        }

                        // The compared length is the shorter of the search text and the trimmed
                        // name. For search "ab" and name "abc", minimum = 2.
                        int variable_tol = pub_var.temp_str.trim().length();
                        int name_tol = 0;
                        int minimum = 0;

                        // Persian and Arabic forms of "ye" are treated as equal when searching
                        char yex = '\u06cc';
                        char yey = '\u064a';

                        String tmp_vector = "";
                        String tmp_serch = pub_var.temp_str;
                        tmp_serch = tmp_serch.replace(yex, yey);

                        // Scans forward from the first row. It stops on the first match, or leaves
                        // the cursor past the end when there is no match, which inBounds then
                        // reports.
                        qds_hesab_kol.first();

                        while (qds_hesab_kol.inBounds()) {
                            name_tol = qds_hesab_kol.getString("name").trim().length();
                            minimum = (variable_tol < name_tol ? variable_tol : name_tol);
                            tmp_vector = (pub_var.substr(qds_hesab_kol.getString("name").trim(), 1, minimum));
                            tmp_vector = tmp_vector.replace(yex, yey);

                            if (tmp_vector.compareToIgnoreCase(tmp_serch) == 0) {
                                break;
                            }
                            qds_hesab_kol.next();
                        }
                        // Stored so that windowActivated, which fires when the search dialog or
                        // message box hands focus back, selects this row and does not jump back.
                        rowno = qds_hesab_kol.row();

                        jdbTable1.requestFocus();

                        if (qds_hesab_kol.inBounds()) {
                            jdbTable1.changeSelection(qds_hesab_kol.row(), 0, false, true);
                        } else {
                            JOptionPane.showMessageDialog(null, "Not Found(موجود نیست)", "", JOptionPane.ERROR_MESSAGE);
                        }

                        break;

                    case KeyEvent.VK_PAGE_UP:
                        e.consume();
                        // Moves up to 13 rows. The first fails when the cursor is already at the
                        // top or bottom; prior and next simply stop moving there.
                        for (int j = 1; j <= (line_per_page); j++) {
                            qds_hesab_kol.prior();
                        }
                        break;
                    case KeyEvent.VK_PAGE_DOWN:
                        e.consume();
                        for (int j = 1; j <= (line_per_page); j++) {
                            qds_hesab_kol.next();
                        }
                        break;

                    case KeyEvent.VK_UP:
                        e.consume();
                        // On the first row, Up is swallowed so the cursor does not move.
                        if (qds_hesab_kol.getRow() == 0) {
                            e.consume();
                            break;
                        }
                        qds_hesab_kol.prior();
                        break;

                    case KeyEvent.VK_INSERT:

                        e.consume();
                        break;

                    case KeyEvent.VK_F8:
                        e.consume();
                        break;

                    case KeyEvent.VK_DOWN:

                        e.consume();

                        // On the last row (row count minus one), Down is swallowed. With 10 rows
                        // the cursor stops at row 9.
                        if (qds_hesab_kol.getRow() == qds_hesab_kol.getRowCount() - 1) {
                            e.consume();
                            break;
                        }
                        qds_hesab_kol.next();

                        break;

                    case KeyEvent.VK_F3:
                        e.consume();

                        break;

                    case KeyEvent.VK_DELETE:
                        e.consume();

                        break;
                }
            }
        });
        tableScrollPane1.setBackground(hilight_Unselect_background);
        tableScrollPane1.getViewport().add(jdbTable1);
        tableScrollPane1.getViewport().setBackground(hilight_Unselect_background);
        // The vertical scroll bar is always shown, so the viewport width does not change when the
        // row count changes.
        tableScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        tableScrollPane1.setOpaque(true);
        getContentPane().add(tableScrollPane1, java.awt.BorderLayout.CENTER);
        // Turns off tooltips for the whole application through the shared manager, not just for
        // this table.
        ToolTipManager.sharedInstance().setEnabled(false);

        addWindowListener
                (new java.awt.event.WindowAdapter() {

                    public void windowClosing(WindowEvent e) {
                        exit_proc();
                    }

                    // Each time the dialog regains focus, it selects the row last recorded in
                    // rowno and repaints.
                    public void windowActivated(WindowEvent e) {
                        jdbTable1.requestFocus(true);
                        jdbTable1.changeSelection(rowno, 0, false, true);
                        jdbTable1.repaint();
                    }
                });
    }

    /**
     * Renders text cells right to left in the Farsi font. It also records the selected row and the
     * focused column in the outer fields.
     */
    public class PersianRender implements TableCellRenderer {

        JTextField n_lable;

        public PersianRender(JTextField in_lable) {
            n_lable = in_lable;
            n_lable.setOpaque(true);
            n_lable.setFont(pub_var.farsi21);
            n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            n_lable.setBorder(BorderFactory.createBevelBorder(-1, pub_var.sefid, pub_var.sefid, pub_var.sefid, pub_var.sefid));
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {

            // A null value shows as blank spaces, so the cell keeps its background and border.
            if (val == null || val.toString() == null) {
                n_lable.setText("          ");
            } else {
                n_lable.setText(val.toString());

            }
            // A selected cell first takes the selection colours. The focus colours override them
            // only on the focused cell.
            if (isSelected) {
                n_lable.setForeground(hilight_Select_Forground);
                n_lable.setBackground(hilight_Select_background);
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
     * Same colour and selection logic as NumberRender, but it shows the value's text unformatted
     * in the numeric font.
     */
    public class english_render implements TableCellRenderer {

        JLabel e_lable;

        public english_render(JLabel en_lable) {
            e_lable = en_lable;
            e_lable.setOpaque(true);
            e_lable.setFont(pub_var.adad25);
            e_lable.setHorizontalAlignment(SwingConstants.RIGHT);

        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {

            if (val == null || val.toString() == null) {
                e_lable.setText("              ");
            } else {
                e_lable.setText(val.toString());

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
     * Renders numbers right-aligned and formatted through nf. Every non-blank value in these
     * columns must parse as a double, otherwise Double.valueOf throws while painting.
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

            // The blank text for null trims to length zero, so the parse below is skipped for
            // empty cells.
            if (val == null || val.toString() == null) {
                d_lable.setText("          ");
            } else {
                d_lable.setText(val.toString());
            }

            if (d_lable.getText().toString().trim().length() != 0) {
                // Converts the text to a double and formats it by locale. In an English locale,
                // "1234.56789" becomes "1,234.568".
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
     * Closes the dataset before disposing the window, then asks the JVM to collect garbage. Escape
     * and the window close button both end up here.
     */
    public void exit_proc() {
        qds_hesab_kol.close();
        dispose();
        System.gc();
    }

    /**
     * Loads rows whose kol is nonzero and whose moin and taf are zero, ordered by name. It binds
     * the result to the table. name is marked as the row id, and the search above relies on the
     * name column.
     */
    void read_data(int level) {
        if (level == 1) {
            pub_var.query(qds_hesab_kol, "select mand_bes, mand_bed ,mab_bes, mab_bed, name ,kol,moin,taf from hesab where kol<>0 and moin=0 and taf=0 order by name");
            qds_hesab_kol.open();
            qds_hesab_kol.setRowId("name", true);
            jdbTable1.setDataSet(qds_hesab_kol);
        } else if (level == 2) {
            pub_var.query(qds_hesab_moin, "select mand_bes, mand_bed ,mab_bes, mab_bed, name ,kol,moin,taf from hesab where kol<>0 and moin=0 and taf=0 order by name");
            qds_hesab_moin.open();
            qds_hesab_moin.setRowId("name", true);
            jdbTable1.setDataSet(qds_hesab_moin);

        }
    }

    /**
     * Runs on the calling thread. It updates the please_wait dialog by hand with
     * update(getGraphics), because normal painting cannot happen until this method returns.
     */
    void read_mandeh_from_asnad(QueryDataSet qds) {

        JDialog pw = new please_wait(null, "لطفا صبر کنید", false);
        pw.setVisible(true);
        pw.update(pw.getGraphics());

        String temp = "";
        BigDecimal m_bes = new BigDecimal(0);
        BigDecimal m_bed = new BigDecimal(0);

        BigDecimal t_bes = new BigDecimal(0);
        BigDecimal t_bed = new BigDecimal(0);
        BigDecimal tot_bes = new BigDecimal(0);
        BigDecimal tot_bed = new BigDecimal(0);

        // Limits the summed documents to tarykh between pub_var.rcvdd and pub_var.wrtdd, both ends
        // included, compared as strings.
        String condi = " AND tarykh>='" + pub_var.rcvdd + "' AND tarykh<='" + pub_var.wrtdd + "'";

        // When pub_var.limit is 5, it also requires that the first four characters of hesabno
        // match those of pub_var.takhfif_kh.
        if (pub_var.limit == 5) {
            condi = condi + " AND substring(hesabno from 1 for 4)='" + substr(pub_var.takhfif_kh, 1, 4) + "'";
        }

        queryDataSet_temp.close();

        // The first row is handled before the loop because the while below calls next() before
        // each later row. An empty dataset skips everything, including the totals row.
        if (qds.rowCount() >= 1) {
            qds.first();
            // Builds the account code as "kol-moin-taf", normalises it with code_pars, and matches
            // asnad rows on its first four characters.
            temp = qds.getInt("kol") + "-" + qds.getInt("moin") + "-" + qds.getInt("taf");
            temp = new code_pars().standard(temp);

            queryDataSet_temp.close();
            pub_var.query(queryDataSet_temp, "select sum(mab_bes),sum(mab_bed) from asnad   where substring(hesabno from 1 for 4) =" + "'" + substr(temp, 1, 4) + "'" + condi);
            queryDataSet_temp.open();
            queryDataSet_temp.setRowId(queryDataSet_temp.getColumn(0).getColumnName(), true);

            if (queryDataSet_temp.rowCount() >= 1) {
                tot_bes = queryDataSet_temp.getBigDecimal(0);
                tot_bed = queryDataSet_temp.getBigDecimal(1);

                qds.setBigDecimal("mab_bes", tot_bes);
                qds.setBigDecimal("mab_bed", tot_bed);

                // Only the larger side keeps a balance. With bes 500 and bed 200, mand_bes = 300
                // and mand_bed = 0. When the two are equal, the else branch sets both to 0.
                if (tot_bes.doubleValue() > tot_bed.doubleValue()) {

                    qds.setBigDecimal("mand_bes", tot_bes.add(tot_bed.negate()));
                    qds.setBigDecimal("mand_bed", new BigDecimal(0));
                } else {
                    qds.setBigDecimal("mand_bes", new BigDecimal(0));
                    qds.setBigDecimal("mand_bed", tot_bed.add(tot_bes.negate()));
                }

                // t_* sum the raw turnover and m_* sum the derived balances; together they feed
                // the totals row.
                t_bes = t_bes.add(tot_bes);
                t_bed = t_bed.add(tot_bed);

                m_bes = m_bes.add(qds.getBigDecimal("mand_bes"));
                m_bed = m_bed.add(qds.getBigDecimal("mand_bed"));
            }

            // Same steps as for the first row. The account name in the progress dialog title shows
            // how far the work has got.
            while (qds.next()) {
                pw.setTitle(qds.getString("name"));
                pw.update(pw.getGraphics());

                temp = qds.getInt("kol") + "-" + qds.getInt("moin") + "-" + qds.getInt("taf");
                temp = new code_pars().standard(temp);

                queryDataSet_temp.close();
                pub_var.query(queryDataSet_temp, "select sum(mab_bes),sum(mab_bed) from asnad   where substring(hesabno from 1 for 4) =" + "'" + substr(temp, 1, 4) + "'" + condi);
                queryDataSet_temp.open();
                queryDataSet_temp.setRowId(queryDataSet_temp.getColumn(0).getColumnName(), true);

                if (queryDataSet_temp.rowCount() >= 1) {

                    tot_bes = queryDataSet_temp.getBigDecimal(0);
                    tot_bed = queryDataSet_temp.getBigDecimal(1);

                    qds.setBigDecimal("mab_bes", tot_bes);
                    qds.setBigDecimal("mab_bed", tot_bed);

                    if (tot_bes.doubleValue() > tot_bed.doubleValue()) {

                        qds.setBigDecimal("mand_bes", tot_bes.add(tot_bed.negate()));
                        qds.setBigDecimal("mand_bed", new BigDecimal(0));
                    } else {
                        qds.setBigDecimal("mand_bes", new BigDecimal(0));
                        qds.setBigDecimal("mand_bed", tot_bed.add(tot_bes.negate()));
                    }

                    t_bes = t_bes.add(tot_bes);
                    t_bed = t_bed.add(tot_bed);

                    m_bes = m_bes.add(qds.getBigDecimal("mand_bes"));
                    m_bed = m_bed.add(qds.getBigDecimal("mand_bed"));
                }

            }

            // totals row
            qds.last();

            // After last(), inserting with false places the new row after the current row, so the
            // totals row comes at the end. Its kol is set to 9999 and its name to a marker so it
            // can be told apart.
            qds.insertRow(false);
            qds.setBigDecimal("mand_bes", m_bes);
            qds.setBigDecimal("mand_bed", m_bed);

            qds.setBigDecimal("mab_bes", t_bes);
            qds.setBigDecimal("mab_bed", t_bed);

            qds.setInt("kol", 9999);
            qds.setInt("moin", 0);
            qds.setInt("taf", 0);

            qds.setString("name", "■                                                 ");

            // When zero_or_not is set, it removes every row whose two balances are both zero,
            // including a totals row that is zero. deleteRow moves the cursor to the following
            // row, so next() is called only when a row is kept.
            if (zero_or_not) {
                qds.first();
                while (qds.inBounds()) {

                    if ((qds.getBigDecimal("mand_bes")).floatValue() == 0f && (qds.getBigDecimal("mand_bed")).floatValue() == 0f) {
                        qds.deleteRow();
                    } else {
                        qds.next();
                    }
                }
            }
            queryDataSet_temp.close();
        }
        pw.setVisible(false);
        pw.dispose();
    }

    /**
     * Takes a 1-based start and a length. substr("12345678", 1, 4) returns "1234". The input must
     * hold at least beg+tol-1 characters, otherwise substring throws.
     */
    static String substr(String in, int beg, int tol) {
        return (in.substring(beg - 1, beg + tol - 1));

    }
}
