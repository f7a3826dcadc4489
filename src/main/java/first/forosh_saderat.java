/*
 * Builds a full-screen sales invoice editor over the forosh table, with header fields for invoice
 * number, date, customer, visitor, sale type, currency and rate, a grid of item rows bound to
 * queryDataSet1, and a footer of totals, tax, discount, shortfall and cash. Key listeners move
 * focus through the header fields in a fixed order and fill the grid through custom cell editors,
 * and set_tah_jam recomputes the totals after row edits. Saving goes through end_sabt, which drops
 * empty rows, numbers the invoice, rebalances stock with balance_mojodi, optionally posts an
 * accounting document with issu_sanad, writes every row and offers printing. Separate buttons
 * send, correct, cancel or query the invoice at the tax service, then store the returned ids and a
 * status chosen by get_mess. Much of the data passes through static fields of pub_var, which
 * pickers and helper calls fill before this code reads them.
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
import java.text.NumberFormat;
import java.util.Locale;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

import variables.pub_var;
import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import date_tools.calculator;
import date_tools.def_bongah_liste;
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
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import teltevia.chap_pish_for;
import teltevia.chap_sopery;
import tax.delete_factor;
import tax.estelam;
import tax.re_write;
import tax.write_tax;
import com.borland.dx.dataset.SortDescriptor;
import date_tools.def_sanad_fact_check_no;
import teltevia.havale;
import java.awt.Component;
import java.sql.SQLException;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import date_tools.get_bon;
import date_tools.get_code_date;
/**
 * Sales invoice entry dialog. It edits the rows of one invoice in the forosh table, records
 * settlement, prints, and sends, corrects, cancels or queries the invoice at Tax.ir. Focus moves
 * through the header fields in a fixed order, and san_date_table stores which step is current.
 */
// Sales dialog: running totals, the last invoice number, row insertion and deletion,
// and closing the dialog.
public class forosh_saderat extends JDialog {
    /**
     * Starts cancellation at the tax service. Its handler only goes ahead when a send or
     * correction id is shown, the row's vaziat matches a fixed text and no cancellation id is
     * stored yet.
     */
    JButton butt_hazf = new JButton("\u00a0ابطال در  Tax.ir");
    /**
     * Sends the invoice through write_tax. If an id is already stored, it resends only when the
     * row's vaziat equals one of two fixed texts.
     */
    JButton butt_sabt = new JButton("ارسال/مجدد  Tax.ir");
    /**
     * Sends a correction through re_write, passing the original id from txt_kar_poshe. The id that
     * comes back is shown in txt_kar_poshe_eslah and saved on the invoice.
     */
    JButton butt_eslah = new JButton("\u00a0اصلاح در  Tax.ir");
    /**
     * Asks for the status of the newest tax id, checking the cancellation id first, then the
     * correction id, then the original send, and hands the answer to get_mess.
     */
    JButton butt_estelam = new JButton("\u00a0استعلام از  Tax.ir");
    // Number formatter shared by the sales screen.
    NumberFormat nf = NumberFormat.getInstance(new Locale("ar_AE"));
    /**
     * Alias of this dialog. butt_show uses it as the parent and container of its file chooser.
     */
    JDialog ine = this;
    /**
     * Date helper. add_shamsi is called with the invoice date and 7 to fill an empty settlement
     * date, and add_miladi is used by add_time.
     */
    tole tol = new tole(0,0,0,0,0,0);
    BorderLayout borderLayout1 = new BorderLayout();
    // Dialog whose content is cleared on exit.
    JDialog last_frm = this;
    /**
     * Holds the visitor picker while the visitor field's F1 handler has it open.
     */
    JDialog hes1;
    /**
     * Last code normalized by the customer or visitor handlers. Both write it, so it only reflects
     * whichever field was handled most recently.
     */
    String cod = "";
    /**
     * last_saheb_cod through last_avarez are copied from the first row when an existing invoice is
     * loaded by number.
     */
    String last_saheb_cod = "";
    String last_visit_cod = "";
    String last_date = "";
    BigDecimal last_takhfif = new BigDecimal(0);
    BigDecimal last_avarez = new BigDecimal(0);
    
    /**
     * tbon_nam and tbon_cod receive the warehouse chosen in get_bongah. Callers copy them into the
     * current row and then reset them to empty and 0.
     */
    String tbon_nam="";
    int tbon_cod=0;
    

    /**
     * Opens the dialog with an invoice number already typed. The number is only placed in vfactno
     * here. The invoice loads when that field gains focus, because its focus listener dispatches a
     * synthetic Enter whenever the field is non-empty.
     */
    public forosh_saderat(Frame owner, String title, boolean modal,int fnno,int noe_fact) {
        this(owner,title, modal,noe_fact);
        vfactno.setText(fnno+"");
        noe_factor=noe_fact;
    }

    /**
     * Builds the dialog. It first changes the JVM default locale and the user.language and
     * user.country system properties, which affects every later formatter in the process. If
     * jbInit throws, the message is shown and System.exit(0) ends the whole application.
     */
    public forosh_saderat(Frame owner, String title, boolean modal,int noe_fact) {
        super(owner, title, modal);
         
        
             noe_factor=noe_fact;
            try {
                Locale.setDefault(new Locale("ar_AE"));
                System.setProperty("user.language", "ar_AE");
                System.setProperty("user.country", "Ir");
                // jbInit runs on the calling thread, so the wait dialog is painted at once through
                // update(getGraphics()); otherwise it would stay blank until construction
                // finished.
                jde_lp=new please_wait(null,"لطفا صبر کنید",false,1);
                jde_lp.setVisible(true);
                jde_lp.update(jde_lp.getGraphics());
                jbInit();
                jde_lp.dispose();
                pack();
            }
            catch (Exception ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage());
                System.exit(0);
            }
    }

    /**
     * While true, the grid's key listener turns plain keys into F2 so that a cell editor opens.
     */
    boolean send_f2 = true;
    JDialog pw = null;
  // Current invoice total fields.

    BigDecimal v_mab;
    /**
     * The v_* totals are filled by set_tah_jam. v_mab and v_mal are read by the Tab settlement
     * dialog and by the cash-amount check, so set_tah_jam must have run before either is used.
     */
    BigDecimal v_mab_arz;
    BigDecimal v_ted;
    BigDecimal v_mal;
 BigDecimal v_takh;
 


 String kala_kharej_from_enteghal="";


    
    
    /**
     * The renderers draw unselected cells with roy text on posh background, and the grid itself
     * uses the same pair, so changing posh recolors both.
     */
    Color abi=new Color(0,0,110);
    Color roy=Color.white;
    
    Color posh=abi;
    
    
    /**
     * Header panel holding the invoice fields and the tax buttons; it uses an XYLayout sized from
     * the screen in jbInit.
     */
    JPanel jPanel1 = new JPanel();
    TableScrollPane tableScrollPane1 = new TableScrollPane();
    JPanel jPanel2 = new JPanel();
    /**
     * Grid bound to queryDataSet1. The key handlers move the dataset cursor rather than the table
     * selection and rely on the bound table to follow it.
     */
    JdbTable jdbTable1 = new JdbTable();
    /**
     * One row per invoice item from forosh. end_sabt copies the header values (date, customer,
     * totals, currency and so on) onto every row before saving.
     */
    QueryDataSet queryDataSet1 = new QueryDataSet();
    /**
     * Current entry step, used by windowActivated to give focus back: 1 invoice number, 2 date, 3
     * customer, 4 visitor, 5 sale type, 6 currency, 7 rate, 8 grid.
     */
    int san_date_table=1;
    /**
     * rowno and colno are written by the cell renderers for the selected cell. colno is read by
     * the grid's Enter handler to detect the item-name column.
     */
    int rowno=0;
    int colno=0;
    /**
     * Number of rows skipped by Page Up and Page Down, computed in jbInit from the screen height.
     */
    int line_per_page=0;
//------------------------------------forosh heading------------------------------------------------
 

    JTextField txt_darsad_avarez = new JTextField(" ");
    JLabel lbl_pol = new JLabel("نوع ارز (F1)");
    JTextField txt_pol = new JTextField(" ");
    JLabel lbl_ner = new JLabel("نرخ برابری ارز");
    JTextField txt_ner = new JTextField(" ");
    JLabel lbl_factno = new JLabel("شماره سریال (F1) ");
    /**
     * An empty number means a new invoice. end_sabt then asks def_fact_for for a number, while a
     * typed number loads that invoice on Enter.
     */
    JTextField vfactno = new JTextField(" ");
    
      JLabel lbl_party = new JLabel("پیش فاکتور ");
    /**
     * Pre-invoice number. On Enter, read_enteghal replaces the grid with that pre-invoice's rows,
     * and end_sabt writes this invoice's number back into its pish_for row.
     */
    JTextField vparty = new JTextField(" ");    
    JLabel lbl_factdate = new JLabel("تاریخ فاکتور");
    JTextField vfactdate = new JTextField(" ");
    JLabel lbl_shenase_meli = new JLabel("شناسه فراگیر(حقوقی)");
    JTextField txt_shenase_meli = new JTextField(" ");
    JLabel lbl_code_meli = new JLabel("کد ملی ");
    JTextField txt_code_meli = new JTextField(" ");
    JLabel lbl_code_posti = new JLabel("کد پستی");
    JTextField txt_code_posti = new JTextField(" ");
    JLabel lbl_mohlat = new JLabel("راس تسویه :  ");
    JLabel lbl_tasvdate = new JLabel("تاریخ تسویه");
    JTextField vtasv_date = new JTextField(" ");
    /**
     * Ids returned by the tax service for the send, the correction and the cancellation. The
     * fields are read-only, but typing a key in one offers to clear that id in the database.
     */
    JTextField txt_kar_poshe = new JTextField("");
    JTextField txt_kar_poshe_eslah = new JTextField("");
    JTextField txt_kar_poshe_ebtal = new JTextField("");
    JLabel vsaheb_lbl = new JdbLabel("کد مشتری (F1) ");
    /**
     * Starts with pub_var.kharidar_hhes, so a new invoice already carries a default customer code.
     */
    JTextField vsaheb_cod = new JTextField(pub_var.kharidar_hhes);
    JLabel vsaheb_nam = new JLabel(" ");
    JLabel vvisit_lbl = new JdbLabel("کد ویزیتور");
    JTextField vvisit_cod = new JTextField(" ");
    JLabel vvisit_nam = new JLabel(" ");
    JLabel lbl_jComboBox1 = new JLabel( "\u00a0نوع فروش \u00a0");
    /**
     * Sale-type list. The selected index is saved as hagig_hogog_mosha_ateba, restored on load,
     * checked against the identity fields on Enter and passed to every tax call.
     */
    JComboBox jComboBox1 = new JComboBox();
    /**
     * Seven entries indexed 0 to 6. The index is restored from mount_chk when an invoice loads.
     */
    JComboBox jComboBox2 = new JComboBox();

    JLabel lbl_avarez = new JLabel("جمع ارزش افزوده");
    /**
     * Sum of the rows' maliat_joz. set_tah_jam and end_sabt rewrite it, and the print dialogs
     * receive its text.
     */
    JTextField txt_kol_avarez = new JTextField(" ");
    JLabel lbl_av= new JLabel("عواض هر سطر");
    /**
     * txt_nerkh_maliat and txt_maliat_joz show the tax rate and tax amount of the current row;
     * show_maliyat_satr refreshes them.
     */
    JTextField txt_nerkh_maliat = new JTextField(" ");
    JTextField txt_maliat_joz = new JTextField(" ");
    JLabel lbl_jam = new JLabel(" جمع مبلغ فاکتور");
    /**
     * Invoice total including tax, that is v_mab plus v_mal. It is also the default offered when
     * the save path asks for the cash amount.
     */
    JTextField txt_jam_kol = new JTextField(" ");
    JLabel lbl_takhfif = new JLabel("تخفیف");
    /**
     * Discount amount. It is typed directly or computed from the whole-number percentage in
     * txt_darsad_takhfif.
     */
    JTextField txt_takhfif = new JTextField(" ");
    JTextField txt_darsad_takhfif = new JTextField(" ");
    JLabel lbl_kasri = new JLabel("مقدار کسری");
    /**
     * Shortfall amount. txt_megdar_kasri next to it holds the shortfall quantity, and issu_sanad
     * spreads the amount over the rows by quantity.
     */
    JTextField txt_kasri = new JTextField(" ");
    JTextField txt_megdar_kasri = new JTextField(" ");
    JLabel lbl_haml_tavasot = new JLabel("توضیحات");
    JTextField txt_haml_tavasot = new JTextField(" ");
    JLabel lbl_naghd = new JLabel("مبلغ نقدی");
    /**
     * Cash received. The Enter handler rejects a value above v_mab plus v_mal, and end_sabt stores
     * it in every row's naghd.
     */
    JTextField txt_naghd = new JTextField(" ");
    /**
     * Display of the uid and ref_nom of the last tax exchange, with a fixed prefix, filled when an
     * invoice loads.
     */
    JTextField txt_uid = new JTextField(" ");
    JTextField txt_ref_nom = new JTextField(" ");
    JLabel lbl_ted = new JLabel("جمع تعداد");
    /**
     * tot_ted, tot_mab and tot_mab_arz are formatted by nf but parsed back in end_sabt after
     * remove_kama, so their text must stay parseable as numbers.
     */
    JLabel tot_ted =new JLabel("0");
    JLabel tot_mab =new JLabel("0");
    JLabel tot_mab_arz =new JLabel("0");

    JButton butt_help = new JButton("Help راهنمای کلیدها");
    JLabel lbl_current_snno = new JLabel(" ");
    /**
     * Accounting document number of the loaded invoice. end_sabt deletes the document with this
     * number before posting again, and draws a new number only when it is 0.
     */
    int current_snno = 0;

    /**
     * Shows the last invoice number stored in shomareh, filled once by get_last_snd.
     */
    JLabel lbl_last_factno = new JLabel(" ");

    /**
     * Settled flag. F12 and the Tab settlement flow write forosh.tasv at once, and end_sabt copies
     * the checkbox state to every row.
     */
    JCheckBox check_box_tasv = new JCheckBox();
 


     JButton butt_chap = new JButton("  چاپ  ");
 
     JButton butt_show= new JButton("\u00a0\u00a0مشاهده فایل\u00a0\u00a0PDF\u00a0\u00a0");

    boolean vamani = false;
    /**
     * Loaded from mount_chk and written back to every row in end_sabt.
     */
    int vmount_chk = 0;
    /**
     * Settlement date from the loaded invoice. It is shown in lbl_mohlat only when it is 8 or 10
     * characters long.
     */
    String vmohlat = "";
    int vofactno = 0;
    String vhavale = "";
    /**
     * When this is neither 8 nor 10 characters long, the settlement label shows only one date, and
     * the Tab handler warns when it is empty.
     */
    String nameh_date = "";

    /**
     * The col_* columns are created once in jbInit and re-applied whenever a header is clicked.
     * Each carries its own editor and renderer.
     */
    TableColumn col_mablagh ;
    TableColumn col_mablagh_arzi ;
    TableColumn col_fi ;
    TableColumn col_tedad ;
    TableColumn col_bon_name ;
    TableColumn col_kala_nam ;
    TableColumn col_kala_hes ;




    /**
     * Set when reading a typed invoice number fails. end_sabt then raises the shomareh.forosh
     * counter up to that number.
     */
    boolean save_to_shomareh = false;
    int sn_no=0;
    /**
     * Parses account codes. Callers read pub_var.name_hesab, kol_cod, moin_cod, taf_cod, fani_cod
     * and nerkh_maliyat right after its calls and expect them to describe the parsed code.
     */
    code_pars cod_pars = new code_pars();
    JDialog jde_lp;
  
    
    
    /**
     * Lock limit read from pub_var.last_for. F5 refuses to save any invoice whose number is not
     * above it; 0 disables the check.
     */
    int last_for=0;
  /**
   * Invoice kind received by the constructor and passed unchanged to the tax-service calls.
   */
  int noe_factor=0;
  
/**
 * Mouse save. It asks for the cash amount and runs end_sabt, but only when the grid has at least
 * one row.
 */
JButton butt_save = new JButton(" ذخیره فاکتور   Save");

/**
 * Builds every component, binds the grid to an empty forosh query and wires all listeners. Focus
 * finally goes to vfactno, which starts the header entry sequence.
 */
private void jbInit() throws Exception 
{
// Paints the dialog before the long build so the window does not stay blank meanwhile.
this.update(this.getGraphics());
//-------------------------------------------------------------------------
get_last_snd();

//------------------------------------End heading-------------------------------------------------
this.getContentPane().add(jPanel1, BorderLayout.WEST);
this.setCursor(pub_var.hand_cursor);
// Strips separators before parsing, for example "1,250" becomes 1250. Any other non-digit text
// makes Integer.parseInt throw, which the constructor turns into an exit.
if (pub_var.last_for.trim().length()!=0)
{
   last_for=Integer.parseInt(pub_var.remove_kama(pub_var.remove_ashar(pub_var.last_for.trim())));
}
//-----------------------------------------queryDataSets------------------------------------
try
{
	// Opens an empty result (factno=-1) so the grid gets its columns. In multi-warehouse mode
	// bon_name is inserted at position 4 and bon_code later, which shifts every visible column
	// index after 3 by one.
	if (pub_var.multy_anbar)
	{
		pub_var.query(queryDataSet1,"select mablagh ,mablagh_arzi  ,fi ,tedad ,bon_name ,kala_nam ,kala_hes ,factno ,factdate ,sanadno ,ofactno ,new_san ,saheb_hes ,saheb_nam ,visit_hes ,visit_nam ,haml_shod ,haml_nash ,cash ,dar_takhfif ,takhfif ,dar_avarez ,avarez ,tot_mab,tot_mab_arz ,tot_ted ,hagig_hogog_mosha_ateba ,havale ,mohlat ,mount_chk ,tasv_date ,tasv_mab ,tasv ,bon_code ,user_nam ,user_date ,party , haml_tavasot, barbari ,maghsad ,kasri ,mab_kasri ,ojrat ,tik ,factno_kar_poshe ,factno_kar_poshe_eslah ,factno_kar_poshe_ebtal  ,shenase_meli ,code_meli ,code_posti,fani_code,fani_c ,nerkh_maliyat ,takhfif_joz ,maliat_joz ,uid,ref_nom ,en_date ,naghd ,vaziat ,noe_arz ,nerkh from forosh  where factno=-1");
	}
	else
	{
		pub_var.query(queryDataSet1,"select mablagh ,mablagh_arzi ,fi ,tedad ,kala_nam ,kala_hes ,factno ,factdate ,sanadno ,ofactno ,new_san ,saheb_hes ,saheb_nam ,visit_hes ,visit_nam ,haml_shod ,haml_nash ,cash ,dar_takhfif ,takhfif ,dar_avarez ,avarez ,tot_mab ,tot_mab_arz ,tot_ted ,hagig_hogog_mosha_ateba ,havale ,mohlat ,mount_chk ,tasv_date ,tasv_mab ,tasv ,user_nam ,user_date ,party , haml_tavasot, barbari ,maghsad ,kasri ,mab_kasri  ,ojrat ,tik,factno_kar_poshe ,factno_kar_poshe_eslah ,factno_kar_poshe_ebtal  ,shenase_meli ,code_meli ,code_posti ,fani_code,fani_c ,nerkh_maliyat  ,takhfif_joz ,maliat_joz ,uid,ref_nom ,en_date ,naghd ,vaziat ,noe_arz ,nerkh from forosh  where factno=-1");
	}//if multy

	jdbTable1.setDataSet(queryDataSet1);
	queryDataSet1.open();
	// Row id on factno lets dbSwing resolve saved changes. All rows of an invoice share this
	// value, so updates rely on the dataset's own row tracking.
	queryDataSet1.setRowId("factno",true);
}//try
catch (Exception exp){JOptionPane.showMessageDialog(null,exp.getMessage());}
//-------------------jdbTable1---------------------------------------------------------
jdbTable1.getTableHeader().setFont(pub_var.times_plain20);
jdbTable1.setFont(pub_var.times_bold16);
jdbTable1.setGridColor(Color.white.darker());

jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan,1));
jdbTable1.setIntercellSpacing( new Dimension( 3, 3 ) );
jdbTable1.setPopupMenuEnabled(false);

jdbTable1.setForeground(roy);
jdbTable1.setBackground(posh);

// The row height of 38 is also the constant in the line_per_page formula below; change both
// together.
jdbTable1.setRowHeight(38);
	
int h=pub_var.Scr_Size.height;
// setIntercellSpacing(3,3) made the row margin 3, so one row takes 3*2+38 = 44 pixels. The
// subtracted heights match the header (y/6+63) and footer (y/13+62) panels. For h=1080 this gives
// (1080-(180+83+62))/44-2 = 755/44-2 = 17-2 = 15 rows per page.
line_per_page=(h-(h/6+h/13+62))/(jdbTable1.getRowMargin()*2+38)-2;
//--------------------------------------------------------------------------------
send_f2 = true;
// Column 6 in multi-warehouse mode and column 5 otherwise is the item-code column, the first cell
// filled on each row; the same pair of indexes recurs throughout.
jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar?6:5,false,true);
// Enter opens the cell editor instead of moving down. Several handlers map it again because the
// binding must hold after rows are rebuilt.
jdbTable1.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0),"startEditing");
//------------------------------------------------------------------------------
butt_hazf.setIcon(new ImageIcon(pub_var.source_path+"/images/khatar.gif"));
butt_hazf.setBorder(BorderFactory.createRaisedBevelBorder());
butt_hazf.setFont(pub_var.times_plain18);

butt_sabt.setIcon(new ImageIcon(pub_var.source_path+"/images/sabt.png"));
butt_sabt.setBorder(BorderFactory.createRaisedBevelBorder());
butt_sabt.setFont(pub_var.times_plain18);

butt_eslah.setIcon(new ImageIcon(pub_var.source_path+"/images/out.png"));
butt_eslah.setBorder(BorderFactory.createRaisedBevelBorder());
butt_eslah.setFont(pub_var.times_plain18);

butt_estelam.setIcon(new ImageIcon(pub_var.source_path+"/images/out.png"));
butt_estelam.setBorder(BorderFactory.createRaisedBevelBorder());
butt_estelam.setFont(pub_var.times_plain18);

butt_save.setIcon(new ImageIcon(pub_var.source_path+"/images/sabt.png"));
butt_save.setBorder(BorderFactory.createRaisedBevelBorder());
butt_save.setFont(pub_var.times_plain20.deriveFont(20.0f));
butt_save.setBackground(Color.orange);

butt_chap.setIcon(new ImageIcon(pub_var.source_path+"/images/chap.gif"));
butt_chap.setBorder(BorderFactory.createRaisedBevelBorder());
butt_chap.setFont(pub_var.times_plain18);

butt_show.setFont(pub_var.farsi18);
butt_show.setBorder(BorderFactory.createRaisedBevelBorder());
butt_show.setFont(pub_var.times_plain18);

lbl_mohlat.setFont(pub_var.farsi20);
lbl_mohlat.setForeground(Color.black);
lbl_mohlat.setBackground(pub_var.tosi);

lbl_jComboBox1.setForeground(Color.white);
lbl_jComboBox1.setFont(pub_var.times_plain20);
lbl_jComboBox1.setHorizontalAlignment(SwingConstants.RIGHT);
//------------------------------------------------------------------------------------
jComboBox1.setFont(pub_var.times_plain18);
jComboBox1.setBackground(Color.white);
jComboBox1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
lbl_jComboBox1.setHorizontalAlignment(SwingConstants.RIGHT);
//---------------------------------
DefaultListCellRenderer listRenderer= new DefaultListCellRenderer ();
listRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
jComboBox1.setRenderer(listRenderer);
// Inserted at fixed positions 0 to 4. These indexes are what is stored and validated, so
// reordering the entries changes the meaning of saved invoices.
jComboBox1.insertItemAt("\u00a0\u062d\u0642\u06cc\u0642\u06cc (\u062f\u0627\u0631\u0627\u06cc \u06a9\u062f \u0645\u0644\u06cc ) ",0);
jComboBox1.insertItemAt(" \u062d\u0642\u0648\u0642\u06cc ( \u062f\u0627\u0631\u0627\u06cc \u0634\u0646\u0627\u0633\u0647 \u0648 \u06a9\u062f \u067e\u0633\u062a\u06cc )\u00a0",1);
jComboBox1.insertItemAt("\u00a0\u0645\u0634\u0627\u0631\u06a9\u062a ( \u062f\u0627\u0631\u0627\u06cc \u0634\u0646\u0627\u0633\u0647 ) ",2);
jComboBox1.insertItemAt(" \u0627\u062a\u0628\u0627\u0639 \u062e\u0627\u0631\u062c\u06cc ( \u062f\u0627\u0631\u0627\u06cc  \u0634\u0646\u0627\u0633\u0647 )\u00a0",3);
jComboBox1.insertItemAt("\u00a0\u0645\u0635\u0631\u0641  \u06a9\u0646\u0646\u062f\u0647  \u0646\u0647\u0627\u06cc\u06cc",4);
// New invoices start at 0. Loading sets the stored index, and an empty invoice number picks index
// 3.
jComboBox1.setSelectedIndex(0);

//--------------------------
jComboBox2.setFont(pub_var.times_plain18);
jComboBox2.setBackground(Color.white);
jComboBox2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
jComboBox2.setComponentOrientation(ComponentOrientation.UNKNOWN);
// Seven entries, 0 to 6, matching the mount_chk values that select them on load.
jComboBox2.insertItemAt("\u0646\u0642\u062f\u06cc",0);
jComboBox2.insertItemAt("\u06cc\u06a9 \u0645\u0627\u0647\u0647",1);
jComboBox2.insertItemAt("\u062f\u0648 \u0645\u0627\u0647\u0647",2);
jComboBox2.insertItemAt("\u0633\u0647 \u0645\u0627\u0647\u0647",3);
jComboBox2.insertItemAt("\u0686\u0647\u0627\u0631 \u0645\u0627\u0647\u0647",4);
jComboBox2.insertItemAt("\u067e\u0646\u062c \u0645\u0627\u0647\u0647",5);
jComboBox2.insertItemAt("\u0634\u0634 \u0645\u0627\u0647\u0647",6);
jComboBox2.setSelectedIndex(0);
//-------------------
check_box_tasv.setText("\u062a\u0633\u0648\u06cc\u0647 \u0634\u062f");
check_box_tasv.setFont(pub_var.times_plain18);
check_box_tasv.setBackground(Color.white);
check_box_tasv.setBorderPainted(true);
check_box_tasv.setMargin(new Insets(1,1,1,1));
check_box_tasv.setIcon(new ImageIcon(pub_var.source_path+"/images/untik.png"));
// Separate icons for the unchecked and checked states replace the standard check mark.
check_box_tasv.setSelectedIcon(new ImageIcon(pub_var.source_path+"/images/tik.png"));
//---------------------------------------------------------------------------------
int x=Toolkit.getDefaultToolkit().getScreenSize().width;
int y=Toolkit.getDefaultToolkit().getScreenSize().height;
// Multi-warehouse mode adds the warehouse column at model index 4, which pushes item name to 5 and
// item code to 6.
if (pub_var.multy_anbar)
{
//----------------------col_mablagh------------------------------------
col_mablagh = new TableColumn(0);
col_mablagh.setPreferredWidth(x/6);
col_mablagh.setHeaderValue("\u0645\u0628\u0644\u063a \u0631\u06cc\u0627\u0644\u06cc");
//----------------------col_mablagh_arzi------------------------------------
col_mablagh_arzi = new TableColumn(1);
col_mablagh_arzi.setPreferredWidth(x/6-10);
col_mablagh_arzi.setHeaderValue("\u0645\u0628\u0644\u063a \u0627\u0631\u0632\u06cc ");
//----------------------col_fi------------------------------------
col_fi = new TableColumn(2);
col_fi.setPreferredWidth(x/8);
col_fi.setHeaderValue("\u0641\u06cc \u0627\u0631\u0632\u06cc ");
//----------------------col_tedad------------------------------------
col_tedad = new TableColumn(3);
col_tedad.setPreferredWidth(x/10);
col_tedad.setHeaderValue("\u062a\u0639\u062f\u0627\u062f");
//----------------------col_bon_name------------------------------------
col_bon_name = new TableColumn(4);
col_bon_name.setPreferredWidth(x/8);
col_bon_name.setHeaderValue("\u0627\u0646\u0628\u0627\u0631");
//----------------------col_kala_nam------------------------------------
col_kala_nam = new TableColumn(5);
col_kala_nam.setPreferredWidth(x/5);
col_kala_nam.setHeaderValue("\u0646\u0627\u0645 \u06a9\u0627\u0644\u0627 ");
//-----------------------col_kala_hes------------------------------------
col_kala_hes = new TableColumn(6);
col_kala_hes.setPreferredWidth(x/8+10);
col_kala_hes.setHeaderValue("\u06a9\u062f \u06a9\u0627\u0644\u0627");
}
else
{
  //----------------------col_mablagh------------------------------------
  col_mablagh = new TableColumn(0);
  col_mablagh.setPreferredWidth(x/6);
  col_mablagh.setHeaderValue("\u0645\u0628\u0644\u063a \u0631\u06cc\u0627\u0644\u06cc");
  //----------------------col_mablagh_arzi------------------------------------
  col_mablagh_arzi = new TableColumn(1);
  col_mablagh_arzi.setPreferredWidth(x/6-10);
  col_mablagh_arzi.setHeaderValue("\u0645\u0628\u0644\u063a \u0627\u0631\u0632\u06cc ");
  //----------------------col_fi------------------------------------
  col_fi = new TableColumn(2);
  col_fi.setPreferredWidth(x/7);
  col_fi.setHeaderValue("\u0641\u06cc \u0627\u0631\u0632\u06cc");
  //----------------------col_tedad------------------------------------
  col_tedad = new TableColumn(3);
  col_tedad.setPreferredWidth(x/9);
  col_tedad.setHeaderValue("\u062a\u0639\u062f\u0627\u062f/\u0645\u0642\u062f\u0627\u0631");
  //----------------------col_kala_nam------------------------------------
  col_kala_nam = new TableColumn(4);
  col_kala_nam.setPreferredWidth(x/4);
  col_kala_nam.setHeaderValue("\u0646\u0627\u0645 \u06a9\u0627\u0644\u0627 ");
  //-----------------------col_kala_hes------------------------------------
  col_kala_hes = new TableColumn(5);
  col_kala_hes.setPreferredWidth(x/8-5);
  col_kala_hes.setHeaderValue("\u06a9\u062f \u06a9\u0627\u0644\u0627 ");
}//if multy
//---------------------------------------------------------------------------------
if (pub_var.multy_anbar)
{
// Shows only the first seven query columns, in query order, with the custom headers, editors and
// renderers attached to them.
jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0,1,2,3,4,5,6},new TableColumn[]{col_mablagh,col_mablagh_arzi,col_fi,col_tedad,col_bon_name,col_kala_nam,col_kala_hes}));
// Hides the remaining forosh columns. They stay in the dataset so end_sabt can fill them and the
// save writes them.
jdbTable1.setHiddenColumns(new int[]{7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36,37,38,39,40,41});
}
else
{
jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0,1,2,3,4,5},new TableColumn[]{col_mablagh,col_mablagh_arzi,col_fi,col_tedad,col_kala_nam,col_kala_hes}));
jdbTable1.setHiddenColumns(new int[]{6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36,37,38,39,40,41,42,43,44,45,46,47,48,49,50,51,52,53,54,55,56,57,58});
}//if multy
// Drops any editor left open while the columns were replaced.
jdbTable1.removeEditor();
//-------------------------------------------------------------------------------------------------
jdbTable1.addFocusListener(new FocusAdapter(){
	// On entering an empty grid, one blank row is created with zero amounts so that set_tah_jam
	// and the editors never meet a grid without rows; otherwise the current row's tax is shown.
	public void focusGained(FocusEvent e)
	{
	if (queryDataSet1.rowCount() == 0)
	{
	// insertRow(false) inserts after the cursor. The zero BigDecimals keep later multiplications
	// and totals from meeting null values.
	queryDataSet1.insertRow(false);
	queryDataSet1.setString("kala_hes","");
	queryDataSet1.setBigDecimal("fi",BigDecimal.ZERO);
	queryDataSet1.setBigDecimal("mablagh",BigDecimal.ZERO);
	queryDataSet1.setBigDecimal("mablagh_arzi",BigDecimal.ZERO);
	queryDataSet1.setBigDecimal("tedad",BigDecimal.ZERO);
	send_f2 = true;
	jdbTable1.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0),"startEditing");
	// Selects the item-code cell of the new row, where entry starts.
	jdbTable1.changeSelection(0,pub_var.multy_anbar?6:5,true,false);
	}
	else
	{show_maliyat_satr();}
	}//focusgained
	});//addfocuslistener
