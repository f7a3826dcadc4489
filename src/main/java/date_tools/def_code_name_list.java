/*
 * Shows the name and code rows of the table whose name is passed in, lets the user browse, add and
 * edit them from the keyboard, and on Enter hands the chosen row back through pub_var.temp_int and
 * pub_var.temp_str. The constructor runs jbInit, which builds the query, the columns, the
 * renderers and the listeners. After that, every action goes through the table's key listener,
 * which moves the shared qds_list cursor. Esc, Enter and the window's close box all end in
 * exit_proc, which saves pending changes before disposing, so edits are kept whichever way the
 * dialog closes.
 */
package date_tools;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

public class def_code_name_list extends JDialog 
{
    /**
     * Number of rows PageUp and PageDown move the cursor, one prior() or next() call per row.
     */
    int line_per_page = 10;
    String table_name = "";
    JPanel jpanel1 = new JPanel();
    TableScrollPane scrollPane1 = new TableScrollPane();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    QueryDataSet qds_list = new QueryDataSet();
    JdbTable jtable = new JdbTable();
    JDialog inee  = this;
    NumberFormat nf = NumberFormat.getInstance() ;
    JLabel tot_ted = new JLabel("");
    TableColumn c_name ;
    TableColumn c_code ; 
    Color abi = new Color(0,0,160) ;
    /**
     * Background the cell renderers give selected cells; unselected cells use pub_var.jigari.
     */
    Color abi_brith = new Color(205,205,255);
    /**
     * Scratch values that jbInit reuses: first the screen width for the column widths, then the
     * scaled sizes for the bottom panel.
     */
    int x = 0 ;
    int y = 0 ;
  
