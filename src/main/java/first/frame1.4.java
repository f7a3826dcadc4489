package first;

import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.code_pars;
import date_tools.def_sanad_fact_check_no;
import date_tools.get_code;
import java.awt.ComponentOrientation;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.NumberFormat;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import variables.pub_var;

public class frame1 extends JFrame {
  JFrame inee=this;

/**
 * Tidies the invoice rows, moves them to a freshly issued voucher number, posts the voucher lines
 * and saves. Each step has its own catch, so a failure is shown in a dialog and the later steps
 * still run.
 */
void end_sabt(QueryDataSet queryDataSet1,int noe){
  boolean test=true;
  if (test){
    try {
      boolean sw=false;
      queryDataSet1.first();
      // next() is called only for rows that are kept. Deleting a row already moves the cursor
      // forward, so calling next() after it would skip a row.
      while (queryDataSet1.inBounds()){
         // A row with zero quantity or zero unit price is deleted rather than stored with a zero
         // amount.
         if(queryDataSet1.getBigDecimal("tedad").intValue()!=0 && queryDataSet1.getBigDecimal("fi").intValue()!=0)
         {
            queryDataSet1.setBigDecimal("mablagh",queryDataSet1.getBigDecimal("tedad").multiply(queryDataSet1.getBigDecimal("fi")));
            queryDataSet1.next();
         }
         else
           queryDataSet1.deleteRow();
      }
    } catch (Exception efor) {JOptionPane.showMessageDialog(inee,efor.getMessage());}
    try {
       // Deletes the voucher lines under the number the rows carry now. This must happen before
       // the rows are renumbered below, or that number would be lost.
       delet_sanadno(queryDataSet1.getInt("sanadno"));
    } catch (Exception efor) {JOptionPane.showMessageDialog(inee,"   "+efor.getMessage()+"سند قبلی حذف نشد");}
    // The new number is taken only after the old lines are deleted.
    int current_snno=new def_sanad_fact_check_no().def_sanadno();

    queryDataSet1.first();
    while (queryDataSet1.inBounds()){
      queryDataSet1.setInt("sanadno",current_snno);
      queryDataSet1.next();
    }
    try {
       issu_sanad(queryDataSet1,noe);
    } catch (Exception efor) {JOptionPane.showMessageDialog(inee,"   "+efor.getMessage()+"قسمت ثبت سند مشکل دارد");}
  }//test
  try{
     queryDataSet1.saveChanges();
  } catch (Exception efor) {JOptionPane.showMessageDialog(inee,"   "+efor.getMessage()+"قسمت ثبت کامیت مشکل دارد");}
}

  /**
   * Errors from the delete are ignored here, so the caller always carries on.
   */
  private void delet_sanadno(int snno){
    try{
       pub_var.stmt_data.execute("delete from asnad where sanadno="+snno);
    } catch (Exception e) {}
  }

  /**
   * Shows the modal code dialog and returns what it left in pub_var.temp_str. setVisible blocks
   * until the dialog closes.
   */
  private String get_sarfasl_eftetahiye(){
    String javab="";
      int x;
      // Centres the 400-wide dialog horizontally. For example, a 1366-wide screen gives
      // (1366-400)/2 = 483.
      x = (Toolkit.getDefaultToolkit().getScreenSize().width-400);
      x=x/2;

      JDialog jd = new get_code(null,"کد سرفصل افتتاحیه",true);
      jd.setSize(400,100);
      jd.setLocation(x,300);
      jd.setVisible(true);
      javab=pub_var.temp_str;
    return(javab);

  }