//------------------------------------------------------------------------------
jdbTable1.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0),"startEditing");
//-------------------------------------------------------------------------------
jdbTable1.addKeyListener(new KeyAdapter(){
public void keyTyped(KeyEvent e){}
// Grid key handling. Navigation keys move the dataset cursor, F-keys and Ctrl shortcuts start
// settlement, printing and saving, and Delete and Insert edit the rows.
public void keyPressed(KeyEvent e)
	{
	// any plain key other than navigation / command keys opens the cell editor
	if (send_f2 == true)
	{
	// Key listeners run before Swing key bindings, so changing the code to F2 without consuming
	// the event makes the table's F2 binding open the editor.
	if (e.getKeyCode() != KeyEvent.VK_UP && e.getKeyCode() != KeyEvent.VK_DOWN && e.getKeyCode() != KeyEvent.VK_LEFT && e.getKeyCode() != KeyEvent.VK_RIGHT && e.getKeyCode() != KeyEvent.VK_INSERT)
	{
	if (e.getKeyCode() != KeyEvent.VK_DELETE && e.getKeyCode() != KeyEvent.VK_ESCAPE && e.getKeyCode() != KeyEvent.VK_F5 && e.getKeyCode() != KeyEvent.VK_S && e.getKeyCode() != KeyEvent.VK_P && e.getModifiers() != 83)
	{if (e.getModifiers() == 0){e.setKeyCode(KeyEvent.VK_F2);}}
	}//if = 38
	}
	// The switch sees the possibly rewritten code. While send_f2 is true, a key reaches its own
	// case only if it is one of the excluded codes or was pressed with a modifier.
	switch (e.getKeyCode())
	{
	// Settlement: opens the tasvie dialog for a saved invoice and records the result on every
	// forosh row of that number.
	case KeyEvent.VK_TAB:
	{
	e.consume();
	// The pub_var.limit and sub_limit pair 2 and 5 blocks settlement entirely.
	if (pub_var.limit == 2 && pub_var.sub_limit == 5)
	{
		JOptionPane.showMessageDialog(null,"\u0627\u0645\u06a9\u0627\u0646 \u067e\u0630\u06cc\u0631 \u0646\u06cc\u0633\u062a");
		break;
	}
	// Settlement needs a non-empty, non-zero invoice number. An empty or 0 number shows the same
	// refusal message, and non-numeric text makes parseInt throw.
	if (vfactno.getText().trim().length() != 0)
	{
	if (Integer.parseInt(vfactno.getText().trim()) != 0)
	{
		pub_var.tasvie_shod = false;
		// Shortfall, discount and tax totals are parsed from their fields after separators are
		// removed; a field with other text throws here.
		BigDecimal k = new BigDecimal(pub_var.remove_kama(pub_var.remove_ashar(txt_kasri.getText())));
		BigDecimal t = new BigDecimal(pub_var.remove_kama(pub_var.remove_ashar(txt_takhfif.getText())));
		BigDecimal a = new BigDecimal(pub_var.remove_kama(pub_var.remove_ashar(txt_kol_avarez.getText())));
		// The warning only informs; the settlement dialog still opens with the empty date.
		if (nameh_date.trim().length() == 0)
		{
			JOptionPane.showMessageDialog(null,"\u062f\u0631 \u0641\u0627\u06a9\u062a\u0648\u0631 \u062e\u0631\u06cc\u062f \u062e\u0627\u0631\u062c\u06cc \u0627\u06cc\u0646 \u06a9\u0627\u0644\u0627 \u062a\u0627\u0631\u06cc\u062e \u0646\u0627\u0645\u0647 \u0628\u0627\u0646\u06a9 \u062a\u0639\u0631\u06cc\u0641 \u0646\u0634\u062f\u0647");
		}
		pub_var.tasv_mashrot = false;
		// The amount passed is v_mab plus shortfall minus discount plus tax. For example 1,000,000
		// + 0 - 50,000 + 90,000 gives 1,040,000.
		JDialog jd = new tasvie(null,"\u0686\u06a9\u0647\u0627\u06cc \u062a\u0633\u0648\u06cc\u0647 \u06a9\u0646\u0646\u062f\u0647 \u0627\u06cc\u0646 \u0641\u0627\u06a9\u062a\u0648\u0631",true,Integer.parseInt(vfactno.getText().trim()),vsaheb_cod.getText(),v_mab.add(k).add(t.negate()).add(a).toString(),nameh_date);
		int x = Toolkit.getDefaultToolkit().getScreenSize().width;
		int y = Toolkit.getDefaultToolkit().getScreenSize().height;
		jd.setSize(x, y*96/100);
		jd.setVisible(true);
		jd = null;
		// Relies on the dialog setting pub_var.tasvie_shod and, on success, putting the settlement
		// date in pub_var.temp_str laid out as yyyy/mm/dd.
		if (pub_var.tasvie_shod)
		{
			if (nameh_date.length() != 8 && nameh_date.length() != 10)
			{
				// Reorders the date using characters 9-10, 6-7 and 1-4, so "1402/05/17" is shown
				// as 17/05/1402.
				lbl_mohlat.setText("\u0631\u0627\u0633 \u062a\u0633\u0648\u06cc\u0647\u00a0\u00a0"+pub_var.substr(pub_var.temp_str,9,2)+"/"+pub_var.substr(pub_var.temp_str,6,2)+"/"+pub_var.substr(pub_var.temp_str,1,4));
			}
			else
			{
				lbl_mohlat.setText("\u0631\u0627\u0633 \u062a\u0633\u0648\u06cc\u0647\u00a0\u00a0"+pub_var.substr(pub_var.temp_str,9,2)+"/"+pub_var.substr(pub_var.temp_str,6,2)+"/"+pub_var.substr(pub_var.temp_str,1,4)+"\u00a0\u00a0("+"\u0646\u0633\u0628\u062a \u0628\u0647 \u0646\u0627\u0645\u0647 \u0628\u0627\u0646\u06a9"+pub_var.substr(nameh_date,9,2)+"/"+pub_var.substr(nameh_date,6,2)+"/"+pub_var.substr(nameh_date,1,4)+")");
			}
			check_box_tasv.setSelected(true);
			try
			{
				String sx = "";
				// Stores the tick and the settlement date on every row of the invoice. The tick is
				// also mirrored in the checkbox so the next end_sabt keeps it.
				sx = "update forosh set tasv='"+pub_var.tick+"' , mohlat='"+pub_var.temp_str+"'   where factno="+Integer.parseInt(vfactno.getText().trim());
				pub_var.stmt_data.execute(sx);
			}
			catch (Exception ex){JOptionPane.showMessageDialog(null,ex.getMessage());}
			break;
		}
		// With no settlement confirmed, the label, the checkbox and the stored tasv and mohlat are
		// all cleared.
		lbl_mohlat.setText(" ");
		check_box_tasv.setSelected(false);
		try
		{
			pub_var.stmt_data.execute("update forosh set tasv=' ' , mohlat=''  where factno="+Integer.parseInt(vfactno.getText().trim()));
		}
		catch (Exception ex){JOptionPane.showMessageDialog(null,ex.getMessage());}
		break;
	}
	JOptionPane.showMessageDialog(null,"\u0642\u0628\u0644 \u0627\u0632 \u062b\u0628\u062a \u0641\u0627\u06a9\u062a\u0648\u0631 \u0627\u0645\u06a9\u0627\u0646 \u062a\u0633\u0648\u06cc\u0647 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f");
	break;
	}
	JOptionPane.showMessageDialog(null,"\u0642\u0628\u0644 \u0627\u0632 \u062b\u0628\u062a \u0641\u0627\u06a9\u062a\u0648\u0631 \u0627\u0645\u06a9\u0627\u0646 \u062a\u0633\u0648\u06cc\u0647 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f");
	break;
	}//tab
//-----------------------
case KeyEvent.VK_ENTER:{
// Enter with any modifier, in multi-warehouse mode, while the focused cell was column 5 (item
// name), opens a name list from fal_name. read_sabad then gets the chosen pub_var.temp_int.
if (e.getModifiersEx()!=0 && pub_var.multy_anbar && colno==5)
{
	Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
	int width = scr_dim.width;
	int height = scr_dim.height*90/100;
	JDialog bon_templat   = new def_bongah_liste(null,"\u062a\u0639\u0631\u06cc\u0641 \u0627\u0633\u0627\u0645\u06cc \u0641\u0627\u0644 \u0647\u0627",true,"select  name , code  from  fal_name order by name",1);
	bon_templat.setLocation(width*12/100,height*12/100);
	bon_templat.setSize(width*40/100,height*90/100);
	bon_templat.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	bon_templat.setVisible(true);
	bon_templat= null;
read_sabad(pub_var.temp_int);
jdbTable1.changeSelection(0,pub_var.multy_anbar?6:5,true,false);
}
else
{
	jdbTable1.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0),"startEditing");
}
break;
}
	// Escape asks exit_proc for confirmation when rows exist.
	case KeyEvent.VK_ESCAPE:{exit_proc(0);break;}
	case KeyEvent.VK_SPACE:{e.consume();
	break;}
//---------------------
case KeyEvent.VK_PAGE_UP:{e.consume();
for (int j=1; j<=line_per_page; j++){queryDataSet1.prior();}
show_maliyat_satr();
break;}//page_up
//---------------------
case KeyEvent.VK_PAGE_DOWN:{e.consume();
for (int j=1; j<=line_per_page; j++){queryDataSet1.next();}
show_maliyat_satr();
break;}//page_down
//-----------------------
case KeyEvent.VK_END:{e.consume();
if(queryDataSet1.getRowCount() >= 1)
while (queryDataSet1.next()){}
show_maliyat_satr();
break;}//end
//-----------------------
case KeyEvent.VK_HOME:{e.consume();
if(queryDataSet1.getRowCount() >= 1)
queryDataSet1.first();
show_maliyat_satr();
break;}
//-----------------------
case KeyEvent.VK_UP:{e.consume();
if(queryDataSet1.getRow() == 0){e.consume();}
else{queryDataSet1.prior();}
show_maliyat_satr();
break;}//up
//-----------------------
case KeyEvent.VK_DOWN:{e.consume();
if (queryDataSet1.getRow() == queryDataSet1.getRowCount() - 1){e.consume();}
else{queryDataSet1.next();}
show_maliyat_satr();
break;}//down
	// Ctrl+P prints like F6
	case KeyEvent.VK_P:
		// P without a modifier is plain typing and is skipped; with Ctrl it continues into the F6
		// print case.
		if (e.getModifiers()==0){break;}
	case KeyEvent.VK_F6:
	{
	e.consume();
	// noe_printer 1 prints with chap_sopery. Otherwise the user chooses whether the technical code
	// is printed, which selects chap_pish_for mode 1 (yes) or 2 (no).
	if (pub_var.noe_printer == 1){ new chap_sopery(null,"",true,queryDataSet1,txt_kol_avarez.getText(),txt_jam_kol.getText());}
	else
		{
		  JDialog Conf_dlg= new if_chap(null,"Invalid","\u0627\u06cc\u0627 \u06a9\u062f \u0641\u0646\u06cc \u062f\u0631 \u067e\u0631\u06cc\u0646\u062a \u0628\u06cc\u0627\u06cc\u062f \u061f",true,(pub_var.Scr_Size.width - 300) / 2,230);
		  Conf_dlg.setVisible(true);
		  if (!pub_var.answer)
		  	{
		  	new chap_pish_for(null,"",true,queryDataSet1,txt_kol_avarez.getText().trim(),2,"","");
		  	}
		  	else
		  	{
		  	new chap_pish_for(null,"",true,queryDataSet1,txt_kol_avarez.getText().trim(),1,"","");
		  	}//cond
		  	Conf_dlg.dispose();
		}
	// Puts the entry step on the grid so reactivating the window returns focus there.
	san_date_table=8;
	break;
	}
	// Ctrl+S saves like F5
	case KeyEvent.VK_S:
		// S without a modifier is plain typing; with Ctrl it continues into the F5 save case.
		if (e.getModifiers()==0){break;}
	case KeyEvent.VK_F5:
	{
 	e.consume();
	queryDataSet1.first();
	// The limit and sub_limit pair 2 and 4 is refused saving from the keyboard.
	if (pub_var.limit != 2 || pub_var.sub_limit != 4)
	{
	// Offers the total including tax as the default cash amount.
	String naghd = JOptionPane.showInputDialog(null,"\u0645\u0628\u0644\u063a \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0642\u062f\u06cc",txt_jam_kol.getText());
	txt_naghd.setText(naghd.trim());
	boolean ejaze=true;
	// Locked numbers cannot be saved again. With last_for 120, invoice 118 is refused while 121 is
	// saved.
	if (vfactno.getText().trim().length() != 0 && last_for != 0)
	{
	   int cur_fact=Integer.parseInt(vfactno.getText().trim());
    if (cur_fact <= last_for)
     {
      JOptionPane.showMessageDialog(null,"\u0627\u06cc\u0646 \u0641\u0627\u06a9\u062a\u0648\u0631 \u0644\u0627\u06a9 \u0634\u062f\u0647 \u0644\u0630\u0627 \u0642\u0627\u0628\u0644 \u062b\u0628\u062a \u0645\u062c\u062f\u062f \u0646\u0645\u06cc\u0628\u0627\u0634\u062f");
      ejaze=false;
   }
	}
	 if (ejaze)
   {
	     end_sabt();
   }
	break;
	}
	JOptionPane.showMessageDialog(null,"\u0627\u0645\u06a9\u0627\u0646 \u067e\u0630\u06cc\u0631 \u0646\u06cc\u0633\u062a");
	}
	// F9 jumps to the discount percentage field, which continues into the discount amount and then
	// saves.
	case KeyEvent.VK_F9:{e.consume();txt_darsad_takhfif.setBackground(Color.white);txt_darsad_takhfif.requestFocus(true);break;}
	// Rewritten to F2 so the table opens the current cell's editor, the same as plain typing.
	case KeyEvent.VK_F1:{e.setKeyCode(KeyEvent.VK_F2);break;}
	// Opens the receipt dialog for this invoice number, with a wait dialog shown until it returns.
	case KeyEvent.VK_F3:{e.consume();
JDialog pw = null;
pw = new please_wait(null,"Please Wait",false);
pw.setVisible(true);
pw.update(pw.getGraphics());
Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
int height = scr_dim.height*96/100;
int width = scr_dim.width;

JDialog jd = new baravat_dar(null, "inee", true,vfactno.getText());
jd.setSize(width, height);
jd.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
jd.setTitle("< \u0628\u0631\u0648\u0627\u062a \u062f\u0631\u06cc\u0627\u0641\u062a\u06cc >");
jd.setBackground(Color.blue.darker().darker());
jd.setVisible(true);
pw.dispose();
	break;
}
	case KeyEvent.VK_F7:{e.consume();
break;}
	// Opens the ledger view for the customer code via show_dafater.
	case KeyEvent.VK_F10:{e.consume();show_dafater();break;}
// Toggles the settled flag and writes it to every row of this invoice at once. Only the checkbox
// changes if the number cannot be parsed or the update fails.
case KeyEvent.VK_F12:
{
	e.consume();
	if (!check_box_tasv.isSelected())
	{
		check_box_tasv.setSelected(true);
		try
		{
			pub_var.stmt_data.execute("update forosh set tasv='"+pub_var.tick+"'  where factno="+Integer.parseInt(vfactno.getText().trim()));
		}
		catch (Exception p){JOptionPane.showMessageDialog(null,"nasod");}
	}
	else
	{
		check_box_tasv.setSelected(false);
		try
		{
			pub_var.stmt_data.execute("update forosh set tasv=' '  where factno="+Integer.parseInt(vfactno.getText().trim()));
		}
		catch (Exception p){JOptionPane.showMessageDialog(null,"nasod");}
	}
break;
}
	// Rows can be deleted only when pub_var.limit is at most 3. Totals are recomputed right after
	// the deletion.
	case KeyEvent.VK_DELETE:
	{
	if (pub_var.limit <= 3)
	{
	del_art(e);
	jdbTable1.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0),"startEditing");
	set_tah_jam();
	}
	show_maliyat_satr();
	break;
	}//127
//---------------------
case KeyEvent.VK_INSERT:
{
// Insert with any modifier puts a blank row before the current one; plain Insert appends a blank
// row at the end.
if (e.getModifiersEx()!=0){add_befo(e);}else{add_end(e);}
break;
}//insert
	default: break;
	}//switch
	}//keypressed
	public void keyReleased(KeyEvent e){}

	});//add jdbtable1

//-----------------------shomareh--------------------------------------------------
JTextField tf_hes = new JTextField();
// Editor for the item-code column. Enter or F1 resolves the code to an account and fills the row's
// name and price.
tf_hes.setBackground(Color.yellow);
tf_hes.setForeground(Color.black);
tf_hes.setHorizontalAlignment(SwingConstants.LEFT);
tf_hes.setFont(pub_var.times_plain23);
tf_hes.setOpaque(true);
tf_hes.addKeyListener(new KeyAdapter()
{
			// Handles keys inside the item-code editor. Both F1 and Enter end by rewriting the key
			// to Enter, which commits the editor.
			public void keyPressed(KeyEvent e)
     {
        san_date_table = 7;
			switch(e.getKeyCode()) {
                    // F1 opens the item picker, resolves the chosen code and fills the row; if
                    // nothing was picked, it returns to the code cell.
                    case KeyEvent.VK_F1:
                    	{
                    	pub_var.kol_nam="";
                    	pub_var.moin_nam="";
                    	int x = pub_var.Scr_Size.width-680;
	Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
	int width = scr_dim.width;
	int height = scr_dim.height*90/100;
	JDialog hes1 = null;
	// The picker is modal and reports its choice through pub_var: temp_str holds the code, and
	// kol_cod, moin_cod, taf_cod and the names describe it.
	hes1 = new tarif_kala(null,"",true,"","yes");
	hes1.setSize(new Dimension(pub_var.Scr_Size.width,710));
	hes1.setLocation(0,0);
	hes1.setVisible(true);
	hes1.dispose();
	hes1 = null;
	    // Normalizes the chosen code. A kol_cod of 0 afterwards means no usable account was
	    // chosen.
	    pub_var.temp_str=cod_pars.standard_check_name(pub_var.temp_str);
	    if (pub_var.kol_cod!=0)
	  {
		  String cod=pub_var.temp_str;
		  tf_hes.setText(cod);
		  queryDataSet1.setString("kala_hes",cod);
	    // The picker's sale price (pub_var.forosh) is applied only when the row's price is still
	    // 0, so a price typed earlier is kept.
	    if (queryDataSet1.getBigDecimal("fi").doubleValue() == 0 && pub_var.forosh.doubleValue()!=0)
        queryDataSet1.setBigDecimal("fi",pub_var.forosh);
     // A code without a detail level (taf_cod 0) takes the moin name; otherwise the detail name.
     // Names of 200 characters or more are cut to 200.
     if (pub_var.taf_cod==0)
     {
		queryDataSet1.setString("kala_nam",pub_var.moin_nam.trim().length()>=200?pub_var.substr(pub_var.moin_nam.trim(),1,200):pub_var.moin_nam.trim());
	}
 else
 {
		queryDataSet1.setString("kala_nam",pub_var.taf_nam.trim().length()>=200?pub_var.substr(pub_var.taf_nam.trim(),1,200):pub_var.taf_nam.trim());
 }
// Any account description in pub_var.sharh_hesab is appended to the item name after " - ".
if (pub_var.sharh_hesab!=null && pub_var.sharh_hesab.trim().length()!=0)
     {
	boolean tof=((queryDataSet1.getString("kala_nam").trim()+" - "+pub_var.sharh_hesab).trim().length()>400);
	queryDataSet1.setString("kala_nam",tof?pub_var.substr((queryDataSet1.getString("kala_nam").trim()+" - "+pub_var.sharh_hesab).trim(),1,40):(queryDataSet1.getString("kala_nam").trim()+" - "+pub_var.sharh_hesab).trim());
     }
queryDataSet1.goToRow(queryDataSet1.row());
// Next cell: the warehouse column (4) in multi-warehouse mode, the quantity column (3) otherwise.
jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar?4:3,true,false);
send_f2 = true;
// Rewriting to Enter fires the text field's accept action, which DefaultCellEditor uses to stop
// editing and commit the value.
e.setKeyCode(KeyEvent.VK_ENTER);
}//kol
else
{
// No account resolved: focus goes back to the item-code cell of the same row and the grid regains
// focus.
san_date_table = 8;
queryDataSet1.goToRow(queryDataSet1.row());
jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar?6:5,true,false);
send_f2 = true;
e.setKeyCode(KeyEvent.VK_ENTER);
jdbTable1.requestFocus(true);
}

break;
                    		}
		// Enter accepts either an account code with dashes or a technical code. A technical code
		// is first replaced by its kol-moin-taf code.
		case KeyEvent.VK_ENTER:
		{
			// A non-empty tik means the row is already marked in the stock card, and its item
			// cannot be changed.
			if (queryDataSet1.getString("tik").trim().length() == 0)
			{
				// a technical code without dashes is translated to its account code
				if (tf_hes.getText().contains("-")==false)
				{
				if (tf_hes.getText().trim().length()>0)
				{
				try
				{
					String f_c = tf_hes.getText().trim();
					// Looks up hesab by fani_c through a prepared statement. A match with kol
					// 1101, moin 5 and taf 12 turns the text into "1101-5-12"; no match clears the
					// field.
					String sx = "select * from hesab where fani_c=?";
					PreparedStatement pst = pub_var.stmt_data.getConnection().prepareStatement(sx);
					pst.setString(1, f_c);
					ResultSet rst = pst.executeQuery();
					if (rst.next())
					{
					   tf_hes.setText(rst.getInt("kol")+"-"+rst.getInt("moin")+"-"+rst.getInt("taf"));   
					}//rset
					else
					{
						JOptionPane.showMessageDialog (null,"\u0627\u06cc\u0646 \u06a9\u062f \u0641\u0646\u06cc \u062a\u0639\u0631\u06cc\u0641 \u0646\u0634\u062f\u0647");
					tf_hes.setText("");
					}
				}//try
				catch (Exception  exp) 
				{
			  JOptionPane.showMessageDialog(null,"\u0641\u0627\u06cc\u0644 \u0633\u0631\u0641\u0635\u0644 \u062d\u0633\u0627\u0628\u0647\u0627 \u0642\u0644\u0628\u0644 \u0627\u0631\u062a\u0628\u0627\u0637 \u0646\u0645\u06cc\u0628\u0627\u0634\u062f");
			}//catch
				}//if
				}//if
			String cod = "";
			// Normalizes the typed or translated code; the checks below read pub_var fields the
			// parse leaves behind.
			cod=cod_pars.standard_check_name(tf_hes.getText());
		    pub_var.shahr=pub_var.shahr;
		    if (pub_var.kol_cod!=0)
		  {
		String  n = pub_var.name_hesab;
		// An empty account name means the code is unknown. The editor is blanked and the grid
		// regains focus without touching the row.
		if (n.trim().length()==0)
		{
		jdbTable1.requestFocus();tf_hes.setText(" ");
		break;
		}
		   tf_hes.setText(cod);
		   // Stores the resolved code, then fills price and name the same way as the F1 path.
		   queryDataSet1.setString("kala_hes",cod);

				  if (queryDataSet1.getBigDecimal("fi").doubleValue() == 0 && pub_var.forosh.doubleValue()!=0)
		        queryDataSet1.setBigDecimal("fi",pub_var.forosh);

				 if (pub_var.taf_cod==0)
	     {
			queryDataSet1.setString("kala_nam",pub_var.moin_nam.trim().length()>=200?pub_var.substr(pub_var.moin_nam.trim(),1,200):pub_var.moin_nam.trim());
		}
	 	 else
	 	 {
			 queryDataSet1.setString("kala_nam",pub_var.taf_nam.trim().length()>=200?pub_var.substr(pub_var.taf_nam.trim(),1,200):pub_var.taf_nam.trim());
	 	 }
			if (pub_var.sharh_hesab!=null && pub_var.sharh_hesab.trim().length()!=0)
		     {
		        boolean tof=((queryDataSet1.getString("kala_nam").trim()+" - "+pub_var.sharh_hesab).trim().length()>400);
			queryDataSet1.setString("kala_nam",tof?pub_var.substr((queryDataSet1.getString("kala_nam").trim()+" - "+pub_var.sharh_hesab).trim(),1,40):(queryDataSet1.getString("kala_nam").trim()+" - "+pub_var.sharh_hesab).trim());
		  }

		  	// Re-seating the cursor on its own row makes the bound table pick up the new field
		  	// values before the selection moves.
		  	queryDataSet1.goToRow(queryDataSet1.row());
			jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar?4:3,true,false);
			send_f2 = true;
     e.setKeyCode(KeyEvent.VK_ENTER);
		}//kol
	else
	{
	// Code not resolved to an account: stay on the item-code cell and commit whatever text was
	// typed.
	queryDataSet1.goToRow(queryDataSet1.row());
	jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar?6:5,true,false);
	e.setKeyCode(KeyEvent.VK_ENTER);
	}

	}//taghir
	else
	{
	// Rows marked in the stock card keep their item; only this message is shown.
	JOptionPane.showMessageDialog(null,"\u0627\u06cc\u0646 \u06a9\u0627\u0644\u0627 \u062f\u0631 \u06a9\u0627\u0631\u062f\u06a9\u0633 \u062a\u06cc\u06a9 \u062e\u0648\u0631\u062f\u0647 \u0644\u0630\u0627 \u0642\u0627\u0628\u0644 \u062a\u063a\u06cc\u06cc\u0631 \u0646\u0645\u06cc\u0628\u0627\u0634\u062f");
	}
break;
		}//enter
		default: break;
		}//switch
  }//kprss
});//keylisner
     // The item-code column edits through tf_hes, so all the key logic above applies to that
     // column only.
     DefaultCellEditor dce_hes= new DefaultCellEditor(tf_hes);
     col_kala_hes.setCellEditor(dce_hes);
