package first;
import com.borland.dbswing.JdbTable;
import com.borland.dx.sql.dataset.QueryDataSet;
import date_tools.get_bon;
import date_tools.get_code_date;
import date_tools.tole;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import variables.pub_var;

public class forosh_saderat extends JDialog
{
    NumberFormat nf = NumberFormat.getInstance(new Locale("ar_AE"));
     tole tol = new tole(0, 0, 0, 0, 0, 0);
    String tbon_nam = "";
    int tbon_cod = 0;

    boolean  send_f2=true;

     JdbTable jdbTable1 = new JdbTable();
     QueryDataSet queryDataSet1 = new QueryDataSet();
    
    JTextField txt_darsad_avarez=new JTextField(" ");
  

    JTextField vfactno = new JTextField(" ");
    JTextField vfactdate= new JTextField(" ");
    JTextField vsaheb_cod = new JTextField(pub_var.kharidar_hhes);
    JLabel vsaheb_nam = new JLabel(" ");
   
    JTextField txt_kol_avarez= new JTextField(" ");
    JTextField txt_nerkh_maliat = new JTextField(" ");
    JTextField txt_maliat_joz = new JTextField(" ");
    JTextField txt_takhfif = new JTextField(" ");
    JTextField txt_darsad_takhfif = new JTextField(" ");


    /**
     * Rearranges the three 4-character pieces at positions 11, 6 and 1 into "p11-p6-p1", which
     * reverses the order of the input's date parts.
     */
    private String rev(String in) {

        String javab = "";

        javab = pub_var.substr(in, 11, 4) + "-" + pub_var.substr(in, 6, 4) + "-" + pub_var.substr(in, 1, 4);
        return javab;
    }

    void show_dafater() {


        // Centres the 400-pixel-wide dialog horizontally. On a 1920-pixel-wide screen, x = 760.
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
        // The modal code dialog must set pub_var.kol_cod first. The ledger opens only when that
        // value is non-zero.
        if (pub_var.kol_cod != 0) {
           
             JDialog jd = new show_daftar(null, "inee", true,null);
            jd.setSize(width, height);
            jd.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            jd.setVisible(true);
            jd = null;
        }

    }

    private void sabt_barname(int noe, int factno) {

        Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
        int height, width;

        width = scr_dim.width;

        height = scr_dim.height * 91 / 100;

        // Integer.valueOf throws if vfactno holds anything other than a number after trimming.
        JDialog jd_bar = new get_barname(null, "inee", true, 1,Integer.valueOf(vfactno.getText().trim()));

        jd_bar.setSize(width * 81 / 100, height);
        jd_bar.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
          jd_bar.setTitle("");
          jd_bar.setLocation(100, 20);
     
        jd_bar.setVisible(true);
    }

