/*
 * Loads fixed-width account records from a UTF-16LE file into the hesab table of a remote
 * DataStore database, all within the constructor's call to jbInit. Each 300-character record
 * supplies kol, moin and taf codes plus name, address and telephone, and the other columns get
 * fixed zero or blank values. jbInit opens the reader field, and next_line reads from it and sets
 * the shared eof flag that ends the loop. Auto-commit is off, so one saveChanges and commit at the
 * end write every inserted row.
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
import java.nio.charset.Charset;
import java.util.Properties;

import javax.swing.JDialog;

public class read_mar extends JDialog {
  /**
   * Selects the database file: with "1" the URL ends in D1.jds.
   */
  String sal="1";
  /**
   * Prefix for the input file only; the database URL spells out its own folder.
   */
  String path = "d:/shop_b/";
  InputStreamReader reader;

  String s = "";
  String tmp = "";
  boolean eof = false;
Database database_data;

  public read_mar(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
    // Any exception from jbInit is printed here, so a parse failure still leaves a constructed
    // dialog but skips the later save and commit.
    try {
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch(Exception exception) {
      exception.printStackTrace();
    }
  }

  public read_mar() {
    this(new Frame(), "read_sar", false);
  }
  void query(QueryDataSet qds, String qu) {
    qds.setQuery(new QueryDescriptor(database_data,qu, true));
  }
  private void jbInit() throws Exception {
     String data_base_url =
               "jdbc:borland:dsremote://"+variables.pub_var.read_setting("server_name.txt")+"/d:/shop_b/"+"D"+sal+".jds";
        boolean prompt_password = false;
        database_data = new Database();
        String DRIVER = "com.borland.datastore.jdbc.DataStoreDriver";
        QueryDataSet qds = new QueryDataSet();
        Properties p = new Properties();
        p.setProperty("user", variables.pub_var.read_setting("server_user_name.txt"));
        p.setProperty("password", variables.pub_var.read_setting("server_password.txt"));
        p.setProperty("readonly", "false");
        p.setProperty("port", "8080");
        database_data.setConnection(new ConnectionDescriptor(data_base_url,
                                                             variables.pub_var.read_setting("server_user_name.txt"), variables.pub_var.read_setting("server_password.txt"),
                                                             prompt_password,
                                                             DRIVER, p));
        database_data.setAutoCommit(false);

    // Unlike the filtered queries elsewhere, this one loads the whole hesab table before new rows
    // are appended.
    query(qds,"select * from hesab ");
    qds.open();

    try {

      new code_pars();
      String daftartxt=  path+"/a/sarfasl.txt"  ;

      String sx="";
      InputStream readerx = new FileInputStream(daftartxt);

      reader = new InputStreamReader(readerx, Charset.forName("UTF-16LE"));
            // skip the byte order mark
            reader.read();

      sx=next_line();
      String temp="";
      int tt=0;
      int contor=1;
      while (!eof) {
         
           qds.insertRow(false);
              // The three codes are parsed without a blank check, so a blank code field throws and
              // leaves jbInit before saveChanges.
              qds.setInt("kol",Integer.parseInt(substr(sx,1,4).trim()));
              qds.setInt("moin",Integer.parseInt(substr(sx,5,4).trim()));
              qds.setInt("taf",Integer.parseInt(substr(sx,9,4).trim()));
              qds.setString("name",substr(sx,13,50).trim());
              qds.setString("adr",substr(sx,63,80).trim());
              qds.setString("tel",substr(sx,143,40).trim());
              // Columns that have no field in the record get fixed defaults.
              qds.setFloat("mojodi",  0);
              qds.setString("vahed", "    ");
              qds.setFloat("kharid",  0);
              qds.setFloat("forosh",  0);
              qds.setString("sod_zian", " ");
              qds.setInt("goroh",0);
          
        sx=next_line();
// Prints the codes of the record just read, which is the next one to insert, including the record
// read when eof was set.
System.out.println("kol="+substr(sx,1,4)+"  moin="+substr(sx,5,4)+" taf="+substr(sx,9,4));
        
contor++;
      }
      reader.close();

    }
        catch (IOException e) {
    }
    // An IOException is swallowed without a message, and rows inserted before it are still saved
    // and committed.
    qds.saveChanges();
  database_data.commit();
  database_data.closeConnection();



  }

  /**
   * 1-based slice: substr(sx, 5, 4) is sx.substring(4, 8), which is the moin field.
   */
  static String substr(String in, int beg, int tol) {
    return in.substring(beg - 1, (beg + tol - 1));
  }

// reads one fixed-width record of 300 characters
String next_line() {
  // Any IOException sets eof, which ends jbInit's loop.
  try {
    s="";
    for (int i=1 ; i<=300;i++) {
      int c=reader.read();
      if (c<0) eof=true;
      s=s+(char)c;
    }

     }
catch (IOException e)
{eof=true;
}
 if (s.trim().length()==300)eof=true;
 
return s;
}

/**
 * The constructor performs the import; the dialog is never shown before the exit.
 */
public static void main(String[] s) {

  new read_mar();
  System.gc();
  System.exit(0);
}

}
