package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;
import date_tools.def_sanad_fact_check_no;
import date_tools.get_2_date;
import date_tools.get_code;
import date_tools.get_string;
import date_tools.if_chap;
import date_tools.peigam;
import date_tools.radif_ta_radif;

import velralia.make_ecxel;
import velralia.meli_ba_khat;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ToolTipManager;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import teltevia.baravat_chap;

import variables.pub_var;

/**
 * A modal dialog whose whole state lives in queryDataSet1 and in the fields below; the inner
 * renderer classes read the colour fields and write rowno and colno, and every key, button and
 * menu action goes through the methods of this class.
 */
public class baravat_dar extends JDialog {

    /**
     * Model index of the chap column, the one most changeSelection calls put the focus on;
     * col_count + 1 is the factno column, used after F1.
     */
    int col_count = 34;
    /**
     * Row the table selection is brought back to; searches, set_tah_jam, fil_ter and the edit
     * actions write it and windowActivated selects it again.
     */
    int rec_no = 0;
    //-----------------------------
    NumberFormat nf = NumberFormat.getInstance();
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Refers to this dialog itself; exit_proc empties its content pane before dispose.
     */
    JDialog last_frm = this;
    /**
     * Passed to the new-cheque dialogs and set to false after the first one has run, so only the
     * first new_chk call of a session passes true.
     */
    boolean avalin_chk = true;

    /**
     * When selected, Insert/F6 and Enter open the short entry and edit dialogs (the _sade classes)
     * instead of the full ones.
     */
    JCheckBox check_box_ras = new JCheckBox();
    /**
     * Invoice number carried between F1 presses: F1 on a row that has one stores it here, F1 on a
     * row without one writes it there.
     */
    int tfact = 0;
    JPanel jPanel1 = new JPanel();
    TableScrollPane tableScrollPane1 = new TableScrollPane();
    JPanel jPanel2 = new JPanel();
    JdbTable jdbTable1 = new JdbTable();
    /**
     * The one row set behind the table; all methods share its cursor, so any method that walks the
     * rows also moves the visible selection, which is why several of them restore rec_no or a
     * saved row afterwards.
     */
    QueryDataSet queryDataSet1 = new QueryDataSet();
    String tdaryaft_code;
    String tdaryaft_name;
    /**
     * rowno and colno are written by every renderer while painting a selected cell, giving the
     * last painted selected row and focused column.
     */
    int rowno = 0;
    int colno = 0;
    /**
     * Number of rows PageUp and PageDown step over, one prior() or next() call each.
     */
    int line_per_page = 17;
    /**
     * tot_mab shows the sum of mablagh over every loaded row and mab_temp the sum over rows
     * flagged '+', both filled by set_tah_jam.
     */
    JLabel tot_mab = new JLabel("");
    JLabel mab_temp = new JLabel("");

    /**
     * One TableColumn per query column; jbInit binds each to a model index equal to the position
     * of that column in the SELECT list, so the list and these indexes have to change together.
     */
    TableColumn col_sanad_san;
    TableColumn col_sanad_nazd;
    TableColumn col_sanad_bank;
    TableColumn col_sanad_kha;
    TableColumn col_sanad_bar;
    TableColumn col_sanad_mar;

    TableColumn col_vaziat_cod;
    TableColumn col_vaziat;
    TableColumn col_radif;
    TableColumn col_sader_code;
    TableColumn col_sader_name;
    TableColumn col_sodor;
    TableColumn col_sarresid;

    TableColumn col_kharj_code;
    TableColumn col_kharj_name;
    TableColumn col_sandogh_code;
    TableColumn col_sandogh_name;
    TableColumn col_daryaft_code;
    TableColumn col_daryaft_name;
    TableColumn col_barg_code;
    TableColumn col_barg_name;
    TableColumn col_nazd_code;
    TableColumn col_nazd_name;
    TableColumn col_bank_code;
    TableColumn col_bank_name;

    TableColumn col_hesab_no;
    TableColumn col_sh_check;
    TableColumn col_name_bank;
    TableColumn col_sharh;
    TableColumn col_ostan;
    TableColumn col_shahrestan;
    TableColumn col_mablagh;
    TableColumn col_tike;
    TableColumn col_tagir;
    TableColumn col_chap;
    TableColumn col_factno;

    /**
     * abi is the background of unselected cells and abi_brith of the selected row; the focused
     * cell is painted orange instead.
     */
    Color abi = new Color(0, 0, 160);
    Color abi_brith = new Color(205, 205, 255);
    int sn_no = 0;
    /**
     * Picks the criterion fil_ter applies, 1 to 12 in the order of the F2 menu items; the menu
     * sets it to 0 when an input comes back empty.
     */
    int item_no = 0;
    /**
     * False while the unfiltered table is loaded; the first filter sets it, and from then on
     * fil_ter, go_check_no and go_radif_no work on the rows already loaded instead of querying
     * again.
     */
    boolean f2_zade = false;
    /**
     * Issuer code typed for filter 1; fil_ter compares only a prefix of it.
     */
    String sader_code = "";
    //--------------
    String tmp_rcvd = "";
    String tmp_wrtd = "";
    /**
     * Status code chosen in the status submenu, 1 to 9, read by filter 4.
     */
    int tmp_vaziat_cod = 0;
    String tmp_shahrestan = "";
    String tmp_sh_hesab = "";
    /**
     * Row-number range for filter 7; go_radif_no writes these two fields too.
     */
    int tmp_rad_az = 0;
    int tmp_rad_ta = 0;
    String tmp_nazd_code = "";
    String tmp_mablagh = "";
    String tmp_kharj_code = "";
    /**
     * Value filter 9 compares with the tike column; the ticked-rows menu item sets it to
     * pub_var.tick.
     */
    String ttik = "";
    /**
     * Invoice number given to the four-argument constructor; new_chk copies it into
     * pub_var.factno, and it stays empty with the three-argument constructor.
     */
    String fact_no = "";

    //--------------------------
    public baravat_dar(Frame frame, String title, boolean modal, String factno) {
        // Builds the dialog for one invoice; an exception from jbInit is only shown in a message
        // box, so the dialog still exists afterwards, possibly half built.
        super(frame, title, modal);
        fact_no = factno;
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    /**
     * Same as the constructor above but leaves fact_no empty, so new_chk publishes an empty
     * pub_var.factno.
     */
    public baravat_dar(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    // <editor-fold defaultstate="collapsed" desc="قسمت Planning">
    private synchronized void jbInit() throws Exception {
        // Builds the whole dialog in one pass: reset shared flags, load and sort daryaft, style
        // the table, map the 36 visible columns to renderers, install the key listener, then lay
        // out the top and bottom panels. pub_var.factno and new_upd_del are static and outlive a
        // previous dialog, so they are cleared first or an old pending-change flag would make
        // exit_proc ask to save.
        pub_var.factno = "";
        pub_var.new_upd_del = 0;
        // jPanel1 is added again to NORTH further down; adding a component that already has this
        // parent moves it, so it ends up at the top.
        getContentPane().add(jPanel1, BorderLayout.WEST);
        setCursor(pub_var.hand_cursor);
        tableScrollPane1.getViewport().setBackground(Color.blue.darker().darker());
        //----------------------
        jPanel1.setBackground(Color.LIGHT_GRAY);
        jPanel2.setBackground(Color.LIGHT_GRAY);
        //---------------------
        int last_radif = get_last_radif();
        if (last_radif > line_per_page) {
            last_radif = last_radif - line_per_page;
        } else {
            last_radif = 1;
        }
        //---------------------
        pub_var.query(queryDataSet1,
                "select  sanad_san ,sanad_nazd ,sanad_bank ,sanad_kha ,sanad_bar ,sanad_mar ,"
                + "         bank_code ,bank_name,"
                + "        barg_code ,barg_name,"
                + "        nazd_code ,nazd_name,"
                + "        kharj_code ,kharj_name,"
                + "        sandogh_code ,sandogh_name,"
                + "        daryaft_code ,daryaft_name,"
                + "        shahrestan ,ostan,"
                + "        hesab_no ,sh_check ,"
                + "        sader_code ,name_bank,"
                + "        sharh,            sader_name,"
                + "        vaziat_cod,        vaziat,           mablagh,          sarresid,sodor,"
                + "        radif,        tike ,tagir,chap, factno ,factdate  "
                + "from daryaft  where radif>=1");
        // Index 36 is factdate, the last column of the SELECT list; it is loaded so
        // save_insert_update_delete can write it back, but is not shown.
        jdbTable1.setHiddenColumns(new int[]{36});
        jdbTable1.setDataSet(queryDataSet1);
        // The set is opened before setRowId so the column exists; radif is then marked as the row
        // key of the set, as every later reload also does.
        queryDataSet1.open();
        queryDataSet1.setRowId("radif", true);
        // sort_table is skipped on an empty set; for rows it orders by radif and moves to the
        // first row.
        if (queryDataSet1.rowCount() != 0) {
            sort_table(1);
        }
        // With 0, set_tah_jam moves to the last row, clears every tagir and tike flag and fills
        // both totals, so the dialog opens on the last row of the radif order.
        set_tah_jam(0);
        //---------------------
        jdbTable1.getTableHeader().setFont(pub_var.times_plain20);//For Table Header 
        jdbTable1.getTableHeader().setBackground(Color.gray.brighter());
        jdbTable1.setFont(pub_var.times_bold16);//For Data Row
        jdbTable1.setGridColor(Color.white.darker());
        jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan, 1));
        jdbTable1.setRowHeight(30);
        jdbTable1.setIntercellSpacing(new Dimension(3, 3));
        // The grid itself is not editable; every change goes through the key listener and the
        // entry dialogs, which is what keeps the tagir flags in step with the data.
        jdbTable1.setPopupMenuEnabled(false);
        jdbTable1.setColumnSortEnabled(true);
        jdbTable1.setForeground(Color.white);
        jdbTable1.setBackground(abi);
        jdbTable1.setEditable(false);
        //-------------------
        check_box_ras.setText("مدل راس گیری");
        // The two icons stand for the unchecked and checked states of the checkbox and are read
        // from pub_var.source_path at run time.
        check_box_ras.setFont(pub_var.times_plain18.deriveFont(18.0f));
        check_box_ras.setBackground(Color.white);
        check_box_ras.setBorderPainted(true);
        check_box_ras.setMargin(new Insets(1, 1, 1, 1));
        check_box_ras.setIcon(new ImageIcon(pub_var.source_path + "/images/untik.png"));
        check_box_ras.setSelectedIcon(new ImageIcon(pub_var.source_path + "/images/tik.png"));
        //---------------------
        int x = Toolkit.getDefaultToolkit().getScreenSize().width;
        int y = Toolkit.getDefaultToolkit().getScreenSize().height;
        //---------------------
        col_sanad_san = new TableColumn(0);
        col_sanad_san.setHeaderValue("سند صندوق");
        col_sanad_san.setPreferredWidth(100);
        col_sanad_nazd = new TableColumn(1);
        col_sanad_nazd.setHeaderValue("نزدبانک");
        col_sanad_nazd.setPreferredWidth(100);
        col_sanad_bank = new TableColumn(2);
        col_sanad_bank.setHeaderValue("سندوصول");
        col_sanad_bank.setPreferredWidth(100);
        col_sanad_kha = new TableColumn(3);
        col_sanad_kha.setHeaderValue("سندخرج");
        col_sanad_kha.setPreferredWidth(100);
        col_sanad_bar = new TableColumn(4);
        col_sanad_bar.setHeaderValue("برگشت");
        col_sanad_bar.setPreferredWidth(100);
        col_sanad_mar = new TableColumn(5);
        col_sanad_mar.setHeaderValue("مرجوع");
        col_sanad_mar.setPreferredWidth(100);
        col_bank_code = new TableColumn(6);
        col_bank_code.setHeaderValue("کد بانک");
        col_bank_code.setPreferredWidth(180);
        col_bank_name = new TableColumn(7);
        col_bank_name.setHeaderValue("نام بانک");
        col_bank_name.setPreferredWidth(320);
        col_barg_code = new TableColumn(8);
        col_barg_code.setHeaderValue("کد چکهای برگشتی");
        col_barg_code.setPreferredWidth(180);
        col_barg_name = new TableColumn(9);
        col_barg_name.setHeaderValue("نام چکهای برگشتی");
        col_barg_name.setPreferredWidth(280);
        col_nazd_code = new TableColumn(10);
        col_nazd_code.setHeaderValue("کد نزذ بانک");
        col_nazd_code.setPreferredWidth(180);
        col_nazd_name = new TableColumn(11);
        col_nazd_name.setHeaderValue("نزد بانک");
        col_nazd_name.setPreferredWidth(280);
        col_kharj_code = new TableColumn(12);
        col_kharj_code.setHeaderValue("کد گیرنده");
        col_kharj_code.setPreferredWidth(180);
        col_kharj_name = new TableColumn(13);
        col_kharj_name.setHeaderValue("نام گیرنده");
        col_kharj_name.setPreferredWidth(280);
        col_sandogh_code = new TableColumn(14);
        col_sandogh_code.setHeaderValue("کد صندوق نقدی");
        col_sandogh_code.setPreferredWidth(180);
        col_sandogh_name = new TableColumn(15);
        col_sandogh_name.setHeaderValue("صندوق نقدی");
        col_sandogh_name.setPreferredWidth(280);
        col_daryaft_code = new TableColumn(16);
        col_daryaft_code.setHeaderValue("کد اسناد دریافتنی");
        col_daryaft_code.setPreferredWidth(180);
        col_daryaft_name = new TableColumn(17);
        col_daryaft_name.setHeaderValue("اسناد دریافتنی");
        col_daryaft_name.setPreferredWidth(280);
        col_shahrestan = new TableColumn(18);
        col_shahrestan.setHeaderValue("شهرستان");
        col_shahrestan.setPreferredWidth(200);
        col_ostan = new TableColumn(19);
        col_ostan.setHeaderValue("استان");
        col_ostan.setPreferredWidth(200);
        col_hesab_no = new TableColumn(20);
        col_hesab_no.setHeaderValue("شماره حساب");
        col_hesab_no.setPreferredWidth(180);
        col_sh_check = new TableColumn(21);
        col_sh_check.setHeaderValue("شماره چک");
        col_sh_check.setPreferredWidth(150);
        col_sader_code = new TableColumn(22);
        col_sader_code.setHeaderValue("کد صادرکننده");
        col_sader_code.setPreferredWidth(180);
        col_name_bank = new TableColumn(23);
        col_name_bank.setHeaderValue("بانک");
        col_name_bank.setPreferredWidth(200);
        col_sharh = new TableColumn(24);
        col_sharh.setHeaderValue("شرح چک");
        col_sharh.setPreferredWidth(570);
        col_sader_name = new TableColumn(25);
        col_sader_name.setHeaderValue("صادرکننده چک");
        col_sader_name.setPreferredWidth(320);
        // A width of 2 keeps the numeric status code nearly invisible while the vaziat column next
        // to it shows the status as text.
        col_vaziat_cod = new TableColumn(26);
        col_vaziat_cod.setHeaderValue("V");
        col_vaziat_cod.setPreferredWidth(2);
        col_vaziat = new TableColumn(27);
        col_vaziat.setHeaderValue("وضعیت چک");
        col_vaziat.setPreferredWidth(150);
        col_mablagh = new TableColumn(28);
        col_mablagh.setHeaderValue("مبلغ چک");
        col_mablagh.setPreferredWidth(230);
        col_sarresid = new TableColumn(29);
        col_sarresid.setHeaderValue("سررسید");
        col_sarresid.setPreferredWidth(130);
        col_sodor = new TableColumn(30);
        col_sodor.setHeaderValue("صدور");
        col_sodor.setPreferredWidth(130);
        col_radif = new TableColumn(31);
        col_radif.setHeaderValue("ردیف");
        col_radif.setPreferredWidth(80);
        col_tike = new TableColumn(32);
        // The tick column header is the same pub_var.tick marker F10 writes into tike, so the
        // header shows what a ticked cell looks like.
        col_tike.setHeaderValue(pub_var.tick);
        col_tike.setPreferredWidth(25);
        col_tagir = new TableColumn(33);
        col_tagir.setHeaderValue("Up");
        col_tagir.setPreferredWidth(30);
        // The chap column at index 34 is the one col_count points to; bank_grp fills it with the
        // tick marker and F12 clears it.
        col_chap = new TableColumn(34);
        col_chap.setHeaderValue("چاپ");
        col_chap.setPreferredWidth(30);
        col_factno = new TableColumn(35);
        col_factno.setHeaderValue("فاکتور");
        col_factno.setPreferredWidth(90);

        // Pairs the model indexes 0 to 35 with the TableColumn objects in the same order; the
        // position in these arrays is the display order, so both arrays must keep the same length
        // and order.
        jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4, 5,
            6, 7, 8, 9, 10, 11,
            12, 13, 14, 15, 16, 17, 18,
            19, 20, 21, 22, 23, 24, 25,
            26, 27, 28, 29, 30, 31, 32,
            33, 34, 35
        },
                new TableColumn[]{col_sanad_san, col_sanad_nazd, col_sanad_bank, col_sanad_kha, col_sanad_bar, col_sanad_mar,
            col_bank_code, col_bank_name, col_barg_code, col_barg_name,
            col_nazd_code, col_nazd_name, col_kharj_code, col_kharj_name,
            col_sandogh_code, col_sandogh_name, col_daryaft_code, col_daryaft_name, col_shahrestan,
            col_ostan, col_hesab_no, col_sh_check, col_sader_code,
            col_name_bank, col_sharh, col_sader_name, col_vaziat_cod,
            col_vaziat, col_mablagh, col_sarresid, col_sodor, col_radif,
            col_tike, col_tagir, col_chap, col_factno}));

        // <editor-fold defaultstate="collapsed" desc="تنظیم رنگ وایدث">
        JLabel factno_lable = new JLabel(" ");
        col_factno.setCellRenderer(new AdadRender(factno_lable));
        JLabel chap_lable = new JLabel(" ");
        col_chap.setCellRenderer(new english_render(chap_lable));
        JLabel tagir_lable = new JLabel(" ");
        col_tagir.setCellRenderer(new english_render(tagir_lable));
        JLabel tik_lable = new JLabel(" ");
        col_tike.setCellRenderer(new english_render(tik_lable));
        JLabel vaz_lable = new JLabel(" ");
        col_vaziat.setCellRenderer(new english_render(vaz_lable));
        JLabel mab_lable = new JLabel(" ");
        col_mablagh.setCellRenderer(new MablaghRender(mab_lable));
        JLabel radif_lable = new JLabel(" ");
        col_radif.setCellRenderer(new AdadRender(radif_lable));
        JLabel sodor_lable = new JLabel(" ");
        col_sodor.setCellRenderer(new AdadRender(sodor_lable));
        JLabel sarres_lable = new JLabel(" ");
        col_sarresid.setCellRenderer(new AdadRender(sarres_lable));
        JLabel sh_lable = new JLabel(" ");
        col_sharh.setCellRenderer(new PersianRender(sh_lable));
        JLabel bank_lable = new JLabel(" ");
        col_name_bank.setCellRenderer(new PersianRender(bank_lable));
        JLabel sader_lable = new JLabel(" ");
        col_sader_name.setCellRenderer(new PersianRender(sader_lable));
        JLabel scod_lable = new JLabel(" ");
        col_sader_code.setCellRenderer(new AdadRender(scod_lable));
        JLabel hesab_lable = new JLabel(" ");
        col_hesab_no.setCellRenderer(new AdadRender(hesab_lable));
        JLabel sharh_lable = new JLabel(" ");
        col_sh_check.setCellRenderer(new AdadRender(sharh_lable));
        JLabel shah_lable = new JLabel(" ");
        col_shahrestan.setCellRenderer(new PersianRender(shah_lable));
        JLabel ost_lable = new JLabel(" ");
        col_ostan.setCellRenderer(new PersianRender(ost_lable));
        JLabel kc_lable = new JLabel(" ");
        col_kharj_code.setCellRenderer(new AdadRender(kc_lable));
        JLabel kn_lable = new JLabel(" ");
        col_kharj_name.setCellRenderer(new PersianRender(kn_lable));
        JLabel sanc_lable = new JLabel(" ");
        col_sandogh_code.setCellRenderer(new AdadRender(sanc_lable));
        JLabel sann_lable = new JLabel(" ");
        col_sandogh_name.setCellRenderer(new PersianRender(sann_lable));
        JLabel dc_lable = new JLabel(" ");
        col_daryaft_code.setCellRenderer(new AdadRender(dc_lable));
        JLabel dn_lable = new JLabel(" ");
        col_daryaft_name.setCellRenderer(new PersianRender(dn_lable));
        JLabel bargc_lable = new JLabel(" ");
        col_barg_code.setCellRenderer(new AdadRender(bargc_lable));
        JLabel bargm_lable = new JLabel(" ");
        col_barg_name.setCellRenderer(new PersianRender(bargm_lable));
        JLabel nc_lable = new JLabel(" ");
        col_nazd_code.setCellRenderer(new AdadRender(nc_lable));
        JLabel nm_lable = new JLabel(" ");
        col_nazd_name.setCellRenderer(new PersianRender(nm_lable));
        JLabel bc_lable = new JLabel(" ");
        col_bank_code.setCellRenderer(new AdadRender(bc_lable));
        JLabel bn_lable = new JLabel(" ");
        col_bank_name.setCellRenderer(new PersianRender(bn_lable));
        //--
        JLabel ss_lable = new JLabel(" ");
        col_sanad_san.setCellRenderer(new AdadRender(ss_lable));
        JLabel sn_lable = new JLabel(" ");
        col_sanad_nazd.setCellRenderer(new AdadRender(sn_lable));
        JLabel sb_lable = new JLabel(" ");
        col_sanad_bank.setCellRenderer(new AdadRender(sb_lable));
        JLabel sk_lable = new JLabel(" ");
        col_sanad_kha.setCellRenderer(new AdadRender(sk_lable));
        JLabel sr_lable = new JLabel(" ");
        col_sanad_bar.setCellRenderer(new AdadRender(sr_lable));
        JLabel sm_lable = new JLabel(" ");
        col_sanad_mar.setCellRenderer(new AdadRender(sm_lable));
        //------------------------------------------------------------------------------------
