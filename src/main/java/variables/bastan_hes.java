/*
 * Copies the unticked articles of one account from another company's asnad table into the local
 * asnad, one new document per date, and balances each document with a line on a fixed account. The
 * constructor does the whole transfer: other_connect opens the remote database, the outer loop
 * walks the rows grouped by tarykh, and the inner loop copies each row while summing its debit and
 * credit. tsn and ar give document and article numbers and only grow during the run.
 */
package variables;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import date_tools.code_pars;
import date_tools.def_sanad_fact_check_no;
import date_tools.please_wait;

import javax.swing.JOptionPane;

public class bastan_hes {
    Database other_db = new Database();
    QueryDataSet other_qds = new QueryDataSet();
    String qs = "";
    String tar = "";
    int az = 0;
    int ta = 0;
    int tsn = 0;
    float ar = 1;

    public bastan_hes() {        
        // The first new document number comes from def_sanadno and goes up by one after each
        // balanced date.
        tsn=new def_sanad_fact_check_no().def_sanadno();
        QueryDataSet inja = new QueryDataSet();
        String ohes="";
        code_pars cp=new code_pars();
        String ohes_name=pub_var.name_hesab;
        String okol_name=pub_var.kol_nam;
        String omoin_name=pub_var.moin_nam;
        String otaf_name=pub_var.taf_nam;
        String tem="";
        java.math.BigDecimal tot_bes = new java.math.BigDecimal("0");
        java.math.BigDecimal tot_bed = new java.math.BigDecimal("0");
        javax.swing.JDialog pw=null;
        pw=new please_wait(null, "انتقال ارتیکل های بدون تیک", false);
        pw.setVisible(true);
        // Paints the wait dialog at once, since the transfer below keeps the calling thread busy.
        pw.update(pw.getGraphics());
        // If the remote connection fails, the wait dialog is closed and nothing is copied.
        if(!other_connect()){
            pw.dispose();
            return;
        }
        // Selects rows whose hesabno starts with the 10-character code of account 23-19 and whose
        // tike is null or blank, in date order so that equal dates sit together.
        qs="select * from asnad where  substring(hesabno from 1 for 10)='23  -19  -'   AND  ((tike is null) OR  trim(tike)='')   order by tarykh";
        other_qds.setQuery(new QueryDescriptor(other_db,qs, true));
        other_qds.open();
        other_qds.setRowId("tarykh", true);
        // The sanadno=-1 query serves as an empty buffer with asnad's columns, and new rows are
        // inserted into it.
        pub_var.query(inja,"select * from asnad where sanadno=-1");
        inja.open();
        while (other_qds.inBounds()){
            tar=other_qds.getString("tarykh");
            while(other_qds.inBounds() && other_qds.getString("tarykh").compareToIgnoreCase(tar)==0){
                pw.setTitle("sanadno ="+other_qds.getInt("sanadno"));
                pw.update(pw.getGraphics());
                inja.insertRow(false);
                inja.setInt("sanadno",tsn);      
                // ar starts at 1 and is never reset, so article numbers keep counting across
                // documents.
                inja.setFloat("articlno",ar++);

                inja.setString("tarykh",tar);
                inja.setBigDecimal("mab_bes",other_qds.getBigDecimal("mab_bes"));
                inja.setBigDecimal("mab_bed",other_qds.getBigDecimal("mab_bed"));
                inja.setString("hesabno",other_qds.getString("hesabno"));
                inja.setString("hes_name",other_qds.getString("hes_name"));
                inja.setString("kol_name",other_qds.getString("kol_name"));
                inja.setString("moin_name",other_qds.getString("moin_name"));
                inja.setString("taf_name",other_qds.getString("taf_name"));
                inja.setString("sharh",other_qds.getString("sharh"));
                inja.setString("lock_snd"," ");
                inja.setString("tike"," ");
                inja.setString("upd"," ");
                inja.setString("user_nam",other_qds.getString("user_nam"));
                inja.setString("user_date",other_qds.getString("user_date"));
                //////*******  محاسبه تفاضل بستان و بدهکار افتتاحیه
                tot_bes=tot_bes.add(other_qds.getBigDecimal("mab_bes"));
                tot_bed=tot_bed.add(other_qds.getBigDecimal("mab_bed"));
                other_qds.next();
            }
            // When both totals are zero, no balancing row is added and tsn stays the same, so the
            // next date's rows join this document and are saved later.
            if(tot_bes.floatValue()==0 && tot_bed.floatValue()==0){
            }else{
            ohes="5   -1   -23  ";
            cp.standard_check_name(ohes);
                ohes_name = pub_var.name_hesab;
                okol_name = pub_var.kol_nam;
                omoin_name = pub_var.moin_nam;
                otaf_name = pub_var.taf_nam;
            inja.insertRow(false);
                inja.setInt("sanadno",tsn);
                inja.setFloat("articlno",ar++);
                inja.setString("tarykh",tar);
                // The difference goes on the opposite side: credits of 500 and debits of 200 give
                // a debit of 300, and credits of 100 and debits of 400 give a credit of 300.
                if(tot_bes.add(tot_bed.negate()).signum()>0){
                    inja.setBigDecimal("mab_bed",tot_bes.add(tot_bed.negate()));
                    inja.setBigDecimal("mab_bes",java.math.BigDecimal.ZERO);
                }else{
                    inja.setBigDecimal("mab_bed",java.math.BigDecimal.ZERO);
                    inja.setBigDecimal("mab_bes",tot_bed.add(tot_bes.negate()));
                }
                
                inja.setString("hesabno",ohes);
                inja.setString("hes_name",ohes_name);
                inja.setString("kol_name",okol_name);
                inja.setString("moin_name",omoin_name);
                inja.setString("taf_name",otaf_name);
                inja.setString("sharh","افتتاحیه");
                inja.setString("lock_snd", " ");
                inja.setString("tike", " ");
                inja.setString("upd", " ");
                inja.setString("user_nam",other_qds.getString("user_nam"));
                inja.setString("user_date",other_qds.getString("user_date"));
                // Saving and reopening the empty buffer closes this document before tsn moves on.
                inja.saveChanges();
                inja.close();
                pub_var.query(inja,"select * from asnad where sanadno=-1");
                inja.open();
                tsn++;
            }
            tot_bed=java.math.BigDecimal.ZERO;
            tot_bes=java.math.BigDecimal.ZERO;
        }
        pw.dispose();
        // Saves rows still pending from dates whose totals were zero.
        inja.saveChanges();
        inja.close();
        other_qds.close();
        JOptionPane.showMessageDialog(null,"عمل انتقال انجام شد");
    }

    public boolean other_connect() {
        boolean javab = false;
        javax.swing.JDialog pw=null;
        pw=new please_wait(null, "اتصال به پرونده دیگر", false);
        pw.setVisible(true);
        pw.update(pw.getGraphics());
        // The remote path and the port property are fixed; only the host comes from
        // other_server.txt.
        String db_url = "jdbc:borland:dsremote://"+pub_var.read_setting("other_server.txt")+"/d:/star_new_new_new/D1.jds";
        java.util.Properties pp= new java.util.Properties();
        pp.setProperty("user",pub_var.Db_username);
        pp.setProperty("password",pub_var.Db_password);
        pp.setProperty("readonly","false");
        pp.setProperty("port","8080");
        try {             
            other_db.setConnection(new ConnectionDescriptor(db_url,pub_var.Db_username, pub_var.Db_password, false, pub_var.DRIVER,pp));
            other_db.setAutoCommit(true);
            javab = true;
        }

        catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
        pw.dispose();
        return javab;
    }
}
