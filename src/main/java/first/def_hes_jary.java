/*
 * A dialog over the jary table of bank accounts, loaded once into queryDataSet1 in bank order and
 * shown through custom columns in a JdbTable. Navigation and every action are driven from the
 * table's key listener. Adding and editing are handed to separate dialogs that receive this same
 * open data set, while deletion is done here and saved at once. In mode 1 a plain Enter runs
 * entekhab, which fills the shared pub_var.jari_* fields before the dialog closes, so callers read
 * the choice from those fields after it returns.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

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

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

/**
 * List of the current (bank) accounts of the jary table. With noe 1 it is a picker: Enter copies
 * the chosen account into the pub_var.jari_* fields and closes (pub_var.jari_bank stays as the
 * caller left it when the list is closed with Esc). With any other noe it only defines: Enter
 * edits. In both, Ins adds an account (def_hes_jary_new), F2 or Ctrl+Enter edits the current one
 * (def_hes_jary_upd) and Del removes it.
 */
public class def_hes_jary extends JDialog {
    /**
     * Number of rows moved by Page Up and Page Down.
     */
    int line_per_page = 12;
    /**
     * 1 for picking mode, anything else for define-only; set once by the constructor.
     */
    int noe = 0;
    /**
     * The same object as this; exit_proc clears its content pane through this reference.
     */
    JDialog last_frm = this;
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    TableScrollPane tableScrollPane1 = new TableScrollPane();
    JdbTable jdbTable1 = new JdbTable();
    QueryDataSet queryDataSet1 = new QueryDataSet();
    TableColumn col_tel, col_shobe_cod, col_shobe_nam, col_saheb_nam, col_sh_hesab, col_noe, col_bank;
    Color abi = new Color(0, 0, 160);
    /**
     * Background of a selected cell that does not have focus; abi is the normal background.
     */
    Color abi_brith = new Color(205, 205, 255);

    public def_hes_jary(Frame owner, String title, boolean modal, int noe_entekhab) {
        super(owner, title, modal);
        noe = noe_entekhab;
        try {
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            jbInit();
            pack();
        } catch (Exception exception) {
            JOptionPane.showMessageDialog(null, exception.getMessage());
        }
    }

