/*
 * Deletes one sales invoice (the forosh rows with a given factno) and undoes its effects on the
 * other tables. hazf drives the whole sequence. It adds each line's tedad back to hesab.mojodi,
 * and also to moj_bon when pub_var.multy_anbar is set. It then deletes the invoice rows, its asnad
 * voucher and its barnameh rows, and writes the highest remaining sanadno and factno into the
 * first shomareh row. All SQL goes through the shared pub_var.stmt_data statement. The fields
 * sanadno, factno and err are overwritten by the methods that use them.
 */
package first;

import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import variables.pub_var;

public class hazf_forosh_old {
  /**
   * Set by del_factor_sanad from the first forosh row of the invoice being removed.
   */
  int sanadno = 0;

  int factno = 0;
  /**
   * Set to true when a hesab stock update in balance_mojodi throws.
   */
  boolean err=false;

  /**
   * balance_mojodi must run before del_factor_sanad, because it reads the forosh rows that
   * del_factor_sanad deletes. Blank input only purges null-sanadno asnad rows. Non-numeric input
   * makes Integer.parseInt in balance_mojodi throw to the caller, before any row is deleted.
   */
  public void hazf(String factno) {
    del_null_sanad();
    if (factno.trim().length() != 0) {
      balance_mojodi(factno.trim());
      del_factor_sanad(factno.trim());
      Write_last_snno();
      Write_last_forosh();
      exit_proc();
    }

  }

  public void Write_last_snno() {
    QueryDataSet queryDataSet1 = new QueryDataSet();
    QueryDataSet qds_sh = new QueryDataSet();
    try {
      // Rows with sanadno 0 or null are removed first so they cannot be picked as the last number.
      pub_var.stmt_data.execute("delete from asnad where sanadno=0 OR sanadno is null ");
      pub_var.query(queryDataSet1,
                    "select distinct sanadno from asnad");

      queryDataSet1.open();
      queryDataSet1.setRowId(queryDataSet1.getColumn(0).getColumnName(), true);
      // The sort is ascending, so last() lands on the largest value; distinct values 3, 7, 12 give
      // snno = 12.
      queryDataSet1.setSort(new SortDescriptor("", new String[] {"sanadno"},
          new boolean[] {false}, null, 0));
      queryDataSet1.last();
      int snno = queryDataSet1.getInt("sanadno");
      queryDataSet1.close();
      pub_var.query(qds_sh, "select * from shomareh");
      qds_sh.open();
      // Marking sanadno as the row id lets saveChanges locate the shomareh row it writes back.
      qds_sh.setRowId("sanadno", true);
      qds_sh.first();
      qds_sh.setInt("sanadno", snno);
      qds_sh.saveChanges();
      qds_sh.close();

    }
    catch (Exception e) {
      queryDataSet1.close();
      qds_sh.close();
      JOptionPane.showMessageDialog(null, e.getMessage());
    }
  }

  public void Write_last_forosh() {
    QueryDataSet queryDataSet11 = new QueryDataSet();
    QueryDataSet queryDataSet22 = new QueryDataSet();
    try {
      pub_var.stmt_data.execute("delete from forosh where factno=0 OR factno is null");
      pub_var.query(queryDataSet11,
                    "select distinct factno from forosh");
      queryDataSet11.open();
      queryDataSet11.setRowId("factno", true);
      queryDataSet11.setSort(new SortDescriptor("", new String[] {"factno"},
          new boolean[] {false}, null, 0));
      queryDataSet11.last();
      int snno = queryDataSet11.getInt("factno");
      queryDataSet11.close();
      pub_var.query(queryDataSet22, "select * from shomareh");
      queryDataSet22.open();
      // The shomareh row is still identified by its sanadno column, although only the forosh
      // column changes.
      queryDataSet22.setRowId("sanadno", true);
      queryDataSet22.first();
      queryDataSet22.setInt("forosh", snno);
      queryDataSet22.saveChanges();
      queryDataSet22.close();
    }
    catch (Exception e) {
      queryDataSet11.close();
      queryDataSet22.close();
      JOptionPane.showMessageDialog(null, e.getMessage());
    }
  }