//-------------bon_name-------------------------------------------------------
if (pub_var.multy_anbar)
{
// Warehouse editor, created only in multi-warehouse mode because col_bon_name exists only then.
JTextField tf_bon = new JTextField();
tf_bon.setBackground(Color.yellow);
tf_bon.setForeground(Color.black);
tf_bon.setHorizontalAlignment(SwingConstants.RIGHT);
tf_bon.setFont(pub_var.adad25.deriveFont(29.0f));
tf_bon.setOpaque(true);
tf_bon.addKeyListener(new KeyAdapter()
{
 // KEY_TYPED events always report VK_UNDEFINED as their key code, so this consumes every typed
 // character and the warehouse name cannot be typed in.
 public void keyTyped(KeyEvent e){if (e.getKeyCode()!=KeyEvent.VK_F1 && e.getKeyCode()!= KeyEvent.VK_ENTER)e.consume();}
 public void keyReleased(KeyEvent e){if (e.getKeyCode()!=KeyEvent.VK_F1 && e.getKeyCode()!= KeyEvent.VK_ENTER)e.consume();}
 // Only F1 and Enter do anything. Every other key clears the text and is consumed, so the Enter
 // rewrite at the end commits the editor only after F1 or Enter.
 public void keyPressed(KeyEvent e)
{
	san_date_table = 8;
  if (e.getKeyCode()==KeyEvent.VK_F1 || e.getKeyCode()==KeyEvent.VK_ENTER)
 {
switch (e.getKeyCode())
	{
	  case KeyEvent.VK_F1:
			{
				// Rows marked in the stock card keep their warehouse.
				if (queryDataSet1.getString("tik").trim().length() == 0)
				{
				// get_bongah keeps asking until a warehouse is chosen, then the code and name are
				// copied into the row and the scratch fields reset.
				get_bongah(queryDataSet1.getString("kala_hes"),queryDataSet1.getString("kala_nam"),queryDataSet1.getInt("bon_code"),queryDataSet1.getString("bon_name"));
				queryDataSet1.setInt("bon_code",tbon_cod);
				queryDataSet1.setString("bon_name",tbon_nam);
				tf_bon.setText(tbon_nam);
				tbon_cod=0;
				tbon_nam="";
			}//tic
			else
			{
			JOptionPane.showMessageDialog(null,"\u0627\u06cc\u0646 \u06a9\u0627\u0644\u0627 \u062f\u0631 \u06a9\u0627\u0631\u062f\u06a9\u0633 \u062a\u06cc\u06a9 \u062e\u0648\u0631\u062f\u0647 \u0644\u0630\u0627 \u0642\u0627\u0628\u0644 \u062a\u063a\u06cc\u06cc\u0631 \u0646\u0645\u06cc\u0628\u0627\u0634\u062f");
		}
		break;
  	}//F1

  case KeyEvent.VK_ENTER:
	  {
	 if (queryDataSet1.getString("tik").trim().length() == 0)
	 {
	// Enter only opens the picker when the field is empty, so an already chosen warehouse is kept
	// by pressing Enter.
	if (tf_bon.getText().trim().length()==0)
	  {
	tf_bon.setText("");get_bongah(queryDataSet1.getString("kala_hes"),queryDataSet1.getString("kala_nam"),queryDataSet1.getInt("bon_code"),queryDataSet1.getString("bon_name"));
	queryDataSet1.setInt("bon_code",tbon_cod);
		queryDataSet1.setString("bon_name",tbon_nam);
		tf_bon.setText(tbon_nam);
		tbon_cod=0;
		tbon_nam="";
	   }
	}//tic
	else
	{
	JOptionPane.showMessageDialog(null,"\u0627\u06cc\u0646 \u06a9\u0627\u0644\u0627 \u062f\u0631 \u06a9\u0627\u0631\u062f\u06a9\u0633 \u062a\u06cc\u06a9 \u062e\u0648\u0631\u062f\u0647 \u0644\u0630\u0627 \u0642\u0627\u0628\u0644 \u062a\u063a\u06cc\u06cc\u0631 \u0646\u0645\u06cc\u0628\u0627\u0634\u062f");
	}
	  break;
	  }//ENTER
  }//switch
  }
  else {tf_bon.setText("");e.consume();}
	// After the warehouse, the quantity column (3 in multi-warehouse mode) is selected next.
	jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar?3:2,true,false);
	e.setKeyCode(KeyEvent.VK_ENTER);
	send_f2 = true;
  }//keypress
  });//add keylistner
  DefaultCellEditor dce_bon= new DefaultCellEditor(tf_bon);
  col_bon_name.setCellEditor(dce_bon);
}//if multy
  //----------------------tedad---------------------------------------------------------
  JTextField tf_tedad = new JTextField();
  // Quantity editor. Enter, Up or Down commits it and moves to the price column.
  tf_tedad.setBackground(Color.yellow);
  tf_tedad.setForeground(Color.black);
  tf_tedad.setHorizontalAlignment(SwingConstants.LEFT);
  tf_tedad.setFont(pub_var.adad25.deriveFont(29.0f));
  tf_tedad.setOpaque(true);
  tf_tedad.addKeyListener(new KeyAdapter()
  	{
	  public void keyPressed(KeyEvent e)
      {

// Rows marked in the stock card cannot change quantity; any key only shows the message.
if (queryDataSet1.getString("tik").trim().length() == 0)
	 {
	  san_date_table = 8;
	switch(e.getKeyCode())
	{
  case KeyEvent.VK_ENTER:{
	  // An empty quantity becomes "0" so the committed value stays numeric.
	  if (tf_tedad.getText().trim().length()==0) {tf_tedad.setText("0");}
		  set_tah_jam();
	 // Column 2 is the price column in both layouts, since the warehouse column sits after it.
	 jdbTable1.changeSelection(queryDataSet1.row(),2,true,false);
	 e.setKeyCode(KeyEvent.VK_ENTER);
	 send_f2 = true;
	 break;}//enter
  case KeyEvent.VK_UP:{if (tf_tedad.getText().trim().length()==0) {tf_tedad.setText("0");}
  set_tah_jam();
	  jdbTable1.changeSelection(queryDataSet1.row(),2,true,false);
	 e.setKeyCode(KeyEvent.VK_ENTER);
send_f2 = true;
break;}//up
  case KeyEvent.VK_DOWN:{if (tf_tedad.getText().trim().length()==0) {tf_tedad.setText("0");}
 set_tah_jam();
 jdbTable1.changeSelection(queryDataSet1.row(),2,true,false);
 e.setKeyCode(KeyEvent.VK_ENTER);
  send_f2 = true;
  break;}//down
  default: break;
        }//switch
	 }//tic
	else
	{JOptionPane.showMessageDialog(null,"\u0627\u06cc\u0646 \u06a9\u0627\u0644\u0627 \u062f\u0631 \u06a9\u0627\u0631\u062f\u06a9\u0633 \u062a\u06cc\u06a9 \u062e\u0648\u0631\u062f\u0647 \u0644\u0630\u0627 \u0642\u0627\u0628\u0644 \u062a\u063a\u06cc\u06cc\u0631 \u0646\u0645\u06cc\u0628\u0627\u0634\u062f");}
 }//keypress
 public void keyTyped(KeyEvent e){}
 public void keyReleased(KeyEvent e){}
  });//add keyListener
	DefaultCellEditor dce_tedad= new DefaultCellEditor(tf_tedad);
  col_tedad.setCellEditor(dce_tedad);
  //----------------------fi------------------------------------------------------------
  JTextField tf_fi = new JTextField();
  // Price editor. Committing a price computes the row amounts, copies the item's technical codes
  // and tax rate, then moves to the next row, creating one at the end.
  tf_fi.setBackground(Color.yellow);
  tf_fi.setForeground(Color.black);
  tf_fi.setHorizontalAlignment(SwingConstants.LEFT);
  tf_fi.setFont(pub_var.adad25.deriveFont(29.0f));
  tf_fi.setOpaque(true);
  tf_fi.addKeyListener(new KeyAdapter()
  	{
	  public void keyPressed(KeyEvent e)
      {
	san_date_table=8;
	// F8 opens the calculator and puts its result, without separators, into the field.
	if (e.getKeyCode() == KeyEvent.VK_F8)
	{
	// pub_var.temp_str is saved and restored around the calculator, because the calculator reports
	// its result through that same shared field.
	String s = pub_var.temp_str;
	pub_var.temp_str = "";
	JDialog window = new calculator();
	window.setVisible(true);
	tf_fi.setText(pub_var.remove_kama(pub_var.temp_str));
	pub_var.temp_str = s;
	}//calculator

	boolean j = true;
	switch (e.getKeyCode())
{
  // Enter, Up and Down all commit the price the same way.
  case KeyEvent.VK_ENTER:
  case KeyEvent.VK_UP:
  case KeyEvent.VK_DOWN:
  {if (tf_fi.getText().trim().length()==0) {tf_fi.setText("0");}
       if (j)
       {
	// The price is read from the editor text, which is not committed yet, while tedad was
	// committed when its own editor closed. For example tedad 3 and price 2.5 give mablagh_arzi
	// 7.5.
	queryDataSet1.setBigDecimal("mablagh_arzi",queryDataSet1.getBigDecimal("tedad").multiply(new BigDecimal(tf_fi.getText())));

   // The rial amount is the currency amount times the rate in txt_ner: 7.5 at rate 500000 gives
   // 3,750,000. An empty or comma-grouped rate makes new BigDecimal throw.
   queryDataSet1.setBigDecimal("mablagh",queryDataSet1.getBigDecimal("mablagh_arzi").multiply(new BigDecimal(txt_ner.getText().trim())));
   // Parsing the item code fills pub_var.fani_cod, fani_c and nerkh_maliyat, which are copied into
   // the row next.
   cod_pars.standard_check_name(queryDataSet1.getString("kala_hes"));
   queryDataSet1.setString("fani_code",pub_var.fani_cod);
   queryDataSet1.setString("fani_c",pub_var.fani_c);
	queryDataSet1.setFloat("nerkh_maliyat",pub_var.nerkh_maliyat);
	// Row tax is mablagh times the rate over 100, computed in double: 3,750,000 at 10 gives
	// 375,000. The exact binary expansion of the double is then passed through remove_ashar and
	// remove_kama before storing.
	BigDecimal s =new BigDecimal(queryDataSet1.getBigDecimal("mablagh").doubleValue()*pub_var.nerkh_maliyat/100.0);
	queryDataSet1.setBigDecimal("maliat_joz",new BigDecimal(pub_var.remove_kama(pub_var.remove_ashar(s.toString().trim()))));
    set_tah_jam();
    // On the last row a fresh zeroed row is appended, so entry keeps flowing down without pressing
    // Insert.
    if (queryDataSet1.getRow() == queryDataSet1.rowCount() - 1)
    {
	queryDataSet1.last();
	queryDataSet1.insertRow(false);
	queryDataSet1.setString("kala_hes","");
	queryDataSet1.setBigDecimal("fi",BigDecimal.ZERO);
	queryDataSet1.setBigDecimal("mablagh",BigDecimal.ZERO);
	queryDataSet1.setBigDecimal("mablagh_arzi",BigDecimal.ZERO);
	queryDataSet1.setBigDecimal("tedad",BigDecimal.ZERO);
	jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar?6:5,true,false);
	e.setKeyCode(KeyEvent.VK_ENTER);
	send_f2 = true;
	tableScrollPane1.update(tableScrollPane1.getGraphics());
    }//if rowc
    else
    {
	// On an earlier row the cursor just moves to the next row's item-code cell.
	queryDataSet1.next();
	jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar?6:5,true,false);
	e.setKeyCode(KeyEvent.VK_ENTER);
	send_f2 = true;
	tableScrollPane1.update(tableScrollPane1.getGraphics());
    }
 }
 break;
 }//enter
 default: break;
}//switch
}//keypress
public void keyTyped(KeyEvent e){}
public void keyReleased(KeyEvent e){}
}
);
DefaultCellEditor dce_fi= new DefaultCellEditor(tf_fi);
col_fi.setCellEditor(dce_fi);
//----------mablagh-------------------------------------------------------
JTextField tf_mab = new JTextField();
tf_mab.setBackground(Color.yellow);
tf_mab.setForeground(Color.black);
tf_mab.setHorizontalAlignment(SwingConstants.LEFT);
tf_mab.setFont(pub_var.adad25.deriveFont(29.0f));
tf_mab.setOpaque(true);
// Amount editor. Every key except Escape is consumed in all three phases, so the computed amount
// cannot be changed by typing.
tf_mab.addKeyListener(new KeyAdapter()
{
	public void keyPressed(KeyEvent e){if (e.getKeyCode() != KeyEvent.VK_ESCAPE)e.consume();}
	public void keyTyped(KeyEvent e){if (e.getKeyCode() != KeyEvent.VK_ESCAPE)e.consume();}
	public void keyReleased(KeyEvent e){if (e.getKeyCode() != KeyEvent.VK_ESCAPE)e.consume();}
}
);
DefaultCellEditor dce_mab= new DefaultCellEditor(tf_mab);
col_mablagh.setCellEditor(dce_mab);

//--------------kala_nam-----------------------------------------------------
JTextField tf_kala = new JTextField();
tf_kala.setBackground(Color.yellow);
tf_kala.setForeground(Color.black);
tf_kala.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
tf_kala.setFont(pub_var.times_plain20);
tf_kala.setOpaque(true);
// Item name editor, blocked the same way as the amount editor; names come only from the item-code
// lookup.
tf_kala.addKeyListener(new KeyAdapter()
{
	public void keyPressed(KeyEvent e){if (e.getKeyCode() != KeyEvent.VK_ESCAPE)e.consume();}
	public void keyTyped(KeyEvent e){if (e.getKeyCode() != KeyEvent.VK_ESCAPE)e.consume();}
	public void keyReleased(KeyEvent e){if (e.getKeyCode() != KeyEvent.VK_ESCAPE)e.consume();}
});
DefaultCellEditor dce_kala= new DefaultCellEditor(tf_kala);
col_kala_nam.setCellEditor(dce_kala);
//-----------------------renders-------------------------------------------
//-----------------------kala_hes-------------------------------------------
	JLabel kala_hes_lable = new JLabel(" ");
	// Each renderer keeps one component and reconfigures it for every cell, as the renderer
	// classes below do.
	col_kala_hes.setCellRenderer(new english_render(kala_hes_lable));
//----------------------kala_nam-----------------------------------------------
  JTextField kala_nam_lable = new JTextField(" ");
  col_kala_nam.setCellRenderer(new PersianRender(kala_nam_lable));
//----------------------bon_name-----------------------------------------------
if (pub_var.multy_anbar)
{
  JTextField bon_nam_lable = new JTextField(" ");
  col_bon_name.setCellRenderer(new PersianRender(bon_nam_lable));
}
  //----------------------tedad-----------------------------------------------
	JLabel tedad_lable = new JLabel(" ");
	col_tedad.setCellRenderer(new NumberRender(tedad_lable));
	//----------------------fi-----------------------------------------------
	JLabel fi_lable = new JLabel(" ");
	col_fi.setCellRenderer(new NumberRender(fi_lable));
	//-----------------------mab----------------------------------------------
	JLabel mablagh_lable = new JLabel(" ");
	col_mablagh.setCellRenderer(new NumberRender(mablagh_lable));
	//----------------mablagh_arzi-----------------------------------------------
	JLabel mablagh_arz_lable = new JLabel(" ");
	col_mablagh_arzi.setCellRenderer(new NumberRender(mablagh_arz_lable));
//----------------------------------------------------------------------------------------
vsaheb_lbl.setHorizontalAlignment(SwingConstants.RIGHT);
vsaheb_lbl.setFont(pub_var.times_bold16.deriveFont(18.0f));

vsaheb_cod.setHorizontalAlignment(SwingConstants.LEFT);
vsaheb_cod.setFont(pub_var.adad25);
vsaheb_cod.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.black,Color.black,Color.black));
// Puts the caret after any default customer code so typing continues it.
vsaheb_cod.setCaretPosition(vsaheb_cod.getText().trim().length());

vsaheb_nam.setHorizontalAlignment(SwingConstants.RIGHT);
vsaheb_nam.setFont(pub_var.times_Bold20);
vsaheb_nam.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.black,Color.black,Color.black));

vvisit_lbl.setHorizontalAlignment(SwingConstants.RIGHT);
vvisit_lbl.setFont(pub_var.times_bold16.deriveFont(20.0f));

vvisit_cod.setHorizontalAlignment(SwingConstants.LEFT);
vvisit_cod.setFont(pub_var.adad25);
vvisit_cod.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.black,Color.black,Color.black));
vvisit_cod.setCaretPosition(1);

vvisit_nam.setHorizontalAlignment(SwingConstants.RIGHT);
vvisit_nam.setFont(pub_var.times_Bold20);
vvisit_nam.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.black,Color.black,Color.black));

//----------------------------------------------------------------------------------------
lbl_last_factno.setPreferredSize(new Dimension(100,30));
lbl_last_factno.setHorizontalAlignment(SwingConstants.RIGHT);
lbl_last_factno.setFont(pub_var.nazanin.deriveFont(21.0f));
lbl_last_factno.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
lbl_last_factno.setOpaque(true);
lbl_last_factno.setForeground(Color.white);
lbl_last_factno.setBackground(Color.gray);
//------------------------------------------------------------------------------
vfactno.setCaretPosition(1);
vfactno.setCursor(pub_var.felesh_cursor);
vfactno.setHorizontalAlignment(SwingConstants.LEFT);
vfactno.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.black,Color.black,Color.black));
vfactno.setFont(pub_var.adad25);
vfactno.setBackground(Color.white);
//------------------------------------------------------------------------------
lbl_factno.setFont(pub_var.times_bold16.deriveFont(17.0f));
lbl_factno.setHorizontalAlignment(SwingConstants.RIGHT);
//------------------------------------------------------------------------
lbl_shenase_meli.setOpaque(true);
lbl_shenase_meli.setFont(pub_var.times_bold16.deriveFont(16.0f));
lbl_shenase_meli.setForeground(Color.black);
lbl_shenase_meli.setBackground(Color.lightGray);
lbl_shenase_meli.setHorizontalAlignment(SwingConstants.RIGHT);

txt_shenase_meli.setOpaque(true);
txt_shenase_meli.setFont(pub_var.times_bold12.deriveFont(16.0f));
txt_shenase_meli.setForeground(Color.black);
txt_shenase_meli.setBackground(Color.white);
txt_shenase_meli.setHorizontalAlignment(SwingConstants.RIGHT);
txt_shenase_meli.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
// The identity fields are read-only. They are filled from pub_var after the customer lookup and
// checked against the sale type.
txt_shenase_meli.setEditable(false);
//------------------------------------------------------------------------
lbl_code_meli.setOpaque(true);
lbl_code_meli.setFont(pub_var.times_bold16.deriveFont(16.0f));
lbl_code_meli.setForeground(Color.black);
lbl_code_meli.setBackground(Color.lightGray);
lbl_code_meli.setHorizontalAlignment(SwingConstants.RIGHT);

txt_code_meli.setOpaque(true);
txt_code_meli.setFont(pub_var.times_bold12.deriveFont(16.0f));
txt_code_meli.setForeground(Color.black);
txt_code_meli.setBackground(Color.white);
txt_code_meli.setHorizontalAlignment(SwingConstants.RIGHT);
txt_code_meli.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
txt_code_meli.setEditable(false);
//------------------------------------------------------------------------
lbl_code_posti.setOpaque(true);
lbl_code_posti.setFont(pub_var.times_bold16.deriveFont(16.0f));
lbl_code_posti.setForeground(Color.black);
lbl_code_posti.setBackground(Color.lightGray);
lbl_code_posti.setHorizontalAlignment(SwingConstants.RIGHT);

txt_code_posti.setOpaque(true);
txt_code_posti.setFont(pub_var.times_bold12.deriveFont(16.0f));
txt_code_posti.setForeground(Color.black);
txt_code_posti.setBackground(Color.white);
txt_code_posti.setHorizontalAlignment(SwingConstants.RIGHT);
txt_code_posti.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
txt_code_posti.setEditable(false);
//---------------------------------------------------------------------------
lbl_party.setFont(pub_var.times_bold16.deriveFont(20.0f));
lbl_party.setSize(new Dimension(100,23));
lbl_party.setHorizontalAlignment(SwingConstants.RIGHT);
//---------------------------------------------------------------------------
vparty.setCursor(pub_var.felesh_cursor);
vparty.setCaretPosition(1);
vparty.setHorizontalAlignment(SwingConstants.LEFT);
vparty.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.black,Color.black,Color.black));
vparty.setFont(pub_var.adad25);
vparty.setBackground(Color.white);
//------------------------------------------------------------------------------
txt_kar_poshe.setCursor(pub_var.felesh_cursor);
txt_kar_poshe.setHorizontalAlignment(SwingConstants.LEFT);
txt_kar_poshe.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
txt_kar_poshe.setFont(pub_var.times_plain18);
txt_kar_poshe.setBackground(Color.CYAN);
// The tax id fields cannot be edited, but a key still reaches their KeyListener, which offers to
// clear the id.
txt_kar_poshe.setEditable(false);
//-------------------------------------------------------------------------------
txt_kar_poshe_eslah.setCursor(pub_var.felesh_cursor);
txt_kar_poshe_eslah.setHorizontalAlignment(SwingConstants.LEFT);
txt_kar_poshe_eslah.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
txt_kar_poshe_eslah.setFont(pub_var.times_plain18);
txt_kar_poshe_eslah.setBackground(Color.CYAN);
txt_kar_poshe_eslah.setEditable(false);
//-------------------------------------------------------------------------------
txt_kar_poshe_ebtal.setCursor(pub_var.felesh_cursor);
txt_kar_poshe_ebtal.setHorizontalAlignment(SwingConstants.LEFT);
txt_kar_poshe_ebtal.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
txt_kar_poshe_ebtal.setFont(pub_var.times_plain18);
txt_kar_poshe_ebtal.setBackground(Color.CYAN);
txt_kar_poshe_ebtal.setEditable(false);
//------------------------------------------------------------------------------
vfactno.addFocusListener(new FocusAdapter()
{
// Entering the number field with a number already in it replays Enter, which loads that invoice
// and moves on to the date.
public void focusGained(FocusEvent e)
{
if (vfactno.getText().trim().length() != 0)
{
// Dispatches a KEY_PRESSED Enter to the field itself, so the same key listener that handles typed
// numbers does the loading.
KeyEvent ee=new KeyEvent(vfactno,KeyEvent.KEY_PRESSED,0,0,KeyEvent.VK_ENTER,' ');
vfactno.dispatchEvent(ee);
vfactdate.setBackground(Color.white);
jdbTable1.changeSelection(0,pub_var.multy_anbar?6:5,true,false);
}
}
public void focusLost(FocusEvent e){}
});
//--------------------------------------------------------------------------------
vfactno.addKeyListener(new KeyAdapter()
{
    public void keyTyped(KeyEvent e){}
	// Invoice number entry. Escape cancels without a question, F1 picks a number from a list, and
	// Enter loads the number or starts a new invoice.
	public void keyPressed(KeyEvent e)
    {
	   int fnno;
	// Escape clears pub_var.anjam and discards with exit_proc(-1), which asks nothing.
	if (e.getKeyCode() == KeyEvent.VK_ESCAPE){pub_var.anjam=false;exit_proc(-1);}
	// F1 opens the invoice list (help_for mode 1). A picked number comes back in pub_var.temp_int,
	// which is reset to 0 first so a cancelled pick leaves the field unchanged.
	if (e.getKeyCode() == KeyEvent.VK_F1)
	{
		pub_var.temp_int=0;
		Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
		int height = scr_dim.height*955/1000;
		int width = scr_dim.width;
		JDialog jd = new help_for(null, "inee", true,1);
		jd.setSize(width, height);
		jd.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		jd.setTitle("");
		jd.setVisible(true);
		if (pub_var.temp_int!=0)
		{
			vfactno.setText(String.valueOf(pub_var.temp_int));
			vfactno.requestFocus(true);
		}
	}//KeyEvent.VK_F1
   	// Enter either loads the typed invoice or, with an empty field, prepares a new one; either way
   	// focus moves to the date.
   	if (e.getKeyCode() == KeyEvent.VK_ENTER)
	{
	// New invoice: fnno 0, today's date from the first 10 characters of pub_var.date_roz, visitor
	// prefix pub_var.vaseteh plus "-", and sale type index 3.
	if (vfactno.getText().trim().length() == 0)
	{
		fnno = 0;
		vfactdate.setText(substr(pub_var.date_roz,1,10));vvisit_cod.setText(pub_var.vaseteh.trim()+"-");vvisit_cod.setCaretPosition(pub_var.vaseteh.trim().length()+1);
		jComboBox1.setSelectedIndex(3);
	}
	else
	{
	// Non-numeric text throws here, before the try, and stops the handler.
	fnno = Integer.parseInt(vfactno.getText().trim());
	try
	{
           // Closes and requeries the grid for this number with the same column list as jbInit, so
           // column indexes keep matching.
           queryDataSet1.close();
	if (pub_var.multy_anbar)
	{
	pub_var.query(queryDataSet1,"select mablagh ,mablagh_arzi ,fi ,tedad ,bon_name ,kala_nam ,kala_hes ,factno ,factdate ,sanadno ,ofactno ,new_san ,saheb_hes ,saheb_nam ,visit_hes ,visit_nam ,haml_shod ,haml_nash ,cash ,dar_takhfif ,takhfif ,dar_avarez ,avarez ,tot_mab,tot_mab_arz ,tot_ted ,hagig_hogog_mosha_ateba ,havale ,mohlat ,mount_chk ,tasv_date ,tasv_mab ,tasv ,bon_code ,user_nam ,user_date ,party , haml_tavasot, barbari ,maghsad ,kasri ,mab_kasri ,ojrat ,tik ,factno_kar_poshe ,factno_kar_poshe_eslah ,factno_kar_poshe_ebtal  ,shenase_meli,code_meli,code_posti ,fani_code,fani_c ,nerkh_maliyat ,takhfif_joz ,maliat_joz ,uid,ref_nom ,en_date ,naghd ,vaziat ,noe_arz ,nerkh from   forosh  where factno="+fnno);
	}
	else
	{
	pub_var.query(queryDataSet1,"select mablagh ,mablagh_arzi ,fi ,tedad ,kala_nam ,kala_hes  ,factno ,factdate ,sanadno ,ofactno ,new_san ,saheb_hes ,saheb_nam ,visit_hes ,visit_nam ,haml_shod ,haml_nash ,cash ,dar_takhfif ,takhfif ,dar_avarez ,avarez ,tot_mab ,tot_mab_arz ,tot_ted ,hagig_hogog_mosha_ateba ,havale ,mohlat ,mount_chk ,tasv_date ,tasv_mab ,tasv ,user_nam ,user_date ,party , haml_tavasot, barbari ,maghsad ,kasri ,mab_kasri  ,ojrat ,tik ,factno_kar_poshe ,factno_kar_poshe_eslah ,factno_kar_poshe_ebtal  ,shenase_meli,code_meli,code_posti ,fani_code,fani_c ,nerkh_maliyat ,takhfif_joz ,maliat_joz ,uid,ref_nom  ,en_date ,naghd ,vaziat ,noe_arz ,nerkh  from forosh  where factno="+fnno);
	}
	queryDataSet1.open();
	queryDataSet1.setRowId("factno",true);
	queryDataSet1.first();
	try
	{
		// Title shows who saved the invoice and when. Failures here, for example on an empty
		// result, are ignored.
		last_frm.setTitle("User = "+queryDataSet1.getString("user_nam")+"  &  last Saved Date ="+queryDataSet1.getString("user_date")+"                    Factor Date = "+pub_var.substr(queryDataSet1.getString("en_date"),1,19));
	}catch (Exception xx){}
	current_snno = queryDataSet1.getInt("sanadno");
	}
	catch (Exception eee)
	{
		// Any failure while reading the loaded rows marks the number as new: save_to_shomareh is
		// set so end_sabt later raises the stored counter, and today's date and the visitor prefix
		// are filled.
		save_to_shomareh = true;vfactdate.setText(substr(pub_var.date_roz,1,10));vvisit_cod.setText(pub_var.vaseteh.trim()+"-");vvisit_cod.setCaretPosition(pub_var.vaseteh.trim().length()+1);
	}//catch
	}


	try
	{
	jdbTable1.setDataSet(queryDataSet1);
	queryDataSet1.first();
	// New invoices only reset the discount percentage; the header stays as already typed.
	if (fnno == 0  || save_to_shomareh)
	{
		try
		{txt_darsad_takhfif.setText("0");}
		catch (Exception eee)
		{
		JOptionPane.showMessageDialog(null,"\u0627\u06cc\u0646 \u0634\u0645\u0627\u0631\u0647 \u062f\u0631 \u0646\u0638\u0631 \u06af\u0631\u0641\u062a\u0647 \u0646\u0645\u06cc\u0634\u0648\u062f \u0648 \u0634\u0645\u0627\u0631\u0647 \u0633\u0631\u06cc\u0627\u0644 \u0645\u0627\u0634\u06cc\u0646 \u0628\u062c\u0627\u06cc \u0627\u0646 \u062f\u0631 \u0646\u0638\u0631 \u06af\u0631\u0641\u062a\u0647 \u0645\u06cc\u0634\u0648\u062f");
		}
		}
		else
		{
			// Loading copies every header value from the first row into the fields. Later saves
			// copy them back to all rows, so the first row is taken as representative.
			pub_var.noe_arz_code=queryDataSet1.getString("noe_arz");
	txt_shenase_meli.setText(queryDataSet1.getString("shenase_meli"));
	txt_code_meli.setText(queryDataSet1.getString("code_meli"));
	txt_code_posti.setText(queryDataSet1.getString("code_posti"));
	last_saheb_cod=queryDataSet1.getString("saheb_hes");
	last_visit_cod=queryDataSet1.getString("visit_hes");
	last_date=queryDataSet1.getString("factdate");
	last_takhfif=queryDataSet1.getBigDecimal("takhfif");
	last_avarez=queryDataSet1.getBigDecimal("avarez");
	// A tax id already shown in the session is not overwritten by the stored value.
	if (txt_kar_poshe.getText().trim().length()==0)
	     {
		txt_kar_poshe.setText(queryDataSet1.getString("factno_kar_poshe"));
	     }
     if (txt_kar_poshe_eslah.getText().trim().length()==0)
	     {
		txt_kar_poshe_eslah.setText(queryDataSet1.getString("factno_kar_poshe_eslah"));
	     }
     if (txt_kar_poshe_ebtal.getText().trim().length()==0)
	     {
		txt_kar_poshe_ebtal.setText(queryDataSet1.getString("factno_kar_poshe_ebtal"));
	     }
	vparty.setText(String.valueOf(queryDataSet1.getInt("party")));
	vfactdate.setText(queryDataSet1.getString("factdate").trim());
	vtasv_date.setText(queryDataSet1.getString("tasv_date").trim());
	vsaheb_cod.setText(queryDataSet1.getString("saheb_hes"));
	vsaheb_nam.setText(" "+queryDataSet1.getString("saheb_nam"));vvisit_cod.setText(queryDataSet1.getString("visit_hes"));
	vvisit_nam.setText(" "+queryDataSet1.getString("visit_nam"));
	// Stored totals are shown first; set_tah_jam at the end recomputes them from the rows.
	tot_mab.setText(nf.format(queryDataSet1.getBigDecimal("tot_mab")));
	tot_mab_arz.setText(nf.format(queryDataSet1.getBigDecimal("tot_mab_arz")));
	tot_ted.setText(nf.format(queryDataSet1.getBigDecimal("tot_ted")));


	txt_naghd.setText(nf.format(queryDataSet1.getBigDecimal("naghd")));
	txt_haml_tavasot.setText(queryDataSet1.getString("haml_tavasot"));
	txt_uid.setText("Uid= "+queryDataSet1.getString("uid"));
	txt_ref_nom.setText("ref= "+queryDataSet1.getString("ref_nom"));
	// The shortfall quantity passes through float before being shown, so only about seven
	// significant digits survive.
	txt_megdar_kasri.setText(pub_var.remove_kama(pub_var.remove_ashar((queryDataSet1.getBigDecimal("kasri").floatValue())+"")));
	txt_kasri.setText(nf.format(queryDataSet1.getBigDecimal("mab_kasri")));
	txt_pol.setText(queryDataSet1.getString("noe_arz"));
	txt_ner.setText(queryDataSet1.getFloat("nerkh")+"");
	// A stored discount shows formatted; the else branch shows "0". The same pattern is used for
	// the tax total.
	if (queryDataSet1.getBigDecimal("takhfif").toString().trim().length() != 0)
	{
		txt_takhfif.setText(nf.format(queryDataSet1.getBigDecimal("takhfif")));
	}
	else
	{
		txt_takhfif.setText("0");
	}
	if (queryDataSet1.getInt("dar_takhfif") != 0)
	{
		txt_darsad_takhfif.setText(queryDataSet1.getInt("dar_takhfif")+"");
	}
	else
	{
		txt_darsad_takhfif.setText("0");
	}
	if (queryDataSet1.getBigDecimal("avarez").toString().length() != 0)
	{
		txt_kol_avarez.setText(nf.format(queryDataSet1.getBigDecimal("avarez")));
	}
	else
	{
		txt_kol_avarez.setText("0");
	}
	// Restores the sale type by stored index; an index outside 0 to 4 makes setSelectedIndex
	// throw, which the catch reports.
	jComboBox1.setSelectedIndex(queryDataSet1.getInt("hagig_hogog_mosha_ateba"));
	vmount_chk = queryDataSet1.getInt("mount_chk");
	vmohlat = queryDataSet1.getString("mohlat");
	// Only 8- or 10-character settlement dates are shown, read as yyyy/mm/dd positions:
	// "1402/05/17" becomes 17/05/1402.
	if (vmohlat.trim().length()==8 || vmohlat.trim().length()==10)
	{
		int x=Toolkit.getDefaultToolkit().getScreenSize().width;
		int y=Toolkit.getDefaultToolkit().getScreenSize().height;
		if (nameh_date.trim().length()!=8 && nameh_date.trim().length()!=10)
		{
			lbl_mohlat.setText("\u0631\u0627\u0633 \u062a\u0633\u0648\u06cc\u0647 \u0641\u0627\u06a9\u062a\u0648\u0631 \u062c\u0627\u0631\u06cc  \u00a0\u00a0"+pub_var.substr(vmohlat,9,2)+"/"+pub_var.substr(vmohlat,6,2)+"/"+pub_var.substr(vmohlat,1,4));
		}
		else
		{
			lbl_mohlat.setText("\u0631\u0627\u0633 \u062a\u0633\u0648\u06cc\u0647\u00a0\u00a0"+pub_var.substr(vmohlat,9,2)+"/"+pub_var.substr(vmohlat,6,2)+"/"+pub_var.substr(vmohlat,1,4)+"\u00a0\u00a0("+"\u0646\u0633\u0628\u062a \u0628\u0647 \u0646\u0627\u0645\u0647 \u0628\u0627\u0646\u06a9"+pub_var.substr(nameh_date,9,2)+"/"+pub_var.substr(nameh_date,6,2)+"/"+pub_var.substr(nameh_date,1,4)+")");
		}
	}
	// Keeps the document number so end_sabt deletes and reuses it, and shows it in the footer.
	current_snno = queryDataSet1.getInt("sanadno");
	lbl_current_snno.setText(" \u0633\u0646\u062f \u062d\u0633\u0627\u0628\u062f\u0627\u0631\u06cc = "+current_snno);
	vofactno = queryDataSet1.getInt("ofactno");
	vhavale = queryDataSet1.getString("havale");
	// Restores the second combo from mount_chk; values outside 0 to 6 throw.
	jComboBox2.setSelectedIndex(vmount_chk);
	// Any non-blank tasv counts as settled.
	if (queryDataSet1.getString("tasv").trim().length()==0)
	{
		check_box_tasv.setSelected(false);
	}
	else
	{
		check_box_tasv.setSelected(true);
	}
	// Totals are recomputed from the loaded rows so the footer matches them.
	set_tah_jam();
	}//else
	}//try
	catch (Exception e1)
	{JOptionPane.showMessageDialog(null,e1.getMessage());}
	//----------------------------------------------------------------------------------
	vfactno.setBackground(Color.white);
	// Moves to step 2 (date) in both the load and new paths.
	san_date_table=2;
    vfactdate.setBackground(Color.orange);
	vfactdate.requestFocus(true);
	}
    }//key_pessed
 			public void keyReleased(KeyEvent e){}
});//key_listner
//--------------------------------------------------------------------------
vparty.addKeyListener(new KeyAdapter()
{
	public void keyTyped(KeyEvent e){}
	// Pre-invoice field. F1 picks one, Enter loads it into the grid and moves to the date, Escape
	// discards.
	public void keyPressed(KeyEvent e)
    {
	switch(e.getKeyCode())
	{
	// Opens the pre-invoice list (help_for mode 6). The result comes back in pub_var.temp_int and
	// is written even when it is 0.
	case KeyEvent.VK_F1:{
	pub_var.temp_int=0;
		Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
		int height = scr_dim.height*955/1000;
		int width = scr_dim.width;
		JDialog jd = new help_for(null, "inee", true,6);
		jd.setSize(width, height);
		jd.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		jd.setTitle("");
		jd.setVisible(true);
		vparty.setText(String.valueOf(pub_var.temp_int));
		vparty.requestFocus(true);
		break;}
    case KeyEvent.VK_ENTER:
    {
     // Loading a pre-invoice replaces the grid rows, then totals are recomputed. A non-numeric
     // number throws.
     if (vparty.getText().trim().length() != 0)
		{
		read_enteghal(Integer.parseInt(vparty.getText().trim()));
		set_tah_jam();
     		}
	san_date_table=2;vparty.setBackground(Color.white);
	vfactdate.setBackground(Color.orange);
	vfactdate.requestFocus(true);
break;}//enter
    case KeyEvent.VK_ESCAPE:{exit_proc(-1);break;}
	default: break;
	}//switch
	}//keypressed
	public void keyReleased(KeyEvent e){}
	});//key_listner
