/*
 * Shows a query result as a grid dialog with three visible columns, two numeric balance columns
 * and a right-to-left name column, sized from the screen and placed against its right edge. The
 * constructor stores the dataset and title, then jbInit binds the dataset to the table, attaches
 * the custom columns with the inner renderers, and installs the key and window listeners. The
 * renderers and the window listener share rowno: each paint of a selected cell records its row,
 * and reactivating the window reselects that row. F8 hands the same dataset to chap_bed_bes_name,
 * and Escape or closing the window ends through exit_proc.
 */
package date_tools;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import teltevia.chap_bed_bes_name;

import variables.pub_var;

public class show_bed_bes_name extends JDialog {
    /**
     * Row of the most recently painted selected cell, written by the renderers and read in
     * windowActivated to restore the selection; it starts at 0, so the first activation selects
     * the first row.
     */
    int rowno = 0;
    /**
     * Column of the last painted focused cell, written by the renderers only.
     */
    int colno = 0;
    /**
     * Default-locale formatter that NumberRender uses to add digit grouping to the balance
     * columns.
     */
    NumberFormat nf = NumberFormat.getInstance();
    JDialog last_frm = this;
    code_pars cp = new code_pars();
    BorderLayout borderLayout1 = new BorderLayout();
    TableScrollPane tableScrollPane1 = new TableScrollPane();
    JdbTable jdbTable_seler = new JdbTable();
    QueryDataSet qds_sel = new QueryDataSet();
    /**
     * The three custom columns are fields so that the header click listener can re-apply the same
     * instances, keeping their widths, headers and renderers.
     */
    TableColumn col_mand_bes;
    TableColumn col_mand_bed;
    TableColumn col_hes_name;
    /**
     * Colours shared by all three renderers: selected cells, focused cells (applied after the
     * selected colours, so they win), and unselected cells.
     */
    Color Grid_color = Color.white;
    Color hilight_Select_Forground = Color.black;
    Color hilight_Select_background = Color.cyan;
    Color hilight_Fucuse_forground = Color.black;
    Color hilight_Fucuse_background = Color.cyan;
    Color hilight_Unselect_Forground = Color.yellow;
    Color hilight_Unselect_background = pub_var.black;
    String  titr="";

