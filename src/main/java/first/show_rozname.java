/*
 * Builds a dialog that lists accounting document lines from the asnad table in a keyboard-driven
 * grid, with running debit and credit totals in a footer. The mode passed to the constructor picks
 * the column set and the grouping: mode 1 merges lines per document and per hesabno prefix, mode 2
 * shows each row of a query the caller supplies, and mode 3 merges lines per document and adds
 * lock and previous-document columns. jbInit reads the source rows into a temporary dataset,
 * inserts the merged rows into queryDataSet_roz, binds that dataset to the table, then sets up
 * columns, renderers and footer labels. The table's key handler moves the dataset cursor itself
 * and calls show_tah_jam, which keeps the bes and bed fields equal to the totals from the first
 * row through the current one. Enter opens the current document in another dialog and set_chek_box
 * then reloads its flag columns; Escape or closing the window goes through exit_proc.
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
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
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

import variables.pub_var;

public class show_rozname extends JDialog {

    /**
     * Number of rows that PAGE_UP and PAGE_DOWN move, taken one show_tah_jam step at a time so the
     * running totals stay correct.
     */
    int line_per_page = 15;
    /**
     * Formats footer totals and amount cells with the default locale's grouping; every value is
     * first turned into a Double, so the text is built from a double approximation of the
     * BigDecimal.
     */
    NumberFormat nf = NumberFormat.getInstance();
    /**
     * Running credit total from the first dataset row through the current row; jbInit declares
     * locals with the same name, so its grouping loops never change this field.
     */
    BigDecimal bes = new BigDecimal(0);
    /**
     * Running debit total, kept in step with bes by show_tah_jam and by the END key handler.
     */
    BigDecimal bed = new BigDecimal(0);
    code_pars cp = new code_pars();
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Reference to this dialog whose content pane exit_proc empties before disposing.
     */
    JDialog last_frm = this;
    JPanel jPanel1 = new JPanel();
    TableScrollPane tableScrollPane1 = new TableScrollPane();
    JPanel jPanel2 = new JPanel();
    JdbTable jdbTable2 = new JdbTable();
    /**
     * Rows shown in the grid: jbInit inserts one row per group built from the source query, and
     * set_chek_box later rewrites the flag columns of the current row.
     */
    QueryDataSet queryDataSet_roz = new QueryDataSet();
    /**
     * Written by every renderer while painting: the row of the last selected cell painted, and in
     * colno the column of the cell that had focus.
     */
    int rowno = 0;
    int colno = 0;
    JTextField vhesabno = new JTextField(" ");
    JTextField sath_kol = new JTextField();
    JTextField sath_moin = new JTextField();
    JTextField sath_taf = new JTextField();
    JLabel sath_kol_nam = new JLabel("سرفصل کل");
    JLabel sath_moin_nam = new JLabel("سرفصل معین");
    JLabel sath_taf_nam = new JLabel("سرفصل تفصیلی");
    JLabel vsanad_nam = new JLabel("کد حساب");
    JLabel jblbes = new JLabel("");
    JLabel jblbed = new JLabel("");
    JLabel jblman = new JLabel("");
    JLabel jbljam = new JLabel("");
    TableColumn col_mab_bes;
    TableColumn col_mab_bed;
    TableColumn col_tasv1;
    TableColumn col_tasv2;
    TableColumn col_tasv3;
    TableColumn col_tasv4;
    TableColumn col_tasv5;
    TableColumn col_sharh;
    TableColumn col_tarykh;
    TableColumn col_sanadno;
    TableColumn col_old;
    TableColumn col_lock;
    Color abi = new Color(0, 0, 120);
    int sn_no = 0;
    String other_hes = "";
    String serc = "";
    /**
     * Mode from the constructor; 1, 2 and 3 each select SQL, grouping and columns, and any other
     * value leaves the SQL text empty.
     */
    int kodome = 0;

    /**
     * The mode is stored before jbInit because every query and column choice there branches on it;
     * an exception thrown out of jbInit is only printed, and the dialog is still constructed.
     */
    public show_rozname(Frame frame, String title, boolean modal, int kod) {
        super(frame, title, modal);
        kodome = kod;
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the datasets, fills queryDataSet_roz, then configures the table, its columns,
     * renderers, key handling and footer; the data must be loaded first because the first
     * show_tah_jam call and the column layout read it.
     */
    private void jbInit() throws Exception {


        // jPanel1 is added again at NORTH further down; adding a component that already has a
        // parent removes it first, so the panel ends up in the north region.
        getContentPane().add(jPanel1, BorderLayout.WEST);
        setCursor(pub_var.hand_cursor);

        try {
            // The first query only gives queryDataSet_roz its columns, and their order matters:
            // positions 0 to 9 (and 10, 11 in mode 3) are the model indexes the TableColumn
            // objects below use, and the trailing positions are the ones hidden later. Position 7
            // holds kol_name in modes 1 and 3 and sharh in mode 2; it is the column headed as the
            // name.
            String cond = "";
            if (kodome == 1) {
                cond = "select  mab_bes ,mab_bed ,tasv1,tasv2,tasv3,tasv4,tasv5, kol_name ,tarykh ,sanadno  ,hes_name ,hesabno ,sharh ,moin_name ,taf_name  from asnad where  sanadno=999999 ";
            }
            if (kodome == 2) {
                cond = "select  mab_bes ,mab_bed ,tasv1,tasv2,tasv3,tasv4,tasv5 ,sharh  ,tarykh ,sanadno  ,hes_name ,hesabno ,kol_name ,moin_name ,taf_name  from asnad where  sanadno=999999 ";
            }
            if (kodome == 3) {
                cond = "select  mab_bes ,mab_bed ,tasv1,tasv2,tasv3,tasv4,tasv5, kol_name ,tarykh ,sanadno ,lock_snd ,old_sanadno ,hes_name ,hesabno ,sharh ,moin_name ,taf_name  from asnad where  sanadno=999999 ";
            }

            // After opening, marking sanadno as a row id identifies rows of this dataset by
            // document number.
            pub_var.query(queryDataSet_roz, cond);
            queryDataSet_roz.open();
            queryDataSet_roz.setRowId("sanadno", true);

            QueryDataSet qdskol = new QueryDataSet();

            if (kodome == 1) {
                // Modes 1 and 3 read lines whose tarykh lies between pub_var.rcvd and
                // pub_var.wrtd, compared as strings in SQL; mode 2 runs whatever SQL the caller
                // left in pub_var.temp_str, which must return every column the mode 2 loop reads.
                cond = "select  mab_bes ,mab_bed ,tasv1,tasv2,tasv3,tasv4,tasv5 , kol_name ,tarykh ,sanadno  ,hes_name ,hesabno ,sharh ,moin_name ,taf_name  from asnad where  TARYKH>= '" + pub_var.rcvd + "' AND TARYKH<= '" + pub_var.wrtd + "'";
            }
            if (kodome == 2) {
                cond = pub_var.temp_str;
            }
            if (kodome == 3) {
                cond = "select  mab_bes ,mab_bed ,tasv1,tasv2,tasv3,tasv4,tasv5 , kol_name  ,tarykh ,sanadno ,lock_snd ,old_sanadno ,hes_name ,hesabno ,sharh ,moin_name ,taf_name  from asnad where  TARYKH>= '" + pub_var.rcvd + "' AND TARYKH<= '" + pub_var.wrtd + "'";
            }


            pub_var.query(qdskol, cond);
            qdskol.open();
            qdskol.setRowId("sanadno", true);
            // The grouping loops only merge consecutive rows, so sorting is what makes each group
            // contiguous. Mode 1 adds hesabno as a third key so the lines of one document with the
            // same hesabno prefix sit next to each other.
            qdskol.setSort(new SortDescriptor("", kodome == 1 ? new String[]{"tarykh", "sanadno", "hesabno"} : new String[]{"tarykh", "sanadno"}, new boolean[]{false, false, false}, null, 0));
            qdskol.first();
            // Locals shadow the bes and bed fields on purpose: the per-group sums built here must
            // not disturb the footer's running totals.
            int kol = 0;
            BigDecimal bes = BigDecimal.ZERO;
            BigDecimal bed = BigDecimal.ZERO;
            String nam = "";
            String tar = "";
            int sn = 0;
            int old = 0;
            String tasv1 = "";
            String tasv2 = "";
            String tasv3 = "";
            String tasv4 = "";
            String tasv5 = "";
            String lock = "";

            if (kodome == 1) {
                while (qdskol.inBounds()) {
                    kol = Integer.valueOf(pub_var.substr(qdskol.getString("hesabno"), 1, 4).trim());
                    sn = qdskol.getInt("sanadno");
                    // The run ends when the prefix or the document number changes, or the cursor
                    // leaves the dataset after next() on the last line.
                    while (kol == Integer.valueOf(pub_var.substr(qdskol.getString("hesabno"), 1, 4).trim()) && sn == qdskol.getInt("sanadno") && qdskol.inBounds()) {
                        bes = bes.add(qdskol.getBigDecimal("mab_bes"));
                        bed = bed.add(qdskol.getBigDecimal("mab_bed"));
                        // Name, date and flag columns come from the last line of the run, since
                        // each iteration overwrites them.
                        nam = qdskol.getString("kol_name");
                        tar = qdskol.getString("tarykh");
                        sn = qdskol.getInt("sanadno");
                        tasv1 = qdskol.getString("tasv1");
                        tasv2 = qdskol.getString("tasv2");
                        tasv3 = qdskol.getString("tasv3");
                        tasv4 = qdskol.getString("tasv4");
                        tasv5 = qdskol.getString("tasv5");
                        qdskol.next();
                    }
                    queryDataSet_roz.insertRow(false);
                    queryDataSet_roz.setBigDecimal("mab_bes", bes);
                    queryDataSet_roz.setBigDecimal("mab_bed", bed);
                    queryDataSet_roz.setString("tasv1", tasv1);
                    queryDataSet_roz.setString("tasv2", tasv2);
                    queryDataSet_roz.setString("tasv3", tasv3);
                    queryDataSet_roz.setString("tasv4", tasv4);
                    queryDataSet_roz.setString("tasv5", tasv5);
                    queryDataSet_roz.setString("kol_name", nam);
                    queryDataSet_roz.setString("tarykh", tar);
                    queryDataSet_roz.setInt("sanadno", sn);
                    // Sums and text are cleared so the next run starts from zero; the flag locals
                    // are not cleared but every run assigns them before use.
                    bes = BigDecimal.ZERO;
                    bed = BigDecimal.ZERO;
                    nam = "";
                    tar = "";
                }
            }

            if (kodome == 2) {
                // Mode 2: no grouping; every source row becomes one output row with its own
                // amounts, sharh in the name column, date, document number and flags.
                while (qdskol.inBounds()) {
                    sn = qdskol.getInt("sanadno");
                    bes = bes.add(qdskol.getBigDecimal("mab_bes"));
                    bed = bed.add(qdskol.getBigDecimal("mab_bed"));
                    tasv1 = qdskol.getString("tasv1");
                    tasv2 = qdskol.getString("tasv2");
                    tasv3 = qdskol.getString("tasv3");
                    tasv4 = qdskol.getString("tasv4");
                    tasv5 = qdskol.getString("tasv5");
                    nam = qdskol.getString("sharh");
                    tar = qdskol.getString("tarykh");
                    sn = qdskol.getInt("sanadno");
                    queryDataSet_roz.insertRow(false);
                    queryDataSet_roz.setBigDecimal("mab_bes", bes);
                    queryDataSet_roz.setBigDecimal("mab_bed", bed);
                    queryDataSet_roz.setString("tasv1", tasv1);
                    queryDataSet_roz.setString("tasv2", tasv2);
                    queryDataSet_roz.setString("tasv3", tasv3);
                    queryDataSet_roz.setString("tasv4", tasv4);
                    queryDataSet_roz.setString("tasv5", tasv5);
                    queryDataSet_roz.setString("sharh", nam);
                    queryDataSet_roz.setString("tarykh", tar);
                    queryDataSet_roz.setInt("sanadno", sn);
                    // Resetting after each insert keeps amounts from accumulating across rows, so
                    // a source row with credit 40 shows exactly 40.
                    bes = BigDecimal.ZERO;
                    bed = BigDecimal.ZERO;
                    nam = "";
                    tar = "";
                    qdskol.next();
                }
            }

            if (kodome == 3) {
                // Mode 3: one output row per document number, with summed amounts, the old
                // document number of its first line, and date, flags and lock value of its last
                // line.
                while (qdskol.inBounds()) {
                    sn = qdskol.getInt("sanadno");
                    old = qdskol.getInt("old_sanadno");
                    while (sn == qdskol.getInt("sanadno") && qdskol.inBounds()) {
                        bes = bes.add(qdskol.getBigDecimal("mab_bes"));
                        bed = bed.add(qdskol.getBigDecimal("mab_bed"));
                        // kol_name is written as an empty string, so the name column of mode 3 is
                        // blank.
                        nam = "";
                        tar = qdskol.getString("tarykh");
                        sn = qdskol.getInt("sanadno");
                        tasv1 = qdskol.getString("tasv1");
                        tasv2 = qdskol.getString("tasv2");
                        tasv3 = qdskol.getString("tasv3");
                        tasv4 = qdskol.getString("tasv4");
                        tasv5 = qdskol.getString("tasv5");
                        lock = qdskol.getString("lock_snd");
                        qdskol.next();
                    }
                    queryDataSet_roz.insertRow(false);
                    queryDataSet_roz.setBigDecimal("mab_bes", bes);
                    queryDataSet_roz.setBigDecimal("mab_bed", bed);
                    queryDataSet_roz.setString("tasv1", tasv1);
                    queryDataSet_roz.setString("tasv2", tasv2);
                    queryDataSet_roz.setString("tasv3", tasv3);
                    queryDataSet_roz.setString("tasv4", tasv4);
                    queryDataSet_roz.setString("tasv5", tasv5);
                    queryDataSet_roz.setString("kol_name", nam);
                    queryDataSet_roz.setString("tarykh", tar);
                    queryDataSet_roz.setInt("sanadno", sn);
                    queryDataSet_roz.setInt("old_sanadno", old);
                    queryDataSet_roz.setString("lock_snd", lock);
                    bes = BigDecimal.ZERO;
                    bed = BigDecimal.ZERO;
                    nam = "";
                    tar = "";
                }
            }

            // After binding, the cursor goes to the first row and show_tah_jam(0) seeds the
            // running totals with that row alone; with no rows the footer stays empty.
            jdbTable2.setDataSet(queryDataSet_roz);
            if (queryDataSet_roz.getRowCount() >= 1) {
                queryDataSet_roz.first();

                show_tah_jam(0);
            }
            // The source rows have been copied into queryDataSet_roz, so the temporary dataset is
            // released.
            qdskol.cancel();
            qdskol.close();
        } catch (Exception Ex) {

            // Any failure while querying or grouping shows a message with the exception text and
            // calls exit_proc(1), which disposes the dialog.
            JOptionPane.showMessageDialog(null, "موردی جهت گزارش وجود ندارد" + Ex.getMessage());
            exit_proc(1);
        }
        jdbTable2.requestFocus(true);
        jdbTable2.getTableHeader().setFont(pub_var.times_bold16);
        jdbTable2.setFont(pub_var.times_bold16);
        jdbTable2.setGridColor(Color.white.darker());
        jdbTable2.setBorder(BorderFactory.createLineBorder(Color.cyan, 1));
        jdbTable2.setRowHeight(35);
        jdbTable2.setIntercellSpacing(new Dimension(3, 3));
        jdbTable2.setPopupMenuEnabled(false);
        // Column sorting is enabled; the header mouse listener further down reapplies the custom
        // columns on each header click.
        jdbTable2.setColumnSortEnabled(true);
        jdbTable2.setForeground(Color.LIGHT_GRAY);
        jdbTable2.setBackground(abi);
        // The table is not editable; navigation and opening documents go through the key listener
        // instead.
        jdbTable2.setEditable(false);
        // Widths are fractions of the screen width x. Example x = 1280: amounts 213 each, flag
        // columns 25 each, name 537, date 121, document number 70.
        int x = Toolkit.getDefaultToolkit().getScreenSize().width;
        int y = Toolkit.getDefaultToolkit().getScreenSize().height;
        col_mab_bes = new TableColumn(0);
        col_mab_bes.setPreferredWidth(x / 6);
        col_mab_bes.setHeaderValue("بستانکار");
        col_mab_bed = new TableColumn(1);
        col_mab_bed.setPreferredWidth(x / 6);
        col_mab_bed.setHeaderValue("بدهکار");
        col_tasv5 = new TableColumn(2);
        col_tasv5.setPreferredWidth(x / 50);
        col_tasv5.setHeaderValue("A");
        col_tasv4 = new TableColumn(3);
        col_tasv4.setPreferredWidth(x / 50);
        col_tasv4.setHeaderValue("B");
        col_tasv3 = new TableColumn(4);
        col_tasv3.setPreferredWidth(x / 50);
        col_tasv3.setHeaderValue("C");
        col_tasv2 = new TableColumn(5);
        col_tasv2.setPreferredWidth(x / 50);
        col_tasv2.setHeaderValue("D");
        col_tasv1 = new TableColumn(6);
        col_tasv1.setPreferredWidth(x / 50);
        col_tasv1.setHeaderValue("E");
        col_sharh = new TableColumn(7);
        col_sharh.setPreferredWidth((x * 105) / 250);
        col_sharh.setHeaderValue("نام");
        col_tarykh = new TableColumn(8);
        col_tarykh.setPreferredWidth(x / 11 + 5);
        col_tarykh.setHeaderValue("تاريخ");
        col_sanadno = new TableColumn(9);
        col_sanadno.setPreferredWidth(x / 15 - 15);
        col_sanadno.setHeaderValue("سند");
        if (kodome == 3) {
            col_lock = new TableColumn(10);
            col_lock.setPreferredWidth(x / 50);
            col_lock.setHeaderValue("لاک");

            col_old = new TableColumn(11);
            col_old.setPreferredWidth(x / 15 - 15);
            col_old.setHeaderValue("سند قبل");
        }
        // The left side subtracts estimated widths from x; when room is left, the name column is
        // resized from the remainder minus 190. Example x = 1280: 1280 − 1266 = 14 > 0, and yy =
        // 1280 − 604 = 676, so the name width becomes 486.
        if ((x - (x / 6 - 20 + (x / 6 - 20) + 25 + (x * 105) / 250 + (x / 10 - 5) + (x / 15 - 15) + (x / 50) + (x / 50) + (x / 50) + (x / 50) + (x / 50))) > 0) {
            int yy = x - (x / 6 - 20 + (x / 6 - 20) + 25 + (x / 10 - 5) + (x / 15 - 15));
            col_sharh.setPreferredWidth(yy - 190);
        }

        if (kodome == 3) {
            // Mode 3 resizes the name column again, also subtracting the previous-document and
            // lock columns. Example x = 1280: yy = 1280 − 699 = 581, giving 391.
            int yy = (x - (x / 6 - 20 + (x / 6 - 20) + 25 + (x / 10 - 5) + (x / 15 - 15) + (x / 15 - 15) + (x / 50)));
            col_sharh.setPreferredWidth(yy - 190);
        }

        // Only the listed columns are shown; the trailing name and account columns of the select
        // list are hidden, which in mode 3 start two positions later because of lock_snd and
        // old_sanadno.
        jdbTable2.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, new TableColumn[]{col_mab_bes, col_mab_bed, col_tasv1, col_tasv2, col_tasv3, col_tasv4, col_tasv5, col_sharh, col_tarykh, col_sanadno}));
        jdbTable2.setHiddenColumns(new int[]{10, 11, 12, 13, 14});
        jdbTable2.removeEditor();
        if (kodome == 3) {
            jdbTable2.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11}, new TableColumn[]{col_mab_bes, col_mab_bed, col_tasv1, col_tasv2, col_tasv3, col_tasv4, col_tasv5, col_sharh, col_tarykh, col_sanadno, col_lock, col_old}));
            jdbTable2.setHiddenColumns(new int[]{12, 13, 14, 15, 16});
        }


        // Editor for the name column: a yellow right-to-left text field whose key listener
        // swallows input.
        JTextField tf_sh = new JTextField(70);
        tf_sh.setBackground(Color.yellow);
        tf_sh.setForeground(Color.black);
        tf_sh.setHorizontalAlignment(JTextField.RIGHT);
        tf_sh.setFont(pub_var.times_bold16);
        tf_sh.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        DefaultCellEditor dce_sh = new DefaultCellEditor(tf_sh);
        col_sharh.setCellEditor(dce_sh);
        // the description editor swallows every key except Escape, so it stays read-only
        tf_sh.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() != KeyEvent.VK_ESCAPE) {
                    e.consume();
                }
            }

            // A typed event reports VK_UNDEFINED as its key code, so this branch consumes every
            // typed character.
            public void keyTyped(KeyEvent e) {
                if (e.getKeyCode() != KeyEvent.VK_ESCAPE) {
                    e.consume();
                }
            }

            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() != KeyEvent.VK_ESCAPE) {
                    e.consume();
                }
            }
        });
        // Each column gets its own renderer component, because a renderer returns the same
        // component for every cell it paints and columns differ in font and alignment.
        if (kodome == 3) {
            JTextField lock_lable = new JTextField(" ");
            col_lock.setCellRenderer(new PersianRender(lock_lable));
            JLabel old_lable = new JLabel(" ");
            col_old.setCellRenderer(new sanRender(old_lable));
        }
        JLabel sanad_lable = new JLabel(" ");
        col_sanadno.setCellRenderer(new sanRender(sanad_lable));

        JLabel tarykh_lable = new JLabel(" ");
        col_tarykh.setCellRenderer(new english_render(tarykh_lable));

        JTextField sha_lable = new JTextField(" ");
        col_sharh.setCellRenderer(new PersianRender(sha_lable));

        JTextField tasv1_lable = new JTextField(" ");
        col_tasv1.setCellRenderer(new PersianRender(tasv1_lable));

        JTextField tasv2_lable = new JTextField(" ");
        col_tasv2.setCellRenderer(new PersianRender(tasv2_lable));
        tasv2_lable.setToolTipText("");

        JTextField tasv3_lable = new JTextField(" ");
        col_tasv3.setCellRenderer(new PersianRender(tasv3_lable));
        tasv3_lable.setToolTipText("");

        JTextField tasv4_lable = new JTextField(" ");
        col_tasv4.setCellRenderer(new PersianRender(tasv4_lable));
        tasv4_lable.setToolTipText("");

        JTextField tasv5_lable = new JTextField(" ");
        col_tasv5.setCellRenderer(new PersianRender(tasv5_lable));
        tasv5_lable.setToolTipText("");

        JLabel bes_lable = new JLabel(" ");
        // Both amount columns use NumberRender, which reformats the cell text as a grouped number.
        col_mab_bes.setCellRenderer(new NumberRender(bes_lable));
        JLabel bed_lable = new JLabel(" ");
        col_mab_bed.setCellRenderer(new NumberRender(bed_lable));

        // Navigation keys are consumed and done by moving the dataset cursor directly, so JTable's
        // own key bindings do not move the selection and every move passes through show_tah_jam.
        jdbTable2.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyTyped(KeyEvent e) {
            }

            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_ENTER:
                        e.consume();
                        pub_var.temp_int = 0;
                        // Enter opens the current row's document number in a dialog created with
                        // modal set to true; after setVisible returns, set_chek_box reloads the
                        // flag columns of that document into the current row.
                        JDialog jd = new pop(null, "مشاهده سند", true, queryDataSet_roz.getInt("sanadno"), "EDIT");
                        jd.setSize(pub_var.Scr_Size.width, (pub_var.Scr_Size.height * 95) / 100);
                        jd.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                        jd.setVisible(true);
                        jd = null;
                        set_chek_box(queryDataSet_roz.getInt("sanadno"));
                        break;
                    case KeyEvent.VK_UP:
                        e.consume();
                        // At the first row UP does nothing; otherwise show_tah_jam(-1) subtracts
                        // the current row from the totals and then moves up.
                        if (queryDataSet_roz.getRow() == 0) {
                            e.consume();
                        } else {
                            show_tah_jam(-1);
                        }
                        break;
                    case KeyEvent.VK_DOWN:
                        e.consume();
                        // At the last row DOWN does nothing; otherwise show_tah_jam(1) moves down
                        // and adds the new row.
                        if (queryDataSet_roz.getRow() == queryDataSet_roz.getRowCount() - 1) {
                            e.consume();
                        } else {
                            show_tah_jam(1);
                        }
                        break;
                    case KeyEvent.VK_HOME:
                        e.consume();
                        // HOME reseeds the totals with the first row only, matching the cursor
                        // position.
                        if (queryDataSet_roz.getRowCount() >= 1) {
                            queryDataSet_roz.first();
                            show_tah_jam(0);
                        }
                        break;
                    case KeyEvent.VK_END:
                        e.consume();
                        if (queryDataSet_roz.getRowCount() >= 1) {
                            // END recomputes the totals over every row; next() returns false at
                            // the last row and leaves the cursor there, so the totals again match
                            // the cursor.
                            bes = new BigDecimal(0);
                            bed = new BigDecimal(0);
                            queryDataSet_roz.first();
                            bes = bes.add(queryDataSet_roz.getBigDecimal("mab_bes"));
                            bed = bed.add(queryDataSet_roz.getBigDecimal("mab_bed"));
                            while (queryDataSet_roz.next()) {
                                bes = bes.add(queryDataSet_roz.getBigDecimal("mab_bes"));
                                bed = bed.add(queryDataSet_roz.getBigDecimal("mab_bed"));
                            }
                        }
                        // With an empty dataset the branch above is skipped and the labels show
                        // whatever bes and bed held before.
                        jblbed.setText(nf.format(Double.valueOf(bed.toString())));
                        jblbes.setText(nf.format(Double.valueOf(bes.toString())));
                        if (Double.valueOf(bed.add(bes.negate()).toString()) < 0.0) {
                            jbljam.setText(" بس");
                        } else {
                            jbljam.setText(" بد");
                        }
                        jblman.setText(nf.format(Double.valueOf(bed.add(bes.negate()).abs().toString())));
                        break;

                    case KeyEvent.VK_PAGE_UP:
                        e.consume();

                        // Each step checks the row first, so paging stops at the top. Example:
                        // from row 7, PAGE_UP takes 7 steps to row 0 and then stops, although 15
                        // are allowed.
                        for (int j = 1; j <= line_per_page; j++) {
                            if (queryDataSet_roz.getRow() <= 0) {
                                break;
                            } else {
                                show_tah_jam(-1);
                            }
                        }
                        break;


                    case KeyEvent.VK_PAGE_DOWN:
                        e.consume();
                        // Same as PAGE_UP in the other direction, stopping at row count − 1.
                        for (int j = 1; j <= line_per_page; j++) {
                            if (queryDataSet_roz.getRow() >= queryDataSet_roz.getRowCount() - 1) {
                                break;
                            } else {
                                show_tah_jam(1);
                            }
                        }
                        break;
                    case KeyEvent.VK_ESCAPE:
                        exit_proc(0);
                        break;
                }
            }

            public void keyReleased(KeyEvent e) {
            }
        });

        // The three header text fields share one style: 300×23, right-to-left, black on white with
        // a lowered black bevel.
        sath_kol.setPreferredSize(new Dimension(300, 23));
        sath_kol.setHorizontalAlignment(JTextField.RIGHT);
        sath_kol.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.black, Color.black, Color.black, Color.black));
        sath_kol.setFont(pub_var.times_bold16);
        sath_kol.setOpaque(true);
        sath_kol.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        sath_kol.setForeground(Color.black);
        sath_kol.setBackground(Color.white);

        sath_moin.setPreferredSize(new Dimension(300, 23));
        sath_moin.setHorizontalAlignment(JTextField.RIGHT);
        sath_moin.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.black, Color.black, Color.black, Color.black));
        sath_moin.setFont(pub_var.times_bold16);
        sath_moin.setOpaque(true);
        sath_moin.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        sath_moin.setForeground(Color.black);
        sath_moin.setBackground(Color.white);

        sath_taf.setPreferredSize(new Dimension(300, 23));
        sath_taf.setHorizontalAlignment(JTextField.RIGHT);
        sath_taf.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.black, Color.black, Color.black, Color.black));
        sath_taf.setFont(pub_var.times_bold16);
        sath_taf.setOpaque(true);
        sath_taf.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        sath_taf.setForeground(Color.black);
        sath_taf.setBackground(Color.white);

        sath_kol_nam.setPreferredSize(new Dimension(100, 23));
        sath_kol_nam.setHorizontalAlignment(JTextField.RIGHT);
        sath_kol_nam.setFont(pub_var.times_bold16);

        sath_moin_nam.setPreferredSize(new Dimension(100, 23));
        sath_moin_nam.setHorizontalAlignment(JTextField.RIGHT);
        sath_moin_nam.setFont(pub_var.times_bold16);


        sath_taf_nam.setPreferredSize(new Dimension(100, 23));
        sath_taf_nam.setHorizontalAlignment(JTextField.RIGHT);
        sath_taf_nam.setFont(pub_var.times_bold16);

        // The field's text is a single space, so caret position 1 places the caret after it.
        vhesabno.setCaretPosition(1);
        vhesabno.setCursor(pub_var.felesh_cursor);
        vhesabno.setPreferredSize(new Dimension(200, 28));
        vhesabno.setHorizontalAlignment(JTextField.LEFT);
        vhesabno.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.black, Color.black, Color.black, Color.black));
        vhesabno.setFont(pub_var.farsi21);
        vhesabno.setBackground(Color.orange);

        vsanad_nam.setFont(pub_var.times_bold16);
        vsanad_nam.setPreferredSize(new Dimension(100, 23));
        vsanad_nam.setHorizontalAlignment(JTextField.RIGHT);

        // Screen size is read again here and before the footer layout; all layouts derive from the
        // full screen width and height.
        x = Toolkit.getDefaultToolkit().getScreenSize().width;
        y = Toolkit.getDefaultToolkit().getScreenSize().height;

        jPanel1.setLayout(new XYLayout(x, y / 11));
        tableScrollPane1.getViewport().add(jdbTable2, null);
        tableScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        tableScrollPane1.getViewport().setBackground(Color.BLUE.darker().darker());
        jPanel1.setBackground(Color.LIGHT_GRAY);
        jPanel2.setBackground(Color.LIGHT_GRAY);

        JLabel jbl1 = new JLabel(" Esc = بازگشت ");

        // Footer labels: jblbes shows the credit total, jblbed the debit total, jblman the
        // absolute difference and jbljam which side the difference is on.
        jblbes.setOpaque(true);
        jblbes.setFont(pub_var.adad25.deriveFont(21f));
        jblbes.setPreferredSize(new Dimension(400, 30));
        jblbes.setForeground(Color.BLACK);
        jblbes.setBackground(Color.ORANGE.darker());
        jblbes.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        jblbes.setHorizontalAlignment(JButton.RIGHT);

        jblbed.setOpaque(true);
        jblbed.setFont(pub_var.adad25.deriveFont(21f));
        jblbed.setPreferredSize(new Dimension(400, 30));
        jblbed.setForeground(Color.BLACK);
        jblbed.setBackground(Color.orange.darker());
        jblbed.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        jblbed.setHorizontalAlignment(JButton.RIGHT);

        jblman.setOpaque(true);
        jblman.setFont(pub_var.adad25.deriveFont(21f));
        jblman.setPreferredSize(new Dimension(400, 30));
        jblman.setForeground(Color.BLACK);
        jblman.setBackground(Color.orange.darker());
        jblman.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        jblman.setHorizontalAlignment(JButton.RIGHT);

        jbljam.setOpaque(true);
        jbljam.setFont(pub_var.adad25.deriveFont(29f));
        jbljam.setPreferredSize(new Dimension(50, 30));
        jbljam.setForeground(Color.BLACK);
        jbljam.setBackground(Color.orange.darker());
        jbljam.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        jbljam.setHorizontalAlignment(JButton.RIGHT);

        jbl1.setFont(pub_var.times_bold16);
        jbl1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        x = Toolkit.getDefaultToolkit().getScreenSize().width;
        y = Toolkit.getDefaultToolkit().getScreenSize().height;
        // Footer positions are screen-relative. Example x = 1280, y = 1024: credit label at x 36
        // width 211, debit at 245 width 215, side marker at 563 width 64, difference at 640 width
        // 213, all at y 6.
        jPanel2.setLayout(new XYLayout(x, (y / 20 + 14)));
        jPanel2.add(jblbes, new XYConstraints((x * 3) / 100 - 2, (y / 90) - 5, x / 6 - 2, -1));
        jPanel2.add(jblbed, new XYConstraints((x * 19) / 100 + 2, (y / 90) - 5, x / 6 + 2, -1));
        jPanel2.add(jblman, new XYConstraints((x * 50) / 100, (y / 90) - 5, x / 6, -1));
        jPanel2.add(jbljam, new XYConstraints((x * 44) / 100, (y / 90) - 5, x / 20, -1));

        getContentPane().add(jPanel1, BorderLayout.NORTH);
        getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
        getContentPane().add(jPanel2, BorderLayout.SOUTH);


        // Closing the window goes through exit_proc; activation refocuses the table so keys reach
        // its key listener again, for example after the document dialog closes.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exit_proc(0);
            }

            public void windowActivated(WindowEvent e) {
                jdbTable2.requestFocus(true);
            }
        });


        // This disables tooltips for the whole application, not only this dialog, since the
        // ToolTipManager is shared.
        ToolTipManager.sharedInstance().setEnabled(false);
        // Each header click, which also triggers column sorting, reapplies the same custom column
        // set used at setup, in mode 3 including the lock and previous-document columns.
        jdbTable2.getTableHeader().addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {

                jdbTable2.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, new TableColumn[]{col_mab_bes, col_mab_bed, col_tasv1, col_tasv2, col_tasv3, col_tasv4, col_tasv5, col_sharh, col_tarykh, col_sanadno}));
                if (kodome == 3) {
                    jdbTable2.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11}, new TableColumn[]{col_mab_bes, col_mab_bed, col_tasv1, col_tasv2, col_tasv3, col_tasv4, col_tasv5, col_sharh, col_tarykh, col_sanadno, col_lock, col_old}));
                }
            }
        });


        jdbTable2.setOpaque(true);
        tableScrollPane1.setOpaque(true);
        jPanel1.setOpaque(true);
        jPanel2.setOpaque(true);
        vhesabno.setOpaque(true);


    }

    // keeps running totals of the rows from the first one up to the current one
    public void show_tah_jam(int down_up) {
        // Invariant: bes and bed equal the sums from the first row through the current row. Case 0
        // resets to the current row alone, so it is correct only when the cursor is on the first
        // row, as its callers ensure. Case −1 subtracts before moving up, and case 1 moves down
        // before adding, so the row entering or leaving is the one counted.
        switch (down_up) {
            case 0:
                bes = new BigDecimal(0);
                bed = new BigDecimal(0);
                bes = bes.add(queryDataSet_roz.getBigDecimal("mab_bes"));
                bed = bed.add(queryDataSet_roz.getBigDecimal("mab_bed"));
                break;
            case -1:
                bed = bed.add(queryDataSet_roz.getBigDecimal("mab_bed").negate());
                bes = bes.add(queryDataSet_roz.getBigDecimal("mab_bes").negate());
                this.queryDataSet_roz.prior();
                break;
            case 1:
                queryDataSet_roz.next();
                bed = bed.add(queryDataSet_roz.getBigDecimal("mab_bed"));
                bes = bes.add(queryDataSet_roz.getBigDecimal("mab_bes"));
                break;
        }
        // The difference is debit minus credit; a negative value marks the credit side, zero or
        // more the debit side. Example: debit 500 and credit 800 give −300, so jbljam shows the
        // credit marker and jblman shows 300.
        jblbed.setText(nf.format(Double.valueOf(bed.toString())));
        jblbes.setText(nf.format(Double.valueOf(bes.toString())));
        if (Double.valueOf(bed.add(bes.negate()).toString()) < 0.0) {
            jbljam.setText(" بس");
        } else {
            jbljam.setText(" بد");
        }
        jblman.setText(nf.format(Double.valueOf(bed.add(bes.negate()).abs().toString())));
        jdbTable2.requestFocus(true);
    }

    /**
     * Takes tol characters starting at the 1-based position beg. Example: substr("110123", 1, 4)
     * returns "1101"; a string shorter than beg + tol − 1 makes substring throw.
     */
    static String substr(String in, int beg, int tol) {

        return in.substring(beg - 1, (beg + tol) - 1);
    }

    /**
     * Discards pending changes and closes the display dataset if it is open, empties the content
     * pane, disposes the dialog and requests garbage collection; the kodom argument is not read
     * here.
     */
    public void exit_proc(int kodom) {
        if (queryDataSet_roz.isOpen()) {
            queryDataSet_roz.cancel();
            queryDataSet_roz.close();
        }
        last_frm.getContentPane().removeAll();
        this.dispose();
        System.gc();
    }

    /**
     * Reads the flag columns and lock_snd of document snn and copies them into the current row of
     * queryDataSet_roz, so the cursor must still be on that document's row; in mode 1, other rows
     * with the same document number are not updated.
     */
    private void set_chek_box(int snn) {
        QueryDataSet qds_t = new QueryDataSet();
        pub_var.query(qds_t, "select tasv1,tasv2,tasv3,tasv4,tasv5 ,lock_snd ,sanadno from asnad where sanadno=" + snn);
        qds_t.open();
        qds_t.setRowId("sanadno", true);
        // The values come from the row the dataset is on after open; with no matching document the
        // current row is left as it was.
        if (qds_t.rowCount() > 0) {
            queryDataSet_roz.setString("tasv1", qds_t.getString("tasv1"));
            queryDataSet_roz.setString("tasv2", qds_t.getString("tasv2"));
            queryDataSet_roz.setString("tasv3", qds_t.getString("tasv3"));
            queryDataSet_roz.setString("tasv4", qds_t.getString("tasv4"));
            queryDataSet_roz.setString("tasv5", qds_t.getString("tasv5"));
            if (kodome == 3) {
                queryDataSet_roz.setString("lock_snd", qds_t.getString("lock_snd"));
            }
        }
        qds_t.close();
    }

    /**
     * Renders text columns right-to-left: the font grows to farsi21 at 23 points on screens wider
     * than 1024 pixels and is times_plain18 otherwise.
     */
    public class PersianRender implements TableCellRenderer {

        JTextField n_lable;

        public PersianRender(JTextField in_lable) {
            n_lable = in_lable;
            if (pub_var.Scr_Size.width > 1024) {
                n_lable.setFont(pub_var.farsi21.deriveFont(23f));
            } else {
                n_lable.setFont(pub_var.times_plain18);
            }
            n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            n_lable.setBorder(BorderFactory.createBevelBorder(-1, pub_var.sefid, pub_var.sefid, pub_var.sefid, pub_var.sefid));
        }

        /**
         * A null value paints a run of spaces; a selected row paints white on pub_var.abi_brith
         * and any other row white on the dialog's dark blue abi, whether or not the cell has
         * focus.
         */
        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            if (val != null && val.toString() != null) {
                n_lable.setText(val.toString());
            } else {
                n_lable.setText("          ");
            }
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
                n_lable.setForeground(Color.white);
                n_lable.setBackground(abi);
            }
            return n_lable;
        }
    }

    /**
     * Renders the date column centered in adad25, with the same null handling and colors as the
     * other renderers.
     */
    public class english_render implements TableCellRenderer {

        JLabel e_lable;

        public english_render(JLabel en_lable) {
            e_lable = en_lable;
            e_lable.setOpaque(true);
            e_lable.setFont(pub_var.adad25);
            e_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {

            if (val != null && val.toString() != null) {
                e_lable.setText(val.toString());
            } else {
                e_lable.setText("              ");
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
     * Renders amount columns right-aligned in adad25 as grouped numbers.
     */
    public class NumberRender implements TableCellRenderer {

        JLabel d_lable;

        public NumberRender(JLabel in_lable) {
            d_lable = in_lable;
            d_lable.setOpaque(true);
            d_lable.setFont(pub_var.adad25);
            d_lable.setHorizontalAlignment(JLabel.RIGHT);
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {

            if (val != null && val.toString() != null) {
                d_lable.setText(val.toString());
            } else {
                d_lable.setText("          ");
            }

            // Non-blank text is parsed as a Double and reformatted; for example "1500000" becomes
            // "1,500,000" in an English locale, and text that is not a number makes Double.valueOf
            // throw.
            if (d_lable.getText().toString().trim().length() != 0) {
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
                d_lable.setForeground(Color.white);
                d_lable.setBackground(abi);
            }
            return d_lable;
        }
    }

    /**
     * Renders document numbers right-aligned in adad18 as they come, with the same null handling
     * and colors as the other renderers.
     */
    public class sanRender implements TableCellRenderer {

        JLabel s_lable;

        public sanRender(JLabel in_lable) {
            s_lable = in_lable;
            s_lable.setOpaque(true);
            s_lable.setFont(pub_var.adad18);
            s_lable.setHorizontalAlignment(JLabel.RIGHT);
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {

            if (val != null && val.toString() != null) {
                s_lable.setText(val.toString());
            } else {
                s_lable.setText("          ");
            }

            if (s_lable.getText().toString().trim().length() != 0) {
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
}
