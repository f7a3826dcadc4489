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

public class forosh_saderat extends JDialog {
    JButton butt_hazf = new JButton("\u00a0ابطال در  Tax.ir");
    JButton butt_sabt = new JButton("ارسال/مجدد  Tax.ir");
    JButton butt_eslah = new JButton("\u00a0اصلاح در  Tax.ir");
    JButton butt_estelam = new JButton("\u00a0استعلام از  Tax.ir");
    /**
     * Formatter tied to the "ar_AE" locale, the same one installed as default in the constructor,
     * so totals match the rest of the form.
     */
    NumberFormat nf = NumberFormat.getInstance(new Locale("ar_AE"));
    Double  double_class=new Double(0);
    /**
     * Alias of this, usable inside anonymous listeners where "this" would mean the listener.
     */
    JDialog ine = this;
    tole tol = new tole(0,0,0,0,0,0);
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Starts as this dialog. It is a separate field so it can be repointed later.
     */
    JDialog last_frm = this;
    JDialog hes1;
    String cod = "";
    String last_saheb_cod = "";
    String last_visit_cod = "";
    String last_date = "";
    /**
     * Held as BigDecimal so money totals are added without floating-point rounding. It starts at
     * zero so the first comparison or sum has a value.
     */
    BigDecimal last_takhfif = new BigDecimal(0);
    BigDecimal last_avarez = new BigDecimal(0);
    
    String tbon_nam="";
    int tbon_cod=0;
    

    /**
     * Sets the serial field and noe_factor after the four-argument constructor has already run
     * jbInit, so the field keeps fnno as "fnno" with no padding. noe_factor is assigned again here
     * with the same value.
     */
    public forosh_saderat(Frame owner, String title, boolean modal,int fnno,int noe_fact) {
        this(owner,title, modal,noe_fact);
        vfactno.setText(fnno+"");
        noe_factor=noe_fact;
    }

