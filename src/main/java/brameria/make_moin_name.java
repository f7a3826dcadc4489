/*
 * Fills the moin_name column of hesab for each row whose kol, moin and taf are all non-zero, then
 * ends the process. jbInit connects to a MySQL database named in settings files, both through a dx
 * Database and a JDBC connection kept in pub_var. It then walks the rows in key order, passes each
 * "kol-moin-taf" key to code_pars.standard_check_name, stores pub_var.moin_nam in the row and
 * saves all rows in one batch.
 */
package brameria;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import date_tools.code_pars;

import java.awt.Frame;
import java.io.InputStreamReader;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import variables.pub_var;

public class make_moin_name extends JDialog {
    InputStreamReader reader; String s="";
    String tmp="";
    boolean eof=false;
    Database database_data_jds, database_data_my;

    public make_moin_name(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
            jbInit();
            pack();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public make_moin_name() {
        this(new Frame(), "make_moin_name", false);
    }

    /**
     * The final true lets the query run when the dataset is opened, which jbInit does right after
     * binding it.
     */
    void query(QueryDataSet qds,Database db,String qu) {
        qds.setQuery(new QueryDescriptor(db,
                                    qu, true));
    }


    private void jbInit() throws Exception {
        String data_base_url ="jdbc:mysql://"+pub_var.read_setting("server_name.txt")+":1828/bozorg1";
        boolean prompt_password=false;
        Database database_data=new Database();
        String DRIVER="com.mysql.jdbc.Driver";

          Properties  properties =  new Properties();
         properties.setProperty("user", pub_var.read_setting("server_user_name.txt"));
         properties.setProperty("password", pub_var.read_setting("server_password.txt"));
         properties.setProperty("readonly", "false");
         properties.setProperty("port", "3306");

         database_data.setConnection(new ConnectionDescriptor(data_base_url,
                pub_var.read_setting("server_user_name.txt"),
                pub_var.read_setting("server_password.txt"),
                prompt_password, DRIVER,properties));

         database_data.setAutoCommit(true);

            Class.forName ("com.mysql.jdbc.Driver");
            pub_var.conn_data = DriverManager.getConnection(data_base_url, pub_var.read_setting("server_user_name.txt"), pub_var.read_setting("server_password.txt"));
            // The update below goes through the dx Database; this scrollable, updatable statement
            // and its connection are only stored in pub_var, and unlike the dx Database the
            // connection does not auto-commit.
            pub_var.stmt_data = pub_var.conn_data.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                                           ResultSet.CONCUR_UPDATABLE);
            pub_var.conn_data.setAutoCommit(false);
            String sx="";
            String sqlx="";
            int ix=1;
            code_pars cp=new code_pars();
            QueryDataSet qdsx=new QueryDataSet();
            query(qdsx,database_data,"select row_id ,kol,moin,taf,moin_name  from hesab where kol<>0 AND moin<>0 AND taf<>0 order by kol,moin,taf");
            qdsx.open();
            // Marking row_id as the row identifier lets saveChanges match each edited row back to
            // its hesab record.
            qdsx.setRowId("row_id", true);
            qdsx.first();
            while(qdsx.inBounds()) {
               int kx = qdsx.getInt("kol");
               int mx = qdsx.getInt("moin");
               int tx = qdsx.getInt("taf");
               sx=kx+"-"+mx+"-"+tx;
               // For kol 1, moin 2, taf 3 the key is "1-2-3"; the column gets pub_var.moin_nam as
               // it stands after this call.
               sx=cp.standard_check_name(sx);
               qdsx.setString("moin_name",pub_var.moin_nam);
               System.out.println(sx);
                qdsx.next();
            }
            try {
                // A save failure only shows a message box; System.exit(0) still follows.
                qdsx.saveChanges();
                database_data.closeConnection();
            }
            catch(Exception eee){JOptionPane.showMessageDialog(null,eee.getMessage());}
            // On success the JVM ends inside the constructor, so main's own gc and exit run only
            // if jbInit threw earlier.
            System.exit(0);
    }

    /**
     * 1-based start, length t: substr("abcdef", 2, 3) is substring(1, 4), "bcd".
     */
    static String substr(String in, int b, int t) {
        return in.substring(b - 1, b + t - 1);
    }
 public static void main(String[] s) {
        new make_moin_name();
        System.gc();
        System.exit(0);
    }

}
