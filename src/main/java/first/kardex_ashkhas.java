/*
 * Lists the invoice lines for one saheb_hes code, read from the kharid, forosh, bkharid and
 * bforosh tables for dates from pub_var.rcvd to pub_var.wrtd, in a dialog. jbInit builds that code
 * from pub_var's three codes. In mode 1 it loads a single opening row plus every invoice line; in
 * any other mode it loads one summed row per item for each table. All rows go into the in-memory
 * qds_kardex, which is sorted by date and bound to a JdbTable. calcul_mandeh fills the incoming,
 * outgoing and balance fields once. show_tah_jam keeps a signed running total from the first row
 * to the cursor, and the key handler updates it as the cursor moves. An Excel button copies the
 * rows into a temporary dataset, writes an xlsx file and starts Excel on it.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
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
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import office.word_excell;

import teltevia.kardex_kala_chap;

import variables.pub_var;

public class kardex_ashkhas extends JDialog {
  /**
   * Number of rows that PageUp and PageDown move per key press; the running total is adjusted once
   * for each row passed.
   */
  int line_per_page = 17;
  /**
   * Wait dialog shown while jbInit loads data; each read method retitles it before each query
   * pass, and jbInit disposes it once loading ends.
   */
  JDialog pw = null;
  NumberFormat nf = NumberFormat.getInstance();
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Refers to this dialog itself; exit_proc empties the content pane through it before disposing.
   */
  JDialog last_frm = this;
  JPanel jPanel1 = new JPanel();
  TableScrollPane tableScrollPane1 = new TableScrollPane();
  JPanel jPanel2 = new JPanel();
  JdbTable jdbTable1 = new JdbTable();
  /**
   * In-memory rows that every read method appends to with insertRow; the table, the totals, the F8
   * print call and the Excel export all read from it.
   */
  QueryDataSet qds_kardex = new QueryDataSet();
   /**
    * Scratch dataset reused by every query: each pass opens it, copies or sums its rows into
    * qds_kardex, then closes it before the next query is set.
    */
   QueryDataSet qds_temp = new QueryDataSet();
  /**
   * Row and column of the last selected cell, written by every renderer each time it paints a
   * selected cell.
   */
  int rowno = 0;
  int colno = 0;
   /**
    * saheb_hes code built in jbInit; the queries match it whole, or by its first four characters
    * and the four starting at position six.
    */
   String cod ;
  /**
   * Signed running quantity and amount from the first row to the cursor, kept by show_tah_jam and
   * the End key; purchases and sales returns count negative, other types positive.
   */
  BigDecimal tot_ted = new BigDecimal(0);
  BigDecimal tot_mab = new BigDecimal(0);
  /**
   * Shows بستانکار while the running quantity is negative and بدهکار otherwise, next to the
   * magnitude labels.
   */
  JLabel vaziat = new JLabel("");
  JLabel lbl_vorod = new JLabel("جمع ورود");
  JTextField txt_vorod = new JTextField();
  JLabel lbl_khoroj = new JLabel("جمع خروج");
  JTextField txt_khoroj = new JTextField();
  JLabel lbl_mandeh = new JLabel("مانده");
  JTextField txt_mandeh = new JTextField(" ");
  JLabel lbl_jam_mab = new JLabel("");
  JLabel lbl_jam_ted = new JLabel("");
  JLabel lbl_name_bongah = new JLabel("");
  JLabel lbl_name = new JLabel(" نام انبار ");
  TableColumn col_mablagh;
  TableColumn col_fi;
  TableColumn col_tedad;
  TableColumn col_noe;
  TableColumn col_factno;
  TableColumn col_saheb_nam;
  TableColumn col_tarykh;
  Color abi = new Color(0, 0, 120);
  int sn_no = 0;
  /**
   * Load mode set by the constructor: 1 loads the opening balance and every invoice line, any
   * other value loads one summed row per item and per table.
   */
  int kodom=1;
  public kardex_ashkhas(Frame owner, String title, boolean modal,int kod) {

    // Everything is built and loaded inside jbInit before the constructor returns; if jbInit
    // throws, the stack trace is printed and pack is skipped, so the dialog is left without a
    // computed size.
    super(owner, title, modal);
    kodom=kod;
    try {
      jbInit();
      pack();
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }


  private void jbInit() throws Exception {


    this.getContentPane().add(jPanel1,  "West");
    this.setCursor(pub_var.hand_cursor);
    // Joins the three codes with dashes, so kol 12, moin 3 and taf 0 give "12-3-0". The string is
    // then passed through code_pars.standard, and the query builders cut the result by position.
    cod=Integer.toString(pub_var.kol_cod).trim()+"-"+Integer.toString(pub_var.moin_cod).trim()+"-"+Integer.toString(pub_var.taf_cod).trim();
   cod=new code_pars().standard(cod);
    // Opens qds_kardex on twelve columns in the exact order that the custom column map and the
    // hidden column list below rely on; the read methods then add rows to it with insertRow.
    pub_var.query(qds_kardex,"select  mablagh,fi,tedad,kala_nam,factdate,noe_factor,factno  ,saheb_hes,kala_hes,bon_code,bon_name,visit_hes  from kharid where factno=-1");
   qds_kardex.open();
   qds_kardex.setRowId("factno", true);

   // The wait dialog is non-modal, so setVisible returns at once. Calling update with its own
   // Graphics paints it immediately, because the reads that follow keep this thread busy until
   // they finish.
   pw = new please_wait(null, "خواندن اطلاعات", false);
    pw.setVisible(true);
    pw.update(pw.getGraphics());



  // Mode 1 inserts the opening-balance row before the invoice lines; other modes load item totals
  // only, with no opening row.
  if (kodom==1)
    {
      read_mandeh_az_ghabl();
      read_all_factor();
    }
    else
    {
      read_all_kala();
    }
   pw.dispose();
     // Sorts ascending on factdate, the string column the read methods fill. The opening row's
     // all-space date sorts ahead of the dated rows.
     qds_kardex.setSort(new SortDescriptor("", new String[] {
      "factdate"}, new boolean[] {false}, null,
     0));
    jdbTable1.setDataSet(qds_kardex);
    // calcul_mandeh leaves the cursor past the last row, so the cursor is moved back to row one
    // before show_tah_jam(0) starts the running total there. With no rows both calls are skipped
    // and the total fields keep their initial text.
    if (qds_kardex.getRowCount()>=1)
    {
    qds_kardex.first();
    calcul_mandeh();
    qds_kardex.first();
    show_tah_jam(0);
    }
    // Shows bon_name of the current row in the label that appears only in multi-warehouse mode.
    lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
    jdbTable1.requestFocus(true);
    jdbTable1.getTableHeader().setFont(pub_var.times_bold16);
    jdbTable1.setFont(pub_var.times_bold16);
    jdbTable1.setGridColor(Color.white.darker());
    jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan, 1));
    jdbTable1.setRowHeight(35);
    jdbTable1.setIntercellSpacing(new Dimension(3, 3));
    jdbTable1.setPopupMenuEnabled(false);
    // Header clicks sort the table; the header mouse listener further down sets the column map
    // again after each click.
    jdbTable1.setColumnSortEnabled(true);



    jdbTable1.setForeground(Color.LIGHT_GRAY);
    jdbTable1.setBackground(abi);
    jdbTable1.setEditable(false);
    // Tooltips are switched on globally with a short delay so the type-code legend on the table
    // appears quickly.
    ToolTipManager.sharedInstance().setEnabled(true);
    ToolTipManager.sharedInstance().setInitialDelay(30);
    jdbTable1.setToolTipText("خ = خرید / ف = فروش / ب ف = برگشت از فروش /  ب خ = برگشت از خرید");

    // Column widths are fractions of the screen width. For example, at 1366 pixels the amount
    // column asks for 1366/6 = 227 and the name column for 1366/3 + 10 = 465.
    int x = Toolkit.getDefaultToolkit().getScreenSize().width;
     int y = Toolkit.getDefaultToolkit().getScreenSize().height;

    col_mablagh = new TableColumn(0);
    col_mablagh.setPreferredWidth(x/6);
    col_mablagh.setHeaderValue("مبلغ");
    col_fi = new TableColumn(1);
    col_fi.setPreferredWidth(x/8);
    col_fi.setHeaderValue("فی");
    col_tedad = new TableColumn(2);
    col_tedad.setPreferredWidth(x/10);
    col_tedad.setHeaderValue("تعداد");
    col_saheb_nam = new TableColumn(3);
    col_saheb_nam.setPreferredWidth(x/3+10);
    col_saheb_nam.setHeaderValue("نام کالا ");
    col_tarykh = new TableColumn(4);
    col_tarykh.setPreferredWidth(x/10);
    col_tarykh.setHeaderValue("تاریخ");
    col_noe = new TableColumn(5);
    col_noe.setPreferredWidth(30);
    col_noe.setHeaderValue("نوع");
    col_factno = new TableColumn(6);
    col_factno.setPreferredWidth(x/13);
    col_factno.setHeaderValue("فاکتور");
    int z=x-((x/6)+(x/8)+(x/10)+(x/3+10)+(x/10)+30+(x/13));

    // The CustomColumnsDescriptor maps dataset columns 0..6 to the styled TableColumns. Columns
    // 7..11 (saheb_hes, kala_hes, bon_code, bon_name, visit_hes) stay loaded but are hidden.
    jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {
        0, 1, 2, 3, 4, 5, 6}, new TableColumn[] {
        col_mablagh, col_fi, col_tedad, col_saheb_nam, col_tarykh, col_noe, col_factno}));
      jdbTable1.setHiddenColumns(new int[] {7, 8,9,10,11});
      jdbTable1.removeEditor();

    // Each renderer gets its own component and returns that same component for every cell of its
    // column.
    JLabel tarykh_lable = new JLabel(" ");
    col_tarykh.setCellRenderer(new english_render(tarykh_lable));
    JLabel factno_lable = new JLabel(" ");
    col_factno.setCellRenderer(new sanRender(factno_lable));

   JLabel noe_lable = new JLabel(" ");
    col_noe.setCellRenderer(new tik_render(noe_lable));

     JTextField saheb_lable = new JTextField(" ");
    col_saheb_nam.setCellRenderer(new PersianRender(saheb_lable));

    JLabel tedad_lable = new JLabel(" ");
    col_tedad.setCellRenderer(new NumberRender(tedad_lable));

    JLabel fi_lable = new JLabel(" ");
    col_fi.setCellRenderer(new NumberRender(fi_lable));

    JLabel mablagh_lable = new JLabel(" ");
    col_mablagh.setCellRenderer(new NumberRender(mablagh_lable));

    // Navigation keys are handled here, not by the table, so each move can update the running
    // total. Moving down adds the newly reached row, and moving up removes the row being left. The
    // total therefore always covers the rows from the first one to the cursor, as long as the
    // cursor moves only through these keys.
    jdbTable1.addKeyListener(new KeyAdapter() {
      public void keyTyped(KeyEvent e) {}
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {

          // Delete, Enter, Space and Insert are consumed so the table takes no action on them.
          case KeyEvent.VK_DELETE:
            e.consume();
            break;
          case KeyEvent.VK_ENTER:

           e.consume();

            break;

          case KeyEvent.VK_SPACE:

            e.consume();

            break;
          case KeyEvent.VK_INSERT:

            e.consume();

            break;
          case KeyEvent.VK_F8:

              // F8 hands qds_kardex to kardex_kala_chap with mode 2. Afterwards the cursor goes
              // back to row one and the running total restarts there.
              new kardex_kala_chap(null, "", true,qds_kardex,2);
              if (qds_kardex.getRowCount()>=1)
              {
                qds_kardex.first();
                show_tah_jam(0);

              }
            break;
          case KeyEvent.VK_PAGE_UP:
            {
                // Steps back up to line_per_page rows, removing each row's share before leaving
                // it, and stops at row 0 or when prior fails. For example, starting at row 5 it
                // runs five times and ends on row 0, with only row 0 counted.
                e.consume();
                sww=true;

                for (int j=1;j<=line_per_page && sww && qds_kardex.row()>0;j++)
                {
                  show_tah_jam(-1);
                  sww=qds_kardex.prior();
                }
                 lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
            }
           break;
          case KeyEvent.VK_PAGE_DOWN:
            {
                // Steps forward up to line_per_page rows, adding each newly reached row, and stops
                // on the last row. For example, with ten rows and the cursor on row 0 it runs nine
                // times and ends on row 9, with all ten rows counted.
                e.consume();
                sww=true;

                for (int j=1;j<=line_per_page && sww && qds_kardex.row()<qds_kardex.rowCount()-1;j++)
                {
                  sww=qds_kardex.next();
                  show_tah_jam(1);
                }
                 lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
            }
            break;
          case KeyEvent.VK_ESCAPE:
            exit_proc();

            break;
          case KeyEvent.VK_END:
          // End rebuilds the total from scratch instead of stepping. It restarts at row one, adds
          // every later row in a single pass, writes the labels itself and only then moves the
          // cursor to the last row.
          e.consume();
            if (qds_kardex.getRowCount()>=1)
            {

              qds_kardex.first();
              show_tah_jam(0);
              qds_kardex.next();
              while (qds_kardex.inBounds())
              {
                // Same sign rule as show_tah_jam: a trimmed "خ" or an untrimmed "ب ف" subtracts,
                // and every other type adds.
                if (qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ") != 0 &&
                          qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف") != 0)
                {
                    tot_ted = tot_ted.add(qds_kardex.getBigDecimal("tedad"));
                    tot_mab = tot_mab.add(qds_kardex.getBigDecimal("mablagh"));

                }
                else
                {
                    tot_ted = tot_ted.add(qds_kardex.getBigDecimal("tedad").negate());
                    tot_mab = tot_mab.add(qds_kardex.getBigDecimal("mablagh").negate());
                }

                qds_kardex.next();
              }
            lbl_jam_ted.setText(nf.format(tot_ted.abs()));
            lbl_jam_mab.setText(nf.format(tot_mab.abs()));
            if (tot_ted.signum()<0)
                vaziat.setText("بستانکار");
            else
                vaziat.setText("بدهکار");
            lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
            qds_kardex.last();
            jdbTable1.requestFocus(true);
            }
            break;
          case KeyEvent.VK_HOME:
            e.consume();
              // Home returns to row one and resets the total to that row alone.
              if (qds_kardex.getRowCount()>=1)
              {
                qds_kardex.first();
                show_tah_jam(0);
               }
               lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
            break;
          case KeyEvent.VK_UP:
          e.consume();
            // The current row's share is removed before prior, so the total ends at the new row.
            // Nothing happens on row 0 or when the dataset is empty.
            if (qds_kardex.getRow()==0 || qds_kardex.rowCount()==0)
              e.consume();
            else   {
              show_tah_jam(-1);
              qds_kardex.prior();
              lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
            }
            break;
          case KeyEvent.VK_DOWN:
           e.consume();
           // Moves first, then adds the newly reached row. Nothing happens on the last row or when
           // the dataset is empty.
           if (qds_kardex.getRow()==qds_kardex.getRowCount()-1 || qds_kardex.rowCount()==0)
            e.consume();
            else   {

            qds_kardex.next();
            lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
            show_tah_jam(1);
           }
            break;

          default:
            break;
        }
      }
      public void keyReleased(KeyEvent e) {}
    });

     txt_vorod.setPreferredSize(new Dimension(300, 23));
     txt_vorod.setHorizontalAlignment(SwingConstants.RIGHT);
     txt_vorod.setBorder(BorderFactory.createBevelBorder(
    BevelBorder.LOWERED, Color.black, Color.black, Color.black, Color.black));
    txt_vorod.setFont(pub_var.farsi21);
     txt_vorod.setOpaque(true);
      txt_vorod.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
     txt_vorod.setForeground(Color.black);
     txt_vorod.setBackground(Color.white);
     txt_khoroj.setPreferredSize(new Dimension(300, 23));
     txt_khoroj.setHorizontalAlignment(SwingConstants.RIGHT);
     txt_khoroj.setBorder(BorderFactory.createBevelBorder(
    BevelBorder.LOWERED, Color.black, Color.black, Color.black, Color.black));
    txt_khoroj.setFont(pub_var.farsi21);
     txt_khoroj.setOpaque(true);
      txt_khoroj.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
     txt_khoroj.setForeground(Color.black);
     txt_khoroj.setBackground(Color.white);


    // The print image under pub_var.source_path becomes the Excel button's icon.
    Image imj = Toolkit.getDefaultToolkit().getImage(pub_var.source_path+"/images/print.png");
    butt_excel =new  JButton("خروجی اکسل");
    butt_excel.setFont(new Font("times", Font.PLAIN, 20));
    butt_excel.setForeground(Color.blue);
    butt_excel.setHorizontalAlignment(SwingConstants.CENTER);
    butt_excel.setBorder(BorderFactory.createRaisedBevelBorder());
    butt_excel.setIcon(new ImageIcon(imj));

    lbl_vorod.setPreferredSize(new Dimension(100, 23));
    lbl_vorod.setHorizontalAlignment(SwingConstants.RIGHT);
    lbl_vorod.setFont(pub_var.times_bold16);
    lbl_khoroj.setPreferredSize(new Dimension(100, 23));
    lbl_khoroj.setHorizontalAlignment(SwingConstants.RIGHT);
    lbl_khoroj.setFont(pub_var.times_bold16);
    // Position 1 is valid here because the field starts with a one-space text.
    txt_mandeh.setCaretPosition(1);
    txt_mandeh.applyComponentOrientation(ComponentOrientation.
                                                  RIGHT_TO_LEFT);

    txt_mandeh.setCursor(pub_var.felesh_cursor);
    txt_mandeh.setPreferredSize(new Dimension(200, 28));
    txt_mandeh.setBorder(BorderFactory.createBevelBorder(
    BevelBorder.LOWERED, Color.black, Color.black, Color.black, Color.black));

    txt_mandeh.setFont(pub_var.farsi21);
    txt_mandeh.setBackground(Color.orange);
    lbl_mandeh.setFont(pub_var.times_bold16);
    lbl_mandeh.setPreferredSize(new Dimension(100, 23));
    lbl_mandeh.setHorizontalAlignment(SwingConstants.RIGHT);

     x= Toolkit.getDefaultToolkit().getScreenSize().width;
     y = Toolkit.getDefaultToolkit().getScreenSize().height;

    // Absolute positions scaled from the screen size. For example, at 1366 pixels wide the
    // incoming-total label sits at x = 1366*41/60 + 5 = 938.
    jPanel1.setLayout(new XYLayout(x,(y/7)-5));

    jPanel1.add(lbl_vorod, new XYConstraints(((x*41)/60)+5, (y/50)-1, x/9, -1));
    jPanel1.add(lbl_khoroj, new XYConstraints(((x*41)/60)+5, (y/20)+5, x/9, -1));
    jPanel1.add(txt_vorod, new XYConstraints((x*35)/70, (y/50)-5, x/5, 30));
    jPanel1.add(txt_khoroj, new XYConstraints((x*35)/70, (y/20)+8, x/5, 30));
    jPanel1.add(lbl_mandeh, new XYConstraints((x*35)/40, (y/35)-1, x/10, -1));
    jPanel1.add(txt_mandeh, new XYConstraints((x*66)/80, (y/35)-1, x/9, -1));
    jPanel1.add(butt_excel, new XYConstraints(350, y/30, 180, -1));


    tableScrollPane1.getViewport().add(jdbTable1);
    tableScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

    tableScrollPane1.getViewport().
        setBackground(Color.BLUE.darker().darker());
    jPanel1.setBackground(Color.LIGHT_GRAY);
    jPanel2.setBackground(Color.LIGHT_GRAY);

    lbl_jam_mab.setOpaque(true);
    lbl_jam_mab.setFont(pub_var.adad25.deriveFont( (float) 23));
    lbl_jam_mab.setPreferredSize(new Dimension(400, 30));
    lbl_jam_mab.setForeground(Color.BLACK);
    lbl_jam_mab.setBackground(Color.ORANGE.darker());
    lbl_jam_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    lbl_jam_mab.setHorizontalAlignment(SwingConstants.RIGHT);


    lbl_jam_ted.setOpaque(true);
    lbl_jam_ted.setFont(pub_var.adad25.deriveFont( (float) 23));
    lbl_jam_ted.setPreferredSize(new Dimension(400, 30));
    lbl_jam_ted.setForeground(Color.BLACK);
    lbl_jam_ted.setBackground(Color.orange.darker());
    lbl_jam_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    lbl_jam_ted.setHorizontalAlignment(SwingConstants.RIGHT);

    vaziat.setFont(pub_var.times_plain23);
    vaziat.setForeground(Color.BLACK);
    vaziat.setHorizontalAlignment(SwingConstants.RIGHT);

    lbl_name_bongah.setOpaque(true);
    lbl_name_bongah.setFont(pub_var.adad25.deriveFont( (float) 21));
    lbl_name_bongah.setPreferredSize(new Dimension(400, 30));
    lbl_name_bongah.setForeground(Color.BLACK);
    lbl_name_bongah.setBackground(Color.orange.darker());
    lbl_name_bongah.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    lbl_name_bongah.setHorizontalAlignment(SwingConstants.RIGHT);

     lbl_name.setFont(pub_var.farsi20);
    lbl_name.setPreferredSize(new Dimension(400, 30));
    lbl_name.setForeground(Color.BLACK);
    lbl_name.setBackground(Color.white.darker());
    lbl_name.setHorizontalAlignment(SwingConstants.RIGHT);

    JLabel jbl1=new JLabel(" Esc = بازگشت ");
    JLabel jbl2=new JLabel(" Insert = تیک ");
    jbl1.setFont(pub_var.times_bold16);
    jbl2.setFont(pub_var.times_bold16);
     jbl1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
     jbl2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    x = Toolkit.getDefaultToolkit().getScreenSize().width;
     y = Toolkit.getDefaultToolkit().getScreenSize().height;

    jPanel2.setLayout(new XYLayout(x,(y/20)+9));

    jPanel2.add(lbl_jam_mab, new XYConstraints((x*3)/100-2, (y/90)-5, x/6-2, -1));
    jPanel2.add(lbl_jam_ted, new XYConstraints((x*30)/100+2, (y/90)-5, x/8, -1));
    jPanel2.add(vaziat, new XYConstraints((x*40)/100+2, (y/90)-5, x/8, -1));
    // The warehouse-name label and its caption are added only when pub_var.multy_anbar is set.
    if(pub_var.multy_anbar)
    {
       jPanel2.add(lbl_name_bongah, new XYConstraints((x*74)/100, (y/90)-5, x/6, -1));
       jPanel2.add(lbl_name, new XYConstraints((x*91)/100, (y/90)-5, x/16, -1));
    }
    this.getContentPane().add(jPanel1,  "North");
    this.getContentPane().add(tableScrollPane1,  "Center");
    this.getContentPane().add(jPanel2,  "South");
    // Closing the window runs exit_proc, the same as Escape. Activation returns focus to the table
    // so the key handler keeps receiving keys.
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        exit_proc();
      }
      public void windowActivated(WindowEvent e) {
        jdbTable1.requestFocus(true);
      }

    });
    // Sets the same column map, with the same TableColumns and renderers, again after every header
    // click.
    jdbTable1.getTableHeader().
         addMouseListener(new MouseAdapter() {
          public void mouseClicked(MouseEvent e) {
            jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {
                                       0, 1, 2, 3, 4, 5, 6},
                                       new TableColumn[] {
                                       col_mablagh, col_fi, col_tedad,
                                       col_saheb_nam, col_tarykh, col_noe,
                                       col_factno}));
          }
        });
         butt_excel.addActionListener(new
        ActionListener() {
    public void actionPerformed(ActionEvent e) {
// show_excell walks the dataset to its end, so afterwards the cursor returns to row one and the
// running total restarts.
show_excell(qds_kardex);
 if (qds_kardex.getRowCount()>=1)
        {
          qds_kardex.first();
          show_tah_jam(0);

        }
        }});
    jdbTable1.setOpaque(true);
    tableScrollPane1.setOpaque(true);
    jPanel1.setOpaque(true);
    jPanel2.setOpaque(true);
    txt_mandeh.setOpaque(true);
   }


 JButton butt_excel;

 /**
  * Sums tedad over all rows. Purchases and sales returns count as incoming and every other type as
  * outgoing; the balance is incoming minus outgoing. For example, a purchase of 10, a sale of 4
  * and a sales return of 1 give incoming 11, outgoing 4 and balance 7. The opening row counts as
  * incoming when it is " خ " and outgoing when it is " ف ". Leaves the cursor past the last row.
  */
 void calcul_mandeh()
{
  BigDecimal kol_vorod = new BigDecimal(0);
  BigDecimal kol_khoroj = new BigDecimal(0);

  qds_kardex.first();

  boolean sw = true;
  // An empty dataset skips the loop, so all three fields show zero.
  if (qds_kardex.rowCount()==0)
       sw = false;
while (sw)
  {

    if (qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ") == 0 ||
              qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف") == 0)
    {
      kol_vorod = kol_vorod.add(qds_kardex.getBigDecimal("tedad"));

    }
    else
    {
      kol_khoroj = kol_khoroj.add(qds_kardex.getBigDecimal("tedad"));

    }
            sw=qds_kardex.next();
   }
  txt_vorod.setText(nf.format(kol_vorod));
  txt_khoroj.setText(nf.format(kol_khoroj));
  txt_mandeh.setText(nf.format(kol_vorod.add(kol_khoroj.negate())));
  jdbTable1.requestFocus(true);

}
/**
 * Loop flag for PageUp and PageDown, holding the result of the last prior or next so the loop
 * stops when the cursor cannot move.
 */
boolean sww=false;
// 0 restarts the running total at the current row, 1 adds the current row, -1 takes it back out
public void show_tah_jam(int kodom)
{
// The parameter hides the kodom field inside this method. Cases 0 and 1 use the same sign,
// purchases and sales returns negative and everything else positive, and case -1 uses the opposite
// sign so it cancels an earlier case 1 on the same row.
switch(kodom)
{
  case 0:
    tot_ted = new BigDecimal(0);
    tot_mab = new BigDecimal(0);
    if (qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ") != 0 &&
                 qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف") != 0)
   {
       tot_ted = tot_ted.add(qds_kardex.getBigDecimal("tedad"));
       tot_mab = tot_mab.add(qds_kardex.getBigDecimal("mablagh"));

   }
   else
   {
       tot_ted = tot_ted.add(qds_kardex.getBigDecimal("tedad").negate());
       tot_mab = tot_mab.add(qds_kardex.getBigDecimal("mablagh").negate());
   }
   break;
  case 1:
    if (qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ") != 0 &&
              qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف") != 0)
    {
        tot_ted = tot_ted.add(qds_kardex.getBigDecimal("tedad"));
        tot_mab = tot_mab.add(qds_kardex.getBigDecimal("mablagh"));

    }
    else
    {
        tot_ted = tot_ted.add(qds_kardex.getBigDecimal("tedad").negate());
        tot_mab = tot_mab.add(qds_kardex.getBigDecimal("mablagh").negate());
    }
    break;
  case -1:
        if (qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ") == 0 ||
                     qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف") == 0)
       {
           tot_ted = tot_ted.add(qds_kardex.getBigDecimal("tedad"));
           tot_mab = tot_mab.add(qds_kardex.getBigDecimal("mablagh"));

       }
       else
       {
           tot_ted = tot_ted.add(qds_kardex.getBigDecimal("tedad").negate());
           tot_mab = tot_mab.add(qds_kardex.getBigDecimal("mablagh").negate());
       }
}
// The labels show magnitudes and vaziat shows the sign. For example, a purchase of 10 then a sale
// of 4 gives −10 + 4 = −6, displayed as 6 with بستانکار.
lbl_jam_ted.setText(nf.format(tot_ted.abs()));
lbl_jam_mab.setText( nf.format(tot_mab.abs()));
           if (tot_ted.signum()<0)
               vaziat.setText("بستانکار");
           else
               vaziat.setText("بدهکار");
jdbTable1.requestFocus(true);

}
/**
 * Takes tol characters starting at the 1-based position beg. For example, substr("ABCD-EFGH", 6,
 * 4) gives "EFGH". Throws StringIndexOutOfBoundsException when the string is shorter than beg +
 * tol − 1.
 */
static String substr(String in, int beg, int tol) {
			  return in.substring(beg-1,(beg+tol)-1);
 }
/**
 * Doubles each single quote so the date strings stay inside one quoted SQL literal; for example,
 * a'b becomes a''b, and null is returned as null.
 */
private static String sql_literal(String in) {
  return in == null ? null : in.replace("'", "''");
 }
   /**
    * Cancels any pending row edit on qds_kardex, empties the content pane and disposes the dialog;
    * both Escape and window closing come here.
    */
   public void exit_proc() {

   qds_kardex.cancel();
     last_frm.getContentPane().removeAll();
    this.dispose();
    System.gc();
  }


  /**
   * Paints the name column with one shared text field, in a larger font when the screen is wider
   * than 1024 pixels. Every call sets both the text and the colours, because the same component is
   * returned for every cell.
   */
  public class PersianRender implements TableCellRenderer

  { JTextField n_lable;
      public PersianRender(JTextField in_lable)
      {
        n_lable = in_lable;
        if (pub_var.Scr_Size.width > 1024)
          n_lable.setFont(pub_var.farsi21.deriveFont((float) 23));
        else
          n_lable.setFont(pub_var.times_plain18);
        n_lable.setComponentOrientation(ComponentOrientation.
                                        RIGHT_TO_LEFT);
        n_lable.setBorder(BorderFactory.createBevelBorder( -1, pub_var.sefid,pub_var.sefid, pub_var.sefid, pub_var.sefid));
      }
  public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
  {
      if (val != null && val.toString() != null)
      {
        n_lable.setText(val.toString());
      }
      else
        n_lable.setText("          ");

      // A selected cell is white on pub_var.abi_brith whether or not it has focus; focus only
      // changes which column is recorded in colno. An unselected cell is white on abi. The other
      // renderers follow the same scheme.
      if (isSelected)
      {
        rowno=row;
        if (hasFocus)
        {
          colno=column;


              n_lable.setForeground(Color.white);
              n_lable.setBackground(pub_var.abi_brith);

         }
        else
        {
            n_lable.setForeground(Color.white);
              n_lable.setBackground(pub_var.abi_brith);




        }
      }
      else
      {

        n_lable.setForeground(Color.WHITE);
        n_lable.setBackground(abi);

      }

      return n_lable;
  }

  }

 /**
  * Centres the date column in pub_var.adad25 and shows "  /  /  " for a null value.
  */
 public class english_render implements TableCellRenderer

  { JLabel e_lable;
      public english_render(JLabel en_lable)
      {
        e_lable = en_lable;
        e_lable.setOpaque(true);
        e_lable.setFont(pub_var.adad25);
        e_lable.setHorizontalAlignment(SwingConstants.CENTER);
      }
  public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
  {
      if (val != null && val.toString() != null)
      {
        e_lable.setText(val.toString());
      }
      else
        e_lable.setText("  /  /  ");

      if (isSelected)
      {
        rowno=row;
        if (hasFocus)
        {
          colno=column;


              e_lable.setForeground(Color.white);
              e_lable.setBackground(pub_var.abi_brith);

         }
        else
        {
            e_lable.setForeground(Color.white);
              e_lable.setBackground(pub_var.abi_brith);




        }
      }
      else
      {

        e_lable.setForeground(Color.white);
        e_lable.setBackground(abi);

      }

      return e_lable;
  }

  }

/**
 * Centres the type-code column; a null value shows a single space.
 */
public class  tik_render implements TableCellRenderer

  { JLabel t_lable;
      public tik_render(JLabel en_lable)
      {
        t_lable = en_lable;
        t_lable.setOpaque(true);
        t_lable.setFont(pub_var.times_bold16);
        t_lable.setHorizontalAlignment(SwingConstants.CENTER);
      }
  public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
  {
      if (val != null && val.toString() != null)
      {
        t_lable.setText(val.toString());
      }
      else
        t_lable.setText(" ");

      if (isSelected)
      {
        rowno=row;
        if (hasFocus)
        {
          colno=column;


              t_lable.setForeground(Color.white);
              t_lable.setBackground(pub_var.abi_brith);

         }
        else
        {
            t_lable.setForeground(Color.white);
              t_lable.setBackground(pub_var.abi_brith);




        }
      }
      else
      {

        t_lable.setForeground(Color.white);
        t_lable.setBackground(abi);

      }

      return t_lable;
  }

  }

 /**
  * Right-aligns the quantity, unit-price and amount columns, reformatting each value through the
  * shared nf.
  */
 public class NumberRender implements TableCellRenderer

  { JLabel d_lable;
      public NumberRender(JLabel in_lable)
      {
        d_lable = in_lable;
        d_lable.setOpaque(true);
        d_lable.setFont(pub_var.adad25);
        d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
      }
  public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
  {
      if (val != null && val.toString() != null)
      {
        d_lable.setText(val.toString());
      }
      else
        d_lable.setText("          ");

        // The ten-space placeholder for null trims to empty and is left as it is. Any other
        // value's string is parsed as a double and regrouped; for example, "1500.00" becomes
        // "1,500" under an English default locale.
        if (d_lable.getText().trim().length() != 0)
          d_lable.setText(nf.format(Double.valueOf(d_lable.getText())));

      if (isSelected)
      {
        rowno=row;
        if (hasFocus)
        {
          colno=column;


              d_lable.setForeground(Color.white);
              d_lable.setBackground(pub_var.abi_brith);

         }
        else
        {
            d_lable.setForeground(Color.white);
              d_lable.setBackground(pub_var.abi_brith);




        }
      }
      else
      {

        d_lable.setForeground(Color.white);
        d_lable.setBackground(abi);

      }

      return d_lable;
  }

  }
 /**
  * Right-aligns the invoice-number column in pub_var.adad23 and shows ten spaces for a null value.
  */
 public class sanRender implements TableCellRenderer

  { JLabel s_lable;
      public sanRender(JLabel in_lable)
      {
        s_lable = in_lable;
        s_lable.setOpaque(true);
        s_lable.setFont(pub_var.adad23);
        s_lable.setHorizontalAlignment(SwingConstants.RIGHT);
      }
  public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
  {
      if (val != null && val.toString() != null)
      {
        s_lable.setText(val.toString());
      }
      else
        s_lable.setText("          ");

        if (s_lable.getText().trim().length() != 0)
          s_lable.setText(s_lable.getText());

      if (isSelected)
      {
        rowno=row;
        if (hasFocus)
        {
          colno=column;


              s_lable.setForeground(Color.white);
              s_lable.setBackground(pub_var.abi_brith);

         }
        else
        {
            s_lable.setForeground(Color.white);
              s_lable.setBackground(pub_var.abi_brith);




        }
      }
      else
      {

        s_lable.setForeground(Color.white);
        s_lable.setBackground(abi);

      }

      return s_lable;
  }

  }
 /**
  * Nets every line dated before pub_var.rcvd for the code into one opening row: kharid and bforosh
  * add, while bkharid and forosh subtract. For example, sums of 20, 2, 15 and 1 respectively give
  * 20 − 2 − 15 + 1 = 4, stored as a " خ " row with quantity 4.
  */
 void read_mandeh_az_ghabl()
 {
  pw.setTitle("خواندن مانده از قبل");
  pw.update(pw.getGraphics());

  String cond="";
 String cond_anb=" ";
   // In multi-warehouse mode with a nonzero pub_var.temp_int, every query also filters on
   // BON_CODE; otherwise a single space is appended.
   if (pub_var.multy_anbar && pub_var.temp_int!=0 )  cond_anb=" AND BON_CODE="+pub_var.temp_int+" ";
   BigDecimal ted_ghabl = new BigDecimal(0);
    BigDecimal mab_ghabl = new BigDecimal(0);
    try
    {


    // There are three filter levels. With only kol_cod set, the query matches the first four
    // characters of saheb_hes; with kol_cod and moin_cod set, it also matches the four starting at
    // position six; with all three set, it matches saheb_hes exactly.
    if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0)
      cond = "select  sum(tedad) ,sum(mablagh) from kharid where substring(saheb_hes FROM 1  FOR 4)='" + substr(cod,1,4) +"' AND " +
               "      FACTDATE< '" +sql_literal(pub_var.rcvd)+"'"+cond_anb;

    if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0)
      cond = "select  sum(tedad) ,sum(mablagh) from kharid where substring(saheb_hes FROM 1  FOR 4)='" + substr(cod,1,4) +"' AND " +
               "      substring(saheb_hes FROM 6  FOR 4)='" + substr(cod,6,4) + "' AND " +
               "      FACTDATE< '" + sql_literal(pub_var.rcvd) + "'" + cond_anb;

    if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0)
      cond = "select  sum(tedad) ,sum(mablagh) from kharid where saheb_hes = '" + cod.toString() + "' AND " +
              "FACTDATE< '" + sql_literal(pub_var.rcvd) + "'" + cond_anb;

      pub_var.query(qds_temp,cond);
      qds_temp.open();
      qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(), true);

      // Each sum query returns one row of two aggregates, column 0 the quantity and column 1 the
      // amount.
      if (qds_temp.getRowCount()>=1)
      {
        ted_ghabl = ted_ghabl.add(qds_temp.getBigDecimal(0));
        mab_ghabl = mab_ghabl.add(qds_temp.getBigDecimal(1));
      }
      qds_temp.close();

    // bkharid sums are subtracted from the opening balance.
    if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0)
      cond = "select  sum(tedad) ,sum(mablagh) from bkharid where substring(saheb_hes FROM 1  FOR 4)='" + substr(cod,1,4) + "' AND " +
              "      FACTDATE< '" + sql_literal(pub_var.rcvd) + "'" + cond_anb;

    if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0)
      cond = "select  sum(tedad) ,sum(mablagh) from bkharid where substring(saheb_hes FROM 1  FOR 4)='" + substr(cod,1,4) + "' AND " +
              "      substring(saheb_hes FROM 6  FOR 4)='" + substr(cod,6,4) + "' AND " +
              "      FACTDATE< '" + sql_literal(pub_var.rcvd) + "'" + cond_anb;

    if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0)
      cond = "select  sum(tedad) ,sum(mablagh) from bkharid where saheb_hes = '" + cod.toString() +
              "' AND FACTDATE< '" + sql_literal(pub_var.rcvd) + "'" + cond_anb;

    pub_var.query(qds_temp,cond);
    qds_temp.open();
      qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(), true);

      if (qds_temp.getRowCount()>=1)
      {
        ted_ghabl = ted_ghabl.add(qds_temp.getBigDecimal(0).negate());
        mab_ghabl = mab_ghabl.add(qds_temp.getBigDecimal(1).negate());
      }
      qds_temp.close();


    // forosh sums are subtracted as well.
    if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0)
      cond = "select  sum(tedad) ,sum(mablagh) from forosh where substring(saheb_hes FROM 1  FOR 4)='" + substr(cod,1,4) + "' AND " +
              "      FACTDATE< '" + sql_literal(pub_var.rcvd) + "'"+cond_anb;

    if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0)
      cond = "select  sum(tedad) ,sum(mablagh) from forosh where substring(saheb_hes FROM 1  FOR 4)='" + substr(cod,1,4)  + "' AND " +
              "      substring(saheb_hes FROM 6  FOR 4)='" + substr(cod,6,4)  + "' AND " +
              "      FACTDATE< '" + sql_literal(pub_var.rcvd) + "'"+cond_anb;

    if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0)
      cond = "select  sum(tedad) ,sum(mablagh) from forosh where saheb_hes = '" + cod.toString() +
              "' AND FACTDATE< '" + sql_literal(pub_var.rcvd) + "'"+cond_anb;
    pub_var.query(qds_temp,cond);
    qds_temp.open();
      qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(), true);

      if (qds_temp.getRowCount()>=1)
      {
        ted_ghabl = ted_ghabl.add(qds_temp.getBigDecimal(0).negate());
        mab_ghabl = mab_ghabl.add(qds_temp.getBigDecimal(1).negate());
      }
      qds_temp.close();
    // bforosh sums are added, like kharid.
    if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0)
      cond = "select  sum(tedad) ,sum(mablagh) from bforosh where substring(saheb_hes FROM 1  FOR 4)='" + substr(cod,1,4) + "' AND " +
              "      FACTDATE< '" + sql_literal(pub_var.rcvd) + "'"+cond_anb;

    if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0)
      cond = "select  sum(tedad) ,sum(mablagh) from bforosh where substring(saheb_hes FROM 1  FOR 4)='" + substr(cod,1,4)  + "' AND " +
              "      substring(saheb_hes FROM 6  FOR 4)='" + substr(cod,6,4)  + "' AND " +
              "      FACTDATE< '" + sql_literal(pub_var.rcvd) + "'"+cond_anb;

    if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0)
      cond = "select  sum(tedad) ,sum(mablagh) from bforosh where saheb_hes = '" + cod.toString() +
              "' AND FACTDATE< '" + sql_literal(pub_var.rcvd) + "'"+cond_anb;
    pub_var.query(qds_temp,cond);
    qds_temp.open();
      qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(), true);

      if (qds_temp.getRowCount()>=1)
      {
        ted_ghabl = ted_ghabl.add(qds_temp.getBigDecimal(0));
        mab_ghabl = mab_ghabl.add(qds_temp.getBigDecimal(1));
      }

      qds_temp.close();


      // A net quantity of zero adds no opening row, whatever the net amount. Otherwise magnitudes
      // are stored, and the sign goes into noe_factor: positive gives " خ " and negative gives " ف
      // ".
      if (ted_ghabl.doubleValue()!=0)
      {
        qds_kardex.insertRow(false);
        qds_kardex.setString("factdate","        ");
        qds_kardex.setString("kala_nam","مانده قبل");
        if (ted_ghabl.signum()>=0)
        {
          qds_kardex.setString("noe_factor"," خ ");
        }
        else
        {
          qds_kardex.setString("noe_factor"," ف ");
        }
        qds_kardex.setBigDecimal("mablagh",mab_ghabl.abs());
        qds_kardex.setBigDecimal("tedad",ted_ghabl.abs());
      }
  }
  catch(Exception e2)
  {
     // A failure in any of the four queries skips the opening row and shows one fixed message.
     JOptionPane.showMessageDialog( null, "اشکال در خواندن مانده از قبل");
  }

 }