// </editor-fold>
        jdbTable1.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
            }

            @Override
            public void keyPressed(KeyEvent e) {
                // Bank code chosen from the account name for the F5 export; reset on each key
                // press.
                int noe_bank = 0;
                switch (e.getKeyCode()) {
                    // Tab searches by cheque number. It is allowed only while new_upd_del is 0,
                    // because go_check_no may close and reload queryDataSet1, which would drop the
                    // in-memory flags of unsaved changes.
                    case KeyEvent.VK_TAB:
                        e.consume();
                        if (pub_var.new_upd_del == 0) {
                            go_check_no();
                            break;
                        } else {
                            // The message is shown with window decoration turned off and the
                            // default is set back to true for dialogs opened later.
                            JDialog.setDefaultLookAndFeelDecorated(false);
                            JOptionPane.showMessageDialog(null, "ابتدا با خروج از بروات تغییرات را ثبت نموده , سپس از این قسمت استفاده نمائید");
                            JDialog.setDefaultLookAndFeelDecorated(true);
                            break;
                        }
                    // Escape leaves through exit_proc, which asks to save when changes are
                    // pending; closing the window takes the same path.
                    case KeyEvent.VK_ESCAPE:
                        exit_proc();
                        break;
                    // Steps back 17 rows with one prior() call per row; near the first row the
                    // extra calls leave the cursor where it is.
                    case KeyEvent.VK_PAGE_UP:
                        e.consume();
                        for (int j = 1; j <= line_per_page; j++) {
                            queryDataSet1.prior();
                        }
                        break;
                    case KeyEvent.VK_PAGE_DOWN:
                        e.consume();
                        for (int j = 1; j <= line_per_page; j++) {
                            queryDataSet1.next();
                        }
                        break;
                    // End and Home check for at least one row before jumping, so an empty set does
                    // not move.
                    case KeyEvent.VK_END:
                        e.consume();
                        if (queryDataSet1.getRowCount() >= 1) {
                            queryDataSet1.last();
                        }
                        break;
                    case KeyEvent.VK_HOME:
                        e.consume();
                        if (queryDataSet1.getRowCount() >= 1) {
                            queryDataSet1.first();
                        }
                        break;
                    // At row 0 the key is swallowed and the cursor stays put, so Up never wraps.
                    case KeyEvent.VK_UP:
                        e.consume();
                        if (queryDataSet1.getRow() == 0) {
                            e.consume();
                            break;
                        }
                        queryDataSet1.prior();
                        break;
                    // Down stops on the last row and on an empty set; for example with 5 rows,
                    // getRow() == 4 ends the branch without calling next().
                    case KeyEvent.VK_DOWN:
                        e.consume();
                        if (queryDataSet1.getRow() == queryDataSet1.getRowCount() - 1 || queryDataSet1.rowCount() == 0) {
                            e.consume();
                            break;
                        }
                        queryDataSet1.next();
                        break;
                    // F1 copies invoice numbers down the list. Example: F1 on a row with factno
                    // 120 stores tfact = 120; F1 on the next row with factno 0 writes 120 there,
                    // flags the row '*', moves one row down and marks changes pending.
                    case KeyEvent.VK_F1:
                        if (queryDataSet1.getInt("factno") == 0) {
                            queryDataSet1.setInt("factno", tfact);
                            queryDataSet1.setString("tagir", "*");
                            queryDataSet1.next();
                            // The focus goes to col_count + 1, the factno column, so the number
                            // just written is in view.
                            jdbTable1.changeSelection(queryDataSet1.row(), col_count + 1, false, true);
                            pub_var.new_upd_del = 1;
                        } else {
                            tfact = queryDataSet1.getInt("factno");
                        }
                        break;
                    // F2 opens the filter menu, under the same rule as Tab: filters reload or trim
                    // queryDataSet1, so pending changes must be saved by leaving first.
                    case KeyEvent.VK_F2:
                        if (pub_var.new_upd_del == 0) {
                            get_f2();
                            break;
                        } else {
                            JDialog.setDefaultLookAndFeelDecorated(false);
                            JOptionPane.showMessageDialog(null, "ابتدا با خروج از بروات تغییرات را ثبت نموده , سپس وارد گزارش گیری شوید");
                            JDialog.setDefaultLookAndFeelDecorated(true);
                            break;
                        }
                    // F5 hands the loaded rows to make_ecxel with a bank code derived from the
                    // chosen account name. pub_var.jari_bank is blanked before the picker opens,
                    // so a cancelled picker gives an empty name and the fallback code 11.
                    case KeyEvent.VK_F5:
                        if (pub_var.limit < 3) {
                            pub_var.jari_bank = "";
                            def_hes_jary hes3 = new def_hes_jary(null, "انتخاب حساب جاری مورد نظر", true, 1);
                            hes3.setSize(pub_var.Scr_Size.width - 50, 500);
                            hes3.setLocation(25, 100);
                            hes3.setVisible(true);
                            hes3.dispose();
                            hes3 = null;
                            noe_bank = 0;
                            // The name fragments are tested in a fixed order and the first match
                            // wins, giving codes 1 to 10; anything else, including an empty name,
                            // gives 11, so noe_bank is never 0 when the check below runs.
                            if (pub_var.jari_bank.contains("ملی")) {
                                noe_bank = 1;
                            } else if (pub_var.jari_bank.contains("صادرات")) {
                                noe_bank = 2;
                            } else if (pub_var.jari_bank.contains("پارسیان")) {
                                noe_bank = 3;
                            } else if (pub_var.jari_bank.contains("سپه")) {
                                noe_bank = 4;
                            } else if (pub_var.jari_bank.contains("کشاورزی")) {
                                noe_bank = 5;
                            } else if (pub_var.jari_bank.contains("تجارت")) {
                                noe_bank = 6;
                            } else if (pub_var.jari_bank.contains("رفاه")) {
                                noe_bank = 7;
                            } else if (pub_var.jari_bank.contains("سینا")) {
                                noe_bank = 8;
                            } else if (pub_var.jari_bank.contains("پاسارگاد")) {
                                noe_bank = 9;
                            } else if (pub_var.jari_bank.contains("سامان")) {
                                noe_bank = 10;
                            } else {
                                noe_bank = 11;
                            }
                            if (noe_bank != 0) {
                                new make_ecxel(null, "", true, queryDataSet1, noe_bank);
                            }
                        }
                        break;
                    // F7 and Delete share one branch: with a modifier key they step the cheque's
                    // status back, without one they mark the row for deletion.
                    case KeyEvent.VK_F7:
                    case KeyEvent.VK_DELETE:
                        // This limit and sub-limit pair blocks both actions.
                        if (pub_var.limit == 2 && pub_var.sub_limit == 5) {
                            JOptionPane.showMessageDialog(null, "امکان پذیر نیست");
                            break;
                        }
                        // getModifiersEx() is non-zero when any modifier such as Ctrl or Shift is
                        // held, e.g. Ctrl+Delete or Shift+F7.
                        if (e.getModifiersEx() != 0) {
                            // A status code of 1 is the first state and has nothing before it, so
                            // only codes above 1 can step back.
                            if (queryDataSet1.getInt("vaziat_cod") > 1) {
                                // Only pub_var.limit 1 may step back, because go_back_state
                                // deletes accounting lines and writes daryaft at once; other users
                                // get a message and the selection is put back on the same row.
                                if (pub_var.limit == 1) {
                                    rec_no = queryDataSet1.getRow();
                                    go_back_state();
                                    tableScrollPane1.repaint();
                                    jdbTable1.changeSelection(rec_no, 0, false, true);
                                } else {
                                    rec_no = queryDataSet1.getRow();
                                    JOptionPane.showMessageDialog(null, "لطفا جهت انجام این مورد با مسئول مالی هماهنگ نماید");
                                    jdbTable1.changeSelection(rec_no, 0, false, true);
                                }
                            } else {
                                JOptionPane.showMessageDialog(null, "از این عقب تر نمیشه رفت دوست عزیز");
                            }
                        } else {
                            // A plain Delete only flags the row '-' through del_art;
                            // set_tah_jam(1) then recomputes the totals without moving the cursor
                            // or clearing flags.
                            e.consume();
                            if (pub_var.limit < 3) {
                                del_art(e);
                                set_tah_jam(1);
                            }
                        }
                        break;
                    // F6 and Insert open the entry dialog chosen by the checkbox, blocked for
                    // limit 2 with sub-limit 4 and for limits of 3 or more.
                    case KeyEvent.VK_F6:
                    case KeyEvent.VK_INSERT:
                        if (pub_var.limit == 2 && pub_var.sub_limit == 4) {
                            JOptionPane.showMessageDialog(null, "امکان پذیر نیست");
                        } else {
                            if (pub_var.limit < 3) {
                                if (check_box_ras.isSelected()) {
                                    new_chk_sade();
                                } else {
                                    new_chk();
                                }
                                set_tah_jam(1);
                            }
                        }
                        break;
                    // Enter opens the edit dialog for the current row under the same rules as
                    // Insert; on an empty set no dialog opens but the totals are still refreshed.
                    case KeyEvent.VK_ENTER:
                        e.consume();
                        if (pub_var.limit == 2 && pub_var.sub_limit == 4) {
                            JOptionPane.showMessageDialog(null, "امکان پذیر نیست");
                        } else if (pub_var.limit < 3) {
                            if (queryDataSet1.rowCount() != 0) {
                                if (check_box_ras.isSelected()) {
                                    tagir_art_sade();
                                } else {
                                    tagir_art(e);
                                }
                            }
                            set_tah_jam(1);
                        }
                        break;
                    // F8 passes the whole loaded set, filtered or not, to the print dialog.
                    case KeyEvent.VK_F8:
                        new baravat_chap(null, "", true, queryDataSet1, 1);
                        break;
                    // F9 asks how many cheques go on one bank form, defaulting to 1 on blank input
                    // and capped at 6: an entry of 8 becomes 6, an entry of 3 stays 3.
                    case KeyEvent.VK_F9:
                        if (pub_var.limit < 3) {
                            int nradif = 1;
                            pub_var.temp_str = "";
                            JDialog jd = new get_string(null, "چند چک در برگ", true);
                            jd.setSize(300, 100);
                            int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 300) / 2;
                            int y = (Toolkit.getDefaultToolkit().getScreenSize().height - 100) / 2;
                            jd.setLocation(x, y);
                            jd.setVisible(true);
                            if (pub_var.temp_str.trim().length() != 0) {
                                nradif = Integer.valueOf(pub_var.temp_str.trim());
                                nradif = nradif > 6 ? 6 : nradif;
                            }
                            //----------------------------------------
                            pub_var.jari_bank = "";
                            def_hes_jary hes1 = new def_hes_jary(null, "انتخاب حساب جاری مورد نظر", true, 1);
                            hes1.setSize(pub_var.Scr_Size.width - 50, 500);
                            hes1.setLocation(25, 100);
                            hes1.setVisible(true);
                            hes1.dispose();
                            hes1 = null;
                            // Unlike F5 there is no fallback here: an account name matching none
                            // of the eleven fragments leaves bank_grp uncalled and nothing
                            // changes.
                            if (pub_var.jari_bank.contains("ملی")) {
                                bank_grp(1, nradif);
                            } else if (pub_var.jari_bank.contains("صادرات")) {
                                bank_grp(2, nradif);
                            } else if (pub_var.jari_bank.contains("پارسیان")) {
                                bank_grp(3, nradif);
                            } else if (pub_var.jari_bank.contains("سپه")) {
                                bank_grp(4, nradif);
                            } else if (pub_var.jari_bank.contains("کشاورزی")) {
                                bank_grp(5, nradif);
                            } else if (pub_var.jari_bank.contains("تجارت")) {
                                bank_grp(6, nradif);
                            } else if (pub_var.jari_bank.contains("رفاه")) {
                                bank_grp(7, nradif);
                            } else if (pub_var.jari_bank.contains("سینا")) {
                                bank_grp(8, nradif);
                            } else if (pub_var.jari_bank.contains("پاسارگاد")) {
                                bank_grp(9, nradif);
                            } else if (pub_var.jari_bank.contains("سامان")) {
                                bank_grp(10, nradif);
                            } else if (pub_var.jari_bank.contains("ملت")) {
                                bank_grp(11, nradif);
                            }
                        }
                        break;
                    // With a modifier F10 opens the ras_giri dialog on the loaded set, then
                    // repaints and reselects the row that was current.
                    case KeyEvent.VK_F10:
                        e.consume();
                        if (e.getModifiers() != 0) {
                            rec_no = queryDataSet1.getRow();
                            JDialog ras = new ras_giri(null, "راس گیری", true, queryDataSet1);
                            ras.setVisible(true);
                            ras = null;
                            tableScrollPane1.repaint();
                            jdbTable1.changeSelection(rec_no, 0, false, true);
                            break;
                        }
                        // Without a modifier F10 toggles the tick on the current row, but only
                        // while tagir is blank; a row with a pending change gets a message asking
                        // to save first.
                        if (queryDataSet1.getString("tagir").trim().length() == 0) {
                            if (queryDataSet1.getString("tike").trim().length() != 0) {
                                queryDataSet1.setString("tike", " ");
                            } else {
                                queryDataSet1.setString("tike", pub_var.tick);
                            }
                            // The cursor moves one row down unless it is already on the last row,
                            // so holding F10 ticks or unticks successive rows.
                            if (queryDataSet1.getRow() == queryDataSet1.getRowCount() - 1) {
                                e.consume();
                            } else {
                                queryDataSet1.next();
                            }
                        } else {
                            JOptionPane.showMessageDialog(null,
                                    "ابتدا با خروج از این صفحه عمل ثبت اطلاعات را کامل نموده سپس اقدام به این انتخاب نمائید");
                        }
                        tableScrollPane1.repaint();
                        jdbTable1.changeSelection(queryDataSet1.row(), col_count, false, true);
                        break;
                    // With a modifier F11 ticks every loaded row first, then opens ras_giri_marjo
                    // on the set and returns to the row that was current.
                    case KeyEvent.VK_F11:
                        e.consume();
                        if (e.getModifiers() != 0) {
                            rec_no = queryDataSet1.getRow();
                            queryDataSet1.first();
                            while (queryDataSet1.inBounds()) {
                                queryDataSet1.setString("tike", pub_var.tick);
                                queryDataSet1.next();
                            }
                            tableScrollPane1.repaint();
                            jdbTable1.changeSelection(0, 0, false, true);
                            JDialog ras = new ras_giri_marjo(null, "راس گیری", true, queryDataSet1);
                            ras.setVisible(true);
                            ras = null;
                            tableScrollPane1.repaint();
                            jdbTable1.changeSelection(rec_no, 0, false, true);
                            break;
                        }
                        // without a modifier F11 searches by row number like Space
                    case KeyEvent.VK_SPACE:
                        e.consume();
                        if (pub_var.new_upd_del == 0) {
                            go_radif_no();
                            break;
                        } else {
                            JDialog.setDefaultLookAndFeelDecorated(false);
                            JOptionPane.showMessageDialog(null, "ابتدا با خروج از بروات تغییرات را ثبت نموده , سپس از این قسمت استفاده نمائید");
                            JDialog.setDefaultLookAndFeelDecorated(true);
                            break;
                        }
                    // F12 clears the chap print mark of the current row, flags it '*' and marks
                    // changes pending, so the cleared mark is written to daryaft on exit if the
                    // user confirms.
                    case KeyEvent.VK_F12:
                        queryDataSet1.setString("chap", " ");
                        queryDataSet1.setString("tagir", "*");
                        // Advances only while the cursor is before the last row, so pressing F12
                        // repeatedly walks down the list.
                        if (queryDataSet1.getRow() < queryDataSet1.rowCount() - 1) {
                            queryDataSet1.next();
                        }
                        jdbTable1.changeSelection(queryDataSet1.row(), col_count, false, true);
                        tableScrollPane1.repaint();
                        pub_var.new_upd_del = 1;
                        break;
                    default:
                        break;
                }
            }
        });
