/*
 * Builds a read-only report dialog that follows each transferred stock line through to its later
 * sales. read_data turns every transfer row into a table row and adds the sales recorded against
 * that transfer number, item account and warehouse. It then derives the balance and
 * not-yet-carried quantities and keeps two copies: a detail set, and a summary set that merges
 * runs of rows with the same item and warehouse. The table is bound to qds_kardex, whose rows
 * convert_list swaps between those two copies. The filter keeps one transfer number, and
 * calcul_mandeh refreshes the four total labels after every such change.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.JdbTextField;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;
import date_tools.please_wait;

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
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

/**
 * Modal or modeless dialog, as the caller chooses. qds_kardex is the only data set the table
 * shows; qds_riz and qds_jam hold the full detail and summary rows that it is refilled from.
 */
public class anbar_kala_party  extends JDialog
{
  int line_per_page=17;
  NumberFormat nf=NumberFormat.getInstance();
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Kept so exit_proc can clear this dialog's content pane through a plain JDialog reference.
   */
  JDialog last_frm=this;
  JPanel jPanel1 = new JPanel();
  TableScrollPane tableScrollPane1 = new TableScrollPane();
  JPanel jPanel2=new JPanel();
  JdbTable jdbTable1 =new JdbTable();
  /**
   * Displayed rows. It is bound to jdbTable1, and the filter and convert_list rewrite it in place.
   */
  QueryDataSet qds_kardex=new QueryDataSet() ;
  /**
   * Full detail rows, copied once from qds_kardex at the end of the second pass in read_data. The
   * filter never touches this set.
   */
  QueryDataSet qds_riz=new QueryDataSet() ;
  /**
   * One row per run of equal kala_hes and bon_code, built at the end of read_data. factno is taken
   * from the last row of each run.
   */
  QueryDataSet qds_jam=new QueryDataSet() ;
  /**
   * 1 while qds_kardex shows detail rows, 2 while it shows summary rows. The summary button flips
   * it after each convert_list call.
   */
  int riz_jam=1;
  JButton but_kholase=new JButton("خلاصه سازی لیست");
  JTextField tf_party=new JdbTextField("        ");
  JButton but_fillter=new JButton("فیلتر بر اساس برگه انتقال شماره >> ");

  /**
   * Row and column of the last selected cell painted by either renderer. Painting updates them,
   * not the selection model.
   */
  int rowno=0;
  int colno=0;
  String cod;

  /**
   * Running totals. calcul_mandeh and show_tah_jam use the first four for the footer labels, and
   * read_data reuses all five as group accumulators while building qds_jam.
   */
  BigDecimal kol_ham=new BigDecimal(0);
  BigDecimal kol_man=new BigDecimal(0);
  BigDecimal kol_kho=new BigDecimal(0);
  BigDecimal kol_vor=new BigDecimal(0);
  BigDecimal kol_sod=new BigDecimal(0);



  JLabel lbl_jam_ham=new JLabel("");
  JLabel lbl_jam_man=new JLabel("");
  JLabel lbl_jam_kho=new JLabel("");
  JLabel lbl_jam_vor=new JLabel("");

  TableColumn col_haml;
  TableColumn col_mandeh;
  TableColumn col_khoroj;
  TableColumn col_vorod;
  TableColumn col_bon_name;
  TableColumn col_kala_name;
  TableColumn col_factno;
  TableColumn col_sod_zian;
  Color abi=new Color(0,0,120);

   /**
    * Set when Page Up or Page Down is swallowed by the table key listener. Nothing else in the
    * class reads it.
    */
   int sn_no=0;
     boolean sww=false;

  /**
   * Any exception thrown while building the dialog or reading data is shown in a message box and
   * printed. The dialog is still returned to the caller.
   */
  public anbar_kala_party (Frame frame, String title, boolean modal)
  {
   super(frame, title, modal);
    try
    {
      jbInit();
      pack();

    }
    catch(Exception ex)
    {
      JOptionPane.showMessageDialog(null,ex.getMessage());
      ex.printStackTrace();
    }
  }