  public void exit_proc() {
    System.gc();
  }

  public void del_null_sanad() {
    ResultSet rst = null;
    try {
      // Any SQLException is ignored, so a failed purge does not stop hazf.
      pub_var.stmt_data.execute("delete from asnad  where sanadno is null");
    }
    catch (SQLException ex) {
    }
    exit_proc();
  }

  /**
   * Reverses the stock effect of every line of the invoice by adding its tedad back into the
   * matching hesab rows.
   */
  private void balance_mojodi(String fnno) {
    factno = Integer.parseInt(fnno.trim());
    QueryDataSet qds_last = new QueryDataSet();
    pub_var.query(qds_last,
                  "select * from forosh  where factno=" +
                  fnno);
    qds_last.open();
    qds_last.setRowId("factno", true);
    qds_last.first();
    String tmoj = "";
    String moj = "";
    int k = 0, m = 0, t = 0;
    String kala_cod = "";

    for (qds_last.first(); qds_last.inBounds(); qds_last.next()) {
      kala_cod = qds_last.getString("kala_hes");
      tmoj = pub_var.remove_kama(qds_last.getBigDecimal("tedad").toString().trim());
     try{
      // k, m and t are cut out of kala_hes as three numeric parts; a non-numeric part throws and
      // skips that line's hesab update.
      k = Integer.parseInt(pub_var.substr(kala_cod, 1, 4).trim());
      m = Integer.parseInt(pub_var.substr(kala_cod, 6, 4).trim());
      t = Integer.parseInt(pub_var.substr(kala_cod, 11, 4).trim());

        // With t = 0 only the taf=0 row gains the quantity. Otherwise both the taf=t row and the
        // taf=0 row do, so tedad 5 with t = 3 adds 5 to both rows.
        if (t == 0) {
          pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+" +
                                    tmoj + " where kol=" + k + " AND moin=" +
                                    m +
                                    " AND taf=0");
        }
        else {

          pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+" +
                                    tmoj + " where kol=" + k + " AND moin=" +
                                    m +
                                    " AND taf=" + t);
          pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+" +
                                    tmoj + " where kol=" + k + " AND moin=" +
                                    m +
                                    " AND taf=0");
        }

      }
      catch(Exception e){
        err=true;
        JOptionPane.showMessageDialog(null,
                                      "موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");

      }
      // This update sits outside the hesab try block, so it still runs when the hesab update
      // failed.
      if (pub_var.multy_anbar) {
          try{
        pub_var.stmt_data.execute("update moj_bon set tedad=tedad+" +
                                  tmoj +
                                  " where kala_hes='" + kala_cod +
                                  "' AND bon_code=" +
                                  qds_last.getInt("bon_code"));

        }
          catch(Exception e){
            err=false;
            JOptionPane.showMessageDialog(null,
                                          "موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");
          }
      }

    }
    try {
      qds_last.close();
    }
    catch (Exception e) {
    }
  }

  /**
   * Removes the invoice rows, the asnad rows of its voucher and its barnameh rows with noe=1.
   */
  public void del_factor_sanad(String fnno) {
    factno = Integer.parseInt(fnno.trim());
    ResultSet rst = null;
    // delete all records whose factno = factno:
    try {
      rst = pub_var.stmt_data.executeQuery(
          "select sanadno from forosh  where factno=" + factno);
      rst.first();
      // Only the first row's sanadno is read, and it must be read before the forosh rows are
      // deleted.
      sanadno = rst.getInt("sanadno");
      rst.close();
      pub_var.stmt_data.execute("delete from forosh  where factno=" +
                                factno);
      pub_var.stmt_data.execute("delete from asnad  where sanadno=" +
                                sanadno);
      pub_var.stmt_data.execute("delete from barnameh  where factno=" +
                                factno +
                                " AND  noe=1");

    }
    catch (SQLException ex) {
      err=false;
      JOptionPane.showMessageDialog(null,"عمل حذف انجام نشد مجددا اقدام به انجام این عمل نمائید");
 }

  }
}
