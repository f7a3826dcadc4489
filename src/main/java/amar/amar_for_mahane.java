/*
 * Builds a dialog that sums the tedad quantities of forosh rows for one item code and date range
 * into one row per account and month, groups those rows by province with subtotal rows, and lets
 * the user edit each account's barname value and write it back to hesab. The constructor calls
 * jbInit, which drives every step in a fixed order: read_data asks for the code and dates and
 * fills qds_help from the scratch table for_shakhs, seperate_ostan adds the province subtotal and
 * header rows, add_ashkhas_tik_nakhorde appends one row for accounts without a tick, and
 * calcul_barname fills the three totals under the table. The three renderer classes paint the
 * cells and record the selected row and column in fields of the dialog. A key listener on the
 * table handles paging, Enter to step to the next barname cell, F8 to open chap_amar_mosh, and
 * Escape to save barname values into hesab and close. exit_proc closes the data set and drops
 * for_shakhs.
 */
package amar;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;
import date_tools.get_2_date;
import date_tools.get_code;
import date_tools.please_wait;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import teltevia.chap_amar_mosh;

import variables.pub_var;

/**
 * All report state lives in fields, so one instance serves one run: the BigDecimal totals and the
 * nt_ted sums only grow and are never reset.
 */
public class amar_for_mahane extends JDialog {

  /**
   * line_per_page is how many rows PAGE_UP and PAGE_DOWN move the data set cursor. Every renderer
   * call for a selected cell overwrites rowno, and for a focused cell also colno, so they hold the
   * cell painted last in that state.
   */
  int line_per_page = 16, rowno=0, colno = 0;

  int item_no = 0;
  /**
   * Editor for the barname column; its key listener sets blank text to "0" when Enter is pressed.
   */
  JTextField tf;
  Boolean tru = new Boolean(true),fal = new Boolean(false);
  JPanel jpanel1 = new JPanel();
  TableScrollPane scrollPane1 = new TableScrollPane();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * The data set behind the table: read_data fills it, seperate_ostan rebuilds it with subtotal
   * rows, add_ashkhas_tik_nakhorde appends to it, and the Escape handler and exit_proc read and
   * close it.
   */
  QueryDataSet qds_help = new QueryDataSet();
  JdbTable jdbtable1 = new JdbTable();
  /**
   * Reference to this dialog that exit_proc uses, since it is also called from the anonymous
   * listeners.
   */
  JDialog inee = this;
  /**
   * Default-locale formatter shared by MablaghRender and the three totals under the table.
   */
  NumberFormat nf = NumberFormat.getInstance();
  JLabel lbl_for = new JLabel("جمع فروش");
  JLabel lbl_ostan = new JLabel("جمع برنامه استان");
  JLabel lbl_shakhs = new JLabel("جمع برنامه شخص");
  JLabel tot_for = new JLabel("");
  JLabel tot_ostan = new JLabel("");
  JLabel tot_shakhs = new JLabel("");

  /**
   * Totals built by calcul_barname: bar_os from the ostan column of subtotal rows, bar_sh from the
   * barname of the other rows, and t_for from the jam of account rows. t_for is also passed to the
   * F8 dialog.
   */
  BigDecimal bar_os = new BigDecimal("0");
  BigDecimal bar_sh = new BigDecimal("0");
  BigDecimal t_for = new BigDecimal("0");

  /**
   * Built in jbInit with model indices 0 to 16 of for_shakhs. The header click handler reuses
   * them, and each gets a renderer later in jbInit.
   */
  TableColumn c_ostan, c_saheb_nam, c_visit_nam, c_jam, c_barname, c_tedad1,c_tedad2,c_tedad3,c_tedad4,c_tedad5,
              c_tedad6,c_tedad7,c_tedad8,c_tedad9,c_tedad10,c_tedad11,c_tedad12;

  /**
   * abi_brith is the background of selected cells in all three renderers.
   */
  Color abi=pub_var.tosi,abi_brith = pub_var.sefid;

  /**
   * Month sums of tedad across every account that read_data finds with a blank sod_zian_tik;
   * add_ashkhas_tik_nakhorde writes them into one extra row.
   */
  BigDecimal nt_ted1 = new BigDecimal("0"),
             nt_ted2 = new BigDecimal("0"),
             nt_ted3 = new BigDecimal("0"),
             nt_ted4 = new BigDecimal("0"),
             nt_ted5 = new BigDecimal("0"),
             nt_ted6 = new BigDecimal("0"),
             nt_ted7 = new BigDecimal("0"),
             nt_ted8 = new BigDecimal("0"),
             nt_ted9 = new BigDecimal("0"),
             nt_ted10 = new BigDecimal("0"),
             nt_ted11 = new BigDecimal("0"),
             nt_ted12 = new BigDecimal("0"),
             nt_tot_jam = new BigDecimal("0");
  /**
   * Scratch sizes: first the full screen width for column widths, then 60% and 90% of
   * pub_var.Scr_Size for the totals panel.
   */
  int x=0,y=0;

  /**
   * read_data calls it once per account and then reads the results from pub_var fields.
   */
  code_pars cp = new code_pars();
  /**
   * All loading happens inside this constructor, including the modal code and date dialogs, so
   * construction does not return until the user has answered them. If jbInit throws, the exception
   * is printed and pack is skipped.
   */
  public amar_for_mahane(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      pack();
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * The loading steps must run in this order: seperate_ostan relies on the ostan, visitor sort
   * that read_data sets, add_ashkhas_tik_nakhorde runs after seperate_ostan has cleared that sort,
   * and calcul_barname needs both the subtotal rows and the extra row.
   */
  private void jbInit() throws Exception {
   scrollPane1.setBackground(pub_var.jigari.brighter());
   scrollPane1.getViewport().setBackground(pub_var.jigari);
   jdbtable1.setBackground(pub_var.abi);
 
   jpanel1.setLayout(borderLayout1);
   getContentPane().add(jpanel1);

   item_no = 0;
 
   // Must come first, since it creates for_shakhs and opens qds_help on it.
   read_data();
   seperate_ostan();

   // Called after seperate_ostan so the extra row is not grouped into a province block and given a
   // subtotal of its own.
   add_ashkhas_tik_nakhorde();
   // Called last because it reads the numeric ostan values written into subtotal rows and counts
   // the extra row's jam.
   calcul_barname();


   jdbtable1.getTableHeader().setFont(pub_var.times_plain20);
   jdbtable1.getTableHeader().setBackground(Color.gray.brighter());
   jdbtable1.setFont(pub_var.times_bold16);
   jdbtable1.setGridColor(Color.white.darker());
   jdbtable1.setBorder(BorderFactory.createLineBorder(Color.cyan,1));
   jdbtable1.setRowHeight(35);
   jdbtable1.setIntercellSpacing(new Dimension(3, 3));
   jdbtable1.setPopupMenuEnabled(false);
   jdbtable1.setColumnSortEnabled(true);
   jdbtable1.setForeground(Color.white);
   jdbtable1.removeEditor();

   // Column widths are fractions of the screen width. On a 1280-pixel screen the province column
   // gets 155, the customer column 276, the seller column 213, barname 128, jam 123 and each month
   // 128.
   x=Toolkit.getDefaultToolkit().getScreenSize().width;
   c_ostan = new TableColumn(0);
   c_ostan.setHeaderValue("استان");
   c_ostan.setPreferredWidth((x/8)-5);
   c_saheb_nam = new TableColumn(1);
   c_saheb_nam.setHeaderValue("مشتری");
   c_saheb_nam.setPreferredWidth((x/5)+20);
   c_visit_nam = new TableColumn(2);
   c_visit_nam.setHeaderValue("فروشنده");
   c_visit_nam.setPreferredWidth((x/6));
   // View position 3 holds this column, which is why Enter, window activation and the end of
   // jbInit select column 3, and why this is the column that gets the tf editor.
   c_barname = new TableColumn(3);
   c_barname.setHeaderValue("برنامه ماه");
   c_barname.setPreferredWidth(x/10);
   c_jam = new TableColumn(4);
   c_jam.setHeaderValue("جمع فروش");
   c_jam.setPreferredWidth((x/10)-5);

   // Model indices 5 to 16 are ted1 to ted12. The header number is the month value that read_data
   // reads from factdate to pick the column.
   c_tedad1 = new TableColumn(5);
   c_tedad1.setHeaderValue("1 برج");
   c_tedad1.setPreferredWidth(x/10);
   c_tedad2 = new TableColumn(6);
   c_tedad2.setHeaderValue("2 برج");
   c_tedad2.setPreferredWidth(x/10);
   c_tedad3 = new TableColumn(7);
   c_tedad3.setHeaderValue("3 برج");
   c_tedad3.setPreferredWidth(x/10);
   c_tedad4 = new TableColumn(8);
   c_tedad4.setHeaderValue("4 برج");
   c_tedad4.setPreferredWidth(x/10);
   c_tedad5 = new TableColumn(9);
   c_tedad5.setHeaderValue("5 برج");
   c_tedad5.setPreferredWidth(x/10);
   c_tedad6 = new TableColumn(10);
   c_tedad6.setHeaderValue("6 برج");
   c_tedad6.setPreferredWidth(x/10);
   c_tedad7 = new TableColumn(11);
   c_tedad7.setHeaderValue("7 برج");
   c_tedad7.setPreferredWidth(x/10);
   c_tedad8 = new TableColumn(12);
   c_tedad8.setHeaderValue("8 برج");
   c_tedad8.setPreferredWidth(x/10);
   c_tedad9 = new TableColumn(13);
   c_tedad9.setHeaderValue("9 برج");
   c_tedad9.setPreferredWidth(x/10);
   c_tedad10 = new TableColumn(14);
   c_tedad10.setHeaderValue("10 برج");
   c_tedad10.setPreferredWidth(x/10);
   c_tedad11 = new TableColumn(15);
   c_tedad11.setHeaderValue("11 برج");
   c_tedad11.setPreferredWidth(x/10);
   c_tedad12 = new TableColumn(16);
   c_tedad12.setHeaderValue("12 برج");
   c_tedad12.setPreferredWidth(x/10);

   // Maps model indices 0 to 16 to the columns above; hesabno, the eighteenth column of for_shakhs
   // (index 17), has no entry here.
   jdbtable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {0, 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16 },
                            new TableColumn[] {c_ostan, c_saheb_nam, c_visit_nam,c_barname,c_jam,c_tedad1,c_tedad2,c_tedad3,c_tedad4,
                            c_tedad5,c_tedad6,c_tedad7,c_tedad8,c_tedad9,c_tedad10,c_tedad11,c_tedad12}));