    public show_bed_bes_name(QueryDataSet qds,JDialog owner, String title, boolean modal) {
        // The window title gets a padded F8 hint appended, while titr keeps the plain title for
        // the print dialog.
        super(owner, title+"                              F8 = چاپ   ", modal);
        qds_sel=qds;titr=title;
        try {
            // An exception during setup is only printed, and the constructor still returns.
            jbInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void jbInit() throws Exception {

        this.getContentPane().setBackground(pub_var.tosi.darker().darker());
        this.getContentPane().setLayout(borderLayout1);
        jdbTable_seler.getTableHeader().setFont(pub_var.times_bold16);
        jdbTable_seler.setFont(pub_var.times_bold16);
        jdbTable_seler.setRowHeight(35);
        jdbTable_seler.setIntercellSpacing(new Dimension(1, 1));

        jdbTable_seler.setPopupMenuEnabled(false);
        jdbTable_seler.setColumnSortEnabled(true);
        jdbTable_seler.setGridColor(Grid_color);
        jdbTable_seler.setBorder(BorderFactory.createLineBorder(Grid_color, 2));
        jdbTable_seler.setForeground(hilight_Unselect_Forground);
        jdbTable_seler.setBackground(hilight_Unselect_background);
        jdbTable_seler.setDataSet(qds_sel);

        Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
        int height = scr_dim.height * 80 / 100;
        int width = scr_dim.width;
        // Moves the dataset cursor to the first row before the table is shown.
        qds_sel.first();

        // Model indexes 0, 1 and 2 map the first three dataset columns to the two balance columns
        // and the name column.
        col_mand_bes = new TableColumn(0);
        col_mand_bes.setPreferredWidth(width / 7);
        col_mand_bes.setHeaderValue("مانده بستانکار");

        col_mand_bed = new TableColumn(1);
        col_mand_bed.setPreferredWidth(width / 7);
        col_mand_bed.setHeaderValue("مانده بدهکار");
        
          col_hes_name = new TableColumn(2);
        col_hes_name.setPreferredWidth(width / 4 + 70);
        col_hes_name.setHeaderValue("نام حساب");
        
        

        // Dialog width is the three preferred widths plus 70 pixels. For a 1920x1080 screen the
        // height is 864, each balance column is 274 and the name column is 480+70 = 550, so tmp =
        // 274+274+550+70 = 1168. The dialog is placed at x = 1920-1168 = 752, y = 80, so its right
        // edge meets the screen's.
        int tmp = (width / 7 + width / 7 + width / 4+70 + 70);
        this.setSize(tmp, height);
        width = scr_dim.width;
        this.setLocation(width - tmp, 80);

        // The custom columns replace the table's default columns for dataset indexes 0 to 2.
        jdbTable_seler.setCustomColumns(new CustomColumnsDescriptor(
                new int[]{0, 1,2}, new TableColumn[]{col_mand_bes, col_mand_bed,col_hes_name}));

        // Dataset columns 3 through 9 are hidden, so only the three custom columns show even when
        // the query carries more.
        jdbTable_seler.setHiddenColumns(new int[]{3, 4, 5, 6,7,8,9});
        jdbTable_seler.setSmartColumnWidths(true);
        // Re-applies the custom column descriptor after every header click, where column sorting
        // is enabled, so the three configured columns keep their widths, headers and renderers.
        jdbTable_seler.getTableHeader().addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jdbTable_seler.setCustomColumns(new CustomColumnsDescriptor(
                        new int[]{0, 1,2}, new TableColumn[]{col_mand_bes, col_mand_bed,col_hes_name}));
            }
        });
 
        // Each renderer owns a single component that it reconfigures and returns for every cell it
        // paints.
        JTextField sha_lable = new JTextField(" ");
        col_hes_name.setCellRenderer(new PersianRender(sha_lable));

        JLabel man_bes_lable = new JLabel(" ");
        col_mand_bes.setCellRenderer(new show_bed_bes_name.NumberRender(man_bes_lable));

        JLabel man_bed_lable = new JLabel(" ");
        col_mand_bed.setCellRenderer(new show_bed_bes_name.NumberRender(man_bed_lable));

