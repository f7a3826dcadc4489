/*
 * Copies accounting articles from the acount4 MySQL database into the local asnad table.
 * other_connect opens the source Database, and the constructor reads the source rows through
 * other_qds. Each run of consecutive rows sharing one tarykh becomes a new document numbered by
 * def_sanad_fact_check_no. Each document ends with one extra article that balances its debit and
 * credit totals. A please_wait dialog shows progress and is disposed on both the failure and
 * success paths.
 */
package teltedor;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import date_tools.code_pars;
import date_tools.def_sanad_fact_check_no;
import date_tools.please_wait;

import java.math.BigDecimal;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import variables.pub_var;

public class read_data_mysql {
  Database other_db = new Database();
  QueryDataSet other_qds = new QueryDataSet();
  QueryDataSet inja=new QueryDataSet();
  String qs = "";
  String tar = "";
  String from_hesab = "";
  int az = 0;
  int ta = 0;
  int tsn = 0;
  float ar = 1;
  String thes = "";
  code_pars cp=new code_pars();
 public read_data_mysql() {
   JDialog pw = null;
   pw = new please_wait(null, "انتقال ارتیکل ها", false);
   pw.setVisible(true);
   pw.update(pw.getGraphics());
   // If the source cannot be reached, the wait dialog is closed and nothing is copied.
   if (!other_connect()) {
     pw.dispose();
     return;
   }
   String other = "";
   System.out.println(qs);
   other_qds.setQuery(new QueryDescriptor(other_db, qs, true));
   other_qds.open();
   other_qds.setRowId("sanadno", true);
   int other_sn = 0;
   // ar is reset to 1 only once, so article numbers keep rising across all documents of this run.
   tsn = 0;
   ar = 1;
   String ttar = "";
   BigDecimal bes=BigDecimal.ZERO;
   BigDecimal bed=BigDecimal.ZERO;
   BigDecimal temp=BigDecimal.ZERO;
   while (other_qds.inBounds()) {
     ttar = other_qds.getString("tarykh");
     tsn = new def_sanad_fact_check_no().def_sanadno();
     bes=BigDecimal.ZERO;
     bed=BigDecimal.ZERO;
     // The sanadno=-1 filter opens inja without loading existing documents; it is used only to
     // insert new rows.
     pub_var.query(inja, "select * from asnad  where sanadno=-1 ");
     inja.open();
     inja.setRowId("sanadno", true);
    // Grouping relies on source row order: only adjacent rows with equal tarykh share a document,
    // and Objects.equals keeps a null date from throwing.
    while (other_qds.inBounds() && java.util.Objects.equals(ttar, other_qds.getString("tarykh"))) {
       pw.setTitle(" ثبت سند    " + tsn);
       pw.update(pw.getGraphics());
       inja.insertRow(false);
       inja.setInt("sanadno", tsn);
       inja.setFloat("articlno", ar++);
       inja.setString("tarykh", ttar);
       inja.setBigDecimal("mab_bes", other_qds.getBigDecimal("mab_bes"));
       inja.setBigDecimal("mab_bed", other_qds.getBigDecimal("mab_bed"));
       inja.setString("hesabno", other_qds.getString("hesabno"));
       inja.setString("hes_name", other_qds.getString("hes_name"));
       inja.setString("kol_name", other_qds.getString("kol_name"));
       inja.setString("moin_name", other_qds.getString("moin_name"));
       inja.setString("taf_name", other_qds.getString("taf_name"));
       // The description is trimmed and passed through pub_var.fit_to_100 before storing.
       inja.setString("sharh",pub_var.fit_to_100(other_qds.getString("sharh").trim()));
       inja.setString("lock_snd", other_qds.getString("lock_snd"));
       inja.setString("tike", other_qds.getString("tike"));
       inja.setString("upd", other_qds.getString("upd"));
       inja.setString("user_nam", other_qds.getString("user_nam"));
       inja.setString("user_date", other_qds.getString("user_date"));
       // Totals are read back from the row just filled, so they match what will be saved.
       bes=bes.add(inja.getBigDecimal("mab_bes"));
       bed=bed.add(inja.getBigDecimal("mab_bed"));
       other_qds.next();
     }
     inja.insertRow(false);
     inja.setInt("sanadno", tsn);
     inja.setFloat("articlno",ar++);
     inja.setString("tarykh",ttar);
     // temp is |bed| minus |bes|; with bed 500 and bes 300 it is 200 and goes to mab_bes, with bes
     // 800 it is -300 and 300 goes to mab_bed; zero lands in mab_bes.
     temp=bed.abs().add(bes.abs().negate());
     if (temp.signum()>=0){
        inja.setBigDecimal("mab_bes",temp);
     }else{
        inja.setBigDecimal("mab_bed",temp.abs());
     }
     other=cp.standard_check_name(other);
     inja.setString("hesabno",other);
     inja.setString("hes_name",pub_var.name_hesab);
     inja.setString("kol_name",pub_var.kol_nam);
     inja.setString("moin_name",pub_var.moin_nam);
     inja.setString("taf_name",pub_var.taf_nam);
     inja.setString("sharh","افتتاحیه انتقال از سمپریت ");
     // By now other_qds has moved past the group, so these fields are read from the row after it.
     inja.setString("lock_snd", other_qds.getString("lock_snd"));
     inja.setString("tike", other_qds.getString("tike"));
     inja.setString("upd",other_qds.getString("upd"));
     inja.setString("user_nam",other_qds.getString("user_nam"));
     inja.setString("user_date", other_qds.getString("user_date"));
     // Each document is saved and closed, and inja is reopened at the top of the next iteration.
     inja.saveChanges();
     inja.close();

   }
   pw.dispose();
   other_qds.close();
   JOptionPane.showMessageDialog(null, "عمل انتقال انجام شد");
 }


/**
 * Returns true only when the source connection is set up; otherwise the error text is shown in a
 * dialog.
 */
public boolean other_connect() {
  boolean javab=false;
  JDialog pw = null;
  pw = new please_wait(null, "اتصال به پرونده دیگر", false);
  pw.setVisible(true);
  pw.update(pw.getGraphics());
  // The source database name acount4 is fixed; only host, port and login come from settings.
  String db_url=("jdbc:mysql://" + pub_var.Db_Server_name + ":" + pub_var.Db_port_no + "/acount4");
  try {
    other_db.setConnection(new ConnectionDescriptor(db_url, pub_var.Db_username, pub_var.Db_password, false,pub_var.DRIVER));
    // Autocommit is on because the source is only read.
    other_db.setAutoCommit(true);
    javab=true;
  } catch (Exception e) {
    JOptionPane.showMessageDialog(null,e.getMessage());
  }
  pw.dispose();
  return javab;
}
}
