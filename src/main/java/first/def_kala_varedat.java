/*
 * Shows a grid of name and code rows from a table whose name is passed to the constructor, and
 * lets the user pick, add, rename or delete entries by keyboard. The constructor stores the table
 * name and then calls jbInit, which runs the query, binds the grid, installs custom columns, cell
 * renderers, a name editor and the key and window listeners. A picked row is handed back through
 * the shared static fields pub_var.temp_int and pub_var.temp_str, and Escape and window closing
 * reset them to 0 and an empty string. Each of these closing paths ends in exit_proc, which writes
 * pending grid changes back before disposing the dialog.
 */
package first;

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

public class def_kala_varedat extends JDialog {

    /**
     * Rows moved per PageUp or PageDown press: the key handler calls prior() or next() this many
     * times.
     */
    int line_per_page = 15;
    /**
     * Table queried by jbInit; it is joined straight into the select text, so it must be set
     * before jbInit runs.
     */
    String table_name = "";

    JPanel        jpanel1     = new JPanel();
    TableScrollPane scrollPane1 = new TableScrollPane();
    JPanel        jPanel2     = new JPanel();
    BorderLayout	borderLayout1 = new BorderLayout();

    QueryDataSet qds_list   = new QueryDataSet();  // list ha
    JdbTable jtable       = new JdbTable();
    /**
     * Scratch dataset for is_in_moj_bon, which sets its query, opens it and closes it again on
     * every call.
     */
    QueryDataSet testx  = new QueryDataSet();
    JDialog inee = this;
    /**
     * Default-locale formatter that MablaghRender uses to group digits in codes and that
     * calcul_jam uses for its total.
     */
    NumberFormat nf = NumberFormat.getInstance();

  JLabel tot_ted = new JLabel("");
    TableColumn   c_name;
    TableColumn   c_code;

    Color abi  = new Color(0,0,160);
    Color abi_brith = new Color(205,205,255);
    int x = 0 ,y = 0;