/**
 * Copies every invoice line of the four tables dated from rcvd to wrtd inclusive into qds_kardex,
 * one pass per table. The selected noe_factor column is not copied; each pass stamps its own code
 * instead. The order of the passes does not affect the display, because jbInit sorts by date
 * afterwards.
 */
void read_all_factor()
{
  String cond = "";
  boolean sw=true;
  String cond_anb=" ";
  if (pub_var.multy_anbar && pub_var.temp_int!=0 )  cond_anb=" AND BON_CODE="+pub_var.temp_int+" ";

  try
  {
      pw.setTitle("خواندن فاکتورهای خرید");
      pw.update(pw.getGraphics());
      if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0)
        cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name  from kharid where   substring(saheb_hes FROM 1  FOR 4)='" + substr(cod,1,4) +"' AND " +
                 "        FACTDATE>= '" + sql_literal(pub_var.rcvd) + "' AND FACTDATE<= '" + sql_literal(pub_var.wrtd) + "'"+cond_anb;

      if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0)
        cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name  from kharid where substring(saheb_hes FROM 1  FOR 4)='" + substr(cod,1,4)  + "' AND " +
                 "      substring(saheb_hes FROM 6  FOR 4)='" + substr(cod,6,4)  + "' AND " +
                 "      FACTDATE>= '" + sql_literal(pub_var.rcvd) + "' AND FACTDATE<= '" + sql_literal(pub_var.wrtd) + "'"+cond_anb;

      if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0)
        cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name  from kharid where   saheb_hes = '" + cod.toString() + "' AND " +
                "        FACTDATE>= '" + sql_literal(pub_var.rcvd) + "' AND FACTDATE<= '" + sql_literal(pub_var.wrtd) + "'"+cond_anb;
      pub_var.query(qds_temp,cond);
      qds_temp.open();
      qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(), true);

      // One qds_kardex row per fetched line, with quantity, unit price and amount copied
      // unchanged; visit_hes is left unset.
      while (qds_temp.inBounds())
      {
        qds_kardex.insertRow(false);
        qds_kardex.setInt("factno", qds_temp.getInt("factno"));
       qds_kardex.setString("bon_name", qds_temp.getString("bon_name"));
        qds_kardex.setString("factdate", qds_temp.getString("factdate"));
        qds_kardex.setString("kala_nam", qds_temp.getString("kala_nam"));
        qds_kardex.setString("kala_hes", qds_temp.getString("kala_hes"));
        qds_kardex.setString("saheb_hes", qds_temp.getString("saheb_hes"));
        qds_kardex.setString("noe_factor"," خ ");
        qds_kardex.setBigDecimal("tedad", qds_temp.getBigDecimal("tedad"));
        qds_kardex.setBigDecimal("fi",  qds_temp.getBigDecimal("fi"));
        qds_kardex.setBigDecimal("mablagh",  qds_temp.getBigDecimal("mablagh"));
         qds_temp.next();
      }
      qds_temp.close();
     // The forosh pass stamps " ف ", padded like the purchase code, so trimmed comparisons still
     // match.
     pw.setTitle("خواندن فاکتورهای فروش");
     pw.update(pw.getGraphics());
      if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0)
        cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name  from forosh where   substring(saheb_hes FROM 1  FOR 4)='" + substr(cod,1,4)  + "' AND " +
                 "        FACTDATE>= '" + sql_literal(pub_var.rcvd) + "' AND FACTDATE<= '" + sql_literal(pub_var.wrtd) + "'"+cond_anb;

      if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0)
        cond = "select factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name  from forosh where  substring(saheb_hes FROM 1  FOR 4)='" + substr(cod,1,4) + "' AND " +
                 "       substring(saheb_hes FROM 6  FOR 4)='" + substr(cod,6,4) + "' AND " +
                 "       FACTDATE>= '" + sql_literal(pub_var.rcvd) + "' AND FACTDATE<= '" + sql_literal(pub_var.wrtd) + "'"+cond_anb;

      if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0)
        cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name  from forosh where   saheb_hes = '" + cod.toString() + "' AND " +
                "        FACTDATE>= '" + sql_literal(pub_var.rcvd) + "' AND FACTDATE<= '" + sql_literal(pub_var.wrtd) + "'"+cond_anb;

      pub_var.query(qds_temp,cond);
      qds_temp.open();
      qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(), true);

      while (qds_temp.inBounds())
      {
        qds_kardex.insertRow(false);
        qds_kardex.setInt("factno", qds_temp.getInt("factno"));
       qds_kardex.setString("bon_name", qds_temp.getString("bon_name"));
        qds_kardex.setString("factdate", qds_temp.getString("factdate"));
        qds_kardex.setString("kala_nam", qds_temp.getString("kala_nam"));
        qds_kardex.setString("kala_hes", qds_temp.getString("kala_hes"));
        qds_kardex.setString("saheb_hes", qds_temp.getString("saheb_hes"));
        qds_kardex.setString("noe_factor"," ف ");
        qds_kardex.setBigDecimal("tedad", qds_temp.getBigDecimal("tedad"));
        qds_kardex.setBigDecimal("fi",  qds_temp.getBigDecimal("fi"));
        qds_kardex.setBigDecimal("mablagh",  qds_temp.getBigDecimal("mablagh"));
         qds_temp.next();
      }
      qds_temp.close();
   // The bkharid pass stamps "ب خ" without padding.
   pw.setTitle("فاکتورهای برگشت از خرید");
   pw.update(pw.getGraphics());
      if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0)
        cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name  from bkharid where   substring(saheb_hes FROM 1  FOR 4)='" + substr(cod,1,4) +"' AND " +
                 "        FACTDATE>= '" + sql_literal(pub_var.rcvd) + "' AND FACTDATE<= '" + sql_literal(pub_var.wrtd) + "'"+cond_anb;

      if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0)
        cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name  from bkharid where substring(saheb_hes FROM 1  FOR 4)='" + substr(cod,1,4)  + "' AND " +
                 "      substring(saheb_hes FROM 6  FOR 4)='" + substr(cod,6,4) + "' AND " +
                 "      FACTDATE>= '" + sql_literal(pub_var.rcvd) + "' AND FACTDATE<= '" + sql_literal(pub_var.wrtd) + "'"+cond_anb;

      if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0)
        cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name  from bkharid where   saheb_hes = '" + cod.toString() + "' AND " +
                "        FACTDATE>= '" + sql_literal(pub_var.rcvd) + "' AND FACTDATE<= '" + sql_literal(pub_var.wrtd) + "'"+cond_anb;

      pub_var.query(qds_temp,cond);
      qds_temp.open();
      qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(), true);

      while (qds_temp.inBounds())
      {
        qds_kardex.insertRow(false);
        qds_kardex.setInt("factno", qds_temp.getInt("factno"));
      qds_kardex.setString("bon_name", qds_temp.getString("bon_name"));
        qds_kardex.setString("factdate", qds_temp.getString("factdate"));
        qds_kardex.setString("kala_nam", qds_temp.getString("kala_nam"));
        qds_kardex.setString("kala_hes", qds_temp.getString("kala_hes"));
        qds_kardex.setString("saheb_hes", qds_temp.getString("saheb_hes"));
        qds_kardex.setString("noe_factor","ب خ");
        qds_kardex.setBigDecimal("tedad", qds_temp.getBigDecimal("tedad"));
        qds_kardex.setBigDecimal("fi",  qds_temp.getBigDecimal("fi"));
        qds_kardex.setBigDecimal("mablagh",  qds_temp.getBigDecimal("mablagh"));
        qds_temp.next();
      }
      qds_temp.close();
    // The bforosh pass stamps "ب ف" without padding, which the untrimmed "ب ف" comparisons
    // elsewhere depend on.
    pw.setTitle("فاکتورهای برگشت از فروش");
    pw.update(pw.getGraphics());
      if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0)
        cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name  from bforosh where   substring(saheb_hes FROM 1  FOR 4)='" + substr(cod,1,4)  + "' AND " +
                 "        FACTDATE>= '" + sql_literal(pub_var.rcvd) + "' AND FACTDATE<= '" + sql_literal(pub_var.wrtd) + "'"+cond_anb;

      if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0)
        cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name  from bforosh where substring(saheb_hes FROM 1  FOR 4)='" + substr(cod,1,4)  + "' AND " +
                 "      substring(saheb_hes FROM 6  FOR 4)='" + substr(cod,6,4)  + "' AND " +
                 "      FACTDATE>= '" + sql_literal(pub_var.rcvd) + "' AND FACTDATE<= '" + sql_literal(pub_var.wrtd) + "'"+cond_anb;

      if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0)
        cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name  from bforosh where  saheb_hes = '" + cod.toString() + "' AND " +
                "       FACTDATE>= '" + sql_literal(pub_var.rcvd) + "' AND FACTDATE<= '" + sql_literal(pub_var.wrtd) + "'"+cond_anb;
      pub_var.query(qds_temp,cond);
      qds_temp.open();
      qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(), true);

      while (qds_temp.inBounds())
      {
        qds_kardex.insertRow(false);
        qds_kardex.setInt("factno", qds_temp.getInt("factno"));
       qds_kardex.setString("bon_name", qds_temp.getString("bon_name"));
        qds_kardex.setString("factdate", qds_temp.getString("factdate"));
        qds_kardex.setString("kala_nam", qds_temp.getString("kala_nam"));
        qds_kardex.setString("kala_hes", qds_temp.getString("kala_hes"));
        qds_kardex.setString("saheb_hes", qds_temp.getString("saheb_hes"));
        qds_kardex.setString("noe_factor",  "ب ف");
        qds_kardex.setBigDecimal("tedad", qds_temp.getBigDecimal("tedad"));
        qds_kardex.setBigDecimal("fi",  qds_temp.getBigDecimal("fi"));
        qds_kardex.setBigDecimal("mablagh",  qds_temp.getBigDecimal("mablagh"));
        qds_temp.next();
      }
      qds_temp.close();
  }
  catch(Exception e1)
  {
          // A failure shows the exception message, and rows inserted by earlier passes stay in
          // qds_kardex.
          JOptionPane.showMessageDialog( null, e1.getMessage());
  }
}
/**
 * Uses the same four tables and filters as read_all_factor, ordered by kala_hes and collapsed into
 * one row per item per table, each with factno 0 and a placeholder date.
 */
