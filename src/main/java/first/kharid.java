/*
 * Edits the kharid rows of one factno, held in queryDataSet1 and shown in jdbTable1. Header fields
 * are entered in a fixed keyboard order tracked by san_date_table, which windowActivated uses to
 * restore focus. Each grid column has its own editor that moves the selection on, and set_tah_jam
 * keeps tot_mab, tot_ted and the takhfif and avarez amounts current. Leaving txt_avarez runs
 * end_sabt, which drops empty lines, updates hesab and moj_bon, stamps header values on every
 * line, writes asnad rows, saves and closes. Lookup dialogs return their results through static
 * pub_var fields, which are read right after each modal dialog closes.
 */
package first;
import com.borland.dbswing.JdbLabel;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;
import date_tools.code_pars;
import date_tools.please_wait;
import date_tools.tole;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import date_tools.calculator;
import date_tools.help_key_factor;
import date_tools.if_chap;
import date_tools.peigam;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import teltevia.chap_barcode;
import variables.pub_var;
import date_tools.def_sanad_fact_check_no;
import teltevia.chap_forosh;
import java.awt.Component;
import java.sql.ResultSet;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import date_tools.get_bon;
import date_tools.get_code_date;
/**
 * Purchase-invoice dialog. The grid rows in queryDataSet1 are the invoice lines; end_sabt stamps
 * each row with the invoice header fields, saves the whole set, then closes the dialog.
 *
 * Purchase dialog: table cell renderers and the stock-balance routines
 * (recalculating stock and average purchase prices, checking whether the
 * invoice has changed, and deleting a document number).
 */
public class kharid extends JDialog {

  /**
   * Default-locale NumberFormat shared by the total labels, the NumberRender cells, the takhfif
   * and avarez fields and the asnad descriptions. Text it produces is turned back into a number
   * only after passing through pub_var.remove_kama, so both sides must keep the same formatting.
   */
  NumberFormat nf=NumberFormat.getInstance();

  /**
   * Progress dialog created at the start of end_sabt and disposed before saveChanges.
   * balance_fi_kharid writes its title for each line, so that method relies on end_sabt having set
   * pw first.
   */
  JDialog pw=null;

  /**
   * Date helper used only by the vfactdate Enter handler, whose add_shamsi call gives the text put
   * into vtasv_date.
   */
  tole tol=new tole(0,0,0,0,0,0);

  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Alias of this dialog, used to set the title after a load and to empty the content pane before
   * dispose in exit_proc and end_sabt.
   */
  JDialog last_frm=this;
  /**
   * Holds the def_kala dialog while it is open modally; each F1 handler sets it back to null as
   * soon as setVisible returns.
   */
  JDialog hes1;

  JDialog inee;
  /**
   * Scratch value for the code built from pub_var.kol_cod, moin_cod and taf_cod, shared by the
   * vsaheb_cod and txt_hamll_cod listeners; its value matters only within one key press.
   */
  String cod="";
  /**
   * Snapshot of the loaded vsaheb_cod, factdate, takhfif and avarez, taken in the vfactno Enter
   * handler. is_changed compares the current fields against these values.
   */
  String last_saheb_cod="";
  String last_date="";
  BigDecimal last_takhfif=new BigDecimal(0);
  BigDecimal last_avarez=new BigDecimal(0);

  /**
   * Output of get_bongah: the name and code picked in get_bon, which the bon editor copies into
   * bon_name and bon_code of the current line.
   */
  String tbon_nam="";
  int tbon_cod=0;
  /**
   * Gates the grid key listener's rewrite of plain keys into F2. Each editor hands focus back to
   * the grid with this flag set to true, so the next plain key opens a cell editor again.
   */
  boolean send_f2=true;
  /**
   * Set to true when loading the typed factno throws and to false when the load succeeds. In the
   * true case end_sabt raises the kharid counter in shomareh, and only when the typed number is
   * above it.
   */
  boolean save_to_shomareh=false;

  JPanel jPanel1 = new JPanel();
  TableScrollPane tableScrollPane1 = new TableScrollPane();
  JPanel jPanel2 = new JPanel();
  JdbTable jdbTable1 = new JdbTable();
  /**
   * Holds the lines being edited. jbInit opens it with factno=-1 to get the column layout, and the
   * vfactno Enter handler reopens it on the typed number, always with the column list of the
   * current multy_anbar mode.
   */
  QueryDataSet queryDataSet1 = new QueryDataSet();
  
  /**
   * Focus step used by windowActivated: 0 vfactno, 1 vfactdate, 2 vsaheb_cod, 3 vtasv_date, 4 the
   * grid, 5 txt_hamll_cod. Each handler sets it when it moves focus, so a reactivated window
   * returns to the same field.
   */
  int san_date_table=0;
  /**
   * Written by the three renderers each time a selected cell is painted: the row always, and the
   * column when the cell also has focus.
   */
  int rowno=0,colno=0;
  /**
   * Number of dataset rows that PageUp and PageDown move; jbInit computes it from the screen
   * height and the row height.
   */
  int line_per_page=0;

  JLabel lbl_factno = new JLabel("شماره فاکتور خرید");
  JTextField vfactno = new JTextField(" ");
  JLabel lbl_factdate = new JLabel("تاریخ فاکتور");
  JTextField vfactdate = new JTextField(" ");
  JLabel lbl_tasvdate = new JLabel("تاریخ تسویه");
  JTextField vtasv_date = new JTextField(" ");

  JLabel vsaheb_lbl = new JdbLabel("کد مشتری");
  JTextField vsaheb_cod = new JTextField(" ");
  JLabel vsaheb_nam=new JLabel(" ");

  JLabel lbl_avarez = new JLabel("% عوارض");
  JTextField txt_avarez = new JTextField(" ");
  JTextField txt_darsad_avarez=new JTextField(" ");

  JLabel lbl_takhfif = new JLabel( "% تخفیف");
  JTextField txt_takhfif = new JTextField(" ");
  JTextField txt_darsad_takhfif=new JTextField(" ");

  JLabel lbl_haml = new JLabel("مبلغ حمل");
  JTextField txt_mab= new JTextField(" ");

  JLabel lbl_hamll = new JLabel("مقدار حمل");
  JTextField txt_haml = new JTextField(" ");

  JLabel lbl_ted=new JLabel("جمع تعداد");
  JLabel tot_ted=new JLabel("");

  JLabel lbl_mab=new JLabel("جمع مبلغ");
  JLabel tot_mab=new JLabel("");

  JLabel lbl_hamll_cod = new JLabel("حمل کننده");
  JTextField txt_hamll_cod = new JTextField(" ");
  JLabel txt_hamll_nam=new JLabel(" ");

  JLabel lbl_mola=new JLabel("شرح");
  JTextField txt_mola=new JTextField("");
  
  JButton butt_help=new JButton("Help راهنمای کلیدها");

  JLabel lbl_current_snno=new JLabel(" ");
  /**
   * sanadno of the loaded lines. When it is non-zero, end_sabt deletes the asnad rows with this
   * number and reuses it. When it is zero, a new number is taken only if pub_var.sodor_sanad is
   * set.
   */
  int current_snno=0;

  /**
   * Shows the kharid value of the first shomareh row; get_last_snd fills it once during setup.
   */
  JLabel lbl_last_factno=new JLabel(" ");

  JCheckBox check_box_tasv=new JCheckBox();
  /**
   * Read from the loaded row (amany, mount_chk, mohlat, havale). end_sabt stamps vamani and
   * vmount_chk back onto every line unchanged.
   */
  boolean vamani=false;
  int vmount_chk=0;
  String vmohlat="";
  String vhavale="";

  /**
   * Column objects built in jbInit. Their model indexes depend on multy_anbar: bon_name at 3
   * pushes kala_nam and kala_hes to 4 and 5. That is why code selecting the kala_hes column uses
   * multy_anbar?5:4.
   */
  TableColumn col_mablagh;
  TableColumn col_fi;
  TableColumn col_tedad;
  TableColumn col_bon_name;
  TableColumn col_kala_nam;
  TableColumn col_kala_hes;

  /**
   * Dark blue background used for the grid itself and for every unselected cell in the renderers.
   */
  Color abi=new Color(0,0,120);

  int sn_no=0;

  /**
   * Code helper. After standard_check_name or cod_to_name, the code reads the resolved parts and
   * names from pub_var fields such as name_hesab, kol_nam, moin_nam and taf_nam, so those reads
   * must come right after the call.
   */
  code_pars cod_pars=new code_pars();

  /**
   * Wait dialog shown while the constructor builds the form. It is repainted by hand because the
   * event thread is busy inside jbInit.
   */
  JDialog jde_lp;

  /**
   * Shows jde_lp, builds every component in jbInit, then disposes the wait dialog and packs. An
   * exception from jbInit is only printed, and it skips both the dispose and the pack.
   */
  public kharid(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      
      jde_lp=new please_wait(null,"لطفا صبر کنید",false,1);
      jde_lp.setVisible(true);
      // update(getGraphics()) paints immediately; an ordinary repaint would not run until jbInit
      // has returned.
      jde_lp.update(jde_lp.getGraphics());
      
      jbInit();
      
      jde_lp.dispose();
      
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Builds the header panel, the grid with its editors and renderers, the bottom panel and all key
   * listeners. The listeners form one keyboard path: vfactno, vfactdate, vsaheb_cod, vtasv_date,
   * the grid lines, then F5 to txt_hamll_cod, txt_mola, the takhfif fields and the avarez fields.
   * Enter on txt_avarez ends the path in end_sabt.
   */
  private void jbInit() throws Exception {
    inee=this;
    jde_lp.update(jde_lp.getGraphics());
    // Reads the shomareh counter first, so lbl_last_factno has its text before the panel is laid
    // out.
    get_last_snd();
    this.getContentPane().add(jPanel1,BorderLayout.WEST);
    this.setCursor(pub_var.hand_cursor);
    
    // In multy_anbar mode the select also returns bon_name at index 3 and bon_code, so kala_nam
    // and kala_hes move from 3 and 4 to 4 and 5. The column objects, the hidden lists and every
    // multy_anbar?5:4 below follow this split.
    if (pub_var.multy_anbar){
      pub_var.query(queryDataSet1,
      "select mablagh ,fi ,tedad ,bon_name ,kala_nam ,kala_hes ,factno ,factdate "+
      ",sanadno ,new_san ,saheb_hes ,saheb_nam ,visit_hes ,visit_nam "+
      ",haml_shod ,haml_nash ,cash ,dar_takhfif ,takhfif ,dar_avarez ,avarez "+
      ",tot_mab ,tot_ted ,amany ,havale ,mohlat ,mount_chk ,tasv_date ,tasv_mab "+
      ",tasv ,bon_code ,user_nam ,user_date, tik,molahezat,noe_factor,fani_c,takhfif_joz ,haml_joz   from kharid "+
      " where factno=-1");
    }else{
      pub_var.query(queryDataSet1,
      "select mablagh ,fi ,tedad ,kala_nam ,kala_hes ,factno ,factdate "+
      ",sanadno ,new_san ,saheb_hes ,saheb_nam ,visit_hes ,visit_nam "+
      ",haml_shod ,haml_nash ,cash ,dar_takhfif ,takhfif ,dar_avarez ,avarez "+
      ",tot_mab ,tot_ted ,amany ,havale ,mohlat ,mount_chk ,tasv_date ,tasv_mab "+
      ",tasv ,user_nam ,user_date, tik,molahezat,noe_factor,fani_c ,takhfif_joz ,haml_joz  from kharid "+
      " where factno=-1");
    }
    // The grid shows queryDataSet1 directly, so moving the dataset cursor moves the selected row.
    // This is what the PageUp, PageDown, End and Home handlers rely on.
    jdbTable1.setDataSet(queryDataSet1);
    queryDataSet1.open();
    // Marks factno as the column the dataset uses to identify rows when it saves changes back.
    // Every reopen of queryDataSet1 below repeats this call.
    queryDataSet1.setRowId("factno",true);
    jdbTable1.getTableHeader().setFont(pub_var.times_plain20);
    jdbTable1.setFont(pub_var.times_bold16);
    jdbTable1.setGridColor(Color.white.darker());
    jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan,1));
    // An intercell spacing of 3 also makes getRowMargin return 3, which the line_per_page formula
    // below uses.
    jdbTable1.setIntercellSpacing(new Dimension(3,3));
    jdbTable1.setPopupMenuEnabled(false);
    jdbTable1.setForeground(Color.white);
    jdbTable1.setBackground(abi);
    jdbTable1.setRowHeight(38);

