/*
 * Shows the rows of a caller-supplied query in a two-column JdbTable dialog and lets the user
 * pick, add, delete, rename and search rows. The picked row is handed back through pub_var. The
 * constructor stores the query and the mode number noe, which chooses the code column
 * (soton_name), the column headers and widths, and the delete and save rules. jbInit opens
 * qds_list, builds the columns with their renderers and name editor, and wires the mouse and key
 * listeners; every action then works on qds_list's current row. Enter writes the chosen name, and
 * except in mode 5 its code, to pub_var and closes through exit_proc, which keeps edits only in
 * modes 1 and 5.
 */
package date_tools;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

// shows all table records and makes values ready to be selected

public class def_bongah_liste extends JDialog {
    /**
     * Number of rows that Page Up and Page Down move the dataset cursor, one next() or prior()
     * call per row.
     */
    int line_per_page = 15;
    /**
     * query_string is the SQL the list shows and is also tested for the substrings "fal_name" and
     * "template_bon" to pick delete and rename behaviour; soton_name is the column holding the
     * numeric code, read on Enter and on delete and used when numbering new rows.
     */
    String query_string = "", soton_name = "code";
    JPanel jpanel1 = new JPanel();
    TableScrollPane scrollPane1 = new TableScrollPane();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Dataset behind the table; every key and mouse action moves or edits its current row.
     */
    QueryDataSet qds_list = new QueryDataSet();
    JdbTable jtable = new JdbTable();
    /**
     * Scratch dataset reused by is_in_moj_bon for six lookups; it is closed after each one so it
     * can take the next query.
     */
    QueryDataSet testx = new QueryDataSet();
    /**
     * Alias of the dialog itself, used by exit_proc to clear and dispose the window.
     */
    JDialog inee = this;
    /**
     * Default-locale number format that MablaghRender uses to group the digits of code cells.
     */
    java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
    JLabel ins_label = new JLabel(""), del_label = new JLabel(""), oth_label = new JLabel("");
    /**
     * Columns bound to model columns 0 and 1; the noe switch gives them header text and width, and
     * jbInit later gives them renderers and an editor.
     */
    TableColumn c_name, c_code;
    Color abi = new Color(0, 0, 160), abi_brith = new Color(205, 205, 255);
    /**
     * noe is the mode that selects the code column, the headers, the delete rule and the save
     * rule; x and y hold screen-size values during setup.
     */
    int x = 0, y = 0, noe = 0;

