/*
 * Asks for an account code and a file, then writes the file's bytes into the photo column of the
 * matching acount1.hesab row over a MySQL connection built from the server settings. All the work
 * runs inside the constructor, so by the time main calls setVisible the update and dispose have
 * already happened.
 */
package ixtatra;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.sql.DriverManager;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import variables.pub_var;

/**
 * Dialog that asks for an account code (kol-moin-taf), lets the user pick one file and stores its
 * bytes in the photo column of that account's row of acount1.hesab.
 */
public class abc  extends JDialog{
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();

  public abc() {
    this(new Frame(), "abc", false);
  }

  public abc(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
    try {
 this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      jbInit();
    }
    catch (Exception exception) {
      // Any failure ends here with only a stack trace, for example a cancelled input dialog (null
      // from showInputDialog), fewer than three code parts or a part that is not a number.
      exception.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
     panel1.setLayout(borderLayout1);
    getContentPane().add(panel1);

    String INSERT_PICTURE =
   "update acount1.hesab set photo=? where kol=? and moin=? and taf=?";

   Class.forName("com.mysql.jdbc.Driver");

   pub_var.parvande_url = "jdbc:mysql://"+pub_var.read_setting("server_name.txt")+":3306/acount1";
   pub_var.conn_data = DriverManager.getConnection(pub_var.parvande_url, pub_var.read_setting("server_user_name.txt"),
     pub_var.read_setting("server_password.txt"));
   // With auto-commit off, the update takes effect only at the commit below.
   pub_var.conn_data.setAutoCommit(false);

     String[] code = JOptionPane.showInputDialog(null, "کد حساب (کل-معین-تفصیلی)").split("-");
     JFileChooser fileChooser = new JFileChooser();
    fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    fileChooser.showOpenDialog(null);
    File selectedFile = fileChooser.getSelectedFile();

    FileInputStream fis = new FileInputStream(selectedFile);
    
     pub_var.ps=pub_var.conn_data.prepareStatement(INSERT_PICTURE);
     pub_var.ps.setBinaryStream(1, fis, (int)selectedFile.length());
     // Fills parameters 2 to 4 with kol, moin and taf, so the input " 12 - 5 - 40" splits into
     // three parts that trim and parse to 12, 5 and 40.
     for (int i = 0; i < 3; i++) pub_var.ps.setInt(i + 2, Integer.parseInt(code[i].trim()));
     pub_var.ps.executeUpdate();
     pub_var.conn_data.commit();
     pub_var.ps.close();
     fis.close();
     pub_var.conn_data.close();
     this.dispose();
  }
  public static void main(String[] args){
      JDialog inee=new abc();
      inee.setVisible(true);
  }


}