void read_all_kala()
{
 String cond="";
 String tkala_hes="";
 String tbon_name="";
 BigDecimal tted=BigDecimal.ZERO;
 BigDecimal tmab=BigDecimal.ZERO;
 code_pars cp=new code_pars();
 // cod_to_name of an item sets pub_var.kol_cod/moin_cod/taf_cod, which choose the next pass's query
 int k_cod=pub_var.kol_cod, m_cod=pub_var.moin_cod, t_cod=pub_var.taf_cod;
 String cond_anb=" ";
 if (pub_var.multy_anbar && pub_var.temp_int!=0 )  cond_anb=" AND BON_CODE="+pub_var.temp_int+" ";
   try
   {

     pw.setTitle("خواندن فاکتورهای خرید");
     pw.update(pw.getGraphics());
       if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0)
         cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name  from kharid where   substring(saheb_hes FROM 1  FOR 4)='" + substr(cod,1,4) +"' AND " +
                  "        FACTDATE>= '" + sql_literal(pub_var.rcvd) + "' AND FACTDATE<= '" + sql_literal(pub_var.wrtd) + "'"+cond_anb+"  order by kala_hes";

       if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0)
         cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name  from kharid where substring(saheb_hes FROM 1  FOR 4)='" + substr(cod,1,4) + "' AND " +
                  "      substring(saheb_hes FROM 6  FOR 4)='" + substr(cod,6,4) + "' AND " +
                  "      FACTDATE>= '" + sql_literal(pub_var.rcvd) + "' AND FACTDATE<= '" + sql_literal(pub_var.wrtd) + "'"+cond_anb+"  order by kala_hes";

       if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0)
         cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name  from kharid where   saheb_hes = '" + cod.toString() + "' AND " +
                 "        FACTDATE>= '" + sql_literal(pub_var.rcvd) + "' AND FACTDATE<= '" + sql_literal(pub_var.wrtd) + "'"+cond_anb+"  order by kala_hes";
         pub_var.query(qds_temp,cond);
         tkala_hes="";
         tted=BigDecimal.ZERO;
         tmab=BigDecimal.ZERO;
         qds_temp.open();
         qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(), true);
         // rows arrive ordered by kala_hes; each run of the same item collapses into one total row
         while (qds_temp.inBounds())
         {
           // Groups on the first ten characters of kala_hes, taken with pub_var.substr; rows
           // sharing them arrive one after another because of the order by.
           tkala_hes=pub_var.substr(qds_temp.getString("kala_hes"),1,10);
            tbon_name=qds_temp.getString("bon_name");
           tted=BigDecimal.ZERO;
           tmab=BigDecimal.ZERO;
           // Adds quantity and amount until the ten-character prefix changes or the rows run out,
           // leaving qds_temp on the first row of the next group.
           while (tkala_hes.compareToIgnoreCase(pub_var.substr(qds_temp.getString("kala_hes"),1,10))==0 && qds_temp.inBounds())
          {
            tted=tted.add(qds_temp.getBigDecimal("tedad"));
            tmab=tmab.add(qds_temp.getBigDecimal("mablagh"));
            qds_temp.next();
          }
          cp.cod_to_name(tkala_hes+"0   "); pub_var.kol_cod=k_cod; pub_var.moin_cod=m_cod; pub_var.taf_cod=t_cod;

         qds_kardex.insertRow(false);
         qds_kardex.setInt("factno",0);
          qds_kardex.setString("bon_name", tbon_name);
         qds_kardex.setString("factdate","  /  /  ");
         // kala_nam takes pub_var.name_hesab as it stands after the cod_to_name call above, and
         // kala_hes stores the prefix padded with "0   ".
         qds_kardex.setString("kala_nam",pub_var.name_hesab);
         qds_kardex.setString("kala_hes",tkala_hes+"0   ");
         qds_kardex.setString("noe_factor", " خ ");
         qds_kardex.setBigDecimal("tedad",tted);
         // The unit price is the average: amount / quantity, with the amount's scale and
         // RoundingMode.DOWN. For example, 1000 / 3 gives 333. It is 0 when the whole amount or
         // the quantity is 0.
         qds_kardex.setBigDecimal("fi",tmab.intValue()!=0 && tted.signum()!=0?tmab.divide(tted,RoundingMode.DOWN):BigDecimal.ZERO);
         qds_kardex.setBigDecimal("mablagh",tmab);

         }
         qds_temp.close();
       pw.setTitle("خواندن فاکتورهای فروش");
       pw.update(pw.getGraphics());
         if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0)
           cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name  from forosh where   substring(saheb_hes FROM 1  FOR 4)='" + substr(cod,1,4) + "' AND " +
                    "        FACTDATE>= '" + sql_literal(pub_var.rcvd) + "' AND FACTDATE<= '" + sql_literal(pub_var.wrtd) + "'"+cond_anb+"  order by kala_hes";

         if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0)
           cond = "select factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name  from forosh where  substring(saheb_hes FROM 1  FOR 4)='" + substr(cod,1,4) + "' AND " +
                    "       substring(saheb_hes FROM 6  FOR 4)='" + substr(cod,6,4)+ "' AND " +
                    "       FACTDATE>= '" + sql_literal(pub_var.rcvd) + "' AND FACTDATE<= '" + sql_literal(pub_var.wrtd) + "'"+cond_anb+"  order by kala_hes";

         if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0)
           cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name  from forosh where   saheb_hes = '" + cod.toString() + "' AND " +
                   "        FACTDATE>= '" + sql_literal(pub_var.rcvd) + "' AND FACTDATE<= '" + sql_literal(pub_var.wrtd) + "'"+cond_anb+"  order by kala_hes";
         pub_var.query(qds_temp,cond);
         qds_temp.open();
         qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(), true);
         tkala_hes="";
         tted=BigDecimal.ZERO;
         tmab=BigDecimal.ZERO;
         while (qds_temp.inBounds())
         {
           tkala_hes=pub_var.substr(qds_temp.getString("kala_hes"),1,10);
            tbon_name=qds_temp.getString("bon_name");
           tted=BigDecimal.ZERO;
           tmab=BigDecimal.ZERO;
           while (tkala_hes.compareToIgnoreCase(pub_var.substr(qds_temp.getString("kala_hes"),1,10))==0 && qds_temp.inBounds())
           {
            tted=tted.add(qds_temp.getBigDecimal("tedad"));
            tmab=tmab.add(qds_temp.getBigDecimal("mablagh"));
            qds_temp.next();
           }
          cp.cod_to_name(tkala_hes+"0   "); pub_var.kol_cod=k_cod; pub_var.moin_cod=m_cod; pub_var.taf_cod=t_cod;
         qds_kardex.insertRow(false);
         qds_kardex.setInt("factno",0);
         qds_kardex.setString("bon_name", tbon_name);
         qds_kardex.setString("factdate","  /  /  ");
         qds_kardex.setString("kala_nam",pub_var.name_hesab);
         qds_kardex.setString("kala_hes",tkala_hes+"0   ");

         qds_kardex.setString("noe_factor", " ف ");
         qds_kardex.setBigDecimal("tedad",tted);
         // Unit price averaged as in the purchase pass.
         qds_kardex.setBigDecimal("fi",tmab.intValue()!=0 && tted.signum()!=0? tmab.divide(tted,RoundingMode.DOWN):BigDecimal.ZERO);
         qds_kardex.setBigDecimal("mablagh",tmab);
       }
      qds_temp.close();
      pw.setTitle("فاکتورهای برگشت از خرید");
      pw.update(pw.getGraphics());
         if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0)
           cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name  from bkharid where   substring(saheb_hes FROM 1  FOR 4)='" + substr(cod,1,4) +"' AND " +
                    "        FACTDATE>= '" + sql_literal(pub_var.rcvd) + "' AND FACTDATE<= '" + sql_literal(pub_var.wrtd) + "'"+cond_anb+"  order by kala_hes";

         if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0)
           cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name  from bkharid where substring(saheb_hes FROM 1  FOR 4)='" + substr(cod,1,4)  + "' AND " +
                 "      substring(saheb_hes FROM 6  FOR 4)='" + substr(cod,6,4) + "' AND " +
                 "      FACTDATE>= '" + sql_literal(pub_var.rcvd) + "' AND FACTDATE<= '" + sql_literal(pub_var.wrtd) + "'"+cond_anb+"  order by kala_hes";

         if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0)
           cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name  from bkharid where   saheb_hes = '" + cod.toString() + "' AND " +
                   "        FACTDATE>= '" + sql_literal(pub_var.rcvd) + "' AND FACTDATE<= '" + sql_literal(pub_var.wrtd) + "'"+cond_anb+"  order by kala_hes";
         pub_var.query(qds_temp,cond);
         qds_temp.open();
         qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(), true);
         tkala_hes="";
         tted=BigDecimal.ZERO;
         tmab=BigDecimal.ZERO;
         while (qds_temp.inBounds())
         {
           tkala_hes=pub_var.substr(qds_temp.getString("kala_hes"),1,10);
           tbon_name=qds_temp.getString("bon_name");
           tted=BigDecimal.ZERO;
           tmab=BigDecimal.ZERO;
          while (tkala_hes.compareToIgnoreCase(pub_var.substr(qds_temp.getString("kala_hes"),1,10))==0 && qds_temp.inBounds())
          {
           tted=tted.add(qds_temp.getBigDecimal("tedad"));
           tmab=tmab.add(qds_temp.getBigDecimal("mablagh"));
           qds_temp.next();
          }
          cp.cod_to_name(tkala_hes+"0   "); pub_var.kol_cod=k_cod; pub_var.moin_cod=m_cod; pub_var.taf_cod=t_cod;
           qds_kardex.insertRow(false);
          qds_kardex.setInt("factno",0);
          qds_kardex.setString("bon_name", tbon_name);
          qds_kardex.setString("factdate","  /  /  ");
          qds_kardex.setString("kala_nam",pub_var.name_hesab);
         qds_kardex.setString("kala_hes",tkala_hes+"0   ");
         qds_kardex.setString("noe_factor", "ب خ");
          qds_kardex.setBigDecimal("tedad",tted);
           qds_kardex.setBigDecimal("fi",tmab.intValue()!=0 && tted.signum()!=0?tmab.divide(tted,RoundingMode.DOWN):BigDecimal.ZERO);
          qds_kardex.setBigDecimal("mablagh",tmab);
         }
       qds_temp.close();
     pw.setTitle("فاکتورهای برگشت از فروش");
     pw.update(pw.getGraphics());
        if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0)
          cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name  from bforosh where   substring(saheb_hes FROM 1  FOR 4)='" + substr(cod,1,4)  + "' AND " +
                   "        FACTDATE>= '" + sql_literal(pub_var.rcvd) + "' AND FACTDATE<= '" + sql_literal(pub_var.wrtd) + "'"+cond_anb+"  order by kala_hes";

        if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0)
          cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name  from bforosh where substring(saheb_hes FROM 1  FOR 4)='" + substr(cod,1,4)  + "' AND " +
                "      substring(saheb_hes FROM 6  FOR 4)='" + substr(cod,6,4)  + "' AND " +
                "      FACTDATE>= '" + sql_literal(pub_var.rcvd) + "' AND FACTDATE<= '" + sql_literal(pub_var.wrtd) + "'"+cond_anb+"  order by kala_hes";

        if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0)
          cond = "select  factno,factdate,kala_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name  from bforosh where  saheb_hes = '" + cod.toString() + "' AND " +
                  "       FACTDATE>= '" + sql_literal(pub_var.rcvd) + "' AND FACTDATE<= '" + sql_literal(pub_var.wrtd) + "'"+cond_anb+"  order by kala_hes";
        pub_var.query(qds_temp,cond);
        qds_temp.open();
        qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(), true);
        tkala_hes="";
        tted=BigDecimal.ZERO;
        tmab=BigDecimal.ZERO;
        while (qds_temp.inBounds())
        {
           tkala_hes=pub_var.substr(qds_temp.getString("kala_hes"),1,10);
            tbon_name=qds_temp.getString("bon_name");
           tted=BigDecimal.ZERO;
           tmab=BigDecimal.ZERO;
          while (tkala_hes.compareToIgnoreCase(pub_var.substr(qds_temp.getString("kala_hes"),1,10))==0 && qds_temp.inBounds())
          {
           tted=tted.add(qds_temp.getBigDecimal("tedad"));
           tmab=tmab.add(qds_temp.getBigDecimal("mablagh"));
           qds_temp.next();
          }
          cp.cod_to_name(tkala_hes+"0   "); pub_var.kol_cod=k_cod; pub_var.moin_cod=m_cod; pub_var.taf_cod=t_cod;

          qds_kardex.insertRow(false);
         qds_kardex.setInt("factno",0);
         qds_kardex.setString("bon_name", tbon_name);
         qds_kardex.setString("factdate","  /  /  ");
         qds_kardex.setString("kala_nam",pub_var.name_hesab);
         qds_kardex.setString("kala_hes",tkala_hes+"0   ");
        // Only the bforosh pass stores cod in visit_hes.
        qds_kardex.setString("visit_hes",cod);
         qds_kardex.setString("noe_factor","ب ف");
         qds_kardex.setBigDecimal("tedad",tted);
          qds_kardex.setBigDecimal("fi",tmab.intValue()!=0 && tted.signum()!=0?tmab.divide(tted,RoundingMode.DOWN):BigDecimal.ZERO);
         qds_kardex.setBigDecimal("mablagh",tmab);
        }
      qds_temp.close();
    }
   catch(Exception e1)
   {
           JOptionPane.showMessageDialog( null, e1.getMessage());
   }

}
/**
 * Builds a fresh temp_kar for each export. A failed drop is ignored, while a failed create is
 * reported and the export still continues.
 */
