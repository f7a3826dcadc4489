/*
 * Copies one account's articles from another company file into the current file. The articles are
 * grouped by date into new vouchers, and each voucher is closed with a balancing article.
 * other_connect opens the MySQL database named acount plus table_cod. A query chosen by the
 * account code's length reads the matching asnad rows ordered by tarykh. Each run of equal dates
 * is then written to the local asnad under a fresh voucher number from def_sanad_fact_check_no.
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

public class enteghal_hesab {


   Database other_db = new Database()  ;
QueryDataSet other_qds = new QueryDataSet( );
String qs ="" ;
String tar="" ;
int table_cod=0 ;
String from_hesab="" ;
int az =0 ;
int ta =0 ;
int tsn =0 ;
/**
 * Article counter for every inserted row. It is never reset per voucher, so article numbers keep
 * rising across all vouchers of one transfer.
 */
float ar = 1;
String thes = "";
boolean tikk = false;
String tsh="" ;
String o_hes="" ;
String o_tsh="" ;
     /**
      * Runs the whole transfer. hes is the source account code, table_nom is the suffix of the
      * source database name, and tic true also copies ticked rows. o_he is the account that takes
      * the balancing articles and o_tsh is their description.
      */
     public enteghal_hesab(String hes,int table_nom,boolean tic,String o_he,String o_tsh ) {

  from_hesab = hes ;
  table_cod = table_nom ;
  tikk = tic ;
  tsh = o_tsh ;
  o_hes = o_he ;
 QueryDataSet inja = new QueryDataSet( );
 code_pars cp = new code_pars() ;
  // Placeholders only; the names of o_hes replace them before each balancing article is written.
  String ohes_name = pub_var.name_hesab ;
  String okol_name = pub_var.kol_nam   ;
  String omoin_name = pub_var.moin_nam ;
  String otaf_name = pub_var.taf_nam   ;

String tem ="" ;

BigDecimal tot_bes = BigDecimal.ZERO  ;
BigDecimal tot_bed = BigDecimal.ZERO  ;
JDialog pw = null ;
pw = new  please_wait(null, "انتقال ارتیکل ها ",false) ;
pw.setVisible(true);
pw.update(pw.getGraphics());
other_connect( ) ;
String qv = from_hesab ;
try {
    // A 5 or 10 character code is matched against that many leading characters of hesabno, and a
    // 14 character code against the whole hesabno.
    if (from_hesab.length() == 5  ){
        qv = pub_var.substr(from_hesab,1,5) ;
        if (!tikk) {
  qs ="select * from asnad where  substring(hesabno from 1 for 5)=?  AND  ( (tike is null)  OR  trim(tike)=''  )  order by tarykh" ;
      } else {
    qs ="select * from asnad where  substring(hesabno from 1 for 5)=?   order by tarykh";
      }
    }

    if (from_hesab.length() == 10  ){
        qv = pub_var.substr(from_hesab,1,10) ;
        if (!tikk) {
  qs ="select * from asnad where  substring(hesabno from 1 for 10)=?  AND  ( (tike is null)  OR  trim(tike)=''  )  order by tarykh" ;
      } else {
    qs ="select * from asnad where  substring(hesabno from 1 for 10)=?   order by tarykh";
      }
    }

    if (from_hesab.length() == 14  ){
        qv = from_hesab ;
        if (!tikk) {
  qs ="select * from asnad where  hesabno =?  AND  ( (tike is null)  OR  trim(tike)=''  )  order by tarykh" ;
      } else {
    qs ="select * from asnad where  hesabno =?    order by tarykh";
      }
    }

other_qds.setQuery(new QueryDescriptor(other_db, qs, hesab_param(qv), true));
other_qds.open() ;
other_qds.setRowId("tarykh",true) ;
String tm ="" ;
// Each outer pass starts one voucher for the date at the cursor. The inner loop moves the cursor
// past every row with that date, so the tarykh ordering is what makes each date a single run.
while(other_qds.inBounds())
{  tar =  other_qds.getString("tarykh") ;
tsn=new  def_sanad_fact_check_no().def_sanadno() ;
tot_bes = BigDecimal.ZERO ;
tot_bed = BigDecimal.ZERO ;
// Reopened for every date group, because the previous group's dataset is saved and closed at the
// end of its pass.
pub_var.query(inja, "select * from asnad where sanadno=-1");
inja.open() ;
inja.setRowId("sanadno",true) ;
// copy all articles of the same date into one new voucher
while (other_qds.inBounds() && other_qds.getString("tarykh").compareToIgnoreCase(tar)==0 ){
    pw.setTitle("sanadno = "+tsn);
pw.update(pw.getGraphics());
inja.insertRow(false);
inja.setInt("sanadno",tsn) ;
inja.setFloat("articlno",ar++) ;
inja.setString("tarykh",other_qds.getString("tarykh")) ;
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
  // New articles get blank lock, tick and update flags, whatever the source row held.
  inja.setString("lock_snd"," ") ;
        inja.setString("tike", " ");
  inja.setString("upd"," ") ;
  inja.setString("user_nam",other_qds.getString("user_nam")) ;
  inja.setString("user_date", other_qds.getString("user_date")) ;
 // Totals keep the sign of each amount, matching the copied article.
 tot_bed = tot_bed.add( other_qds.getBigDecimal("mab_bed"))  ;
 tot_bes = tot_bes.add( other_qds.getBigDecimal("mab_bes"))  ;

 other_qds.next() ;
}
// A group whose totals are both zero gets no balancing article.
if (tot_bes.floatValue() != 0 || tot_bed.floatValue() != 0 ){
       // balancing article against the target account
       cp.standard_check_name(o_hes) ;
        ohes_name =    pub_var.name_hesab  ;
           okol_name = pub_var.kol_nam   ;
           omoin_name =pub_var.moin_nam ;
          otaf_name =  pub_var.taf_nam   ;
 inja.insertRow(false);
inja.setInt("sanadno",tsn) ;
inja.setFloat("articlno",ar++) ;
// The balancing article carries pub_var.date_roz rather than the group's date.
inja.setString("tarykh",pub_var.substr( pub_var.date_roz,1,10)) ;
// Puts the net on the opposite side. With bed 200 and bes 500, bed minus bes is -300, so tot_bes
// becomes 300 and is written to mab_bed. With bed 700 and bes 200, tot_bed becomes 500 and goes to
// mab_bes. Equal totals write zero to both sides.
if (tot_bed.add(tot_bes.negate()).signum()<0){
tot_bes = tot_bes.add(tot_bed.negate());
 tot_bed = BigDecimal.ZERO ;
 } else {
 tot_bed = tot_bed.add(tot_bes.negate()) ;
 tot_bes = BigDecimal.ZERO ;
 }
  inja.setBigDecimal("mab_bes",tot_bed)  ;
  inja.setBigDecimal("mab_bed",tot_bes)  ;
  inja.setString("hesabno",o_hes) ;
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
  tot_bes=BigDecimal.ZERO ;
  tot_bed=BigDecimal.ZERO ;

}
inja.saveChanges() ;
inja.close();

}
  pw.dispose() ;
 inja.saveChanges() ;
} catch (Exception ex) {
 pw.dispose() ;
 JOptionPane.showMessageDialog(null, ex.getMessage());
 inja.close();
 other_qds.close() ;
 return ;
}
inja.close();
 other_qds.close() ;
   JOptionPane.showMessageDialog(null, "عمل انتقال انجام شد");
} // constructor

 private ParameterRow hesab_param(String value) {
  ParameterRow pr = new ParameterRow();
  pr.addColumn("hesab", Variant.STRING);
  pr.setString("hesab", value);
  return pr;
 }

 /**
  * Points other_db at database acount followed by table_cod, with autocommit on; table_cod 97
  * gives acount97. If setup throws, it shows the message and returns false. The constructor
  * ignores the result.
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