    int h = pub_var.Scr_Size.height;
    // Rows per page are the screen height less the header panel (h/6) and the bottom panel
    // (h/13+62), divided by the row height plus two margins, minus two. For h=768:
    // 768-(128+59+62)=519, 519/(3*2+38)=11, and 11-2=9 rows.
    line_per_page=(h-(h/6+h/13+62))/(jdbTable1. getRowMargin()*2 +38  )-2;
    send_f2=true;
    // Starts on the kala_hes column of the current row: index 5 with bon columns, 4 without.
    jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar?5:4,false,true);
    // Binding Enter to startEditing makes Enter open the cell editor instead of moving to the next
    // row. The same binding is put back at several points below.
    jdbTable1.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "startEditing");
    
    // F12 in the grid toggles this box. end_sabt stores pub_var.tick in tasv when it is checked
    // and a single space otherwise; a load checks it whenever tasv is non-blank.
    check_box_tasv.setText("\u062a\u0633\u0648\u06cc\u0647 \u0634\u062f ");
    check_box_tasv.setFont(pub_var.times_plain18);
    check_box_tasv.setBackground(Color.white);
    check_box_tasv.setBorderPainted(true);
    check_box_tasv.setMargin(new Insets(1, 1, 1, 1));
    check_box_tasv.setIcon(new ImageIcon(pub_var.source_path+"/images/untik.png"));
    check_box_tasv.setSelectedIcon(new ImageIcon(pub_var.source_path+"/images/tik.png"));

    // The full screen size, not the dialog size, drives the column widths here and both XYLayout
    // panels further down.
    int x=Toolkit.getDefaultToolkit().getScreenSize().width;
    int y=Toolkit.getDefaultToolkit().getScreenSize().height;
    if (pub_var.multy_anbar){
        // With bon columns, widths are fractions of the screen width: mablagh x/6-10, fi x/8,
        // tedad x/10, bon_name x/7, kala_nam x/5 and kala_hes x/8-5.
        col_mablagh = new TableColumn(0);
        col_mablagh .setPreferredWidth(  x/6 -10  );
        col_mablagh.setHeaderValue("\u0645\u0628\u0644\u063a");

        col_fi = new TableColumn(1);
        col_fi .setPreferredWidth( x/8   );
        col_fi.setHeaderValue("\u0641\u06cc");


        col_tedad = new TableColumn(2);
        col_tedad .setPreferredWidth( x/10   );
        col_tedad.setHeaderValue("\u062a\u0639\u062f\u0627\u062f");

        col_bon_name = new TableColumn(3);
        col_bon_name.setPreferredWidth(x/7);
        col_bon_name.setHeaderValue("\u0627\u0646\u0628\u0627\u0631");
        
        col_kala_nam = new TableColumn(4);
        col_kala_nam.setPreferredWidth(x/5 );
        col_kala_nam.setHeaderValue("\u0646\u0627\u0645 \u06a9\u0627\u0644\u0627 ");


        col_kala_hes = new TableColumn(5);
        col_kala_hes.setPreferredWidth(x/8 -5);
        col_kala_hes.setHeaderValue("\u06a9\u062f \u06a9\u0627\u0644\u0627 ");
        
        // When the fractions leave spare width, kala_nam takes what remains after the other
        // columns and a 70-pixel margin. For x=1366: 1366-(227+170+170+136+195-10)-70 = 408, which
        // is wider than the x/5 of 273.
        if ((x)-((x/6)+(x/8)+(x/8)+(x/10)+(x/7)+(x/5 -10))>0){
          int yy=(x)-((x/6)+(x/8)+(x/8)+(x/10)+(x/7)-10)-70;
           col_kala_nam.setPreferredWidth(  yy  );
        }
        
        
    }else{
        col_mablagh = new TableColumn(0);
        col_mablagh .setPreferredWidth(  x/6   );
        col_mablagh.setHeaderValue("\u0645\u0628\u0644\u063a");

        col_fi = new TableColumn(1);
        col_fi .setPreferredWidth( x/7   );
        col_fi.setHeaderValue("\u0641\u06cc");


        col_tedad = new TableColumn(2);
        col_tedad .setPreferredWidth( x/9   );
        col_tedad.setHeaderValue("\u062a\u0639\u062f\u0627\u062f");

    
        col_kala_nam = new TableColumn(3);
        col_kala_nam.setPreferredWidth(x/5 );
        col_kala_nam.setHeaderValue("\u0646\u0627\u0645 \u06a9\u0627\u0644\u0627 ");


        col_kala_hes = new TableColumn(4);
        col_kala_hes.setPreferredWidth(x/8 -5);
        col_kala_hes.setHeaderValue("\u06a9\u062f \u06a9\u0627\u0644\u0627 ");
        
        // Built even though the descriptor below does not show it in this mode, because an editor
        // and a renderer are still assigned to col_bon_name later and need a non-null column.
        col_bon_name = new TableColumn(5);
        // Same spare-width rule without the bon column and with a 60-pixel margin. For x=1366:
        // 1366-(227+195+170+151)-60 = 563.
        if ((x)-((x/6)+(x/7)+(x/8)+(x/9)+(x/5))>0){
          int yy=(x)-((x/6)+(x/7)+(x/8)+(x/9))-60;
           col_kala_nam.setPreferredWidth(  yy  );
        }
    }

    if (pub_var.multy_anbar){
      // The descriptor maps model indexes to the TableColumn objects above, so the widths, titles,
      // editors and renderers set on those objects apply to the grid. The indexes in
      // setHiddenColumns stay out of view.
      jdbTable1.setCustomColumns(new CustomColumnsDescriptor(
       new int[] {   0  ,    1        ,2        ,3        ,4         ,5  }
       ,new TableColumn[] {  
          col_mablagh ,  col_fi  ,col_tedad  ,  col_bon_name   ,  col_kala_nam ,    col_kala_hes 
     }));
      jdbTable1.setHiddenColumns(new int[]{ 6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36});
     }else{
      jdbTable1.setCustomColumns(new CustomColumnsDescriptor(
       new int[] {   0          ,1        ,2         ,3          ,4   }
       ,new TableColumn[] {  
          col_mablagh , col_fi   ,col_tedad   ,  col_kala_nam ,    col_kala_hes 
     }));
      jdbTable1.setHiddenColumns(new int[]{ 5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34});
     }
     jdbTable1.removeEditor();
     // When the grid gains focus with no rows, a first line is inserted with an empty kala_hes and
     // zero fi, mablagh and tedad. The editors and set_tah_jam multiply and add these columns, so
     // they start from numbers. Editing then begins on the kala_hes column.
     jdbTable1.addFocusListener(new FocusAdapter() {
        public void focusGained(FocusEvent e) {
          if (queryDataSet1. rowCount()==0) {
             queryDataSet1.insertRow(false);
             queryDataSet1.setString("kala_hes","");
             queryDataSet1. setBigDecimal("fi",BigDecimal.ZERO);
             queryDataSet1. setBigDecimal("mablagh",BigDecimal.ZERO);
             queryDataSet1. setBigDecimal("tedad",BigDecimal.ZERO);
             send_f2=true;
            jdbTable1.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "startEditing");
            jdbTable1.changeSelection(0,pub_var.multy_anbar?5:4,true,false);
          }
        }
     });
     jdbTable1.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "startEditing");
     
     // Key handling for the grid itself. Each editor has its own listener; this one receives keys
     // while the table itself has focus.
     jdbTable1.addKeyListener(new KeyAdapter() {
      public void keyTyped(KeyEvent e) {
      }
      public void keyPressed(KeyEvent e) {
        // any other plain key is turned into F2 so the table starts editing the cell
        if (send_f2) if (e.getKeyCode()!=KeyEvent.VK_UP)
          if (e.getKeyCode()!=KeyEvent.VK_DOWN)
          if (e.getKeyCode()!=KeyEvent.VK_LEFT)
          if (e.getKeyCode()!=KeyEvent.VK_RIGHT)
          if (e.getKeyCode()!=KeyEvent.VK_INSERT)
          if (e.getKeyCode()!=KeyEvent.VK_DELETE)
          if (e.getKeyCode()!=KeyEvent.VK_ESCAPE)
          if (e.getKeyCode()!=KeyEvent.VK_F7)
          if (e.getKeyCode()!=KeyEvent.VK_F4)
          if (e.getKeyCode()!=KeyEvent.VK_F5)
          if (e.getKeyCode()!=KeyEvent.VK_S)
          if (e.getKeyCode()!=KeyEvent.VK_P)
          if (e.getModifiers ()== 0) {
            e.setKeyCode(KeyEvent.VK_F2);
          }

        // Runs with the key code possibly rewritten. A plain letter is now F2, which matches none
        // of these cases and reaches the table's own F2 binding.
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:{
             jdbTable1.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "startEditing");
             break;
          }
          case KeyEvent.VK_SPACE:{
             e.consume();
             break;
          }
          case KeyEvent.VK_ESCAPE:{
             exit_proc(0);
             break;
          }
          // F6 or Insert without modifiers appends a line at the end. With any modifier held,
          // add_befo inserts a line before the current one.
          case KeyEvent.VK_F6:
          case KeyEvent.VK_INSERT:{
             if (e.getModifiersEx()==0){
               add_end(e );
             }else{
               add_befo(e );
             }
             e.consume();
             break;
          }
          case KeyEvent.VK_F7:
          case KeyEvent.VK_DELETE:{
            // Deletion is allowed only when pub_var.limit is below 3. Afterwards the Enter binding
            // is put back and the totals are recomputed, so the labels match the remaining lines.
            if (pub_var.limit<3){
            del_art(e);
            jdbTable1.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "startEditing");
            set_tah_jam();
            }
            break;
          }
          case KeyEvent.VK_PAGE_UP:{
             e.consume();
               // Moves the dataset cursor, not the table, line_per_page times; the grid follows
               // the cursor.
               for (int j=1;j<=line_per_page;j++)
                 queryDataSet1.prior();
             break;
          }
          case KeyEvent.VK_PAGE_DOWN:{
             e.consume();
               for (int j=1;j<=line_per_page;j++)
               queryDataSet1.next();
             break;
          }
          case KeyEvent.VK_END:{
             e.consume();
             if (queryDataSet1.getRowCount()>=1) {
               while(queryDataSet1.next()){} ;
             }
             break;
          }
          case KeyEvent.VK_HOME:{
             e.consume();
             if (queryDataSet1.getRowCount()>=1) {
               queryDataSet1.first();
             }
             break;
          }
          case KeyEvent.VK_DOWN:{
             // On the last row Down is consumed, so the selection stays on the dataset's last
             // line.
             if (queryDataSet1.getRow()==(queryDataSet1.getRowCount()-1))
               e.consume();
             break;
          }
          case KeyEvent.VK_UP:{
             // Re-syncs the table selection with the dataset row and puts it on the kala_hes
             // column.
             queryDataSet1.goToRow(queryDataSet1.row()  );
            jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar?5:4,true,false);
             break;
          }
          // Plain S is left to the table and is also excluded from the F2 rewrite above. With a
          // modifier held, this case falls through into F5.
          case KeyEvent. VK_S:{
             if (e.getModifiers ()== 0) {
               return;
             }
          }
          // F5, or S with a modifier, moves to txt_hamll_cod and sets step 5. The exception is a
          // user with limit 2 and sub_limit 4, who gets a message and is sent to
          // txt_darsad_takhfif instead.
          case KeyEvent.VK_F5:{
             e.consume();
               if (pub_var.limit==2 && pub_var.sub_limit==4){
                 JOptionPane.showMessageDialog(null,"\u0627\u0645\u06a9\u0627\u0646 \u067e\u0630\u06cc\u0631 \u0646\u06cc\u0633\u062a") ;
                 e.consume();
                 txt_darsad_takhfif.setBackground(Color.white);
                 txt_darsad_takhfif.requestFocus(true);
                 break;
               }else{
                 san_date_table=5;
                 txt_hamll_cod.setBackground(Color.white);
                 txt_hamll_cod.requestFocus(true);
               }
               break;
           }
          // Plain P returns like plain S. With a modifier held, this case falls through into F8.
          case KeyEvent.VK_P:{
            if (e.getModifiers ()== 0) {
              return;
            }
          }
           // This dialog appears only when pub_var.has_barcod is set. The modal if_chap leaves the
           // choice in pub_var.answer, which is read right after it closes.
           case KeyEvent.VK_F8:{
              e.consume();
              if (pub_var.has_barcod){
                JDialog Conf_dlg=new if_chap(null,"Invalid","\u0627\u06cc\u0627 \u0645\u0627\u06cc\u0644 \u0628\u0647 \u0686\u0627\u067e \u0628\u0631\u0686\u0633\u0628 \u0628\u0627\u0631\u06a9\u062f\u0647\u0627 \u0645\u06cc\u0628\u0627\u0634\u06cc\u062f \u061f",true,(pub_var.Scr_Size.width -300)/ 2,230);
                Conf_dlg.setVisible(true);
                if (pub_var.answer) {
			new chap_barcode(null,"",true,queryDataSet1);
	}
                Conf_dlg.dispose();
              }
              
              break;
           }
           // F3 is consumed, so it has no effect on the grid.
           case KeyEvent.VK_F3:{
              e.consume();
              break;
           }
           // F9 jumps straight to txt_darsad_takhfif, skipping txt_hamll_cod and txt_mola.
           case KeyEvent.VK_F9:{
              e.consume();
              txt_darsad_takhfif.setBackground(Color.white);
              txt_darsad_takhfif.requestFocus(true);
              break;
           }
           // F10 opens show_dafater for the code in vsaheb_cod.
           case KeyEvent.VK_F10:{
              e.consume();
              show_dafater();
              break;
           }
           case KeyEvent.VK_F11:{
              // F11 asks for confirmation in a modal peigam. On yes it leaves pub_var.temp_int at
              // -1 and pub_var.temp_str at the factno text, then closes through exit_proc(-1),
              // which discards the lines without asking again.
              JDialog Conf_dlg=new peigam(null,"Invalid","\u0622\u064a\u0627 \u0645\u0627\u064a\u0644 \u0628\u0647 \u062d\u0630\u0641 \u0627\u064a\u0646 \u0633\u0646\u062f \u0645\u064a\u0628\u0627\u0634\u064a\u062f \u061f",true,295,230,2);
              Conf_dlg.setVisible(true);
              Conf_dlg.dispose();

              if (pub_var.answer) {
                pub_var.temp_int=-1;
                pub_var.temp_str=vfactno.getText().trim();
                exit_proc(-1);
              }
              break;
           }
           case KeyEvent.VK_F12:{
              e.consume();
              // F12 toggles check_box_tasv; end_sabt writes its state into tasv of every line.
              if (check_box_tasv.isSelected())
                check_box_tasv.setSelected(false);
              else
                check_box_tasv.setSelected(true);
              break;
           }
           case KeyEvent.VK_F4:{
              e.consume();
              // F4 needs a factno in vfactno. sabt_barname opens get_barname, and afterwards
              // pub_var.temp_str and pub_var.temp_mab fill txt_haml and txt_mab.
              if (vfactno.getText().trim().length()!=0){
                sabt_barname(2,Integer.parseInt(vfactno.getText().trim()));
                txt_haml.setText(pub_var.temp_str  );
                txt_mab.setText(pub_var.temp_mab   );
                BigDecimal shod=BigDecimal.ZERO;
                BigDecimal nashod=BigDecimal.ZERO;
                // An empty txt_haml leaves haml_shod at zero; otherwise its text is parsed after
                // remove_kama.
                if (txt_haml.getText().trim().length()!=0)
                  shod=new BigDecimal  (pub_var.remove_kama(txt_haml.getText().trim()) );
                try {
                  // These updates go straight to the stored kharid rows with this factno, outside
                  // queryDataSet1. A failure is only shown in a message, and the comparison below
                  // still runs.
                  pub_var.stmt_data. execute("update kharid set haml_shod="+shod+"  where factno="+Integer.parseInt(vfactno.getText().trim()));
                  pub_var.stmt_data. execute("update kharid set cash     ="+(new BigDecimal(pub_var.remove_kama(txt_mab.getText().trim())))+"  where factno="+Integer.parseInt(vfactno.getText().trim()));
                } catch (Exception ex){
                  JOptionPane.showMessageDialog(null,ex.getMessage());
                }
                // warn when the carried quantity differs from the invoice total quantity
                if (pub_var.remove_kama(tot_ted.getText().trim()).compareToIgnoreCase(  pub_var.remove_kama(txt_haml.getText().trim())   )!=0){
                  JOptionPane.showMessageDialog(null,"\u062c\u0645\u0639 \u062d\u0645\u0644 \u0634\u062f\u0647 \u0628\u0627 \u062a\u0639\u062f\u0627\u062f \u062e\u0631\u06cc\u062f \u062f\u0631 \u0641\u0627\u06a9\u062a\u0648\u0631 \u0628\u0631\u0627\u0628\u0631 \u0646\u0645\u06cc\u0628\u0627\u0634\u062f ");
                }

              }else{
                JOptionPane.showMessageDialog(null," \u0642\u0628\u0644 \u0627\u0632 \u062b\u0628\u062a \u0641\u0627\u06a9\u062a\u0648\u0631 \u0627\u0645\u06a9\u0627\u0646 \u062b\u0628\u062a \u0628\u0627\u0631\u0646\u0627\u0645\u0647 \u0646\u0645\u06cc \u0628\u0627\u0634\u062f");
              }
              break;
           }
        }
      }
      public void keyReleased(KeyEvent e) {
      }
     });

          // Editor for the kala_hes column. The braces after the declaration form a plain
          // statement block that configures the field before DefaultCellEditor wraps it.
          JTextField tf_hes=new JTextField();
          {
          tf_hes.setBackground(Color.yellow);
          tf_hes.setForeground(Color.black);
          tf_hes.setHorizontalAlignment(JTextField.LEFT);
          tf_hes.setFont(pub_var.adad23);
          tf_hes.setOpaque(true);
          tf_hes.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
          // Any key in an editor sets step 4, so reactivating the window returns focus to the
          // grid.
          san_date_table=4;
          switch (e.getKeyCode()) {
            case KeyEvent. VK_F1:{
              // A non-blank tik on the line blocks changing its kala_hes and shows a message
              // instead. The same check guards the bon and tedad editors.
              if (queryDataSet1.getString("tik").trim().length()== 0) {
                pub_var.kol_nam ="";
                pub_var.moin_nam ="";
                int x=pub_var.Scr_Size.width -680;
                String cod="";
                // When text is already typed, its first two parts seed def_kala, and the dialog
                // opens further left the more parts are known. On a 1366-pixel screen it sits at x
                // 686 with no part, 516 with the first and 366 with the second.
                if (tf_hes.getText().trim().length()>=1){
                  pub_var.temp_str=cod_pars.standard(tf_hes.getText());
                  pub_var.kol_cod=Integer.parseInt(pub_var.substr(pub_var.temp_str,1,4).trim());
                  pub_var.moin_cod=Integer.parseInt(pub_var.substr(pub_var.temp_str,6,4).trim());
                  if (pub_var.kol_cod==0){
                    pub_var.kol_nam ="";
                  }else{
                    pub_var.kol_nam =pub_var.substr(pub_var.temp_str,1,4).trim();
                    x=pub_var.Scr_Size.width -850;
                  }
                  if (pub_var.moin_cod==0){
                    pub_var.moin_nam ="";
                  }else{
                    pub_var.moin_nam =pub_var.substr(pub_var.temp_str,6,4).trim();
                    x=pub_var.Scr_Size.width -1000;
                  }
                }else{
                  // When no text is typed but pub_var.kala is set, its first part seeds the
                  // dialog.
                  if (pub_var.kala.trim().length()!=0){
                    x=pub_var.Scr_Size.width -850;
                    pub_var.kol_nam =pub_var.substr(pub_var.kala,1,4).trim();
                  }
                }

                // def_kala is modal. When it returns, the parts and names are read from
                // pub_var.kol_cod, moin_cod, taf_cod, moin_nam and taf_nam, and the branch below
                // treats a kol_cod of 0 as no selection.
                hes1 =new   def_kala(null,"\u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0627\u0644\u0627",true,true,pub_var.kol_nam ,pub_var.moin_nam ,0)  ;
                hes1.setFont(pub_var.times_bold16);
                hes1.setLocation(x,70);
                hes1.setVisible(true);
                hes1=null;
                if (pub_var.kol_cod !=0){
                  // Joins the three parts with dashes, so 12, 3 and 45 give "12-3-45", and passes
                  // the result through standard_check_name before writing kala_hes.
                  cod=Integer.toString(pub_var.kol_cod  ).trim()+"-"+Integer.toString(pub_var.moin_cod  ).trim()+"-"+ Integer.toString(pub_var.taf_cod  ).trim();
                  cod = cod_pars.standard_check_name(cod); 
                  tf_hes.setText(cod) ;
                  queryDataSet1.setString("kala_hes",cod)   ;
                  // pub_var.kharid becomes the line's fi only when the line still has fi 0 and
                  // that value is non-zero, so a fi already typed is kept.
                  if (queryDataSet1.getBigDecimal("fi").doubleValue()==0)
                    if (pub_var.kharid.doubleValue()!=0){
                      queryDataSet1. setBigDecimal("fi",pub_var.kharid );
                    }
                  // When taf_cod is 0 the line takes moin_nam; otherwise taf_nam becomes kala_nam.
                  if (pub_var.taf_cod==0){
                    queryDataSet1. setString("kala_nam",pub_var.moin_nam .trim());
                  }else{
                    queryDataSet1. setString("kala_nam",pub_var.taf_nam .trim());
                  }
                  jdbTable1.requestFocus(true);
                  // The next column is index 3 (bon_name) with bon columns and index 2 (tedad)
                  // without.
                  jdbTable1.changeSelection(queryDataSet1.row()  ,pub_var.multy_anbar?3:2,false,true);
                  send_f2=true;
                  // Rewriting the key code to Enter lets the text field's own Enter action run
                  // after this listener. DefaultCellEditor listens for that action to commit the
                  // edit.
                  e.setKeyCode(KeyEvent.VK_ENTER);
  
  
                }else{
                  // With kol_cod 0 the selection stays on the kala_hes column for another try.
                  san_date_table=4;
                  jdbTable1.requestFocus(true);
                  jdbTable1.changeSelection(queryDataSet1.row()  ,pub_var.multy_anbar?5:4,false,true);
  
                  send_f2=true;
                  e.setKeyCode(KeyEvent.VK_ENTER);
                }
              }else
                JOptionPane.showMessageDialog(null,"\u0627\u06cc\u0646 \u06a9\u0627\u0644\u0627 \u062f\u0631 \u06a9\u0627\u0631\u062f\u06a9\u0633 \u062a\u06cc\u06a9 \u062e\u0648\u0631\u062f\u0647 \u0644\u0630\u0627 \u0642\u0627\u0628\u0644 \u062a\u063a\u06cc\u06cc\u0631 \u0646\u0645\u06cc\u0628\u0627\u0634\u062f");  
              break;

            }
            case KeyEvent.VK_ENTER:{
              // Enter resolves the typed text with standard_check_name. When pub_var.kol_cod is
              // non-zero but pub_var.name_hesab is empty, the editor is cleared and focus returns
              // to the grid. When kol_cod is 0, the kala_hes column stays selected.
              if (queryDataSet1.getString("tik").trim().length()== 0) {
                
                String cod="";
                String n="";
                cod=cod_pars.standard_check_name(tf_hes.getText());
                
              if (pub_var.kol_cod !=0){ 
                n=pub_var.name_hesab;
                if (n.trim().length()==0){
                  jdbTable1.requestFocus();
                  tf_hes.setText(" ");
                  break;
                }
                tf_hes.setText(cod) ;
                queryDataSet1.setString("kala_hes",cod)   ;
                if (queryDataSet1.getBigDecimal("fi").doubleValue()==0)
                  if (pub_var.kharid.doubleValue()!=0){
                    queryDataSet1. setBigDecimal("fi",pub_var.kharid );
                  }
                if (pub_var.taf_cod==0){
                  queryDataSet1. setString("kala_nam",pub_var.moin_nam .trim());
                }else{
                  queryDataSet1. setString("kala_nam",pub_var.taf_nam .trim());
                }
                jdbTable1.changeSelection(queryDataSet1.row()  ,pub_var.multy_anbar?3:2,true,false);
                send_f2=true;
                e.setKeyCode(KeyEvent.VK_ENTER);
              }else{
                 jdbTable1.changeSelection(queryDataSet1.row()  ,pub_var.multy_anbar?5:4,true,false);
                 send_f2=true;
                 e.setKeyCode(KeyEvent.VK_ENTER);
              }
              }else
                JOptionPane.showMessageDialog(null,"\u0627\u06cc\u0646 \u06a9\u0627\u0644\u0627 \u062f\u0631 \u06a9\u0627\u0631\u062f\u06a9\u0633 \u062a\u06cc\u06a9 \u062e\u0648\u0631\u062f\u0647 \u0644\u0630\u0627 \u0642\u0627\u0628\u0644 \u062a\u063a\u06cc\u06cc\u0631 \u0646\u0645\u06cc\u0628\u0627\u0634\u062f");  
              break;
            }
          }
            }
            public void keyReleased(KeyEvent e) {
            }
          });
          }
          DefaultCellEditor dce_hes = new DefaultCellEditor(tf_hes);
          col_kala_hes.setCellEditor( dce_hes  );
          
          // Editor for the bon_name column; the field only ever shows what get_bongah returns.
          JTextField tf_bon=new JTextField();
          {
          tf_bon.setBackground(Color.yellow);
          tf_bon.setForeground(Color.black);
          tf_bon.setHorizontalAlignment(JTextField.RIGHT);
          tf_bon.setFont(pub_var.times_plain20);
          tf_bon.setOpaque(true);
          tf_bon.addKeyListener(new KeyAdapter() {
            // getKeyCode is always VK_UNDEFINED for a KEY_TYPED event, so this test consumes every
            // typed character and no text can be typed into the cell.
            public void keyTyped(KeyEvent e) {
                  if (e.getKeyCode()!=KeyEvent.VK_F1)
                    if (e.getKeyCode()!=KeyEvent.VK_ENTER) e.consume();
            }
            public void keyReleased(KeyEvent e) {
                  if (e.getKeyCode()!=KeyEvent.VK_F1)
                    if (e.getKeyCode()!=KeyEvent.VK_ENTER) e.consume();
             }
            public void keyPressed(KeyEvent e) {
            san_date_table=4;
            switch (e.getKeyCode()) {
              case KeyEvent. VK_F1:{
                if (queryDataSet1.getString("tik").trim().length()== 0) {
                  // F1 always opens get_bongah, seeded with the line's kala_hes, kala_nam and
                  // current bon values. get_bongah does not return until a non-zero code is
                  // chosen.
                  get_bongah(queryDataSet1.getString("kala_hes"),queryDataSet1.getString("kala_nam"), queryDataSet1.getInt("bon_code" ),queryDataSet1.getString("bon_name" ));
                  queryDataSet1.setInt("bon_code",tbon_cod)   ;
                  queryDataSet1.setString("bon_name",tbon_nam)   ;
                  tf_bon.setText(tbon_nam) ;
                }else
                  JOptionPane.showMessageDialog(null,"\u0627\u06cc\u0646 \u06a9\u0627\u0644\u0627 \u062f\u0631 \u06a9\u0627\u0631\u062f\u06a9\u0633 \u062a\u06cc\u06a9 \u062e\u0648\u0631\u062f\u0647 \u0644\u0630\u0627 \u0642\u0627\u0628\u0644 \u062a\u063a\u06cc\u06cc\u0631 \u0646\u0645\u06cc\u0628\u0627\u0634\u062f");  
                break;
              }
              case KeyEvent. VK_ENTER:{
                if (queryDataSet1.getString("tik").trim().length()== 0) {
                 // Enter opens get_bongah only while the cell is still empty, so Enter on a filled
                 // cell just moves on.
                 if (tf_bon.getText().trim().length() == 0) {
                  
                  get_bongah(queryDataSet1.getString("kala_hes"),queryDataSet1.getString("kala_nam"), queryDataSet1.getInt("bon_code" ),queryDataSet1.getString("bon_name" ));
                
                  queryDataSet1.setInt("bon_code",tbon_cod)   ;
                  queryDataSet1.setString("bon_name",tbon_nam)   ;
                  tf_bon.setText(tbon_nam) ;
                }
                }else
                  JOptionPane.showMessageDialog(null,"\u0627\u06cc\u0646 \u06a9\u0627\u0644\u0627 \u062f\u0631 \u06a9\u0627\u0631\u062f\u06a9\u0633 \u062a\u06cc\u06a9 \u062e\u0648\u0631\u062f\u0647 \u0644\u0630\u0627 \u0642\u0627\u0628\u0644 \u062a\u063a\u06cc\u06cc\u0631 \u0646\u0645\u06cc\u0628\u0627\u0634\u062f");  
                break;
              }
              default: { 
                e.consume();
                break;
              }
            }
            // Runs after every key, including consumed ones, so any key in this editor returns to
            // the grid at index 2, which is tedad in the bon layout.
            jdbTable1.requestFocus(true);
            jdbTable1.changeSelection(queryDataSet1.row()  ,pub_var.multy_anbar?2:1,false,false);
            e.setKeyCode(KeyEvent.VK_ENTER);
            send_f2=true;
            }
          });
          }
          DefaultCellEditor dce_bon = new DefaultCellEditor(tf_bon);
          col_bon_name.setCellEditor( dce_bon  );
          
          
          // Editor for the tedad column.
          JTextField tf_tedad=new JTextField();
          {
          tf_tedad.setBackground(Color.yellow);
          tf_tedad.setForeground(Color.black);
          tf_tedad.setHorizontalAlignment(JTextField.LEFT);
          tf_tedad.setFont(pub_var.adad25.deriveFont( (float)29));
          tf_tedad.setOpaque(true);
          tf_tedad.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (queryDataSet1.getString("tik").trim().length()== 0) {
              san_date_table=4;
              if (e.getKeyCode() == KeyEvent.VK_ENTER
                  || e.getKeyCode() == KeyEvent.VK_UP
                  || e.getKeyCode() == KeyEvent.VK_DOWN){
                // An empty field counts as 0. Text that is not a plain number makes new BigDecimal
                // throw NumberFormatException inside this listener.
                if (tf_tedad.getText().trim().length() == 0) tf_tedad.setText("0");
                
                // mablagh becomes the typed tedad times the line's stored fi, for example 3 × 2500
                // = 7500. It is computed before the editor commits tedad itself.
                queryDataSet1. setBigDecimal("mablagh",(new BigDecimal(tf_tedad.getText().trim())).multiply  (queryDataSet1.getBigDecimal("fi"))   );
                set_tah_jam();
                // Index 1 is the fi column in both layouts.
                jdbTable1.changeSelection(queryDataSet1.row()  ,1   ,true,false);
                e.setKeyCode(KeyEvent.VK_ENTER);
                send_f2=true;
              }
                }else
                  JOptionPane.showMessageDialog(null,"\u0627\u06cc\u0646 \u06a9\u0627\u0644\u0627 \u062f\u0631 \u06a9\u0627\u0631\u062f\u06a9\u0633 \u062a\u06cc\u06a9 \u062e\u0648\u0631\u062f\u0647 \u0644\u0630\u0627 \u0642\u0627\u0628\u0644 \u062a\u063a\u06cc\u06cc\u0631 \u0646\u0645\u06cc\u0628\u0627\u0634\u062f");  
            }
            public void keyTyped(KeyEvent e) {
            }
            public void keyReleased(KeyEvent e) {
            }
          });
          }
          DefaultCellEditor dce_tedad = new DefaultCellEditor(tf_tedad);
          col_tedad .setCellEditor( dce_tedad  );
          // Editor for the fi column.
          JTextField tf_fi=new JTextField();
          {
          tf_fi.setBackground(Color.yellow);
          tf_fi.setForeground(Color.black);
          tf_fi.setHorizontalAlignment(JTextField.LEFT);
          tf_fi.setFont(pub_var.adad25.deriveFont( (float)29));
          tf_fi.setOpaque(true);
          tf_fi.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
          san_date_table=4;
          // F8 opens calculator, which returns its result in pub_var.temp_str. The previous value
          // is saved in s and put back afterwards, so the shared field is left as it was.
          if (e.getKeyCode()==KeyEvent.VK_F8){
            String s=pub_var.temp_str;
            pub_var.temp_str="";
            JDialog window = new calculator();
            window.setVisible(true);

            tf_fi.setText(pub_var.remove_kama(pub_var.temp_str));
            pub_var.temp_str=s;
          }
          if (e.getKeyCode() == KeyEvent.VK_ENTER
              || e.getKeyCode() == KeyEvent.VK_UP
              || e.getKeyCode() == KeyEvent.VK_DOWN){
            if (tf_fi.getText().trim().length() == 0) tf_fi.setText("0");
            
            // fani_c is copied from pub_var onto the line each time a fi is confirmed.
            queryDataSet1. setString("fani_c",pub_var.fani_c);
            // mablagh becomes the stored tedad times the typed fi, for example 4 × 1250 = 5000.
            queryDataSet1. setBigDecimal("mablagh",(queryDataSet1.getBigDecimal("tedad")).multiply  (new BigDecimal(tf_fi.getText())   )  );
            set_tah_jam();
            // Confirming fi on the last line appends a new zeroed line and starts on its kala_hes
            // column. On any other line the cursor moves to the next line's kala_hes. Entry
            // therefore runs kala_hes, bon_name in the bon layout, tedad, fi, line after line.
            if ( queryDataSet1.getRow ()==(queryDataSet1.rowCount()-1) ) {
              queryDataSet1.last();
              queryDataSet1.insertRow(false);
              queryDataSet1.setString("kala_hes","");
              queryDataSet1. setBigDecimal("fi",BigDecimal.ZERO);
              queryDataSet1. setBigDecimal("mablagh",BigDecimal.ZERO);
              queryDataSet1. setBigDecimal("tedad",BigDecimal.ZERO);
              jdbTable1.changeSelection(queryDataSet1.row()  ,pub_var.multy_anbar?5:4   ,true,false);
              e.setKeyCode(KeyEvent.VK_ENTER);
              send_f2=true;
              // Paints the scroll pane immediately, so the new selection shows while the key event
              // is still being handled.
              tableScrollPane1.update(tableScrollPane1.getGraphics());
            }else{
              queryDataSet1.next();
              jdbTable1.changeSelection(queryDataSet1.row()  ,pub_var.multy_anbar?5:4   ,true,false);
              e.setKeyCode(KeyEvent.VK_ENTER);
              send_f2=true;
              tableScrollPane1.update(tableScrollPane1.getGraphics());
            }

          }
            }
            public void keyTyped(KeyEvent e) {
            }
            public void keyReleased(KeyEvent e) {
            }
          });
          }
          DefaultCellEditor dce_fi = new DefaultCellEditor(tf_fi);
          col_fi .setCellEditor( dce_fi  );
          // The mablagh column is computed, never typed. Every key except Escape is consumed, and
          // typed characters always are, since KEY_TYPED events carry VK_UNDEFINED.
          JTextField tf_mab=new JTextField();
          {
          tf_mab.setBackground(Color.yellow);
          tf_mab.setForeground(Color.black);
          tf_mab.setHorizontalAlignment(JTextField.LEFT);
          tf_mab.setFont(pub_var.adad25.deriveFont( (float)29));
          tf_mab.setOpaque(true);
          tf_mab.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {if (e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();}
            public void keyTyped(KeyEvent e) {if (e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();}
            public void keyReleased(KeyEvent e) {if (e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();}
          });
          }
          DefaultCellEditor dce_mab = new DefaultCellEditor(tf_mab);
          col_mablagh .setCellEditor( dce_mab  );

          // The kala_nam column is closed to typing in the same way; its text comes only from the
          // kala_hes lookup.
          JTextField tf_kala=new JTextField();
          {
          tf_kala.setBackground(Color.yellow);
          tf_kala.setForeground(Color.black);
          tf_kala.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
          tf_kala.setFont(pub_var.times_plain20);
          tf_kala.setOpaque(true);
          tf_kala.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {if (e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();}
            public void keyTyped(KeyEvent e) {if (e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();}
            public void keyReleased(KeyEvent e) {if (e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();}
          });
          }
          DefaultCellEditor dce_kala = new DefaultCellEditor(tf_kala);
          col_kala_nam .setCellEditor( dce_kala  );

         // Each renderer keeps one component and repaints it for every cell of its column.
         JLabel kala_hes_lable=new JLabel(" ");
         col_kala_hes. setCellRenderer(  new english_render( kala_hes_lable)  );
         JTextField kala_nam_lable=new JTextField(" ");
          col_kala_nam.setCellRenderer(  new    PersianRender( kala_nam_lable)  );
         JTextField bon_nam_lable=new JTextField(" ");
          col_bon_name.setCellRenderer(  new    PersianRender( bon_nam_lable)  );
         JLabel tedad_lable=new JLabel(" ");
         col_tedad. setCellRenderer(  new   NumberRender( tedad_lable)  );
         JLabel fi_lable=new JLabel(" ");
         col_fi. setCellRenderer(  new    NumberRender( fi_lable)  );
         JLabel mablagh_lable=new JLabel(" ");
         col_mablagh. setCellRenderer(  new   NumberRender( mablagh_lable)  );

    vsaheb_lbl.setHorizontalAlignment(JLabel.RIGHT);
    vsaheb_lbl.setFont(pub_var.times_bold16.deriveFont((float)20));
    
    vsaheb_cod.setHorizontalAlignment(JTextField.LEFT);
    vsaheb_cod.setFont(pub_var.adad25);
    vsaheb_cod.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.black, Color.black, Color.black, Color.black));
    vsaheb_cod.setCaretPosition(vsaheb_cod.getText().trim().length());

    vsaheb_nam.setHorizontalAlignment(JLabel.RIGHT);
    vsaheb_nam.setFont(pub_var.times_Bold20);
    vsaheb_nam.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.black, Color.black, Color.black, Color.black));

    lbl_last_factno.setPreferredSize(new Dimension(100, 30));
    lbl_last_factno.setHorizontalAlignment( SwingConstants.RIGHT);
    lbl_last_factno.setFont( pub_var.nazanin. deriveFont((float)21));
    lbl_last_factno.setBorder(BorderFactory.createEtchedBorder(EtchedBorder. RAISED ));
    lbl_last_factno.setOpaque(true);
    lbl_last_factno.setForeground(Color.white);
    lbl_last_factno.setBackground(Color.gray);


    vfactno.setCaretPosition(1);
    vfactno.setCursor(pub_var.felesh_cursor);
    vfactno.setHorizontalAlignment(JTextField.LEFT);
    vfactno.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.black, Color.black, Color.black, Color.black));
    vfactno.setFont(pub_var.adad25);
    vfactno.setBackground(Color.white);
    lbl_factno.setFont(pub_var.times_bold16.deriveFont((float)17));
    lbl_factno.setHorizontalAlignment(JLabel.RIGHT);
    // Start of the keyboard path: vfactno.
    vfactno.addKeyListener(new KeyAdapter() {
      public void keyTyped(KeyEvent e) {
      }
      public void keyPressed(KeyEvent e) {
        // Escape here closes without the continue-editing question, because exit_proc(-1) skips
        // it.
        if (e.getKeyCode()==KeyEvent.VK_ESCAPE ){
          pub_var.anjam=false; 
          exit_proc(-1);
        }
        // F1 opens help_for. A non-zero pub_var.temp_int afterwards is put into the field, and
        // Enter is still needed to load it.
        if (e.getKeyCode()==KeyEvent.VK_F1 ){
          pub_var.temp_int=0;
				Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
				int height = scr_dim.height * 955 / 1000;
				int width = scr_dim.width;
				JDialog jd = new help_for(null, "inee", true,3);
				jd.setSize(width, height);
				jd.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
				jd.setTitle("");
				jd.setVisible(true);
				if (pub_var.temp_int!=0){
					vfactno.setText(String.valueOf(pub_var.temp_int));
					vfactno.requestFocus(true);
                }
        }
        if (e.getKeyCode()==KeyEvent.VK_ENTER ){
        int fnno;
        // With no number, fnno is 0, vfactdate gets the first ten characters of pub_var.date_roz,
        // and nothing is loaded.
        if (vfactno.getText().trim().length()==0 ) {
          fnno=0;
          vfactdate. setText(pub_var.substr(pub_var.date_roz,1,10));
        }else{
          // Integer.parseInt throws NumberFormatException on text that is not a whole number, and
          // this call sits outside the try below.
          fnno=Integer.parseInt(vfactno.getText().trim());
      
          try {
            // Closes before re-querying, so the same dataset, still bound to the grid, receives
            // the rows of the typed number.
            queryDataSet1.close();
        
            if (pub_var.multy_anbar){
              pub_var.query(queryDataSet1,
            "select mablagh ,fi ,tedad ,bon_name ,kala_nam ,kala_hes ,factno ,factdate "+
            ",sanadno ,new_san ,saheb_hes ,saheb_nam ,visit_hes ,visit_nam "+
            ",haml_shod ,haml_nash ,cash ,dar_takhfif ,takhfif ,dar_avarez ,avarez "+
            ",tot_mab ,tot_ted ,amany ,havale ,mohlat ,mount_chk ,tasv_date ,tasv_mab "+
            ",tasv ,bon_code ,user_nam ,user_date,tik ,molahezat,noe_factor,fani_c ,takhfif_joz ,haml_joz from kharid "+
            " where factno="+fnno );
            }else{
              pub_var.query(queryDataSet1,
            "select mablagh ,fi ,tedad ,kala_nam ,kala_hes ,factno ,factdate "+
            ",sanadno ,new_san ,saheb_hes ,saheb_nam ,visit_hes ,visit_nam "+
            ",haml_shod ,haml_nash ,cash ,dar_takhfif ,takhfif ,dar_avarez ,avarez "+
            ",tot_mab ,tot_ted ,amany ,havale ,mohlat ,mount_chk ,tasv_date ,tasv_mab "+
            ",tasv ,user_nam ,user_date,tik,molahezat,noe_factor,fani_c ,takhfif_joz ,haml_joz  from kharid "+
            " where factno="+fnno );
            }

            queryDataSet1. open();
            queryDataSet1.setRowId("factno",true);
            queryDataSet1. first();
            // The title is built from user_date and user_nam of the first loaded row.
            last_frm.setTitle(  queryDataSet1.getString("user_date")+" \u0645\u0648\u0631\u062e\u0647 "+queryDataSet1.getString("user_nam")+" \u0627\u062e\u0631\u06cc\u0646 \u0627\u0635\u0644\u0627\u062d \u062a\u0648\u0633\u0637 "  );
            save_to_shomareh=false;
          }catch(Exception eee){
            save_to_shomareh=true;
            vfactdate. setText(pub_var.substr(pub_var.date_roz,1,10));
          }
        }
          try {
            jdbTable1.setDataSet(queryDataSet1);
            queryDataSet1. first();
            // Header fields are filled only for a number that loaded; otherwise the percentage
            // fields are reset to 0.
            if (fnno!=0 && (!save_to_shomareh) ) {
              // Kept for is_changed, before any field can be edited.
              last_saheb_cod=queryDataSet1.getString("saheb_hes");
              last_date=queryDataSet1.getString("factdate");
              last_takhfif=queryDataSet1.getBigDecimal("takhfif");
              last_avarez=queryDataSet1.getBigDecimal("avarez");
              vfactdate.setText(queryDataSet1.getString("factdate").trim()) ;
              vtasv_date.setText(queryDataSet1.getString("tasv_date").trim()) ;
              vsaheb_cod.setText(queryDataSet1.getString("saheb_hes")) ;
              vsaheb_nam.setText(  " "+queryDataSet1.getString("saheb_nam")   );
              tot_mab.setText(nf.format(queryDataSet1.getBigDecimal("tot_mab"))) ;
              tot_ted.setText(nf.format(queryDataSet1.getBigDecimal("tot_ted"))) ;
              if (queryDataSet1.getBigDecimal("takhfif").toString().trim().length()!=0)
                txt_takhfif.setText(nf.format(queryDataSet1.getBigDecimal("takhfif"))  ) ;
              else
                txt_takhfif.setText("0") ;
              // Percentages are whole numbers. 0 is written out as "0", so later Integer.parseInt
              // calls on these fields get a number.
              if (queryDataSet1.getInt("dar_takhfif")!=0 )
                txt_darsad_takhfif.setText(queryDataSet1.getInt("dar_takhfif")+""   ) ;
              else
                txt_darsad_takhfif.setText("0") ;
              if (queryDataSet1.getBigDecimal("avarez").toString().length ()!=0)
                txt_avarez.setText(nf.format(queryDataSet1.getBigDecimal("avarez"))  ) ;
              else
                txt_avarez.setText("0") ;
              if (queryDataSet1.getInt("dar_avarez")!=0 )
                txt_darsad_avarez.setText(queryDataSet1.getInt("dar_avarez")+""   ) ;
              else
                txt_darsad_avarez.setText("0") ;
              
              txt_haml.setText(nf.format(queryDataSet1.getBigDecimal("haml_shod"))  ) ;

              txt_mab.setText(nf.format(queryDataSet1.getBigDecimal("cash"))) ;
              vamani=queryDataSet1.getBoolean("amany");
              vmount_chk=(queryDataSet1.getInt("mount_chk"));
              vmohlat= (queryDataSet1.getString("mohlat"));
              // end_sabt deletes the asnad rows with this number and rebuilds them.
              current_snno=queryDataSet1.getInt("sanadno");
              lbl_current_snno.setText(" \u0633\u0646\u062f \u062d\u0633\u0627\u0628\u062f\u0627\u0631\u06cc = "+current_snno);
              vhavale= (queryDataSet1.getString("havale"));
              if (queryDataSet1.getString("tasv").trim().length()==0)
                check_box_tasv.setSelected(false);
              else
                check_box_tasv.setSelected(true);
              txt_mola.setText(queryDataSet1.getString("molahezat"));

              // noe_factor holds the txt_hamll_cod code. Its name comes from pub_var.name_hesab
              // after cod_to_name, and when the field is not blank it is replaced by taf_nam after
              // resolving the standardized code.
              txt_hamll_cod.setText(queryDataSet1.getString("noe_factor"));
              cod_pars.cod_to_name (queryDataSet1.getString("noe_factor"));
              txt_hamll_nam.setText( pub_var.name_hesab.trim().length()!=0?pub_var.name_hesab:"  ");
              if (txt_hamll_cod.getText().trim().length()!=0)
              {
                String t=txt_hamll_cod.getText();
                t=cod_pars.standard(t);
                cod_pars.cod_to_name (t);
                txt_hamll_nam.setText(pub_var.taf_nam) ; 
              }              
              // Recomputing from the loaded lines overwrites the shown takhfif and avarez amounts
              // whenever their percentages are non-zero. For example, tot_mab 10,000 at 5 shows
              // 500.
              set_tah_jam();
            }else{
              try {
                // For a new number the parameters table is opened, and a failure there shows the
                // message below. After opening it, both percentage fields start at 0 so
                // set_tah_jam can parse them.
                QueryDataSet queryDataSet2=new QueryDataSet();
                pub_var.query(queryDataSet2,"select * from parameters " );
                queryDataSet2. open();
                queryDataSet2.setRowId(queryDataSet2.getColumn(0).getColumnName(),true);
                
                txt_darsad_avarez.setText("0");
                queryDataSet2. close();
                
                txt_darsad_takhfif.setText("0");
                
              }catch(Exception eee){
                JOptionPane.showMessageDialog(null,"\u0627\u06cc\u0646 \u0634\u0645\u0627\u0631\u0647 \u062f\u0631 \u0646\u0638\u0631 \u06af\u0631\u0641\u062a\u0647 \u0646\u0645\u06cc\u0634\u0648\u062f \u0648 \u0634\u0645\u0627\u0631\u0647 \u0633\u0631\u06cc\u0627\u0644 \u0645\u0627\u0634\u06cc\u0646 \u0628\u062c\u0627\u06cc \u0627\u0646 \u062f\u0631 \u0646\u0638\u0631 \u06af\u0631\u0641\u062a\u0647 \u0645\u06cc\u0634\u0648\u062f");
               }
            }
        } catch (Exception e1){
              JOptionPane.showMessageDialog(null,e1.getMessage());
          }
          // Moves the path on to vfactdate whether or not a load happened. The orange background
          // marks the field whose step is active.
          san_date_table=1;
          vfactno.setBackground(Color.white);
          vfactdate.setBackground(Color.orange);
          vfactdate.requestFocus(true);
        }
      }
      public void keyReleased(KeyEvent e) {
      }
  });



    // part, roz, mah and sal are fields of this listener object, so they keep their values between
    // Enter presses. part 1 expects the day, 2 the month, 3 the year, and 4 means done.
    vfactdate.addKeyListener(new KeyAdapter() {
      int sal=0;
      int mah=0;
      int roz=0;
      int part=1;
      int temp=0;
      int str_len=0;
      String m="";
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode()==KeyEvent.VK_ESCAPE )
          exit_proc(-1);
        if (e.getKeyCode()==KeyEvent.VK_ENTER ){
    // A full 8- or 10-character date skips the step-by-step entry. The settlement date is set from
    // tol.add_shamsi with the year taken from the characters before "/mm/dd" and the month and
    // day from the last five characters, plus 7.
    if (vfactdate.getText().trim().length()==8 ||vfactdate.getText().trim().length()==10){
      part = 4;
      // Trace for "1402/03/05": o=2, so the year is characters 1 to 4 (1402), the month 6 to 7
      // (03) and the day 9 to 10 (05). Setting part to 4 then makes the switch below return at its
      // default case.
      int o=vfactdate.getText().trim().length()-8;
      String t=tol.add_shamsi(Integer.parseInt(pub_var.substr(vfactdate.getText().trim(),1,2+o)),Integer.parseInt(pub_var.substr(vfactdate.getText().trim(),4+o,2)),Integer.parseInt(pub_var.substr(vfactdate.getText().trim(),7+o,2)),7);
      vtasv_date.setText(t);
      san_date_table=2;
      vfactdate.setBackground(Color.white);
      vsaheb_cod.setBackground(Color.orange);
      vsaheb_cod.requestFocus(true);
    }
          switch (part) {
            // Step 1 takes the typed day, at most 31. Day 5 becomes "/05" and day 12 becomes
            // "/12". The key code becomes Home, so the caret moves to the start, where the month
            // is typed next.
            case 1: {
              try { temp=Integer.parseInt(vfactdate.getText().trim()) ; } catch (NumberFormatException ex) { return; }
              if (temp>31){
                m="";
                vfactdate. setText("");
                m="\u0628\u06cc\u0634\u062a\u0631 \u0627\u0632";
                m=m+" 31 ";
                m=m+"\u0631\u0648\u0632 \u0645\u0648\u0631\u062f \u0642\u0628\u0648\u0644 \u0646\u0645\u06cc\u0628\u0627\u0634\u062f";
                JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                Conf_dlg.setVisible(true);
                return;
              }else{
                roz=Integer.parseInt(vfactdate.getText().trim());
                part=2;
                if ( roz<10 && vfactdate.getText().trim().length()==1){
                  vfactdate.setText("/0"+vfactdate.getText().trim());
                }else{
                  vfactdate.setText("/"+vfactdate.getText().trim());
                }
                e.setKeyCode(KeyEvent.VK_HOME);
              }
              return;
            }
            // Step 2: the text is the month followed by "/dd", so its length minus 3 is the
            // month's length. "3/05" gives 1 and becomes "/03/05". "11/05" gives 2 and becomes
            // "/11/05" after checking 11 ≤ 12.
            case 2: {
              m="";
              m=vfactdate.getText().trim();
              str_len=m.length()-3;
              mah=0;
              switch(str_len){
                case 2:{
                  mah=Integer.parseInt(pub_var.substr(m,1,2));
                  if (mah>12){
                    m="";
                    m="\u062a\u0639\u062f\u0627\u062f \u0645\u0627\u0647 \u062f\u0631 \u0633\u0627\u0644 \u0628\u06cc\u0634\u062a\u0631 \u0627\u0632";
                    m=m+" 12 ";
                    m=m+"\u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f";
                    JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                    Conf_dlg.setVisible(true);
                    break;
                  }else{
                    part=3;
                    vfactdate.setText("/"+vfactdate.getText().trim());
                    e.setKeyCode(KeyEvent.VK_HOME);
                  }
                 break;
                }
                case 1:{
                  mah=Integer.parseInt(pub_var.substr(m,1,1));
                  part=3;
                  vfactdate.setText("/0"+vfactdate.getText().trim());
                  e.setKeyCode(KeyEvent.VK_HOME);
                  break;
                }
                case 0:{
                 break;
                }
                default: {
                    m="";
                    m="\u062a\u0639\u062f\u0627\u062f \u0645\u0627\u0647 \u062f\u0631 \u0633\u0627\u0644 \u0628\u06cc\u0634\u062a\u0631 \u0627\u0632";
                    m=m+" 12 ";
                    m=m+"\u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f";
                    JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                    Conf_dlg.setVisible(true);
                }
              }
              break;
            }
            case 3:
              break;
            default:
              return;
          }
          // Reached from steps 2 and 3 only when the text is not 8 or 10 characters long, since
          // those lengths are taken by the full-date branch above. The length minus 6 is the
          // year's length, so "402/03/05" gives 3 and shows the year message.
          m="";
          m=vfactdate.getText().trim();
          str_len=m.length()-6;
          sal=0;
          switch(str_len){
            case 1:
            case 3:{
              m="\u0633\u0627\u0644 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f";
              JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
              Conf_dlg.setVisible(true);
              break;
            }
            case 2:
            case 4:{
              if (str_len==8){
                  sal=Integer.parseInt(pub_var.substr(m,1,2));
              }else{
              sal=Integer.parseInt(pub_var.substr(m,1,4));
              }
              vtasv_date.setText(vfactdate.getText());
              part=4;
              e.setKeyCode(KeyEvent.VK_HOME);
              san_date_table=2;
              vfactdate.setBackground(Color.white);
              vsaheb_cod.setBackground(Color.orange);
              vsaheb_cod.requestFocus(true);
              break;
            }
            case 0:{
              break;
            }
            default:{
              JDialog Con_dlg=new peigam(null,"Invalid","\u0633\u0627\u0644 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f",true,295,230);
              Con_dlg.setVisible(true);
            }
          }
        }
      }
      public void keyReleased(KeyEvent e) {
      }
    });



    // Field for the vsaheb_cod code. F1 and Enter both move on to vtasv_date when the code
    // resolves, and stay here when it does not.
    vsaheb_cod.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ESCAPE:{
            pub_var.temp_str="";
            exit_proc(-1);
            break;
          }
          case KeyEvent. VK_F1:{
            pub_var.kol_nam ="";
            pub_var.moin_nam ="";
            int x=pub_var.Scr_Size.width -680;

            if (vsaheb_cod.getText().trim().length()>=1){
              pub_var.temp_str=cod_pars.standard(vsaheb_cod.getText());
              pub_var.kol_cod=Integer.parseInt(pub_var.substr(pub_var.temp_str,1,4).trim());
              pub_var.moin_cod=Integer.parseInt(pub_var.substr(pub_var.temp_str,6,4).trim());
              if (pub_var.kol_cod==0){
                pub_var.kol_nam ="";
              }else{
                pub_var.kol_nam =pub_var.substr(pub_var.temp_str,1,4).trim();
                x=pub_var.Scr_Size.width -850;
              }
              if (pub_var.moin_cod==0){
                pub_var.moin_nam ="";
              }else{
                pub_var.moin_nam =pub_var.substr(pub_var.temp_str,6,4).trim();
                x=pub_var.Scr_Size.width -1000;
              }
            }

            // Same def_kala dialog as the kala_hes editor, seeded and positioned the same way; its
            // results come back through pub_var.
            hes1 =new   def_kala(null,"\u0627\u0646\u062a\u062e\u0627\u0628 \u062d\u0633\u0627\u0628",true,true,pub_var.kol_nam ,pub_var.moin_nam ,0)  ;
            hes1.setFont(pub_var.times_bold16);
            hes1.setLocation(x,70);
            hes1.setVisible(true);
            hes1=null;
            if (pub_var.kol_cod !=0){
              cod=Integer.toString(pub_var.kol_cod  ).trim()+"-"+Integer.toString(pub_var.moin_cod  ).trim()+"-"+ Integer.toString(pub_var.taf_cod  ).trim();
              cod = cod_pars.standard_check_name(cod); 
              vsaheb_cod.setText(cod) ;
              vsaheb_nam.setText( " "+pub_var.name_hesab  );
              pub_var.temp_str=cod;
              if (pub_var.temp_str.trim().length()!=0){
                // A standardized code whose first part is 0 is rejected: the field is cleared and
                // step 2 is kept.
                if (pub_var.substr(pub_var.temp_str.trim(),1,4).trim().compareToIgnoreCase("0")==0){
                  pub_var.temp_str="";
                  san_date_table=2;
                  vsaheb_cod.setText(" ");
                  vsaheb_cod.requestFocus(true);
                }else{
                  san_date_table=3;
                  vsaheb_cod.setBackground(Color.white);
                  vtasv_date.setBackground(Color.orange);
                  vtasv_date.requestFocus(true);
                }
              }
            }
            break;
          }
            // Enter resolves the typed text. An empty pub_var.name_hesab restores the text as
            // typed and keeps focus here. The second check below then applies the first-part-0
            // rule to a code that did resolve.
            case KeyEvent.VK_ENTER:{
              String last;
              last=vsaheb_cod.getText();
              cod="";
              cod = cod_pars.standard_check_name(vsaheb_cod.getText());
              vsaheb_cod.setText(cod) ;
              vsaheb_nam.setText(   " "+pub_var.name_hesab   ) ;
              pub_var.temp_str=cod;
              if (pub_var.name_hesab.trim().length()==0){
                pub_var.temp_str="";
                pub_var.name_hesab="";
                vsaheb_nam.setText(" ") ;
                san_date_table=2;
                vsaheb_cod.setText(last);
                vsaheb_cod.requestFocus(true);
              }else{
                san_date_table=3;
                vsaheb_cod.setBackground(Color.white);
                vtasv_date.setBackground(Color.orange);
                vtasv_date.requestFocus(true);
              }

              if (pub_var.temp_str.trim().length()!=0){
                if (pub_var.substr(pub_var.temp_str.trim(),1,4).trim().compareToIgnoreCase("0")==0){
                  pub_var.temp_str="";
                  san_date_table=2;
                  vsaheb_nam.setText(" ");
                  vsaheb_cod.setText(" ");
                  vsaheb_cod.requestFocus(true);
                }else{
                  san_date_table=3;
                  vsaheb_cod.setBackground(Color.white);
                  vtasv_date.setBackground(Color.orange);
                  vtasv_date.requestFocus(true);
                }
              }
              break;
            }
        }
      }
    });

    // Same day, month and year steps as vfactdate, with its own field state. A full 8- or
    // 10-character date, or a finished year step, sets step 4 and moves focus to the grid at the
    // kala_hes column.
    vtasv_date.addKeyListener(new KeyAdapter() {
      int sal=0;
      int mah=0;
      int roz=0;
      int part=1;
      int temp=0;
      int str_len=0;
      String m="";
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode()==KeyEvent.VK_ESCAPE )
          exit_proc(-1);
        if (e.getKeyCode()==KeyEvent.VK_ENTER ){
         // Unlike vfactdate, a full date here is kept exactly as typed, with no date arithmetic.
         if (vtasv_date.getText().trim().length()==8 ||vtasv_date.getText().trim().length()==10){
           part = 4;
           san_date_table=4;
           vtasv_date.setBackground(Color.white);
           jdbTable1.changeSelection( queryDataSet1.row()  ,pub_var.multy_anbar?5:4    ,true,false);
           jdbTable1.requestFocus(true);
         }
          switch (part) {
            case 1: {
              try { temp=Integer.parseInt(vtasv_date.getText().trim()) ; } catch (NumberFormatException ex) { return; }
              if (temp>31){
                m="";
                vtasv_date. setText("");
                m="\u0628\u06cc\u0634\u062a\u0631 \u0627\u0632";
                m=m+" 31 ";
                m=m+"\u0631\u0648\u0632 \u0645\u0648\u0631\u062f \u0642\u0628\u0648\u0644 \u0646\u0645\u06cc\u0628\u0627\u0634\u062f";
                JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                Conf_dlg.setVisible(true);
                return;
              }else{
                roz=Integer.parseInt(vtasv_date.getText().trim());
                part=2;
                if ( roz<10 && vtasv_date.getText().trim().length()==1){
                  vtasv_date.setText("/0"+vtasv_date.getText().trim());
                }else{
                  vtasv_date.setText("/"+vtasv_date.getText().trim());
                }
                e.setKeyCode(KeyEvent.VK_HOME);
              }
              return;
            }
            case 2: {
              m="";
              m=vtasv_date.getText().trim();
              str_len=m.length()-3;
              mah=0;
              switch(str_len){
                case 2:{
                  mah=Integer.parseInt(pub_var.substr(m,1,2));
                  if (mah>12){
                    m="";
                    m="\u062a\u0639\u062f\u0627\u062f \u0645\u0627\u0647 \u062f\u0631 \u0633\u0627\u0644 \u0628\u06cc\u0634\u062a\u0631 \u0627\u0632";
                    m=m+" 12 ";
                    m=m+"\u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f";
                    JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                    Conf_dlg.setVisible(true);
                    break;
                  }else{
                    part=3;
                    vtasv_date.setText("/"+vtasv_date.getText().trim());
                    e.setKeyCode(KeyEvent.VK_HOME);
                  }
                 break;
                }
                case 1:{
                  mah=Integer.parseInt(pub_var.substr(m,1,1));
                  part=3;
                  vtasv_date.setText("/0"+vtasv_date.getText().trim());
                  e.setKeyCode(KeyEvent.VK_HOME);
                  break;
                }
                case 0:{
                 break;
                }
                default: {
                    m="";
                    m="\u062a\u0639\u062f\u0627\u062f \u0645\u0627\u0647 \u062f\u0631 \u0633\u0627\u0644 \u0628\u06cc\u0634\u062a\u0631 \u0627\u0632";
                    m=m+" 12 ";
                    m=m+"\u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f";
                    JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                    Conf_dlg.setVisible(true);
                }
              }
              break;
            }
            case 3:
              break;
            default:
              return;
          }
          m="";
          m=vtasv_date.getText().trim();
          str_len=m.length()-6;
          sal=0;
          switch(str_len){
            case 2:
            case 4:{
            if (str_len==8){
                sal=Integer.parseInt(pub_var.substr(m,1,2));
            }else{
            sal=Integer.parseInt(pub_var.substr(m,1,4));
            }
                      part=4;
                      e.setKeyCode(KeyEvent.VK_HOME);
                      san_date_table=4;
                      vtasv_date.setBackground(Color.white);
                      jdbTable1.changeSelection( queryDataSet1.row()  ,pub_var.multy_anbar?5:4    ,true,false);
                      jdbTable1.requestFocus(true);
                      break;
                }
                case 1:
                case 3:{
                m="\u0633\u0627\u0644 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f";
                JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                Conf_dlg.setVisible(true);
                break;

                }
                case 0:{
                  break;
                }
                default:{

                                  JDialog Con_dlg=new peigam(null,"Invalid","\u0633\u0627\u0644 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f",true,295,230);
                                  Con_dlg.setVisible(true);
                                  break;
                }

              }
        }
      }
      public void keyReleased(KeyEvent e) {
      }
    });

    lbl_factdate.setFont(pub_var.times_bold16.deriveFont  ((float) 20));
    lbl_factdate.setSize(new Dimension(100, 23));
    lbl_factdate.setHorizontalAlignment(JLabel.RIGHT);

    vfactdate.setCursor(pub_var.felesh_cursor);
    vfactdate.setCaretPosition(1);
    vfactdate. setHorizontalAlignment(JTextField.LEFT);
    vfactdate.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.black, Color.black, Color.black, Color.black));
    vfactdate.setFont(pub_var.adad25);
    vfactdate. setBackground(Color.white);

    lbl_tasvdate.setFont(pub_var.times_bold16.deriveFont  ((float) 20));
    lbl_tasvdate.setSize(new Dimension(100, 23));
    lbl_tasvdate.setHorizontalAlignment(JLabel.RIGHT);

    vtasv_date.setCursor(pub_var.felesh_cursor);
    vtasv_date.setCaretPosition(1);
    vtasv_date. setHorizontalAlignment(JTextField.LEFT);
    vtasv_date.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.black, Color.black, Color.black, Color.black));
    vtasv_date.setFont(pub_var.adad25);
    vtasv_date. setBackground(Color.white);
    
    // Re-reads the screen size for the header panel; XYLayout places each field at fractions of
    // it. For x=1366 and y=768, lbl_factno sits at 1195,14 and vfactno at 1041,14, while both
    // dates sit at x 10.
    x=Toolkit.getDefaultToolkit().getScreenSize().width;
    y=Toolkit.getDefaultToolkit().getScreenSize().height;
    jPanel1.setLayout( new XYLayout( x, y/6) );
    jPanel1.add( lbl_factno,new  XYConstraints( x*35/40,  y/50 -1, x/9, -1 ));
    jPanel1.add( vfactno,new  XYConstraints( x*61/80,  y/50 -1, x/10, -1 ));
    jPanel1.add( lbl_factdate,new  XYConstraints( 100 , y/50 -1, x/10, -1 ));
    jPanel1.add( vfactdate,new  XYConstraints( 10,  y/50 -1, x/10, -1  ));
    jPanel1.add( vsaheb_lbl,new  XYConstraints( x*35/40,  y/15, x/10, -1 ));
    jPanel1.add( vsaheb_cod,new  XYConstraints( x*61/80,  y/15, x/7, -1 ));
    jPanel1.add( vsaheb_nam,new  XYConstraints( x*33/80,  y/15,x/3+3   , -1 ));
    jPanel1.add( vtasv_date,new  XYConstraints( 10,  y/9, x/10, -1  ));
    jPanel1.add( lbl_tasvdate,new  XYConstraints( 100, y/9, x/10, -1 ));
    // The grid goes into the viewport of the scroll pane, which is added to the centre of the
    // dialog further down.
    tableScrollPane1.getViewport().add(jdbTable1);
    tableScrollPane1.getViewport().setBackground(Color.blue.darker().darker());
    jPanel1. setBackground(Color.LIGHT_GRAY);
    jPanel2.setBackground(Color.LIGHT_GRAY);

    lbl_takhfif.setOpaque(true);
    lbl_takhfif.setFont(pub_var.nazanin.deriveFont((float)20));
    lbl_takhfif.setForeground(Color.black);
    lbl_takhfif.setBackground(Color.lightGray);
    lbl_takhfif.setHorizontalAlignment(JLabel.RIGHT);

    txt_darsad_takhfif.setOpaque(true);
    txt_darsad_takhfif.setFont(pub_var.adad25);
    txt_darsad_takhfif.setForeground(Color.black);
    txt_darsad_takhfif.setBackground(Color.orange.darker());
    txt_darsad_takhfif.setHorizontalAlignment( SwingConstants.CENTER);
    txt_darsad_takhfif.setBorder(BorderFactory.createEtchedBorder(EtchedBorder. RAISED ));
    
    txt_takhfif.setOpaque(true);
    txt_takhfif.setFont(pub_var.adad25);
    txt_takhfif.setForeground(Color.black);
    txt_takhfif.setBackground(Color.orange.darker());
    txt_takhfif.setHorizontalAlignment( SwingConstants.RIGHT);
    txt_takhfif.setBorder(BorderFactory.createEtchedBorder(EtchedBorder. RAISED ));
    
    lbl_avarez.setOpaque(true);
    lbl_avarez.setFont(pub_var.nazanin.deriveFont((float)20));
    lbl_avarez.setForeground(Color.black);
    lbl_avarez.setBackground(Color.lightGray);
    lbl_avarez.setHorizontalAlignment(JLabel.RIGHT);

    txt_darsad_avarez.setOpaque(true);
    txt_darsad_avarez.setFont(pub_var.adad25);
    txt_darsad_avarez.setForeground(Color.black);
    txt_darsad_avarez.setBackground(Color.orange.darker());
    txt_darsad_avarez.setHorizontalAlignment( JTextField.CENTER);
    txt_darsad_avarez.setBorder(BorderFactory.createEtchedBorder(EtchedBorder. RAISED ));
    
    txt_avarez.setOpaque(true);
    txt_avarez.setFont(pub_var.adad25);
    txt_avarez.setForeground(Color.black);
    txt_avarez.setBackground(Color.orange.darker());
    txt_avarez.setHorizontalAlignment( SwingConstants.RIGHT);
    txt_avarez.setBorder(BorderFactory.createEtchedBorder(EtchedBorder. RAISED ));
    
    lbl_haml.setOpaque(true);
    lbl_haml.setFont(pub_var.times_bold16.deriveFont((float)17));
    lbl_haml.setForeground(Color.black);
    lbl_haml.setBackground(Color.lightGray);
    lbl_haml.setHorizontalAlignment(JLabel.RIGHT);

    
    // txt_haml and txt_mab cannot be edited; F4 in the grid fills them. end_sabt reads them for
    // haml_shod and for the haml_joz split.
    txt_haml.setOpaque(true);
    txt_haml.setFont(pub_var.adad25);
    txt_haml.setForeground(Color.black);
    txt_haml.setBackground(Color.gray);
    txt_haml.setHorizontalAlignment( SwingConstants.RIGHT);
    txt_haml.setBorder(BorderFactory.createEtchedBorder(EtchedBorder. RAISED ));
    txt_haml.setEditable(false);
    
    txt_mab.setOpaque(true);
    txt_mab.setFont(pub_var.adad21);
    txt_mab.setForeground(Color.black);
    txt_mab.setBackground(Color.gray);
    txt_mab.setHorizontalAlignment( SwingConstants.RIGHT);
    txt_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder. RAISED ));
    txt_mab.setEditable(false);
    
    lbl_ted.setOpaque(true);
    lbl_ted.setFont(pub_var.nazanin.deriveFont((float)20));
    lbl_ted.setForeground(Color.black);
    lbl_ted.setBackground(Color.lightGray);
    lbl_ted.setHorizontalAlignment(JLabel.RIGHT);

    lbl_mab.setOpaque(true);
    lbl_mab.setFont(pub_var.nazanin.deriveFont((float)20));
    lbl_mab.setForeground(Color.black);
    lbl_mab.setBackground(Color.lightGray);
    lbl_mab.setHorizontalAlignment(JLabel.RIGHT);


    tot_ted.setOpaque(true);
    tot_ted.setFont(pub_var.nazanin.deriveFont((float)27));
    tot_ted.setPreferredSize(new Dimension(300,30));
    tot_ted.setForeground(Color.black);
    tot_ted.setBackground(Color.gray);
    tot_ted.setHorizontalAlignment( SwingConstants.RIGHT);
    tot_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder. RAISED ));
    
    tot_mab.setOpaque(true);
    tot_mab.setFont(pub_var.nazanin.deriveFont((float)27));
    tot_mab.setPreferredSize(new Dimension(300,30));
    tot_mab.setForeground(Color.black);
    tot_mab.setBackground(Color.gray);
    tot_mab.setHorizontalAlignment( SwingConstants.RIGHT);
    tot_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder. RAISED ));

    lbl_hamll.setOpaque(true);
    lbl_hamll.setFont(pub_var.times_bold17);
    lbl_hamll.setForeground(Color.black);
    lbl_hamll.setBackground(Color.lightGray);
    lbl_hamll.setHorizontalAlignment(JLabel.RIGHT);

    lbl_hamll_cod.setOpaque(true);
    lbl_hamll_cod.setFont(pub_var.times_bold17);
    lbl_hamll_cod.setForeground(Color.black);
    lbl_hamll_cod.setBackground(Color.lightGray);
    lbl_hamll_cod.setHorizontalAlignment(JLabel.RIGHT);

    txt_hamll_cod.setFont(pub_var.adad21);
    txt_hamll_cod.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.black, Color.black, Color.black, Color.black));
    txt_hamll_cod.setCaretPosition(1);
    txt_hamll_cod.setForeground(Color.black);
    txt_hamll_cod.setBackground(Color.orange.darker());
    txt_hamll_cod.setHorizontalAlignment( JTextField.LEFT);
    txt_hamll_cod.setBorder(BorderFactory.createEtchedBorder(EtchedBorder. RAISED ));
    
    txt_hamll_nam.setHorizontalAlignment(JLabel.RIGHT);
    txt_hamll_nam.setFont(pub_var.times_Bold20);
    txt_hamll_nam.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.black, Color.black, Color.black, Color.black));


    // Field for the txt_hamll_cod code, reached with F5 from the grid. Escape returns to the grid,
    // and Enter moves on to txt_mola.
    txt_hamll_cod.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ESCAPE:{
            txt_hamll_cod.setBackground(Color.orange.darker());
            jdbTable1.requestFocus(true);
            break;
          }
          case KeyEvent. VK_F1:{
            pub_var.kol_nam ="";
            pub_var.moin_nam ="";
            int x=pub_var.Scr_Size.width -680;

            if (txt_hamll_cod.getText().trim().length()>=1){
              pub_var.temp_str=cod_pars.standard(txt_hamll_cod.getText());
              pub_var.kol_cod=Integer.parseInt(pub_var.substr(pub_var.temp_str,1,4).trim());
              pub_var.moin_cod=Integer.parseInt(pub_var.substr(pub_var.temp_str,6,4).trim());
              if (pub_var.kol_cod==0){
                pub_var.kol_nam ="";
              }else{
                pub_var.kol_nam =pub_var.substr(pub_var.temp_str,1,4).trim();
                x=pub_var.Scr_Size.width -850;
              }
              if (pub_var.moin_cod==0){
                pub_var.moin_nam ="";
              }else{
                pub_var.moin_nam =pub_var.substr(pub_var.temp_str,6,4).trim();
                x=pub_var.Scr_Size.width -1000;
              }
            }

            // The dialog's position follows the same first-part and second-part rule as the other
            // F1 handlers. Unlike them, focus stays in this field after a pick, and Enter is
            // needed to move on.
            hes1 =new   def_kala(null,"\u0627\u0646\u062a\u062e\u0627\u0628 \u062d\u0633\u0627\u0628",true,true,pub_var.kol_nam ,pub_var.moin_nam ,0)  ;
            hes1.setFont(pub_var.times_bold16);
            hes1.setLocation(x,70);
            hes1.setVisible(true);
            hes1=null;
            if (pub_var.kol_cod !=0){
              cod=Integer.toString(pub_var.kol_cod  ).trim()+"-"+Integer.toString(pub_var.moin_cod  ).trim()+"-"+ Integer.toString(pub_var.taf_cod  ).trim();
              cod = cod_pars.standard_check_name(cod); 
              // Step 5 makes a reactivated window return to this field.
              san_date_table=5;
              txt_hamll_cod.setText(cod) ;
              txt_hamll_nam.setText( " "+pub_var.name_hesab  );
            }else{
              san_date_table=5;
              txt_hamll_cod.setText("") ;
              txt_hamll_nam.setText(" ");
            }
            txt_hamll_cod.requestFocus(true);
            break;
          }
          case KeyEvent.VK_ENTER:{
        String last;
        last=txt_hamll_cod.getText();
        // A blank code is allowed and moves straight on. A typed code must resolve to a non-empty
        // pub_var.name_hesab; otherwise the typed text is restored and focus stays here.
        if (last.trim().length()!=0){
          cod="";
          cod = cod_pars.standard_check_name(txt_hamll_cod.getText());
          txt_hamll_cod.setText(cod) ;
          txt_hamll_nam.setText(   " "+pub_var.name_hesab   ) ;
          pub_var.temp_str=cod;
          if (pub_var.name_hesab.trim().length()==0){
            pub_var.temp_str="";
            pub_var.name_hesab="";
            txt_hamll_nam.setText(" ") ;
            txt_hamll_cod.setText(last);
            txt_hamll_cod.requestFocus(true);
          }else{
            txt_hamll_cod.setBackground(Color.orange.darker());
            txt_mola.setBackground(Color.white);
            txt_mola.requestFocus(true);
          }
        }else{
        txt_hamll_cod.setBackground(Color.orange.darker());
        txt_hamll_nam.setText("\u00a0\u00a0");
        txt_mola.setBackground(Color.white);
        txt_mola.requestFocus(true);
        }

              break;
            }
        }
      }
    });


    // txt_haml cannot be edited, so Enter only reformats its current text with nf before moving to
    // txt_mola.
    txt_haml.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode()==KeyEvent.VK_ESCAPE ){
          txt_haml.setBackground(Color.orange.darker());
          jdbTable1.requestFocus(true);
        }
        if (e.getKeyCode()==KeyEvent.VK_ENTER ){
            txt_haml.setText(nf.format(new BigDecimal(pub_var.remove_kama(txt_haml.getText().trim()))));
            txt_haml.setBackground(Color.orange.darker());
            txt_mola.setBackground(Color.white);
            txt_mola.requestFocus(true);
        }
      }
          public void keyTyped(KeyEvent e) {
          }
          public void keyReleased(KeyEvent e) {
          }
    });


    lbl_mola.setOpaque(true);
    lbl_mola.setFont(pub_var.nazanin.deriveFont((float)23));
    lbl_mola.setForeground(Color.black);
    lbl_mola.setBackground(Color.lightGray);
    lbl_mola.setHorizontalAlignment(JLabel.RIGHT);

    txt_mola.setOpaque(true);
    txt_mola.setFont(pub_var.times_plain20);
    txt_mola.setPreferredSize(new Dimension(300,30));
    txt_mola.setForeground(Color.black);
    txt_mola.setBackground(Color.orange.darker());
    txt_mola.setHorizontalAlignment( SwingConstants.RIGHT);
    txt_mola.setBorder(BorderFactory.createEtchedBorder(EtchedBorder. RAISED ));
    // Enter on txt_mola moves to txt_darsad_takhfif and recomputes txt_takhfif on the way, as the
    // percentage field's own Enter does. An error is shown in a message, and focus moves on
    // anyway.
    txt_mola.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode()==KeyEvent.VK_ENTER){
            txt_mola.setBackground(Color.orange.darker());
            txt_darsad_takhfif.setBackground(Color.orange.darker());
try {
  if (txt_darsad_takhfif.getText().trim().length()==0) txt_darsad_takhfif.setText("0");
            // The discount is total x percent / 100, with scale 0, rounded down
            // (RoundingMode.FLOOR). Example: 12345 x 10 / 100 = 1234.5, shown as 1234.
            if (Integer.parseInt(txt_darsad_takhfif.getText().trim())!=0 ){
              txt_takhfif.setText(nf.format(   (new BigDecimal(  pub_var.remove_kama(tot_mab.getText()))  ). multiply(new BigDecimal(txt_darsad_takhfif.getText().trim())).divide(new BigDecimal(100),0,RoundingMode.FLOOR) ))  ;
            }
            // The percentage text is rewritten through nf after remove_kama and remove_ashar. A
            // percentage of 0 leaves txt_takhfif as it was here, while the percentage field's own
            // Enter sets it to 0.
            txt_darsad_takhfif.setText(nf.format(   ( new BigDecimal(pub_var.remove_ashar(pub_var.remove_kama(txt_darsad_takhfif.getText().trim())))) ));
            } catch (Exception exp1){
                                    JOptionPane.showMessageDialog(null,exp1.getMessage());
            }
            txt_darsad_takhfif.setBackground(Color.white);
            txt_darsad_takhfif.requestFocus(true);
        }
      }
      public void keyTyped(KeyEvent e) {
      }
      public void keyReleased(KeyEvent e) {

      }
    });

    butt_help.setHorizontalAlignment(JButton.LEFT);
    butt_help.setFont(pub_var.times_bold16);
    butt_help.setOpaque(true);
    butt_help.setForeground(Color.black);
    butt_help.setBackground(pub_var.sefid);
    // The field is replaced here. The label added to jPanel2 below and the one updated when a
    // factno loads are therefore this new instance, not the one from the field initializer.
    lbl_current_snno=new JLabel(" \u0633\u0646\u062f \u062d\u0633\u0627\u0628\u062f\u0627\u0631\u06cc = "+current_snno);
    lbl_current_snno.setPreferredSize(new Dimension(100, 30));
    lbl_current_snno.setHorizontalAlignment( SwingConstants.RIGHT);
    lbl_current_snno.setFont(pub_var.nazanin.deriveFont((float)20));
    lbl_current_snno.setOpaque(true);
    lbl_current_snno.setForeground(Color.white);
    lbl_current_snno.setBackground(Color.gray);
    lbl_current_snno.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));


    x=Toolkit.getDefaultToolkit().getScreenSize().width;
    y=Toolkit.getDefaultToolkit().getScreenSize().height;
    // Bottom panel, also positioned in fractions of the screen. For x=1366, tot_mab sits at x 20
    // and tot_ted at 423, with their labels to the right. The panel is y/13+122 high, which is 181
    // for y=768.
    jPanel2.setLayout( new XYLayout( x, y/13+62+60) );
    jPanel2.add( lbl_mab,new  XYConstraints( x*185/1000,  y/80, x/15, -1 ));
    jPanel2.add( tot_mab,new  XYConstraints( x*15/1000,  y/80, x/6, -1 ));
    jPanel2.add( lbl_ted,new  XYConstraints( x*435/1000,  y/80, x/18, -1 ));
    jPanel2.add( tot_ted,new  XYConstraints( x*310/1000,  y/80, x/8, -1 ));
    jPanel2.add( lbl_current_snno,new  XYConstraints( x*673/1000 -50,  y/80, x*15/100+30, -1 ));
    jPanel2.add( lbl_last_factno,new  XYConstraints( x*835/1000-20,  y/80, x*14/100+30, -1 ));
    jPanel2.add( butt_help,new  XYConstraints( x*835/1000 , y/15, -1, -1 ));
    jPanel2.add( check_box_tasv,new  XYConstraints( x*835/1000, y/9, x/10, -1  ));
    jPanel2.add( lbl_takhfif,new  XYConstraints( x*230/1000,y/15, x*60/1000, -1 ));
    jPanel2.add( txt_darsad_takhfif,new  XYConstraints(  x*190/1000,y/17, x/30, -1  ));
    jPanel2.add( txt_takhfif,new  XYConstraints( x*15/1000,y/17, x/6, -1 ));
    jPanel2.add( lbl_avarez,new  XYConstraints( x*230/1000,y/9, x*60/1000, -1 ));
    jPanel2.add( txt_darsad_avarez,new  XYConstraints(  x*190/1000,y/10, x/30, -1  ));
    jPanel2.add( txt_avarez,new  XYConstraints( x*15/1000,y/10, x/6, -1 ));
    jPanel2.add( lbl_haml,new  XYConstraints( x*450/1000,y/14, x/25, -1 ));
    jPanel2.add( txt_mab,new  XYConstraints(  x*310/1000,y/16, x/8, -1 ));
    
    jPanel2.add( lbl_hamll,new  XYConstraints( x*650/1000,y/14, x*10/250+5, -1 ));
    jPanel2.add( txt_haml,new  XYConstraints( x*520/1000,y/16, x/8, 30 ));
    jPanel2.add( txt_hamll_nam,new  XYConstraints( x*280/1000+45,      y/14 -5+40, x/3, -1 ));
    jPanel2.add( txt_hamll_cod,new  XYConstraints( x*640/1000+30,      y/14 -5+40, x/10, -1 ));
    jPanel2.add( lbl_hamll_cod,new  XYConstraints( x*700/1000+25,      y/14 -5+40, x/10, -1 ));

    jPanel2.add( lbl_mola,new  XYConstraints( x*780/1000, y/9 +50, x*10/250, -1 ));
    jPanel2.add( txt_mola,new  XYConstraints( x*310/1000,     y/9+50, x*10/22, -1 ));
    this.getContentPane().add( jPanel1,BorderLayout.NORTH );
    this.getContentPane().add(tableScrollPane1,BorderLayout.CENTER);
    this.getContentPane().add( jPanel2,BorderLayout.SOUTH );
    // Closing from the title bar clears pub_var.anjam and goes through exit_proc(0), which asks
    // before discarding lines.
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        pub_var.anjam=false;exit_proc(0);
      }
      // Each reactivation, for example after a modal lookup closes, puts focus back on the field
      // of the current step. Step 4 focuses the grid and step 5 txt_hamll_cod.
      public void windowActivated (WindowEvent  e){
        switch (san_date_table) {
          case 0: {
            vfactno.setBackground(Color.orange);
            vfactno.requestFocus(true);
            break;
          }
          case 1: {
            vfactno.setBackground(Color.white);
            vfactdate.setBackground(Color.orange);
            vfactdate.requestFocus(true);
            break;
          }
          case 2: {
            vfactdate.setBackground(Color.white);
            vsaheb_cod.setBackground(Color.orange);
            vsaheb_cod.requestFocus(true);
            break;
          }
          case 3: {
            vsaheb_cod.setBackground(Color.white);
            vtasv_date.setBackground(Color.orange);
            vtasv_date.requestFocus(true);
            break;
          }
          case 4: {
            vtasv_date. setBackground(Color.white);
            jdbTable1.requestFocus(true);
            break;
          }
          case 5: {
            txt_hamll_cod. setBackground(Color.white);
            txt_hamll_cod.requestFocus(true);
            break;
          }
        }
      }
    });
     // help_key_factor is modal, so the lines after setVisible(true) run only once it closes.
     butt_help. addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

		int x = (pub_var.Scr_Size.width - 370)/2;
		int y = (pub_var.Scr_Size.height - 370)/2;
      	JDialog jd = new help_key_factor(null,"",true);
        jd.setSize(370,460) ;
        jd.setLocation(x,30);
		jd.setVisible(true);
		jd.setVisible(false);
      	jd =null;
      }
    });

    // ToolTipManager's shared instance is application-wide, so this turns tooltips off everywhere,
    // not only in this dialog.
    ToolTipManager. sharedInstance().setEnabled(false);
    // Each header click reapplies the same column descriptor that jbInit installed.
    jdbTable1.getTableHeader().addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
          if (pub_var.multy_anbar){
            jdbTable1.setCustomColumns(new CustomColumnsDescriptor(
             new int[] {   0  ,    1        ,2        ,3        ,4         ,5  }
             ,new TableColumn[] {  
                col_mablagh ,  col_fi  ,col_tedad  ,  col_bon_name   ,  col_kala_nam ,    col_kala_hes 
           }));
           }else{
            jdbTable1.setCustomColumns(new CustomColumnsDescriptor(
             new int[] {   0          ,1        ,2         ,3          ,4   }
             ,new TableColumn[] {  
                col_mablagh , col_fi   ,col_tedad   ,  col_kala_nam ,    col_kala_hes 
           }));
           }
        }
     });

    // Enter sets txt_takhfif to tot_mab × percentage / 100, rounded down, or to 0 when the
    // percentage is 0. For example, 8,000 at 15 gives 1,200. Escape returns to the grid without
    // recomputing.
    txt_darsad_takhfif.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode()==KeyEvent.VK_ESCAPE ){
          san_date_table=4;
          txt_darsad_takhfif.setBackground(Color.orange.darker());
          txt_takhfif.setBackground(Color.orange.darker());
          jdbTable1.requestFocus(true);
        }
        if (e.getKeyCode()==KeyEvent.VK_ENTER ){
          san_date_table=4;
          txt_darsad_takhfif.setBackground(Color.orange.darker());
          if (txt_darsad_takhfif.getText().trim().length()==0) txt_darsad_takhfif.setText("0");
          // Integer.parseInt accepts only whole numbers, so a typed 2.5 throws
          // NumberFormatException inside this listener.
          if (Integer.parseInt(txt_darsad_takhfif.getText().trim())!=0 ){
            txt_takhfif.setText(nf.format(   (new BigDecimal(  pub_var.remove_kama(tot_mab.getText()))  ). multiply(new BigDecimal(txt_darsad_takhfif.getText().trim()) ).divide(new BigDecimal(100),0,RoundingMode.FLOOR) ))  ;
          }else{
            txt_takhfif.setText("0")  ;
          }
          txt_takhfif.setBackground(Color.white);
          txt_takhfif.requestFocus(true);
        }
      }
    });

    // txt_takhfif may be typed over here. Enter and Escape both keep its value and move to
    // txt_darsad_avarez.
    txt_takhfif.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode()==KeyEvent.VK_ESCAPE  || e.getKeyCode()==KeyEvent.VK_ENTER){
          san_date_table=4;
          txt_takhfif.setBackground(Color.orange.darker());
          txt_darsad_avarez.setBackground(Color.white);
          txt_darsad_avarez.requestFocus(true);
        }
      }
    });

    // Enter sets txt_avarez to (tot_mab − txt_takhfif) × percentage / 100, rounded down: (10,000 −
    // 1,000) × 9 / 100 = 810. Escape returns to the grid.
    txt_darsad_avarez.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
          if (e.getKeyCode()==KeyEvent.VK_ESCAPE ){
            san_date_table=4;
            txt_darsad_avarez.setBackground(Color.orange.darker());
            txt_avarez.setBackground(Color.orange.darker());
            jdbTable1.requestFocus(true);
          }
          if (e.getKeyCode()==KeyEvent.VK_ENTER ){
            san_date_table=4;
            txt_darsad_avarez.setBackground(Color.orange.darker());
             if (txt_darsad_avarez.getText().trim().length() ==0 ) txt_darsad_avarez.setText("0");
            if (txt_darsad_avarez.getText().trim().length ()!=0 ){

            // Both labels are parsed after remove_kama, so the nf-formatted text can be read back
            // as a number.
            txt_avarez.setText(nf.format((new BigDecimal(pub_var.remove_kama(tot_mab.getText())).
            add(  (new BigDecimal(pub_var.remove_kama( txt_takhfif.getText()).trim()).negate()   )  ) .
            multiply(new BigDecimal(txt_darsad_avarez.getText().trim())).
            divide(  new BigDecimal(100),0,RoundingMode.FLOOR))))  ;
            }else{
              txt_avarez.setText("0")  ;
            }
            txt_avarez.setBackground(Color.white);
            txt_avarez.requestFocus(true);
          }
      }
    });

    // Enter and Escape on txt_avarez both run end_sabt, so either key saves the lines and closes
    // the dialog.
    txt_avarez.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
          if (e.getKeyCode()==KeyEvent.VK_ESCAPE ){
            end_sabt();
          }
            if (e.getKeyCode()==KeyEvent.VK_ENTER ){
              end_sabt();
            }
      }
    });
     tableScrollPane1.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
     jdbTable1.setOpaque(true);
     tableScrollPane1.setOpaque(true);
     jPanel1.setOpaque(true);
     jPanel2.setOpaque(true);
     tableScrollPane1.setOpaque(true);
     vfactno.setOpaque(true);
     vfactdate.setOpaque(true);
    vfactno.requestFocus(true);
  }

  /**
   * A local dataset shadows the field of the same name, so the grid's lines are untouched; only
   * the first shomareh row is read.
   */
  void get_last_snd() {
    QueryDataSet queryDataSet1 = new QueryDataSet();
    pub_var.query(queryDataSet1, "select * from shomareh");
    queryDataSet1.open();
    queryDataSet1.setRowId(queryDataSet1.getColumn(0).getColumnName(), true);
    queryDataSet1.first();
    lbl_last_factno.setText(" اخرین فاکتور =  "
                            + queryDataSet1.getInt("kharid"));
    queryDataSet1.close();
  }

  /**
   * Sums mablagh and tedad over all lines into tot_mab and tot_ted, then refreshes txt_takhfif and
   * txt_avarez from their percentages. Lines of 7,500 and 2,000 give 9,500. With 10 for takhfif
   * that is 950, and 9 for avarez on 8,550 gives 769.
   */
  public void set_tah_jam() {

    // With no rows, the labels keep their previous values.
    if (queryDataSet1.getRowCount() == 0) return;

    // The cursor position is saved here and restored by goToRow at the end, because the summing
    // loop leaves the cursor on the last row.
    int r = queryDataSet1.row();
    BigDecimal v_mab,
        v_ted;

    queryDataSet1.first();
    v_mab = queryDataSet1.getBigDecimal("mablagh");
    v_ted = queryDataSet1.getBigDecimal("tedad");

    while (queryDataSet1.next()) {
      if (queryDataSet1.getBigDecimal("mablagh") != null &&
          queryDataSet1.getBigDecimal("mablagh").toString().length() != 0)
        v_mab = v_mab.add(queryDataSet1.getBigDecimal("mablagh"));
      if (queryDataSet1.getBigDecimal("tedad") != null &&
          queryDataSet1.getBigDecimal("tedad").toString().length() != 0)
        v_ted = v_ted.add(queryDataSet1.getBigDecimal("tedad"));
    }

    tot_ted.setText(nf.format(v_ted));
    tot_mab.setText(nf.format(v_mab));

    // txt_darsad_takhfif must hold a whole number here. Its initial text is a single space, which
    // Integer.parseInt rejects after trim, so the vfactno step must have set it before this runs.
    if (Integer.parseInt(txt_darsad_takhfif.getText().trim()) != 0) {
      txt_takhfif.setText(nf.format(v_mab.multiply(new BigDecimal(txt_darsad_takhfif.getText().
          trim())).divide(new BigDecimal(100),
          0, BigDecimal.ROUND_FLOOR)));
    }
    if (txt_takhfif.getText().trim().length() == 0)
      txt_takhfif.setText("0");
    // avarez is computed from tot_mab as just written, minus txt_takhfif, so txt_takhfif is
    // refreshed first.
    if (txt_darsad_avarez.getText().trim().length() != 0) {
      txt_avarez.setText(nf.format(
          new BigDecimal(pub_var.remove_kama(tot_mab.getText())).add(
              new BigDecimal(pub_var.remove_kama(txt_takhfif.getText()).trim()).
              negate()).
          multiply(new BigDecimal(txt_darsad_avarez.getText().trim())).divide(new
          BigDecimal(100), 0, BigDecimal.ROUND_FLOOR)));

    }
    jdbTable1.requestFocus(true);
    queryDataSet1.goToRow(r);
    jdbTable1.repaint();
  }

  /**
   * Appends a zeroed line and rewrites the key to F2, so the table's F2 binding opens the editor
   * on the new line's kala_hes column.
   */
  protected void add_end(KeyEvent e) {
    queryDataSet1.last();
    queryDataSet1.insertRow(false);
    queryDataSet1.setString("kala_hes", "");
    queryDataSet1.setBigDecimal("fi", BigDecimal.ZERO);
    queryDataSet1.setBigDecimal("mablagh", BigDecimal.ZERO);
    queryDataSet1.setBigDecimal("tedad", BigDecimal.ZERO);
    jdbTable1.changeSelection(queryDataSet1.row(), pub_var.multy_anbar ? 5 : 4,
                              false, true);
    send_f2 = true;
    e.setKeyCode(KeyEvent.VK_F2);

  }

  /**
   * Selects column 0 before deleting, then puts the selection on the kala_hes column of whichever
   * row the cursor lands on after the delete.
   */
  protected void del_art(KeyEvent e) {
    int row = 0;
    row = queryDataSet1.row();
    jdbTable1.changeSelection(queryDataSet1.row(), 0, false, true);
    queryDataSet1.deleteRow();
    row = queryDataSet1.row();
    jdbTable1.changeSelection(queryDataSet1.row(), pub_var.multy_anbar ? 5 : 4,
                              false, true);

  }

  /**
   * kodom -1 discards and closes at once. Any other value asks first when lines exist: yes returns
   * to the grid, and no discards and closes. With no lines and kodom other than -1, the method
   * does nothing and the dialog stays open.
   */
  public void exit_proc(int kodom) {
    if (kodom == -1) {
      // cancel drops the pending edit or insert on the current row. Nothing is written, since only
      // end_sabt calls saveChanges on queryDataSet1.
      queryDataSet1.cancel();
      last_frm.getContentPane().removeAll();
      dispose();
      // This only asks the JVM to collect; collection may or may not run.
      System.gc();
      return;
    }
    if (queryDataSet1.rowCount() >= 1) {
      JDialog mess = new peigam(null, "Question",
                                "ایا مایل به ادامه ویرایش این فرم میباشید ؟",
                                true, 350, 230);
      mess.setVisible(true);
      mess.dispose();

      if (pub_var.answer) {
        san_date_table = 4;
        jdbTable1.requestFocus(true);
        return;
      }
      queryDataSet1.cancel();
      last_frm.getContentPane().removeAll();
      dispose();
      System.gc();

    }
  }

  /**
   * Saves the lines and closes, and the order of steps matters. hesab prices are recalculated
   * before hesab.mojodi changes. The old asnad rows are deleted before new ones are written.
   * balance_mojodi runs before saveChanges, so it still finds the stored old rows to subtract.
   * factno and sanadno are stamped on every line before issu_sanad reads them.
   */
  void end_sabt() {

    pw = new please_wait(null, "( در حال ثبت اطلاعات )", false);
    pw.setVisible(true);
    pw.update(pw.getGraphics());

    try {

      // Raises the shomareh kharid counter only when the typed number is above it: with 120
      // stored, typing 125 gives 125, and typing 118 leaves 120.
      if (save_to_shomareh) {
        QueryDataSet qds_sav = new QueryDataSet();
        pub_var.query(qds_sav,"select * from shomareh");
        qds_sav.open();
        qds_sav.setRowId(qds_sav.getColumn(0).getColumnName(),true);

        if (qds_sav.getInt("kharid") < Integer.parseInt(vfactno.getText().trim())) {
          qds_sav.setInt("kharid", Integer.parseInt(vfactno.getText().trim()));
          qds_sav.saveChanges();
        }
        qds_sav.close();
      }
    }
    catch (Exception ex1) {
      System.out.println(ex1.getMessage());
    }

    boolean test = true;
    if(test){
    boolean sw = false;
    queryDataSet1.first();
    // Lines with zero quantity or zero unit price are removed. deleteRow already moves the cursor
    // forward, so next() is called only on rows that are kept.
    while (queryDataSet1.inBounds()) {
      if (queryDataSet1.getBigDecimal("tedad").signum() == 0 ||
          queryDataSet1.getBigDecimal("fi").signum() == 0)
        queryDataSet1.deleteRow();
      else {
        // Each kept line gets mablagh recomputed as tedad × fi, so a value left from an earlier
        // edit cannot disagree with them.
        queryDataSet1.setBigDecimal("mablagh",
            queryDataSet1.getBigDecimal("tedad").
            multiply(queryDataSet1.getBigDecimal("fi")));
        queryDataSet1.next();
      }
    }
    try {
      // balance_fi_kharid runs for any pub_var.noe_fi_kharid except 2. It runs before
      // balance_mojodi, so hesab.mojodi still holds its value without this save's changes.
      if (pub_var.noe_fi_kharid!=2) {
        balance_fi_kharid();
      }
    }
    catch (Exception ex2) {
      System.out.println(ex2.getMessage());
    }

    pw.setTitle("ثبت کاردکس   ");
    pw.update(pw.getGraphics());
    try {
      pw.update(pw.getGraphics());
      // The asnad rows stored under the old sanadno are removed here. issu_sanad writes new ones
      // under the same number when pub_var.sodor_sanad is set.
      if (current_snno != 0)
        delet_sanadno(current_snno);

    }
    catch (Exception ex3) {
      System.out.println(ex3.getMessage());
    }

    try {
      queryDataSet1.first();
      int fnno = 0;
      // A blank number gets a factno from def_fact_khar, which is written back into vfactno so the
      // later steps parse it.
      if (vfactno.getText().trim().length() == 0) {
        fnno = (new def_sanad_fact_check_no()).def_fact_khar();
        vfactno.setText("" + fnno);
      }
      else
        fnno = Integer.parseInt(vfactno.getText().trim());

      queryDataSet1.first();
      // Stamps the same factno on every line; balance_mojodi below reads it from the first line.
      while (queryDataSet1.inBounds()) {
        pw.update(pw.getGraphics());
        queryDataSet1.setInt("factno", fnno);
        sw = queryDataSet1.next();
      }
    }
    catch (Exception ex4) {
      System.out.println(ex4.getMessage());
    }
    queryDataSet1.first();

    try {
      pw.update(pw.getGraphics());
      balance_mojodi(queryDataSet1.getInt("factno"));
    }
    catch (Exception ex5) {
      System.out.println(ex5.getMessage());
    }

    try {
      queryDataSet1.first();
      // A new sanadno is taken only when current_snno is 0 and pub_var.sodor_sanad is set.
      // Otherwise current_snno, possibly 0, is stamped on every line.
      if (current_snno == 0 && pub_var.sodor_sanad) {
        current_snno = (new def_sanad_fact_check_no()).def_sanadno();
      }
      queryDataSet1.first();
      while (queryDataSet1.inBounds()) {
        pw.update(pw.getGraphics());
        queryDataSet1.setInt("sanadno", current_snno);
        queryDataSet1.next();
      }
    }
    catch (Exception ex6) {
      System.out.println(ex6.getMessage());
    }



    try {

      queryDataSet1.first();
      sw = true;
      if (queryDataSet1.rowCount() == 0) {
        sw = false;
      }

      // txt_mola is cut to its first 100 characters before it is stored on each line.
      if (txt_mola.getText().trim().length() > 100) {
        txt_mola.setText(pub_var.substr(txt_mola.getText().trim(), 1, 100));
      }

      // Copies the header fields onto every line: both dates, vsaheb_cod and its name, both
      // totals, txt_mola, txt_hamll_cod, haml_shod, takhfif and avarez with their percentages, and
      // the tasv flag.
      while (sw) {
        pw.update(pw.getGraphics());

        queryDataSet1.setString("factdate", vfactdate.getText().trim());
        queryDataSet1.setString("tasv_date", vtasv_date.getText().trim());
        queryDataSet1.setString("saheb_hes", vsaheb_cod.getText());
        queryDataSet1.setString("saheb_nam", vsaheb_nam.getText().trim());
        queryDataSet1.setBigDecimal("tot_mab",
                                    new BigDecimal(pub_var.remove_kama(tot_mab.
            getText())));
        queryDataSet1.setBigDecimal("tot_ted",
                                    new BigDecimal(pub_var.remove_kama(tot_ted.
            getText())));
        queryDataSet1.setString("molahezat", txt_mola.getText());
        queryDataSet1.setString("noe_factor", txt_hamll_cod.getText());

        if (txt_haml.getText().trim().length() != 0) {
          queryDataSet1.setBigDecimal("haml_shod",
                                      new BigDecimal(pub_var.remove_kama(txt_haml.
              getText().trim())));
        }
        else {
          queryDataSet1.setBigDecimal("haml_shod", new BigDecimal(0));
        }

        if (txt_takhfif.getText().trim().length() != 0) {
          queryDataSet1.setBigDecimal("takhfif", new BigDecimal(pub_var.remove_ashar(pub_var.remove_kama(txt_takhfif.getText().trim()))));
          queryDataSet1.setInt("dar_takhfif",
                               Integer.parseInt(txt_darsad_takhfif.getText().trim()));
        }
        else {
          queryDataSet1.setBigDecimal("takhfif", new BigDecimal(0));
          queryDataSet1.setInt("dar_takhfif", 0);

        }

        if (txt_avarez.getText().trim().length() != 0) {
          queryDataSet1.setBigDecimal("avarez",
                                      new BigDecimal(pub_var.remove_kama(txt_avarez.
              getText())));
          queryDataSet1.setInt("dar_avarez",
                               Integer.parseInt(txt_darsad_avarez.getText()));
        }
        else {
          queryDataSet1.setBigDecimal("avarez", new BigDecimal(0));
          queryDataSet1.setInt("dar_avarez", 0);
        }

        queryDataSet1.setBoolean("amany", vamani);
        queryDataSet1.setInt("mount_chk", vmount_chk);
        if (check_box_tasv.isSelected()) {
          queryDataSet1.setString("tasv", pub_var.tick);
        }
        else {
          queryDataSet1.setString("tasv", " ");
        }

        cod_pars.standard_check_name(queryDataSet1.getString("kala_hes"));
        queryDataSet1.setString("fani_c", pub_var.fani_c);

        sw = queryDataSet1.next();
      }
    }
    catch (Exception ex6) {
      System.out.println(ex6.getMessage());
    }


    // Splits txt_takhfif over the lines in proportion to mablagh: share = mablagh × takhfif /
    // tot_mab. Lines of 6,000 and 4,000 with 500 get 300 and 200. The shares are doubles, and
    // their sum replaces the text of txt_takhfif.
    double tot_tm = 0;
    if (txt_takhfif.getText().trim().length() != 0 &&
        txt_takhfif.getText().trim().compareToIgnoreCase("0") != 0) {
      double tm = 0;
      queryDataSet1.first();
      while (queryDataSet1.inBounds()) {
        tm = queryDataSet1.getBigDecimal("mablagh").doubleValue() *
            Double.parseDouble(pub_var.remove_kama(
                pub_var.remove_ashar(txt_takhfif.getText().trim())).trim());
        tm /= queryDataSet1.getBigDecimal("tot_mab").doubleValue();
        queryDataSet1.setBigDecimal("takhfif_joz",
                                    BigDecimal.valueOf(tm));
        tot_tm += tm;
        queryDataSet1.next();
      }

      txt_takhfif.setText(nf.format(new BigDecimal(tot_tm)));

      queryDataSet1.first();
      while (queryDataSet1.inBounds()) {
        // After the split, every line carries the same percentage and the summed amount in
        // takhfif, which issu_sanad posts later.
        queryDataSet1.setInt("dar_takhfif",
                             Integer.parseInt(pub_var.remove_kama(txt_darsad_takhfif.
            getText().trim())));
        queryDataSet1.setBigDecimal("takhfif",
                                    BigDecimal.valueOf(tot_tm));
        queryDataSet1.next();
      }

    }
    else {
      // With no takhfif, every line's takhfif fields are zeroed, so values from an earlier save do
      // not remain.
      queryDataSet1.first();
      while (queryDataSet1.inBounds()) {
        queryDataSet1.setInt("dar_takhfif", 0);
        queryDataSet1.setBigDecimal("takhfif",
                                    new BigDecimal(0));
        queryDataSet1.setBigDecimal("takhfif_joz",
                                    new BigDecimal(0));

        queryDataSet1.next();
      }

    }

    // txt_mab is split into haml_joz the same way: 300 over lines of 6,000 and 4,000 gives 180 and
    // 120.
    tot_tm = 0;
    if (txt_mab.getText().trim().length() != 0 &&
        txt_mab.getText().trim().compareToIgnoreCase("0") != 0) {
      double tm = 0;
      queryDataSet1.first();
      while (queryDataSet1.inBounds()) {
        tm = queryDataSet1.getBigDecimal("mablagh").doubleValue() *
            Double.parseDouble(pub_var.remove_kama(
                pub_var.remove_ashar(txt_mab.getText().trim())).trim());
        tm /= queryDataSet1.getBigDecimal("tot_mab").doubleValue();
        queryDataSet1.setBigDecimal("haml_joz",
                                    BigDecimal.valueOf(tm));
        tot_tm += tm;
        queryDataSet1.next();
      }

    }
    else {
      queryDataSet1.first();
      while (queryDataSet1.inBounds()) {
        queryDataSet1.setBigDecimal("haml_joz",
                                    new BigDecimal(0));
        queryDataSet1.next();
      }

    }

    pw.setTitle("ثبت سند حسابداری  ");

    pw.update(pw.getGraphics());

    try {

      // asnad rows are written only when pub_var.sodor_sanad is set. issu_sanad reads the header
      // values already stamped on the lines.
      if (pub_var.sodor_sanad) {
        issu_sanad();
      }
    }
    catch (Exception ex7) {
      System.out.println(ex7.getMessage());
    }

    }

    // Last pass before saving: stamps amany, mount_chk, haml_shod and tasv again, and records
    // pub_var.user_name and today's date on every line.
    queryDataSet1.first();
    boolean sw = true;
    if (queryDataSet1.rowCount() == 0) {
      sw = false;
    }

    while (sw) {
      queryDataSet1.setBoolean("amany", vamani);
      queryDataSet1.setInt("mount_chk", vmount_chk);
      queryDataSet1.setBigDecimal("haml_shod",
                                  txt_haml.getText().trim().length() !=
                                  0 ?
                                  new BigDecimal(pub_var.remove_kama(txt_haml.
          getText())) : new BigDecimal(0));

      if (check_box_tasv.isSelected()) {
        queryDataSet1.setString("tasv", pub_var.tick);
      }
      else {
        queryDataSet1.setString("tasv", " ");
      }
      queryDataSet1.setString("user_nam", pub_var.user_name);
      queryDataSet1.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));

      sw = queryDataSet1.next();
    }

    pw.setVisible(false);
    pw.dispose();
    // The only write of the grid lines: every insert, edit and delete made since the load reaches
    // the database here.
    queryDataSet1.saveChanges();

    // After saving, a modal question is shown; chap_forosh receives the saved dataset before it is
    // closed.
    JDialog Conf_dlg = new if_chap(null, "Invalid",
                                   "ایا مایل به چاپ فاکتور میباشید ؟",
                                   true, (pub_var.Scr_Size.width - 300) / 2, 230);
    Conf_dlg.setVisible(true);
    if (pub_var.answer) {
      new chap_forosh(null, "", true, queryDataSet1, 3);

    }
    // Closing the dataset and emptying the content pane come before dispose, as in exit_proc.
    queryDataSet1.close();
    last_frm.getContentPane().removeAll();
    dispose();
    System.gc();
  }

  /**
   * Renderer for text columns: one right-to-left JTextField repainted for each cell. The focused
   * cell is dark orange, other selected cells use pub_var.abi_brith, and all others use abi,
   * always with white text.
   */
  public class PersianRender implements TableCellRenderer {
    JTextField n_lable;

    public PersianRender(JTextField in_lable) {
      n_lable = in_lable;
      n_lable.setFont(pub_var.times_plain20);
      n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
      n_lable.setBorder(BorderFactory.createBevelBorder(-1,
          pub_var.sefid, pub_var.sefid, pub_var.sefid, pub_var.sefid));
    }

    public Component getTableCellRendererComponent(JTable table, Object val,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row, int column) {
      if (val != null && val.toString() != null) {
        n_lable.setText(val.toString());
      }
      else {
        n_lable.setText("          "); ;
      }

      // Besides setting colours, painting a selected cell records its row in rowno and, when it
      // has focus, its column in colno.
      if (isSelected) {
        rowno = row;
        if (hasFocus) {
          colno = column;
          n_lable.setForeground(Color.white);
          n_lable.setBackground(Color.orange.darker());
        }
        else {
          n_lable.setForeground(Color.white);
          n_lable.setBackground(pub_var.abi_brith);
        }
      }
      else {
        n_lable.setForeground(Color.white);
        n_lable.setBackground(abi);
      }
      return n_lable;
    }
  }

  /**
   * Renderer for the kala_hes column: an opaque, left-aligned JLabel with the same colour rules as
   * PersianRender.
   */
  public class english_render implements TableCellRenderer {
    JLabel e_lable;

    public english_render(JLabel en_lable) {

      e_lable = en_lable;
      // setOpaque(true) is needed for a JLabel to paint the background colours set below.
      e_lable.setOpaque(true);
      e_lable.setFont(pub_var.nazanin.deriveFont(25f));
      e_lable.setHorizontalAlignment(e_lable.LEFT);
    }

    public Component getTableCellRendererComponent(JTable table, Object val,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row, int column) {

      if (val != null && val.toString() != null) {
        e_lable.setText(val.toString());
      }
      else {
        e_lable.setText("              "); ;
      }

      if (isSelected) {
        rowno = row;
        if (hasFocus) {
          colno = column;
          e_lable.setForeground(Color.white);
          e_lable.setBackground(Color.orange.darker());
        }
        else {
          e_lable.setForeground(Color.white);
          e_lable.setBackground(pub_var.abi_brith);
        }
      }
      else {
        e_lable.setForeground(Color.white);
        e_lable.setBackground(abi);
      }
      return e_lable;
    }
  }

  /**
   * Renderer for the mablagh, fi and tedad columns. Each value is formatted with nf before
   * painting, so 7500 shows as 7,500 under a locale that groups with commas.
   */
  public class NumberRender implements TableCellRenderer {
    JLabel d_lable;

    public NumberRender(JLabel in_lable) {

      d_lable = in_lable;
      d_lable.setOpaque(true);
      d_lable.setFont(pub_var.nazanin.deriveFont(27f));
      d_lable.setHorizontalAlignment(d_lable.RIGHT);
    }

    public Component getTableCellRendererComponent(JTable table, Object val,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row, int column) {
      if (val != null && val.toString() != null) {
        d_lable.setText(val.toString());
      }
      else {
        d_lable.setText("          ");
      }

      // A null value leaves only spaces, which trim to nothing, so parsing is skipped. Any other
      // text is parsed as a Double, and a non-numeric value would throw NumberFormatException.
      if (d_lable.getText().trim().length() != 0) {
        d_lable.setText(nf.format(new Double(d_lable.getText())));
      }
      if (isSelected) {
        rowno = row;
        if (hasFocus) {
          colno = column;
          d_lable.setForeground(Color.white);
          d_lable.setBackground(Color.orange.darker());
        }
        else {
          d_lable.setForeground(Color.white);
          d_lable.setBackground(pub_var.abi_brith);
        }
      }
      else {
        d_lable.setForeground(Color.white);
        d_lable.setBackground(abi);
      }
      return d_lable;
    }
  }

  /**
   * Reports whether the lines differ from what was loaded. It compares the stored sums of mablagh
   * and tedad with the total labels, and vsaheb_cod, vfactdate, takhfif and avarez with the
   * snapshot taken at load. For factno 0 it returns false without a query.
   */
  private boolean is_changed()
  {
    boolean sw = false;
    int fnno = Integer.parseInt(vfactno.getText().trim());
    QueryDataSet qds_last = new QueryDataSet();
    if(fnno!=0)
    {
      pub_var.query(qds_last,
                    "select sum(mablagh) ,sum(tedad) from kharid " +
                    " where factno=" + fnno);
      qds_last.open();
      qds_last.setRowId(qds_last.getColumn(0).getColumnName(), true);

      // Each difference is the stored value minus the shown one, compared with 0. A stored 9,500
      // and a shown "9,500" give 0 once remove_kama has made the label parseable.
      if(qds_last.getBigDecimal(0).add(new BigDecimal(pub_var.remove_kama(tot_mab.getText())).negate()).doubleValue()==0&&
          qds_last.getBigDecimal(1).add(new BigDecimal(pub_var.remove_kama(tot_ted.getText())).negate()).doubleValue()==0   )
        sw = false;
      else
          sw = true;

        // Any of these header differences makes the result true even when the sums match.
        if(vsaheb_cod.getText().compareToIgnoreCase(last_saheb_cod)!=0)
             sw = true;
        if(vfactdate.getText().compareToIgnoreCase(last_date)!=0)
            sw = true;
        // Both takhfif values go through nf and remove_kama before the string comparison, so equal
        // numbers produce equal text on both sides.
        if(pub_var.remove_kama(nf.format(last_takhfif)).compareToIgnoreCase(pub_var.remove_kama(txt_takhfif.getText()))!=0)
            sw = true;
        if(pub_var.remove_kama(nf.format(last_avarez)).compareToIgnoreCase(pub_var.remove_kama(txt_avarez.getText()))!=0)
            sw = true;
    }
    return sw;
  }
  /**
   * Moves hesab.mojodi from the stored version of this factno to the edited one in two passes.
   * First the stored kharid rows are subtracted, then the lines in queryDataSet1 are added.
   * Changing a line's tedad from 5 to 8 nets +3. A new number has no stored rows, so only the
   * second pass changes anything.
   */
  private void balance_mojodi(int fnno) {

    QueryDataSet qds_last = new QueryDataSet();
    pub_var.query(qds_last, "select * from kharid " +
                  " where factno=" + fnno);
    qds_last.open();
    qds_last.setRowId("factno", true);
    qds_last.first();

    String tmoj = "";
    int k = 0;
    int m = 0;
    int t = 0;
    String kala_cod = "";
    boolean eof=true;
    if(qds_last.rowCount()==0)
      eof=false;
    while (eof) {
      kala_cod = qds_last.getString("kala_hes");
      tmoj = pub_var.remove_kama(qds_last.getBigDecimal("tedad").toString().
                                 trim());

      // kala_hes holds its three parts at fixed positions 1, 6 and 11, four characters each, read
      // through pub_var.substr and trimmed before Integer.parseInt.
      k = Integer.parseInt(pub_var.substr(kala_cod, 1, 4).trim());
      m = Integer.parseInt(pub_var.substr(kala_cod, 6, 4).trim());
      t = Integer.parseInt(pub_var.substr(kala_cod, 11, 4).trim());

      try {
        // A code whose third part is 0 updates only the taf=0 row. Any other code updates its own
        // row and also the taf=0 row with the same kol and moin.
        if (t == 0)
          pub_var.stmt_data.execute("update hesab  " +" set mojodi=mojodi-" + tmoj + " where kol=" + k + " AND moin=" + m + " AND taf=0");
        else {
          pub_var.stmt_data.execute("update hesab  " +" set mojodi=mojodi-" + tmoj + " where kol=" + k + " AND moin=" + m + " AND taf=" + t);
          pub_var.stmt_data.execute("update hesab  " +" set mojodi=mojodi-" + tmoj + " where kol=" + k + " AND moin=" + m + " AND taf=0");
        }
      }
      catch (Exception e) {
        JOptionPane.showMessageDialog(null,
                                      "\u0645\u0648\u062c\u0648\u062f\u06cc \u06a9\u0627\u0644\u0627\u0647\u0627 \u0627\u0635\u0644\u0627\u062d \u0646\u0634\u062f \u0644\u0637\u0641\u0627 \u0633\u0627\u0632\u0645\u0627\u0646\u062f\u0647\u06cc \u0641\u0627\u06cc\u0644\u0647\u0627 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0645\u0627\u0626\u06cc\u062f");
      }
      // In multy_anbar mode, moj_bon.tedad is moved too, keyed by kala_hes and bon_code.
      if(pub_var.multy_anbar)
      {
        try {
          pub_var.stmt_data.execute("update moj_bon set tedad=tedad-" + tmoj
                                    + " where kala_hes='" + kala_cod +
                                    "' AND bon_code=" +
                                    qds_last.getInt("bon_code"));

        }
        catch (Exception e) {
          JOptionPane.showMessageDialog(null,
                                        "\u0645\u0648\u062c\u0648\u062f\u06cc \u06a9\u0627\u0644\u0627\u0647\u0627 \u0627\u0635\u0644\u0627\u062d \u0646\u0634\u062f \u0644\u0637\u0641\u0627 \u0633\u0627\u0632\u0645\u0627\u0646\u062f\u0647\u06cc \u0641\u0627\u06cc\u0644\u0647\u0627 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0645\u0627\u0626\u06cc\u062f");
        }
      }
      // next() returns false after the last row, which ends the pass.
      eof=qds_last.next();
    }

    // Second pass over the edited lines, adding back what the first pass subtracted.
    queryDataSet1.first();

    tmoj = "";
    k = 0;
    m = 0;
    t = 0;
    kala_cod = "";
    eof=true;
    if(queryDataSet1.rowCount()==0)
      eof=false;

    while (eof) {
      kala_cod = queryDataSet1.getString("kala_hes");
      tmoj = pub_var.remove_kama(queryDataSet1.getBigDecimal("tedad").toString().
                                 trim());

      k = Integer.parseInt(pub_var.substr(kala_cod, 1, 4).trim());
      m = Integer.parseInt(pub_var.substr(kala_cod, 6, 4).trim());
      t = Integer.parseInt(pub_var.substr(kala_cod, 11, 4).trim());

      try {
        if (t == 0)
          pub_var.stmt_data.execute("update hesab  " +" set mojodi=mojodi+" + tmoj + " where kol=" + k + " AND moin=" + m + " AND taf=0");
        else {
          pub_var.stmt_data.execute("update hesab  " +" set mojodi=mojodi+" + tmoj + " where kol=" + k + " AND moin=" + m + " AND taf=" + t);
          pub_var.stmt_data.execute("update hesab  " +" set mojodi=mojodi+" + tmoj + " where kol=" + k + " AND moin=" + m + " AND taf=0");
        }
      }
      catch (Exception e) {
        JOptionPane.showMessageDialog(null,
                                      "\u0645\u0648\u062c\u0648\u062f\u06cc \u06a9\u0627\u0644\u0627\u0647\u0627 \u0627\u0635\u0644\u0627\u062d \u0646\u0634\u062f \u0644\u0637\u0641\u0627 \u0633\u0627\u0632\u0645\u0627\u0646\u062f\u0647\u06cc \u0641\u0627\u06cc\u0644\u0647\u0627 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0645\u0627\u0626\u06cc\u062f");
      }

      if(pub_var.multy_anbar)
      {
         try {
           pub_var.stmt_data.execute("update moj_bon set tedad=tedad+" +
                                     tmoj + " where kala_hes='" + kala_cod +
                                     "' AND bon_code=" +
                                     queryDataSet1.getInt("bon_code"));

         }
         catch (Exception e) {
           JOptionPane.showMessageDialog(null,
                                         "\u0645\u0648\u062c\u0648\u062f\u06cc \u06a9\u0627\u0644\u0627\u0647\u0627 \u0627\u0635\u0644\u0627\u062d \u0646\u0634\u062f \u0644\u0637\u0641\u0627 \u0633\u0627\u0632\u0645\u0627\u0646\u062f\u0647\u06cc \u0641\u0627\u06cc\u0644\u0647\u0627 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0645\u0627\u0626\u06cc\u062f");
         }
      }
         eof=queryDataSet1.next();
     }  
     try {
         qds_last.close(); 
       }
       catch (Exception e) {}
     }
  /**
   * Writes each line's fi into hesab.kharid, averaged or plain according to pub_var.noe_fi_kharid,
   * and sets forosh when dar_sod is non-zero. Example: mojodi 10 at kharid 100 plus a line of 5 at
   * 130 gives (650 + 1,000) / 15 = 110; with dar_sod 20, forosh becomes 110 + 22 = 132. All values
   * are floats.
   */
  private void balance_fi_kharid() {
    try {

      QueryDataSet qds_hesab = new QueryDataSet();

      boolean eof=true;
      String kala_cod = "";
      int k = 0;
      int m = 0;
      int t = 0;
      float fi_factor = 0;
      float moj_factor = 0;
      float fi_hesab = 0;
      float moj_hesab = 0;
      float new_fi = 0;

      queryDataSet1.first();

      while (queryDataSet1.inBounds()) {

        kala_cod = queryDataSet1.getString("kala_hes");

        moj_factor =
            Float.parseFloat(pub_var.remove_kama(queryDataSet1.getBigDecimal("tedad").toString().trim()));
        fi_factor =
            Float.parseFloat(pub_var.remove_kama(queryDataSet1.getBigDecimal("fi").toString().trim()));

        pw.setTitle("Balance " + kala_cod);
        pw.update(pw.getGraphics());
        // The same dataset is closed and re-queried for each line, so it holds the hesab row of
        // the current line's code.
        qds_hesab.close();
        k = Integer.parseInt(pub_var.substr(kala_cod, 1, 4).trim());
        m = Integer.parseInt(pub_var.substr(kala_cod, 6, 4).trim());
        t = Integer.parseInt(pub_var.substr(kala_cod, 11, 4).trim());
        if (t == 0)
          pub_var.query(qds_hesab,
                        "select mojodi ,kharid ,forosh ,dar_sod from hesab " +
                        "where kol=" + k + " AND moin=" + m +
                        " AND taf=0");
        else
          pub_var.query(qds_hesab,
                        "select mojodi ,kharid ,forosh ,dar_sod from hesab " +
                        "where kol=" + k + " AND moin=" + m + " AND taf=" +
                        t);
        qds_hesab.open();

        qds_hesab.setRowId(qds_hesab.getColumn(0).getColumnName(), true);
        moj_hesab = qds_hesab.getFloat("mojodi");
        fi_hesab = qds_hesab.getFloat("kharid");

        // noe_fi_kharid 0: weighted average price, 1: last purchase price
        if (pub_var.noe_fi_kharid == 0) {

          // When mojodi plus tedad is 0, the line's fi is used as is, which also avoids dividing
          // by zero.
          if ( (moj_factor + moj_hesab) == 0)
            new_fi = fi_factor;
          else
            new_fi = ( (moj_factor * fi_factor) + (moj_hesab * fi_hesab)) /
                (moj_factor + moj_hesab);
        }
        if (pub_var.noe_fi_kharid == 1)
          new_fi = fi_factor;

// For any other noe_fi_kharid value nothing is written for the line.
if(pub_var.noe_fi_kharid==0||pub_var.noe_fi_kharid==1)
{
        qds_hesab.setFloat("kharid", new_fi);
        float tsod=qds_hesab.getFloat("dar_sod");
        if (tsod!= 0.0 )
         qds_hesab.setFloat("forosh", new_fi + ( (new_fi * tsod) / 100));
        qds_hesab.saveChanges();
         }
        queryDataSet1.next();
      } //end while
      qds_hesab.saveChanges();
      qds_hesab.close();

    }
    catch (Exception e) {
      JOptionPane.showMessageDialog(null, e.getMessage());
    }
  }
  /**
   * Removes every asnad row with this sanadno; a failing statement is ignored.
   */
  private void delet_sanadno(int snno) {
    ResultSet rst = null;
    try {
      pub_var.stmt_data.execute("delete from asnad where sanadno=" + snno);

    }
    catch (Exception e) {}

  }

