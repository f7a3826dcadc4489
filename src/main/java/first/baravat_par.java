/*
 * Shows the rows of the pardakht table in a read-only grid, keeps a running sum of mablagh, and
 * writes marked changes back to the database when the dialog closes. jbInit loads every row into
 * queryDataSet1, binds it to jdbTable1 through 21 visible custom columns, and wires keys, labels
 * and window events to the action methods. The F2 filters and the Tab and Space searches either
 * reload queryDataSet1 or narrow it, then call set_tah_jam to redo the total. Deletion only writes
 * "-" into the row's tagir column. On close, exit_proc asks to save when pub_var.new_upd_del is
 * nonzero, and save_insert_update_delete turns each row's tagir mark ("+", "*", "-" or the tick)
 * into an insert, update, delete or chap update.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.get_2_date;
import date_tools.get_code;
import date_tools.get_string;
import date_tools.if_chap;
import date_tools.peigam;
import date_tools.please_wait;
import date_tools.radif_ta_radif;

import velralia.meli_ba_khat;
import velralia.print_chk;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import teltevia.baravat_chap;

import variables.pub_var;

/**
 * Every piece of state lives in instance fields shared by the key handler, the F2 popup listeners
 * and the helper methods. Any method that moves the queryDataSet1 cursor therefore also changes
 * which row the next key action works on.
 */
public class baravat_par extends JDialog
{
  /**
   * Column index passed to changeSelection throughout the class. 20 is the model index of
   * col_chap, the last visible column, so each selected row is highlighted out to that column.
   */
  int col_count=20;
  /**
   * Row index to select again later. Actions set it before opening a child dialog, searches set it
   * to the row they find, and windowActivated selects it whenever this dialog regains focus.
   */
  int rec_no=0;
  /**
   * Default-locale number format shared by set_tah_jam and MablaghRender, so the footer total and
   * the amount cells use the same digit grouping.
   */
  NumberFormat nf = NumberFormat.getInstance();
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Refers to this dialog; exit_proc empties its content pane before calling dispose.
   */
  JDialog last_frm= this;
  JPanel jPanel1 = new JPanel();
  TableScrollPane tableScrollPane1 = new TableScrollPane();
  JPanel jPanel2 = new JPanel();
  JdbTable jdbTable1 = new JdbTable();
  /**
   * The one dataset behind the grid. Every grid load, filter and search replaces or trims its
   * rows, the save walks it, and its cursor is the current row for all key actions.
   */
  QueryDataSet queryDataSet1 = new QueryDataSet();
  String   tdaryaft_code;
  String   tdaryaft_name;
  int rowno=0,colno=0;
  int line_per_page=17;                       //tedade line dar sefeh
  /**
   * Shows the formatted sum of mablagh over the loaded rows. set_tah_jam writes it, and fil_ter
   * blanks it before applying a criterion.
   */
  JLabel tot_mab=new JLabel("");
  TableColumn col_radif,
  col_sanad_san,
  col_sanad_bank,
  col_vaziat_cod,
  col_vaziat,
  col_girandeh_code,
  col_girandeh_name,
  col_sodor,
  col_sarresid,
  col_pardakht_code,
  col_pardakht_name,
  col_daste,
  col_bank_code,
  col_bank_name,
  col_hesab_no,
  col_sh_check,
  col_sharh,
  col_mablagh,
  col_tike,
  col_tagir,
  col_chap;

  /**
   * Dark-blue background for unselected cells; the grid and all four renderers use it.
   */
  Color abi=new Color(0,0,160) ;
  /**
   * Light-blue background for cells in the selected row, set by all four renderers.
   */
  Color abi_brith=new Color(205,205,255) ;
  int sn_no=0;
  /**
   * Text of the F2 amount filter; fil_ter case 9 parses it with new BigDecimal.
   */
  String  tmp_mablagh="";
  int   item_no =0;           //baraye filter ghalam moredo neezar ra
  boolean f2_zade=false;      // set once a filter has loaded data; later filters narrow the loaded rows
  /**
   * Holds a recipient code for item_no 1 or a bank code for item_no 8. Both F2 items write this
   * one field, and item_no decides how fil_ter reads it.
   */
  String  girande_code="";
  /**
   * Lower sarresid bound for item_no 2, copied from pub_var.rcvd after the range dialog closes.
   */
  String  tmp_rcvd="";
  /**
   * Upper sarresid bound for item_no 2, copied from pub_var.wrtd.
   */
  String  tmp_wrtd="";
  /**
   * Status code from 1 to 5 chosen in the status submenu, used by item_no 3.
   */
  int     tmp_vaziat_cod=0;
  String  tmp_sh_hesab="";
  /**
   * Inclusive radif range for item_no 6, copied from pub_var.radif1 and pub_var.radif2;
   * go_radif_no also overwrites both fields.
   */
  int   tmp_rad_az=0;
  int   tmp_rad_ta=0;
  /**
   * Tick text that item_no 7 keeps rows for; it is set from pub_var.tick just before filtering.
   */
  String  ttik="";
  /**
   * True until the first new-cheque dialog has been opened. It is passed to baravat_par_new and
   * then set to false.
   */
  boolean avalin_chk=true;
  /**
   * Bank code given by the caller. It selects cheque books in the cheq table and is passed to the
   * cheque-book, new-cheque and edit dialogs.
   */
  String    sele_bank="";
  /**
   * radif of the ticked cheque book, as found by get_selected_daste_cheq_chkno; it is 0 when no
   * book is ticked and is passed to baravat_par_new.
   */
  int daste=0;

