/*
 * Copies the kharid rows whose factno is 4 from another DataExpress store into the local forosh
 * table, under one newly allocated invoice number. other_connect must succeed first; it binds
 * other_db to the remote D2.jds store on the server named in the other_server.txt setting. The
 * constructor then inserts one forosh row per source row, carrying over the item, party and amount
 * fields. It finally saves and commits through pub_var.database_data.
 */
package variables;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import date_tools.code_pars;
import date_tools.def_sanad_fact_check_no;
import date_tools.please_wait;

import java.math.BigDecimal;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class read_factor {
    Database other_db=new Database();
    QueryDataSet other_qds=new QueryDataSet();
    String qs="";
    String tar="";
    int az=0;
    int ta=0;
    int tsn=0;
    float ar=1;
    public read_factor() {
      QueryDataSet inja=new QueryDataSet();
      String ohes="";
      code_pars cp=new code_pars();
      String ohes_name=pub_var.name_hesab;
      String okol_name=pub_var.kol_nam;
      String omoin_name=pub_var.moin_nam;
      String otaf_name=pub_var.taf_nam;
      String tem="";
      BigDecimal tot_bes=BigDecimal.ZERO;
      BigDecimal tot_bed=BigDecimal.ZERO;
      JDialog pw=null;
      pw=new please_wait(null,"انتقال ارتیکل ها" ,false);
      pw.setVisible(true);
     pw.update(pw.getGraphics()) ;  
      // If the connection fails, other_connect has shown the error and nothing is copied.
      if (!other_connect()) {
          pw.dispose();
          return;
      }
           // If no source row has factno 4, the loop is skipped and an empty save and commit still
           // follow.
           qs="select * from kharid  where  factno = 4 ";
          other_qds.setQuery(new QueryDescriptor(other_db, qs, true));
          other_qds.open();
          
          // The number is allocated once, before the loop, so every copied row shares the same
          // target factno.
          tsn=new def_sanad_fact_check_no().def_fact_for();
          // factno=-1 yields an empty dataset with the forosh columns, used only as the target for
          // insertRow.
          pub_var.query(inja,"select * from forosh where factno=-1");
          inja.open();
          while (other_qds.inBounds())
          {
                pw.update(pw.getGraphics()) ;  
                       // The set calls that follow fill the row just inserted.
                       inja.insertRow(false);  
                       inja.setInt("factno",tsn);
                       inja.setString("factdate","96/12/30");
                     inja.setInt("bon_code", other_qds.getInt("bon_code"));
                     inja.setString("bon_name", other_qds.getString("bon_name"));
                     inja.setString("saheb_hes", other_qds.getString("saheb_hes"));
                     inja.setString("saheb_nam", other_qds.getString("saheb_nam"));
                     inja.setString("visit_hes", other_qds.getString("visit_hes"));
                     inja.setString("visit_nam", other_qds.getString("visit_nam"));
                     inja.setString("kala_hes", other_qds.getString("kala_hes"));
                     inja.setString("kala_nam", other_qds.getString("kala_nam"));                       
                       // Quantities, prices and totals move as BigDecimal, so no rounding happens
                       // in the copy.
                       inja.setBigDecimal("tedad", other_qds.getBigDecimal("tedad") );
                       inja.setBigDecimal("fi", other_qds.getBigDecimal("fi") );
                       inja.setBigDecimal("mablagh", other_qds.getBigDecimal("mablagh") );
                       inja.setBigDecimal("takhfif", other_qds.getBigDecimal("takhfif") );
                       inja.setBigDecimal("tot_mab", other_qds.getBigDecimal("tot_mab") );
                     inja.setBigDecimal("tot_ted", other_qds.getBigDecimal("tot_ted") );
                     other_qds.next();
          }
          pw.dispose();
          // Inserted rows exist only in the dataset until saveChanges; commit then makes them
          // permanent on the shared connection.
          inja.saveChanges();
          pub_var.database_data.commit();
          inja.close();
          other_qds.close();
              JOptionPane.showMessageDialog(null,
                                            "عمل انتقال انجام شد");
    }
    /**
     * Returns true once other_db has a connection descriptor; if setConnection throws, the error
     * is shown and false is returned. Auto-commit is off here.
     */
    public boolean other_connect() {
        boolean javab=false;
        JDialog pw=null; 
        pw=new please_wait(null,"اتصال به پرونده دیگر" ,false);
        pw.setVisible(true);
        pw.update(pw.getGraphics()) ;
        String db_url="jdbc:borland:dsremote://"+pub_var.read_setting("other_server.txt")+"/d:/star_new_new_new/D2.jds";
        Properties pp=new Properties();
        pp.setProperty("user",pub_var.Db_username);
        pp.setProperty("password",pub_var.Db_password);
        pp.setProperty("readonly","false");
        pp.setProperty("port","8080");
        try
        {

            other_db.setConnection(new ConnectionDescriptor(db_url,pub_var.Db_username,pub_var.Db_password,false,
                          pub_var.DRIVER,pp));

            other_db.setAutoCommit(false);    
            javab=true;
        }
        catch (Exception e)
        {
            javax.swing.JOptionPane.showMessageDialog(null, e.getMessage());
        }
        pw.dispose();
        return (javab);
    }
}
