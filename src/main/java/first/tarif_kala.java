/*
 * Shows a modal list of hesab rows one level below a parent kol or kol-moin code, and lets the
 * user pick, add, edit, search, print and export them; a picked code goes back through
 * pub_var.temp_str. The constructor stores the start code and Enter mode, then jbInit chooses the
 * query, opens queryDataSet1 and binds it to jdbTable1. That one dataset is shared by all the code
 * here: key handlers move its cursor, the searches re-sort and scan it, the add and edit dialogs
 * receive it, and the export walks it. pub_var.new_upd_del marks pending changes, which exit_proc
 * saves before closing.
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
import date_tools.get_string;
import date_tools.please_wait;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import office.word_excell;

import teltevia.chap_ashkhas;

import variables.pub_var;

/**
 * Field initializers run before the constructor body, so the dataset, table and panels already
 * exist when jbInit configures them; the remaining fields hold cursor and search state shared by
 * the key handler, renderers and search methods.
 */
public class tarif_kala extends JDialog {
    /**
     * Set only by read_parent_sarfasl, so it stays empty when a start code is given; jbInit reads
     * its kol and moin slices, and an empty value selects the kol=-1 query.
     */
    String parent_code = "";
    /**
     * View column index passed to changeSelection after a search or a delete.
     */
    int col_count = 3;
    /**
     * Row saved by the add, edit and delete paths and by a successful search, which then selects
     * that row.
     */
    int rec_no = 0;
    /**
     * Level of the chosen code, set to 1, 2 or 3 by read_parent_sarfasl from pub_var's kol, moin
     * and taf codes; it keeps its earlier value when none of those tests match.
     */
    int k_m_t = 0;
    /**
     * Search mode handed to serch: 0 prompts for new text, any other value continues from the row
     * after the current one. Kept in a field because the popup menu listeners read it after serch
     * has returned.
     */
    int kodom = 0;
    /**
     * Default-locale number format, read only by MablaghRender.
     */
    NumberFormat nf = NumberFormat.getInstance();
    BorderLayout borderLayout1 = new BorderLayout();
    JDialog last_frm = this;
    JPanel jPanel1 = new JPanel();
    TableScrollPane tableScrollPane1 = new TableScrollPane();
    JPanel jPanel2 = new JPanel();
    JdbTable jdbTable1 = new JdbTable();
    QueryDataSet queryDataSet1 = new QueryDataSet();
    /**
     * Row of the most recently painted selected cell; every renderer writes it, and
     * windowActivated reselects it so the highlight comes back after a child dialog closes.
     */
    int rowno = 0;
    /**
     * Column of the most recently painted focused cell, also written by the renderers.
     */
    int colno = 0;
    /**
     * Number of single prior() or next() steps that PgUp and PgDn make.
     */
    int line_per_page = 17;
    /**
     * Numeric kol and moin of the parent. Both zero lists kol rows, only tkol_cod set lists moin
     * rows under that kol, both set list taf rows under that kol and moin. They choose the query,
     * the Enter result and the column jostjo_cod compares, and are passed to the add, edit and
     * export code.
     */
    int tkol_cod = 0;
    int tmoi_cod = 0;
    /**
     * Search text as last read from pub_var.temp_str by the text searches; jostjo_cod declares an
     * int local of the same name and does not touch this field.
     */
    String serc = "";
    /**
     * Start code from the constructor; when it is not blank, jbInit parses it directly and
     * read_parent_sarfasl is not called.
     */
    String in_hesab = "";
    /**
     * Kept as fields because jbInit, the header listener and each search method rebuild the custom
     * column layout from the same column objects.
     */
    TableColumn col_dar_sod;
    TableColumn col_nerkh_maliyat;
    TableColumn col_sharh;
    TableColumn col_fani_c;
    TableColumn col_vahed;
    TableColumn col_name;
    TableColumn col_fani_code;
    TableColumn col_code;
    /**
     * Dark blue normal cell background and the lighter blue of a selected row; a focused cell uses
     * orange instead.
     */
    Color abi = new Color(0, 0, 160);
    Color abi_brith = new Color(205, 205, 255);
    /**
     * True when the caller's yes_no_enter text contains "yes"; then Enter writes the row's code to
     * pub_var.temp_str and closes, otherwise plain Enter opens the edit dialog.
     */
    boolean noe_enter = false;
    /**
     * Field of the last popup search, 1 to 5 in menu order; Alt repeats that search, and while it
     * is still 0 Alt matches no case and does nothing.
     */
    int last_serch_opt = 0;
    /**
     * contains is case-sensitive and matches anywhere in the text, so "YES" gives false and "not
     * yes" gives true.
     */
    public tarif_kala(Frame owner, String title, boolean modal, String start_cod, String yes_no_enter) {
        super(owner, title, modal);
        if (yes_no_enter.contains("yes"))
            noe_enter = true;
        else
            noe_enter = false;
        // in_hesab must be set before jbInit, which reads it to pick the query.
        in_hesab = start_cod;
        // Any exception from jbInit, such as a failed open or a non-numeric code slice, is shown
        // as a message; pack is then skipped and the dialog keeps whatever size it has.
        try {
            jbInit();
            pack();
        } catch (Exception exception) {
            JOptionPane.showMessageDialog(null, exception.getMessage());
        }
    }

