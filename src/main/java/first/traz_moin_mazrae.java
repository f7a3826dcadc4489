/*
 * Shows the accounts under one kol code from the hesab table with their turnover and balance, in
 * one of two column layouts chosen by traz_mande (1 gives the eight-column balance layout, any
 * other value the wide layout). The constructor builds the columns and then calls read_sarfasl
 * followed by read_mandeh_from_asnad; the order matters because the second walks and edits the
 * rows the first loaded. read_mandeh_from_asnad adds up asnad lines dated within
 * pub_var.rcvdd..pub_var.wrtdd, derives each row's balance and appends a totals row marked with
 * moin 9999. The key handlers use that marker for navigation, search, ticking, filtering (which
 * deletes rows and rebuilds the totals row), printing and opening child dialogs. The four inner
 * renderers write the shared fields rowno and colno whenever they paint a selected cell, and
 * windowActivated reads rowno to restore the selection.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.code_pars;
import date_tools.def_bongah_liste;
import date_tools.get_string;
import date_tools.please_wait;
import date_tools.show_bed_bes_nam;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import teltevia.traz_2_chap;
import teltevia.traz_4_chap;

import variables.pub_var;

public class traz_moin_mazrae extends JDialog {
    // <editor-fold defaultstate="collapsed" desc=" My Varibales ">
  int rowno = 0 ;
  /**
   * Column index of the focused cell, written by the renderers alongside rowno.
   */
  int colno = 0;
  /**
   * kol_cod comes from the constructor and is used in both queries and in every child dialog
   * opened from here; moin_cod is set from the current row by plain Enter before traz_taf is
   * opened.
   */
  int kol_cod , moin_cod=0 , taf_cod=0;
  int line_per_page=12;// for  pageup/pagedown
  String s =""; // account name or code of the selected row
  /**
   * Holds the constructor's title argument. The window title itself is the fixed help text passed
   * to super, so titr appears only in print headings, the seller dialog and the filter dialogs.
   */
  String titr = "";
  /**
   * Any value other than 1 gives the wide layout; F8 also checks this field, choosing traz_2_chap
   * only for 0.
   */
  int traz_mande =0; // if One ==>traz_mande
  
     /**
      * Default-locale formatter used by NumberRender; in an English locale 1234567.5 is shown as
      * 1,234,567.5.
      */
     NumberFormat nf = NumberFormat.getInstance();
               
  /**
   * Lets the anonymous listeners pass this dialog as the owner of the dialogs they open, since
   * this inside them means the listener.
   */
  JDialog  last_frm = this;
  /**
   * Used by Ctrl+Enter to normalise the kol-moin-taf code and look up its name, and by
   * sabt_sod_zian to fill the pub_var name fields.
   */
  code_pars cp=new code_pars();
  // </editor-fold>
    BorderLayout borderLayout1 = new BorderLayout();
    TableScrollPane tableScrollPane1 = new TableScrollPane();
    JdbTable jdbTable_moi = new JdbTable();
    /**
     * Main dataset bound to the table. After loading, its last row is the totals row (kol 0, moin
     * 9999), and every total and filter routine treats that marker as the end of the data rows.
     */
    QueryDataSet qds_hesab_moi = new QueryDataSet();
  /**
   * Receives the asnad lines for the current kol code inside read_mandeh_from_asnad and is closed
   * again when that method finishes.
   */
  QueryDataSet queryDataSet_temp = new QueryDataSet();
    // <editor-fold defaultstate="collapsed" desc=" Columns ">
    TableColumn col_mas_zam, col_mas_kesh ,col_kala ,col_noe , col_goroh,col_mand_bes ,col_mand_bed , col_mab_bes ,col_mab_bed ,col_hes_name ,col_kol , col_moin ,col_taf,col_chah,col_feshar,col_masraf_ab,col_mojry;
    // </editor-fold>
  boolean zero_or_not; // when true, rows with a zero balance are not shown
  /**
   * Colours shared by all four renderers: one pair for selected cells, one for the focused cell
   * and one for everything else.
   */
  Color Grid_color = Color.black;

  Color hilight_Select_Forground = Color.black;
  Color hilight_Select_background = Color.cyan;
  Color hilight_Fucuse_forground = Color.black;
  Color hilight_Fucuse_background = Color.cyan;
  Color hilight_Unselect_Forground = Color.black;
  /**
   * The unselected background matches the scroll pane and viewport background, so empty space
   * below the last row looks like the table.
   */
  Color hilight_Unselect_background = pub_var.tosi;
    /**
     * The title argument is kept in titr rather than shown. If jbInit throws, the stack trace is
     * printed and the dialog is still returned, partly built.
     */
    public traz_moin_mazrae(boolean zer_or_not,JDialog owner, String title, boolean modal,int kol_cod,int trz_mnd) {
        super(owner, " معین                    Enter = مشاهده زیر حساب  / Ctrl+Enter = مشاهده دفتر  /  F8 = چاپ  / F3 = فروشنده / F4 = نوع تفصيلي/ F5 = نوع کالا  / F7 = نوع کشت  / Ins = √ / F10=تیک خورده ها  /" , modal);
         titr=title;
         traz_mande = trz_mnd;
         this.kol_cod=kol_cod;
         zero_or_not=zer_or_not;
        try {
            jbInit();
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
    }
    /**
     * Steps in order: table look, column layout for the chosen mode, header listener, renderers,
     * data load, key listener, scroll pane, then window listener.
     */
    private void jbInit() throws Exception {
        getContentPane().setBackground(pub_var.tosi.darker().darker());
        getContentPane().setLayout(borderLayout1);
        jdbTable_moi.getTableHeader().setFont(pub_var.times_plain20);
        jdbTable_moi.setFont(pub_var.times_bold16);
        jdbTable_moi.setRowHeight(35);

        jdbTable_moi.setIntercellSpacing(new Dimension(1, 1));
        jdbTable_moi.setPopupMenuEnabled(false);
        jdbTable_moi.setColumnSortEnabled(true);
        jdbTable_moi.setGridColor(Grid_color);

        jdbTable_moi.setBorder(BorderFactory.createLineBorder(Grid_color, 2));
        jdbTable_moi.setForeground(hilight_Unselect_Forground);
        jdbTable_moi.setBackground(hilight_Unselect_background);
        jdbTable_moi.setEditable(false);
        // The 70 percent height is used only by the balance layout; the wide layout sizes itself
        // from the full screen height.
        Dimension scr_dim=Toolkit.getDefaultToolkit().getScreenSize();
        int height = scr_dim.height*70/100;
        int width = scr_dim.width;
   // Balance layout. Each TableColumn index is the position of a field in the narrow select in
   // read_sarfasl: 0 mand_bes, 1 mand_bed, 2 mab_bes, 3 mab_bed, 4 name, 5 moin, 6 kol, 7 taf.
   if (traz_mande==1)  
   {
        col_mand_bes = new TableColumn(0);
        col_mand_bes.setPreferredWidth(width/7);
        col_mand_bes.setHeaderValue("مانده بستانکار");
        col_mand_bed = new TableColumn(1);
        col_mand_bed.setPreferredWidth(width/7);
        col_mand_bed.setHeaderValue("مانده بدهکار");
        col_mab_bes = new TableColumn(2);
        col_mab_bes.setPreferredWidth(width/7);
        col_mab_bes.setHeaderValue("بستانکار");
        col_mab_bed = new TableColumn(3);
        col_mab_bed.setPreferredWidth(width/7);
        col_mab_bed.setHeaderValue("بدهکار");
        col_hes_name = new TableColumn(4);
        col_hes_name.setPreferredWidth(width/4+60);
        col_hes_name.setHeaderValue("نام حساب");
        col_moin = new TableColumn(5);
        col_moin.setPreferredWidth(60);
        col_moin.setHeaderValue("معین");
        col_kol = new TableColumn(6);
        col_kol.setPreferredWidth(60);
        col_kol.setHeaderValue("کل");
        col_taf = new TableColumn(7);
        col_taf.setPreferredWidth(60);
        col_taf.setHeaderValue("تفصیلی");
        // The dialog width is the four amount columns plus the name column plus 110 for the narrow
        // code columns. On a 1400-pixel screen this is 200*4 + 420 + 110 = 1330, so the dialog
        // sits at x = 70, flush with the right edge.
        int tmp=(width/7)+(width/7)+(width/7)+(width/7)+(width/4+70)+110;
         this.setSize(tmp,height);
         width = scr_dim.width;
        this.setLocation(width-tmp, 110);
        // In the balance layout, columns 6 and 7 (kol and taf) exist only for navigation and are
        // hidden, as are 12-15, which only the totals and the F5 and F7 filters read.
        jdbTable_moi.setCustomColumns(new CustomColumnsDescriptor(new int[] {0,1,2,3,4,5,6,7}, new TableColumn[] {col_mand_bes ,col_mand_bed ,col_mab_bes ,col_mab_bed,col_hes_name,col_moin,col_kol,col_taf}));
        jdbTable_moi.setHiddenColumns(new int[]{6,7,12,13,14,15});
   }  
   else
   {
        // Wide layout. Indexes follow the wide select in read_sarfasl, so col_noe shows adr,
        // col_kala shows tel, col_mas_kesh shows forosh, col_mas_zam shows kharid, col_chah shows
        // for_name and col_mojry shows mojry_name.
        col_goroh = new TableColumn(0);
        col_goroh.setPreferredWidth(width/40);
        col_goroh.setHeaderValue(pub_var.tick);
        col_noe = new TableColumn(1);
        col_noe.setPreferredWidth((width/12)-10);
        col_noe.setHeaderValue("نوع");
        col_kala = new TableColumn(2);
        col_kala.setPreferredWidth((width/12)-10);
        col_kala.setHeaderValue("کالا");
        col_mas_kesh = new TableColumn(3);
        col_mas_kesh.setPreferredWidth(width/10);
        col_mas_kesh.setHeaderValue("مساحت کشت");
        col_mas_zam = new TableColumn(4);
        col_mas_zam.setPreferredWidth(width/10);
        col_mas_zam.setHeaderValue("مساحت زمین");
        col_mand_bes = new TableColumn(5);
        col_mand_bes.setPreferredWidth(width/8);
        col_mand_bes.setHeaderValue("مانده بستانکار");
        col_mand_bed = new TableColumn(6);
        col_mand_bed.setPreferredWidth(width/8);
        col_mand_bed.setHeaderValue("مانده بدهکار");
        col_mab_bes = new TableColumn(7);
        // The two turnover columns get zero width here and are also hidden at 207, so in this
        // layout only balances are visible.
        col_mab_bes.setPreferredWidth(0);
        col_mab_bes.setHeaderValue("بستانکار");
        col_mab_bed = new TableColumn(8);
        col_mab_bed.setPreferredWidth(0);
        col_mab_bed.setHeaderValue("بدهکار");
        col_hes_name = new TableColumn(9);
        col_hes_name.setPreferredWidth(width/2+80);
        col_hes_name.setHeaderValue("نام حساب");
        col_moin = new TableColumn(10);
        col_moin.setPreferredWidth(70);
        col_moin.setHeaderValue("معین");
        col_chah = new TableColumn(11);
        col_chah.setPreferredWidth(width/10);
        col_chah.setHeaderValue("چاه");
        col_feshar = new TableColumn(12);
        col_feshar.setPreferredWidth(50);
        col_feshar.setHeaderValue("فشار");
        col_masraf_ab = new TableColumn(13);
        col_masraf_ab.setPreferredWidth(100);
        col_masraf_ab.setHeaderValue("مصرف آب");
        col_mojry = new TableColumn(14);
        col_mojry.setPreferredWidth(width/10);
        col_mojry.setHeaderValue("مجری");
        col_kol = new TableColumn(15);
        col_kol.setPreferredWidth(70);
        col_kol.setHeaderValue("کل");
        col_taf = new TableColumn(16);
        col_taf.setPreferredWidth(70);
        col_taf.setHeaderValue("تفصیلی");
        width = scr_dim.width;
        // Fills the whole screen width and the screen height minus 70, placed just below the top
        // edge.
        this.setSize(scr_dim.width,scr_dim.height-70);
        this.setLocation(0, 25);
        jdbTable_moi.setCustomColumns(new CustomColumnsDescriptor(new int[] {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16}, new TableColumn[] {col_goroh, col_noe ,col_kala ,col_mas_kesh ,col_mas_zam ,col_mand_bes ,col_mand_bed , col_mab_bes ,col_mab_bed,col_hes_name,col_moin,col_chah,col_feshar,col_masraf_ab,col_mojry,col_kol,col_taf}));
        // Hidden are mab_bes and mab_bed (7, 8) and, in select order, kol, taf, for_code,
        // mojry_code and mojodi (15 to 19).
        jdbTable_moi.setHiddenColumns(new int[]{7,8,15,16,17,18,19});
   }
        jdbTable_moi.setSmartColumnWidths(true);
            
        // A header click sorts the table because column sorting is enabled above. This listener
        // then applies the same descriptor and hidden list as the constructor branch for the
        // current mode and moves the cursor back to the first row.
        jdbTable_moi.getTableHeader().addMouseListener(new
                                              java.awt.event.MouseAdapter() {
          public void mouseClicked(MouseEvent e) {
   if (traz_mande==1)
   {
            jdbTable_moi.setCustomColumns(new CustomColumnsDescriptor(new int[] {0,1,2,3,4,5,6,7}, new TableColumn[] {col_mand_bes ,col_mand_bed ,col_mab_bes ,col_mab_bed,col_hes_name,col_moin,col_kol,col_taf}));
            jdbTable_moi.setHiddenColumns(new int[]{6,7,12,13,14,15});
   }
   else
   {
            jdbTable_moi.setCustomColumns(new CustomColumnsDescriptor(new int[] {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16}, new TableColumn[] {col_goroh, col_noe ,col_kala ,col_mas_kesh ,col_mas_zam ,col_mand_bes ,col_mand_bed , col_mab_bes ,col_mab_bed,col_hes_name,col_moin,col_chah,col_feshar,col_masraf_ab,col_mojry,col_kol,col_taf}));
            jdbTable_moi.setHiddenColumns(new int[]{7,8,15,16,17,18,19});
   } 
            qds_hesab_moi.first();
          }
        });
   // col_goroh, col_chah and the other wide-only columns exist only in the wide layout, so their
   // renderers are set only when traz_mande is not 1.
   if(traz_mande!=1)  
   {
            // feshar also uses tik_render, so any non-zero pressure value shows as a tick rather
            // than a number; masraf_ab and both area columns are formatted by NumberRender.
            JLabel col_goroh_lbl = new JLabel(" ");
            col_goroh.setCellRenderer(new tik_render(col_goroh_lbl));
            JTextField col_ch = new JTextField(" ");
            col_chah.setCellRenderer(new PersianRender(col_ch));
            JLabel col_fesh=new JLabel(" ");
            col_feshar.setCellRenderer(new tik_render(col_fesh));
            JTextField col_moj = new JTextField(" ");
            col_mojry.setCellRenderer(new PersianRender(col_moj));
            JLabel col_ab=new JLabel(" ");
            col_masraf_ab.setCellRenderer(new NumberRender(col_ab));
            JTextField col_noe_lable = new JTextField(" ");
            col_noe.setCellRenderer(new PersianRender(col_noe_lable));
            JTextField col_kala_lable = new JTextField(" ");
            col_kala.setCellRenderer(new PersianRender(col_kala_lable));
            JLabel mas_zamin_lable = new JLabel(" ");
            col_mas_zam.setCellRenderer(new NumberRender(mas_zamin_lable));
            JLabel mas_kesh_lable = new JLabel(" ");
            col_mas_kesh.setCellRenderer(new NumberRender(mas_kesh_lable));
   }
            // These columns exist in both layouts, so their renderers are set regardless of
            // traz_mande.
            JLabel kol_lable = new JLabel(" ");
            col_kol.setCellRenderer(new english_render(kol_lable));
            JLabel moin_lable = new JLabel(" ");
            col_moin.setCellRenderer(new english_render(moin_lable));
            JLabel taf_lable = new JLabel(" ");
            col_taf.setCellRenderer(new english_render(taf_lable));
            JTextField sha_lable=new JTextField(" ");
            col_hes_name.setCellRenderer(new PersianRender(sha_lable));
            JLabel bes_lable=new JLabel(" ");
            col_mab_bes.setCellRenderer(new NumberRender(bes_lable));
            JLabel bed_lable=new JLabel(" ");
            col_mab_bed.setCellRenderer(new NumberRender(bed_lable));
            JLabel man_bes_lable=new JLabel(" ");
            col_mand_bes.setCellRenderer(new NumberRender(man_bes_lable));
            JLabel man_bed_lable=new JLabel(" ");
            col_mand_bed.setCellRenderer(new NumberRender(man_bed_lable));
     // The table is bound to the dataset inside read_sarfasl before the amounts are computed, so
     // read_mandeh_from_asnad edits rows that are already on screen.
     read_sarfasl(kol_cod, 0, 0,qds_hesab_moi);
    read_mandeh_from_asnad( qds_hesab_moi);
    // Starts with the cursor on the first row; after the zero-balance filter the totals row may be
    // the only row left.
    qds_hesab_moi.first();
        // Each handled key calls consume, so the JdbTable does not also move its own selection;
        // navigation is done by moving the dataset cursor, which the bound table follows.
        jdbTable_moi.addKeyListener(new KeyAdapter() {
          public void keyPressed(KeyEvent e) {
           switch (e.getKeyCode()) {
             case KeyEvent.VK_ESCAPE :  exit_proc();break;
             // Space opens get_string, which leaves the typed text in pub_var.temp_str. Clearing
             // the field first means a cancelled prompt counts as empty and does no search.
             case KeyEvent.VK_SPACE :
                   {
                       e.consume();
                       pub_var.temp_str="";
                       JDialog jd = new get_string(null, "نام", true);
                       jd.setSize(300,100);
                       int x=(Toolkit.getDefaultToolkit().getScreenSize().width-300)/2;
                       int y=(Toolkit.getDefaultToolkit().getScreenSize().height-100)/2;
                       jd.setLocation(x, y);
                       jd.setVisible(true);
                       pub_var.temp_str=pub_var.temp_str.trim();
                       
                       if (pub_var.temp_str.trim().length()!=0)
                       {
                           // Prefix match: each name is cut to the shorter of its own length and
                           // the search length, then compared. Typing "ab" matches "abc"; a
                           // one-letter name "a" is compared as "a" against "ab" and fails.
                           int variable_tol=pub_var.temp_str.trim().length();
                           int name_tol=0;
                           int minimum=0;
                           char yex='ی';
                           char yey='ي';
                           String tmp_vector="";
                           String tmp_serch=pub_var.temp_str;
                       // Both strings have the Persian yeh replaced by the Arabic yeh, so names
                       // typed with either keyboard form match. A second comparison after
                       // pub_var.dorost is tried when the plain one fails.
                       tmp_serch=tmp_serch.replace(yex, yey);
                       qds_hesab_moi.first();
                       // Stops on the first match in the current row order. With no match the
                       // cursor ends past the last row, inBounds turns false and the message below
                       // is shown.
                       while (qds_hesab_moi.inBounds())
                       {
                           name_tol=qds_hesab_moi.getString("name").trim().length();
                           minimum=(variable_tol<name_tol)? variable_tol:name_tol;
                           tmp_vector=pub_var.substr(qds_hesab_moi.getString("name").trim(),1,minimum);
                           tmp_vector=tmp_vector.replace(yex, yey);
                           if ((tmp_vector.compareToIgnoreCase(tmp_serch)==0)||(pub_var.dorost(tmp_vector).compareToIgnoreCase(pub_var.dorost(tmp_serch))==0))
                               break;
                           qds_hesab_moi.next(); 
                       }
                        // Kept in rowno so that windowActivated reselects the found row later.
                        rowno=qds_hesab_moi.row();
                        jdbTable_moi.requestFocus();
                        if (qds_hesab_moi.inBounds())
                            jdbTable_moi.changeSelection(qds_hesab_moi.row(),0,false,true);
                        else
                            JOptionPane.showMessageDialog(null,"Not Found(موجود نیست)",""  , JOptionPane.ERROR_MESSAGE);
                        }       
                   break;
                   }
            // Moves the cursor line_per_page rows, 12 by default, with one next or prior call per
            // row.
            case KeyEvent.VK_PAGE_DOWN :
                for (int j=1;j<=line_per_page;j++)
                    qds_hesab_moi.next();
                    e.consume();
                   break;
            case KeyEvent.VK_PAGE_UP :
                for (int j=1;j<=line_per_page;j++)
                    qds_hesab_moi.prior();
                    e.consume();
                   break;
             // Down and Up are ignored on the last and first row, so the cursor never leaves the
             // data.
             case KeyEvent.VK_DOWN :
            e.consume();
                   if (qds_hesab_moi.getRow()==qds_hesab_moi.getRowCount()-1)
                   {
                        e.consume();
                       break;
                   }
            qds_hesab_moi.next();
            break;
          case KeyEvent.VK_UP :
            e.consume();
                   if (qds_hesab_moi.getRow()==0)
                   {
                        e.consume();
                       break;
                   }
            qds_hesab_moi.prior();
            break;
             // Insert on the last row does nothing; while the totals row is last it therefore
             // cannot be ticked. In the balance layout the query has no goroh field, so the key is
             // ignored there.
             case KeyEvent.VK_INSERT:
                  e.consume();
                  if (qds_hesab_moi.getRow()==qds_hesab_moi.getRowCount()-1)
                   {
                        e.consume();
                       break;
                   }
                  // Insert marks the row with goroh 1 for F10 and moves down, so several rows can
                  // be ticked in a row. goroh is only in the query of the wide layout.
                  if (traz_mande==1) break;
                  qds_hesab_moi.setInt("goroh", 1);
                qds_hesab_moi.next();
                  break;
             // Delete clears the tick the same way Insert sets it, with the same last-row and
             // layout checks, and then moves down.
             case KeyEvent.VK_DELETE:
                  e.consume();
                  if (qds_hesab_moi.getRow()==qds_hesab_moi.getRowCount()-1)
                   {
                        e.consume();
                       break;
                   }
                  if (traz_mande==1) break;
                  qds_hesab_moi.setInt("goroh", 0);
                qds_hesab_moi.next();
                break;
             // Plain Enter, or any Enter on a row whose kol is 0 (the totals row), opens traz_taf
             // for that row's moin; nothing opens when the moin is 9999. Enter held with any
             // modifier on another row opens show_daftar instead.
             case KeyEvent.VK_ENTER:
                  e.consume();
                  if ((e.getModifiers()==0)||(qds_hesab_moi.getInt("kol")==0))
                  {
                    moin_cod=qds_hesab_moi.getInt("moin");
                    s=qds_hesab_moi.getString("name").trim();
                    if (moin_cod!=9999)
                        {
                          JDialog   jdm = new traz_taf(zero_or_not,last_frm, s, true,kol_cod,moin_cod,traz_mande);
                           jdm.setVisible(true);
                       } 
                  }
                  else
                  { 
                        // show_daftar is given no account argument, so the row's kol, moin and taf
                        // codes and the account name are stored in pub_var first. rcvd and wrtd
                        // are reset to the period bounds rcvdd and wrtdd used by
                        // read_mandeh_from_asnad.
                        int height = pub_var.Scr_Size.height*96/100;
                        int width = pub_var.Scr_Size.width;
                        QueryDataSet temp = null;
                        QueryDataSet qds_hazf=null;
                        pub_var.kol_cod=qds_hesab_moi.getInt("kol");
                        pub_var.moin_cod =qds_hesab_moi.getInt("moin");
                        pub_var.taf_cod=qds_hesab_moi.getInt("taf");
                        pub_var.rcvd=pub_var.rcvdd;
                        pub_var.wrtd=pub_var.wrtdd;
                        // For kol 12, moin 3, taf 0 this builds "12-3-0", which cp.standard then
                        // puts into the form cod_to_name expects.
                        s= Integer.toString(pub_var.kol_cod).trim() + "-" + Integer.toString(pub_var.moin_cod).trim() + "-" + Integer.toString(pub_var.taf_cod).trim();
                        s=cp.standard(s);
                        pub_var.name_hesab=cp.cod_to_name(s);
                JDialog jd = new show_daftar(null, "inee", true, qds_hazf);
                        jd.setSize(width,height);
                        jd.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                        jd.setVisible(true);
                        jd = null;
                        if (qds_hazf!=null){qds_hazf.cancel();qds_hazf.close();}
                    }
                  break;
             case KeyEvent.VK_F3:
                 show_seler();
                   break;
             // The print dialog receives the live dataset, so it prints whatever the filters have
             // left, including the totals row. The reference is not kept after construction.
             case KeyEvent.VK_F8:
                 e.consume();
                    if (traz_mande==0)
                    {
                        traz_2_chap trz=new traz_2_chap  (null, "مانده حسابهای معین از کل ("+titr+")", true, qds_hesab_moi,2);
                    }               
                    else
                    {
                        traz_4_chap trz=new traz_4_chap  (null, "تراز حسابهای معین از کل ("+titr+")", true, qds_hesab_moi,2);
                    }               
                   break;
             case KeyEvent.VK_F4:
                e.consume();
                 show_noe_taf();
                 break;
             // Keeps only ticked rows (goroh 1) and the totals row, then recomputes the totals.
             // Example: A with mand_bed 100 unticked and B with mand_bed 40 ticked leaves B and a
             // totals mand_bed of 40.
             case KeyEvent.VK_F10:
                 {
                 e.consume();
                 if (traz_mande==1) break;
                 qds_hesab_moi.first();
                 while (qds_hesab_moi.inBounds())
                 {
                     if (qds_hesab_moi.getInt("goroh")!=1 && qds_hesab_moi.getInt("moin")!=9999)
                         qds_hesab_moi.deleteRow();
                     else
                         qds_hesab_moi.next();
                 }
                BigDecimal tbed = BigDecimal.ZERO;
                BigDecimal tbes = BigDecimal.ZERO;
                qds_hesab_moi.first();
                // The sum stops at the first moin 9999 row, and the result is written into
                // whichever row is last. Only the two balance fields of that row are rewritten;
                // its turnover, kharid and forosh values stay as they were.
                while (qds_hesab_moi.inBounds()&&qds_hesab_moi.getInt("moin")!=9999)
                {
                    tbed = tbed.add(qds_hesab_moi.getBigDecimal("mand_bed"));
                    tbes = tbes.add(qds_hesab_moi.getBigDecimal("mand_bes"));
                    qds_hesab_moi.next();
                }
                qds_hesab_moi.last();
                qds_hesab_moi.setBigDecimal("mand_bed", tbed);
                qds_hesab_moi.setBigDecimal("mand_bes", tbes);
                if (qds_hesab_moi.inBounds())
                jdbTable_moi.changeSelection(0,0,false,true);
                break;
                 }
             // F5 lets the user pick from table_kala_kesht through def_bongah_liste, which leaves
             // the choice in pub_var.temp_str. If nothing is chosen the rows stay untouched.
             case KeyEvent.VK_F5:
                  e.consume();
                  Dimension scr_dim=Toolkit.getDefaultToolkit().getScreenSize();
                   int width = scr_dim.width;
                  int height=scr_dim.height*90/100;
                  pub_var.temp_str="";
                  JDialog bon_templat = new def_bongah_liste(null, "inee", true, "select  name , code  from  table_kala_kesht ", 1);
                  bon_templat.setLocation(width*12/100, height*12/100);
                  bon_templat.setSize(width*40/100, height*90/100);
                  bon_templat.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                  bon_templat.setTitle("");
                  bon_templat.setVisible(true);
                  bon_templat = null;
                  if (pub_var.temp_str.trim().length()!=0)
                  {
                      qds_hesab_moi.first();
                      while (qds_hesab_moi.inBounds())
                      {
                          // Keeps rows whose tel equals the choice, ignoring case. Every other row
                          // is deleted, including the old totals row, because moin 9999 fails the
                          // keep test. deleteRow leaves the cursor on the next row, so next is
                          // called only when a row is kept.
                          if ((qds_hesab_moi.getString("tel").compareToIgnoreCase(pub_var.temp_str)==0)&&(qds_hesab_moi.getInt("moin")!=9999))
                            qds_hesab_moi.next();
                          else
                              qds_hesab_moi.deleteRow();
                     }
                BigDecimal  tbed = BigDecimal.ZERO;
                BigDecimal  tbes = BigDecimal.ZERO;
                float  tkh = (float) 0.0;
                float  tfor = (float) 0.0;
                  qds_hesab_moi.first();
                    // No moin 9999 row is left after the filter, so this sums every remaining row:
                    // both balances plus the kharid and forosh floats.
                    while (qds_hesab_moi.inBounds() && qds_hesab_moi.getInt("moin")!=9999)
                     {
                     tbed = tbed.add(qds_hesab_moi.getBigDecimal("mand_bed"));
                     tbes = tbes.add(qds_hesab_moi.getBigDecimal("mand_bes"));
                     tkh+=qds_hesab_moi.getFloat("kharid");
                     tfor+=qds_hesab_moi.getFloat("forosh");
                     qds_hesab_moi.next();
                    }
                if (qds_hesab_moi.inBounds())
                    jdbTable_moi.changeSelection(0,0,false,true);
                    // Builds a fresh totals row with the same markers read_mandeh_from_asnad uses
                    // (kol 0, moin 9999, taf 0). Here the turnover fields receive the balance
                    // sums, and masraf_ab is not set.
                    qds_hesab_moi.insertRow(false);
                    qds_hesab_moi.setBigDecimal("mand_bes", tbes);    
                    qds_hesab_moi.setBigDecimal("mand_bed", tbed);
                    qds_hesab_moi.setBigDecimal("mab_bes", tbes);    
                    qds_hesab_moi.setBigDecimal("mab_bed", tbed);    
                    qds_hesab_moi.setFloat("kharid",tkh);
                    qds_hesab_moi.setFloat("forosh",tfor);
                    qds_hesab_moi.setInt("kol", 0);
                    qds_hesab_moi.setInt("moin",9999);
                    qds_hesab_moi.setInt("taf", 0);
                    qds_hesab_moi.setString("name","■                                                 ");
                  }
                   break;
             // Same as F5, but the list comes from table_noe_kesht and rows are matched on adr,
             // the field shown in col_noe.
             case KeyEvent.VK_F7:
                  e.consume();
                  scr_dim=Toolkit.getDefaultToolkit().getScreenSize();
                   width = scr_dim.width;
                  height=scr_dim.height*90/100;
                  pub_var.temp_str="";
                  bon_templat = new def_bongah_liste(null, "inee", true, "select  name , code  from  table_noe_kesht ", 1);
                  bon_templat.setLocation(width*12/100, height*12/100);
                  bon_templat.setSize(width*40/100, height*90/100);
                  bon_templat.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                  bon_templat.setTitle("");
                  bon_templat.setVisible(true);
                  bon_templat = null;
                  if (pub_var.temp_str.trim().length()!=0)
                  {
                      qds_hesab_moi.first();
                      while (qds_hesab_moi.inBounds())
                      {
                          if ((qds_hesab_moi.getString("adr").compareToIgnoreCase(pub_var.temp_str)==0)&&(qds_hesab_moi.getInt("moin")!=9999))
                            qds_hesab_moi.next();
                          else
                              qds_hesab_moi.deleteRow();
                     }
                BigDecimal  tbed = BigDecimal.ZERO;
                BigDecimal  tbes = BigDecimal.ZERO;
                float  tkh = (float) 0.0;
                float  tfor = (float) 0.0;
                  qds_hesab_moi.first();
                    while (qds_hesab_moi.inBounds() && qds_hesab_moi.getInt("moin")!=9999)
                     {
                     tbed = tbed.add(qds_hesab_moi.getBigDecimal("mand_bed"));
                     tbes = tbes.add(qds_hesab_moi.getBigDecimal("mand_bes"));
                     tkh+=qds_hesab_moi.getFloat("kharid");
                     tfor+=qds_hesab_moi.getFloat("forosh");
                     qds_hesab_moi.next();
                    }
                if (qds_hesab_moi.inBounds())
                    jdbTable_moi.changeSelection(0,0,false,true);
                qds_hesab_moi.insertRow(false);
                    qds_hesab_moi.setBigDecimal("mand_bes", tbes);    
                    qds_hesab_moi.setBigDecimal("mand_bed", tbed);
                    qds_hesab_moi.setBigDecimal("mab_bes", tbes);    
                    qds_hesab_moi.setBigDecimal("mab_bed", tbed);    
                    qds_hesab_moi.setFloat("kharid",tkh);
                    qds_hesab_moi.setFloat("forosh",tfor);
                    qds_hesab_moi.setInt("kol", 0);
                    qds_hesab_moi.setInt("moin",9999);
                    qds_hesab_moi.setInt("taf", 0);
                    qds_hesab_moi.setString("name","■                                                 ");
                  }
                   break;
          }
          }
        });
      tableScrollPane1.setBackground(hilight_Unselect_background);
      tableScrollPane1.getViewport().add(jdbTable_moi, null);
      tableScrollPane1.getViewport().setBackground(hilight_Unselect_background);
      // The vertical scroll bar is always shown, so the column widths do not shift when filtering
      // changes the row count.
      tableScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        tableScrollPane1.setOpaque(true);
      getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
      // Closing the window goes through exit_proc so the dataset is closed before dispose.
      this.addWindowListener(new java.awt.event.WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          exit_proc();
        }

        // Runs on first display and again whenever a child dialog closes. It refocuses the table
        // and reselects rowno, so keyboard handling resumes on the row the user left.
        public void windowActivated(WindowEvent e) {
         jdbTable_moi.requestFocus(true);
         jdbTable_moi.changeSelection(rowno,0,false,true);
         jdbTable_moi.repaint();
        }
      });
    }
   /**
    * Draws text columns right to left in the Farsi font. A single JTextField per column is reused
    * for every cell, so each call must set text and colours again; a null value becomes a run of
    * spaces.
    */
   public class PersianRender implements TableCellRenderer
   {
    JTextField n_lable;
     public PersianRender(JTextField in_lable)
     {
        n_lable=in_lable;
        n_lable.setOpaque(true);
        n_lable.setFont(pub_var.farsi21);
        n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT );
        n_lable.setBorder(BorderFactory.createBevelBorder(-1, pub_var.sefid, pub_var.sefid, pub_var.sefid, pub_var.sefid));
     }
     public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
     {
        if ( val != null && val.toString() != null)
        {
            n_lable.setText(val.toString());
        }
        else
        {
            n_lable.setText("          ");
        }
        // Selected cells get the select colours and record rowno; the focused cell also records
        // colno and takes the focus colours. All other cells get the unselected pair, so a reused
        // field never keeps the previous cell's colours.
        if (isSelected)
        {
             n_lable.setForeground(hilight_Select_Forground);
             n_lable.setBackground(hilight_Select_background);
             rowno = row;
        if (hasFocus)
        {
           colno = column;
           n_lable.setForeground(hilight_Fucuse_forground);
           n_lable.setBackground(hilight_Fucuse_background);
        }
        }
        else
        {
         n_lable.setForeground(hilight_Unselect_Forground);
         n_lable.setBackground(hilight_Unselect_background);
        }
        return n_lable;
     }
   }
   /**
    * Right-aligns the code columns (kol, moin, taf) in the adad25 font, with the same null
    * handling and colour rules as PersianRender.
    */
   public class english_render implements TableCellRenderer
   {
    JLabel e_lable;
     public english_render(JLabel en_lable)
     {
        e_lable=en_lable;
        e_lable.setOpaque(true);
        e_lable.setFont(pub_var.adad25);
        e_lable.setHorizontalAlignment(SwingConstants.RIGHT);
     }
     public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
     {
        if ( val != null && val.toString() != null)
        {
            e_lable.setText(val.toString());
        }
        else
        {
            e_lable.setText("              ");
        }
        if (isSelected)
        {
             e_lable.setForeground(hilight_Select_Forground);
             e_lable.setBackground(hilight_Select_background);
             rowno = row;
        if (hasFocus)
        {
           colno = column;
           e_lable.setForeground(hilight_Fucuse_forground);
           e_lable.setBackground(hilight_Fucuse_background);
        }
        }
        else
        {
         e_lable.setForeground(hilight_Unselect_Forground);
         e_lable.setBackground(hilight_Unselect_background);
        }
        return e_lable;
     }
   }
   
      /**
       * Formats amount columns. The font is chosen once, at construction, from traz_mande, so the
       * renderers must be built after traz_mande is set, as the constructor does.
       */
      public class NumberRender implements TableCellRenderer
   {
    JLabel d_lable;
     public NumberRender(JLabel in_lable)
     {
        d_lable=in_lable;
        d_lable.setOpaque(true);
   if (traz_mande==1)  
   {
       d_lable.setFont(pub_var.nazanin.deriveFont(20F));
   }
   else
   {
            d_lable.setFont(pub_var.adad25);
   }
   d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
     }
     public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
     {
        if ( val != null && val.toString() != null)
        {
            d_lable.setText(val.toString());
        }
        else
        {
            d_lable.setText("          ");
        }
        // Null values become spaces, which trim to empty and skip formatting. Any other value goes
        // through Double.valueOf, so it must be numeric text; 250000 is shown as 250,000 in an
        // English locale.
        if (d_lable.getText().toString().trim().length()!=0)
        {
          d_lable.setText(nf.format(Double.valueOf(d_lable.getText())));
        }
        if (isSelected)
        {
             d_lable.setForeground(hilight_Select_Forground);
             d_lable.setBackground(hilight_Select_background);
             rowno = row;
        if (hasFocus)
        {
           colno = column;
           d_lable.setForeground(hilight_Fucuse_forground);
           d_lable.setBackground(hilight_Fucuse_background);
        }
        }
        else
        {
         d_lable.setForeground(hilight_Unselect_Forground);
         d_lable.setBackground(hilight_Unselect_background);
        }
        return d_lable;
     }
   }
 
  /**
   * Shows "0" as blank and any other non-null value as pub_var.tick. goroh 1 therefore shows a
   * tick, and so does any non-zero feshar.
   */
  public class tik_render implements TableCellRenderer
   {
    JLabel t_lable;
     public tik_render(JLabel en_lable)
     {
        t_lable=en_lable;
        t_lable.setOpaque(true);
        t_lable.setFont(pub_var.times_bold16);
        t_lable.setHorizontalAlignment(SwingConstants.CENTER);
     }
     public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
     {
        if ( val != null && val.toString() != null)
        {
            if (val.toString().trim().compareToIgnoreCase("0")==0)
                t_lable.setText(" ");
            else
                t_lable.setText(pub_var.tick);
        }
        else
        {
            t_lable.setText(" ");
        }
        if (isSelected)
        {
             t_lable.setForeground(hilight_Select_Forground);
             t_lable.setBackground(hilight_Select_background);
             rowno = row;
        if (hasFocus)
        {
           colno = column;
           t_lable.setForeground(hilight_Fucuse_forground);
           t_lable.setBackground(hilight_Fucuse_background);
        }
        }
        else
        {
         t_lable.setForeground(hilight_Unselect_Forground);
         t_lable.setBackground(hilight_Unselect_background);
        }
        return t_lable;
     }
   }

 /**
  * Closes the main dataset before dispose; System.gc only requests a collection.
  */
 public void exit_proc()
  {
    qds_hesab_moi.close();
    dispose();
    System.gc();
  }
  /**
   * Loads the rows of one kol code that have a non-zero moin and taf 0, sorted by name. The select
   * list differs by layout, and the column indexes in jbInit depend on its field order. The moin
   * and tafsili arguments do not enter the query.
   */
  void read_sarfasl(int kol,int moin,int tafsili,QueryDataSet qds)
  {
      if  (traz_mande==1)
       {
          pub_var.query(qds,"select mand_bes ,mand_bed ,mab_bes ,mab_bed ,name ,moin ,kol ,taf ,for_code ,for_name,mojodi,tel ,kharid ,forosh ,masraf_ab ,adr from hesab  where kol="+kol+" and moin<>0 and taf=0 order by name");
       }
      else
      {
          pub_var.query(qds,"select goroh  ,adr,tel,forosh,kharid  ,mand_bes ,mand_bed ,mab_bes ,mab_bed  ,name ,moin     ,for_name ,feshar ,masraf_ab ,mojry_name    ,kol ,taf ,for_code,mojry_code ,mojodi from hesab  where kol="+kol+" and moin<>0 and taf=0 order by name");
      }
      qds.open();
      qds.setRowId("kol",true);
      jdbTable_moi.setDataSet(qds);
  }
 /**
  * Fills mab_bes and mab_bed from asnad, derives the balances, appends the totals row and, if
  * zero_or_not is set, drops zero-balance rows. please_wait is repainted by hand with update
  * because the work runs on the calling thread and would otherwise block its painting.
  */
 void read_mandeh_from_asnad(QueryDataSet qds)
 {
  JDialog pww=new please_wait(new JFrame(),"لطفا صبر کنید",false);
  pww.setVisible(true);
  pww.update(pww.getGraphics());
   String temp="";
   BigDecimal m_bes= new  BigDecimal(0);
   BigDecimal m_bed= new  BigDecimal(0);
   BigDecimal t_bes= new  BigDecimal(0);
   BigDecimal t_bed= new  BigDecimal(0);
   BigDecimal dbes=new  BigDecimal(0);
   BigDecimal dbed=new  BigDecimal(0);
  // The date bounds are quoted and compared as text against tarykh, both ends inclusive, so they
  // must share tarykh's format for the range to hold.
  String condi= " AND tarykh>='"+pub_var.rcvdd+"' AND tarykh<='"+pub_var.wrtdd+"'";
  pww.update(pww.getGraphics());
  queryDataSet_temp.open();
  queryDataSet_temp.deleteAllRows();
  queryDataSet_temp.saveChanges();
  queryDataSet_temp.close();
  // With no hesab rows nothing is read, no totals row is added and only the wait dialog is closed.
  if (qds.rowCount()>=1)
  {
  queryDataSet_temp.close();
     // Matches lines whose first four hesabno characters, trimmed, equal kol_cod as text; for
     // kol_cod 12 a hesabno beginning "12  " matches.
     pub_var.query( queryDataSet_temp,"select mab_bes ,mab_bed ,hesabno,sanadno from asnad  where trim(substring(hesabno from 1 for 4))='"+ kol_cod+"'"+condi);
   queryDataSet_temp.open();
  queryDataSet_temp.setRowId("sanadno",true);
  int k=0,m=0,t=0;
 queryDataSet_temp.first();
  pww.update(pww.getGraphics());
 while (queryDataSet_temp.inBounds())
 {
 try
 {
  // hesabno is read as fixed-width fields: kol from characters 1–4, moin from 6–9 and taf from
  // 11–14, with one separator between each. A line that does not parse is skipped.
  k=Integer.valueOf(pub_var.substr(queryDataSet_temp.getString("hesabno"), 1, 4).trim());
  m=Integer.valueOf(pub_var.substr(queryDataSet_temp.getString("hesabno"), 6, 4).trim());
  t=Integer.valueOf(pub_var.substr(queryDataSet_temp.getString("hesabno"), 11, 4).trim());
 }
 catch ( Exception exx)
 {
  // A hesabno that cannot be parsed stops nothing: the user sees the document number to re-enter
  // and the line is skipped.
  JOptionPane.showMessageDialog(null,"سند شماره"+queryDataSet_temp.getInt("sanadno")+"را مجددا ثبت نمائید");
  queryDataSet_temp.next();
  continue;
 }
  qds.first();
  while (qds.inBounds())
   {
    if(qds.getInt("kol")==k&&qds.getInt("moin")==m)
     {
            qds.setBigDecimal("mab_bes",qds.getBigDecimal("mab_bes").add(queryDataSet_temp.getBigDecimal("mab_bes")));
            qds.setBigDecimal("mab_bed",qds.getBigDecimal("mab_bed").add(queryDataSet_temp.getBigDecimal("mab_bed")));
     }
    qds.next();
   }
     queryDataSet_temp.next();
 }
  pww.setTitle("محاسبه مانده");
  pww.update(pww.getGraphics());
  float tmas=(float)0;
  float tzam=(float)0;
  float tab=(float)0;
   // Nets each row into a single-sided balance. mab_bes 500 and mab_bed 200 give mand_bes 300 and
   // mand_bed 0; equal sides take the else branch and leave both balances at 0.
   qds.first();
    while (qds.inBounds())
     {

       if (qds.getBigDecimal("mab_bes").doubleValue()>qds.getBigDecimal("mab_bed").doubleValue())
       {
            qds.setBigDecimal("mand_bes",qds.getBigDecimal("mab_bes").add(qds.getBigDecimal("mab_bed").negate()));
            
            qds.setBigDecimal("mand_bed",new BigDecimal(0));
       }
       else
       {
        qds.setBigDecimal("mand_bes", new BigDecimal(0));
        qds.setBigDecimal("mand_bed", qds.getBigDecimal("mab_bed").add(qds.getBigDecimal("mab_bes").negate()));
       }
     // The totals include every row, even those the zero-balance filter later removes; such rows
     // add 0 to the balance totals but their turnover still counts.
     t_bes=t_bes.add(qds.getBigDecimal("mab_bes"));
     t_bed=t_bed.add(qds.getBigDecimal("mab_bed"));
     m_bes=m_bes.add(qds.getBigDecimal("mand_bes"));
     m_bed=m_bed.add(qds.getBigDecimal("mand_bed"));
    // Because one balance side is always 0 after the split, the absolute-difference test is
    // non-zero exactly when the row has a balance. With zero_or_not set, kharid and forosh are
    // summed only for those rows; otherwise all rows count.
    if(zero_or_not)
    {
        if(qds.getBigDecimal("mand_bes").abs().add((qds.getBigDecimal("mand_bed")).abs().negate()).floatValue()!=0.0F)
        {
        tmas+=qds.getFloat("kharid");
        tzam+=qds.getFloat("forosh");
        }
     } else
     {
        tmas+=qds.getFloat("kharid");
        tzam+=qds.getFloat("forosh");
     }
    // masraf_ab is summed only for rows with a balance, whichever zero_or_not is.
    if(qds.getBigDecimal("mand_bes").floatValue()!=0.0F||qds.getBigDecimal("mand_bed").floatValue()!=0.0F)
        tab+=qds.getFloat("masraf_ab");
       qds.next();
     }
    // The totals row goes after the current last row. kol 0 makes Enter treat it as a plain Enter,
    // and moin 9999 is what every filter, total and copy routine checks for.
    qds.last();
    qds.insertRow(false);
    qds.setBigDecimal("mand_bes",m_bes);    
    qds.setBigDecimal("mand_bed",m_bed);
    qds.setBigDecimal("mab_bes",t_bes );    
    qds.setBigDecimal("mab_bed",t_bed);    
    qds.setFloat("kharid",tmas);
    qds.setFloat("forosh",tzam);
    qds.setFloat("masraf_ab",tab);
    qds.setInt("kol", 0);
    qds.setInt("moin",9999);
    qds.setInt("taf", 0);
    qds.setString("name","■                                                 ");
 
// Runs after the totals row exists, so that row is removed too when both of its balances are 0.
if(zero_or_not)
{
    qds.first();
    while (qds.inBounds())
    {
        if(qds.getBigDecimal("mand_bes").floatValue()==0.0F&&qds.getBigDecimal("mand_bed").floatValue()==0.0F)
            qds.deleteRow();
        else
            qds.next();
    }
  }  
  
  queryDataSet_temp.close();
}
pww.setVisible(false);
pww.dispose();
  }
 /**
  * Start is 1-based and tol is a length: substr("abcdefghijkl", 1, 10) returns "abcdefghij". The
  * string must have at least beg + tol - 1 characters, or substring throws.
  */
 static String substr(String in,int beg ,int tol)
    {
        return(in.substring(beg-1,beg+tol-1));
    }
 /**
  * Groups the rows by for_code into a per-seller summary and shows it in show_bed_bes_nam. Both
  * working datasets are opened with a where kol=-1 query and then filled only with rows inserted
  * here.
  */
 void show_seler()
 {
     QueryDataSet qds_copy =new QueryDataSet();
     QueryDataSet qds_seler =new QueryDataSet();
      pub_var.query(qds_seler,"select  mand_bes ,mand_bed ,for_name ,mab_bes ,mab_bed ,name ,moin ,kol ,taf ,for_code  from hesab  where kol=-1");
      qds_seler.open();
      qds_seler.setRowId("kol",true);
      pub_var.query(qds_copy,"select  mand_bes ,mand_bed ,mab_bes ,mab_bed ,name ,moin ,kol ,taf ,for_code ,for_name from hesab  where kol=-1");
      qds_copy.open();
      qds_copy.setRowId("kol",true);
      qds_hesab_moi.first();
      while(qds_hesab_moi.inBounds())
      {
          // Copies every row except the totals row. A for_code of 0 gets a fixed label in place of
          // its seller name, so the summary shows those rows as one group.
          if(qds_hesab_moi.getInt("moin")!=9999)
          {
          qds_copy.insertRow(false);
          qds_copy.setBigDecimal("mand_bes",qds_hesab_moi.getBigDecimal("mand_bes"));
          qds_copy.setBigDecimal("mand_bed",qds_hesab_moi.getBigDecimal("mand_bed"));
          qds_copy.setBigDecimal("mab_bes",qds_hesab_moi.getBigDecimal("mab_bes"));
          qds_copy.setBigDecimal("mab_bed",qds_hesab_moi.getBigDecimal("mab_bed"));
          qds_copy.setString("name",qds_hesab_moi.getString("name"));
          qds_copy.setInt("kol",qds_hesab_moi.getInt("kol"));
          qds_copy.setInt("moin",qds_hesab_moi.getInt("moin"));
          qds_copy.setInt("taf",qds_hesab_moi.getInt("taf"));
          qds_copy.setInt("for_code",qds_hesab_moi.getInt("for_code"));
          qds_copy.setString("for_name",qds_hesab_moi.getInt("for_code")!=0?qds_hesab_moi.getString("for_name"):" - بدون فروشنده");
          }
          qds_hesab_moi.next();
      }
      // Sorting by for_code makes equal codes adjacent, which the grouping loop depends on because
      // it only compares each row with the current group's code.
      pub_var.sort_table(qds_copy,"for_code");
      qds_copy.first();
      int for_c=0;
      String for_n="";
      BigDecimal tbes=BigDecimal.ZERO;
      BigDecimal tbed=BigDecimal.ZERO;
      BigDecimal bes=BigDecimal.ZERO;
      BigDecimal bed=BigDecimal.ZERO;
      String n="";
      int k=0,m=0,t=0;
      // Each pass reads one group: the name, kol, moin and taf come from the group's first row,
      // and the inner loop adds up the balances and turnovers until the code changes. Codes 5, 5,
      // 7 with mand_bes 100, 40 and 10 give rows of 140 and 10.
      while (qds_copy.inBounds())
      {
          for_c=qds_copy.getInt("for_code");
          for_n=qds_copy.getString("for_name");
          k=qds_copy.getInt("kol");
          m=qds_copy.getInt("moin");
          t=qds_copy.getInt("taf");
          n=qds_copy.getString("name");
          tbes=BigDecimal.ZERO;
          tbed=BigDecimal.ZERO;
          bes=BigDecimal.ZERO;
          bed=BigDecimal.ZERO;
          while (qds_copy.getInt("for_code")==for_c&&qds_copy.inBounds())
          {
              tbes=tbes.add(qds_copy.getBigDecimal("mand_bes"));
              tbed=tbed.add(qds_copy.getBigDecimal("mand_bed"));
              bes=bes.add(qds_copy.getBigDecimal("mab_bes"));
              bed=bed.add(qds_copy.getBigDecimal("mab_bed"));
              qds_copy.next();
          }
          qds_seler.insertRow(false);
          qds_seler.setBigDecimal("mand_bes",tbes);
          qds_seler.setBigDecimal("mand_bed",tbed);
          qds_seler.setBigDecimal("mab_bes",bes);
          qds_seler.setBigDecimal("mab_bed",bed);
          qds_seler.setString("name",n);
          qds_seler.setInt("kol",k);
          qds_seler.setInt("moin",m);
          qds_seler.setInt("taf",t);
          qds_seler.setInt("for_code",for_c);
          qds_seler.setString("for_name",for_n);
      }
      // The grand total adds only the balance columns; its turnover fields and codes are left
      // unset, and it is labelled with the fixed text at 980.
      tbes=BigDecimal.ZERO;tbed=BigDecimal.ZERO;
      qds_seler.first();
      while (qds_seler.inBounds())
      {
          tbes=tbes.add(qds_seler.getBigDecimal("mand_bes"));
          tbed=tbed.add(qds_seler.getBigDecimal("mand_bed"));
          qds_seler.next();
      }
      qds_seler.insertRow(false);
      qds_seler.setBigDecimal("mand_bes",tbes);
      qds_seler.setBigDecimal("mand_bed",tbed);
      qds_seler.setString("for_name","جمع");
      qds_seler.first();
      // The summary dialog is modal and also receives qds_hesab_moi; the working datasets are
      // released only after it closes.
      JDialog jdd=new show_bed_bes_nam(qds_seler, this, titr, true,qds_hesab_moi);
      jdd.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      jdd.setVisible(true);
      jdd=null;
      qds_copy.cancel();
      qds_seler.close();
      
 }
 /**
  * Opens a popup of eleven items near the top right of the table; item n opens traz_moin_filter
  * for this kol code with n as its sixth argument. pub_var.noe_taf is set to 2 before the popup
  * appears.
  */
 private void show_noe_taf()
 {
     JPopupMenu pp=new JPopupMenu();
     pub_var.noe_taf=2;
     JMenuItem pp1 = new JMenuItem("تفصیلی کد 1 ");
     JMenuItem pp2 = new JMenuItem("تفصیلی کد 2 ");
     JMenuItem pp3 = new JMenuItem("تفصیلی کد 3 ");
     JMenuItem pp4 = new JMenuItem("تفصیلی کد 4 ");
     JMenuItem pp5 = new JMenuItem("تفصیلی کد 5 ");
     JMenuItem pp6 = new JMenuItem("تفصیلی کد 6 ");
     JMenuItem pp7 = new JMenuItem("تفصیلی کد 7 ");
     JMenuItem pp8 = new JMenuItem("تفصیلی کد 8 ");
     JMenuItem pp9 = new JMenuItem("تفصیلی کد 9 ");
     JMenuItem pp10 = new JMenuItem("تفصیلی کد 10");
     JMenuItem pp11 = new JMenuItem("تفصیلی کد 11");
     pp1.setFont(pub_var.times_plain20);
     pp2.setFont(pub_var.times_plain20);
     pp3.setFont(pub_var.times_plain20);
     pp4.setFont(pub_var.times_plain20);
     pp5.setFont(pub_var.times_plain20);
     pp6.setFont(pub_var.times_plain20);
     pp7.setFont(pub_var.times_plain20);
     pp8.setFont(pub_var.times_plain20);
     pp9.setFont(pub_var.times_plain20);
     pp10.setFont(pub_var.times_plain20);
     pp11.setFont(pub_var.times_plain20);
     pp1.setBackground(pub_var.tosi);
     pp2.setBackground(pub_var.tosi);
     pp3.setBackground(pub_var.tosi);
     pp4.setBackground(pub_var.tosi);
     pp5.setBackground(pub_var.tosi);
     pp6.setBackground(pub_var.tosi);
     pp7.setBackground(pub_var.tosi);
     pp8.setBackground(pub_var.tosi);
     pp9.setBackground(pub_var.tosi);
     pp10.setBackground(pub_var.tosi);
     pp11.setBackground(pub_var.tosi);
     pp1.applyComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT );
     pp2.applyComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT );
     pp3.applyComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT );
     pp4.applyComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT );
     pp5.applyComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT );
     pp6.applyComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT );
     pp7.applyComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT );
     pp8.applyComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT );
     pp9.applyComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT );
     pp10.applyComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT );
     pp11.applyComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT );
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
     pp.add(pp8);
     pp.addSeparator();
     pp.add(pp9);
     pp.addSeparator();
     pp.add(pp10);
     pp.addSeparator();
     pp.add(pp11);
     pp.addSeparator();
     int x=pub_var.Scr_Size.width;
     int y=pub_var.Scr_Size.height;
     x=x*600/1000;
     y=y*900/1000;
     pp.requestFocus(true);
     // Placed at 80 percent of the scroll pane's width and 10 pixels from its top, in scroll pane
     // coordinates.
     pp.show(tableScrollPane1 , tableScrollPane1.getWidth()*80/100, 10);
     // Each item opens a modal filter dialog owned by this dialog, with the same zero flag, title
     // and kol code and an empty final argument.
     pp1.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            JDialog jdx = new traz_moin_filter(zero_or_not,last_frm,titr,true ,kol_cod,1,"");
            jdx.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            jdx.setVisible(true);
            jdx=null;
                      
        }
    });

     pp2.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
       JDialog jdx = new traz_moin_filter(zero_or_not,last_frm,titr,true ,kol_cod,2,"");
            jdx.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            jdx.setVisible(true);
            jdx=null;
        }
    });
     pp3.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
       JDialog jdx = new traz_moin_filter(zero_or_not,last_frm,titr, true,kol_cod,3,"");
            jdx.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            jdx.setVisible(true);
            jdx=null;
        }
    });
     pp4.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
       JDialog jdx = new traz_moin_filter(zero_or_not,last_frm,titr,true,kol_cod,4,"");
            jdx.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            jdx.setVisible(true);
            jdx=null;

        }
    });
        pp5.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
       JDialog jdx = new traz_moin_filter(zero_or_not,last_frm,titr,true,kol_cod,5,"");
            jdx.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            jdx.setVisible(true);
            jdx=null;
        }
    });
        pp6.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
       JDialog jdx = new traz_moin_filter(zero_or_not,last_frm,titr,true,kol_cod,6,"");
            jdx.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            jdx.setVisible(true);
            jdx=null;
        }
    });
        pp7.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
       JDialog jdx = new traz_moin_filter(zero_or_not,last_frm,titr,true,kol_cod,7,"");
            jdx.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            jdx.setVisible(true);
            jdx=null;
        }
    });  
       pp8.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
       JDialog jdx = new traz_moin_filter(zero_or_not,last_frm,titr,true,kol_cod,8,"");
            jdx.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            jdx.setVisible(true);
            jdx=null;

        }
    });
       pp9.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
       JDialog jdx = new traz_moin_filter(zero_or_not,last_frm,titr,true,kol_cod,9,"");
            jdx.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            jdx.setVisible(true);
            jdx=null;
        }
    });
       pp10.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
       JDialog jdx = new traz_moin_filter(zero_or_not,last_frm,titr,true,kol_cod,10,"");
            jdx.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            jdx.setVisible(true);
            jdx=null;
        }
    });
       pp11.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
       JDialog jdx = new traz_moin_filter(zero_or_not,last_frm,titr,true,kol_cod,11,"");
            jdx.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            jdx.setVisible(true);
            jdx=null;
        }    
      });
        
     }


