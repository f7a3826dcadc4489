/*
 * Copies the asnad articles of the D1.jds store whose trimmed tike column matches the literal in
 * the query into the local asnad table. Each source article becomes its own two-article document.
 * The first article repeats the source row. The second is a balancing article on the fixed account
 * ohes, with debit and credit swapped. Names for the balancing account are read from pub_var after
 * code_pars.standard_check_name. All rows are saved and committed once, at the end, through
 * pub_var.database_data.
 */
package variables;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import date_tools.code_pars;
import date_tools.please_wait;

import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class read_not_tik_art {
    Database other_db=new Database();
    QueryDataSet other_qds=new QueryDataSet();
    int az=0;
    int ta=0;
    /**
     * First target document number, raised by one per source article: three source articles become
     * documents 457, 458 and 459.
     */
    int sn=457;
    public read_not_tik_art() {
      QueryDataSet inja=new QueryDataSet();
      String ohes="";
      code_pars cp=new code_pars();
      String ohes_name=pub_var.name_hesab;
      String okol_name=pub_var.kol_nam;
      String omoin_name=pub_var.moin_nam;
      String otaf_name=pub_var.taf_nam;
      // If other_connect fails, nothing is read or written and no completion message appears.
      if ( other_connect())
      {
          JDialog pw=null;
          pw=new please_wait(null,"انتقال ارتیکل های بدون تیک" ,false);
          pw.setVisible(true);
          pw.update(pw.getGraphics()) ;     
          other_qds.setQuery(new QueryDescriptor(other_db, 
                                                 "select * from asnad where trim(tike)='?' ", 
                                                 true));                            
          other_qds.open();
          // sanadno=-1 yields an empty dataset with the asnad columns, used only as the target for
          // insertRow.
          pub_var.query(inja,"select * from asnad where sanadno=-1");
          inja.open();
          while (other_qds.inBounds())
          {
               pw.setTitle("sanadno ="+other_qds.getInt("sanadno"));
               pw.update(pw.getGraphics()) ;                         
                         // ar starts at the source article number so the balancing article gets
                         // the next one; source article 2 gives articles 2 and 3.
                         float ar=other_qds.getFloat("articlno");
                         inja.insertRow(false);
                         inja.setInt("sanadno",sn);
                         inja.setFloat("articlno",other_qds.getFloat("articlno"));
                         inja.setString("tarykh",other_qds.getString("tarykh"));
                         inja.setBigDecimal("mab_bes", other_qds.getBigDecimal("mab_bes"));
                         inja.setBigDecimal("mab_bed", other_qds.getBigDecimal("mab_bed"));
                         inja.setString("hesabno",other_qds.getString("hesabno"));
                         inja.setString("hes_name", other_qds.getString("hes_name"));
                         inja.setString("kol_name",  other_qds.getString("kol_name"));
                         inja.setString("moin_name",other_qds.getString("moin_name"));
                         inja.setString("taf_name",other_qds.getString("taf_name"));
                         inja.setString("sharh", other_qds.getString("sharh"));
                         // lock_snd, tike and upd are reset to a single space on both written
                         // articles.
                         inja.setString("lock_snd"," ");
                         inja.setString("tike"," ");
                         inja.setString("upd"," ");
                         inja.setString("user_nam",other_qds.getString("user_nam"));
                         inja.setString("user_date",other_qds.getString("user_date"));
                         ar+=1;
                         // آرتیکل مقابل با جابجایی بدهکار و بستانکار
                         inja.insertRow(false);
                         // The same account code is used for every balancing article, and its
                         // names are looked up again for each source article.
                         ohes="5   -1   -2   ";
                         System.out.println(other_qds.getString("hesabno")+"           "+ohes+"    "+other_qds.getInt("sanadno")) ;
                          // standard_check_name leaves its results in pub_var, which is why the
                          // four names are read back right after the call.
                          cp.standard_check_name(ohes);
                          ohes_name=pub_var.name_hesab;
                          okol_name=pub_var.kol_nam;
                          omoin_name=pub_var.moin_nam;
                          otaf_name=pub_var.taf_nam;
                          inja.setInt("sanadno",sn);
                          inja.setFloat("articlno",ar);
                          inja.setString("tarykh",other_qds.getString("tarykh"));
                          // Swapping the amounts makes this article offset the first: a source
                          // debit of 500 becomes a credit of 500 here.
                          inja.setBigDecimal("mab_bes", other_qds.getBigDecimal("mab_bed"));
                          inja.setBigDecimal("mab_bed", other_qds.getBigDecimal("mab_bes"));
                          inja.setString("hesabno",ohes);
                          inja.setString("hes_name", ohes_name);
                          inja.setString("kol_name",  okol_name);
                          inja.setString("moin_name",omoin_name);
                          inja.setString("taf_name",  otaf_name);
                          inja.setString("sharh", other_qds.getString("sharh"));
                          inja.setString("lock_snd"," ");
                          inja.setString("tike"," ");
                          inja.setString("upd"," ");
                          inja.setString("user_nam",other_qds.getString("user_nam"));
                          inja.setString("user_date",other_qds.getString("user_date"));
                         // next advances the source cursor, and sn++ gives the next source article
                         // its own document number.
                         other_qds.next();
                         sn++; 
         }
          pw.dispose();
          // Rows are saved only here, after the whole loop, in one save and one commit.
          inja.saveChanges();
          pub_var.database_data.commit();
          inja.close();
          other_qds.close();
              JOptionPane.showMessageDialog(null,
                                            "عمل انتقال انجام شد");
      }
    }
    /**
     * Binds other_db to the D1.jds store on the server named in other_server.txt, using the
     * pub_var login on port 8080. If setConnection throws, the error is shown and false is
     * returned.
     */
    public boolean other_connect() {
        JDialog pw=null;
        pw=new please_wait(null,"اتصال با داماوند اصلی" ,false);
        pw.setVisible(true);
        pw.update(pw.getGraphics()) ;
        boolean javab=false;
        String db_url="jdbc:borland:dsremote://"+pub_var.read_setting("other_server.txt")+"/d:/star/D1.jds";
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