  /**
   * Builds voucher lines from the invoice rows. When noe is 1, each item is credited and the
   * counterparty debited; any other value swaps the sides. All lines share the number on the first
   * row.
   */
  private void issu_sanad(QueryDataSet queryDataSet1,int noe){
        QueryDataSet qds_asnad=new QueryDataSet();
        code_pars cod_pars=new code_pars();
        NumberFormat nf;
        nf = NumberFormat.getInstance();
        // The query opens the asnad columns in qds_asnad. The lines inserted below are appended to
        // it and written by saveChanges at the end.
        pub_var.query(qds_asnad,
             "select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name "+
             ",taf_name ,sanadno ,tarykh ,articlno ,user_nam ,user_date  "+
             "from asnad "+
             " where sanadno=99999 ");
        qds_asnad.open();
        qds_asnad.setRowId("sanadno",true);
        String sx="";
        // Article number of the next line. It rises by one for every line in every section, so
        // lines are numbered in the order they are inserted.
        float ar=1;
        // The text field is used only to assemble the right-to-left description text before it
        // goes into sharh.
        JTextField tsh=new JTextField();
        tsh.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

        String shakhs_code="",shakhs_name="";
        queryDataSet1.first();
        // Every line gets the number read from the first row. end_sabt has just set the same
        // number on all rows.
        int snno=queryDataSet1.getInt("sanadno");

        queryDataSet1.first();
        while (queryDataSet1.inBounds()){
         qds_asnad.last();
         qds_asnad.insertRow(false);

         if(noe==1)
         {
          qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
          qds_asnad.setBigDecimal("mab_bes",queryDataSet1.getBigDecimal("mablagh"));
         }
         else
         {
          qds_asnad.setBigDecimal("mab_bed", queryDataSet1.getBigDecimal("mablagh"));
          qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0));
         }
         qds_asnad.setString("hesabno", queryDataSet1.getString("kala_hes"));
         qds_asnad.setString("hes_name", queryDataSet1.getString("kala_nam"));
         // cod_to_name fills pub_var.kol_nam, moin_nam and taf_nam, which are copied just below.
         // It must run before those reads.
         cod_pars.cod_to_name( queryDataSet1.getString("kala_hes"));
         qds_asnad.setString("kol_name", pub_var.kol_nam);
         qds_asnad.setString("moin_name",pub_var.moin_nam);
         qds_asnad.setString("taf_name",pub_var.taf_nam);
         qds_asnad.setInt("sanadno",snno);
         qds_asnad.setFloat("articlno",ar);
         qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
         if(noe==1)
         tsh.setText("فروش به "+pub_var.rdjst(queryDataSet1.getString("saheb_nam"))+" "+
           " مقدار "+nf.format(queryDataSet1.getBigDecimal("tedad")).trim()+" "+pub_var.vahed+" "+
         "فی"+" "+nf.format(queryDataSet1.getBigDecimal("fi")).trim()+" ف"+"="+queryDataSet1.getInt("factno"));
         else
         tsh.setText(" ب فروش "+pub_var.rdjst(queryDataSet1.getString("saheb_nam"))+" "+
           " مقدار "+nf.format(queryDataSet1.getBigDecimal("tedad")).trim()+" "+pub_var.vahed+" "+
         "فی"+" "+nf.format(queryDataSet1.getBigDecimal("fi")).trim()+" ب ف"+"="+queryDataSet1.getInt("factno"));