//------------------------------------------------------------------------------
vfactdate.addKeyListener(new KeyAdapter()
{
	  // Per-field date entry state. part counts the stage: 1 day, 2 month, 3 year, 4 done. It
	  // lives in this listener, so it persists between key presses.
	  int sal=0;
	  int mah=0;
	  int roz=0;
	  int part=1;
	  int temp=0;
	  int str_len=0;
	  String m="";
public void keyPressed(KeyEvent e)
    {
	if (e.getKeyCode() == KeyEvent.VK_ESCAPE){exit_proc(-1);}
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
	{
		// A full 8- or 10-character date skips the stages, fills an empty settlement date and
		// moves focus to the customer.
		if (vfactdate.getText().trim().length() == 8 || vfactdate.getText().trim().length() == 10){
    part=4;
    if (vtasv_date.getText().trim().length()==0)
    {
    // Year, month and day are read at characters 1, 6 and 9 of yyyy/mm/dd, or 1, 4 and 7 of
    // yy/mm/dd.
    int yl=vfactdate.getText().trim().length()==8?2:4;
    // For "1402/05/17", yl is 4 and add_shamsi gets 1402, 5, 17 and 7. For "02/05/17", yl is 2 and
    // it reads characters 1-2, 4-5 and 7-8.
    String t=tol.add_shamsi(Integer.parseInt(pub_var.substr(vfactdate.getText(),1,yl)),Integer.parseInt(pub_var.substr(vfactdate.getText(),yl+2,2)),Integer.parseInt(pub_var.substr(vfactdate.getText(),yl+5,2)),7);
    vtasv_date.setText(t);
    }
    san_date_table=3;vfactdate.setBackground(Color.white);
    vsaheb_cod.setBackground(Color.orange);
    vsaheb_cod.requestFocus(true);}
    // Stage entry runs only after the full-date check. Once part is 4, later Enter presses fall to
    // the default branch.
    switch(part)
	{
	case 1:
		{
		// Stage 1 reads the whole text as the day; empty text makes parseInt throw. A day above 31
		// is cleared with a message.
		temp = Integer.parseInt(vfactdate.getText().trim());
        if (temp > 31){
        vfactdate.setText("");
        m="\u0628\u06cc\u0634\u062a\u0631 \u0627\u0632";
        m=m+" 31 ";
        m=m+"\u0631\u0648\u0632 \u0645\u0648\u0631\u062f \u0642\u0628\u0648\u0644 \u0646\u0645\u06cc\u0628\u0627\u0634\u062f";
        JDialog Conf_dlg= new peigam(null,"Invalid",m,true,295,230);
        Conf_dlg.setVisible(true);
        break;}
        roz = Integer.parseInt(vfactdate.getText().trim());
        part=2;
        // Day 5 becomes "/05" and day 17 becomes "/17". The date is built from the right, with
        // later parts typed in front of the slash.
        if (roz < 10 && vfactdate.getText().trim().length() == 1){vfactdate.setText("/0"+vfactdate.getText().trim());}else{vfactdate.setText("/"+vfactdate.getText().trim());}
	// Rewriting the key to Home moves the caret to the start of the field, where the next part is
	// typed.
	e.setKeyCode(KeyEvent.VK_HOME);
	break;
		}//part1
	case 2:
		{
        // The month is whatever precedes the three-character "/dd" tail. Typing 3 before "/05"
        // gives "3/05", a length of 1, so the text becomes "/03/05"; typing 11 gives "/11/05".
        m=vfactdate.getText().trim();
        str_len=m.length()-3;
        mah=0;
		switch(str_len)
    {
    case 0:{
	break;
    }
    case 1:{
    mah=Integer.parseInt(substr(m,1,1));
	part=3;
	vfactdate.setText("/0"+vfactdate.getText().trim());
	e.setKeyCode(KeyEvent.VK_HOME);
	break;
    }
    case 2:{
    mah=Integer.parseInt(substr(m,1,2));
    // A two-digit month above 12 is refused; the text is kept for correction.
    if (mah > 12)
	{
	m="\u062a\u0639\u062f\u0627\u062f \u0645\u0627\u0647 \u062f\u0631 \u0633\u0627\u0644 \u0628\u06cc\u0634\u062a\u0631 \u0627\u0632";
        m=m+" 12 ";
        m=m+"\u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f";
        JDialog Conf_dlg= new peigam(null,"Invalid",m,true,295,230);
        Conf_dlg.setVisible(true);
	break;
	}
    part=3;
	vfactdate.setText("/"+vfactdate.getText().trim());
	e.setKeyCode(KeyEvent.VK_HOME);
	break;
	}
    default:{
	m="\u062a\u0639\u062f\u0627\u062f \u0645\u0627\u0647 \u062f\u0631 \u0633\u0627\u0644 \u0628\u06cc\u0634\u062a\u0631 \u0627\u0632";
        m=m+" 12 ";
        m=m+"\u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f";
        JDialog Conf_dlg= new peigam(null,"Invalid",m,true,295,230);
        Conf_dlg.setVisible(true);
	break;
    }
    }//switch

	}//p2
	// Stage 3 measures the year as the text before the six-character "/mm/dd". A year of length 1
	// or 3 is refused.
	case 3:{
         m=vfactdate.getText().trim();
	str_len=m.length()-6;
	sal=0;
	switch(str_len)
    {
    case 0:{break;}
    case 1:
    case 3:{
	m="\u0633\u0627\u0644 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f";
	JDialog Conf_dlg= new peigam(null,"Invalid",m,true,295,230);
	Conf_dlg.setVisible(true);
	break;}
    case 2:
    case 4:{
			if (str_len==8)
	{sal=Integer.parseInt(substr(m,1,2));}
    else {sal=Integer.parseInt(substr(m,1,4));}
	 vtasv_date.setText(vfactdate.getText());
	part=4;e.setKeyCode(KeyEvent.VK_HOME);
      san_date_table=3;
      vfactdate.setBackground(Color.white);vsaheb_cod.setBackground(Color.orange);
      vsaheb_cod.requestFocus(true);

	break;}
    default:{JDialog Con_dlg= new peigam(null,"Invalid","\u0633\u0627\u0644 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f",true,295,230);
        Con_dlg.setVisible(true);
	break;}
    }//2
	break;
		}//p3
	default: break;
}//switch
		}
		}
			public void keyTyped(KeyEvent e){}
			public void keyReleased(KeyEvent e){}
});
//------------------------------------------------------------------------------
vsaheb_cod.addKeyListener(new KeyAdapter()
{
 // Customer code entry. Enter resolves the code, F1 picks from a list, Escape discards the
 // invoice.
 public void keyPressed(KeyEvent e)
    {
String last="";
	switch(e.getKeyCode())
	{

	case KeyEvent.VK_ESCAPE:
			{pub_var.temp_str="";
        exit_proc(-1);
	    break;
	}
	case KeyEvent.VK_ENTER:
    {
		// The typed text is kept so it can be restored if the code resolves to no account.
		last = vsaheb_cod.getText();
	 last = vsaheb_cod.getText();
	// Normalizing fills pub_var's identity fields and name, which are copied to the read-only
	// fields and the name label.
	cod=cod_pars.standard_check_name(vsaheb_cod.getText());
	txt_shenase_meli.setText(pub_var.shenase_meli);
	txt_code_meli.setText(pub_var.code_meli);
	txt_code_posti.setText(pub_var.code_posti);
	vsaheb_cod.setText(cod);vsaheb_nam.setText(" "+pub_var.name_hesab);
	pub_var.temp_str=cod;
	// No account name: the typed text is restored and focus stays on the customer field at step 3.
	if (pub_var.name_hesab.trim().length()==0)
	{
		pub_var.temp_str="";
		pub_var.name_hesab="";
	    vsaheb_nam.setText(" ");
	    san_date_table=3;
		vsaheb_cod.setText(last);
	    vsaheb_cod.requestFocus(true);

	}
	else
	{
		// A visitor field exists only when pub_var.vaseteh is set; otherwise entry skips to the
		// sale type at step 5.
		if (pub_var.vaseteh.trim().length() != 0)
		{
	      san_date_table=4;
	    if (vvisit_cod.getText().trim().length()==0)
	    {
		vvisit_cod.setText(pub_var.vaseteh.trim()+"-");
	    }
	    vsaheb_cod.setBackground(Color.white);
	    vvisit_cod.setBackground(Color.orange);
	    vvisit_cod.requestFocus(true);
	    }
	else
	{
	     san_date_table=5;
    	 vsaheb_cod.setBackground(Color.white);
	    jComboBox1.setBackground(Color.orange);
	    jComboBox1.requestFocus(true);
	  }
	}
	// A normalized code whose first four characters trim to "0" has no top-level account and is
	// rejected, clearing both field and name.
	if (pub_var.temp_str.trim().length() != 0)
	{
	if (pub_var.substr(pub_var.temp_str.trim(),1,4).trim().compareToIgnoreCase("0") == 0)
	{
       pub_var.temp_str = "";
       san_date_table=3;
       vsaheb_nam.setText(" ");
       vsaheb_cod.setText(" ");
       vsaheb_cod.requestFocus(true);
	}
	else
	{
		if (pub_var.vaseteh.trim().length() != 0)
		{
	      san_date_table=4;
	    vsaheb_cod.setBackground(Color.white);
	    vvisit_cod.setBackground(Color.orange);
	    vvisit_cod.requestFocus(true);
	    }
	else
	{
	     san_date_table=5;
    	 vsaheb_cod.setBackground(Color.white);
	    jComboBox1.setBackground(Color.orange);
	    jComboBox1.requestFocus(true);
	  }
	}
	}
break;}//enter
	// F1 opens the customer picker (def_bedehkar). The chosen kol, moin and taf codes are joined
	// as "kol-moin-taf" and normalized.
	case KeyEvent.VK_F1:{JDialog hes1 = null;int x=0;pub_var.temp_str="";pub_var.kol_nam="";pub_var.moin_nam="";
	hes1 = new def_bedehkar(null,"",true,"","yes",1);
	hes1.setSize(new Dimension(pub_var.Scr_Size.width,710));
	hes1.setLocation(0,0);
	hes1.setVisible(true);
	hes1.dispose();
	hes1 = null;
	    pub_var.temp_str=cod_pars.standard_check_name(pub_var.temp_str);vsaheb_cod.setText(pub_var.temp_str);pub_var.cond=true;
	    // A kol_cod of 0 means nothing was picked, and the field keeps the picker's raw temp_str.
	    if (pub_var.kol_cod!=0)
	  {cod=Integer.toString(pub_var.kol_cod).trim()+"-"+Integer.toString(pub_var.moin_cod).trim()+"-"+Integer.toString(pub_var.taf_cod).trim();
	   cod=cod_pars.standard_check_name(cod);
	   txt_shenase_meli.setText(pub_var.shenase_meli);
		   txt_code_meli.setText(pub_var.code_meli);
		   txt_code_posti.setText(pub_var.code_posti);
				vsaheb_cod.setText(cod);vsaheb_nam.setText(" "+pub_var.name_hesab);pub_var.temp_str=cod;
					    if (pub_var.temp_str.trim().length() != 0)
					    {
					  if (pub_var.substr(pub_var.temp_str.trim(),1,4).trim().compareToIgnoreCase("0") == 0)
					  {
						  san_date_table=3;pub_var.temp_str="";vsaheb_cod.setText(" ");
						  vsaheb_cod.requestFocus(true);
					  }
					  else
					  {
							// With a visitor prefix set, the picker's visitor (visit_c and
							// visit_n) is filled in and focus moves to the visitor field.
							if (pub_var.vaseteh.trim().length() != 0)
							{
						      san_date_table=4;
						      vvisit_cod.setText(pub_var.vaseteh.trim()+"-"+pub_var.visit_c);
						    vvisit_nam.setText(pub_var.visit_n);
						    vsaheb_cod.setBackground(Color.white);
						    vvisit_cod.setBackground(Color.orange);
						    vvisit_cod.requestFocus(true);
						    }
						    else
						    {
						    san_date_table=5;
						vsaheb_cod.setBackground(Color.white);jComboBox1.setBackground(Color.orange);
						jComboBox1.requestFocus(true);
						    }//else
				}//else
			}//if
	}//if
break;}//f1
	default: break;
	}//switch
	}//key_pressed
});//key_listner
//-----------------------visit code--------------------------------------
vvisit_cod.addKeyListener(new KeyAdapter()
{
 // Visitor code entry, handled like the customer code but always continuing to the sale type.
 public void keyPressed(KeyEvent e)
    {
	switch(e.getKeyCode())
	{
	case KeyEvent.VK_ESCAPE:
			{pub_var.temp_str="";
       exit_proc(-1);
	   break;
	}
	case KeyEvent.VK_ENTER:
	// Enter on an empty visitor field does nothing.
	if (vvisit_cod.getText().trim().length()==0) break;
	{
		String last="";
		last = vvisit_cod.getText();
	 // The old text is kept so an unknown code can be put back.
	 cod=cod_pars.standard_check_name(vvisit_cod.getText());
	vvisit_cod.setText(cod);vvisit_nam.setText(" "+pub_var.name_hesab);
	pub_var.temp_str=cod;
	// An unknown visitor keeps focus at step 4 with the old text restored.
	if (pub_var.name_hesab.trim().length()==0)
	{
		pub_var.temp_str="";
		pub_var.name_hesab="";
	      san_date_table=4;
	    vvisit_nam.setText(" ");
	    vvisit_cod.setText(last);
	    vvisit_cod.requestFocus(true);
	}
	else
	{
	     san_date_table=5;
    	 vvisit_cod.setBackground(Color.white);
	    jComboBox1.setBackground(Color.orange);
	    jComboBox1.requestFocus(true);
	  }
	if (pub_var.temp_str.trim().length() != 0)
	{
	if (pub_var.substr(pub_var.temp_str.trim(),1,4).trim().compareToIgnoreCase("0") == 0)
	{
       pub_var.temp_str ="";
	      san_date_table=4;
	    vvisit_nam.setText(" ");
	    vvisit_cod.setText(" ");
	    vvisit_cod.requestFocus(true);
	    break;
	}
	else
	{

	     san_date_table=5;
    	 vvisit_cod.setBackground(Color.white);
	    jComboBox1.setBackground(Color.orange);
	    jComboBox1.requestFocus(true);

	  }
	}
	}//else
break;//enter
	// F1 narrows the visitor picker to the kol and moin already typed and moves the picker left so
	// its wider view fits.
	case KeyEvent.VK_F1:{pub_var.kol_nam="";pub_var.moin_nam="";int x=pub_var.Scr_Size.width-680;
	if (vsaheb_cod.getText().trim().length() >= 1)
	{   pub_var.temp_str=cod_pars.standard(vvisit_cod.getText());
	// Reads kol from characters 1-4 and moin from 6-9 of the standardized code; non-numeric parts
	// throw.
	pub_var.kol_cod=Integer.parseInt(pub_var.substr(pub_var.temp_str,1,4).trim());
	pub_var.moin_cod=Integer.parseInt(pub_var.substr(pub_var.temp_str,6,4).trim());
	if (pub_var.kol_cod == 0){pub_var.kol_nam="";}
	else{pub_var.kol_nam=pub_var.substr(pub_var.temp_str,1,4).trim();x=pub_var.Scr_Size.width-850;}
	if (pub_var.moin_cod == 0){pub_var.moin_nam="";
	}
	else{pub_var.moin_nam=pub_var.substr(pub_var.temp_str,6,4).trim();
	x=pub_var.Scr_Size.width-1000;}
	}
	// The picker reports its choice through pub_var.kol_cod, moin_cod, taf_cod and name_hesab.
	hes1 = new def_kala(null,"Issue Voucher",true,true,pub_var.kol_nam,pub_var.moin_nam,0);
	hes1.setFont(pub_var.times_bold16);
	hes1.setLocation(x,70);
	hes1.setVisible(true);
	hes1 = null;
	if (pub_var.kol_cod!=0)
		  {cod=Integer.toString(pub_var.kol_cod).trim()+"-"+Integer.toString(pub_var.moin_cod).trim()+"-"+Integer.toString(pub_var.taf_cod).trim();
		   	cod=cod_pars.standard_check_name(cod);
				vvisit_cod.setText(cod);vvisit_nam.setText(" "+pub_var.name_hesab);pub_var.temp_str=cod;
					    if (pub_var.temp_str.trim().length() != 0)
					    {
					  if (pub_var.substr(pub_var.temp_str.trim(),1,4).trim().compareToIgnoreCase("0") == 0)
					  {
						  san_date_table=4;pub_var.temp_str="";
						  vvisit_cod.setText(" ");
						  vvisit_cod.requestFocus(true);
					  }
					  else
					  {
						  san_date_table=5;
						vvisit_cod.setBackground(Color.white);
						jComboBox1.setBackground(Color.orange);
						jComboBox1.requestFocus(true);
				}
			}
	}//if
break;}//f1
	default: break;
	}//switch
	}//key_pressed
});//key_listner
//----------------------Noe forosh------------------------------------------
jComboBox1.addKeyListener(new KeyAdapter()
  {
	// Enter on the sale type checks that the identity fields the chosen type needs are present,
	// showing a message for each missing one.
	public void keyPressed(KeyEvent e)
    {
      if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
      	{pub_var.temp_str="";exit_proc(-1);}
      else
      if(e.getKeyCode() == KeyEvent.VK_ENTER)
	  {boolean sws=true;
	    int noe_factt=jComboBox1.getSelectedIndex();
	  switch(noe_factt)
      {
      case 0:{sws=true;
      break;}
			case 1:
			{
				// Index 1 needs both the identifier and the postal code, indexes 2 and 3 need only
				// the identifier, and 0 and 4 need neither.
				if (txt_shenase_meli.getText().trim().length()==0)
				{
				JOptionPane.showMessageDialog(null,"\u0634\u0646\u0627\u0633\u0647 \u0645\u0644\u06cc \u062f\u0631 \u0628\u062e\u0634 ( \u062a\u0639\u0627\u0631\u06cc\u0641 /  \u0627\u0633\u0627\u0645\u06cc \u0627\u0634\u062e\u0627\u0635 ) \u062a\u0639\u0631\u06cc\u0641 \u0646\u06af\u0631\u062f\u06cc\u062f\u0647");
				sws=false;
				}
				if (txt_code_posti.getText().trim().length()==0)
				{
				JOptionPane.showMessageDialog(null," \u06a9\u062f \u067e\u0633\u062a\u06cc  \u062f\u0631 \u0628\u062e\u0634 ( \u062a\u0639\u0627\u0631\u06cc\u0641 /  \u0627\u0633\u0627\u0645\u06cc \u0627\u0634\u062e\u0627\u0635 ) \u062a\u0639\u0631\u06cc\u0641 \u0646\u06af\u0631\u062f\u06cc\u062f\u0647");
				sws=false;
			}
				break;
		}
				case 2:
				{
				if (txt_shenase_meli.getText().trim().length()==0)
				{
				JOptionPane.showMessageDialog(null,"\u0634\u0646\u0627\u0633\u0647 \u0645\u0644\u06cc \u062f\u0631 \u0628\u062e\u0634 ( \u062a\u0639\u0627\u0631\u06cc\u0641 /  \u0627\u0633\u0627\u0645\u06cc \u0627\u0634\u062e\u0627\u0635 ) \u062a\u0639\u0631\u06cc\u0641 \u0646\u06af\u0631\u062f\u06cc\u062f\u0647");
				sws=false;
				}
				break;
		}
						case 3:
				{
				if (txt_shenase_meli.getText().trim().length()==0)
				{
				JOptionPane.showMessageDialog(null,"\u0634\u0646\u0627\u0633\u0647 \u0645\u0644\u06cc \u062f\u0631 \u0628\u062e\u0634 ( \u062a\u0639\u0627\u0631\u06cc\u0641 /  \u0627\u0633\u0627\u0645\u06cc \u0627\u0634\u062e\u0627\u0635 ) \u062a\u0639\u0631\u06cc\u0641 \u0646\u06af\u0631\u062f\u06cc\u062f\u0647");
				sws=false;
				}
				break;
	}
	case 4:{sws=true;
	break;}
	default: break;
      }//switch
      if (!sws)
      {
	  san_date_table=3;
	  jComboBox1.setBackground(Color.white);
	  vsaheb_cod.setBackground(Color.orange);vsaheb_cod.requestFocus(true);
  }
	san_date_table = 6;
	jComboBox1.setBackground(Color.white);
	txt_pol.setBackground(Color.orange);
	txt_pol.requestFocus(true);
	}//enter
}//keypress
});//add listner
 //-----------------------pol------------------------------------------
txt_pol.addKeyListener(new KeyAdapter()
{
 // Currency field. F1 or Enter on an empty field opens the currency list, and a filled field moves
 // to the rate.
 public void keyPressed(KeyEvent e)
    {
	switch(e.getKeyCode())
	{
	case KeyEvent.VK_ESCAPE:{exit_proc(-1);break;}

	// temp_str and temp_int are cleared first, so an empty temp_str after the list closes means
	// nothing was chosen.
	case KeyEvent.VK_F1:{pub_var.temp_int=0;
	Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
	int width = scr_dim.width;
	int height = scr_dim.height*90/100;
pub_var.temp_str="";pub_var.temp_int=0;
san_date_table = 6;
	// Lists name and code from noe_arz in name order; the choice comes back through
	// pub_var.temp_str.
	JDialog bon_templat   = new def_bongah_liste(null,"\u062a\u0639\u0631\u06cc\u0641 \u0627\u0633\u0627\u0645\u06cc \u0646\u0648\u0639 \u0627\u0631\u0632  ",true,"select  name , code  from  noe_arz order by name",1);
	bon_templat.setLocation(width*12/100,height*12/100);
	bon_templat.setSize(width*40/100,height*90/100);
	bon_templat.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	bon_templat.setTitle("");
	bon_templat.setVisible(true);
	bon_templat= null;if (pub_var.temp_str.trim().length()!=0)
{
	   txt_pol.setText(pub_var.temp_str);
	san_date_table=6;
	txt_pol.setBackground(Color.orange);
	txt_pol.requestFocus(true);
}
break;}//f1
	case KeyEvent.VK_ENTER:
	{
		// A currency already entered just advances to the rate at step 7.
		if (txt_pol.getText().trim().length()!=0)
		{
			san_date_table=7;
	   txt_pol.setBackground(Color.white);
	txt_ner.setBackground(Color.orange);
	txt_ner.requestFocus(true);
break;}
san_date_table=6;
        Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
	int width = scr_dim.width;
	int height = scr_dim.height*90/100;
pub_var.temp_str="";pub_var.temp_int=0;
	JDialog bon_templat   = new def_bongah_liste(null,"\u062a\u0639\u0631\u06cc\u0641 \u0627\u0633\u0627\u0645\u06cc \u0646\u0648\u0639 \u0627\u0631\u0632  ",true,"select  name , code  from  noe_arz order by name",1);
	bon_templat.setLocation(width*12/100,height*12/100);
	bon_templat.setSize(width*40/100,height*90/100);
	bon_templat.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	bon_templat.setTitle("");
	bon_templat.setVisible(true);
	bon_templat= null;
		// Nothing chosen from the list: focus stays on the currency field at step 6.
		if (pub_var.temp_str.trim().length()==0) 
			{
				san_date_table=6;
	  txt_pol.setBackground(Color.orange);
	  txt_pol.requestFocus(true);
break;}
	   txt_pol.setText(pub_var.temp_str);
	san_date_table=7;
	   txt_pol.setBackground(Color.white);
	txt_ner.setBackground(Color.orange);
	txt_ner.requestFocus(true);
	break;}
	default: break;
}
	}
	public void keyTyped(KeyEvent e){}
	public void keyReleased(KeyEvent e){}
	});//key_listner
//-----------------------ner------------------------------------------
txt_ner.addKeyListener(new KeyAdapter()
{
 // Rate field. A non-empty rate hands focus to the grid at step 8, and an empty one keeps focus
 // here.
 public void keyPressed(KeyEvent e)
    {
	switch(e.getKeyCode())
	{
	case KeyEvent.VK_ESCAPE:{exit_proc(-1);break;}
	// The rate is later read with new BigDecimal by the price editor and end_sabt, and with
	// Float.parseFloat when saving, so it must be a plain number.
	case KeyEvent.VK_ENTER:{if (txt_ner.getText().trim().length()!=0)
	{
	   san_date_table=8;
	txt_ner.setBackground(Color.white);
	   jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar?6:5,true,false);
	   jdbTable1.requestFocus(true);
break;}
   san_date_table=7;
	txt_ner.setBackground(Color.orange);
	txt_ner.requestFocus(true);
	break;}
	default: break;
	}
	}
	public void keyTyped(KeyEvent e){}
	public void keyReleased(KeyEvent e){}
	});//key_listner
