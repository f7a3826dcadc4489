/*
 * A modal dialog lists the hesab rows whose moin and taf are zero, fills each row's debit, credit
 * and balance columns from asnad sums over a date range, and shows the rows in a JdbTable with a
 * total row at the end. The constructor stores two flags and then calls jbInit. jbInit builds the
 * columns for the layout chosen by traz_mande, installs the renderers, loads rows with
 * read_sarfasl, fills the amounts with read_mandeh_from_asnad, and wires the key and window
 * listeners. The renderers and the listeners share rowno with the dialog, so the selected row
 * comes back when the window is activated again. Enter opens a child dialog for the current kol,
 * F8 prints the dataset, and Space searches by name.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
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
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import teltevia.traz_2_chap;
import teltevia.traz_4_chap;

import variables.pub_var;

/**
 * The dialog owns a single QueryDataSet of kol rows and passes itself to child dialogs as their
 * owner. Its inner renderers read and write the dialog's fields directly.
 */
public class traz_kol extends JDialog {
    /**
     * The index of the last selected row. Each renderer sets it when it paints a selected cell,
     * and the Space search sets it too. windowActivated uses it to select that row again.
     */
    int rowno = 0;
    int colno = 0;
    /**
     * On Enter, k and s receive the current row's kol and its trimmed name, and both are passed to
     * the child dialog.
     */
    int k = 0;
    int m = 0;
    int t = 0;
    String s = "";
    /**
     * jbInit and NumberRender compare this value with 1, while the F8 handler compares it with 0.
     * So any value other than 0 or 1 gets the narrow layout but prints with traz_4_chap.
     */
    int traz_mande = 0;
    /**
     * A NumberFormat for the default locale. NumberRender uses it to group the digits of amounts.
     */
    NumberFormat nf = NumberFormat.getInstance();

    /**
     * Gives the anonymous listeners a reference to the dialog, because inside them `this` is the
     * listener.
     */
    JDialog last_frm = this;
    BorderLayout borderLayout1 = new BorderLayout();
    TableScrollPane tableScrollPane1 = new TableScrollPane();
    JdbTable jdbTable_kol = new JdbTable();
    /**
     * The main dataset. Its SELECT lists mand_bes, mand_bed, mab_bes, mab_bed, name, kol, moin,
     * taf in that order, so model indices 0 to 7 line up with the eight TableColumn fields below.
     */
    QueryDataSet qds_hesab_kol = new QueryDataSet();
    /**
     * Reused for every per-row sum query, and closed before each new query is set.
     */
    QueryDataSet queryDataSet_temp = new QueryDataSet();
    Color Grid_color = Color.black;
    Color hilight_Select_Forground = Color.black;
    Color hilight_Select_background = Color.cyan;
    Color hilight_Fucuse_forground = Color.black;
    Color hilight_Fucuse_background = Color.cyan;
    Color hilight_Unselect_Forground = Color.black;
    /**
     * The unselected background uses the same colour as the content pane, so rows that are not
     * selected blend into the dialog.
     */
    Color hilight_Unselect_background = pub_var.tosi;
    /**
     * These columns are created in jbInit with model indices 0 to 7. They carry the headers,
     * widths and renderers that the custom column descriptor applies.
     */
    TableColumn col_mand_bes;
    TableColumn col_mand_bed;
    TableColumn col_mab_bes;
    TableColumn col_mab_bed;
    TableColumn col_hes_name;
    TableColumn col_kol;
    TableColumn col_moin;
    TableColumn col_taf;
    /**
     * When true, rows whose two balances are both zero are deleted once the totals are computed.
     * The flag is also passed on to the child dialogs.
     */
    boolean zero_or_not = false;
    /**
     * The number of rows the cursor moves on each PageUp or PageDown.
     */
    int line_per_page = 13;

