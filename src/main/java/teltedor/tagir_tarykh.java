/*
 * Opens the asnad rows of document number 3 and prints each row's sharh next to an eight-character
 * piece cut from it. The start given to pub_var.substr is the trimmed length minus 7. No field is
 * changed, so the saveChanges call has no edits to write.
 */
package teltedor;

import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.def_sanad_fact_check_no;
import date_tools.please_wait;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import variables.pub_var;

public class tagir_tarykh {
  QueryDataSet inja=new QueryDataSet();
  String qs = "";
  String tar = "";
  String from_hesab = "";
  int az = 0;
  int ta = 0;
  int tsn = 0;
  float ar = 1;
  String thes = "";
 public tagir_tarykh() {
   JDialog pw = null;
   pw = new please_wait(null, "انتقال ارتیکل ها", false);
   pw.setVisible(true);
   pw.update(pw.getGraphics());


     pub_var.query(inja, "select * from asnad  where sanadno=3 ");
     inja.open();
     inja.setRowId("sanadno", true);
     tsn = new def_sanad_fact_check_no().def_sanadno();
     String sx="";
     while (inja.inBounds()) {
           pw.update(pw.getGraphics());
           sx=pub_var.substr(inja.getString("sharh"),inja.getString("sharh").trim().length()-7,8);
           System.out.println(sx+ "            "+inja.getString("sharh"));
           inja.next();
     }

     inja.saveChanges();
     inja.close();

   pw.dispose();
   JOptionPane.showMessageDialog(null, "عمل انتقال انجام شد");
 }
}
