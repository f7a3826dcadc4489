/*
 * For each document number in a caller's dataset, replaces the local rows of that document with
 * its rows from a remote database. other_connect asks for a folder name and connects, and it ends
 * the whole program if no name is given. The constructor then loops over the caller's rows. For
 * each number that has remote rows, it deletes the local document through pub_var.stmt_data and
 * inserts copies of the remote rows. The completion message is shown after the loop even when the
 * connection failed.
 */
package date_tools;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import variables.pub_var;

public class read_other{
  Database other_db = new Database();
  QueryDataSet other_qds = new QueryDataSet();
  int az=0, ta=0, sn=457;

  /**
   * The document number is taken with getInt(1) from each row of qds. The cursor of qds is moved
   * to the first row and then to the end.
   */
  public read_other(QueryDataSet qds){
           QueryDataSet inja = new QueryDataSet();
           String qs="";
           int sn_ns=0;
           if (other_connect()){
              qds.first();
              while (qds.inBounds()){
                sn_ns=qds.getInt(1);
                System.out.println(sn_ns);
                qs ="select * from asnad where  sanadno="+sn_ns;
                other_qds.setQuery(new QueryDescriptor(other_db, qs,true));
                other_qds.open();  other_qds.setRowId("sanadno",true);
                // If the remote database has no rows for the number, the local document is left
                // untouched.
                if (other_qds.rowCount()>=1){
                  boolean del_ok=true;
                  try{
                    // If the delete fails, only a message is shown and the remote rows are not
                    // inserted.
                    pub_var.stmt_data.execute("delete from asnad where sanadno="+sn_ns);
                  }catch(Exception r){
                    JOptionPane.showMessageDialog(null,"سند حذف نشد"+sn_ns);
                    del_ok=false;
                  }
                  if (del_ok){
                  // Querying sanadno -1 opens an empty dataset with the table's columns, used only
                  // as a target for inserts.
                  pub_var.query(inja,"select * from asnad where sanadno=-1");
                  inja.open();
                  other_qds.first();
                  while (other_qds.inBounds()){
                         inja.insertRow(false);
                         inja.setInt("sanadno",other_qds.getInt("sanadno"));
                         inja.setFloat("articlno",other_qds.getFloat("articlno"));
                         inja.setString("tarykh",other_qds.getString("tarykh"));
                         inja.setBigDecimal("mab_bes",other_qds.getBigDecimal("mab_bes"));
                         inja.setBigDecimal("mab_bed",other_qds.getBigDecimal("mab_bed"));
                         inja.setString("hesabno",other_qds.getString("hesabno"));
                         inja.setString("hes_name",other_qds.getString("hes_name"));
                         inja.setString("kol_name",other_qds.getString("kol_name"));
                         inja.setString("moin_name",other_qds.getString("moin_name"));
                         inja.setString("taf_name",other_qds.getString("taf_name"));
                         inja.setString("sharh",other_qds.getString("sharh"));
                         // lock_snd, tike and upd get a single space instead of the remote values.
                         inja.setString("lock_snd"," ");
                         inja.setString("tike"," ");
                         inja.setString("upd"," ");
                         inja.setString("user_nam",other_qds.getString("user_nam"));
                         inja.setString("user_date",other_qds.getString("user_date"));
                         other_qds.next();
                  }
                  inja.saveChanges();
                  inja.close();
                  }
                  }
              // The remote dataset is cancelled and closed on every pass, so the next setQuery
              // starts from a closed dataset.
              other_qds.cancel();
              other_qds.close();
              qds.next();
           }
           }
           other_db.closeConnection();
          // This message appears even when other_connect returned false and nothing was copied.
          JOptionPane.showMessageDialog(null,"عمل انتقال انجام شد");
  }

  /**
   * Returns true when the remote connection is set without an exception, and false after showing
   * the exception message.
   */
  public boolean other_connect(){
    boolean javab = false;
    String url = JOptionPane.showInputDialog(null,"\u0644\u0637\u0641\u0627 \u0641\u0642\u0637 \u0646\u0627\u0645 \u067e\u0631\u0648\u0646\u062f\u0647 \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u0626\u06cc\u062f");
    // A cancelled prompt (null) or a blank name closes everything through pub_var.close_all and
    // exits the JVM.
    if (url==null || url.trim().length()==0){ pub_var.close_all(); System.exit(0);}
    JDialog pw=null;
    pw= new please_wait(null,"\u0627\u062a\u0635\u0627\u0644 \u0628\u0627 \u062f\u0645\u0627\u0648\u0646\u062f \u0627\u0635\u0644\u06cc",false);
    // update paints the non-modal wait dialog at once, since the event thread stays busy during
    // the connection.
    pw.setVisible(true); pw.update(pw.getGraphics());

    // The file part is always D1.jds inside the named folder, and the server comes from
    // other_server.txt.
    String db_url = "jdbc:borland:dsremote://"+pub_var.read_setting("other_server.txt")+"/d:/"+url+"/D1.jds";
    Properties pp=new Properties();
    pp.setProperty("user",pub_var.Db_username);
    pp.setProperty("password",pub_var.Db_password);
    pp.setProperty("readonly","false");
    pp.setProperty("port","8080");
    try{
           other_db.setConnection(new ConnectionDescriptor(db_url,pub_var.Db_username,pub_var.Db_password,false,pub_var.DRIVER,pp) );
           other_db.setAutoCommit(true);
           javab = true;
       }
    catch(Exception ex){
                       JOptionPane.showMessageDialog(null,ex.getMessage());
                   }
    pw.dispose();
    return(javab);
  }
}