   //------------------------------------------------------------------------
   scrollPane1.getViewport().add(jdbtable1);
   scrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
   scrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

   jpanel1.setBackground(Color.LIGHT_GRAY);
   jPanel2.setBackground(Color.LIGHT_GRAY);

   lbl_for.setOpaque(true);
   lbl_for.setFont(pub_var.times_plain20);
   lbl_for.setForeground(Color.BLACK);
   lbl_for.setBackground(pub_var.tosi);
   lbl_for.setHorizontalAlignment(SwingConstants.CENTER);
   lbl_for.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
   tot_for.setOpaque(true);
   tot_for.setFont(pub_var.adad25);
   tot_for.setPreferredSize(new Dimension(150, 30));
   tot_for.setForeground(Color.BLACK);
   tot_for.setBackground(Color.orange.darker());
   tot_for.setHorizontalAlignment(SwingConstants.RIGHT);
   tot_for.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

   lbl_ostan.setOpaque(true);
   lbl_ostan.setFont(pub_var.times_plain20);
   lbl_ostan.setForeground(Color.BLACK);
   lbl_ostan.setBackground(pub_var.tosi);
   lbl_ostan.setHorizontalAlignment(SwingConstants.CENTER);
   lbl_ostan.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
   tot_ostan.setOpaque(true);
   tot_ostan.setFont(pub_var.adad25);
   tot_ostan.setPreferredSize(new Dimension(150, 30));
   tot_ostan.setForeground(Color.BLACK);
   tot_ostan.setBackground(Color.orange.darker());
   tot_ostan.setHorizontalAlignment(SwingConstants.RIGHT);
   tot_ostan.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

   lbl_shakhs.setOpaque(true);
   lbl_shakhs.setFont(pub_var.times_plain20);
   lbl_shakhs.setForeground(Color.BLACK);
   lbl_shakhs.setBackground(pub_var.tosi);
   lbl_shakhs.setHorizontalAlignment(SwingConstants.CENTER);
   lbl_shakhs.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
   tot_shakhs.setOpaque(true);
   tot_shakhs.setFont(pub_var.adad25);
   tot_shakhs.setPreferredSize(new Dimension(150, 30));
   tot_shakhs.setForeground(Color.BLACK);
   tot_shakhs.setBackground(Color.orange.darker());
   tot_shakhs.setHorizontalAlignment(SwingConstants.RIGHT);
   tot_shakhs.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

   // Totals panel geometry: with a pub_var.Scr_Size of 1280 x 1024, x becomes 768 and y 921, so
   // the panel is 768 by 70, every label sits at y 18, and the six labels start at x 76, 268, 422,
   // 614, 806 and 998.
   x=pub_var.Scr_Size.width;
   y=pub_var.Scr_Size.height;
   x = (x * 600) / 1000;
   y = (y * 900) / 1000;


   jPanel2.setLayout(new XYLayout(x, (y/13)));
   jPanel2.add(tot_shakhs, new XYConstraints(x * 10 / 100, ((y / 35) - 8), -1, -1));
   jPanel2.add(lbl_shakhs, new XYConstraints(x * 35 / 100, ((y / 35) - 8), -1, -1));
   jPanel2.add(tot_ostan, new XYConstraints(x * 55 / 100, ((y / 35) - 8), -1, -1));
   jPanel2.add(lbl_ostan, new XYConstraints(x * 80 / 100, ((y / 35) - 8), -1, -1));
   jPanel2.add(tot_for, new XYConstraints(x * 105 / 100, ((y / 35) - 8), -1, -1));
   jPanel2.add(lbl_for, new XYConstraints(x * 130 / 100, ((y / 35) - 8), -1, -1));

   // The top panel goes north, the table in the centre and the totals panel south.
   getContentPane().add(jpanel1, BorderLayout.NORTH);
   getContentPane().add(scrollPane1, BorderLayout.CENTER);
   getContentPane().add(jPanel2, BorderLayout.SOUTH);

   jdbtable1.setOpaque(true);
   scrollPane1.setOpaque(true);
   jpanel1.setOpaque(true);
   jPanel2.setOpaque(true);