    private void jbInit() throws Exception {
        // Clears shared results left by earlier dialogs: an old temp_str would otherwise look like
        // a picked code or search text, and a leftover new_upd_del would make exit_proc save.
        pub_var.temp_str = "";
        pub_var.new_upd_del = 0;
        // jPanel1 is added again at NORTH further down; adding a component that already belongs to
        // this container removes it first, so NORTH is where it ends up.
        this.getContentPane().add(jPanel1, BorderLayout.WEST);
        setCursor(pub_var.hand_cursor);
        // A start code bypasses the picker. Example: a code whose kol slice reads 12 and moin
        // slice 0 lists the moin rows of kol 12; with a moin slice of 3 it lists the taf rows of
        // 12 and 3.
        if (in_hesab.trim().length() != 0)
        {
            // The ternaries give 0 for codes too short to hold the slice; a slice with non-digits
            // makes Integer.valueOf throw, which the constructor reports.
            tkol_cod = in_hesab.length() >= 4 ? Integer.valueOf(pub_var.substr(in_hesab, 1, 4).trim()) : 0;
            tmoi_cod = in_hesab.length() >= 8 ? Integer.valueOf(pub_var.substr(in_hesab, 6, 4).trim()) : 0;
            // In every query here kol, moin and taf fill ordinals 7 to 9 in some order, and
            // ordinal 7 feeds col_code, so the shown code is the child's own: moin in this query,
            // taf in the next.
            if (tkol_cod != 0 && tmoi_cod == 0)
                pub_var.query(queryDataSet1, "select  dar_sod, nerkh_maliyat ,vahed ,fani_c ,sharh  ,name ,fani_code ,moin   ,kol,taf  ,mojodi,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed     from hesab  where kol="+tkol_cod+" and moin<>0 and taf=0 order by name");
            if (tkol_cod != 0 && tmoi_cod != 0)
                pub_var.query(queryDataSet1, "select  dar_sod, nerkh_maliyat ,vahed ,fani_c ,sharh ,name ,fani_code ,taf   ,kol,moin ,mojodi,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed   from hesab  where kol=" + tkol_cod + " and moin=" + tmoi_cod + " AND  taf<>0 order by name");

        }
        else
        {
            read_parent_sarfasl();
            if (parent_code.trim().length() == 0) {
                tkol_cod = 0;
                tmoi_cod = 0;
                pub_var.new_upd_del = 0;
            } else {
                // Unlike the start-code branch, an all-blank slice becomes 0 here instead of
                // reaching Integer.valueOf.
                tkol_cod = pub_var.substr(parent_code, 1, 4).trim().length() != 0 ? Integer.valueOf(pub_var.substr(parent_code, 1, 4).trim()) : 0;
                tmoi_cod = pub_var.substr(parent_code, 6, 4).trim().length() != 0 ? Integer.valueOf(pub_var.substr(parent_code, 6, 4).trim()) : 0;
            }
            // No parent code: the dataset still gets a statement, filtering on kol=-1, so open()
            // below has a query to run.
            if (parent_code.trim().length() == 0)
                pub_var.query(queryDataSet1, "select   dar_sod, nerkh_maliyat ,vahed ,fani_c,sharh  ,name ,fani_code ,kol  ,moin,taf ,mojodi,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed  from hesab  where kol=-1 order by name");
            else {
                // A parent that parses to zero kol and moin lists the top-level kol rows, with kol
                // at ordinal 7 as the shown code.
                if (tkol_cod == 0 && tmoi_cod == 0)
                    pub_var.query(queryDataSet1, "select  dar_sod, nerkh_maliyat ,vahed ,fani_c ,sharh ,name ,fani_code ,kol   ,moin,taf ,mojodi,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed   from hesab  where kol<>0 AND moin=0 AND taf=0 order by name");
                if (tkol_cod != 0 && tmoi_cod == 0)
                    pub_var.query(queryDataSet1, "select   dar_sod, nerkh_maliyat ,vahed ,fani_c ,sharh ,name ,fani_code ,moin   ,kol,taf ,mojodi,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed   from hesab  where kol=" + tkol_cod + " and moin<>0 and taf=0 order by name");
                if (tkol_cod != 0 && tmoi_cod != 0)
                    pub_var.query(queryDataSet1, "select   dar_sod, nerkh_maliyat ,vahed ,fani_c ,sharh ,name ,fani_code ,taf   ,kol,moin ,mojodi,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed   from hesab  where kol=" + tkol_cod + " and moin=" + tmoi_cod + " AND  taf<>0 order by name");
            }
        }
        queryDataSet1.open();
        // Marks name as the row-identifying column, which the dataset uses to locate rows when
        // saveChanges writes them back.
        queryDataSet1.setRowId("name", true);

        jdbTable1.setDataSet(queryDataSet1);
        jdbTable1.getTableHeader().setFont(pub_var.times_plain20);
        jdbTable1.getTableHeader().setBackground(Color.gray.brighter());
        jdbTable1.setFont(pub_var.times_bold16);
        jdbTable1.setGridColor(Color.white.darker());
        jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan, 1));
        jdbTable1.setRowHeight(30);
        jdbTable1.setIntercellSpacing(new Dimension(3, 3));

        // The library's own popup menu is off while header-click sorting stays on; the header
        // listener below resets the column layout after each click.
        jdbTable1.setPopupMenuEnabled(false);
        jdbTable1.setColumnSortEnabled(true);
        jdbTable1.setForeground(Color.white);
        jdbTable1.setBackground(abi);
        // The grid itself is read-only; additions and edits go through tarif_kala_new and
        // tarif_kala_update.
        jdbTable1.setEditable(false);
        // Column widths are fractions of the screen width. On a 1920-pixel screen: x/17 = 112,
        // x/16 = 120, x/10 = 192, x/4 - 20 = 460, x/4 - 10 = 470, x/7 = 274 and x/17 - 13 = 99.
        int x = Toolkit.getDefaultToolkit().getScreenSize().width;
        int y = Toolkit.getDefaultToolkit().getScreenSize().height;