         tsh.setText(pub_var.rdjst(tsh.getText()));
         qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText().toString()));
         qds_asnad.setString("user_nam", pub_var.user_name);
         qds_asnad.setString("user_date", substr(pub_var.date_roz,1,10));
         ar++;
         queryDataSet1.next();
      }
      //مبلغ فاكتور
      queryDataSet1.first();
      // Without multy_sanad, the counterparty gets one line per item. Otherwise it gets a single
      // line with the invoice total tot_mab.
      if(!pub_var.multy_sanad)
      {
         while (queryDataSet1.inBounds()){
           qds_asnad.last();
           qds_asnad.insertRow(false);
           if(noe==1)
           {
            qds_asnad.setBigDecimal("mab_bed", queryDataSet1.getBigDecimal("mablagh"));
            qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0));
           }
           else
           {
            qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));
            qds_asnad.setBigDecimal("mab_bes", queryDataSet1.getBigDecimal("mablagh"));
           }
           qds_asnad.setString("hesabno", queryDataSet1.getString("saheb_hes"));
           qds_asnad.setString("hes_name", queryDataSet1.getString("saheb_nam"));
           cod_pars.cod_to_name( queryDataSet1.getString("saheb_hes"));
           qds_asnad.setString("kol_name", pub_var.kol_nam);
           qds_asnad.setString("moin_name",pub_var.moin_nam);
           qds_asnad.setString("taf_name",pub_var.taf_nam);
           qds_asnad.setInt("sanadno",snno);
           qds_asnad.setFloat("articlno",ar);
           qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
           cod_pars.cod_to_name( queryDataSet1.getString("kala_hes"));
           if(noe==1)
            tsh.setText("خرید "+pub_var.rdjst(queryDataSet1.getString("kala_nam"))+
              " مقدار "+nf.format(queryDataSet1.getBigDecimal("tedad")).trim()+" "+pub_var.vahed+" "+
             "فی"+" "+nf.format(queryDataSet1.getBigDecimal("fi")).trim()+" ف"+"="+queryDataSet1.getInt("factno"));
           else
            tsh.setText("ب خرید "+pub_var.rdjst(queryDataSet1.getString("kala_nam"))+
             " مقدار "+nf.format(queryDataSet1.getBigDecimal("tedad")).trim()+" "+pub_var.vahed+" "+
             "فی"+" "+nf.format(queryDataSet1.getBigDecimal("fi")).trim()+" ب ف"+"="+queryDataSet1.getInt("factno"));
           tsh.setText(pub_var.rdjst(tsh.getText()));
           qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText().toString()));
           qds_asnad.setString("user_nam", pub_var.user_name);
           qds_asnad.setString("user_date", substr(pub_var.date_roz,1,10));
           ar++;
           queryDataSet1.next();
         }
       }
       else //يك خط
       {
           // Only one line is added here, so the cursor stays on the first row and the total is
           // read from it.
           qds_asnad.last();
           qds_asnad.insertRow(false);
           if(noe==1)
           {
            qds_asnad.setBigDecimal("mab_bed", queryDataSet1.getBigDecimal("tot_mab"));
            qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0));
           }
           else
           {
            qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));
            qds_asnad.setBigDecimal("mab_bes", queryDataSet1.getBigDecimal("tot_mab"));
           }
           qds_asnad.setString("hesabno", queryDataSet1.getString("saheb_hes"));
           qds_asnad.setString("hes_name", queryDataSet1.getString("saheb_nam"));
           cod_pars.cod_to_name( queryDataSet1.getString("saheb_hes"));
           qds_asnad.setString("kol_name", pub_var.kol_nam);
           qds_asnad.setString("moin_name",pub_var.moin_nam);
           qds_asnad.setString("taf_name",pub_var.taf_nam);
           qds_asnad.setInt("sanadno",snno);
           qds_asnad.setFloat("articlno",ar);
           qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
           cod_pars.cod_to_name( queryDataSet1.getString("kala_hes"));
           if(noe==1)
            tsh.setText("خرید طی فاکتور شماره  " +queryDataSet1.getInt("factno"));
           else
            tsh.setText("برگشت از خرید طی فاکتور  شماره  " +queryDataSet1.getInt("factno"));
           qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText().toString()));
           qds_asnad.setString("user_nam", pub_var.user_name);
           qds_asnad.setString("user_date", substr(pub_var.date_roz,1,10));
           ar++;
       }
       // Accounting of takhfif
       float tt=0;
       // Discount lines are added only when the invoice has a nonzero takhfif.
       if(queryDataSet1.getBigDecimal("takhfif").floatValue()!=0.0 &&
          queryDataSet1.getBigDecimal("takhfif").floatValue()!=0.0 && queryDataSet1.rowCount()>=1){

         if(noe==1)
         tsh.setText("تخفیف فاکتور فروش شماره "+queryDataSet1.getInt("factno"));
         else
         tsh.setText("تخفیف فاکتور برگشت از فروش شماره "+queryDataSet1.getInt("factno"));
         // This first discount line holds the whole discount on the counterparty account. The
         // lines from the loop below spread the opposite side over the item accounts.
         qds_asnad.last();
         qds_asnad.insertRow(false);

         if(noe==1)
         {
          qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));
          qds_asnad.setBigDecimal("mab_bes",  queryDataSet1.getBigDecimal("takhfif"));
         }
         else
         {
          qds_asnad.setBigDecimal("mab_bed",   queryDataSet1.getBigDecimal("takhfif"));
          qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0));
         }
         qds_asnad.setString("hesabno", queryDataSet1.getString("saheb_hes"));
         qds_asnad.setString("hes_name", queryDataSet1.getString("saheb_nam"));
         cod_pars.cod_to_name( queryDataSet1.getString("saheb_hes"));
         qds_asnad.setString("kol_name", pub_var.kol_nam);
         qds_asnad.setString("moin_name",pub_var.moin_nam);
         qds_asnad.setString("taf_name",pub_var.taf_nam);
         qds_asnad.setInt("sanadno",snno);
         qds_asnad.setFloat("articlno",ar);
         qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
         qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText().toString()));
         qds_asnad.setString("user_nam", pub_var.user_name);
         qds_asnad.setString("user_date", substr(pub_var.date_roz,1,10));
         ar++;
         BigDecimal tafazol=new BigDecimal(0);
         queryDataSet1.first();
         int ttt=0;
         // discount per unit, spread over the items by quantity
         tt=new Float(pub_var.remove_kama(queryDataSet1.getBigDecimal("takhfif").toString().trim())).floatValue()/
           new Float(pub_var.remove_kama(queryDataSet1.getBigDecimal("tot_ted").toString().trim())).floatValue();

         while (queryDataSet1.inBounds()){
             if(noe==1)
             tsh.setText("تخفیف فاکتور فروش شماره "+queryDataSet1.getInt("factno"));
             else
             tsh.setText("تخفیف فاکتور برگشت از فروش شماره "+queryDataSet1.getInt("factno"));
             qds_asnad.last();
             qds_asnad.insertRow(false);
             // The share is truncated to a whole number by intValue. A row with tedad 1 and tt
             // 333.33 gets 333, dropping the fraction.
             ttt=new BigDecimal(queryDataSet1.getBigDecimal("tedad").multiply(new BigDecimal(tt+"")).intValue()+"").
                intValue();

             if(noe==1)
             {
              qds_asnad.setBigDecimal("mab_bed", new BigDecimal(ttt));
              qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0));
             }
             else
             {
              qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));
              qds_asnad.setBigDecimal("mab_bes", new BigDecimal(ttt));
             }
             // This sums the mab_bed values of the item lines, so the remainder can be worked out
             // after the loop.
             tafazol= tafazol.add(qds_asnad.getBigDecimal("mab_bed"));
             cod_pars.cod_to_name( queryDataSet1.getString("kala_hes"));
             qds_asnad.setString("hesabno", queryDataSet1.getString("kala_hes"));
             qds_asnad.setString("hes_name", queryDataSet1.getString("kala_nam"));
             qds_asnad.setString("kol_name", pub_var.kol_nam);
             qds_asnad.setString("moin_name",pub_var.moin_nam);
             qds_asnad.setString("taf_name",pub_var.taf_nam);
             qds_asnad.setInt("sanadno",snno);
             qds_asnad.setFloat("articlno",ar);
             qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
             qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText().toString()));
             qds_asnad.setString("user_nam", pub_var.user_name);
             qds_asnad.setString("user_date", substr(pub_var.date_roz,1,10));
             ar++;
             queryDataSet1.next();
         }
          // the rounding remainder goes to the last row
          tafazol= new BigDecimal(pub_var.remove_kama(queryDataSet1.getBigDecimal("takhfif").toString().trim())).add(tafazol.negate());
          // The remainder is applied only when its whole part is nonzero.
          if (tafazol.longValue()!=0)
          {
            qds_asnad.last();
            // last() is the final line inserted by the loop, so the remainder is added to that
            // line's mab_bed.
            qds_asnad.setBigDecimal("mab_bed", qds_asnad.getBigDecimal("mab_bed").add(tafazol));
          }
      }
      // Closing the window calls pub_var.close_all. A failure shows a dialog instead of being
      // thrown.
      addWindowListener(new WindowAdapter()
      {
        public void windowClosing(WindowEvent e) {
          try
          {
            pub_var.close_all();
          }
          catch (Exception ex) {JOptionPane.showMessageDialog(null,"nashod");}
        }
        public void windowClosed(WindowEvent e) {
          try
          {
            pub_var.close_all();
          }
          catch (Exception ex) {JOptionPane.showMessageDialog(null,"nashod");}
        }
       }
      );
      // The voucher lines reach the database only here. If any step above throws, nothing from
      // this call is saved by this method.
      qds_asnad.saveChanges();
      qds_asnad.close();
   }

    /**
     * Scales the icon to fit within w by h while keeping its aspect ratio. An icon already inside
     * the box keeps its size.
     */
    public ImageIcon scaleImage(ImageIcon icon, int w, int h) {
    int nw = icon.getIconWidth(); 
    int nh = icon.getIconHeight();

    if(icon.getIconWidth() > w) {
      nw = w;
      // Fits the width first. For example, an 800x600 icon with w 400 becomes 400x300.
      nh = (nw * icon.getIconHeight()) / icon.getIconWidth();
    }

    // If the height still overflows, it is fitted again from the original proportions. For
    // example, 400x300 with h 200 becomes 266x200, the width truncated by integer division.
    if(nh > h) {
      nh = h;
      nw = (icon.getIconWidth() * nh) / icon.getIconHeight();
    }

    return new ImageIcon(icon.getImage().getScaledInstance(nw,  
nh,
                                                            
Image.SCALE_DEFAULT));
    }

  /**
   * Opens the file in the Excel found at one of the listed install paths.
   */
  private void show_file(String fileName)
  {
    String wordPadExecutable = "";
    String office14x86="C:/Program Files (x86)/Microsoft Office/Office14/EXCEL.EXE";
    String office15x86="C:/Program Files (x86)/Microsoft Office/Office15/EXCEL.EXE";
    String office16x86="C:/Program Files (x86)/Microsoft Office/Office16/EXCEL.EXE";
    String root15x86="C:/Program Files (x86)/Microsoft Office/root/Office15/EXCEL.EXE";
    String root16x86="C:/Program Files (x86)/Microsoft Office/root/Office16/EXCEL.EXE";
    String root19x86="C:/Program Files (x86)/Microsoft Office/root/Office19/EXCEL.EXE";
    String office15="C:/Program Files/Microsoft Office/Office15/EXCEL.EXE";
    String office16="C:/Program Files/Microsoft Office/Office16/EXCEL.EXE";
    String office19="C:/Program Files/Microsoft Office/Office19/EXCEL.EXE";
    String root15="C:/Program Files/Microsoft Office/root/Office15/EXCEL.EXE";
    String root16="C:/Program Files/Microsoft Office/root/Office16/EXCEL.EXE";

    File office14x86File = new File(office14x86);
    File office15x86File = new File(office15x86);
    File office16x86File = new File(office16x86);
    File root15x86File = new File(root15x86);
    File root16x86File = new File(root16x86);
    File root19x86File = new File(root19x86);
    File office15File = new File(office15);
    File office16File = new File(office16);
    File office19File = new File(office19);
    File root15File = new File(root15);
    File root16File = new File(root16);
    // Every path is checked and each hit overwrites the previous one, so the last existing path in
    // this list wins.
    if(office14x86File.exists()) wordPadExecutable = office14x86;
    if(office15x86File.exists()) wordPadExecutable = office15x86;
    if(office16x86File.exists()) wordPadExecutable = office16x86;
    if(root15x86File.exists()) wordPadExecutable = root15x86;
    if(root16x86File.exists()) wordPadExecutable = root16x86;
    if(root19x86File.exists()) wordPadExecutable = root19x86;
    if(office15File.exists()) wordPadExecutable = office15;
    if(office16File.exists()) wordPadExecutable = office16;
    if(office19File.exists()) wordPadExecutable = office19;
    if(root15File.exists()) wordPadExecutable = root15;
    if(root16File.exists()) wordPadExecutable = root16;

    // The process is started and not waited on. A launch failure is ignored, with no message
    // shown.
    ProcessBuilder pb = new ProcessBuilder(wordPadExecutable, fileName);
    try
    {
      pb.start();
    }
    catch (IOException ex) {}
  }

}
