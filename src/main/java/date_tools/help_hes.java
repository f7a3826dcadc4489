/*
 * A selection dialog that lists rows of a QueryDataSet in a two-column table of name and code, and
 * lets the user pick, add, delete or edit rows from the keyboard. jbInit passes table_name to
 * pub_var.query to set up qds_list, then binds that dataset to jtable, installs the renderers and
 * editor, and wires the key and window listeners. Every key handler works on the dataset's current
 * row. Enter returns a result through the shared pub_var.temp_int and pub_var.temp_str fields, and
 * Escape clears them. Both then call exit_proc, which saves pending dataset changes before closing
 * and disposing the dialog. Delete is refused when the row's code is referenced in moj_bon, a
 * check made through a second dataset, testx.
 */
package date_tools;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;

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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

public class help_hes extends JDialog {

    /**
     * Number of rows PAGE_UP and PAGE_DOWN move the cursor, by calling prior or next this many
     * times.
     */
    int line_per_page = 15;
    /**
     * Passed unchanged to pub_var.query in jbInit to prepare qds_list, so it must be set before
     * jbInit runs.
     */
    String table_name = "";
    JPanel jpanel1 = new JPanel();
    TableScrollPane scrollPane1 = new TableScrollPane();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Dataset behind jtable; its current row is what Delete removes, Insert appends after, and
     * Enter returns.
     */
    QueryDataSet qds_list = new QueryDataSet();
    JdbTable jtable = new JdbTable();
    /**
     * Scratch dataset reused by is_in_moj_bon, which prepares, opens and closes it on each call.
     */
    QueryDataSet testx = new QueryDataSet();
    /**
     * Reference to this dialog, used by exit_proc to empty the content pane.
     */
    JDialog inee = this;
    /**
     * Default-locale format used by MablaghRender for the code column and by calcul_jam for the
     * total.
     */
    NumberFormat nf = NumberFormat.getInstance();
    /**
     * Bottom label holding the key hints; calcul_jam overwrites its text with a total.
     */
    JLabel tot_ted = new JLabel("");
    TableColumn c_name;
    TableColumn c_code;
    Color abi = new Color(0, 0, 160);
    /**
     * Background of selected cells in every renderer below.
     */
    Color abi_brith = new Color(205, 205, 255);
    /**
     * x and y are reused as scratch screen measures in jbInit; noe holds the level that decides
     * which column Enter copies into pub_var.temp_int (1 kol, 2 moin, 3 taf; any other value
     * leaves temp_int as it was).
     */
    int x = 0, y = 0, noe = 0;