//***************************************  % سود
        col_dar_sod = new TableColumn(0);
        col_dar_sod.setHeaderValue("%\u0633\u0648\u062f");
        col_dar_sod.setPreferredWidth(x / 17);

        col_nerkh_maliyat = new TableColumn(1);
        col_nerkh_maliyat.setHeaderValue("%\u0645\u0627\u0644\u06cc\u0627\u062a");
        col_nerkh_maliyat.setPreferredWidth(x / 17);

        col_vahed = new TableColumn(2);
        col_vahed.setHeaderValue("\u0648\u0627\u062d\u062f");
        col_vahed.setPreferredWidth(x / 16);

        col_fani_c = new TableColumn(3);
        col_fani_c.setHeaderValue("\u06a9\u062f \u0641\u0646\u06cc");
        col_fani_c.setPreferredWidth(x / 10);

        col_sharh = new TableColumn(4);
        col_sharh.setHeaderValue("\u0634\u0631\u062d \u06a9\u0627\u0644\u0627");
        col_sharh.setPreferredWidth(x / 4 - 20);

        col_name = new TableColumn(5);
        col_name.setHeaderValue("\u0646\u0627\u0645");
        col_name.setPreferredWidth(x / 4 - 10);

        col_fani_code = new TableColumn(6);
        col_fani_code.setHeaderValue("\u0634\u0646\u0627\u0633\u0647 \u06a9\u0627\u0644\u0627");
        col_fani_code.setPreferredWidth(x / 7);

        col_code = new TableColumn(7);
        col_code.setHeaderValue("\u06a9\u062f");
        col_code.setPreferredWidth(x / 17 - 13);
        // Maps ordinals 0 to 7 of each query's select list, in select order, onto the eight
        // visible columns; ordinal 7 is the level-dependent code.
        jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4, 5, 6, 7}, new TableColumn[]{col_dar_sod, col_nerkh_maliyat, col_vahed, col_fani_c, col_sharh, col_name, col_fani_code, col_code}));

        // Hides ordinals 8 to 16: the other two of kol, moin and taf plus mojodi through mand_bed.
        // They stay in the dataset, so code such as show_excell can still read them by name.
        jdbTable1.setHiddenColumns(new int[]{8, 9, 10, 11, 12,13,14,15,16});

        // Each column gets its own label, which its renderer reuses for every cell it paints,
        // resetting text and colors each call. The dar_sod column keeps the raw text, while
        // nerkh_maliyat and the code column pass through pub_var.remove_ashar.
        JLabel code_sod = new JLabel(" ");
        col_dar_sod.setCellRenderer(new tarif_kala.AdadRender_ba_ashsar(code_sod));

        JLabel code_ner = new JLabel(" ");
        col_nerkh_maliyat.setCellRenderer(new tarif_kala.AdadRender(code_ner));

        JLabel code_fan = new JLabel(" ");
        col_fani_c.setCellRenderer(new tarif_kala.english_render(code_fan));

        JLabel code_sha = new JLabel(" ");
        col_sharh.setCellRenderer(new tarif_kala.sh_render(code_sha));

        JLabel vah_lable = new JLabel(" ");
        col_vahed.setCellRenderer(new tarif_kala.PersianRender(vah_lable));

        JLabel nam_lable = new JLabel(" ");
        col_name.setCellRenderer(new tarif_kala.PersianRender(nam_lable));

        JLabel fani_lable = new JLabel(" ");
        col_fani_code.setCellRenderer(new tarif_kala.english_render(fani_lable));

        JLabel code_lable = new JLabel(" ");
        col_code.setCellRenderer(new tarif_kala.AdadRender(code_lable));

        // Each handled key is consumed so JTable's own key bindings do not act as well; cursor
        // moves are made on queryDataSet1, and the data-aware table follows the dataset.
        jdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // with no account selected, any key closes the dialog
                if (parent_code.trim().length() == 0 && in_hesab.trim().length() == 0)
                    e.setKeyCode(KeyEvent.VK_ESCAPE);
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_ESCAPE:            //******Esc   ***** خروج از برنامه
                        exit_proc();
                        break;
                    case KeyEvent.VK_PAGE_UP:            //******PgUp   ***** صفحه قبل
                        e.consume();
                        // PgUp and PgDn step the dataset cursor line_per_page rows, 17 here,
                        // rather than using the viewport's page size.
                        for (int i = 1; i <= line_per_page; i++) {
                            queryDataSet1.prior();
                        }
                        break;
                    case KeyEvent.VK_PAGE_DOWN:            //******PgDn   ***** صفحه بعد
                        e.consume();
                        for (int i = 1; i <= line_per_page; i++) {
                            queryDataSet1.next();
                        }
                        break;
                    case KeyEvent.VK_ENTER:            //******اینتر   **** انتخاب ردیف
                        e.consume();
                        // Any modifier held with Enter, not only Ctrl, opens the edit dialog.
                        if (e.getModifiersEx() != 0)
                            tagir_art(); else {

                            // Picker mode builds an unpadded code from the parent codes and the
                            // row's own code. Example: at kol level with tkol_cod 12 and a row
                            // with moin 3 the text is "12-3-0"; at moin level with 12 and 3 and a
                            // row with taf 45 it is "12-3-45".
                            if (noe_enter) {
                                if (tmoi_cod == 0)
                                    pub_var.temp_str = tkol_cod+"-"+queryDataSet1.getInt("moin")+"-0";
                                else
                                    pub_var.temp_str = tkol_cod+"-"+tmoi_cod+"-"+queryDataSet1.getInt("taf");
                                // exit_proc disposes the dialog, so a caller blocked in setVisible
                                // on this modal dialog resumes and can read pub_var.temp_str.
                                exit_proc();
                            } else
                                tagir_art();
                        }
                        break;
                    case KeyEvent.VK_SPACE:            //******SpaceBar   **** جستجو
                        e.consume();
                        // Space opens the field menu for a new search; Alt below repeats the last
                        // search from the next row.
                        serch(0);
                        break;
                    case KeyEvent.VK_DELETE:            //******DEL ***** حذف ردیف
                      e.consume();
                        // Delete only shows a message here; no row is removed.
                        JOptionPane.showMessageDialog(null, "\u0627\u0645\u0643\u0627\u0646 \u062d\u0630\u0641 \u0641\u0642\u0637 \u062f\u0631 \u0628\u062e\u0634 \u062a\u0639\u0631\u064a\u0641 \u0633\u0631\u0641\u0635\u0644 \u062d\u0633\u0627\u0628\u0647\u0627 \u0645\u064a\u0628\u0627\u0634\u062f");
                        break;
                    case KeyEvent.VK_INSERT:
                        e.consume();     //******Ins   **** اضافه ردیف جدید
                        new_art();
                        break;
                    case KeyEvent.VK_END:            //******End   ***** انتخاب آخرین ردیف
                        e.consume();
                        // The row-count checks keep last() and first() from running on an empty
                        // list.
                        if (queryDataSet1.getRowCount() >= 1)
                            queryDataSet1.last();
                        break;
                    case KeyEvent.VK_HOME:            //******Home   **** انتخاب اولین ردیف
                        e.consume();
                        if (queryDataSet1.getRowCount() >= 1)
                            queryDataSet1.first();
                        break;
                    case KeyEvent.VK_ALT:            //********* جستجو در ادامه  Alt
                        e.consume();
                        serch(1);
                        break;
                    case KeyEvent.VK_F8:            //******F8   **** چاپ اشخاص
                        e.consume();
                        // The print dialog receives this same dataset, so it sees the current sort
                        // order and cursor.
                        new chap_ashkhas(null, "", true, queryDataSet1);
                            break;
                    case KeyEvent.VK_UP:                //********* کلید بالا
                        e.consume();
                        // Up at the first row or in an empty list does nothing; otherwise the
                        // cursor moves one row back. The event is consumed either way so JTable
                        // does not also move its selection.
                        if (queryDataSet1.getRow() == 0 || queryDataSet1.rowCount() == 0)
                            e.consume();
                        else
                            queryDataSet1.prior();
                        break;
                    case KeyEvent.VK_DOWN:                //************** کلید پایین
                        e.consume();
                        // The Up check treats row 0 as the first row, so the last row is
                        // getRowCount() - 1; Down stops there instead of moving past the end.
                        if (queryDataSet1.getRow() == queryDataSet1.getRowCount() - 1 || queryDataSet1.rowCount() == 0)
                            e.consume();
                        else
                            queryDataSet1.next();
                        break;
                }
            }
            public void keyReleased(KeyEvent e) {
            }
        });


        // Screen size is read again for each panel; jPanel1 gets the full width and one eighteenth
        // of the height, 60 pixels on a 1080-pixel screen.
        x = Toolkit.getDefaultToolkit().getScreenSize().width;
        y = Toolkit.getDefaultToolkit().getScreenSize().height;
        jPanel1.setLayout(new XYLayout(x, y / 18));
        tableScrollPane1.getViewport().add(jdbTable1);
        tableScrollPane1.getViewport().setBackground(Color.blue.darker().darker());
        tableScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        tableScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        jPanel1.setBackground(Color.LIGHT_GRAY);
        jPanel2.setBackground(Color.LIGHT_GRAY);
        // Key hints for the bottom bar; jbl1, jbl3, jbl7 and jbl8 also take mouse clicks further
        // down.
        JLabel jbl0 = new JLabel(" Alt = \u0627\u062f\u0627\u0645\u0647 \u062c\u0633\u062a\u062c\u0648");
        JLabel jbl1 = new JLabel(" Ins = \u0627\u0636\u0627\u0641\u0647");
        JLabel jbl3 = new JLabel(" \u062e\u0648\u0627\u0646\u062f\u0646 \u0627\u0632 \u0627\u06a9\u0633\u0644 ");
        JLabel jbl6 = new JLabel(" Space = \u062c\u0633\u062a\u062c\u0648 ");
        JLabel jbl7 = new JLabel(" \u062e\u0631\u0648\u062c\u06cc \u0627\u06a9\u0633\u0644  ");
        JLabel jbl8 = new JLabel(" Ctrl + Enter = \u062a\u063a\u06cc\u06cc\u0631 ");
        JLabel jbl9 = new JLabel(" Enter = \u0627\u0646\u062a\u062e\u0627\u0628 ");
        jbl0.setFont(pub_var.times_bold16);
        jbl1.setFont(pub_var.times_bold16);
        jbl3.setFont(pub_var.times_bold16);
        jbl6.setFont(pub_var.times_bold16);
        jbl7.setFont(pub_var.times_bold16);
        jbl8.setFont(pub_var.times_bold16);
        jbl9.setFont(pub_var.times_bold16);
        jbl0.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        jbl1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        jbl3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        jbl6.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        jbl7.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        jbl8.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        jbl9.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

        jbl8.setBackground(Color.red);
        jbl9.setBackground(Color.red);
        jbl3.setBackground(Color.red);

        x = Toolkit.getDefaultToolkit().getScreenSize().width;
        y = Toolkit.getDefaultToolkit().getScreenSize().height;
        // The bottom bar is y/13 + 5 high, 88 pixels on a 1080-pixel screen, and every hint sits
        // at a fixed x at height y/100 + 10, here 20.
        jPanel2.setLayout(new XYLayout(x, y / 13 + 5));
        jPanel2.add(jbl1, new XYConstraints(15, y / 100 + 10, 90, -1));
        jPanel2.add(jbl3, new XYConstraints(120, y / 100 + 10, 100, -1));

        jPanel2.add(jbl6, new XYConstraints(235, y / 100 + 10, 120, -1));
        jPanel2.add(jbl0, new XYConstraints(380, y / 100 + 10, 120, -1));
        jPanel2.add(jbl7, new XYConstraints(520, y / 100 + 10, 120, -1));
        jPanel2.add(jbl8, new XYConstraints(660, y / 100 + 10, 160, -1));
        jPanel2.add(jbl9, new XYConstraints(850, y / 100 + 10, 120, -1));
        this.getContentPane().add(jPanel1, BorderLayout.NORTH);
        this.getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
        this.getContentPane().add(jPanel2, BorderLayout.SOUTH);

        // Hands the current dataset, a kala.xlsx path in the working directory and the parent
        // codes to excell_file.
        jbl3.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                new excell_file().ExclFile(queryDataSet1,  System.getProperties().getProperty("user.dir").trim()+"/kala.xlsx",tkol_cod,tmoi_cod);
            }
        });
        // Exports the listed rows through show_excell, which also opens the written file.
        jbl7.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                show_excell(queryDataSet1);
            }
        });


        jbl8.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                tagir_art();
            }
        });
        jbl1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                new_art();
            }
        });
        jdbTable1.setOpaque(true);
        tableScrollPane1.setOpaque(true);
        jPanel1.setOpaque(true);
        jPanel2.setOpaque(true);
        // Closing the window also goes through exit_proc, so pending changes are saved the same
        // way as with Escape.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exit_proc();
            }

            // Runs each time the dialog regains focus, for example after an add or edit dialog
            // closes; it puts focus back on the table and reselects rowno in column 2.
            public void windowActivated(WindowEvent e) {
                jdbTable1.requestFocus(true);
                tableScrollPane1.repaint();
                jdbTable1.changeSelection(rowno, 2, false, true);
            }
        });
        // ToolTipManager is shared by the whole application, so this turns tooltips off
        // everywhere, not only in this dialog.
        ToolTipManager.sharedInstance().setEnabled(false);

        // A header click sorts through the table's column sorting; this listener then restores the
        // eight-column layout that the searches replace and selects row 0.
        jdbTable1.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new   int[]{0, 1, 2, 3, 4, 5, 6, 7}, new TableColumn[]{col_dar_sod,col_nerkh_maliyat, col_vahed, col_fani_c, col_sharh, col_name, col_fani_code, col_code}));
                jdbTable1.setHiddenColumns(new int[]{8, 9, 10, 11, 12,13,14,15,16});
                jdbTable1.changeSelection(0, col_count, false, true);

            }
        });
    }

    /**
     * Copies the dataset into a scratch table, writes it to a spreadsheet file and opens it. The
     * method runs on the event thread, so normal repaints wait until it returns; the wait dialog
     * is therefore painted by hand with update(getGraphics()).
     */
    public void show_excell(QueryDataSet qds)
    {
        // Non-modal, so setVisible returns at once and the copy loop can run.
        JDialog jde = new please_wait(null, "\u0644\u0637\u0641\u0627 \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f", false);
        jde.setVisible(true);
        jde.update(jde.getGraphics());
        NumberFormat.getInstance();
        // Dropping first clears a temp_kar left by an earlier run; the error raised when no such
        // table exists is ignored.
        try
        {
            pub_var.stmt_data.execute("drop table temp_kar");
        }
        catch (Exception ex)
        {
        }
                try
                {
                    // Twelve text columns d1 to d12, of which the code below fills d1 to d8.
                    pub_var.stmt_data.execute("create table temp_kar(d1 VARCHAR(200) , d2  VARCHAR(200) ,d3 VARCHAR(200) , d4 VARCHAR(200) ,d5 VARCHAR(200) ,d6 VARCHAR(200) ,d7 VARCHAR(200) ,d8 VARCHAR(200) ,d9 VARCHAR(200) ,d10 VARCHAR(200) ,d11 VARCHAR(200),d12 VARCHAR(200) )");
                }
                catch (Exception ex)
                {
                    JOptionPane.showMessageDialog(null, ex.getMessage());
                }


        // Opening the empty scratch table gives a dataset with the d columns to insert into.
        QueryDataSet qds_new = new QueryDataSet();
        pub_var.query(qds_new,"select  *  from temp_kar ");
        qds_new.open();
        qds_new.setRowId("d1",true);

        // The first inserted row is a header line with labels for the eight filled columns.
        qds_new.insertRow(false);
        qds_new.setString("d1","\u0646\u0631\u062e");
        qds_new.setString("d2"," \u0648\u0627\u062d\u062f ");
        qds_new.setString("d3"," \u06a9\u062f \u0641\u0646\u06cc  ");
        qds_new.setString("d4"," \u0634\u0631\u062d ");
        qds_new.setString("d5","\u0646\u0627\u0645");
        qds_new.setString("d6","\u0634\u0646\u0627\u0633\u0647");
        qds_new.setString("d7","\u06a9\u062f");
        qds_new.setString("d8","\u0631\u062f\u06cc\u0641");
        // trad numbers the data rows from 1 and is shown as the wait dialog's title while the loop
        // runs.
        int trad=1;
        // Walks the passed dataset from its first row until the cursor leaves the rows; when it is
        // the table's own dataset, the table's cursor moves with it.
        qds.first();
        while (qds.inBounds())
        {
            jde.update(jde.getGraphics());
            jde.setTitle(trad+"");
            jde.update(jde.getGraphics());
            qds_new.insertRow(false);

                // d1 holds nerkh_maliyat as float text, for example 9.0, and d7 the taf code,
                // which at kol level comes from a hidden column.
                qds_new.setString("d1",qds.getFloat("nerkh_maliyat")+"");
                qds_new.setString("d2",qds.getString("vahed") );
                qds_new.setString("d3",qds.getString("fani_c") );
                qds_new.setString("d4",qds.getString("sharh") );
                qds_new.setString("d5",qds.getString("name") );
                qds_new.setString("d6",qds.getString("fani_code") );
                qds_new.setString("d7",qds.getInt("taf")+"");
                qds_new.setString("d8",trad++ +"");
                qds.next();
        }
        // A trailing empty row follows the data rows.
        qds_new.insertRow(false);
        qds_new.first();
        jde.dispose();
        new word_excell();
        // The file is written from qds_new before that dataset is closed and before show_file
        // launches a program on it.
        word_excell.createExclFile(pub_var.source_path+"/factorx.xlsx", qds_new,"", 11, "/images/1.png",0);
        qds_new.close();
        show_file(pub_var.source_path+"/factorx.xlsx");

        try
        {
            // Drops the scratch table again, ignoring failures as above.
            pub_var.stmt_data.execute("drop table temp_kar");
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Probes twenty fixed install paths under both Program Files folders; each existing path
     * overrides the ones checked before it, so the last existing one in list order is launched.
     * Example: if paths b and s both exist, s is used.
     */
    private void show_file(String fileName) {
        String wordPadExecutable = "";
        String a = "C:/Program Files (x86)/Microsoft Office/Office12/EXCEL.EXE";
        String b = "C:/Program Files (x86)/Microsoft Office/Office14/EXCEL.EXE";
        String c = "C:/Program Files (x86)/Microsoft Office/Office15/EXCEL.EXE";
        String d = "C:/Program Files (x86)/Microsoft Office/Office16/EXCEL.EXE";
        String e = "C:/Program Files (x86)/Microsoft Office/Office19/EXCEL.EXE";
        String f = "C:/Program Files (x86)/Microsoft Office/root/Office12/EXCEL.EXE";
        String g = "C:/Program Files (x86)/Microsoft Office/root/Office14/EXCEL.EXE";
        String h = "C:/Program Files (x86)/Microsoft Office/root/Office15/EXCEL.EXE";
        String i = "C:/Program Files (x86)/Microsoft Office/root/Office16/EXCEL.EXE";
        String j = "C:/Program Files (x86)/Microsoft Office/root/Office19/EXCEL.EXE";

        String k = "C:/Program Files/Microsoft Office/Office12/EXCEL.EXE";
        String l = "C:/Program Files/Microsoft Office/Office14/EXCEL.EXE";
        String m = "C:/Program Files/Microsoft Office/Office15/EXCEL.EXE";
        String n = "C:/Program Files/Microsoft Office/Office16/EXCEL.EXE";
        String o = "C:/Program Files/Microsoft Office/Office19/EXCEL.EXE";
        String p = "C:/Program Files/Microsoft Office/root/Office12/EXCEL.EXE";
        String q = "C:/Program Files/Microsoft Office/root/Office14/EXCEL.EXE";
        String r = "C:/Program Files/Microsoft Office/root/Office15/EXCEL.EXE";
        String s = "C:/Program Files/Microsoft Office/root/Office16/EXCEL.EXE";
        String t = "C:/Program Files/Microsoft Office/root/Office19/EXCEL.EXE";
        File storeFile1a = new File(a);
        File storeFile1b = new File(b);
        File storeFile1c = new File(c);
        File storeFile1d = new File(d);
        File storeFile1e = new File(e);
        File storeFile1f = new File(f);
        File storeFile1g = new File(g);
        File storeFile1h = new File(h);
        File storeFile1i = new File(i);
        File storeFile1j = new File(j);

        File storeFile1k = new File(k);
        File storeFile1l = new File(l);
        File storeFile1m = new File(m);
        File storeFile1n = new File(n);
        File storeFile1o = new File(o);
        File storeFile1p = new File(p);
        File storeFile1q = new File(q);
        File storeFile1r = new File(r);
        File storeFile1s = new File(s);
        File storeFile1t = new File(t);



        if (storeFile1a.exists())
            wordPadExecutable = a;
        if (storeFile1b.exists())
            wordPadExecutable = b;
        if (storeFile1c.exists())
            wordPadExecutable = c;
        if (storeFile1d.exists())
            wordPadExecutable = d;
        if (storeFile1e.exists())
            wordPadExecutable = e;
        if (storeFile1f.exists())
            wordPadExecutable = f;
        if (storeFile1g.exists())
            wordPadExecutable = g;
        if (storeFile1h.exists())
            wordPadExecutable = h;
        if (storeFile1i.exists())
            wordPadExecutable = i;
        if (storeFile1j.exists())
            wordPadExecutable = j;

        if (storeFile1k.exists())
            wordPadExecutable = k;
        if (storeFile1l.exists())
            wordPadExecutable = l;
        if (storeFile1m.exists())
            wordPadExecutable = m;
        if (storeFile1n.exists())
            wordPadExecutable = n;
        if (storeFile1o.exists())
            wordPadExecutable = o;
        if (storeFile1p.exists())
            wordPadExecutable = p;
        if (storeFile1q.exists())
            wordPadExecutable = q;
        if (storeFile1r.exists())
            wordPadExecutable = r;
        if (storeFile1s.exists())
            wordPadExecutable = s;
        if (storeFile1t.exists())
            wordPadExecutable = t;

        // The file name goes as a separate argument, so spaces in its path need no quoting. A
        // failing start throws IOException, which is ignored, so nothing opens and no message
        // appears.
        ProcessBuilder pb = new ProcessBuilder(wordPadExecutable, fileName);
        try {
            pb.start();
        } catch (IOException ex) {
        }
    }

    /**
     * 1-based slice of tol characters starting at position beg. Example: substr("0012-0003", 6, 4)
     * is substring(5, 9), giving "0003". A string shorter than beg + tol - 1 throws
     * StringIndexOutOfBoundsException.
     */
    static String substr(String in, int beg, int tol) {
        return in.substring(beg - 1, beg + tol - 1);
    }

    /**
     * new_upd_del is set before the dialog opens, so exit_proc saves even when the add is
     * cancelled. The dialog is modal, so setVisible blocks until it closes; the repaint afterwards
     * shows any change made to the shared dataset.
     */
    protected void new_art() {
        rec_no = queryDataSet1.getRow();
        pub_var.new_upd_del = 1;
        JDialog jd;
        jd = new tarif_kala_new(null, "\u062c\u062f\u06cc\u062f", true, queryDataSet1,tkol_cod,tmoi_cod);
        jd.setSize(410, 560);
        // Centers the 410 by 560 dialog; on 1920 by 1080, x = 1510 / 2 = 755 and y = 520 / 2 =
        // 260.
        int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 410);
        int y = Toolkit.getDefaultToolkit().getScreenSize().height;
        jd.setLocation(x / 2, (y - 560) / 2);
        jd.setVisible(true);
        tableScrollPane1.repaint();
        jd = null;
    }

    /**
     * Same steps as new_art, with tarif_kala_update receiving the dataset at its current cursor.
     */
    protected void tagir_art() {
        rec_no = queryDataSet1.getRow();
        pub_var.new_upd_del = 1;
        JDialog jd;
        jd = new tarif_kala_update(null, "\u062a\u063a\u06cc\u06cc\u0631", true, queryDataSet1,tkol_cod,tmoi_cod);
        jd.setSize(410, 560);
        int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 410);
        int y = Toolkit.getDefaultToolkit().getScreenSize().height;
        jd.setLocation(x / 2, (y - 560) / 2);
        jd.setVisible(true);
        tableScrollPane1.repaint();
        jd = null;
    }

    /**
     * Deletes the current row only when is_in_sanad finds no asnad line for its kol and moin;
     * otherwise shows a message. The delete stays in queryDataSet1 until exit_proc saves, which
     * new_upd_del = 1 arranges.
     */
    protected void del_art(KeyEvent e) {
        int row = 0;
        row = queryDataSet1.row();
        rec_no = queryDataSet1.getRow();
        if (!is_in_sanad(queryDataSet1.getInt("kol"),queryDataSet1.getInt("moin"))) {
                // Selects the row before deleteRow; afterwards the selection moves to wherever the
                // cursor lands, at column col_count.
                jdbTable1.changeSelection(queryDataSet1.row(), 0, true, true);
                queryDataSet1.deleteRow();
                pub_var.new_upd_del = 1;
                row = queryDataSet1.row();
                jdbTable1.changeSelection(queryDataSet1.row(), col_count, false, true);
        } else
            JOptionPane.showMessageDialog(null, "\u0627\u0628\u062a\u062f\u0627 \u0627\u06cc\u0646 \u06a9\u062f \u0631\u0627 \u0627\u0632 \u0633\u0646\u062f\u0647\u0627\u06cc \u062d\u0633\u0627\u0628\u062f\u0627\u0631\u06cc \u0645\u0631\u0628\u0648\u0637\u0647 \u062d\u0630\u0641 \u0646\u0645\u0648\u062f\u0647 , \u0633\u067e\u0633 \u0627\u0642\u062f\u0627\u0645 \u0628\u0647 \u0627\u06cc\u0646 \u0639\u0645\u0644 \u0646\u0645\u0627\u0626\u06cc\u062f");
        tableScrollPane1.repaint();
    }

    /**
     * Writes all pending inserts, edits and deletes of queryDataSet1 in one saveChanges call when
     * new_upd_del is non-zero, then closes the dataset and disposes the dialog. On a save error
     * the message is shown and the changes are not written; System.gc is only a request to the
     * JVM.
     */
    public void exit_proc() {
//************************************* SAVE CHANGE NEW UPD DEL
        if (pub_var.new_upd_del != 0) {
            try {
                queryDataSet1.saveChanges();
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage());
                queryDataSet1.close();
            }
        }
        queryDataSet1.close();
        dispose();
        System.gc();
    }

    /**
     * Right-to-left text with one leading space; null shows as blanks. A selected row is black on
     * light blue and the focused cell black on orange; other cells are white on dark blue.
     * Painting a selected cell stores its row in rowno, and a focused one its column in colno.
     */
    public class PersianRender implements TableCellRenderer {
        JLabel n_lable;

        public PersianRender(JLabel in_lable) {
            n_lable = in_lable;
            n_lable.setOpaque(true);
            n_lable.setFont(pub_var.times_plain18);
            n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            if (val != null && val.toString() != null)
                n_lable.setText(" " + val.toString());
            else
                n_lable.setText("          ");
            if (isSelected) {
                n_lable.setForeground(Color.black);
                n_lable.setBackground(abi_brith);
                rowno = row;
                if (hasFocus) {
                    colno =column ;
                    n_lable.setForeground(Color.black);
                    n_lable.setBackground(Color.orange);
                }

            } else {
                n_lable.setForeground(Color.white);
                n_lable.setBackground(abi);
            }
            return n_lable;
        }


    }


    /**
     * Same coloring and rowno and colno updates as PersianRender, with centered text and a leading
     * space.
     */
    public class HesabRender implements TableCellRenderer {
        JLabel n_lable;
        public HesabRender(JLabel in_lable) {
            n_lable = in_lable;
            n_lable.setOpaque(true);
            n_lable.setFont(pub_var.times_plain18);
            n_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {

            if (val != null && val.toString() != null)
                n_lable.setText(" " + val.toString());
            else
                n_lable.setText("          ");
            if (isSelected) {
                n_lable.setForeground(Color.black);
                n_lable.setBackground(abi_brith);
                rowno = row;
                if (hasFocus) {
                    colno =column ;
                    n_lable.setForeground(Color.black);
                    n_lable.setBackground(Color.orange);
                }

            } else {
                n_lable.setForeground(Color.white);
                n_lable.setBackground(abi);
            }
            return n_lable;
        }
    }

    /**
     * Centered text in pub_var.farsi20 without a leading space, used for the fani_c and fani_code
     * columns; colors and rowno updates match PersianRender.
     */
    public class english_render implements TableCellRenderer {
        JLabel e_lable;

        public english_render(JLabel en_lable) {
            e_lable = en_lable;
            e_lable.setOpaque(true);
            e_lable.setFont(pub_var.farsi20);
            e_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            if (val != null && val.toString() != null)
                e_lable.setText(val.toString());
            else
                e_lable.setText("              ");
            if (isSelected) {
                e_lable.setForeground(Color.black);
                e_lable.setBackground(abi_brith);
                rowno = row;
                if (hasFocus) {
                    colno =column ;
                    e_lable.setForeground(Color.black);
                    e_lable.setBackground(Color.orange);
                }

            } else {
                e_lable.setForeground(Color.white);
                e_lable.setBackground(abi);
            }
            return e_lable;
        }
    }

    /**
     * Right-aligned text in pub_var.farsi21 derived at 18 points, used for the sharh column.
     */
    public class sh_render implements TableCellRenderer {
        JLabel e_lable;

        public sh_render(JLabel en_lable) {
            e_lable = en_lable;
            e_lable.setOpaque(true);
            e_lable.setFont(pub_var.farsi21.deriveFont(18.0f));
            e_lable.setHorizontalAlignment(SwingConstants.RIGHT);
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            if (val != null && val.toString() != null)
                e_lable.setText(val.toString());
            else
                e_lable.setText("              ");
            if (isSelected) {
                e_lable.setForeground(Color.black);
                e_lable.setBackground(abi_brith);
                rowno = row;
                if (hasFocus) {
                    colno =column ;
                    e_lable.setForeground(Color.black);
                    e_lable.setBackground(Color.orange);
                }

            } else {
                e_lable.setForeground(Color.white);
                e_lable.setBackground(abi);
            }
            return e_lable;
        }


    }

    /**
     * Formats the value with nf plus a trailing space. Example in a locale with comma grouping:
     * 1234567.5 shows as "1,234,567.5 ".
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
            if (val != null && val.toString() != null)
                d_lable.setText(val.toString());
            else
                d_lable.setText("          ");
            // Null yields spaces that trim to empty, so formatting is skipped; other text that is
            // not a number makes Double.valueOf throw while painting.
            if (d_lable.getText().toString().trim().length() != 0)
                d_lable.setText(nf.format(Double.valueOf(d_lable.getText())) + " ");

            if (isSelected) {
                d_lable.setForeground(Color.black);
                d_lable.setBackground(abi_brith);
                rowno = row;
                if (hasFocus) {
                    colno =column ;
                    d_lable.setForeground(Color.black);
                    d_lable.setBackground(Color.orange);
                }

            } else {
                d_lable.setForeground(Color.white);
                d_lable.setBackground(abi);
            }
            return d_lable;
        }
    }

    /**
     * Centered text in pub_var.adad23 after pub_var.remove_ashar, used for nerkh_maliyat and the
     * code column.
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
            if (val != null && val.toString() != null)
                a_lable.setText(pub_var.remove_ashar(val.toString()));
            else
                a_lable.setText("          ");
            if (isSelected) {
                a_lable.setForeground(Color.black);
                a_lable.setBackground(abi_brith);
                rowno = row;
                if (hasFocus) {
                    colno =column ;
                    a_lable.setForeground(Color.black);
                    a_lable.setBackground(Color.orange);
                }

            } else {
                a_lable.setForeground(Color.white);
                a_lable.setBackground(abi);
            }
            return a_lable;
        }
    }

    /**
     * Same as AdadRender but shows the value's text unchanged, used for the dar_sod column.
     */
    public class AdadRender_ba_ashsar implements TableCellRenderer {
        JLabel aa_lable;

        public AdadRender_ba_ashsar(JLabel in_lable) {
            aa_lable = in_lable;
            aa_lable.setOpaque(true);
            aa_lable.setFont(pub_var.adad23);
            aa_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            if (val != null && val.toString() != null)
                aa_lable.setText(val.toString());
            else
                aa_lable.setText("          ");
            if (isSelected) {
                aa_lable.setForeground(Color.black);
                aa_lable.setBackground(abi_brith);
                rowno = row;
                if (hasFocus) {
                    colno =column ;
                    aa_lable.setForeground(Color.black);
                    aa_lable.setBackground(Color.orange);
                }

            } else {
                aa_lable.setForeground(Color.white);
                aa_lable.setBackground(abi);
            }
            return aa_lable;
        }
    }


    /**
     * With pub_var.kala set, shows def_kala_list as a modal picker and uses the code it leaves in
     * pub_var.temp_str, falling back to pub_var.kala when it leaves nothing; otherwise
     * pub_var.kala is standardized directly. cod_to_name runs before the level tests, which read
     * pub_var.kol_cod, moin_cod and taf_cod, and the title uses pub_var.name_hesab.
     */
    private void read_parent_sarfasl() {

        code_pars cp = new code_pars();

        if (pub_var.kala.length() != 0)
        {
            Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
            int width = scr_dim.width;
            // The picker takes half the screen width and 95 percent of 90 percent of the height.
            // On 1920 by 1080: height = 972, position y = 48, size 960 by 923.
            int height = (scr_dim.height * 90) / 100;
            // Cleared first so that an empty value afterwards means the picker chose nothing.
            pub_var.temp_str = "";
            JDialog bon_templat = new def_kala_list(null, "inee", true);
            bon_templat.setLocation(5, (height * 5) / 100);
            bon_templat.setSize((width * 50) / 100, (height * 95) / 100);
            bon_templat.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            bon_templat.setTitle("");
            bon_templat.setVisible(true);
            bon_templat = null;
            if (pub_var.temp_str.length() == 0)
            {
                parent_code = cp.standard(pub_var.kala);
                cp.cod_to_name(parent_code);
            }
            else
            {
                parent_code = cp.standard(pub_var.temp_str);
                cp.cod_to_name(parent_code);
            }
        }
        else
        {
            parent_code = cp.standard(pub_var.kala);
            cp.cod_to_name(parent_code);
        }
        // The moin tests do not look at kol; a code with moin 0 and a non-zero taf matches none of
        // the three, and k_m_t keeps its earlier value.
        if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0)
            k_m_t = 1;
        if (pub_var.moin_cod != 0 && pub_var.taf_cod == 0)
            k_m_t = 2;
        if (pub_var.moin_cod != 0 && pub_var.taf_cod != 0)
            k_m_t = 3;
        setTitle("\u062d\u0633\u0627\u0628  : " + pub_var.name_hesab);
    }

    /**
     * Reports whether any asnad row matches the given kol and moin. Only the first ten characters
     * of the standardized code and of hesabno are compared, so rows whose codes differ only after
     * that point also count.
     */
    private boolean is_in_sanad(int k,int m) {
        boolean ansr = false;
        // Example: k = 12 and m = 3 build "12-3-0", which code_pars then standardizes.
        String thes = k+"-"+m+"-0";
        code_pars cp = new code_pars();
        thes = cp.standard(thes);

        QueryDataSet qdss = new QueryDataSet();
        pub_var.query(qdss,"select sanadno ,hesabno from asnad where substring(hesabno FROM 1 FOR 10)='" + pub_var.substr(thes, 1, 10) + "'");
        qdss.open();
        qdss.setRowId("sanadno", true);
        if (qdss.rowCount() == 0)
            ansr = false;
        else
            ansr = true;
        qdss.close();
        return ansr;
    }

    /**
     * Reads the ashkhas code from parameters, takes its kol from the first four characters, then
     * copies adr, tel, name, fax, for_name, for_code, ostan and shahr from the hesab row with that
     * kol and the current row's moin and taf into the current row, and saves at once.
     */
    private void eslah() {

        QueryDataSet qds_eslah = new QueryDataSet();
        pub_var.query(qds_eslah, "select ashkhas from parameters");
        qds_eslah.open();
        qds_eslah.setRowId("ashkhas", true);
        String shakhs = qds_eslah.getString("ashkhas");
        qds_eslah.close();

        // A blank or non-numeric kol slice makes Integer.valueOf throw.
        int k = Integer.valueOf(pub_var.substr(shakhs, 1, 4).trim());
        int m = queryDataSet1.getInt("moin");
        int t = queryDataSet1.getInt("taf");

        // The same QueryDataSet object is given a second query after being closed.
        pub_var.query(qds_eslah, "select * from hesab where kol="+k+" and moin="+m+" and taf="+t);
        qds_eslah.open();
        qds_eslah.setRowId("kol", true);
        queryDataSet1.setString("adr", qds_eslah.getString("adr"));
        queryDataSet1.setString("tel", qds_eslah.getString("tel"));
        queryDataSet1.setString("name", qds_eslah.getString("name"));
        queryDataSet1.setString("fax", qds_eslah.getString("fax"));
        queryDataSet1.setString("for_name", qds_eslah.getString("for_name"));
        queryDataSet1.setInt("for_code", qds_eslah.getInt("for_code"));
        queryDataSet1.setString("ostan",qds_eslah.getString("ostan"));
        queryDataSet1.setString("shahr",qds_eslah.getString("shahr"));
        queryDataSet1.saveChanges();
    }

    /**
     * kod 0 builds and shows a menu of five search fields; picking one records it in
     * last_serch_opt and runs that search with kodom. Any other kod reruns the recorded search
     * from the next row.
     */
    private void serch(int kod)
    {
        kodom = kod;
        if (kodom == 0)
        {
            JPopupMenu pp = new JPopupMenu();
            JMenuItem pp1 = new JMenuItem("\u062c\u0633\u062a\u062c\u0648\u06cc \u06a9\u062f ");
            JMenuItem pp2 = new JMenuItem("\u062c\u0633\u062a\u062c\u0648\u06cc \u0634\u0646\u0627\u0633\u0647 ");
            JMenuItem pp3 = new JMenuItem("\u062c\u0633\u062a\u062c\u0648\u06cc \u0646\u0627\u0645 ");
            JMenuItem pp4 = new JMenuItem("\u062c\u0633\u062a\u062c\u0648\u06cc \u0634\u0631\u062d ");
            JMenuItem pp5 = new JMenuItem("\u062c\u0633\u062a\u062c\u0648\u06cc \u06a9\u062f \u0641\u0646\u06cc ");

            pp1.setFont(pub_var.times_plain20);
            pp2.setFont(pub_var.times_plain20);
            pp3.setFont(pub_var.times_plain20);
            pp4.setFont(pub_var.times_plain20);
            pp5.setFont(pub_var.times_plain20);

            pp1.setBackground(pub_var.tosi);
            pp2.setBackground(pub_var.tosi);
            pp3.setBackground(pub_var.tosi);
            pp4.setBackground(pub_var.tosi);
            pp5.setBackground(pub_var.tosi);

            pp1.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            pp2.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            pp3.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            pp4.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            pp5.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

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
            pp.requestFocus(true);
            // Placed relative to jPanel1 from pub_var.Scr_Size; for 1920 by 1080 that is (1720 /
            // 5) - 10 = 334 and 1080 - 315 = 765.
            pp.show(jPanel1, (int) ((pub_var.Scr_Size.getWidth() - 200) / 5)-10, (int) (pub_var.Scr_Size.getHeight() - 315));
            // Items map in order to jostjo_cod, jostjo_shenase on fani_code, jostjo_nam,
            // jostjo_sharh and jostjo_fani on fani_c. Listeners added after show still work, since
            // clicks are handled later on the event thread.
            pp1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    last_serch_opt=1;
                    jostjo_cod(kodom);
                }
            });
            pp2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    last_serch_opt=2;
                    jostjo_shenase(kodom);
                }
            });
            pp3.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    last_serch_opt=3;
                    jostjo_nam(kodom);
                }
            });
            pp4.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    last_serch_opt=4;
                    jostjo_sharh(kodom);
                }
            });
            pp5.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    last_serch_opt=5;
                    jostjo_fani(kodom);
                }
            });
        }
        else
        {
            switch (last_serch_opt)
            {
                case 1:
                    jostjo_cod(kodom);
                    break;
                case 2:
                    jostjo_shenase(kodom);
                    break;
                case 3:
                    jostjo_nam(kodom);
                    break;
                case 4:
                    jostjo_sharh(kodom);
                    break;
                case 5:
                    jostjo_fani(kodom);
                    break;
            }
        }

    }

    /**
     * Searches for an exact code. It compares against moin at kol level and taf at moin level.
     * Text that is not a number makes Integer.valueOf throw, and 0 ends the search without a
     * message.
     */
    private void jostjo_cod(int start_edame)
    {
        boolean sw = false;
        int temp = 0;
        // This int local hides the String field serc within the method.
        int serc = 0;
        if (start_edame == 0)
        {
            // Sorts ascending by the compared column, since the false flag means not descending;
            // when tkol_cod is 0 neither branch sets a sort.
            if (tkol_cod != 0 && tmoi_cod == 0)
                queryDataSet1.setSort(new SortDescriptor("", new String[]{"moin"}, new boolean[]{false}, null, 0));
            if (tkol_cod != 0 && tmoi_cod != 0)
                queryDataSet1.setSort(new SortDescriptor("", new String[]{"taf"}, new boolean[]{false}, null, 0));

            queryDataSet1.first();
           // The search layout binds seven columns from ordinal 0 without col_dar_sod and hides
           // ordinals 7 to 15; a header click restores the eight-column layout.
           jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new   int[]{0, 1, 2, 3, 4, 5, 6}, new TableColumn[]{col_nerkh_maliyat, col_vahed, col_fani_c, col_sharh, col_name, col_fani_code, col_code}));
            jdbTable1.setHiddenColumns(new int[]{7, 8, 9, 10, 11, 12,13,14,15});

            pub_var.temp_str = "";
            // The modal prompt blocks until closed; the answer is then read from pub_var.temp_str,
            // cleared just before, so a prompt that sets nothing reads as empty and no scan runs.
            JDialog jd = new get_string(null, " \u0645\u0648\u0631\u062f \u062c\u0633\u062a\u062c\u0648 ", true);
            jd.setSize(300, 100);
            int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 300) / 2;
            int y = (Toolkit.getDefaultToolkit().getScreenSize().height - 100) / 2;
            jd.setLocation(x, y);
            jd.setVisible(true);
            jd = null;
        }
        else
            queryDataSet1.next();
        if (pub_var.temp_str.trim().length()>0)
        {
            serc = Integer.valueOf(pub_var.temp_str.trim());
            if (serc != 0)
            {
                // A new search restarts at the first row of the new order; a continued one scans
                // on to the end without wrapping.
                if (start_edame == 0)
                    queryDataSet1.first();
                while (queryDataSet1.inBounds())
                {
                    // At kol level the moin column is compared; in every other case taf.
                    temp = queryDataSet1.getInt(tkol_cod != 0 && tmoi_cod == 0 ? "moin" : "taf");
                    if (temp == serc)
                    {
                        sw = true;
                        // The match is kept in rec_no for changeSelection below and in rowno for
                        // windowActivated.
                        rec_no = queryDataSet1.row();
                        rowno = queryDataSet1.row();
                        break;
                    }
                    queryDataSet1.next();
                }
                // Without a match the message shows and the cursor stays where the scan ended.
                if (sw == false)
                {
                    JOptionPane.showMessageDialog(null, "\u0686\u0646\u064a\u0646 \u0645\u0648\u0631\u062f\u064a \u064a\u0627\u0641\u062a \u0646\u0634\u062f");
                    return;
                }
                jdbTable1.changeSelection(rec_no, col_count, false, true);
                return;
            }
        }
    }

    /**
     * Finds the first row whose name contains the search text, after both pass through the same
     * character mapping; sort, layout, prompt and continuation work as in jostjo_cod.
     */
    private void jostjo_nam(int start_edame)
    {
        boolean sw = false;
        String temp = "";
        // yex is U+06CC and yey is U+064A; replacing the first with the second on both sides lets
        // text typed with either code point match stored text with either.
        char yex = '\u06cc';
        char yey = '\u064a';

        if (start_edame == 0)
        {
            queryDataSet1.setSort(new SortDescriptor("", new String[]{"name"}, new boolean[]{false}, null, 0));
            queryDataSet1.first();
            jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new   int[]{0, 1, 2, 3, 4, 5, 6}, new TableColumn[]{col_nerkh_maliyat, col_vahed, col_fani_c, col_sharh, col_name, col_fani_code, col_code}));
            jdbTable1.setHiddenColumns(new int[]{7, 8, 9, 10, 11, 12,13,14,15});

            pub_var.temp_str = "";
            JDialog jd = new get_string(null, " \u0645\u0648\u0631\u062f \u062c\u0633\u062a\u062c\u0648 ", true);
            jd.setSize(300, 100);
            int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 300) / 2;
            int y = (Toolkit.getDefaultToolkit().getScreenSize().height - 100) / 2;
            jd.setLocation(x, y);
            jd.setVisible(true);
            jd = null;
        }
        else
            queryDataSet1.next();

        // pub_var.dorost runs on the trimmed input before the mapping; stored names get only trim
        // and the mapping.
        serc = pub_var.dorost(pub_var.temp_str.trim());
        serc = serc.replace(yex, yey);
        // Empty input skips the scan, the not-found message and the selection.
        if (serc.length() != 0)
        {

        if (start_edame == 0)
            queryDataSet1.first();
        while (queryDataSet1.inBounds())
        {
            temp = queryDataSet1.getString("name").trim();
            temp = temp.replace(yex, yey);
            // contains is case-sensitive and matches anywhere: searching "ab" finds "tab".
            if (temp.contains(serc))
            {
                sw = true;
                rec_no = queryDataSet1.row();
                rowno = queryDataSet1.row();
                break;
            }
            queryDataSet1.next();
        }
        if (sw == false)
        {
            JOptionPane.showMessageDialog(null, "\u0686\u0646\u064a\u0646 \u0645\u0648\u0631\u062f\u064a \u064a\u0627\u0641\u062a \u0646\u0634\u062f");
            return;
        }
        jdbTable1.changeSelection(rec_no, col_count, false, true);
        return;
    }
    }

    /**
     * Substring search on fani_code; otherwise the same steps as jostjo_nam.
     */
    private void jostjo_shenase(int start_edame)
    {
        boolean sw = false;
        String temp = "";

        if (start_edame == 0)
        {
            queryDataSet1.setSort(new SortDescriptor("", new String[]{"fani_code"}, new boolean[]{false}, null, 0));
            queryDataSet1.first();
            jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new   int[]{0, 1, 2, 3, 4, 5, 6}, new TableColumn[]{col_nerkh_maliyat, col_vahed, col_fani_c, col_sharh, col_name, col_fani_code, col_code}));
            jdbTable1.setHiddenColumns(new int[]{7, 8, 9, 10, 11, 12,13,14,15});

            pub_var.temp_str = "";
            JDialog jd = new get_string(null, " \u0645\u0648\u0631\u062f \u062c\u0633\u062a\u062c\u0648 ", true);
            jd.setSize(300, 100);
            int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 300) / 2;
            int y = (Toolkit.getDefaultToolkit().getScreenSize().height - 100) / 2;
            jd.setLocation(x, y);
            jd.setVisible(true);
            jd = null;
        }
        else
            queryDataSet1.next();

        // No dorost or character mapping here: the text must appear in fani_code as typed, apart
        // from trim.
        serc = pub_var.temp_str.trim();


        if (serc.length() != 0)
        {
            if (start_edame == 0)
                queryDataSet1.first();
            while (queryDataSet1.inBounds())
            {
                temp = queryDataSet1.getString("fani_code").trim();
                if (temp.contains(serc))
                {
                    sw = true;
                    rec_no = queryDataSet1.row();
                    rowno = queryDataSet1.row();
                    break;
                }
                queryDataSet1.next();
            }
        if (sw == false)
        {
            JOptionPane.showMessageDialog(null, "\u0686\u0646\u064a\u0646 \u0645\u0648\u0631\u062f\u064a \u064a\u0627\u0641\u062a \u0646\u0634\u062f");
            return;
        }
        jdbTable1.changeSelection(rec_no, col_count, false, true);
        return;
    }
}

    /**
     * Substring search on sharh with the same dorost step and character mapping as jostjo_nam.
     */
    private void jostjo_sharh(int start_edame)
    {
        boolean sw = false;
        String temp = "";
        char yex = '\u06cc';
        char yey = '\u064a';
        if (start_edame == 0)
        {
            queryDataSet1.setSort(new SortDescriptor("", new String[]{"sharh"}, new boolean[]{false}, null, 0));
            queryDataSet1.first();
            jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new   int[]{0, 1, 2, 3, 4, 5, 6}, new TableColumn[]{col_nerkh_maliyat, col_vahed, col_fani_c, col_sharh, col_name, col_fani_code, col_code}));
            jdbTable1.setHiddenColumns(new int[]{7, 8, 9, 10, 11, 12,13,14,15});

            pub_var.temp_str = "";
            JDialog jd = new get_string(null, " \u0645\u0648\u0631\u062f \u062c\u0633\u062a\u062c\u0648 ", true);
            jd.setSize(300, 100);
            int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 300) / 2;
            int y = (Toolkit.getDefaultToolkit().getScreenSize().height - 100) / 2;
            jd.setLocation(x, y);
            jd.setVisible(true);
            jd = null;
        }
        else
            queryDataSet1.next();
        serc = pub_var.dorost(pub_var.temp_str.trim());
        serc = serc.replace(yex, yey);
        if (serc.length() != 0)
        {
            if (start_edame == 0)
                queryDataSet1.first();
            while (queryDataSet1.inBounds())
            {
                temp = queryDataSet1.getString("sharh").trim();
                temp = temp.replace(yex, yey);
                if (temp.contains(serc))
                {
                    sw = true;
                    rec_no = queryDataSet1.row();
                    rowno = queryDataSet1.row();
                    break;
                }
                queryDataSet1.next();
            }
            if (sw == false)
            {
                JOptionPane.showMessageDialog(null, "\u0686\u0646\u064a\u0646 \u0645\u0648\u0631\u062f\u064a \u064a\u0627\u0641\u062a \u0646\u0634\u062f");
                return;
            }
            jdbTable1.changeSelection(rec_no, col_count, false, true);
            return;
        }

    }

    /**
     * Substring search on fani_c, taking the input as typed after trim, like jostjo_shenase.
     */
    private void jostjo_fani(int start_edame)
    {
        boolean sw = false;
        String temp = "";

        if (start_edame == 0)
        {
            queryDataSet1.setSort(new SortDescriptor("", new String[]{"fani_c"}, new boolean[]{false}, null, 0));
            queryDataSet1.first();
            jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new   int[]{0, 1, 2, 3, 4, 5, 6}, new TableColumn[]{col_nerkh_maliyat, col_vahed, col_fani_c, col_sharh, col_name, col_fani_code, col_code}));
            jdbTable1.setHiddenColumns(new int[]{7, 8, 9, 10, 11, 12,13,14,15});

            pub_var.temp_str = "";
            JDialog jd = new get_string(null, " \u0645\u0648\u0631\u062f \u062c\u0633\u062a\u062c\u0648 ", true);
            jd.setSize(300, 100);
            int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 300) / 2;
            int y = (Toolkit.getDefaultToolkit().getScreenSize().height - 100) / 2;
            jd.setLocation(x, y);
            jd.setVisible(true);
            jd = null;
        }
        else
            queryDataSet1.next();
        serc = pub_var.temp_str.trim();



        if (serc.length() != 0)
        {
            if (start_edame == 0)
                queryDataSet1.first();
            while (queryDataSet1.inBounds())
            {
                temp = queryDataSet1.getString("fani_c").trim();
                // As in the other text searches, the first row in the current sort whose value
                // contains the text is selected.
                if (temp.contains(serc))
                {
                    sw = true;
                    rec_no = queryDataSet1.row();
                    rowno = queryDataSet1.row();
                    break;
                }
                queryDataSet1.next();
            }

        if (sw == false)
        {
            JOptionPane.showMessageDialog(null, "\u0686\u0646\u064a\u0646 \u0645\u0648\u0631\u062f\u064a \u064a\u0627\u0641\u062a \u0646\u0634\u062f");
            return;
        }
        jdbTable1.changeSelection(rec_no, col_count, false, true);
        return;
    }

}
}
