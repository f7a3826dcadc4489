/*
 * Shows a trial balance of accounts at one of three depths chosen by kod: 1 for kol rows, 2 for
 * moin rows and 3 for taf rows of the hesab table. The constructor runs jbInit, which builds eight
 * table columns with their renderers, loads account rows through read_sarfasl and then calls
 * read_mandeh_from_asnad. That method adds voucher amounts from asnad within the pub_var date
 * range, derives each balance, adds subtotal and grand-total rows and can drop zero-balance rows.
 * Keys on the table move the dataset cursor, search by name prefix, print through traz_4_chap or
 * close the dialog, and the renderers and window listener share rowno to keep the selected row.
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
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import teltevia.traz_4_chap;

import variables.pub_var;

public class traz_4 extends JDialog
{
/**
 * rowno and colno are written by the three renderers whenever they paint a selected or focused
 * cell, and rowno also by the name search; windowActivated reads rowno to restore the selection.
 */
int rowno = 0 , colno = 0  , k = 0 , m = 0 ,t= 0 ;
      String s ="";
      int traz_mande = 1 ;
      /**
       * Shared by every NumberRender and built for the default locale, so grouping separators and
       * the decimal sign follow that locale, with at most three fraction digits.
       */
      NumberFormat nf = NumberFormat.getInstance();

JDialog last_frm = this ;
BorderLayout borderLayout1 = new BorderLayout();
    TableScrollPane tableScrollPane1 = new TableScrollPane();
JdbTable jdbTable_kol = new JdbTable();
QueryDataSet qds_hesab_kol = new QueryDataSet();
QueryDataSet queryDataSet_temp = new QueryDataSet();
/**
 * Colors used by all three renderers: unselected cells use pub_var.tosi, while selected and
 * focused cells both use black on cyan, so focus alone does not change a cell's look.
 */
Color Grid_color = Color.black ;
Color hilight_Select_Forground = Color.black ;
Color hilight_Select_background = Color.cyan;
Color hilight_Fucuse_forground = Color.black;
Color hilight_Fucuse_background = Color.cyan;
Color hilight_Unselect_Forground = Color.black;
Color hilight_Unselect_background = pub_var.tosi;
    TableColumn col_mand_bes ;
    TableColumn col_mand_bed ;
    TableColumn col_mab_bes ;
    TableColumn col_mab_bed ;
    TableColumn col_hes_name ;
    TableColumn col_kol  ;
    TableColumn col_moin ;
    TableColumn col_taf;
/**
 * When true, read_mandeh_from_asnad deletes every row whose two balances are both zero, and that
 * includes subtotal and total rows.
 */
boolean zero_or_not = false ;
        /**
         * Number of rows that Page Up and Page Down move the cursor.
         */
        int line_per_page  =13;
/**
 * Depth selector from the constructor: 1, 2 or 3 picks the query in read_sarfasl and the matching
 * rule in read_mandeh_from_asnad, and 2 and 3 also get per-kol subtotal rows.
 */
int kodom= 0 ;
/**
 * The key hints are appended to the caller's title. Field initializers run after super returns, so
 * every column and dataset exists before jbInit runs. An exception during loading is only printed,
 * and the dialog keeps whatever was built up to that point.
 */