  /**
   * All setup happens in jbInit. An exception there is only shown in a message box, so the
   * constructor still finishes and returns a partly built dialog.
   */
  public baravat_par(Frame owner, String title, boolean modal,String bnk)
  {    super(owner, title, modal);
    sele_bank=bnk;

      try
      {
        jbInit();
        pack();
      }
      catch (Exception exception)
      {
        JOptionPane.showMessageDialog(null,exception.getMessage()) ;
      }
  }
  /**
   * Loads every pardakht row with radif>=1, defines the columns and renderers, lays out the two
   * label bars, and attaches the key, mouse and window listeners.
   */
  private void jbInit() throws Exception
  {
    // Resets the shared pending-change flag. The Tab, Space and F2 actions and exit_proc all read
    // it, so it has to start at 0 for this dialog.
    pub_var.new_upd_del=0;

    // jPanel1 is added again at NORTH further down, which moves it out of the WEST slot.
    getContentPane().add(jPanel1, BorderLayout.WEST);
    setCursor(pub_var.hand_cursor);
    //______________________________________
    int last_radif =get_last_radif();
    last_radif =last_radif>line_per_page ? last_radif-line_per_page :1;

      // The select order fixes the model indices used below: positions 0 to 20 are the visible
      // columns, and 21 to 30 (sharh_chap through name_famil) are hidden. go_check_no, go_radif_no
      // and every fil_ter reload repeat this list, and all of them must stay in step with it.
      pub_var.query(queryDataSet1 ,
        "select  sanad_san ,sanad_bank , "+
        "       bank_code ,bank_name, "+
        "       pardakht_code ,pardakht_name, "+
        "       hesab_no ,sh_check ,daste, "+
        "       girandeh_code , "+
        "       sharh,           "+
        " girandeh_name, "+
        "       vaziat_cod, "+
        "       vaziat,           "+
        "       mablagh,         "+
        " sarresid,sodor, "+
        "       radif, "+
        "       tike "+
        ",tagir "+                //   +*-
        ",chap "+
        ",sharh_chap,shom,ir, "+
        "        emza_meli_code,gir_noe_code_shenasai,gir_meli_code,seri_chk,sayad_shenase"+
        ",sharh_bank ,name_famil "+
        "       from pardakht  where radif>=1");

      jdbTable1.setDataSet(queryDataSet1);
      queryDataSet1.open();
      // Flags radif as the row-id column of the dataset; each later reload does the same right
      // after open.
      queryDataSet1.setRowId("radif",true);
      // Sorting happens only when rows exist. sort_table orders the rows by radif and moves to the
      // first one.
      if( queryDataSet1.rowCount()!=0 ){sort_table(); }

      // Mode 0 also blanks tike and tagir on every row and leaves the cursor and selection on the
      // last row.
      set_tah_jam(0);  //jamesh ra mishomarad

      jdbTable1.getTableHeader().setFont(pub_var.times_plain20);
      jdbTable1.getTableHeader().setBackground(Color.gray.brighter());
      jdbTable1.setFont(pub_var.times_bold16);
      jdbTable1.setGridColor(Color.white.darker());
      jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan, 1));
      jdbTable1.setRowHeight(30);
      jdbTable1.setIntercellSpacing(new Dimension(3, 3));
      // The grid cannot be edited in place; changes come only through child dialogs and mark
      // columns. Header sorting is enabled, and the header listener at the end of jbInit restores
      // the column layout after each header click.
      jdbTable1.setPopupMenuEnabled(false);
      jdbTable1.setColumnSortEnabled(true);
      jdbTable1.setForeground(Color.white);
      jdbTable1.setBackground(this.abi);
      jdbTable1.setEditable(false);

      int x = Toolkit.getDefaultToolkit().getScreenSize().width;
      int y = Toolkit.getDefaultToolkit().getScreenSize().height;

      // Each TableColumn's model index equals the field's position in the select list. For
      // example, col_mablagh (14) shows mablagh and col_radif (17) shows radif.
      col_sanad_san=new TableColumn(0);
      col_sanad_san.setHeaderValue("سند صندوق");
      col_sanad_san.setPreferredWidth(100);

      col_sanad_bank=new TableColumn(1);
      col_sanad_bank.setHeaderValue("وصول/ابطال");
      col_sanad_bank.setPreferredWidth(100);

      col_bank_code=new TableColumn(2);
      col_bank_code.setHeaderValue("کد بانک");
      col_bank_code.setPreferredWidth(180);

      col_bank_name=new TableColumn(3);
      col_bank_name.setHeaderValue("نام بانک");
      col_bank_name.setPreferredWidth(320);

      col_pardakht_code=new TableColumn(4);
      col_pardakht_code.setHeaderValue("کد اسناد پرداختنی");
      col_pardakht_code.setPreferredWidth(180);

      col_pardakht_name=new TableColumn(5);
      col_pardakht_name.setHeaderValue("اسناد پرداختنی");
      col_pardakht_name.setPreferredWidth(280);

      col_hesab_no=new TableColumn(6);
      col_hesab_no.setHeaderValue("شماره حساب");
      col_hesab_no.setPreferredWidth(180);

      col_sh_check=new TableColumn(7);
      col_sh_check.setHeaderValue("شماره چک");
      col_sh_check.setPreferredWidth(150);

      col_daste=new TableColumn(8);
      col_daste.setHeaderValue("دسته");
      col_daste.setPreferredWidth(50);

      col_girandeh_code=new TableColumn(9);
      col_girandeh_code.setHeaderValue("کد گیرنده");
      col_girandeh_code.setPreferredWidth(180);

      col_sharh=new TableColumn(10);
      col_sharh.setHeaderValue("شرح چک");
      col_sharh.setPreferredWidth(570);

      col_girandeh_name=new TableColumn(11);
      col_girandeh_name.setHeaderValue("گیرنده چک");
      col_girandeh_name.setPreferredWidth(320);

      col_vaziat_cod=new TableColumn(12);
      col_vaziat_cod.setHeaderValue("V");
      // A 2-pixel width leaves the numeric status code in the grid but almost invisible beside the
      // vaziat text column.
      col_vaziat_cod.setPreferredWidth(2);

      col_vaziat=new TableColumn(13);
      col_vaziat.setHeaderValue("وضعیت چک");
      col_vaziat.setPreferredWidth(150);

      col_mablagh=new TableColumn(14);
      col_mablagh.setHeaderValue("مبلغ چک");
      col_mablagh.setPreferredWidth(230);

      col_sarresid=new TableColumn(15);
      col_sarresid.setHeaderValue("سررسید");
      col_sarresid.setPreferredWidth(130);

      col_sodor=new TableColumn(16);
      col_sodor.setHeaderValue("صدور");
      col_sodor.setPreferredWidth(130);

      col_radif=new TableColumn(17);
      col_radif.setHeaderValue("ردیف");
      col_radif.setPreferredWidth(80);

      col_tike=new TableColumn(18);
      // The header shows the same pub_var.tick text that F10 writes into the tike column.
      col_tike.setHeaderValue(pub_var.tick);
      col_tike.setPreferredWidth(25);

      col_tagir=new TableColumn(19);
      col_tagir.setHeaderValue("Up");
      col_tagir.setPreferredWidth(30);

      col_chap=new TableColumn(20);
      col_chap.setHeaderValue("چاپ");
      col_chap.setPreferredWidth(40);


      // Maps dataset columns 0 to 20 one to one onto the TableColumn objects above. The header
      // listener repeats this exact call, so a column added here must be added there as well.
      jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{ 0,1, 2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20},
                new TableColumn[]{  col_sanad_san,
                                    col_sanad_bank,
                                    col_bank_code,
                                    col_bank_name,
                                    col_pardakht_code,
                                    col_pardakht_name,
                                    col_hesab_no,
                                    col_sh_check,
                                    col_daste,
                                    col_girandeh_code,
                                    col_sharh,
                                    col_girandeh_name,
                                    col_vaziat_cod,
                                    col_vaziat,
                                    col_mablagh,
                                    col_sarresid,
                                    col_sodor,
                                    col_radif,
                                    col_tike,
                                    col_tagir,
                                    col_chap
                                    } ));



 // Hides the ten trailing fields. save_insert_update_delete and the F12 print still read them
 // through the dataset.
 jdbTable1.setHiddenColumns(new int[]{ 21 ,22 ,23 ,24 ,25  ,26 ,27 ,28 ,29 ,30 });



      // Each renderer sets up one JLabel in its constructor and reuses it for every cell of its
      // column. A fresh label per column keeps each renderer's font and alignment separate.
      // Amounts use MablaghRender, codes and numbers use AdadRender, Persian text uses
      // PersianRender, and the mark and status columns use english_render.
      JLabel chap_lable=new JLabel(" ");
      col_chap.setCellRenderer(new english_render(chap_lable));

      JLabel tagir_lable=new JLabel(" ");
      col_tagir.setCellRenderer(new english_render(tagir_lable));

      JLabel tik_lable=new JLabel(" ");
      col_tike.setCellRenderer(new english_render(tik_lable));

      JLabel vaz_lable=new JLabel(" ");
      col_vaziat.setCellRenderer(new english_render(vaz_lable));

      JLabel mab_lable=new JLabel(" ");
      col_mablagh.setCellRenderer(new MablaghRender(mab_lable));

      JLabel radif_lable=new JLabel(" ");
      col_radif.setCellRenderer(new AdadRender(radif_lable));

      JLabel sodor_lable=new JLabel(" ");
      col_sodor.setCellRenderer(new AdadRender(sodor_lable));

      JLabel sarres_lable=new JLabel(" ");
      col_sarresid.setCellRenderer(new AdadRender(sarres_lable));

      JLabel sh_lable=new JLabel(" ");
      col_sharh.setCellRenderer(new PersianRender(sh_lable));

      JLabel sader_lable=new JLabel(" ");
      col_girandeh_name.setCellRenderer(new PersianRender(sader_lable));

      JLabel scod_lable=new JLabel(" ");
      col_girandeh_code.setCellRenderer(new AdadRender(scod_lable));

      JLabel hesab_lable=new JLabel(" ");
      col_hesab_no.setCellRenderer(new AdadRender(hesab_lable));

      JLabel sharh_lable=new JLabel(" ");
      col_sh_check.setCellRenderer(new AdadRender(sharh_lable));

      JLabel daste_lable=new JLabel(" ");
      col_daste.setCellRenderer(new AdadRender(daste_lable));

      JLabel  dc_lable=new JLabel(" ");
      col_pardakht_code.setCellRenderer(new AdadRender(dc_lable));

      JLabel  dn_lable=new JLabel(" ");
      col_pardakht_name.setCellRenderer(new PersianRender(dn_lable));

      JLabel  bc_lable=new JLabel(" ");
      col_bank_code.setCellRenderer(new AdadRender(bc_lable));

      JLabel  bn_lable=new JLabel(" ");
      col_bank_name.setCellRenderer(new PersianRender(bn_lable));

      JLabel  ss_lable=new JLabel(" ");
      col_sanad_san.setCellRenderer(new AdadRender(ss_lable));

      JLabel  sb_lable=new JLabel(" ");
      col_sanad_bank.setCellRenderer(new AdadRender(sb_lable));

      // All keyboard actions run here. Most cases consume the event, so the table's own handling
      // of Tab, Enter and the arrow keys does not also move the selection. Cursor moves go through
      // queryDataSet1, and the data-aware grid follows them.
      jdbTable1.addKeyListener(new KeyAdapter()
      {
        public void keyReleased(KeyEvent e){}

        public void keyPressed(KeyEvent e)
        {

      switch( e.getKeyCode() )
      {
      // Tab searches by cheque number only while nothing is pending. The search closes and reloads
      // queryDataSet1, which would discard any in-memory marks.
      case (KeyEvent.VK_TAB):
        e.consume();
        if (pub_var.new_upd_del==0)
        {
          go_check_no();
          break;
        }
        // Frame decoration is switched off for this one message box and switched back on
        // afterwards.
        JDialog.setDefaultLookAndFeelDecorated(false);
        JOptionPane.showMessageDialog(null,"ابتدا با خروج از بروات تغییرات را ثبت نموده , سپس از این قسمت استفاده نمائید") ;
        JDialog.setDefaultLookAndFeelDecorated(true);
        break;

      // Enter opens the edit dialog. limit 2 with sub_limit 4 gets a refusal message, and limit 3
      // or above (except 4) is ignored without a message. Only limit 4 and limits below 3 reach
      // tagir_art; for example, limit 1 edits and limit 5 does nothing.
      case (KeyEvent.VK_ENTER):
        e.consume();
        if (pub_var.limit == 2 && pub_var.sub_limit ==4)
        {
          JOptionPane.showMessageDialog(null,"امکان پذیر نیست") ;
          break;
        }
        if (pub_var.limit >=3 && pub_var.limit !=4 ) break;

        // tagir_art needs a current row. set_tah_jam(1) then re-sums the amounts after the dialog
        // closes, keeping the current row and the marks.
        if (queryDataSet1.rowCount()!=0 ) tagir_art(e);
        set_tah_jam(1);
        break;

      // Escape closes through exit_proc, the same path as the window close button, so pending
      // marks are offered for saving either way.
      case (KeyEvent.VK_ESCAPE):
        exit_proc();
        break;

      // Space searches by radif under the same pending-change rule as Tab, because go_radif_no
      // also reloads the dataset.
      case (KeyEvent.VK_SPACE):
        e.consume();
        if (pub_var.new_upd_del==0)
        {
          go_radif_no();
          break;
        }
        JDialog.setDefaultLookAndFeelDecorated(false);
        JOptionPane.showMessageDialog(null,"ابتدا با خروج از بروات تغییرات را ثبت نموده , سپس از این قسمت استفاده نمائید") ;
        JDialog.setDefaultLookAndFeelDecorated(true);
        break;

      // The page keys step the cursor one row at a time, line_per_page (17) times. Near either
      // end, the extra steps find no row to move to.
      case (KeyEvent.VK_PAGE_UP):
        e.consume();
        for (int j=1 ; j<=line_per_page ; j++) queryDataSet1.prior();
        break;

      case (KeyEvent.VK_PAGE_DOWN):
        e.consume();
        for (int j=1 ; j<=line_per_page ; j++) queryDataSet1.next();
        break;

      // End and Home jump only when at least one row is loaded.
      case (KeyEvent.VK_END):
        e.consume();
        if (queryDataSet1.getRowCount()>=1) queryDataSet1.last();
        break;

      case (KeyEvent.VK_HOME):
        e.consume();
        if (queryDataSet1.getRowCount()>=1) queryDataSet1.first();
        break;

      // getRow is 0 on the first row, so Up stops there instead of calling prior.
      case (KeyEvent.VK_UP):
        e.consume();
        if (queryDataSet1.getRow()==0) break;
        queryDataSet1.prior();
        break;

      // Down moves only when the dataset is not empty and the current row is not the last one
      // (index getRowCount()-1).
      case (KeyEvent.VK_DOWN):
        e.consume();
        if (queryDataSet1.getRow() != queryDataSet1.getRowCount()-1 && queryDataSet1.rowCount()!=0)
          queryDataSet1.next();
        break;

      // F1 applies the Enter limit rule without the sub_limit check. It then opens the cheque-book
      // dialog for sele_bank.
      case (KeyEvent.VK_F1):
       {
        e.consume();
        if (pub_var.limit >=3 && pub_var.limit !=4 ) break;

        Dimension scr_dim=Toolkit.getDefaultToolkit().getScreenSize();
        int width=scr_dim.width;
        // The dialog spans the full screen width, and its height is 80% of 90% of the screen: 1080
        // pixels give 972, then 777.
        int height=scr_dim.height*90/100 ;
        JDialog jd=new daste_cheq(null, "",true,0,sele_bank);
        jd.setSize(width,height*80/100);
        jd.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
        jd.setTitle("تعریف انواع دسته چک");
        jd.setLocation(0,0);
        jd.setVisible(true);
        jd=null;
       }
       break;

      // F2 opens the filter menu only while nothing is pending. Unlike most cases, it does not
      // consume the event.
      case (KeyEvent.VK_F2):
        if (pub_var.new_upd_del==0)
        {
          get_f2();
          break;
        }
        JDialog.setDefaultLookAndFeelDecorated(false);
        JOptionPane.showMessageDialog(null,"ابتدا با خروج از بروات تغییرات را ثبت نموده , سپس وارد گزارش گیری شوید") ;
        JDialog.setDefaultLookAndFeelDecorated(true);
        break;

      // F5 hands the whole loaded dataset to meli_ba_khat with mode 4.
      case (KeyEvent.VK_F5):
        new  meli_ba_khat(null ,"" ,true,queryDataSet1 ,4);
        break;

      // Insert and F6 share the Enter permission rule. After new_chk returns, set_tah_jam(1)
      // re-sums so that an added cheque appears in the total.
      case (KeyEvent.VK_F6):
      case (KeyEvent.VK_INSERT):
          if (pub_var.limit == 2 && pub_var.sub_limit ==4)
          {
            JOptionPane.showMessageDialog(null,"امکان پذیر نیست") ;
            break;
          }
          if (pub_var.limit >=3 && pub_var.limit !=4 )
           break;

           new_chk();
           set_tah_jam(1);
        break;

      // Delete and F7: limit 2 with sub_limit 4 is refused, and only limit 1 marks the row through
      // del_art.
      case (KeyEvent.VK_F7):
      case (KeyEvent.VK_DELETE):
        e.consume();
        if ( pub_var.limit==2 && pub_var.sub_limit==4  ){ JOptionPane.showMessageDialog(null,"امکان پذیر نیست") ;  break;}

        if (pub_var.limit==1)  {del_art(e);  set_tah_jam(1);
          break;
        }

        // For every other limit a message is shown, and the saved row is selected again after the
        // box closes.
        rec_no =queryDataSet1.getRow();
        JOptionPane.showMessageDialog(null,"لطفا جهت انجام این مورد با مسئول مالی هماهنگ نماید") ;
        jdbTable1.changeSelection(rec_no,0,false,true);
      break;

      // F8 hands the loaded dataset to baravat_chap with mode 2.
      case (KeyEvent.VK_F8):
        new baravat_chap(null, "", true, queryDataSet1, 2);
        break;

      // F10 with any modifier held, such as the Ctrl shown on the footer label, opens ras_giri on
      // the dataset. The saved row is then selected again and the grid repainted.
      case (KeyEvent.VK_F10):
        e.consume();
        if (e.getModifiers()!=0)
        {
         rec_no =queryDataSet1.getRow();
         JDialog ras=new ras_giri(null,"راس گیری",true,queryDataSet1);
         ras.setVisible(true);
         ras=null;
         tableScrollPane1.repaint();
         jdbTable1.changeSelection(rec_no,col_count,false,true);
        }
        if (e.getModifiers()== 0)
        {
         // Plain F10 toggles the tike mark: a non-blank value becomes a space and a blank one
         // becomes pub_var.tick. The cursor then moves down unless this is the last row, so
         // pressing F10 repeatedly ticks rows in sequence.
         String st_tik =queryDataSet1.getString("tike");
         if (st_tik.trim().length()!=0 ) {queryDataSet1.setString("tike"," ");}
         else                          {queryDataSet1.setString("tike",pub_var.tick);}
         if  (queryDataSet1.getRow() == queryDataSet1.getRowCount() - 1 )
         {
           e.consume();
         }
         else
         {
           queryDataSet1.next();
         }
         tableScrollPane1.repaint();
         jdbTable1.changeSelection(queryDataSet1.row(),col_count,false,true);
        }
        // Focus goes back to the grid after either branch so the next key reaches this listener.
        jdbTable1.requestFocus(true);
        break;

      // F11 asks a yes/no question through if_chap and reads pub_var.answer afterwards. It passes
      // 1 for yes or 0 for no as the last argument of sepah_excell.creat_file, together with the
      // dataset and a fixed file path. The label click further down does the same.
      case (KeyEvent.VK_F11):
       {
        JDialog Conf_dlg=new if_chap(null,"Invalid","    صفر سمت چت شماره چک منظور گردد  ؟",true,(pub_var.Scr_Size.width-300)/2,230);
        Conf_dlg.setVisible(true);

        if (pub_var.answer)
        {
        new sepah_excell().creat_file(queryDataSet1 ,"D:/sepah.xlsx" ,1) ;
        }
        else
        {
        new sepah_excell().creat_file(queryDataSet1 ,"D:/sepah.xlsx" ,0) ;
        }
       }
       break;

      // F12 prints the current row through print_chk, passing sarresid and mablagh plus the hidden
      // sharh_chap, shom and ir fields.
      case (KeyEvent.VK_F12):
        new print_chk (
          queryDataSet1.getString( "sarresid" ) ,
          queryDataSet1.getBigDecimal( "mablagh" ) ,
          queryDataSet1.getString( "sharh_chap" )  ,
          queryDataSet1.getString( "shom" )  ,
          queryDataSet1.getString( "ir" ));
        break;

      default:
        break;

    } //end of switch


  } //end of keypress

}); //end of add key