    private void jbInit() throws Exception {
        // Resets the shared pub_var.new_upd_del to 0 each time the list is built.
        pub_var.new_upd_del = 0;
        this.setCursor(pub_var.hand_cursor);
        // Twelve columns are read but only the first seven are shown; adr, nazd_code, nazd_name,
        // bank_code and bank_name are used only by entekhab.
        pub_var.query(queryDataSet1, "select tel ,shobe_cod ,shobe_nam ,saheb_nam ,sh_hesab ,noe ,bank ,adr ,nazd_code ,nazd_name ,bank_code ,bank_name from jary order by bank");
        queryDataSet1.open();
        // Marks sh_hesab as the column that identifies a row, so changes saved back to jary locate
        // their row by account number.
        queryDataSet1.setRowId("sh_hesab", true);
        jdbTable1.setDataSet(queryDataSet1);
        jdbTable1.getTableHeader().setFont(pub_var.times_plain20);
        jdbTable1.getTableHeader().setBackground(Color.gray.brighter());
        jdbTable1.setFont(pub_var.times_bold16);
        jdbTable1.setGridColor(Color.white.darker());
        jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan, 1));
        jdbTable1.setRowHeight(30);
        jdbTable1.setIntercellSpacing(new Dimension(3, 3));
        jdbTable1.setPopupMenuEnabled(false);
        jdbTable1.setColumnSortEnabled(true);
        jdbTable1.setForeground(Color.white);
        jdbTable1.setBackground(abi);
        // Cells are never edited in place; every change goes through the add or edit dialog or
        // through del_art.
        jdbTable1.setEditable(false);

        // Column widths are fractions of the screen width; on a 1280 pixel screen the tel column
        // gets 128 pixels and the account holder column 213.
        int x = Toolkit.getDefaultToolkit().getScreenSize().width;
        col_tel = new TableColumn(0);
        col_tel.setHeaderValue("تلفن");
        col_tel.setPreferredWidth(x / 10);
        col_shobe_cod = new TableColumn(1);
        col_shobe_cod.setHeaderValue("کد شعبه");
        col_shobe_cod.setPreferredWidth(x / 14);
        col_shobe_nam = new TableColumn(2);
        col_shobe_nam.setHeaderValue("نام شعبه");
        col_shobe_nam.setPreferredWidth(x / 7);
        col_saheb_nam = new TableColumn(3);
        col_saheb_nam.setHeaderValue("نام صاحب حساب");
        col_saheb_nam.setPreferredWidth(x / 6);
        col_sh_hesab = new TableColumn(4);
        col_sh_hesab.setHeaderValue("شماره حساب");
        col_sh_hesab.setPreferredWidth(x / 7);
        col_noe = new TableColumn(5);
        col_noe.setHeaderValue("نوع حساب");
        col_noe.setPreferredWidth(x / 10);
        col_bank = new TableColumn(6);
        col_bank.setHeaderValue("نام بانک");
        col_bank.setPreferredWidth(x / 8);
        set_columns();

        // Each column gets its own renderer and label, because a renderer hands back the same
        // JLabel for every cell it paints.
        col_tel.setCellRenderer(new english_render(new JLabel(" ")));
        col_shobe_cod.setCellRenderer(new english_render(new JLabel(" ")));
        col_shobe_nam.setCellRenderer(new PersianRender(new JLabel(" ")));
        col_saheb_nam.setCellRenderer(new PersianRender(new JLabel(" ")));
        col_sh_hesab.setCellRenderer(new english_render(new JLabel(" ")));
        col_noe.setCellRenderer(new PersianRender(new JLabel(" ")));
        col_bank.setCellRenderer(new PersianRender(new JLabel(" ")));

        jdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_ENTER:
                        e.consume();
                        // Enter on an empty list does nothing, in either mode.
                        if (queryDataSet1.rowCount() == 0) break;
                        // Picking happens only on a plain Enter in mode 1; with any modifier held,
                        // such as Ctrl, or in the other mode, Enter opens the edit dialog instead.
                        if (noe == 1 && e.getModifiersEx() == 0) {
                            entekhab();
                            exit_proc();
                        } else tagir_art();
                        break;
                    case KeyEvent.VK_F2:
                        e.consume();
                        if (queryDataSet1.rowCount() != 0) tagir_art();
                        break;
                    case KeyEvent.VK_INSERT:
                        e.consume();
                        new_art();
                        break;
                    case KeyEvent.VK_DELETE:
                        e.consume();
                        if (queryDataSet1.rowCount() != 0) del_art();
                        break;
                    case KeyEvent.VK_DOWN:
                        e.consume();
                        // Moves only while the cursor is above the last row; getRow is zero-based,
                        // so the last row is rowCount - 1.
                        if (queryDataSet1.getRow() != queryDataSet1.getRowCount() - 1 && queryDataSet1.rowCount() != 0)
                            queryDataSet1.next();
                        break;
                    case KeyEvent.VK_UP:
                        e.consume();
                        if (queryDataSet1.getRow() != 0 && queryDataSet1.rowCount() != 0) queryDataSet1.prior();
                        break;
                    case KeyEvent.VK_PAGE_UP:
                        e.consume();
                        // Moves up to line_per_page rows and stops at the first row; from row 5,
                        // Page Up moves five rows, to row 0.
                        for (int j = 1; j <= line_per_page && queryDataSet1.getRow() > 0; j++) queryDataSet1.prior();
                        break;
                    case KeyEvent.VK_PAGE_DOWN:
                        e.consume();
                        // Works the same as Page Up, towards the last row.
                        for (int j = 1; j <= line_per_page && queryDataSet1.getRow() < queryDataSet1.getRowCount() - 1; j++)
                            queryDataSet1.next();
                        break;
                    case KeyEvent.VK_HOME:
                        e.consume();
                        if (queryDataSet1.getRowCount() >= 1) queryDataSet1.first();
                        break;
                    case KeyEvent.VK_END:
                        e.consume();
                        if (queryDataSet1.getRowCount() >= 1) queryDataSet1.last();
                        break;
                    case KeyEvent.VK_ESCAPE:
                        exit_proc();
                        break;
                    default:
                        break;
                }
            }
        });

        // An empty light gray strip, ten pixels high, above the table.
        jPanel1.setLayout(new XYLayout(x, 10));
        jPanel1.setBackground(Color.LIGHT_GRAY);
        tableScrollPane1.getViewport().add(jdbTable1);
        tableScrollPane1.getViewport().setBackground(Color.blue.darker().darker());
        tableScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jPanel2.setBackground(Color.LIGHT_GRAY);
        JLabel jbl1 = new JLabel(" Ins = اضافه");
        JLabel jbl2 = new JLabel(" F2 = تغییر ");
        JLabel jbl3 = new JLabel(" Del = حذف ");
        // The Enter hint follows the mode, matching what the key listener does with Enter.
        JLabel jbl4 = new JLabel(noe == 1 ? " Enter = انتخاب " : " Enter = تغییر ");
        JLabel jbl5 = new JLabel(" Esc = بازگشت ");
        JLabel[] kelid = {jbl1, jbl2, jbl3, jbl4, jbl5};
        jPanel2.setLayout(new XYLayout(x, 45));
        for (int i = 0; i < kelid.length; i++) {
            kelid[i].setFont(pub_var.times_bold16);
            kelid[i].setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
            // Hints sit 140 pixels apart starting at x = 15; only the Ins and F2 hints also react
            // to a mouse click, and the others are keyboard only.
            jPanel2.add(kelid[i], new XYConstraints(15 + i * 140, 10, 130, -1));
        }
        jbl1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                new_art();
            }
        });
        jbl2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (queryDataSet1.rowCount() != 0) tagir_art();
            }
        });
        getContentPane().add(jPanel1, BorderLayout.NORTH);
        getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        // ToolTipManager.sharedInstance is shared by the whole application, so this turns tooltips
        // off everywhere, not only in this list.
        ToolTipManager.sharedInstance().setEnabled(false);
        // Reapplies the custom columns and the hidden list after every click on the header, where
        // clicks also sort the table.
        jdbTable1.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                set_columns();
            }
        });
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exit_proc();
            }

            // Runs on opening and again each time a child dialog or message box closes: focus
            // returns to the table and the current row is selected at the bank column (6).
            public void windowActivated(WindowEvent e) {
                jdbTable1.requestFocus(true);
                tableScrollPane1.repaint();
                if (queryDataSet1.rowCount() != 0) jdbTable1.changeSelection(queryDataSet1.getRow(), 6, false, false);
            }
        });
    }

    void set_columns() {
        // Query columns 0 to 6 map to the seven headed columns in the same order, and 7 to 11 stay
        // hidden.
        jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4, 5, 6}, new TableColumn[]{col_tel, col_shobe_cod, col_shobe_nam, col_saheb_nam, col_sh_hesab, col_noe, col_bank}));
        jdbTable1.setHiddenColumns(new int[]{7, 8, 9, 10, 11});
    }

    /**
     * Copies the current account into the pub_var.jari_* fields read by the bank forms.
     */
    void entekhab() {
        // nn turns a null column into an empty string, so every jari_* field is set to non-null
        // text.
        pub_var.jari_bank = nn(queryDataSet1.getString("bank"));
        pub_var.jari_noe = nn(queryDataSet1.getString("noe"));
        pub_var.jari_sh_hesab = nn(queryDataSet1.getString("sh_hesab"));
        pub_var.jari_saheb_nam = nn(queryDataSet1.getString("saheb_nam"));
        pub_var.jari_shobe_nam = nn(queryDataSet1.getString("shobe_nam"));
        pub_var.jari_shobe_cod = nn(queryDataSet1.getString("shobe_cod"));
        pub_var.jari_tel = nn(queryDataSet1.getString("tel"));
        pub_var.jari_adr = nn(queryDataSet1.getString("adr"));
        pub_var.jari_nazd_code = nn(queryDataSet1.getString("nazd_code"));
        pub_var.jari_nazd_name = nn(queryDataSet1.getString("nazd_name"));
        pub_var.jari_bank_code = nn(queryDataSet1.getString("bank_code"));
        pub_var.jari_bank_name = nn(queryDataSet1.getString("bank_name"));
    }

    static String nn(String s) {
        return s == null ? "" : s;
    }

    protected void new_art() {
        // The child dialog works on this dialog's own queryDataSet1; once setVisible returns, the
        // table is repainted to show the data set as it now stands and focus comes back to it.
        JDialog jd = new def_hes_jary_new(null, "جدید", true, queryDataSet1);
        jd.setSize(470, 500);
        jd.setLocation((Toolkit.getDefaultToolkit().getScreenSize().width - 470) / 2, (Toolkit.getDefaultToolkit().getScreenSize().height - 500) / 2);
        jd.setVisible(true);
        tableScrollPane1.repaint();
        jdbTable1.requestFocus(true);
        jd = null;
    }

    protected void tagir_art() {
        // Follows the same sequence as new_art, using the edit dialog.
        JDialog jd = new def_hes_jary_upd(null, "تغییر", true, queryDataSet1);
        jd.setSize(470, 500);
        jd.setLocation((Toolkit.getDefaultToolkit().getScreenSize().width - 470) / 2, (Toolkit.getDefaultToolkit().getScreenSize().height - 500) / 2);
        jd.setVisible(true);
        tableScrollPane1.repaint();
        jdbTable1.requestFocus(true);
        jd = null;
    }

    protected void del_art() {
        // The confirmation names the bank and the account number; any answer but Yes leaves the
        // row in place.
        if (JOptionPane.showConfirmDialog(null, "حساب " + queryDataSet1.getString("bank") + " " + queryDataSet1.getString("sh_hesab") + " حذف شود ؟", "", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
            return;
        try {
            // The row is removed from the data set and saveChanges writes the delete to the
            // database at once; a failure is shown as its message and the dialog stays open.
            queryDataSet1.deleteRow();
            queryDataSet1.saveChanges();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
        tableScrollPane1.repaint();
    }

    public void exit_proc() {
        // The data set is closed before the dialog is disposed.
        queryDataSet1.close();
        last_frm.getContentPane().removeAll();
        this.dispose();
        System.gc();
    }

    /**
     * Shared by both renderers: a selected cell with focus is orange, other selected cells are
     * light blue with black text, and unselected cells are white on dark blue.
     */
    void paint_cell(JLabel l, boolean isSelected, boolean hasFocus) {
        if (isSelected) {
            l.setForeground(Color.black);
            l.setBackground(hasFocus ? Color.orange : abi_brith);
        } else {
            l.setForeground(Color.white);
            l.setBackground(abi);
        }
    }

    public class PersianRender implements TableCellRenderer {
        JLabel n_lable;

        public PersianRender(JLabel in_lable) {
            n_lable = in_lable;
            n_lable.setOpaque(true);
            n_lable.setFont(pub_var.times_plain18);
            n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            n_lable.setHorizontalAlignment(SwingConstants.RIGHT);
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            // A leading space pads the right-aligned Persian text; a null value is shown as ten
            // spaces.
            n_lable.setText(val != null ? " " + val.toString() : "          ");
            paint_cell(n_lable, isSelected, hasFocus);
            return n_lable;
        }
    }

    public class english_render implements TableCellRenderer {
        JLabel e_lable;

        public english_render(JLabel en_lable) {
            e_lable = en_lable;
            e_lable.setOpaque(true);
            e_lable.setFont(pub_var.times_plain18);
            e_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            // Codes and numbers are centered and shown as they are, with null shown as ten spaces.
            e_lable.setText(val != null ? val.toString() : "          ");
            paint_cell(e_lable, isSelected, hasFocus);
            return e_lable;
        }
    }
}