    /**
     * The title is a fixed string with the key hints. traz_mande is stored before jbInit runs
     * because jbInit and the NumberRender constructor both read it.
     */
    public traz_kol(boolean zer_or_not, Frame owner, String title, boolean modal, int trz_mnd) {
        super(owner, " کل                                             Enter = مشاهده زیر حساب    /    F8 = چاپ   ", modal);
        traz_mande = trz_mnd;
        zero_or_not = zer_or_not;
        // An exception from jbInit is only printed, so the dialog object still exists even if it
        // is only partly built.
        try {
            jbInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        getContentPane().setBackground(pub_var.tosi);
        getContentPane().setLayout(borderLayout1);

        //=====================دستورهای مربوط به جدولهای اطلاعاتی
        jdbTable_kol.getTableHeader().setFont(pub_var.times_plain20);
        jdbTable_kol.setFont(pub_var.times_bold16);
        jdbTable_kol.setRowHeight(35);
        jdbTable_kol.setIntercellSpacing(new java.awt.Dimension(1, 1));
        jdbTable_kol.setPopupMenuEnabled(false);
        jdbTable_kol.setColumnSortEnabled(true);
        jdbTable_kol.setGridColor(Grid_color);
        jdbTable_kol.setBorder(BorderFactory.createLineBorder(Grid_color, 2));
        jdbTable_kol.setForeground(hilight_Unselect_Forground);
        jdbTable_kol.setBackground(hilight_Unselect_background);
        jdbTable_kol.setOpaque(true);
        jdbTable_kol.setEditable(false);

        // The dialog is 72 percent of the screen height. For a 1080-pixel screen that is
        // 1080*72/100 = 777. The width is the full screen width.
        Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
        int height = scr_dim.height * 72 / 100;
        int width = scr_dim.width;
        // The wide layout shows four amount columns, each width/7; on a 1920-pixel screen that is
        // 274. The name column gets 1920/4+50 = 530, and each code column gets 60.
        if (traz_mande == 1) {
            col_mand_bes = new TableColumn(0);
            col_mand_bes.setPreferredWidth(width / 7);
            col_mand_bes.setHeaderValue("مانده بستانکار");

            col_mand_bed = new TableColumn(1);
            col_mand_bed.setPreferredWidth(width / 7);
            col_mand_bed.setHeaderValue("مانده بدهکار");

            col_mab_bes = new TableColumn(2);
            col_mab_bes.setPreferredWidth(width / 7);
            col_mab_bes.setHeaderValue("بستانکار");

            col_mab_bed = new TableColumn(3);
            col_mab_bed.setPreferredWidth(width / 7);
            col_mab_bed.setHeaderValue("بدهکار");

            col_hes_name = new TableColumn(4);
            col_hes_name.setPreferredWidth((width / 4) + 50);
            col_hes_name.setHeaderValue("نام حساب");

            col_kol = new TableColumn(5);
            col_kol.setPreferredWidth(60);
            col_kol.setHeaderValue("کل");

            col_moin = new TableColumn(6);
            col_moin.setPreferredWidth(60);
            col_moin.setHeaderValue(" معین ");

            col_taf = new TableColumn(7);
            col_taf.setPreferredWidth(60);
            col_taf.setHeaderValue("تفصیلی");

            this.setSize(width, height);
            width = scr_dim.width;
            this.setLocation(0, 80);
        } else {
            col_mand_bes = new TableColumn(0);
            col_mand_bes.setPreferredWidth((width / 5) + 20);
            col_mand_bes.setHeaderValue("مانده بستانکار");

            col_mand_bed = new TableColumn(1);
            col_mand_bed.setPreferredWidth((width / 5) + 20);
            col_mand_bed.setHeaderValue("مانده بدهکار");

            col_mab_bes = new TableColumn(2);
            col_mab_bes.setPreferredWidth(0);
            col_mab_bes.setHeaderValue("بستانکار");

            col_mab_bed = new TableColumn(3);
            col_mab_bed.setPreferredWidth(0);
            col_mab_bed.setHeaderValue("بدهکار");

            col_hes_name = new TableColumn(4);
            col_hes_name.setPreferredWidth((width / 2) - 60);
            col_hes_name.setHeaderValue("نام حساب");

            col_kol = new TableColumn(5);
            col_kol.setPreferredWidth(70);
            col_kol.setHeaderValue("کل");

            col_moin = new TableColumn(6);
            col_moin.setPreferredWidth(70);
            col_moin.setHeaderValue(" معین ");

            col_taf = new TableColumn(7);
            col_taf.setPreferredWidth(70);
            col_taf.setHeaderValue("تفصیلی");

            width = scr_dim.width;
            this.setSize(scr_dim.width, scr_dim.height - 50);
            this.setLocation(0, 0);
        }


        // The descriptor maps model indices 0 to 7 onto the TableColumn objects. The renderers set
        // further down go onto these same objects, so the table picks them up too.
        jdbTable_kol.setCustomColumns(new CustomColumnsDescriptor(
                new int[]{0, 1, 2, 3, 4, 5, 6, 7},
                new TableColumn[]{col_mand_bes,col_mand_bed,col_mab_bes, col_mab_bed, col_hes_name
                , col_kol, col_moin, col_taf}));
        jdbTable_kol.setSmartColumnWidths(true);
        // moin and taf (columns 6 and 7) are always hidden. The sum columns 2 and 3 are hidden as
        // well in the narrow layout.
        if (traz_mande == 1) {
            jdbTable_kol.setHiddenColumns(new int[]{6, 7});
        } else {
            jdbTable_kol.setHiddenColumns(new int[]{2, 3, 6, 7});
        }

        //=========دستورهای مربوط به فانکشن برای ترتیب چینی نمایش اطلاعات جدول
        jdbTable_kol.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jdbTable_kol.setCustomColumns(new CustomColumnsDescriptor(
                        new int[]{0, 1, 2, 3, 4, 5, 6, 7},
                        new TableColumn[]{col_mand_bes,col_mand_bed,col_mab_bes, col_mab_bed, col_hes_name
                        ,col_kol, col_moin, col_taf}));
                if (traz_mande == 1) {
                    jdbTable_kol.setHiddenColumns(new int[]{6, 7});
                } else {
                    jdbTable_kol.setHiddenColumns(new int[]{2, 3, 6, 7});
                }
                qds_hesab_kol.first();
            }

        });

        //==========================RENDERING
        JLabel kol_lable = new JLabel(" ");
        // Each renderer keeps the one component it is given and reuses it for every cell in its
        // column.
        col_kol.setCellRenderer(new english_render(kol_lable));
        JLabel moin_lable = new JLabel(" ");
        col_moin.setCellRenderer(new english_render(moin_lable));
        JLabel taf_lable = new JLabel(" ");
        col_taf.setCellRenderer(new english_render(taf_lable));
        JTextField sha_lable = new JTextField(" ");
        // The name column renders through a right-to-left JTextField instead of a label.
        col_hes_name.setCellRenderer(new PersianRender(sha_lable));
        JLabel bes_lable = new JLabel(" ");
        col_mab_bes.setCellRenderer(new NumberRender(bes_lable));
        JLabel bed_lable = new JLabel(" ");
        col_mab_bed.setCellRenderer(new NumberRender(bed_lable));
        JLabel man_bes_lable = new JLabel(" ");
        col_mand_bes.setCellRenderer(new NumberRender(man_bes_lable));
        JLabel man_bed_lable = new JLabel(" ");
        col_mand_bed.setCellRenderer(new NumberRender(man_bed_lable));

        //=============QDS
        read_sarfasl(0, 0, 0);
        read_mandeh_from_asnad(qds_hesab_kol);
        qds_hesab_kol.first();

        //================================lisiners
        jdbTable_kol.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // Delete, F3 and Insert are consumed and do nothing else. Escape closes the dialog
                // through exit_proc.
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_ESCAPE:
                        exit_proc();
                        break;
                    case KeyEvent.VK_DELETE:
                        e.consume();
                        break;
                    case KeyEvent.VK_F3:
                        e.consume();
                        break;
                    // Printing receives the whole dataset, including the total row added by
                    // read_mandeh_from_asnad.
                    case KeyEvent.VK_F8:
                        e.consume();
                        if (traz_mande == 0) {
                            new traz_2_chap(null, "مانده حسابهای کل", true, qds_hesab_kol, 1);
                        } else {
                            new traz_4_chap(null, "تراز حسابهای کل", true, qds_hesab_kol, 1);
                        }
                        break;
                    case KeyEvent.VK_INSERT:
                        e.consume();
                        break;
                    case KeyEvent.VK_DOWN:
                        e.consume();
                        // getRow is zero-based. With 10 rows, pressing Down on row 9 does nothing,
                        // so the cursor stops at the last row.
                        if (qds_hesab_kol.getRow() == qds_hesab_kol.getRowCount() - 1) {
                            e.consume();
                        } else {
                            qds_hesab_kol.next();
                        }
                        break;
                    case KeyEvent.VK_PAGE_DOWN:
                        e.consume();
                        // Calls next (or prior, for PageUp) line_per_page times, which is 13 with
                        // the default value, and does not check the row position first.
                        for (int j = 1; j <= line_per_page; j++) {qds_hesab_kol.next();}
                        break;
                    case KeyEvent.VK_PAGE_UP:
                        e.consume();
                        for (int j = 1; j <= line_per_page; j++) {qds_hesab_kol.prior();}
                        break;
                    case KeyEvent.VK_UP:
                        e.consume();
                        // Pressing Up on row 0 leaves the cursor where it is.
                        if (qds_hesab_kol.getRow() == 0) {
                            e.consume();
                        } else {
                            qds_hesab_kol.prior();
                        }

                        break;
                    case KeyEvent.VK_SPACE:
                        e.consume();
                        // pub_var.temp_str is cleared before the get_string dialog is shown and
                        // read back after it. An empty or blank value after trimming means there
                        // is nothing to search for.
                        pub_var.temp_str = "";
                        JDialog jd = new get_string(null, "نام", true);
                        jd.setSize(300, 100);
                        // Centres the 300x100 dialog. On a 1920x1080 screen x = (1920-300)/2 = 810
                        // and y = (1080-100)/2 = 490.
                        int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 300) / 2;
                        int y = (Toolkit.getDefaultToolkit().getScreenSize().height - 100) / 2;
                        jd.setLocation(x, y);
                        jd.setVisible(true);
                        pub_var.temp_str = pub_var.temp_str.trim();
                        if (pub_var.temp_str.trim().length() != 0) {
                            int variable_tol = pub_var.temp_str.trim().length();
                            int name_tol = 0;
                            int minimum = 0;
                            // Every occurrence of character code yex is replaced with yey, in the
                            // search text and in each name, so the two spellings compare as equal.
                            char yex = (char) 1740;
                            char yey = (char) 1610;
                            String tmp_vector = "";
                            String tmp_serch = pub_var.temp_str;
                            tmp_serch = tmp_serch.replace(yex, yey);

                            // Walks from the first row and compares, ignoring case, each trimmed
                            // name cut to at most the search length with the search text. A search
                            // "ab" matches the name "abc". A name shorter than the search, such as
                            // "a", never matches. The loop stops at the first match, or after the
                            // last row with the cursor out of bounds.
                            qds_hesab_kol.first();
                            while (qds_hesab_kol.inBounds()) {
                                name_tol = qds_hesab_kol.getString("name").trim().length();
                                minimum = variable_tol < name_tol ? variable_tol : name_tol;

                                tmp_vector = pub_var.substr(qds_hesab_kol.getString("name").trim(), 1, minimum);
                                tmp_vector = tmp_vector.replace(yex, yey);
                                if (tmp_vector.compareToIgnoreCase(tmp_serch) == 0) {
                                    break;
                                }
                                qds_hesab_kol.next();
                            }

                            // rowno is set even when nothing was found. If the cursor is out of
                            // bounds the selection is left alone and a message is shown.
                            rowno = qds_hesab_kol.row();
                            jdbTable_kol.requestFocus();
                            if (qds_hesab_kol.inBounds()) {
                                jdbTable_kol.changeSelection(qds_hesab_kol.row(), 0, false, true);
                            } else {
                                JOptionPane.showMessageDialog(null, "Not Found(موجود نیست)", "", JOptionPane.ERROR_MESSAGE);
                            }
                        }
                        break;
                    case KeyEvent.VK_ENTER:
                        e.consume();
                        // The total row has kol 9999, so Enter opens nothing for it. When
                        // pub_var.mazrae is 0, traz_moin_adi is always used. Otherwise a kol
                        // listed in pub_var.prevent_kol opens traz_moin_mazrae.
                        k = qds_hesab_kol.getInt("kol");
                        s = qds_hesab_kol.getString("name").trim();
                        if (k != 9999) {
                            JDialog jdm;
                            if (pub_var.mazrae == 0) {
                                jdm = new traz_moin_adi(zero_or_not, last_frm, s, true, k, traz_mande);
                            } else {
                                if (is_in(k)) {
                                    jdm = new traz_moin_mazrae(zero_or_not, last_frm, s, true, k, traz_mande);
                                } else {
                                    jdm = new traz_moin_adi(zero_or_not, last_frm, s, true, k, traz_mande);
                                }
                            }
                            jdm.setVisible(true);
                        }
                        // Focus goes back to the table after the child dialog, or after nothing at
                        // all on the total row.
                        jdbTable_kol.requestFocus(true);
                        break;
                }
            }
        });
        tableScrollPane1.setBackground(hilight_Unselect_background);
        tableScrollPane1.getViewport().add(jdbTable_kol, null);
        tableScrollPane1.getViewport().setBackground(hilight_Unselect_background);
        tableScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        tableScrollPane1.setOpaque(true);
        getContentPane().add(tableScrollPane1, java.awt.BorderLayout.CENTER);
        // This goes through the shared ToolTipManager, so it turns tooltips off for the whole
        // application and not just this dialog.
        ToolTipManager.sharedInstance().setEnabled(false);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exit_proc();
            }

            // Each time the window is activated, for example when a child dialog closes, the row
            // stored in rowno is selected and repainted.
            public void windowActivated(WindowEvent e) {
                jdbTable_kol.requestFocus(true);
                jdbTable_kol.changeSelection(rowno, 0, false, true);
                jdbTable_kol.repaint();
            }

        });
    }

    /**
     * Renders names in a single reused right-to-left text field with pub_var.farsi21 and a bevel
     * border. Painting a selected cell also writes rowno, and colno when the cell has focus, on
     * the dialog.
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
            // A null value shows a run of spaces, so the cell keeps its colours instead of showing
            // "null".
            if (val == null || val.toString() == null) {
                n_lable.setText("          ");
            } else {
                n_lable.setText(val.toString());
            }

            // Selected cells take the select colours, and the focused cell then switches to the
            // focus colours. Both sets are cyan on black by default, so they look the same.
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
     * Renders the kol, moin and taf code columns right-aligned in pub_var.adad25. Its colour rules
     * and its rowno and colno updates match PersianRender.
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
     * Renders the four amount columns. The font is chosen in the constructor from traz_mande, so
     * traz_mande has to be set before jbInit creates these renderers.
     */
    public class NumberRender implements TableCellRenderer {
        JLabel d_lable;

        public NumberRender(JLabel in_lable) {
            d_lable = in_lable;
            d_lable.setOpaque(true);
            if (traz_mande == 1) {
                d_lable.setFont(pub_var.nazanin.deriveFont(20.0f));
            } else {
                d_lable.setFont(pub_var.adad25);
            }
            d_lable.setHorizontalAlignment(SwingConstants.RIGHT);

        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            if (val == null || val.toString() == null) {
                d_lable.setText("          ");
            } else {
                d_lable.setText(val.toString());
            }
            // Text that is not blank is parsed with Double.valueOf and then formatted with nf.
            // With comma grouping, "1234567" becomes "1,234,567". The default three fraction
            // digits turn "12.3456" into "12.346". A null value becomes spaces, which trim to
            // empty, so it skips this step. Text that is not a number throws
            // NumberFormatException.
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
     * Closes the main dataset before disposing the dialog. System.gc only asks the JVM to collect.
     */
    public void exit_proc() {
        qds_hesab_kol.close();
        dispose();
        System.gc();
    }

    /**
     * Does anything only when kol, moin and taf are all zero. Both queries keep only rows with
     * moin=0 and taf=0, ordered by name.
     */
    void read_sarfasl(int kol, int moin, int tafsili) {
        String cnd = "";
        if (kol == 0 && moin == 0 && tafsili == 0) {
            // When pub_var.limit is 2 and sub_limit is 4, make_query limits the rows to the kol
            // values listed in pub_var.kol_ha_bed. Otherwise every row with a nonzero kol is
            // loaded.
            if (pub_var.limit == 2 && pub_var.sub_limit == 4) {
                cnd = make_query();
                pub_var.query(qds_hesab_kol, "select   mand_bes, mand_bed ,mab_bes, mab_bed, name ,kol,moin,taf,tel  from hesab where (" + cnd + ") and moin=0 and taf=0 order by name");
            } else {
                pub_var.query(qds_hesab_kol, "select   mand_bes, mand_bed ,mab_bes, mab_bed, name ,kol,moin,taf,tel  from hesab where kol<>0 and moin=0 and taf=0 order by name");
            }
            qds_hesab_kol.open();
            // Marks kol as the row identifier column of the dataset.
            qds_hesab_kol.setRowId("kol", true);
            // When sub_limit is 5, rows whose kol is not in pub_var.prevent_kol are deleted. The
            // loop only calls next on a kept row and relies on deleteRow to move the cursor on.
            if (pub_var.sub_limit == 5) {
                qds_hesab_kol.first();
                while (qds_hesab_kol.inBounds()) {
                    if (is_in(qds_hesab_kol.getInt("kol"))) {
                        qds_hesab_kol.next();
                    } else {
                        qds_hesab_kol.deleteRow();
                    }
                }//while
            }//if
            jdbTable_kol.setDataSet(qds_hesab_kol);
        }
    }

    /**
     * For each row, sums asnad amounts for the first four characters of its account code within
     * the date range, writes the sums and the resulting balance into the row, and then appends a
     * total row. A please_wait window stays on screen during the loop, and its title shows the
     * current name.
     */
    void read_mandeh_from_asnad(QueryDataSet qds) {
        JDialog pw = new please_wait(null, "لطفا صبر کنید", false);
        pw.setVisible(true);
        // Forces an immediate paint so the wait window appears before the loop starts.
        pw.update(pw.getGraphics());
        String temp = "";
        BigDecimal m_bes = new BigDecimal(0);
        BigDecimal m_bed = new BigDecimal(0);
        BigDecimal t_bes = new BigDecimal(0);
        BigDecimal t_bed = new BigDecimal(0);
        BigDecimal tot_bes = new BigDecimal(0);
        BigDecimal tot_bed = new BigDecimal(0);
        // An inclusive date range from pub_var.rcvdd to pub_var.wrtdd, added to every sum query.
        String condi = " AND tarykh>='" + pub_var.rcvdd + "' AND tarykh<='" + pub_var.wrtdd + "'";
        queryDataSet_temp.close();
        // An empty dataset is left as it is, and no total row is added.
        if (qds.rowCount() >= 1) {
            qds.first();
            // Builds "kol-moin-taf" from the row and passes it through code_pars().standard. The
            // first four characters of the result are compared with the first four characters of
            // asnad.hesabno.
            temp = qds.getInt("kol") + "-" + qds.getInt("moin") + "-" + qds.getInt("taf");
            temp = new code_pars().standard(temp);
            queryDataSet_temp.close();
            pub_var.query(queryDataSet_temp, "select sum(mab_bes),sum(mab_bed) from asnad   where substring(hesabno from 1 for 4) ='" + substr(temp, 1, 4) + "'" + condi);
            queryDataSet_temp.open();
            if (queryDataSet_temp.rowCount() >= 1) {
                tot_bes = queryDataSet_temp.getBigDecimal(0);
                tot_bed = queryDataSet_temp.getBigDecimal(1);
                qds.setBigDecimal("mab_bes", tot_bes);
                qds.setBigDecimal("mab_bed", tot_bed);
                // Only the larger side keeps a balance. Sums of 500 credit and 200 debit give
                // mand_bes 300 and mand_bed 0. Sums of 100 and 100 take the else branch and give 0
                // and 0.
                if (tot_bes.doubleValue() > tot_bed.doubleValue()) {
                    qds.setBigDecimal("mand_bes", tot_bes.add(tot_bed.negate()));
                    qds.setBigDecimal("mand_bed", new BigDecimal(0));
                } else {
                    qds.setBigDecimal("mand_bes", new BigDecimal(0));
                    qds.setBigDecimal("mand_bed", tot_bed.add(tot_bes.negate()));

                }
                // t_bes and t_bed add up the raw sums, and m_bes and m_bed add up the balances.
                // All four go into the total row.
                t_bes = t_bes.add(tot_bes);
                t_bed = t_bed.add(tot_bed);
                m_bes = m_bes.add(qds.getBigDecimal("mand_bes"));
                m_bed = m_bed.add(qds.getBigDecimal("mand_bed"));
            }
            // Repeats the first row's work for each following row. The first row is handled before
            // the loop because next() moves the cursor before the loop body runs.
            while (qds.next()) {
                pw.setTitle(qds.getString("name"));
                pw.update(pw.getGraphics());
                temp = qds.getInt("kol") + "-" + qds.getInt("moin") + "-" + qds.getInt("taf");
                temp = new code_pars().standard(temp);
                queryDataSet_temp.close();
                pub_var.query(queryDataSet_temp, "select sum(mab_bes),sum(mab_bed) from asnad   where substring(hesabno from 1 for 4) ='" + substr(temp, 1, 4) + "'" + condi);
                queryDataSet_temp.open();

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

            // The total row is inserted after the last row with kol 9999, which the Enter handler
            // skips. Its name is a marker character followed by spaces.
            qds.last();
            qds.insertRow(false);
            qds.setBigDecimal("mand_bes", m_bes);
            qds.setBigDecimal("mand_bed", m_bed);
            qds.setBigDecimal("mab_bes", t_bes);
            qds.setBigDecimal("mab_bed", t_bed);
            qds.setInt("kol", 9999);
            qds.setInt("moin", 0);
            qds.setInt("taf", 0);
            qds.setString("name", "■                                                 ");
            // This filter runs after the total row is added, so a total whose two balances are
            // both zero is deleted as well. The loop only calls next on a kept row.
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
        pw.setVisible(false);
        pw.dispose();
    }

    /**
     * A 1-based substring of length tol. substr("12345", 2, 3) returns substring(1, 4), which is
     * "234". A range past the end of the string throws.
     */
    static String substr(String in, int beg, int tol) {return in.substring(beg - 1, beg + tol - 1);}

    /**
     * Parses pub_var.prevent_kol into integers separated by spaces, slashes or commas, and returns
     * true if in is among them. "10, 20/35" gives 10, 20 and 35. An empty setting returns false.
     * Unused slots stay 0, so with fewer than 15 numbers is_in(0) is true.
     */
    private boolean is_in(int in) {
        boolean javab = false;
        int i;
        int tol = pub_var.prevent_kol.length();
        if (tol >= 1) {
            int[] kol = new int[15];
            for (i = 0; i < 15; i++) {kol[i] = 0;}
            String adad = "";
            int item = 0;
            for (i = 0; i < tol; i++) {
                // Skips separators. After the number is read, the outer loop's i++ also steps past
                // the character that ended it.
                while (i < tol && (pub_var.substr(pub_var.prevent_kol, i + 1, 1).compareToIgnoreCase(" ") == 0 || pub_var.substr(pub_var.prevent_kol, i + 1, 1).compareToIgnoreCase("/") == 0 || pub_var.substr(pub_var.prevent_kol, i + 1, 1).compareToIgnoreCase(",") == 0)) {i++;}
                adad = "";
                while (i < tol && (pub_var.substr(pub_var.prevent_kol, i + 1, 1).compareToIgnoreCase("0") == 0 || pub_var.substr(pub_var.prevent_kol, i + 1, 1).compareToIgnoreCase("1") == 0 || pub_var.substr(pub_var.prevent_kol, i + 1, 1).compareToIgnoreCase("2") == 0 || pub_var.substr(pub_var.prevent_kol, i + 1, 1).compareToIgnoreCase("3") == 0 || pub_var.substr(pub_var.prevent_kol, i + 1, 1).compareToIgnoreCase("4") == 0 || pub_var.substr(pub_var.prevent_kol, i + 1, 1).compareToIgnoreCase("5") == 0 || pub_var.substr(pub_var.prevent_kol, i + 1, 1).compareToIgnoreCase("6") == 0 || pub_var.substr(pub_var.prevent_kol, i + 1, 1).compareToIgnoreCase("7") == 0 || pub_var.substr(pub_var.prevent_kol, i + 1, 1).compareToIgnoreCase("8") == 0 || pub_var.substr(pub_var.prevent_kol, i + 1, 1).compareToIgnoreCase("9") == 0)) {adad += pub_var.substr(pub_var.prevent_kol, i + 1, 1);i++;}
                // A character other than a digit or separator leaves adad empty and
                // Integer.parseInt throws.
                kol[item] = Integer.parseInt(adad.trim());
                item++;

            }
            // Scans all 15 slots without stopping early, so a match anywhere sets javab.
            for (i = 0; i < 15; i++) {
                if (kol[i] == in) {
                    javab = true;
                }
            }
        }
        return javab;
    }

    /**
     * Splits pub_var.kol_ha_bed into tokens of digits and '-' and joins a " kol=N" term for each
     * token with OR. "10,20-3" gives " kol=10 OR  kol=20". read_sarfasl wraps the result in
     * parentheses.
     */
    private String make_query() {
        String javab = "";
        int i;
        String[] kol = new String[15];
        for (i = 0; i < 15; i++) {kol[i] = "";}
        int tol = pub_var.kol_ha_bed.length();
        String adad = "";
        int item = 0;
        for (i = 0; i < tol; i++) {
            while (i < tol && (pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase(" ") == 0 || pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("/") == 0 || pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase(",") == 0)) {i++;}
            adad = "";
            while (i < tol && (pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("0") == 0 || pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("1") == 0 || pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("2") == 0 || pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("3") == 0 || pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("4") == 0 || pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("5") == 0 || pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("6") == 0 || pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("7") == 0 || pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("8") == 0 || pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("9") == 0 || pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("-") == 0)) {adad += pub_var.substr(pub_var.kol_ha_bed, i + 1, 1);i++;}
            kol[item] = adad.trim();
            item++;
        }
        // Stops at the first empty token. The i == 0 test keeps " OR " off the first term.
        for (i = 0; i < 15 && kol[i].trim().length() != 0; i++) {
            if (kol[i].contains("-")) {
                javab += ((i == 0) ? "" : " OR ") + get_qu_str_moin(kol[i]);
            } else {
                javab += ((i == 0) ? "" : " OR ") + get_qu_str_kol(kol[i]);
            }
        }
        return javab;
    }

    /**
     * Takes the part of the token before the first '-' as the kol number. "20-3" gives " kol=20".
     * A part that is not an integer makes parseInt throw.
     */
    private String get_qu_str_moin(String in) {
        String qs = "";
        String kol, moin;
        kol = "";
        moin = "";
        int i;
        i = 0;
        while (i < in.length() && pub_var.substr(in, i + 1, 1).compareTo("-") != 0) {kol += pub_var.substr(in, i + 1, 1);i++;}
        i++;
        while (i < in.length()) {moin += pub_var.substr(in, i + 1, 1);i++;}

        qs = " kol=" + Integer.parseInt(kol.trim());
        return qs;
    }

    /**
     * Copies the token one character at a time and parses it. "10" gives " kol=10". A token that
     * is not an integer makes parseInt throw.
     */
    private String get_qu_str_kol(String in) {
        String qs = "";
        String kol;
        kol = "";
        int i = 0;

        for (i = 0; i < in.length(); i++) {kol += pub_var.substr(in, i + 1, 1);}

        qs = " kol=" + Integer.parseInt(kol.trim());
        return qs;
    }
}