// <editor-fold defaultstate="collapsed" desc="MouseClick Event">
        //----------------------------------------------------------
        check_box_ras.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Clicking the checkbox gives focus back to the table so the following keys reach
                // the key listener again.
                jdbTable1.requestFocus(true);
            }
        });
//----------------------------------------------------------
// </editor-fold>
        x = Toolkit.getDefaultToolkit().getScreenSize().width;
        y = Toolkit.getDefaultToolkit().getScreenSize().height;
        // The top panel is as wide as the screen and one fourteenth of its height; on a 1080-pixel
        // screen that is 77 pixels, and the controls below sit at y = 1080 / 40 - 8 = 19.
        jPanel1.setLayout(new XYLayout((x), (y / 14)));
        JButton jbl10 = new JButton(" F2 = فیلتر / گزارشات ");
        jbl10.setFont(pub_var.times_Bold20);
        jbl10.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        // The F2 button does the same as the F2 key, including the refusal while changes are
        // pending.
        jbl10.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (pub_var.new_upd_del == 0) {
                    get_f2();
                } else {
                    JDialog.setDefaultLookAndFeelDecorated(false);
                    JOptionPane.showMessageDialog(null, "ابتدا با خروج از بروات تغییرات را ثبت نموده , سپس وارد گزارش گیری شوید");
                    JDialog.setDefaultLookAndFeelDecorated(true);
                }
            }
        });

        jPanel1.add(jbl10, new XYConstraints(20, (y / 40) - 8, 180, -1));
        jPanel1.add(check_box_ras, new XYConstraints(250, (y / 40) - 8, -1, -1));

        // The table is placed in the scroll pane's viewport and both scroll bars are always shown,
        // since the 36 columns are far wider than a screen.
        tableScrollPane1.getViewport().add(jdbTable1);
        tableScrollPane1.getViewport().setBackground(Color.blue.darker().darker());
        tableScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        tableScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

        jPanel1.setBackground(Color.LIGHT_GRAY);
        jPanel2.setBackground(Color.LIGHT_GRAY);
//---------------------
        JLabel jbl1 = new JLabel(" Ins , f6 = جدید ");
        JLabel jbl3 = new JLabel(" Enter = تغییر ");
        JLabel jbl4 = new JLabel(" Esc =خروج+ثبت ");
        JLabel jbl5 = new JLabel(" F10 = تیک ");
        JLabel jbl6 = new JLabel(" Del = حذف ");
        JLabel jbl7 = new JLabel(" Ctrl+F10 = راس ");
        JLabel jbl8 = new JLabel(" Tab,Space = جستجو ");
        JLabel jbl9 = new JLabel(" F8 = چاپ ");
        JLabel jbl11 = new JLabel(" F12 =حذف تیک چاپ");
        JLabel jbl12 = new JLabel(" F7=کلی      F9=جزئی     F5=فایل");
        JLabel jbl13 = new JLabel(" Ctrl + F11 = فاصله سررسید به وصول");

        // tot_mab and mab_temp use the same look; set_tah_jam writes the grand total into tot_mab
        // and the total of '+' rows into mab_temp.
        tot_mab.setOpaque(true);
        tot_mab.setFont(pub_var.adad25);// باید فونت اعداد تنظیم شود
        tot_mab.setPreferredSize(new Dimension(400, 30));
        tot_mab.setForeground(Color.BLACK);
        tot_mab.setBackground(Color.orange.darker());
        tot_mab.setHorizontalAlignment(JLabel.RIGHT);
        tot_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        //---------------------
        mab_temp.setOpaque(true);
        mab_temp.setFont(pub_var.adad25);// باید فونت اعداد تنظیم شود
        mab_temp.setPreferredSize(new Dimension(400, 30));
        mab_temp.setForeground(Color.BLACK);
        mab_temp.setBackground(Color.orange.darker());
        mab_temp.setHorizontalAlignment(JLabel.RIGHT);
        mab_temp.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        //---------------------
        jbl1.setFont(pub_var.times_bold16);
        jbl3.setFont(pub_var.times_bold16);
        jbl4.setFont(pub_var.times_bold16);
        jbl5.setFont(pub_var.times_bold16);
        jbl6.setFont(pub_var.times_bold16);
        jbl7.setFont(pub_var.times_bold16);
        jbl8.setFont(pub_var.times_bold16);
        jbl9.setFont(pub_var.times_bold16);
        jbl11.setFont(pub_var.times_bold16);
        jbl12.setFont(pub_var.times_bold16);
        jbl13.setFont(pub_var.times_bold16);
        jbl1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jbl3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jbl4.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jbl5.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jbl6.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jbl7.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jbl8.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jbl9.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jbl11.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jbl12.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jbl13.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
//---------------------
// <editor-fold defaultstate="collapsed" desc="Mouse Event">
        jbl1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Clicking the Insert label always opens the full dialog through new_chk, whatever
                // the checkbox says, and checks only pub_var.limit, not the sub-limit rule the
                // Insert key applies.
                if (pub_var.limit < 3) {
                    new_chk();
                    set_tah_jam(1);
                }
            }
        });
//---------------------
// </editor-fold>
        x = Toolkit.getDefaultToolkit().getScreenSize().width;
        y = Toolkit.getDefaultToolkit().getScreenSize().height;
        // The bottom panel is one thirteenth of the screen height; on a 1920 x 1080 screen the
        // first label row sits at 1080 / 100 - 5 = 5, the second at 1080 / 30 + 5 = 41, and
        // tot_mab starts at 1920 * 73 / 100 = 1401 with a width of 480.
        jPanel2.setLayout(new XYLayout((x), (y / 13)));
        jPanel2.add(tot_mab, new XYConstraints(x * 73 / 100, y / 30, (x / 4), -1));
        jPanel2.add(mab_temp, new XYConstraints(190, (y / 30) + 5, 230, -1));
        jPanel2.add(jbl1, new XYConstraints(5, (y / 100) - 5, 170, -1));
        jPanel2.add(jbl3, new XYConstraints(190, (y / 100) - 5, 100, -1));
        jPanel2.add(jbl4, new XYConstraints(305, (y / 100) - 5, 115, -1));
        jPanel2.add(jbl5, new XYConstraints(435, (y / 100) - 5, 120, -1));
        jPanel2.add(jbl6, new XYConstraints(570, (y / 100) - 5, 90, -1));
        jPanel2.add(jbl7, new XYConstraints(435, (y / 30) + 5, 120, -1));
        jPanel2.add(jbl8, new XYConstraints(5, (y / 30) + 5, 170, -1));
        jPanel2.add(jbl9, new XYConstraints(570, (y / 30) + 5, 90, -1));
        jPanel2.add(jbl11, new XYConstraints(670, (y / 100) - 5, 130, -1));
        jPanel2.add(jbl12, new XYConstraints(810, (y / 100) - 5, 280, -1));
        jPanel2.add(jbl13, new XYConstraints(670, (y / 30) + 5, -1, -1));
        // NORTH holds the filter button and checkbox, CENTER the table and SOUTH the legend and
        // totals.
        getContentPane().add(jPanel1, BorderLayout.NORTH);
        getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
        getContentPane().add(jPanel2, BorderLayout.SOUTH);
        jdbTable1.setOpaque(true);
        tableScrollPane1.setOpaque(true);
        jPanel1.setOpaque(true);
        jPanel2.setOpaque(true);
        // Closing the window goes through exit_proc like Escape; each activation gives the table
        // focus again and selects row rec_no at column col_count.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                exit_proc();
            }

            @Override
            public void windowActivated(WindowEvent e) {
                jdbTable1.requestFocus(true);
                jdbTable1.changeSelection(rec_no, col_count, false, true);
                tableScrollPane1.repaint(0, 0, pub_var.Scr_Size.width, pub_var.Scr_Size.height);
            }
        });
        // The ToolTipManager is shared by the whole application, so this turns tooltips off in
        // every window, not only here.
        ToolTipManager.sharedInstance().setEnabled(false);
        jdbTable1.getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A header click lays the columns out again from index 0 to 34, a list without the
                // factno column, and then jumps to the first row.
                jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4, 5,
                    6, 7, 8, 9, 10, 11,
                    12, 13, 14, 15, 16, 17, 18,
                    19, 20, 21, 22, 23, 24, 25,
                    26, 27, 28, 29, 30, 31, 32,
                    33, 34
                },
                        new TableColumn[]{col_sanad_san, col_sanad_nazd, col_sanad_bank, col_sanad_kha, col_sanad_bar, col_sanad_mar, col_bank_code, col_bank_name,
                    col_barg_code, col_barg_name, col_nazd_code, col_nazd_name, col_kharj_code, col_kharj_name,
                    col_sandogh_code, col_sandogh_name, col_daryaft_code, col_daryaft_name, col_shahrestan, col_ostan,
                    col_hesab_no, col_sh_check, col_sader_code, col_name_bank, col_sharh, col_sader_name, col_vaziat_cod,
                    col_vaziat, col_mablagh, col_sarresid, col_sodor, col_radif, col_tike,
                    col_tagir, col_chap}));
                queryDataSet1.first();
                jdbTable1.changeSelection(0, col_count, false, true);
            }
        });
    }

    //----
