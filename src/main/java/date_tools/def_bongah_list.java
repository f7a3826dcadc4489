/*
 * Shows a dialog listing name and code rows in a keyboard-driven table where the user picks, adds,
 * deletes or edits entries. With a non-blank table name, the rows come from that table and changes
 * are saved on exit. With a blank name, the list is built from the numbers missing between the
 * distinct sanadno values in asnad, and changes are discarded on exit. The constructor runs
 * jbInit, which calls read_data before binding qds_list to the table. Key handlers and the window
 * listener act on that shared dataset and end in exit_proc, which hands the result back through
 * pub_var.temp_int and pub_var.temp_str.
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

/**
 * The key handler, the renderers and exit_proc all work on qds_list, whose current row is the one
 * shown as selected in jtable.
 */
public class def_bongah_list extends JDialog {
    /**
     * Sets how many rows PageUp and PageDown move, by calling prior or next this many times.
     */
    int line_per_page = 15;
    /**
     * A blank or whitespace-only value chooses the gap-list mode in read_data and makes exit_proc
     * cancel rather than save.
     */
    String table_name = "";
    JPanel jpanel1 = new JPanel();
    TableScrollPane scrollPane1 = new TableScrollPane();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    QueryDataSet qds_list = new QueryDataSet();
    JdbTable jtable = new JdbTable();
    /**
     * Scratch dataset reused by is_in_moj_bon, which opens and closes it on each call.
     */
    QueryDataSet testx = new QueryDataSet();
    /**
     * Reference to this dialog, used by exit_proc to clear the content pane before disposing.
     */
    JDialog inee = this;
    NumberFormat nf = NumberFormat.getInstance();
    JLabel tot_ted = new JLabel("");
    TableColumn c_name, c_code;
    Color abi = new Color(0, 0, 160);
    Color abi_brith = new Color(205, 205, 255);
    int x = 0;
    int y = 0;

