/*
 * Shows a browsable list with one row per invoice number (factno), read from the table that kodom
 * selects, and lets the user pick one, filter the list, print it or toggle a row's tasv value. The
 * constructor picks the table name, and jbInit builds the table, totals bar and key handling, then
 * calls read_data, which fills qds_help by copying each factno's first row and summing its mablagh
 * and tedad. F2 opens a menu whose choices set item_no and call fil_ter: the first filter reloads
 * rows through read_data, and later ones delete rows from qds_help in memory before calcul_jam
 * redraws the totals. Enter puts the current factno in pub_var.temp_int and closes the dialog.
 * Shared state is qds_help, item_no, f2_zade and pw; pw must be a live please_wait dialog before
 * read_data runs, because read_data repaints it throughout.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.get_2_date;
import date_tools.get_code;
import date_tools.please_wait;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import teltevia.chap_help;

import variables.pub_var;

public class help_for_old extends JDialog {
    /**
     * Number of rows that Page Up and Page Down move the dataset cursor, one prior() or next()
     * call per row.
     */
    int line_per_page=16;
    /**
     * Written by every cell renderer: the row of the last selected cell painted, and the column
     * when that cell also has focus.
     */
    int rowno=0;
    int colno=0;
    /**
     * Current filter mode, 0 to 7. Zero is the default load of the latest invoice numbers; 1 to 7
     * match the F2 menu items in order and choose both the SQL in read_data and the in-memory test
     * in fil_ter.
     */
    int item_no=0;
    /**
     * Becomes true after the first F2 filter has reloaded qds_help; from then on fil_ter narrows
     * the rows already loaded instead of querying again.
     */
    boolean f2_zade=false;
    /**
     * boolean_render compares cell values with tru through equals, so any Boolean true value shows
     * the tick.
     */
    Boolean tru=new Boolean(true);
    Boolean fal=new Boolean(false);
    JPanel jpanel1 = new JPanel();
    TableScrollPane scrollPane1 = new TableScrollPane();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    QueryDataSet qds_help = new QueryDataSet();
    JdbTable jdbtable1 = new JdbTable();
    /**
     * Reference to this dialog, used inside the anonymous listeners to read and extend the title
     * and to clear the content pane.
     */
    JDialog inee=this;
    /**
     * Uses the default locale, so the grouping and decimal separators in the totals and money
     * cells follow the machine's settings.
     */
    NumberFormat nf= NumberFormat.getInstance();
    JLabel tot_tak=new JLabel("");
    JLabel tot_mab=new JLabel("");
    JLabel tot_ted=new JLabel("");
    JLabel tot_count=new JLabel("");
    TableColumn c_ras;
    TableColumn c_tasv;
    TableColumn c_amani;
    TableColumn c_takhfif;
    TableColumn c_mablagh;
    TableColumn c_tedad;
    TableColumn c_saheb_nam;
    TableColumn c_saheb_hes;
    TableColumn c_factdate;
    TableColumn c_factno;
    TableColumn c_noe_factor;
    TableColumn c_user_nam;
    TableColumn c_user_date;
    Color abi=new Color(0,0,160);
    /**
     * Background colour of selected cells in all five renderers.
     */
    Color abi_brith=new Color(205,205,255);
    /**
     * Scratch values reused for sizes in jbInit and get_f2; each block sets them again before
     * using them.
     */
    int x=0;
    int y=0;
    /**
     * Table name put into SQL. It keeps its surrounding spaces so it can be concatenated directly
     * into "from ..."; it is trimmed where it must match exactly, such as the shomareh column name
     * in read_data.
     */
    String file_name="";
    /**
     * Chooses the source table (1 to 7). A value of 1 also adds the takhfif column, its renderer
     * and its total.
     */
    int kodom=0;
    /**
     * The please_wait dialog that read_data and fil_ter repaint and retitle to show progress; a
     * new one is created for each load and disposed afterwards.
     */
    JDialog pw=null;
    /**
     * The dialog has no rows until jbInit has run read_data, so construction blocks while the
     * first load runs.
     */
    public help_for_old(Frame owner, String title, boolean modal ,int kodom) {
      super(owner, title, modal);
      this.kodom=kodom;
      // A kodom outside 1 to 7 matches no case, so file_name stays empty and every query gets no
      // table name.
      switch(kodom)
      {
        case 1:file_name=" forosh ";
            break;
        case 2:file_name=" bforosh ";
            break;
        case 3:file_name=" kharid ";
            break;
        case 4:file_name=" bkharid ";
            break;
        case 5:file_name=" enteghal ";
            break;
        case 6:file_name=" pish_for ";
            break;
        case 7:file_name=" kharid_kha ";
            break;
      }
      try {
        // pack() sizes the dialog from the preferred sizes set up in jbInit. Any exception from
        // setup is printed and the dialog is still returned.
        jbInit();
        pack();

      } catch (Exception exception) {
        exception.printStackTrace();
      }
    }

    /**
     * Builds the user interface around a first data load: wait dialog, read_data with item_no 0,
     * then table styling, custom columns, the totals bar, listeners and renderers.
     */
    private void jbInit() throws Exception {
      scrollPane1.setBackground(pub_var.jigari.brighter());
      scrollPane1.getViewport().setBackground(pub_var.jigari);
      jdbtable1.setBackground(pub_var.abi);
      jpanel1.setLayout(borderLayout1);
      getContentPane().add(jpanel1);
      // The wait dialog has to exist before read_data, which calls pw.update on every step and
      // would fail on a null pw.
      pw=new please_wait(null,"خواندن اطلاعات",false);
      pw.setVisible(true);
      // Paints the wait dialog directly so it appears before the long load starts, rather than
      // waiting for a later repaint.
      pw.update(pw.getGraphics());
      // Zero makes read_data use its default branch, the latest invoice numbers recorded in
      // shomareh.
      item_no=0;
      read_data("","");
      pw.dispose();
      jdbtable1.getTableHeader().setFont(pub_var.times_plain20);
      jdbtable1.getTableHeader().setBackground(Color.gray.brighter());
      jdbtable1.setFont(pub_var.times_bold16);
      jdbtable1.setGridColor(Color.white.darker());
      jdbtable1.setBorder(BorderFactory.createLineBorder(Color.cyan,1));
      jdbtable1.setRowHeight(35);
      jdbtable1.setIntercellSpacing(new Dimension(3,3));
      jdbtable1.setPopupMenuEnabled(false);
      jdbtable1.setColumnSortEnabled(true);
      jdbtable1.setForeground(Color.white);
      // Column widths are fractions of the full screen width. For example, a 1280-pixel screen
      // gives c_ras 128, c_tasv 64 and c_takhfif 142 pixels.
      x=Toolkit.getDefaultToolkit().getScreenSize().width;

      // The constructor argument is the model index, matching the position of each column in
      // read_data's select list (mohlat, tasv, amany, takhfif, ...).
      c_ras = new TableColumn(0);
      c_ras.setHeaderValue("راس");
      c_ras.setPreferredWidth(x/10);

      c_tasv = new TableColumn(1);
      c_tasv.setHeaderValue("تسویه");
      c_tasv.setPreferredWidth(x/20);

      c_amani = new TableColumn(2);
      c_amani.setHeaderValue("امانی");
      c_amani.setPreferredWidth(x/20);

      c_takhfif = new TableColumn(3);
      c_takhfif.setHeaderValue("تخفیف");
      c_takhfif.setPreferredWidth(x/9);

      c_mablagh = new TableColumn(4);
      c_mablagh.setHeaderValue("مبلغ");
      // With x = 1280 this gives 1280/7 = 182, plus 20, so 202 pixels.
      c_mablagh.setPreferredWidth(x/7+20);

      c_tedad = new TableColumn(5);
      c_tedad.setHeaderValue("تعداد");
      c_tedad.setPreferredWidth(x/10);

      c_saheb_nam = new TableColumn(6);
      c_saheb_nam.setHeaderValue("مشتری");
      c_saheb_nam.setPreferredWidth(x/5+10);

      c_factdate = new TableColumn(7);
      c_factdate.setHeaderValue("تاریخ");
      c_factdate.setPreferredWidth(x/10);

      c_factno = new TableColumn(8);
      c_factno.setHeaderValue("شماره");
      c_factno.setPreferredWidth(x/11);

      c_noe_factor = new TableColumn(9);
      c_noe_factor.setHeaderValue("حواله");
      c_noe_factor.setPreferredWidth(x/10);

      // Maps display positions 0 to 9 onto the ten TableColumn objects, so their headers, widths
      // and renderers replace the defaults.
      jdbtable1.setCustomColumns(new CustomColumnsDescriptor(
         new int[]{0,1,2,3,4,5,6,7,8,9},
         new TableColumn[]{c_ras,c_tasv,c_amani,c_takhfif,c_mablagh,c_tedad,c_saheb_nam,c_factdate,c_factno,c_noe_factor}
      ));
      // Positions 10 to 12 are saheb_hes, user_nam and user_date: they stay in the dataset for
      // filtering and printing but are not shown.
      jdbtable1.setHiddenColumns(new int[] {10,11,12});
      scrollPane1.getViewport().add(jdbtable1);
      // Both scroll bars are always shown, because the fixed column widths can add up to more than
      // the window.
      scrollPane1.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      scrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
      jpanel1.setBackground(Color.LIGHT_GRAY);
      jPanel2.setBackground(Color.LIGHT_GRAY);

      tot_tak.setOpaque(true);
      tot_tak.setFont(pub_var.adad25);
      tot_tak.setPreferredSize(new Dimension(400,30));
      tot_tak.setForeground(Color.BLACK);
      tot_tak.setBackground(Color.orange.darker());
      tot_tak.setHorizontalAlignment(SwingConstants.RIGHT);
      tot_tak.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

      tot_mab.setOpaque(true);
      tot_mab.setFont(pub_var.adad25);
      tot_mab.setPreferredSize(new Dimension(400,30));
      tot_mab.setForeground(Color.BLACK);
      tot_mab.setBackground(Color.orange.darker());
      tot_mab.setHorizontalAlignment(SwingConstants.RIGHT);
      tot_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

      tot_ted.setOpaque(true);
      tot_ted.setFont(pub_var.adad25);
      tot_ted.setPreferredSize(new Dimension(150,30));
      tot_ted.setForeground(Color.BLACK);
      tot_ted.setBackground(Color.orange.darker());
      tot_ted.setHorizontalAlignment(SwingConstants.RIGHT);
      tot_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

      tot_count.setOpaque(true);
      tot_count.setFont(pub_var.adad25);
      tot_count.setPreferredSize(new Dimension(150,30));
      tot_count.setForeground(Color.BLACK);
      tot_count.setBackground(Color.orange.darker());
      tot_count.setHorizontalAlignment(SwingConstants.RIGHT);
      tot_count.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

      // The totals bar is laid out on 60% of the screen width and 90% of its height. For example,
      // 1280x1024 gives x = 768 and y = 921, so the bar is 768 by 921/13 = 70 pixels.
      x=pub_var.Scr_Size.width;
      y=pub_var.Scr_Size.height ;
      x=(x*600)/1000;
      y=(y*900)/1000;
      jPanel2.setLayout(new XYLayout(x,y/13));
      // Labels sit at fixed percentages of x and at y/30 - 15 from the top. With x = 768 and y =
      // 921, tot_tak starts at 253, 15 and is 163 wide.
      jPanel2.add(tot_tak,new XYConstraints((x*33)/100,(y/30)-15,(x/5)+10,-1));
      jPanel2.add(tot_mab,new XYConstraints((x*55)/100,(y/30)-15,x/4,-1));
      jPanel2.add(tot_ted,new XYConstraints((x*81)/100,(y/30)-15,x/5,-1));
      jPanel2.add(tot_count,new XYConstraints((x*1)/100,(y/30)-15,x/5,-1));

      JLabel jbl1=new JLabel("F8 = چاپ");
      jbl1.setBorder(BorderFactory.createRaisedBevelBorder());
      jbl1.setFont(pub_var.times_plain20);
      jbl1.setHorizontalAlignment(SwingConstants.CENTER);
      // x goes back to the full screen width for the two hint labels. On a 1280-pixel screen the
      // F8 label sits at 1024 and the F2 label at 832.
      x=pub_var.Scr_Size.width;
      jPanel2.add(jbl1 ,   new XYConstraints((x*80)/100,(y/30)-5,x/9,-1));

      JLabel jbl2=new JLabel("F2 = فیلتر");
      jbl2.setBorder(BorderFactory.createRaisedBevelBorder());
      jbl2.setFont(pub_var.times_plain20);
      jbl2.setHorizontalAlignment(SwingConstants.CENTER);
      x=pub_var.Scr_Size.width;
      jPanel2.add(jbl2 ,   new XYConstraints((x*65)/100,(y/30)-5,x/9,-1));

      // jpanel1 goes at the top, the table in the centre and the totals bar at the bottom.
      getContentPane().add(jpanel1, BorderLayout.NORTH);
      getContentPane().add(scrollPane1, BorderLayout.CENTER);
      getContentPane().add(jPanel2, BorderLayout.SOUTH);

      jdbtable1.setOpaque(true);
      scrollPane1.setOpaque(true);
      jpanel1.setOpaque(true);
      jPanel2.setOpaque(true);

      // A header click (sorting is enabled) applies the same column layout that read_data ends
      // with, chosen by kodom.
      jdbtable1.getTableHeader().addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          // Only kodom 1 includes c_ras and c_takhfif in the custom columns. Other values use
          // eight columns and a different hidden set.
          if(kodom==1)
          {
            jdbtable1.setCustomColumns(new CustomColumnsDescriptor(
                new int[]{0,1,2,3,4,5,6,7,8,9},
                new TableColumn[]{c_ras,c_tasv,c_amani,c_takhfif,c_mablagh,c_tedad,c_saheb_nam,c_factdate,c_factno,c_noe_factor}
            ));
            jdbtable1.setHiddenColumns(new int[] {10,11,12});
          } else
          {
            jdbtable1.setCustomColumns(new CustomColumnsDescriptor(
                new int[]{0,1,2,3,4,5,6,7},
                new TableColumn[]{c_tasv,c_amani,c_mablagh,c_tedad,c_saheb_nam,c_factdate,c_factno,c_noe_factor}
            ));
            jdbtable1.setHiddenColumns(new int[] {8,9,10});
          }

        }
      });

      // All keyboard actions of the list. Keys that move the cursor or open dialogs are consumed
      // so the JdbTable does not act on them as well.
      jdbtable1.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
          switch (e.getKeyCode())
          {
            case KeyEvent.VK_ENTER:
               // On an empty list Enter does nothing and the dialog stays open; otherwise the
               // caller reads the chosen invoice number from pub_var.temp_int.
               if(qds_help.rowCount()!=0)
               {
                 pub_var.temp_int=qds_help.getInt("factno");
                 exit_proc();
               }
               break;
            case KeyEvent.VK_ESCAPE:
              exit_proc();
              break;
            // Moves line_per_page rows, one call at a time.
            case KeyEvent.VK_PAGE_UP:
              e.consume();
              for(int j=1;j<=line_per_page;j++)
              {
                qds_help.prior();
              }
              break;
            case KeyEvent.VK_PAGE_DOWN:
              e.consume();
              for(int j=1;j<=line_per_page;j++)
              {
                qds_help.next();
              }
              break;
            // The row-count check keeps last() and first() from being called on an empty dataset.
            case KeyEvent.VK_END:
              e.consume();
              if(qds_help.getRowCount()>=1)
              {
                qds_help.last();
              }
              break;
            case KeyEvent.VK_HOME:
              e.consume();
              if(qds_help.getRowCount()>=1)
              {
                qds_help.first();
              }
              break;
            // Opens the filter menu; the chosen item then reloads or narrows qds_help.
            case KeyEvent.VK_F2:
              e.consume();
              get_f2();
              break;
            case KeyEvent.VK_F8:
              // chap_help gets the table kind through pub_var.temp_int, and gets the dataset and
              // current filter mode as arguments. It is created as a modal dialog, and afterwards
              // the cursor goes back to the first row.
              pub_var.temp_int=kodom;
              JDialog chap=new chap_help(null,"",true,qds_help,item_no);
              chap=null;
              qds_help.first();
              break;
            // On the last row (getRow counts from zero) the key is consumed, so the table's own
            // Down handling never runs past the end.
            case KeyEvent.VK_DOWN:
              if(qds_help.getRow()==qds_help.getRowCount()-1)
              {
                e.consume();
              }
              break;
            // Toggles tasv for the current row in both the dataset and the source table, keyed by
            // factno. Any exception from the UPDATE is ignored and the dataset keeps its new
            // value.
            case KeyEvent.VK_SPACE:
              e.consume();
              // A blank or whitespace-only tasv counts as unset and gets pub_var.tick; any other
              // value is replaced with a single space.
              if(qds_help.getString("tasv").trim().length()==0)
              {
                qds_help.setString("tasv",pub_var.tick);
                try
                {
                  pub_var.stmt_data.execute("update " +file_name+ " set tasv='"+pub_var.tick+"' where factno="+qds_help.getInt("factno"));
                }catch(Exception ee){}
              } else
              {
                qds_help.setString("tasv"," ");
                try
                {
                  pub_var.stmt_data.execute("update " +file_name+ " set tasv=' ' where factno="+qds_help.getInt("factno"));
                }catch(Exception ee){}
              }
              // After toggling, moves to the next row unless this is the last one, so holding
              // Space marks consecutive rows.
              if (qds_help.getRow() < qds_help.getRowCount()-1) { qds_help.next(); }
              break;
          }
        }

        public void keyReleased(KeyEvent e) {
        }
      });

      // Each column gets its own renderer and its own JLabel, because a renderer reuses its label
      // for every cell it paints.
      JLabel ras_lable=new JLabel(" ");
      c_ras.setCellRenderer(new AdadRender(ras_lable));
      JLabel tik_lable=new JLabel(" ");
      c_tasv.setCellRenderer(new english_render(tik_lable));
      JLabel aman_lable=new JLabel(" ");
      c_amani.setCellRenderer(new boolean_render(aman_lable));
      // Only kodom 1 loads takhfif values, so only then is that column formatted as money.
      if(kodom==1)
      {
        JLabel tak_lable=new JLabel(" ");
        c_takhfif.setCellRenderer(new MablaghRender(tak_lable));
      }
      JLabel mab_lable=new JLabel(" ");
      c_mablagh.setCellRenderer(new MablaghRender(mab_lable));
      JLabel ted_lable=new JLabel(" ");
      c_tedad.setCellRenderer(new MablaghRender(ted_lable));
      JLabel saheb_nam_lable=new JLabel(" ");
      c_saheb_nam.setCellRenderer(new PersianRender(saheb_nam_lable));
      JLabel factdate_lable=new JLabel(" ");
      c_factdate.setCellRenderer(new AdadRender(factdate_lable));
      JLabel factno_lable=new JLabel(" ");
      c_factno.setCellRenderer(new AdadRender(factno_lable));
      // Closing the window goes through exit_proc so the dataset is closed too. Each activation
      // gives the table focus and selects row 0.
      addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          exit_proc();
        }
        public void windowActivated(WindowEvent e) {
          jdbtable1.requestFocus(true);
          jdbtable1.changeSelection(0,0,false,true);
        }
      });

    }
    /**
     * Right-to-left renderer for text columns. It adds a leading space to the value and shows
     * blanks for null.
     */
    public class PersianRender implements TableCellRenderer{
      JLabel n_lable;
      public PersianRender(JLabel in_lable) {
        n_lable=in_lable;
        n_lable.setOpaque(true);
        n_lable.setFont(pub_var.times_plain18);
        n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        n_lable.setHorizontalAlignment(SwingConstants.RIGHT);
      }
      /**
       * Fills the shared label for one cell and colours it: black on abi_brith when selected,
       * yellow on pub_var.jigari otherwise.
       */
      public java.awt.Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
        if (val!=null && val.toString()!=null)
        {
          n_lable.setText(" "+val.toString());
        } else
        {
          n_lable.setText("          ");
        }
        if (isSelected) {
          n_lable.setForeground(Color.black);
          n_lable.setBackground(abi_brith);
          // Records the position of the painted selected cell, as every renderer here does.
          rowno=row;
          if (hasFocus)
          {
            colno=column;
          }
        } else {
          n_lable.setForeground(Color.yellow);
          n_lable.setBackground(pub_var.jigari);
        }
        return n_lable;
      }
    }
    /**
     * Centred renderer for tasv; the value is shown as it is, with the pub_var.farsi21 font.
     */
    public class english_render implements TableCellRenderer{
      JLabel e_lable;
      public english_render(JLabel en_lable) {
        e_lable=en_lable;
        e_lable.setOpaque(true);
        e_lable.setFont(pub_var.farsi21);
        e_lable.setHorizontalAlignment(SwingConstants.CENTER);
      }
      public java.awt.Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
        if (val!=null && val.toString()!=null)
        {
          e_lable.setText(val.toString());
        } else
        {
          e_lable.setText("              ");
        }
        if (isSelected) {
          e_lable.setForeground(Color.black);
          e_lable.setBackground(abi_brith);
          rowno=row;
          if (hasFocus)
          {
            colno=column;
          }
        } else {
          e_lable.setForeground(Color.yellow);
          e_lable.setBackground(pub_var.jigari);
        }
        return e_lable;
      }
    }
    /**
     * Shows pub_var.tick for a true value and a single space for false or null.
     */
    public class boolean_render implements TableCellRenderer{
      JLabel e_lable;
      public boolean_render(JLabel en_lable) {
        e_lable=en_lable;
        e_lable.setOpaque(true);
        e_lable.setFont(pub_var.farsi21);
        e_lable.setHorizontalAlignment(SwingConstants.CENTER);
      }
      public java.awt.Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
        if (val!=null && val.toString()!=null)
        {
          if (val.equals(tru))
          {
            e_lable.setText(pub_var.tick);
          } else
          {
            e_lable.setText(" ");
          }
        } else
        {
          e_lable.setText(" ");
        }
        if (isSelected) {
          e_lable.setForeground(Color.black);
          e_lable.setBackground(abi_brith);
          rowno=row;
          if (hasFocus)
          {
            colno=column;
          }
        } else {
          e_lable.setForeground(Color.yellow);
          e_lable.setBackground(pub_var.jigari);
        }
        return e_lable;
      }
    }
    /**
     * Right-aligned number renderer. The cell text is parsed and reformatted through nf with a
     * trailing space.
     */
    public class MablaghRender implements TableCellRenderer{
      JLabel d_lable;
      public MablaghRender(JLabel in_lable) {
        d_lable=in_lable;
        d_lable.setOpaque(true);
        d_lable.setFont(pub_var.adad25);
        d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
      }
      public java.awt.Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
        if (val!=null && val.toString()!=null)
        {
          d_lable.setText(val.toString());
        } else
        {
          d_lable.setText("          ");
        }
        // A null cell gets only spaces, so the trimmed length is zero and nothing is parsed. For
        // example, 1234567.5 becomes "1,234,567.5 " under a locale that groups with commas.
        if(d_lable.getText().trim().length()!=0) { d_lable.setText(nf.format(Double.valueOf(d_lable.getText()))+" ");}
        if (isSelected) {
          d_lable.setForeground(Color.black);
          d_lable.setBackground(abi_brith);
          rowno=row;
          if (hasFocus)
          {
            colno=column;
          }
        } else {
          d_lable.setForeground(Color.yellow);
          d_lable.setBackground(pub_var.jigari);
        }
        return d_lable;
      }
    }
    /**
     * Centred renderer for c_ras, the date and the invoice number; the values are shown
     * unformatted.
     */
    public class AdadRender implements TableCellRenderer{
      JLabel a_lable;
      public AdadRender(JLabel in_lable) {
        a_lable=in_lable;
        a_lable.setOpaque(true);
        a_lable.setFont(pub_var.adad23);
        a_lable.setHorizontalAlignment(SwingConstants.CENTER);
      }
      public java.awt.Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
        if (val!=null && val.toString()!=null)
        {
          a_lable.setText(val.toString());
        } else
        {
          a_lable.setText("          ");
        }
        if (isSelected) {
          a_lable.setForeground(Color.black);
          a_lable.setBackground(abi_brith);
          rowno=row;
          if (hasFocus)
          {
            colno=column;
          }
        } else {
          a_lable.setForeground(Color.yellow);
          a_lable.setBackground(pub_var.jigari);
        }
        return a_lable;
      }
    }
    /**
     * Rebuilds qds_help from scratch for the current item_no. It collects matching invoice numbers
     * into temp1, then for each one inserts a row copied from that invoice's first record and sets
     * mablagh and tedad to sums over all its records. It ends by binding the table, filling the
     * totals labels and setting the column layout. cod1 and cod2 are filter values used only by
     * some item_no cases.
     */
    private void read_data(String cod1,String cod2)
    {
      QueryDataSet temp1=new QueryDataSet();
      // The old dataset is emptied and closed before the field is replaced; the table is bound to
      // the new one later in this method.
      qds_help.empty();
      qds_help.close();
      qds_help=new QueryDataSet();
      pw.update(pw.getGraphics());
      try
      {
        // The where clause picks factno -1. This gives qds_help the layout of these 13 columns,
        // and the loop below fills it with inserted rows.
        pub_var.query(qds_help,"select mohlat ,tasv ,amany ," +
                     "takhfif ,mablagh ,tedad ,saheb_nam ," +
                     "factdate ,factno ,noe_factor ,saheb_hes ," +
                     "user_nam ,user_date from "+file_name.trim()+ " where factno=-1");
        qds_help.open();
        qds_help.setRowId(qds_help.getColumn(0).getColumnName() , true);
      } catch(Exception ee){System.out.println(ee.getStackTrace());}
      try
      {
        // Each case puts a single factno column of distinct invoice numbers into temp1. Values
        // from the user have single quotes doubled before they go into a SQL literal.
        switch (item_no)
        {
          case 0:
            pw.update(pw.getGraphics());
            pub_var.query(temp1, "select * from shomareh ");
            temp1.open();
            temp1.setRowId(temp1.getColumn(0).getColumnName(), true);
            // shomareh has one column per table, and this reads the column named after this table
            // from its first row as the latest invoice number.
            int last_factno=temp1.getInt(file_name.trim());
            temp1.close();
            pw.update(pw.getGraphics());
            // Takes the latest invoice number and the 15 before it. For example, a last number of
            // 120 gives factno >= 105, at most 16 numbers.
            int from=last_factno-15;
            pub_var.query(temp1, "select distinct factno from "+file_name+"  where factno>="+from);
            temp1.open();
            temp1.setRowId(temp1.getColumn(0).getColumnName(), true);
            break;
          case 1:
            pw.update(pw.getGraphics());
            // a code with a non-zero sub-account is matched in full, otherwise on its first 10 characters
            int last = 10;
            if (pub_var.substr(cod1, 11, 4).trim().length() == 0 || pub_var.substr(cod1, 11, 4).trim().compareToIgnoreCase("0") == 0)
            {
              last = 10;
            }
            else
            {
              last = 14;
            }
            if (last == 10)
            {
              // Compares only the first ten characters of saheb_hes with the first ten of the
              // code.
              pub_var.query(temp1, "select distinct factno from "+file_name+" where substring(saheb_hes from 1 for 10)='"+pub_var.substr(cod1, 1, 10).replace("'", "''") + "'");
            }
            else
            {
              // Compares the whole account code.
              pub_var.query(temp1, "select distinct factno from "+file_name+" where saheb_hes='"+cod1.replace("'", "''") + "'");
            }
            temp1.open();
            temp1.setRowId(temp1.getColumn(0).getColumnName(), true);
            break;
          case 2:
            pw.update(pw.getGraphics());
            // Inclusive range on factdate compared as strings, so both bounds must use the same
            // format as the stored values.
            String sxx = "select distinct factno from "+file_name+" where factdate>='" + cod1.replace("'", "''") + "' AND factdate<='"+cod2.replace("'", "''")+"'";
            pub_var.query(temp1, sxx);
            temp1.open();
            temp1.setRowId(temp1.getColumn(0).getColumnName(), true);
            break;
          case 3:
            pw.update(pw.getGraphics());
            // Case 3 keeps invoices with a non-blank tasv, and case 4 those with a blank one.
            pub_var.query(temp1, "select distinct factno from "+file_name+" where  trim(tasv)<>''");
            temp1.open();
            temp1.setRowId(temp1.getColumn(0).getColumnName(), true);
            break;
          case 4:
            pw.update(pw.getGraphics());
            pub_var.query(temp1, "select distinct factno from "+file_name+" where  trim(tasv)=''");
            temp1.open();
            temp1.setRowId(temp1.getColumn(0).getColumnName(), true);
            break;
          case 5:
            pw.update(pw.getGraphics());
            // Filters on visit_hes, a column that qds_help itself does not hold.
            pub_var.query(temp1, "select distinct factno from "+file_name+" where visit_hes='"+cod1.replace("'", "''")+"'");
            temp1.open();
            temp1.setRowId(temp1.getColumn(0).getColumnName(), true);
            break;
            case 6:
              pw.update(pw.getGraphics());
              // Case 6 keeps amany = true, and case 7 amany = false.
              pub_var.query(temp1, "select distinct factno from "+file_name+" where  amany=true");
              temp1.open();
              temp1.setRowId(temp1.getColumn(0).getColumnName(), true);
              break;
            case 7:
              pw.update(pw.getGraphics());
              pub_var.query(temp1, "select distinct factno from "+file_name+" where  amany=false");
              temp1.open();
              temp1.setRowId(temp1.getColumn(0).getColumnName(), true);
              break;
        }
        // sw drives the loop and is false from the start when no invoice number matched, so an
        // empty temp1 adds no rows.
        int temp_factno=0;boolean sw=true;
        if(temp1.rowCount()==0) { sw=false;}
        temp1.first();
        QueryDataSet temp2=new QueryDataSet();
        int tk=temp1.rowCount();
        while ( sw)
        {
          // The wait dialog's title shows progress as current row "From" total.
          pw.setTitle(temp1.row()+"   From   "+tk);
          pw.update(pw.getGraphics());
          temp_factno=temp1.getInt("factno");
          temp2.close();
          if (kodom == 1) {
            // Only kodom 1 selects takhfif. Both queries return every record of one invoice
            // number.
            pub_var.query(temp2,"select mohlat, tasv ,amany ,takhfif ,mablagh ,tedad ,saheb_nam ,factdate ,factno ,noe_factor ,saheb_hes ,user_nam ,user_date from " + file_name + " where factno=" + temp_factno);
          }
          else
          {
            pub_var.query(temp2,
                "select mohlat, tasv ,amany ,mablagh ,tedad ,saheb_nam ,factdate ,factno ,noe_factor ,saheb_hes ,user_nam ,user_date from " + file_name + " where factno=" + temp_factno);
          }
          temp2.open();
          temp2.setRowId("factno", true);
          pw.update(pw.getGraphics());

          // Only the first record's descriptive fields are copied into the new row; its own
          // mablagh and tedad are replaced by the sums below.
          if (temp2.rowCount() >= 1)
          {
            pw.update(pw.getGraphics());
            temp2.first();
            qds_help.insertRow(false);
            qds_help.setString("mohlat",temp2.getString("mohlat"));
            qds_help.setString("tasv",temp2.getString("tasv"));
            qds_help.setBoolean("amany",temp2.getBoolean("amany"));
            if(kodom==1)
            {
              qds_help.setBigDecimal("takhfif",temp2.getBigDecimal("takhfif"));
            }
            qds_help.setString("saheb_nam",temp2.getString("saheb_nam"));
            qds_help.setString("saheb_hes",temp2.getString("saheb_hes"));
            qds_help.setString("factdate",temp2.getString("factdate"));
            qds_help.setInt("factno",temp2.getInt("factno"));
            qds_help.setString("noe_factor",temp2.getString("noe_factor"));
            qds_help.setString("user_nam",temp2.getString("user_nam"));
            qds_help.setString("user_date",temp2.getString("user_date"));
          }
          pw.update(pw.getGraphics());
          temp2.close();
          // Sums over all records of the invoice. For example, records with mablagh 100, 250 and
          // 50 give one list row with mablagh 400.
          pub_var.query(temp2,"select sum(mablagh) ,sum(tedad)  from "+file_name+" where factno="+temp_factno);
          temp2.open();
          temp2.setRowId(temp2.getColumn(0).getColumnName(), true);
          if (temp2.rowCount() >= 1)
          {
            qds_help.setBigDecimal("mablagh",temp2.getBigDecimal(0));
            qds_help.setBigDecimal("tedad",temp2.getBigDecimal(1));
          }
          pw.update(pw.getGraphics());
          // next() returns false after the last invoice number, which ends the loop.
          sw=temp1.next();
          pw.update(pw.getGraphics());
        }
        // The table is bound to the new dataset only after all rows are inserted.
        jdbtable1.setDataSet(qds_help);
        qds_help.open();
        qds_help.setRowId(qds_help.getColumn(0).getColumnName(), true);
        // Totals over the loaded list rows; takhfif is added only for kodom 1, the only case where
        // it was filled.
        java.math.BigDecimal ttak=new java.math.BigDecimal(0);
        java.math.BigDecimal tmab=new java.math.BigDecimal(0);
        java.math.BigDecimal tted=new java.math.BigDecimal(0);
        sw=true;
        if(qds_help.getRowCount()==0) { sw=false;}
        qds_help.first();
        while ( sw)
        {
          pw.update(pw.getGraphics());
          if(kodom==1) {ttak=ttak.add(qds_help.getBigDecimal("takhfif"));}
          pw.update(pw.getGraphics());
          tmab=tmab.add(qds_help.getBigDecimal("mablagh"));
          tted=tted.add(qds_help.getBigDecimal("tedad"));
          sw=qds_help.next();
        }
        // tot_count shows the number of list rows, that is, the number of distinct invoices.
        tot_count.setText(" تعداد سطر= "+qds_help.rowCount());
        if(kodom==1) {tot_tak.setText(nf.format(ttak));}
        tot_mab.setText(nf.format(tmab));
        tot_ted.setText(nf.format(tted));
        pw.update(pw.getGraphics());
        // Same column layout as in jbInit and the header listener, chosen by kodom.
        if(kodom==1)
        {
          jdbtable1.setCustomColumns(new CustomColumnsDescriptor(
              new int[]{0,1,2,3,4,5,6,7,8,9},
              new TableColumn[]{c_ras,c_tasv,c_amani,c_takhfif,c_mablagh,c_tedad,c_saheb_nam,c_factdate,c_factno,c_noe_factor}
          ));
          jdbtable1.setHiddenColumns(new int[] {10,11,12});
        } else
        {
          jdbtable1.setCustomColumns(new CustomColumnsDescriptor(
              new int[]{0,1,2,3,4,5,6,7},
              new TableColumn[]{c_tasv,c_amani,c_mablagh,c_tedad,c_saheb_nam,c_factdate,c_factno,c_noe_factor}
          ));
          jdbtable1.setHiddenColumns(new int[] {8,9,10});
        }
        pw.update(pw.getGraphics());
      }
      catch ( Exception ex )
      {
        // Any failure during loading is shown to the user as a message box with the exception
        // text.
        JOptionPane.showMessageDialog(null, ex.getMessage());
      }
    }
    /**
     * Closes the dataset, clears and disposes the dialog, then asks for garbage collection.
     */
    public void exit_proc()
    {
      qds_help.close();
      inee.getContentPane().removeAll();
      dispose();
      System.gc();
    }
    /**
     * Builds the filter popup. Each of the seven items sets item_no to its position (1 to 7), adds
     * a label to the title and calls fil_ter.
     */
    void get_f2()
    {
      JPopupMenu pp=new JPopupMenu();
      JMenuItem pp1=new JMenuItem("فروشنده/خریدار");
      JMenuItem pp2=new JMenuItem("تاریخ فاکتور");
      JMenuItem pp3=new JMenuItem("تسویه شده ها");
      JMenuItem pp4=new JMenuItem("تسویه نشده ها");
      JMenuItem pp5=new JMenuItem("ویریتور خاص");
      JMenuItem pp6=new JMenuItem("فروشهای امانی");
      JMenuItem pp7=new JMenuItem("فروشهای قطعی");
      pp1.setFont(pub_var.times_plain20);
      pp2.setFont(pub_var.times_plain20);
      pp3.setFont(pub_var.times_plain20);
      pp4.setFont(pub_var.times_plain20);
      pp5.setFont(pub_var.times_plain20);
      pp6.setFont(pub_var.times_plain20);
      pp7.setFont(pub_var.times_plain20);
      pp1.setBackground(pub_var.tosi);
      pp2.setBackground(pub_var.tosi);
      pp3.setBackground(pub_var.tosi);
      pp4.setBackground(pub_var.tosi);
      pp5.setBackground(pub_var.tosi);
      pp6.setBackground(pub_var.tosi);
      pp7.setBackground(pub_var.tosi);
      pp1.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
      pp2.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
      pp3.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
      pp4.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
      pp5.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
      pp6.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
      pp7.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
      pp.add(pp1);
      pp.addSeparator();
      pp.add(pp2);
      pp.addSeparator();
      pp.add(pp3);
      pp.addSeparator();
      pp.add(pp4);
      pp.addSeparator();
      pp.add(pp5);
      pp.addSeparator();
      pp.add(pp6);
      pp.addSeparator();
      pp.add(pp7);
      pp.addSeparator();
      x=pub_var.Scr_Size.width;
      y=pub_var.Scr_Size.height ;
      x=(x*600)/1000;
      y=(y*900)/1000;
      pp.requestFocus(true);
      // The popup is placed relative to jPanel2 at 94% of 60% of the screen width; on a 1280-pixel
      // screen that is 721 pixels.
      pp.show(jPanel2,(x*94)/100,0);
      // The listeners are added after show() returns, which does not block, so they are in place
      // before the user clicks an item.
      pp1.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          int x=(Toolkit.getDefaultToolkit().getScreenSize().width-400)/2;
          JDialog jd=new get_code(null,"کد خریدار/فروشنده",true);
          jd.setSize(400,100);
          jd.setLocation(x,300);
          jd.setVisible(true);
          // pub_var.temp_str is read after the modal get_code dialog closes. An empty value sets
          // item_no back to 0 and only reselects the first row, leaving the list unchanged.
          if(pub_var.temp_str.trim().length()!=0)
          {
            // Titles build up with "/" between labels, so stacked filters are all listed in the
            // title.
            if(inee.getTitle().trim().length()==0) { inee.setTitle(pub_var.name_hesab); } else { inee.setTitle(inee.getTitle()+"/"+pub_var.name_hesab); }
            item_no=1;
            fil_ter(pub_var.temp_str,"");
          } else {item_no=0;jdbtable1.changeSelection(0,0,false,true);}
        }
      });
      pp2.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          int x=(Toolkit.getDefaultToolkit().getScreenSize().width-400)/2;
          JDialog jd=new get_2_date(null,"تاریخ فاکتور ",true,"");
          jd.setSize(400,100);
          jd.setLocation(x,300);
          jd.setVisible(true);
          // Both range bounds must be non-blank; otherwise no filter is applied.
          if(pub_var.rcvd.trim().length()!=0 && pub_var.wrtd.trim().length()!=0  )
          {
            if(inee.getTitle().trim().length()==0) { inee.setTitle(pub_var.rcvd+" to "+pub_var.wrtd); } else { inee.setTitle(inee.getTitle()+"/"+pub_var.rcvd+" to "+pub_var.wrtd); }
            item_no=2;
            fil_ter(pub_var.rcvd,pub_var.wrtd);
          } else {item_no=0;jdbtable1.changeSelection(0,0,false,true);}
        }
      });
      // Items 3, 4, 6 and 7 take no input; their condition is fixed in read_data and fil_ter.
      pp3.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          if(inee.getTitle().trim().length()==0) { inee.setTitle("تسویه شده "); } else { inee.setTitle(inee.getTitle()+"/"+"تسویه شده "); }
          item_no=3;
          fil_ter("","");
        }
      });
      pp4.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          if(inee.getTitle().trim().length()==0) { inee.setTitle("تسویه نشده "); } else { inee.setTitle(inee.getTitle()+"/"+"تسویه نشده "); }
          item_no=4;
          fil_ter("","");
        }
      });
      pp5.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          int x=(Toolkit.getDefaultToolkit().getScreenSize().width-400)/2;
          JDialog jd=new get_code(null,"کد ویزیتور",true);
          jd.setSize(400,100);
          jd.setLocation(x,300);
          jd.setVisible(true);
          if(pub_var.temp_str.trim().length()!=0)
          {
            if(inee.getTitle().trim().length()==0) { inee.setTitle(pub_var.name_hesab); } else { inee.setTitle(inee.getTitle()+"/"+pub_var.name_hesab); }
            item_no=5;
            fil_ter(pub_var.temp_str,"");
          } else {item_no=0;jdbtable1.changeSelection(0,0,false,true);}
        }
      });
      pp6.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          if(inee.getTitle().trim().length()==0) { inee.setTitle("فروشهای امانی"); } else { inee.setTitle(inee.getTitle()+"/"+"فروشهای امانی"); }
          item_no=6;
          fil_ter("","");
        }
      });
      pp7.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          if(inee.getTitle().trim().length()==0) { inee.setTitle("فروشهای قطعی"); } else { inee.setTitle(inee.getTitle()+"/"+"فروشهای قطعی"); }
          item_no=7;
          fil_ter("","");
        }
      });
    }
    /**
     * Applies the filter chosen by item_no. For each mode, rows are kept or removed with the same
     * test read_data uses in SQL. It then selects the last row and recomputes the money and count
     * totals.
     */
    private void fil_ter(String code1,String code2)
    {
      // A new wait dialog is needed because the earlier one was disposed, and read_data repaints
      // pw.
      pw=new please_wait(null,"خواندن اطلاعات",false);
      pw.setVisible(true);
      pw.update(pw.getGraphics());
      boolean sw=true;
      // Blanks the amount total while filtering runs; calcul_jam writes it again at the end.
      tot_mab.setText(" ");
      // the first filter reloads from the database, later ones narrow the rows already loaded
      switch (item_no)
      {
        case 1:
          if(f2_zade==true)
          {
            int last=10;
            // Same rule as in read_data: a blank or "0" sub-account compares the first 10
            // characters, otherwise 14.
            if (pub_var.substr(code1,11,4).trim().length()==0 || pub_var.substr(code1,11,4).trim().compareToIgnoreCase("0")==0 ) {last=10;} else { last=14;}
            if(qds_help.rowCount()>=1)
            {
              sw=true;
              qds_help.first();
              int kr=qds_help.rowCount();
              pw.setTitle(qds_help.row()+" From "+kr);
              pw.update(pw.getGraphics());
              while ( sw)
              {
                pw.setTitle(qds_help.row()+" From "+kr);
                pw.update(pw.getGraphics());
                // Case-insensitive comparison of the leading characters of saheb_hes against the
                // same part of the code.
                if (pub_var.substr(qds_help.getString("saheb_hes"),1,last).compareToIgnoreCase(pub_var.substr(code1,1,last))!=0)
                {
                  // After deleteRow the cursor moves to the following row, so next() is skipped;
                  // the loop ends when next() fails or no rows remain.
                  qds_help.deleteRow();
                  if(qds_help.rowCount()==0) { sw=false;}
                } else {
                  sw=qds_help.next();
                }
              }
            }
          } else
          {
            read_data(code1,"");
            f2_zade=true;
          }
          break;
        case 2:
          if(f2_zade==true)
          {
            if(qds_help.rowCount()>=1)
            {
              sw=true;
              qds_help.first();
              int kr=qds_help.rowCount();
              pw.setTitle(qds_help.row()+" From "+kr);
              pw.update(pw.getGraphics());
              while ( sw)
              {
                pw.setTitle(qds_help.row()+" From "+kr);
                pw.update(pw.getGraphics());
                // Keeps rows whose trimmed factdate lies in the inclusive range code1 to code2,
                // compared as strings.
                if ((qds_help.getString("factdate").trim().compareToIgnoreCase(code1)>=0) && (qds_help.getString("factdate").trim().compareToIgnoreCase(code2)<=0))
                {
                  sw=qds_help.next();
                } else
                {
                  qds_help.deleteRow();
                  if(qds_help.rowCount()==0) { sw=false;}
                }
              }
            }
          } else
          {
            read_data(code1,code2);
            f2_zade=true;
          }
          break;
        case 3:
          if(f2_zade==true)
          {
            if(qds_help.rowCount()>=1)
            {
              sw=true;
              qds_help.first();
              int kr=qds_help.rowCount();
              pw.setTitle(qds_help.row()+" From "+kr);
              pw.update(pw.getGraphics());
              while ( sw)
              {
                pw.setTitle(qds_help.row()+" From "+kr);
                pw.update(pw.getGraphics());
                // Keeps only rows whose tasv is non-blank.
                if (qds_help.getString("tasv").trim().length()==0)
                {
                  qds_help.deleteRow();
                  if(qds_help.rowCount()==0) { sw=false;}
                } else
                {
                  sw=qds_help.next();
                }
              }
            }
          } else
          {
            read_data("","");
            f2_zade=true;
          }
          break;
        case 4:
          if(f2_zade==true)
          {
            if(qds_help.rowCount()>=1)
            {
              sw=true;
              qds_help.first();
              int kr=qds_help.rowCount();
              pw.setTitle(qds_help.row()+" From "+kr);
              pw.update(pw.getGraphics());
              while ( sw)
              {
                pw.setTitle(qds_help.row()+" From "+kr);
                pw.update(pw.getGraphics());
                // Keeps only rows whose tasv is blank.
                if (qds_help.getString("tasv").trim().length()!=0)
                {
                  qds_help.deleteRow();
                  if(qds_help.rowCount()==0) { sw=false;}
                } else
                {
                  sw=qds_help.next();
                }
              }
            }
          } else
          {
            read_data("","");
            f2_zade=true;
          }
          break;
        case 5:
          if(f2_zade==true)
          {
            if(qds_help.rowCount()>=1)
            {
              sw=true;
              qds_help.first();
              int kr=qds_help.rowCount();
              pw.setTitle(qds_help.row()+" From "+kr);
              pw.update(pw.getGraphics());
              while ( sw)
              {
                pw.setTitle(qds_help.row()+" From "+kr);
                pw.update(pw.getGraphics());
                // Case 5 checks visit_hes in the database for each row, because read_data never
                // adds it to qds_help. It is only used on a second filter, after rows are already loaded.
                if (!visit_match(qds_help.getInt("factno"),code1))
                {
                  qds_help.deleteRow();
                  if(qds_help.rowCount()==0) { sw=false;}
                } else
                {
                  sw=qds_help.next();
                }
              }
            }
          } else
          {
            read_data(code1,"");
            f2_zade=true;
          }
          break;
        case 6:
          if(f2_zade==true)
          {
            if(qds_help.rowCount()>=1)
            {
              sw=true;
              qds_help.first();
              int kr=qds_help.rowCount();
              pw.setTitle(qds_help.row()+" From "+kr);
              pw.update(pw.getGraphics());
              while ( sw)
              {
                pw.setTitle(qds_help.row()+" From "+kr);
                pw.update(pw.getGraphics());
                // Keeps only rows whose amany is true.
                if (qds_help.getBoolean("amany")==false)
                {
                  qds_help.deleteRow();
                  if(qds_help.rowCount()==0) { sw=false;}
                } else
                {
                  sw=qds_help.next();
                }
              }
            }
          } else
          {
            read_data("","");
            f2_zade=true;
          }
          break;
        case 7:
          if(f2_zade==true)
          {
            if(qds_help.rowCount()>=1)
            {
              sw=true;
              qds_help.first();
              int kr=qds_help.rowCount();
              pw.setTitle(qds_help.row()+" From "+kr);
              pw.update(pw.getGraphics());
              while ( sw)
              {
                pw.setTitle(qds_help.row()+" From "+kr);
                pw.update(pw.getGraphics());
                // Keeps only rows whose amany is false.
                if (qds_help.getBoolean("amany")==true)
                {
                  qds_help.deleteRow();
                  if(qds_help.rowCount()==0) { sw=false;}
                } else
                {
                  sw=qds_help.next();
                }
              }
            }
          } else
          {
            read_data("","");
            f2_zade=true;
          }
          break;
      }
      // With rows left, the cursor and the table selection move to the last row. With none, only
      // the totals are refreshed.
      if(qds_help.rowCount()>=1)
      {
        qds_help.setRowId(qds_help.getColumn(0).getColumnName(), true);
        qds_help.last();
        jdbtable1.changeSelection(qds_help.row(),0,false,true);
      }
      // Recomputes only the mablagh and tedad totals; tot_tak and tot_count keep the values
      // read_data last set.
      calcul_jam();
      pw.dispose();
    }
    /**
     * Returns true when the source table has a record with this invoice number and this visit_hes.
     * Both values are bound as parameters; the table name is concatenated.
     */
    private boolean visit_match(int factno,String code)
    {
      // Any exception, such as a failed query, gives false, so fil_ter removes that row.
      try
      {
        java.sql.PreparedStatement ps=pub_var.stmt_data.getConnection().prepareStatement("select factno from "+file_name+" where visit_hes=? AND factno=?");
        ps.setString(1,code);
        ps.setInt(2,factno);
        // One result row is enough to show a match; no values are read from it.
        boolean found=ps.executeQuery().next();
        ps.close();
        return found;
      } catch(Exception ee) { return false; }
    }
    /**
     * Sums mablagh and tedad over all rows now in qds_help and writes them to the totals labels.
     * It leaves the cursor after the last row it visited.
     */
    private void calcul_jam()
    {
      java.math.BigDecimal tmab=new java.math.BigDecimal(0);
      java.math.BigDecimal tted=new java.math.BigDecimal(0);
      boolean sw=true;
      // An empty dataset skips the loop, so both totals show zero.
      if(qds_help.getRowCount()==0) { sw=false;}
      qds_help.first();
      while ( sw)
      {
        tmab=tmab.add(qds_help.getBigDecimal("mablagh"));
        tted=tted.add(qds_help.getBigDecimal("tedad"));
        sw=qds_help.next();
      }
      tot_mab.setText(nf.format(tmab));
      tot_ted.setText(nf.format(tted));
    }

  }