    private void get_bongah(String k_c , String k_n, int lcode  , String lname ){
       
        Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
        int height, width;
        width = scr_dim.width;
        height = scr_dim.height * 40 / 100;
        tbon_cod=0;
        tbon_nam="";

        // keep asking until a warehouse is chosen
        while (tbon_cod == 0) {

            JDialog jd = new get_bon(null, "inee", true , k_c , k_n ,  lcode  ,  lname , 0 );

            // For a width of 1400, the dialog is 200 + 350 + 60 = 610 pixels wide.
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
     * Loads pre-sale number ent_no from pish_for into the grid; when no rows match, it shows a
     * message, closes the dataset and leaves the grid untouched.
     */
    private boolean read_enteghal(int ent_no) {

        boolean sww;
        sww = false;

        QueryDataSet ent = new QueryDataSet();
        pub_var.query(ent, "select * from pish_for where factno=" + ent_no);

        ent.open();
        ent.setRowId("factno", true);

        if (ent.rowCount() == 0) {

            sww = false;
            JOptionPane.showMessageDialog(null, "پیش  فروش  به  این  شماره  وجود  ندارد");
            ent.close();


        } else {

           
            // The grid is cleared only once the pre-sale exists, so a wrong number never wipes
            // rows already entered.
            queryDataSet1.deleteAllRows();
            ent.first();
            boolean sw;
            sw = false;


         
             // Header fields come from the first row only; every row of one pre-sale is expected
             // to share date, party, levy and discount.
             vfactdate.setText(ent.getString("factdate"));
             vsaheb_cod.setText(ent.getString("saheb_hes"));
             vsaheb_nam.setText(ent.getString("saheb_nam"));
             txt_kol_avarez.setText(nf.format(ent.getBigDecimal("avarez")));
             txt_darsad_avarez.setText(ent.getInt("dar_avarez")+"");
              txt_takhfif.setText(nf.format(ent.getBigDecimal("takhfif")));
             txt_darsad_takhfif.setText(ent.getInt("dar_takhfif")+"");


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


        QueryDataSet temp = new QueryDataSet();
        // factno=-1 is used only to get an empty dataset with the forosh column layout.
        pub_var.query(temp, "select * from forosh where factno=-1");
        temp.open();
        temp.setRowId("factno", true);


        int cur;
        // The current row index is captured before first() moves the cursor, because it marks
        // where the blank row goes.
        cur = queryDataSet1.getRow();

        queryDataSet1.first();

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

        temp.insertRow(false);
       
        temp.setString("kala_hes", "");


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
       
        // Any pending edit is cancelled first so it is not posted into rows that are about to be
        // deleted.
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
        queryDataSet1.goToRow(cur);
        
        // Focus goes to column 6 with multiple warehouses, otherwise column 5, because the
        // warehouse columns shift the column positions.
        jdbTable1.changeSelection(cur, (pub_var.multy_anbar ? 6 : 5), false, true);

        send_f2=true;
      
            // The key event is rewritten to F2 so later key handling treats it as F2 on the new
            // row.
            e.setKeyCode(KeyEvent.VK_F2);



    }

    /**
     * Returns the first non-blank nameh_date among purchases of this item, or "" if none exists.
     * An item received by transfer is also matched through its source account.
     */
    private String get_date_nameh (String tkala_hes){

         String javab = "";

         QueryDataSet qds_kh = new QueryDataSet();

         if (get_hesabno_kharid_kharej_from_enteghal(tkala_hes).trim().length()==0)
           pub_var.query(qds_kh, "select factno , nameh_date  from  kharid_kha where kala_hes = '"+tkala_hes.replace("'", "''")+"'");
         else
          pub_var.query(qds_kh, "select factno , nameh_date  from  kharid_kha where   kala_hes = '"+tkala_hes.replace("'", "''")+"'  OR   kala_hes = '"+ get_hesabno_kharid_kharej_from_enteghal(tkala_hes).replace("'", "''")   +"'"  );
          
          qds_kh.open();
          qds_kh.setRowId("factno", true);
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
     * Returns az_hes of the first transfer whose be_hes equals in_cod, ignoring case, or "" when
     * there is none. The caller treats a blank result as no transfer.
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
     * Expects a fixed layout: year at 1-4, month at 6-7, day at 9-10, then the rest from 11. The
     * date moves forward one day and the tail is kept unchanged. A non-numeric part throws
     * NumberFormatException.
     */
    private String add_time(String in_t) {
        String javab = in_t;
        int s, m, r;

        s = Integer.valueOf(pub_var.substr(in_t, 1, 4).trim());
        m = Integer.valueOf(pub_var.substr(in_t, 6, 2).trim());
        r = Integer.valueOf(pub_var.substr(in_t, 9, 2).trim());

        javab = tol.add_miladi(s, m, r, 1) + pub_var.substr(in_t, 11, 13);
        System.out.println(in_t);
        System.out.println(javab);


        return javab;

    }

     private void show_maliyat_satr(){

      
        // The tax rate is truncated to a whole number for display; for example, 9.5 shows as 9.
        txt_nerkh_maliat.setText((int)( queryDataSet1.getFloat("nerkh_maliyat"))+"");
        txt_maliat_joz.setText(nf.format(new BigDecimal(queryDataSet1.getBigDecimal("maliat_joz").toString())));
       

    }

    /**
     * Returns a prompt to press F1 when the code is blank or has no row in noe_arz, so the caller
     * always gets text to display.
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
     * FAILED is tested before SUCCESS, and SUCCESS before PEND and IN_PROGRESS, so a reply
     * containing several of these takes the first match. Any other reply is stored as unknown. If
     * the status update fails, the error is shown and the message is still returned.
     */
    private String get_mess(String in_payam,String fact_n) {

        String ret_javab = "";
        if (in_payam.contains("FAILED")) {
            ret_javab = ("خطا : فاکتور فروش به کارپوشه منتقل نگردید لطفا پس از بررسی  فاکتور ، عمل ارسال را تکرار فرمائید");
            
            try{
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
}