// </editor-fold>
    //----
    // <editor-fold defaultstate="collapsed" desc="توابع">
    private void clea_tike_f10() {
        // Asks a yes/no question through peigam, which leaves the reply in pub_var.answer; on yes
        // every row's tike is set to a blank and the cursor returns to the first row.
        int x = (pub_var.Scr_Size.width - 250) / 2;
        int y = (pub_var.Scr_Size.height - 320) / 2;
        JDialog mess = new peigam(null, "Question", "    ایا تیک   F10     قبل حذف گردد  ؟       ", true, x, y);
        mess.setVisible(true);
        mess.dispose();
        if (pub_var.answer) {
            queryDataSet1.first();
            while (queryDataSet1.inBounds()) {
                queryDataSet1.setString("tike", " ");
                queryDataSet1.next();
            }
            queryDataSet1.first();
        }
    }

    /**
     * Recomputes both totals by walking every loaded row. With 0 it starts from the last row and
     * also clears tagir and tike on every row, so it is called that way only after a load or
     * filter; with 1 it keeps the current row and the flags.
     */
    void set_tah_jam(int first_time) {
        BigDecimal tmab = BigDecimal.ZERO;
        BigDecimal m_t = BigDecimal.ZERO;
        // On an empty set only tot_mab is blanked and mab_temp keeps its old text.
        if (queryDataSet1.getRowCount() >= 1) {
            if (first_time == 0) {
                queryDataSet1.last();
                rec_no = queryDataSet1.row();
            } else {
                rec_no = queryDataSet1.row();
            }
            try {
                int r = queryDataSet1.row();
                queryDataSet1.first();
                while (queryDataSet1.inBounds()) {
                    // Example: amounts 100, 250 flagged '+' and 50 give tot_mab 400 and mab_temp
                    // 250.
                    if (queryDataSet1.getString("tagir").trim().compareToIgnoreCase("+") == 0) {
                        m_t = m_t.add(queryDataSet1.getBigDecimal("mablagh"));
                    }
                    tmab = tmab.add(queryDataSet1.getBigDecimal("mablagh"));
                    // Clearing the flags here drops any pending change on the loaded rows, which
                    // is why searches and filters refuse to run while new_upd_del is 1.
                    if (first_time == 0) {
                        queryDataSet1.setString("tagir", " ");
                        queryDataSet1.setString("tike", " ");
                    }
                    queryDataSet1.next();
                }
                tot_mab.setText(nf.format(tmab));
                mab_temp.setText(nf.format(m_t));
                jdbTable1.requestFocus(true);
                // The walk leaves the cursor past the end, so the row saved in r is restored and
                // selected at the chap column.
                queryDataSet1.goToRow(r);
                jdbTable1.changeSelection(r, col_count, false, true);
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage());
            }
        } else {
            tmab = new BigDecimal(0);
            tot_mab.setText(" ");
        }
    }

    /**
     * One-based substring by start and length: substr("ABCDEFG", 2, 3) calls substring(1, 4) and
     * returns "BCD"; a start of 0 or a length running past the end throws.
     */
    static String substr(String in, int beg, int tol) {
        return in.substring(beg - 1, (beg + tol) - 1);
    }

    // doubles single quotes so a text value stays inside its SQL literal
    static String sql_str(String in) {
        // A null input returns null, and Java string concatenation would then insert the four
        // letters null between the quotes of the statement.
        if (in == null) {
            return null;
        }
        return in.replace("'", "''");
    }

    void sort_table(int kodom) {
        // 1 sorts by radif and any other value by sarresid, with the descending flag false, and
        // both move to the first row afterwards.
        if (kodom == 1) {
            queryDataSet1.setSort(new SortDescriptor("", new String[]{"radif"}, new boolean[]{false}, null, 0));
        } else {
            queryDataSet1.setSort(new SortDescriptor("", new String[]{"sarresid"}, new boolean[]{false}, null, 0));
        }
        queryDataSet1.first();
    }

    private void go_back_state() {
        // Steps the current cheque back one status: it removes the accounting lines of the
        // document that caused the current status, rewrites the status columns and saves at once.
        // The caller guarantees vaziat_cod is above 1.
        int curr_state = queryDataSet1.getInt("vaziat_cod");
        int curr_radif = queryDataSet1.getInt("radif");
        int curr_sanna = 0;
        //---------------------------------------------------
        switch (curr_state) {
            // Each status has its own document-number column: 2 sanad_san, 3 sanad_nazd, 4
            // sanad_bank, 5 sanad_bar, 6 sanad_mar, 7 sanad_kha. For a code with no case
            // curr_sanna stays 0 and the second switch changes nothing.
            case 2:
                curr_sanna = queryDataSet1.getInt("sanad_san");
                break;
            case 3:
                curr_sanna = queryDataSet1.getInt("sanad_nazd");
                break;
            case 4:
                curr_sanna = queryDataSet1.getInt("sanad_bank");
                break;
            case 5:
                curr_sanna = queryDataSet1.getInt("sanad_bar");
                break;
            case 6:
                curr_sanna = queryDataSet1.getInt("sanad_mar");
                break;
            case 7:
                curr_sanna = queryDataSet1.getInt("sanad_kha");
                break;
        }
        //---------------------------
        boolean dele = dele_sanad(curr_radif, curr_sanna);
        if (!dele) {
            JOptionPane.showMessageDialog(null, "سند شماره  " + curr_sanna + "  "
                    + "اصلاح نشد لطفا این سند را اصلاح نمائید");
        }
        // State steps back: 2->1, 3->2, 4->3, 5->7 or 3, 6->5, 7->2.
        switch (curr_state) {
            case 2:
                queryDataSet1.setString("tagir", "*");
                queryDataSet1.setInt("sanad_san", 0);
                queryDataSet1.setInt("vaziat_cod", 1);
                queryDataSet1.setString("vaziat", "ثبت/سندنخورده");
                break;
            case 3:
                queryDataSet1.setString("tagir", "*");
                queryDataSet1.setInt("sanad_nazd", 0);
                queryDataSet1.setInt("vaziat_cod", 2);
                queryDataSet1.setString("vaziat", "در صندوق");
                break;
            case 4:
                queryDataSet1.setString("tagir", "*");
                queryDataSet1.setInt("sanad_bank", 0);
                queryDataSet1.setInt("vaziat_cod", 3);
                queryDataSet1.setString("vaziat", "نزد بانک");
                break;
            // Example: a bounced cheque (5) whose sanad_kha is 812 returns to code 7; with
            // sanad_kha 0 it returns to code 3.
            case 5:
                queryDataSet1.setString("tagir", "*");
                queryDataSet1.setInt("sanad_bar", 0);
                if (queryDataSet1.getInt("sanad_kha") != 0) {
                    queryDataSet1.setInt("vaziat_cod", 7);
                    queryDataSet1.setString("vaziat", "خرج شده");
                } else {
                    queryDataSet1.setInt("vaziat_cod", 3);
                    queryDataSet1.setString("vaziat", "نزد بانک");
                }
                break;
            case 6:
                queryDataSet1.setString("tagir", "*");
                queryDataSet1.setInt("sanad_mar", 0);
                queryDataSet1.setInt("vaziat_cod", 5);
                queryDataSet1.setString("vaziat", "برگشتی");
                break;
            case 7:
                queryDataSet1.setString("tagir", "*");
                queryDataSet1.setInt("sanad_kha", 0);
                queryDataSet1.setInt("vaziat_cod", 2);
                queryDataSet1.setString("vaziat", "در صندوق");
                break;
        }
        // The save writes every flagged row, not only this one; afterwards every tagir is blanked
        // so the same rows are not written again on exit, and new_upd_del goes back to 0.
        save_insert_update_delete();
        queryDataSet1.first();
        while (queryDataSet1.inBounds()) {
            queryDataSet1.setString("tagir", " ");
            queryDataSet1.next();
        }
        pub_var.new_upd_del = 0;
    }

    private boolean dele_sanad(int curr_radif, int curr_sanna) {
        // Deletes the lines of document curr_sanna whose description names row curr_radif and
        // reports success only when exactly two were deleted, the two lines sabt_sanad_nazd writes
        // per cheque.
        boolean javab = false;
        char yex = 'ی';
        char yey = 'ي';
        // The two patterns differ only in the yeh character, so a description spelled with either
        // form matches. Example: radif 45 gives a pattern ending in (45), which also keeps row 4
        // from matching a description that names (45).
        String patt1 = "ردیف (" + curr_radif + ")";
        String patt2 = ("ردیف (" + curr_radif + ")").replace(yex, yey);
        int tedad = 0;
        QueryDataSet qds_asnad = new QueryDataSet();
        try {
            // All lines of the document are loaded and the description filter is applied in Java.
            pub_var.query(qds_asnad, "select * from asnad where sanadno=" + curr_sanna);
            qds_asnad.open();
            qds_asnad.setRowId("sanadno", true);
            // The loop advances only in the else branch, taking the cursor to be on the following
            // row after deleteRow.
            while (qds_asnad.inBounds()) {
                if (qds_asnad.getString("sharh").contains(patt1)
                        || qds_asnad.getString("sharh").contains(patt2)) {
                    qds_asnad.deleteRow();
                    tedad++;
                } else {
                    qds_asnad.next();
                }
            }
            // Example: three matching lines are all deleted and saved, but the result is false and
            // the caller shows its message.
            if (tedad == 2) {
                javab = true;
            } else {
                javab = false;
            }
            // saveChanges runs whatever the count, so the deletions reach the database even when
            // the result is false.
            qds_asnad.saveChanges();
        } catch (Exception err) {
            JOptionPane.showMessageDialog(null, err.getMessage());
        }
        qds_asnad.close();
        return javab;
    }

    protected void new_chk() {
        // Opens the full new-cheque dialog on queryDataSet1 itself; it is centred horizontally and
        // its top is at screen height / 5 - 20, e.g. 196 on a 1080-pixel screen.
        rec_no = queryDataSet1.getRow();
        pub_var.factno = fact_no + "";
        JDialog jd = new baravat_dar_new(null, "جدید", true, queryDataSet1, avalin_chk);
        jd.setSize(760, 550);
        int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 760) / 2;
        int y = Toolkit.getDefaultToolkit().getScreenSize().height;
        jd.setLocation(x, y / 5 - 20);
        jd.setVisible(true);
        tableScrollPane1.repaint();
        jd = null;
        avalin_chk = false;
    }

    protected void new_chk_sade() {
        // avalin_chk is set to false before the dialog is built, so this short entry dialog always
        // receives false; it is placed at one third of the screen height.
        avalin_chk = false;
        rec_no = queryDataSet1.getRow();
        JDialog jd = new baravat_dar_new_sade(null, "جدید", true, queryDataSet1, avalin_chk);
        jd.setSize(760, 230);
        int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 760) / 2;
        int y = Toolkit.getDefaultToolkit().getScreenSize().height;
        jd.setLocation(x, y / 3);
        jd.setVisible(true);
        tableScrollPane1.repaint();
        jd = null;
        avalin_chk = false;
    }

    protected void tagir_art_sade() {
        // Short edit dialog for the current row, given the row index from getRow().
        avalin_chk = false;
        rec_no = queryDataSet1.getRow();
        JDialog jd = new baravat_dar_upd_sade(null, "جدید", true, queryDataSet1, queryDataSet1.getRow());
        jd.setSize(760, 230);
        int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 760) / 2;
        int y = Toolkit.getDefaultToolkit().getScreenSize().height;
        jd.setLocation(x, y / 3);
        jd.setVisible(true);
        tableScrollPane1.repaint();
        jd = null;
        avalin_chk = false;
    }

    protected void tagir_art(KeyEvent e) {
        // Editing a cheque that already has any of the six accounting document numbers is allowed,
        // but first a message warns that the document has to be corrected by hand afterwards.
        rec_no = queryDataSet1.getRow();
        if (queryDataSet1.getInt("sanad_san") != 0
                || queryDataSet1.getInt("sanad_nazd") != 0
                || queryDataSet1.getInt("sanad_bank") != 0
                || queryDataSet1.getInt("sanad_bar") != 0
                || queryDataSet1.getInt("sanad_kha") != 0
                || queryDataSet1.getInt("sanad_mar") != 0) {
            // Here the decoration default is turned on for the message and off again afterwards,
            // the reverse of the other messages.
            JDialog.setDefaultLookAndFeelDecorated(true);
            JOptionPane.showMessageDialog(null,
                    "برای این چک سند حسابداری صادر گردیده لذا پس از تغییر چک سند حسابداری مربوطه را اصلاح نمائید", "", 0);
            JDialog.setDefaultLookAndFeelDecorated(false);
        }
        JDialog jd = new baravat_dar_upd(null, "تغییر", true, queryDataSet1, queryDataSet1.row());
        jd.setSize(760, 580);
        int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 760) / 2;
        int y = Toolkit.getDefaultToolkit().getScreenSize().height;
        jd.setLocation(x, y / 5 - 20);
        jd.setVisible(true);
        tableScrollPane1.repaint();
        jd = null;
    }

    protected void del_art(KeyEvent e) {
        // Only a cheque with all six document numbers at 0 can be flagged '-'; a row with
        // sanad_nazd 512, for instance, is refused with a message. The row stays in the set and is
        // deleted from daryaft only when save_insert_update_delete runs.
        int row = 0;
        row = queryDataSet1.row();
        rec_no = queryDataSet1.getRow();
        if (queryDataSet1.getInt("sanad_san") == 0
                && queryDataSet1.getInt("sanad_nazd") == 0
                && queryDataSet1.getInt("sanad_bank") == 0
                && queryDataSet1.getInt("sanad_bar") == 0
                && queryDataSet1.getInt("sanad_kha") == 0
                && queryDataSet1.getInt("sanad_mar") == 0) {
            // The first changeSelection toggles the current row, the second selects it again at
            // the chap column where the '-' flag is drawn.
            jdbTable1.changeSelection(queryDataSet1.row(), 0, true, true);
            queryDataSet1.setString("tagir", "-");
            pub_var.new_upd_del = 1;
            row = queryDataSet1.row();
            jdbTable1.changeSelection(queryDataSet1.row(), col_count, false, true);
        } else {
            JOptionPane.showMessageDialog(null, "ابتدا سند یا سندهای حسابداری مربوطه را حذف نموده سپس اقدام به حذف چک نمائید");
        }
        tableScrollPane1.repaint();
    }

    public void exit_proc() {
        // answer is reset first so that, when no change is pending and no question is asked,
        // nothing is saved; on a yes the flagged rows are written before the set is closed.
        pub_var.answer = false;
        if (pub_var.new_upd_del != 0) {
            JDialog mess = new peigam(null, "Question", "ایا تغییرات ثبت گردد", true, 350, 230);
            mess.setVisible(true);
            mess.dispose();
        }
        try {
            if (pub_var.answer) {
                save_insert_update_delete();
            }
            // The set is closed on both paths, and the dialog is then emptied and disposed so its
            // components are released.
            queryDataSet1.close();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
            queryDataSet1.close();
        }
        last_frm.getContentPane().removeAll();
        dispose();
        System.gc();
    }

    void save_insert_update_delete() {
        // Walks every loaded row once and turns its tagir flag into one statement keyed by radif:
        // '*' an UPDATE of all editable columns, '+' an INSERT, '-' a DELETE. Each statement has
        // its own try, so a failing row shows a message and the rest are still written.
        queryDataSet1.first();
        boolean sw = true;
        int trad = 0;
        while (sw) {
            trad = queryDataSet1.getInt("radif");
            //---------------------------------
            if (queryDataSet1.getString("tagir").trim().compareToIgnoreCase("*") == 0) {
                try {
                    pub_var.stmt_data.execute(
                            "update daryaft set   nazd_code='" + sql_str(queryDataSet1.getString("nazd_code")) + "' ,"
                            + "nazd_name='" + sql_str(queryDataSet1.getString("nazd_name")) + "' ,"
                            + "bank_code='" + sql_str(queryDataSet1.getString("bank_code")) + "' ,"
                            + "bank_name='" + sql_str(queryDataSet1.getString("bank_name")) + "' ,"
                            + "sanad_san    = " + queryDataSet1.getInt("sanad_san") + "  ,"
                            + "sanad_nazd   = " + queryDataSet1.getInt("sanad_nazd") + "  ,"
                            + "sanad_bank   = " + queryDataSet1.getInt("sanad_bank") + "  ,"
                            + "sanad_bar    = " + queryDataSet1.getInt("sanad_bar") + "  ,"
                            + "sanad_mar    = " + queryDataSet1.getInt("sanad_mar") + "  ,"
                            + "sanad_kha    = " + queryDataSet1.getInt("sanad_kha") + "  ,"
                            + "factno       = " + queryDataSet1.getInt("factno") + "  ,"
                            + "factdate ='" + sql_str(queryDataSet1.getString("factdate")) + "' ,"
                            + "factno   = " + queryDataSet1.getInt("factno") + "  ,"
                            + "daryaft_code='" + sql_str(queryDataSet1.getString("daryaft_code")) + "' ,"
                            + "daryaft_name='" + sql_str(queryDataSet1.getString("daryaft_name")) + "' ,"
                            + "sader_code='" + sql_str(queryDataSet1.getString("sader_code")) + "' ,"
                            + "sader_name='" + sql_str(queryDataSet1.getString("sader_name")) + "' ,"
                            + "sodor='" + sql_str(queryDataSet1.getString("sodor")) + "' ,"
                            + "sarresid='" + sql_str(queryDataSet1.getString("sarresid")) + "' ,"
                            + "name_bank='" + sql_str(queryDataSet1.getString("name_bank")) + "' ,"
                            + "sh_check=" + queryDataSet1.getBigDecimal("sh_check") + " ,"
                            + "hesab_no='" + sql_str(queryDataSet1.getString("hesab_no")) + "' ,"
                            + "shahrestan='" + sql_str(queryDataSet1.getString("shahrestan")) + "' ,"
                            + "ostan='" + sql_str(queryDataSet1.getString("ostan")) + "' ,"
                            + "sharh='" + sql_str(queryDataSet1.getString("sharh")) + "' ,"
                            + "mablagh=" + queryDataSet1.getBigDecimal("mablagh") + " ,"
                            + "vaziat='" + sql_str(queryDataSet1.getString("vaziat")) + "' ,"
                            + "vaziat_cod=" + queryDataSet1.getInt("vaziat_cod") + " ,"
                            + " "
                            + "chap='" + sql_str(queryDataSet1.getString("chap")) + "' "
                            + " "
                            + "where radif=" + trad + "");
                } catch (Exception ree) {
                    JOptionPane.showMessageDialog(null, "  تغییرات ثبت نشد    " + ree.getMessage());
                }
            }
            // The INSERT writes the entry columns only; the bank, account and accounting-document
            // columns are left to the table's defaults, and the description is passed through
            // pub_var.fit_to_100 first.
            if (queryDataSet1.getString("tagir").trim().compareToIgnoreCase("+") == 0) {
                try {
                    pub_var.stmt_data.execute("insert  into  daryaft(radif ,daryaft_code ,daryaft_name, sader_code ,sader_name ,"
                            + "sodor ,sarresid ,name_bank ,sh_check ,hesab_no ,shahrestan ,ostan ,sharh ,mablagh ,vaziat ,"
                            + "vaziat_cod ,factdate ,factno) "
                            + " values(" + queryDataSet1.getInt("radif") + " ,"
                            + "'" + sql_str(queryDataSet1.getString("daryaft_code")) + "' , "
                            + "'" + sql_str(queryDataSet1.getString("daryaft_name").trim()) + "' , "
                            + "'" + sql_str(queryDataSet1.getString("sader_code")) + "' ,"
                            + "'" + sql_str(queryDataSet1.getString("sader_name").trim()) + "' ,"
                            + "'" + sql_str(queryDataSet1.getString("sodor").trim()) + "' ,"
                            + "'" + sql_str(queryDataSet1.getString("sarresid").trim()) + "' ,"
                            + "'" + sql_str(queryDataSet1.getString("name_bank").trim()) + "' ,"
                            + "'" + queryDataSet1.getBigDecimal("sh_check") + "' ,"
                            + "'" + sql_str(queryDataSet1.getString("hesab_no").trim()) + "' ,"
                            + "'" + sql_str(queryDataSet1.getString("shahrestan").trim()) + "' ,"
                            + "'" + sql_str(queryDataSet1.getString("ostan").trim()) + "' ,"
                            + "'" + sql_str(pub_var.fit_to_100(queryDataSet1.getString("sharh"))) + "' ,"
                            + "'" + queryDataSet1.getBigDecimal("mablagh") + "' ,"
                            + "'" + sql_str(queryDataSet1.getString("vaziat")) + "' ,"
                            + "'" + queryDataSet1.getInt("vaziat_cod") + "' ,"
                            + "'" + sql_str(queryDataSet1.getString("factdate")) + "' ,"
                            + " " + queryDataSet1.getInt("factno") + " "
                            + ")");
                } catch (Exception ree) {
                    JOptionPane.showMessageDialog(null, ree.getMessage());
                }
            }
            //------------------------------
            if (queryDataSet1.getString("tagir").trim().compareToIgnoreCase("-") == 0) {
                try {
                    pub_var.stmt_data.execute("delete from  daryaft  where radif=" + trad + "");
                } catch (Exception ree) {
                    JOptionPane.showMessageDialog(null, "  تغییرات ثبت نشد    " + ree.getMessage());
                }
            }
            // next() returns false once the last row has been handled, which ends the loop.
            sw = queryDataSet1.next();
        }
    }

    private void go_check_no() {
        // Finds a cheque by its number. Without a filter it reloads only the cheques numbered
        // within 2 of the input, e.g. 1005 loads 1003 to 1007; with a filter it searches the rows
        // already loaded.
        pub_var.temp_str = "";
        JDialog jd = new get_string(null, "شماره چک", true);
        jd.setSize(300, 100);
        int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 300) / 2;
        int y = (Toolkit.getDefaultToolkit().getScreenSize().height - 100) / 2;
        jd.setLocation(x, y);
        jd.setVisible(true);
        tableScrollPane1.repaint();
        //-------------------------------------------
        if (pub_var.temp_str.length() != 0) {
            // The number is parsed as a BigDecimal, so input that is not a number throws before
            // any query runs.
            java.math.BigDecimal trad = new BigDecimal(pub_var.temp_str.trim());
            BigDecimal tmp_rad_az = trad.add(new BigDecimal(2).negate());
            BigDecimal tmp_rad_ta = trad.add(new BigDecimal(2));
            if (!f2_zade) {
                //------------------------------
                queryDataSet1.close();
                pub_var.query(queryDataSet1,
                        "select  sanad_san ,sanad_nazd ,sanad_bank ,sanad_kha ,sanad_bar,sanad_mar,"
                        + "        bank_code ,bank_name,"
                        + "        barg_code ,barg_name,"
                        + "        nazd_code ,nazd_name,"
                        + "        kharj_code ,kharj_name,"
                        + "        sandogh_code ,sandogh_name,"
                        + "        daryaft_code ,daryaft_name,"
                        + "        shahrestan ,ostan,"
                        + "        hesab_no ,sh_check ,"
                        + "        sader_code ,name_bank,"
                        + "        sharh,            sader_name,"
                        + "        vaziat_cod,        vaziat,           mablagh,          sarresid,sodor,"
                        + "        radif,        tike ,tagir,chap, factno ,factdate "
                        + "from daryaft where sh_check>="
                        + tmp_rad_az + " AND sh_check<=" + tmp_rad_ta + "");
                try {
                    queryDataSet1.open();
                    queryDataSet1.setRowId("radif", true);
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, "موردی جهت نمایش موجود نمیباشد");
                }
                // Fills the totals for the narrow window and clears its flags before searching.
                set_tah_jam(0);
                //---------------------------
                queryDataSet1.first();
                java.math.BigDecimal tmp = new BigDecimal(pub_var.temp_str.trim());
                // Compares the first row, then walks forward until the numbers are equal by
                // compareTo, which ignores scale so 1005 and 1005.0 match; getRow() of the hit
                // becomes rec_no.
                if (queryDataSet1.getBigDecimal("sh_check").compareTo(tmp) != 0) {
                    boolean yaft = false;
                    while (queryDataSet1.next()) {
                        if (queryDataSet1.getBigDecimal("sh_check").compareTo(tmp) == 0) {
                            rec_no = queryDataSet1.getRow();
                            yaft = true;
                            break;
                        }
                    }
                    // When no row matches, a message is shown and the last row is selected
                    // instead.
                    if (!yaft) {
                        JOptionPane.showMessageDialog(null, "موردی در جستجو یافت نشد");
                        queryDataSet1.last();
                        rec_no = queryDataSet1.row();
                        jdbTable1.changeSelection(rec_no, col_count, false, true);
                    }
                } else {
                    rec_no = queryDataSet1.getRow();
                }
            } else {
                //--------------------------
                queryDataSet1.first();
                // In filtered mode the same search runs over the filtered rows without reloading,
                // so a cheque outside the filter is reported as not found.
                java.math.BigDecimal tmp = new BigDecimal(pub_var.temp_str.trim());
                if (queryDataSet1.getBigDecimal("sh_check").compareTo(tmp) != 0) {
                    boolean yaft = false;
                    while (queryDataSet1.next()) {
                        if (queryDataSet1.getBigDecimal("sh_check").compareTo(tmp) == 0) {
                            rec_no = queryDataSet1.getRow();
                            yaft = true;
                            break;
                        }
                    }
                    if (!yaft) {
                        JOptionPane.showMessageDialog(null, "موردی در جستجو یافت نشد");
                        queryDataSet1.last();
                        rec_no = queryDataSet1.row();
                        jdbTable1.changeSelection(rec_no, col_count, false, true);
                    }
                } else {
                    rec_no = queryDataSet1.getRow();
                }
            }
        }
    }

    private void go_radif_no() {
        // Finds a row by its radif number; a blank answer returns without touching the set.
        pub_var.temp_str = "";
        JDialog jd = new get_string(null, "شماره ردیف", true);
        jd.setSize(300, 100);
        int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 300) / 2;
        int y = (Toolkit.getDefaultToolkit().getScreenSize().height - 100) / 2;
        jd.setLocation(x, y);
        jd.setVisible(true);
        tableScrollPane1.repaint();
        if (pub_var.temp_str.trim().length() == 0) {
            return;
        }
        // Integer.valueOf throws on input that is not an integer.
        int trad = Integer.valueOf(pub_var.temp_str.trim());
        if (!f2_zade) {
            if (pub_var.temp_str.length() != 0) {
                // Stores radif - 7 and radif + 7 in the fields filter 7 also reads, e.g. 50 gives
                // 43 and 57; the reload below still loads every row with radif of 1 or more.
                tmp_rad_az = trad - 7;
                tmp_rad_ta = trad + 7;
                //---------------------------
                queryDataSet1.cancel();
                queryDataSet1.close();
                pub_var.query(queryDataSet1,
                        "select  sanad_san ,sanad_nazd ,sanad_bank ,sanad_kha ,sanad_bar,sanad_mar,"
                        + "        bank_code ,bank_name,"
                        + "        barg_code ,barg_name,"
                        + "        nazd_code ,nazd_name,"
                        + "        kharj_code ,kharj_name,"
                        + "        sandogh_code ,sandogh_name,"
                        + "        daryaft_code ,daryaft_name,"
                        + "        shahrestan ,ostan,"
                        + "        hesab_no ,sh_check ,"
                        + "        sader_code ,name_bank,"
                        + "        sharh,            sader_name,"
                        + "        vaziat_cod,        vaziat,           mablagh,          sarresid,sodor,"
                        + "        radif,        tike ,tagir,chap, factno ,factdate "
                        + "from daryaft  where radif>=1");
                try {
                    queryDataSet1.open();
                    queryDataSet1.setRowId("radif", true);
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, "موردی جهت نمایش موجود نمیباشد");
                }
                // After the reload the flags are cleared and the totals refilled, then the search
                // walks from the first row just as go_check_no does.
                set_tah_jam(0);
                //---------------------------
                queryDataSet1.first();
                if (queryDataSet1.getInt("radif") != trad) {
                    boolean yaft = false;
                    while (queryDataSet1.next()) {
                        if (queryDataSet1.getInt("radif") == trad) {
                            rec_no = queryDataSet1.getRow();
                            yaft = true;
                            break;
                        }
                    }
                    if (!yaft) {
                        JOptionPane.showMessageDialog(null, "موردی در جستجو یافت نشد");
                        queryDataSet1.last();
                        rec_no = queryDataSet1.row();
                        jdbTable1.changeSelection(rec_no, col_count, false, true);
                    }
                } else {
                    rec_no = queryDataSet1.getRow();
                }
            }
        } else {
            //--------------------------
            queryDataSet1.first();
            if (queryDataSet1.getInt("radif") != trad) {
                boolean yaft = false;
                while (queryDataSet1.next()) {
                    if (queryDataSet1.getInt("radif") == trad) {
                        rec_no = queryDataSet1.getRow();
                        yaft = true;
                        break;
                    }
                }
                if (!yaft) {
                    JOptionPane.showMessageDialog(null, "موردی در جستجو یافت نشد");
                    queryDataSet1.last();
                    rec_no = queryDataSet1.row();
                    jdbTable1.changeSelection(rec_no, col_count, false, true);
                }
            } else {
                rec_no = queryDataSet1.getRow();
            }
        }


    }