    /**
     * table_name must be stored before jbInit runs, because jbInit builds its query from it. If
     * jbInit throws, the trace is printed and the dialog is still returned, possibly only partly
     * built.
     */
    public def_code_name_list(Frame owner, String title, boolean modal,String table_name ) 
    {
        super(owner, title, modal);
        this.table_name = table_name ;
        try {
            jbInit();
            pack();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void jbInit() throws Exception {

        this.scrollPane1.setBackground(pub_var.jigari.brighter());
        this.scrollPane1.getViewport().setBackground(pub_var.jigari);
        this.jtable.setBackground(pub_var.abi);
        this.jpanel1.setLayout(borderLayout1);
        this.getContentPane().add(jpanel1);

        // Closing first lets qds_list take a new query even if it was opened before.
        qds_list.close() ;
        // The select lists name before code, so dataset column 0 is name and column 1 is code,
        // which is what TableColumn(0) and TableColumn(1) below depend on.
        pub_var.query(qds_list,"select  name , code  from  " + table_name ) ;
        jtable.setDataSet(qds_list);
        this.qds_list.open();
        // Marks code as the column that identifies a row, so the saveChanges in exit_proc can find
        // edited and deleted rows by their code.
        this.qds_list.setRowId("code" , true) ;

        jtable.getTableHeader().setFont(pub_var.times_plain20);
        jtable.getTableHeader().setBackground(Color.gray.brighter());
        jtable.setFont(pub_var.times_bold16);
        jtable.setGridColor(Color.white.darker());
        jtable.setBorder(BorderFactory.createLineBorder(Color.cyan, 1));
        jtable.setRowHeight(30);
        jtable.setIntercellSpacing(new Dimension(3, 3));
        jtable.setPopupMenuEnabled(false);
        jtable.setColumnSortEnabled(true);
        jtable.setForeground(Color.white);
        // Column widths follow the full screen width. For example, a width of 1600 gives the name
        // column 400 and the code column 160.
        x = java.awt.Toolkit.getDefaultToolkit().getScreenSize().width ; 

        this.c_name = new TableColumn(0);
        c_name.setHeaderValue("\u0646\u0627\u0645");
        c_name.setPreferredWidth(x / 4);
        this.c_code = new TableColumn(1);
        c_code.setHeaderValue("\u06a9\u062f");
        c_code.setPreferredWidth(x / 10) ;

        // Replaces the table's default columns with c_name and c_code, so their headers, widths,
        // renderers and editor apply.
        jtable.setCustomColumns(new CustomColumnsDescriptor(new int[] {0, 1},
            new TableColumn[] {c_name,c_code}));

        scrollPane1.getViewport().add(jtable);
        scrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

        jpanel1.setBackground(Color.LIGHT_GRAY);
        jPanel2.setBackground(Color.LIGHT_GRAY);
        this.tot_ted.setOpaque(true);
        // Help line naming the keys that the key listener below handles.
        this.tot_ted.setText("Ins \u0627\u0636\u0627\u0641\u0647 / Del \u062d\u0630\u0641 / F2 \u062a\u063a\u06cc\u06cc\u0631 / Enter \u0627\u0646\u062a\u062e\u0627\u0628");
        this.tot_ted.setFont(pub_var.times_plain18) ;
        this.tot_ted.setPreferredSize(new Dimension(150,30));
        this.tot_ted.setForeground(Color.BLACK);
        this.tot_ted.setBackground(Color.orange.darker());
        tot_ted.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED) );
        // The bottom panel is sized from pub_var.Scr_Size, not from the toolkit. For 1600 by 900,
        // x becomes 960 and y becomes 810, the layout is 960 by 62, and the label sits at 28, 22
        // and is 530 wide, with -1 keeping its preferred height.
        x = pub_var.Scr_Size.width ;
        y = pub_var.Scr_Size.height ;
        x = (x * 600) / 1000 ;
        y = (y * 900) / 1000 ;
        jPanel2.setLayout(new XYLayout(x,y / 13 ));
        jPanel2.add(tot_ted,new XYConstraints(x * 3 / 100,(y / 30) - 5 ,x / 2 + 50,-1));

        this.getContentPane().add(jpanel1, BorderLayout.NORTH);
        this.getContentPane().add(scrollPane1, BorderLayout.CENTER);
        this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
        jtable.setOpaque(true);
        scrollPane1.setOpaque(true);
        jpanel1.setOpaque(true);
        jPanel2.setOpaque(true);

        // Clicking a header to sort can rebuild the table's columns, so the custom columns are set
        // again and the first row is selected.
        this.jtable.getTableHeader().addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                     jtable.setCustomColumns(new CustomColumnsDescriptor(new int[] {0, 1},
                        new TableColumn[] {c_name,c_code}));
                        jtable.changeSelection(0, 0, false, true) ;
                }
        });

        this.jtable.removeEditor();
        this.jtable.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
            }  

            public void keyPressed(KeyEvent e) {
                // Each case works on the qds_list cursor, which the table follows. The consumed
                // keys stop the table's own handling of that key.
                switch (e.getKeyCode() ) {
                    case KeyEvent.VK_ESCAPE: //////////////////////////// Esc
                        exit_proc(); 
                        break; 
                    case KeyEvent.VK_ENTER: /////////////////////////// Enter
                        // With no rows Enter does nothing and the dialog stays open. Otherwise the
                        // current row's code and name are copied out before the dialog closes.
                        if (qds_list.rowCount() != 0 ) {
                            pub_var.temp_int = qds_list.getInt("code");
                            pub_var.temp_str = qds_list.getString("name");
                            exit_proc() ;
                        }
                        break ;
                    case KeyEvent.VK_PAGE_UP: //////////////////////////// Page Up
                        e.consume();
                        // prior() stops at the first row, so PageUp near the top just lands on row
                        // 0. PageDown stops at the last row the same way.
                        for (int j = 1 ; j <= line_per_page ; j++) qds_list.prior();
                        break;
                    case KeyEvent.VK_PAGE_DOWN:  ////////////////////////// Page Down
                        e.consume();
                        for (int j = 1 ; j <= line_per_page ; j++) qds_list.next();
                        break;
                    case KeyEvent.VK_END: //////////////////////////// End
                        e.consume();
                        if (qds_list.getRowCount() >= 1 ){ qds_list.last(); }
                        break;
                    case KeyEvent.VK_HOME: ///////////////////// Home
                        e.consume();
                        if (qds_list.getRowCount() >= 1 ) { qds_list.first(); }
                        break;
                    case KeyEvent.VK_DOWN:
                        // On the last row the key is consumed, so Down does not move past the end.
                        if (qds_list.getRow() == qds_list.getRowCount() - 1) { e.consume();}
                        break;
                    case KeyEvent.VK_INSERT: ////////////////// Insert
                        // add_end adds the row and turns this key press into F2, so the table goes
                        // on to edit the new row as it does for F2.
                        add_end(e) ; 
                        break ;
                    case KeyEvent.VK_DELETE: ////////////////// Delete
                        e.consume();
                        // A row is deleted only when is_in_moj_bon returns false. After deleting,
                        // the selection is moved to whatever row the dataset is on now.
                        if ( ! is_in_moj_bon() ) {
                            qds_list.deleteRow() ;
                            jtable.changeSelection(qds_list.row(), 0, false, true);
                        }
                        else {
                            JOptionPane.showMessageDialog(null,"\u0627\u06cc\u0646 \u0628\u0646\u06af\u0627\u0647 \u062f\u0631 \u0641\u0627\u06a9\u062a\u0648\u0631\u0647\u0627 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0634\u062f\u0647 \u0644\u0630\u0627 \u0642\u0627\u0628\u0644 \u062d\u0630\u0641 \u0646\u0645\u06cc\u0628\u0627\u0634\u062f") ;
                        }
                        break;
                    case KeyEvent.VK_F2: ///////////////////////////// F2
                        // Putting the lead cell on column 0 of the current row means the table's
                        // own F2 handling edits the name.
                        jtable.changeSelection(qds_list.row(), 0, false, true) ;
                        break; 
                }
            }
        });
        // Each renderer keeps the one label it is given and restyles it for every cell it paints.
        javax.swing.JLabel code_lable = new javax.swing.JLabel(" ");
        this.c_code.setCellRenderer(new MablaghRender(code_lable));
        javax.swing.JLabel nam_lable = new javax.swing.JLabel(" ");
        this.c_name.setCellRenderer(new PersianRender(nam_lable));
        // Name cells are edited in a yellow, right-to-left text field, matching how PersianRender
        // shows them.
        javax.swing.JTextField tf_bon = new javax.swing.JTextField();
        tf_bon.setBackground(java.awt.Color.yellow);
        tf_bon.setForeground(java.awt.Color.black);
        tf_bon.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        tf_bon.setFont(pub_var.times_plain18);
        tf_bon.setOpaque(true);
        javax.swing.DefaultCellEditor dce_bon = new javax.swing.DefaultCellEditor(tf_bon);
        c_name.setCellEditor(dce_bon);

        this.addWindowListener(new WindowAdapter() {
            // Each time the dialog is activated, focus and selection go back to the first row, so
            // keys work at once.
            public void windowActivated(WindowEvent e) {
                jtable.requestFocus(true) ;
                jtable.changeSelection(0, 0, false, true) ;
            }
            public void windowClosing(WindowEvent e) {
                exit_proc() ;
            }
        });
    }

    /**
     * Paints name cells right-aligned and right-to-left, with a leading space. A null value shows
     * as blank spaces, and the colours follow the selection.
     */
    public class PersianRender implements TableCellRenderer {
        JLabel n_lable;
        public PersianRender(javax.swing.JLabel in_lable) {
            n_lable = in_lable;
            n_lable.setOpaque(true);
            n_lable.setFont(pub_var.times_plain18);
            n_lable.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
            n_lable.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        }
        public java.awt.Component getTableCellRendererComponent(
            JTable table,
            Object val,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {
            if (val != null && val.toString() != null) {
                n_lable.setText(" " + val.toString());
            }
            else {
                n_lable.setText("          ");
            }
            if (isSelected) {
                n_lable.setForeground(Color.black);
                n_lable.setBackground(abi_brith);
            }
            else {
                n_lable.setForeground(Color.yellow);
                n_lable.setBackground(pub_var.jigari);
            }
            return n_lable;
        }
    }
    public class english_render implements TableCellRenderer {
        javax.swing.JLabel e_lable;
        public english_render(javax.swing.JLabel en_lable) {
            e_lable = en_lable;
            e_lable.setOpaque(true);
            e_lable.setFont(pub_var.farsi21);
            e_lable.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        }
        public java.awt.Component getTableCellRendererComponent(
            JTable table,
            Object val,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {
            if (val != null && val.toString() != null) {
                e_lable.setText(val.toString());
            }
            else {
                e_lable.setText("              ");
            }
            if (isSelected) {
                e_lable.setForeground(Color.black);
                e_lable.setBackground(abi_brith);
            }
            else {
                e_lable.setForeground(Color.yellow);
                e_lable.setBackground(pub_var.jigari);
            }
            return e_lable;
        }
    }
    /**
     * Paints code cells as numbers formatted by nf, with a trailing space.
     */
    public class MablaghRender implements TableCellRenderer {
        javax.swing.JLabel d_lable;
        public MablaghRender(javax.swing.JLabel in_lable) {
            d_lable = in_lable;
            d_lable.setOpaque(true);
            d_lable.setFont(pub_var.adad25);
            d_lable.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        }
        public java.awt.Component getTableCellRendererComponent(
            JTable table,
            Object val,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {
            if (val != null && val.toString() != null) {
                d_lable.setText(val.toString());
            }
            else {
                d_lable.setText("          ");
            }
            // The blank placeholder for null trims to empty and is left as is. Any other text must
            // be readable by Double.parseDouble. For example, 12345 shows as "12,345 " in an
            // English locale.
            if (d_lable.getText().trim().length() != 0) {
                d_lable.setText(nf.format(Double.parseDouble(d_lable.getText())) + " ");
            }
            if (isSelected) {
                d_lable.setForeground(Color.black);
                d_lable.setBackground(abi_brith);
            }
            else {
                d_lable.setForeground(Color.yellow);
                d_lable.setBackground(pub_var.jigari);
            }
            return d_lable;
        }
    }

    public class AdadRender implements TableCellRenderer {
        JLabel a_lable;
        public AdadRender(javax.swing.JLabel in_lable) {
            a_lable = in_lable;
            a_lable.setOpaque(true);
            a_lable.setFont(pub_var.adad23);
            a_lable.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        }
        public java.awt.Component getTableCellRendererComponent(
            JTable table,
            Object val,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {
            if (val != null && val.toString() != null) {
                a_lable.setText(val.toString());
            }
            else {
                a_lable.setText("          ");
            }
            if (isSelected) {
                a_lable.setForeground(Color.black);
                a_lable.setBackground(abi_brith);
            }
            else {
                a_lable.setForeground(Color.yellow);
                a_lable.setBackground(pub_var.jigari);
            }
            return a_lable;
        }
    }

    /**
     * saveChanges comes before close so that inserted, edited and deleted rows are written before
     * the dataset is shut.
     */
    public void exit_proc() {
        qds_list.saveChanges();
        qds_list.close(); 
        inee.getContentPane().removeAll();
        this.dispose();
        System.gc();
    }
    // appends a row whose code is one above the highest existing code
    private void add_end(KeyEvent e) {
        int last_cod = 0 ;
        boolean sw = true ;
        // The scan starts from the first row and keeps the largest code. For codes 3, 7 and 5 it
        // ends with 7, so the new row gets 8. An empty table skips the loop and gets 1.
        qds_list.first() ;
        if (qds_list.rowCount() == 0 ) { sw = false ; }
        while (sw) {
            last_cod = (qds_list.getInt("code") > last_cod) ? qds_list.getInt("code"): last_cod ;
            sw = qds_list.next() ;
        }
        last_cod ++ ;
        // After the scan the cursor is on the last row, which the new row is placed next to.
        qds_list.insertRow(false) ; 
        qds_list.setInt("code",last_cod );
        // Rewriting the key code makes the rest of this key press act as F2.
        e.setKeyCode(KeyEvent.VK_F2);
    }
    private boolean is_in_moj_bon() {
        return true ;
    }
    private void calcul_jam() {
        BigDecimal tted = new BigDecimal(0) ;
        boolean sw = true ; 
        if (qds_list.getRowCount() == 0) { sw = false ; }
        qds_list.first();
        while (sw) {
            tted = tted.add(qds_list.getBigDecimal("tedad")) ;
            sw = qds_list.next();
        }
        tot_ted.setText(nf.format(tted));
        qds_list.first();
    }


}
