/*
 * Rewrites the description of the bank-voucher article for each pardakht cheque with vaziat_cod 3.
 * The voucher named by sanad_bank is loaded, and the first article under the fixed account prefix
 * whose sharh contains the cheque number gets a new sharh. That sharh is built from the cheque
 * number and the cheque's sharh.
 */
package variables;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.math.BigDecimal;

public class eslah {


     public eslah( ) {

 QueryDataSet chk = new QueryDataSet( );
 QueryDataSet asn = new QueryDataSet( );
pub_var.query(chk, "select * from pardakht");
chk.open() ;
int tsan=0 ;
BigDecimal shom = BigDecimal.ZERO ;
String shar = "" ;
String s="" ;
while (chk.inBounds()) {
    if (chk.getInt("vaziat_cod")==3) {

shom = chk.getBigDecimal("sh_check") ;
s = pub_var.remove_ashar(pub_var.remove_kama(shom.toString()));


      shar= chk.getString("sharh") ;
pub_var.query(asn, "select * from asnad where sanadno="+chk.getInt("sanad_bank"));
asn.open() ;
System.out.println(asn.getInt("sanadno")) ;
while (asn.inBounds()) {
if (pub_var.substr(asn.getString("hesabno"),1,10).compareToIgnoreCase("2   -3   -")==0 && asn.getString("sharh").contains(s)  )  {
    asn.setString("sharh","وصول چک شماره  "+s.trim()+"  "+"بابت"+" "+shar) ;
    break;
}


asn.next() ;
}
 asn.saveChanges() ;
asn.close() ;


    }

chk.next() ;
 }

   } // constructor

}
