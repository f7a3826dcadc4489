/*
 * Lists the accounts in hesab whose sod_zian flag equals pub_var.tick, computes each one's balance
 * from asnad, and can post a closing document that zeroes those balances. jbInit builds the table
 * and then loads data in a fixed order: read_ticked_sarfasl opens qds_hesab_kol and binds it to
 * the table, then read_mandeh_from_asnad walks its rows, writes totals and balances back into
 * them, and appends one row on the counter account that offsets the rest. F1 runs sabt_sanad_traz,
 * which turns each non-zero row, including the appended one, into an article with debit and credit
 * swapped. The renderers record the selected row in rowno, which windowActivated uses to restore
 * the selection.
 */
package first;

import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.code_pars;
import date_tools.get_string_long;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import teltevia.traz_2_chap;

import variables.pub_var;

public class traz_delkhah extends JDialog {
    /**
     * rowno and colno are written by the renderers while they paint a selected cell;
     * windowActivated reads rowno back. kol, moin and taf hold the current row's code parts while
     * read_mandeh_from_asnad runs.
     */
    int rowno = 0, colno = 0, kol = 0, moin = 0, taf = 0;
    /**
     * taraf_dovom_code holds the counter-account code from the caller and is passed through
     * cod_pars.standard_check_name when the closing row is built.
     */
    String s = "", taraf_dovom_code = "";
    /**
     * Default-locale number format that NumberRender uses to add grouping separators to amounts.
     */
    NumberFormat nf = NumberFormat.getInstance();
    JDialog last_frm = this;
    code_pars cod_pars = new code_pars();
    BorderLayout borderLayout1 = new BorderLayout();
    TableScrollPane tableScrollPane1 = new TableScrollPane();
    JdbTable jdbTable_kol = new JdbTable();
    /**
     * Shared by the table, the F8 print dialog and sabt_sanad_traz, so all three see the same
     * rows, including the appended closing row.
     */
    QueryDataSet qds_hesab_kol = new QueryDataSet();
    /**
     * Reused for every per-row sum query, so it is closed before each new query is set on it.
     */
    QueryDataSet queryDataSet_temp = new QueryDataSet();
    /**
     * Kept as fields so the header click listener can pass the same column objects to
     * setCustomColumns again.
     */
    TableColumn col_mand_bes, col_mand_bed, col_mab_bes, col_mab_bed, col_hes_name, col_kol, col_moin, col_taf;