    public def_bongah_liste(Frame frame, String title, boolean modal, String q_s, int noe) {
        super(frame, title, modal);
        query_string = q_s;
        this.noe = noe;

        // Modes 1, 3, 4 and 5 name the code column; mode 2 and any other value keep the default
        // "code".
        switch (noe) {

        case 1:
            soton_name = "code";
            break;

        case 3:
            soton_name = "kol";
            break;

        case 4:
            soton_name = "taf";
            break;

        case 5:
            soton_name = "barname";
            break;
        }

        // If jbInit throws, the trace is printed and pack is skipped, so the dialog stays partly
        // built.
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        scrollPane1.setBackground(pub_var.tosi.brighter());
        scrollPane1.getViewport().setBackground(pub_var.tosi);
        jtable.setBackground(pub_var.abi);
        jpanel1.setLayout(borderLayout1);
        getContentPane().add(jpanel1);

        // Closing first lets the dataset take a new query even if it was already open;
        // query_string goes to pub_var.query before the dataset is opened.
        qds_list.close();
        pub_var.query(qds_list, query_string);
        qds_list.open();
        // Marks the first result column as the row identifier of the dataset.
        qds_list.setRowId(qds_list.getColumn(0).getColumnName(), true);
        jtable.setDataSet(qds_list);
        jtable.getTableHeader().setFont(pub_var.times_plain20);
        jtable.getTableHeader().setBackground(Color.gray.brighter());
        jtable.setFont(pub_var.times_bold16);
        jtable.setGridColor(Color.white.darker());
        jtable.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        jtable.setRowHeight(35);
        jtable.setIntercellSpacing(new java.awt.Dimension(2, 2));
        jtable.setPopupMenuEnabled(false);
        // With sorting enabled, header clicks sort the rows; the header mouse listener below
        // re-applies the custom columns after such a click.
        jtable.setColumnSortEnabled(true);
        jtable.setForeground(Color.white);

        // Column widths are fractions of the screen width; on a 1280-pixel screen, mode 1 gives
        // the name column 320 and the code column 128.
        x = java.awt.Toolkit.getDefaultToolkit().getScreenSize().width;

        // Only modes 1 to 5 set c_name and c_code, which the custom column descriptor and the
        // renderer setup below rely on.
        switch (noe) {

        case 1: // bongah ha
            c_name = new TableColumn(0);
            c_name.setHeaderValue("نام");
            c_name.setPreferredWidth(x / 4);
            c_code = new TableColumn(1);
            c_code.setHeaderValue("کد");
            c_code.setPreferredWidth(x / 10);
            break;

        case 2:
            c_name = new TableColumn(0);
            c_name.setHeaderValue("مبلغ بالانس");
            c_name.setPreferredWidth(x / 7);
            c_code = new TableColumn(1);
            c_code.setHeaderValue("شماره سند");
            c_code.setPreferredWidth(x / 7);
            break;

        case 3:
            c_name = new TableColumn(0);
            c_name.setHeaderValue("نام حساب");
            c_name.setPreferredWidth(x / 4);
            c_code = new TableColumn(1);
            c_code.setHeaderValue("کد کل ");
            c_code.setPreferredWidth(x / 12);
            break;

        case 4: // tafdali ha
            c_name = new TableColumn(0);
            c_name.setHeaderValue("نام حساب");
            c_name.setPreferredWidth(x / 4);
            c_code = new TableColumn(1);
            c_code.setHeaderValue("کد حساب");
            c_code.setPreferredWidth(x / 8);
            break;

        case 5: // barname ha
            c_name = new TableColumn(0);
            c_name.setHeaderValue("نام");
            c_name.setPreferredWidth(x / 4);
            c_code = new TableColumn(1);
            c_code.setHeaderValue("برنامه");
            c_code.setPreferredWidth(x / 10);
            break;
        }

        if (noe == 2) {// drop rows whose first column is zero
            qds_list.first();

            while (qds_list.inBounds()) {

                // A row is deleted when its first column's BigDecimal prints as "0.0"; the loop
                // calls next() only for rows it keeps and relies on deleteRow to move the cursor
                // on.
                if (qds_list.getBigDecimal(0).toString().compareToIgnoreCase("0.0") == 0) {
                    qds_list.deleteRow();
                } else {
                    qds_list.next();
                }
            }

            qds_list.first();
            // If every row was deleted, one blank row is inserted so the table is not empty.
            if (qds_list.rowCount() == 0) {
                qds_list.insertRow(false);
            }

        }

        // Shows only model columns 0 and 1, with the headers and widths chosen above.
        jtable.setCustomColumns(new CustomColumnsDescriptor(new int[] { 0, 1 },
                new TableColumn[] { c_name, c_code }));

        scrollPane1.getViewport().add(jtable);
        scrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        jpanel1.setBackground(Color.LIGHT_GRAY);
        jPanel2.setBackground(Color.LIGHT_GRAY);
        ins_label.setOpaque(true);
        ins_label.setText(" Ins اضافه F6/");
        ins_label.setFont(pub_var.times_plain18);
        ins_label.setPreferredSize(new java.awt.Dimension(150, 30));
        ins_label.setForeground(Color.BLACK);
        ins_label.setHorizontalAlignment(SwingConstants.CENTER);
        ins_label.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        del_label.setOpaque(true);
        del_label.setText(" Del حذف ");
        del_label.setFont(pub_var.times_plain18);
        del_label.setPreferredSize(new java.awt.Dimension(150, 30));
        del_label.setForeground(Color.BLACK);
        del_label.setHorizontalAlignment(SwingConstants.CENTER);
        del_label.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        oth_label.setOpaque(true);
        oth_label.setText(" F2 تغییر / Enter انتخاب ");
        oth_label.setFont(pub_var.times_bold16);
        oth_label.setPreferredSize(new java.awt.Dimension(150, 30));
        oth_label.setForeground(Color.BLACK);
        oth_label.setHorizontalAlignment(SwingConstants.CENTER);
        oth_label.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        // Clicking the Ins label numbers and adds a row as F6 and Insert do, but without the
        // pub_var.limit check those keys make.
        ins_label.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent e) {
                add_end();
            }
        });

        del_label.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent e) {

                // Mode 5 rows and lists whose query mentions fal_name are deleted without a usage
                // check; other modes delete only codes that is_in_moj_bon reports as unused.
                if (noe == 5 || query_string.contains("fal_name")) {

                    // For fal_name lists, the fal_riz rows with the same code are deleted in the
                    // database first; an SQLException there is ignored and the list row is still
                    // removed.
                    if (query_string.contains("fal_name")) {
                        int t = qds_list.getInt("code");

                        try {
                            pub_var.stmt_data.execute("delete from fal_riz where code=" + t);
                        } catch (java.sql.SQLException ex) {
                        }
                    }

                    qds_list.deleteRow();
                    // Re-selects the row the cursor lands on after the delete, so the table
                    // highlight follows the dataset.
                    jtable.changeSelection(qds_list.row(), 0, false, true);
                } else {
                    // A code that is_in_moj_bon finds in any of its checked tables is kept, and
                    // the user gets a message instead.
                    if (!is_in_moj_bon(qds_list.getInt(soton_name))) {
                        qds_list.deleteRow();
                        jtable.changeSelection(qds_list.row(), 0, false, true);

                    } else {// agar bazi az bongah ha dar forosh ya kharid estefade shode bashand
                        javax.swing.JOptionPane.showMessageDialog(null,
                                "این بنگاه در فاکتورها استفاده شده لذا قابل حذف نمیباشد");
                    }
                }

            }
        });

        x = pub_var.Scr_Size.width;
        y = pub_var.Scr_Size.height;
        x = java.lang.Math.round((x * 600) / 1000);
        y = java.lang.Math.round((y * 900) / 1000);
        jPanel2.setLayout(new java.awt.FlowLayout());
        jPanel2.add(ins_label);
        jPanel2.add(del_label);
        jPanel2.add(oth_label);

        // jpanel1 was already added in the centre; adding it again moves it to the north, because
        // a container removes a component before re-adding it.
        getContentPane().add(jpanel1, BorderLayout.NORTH);
        getContentPane().add(scrollPane1, BorderLayout.CENTER);
        getContentPane().add(jPanel2, BorderLayout.SOUTH);
        jtable.setOpaque(true);
        scrollPane1.setOpaque(true);
        jpanel1.setOpaque(true);
        jPanel2.setOpaque(true);
        // After a header click, which may sort the rows, re-applies the two custom columns and
        // selects the first row.
        jtable.getTableHeader().addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {

                jtable.setCustomColumns(new CustomColumnsDescriptor(new int[] { 0, 1 },
                        new TableColumn[] { c_name, c_code }));

                jtable.changeSelection(0, 0, false, true);
            }
        });

        // Ends any cell edit still active after setup, so the table starts in browse mode.
        jtable.removeEditor();

        jtable.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                int key = e.getKeyCode();

                switch (key) {

                // Enter returns the current row to the caller through pub_var and closes the
                // dialog; with no rows it does nothing.
                case KeyEvent.VK_ENTER:

                    if (qds_list.rowCount() != 0) {

                        // Mode 5 returns only the name; pub_var.temp_int keeps whatever value it
                        // had.
                        if (noe == 5) {
                            pub_var.temp_str = qds_list.getString("name");
                            exit_proc();
                            return;
                        }

                        if (query_string.contains("fal_name") && e.getModifiersEx() != 0) {

                            java.awt.Dimension scr_dim;
                            int Scr_Size_wx, Scr_Size_wy;
                            scr_dim = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
                            Scr_Size_wx = scr_dim.width;
                            Scr_Size_wy = scr_dim.height;

                            return;
                        }

                        // soton_name decides which column becomes the returned code, for example
                        // the "kol" column in mode 3.
                        pub_var.temp_int = qds_list.getInt(soton_name);
                        pub_var.temp_str = qds_list.getString("name");
                        exit_proc();
                    }

                    break;

                // F12 and the editing keys below are refused with a message when pub_var.limit is
                // 2 and pub_var.sub_limit is 5.
                case KeyEvent.VK_F12:

                    if (pub_var.limit == 2 && pub_var.sub_limit == 5) {
                        javax.swing.JOptionPane.showMessageDialog(null, "امکان پذیر نیست");
                    } else {
                        new read_other(qds_list);
                    }

                    break;

                // Escape returns code 0 and an empty name so the caller sees no choice; exit_proc
                // still saves or cancels as usual for the mode.
                case KeyEvent.VK_ESCAPE:
                    pub_var.temp_int = 0;
                    pub_var.temp_str = "";
                    exit_proc();
                    break;

                case KeyEvent.VK_SPACE: // search name

                    // temp_str is cleared before the modal get_string dialog opens, so once the
                    // dialog returns it holds only text entered there.
                    pub_var.temp_str = "";
                    javax.swing.JDialog jd = new get_string(null, "نام مورد جستجو", true);
                    jd.setSize(300, 100);
                    int x = pub_var.Scr_Size.width;
                    int y = pub_var.Scr_Size.height;
                    // On a 1280 by 1024 screen the search box opens at 192, 512.
                    jd.setLocation(x * 15 / 100, y * 50 / 100);
                    jd.setVisible(true);
                    qds_list.first();
                    // Scans from the first row and stops on the first name whose leading
                    // characters match the search text, leaving the cursor on that row.
                    int len = 0;

                    while (qds_list.inBounds()) {
                        // len is the shorter of the trimmed name length and the trimmed search
                        // length; with name "abcdef" and search "ABC", len is 3, and both sides
                        // are cut by pub_var.substr to that length before a case-insensitive
                        // compare.
                        len = qds_list.getString("name").trim().length() < pub_var.temp_str.trim()
                                .length()
                                        ? qds_list.getString("name").trim().length()
                                        : pub_var.temp_str.trim().length();

                        if (pub_var.substr(qds_list.getString("name"), 1, len)
                                .compareToIgnoreCase(
                                        pub_var.substr(pub_var.temp_str.trim(), 1, len)) == 0) {
                            break;
                        }

                        qds_list.next();
                    }

                    // When the scan runs past the last row, the user is told, and the cursor and
                    // selection go back to the first row.
                    if (!qds_list.inBounds()) {
                        javax.swing.JOptionPane.showMessageDialog(null, "این مورد وجود ندارد");
                        qds_list.first();
                        jtable.changeSelection(0, 0, true, false);
                    }

                    break;

                case KeyEvent.VK_HOME:
                    // Home and End are consumed, so only the dataset cursor moves and the table's
                    // own handling of these keys does not run.
                    e.consume();

                    if (qds_list.getRowCount() >= 1) {
                        qds_list.first();
                    }

                    break;

                case KeyEvent.VK_END:
                    e.consume();

                    if (qds_list.getRowCount() >= 1) {
                        qds_list.last();
                    }

                    break;

                case KeyEvent.VK_PAGE_DOWN:
                    e.consume();

                    // Each step calls next(), so one key press passes up to 15 rows and stops
                    // early at the end of the data.
                    for (int j = 1; j <= line_per_page; j++) {
                        qds_list.next();
                    }

                    break;

                case KeyEvent.VK_PAGE_UP:
                    e.consume();

                    for (int j = 1; j <= line_per_page; j++) {
                        qds_list.prior();
                    }

                    break;

                case KeyEvent.VK_DOWN:

                    // At the last row the key is consumed, so the table's own Down handling does
                    // not act past the end.
                    if (qds_list.getRow() == qds_list.getRowCount() - 1) {
                        e.consume();
                    }
                    break;

                case KeyEvent.VK_F2:

                    if (pub_var.limit == 2 && pub_var.sub_limit == 5) {
                        e.consume();
                        javax.swing.JOptionPane.showMessageDialog(null, "امکان پذیر نیست");
                    } else {
                        // When allowed, F2 re-selects the current row and leaves the key
                        // unconsumed for the table.
                        jtable.changeSelection(qds_list.row(), 0, false, true);
                    }
                    break;

                // F6 and Insert both call add_end to append a numbered row and dispatch F2 on it.
                case KeyEvent.VK_F6:
                    if (pub_var.limit == 2 && pub_var.sub_limit == 5) {
                        javax.swing.JOptionPane.showMessageDialog(null, "امکان پذیر نیست");
                    } else {
                        add_end();
                    }

                    break;
                case KeyEvent.VK_INSERT:
                    if (pub_var.limit == 2 && pub_var.sub_limit == 5) {
                        javax.swing.JOptionPane.showMessageDialog(null, "امکان پذیر نیست");
                    } else {
                        add_end();
                    }

                    break;
                case KeyEvent.VK_DELETE:
                    // Delete is consumed so the table does not act on it; the delete rules match
                    // those of the Del label's mouse handler.
                    e.consume();
                    if (pub_var.limit == 2 && pub_var.sub_limit == 5) {
                        javax.swing.JOptionPane.showMessageDialog(null, "امکان پذیر نیست");
                        return;
                    }

                    if (noe == 5 || query_string.contains("fal_name")) {

                        if (query_string.contains("fal_name")) {
                            int t = qds_list.getInt("code");

                            try {
                                pub_var.stmt_data.execute("delete from fal_riz where code=" + t);
                            } catch (java.sql.SQLException ex) {
                            }
                        }

                        qds_list.deleteRow();
                        jtable.changeSelection(qds_list.row(), 0, false, true);
                    } else {
                        if (!is_in_moj_bon(qds_list.getInt(soton_name))) {
                            qds_list.deleteRow();
                            jtable.changeSelection(qds_list.row(), 0, false, true);

                        } else { // agar bazi az bongah ha dar forosh ya kharid estefade shode
                              // bashand
                            javax.swing.JOptionPane.showMessageDialog(null,
                                    "این بنگاه در فاکتورها استفاده شده لذا قابل حذف نمیباشد");
                        }

                    }
                    break;

                }
            }
        });

        // Code cells are drawn by MablaghRender as grouped numbers and name cells by PersianRender
        // right to left; each renderer reuses its own label for every cell.
        JLabel code_lable = new JLabel(" ");
        c_code.setCellRenderer(new MablaghRender(code_lable));
        JLabel nam_lable = new JLabel(" ");
        c_name.setCellRenderer(new PersianRender(nam_lable));

        // Yellow right-to-left text field used as the editor of the name column.
        javax.swing.JTextField tf_bon = new javax.swing.JTextField();
        tf_bon.setBackground(Color.yellow);
        tf_bon.setForeground(Color.black);
        tf_bon.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
        tf_bon.setFont(pub_var.times_plain18);
        tf_bon.setOpaque(true);

        tf_bon.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyTyped(KeyEvent e) {
            }

            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {

                case KeyEvent.VK_ENTER:

                    // Only mode 1 checks names on Enter; in other modes the handler returns at
                    // once.
                    if (noe != 1) { // ag bonga nabashe
                        return;

                    }

                    // Saves the edited row's index so the cursor can return there after the scan
                    // moves it.
                    int r = qds_list.getRow();
                    qds_list.first();
                    int t = 0, tekrar = 0;
                    char yex = (char) 1740;
                    char yey = (char) 1610;
                    String s1 = "", s2 = "";
                    // Both sides have char 1740 replaced by char 1610 and are trimmed, so names
                    // written with either character compare as equal.
                    s2 = tf_bon.getText().replace(yex, yey).trim(); // name enteri

                    while (qds_list.inBounds()) {

                        s1 = qds_list.getString("name").replace(yex, yey).trim();

                        // A duplicate is declared on the second matching row, and the scan stops
                        // there.
                        if (s1.compareToIgnoreCase(s2) == 0) {
                            tekrar++;

                            if (tekrar >= 2) {
                                javax.swing.JOptionPane.showMessageDialog(null, "نام تکراری است");
                                break;
                            }
                        }

                        qds_list.next();
                    }

                    // On a duplicate, the edited row is overwritten and then deleted from the
                    // dataset.
                    if (tekrar >= 2) {
                        qds_list.goToRow(r);
                        qds_list.setString("name", "----------- ");
                        qds_list.deleteRow();
                        return;
                    }

                    // For lists whose query mentions template_bon, the typed name is also written
                    // to the moj_bon rows that carry the edited row's code.
                    if (query_string.contains("template_bon")) {
                        qds_list.goToRow(r);
                        t = qds_list.getInt("code");
                        tagir_in_moj_bon(t, s2);
                    }

                    return;

                }
            }

            public void keyReleased(KeyEvent e) {
            }

        });

        // Name cells are edited through tf_bon, so its Enter listener runs while a name is being
        // edited.
        javax.swing.DefaultCellEditor dce_bon = new javax.swing.DefaultCellEditor(tf_bon);
        c_name.setCellEditor(dce_bon);

        // Closing the window runs exit_proc, so edits are saved or cancelled just as with Enter or
        // Escape.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
                exit_proc();
            }

            public void windowActivated(java.awt.event.WindowEvent e) {
                // Puts focus on the table each time the dialog is activated, so the table's key
                // listener receives the keys.
                jtable.requestFocus(true);
            }

        });
    }

    /**
     * Renderer for name cells: one label reused for every cell, text right-aligned with a leading
     * space, and blank spaces when the value is null.
     */
    public class PersianRender implements TableCellRenderer {
        JLabel n_lable;

        public PersianRender(JLabel in_lable) {
            n_lable = in_lable;
            n_lable.setOpaque(true);
            n_lable.setFont(pub_var.times_plain18);
            n_lable.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
            // Right-aligns the Persian text.
            n_lable.setHorizontalAlignment(SwingConstants.RIGHT);
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected,
                boolean hasFocus, int row, int column) {
            if (val != null && val.toString() != null) {
                n_lable.setText(" " + val.toString());
            } else {
                n_lable.setText("          ");
            }

            // Selected rows get pub_var.abi_brith as background and other rows pub_var.tosi; the
            // text stays black either way.
            if (isSelected) {
                n_lable.setForeground(Color.black);
                n_lable.setBackground(pub_var.abi_brith);
            } else {
                n_lable.setForeground(Color.black);
                n_lable.setBackground(pub_var.tosi);
            }

            return n_lable;
        } // end getTableCellRendererComponent

    } // end class PersianRender

    /**
     * Centred renderer using pub_var.farsi21, with the same null text and selection colours as
     * PersianRender.
     */
    public class english_render implements TableCellRenderer {
        JLabel e_lable;

        public english_render(JLabel en_lable) {
            e_lable = en_lable;
            e_lable.setOpaque(true);
            e_lable.setFont(pub_var.farsi21);
            e_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected,
                boolean hasFocus, int row, int column) {
            if (val != null && val.toString() != null) {
                e_lable.setText(val.toString());
            } else {
                e_lable.setText("              ");
            }

            if (isSelected) {
                e_lable.setForeground(Color.black);
                e_lable.setBackground(pub_var.abi_brith);
            } else {
                e_lable.setForeground(Color.black);
                e_lable.setBackground(pub_var.tosi);
            }

            return e_lable;
        }
    }

    /**
     * Renderer for code cells that shows the value as a number grouped by the shared nf.
     */
    public class MablaghRender implements TableCellRenderer {
        JLabel d_lable;

        public MablaghRender(JLabel in_lable) {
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

            // Non-blank text must parse as a double; for example, "1234567" is shown as "1,234,567
            // " in a locale that groups thousands with commas. Null values stay blank because
            // their spaces trim to nothing.
            if (d_lable.getText().trim().length() != 0) {
                d_lable.setText(nf.format(Double.valueOf(d_lable.getText())) + " ");
            }

            if (isSelected) {
                d_lable.setForeground(Color.black);
                d_lable.setBackground(pub_var.abi_brith);
            } else {
                d_lable.setForeground(Color.black);
                d_lable.setBackground(pub_var.tosi);
            }

            return d_lable;
        }
    }

    /**
     * Centred renderer using pub_var.adad23, with the same null text and selection colours as the
     * other renderers.
     */
    public class AdadRender implements TableCellRenderer {
        JLabel a_lable;

        public AdadRender(JLabel in_lable) {
            a_lable = in_lable;
            a_lable.setOpaque(true);
            a_lable.setFont(pub_var.adad23);
            a_lable.setHorizontalAlignment(JLabel.CENTER);
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected,
                boolean hasFocus, int row, int column) {
            if (val != null && val.toString() != null) {
                a_lable.setText(val.toString());
            } else {
                a_lable.setText("          ");
            }

            if (isSelected) {
                a_lable.setForeground(Color.black);
                a_lable.setBackground(pub_var.abi_brith);
            } else {
                a_lable.setForeground(Color.black);
                a_lable.setBackground(pub_var.tosi);
            }

            return a_lable;
        }
    }

    /**
     * Modes 1 and 5 write pending dataset edits back with saveChanges; all other modes discard
     * them with cancel before closing.
     */
    public void exit_proc() {

        if (noe == 1 || noe == 5) {
            qds_list.saveChanges();
            qds_list.close();
        } else {
            qds_list.cancel();
            qds_list.close();
        }

        // Clears the content pane, disposes the dialog and then asks the runtime for a garbage
        // collection.
        inee.getContentPane().removeAll();
        inee.dispose();
        java.lang.System.gc();
    }

    /**
     * Appends a row whose code is one more than the largest value in soton_name, or 1 when the
     * list is empty; for codes 3, 7 and 5 the new row gets 8.
     */
    private void add_end() {
        int last_cod = 0;
        boolean sw = true;

        // Mode 5 does not number rows; its new row gets 1 in the code column instead.
        if (noe != 5) {
            qds_list.first();

            if (qds_list.rowCount() == 0) {
                sw = false;
            }

            while (sw) {
                if (qds_list.getInt(soton_name) > last_cod) {
                    last_cod = qds_list.getInt(soton_name);
                }

                // next() returns false after the last row, which ends the scan.
                sw = qds_list.next();
            }

            last_cod++;
            qds_list.insertRow(false);
            qds_list.setInt(soton_name, last_cod);
        } else {
            qds_list.insertRow(false);
            qds_list.setBigDecimal(soton_name, new BigDecimal(1));
        }

        // put the new row straight into edit mode
        KeyEvent key = new KeyEvent(jtable, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F2, ' ');
        jtable.dispatchEvent(key);
    }

    /**
     * Returns true when the code appears in any of six tables: moj_bon with nonzero tedad, or
     * kharid_kha, kharid, bkharid, forosh or bforosh by bon_code; all six queries run even after a
     * match is found.
     */
    private boolean is_in_moj_bon(int kodom) {
        boolean vojod = false;

        pub_var.query(testx, "select  kala_name  from moj_bon where bon_code=" + kodom + " and tedad<>0");
        testx.open();
        testx.setRowId("kala_name", true);

        if (testx.rowCount() != 0) {
            vojod = true;
        }

        // Closing testx after each check lets the next query be assigned to it.
        testx.close();

        pub_var.query(testx, "select  bon_code  from kharid_kha where bon_code=" + kodom);
        testx.open();
        testx.setRowId("bon_code", true);

        if (testx.rowCount() != 0) {
            vojod = true;
        }

        testx.close();

        pub_var.query(testx, "select  bon_code  from kharid where bon_code=" + kodom);
        testx.open();

        if (testx.rowCount() != 0) {
            vojod = true;
        }

        testx.close();

        pub_var.query(testx, "select  bon_code  from bkharid where bon_code=" + kodom);
        testx.open();
        testx.setRowId("bon_code", true);

        if (testx.rowCount() != 0) {
            vojod = true;
        }

        testx.close();

        pub_var.query(testx, "select  bon_code  from forosh where bon_code=" + kodom);
        testx.open();
        testx.setRowId("bon_code", true);

        if (testx.rowCount() != 0) {
            vojod = true;
        }

        testx.close();

        pub_var.query(testx, "select  bon_code  from bforosh where bon_code=" + kodom);
        testx.open();
        testx.setRowId("bon_code", true);

        if (testx.rowCount() != 0) {
            vojod = true;
        }

        testx.close();

        return vojod;
    }

    /**
     * Sets bon_name to esm on every moj_bon row whose bon_code is kodom, using a prepared
     * statement; any failure is printed, and the dataset is not touched.
     */
    private void tagir_in_moj_bon(int kodom, String esm) {

        try {
            java.sql.PreparedStatement ps = pub_var.stmt_data.getConnection()
                    .prepareStatement("update  moj_bon  set bon_name=? where  bon_code=?");
            ps.setString(1, esm);
            ps.setInt(2, kodom);
            ps.execute();
            ps.close();
        } catch (Exception tagir) {
            tagir.printStackTrace();
        }
    }

    private void calcul_jam() {
        java.math.BigDecimal tted = new java.math.BigDecimal(0);
        boolean sw = true;

        if (qds_list.getRowCount() == 0) {
            sw = false;
        }

        qds_list.first();

        while (sw) {
            tted = tted.add(qds_list.getBigDecimal("tedad"));
            sw = qds_list.next();
        }

        ins_label.setText(nf.format(tted));
        qds_list.first();
    }

}