    /**
     * level and table_name are stored before jbInit because jbInit queries with table_name; an
     * exception during setup is only printed, so the dialog can come back partly built.
     */
    public help_hes(Frame frame, String title, boolean modal, int level, String table_name) {
        super(frame, title, modal);
        this.table_name = table_name;
        noe = level;
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        scrollPane1.setBackground(pub_var.jigari.brighter());
        scrollPane1.getViewport().setBackground(pub_var.jigari);
        jtable.setBackground(pub_var.abi);
        jpanel1.setLayout(borderLayout1);
        this.getContentPane().add(jpanel1);
        // The dataset is closed before pub_var.query prepares it, and is opened only after it has
        // been bound to jtable.
        qds_list.close();
        pub_var.query(qds_list, table_name);
        jtable.setDataSet(qds_list);
        qds_list.open();
        jtable.getTableHeader().setFont(pub_var.times_plain20);
        jtable.getTableHeader().setBackground(Color.gray.brighter());
        jtable.setFont(pub_var.times_bold16);
        jtable.setGridColor(Color.white.darker());
        jtable.setBorder(BorderFactory.createLineBorder(Color.cyan, 1));
        jtable.setRowHeight(35);
        jtable.setIntercellSpacing(new Dimension(3, 3));
        jtable.setPopupMenuEnabled(false);
        jtable.setColumnSortEnabled(true);
        jtable.setForeground(Color.white);
        // Here x is the real screen width: the name column gets a quarter and the code column a
        // tenth, so 1600 pixels gives 400 and 160.
        x = Toolkit.getDefaultToolkit().getScreenSize().width;
        c_name = new TableColumn(0);
        c_name.setHeaderValue("نام");
        c_name.setPreferredWidth(x / 4);
        c_code = new TableColumn(1);
        c_code.setHeaderValue("کد");
        c_code.setPreferredWidth(x / 10);
        // Model index 0 is displayed through c_name and index 1 through c_code, so the query's
        // first column must be the name and its second the code.
        jtable.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1},
                new TableColumn[]{c_name, c_code}));
        scrollPane1.getViewport().add(jtable);
        scrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        jpanel1.setBackground(Color.LIGHT_GRAY);
        jPanel2.setBackground(Color.LIGHT_GRAY);
        tot_ted.setOpaque(true);
        tot_ted.setText("Ins اضافه / Del حذف / F2 تغییر / Enter انتخاب");
        tot_ted.setFont(pub_var.times_plain18);
        tot_ted.setPreferredSize(new Dimension(150, 30));
        tot_ted.setForeground(Color.BLACK);
        tot_ted.setHorizontalAlignment(SwingConstants.CENTER);
        tot_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        // x and y become 60% of the width and 90% of the height of pub_var.Scr_Size in integer
        // arithmetic, so 1280 by 1024 gives 768 and 921.
        x = pub_var.Scr_Size.width;
        y = pub_var.Scr_Size.height;
        x = (x * 600) / 1000;
        y = (y * 900) / 1000;
        jPanel2.setLayout(new BorderLayout(10, 20));
        jPanel2.add(tot_ted, BorderLayout.CENTER);
        this.getContentPane().add(jpanel1, BorderLayout.NORTH);
        this.getContentPane().add(scrollPane1, BorderLayout.CENTER);
        this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
        jtable.setOpaque(true);
        scrollPane1.setOpaque(true);
        jpanel1.setOpaque(true);
        jPanel2.setOpaque(true);
        // A click on the header, where column sorting is enabled, re-applies the two custom
        // columns and moves the selection back to row 0, column 0.
        jtable.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jtable.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1},
                        new TableColumn[]{c_name, c_code}));
                jtable.changeSelection(0, 0, false, true);
            }
        });
        jtable.removeEditor();
        jtable.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_DELETE:
                        // Consuming the event stops the table's own key bindings from acting on
                        // Delete as well.
                        e.consume();
                        // rows already used in moj_bon may not be deleted
                        if (!is_in_moj_bon(qds_list.getInt("code"))) {
                            qds_list.deleteRow();
                            // After the delete, the table selection follows whatever row the
                            // dataset made current.
                            jtable.changeSelection(qds_list.row(), 0, false, true);
                        } else {
                            JOptionPane.showMessageDialog(null, "این بنگاه در فاکتورها استفاده شده لذا قابل حذف نمیباشد");
                        }
                        break;
                    case KeyEvent.VK_INSERT:
                        // add_end appends a row and rewrites this event's key code to F2 before
                        // the event goes any further.
                        add_end(e);
                        break;
                    case KeyEvent.VK_F2:
                        // F2 only selects column 0 of the current row, which is the name column
                        // fitted with the text-field editor.
                        jtable.changeSelection(qds_list.row(), 0, false, true);
                        break;
                    case KeyEvent.VK_ENTER:
                        // On an empty list Enter does nothing and the dialog stays open.
                        if (qds_list.rowCount() != 0) {
                            switch (noe) {
                                case 1:
                                    pub_var.temp_int = qds_list.getInt("kol");
                                    break;
                                case 2:
                                    pub_var.temp_int = qds_list.getInt("moin");
                                    break;
                                case 3:
                                    pub_var.temp_int = qds_list.getInt("taf");
                                    break;
                            }
                            // The name is returned whatever the level.
                            pub_var.temp_str = qds_list.getString("name");
                            exit_proc();
                        }
                        break;
                    case KeyEvent.VK_ESCAPE:
                        // Escape signals "nothing chosen" with 0 and an empty string, then saves
                        // and closes the same way Enter does.
                        pub_var.temp_int = 0;
                        pub_var.temp_str = "";
                        exit_proc();
                        break;
                    case KeyEvent.VK_END:
                        e.consume();
                        // Guards last() and first() against an empty dataset.
                        if (qds_list.getRowCount() >= 1) {
                            qds_list.last();
                        }
                        break;
                    case KeyEvent.VK_HOME:
                        e.consume();
                        if (qds_list.getRowCount() >= 1) {
                            qds_list.first();
                        }
                        break;
                    case KeyEvent.VK_PAGE_DOWN:
                        e.consume();
                        // Paging is just repeated single-row moves, 15 calls of next() or prior().
                        for (int i = 1; i <= line_per_page; i++) {
                            qds_list.next();
                        }
                        break;
                    case KeyEvent.VK_PAGE_UP:
                        e.consume();
                        for (int i = 1; i <= line_per_page; i++) {
                            qds_list.prior();
                        }
                        break;
                    case KeyEvent.VK_DOWN:
                        // stay on the last row instead of appending a new one
                        if (qds_list.getRow() == qds_list.getRowCount() - 1) {
                            e.consume();
                        }
                        break;
                }
            }

            public void keyReleased(KeyEvent e) {
            }
        });
        //####################################################################RENDERS AND EDITOR
        JLabel code_lable = new JLabel(" ");
        // Codes are shown number-formatted by MablaghRender; names are shown right-aligned by
        // PersianRender.
        c_code.setCellRenderer(new help_hes.MablaghRender(code_lable));
        JLabel nam_lable = new JLabel(" ");
        c_name.setCellRenderer(new help_hes.PersianRender(nam_lable));
        // Only the name column gets this yellow right-to-left text field as its editor.
        JTextField tf_bon = new JTextField();
        tf_bon.setBackground(Color.yellow);
        tf_bon.setForeground(Color.black);
        tf_bon.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        tf_bon.setFont(pub_var.times_plain18);
        tf_bon.setOpaque(true);
        DefaultCellEditor dce_bon = new DefaultCellEditor(tf_bon);
        c_name.setCellEditor(dce_bon);
        // Closing the window goes through exit_proc, so edits are saved just as on Enter or
        // Escape; every activation refocuses the table and selects the first row.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exit_proc();
            }

            public void windowActivated(WindowEvent e) {
                jtable.requestFocus(true);
                jtable.changeSelection(0, 0, false, true);
            }
        });
    }

    /**
     * One shared label is refilled for every cell; the text gets a leading space, a null value
     * shows blanks, selected cells are black on abi_brith, and the rest are yellow on
     * pub_var.jigari.
     */
    public class PersianRender implements TableCellRenderer {

        JLabel n_lable;

        public PersianRender(JLabel in_lable) {
            n_lable = in_lable;
            n_lable.setOpaque(true);
            n_lable.setFont(pub_var.times_plain18);
            n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            n_lable.setHorizontalAlignment(JLabel.RIGHT);
        }

        public Component getTableCellRendererComponent(JTable table,
                Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            if (val != null && val.toString() != null) {
                n_lable.setText(" " + val.toString());
            } else {
                n_lable.setText("          ");
            }
            if (isSelected) {
                n_lable.setForeground(Color.black);
                n_lable.setBackground(abi_brith);
            } else {
                n_lable.setForeground(Color.yellow);
                n_lable.setBackground(pub_var.jigari);
            }
            return n_lable;
        }
    } //persianrenderer

    /**
     * Same colour scheme as PersianRender, but centred, in pub_var.farsi21 and without the leading
     * space.
     */
    public class english_render implements TableCellRenderer {

        JLabel e_lable;

        public english_render(JLabel en_lable) {
            e_lable = en_lable;
            e_lable.setOpaque(true);
            e_lable.setFont(pub_var.farsi21);
            e_lable.setHorizontalAlignment(JLabel.CENTER);
        }

        public Component getTableCellRendererComponent(JTable table,
                Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            if (val != null && val.toString() != null) {
                e_lable.setText(val.toString());
            } else {
                e_lable.setText("              ");
            }
            if (isSelected) {
                e_lable.setForeground(Color.black);
                e_lable.setBackground(abi_brith);
            } else {
                e_lable.setForeground(Color.yellow);
                e_lable.setBackground(pub_var.jigari);
            }
            return e_lable;
        }
    } //e_renderer

    /**
     * A non-blank value is parsed with Double.valueOf and reformatted by nf, so "12345" shows as
     * "12,345 " in a locale that groups with commas; a null becomes spaces, which trim to empty
     * and skip formatting.
     */
    public class MablaghRender implements TableCellRenderer {

        JLabel d_lable;

        public MablaghRender(JLabel in_lable) {
            d_lable = in_lable;
            d_lable.setOpaque(true);
            d_lable.setFont(pub_var.adad25);
            d_lable.setHorizontalAlignment(JLabel.RIGHT);
        }

        public Component getTableCellRendererComponent(JTable table,
                Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            if (val != null && val.toString() != null) {
                d_lable.setText(val.toString());
            } else {
                d_lable.setText("          ");
            }
            if (d_lable.getText().trim().length() != 0) {
                d_lable.setText(nf.format(Double.valueOf(d_lable.getText())) + " ");
            }
            if (isSelected) {
                d_lable.setForeground(Color.black);
                d_lable.setBackground(abi_brith);
            } else {
                d_lable.setForeground(Color.yellow);
                d_lable.setBackground(pub_var.jigari);
            }
            return d_lable;
        }
    }

    /**
     * Centred plain text in pub_var.adad23, with no number formatting and the same selection
     * colours.
     */
    public class AdadRender implements TableCellRenderer {

        JLabel a_lable;

        public AdadRender(JLabel in_lable) {
            a_lable = in_lable;
            a_lable.setOpaque(true);
            a_lable.setFont(pub_var.adad23);
            a_lable.setHorizontalAlignment(JLabel.CENTER);
        }

        public Component getTableCellRendererComponent(JTable table,
                Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            if (val != null && val.toString() != null) {
                a_lable.setText(val.toString());
            } else {
                a_lable.setText("          ");
            }
            if (isSelected) {
                a_lable.setForeground(Color.black);
                a_lable.setBackground(abi_brith);
            } else {
                a_lable.setForeground(Color.yellow);
                a_lable.setBackground(pub_var.jigari);
            }
            return a_lable;
        }
    }

    /**
     * saveChanges must come before close, or pending inserts, deletes and edits in qds_list are
     * lost; the content pane is emptied before the dialog is disposed.
     */
    public void exit_proc() {
        qds_list.saveChanges();
        qds_list.close();
        inee.getContentPane().removeAll();
        this.dispose();
        System.gc();
    }

    /**
     * Scans every row for the largest code and gives the new row that code plus one: codes 3, 7
     * and 5 give 8, and an empty list gives 1.
     */
    private void add_end(KeyEvent e) {
        int last_cod = 0;
        boolean sw = true;
        qds_list.first();
        if (qds_list.rowCount() == 0) {
            sw = false;
        }
        while (sw) {
            last_cod = qds_list.getInt("code") > last_cod ? qds_list.getInt("code") : last_cod;
            sw = qds_list.next();
        }
        // now lastkod is max of codoms
        last_cod++;
        // insertRow(false) places the row relative to the current row, which the scan has left at
        // the end.
        qds_list.insertRow(false);
        qds_list.setInt("code", last_cod);
        // pass the key on as F2 so the new row goes into edit mode
        e.setKeyCode(KeyEvent.VK_F2);
    }

    /**
     * Returns true when moj_bon holds at least one row whose bon_code equals kodom.
     */
    private boolean is_in_moj_bon(int kodom) {
        boolean vojod;
        pub_var.query(testx, "select  kala_name  from moj_bon where bon_code=" + kodom);
        testx.open();
        if (testx.rowCount() == 0) {
            vojod = false;
        } else {
            vojod = true;
        }
        testx.close();
        return vojod;
    }

    /**
     * Sums the tedad column over all rows into tot_ted, showing 0 for an empty list, and leaves
     * the cursor on the first row.
     */
    private void calcul_jam() {
        BigDecimal tted = new BigDecimal(0);
        boolean sw = true;
        if (qds_list.getRowCount() == 0) {
            sw = false;
        }
        qds_list.first();
        while (sw) {
            tted = tted.add(qds_list.getBigDecimal("tedad"));
            sw = qds_list.next();
        }

        tot_ted.setText(nf.format(tted));
        qds_list.first();
    }
}