//__________end of key stroke event



    x = Toolkit.getDefaultToolkit().getScreenSize().width;
    y = Toolkit.getDefaultToolkit().getScreenSize().height;
    // XYLayout sizes the top bar to the screen width and one fourteenth of its height, for example
    // 77 pixels on a 1080-pixel screen. The positions below are absolute pixels.
    jPanel1.setLayout(new XYLayout(x,y/14));

      // The F2 label in the top bar opens the same filter menu as the key; its click listener is
      // attached further down.
      JLabel jbl10=new JLabel(" F2 = فیلتر / گزارشات ");  jbl10.setFont(pub_var.times_Bold20);

      jbl10.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
      jPanel1.add(jbl10,new XYConstraints(20,y/40,180,-1));

      tableScrollPane1.getViewport().add(jdbTable1, null);
      tableScrollPane1.getViewport().setBackground(Color.blue.darker().darker());
      tableScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
      tableScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

      jPanel1.setBackground(Color.LIGHT_GRAY);
      jPanel2.setBackground(Color.LIGHT_GRAY);

      JLabel jbl0=new JLabel("Ins / f6 = جدید");
      JLabel jbl1=new JLabel(" F5 = چاپ فرم کلر بانک سپه ");
      JLabel jbl3=new JLabel(" F11 = صیادی  ");
      JLabel jbl4=new JLabel(" F12 = چاپ چک ");
      JLabel jbl5=new JLabel(" F10 = تیک ");
      JLabel jbl6=new JLabel(" Del = حذف ");
      JLabel jbl7=new JLabel(" Ctrl+F10 = راس ");
      JLabel jbl8=new JLabel(" Tab,Space = جستجو ");
      JLabel jbl9=new JLabel(" F8 = چاپ متن");
      JLabel jbl11=new JLabel(" F1 = دسته چک");

      // Opaque so the orange background shows; right-aligned so the formatted total lines up at
      // the edge.
      tot_mab.setOpaque(true);
      tot_mab.setFont(pub_var.adad25);
      tot_mab.setPreferredSize(new Dimension(400,30));
      tot_mab.setForeground(Color.BLACK);
      tot_mab.setBackground(Color.orange.darker());
      tot_mab.setHorizontalAlignment(JLabel.RIGHT);
      tot_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));


      jbl0.setFont(pub_var.times_bold16);
      jbl1.setFont(pub_var.times_bold16);
      jbl3.setFont(pub_var.times_bold16);
      jbl4.setFont(pub_var.times_bold16);
      jbl5.setFont(pub_var.times_bold16);
      jbl6.setFont(pub_var.times_bold16);
      jbl7.setFont(pub_var.times_bold16);
      jbl8.setFont(pub_var.times_bold16);
      jbl9.setFont(pub_var.times_bold16);
      jbl11.setFont(pub_var.times_bold16);

      jbl0.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
      jbl1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
      jbl3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
      jbl4.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
      jbl5.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
      jbl6.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
      jbl7.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
      jbl8.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
      jbl9.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
      jbl11.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));


      // Clicking this label starts a new cheque as Insert does, but the only check is limit below
      // 3. So limit 4 is refused here, while limit 2 with sub_limit 4 gets through.
      jbl1.addMouseListener(new MouseAdapter()
    {public void mouseClicked(MouseEvent e)
      {
       if  (pub_var.limit >= 3 ) return;
       new_chk();
       set_tah_jam(1);
      }
    }
    );


    x = Toolkit.getDefaultToolkit().getScreenSize().width;
    y = Toolkit.getDefaultToolkit().getScreenSize().height;
    // The bottom bar is one thirteenth of the screen height. tot_mab starts at 65% of the width
    // and spans a quarter of it: on a 1920-pixel screen it sits at 1248 and is 480 wide.
    jPanel2.setLayout(new XYLayout(x,y/13));

    jPanel2.add(tot_mab,new XYConstraints(x*65/100,y/30,x/4,-1));
    jPanel2.add(jbl0,new XYConstraints(190,(y/30)+5,230,-1));
    jPanel2.add(jbl1,new XYConstraints(5,(y/100)-5,170,-1));
    jPanel2.add(jbl3,new XYConstraints(190,(y/100)-5,100,-1));
    jPanel2.add(jbl4,new XYConstraints(305,(y/100)-5,115,-1));
    jPanel2.add(jbl5,new XYConstraints(435,(y/100)-5,120,-1));
    jPanel2.add(jbl6,new XYConstraints(570,(y/100)-5,90,-1));
    jPanel2.add(jbl7,new XYConstraints(435,(y/30)+5,120,-1));
    jPanel2.add(jbl8,new XYConstraints(5,(y/30)+5,170,-1));
    jPanel2.add(jbl9,new XYConstraints(570,(y/30)+5,90,-1));
    jPanel2.add(jbl11,new XYConstraints(670,(y/100)-5,120,-1));





     // Final layout: label bar on top, grid in the centre, and key legend with the total at the
     // bottom.
     getContentPane().add(jPanel1,  BorderLayout.NORTH);
     getContentPane().add(tableScrollPane1,   BorderLayout.CENTER);
     getContentPane().add(jPanel2,   BorderLayout.SOUTH);


    jdbTable1.setOpaque(true);
    tableScrollPane1.setOpaque(true);
    jPanel1.setOpaque(true);
    jPanel2.setOpaque(true);

    // The window close button goes through exit_proc, so pending marks are offered for saving just
    // as with Escape.
    this.addWindowListener(new WindowAdapter(){
      public void windowClosing(WindowEvent e)
      { exit_proc();}
      // Runs each time the dialog regains focus, for example after any child dialog closes. The
      // grid takes focus and rec_no is selected again, which is why the actions store rec_no
      // before opening a dialog.
      public void windowActivated(WindowEvent e)
      {
        jdbTable1.requestFocus(true);
        jdbTable1.changeSelection(rec_no,col_count,false,true);
        tableScrollPane1.repaint(0, 0,pub_var.Scr_Size.width,pub_var.Scr_Size.height);
      }

    }
    );

   // Turns off tooltips for the whole application through the shared ToolTipManager, not only for
   // this dialog.
   ToolTipManager.sharedInstance().setEnabled( false );

    //______F2 menu
jbl10.addMouseListener(new MouseAdapter()
{public void mouseClicked(MouseEvent e)
     {
    // Clicking the F2 label follows the same pending-change rule as the F2 key.
    if (pub_var.new_upd_del==0)
    {
      get_f2();
      return;
    }
    JDialog.setDefaultLookAndFeelDecorated(false);
    JOptionPane.showMessageDialog(null,"ابتدا با خروج از بروات تغییرات را ثبت نموده , سپس وارد گزارش گیری شوید") ;
    JDialog.setDefaultLookAndFeelDecorated(true);
      }
});
//_____________________

jbl3.addMouseListener(new MouseAdapter()
{public void mouseClicked(MouseEvent e){
    // Same export as F11: the answer to the if_chap question picks the last argument, 1 or 0.
    JDialog Conf_dlg=new if_chap(null,"Invalid","    صفر سمت چت شماره چک منظور گردد  ؟",true,(pub_var.Scr_Size.width-300)/2,230);
    Conf_dlg.setVisible(true);

    if (pub_var.answer)
    {
    new sepah_excell().creat_file(queryDataSet1 ,"D:/sepah.xlsx" ,1) ;
    }
    else
    {
    new sepah_excell().creat_file(queryDataSet1 ,"D:/sepah.xlsx" ,0) ;
    }

}});



// After any header click, including a column sort, the original columns and hidden set are
// restored. The cursor then returns to the first row, and row 0 is selected.
jdbTable1.getTableHeader().addMouseListener(new MouseAdapter()
{
 public void mouseClicked(MouseEvent e)
 {
     jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{ 0,1, 2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20},
                new TableColumn[]{  col_sanad_san,
                                    col_sanad_bank,
                                    col_bank_code,
                                    col_bank_name,
                                    col_pardakht_code,
                                    col_pardakht_name,
                                    col_hesab_no,
                                    col_sh_check,
                                    col_daste,
                                    col_girandeh_code,
                                    col_sharh,
                                    col_girandeh_name,
                                    col_vaziat_cod,
                                    col_vaziat,
                                    col_mablagh,
                                    col_sarresid,
                                    col_sodor,
                                    col_radif,
                                    col_tike,
                                    col_tagir,
                                    col_chap
                                    } ));



 jdbTable1.setHiddenColumns(new int[]{ 21 ,22 ,23 ,24 ,25  ,26 ,27 ,28 ,29 ,30 });
// Moving to the first row puts the dataset cursor in line with the selection of row 0.
queryDataSet1.first();
jdbTable1.changeSelection(0,col_count,false,true);
 }
});
} //end of jbinit


//_________________________________________________________________________

// esla_tah==0 : first load, also clears the tike/tagir marks
void set_tah_jam( int esla_tah )
   {
   // Sums mablagh over every loaded row into tot_mab and returns the cursor and selection to a
   // target row: the current row for mode 1, the last row for mode 0. For example, amounts 100,
   // 250 and 50 show as 400. An empty dataset blanks the label. A failure during the walk is shown
   // in a message box, and the label keeps its previous text.
   int r;
   BigDecimal tmab;

   if  (queryDataSet1.getRowCount()>=1  )
   {
   // Mode 0 moves to the last row before reading the target, so after a load or filter the
   // selection ends on the last row.
   if (esla_tah ==0  ) {queryDataSet1.last();  rec_no =queryDataSet1.row(); }
   else                {                       rec_no =queryDataSet1.row(); }

      try   {
            // r holds the target row. The walk has to start from first() because next() in the
            // loop is what advances it.
            r=queryDataSet1.row();
            queryDataSet1.first();

            // In mode 0 the first row is cleared here, because the loop below only visits the rows
            // after it.
            if  (esla_tah == 0 )
            {
              queryDataSet1.setString("tike"," ");
              queryDataSet1.setString("tagir"," ");
            }

             // The first row's amount seeds the sum, and next() adds each following amount until
             // it returns false after the last row.
             tmab=queryDataSet1.getBigDecimal("mablagh");
              while(queryDataSet1.next())
              {
                tmab=tmab.add(queryDataSet1.getBigDecimal("mablagh"));
                if (esla_tah ==0)
                {
                queryDataSet1.setString("tike"," ");
                queryDataSet1.setString("tagir"," ");
                }
           } //end of while
            // The BigDecimal sum is formatted through a Double, so very large or fractional totals
            // show with double precision, rounded to nf's default number of fraction digits.
            tot_mab.setText(nf.format(Double.valueOf(tmab.toString())));
            jdbTable1.requestFocus(true);
            // The cursor goes back to r, so the walk leaves the selection where it was meant to
            // be.
            queryDataSet1.goToRow(r);
            jdbTable1.changeSelection(r,col_count,false,true);
         }
    catch( Exception ex)
        {JOptionPane.showMessageDialog(null,ex.getMessage()) ;   }
   } // end of if<1
   else {tmab=new BigDecimal(0);    tot_mab.setText(" ");}
   }//end of set_tah_jam
 // _________________________________________________________________________