    /**
     * Builds the dialog behind a wait box. noe_factor is set before jbInit so that layout code
     * reading it sees the requested type. Any exception during setup shows its message and ends
     * the whole JVM, not only this dialog.
     */
    public forosh_saderat(Frame owner, String title, boolean modal,int noe_fact) {
        super(owner, title, modal);
         
        
             noe_factor=noe_fact;
            try {
                // Changes the default locale and the user.language/user.country properties for the
                // whole JVM, not just this dialog, so number and date formatting elsewhere is
                // affected after the first instance is built.
                Locale.setDefault(new Locale("ar_AE"));
                System.setProperty("user.language", "ar_AE");
                System.setProperty("user.country", "Ir");
                jde_lp=new please_wait(null,"لطفا صبر کنید",false,1);
                jde_lp.setVisible(true);
                // Paints the wait box synchronously before jbInit blocks this thread, since a
                // plain setVisible would not repaint until the event queue is free.
                jde_lp.update(jde_lp.getGraphics());
                jbInit();
                // The wait box is disposed only on success. If jbInit throws, the catch block
                // exits the process instead.
                jde_lp.dispose();
                pack();
            }
            catch (Exception ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage());
                System.exit(0);
            }
    }

    /**
     * Starts true, so the F2 send action is enabled by default.
     */
    boolean send_f2 = true;
    JDialog pw = null;

    BigDecimal v_mab;
    BigDecimal v_mab_arz;
    BigDecimal v_ted;
    BigDecimal v_mal;
 BigDecimal v_takh;
 


 String kala_kharej_from_enteghal="";


    
    
    Color abi=new Color(0,0,110);
    Color roy=Color.white;
    
    /**
     * Background color, initially the dark blue abi. roy is the paired foreground.
     */
    Color posh=abi;
    
    
    JPanel jPanel1 = new JPanel();
    TableScrollPane tableScrollPane1 = new TableScrollPane();
    JPanel jPanel2 = new JPanel();
    JdbTable jdbTable1 = new JdbTable();
    QueryDataSet queryDataSet1 = new QueryDataSet();
    int san_date_table=1;
    int rowno=0;
    int colno=0;
    int line_per_page=0;
 

    JTextField txt_darsad_avarez = new JTextField(" ");
    JLabel lbl_pol = new JLabel("نوع ارز (F1)");
    JTextField txt_pol = new JTextField(" ");
    JLabel lbl_ner = new JLabel("نرخ برابری ارز");
    JTextField txt_ner = new JTextField(" ");
    JLabel lbl_factno = new JLabel("شماره سریال (F1) ");
    JTextField vfactno = new JTextField(" ");
    
      JLabel lbl_party = new JLabel("پیش فاکتور ");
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
    JTextField txt_kar_poshe = new JTextField("");
    JTextField txt_kar_poshe_eslah = new JTextField("");
    JTextField txt_kar_poshe_ebtal = new JTextField("");
    JLabel vsaheb_lbl = new JdbLabel("کد مشتری (F1) ");
    /**
     * Prefilled from pub_var.kharidar_hhes as read when the dialog is created. A later change to
     * that value does not update the field.
     */
    JTextField vsaheb_cod = new JTextField(pub_var.kharidar_hhes);
    JLabel vsaheb_nam = new JLabel(" ");
    JLabel vvisit_lbl = new JdbLabel("کد ویزیتور");
    JTextField vvisit_cod = new JTextField(" ");
    JLabel vvisit_nam = new JLabel(" ");
    JLabel lbl_jComboBox1 = new JLabel( "\u00a0نوع فروش \u00a0");
    JComboBox jComboBox1 = new JComboBox();
    JComboBox jComboBox2 = new JComboBox();

    JLabel lbl_avarez = new JLabel("جمع ارزش افزوده");
    JTextField txt_kol_avarez = new JTextField(" ");
    JLabel lbl_av= new JLabel("عواض هر سطر");
    JTextField txt_nerkh_maliat = new JTextField(" ");
    JTextField txt_maliat_joz = new JTextField(" ");
    JLabel lbl_jam = new JLabel(" جمع مبلغ فاکتور");
    JTextField txt_jam_kol = new JTextField(" ");
    JLabel lbl_takhfif = new JLabel("تخفیف");
    JTextField txt_takhfif = new JTextField(" ");
    JTextField txt_darsad_takhfif = new JTextField(" ");
    JLabel lbl_kasri = new JLabel("مقدار کسری");
    JTextField txt_kasri = new JTextField(" ");
    JTextField txt_megdar_kasri = new JTextField(" ");
    JLabel lbl_haml_tavasot = new JLabel("توضیحات");
    JTextField txt_haml_tavasot = new JTextField(" ");
    JLabel lbl_naghd = new JLabel("مبلغ نقدی");
    JTextField txt_naghd = new JTextField(" ");
    JTextField txt_uid = new JTextField(" ");
    JTextField txt_ref_nom = new JTextField(" ");
    JLabel lbl_ted = new JLabel("جمع تعداد");
    JLabel tot_ted =new JLabel("0");
    JLabel tot_mab =new JLabel("0");
    JLabel tot_mab_arz =new JLabel("0");

    JButton butt_help = new JButton("Help راهنمای کلیدها");
    JLabel lbl_current_snno = new JLabel(" ");
    int current_snno = 0;

    JLabel lbl_last_factno = new JLabel(" ");

    JCheckBox check_box_tasv = new JCheckBox();
 


     JButton butt_chap = new JButton("  چاپ  ");
 
     JButton butt_show= new JButton("\u00a0\u00a0مشاهده فایل\u00a0\u00a0PDF\u00a0\u00a0");

    boolean vamani = false;
    int vmount_chk = 0;
    String vmohlat = "";
    int vofactno = 0;
    String vhavale = "";
    String nameh_date = "";

    TableColumn col_mablagh ;
    TableColumn col_mablagh_arzi ;
    TableColumn col_fi ;
    TableColumn col_tedad ;
    TableColumn col_bon_name ;
    TableColumn col_kala_nam ;
    TableColumn col_kala_hes ;




    boolean save_to_shomareh = false;
    int sn_no=0;
    code_pars cod_pars = new code_pars();
    JDialog jde_lp;
  
    
    
    int last_for=0;
  int noe_factor=0;
  
JButton butt_save = new JButton(" ذخیره فاکتور   Save");


}