public traz_4(boolean zer_or_not,Frame owner, String title, boolean modal ,int kod)
  {
            super(owner,title+"                                                Enter = مشاهده زیر حساب    /    F8 = چاپ   ", modal);
            traz_mande = 1 ;
            zero_or_not = zer_or_not;
            kodom = kod ;
            try
            {
                jbInit();
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
  }
/**
 * Order matters here: columns and renderers are set up first, read_sarfasl opens qds_hesab_kol and
 * binds it to the table, and only then does read_mandeh_from_asnad rewrite the rows. The key and
 * window listeners are added last.
 */
private void jbInit() throws Exception
{
    getContentPane().setBackground(pub_var.tosi);
	getContentPane().setLayout(borderLayout1);
        jdbTable_kol.getTableHeader().setFont(pub_var.times_plain20);
        jdbTable_kol.setFont(pub_var.times_bold16);
        jdbTable_kol.setRowHeight(35);
        jdbTable_kol.setIntercellSpacing(new Dimension(1, 1));
        jdbTable_kol.setPopupMenuEnabled(false);
        jdbTable_kol.setColumnSortEnabled(true);
        jdbTable_kol.setGridColor(Grid_color);
        jdbTable_kol.setBorder(BorderFactory.createLineBorder(Grid_color, 2));
        jdbTable_kol.setForeground(hilight_Unselect_Forground);
        jdbTable_kol.setBackground(hilight_Unselect_background);
        jdbTable_kol.setOpaque(true);
        jdbTable_kol.setEditable(false);
        Dimension scr_dim = (Toolkit.getDefaultToolkit()).getScreenSize();
        // Dialog height is 80 percent of the screen height, so a 900-pixel screen gives 720.
        int height = scr_dim.height * 80 / 100 ;
        int width = scr_dim.width ;
        // Each TableColumn index matches a position in the select list of read_sarfasl (mand_bes,
        // mand_bed, mab_bes, mab_bed, name, kol, moin, taf), so reordering that query puts data
        // under the wrong header; tel at position 8 gets no column. On a 1400-pixel-wide screen
        // the four amount columns get 200 each and the name column 400.
        col_mand_bes  = new TableColumn(0);
        col_mand_bes.setPreferredWidth(width / 7 );
        col_mand_bes.setHeaderValue("مانده بستانکار");
        col_mand_bed  = new TableColumn(1);
        col_mand_bed.setPreferredWidth(width / 7);
        col_mand_bed.setHeaderValue("مانده بدهکار");
        col_mab_bes  = new TableColumn(2);
        col_mab_bes.setPreferredWidth(width / 7 );
        col_mab_bes.setHeaderValue("بستانکار");
        col_mab_bed  = new TableColumn(3);
        col_mab_bed.setPreferredWidth(width / 7);
        col_mab_bed.setHeaderValue("بدهکار");
        col_hes_name  = new TableColumn(4);
        col_hes_name.setPreferredWidth(width / 4 + 50 );
        col_hes_name.setHeaderValue("نام حساب");
        col_kol  = new TableColumn(5);
        col_kol.setPreferredWidth(60);
        col_kol.setHeaderValue("کل");
        col_moin  = new TableColumn(6);
        col_moin.setPreferredWidth(60);
        col_moin.setHeaderValue(" معین ");
        col_taf  = new TableColumn(7);
        col_taf.setPreferredWidth(60);
        col_taf.setHeaderValue("تفصیلی");
        setSize(pub_var.Scr_Size.width, height);
        setLocation(1, 80);
        width = scr_dim.width;
        // Maps dataset ordinals 0 to 7 onto the prepared columns so their headers, widths and
        // renderers are the ones used.
        jdbTable_kol.setCustomColumns(
                new CustomColumnsDescriptor(new int[]
        {
            0 ,1,2,3,4,5,6,7
        }
        , new TableColumn[]
        {
            col_mand_bes, col_mand_bed, col_mab_bes, col_mab_bed, col_hes_name, col_kol, col_moin, col_taf
        }
        ));
        jdbTable_kol.setSmartColumnWidths(true);
        jdbTable_kol.getTableHeader().addMouseListener(new java.awt.event.MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
 {
                    // A header click re-applies the same column mapping, so the table is shown
                    // again with these columns, and then moves the cursor to the first row.
                    jdbTable_kol.setCustomColumns(
                            new CustomColumnsDescriptor(new int[]
            {
                0 ,1,2,3,4,5,6,7
            }
            , new TableColumn[]
            {
                col_mand_bes, col_mand_bed, col_mab_bes, col_mab_bed, col_hes_name, col_kol, col_moin, col_taf
            }
            ));
                    qds_hesab_kol.first();
	}
}
        );
        // Each renderer owns one component that is reused for every cell of its column, which is
        // why each call must set the text and both colors again.
        JLabel kol_lable = new JLabel(" ");
        col_kol.setCellRenderer(new english_render(kol_lable));
        JLabel moin_lable = new JLabel(" ");
        col_moin.setCellRenderer(new english_render(moin_lable));
        JLabel taf_lable = new JLabel(" ");
        col_taf.setCellRenderer(new english_render(taf_lable));
        JTextField sha_lable = new JTextField(" ");
        col_hes_name.setCellRenderer(new PersianRender(sha_lable));
        JLabel bes_lable = new JLabel(" ");
        col_mab_bes.setCellRenderer(new NumberRender(bes_lable));
        JLabel bed_lable = new JLabel(" ");
        col_mab_bed.setCellRenderer(new NumberRender(bed_lable));
        JLabel man_bes_lable = new JLabel(" ");
        col_mand_bes.setCellRenderer(new NumberRender(man_bes_lable));
        JLabel man_bed_lable = new JLabel(" ");
        col_mand_bed.setCellRenderer(new NumberRender(man_bed_lable));
        read_sarfasl();
        read_mandeh_from_asnad(qds_hesab_kol);





        // Leaves the cursor on the first row after the rewrite, so the table opens at the top.
        qds_hesab_kol.first();
        jdbTable_kol.addKeyListener(new java.awt.event.KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                // Every case except Escape consumes the event, so the table's own key handling
                // does not also act. Enter, F3, Delete and Insert do nothing beyond that.
                switch (e.getKeyCode())
                {
                    case KeyEvent.VK_ENTER:
                    {
                        e.consume();
                        break;
                    }
                    case KeyEvent.VK_F3:
                    {
                        e.consume();
                        break;
                    }
                    case KeyEvent.VK_ESCAPE:
                    {
                        exit_proc();
                        break;
                    }
                    case KeyEvent.VK_DELETE:
                    {
                        e.consume();
                        break;
                    }
                    case KeyEvent.VK_INSERT:
                    {
                        e.consume();
                        break;
                    }
                    case KeyEvent.VK_DOWN:
                    {
                        e.consume();
                        // The dataset cursor drives the table's selected row, and the bounds check
                        // keeps Down on the last row from stepping past it; Up does the same at
                        // row 0.
                        if (qds_hesab_kol.getRow() == qds_hesab_kol.getRowCount() - 1)
                        {
                            e.consume();
                            break;
                        }
                        qds_hesab_kol.next();
                        break;
                    }
                    case KeyEvent.VK_UP:
                    {
                        e.consume();
                        if (qds_hesab_kol.getRow() == 0)
                        {
                            e.consume();
                            break;
                        }
                        qds_hesab_kol.prior();
                        break;
                    }
                    case KeyEvent.VK_PAGE_DOWN:
                    {
                        e.consume();
                        // Moves the cursor 13 rows with no bounds check of its own.
                        for (int j = 1; j <= line_per_page; j++)
                            qds_hesab_kol.next();
                        break;
                    }
                    case KeyEvent.VK_PAGE_UP:
                    {
                        e.consume();
                        for (int j = 1; j <= line_per_page; j++)
                            qds_hesab_kol.prior();
                        break;
                    }
                    case KeyEvent.VK_SPACE:
                    {
                        // search by leading part of the account name
                        e.consume();
                        // Cleared first so the value read after the prompt closes is only what the
                        // prompt left there. An empty or blank answer ends the search.
                        pub_var.temp_str = "";
                        javax.swing.JDialog jd = new date_tools.get_string(null, "نام", true);
                        jd.setSize(300, 100);
                        int x = ((Toolkit.getDefaultToolkit()).getScreenSize().width - 300) / 2;
                        int y = ((Toolkit.getDefaultToolkit()).getScreenSize().height - 100) / 2;
                        jd.setLocation(x, y);
                        jd.setVisible(true);
                        pub_var.temp_str = pub_var.temp_str.trim();
                        if (pub_var.temp_str.trim().length() == 0)
                            break;
                        // The comparison length for each row is the shorter of the search text and
                        // the trimmed name. For search ab, name abcdef is cut to ab and matches,
                        // but name a stays a, which does not equal ab.
                        int variable_tol = pub_var.temp_str.trim().length();
                        int name_tol = 0;
                        int minimum = 0;
                        // Character 1740 is replaced by 1610 in both the search text and each
                        // name, so either form of that letter matches.
                        char yex = 1740, yey = 1610;
                        String tmp_vector = "", tmp_serch = "";
                        tmp_serch = pub_var.temp_str;
                        tmp_serch = tmp_serch.replace(yex, yey);
                        qds_hesab_kol.first();
                        // Linear scan from the first row. It stops on the first match, or runs off
                        // the end so that inBounds turns false and the not-found message shows.
                        while (qds_hesab_kol.inBounds())
                        {
                            name_tol = qds_hesab_kol.getString("name").trim().length();
                            minimum = (variable_tol < name_tol ? variable_tol : name_tol);
                            tmp_vector = pub_var.substr(qds_hesab_kol.getString("name").trim(), 1, minimum);
                            tmp_vector = tmp_vector.replace(yex, yey);
                            if (0 == tmp_vector.compareToIgnoreCase(tmp_serch))
                                break;
                            qds_hesab_kol.next();
                        }
                        // Remembered so that windowActivated reselects this row when focus
                        // returns.
                        rowno = qds_hesab_kol.row();
                        jdbTable_kol.requestFocus();
                        if (qds_hesab_kol.inBounds())
                            jdbTable_kol.changeSelection(qds_hesab_kol.row(), 0, false, true);
                        else
                            JOptionPane.showMessageDialog(null, "Not Found(موجود نیست)", "", JOptionPane.ERROR_MESSAGE);
                        break;
                    }
                    case KeyEvent.VK_F8:
                    {
                        e.consume();
                        // The print dialog is handed the same dataset, with its subtotal and total
                        // rows and any zero filtering already applied.
                        traz_4_chap f2a = new traz_4_chap(null, "تراز حسابهای کل", true, qds_hesab_kol, 1);
                        break;
                    }
                }
            }
        }
        );
        tableScrollPane1.setBackground(hilight_Unselect_background);
        tableScrollPane1.getViewport().add(jdbTable_kol);
        tableScrollPane1.getViewport().setBackground(hilight_Unselect_background);
        tableScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        tableScrollPane1.setOpaque(true);
        getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
        // Turns off tooltips for the whole application through the shared manager, not just for
        // this dialog.
        ToolTipManager.sharedInstance().setEnabled(false);

       addWindowListener(
                             new java.awt.event.WindowAdapter(){
                                  // Closing the window goes through exit_proc, the same as Escape.
                                  public void windowClosing(WindowEvent e){exit_proc();}
                                  // On each activation, focus returns to the table and rowno is
                                  // reselected in column 0.
                                  public void windowActivated(WindowEvent e){
                                    jdbTable_kol.requestFocus( true ) ;
                                    jdbTable_kol.changeSelection(rowno,0, false, true);
                                    jdbTable_kol.repaint();
                                  }
                              }
    );
}

