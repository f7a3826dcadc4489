/*
 * Compares account names between another file and the current one, and prints each moin code whose
 * name does not match. other_connect opens a remote DataStore file. The constructor then reads the
 * hesab rows with kol 55, a nonzero moin and taf 0 from both sides. For each remote row, it scans
 * the local rows for the same moin with the same trimmed name, ignoring case.
 */
package variables;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import date_tools.code_pars;
import date_tools.please_wait;

import java.math.BigDecimal;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class mogayese {


   Database other_db = new Database()  ;
QueryDataSet other_qds = new QueryDataSet( );
String qs ="" ;
String tar="" ;
int az =0 ;
int ta =0 ;
int tsn =0 ;
float ar = 1;
     public mogayese( ) {
 QueryDataSet inja = new QueryDataSet( );


    String ohes="" ;
 code_pars cp = new code_pars() ;
  String ohes_name = pub_var.name_hesab ;
  String okol_name = pub_var.kol_nam   ;
  String omoin_name = pub_var.moin_nam ;
  String otaf_name = pub_var.taf_nam   ;

String tem ="" ;

BigDecimal tot_bes = BigDecimal.ZERO  ;
BigDecimal tot_bed = BigDecimal.ZERO  ;
JDialog pw = null ;
pw = new  please_wait(null, "انتقال ارتیکل ها",false) ;
pw.setVisible(true);
pw.update(pw.getGraphics());
// A failed connection ends the run before any query; only the dialog is closed.
if (!other_connect( )) {
 pw.dispose() ;
 return ;
}
qs ="select * from hesab  where  kol= 55 AND moin<>0 AND taf=0 " ;
other_qds.setQuery(new QueryDescriptor(other_db, qs, true));
other_qds.open() ;
pub_var.query(inja, "select * from hesab  where  kol= 55 AND moin<>0 AND taf=0 ") ;
inja.open() ;
String tnam ="";
int code =0 ;
// report accounts whose name differs between the two files
while(other_qds.inBounds())
{ 
pw.update(pw.getGraphics());
 code =  other_qds.getInt("moin") ;
  tnam =  other_qds.getString("name") ;
  tnam = tnam.trim() ;
  boolean sw = false ;
// inja is rewound for every remote row, so each remote row scans all local rows. A moin that is
// missing locally is reported the same way as a renamed one.
inja.first() ;
while (inja.inBounds()  ) {
    if ((inja.getInt("moin") == code   )  && (inja.getString("name").trim().compareToIgnoreCase(tnam) == 0) ) {
        sw = true ;
        break;
    }
    inja.next() ;
}
if (!sw) {
    // Mismatches go only to standard output.
    System.out.println("dar 96 moin  = "+code+ " ba 97 esm digary ast")  ;
}
sw = false ;
other_qds.next() ;
 }
  pw.dispose() ;
 inja.saveChanges() ;
 pub_var.database_data.commit() ;
inja.close();
 other_qds.close() ;
   JOptionPane.showMessageDialog(null, "عمل انتقال انجام شد");
} // constructor


/**
 * The server comes from other_server.txt and the file path is fixed. User, password, writable mode
 * and port 8080 are passed as properties. Autocommit is off. Any setup error shows a message and
 * returns false.
 */
public boolean other_connect(){

    JDialog pw =null;
pw = new  please_wait(null, "اتصال به پرونده دیگر",false) ;
pw.setVisible(true);
pw.update(pw.getGraphics());
String db_url = "jdbc:borland:dsremote://"+pub_var.read_setting("other_server.txt")+"/e:/accounts/D1.jds";
 boolean javab= false ;
Properties pp=new Properties() ;
pp.setProperty("user", pub_var.Db_username) ;
pp.setProperty("password", pub_var.Db_password) ;
pp.setProperty("readonly", "false");
pp.setProperty("port", "8080") ;
try {
    other_db.setConnection(new ConnectionDescriptor(db_url , pub_var.Db_username, pub_var.Db_password, false, pub_var.DRIVER,pp));
    other_db.setAutoCommit(false);
  javab= true ;
} catch (Exception ex) {
 JOptionPane.showMessageDialog(null, ex.getMessage());
}
pw.dispose();
return javab ;
}

}