    /**
     * table_name must be assigned before jbInit, because read_data reads it. An exception during
     * setup is only printed, so the dialog can open partly built.
     */
    public def_bongah_list(Frame owner, String title, boolean modal, String table_name) {
        super(owner, title, modal);
        this.table_name = table_name;
        try {
            jbInit();
            pack();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        scrollPane1.setBackground(pub_var.jigari.brighter());
        scrollPane1.getViewport().setBackground(pub_var.jigari);
        jtable.setBackground(pub_var.abi);
        jpanel1.setLayout(borderLayout1);
        getContentPane().add(jpanel1);
        // qds_list is closed before read_data gives it a query and opens it.
        qds_list.close();
        read_data();
        // Binding happens after read_data so the table sees the columns the query opened.
        jtable.setDataSet(qds_list);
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
        // Column widths are fractions of the screen width. For example, a 1920-pixel screen gives
        // the name column 480 and the code column 192.
        x = java.awt.Toolkit.getDefaultToolkit().getScreenSize().width;
        c_name = new TableColumn(0);
        c_name.setHeaderValue("نام");
        c_name.setPreferredWidth(x / 4);
        c_code = new TableColumn(1);
        c_code.setHeaderValue("کد");
        c_code.setPreferredWidth(x / 10);

        // Maps dataset column 0 (name) and column 1 (code) onto the prepared TableColumn objects,
        // so their headers, widths, renderers and editor are used.
        jtable.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1}, new TableColumn[]{c_name, c_code}));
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
        x = pub_var.Scr_Size.width;
        y = pub_var.Scr_Size.height;
        // Scales the stored screen size to 60% of the width and 90% of the height. For example,
        // 1366 by 768 becomes 819 by 691 in integer arithmetic.
        x = (x * 600) / 1000;
        y = (y * 900) / 1000;
        jPanel2.setLayout(new BorderLayout(10, 20));
        jPanel2.add(tot_ted, BorderLayout.CENTER);
        getContentPane().add(jpanel1, BorderLayout.NORTH);
        getContentPane().add(scrollPane1, BorderLayout.CENTER);
        getContentPane().add(jPanel2, BorderLayout.SOUTH);
        jtable.setOpaque(true);
        scrollPane1.setOpaque(true);
        jpanel1.setOpaque(true);
        jPanel2.setOpaque(true);


        // A header click reapplies the same custom column descriptor, so the custom headers,
        // widths and renderers stay in place, then moves the selection to row 0.
        jtable.getTableHeader().addMouseListener(new java.awt.event.MouseAdapter() {
                                                     public void mouseClicked(MouseEvent e) {
                                                         jtable.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1}, new TableColumn[]{c_name, c_code}));
                                                         jtable.changeSelection(0, 0, false, true);
                                                     }
                                                 }
        );
        jtable.removeEditor();
        jtable.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {
                    // Enter copies the current row's code and name into pub_var and closes the
                    // dialog. On an empty list it does nothing.
                    case KeyEvent.VK_ENTER:
                        if (qds_list.rowCount() != 0) {
                            pub_var.temp_int = qds_list.getInt("code");
                            pub_var.temp_str = qds_list.getString("name");
                            exit_proc();
                        }
                        break;
                    // Selects column 0 of the current row, the name column, which carries the
                    // yellow text-field editor.
                    case KeyEvent.VK_F2:
                        jtable.changeSelection(qds_list.row(), 0, false, true);
                        break;
                    // The key is consumed so the table does not also act on it. A row is removed
                    // only when moj_bon has no row with its code; otherwise a message is shown.
                    // The deletion stays in qds_list until exit_proc saves or cancels it.
                    case KeyEvent.VK_DELETE:
                        e.consume();
                        if (!is_in_moj_bon(qds_list.getInt("code"))) {
                            qds_list.deleteRow();
                            jtable.changeSelection(qds_list.row(), 0, false, true);
                        } else {
                            JOptionPane.showMessageDialog(null, "این بنگاه در فاکتورها استفاده شده لذا قابل حذف نمیباشد");
                        }
                        break;

                    case KeyEvent.VK_INSERT:
                        add_end(e);
                        break;

                    // Escape clears the pub_var result to 0 and an empty string. exit_proc still
                    // saves pending edits when table_name is non-blank.
                    case KeyEvent.VK_ESCAPE:
                        pub_var.temp_int = 0;
                        pub_var.temp_str = "";
                        exit_proc();
                        break;

                    // On the last row the Down key is consumed, so the cursor stays on that row.
                    case KeyEvent.VK_DOWN:
                        if (qds_list.getRow() == qds_list.getRowCount() - 1)
                            e.consume();
                        break;

                    case KeyEvent.VK_PAGE_UP:
                        e.consume();
                        for (int j = 1; j <= line_per_page; j++)
                            qds_list.prior();
                        break;

                    case KeyEvent.VK_PAGE_DOWN:
                        e.consume();
                        for (int j = 1; j <= line_per_page; j++)
                            qds_list.next();
                        break;

                    // The row-count guard keeps Home and End from moving on an empty dataset.
                    case KeyEvent.VK_HOME:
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


                }

            }

            public void keyReleased(KeyEvent e) {
            }

        }
        );

        // The code column is shown as a formatted number and the name column right-to-left. Each
        // renderer reuses the one label passed to it.
        JLabel code_lable = new JLabel(" ");
        c_code.setCellRenderer(new MablaghRender(code_lable));
        JLabel nam_lable = new JLabel(" ");
        c_name.setCellRenderer(new PersianRender(nam_lable));

        // Only the name column is given this editor; no editor is set for the code column here.
        JTextField tf_bon = new JTextField();
        tf_bon.setBackground(Color.yellow);
        tf_bon.setForeground(Color.black);
        tf_bon.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        tf_bon.setFont(pub_var.times_plain18);
        tf_bon.setOpaque(true);
        DefaultCellEditor dce_bon = new DefaultCellEditor(tf_bon);
        c_name.setCellEditor(dce_bon);

        addWindowListener(
                new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        exit_proc();
                    }

                    // Each time the window is activated, the table gets focus and the selection
                    // returns to row 0.
                    public void windowActivated(WindowEvent e) {
                        jtable.requestFocus(true);
                        jtable.changeSelection(0, 0, false, true);
                    }
                }
        );
    }

    /**
     * Paints every cell of the name column with one shared label. A null value shows blanks, and
     * other values get a leading space. Selected cells are black on light blue, others yellow on
     * pub_var.jigari.
     */
    public class PersianRender implements TableCellRenderer {
        JLabel n_lable;

        public PersianRender(JLabel in_lable) {
            n_lable = in_lable;
            n_lable.setOpaque(true);
            n_lable.setFont(pub_var.times_plain18);
            n_lable.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
            n_lable.setHorizontalAlignment(SwingConstants.RIGHT);
        }

        public Component getTableCellRendererComponent(JTable table,
                                                       Object val, boolean isSelected, boolean hasFocus, int row,
                                                       int column) {
            if ((val == null) || (val.toString() == null)) {
                n_lable.setText("          ");
            } else {
                n_lable.setText(" " + val.toString());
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
    }

    /**
     * Same colour scheme as PersianRender, but the text is centred in the farsi21 font and has no
     * leading space.
     */
    public class english_render implements TableCellRenderer {
        JLabel e_lable;

        public english_render(JLabel en_lable) {
            e_lable = en_lable;
            e_lable.setOpaque(true);
            e_lable.setFont(pub_var.farsi21);
            e_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellRendererComponent(JTable table,
                                                       Object val, boolean isSelected, boolean hasFocus, int row,
                                                       int column) {
            if ((val == null) || (val.toString() == null)) {
                e_lable.setText("              ");
            } else {
                e_lable.setText(val.toString());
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
    }

    /**
     * Same colour scheme, with the text parsed as a Double and formatted by the default-locale
     * NumberFormat plus a trailing space. For example, 12345 becomes "12,345 " where the locale
     * groups with commas.
     */
    public class MablaghRender implements TableCellRenderer {
        JLabel d_lable;

        public MablaghRender(JLabel in_lable) {
            d_lable = in_lable;
            d_lable.setOpaque(true);
            d_lable.setFont(pub_var.adad25);
            d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
        }

        public Component getTableCellRendererComponent(JTable table,
                                                       Object val, boolean isSelected, boolean hasFocus, int row,
                                                       int column) {
            if ((val == null) || (val.toString() == null)) {
                d_lable.setText("          ");
            } else {
                d_lable.setText(val.toString());
            }
            // Only the null case leaves all-space text, so the trim check skips formatting for it.
            // A value Double.valueOf cannot parse throws NumberFormatException while rendering.
            if (d_lable.getText().trim().length() != 0)
                d_lable.setText(nf.format(Double.valueOf(d_lable.getText())) + " ");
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
     * Same colour scheme, with the text centred in the adad23 font and no number formatting.
     */
    public class AdadRender implements TableCellRenderer {
        JLabel a_lable;

        public AdadRender(JLabel in_lable) {
            a_lable = in_lable;
            a_lable.setOpaque(true);
            a_lable.setFont(pub_var.adad23);
            a_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellRendererComponent(JTable table,
                                                       Object val, boolean isSelected, boolean hasFocus, int row,
                                                       int column) {
            if ((val == null) || (val.toString() == null)) {
                a_lable.setText("          ");
            } else {
                a_lable.setText(val.toString());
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
     * Reached from Enter, Escape and window closing. Rows built in gap-list mode are cancelled and
     * never written, while rows from a named table are saved. The dataset is then closed, the
     * content cleared and the dialog disposed.
     */
    public void exit_proc() {
        if (table_name.trim().length() != 0)
            qds_list.saveChanges();
        else
            qds_list.cancel();
        qds_list.close();
        inee.getContentPane().removeAll();
        dispose();
        System.gc();
    }

    // appends a row whose code is one above the highest existing code
    private void add_end(KeyEvent e) {
        int last_cod = 0;
        boolean sw = true;

        qds_list.first();
        // first() runs before the count check, so the scan starts at the top whenever there are
        // rows.
        if (qds_list.rowCount() == 0)
            sw = false;
        while (sw) {
            last_cod = (qds_list.getInt("code") > last_cod) ? qds_list.getInt("code") : last_cod;
            sw = qds_list.next();
        }
        last_cod++;
        // The scan leaves the cursor on the last row, so insertRow(false) places the new row after
        // it. Only code is filled; name stays empty.
        qds_list.insertRow(false);
        qds_list.setInt("code", last_cod);
        // Rewrites the event's key code, so later handling of this same event sees F2 instead of
        // Insert.
        e.setKeyCode(KeyEvent.VK_F2);
    }

    /**
     * Returns true when moj_bon has at least one row whose bon_code equals kodom. The dataset is
     * closed again before returning.
     */
    private boolean is_in_moj_bon(int kodom) {
        pub_var.query(testx, "select  kala_name  from moj_bon where bon_code=" + kodom);
        testx.open();
        testx.setRowId("kala_name", true);
        boolean vojod;
        if (testx.rowCount() == 0)
            vojod = false;
        else
            vojod = true;
        testx.close();
        return vojod;
    }

    /**
     * Adds up the tedad column of every row as a BigDecimal, shows the total in tot_ted, and
     * leaves the cursor on the first row. An empty list shows 0.
     */
    private void calcul_jam() {
        java.math.BigDecimal tted = new BigDecimal(0);
        boolean sw = true;
        // The count is checked before the scan, so an empty dataset skips the loop and shows 0.
        if (qds_list.getRowCount() == 0)
            sw = false;
        qds_list.first();
        while (sw) {
            tted = tted.add(qds_list.getBigDecimal("tedad"));
            sw = qds_list.next();
        }
        tot_ted.setText(nf.format(tted));
        qds_list.first();
    }

    private void read_data() {
        if (table_name.trim().length() != 0) {
            pub_var.query(qds_list, "select  name , code  from  " + table_name);
            qds_list.open();
            qds_list.setRowId("code", true);
        } else {
            // The wait dialog is painted at once through update with its own Graphics, and
            // repainted inside the loop, so it shows while the gap search runs.
            JDialog jde = new please_wait(null, "لطفا صبر کنید", false);
            jde.setVisible(true);
            jde.update(jde.getGraphics());
            // Opens template_bon filtered to code -1, which gives qds_list its name and code
            // columns. The gaps found below are inserted as further rows.
            pub_var.query(qds_list, "select  name , code  from  template_bon  where code=-1");
            qds_list.open();
            qds_list.setRowId("code", true);
            // lists the document numbers missing between the existing ones
            QueryDataSet qdss=new QueryDataSet();
            pub_var.query(qdss, "select  distinct sanadno  from asnad order by sanadno");
            qdss.open();
            qdss.setRowId("sanadno", true);
            qdss.first();
            // snno tracks the previous sanadno, starting at the smallest, and esnno holds the
            // largest. For example, values 1, 2, 5, 6 and 9 add rows named 3, 4, 7 and 8.
            int snno=qdss.getInt("sanadno");
            qdss.last();
            int esnno=qdss.getInt("sanadno");
            qdss.first();
            qdss.next();
            // The loop ends once next() moves the cursor past the last sanadno, which makes
            // inBounds false.
            while(snno<=esnno && qdss.inBounds()){
                if((qdss.getInt("sanadno")-snno)>1){
                    int i=snno+1;
                    for(i=snno+1;i<qdss.getInt("sanadno");i++){
                        jde.update(jde.getGraphics());
                        qds_list.insertRow(false);
                        // Each missing number goes into the name column as text, and its code is
                        // left unset.
                        qds_list.setString("name",i+"");
                    }
                }
                snno=qdss.getInt("sanadno");
                qdss.next();
            }
            qdss.close();
            // The wait dialog is disposed after qdss is closed, once every gap has been added.
            jde.dispose();
        }
    }
}