/**
 * Renders the name column in a right-to-left text field with the farsi21 font and a bevel border;
 * a null value shows as blanks.
 */
public class PersianRender implements TableCellRenderer
{
    JTextField n_lable ;
    public PersianRender( JTextField in_lable )
    {
        n_lable = in_lable ;
        n_lable.setOpaque(true);
        n_lable.setFont(pub_var.farsi21);
        n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        n_lable.setBorder(BorderFactory.createBevelBorder(-1,pub_var.sefid,pub_var.sefid,pub_var.sefid,pub_var.sefid));
    }
    @Override
    public Component getTableCellRendererComponent(
        JTable table, Object val,
        boolean isSelected, boolean hasFocus,
        int row, int column )
    {
    if( val != null && val.toString() != null  )
                n_lable.setText( (val.toString()) );
        else
                n_lable.setText("          ");
    // A selected cell takes the selection colors and records its row in rowno, and a focused cell
    // also records colno.
    if  ( isSelected )
        {
            n_lable.setForeground(hilight_Select_Forground);
            n_lable.setBackground(hilight_Select_background);
            rowno = row ;
            if ( hasFocus )
            {
                colno = column ;
                n_lable.setForeground(hilight_Fucuse_forground);
                n_lable.setBackground(hilight_Fucuse_background);
            }
    }
    else
    {
                n_lable.setForeground(hilight_Unselect_Forground);
                n_lable.setBackground(hilight_Unselect_background);
    }
    return n_lable ;
    }
}
/**
 * Renders the kol, moin and taf codes right-aligned in the adad25 font, with the same selection
 * handling as PersianRender.
 */