    /**
     * The table name is stored before jbInit because the query inside it needs it; any exception
     * while building is printed and not rethrown to the caller.
     */
    public def_kala_varedat(Frame owner, String title, boolean modal , String table_name) {
        super(owner, title, modal);
        this.table_name = table_name;
        try {
            jbInit();
            pack();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
 private void jbInit() throws Exception {

     //-----------------pishfarz----------------------------       
        scrollPane1.setBackground(pub_var.jigari.brighter());
        scrollPane1.getViewport().setBackground(pub_var.jigari);
        jtable.setBackground(pub_var.abi);

        jpanel1.setLayout(borderLayout1);
        getContentPane().add(jpanel1);

        // The dataset is closed before its query is replaced, and opened only after the grid is
        // bound, so the grid shows the new result set.
        qds_list.close();
        pub_var.query(qds_list , "select  name , code  from  " + table_name);
        jtable.setDataSet(qds_list);
        qds_list.open();
        // Marks code as the column that identifies a row, which the dataset needs when saveChanges
        // in exit_proc writes edits and deletes back.
        qds_list.setRowId("code", true);
        jtable.getTableHeader().setFont(pub_var.times_plain20);
        jtable.getTableHeader().setBackground(Color.gray.brighter());
        jtable.setFont(pub_var.times_bold16);
        jtable.setGridColor(Color.white.darker());
        jtable.setBorder(BorderFactory.createLineBorder(Color.cyan , 1));
        jtable.setRowHeight(35);
        jtable.setIntercellSpacing(new Dimension(3, 3));
        jtable.setPopupMenuEnabled(false);
        jtable.setColumnSortEnabled(true);
        jtable.setForeground(Color.white);
        // Column widths follow the screen width: on a 1280-pixel screen the name column asks for
        // 320 pixels and the code column for 128.
        x = Toolkit.getDefaultToolkit().getScreenSize().width;
        c_name = new TableColumn(0);
        c_name.setHeaderValue("نام");
        c_name.setPreferredWidth(x/4);
        c_code = new TableColumn(1);
        c_code.setHeaderValue("کد");
        c_code.setPreferredWidth(x/10);

        // Maps model column 0 to the name column and model column 1 to the code column, so the
        // headers, widths, renderers and editor set below take effect.
        jtable.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1},
                new TableColumn[]{c_name , c_code}));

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
        x = x * 600/1000;
        y = y * 900/1000;
        jPanel2.setLayout(new BorderLayout(10,20));
        jPanel2.add(tot_ted,BorderLayout.CENTER);
        getContentPane().add(jpanel1, BorderLayout.NORTH);
        getContentPane().add(scrollPane1, BorderLayout.CENTER);
        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        jtable.setOpaque(true);
        scrollPane1.setOpaque(true);
        jpanel1.setOpaque(true);
        jPanel2.setOpaque(true);
        // After a header click the same custom columns are set again so the prepared headers and
        // renderers stay in place, and the selection returns to the top row.
        jtable.getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                jtable.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1},
                        new TableColumn[]{c_name , c_code}));
                jtable.changeSelection(0,0,false,true);
            }
        });
        jtable.removeEditor();
        jtable.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode())
                {
                    case KeyEvent.VK_ENTER:
                        // Enter returns a choice only when the list has rows; code and name of the
                        // current row go into the shared fields, which the caller reads once the
                        // dialog is gone.
                        if (qds_list.rowCount() != 0)
                        {
                            pub_var.temp_int = qds_list.getInt("code");
                            pub_var.temp_str = qds_list.getString("name");
                            exit_proc();
                        }
                        break;
                    case KeyEvent.VK_ESCAPE:
                        // Escape clears the shared result so the caller sees that nothing was
                        // chosen.
                        pub_var.temp_int = 0;
                        pub_var.temp_str = "";
                        exit_proc();
                        break;
                    case KeyEvent.VK_PAGE_UP:
                        // The key is consumed so the table does not also page on its own; the
                        // cursor then steps line_per_page rows.
                        e.consume();
                        for (int i = 1; i <= line_per_page; i++)
                            qds_list.prior();
                        break;
                    case KeyEvent.VK_PAGE_DOWN:
                        e.consume();
                        for (int i = 1; i <= line_per_page; i++)
                            qds_list.next();
                        break;
                    case KeyEvent.VK_END:
                        e.consume();
                        if (qds_list.getRowCount() >= 1)
                            qds_list.last();
                        break;
                    case KeyEvent.VK_HOME:
                        e.consume();
                        if (qds_list.getRowCount() >= 1)
                            qds_list.first();
                        break;
                    case KeyEvent.VK_DOWN:
                        // stay on the last row
                        if (qds_list.getRow() == qds_list.getRowCount() - 1)
                            e.consume();
                        break;
                    case KeyEvent.VK_INSERT:
                        add_end(e);
                        break;
                    case KeyEvent.VK_F2:
                        // Selects column 0 of the current row, the name column, which has the
                        // text-field editor set further down.
                        jtable.changeSelection(qds_list.row(),0,false,true);
                        break;
                    case KeyEvent.VK_DELETE:
                        e.consume();
                        // A code that any moj_bon row refers to is kept and a message is shown;
                        // otherwise the row is removed from the dataset and stays pending until
                        // exit_proc saves.
                        if (is_in_moj_bon(qds_list.getInt("code")) == false)
                        {
                            qds_list.deleteRow();
                            jtable.changeSelection(qds_list.row(),0,false,true);
                        }
                        else
                            JOptionPane.showMessageDialog(null,"این بنگاه در فاکتورها استفاده شده لذا قابل حذف نمیباشد");                        
                        break;
                }
            }

            public void keyReleased(KeyEvent e) {
            }
        });
   // Each renderer gets its own label and reuses it for every cell: codes are shown with grouped
   // digits, names right to left.
   JLabel code_lable = new JLabel(" ");
   c_code.setCellRenderer(new MablaghRender(code_lable));
   JLabel nam_lable = new JLabel(" ");
   c_name.setCellRenderer(new PersianRender(nam_lable));
        // Only the name column gets this yellow right-to-left text-field editor; the code column
        // keeps the grid's default editor.
        JTextField tf_bon = new JTextField();
        tf_bon.setBackground(Color.yellow);
        tf_bon.setForeground(Color.black);
        tf_bon.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        tf_bon.setFont(pub_var.times_plain18);
        tf_bon.setOpaque(true);
        DefaultCellEditor dce_bon = new DefaultCellEditor(tf_bon);
        c_name.setCellEditor(dce_bon);
        

        
        // Closing the window behaves like Escape; on activation the table takes focus and the
        // first row is selected so keys work at once.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                pub_var.temp_int = 0;
                pub_var.temp_str = "";
                exit_proc();
            }

            public void windowActivated(WindowEvent e) {
                jtable.requestFocus(true);
                jtable.changeSelection(0,0,false,true);

            }

        });

    }

    /**
     * Renders name cells right-aligned with a leading space, black on the light color when
     * selected and yellow on pub_var.jigari otherwise.
     */
    public class PersianRender implements TableCellRenderer {

        JLabel n_lable = null;

        public PersianRender(JLabel in_lable) {
            n_lable = in_lable;
            n_lable.setOpaque(true);
            n_lable.setFont(pub_var.times_plain18);
            n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            n_lable.setHorizontalAlignment(SwingConstants.RIGHT);

        }

        public Component getTableCellRendererComponent(JTable table,  Object val, boolean isSelected
                , boolean hasFocus, int row, int column) {

            // A null cell gets a run of spaces instead, so the opaque label still paints its
            // background.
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
    }
/**
 * Same coloring as PersianRender, but the text is centered with no leading space and uses the
 * farsi21 font.
 */
public class english_render implements TableCellRenderer {

  JLabel e_lable = null;
  public english_render(JLabel en_lable) {
          e_lable = en_lable;
          e_lable.setOpaque(true);
          e_lable.setFont(pub_var.farsi21);
          e_lable.setHorizontalAlignment(SwingConstants.CENTER);
  }

  public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected
       ,boolean hasFocus,int row,int column) {

            if (val != null && val.toString() != null) {
               e_lable.setText(val.toString());
              }
            else
              e_lable.setText("              ");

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
//--------------Mablagh--------------------------------------------------------
public class MablaghRender implements TableCellRenderer {

    JLabel d_lable = null;

    public MablaghRender(JLabel in_lable) {
        d_lable = in_lable;
        d_lable.setOpaque(true);
        d_lable.setFont(pub_var.adad25);
        d_lable.setHorizontalAlignment(SwingConstants.RIGHT);

    }

    /**
     * The cell value is shown as text, then any non-blank text is parsed as a number and
     * reformatted with nf, e.g. 12345 becomes "12,345 " in an English locale.
     */
    public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected
            , boolean hasFocus, int row, int column) {

        if (val != null && val.toString() != null) {
           d_lable.setText(val.toString());
        } else {
           d_lable.setText("          ");
        }
        // The spaces used for a null cell trim to nothing, so blank cells skip the numeric parse.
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
 * Like english_render but in the adad23 number font.
 */
public class AdadRender implements TableCellRenderer {

    JLabel a_lable = null;

    public AdadRender(JLabel in_lable) {
        a_lable = in_lable;
        a_lable.setOpaque(true);
        a_lable.setFont(pub_var.adad23);
        a_lable.setHorizontalAlignment(SwingConstants.CENTER);

    }

    public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected
            , boolean hasFocus, int row, int column) {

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

public void exit_proc()
{
    // Inserts, edits and deletes made in the grid are saved before the dataset is closed, and only
    // then is the dialog emptied and disposed.
    qds_list.saveChanges();
    qds_list.close();
    inee.getContentPane().removeAll();
    this.dispose();
    System.gc();
}

// appends a row whose code is one above the highest code in the list
private void add_end(KeyEvent e)
{
  // Scans every row for the largest code and gives the new row that value plus one: codes 3, 7 and
  // 5 give 8, and an empty list gives 1.
  boolean sw = true;
  int last_cod = 0;
  qds_list.first();
  // With no rows the scan is skipped, so last_cod stays 0.
  if (qds_list.rowCount() == 0)
    sw = false;
  while (sw == true)
  {
      last_cod = (qds_list.getInt("code")> last_cod) ? qds_list.getInt("code") : last_cod;
      sw = qds_list.next();
  }
 last_cod++;
  // Once the loop ends the cursor is on the last row; a row is inserted and its code set, leaving
  // the name for the user to fill in.
  qds_list.insertRow(false);
  qds_list.setInt("code" , last_cod);
  // Rewrites this event's key code to F2, so handling of the same event after this point sees F2
  // instead of Insert.
  e.setKeyCode(KeyEvent.VK_F2);
}
/**
 * Reports whether any moj_bon row has bon_code equal to the given code; one matching row is enough
 * to return true.
 */
private boolean is_in_moj_bon(int kodom)
{
   boolean vojod;
   pub_var.query(testx , "select  kala_name  from moj_bon where bon_code=" + kodom);
   testx.open();
   testx.setRowId("kala_name" , true);
  if (testx.rowCount() == 0)
    vojod = false;
  else
    vojod = true;
    // The scratch dataset is closed before returning so the next call can set a new query on it.
    testx.close();
    return(vojod);
}
/**
 * Adds the tedad value of every row into a BigDecimal, shows the formatted total in tot_ted and
 * puts the cursor back on the first row; an empty list shows 0.
 */
private void calcul_jam()
{
  BigDecimal tted = new BigDecimal(0);
  boolean sw=true;
  if (qds_list.getRowCount()==0)
     sw = false;
  qds_list.first();
  while (sw == true)
  {
      tted = tted.add(qds_list.getBigDecimal("tedad"));
      sw = qds_list.next();
  }
  tot_ted.setText(nf.format(tted));
  qds_list.first();
}

}