// </editor-fold>

    //========================================================
    //=====================CLASS==============================
    //========================================================
    // <editor-fold defaultstate="collapsed" desc="قسمت RunDerClass">
    public class PersianRender implements TableCellRenderer {

        /**
         * Renders text columns right to left with a fixed font; the single label given to the
         * constructor is reused for every cell of its column.
         */
        JLabel n_lable;

        public PersianRender(JLabel in_lable) {
            n_lable = in_lable;
            n_lable.setOpaque(true);
            n_lable.setFont(pub_var.times_plain18);
            n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            n_lable.setHorizontalAlignment(JLabel.RIGHT);
        }

        /**
         * Sets the label's text, then colours it from the selection state, and returns the same
         * label each time, so the table paints from it before the next cell overwrites it.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, final int row, int column) {
//-----------------------------------------------------------------------
            if (val != null && val.toString() != null) {
                // A leading space keeps the text off the right cell border; a null value is shown
                // as blank padding.
                n_lable.setText(" " + (val.toString()));
            } else {
                n_lable.setText("          ");
            }
            // A selected row is black on abi_brith and the focused cell black on orange, and both
            // record their position in the outer rowno and colno; unselected cells are white on
            // abi.
            if (isSelected) {
                n_lable.setForeground(Color.black);
                n_lable.setBackground(abi_brith);
                rowno = row;
                if (hasFocus) {
                    colno = column;
                    n_lable.setForeground(Color.black);
                    n_lable.setBackground(Color.orange);
                }
            } else {
                n_lable.setForeground(Color.white);
                n_lable.setBackground(abi);
            }
//-----------------------------------------------------------------------
            return n_lable;
        }
    }

    /**
     * Centred renderer for short values such as the tick, update and print flags, the status text
     * and the invoice number, using pub_var.farsi21.
     */
    public class english_render implements TableCellRenderer {

        JLabel e_lable;

        public english_render(JLabel en_lable) {
            e_lable = en_lable;
            e_lable.setOpaque(true);
            e_lable.setFont(pub_var.farsi21);
            e_lable.setHorizontalAlignment(JLabel.CENTER);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, final int row, int column) {
//-----------------------------------------------------------------------
            if (val != null && val.toString() != null) {
                e_lable.setText(val.toString());
            } else {
                e_lable.setText(" ");
            }

            if (isSelected) {
                e_lable.setForeground(Color.black);
                e_lable.setBackground(abi_brith);
                rowno = row;
                if (hasFocus) {
                    colno = column;
                    e_lable.setForeground(Color.black);
                    e_lable.setBackground(Color.orange);
                }
            } else {
                e_lable.setForeground(Color.white);
                e_lable.setBackground(abi);
            }
//-----------------------------------------------------------------------
            return e_lable;
        }
    }

    /**
     * Right-aligned renderer for the amount column that re-parses the cell text as a double and
     * formats it with nf.
     */
    public class MablaghRender implements TableCellRenderer {

        JLabel d_lable;

        public MablaghRender(JLabel in_lable) {
            d_lable = in_lable;
            d_lable.setOpaque(true);
            d_lable.setFont(pub_var.adad25);
            d_lable.setHorizontalAlignment(JLabel.RIGHT);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, final int row, int column) {
//-----------------------------------------------------------------------

            if (val != null && val.toString() != null) {
                d_lable.setText(val.toString());
            } else {
                d_lable.setText("          ");
            }
//-----------------------------------------------------------------------
            if (d_lable.getText().trim().length() != 0) {
                // Example: the value 1500000 is shown as 1,500,000 followed by a space in an
                // English default locale; the separator follows the default locale.
                d_lable.setText("" + nf.format(Double.valueOf(d_lable.getText())) + " ");
            }
//-----------------------------------------------------------------------
            if (isSelected) {
                d_lable.setForeground(Color.black);
                d_lable.setBackground(abi_brith);
                rowno = row;
                if (hasFocus) {
                    colno = column;
                    d_lable.setForeground(Color.black);
                    d_lable.setBackground(Color.orange);
                }
            } else {
                d_lable.setForeground(Color.white);
                d_lable.setBackground(abi);
            }
//-----------------------------------------------------------------------
            return d_lable;
        }
    }

    /**
     * Centred renderer for codes, numbers and dates; the text is passed through
     * pub_var.remove_ashar before display.
     */
    public class AdadRender implements TableCellRenderer {

        JLabel a_lable;

        public AdadRender(JLabel in_lable) {
            a_lable = in_lable;
            a_lable.setOpaque(true);
            a_lable.setFont(pub_var.adad23);// باید فونت اعداد تنظیم شود
            a_lable.setHorizontalAlignment(JLabel.CENTER);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, final int row, int column) {
//-----------------------------------------------------------------------
            if (val != null && val.toString() != null) {
                // Null values become blank padding instead of going through remove_ashar.
                a_lable.setText(pub_var.remove_ashar(val.toString()));
            } else {
                a_lable.setText("          ");
            }
//-----------------------------------------------------------------------
            if (isSelected) {
                a_lable.setForeground(Color.black);
                a_lable.setBackground(abi_brith);
                rowno = row;
                if (hasFocus) {
                    colno = column;
                    a_lable.setForeground(Color.black);
                    a_lable.setBackground(Color.orange);
                }
            } else {
                a_lable.setForeground(Color.white);
                a_lable.setBackground(abi);
            }
//-----------------------------------------------------------------------
            return a_lable;
        }
    }

// </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="قسمت گزارشات">
    void get_f2() {
        // Builds and shows the twelve-item filter menu. Each item asks for its value through a
        // modal input dialog that writes a pub_var field, copies it into a tmp_ field, sets
        // item_no and calls fil_ter; an empty answer sets item_no to 0 and only selects the first
        // row.
        JPopupMenu pp = new JPopupMenu();
        JMenuItem pp1 = new JMenuItem("صادر کننده");
        JMenuItem pp2 = new JMenuItem("تاریخ صدور");
        JMenuItem pp3 = new JMenuItem("تاریخ سررسید");
        JMenuItem pp4 = new JMenuItem("►  وضعیت");
        JMenuItem pp5 = new JMenuItem("شهرستان");
        JMenuItem pp6 = new JMenuItem("شماره حساب");
        JMenuItem pp7 = new JMenuItem("ردیف تا ردیف");
        JMenuItem pp8 = new JMenuItem("نزد بانک خاص");
        JMenuItem pp9 = new JMenuItem("تیک خورده ها (توسط F10) ");
        JMenuItem pp10 = new JMenuItem("گیرنده(خرج شده به)");
        JMenuItem pp11 = new JMenuItem("چاپ نشده (فرم بانک)");
        JMenuItem pp12 = new JMenuItem("مبلغ چک");
        //-----------------------------------
        pp1.setFont(pub_var.times_plain20);
        pp2.setFont(pub_var.times_plain20);
        pp3.setFont(pub_var.times_plain20);
        pp4.setFont(pub_var.times_plain20);
        pp5.setFont(pub_var.times_plain20);
        pp6.setFont(pub_var.times_plain20);
        pp7.setFont(pub_var.times_plain20);
        pp8.setFont(pub_var.times_plain20);
        pp9.setFont(pub_var.times_plain20);
        pp10.setFont(pub_var.times_plain20);
        pp11.setFont(pub_var.times_plain20);
        pp12.setFont(pub_var.times_plain20);
        //-----------------------------------
        pp1.setBackground(pub_var.tosi);
        pp2.setBackground(pub_var.tosi);
        pp3.setBackground(pub_var.tosi);
        pp4.setBackground(pub_var.tosi);
        pp5.setBackground(pub_var.tosi);
        pp6.setBackground(pub_var.tosi);
        pp7.setBackground(pub_var.tosi);
        pp8.setBackground(pub_var.tosi);
        pp9.setBackground(pub_var.tosi);
        pp10.setBackground(pub_var.tosi);
        pp11.setBackground(pub_var.tosi);
        pp12.setBackground(pub_var.tosi);
        //---------------------------------
        pp1.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        pp2.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        pp3.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        pp4.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        pp5.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        pp6.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        pp7.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        pp8.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        pp9.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        pp10.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        pp11.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        pp12.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        //-----------------------------------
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
        pp.add(pp8);
        pp.addSeparator();
        pp.add(pp9);
        pp.addSeparator();
        pp.add(pp10);
        pp.addSeparator();
        pp.add(pp11);
        pp.addSeparator();
        pp.add(pp12);
        //----------------------------
        pp.requestFocus(true);
        // show() does not wait for a choice, so attaching the listeners right after still works
        // when an item is clicked.
        pp.show(jPanel1, 20, 55);

        pp1.addActionListener(new ActionListener() {
            /**
             * Invoked when an action occurs.
             */
            public void actionPerformed(ActionEvent e) {
                // temp_str is blanked first so a cancelled dialog reads as empty rather than
                // returning an older value.
                pub_var.temp_str = "";
                int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 400) / 2;
                JDialog jd = new get_code(null, "کد صادرکننده ", true);
                jd.setSize(400, 100);
                jd.setLocation(x, 300);
                jd.setVisible(true);
                sader_code = pub_var.temp_str;
                if (sader_code.trim().length() != 0) {
                    item_no = 1;
                    fil_ter();
                } else {
                    item_no = 0;
                    jdbTable1.changeSelection(0, col_count, false, true);
                }
            }
        });

        pp2.addActionListener(new ActionListener() {
            /**
             * Invoked when an action occurs.
             */
            public void actionPerformed(ActionEvent e) {
                int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 400) / 2;
                // Issue-date range; the filter runs only when both bounds are non-blank.
                JDialog jd = new get_2_date(null, "تاریخ صدور", true, " ");
                jd.setSize(400, 100);
                jd.setLocation(x, 300);
                jd.setVisible(true);
                tmp_rcvd = pub_var.rcvd;
                tmp_wrtd = pub_var.wrtd;
                if (tmp_rcvd.trim().length() != 0 && tmp_wrtd.trim().length() != 0) {
                    item_no = 2;
                    fil_ter();
                } else {
                    item_no = 0;
                    jdbTable1.changeSelection(0, col_count, false, true);
                }
            }
        });

        pp3.addActionListener(new ActionListener() {
            /**
             * Invoked when an action occurs.
             */
            public void actionPerformed(ActionEvent e) {
                int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 400) / 2;
                // Due-date range, collected the same way but applied by fil_ter to sarresid.
                JDialog jd = new get_2_date(null, "تاریخ سررسید", true, " ");
                jd.setSize(400, 100);
                jd.setLocation(x, 300);
                jd.setVisible(true);
                tmp_rcvd = pub_var.rcvd;
                tmp_wrtd = pub_var.wrtd;
                if (tmp_rcvd.trim().length() != 0 && tmp_wrtd.trim().length() != 0) {
                    item_no = 3;
                    fil_ter();
                } else {
                    item_no = 0;
                    jdbTable1.changeSelection(0, col_count, false, true);
                }
            }
        });

        pp4.addActionListener(new ActionListener() {
            /**
             * Invoked when an action occurs.
             */
            public void actionPerformed(ActionEvent e) {
                // Opens a submenu of nine statuses; item n sets tmp_vaziat_cod to n, and fil_ter
                // gives codes 8 and 9 their own rules.
                JPopupMenu vaz = new JPopupMenu();
                JMenuItem vaz1 = new JMenuItem("ثبت/سندنخورده");
                JMenuItem vaz2 = new JMenuItem("در صندوق ");
                JMenuItem vaz3 = new JMenuItem("نزد بانک");
                JMenuItem vaz4 = new JMenuItem("وصول شد");
                JMenuItem vaz5 = new JMenuItem("برگشتی");
                JMenuItem vaz6 = new JMenuItem("مرجوع چک");
                JMenuItem vaz7 = new JMenuItem("خرج شده");
                JMenuItem vaz8 = new JMenuItem("مرجوع وصول شد");
                JMenuItem vaz9 = new JMenuItem("منتقل شد");
                // -----------------------------------
                vaz1.setFont(pub_var.times_plain20);
                vaz2.setFont(pub_var.times_plain20);
                vaz3.setFont(pub_var.times_plain20);
                vaz4.setFont(pub_var.times_plain20);
                vaz5.setFont(pub_var.times_plain20);
                vaz6.setFont(pub_var.times_plain20);
                vaz7.setFont(pub_var.times_plain20);
                vaz8.setFont(pub_var.times_plain20);
                vaz9.setFont(pub_var.times_plain20);
                vaz1.setBackground(pub_var.tosi);
                vaz2.setBackground(pub_var.tosi);
                vaz3.setBackground(pub_var.tosi);
                vaz4.setBackground(pub_var.tosi);
                vaz5.setBackground(pub_var.tosi);
                vaz6.setBackground(pub_var.tosi);
                vaz7.setBackground(pub_var.tosi);
                vaz8.setBackground(pub_var.tosi);
                vaz9.setBackground(pub_var.tosi);
//---------------------------------
                vaz1.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                vaz2.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                vaz3.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                vaz4.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                vaz5.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                vaz6.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                vaz7.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                vaz8.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                vaz9.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

//-----------------------------------
                vaz.add(vaz1);
                vaz.add(vaz2);
                vaz.add(vaz3);
                vaz.add(vaz4);
                vaz.add(vaz5);
                vaz.add(vaz6);
                vaz.add(vaz7);
                vaz.add(vaz8);
                vaz.add(vaz9);
//----------------------------
                vaz.requestFocus(true);
                vaz.show(jPanel1, 20, 55);

                vaz1.addActionListener(new ActionListener() {
                    /**
                     * Invoked when an action occurs.
                     */
                    public void actionPerformed(ActionEvent e) {
                        item_no = 4;
                        tmp_vaziat_cod = 1;
                        fil_ter();
                    }
                });

                vaz2.addActionListener(new ActionListener() {
                    /**
                     * Invoked when an action occurs.
                     */
                    public void actionPerformed(ActionEvent e) {
                        item_no = 4;
                        tmp_vaziat_cod = 2;
                        fil_ter();
                    }
                });

                vaz3.addActionListener(new ActionListener() {
                    /**
                     * Invoked when an action occurs.
                     */
                    public void actionPerformed(ActionEvent e) {
                        item_no = 4;
                        tmp_vaziat_cod = 3;
                        fil_ter();
                    }
                });

                vaz4.addActionListener(new ActionListener() {
                    /**
                     * Invoked when an action occurs.
                     */
                    public void actionPerformed(ActionEvent e) {
                        item_no = 4;
                        tmp_vaziat_cod = 4;
                        fil_ter();
                    }
                });

                vaz5.addActionListener(new ActionListener() {
                    /**
                     * Invoked when an action occurs.
                     */
                    public void actionPerformed(ActionEvent e) {
                        item_no = 4;
                        tmp_vaziat_cod = 5;
                        fil_ter();
                    }
                });

                vaz6.addActionListener(new ActionListener() {
                    /**
                     * Invoked when an action occurs.
                     */
                    public void actionPerformed(ActionEvent e) {
                        item_no = 4;
                        tmp_vaziat_cod = 6;
                        fil_ter();
                    }
                });
                vaz7.addActionListener(new ActionListener() {
                    /**
                     * Invoked when an action occurs.
                     */
                    public void actionPerformed(ActionEvent e) {
                        item_no = 4;
                        tmp_vaziat_cod = 7;
                        fil_ter();
                    }
                });
                vaz8.addActionListener(new ActionListener() {
                    /**
                     * Invoked when an action occurs.
                     */
                    public void actionPerformed(ActionEvent e) {
                        item_no = 4;
                        tmp_vaziat_cod = 8;
                        fil_ter();
                    }
                });
                vaz9.addActionListener(new ActionListener() {
                    /**
                     * Invoked when an action occurs.
                     */
                    public void actionPerformed(ActionEvent e) {
                        item_no = 4;
                        tmp_vaziat_cod = 9;
                        fil_ter();
                    }
                });

            }
        });
        pp5.addActionListener(new ActionListener() {
            /**
             * Invoked when an action occurs.
             */
            public void actionPerformed(ActionEvent e) {
                // Filter 5 keeps cheques whose trimmed city text equals the input.
                pub_var.temp_str = "";
//-----------------------------------------------------
                JDialog jd = new get_string(null, "نام شهرستان", true);
                jd.setSize(300, 100);
                int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 300) / 2;
                int y = (Toolkit.getDefaultToolkit().getScreenSize().height - 100) / 2;
                jd.setLocation(x, y);
                jd.setVisible(true);
                tmp_shahrestan = pub_var.temp_str;
                if (tmp_shahrestan.trim().length() != 0) {
                    item_no = 5;
                    fil_ter();
                } else {
                    item_no = 0;
                    jdbTable1.changeSelection(0, col_count, false, true);
                }
            }
        });

        pp6.addActionListener(new ActionListener() {
            /**
             * Invoked when an action occurs.
             */
            public void actionPerformed(ActionEvent e) {
                // Filter 6 keeps cheques whose trimmed account number equals the input.
                pub_var.temp_str = "";
//-----------------------------------------------------
                JDialog jd = new get_string(null, "شماره حساب", true);
                jd.setSize(300, 100);
                int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 300) / 2;
                int y = (Toolkit.getDefaultToolkit().getScreenSize().height - 100) / 2;
                jd.setLocation(x, y);
                jd.setVisible(true);
                tmp_sh_hesab = pub_var.temp_str;
                if (tmp_sh_hesab.trim().length() != 0) {
                    item_no = 6;
                    fil_ter();
                } else {
                    item_no = 0;
                    jdbTable1.changeSelection(0, col_count, false, true);
                }
            }
        });

        pp7.addActionListener(new ActionListener() {
            /**
             * Invoked when an action occurs.
             */
            public void actionPerformed(ActionEvent e) {
                // radif_ta_radif leaves the range in pub_var.radif1 and radif2; a 0 in either is
                // taken as cancel, so a range starting at 0 cannot be asked for.
                JDialog jd = new radif_ta_radif(null, "", true);
                jd.setSize(300, 100);
                int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 300) / 2;
                int y = (Toolkit.getDefaultToolkit().getScreenSize().height - 100) / 2;
                jd.setLocation(x, y);
                jd.setVisible(true);
                //-----------------------------------------------------
                tmp_rad_az = pub_var.radif1;
                tmp_rad_ta = pub_var.radif2;
                if (tmp_rad_az != 0 && tmp_rad_ta != 0) {
                    item_no = 7;
                    fil_ter();
                } else {
                    item_no = 0;
                    jdbTable1.changeSelection(0, col_count, false, true);
                }
            }
        });

        pp8.addActionListener(new ActionListener() {
            /**
             * Invoked when an action occurs.
             */
            public void actionPerformed(ActionEvent e) {
                // Filter 8 keeps cheques whose nazd_code equals the typed code.
                pub_var.temp_str = "";
                int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 400) / 2;
                JDialog jd = new get_code(null, "کد نزدبانک", true);
                jd.setSize(400, 100);
                jd.setLocation(x, 300);
                jd.setVisible(true);
                tmp_nazd_code = pub_var.temp_str;
                if (tmp_nazd_code.trim().length() != 0) {
                    item_no = 8;
                    fil_ter();
                } else {
                    item_no = 0;
                    jdbTable1.changeSelection(0, col_count, false, true);
                }
            }
        });

        pp9.addActionListener(new ActionListener() {
            /**
             * Invoked when an action occurs.
             */
            public void actionPerformed(ActionEvent e) {
                // Filter 9 keeps only the rows whose tike equals the F10 tick marker.
                ttik = pub_var.tick;
                item_no = 9;
                fil_ter();
            }
        });

        pp10.addActionListener(new ActionListener() {
            /**
             * Invoked when an action occurs.
             */
            public void actionPerformed(ActionEvent e) {
                // Filter 10 keeps cheques whose kharj_code equals the typed code.
                pub_var.temp_str = "";
                int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 400) / 2;
                JDialog jd = new get_code(null, "کد گیرنده چک", true);
                jd.setSize(400, 100);
                jd.setLocation(x, 300);
                jd.setVisible(true);
                tmp_kharj_code = pub_var.temp_str;
                if (tmp_kharj_code.trim().length() != 0) {
                    item_no = 10;
                    fil_ter();
                } else {
                    item_no = 0;
                    jdbTable1.changeSelection(0, col_count, false, true);
                }
            }
        });
        pp11.addActionListener(new ActionListener() {
            /**
             * Invoked when an action occurs.
             */
            public void actionPerformed(ActionEvent e) {
                // Filter 11 keeps rows with an empty print mark, sorts them by due date and resets
                // the column layout to indexes 0 to 34 before selecting the first row.
                ttik = " ";
                item_no = 11;
                fil_ter();
                sort_table(2);
                jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4, 5,
                    6, 7, 8, 9, 10, 11,
                    12, 13, 14, 15, 16, 17, 18,
                    19, 20, 21, 22, 23, 24, 25,
                    26, 27, 28, 29, 30, 31, 32,
                    33, 34
                },
                        new TableColumn[]{col_sanad_san, col_sanad_nazd, col_sanad_bank, col_sanad_kha, col_sanad_bar, col_sanad_mar, col_bank_code, col_bank_name,
                    col_barg_code, col_barg_name, col_nazd_code, col_nazd_name, col_kharj_code, col_kharj_name,
                    col_sandogh_code, col_sandogh_name, col_daryaft_code, col_daryaft_name, col_shahrestan, col_ostan,
                    col_hesab_no, col_sh_check, col_sader_code, col_name_bank, col_sharh, col_sader_name, col_vaziat_cod,
                    col_vaziat, col_mablagh, col_sarresid, col_sodor, col_radif, col_tike,
                    col_tagir, col_chap}));
                jdbTable1.changeSelection(0, col_count, false, true);
            }
        });
        pp12.addActionListener(new ActionListener() {
            /**
             * Invoked when an action occurs.
             */
            public void actionPerformed(ActionEvent e) {
                // Filter 12 keeps cheques with exactly the typed amount; the text is trimmed and
                // must parse as a number in fil_ter.
                tmp_mablagh = "";
                pub_var.temp_str = "";
                JDialog jd = new get_string(null, "مبلغ چک  : ", true);
                jd.setSize(300, 100);
                jd.setLocation((pub_var.Scr_Size.width - 300) / 2, (pub_var.Scr_Size.height - 100) / 2);
                jd.setVisible(true);
                tmp_mablagh = pub_var.temp_str.trim();
                if (tmp_mablagh.length() != 0) {
                    item_no = 12;
                    fil_ter();
                } else {
                    item_no = 0;
                    jdbTable1.changeSelection(0, col_count, false, true);
                }
            }
        });

    }

    private synchronized void fil_ter() {
        // Applies the criterion in item_no. Without an active filter most cases close the set and
        // query daryaft with a matching WHERE clause; once f2_zade is true the same cases delete
        // non-matching rows from the loaded set, so successive filters combine. Cases 9 and 11
        // always trim in memory, and status code 8 always queries afresh.
        boolean sw = true;
        // The total is blanked at once because the rows are about to change; set_tah_jam refills
        // it at the end.
        tot_mab.setText(" ");
        switch (item_no) {
            case 1://کد صادر کننده
                int ta = 0;
                // The prefix length comes from two digit groups of the code: a non-zero group at
                // 11 gives 14, a zero one gives 10, and a zero group at 6 overrides both with 5.
                // Example: group 11 zero and group 6 non-zero compares the first 10 characters.
                if (Integer.valueOf(pub_var.substr(sader_code, 11, 4).trim()) != 0) {
                    ta = 14;
                }
                if (Integer.valueOf(pub_var.substr(sader_code, 11, 4).trim()) == 0) {
                    ta = 10;
                }
                if (Integer.valueOf(pub_var.substr(sader_code, 6, 4).trim()) == 0) {
                    ta = 5;
                }
                // In memory, rows whose code prefix differs are deleted; the loop has no next()
                // after deleteRow and stops when the set becomes empty or next() returns false.
                if (f2_zade) {
                    if (queryDataSet1.rowCount() >= 1) {
                        sw = true;
                        queryDataSet1.first();
                        while (sw == true) {
                            if (pub_var.substr(queryDataSet1.getString("sader_code"), 1, ta).compareToIgnoreCase(pub_var.substr(sader_code, 1, ta)) != 0) {
                                queryDataSet1.deleteRow();
                                if (queryDataSet1.rowCount() == 0) {
                                    sw = false;
                                }
                            } else {
                                sw = queryDataSet1.next();
                            }
                        }
                    }

                } else {
                    queryDataSet1.close();
                    pub_var.query(queryDataSet1,
                            "select  sanad_san ,sanad_nazd ,sanad_bank ,sanad_kha ,sanad_bar,sanad_mar,"
                            + "        bank_code ,bank_name,"
                            + "        barg_code ,barg_name,"
                            + "        nazd_code ,nazd_name,"
                            + "        kharj_code ,kharj_name,"
                            + "        sandogh_code ,sandogh_name,"
                            + "        daryaft_code ,daryaft_name,"
                            + "        shahrestan ,ostan,"
                            + "        hesab_no ,sh_check ,"
                            + "        sader_code ,name_bank,"
                            + "        sharh,            sader_name,"
                            + "        vaziat_cod,        vaziat,           mablagh,          sarresid,sodor,"
                            + "        radif,        tike ,tagir,chap, factno ,factdate "
                            + "from daryaft where substring(sader_code from 1 for " + ta + ")='" + sql_str(pub_var.substr(sader_code, 1, ta)) + "'");
                    // A failure to open is reported as "nothing to show", but f2_zade is set in
                    // either case.
                    try {
                        queryDataSet1.open();
                        queryDataSet1.setRowId("radif", true);
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(null, "موردی جهت نمایش موجود نمیباشد");
                    }
                    f2_zade = true;
                }
                break;
            case 2://تاریخ صدور
                if (f2_zade) {
                    if (queryDataSet1.rowCount() >= 1) {
                        sw = true;
                        queryDataSet1.first();
                        while (sw == true) {
                            // Bounds are compared as trimmed strings, so the range follows date
                            // order only for dates written with the same fixed width, such as
                            // 1400/01/05 lying between 1400/01/01 and 1400/01/31.
                            if (queryDataSet1.getString("sodor").trim().compareToIgnoreCase(tmp_rcvd.trim()) < 0 || queryDataSet1.getString("sodor").trim().compareToIgnoreCase(tmp_wrtd.trim()) > 0) {
                                queryDataSet1.deleteRow();
                                if (queryDataSet1.rowCount() == 0) {
                                    sw = false;
                                }
                            } else {
                                sw = queryDataSet1.next();
                            }
                        }
                    }

                } else {
                    queryDataSet1.close();
                    // The SQL applies the same inclusive bounds to the trimmed column.
                    pub_var.query(queryDataSet1,
                            "select  sanad_san ,sanad_nazd ,sanad_bank ,sanad_kha ,sanad_bar,sanad_mar,"
                            + "        bank_code ,bank_name,"
                            + "        barg_code ,barg_name,"
                            + "        nazd_code ,nazd_name,"
                            + "        kharj_code ,kharj_name,"
                            + "        sandogh_code ,sandogh_name,"
                            + "        daryaft_code ,daryaft_name,"
                            + "        shahrestan ,ostan,"
                            + "        hesab_no ,sh_check ,"
                            + "        sader_code ,name_bank,"
                            + "        sharh,            sader_name,"
                            + "        vaziat_cod,        vaziat,           mablagh,          sarresid,sodor,"
                            + "        radif,        tike ,tagir,chap, factno ,factdate "
                            + "from daryaft where trim(sodor)>='" + sql_str(tmp_rcvd.trim()) + "' AND trim(sodor)<='" + sql_str(tmp_wrtd.trim()) + "'");
                    try {
                        queryDataSet1.open();
                        queryDataSet1.setRowId("radif", true);
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(null, "موردی جهت نمایش موجود نمیباشد");
                    }
                    f2_zade = true;
                }
                break;
            case 3://تاریخ سررسید
                if (f2_zade) {
                    if (queryDataSet1.rowCount() >= 1) {
                        sw = true;
                        queryDataSet1.first();
                        while (sw == true) {
                            if (queryDataSet1.getString("sarresid").trim().compareToIgnoreCase(tmp_rcvd.trim()) < 0 || queryDataSet1.getString("sarresid").trim().compareToIgnoreCase(tmp_wrtd.trim()) > 0) {
                                queryDataSet1.deleteRow();
                                if (queryDataSet1.rowCount() == 0) {
                                    sw = false;
                                }
                            } else {
                                sw = queryDataSet1.next();
                            }
                        }
                    }

                } else {
                    queryDataSet1.close();
                    pub_var.query(queryDataSet1,
                            "select  sanad_san ,sanad_nazd ,sanad_bank ,sanad_kha ,sanad_bar,sanad_mar,"
                            + "        bank_code ,bank_name,"
                            + "        barg_code ,barg_name,"
                            + "        nazd_code ,nazd_name,"
                            + "        kharj_code ,kharj_name,"
                            + "        sandogh_code ,sandogh_name,"
                            + "        daryaft_code ,daryaft_name,"
                            + "        shahrestan ,ostan,"
                            + "        hesab_no ,sh_check ,"
                            + "        sader_code ,name_bank,"
                            + "        sharh,            sader_name,"
                            + "        vaziat_cod,        vaziat,           mablagh,          sarresid,sodor,"
                            + "        radif,        tike ,tagir,chap, factno ,factdate "
                            + "from daryaft where trim(sarresid)>='" + sql_str(tmp_rcvd.trim()) + "' AND trim(sarresid)<='" + sql_str(tmp_wrtd.trim()) + "'");
                    try {
                        queryDataSet1.open();
                        queryDataSet1.setRowId("radif", true);
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(null, "موردی جهت نمایش موجود نمیباشد");
                    }
                    f2_zade = true;
                }
                break;
            case 4://وضعیت ها
                // Status code 8 loads cheques with code 4 whose sanad_mar is non-zero and lower
                // than sanad_bank, ignoring any filter already in effect.
                if (tmp_vaziat_cod == 8) {
                    queryDataSet1.close();
                    pub_var.query(queryDataSet1, "select  sanad_san ,sanad_nazd ,sanad_bank ,sanad_kha ,sanad_bar,sanad_mar,"
                            + "        bank_code ,bank_name,"
                            + "        barg_code ,barg_name,"
                            + "        nazd_code ,nazd_name,"
                            + "        kharj_code ,kharj_name,"
                            + "        sandogh_code ,sandogh_name,"
                            + "        daryaft_code ,daryaft_name,"
                            + "        shahrestan ,ostan,"
                            + "        hesab_no ,sh_check ,"
                            + "        sader_code ,name_bank,"
                            + "        sharh,            sader_name,"
                            + "        vaziat_cod,        vaziat,           mablagh,          sarresid,sodor,"
                            + "        radif,        tike ,tagir,chap, factno ,factdate "
                            + "from daryaft where vaziat_cod = 4  AND (sanad_mar<>0  AND (sanad_mar<sanad_bank) )");
                    try {
                        queryDataSet1.open();
                        queryDataSet1.setRowId("radif", true);
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(null, "موردی جهت نمایش موجود نمیباشد");
                    }
                    f2_zade = true;
                } else if (tmp_vaziat_cod == 9) {
                    if (f2_zade) {
                        if (queryDataSet1.rowCount() >= 1) {
                            sw = true;
                            queryDataSet1.first();
                            while (sw == true) {
                                if (queryDataSet1.getInt("vaziat_cod") != 8) {
                                    queryDataSet1.deleteRow();
                                    if (queryDataSet1.rowCount() == 0) {
                                        sw = false;
                                    }
                                } else {
                                    sw = queryDataSet1.next();
                                }
                            }
                        }

                    } else {
                        queryDataSet1.close();
                        pub_var.query(queryDataSet1, "select  sanad_san ,sanad_nazd ,sanad_bank ,sanad_kha ,sanad_bar,sanad_mar,"
                                + "        bank_code ,bank_name,"
                                + "        barg_code ,barg_name,"
                                + "        nazd_code ,nazd_name,"
                                + "        kharj_code ,kharj_name,"
                                + "        sandogh_code ,sandogh_name,"
                                + "        daryaft_code ,daryaft_name,"
                                + "        shahrestan ,ostan,"
                                + "        hesab_no ,sh_check ,"
                                + "        sader_code ,name_bank,"
                                + "        sharh,            sader_name,"
                                + "        vaziat_cod,        vaziat,           mablagh,          sarresid,sodor,"
                                + "        radif,        tike ,tagir,chap, factno ,factdate "
                                + "from daryaft where vaziat_cod=8");
                        try {
                            queryDataSet1.open();
                            queryDataSet1.setRowId("radif", true);
                        } catch (Exception ex) {
                            JOptionPane.showMessageDialog(null, "موردی جهت نمایش موجود نمیباشد");
                        }
                        f2_zade = true;
                    }

                } else {
                    // Codes 1 to 7 keep the rows whose vaziat_cod equals the chosen code.
                    if (f2_zade) {
                        if (queryDataSet1.rowCount() >= 1) {
                            sw = true;
                            queryDataSet1.first();
                            while (sw == true) {
                                if (queryDataSet1.getInt("vaziat_cod") != tmp_vaziat_cod) {
                                    queryDataSet1.deleteRow();
                                    if (queryDataSet1.rowCount() == 0) {
                                        sw = false;
                                    }
                                } else {
                                    sw = queryDataSet1.next();
                                }
                            }
                        }

                    } else {
                        queryDataSet1.close();
                        pub_var.query(queryDataSet1,
                                "select  sanad_san ,sanad_nazd ,sanad_bank ,sanad_kha ,sanad_bar,sanad_mar,"
                                + "        bank_code ,bank_name,"
                                + "        barg_code ,barg_name,"
                                + "        nazd_code ,nazd_name,"
                                + "        kharj_code ,kharj_name,"
                                + "        sandogh_code ,sandogh_name,"
                                + "        daryaft_code ,daryaft_name,"
                                + "        shahrestan ,ostan,"
                                + "        hesab_no ,sh_check ,"
                                + "        sader_code ,name_bank,"
                                + "        sharh,            sader_name,"
                                + "        vaziat_cod,        vaziat,           mablagh,          sarresid,sodor,"
                                + "        radif,        tike ,tagir,chap, factno ,factdate "
                                + "from daryaft where vaziat_cod=" + tmp_vaziat_cod);
                        try {
                            queryDataSet1.open();
                            queryDataSet1.setRowId("radif", true);
                        } catch (Exception ex) {
                            JOptionPane.showMessageDialog(null, "موردی جهت نمایش موجود نمیباشد");
                        }
                        f2_zade = true;
                    }
                }
                break;
            case 5://شهرستان
                if (f2_zade) {
                    if (queryDataSet1.rowCount() >= 1) {
                        sw = true;
                        queryDataSet1.first();
                        while (sw == true) {
                            // City comparison ignores case and surrounding spaces in memory; the
                            // SQL side compares the trimmed column exactly.
                            if (queryDataSet1.getString("shahrestan").trim().compareToIgnoreCase(tmp_shahrestan.trim()) != 0) {
                                queryDataSet1.deleteRow();
                                if (queryDataSet1.rowCount() == 0) {
                                    sw = false;
                                }
                            } else {
                                sw = queryDataSet1.next();
                            }
                        }
                    }
                } else {
                    queryDataSet1.close();
                    pub_var.query(queryDataSet1,
                            "select  sanad_san ,sanad_nazd ,sanad_bank ,sanad_kha ,sanad_bar,sanad_mar,"
                            + "        bank_code ,bank_name,"
                            + "        barg_code ,barg_name,"
                            + "        nazd_code ,nazd_name,"
                            + "        kharj_code ,kharj_name,"
                            + "        sandogh_code ,sandogh_name,"
                            + "        daryaft_code ,daryaft_name,"
                            + "        shahrestan ,ostan,"
                            + "        hesab_no ,sh_check ,"
                            + "        sader_code ,name_bank,"
                            + "        sharh,            sader_name,"
                            + "        vaziat_cod,        vaziat,           mablagh,          sarresid,sodor,"
                            + "        radif,        tike ,tagir,chap, factno ,factdate "
                            + "from daryaft where trim(shahrestan)='" + sql_str(tmp_shahrestan.trim()) + "'");
                    try {
                        queryDataSet1.open();
                        queryDataSet1.setRowId("radif", true);
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(null, "موردی جهت نمایش موجود نمیباشد");
                    }
                    f2_zade = true;
                }
                break;
            case 6://شماره حساب
                if (f2_zade) {
                    if (queryDataSet1.rowCount() >= 1) {
                        sw = true;
                        queryDataSet1.first();
                        while (sw == true) {
                            if (queryDataSet1.getString("hesab_no").trim().compareToIgnoreCase(tmp_sh_hesab.trim()) != 0) {
                                queryDataSet1.deleteRow();
                                if (queryDataSet1.rowCount() == 0) {
                                    sw = false;
                                }
                            } else {
                                sw = queryDataSet1.next();
                            }
                        }
                    }
                } else {
                    queryDataSet1.close();
                    pub_var.query(queryDataSet1,
                            "select  sanad_san ,sanad_nazd ,sanad_bank ,sanad_kha ,sanad_bar,sanad_mar,"
                            + "        bank_code ,bank_name,"
                            + "        barg_code ,barg_name,"
                            + "        nazd_code ,nazd_name,"
                            + "        kharj_code ,kharj_name,"
                            + "        sandogh_code ,sandogh_name,"
                            + "        daryaft_code ,daryaft_name,"
                            + "        shahrestan ,ostan,"
                            + "        hesab_no ,sh_check ,"
                            + "        sader_code ,name_bank,"
                            + "        sharh,            sader_name,"
                            + "        vaziat_cod,        vaziat,           mablagh,          sarresid,sodor,"
                            + "        radif,        tike ,tagir,chap, factno ,factdate "
                            + "from daryaft where trim(hesab_no)='" + sql_str(tmp_sh_hesab.trim()) + "'");
                    try {
                        queryDataSet1.open();
                        queryDataSet1.setRowId("radif", true);
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(null, "موردی جهت نمایش موجود نمیباشد");
                    }
                    f2_zade = true;
                }
                break;
            case 7://ردیف ها
                if (f2_zade) {
                    if (queryDataSet1.rowCount() >= 1) {
                        sw = true;
                        queryDataSet1.first();
                        while (sw == true) {
                            // Both bounds are inclusive: a range of 10 to 20 keeps rows 10 and 20.
                            if (queryDataSet1.getInt("radif") < tmp_rad_az || queryDataSet1.getInt("radif") > tmp_rad_ta) {
                                queryDataSet1.deleteRow();
                                if (queryDataSet1.rowCount() == 0) {
                                    sw = false;
                                }
                            } else {
                                sw = queryDataSet1.next();
                            }
                        }
                    }
                } else {
                    // The first row-range filter loads only the rows from tmp_rad_az to tmp_rad_ta.
                    queryDataSet1.close();
                    pub_var.query(queryDataSet1,
                            "select  sanad_san ,sanad_nazd ,sanad_bank ,sanad_kha ,sanad_bar,sanad_mar,"
                            + "        bank_code ,bank_name,"
                            + "        barg_code ,barg_name,"
                            + "        nazd_code ,nazd_name,"
                            + "        kharj_code ,kharj_name,"
                            + "        sandogh_code ,sandogh_name,"
                            + "        daryaft_code ,daryaft_name,"
                            + "        shahrestan ,ostan,"
                            + "        hesab_no ,sh_check ,"
                            + "        sader_code ,name_bank,"
                            + "        sharh,            sader_name,"
                            + "        vaziat_cod,        vaziat,           mablagh,          sarresid,sodor,"
                            + "        radif,        tike ,tagir,chap, factno ,factdate "
                            + "from daryaft  where radif>=" + tmp_rad_az + " AND radif<=" + tmp_rad_ta);
                    try {
                        queryDataSet1.open();
                        queryDataSet1.setRowId("radif", true);
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(null, "موردی جهت نمایش موجود نمیباشد");
                    }
                    f2_zade = true;
                }
                break;
            case 8://کد نزد بانک
                if (f2_zade) {
                    if (queryDataSet1.rowCount() >= 1) {
                        sw = true;
                        queryDataSet1.first();
                        while (sw == true) {
                            if (queryDataSet1.getString("nazd_code").trim().compareToIgnoreCase(tmp_nazd_code.trim()) != 0) {
                                queryDataSet1.deleteRow();
                                if (queryDataSet1.rowCount() == 0) {
                                    sw = false;
                                }
                            } else {
                                sw = queryDataSet1.next();
                            }
                        }
                    }
                } else {
                    queryDataSet1.close();
                    pub_var.query(queryDataSet1,
                            "select  sanad_san ,sanad_nazd ,sanad_bank ,sanad_kha ,sanad_bar,sanad_mar,"
                            + "        bank_code ,bank_name,"
                            + "        barg_code ,barg_name,"
                            + "        nazd_code ,nazd_name,"
                            + "        kharj_code ,kharj_name,"
                            + "        sandogh_code ,sandogh_name,"
                            + "        daryaft_code ,daryaft_name,"
                            + "        shahrestan ,ostan,"
                            + "        hesab_no ,sh_check ,"
                            + "        sader_code ,name_bank,"
                            + "        sharh,            sader_name,"
                            + "        vaziat_cod,        vaziat,           mablagh,          sarresid,sodor,"
                            + "        radif,        tike ,tagir,chap, factno ,factdate "
                            + "from daryaft where trim(nazd_code)='" + sql_str(tmp_nazd_code.trim()) + "'");
                    try {
                        queryDataSet1.open();
                        queryDataSet1.setRowId("radif", true);
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(null, "موردی جهت نمایش موجود نمیباشد");
                    }
                    f2_zade = true;
                }
                break;
            case 9://تیک خورده ها
                // Filter 9 works on whatever is loaded, filtered or not, and then counts as a
                // filter.
                sw = true;
                queryDataSet1.first();
                while (sw == true) {
                    // Both sides are trimmed, so a tike of a single space matches an empty marker.
                    if (queryDataSet1.getString("tike").trim().compareToIgnoreCase(ttik.trim()) != 0) {
                        queryDataSet1.deleteRow();
                        if (queryDataSet1.rowCount() == 0) {
                            sw = false;
                        }
                    } else {
                        sw = queryDataSet1.next();
                    }
                }
                f2_zade = true;
                break;
            case 10://گیرنده
                if (f2_zade) {
                    if (queryDataSet1.rowCount() >= 1) {
                        sw = true;
                        queryDataSet1.first();
                        while (sw == true) {
                            if (queryDataSet1.getString("kharj_code").trim().compareToIgnoreCase(tmp_kharj_code.trim()) != 0) {
                                queryDataSet1.deleteRow();
                                if (queryDataSet1.rowCount() == 0) {
                                    sw = false;
                                }
                            } else {
                                sw = queryDataSet1.next();
                            }
                        }
                    }
                } else {
                    queryDataSet1.close();
                    pub_var.query(queryDataSet1,
                            "select  sanad_san ,sanad_nazd ,sanad_bank ,sanad_kha ,sanad_bar,sanad_mar,"
                            + "        bank_code ,bank_name,"
                            + "        barg_code ,barg_name,"
                            + "        nazd_code ,nazd_name,"
                            + "        kharj_code ,kharj_name,"
                            + "        sandogh_code ,sandogh_name,"
                            + "        daryaft_code ,daryaft_name,"
                            + "        shahrestan ,ostan,"
                            + "        hesab_no ,sh_check ,"
                            + "        sader_code ,name_bank,"
                            + "        sharh,            sader_name,"
                            + "        vaziat_cod,        vaziat,           mablagh,          sarresid,sodor,"
                            + "        radif,        tike ,tagir,chap, factno ,factdate "
                            + "from daryaft where trim(kharj_code)='" + sql_str(tmp_kharj_code.trim()) + "'");
                    try {
                        queryDataSet1.open();
                        queryDataSet1.setRowId("radif", true);
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(null, "موردی جهت نمایش موجود نمیباشد");
                    }
                    f2_zade = true;
                }
                break;
            case 11://چاپ نشده
                // Rows with any non-blank print mark are removed; inBounds() ends the loop once
                // the cursor runs past the last row.
                queryDataSet1.first();
                while (queryDataSet1.inBounds()) {
                    if (queryDataSet1.getString("chap").trim().length() != 0) {
                        queryDataSet1.deleteRow();
                    } else {
                        queryDataSet1.next();
                    }
                }
                f2_zade = true;
                break;
            case 12://مبلغ چک
                // The input is parsed as a BigDecimal and then compared as double, so 1500 and
                // 1500.00 count as the same amount even though their scales differ.
                BigDecimal tm = new BigDecimal(tmp_mablagh.trim());
                if (f2_zade) {
                    if (queryDataSet1.rowCount() >= 1) {
                        sw = true;
                        queryDataSet1.first();
                        while (sw == true) {
                            if (queryDataSet1.getBigDecimal("mablagh").doubleValue() != tm.doubleValue()) {
                                queryDataSet1.deleteRow();
                                if (queryDataSet1.rowCount() == 0) {
                                    sw = false;
                                }
                            } else {
                                sw = queryDataSet1.next();
                            }
                        }
                    }
                } else {
                    queryDataSet1.close();
                    pub_var.query(queryDataSet1,
                            "select  sanad_san ,sanad_nazd ,sanad_bank ,sanad_kha ,sanad_bar,sanad_mar,"
                            + "        bank_code ,bank_name,"
                            + "        barg_code ,barg_name,"
                            + "        nazd_code ,nazd_name,"
                            + "        kharj_code ,kharj_name,"
                            + "        sandogh_code ,sandogh_name,"
                            + "        daryaft_code ,daryaft_name,"
                            + "        shahrestan ,ostan,"
                            + "        hesab_no ,sh_check ,"
                            + "        sader_code ,name_bank,"
                            + "        sharh,            sader_name,"
                            + "        vaziat_cod,        vaziat,           mablagh,          sarresid,sodor,"
                            + "        radif,        tike ,tagir,chap, factno ,factdate "
                            + "from daryaft where mablagh=" + tm + "");
                    try {
                        queryDataSet1.open();
                        queryDataSet1.setRowId("radif", true);
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(null, "موردی جهت نمایش موجود نمیباشد");
                    }
                    f2_zade = true;
                }
                break;
        }
        // Every filter ends by recomputing totals and clearing the flags, so tick marks and
        // pending flags on the remaining rows are blank afterwards; the last remaining row is then
        // selected.
        set_tah_jam(0);
        if (queryDataSet1.rowCount() >= 1) {
            queryDataSet1.last();
            rec_no = queryDataSet1.row();
            jdbTable1.changeSelection(rec_no, col_count, false, true);
        }
    }