        jdbTable_seler.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Consuming these keys stops the table's key bindings from acting on them, because
                // JComponent skips its bindings for an event that a listener has already consumed.
                // Digits, letters, punctuation, editing keys and F1 to F12 therefore do nothing in
                // the grid.
                if (((e.getKeyCode() >= KeyEvent.VK_0 && e.getKeyCode() <= KeyEvent.VK_9) || (e.getKeyCode() >= KeyEvent.VK_NUMPAD0 && e.getKeyCode() <= KeyEvent.VK_NUMPAD9) || (e.getKeyCode() >= KeyEvent.VK_A && e.getKeyCode() <= KeyEvent.VK_Z) || (e.getKeyCode() >= KeyEvent.VK_F1 && e.getKeyCode() <= KeyEvent.VK_F12) || e.getKeyCode() == KeyEvent.VK_BACK_QUOTE || e.getKeyCode() == KeyEvent.VK_MINUS || e.getKeyCode() == KeyEvent.VK_EQUALS || e.getKeyCode() == KeyEvent.VK_BACK_SLASH || e.getKeyCode() == KeyEvent.VK_CLOSE_BRACKET || e.getKeyCode() == KeyEvent.VK_OPEN_BRACKET || e.getKeyCode() == KeyEvent.VK_QUOTE || e.getKeyCode() == KeyEvent.VK_SEMICOLON || e.getKeyCode() == KeyEvent.VK_COMMA || e.getKeyCode() == KeyEvent.VK_PERIOD || e.getKeyCode() == KeyEvent.VK_SLASH || e.getKeyCode() == KeyEvent.VK_BACK_SPACE || e.getKeyCode() == KeyEvent.VK_NUM_LOCK || e.getKeyCode() == KeyEvent.VK_DIVIDE || e.getKeyCode() == KeyEvent.VK_MULTIPLY || e.getKeyCode() == KeyEvent.VK_SUBTRACT || e.getKeyCode() == KeyEvent.VK_ADD || e.getKeyCode() == KeyEvent.VK_DECIMAL || e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyCode() == KeyEvent.VK_SCROLL_LOCK || e.getKeyCode() == KeyEvent.VK_PAUSE || e.getKeyCode() == KeyEvent.VK_DELETE)) {
                    e.consume();
                }
                // Escape closes the dialog, and Enter, Space, Insert and Delete are swallowed.
                // Down is swallowed only on the last row, so the cursor cannot move past it. F8
                // opens the print dialog.
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_ESCAPE: //esc
                        exit_proc();
                        break;
                    case KeyEvent.VK_ENTER: //enter
                        e.consume();
                        break;
                    case KeyEvent.VK_SPACE: //space
                        e.consume();
                        break;
                    case KeyEvent.VK_DOWN://down
                        // getRow is zero-based, so with 10 rows the last one is row 9, which
                        // equals getRowCount()-1.
                        if (qds_sel.getRow() == qds_sel.getRowCount() - 1) {
                            e.consume();
                        }
                        break;
                    case KeyEvent.VK_INSERT:  //insert
                        e.consume();
                        break;
                    case KeyEvent.VK_DELETE://delete
                        e.consume();
                        break;
                    case KeyEvent.VK_F8://F8
                        e.consume();
                       // Hands a prefixed plain title and this dialog's own dataset object to
                       // chap_bed_bes_name.
                       new chap_bed_bes_name(null,"مانده حساب فروشندگان سرفصل حساب   "+titr,true,qds_sel);
                        break;



                }
            }
        });
        tableScrollPane1.setBackground(hilight_Unselect_background);
        tableScrollPane1.getViewport().add(jdbTable_seler);
        tableScrollPane1.getViewport().setBackground(hilight_Unselect_background);
        tableScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        tableScrollPane1.setOpaque(true);
        this.getContentPane().add(tableScrollPane1, BorderLayout.CENTER);

        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exit_proc();
            }

            // On each activation the table takes focus and reselects row rowno at column 0,
            // restoring the row the renderers last recorded.
            public void windowActivated(WindowEvent e) {
                jdbTable_seler.requestFocus(true);
                jdbTable_seler.changeSelection(rowno, 0, false, true);
                jdbTable_seler.repaint();
            }
        });

    }

    /**
     * Renders the name column as a right-to-left text field in the Persian font.
     */
    public class PersianRender implements TableCellRenderer {

        JTextField n_lable;

        public PersianRender(JTextField in_lable) {
            n_lable = in_lable;
            n_lable.setOpaque(true);
            n_lable.setFont(pub_var.farsi21);
            n_lable.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
            // bevel type -1 is neither raised nor lowered, so no bevel is painted
            n_lable.setBorder(BorderFactory.createBevelBorder(-1, pub_var.sefid, pub_var.sefid, pub_var.sefid, pub_var.sefid));
        }

        public java.awt.Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            // A null value becomes a run of spaces, so the cell is painted blank but still gets
            // the state colours below.
            if (val != null && val.toString() != null) {
                n_lable.setText(val.toString());
            } else {
                n_lable.setText("          ");
            }
            // Selected cells also record their row in rowno, and when the cell has focus the focus
            // colours replace the selection colours.
            if (isSelected) {
                n_lable.setForeground(show_bed_bes_name.this.hilight_Select_Forground);
                n_lable.setBackground(show_bed_bes_name.this.hilight_Select_background);

                rowno = row;
                if (hasFocus) {
                    colno = column;
                    n_lable.setForeground(show_bed_bes_name.this.hilight_Fucuse_forground);
                    n_lable.setBackground(show_bed_bes_name.this.hilight_Fucuse_background);



                }
            } else {
                n_lable.setForeground(show_bed_bes_name.this.hilight_Unselect_Forground);
                n_lable.setBackground(show_bed_bes_name.this.hilight_Unselect_background);
            }
            return n_lable;
        }
    }

    /**
     * Right-aligned plain-text renderer in the numeric font. It colours cells and tracks rows like
     * the others, but does no number formatting.
     */
    public class english_render implements TableCellRenderer {

        JLabel e_lable;

        public english_render(JLabel en_lable) {
            e_lable = en_lable;
            e_lable.setOpaque(true);
            e_lable.setFont(pub_var.adad25);
            e_lable.setHorizontalAlignment(SwingConstants.RIGHT);

        }

        public java.awt.Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            if (val != null && val.toString() != null) {
                e_lable.setText(val.toString());
            } else {
                e_lable.setText("              ");
            }
            if (isSelected) {
                e_lable.setForeground(show_bed_bes_name.this.hilight_Select_Forground);
                e_lable.setBackground(show_bed_bes_name.this.hilight_Select_background);

                rowno = row;
                if (hasFocus) {
                    colno = column;

                    e_lable.setForeground(show_bed_bes_name.this.hilight_Fucuse_forground);
                    e_lable.setBackground(show_bed_bes_name.this.hilight_Fucuse_background);


   
                }
            } else {
                e_lable.setForeground(show_bed_bes_name.this.hilight_Unselect_Forground);
                e_lable.setBackground(show_bed_bes_name.this.hilight_Unselect_background);
            }
            return e_lable;
        }
    }

    /**
     * Renders the two balance columns by parsing the cell's text as a double and re-formatting it
     * with nf.
     */
    public class NumberRender implements TableCellRenderer {

        JLabel d_lable;

        public NumberRender(JLabel in_lable) {
            d_lable = in_lable;
            d_lable.setOpaque(true);
            d_lable.setFont(pub_var.adad25);
            d_lable.setHorizontalAlignment(SwingConstants.RIGHT);

        }

        public java.awt.Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            if (val != null && val.toString() != null) {
                d_lable.setText(val.toString());
            } else {
                d_lable.setText("          ");
            }
            // Blank text, from a null value, skips parsing. A value of 1234567.5 shows as
            // 1,234,567.5 in a comma-grouping locale, since nf keeps up to three fraction digits.
            // Text that is not a number makes Double.valueOf throw NumberFormatException.
            if (d_lable.getText().trim().length() != 0) {
                d_lable.setText(nf.format(Double.valueOf(d_lable.getText())));
            }
            if (isSelected) {
                d_lable.setForeground(show_bed_bes_name.this.hilight_Select_Forground);
                d_lable.setBackground(show_bed_bes_name.this.hilight_Select_background);

                rowno = row;
                if (hasFocus) {
                    colno = column;

                    d_lable.setForeground(show_bed_bes_name.this.hilight_Fucuse_forground);
                    d_lable.setBackground(show_bed_bes_name.this.hilight_Fucuse_background);


                }
            } else {
                d_lable.setForeground(show_bed_bes_name.this.hilight_Unselect_Forground);
                d_lable.setBackground(show_bed_bes_name.this.hilight_Unselect_background);
            }
            return d_lable;
        }
    }
 

    /**
     * qds_sel is the caller's own QueryDataSet, so closing it here closes the caller's dataset
     * too. Dispose then releases the dialog, and System.gc only requests a collection.
     */
    public void exit_proc() {
        qds_sel.close();
        dispose();
        System.gc();
    }

    /**
     * One-based substring where beg is the first character position and tol is the length. For
     * example, substr("abcdef", 2, 3) calls substring(1, 4) and returns "bcd". Out-of-range values
     * throw StringIndexOutOfBoundsException.
     */
    static String substr(String in, int beg, int tol) {
        return in.substring(beg - 1, beg + tol - 1);
    }

   
}