/**
 * Returns the fi of the last forosh row for the given kala_hes, ordered by factdate, or 1 when
 * there is none. Rows with fi 10 and then 12 give 12. Single quotes in the code are doubled before
 * it is placed in the query text.
 */
private BigDecimal get_last_fi(String codex)
   {
       BigDecimal last_fi=BigDecimal.ONE;
       QueryDataSet serc =new QueryDataSet();
       pub_var.query( serc,  "select fi  from forosh where kala_hes='"+(codex==null?codex:codex.replace("'", "''"))+"'  order by factdate ");
       serc.open();
       serc.setRowId("fi",true); 
       if (serc.rowCount()>0)
       {
           serc.last();
           last_fi=serc.getBigDecimal("fi");
       }
       serc.close();
       return last_fi;
   }
   /**
    * Appends two asnad lines with the same document number snno and article numbers ar and ar+1.
    * The amount is last_fi * moj_kala - mab_kala; for last_fi 12, moj_kala 5 and mab_kala 50 it is
    * 10. The float quantity goes through new BigDecimal(float), which keeps its exact binary
    * value.
    */
   private void sabt_sod_zian( String cod_kala , BigDecimal mab_kala, float moj_kala, BigDecimal last_fi, String dovom_hesab,QueryDataSet qds_asnad,int snno,float ar)
   {
     BigDecimal mab=( last_fi.multiply(new BigDecimal(moj_kala))).add(mab_kala.negate()) ;
     int  no_of_tik=0;
       String tsh="";
       boolean sw=true;
       String s ="";
 no_of_tik++;
          tsh="انتقال به سود و زيان / عملكرد";
             qds_asnad.last();
            qds_asnad.insertRow(false);
        // A positive amount debits cod_kala and the second line credits dovom_hesab. A zero or
        // negative amount swaps the sides: -10 credits cod_kala with 10 and debits dovom_hesab
        // with 10.
        if (mab.signum()==1)
        {
            qds_asnad.setBigDecimal("mab_bed", mab);        
            qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0));        
        } 
        else 
        {
            qds_asnad.setBigDecimal("mab_bes", mab.abs()); 
            qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));        
       }
    // cod_to_name fills pub_var.name_hesab and the kol, moin and taf name fields, which the
    // following setString calls read, so it must run before them.
    cp.cod_to_name(cod_kala);
 qds_asnad.setString("hesabno",cod_kala);
 qds_asnad.setString("hes_name",pub_var.name_hesab);
 qds_asnad.setString("kol_name",pub_var.kol_nam);
 qds_asnad.setString("moin_name",pub_var.moin_nam);
 qds_asnad.setString("taf_name",pub_var.taf_nam);
 qds_asnad.setInt("sanadno",snno);
 qds_asnad.setFloat("articlno", ar);
 // The document date is the first ten characters of pub_var.date_roz.
 qds_asnad.setString("tarykh", substr(pub_var.date_roz,1,10));
 qds_asnad.setString("sharh", tsh);
 ar++; 

    // The second line's description starts with the name of the account whose code is the first
    // nine characters of cod_kala followed by -0, then adds cod_kala's own name. Each name is read
    // from pub_var straight after its cod_to_name call.
    cp.cod_to_name(pub_var.substr(cod_kala, 1, 9)+"-0   ");
tsh="نقل از "+pub_var.name_hesab+" - ";
    cp.cod_to_name(cod_kala);
tsh+=pub_var.name_hesab;
             qds_asnad.last();
            qds_asnad.insertRow(false);
        if (mab.signum()==1)
        {
            qds_asnad.setBigDecimal("mab_bes", mab);        
            qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));        
        } 
        else 
        {
            qds_asnad.setBigDecimal("mab_bed", mab.abs()); 
            qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0));        
       }
    // The name lookup is repeated for dovom_hesab so the second line's name fields describe that
    // account and not cod_kala.
    cp.cod_to_name(dovom_hesab);
 qds_asnad.setString("hesabno",dovom_hesab);
 qds_asnad.setString("hes_name",pub_var.name_hesab);
 qds_asnad.setString("kol_name",pub_var.kol_nam);
 qds_asnad.setString("moin_name",pub_var.moin_nam);
 qds_asnad.setString("taf_name",pub_var.taf_nam);
 qds_asnad.setInt("sanadno",snno);
 qds_asnad.setFloat("articlno", ar);
 qds_asnad.setString("tarykh", substr(pub_var.date_roz,1,10));
 qds_asnad.setString("sharh", tsh);
 ar++; 

      }

 }