public class english_render implements TableCellRenderer
{
    JLabel e_lable ;
    public english_render( JLabel en_lable )
    {
        e_lable = en_lable ;
        e_lable.setOpaque(true);
        e_lable.setFont(pub_var.adad25);
        e_lable.setHorizontalAlignment(SwingConstants.RIGHT);
    }
    @Override
    public Component getTableCellRendererComponent(
        JTable table, Object val,
        boolean isSelected, boolean hasFocus,
        int row, int column )
    {
    if( val != null && val.toString() != null  )
                e_lable.setText( (val.toString()) );
        else
                e_lable.setText("              ");
    if  ( isSelected )
    {
            e_lable.setForeground(hilight_Select_Forground);
            e_lable.setBackground(hilight_Select_background);
             rowno = row ;
            if ( hasFocus )
            {
                 colno = column ;
                e_lable.setForeground(hilight_Fucuse_forground);
                e_lable.setBackground(hilight_Fucuse_background);
            }
    }
    else
    {
                e_lable.setForeground(hilight_Unselect_Forground);
                e_lable.setBackground(hilight_Unselect_background);
    }
    return e_lable ;
    }
}

       /**
        * Renders the four amount columns right-aligned in a 20-point nazanin font, reformatting
        * each value through the shared nf.
        */
       public class NumberRender implements TableCellRenderer
        {
        JLabel d_lable ;
        public NumberRender( JLabel in_lable )
        {
            d_lable = in_lable ;
            d_lable.setOpaque(true);
            d_lable.setFont(pub_var.nazanin.deriveFont(20f));
            d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
        }
  @Override
    public Component getTableCellRendererComponent(
         JTable table, Object val,
         boolean isSelected, boolean hasFocus,
         int row, int column )
    {
    if( val != null && val.toString() != null  )
                d_lable.setText( (val.toString()) );
    else
                d_lable.setText("          ");

    // Only non-blank text is parsed and reformatted, so a null value (shown as spaces) stays
    // blank; for example 1234567.5 shows as 1,234,567.5 under a US locale. Text that
    // Double.valueOf cannot parse throws NumberFormatException out of the renderer.
    if (d_lable.getText().toString().trim().length() != 0)
            d_lable.setText( nf.format( Double.valueOf( d_lable.getText() )  ) );


    if  ( isSelected )
    {
            d_lable.setForeground(hilight_Select_Forground);
            d_lable.setBackground(hilight_Select_background);
            rowno = row ;
            if ( hasFocus )
            {
             colno = column ;
             d_lable.setForeground(hilight_Fucuse_forground);
             d_lable.setBackground(hilight_Fucuse_background);
            }
    }
    else
    {
                d_lable.setForeground(hilight_Unselect_Forground);
                d_lable.setBackground(hilight_Unselect_background);
    }
    return d_lable ;
    }
}
/**
 * Closes the dataset before disposing the dialog; reached from Escape and from window closing.
 */