static String substr(String in , int  beg ,int tol)
      {
      // Substring by 1-based start and length: substr("ABCDEFG",3,2) returns "CD". It throws when
      // the string is shorter than beg+tol-1 characters.
      return in.substring(beg-1,beg+tol-1);
      } // end of substr

  // ____________________________________

  void sort_table()
  {

  // One sort key, radif, with its descending flag false, so rows are in ascending radif order. No
  // locale is given, and the options are 0.
  SortDescriptor sort = new SortDescriptor( "",
                                       new String[]{"radif"},
                                       new boolean[]{false},
                                       null, 0  );

  queryDataSet1.setSort(sort );
  queryDataSet1.first();

  } // end sort

  //______
  protected void new_chk()
  {
    // Looks up the next cheque number and account number of the ticked cheque book, then opens
    // baravat_par_new for one new cheque. When pub_var.test_of_pardakht_cheq_no is 0, both values
    // come from the cheq table, and an empty cheque number skips the dialog. When it is 1, both
    // values are "0" and the dialog opens. Any other value opens nothing.
    String max_sh_cheq=" ";
    String hesab_nomber=" ";

     // The non-modal wait box is painted at once with update(getGraphics()). The lookups below
     // keep the event thread busy, so it would not otherwise repaint in time.
     JDialog jde=new please_wait(null ,"محاسبه شماره چک",false);
     jde.setVisible(true);
     jde.update(jde.getGraphics());


    if ( pub_var.test_of_pardakht_cheq_no ==0 )
    {
      // The lookup is called twice, once per value. Each call re-reads cheq, resets daste, and
      // shows its own message when no usable book is found.
      max_sh_cheq=get_selected_daste_cheq_chkno (1);
    }
    else
    {
      max_sh_cheq="0";
    }

    if ( pub_var.test_of_pardakht_cheq_no ==0 )
    {
      hesab_nomber=get_selected_daste_cheq_chkno (2);
    }
    else
    {
      hesab_nomber="0";
    }


    // An empty cheque number means the lookup found no ticked book or found the book used up, so
    // no entry dialog is opened.
    if ( (max_sh_cheq.trim().length() !=0 && pub_var.test_of_pardakht_cheq_no==0 ) ||( pub_var.test_of_pardakht_cheq_no==1 )  )
    {


        jde.update(jde.getGraphics());
        // rec_no is stored so windowActivated can select this row again once the modal dialog
        // closes.
        rec_no =queryDataSet1.getRow();
        // The dialog receives the dataset, the first-cheque flag, both looked-up values, the bank
        // and the book's radif.
        JDialog jd=new baravat_par_new(null,"جدید",true,queryDataSet1,avalin_chk ,max_sh_cheq,hesab_nomber ,sele_bank ,daste);
        int x = (Toolkit.getDefaultToolkit().getScreenSize().width  - 760)/2;
        int y = Toolkit.getDefaultToolkit().getScreenSize().height;
        jd.setSize(1260,720);
        jd.setLocation(0,0);
        jd.setVisible(true);
        tableScrollPane1.repaint();
        // Only the first new cheque of this dialog's life is opened with avalin_chk true.
        avalin_chk=false;
        jd=null;

    }

    // The wait box is hidden on every path, including when no entry dialog was opened.
    jde.setVisible(false);
}//end of new


  /**
   * Finds the first cheq row of sele_bank with a non-blank tik, stores its radif in daste, and
   * returns that book's current_no or hesab_no; any kodom other than 1 is treated as the account
   * number. It returns "" with a message when no book is ticked, or when current_no is past
   * last_no (for example current_no 101 with last_no 100).
   */
  private String get_selected_daste_cheq_chkno(int kodom )//    ( 1=chk no   2=hesab no  )
  {
  String javab="";
  daste=0;                               // radif daste chk

  QueryDataSet qds_bnk=new QueryDataSet();
  // Single quotes in sele_bank are doubled so they stay inside the SQL string literal.
  pub_var.query(qds_bnk,"select current_no ,last_no ,first_no ,bank_nam ,bank_cod ,radif ,tik "+
                           ",hesab_no "+
                           " from  cheq  where bank_cod='"+sele_bank.replace("'","''")+"'");

  qds_bnk.open();
  qds_bnk.setRowId("radif",true);

  qds_bnk.first();
  // On break, the loop leaves qds_bnk on the ticked row, which the current_no and last_no check
  // below reads. Without a tick, daste stays 0.
  while( qds_bnk.inBounds() )
  {
    if (qds_bnk.getString("tik").trim().length() !=0 )
    {
      daste=qds_bnk.getInt("radif");
      break;
    }
    qds_bnk.next();
  }//end of while


  // A message is shown and javab stays "", which new_chk treats as "open no entry dialog".
  if (daste==0) { JOptionPane.showMessageDialog(null,"برای این بانک هیچ دسته چکی تعریف و یا انتخاب نگردیده") ;    }
  else
  {
   // Compared as ints, so the book counts as used up only when current_no is strictly greater than
   // last_no; a current_no equal to last_no is still returned.
   if (qds_bnk.getBigDecimal("current_no").intValue() > qds_bnk.getBigDecimal("last_no").intValue() )
    {
      JOptionPane.showMessageDialog(null,"شماره چک دسته چک انتخاب شده به اخر رسید لطفا دسته چک دیگری را انتخاب نمائید") ;
    }
    else
    {

      // The dataset is reopened with a query narrowed to radif=daste and the same bank, so the
      // value comes from the ticked book's row alone.
      if ( kodom==1  )
      {
        qds_bnk.close();
        pub_var.query(qds_bnk,"select  current_no  from  cheq  where radif=" +daste +" AND  bank_cod='"+sele_bank.replace("'","''")+"'");
        qds_bnk.open();
        qds_bnk.setRowId("current_no",true);
        // current_no is turned to text and passed through pub_var.remove_ashar and then
        // pub_var.remove_kama before being returned.
        javab=pub_var. remove_kama(pub_var. remove_ashar(qds_bnk.getBigDecimal("current_no").toString()));
      }
      else
      {
        qds_bnk.close();
        pub_var.query(qds_bnk,"select hesab_no  from  cheq  where  radif=" +daste +" AND  bank_cod='"+sele_bank.replace("'","''")+"'");
        qds_bnk.open();
        qds_bnk.setRowId("hesab_no",true);
        // The account number is returned as stored, without trimming.
        javab=qds_bnk.getString("hesab_no").toString();
      }

    }
  }
  // qds_bnk is closed on every path before the value is returned.
  qds_bnk.close();
  return javab;
  } // end of get_chk_no








 //_________________________________________________________________________
protected void tagir_art(KeyEvent e)
{
   // rec_no is stored first so windowActivated selects this row again after the edit dialog
   // closes.
   rec_no =queryDataSet1.getRow();

   // A nonzero sanad_san or sanad_bank means an accounting document exists for the cheque. The
   // error box only warns; the edit dialog still opens afterwards.
   if (queryDataSet1.getInt("sanad_san")!=0 || queryDataSet1.getInt("sanad_bank")!=0 )
   {
   JDialog.setDefaultLookAndFeelDecorated(true);
   JOptionPane.showMessageDialog(null,"برای این چک سند حسابداری صادر گردیده لذا پس از تغییر چک سند حسابداری مربوطه را اصلاح نمائید","",JOptionPane.ERROR_MESSAGE) ;
   JDialog.setDefaultLookAndFeelDecorated(false);
   }

   // The edit dialog receives the same dataset and the current row index, so it works on the
   // in-memory rows shown in this grid.
   JDialog jd =new baravat_par_upd(null,"تغییر",true,queryDataSet1,queryDataSet1.row(),sele_bank);
   int x = (Toolkit.getDefaultToolkit().getScreenSize().width  - 760)/2;
   int y = Toolkit.getDefaultToolkit().getScreenSize().height;
   jd.setSize(1260,720);
   jd.setLocation(0,0);
   jd.setVisible(true);
   tableScrollPane1.repaint();
   jd=null;

} // end of tagir_art
 //_________________________________________________________________________