    public traz_delkhah(java.awt.Frame frame, String title, boolean modal, String taraf_dov) {
        super(frame, "                                                                                                   F1 =تبدیل به سند    /   F8 = چاپ ", modal);
        // Stored before jbInit runs, because read_mandeh_from_asnad is called from jbInit and
        // reads this field; any exception from jbInit is only printed.
        taraf_dovom_code = taraf_dov;
        try {
            jbInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        this.getContentPane().setBackground(pub_var.tosi);
        this.getContentPane().setLayout(borderLayout1);
        jdbTable_kol.getTableHeader().setFont(pub_var.times_bold16);
        jdbTable_kol.setFont(pub_var.times_bold16);
        jdbTable_kol.setBorder(BorderFactory.createLineBorder(Color.cyan, 1));
        jdbTable_kol.setRowHeight(30);
        jdbTable_kol.setIntercellSpacing(new Dimension(3, 3));
        jdbTable_kol.setPopupMenuEnabled(false);
        jdbTable_kol.setColumnSortEnabled(true);
        jdbTable_kol.setGridColor(pub_var.tosi.darker());
        jdbTable_kol.setForeground(Color.black);
        jdbTable_kol.setBackground(pub_var.tosi.darker());
        jdbTable_kol.setOpaque((true));
        Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
        // The dialog takes 70% of the screen height; its width comes from the column widths below.
        int height = (scr_dim.height * 70) / 100;
        int width = scr_dim.width;
        col_mand_bes = new TableColumn(0);
        col_mand_bes.setPreferredWidth((width / 5) + 20);
        col_mand_bes.setHeaderValue("مانده بستانکار");
        col_mand_bed = new TableColumn(1);
        col_mand_bed.setPreferredWidth((width / 5) + 20);
        col_mand_bed.setHeaderValue("مانده بدهکار");
        col_hes_name = new TableColumn(2);
        col_hes_name.setPreferredWidth((width / 3) + 100);
        col_hes_name.setHeaderValue("نام حساب");
        col_kol = new TableColumn(3);
        col_kol.setPreferredWidth(40);
        col_kol.setHeaderValue("کل");
        col_moin = new TableColumn(4);
        col_moin.setPreferredWidth(40);
        col_moin.setHeaderValue(" معین ");
        col_taf = new TableColumn(5);
        col_taf.setPreferredWidth(40);
        col_taf.setHeaderValue("ریز");
        col_mab_bes = new TableColumn(6);
        col_mab_bes.setPreferredWidth(0);
        col_mab_bes.setHeaderValue("جمع بستانکار");
        col_mab_bed = new TableColumn(7);
        col_mab_bed.setPreferredWidth(0);
        col_mab_bed.setHeaderValue("جمع بدهکار");
        // tmp is the space left after the visible column widths plus 45. For a 1920-pixel screen:
        // 404+404+740+120+45 = 1713, so tmp = 207 and the dialog is 1713 wide at x = 207, flush
        // with the right edge. For a 1000-pixel screen the sum is 1038, tmp is -38, and the dialog
        // uses the full width at x = 0.
        int tmp = width - ((width / 5) + 20 + (width / 5) + 20 + (width / 3)+100 + 40 + 40 + 40 + 45);
        if (tmp > 0) {
            this.setSize(((width / 5) + 20 + (width / 5) + 20 + (width / 3)+100 + 40 + 40 + 40 + 45), height);
            this.setLocation(tmp, 80);
        }//if(tmp>0)
        else {
            this.setSize(width, height);
            setLocation(0, 80);
        }//else
        // Maps dataset columns 0 to 7, in query order, to the column objects; the order must match
        // the select list in read_ticked_sarfasl.
        jdbTable_kol.setCustomColumns(new com.borland.dbswing.CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4, 5, 6, 7}, new javax.swing.table.TableColumn[]{col_mand_bes, col_mand_bed, col_hes_name, col_kol, col_moin, col_taf, col_mab_bes, col_mab_bed}));
        jdbTable_kol.setSmartColumnWidths(true);
        // The total columns mab_bes and mab_bed stay in the dataset for printing and posting but
        // are not shown.
        jdbTable_kol.setHiddenColumns(new int[]{6, 7});
        // After a header click (column sorting is enabled), this re-applies the column set, hides
        // columns 6 and 7 again, and moves the cursor back to the first row.
        jdbTable_kol.getTableHeader().addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jdbTable_kol.setCustomColumns(new com.borland.dbswing.CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4, 5, 6, 7}, new javax.swing.table.TableColumn[]{col_mand_bes, col_mand_bed, col_hes_name, col_kol, col_moin, col_taf, col_mab_bes, col_mab_bed}));
                jdbTable_kol.setHiddenColumns(new int[]{6, 7});
                qds_hesab_kol.first();
            }
        });
        JLabel kol_lable = new JLabel(" ");
        // Each column gets its own renderer and label, because a renderer reuses one component for
        // every cell it paints.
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
        // The order matters: the balance pass needs the dataset opened and bound by
        // read_ticked_sarfasl.
        read_ticked_sarfasl(qds_hesab_kol);
        read_mandeh_from_asnad(qds_hesab_kol);
        jdbTable_kol.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // swallow typing keys so the table cannot be edited
                if ((e.getKeyCode() >= KeyEvent.VK_0 && e.getKeyCode() <= KeyEvent.VK_9) || (e.getKeyCode() >= KeyEvent.VK_NUMPAD0 && e.getKeyCode() <= KeyEvent.VK_NUMPAD9) || (e.getKeyCode() >= KeyEvent.VK_A && e.getKeyCode() <= KeyEvent.VK_Z) || (e.getKeyCode() >= KeyEvent.VK_F1 && e.getKeyCode() <= KeyEvent.VK_F12) || e.getKeyCode() == KeyEvent.VK_BACK_QUOTE || e.getKeyCode() == KeyEvent.VK_MINUS || e.getKeyCode() == KeyEvent.VK_EQUALS || e.getKeyCode() == KeyEvent.VK_BACK_SLASH || e.getKeyCode() == KeyEvent.VK_CLOSE_BRACKET || e.getKeyCode() == KeyEvent.VK_OPEN_BRACKET || e.getKeyCode() == KeyEvent.VK_QUOTE || e.getKeyCode() == KeyEvent.VK_SEMICOLON || e.getKeyCode() == KeyEvent.VK_COMMA || e.getKeyCode() == KeyEvent.VK_PERIOD || e.getKeyCode() == KeyEvent.VK_SLASH || e.getKeyCode() == KeyEvent.VK_BACK_SPACE || e.getKeyCode() == KeyEvent.VK_NUM_LOCK || e.getKeyCode() == KeyEvent.VK_DIVIDE || e.getKeyCode() == KeyEvent.VK_MULTIPLY || e.getKeyCode() == KeyEvent.VK_SUBTRACT || e.getKeyCode() == KeyEvent.VK_ADD || e.getKeyCode() == KeyEvent.VK_DECIMAL || e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyCode() == KeyEvent.VK_SCROLL_LOCK || e.getKeyCode() == KeyEvent.VK_PAUSE || e.getKeyCode() == KeyEvent.VK_DELETE)
                    e.consume();
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_ENTER:
                        e.consume();
                        break;
                    case KeyEvent.VK_ESCAPE:
                        exit_proc();
                        break;
                    case KeyEvent.VK_SPACE:
                        e.consume();
                        break;
                    case (KeyEvent.VK_DOWN):
                        // Down on the last row is consumed so the table never acts on it and the
                        // cursor stays on the last row.
                        if (qds_hesab_kol.getRow() == qds_hesab_kol.getRowCount() - 1)
                            e.consume();
                        break;
                    // F1 creates the closing document. F8 prints the
                    // dataset, closing row included.
                    case KeyEvent.VK_F1:
                        sabt_sanad_traz();
                        break;
                    case KeyEvent.VK_F3:
                        e.consume();
                        break;
                    case KeyEvent.VK_F8:
                        e.consume();
                        // Opened with the same dataset, so the printout includes the closing row;
                        // focus returns to the table afterwards.
                        new traz_2_chap(null, "< لیست مانده حسابهای انتخاب شده >", true, qds_hesab_kol, 1);
                        jdbTable_kol.requestFocus(true);
                        break;
                    case KeyEvent.VK_DELETE:
                        e.consume();
                        break;
                    case KeyEvent.VK_INSERT:
                        e.consume();
                        break;
                }//switch(e.getKeyCode())
            }//keyPressed(KeyEvent e)
        });//jdbTable_kol.addKeyListener(new java.awt.event.KeyAdapter()
        tableScrollPane1.setBackground(pub_var.tosi);
        tableScrollPane1.getViewport().add(jdbTable_kol);
        tableScrollPane1.getViewport().setBackground(pub_var.tosi);
        tableScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        tableScrollPane1.setOpaque(true);
        this.getContentPane().add(tableScrollPane1, "Center");
        // This switches tooltips off through the shared ToolTipManager, which affects every Swing
        // component in the application, not only this dialog.
        ToolTipManager.sharedInstance().setEnabled(false);
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exit_proc();
            }// public void windowClosing(WindowEvent e)
            // Each time the dialog is activated, it restores focus and the selection to the row
            // last recorded by a renderer.
            public void windowActivated(WindowEvent e) {
                jdbTable_kol.requestFocus(true);
                jdbTable_kol.changeSelection(rowno, 0, false, true);
                jdbTable_kol.repaint();
            }//public void windowActivated(WindowEvent e)
        });//addWindowListener(new java.awt.event.WindowAdapter() 
    }//void jbInit()
    /**
     * Renders the account name in a right-to-left text field with the Farsi font; it shares the
     * same selection colouring and rowno/colno bookkeeping as the other two renderers.
     */
    public class PersianRender implements TableCellRenderer {
        JTextField n_lable;
        public PersianRender(JTextField in_lable) {
            n_lable = in_lable;
            n_lable.setOpaque(true);
            n_lable.setFont(pub_var.farsi21);
            n_lable.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
            n_lable.setBorder(BorderFactory.createBevelBorder(-1, pub_var.sefid, pub_var.sefid, pub_var.sefid, pub_var.sefid));
        }//public PersianRender()
        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            // A null value shows as blanks, so a missing name never leaves stale text from the
            // previously painted cell.
            if (val != null && val.toString() != null)
                n_lable.setText(val.toString());
            else
                n_lable.setText("          ");
            if (isSelected) {
                n_lable.setForeground(Color.black);
                n_lable.setBackground(Color.cyan);
                // Painting a selected cell is how the dialog learns the selected row; colno
                // changes only for the focused cell.
                rowno = row;
                if (hasFocus) {
                    colno = column;
                    n_lable.setForeground(Color.white);
                    n_lable.setBackground(Color.cyan.darker());
                }
            }//if(isSelected)
            else {
                n_lable.setForeground(Color.black);
                n_lable.setBackground(pub_var.tosi);
            }//else
            return n_lable;
        }//public java.awt.Component getTableCellRendererComponent(JTable table,
    }//public class PersianRender implements TableCellRenderer 
    /**
     * Renders the kol, moin and taf code numbers right-aligned in the digit font.
     */
    public class english_render implements TableCellRenderer {
        JLabel e_lable;
        public english_render(JLabel en_lable) {
            e_lable = en_lable;
            e_lable.setOpaque(true);
            e_lable.setFont(pub_var.adad18);
            e_lable.setHorizontalAlignment(SwingConstants.RIGHT);
        }//public english_render()
        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            if (val != null && val.toString() != null)
                e_lable.setText(val.toString());
            else
                e_lable.setText("              ");
            if (isSelected) {
                e_lable.setForeground(Color.black);
                e_lable.setBackground(Color.cyan);
                rowno = row;
                if (hasFocus) {
                    colno = column;
                    e_lable.setForeground(Color.white);
                    e_lable.setBackground(Color.cyan.darker());
                }
            }//if(isSelected)
            else {
                e_lable.setForeground(Color.black);
                e_lable.setBackground(pub_var.tosi);
            }//else
            return e_lable;
        }//public java.awt.Component getTableCellRendererComponent(JTable table,
    }//public class english_render implements TableCellRenderer 
    /**
     * Renders amounts right-aligned and formatted through nf.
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
            // The blank placeholder trims to length 0 and is left unformatted; any other text is
            // parsed as a double. For example, 1234567.5 becomes 1,234,567.5 under an English
            // locale.
            if (d_lable.getText().toString().trim().length() != 0)
                d_lable.setText(nf.format(Double.valueOf(d_lable.getText())));
            if (isSelected) {
                d_lable.setForeground(Color.black);
                d_lable.setBackground(Color.cyan);
                rowno = row;
                if (hasFocus) {
                    colno = column;
                    d_lable.setForeground(Color.white);
                    d_lable.setBackground(Color.cyan.darker());
                }
            }//if(isSelected)
            else {
                d_lable.setForeground(Color.black);
                d_lable.setBackground(pub_var.tosi);
            }//else
            return d_lable;
        }//public java.awt.Component getTableCellRendererComponent(JTable table,
    }//public class NumberRender implements TableCellRenderer 
    /**
     * Closes the shared dataset before disposing of the dialog; both Escape and the window close
     * button end up here.
     */
    public void exit_proc() {
        qds_hesab_kol.close();
        this.dispose();
        System.gc();
    }//public void exit_proc()
    void read_ticked_sarfasl(QueryDataSet qds) {
        // Loads the flagged accounts with their stored balance and total columns, in the column
        // order that the custom column mapping expects.
        pub_var.query(qds, "select mand_bes, mand_bed ,name ,kol,moin,taf  ,mab_bes,mab_bed from hesab  where sod_zian='" + pub_var.tick + "'");
        jdbTable_kol.setDataSet(qds);
        qds.open();
        // Marks kol as a row-identifying column of the dataset.
        qds.setRowId("kol", true);
    }//read_ticked_sarfasl
    /**
     * Fills in totals and balances for every row, then appends the closing row. The cursor must
     * start on the first row, and it finishes on the appended row.
     */
    void read_mandeh_from_asnad(QueryDataSet qds) {
        String temp = "";
        BigDecimal m_bes = new BigDecimal(0), m_bed = new BigDecimal(0), t_bes = new BigDecimal(0), t_bed = new BigDecimal(0), tot_bes = new BigDecimal(0), tot_bed = new BigDecimal(0);
        // tmp is not reset for each row, so a code that matches none of the three patterns below
        // reuses the previous row's prefix length.
        int tmp = 1;
        boolean sw = true;
        // An empty dataset skips the loop, but the closing row is still appended, with both
        // balances at zero.
        if (qds.rowCount() == 0)
            sw = false;
        while (sw) {
            kol = qds.getInt("kol");
            moin = qds.getInt("moin");
            taf = qds.getInt("taf");
            temp = kol + "-" + moin + "-" + taf;
            // The code is built as kol-moin-taf and normalised so that fixed-length prefixes of it
            // can be compared with hesabno.
            temp = cod_pars.standard(temp);
            queryDataSet_temp.close();
            // The level comes from which parts are non-zero: kol only gives level 1 (4-character
            // prefix), kol and moin give level 2 (10 characters), and all three give level 3 (14
            // characters). A level-1 row therefore sums every asnad line under that kol.
            if (kol != 0 && moin == 0 && taf == 0)
                tmp = 1;
            if (kol != 0 && moin != 0 && taf == 0)
                tmp = 2;
            if (kol != 0 && moin != 0 && taf != 0)
                tmp = 3;
            switch (tmp) {
                case 1:
                    pub_var.query(queryDataSet_temp, "select sum(mab_bes),sum(mab_bed) from asnad  where substring(hesabno from 1 for 4) ='" + substr(temp, 1, 4) + "'");
                    break;
                case 2:
                    pub_var.query(queryDataSet_temp, "select sum(mab_bes),sum(mab_bed) from asnad  where substring(hesabno from 1 for 10) ='" + substr(temp, 1, 10) + "'");
                    break;
                case 3:
                    pub_var.query(queryDataSet_temp, "select sum(mab_bes),sum(mab_bed) from asnad  where substring(hesabno from 1 for 14) ='" + substr(temp, 1, 14) + "'");
                    break;
                default:
                    pub_var.query(queryDataSet_temp, "select sum(mab_bes),sum(mab_bed) from asnad  where substring(hesabno from 1 for 14) ='" + substr(temp, 1, 14) + "'");
            }
            queryDataSet_temp.open();
            // The row is updated only when the sum query returns a row; otherwise the row keeps
            // the values read from hesab and adds nothing to the running sums.
            if (queryDataSet_temp.rowCount() >= 1) {
                tot_bes = queryDataSet_temp.getBigDecimal(0);
                tot_bed = queryDataSet_temp.getBigDecimal(1);
                qds.setBigDecimal("mab_bes", tot_bes);
                qds.setBigDecimal("mab_bed", tot_bed);
                // The balance sits on the larger side. For example, credit 500 and debit 200 give
                // mand_bes 300 and mand_bed 0. Equal totals take the else branch and give 0 on
                // both sides.
                if (tot_bes.doubleValue() > tot_bed.doubleValue()) {
                    qds.setBigDecimal("mand_bes", tot_bes.add(tot_bed.negate()));
                    qds.setBigDecimal("mand_bed", new BigDecimal(0));
                }//if(tot_bes.doubleValue()>tot_bed.doubleValue())
                else {
                    qds.setBigDecimal("mand_bes", new BigDecimal(0));
                    qds.setBigDecimal("mand_bed", tot_bed.add(tot_bes.negate()));
                }
                // t_bes and t_bed add up the raw totals, while m_bes and m_bed add up the per-row
                // balances that the closing row offsets.
                t_bes = t_bes.add(tot_bes);
                t_bed = t_bed.add(tot_bed);
                m_bes = m_bes.add(qds.getBigDecimal("mand_bes"));
                m_bed = m_bed.add(qds.getBigDecimal("mand_bed"));
            }//if(queryDataSet_temp.rowCount()>=1)
            sw = qds.next();
        }//while(sw)
        // closing row on the counter account, balancing the listed balances
        qds.insertRow(false);
        // The closing row takes the opposite side of the net balance. For example, m_bes 1000 and
        // m_bed 400 put 600 in mand_bed, so the balance columns sum to equal sides.
        if (m_bes.doubleValue() > m_bed.doubleValue()) {
            qds.setBigDecimal("mand_bed", m_bes.add(m_bed.negate()));
            qds.setBigDecimal("mand_bes", new BigDecimal(0));
        }//if(m_bes.doubleValue()>m_bed.doubleValue())
        else {
            qds.setBigDecimal("mand_bed", new BigDecimal(0));
            qds.setBigDecimal("mand_bes", m_bed.add(m_bes.negate()));
        }
        // The counter-account code goes through standard_check_name before kol, moin, taf and name
        // are taken from the pub_var fields, so keep this call ahead of them.
        taraf_dovom_code = cod_pars.standard_check_name(taraf_dovom_code);
        qds.setInt("kol", pub_var.kol_cod);
        qds.setInt("moin", pub_var.moin_cod);
        qds.setInt("taf", pub_var.taf_cod);
        qds.setString("name", pub_var.name_hesab);
        queryDataSet_temp.close();
    }//public void read_mandeh_from_asnad()
    /**
     * Takes a 1-based start and a length: substr("abcdef", 2, 3) returns "bcd". It throws if the
     * string is shorter than beg + tol - 1.
     */
    static String substr(String in, int beg, int tol) {
        return (in.substring(beg - 1, beg + tol - 1));
    }
    /**
     * Posts the closing document: one article per row with a non-zero balance, all sharing one new
     * document number and one description.
     */
    void sabt_sanad_traz() {
        QueryDataSet qds_asnad = new QueryDataSet();
        // This gives a dataset with the asnad columns, into which the new articles are inserted
        // and then saved.
        pub_var.query(qds_asnad, "select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name ,taf_name ,sanadno ,tarykh ,articlno  from asnad  where sanadno=999999 ");
        qds_asnad.open();
        qds_asnad.setRowId("sanadno", true);
        float ar = 1;
        int no_of_tik = 0;
        String tsh = "";
        // The description is read from pub_var.temp_str once the input dialog returns; a blank
        // entry falls back to the default text.
        JDialog jd = new get_string_long(null, "شرح ارتیکلهای سند", true);
        jd.setSize(720, 100);
        int x = (java.awt.Toolkit.getDefaultToolkit().getScreenSize().width - 720) / 2;
        int y = (java.awt.Toolkit.getDefaultToolkit().getScreenSize().height - 100) / 2;
        jd.setLocation(x, y);
        jd.setVisible(true);
        tsh = pub_var.temp_str;
        if (tsh.trim().length() == 0)
            tsh = "بستن حساب";
        // A single document number is taken before the loop, so every article lands in the same
        // document.
        int snno = new date_tools.def_sanad_fact_check_no().def_sanadno();
        boolean sw = true;
        // Rewinds the shared cursor, which the table may have left on any row; the loop then
        // covers every row, including the closing row.
        qds_hesab_kol.first();
        if (qds_hesab_kol.rowCount() == 0)
            sw = false;
        String s = "";
        while (sw) {
            // Rows where both balances are zero produce no article and do not advance the article
            // number.
            if (qds_hesab_kol.getBigDecimal("mand_bes").doubleValue() != 0 || qds_hesab_kol.getBigDecimal("mand_bed").doubleValue() != 0) {
                no_of_tik++;
                qds_asnad.last();
                qds_asnad.insertRow(false);
                // The sides are swapped so each article cancels its account's balance. For
                // example, mand_bes 300 becomes a debit article of 300.
                qds_asnad.setBigDecimal("mab_bed", qds_hesab_kol.getBigDecimal("mand_bes"));
                qds_asnad.setBigDecimal("mab_bes", qds_hesab_kol.getBigDecimal("mand_bed"));
                s = qds_hesab_kol.getInt("kol") + "-" + qds_hesab_kol.getInt("moin") + "-" + qds_hesab_kol.getInt("taf");
                // The name fields stored below are taken from pub_var after standard_check_name
                // has been called on this row's code.
                s = cod_pars.standard_check_name(s);
                qds_asnad.setString("hesabno", s);// hesabno
                qds_asnad.setString("hes_name", pub_var.name_hesab);
                qds_asnad.setString("kol_name", pub_var.kol_nam);
                qds_asnad.setString("moin_name", pub_var.moin_nam);
                qds_asnad.setString("taf_name", pub_var.taf_nam);
                qds_asnad.setInt("sanadno", snno);
                // Articles are numbered 1, 2, 3 and so on, counting only the rows actually
                // written.
                qds_asnad.setFloat("articlno", ar);
                // The article date is the first 10 characters of pub_var.date_roz.
                qds_asnad.setString("tarykh", substr(pub_var.date_roz, 1, 10));
                qds_asnad.setString("sharh", tsh);
                ar += 1;
            }//if(qds_hesab_kol.getBigDecimal("mand_bes").doubleValue()!=0 || qds_hesab_kol.getBigDecimal("mand_bed").doubleValue()!=0)
            sw = qds_hesab_kol.next();
        }//while(sw)
        // The confirmation is shown before saveChanges writes the articles to asnad.
        javax.swing.JOptionPane.showMessageDialog(null, "سند شماره(" + snno + ")" + "ثبت گردید");
        qds_asnad.saveChanges();
        qds_asnad.close();
    }//void sabt_sanad_traz()
}//public class traz_delkhah extends JDialog {