public void exit_proc() 
{
qds_hesab_kol.close() ;
dispose();
System.gc() ;
}
/**
 * kodom picks the rows: 1 takes kol rows with moin and taf zero, 2 takes moin rows with taf zero,
 * and 3 takes taf rows, each ordered by its code columns. Any other value reaches open with no
 * query set. kol is then marked as the row id column, and the dataset becomes the table's data
 * source.
 */
void read_sarfasl()
{
    switch(kodom)
    {
    case 1:pub_var.query(qds_hesab_kol ,"select mand_bes, mand_bed ,mab_bes, mab_bed, name ,kol,moin,taf,tel from hesab where kol<>0 and moin=0 and taf=0 order by kol");
            break ;
    case 2:pub_var.query(qds_hesab_kol ,"select mand_bes, mand_bed ,mab_bes, mab_bed, name ,kol,moin,taf,tel from hesab where kol<>0 and moin<>0 and taf=0 order by kol,moin");
            break;
    case 3:pub_var.query(qds_hesab_kol ,"select mand_bes, mand_bed ,mab_bes, mab_bed, name ,kol,moin,taf,tel from hesab where kol<>0 and moin<>0 and taf<>0 order by kol,moin,taf");
            break;
    }
qds_hesab_kol.open();
qds_hesab_kol.setRowId("kol",true);
jdbTable_kol.setDataSet(qds_hesab_kol);
}

  /**
   * Works in place on qds, which must already be open. It adds voucher amounts onto the stored mab
   * columns, derives the balances, sums the totals, rebuilds the rows with subtotals for depths 2
   * and 3, appends a grand total, can drop zero rows, and sorts at the end.
   */
  void read_mandeh_from_asnad(QueryDataSet qds )
    {
 // The wait dialog is non-modal so this code keeps running; update with getGraphics paints it at
 // once, and again after each title change, while the loops below keep this thread busy.
 javax.swing.JDialog pw = new date_tools.please_wait(null,"لطفا صبر کنید",false);
   pw.setVisible(true);
   pw.update(pw.getGraphics());
    String temp = "";
    String cmd = "" ;
    java.math.BigDecimal  m_bes  =new java.math.BigDecimal(0);
    java.math.BigDecimal  m_bed  =new java.math.BigDecimal(0);
    java.math.BigDecimal  t_bes  =new java.math.BigDecimal(0);
    java.math.BigDecimal  t_bed  =new java.math.BigDecimal(0);
    java.math.BigDecimal  q_bes =new java.math.BigDecimal(0);
    java.math.BigDecimal  q_bed = new java.math.BigDecimal(0);

    // Vouchers are limited to tarykh values from pub_var.rcvdd through pub_var.wrtdd, with both
    // ends included.
    String condi =" where tarykh>='"+ pub_var.rcvdd + "' AND tarykh<='" + pub_var.wrtdd +"'"  ;
            pw.setTitle("خواندن اطلاعات");
            pw.update(pw.getGraphics());
// An empty account list skips all computation, so no subtotal or total row is added; the zero
// filter and final sort still run.
if (qds.rowCount() >= 1)
{
       queryDataSet_temp.close();
       pub_var.query(queryDataSet_temp, "select mab_bes ,mab_bed ,hesabno from asnad "+condi);
       queryDataSet_temp.open();
       int k = 0;
       int m = 0;
       int t = 0;
       queryDataSet_temp.first();
       while (queryDataSet_temp.inBounds())
       {
           // hesabno holds kol, moin and taf as fixed-width fields
           k = Integer.valueOf(pub_var.substr(queryDataSet_temp.getString("hesabno"), 1, 4).trim());
           m = Integer.valueOf(pub_var.substr(queryDataSet_temp.getString("hesabno"), 6, 4).trim());
           t = Integer.valueOf(pub_var.substr(queryDataSet_temp.getString("hesabno"), 11, 4).trim());
           // Each voucher row scans all account rows, so the work grows with vouchers times
           // accounts. Every matching row gets the amounts, not just the first one.
           qds.first();
           while (qds.inBounds())
           {
               switch (kodom)
               {
                   // At depth 1 only kol must match, so vouchers of every moin and taf under a kol
                   // roll up into that kol row.
                   case 1 :if (qds.getInt("kol") == k)
                           {
                               qds.setBigDecimal("mab_bes", qds.getBigDecimal("mab_bes").add(queryDataSet_temp.getBigDecimal("mab_bes")));
                               qds.setBigDecimal("mab_bed", qds.getBigDecimal("mab_bed").add(queryDataSet_temp.getBigDecimal("mab_bed")));
                           }break;
                   case 2 :if (qds.getInt("kol") == k && qds.getInt("moin") == m)
                           {
                               qds.setBigDecimal("mab_bes", qds.getBigDecimal("mab_bes").add(queryDataSet_temp.getBigDecimal("mab_bes")));
                               qds.setBigDecimal("mab_bed", qds.getBigDecimal("mab_bed").add(queryDataSet_temp.getBigDecimal("mab_bed")));
                           }
                           break;
                   case 3 :if (qds.getInt("kol") == k && qds.getInt("moin") == m && qds.getInt("taf") == t)
                           {
                               qds.setBigDecimal("mab_bes", qds.getBigDecimal("mab_bes").add(queryDataSet_temp.getBigDecimal("mab_bes")));
                               qds.setBigDecimal("mab_bed", qds.getBigDecimal("mab_bed").add(queryDataSet_temp.getBigDecimal("mab_bed")));
                           }
                           break;
               }
               qds.next();
           }
    queryDataSet_temp.next();
 }
         queryDataSet_temp.close();
         pw.setTitle("محاسبه مانده");
         pw.update(pw.getGraphics());
         qds.first();
         while (qds.inBounds())
         {
             // Each row's balance is the gap between its two sides, placed on the larger side:
             // mab_bes 150 and mab_bed 30 give mand_bes 120 and mand_bed 0. Equal sides fall to
             // the else branch and give zero for both.
             if (qds.getBigDecimal("mab_bes").doubleValue() > qds.getBigDecimal("mab_bed").doubleValue())
             {
                 qds.setBigDecimal("mand_bes", qds.getBigDecimal("mab_bes").add(qds.getBigDecimal("mab_bed").negate()));
                 qds.setBigDecimal("mand_bed", new java.math.BigDecimal(0));
             }
             else
             {
                 qds.setBigDecimal("mand_bes", new java.math.BigDecimal(0));
                 qds.setBigDecimal("mand_bed", qds.getBigDecimal("mab_bed").add(qds.getBigDecimal("mab_bes").negate()));
             }
             // Grand totals are taken here, before any subtotal row exists, so subtotals are never
             // counted twice.
             t_bes = t_bes.add(qds.getBigDecimal("mab_bes"));
             t_bed = t_bed.add(qds.getBigDecimal("mab_bed"));
             m_bes = m_bes.add(qds.getBigDecimal("mand_bes"));
             m_bed = m_bed.add(qds.getBigDecimal("mand_bed"));
             qds.next();
         }
         // Sorting on kol, moin and taf makes rows with equal kol adjacent, which the subtotal
         // pass below relies on to find each group's end.
         qds.setSort(new com.borland.dx.dataset.SortDescriptor("", new String[]
         {
             "kol", "moin", "taf"
         }
         , new boolean[]
         {
             false, false, false
         }
         , null, 0));
         if (kodom == 2 || kodom == 3)
         {
             // rebuild the rows with a subtotal row after each kol group
             QueryDataSet tmp = new QueryDataSet();
             // Uses the same column list with a kol=-1 filter, so tmp gets the hesab columns to
             // insert new rows into.
             pub_var.query(tmp, "select mand_bes, mand_bed ,mab_bes, mab_bed, name ,kol,moin,taf,tel from hesab where kol=-1");
             tmp.open();
             tmp.setRowId("kol", true);
             qds.first();
             int kk = qds.getInt("kol"), mm = qds.getInt("moin"), tt = qds.getInt("taf");
             java.math.BigDecimal bes_mab = java.math.BigDecimal.ZERO, bed_mab = java.math.BigDecimal.ZERO, bes_mand = java.math.BigDecimal.ZERO, bed_mand = java.math.BigDecimal.ZERO;
             // The inner loop copies one kol group and sums its four amounts. The outer loop then
             // adds a subtotal row with moin and taf zero and resets the sums. For example, rows
             // 1/1, 1/2 and 2/1 yield their copies plus one subtotal for kol 1 and one for kol 2.
             while (qds.inBounds())
             {
                 kk = qds.getInt("kol");
                 mm = qds.getInt("moin");
                 tt = qds.getInt("taf");
                 while (qds.inBounds() && qds.getInt("kol") == kk)
                 {
                     bes_mab = bes_mab.add(qds.getBigDecimal("mab_bes"));
                     bed_mab = bed_mab.add(qds.getBigDecimal("mab_bed"));
                     bes_mand = bes_mand.add(qds.getBigDecimal("mand_bes"));
                     bed_mand = bed_mand.add(qds.getBigDecimal("mand_bed"));
                     tmp.insertRow(false);
                     tmp.setInt("kol", qds.getInt("kol"));
                     tmp.setInt("moin", qds.getInt("moin"));
                     tmp.setInt("taf", qds.getInt("taf"));
                     tmp.setString("name", qds.getString("name"));
                     tmp.setString("tel", qds.getString("tel"));
                     tmp.setBigDecimal("mand_bes", qds.getBigDecimal("mand_bes"));
                     tmp.setBigDecimal("mand_bed", qds.getBigDecimal("mand_bed"));
                     tmp.setBigDecimal("mab_bes", qds.getBigDecimal("mab_bes"));
                     tmp.setBigDecimal("mab_bed", qds.getBigDecimal("mab_bed"));
                     qds.next();
                 }
                 tmp.insertRow(true);
                 tmp.setString("name", "جمع");
                 tmp.setInt("kol", kk);
                 tmp.setInt("moin", 0);
                 tmp.setInt("taf", 0);
                 tmp.setBigDecimal("mab_bes", bes_mab);
                 tmp.setBigDecimal("mab_bed", bed_mab);
                 tmp.setBigDecimal("mand_bes", bes_mand);
                 tmp.setBigDecimal("mand_bed", bed_mand);
                 bes_mab = java.math.BigDecimal.ZERO;
                 bed_mab = java.math.BigDecimal.ZERO;
                 bes_mand = java.math.BigDecimal.ZERO;
                 bed_mand = java.math.BigDecimal.ZERO;
             }
             // qds is emptied and refilled from tmp, so the table keeps the same dataset while
             // gaining the subtotal rows.
             qds.deleteAllRows();
             tmp.first();
             while (tmp.inBounds())
             {
                 qds.insertRow(false);
                 qds.setInt("kol", tmp.getInt("kol"));
                 qds.setInt("moin", tmp.getInt("moin"));
                 qds.setInt("taf", tmp.getInt("taf"));
                 qds.setString("name", tmp.getString("name"));
                 qds.setString("tel", tmp.getString("tel"));
                 qds.setBigDecimal("mand_bes", tmp.getBigDecimal("mand_bes"));
                 qds.setBigDecimal("mand_bed", tmp.getBigDecimal("mand_bed"));
                 qds.setBigDecimal("mab_bes", tmp.getBigDecimal("mab_bes"));
                 qds.setBigDecimal("mab_bed", tmp.getBigDecimal("mab_bed"));
                 tmp.next();
             }
         }
         // The grand total row has kol, moin and taf all zero and holds the sums gathered before
         // subtotals were added.
         qds.last();
         qds.insertRow(false);
         qds.setBigDecimal("mand_bes", m_bes);
         qds.setBigDecimal("mand_bed", m_bed);
         qds.setBigDecimal("mab_bes", t_bes);
         qds.setBigDecimal("mab_bed", t_bed);
         qds.setInt("kol", 0);
         qds.setInt("moin", 0);
         qds.setInt("taf", 0);
         qds.setString("name", "■                                                 ");
     }
     // Rows are deleted in place; the loop relies on deleteRow moving the cursor on, so next is
     // called only for rows that are kept.
     if (zero_or_not)
    {
         qds.first();
     while (qds.inBounds())
     {
         if (qds.getBigDecimal("mand_bes").floatValue() == 0 && qds.getBigDecimal("mand_bed").floatValue() == 0)
             qds.deleteRow();
         else
             qds.next();
     }
 }
 if (zero_or_not)
 {
     qds.first();
     while (qds.inBounds())
     {
         if (qds.getBigDecimal("mand_bes").floatValue() == 0 && qds.getBigDecimal("mand_bed").floatValue() == 0)
             qds.deleteRow();
         else
             qds.next();
     }
 }
 // The final sort uses the same keys with every flag true, unlike the earlier pass with false.
 // Subtotal rows (moin and taf zero) and the total row (kol zero) end up at one edge of their
 // group or of the whole list, according to this order.
 qds.setSort(new com.borland.dx.dataset.SortDescriptor("", new String[]
 {
     "kol", "moin", "taf"
 }
 , new boolean[]
 {
     true, true, true
 }
 , null, 0));
 // The wait dialog is hidden and disposed only here, so it stays up through every pass.
 pw.setVisible(false);
 pw.dispose();
    }

    // 1-based substring of length tol
    static String substr( String in , int beg , int tol)
    {
     // For example, substr("abcdef", 2, 3) takes substring(1, 4), which is bcd. A beg below 1, or
     // a beg+tol beyond the length plus 1, throws StringIndexOutOfBoundsException.
     return in.substring(beg - 1, beg + tol - 1 ) ;
    }
}