   // Every header click puts the same custom column descriptor back, which restores the column
   // order, widths and renderers set in jbInit.
   jdbtable1.getTableHeader().addMouseListener(
       new java.awt.event.MouseAdapter() {
         public void mouseClicked(MouseEvent e) {
              jdbtable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {0, 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16 },
                            new TableColumn[] {c_ostan, c_saheb_nam, c_visit_nam,c_barname,c_jam,c_tedad1,c_tedad2,c_tedad3,c_tedad4,
                            c_tedad5,c_tedad6,c_tedad7,c_tedad8,c_tedad9,c_tedad10,c_tedad11,c_tedad12}));
         }});
 //---------------------------------------------------------------------------------


 jdbtable1.addKeyListener(
     new java.awt.event.KeyAdapter() {
          public void keyPressed(KeyEvent e)
           {
              // During the Escape save, kol, moi and taf hold the parsed parts of hesabno and
              // barname holds the edited value.
              KeyEvent ep; int kol = 0, moi = 0,taf = 0,barname = 0;
              switch (e.getKeyCode())
              {
                // The page keys move the data set cursor, not just the view, by line_per_page rows
                // in each direction.
                case KeyEvent.VK_PAGE_UP:
                  e.consume();
                  for (int j=1; j<=line_per_page;j++)
                    {
                    qds_help.prior();
                    }
                  break;
                case KeyEvent.VK_PAGE_DOWN:
                  e.consume();
                  for (int j=1; j<=line_per_page;j++)
                    {
                    qds_help.next();
                    }
                  break;
                // Enter moves to the next row's barname cell. It sends a synthetic DOWN key to the
                // table and then selects column 3 of the new current row. On the last row it only
                // consumes the key.
                case KeyEvent.VK_ENTER:
                   e.consume();
                   if (qds_help.getRow() == qds_help.getRowCount()-1)e.consume();
                   else
                   {
                     // The synthetic event first reaches this listener's DOWN case and then the
                     // table's own handling, which moves the row that changeSelection then reads.
                     ep = new KeyEvent(jdbtable1,KeyEvent.KEY_PRESSED,0,0,KeyEvent.VK_DOWN,' ');
                     jdbtable1.dispatchEvent(ep);
                     jdbtable1.changeSelection(qds_help.row(),3,false,true);
                   }
                   break;
                // DOWN is consumed on the last row. On other rows it is left to the table, which
                // moves the selection.
                case KeyEvent.VK_DOWN:if (qds_help.getRow() == qds_help.getRowCount()-1)
                           e.consume();
                          break;
                // HOME and END jump to the first or last row only when the data set has at least
                // one row.
                case KeyEvent.VK_HOME:e.consume();
                        if (qds_help.getRowCount()>=1) qds_help.first();
                        break;
                case KeyEvent.VK_END:e.consume();
                         if (qds_help.getRowCount()>=1)qds_help.last();
                        break;

                // Moves qds_help to its first row, passes it and t_for to a chap_amar_mosh dialog
                // created as modal, and moves back to the first row once the constructor returns.
                case KeyEvent.VK_F8:
                          qds_help.first();
                          JDialog chap =new chap_amar_mosh(null,"",true,qds_help,t_for);
                          chap=null;
                          qds_help.first();

                        break;

                // Escape saves the barname of each account row to hesab and then closes the
                // dialog, whether or not the save worked.
                case KeyEvent.VK_ESCAPE:
                        e.consume();
                        kol=0; moi=0;taf=0;barname=0;
                        try {
                             for (qds_help.first(); qds_help.inBounds(); qds_help.next())
                             {
                               // Subtotal rows and the header rows that seperate_ostan inserts
                               // have a blank hesabno, so they are skipped.
                               if (qds_help.getString("hesabno").trim().length()==0) continue;
                               // hesabno is read as three four-character numbers starting at
                               // positions 1, 6 and 11. For the extra row's "0   -0   -0   " they
                               // parse to 0, 0 and 0. A piece that is not a number throws and ends
                               // the loop at that row, so later rows are not written.
                               kol = Integer.parseInt(pub_var.substr(qds_help.getString("hesabno"),1, 4).trim());
                               moi = Integer.parseInt(pub_var.substr(qds_help.getString("hesabno"),6, 4).trim());
                               taf = Integer.parseInt(pub_var.substr(qds_help.getString("hesabno"),11,4).trim());
                               barname = qds_help.getInt("barname");

                               // The statement is built by joining the parsed integers into the
                               // text and matches kol and moin with a taf of 0. Rows written
                               // before a failure stay written.
                               pub_var.stmt_data.execute("update hesab set barname=" + barname + " where kol=" + kol + " AND moin=" + moi + " AND taf=" + 0 );
                             }
                            }
                            catch (Exception eo)
                              {
                                // Shown once, for the first failure, since the exception leaves
                                // the loop.
                                JOptionPane.showMessageDialog(null,"برنامه فروش اشخاص ثبت نگردید");
                              }

                        // cancel drops any pending edit on the current row before exit_proc closes
                        // the data set.
                        qds_help.cancel();
                        exit_proc();
                        break;
               }
          }
          public void keyReleased(KeyEvent e)
          {
          }
     });

 //---------------------------------------------------------------------------------
 JLabel ostan_lable = new JLabel(" ");
 // Each renderer gets its own new JLabel, which it restyles and reuses for every cell it paints in
 // its column.
 c_ostan.setCellRenderer(new PersianRender(ostan_lable));
 JLabel saheb_nam_lable = new JLabel(" ");
 c_saheb_nam.setCellRenderer(new PersianRender(saheb_nam_lable));
 JLabel visit_nam_lable = new JLabel(" ");
 c_visit_nam.setCellRenderer(new PersianRender(visit_nam_lable));
 JLabel jam_lable = new JLabel(" ");
 // jam and the twelve month columns use MablaghRender to show grouped numbers. barname uses
 // AdadRender, which shows the raw value centred.
 c_jam.setCellRenderer(new MablaghRender(jam_lable));
 JLabel barname_lable = new JLabel(" ");
 c_barname.setCellRenderer(new AdadRender(barname_lable));

 JLabel ted_lable1 = new JLabel(" ");
 c_tedad1.setCellRenderer(new MablaghRender(ted_lable1));
 JLabel ted_lable2 = new JLabel(" ");
 c_tedad2.setCellRenderer(new MablaghRender(ted_lable2));
 JLabel ted_lable3 = new JLabel(" ");
 c_tedad3.setCellRenderer(new MablaghRender(ted_lable3));
 JLabel ted_lable4 = new JLabel(" ");
 c_tedad4.setCellRenderer(new MablaghRender(ted_lable4));
 JLabel ted_lable5 = new JLabel(" ");
 c_tedad5.setCellRenderer(new MablaghRender(ted_lable5));
 JLabel ted_lable6 = new JLabel(" ");
 c_tedad6.setCellRenderer(new MablaghRender(ted_lable6));
 JLabel ted_lable7 = new JLabel(" ");
 c_tedad7.setCellRenderer(new MablaghRender(ted_lable7));
 JLabel ted_lable8 = new JLabel(" ");
 c_tedad8.setCellRenderer(new MablaghRender(ted_lable8));
 JLabel ted_lable9 = new JLabel(" ");
 c_tedad9.setCellRenderer(new MablaghRender(ted_lable9));
 JLabel ted_lable10 = new JLabel(" ");
 c_tedad10.setCellRenderer(new MablaghRender(ted_lable10));
 JLabel ted_lable11 = new JLabel(" ");
 c_tedad11.setCellRenderer(new MablaghRender(ted_lable11));
 JLabel ted_lable12 = new JLabel(" ");
 c_tedad12.setCellRenderer(new MablaghRender(ted_lable12));

 tf = new JTextField(30);
 tf.setBackground(Color.cyan);
 tf.setFont(pub_var.times_bold16);
 tf.setHorizontalAlignment(SwingConstants.RIGHT);
 tf.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
 tf.addKeyListener(new KeyListener() {
                        public void keyTyped(KeyEvent e) {
                                 }
                        // Blank text becomes "0" in this key listener, so an Enter on an empty
                        // barname cell leaves a number in the editor instead of nothing.
                        public void keyPressed(KeyEvent e) {
                                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                                {if (tf.getText().trim().length() == 0)
                                   {
                                     tf.setText("0");
                                   }
                                }
                         }
                        public void keyReleased(KeyEvent e) {
                                 }});

 // The edits made through this editor are what the Escape handler reads back from the barname
 // column.
 DefaultCellEditor dce2 = new DefaultCellEditor(tf);
 c_barname.setCellEditor(dce2);

 //--------------------------------------------------------------------------------
 addWindowListener(new WindowListener()
        {
          public void windowOpened(WindowEvent e)
           {
           }
          // Closing through the window button calls exit_proc directly, which drops for_shakhs
          // without the save to hesab that Escape runs.
          public void windowClosing(WindowEvent e)
          {
            exit_proc();
          }
          public void windowClosed(WindowEvent e)
           {
           }
          public void windowIconified(WindowEvent e)
           {
           }
          public void windowDeiconified(WindowEvent e)
           {
           }
          // Each time the window is activated, the table gets focus again and the barname cell of
          // the first row is selected.
          public void windowActivated(WindowEvent e)
           {
            jdbtable1.requestFocus(true);
            jdbtable1.changeSelection(0,3,false,true);
           }
          public void windowDeactivated(WindowEvent e)
           {
           }
        });