/**
 * Builds asnad rows from the stamped lines, numbering them in articlno from 1. mablagh goes into
 * mab_bes on the saheb_hes code and into mab_bed on each line's kala_hes, and takhfif, haml and
 * avarez each add entries on both sides. Lines of 6,000 and 4,000 with multy_sanad set give row 1
 * with 10,000 in mab_bes, then rows 2 and 3 with 6,000 and 4,000 in mab_bed.
 */
private void issu_sanad(){
        QueryDataSet qds_asnad=new QueryDataSet();
        pub_var.query(qds_asnad,"select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name ,taf_name ,sanadno ,tarykh ,articlno ,user_nam ,user_date  from asnad  where sanadno=99999 ");
        qds_asnad.open();
        qds_asnad.setRowId("sanadno",true);
        
        float ar=1;
        JTextField tsh=new JTextField();;
        tsh.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        String shakhs_code="",shakhs_name="";
        
        queryDataSet1.first();
        // Every line carries the same sanadno after end_sabt, so the first line's number serves
        // for every asnad row.
        int snno=queryDataSet1.getInt("sanadno");
        
        boolean sw=true;
        queryDataSet1.first();
        // Without multy_sanad, the saheb_hes side gets one row per line; with it, a single row
        // holding tot_mab.
        if (!pub_var.multy_sanad){
		     while (sw==true) {
		        qds_asnad.last();
		        qds_asnad.insertRow(false);
		        qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
		        qds_asnad.setBigDecimal("mab_bes",queryDataSet1.getBigDecimal("mablagh"));
		        
		        qds_asnad.setString("hesabno",queryDataSet1.getString("saheb_hes"));
		        qds_asnad.setString("hes_name",queryDataSet1.getString("saheb_nam"));
		        cod_pars.cod_to_name(queryDataSet1.getString("saheb_hes"));
		        qds_asnad.setString("kol_name",pub_var.kol_nam);
		        qds_asnad.setString("moin_name",pub_var.moin_nam);
		        qds_asnad.setString("taf_name",pub_var.taf_nam);
		        qds_asnad.setInt("sanadno",snno);
		        qds_asnad.setFloat("articlno",ar);
		        qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
		        cod_pars.cod_to_name(queryDataSet1.getString("kala_hes"));
		     
		        tsh.setText("\u0641\u0631\u0648\u0634 "+nf.format(queryDataSet1.getBigDecimal("tedad"))
		         	+"\u0648\u0627\u062d\u062f "
		         	+pub_var.rdjst(queryDataSet1.getString("kala_nam")).trim()+" "
		         	+"\u0641\u06cc"+" "+nf.format(queryDataSet1.getBigDecimal("fi")).trim()
		         	+" "+"\u0641"+"="+queryDataSet1.getInt("factno"));
		        tsh.setText(pub_var.rdjst(tsh.getText()));     
		        qds_asnad.setString("sharh",tsh.getText());
		        
		        qds_asnad.setString("user_nam",pub_var.user_name);
		        qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
		        ar++;
		        sw=queryDataSet1.next();
		     }
        }
     else {
         qds_asnad.last();
         qds_asnad.insertRow(false);
         qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
         qds_asnad.setBigDecimal("mab_bes",new BigDecimal(pub_var.remove_kama(tot_mab.getText().trim())));
         
         qds_asnad.setString("hesabno",queryDataSet1.getString("saheb_hes"));
         qds_asnad.setString("hes_name",queryDataSet1.getString("saheb_nam"));
         cod_pars.cod_to_name(queryDataSet1.getString("saheb_hes"));
         qds_asnad.setString("kol_name",pub_var.kol_nam);
         qds_asnad.setString("moin_name",pub_var.moin_nam);
         qds_asnad.setString("taf_name",pub_var.taf_nam);
         qds_asnad.setInt("sanadno",snno);
         qds_asnad.setFloat("articlno",ar);
         qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
         cod_pars.cod_to_name(queryDataSet1.getString("kala_hes"));
      
         tsh.setText("\u0641\u0631\u0648\u0634 \u0637\u06cc \u0641\u0627\u06a9\u062a\u0648\u0631 \u0634\u0645\u0627\u0631\u0647 "+queryDataSet1.getInt("factno"));
         qds_asnad.setString("sharh",tsh.getText());
         
         qds_asnad.setString("user_nam",pub_var.user_name);
         qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
         ar++;
         
     }
 	 sw=true;
 	 queryDataSet1.first();
     // One row per line puts mablagh into mab_bed on the line's kala_hes, with the part names from
     // cod_to_name.
     while (sw==true) {
        qds_asnad.last();
        qds_asnad.insertRow(false);
        qds_asnad.setBigDecimal("mab_bed",queryDataSet1.getBigDecimal("mablagh"));
        qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));
        
        qds_asnad.setString("hesabno",queryDataSet1.getString("kala_hes"));
        qds_asnad.setString("hes_name",queryDataSet1.getString("kala_nam"));
        cod_pars.cod_to_name(queryDataSet1.getString("kala_hes"));
        qds_asnad.setString("kol_name",pub_var.kol_nam);
        qds_asnad.setString("moin_name",pub_var.moin_nam);
        qds_asnad.setString("taf_name",pub_var.taf_nam);
        qds_asnad.setInt("sanadno",snno);
        qds_asnad.setFloat("articlno",ar);
        qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
        // Without multy_sanad, the sharh text is built from saheb_nam, tedad, pub_var.vahed, fi
        // and factno; with it, a shorter text with factno only.
        if (!pub_var.multy_sanad) {
	     	tsh.setText("\u062e\u0631\u06cc\u062f "+pub_var.rdjst(queryDataSet1.getString("saheb_nam"))
	     				+" \u0645\u0642\u062f\u0627\u0631 "+nf.format(queryDataSet1.getBigDecimal("tedad")).trim()+" "
	     						+pub_var.vahed+" "+"\u0641\u06cc"+" "+nf.format(queryDataSet1.getBigDecimal("fi"))+" "
	     						+"\u0641"+"="+queryDataSet1.getInt("factno"));
	     	tsh.setText(pub_var.rdjst(tsh.getText()));
        }
       else {
        tsh.setText("\u062e\u0631\u06cc\u062f \u0637\u06cc \u0641\u0627\u06a9\u062a\u0648\u0631 \u0634\u0645\u0627\u0631\u0647 "+queryDataSet1.getInt("factno"));
       }
        qds_asnad.setString("sharh",tsh.getText());
        qds_asnad.setString("user_nam",pub_var.user_name);
        qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
        ar++;
        sw=queryDataSet1.next();
     }
     
     
     int tt=0;
     // Float.parseFloat throws NumberFormatException on non-numeric text. The empty-text check comes
     // first so that blank input skips the block without parsing.
     if (txt_takhfif.getText().trim().length()!=0
    		&& (Float.parseFloat(pub_var.remove_kama(txt_takhfif.getText().trim()))!=0)
    		&& queryDataSet1.rowCount()>=1   ) {
    	
    			// Runs only with a non-blank, non-zero txt_takhfif and at least one line. The
    			// summed takhfif goes into mab_bed on saheb_hes, then each line's takhfif_joz into
    			// mab_bes on its kala_hes. With shares 300 and 200, both sides total 500.
    			tsh.setText("\u062a\u062e\u0641\u06cc\u0641 \u0641\u0627\u06a9\u062a\u0648\u0631 \u062e\u0631\u06cc\u062f \u0634\u0645\u0627\u0631\u0647 "+queryDataSet1.getInt("factno"));
    			qds_asnad.last();
    			qds_asnad.insertRow(false);
    			qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));
    			qds_asnad.setBigDecimal("mab_bed",queryDataSet1.getBigDecimal("takhfif"));
    			qds_asnad.setString("hesabno",queryDataSet1.getString("saheb_hes"));
    			qds_asnad.setString("hes_name",queryDataSet1.getString("saheb_nam"));
                cod_pars.cod_to_name(queryDataSet1.getString("saheb_hes"));
    			qds_asnad.setString("kol_name",pub_var.kol_nam);
    			qds_asnad.setString("moin_name",pub_var.moin_nam);
    			qds_asnad.setString("taf_name",pub_var.taf_nam);
    			qds_asnad.setInt("sanadno",snno);
    			qds_asnad.setFloat("articlno",ar);
    			qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
    			qds_asnad.setString("sharh",tsh.getText());
    			qds_asnad.setString("user_nam",pub_var.user_name);
    			qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
    			
    			ar++;
			queryDataSet1.first();;
	        	BigDecimal tafazol=new BigDecimal(0);
	        	boolean sww=true;
	        	while (sww==true){
	        		tsh.setText("\u062a\u062e\u0641\u06cc\u0641 \u0641\u0627\u06a9\u062a\u0648\u0631 \u062e\u0631\u06cc\u062f \u0634\u0645\u0627\u0631\u0647 "+queryDataSet1.getInt("factno"));
	        		qds_asnad.last();
	        		qds_asnad.insertRow(false);
	        		qds_asnad.setBigDecimal("mab_bes",queryDataSet1.getBigDecimal("takhfif_joz"));
	    			qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
	    			tafazol=tafazol.add(qds_asnad.getBigDecimal("mab_bes"));
	    			cod_pars.cod_to_name(queryDataSet1.getString("kala_hes"));
	    			qds_asnad.setString("hesabno",queryDataSet1.getString("kala_hes"));
	    	       	qds_asnad.setString("hes_name",queryDataSet1.getString("kala_nam"));
					qds_asnad.setString("kol_name",pub_var.kol_nam);
					qds_asnad.setString("moin_name",pub_var.moin_nam);
					qds_asnad.setString("taf_name",pub_var.taf_nam);
					qds_asnad.setInt("sanadno",snno);
					qds_asnad.setFloat("articlno",ar);
					qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
					qds_asnad.setString("sharh",tsh.getText());
	    			qds_asnad.setString("user_nam",pub_var.user_name);
	    			qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
	    			ar++;
	    			sww=queryDataSet1.next();
	        	}
	        }
    	 tt=0;
    	 String sx="";
     // Runs only when txt_mab and txt_hamll_cod are both filled and the amount is non-zero. The
     // whole txt_mab goes into mab_bes on the txt_hamll_cod code, then each line's haml_joz into
     // mab_bed on its kala_hes.
     if (txt_mab.getText().trim().length()!=0
    	&& txt_hamll_cod.getText().trim().length()!=0
        && (Float.parseFloat(pub_var.remove_kama(txt_mab.getText().trim()))!=0)
        && queryDataSet1.rowCount()>=1 ){
        	tsh.setText(" \u0627\u062c\u0631\u062a \u062d\u0645\u0644 \u0641\u0627\u06a9\u062a\u0648\u0631 \u062e\u0631\u06cc\u062f \u0634\u0645\u0627\u0631\u0647 "+queryDataSet1.getInt("factno"));
        	qds_asnad.last();
        	qds_asnad.insertRow(false);
        	qds_asnad.setBigDecimal("mab_bes", new BigDecimal(pub_var.remove_kama(txt_mab.getText().trim())));
        	qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));
        	sx=txt_hamll_cod.getText();
        	// The txt_hamll_cod text is standardized before the lookup and stored in that form as
        	// hesabno.
        	sx=cod_pars.standard(sx);
        	cod_pars.cod_to_name(sx);
        	qds_asnad.setString("hesabno", sx);
        	qds_asnad.setString("hes_name",pub_var.name_hesab);
        	qds_asnad.setString("kol_name",pub_var.kol_nam);
			qds_asnad.setString("moin_name",pub_var.moin_nam);
			qds_asnad.setString("taf_name",pub_var.taf_nam);
        	qds_asnad.setInt("sanadno",snno);
        	qds_asnad.setFloat("articlno",ar);
        	qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
        	qds_asnad.setString("sharh",tsh.getText());
        	qds_asnad.setString("user_nam",pub_var.user_name);
        	qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
        	ar++;
        	queryDataSet1.first();;
        	BigDecimal tafazol=new BigDecimal(0);
        	boolean sww=true;
        	while (sww==true){
        		tsh.setText(" \u0627\u062c\u0631\u062a \u062d\u0645\u0644 \u0641\u0627\u06a9\u062a\u0648\u0631 \u062e\u0631\u06cc\u062f \u0634\u0645\u0627\u0631\u0647 "+queryDataSet1.getInt("factno"));
        		qds_asnad.last();
        		qds_asnad.insertRow(false);
        		qds_asnad.setBigDecimal("mab_bed",queryDataSet1.getBigDecimal("haml_joz"));
    			qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));
    			tafazol=tafazol.add(qds_asnad.getBigDecimal("mab_bed"));
    			cod_pars.cod_to_name(queryDataSet1.getString("kala_hes"));
    			qds_asnad.setString("hesabno",queryDataSet1.getString("kala_hes"));
    	       	qds_asnad.setString("hes_name",queryDataSet1.getString("kala_nam"));
				qds_asnad.setString("kol_name",pub_var.kol_nam);
				qds_asnad.setString("moin_name",pub_var.moin_nam);
				qds_asnad.setString("taf_name",pub_var.taf_nam);
				qds_asnad.setInt("sanadno",snno);
				qds_asnad.setFloat("articlno",ar);
				qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
				qds_asnad.setString("sharh",tsh.getText());
    			qds_asnad.setString("user_nam",pub_var.user_name);
    			qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
    			ar++;
    			sww=queryDataSet1.next();
        	}
        }
        
       // txt_avarez goes into mab_bes on saheb_hes and into mab_bed on the code held in
       // pub_var.avarez.
       if (pub_var.remove_kama(txt_avarez.getText().trim()).length()!=0 
         	&& txt_avarez.getText().trim().compareToIgnoreCase("0")!=0 
         	&& pub_var.remove_kama(txt_avarez.getText().trim()).length()!=0
         	&& queryDataSet1.rowCount()>=1 ){
        	
	      tsh.setText("\u0639\u0648\u0627\u0631\u0636 \u0641\u0627\u06a9\u062a\u0648\u0631 \u062e\u0631\u06cc\u062f \u0634\u0645\u0627\u0631\u0647 "+queryDataSet1.getInt("factno")); 
	      qds_asnad.last();
	      qds_asnad.insertRow(false);
	      qds_asnad.setBigDecimal("mab_bes",new BigDecimal(pub_var.remove_kama(txt_avarez.getText().trim())));
	      qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
	      qds_asnad.setString("hesabno",queryDataSet1.getString("saheb_hes"));
	      qds_asnad.setString("hes_name",queryDataSet1.getString("saheb_nam"));
          cod_pars.cod_to_name(queryDataSet1.getString("saheb_hes"));
	      qds_asnad.setString("kol_name",pub_var.kol_nam);
	      qds_asnad.setString("moin_name",pub_var.moin_nam);
	      qds_asnad.setString("taf_name",pub_var.taf_nam);
	      qds_asnad.setInt("sanadno",snno);
	      qds_asnad.setFloat("articlno",ar);
	      qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
	      qds_asnad.setString("sharh",tsh.getText());
	      qds_asnad.setString("user_nam",pub_var.user_name);
	      qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
	      ar++;
	
	      tsh.setText("\u0639\u0648\u0627\u0631\u0636 \u0641\u0627\u06a9\u062a\u0648\u0631 \u062e\u0631\u06cc\u062f \u0634\u0645\u0627\u0631\u0647 "+queryDataSet1.getInt("factno"));
	      qds_asnad.last();
	      qds_asnad.insertRow(false);
	      qds_asnad.setBigDecimal("mab_bed",new BigDecimal(pub_var.remove_kama(txt_avarez.getText().trim())));
	      qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));
	      	
	      cod_pars.cod_to_name(pub_var.avarez);
	      qds_asnad.setString("hesabno",pub_var.avarez);
	      qds_asnad.setString("hes_name",pub_var.name_hesab);
	      qds_asnad.setString("kol_name",pub_var.kol_nam);
	      qds_asnad.setString("moin_name",pub_var.moin_nam);
	      qds_asnad.setString("taf_name",pub_var.taf_nam);
	      qds_asnad.setInt("sanadno",snno);
	      qds_asnad.setFloat("articlno",ar);
	      qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
	      qds_asnad.setString("sharh",tsh.getText());
	      qds_asnad.setString("user_nam",pub_var.user_name);
	      qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
	      ar++;
        }
       // The message with the sanadno appears only when pub_var.test_http() returns false.
       if (!pub_var.test_http()){
        JOptionPane.showMessageDialog(null,"\u0633\u0646\u062f \u0634\u0645\u0627\u0631\u0647("+snno+")"+"\u062b\u0628\u062a \u06af\u0631\u062f\u06cc\u062f");
       }
       // The asnad rows reach the database here, before end_sabt saves the grid lines.
       qds_asnad.saveChanges();
       qds_asnad.close();
}
    /**
     * Opens get_code_date seeded with vsaheb_cod. When pub_var.kol_cod is non-zero afterwards,
     * show_daftar opens at full screen width and 96 percent of the height.
     */
    void show_dafater() {
        int L = (Toolkit.getDefaultToolkit().getScreenSize().width - 400) / 2;
        JDialog get_para = new get_code_date(null, vsaheb_cod.getText(), true);
        get_para.setLocation(L, 300);
        get_para.setSize(400, 235);
        get_para.setVisible(true);
        get_para = null;
        Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
        int height = (scr_dim.height * 96) / 100;
        int width = (scr_dim.width);
        if (pub_var.kol_cod != 0) {
            JDialog jd = new show_daftar(null, "inee", true, null);
            jd.setSize(width, height);
            jd.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            jd.setVisible(true);
            jd = null;
        }
    }

    /**
     * Opens get_barname in mode 3 for the number in vfactno, at 93 percent of the screen width and
     * centred: 1270 wide at x 48 on a 1366-pixel screen. The F4 handler reads its results from
     * pub_var.
     */
    private void sabt_barname(int noe, int factno) {
        Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
        int width = (scr_dim.width);
        int height = (scr_dim.height * 91) / 100;
        JDialog jd_bar = new get_barname(null, "inee", true, 3,
                                         Integer.parseInt(vfactno.getText().trim()));
        jd_bar.setSize( (width * 93) / 100, height);
        jd_bar.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        jd_bar.setTitle("");
        jd_bar.setLocation((width - (width * 93) / 100) / 2, 20);
        jd_bar.setVisible(true);
    }

    /**
     * Keeps reopening get_bon until pub_var.temp_int comes back non-zero, showing a message after
     * each zero. The name is taken from pub_var.temp_str, and the loop has no exit other than a
     * non-zero code.
     */
    private void get_bongah(String k_c,String k_n , int lcode,String lname ) {
        Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
        int width = (scr_dim.width);
        int height = (scr_dim.height * 40) / 100;
        tbon_cod = 0;
        tbon_nam = "";
        while (tbon_cod == 0) {
            JDialog jd = new get_bon(null, "inee", true, k_c, k_n , lcode, lname, 0);
            jd.setSize(width / 7 + width / 4 + 60, height + 2);
            jd.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            jd.setTitle("");
            jd.setVisible(true);
            tbon_cod = pub_var.temp_int;
            tbon_nam = pub_var.temp_str;
            if (tbon_cod == 0)
                JOptionPane.showMessageDialog(null,
                        "حتما باید یکی از انبارها را انتخاب نمائید");
        }
    }
    // rebuilds the rows with an empty row inserted before the current one
    protected void add_befo(KeyEvent e) {
        // temp is opened with the same factno=-1 query as jbInit and collects the lines in their
        // new order.
        QueryDataSet temp = new QueryDataSet();
        pub_var.query(temp, "select * from kharid where factno=-1");
        temp.open();
        temp.setRowId("factno",true);
        // Lines before cur are copied first, then a blank line, then the rest. With three lines
        // and cur 1, temp holds line one, the blank, line two and line three, and goToRow(1) later
        // lands on the blank.
        int cur = queryDataSet1.getRow();
        queryDataSet1.first();
        while (queryDataSet1.getRow()<cur)
        {
          temp.insertRow(false);
          copy_row(queryDataSet1, temp);
          temp.setBigDecimal("mablagh", queryDataSet1.getBigDecimal("mablagh"));
          temp.setBigDecimal("fi", queryDataSet1.getBigDecimal("fi"));
          temp.setBigDecimal("tedad", queryDataSet1.getBigDecimal("tedad"));
          temp.setString("kala_nam", queryDataSet1.getString("kala_nam"));
          temp.setString("kala_hes", queryDataSet1.getString("kala_hes"));
          temp.setString("kala_nam", queryDataSet1.getString("kala_nam"));
          temp.setString("kala_hes", queryDataSet1.getString("kala_hes"));
          if (pub_var.multy_anbar) {
            temp.setString("bon_name", queryDataSet1.getString("bon_name"));
            temp.setInt("bon_code", queryDataSet1.getInt("bon_code"));
          }
          queryDataSet1.next();
        }
        temp.insertRow(false);
        temp.setString("kala_hes","");
        while (queryDataSet1.getRow()>=cur && queryDataSet1.inBounds())
        {
          temp.insertRow(false);
          copy_row(queryDataSet1, temp);
          temp.setBigDecimal("mablagh", queryDataSet1.getBigDecimal("mablagh"));
          temp.setBigDecimal("fi", queryDataSet1.getBigDecimal("fi"));
          temp.setBigDecimal("tedad", queryDataSet1.getBigDecimal("tedad"));
          temp.setString("kala_nam", queryDataSet1.getString("kala_nam"));
          temp.setString("kala_hes", queryDataSet1.getString("kala_hes"));
          temp.setString("kala_nam", queryDataSet1.getString("kala_nam"));
          temp.setString("kala_hes", queryDataSet1.getString("kala_hes"));
          if (pub_var.multy_anbar) {
            temp.setString("bon_name", queryDataSet1.getString("bon_name"));
            temp.setInt("bon_code", queryDataSet1.getInt("bon_code"));
          }
          queryDataSet1.next();
        }
        // cancel drops any pending edit on the current row before all rows are deleted and
        // refilled from temp.
        queryDataSet1.cancel();
        queryDataSet1.deleteAllRows();
        temp.first();
        // Copies temp back into queryDataSet1 in its new order; temp is then cancelled and closed.
        while (temp.inBounds())
        {
          queryDataSet1.insertRow(false);
          copy_row(temp, queryDataSet1);
          queryDataSet1.setBigDecimal("mablagh", temp.getBigDecimal("mablagh"));
          queryDataSet1.setBigDecimal("fi", temp.getBigDecimal("fi"));
          queryDataSet1.setBigDecimal("tedad", temp.getBigDecimal("tedad"));
          queryDataSet1.setString("kala_nam", temp.getString("kala_nam"));
          queryDataSet1.setString("kala_hes", temp.getString("kala_hes"));
          queryDataSet1.setString("kala_nam", temp.getString("kala_nam"));
          queryDataSet1.setString("kala_hes", temp.getString("kala_hes"));
          if (pub_var.multy_anbar) {
            queryDataSet1.setString("bon_name", temp.getString("bon_name"));
            queryDataSet1.setInt("bon_code", temp.getInt("bon_code"));
          }
          temp.next();
        }
        temp.cancel();
        temp.close();
        queryDataSet1.first();
        queryDataSet1.goToRow(cur);
        jdbTable1.changeSelection(cur, pub_var.multy_anbar ? 5 : 4, false, true);
        send_f2 = true;
        e.setKeyCode(KeyEvent.VK_F2);
    }

    /**
     * Copies values by column name, using queryDataSet1's column list in both directions, so src
     * and dest must both have every one of those columns.
     */
    private void copy_row(QueryDataSet src, QueryDataSet dest) {
        for (int i = 0; i < queryDataSet1.getColumnCount(); i++) {
            String n = queryDataSet1.getColumn(i).getColumnName();
            dest.setVariant(n, src.getVariant(n));
        }
    }

}