//---------------------------------------------------------------------------------
vtasv_date.addKeyListener(new KeyAdapter()
{
	  // Same staged entry state as the invoice date, kept separately for the settlement date.
	  int sal=0;
	  int mah=0;
	  int roz=0;
	  int part=1;
	  int temp=0;
	  int str_len=0;
	  String m="";
public void keyPressed(KeyEvent e)
    {
	if (e.getKeyCode() == KeyEvent.VK_ESCAPE){exit_proc(-1);}
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
 	{
// A full 8- or 10-character settlement date ends header entry and moves focus to the grid's
// item-code cell.
if (vtasv_date.getText().trim().length() == 8 || vtasv_date.getText().trim().length() == 10){
 	part=4;
san_date_table = 8;
vtasv_date.setBackground(Color.white);
jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar?6:5,true,false);
jdbTable1.requestFocus(true);
}
	switch(part)
	{
	case 1:
	{
		temp = Integer.parseInt(vtasv_date.getText().trim());
		if (temp > 31){
		vtasv_date.setText("");
		m="\u0628\u06cc\u0634\u062a\u0631 \u0627\u0632";
		m=m+" 31 ";
		m=m+"\u0631\u0648\u0632 \u0645\u0648\u0631\u062f \u0642\u0628\u0648\u0644 \u0646\u0645\u06cc\u0628\u0627\u0634\u062f";
		JDialog Conf_dlg= new peigam(null,"Invalid",m,true,295,230);
		Conf_dlg.setVisible(true);
		break;}
		roz = Integer.parseInt(vtasv_date.getText().trim());
		part=2;
		// Same right-to-left building as the invoice date: day 7 becomes "/07", then the month and
		// year are typed in front.
		if (roz < 10 && vtasv_date.getText().trim().length() == 1){vtasv_date.setText("/0"+vtasv_date.getText().trim());}else{vtasv_date.setText("/"+vtasv_date.getText().trim());}
		e.setKeyCode(KeyEvent.VK_HOME);
		break;
		}//part1
		case 2:
		{
		m=vtasv_date.getText().trim();
		str_len=m.length()-3;
		mah=0;
		switch(str_len)
		{
			case 0:{break;}
			case 1:
			{
    mah=Integer.parseInt(substr(m,1,1));
	part=3;
	vtasv_date.setText("/0"+vtasv_date.getText().trim());
	e.setKeyCode(KeyEvent.VK_HOME);
	break;
    }
    case 2:
		{
	    mah=Integer.parseInt(substr(m,1,2));
	    if (mah > 12)
		{
		m="\u062a\u0639\u062f\u0627\u062f \u0645\u0627\u0647 \u062f\u0631 \u0633\u0627\u0644 \u0628\u06cc\u0634\u062a\u0631 \u0627\u0632";
			m=m+" 12 ";
				m=m+"\u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f";
				JDialog Conf_dlg= new peigam(null,"Invalid",m,true,295,230);
				Conf_dlg.setVisible(true);
		break;
		}
				part=3;
				vtasv_date.setText("/"+vtasv_date.getText().trim());
				e.setKeyCode(KeyEvent.VK_HOME);
				break;
				}
				default:{
				m="\u062a\u0639\u062f\u0627\u062f \u0645\u0627\u0647 \u062f\u0631 \u0633\u0627\u0644 \u0628\u06cc\u0634\u062a\u0631 \u0627\u0632";
				m=m+" 12 ";		m=m+"\u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f";
				JDialog Conf_dlg= new peigam(null,"Invalid",m,true,295,230);
				Conf_dlg.setVisible(true);
				break;
				}
    }//switch
	}//p2
	case 3:{
	m=vtasv_date.getText().trim();
	str_len=m.length()-6;
	sal=0;
	switch(str_len)
    {
    case 0:{break;}
    case 1:
    case 3:{
	m="\u0633\u0627\u0644 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f";
	JDialog Conf_dlg= new peigam(null,"Invalid",m,true,295,230);
	Conf_dlg.setVisible(true);
	break;}
    case 2:
    case 4:{
			if (str_len==8)
	{sal=Integer.parseInt(substr(m,1,2));}
    else {sal=Integer.parseInt(substr(m,1,4));}
	part=4;e.setKeyCode(KeyEvent.VK_HOME);
      san_date_table=8;
	vtasv_date.setBackground(Color.white);
	jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar?6:5,true,false);
	jdbTable1.requestFocus(true);
	break;}
    default:{JDialog Con_dlg= new peigam(null,"Invalid","\u0633\u0627\u0644 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f",true,295,230);
	Con_dlg.setVisible(true);
	break;}
    }//2
	break;
	}//p3
	default: break;
}//switch
}
}
public void keyTyped(KeyEvent e){}
public void keyReleased(KeyEvent e){}
});
lbl_pol.setFont(pub_var.times_bold16.deriveFont(20.0f));
lbl_pol.setSize(new Dimension(80,23));
lbl_pol.setHorizontalAlignment(SwingConstants.RIGHT);
//---------------------------------------------------------------------------
txt_pol.setCursor(pub_var.felesh_cursor);
txt_pol.setCaretPosition(txt_pol.getText().trim().length());
txt_pol.setHorizontalAlignment(SwingConstants.CENTER);
txt_pol.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.black,Color.black,Color.black));
txt_pol.setFont(pub_var.times_plain18);
txt_pol.setBackground(Color.white);
//------------------------------------------------------------------------------
lbl_ner.setFont(pub_var.times_bold16.deriveFont(20.0f));
lbl_ner.setSize(new Dimension(80,23));
lbl_ner.setHorizontalAlignment(SwingConstants.RIGHT);
//---------------------------------------------------------------------------
txt_ner.setCursor(pub_var.felesh_cursor);
txt_ner.setCaretPosition(1);
txt_ner.setHorizontalAlignment(SwingConstants.CENTER);
txt_ner.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.black,Color.black,Color.black));
txt_ner.setFont(pub_var.adad25);
txt_ner.setBackground(Color.white);
//------------------------------------------------------------------------------
lbl_factdate.setFont(pub_var.times_bold16.deriveFont(20.0f));
lbl_factdate.setSize(new Dimension(100,23));
lbl_factdate.setHorizontalAlignment(SwingConstants.RIGHT);
//------------------------------------------------------------------------------
vfactdate.setCursor(pub_var.felesh_cursor);
vfactdate.setCaretPosition(1);
vfactdate.setHorizontalAlignment(SwingConstants.LEFT);
vfactdate.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.black,Color.black,Color.black));
vfactdate.setFont(pub_var.adad25);
vfactdate.setBackground(Color.white);
//------------------------------------------------------------------------------
lbl_tasvdate.setFont(pub_var.times_bold16.deriveFont(20.0f));
lbl_tasvdate.setSize(new Dimension(100,23));
lbl_tasvdate.setHorizontalAlignment(SwingConstants.RIGHT);
//------------------------------------------------------------------------------
vtasv_date.setCursor(pub_var.felesh_cursor);
vtasv_date.setCaretPosition(1);
vtasv_date.setHorizontalAlignment(SwingConstants.LEFT);
vtasv_date.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.black,Color.black,Color.black));
vtasv_date.setFont(pub_var.adad25);
vtasv_date.setBackground(Color.white);
//------------------------------------------------------------------------------
x=Toolkit.getDefaultToolkit().getScreenSize().width;
y=Toolkit.getDefaultToolkit().getScreenSize().height;

// Header size is the screen width by y/6+63; line_per_page subtracts the same height.
jPanel1.setLayout(new XYLayout(x,y/6+63));

// Positions are screen fractions. On a 1920-pixel screen the number label sits at x=1680 and the
// number field at x=1464, both y/50-1 from the top.
jPanel1.add(lbl_factno,new XYConstraints(x*35/40,y/50-1,x/9,-1));
jPanel1.add(vfactno,new XYConstraints(x*61/80,y/50-1,x/10,-1));
jPanel1.add(lbl_factdate,new XYConstraints(x*50/80,y/50-1,x/10,-1));
jPanel1.add(vfactdate,new XYConstraints(x*44/80,y/50-1,x/10,-1));
jPanel1.add(butt_estelam,new XYConstraints(x*32/100,y/50-10+10,170,31));
jPanel1.add(butt_save,new XYConstraints(x*55/100,y/50+75+10,-1,31));

jPanel1.add(jComboBox1,new XYConstraints(x*61/80,y/50+80,-1,-1));
jPanel1.add(lbl_jComboBox1,new XYConstraints(x*90/80,y/50+80,x/10,-1));

jPanel1.add(lbl_shenase_meli,new XYConstraints(x*44/100,y/50+35,-1,-1));
jPanel1.add(txt_shenase_meli,new XYConstraints(x*32/100,y/50+35,x/10,-1));

jPanel1.add(lbl_code_meli,new XYConstraints(x*44/100,y/50+60,-1,-1));
jPanel1.add(txt_code_meli,new XYConstraints(x*32/100,y/50+60,x/10,-1));

jPanel1.add(lbl_code_posti,new XYConstraints(x*44/100,y/50+85,-1,-1));
jPanel1.add(txt_code_posti,new XYConstraints(x*32/100,y/50+85,x/10,-1));

jPanel1.add(butt_sabt,new XYConstraints(245,y/50-10,170,31));
jPanel1.add(butt_eslah,new XYConstraints(245,y/50+30,170,31));
jPanel1.add(butt_hazf,new XYConstraints(245,y/50+70,170,31));

jPanel1.add(txt_kar_poshe,new XYConstraints(5,y/50-10,x/7,-1));
jPanel1.add(txt_kar_poshe_eslah,new XYConstraints(5,y/50+30,x/7,-1));
jPanel1.add(txt_kar_poshe_ebtal,new XYConstraints(5,y/50+70,x/7,-1));

jPanel1.add(txt_pol,new XYConstraints(x*76/100+2,y/50+130,200,30));
jPanel1.add(lbl_pol,new XYConstraints(x*91/100,y/50+130,100,30));
jPanel1.add(txt_ner,new XYConstraints(x*56/100-11,y/50+130,100,30));
jPanel1.add(lbl_ner,new XYConstraints(x*63/100,y/50+130,110,30));

jPanel1.add(vsaheb_lbl,new XYConstraints(x*35/40+10,y/15,x/10,-1));
jPanel1.add(vsaheb_cod,new XYConstraints(x*61/80,y/15,x/7,-1));
jPanel1.add(vsaheb_nam,new XYConstraints(x*44/80,y/15,x/5,-1));

// The visitor row is added only when pub_var.vaseteh is set, matching the handlers that skip step
// 4 otherwise.
if (pub_var.vaseteh.trim().length() != 0)
{
	jPanel1.add(vvisit_lbl,new XYConstraints(x*35/40,y/9,x/10,-1));
	jPanel1.add(vvisit_cod,new XYConstraints(x*61/80,y/9,x/7,-1));
	jPanel1.add(vvisit_nam,new XYConstraints(x*44/80,y/9,x/5,-1));
}

// The grid is placed directly in the scroll pane's viewport.
tableScrollPane1.getViewport().add(jdbTable1);
tableScrollPane1.getViewport().setBackground(abi);

jPanel1.setBackground(Color.LIGHT_GRAY);
//--------------------------------------------------------------------
jPanel2.setBackground(Color.LIGHT_GRAY);


lbl_haml_tavasot.setOpaque(true);
lbl_haml_tavasot.setFont(pub_var.times_bold16.deriveFont(16.0f));
lbl_haml_tavasot.setForeground(Color.black);
lbl_haml_tavasot.setBackground(Color.lightGray);
lbl_haml_tavasot.setHorizontalAlignment(SwingConstants.RIGHT);

txt_haml_tavasot.setOpaque(true);
txt_haml_tavasot.setFont(pub_var.times_bold12.deriveFont(18.0f));
txt_haml_tavasot.setForeground(Color.black);
txt_haml_tavasot.setBackground(Color.orange.darker());
txt_haml_tavasot.setHorizontalAlignment(SwingConstants.RIGHT);
txt_haml_tavasot.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

lbl_naghd.setOpaque(true);
lbl_naghd.setFont(pub_var.times_bold16.deriveFont(18.0f));
lbl_naghd.setForeground(Color.black);
lbl_naghd.setBackground(Color.lightGray);
lbl_naghd.setHorizontalAlignment(SwingConstants.RIGHT);
lbl_naghd.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

txt_naghd.setOpaque(true);
txt_naghd.setFont(pub_var.adad23);
txt_naghd.setForeground(Color.black);
txt_naghd.setBackground(Color.orange.darker());
txt_naghd.setHorizontalAlignment(SwingConstants.RIGHT);
txt_naghd.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

txt_uid.setOpaque(true);
txt_uid.setFont(pub_var.times_bold12.deriveFont(13.0f));
txt_uid.setForeground(Color.black);
txt_uid.setBackground(pub_var.tosi);
txt_uid.setHorizontalAlignment(SwingConstants.RIGHT);
txt_uid.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

txt_ref_nom.setOpaque(true);
txt_ref_nom.setFont(pub_var.times_bold12.deriveFont(13.0f));
txt_ref_nom.setForeground(Color.black);
txt_ref_nom.setBackground(pub_var.tosi);
txt_ref_nom.setHorizontalAlignment(SwingConstants.RIGHT);
txt_ref_nom.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

lbl_ted.setOpaque(true);
lbl_ted.setFont(pub_var.nazanin.deriveFont(20.0f));
lbl_ted.setForeground(Color.black);
lbl_ted.setBackground(Color.lightGray);
lbl_ted.setHorizontalAlignment(SwingConstants.RIGHT);


tot_ted.setOpaque(true);
tot_ted.setFont(pub_var.nazanin.deriveFont(27.0f));
tot_ted.setPreferredSize(new Dimension(300,30));
tot_ted.setForeground(Color.black);
tot_ted.setBackground(Color.gray);
tot_ted.setHorizontalAlignment(SwingConstants.RIGHT);
tot_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
//----------------------------------------------------------------------------------
tot_mab.setOpaque(true);
tot_mab.setFont(pub_var.adad18.deriveFont(21.0f));
tot_mab.setForeground(Color.black);
tot_mab.setBackground(Color.gray);
tot_mab.setHorizontalAlignment(SwingConstants.RIGHT);
tot_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
//-------------------------------------------------------------------------------------
tot_mab_arz.setOpaque(true);
tot_mab_arz.setFont(pub_var.adad18.deriveFont(21.0f));
tot_mab_arz.setForeground(Color.black);
tot_mab_arz.setBackground(Color.gray);
tot_mab_arz.setHorizontalAlignment(SwingConstants.RIGHT);
tot_mab_arz.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
//----------------------------------------------------------------------------------
lbl_kasri.setOpaque(true);
lbl_kasri.setFont(pub_var.times_bold16.deriveFont(16.0f));
lbl_kasri.setForeground(Color.black);
lbl_kasri.setBackground(Color.lightGray);
lbl_kasri.setHorizontalAlignment(SwingConstants.RIGHT);

txt_megdar_kasri.setOpaque(true);
txt_megdar_kasri.setFont(pub_var.adad18.deriveFont(20.0f));
txt_megdar_kasri.setForeground(Color.black);
txt_megdar_kasri.setBackground(Color.orange.darker());
txt_megdar_kasri.setHorizontalAlignment(SwingConstants.CENTER);
txt_megdar_kasri.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

txt_kasri.setOpaque(true);
txt_kasri.setFont(pub_var.adad18.deriveFont(21.0f));
txt_kasri.setForeground(Color.black);
txt_kasri.setBackground(Color.orange.darker());
txt_kasri.setHorizontalAlignment(SwingConstants.RIGHT);
txt_kasri.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

lbl_av.setOpaque(true);
lbl_av.setFont(pub_var.times_bold16.deriveFont(16.0f));
lbl_av.setForeground(Color.black);
lbl_av.setBackground(Color.lightGray);
lbl_av.setHorizontalAlignment(SwingConstants.RIGHT);

txt_maliat_joz.setOpaque(true);
txt_maliat_joz.setFont(pub_var.adad18.deriveFont(20.0f));
txt_maliat_joz.setForeground(Color.black);
txt_maliat_joz.setBackground(Color.orange.darker());
txt_maliat_joz.setHorizontalAlignment(SwingConstants.RIGHT);
txt_maliat_joz.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
txt_maliat_joz.setEditable(false);

txt_nerkh_maliat.setOpaque(true);
txt_nerkh_maliat.setFont(pub_var.adad18.deriveFont(21.0f));
txt_nerkh_maliat.setForeground(Color.black);
txt_nerkh_maliat.setBackground(Color.orange.darker());
txt_nerkh_maliat.setHorizontalAlignment(SwingConstants.RIGHT);
txt_nerkh_maliat.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
txt_nerkh_maliat.setEditable(false);

lbl_takhfif.setOpaque(true);
lbl_takhfif.setFont(pub_var.times_bold16.deriveFont(16.0f));
lbl_takhfif.setForeground(Color.black);
lbl_takhfif.setBackground(Color.lightGray);
lbl_takhfif.setHorizontalAlignment(SwingConstants.RIGHT);

txt_darsad_takhfif.setOpaque(true);
txt_darsad_takhfif.setFont(pub_var.adad18.deriveFont(20.0f));
txt_darsad_takhfif.setForeground(Color.black);
txt_darsad_takhfif.setBackground(Color.orange.darker());
txt_darsad_takhfif.setHorizontalAlignment(SwingConstants.CENTER);
txt_darsad_takhfif.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
txt_darsad_takhfif.setEditable(false);

txt_takhfif.setOpaque(true);
txt_takhfif.setFont(pub_var.adad18.deriveFont(21.0f));
txt_takhfif.setForeground(Color.black);
txt_takhfif.setBackground(Color.orange.darker());
txt_takhfif.setHorizontalAlignment(SwingConstants.RIGHT);
txt_takhfif.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
txt_takhfif.setEditable(false);

lbl_jam.setOpaque(true);
lbl_jam.setFont(pub_var.times_bold16.deriveFont(16.0f));
lbl_jam.setForeground(Color.black);
lbl_jam.setBackground(Color.lightGray);
lbl_jam.setHorizontalAlignment(SwingConstants.RIGHT);

txt_jam_kol.setOpaque(true);
txt_jam_kol.setFont(pub_var.adad18.deriveFont(21.0f));
txt_jam_kol.setForeground(Color.black);
txt_jam_kol.setBackground(Color.orange.darker());
txt_jam_kol.setHorizontalAlignment(SwingConstants.RIGHT);
txt_jam_kol.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
txt_jam_kol.setEditable(false);

lbl_avarez.setOpaque(true);
lbl_avarez.setFont(pub_var.times_bold16.deriveFont(16.0f));
lbl_avarez.setForeground(Color.black);
lbl_avarez.setBackground(Color.lightGray);
lbl_avarez.setHorizontalAlignment(SwingConstants.RIGHT);

txt_darsad_avarez.setOpaque(true);
txt_darsad_avarez.setFont(pub_var.adad18.deriveFont(20.0f));
txt_darsad_avarez.setForeground(Color.black);
txt_darsad_avarez.setBackground(Color.orange.darker());
txt_darsad_avarez.setHorizontalAlignment(SwingConstants.CENTER);
txt_darsad_avarez.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

txt_kol_avarez.setOpaque(true);
txt_kol_avarez.setFont(pub_var.adad18.deriveFont(20.0f));
txt_kol_avarez.setForeground(Color.black);
txt_kol_avarez.setBackground(Color.orange.darker());
txt_kol_avarez.setHorizontalAlignment(SwingConstants.RIGHT);
txt_kol_avarez.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
txt_kol_avarez.setEditable(false);

butt_help.setHorizontalAlignment(SwingConstants.LEFT);
butt_help.setFont(pub_var.times_bold16);
butt_help.setOpaque(true);
butt_help.setForeground(Color.black);
butt_help.setBackground(pub_var.sefid);
//------------------------------------------------------------------------
lbl_current_snno = new JLabel(" \u0633\u0646\u062f \u062d\u0633\u0627\u0628\u062f\u0627\u0631\u06cc = "+current_snno);
lbl_current_snno.setPreferredSize(new Dimension(100,30));
lbl_current_snno.setHorizontalAlignment(SwingConstants.RIGHT);
lbl_current_snno.setFont(pub_var.nazanin.deriveFont(20.0f));
lbl_current_snno.setOpaque(true);
lbl_current_snno.setForeground(Color.white);
lbl_current_snno.setBackground(Color.gray);
lbl_current_snno.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
//----------------------------------------------------------------------------------------------
x=Toolkit.getDefaultToolkit().getScreenSize().width;
y=Toolkit.getDefaultToolkit().getScreenSize().height;
// Footer size is the screen width by y/13+62, the other height in the line_per_page formula.
jPanel2.setLayout(new XYLayout(x,y/13+62));

// Rial and currency totals sit side by side at the left edge, each x/6 wide.
jPanel2.add(tot_mab,new XYConstraints(x*15/1000,y/110,x/6,-1));
jPanel2.add(tot_mab_arz,new XYConstraints(x*185/1000,y/110,x/6,-1));

jPanel2.add(lbl_ted,new XYConstraints(x*590/1000+5,y/80,x/15-10,-1));
jPanel2.add(tot_ted,new XYConstraints(x*485/1000,y/80,x/10+10,-1));

jPanel2.add(lbl_current_snno,new XYConstraints(x*673/1000+30,y/80,x*15/100,-1));
jPanel2.add(lbl_last_factno,new XYConstraints(x*835/1000-20,y/80,x*14/100+30,-1));

jPanel2.add(butt_help,new XYConstraints(x*800/1000,y/9-40,-1,30));
jPanel2.add(check_box_tasv,new XYConstraints(x*920/1000,y/9-40,x/14,-1));

jPanel2.add(butt_chap,new XYConstraints(x*920/1000,y/9-7,-1,-1));
jPanel2.add(butt_show,new XYConstraints(x*800/1000,y/9-5,-1,-1));

jPanel2.add(lbl_av,new XYConstraints(x*262/1000,y*10/210,x*65/1000,-1));
jPanel2.add(txt_maliat_joz,new XYConstraints(x*15/1000,y*10/210,x/6,-1));
jPanel2.add(txt_nerkh_maliat,new XYConstraints(x*190/1000,y*10/210,x/30,-1));

jPanel2.add(lbl_avarez,new XYConstraints(x*230/1000,y*10/121,x*90/1000,-1));
jPanel2.add(txt_kol_avarez,new XYConstraints(x*15/1000,y*10/121,x/6,-1));

jPanel2.add(lbl_jam,new XYConstraints(x*245/1000,y*10/85,x*80/1000,-1));
jPanel2.add(txt_jam_kol,new XYConstraints(x*15/1000,y*10/85,x/6,-1));

jPanel2.add(lbl_naghd,new XYConstraints(x*490/1000,y/15-5,70,31));
jPanel2.add(txt_naghd,new XYConstraints(x*336/1000,y/15-5,210,31));
jPanel2.add(txt_haml_tavasot,new XYConstraints(x*550/1000,y/15-5,x/5,31));
jPanel2.add(lbl_haml_tavasot,new XYConstraints(x*750/1000,y/15-5,x/20-10,31));

jPanel2.add(txt_uid,new XYConstraints(x*580/1000,y/15+32,x/5,23));
jPanel2.add(txt_ref_nom,new XYConstraints(x*355/1000,y/15+32,x/5,23));

//----------------------------------------------------------------------------------
this.getContentPane().add(jPanel1, BorderLayout.NORTH);
// The grid takes the centre and the footer the bottom, so the grid gets whatever height the two
// panels leave.
this.getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
this.getContentPane().add( jPanel2, BorderLayout.SOUTH );
//---------------------------------------------------------------------------------
addWindowListener(new WindowAdapter()
        {
        // Closing the window clears pub_var.anjam and asks for confirmation when rows exist; with
        // no rows the dialog stays open.
        public void windowClosing(WindowEvent e)
	        {
	        pub_var.anjam=false;
	        exit_proc(0);
	        }
        // Reactivation restores focus and the orange highlight to the field of the current step in
        // san_date_table.
        public void windowActivated(WindowEvent e)
        			{
					switch (san_date_table)
					{
	case 1:
	{
		vfactno.setBackground(Color.orange);vfactno.requestFocus(true);
	break;
  }                                                           
  case 2:{vfactno.setBackground(Color.white);vfactdate.setBackground(Color.orange);vfactdate.requestFocus(true);
break;                                                        }
  case 3:{vfactdate.setBackground(Color.white);vsaheb_cod.setBackground(Color.orange);vsaheb_cod.requestFocus(true);
break;                                                        }
  case 4:{
	vsaheb_cod.setBackground(Color.white);vvisit_cod.setBackground(Color.orange);vvisit_cod.requestFocus(true);
break;
	}
	case 5:
	{
	vvisit_cod.setBackground(Color.white);
	jComboBox1.setBackground(Color.orange);
	jComboBox1.requestFocus(true);
break;
	}
	case 6:
	{
	jComboBox1.setBackground(Color.white);
	txt_pol.setBackground(Color.orange);
	txt_pol.requestFocus(true);
	break;
	}
	case 7:{
	txt_pol.setBackground(Color.white);
	txt_ner.setBackground(Color.orange);
	txt_ner.requestFocus(true);
	}
	case 8:
	{txt_ner.setBackground(Color.white);
	jdbTable1.requestFocus(true);
	break;
	}
	default:break;
	}
	}
});
	//-----------------check-------------------------------------------
	txt_kar_poshe.addKeyListener(new KeyAdapter()
	{
	  // Any typed key asks whether to clear the stored send id. Yes blanks factno_kar_poshe on
	  // every row of this invoice and empties the field.
	  public void keyTyped(KeyEvent e)
	  {
	JDialog Conf_dlg= new if_chap(null,"Invalid","\u0627\u06cc\u0627 \u06a9\u062f \u0627\u0631\u0633\u0627\u0644 \u0645\u0631\u062c\u0639 \u062d\u0630\u0641 \u06af\u0631\u062f\u062f \u061f",true,(pub_var.Scr_Size.width - 300) / 2,230);
	  Conf_dlg.setVisible(true);
	  if (pub_var.answer)
	  {
	  try
	  {
	  if (vfactno.getText().trim().length() != 0)
	  {
	    int  fn=Integer.parseInt(vfactno.getText().trim());
	  // Runs only with a numeric invoice number; non-numeric text throws and the catch shows the
	  // message.
	  pub_var.stmt_data.execute("update forosh set factno_kar_poshe='' where factno="+fn);
	  txt_kar_poshe.setText("");
	  JOptionPane.showMessageDialog(null,"\u0627\u0646\u062c\u0627\u0645 \u0634\u062f");
	  }
	  }//try
	  catch (Exception ee)
	  {
	  JOptionPane.showMessageDialog(null,ee.getMessage());
	  }
	 }//if
	Conf_dlg.dispose();
	  }});//add listener
	//-----------------check-------------------------------------------
	txt_kar_poshe_eslah.addKeyListener(new KeyAdapter()
	{
	  public void keyTyped(KeyEvent e)
	  {
	JDialog Conf_dlg= new if_chap(null,"Invalid","\u0627\u06cc\u0627 \u06a9\u062f \u0627\u0631\u0633\u0627\u0644 \u0627\u0635\u0644\u0627\u062d\u06cc\u0647 \u062d\u0630\u0641 \u06af\u0631\u062f\u062f \u061f",true,(pub_var.Scr_Size.width - 300) / 2,230);
	  Conf_dlg.setVisible(true);
	  if (pub_var.answer)
	  {
	  try
	  {
	  if (vfactno.getText().trim().length() != 0)
	  {
	    int  fn=Integer.parseInt(vfactno.getText().trim());
	  pub_var.stmt_data.execute("update forosh set factno_kar_poshe_eslah='' where factno="+fn);
	  txt_kar_poshe_eslah.setText("");
	  JOptionPane.showMessageDialog(null,"\u0627\u0646\u062c\u0627\u0645 \u0634\u062f");
	  }
	  }//try
	  catch (Exception ee)
	  {
	  JOptionPane.showMessageDialog(null,ee.getMessage());
	  }
	 }//if
	Conf_dlg.dispose();
	  }});//add listener
	  //-----------------check-------------------------------------------
txt_kar_poshe_ebtal.addKeyListener(new KeyAdapter()
{
  public void keyTyped(KeyEvent e)
  {
JDialog Conf_dlg= new if_chap(null,"Invalid","\u0627\u06cc\u0627 \u06a9\u062f \u0627\u0628\u0637\u0627\u0644 \u062d\u0630\u0641 \u06af\u0631\u062f\u062f \u061f",true,(pub_var.Scr_Size.width - 300) / 2,230);
  Conf_dlg.setVisible(true);
  if (pub_var.answer)
  {
  try
  {
  if (vfactno.getText().trim().length() != 0)
  {
    int  fn=Integer.parseInt(vfactno.getText().trim());
  pub_var.stmt_data.execute("update forosh set factno_kar_poshe_ebtal='' where factno="+fn);
  txt_kar_poshe_ebtal.setText("");
  JOptionPane.showMessageDialog(null,"\u0627\u0646\u062c\u0627\u0645 \u0634\u062f");
  }
  }//try
  catch (Exception ee)
  {
  JOptionPane.showMessageDialog(null,ee.getMessage());
  }
 }//if
Conf_dlg.dispose();
  }});//add listener
  //------------ chap----------------------------------------------------
  butt_chap.addMouseListener(new MouseAdapter()
      	{
      	// Print button. The yes/no answer about printing the technical code selects chap_pish_for
      	// mode 1 (yes) or 2 (no).
      	public void mouseClicked(MouseEvent e)
	{
	  JDialog Conf_dlg= new if_chap(null,"Invalid","\u0627\u06cc\u0627 \u06a9\u062f \u0641\u0646\u06cc \u062f\u0631 \u067e\u0631\u06cc\u0646\u062a \u0628\u06cc\u0627\u06cc\u062f \u061f",true,(pub_var.Scr_Size.width - 300) / 2,230);
	  Conf_dlg.setVisible(true);
	  if (pub_var.answer)
	  	{
	  	new chap_pish_for(null,"",true,queryDataSet1,txt_kol_avarez.getText().trim(),1,"","");
	  	}
	  	else
	  	{
	  	new chap_pish_for(null,"",true,queryDataSet1,txt_kol_avarez.getText().trim(),2,"","");
	  	}//cond
	  	Conf_dlg.dispose();
	}//butt_listner
});//butt_chap

//--------------------butt_save------------------------------------------------------------
butt_save.addMouseListener(new MouseAdapter()
      {
      // Mouse save. It needs at least one row, asks for the cash amount with the total as default,
      // and runs end_sabt.
      public void mouseClicked(MouseEvent e)
	  {
	  if (queryDataSet1.rowCount() > 0)
	  {
		  	String naghd = JOptionPane.showInputDialog(null,"\u0645\u0628\u0644\u063a \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0642\u062f\u06cc",txt_jam_kol.getText());
			txt_naghd.setText(naghd.trim());
	  	end_sabt();
	  }
	  else
	  {
	  JOptionPane.showMessageDialog(null,"\u0645\u0648\u0631\u062f\u06cc \u062c\u0647\u062a \u062b\u0628\u062a \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f");
	  }
	  }//mouse clicked
	  });//addlistener