//--------------------------------------------------------------------------------
 if (qds_help.rowCount()>=1)
      {
       // If there are any rows, selects the barname cell of the last one before the dialog is
       // shown.
       qds_help.last();
       jdbtable1.changeSelection(qds_help.row(),3,false,true);
      }

 }
//+++++++++++++++++++++++++++table render section++++++++++++++++++++++++++++++++++++++++++

public class PersianRender implements TableCellRenderer
      {
        /**
         * One label serves every cell this renderer paints, so each call must set the text and
         * both colours.
         */
        JLabel n_lable ;
        public PersianRender(JLabel in_lable)
          {
            n_lable=in_lable;
            n_lable.setOpaque(true);
            n_lable.setFont(pub_var.times_plain18);
            n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            n_lable.setHorizontalAlignment(SwingConstants.RIGHT);
          }
        /**
         * Adds a leading space to the text and shows a run of blanks for null. Selected cells are
         * black on abi_brith and write their row into rowno; the focused cell turns orange and
         * writes colno; all other cells are yellow on pub_var.jigari.
         */
        public Component getTableCellRendererComponent(JTable table,Object val,
            boolean isSelected, boolean hasFocus, int row, int column)
           {
             if ((val != null) && (val.toString()!=null))
                n_lable.setText(" "+val.toString());
             else  n_lable.setText("          ");
             //------------------------------------------------------------
             if (isSelected)
                {
                  n_lable.setForeground(Color.black);
                  n_lable.setBackground(abi_brith);
                  rowno = row;
                  if (hasFocus)
                     {
                       colno = column;
                       n_lable.setForeground(Color.black);
                       n_lable.setBackground(Color.orange);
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
//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
public class MablaghRender implements TableCellRenderer
      {
        /**
         * One shared label per column, styled with pub_var.adad25 and right-aligned for numbers.
         */
        JLabel d_lable ;
        public MablaghRender(JLabel in_lable)
          {
            d_lable=in_lable;
            d_lable.setOpaque(true);
            d_lable.setFont(pub_var.adad25);
            d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
          }
        /**
         * Text that is not blank is parsed with Double.valueOf and formatted by nf with one
         * trailing space; in a locale that groups with commas, 1234567.5 shows as "1,234,567.5 ".
         * Null becomes blanks and skips the parse, and text that is not a number throws
         * NumberFormatException. Colours and the rowno and colno updates follow the same rule as
         * PersianRender.
         */
        public Component getTableCellRendererComponent(JTable table,Object val,
            boolean isSelected, boolean hasFocus, int row, int column)
           {
             if ((val != null) && (val.toString()!=null))
                     d_lable.setText(val.toString());
                  else  d_lable.setText("          ");
             //------------------------------------------------------------
             if (d_lable.getText().trim().length() !=0)
                  {
                    d_lable.setText(nf.format(Double.valueOf(d_lable.getText()))+" ");
                  }
             //------------------------------------------------------------
             if (isSelected)
                {
                  d_lable.setForeground(Color.black);
                  d_lable.setBackground(abi_brith);
                  rowno = row;
                  if (hasFocus) { colno = column;
                                  d_lable.setForeground(Color.black);
                                  d_lable.setBackground(Color.orange); }
                }
                else
                 {
                   d_lable.setForeground(Color.yellow);
                   d_lable.setBackground(pub_var.jigari);
                 }
             return d_lable;
           }
      }
//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
public class AdadRender implements TableCellRenderer
      {
        JLabel a_lable ;
        /**
         * Single reused label, centred and set in pub_var.adad23.
         */
        public AdadRender(JLabel in_lable)
          {
            a_lable=in_lable;
            a_lable.setOpaque(true);
            a_lable.setFont(pub_var.adad23);
            a_lable.setHorizontalAlignment(SwingConstants.CENTER);
          }
        /**
         * Shows the value's own text with no number formatting, and blanks for null. Colours and
         * the rowno and colno updates follow the same rule as the other two renderers.
         */
        public Component getTableCellRendererComponent(JTable table,Object val,
            boolean isSelected, boolean hasFocus, int row, int column)
           {
             if ((val != null) && (val.toString()!=null))
                a_lable.setText(val.toString());
                 else  a_lable.setText("          ");

             if (isSelected)
                {
                  a_lable.setForeground(Color.black);
                  a_lable.setBackground(abi_brith);
                  rowno = row;
                  if (hasFocus)
                     {
                       colno = column;
                       a_lable.setForeground(Color.black);
                       a_lable.setBackground(Color.orange);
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

//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
private void read_data()
 {
   // The modal get_code dialog is read back through pub_var.temp_str once it closes.
   JDialog jd = new get_code(null,"کد معین کالا",true);
   jd.setSize(400,100);
   jd.setLocation((Toolkit.getDefaultToolkit().getScreenSize().width-400)/2,300);
   jd.setVisible(true);
   // Uses the first 10 characters of the entered code. A 14-character entry keeps its first 10,
   // while anything shorter than 10 characters becomes 10 spaces.
   String j = pub_var.substr(pub_var.temp_str.length() >= 10 ? pub_var.temp_str : "              ",1,10);

   // Both are cleared before the modal get_2_date dialog, and whatever they hold afterwards is
   // used as the start and end of the date range.
   pub_var.rcvd="";
   pub_var.wrtd="";

   JDialog jdx = new get_2_date(null,"",true,"");
   jdx.setSize(400,100);
   jdx.setLocation((pub_var.Scr_Size.width-400)/2,(pub_var.Scr_Size.height-100)/2);
   jdx.setVisible(true);

   
   JDialog pw=null;
   // please_wait is not modal, so loading goes on while it shows; update with its own graphics
   // paints it straight away.
   pw = new please_wait(null,"خواندن اطلاعات",false);
   pw.setVisible(true);
   pw.update(pw.getGraphics());
   QueryDataSet temp = new QueryDataSet();

   // Dates are compared as text, which matches date order only when factdate, rcvd and wrtd share
   // one fixed-width layout. Ordering by saheb_hes makes each account's rows consecutive for the
   // grouping loop, and every quoted value goes through sql_text.
   String con = "select  tedad ,mablagh ,saheb_nam ,saheb_hes ,visit_hes ,visit_nam ,factdate  "
               +"from forosh where  substring(kala_hes from 1 for 10)='"+sql_text(j)+"' AND factdate>='"+sql_text(pub_var.rcvd)+"'  AND factdate<='"+sql_text(pub_var.wrtd)+"'   "
               +"order by saheb_hes";
   pub_var.query(temp,con);
   temp.open();
   // Marks the first column of temp as a row-id column of the data set.
   temp.setRowId(temp.getColumn(0).getColumnName(),true);

   temp.first();
   int kol_rec=temp.rowCount();
   int r_c=1;
   // Column order is ostan, name, visitor, barname, jam, ted1 to ted12, then hesabno. The
   // TableColumn model indices in jbInit depend on this order.
   String create_sql = "create table for_shakhs(ostan VARCHAR(30) , name VARCHAR(50) , visitor"
              + " VARCHAR(50) ,barname Int(9) ,jam decimal(15,1) ,ted1 decimal(15,1),ted2 decimal(15,1),"
              + "ted3 decimal(15,1) ,ted4 decimal(15,1) ,ted5 decimal(15,1) ,ted6 decimal(15,1) "
              + ",ted7 decimal(15,1) "
              + ",ted8 decimal(15,1),ted9 decimal(15,1) ,ted10 decimal(15,1) ,ted11 decimal(15,1) "
              + ",ted12 decimal(15,1)  "
              + ",hesabno VARCHAR(14) )";
   try {
        pub_var.stmt_data.execute(create_sql);
       }
      catch (Exception dd)
       {
         // a table left over from an earlier run is dropped and built again
         try{
              pub_var.stmt_data.execute("drop table for_shakhs");
              pub_var.stmt_data.execute(create_sql);
             }
            catch (Exception ff){}
       }

 qds_help.close();
 // On the table just created, this query returns no rows. The result is an empty data set with the
 // for_shakhs columns, which the loop below fills in memory.
 pub_var.query(qds_help,"select  *  from for_shakhs  where hesabno='' ");
 qds_help.open();
 qds_help.setRowId(qds_help.getColumn(0).getColumnName(),true);


String tc="";
BigDecimal ted1 = new BigDecimal("0");
BigDecimal ted2 = new BigDecimal("0");
BigDecimal ted3 = new BigDecimal("0");
BigDecimal ted4 = new BigDecimal("0");
BigDecimal ted5 = new BigDecimal("0");
BigDecimal ted6 = new BigDecimal("0");
BigDecimal ted7 = new BigDecimal("0");
BigDecimal ted8 = new BigDecimal("0");
BigDecimal ted9 = new BigDecimal("0");
BigDecimal ted10 = new BigDecimal("0");
BigDecimal ted11 = new BigDecimal("0");
BigDecimal ted12 = new BigDecimal("0");
BigDecimal tot_jam =new BigDecimal("0") ;

tot_jam =new BigDecimal("0");
// Each outer pass handles one account. tc is its first row's saheb_hes, and an inner loop takes
// every following row whose first 10 characters match it, ignoring case, so accounts sharing those
// 10 characters merge into one row under the first one's hesabno.
while (temp.inBounds())
       {
         tc = temp.getString("saheb_hes");
         // After this call the code reads sod_zian_tik, ostan, moin_nam, visit_n and barname from
         // pub_var for the account in tc.
         cp.standard_check_name(cp.standard(tc));
         // The title shows a counter that grows by one for each account group, next to the total
         // row count of temp.
         pw.setTitle(++r_c+" From "+kol_rec);
         pw.update(pw.getGraphics());
         // A non-blank sod_zian_tik gives the account its own row. Otherwise its quantities go
         // into the nt_ted fields, which all such accounts share.
         if (pub_var.sod_zian_tik != null && pub_var.sod_zian_tik.trim().length() != 0)
           {
                  qds_help.insertRow(false);
                  qds_help.setString("ostan",pub_var.ostan);
                  qds_help.setString("name",pub_var.moin_nam);
                  qds_help.setString("visitor",pub_var.visit_n);
                  qds_help.setInt("barname",pub_var.barname);
                  qds_help.setString("hesabno",temp.getString("saheb_hes"));

                  // The month sums start again at zero for each account row.
                  ted1 = new BigDecimal("0");
                  ted2 = new BigDecimal("0");
                  ted3 = new BigDecimal("0");
                  ted4 = new BigDecimal("0");
                  ted5 = new BigDecimal("0");
                  ted6 = new BigDecimal("0");
                  ted7 = new BigDecimal("0");
                  ted8 = new BigDecimal("0");
                  ted9 = new BigDecimal("0");
                  ted10 = new BigDecimal("0");
                  ted11 = new BigDecimal("0");
                  ted12 = new BigDecimal("0");

                while ((pub_var.substr(temp.getString("saheb_hes"),1,10).compareToIgnoreCase(pub_var.substr(tc,1,10)) == 0) && temp.inBounds())
                         {
                           // The two characters of factdate (yyyy/mm/dd) at position 6 are taken as the month.
                           // Values 1 to 12 pick a column, any other number adds nothing, and a
                           // non-numeric value throws.
                           switch (Integer.parseInt(pub_var.substr(temp.getString("factdate"),6,2)))
                            {
                             case 1:ted1 = ted1.add(temp.getBigDecimal("tedad")); break;
                             case 2:ted2 = ted2.add(temp.getBigDecimal("tedad")); break;
                             case 3:ted3 = ted3.add(temp.getBigDecimal("tedad")); break;
                             case 4:ted4 = ted4.add(temp.getBigDecimal("tedad")); break;
                             case 5:ted5 = ted5.add(temp.getBigDecimal("tedad")); break;
                             case 6:ted6 = ted6.add(temp.getBigDecimal("tedad")); break;
                             case 7:ted7 = ted7.add(temp.getBigDecimal("tedad")); break;
                             case 8:ted8 = ted8.add(temp.getBigDecimal("tedad")); break;
                             case 9:ted9 = ted9.add(temp.getBigDecimal("tedad")); break;
                             case 10:ted10 = ted10.add(temp.getBigDecimal("tedad")); break;
                             case 11:ted11 = ted11.add(temp.getBigDecimal("tedad")); break;
                             case 12:ted12 = ted12.add(temp.getBigDecimal("tedad")); break;
                              }

                           temp.next();
                          }

                  qds_help.setBigDecimal("ted1",ted1);
                  qds_help.setBigDecimal("ted2",ted2);
                  qds_help.setBigDecimal("ted3",ted3);
                  qds_help.setBigDecimal("ted4",ted4);
                  qds_help.setBigDecimal("ted5",ted5);
                  qds_help.setBigDecimal("ted6",ted6);
                  qds_help.setBigDecimal("ted7",ted7);
                  qds_help.setBigDecimal("ted8",ted8);
                  qds_help.setBigDecimal("ted9",ted9);
                  qds_help.setBigDecimal("ted10",ted10);
                  qds_help.setBigDecimal("ted11",ted11);
                  qds_help.setBigDecimal("ted12",ted12);
                  // jam is the sum of the twelve months. Example: rows with tedad 10 in month 3,
                  // and 4 and 6 in month 5, give ted3 10, ted5 10 and jam 20.
                  qds_help.setBigDecimal("jam",ted1.add(ted2).add(ted3).add(ted4).add(ted5).add(ted6)
                                   .add(ted7).add(ted8).add(ted9).add(ted10).add(ted11).add(ted12));
                  tot_jam=tot_jam.add(qds_help.getBigDecimal("jam"));
           }
           else
              {
                        // Same grouping as the branch above, but the sums go into the nt_ted
                        // fields and no row is inserted.
                        while ((pub_var.substr(temp.getString("saheb_hes"),1,10).compareToIgnoreCase(pub_var.substr(tc,1,10)) == 0) && temp.inBounds())
                                {
                                   switch (Integer.parseInt(pub_var.substr(temp.getString("factdate"),6,2)))
                                    {
                                     case 1:nt_ted1 = nt_ted1.add(temp.getBigDecimal("tedad")); break;
                                     case 2:nt_ted2 = nt_ted2.add(temp.getBigDecimal("tedad")); break;
                                     case 3:nt_ted3 = nt_ted3.add(temp.getBigDecimal("tedad")); break;
                                     case 4:nt_ted4 = nt_ted4.add(temp.getBigDecimal("tedad")); break;
                                     case 5:nt_ted5 = nt_ted5.add(temp.getBigDecimal("tedad")); break;
                                     case 6:nt_ted6 = nt_ted6.add(temp.getBigDecimal("tedad")); break;
                                     case 7:nt_ted7 = nt_ted7.add(temp.getBigDecimal("tedad")); break;
                                     case 8:nt_ted8 = nt_ted8.add(temp.getBigDecimal("tedad")); break;
                                     case 9:nt_ted9 = nt_ted9.add(temp.getBigDecimal("tedad")); break;
                                     case 10:nt_ted10 = nt_ted10.add(temp.getBigDecimal("tedad")); break;
                                     case 11:nt_ted11 = nt_ted11.add(temp.getBigDecimal("tedad")); break;
                                     case 12:nt_ted12 = nt_ted12.add(temp.getBigDecimal("tedad")); break;
                                    }
                                  temp.next();
                                }

              }
       }
  temp.close();
 // The sort on ostan then visitor is what lets seperate_ostan find each province's rows as one
 // run. It is set once the rows are in, as the data set sorts the rows it holds when it is set.
 qds_help.setSort(new SortDescriptor("", new String[] {"ostan","visitor"},new boolean[] {false,false}, null,0));
  // The table is bound after the sort is set, so it shows the rows in ostan, visitor order.
  jdbtable1.setDataSet(qds_help);
  pw.dispose();
  }

/**
 * Doubles each single quote so the value can sit inside a quoted SQL literal: a'b becomes a''b. A
 * null argument gives the text "null".
 */
private static String sql_text(String s)
{
  return String.valueOf(s).replaceAll("'", "''");
}
//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
private void seperate_ostan()
{
  // Rebuilds qds_help in three passes, copying into qds_temp and then back each time. The first
  // pass adds a subtotal row after each province's rows. The second writes into each subtotal row
  // the summed barname, and in its ostan column the province's barname from the ostan table. The
  // third inserts a header row with zeros where those two numbers differ.
  String tc="";
  String th="";

  BigDecimal jam = new BigDecimal("0");
  int bar=0;

  BigDecimal ted1 = new BigDecimal("0");
  BigDecimal ted2 = new BigDecimal("0");
  BigDecimal ted3 = new BigDecimal("0");
  BigDecimal ted4 = new BigDecimal("0");
  BigDecimal ted5 = new BigDecimal("0");
  BigDecimal ted6 = new BigDecimal("0");
  BigDecimal ted7 = new BigDecimal("0");
  BigDecimal ted8 = new BigDecimal("0");
  BigDecimal ted9 = new BigDecimal("0");
  BigDecimal ted10 = new BigDecimal("0");
  BigDecimal ted11 = new BigDecimal("0");
  BigDecimal ted12 = new BigDecimal("0");




 // Empty scratch set over for_shakhs, opened the same way read_data opens qds_help.
 QueryDataSet qds_temp = new QueryDataSet();
 pub_var.query(qds_temp,"select  *  from for_shakhs  where hesabno='' ");
 qds_temp.open();

 qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(),true);

 qds_help.first();
 // Rows are grouped by consecutive equal ostan values (ignoring case), so the ostan, visitor sort
 // must still be in effect here.
 while (qds_help.inBounds())
       {
        tc = qds_help.getString("ostan");
        jam= new BigDecimal("0");
        bar =0;
        ted1 = new BigDecimal("0");
        ted2 = new BigDecimal("0");
        ted3 = new BigDecimal("0");
        ted4 = new BigDecimal("0");
        ted5 = new BigDecimal("0");
        ted6 = new BigDecimal("0");
        ted7 = new BigDecimal("0");
        ted8 = new BigDecimal("0");
        ted9 = new BigDecimal("0");
        ted10 = new BigDecimal("0");
        ted11 = new BigDecimal("0");
        ted12 = new BigDecimal("0");

         // Copies one province's rows in order while summing jam, barname and the twelve months.
         // The month sums read back from the row just copied into qds_temp.
         while ((qds_help.getString("ostan").compareToIgnoreCase(tc) == 0) && qds_help.inBounds())
            {
             qds_temp.insertRow(false);
             qds_temp.setString("ostan",qds_help.getString("ostan"));
             qds_temp.setString("name",qds_help.getString("name"));
             qds_temp.setString("visitor",qds_help.getString("visitor"));
             qds_temp.setBigDecimal("jam",qds_help.getBigDecimal("jam"));
             qds_temp.setInt("barname",qds_help.getInt("barname"));
             qds_temp.setString("hesabno",qds_help.getString("hesabno"));
             qds_temp.setBigDecimal("ted1",qds_help.getBigDecimal("ted1"));
             qds_temp.setBigDecimal("ted2",qds_help.getBigDecimal("ted2"));
             qds_temp.setBigDecimal("ted3",qds_help.getBigDecimal("ted3"));
             qds_temp.setBigDecimal("ted4",qds_help.getBigDecimal("ted4"));
             qds_temp.setBigDecimal("ted5",qds_help.getBigDecimal("ted5"));
             qds_temp.setBigDecimal("ted6",qds_help.getBigDecimal("ted6"));
             qds_temp.setBigDecimal("ted7",qds_help.getBigDecimal("ted7"));
             qds_temp.setBigDecimal("ted8",qds_help.getBigDecimal("ted8"));
             qds_temp.setBigDecimal("ted9",qds_help.getBigDecimal("ted9"));
             qds_temp.setBigDecimal("ted10",qds_help.getBigDecimal("ted10"));
             qds_temp.setBigDecimal("ted11",qds_help.getBigDecimal("ted11"));
             qds_temp.setBigDecimal("ted12",qds_help.getBigDecimal("ted12"));
             jam = jam.add(qds_help.getBigDecimal("jam"));
             bar = bar+qds_help.getInt("barname");

             ted1 = ted1.add(qds_temp.getBigDecimal("ted1"));
             ted2 = ted2.add(qds_temp.getBigDecimal("ted2"));
             ted3 = ted3.add(qds_temp.getBigDecimal("ted3"));
             ted4 = ted4.add(qds_temp.getBigDecimal("ted4"));
             ted5 = ted5.add(qds_temp.getBigDecimal("ted5"));
             ted6 = ted6.add(qds_temp.getBigDecimal("ted6"));
             ted7 = ted7.add(qds_temp.getBigDecimal("ted7"));
             ted8 = ted8.add(qds_temp.getBigDecimal("ted8"));
             ted9 = ted9.add(qds_temp.getBigDecimal("ted9"));
             ted10 = ted10.add(qds_temp.getBigDecimal("ted10"));
             ted11 = ted11.add(qds_temp.getBigDecimal("ted11"));
             ted12 = ted12.add(qds_temp.getBigDecimal("ted12"));
             qds_help.next();
            }
           // Subtotal row: ostan holds a dashed line, name the province and hesabno two spaces,
           // which trims to empty; the later passes and the Escape save find subtotal rows by that
           // blank hesabno. Example: rows with barname 100 and 250 and jam 40 and 60 give a
           // subtotal with barname 350 and jam 100.
           qds_temp.insertRow(true);
           qds_temp.setString("ostan","-------------------");
           qds_temp.setString("name",tc);
           qds_temp.setString("visitor"," ");
           qds_temp.setString("hesabno","  ");
           qds_temp.setBigDecimal("ted1",ted1);
           qds_temp.setBigDecimal("ted2",ted2);
           qds_temp.setBigDecimal("ted3",ted3);
           qds_temp.setBigDecimal("ted4",ted4);
           qds_temp.setBigDecimal("ted5",ted5);
           qds_temp.setBigDecimal("ted6",ted6);
           qds_temp.setBigDecimal("ted7",ted7);
           qds_temp.setBigDecimal("ted8",ted8);
           qds_temp.setBigDecimal("ted9",ted9);
           qds_temp.setBigDecimal("ted10",ted10);
           qds_temp.setBigDecimal("ted11",ted11);
           qds_temp.setBigDecimal("ted12",ted12);
           qds_temp.setBigDecimal("jam",jam);
           qds_temp.setInt("barname",bar);

       }

 // The sort is removed, any pending edit is cancelled and every row is deleted, so after the
 // copy-back qds_help holds exactly the rows of qds_temp.
 qds_help.setSort(null);
 qds_help.cancel();
 qds_help.deleteAllRows();

 qds_temp.first();
    while (qds_temp.inBounds())
        {
           qds_help.insertRow(false);
           qds_help.setString("ostan",qds_temp.getString("ostan"));
           qds_help.setString("name",qds_temp.getString("name"));
           qds_help.setString("visitor",qds_temp.getString("visitor"));
           qds_help.setBigDecimal("jam",qds_temp.getBigDecimal("jam"));
           qds_help.setInt("barname",qds_temp.getInt("barname"));
           qds_help.setString("hesabno",qds_temp.getString("hesabno"));
           qds_help.setBigDecimal("ted1",qds_temp.getBigDecimal("ted1"));
           qds_help.setBigDecimal("ted2",qds_temp.getBigDecimal("ted2"));
           qds_help.setBigDecimal("ted3",qds_temp.getBigDecimal("ted3"));
           qds_help.setBigDecimal("ted4",qds_temp.getBigDecimal("ted4"));
           qds_help.setBigDecimal("ted5",qds_temp.getBigDecimal("ted5"));
           qds_help.setBigDecimal("ted6",qds_temp.getBigDecimal("ted6"));
           qds_help.setBigDecimal("ted7",qds_temp.getBigDecimal("ted7"));
           qds_help.setBigDecimal("ted8",qds_temp.getBigDecimal("ted8"));
           qds_help.setBigDecimal("ted9",qds_temp.getBigDecimal("ted9"));
           qds_help.setBigDecimal("ted10",qds_temp.getBigDecimal("ted10"));
           qds_help.setBigDecimal("ted11",qds_temp.getBigDecimal("ted11"));
           qds_help.setBigDecimal("ted12",qds_temp.getBigDecimal("ted12"));
           qds_temp.next();
         }


 qds_temp.cancel();
 qds_temp.close();

 qds_help.first();
 
 bar=0;
 int tbar  =0;
 // Second pass: qds_temp now holds the ostan table, which is searched row by row by trimmed name,
 // ignoring case, for each subtotal row.
 pub_var.query(qds_temp,"select *  from ostan");
 qds_temp.open();
 qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(),true);

 // tbar sums barname over account rows and is written into the next subtotal row, then reset. That
 // row's ostan column gets the province's barname from the ostan table as text, or "0" when no
 // name matches. Example: accounts with 100 and 250 give barname 350, and if the ostan table lists
 // 400 for that province, ostan becomes "400".
 while (qds_help.inBounds())
         {
           if (qds_help.getString("hesabno").trim().length() == 0)
            {
              qds_help.setInt("barname",tbar);
              tbar=0;
              tc = qds_help.getString("name").trim();
              bar=0;
              qds_temp.first();
              while (qds_temp.inBounds())
                     {
                      if (qds_temp.getString("name").trim().compareToIgnoreCase(tc) == 0)
                        {
                         // intValue drops any fraction of the value in the ostan table.
                         bar = qds_temp.getBigDecimal("barname").intValue();
                         break;
                        }
                      qds_temp.next();
                     }
              qds_help.setString("ostan",bar+"");
            }
           else {
                 tbar = tbar + qds_help.getInt("barname");
                }
          qds_help.next();
        }

 qds_temp.cancel();
 qds_temp.deleteAllRows();
 qds_temp.close();


 // Third pass copies the rows into a fresh, empty qds_temp.
 pub_var.query(qds_temp,"select  *  from for_shakhs  where hesabno='' ");
 qds_temp.open();
 qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(),true);
 
 qds_help.first();
 // From here on, the ostan column of a subtotal row holds a number written by the pass above, so
 // Integer.parseInt can read it.
 while (qds_help.inBounds())
       {
        if (qds_help.getString("hesabno").trim().length() == 0 )
             {
                // When the ostan-table value and the summed barname differ (400 against 350 in the
                // example), a row with the province name in ostan and zeros elsewhere is inserted
                // first, then the subtotal copy. That row's hesabno of one space trims to blank,
                // so the Escape save skips it, and calcul_barname adds its barname of 0 to bar_sh.
                if (Integer.parseInt(qds_help.getString("ostan").trim()) != qds_help.getInt("barname"))
                  {
                    qds_temp.insertRow(false);
                    qds_temp.setString("ostan",qds_help.getString("name"));
                    qds_temp.setString("name"," ");
                    qds_temp.setString("visitor"," ");
                    qds_temp.setBigDecimal("jam",new BigDecimal("0"));
                    qds_temp.setInt("barname",0);

                    qds_temp.setBigDecimal("ted1",new BigDecimal("0"));
                    qds_temp.setBigDecimal("ted2",new BigDecimal("0"));
                    qds_temp.setBigDecimal("ted3",new BigDecimal("0"));
                    qds_temp.setBigDecimal("ted4",new BigDecimal("0"));
                    qds_temp.setBigDecimal("ted5",new BigDecimal("0"));
                    qds_temp.setBigDecimal("ted6",new BigDecimal("0"));
                    qds_temp.setBigDecimal("ted7",new BigDecimal("0"));
                    qds_temp.setBigDecimal("ted8",new BigDecimal("0"));
                    qds_temp.setBigDecimal("ted9",new BigDecimal("0"));
                    qds_temp.setBigDecimal("ted10",new BigDecimal("0"));
                    qds_temp.setBigDecimal("ted11",new BigDecimal("0"));
                    qds_temp.setBigDecimal("ted12",new BigDecimal("0"));
                    qds_temp.setString("hesabno"," ");

                    qds_temp.insertRow(false);
                    qds_temp.setString("ostan",qds_help.getString("ostan"));
                    qds_temp.setString("name",qds_help.getString("name"));
                    qds_temp.setString("visitor",qds_help.getString("visitor"));
                    qds_temp.setBigDecimal("jam",qds_help.getBigDecimal("jam"));
                    qds_temp.setInt("barname",qds_help.getInt("barname"));

                    qds_temp.setBigDecimal("ted1",qds_help.getBigDecimal("ted1"));
                    qds_temp.setBigDecimal("ted2",qds_help.getBigDecimal("ted2"));
                    qds_temp.setBigDecimal("ted3",qds_help.getBigDecimal("ted3"));
                    qds_temp.setBigDecimal("ted4",qds_help.getBigDecimal("ted4"));
                    qds_temp.setBigDecimal("ted5",qds_help.getBigDecimal("ted5"));
                    qds_temp.setBigDecimal("ted6",qds_help.getBigDecimal("ted6"));
                    qds_temp.setBigDecimal("ted7",qds_help.getBigDecimal("ted7"));
                    qds_temp.setBigDecimal("ted8",qds_help.getBigDecimal("ted8"));
                    qds_temp.setBigDecimal("ted9",qds_help.getBigDecimal("ted9"));
                    qds_temp.setBigDecimal("ted10",qds_help.getBigDecimal("ted10"));
                    qds_temp.setBigDecimal("ted11",qds_help.getBigDecimal("ted11"));
                    qds_temp.setBigDecimal("ted12",qds_help.getBigDecimal("ted12"));
                    qds_temp.setString("hesabno",qds_help.getString("hesabno"));
                  }

                   else
                       {
                            // A subtotal whose two numbers match is copied with no header row.
                            qds_temp.insertRow(false);
                            qds_temp.setString("ostan",qds_help.getString("ostan"));
                            qds_temp.setString("name",qds_help.getString("name"));
                            qds_temp.setString("visitor",qds_help.getString("visitor"));
                            qds_temp.setBigDecimal("jam",qds_help.getBigDecimal("jam"));
                            qds_temp.setInt("barname",qds_help.getInt("barname"));
                            qds_temp.setBigDecimal("ted1",qds_help.getBigDecimal("ted1"));
                            qds_temp.setBigDecimal("ted2",qds_help.getBigDecimal("ted2"));
                            qds_temp.setBigDecimal("ted3",qds_help.getBigDecimal("ted3"));
                            qds_temp.setBigDecimal("ted4",qds_help.getBigDecimal("ted4"));
                            qds_temp.setBigDecimal("ted5",qds_help.getBigDecimal("ted5"));
                            qds_temp.setBigDecimal("ted6",qds_help.getBigDecimal("ted6"));
                            qds_temp.setBigDecimal("ted7",qds_help.getBigDecimal("ted7"));
                            qds_temp.setBigDecimal("ted8",qds_help.getBigDecimal("ted8"));
                            qds_temp.setBigDecimal("ted9",qds_help.getBigDecimal("ted9"));
                            qds_temp.setBigDecimal("ted10",qds_help.getBigDecimal("ted10"));
                            qds_temp.setBigDecimal("ted11",qds_help.getBigDecimal("ted11"));
                            qds_temp.setBigDecimal("ted12",qds_help.getBigDecimal("ted12"));
                            qds_temp.setString("hesabno",qds_help.getString("hesabno"));

                      }
                }
             else
               {
                  // Account rows are copied unchanged.
                  qds_temp.insertRow(false);
                  qds_temp.setString("ostan",qds_help.getString("ostan"));
                  qds_temp.setString("name",qds_help.getString("name"));
                  qds_temp.setString("visitor",qds_help.getString("visitor"));
                  qds_temp.setBigDecimal("jam",qds_help.getBigDecimal("jam"));
                  qds_temp.setInt("barname",qds_help.getInt("barname"));
                  qds_temp.setBigDecimal("ted1",qds_help.getBigDecimal("ted1"));
                  qds_temp.setBigDecimal("ted2",qds_help.getBigDecimal("ted2"));
                  qds_temp.setBigDecimal("ted3",qds_help.getBigDecimal("ted3"));
                  qds_temp.setBigDecimal("ted4",qds_help.getBigDecimal("ted4"));
                  qds_temp.setBigDecimal("ted5",qds_help.getBigDecimal("ted5"));
                  qds_temp.setBigDecimal("ted6",qds_help.getBigDecimal("ted6"));
                  qds_temp.setBigDecimal("ted7",qds_help.getBigDecimal("ted7"));
                  qds_temp.setBigDecimal("ted8",qds_help.getBigDecimal("ted8"));
                  qds_temp.setBigDecimal("ted9",qds_help.getBigDecimal("ted9"));
                  qds_temp.setBigDecimal("ted10",qds_help.getBigDecimal("ted10"));
                  qds_temp.setBigDecimal("ted11",qds_help.getBigDecimal("ted11"));
                  qds_temp.setBigDecimal("ted12",qds_help.getBigDecimal("ted12"));
                  qds_temp.setString("hesabno",qds_help.getString("hesabno"));

              }
             qds_help.next();
           }

 
 // Same copy-back as after the first pass; afterwards qds_help is on its first row.
 qds_help.setSort(null);
 qds_help.cancel();
 qds_help.deleteAllRows();

 qds_temp.first();
    while (qds_temp.inBounds())
        {
           qds_help.insertRow(false);

           qds_help.setString("ostan",qds_temp.getString("ostan"));
           qds_help.setString("name",qds_temp.getString("name"));
           qds_help.setString("visitor",qds_temp.getString("visitor"));
           qds_help.setBigDecimal("jam",qds_temp.getBigDecimal("jam"));
           qds_help.setInt("barname",qds_temp.getInt("barname"));
           qds_help.setString("hesabno",qds_temp.getString("hesabno"));
           qds_help.setBigDecimal("ted1",qds_temp.getBigDecimal("ted1"));
           qds_help.setBigDecimal("ted2",qds_temp.getBigDecimal("ted2"));
           qds_help.setBigDecimal("ted3",qds_temp.getBigDecimal("ted3"));
           qds_help.setBigDecimal("ted4",qds_temp.getBigDecimal("ted4"));
           qds_help.setBigDecimal("ted5",qds_temp.getBigDecimal("ted5"));
           qds_help.setBigDecimal("ted6",qds_temp.getBigDecimal("ted6"));
           qds_help.setBigDecimal("ted7",qds_temp.getBigDecimal("ted7"));
           qds_help.setBigDecimal("ted8",qds_temp.getBigDecimal("ted8"));
           qds_help.setBigDecimal("ted9",qds_temp.getBigDecimal("ted9"));
           qds_help.setBigDecimal("ted10",qds_temp.getBigDecimal("ted10"));
           qds_help.setBigDecimal("ted11",qds_temp.getBigDecimal("ted11"));
           qds_help.setBigDecimal("ted12",qds_temp.getBigDecimal("ted12"));
           qds_temp.next();
         }
qds_temp.cancel();
qds_temp.close();
qds_help.first();

}
//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
public void exit_proc()
{
  // Closes the data set, empties and disposes the dialog, then drops for_shakhs, ignoring a failed
  // drop. barname edits that Escape did not save to hesab are lost with the table.
  qds_help.close();
  inee.getContentPane().removeAll();
  inee.dispose();
  try {
       pub_var.stmt_data.execute("drop table for_shakhs");
      }
      catch (Exception dd){}
  
  System.gc();
}

/**
 * Adds one row holding the nt_ted month sums and their total for the accounts read_data found
 * without a tick, with barname 0. Its hesabno "0   -0   -0   " is not blank, so calcul_barname
 * adds its jam to t_for and the Escape save parses it as 0, 0 and 0.
 */
private void add_ashkhas_tik_nakhorde()
{
             qds_help.insertRow(false);
             qds_help.setString("ostan","☺              ");
             qds_help.setString("name","اشخاص تیک نخورده");
             qds_help.setString("visitor"," ");
             qds_help.setInt("barname",0);
             qds_help.setBigDecimal("jam",nt_ted1.add(nt_ted2).add(nt_ted3).add(nt_ted4).add(nt_ted5)
                                  .add(nt_ted6).add(nt_ted7).add(nt_ted8).add(nt_ted9).add(nt_ted10).add(nt_ted11).add(nt_ted12));

             qds_help.setBigDecimal("ted1",nt_ted1);
             qds_help.setBigDecimal("ted2",nt_ted2);
             qds_help.setBigDecimal("ted3",nt_ted3);
             qds_help.setBigDecimal("ted4",nt_ted4);
             qds_help.setBigDecimal("ted5",nt_ted5);
             qds_help.setBigDecimal("ted6",nt_ted6);
             qds_help.setBigDecimal("ted7",nt_ted7);
             qds_help.setBigDecimal("ted8",nt_ted8);
             qds_help.setBigDecimal("ted9",nt_ted9);
             qds_help.setBigDecimal("ted10",nt_ted10);
             qds_help.setBigDecimal("ted11",nt_ted11);
             qds_help.setBigDecimal("ted12",nt_ted12);
             qds_help.setString("hesabno","0   -0   -0   ");
}
//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
public void calcul_barname()
{
  // Walks every row once, adding to the total fields without resetting them, so a second call
  // would count everything twice. At the end the cursor goes back to the row it started on.
  int r= qds_help.getRow();
  qds_help.first();
  while (qds_help.inBounds())
         {
          // Account rows and the extra row (non-blank hesabno) add jam to t_for. Subtotal rows
          // never do, so each quantity is counted once.
          if (qds_help.getString("hesabno").trim().length() != 0 )
            {
              t_for = t_for.add(qds_help.getBigDecimal("jam"));
            }

          // Subtotal rows (blank hesabno, non-blank name) add the ostan-table value in their ostan
          // column, after pub_var.remove_kama, to bar_os; with 400 there, bar_os grows by 400.
          // Every other row, including the zeroed header rows and the extra row, adds its barname
          // to bar_sh, so the example's accounts add 350.
          if (qds_help.getString("hesabno").trim().length() == 0 && qds_help.getString("name").trim().length() != 0 )
            {
              bar_os = bar_os.add(new BigDecimal(pub_var.remove_kama(qds_help.getString("ostan").trim())));
            }
          else {
                bar_sh = bar_sh.add(BigDecimal.valueOf(qds_help.getInt("barname")));
               }
          qds_help.next();
         }
           // Totals are shown through nf, so their grouping follows the default locale, as in the
           // jam and month columns.
           tot_shakhs.setText(nf.format(bar_sh));
           tot_ostan.setText(nf.format(bar_os));
           tot_for.setText(nf.format(t_for));
           qds_help.goToRow(r);
}
}
