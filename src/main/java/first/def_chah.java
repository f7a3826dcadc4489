/*
 * Shows the rows of the chah table (mojavez, debi, name, code) in a data-aware grid and lets the
 * user add, delete and edit them, or pick one. jbInit loads the query, builds four columns with
 * renderers and yellow text-field editors, and wires the key, mouse and window listeners. Pressing
 * Enter inside a cell editor sets send_f2 and moves the selection one column to the left in the
 * cycle code, name, debi, mojavez, code; the table's key handler then turns the next key into F2
 * so the next cell opens for editing. In pick mode Enter calls exit_proc(1), which copies the
 * current row's code and name into pub_var.temp_int and pub_var.temp_str; Escape or closing the
 * window calls exit_proc(0), which deletes rows with a blank name, saves and closes the data set.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.code_pars;
import date_tools.if_chap;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

public class def_chah extends JDialog
{
  /**
   * Number of prior() or next() steps that one Page Up or Page Down press takes.
   */
  int line_per_page = 15;
  JPanel jpanel1 = new JPanel();
  TableScrollPane scrollPane1 = new TableScrollPane();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();

  QueryDataSet qds_list = new QueryDataSet();
  JdbTable jtable = new JdbTable();
  /**
   * Alias of this dialog, used in exit_proc to empty the content pane before dispose.
   */
  JDialog inee = this;
  NumberFormat nf = NumberFormat.getInstance();
  JLabel oth_label = new JLabel("");
  JLabel del_label = new JLabel("");
  JLabel ins_label = new JLabel("");
  code_pars cod_pars = new code_pars();

  /**
   * Set when a cell editor commits with Enter and by add_end; the next key the table receives,
   * other than Escape, Insert or Delete, clears it and is rewritten into Enter and then F2.
   */
  boolean send_f2 = false;
  TableColumn c_mojavez, c_debi, c_nam, c_code;
  Color abi = new Color(0, 0, 160);
  Color abi_brith = new Color(205, 205, 255);
  /**
   * x first holds the screen width for the column widths: on a 1280-pixel screen mojavez and debi
   * get 256, name 320 and code 106.
   */
  int x = 0;
  int y = 0;

  /**
   * 0 means edit mode (Insert, Delete and F2 editing are allowed); any other value means pick
   * mode, where Enter returns the current row.
   */
  int def_sel = 0;
  String bnk = "";
  public def_chah(Frame owner, String title, boolean modal, int def_sel)
  {
    super(owner, title, modal);
    this.def_sel = def_sel;
    this.bnk = bnk;
    try
    {
      // jbInit runs before pack so that pack sizes the finished layout; an exception is only
      // printed, leaving the dialog partly built.
      jbInit();
      pack();
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    scrollPane1.setBackground(pub_var.jigari.brighter());
    scrollPane1.getViewport().setBackground(pub_var.jigari);
    jtable.setBackground(pub_var.abi);
    jpanel1.setLayout(borderLayout1);
    getContentPane().add(jpanel1);
    qds_list.close();
    // The select order fixes the ordinals 0 to 3 that the TableColumn indices and the descriptor
    // below rely on.
    pub_var.query(qds_list, "select  mojavez , debi , name , code   from  chah  order by code");
    qds_list.open();
    // Marks code as the row-identifying column for the data set, which saveChanges in exit_proc
    // uses when writing edits back.
    qds_list.setRowId("code", true);
    jtable.setDataSet(qds_list);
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
    jtable.removeEditor();
    x = Toolkit.getDefaultToolkit().getScreenSize().width;
    y = pub_var.Scr_Size.height;
    c_mojavez = new TableColumn(0);
    c_mojavez.setHeaderValue("شماره مجوز");
    c_mojavez.setPreferredWidth(x / 5);
    c_debi = new TableColumn(1);
    c_debi.setHeaderValue("دبی");
    c_debi.setPreferredWidth(x / 5);
    c_nam = new TableColumn(2);
    c_nam.setHeaderValue("نام");
    c_nam.setPreferredWidth(x / 4);
    c_code = new TableColumn(3);
    c_code.setHeaderValue("کد");
    c_code.setPreferredWidth(x / 12);
    // Maps data set ordinals 0 to 3 onto these TableColumn objects, so their headers, widths, and
    // the renderers and editors set later all apply to the grid.
    jtable.setCustomColumns(new CustomColumnsDescriptor(
      new int[]
      {
      0, 1, 2, 3}
       , new TableColumn[]
      {
      c_mojavez, c_debi, c_nam, c_code}
    ));
    scrollPane1.getViewport().add(jtable);
    scrollPane1.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    scrollPane1.setHorizontalScrollBarPolicy(
      ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

    jpanel1.setBackground(Color.LIGHT_GRAY);
    jPanel2.setBackground(Color.LIGHT_GRAY);
    ins_label.setText(" Ins = اضافه ");
    ins_label.setFont(pub_var.times_plain18);
    ins_label.setSize(new Dimension(150, 30));
    ins_label.setForeground(Color.BLACK);
    ins_label.setHorizontalAlignment(SwingConstants.CENTER);
    ins_label.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    del_label.setText(" Del = حذف ");
    del_label.setFont(pub_var.times_plain18);
    del_label.setSize(new Dimension(150, 30));
    del_label.setForeground(Color.BLACK);
    del_label.setHorizontalAlignment(SwingConstants.CENTER);
    del_label.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    oth_label.setText(" Enter تغییر / Space,Blank تیک");
    oth_label.setFont(pub_var.times_plain18);
    oth_label.setSize(new Dimension(150, 30));
    oth_label.setForeground(Color.BLACK);
    oth_label.setHorizontalAlignment(SwingConstants.CENTER);
    oth_label.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

    x = Toolkit.getDefaultToolkit().getScreenSize().width;
    y = pub_var.Scr_Size.height;
    x = x * 600 / 1000;
    y = y * 900 / 1000;
    jPanel2.setLayout(new FlowLayout());
    jPanel2.add(ins_label);
    jPanel2.add(del_label);
    jPanel2.add(oth_label);
    getContentPane().add(jpanel1, BorderLayout.NORTH);
    getContentPane().add(scrollPane1, BorderLayout.CENTER);
    getContentPane().add(jPanel2, BorderLayout.SOUTH);

    jtable.setOpaque(true);
    scrollPane1.setOpaque(true);
    jpanel1.setOpaque(true);
    jPanel2.setOpaque(true);

    // Header clicks sort, because sorting is enabled; the handler reapplies the same column
    // descriptor and moves the selection to the first row's code cell.
    jtable.getTableHeader().addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        jtable.setCustomColumns(new CustomColumnsDescriptor(
          new int[]
          {
          0, 1, 2, 3}
           , new TableColumn[]
          {
          c_mojavez, c_debi, c_nam, c_code}
        ));
        jtable.changeSelection(0, 3, false, true);
      }
    });
    jtable.addKeyListener(new KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
      }

      public void keyPressed(KeyEvent e)
      {
        // Edit-mode chaining: after Enter in the code editor, the selection is already on the name
        // cell, so a letter typed next becomes Enter here and F2 in the switch below. F2 is
        // JTable's default start-editing key, and the bindings read the rewritten code because
        // listeners run first.
        if (def_sel == 0 && send_f2 == true && e.getKeyCode() != e.VK_ESCAPE
            && e.getKeyCode() != e.VK_INSERT &&
            e.getKeyCode() != e.VK_DELETE)
        {
          send_f2 = false;
          e.setKeyCode(e.VK_ENTER);
        }
        switch (e.getKeyCode())
        {
          // In edit mode Enter becomes F2, so it edits the cell instead of moving down; in pick
          // mode it closes the dialog and returns the current row.
          case KeyEvent.VK_ENTER:
            if (def_sel == 0)
            {
              e.setKeyCode(e.VK_F2);
            }
            else
            {
              exit_proc(1);
            }
            break;
          case KeyEvent.VK_INSERT: //ins
            if (def_sel == 0)
            {
              add_end();
            }
            else
            {
              e.consume();
            }
            break;
          case KeyEvent.VK_DELETE: //del
            if (def_sel == 0)
            {
              // Asks for confirmation and reads the result from pub_var.answer after setVisible
              // returns; the row is deleted only when that flag is true.
              JDialog Conf_dlg = new if_chap(null,
                                             "Invalid",
                                             "ایا مایل به حذف این سطر میباشید ؟",
                                             true,
                                             (pub_var.Scr_Size.width - 300) /
                                             2, 230);
              Conf_dlg.setVisible(true);
              if (pub_var.answer == true)
              {
                qds_list.deleteRow();
                // After deleteRow the data set's current row has moved, so the selection is placed
                // on that row, in column 0.
                jtable.changeSelection(qds_list.row(), 0, false, true);
              }
              Conf_dlg.dispose();
            }
            else
            {
              e.consume();
            }
            break;
          case KeyEvent.VK_ESCAPE:
            exit_proc(0);
            break;

          case KeyEvent.VK_END:
            // Home and End are consumed so that only the data set moves the cursor; the row-count
            // check keeps first() and last() from running on an empty set.
            e.consume();
            if (qds_list.getRowCount() >= 1)
            {
              qds_list.last();
            }
            break;
          case KeyEvent.VK_PAGE_UP:
            // Page Up and Page Down move the cursor in single steps, line_per_page times, instead
            // of using the table's own paging.
            e.consume();
            for (int j = 1; j <= line_per_page; j++)
            {
              qds_list.prior();
            }
            break;
          case KeyEvent.VK_PAGE_DOWN:
            e.consume();
            for (int j = 1; j <= line_per_page; j++)
            {
              qds_list.next();
            }
            break;
          case KeyEvent.VK_HOME:
            e.consume();
            if (qds_list.getRowCount() >= 1)
            {
              qds_list.first();
            }
            break;
          case KeyEvent.VK_DOWN:
            // stay on the last row instead of moving past it
            if (qds_list.getRow() == qds_list.getRowCount() - 1)
            {
              e.consume();
            }
            break;
          case KeyEvent.VK_F2:
            // In edit mode F2 is left unconsumed so the table starts editing; in pick mode it is
            // consumed, which keeps the cells read-only.
            if (def_sel == 0)
            {
              def_sel = def_sel;
            }
            else
            {
              e.consume();
            }
            break;
          default:
            break;
        }
      }

      public void keyTyped(KeyEvent e)
      {}
    });

    // Set a new cell renderer to the column.
    JLabel l_moj = new JLabel(" ");
    c_mojavez.setCellRenderer(new english_render(l_moj));
    JLabel l_debi = new JLabel(" ");
    c_debi.setCellRenderer(new AdadRender(l_debi));

    JLabel l_bank_nam = new JLabel(" ");
    c_nam.setCellRenderer(new PersianRender(l_bank_nam));

    JLabel l_cod = new JLabel(" ");
    c_code.setCellRenderer(new AdadRender(l_cod));
    // The Ins label calls add_end whatever def_sel is, unlike the Insert key, which is blocked in
    // pick mode.
    ins_label.addMouseListener(new java.awt.event.MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        add_end();
      }
    });

    // Mouse version of the Delete key: same confirmation and reselection, but with no def_sel
    // check.
    del_label.addMouseListener(new java.awt.event.MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        JDialog Conf_dlg = new if_chap(null,
                                       "Invalid",
                                       "ایا مایل به حذف این سطر میباشید ؟", true,
                                       (pub_var.Scr_Size.width - 300) / 2, 230);
        Conf_dlg.setVisible(true);
        if (pub_var.answer == true)
        {
          qds_list.deleteRow();
          jtable.changeSelection(qds_list.row(), 0, false, true);
        }
        Conf_dlg.dispose();
      }
    });
    JTextField tf_cod = new JTextField();
    tf_cod.setBackground(Color.yellow);
    tf_cod.setForeground(Color.black);
    tf_cod.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    tf_cod.setFont(pub_var.times_plain18);
    tf_cod.setCaretPosition(0);
    // The four editors form a cycle, each sending the selection to the next column on Enter: code
    // to name (2), name to debi (1), debi to mojavez (0) and mojavez back to code (3).
    DefaultCellEditor dce_cod = new DefaultCellEditor(tf_cod);
    c_code.setCellEditor(dce_cod);
    tf_cod.addKeyListener(new KeyAdapter()
    {
      public void keyTyped(KeyEvent e)
      {}

      public void keyPressed(KeyEvent e)
      {
        if (e.getKeyCode() == e.VK_ENTER)
        {
          // Setting send_f2 here makes the table open the next column's editor on its next key
          // press.
          send_f2 = true;
          e.setKeyCode(e.VK_F2);
          jtable.changeSelection(qds_list.row(), 2, false, true);
        }
      }

      public void keyReleased(KeyEvent e)
      {}
    });

    JTextField tf_nam = new JTextField();
    tf_nam.setBackground(Color.yellow);
    tf_nam.setForeground(Color.black);
    tf_nam.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    tf_nam.setFont(pub_var.times_plain18);
    tf_nam.setCaretPosition(0);
    DefaultCellEditor dce_nam = new DefaultCellEditor(tf_nam);
    c_nam.setCellEditor(dce_nam);
    tf_nam.addKeyListener(new KeyAdapter()
    {
      public void keyTyped(KeyEvent e)
      {}

      public void keyPressed(KeyEvent e)
      {
        if (e.getKeyCode() == e.VK_ENTER)
        {
          send_f2 = true;
          e.setKeyCode(e.VK_F2);
          jtable.changeSelection(qds_list.row(), 1, false, true);
        }
      }

      public void keyReleased(KeyEvent e)
      {}
    });

    JTextField tf_debi = new JTextField();
    tf_debi.setBackground(Color.yellow);
    tf_debi.setForeground(Color.black);
    tf_debi.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    tf_debi.setFont(pub_var.times_plain18);
    tf_debi.setOpaque(true);
    DefaultCellEditor dce_debi = new DefaultCellEditor(tf_debi);
    c_debi.setCellEditor(dce_debi);
    tf_debi.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        if (e.getKeyCode() == e.VK_ENTER)
        {
          send_f2 = true;
          e.setKeyCode(e.VK_F2);
          jtable.changeSelection(qds_list.row(), 0, false, true);
        }
      }

      public void keyTyped(KeyEvent e)
      {}

      public void keyReleased(KeyEvent e)
      {}
    });

    JTextField tf_moj = new JTextField();
    tf_moj.setBackground(Color.yellow);
    tf_moj.setForeground(Color.black);
    tf_moj.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    tf_moj.setFont(pub_var.times_plain18);
    tf_moj.setOpaque(true);
    DefaultCellEditor dce_moj = new DefaultCellEditor(tf_moj);
    c_mojavez.setCellEditor(dce_moj);
    tf_moj.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        if (e.getKeyCode() == e.VK_ENTER)
        {
          send_f2 = true;
          e.setKeyCode(e.VK_F2);
          jtable.changeSelection(qds_list.row(), 3, false, true);
        }
      }

      public void keyTyped(KeyEvent e)
      {}

      public void keyReleased(KeyEvent e)
      {}
    });

    this.addWindowListener(new WindowAdapter()
    {
      public void windowIconified(WindowEvent e)
      {}

      public void windowDeiconified(WindowEvent e)
      {}

      public void windowDeactivated(WindowEvent e)
      {}

      public void windowClosing(WindowEvent e)
      {
        exit_proc(0);
      }

      public void windowClosed(WindowEvent e)
      {}

      public void windowOpened(WindowEvent e)
      {}

      // Runs on every activation, not only the first, and each time it resets the selection to row
      // 0, code column.
      public void windowActivated(WindowEvent e)
      {
        jtable.requestFocus(true);
        jtable.changeSelection(0, 3, false, true);
      }
    });
  }

  /**
   * Right-to-left, right-aligned text with a leading space; a null value shows as blanks. All four
   * renderers share one color scheme: yellow on pub_var.jigari when unselected, black on light
   * blue when selected, and white on dark orange when the cell also has focus.
   */
  public class PersianRender
    implements TableCellRenderer
  {
    JLabel n_lable;
    public PersianRender(JLabel in_lable)
    {
      n_lable = in_lable;
      n_lable.setOpaque(true);
      n_lable.setFont(pub_var.times_plain18);
      n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
      n_lable.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public Component getTableCellRendererComponent(JTable table, Object val,
      boolean isSelected,
      boolean hasFocus, int row, int column)
    {
      if (val != null && val.toString() != null)
      {
        n_lable.setText(" " + val.toString());
      }
      else
      {
        n_lable.setText("          ");
      }
      if (isSelected)
      {
        n_lable.setForeground(Color.black);
        n_lable.setBackground(abi_brith);
        if (hasFocus)
        {
          n_lable.setForeground(Color.white);
          n_lable.setBackground(Color.orange.darker());
        }
      }
      else
      {
        n_lable.setForeground(Color.yellow);
        n_lable.setBackground(pub_var.jigari);
      }
      return n_lable;
    }
  }

  /**
   * Centered text in pub_var.farsi21 with no leading space; a null value shows as blanks.
   */
  public class english_render
    implements TableCellRenderer
  {
    JLabel e_lable;
    public english_render(JLabel en_lable)
    {
      e_lable = en_lable;
      e_lable.setOpaque(true);
      e_lable.setFont(pub_var.farsi21);
      e_lable.setHorizontalAlignment(SwingConstants.CENTER);

    }

    public Component getTableCellRendererComponent(JTable table, Object val,
      boolean isSelected,
      boolean hasFocus, int row, int column)
    {
      if (val != null && val.toString() != null)
      {
        e_lable.setText(val.toString());
      }
      else
      {
        e_lable.setText("              ");
      }
      if (isSelected)
      {
        e_lable.setForeground(Color.black);
        e_lable.setBackground(abi_brith);
        if (hasFocus)
        {
          e_lable.setForeground(Color.white);
          e_lable.setBackground(Color.orange.darker());
        }
      }
      else
      {
        e_lable.setForeground(Color.yellow);
        e_lable.setBackground(pub_var.jigari);
      }
      return e_lable;
    }
  }

  /**
   * Formats a non-blank value with nf, so "1234.5" shows with locale grouping plus a trailing
   * space; text that Double.valueOf cannot parse throws NumberFormatException.
   */
  public class MablaghRender
    implements TableCellRenderer
  {
    JLabel d_lable;
    public MablaghRender(JLabel in_lable)
    {
      d_lable = in_lable;
      d_lable.setOpaque(true);
      d_lable.setFont(pub_var.adad25);
      d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public Component getTableCellRendererComponent(JTable table, Object val,
      boolean isSelected,
      boolean hasFocus, int row, int column)
    {
      if (val != null && val.toString() != null)
      {
        d_lable.setText(val.toString());
      }
      else
      {
        d_lable.setText("          ");
      }
      if (d_lable.getText().trim().length() != 0)
      {
        // The text is only formatted when it is non-blank, so the blank placeholder for null is
        // never parsed.
        d_lable.setText(nf.format(Double.valueOf(d_lable.getText())) + " ");
      }
      if (isSelected)
      {
        d_lable.setForeground(Color.black);
        d_lable.setBackground(abi_brith);
        if (hasFocus)
        {
          d_lable.setForeground(Color.white);
          d_lable.setBackground(Color.orange.darker());
        }
      }
      else
      {
        d_lable.setForeground(Color.yellow);
        d_lable.setBackground(pub_var.jigari);
      }
      return d_lable;
    }
  }

  /**
   * Centered numeric text in pub_var.adad23; each value is passed through pub_var.remove_ashar and
   * then pub_var.remove_kama before it is shown.
   */
  public class AdadRender
    implements TableCellRenderer
  {
    JLabel a_lable;
    public AdadRender(JLabel in_lable)
    {
      a_lable = in_lable;
      a_lable.setOpaque(true);
      a_lable.setFont(pub_var.adad23);
      a_lable.setHorizontalAlignment(SwingConstants.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object val,
      boolean isSelected,
      boolean hasFocus, int row, int column)
    {
      if (val != null && val.toString() != null)
      {
        a_lable.setText(pub_var.remove_kama(pub_var.remove_ashar(val.toString())));
      }
      else
      {
        a_lable.setText("          ");
      }

      if (isSelected)
      {
        a_lable.setForeground(Color.black);
        a_lable.setBackground(abi_brith);
        if (hasFocus)
        {
          a_lable.setForeground(Color.white);
          a_lable.setBackground(Color.orange.darker());
        }
      }
      else
      {
        a_lable.setForeground(Color.yellow);
        a_lable.setBackground(pub_var.jigari);
      }
      return a_lable;
    }
  }

  /**
   * The temp fields are reset first, so a caller reads 0 and "" after a cancel. Mode 1 reads the
   * current row and does not save. Any other mode purges rows with a blank name, then saves and
   * closes the data set.
   */
  public void exit_proc(int kodom)
  {
    pub_var.temp_int = 0;
    pub_var.temp_str = "";
    if (kodom == 1)
    {
      pub_var.temp_int = qds_list.getInt("code");
      pub_var.temp_str = qds_list.getString("name");
    }
    else
    {
      qds_list.first();
      while (qds_list.inBounds())
      {
        // deleteRow already leaves the cursor on the following row, so next() is skipped there;
        // with names "a", "", "b" the loop keeps "a", deletes the blank row and then checks "b".
        if (qds_list.getString("name").trim().length() == 0)
        {
          qds_list.deleteRow();
        }
        else
        {
          qds_list.next();
        }
      }
      qds_list.saveChanges();
      qds_list.close();
    }
    inee.getContentPane().removeAll();
    dispose();
    // The content pane is emptied and the dialog disposed whichever path ran above.
    System.gc();
  }

  /**
   * Scans every row for the largest code and adds one: codes 3, 7 and 5 give 8, and an empty set
   * gives 1. It then inserts after the last row, sets the new code and selects its code cell.
   * Setting send_f2 makes the next key press open that cell's editor.
   */
  private void add_end()
  {
    int tradif = 0;
    qds_list.first();
    while (qds_list.inBounds())
    {
      if (qds_list.getInt("code") > tradif)
      {
        tradif = qds_list.getInt("code");
      }
      qds_list.next();
    }
    tradif++;
    qds_list.last();
    // insertRow(false) inserts after the current row, which last() has just made the final one, so
    // new rows always go at the end.
    qds_list.insertRow(false);
    qds_list.setInt("code", tradif);
    jtable.changeSelection(qds_list.row(), 3, false, true);
    send_f2 = true;
  }

}