//---------------------
butt_show.addMouseListener(new MouseAdapter()
      {
      // Opens a file chooser in the Background folder under pub_var.source_path and reads the
      // canonical path of the chosen file.
      public void mouseClicked(MouseEvent e)
      {
       String fl = "";
       String imgx = "";
	JFileChooser chooser = new JFileChooser(pub_var.source_path+"/Background");
	ine.add(chooser, BorderLayout.CENTER);
	chooser.setFileHidingEnabled(true);
	int returnVal = chooser.showOpenDialog(ine.getContentPane());
	if (returnVal == JFileChooser.APPROVE_OPTION)
	{
	try
	{
	fl=chooser.getSelectedFile().getCanonicalPath();}catch(IOException ex){}
	}
	else { imgx="";}
	}});
	//----------------------------------------------------------------------------------
	butt_hazf.addMouseListener(new MouseAdapter()
      {
      // Cancels the invoice at the tax service after confirmation, stores the returned
      // cancellation id and closes the dialog.
      public void mouseClicked(MouseEvent e)
      {
	  String fno="";
	  fno=vfactno.getText().trim();
	  if (fno.trim().length()>0)
	  {
	  JDialog  Conf_dlg= new if_chap(null,"Invalid","\u0622\u06cc\u0627 \u0645\u0627\u06cc\u0644 \u0628\u0647 \u0627\u0628\u0637\u0627\u0644 \u0641\u0627\u06a9\u062a\u0648\u0631 \u062c\u0627\u0631\u06cc \u0645\u06cc\u0628\u0627\u0634\u06cc\u062f \u061f",true,(pub_var.Scr_Size.width - 300) / 2,230);
	  Conf_dlg.setVisible(true);
	  if (pub_var.answer)
	  {
	  Conf_dlg.dispose();
	  int x=(Toolkit.getDefaultToolkit().getScreenSize().width - 300) / 2;
	  int y=(Toolkit.getDefaultToolkit().getScreenSize().height - 100)/2;
	  boolean tax_vaz=false;
	  String kar_poshe_code="";
	  // Without a correction the original send id is cancelled; with one, the correction id is.
	  if (txt_kar_poshe.getText().trim().length()!=0 && txt_kar_poshe_eslah.getText().trim().length()==0){kar_poshe_code=txt_kar_poshe.getText().trim();}
	  if (txt_kar_poshe.getText().trim().length()!=0 && txt_kar_poshe_eslah.getText().trim().length()!=0){kar_poshe_code=txt_kar_poshe_eslah.getText().trim();}
	  // Requires an id, vaziat equal to a fixed text on the current row, and no stored
	  // cancellation id.
	  if (kar_poshe_code.trim().length()!=0 && queryDataSet1.getString("vaziat").compareToIgnoreCase("\u0645\u0648\u0641\u0642")==0 && txt_kar_poshe_ebtal.getText().trim().length()==0)
	  {
		  System.gc();
		  pub_var.temp_str="";
	 // The stored en_date is passed with the id to delete_factor_forosh, together with the invoice
	 // kind and sale type.
	 String new_time=queryDataSet1.getString("en_date");
 String new_tax_id=new delete_factor().delete_factor_forosh(kar_poshe_code.trim(),new_time,noe_factor,jComboBox1.getSelectedIndex());
		System.gc();
		// An empty result is treated as failure and only a message is shown.
		if (new_tax_id.trim().length()!=0)
		{
		txt_kar_poshe_ebtal.setText(new_tax_id);
		try
		{
		// Stores the cancellation id and the pub_var uid and reference id on every row of the
		// invoice through a prepared statement.
		PreparedStatement pst = pub_var.stmt_data.getConnection().prepareStatement("update forosh set factno_kar_poshe_ebtal=? ,uid=?,ref_nom=?  where factno=?");
		pst.setString(1, new_tax_id);
		pst.setString(2, String.valueOf(pub_var.uid));
		pst.setString(3, String.valueOf(pub_var.refrence_id));
		pst.setInt(4, Integer.parseInt(fno.trim()));
		pst.execute();
		pub_var.anjam=false;
		 exit_proc(-1);
		 }//try
		catch (Exception exp_sabt)
		{
		JOptionPane.showMessageDialog(null,exp_sabt.getMessage());
		}
		// get_mess reads pub_var.temp_str, which was cleared before the call, so only a status set
		// during the call is seen; it also stores that status in vaziat.
		JOptionPane.showMessageDialog(null,get_mess(pub_var.temp_str,fno));
		pub_var.anjam=false;
		 exit_proc(-1);
		}
		else
		{
		JOptionPane.showMessageDialog(null,"\u0639\u0645\u0644 \u062d\u0630\u0641 \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f");
		}
		}
		else
		{JOptionPane.showMessageDialog(null,"\u062c\u0647\u062a \u062d\u0630\u0641 \u0627\u0628\u062a\u062f\u0627 \u062d\u062a\u0645\u0627 \u0628\u0627\u06cc\u062f \u0648\u0636\u0639\u06cc\u062a \u0627\u062e\u0631\u06cc\u0646 \u0639\u0645\u0644 = \u0645\u0648\u0641\u0642   \u0628\u0648\u062f\u0647 \u0648 \u0642\u0628\u0644\u0627 \u0639\u0645\u0644 \u062d\u0630\u0641 \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f\u0647 \u0628\u0627\u0634\u062f");}
	  }//if
	}//if
  	else
  	{JOptionPane.showMessageDialog(null,"\u0627\u0628\u062a\u062f\u0627 \u0634\u0645\u0627\u0631\u0647 \u0641\u0627\u06a9\u062a\u0648\u0631 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0631\u0627 \u062f\u0631 \u0642\u0633\u0645\u062a \u0634\u0645\u0627\u0631\u0647 \u0641\u0627\u06a9\u062a\u0648\u0631 \u0627\u0639\u0644\u0627\u0645 \u0646\u0645\u0627\u0626\u06cc\u062f");}
          }//mouseClicked
      });//addlistener
//----------------butt_sabt--------------------------------------------------
butt_sabt.addMouseListener(new MouseAdapter()
      {
      // Sends the invoice to the tax service after confirmation and stores the returned id.
      public void mouseClicked(MouseEvent e)
      {
	  String fno="";
	  fno=vfactno.getText().trim();
	  if (fno.trim().length()>0)
	  {
	  JDialog  Conf_dlg= new if_chap(null,"Invalid","\u0622\u06cc\u0627 \u0645\u0627\u06cc\u0644 \u0628\u0647 \u062b\u0628\u062a \u062f\u0631 \u0633\u0627\u0645\u0627\u0646\u0647 \u0645\u0648\u062f\u06cc\u0627\u0646 \u0645\u06cc\u0628\u0627\u0634\u06cc\u062f \u061f",true,(pub_var.Scr_Size.width - 300) / 2,230);
	  Conf_dlg.setVisible(true);
	  if (pub_var.answer)
	  {
	  Conf_dlg.dispose();
	  int x=(Toolkit.getDefaultToolkit().getScreenSize().width - 300) / 2;
	  int y=(Toolkit.getDefaultToolkit().getScreenSize().height - 100)/2;
		 String tax_vaz="";
		 // Mode 1 is passed on a send; the query button passes 2 or 3 for correction and
		 // cancellation ids.
		 int for_eslah_ebtal_marjo=1;
		 // A send is allowed when no id is shown, or when an id is shown and vaziat equals one of
		 // two fixed texts; anything else reports the invoice as already sent.
		 if (txt_kar_poshe.getText().trim().length()==0 || (txt_kar_poshe.getText().trim().length()!=0 && queryDataSet1.getString("vaziat").compareToIgnoreCase("\u0646\u0627\u0645\u0648\u0641\u0642")==0)  || (txt_kar_poshe.getText().trim().length()!=0 && queryDataSet1.getString("vaziat").compareToIgnoreCase("\u0645\u0646\u062a\u0638\u0631")==0))
	  	{
			System.gc();System.gc();
			pub_var.temp_str="";
		// write_tax receives the number, the loaded rows, the invoice kind, the sale type and the
		// discount text, and returns the new id or empty text.
		String tax_idd=new write_tax().Send_TO_Tax(fno,queryDataSet1,noe_factor,jComboBox1.getSelectedIndex(),txt_takhfif.getText(),for_eslah_ebtal_marjo);
		System.gc();System.gc();
		if (tax_idd.trim().length()==0){JOptionPane.showMessageDialog(null,"\u062e\u0637\u0627 \u062f\u0631 \u0627\u0646\u062a\u0642\u0627\u0644");}
		else
			{txt_kar_poshe.setText(tax_idd);
		try
		{
	   	// Saves the id with the uid and reference id from pub_var on every row, then closes the
	   	// dialog.
	   	PreparedStatement pst = pub_var.stmt_data.getConnection().prepareStatement("update forosh set  factno_kar_poshe=?,uid=?,ref_nom=?  where factno=?");
	   	pst.setString(1, tax_idd);
	   	pst.setString(2, String.valueOf(pub_var.uid));
	   	pst.setString(3, String.valueOf(pub_var.refrence_id));
	   	pst.setInt(4, Integer.parseInt(fno.trim()));
	   	pst.execute();
	    pub_var.anjam=false;
	     exit_proc(-1);
	     }//try
		catch (Exception exp_sabt)
		{
		JOptionPane.showMessageDialog(null,exp_sabt.getMessage());
		}
		// The status message is shown and stored after the save, even when the update failed.
		JOptionPane.showMessageDialog(null,get_mess(pub_var.temp_str,fno));
	}
	}
	else
	{
	JOptionPane.showMessageDialog(null,"\u0627\u06cc\u0646 \u0641\u0627\u06a9\u062a\u0648\u0631 \u0642\u0628\u0644\u0627 \u062f\u0631 \u0633\u0627\u0645\u0627\u0646\u0647 \u0645\u0648\u062f\u06cc\u0627\u0646 \u062b\u0628\u062a \u06af\u0631\u062f\u06cc\u062f\u0647");
	}
	Conf_dlg.dispose();
	}
 else
{Conf_dlg.dispose();jdbTable1.requestFocus();}//if
  }
  else
  {JOptionPane.showMessageDialog(null,"\u0641\u0627\u06a9\u062a\u0648\u0631\u06cc \u062c\u0647\u062a \u0627\u0631\u0633\u0627\u0644 \u0631\u0648\u06cc \u0635\u0641\u062d\u0647 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f");}
	  }});//addlistener
//----------------butt_eslah--------------------------------------------------
butt_eslah.addMouseListener(new MouseAdapter()
      {
      // Sends a correction of the current invoice after confirmation.
      public void mouseClicked(MouseEvent e)
      {
	  String fno="";
	  fno=vfactno.getText().trim();
	  if (fno.trim().length()>0)
	  {
	  JDialog  Conf_dlg= new if_chap(null,"Invalid","\u0622\u06cc\u0627 \u0645\u0627\u06cc\u0644 \u0628\u0647 \u0627\u0635\u0644\u0627\u062d \u0641\u0627\u06a9\u062a\u0648\u0631 \u062c\u0627\u0631\u06cc \u0645\u06cc\u0628\u0627\u0634\u06cc\u062f \u061f",true,(pub_var.Scr_Size.width - 300) / 2,230);
	  Conf_dlg.setVisible(true);
	  if (pub_var.answer)
	  {
	  Conf_dlg.dispose();
	  int x=(Toolkit.getDefaultToolkit().getScreenSize().width - 300) / 2;
	  int y=(Toolkit.getDefaultToolkit().getScreenSize().height - 100)/2;
		 boolean tax_vaz=false;
	  // Allowed when the first send succeeded and no correction or cancellation exists, or when an
	  // earlier correction ended in one of two other fixed states with no cancellation.
	  if (
(txt_kar_poshe.getText().trim().length()!=0 &&
queryDataSet1.getString("vaziat").compareToIgnoreCase("\u0645\u0648\u0641\u0642")==0 && txt_kar_poshe_eslah.getText().trim().length()==0 && txt_kar_poshe_ebtal.getText().trim().length()==0) ||
(txt_kar_poshe_eslah.getText().trim().length()!=0 && txt_kar_poshe_ebtal.getText().trim().length()==0 && queryDataSet1.getString("vaziat").compareToIgnoreCase("\u0646\u0627\u0645\u0648\u0641\u0642")==0) ||
(txt_kar_poshe_eslah.getText().trim().length()!=0 && queryDataSet1.getString("vaziat").compareToIgnoreCase("\u0645\u0646\u062a\u0638\u0631")==0)
	   	)

  {
  System.gc();
  pub_var.temp_str="";
  // re_write gets the original send id plus the same invoice data as a send and returns the
  // correction id, or empty text on failure.
  String new_tax_idd=new re_write().Send_TO_Tax(txt_kar_poshe.getText().trim(),fno,queryDataSet1,noe_factor,jComboBox1.getSelectedIndex(),txt_takhfif.getText());
  System.gc();

  if (new_tax_idd.trim().length()!=0)
  {
  txt_kar_poshe_eslah.setText(new_tax_idd);
  try
	  {
      PreparedStatement pst = pub_var.stmt_data.getConnection().prepareStatement("update forosh set factno_kar_poshe_eslah=? ,uid=?,ref_nom=?  where factno=?");
      pst.setString(1, new_tax_idd);
      pst.setString(2, String.valueOf(pub_var.uid));
      pst.setString(3, String.valueOf(pub_var.refrence_id));
      pst.setInt(4, Integer.parseInt(fno.trim()));
      pst.execute();
	  pub_var.anjam=false;
	   exit_proc(-1);
	  }//try
  catch (Exception exp_sabt)
	  {
	  JOptionPane.showMessageDialog(null,exp_sabt.getMessage());
	  }
  JOptionPane.showMessageDialog(null,get_mess(pub_var.temp_str,fno));
  pub_var.anjam=false;
  exit_proc(-1);
  }
  else
  {
  JOptionPane.showMessageDialog(null,"\u0627\u0645\u06a9\u0627\u0646 \u067e\u0630\u06cc\u0631 \u0646\u0645\u06cc\u0628\u0627\u0634\u062f");
  }
  }
else
{
JOptionPane.showMessageDialog(null,"\u0627\u0645\u06a9\u0627\u0646 \u067e\u0630\u06cc\u0631 \u0646\u0645\u06cc\u0628\u0627\u0634\u062f");
}

	  }//if
	else{Conf_dlg.dispose();jdbTable1.requestFocus();}

	  }//if
  	else
  	{JOptionPane.showMessageDialog(null,"\u0627\u0628\u062a\u062f\u0627 \u0634\u0645\u0627\u0631\u0647 \u0641\u0627\u06a9\u062a\u0648\u0631 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0631\u0627 \u062f\u0631 \u0642\u0633\u0645\u062a \u0634\u0645\u0627\u0631\u0647 \u0641\u0627\u06a9\u062a\u0648\u0631 \u0627\u0639\u0644\u0627\u0645 \u0646\u0645\u0627\u0626\u06cc\u062f");}
          }//mouseClicked
      });//addlistener
//----------------butt_estelam--------------------------------------------------
butt_estelam.addMouseListener(new MouseAdapter()
      {
      // Queries the tax service about the newest id of this invoice after confirmation.
      public void mouseClicked(MouseEvent e)
      {
	  String fno="";
	  fno=vfactno.getText().trim();
	  if (fno.trim().length()>0)
	  {
	  JDialog  Conf_dlg= new if_chap(null,"Invalid","\u0622\u06cc\u0627 \u0645\u0627\u06cc\u0644 \u0628\u0647 \u0627\u0633\u062a\u0639\u0644\u0627\u0645 \u0641\u0627\u06a9\u062a\u0648\u0631 \u062c\u0627\u0631\u06cc \u0627\u0632 \u0633\u0627\u0645\u0627\u0646\u0647 \u0645\u0648\u062f\u06cc\u0627\u0646 \u0645\u06cc\u0628\u0627\u0634\u06cc\u062f \u061f",true,(pub_var.Scr_Size.width - 300) / 2,230);
	  Conf_dlg.setVisible(true);
	  if (pub_var.answer)
	  {
	  Conf_dlg.dispose();
	  int x=(Toolkit.getDefaultToolkit().getScreenSize().width - 300) / 2;
	  int y=(Toolkit.getDefaultToolkit().getScreenSize().height - 100)/2;
		 String tax_vaz="";
	  	String kar_poshe_code="";
	  	int for_eslah_ebtal_marjo=1;
	  // The checks run in order and later matches override earlier ones. With send and correction
	  // ids only, mode 2 uses the correction id; any cancellation id gives mode 3 with that id.
	  if (txt_kar_poshe.getText().trim().length()!=0 && txt_kar_poshe_eslah.getText().trim().length()==0 && txt_kar_poshe_ebtal.getText().trim().length()==0)
	  	{for_eslah_ebtal_marjo=1;kar_poshe_code=txt_kar_poshe.getText().trim();}
	  if (txt_kar_poshe.getText().trim().length()!=0 && txt_kar_poshe_eslah.getText().trim().length()!=0 && txt_kar_poshe_ebtal.getText().trim().length()==0)
	  	{for_eslah_ebtal_marjo=2;kar_poshe_code=txt_kar_poshe_eslah.getText().trim();}
	  if (txt_kar_poshe.getText().trim().length()!=0 && txt_kar_poshe_ebtal.getText().trim().length()!=0)
	  	{for_eslah_ebtal_marjo=3;kar_poshe_code=txt_kar_poshe_ebtal.getText().trim();}
	  // With no id at all nothing is sent and only a message is shown.
	  if (txt_kar_poshe.getText().trim().length()==0 && txt_kar_poshe_eslah.getText().trim().length()==0 && txt_kar_poshe_ebtal.getText().trim().length()==0)
	  	{
	  		 JOptionPane.showMessageDialog(null,"\u0627\u06cc\u0646 \u0641\u0627\u06a9\u062a\u0648\u0631 \u0642\u0628\u0644\u0627 \u062f\u0631 \u0633\u0627\u0645\u0627\u0646\u0647 \u0645\u0648\u062f\u06cc\u0627\u0646 \u062b\u0628\u062a \u06cc\u0627 \u0627\u0635\u0644\u0627\u062d \u06cc\u0627 \u0627\u0628\u0637\u0627\u0644 \u0646\u06af\u0631\u062f\u06cc\u062f\u0647");
		 }
		else
			{
				System.gc();
				System.gc();
				// estelam returns a status text, or empty text on failure; a non-empty answer goes
				// through get_mess, which also stores vaziat.
				String ok_pend_no=new estelam().Send_TO_Tax(kar_poshe_code.trim(),queryDataSet1,noe_factor,jComboBox1.getSelectedIndex(),txt_takhfif.getText(),for_eslah_ebtal_marjo);
				System.gc();System.gc();
				if (ok_pend_no.trim().length()==0){JOptionPane.showMessageDialog(null,"\u062e\u0637\u0627 \u062f\u0631 \u0627\u0633\u062a\u0639\u0644\u0627\u0645 \u0631\u062e \u062f\u0627\u062f\u0647");}
				else{JOptionPane.showMessageDialog(null,get_mess(ok_pend_no,fno));}
			}
	Conf_dlg.dispose();
	}
	else
	{
	Conf_dlg.dispose();
	jdbTable1.requestFocus();
	}//if
  }
  else
  {JOptionPane.showMessageDialog(null,"\u0641\u0627\u06a9\u062a\u0648\u0631\u06cc \u062c\u0647\u062a \u0627\u0631\u0633\u0627\u0644 \u0631\u0648\u06cc \u0635\u0641\u062d\u0647 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f");}
	  }});//addlistener
//------------------------------------------------------------------------------------
	 butt_help.addActionListener(new ActionListener() {
      // Shows the key help dialog, 370 by 500 pixels, near the top of the screen.
      public void actionPerformed(ActionEvent e) {
int x=(pub_var.Scr_Size.width-370)/2;
int y=(pub_var.Scr_Size.height-500)/2;
JDialog jd = new help_key_factor(null, "", true);
jd.setSize(370, 500);
jd.setLocation(x, 30);
jd.setVisible(true);
jd.setVisible(false);
    jd = null;
      }});
    // Turns tooltips off for the whole application, not just this dialog.
    ToolTipManager.sharedInstance().setEnabled(false);
//---------------------------------------------------------------
jdbTable1.getTableHeader().addMouseListener(new MouseAdapter() {
  // A header click re-applies the custom columns, so the visible column indexes the handlers use,
  // such as 5 or 6 for the item code, stay fixed.
  public void mouseClicked(MouseEvent e) {
  if (pub_var.multy_anbar)
	  {
   jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0,1,2,3,4,5,6},new TableColumn[]{col_mablagh,col_mablagh_arzi,col_fi,col_tedad,col_bon_name,col_kala_nam,col_kala_hes}));
	  }
	  else
	  {
	jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0,1,2,3,4,5},new TableColumn[]{col_mablagh,col_mablagh_arzi,col_fi,col_tedad,col_kala_nam,col_kala_hes}));
	jdbTable1.setHiddenColumns(new int[]{6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36,37,38,39,40,41,42,43,44,45,46,47,48,49,50,51,52,53,54,55,56,57,58});
}
      }});//add mouse listender
//-------------------------haml tavasot----------------------------------------------------------------------
txt_haml_tavasot.addKeyListener(new KeyAdapter()
{
 // Description field. Enter moves to the cash field, Escape back to the grid.
 public void keyPressed(KeyEvent e)
    {
	if (e.getKeyCode()==KeyEvent.VK_ESCAPE){san_date_table=8;
	txt_haml_tavasot.setBackground(Color.orange.darker());
	jdbTable1.requestFocus(true);}
	if (e.getKeyCode()==KeyEvent.VK_ENTER){san_date_table=8;
	txt_haml_tavasot.setBackground(Color.orange.darker());
	txt_naghd.setBackground(Color.white);
	txt_naghd.requestFocus(true);}
	}
});//keyboard_listner
//-------------------------naghd----------------------------------------------------------------------
txt_naghd.addKeyListener(new KeyAdapter()
{
 // Cash field. Enter validates and formats the amount, an empty field becomes "0", and focus
 // returns to the grid.
 public void keyPressed(KeyEvent e)
    {
	if (e.getKeyCode()==KeyEvent.VK_ESCAPE){san_date_table=8;txt_haml_tavasot.setBackground(Color.orange.darker());jdbTable1.requestFocus(true);}
	if (e.getKeyCode()==KeyEvent.VK_ENTER){san_date_table=8;
	if (txt_naghd.getText().trim().length()!=0)
       {
	// Separators are removed before parsing; other non-numeric text throws.
	BigDecimal nag=new BigDecimal(pub_var.remove_ashar(pub_var.remove_kama(txt_naghd.getText().trim())));
	// Cash may not exceed rows plus tax. With v_mab 1,000,000 and v_mal 90,000, cash 1,200,000
	// gives a negative result and is refused, while 1,090,000 is accepted.
	if(v_mab.add(v_mal).add(nag.negate()).signum()<0)
	{
		JOptionPane.showMessageDialog(null,"\u062e\u0637\u0627 :  \u0645\u0628\u0644\u063a \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0642\u062f\u06cc \u0627\u0632 \u0645\u0628\u0644\u063a \u06a9\u0644 \u0642\u0627\u06a9\u062a\u0648\u0631 \u0628\u0632\u0631\u06af\u062a\u0631 \u0645\u06cc\u0628\u0627\u0634\u062f");
	}
	else
	{
	txt_naghd.setText(nf.format(nag));
	}
	}
	else{txt_naghd.setText("0");}
	txt_naghd.setBackground(Color.orange.darker());
	jdbTable1.requestFocus(true);
	}
	}
});//keyboard_listner
//-------------------------megdar_kasri----------------------------------------------------------------------
txt_megdar_kasri.addKeyListener(new KeyAdapter()
{
 // Shortfall quantity. Enter formats it, empty becomes "0", and focus passes to the shortfall
 // amount.
 public void keyPressed(KeyEvent e)
    {
	if (e.getKeyCode()==KeyEvent.VK_ESCAPE){san_date_table=8;txt_megdar_kasri.setBackground(Color.orange.darker());txt_kasri.setBackground(Color.orange.darker());jdbTable1.requestFocus(true);}
	if (e.getKeyCode()==KeyEvent.VK_ENTER){san_date_table=8;
	txt_megdar_kasri.setBackground(Color.orange.darker());
	if (txt_megdar_kasri.getText().trim().length() == 0){txt_megdar_kasri.setText("0");}
	// The text is parsed as BigDecimal after stripping separators, so non-numeric input throws.
	txt_megdar_kasri.setText(nf.format(new BigDecimal(pub_var.remove_ashar(pub_var.remove_kama(txt_megdar_kasri.getText().trim())))));
	txt_kasri.setBackground(Color.white);
	txt_kasri.requestFocus(true);
	}
	}
});//keyboard_listner
//-------------------------kasri----------------------------------------------------------------------