// </editor-fold>

    //========================================================
    //================Function================================
    //========================================================
    private int get_last_radif() {
        // Reads the running counter daryafti from the first row of shomareh through a throw-away
        // set that is closed before returning.
        int lst = 0;
        QueryDataSet queryDataSetx = new QueryDataSet();
        pub_var.query(queryDataSetx,
                "select daryafti from shomareh");
        queryDataSetx.open();
        queryDataSetx.setRowId("daryafti", true);
        queryDataSetx.first();
        lst = queryDataSetx.getInt("daryafti");
        queryDataSetx.close();
        return lst;
    }

    /**
     * Splits the loaded rows into groups of at most nradif consecutive cheques with the same due
     * date and hands each group to meli_ba_khat with bank code kodom. Every cheque visited gets
     * the chosen account's fields, the print mark and a '*' flag; at the end the user may post the
     * accounting document for the whole set.
     */
    private void bank_grp(int kodom, int nradif) {
//------------------------------------
        int no_chk = 1;
        String ttar = "";
        QueryDataSet qds_temp = new QueryDataSet();
        queryDataSet1.first();
        while (queryDataSet1.inBounds()) {
            // A fresh scratch set is opened for each group by querying radif = -1 and inserting
            // rows into it; it is closed once the group has been handed over.
            pub_var.query(qds_temp, "select * from daryaft where radif=-1");
            qds_temp.open();
            qds_temp.setRowId("radif", true);
            ttar = queryDataSet1.getString("sarresid");
            no_chk = 1;
            // Example with nradif 2 and due dates A, A, A, B in a row: the groups are A A, then A,
            // then B, since a group ends at the size limit or at a new date.
            while (no_chk <= nradif && queryDataSet1.getString("sarresid").compareToIgnoreCase(ttar) == 0 && queryDataSet1.inBounds()) {
                qds_temp.insertRow(false);
                qds_temp.setInt("radif", queryDataSet1.getInt("radif"));
                qds_temp.setString("sarresid", queryDataSet1.getString("sarresid"));
                qds_temp.setString("name_bank", queryDataSet1.getString("name_bank"));
                qds_temp.setString("hesab_no", queryDataSet1.getString("hesab_no"));
                qds_temp.setString("ostan", queryDataSet1.getString("ostan"));
                qds_temp.setBigDecimal("sh_check", queryDataSet1.getBigDecimal("sh_check"));
                qds_temp.setBigDecimal("mablagh", queryDataSet1.getBigDecimal("mablagh"));

                // These values come from the account chosen in def_hes_jary; the rows are written
                // to daryaft only when the flags are saved on exit.
                queryDataSet1.setString("nazd_code", pub_var.jari_nazd_code);
                queryDataSet1.setString("nazd_name", pub_var.jari_nazd_name);
                queryDataSet1.setString("bank_code", pub_var.jari_bank_code);
                queryDataSet1.setString("bank_name", pub_var.jari_bank_name);
                queryDataSet1.setString("chap", pub_var.tick);
                queryDataSet1.setString("tagir", "*");
                pub_var.new_upd_del = 1;
                no_chk++;
                queryDataSet1.next();
            }

            new meli_ba_khat(null, "", true, qds_temp, kodom);
            qds_temp.close();

        }
//------------------------------------
        JDialog Conf_dlg = new if_chap(null, "Invalid", "ایا مایل به ثبت سند میباشید ؟", true, (pub_var.Scr_Size.width - 300) / 2, 230);
        Conf_dlg.setVisible(true);
        if (pub_var.answer) {
            sabt_sanad_nazd(queryDataSet1);
        }
        Conf_dlg.dispose();
    }

    //---------------
    // <editor-fold defaultstate="collapsed" desc="قسمت ثبت سند حسابداری">
    void sabt_sanad_nazd(QueryDataSet queryDataSet1) {
        // Posts one accounting document for all loaded cheques under a single number from
        // def_sanad_fact_check_no: for each cheque a credit line on its receivable account and a
        // debit line on the bank it was handed to, numbered 1, 2, 3 and so on. Each cheque is then
        // set to status 3 with the new number in sanad_nazd and flagged '*'.
        code_pars cp = new code_pars();
        // The document date is the first ten characters of pub_var.date_roz; the same value is
        // stored as the user date.
        String date_san = substr(pub_var.date_roz, 1, 10);
        QueryDataSet qds_asnad = new QueryDataSet();
        // The query on sanadno 99999 gives a set with the asnad columns into which the new lines
        // are inserted; all of them are saved together at the end.
        pub_var.query(qds_asnad, "select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name ,taf_name ,sanadno ,tarykh "
                + ",articlno ,user_nam ,user_date   from asnad  where sanadno=99999 ");
        qds_asnad.open();
        qds_asnad.setRowId("sanadno", true);
        float ar = 1;
        int no_of_tik = 0;
        String tsh = "";
        int snno = new def_sanad_fact_check_no().def_sanadno();
        String s = "";
        boolean sw = true;
        queryDataSet1.first();
        while (queryDataSet1.inBounds()) {
//-------------
            no_of_tik++;
            // The cheque number is written into the description after passing through
            // pub_var.remove_ashar.
            s = queryDataSet1.getBigDecimal("sh_check").toString().trim();
            s = pub_var.remove_ashar(s);
            // The credit line's description names the bank, the row number in brackets, the cheque
            // number and the receiving account; the bracketed row number is what dele_sanad later
            // searches for.
            tsh = ("واگذاری چك ") + (queryDataSet1.getString("name_bank").trim()) + " " + "رديف" + " " + "(" + queryDataSet1.getInt("radif") + ")" + "  " + "شماره چك" + " (" + s + ")" + "به" + " " + queryDataSet1.getString("nazd_name");
            tsh = pub_var.fit_to_100(tsh);
//------------------------------------
            qds_asnad.last();
            qds_asnad.insertRow(false);
            qds_asnad.setBigDecimal("mab_bes", queryDataSet1.getBigDecimal("mablagh"));
            qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));
            qds_asnad.setString("hesabno", queryDataSet1.getString("daryaft_code"));
            qds_asnad.setString("hes_name", queryDataSet1.getString("daryaft_name"));
            // cod_to_name leaves the three level names in pub_var.kol_nam, moin_nam and taf_nam,
            // which are read straight after.
            cp.cod_to_name(queryDataSet1.getString("daryaft_code"));
            qds_asnad.setString("kol_name", pub_var.kol_nam);
            qds_asnad.setString("moin_name", pub_var.moin_nam);
            qds_asnad.setString("taf_name", pub_var.taf_nam);
            qds_asnad.setInt("sanadno", snno);
            qds_asnad.setFloat("articlno", ar);
            qds_asnad.setString("tarykh", date_san);
            qds_asnad.setString("sharh", tsh);
            qds_asnad.setString("user_nam", pub_var.user_name);
            qds_asnad.setString("user_date", substr(pub_var.date_roz, 1, 10));
            ar++;
