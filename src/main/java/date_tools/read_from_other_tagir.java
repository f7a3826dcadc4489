/*
 * Copies a chosen range of documents from a second database into the local asnad table, giving
 * each document a new local number and one account code. The constructor does all the work.
 * other_connect asks which amount column decides the rows and asks for the new account code, then
 * connects to the remote database. A san_ta_san dialog then returns the number range through
 * pub_var.radif1 and pub_var.radif2. The matching remote rows are renumbered in memory, copied row
 * by row into an empty local dataset, saved and committed. The remote dataset's edits are never
 * saved.
 */
package date_tools;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Toolkit;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import variables.pub_var;

public class read_from_other_tagir{
  Database other_db = new Database();
  QueryDataSet other_qds = new QueryDataSet();
  /**
   * bed_bes and new_sader_cod are set by other_connect and read by the constructor; bed_bes is 1
   * when the user answered yes to the first question and 2 otherwise.
   */
  int az=0, ta=0, sn=0, bed_bes=0;
  String new_sader_cod="";

  public read_from_other_tagir(){
           QueryDataSet inja = new QueryDataSet();
           int snno=0, new_snno=0;
           String qs="";
           if (other_connect())
            {
              // Zeroing the range first means a range dialog closed with Escape or the window
              // button leaves both values at 0, so the check below skips the transfer.
              pub_var.radif1=0; pub_var.radif2=0;
              // The dialog is modal, so setVisible blocks until it disposes itself and the range
              // is in pub_var.
              JDialog jdi = new san_ta_san(null,"",true);
              jdi.setSize(300,100);
              int x = (Toolkit.getDefaultToolkit().getScreenSize().width -300)/2;
              jdi.setLocation(x,150);
              jdi.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
              jdi.setVisible(true);
              // A start number of 0 is treated the same as a cancelled dialog.
              if (pub_var.radif1!=0 && pub_var.radif2!=0){
                // When bed_bes is 1, the query keeps rows whose mab_bes is zero or null; otherwise
                // it keeps rows whose mab_bed is zero or null. Rows are ordered by sanadno so each
                // document's rows sit together.
                if (bed_bes==1)
                  qs ="select * from asnad where  (mab_bes=0 OR mab_bes is null ) AND sanadno>="+pub_var.radif1+" AND sanadno<="+pub_var.radif2+" order by sanadno";
                else
                  qs ="select * from asnad where  (mab_bed=0 OR mab_bed is null ) AND sanadno>="+pub_var.radif1+" AND sanadno<="+pub_var.radif2+" order by sanadno";
                other_qds.setQuery(new QueryDescriptor(other_db, qs,true));
                other_qds.open();  other_qds.setRowId("sanadno",true);

                // give every source document a new local number and the new account code
                while (other_qds.inBounds()){
                  snno=other_qds.getInt("sanadno");
                  new_snno=new def_sanad_fact_check_no().def_sanadno();
                  // The comparison reads the next row's unchanged source number, because setInt
                  // only altered the row just left.
                  while (other_qds.inBounds() && snno==other_qds.getInt("sanadno")){
                    other_qds.setInt("sanadno",new_snno);
                    other_qds.setString("hesabno",new_sader_cod);
                    other_qds.next();
                  }
                }
                // No row has sanadno -1, so this opens an empty dataset with the table's columns,
                // ready for inserts.
                pub_var.query(inja,"select * from asnad where sanadno=-1");
                inja.open(); inja.setRowId("sanadno",true);
                // The renumbering pass left the cursor past the last row, so it must be rewound
                // before copying.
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
                       // lock_snd, tike and upd are not copied; each new row gets a single space.
                       inja.setString("lock_snd"," ");
                       inja.setString("tike"," ");
                       inja.setString("upd"," ");
                       inja.setString("user_nam",other_qds.getString("user_nam"));
                       inja.setString("user_date",other_qds.getString("user_date"));
                       other_qds.next();
                }
                // The rows are saved through inja and then committed on pub_var.database_data.
                // Without the commit the inserts would not be made permanent on that connection.
                inja.saveChanges();
                pub_var.database_data.commit();
                // cancel drops the pending edit on other_qds. No saveChanges is ever called on
                // other_qds, so the remote rows keep their original numbers and account codes.
                inja.close(); other_qds.cancel(); other_qds.close();
               JOptionPane.showMessageDialog(null,"عمل انتقال انجام شد");
              }
            }
            // This runs whether the connection failed, the range was cancelled or the copy
            // finished.
            other_db.closeConnection();
  }
  /**
   * Asks four things in order, each through a modal dialog: which column to use (the answer comes
   * through pub_var.answer), the new account code, a folder name and a file code. It then opens
   * the remote database with auto-commit off. It returns true only when setConnection does not
   * throw; on failure the exception message is shown. pub_var.temp_str is cleared before each text
   * dialog, so a dialog closed without input gives an empty string.
   */
  public boolean other_connect(){
    boolean javab = false;
    int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 300) / 2;
    int y = (Toolkit.getDefaultToolkit().getScreenSize().height - 100) / 2;
    bed_bes=0;
    JDialog Conf_dlg = new if_chap(null, "Invalid", "\u0627\u06cc\u0627 \u0633\u062a\u0648\u0646  \u0628\u062f\u0647\u06a9\u0627\u0631  \u0645\u0646\u062a\u0642\u0644  \u0634\u0648\u062f \u061f",true, (pub_var.Scr_Size.width-300)/2, 230);
    Conf_dlg.setVisible(true);
    if (pub_var.answer) bed_bes=1;
    else bed_bes=2;

    int xx = (Toolkit.getDefaultToolkit().getScreenSize().width - 400) / 2;
    pub_var.temp_str="";
    JDialog jdx = new get_code(null, "کد جدید  حساب ",true);
    jdx.setSize(400,100);
    jdx.setLocation(xx,300);
    jdx.setVisible(true);
    new_sader_cod=pub_var.temp_str;
    pub_var.temp_str="";

      JDialog jd = new get_string(null, "\u0646\u0627\u0645 \u067e\u0631\u0648\u0646\u062f\u0647 ", true);
      jd.setSize(300, 100);
      jd.setLocation(x, y);
      jd.setVisible(true);
      String url="";
      url = pub_var.temp_str.trim();
      pub_var.temp_str="";
        jd = new get_string(null, "\u06a9\u062f \u067e\u0631\u0648\u0646\u062f\u0647 ", true);
        jd.setSize(300, 100);
        jd.setLocation(x, y);
        jd.setVisible(true);
    String dx="";
    dx=   pub_var.temp_str.trim();
    JDialog pw=null;
    pw= new please_wait(null,"اتصال با پرونده  Star  ",false);
    // The wait dialog is non-modal; painting it at once with update is needed because the
    // connection attempt keeps the event thread busy until it ends.
    pw.setVisible(true); pw.update(pw.getGraphics());

      // The URL joins the server name read from other_server.txt, the folder name and "D" plus the
      // code; for folder abc and code 2 the file part is abc/D2.jds.
      String db_url = "jdbc:borland:dsremote://"+pub_var.read_setting("other_server.txt")+"/f:/data/"+url+"/D"+dx+".jds";
      System.out.println(db_url);
      Properties pp=new Properties();
      pp.setProperty("user",pub_var.Db_username);
      pp.setProperty("password",pub_var.Db_password);
      pp.setProperty("readonly","false");
      pp.setProperty("port","8080");
      try{
           other_db.setConnection(new ConnectionDescriptor(db_url,pub_var.Db_username,pub_var.Db_password,false,pub_var.DRIVER,pp) );
           other_db.setAutoCommit(false);
           javab = true;
         }
       catch(Exception ex){
                           JOptionPane.showMessageDialog(null,ex.getMessage());
                   }
        // The wait dialog is closed on both success and failure.
        pw.dispose();
        return(javab);
  }
}