protected void del_art(KeyEvent e){
     // Marks the current row for deletion instead of deleting it; the database row is removed only
     // when the marks are saved on exit.
     int row=0;
          row=queryDataSet1.row();
     rec_no =queryDataSet1.getRow();


  // Only a row with no accounting document (both sanad_san and sanad_bank are 0) can be marked;
  // otherwise the message below asks the user to remove the documents first.
  if (queryDataSet1.getInt("sanad_san")==0 && queryDataSet1.getInt("sanad_bank")==0 )
    {
     jdbTable1.changeSelection(queryDataSet1.row(),0,true,true);

     // "-" is the mark save_insert_update_delete turns into a DELETE by radif; the row stays
     // visible until then.
     queryDataSet1.setString("tagir","-");   //delet
     // Setting the flag makes exit_proc ask to save, and from now on it blocks the Tab, Space and
     // F2 actions.
     pub_var.new_upd_del=1;

     row=queryDataSet1.row();
     jdbTable1.changeSelection(queryDataSet1.row(),col_count,false,true);

    }
   else {JOptionPane.showMessageDialog(null,"ابتدا سند یا سندهای حسابداری مربوطه را حذف نموده سپس اقدام به حذف چک نمائید") ;}

  // The repaint shows the new mark at once.
  tableScrollPane1.repaint();


  }//___end of del_art

  //_________________________________________________________________________

  public void exit_proc()
  {
    // pub_var.answer is cleared first. With nothing pending, a yes left over from an earlier
    // question, such as the F11 one, then cannot trigger a save.
    pub_var.answer=false;
    // The question box is shown only when changes are pending; after it closes, pub_var.answer
    // decides below whether the marks are written.
    if(pub_var.new_upd_del !=0 )
    {
      JDialog mess=new peigam(null ,"Question" ,"ایا تغییرات ثبت گردد" , true ,350,230 );
      mess.setVisible(true);
      mess.dispose();
    }

    try
    {
     // The save runs only on a yes.
     if (pub_var.answer )
      {
       save_insert_update_delete();
      }
     // The dataset is closed whether or not the save ran. After a failed save, the error is shown,
     // the dataset is closed, and the marks not yet reached are not written.
     queryDataSet1.close();
    }
    catch( Exception ex) {JOptionPane.showMessageDialog(null,ex.getMessage()) ;    queryDataSet1.close();}

    // Removes all components before dispose, then System.gc() asks for a collection.
    last_frm.getContentPane().removeAll();
    dispose();
  System.gc();
  }


 /**
  * Walks every loaded row once from the first and turns its tagir mark into SQL. The tick sets
  * chap on that radif, "*" rewrites 25 fields by radif, "+" inserts a row with 26 values, and "-"
  * deletes by radif; blank or other marks are skipped. Marks are compared after trim, ignoring
  * case. Statements run one by one, so the first exception ends the walk, and this method does not
  * undo earlier statements.
  */
 void save_insert_update_delete() throws Exception
  {
  queryDataSet1.first();
  int trad=0;
  String s;

  // The body runs for the first row before next() is ever called, and next() returning false after
  // the last row ends the loop.
  for (boolean sw=true ; sw ;  sw=queryDataSet1.next  () )
  {
    trad=queryDataSet1.getInt("radif");
    // ___chap
    if (queryDataSet1.getString("tagir").trim().compareToIgnoreCase(pub_var.tick)==0     )
      {
        // radif is an int read from the dataset, so the concatenated SQL contains only a number.
        s="update pardakht  set  chap='"+pub_var.tick+"' where radif="+trad;
        pub_var.stmt_data.execute(s);
      }


    // ___update
    if (queryDataSet1.getString("tagir").trim().compareToIgnoreCase("*")==0     )
      {
        // The 25 assignments and the radif in the WHERE clause give 26 placeholders, and the
        // setters below follow this order exactly.
        s="update pardakht  set   "+
                  "pardakht_code=? ,"+
                  "pardakht_name=? ,"+
                  "bank_code=? ,"+
                  "bank_name=? ,"+
                  "girandeh_code=? ,"+
                  "girandeh_name=? ,"+
                  "sodor=? ,"+
                  "sarresid=? ,"+
                  "sh_check=? ,"+
                  "   daste=? ,"+
                  "hesab_no=? ,"+
                  "sharh=? ,"+
                  "sharh_chap=? ,"+
                  "shom=? ,"+
                  "ir=? ,"+
                  "mablagh=? ,"+
                  "vaziat=? ,"+
                  "vaziat_cod=? ,"+
                  "sayad_shenase=? ,"+
                  "emza_meli_code=? ,"+
                  "seri_chk=? ,"+
                  "gir_meli_code=? ,"+
                  "gir_noe_code_shenasai=? ,"+
                  "sharh_bank=? ,"+
                  "name_famil=? "+
                  " where radif=?" ;

        // The parameter order must follow the SET list. For example, index 9 is sh_check as a
        // BigDecimal, and index 26 is the radif of the WHERE clause.
        PreparedStatement ps = pub_var.stmt_data.getConnection().prepareStatement(s);
        try
        {
          ps.setString(1, queryDataSet1.getString("pardakht_code"));
          ps.setString(2, queryDataSet1.getString("pardakht_name"));
          ps.setString(3, queryDataSet1.getString("bank_code"));
          ps.setString(4, queryDataSet1.getString("bank_name"));
          ps.setString(5, queryDataSet1.getString("girandeh_code"));
          ps.setString(6, queryDataSet1.getString("girandeh_name"));
          ps.setString(7, queryDataSet1.getString("sodor"));
          ps.setString(8, queryDataSet1.getString("sarresid"));
          ps.setBigDecimal(9, queryDataSet1.getBigDecimal("sh_check"));
          ps.setInt(10, queryDataSet1.getInt("daste"));
          ps.setString(11, queryDataSet1.getString("hesab_no"));
          ps.setString(12, queryDataSet1.getString("sharh"));
          ps.setString(13, queryDataSet1.getString("sharh_chap"));
          ps.setString(14, queryDataSet1.getString("shom"));
          ps.setString(15, queryDataSet1.getString("ir"));
          ps.setBigDecimal(16, queryDataSet1.getBigDecimal("mablagh"));
          ps.setString(17, queryDataSet1.getString("vaziat"));
          ps.setInt(18, queryDataSet1.getInt("vaziat_cod"));
          ps.setString(19, queryDataSet1.getString("sayad_shenase"));
          ps.setString(20, queryDataSet1.getString("emza_meli_code"));
          ps.setString(21, queryDataSet1.getString("seri_chk"));
          ps.setString(22, queryDataSet1.getString("gir_meli_code"));
          // gir_noe_code_shenasai and sharh_bank are bound as ints, matching the integer codes
          // that get_noe and get_babat switch on.
          ps.setInt(23, queryDataSet1.getInt("gir_noe_code_shenasai"));
          ps.setInt(24, queryDataSet1.getInt("sharh_bank"));
          ps.setString(25, queryDataSet1.getString("name_famil"));
          ps.setInt(26, trad);
          ps.execute();
        }
        finally
        {
          // Each statement is closed in finally even when execute fails, and the exception still
          // propagates to exit_proc.
          ps.close();
        }
      }

    // ___insert
    if (queryDataSet1.getString("tagir").trim().compareToIgnoreCase("+")==0 )
      {
        // The column list and the placeholders both count 26. radif comes from the row itself, so
        // an added row has to carry its radif before the save.
        PreparedStatement ps = pub_var.stmt_data.getConnection().prepareStatement("insert  into  pardakht"+
                 "(radif "+
                 ",daste"+
                 ",pardakht_code "+
                 ",pardakht_name "+
                 ",bank_code "+
                 ",bank_name "+
                 ",girandeh_code "+
                 ",girandeh_name "+
                 ",sodor "+
                 ",sarresid "+
                 ",sh_check "+
                 ",hesab_no "+
                 ",sharh "+
                 ",sharh_chap "+
                 ",shom "+
                 ",ir "+
                 ",mablagh "+
                 ",vaziat "+
                 ",vaziat_cod"+

                 ", sayad_shenase "+
                 ",emza_meli_code "+
                 ",seri_chk "+
                 ",gir_meli_code "+
                 ",gir_noe_code_shenasai "+
                 ",sharh_bank "+
                 ",name_famil) "+
                 " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        try
        {
          // Index order follows the column list above: radif and daste first, then the same fields
          // as the update in a slightly different order.
          ps.setInt(1, queryDataSet1.getInt("radif"));
          ps.setInt(2, queryDataSet1.getInt("daste"));
          ps.setString(3, queryDataSet1.getString("pardakht_code"));
          ps.setString(4, queryDataSet1.getString("pardakht_name"));
          ps.setString(5, queryDataSet1.getString("bank_code"));
          ps.setString(6, queryDataSet1.getString("bank_name"));
          ps.setString(7, queryDataSet1.getString("girandeh_code"));
          ps.setString(8, queryDataSet1.getString("girandeh_name"));
          ps.setString(9, queryDataSet1.getString("sodor"));
          ps.setString(10, queryDataSet1.getString("sarresid"));
          ps.setBigDecimal(11, queryDataSet1.getBigDecimal("sh_check"));
          ps.setString(12, queryDataSet1.getString("hesab_no"));
          ps.setString(13, queryDataSet1.getString("sharh"));
          ps.setString(14, queryDataSet1.getString("sharh_chap"));
          ps.setString(15, queryDataSet1.getString("shom"));
          ps.setString(16, queryDataSet1.getString("ir"));
          ps.setBigDecimal(17, queryDataSet1.getBigDecimal("mablagh"));
          ps.setString(18, queryDataSet1.getString("vaziat"));
          ps.setInt(19, queryDataSet1.getInt("vaziat_cod"));
          ps.setString(20, queryDataSet1.getString("sayad_shenase"));
          ps.setString(21, queryDataSet1.getString("emza_meli_code"));
          ps.setString(22, queryDataSet1.getString("seri_chk"));
          ps.setString(23, queryDataSet1.getString("gir_meli_code"));
          ps.setInt(24, queryDataSet1.getInt("gir_noe_code_shenasai"));
          ps.setInt(25, queryDataSet1.getInt("sharh_bank"));
          ps.setString(26, queryDataSet1.getString("name_famil"));
          ps.execute();
        }
        finally
        {
          ps.close();
        }
      }

    // ___del
    if (queryDataSet1.getString("tagir").trim().compareToIgnoreCase("-")==0 )
      {
        // The DELETE uses the radif read at the top of this loop iteration. The row is removed
        // from pardakht but stays in the dataset until exit_proc closes it.
        pub_var.stmt_data.execute("delete from  pardakht  where radif="+trad);
      }

  }
   }



  /*____________________________________________________*/
 private void go_check_no()
  {
   // get_string leaves the typed text in pub_var.temp_str, so it is cleared first. An empty answer
   // then returns with the grid untouched.
   pub_var.temp_str="";
   JDialog jd=new get_string ( null,"شماره چک",true );
   jd.setSize(300,100);
   int x = (Toolkit.getDefaultToolkit().getScreenSize().width  - 300)/2;
   int y = (Toolkit.getDefaultToolkit().getScreenSize().height - 100)/2;
   jd.setLocation(x,y);
   jd.setVisible(true);
   tableScrollPane1.repaint();


   // An empty answer, including a cancelled dialog that leaves temp_str empty, stops here before
   // anything is reloaded.
   if (pub_var.temp_str.length()==0 ) return;

    // The number is parsed as a BigDecimal, so non-numeric input throws out of this method before
    // the dataset is closed.
    BigDecimal trad=new BigDecimal(pub_var.temp_str.trim());
    // Loads only cheques within two numbers on either side; for example, 1050 loads sh_check 1048
    // through 1052. These local BigDecimals shadow the int fields tmp_rad_az and tmp_rad_ta, which
    // keep their F2 values.
    BigDecimal tmp_rad_az= trad.add(   new BigDecimal(2).negate()  );
    BigDecimal tmp_rad_ta= trad.add(   new BigDecimal(2)  );

    // Closing discards any in-memory marks, which is why the Tab key allows this only with nothing
    // pending. f2_zade is left unchanged, so if it is already set, a later F2 filter narrows this
    // small set.
    queryDataSet1.close();

    pub_var.query(queryDataSet1 ,
        "select  sanad_san ,sanad_bank , "+
        "       bank_code ,bank_name, "+
        "       pardakht_code ,pardakht_name, "+
        "       hesab_no ,sh_check ,daste, "+
        "       girandeh_code , "+
        "       sharh,           "+
        " girandeh_name, "+
        "       vaziat_cod, "+
        "       vaziat,           "+
        "       mablagh,         "+
        " sarresid,sodor, "+
        "       radif, "+
        "       tike "+
        ",tagir "+                //   +*-
        ",chap "+
        ",sharh_chap,shom,ir, "+
        "        emza_meli_code,gir_noe_code_shenasai,gir_meli_code,seri_chk,sayad_shenase "+
        ",sharh_bank ,name_famil "+
        "  from pardakht where sh_check>="+tmp_rad_az+" AND sh_check<="+tmp_rad_ta);
    // If open fails, a "nothing to show" message appears and the method goes on with the dataset
    // as it is.
    try
       {
        queryDataSet1.open();
        queryDataSet1.setRowId("radif",true);
       }
      catch (Exception ex)
      { JOptionPane.showMessageDialog(null,"موردی جهت نمایش موجود نمیباشد");  }


    // set_tah_jam(0) totals the new rows and ends on the last one. The exact-match search then
    // starts again from the first row.
    set_tah_jam(0);

       queryDataSet1.first();

       // The typed number is parsed again for the exact comparison. compareTo ignores scale, so
       // 1050 matches a stored 1050.00.
       BigDecimal tmp =new BigDecimal(pub_var.temp_str.trim())  ;

       if (queryDataSet1.getBigDecimal("sh_check").compareTo(tmp)==0   )
         {
         rec_no =queryDataSet1.getRow();
         }
       else
       {
           boolean yaft =false;
           while(queryDataSet1.next())
           {
              if (queryDataSet1.getBigDecimal("sh_check").compareTo(tmp )==0   ) {
                  rec_no =queryDataSet1.getRow();
                  yaft =true;
                  break;  //از ادامه حلقه
                  }
            }

            // With no exact match in the window, a message appears and the last row is selected
            // instead.
            if (yaft ==false)
            {
            JOptionPane.showMessageDialog(null,"موردی در جستجو یافت نشد");
            queryDataSet1.last();
            rec_no =queryDataSet1.row();
            jdbTable1.changeSelection(rec_no,col_count,false,true);
            }
       }  //end of if comp

  } //end of go to cheque no
  //___________________________   F

 private void go_radif_no()
  {
   // Same flow as go_check_no, but by radif, and the search runs over the whole table from radif 1
   // instead of a window around the typed number.
   pub_var.temp_str="";
   JDialog jd=new get_string ( null,"شماره ردیف",true );
   jd.setSize(300,100);
   int x = (Toolkit.getDefaultToolkit().getScreenSize().width  - 300)/2;
   int y = (Toolkit.getDefaultToolkit().getScreenSize().height - 100)/2;
   jd.setLocation(x,y);
   jd.setVisible(true);
   tableScrollPane1.repaint();


   // An empty answer returns with nothing reloaded.
   if (pub_var.temp_str.length()==0 ) return;

    // Integer.parseInt throws on non-numeric input before the dataset is closed.
    int trad=Integer.parseInt(pub_var.temp_str.trim());
    tmp_rad_az= trad - 7;
    tmp_rad_ta= trad + 7;


    // As with the cheque search, closing discards in-memory marks; the Space key allows this only
    // when nothing is pending.
    queryDataSet1.close();

    pub_var.query(queryDataSet1 ,
        "select  sanad_san ,sanad_bank , "+
        "       bank_code ,bank_name, "+
        "       pardakht_code ,pardakht_name, "+
        "       hesab_no ,sh_check ,daste, "+
        "       girandeh_code , "+
        "       sharh,           "+
        " girandeh_name, "+
        "       vaziat_cod, "+
        "       vaziat,           "+
        "       mablagh,         "+
        " sarresid,sodor, "+
        "       radif, "+
        "       tike "+
        ",tagir "+                //   +*-
        ",chap "+
        ",sharh_chap,shom,ir, "+
        "        emza_meli_code,gir_noe_code_shenasai,gir_meli_code,seri_chk,sayad_shenase "+
        ",sharh_bank ,name_famil "+
         "  from pardakht where radif>=1");

    try
       {
        queryDataSet1.open();
        queryDataSet1.setRowId("radif",true);
       }
      catch (Exception ex)
      { JOptionPane.showMessageDialog(null,"موردی جهت نمایش موجود نمیباشد");  }


    // Totals the reloaded rows and ends on the last row before the scan below starts from the
    // first.
    set_tah_jam(0);

       queryDataSet1.first();
       // Linear scan from the first row. getRow is zero-based, so a radif found on the 12th row
       // gives rec_no 11.
       if (queryDataSet1.getInt("radif")==trad   )
         {
         rec_no =queryDataSet1.getRow();
         }
       else
       {
           boolean yaft =false;
           while(queryDataSet1.next())
           {
              if (queryDataSet1.getInt("radif")==trad  ) {
                  rec_no =queryDataSet1.getRow();
                  yaft =true;
                  break;  //از ادامه حلقه
				  }
            }
            // With no matching radif, a message appears and the last row is selected.
            if (yaft ==false)
            {
            JOptionPane.showMessageDialog(null,"موردی در جستجو یافت نشد");
            queryDataSet1.last();
            rec_no =queryDataSet1.row();
            jdbTable1.changeSelection(rec_no,26,false,true);
            }
       }  //end of if comp

  }

  //_________________________   end of go to radif no
   public class PersianRender implements TableCellRenderer
  {

   /**
    * Right-to-left renderer for Persian text columns. The label is set up once here and reused for
    * every cell it paints.
    */
   JLabel n_lable;
   public PersianRender(JLabel in_lable)
     {
   n_lable=in_lable;
   n_lable.setOpaque(true);
   n_lable.setFont(pub_var.times_plain18);
   n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
   n_lable.setHorizontalAlignment(JLabel.RIGHT);
     }  //

   public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row,  int column)
   {
   // A leading space pads the text away from the right edge. A null value writes blanks, so the
   // reused label never keeps the previous cell's text.
   if (val!=null&&val.toString()!=null)
   n_lable.setText(" "+val.toString());
   else
   n_lable.setText("          ");

 // Colors: unselected cells are white on abi, cells in the selected row are black on abi_brith,
 // and the focused cell is black on orange. rowno and colno take the row and focused column being
 // painted.
 if (isSelected)
    {
    n_lable.setForeground(Color.black);
    n_lable.setBackground( abi_brith);
    rowno=row;
    if(hasFocus)
      {
      colno=column;
      n_lable.setForeground(Color.black);
      n_lable.setBackground( Color.orange );
      }
    }
    else{ n_lable.setForeground(Color.white); n_lable.setBackground(abi);}

    return  n_lable;
    }//end of table render------------------------------------------------
  }//====================================================================