//--------------------------------
            s = queryDataSet1.getBigDecimal("sh_check").toString().trim();
            s = pub_var.remove_ashar(s);
            // The debit line carries the same description without the receiving account at the
            // end.
            tsh = ("واگذاری چك ") + (queryDataSet1.getString("name_bank").trim()) + " " + "رديف" + " " + "(" + queryDataSet1.getInt("radif") + ")" + "  "
                    + "شماره چك" + " (" + s + ")";
            tsh = pub_var.fit_to_100(tsh);
//------------------------------------
            qds_asnad.last();
            qds_asnad.insertRow(false);
            qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0));
            qds_asnad.setBigDecimal("mab_bed", queryDataSet1.getBigDecimal("mablagh"));
            qds_asnad.setString("hesabno", queryDataSet1.getString("nazd_code"));
            qds_asnad.setString("hes_name", queryDataSet1.getString("nazd_name"));
            cp.cod_to_name(queryDataSet1.getString("nazd_code"));
            qds_asnad.setString("kol_name", pub_var.kol_nam);
            qds_asnad.setString("moin_name", pub_var.moin_nam);
            qds_asnad.setString("taf_name", pub_var.taf_nam);
            qds_asnad.setInt("sanadno", snno);
            qds_asnad.setFloat("articlno", ar);
            qds_asnad.setString("tarykh", date_san);
            qds_asnad.setString("sharh", tsh);
            qds_asnad.setString("user_nam", pub_var.user_name);
            qds_asnad.setString("user_date", substr(pub_var.date_roz, 1, 10));
            //---------------------
            queryDataSet1.setInt("vaziat_cod", 3);
            queryDataSet1.setString("vaziat", "نزد بانک");
            queryDataSet1.setInt("sanad_nazd", snno);
            queryDataSet1.setString("tagir", "*");
            ar++;
            queryDataSet1.next();
        }
        // The confirmation with the document number appears before saveChanges runs.
        JOptionPane.showMessageDialog(null, "سند شماره(" + snno + ")" + "ثبت گردید");
        qds_asnad.saveChanges();
        qds_asnad.close();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="قسمت MainClass">
    public static void main(String[] args) throws IOException {
        // Stand-alone start: loads the settings, then the Persian fonts into pub_var before
        // building the dialog, since the renderers read those fonts in their constructors.
        first.sherk_nam.open_from_settings(1);
        try {
            // A FontFormatException is swallowed, which leaves those pub_var font fields unset and
            // table_no not assigned.
            pub_var.farsi20 = Font.createFont(Font.TRUETYPE_FONT, new FileInputStream(pub_var.source_path + "/Persian_Fonts/ARIALF.TTF")).deriveFont(20.9f);
            pub_var.farsi21 = Font.createFont(Font.TRUETYPE_FONT, new FileInputStream(pub_var.source_path + "/Persian_Fonts/ARIALF.TTF")).deriveFont(21.9f);
            pub_var.farsi15 = Font.createFont(Font.TRUETYPE_FONT, new FileInputStream(pub_var.source_path + "/persian_fonts/titrb.ttf")).deriveFont(15f);
            pub_var.adad23 = Font.createFont(Font.TRUETYPE_FONT, new FileInputStream(pub_var.source_path + "/persian_fonts/badrb.ttf")).deriveFont(23f);
            pub_var.adad25 = Font.createFont(Font.TRUETYPE_FONT, new FileInputStream(pub_var.source_path + "/persian_fonts/badrb.ttf")).deriveFont(25f);
            pub_var.table_no = "1";
        } catch (FontFormatException e) {
        }
        //---------------------

        Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
        // The dialog takes the full screen width and 96 percent of its height, e.g. 1080 * 96 /
        // 100 = 1036 pixels.
        int height = scr_dim.height * 96 / 100;
        int width = scr_dim.width;
        JDialog jd = new baravat_dar(null, "inee", true);
        jd.setSize(width, height);
        jd.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        jd.setTitle("< بروات دریافتی >");
        jd.setVisible(true);
        // The dialog is modal, so setVisible returns only after it has closed, and the program
        // then ends.
        System.exit(0);
    }

    // </editor-fold>
}
