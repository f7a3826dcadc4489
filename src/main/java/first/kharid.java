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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

public class kharid extends JDialog {

  NumberFormat nf=NumberFormat.getInstance();
  Double double_class=new Double(0);

  JDialog pw=null;

  tole tol=new tole(0,0,0,0,0,0);

  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Refers to this dialog itself from the moment it is created.
   */
  JDialog last_frm=this;
  JDialog hes1;

  JDialog inee;
  String cod="";
  String last_saheb_cod="";
  String last_date="";
  /**
   * Kept as BigDecimal with a starting value of zero, so amounts carried from the previous invoice
   * never start as null.
   */
  BigDecimal last_takhfif=new BigDecimal(0);
  BigDecimal last_avarez=new BigDecimal(0);

  String tbon_nam="";
  int tbon_cod=0;
  boolean send_f2=true;
  boolean save_to_shomareh=false;

  JPanel jPanel1 = new JPanel();
  TableScrollPane tableScrollPane1 = new TableScrollPane();
  JPanel jPanel2 = new JPanel();
  JdbTable jdbTable1 = new JdbTable();
  QueryDataSet queryDataSet1 = new QueryDataSet();
  
  int san_date_table=0;
  int rowno=0,colno=0;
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
  int current_snno=0;

  JLabel lbl_last_factno=new JLabel(" ");

  JCheckBox check_box_tasv=new JCheckBox();
  boolean vamani=false;
  int vmount_chk=0;
  String vmohlat="";
  String vhavale="";

  TableColumn col_mablagh;
  TableColumn col_fi;
  TableColumn col_tedad;
  TableColumn col_bon_name;
  TableColumn col_kala_nam;
  TableColumn col_kala_hes;

  Color abi=new Color(0,0,120);

  int sn_no=0;

  code_pars cod_pars=new code_pars();

  JDialog jde_lp;

  public kharid(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      
      // The wait dialog is non-modal, so the constructor is not blocked and goes on to build the
      // form while it shows.
      jde_lp=new please_wait(null,"لطفا صبر کنید",false,1);
      jde_lp.setVisible(true);
      // Forces an immediate repaint, because the event thread is busy running this constructor and
      // would not paint the wait dialog until jbInit returns.
      jde_lp.update(jde_lp.getGraphics());
      
      jbInit();
      
      // Closed before pack so it never stays open over the finished dialog; if jbInit throws, this
      // line is skipped and the wait dialog stays visible.
      jde_lp.dispose();
      
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

}
