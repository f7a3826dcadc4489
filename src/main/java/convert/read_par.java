/*
 * Imports fixed-width payment records from a UTF-16LE file at a fixed absolute path into the
 * pardakht table of a remote DataStore database, all inside the constructor's call to jbInit.
 * jbInit connects, then reads 700-character records through next_line until the shared eof flag is
 * set. Each record is sliced with substr, and a one-digit status is mapped to a fixed label. With
 * auto-commit off, one saveChanges and commit after the loop write the inserted rows.
 */
package convert;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import date_tools.code_pars;

import java.awt.Frame;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class read_par extends JDialog {
/**
 * Opened by jbInit and read only by next_line.
 */
InputStreamReader reader;

  String s = "";
  String tmp = "";
  /**
   * Set by next_line at end of stream or on an IOException, and checked by jbInit before each
   * insert.
   */
  boolean eof = false;
Database database_data;

  public read_par(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    jbInit();
    pack();
    }

  public read_par() {
    this(new Frame(), "read_par", false);
  }
   void query(QueryDataSet qds, String qu) {
    qds.setQuery(new QueryDescriptor(database_data,
      qu, true));
  }
   private void jbInit() {
String data_base_url =
          "jdbc:borland:dsremote://"+variables.pub_var.read_setting("server_name.txt")+"/d:/shop_c/" +"D2.jds";
        boolean prompt_password = false;
        database_data = new Database();
        String DRIVER = "com.borland.datastore.jdbc.DataStoreDriver";
        QueryDataSet qds = new QueryDataSet();
        Properties p = new Properties();
        p.setProperty("user", variables.pub_var.read_setting("server_user_name.txt"));
        p.setProperty("password", variables.pub_var.read_setting("server_password.txt"));
        p.setProperty("readonly", "false");
        p.setProperty("port", "8080");
        // The user name and password come from the settings files and are passed both in the
        // properties and as descriptor arguments.
        database_data.setConnection(new ConnectionDescriptor(data_base_url,
                                                             variables.pub_var.read_setting("server_user_name.txt"), variables.pub_var.read_setting("server_password.txt"),
                                                             prompt_password,
                                                             DRIVER, p));
        database_data.setAutoCommit(false);

    // Rows are only appended, so the radif=-1 filter only restricts which existing rows are
    // loaded.
    query(qds,"select * from pardakht  where radif=-1");
    qds.open();

    try {
       new code_pars();
        // The absolute path does not depend on the working directory.
        String daftartxt=  "e:/data/shop_d/19/par.txt"  ;
    String sx="";
      InputStream readerx = new FileInputStream(daftartxt);

      reader = new InputStreamReader(readerx, Charset.forName("UTF-16LE"));
      // skip the byte order mark
      reader.read();
    
      sx=next_line();


      // eof is tested before inserting, so a record cut short by end of stream is not stored.
      while (!eof) {
           qds.insertRow(false);
              if (substr(sx,1,6).trim().length()!= 0)qds.setInt("sanad_san",Integer.parseInt(substr(sx,1,6).trim()));
              if (substr(sx,7,6).trim().length()!= 0)qds.setInt("sanad_bank",Integer.parseInt(substr(sx,7,6).trim()));
              // The status digit at position 13 fills vaziat_cod and selects one of four fixed
              // labels for vaziat. Any other digit sets only the code, and a non-digit throws
              // NumberFormatException, which skips the commit.
              if (substr(sx,13,1).trim().length()!= 0) {qds.setInt("vaziat_cod",Integer.parseInt(substr(sx,13,1).trim()));
                                                               switch (Integer.parseInt(substr(sx, 13,1).trim())) {
                                                               case 1:qds.setString("vaziat","صدور چک");break;
                                                               case 2: qds.setString("vaziat","درجریان پرداخت");break;
                                                               case 3: qds.setString("vaziat", "پرداخت شد");break;
                                                               case 4: qds.setString("vaziat",  "ابطال شد");break;
                                                                }
                                                          }

              if (substr(sx,14,6).trim().length()!= 0)qds.setInt("radif",Integer.parseInt(substr(sx,14,6).trim()));
              // The three 14-character code fields keep their padding, while the name fields are
              // trimmed.
              qds.setString("girandeh_code",substr(sx,20,14));
              qds.setString("girandeh_name",substr(sx,34,50).trim());
              
              // Both 8-character dates are stored as read, with any blanks kept.
              qds.setString("sodor",substr(sx,84,8));
              qds.setString("sarresid",substr(sx,92,8));
              qds.setString("pardakht_code",substr(sx,100,14));
              qds.setString("pardakht_name",substr(sx,114,50).trim());
              qds.setString("bank_code",substr(sx,164,14));
              qds.setString("bank_name",substr(sx,178,50).trim());
              qds.setString("hesab_no",substr(sx,228,30).trim());
              // Unlike the text columns, the two amounts are set only when non-blank, so a blank
              // field writes no value for that column.
              if (substr(sx,258,15).trim().length()!= 0)qds.setBigDecimal("sh_check",new BigDecimal(substr(sx,258,15).trim()));
              if (substr(sx,273,15).trim().length()!= 0)qds.setBigDecimal("mablagh",new BigDecimal(substr(sx,273,15).trim()));
              qds.setString("sharh",substr(sx,288,100).trim());
              // tike and tagir have no field in the record and are set to a single space.
              qds.setString("tike"," ");
              qds.setString("tagir"," ");
          
        sx=next_line();



      }
      reader.close();
    }
    catch (IOException e) {
      // After the message, saveChanges and commit still run, keeping rows inserted before the
      // error.
      JOptionPane.showMessageDialog( this, e.getMessage() );
    }
    qds.saveChanges();
  database_data.commit();
  database_data.closeConnection();



  }

  /**
   * 1-based slice: substr(sx, 13, 1) is sx.substring(12, 13), which is the status digit.
   */
  static String substr(String in, int beg, int tol) {
    return in.substring(beg - 1, (beg + tol - 1));
  }

// reads one fixed-width record of 700 characters
String next_line() {
  try {
    s="";
    // Stops early when read returns -1, so the final record may be shorter than 700 characters.
    for (int i=1 ; i<=700;i++) {
      int c=reader.read();
      if (c==-1) {eof=true;break;}
      s=s+(char)c;
    }

     }
catch (IOException e)
{eof=true;
}
 if (s.trim().length()==700)eof=true;
 
return s;
}

/**
 * Constructing the dialog runs the import; it is never displayed before the process exits.
 */
public static void main(String[] s) {

  new read_par();
  System.gc();
  System.exit(0);
}

}