  /**
   * Loads and prepares all data before any widget is configured. It then binds the table, sets up
   * the columns, editors and renderers, lays out the top and bottom panels, and wires the
   * listeners. A please-wait window stays up only while the queries run.
   */
  private void jbInit() throws Exception
  {

    getContentPane().add(jPanel1, BorderLayout.WEST);
    this.setCursor(pub_var.hand_cursor);
    cod=Integer.toString(pub_var.kol_cod).trim()+"-"+Integer.toString(pub_var.moin_cod).trim()+"-"+Integer.toString(pub_var.taf_cod).trim();
    cod=new code_pars().standard(cod);
    JDialog pw=null;
     pw=new please_wait(null,"خواندن اطلاعات" ,false);
     pw.setVisible(true);
     pw.update(pw.getGraphics());

    // Opens for_d_for only to get a data set with the report's ten columns. read_data then appends
    // the computed rows to it.
    pub_var.query(qds_kardex,"select  haml ,mandeh ,khoroj ,vorod ,bon_name ,kala_name ,factno ,sod_zian ,kala_hes  ,bon_code   from for_d_for");
    qds_kardex.open();
    // Marks factno as the row-identifying column for the data set.
    qds_kardex.setRowId("factno",true);
    // Sorts ascending by kala_name, then bon_name, because both descending flags are false. This
    // order decides which rows count as adjacent when read_data groups rows into qds_jam.
    qds_kardex.setSort(  new SortDescriptor( "", new String[] {"kala_name","bon_name"}, new boolean[] {false,false}, null, 0) );


    // Must run after the sort is set and before the table is bound, so that every derived column
    // is filled when the table first paints.
    read_data();

     pw.dispose();
     jdbTable1.setDataSet(qds_kardex);


     // calcul_mandeh leaves the cursor past the last row, so first() is called again to put the
     // table on row 0.
     if( qds_kardex.getRowCount() >= 1)
    {
      qds_kardex.first() ;
      calcul_mandeh ();
      qds_kardex.first() ;
    }
   jdbTable1.requestFocus(true);

    jdbTable1.getTableHeader().setFont(pub_var.times_bold16);
    jdbTable1.setFont(pub_var.times_bold16);
    jdbTable1.setGridColor(Color.white.darker());
    jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan, 1));
    jdbTable1.setRowHeight(35);
    jdbTable1.setIntercellSpacing(new Dimension(3,3));
    jdbTable1.setPopupMenuEnabled(false);
    jdbTable1.setColumnSortEnabled(true);
    jdbTable1.setForeground(Color.LIGHT_GRAY);

   jdbTable1.setBackground(abi);
    int x=Toolkit.getDefaultToolkit().getScreenSize().width   ;
    int y=Toolkit.getDefaultToolkit().getScreenSize().height ;

    // Each TableColumn points at a model index. The four quantity columns get a width of screen
    // width / 8, for example 160 px on a 1280 px screen.
    col_haml=new TableColumn(0);
    col_haml.setPreferredWidth(x/8);
    col_haml.setHeaderValue("حمل نشده");

    col_mandeh=new TableColumn(1);
    col_mandeh.setPreferredWidth(x/8);
    col_mandeh.setHeaderValue("مانده");

    col_khoroj=new TableColumn(2);
    col_khoroj.setPreferredWidth(x/8);
    col_khoroj.setHeaderValue("خروج");

    col_vorod=new TableColumn(3);
    col_vorod.setPreferredWidth(x/8);
    col_vorod.setHeaderValue("ورود");


    col_bon_name=new TableColumn(4);
    col_bon_name.setPreferredWidth(x/5);
    col_bon_name.setHeaderValue("انبار");

    col_kala_name=new TableColumn(5);
    col_kala_name.setPreferredWidth(x/4);
    col_kala_name.setHeaderValue("نام کالا");

    col_factno=new TableColumn(6);
    col_factno.setPreferredWidth(x/11);
    col_factno.setHeaderValue("ش انتقال");

    col_sod_zian=new TableColumn(7);
    col_sod_zian.setPreferredWidth(x/4);
    col_sod_zian.setHeaderValue("سود / زیان");




   // Maps model columns 0 to 7 to these header, width, editor and renderer settings.
   jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {0,1,2,3,4,5,6,7},new TableColumn[] {col_haml,col_mandeh,col_khoroj,col_vorod,col_bon_name,col_kala_name,col_factno,col_sod_zian} ));
   // Hides kala_hes and bon_code. They are still needed for the sales lookup and for grouping.
   jdbTable1.setHiddenColumns(new int[] {8,9});
   jdbTable1.removeEditor();
   // Each column gets a yellow right-to-left text editor whose key listener consumes every key
   // except Escape, so a cell that enters edit mode cannot be changed by typing.
   JTextField tf_a=new JTextField(70);
   tf_a.setBackground(Color.yellow);
   tf_a.setForeground(Color.black);
   tf_a.setHorizontalAlignment(SwingConstants.RIGHT);
   tf_a.setFont(pub_var.times_bold16);
   tf_a.applyComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT);
   tf_a. addKeyListener(new KeyAdapter()
   {
    public void keyPressed(KeyEvent e)
    {
      if (e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
    }
    public void keyTyped(KeyEvent e)
    {
      // In keyTyped, getKeyCode always returns VK_UNDEFINED, so this test is always true and every
      // typed character is consumed.
      if (e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
    }
    public void keyReleased(KeyEvent e)
    {
      if (e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
    }
     }
   );

   DefaultCellEditor dce_a=new DefaultCellEditor(tf_a);
   col_haml.setCellEditor(dce_a);
   JTextField tf_b=new JTextField(70);
   tf_b.setBackground(Color.yellow);
   tf_b.setForeground(Color.black);
   tf_b.setHorizontalAlignment(SwingConstants.RIGHT);
   tf_b.setFont(pub_var.times_bold16);
   tf_b.applyComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT);

   tf_b. addKeyListener(new KeyAdapter()
   {
    public void keyPressed(KeyEvent e)
    {
      if (e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
    }
    public void keyTyped(KeyEvent e)
    {
      if (e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
    }
    public void keyReleased(KeyEvent e)
    {
      if (e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
    }
     }
   );
   DefaultCellEditor dce_b=new DefaultCellEditor(tf_b);
   col_mandeh.setCellEditor(dce_b);
   JTextField tf_c=new JTextField(70);
   tf_c.setBackground(Color.yellow);
   tf_c.setForeground(Color.black);
   tf_c.setHorizontalAlignment(SwingConstants.RIGHT);
   tf_c.setFont(pub_var.times_bold16);
   tf_c.applyComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT);
   tf_c. addKeyListener(new KeyAdapter()
   {
    public void keyPressed(KeyEvent e)
    {
      if (e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
    }
    public void keyTyped(KeyEvent e)
    {
      if (e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
    }
    public void keyReleased(KeyEvent e)
    {
      if (e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
    }
     }
   );
   DefaultCellEditor dce_c=new DefaultCellEditor(tf_c);
   col_khoroj.setCellEditor(dce_c);

   JTextField tf_d=new JTextField(70);
   tf_d.setBackground(Color.yellow);
   tf_d.setForeground(Color.black);
   tf_d.setHorizontalAlignment(SwingConstants.RIGHT);
   tf_d.setFont(pub_var.times_bold16);
   tf_d.applyComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT);
   tf_d. addKeyListener(new KeyAdapter()
   {
    public void keyPressed(KeyEvent e)
    {
      if (e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
    }
    public void keyTyped(KeyEvent e)
    {
      if (e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
    }
    public void keyReleased(KeyEvent e)
    {
      if (e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
    }
     }
   );
   DefaultCellEditor dce_d=new DefaultCellEditor(tf_d);
   col_vorod.setCellEditor(dce_d);
      JTextField tf_e=new JTextField(70);
      tf_e.setBackground(Color.yellow);
      tf_e.setForeground(Color.black);
      tf_e.setHorizontalAlignment(SwingConstants.RIGHT);
      tf_e.setFont(pub_var.times_bold16);
      tf_e.applyComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT);
      tf_e. addKeyListener(new KeyAdapter()
      {
            public void keyPressed(KeyEvent e)
            {
               if (e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
            }
      public void keyTyped(KeyEvent e)
      {
        if (e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
      }
      public void keyReleased(KeyEvent e)
      {
        if (e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
      }
     }
   );
      DefaultCellEditor dce_e=new DefaultCellEditor(tf_e);
      col_kala_name.setCellEditor(dce_e);
   JTextField tf_f=new JTextField(70);
   tf_f.setBackground(Color.yellow);
   tf_f.setForeground(Color.black);
   tf_f.setHorizontalAlignment(SwingConstants.RIGHT);
   tf_f.setFont(pub_var.times_bold16);
   tf_f.applyComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT);
   tf_f. addKeyListener(new KeyAdapter()
   {
    public void keyPressed(KeyEvent e)
    {
      if (e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
    }
    public void keyTyped(KeyEvent e)
    {
      if (e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
    }
    public void keyReleased(KeyEvent e)
    {
      if (e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
    }
     }
   );
   DefaultCellEditor dce_f=new DefaultCellEditor(tf_f);
   col_factno.setCellEditor(dce_f);
   JTextField tf_g=new JTextField(70);
   tf_g.setBackground(Color.yellow);
   tf_g.setForeground(Color.black);
   tf_g.setHorizontalAlignment(SwingConstants.RIGHT);
   tf_g.setFont(pub_var.times_bold16);
   tf_g.applyComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT);
   tf_g. addKeyListener(new KeyAdapter()
   {
      public void keyPressed(KeyEvent e)
      {
            if (e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
      }
      public void keyTyped(KeyEvent e)
      {
            if (e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
      }
      public void keyReleased(KeyEvent e)
      {
      if (e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
      }
     }
   );
    DefaultCellEditor dce_g=new DefaultCellEditor(tf_g);
    col_bon_name.setCellEditor(dce_g);
    JTextField tf_h=new JTextField(70);
   tf_h.setBackground(Color.yellow);
   tf_h.setForeground(Color.black);
   tf_h.setHorizontalAlignment(SwingConstants.RIGHT);
   tf_h.setFont(pub_var.times_bold16);
   tf_h.applyComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT);
   tf_h. addKeyListener(new KeyAdapter()
   {
    public void keyPressed(KeyEvent e)
    {
      if (e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
    }
    public void keyTyped(KeyEvent e)
    {
      if (e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
    }
    public void keyReleased(KeyEvent e)
    {
      if (e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();
    }
     }
    );
   DefaultCellEditor dce_h=new DefaultCellEditor(tf_h);
   col_sod_zian.setCellEditor(dce_h);

    // Each renderer reuses one component for every cell of its column. The renderer resets text
    // and colours on each call.
    JLabel factno_lable=new JLabel(" ");
    col_factno.setCellRenderer( new  NumberRender(factno_lable));
    JTextField  bon_lable=new JTextField ( " ");
    col_bon_name.setCellRenderer( new  PersianRender (bon_lable));
    JTextField  kala_lable=new JTextField ( " ");
    col_kala_name.setCellRenderer( new  PersianRender (kala_lable));

    JLabel  vorod_lable=new JLabel(" ");
    col_vorod.setCellRenderer( new NumberRender(vorod_lable));
    JLabel  khor_lable=new JLabel(" ");
    col_khoroj.setCellRenderer( new   NumberRender(khor_lable));
    JLabel  man_lable=new JLabel(" ");
    col_mandeh.setCellRenderer( new    NumberRender(man_lable));
    JLabel  haml_lable=new JLabel(" ");
    col_haml.setCellRenderer( new   NumberRender(haml_lable));
    JLabel  sod_lable=new JLabel(" ");
    col_sod_zian.setCellRenderer( new  NumberRender(sod_lable));

    // Table keyboard policy. Printable, function, editing and lock keys are consumed so they
    // cannot start cell editing. The switch then handles navigation and Escape.
    jdbTable1.addKeyListener(new KeyAdapter()
   {
      public void keyTyped(KeyEvent e)
      {
      }
      public void keyPressed(KeyEvent e)
      {
  
            // Any key in these ranges or in this list is swallowed before the switch runs. Delete
            // is also handled again below.
            if ( ( e.getKeyCode()>=KeyEvent.VK_0 && e.getKeyCode()<=KeyEvent.VK_9  )||
                 ( e.getKeyCode()>=KeyEvent.VK_NUMPAD0 && e.getKeyCode()<=KeyEvent.VK_NUMPAD9 ) ||
                 ( e.getKeyCode()>=KeyEvent.VK_A && e.getKeyCode()<=KeyEvent.VK_Z  ) ||
                 ( e.getKeyCode()>=KeyEvent.VK_F1 && e.getKeyCode()<=KeyEvent.VK_F12 ) ||
                 ( e.getKeyCode()==KeyEvent.VK_BACK_QUOTE ) ||                  ( e.getKeyCode()==KeyEvent.VK_MINUS ) ||
                 ( e.getKeyCode()==KeyEvent.VK_EQUALS ) ||                  ( e.getKeyCode()==KeyEvent.VK_BACK_SLASH) ||
                 ( e.getKeyCode()==KeyEvent.VK_CLOSE_BRACKET) || ( e.getKeyCode()==KeyEvent.VK_OPEN_BRACKET) ||
                 ( e.getKeyCode()==KeyEvent.VK_QUOTE) || ( e.getKeyCode()==KeyEvent.VK_SEMICOLON) ||
                 ( e.getKeyCode()==KeyEvent.VK_COMMA) ||                  ( e.getKeyCode()==KeyEvent.VK_PERIOD) ||
                 ( e.getKeyCode()==KeyEvent.VK_SLASH) || ( e.getKeyCode()== KeyEvent.VK_BACK_SPACE)||
                 ( e.getKeyCode()== KeyEvent.VK_NUM_LOCK) || ( e.getKeyCode()== KeyEvent.VK_DIVIDE) ||
                 ( e.getKeyCode()== KeyEvent.VK_MULTIPLY) || ( e.getKeyCode()== KeyEvent.VK_SUBTRACT) ||
                 ( e.getKeyCode()== KeyEvent.VK_ADD) || ( e.getKeyCode()== KeyEvent.VK_DECIMAL) ||
                 ( e.getKeyCode()== KeyEvent.VK_SCROLL_LOCK) ||
                 ( e.getKeyCode()== KeyEvent.VK_PAUSE) ||
                          ( e.getKeyCode()== KeyEvent.VK_DELETE)
               )
            {
              e.consume();
            }

            switch (e.getKeyCode())
        {
          // Escape closes the dialog through the same cleanup path as the window close button.
          case KeyEvent.VK_ESCAPE:
            {
              exit_proc();
              break;
            }
          case KeyEvent.VK_SPACE:
            {
              e.consume();
              break;
            }
          case KeyEvent.VK_DELETE:
            {

              e.consume();
              break;
             }
          case KeyEvent.VK_PAGE_UP:
            {
              e.consume();
              sww=true;
              break;
            }
         case KeyEvent.VK_PAGE_DOWN:
            {
              e.consume();
              sww=true;
              break;
            }
        // On the last row, Down is consumed so the selection cannot move past the end.
        case KeyEvent.VK_DOWN:
            {
              if (qds_kardex.getRow()==qds_kardex.getRowCount() -1)e.consume();
              else
              {
                // Steps the cursor forward and back again, so it ends on the same row before the
                // table handles the key.
                qds_kardex.next();
                qds_kardex.prior();
              }
              break;
            }
         case KeyEvent.VK_UP:
            {
              // On row 0, Up is consumed so the selection cannot move before the start.
              if (qds_kardex.getRow()==0)e.consume();
              break;
            }
        // Jumps to the first row only when one exists. On an empty set, first() is skipped.
        case KeyEvent.VK_HOME:
            {
                e.consume();
                if (qds_kardex.getRowCount() >= 1) qds_kardex.first() ;
                break;
            }
        case KeyEvent.VK_INSERT:
            {
                 e.consume();
                 break;
            }
         case KeyEvent.VK_ENTER:
            {
                 e.consume();
                 break;
            }

        }
      }
      public void keyReleased(KeyEvent e)
      {
      }
   }
  );
   // The transfer-number entry box that the filter button reads.
   tf_party.setOpaque(true);
   tf_party.setFont(pub_var.adad25.deriveFont(23f));
   tf_party.setForeground(Color.BLACK);
   tf_party.setBackground(Color.white);
   tf_party.setBorder(BorderFactory.createLineBorder(Color.black));
   tf_party.setHorizontalAlignment(SwingConstants.CENTER);
   but_fillter.setFont(pub_var.times_bold17);

   x=Toolkit.getDefaultToolkit().getScreenSize().width   ;
   y=Toolkit.getDefaultToolkit().getScreenSize().height ;

   // XYLayout places the buttons at absolute positions. For example, on a 1280x1024 screen the
   // panel is 1280x113 and the buttons sit at y = 1024/50 - 1 = 19.
   jPanel1.setLayout(new XYLayout(x,y/9));
   jPanel1.add(but_kholase, new XYConstraints(10, y/50-1,x/5 , -1));
   jPanel1.add(tf_party, new XYConstraints(x/4,  y/50-1,x/15 ,30));
   jPanel1.add(but_fillter, new XYConstraints(x/3,  y/50-1,x/4 ,30));


    tableScrollPane1.getViewport().add(jdbTable1);
    tableScrollPane1.setVerticalScrollBarPolicy(TableScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
   tableScrollPane1.getViewport().setBackground(Color.BLUE.darker().darker());
   jPanel1.setBackground(Color.LIGHT_GRAY);
   jPanel2.setBackground(Color.LIGHT_GRAY);

   lbl_jam_vor.setOpaque(true);
   lbl_jam_vor.setFont(pub_var.adad25.deriveFont(23f));
   lbl_jam_vor.setPreferredSize(new Dimension(400, 30));
   lbl_jam_vor.setForeground(Color.BLACK);
   lbl_jam_vor.setBackground(Color.orange.darker());
   lbl_jam_vor.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
   lbl_jam_vor.setHorizontalAlignment(SwingConstants.RIGHT);
   lbl_jam_kho.setOpaque(true);
   lbl_jam_kho.setFont(pub_var.adad25.deriveFont(23f));
   lbl_jam_kho.setPreferredSize(new Dimension(400, 30));
   lbl_jam_kho.setForeground(Color.BLACK);
   lbl_jam_kho.setBackground(Color.orange.darker());
   lbl_jam_kho.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
   lbl_jam_kho.setHorizontalAlignment(SwingConstants.RIGHT);
   lbl_jam_man.setOpaque(true);
   lbl_jam_man.setFont(pub_var.adad25.deriveFont(23f));
   lbl_jam_man.setPreferredSize(new Dimension(400, 30));
   lbl_jam_man.setForeground(Color.BLACK);
   lbl_jam_man.setBackground(Color.orange.darker());
   lbl_jam_man.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
   lbl_jam_man.setHorizontalAlignment(SwingConstants.RIGHT);
   lbl_jam_ham.setOpaque(true);
   lbl_jam_ham.setFont(pub_var.adad25.deriveFont(23f));
   lbl_jam_ham.setPreferredSize(new Dimension(400, 30));
   lbl_jam_ham.setForeground(Color.BLACK);
   lbl_jam_ham.setBackground(Color.orange.darker());
   lbl_jam_ham.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
   lbl_jam_ham.setHorizontalAlignment(SwingConstants.RIGHT);

   x=Toolkit.getDefaultToolkit().getScreenSize().width   ;
   y=Toolkit.getDefaultToolkit().getScreenSize().height ;
   jPanel2.setLayout(new XYLayout(x,y/20+9));
   // The four total labels sit left to right in the same order and at the same x/8 width as the
   // haml, mandeh, khoroj and vorod columns, so each total lines up under its column.
   jPanel2.add(lbl_jam_ham, new XYConstraints(20, y/90-5, x/8,-1));
   jPanel2.add(lbl_jam_man, new XYConstraints(20+x/8, y/90-5, x/8,-1));
   jPanel2.add(lbl_jam_kho, new XYConstraints(20+x/8+x/8, y/90-5, x/8,-1));
   jPanel2.add(lbl_jam_vor, new XYConstraints(20+x/8+x/8+x/8, y/90-5, x/8,-1));

   getContentPane().add(jPanel1, BorderLayout.NORTH);
   getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
   getContentPane().add(jPanel2, BorderLayout.SOUTH);



   // Closing the window runs exit_proc. Activation returns focus to the table, so its key listener
   // receives keys again.
   addWindowListener(new WindowAdapter()
   {
    public void windowClosing(WindowEvent e) {   exit_proc();}
    public void windowActivated(WindowEvent e)       {   jdbTable1.requestFocus(true);};
   }
  );

   // A header click can sort the table, so the same column descriptor is applied again to restore
   // the custom headers, widths, editors and renderers.
   jdbTable1.getTableHeader().addMouseListener(new MouseAdapter()
   {
    public void mouseClicked(MouseEvent e)
    {
      jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {0,1,2,3,4,5,6,7},new TableColumn[] {col_haml,col_mandeh,col_khoroj,col_vorod,col_bon_name,col_kala_name,col_factno,col_sod_zian} ));

    }
   }
  );

    // convert_list reads riz_jam before it is flipped. The flip and the label change must stay
    // after that call, or the wrong source set would be loaded.
    but_kholase.addMouseListener(new MouseAdapter()
   {
    public void mouseClicked(MouseEvent e)
    {
      convert_list();
      if (riz_jam==1)
      {
        but_kholase.setText("مشاهده ریز گزارش");
        riz_jam=2;
      }
      else
      {
        but_kholase.setText("خلاصه سازی لیست");
        riz_jam=1;
      }

    }
   }
  );


  // Enter in the transfer-number box moves focus to the filter button, whose key listener then
  // runs the filter.
  tf_party.addKeyListener(new KeyAdapter()
   {
      public void keyTyped(KeyEvent e)
      {
      }
      public void keyPressed(KeyEvent e)
      {
            if (e.getKeyCode()==KeyEvent.VK_ENTER)
            {
              but_fillter.requestFocus(true);
            }
      }
      public void keyReleased(KeyEvent e)
      {
      }
  }
  );

  // Any key pressed while the filter button has focus runs the same filter as a mouse click.
  but_fillter.addKeyListener(new KeyAdapter()
   {
      public void keyTyped(KeyEvent e)
      {
      }
      public void keyPressed(KeyEvent e)
      {
        int tmp;
        if (tf_party.getText().trim().length()!=0)
        {
        // Integer.valueOf throws NumberFormatException on text that is not a whole number. Blank
        // text skips the filter and only refreshes totals.
        tmp=Integer.valueOf(tf_party.getText().trim());

         qds_kardex.first();

         // The cursor advances only when a row is kept, because a deleted row's place is taken by
         // the following one. For example, with factno values 5, 7 and 5 and a filter of 5, only
         // the two rows with 5 remain.
         while (qds_kardex.inBounds()  )
         {
           if (qds_kardex.getInt("factno") !=tmp)
            qds_kardex.deleteRow();
          else
           qds_kardex.next();

         }
        }
         // Only qds_kardex loses rows. qds_riz and qds_jam keep everything, so the next summary
         // toggle rebuilds the full list.
         calcul_mandeh ();
      }
      public void keyReleased(KeyEvent e)
      {
      }
  }
  );

  // Same filter as the key handler above. It is needed for mouse users.
  but_fillter.addMouseListener(new MouseAdapter()
   {
    public void mouseClicked(MouseEvent e)
    {
       int tmp;
       if (tf_party.getText().trim().length()!=0)
       {
          tmp=Integer.valueOf(tf_party.getText().trim());

           qds_kardex.first();

           while (qds_kardex.inBounds()  )
           {
             if (qds_kardex.getInt("factno") !=tmp)
              qds_kardex.deleteRow();
            else
             qds_kardex.next();
           }
       }
       calcul_mandeh ();


    }
  }
  );
   jdbTable1.setOpaque(true);
   tableScrollPane1.setOpaque(true);
   jPanel1.setOpaque(true);
   jPanel2.setOpaque(true);
  }

  /**
   * Replaces every row of qds_kardex with a copy of either the summary set or the detail set,
   * chosen by riz_jam. It then recomputes the totals. Any earlier filter is lost because the
   * copies come from the unfiltered sets.
   */
  private void convert_list()
  {

    // riz_jam equal to 1 means detail is showing, so the summary rows are loaded.
    if (riz_jam==1)
    {
      qds_kardex.deleteAllRows();
      qds_jam.first();
      while (qds_jam.inBounds()  )
      {
        qds_kardex.insertRow(false);
        qds_kardex.setBigDecimal("sod_zian",qds_jam.getBigDecimal("sod_zian") );
        qds_kardex.setBigDecimal("haml",qds_jam.getBigDecimal("haml") );
        qds_kardex.setBigDecimal("mandeh",qds_jam.getBigDecimal("mandeh") );
        qds_kardex.setBigDecimal("khoroj",qds_jam.getBigDecimal("khoroj") );
        qds_kardex.setBigDecimal("vorod",qds_jam.getBigDecimal("vorod") );
        qds_kardex.setString("bon_name",qds_jam.getString("bon_name") );
        qds_kardex.setString("kala_name",qds_jam.getString("kala_name") );
        // Summary rows get factno 0, since one merged row can cover several transfer numbers.
        qds_kardex.setInt("factno",0);
        qds_kardex.setString("kala_hes",qds_jam.getString("kala_hes") );
        qds_kardex.setInt("bon_code",qds_jam.getInt("bon_code") );

        qds_jam.next();
       }
      qds_kardex.first();
      }
   else
   {
      // Otherwise the detail rows are restored with their own transfer numbers.
      qds_kardex.deleteAllRows();
      qds_riz.first();
      while (qds_riz.inBounds()  )
      {
        qds_kardex.insertRow(false);

        qds_kardex.setBigDecimal("sod_zian",qds_riz.getBigDecimal("sod_zian") );
        qds_kardex.setBigDecimal("haml",qds_riz.getBigDecimal("haml") );
        qds_kardex.setBigDecimal("mandeh",qds_riz.getBigDecimal("mandeh") );
        qds_kardex.setBigDecimal("khoroj",qds_riz.getBigDecimal("khoroj") );
        qds_kardex.setBigDecimal("vorod",qds_riz.getBigDecimal("vorod") );
        qds_kardex.setString("bon_name",qds_riz.getString("bon_name") );
        qds_kardex.setString("kala_name",qds_riz.getString("kala_name") );
        qds_kardex.setInt("factno",qds_riz.getInt("factno"));
        qds_kardex.setString("kala_hes",qds_riz.getString("kala_hes") );
        qds_kardex.setInt("bon_code",qds_riz.getInt("bon_code") );

        qds_riz.next();
       }

      qds_kardex.first();
    }
     // Totals are recomputed here because the row set has just been replaced.
     calcul_mandeh ();
     jdbTable1.requestFocus(true);

  }

  /**
   * Fills qds_kardex in three stages, then builds qds_riz and qds_jam from the result. First, one
   * row per transfer with a nonzero factno. Second, sale sums added per row. Third, balance and
   * not-yet-carried quantities derived.
   */
  private void read_data()
  {
    QueryDataSet qds_read=new QueryDataSet() ;

    // Only transfer rows with a nonzero factno are read. That number later links each transfer to
    // its sales through the forosh party column.
    pub_var.query(qds_read,"select  mablagh ,tedad ,be_hes ,be_nam ,be_bon_code ,be_bon_name ,factno  from enteghal where factno<>0" );

    qds_read.open() ;
    qds_read.setRowId("factno", true);

    qds_read.first() ;
    while (qds_read.inBounds())
    {
      // Maps transfer columns to report columns. tedad becomes vorod, the destination (be_)
      // warehouse and item fields become bon and kala, and mablagh, negated, seeds sod_zian.
      qds_kardex.insertRow(true);
      qds_kardex.setBigDecimal("vorod",qds_read.getBigDecimal("tedad" ));
      qds_kardex.setString("bon_name",qds_read.getString("be_bon_name"));
      qds_kardex.setInt("bon_code",qds_read.getInt("be_bon_code"));
      qds_kardex.setString("kala_hes",qds_read.getString("be_hes"));
      qds_kardex.setString("kala_name",qds_read.getString("be_nam"));
      qds_kardex.setInt("factno",qds_read.getInt("factno"));
      // Starting profit/loss is minus the transfer value. For example, mablagh 500 gives sod_zian
      // -500 before any sales are added.
      qds_kardex.setBigDecimal("sod_zian",  qds_read.getBigDecimal("mablagh").negate()) ;
      qds_read.next() ;
     }
    qds_read.cancel() ;
    qds_read.close() ;
      // With no transfer rows, the message is shown and exit_proc disposes the dialog before any
      // totals or copies are built.
      if (qds_kardex.rowCount()==0)
    {
      JOptionPane.showMessageDialog(null,"موردی جهت گزارش وجود ندارد");
      exit_proc();
      return;
    }
    // Per-row accumulators for sale quantity, sale amount and carried quantity.
    BigDecimal temp1=new BigDecimal(0);
    BigDecimal temp2=new BigDecimal(0);
    BigDecimal temp3=new BigDecimal(0);
    qds_kardex.first() ;
    while(qds_kardex.inBounds())
    {
      // Selects the sales whose party equals this row's transfer number, for the same item account
      // and warehouse. Doubling each single quote keeps kala_hes intact inside the SQL string
      // literal; the two integers are concatenated directly.
      pub_var.query(qds_read,"select mablagh ,tedad ,kala_hes ,kala_nam ,bon_code ,bon_name ,haml_shod ,factno  from forosh where party="+qds_kardex.getInt("factno")+
      " AND "+
      "kala_hes='"+String.valueOf(qds_kardex.getString("kala_hes")).replace("'","''")+
      "' AND "+
      "bon_code="+qds_kardex.getInt("bon_code")
      );
      qds_read.open() ;
      qds_read.setRowId("factno", true);
      // Rows with no matching sales keep their khoroj, haml and sod_zian values unchanged.
      if (qds_read.rowCount()!=0)
      {
        qds_read.first() ;
        while (qds_read.inBounds())
        {
          temp1=temp1.add(qds_read.getBigDecimal("tedad"));
          temp2=temp2.add(qds_read.getBigDecimal("mablagh"));
          temp3=temp3.add(qds_read.getBigDecimal("haml_shod"));
          qds_read.next() ;
         }
        // Adds the sums to the row. For example, sales of 40 and 20 units for 300 and 350 on a
        // transfer worth 500 give khoroj 60 and sod_zian -500 + 650 = 150.
        qds_kardex.setBigDecimal("khoroj",qds_kardex.getBigDecimal("khoroj").add(temp1));
        // haml_shod is summed over the matching rows, like khoroj and sod_zian.
        qds_kardex.setBigDecimal("haml", qds_kardex.getBigDecimal("haml").add(temp3));
        qds_kardex.setBigDecimal("sod_zian", qds_kardex.getBigDecimal("sod_zian").add(temp2));
      }
      qds_read.cancel() ;
      qds_read.close() ;
      // Reset before the next row, or each row would also collect the sales of all rows before it.
      temp1=new BigDecimal(0);
      temp2=new BigDecimal(0);
      temp3=new BigDecimal(0);
      qds_kardex.next() ;
    }
    qds_kardex.first() ;
    while(qds_kardex.inBounds())
    {
      // Runs only after every sale has been added. mandeh = vorod - khoroj, and haml changes from
      // a carried sum to khoroj - carried. For example, vorod 100, khoroj 60 and carried 45 give
      // mandeh 40 and haml 15.
      qds_kardex.setBigDecimal("mandeh",qds_kardex.getBigDecimal("vorod").add(qds_kardex.getBigDecimal("khoroj").negate()));
      qds_kardex.setBigDecimal("haml",qds_kardex.getBigDecimal("khoroj").add(qds_kardex.getBigDecimal("haml").negate()));
      qds_kardex.next() ;
    }
  ///riz data
    pub_var.query(qds_riz,"select  haml ,mandeh ,khoroj ,vorod ,bon_name ,kala_name ,factno ,sod_zian ,kala_hes  ,bon_code  from for_d_for");
    // qds_riz gets the same columns as qds_kardex and receives a row-by-row copy of the finished
    // detail rows.
    qds_riz.open();
    qds_riz.setRowId("factno",true);

    qds_kardex.first();

    while( qds_kardex.inBounds())
    {
        qds_riz.insertRow(false);
        qds_riz.setBigDecimal("haml",qds_kardex.getBigDecimal("haml"));
        qds_riz.setBigDecimal("mandeh",qds_kardex.getBigDecimal("mandeh"));
        qds_riz.setBigDecimal("khoroj",qds_kardex.getBigDecimal("khoroj"));
        qds_riz.setBigDecimal("vorod",qds_kardex.getBigDecimal("vorod"));
        qds_riz.setString("bon_name",qds_kardex.getString("bon_name"));
        qds_riz.setString("kala_name",qds_kardex.getString("kala_name"));
        qds_riz.setInt("factno",qds_kardex.getInt("factno"));
        qds_riz.setString("kala_hes",qds_kardex.getString("kala_hes"));
        qds_riz.setInt("bon_code",qds_kardex.getInt("bon_code"));
        qds_riz.setBigDecimal("sod_zian",qds_kardex.getBigDecimal("sod_zian"));
        qds_kardex.next();
    }
/////jam_data
      pub_var.query(qds_jam,"select  haml ,mandeh ,khoroj ,vorod ,bon_name ,kala_name ,factno ,sod_zian ,kala_hes  ,bon_code  from for_d_for");
      // qds_jam starts from the same column layout and receives one row per group.
      qds_jam.open();
      qds_jam.setRowId("factno",true);

      String k_c="";
      int b_c=0;
      boolean sw=true;
      kol_ham=new BigDecimal(0);
      kol_man=new BigDecimal(0);
      kol_kho=new BigDecimal(0);
      kol_vor=new BigDecimal(0);
      kol_sod=new BigDecimal(0);

      // sum consecutive rows with the same kala_hes and bon_code into one qds_jam row
      qds_kardex.first();
      // The first row's keys open the first group. The match below compares kala_hes without
      // regard to case.
      k_c=qds_kardex.getString("kala_hes");
      b_c=qds_kardex.getInt("bon_code");
      while (sw)
      {
        // A matching row is added to the running group and the cursor moves on. sw becomes false
        // once next() cannot move past the last row.
        if (k_c.compareToIgnoreCase(qds_kardex.getString("kala_hes"))==0 && b_c==qds_kardex.getInt("bon_code"))
        {
          kol_ham=kol_ham.add(qds_kardex.getBigDecimal("haml"));
          kol_man=kol_man.add(qds_kardex.getBigDecimal("mandeh"));
          kol_kho=kol_kho.add(qds_kardex.getBigDecimal("khoroj"));
          kol_vor=kol_vor.add(qds_kardex.getBigDecimal("vorod"));
          kol_sod=kol_sod.add(qds_kardex.getBigDecimal("sod_zian"));
          sw=qds_kardex.next();
          continue;
        }
        else
        {
          // When the keys change, the previous row, which is the last of the group, supplies the
          // names, factno and keys of the new summary row.
          qds_jam.insertRow(false);
          qds_kardex.prior();
          qds_jam.setBigDecimal("haml",kol_ham);
          qds_jam.setBigDecimal("mandeh",kol_man);
          qds_jam.setBigDecimal("khoroj",kol_kho);
          qds_jam.setBigDecimal("vorod",kol_vor);
          qds_jam.setBigDecimal("sod_zian",kol_sod);
          qds_jam.setString("bon_name",qds_kardex.getString("bon_name"));
          qds_jam.setString("kala_name",qds_kardex.getString("kala_name"));
          qds_jam.setInt("factno",qds_kardex.getInt("factno"));
          qds_jam.setString("kala_hes",qds_kardex.getString("kala_hes"));
          qds_jam.setInt("bon_code",qds_kardex.getInt("bon_code"));
          // Returns to the row that broke the run and starts the next group with its values. The
          // cursor is then moved past it.
          qds_kardex.next();
          k_c=qds_kardex.getString("kala_hes");
          b_c=qds_kardex.getInt("bon_code");
          kol_ham=qds_kardex.getBigDecimal("haml");
          kol_man=qds_kardex.getBigDecimal("mandeh");
          kol_kho=qds_kardex.getBigDecimal("khoroj");
          kol_vor=qds_kardex.getBigDecimal("vorod");
          kol_sod=qds_kardex.getBigDecimal("sod_zian");
          sw=qds_kardex.next();
        }

      }

       // The loop only writes a group when the keys change, so the last group is written here from
       // the final row. For example, keys A, A, B give one row for A from the loop and one row for
       // B here.
       qds_jam.insertRow(false);
       qds_kardex.last();
       qds_jam.setBigDecimal("haml",kol_ham);
       qds_jam.setBigDecimal("mandeh",kol_man);
       qds_jam.setBigDecimal("khoroj",kol_kho);
       qds_jam.setBigDecimal("vorod",kol_vor);
       qds_jam.setBigDecimal("sod_zian",kol_sod);
       qds_jam.setString("bon_name",qds_kardex.getString("bon_name"));
       qds_jam.setString("kala_name",qds_kardex.getString("kala_name"));
       qds_jam.setInt("factno",qds_kardex.getInt("factno"));
       qds_jam.setString("kala_hes",qds_kardex.getString("kala_hes"));
       qds_jam.setInt("bon_code",qds_kardex.getInt("bon_code"));

      qds_kardex.first();

  }
  /**
   * Sums haml, mandeh, khoroj and vorod over all rows of qds_kardex and shows the four totals.
   * sod_zian is not totalled. The cursor is left past the last row, so callers that need a current
   * row must reposition it.
   */
  void calcul_mandeh ()
  {
   kol_ham=new BigDecimal(0);
   kol_man=new BigDecimal(0);
   kol_kho=new BigDecimal(0);
   kol_vor=new BigDecimal(0);
   // On an empty set, inBounds fails at once and every label shows 0.
   qds_kardex.first();
   while( qds_kardex.inBounds())
   {
     kol_ham=kol_ham.add( qds_kardex.getBigDecimal("haml"));
     kol_man=kol_man.add( qds_kardex.getBigDecimal("mandeh"));
     kol_kho=kol_kho.add( qds_kardex.getBigDecimal("khoroj"));
     kol_vor=kol_vor.add( qds_kardex.getBigDecimal("vorod"));
     qds_kardex.next();
   }
   // nf uses the default locale's number format, for example 1234.5 shown as 1,234.5 in an English
   // locale.
   lbl_jam_ham.setText(nf.format(kol_ham));
   lbl_jam_man.setText(nf.format(kol_man));
   lbl_jam_kho.setText(nf.format(kol_kho));
   lbl_jam_vor.setText(nf.format(kol_vor));
   jdbTable1.requestFocus(true);
  }
   /**
    * Updates the footer totals from the current row alone. 0 restarts them at that row's values, 1
    * adds the row and -1 subtracts it. Any other value leaves the totals as they are but still
    * rewrites the labels.
    */
   public   void show_tah_jam(int kodom)
  {
    switch (kodom)
    {
     // Resetting to zero before adding makes the totals equal the current row's values.
     case 0:
       {
         kol_ham=new BigDecimal(0);
         kol_man=new BigDecimal(0);
         kol_kho=new BigDecimal(0);
         kol_vor=new BigDecimal(0);
         kol_ham=kol_ham.add( qds_kardex.getBigDecimal("haml"));
         kol_man=kol_man.add( qds_kardex.getBigDecimal("mandeh"));
         kol_kho=kol_kho.add( qds_kardex.getBigDecimal("khoroj"));
         kol_vor=kol_vor.add( qds_kardex.getBigDecimal("vorod"));
         break;
       }
     case (1):
       {
         kol_ham=kol_ham.add( qds_kardex.getBigDecimal("haml"));
         kol_man=kol_man.add( qds_kardex.getBigDecimal("mandeh"));
         kol_kho=kol_kho.add( qds_kardex.getBigDecimal("khoroj"));
         kol_vor=kol_vor.add( qds_kardex.getBigDecimal("vorod"));
         break;
       }
       // Subtracts the row, so a row can be taken back out of a running total.
       case (-1):
       {
         kol_ham=kol_ham.add( qds_kardex.getBigDecimal("haml").negate());
         kol_man=kol_man.add( qds_kardex.getBigDecimal("mandeh").negate());
         kol_kho=kol_kho.add( qds_kardex.getBigDecimal("khoroj").negate());
         kol_vor=kol_vor.add( qds_kardex.getBigDecimal("vorod").negate());
         break;
       }
     }
   // Same formatting and focus handling as calcul_mandeh.
   lbl_jam_ham.setText(nf.format(kol_ham));
   lbl_jam_man.setText(nf.format(kol_man));
   lbl_jam_kho.setText(nf.format(kol_kho));
   lbl_jam_vor.setText(nf.format(kol_vor));
   jdbTable1.requestFocus(true);
  }
   /**
    * One-based substring of length tol. For example, substr("abcdef", 2, 3) returns substring(1,
    * 4), "bcd". A start or length outside the string throws StringIndexOutOfBoundsException.
    */
   static String substr(String in,int beg,int tol)
  {
    return in.substring(beg-1,beg+tol-1);
  }
 /**
  * Cancels pending edits on the displayed set, and on the detail and summary sets if they were
  * opened. It then empties and disposes the dialog.
  */
 public void exit_proc()
 {
   qds_kardex.cancel();
   if (qds_riz.isOpen())  qds_riz.cancel();
   if (qds_jam.isOpen())  qds_jam.cancel();
   // Removes all child components before dispose, so the table and panels are detached from the
   // dialog.
   last_frm.getContentPane().removeAll();
   dispose();
   System.gc();
 }

  
  
 /**
  * Renders text columns through one shared right-to-left JTextField. The font depends on screen
  * width.
  */
 public class   PersianRender implements TableCellRenderer
 {
    JTextField n_lable ;
    public PersianRender( JTextField in_lable )
    {
        n_lable=in_lable;
        // Screens wider than 1024 px get a 23 pt derived farsi21 font. Others get times_plain18.
        if (pub_var.Scr_Size.width>1024 ) n_lable.setFont((java.awt.Font)pub_var.farsi21.deriveFont(23f));
         else n_lable.setFont(pub_var.times_plain18);
        n_lable.setComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT);
        n_lable.setBorder( BorderFactory.createBevelBorder(-1,pub_var.sefid ,pub_var.sefid  ,pub_var.sefid  ,pub_var.sefid  ));
    }

   /**
    * Null values show as blanks. The focused cell is orange, other selected cells use abi_brith,
    * and unselected cells use the dark blue abi.
    */
   public Component getTableCellRendererComponent(JTable table,Object val, boolean isSelected, boolean hasFocus,int row,  int column)
   {
      if (val!=null && val.toString()!=null)
        n_lable.setText(   val.toString()) ;
      else
        n_lable.setText(   "          ") ;
      // A selected row also updates the outer rowno, and a focused cell also updates colno, so the
      // dialog can read the last painted selection.
      if (isSelected)
      {
       rowno=row;
       if (hasFocus==true)
      {
            colno=column;
            n_lable.setForeground(Color.white) ;
            n_lable.setBackground(Color.orange.darker()) ;
      }
      else
      {
            n_lable.setForeground(Color.white) ;
            n_lable.setBackground(pub_var.abi_brith) ;
      }
      }
    else
    {
            n_lable.setForeground(Color.WHITE) ;
            n_lable.setBackground(abi) ;

    }

     return n_lable;
   }

 }

  
  
   /**
    * Renders numeric columns through one shared right-aligned label, formatting each value with
    * the dialog's NumberFormat.
    */
   public class   NumberRender implements TableCellRenderer
 {
    JLabel d_lable ;
    public NumberRender( JLabel in_lable )
    {
        d_lable=in_lable;
        d_lable.setOpaque(true);
        d_lable.setFont( pub_var.adad25);
        d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
    }
   /**
    * Same colour and rowno/colno handling as PersianRender. The difference is that non-blank text
    * is reformatted as a number.
    */
   public Component getTableCellRendererComponent(JTable table,Object val, boolean isSelected, boolean hasFocus,int row,  int column)
   {
      if (val!=null && val.toString()!=null )
        d_lable.setText(   val.toString()) ;
      else
        d_lable.setText(   "          ") ;
      // The blank placeholder trims to length 0 and is left as is. Otherwise the text is parsed
      // with Double.valueOf and reformatted, for example "1500" shown as 1,500 in an English
      // locale. Text that does not parse as a number throws NumberFormatException.
      if (d_lable.getText().trim().length() !=0)
           d_lable.setText(    nf.format(Double.valueOf(d_lable.getText()))) ;
      if (isSelected)
      {
      rowno=row;
      if (hasFocus==true)
      {
            colno=column;
            d_lable.setForeground(Color.white);
            d_lable.setBackground(Color.orange.darker());
      }
      else
      {
            d_lable.setForeground(Color.white) ;
            d_lable.setBackground(pub_var.abi_brith) ;
      }
      }
    else
    {
            d_lable.setForeground(Color.white) ;
            d_lable.setBackground(abi) ;

    }

     return d_lable;
   }
}





}