public class english_render implements TableCellRenderer
  {

   /**
    * Centered renderer for the chap, tagir, tike and vaziat columns, using pub_var.farsi21. The
    * text is shown as is, with the same selection colors as PersianRender.
    */
   JLabel e_lable;
   public english_render(JLabel en_lable)
     {
   e_lable=en_lable;
   e_lable.setOpaque(true);
   e_lable.setFont(pub_var.farsi21);
   e_lable.setHorizontalAlignment(JLabel.CENTER);
     }  //===============================================================

  public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row,  int column)
  {
  // A null value is shown as a single space, so a blank mark cell stays empty.
  if (val!=null&&val.toString()!=null)
  e_lable.setText(val.toString());
  else
  e_lable.setText(" ");

 if (isSelected)
    {
    e_lable.setForeground(Color.black);
    e_lable.setBackground( abi_brith);
    rowno=row;
    if(hasFocus)
      {
      colno=column;
      e_lable.setForeground(Color.black);
      e_lable.setBackground( Color.orange );
      }
    }
    else{ e_lable.setForeground(Color.white); e_lable.setBackground(abi);}

    return  e_lable;
    }//end of table render------------------------------------------------
  }//end of english_render
//============================================================
public class MablaghRender implements TableCellRenderer
  {

   /**
    * Right-aligned renderer for the mablagh column, using pub_var.adad25, with the same selection
    * colors as the other renderers.
    */
   JLabel d_lable;
   public MablaghRender(JLabel in_lable)
     {
   d_lable=in_lable;
   d_lable.setOpaque(true);
   d_lable.setFont(pub_var.adad25);
   d_lable.setHorizontalAlignment(JLabel.RIGHT);
     }  //===============================================================

  public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row,  int column)
  {
  if (val!=null&&val.toString()!=null)
  d_lable.setText(val.toString());
  else
  d_lable.setText("          ");

  // Non-blank text is parsed as a double and regrouped with nf plus a trailing space; in an
  // English locale, 1250000 shows as 1,250,000. Text that is not a number makes Double.valueOf
  // throw while the cell is painted.
  if (d_lable.getText().trim().length()!=0)
  {
            d_lable.setText( nf.format ( Double.valueOf(d_lable.getText()))+" "  );
  }




 if (isSelected)
    {
    d_lable.setForeground(Color.black);
    d_lable.setBackground( abi_brith);
    rowno=row;
    if(hasFocus)
      {
      colno=column;
      d_lable.setForeground(Color.black);
      d_lable.setBackground( Color.orange );
      }
    }
    else{ d_lable.setForeground(Color.white); d_lable.setBackground(abi);}

    return  d_lable;
    }//end of table render------------------------------------------------
  }//end of MablaghRender
