/*
 * Copies one account's articles from another company file into the current file after asking which
 * rows to take. The articles are grouped by date into vouchers, each closed by a balancing article
 * on a second account. After the prompt, other_connect opens the MySQL database acount plus
 * table_cod. A query picked by the answer and by the code length reads asnad ordered by tarykh.
 * All new rows go into one local dataset, which is saved once at the end.
 */
package variables;

import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import date_tools.code_pars;
import date_tools.def_sanad_fact_check_no;
import date_tools.please_wait;

import java.math.BigDecimal;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class enteghal_san {


   Database other_db = new Database()  ;
QueryDataSet other_qds = new QueryDataSet( );
String qs ="" ;
String tar="" ;
int table_cod=0 ;
String from_hesab="" ;
int az =0 ;
int ta =0 ;
int tsn =0 ;
float ar = 1;
String thes = "";
String dovom = "";
String tsh ="";
  int kodom=0 ;
     /**
      * hes must be 10 or 14 characters, and table_nom is the suffix of the source database name.
      * eftet_hes takes every balancing article, and in_sh is that article's description.
      */
     public enteghal_san(String hes,int table_nom,String eftet_hes,String in_sh ) {

  from_hesab = hes ;
  table_cod = table_nom ;
  dovom = eftet_hes ;
  tsh = in_sh ;
  tsn =0 ;
 QueryDataSet inja = new QueryDataSet( );
 code_pars cp = new code_pars() ;
  String ohes_name = pub_var.name_hesab ;
  String okol_name = pub_var.kol_nam   ;
  String omoin_name = pub_var.moin_nam ;
  String otaf_name = pub_var.taf_nam   ;

String tem ="" ;
BigDecimal tot_bes = BigDecimal.ZERO  ;
BigDecimal tot_bed = BigDecimal.ZERO  ;
JDialog pw = null;
// 1 copies untiked rows, 2 tiked rows, 3 all rows. A cancelled or blank answer copies nothing;
// non-numeric input makes valueOf throw.
String javab = JOptionPane.showInputDialog(null, ("1 = no tik / 2 = tiked / 3 = all"));
                // A cancelled or blank answer creates no wait dialog, so pw is never null in the
                // finally block below.
                if (javab != null && javab.trim().length() != 0 ) {
pw = new  please_wait(null, "انتقال ارتیکل ها",false) ;
pw.setVisible(true);
pw.update(pw.getGraphics());
try {
// The connection result is not checked here.
other_connect( ) ;
kodom=Integer.valueOf(javab.trim()) ;
// An answer outside 1 to 3, or a code length other than 10 or 14, leaves qs at its empty initial
// value.
switch (kodom) {
case 1:
    if (from_hesab.length()==14){
qs ="select * from asnad where  hesabno =?   AND    ( (tike is null)  OR  trim(tike)=''  )   order by tarykh";
    }
      if (from_hesab.length()==10){

    qs ="select * from asnad where  substring(hesabno from 1 for 10)=?   AND  ( (tike is null)  OR  trim(tike)=''  )  order by tarykh";
    }
    break;
    case 2:
        if (from_hesab.length()==14){
  qs ="select * from asnad where  hesabno =?   AND    NOT( (tike is null)  OR  trim(tike)=''  )   order by tarykh";
        }
    if (from_hesab.length()==10){

    qs ="select * from asnad where  substring(hesabno from 1 for 10)=?   AND  NOT( (tike is null)  OR  trim(tike)=''  )  order by tarykh";
    }
    break;
        case 3:
     if (from_hesab.length()==14){
    qs ="select * from asnad where  hesabno =?      order by tarykh";
     }
      if (from_hesab.length()==10){
     qs ="select * from asnad where  substring(hesabno from 1 for 10)=?     order by tarykh";
     }
    break;


    
}

// The code is bound unchanged. A 10 character code is compared with the first 10 characters of
// hesabno.
other_qds.setQuery(new QueryDescriptor(other_db, qs, hesab_param(from_hesab), true));
other_qds.open() ;
other_qds.setRowId("tarykh",true) ;
// Opened once for the whole run, so every voucher stays in this dataset until the single
// saveChanges below.
pub_var.query(inja, "select * from asnad where sanadno=-1");
inja.open() ;
inja.setRowId("sanadno",true) ;
tar = "" ;
tsn =0 ;
while(other_qds.inBounds())
{   tsn=new  def_sanad_fact_check_no().def_sanadno() ;
    tar =  other_qds.getString("tarykh") ;
tot_bes = BigDecimal.ZERO ;
tot_bed = BigDecimal.ZERO ;
// copy all articles of the same date into one new voucher
while (other_qds.inBounds() && tar.compareToIgnoreCase(other_qds.getString("tarykh"))==0 ){
pw.update(pw.getGraphics());
inja.insertRow(false);
inja.setInt("sanadno",tsn) ;
inja.setFloat("articlno",ar++) ;
inja.setString("tarykh",tar) ;
  inja.setBigDecimal("mab_bes", other_qds.getBigDecimal("mab_bes"))  ;
  inja.setBigDecimal("mab_bed", other_qds.getBigDecimal("mab_bed"))  ;
  thes = other_qds.getString("hesabno") ;
  // The name fields below are read from pub_var after this call, so it must come first.
  thes = cp.standard_check_name(thes) ;
  inja.setString("hesabno",thes) ;
  inja.setString("hes_name",pub_var.name_hesab) ;
  inja.setString("kol_name",pub_var.kol_nam) ;
  inja.setString("moin_name",pub_var.moin_nam) ;
  inja.setString("taf_name",pub_var.taf_nam) ;
  inja.setString("sharh",pub_var.fit_to_100(other_qds.getString("sharh"))) ;
  inja.setString("lock_snd"," ") ;
        inja.setString("tike", " ");
  inja.setString("upd"," ") ;
  inja.setString("user_nam",other_qds.getString("user_nam")) ;
  inja.setString("user_date", other_qds.getString("user_date")) ;
 // Signed amounts are summed, so the balancing article below matches the copied ones.
 tot_bes = tot_bes.add( other_qds.getBigDecimal("mab_bes"))  ;
 tot_bed = tot_bed.add( other_qds.getBigDecimal("mab_bed"))  ;

 other_qds.next() ;
}
if (tot_bes.floatValue() != 0 || tot_bed.floatValue() != 0 ){
          // balancing article against the second account
          cp.standard_check_name(dovom) ;
        ohes_name =    pub_var.name_hesab  ;
           okol_name = pub_var.kol_nam   ;
           omoin_name =pub_var.moin_nam ;
          otaf_name =  pub_var.taf_nam   ;
 inja.insertRow(false);
inja.setInt("sanadno",tsn) ;
inja.setFloat("articlno",ar++) ;
// The balancing article keeps the group's date.
inja.setString("tarykh",tar) ;
// Net of the totals goes to the opposite side: bes 500, bed 200 gives mab_bed 300; equal
// totals give mab_bes 0.
if (tot_bes.add(tot_bed.negate()).signum()>0){
  inja.setBigDecimal("mab_bed",tot_bes.add(tot_bed.negate())) ;
  inja.setBigDecimal("mab_bes", BigDecimal.ZERO)  ;
 } else {
  inja.setBigDecimal("mab_bed", BigDecimal.ZERO)  ;
 inja.setBigDecimal("mab_bes", tot_bed.add(tot_bes.negate())) ;
  }

  inja.setString("hesabno",dovom) ;
   inja.setString("hes_name",ohes_name) ;
  inja.setString("kol_name",okol_name) ;
  inja.setString("moin_name",omoin_name) ;
  inja.setString("taf_name",otaf_name) ;
  inja.setString("sharh",tsh) ;
  inja.setString("lock_snd"," ") ;
          inja.setString("tike", " ");
  inja.setString("upd"," ") ;
  inja.setString("user_nam",other_qds.getString("user_nam")) ;
  inja.setString("user_date", other_qds.getString("user_date")) ;

}

}
  pw.dispose() ;
 // This is the only save. An exception before this point leaves every row inserted by this run
 // unsaved by this dataset.
 inja.saveChanges() ;
inja.close();
 other_qds.close() ;
   JOptionPane.showMessageDialog(null, "عمل انتقال انجام شد");
} catch (Exception ex) {
 JOptionPane.showMessageDialog(null, ex.getMessage());
} finally {
  pw.dispose() ;
}
}
} // constructor
 private ParameterRow hesab_param(String value) {
  ParameterRow pr = new ParameterRow();
  pr.addColumn("hesab", Variant.STRING);
  pr.setString("hesab", value);
  return pr;
 }
 /**
  * Opens database acount plus table_cod with autocommit on. If setup throws, it reports the error
  * and returns false.
  */
 public boolean other_connect(){
boolean javab= false ;
    JDialog pw =null;
pw = new  please_wait(null, "اتصال به پرونده دیگر",false) ;
pw.setVisible(true);
pw.update(pw.getGraphics());
String db_url = "jdbc:mysql://"+pub_var.Db_Server_name+":"+pub_var.Db_port_no+"/acount"+table_cod;
try {
    other_db.setConnection(new ConnectionDescriptor(db_url , pub_var.Db_username.trim(), pub_var.Db_password.trim(), false, pub_var.DRIVER));
    other_db.setAutoCommit(true);
  javab= true ;
} catch (Exception ex) {
 JOptionPane.showMessageDialog(null, ex.getMessage());
}
pw.dispose();
return javab ;
}

}
