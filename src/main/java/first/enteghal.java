/*
 * Swing dialog that enters and saves a stock transfer: a set of enteghal rows that share one
 * factno. The user gives a number in vfactno (blank for a new one), then a date in vfactdate, then
 * edits table rows cell by cell, from column 5 (az_hes) leftwards to column 0 (be_bon_name). F5
 * leads through txt_bon, txt_pas and txt_kharj to end_sabt, which drops incomplete rows, moves
 * stock with balance_mojodi, stamps header values onto each row, can write asnad rows through
 * issu_sanad, saves and closes. san_date_table tracks the focus stage, and much data passes
 * through static pub_var fields.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.calculator;
import date_tools.code_pars;
import date_tools.def_sanad_fact_check_no;
import date_tools.get_bon;
import date_tools.help_key_factor;
import date_tools.peigam;
import date_tools.please_wait;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

public class enteghal extends JDialog {
    /**
     * Formats totals and numeric cells with the default locale's grouping. Under a locale that
     * groups with commas, 12500 is shown as 12,500.
     */
    NumberFormat nf = NumberFormat.getInstance();
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Always this dialog; inner listeners use it to retitle the window and to clear the content
     * pane on close.
     */
    JDialog last_frm = this;
    /**
     * Holds the def_kala picker only while it is open; each F1 handler sets it to null once the
     * modal dialog returns.
     */
    JDialog hes1;
    /**
     * The normalized account code typed or picked in txt_bon, shared by that field's Enter and F1
     * branches.
     */
    String cod = "";
    /**
     * The factdate of a transfer loaded from the database; is_changed compares the date field
     * against it.
     */
    String last_date = "";
    /**
     * Output of get_bongah: the chosen warehouse name and code. get_bongah only returns once the
     * code is non-zero.
     */
    String tbon_nam = "";
    int tbon_cod = 0;
    /**
     * When true, the next key pressed in the table that is not a navigation key is rewritten to F2
     * so it opens the cell editor. The editors set it after moving the selection, and the table's
     * key listener clears it on the first key.
     */
    boolean send_f2 = false;
    /**
     * Set when loading a typed number fails; end_sabt then raises the enteghal counter in shomareh
     * to that number if the counter is lower.
     */
    boolean save_to_shomareh = false;
    JPanel jPanel1 = new JPanel();
    TableScrollPane tableScrollPane1 = new TableScrollPane();
    JPanel jPanel2 = new JPanel();
    JdbTable jdbTable1 = new JdbTable();
    QueryDataSet queryDataSet1 = new QueryDataSet();
    JCheckBox check_box_tasv = new JCheckBox();
    /**
     * Focus stage: 0 vfactno, 1 vfactdate, 2 table, 3 txt_bon, 4 txt_pas, 5 txt_kharj.
     * windowActivated gives focus back to the field for the current stage, for example after a
     * child modal dialog closes.
     */
    int san_date_table = 0;
    /**
     * Written by the cell renderers when they paint the selected row (rowno) and the focused cell
     * (colno). tf_az_hes uses rowno to choose which row to reselect.
     */
    int rowno = 0;
    int colno = 0;
    /**
     * Number of dataset rows that PageUp and PageDown move; computed from the screen height in
     * jbInit.
     */
    int line_per_page = 0;
    /**
     * These two labels show az_nam and be_nam of the dataset's current row; the renderers refresh
     * them whenever they paint a selected cell.
     */
    JLabel az_kala_name = new JLabel(" ");
    JLabel be_kala_name = new JLabel(" ");
    JLabel lbl_factno = new JLabel("شماره انتقال");
    JTextField vfactno = new JTextField(" ");
    JLabel lbl_factdate = new JLabel("تاریخ فاکتور");
    JTextField vfactdate = new JTextField(" ");
    JLabel lbl_ted = new JLabel("جمع تعداد");
    JLabel tot_ted = new JLabel("");
    JLabel lbl_mab = new JLabel("جمع مبلغ");
    JLabel tot_mab = new JLabel("");
    JLabel lbl_bon = new JLabel("کد بنگاه");
    JTextField txt_bon = new JTextField(" ");
    String txt_bon_name = "";
    JLabel lbl_pas = new JLabel("پسکرایه");
    JTextField txt_pas = new JTextField(" ");
    JLabel lbl_kharj = new JLabel("خرج بنگاه");
    JTextField txt_kharj = new JTextField(" ");
    JLabel lbl_san = new JLabel("سند بنگاه");
    JTextField txt_san = new JTextField(" ");
    JButton butt_help = new JButton("Help راهنمای کلیدها");
    JLabel lbl_current_snno = new JLabel(" ");
    /**
     * sanad_kala of the loaded transfer, shown in lbl_current_snno.
     */
    int current_snno = 0;
    JLabel lbl_last_factno = new JLabel(" ");
    /**
     * The six visible columns are kept as fields so a click on the header can install them again
     * with their editors and renderers.
     */
    TableColumn col_be_bon_name;
    TableColumn col_be_kala_hes;
    TableColumn col_fi;
    TableColumn col_tedad;
    TableColumn col_az_bon_name;
    TableColumn col_az_kala_hes;
    /**
     * Dark blue used as the table background and as the background of unselected cells in all
     * three renderers.
     */
    Color abi = new Color(0, 0, 120);
    int sn_no = 0;
    /**
     * Normalizes account codes. After its standard_check_name, standard and cod_to_name calls, the
     * code reads pub_var fields such as kol_cod, taf_cod, moin_nam, name_hesab and vahed, so those
     * reads must come after the call.
     */
    code_pars cod_pars = new code_pars();
    /**
     * The wait dialog shown while jbInit builds the form.
     */
    JDialog jde_lp;

    public enteghal(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        try {
            jde_lp = new please_wait(null, "لطفا صبر کنید", false, 1);
            jde_lp.setVisible(true);
            // update(getGraphics()) paints the wait dialog straight away. The event thread is busy
            // inside jbInit and would not process a normal repaint until the constructor returns.
            jde_lp.update(jde_lp.getGraphics());
            jbInit();
            jde_lp.dispose();
            // Any exception from jbInit is only printed, so the dialog can still be packed and
            // shown partly built.
            pack();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Builds the whole form and wires every listener. Order matters: the dataset must be open and
     * bound before the columns, editors and renderers are attached, and x and y must be read
     * before the widths and panel layouts use them.
     */
    private void jbInit() throws Exception {

        jde_lp.update(jde_lp.getGraphics());

        // Fills lbl_last_factno from the shomareh table before the panels are laid out.
        get_last_snd();
        // jPanel1 is added again at NORTH further down. Re-adding a child to the same container
        // moves it, so it ends up in the north position.
        this.getContentPane().add(jPanel1, BorderLayout.WEST);
        setCursor(pub_var.hand_cursor);
        // The order of this select list fixes column indices 0 to 24: the custom columns use 0–5
        // and the hidden columns 6–24. The Enter handler on vfactno repeats the same list, so both
        // must stay in step. The factno = -1 filter gives the table its columns before any number
        // is chosen.
        pub_var.query(queryDataSet1, "select be_bon_name ,be_hes ,fi ,tedad ,az_bon_name ,az_hes   ,be_bon_code ,be_nam,az_bon_code ,az_nam, mablagh,mab_hazine,sanad_hazine,sanad_kala,tot_ted,factdate,factno,tasv ,hes_bon ,paskeraye ,kharj ,san_bon ,user_nam,user_date,tik  from enteghal  where factno=-1");
        jdbTable1.setDataSet(queryDataSet1);
        queryDataSet1.open();
        // Marks factno as the dataset's row-id column.
        queryDataSet1.setRowId("factno", true);
        jdbTable1.getTableHeader().setFont(pub_var.times_plain20);
        jdbTable1.setFont(pub_var.times_bold16);
        jdbTable1.setGridColor(Color.white.darker());
        jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan, 1));
        jdbTable1.setIntercellSpacing(new Dimension(3, 3));
        jdbTable1.setPopupMenuEnabled(false);
        jdbTable1.setForeground(Color.white);
        jdbTable1.setBackground(abi);
        // Row height 38 also appears in the line_per_page formula below; change both together.
        jdbTable1.setRowHeight(38);
        int h = pub_var.Scr_Size.height;
        // Screen height minus the heights of the top panel (h/6) and the bottom panel (h/13 + 62),
        // divided by row height plus twice the row margin, minus 2. setIntercellSpacing above set
        // the margin to 3. For h = 1080: 1080 − (180 + 83 + 62) = 755; 755 / 44 = 17; 17 − 2 = 15
        // rows per page.
        line_per_page = ((h - ((h / 6) + (h / 13) + 62)) / ((jdbTable1.getRowMargin() * 2) + 38)) - 2;

        check_box_tasv.setText("تسویه شد ");
        check_box_tasv.setFont(pub_var.times_plain18);
        check_box_tasv.setBackground(Color.white);
        check_box_tasv.setBorderPainted(true);
        check_box_tasv.setMargin(new Insets(1, 1, 1, 1));
        check_box_tasv.setIcon(new ImageIcon(pub_var.source_path + "/images/untik.png"));
        check_box_tasv.setSelectedIcon(new ImageIcon(pub_var.source_path + "/images/tik.png"));

        // Screen size, reused below for column widths and panel layouts.
        int x = Toolkit.getDefaultToolkit().getScreenSize().width;
        int y = Toolkit.getDefaultToolkit().getScreenSize().height;

        // Widths are fractions of the screen width. For x = 1920: 330, 320, 240, 213, 330 and 320
        // pixels for columns 0 to 5.
        col_be_bon_name = new TableColumn(0);
        col_be_bon_name.setPreferredWidth((x / 6) + 10);
        col_be_bon_name.setHeaderValue("به انبار");

        col_be_kala_hes = new TableColumn(1);
        col_be_kala_hes.setPreferredWidth(x / 6);
        col_be_kala_hes.setHeaderValue("به کالا");

        col_fi = new TableColumn(2);
        col_fi.setPreferredWidth(x / 8);
        col_fi.setHeaderValue("فی");

        col_tedad = new TableColumn(3);
        col_tedad.setPreferredWidth(x / 9);
        col_tedad.setHeaderValue("تعداد");

        col_az_bon_name = new TableColumn(4);
        col_az_bon_name.setPreferredWidth((x / 6) + 10);
        col_az_bon_name.setHeaderValue("از انبار");

        col_az_kala_hes = new TableColumn(5);
        col_az_kala_hes.setPreferredWidth(x / 6);
        col_az_kala_hes.setHeaderValue("از کالا");

        // Maps dataset columns 0–5 onto these TableColumn objects, so the cell editors and
        // renderers attached to them below are the ones the table uses.
        jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4, 5}, new TableColumn[]{col_be_bon_name, col_be_kala_hes, col_fi, col_tedad, col_az_bon_name, col_az_kala_hes}));

        // Columns 6–24 stay in the dataset, where end_sabt, issu_sanad and the renderers read
        // them, but they are not displayed.
        jdbTable1.setHiddenColumns(new int[]{6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24});
        jdbTable1.removeEditor();

        // On focus with an empty dataset, inserts the first row, selects its column 5 and arms
        // send_f2, so typing straight away opens the az_hes editor.
        jdbTable1.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                if (queryDataSet1.rowCount() == 0) {
                    queryDataSet1.insertRow(false);
                    // A single space in az_hes makes the row count as having no code in end_sabt's
                    // trimmed check if it is never filled.
                    queryDataSet1.setString("az_hes", " ");
                    jdbTable1.changeSelection(0, 5, false, true);
                    send_f2 = true;
                }
            }
        });


        // Table keys. Listeners run before the table's key bindings, so rewriting or consuming the
        // event here decides what the bindings do.
        jdbTable1.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
            }

            public void keyPressed(KeyEvent e) {
                if (send_f2) {
                    send_f2 = false;
                    // any key other than navigation/edit keys starts editing the cell (as F2)
                    if ((e.getKeyCode() != KeyEvent.VK_UP) && (e.getKeyCode() != KeyEvent.VK_DOWN) && (e.getKeyCode() != KeyEvent.VK_LEFT) && (e.getKeyCode() != KeyEvent.VK_RIGHT) && (e.getKeyCode() != KeyEvent.VK_INSERT) && (e.getKeyCode() != KeyEvent.VK_DELETE) && (e.getKeyCode() != KeyEvent.VK_ESCAPE) && (e.getKeyCode() != KeyEvent.VK_F5) && (e.getKeyCode() != KeyEvent.VK_F5)) {
                        // The rewritten code reaches the table's F2 binding, which starts editing.
                        // Enter is not in the excluded list, so Enter pressed just after a move
                        // also opens the editor.
                        e.setKeyCode(KeyEvent.VK_F2);
                    }
                }
                // Keys that are consumed reach no table binding. Keys that only break still fall
                // through to the default table actions.
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_ESCAPE:
                        exit_proc(0);
                        break;
                    // TAB opens tasv_ent for a saved, non-zero transfer number together with the
                    // tot_mab text. The text in vfactno must parse as an int. The dialog's answer
                    // in pub_var.tasvie_shod sets the check box and is written directly to tasv of
                    // every enteghal row with this factno, apart from the dataset's later save.
                    case KeyEvent.VK_TAB:
                        e.consume();
                        if (vfactno.getText().trim().length() != 0) {
                            if (Integer.parseInt(vfactno.getText().trim()) != 0) {
                                // Cleared before the dialog opens so that a true value left over
                                // from an earlier use is not read.
                                pub_var.tasvie_shod = false;
                                JDialog jd = new tasv_ent(null, "چکهای تسویه کننده این فاکتور", true, Integer.parseInt(vfactno.getText().trim()), tot_mab.getText());
                                int x = Toolkit.getDefaultToolkit().getScreenSize().width;
                                int y = Toolkit.getDefaultToolkit().getScreenSize().height;
                                // Full screen width and 96% of the height; for 1080 pixels that is
                                // 1036.
                                jd.setSize(x,y * 96 / 100);
                                jd.setVisible(true);
                                jd = null;

                                // On a true answer tasv gets pub_var.tick; otherwise it gets a
                                // single space.
                                if (pub_var.tasvie_shod) {
                                    check_box_tasv.setSelected(true);
                                    try {

                                        pub_var.stmt_data.execute("update enteghal set tasv='" + pub_var.tick + "'  where factno=" + Integer.parseInt(vfactno.getText().trim()));


                                    } catch (Exception ex) {
                                        JOptionPane.showMessageDialog(null, ex.getMessage());
                                    }
                                } else {
                                    check_box_tasv.setSelected(false);
                                    try {


                                        pub_var.stmt_data.execute("update enteghal set tasv=' '  where factno=" + Integer.parseInt(vfactno.getText().trim()));

                                    } catch (Exception ex) {
                                        JOptionPane.showMessageDialog(null, ex.getMessage());
                                    }
                                }
                            } else {
                                JOptionPane.showMessageDialog(null, "قبل از ثبت فاکتور امکان تسویه وجود ندارد");
                            }
                        } else {
                            JOptionPane.showMessageDialog(null, "قبل از ثبت فاکتور امکان تسویه وجود ندارد");
                        }
                        break;
                    // Binds Enter to startEditing in the table's InputMap. The binding persists,
                    // so later Enter presses in the table open the editor instead of moving down.
                    case KeyEvent.VK_ENTER:
                        jdbTable1.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "startEditing");
                        break;
                    case KeyEvent.VK_UP:
                        // Before the default Up action runs, puts the selection on column 5
                        // (column 4 when pub_var.multy_anbar is false) of the current dataset row,
                        // so the move up keeps that column.
                        queryDataSet1.goToRow(queryDataSet1.row());
                        jdbTable1.changeSelection(queryDataSet1.row(), (pub_var.multy_anbar ? 5 : 4), true, false);
                        break;
                    case KeyEvent.VK_DOWN:
                        // Down on the last row is consumed, so the cursor stays on that row.
                        if (queryDataSet1.getRow() == queryDataSet1.getRowCount() - 1) {
                            e.consume();
                        }
                        break;
                    // Space is consumed so it neither edits nor toggles anything in the table.
                    case KeyEvent.VK_SPACE:
                        e.consume();
                        break;
                    case KeyEvent.VK_F11:
                        // After a confirmation dialog whose answer arrives in pub_var.answer, F11
                        // leaves temp_int = -1 and the transfer number in temp_str for the code
                        // that opened this dialog, then closes without saving.
                        JDialog Conf_dlg = new peigam(null, "Invalid", "\u0622\u064a\u0627 \u0645\u0627\u064a\u0644 \u0628\u0647 \u062d\u0630\u0641 \u0627\u064a\u0646 \u0633\u0646\u062f \u0645\u064a\u0628\u0627\u0634\u064a\u062f \u061f", true, 295, 230, 2);
                        Conf_dlg.setVisible(true);
                        Conf_dlg.dispose();
                        if (pub_var.answer) {
                            pub_var.temp_int = -1;
                            pub_var.temp_str = vfactno.getText().trim();
                            exit_proc(-1);
                        }
                        break;
                    // F10, F9, F7, F6, F4, F3 and F12 are consumed so no table binding acts on
                    // them.
                    case KeyEvent.VK_F10:
                        e.consume();
                        break;
                    case KeyEvent.VK_F9:
                        e.consume();
                        break;
                    case KeyEvent.VK_F7:
                        e.consume();
                        break;
                    case KeyEvent.VK_F6:
                        e.consume();
                        break;
                    case KeyEvent.VK_F5:
                        e.consume();
                        // F5 is refused when pub_var.limit is 2 and sub_limit is 5. Otherwise it
                        // moves focus to the header field txt_bon, which starts the save sequence.
                        if ((pub_var.limit == 2) && (pub_var.sub_limit == 5)) {
                            JOptionPane.showMessageDialog(null, "امکان پذیر نیست");
                        } else {
                            txt_bon.setBackground(Color.white);
                            txt_bon.requestFocus(true);
                        }
                        break;
                    case KeyEvent.VK_F4:
                        e.consume();
                        break;
                    case KeyEvent.VK_F3:
                        e.consume();
                        break;
                    case KeyEvent.VK_F2:
                        break;
                    case KeyEvent.VK_F1:
                        break;
                    case KeyEvent.VK_PAGE_UP:
                        e.consume();
                        // Moves the dataset cursor line_per_page rows (15 in the 1080-pixel
                        // example); the table selection follows the dataset.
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
                    case KeyEvent.VK_HOME:
                        e.consume();
                        if (queryDataSet1.getRowCount() >= 1) {
                            queryDataSet1.first();
                        }
                        break;
                    case KeyEvent.VK_END:
                        e.consume();
                        if (queryDataSet1.getRowCount() >= 1) {
                            // Steps next() until it returns false, which leaves the cursor on the
                            // last row.
                            while (queryDataSet1.next()) {
                            }
                        }
                        break;
                    case KeyEvent.VK_F12:
                        e.consume();
                        break;
                    case KeyEvent.VK_INSERT:
                        // Insert appends a blank row through add_end.
                        add_end(e);
                        break;
                    case KeyEvent.VK_DELETE:
                        // Delete works only for pub_var.limit below 3. It removes the current row,
                        // restores the Enter binding and refreshes the totals.
                        if (pub_var.limit < 3) {
                            del_art(e);
                            jdbTable1.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "startEditing");
                            set_tah_jam();
                        }
                        break;
                }
            }

            public void keyReleased(KeyEvent e) {
            }
        }
        );

        // Editor for column 5 (az_hes). Enter or F1 stores the code and az_nam, then moves to
        // column 4.
        JTextField tf_az_hes = new JTextField();
        tf_az_hes.setBackground(Color.yellow);
        tf_az_hes.setForeground(Color.black);
        tf_az_hes.setHorizontalAlignment(JTextField.LEFT);
        tf_az_hes.setFont(pub_var.adad23);
        tf_az_hes.setOpaque(true);
        tf_az_hes.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // Every key sets stage 2, so if the window is reactivated the table gets focus
                // back.
                san_date_table = 2;
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_ENTER:
                        // A non-blank tik column locks the row: each handler shows a message and
                        // changes nothing.
                        if (queryDataSet1.getString("tik").trim().length() == 0) {
                            if (tf_az_hes.getText().trim().length() != 0) {
                                String cod = "";
                                // Normalizes the typed code. pub_var.kol_cod and name_hesab, read
                                // next, come from this call.
                                cod = cod_pars.standard_check_name(tf_az_hes.getText());
                                // kol_cod non-zero with a blank name_hesab means the code has no
                                // name: the cell is cleared, focus returns to the table and
                                // nothing is stored. kol_cod of 0 skips storing and simply moves
                                // on.
                                if (pub_var.kol_cod != 0) {
                                    String n = pub_var.name_hesab;
                                    if (n.trim().length() == 0) {
                                        jdbTable1.requestFocus();
                                        tf_az_hes.setText(" ");
                                        break;
                                    } else {
                                        tf_az_hes.setText(cod);
                                        queryDataSet1.setString("az_hes", cod);
                                        // az_nam takes the taf_nam level when taf_cod is non-zero,
                                        // otherwise moin_nam.
                                        if (pub_var.taf_cod == 0) {
                                            queryDataSet1.setString("az_nam", pub_var.moin_nam.trim());
                                        } else {
                                            queryDataSet1.setString("az_nam", pub_var.taf_nam.trim());
                                        }
                                        san_date_table = 2;
                                        send_f2 = true;
                                        jdbTable1.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "startEditing");
                                        queryDataSet1.goToRow(queryDataSet1.row());
                                        // Reselects by rowno, the row the renderer last painted as
                                        // selected, and moves to column 4.
                                        jdbTable1.changeSelection(rowno, 4, true, false);

                                    }
                                } else {
                                    san_date_table = 2;
                                    send_f2 = true;
                                    jdbTable1.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "startEditing");
                                    queryDataSet1.goToRow(queryDataSet1.row());
                                    jdbTable1.changeSelection(rowno, 4, true, false);
                                }
                            } else {
                                // With empty text the selection stays on column 5, so the code is
                                // asked for again.
                                san_date_table = 2;
                                send_f2 = true;
                                jdbTable1.changeSelection(rowno, 5, true, false);
                            }
                        } else {
                            JOptionPane.showMessageDialog(null, "این کالا در کاردکس تیک خورده لذا قابل تغییر نمیباشد");
                        }
                        break;
                    // F1 opens the def_kala picker. The kol and moin parts already typed are
                    // passed to it as its starting filter.
                    case KeyEvent.VK_F1:
                        if (queryDataSet1.getString("tik").trim().length() == 0) {
                            pub_var.kol_nam = "";
                            pub_var.moin_nam = "";
                            // The picker's left edge moves left for each level typed. For screen
                            // width 1920 it is 1240 with nothing typed, 1070 with kol and 920 with
                            // moin.
                            int x = pub_var.Scr_Size.width - 680;
                            if (tf_az_hes.getText().trim().length() >= 1) {
                                pub_var.temp_str = cod_pars.standard(tf_az_hes.getText());
                                pub_var.kol_cod = Integer.parseInt(pub_var.substr(pub_var.temp_str, 1, 4).trim());
                                pub_var.moin_cod = Integer.parseInt(pub_var.substr(pub_var.temp_str, 6, 4).trim());
                                if (pub_var.kol_cod == 0) {
                                    pub_var.kol_nam = "";
                                } else {
                                    pub_var.kol_nam = pub_var.substr(pub_var.temp_str, 1, 4).trim();
                                    x = pub_var.Scr_Size.width - 850;
                                }
                                if (pub_var.moin_cod == 0) {
                                    pub_var.moin_nam = "";
                                } else {
                                    pub_var.moin_nam = pub_var.substr(pub_var.temp_str, 6, 4).trim();
                                    x = pub_var.Scr_Size.width - 1000;
                                }
                            } else {
                                // With empty text, a non-blank pub_var.kala makes the picker open
                                // on the kol part of pub_var.kala_varedat.
                                if (pub_var.kala.trim().length() == 0) {
                                } else {
                                    x = pub_var.Scr_Size.width - 850;
                                    pub_var.kol_nam = pub_var.substr(pub_var.kala_varedat, 1, 4).trim();
                                }
                            }
                            // Modal picker. The choice comes back through pub_var.kol_cod,
                            // moin_cod, taf_cod, moin_nam and taf_nam, read just below.
                            hes1 = new def_kala(null, "انتخاب کالا", true, true, pub_var.kol_nam, pub_var.moin_nam, 0);
                            hes1.setFont(pub_var.times_bold16);
                            hes1.setLocation(x, 70);
                            hes1.setVisible(true);
                            hes1 = null;
                            // Builds "kol-moin-taf" before normalizing: kol 12, moin 3, taf 0
                            // gives "12-3-0".
                            if (pub_var.kol_cod != 0) {
                                String cod = Integer.toString(pub_var.kol_cod).trim() + "-" + Integer.toString(pub_var.moin_cod).trim() + "-" + Integer.toString(pub_var.taf_cod).trim();
                                cod = cod_pars.standard_check_name(cod);
                                tf_az_hes.setText(cod);
                                queryDataSet1.setString("az_hes", cod);
                                if (pub_var.taf_cod == 0) {
                                    queryDataSet1.setString("az_nam", pub_var.moin_nam.trim());
                                } else {
                                    queryDataSet1.setString("az_nam", pub_var.taf_nam.trim());
                                }
                                san_date_table = 2;
                                send_f2 = true;
                                jdbTable1.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "startEditing");
                                queryDataSet1.goToRow(queryDataSet1.row());
                                jdbTable1.changeSelection(rowno, 4, true, false);


                            } else {
                                // Nothing was picked (kol_cod 0), so the selection stays on column
                                // 5.
                                san_date_table = 2;
                                send_f2 = true;
                                jdbTable1.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "startEditing");
                                queryDataSet1.goToRow(queryDataSet1.row());
                                jdbTable1.changeSelection(rowno, 5, true, false);
                            }
                        } else {
                            JOptionPane.showMessageDialog(null, "این کالا در کاردکس تیک خورده لذا قابل تغییر نمیباشد");
                        }
                        break;
                }
            }

            public void keyReleased(KeyEvent e) {
            }
        });

        DefaultCellEditor dce_az_hes = new DefaultCellEditor(tf_az_hes);
        col_az_kala_hes.setCellEditor(dce_az_hes);

        // Editor for column 4 (az_bon_name). Its value only comes from get_bongah.
        JTextField tf_az_bon = new JTextField();
        tf_az_bon.setBackground(Color.yellow);
        tf_az_bon.setForeground(Color.black);
        tf_az_bon.setHorizontalAlignment(JTextField.RIGHT);
        tf_az_bon.setFont(pub_var.times_plain20);
        tf_az_bon.setOpaque(true);
        tf_az_bon.addKeyListener(new KeyAdapter() {
            // In keyTyped events the key code is VK_UNDEFINED, so this test is always true and
            // every typed character is consumed; the cell cannot be typed into.
            public void keyTyped(KeyEvent e) {
                if (e.getKeyCode() != KeyEvent.VK_F1 && e.getKeyCode() != KeyEvent.VK_ENTER)
                    e.consume();
            }

            // Release events are consumed for every key except F1 and Enter.
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() != KeyEvent.VK_F1 && e.getKeyCode() != KeyEvent.VK_ENTER)
                    e.consume();
            }

            // Whatever key is pressed, the code after the switch moves the selection on to column
            // 3.
            public void keyPressed(KeyEvent e) {
                san_date_table = 2;
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_F1:
                        if (queryDataSet1.getString("tik").trim().length() == 0) {
                            // The current code, name and warehouse are passed to get_bongah as
                            // defaults; its result is written into both the code and the name
                            // columns.
                            get_bongah(queryDataSet1.getString("az_hes"), queryDataSet1.getString("az_nam"), queryDataSet1.getInt("az_bon_code"), queryDataSet1.getString("az_bon_name"));
                            queryDataSet1.setInt("az_bon_code", tbon_cod);
                            queryDataSet1.setString("az_bon_name", tbon_nam);
                            tf_az_bon.setText(tbon_nam);

                        } else {
                            JOptionPane.showMessageDialog(null, "این کالا در کاردکس تیک خورده لذا قابل تغییر نمیباشد");
                        }
                        break;
                    case KeyEvent.VK_ENTER:
                        if (queryDataSet1.getString("tik").trim().length() == 0) {
                            // Enter opens the warehouse picker only when the cell is empty; a
                            // warehouse already set is kept.
                            if (tf_az_bon.getText().trim().length() == 0) {
                                get_bongah(queryDataSet1.getString("az_hes"), queryDataSet1.getString("az_nam"), queryDataSet1.getInt("az_bon_code"), queryDataSet1.getString("az_bon_name"));
                                queryDataSet1.setInt("az_bon_code", tbon_cod);
                                queryDataSet1.setString("az_bon_name", tbon_nam);
                                tf_az_bon.setText(tbon_nam);
                            }
                        } else {
                            JOptionPane.showMessageDialog(null, "این کالا در کاردکس تیک خورده لذا قابل تغییر نمیباشد");

                        }
                        break;
                    // Any other key is consumed, but it still moves the selection on through the
                    // code after the switch.
                    default:
                        e.consume();
                        break;
                }

                // Runs for every key, the locked-row case included: arms send_f2 and selects
                // column 3 (tedad) of the current row.
                e.setKeyCode(KeyEvent.VK_ENTER);
                send_f2 = true;
                queryDataSet1.goToRow(queryDataSet1.row());
                jdbTable1.changeSelection(queryDataSet1.row(), 3, true, false);

            }

        });
        DefaultCellEditor dce_az_bon = new DefaultCellEditor(tf_az_bon);
        col_az_bon_name.setCellEditor(dce_az_bon);

        // Editor for column 3 (tedad). Enter moves to column 2.
        JTextField tf_tedad = new JTextField();
        tf_tedad.setBackground(Color.yellow);
        tf_tedad.setForeground(Color.black);
        tf_tedad.setHorizontalAlignment(JTextField.LEFT);
        tf_tedad.setFont(pub_var.adad25.deriveFont((float) 29));
        tf_tedad.setOpaque(true);
        tf_tedad.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (queryDataSet1.getString("tik").trim().length() == 0) {
                    san_date_table = 2;
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        // Empty input becomes "0" so a value is committed. end_sabt later deletes
                        // rows whose tedad is 0.
                        if (tf_tedad.getText().trim().length() == 0) {
                            tf_tedad.setText("0");
                        }
                        e.setKeyCode(KeyEvent.VK_ENTER);
                        send_f2 = true;
                        queryDataSet1.goToRow(queryDataSet1.row());
                        // Moves to column 2 (fi); send_f2 makes the next key open its editor.
                        jdbTable1.changeSelection(queryDataSet1.row(), 2, true, false);
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "این کالا در کاردکس تیک خورده لذا قابل تغییر نمیباشد");
                }
            }

            public void keyTyped(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
            }
        });

        DefaultCellEditor dce_tedad = new DefaultCellEditor(tf_tedad);
        col_tedad.setCellEditor(dce_tedad);

        // Editor for column 2 (fi). F8 fills it from the calculator, and Enter also computes
        // mablagh.
        JTextField tf_fi = new JTextField();
        tf_fi.setBackground(Color.yellow);
        tf_fi.setForeground(Color.black);
        tf_fi.setHorizontalAlignment(JTextField.LEFT);
        tf_fi.setFont(pub_var.adad25.deriveFont((float) 29));
        tf_fi.setOpaque(true);
        tf_fi.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                String s;
                san_date_table = 2;
                if (e.getKeyCode() == KeyEvent.VK_F8) {
                    // F8 opens the calculator and takes its result as the price
                    s = pub_var.temp_str;
                    // The calculator returns its result in pub_var.temp_str, so the previous value
                    // is saved here and restored after the result is copied into the field.
                    pub_var.temp_str = "";
                    JDialog window = new calculator();
                    window.setVisible(true);
                    tf_fi.setText(pub_var.remove_kama(pub_var.temp_str));
                    pub_var.temp_str = s;
                }

                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    if (tf_fi.getText().trim().length() == 0) {
                        tf_fi.setText("0");
                    }
                    // mablagh = tedad × the typed price. tedad comes from the dataset, committed
                    // when its editor closed; fi comes from the editor text, which is not yet
                    // committed. Example: 4 × 2500 = 10000. Text that is not a number makes the
                    // BigDecimal constructor throw.
                    queryDataSet1.setBigDecimal("mablagh", queryDataSet1.getBigDecimal("tedad").multiply(new BigDecimal(tf_fi.getText())));

                    // Refreshes the totals so tot_mab includes the new amount.
                    set_tah_jam();
                    e.setKeyCode(KeyEvent.VK_ENTER);
                    // send_f2 is left false here, unlike the other editors, so the next key is not
                    // forced into editing.
                    send_f2 = false;
                    queryDataSet1.goToRow(queryDataSet1.row());
                    // Moves to column 1 (be_hes).
                    jdbTable1.changeSelection(queryDataSet1.row(), 1, true, false);
                }
            }

            public void keyTyped(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
            }
        });
        DefaultCellEditor dce_fi = new DefaultCellEditor(tf_fi);
        col_fi.setCellEditor(dce_fi);

        // Editor for column 1 (be_hes). It works like the az_hes editor, and can also fill in a
        // default price.
        JTextField tf_be_hes = new JTextField();
        tf_be_hes.setBackground(Color.yellow);
        tf_be_hes.setForeground(Color.black);
        tf_be_hes.setHorizontalAlignment(JTextField.LEFT);
        tf_be_hes.setFont(pub_var.adad23);
        tf_be_hes.setOpaque(true);
        tf_be_hes.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent e) {
                san_date_table = 2;
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_ENTER:
                        if (queryDataSet1.getString("tik").trim().length() == 0) {
                            // With empty text the selection stays on column 1.
                            if (tf_be_hes.getText().trim().length() == 0) {
                                send_f2 = true;
                                e.setKeyCode(KeyEvent.VK_ENTER);
                                jdbTable1.changeSelection(queryDataSet1.row(), 1, true, false);
                            } else {
                                String cod = "";
                                cod = cod_pars.standard_check_name(tf_be_hes.getText());
                                if (pub_var.kol_cod != 0) {
                                    String n = pub_var.name_hesab;
                                    if (n.trim().length() == 0) {
                                        jdbTable1.requestFocus();
                                        tf_be_hes.setText(" ");
                                        break;
                                    } else {
                                        tf_be_hes.setText(cod);
                                        queryDataSet1.setString("be_hes", cod);
                                        if (pub_var.taf_cod == 0) {
                                            queryDataSet1.setString("be_nam", pub_var.moin_nam.trim());
                                        } else {
                                            queryDataSet1.setString("be_nam", pub_var.taf_nam.trim());
                                        }
                                        // A row whose fi is still 0 takes pub_var.kharid as its
                                        // price when that is non-zero; a price already typed is
                                        // kept.
                                        if ((queryDataSet1.getBigDecimal("fi").doubleValue() == 0) && (pub_var.kharid.doubleValue() != 0)) {
                                            queryDataSet1.setBigDecimal("fi", pub_var.kharid);
                                        }
                                        send_f2 = true;
                                        e.setKeyCode(KeyEvent.VK_ENTER);
                                        queryDataSet1.goToRow(queryDataSet1.row());
                                        // Moves to column 0 (be_bon_name), the last cell of the
                                        // row.
                                        jdbTable1.changeSelection(queryDataSet1.row(), 0, true, false);
                                    }
                                } else {
                                    send_f2 = true;
                                    e.setKeyCode(KeyEvent.VK_ENTER);
                                    queryDataSet1.goToRow(queryDataSet1.row());
                                    jdbTable1.changeSelection(queryDataSet1.row(), 0, true, false);
                                }
                            }
                        } else {
                            JOptionPane.showMessageDialog(null, "این کالا در کاردکس تیک خورده لذا قابل تغییر نمیباشد");
                        }
                        break;
                    case KeyEvent.VK_F1:
                        if (queryDataSet1.getString("tik").trim().length() == 0) {
                            pub_var.kol_nam = "";
                            pub_var.moin_nam = "";
                            int x = pub_var.Scr_Size.width - 680;
                            if (tf_be_hes.getText().trim().length() >= 1) {
                                pub_var.temp_str = cod_pars.standard(tf_be_hes.getText());
                                pub_var.kol_cod = Integer.parseInt(pub_var.substr(pub_var.temp_str, 1, 4).trim());
                                pub_var.moin_cod = Integer.parseInt(pub_var.substr(pub_var.temp_str, 6, 4).trim());
                                if (pub_var.kol_cod == 0) {
                                    pub_var.kol_nam = "";
                                } else {
                                    pub_var.kol_nam = pub_var.substr(pub_var.temp_str, 1, 4).trim();
                                    x = pub_var.Scr_Size.width - 850;
                                }
                                if (pub_var.moin_cod == 0) {
                                    pub_var.moin_nam = "";
                                } else {
                                    pub_var.moin_nam = pub_var.substr(pub_var.temp_str, 6, 4).trim();
                                    x = pub_var.Scr_Size.width - 1000;
                                }
                            } else {
                                if (pub_var.kala.trim().length() == 0) {
                                } else {
                                    x = pub_var.Scr_Size.width - 850;
                                    // Unlike the az_hes picker, which uses pub_var.kala_varedat,
                                    // this branch takes the kol part from pub_var.kala itself.
                                    pub_var.kol_nam = pub_var.substr(pub_var.kala, 1, 4).trim();
                                }
                            }
                            hes1 = new def_kala(null, "انتخاب کالا", true, true, pub_var.kol_nam, pub_var.moin_nam, 0);
                            hes1.setFont(pub_var.times_bold16);
                            hes1.setLocation(x, 70);
                            hes1.setVisible(true);
                            hes1 = null;
                            if (pub_var.kol_cod != 0) {
                                String cod = Integer.toString(pub_var.kol_cod).trim() + "-" + Integer.toString(pub_var.moin_cod).trim() + "-" + Integer.toString(pub_var.taf_cod).trim();
                                cod = cod_pars.standard_check_name(cod);
                                tf_be_hes.setText(cod);
                                if ((queryDataSet1.getBigDecimal("fi").doubleValue() == 0) && (pub_var.kharid.doubleValue() != 0)) {
                                    queryDataSet1.setBigDecimal("fi", pub_var.kharid);
                                }
                                queryDataSet1.setString("be_hes", cod);
                                if (pub_var.taf_cod == 0) {
                                    queryDataSet1.setString("be_nam", pub_var.moin_nam.trim());
                                } else {
                                    queryDataSet1.setString("be_nam", pub_var.taf_nam.trim());
                                }


                                send_f2 = true;
                                e.setKeyCode(KeyEvent.VK_ENTER);
                                queryDataSet1.goToRow(queryDataSet1.row());
                                jdbTable1.changeSelection(queryDataSet1.row(), 0, true, false);
                            } else {
                                san_date_table = 2;
                                send_f2 = true;
                                e.setKeyCode(KeyEvent.VK_ENTER);
                                queryDataSet1.goToRow(queryDataSet1.row());
                                jdbTable1.changeSelection(queryDataSet1.row(), 0, true, false);
                            }
                        } else {
                            JOptionPane.showMessageDialog(null, "این کالا در کاردکس تیک خورده لذا قابل تغییر نمیباشد");
                        }
                        break;
                }
            }

            public void keyReleased(KeyEvent e) {
            }
        });

        DefaultCellEditor dce_be_hes = new DefaultCellEditor(tf_be_hes);
        col_be_kala_hes.setCellEditor(dce_be_hes);

        // Editor for column 0 (be_bon_name), the last cell of a row. Finishing it moves to the
        // next row, or creates one.
        JTextField tf_be_bon = new JTextField();
        tf_be_bon.setBackground(Color.yellow);
        tf_be_bon.setForeground(Color.black);
        tf_be_bon.setHorizontalAlignment(JTextField.RIGHT);
        tf_be_bon.setFont(pub_var.times_plain20);
        tf_be_bon.setOpaque(true);
        tf_be_bon.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                if (e.getKeyCode() != KeyEvent.VK_F1 && e.getKeyCode() != KeyEvent.VK_ENTER)
                    e.consume();
            }

            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() != KeyEvent.VK_F1 && e.getKeyCode() != KeyEvent.VK_ENTER)
                    e.consume();
            }

            public void keyPressed(KeyEvent e) {
                san_date_table = 2;
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_F1:
                        if (queryDataSet1.getString("tik").trim().length() == 0) {
                            get_bongah(queryDataSet1.getString("be_hes"), queryDataSet1.getString("be_nam"), queryDataSet1.getInt("be_bon_code"), queryDataSet1.getString("be_bon_name"));
                            queryDataSet1.setInt("be_bon_code", tbon_cod);
                            queryDataSet1.setString("be_bon_name", tbon_nam);
                            tf_be_bon.setText(tbon_nam);
                            // On the last row a new row is inserted with a blank az_hes; otherwise
                            // the cursor moves to the next row. Either way entry continues at
                            // column 5 of that row.
                            if (queryDataSet1.getRow() == queryDataSet1.rowCount() - 1) {
                                queryDataSet1.insertRow(false);
                                queryDataSet1.setString("az_hes", " ");
                            } else {
                                queryDataSet1.next();
                            }
                            queryDataSet1.goToRow(queryDataSet1.row());
                            jdbTable1.changeSelection(queryDataSet1.getRow(), 5, false, true);
                            send_f2 = true;
                            // Paints the scroll pane right away so the new row is visible before
                            // the next key.
                            tableScrollPane1.update(tableScrollPane1.getGraphics());
                        } else {
                            JOptionPane.showMessageDialog(null, "این کالا در کاردکس تیک خورده لذا قابل تغییر نمیباشد");
                        }
                        break;
                    case KeyEvent.VK_ENTER:
                        if (queryDataSet1.getString("tik").trim().length() == 0) {
                            if (tf_be_bon.getText().trim().length() == 0) {
                                get_bongah(queryDataSet1.getString("be_hes"), queryDataSet1.getString("be_nam"), queryDataSet1.getInt("be_bon_code"), queryDataSet1.getString("be_bon_name"));
                                queryDataSet1.setInt("be_bon_code", tbon_cod);
                                queryDataSet1.setString("be_bon_name", tbon_nam);
                                tf_be_bon.setText(tbon_nam);
                                // The table takes focus again after the picker, so the selection
                                // change below lands in the table.
                                jdbTable1.requestFocus(true);
                            }
                            if (queryDataSet1.getRow() == queryDataSet1.rowCount() - 1) {
                                queryDataSet1.insertRow(false);
                                queryDataSet1.setString("az_hes", " ");
                            } else {
                                queryDataSet1.next();
                            }
                            queryDataSet1.goToRow(queryDataSet1.row());
                            jdbTable1.changeSelection(queryDataSet1.getRow(), 5, false, true);
                            send_f2 = true;
                            tableScrollPane1.update(tableScrollPane1.getGraphics());
                        } else {
                            JOptionPane.showMessageDialog(null, "این کالا در کاردکس تیک خورده لذا قابل تغییر نمیباشد");
                        }
                        break;
                    default:
                        e.consume();
                        break;
                }

                // Runs for every key, after the insert or move above. The dataset's current row is
                // already the next row, so column 5 of that row is selected.
                e.setKeyCode(KeyEvent.VK_ENTER);
                send_f2 = true;
                queryDataSet1.goToRow(queryDataSet1.row());
                jdbTable1.changeSelection(queryDataSet1.row(), 5, true, false);
            }
        });
        DefaultCellEditor dce_bon = new DefaultCellEditor(tf_be_bon);
        col_be_bon_name.setCellEditor(dce_bon);


        // One label instance serves both code columns. That works because a renderer's component
        // is painted at once and then reconfigured for the next cell.
        JLabel kala_hes_lable = new JLabel(" ");
        col_az_kala_hes.setCellRenderer(new english_render(kala_hes_lable));
        col_be_kala_hes.setCellRenderer(new english_render(kala_hes_lable));

        // A JTextField is used as the renderer component so PersianRender can give it
        // right-to-left orientation.
        JTextField bon_nam_lable = new JTextField(" ");
        col_az_bon_name.setCellRenderer(new PersianRender(bon_nam_lable));
        col_be_bon_name.setCellRenderer(new PersianRender(bon_nam_lable));

        // Separate label instances serve tedad and fi; both go through NumberRender's formatting.
        JLabel tedad_lable = new JLabel(" ");
        col_tedad.setCellRenderer(new NumberRender(tedad_lable));

        JLabel fi_lable = new JLabel(" ");
        col_fi.setCellRenderer(new NumberRender(fi_lable));

        az_kala_name.setHorizontalAlignment(JLabel.RIGHT);

        az_kala_name.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.black, Color.black, Color.black, Color.black));
        az_kala_name.setFont(pub_var.times_bold16);
        az_kala_name.setOpaque(true);
        az_kala_name.setBackground(Color.white);

        be_kala_name.setHorizontalAlignment(JLabel.RIGHT);

        be_kala_name.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.black, Color.black, Color.black, Color.black));
        be_kala_name.setFont(pub_var.times_bold16);
        be_kala_name.setOpaque(true);
        be_kala_name.setBackground(Color.white);

        lbl_last_factno.setPreferredSize(new Dimension(100, 30));
        lbl_last_factno.setHorizontalAlignment(JLabel.RIGHT);
        lbl_last_factno.setFont(pub_var.nazanin.deriveFont((float) 21.0));
        lbl_last_factno.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        lbl_last_factno.setOpaque(true);
        lbl_last_factno.setForeground(Color.white);
        lbl_last_factno.setBackground(Color.gray);

        vfactno.setCaretPosition(1);
        vfactno.setCursor(pub_var.felesh_cursor);
        vfactno.setHorizontalAlignment(SwingConstants.LEFT);
        vfactno.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.black, Color.black, Color.black, Color.black));
        vfactno.setFont(pub_var.adad25);
        vfactno.setBackground(Color.white);
        lbl_factno.setFont(pub_var.times_bold16.deriveFont((float) 21));
        lbl_factno.setHorizontalAlignment(JLabel.RIGHT);
        // Number field. Esc leaves, F1 picks a saved number, and Enter loads that number's rows or
        // starts a new transfer, then moves on to the date.
        vfactno.addKeyListener(new KeyAdapter() {

            public void keyTyped(KeyEvent e) {
            }

            public void keyPressed(KeyEvent e) {
                int fnno;
                // Esc clears pub_var.anjam and closes at once, discarding any rows.
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    pub_var.anjam = false;
                    exit_proc(-1);
                }
                // temp_int is set to 0 first; a non-zero value after help_ent closes is the chosen
                // number. The number is placed in the field, and Enter must still be pressed to
                // load it.
                if (e.getKeyCode() == KeyEvent.VK_F1) {
                    pub_var.temp_int = 0;
                    Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
                    // 95.5% of the screen height; for 1080 pixels that is 1031.
                    int height = scr_dim.height * 955 / 1000;
                    int width = scr_dim.width;
                    JDialog jd = new help_ent(null, "inee", true);
                    jd.setSize(width, height);
                    jd.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                    jd.setTitle("");
                    jd.setVisible(true);
                    if (pub_var.temp_int != 0) {
                        vfactno.setText(String.valueOf(pub_var.temp_int));
                        vfactno.requestFocus(true);
                    }
                }
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // A blank number means a new transfer. The date defaults to the first ten
                    // characters of pub_var.date_roz, and end_sabt assigns the number through
                    // def_fact_enteghal.
                    if (vfactno.getText().trim().length() == 0) {
                        fnno = 0;
                        vfactdate.setText(pub_var.substr(pub_var.date_roz, 1, 10));

                    } else {
                        fnno = Integer.parseInt(vfactno.getText().trim());

                        try {
                            // Reopens the dataset filtered on the typed number, with the same
                            // column list as in jbInit.
                            queryDataSet1.close();
                            pub_var.query(queryDataSet1, "select be_bon_name ,be_hes ,fi ,tedad ,az_bon_name ,az_hes   ,be_bon_code ,be_nam,az_bon_code ,az_nam, mablagh,mab_hazine,sanad_hazine,sanad_kala,tot_ted,factdate,factno,tasv ,hes_bon ,paskeraye ,kharj ,san_bon ,user_nam,user_date,tik  from enteghal  where factno=" + fnno);

                            queryDataSet1.open();
                            queryDataSet1.setRowId("factno", true);
                            queryDataSet1.first();
                            // The title shows who edited the rows last and when, both taken from
                            // the first row.
                            last_frm.setTitle(queryDataSet1.getString("user_date") + " مورخه " + queryDataSet1.getString("user_nam") + " اخرین اصلاح توسط ");
                        } catch (Exception eee) {
                            // no such transfer yet: it will be saved as a new number
                            save_to_shomareh = true;
                            vfactdate.setText(pub_var.substr(pub_var.date_roz, 1, 10));

                        }
                    }

                    try {
                        // Binds the reopened dataset to the table again.
                        jdbTable1.setDataSet(queryDataSet1);
                        queryDataSet1.first();
                        // Header values are read from the first row because end_sabt writes the
                        // same values onto every row of a transfer. They are skipped for a new
                        // number or one that failed to load.
                        if (fnno != 0) {
                            if (!save_to_shomareh) {
                                txt_bon.setText(queryDataSet1.getString("hes_bon"));
                                txt_pas.setText(nf.format(queryDataSet1.getBigDecimal("paskeraye")));
                                txt_kharj.setText(nf.format(queryDataSet1.getBigDecimal("kharj")));
                                txt_san.setText(queryDataSet1.getInt("san_bon") + "");
                                last_date = queryDataSet1.getString("factdate");
                                vfactdate.setText(queryDataSet1.getString("factdate").trim());
                                tot_ted.setText(nf.format(queryDataSet1.getBigDecimal("tot_ted")));
                                current_snno = queryDataSet1.getInt("sanad_kala");
                                lbl_current_snno.setText(" سند انتقال = " + current_snno);
                                // A blank tasv leaves the check box cleared; any other value ticks
                                // it.
                                if (queryDataSet1.getString("tasv").trim().length() == 0) {
                                    check_box_tasv.setSelected(false);
                                } else {
                                    check_box_tasv.setSelected(true);
                                }
                            }

                        }

                        set_tah_jam();
                    } catch (Exception e1) {
                        JOptionPane.showMessageDialog(null, e1.getMessage());
                    }
                    // Stage 1: focus moves to the date field, shown in orange.
                    san_date_table = 1;
                    vfactno.setBackground(Color.white);
                    vfactdate.setBackground(Color.orange);
                    vfactdate.requestFocus(true);
                }
            }

            public void keyReleased(KeyEvent e) {
            }
        }

        );

        // Date field. The fields of this listener keep their values between key presses: part is 1
        // while the day is being entered, 2 for the month, 3 for the year and 4 once the date is
        // complete. Dates are entered from the right: day first, then month, then year.
        vfactdate.addKeyListener(new KeyAdapter() {
            int sal = 0;
            int mah = 0;
            int roz = 0;
            int part = 1;
            int temp = 0;
            int str_len = 0;
            String m = "";

            public void keyTyped(KeyEvent e) {

            }

            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    exit_proc(-1);
                }
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // a full date (8 or 10 characters) is checked at once
                    if (vfactdate.getText().trim().length() == 8 || vfactdate.getText().trim().length() == 10) {
                        // test shows its own messages. Either way part becomes 4, so the switch
                        // below returns; on failure the field keeps focus for correction, and on
                        // success focus goes to column 5 of the table.
                        if (!test(vfactdate.getText())) {
                            part = 4;

                            vfactdate.requestFocus(true);
                        } else {
                            part = 4;
                            san_date_table = 2;
                            vfactdate.setBackground(Color.white);
                            jdbTable1.requestFocus(true);
                            jdbTable1.changeSelection(0, 5, true, false);
                        }
                    }
                    // Step-by-step entry; a full-length date has already set part to 4 and returns
                    // through the default branch.
                    switch (part) {
                        case 1:
                            // roz
                            temp = Integer.valueOf(vfactdate.getText().trim());
                            if (temp > 31) {
                                vfactdate.setText("");
                                m = "بیشتر از";
                                m += (" 31 ");
                                m += "روز مورد قبول نمیباشد";
                                JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                                Conf_dlg.setVisible(true);

                                return;
                            } else {
                                roz = Integer.valueOf(vfactdate.getText().trim());
                                part = 2;
                                // The day is padded and prefixed: "5" becomes "/05", while "17"
                                // becomes "/17".
                                if ((roz < 10) && (vfactdate.getText().trim().length() == 1)) {
                                    vfactdate.setText("/0" + vfactdate.getText().trim());

                                } else {
                                    vfactdate.setText("/" + vfactdate.getText().trim());

                                }
                                // Rewriting the event to HOME lets the field's own binding move
                                // the caret to the start, so the month typed next goes in front of
                                // "/dd".
                                e.setKeyCode(KeyEvent.VK_HOME);

                            }
                            return;
                        case 2:
                            //mah
                            m = vfactdate.getText().trim();
                            // str_len is the number of characters typed before "/dd": "3/05" gives
                            // 1 and "12/05" gives 2.
                            str_len = m.length() - 3;

                            mah = 0;
                            switch (str_len) {
                                case 0:
                                    break;
                                case 1:
                                    mah = Integer.parseInt(pub_var.substr(m, 1, 1));
                                    part = 3;

                                    // One month digit is padded: "3/05" becomes "/03/05", and the
                                    // caret moves home again for the year.
                                    vfactdate.setText("/0" + vfactdate.getText().trim());
                                    e.setKeyCode(KeyEvent.VK_HOME);

                                    break;
                                case 2:
                                    mah = Integer.parseInt(pub_var.substr(m, 1, 2));

                                    // A two-digit month above 12 is rejected, and part stays 2 so
                                    // the month can be retyped.
                                    if (mah > 12) {
                                        m = "تعداد ماه در سال بیشتر از";
                                        m += (" 12 ");
                                        m += "اشتباه میباشد";
                                        JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                                        Conf_dlg.setVisible(true);

                                    } else {
                                        part = 3;

                                        vfactdate.setText("/" + vfactdate.getText().trim());
                                        e.setKeyCode(KeyEvent.VK_HOME);

                                    }
                                    break;
                                // More than two characters before "/dd" are rejected as a month.
                                default:
                                    m = "تعداد ماه در سال بیشتر از";
                                    m += (" 12 ");
                                    m += "اشتباه میباشد";
                                    JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                                    Conf_dlg.setVisible(true);

                                    break;
                            }
                            break;
                        // Nothing is checked here; the year check after the switch handles this
                        // stage.
                        case 3:
                            // sal
                            break;
                        default:
                            return;
                    }

                    // Shared year check, reached from stages 2 and 3. str_len counts the
                    // characters before "/mm/dd": "/03/05" gives 0 and nothing happens, while
                    // "1402/03/05" gives 4, which completes the date and moves focus to column 5
                    // of the table.
                    m = vfactdate.getText().trim();
                    str_len = m.length() - 6;

                    sal = 0;
                    switch (str_len) {
                        case 0:
                            break;
                        case 2:
                        case 4:
                            if (str_len == 8) {
                                sal = Integer.parseInt(pub_var.substr(m, 1, 2));
                            } else {
                                sal = Integer.parseInt(pub_var.substr(m, 1, 4));
                            }
                            part = 4;

                            e.setKeyCode(KeyEvent.VK_HOME);

                            san_date_table = 2;
                            vfactdate.setBackground(Color.white);
                            jdbTable1.requestFocus(true);
                            jdbTable1.changeSelection(0, 5, true, false);
                            break;
                        // An odd number of year characters is rejected.
                        case 1:
                        case 3:
                            m = "سال اشتباه میباشد";
                            JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                            Conf_dlg.setVisible(true);

                            break;
                        default:
                            JDialog Con_dlg = new peigam(null, "Invalid", "سال اشتباه میباشد", true, 295, 230);
                            Con_dlg.setVisible(true);

                            break;
                    }
                }
            }

            public void keyReleased(KeyEvent e) {
            }
        });

        lbl_factdate.setFont(pub_var.times_bold16.deriveFont((float) 20));
        lbl_factdate.setSize(new Dimension(100, 23));
        lbl_factdate.setHorizontalAlignment(JLabel.RIGHT);

        vfactdate.setCursor(pub_var.felesh_cursor);
        vfactdate.setCaretPosition(1);
        vfactdate.setHorizontalAlignment(SwingConstants.LEFT);
        vfactdate.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.black, Color.black, Color.black, Color.black));
        vfactdate.setFont(pub_var.adad25);
        vfactdate.setBackground(Color.white);

        // Top panel layout. The XYLayout is the full width and y/6 tall, and each position is a
        // fraction of the screen. For x = 1920, lbl_factno sits at 1680 and vfactno at 1512.
        x = Toolkit.getDefaultToolkit().getScreenSize().width;
        y = Toolkit.getDefaultToolkit().getScreenSize().height;
        jPanel1.setLayout(new XYLayout(x, y / 6));

        jPanel1.add(lbl_factno, new XYConstraints((x * 35 / 40), (y / 50) - 1, x / 9, -1));
        jPanel1.add(vfactno, new XYConstraints((x * 63 / 80), (y / 50) - 1, x / 10, -1));
        jPanel1.add(lbl_factdate, new XYConstraints(100, (y / 50) - 1, x / 10, -1));
        jPanel1.add(vfactdate, new XYConstraints(10, (y / 50) - 1, x / 10, -1));
        jPanel1.add(be_kala_name, new XYConstraints(x / 11, y / 10, (x / 4) + 20, 30));
        jPanel1.add(az_kala_name, new XYConstraints(x - (x / 3), y / 10, (x / 4) + 20, 30));

        // The table is placed in the scroll pane's viewport.
        tableScrollPane1.getViewport().add(jdbTable1);
        tableScrollPane1.getViewport().setBackground(Color.blue.darker().darker());

        jPanel1.setBackground(Color.LIGHT_GRAY);

        jPanel2.setBackground(Color.LIGHT_GRAY);

        lbl_ted.setOpaque(true);
        lbl_ted.setFont(pub_var.nazanin.deriveFont((float) 20));
        lbl_ted.setForeground(Color.black);
        lbl_ted.setBackground(Color.lightGray);
        lbl_ted.setHorizontalAlignment(JLabel.RIGHT);

        tot_ted.setOpaque(true);
        tot_ted.setFont(pub_var.nazanin.deriveFont((float) 27));
        tot_ted.setPreferredSize(new Dimension(300, 30));
        tot_ted.setForeground(Color.black);
        tot_ted.setBackground(Color.gray);
        tot_ted.setHorizontalAlignment(JLabel.RIGHT);
        tot_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

        lbl_mab.setOpaque(true);
        lbl_mab.setFont(pub_var.nazanin.deriveFont((float) 20));
        lbl_mab.setForeground(Color.black);
        lbl_mab.setBackground(Color.lightGray);
        lbl_mab.setHorizontalAlignment(JLabel.RIGHT);

        tot_mab.setOpaque(true);
        tot_mab.setFont(pub_var.nazanin.deriveFont((float) 27));
        tot_mab.setPreferredSize(new Dimension(300, 30));
        tot_mab.setForeground(Color.black);
        tot_mab.setBackground(Color.gray);
        tot_mab.setHorizontalAlignment(JLabel.RIGHT);
        tot_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

        butt_help.setHorizontalAlignment(SwingConstants.LEFT);
        butt_help.setFont(pub_var.times_bold16);
        butt_help.setOpaque(true);
        butt_help.setForeground(Color.black);
        butt_help.setBackground(pub_var.sefid);

        // A new label replaces the field's first one. This is the instance added to jPanel2, so
        // later setText calls reach the visible label.
        lbl_current_snno = new JLabel(" سند انتقال = " + current_snno);
        lbl_current_snno.setPreferredSize(new Dimension(100, 30));
        lbl_current_snno.setHorizontalAlignment(JLabel.RIGHT);
        lbl_current_snno.setFont(pub_var.nazanin.deriveFont((float) 20));
        lbl_current_snno.setOpaque(true);
        lbl_current_snno.setForeground(Color.white);
        lbl_current_snno.setBackground(Color.gray);
        lbl_current_snno.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

        lbl_bon.setFont(pub_var.times_bold16.deriveFont((float) 20));
        lbl_bon.setSize(new Dimension(100, 23));
        lbl_bon.setHorizontalAlignment(JLabel.RIGHT);
        txt_bon.setCaretPosition(txt_bon.getText().length());
        txt_bon.setCursor(pub_var.felesh_cursor);
        txt_bon.setHorizontalAlignment(SwingConstants.LEFT);
        txt_bon.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        txt_bon.setFont(pub_var.adad25);
        txt_bon.setBackground(Color.orange.darker());
        lbl_pas.setFont(pub_var.times_bold16.deriveFont((float) 20));
        lbl_pas.setSize(new Dimension(100, 23));
        lbl_pas.setHorizontalAlignment(JLabel.RIGHT);
        txt_pas.setCaretPosition(txt_pas.getText().length());
        txt_pas.setCursor(pub_var.felesh_cursor);
        txt_pas.setHorizontalAlignment(SwingConstants.LEFT);
        txt_pas.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        txt_pas.setFont(pub_var.adad25);
        txt_pas.setBackground(Color.orange.darker());
        lbl_kharj.setFont(pub_var.times_bold16.deriveFont((float) 20));
        lbl_kharj.setSize(new Dimension(100, 23));
        lbl_kharj.setHorizontalAlignment(JLabel.RIGHT);
        txt_kharj.setCaretPosition(txt_kharj.getText().length());
        txt_kharj.setCursor(pub_var.felesh_cursor);
        txt_kharj.setHorizontalAlignment(SwingConstants.LEFT);
        txt_kharj.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        txt_kharj.setFont(pub_var.adad25);
        txt_kharj.setBackground(Color.orange.darker());
        lbl_san.setFont(pub_var.times_bold16.deriveFont((float) 20));
        lbl_san.setSize(new Dimension(100, 23));
        lbl_san.setHorizontalAlignment(JLabel.RIGHT);
        txt_san.setCaretPosition(txt_san.getText().length());
        txt_san.setCursor(pub_var.felesh_cursor);
        txt_san.setHorizontalAlignment(SwingConstants.LEFT);
        txt_san.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        txt_san.setFont(pub_var.adad25);
        txt_san.setBackground(Color.gray);
        x = Toolkit.getDefaultToolkit().getScreenSize().width;
        y = Toolkit.getDefaultToolkit().getScreenSize().height;
        // Bottom panel height y/13 + 62 matches the amount subtracted in line_per_page.
        jPanel2.setLayout(new XYLayout(x, (y / 13) + 62));
        jPanel2.add(lbl_mab, new XYConstraints((x * 185 / 1000), (y / 80), x / 15, -1));
        jPanel2.add(tot_mab, new XYConstraints((x * 15 / 1000), (y / 80), x / 6, -1));
        jPanel2.add(lbl_ted, new XYConstraints((x * 445 / 1000), (y / 80), x / 15, -1));
        jPanel2.add(tot_ted, new XYConstraints((x * 310 / 1000), (y / 80), x / 8, -1));
        jPanel2.add(lbl_bon, new XYConstraints((x * 470 / 1000), (y / 15), x / 15, -1));
        jPanel2.add(txt_bon, new XYConstraints((x * 310 / 1000), (y / 15), x / 6, -1));
        jPanel2.add(lbl_san, new XYConstraints((x * 475 / 1000), (y / 9), x / 15, -1));
        jPanel2.add(txt_san, new XYConstraints((x * 310 / 1000), (y / 9), x / 6, -1));
        jPanel2.add(lbl_pas, new XYConstraints((x * 185 / 1000), (y / 15), x / 15, -1));
        jPanel2.add(txt_pas, new XYConstraints((x * 15 / 1000), (y / 15), x / 6, -1));
        jPanel2.add(lbl_kharj, new XYConstraints((x * 185 / 1000), (y / 9), (x / 13), -1));
        jPanel2.add(txt_kharj, new XYConstraints((x * 15 / 1000), (y / 9), x / 6, -1));


        jPanel2.add(lbl_current_snno, new XYConstraints((x * 673 / 1000) + 5, (y / 80), ((x * 15) / 100), -1));
        jPanel2.add(lbl_last_factno, new XYConstraints((x * 835 / 1000), (y / 80), (x * 14 / 100) + 5, -1));
        jPanel2.add(butt_help, new XYConstraints((x * 835 / 1000), (y / 15), -1, -1));
        jPanel2.add(check_box_tasv, new XYConstraints((x * 835 / 1000), (y / 9), x / 10, -1));

        this.getContentPane().add(jPanel1, BorderLayout.NORTH);
        this.getContentPane().add(tableScrollPane1, BorderLayout.CENTER);

        this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
        // Close and activation handling for the whole dialog.
        this.addWindowListener(new WindowAdapter() {
            // Closing the window clears pub_var.anjam and goes through exit_proc(0), which asks
            // before discarding when rows exist.
            public void windowClosing(WindowEvent e) {
                pub_var.anjam = false;
                exit_proc(0);
            }

            // Returns focus to the field for the stored stage.
            public void windowActivated(WindowEvent e) {
                switch (san_date_table) {
                    case 0:
                        vfactno.setBackground(Color.orange);
                        vfactno.requestFocus(true);
                        break;
                    case 1:
                        vfactno.setBackground(Color.white);
                        vfactdate.setBackground(Color.orange);
                        vfactdate.requestFocus(true);
                        break;
                    case 2:
                        vfactdate.setBackground(Color.white);
                        jdbTable1.requestFocus(true);
                        break;
                    case 3:
                        txt_bon.requestFocus(true);
                        break;
                    case 4:
                        txt_pas.requestFocus(true);
                        break;
                    case 5:
                        txt_kharj.requestFocus(true);
                        break;
                }
            }
        });

        // Shows the key help dialog at 370 × 460, centred horizontally at 30 pixels from the top;
        // for width 1920 its left edge is 775.
        butt_help.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int x = (pub_var.Scr_Size.width - 370) / 2;
                int y = (pub_var.Scr_Size.height - 370) / 2;
                JDialog jd2 = new help_key_factor(null, "", true);
                jd2.setSize(370
                        ,460);
                jd2.setLocation(x, 30);
                jd2.setVisible(true);
                jd2.setVisible(false);
                jd2 = null;
            }
        });


        ToolTipManager.sharedInstance().setEnabled(false);
        // A click on the header installs the six custom columns again, bringing back their widths,
        // editors and renderers.
        jdbTable1.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4, 5}, new TableColumn[]{col_be_bon_name, col_be_kala_hes, col_fi, col_tedad, col_az_bon_name, col_az_kala_hes}));
            }
        });

        // txt_bon, the first header field. A valid code leads on to txt_pas, and a blank one saves
        // at once.
        txt_bon.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {

                switch (e.getKeyCode()) {
                    case KeyEvent.VK_ENTER: {
                        String last = txt_bon.getText();
                        // An empty txt_bon saves straight away, skipping txt_pas and txt_kharj;
                        // end_sabt then sets those amounts to zero.
                        if (last.trim().length() == 0) {
                            end_sabt();
                            break;
                        } else {

                            // Normalizes the code and keeps its name in txt_bon_name, which
                            // issu_sanad puts into the descriptions of the expense rows.
                            cod = cod_pars.standard_check_name(txt_bon.getText());
                            txt_bon.setText(cod);
                            txt_bon_name = pub_var.name_hesab;
                            pub_var.temp_str = cod;
                        }
                        // A code with no name is cleared, and focus stays at stage 3.
                        if (pub_var.name_hesab.trim().length() == 0) {
                            pub_var.temp_str = "";
                            pub_var.name_hesab = "";
                            san_date_table = 3;
                            txt_bon.setText(" ");
                            txt_bon.requestFocus(true);
                        } else {

                            if (pub_var.temp_str.trim().length() != 0) {
                                // A code whose kol part is "0" is rejected the same way.
                                if (pub_var.substr(pub_var.temp_str.trim(), 1, 4).trim().compareToIgnoreCase("0") == 0) {
                                    pub_var.temp_str = "";
                                    san_date_table = 3;
                                    txt_bon.setText(" ");
                                    txt_bon.requestFocus(true);
                                } else {


                                    // A valid code moves on to stage 4, txt_pas.
                                    txt_bon.setBackground(Color.orange.darker());
                                    san_date_table = 4;
                                    txt_pas.setBackground(Color.white);
                                    txt_pas.requestFocus(true);
                                }
                            }
                        }
                        break;
                    }
                    // Esc returns to the table without checking the field.
                    case KeyEvent.VK_ESCAPE:
                        txt_bon.setBackground(Color.orange.darker());
                        san_date_table = 2;
                        jdbTable1.requestFocus(true);
                        break;
                    case KeyEvent.VK_F1:
                        pub_var.kol_nam = "";
                        pub_var.moin_nam = "";
                        int x = pub_var.Scr_Size.width - 680;
                        if (txt_bon.getText().trim().length() >= 1) {
                            pub_var.temp_str = cod_pars.standard(txt_bon.getText());
                            txt_bon_name = pub_var.name_hesab;
                            pub_var.kol_cod = Integer.parseInt(pub_var.substr(pub_var.temp_str, 1, 4).trim());
                            pub_var.moin_cod = Integer.parseInt(pub_var.substr(pub_var.temp_str, 6, 4).trim());
                            if (pub_var.kol_cod == 0) {
                                pub_var.kol_nam = "";
                            } else {
                                pub_var.kol_nam = pub_var.substr(pub_var.temp_str, 1, 4).trim();
                                x = pub_var.Scr_Size.width - 850;
                            }
                            if (pub_var.moin_cod == 0) {
                                pub_var.moin_nam = "";
                            } else {
                                pub_var.moin_nam = pub_var.substr(pub_var.temp_str, 6, 4).trim();
                                x = pub_var.Scr_Size.width - 1000;
                            }
                        }
                        // pub_var.cond is false only while this account picker is open.
                        pub_var.cond = false;
                        hes1 = new def_kala(null, "انتخاب حساب", true, true, pub_var.kol_nam, pub_var.moin_nam, 0);
                        hes1.setFont(pub_var.times_bold16);
                        hes1.setLocation(x, 70);
                        hes1.setVisible(true);
                        hes1 = null;
                        pub_var.cond = true;
                        if (pub_var.kol_cod == 0) {
                        } else {


                            cod = Integer.toString(pub_var.kol_cod).trim() + "-" + Integer.toString(pub_var.moin_cod).trim() + "-" + Integer.toString(pub_var.taf_cod).trim();
                            cod = cod_pars.standard_check_name(cod);
                            txt_bon_name = pub_var.name_hesab;
                            txt_bon.setText(cod);
                            pub_var.temp_str = cod;
                            if (pub_var.temp_str.trim().length() != 0) {
                                if (pub_var.substr(pub_var.temp_str.trim(), 1, 4).trim().compareToIgnoreCase("0") == 0) {
                                    pub_var.temp_str = "";
                                    san_date_table = 3;
                                    txt_bon.setText(" ");
                                    txt_bon.requestFocus(true);
                                } else {


                                    txt_bon.setBackground(Color.orange.darker());
                                    san_date_table = 4;
                                    txt_pas.setBackground(Color.white);
                                    txt_pas.requestFocus(true);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // txt_pas is not checked here: Enter moves to txt_kharj, and end_sabt parses the value
        // later.
        txt_pas.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    pub_var.temp_str = "";
                    txt_pas.setBackground(Color.orange.darker());
                    san_date_table = 2;
                    jdbTable1.requestFocus(true);
                }
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    txt_pas.setBackground(Color.orange.darker());
                    san_date_table = 5;
                    txt_kharj.setBackground(Color.white);
                    txt_kharj.requestFocus(true);
                }
            }
        });
        // Enter in txt_kharj finishes the form through end_sabt.
        txt_kharj.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    pub_var.temp_str = "";
                    txt_kharj.setBackground(Color.orange.darker());
                    san_date_table = 2;
                    jdbTable1.requestFocus(true);
                }
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    txt_kharj.setBackground(Color.orange.darker());
                    end_sabt();
                }
            }
        });
        // The vertical scroll bar is always shown.
        tableScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jdbTable1.setOpaque(true);
        tableScrollPane1.setOpaque(true);
        jPanel1.setOpaque(true);
        jPanel2.setOpaque(true);
        tableScrollPane1.setOpaque(true);
        vfactno.setOpaque(true);
        vfactdate.setOpaque(true);
        // Input starts at the number field.
        vfactno.requestFocus(true);

    }

    /**
     * Checks a date laid out as yyyy/mm/dd or yy/mm/dd: the day and month are read from the last
     * five characters. Both messages can appear, and only upper bounds are checked.
     */
    private boolean test(String dat) {
        boolean javab = true;
        dat = dat.trim();
        // p moves the fixed positions for the shorter form. For "1402/05/17", p = 0: the day is
        // read at position 9 ("17") and the month at 6 ("05"). For "02/05/17", p = −2: the day is
        // read at position 7 and the month at 4.
        int p = dat.length() - 10;
        if ((Integer.parseInt(pub_var.substr(dat, 9 + p, 2).trim()) > 31)) {
            javab = false;
            JOptionPane.showMessageDialog(null, "روز غلط میباشد");
        }

        if (Integer.parseInt(pub_var.substr(dat, 6 + p, 2).trim()) > 12) {
            javab = false;
            JOptionPane.showMessageDialog(null, "ماه غلط میباشد");
        }
        return javab;
    }

    /**
     * Uses a local dataset that shadows the field, so the form's dataset is untouched. It shows
     * the enteghal counter from the first shomareh row.
     */
    void get_last_snd() {
        QueryDataSet queryDataSet1 = new QueryDataSet();
        pub_var.query(queryDataSet1, "select * from shomareh");
        queryDataSet1.open();
        queryDataSet1.setRowId(queryDataSet1.getColumn(0).getColumnName(), true);
        queryDataSet1.first();
        lbl_last_factno.setText(" اخرین فاکتور =  " + queryDataSet1.getInt("enteghal"));
        queryDataSet1.close();
    }

    /**
     * Recomputes tot_ted and tot_mab from every row, keeping the user's current row. A dataset
     * with no rows leaves both labels unchanged.
     */
    public void set_tah_jam() {
        if (queryDataSet1.getRowCount() != 0) {
            // Remembers the cursor row and restores it at the end, because summing moves the
            // cursor.
            int r = queryDataSet1.row();
            queryDataSet1.first();
            BigDecimal v_mab;
            BigDecimal v_ted;
            // Starts from the first row's values and adds each later row. Only the later rows are
            // checked for null or empty values.
            v_mab = queryDataSet1.getBigDecimal("mablagh");
            v_ted = queryDataSet1.getBigDecimal("tedad");
            while (queryDataSet1.next()) {
                if ((queryDataSet1.getBigDecimal("mablagh") != null) && (queryDataSet1.getBigDecimal("mablagh").toString().length() != 0)) {
                    v_mab = v_mab.add(queryDataSet1.getBigDecimal("mablagh"));
                }
                if ((queryDataSet1.getBigDecimal("tedad") != null) && (queryDataSet1.getBigDecimal("tedad").toString().length() != 0)) {
                    v_ted = v_ted.add(queryDataSet1.getBigDecimal("tedad"));
                }
            }

            tot_ted.setText(nf.format(v_ted));
            tot_mab.setText(nf.format(v_mab));
            // Focus goes back to the table, since this is also called from inside cell editors.
            jdbTable1.requestFocus(true);


            queryDataSet1.goToRow(r);
            jdbTable1.repaint();
        }
    }

    /**
     * Appends a blank row at the end, selects its column 5 and arms editing.
     */
    protected void add_end(KeyEvent e) {
        queryDataSet1.last();
        queryDataSet1.insertRow(false);
        queryDataSet1.setString("az_hes", " ");
        jdbTable1.changeSelection(queryDataSet1.row(), 5, false, true);
        send_f2 = true;
        // Rewriting the Insert event to F2 makes the table's F2 binding open the editor at once.
        e.setKeyCode(KeyEvent.VK_F2);
    }

    /**
     * Selects column 0, deletes the current row, then selects column 5 of the row the cursor lands
     * on.
     */
    protected void del_art(KeyEvent e) {
        int row = 0;
        row = queryDataSet1.row();
        jdbTable1.changeSelection(queryDataSet1.row(), 0, false, true);
        queryDataSet1.deleteRow();
        row = queryDataSet1.row();
        jdbTable1.changeSelection(queryDataSet1.row(), 5, false, true);
    }

    /**
     * kodom = -1 discards pending edits and closes without asking. Any other value asks first.
     */
    public void exit_proc(int kodom) {
        if (kodom == -1) {
            queryDataSet1.cancel();
            last_frm.getContentPane().removeAll();
            this.dispose();
            System.gc();
        } else {
            // When the dataset is empty and kodom is not -1, nothing happens and the dialog stays
            // open.
            if (queryDataSet1.rowCount() >= 1) {
                JDialog mess = new peigam(null, "Question", "ایا مایل به ادامه ویرایش این فرم میباشید ؟", true, 350, 230);
                mess.setVisible(true);
                mess.dispose();
                // A true answer means keep editing: focus returns to the table at stage 2.
                if (pub_var.answer) {
                    san_date_table = 2;
                    jdbTable1.requestFocus(true);
                } else {
                    queryDataSet1.cancel();
                    last_frm.getContentPane().removeAll();
                    this.dispose();
                    System.gc();
                }
            }
        }
    }

    /**
     * Saves and closes. Steps in order: raise the shomareh counter; drop incomplete rows; delete
     * the old documents; assign factno; move stock; assign sanad_kala; stamp header values; issue
     * documents; save.
     */
    void end_sabt() {
        boolean test = true;
        JDialog pw = null;
        // The wait dialog exists only when pub_var.test_http() is true; the same test guards its
        // disposal at the end.
        if (pub_var.test_http()) {
            pw = new please_wait(null, "( در حال ثبت اطلاعات )", false);
            pw.setVisible(true);
            pw.update(pw.getGraphics());
        }
        // Raises shomareh.enteghal to the typed number when the counter is lower: counter 120 with
        // number 125 becomes 125, while number 110 leaves it at 120.
        if (save_to_shomareh) {
            QueryDataSet qds_sav = new QueryDataSet();
            pub_var.query(qds_sav, "select * from shomareh");
            qds_sav.open();
            qds_sav.setRowId(qds_sav.getColumn(0).getColumnName(), true);
            if (qds_sav.getInt("enteghal") < (Integer.parseInt(vfactno.getText().trim()))) {
                qds_sav.setInt("enteghal", Integer.parseInt(vfactno.getText().trim()));
                qds_sav.saveChanges();
            }
            qds_sav.close();
        }
        if (test) {
            // drop incomplete rows
            queryDataSet1.first();
            boolean sw = true;
            if (queryDataSet1.rowCount() == 0) sw = false;
            // Deletes rows with no source code, no destination code, or zero quantity. After
            // deleteRow the cursor is already on the following row, so next() is called only
            // when nothing was deleted.
            while (sw) {
                boolean deleted = false;
                if ((queryDataSet1.getString("az_hes").trim().length() == 0) || (queryDataSet1.getString("be_hes").trim().length() == 0) || (queryDataSet1.getBigDecimal("tedad").doubleValue() == 0)) {
                    queryDataSet1.deleteRow();
                    deleted = true;
                }
                if (queryDataSet1.rowCount() == 0) sw = false;

                else if (!deleted) {
                    sw = queryDataSet1.next();
                }
            }
            // When every row was dropped, nothing is saved and the dialog closes through
            // exit_proc(-1).
            if (queryDataSet1.rowCount() == 0) {
                exit_proc(-1);
                return;
            }

            // Totals must be current here: tot_ted is copied into every row below and divides the
            // expense shares in issu_sanad.
            set_tah_jam();
            queryDataSet1.first();
            // The first row's sanad_kala and san_bon documents are removed from asnad, so issuing
            // again does not leave duplicate entries. A value of 0, as on new rows, skips the
            // delete.
            if (queryDataSet1.getInt("sanad_kala") != 0) {
                delet_sanadno(queryDataSet1.getInt("sanad_kala"));
            }
            if (queryDataSet1.getInt("san_bon") != 0) {
                delet_sanadno(queryDataSet1.getInt("san_bon"));
            }
            queryDataSet1.first();

            //checking factno for insert shomare faktor
            int fnno = 0;
            // A blank number gets the next one from def_fact_enteghal, which is also shown in the
            // field.
            if (vfactno.getText().trim().length() == 0) {
                fnno = new def_sanad_fact_check_no().def_fact_enteghal();
                vfactno.setText("" + fnno);
            } else {
                fnno = Integer.parseInt(vfactno.getText().trim());
            }

            fnno = Integer.parseInt(vfactno.getText().trim());

            queryDataSet1.first();
            // Writes the number onto every row, including rows added to a transfer that was
            // already saved.
            while (queryDataSet1.inBounds()) {
                queryDataSet1.setInt("factno", fnno);
                queryDataSet1.next();
            }
            queryDataSet1.first();
            // Must run before saveChanges: balance_mojodi reads the saved rows of this number from
            // the database to reverse their stock, so the database must still hold the previous
            // version.
            balance_mojodi(queryDataSet1.getInt("factno"));
            queryDataSet1.first();
            // sanadno
            int snno = queryDataSet1.getInt("sanad_kala");
            if (snno == 0) {
                snno = new def_sanad_fact_check_no().def_sanadno();
            }
            queryDataSet1.first();
            sw = true;
            if (queryDataSet1.rowCount() == 0) sw = false;
            while (sw) {
                queryDataSet1.setInt("sanad_kala", snno);
                sw = queryDataSet1.next();
            }
            queryDataSet1.first();

            sw = true;
            if (queryDataSet1.rowCount() == 0) sw = false;
            // Blank amount fields become "0" so the parseInt and BigDecimal calls below get
            // numbers.
            if (pub_var.remove_kama(txt_san.getText()).trim().length() == 0) {
                txt_san.setText("0");
            }
            if (pub_var.remove_kama(txt_pas.getText()).trim().length() == 0) {
                txt_pas.setText("0");
            }
            if (pub_var.remove_kama(txt_kharj.getText()).trim().length() == 0) {
                txt_kharj.setText("0");
            }
            // With no txt_bon code all three amounts are zeroed, so issu_sanad writes no pas or
            // kharj rows.
            if (pub_var.remove_kama(txt_bon.getText()).trim().length() == 0) {
                txt_san.setText("0");
                txt_pas.setText("0");
                txt_kharj.setText("0");
            }

            // A non-zero pas or kharj with san_bon 0 takes a new document number; for example, pas
            // 5000 with txt_san 0 gets a fresh number here.
            if (((Integer.parseInt(pub_var.remove_kama(txt_pas.getText()).trim()) != 0) || (Integer.parseInt(pub_var.remove_kama(txt_kharj.getText()).trim()) != 0)) && (Integer.parseInt(pub_var.remove_kama(txt_san.getText()).trim()) == 0)) {
                txt_san.setText(new def_sanad_fact_check_no().def_sanadno() + "");
            }
            // Every row gets the same header values, which is what the vfactno Enter handler
            // relies on when it reads them from the first row.
            while (sw) {
                queryDataSet1.setString("hes_bon", txt_bon.getText());
                queryDataSet1.setBigDecimal("paskeraye", new BigDecimal(pub_var.remove_kama(txt_pas.getText())));
                queryDataSet1.setBigDecimal("kharj", new BigDecimal(pub_var.remove_kama(txt_kharj.getText())));
                queryDataSet1.setInt("san_bon", Integer.parseInt(pub_var.remove_kama(txt_san.getText())));
                queryDataSet1.setString("factdate", vfactdate.getText().trim());
                queryDataSet1.setBigDecimal("tot_ted", new BigDecimal(pub_var.remove_kama(tot_ted.getText())));
                // mablagh is recomputed as tedad × fi for each row, replacing the value stored
                // while editing. For example, if tedad changed from 4 to 5 after fi 2500 was
                // entered, the row saves 12500.
                queryDataSet1.setBigDecimal("mablagh", queryDataSet1.getBigDecimal("tedad").multiply(queryDataSet1.getBigDecimal("fi")));
                queryDataSet1.setString("user_nam", pub_var.user_name);
                queryDataSet1.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));
                if (check_box_tasv.isSelected()) {
                    queryDataSet1.setString("tasv", pub_var.tick);
                } else {
                    queryDataSet1.setString("tasv", " ");
                }
                sw = queryDataSet1.next();
            }

            // Accounting rows are written only when pub_var.sodor_sanad is set.
            if (pub_var.sodor_sanad) issu_sanad();
        }
        // Writes the edits, deletions and new rows to enteghal in one call.
        queryDataSet1.saveChanges();

        if (pub_var.test_http()) {
            pw.setVisible(false);
            pw.dispose();
        }
        queryDataSet1.close();
        last_frm.getContentPane().removeAll();
        this.dispose();
        System.gc();
    }

    /**
     * Right-to-left renderer for the warehouse-name columns. Painting a selected cell also updates
     * rowno, colno and the two name labels.
     */
    public class PersianRender implements TableCellRenderer {
        JTextField n_lable;

        public PersianRender(JTextField in_lable) {
            super();
            n_lable = in_lable;

            n_lable.setFont(pub_var.times_plain20);
            n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            n_lable.setBorder(BorderFactory.createBevelBorder(-1, pub_var.sefid, pub_var.sefid, pub_var.sefid, pub_var.sefid));

        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {

            // A null value paints as blank spaces.
            if ((val != null) && (val.toString() != null)) {
                n_lable.setText(val.toString());

            } else {
                n_lable.setText("          ");
            }
            // The name labels read the dataset's current row, not the row argument. rowno records
            // the painted row for tf_az_hes.
            if (isSelected) {
                rowno = row;
                az_kala_name.setText(" " + queryDataSet1.getString("az_nam"));
                be_kala_name.setText(" " + queryDataSet1.getString("be_nam"));
                // Focused cell: orange. Other selected cells: pub_var.abi_brith. Unselected cells:
                // abi.
                if (hasFocus) {
                    colno = column;
                    n_lable.setForeground(Color.white);
                    n_lable.setBackground(Color.orange.darker());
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
     * Left-aligned renderer for the code columns; it has the same selection side effects as
     * PersianRender.
     */
    public class english_render implements TableCellRenderer {
        JLabel e_lable;

        public english_render(JLabel en_lable) {
            super();
            e_lable = en_lable;
            e_lable.setOpaque(true);
            e_lable.setFont(pub_var.nazanin.deriveFont((float) 25));
            e_lable.setHorizontalAlignment(JLabel.LEFT);
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {

            if ((val != null) && (val.toString() != null)) {
                e_lable.setText(val.toString());

            } else {
                e_lable.setText("              ");
            }
            if (isSelected) {
                az_kala_name.setText(" " + queryDataSet1.getString("az_nam"));
                be_kala_name.setText(" " + queryDataSet1.getString("be_nam"));
                rowno = row;
                if (hasFocus) {
                    colno = column;
                    e_lable.setForeground(Color.white);
                    e_lable.setBackground(Color.orange.darker());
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
     * Renderer for tedad and fi. It parses the text as a double and formats it through nf.
     */
    public class NumberRender implements TableCellRenderer {
        JLabel d_lable;

        public NumberRender(JLabel in_lable) {
            super();
            d_lable = in_lable;
            d_lable.setOpaque(true);

            d_lable.setFont(pub_var.nazanin.deriveFont((float) 27));
            d_lable.setHorizontalAlignment(JLabel.RIGHT);

        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {

            if ((val != null) && (val.toString() != null)) {
                d_lable.setText(val.toString());
            } else {
                d_lable.setText("          ");
            }

            if (d_lable.getText().trim().length() == 0) {
            } else {
                // Example: "2500.00" parses to 2500.0 and shows as "2,500" under a comma-grouping
                // locale; nf keeps up to three fraction digits, so 12.3456 shows as "12.346".
                d_lable.setText(nf.format(Double.valueOf(d_lable.getText())));
            }
            if (isSelected) {
                rowno = row;
                az_kala_name.setText(" " + queryDataSet1.getString("az_nam"));
                be_kala_name.setText(" " + queryDataSet1.getString("be_nam"));

                if (hasFocus) {
                    colno = column;
                    d_lable.setForeground(Color.white);
                    d_lable.setBackground(Color.orange.darker());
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
     * Returns true when the row amounts differ from sum(mablagh) in kharid for the typed number,
     * or when the date differs from last_date. Number 0 gives false. vfactno must hold an int.
     */
    private boolean is_changed() {
        boolean sw = false;
        BigDecimal tot_mab = new BigDecimal(0);
        int fnno = Integer.parseInt(vfactno.getText().trim());
        QueryDataSet qds_last = new QueryDataSet();
        boolean eof = true;
        queryDataSet1.first();
        if (queryDataSet1.rowCount() == 0) eof = false;
        while (eof) {
            tot_mab = tot_mab.add(queryDataSet1.getBigDecimal("mablagh"));

            eof = queryDataSet1.next();
        }
        queryDataSet1.first();
        if (fnno != 0) {
            pub_var.query(qds_last, "select sum(mablagh) ,sum(tedad) from kharid  where factno=" + fnno);
            qds_last.open();
            qds_last.setRowId(qds_last.getColumn(0).getColumnName(), true);

            // Equal sums, such as 10000 against 10000, give false unless the date check below
            // changes it.
            if (qds_last.getBigDecimal(0).add(tot_mab.negate()).doubleValue() == 0) {
                sw = false;

            } else {
                sw = true;

            }
            // A changed date alone makes the result true.
            if ((vfactdate.getText()).compareToIgnoreCase(last_date) != 0) sw = true;
        }
        return sw;
    }

    /**
     * Reverses the stock effect of the saved rows of fnno, then applies the current rows.
     * hesab.mojodi and moj_bon are updated for both sides of each row.
     */
    private void balance_mojodi(int fnno) {
        QueryDataSet qds_last = new QueryDataSet();
        pub_var.query(qds_last, "select * from enteghal  where factno=" + fnno);
        qds_last.open();
        qds_last.setRowId("factno", true);
        qds_last.first();


        String tmoj = "";
        int k = 0;
        int m = 0;
        int t = 0;
        String kala_cod = "";


        // undo the stock movement of the previously saved rows
        boolean eof = true;
        // First pass, over the saved rows: az_hes stock is added back and be_hes stock taken back.
        // Only codes of length 14 are used.
        if (qds_last.rowCount() == 0) eof = false;
        while (eof) {

            // az_hes goes through cod_pars.standard before the length check; be_hes below is used
            // exactly as stored.
            kala_cod = cod_pars.standard(qds_last.getString("az_hes"));
            tmoj = pub_var.remove_kama(qds_last.getBigDecimal("tedad").toString().trim());
            if (kala_cod.length() == 14) {
                // kol, moin and taf are read as four characters each at positions 1, 6 and 11 of
                // the code.
                k = Integer.parseInt(pub_var.substr(kala_cod, 1, 4).trim());
                m = Integer.parseInt(pub_var.substr(kala_cod, 6, 4).trim());
                t = Integer.parseInt(pub_var.substr(kala_cod, 11, 4).trim());

                try {
                    // taf 0 updates only the taf = 0 row. Otherwise both the detail row and the
                    // taf = 0 row change, so the taf = 0 row carries the total over its details.
                    // Example: tedad 5 and code 12/3/7 add 5 to (12,3,7) and to (12,3,0).
                    if (t == 0) {


                        pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+" + tmoj + " where kol=" + k + " AND moin=" + m + " AND taf=0");

                    } else {

                        pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+" + tmoj + " where kol=" + k + " AND moin=" + m + " AND taf=" + t);
                        pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+" + tmoj + " where kol=" + k + " AND moin=" + m + " AND taf=0");
                    }


                    // The same amount moves in moj_bon for the row's az_bon_code.
                    update_moj_bon("+", tmoj, kala_cod, qds_last.getInt("az_bon_code"));

                } catch (Exception e) {
                    // A failure shows a message and the loop carries on; updates already executed
                    // stay in place.
                    JOptionPane.showMessageDialog(null, "موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");
                }
            }


            kala_cod = qds_last.getString("be_hes");
            tmoj = pub_var.remove_kama(qds_last.getBigDecimal("tedad").toString().trim());
            if (kala_cod.length() == 14) {
                k = Integer.parseInt(pub_var.substr(kala_cod, 1, 4).trim());
                m = Integer.parseInt(pub_var.substr(kala_cod, 6, 4).trim());
                t = Integer.parseInt(pub_var.substr(kala_cod, 11, 4).trim());
                try {
                    if (t == 0) {

                        pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-" + tmoj + " where kol=" + k + " AND moin=" + m + " AND taf=0");
                    } else {
                        pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-" + tmoj + " where kol=" + k + " AND moin=" + m + " AND taf=" + t);
                        pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-" + tmoj + " where kol=" + k + " AND moin=" + m + " AND taf=0");
                    }


                    update_moj_bon("-", tmoj, kala_cod, qds_last.getInt("be_bon_code"));

                } catch (Exception e) {
                    JOptionPane.showMessageDialog(null, "موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");
                }
            }


            eof = qds_last.next();
        }
        // apply the stock movement of the current rows
        queryDataSet1.first();
        tmoj = "";
        k = 0;
        m = 0;
        t = 0;
        kala_cod = "";
        eof = true;
        if (queryDataSet1.rowCount() == 0) eof = false;
        // Second pass, over the current rows: az_hes stock goes down and be_hes stock goes up.
        // There is no length check on these codes.
        while (eof) {
            kala_cod = queryDataSet1.getString("az_hes");
            tmoj = pub_var.remove_kama(queryDataSet1.getBigDecimal("tedad").toString().trim());
            k = Integer.parseInt(pub_var.substr(kala_cod, 1, 4).trim());
            m = Integer.parseInt(pub_var.substr(kala_cod, 6, 4).trim());
            t = Integer.parseInt(pub_var.substr(kala_cod, 11, 4).trim());

            try {
                if (t == 0) {


                    pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-" + tmoj + " where kol=" + k + " AND moin=" + m + " AND taf=0");

                } else {

                    pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-" + tmoj + " where kol=" + k + " AND moin=" + m + " AND taf=" + t);
                    pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-" + tmoj + " where kol=" + k + " AND moin=" + m + " AND taf=0");
                }


                update_moj_bon("-", tmoj, kala_cod, queryDataSet1.getInt("az_bon_code"));

            } catch (Exception e) {
                JOptionPane.showMessageDialog(null, "موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");
            }


            kala_cod = queryDataSet1.getString("be_hes");
            tmoj = pub_var.remove_kama(queryDataSet1.getBigDecimal("tedad").toString().trim());
            k = Integer.parseInt(pub_var.substr(kala_cod, 1, 4).trim());
            m = Integer.parseInt(pub_var.substr(kala_cod, 6, 4).trim());
            t = Integer.parseInt(pub_var.substr(kala_cod, 11, 4).trim());
            try {
                if (t == 0) {

                    pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+" + tmoj + " where kol=" + k + " AND moin=" + m + " AND taf=0");
                } else {
                    pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+" + tmoj + " where kol=" + k + " AND moin=" + m + " AND taf=" + t);
                    pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+" + tmoj + " where kol=" + k + " AND moin=" + m + " AND taf=0");
                }


                update_moj_bon("+", tmoj, kala_cod, queryDataSet1.getInt("be_bon_code"));

            } catch (Exception e) {
                JOptionPane.showMessageDialog(null, "موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");
            }


            eof = queryDataSet1.next();
        }
        try {
            qds_last.close();
        } catch (Exception e) {
        }
    }

    /**
     * Adds or subtracts tmoj in moj_bon for one code and warehouse. toPlainString avoids exponent
     * notation, so "1E+3" is written as 1000. A non-numeric tmoj throws NumberFormatException to
     * the caller's catch. The statement is closed even when execute fails.
     */
    private void update_moj_bon(String sign, String tmoj, String kala_cod, int bon_code) throws Exception {
        PreparedStatement ps = pub_var.stmt_data.getConnection().prepareStatement("update moj_bon set tedad=tedad" + sign + new BigDecimal(tmoj).toPlainString() + " where kala_hes=? AND bon_code=?");
        try {
            ps.setString(1, kala_cod);
            ps.setInt(2, bon_code);
            ps.execute();
        } finally {
            ps.close();
        }
    }

    /**
     * Deletes every asnad row with this number; errors are ignored.
     */
    private void delet_sanadno(int snno) {
        ResultSet rst = null;

        try {

            pub_var.stmt_data.execute("delete from asnad where sanadno=" + snno);

        } catch (Exception e) {
        }
    }

    /**
     * Builds accounting rows in asnad: two articles per row under sanad_kala, plus pas and kharj
     * articles under snno_other, all saved at the end.
     */
    private void issu_sanad() {
        int snno_other = 0;
        QueryDataSet qds_asnad = new QueryDataSet();
        pub_var.query(qds_asnad, "select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name ,taf_name ,sanadno ,tarykh ,articlno ,user_nam ,user_date  from asnad  where sanadno=99999 ");
        qds_asnad.open();
        qds_asnad.setRowId("sanadno", true);

        // The article number counts up by 1 across every article of both documents.
        float ar = (float) (1);
        JTextField tsh = new JTextField();
        tsh.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        queryDataSet1.first();
        // Every row already carries the same sanad_kala and factno, so the first row's values
        // stand for all.
        int snno = queryDataSet1.getInt("sanad_kala");
        int fnno = queryDataSet1.getInt("factno");
        boolean sw = true;
        queryDataSet1.first();
        String temp_vahed = "";
        while (sw) {

            // For each row, a credit (mab_bes) on az_hes and a debit (mab_bed) on be_hes, both for
            // mablagh.
            qds_asnad.last();
            qds_asnad.insertRow(false);
            qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));
            qds_asnad.setBigDecimal("mab_bes", queryDataSet1.getBigDecimal("mablagh"));

            qds_asnad.setString("hesabno", queryDataSet1.getString("az_hes"));
            qds_asnad.setString("hes_name", queryDataSet1.getString("az_nam"));

            // This lookup on the first ten characters plus a fixed suffix gives pub_var.vahed. It
            // is kept in temp_vahed because the next cod_to_name call fills the pub_var fields
            // again for the full code.
            cod_pars.cod_to_name(pub_var.substr(queryDataSet1.getString("az_hes"), 1, 10) + "0   ");
            temp_vahed = pub_var.vahed;
            cod_pars.cod_to_name(queryDataSet1.getString("az_hes"));

            tsh.setText("انتقال" + nf.format(queryDataSet1.getBigDecimal("tedad")) + " " + temp_vahed + " " + pub_var.moin_nam.trim() + " از " + queryDataSet1.getString("az_bon_name").trim());


            tsh.setText(tsh.getText().trim() + " " + "به" + " " + queryDataSet1.getString("be_bon_name").trim() + " " + "انتقال=" + fnno);

            qds_asnad.setString("kol_name", pub_var.kol_nam);
            qds_asnad.setString("moin_name", pub_var.moin_nam);
            qds_asnad.setString("taf_name", pub_var.taf_nam);
            qds_asnad.setInt("sanadno", snno);
            qds_asnad.setFloat("articlno", ar);
            qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));

            qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText()));
            qds_asnad.setString("user_nam", pub_var.user_name);
            qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));

            ar += (float) 1;
            qds_asnad.last();
            qds_asnad.insertRow(false);
            // The debit article on be_hes carries the same mablagh as the credit above.
            qds_asnad.setBigDecimal("mab_bed", queryDataSet1.getBigDecimal("mablagh"));
            qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0));

            qds_asnad.setString("hesabno", queryDataSet1.getString("be_hes"));
            qds_asnad.setString("hes_name", queryDataSet1.getString("be_nam"));
            cod_pars.cod_to_name(queryDataSet1.getString("be_hes"));
            tsh.setText("انتقال" + nf.format(queryDataSet1.getBigDecimal("tedad")) + " " + temp_vahed + " " + pub_var.name_hesab + " از " + queryDataSet1.getString("az_bon_name").trim() + "  " + "انتقال = " + fnno);
            qds_asnad.setString("kol_name", pub_var.kol_nam);
            qds_asnad.setString("moin_name", pub_var.moin_nam);
            qds_asnad.setString("taf_name", pub_var.taf_nam);
            qds_asnad.setInt("sanadno", snno);
            qds_asnad.setFloat("articlno", ar);
            qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
            qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText()));
            qds_asnad.setString("user_nam", pub_var.user_name);
            qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));
            ar += (float) 1;

            sw = queryDataSet1.next();
        }

        //Pasekraye
        if (txt_pas.getText().trim().length() != 0) {
            // pas block: it runs only for a non-zero pas.
            if (Integer.parseInt(pub_var.remove_kama(txt_pas.getText()).trim()) != 0) {
                // Uses txt_san as the document number when it is non-zero; otherwise takes a new
                // number and writes it back to txt_san.
                if (txt_san.getText().trim().length() != 0) {
                    if ((Integer.parseInt(pub_var.remove_kama(txt_san.getText().trim())) != 0)) {
                        snno_other = Integer.parseInt(pub_var.remove_kama(txt_san.getText().trim()));
                    } else {
                        snno_other = new def_sanad_fact_check_no().def_sanadno();
                        txt_san.setText(snno_other + "");
                    }
                } else {
                    snno_other = new def_sanad_fact_check_no().def_sanadno();
                    txt_san.setText(snno_other + "");
                }

                String taz = "";
                BigDecimal tedd = BigDecimal.ZERO;
                BigDecimal pas = new BigDecimal(pub_var.remove_kama(txt_pas.getText()).trim());
                BigDecimal mab = BigDecimal.ZERO;
                // share the cost among the product groups by quantity
                pub_var.sort_table(queryDataSet1, "az_hes");
                queryDataSet1.first();
                String sxx = "";
                while (queryDataSet1.inBounds()) {
                    taz = pub_var.substr(queryDataSet1.getString("az_hes"), 1, 10);
                    tedd = BigDecimal.ZERO;
                    while (queryDataSet1.inBounds() && (pub_var.substr(queryDataSet1.getString("az_hes"), 1, 10).compareToIgnoreCase(taz) == 0)) {
                        tedd = tedd.add(queryDataSet1.getBigDecimal("tedad"));
                        queryDataSet1.next();
                    }
                    // The amount is split by quantity share: pas × group quantity ÷ total
                    // quantity. For example, 9,000 × 2 ÷ 6 = 3,000. The share is rounded half up
                    // to the scale of the amount, and a total of 0 throws.
                    mab = (pas.multiply(tedd)).divide(new BigDecimal(pub_var.remove_kama(tot_ted.getText()).trim()), pas.scale(), RoundingMode.HALF_UP);
                    // The debit goes to the group prefix with a fixed suffix, and the matching
                    // credit below goes to the txt_bon account for the same share.
                    sxx = taz + "2   ";
                    cod_pars.cod_to_name(sxx);

                    qds_asnad.last();
                    qds_asnad.insertRow(false);
                    qds_asnad.setBigDecimal("mab_bed", mab);
                    qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0));

                    qds_asnad.setString("hesabno", sxx);
                    qds_asnad.setString("hes_name", pub_var.name_hesab);

                    qds_asnad.setString("kol_name", pub_var.kol_nam);
                    qds_asnad.setString("moin_name", pub_var.moin_nam);
                    qds_asnad.setString("taf_name", pub_var.taf_nam);
                    qds_asnad.setInt("sanadno", snno_other);
                    qds_asnad.setFloat("articlno", ar);
                    qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
                    tsh.setText("پسکرایه" + nf.format(queryDataSet1.getBigDecimal("tedad")) + " " + pub_var.vahed + " " + " رسید = " + fnno + " توسط " + txt_bon_name);
                    qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText()));
                    qds_asnad.setString("user_nam", pub_var.user_name);
                    qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));
                    ar += (float) 1;


                    // Credit side of the same share, on the code in txt_bon.
                    sxx = txt_bon.getText();
                    cod_pars.cod_to_name(sxx);
                    qds_asnad.last();
                    qds_asnad.insertRow(false);
                    qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));
                    qds_asnad.setBigDecimal("mab_bes", mab);

                    qds_asnad.setString("hesabno", sxx);
                    qds_asnad.setString("hes_name", pub_var.name_hesab);

                    qds_asnad.setString("kol_name", pub_var.kol_nam);
                    qds_asnad.setString("moin_name", pub_var.moin_nam);
                    qds_asnad.setString("taf_name", pub_var.taf_nam);
                    qds_asnad.setInt("sanadno", snno_other);
                    qds_asnad.setFloat("articlno", ar);
                    qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
                    tsh.setText("پسکرایه" + nf.format(queryDataSet1.getBigDecimal("tedad")) + " " + pub_var.vahed + " " + " رسید = " + fnno);
                    qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText()));
                    qds_asnad.setString("user_nam", pub_var.user_name);
                    qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));
                    ar += (float) 1;
                }
            }
        }
        //Kharj
        if (txt_kharj.getText().trim().length() != 0) {
            // kharj is shared out exactly like pas and uses the same snno_other, so both sets of
            // articles land in one document.
            if (Integer.parseInt(pub_var.remove_kama(txt_kharj.getText()).trim()) != 0) {
                if (txt_san.getText().trim().length() != 0) {
                    if ((Integer.parseInt(pub_var.remove_kama(txt_san.getText().trim())) != 0)) {
                        snno_other = Integer.parseInt(pub_var.remove_kama(txt_san.getText().trim()));
                    } else {
                        snno_other = new def_sanad_fact_check_no().def_sanadno();
                        txt_san.setText(snno_other + "");
                    }
                } else {
                    snno_other = new def_sanad_fact_check_no().def_sanadno();
                    txt_san.setText(snno_other + "");
                }

                String taz = "";
                BigDecimal tedd = BigDecimal.ZERO;
                BigDecimal pas = new BigDecimal(pub_var.remove_kama(txt_kharj.getText()).trim());
                BigDecimal mab = BigDecimal.ZERO;
                pub_var.sort_table(queryDataSet1, "az_hes");
                queryDataSet1.first();
                String sxx = "";
                while (queryDataSet1.inBounds()) {
                    taz = pub_var.substr(queryDataSet1.getString("az_hes"), 1, 10);
                    tedd = BigDecimal.ZERO;
                    while (queryDataSet1.inBounds() && (pub_var.substr(queryDataSet1.getString("az_hes"), 1, 10).compareToIgnoreCase(taz) == 0)) {
                        tedd = tedd.add(queryDataSet1.getBigDecimal("tedad"));
                        queryDataSet1.next();
                    }
                    // Each share is rounded on its own. With 100 split over three groups of tedad
                    // 1, and a total of 3, each group gets 33 at scale 0.
                    mab = (pas.multiply(tedd)).divide(new BigDecimal(pub_var.remove_kama(tot_ted.getText()).trim()), pas.scale(), RoundingMode.HALF_UP);
                    sxx = taz + "2   ";
                    cod_pars.cod_to_name(sxx);
                    qds_asnad.last();
                    qds_asnad.insertRow(false);
                    qds_asnad.setBigDecimal("mab_bed", mab);
                    qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0));

                    qds_asnad.setString("hesabno", sxx);
                    qds_asnad.setString("hes_name", pub_var.name_hesab);

                    qds_asnad.setString("kol_name", pub_var.kol_nam);
                    qds_asnad.setString("moin_name", pub_var.moin_nam);
                    qds_asnad.setString("taf_name", pub_var.taf_nam);
                    qds_asnad.setInt("sanadno", snno_other);
                    qds_asnad.setFloat("articlno", ar);
                    qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
                    tsh.setText("خرج بنگاه" + nf.format(queryDataSet1.getBigDecimal("tedad")) + " " + pub_var.vahed + " " + " رسید = " + fnno + " توسط " + txt_bon_name);
                    qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText()));
                    qds_asnad.setString("user_nam", pub_var.user_name);
                    qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));
                    ar += (float) 1;

                    sxx = txt_bon.getText();
                    cod_pars.cod_to_name(sxx);
                    qds_asnad.last();
                    qds_asnad.insertRow(false);
                    qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));
                    qds_asnad.setBigDecimal("mab_bes", mab);

                    qds_asnad.setString("hesabno", sxx);
                    qds_asnad.setString("hes_name", pub_var.name_hesab);

                    qds_asnad.setString("kol_name", pub_var.kol_nam);
                    qds_asnad.setString("moin_name", pub_var.moin_nam);
                    qds_asnad.setString("taf_name", pub_var.taf_nam);
                    qds_asnad.setInt("sanadno", snno_other);
                    qds_asnad.setFloat("articlno", ar);
                    qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
                    tsh.setText("خرج بنگاه" + nf.format(queryDataSet1.getBigDecimal("tedad")) + " " + pub_var.vahed + " " + " رسید = " + fnno);
                    qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText()));
                    qds_asnad.setString("user_nam", pub_var.user_name);
                    qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));
                    ar += (float) 1;
                }
            }
        }
        // Reports both document numbers; snno_other is 0 when neither pas nor kharj was written.
        JOptionPane.showMessageDialog(null,
                "سند شماره(" + snno + " , " + snno_other + ")" + "ثبت گردید"
        );
        // Writes every new asnad row at once, after all articles are built.
        qds_asnad.saveChanges();

        qds_asnad.close();

    }

    /**
     * Asks for a warehouse and leaves the choice in tbon_cod and tbon_nam.
     */
    private void get_bongah(String k_c, String k_n, int lcode, String lname) {
        Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
        int width = scr_dim.width;
        int height = scr_dim.height * 40 / 100;
        tbon_cod = 0;
        tbon_nam = "";
        // a warehouse must be chosen
        while (tbon_cod == 0) {
            // Reopens the get_bon dialog until it returns a non-zero code through
            // pub_var.temp_int, so closing it without a choice shows a message and opens it again.
            JDialog jd = new get_bon(null, "inee", true, k_c, k_n, lcode, lname, 0);
            // Width is a seventh plus a quarter of the screen plus 60, and height is 40% plus 2.
            // For 1920 × 1080 that gives 814 × 434.
            jd.setSize((width / 7) + (width / 4) + 60, height + 2);
            jd.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            jd.setTitle("");
            jd.setVisible(true);
            tbon_cod = pub_var.temp_int;
            tbon_nam = pub_var.temp_str;
            if (tbon_cod == 0)
                JOptionPane.showMessageDialog(null, "حتما باید یکی از انبارها را انتخاب نمائید");
        }
    }
}