//============================================================

  public class AdadRender implements TableCellRenderer
  {

   /**
    * Centered renderer for the code and number columns assigned in jbInit, including sodor and
    * sarresid, using pub_var.adad23.
    */
   JLabel a_lable;
   public AdadRender(JLabel in_lable)
     {
   a_lable=in_lable;
   a_lable.setOpaque(true);
   a_lable.setFont(pub_var.adad23);
   a_lable.setHorizontalAlignment(JLabel.CENTER);
     }  //===============================================================

  public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row,  int column)
  {
  // Cell text passes through pub_var.remove_ashar before display; a null value shows as blanks.
  if (val!=null&&val.toString()!=null)
  a_lable.setText(pub_var.remove_ashar(val.toString()));
  else
  a_lable.setText("          ");

 if (isSelected)
    {
    a_lable.setForeground(Color.black);
    a_lable.setBackground( abi_brith);
    rowno=row;

    if(hasFocus)
      {
      colno=column;
      a_lable.setForeground(Color.black);
      a_lable.setBackground( Color.orange );
      }
    }
    else{ a_lable.setForeground(Color.white); a_lable.setBackground(abi);}
    return  a_lable;
    }//end of table render------------------------------------------------
  }//end of a_render


  //_______________________________________________________________
  void get_f2()
  {
    // Builds the F2 menu of eight filter items and shows it at (20,55) in the top bar. Most items
    // ask for a value through a small dialog that reports back through pub_var fields, store it in
    // this dialog's fields, set item_no and call fil_ter. An empty answer sets item_no to 0 and
    // selects row 0 without filtering.
    JPopupMenu pp=new JPopupMenu();
    JMenuItem pp1=new JMenuItem("گیرنده چک");
    JMenuItem pp2=new JMenuItem("سررسید");
    JMenuItem pp3=new JMenuItem("►  وضعیت");
    JMenuItem pp5=new JMenuItem("شماره حساب");
    JMenuItem pp6=new JMenuItem("ردیف تا ردیف");
    JMenuItem pp7=new JMenuItem("تیک خورده ها (توسط F10) ");
    JMenuItem pp8=new JMenuItem("کد بانک");
    JMenuItem pp9=new JMenuItem("مبلغ چک");

    pp1.setFont(pub_var.times_plain20);             pp1.setBackground(pub_var.tosi);
    pp2.setFont(pub_var.times_plain20);             pp2.setBackground(pub_var.tosi);
    pp3.setFont(pub_var.times_plain20);             pp3.setBackground(pub_var.tosi);
    pp5.setFont(pub_var.times_plain20);             pp5.setBackground(pub_var.tosi);
    pp6.setFont(pub_var.times_plain20);             pp6.setBackground(pub_var.tosi);
    pp7.setFont(pub_var.times_plain20);             pp7.setBackground(pub_var.tosi);
    pp8.setFont(pub_var.times_plain20);             pp8.setBackground(pub_var.tosi);
    pp9.setFont(pub_var.times_plain20);             pp9.setBackground(pub_var.tosi);




    pp1.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    pp2.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    pp3.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    pp5.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    pp6.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    pp7.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    pp8.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    pp9.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);



    pp.add(pp1);     pp.addSeparator();
    pp.add(pp2);     pp.addSeparator();
    pp.add(pp3);     pp.addSeparator();
    pp.add(pp5);     pp.addSeparator();
    pp.add(pp6);     pp.addSeparator();
    pp.add(pp7);     pp.addSeparator();
    pp.add(pp8);     pp.addSeparator();
    pp.add(pp9);

    // The listeners are attached after show; that is enough because they only fire on a later
    // click.
    pp.requestFocus(true);
    pp.show(jPanel1,20,55);

    // Recipient filter, item_no 1: the code typed in get_code is kept in girande_code.
    pp1.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent e)
      {
        pub_var.temp_str="";
        int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 400)/2;
        JDialog jd=new get_code(null, "کد گیرنده",true);
        jd.setSize(400,100);
        jd.setLocation(x,300);
        jd.setVisible(true);
        // get_code reports through pub_var.temp_str, which is cleared before the dialog opens, so
        // a cancelled dialog reads as empty.
        girande_code=pub_var.temp_str;
        if (girande_code.trim().length()!=0 ) {item_no =1; fil_ter();}
        else  { item_no =0;    jdbTable1.changeSelection(0,col_count ,false,true); }

    }});
    //----------------------------------------
    pp2.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent e)
      {
      int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 400) / 2;
      // Due-date range, item_no 2: get_2_date leaves both bounds in pub_var.rcvd and pub_var.wrtd.
      JDialog jd = new get_2_date(null, "تاریخ سررسید", true , "");
      jd.setSize(400, 100);
      jd.setLocation(x, 300);
      jd.setVisible(true);
      tmp_rcvd =pub_var.rcvd;
      tmp_wrtd =pub_var.wrtd;
      // Both bounds must be non-blank to filter; if either is blank, the filter is cancelled.
      if (tmp_rcvd.trim().length()!=0 && tmp_wrtd.trim().length()!=0 )
        { item_no =2; fil_ter();}
      else
        { item_no =0;    jdbTable1.changeSelection(0,col_count,false,true);}

    }});
    //----------------------------------------

      pp3.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent e)
      {
        // Status submenu: its five items set tmp_vaziat_cod to 1 through 5 in menu order and
        // filter with item_no 3. Closing it without a choice does nothing.
        JPopupMenu vaz=new JPopupMenu();

        JMenuItem vaz1=new JMenuItem("صدور چک");
        JMenuItem vaz2=new JMenuItem("در جریان پرداخت");
        JMenuItem vaz3=new JMenuItem("پرداخت شد");
        JMenuItem vaz4=new JMenuItem("ابطال شد");
        JMenuItem vaz5=new JMenuItem("منتقل شد");

        vaz1.setFont(pub_var.times_plain20);             vaz1.setBackground(pub_var.tosi);
        vaz2.setFont(pub_var.times_plain20);             vaz2.setBackground(pub_var.tosi);
        vaz3.setFont(pub_var.times_plain20);             vaz3.setBackground(pub_var.tosi);
        vaz4.setFont(pub_var.times_plain20);             vaz4.setBackground(pub_var.tosi);
        vaz5.setFont(pub_var.times_plain20);             vaz5.setBackground(pub_var.tosi);


        vaz1.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        vaz2.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        vaz3.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        vaz4.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        vaz5.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);


        // Separators only space the items; they do not change the code each item sets.
        vaz.add(vaz1);  vaz.addSeparator();  vaz.addSeparator();
        vaz.add(vaz2);  vaz.addSeparator();  vaz.addSeparator();
        vaz.add(vaz3);  vaz.addSeparator();  vaz.addSeparator();
        vaz.add(vaz4);  vaz.addSeparator();
        vaz.add(vaz5);
        vaz.requestFocus(true);

        vaz.show(jPanel1,20,55);

        vaz1.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            item_no =3; tmp_vaziat_cod=1;  fil_ter();
      }});
         //----------------------------------------
        vaz2.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            item_no =3; tmp_vaziat_cod=2;  fil_ter();
      }});
         //----------------------------------------
        vaz3.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            item_no =3; tmp_vaziat_cod=3;  fil_ter();
      }});
         //----------------------------------------
        vaz4.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            item_no =3; tmp_vaziat_cod=4;  fil_ter();
        }});
        //----------------------------------------
        vaz5.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            item_no =3; tmp_vaziat_cod=5;  fil_ter();
      }});

    }});


    //----------------------------------------
   pp5.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent e)
      {
        // Account-number filter, item_no 5: the typed text goes to tmp_sh_hesab.
        pub_var.temp_str="";
        JDialog jd=new get_string ( null,"شماره حساب",true );
        jd.setSize(300,100);
        int x = (Toolkit.getDefaultToolkit().getScreenSize().width  - 300)/2;
        int y = (Toolkit.getDefaultToolkit().getScreenSize().height - 100)/2;
        jd.setLocation(x,y);
        jd.setVisible(true);
        tmp_sh_hesab  =pub_var.temp_str;
        if (tmp_sh_hesab.trim().length()!=0 ) {item_no =5;   fil_ter();}
        else  { item_no =0;    jdbTable1.changeSelection(0,col_count,false,true); }

    }});
    //----------------------------------------

    pp6.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent e)
      {
      // Row range, item_no 6, read from pub_var.radif1 and radif2 after radif_ta_radif closes.
      JDialog jd=new radif_ta_radif( null,"",true );
      jd.setSize(300,100);
      int x = (Toolkit.getDefaultToolkit().getScreenSize().width  - 300)/2;
      int y = (Toolkit.getDefaultToolkit().getScreenSize().height - 100)/2;
      jd.setLocation(x,y);
      jd.setVisible(true);
      tmp_rad_az = pub_var.radif1;
      tmp_rad_ta = pub_var.radif2;
      // Either bound being 0 cancels the filter, so a range that starts at 0 cannot be requested.
      if (tmp_rad_az!=0&&tmp_rad_ta!=0 )
        {item_no =6; fil_ter();}
      else  {item_no =0;    jdbTable1.changeSelection(0,col_count,false,true);}
    }});

    //----------------------------------------
    pp7.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent e)
      {
        // Ticked rows, item_no 7, need no input; rows whose tike equals pub_var.tick are kept.
        ttik  = pub_var.tick;
        item_no =7;
        fil_ter();
    }});
    //----------------------------------------

    pp8.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent e)
       {
         // Bank-code filter, item_no 8.
         pub_var.temp_str="";
       int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 400)/2;
         JDialog jd=new get_code(null,"کد بانک",  true);
         jd.setSize(400,100);
         jd.setLocation(x,300);
         jd.setVisible(true);
         // The bank code is stored in girande_code, the same field as the recipient filter;
         // item_no 8 tells fil_ter to compare it with bank_code.
         girande_code=pub_var.temp_str;
         if (girande_code.trim().length()!=0 ) {item_no =8; fil_ter();}
         else  { item_no =0;    jdbTable1.changeSelection(0,col_count,false,true); }
    }});
    //----------------------------------------
   pp9.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent e)
      {
       // Amount filter, item_no 9. The trimmed text is parsed in fil_ter, so non-numeric input
       // throws there.
       tmp_mablagh="";
        pub_var.temp_str="";
        JDialog jd=new get_string ( null,"مبلغ چک  : ",true );
        jd.setSize(300,100);
        jd.setLocation((pub_var.Scr_Size.width-300)/2,(pub_var.Scr_Size.height-100)/2);
        jd.setVisible(true);
        tmp_mablagh=pub_var.temp_str.trim();
        if (tmp_mablagh.length()!=0 ) {item_no =9; fil_ter();}
        else  { item_no =0;    jdbTable1.changeSelection(0,col_count,false,true); }

    }});
    //----------------------------------------
    }
  //==========================================
  //_______________________________________________________________

  // once f2_zade is set, each filter only removes rows from the rows already loaded
  private void fil_ter()
  {
  // Runs the criterion chosen by item_no. For example, a recipient filter followed by a status
  // filter leaves that recipient's cheques in that status. Nothing in this class sets f2_zade back
  // to false, so for the rest of the dialog's life every filter after the first works in memory.
  // item_no 0 or any unlisted value only redoes the total.
  boolean sw=true;

  // The total is blanked first and rebuilt by set_tah_jam after the switch.
  tot_mab.setText(" ");

  switch (item_no)
  {
  case 1://	گیرنده چک--------------------------------------------------------------------------------
  int ta=0;
  // ta is the prefix length to compare: 14 when the four characters from position 11 are nonzero,
  // 10 when they are zero, and 5 when the four from position 6 are zero, which overrides both. For
  // example, 0025 at position 11 and 0000 at position 6 give 5. Integer.parseInt throws when a
  // field is not numeric.
  if   (Integer.parseInt( pub_var.substr(girande_code ,11 ,4).trim() )!= 0 ) {ta=14;}
  if   (Integer.parseInt( pub_var.substr(girande_code ,11 ,4).trim() )==0) {ta=10;}
  if   (Integer.parseInt( pub_var.substr(girande_code ,6 ,4).trim() ) ==0) {ta=5;}

  // After an earlier filter, the loaded rows are narrowed instead of reloaded.
  if (f2_zade ==true)
  {
  if (queryDataSet1.rowCount()>=1)
  {
  sw=true;
  queryDataSet1.first();
  // Narrowing loop, shared in form by every case. deleteRow leaves the cursor on a row still to
  // test, so only a kept row calls next(). The loop ends when next() finds no more rows or when
  // the last remaining row is deleted.
  while (sw)
    {
    if ( pub_var.substr(queryDataSet1.getString("girandeh_code"),1,ta).compareToIgnoreCase( pub_var.substr(girande_code,1,ta)) !=0   )
         {
          queryDataSet1.deleteRow();
          if (queryDataSet1.rowCount()==0) sw=false;
         }
         else  sw=queryDataSet1.next();
    }
  }
  break;
  } // end of if f2_zade
  //..............................................soal asli
  queryDataSet1.close();
    // The first filter compares the first ta characters in SQL through substring(... from 1 for
    // ta), with quotes doubled in the prefix.
    pub_var.query(queryDataSet1 ,
  "select  sanad_san ,sanad_bank , "+
  "       bank_code ,bank_name, "+
  "       pardakht_code ,pardakht_name, "+
  "       hesab_no ,sh_check ,daste, "+
  "       girandeh_code , "+
  "       sharh,           "+
  " girandeh_name, "+
  "       vaziat_cod, "+
  "       vaziat,           "+
  "       mablagh,         "+
  " sarresid,sodor, "+
  "       radif, "+
  "       tike "+
  ",tagir "+                //   +*-
  ",chap "+
  ",sharh_chap,shom,ir, "+
  "        emza_meli_code,gir_noe_code_shenasai,gir_meli_code,seri_chk,sayad_shenase  "+
  ",sharh_bank ,name_famil "+
  "  from pardakht  where substring(girandeh_code from 1 for "+ta+")='"+pub_var.substr(girande_code ,1 , ta).replace("'","''")+"'");

// If open fails, a "nothing to show" message appears and processing goes on.
try   {  queryDataSet1.open();    queryDataSet1.setRowId("radif",true);  }
catch (Exception ex)
{JOptionPane.showMessageDialog(null,"موردی جهت نمایش موجود نمیباشد");  }

// From here on, filters narrow instead of reloading.
f2_zade=true;
break;
// ___________________________________________________________
case 2://	سررسید

// Same narrowing loop as case 1, keeping rows with sarresid in range.
if (f2_zade ==true)
{
if (queryDataSet1.rowCount()>=1)
{
sw=true;
queryDataSet1.first();
while (sw)
    {
     // Trimmed sarresid is compared with both bounds as text, inclusive, so the result follows
     // date order only when all values share one fixed-width layout. The SQL below uses the same
     // string comparison.
     if (    queryDataSet1.getString("sarresid").trim().compareToIgnoreCase( tmp_rcvd.trim()   )>=0  &&
             queryDataSet1.getString("sarresid").trim().compareToIgnoreCase( tmp_wrtd.trim()  )<=0       )// in sharti hast ke pas bemanad
              {sw=queryDataSet1.next();}
     else
           {
            queryDataSet1.deleteRow();
            if (queryDataSet1.rowCount()==0) sw=false;
           }
    }
  }
  break;
  } // end of if f2_zade
  //..............................................soal asli

  queryDataSet1.close();
    // First filter: the same inclusive text range is applied in SQL on trim(sarresid).
    pub_var.query(queryDataSet1 ,
  "select  sanad_san ,sanad_bank , "+
  "       bank_code ,bank_name, "+
  "       pardakht_code ,pardakht_name, "+
  "       hesab_no ,sh_check ,daste, "+
  "       girandeh_code , "+
  "       sharh,           "+
  " girandeh_name, "+
  "       vaziat_cod, "+
  "       vaziat,           "+
  "       mablagh,         "+
  " sarresid,sodor, "+
  "       radif, "+
  "       tike "+
  ",tagir "+                //   +*-
  ",chap "+
  ",sharh_chap,shom,ir, "+
  "        emza_meli_code,gir_noe_code_shenasai,gir_meli_code,seri_chk,sayad_shenase "+
  ",sharh_bank ,name_famil "+
  " from pardakht where trim(sarresid)>='"+tmp_rcvd.trim().replace("'","''")+"' AND trim(sarresid)<='"+tmp_wrtd.trim().replace("'","''") +"'");

try   {  queryDataSet1.open();    queryDataSet1.setRowId("radif",true);  }
catch (Exception ex)
{JOptionPane.showMessageDialog(null,"موردی جهت نمایش موجود نمیباشد");  }

f2_zade=true;
break;

//-----------------------------------------------

case 3://	وضعیت چک

// Same narrowing loop, keeping rows whose status code equals tmp_vaziat_cod.
if (f2_zade ==true)
{
if (queryDataSet1.rowCount()>=1)
{
sw=true;
queryDataSet1.first();
while (sw)
    {
        // Rows whose vaziat_cod differs from the chosen code are dropped.
        if (queryDataSet1.getInt("vaziat_cod")!=tmp_vaziat_cod)
        {
          queryDataSet1.deleteRow();
          if (queryDataSet1.rowCount()==0) sw=false;
        }
        else { sw=queryDataSet1.next(); }

    }
  }
  break;
  } // end of if f2_zade
  //..............................................soal asli

  queryDataSet1.close();
    pub_var.query(queryDataSet1 ,
  "select  sanad_san ,sanad_bank , "+
  "       bank_code ,bank_name, "+
  "       pardakht_code ,pardakht_name, "+
  "       hesab_no ,sh_check ,daste, "+
  "       girandeh_code , "+
  "       sharh,           "+
  " girandeh_name, "+
  "       vaziat_cod, "+
  "       vaziat,           "+
  "       mablagh,         "+
  " sarresid,sodor, "+
  "       radif, "+
  "       tike "+
  ",tagir "+                //   +*-
  ",chap "+
  ",sharh_chap,shom,ir, "+
  "        emza_meli_code,gir_noe_code_shenasai,gir_meli_code,seri_chk,sayad_shenase "+
  ",sharh_bank ,name_famil "+
  "  from pardakht where vaziat_cod="+tmp_vaziat_cod);

try   {  queryDataSet1.open();    queryDataSet1.setRowId("radif",true);  }
catch (Exception ex)
{JOptionPane.showMessageDialog(null,"موردی جهت نمایش موجود نمیباشد");  }

f2_zade=true;
break;
//-----------------------------------------------
case 5://	شماره حساب


// Same narrowing loop, keeping rows with the typed account number.
if (f2_zade ==true)
{
if (queryDataSet1.rowCount()>=1)
{
sw=true;
queryDataSet1.first();
        while (sw)
            {
                // In memory, account numbers match after trim with case ignored; the SQL compares
                // trim(hesab_no) to the trimmed input exactly.
                if ( queryDataSet1.getString("hesab_no").trim().compareToIgnoreCase( tmp_sh_hesab.trim() )!=0 )
                {queryDataSet1.deleteRow();
                  if (queryDataSet1.rowCount()==0) sw=false;
              }else { sw=queryDataSet1.next();}
            }
}
  break;
  } // end of if f2_zade
  //..............................................soal asli

  queryDataSet1.close();
    pub_var.query(queryDataSet1 ,
  "select  sanad_san ,sanad_bank , "+
  "       bank_code ,bank_name, "+
  "       pardakht_code ,pardakht_name, "+
  "       hesab_no ,sh_check ,daste, "+
  "       girandeh_code , "+
  "       sharh,           "+
  " girandeh_name, "+
  "       vaziat_cod, "+
  "       vaziat,           "+
  "       mablagh,         "+
  " sarresid,sodor, "+
  "       radif, "+
  "       tike "+
  ",tagir "+                //   +*-
  ",chap "+
  ",sharh_chap,shom,ir, "+
  "        emza_meli_code,gir_noe_code_shenasai,gir_meli_code,seri_chk,sayad_shenase "+
  ",sharh_bank ,name_famil "+
  "  from pardakht where trim(hesab_no)='"+tmp_sh_hesab.trim().replace("'","''")+"'");

try   {  queryDataSet1.open();    queryDataSet1.setRowId("radif",true);  }
catch (Exception ex)
{JOptionPane.showMessageDialog(null,"موردی جهت نمایش موجود نمیباشد");  }

f2_zade=true;
break;

//----------------------------------------------------------------------
case 6://	ردیف تا ردیف
// Same narrowing loop, keeping rows inside the radif range.
if (f2_zade ==true)
{
if (queryDataSet1.rowCount()>=1)
{
sw=true;
queryDataSet1.first();
while (sw)
    {
      // Both bounds are inclusive: 10 to 12 keeps radif 10, 11 and 12.
      if  (queryDataSet1.getInt("radif")>= tmp_rad_az && queryDataSet1.getInt("radif")<=tmp_rad_ta   )
            {
            sw=queryDataSet1.next();
            }
            else
               {
                queryDataSet1.deleteRow();
                if (queryDataSet1.rowCount()==0) sw=false;
               }
    }
}
  break;
  } // end of if f2_zade
  //..............................................soal asli

  queryDataSet1.close();
  // The first radif-range filter loads only the rows with radif from tmp_rad_az to tmp_rad_ta.
  pub_var.query(queryDataSet1 ,
  "select  sanad_san ,sanad_bank , "+
  "       bank_code ,bank_name, "+
  "       pardakht_code ,pardakht_name, "+
  "       hesab_no ,sh_check ,daste, "+
  "       girandeh_code , "+
  "       sharh,           "+
  " girandeh_name, "+
  "       vaziat_cod, "+
  "       vaziat,           "+
  "       mablagh,         "+
  " sarresid,sodor, "+
  "       radif, "+
  "       tike "+
  ",tagir "+                //   +*-
  ",chap "+
  ",sharh_chap,shom,ir, "+
  "        emza_meli_code,gir_noe_code_shenasai,gir_meli_code,seri_chk,sayad_shenase "+
  ",sharh_bank ,name_famil "+
         "  from pardakht where radif>="+tmp_rad_az+" AND radif<="+tmp_rad_ta);

try   {  queryDataSet1.open();  queryDataSet1.setRowId("radif",true);  }
catch (Exception ex)
{JOptionPane.showMessageDialog(null,"موردی جهت نمایش موجود نمیباشد");  }

f2_zade=true;
break;

//----------------------------------------------------------------------------------
case 7://	تیک خورده ها
        // works on the loaded rows only
        sw=true;
        // This case never reloads and always works on the rows already loaded. The set_tah_jam(0)
        // call after the switch then blanks tike on every kept row.
        queryDataSet1.first();

        while (sw)
        {
          if (queryDataSet1.getString("tike").trim().compareToIgnoreCase(ttik.trim())!=0)
          {
            queryDataSet1.deleteRow();
            if (queryDataSet1.rowCount()==0) sw=false;
          }
          else{ sw=queryDataSet1.next();}

        }

        // Setting the flag here makes any later filter narrow these rows too.
        f2_zade=true;
        break;
        // ___________________________________________

case 8://  8- code bank
// Same narrowing loop, keeping rows of the typed bank code.
if (f2_zade ==true)
{
if (queryDataSet1.rowCount()>=1)
{
sw=true;
queryDataSet1.first();
while (sw)
    {
        // In memory, bank codes match after trim with case ignored; the SQL compares bank_code to
        // the untrimmed input.
        if ( queryDataSet1.getString("bank_code").trim().compareToIgnoreCase(girande_code.trim())!=0   )
        {
          queryDataSet1.deleteRow();
          if (queryDataSet1.rowCount()==0) sw=false;
        }
        else { sw=queryDataSet1.next();}

    }
  }
  break;
  } // end of if f2_zade
  //..............................................soal asli

  queryDataSet1.close();
    pub_var.query(queryDataSet1 ,
        "select  sanad_san ,sanad_bank , "+
        "       bank_code ,bank_name, "+
        "       pardakht_code ,pardakht_name, "+
        "       hesab_no ,sh_check ,daste, "+
        "       girandeh_code , "+
        "       sharh,           "+
        " girandeh_name, "+
        "       vaziat_cod, "+
        "       vaziat,           "+
        "       mablagh,         "+
        " sarresid,sodor, "+
        "       radif, "+
        "       tike "+
        ",tagir "+                //   +*-
        ",chap "+
        ",sharh_chap,shom,ir, "+
        "        emza_meli_code,gir_noe_code_shenasai,gir_meli_code,seri_chk,sayad_shenase "+
        ",sharh_bank ,name_famil "+
        "  from pardakht  where bank_code='"+girande_code.replace("'","''")+"'");

    try   {  queryDataSet1.open();  queryDataSet1.setRowId("radif",true);  }
    catch (Exception ex)
    {JOptionPane.showMessageDialog(null,"موردی جهت نمایش موجود نمیباشد");  }
    f2_zade=true;
    break;

//-----------------------------------------------#################
case 9://	مبلغ چک
// The amount is parsed once for both paths, and non-numeric text throws before any row is touched.
BigDecimal tm= new BigDecimal(tmp_mablagh.trim());
if (f2_zade ==true)
{
if (queryDataSet1.rowCount()>=1)
{
sw=true;
queryDataSet1.first();
while (sw)
    {
        // In memory, amounts are compared as double values, so 1250000 and 1250000.00 match.
        if (queryDataSet1.getBigDecimal("mablagh").doubleValue()!= tm.doubleValue()  )
        {
          queryDataSet1.deleteRow();
          if (queryDataSet1.rowCount()==0) sw=false;
        }
        else { sw=queryDataSet1.next();}
    }
  }
  break;
  } // end of if f2_zade
  //..............................................soal asli

  queryDataSet1.close();

  // In SQL, the BigDecimal's string form is written directly: 1250000 gives where mablagh=1250000.
  pub_var.query(queryDataSet1 ,
  "select  sanad_san ,sanad_bank , "+
  "       bank_code ,bank_name, "+
  "       pardakht_code ,pardakht_name, "+
  "       hesab_no ,sh_check ,daste, "+
  "       girandeh_code , "+
  "       sharh,           "+
  " girandeh_name, "+
  "       vaziat_cod, "+
  "       vaziat,           "+
  "       mablagh,         "+
  " sarresid,sodor, "+
  "       radif, "+
  "       tike "+
  ",tagir "+                //   +*-
  ",chap "+
  ",sharh_chap,shom,ir, "+
  "        emza_meli_code,gir_noe_code_shenasai,gir_meli_code,seri_chk,sayad_shenase "+
  ",sharh_bank ,name_famil "+

  "  from pardakht  where mablagh="+ tm);

try   {  queryDataSet1.open();  queryDataSet1.setRowId("radif",true);  }
catch (Exception ex)
{JOptionPane.showMessageDialog(null,"موردی جهت نمایش موجود نمیباشد");  }


f2_zade=true;
break;

default:
break;

  }//------------end of item no
  // After any case, including an unknown item_no, the total is rebuilt, and tike and tagir are
  // blanked on every loaded row.
  set_tah_jam(0);
  // When rows remain, the last row becomes current and selected, and rec_no records it for
  // windowActivated.
  if  (queryDataSet1.rowCount()>=1)  {queryDataSet1.last();  rec_no =queryDataSet1.row(); jdbTable1.changeSelection(rec_no,col_count,false,true);}
  }//end of fil_ter
