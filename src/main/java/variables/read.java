/*
 * Reads the rows of table acc.DL and prints each one to standard output, while a non-modal
 * please_wait dialog is on screen. The database URL and driver class come from the read_url.txt
 * and read_driver.txt settings through pub_var.read_setting. Data_base_connect reads through the
 * shared DataExpress database pub_var.database_data. Class_for_name_connect opens that same
 * connection, then reads the table again over plain JDBC, keeping the connection and statement in
 * pub_var.conn_root and pub_var.stmt_root. Constructing the class runs Data_base_connect only.
 */
package variables;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.please_wait;

import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class read {
    int az=0;
    int ta=0;
    /**
     * The success message appears only when Data_base_connect returns true; on failure, its error
     * message has already been shown.
     */
    public read() {
      if ( Data_base_connect())
      {
          JOptionPane.showMessageDialog(null,
                                     "کل اطلاعات خوانده شد");
      }

    }

    /**
     * Returns true only after every row has been walked and the dataset and connection closed. Any
     * exception is shown in a message box, leaves the result false and skips those closing steps.
     * The dialog is disposed in both cases.
     */
    public boolean Data_base_connect()
    {
    JDialog pw=new please_wait(null,
                 "اتصال به همکاران سیستم",false);
     pw.setVisible(true);
     // The work runs on the calling thread, so update paints the dialog at once rather than
     // waiting for a repaint that could only happen after the method returns.
     pw.update(pw.getGraphics()) ;
                                boolean javab = false;
                                String db_url = pub_var.read_setting("read_url.txt");
                                String drv = pub_var.read_setting("read_driver.txt");

                                // These properties go to the driver along with the login passed to
                                // ConnectionDescriptor; port 1433 is fixed rather than read from
                                // the settings.
                                Properties pp = new Properties();
                                pp.setProperty("user", "sa");
                               pp.setProperty("password", "<db-password>");
                                pp.setProperty("readonly", "false");
                                pp.setProperty("port", "1433");
                                String sx = "";
                                try {
                                 pw.update(pw.getGraphics());
                                 // The query below runs through this shared connection, which is
                                 // why it is closed again at the end of the success path.
                                 pub_var.database_data.setConnection(new
                                                                     ConnectionDescriptor(
                                         db_url, "sa", "<db-password>", false, drv, pp));
                                                              pub_var.database_data.
                                     setAutoCommit(true);

                                                              sx =
                                         " select  AccNum ,Title "
                                         +
                                           "  from acc.DL  " ;


                                  QueryDataSet qds_sanad = new QueryDataSet();
                                  pub_var.query(qds_sanad, sx);
                                  qds_sanad.open();
                                  qds_sanad.setRowId("AccNum", true);
                                        pw.setTitle("خواندن اطلاعات");
                                        pw.update(pw.getGraphics()) ;
                                        // cont is the 1-based position printed with each row; with
                                        // 3 rows the lines start 1, 2 and 3, each followed by
                                        // "from 3" and the title.
                                        int cont=1;
                                       // inBounds turns false once next has moved past the last
                                       // row; an empty result prints nothing but still counts as
                                       // success.
                                       while (qds_sanad.inBounds())
                                       {
                                            pw.update(pw.getGraphics()) ;                                    
                                                sx=cont+
                                                     "   "+
                                                     "  from "+qds_sanad.rowCount()+"   "+qds_sanad.getString("Title");
                                                        System.out.println(sx);
                                                        try {
                                                        // Pauses 5 ms per row, so 1000 rows add about 5
                                                        // seconds; an interrupt only ends that pause early.
                                                        Thread.sleep(5);
                                                         } catch (InterruptedException ex) {
                                                         }
                                                  qds_sanad.next();
                                                 cont++;
                                        }
                              javab=true;
                                    qds_sanad.cancel();
                                    qds_sanad.close();
                                    pub_var.database_data.closeConnection();

                            } catch (Exception ex) {
                               JOptionPane.showMessageDialog(null,
                                                             ex.getMessage());
                            } 
      pw.dispose();                            
      return(javab);
    }

    /**
     * Returns true only if both the DataExpress query and the JDBC query succeed; the first
     * exception is shown and leaves the result false.
     */
    public boolean Class_for_name_connect()
    {
    JDialog pw=new please_wait(null,
                 "اتصال به همکاران سیستم",false);
     pw.setVisible(true);
     pw.update(pw.getGraphics()) ;
                                boolean javab = false;
                                String db_url = pub_var.read_setting("read_url.txt");
                                String drv = pub_var.read_setting("read_driver.txt");

                                Properties pp = new Properties();
                                pp.setProperty("user", "sa");
                               pp.setProperty("password", "<db-password>");
                                pp.setProperty("readonly", "false");
                                pp.setProperty("port", "1433");
                                String sx = "";
                                try {
                                 pub_var.database_data.setConnection(new
                                                                     ConnectionDescriptor(
                                         db_url, "sa", "<db-password>", false, drv, pp));
                                                              pub_var.database_data.
                                     setAutoCommit(true);

                                                              sx =
                                         " select  AccNum ,Title ,DLType ,LatinTitle ,Definition ,HasCurrency ,CurrencyRef ,Active  "
                                         +
                                           "from acc.DL  " ;


                                  QueryDataSet qds_sanad = new QueryDataSet();
                                  pub_var.query(qds_sanad, sx);
                                  qds_sanad.open();
                                  qds_sanad.setRowId("AccNum", true);
                                  pw.update(pw.getGraphics()) ;

                            // Loads the driver class named in install/read_driver.txt so that
                            // DriverManager can resolve the URL of install/read_url.txt.
                            Class.forName(drv);
                                // The JDBC connection uses the same URL and properties, user and
                                // password included, as the DataExpress one.
                                pub_var.conn_root = DriverManager.getConnection(db_url, pp);
                                // The statement is forward-only, so rs.next is the only way
                                // through the rows.
                                pub_var.stmt_root = pub_var.conn_root.createStatement(ResultSet.
                                        TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE) ;
                                pub_var.conn_root.setAutoCommit(true);
                                sx =
                                        " select  AccNum ,Title ,DLType ,LatinTitle ,Definition ,HasCurrency ,CurrencyRef ,Active  "
                                        +
                                        "from acc.DL " ;
                                int cont=1;
                                ResultSet rs = pub_var.stmt_root.executeQuery(sx);
                                  String n="";
                                  pw.setTitle("خواندن اطلاعات");
                                  pw.update(pw.getGraphics()) ;
                                  // Each line holds the count and the first two selected columns,
                                  // AccNum and Title.
                                  while (rs.next()) {                        
                                         n=cont+" = "+
                                                 rs.getObject(1)+
                                                "  "+ rs.getObject(2)+"  ";
                                        System.out.println(n);
                                        cont++;
                                         }
                              javab=true;
                              // Closes the JDBC connection, then the shared DataExpress one;
                              // neither runs if an exception came earlier.
                              pub_var.conn_root.close();
                           pub_var.database_data.closeConnection();

                            } catch (Exception ex) {
                               JOptionPane.showMessageDialog(null,
                                                             ex.getMessage());
                            }
      pw.dispose();
      return(javab);
    }

   /**
    * Constructing read performs the read and shows its message; exit then ends the process.
    */
   public static void main(String[] s) {
        read readx = new read();
        System.gc();
        System.exit(0);
    }
}
