/*
 * Source rows are read in sanadno order, so the articles of one document are consecutive. An inner
 * loop consumes one run of equal sanadno values under a number from
 * def_sanad_fact_check_no.def_sanadno. The rows are then saved, and the target dataset is reopened
 * empty for the next document. On every copied article, debit and credit are swapped, and the
 * description is prefixed and passed through pub_var.fit_to_100. other_connect opens the source
 * with auto-commit, and the local target goes through pub_var.query.
 */
package variables;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import date_tools.def_sanad_fact_check_no;
import date_tools.please_wait;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Copies every asnad document of acount15 (other_db) into asnad of the open file. Each source
 * document gets one new document number, and its articles are renumbered starting from 1.
 */
public class read_sanad {
    Database other_db=new Database();
    QueryDataSet other_qds=new QueryDataSet();
     QueryDataSet inja=new QueryDataSet();
    String qs="";
    String tar="";
    String from_hesab="";
    int az=0;
    int ta=0;
    int tsn=0;
    /**
     * ar numbers the articles within the current target document and is reset to 1 for each source
     * document.
     */
    float ar=1;
    String  thes="";
    public read_sanad() {

      JDialog pw=null;
      pw=new please_wait(null,"انتقال ارتیکل های بدون تیک" ,false);
      pw.setVisible(true);
      pw.update(pw.getGraphics()) ;  
        // If the connection fails, the dialog is closed and nothing is read or written.
        if (!other_connect()) {
            pw.dispose();
            return;
        }
        // Ordering by sanadno is what lets the inner loop treat a run of equal numbers as one
        // document.
        qs="select * from asnad order by sanadno";
              other_qds.setQuery(new QueryDescriptor(other_db, qs, true));                                
          other_qds.open();
          other_qds.setRowId("sanadno",true);
          int other_sn=0;
          pub_var.query(inja,"select * from asnad  where sanadno=-1 ");
          inja.open();
          inja.setRowId("sanadno",true);
          while (other_qds.inBounds())
          {
              // other_sn holds the number of the source document being copied; each such document
              // gets one freshly allocated target number.
              other_sn=other_qds.getInt("sanadno");
                tsn=new def_sanad_fact_check_no().def_sanadno();
                ar=1;
                // همه آرتیکل های یک سند با یک شماره سند جدید
                while (( other_qds.inBounds())&&(other_qds.getInt("sanadno")==other_sn))
                {
                  pw.update(pw.getGraphics()) ; 
                            inja.insertRow(false);
                            inja.setInt("sanadno",tsn);
                            inja.setFloat("articlno",ar++);
                            inja.setString("tarykh",other_qds.getString("tarykh"));
                            // mab_bed takes the source mab_bes and the reverse, so each copied
                            // article has debit and credit exchanged.
                            inja.setBigDecimal("mab_bed", other_qds.getBigDecimal("mab_bes"));
                            inja.setBigDecimal("mab_bes", other_qds.getBigDecimal("mab_bed"));
                            inja.setString("hesabno",other_qds.getString("hesabno"));
                            inja.setString("hes_name", other_qds.getString("hes_name"));
                            inja.setString("kol_name",  other_qds.getString("kol_name"));
                            inja.setString("moin_name",other_qds.getString("moin_name"));
                            inja.setString("taf_name",  other_qds.getString("taf_name"));
                          // The prefix is added before fit_to_100, so the fitted text includes it.
                          inja.setString("sharh", pub_var.fit_to_100("انتقال -\u00a0" +other_qds.getString("sharh")));                  
                            inja.setString("lock_snd"," ");
                            inja.setString("tike"," ");
                            inja.setString("upd"," ");
                            inja.setString("user_nam",other_qds.getString("user_nam"));
                            inja.setString("user_date",other_qds.getString("user_date"));
                            other_qds.next();
                }
                
                // Each document is saved before the next def_sanadno call, and inja is reopened on
                // the empty sanadno=-1 query, so every document starts from an empty dataset.
                inja.saveChanges(); 
                inja.close();
                pub_var.query(inja,"select * from asnad  where sanadno=-1 ");
                inja.open();
                inja.setRowId("sanadno",true);
          }
          inja.saveChanges(); 
          inja.deleteAllRows();
          pw.dispose();
          inja.close();
          other_qds.close();
              JOptionPane.showMessageDialog(null,
                                            "عمل انتقال انجام شد");
   

    }
    /**
     * Points other_db at the MySQL database acount15, with auto-commit on. Server, port and login come
     * from pub_var. Returns false after showing the error if the connection fails.
     */
    public boolean other_connect() {
        boolean javab=false;
        JDialog pw=null;
        pw=new please_wait(null,"اتصال به پرونده دیگر" ,false);
        pw.setVisible(true);
        pw.update(pw.getGraphics()) ;
       String db_url="jdbc:mysql://"+pub_var.Db_Server_name+":"+pub_var.Db_port_no+"/acount15";
       boolean prompt_password=false;
       // The MySQL driver class is named here rather than taken from pub_var.DRIVER, and the login
       // values are trimmed before use.
       String DRIVER="com.mysql.jdbc.Driver";
        try {
            other_db.setConnection(new ConnectionDescriptor(db_url,pub_var.Db_username.trim(),pub_var.Db_password.trim(),prompt_password,
                          DRIVER));

            other_db.setAutoCommit(true);    
            javab=true;
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }

        pw.dispose();
        return (javab);
    }

}
