/*
 * Removes rows from the hesab table of the MySQL acount15 schema that no row of asnad refers to,
 * all during construction through jbInit. A first pass takes rows with nonzero kol and moin and
 * zero taf, and matches asnad on the first ten characters of the code that code_pars.standard
 * builds from "kol-moin-taf". A second pass takes rows where all three are nonzero and matches the
 * full code. The connection and the outer statement live in shared pub_var fields, and any
 * exception shows a message and ends the process.
 */
package teltedor;

import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import date_tools.code_pars;

import java.awt.Frame;
import java.io.InputStreamReader;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import variables.pub_var;

public class delete_sarfal_ezaf extends JDialog
{
    InputStreamReader reader;

    String s = "";
    String tmp = "";
    boolean eof = false;
    Database database_data;
    public delete_sarfal_ezaf(Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        try
        {
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            jbInit();
            pack();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public delete_sarfal_ezaf()
    {
        this(new Frame(), "sql", false);
   }

   void query(QueryDataSet qds,String qu){
     qds.setQuery(new QueryDescriptor(database_data, qu, true));
   }
   private void jbInit() throws Exception
   {
     try {

        // The driver class named in pub_var must be loaded before DriverManager can open the URL
        // below.
        Class.forName(pub_var.DRIVER);
        // Only the host comes from a settings file; the port 3306 and the schema acount15 are
        // fixed in the URL.
        pub_var.parvande_url = "jdbc:mysql://"+pub_var.read_setting("server_name.txt")+":3306/acount15";
        pub_var.conn_root =  DriverManager.getConnection(pub_var.parvande_url, pub_var.read_setting("server_user_name.txt"), pub_var.read_setting("server_password.txt"));
        pub_var.stmt_root = pub_var.conn_root.createStatement(ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_UPDATABLE);
        // A second statement is needed so the inner asnad queries and deletes do not close the
        // open hesab result set; it is scrollable because last() and getRow() are used to count
        // rows.
        Statement stmt_roo = pub_var.conn_root.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
        // With autocommit off, each delete is made permanent by the explicit commit that follows
        // it.
        pub_var.conn_root.setAutoCommit(false);

        ResultSet rs = pub_var.stmt_root.executeQuery("select * from acount15.hesab where kol<>0 and moin<>0 and taf=0");
        int k =0;
        int m =0;
        int t =0;
        String thes = "";
        code_pars cp= new code_pars();
        while (rs.next())
        {
                k = rs.getInt("kol");
                m = rs.getInt("moin");
                t = rs.getInt("taf");
                int r_n =0;
                thes = k+"-"+m+"-"+t;
                thes = cp.standard(thes);
                // last() then getRow() gives the match count; on an empty result last() finds no
                // row and getRow() returns 0, which triggers the delete.
                ResultSet rs_asnad =stmt_roo.executeQuery("select * from acount15.asnad where substring(hesabno,1,10) ='"+pub_var.substr(thes,1,10)+"'");
                rs_asnad.next();
                rs_asnad.last();
                r_n=rs_asnad.getRow();
                rs_asnad.close();
                if (r_n==0){
                        System.out.println(thes+" => "+"rec count = "+r_n+"   Deleted");
                        // Only kol and moin are in the WHERE clause, so every hesab row under this
                        // kol and moin is deleted, whatever its taf.
                        stmt_roo.execute("delete from acount15.hesab where  kol="+k+"  AND moin="+m);
                        pub_var.conn_root.commit();
                }
        }
        rs.close();
        //hesab_tafsily
        rs = pub_var.stmt_root.executeQuery("select * from acount15.hesab where kol<>0 and moin<>0 and taf<>0");
        k =0;
        m =0;
        t =0;
        thes = "";
        while (rs.next())
        {
                k = rs.getInt("kol");
                m = rs.getInt("moin");
                t = rs.getInt("taf");
                int r_n =0;
                thes = k+"-"+m+"-"+t;
                thes = cp.standard(thes);
                // Detail codes must match hesabno exactly, not only the first ten characters.
                ResultSet rs_asnad =stmt_roo.executeQuery("select * from acount15.asnad where hesabno ='"+thes+"'");
                rs_asnad.next();
                rs_asnad.last();
                r_n=rs_asnad.getRow();
                rs_asnad.close();
                if (r_n==0){
                        System.out.println(thes+" => "+"rec count = "+r_n+"   Deleted");
                        // All three keys are given here, so only this one detail row is removed.
                        stmt_roo.execute("delete from acount15.hesab where  kol="+k+"  AND moin="+m+" AND taf="+t);
                        pub_var.conn_root.commit();
                }
        }
        rs.close();
        pub_var.stmt_root.close();
        pub_var.conn_root.commit();
        pub_var.conn_root.close();




 }
    catch (Exception ex) {
         // On any failure the message is shown, pub_var's shared resources are closed, and the JVM
         // exits with status 0.
         JOptionPane.showMessageDialog(null,ex.getMessage());
         pub_var.close_all();
         System.exit(0);
    }
   }
   public static void main(String[] s)
   {
        // The whole cleanup runs inside the constructor, so creating the dialog is the complete
        // job.
        new delete_sarfal_ezaf();
        System.gc();
        System.exit(0);
   }


 }