//===========================================
  private int get_last_radif()
  {
  // Reads pardakhti from the first row of the shomareh table and closes the dataset before
  // returning it as an int.
  int lst=0;
  QueryDataSet queryDataSetx = new QueryDataSet( );
  pub_var.query(queryDataSetx,"select pardakhti from shomareh");
  queryDataSetx.open();
  queryDataSetx.setRowId("pardakhti",true);
  queryDataSetx.first();
  lst=queryDataSetx.getInt("pardakhti");
  queryDataSetx.close();
  return lst;
  }

  //_______________________________________________
  private String get_noe()
  {
   // Returns the current row's gir_noe_code_shenasai as the text "1" to "4", and "" for any other
   // value, including 0.
   String javab="";
   int noe=queryDataSet1.getInt("gir_noe_code_shenasai");

   switch(noe)
   {
     case 1	:
     javab="مشتری حقیقی ";
     javab="1";
     break;

     case 2	:
    javab="مشتری حقوقی ";
    javab="2";
    break;

    case 3	:
    javab="اتباع بیگانه حقیقی";
    javab="3";
    break;

    case 4	:
    javab="اتباع بیگانه حقوقی";
    javab="4";
    break;
    default:
    break;}
    return javab;
  }

  //_______________________________________________________
private String get_babat()
{
 // Maps the current row's sharh_bank code, 1 to 19, to its Persian description, and returns "" for
 // 0 or any other code. The save binds this same column with setInt.
 String javab="";
 int sh1_2=queryDataSet1.getInt("sharh_bank");
 switch(sh1_2)
 {
  case 1:
  javab="واریز حقوق"  ;
  break;case 2:
  javab="امور بیمه خدمات"  ;
  break;case 3:
  javab="امور درمانی"  ;
  break;case 4:
  javab="امور سرمایه گذاری و بورس"  ;
  break;case 5:
  javab="امور ارزی در چهارچوب  ضوابط و مقررات"  ;
  break;case 6:
  javab="پرداخت قرض  و تادیه دیون"  ;
  break;case 7:
  javab="امور بازنشستگی"  ;
  break;case 8:
  javab="معاملات اموال منقول"  ;
  break;case 9:
  javab="معاملات اموال غیر منقول"  ;
  break;case 10:
  javab="مدیریت نقدینگی"  ;
  break;case 11:
  javab="عوارض گمرکی"  ;
  break;case 12:
  javab="تسویه مالیاتی"  ;
  break;case 13:
  javab= "سایر خدمات دولتی"  ;
  break;case 14:
  javab="تسهیلات و تعهدات"  ;
  break;case 15:
  javab="تودیع وثیقه"  ;
  break;case 16:
  javab="هزینه عمومی و امور روزمره"  ;
  break;case 17:
  javab="کمکهای خیریه"  ;
  break;case 18:
  javab="خرید کالا"  ;
  break;case 19:
  javab="خرید خدمات"  ;
  break;
  default:
  break;
 }
 return javab;
}



  //___________________________________


}
