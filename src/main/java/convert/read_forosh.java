/*
 * Imports fixed-width records from a UTF-16LE text file into the forosh table of a remote
 * DataStore database, and does all of it during construction. The constructor calls jbInit, which
 * connects and opens a QueryDataSet, then loops over next_line. Each 370-character record is
 * sliced with the 1-based substr helper, and each account code is padded by normal. The reader and
 * eof fields are shared: jbInit opens the reader, and next_line both consumes it and raises eof to
 * end the loop. Auto-commit is off, so rows reach the database only through the single saveChanges
 * and commit after the loop.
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

public class read_forosh extends JDialog {
/**
 * Opened in jbInit before the first next_line call, and read only by next_line.
 */
InputStreamReader reader;

  /**
   * Buffer filled by next_line; it is reset on each call and is also the returned record.
   */
  String s = "";
  String tmp = "";
  /**
   * Set by next_line at end of stream or on a read error; jbInit tests it before inserting each
   * record.
   */
  boolean eof = false;
Database database_data;

  public read_forosh(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    jbInit();
    pack();
    }

  public read_forosh() {
    this(new Frame(), "read_forosh", false);
  }
   /**
    * Binds qds to database_data with the given SQL, so database_data must already have its
    * connection descriptor set.
    */
   void query(QueryDataSet qds, String qu) {
    qds.setQuery(new QueryDescriptor(database_data,
      qu, true));
  }
   private void jbInit() {
String data_base_url =
          "jdbc:borland:dsremote://"+variables.pub_var.read_setting("server_name.txt")+"/d:/shop_a/" +"D1.jds";
        boolean prompt_password = false;
        database_data = new Database();
        String DRIVER = "com.borland.datastore.jdbc.DataStoreDriver";
        QueryDataSet qds = new QueryDataSet();
        Properties p = new Properties();
        p.setProperty("user", variables.pub_var.read_setting("server_user_name.txt"));
        p.setProperty("password", variables.pub_var.read_setting("server_password.txt"));
        p.setProperty("readonly", "false");
        p.setProperty("port", "8080");
        // Connection settings come from variables.pub_var.read_setting, and the user name and
        // password are passed both as properties and as descriptor arguments.
        database_data.setConnection(new ConnectionDescriptor(data_base_url,
                                                             variables.pub_var.read_setting("server_user_name.txt"), variables.pub_var.read_setting("server_password.txt"),
                                                             prompt_password,
                                                             DRIVER, p));
        database_data.setAutoCommit(false);

    // Rows are only appended to this dataset, so the factno=-1 filter only limits which existing
    // rows are loaded when it opens.
    query(qds,"select * from forosh  where factno=-1");
    qds.open();

    try {
       new code_pars();
        // The input path is relative to the working directory, so the program must be started from
        // the folder that contains convert/forosh.
        String daftartxt=  System.getProperties().getProperty("user.dir").trim()+"/convert/forosh/forosh.txt"  ;
    String sx="";
      InputStream readerx = new FileInputStream(daftartxt);

      reader = new InputStreamReader(readerx, Charset.forName("UTF-16LE"));
      // skip the byte order mark
      reader.read();
    
      sx=next_line();


      // eof is tested before each insert, so a record read while next_line hits end of stream is
      // not inserted, and an empty file inserts nothing.
      while (!eof) {
          System.out.println(substr(sx,1,8).trim());
           qds.insertRow(false);
              // Integer columns are set only when their field is non-blank; a non-numeric value
              // throws NumberFormatException, which the catch below does not handle, so
              // saveChanges and commit are skipped.
              if (substr(sx,1,8).trim().length()!= 0)qds.setInt("factno",Integer.parseInt(substr(sx,1,8).trim()));
              if (substr(sx,9,8).trim().length()!= 0) qds.setInt("sanadno",Integer.parseInt(substr(sx,9,8).trim()));
              // Blanks in the 8-character date become zeros, e.g. "1234 5 6" is stored as
              // "12340506".
              qds.setString("factdate",substr(sx,17,8).replaceAll(" ", "0"));
              qds.setString("saheb_hes",normal(substr(sx,25,14)));
              qds.setString("saheb_nam",substr(sx,39,50).trim());
              qds.setString("visit_hes",normal(substr(sx,89,14)));
              qds.setString("visit_nam",substr(sx,103,50).trim());
              qds.setString("kala_hes",normal(substr(sx,153,14)));
              qds.setString("kala_nam",substr(sx,167,50).trim());
               // A blank amount field is stored as 0; otherwise the trimmed text must parse as a
               // BigDecimal.
               qds.setBigDecimal("tedad",new BigDecimal(substr(sx,217,15).trim().length()==0?"0":substr(sx,217,15).trim()));
               qds.setBigDecimal("fi",new BigDecimal(substr(sx,232,15).trim().length()==0?"0":substr(sx,232,15).trim()));
               qds.setBigDecimal("mablagh",new BigDecimal(substr(sx,247,15).trim().length()==0?"0":substr(sx,247,15).trim()));
              if (substr(sx,262,5).trim().length()!= 0)qds.setInt("bon_code",Integer.parseInt(substr(sx,262,5).trim()));
              qds.setString("bon_name",substr(sx,267,50).trim());
               qds.setBigDecimal("haml_shod",new BigDecimal(substr(sx,317,15).trim().length()==0?"0":substr(sx,317,15).trim()));
               qds.setBigDecimal("haml_nash",new BigDecimal(substr(sx,332,15).trim().length()==0?"0":substr(sx,332,15).trim()));
               qds.setBigDecimal("takhfif",new BigDecimal(substr(sx,347,15).trim().length()==0?"0":substr(sx,347,15).trim()));
          
        sx=next_line();



      }
      reader.close();
    }
    catch (IOException e) {
      // After the message is shown, execution falls through to saveChanges and commit, so rows
      // inserted before the read error are kept.
      JOptionPane.showMessageDialog( this, e.getMessage() );
    }
    qds.saveChanges();
  database_data.commit();
  database_data.closeConnection();



  }

  /**
   * Takes a 14-character code of three 4-character groups at positions 1, 6 and 11, with
   * separators at 5 and 10, and fills trailing blank groups with "0   ". For example, "12  -34  -
   * " becomes "12  -34  -0   ", and an all-blank code becomes "0   -0   -0   ". Other patterns,
   * such as a blank first group with a filled second, come back unchanged. Input shorter than 14
   * characters throws.
   */
  private String normal(String in) {
    String javab = in; // 01234567890123456789
    if (substr(in, 1,
               4).trim().length() == 0 && substr(in, 6, 4).trim().length() == 0 &&
        substr(in, 11, 4).trim().length() == 0)
      javab = "0   -0   -0   ";
    if (substr(in, 1, 4).trim().length() != 0 && substr(in, 6, 4).trim().length() == 0 &&
        substr(in, 11, 4).trim().length() == 0)
      javab = substr(in, 1, 4) + "-" + "0   -0   ";
    if (substr(in, 1, 4).trim().length() != 0 && substr(in, 6, 4).trim().length() != 0 &&
        substr(in, 11, 4).trim().length() == 0)
      javab = substr(in, 1, 9) + "-" + "0   ";
    if (substr(in, 1, 4).trim().length() != 0 && substr(in, 6, 4).trim().length() != 0 &&
        substr(in, 11, 4).trim().length() != 0)
      javab = in;
    return javab;
  }
  
    private String norm(String in) {
    String javab = in; // 01234567890123456789
    String sal=substr(in,1,2).trim();
    String mah=substr(in,4,2).trim();
    String roz=substr(in,7,2).trim();
    if (sal.length()==1)sal ="0"+sal.trim();
    if (mah.length()==1)mah ="0"+mah.trim();
    if (roz.length()==1)sal ="0"+sal.trim();
    
    return javab;
  }

  /**
   * Returns tol characters from 1-based position beg: substr("abcdef", 2, 3) is substring(1, 4),
   * which is "bcd". It throws StringIndexOutOfBoundsException if in ends before position beg + tol
   * - 1.
   */
  static String substr(String in, int beg, int tol) {
    return in.substring(beg - 1, (beg + tol - 1));
  }

// reads one fixed-width record of 370 characters
String next_line() {
  try {
    s="";
    // Reads one character at a time and stops early at end of stream with eof set, so a short
    // final record comes back with fewer than 370 characters.
    for (int i=1 ; i<=370;i++) {
      int c=reader.read();
      if (c==-1) {eof=true;break;}
      s=s+(char)c;
    }

     }
catch (IOException e)
{eof=true;
}
 if (s.trim().length()==370)eof=true;
 
return s;
}

/**
 * Constructing the dialog runs the whole import through jbInit; the dialog is never shown, and the
 * process exits afterwards.
 */
public static void main(String[] s) {

  new read_forosh();
  System.gc();
  System.exit(0);
}

}