public void show_excell(QueryDataSet qds)
{   JDialog jde = new please_wait(null,"لطفا صبر کنید",false); jde.setVisible(true);  jde.update(jde.getGraphics());
    NumberFormat nf = NumberFormat.getInstance();
     try {
 		 pub_var.stmt_data.execute("drop table temp_kar");
 }      catch(Exception ex){}
    try
    {
      pub_var.stmt_data.execute("create table temp_kar(d1 VARCHAR(200) , d2  VARCHAR(200) ,d3 VARCHAR(200) , d4 VARCHAR(200) ,d5 VARCHAR(200) ,d6 VARCHAR(200) ,d7 VARCHAR(200) ,d8 VARCHAR(200) ,d9 VARCHAR(200) ,d10 VARCHAR(200) ,d11 VARCHAR(200),d12 VARCHAR(200) )");
    }
    catch(Exception ex)
    {
    	  JOptionPane.showMessageDialog(null,ex.getMessage()); 
    }
    QueryDataSet qds_new=new 
QueryDataSet();
// temp_kar provides qds_new with its d1..d12 columns. The first row inserted is a header of
// Persian titles in d1..d10, in the same order as the table's columns.
pub_var.query(qds_new,"select  *  from temp_kar ");
    qds_new.open();

    qds_new.setRowId("d1", true);
    qds_new.insertRow(false);
    qds_new.setString("d1", "مبلغ");
    qds_new.setString("d2", "فی");
    qds_new.setString("d3", "تعداد");
    qds_new.setString("d4", "تیک");
    qds_new.setString("d5", "نام کالا");
    qds_new.setString("d6", "تاریخ");
    qds_new.setString("d7", "نوع");
    qds_new.setString("d8", "شماره فاکتور");
    qds_new.setString("d9", "انبار");
    qds_new.setString("d10", "ردیف");
    // trad numbers the rows from 1 in d10. tted sums the raw tedad of every row whatever its type;
    // for example, quantities 5, 2 and 1 give 8.
    int trad = 1;
    BigDecimal tted=BigDecimal.ZERO;
     qds.first();
     while(qds.inBounds())
     { 		jde.update(jde.getGraphics());
    // The wait dialog's title shows the running row number as progress.
    jde.setTitle(trad+"");  jde.update(jde.getGraphics());
     	qds_new.insertRow(false);
    qds_new.setString("d1", nf.format(qds.getBigDecimal("mablagh")));
    qds_new.setString("d2", nf.format(qds.getBigDecimal("fi")));
    qds_new.setString("d3", nf.format(qds.getBigDecimal("tedad")));
    qds_new.setString("d4", "");
    qds_new.setString("d5", qds.getString("kala_nam"));
    qds_new.setString("d6", qds.getString("factdate"));
    // The type code and bon_name are trimmed, so the padded " خ " and " ف " export as bare
    // letters; d4 is always left empty.
    qds_new.setString("d7", qds.getString("noe_factor").trim());
    qds_new.setString("d8", qds.getInt("factno")+"");
    qds_new.setString("d9", qds.getString("bon_name").trim());
    qds_new.setString("d10", trad++ +"");
    tted=tted.add(qds.getBigDecimal("tedad"));
    
	qds.next();
	}
	// The first insert leaves an empty row between the lines and the total row that the second
	// insert starts.
	qds_new.insertRow(false);
    qds_new.insertRow(false);
    qds_new.setString("d1", " ");
    qds_new.setString("d2", " ");
    qds_new.setString("d3", nf.format(tted));
    qds_new.setString("d4", " ");
    qds_new.setString("d5", " ");
    qds_new.setString("d6", " ");
    qds_new.setString("d7", " ");
    qds_new.setString("d8", " ");
    qds_new.setString("d9", " ");
    qds_new.setString("d10", "جمع");
    
    qds_new.first();
    jde.dispose();
    word_excell xl = new word_excell();
// word_excell writes qds_new to kardex.xlsx under pub_var.source_path. The file is then opened in
// Excel, and temp_kar is dropped, with any error ignored.
xl.createExclFile(pub_var.source_path+"/kardex.xlsx", qds_new, "کاردکس", 11,"/images/1.png",0);
qds_new.close();

show_file(pub_var.source_path+"/kardex.xlsx");
 
try 
{
pub_var.stmt_data.execute("drop table temp_kar");
}
catch (Exception ex)
{
	
}
 

}
// Opens the file with the last Excel install found among the known paths.
private void show_file(String fileName) {
	        String wordPadExecutable = "";
	        String x86Office12 = "C:/Program Files (x86)/Microsoft Office/Office12/EXCEL.EXE";
	        String x86Office14 = "C:/Program Files (x86)/Microsoft Office/Office14/EXCEL.EXE";
	        String x86Office15 = "C:/Program Files (x86)/Microsoft Office/Office15/EXCEL.EXE";
	        String x86Office16 = "C:/Program Files (x86)/Microsoft Office/Office16/EXCEL.EXE";
	        String x86Office19 = "C:/Program Files (x86)/Microsoft Office/Office19/EXCEL.EXE";
	        String x86Root12 = "C:/Program Files (x86)/Microsoft Office/root/Office12/EXCEL.EXE";
	        String x86Root14 = "C:/Program Files (x86)/Microsoft Office/root/Office14/EXCEL.EXE";
	        String x86Root15 = "C:/Program Files (x86)/Microsoft Office/root/Office15/EXCEL.EXE";
	        String x86Root16 = "C:/Program Files (x86)/Microsoft Office/root/Office16/EXCEL.EXE";
	        String x86Root19 = "C:/Program Files (x86)/Microsoft Office/root/Office19/EXCEL.EXE";
	        String progOffice12 = "C:/Program Files/Microsoft Office/Office12/EXCEL.EXE";
	        String progOffice14 = "C:/Program Files/Microsoft Office/Office14/EXCEL.EXE";
	        String progOffice15 = "C:/Program Files/Microsoft Office/Office15/EXCEL.EXE";
	        String progOffice16 = "C:/Program Files/Microsoft Office/Office16/EXCEL.EXE";
	        String progOffice19 = "C:/Program Files/Microsoft Office/Office19/EXCEL.EXE";
	        String progRoot12 = "C:/Program Files/Microsoft Office/root/Office12/EXCEL.EXE";
	        String progRoot14 = "C:/Program Files/Microsoft Office/root/Office14/EXCEL.EXE";
	        String progRoot15 = "C:/Program Files/Microsoft Office/root/Office15/EXCEL.EXE";
	        String progRoot16 = "C:/Program Files/Microsoft Office/root/Office16/EXCEL.EXE";
	        String progRoot19 = "C:/Program Files/Microsoft Office/root/Office19/EXCEL.EXE";
	         
	        File x86Office12File = new File(x86Office12);
	        File x86Office14File = new File(x86Office14);
	        File x86Office15File = new File(x86Office15);
	        File x86Office16File = new File(x86Office16);
	        File x86Office19File = new File(x86Office19);
	        
	        
	        File x86Root12File = new File(x86Root12);
	        File x86Root14File = new File(x86Root14);
	        File x86Root15File = new File(x86Root15);
	        File x86Root16File = new File(x86Root16);
	        File x86Root19File = new File(x86Root19);
	        
	        
	        File progOffice12File = new File(progOffice12);
	        File progOffice14File = new File(progOffice14);
	        File progOffice15File = new File(progOffice15);
	        File progOffice16File = new File(progOffice16);
	        File progOffice19File = new File(progOffice19);
	        
	        
	        File progRoot12File = new File(progRoot12);
	        File progRoot14File = new File(progRoot14);
	        File progRoot15File = new File(progRoot15);
	        File progRoot16File = new File(progRoot16);
	        File progRoot19File = new File(progRoot19);
	         
	        // Every existing path overwrites the previous choice in a fixed order. Program Files
	        // root paths therefore win over Program Files OfficeNN, which win over both x86
	        // groups, and within each group the higher version wins.
	        if (x86Office12File.exists()) {
	        	wordPadExecutable = x86Office12;
	        }
	        if (x86Office14File.exists()) {
	        	wordPadExecutable = x86Office14;
	        }
	        if (x86Office15File.exists()) {
	        	wordPadExecutable = x86Office15;
	        }
	        if (x86Office16File.exists()) {
	        	wordPadExecutable = x86Office16;
	        }
	        if (x86Office19File.exists()) {
	        	wordPadExecutable = x86Office19;
	        }
	         
	         
	        if (x86Root12File.exists()) {
	        	wordPadExecutable = x86Root12;
	        }
	        if (x86Root14File.exists()) {
	        	wordPadExecutable = x86Root14;
	        }
	        if (x86Root15File.exists()) {
	        	wordPadExecutable = x86Root15;
	        }
	        if (x86Root16File.exists()) {
	        	wordPadExecutable = x86Root16;
	        }
	        if (x86Root19File.exists()) {
	        	wordPadExecutable = x86Root19;
	        }
	         
	         
	         
	        if (progOffice12File.exists()) {
	        	wordPadExecutable = progOffice12;
	        }
	        if (progOffice14File.exists()) {
	        	wordPadExecutable = progOffice14;
	        }
	        if (progOffice15File.exists()) {
	        	wordPadExecutable = progOffice15;
	        }
	        if (progOffice16File.exists()) {
	        	wordPadExecutable = progOffice16;
	        }
	        if (progOffice19File.exists()) {
	        	wordPadExecutable = progOffice19;
	        }
	        
	        if (progRoot12File.exists()) {
	        	wordPadExecutable = progRoot12;
	        }
	        if (progRoot14File.exists()) {
	        	wordPadExecutable = progRoot14;
	        }
	        if (progRoot15File.exists()) {
	        	wordPadExecutable = progRoot15;
	        }
	        if (progRoot16File.exists()) {
	        	wordPadExecutable = progRoot16;
	        }
	        if (progRoot19File.exists()) {
	        	wordPadExecutable = progRoot19;
	        }
	         
	       
	         // The process is started and not waited on. When no path exists the command name is
	         // left empty, and any IOException from start is dropped with no message.
	         ProcessBuilder pb = 
	                new ProcessBuilder(wordPadExecutable, fileName); 
	        try {
	        	pb.start();
	        } catch (IOException ex) {
	        }
	    }
}