txt_kasri.addKeyListener(new KeyAdapter()
{
 // Shortfall amount. Both Enter and Escape format it and move on to the discount percentage.
 public void keyPressed(KeyEvent e)
    {
	if (e.getKeyCode()==KeyEvent.VK_ESCAPE || e.getKeyCode()==KeyEvent.VK_ENTER){san_date_table=8;
	if (txt_kasri.getText().trim().length() != 0)
	{
	txt_kasri.setText(nf.format(new BigDecimal(pub_var.remove_ashar(pub_var.remove_kama(txt_kasri.getText().trim())))));
	}else{txt_kasri.setText("0");}
	txt_kasri.setBackground(Color.orange.darker());
	txt_darsad_takhfif.setBackground(Color.white);
	txt_darsad_takhfif.requestFocus(true);
    }
	}
});//keyboard_listner
//------------------Darsad takhfif-----------------------------------------
txt_darsad_takhfif.addKeyListener(new KeyAdapter()
{
 // Discount percentage. Enter computes the discount amount from the rial total and moves to the
 // discount amount field.
 public void keyPressed(KeyEvent e)
    {
	if (e.getKeyCode()==KeyEvent.VK_ESCAPE){san_date_table=8;txt_darsad_takhfif.setBackground(Color.orange.darker());txt_takhfif.setBackground(Color.orange.darker());jdbTable1.requestFocus(true);}
	if (e.getKeyCode()==KeyEvent.VK_ENTER){san_date_table=8;txt_darsad_takhfif.setBackground(Color.orange.darker());
	   if (txt_darsad_takhfif.getText().trim().length() == 0) {txt_darsad_takhfif.setText("0");}
	txt_darsad_takhfif.setText(pub_var.remove_ashar(pub_var.remove_kama(txt_darsad_takhfif.getText().trim())));

	// The percentage must be a whole number after separators are removed; decimals make parseInt
	// throw. A zero percentage leaves the discount amount as it is.
	if (Integer.parseInt(txt_darsad_takhfif.getText().trim()) != 0)
	{
	// Discount is tot_mab times percent over 100: 1,000,000 at 5 gives 50,000. Dividing by 100
	// always terminates, so divide without a scale cannot throw here.
	BigDecimal t=new BigDecimal(pub_var.remove_kama(tot_mab.getText()).trim()).multiply(new BigDecimal(txt_darsad_takhfif.getText().trim())).divide(new BigDecimal(100)) ;
	txt_takhfif.setText(nf.format(t));
    }
	txt_takhfif.setBackground(Color.white);
	txt_takhfif.requestFocus(true);
	}
	}
});
//-------------------------takhfif----------------------------------------------------------------------
txt_takhfif.addKeyListener(new KeyAdapter()
{
 // Discount amount. Enter formats it and then saves the whole invoice through end_sabt, so it is
 // the last step of the keyboard flow.
 public void keyPressed(KeyEvent e)
    {
	if (e.getKeyCode()==KeyEvent.VK_ESCAPE){txt_takhfif.setBackground(Color.orange.darker());san_date_table=8;jdbTable1.requestFocus(true);}
	if (e.getKeyCode()==KeyEvent.VK_ENTER){san_date_table=8;txt_takhfif.setBackground(Color.orange.darker());
	if (txt_takhfif.getText().trim().length()!=0)
	{
	txt_takhfif.setText(nf.format(new BigDecimal(pub_var.remove_kama(pub_var.remove_ashar(txt_takhfif.getText().trim())))));
	}
	else
	{txt_takhfif.setText("0");}
	// Saving here has no lock or rights check before end_sabt.
	end_sabt();
	}
	}
});//keyboard_listner
tableScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
jdbTable1.setOpaque(true);
tableScrollPane1.setOpaque(true);
jPanel1.setOpaque(true);
jPanel2.setOpaque(true);
tableScrollPane1.setOpaque(true);
vfactno.setOpaque(true);vfactdate.setOpaque(true);
// Entry starts at the invoice number; window activation at step 1 repeats this request.
vfactno.requestFocus(true);
}

    /**
     * Reads the counter column forosh from the first row of shomareh into the footer label. The
     * local dataset shadows the grid's field of the same name.
     */
    void get_last_snd(){
  QueryDataSet queryDataSet1 = new QueryDataSet();

    pub_var.query(queryDataSet1,"select forosh from shomareh");
    queryDataSet1.open();
  queryDataSet1.setRowId(queryDataSet1.getColumn(0).getColumnName(),true);
  queryDataSet1.first();

  lbl_last_factno.setText(" \u0627\u062e\u0631\u06cc\u0646 \u0641\u0627\u06a9\u062a\u0648\u0631 =  "+queryDataSet1.getInt("forosh"));
  queryDataSet1.close();
    }

   /**
    * Recomputes quantity, rial, currency and tax totals over all rows, updates the footer fields
    * and returns the cursor to the row it started on. Nothing happens when the grid is empty.
    */
   public void set_tah_jam(){
    if (queryDataSet1.getRowCount()!=0)
      {
       // The current row is saved because summing moves the cursor to the end.
       int r=queryDataSet1.row();
       queryDataSet1.first();
       v_mab=BigDecimal.ZERO;
       v_mab_arz=BigDecimal.ZERO;
       v_ted=BigDecimal.ZERO;
       v_mal=BigDecimal.ZERO;
       // The first row's values start the sums without the null check the later rows get.
       v_mab =queryDataSet1.getBigDecimal("mablagh");
       v_mab_arz=queryDataSet1.getBigDecimal("mablagh_arzi");
       v_ted=queryDataSet1.getBigDecimal("tedad");
       v_mal=queryDataSet1.getBigDecimal("maliat_joz");
       // Later rows are added only when the value is present; a null leaves the sum unchanged.
       while(queryDataSet1.next()){
        if ((queryDataSet1.getBigDecimal("mablagh")!=null) && (queryDataSet1.getBigDecimal("mablagh").toString().length())!=0)
           v_mab =v_mab.add(queryDataSet1.getBigDecimal("mablagh"));
        if ((queryDataSet1.getBigDecimal("mablagh_arzi")!=null) && (queryDataSet1.getBigDecimal("mablagh_arzi").toString().length())!=0)
          v_mab_arz=v_mab_arz.add(queryDataSet1.getBigDecimal("mablagh_arzi"));
        if ((queryDataSet1.getBigDecimal("tedad")!=null) && (queryDataSet1.getBigDecimal("tedad").toString().length())!=0)
          v_ted=v_ted.add(queryDataSet1.getBigDecimal("tedad"));
        if ((queryDataSet1.getBigDecimal("maliat_joz")!=null) && (queryDataSet1.getBigDecimal("maliat_joz").toString().length())!=0)
          v_mal=v_mal.add(queryDataSet1.getBigDecimal("maliat_joz"));
        }
       tot_ted.setText (nf.format(v_ted));
       tot_mab.setText (nf.format(v_mab));
       tot_mab_arz.setText (nf.format(v_mab_arz));
       // The tax total is rebuilt from its plain string so the formatter gets a clean BigDecimal.
       txt_kol_avarez.setText(nf.format(new BigDecimal(pub_var.remove_kama(v_mal.toString().trim()))));
       // Grand total is rows plus tax: 1,000,000 plus 90,000 shows 1,090,000.
       txt_jam_kol.setText(nf.format(v_mab.add(v_mal)));
       // Returning to the saved row keeps the user's place after the scan.
       queryDataSet1.goToRow(r);
       jdbTable1.requestFocus(true);
       jdbTable1.repaint();
      }
  }

    // 1-based substring of length tol starting at beg.
    static String substr(String in,int beg,int tol){
     // One-based substring: substr("1402/05/17",6,2) gives "05". A string shorter than beg+tol-1
     // throws StringIndexOutOfBoundsException.
     return in.substring(beg-1,(beg+tol-1));
      }

      private void read_sabad(int code) {
      }

    //Forosh
    protected void add_end(KeyEvent e)
    {
     // Appends a zeroed blank row after the last one, selects its item-code cell and rewrites the
     // key to F2 so its editor opens.
     queryDataSet1.last();
     queryDataSet1.insertRow(false);
     queryDataSet1.setString("kala_hes","");
     queryDataSet1.setBigDecimal("fi",BigDecimal.ZERO);
     queryDataSet1.setBigDecimal("mablagh",BigDecimal.ZERO);
     queryDataSet1.setBigDecimal("mablagh_arzi",BigDecimal.ZERO);
     queryDataSet1.setBigDecimal("tedad",BigDecimal.ZERO);
     jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar?6:5,false,true);
         send_f2=true;
         e.setKeyCode(KeyEvent.VK_F2);
    }

    //forosh
     protected void  del_art(KeyEvent e)
     {
      // Deletes the current row; the dataset cursor then sits on a neighbouring row, whose
      // item-code cell is reselected.
      int row=0;
      row=queryDataSet1.row();
      jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar?6:5,false,true);
      queryDataSet1.deleteRow();
      row=queryDataSet1.row();
      jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar?6:5,false,true);
     }

 /**
  * kodom -1 discards all unsaved row changes and closes at once. Any other value asks first when
  * rows exist: yes keeps the dialog at the grid, no discards and closes. With no rows and kodom
  * other than -1 nothing happens.
  */
 public void exit_proc(int kodom){
  if (kodom==-1){//Cancel
   // cancel() drops the dataset's pending edits so nothing unsaved reaches forosh.
   queryDataSet1.cancel();
   // Removes every component before disposing, so the content pane is empty once the dialog
   // closes.
   last_frm.getContentPane().removeAll();
   dispose();
   System.gc();
   }
  else if (queryDataSet1.rowCount()>=1)
    {
            JDialog mess = new peigam(
                    null,
                    "Question",
                    "\u0627\u06cc\u0627 \u0645\u0627\u06cc\u0644 \u0628\u0647 \u0627\u062f\u0627\u0645\u0647 \u0648\u06cc\u0631\u0627\u06cc\u0634 \u0627\u06cc\u0646 \u0641\u0631\u0645 \u0645\u06cc\u0628\u0627\u0634\u06cc\u062f \u061f",
                    true, 350, 230);
           mess.setVisible(true);
           mess.dispose();
           // pub_var.answer is set by the modal question dialog; true means continue editing.
           if (pub_var.answer)
            {
             san_date_table=8;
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
     * Saves the invoice. Each step has its own catch, so a failure shows a message and the
     * following steps still run. Order matters: numbering before stock and posting, stock before
     * saveChanges, and saving before printing.
     */
    void end_sabt() {
        // A non-modal wait dialog whose title names each step; it is repainted by hand because all
        // work runs on the event thread.
        pw = new please_wait(null, "()", false);
        pw.setVisible(true);
        pw.update(pw.getGraphics());
        

                      
         // قسمت ثبت شماره سند حسابداری
        try
        {
            pw.setTitle("( ثبت شماره سند  )");
            pw.update(pw.getGraphics());
            
            // Raises the stored counter only upward: with forosh at 150 and invoice 152 the
            // counter becomes 152, while invoice 140 leaves it unchanged.
            if (save_to_shomareh){
                QueryDataSet qds_sav = new QueryDataSet();
                pub_var.query(qds_sav,"select * from shomareh");
                qds_sav.open();
                qds_sav.setRowId(qds_sav.getColumn(0).getColumnName(),true);
                if (qds_sav.getInt("forosh")<Integer.parseInt(vfactno.getText().trim())) {
                    qds_sav.setInt("forosh",Integer.parseInt(vfactno.getText().trim()));
                    qds_sav.saveChanges();
                }
                qds_sav.close();
            }
        }
        catch (Exception efor) {
            pw.dispose();
            JOptionPane.showMessageDialog(null,"   " + efor.getMessage() +
                                          "فایل شماره باز نشد");
        }
        
                     
        // سطرهایی که تعداد یا فی آنها صفر است حذف میشوند

    boolean test = true;
    if (test)
    {

        try
        {
             pw.setTitle("( حذف سطر های خالی)");
             pw.update(pw.getGraphics());
             
             boolean sw=false;
             queryDataSet1.first();
             // deleteRow leaves the cursor on the following row, so next() is called only after a
             // kept row; this keeps rows from being skipped.
             while (queryDataSet1.inBounds()){
                 // Rows with zero quantity or zero price are removed. The others get their
                 // currency and rial amounts recomputed with the current rate.
                 if (queryDataSet1.getBigDecimal("tedad").floatValue()==0 || queryDataSet1.getBigDecimal("fi").floatValue()==0 ){
                     queryDataSet1.deleteRow();
                 }
                 else{
                     queryDataSet1.setBigDecimal("mablagh_arzi",queryDataSet1.getBigDecimal("tedad").multiply(queryDataSet1.getBigDecimal("fi")));
                     queryDataSet1.setBigDecimal("mablagh",queryDataSet1.getBigDecimal("mablagh_arzi").multiply(new BigDecimal(txt_ner.getText().trim())));
                     try{
                         queryDataSet1.next();
                         }
                         catch(Exception exep){}
                 }
             }
            }
          catch (Exception efor) {
            pw.dispose();
            JOptionPane.showMessageDialog(null,
                                          "   " + efor.getMessage() +
                                          " ارتیکل های  خالی حذف نشد");
        }        
        
                     // حزف سند  قبلي
        try
        {
            pw.setTitle("(حذف سند قبلی)");
            pw.update(pw.getGraphics());
            // Deletes the old accounting document so a resave posts a fresh one under the same
            // number.
            if (current_snno!=0)
            {
               delet_sanadno(current_snno);
            }
        }
        catch (Exception efor) {
            pw.dispose();
            JOptionPane.showMessageDialog(null,
                                          "   " + efor.getMessage() + "سند قبلی حذف نشد");
        }        

                     
         queryDataSet1.first();
         // An empty pre-invoice number becomes "0" so the parseInt below succeeds.
         if (vparty.getText().trim().length()==0)
           vparty.setText("0");
           

          // # قسمت شماره  فاکتور جدید

        try
        {
            pw.setTitle("( تعریف شماره فاکتور جدید )");
            pw.update(pw.getGraphics());

            queryDataSet1.first();
            int fnno = 0;
            // An empty number draws a new invoice number from def_fact_for and shows it, so later
            // steps and prints see it.
            if (vfactno.getText().trim().length()==0)
            {
               fnno = new def_sanad_fact_check_no().def_fact_for();
               vfactno.setText(""+fnno);
            }
            else
               fnno = Integer.parseInt(vfactno.getText().trim());

            queryDataSet1.first();

                boolean sw = true;

            if ( queryDataSet1.rowCount() == 0 ) sw = false;
            // Stamps the invoice number and pre-invoice number on every row. The loop ends when
            // next() returns false at the last row.
            while ( sw ) {

              queryDataSet1.setInt("factno",fnno);
              queryDataSet1.setInt("party",Integer.parseInt(vparty.getText().trim()));
              
              sw = queryDataSet1.next();
             }
        }
        catch (Exception efor) {
            pw.dispose();
            JOptionPane.showMessageDialog(null,
                                          "   " + efor.getMessage() +
                                          "تعریف شماره فاکتور جدید انجام نشد");
        }
       // # قسمت بالانس موجودي فاکتور
        try
        {
            pw.setTitle("(بالانس موجودی )");
            pw.update(pw.getGraphics());
           queryDataSet1.first();
           // balance_mojodi reads the stored rows by the number on the first row, so the number
           // must be set first and the dataset not yet saved.
           balance_mojodi(queryDataSet1.getInt("factno"));

        }
        catch (Exception efor) {
            pw.dispose();
            JOptionPane.showMessageDialog(null,
                                          "   " + efor.getMessage() +
                                          "بالانس موجودی انجام نشد");
        }

               // # torif shomare sanad
        try
        {
          pw.setTitle("(تعریف شماره سند جدید)");
          pw.update(pw.getGraphics());

          queryDataSet1.first();

          // A new document number is drawn only when none exists and posting is enabled; otherwise
          // rows keep current_snno, which may be 0.
          if (current_snno==0 && pub_var.sodor_sanad )
               current_snno = new def_sanad_fact_check_no().def_sanadno();

          queryDataSet1.first();
          // Every row carries the same document number, which issu_sanad reads from the first row.
          while (queryDataSet1.inBounds())  {
                  queryDataSet1.setInt("sanadno",current_snno);
                  queryDataSet1.next();
          }
          
         }
        catch (Exception efor) {
            pw.dispose();
            JOptionPane.showMessageDialog(null,
                                          "   " + efor.getMessage() +
                                          "تعریف شماره سند جدید انجام نشد");
        }
               // # ثبت اقلام فاکتور

        pw.setTitle("(ثبت اقلام فاکتور)");
        pw.update(pw.getGraphics());

        queryDataSet1.first();
                boolean sw = true;
        sw = true;
        if (queryDataSet1.rowCount() == 0) sw = false;


          try {
                // Copies the header values onto every row, since forosh stores them per row.
                while (sw) {
                          queryDataSet1.setString("en_date", pub_var.get_en_date(vfactdate.getText().trim()));
                          queryDataSet1.setString("factdate", vfactdate.getText().trim());
                          queryDataSet1.setString("tasv_date", vtasv_date.getText().trim());
                          queryDataSet1.setString("saheb_hes", vsaheb_cod.getText());
                          // Customer and visitor names are cut to 50 characters.
                          queryDataSet1.setString("saheb_nam", vsaheb_nam.getText().trim().length()>=50?pub_var.substr(vsaheb_nam.getText().trim(), 1, 50):vsaheb_nam.getText().trim());
                          queryDataSet1.setString("visit_hes", vvisit_cod.getText());
                          queryDataSet1.setString("visit_nam", vvisit_nam.getText().trim().length()>=50?pub_var.substr(vvisit_nam.getText().trim(), 1, 50):vvisit_nam.getText().trim());
                          queryDataSet1.setBigDecimal("tot_mab",new BigDecimal(pub_var.remove_kama(tot_mab.getText())));
                          queryDataSet1.setBigDecimal("tot_mab_arz",new BigDecimal(pub_var.remove_kama(tot_mab_arz.getText())));
                          queryDataSet1.setBigDecimal("tot_ted",new BigDecimal(pub_var.remove_kama(tot_ted.getText())));
                          // Shortfall quantity and amount are stored as 0 when their fields are
                          // empty after separators are removed.
                          if( pub_var.remove_ashar( pub_var.remove_kama(txt_megdar_kasri.getText()) ).trim().length()==0)
                                queryDataSet1.setBigDecimal("kasri",new BigDecimal(0));
                          else
                            queryDataSet1.setBigDecimal("kasri",new BigDecimal(pub_var.remove_ashar( pub_var.remove_kama(txt_megdar_kasri.getText()) )));
                          if( pub_var.remove_ashar( pub_var.remove_kama(txt_kasri.getText()) ).trim().length()==0)
                              queryDataSet1.setBigDecimal("mab_kasri",new BigDecimal(0));
                          else
                              queryDataSet1.setBigDecimal("mab_kasri",new BigDecimal( pub_var.remove_ashar( pub_var.remove_kama(txt_kasri.getText()) )));
                          queryDataSet1.setString("haml_tavasot",txt_haml_tavasot.getText().trim());                          
                          // The cash text must be numeric after separators are removed; an empty
                          // field throws here and aborts the rest of this step.
                          queryDataSet1.setBigDecimal("naghd",new BigDecimal(pub_var.remove_ashar( pub_var.remove_kama(txt_naghd.getText().trim()))));
                          queryDataSet1.setString("uid",pub_var.uid);
                          queryDataSet1.setString("ref_nom",pub_var.refrence_id);
                          queryDataSet1.setString("noe_arz",txt_pol.getText().trim());
                          queryDataSet1.setFloat("nerkh",Float.parseFloat(txt_ner.getText().trim()));
                          queryDataSet1.setBigDecimal("haml_shod",new BigDecimal(0));
                          // haml_shod is reset to 0 and haml_nash set to the full quantity total.
                          queryDataSet1.setBigDecimal("haml_nash",(new BigDecimal((pub_var.remove_kama(tot_ted.getText().trim())))).add(queryDataSet1.getBigDecimal("haml_shod").negate()));
                          queryDataSet1.setInt("mount_chk",vmount_chk);
                          if (check_box_tasv.isSelected()) queryDataSet1.setString("tasv",pub_var.tick);else queryDataSet1.setString("tasv"," ");
                          queryDataSet1.setString("shenase_meli",txt_shenase_meli.getText().trim());
                          queryDataSet1.setString("code_meli",txt_code_meli.getText().trim());
                          queryDataSet1.setString("code_posti",txt_code_posti.getText().trim());

                          // Reparsing each item code refreshes fani_cod, fani_c and nerkh_maliyat
                          // in pub_var for this row.
                          cod_pars.standard_check_name(queryDataSet1.getString("kala_hes"));                          

                            queryDataSet1.setString("fani_code",pub_var.fani_cod);
                            queryDataSet1.setString("fani_c",pub_var.fani_c);
                            queryDataSet1.setFloat("nerkh_maliyat",pub_var.nerkh_maliyat);

                          
                           sw = queryDataSet1.next();
                    } //end of while

                     double tot_tm = 0;
                     // A non-zero discount is spread over the rows in proportion to their amounts.
                     if (txt_takhfif.getText().trim().length()!=0 && txt_takhfif.getText().trim().compareToIgnoreCase("0")!=0){
                         queryDataSet1.setBigDecimal("takhfif",new BigDecimal(pub_var.remove_kama( txt_takhfif.getText().trim())));

                         double tm =0;
                         queryDataSet1.first();
                         while (queryDataSet1.inBounds()){
                           // Each row's share is mablagh times discount over tot_mab. Rows of
                           // 600,000 and 400,000 with tot_mab 1,000,000 and discount 50,000 get
                           // 30,000 and 20,000.
                           tm = queryDataSet1.getBigDecimal("mablagh").doubleValue() * Double.parseDouble(pub_var.remove_kama(pub_var.remove_ashar(txt_takhfif.getText().trim())).trim()) ;
                           tm = tm / queryDataSet1.getBigDecimal("tot_mab").doubleValue();
                           queryDataSet1.setBigDecimal("takhfif_joz",BigDecimal.valueOf(tm));
                           tot_tm +=tm;
                           queryDataSet1.next();
                         }
                         // The discount field is replaced by the sum of the shares, which can
                         // differ from the typed value by rounding.
                         txt_takhfif.setText(nf.format(new BigDecimal(tot_tm)));

                         queryDataSet1.first();
                         // Every row stores the same total discount in takhfif.
                         while (queryDataSet1.inBounds()){
                           queryDataSet1.setBigDecimal("takhfif",BigDecimal.valueOf(tot_tm));
                           queryDataSet1.next();
                         }

                      }
                      else{
                          queryDataSet1.first();
                          while (queryDataSet1.inBounds()){
                              queryDataSet1.setBigDecimal("takhfif",new BigDecimal(0));
                              queryDataSet1.setBigDecimal("takhfif_joz",new BigDecimal(0));
                              queryDataSet1.next();
                          }
                      }
                      if (txt_darsad_takhfif.getText().trim().length() !=0 && txt_darsad_takhfif.getText().trim().compareToIgnoreCase("0")!=0)
                         queryDataSet1.setInt("dar_takhfif",(int)((queryDataSet1.getBigDecimal("tot_mab").doubleValue()/tot_tm)/100));
                      else
                         queryDataSet1.setInt("dar_takhfif",0);

                      // جمع مالیات اقلام فاکتور
                     float nerkh = 0;                     
                     // maliat_joz is summed over all rows and the sum stored in every row's
                     // avarez.
                     BigDecimal maliat_joz = BigDecimal.ZERO ;
                     BigDecimal tot_maliat_joz = BigDecimal.ZERO ; 
                     {
                     queryDataSet1.first();
                     
                         while (queryDataSet1.inBounds()){                           
                            maliat_joz = queryDataSet1.getBigDecimal("maliat_joz");
                            tot_maliat_joz = tot_maliat_joz.add(maliat_joz);
                            queryDataSet1.next();
                         }
                        queryDataSet1.first();
                        while (queryDataSet1.inBounds()){
                            queryDataSet1.setBigDecimal("avarez",tot_maliat_joz);
                            queryDataSet1.next();
                         }
                      }
                   // The tax total field then matches what is stored.
                   txt_kol_avarez.setText(nf.format(tot_maliat_joz));

            } // end of try
        catch (Exception zfor) {
                          pw.dispose();
                          JOptionPane.showMessageDialog(null,
                                                        "   " + zfor.getMessage());
            }


               // ##### sodor sanad mo'adel
         try
         {
          pw.setTitle("(صدور سند معادل فاکتور)");
          pw.update(pw.getGraphics());
          // Posting runs only when pub_var.sodor_sanad is set.
          if (pub_var.sodor_sanad)
            issu_sanad();
         
         }
        catch (Exception efor) {
            pw.dispose();
            JOptionPane.showMessageDialog(null,
                                          "   " + efor.getMessage() + "قسمت ثبت سند مشکل دارد");
        }

     } //if test

    //------ sabt nam karbar
        try
        {
            pw.setTitle("(ثبت نام کاربر در فاکتور )");
            pw.update(pw.getGraphics());

            queryDataSet1.first();

            // Sale type, mount_chk, settled flag, user name and today's date are written to every
            // row.
            while (queryDataSet1.inBounds()) {
              queryDataSet1.setInt("hagig_hogog_mosha_ateba", jComboBox1.getSelectedIndex());
              queryDataSet1.setInt("mount_chk", vmount_chk);
              if (check_box_tasv.isSelected())
                 queryDataSet1.setString("tasv", pub_var.tick);
              else
                 queryDataSet1.setString("tasv", " ");
              queryDataSet1.setString("user_nam",pub_var.user_name);
              queryDataSet1.setString("user_date",substr(pub_var.date_roz,1,10));
              queryDataSet1.next();
            }

        }
        catch (Exception efor) {
            pw.dispose();
            JOptionPane.showMessageDialog(null,
                                          "   " + efor.getMessage() + "قسمت ثبت نام یوزر مشکل دارد");
        }


        // Writes all row changes to forosh in one save.
        queryDataSet1.saveChanges();
        
        
            // Records this invoice's number in the sanadno of the pre-invoice row.
            if (vparty.getText().trim().length()!=0){
                try{
                    String sx = "update pish_for set  sanadno=? where factno=?";
                    PreparedStatement ps = pub_var.stmt_data.getConnection().prepareStatement(sx);
                    try {
                        ps.setInt(1, Integer.parseInt(vfactno.getText().trim()));
                        ps.setInt(2, Integer.parseInt(vparty.getText().trim()));
                        ps.execute();
                    } finally {
                        ps.close();
                    }
                }
                catch(Exception exp){JOptionPane.showMessageDialog(null,exp.getMessage());}
            }

        pw.dispose();
        
    // The printing questions come after the save, so the prints show stored values.
    if_chap Conf_dlg  = new if_chap(null,"Invalid","ایا مایل به چاپ فاکتور میباشید ؟",true,(pub_var.Scr_Size.width - 300)/2, 230);
    Conf_dlg.setVisible(true);

    if (pub_var.answer){
           Conf_dlg  = new if_chap(null,"Invalid","ایا کد فنی در پرینت بیاید ؟",true,(pub_var.Scr_Size.width - 300)/2, 230);
           Conf_dlg.setVisible(true);
           if (pub_var.answer)
               new chap_pish_for(null,"",true,queryDataSet1,txt_kol_avarez.getText().trim(),1,"","");
           else
               new chap_pish_for(null,"",true,queryDataSet1,txt_kol_avarez.getText().trim(),2,"","");
           
           Conf_dlg.dispose();
     }

     // In multi-warehouse mode it offers to print a transfer slip for each warehouse.
     if (pub_var.multy_anbar){
            Conf_dlg  = new if_chap(null,"Invalid","ایا مایل به چاپ    <<< حواله  >>>    میباشید ؟",true,(pub_var.Scr_Size.width - 300)/2, 230);
            Conf_dlg.setVisible(true);
            if (pub_var.answer) {
                QueryDataSet qdsx = new QueryDataSet();
                pub_var.query(qdsx,"select mablagh ,mablagh_arzi ,fi ,tedad ,kala_nam ,kala_hes ,factno ,factdate ,saheb_hes ,saheb_nam ,bon_code ,haml_tavasot ,barbari ,maghsad ,factno_kar_poshe  ,factno_kar_poshe_eslah ,factno_kar_poshe_ebtal  ,fani_code,fani_c ,nerkh_maliyat ,takhfif_joz ,maliat_joz ,naghd  ,noe_arz ,nerkh  from forosh  where factno=-1");
                qdsx.open();
                qdsx.setRowId("factno",true);

                // Sorts the rows by bon_code (descending flag false), so rows of one warehouse are
                // adjacent.
                queryDataSet1.setSort(new SortDescriptor("", new String[] {"bon_code"}, new boolean[] {false}, null, 0));

                // one havale per anbar (bon_code)
                queryDataSet1.first();
                int c=0;
                // Groups consecutive rows with the same bon_code: codes 2,1,2 sort to 1,2,2 and
                // print two slips, one with one row and one with two.
                while (queryDataSet1.inBounds()){                 
                  c=queryDataSet1.getInt("bon_code");
                  while (queryDataSet1.getInt("bon_code")==c && queryDataSet1.inBounds()){                  
                      repl_anb(queryDataSet1,qdsx);                    
                      queryDataSet1.next();
                  }
                  // Prints the slip for the group, then clears the temporary rows before the next
                  // warehouse.
                  new havale(null,"",true,qdsx);
                  qdsx.cancel();
                  qdsx.deleteAllRows();
                }
              qdsx.cancel();
              qdsx.close();
             }
            Conf_dlg.dispose();
        }

         


        // Closes the grid and the dialog once saving and printing are done.
        queryDataSet1.close();

        last_frm.getContentPane().removeAll();
        dispose();
        System.gc();
    } //end of end sabt
  /**
   * Appends a row to qdsxx copying the identifying, quantity, warehouse and transport columns of
   * qds1's current row; amounts are not copied.
   */
  private void repl_anb(QueryDataSet qds1,QueryDataSet qdsxx){
     qdsxx.insertRow(false);
     qdsxx.setInt("factno",qds1.getInt("factno"));
     qdsxx.setString("factdate",qds1.getString("factdate"));
     qdsxx.setString("saheb_hes",qds1.getString("saheb_hes"));
     qdsxx.setString("saheb_nam",qds1.getString("saheb_nam"));
     qdsxx.setString("kala_hes",qds1.getString("kala_hes"));
     qdsxx.setString("kala_nam",qds1.getString("kala_nam"));
     qdsxx.setBigDecimal("tedad",qds1.getBigDecimal("tedad"));
     qdsxx.setInt("bon_code",qds1.getInt("bon_code"));
     qdsxx.setString("bon_name",qds1.getString("bon_name"));
     qdsxx.setBigDecimal("naghd",qds1.getBigDecimal("naghd"));
     qdsxx.setString("haml_tavasot",qds1.getString("haml_tavasot"));
     qdsxx.setString("barbari",qds1.getString("barbari"));
     qdsxx.setString("maghsad",qds1.getString("maghsad"));
  }
  /**
   * Right-to-left renderer for text columns. One JTextField is reused for every cell, and the
   * selected row and focused column are recorded in rowno and colno.
   */
  public class PersianRender implements TableCellRenderer {
     JTextField n_lable;
     public PersianRender(JTextField in_lable) {
       n_lable = in_lable;
       n_lable.setFont(pub_var.times_plain20);
       n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
       n_lable.setBorder(BorderFactory.createBevelBorder(-1 ,pub_var.sefid,pub_var.sefid,pub_var.sefid,pub_var.sefid));
     }
     public Component getTableCellRendererComponent(
         JTable table, Object val,
         boolean isSelected, boolean hasFocus,
         int row, int column) {
       // A null value paints as blanks so the reused field never shows the previous cell's text.
       if (val== null || val.toString()== null)  {  n_lable.setText("          ");} else n_lable.setText(val.toString());
       // A selected cell with focus is drawn orange, a selected cell without focus in
       // pub_var.abi_brith, other cells in the grid colors.
       if (isSelected) {
           rowno=row;
           if (hasFocus) { colno = column;
             n_lable.setForeground(Color.white);
             n_lable.setBackground(Color.orange.darker());
           }
           else  {  n_lable.setForeground(Color.white);
                    n_lable.setBackground(pub_var.abi_brith);
           }
        }
        else{
           n_lable.setForeground(roy);
           n_lable.setBackground(posh);
        }
       return n_lable;
     }
    }

    /**
     * Left-aligned label renderer for codes, with the same selection coloring and rowno and colno
     * tracking.
     */
    public class english_render implements TableCellRenderer {
      JLabel e_lable;
      public english_render(JLabel en_lable){
        e_lable=en_lable;
        e_lable.setOpaque(true);
        e_lable.setFont(pub_var.farsi22);
        e_lable.setHorizontalAlignment(SwingConstants.LEFT);
      }
      public Component getTableCellRendererComponent(
          JTable table, Object val,
          boolean isSelected, boolean hasFocus,
          int row, int column) {
        if (val== null || val.toString()== null)  {  e_lable.setText("              ");} else e_lable.setText( val.toString());

        if (isSelected) {
            rowno=row;
            if (hasFocus) { colno = column;
              e_lable.setForeground(Color.white);
              e_lable.setBackground(Color.orange.darker());
            }
            else  {  e_lable.setForeground(Color.white);
                     e_lable.setBackground(pub_var.abi_brith);
            }
         } else{
                  e_lable.setForeground(roy);
                  e_lable.setBackground(posh);
        }
        return e_lable;
      }
    }


    /**
     * Right-aligned renderer for numeric columns that formats values with nf.
     */
    public class NumberRender implements TableCellRenderer {
      JLabel d_lable;
      public NumberRender(JLabel in_lable) {
        d_lable = in_lable;
        d_lable.setOpaque(true);
        d_lable.setFont(pub_var.nazanin.deriveFont(27.0F));
        d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
      }
      public Component getTableCellRendererComponent(
          JTable table, Object val,
          boolean isSelected, boolean hasFocus,
          int row, int column) {
        if (val== null || val.toString()== null)  {  d_lable.setText("          ");} else d_lable.setText( val.toString());
        // The text is parsed back as a Double before formatting, so column values must be numeric.
        if (d_lable.getText().trim().length()!=0) d_lable.setText(nf.format(Double.valueOf(d_lable.getText())));
        if (isSelected) {
             rowno=row;
             if (hasFocus) { colno = column;
               d_lable.setForeground(Color.white);
               d_lable.setBackground(Color.orange.darker());
             }
             else  {  d_lable.setForeground(Color.white);
                      d_lable.setBackground(pub_var.abi_brith);
             }
          }
          else{
                   d_lable.setForeground(roy);
                   d_lable.setBackground(posh);
          }
        return d_lable;
      }
    }


    /**
     * Adjusts stock in two passes: first adds back the quantities stored for this invoice, then
     * subtracts the quantities in the grid. Resaving 5 units edited to 3 gives +5 then -3, a net
     * -3 against stock before the invoice.
     */
    private void balance_mojodi(int fnno){
    QueryDataSet qds_last = new QueryDataSet();
      // Reads the rows as last saved, which is why end_sabt calls this before saveChanges. A new
      // invoice finds none, so only the subtraction applies.
      pub_var.query(qds_last,"select * from forosh  where factno="+fnno);
      qds_last.open();
      qds_last.setRowId("factno",true);
      qds_last.first();
      String tmoj="";
      String moj="";
      int k=0;
      int m=0;
      int t=0;
      String kala_cod="";
      qds_last.first();
      // add back the stock of the rows stored for this invoice
      while (qds_last.inBounds()) {
            kala_cod=qds_last.getString("kala_hes");
            // The quantity goes into the SQL text as plain digits once separators are removed.
            tmoj=pub_var.remove_kama(qds_last.getBigDecimal("tedad").toString().trim());
             pw.setTitle("بالانس موجودی = "+kala_cod);
             pw.update(pw.getGraphics());
             // Splits the item code by fixed positions: "1101-0005-0012" gives kol 1101, moin 5,
             // taf 12. A code shorter than 14 characters throws.
             k=Integer.parseInt(pub_var.substr(kala_cod,1,4).trim());
             m=Integer.parseInt(pub_var.substr(kala_cod,6,4).trim());
             t=Integer.parseInt(pub_var.substr(kala_cod,11,4).trim());
             try{
               // A code without a detail level updates only the taf=0 row; a detail code updates
               // both its own row and the taf=0 row.
               if (t==0) {
                 pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+"+tmoj+" where kol="+k+" AND moin="+m+" AND taf=0");
               } else {
                  pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+"+tmoj+" where kol="+k+" AND moin="+m+" AND taf="+t);
                  pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+"+tmoj+" where kol="+k+" AND moin="+m+" AND taf=0");
               }
             } catch (Exception e) {JOptionPane.showMessageDialog(null,"موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید") ;}
          // In multi-warehouse mode the warehouse stock in moj_bon is adjusted with the same sign.
          if (pub_var.multy_anbar){  try{update_moj_bon("+",tmoj,kala_cod,qds_last.getInt("bon_code"));
            } catch (Exception e) {JOptionPane.showMessageDialog(null,"موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید") ;}
          }
          qds_last.next();
      }
        tmoj="";
        moj="";
        k=0;
        m=0;
        t=0;
        tbon_cod=0;
        kala_cod="";
      queryDataSet1.first();
      // subtract the stock of the current rows
      while (queryDataSet1.inBounds()) {
            kala_cod=queryDataSet1.getString("kala_hes");
            // Second pass: the grid's current quantities are subtracted, matching the first pass.
            tmoj=pub_var.remove_kama(queryDataSet1.getBigDecimal("tedad").toString().trim());
             pw.setTitle("بالانس موجودی = "+kala_cod);
             pw.update(pw.getGraphics());
             k=Integer.parseInt(pub_var.substr(kala_cod,1,4).trim());
             m=Integer.parseInt(pub_var.substr(kala_cod,6,4).trim());
             t=Integer.parseInt(pub_var.substr(kala_cod,11,4).trim());
             try{
               if (t==0) {
                 pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-"+tmoj+" where kol="+k+" AND moin="+m+" AND taf=0");
             } else {
                  pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-"+tmoj+" where kol="+k+" AND moin="+m+" AND taf="+t);
                  pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-"+tmoj+" where kol="+k+" AND moin="+m+" AND taf=0");
               }
             } catch (Exception e) {JOptionPane.showMessageDialog(null,"موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید") ;}
          if (pub_var.multy_anbar){  try{update_moj_bon("-",tmoj,kala_cod,queryDataSet1.getInt("bon_code"));
            } catch (Exception e) {JOptionPane.showMessageDialog(null,"موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید") ;}
          }
          queryDataSet1.next();
      }
      try{qds_last.close();} catch (Exception e) {}
   }
   private void update_moj_bon(String sign, String tmoj, String kala_cod, int bon_code) throws SQLException {
         // The sign and quantity are built into the SQL text, while the item and warehouse are
         // bound. toPlainString turns "1E+2" into "100", and a non-numeric quantity throws.
         PreparedStatement ps = pub_var.stmt_data.getConnection().prepareStatement(
             "update moj_bon set tedad=tedad"+sign+new java.math.BigDecimal(tmoj).toPlainString()+" where kala_hes=? AND bon_code=?");
         try {
           ps.setString(1,kala_cod);
           ps.setInt(2,bon_code);
           ps.execute();
         } finally {
           ps.close();
         }
   }
   private void delet_sanadno(int snno) {
         // Deletes the document's rows from asnad; any failure is ignored silently.
         try{pub_var.stmt_data.execute("delete from asnad where sanadno="+snno);
         } catch (Exception e) {}
   }

/**
 * Builds the accounting document in asnad. Each item row gets an mab_bes line, and the customer
 * gets mab_bed lines, one per row or one total with multy_sanad. Discount, shortfall and tax lines
 * follow, with articlno counting up from 1.
 */
private void issu_sanad()
  {
   QueryDataSet qds_asnad=new QueryDataSet();
    // Querying a document number 99999 gives an empty result whose columns are used to insert new
    // lines.
    pub_var.query(qds_asnad,
        "select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name ,taf_name ,"
        +"sanadno ,tarykh ,articlno ,user_nam ,user_date  from asnad  where sanadno=99999 ");
    qds_asnad.open();
    qds_asnad.setRowId("sanadno",true);

   String sx = "";
   float ar=1;
   JTextField tsh=new JTextField() ;
   tsh.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
   String shakhs_code="";
   String shakhs_name="";
   queryDataSet1.first();
   // The document number comes from the first row; end_sabt set the same number on every row.
   int snno= queryDataSet1.getInt("sanadno");
    queryDataSet1.first();
   String tx="";
    while(queryDataSet1.inBounds())
     {
       qds_asnad.last();
       qds_asnad.insertRow(false);
       pw.setTitle("صدور سند  = "+queryDataSet1.getString("kala_hes"));
        pw.update(pw.getGraphics());

       qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
       // Item lines carry the row amount in mab_bes and 0 in mab_bed.
       qds_asnad.setBigDecimal("mab_bes",queryDataSet1.getBigDecimal("mablagh"));
       qds_asnad.setString("hesabno",queryDataSet1.getString("kala_hes"));
       qds_asnad.setString("hes_name",queryDataSet1.getString("kala_nam"));
       // cod_to_name fills pub_var.kol_nam, moin_nam and taf_nam, which are copied into the line.
       cod_pars.cod_to_name(queryDataSet1.getString("kala_hes"));
       qds_asnad.setString("kol_name",pub_var.kol_nam);
       qds_asnad.setString("moin_name",pub_var.moin_nam);
       qds_asnad.setString("taf_name",pub_var.taf_nam);
       qds_asnad.setInt("sanadno",snno);
       qds_asnad.setFloat("articlno",ar);
       qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));

       // Line description with customer name, quantity, unit, price and invoice number, then
       // fitted to 100 characters by fit_to_100.
       tsh.setText("فروش به "+pub_var.rdjst(queryDataSet1.getString("saheb_nam"))+" "+
                  " مقدار "+nf.format(queryDataSet1.getBigDecimal("tedad")).trim() +" "+
                   pub_var.vahed+" "+
                   "\u0641\u06cc"+" "+nf.format(queryDataSet1.getBigDecimal("fi")).trim() +" "+
                   "ف"+"="+queryDataSet1.getInt("factno"));

        tsh.setText(pub_var.rdjst(tsh.getText()));
        qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText()));
        qds_asnad.setString("user_nam",pub_var.user_name);
        qds_asnad.setString("user_date",substr(pub_var.date_roz,1,10));
       ar++;
       queryDataSet1.next();
     }

    queryDataSet1.first();

    // Without multy_sanad each row gets its own customer line; with it a single line carries
    // tot_mab.
    if(!pub_var.multy_sanad)
    {
    while(queryDataSet1.inBounds())
    {
       qds_asnad.last();
       qds_asnad.insertRow(false);
       pw.setTitle("صدور سند  = "+queryDataSet1.getString("saheb_hes"));
        pw.update(pw.getGraphics());
       qds_asnad.setBigDecimal("mab_bed",queryDataSet1.getBigDecimal("mablagh"));
       qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));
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
        tsh.setText("خرید "+pub_var.rdjst(queryDataSet1.getString("kala_nam"))+
                  " مقدار "+nf.format(queryDataSet1.getBigDecimal("tedad")).trim() +" "+
                   pub_var.vahed+" "+
                   "\u0641\u06cc"+" "+nf.format(queryDataSet1.getBigDecimal("fi")).trim() +" "+
                   "ف"+"="+queryDataSet1.getInt("factno"));
        tsh.setText(pub_var.rdjst(tsh.getText()));
        qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText()));
        qds_asnad.setString("user_nam",pub_var.user_name);
        qds_asnad.setString("user_date",substr(pub_var.date_roz,1,10));
        ar++;
        queryDataSet1.next();
    }
    }
    else
    {
    pw.setTitle("صدور سند  = "+queryDataSet1.getString("saheb_hes"));
        pw.update(pw.getGraphics());
     qds_asnad.last();
     qds_asnad.insertRow(false);
     // The single customer line uses the footer total, parsed after separators are removed.
     qds_asnad.setBigDecimal("mab_bed",new java.math.BigDecimal(pub_var.remove_kama(tot_mab.getText().trim())));
     qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));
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
     tsh.setText("خرید طی فاکتور شماره  "+queryDataSet1.getInt("factno"));
        qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText()));
        qds_asnad.setString("user_nam",pub_var.user_name);
        qds_asnad.setString("user_date",substr(pub_var.date_roz,1,10));
        ar++;
    }

     //  ثبت تخفف فاکتور فروش
    float tt=0;
     // The field must hold an integer after commas are removed, or Integer.parseInt throws. A zero
     // or empty field skips the discount section entirely.
     if(txt_takhfif.getText().trim().length()!=0 && Integer.parseInt(pub_var.remove_kama(txt_takhfif.getText().trim()))!=0 && queryDataSet1.rowCount()>=1) 
      {
        // Discount lines: one mab_bes line on the customer for the whole discount, then an mab_bed
        // line per item for its share.
        tsh.setText("تخفیف فاکتور فروش شماره "+queryDataSet1.getInt("factno"));
        qds_asnad.last();
        qds_asnad.insertRow(false);
        qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
        qds_asnad.setBigDecimal("mab_bes",queryDataSet1.getBigDecimal("takhfif"));
        qds_asnad.setString("hesabno",queryDataSet1.getString("saheb_hes"));
        qds_asnad.setString("hes_name",queryDataSet1.getString("saheb_nam"));
        cod_pars.cod_to_name(queryDataSet1.getString("saheb_hes"));
        qds_asnad.setString("kol_name",pub_var.kol_nam);
        qds_asnad.setString("moin_name",pub_var.moin_nam);
        qds_asnad.setString("taf_name",pub_var.taf_nam);
        qds_asnad.setInt("sanadno",snno);
        qds_asnad.setFloat("articlno",ar);
        qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
        qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText()));
        qds_asnad.setString("user_nam",pub_var.user_name);
        qds_asnad.setString("user_date",substr(pub_var.date_roz,1,10));
        ar++;

        int ttt=0;
        BigDecimal tm=new BigDecimal(0);
        queryDataSet1.first();
        double m1;
        double m2;
        double mm;
         while(queryDataSet1.inBounds())
        {
            m1=0;
            m2=0;


         tsh.setText("تخفیف فاکتور فروش شماره "+queryDataSet1.getInt("factno"));
        qds_asnad.last();
        qds_asnad.insertRow(false);
        m1= queryDataSet1.getBigDecimal("mablagh").doubleValue();
        m2= queryDataSet1.getBigDecimal("takhfif").doubleValue();
        // Item share is mablagh times takhfif over tot_mab: 600,000 times 50,000 over 1,000,000
        // gives 30,000.
        mm=m1*m2;
        m1=queryDataSet1.getBigDecimal("tot_mab").doubleValue();
        mm=mm/m1;
        tm=new BigDecimal(mm);
        qds_asnad.setBigDecimal("mab_bed",tm);
        qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));

        cod_pars.cod_to_name(queryDataSet1.getString("kala_hes"));
        qds_asnad.setString("hesabno",queryDataSet1.getString("kala_hes"));
        qds_asnad.setString("hes_name",queryDataSet1.getString("kala_nam"));
        qds_asnad.setString("kol_name",pub_var.kol_nam);
        qds_asnad.setString("moin_name",pub_var.moin_nam);
        qds_asnad.setString("taf_name",pub_var.taf_nam);
        qds_asnad.setInt("sanadno",snno);
        qds_asnad.setFloat("articlno",ar);
        qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
        qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText()));
        qds_asnad.setString("user_nam",pub_var.user_name);
        qds_asnad.setString("user_date",substr(pub_var.date_roz,1,10));
        ar++;


        queryDataSet1.next();

        }  // end while

      }
     // end ثبت تخفف فاکتور فروش


  //  ثبت باب کسری فاکتور فروش
   tt=0;
     // Shortfall lines, only for a non-zero whole-number amount; a decimal amount makes parseInt
     // throw.
     if(txt_kasri.getText().trim().length()!=0 && Integer.parseInt(pub_var.remove_kama(txt_kasri.getText().trim()))!=0 && queryDataSet1.rowCount()>=1)
      {
        tsh.setText("بابت کسری فاکتور فروش شماره "+queryDataSet1.getInt("factno"));
        qds_asnad.last();
        qds_asnad.insertRow(false);
        qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
        qds_asnad.setBigDecimal("mab_bes",queryDataSet1.getBigDecimal("mab_kasri"));
        qds_asnad.setString("hesabno",queryDataSet1.getString("saheb_hes"));
        qds_asnad.setString("hes_name",queryDataSet1.getString("saheb_nam"));
        cod_pars.cod_to_name(queryDataSet1.getString("saheb_hes"));
        qds_asnad.setString("kol_name",pub_var.kol_nam);
        qds_asnad.setString("moin_name",pub_var.moin_nam);
        qds_asnad.setString("taf_name",pub_var.taf_nam);
        qds_asnad.setInt("sanadno",snno);
        qds_asnad.setFloat("articlno",ar);
        qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
        qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText()));
        qds_asnad.setString("user_nam",pub_var.user_name);
        qds_asnad.setString("user_date",substr(pub_var.date_roz,1,10));
        ar++;

       queryDataSet1.first();
         BigDecimal tafazol=new BigDecimal(0);

        // Per-unit shortfall is the amount over total quantity, truncated to int. 1000 over 3
        // units gives 333.
        tt=(int)(Float.parseFloat(pub_var.remove_kama(txt_kasri.getText().trim()))/
               Float.parseFloat(pub_var.remove_kama(tot_ted.getText().trim())));

        boolean sww=true;
         while(sww)
        {

         tsh.setText("بابت کسری فاکتور فروش شماره "+queryDataSet1.getInt("factno"));
        qds_asnad.last();
        qds_asnad.insertRow(false);
        // Each item takes quantity times that rate: rows of 1 and 2 units take 333 and 666, 999 in
        // all.
        qds_asnad.setBigDecimal("mab_bed",queryDataSet1.getBigDecimal("tedad").multiply(new BigDecimal(tt)));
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
        qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText()));
        qds_asnad.setString("user_nam",pub_var.user_name);
        qds_asnad.setString("user_date",substr(pub_var.date_roz,1,10));
        ar++;

        sww=queryDataSet1.next();

        }  // end while

        //تطبیق رند کردن و تصحیح رند
        tafazol=new BigDecimal(pub_var.remove_kama(txt_kasri.getText().trim())).add(tafazol.negate());
        // The truncation remainder (here 1) is added to the last line, so the lines add up to the
        // shortfall amount.
        if(tafazol.longValue()!=0)
        {
        qds_asnad.last();
        qds_asnad.setBigDecimal("mab_bed",qds_asnad.getBigDecimal("mab_bed").add(tafazol));
        }
      }
     // end   باب کسری فروش

      // ثبت عوارض فاکتور فروش
       if(txt_kol_avarez.getText().trim().length()!=0)
      {
        // Tax lines need the tax account pub_var.avarez. When it is empty and the tax text is
        // longer than one character, only a warning is shown.
        if(pub_var.avarez.trim().length() ==0 &&  pub_var.remove_kama(txt_kol_avarez.getText()).trim().length()>1  )
        {
      javax.swing.JOptionPane.showMessageDialog(null
                    ,"در منوی تعاریف بخش پارامترهای سرفصل حساب عوارض Set نشده");
        }
        else if( pub_var.remove_kama(txt_kol_avarez.getText()).trim().length() > 1 &&  queryDataSet1.rowCount()>=1   )
        {
         // Tax lines: one mab_bed line on the customer for the total tax, then an mab_bes line per
         // row on the tax account.
         tsh.setText("ارزش افزوده فاکتور فروش شماره "+queryDataSet1.getInt("factno"));
        qds_asnad.last();
        qds_asnad.insertRow(false);
        qds_asnad.setBigDecimal("mab_bed",queryDataSet1.getBigDecimal("avarez"));
        qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));
        qds_asnad.setString("hesabno",queryDataSet1.getString("saheb_hes"));
        qds_asnad.setString("hes_name",queryDataSet1.getString("saheb_nam"));
        cod_pars.cod_to_name(queryDataSet1.getString("saheb_hes"));
        qds_asnad.setString("kol_name",pub_var.kol_nam);
        qds_asnad.setString("moin_name",pub_var.moin_nam);
        qds_asnad.setString("taf_name",pub_var.taf_nam);
        qds_asnad.setInt("sanadno",snno);
        qds_asnad.setFloat("articlno",ar);
        qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
        qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText()));
        qds_asnad.setString("user_nam",pub_var.user_name);
        qds_asnad.setString("user_date",substr(pub_var.date_roz,3,8));
        ar++;

        queryDataSet1.first();

        // Each row's maliat_joz is credited to pub_var.avarez, named with pub_var.name_hesab from
        // the cod_to_name call.
        while(queryDataSet1.inBounds())
        {
        tsh.setText("ارزش افزوده فاکتور("+queryDataSet1.getInt("factno")+") "+
             queryDataSet1.getString("kala_nam"));
        qds_asnad.last();
        qds_asnad.insertRow(false);
        qds_asnad.setBigDecimal("mab_bes",queryDataSet1.getBigDecimal("maliat_joz"));
        qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
        cod_pars.cod_to_name(pub_var.avarez);
        qds_asnad.setString("hesabno",pub_var.avarez);
        qds_asnad.setString("hes_name",pub_var.name_hesab);
        qds_asnad.setString("kol_name",pub_var.kol_nam);
        qds_asnad.setString("moin_name",pub_var.moin_nam);
        qds_asnad.setString("taf_name",pub_var.taf_nam);
        qds_asnad.setInt("sanadno",snno);
        qds_asnad.setFloat("articlno",ar);
        qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
        qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText()));
        qds_asnad.setString("user_nam",pub_var.user_name);
        qds_asnad.setString("user_date",substr(pub_var.date_roz,3,8));
        ar++;
        queryDataSet1.next();
        }
        }
      }
      // end   عوارض فروش

     if(!pub_var.test_http())   javax.swing.JOptionPane.showMessageDialog(null,"سند شماره("+snno+")"+"ثبت گردید");
    // All lines are written in one save.
    qds_asnad.saveChanges();
    qds_asnad.close();

   }


    /**
     * Reverses the three parts of a kol-moin-taf code: "1101-0005-0012" becomes "0012-0005-1101".
     */
    private String rev(String in) {

        String javab = "";

        javab = pub_var.substr(in, 11, 4) + "-" + pub_var.substr(in, 6, 4) + "-" + pub_var.substr(in, 1, 4);
        return javab;
    }

    /**
     * Asks for a code and dates with get_code_date, seeded with the customer code, then opens the
     * ledger only if an account was chosen (kol_cod non-zero).
     */
    void show_dafater() {


        int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 400) / 2;

          JDialog get_para = new get_code_date(null,vsaheb_cod.getText(), true);
        get_para.setLocation(x, 300);
        get_para.setSize(400, 235);
        get_para.setVisible(true);
        get_para = null;

        Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
        int height, width;

        height = scr_dim.height * 96 / 100;
        width = scr_dim.width;
        if (pub_var.kol_cod != 0) {
           
             JDialog jd = new show_daftar(null, "inee", true,null);
            jd.setSize(width, height);
            jd.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            jd.setVisible(true);
            jd = null;
        }

    }

    /**
     * Opens the waybill dialog for this invoice, 81 percent of the screen wide.
     */
    private void sabt_barname(int noe, int factno) {

        Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
        int height, width;

        width = scr_dim.width;

        height = scr_dim.height * 91 / 100;

        // Integer.parseInt throws if vfactno holds anything other than a number after trimming.
        JDialog jd_bar = new get_barname(null, "inee", true, 1,Integer.parseInt(vfactno.getText().trim()));

        jd_bar.setSize(width * 81 / 100, height);
        jd_bar.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
          jd_bar.setTitle("");
          jd_bar.setLocation(100, 20);
     
        jd_bar.setVisible(true);
    }

    /**
     * Shows the warehouse picker until one is chosen; the choice arrives through pub_var.temp_int
     * and temp_str. The user cannot leave without picking, since 0 repeats the dialog.
     */
    private void get_bongah(String k_c , String k_n, int lcode  , String lname ){
       
        Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
        int height, width;
        width = scr_dim.width;
        height = scr_dim.height * 40 / 100;
        tbon_cod=0;
        tbon_nam="";

        // keep asking until a warehouse is chosen
        while (tbon_cod == 0) {

            // The item code, item name and current warehouse are passed so the picker can show
            // them.
            JDialog jd = new get_bon(null, "inee", true , k_c , k_n ,  lcode  ,  lname , 0 );

            jd.setSize(width / 7 + width / 4 + 60, height+2);
            jd.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

            jd.setTitle("");
            jd.setVisible(true);
            tbon_cod = pub_var.temp_int;

            tbon_nam = pub_var.temp_str;


            if (tbon_cod == 0)
                JOptionPane.showMessageDialog(null, "حتما باید یکی از انبارها را انتخاب نمائید");
        }



 
    }

    /**
     * Loads pre-invoice ent_no from pish_for into the grid, replacing all rows and copying its
     * header, discount and tax values into the fields.
     */
    private boolean read_enteghal(int ent_no) {

        boolean sww;
        sww = false;

        QueryDataSet ent = new QueryDataSet();
        // The number goes directly into the SQL text; it is already an int.
        pub_var.query(ent, "select * from pish_for where factno=" + ent_no);

        ent.open();
        ent.setRowId("factno", true);

        // An unknown pre-invoice leaves the grid untouched and only shows a message.
        if (ent.rowCount() == 0) {

            sww = false;
            JOptionPane.showMessageDialog(null, "پیش  فروش  به  این  شماره  وجود  ندارد");
            ent.close();


        } else {

           
            // All current rows are deleted before copying, so loading a pre-invoice discards what
            // was typed.
            queryDataSet1.deleteAllRows();
            ent.first();
            boolean sw;
            sw = false;


         
             vfactdate.setText(ent.getString("factdate"));
             vsaheb_cod.setText(ent.getString("saheb_hes"));
             vsaheb_nam.setText(ent.getString("saheb_nam"));
             txt_kol_avarez.setText(nf.format(ent.getBigDecimal("avarez")));
             txt_darsad_avarez.setText(ent.getInt("dar_avarez")+"");
              txt_takhfif.setText(nf.format(ent.getBigDecimal("takhfif")));
             txt_darsad_takhfif.setText(ent.getInt("dar_takhfif")+"");


            // Copies names, codes, warehouse, quantity, price, amount, tax and discount for each
            // pre-invoice row.
            while (ent.inBounds()) {

                queryDataSet1.insertRow(false);
                queryDataSet1.setString("kala_nam", ent.getString("kala_nam"));
                queryDataSet1.setString("kala_hes", ent.getString("kala_hes"));
                queryDataSet1.setString("saheb_nam", ent.getString("saheb_nam"));
                queryDataSet1.setString("saheb_hes", ent.getString("saheb_hes"));

                queryDataSet1.setString("bon_name", ent.getString("bon_name"));
                queryDataSet1.setInt("bon_code", ent.getInt("bon_code"));
                
                queryDataSet1.setBigDecimal("tedad", ent.getBigDecimal("tedad"));
                queryDataSet1.setBigDecimal("fi", ent.getBigDecimal("fi"));

                queryDataSet1.setBigDecimal("mablagh", ent.getBigDecimal("mablagh"));
                queryDataSet1.setInt("dar_avarez", ent.getInt("dar_avarez"));
                queryDataSet1.setBigDecimal("avarez", ent.getBigDecimal("avarez"));
                
                queryDataSet1.setBigDecimal("takhfif", ent.getBigDecimal("takhfif"));
                queryDataSet1.setInt("dar_takhfif", ent.getInt("dar_takhfif"));
                
                ent.next();
            }

        
            
        }

        return sww;

    }

    // inserts an empty row before the current one by rebuilding the table through a temporary dataset
    protected void add_befo(KeyEvent e) {


        // A temporary empty forosh result holds the rebuilt row order.
        QueryDataSet temp = new QueryDataSet();
        pub_var.query(temp, "select * from forosh where factno=-1");
        temp.open();
        temp.setRowId("factno", true);


        int cur;
        // getRow is zero-based: with rows A, B, C and the cursor on B, cur is 1 and the result is
        // A, blank, B, C with the cursor on the blank row.
        cur = queryDataSet1.getRow();

        queryDataSet1.first();

        // Copies the rows before the cursor. Only the columns copied here survive the rebuild;
        // other columns on these rows come back empty.
        while (queryDataSet1.getRow() < cur) {

            temp.insertRow(false);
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

        // The blank row gets an empty item code.
        temp.insertRow(false);
       
        temp.setString("kala_hes", "");


        // Copies the current row and everything after it.
        while (queryDataSet1.getRow()>=cur && queryDataSet1.inBounds() ) {

            temp.insertRow(false);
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
       
        // Pending edits are dropped and all rows deleted before the temp rows are copied back.
        queryDataSet1.cancel();
        queryDataSet1.deleteAllRows();
        temp.first();

        while (temp.inBounds()) {

             queryDataSet1.insertRow(false);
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
        // Returns the cursor to the new blank row and selects its item-code cell.
        queryDataSet1.goToRow(cur);
        
        jdbTable1.changeSelection(cur, (pub_var.multy_anbar ? 6 : 5), false, true);

        send_f2=true;
      
            // F2 opens the editor on the inserted row.
            e.setKeyCode(KeyEvent.VK_F2);



    }

    /**
     * Returns the first non-empty nameh_date in kharid_kha for the item, also matching its source
     * code from enteghal; it returns empty text when none is found.
     */
    private String get_date_nameh (String tkala_hes){

         String javab = "";

         QueryDataSet qds_kh = new QueryDataSet();

         // The source code is looked up here and again when building the OR query; quotes are
         // doubled in both.
         if (get_hesabno_kharid_kharej_from_enteghal(tkala_hes).trim().length()==0)
           pub_var.query(qds_kh, "select factno , nameh_date  from  kharid_kha where kala_hes = '"+tkala_hes.replace("'", "''")+"'");
         else
          pub_var.query(qds_kh, "select factno , nameh_date  from  kharid_kha where   kala_hes = '"+tkala_hes.replace("'", "''")+"'  OR   kala_hes = '"+ get_hesabno_kharid_kharej_from_enteghal(tkala_hes).replace("'", "''")   +"'"  );
          
          qds_kh.open();
          qds_kh.setRowId("factno", true);
          // Rows with an empty nameh_date are skipped; the first filled one wins.
          if (qds_kh.rowCount() > 0) {
              while (qds_kh.inBounds()) {
                  if (qds_kh.getString("nameh_date").trim().length() != 0) {
                      javab = qds_kh.getString("nameh_date");
                      break;
                  }
                  qds_kh.next();

              }

          }
          qds_kh.close();
          
         return  javab;

    }

    /**
     * Returns az_hes of the first enteghal row whose be_hes equals the code ignoring case, or
     * empty text.
     */
    private String get_hesabno_kharid_kharej_from_enteghal(String in_cod) {

        QueryDataSet qds_ent = new QueryDataSet();
        String javab = "";
        String sx = "";

         sx = "select   factno ,az_hes ,be_hes  from  enteghal where  be_hes = '" + in_cod.replace("'", "''") + "'";

        pub_var.query(qds_ent, sx);
        qds_ent.open();
        qds_ent.setRowId("factno", true);

        qds_ent.first();

        while (qds_ent.inBounds()) {

            if (qds_ent.getString("be_hes").compareToIgnoreCase(in_cod) == 0) {
                javab = qds_ent.getString("az_hes");
                break;
            }

            qds_ent.next();

        }

        qds_ent.close();
        return javab;
    }

    /**
     * Builds a new timestamp from a "yyyy-mm-dd ..." string: year, month and day go to
     * tol.add_miladi with 1, followed by the 13 characters from position 11. For "2023-05-17
     * 10:20:30.000" that tail is " 10:20:30.000"; shorter input throws.
     */
    private String add_time(String in_t) {
        String javab = in_t;
        int s, m, r;

        s = Integer.parseInt(pub_var.substr(in_t, 1, 4).trim());
        m = Integer.parseInt(pub_var.substr(in_t, 6, 2).trim());
        r = Integer.parseInt(pub_var.substr(in_t, 9, 2).trim());

        javab = tol.add_miladi(s, m, r, 1) + pub_var.substr(in_t, 11, 13);
        System.out.println(in_t);
        System.out.println(javab);


        return javab;

    }

     /**
      * Shows the current row's tax rate, truncated to an int (9.0 shows 9), and its tax amount.
      */
     private void show_maliyat_satr(){

      
        txt_nerkh_maliat.setText((int)( queryDataSet1.getFloat("nerkh_maliyat"))+"");
        txt_maliat_joz.setText(nf.format(new BigDecimal(queryDataSet1.getBigDecimal("maliat_joz").toString())));
       

    }

    /**
     * Returns the noe_arz name for a currency code, or a fixed prompt text when the code is empty
     * or not found.
     */
    private String get_name_arz(String in_cod) {
        String javab =" انتخاب نمائید  F1  توسط کلید ";


        if (in_cod.trim().length() != 0) {
            QueryDataSet qds_noe_arz = new QueryDataSet();
            pub_var.query(qds_noe_arz, "select * from noe_arz where code='" + in_cod.trim().replace("'", "''") + "'");
            qds_noe_arz.open();
            qds_noe_arz.setRowId("code", true);

            qds_noe_arz.first();
            if (qds_noe_arz.inBounds()) {
                javab = qds_noe_arz.getString("name");

            }


            qds_noe_arz.close();
        }

    
        return javab;
    }

    /**
     * Turns a tax-service answer into a message and stores a matching vaziat on every row of the
     * invoice. FAILED is tested first, so an answer containing both FAILED and SUCCESS counts as a
     * failure; PEND or IN_PROGRESS counts as waiting, and anything else is unknown.
     */
    private String get_mess(String in_payam,String fact_n) {

        String ret_javab = "";
        if (in_payam.contains("FAILED")) {
            ret_javab = ("خطا : فاکتور فروش به کارپوشه منتقل نگردید لطفا پس از بررسی  فاکتور ، عمل ارسال را تکرار فرمائید");
            
            try{
                // The invoice number is quoted as text, with any quote doubled.
                pub_var.stmt_data.execute("update forosh set vaziat='ناموفق' where factno='"+fact_n.trim().replace("'", "''")+"'");
            } catch (Exception exp_sabt) {
               JOptionPane.showMessageDialog(null,exp_sabt.getMessage());
            }
            

        } else if (in_payam.contains("SUCCESS")) {
            ret_javab = ("با موفقیت در کارپوشه ثبت گردیده");
            
            try{
                pub_var.stmt_data.execute("update forosh set vaziat='موفق' where factno='"+fact_n.trim().replace("'", "''")+"'");
            } catch (Exception exp_sabt) {
               JOptionPane.showMessageDialog(null,exp_sabt.getMessage());
            }
            

        } else if (in_payam.contains("PEND") || in_payam.contains("IN_PROGRESS")) {
            ret_javab = ("در صف انتظار قرار گرفتید ، ساعاتی بعد کارپوشه را چک نمائید ");
            
            try{
                pub_var.stmt_data.execute("update forosh set vaziat='منتظر' where factno='"+fact_n.trim().replace("'", "''")+"'");
            } catch (Exception exp_sabt) {
               JOptionPane.showMessageDialog(null,exp_sabt.getMessage());
            }
            

        } else {

            ret_javab = "وضعیت نامعلوم - لطفا کار پوشه را چک نمایید";
            try{
                pub_var.stmt_data.execute("update forosh set vaziat='نامعلوم' where factno='"+fact_n.trim().replace("'", "''")+"'");
            } catch (Exception exp_sabt) {
               JOptionPane.showMessageDialog(null,exp_sabt.getMessage());
            }

        }


        return ret_javab;

    }


} //end class
