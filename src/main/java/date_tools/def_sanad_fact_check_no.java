/*
 * Hands out the next number from one counter column of the shomareh table. Each public method
 * works on its own column, and all of them share the same sequence of lock, increment, save and
 * restore of auto-commit. All the methods share one dataset and the global pub_var.database_data
 * connection. On failure they show the error text and still return a value.
 */
package date_tools;

import com.borland.dx.sql.dataset.QueryDataSet;

import javax.swing.JOptionPane;

import variables.pub_var;

/**
 * Each method hands out the next number from one counter column of the shomareh table: it reads
 * the first row with the row locked, adds one, writes it back, commits and returns the new value.
 */
public class def_sanad_fact_check_no {
  /**
   * The one dataset that every method reuses. Each call reassigns its query and closes it on
   * success, so calls are not meant to overlap.
   */
  private QueryDataSet queryDataSetx = new QueryDataSet();
  
  void def_sanad_fact_check_no() {
  }
  
  /**
   * Counter proform. If it holds 41, the call stores and returns 42.
   */
  public int def_proform() {
    int radif_dar = 0;
    try {
      // The row stays locked (select ... for update, auto-commit off) from the read until the
      // save is committed when auto-commit is set back, so a second client waits for the new value.
      pub_var.database_data.setAutoCommit(false);
      pub_var.query(this.queryDataSetx, "select proform from shomareh for update");
      this.queryDataSetx.open();
      this.queryDataSetx.setRowId("proform", true);
      this.queryDataSetx.first();
      radif_dar = this.queryDataSetx.getInt("proform");
      radif_dar++;
      this.queryDataSetx.setInt("proform", radif_dar);
      this.queryDataSetx.saveChanges();
      this.queryDataSetx.close();
    } catch (Exception ed) {
      // On failure the user sees the message and the method returns what radif_dar holds: 0 if the
      // read failed, or the incremented number if only the save failed.
      JOptionPane.showMessageDialog(null, ed.getMessage());
    } finally { pub_var.database_data.setAutoCommit(true); }
    return radif_dar;
  }
  
  /**
   * Counter zemanat. The same locked read, increment and save as def_proform.
   */
  public int def_zemanat() {
    int radif_dar = 0;
    try {
      pub_var.database_data.setAutoCommit(false);
      pub_var.query(this.queryDataSetx, "select zemanat from shomareh for update");
      this.queryDataSetx.open();
      // The counter column identifies the row for saveChanges, since the query selects no other
      // column.
      this.queryDataSetx.setRowId("zemanat", true);
      this.queryDataSetx.first();
      radif_dar = this.queryDataSetx.getInt("zemanat");
      radif_dar++;
      this.queryDataSetx.setInt("zemanat", radif_dar);
      this.queryDataSetx.saveChanges();
      this.queryDataSetx.close();
    } catch (Exception ed) {
      JOptionPane.showMessageDialog(null, ed.getMessage());
    } finally { pub_var.database_data.setAutoCommit(true); }
    return radif_dar;
  }
  
  /**
   * Counter daryafti. first() reads the first row returned, so shomareh is expected to hold its
   * counters in that one row.
   */
  public int def_daryaft() {
    int radif_dar = 0;
    try {
      pub_var.database_data.setAutoCommit(false);
      pub_var.query(this.queryDataSetx, "select daryafti from shomareh for update");
      this.queryDataSetx.open();
      this.queryDataSetx.setRowId("daryafti", true);
      this.queryDataSetx.first();
      radif_dar = this.queryDataSetx.getInt("daryafti");
      radif_dar++;
      this.queryDataSetx.setInt("daryafti", radif_dar);
      this.queryDataSetx.saveChanges();
      this.queryDataSetx.close();
    } catch (Exception ed) {
      JOptionPane.showMessageDialog(null, ed.getMessage());
    } finally { pub_var.database_data.setAutoCommit(true); }
    return radif_dar;
  }
  
  /**
   * Counter pardakhti. Numbering starts from whatever the column holds, so a column holding 0
   * gives 1 on the first call.
   */
  public int def_pardakht() {
    int radif_par = 0;
    try {
      pub_var.database_data.setAutoCommit(false);
      pub_var.query(this.queryDataSetx, "select pardakhti from shomareh for update");
      this.queryDataSetx.open();
      this.queryDataSetx.setRowId("pardakhti", true);
      this.queryDataSetx.first();
      radif_par = this.queryDataSetx.getInt("pardakhti");
      radif_par++;
      this.queryDataSetx.setInt("pardakhti", radif_par);
      this.queryDataSetx.saveChanges();
      this.queryDataSetx.close();
    } catch (Exception ed) {
      JOptionPane.showMessageDialog(null, ed.getMessage());
    } finally { pub_var.database_data.setAutoCommit(true); }
    return radif_par;
  }
  
  /**
   * Counter tolid. The returned number is the one now stored, so the next call returns one more.
   */
  public int def_fact_tolid() {
    int factno = 0;
    try {
      pub_var.database_data.setAutoCommit(false);
      pub_var.query(this.queryDataSetx, "select tolid from shomareh for update");
      this.queryDataSetx.open();
      this.queryDataSetx.setRowId("tolid", true);
      this.queryDataSetx.first();
      factno = this.queryDataSetx.getInt("tolid");
      factno++;
      this.queryDataSetx.setInt("tolid", factno);
      this.queryDataSetx.saveChanges();
      this.queryDataSetx.close();
    } catch (Exception ed) {
      JOptionPane.showMessageDialog(null, ed.getMessage());
    } finally { pub_var.database_data.setAutoCommit(true); }
    return factno;
  }
  
  /**
   * Counter forosh. Its sequence is independent of the other columns of the same row.
   */
  public int def_fact_for() {
    int factno = 0;
    try {
      pub_var.database_data.setAutoCommit(false);
      pub_var.query(this.queryDataSetx, "select forosh from shomareh for update");
      this.queryDataSetx.open();
      this.queryDataSetx.setRowId("forosh", true);
      this.queryDataSetx.first();
      factno = this.queryDataSetx.getInt("forosh");
      factno++;
      this.queryDataSetx.setInt("forosh", factno);
      this.queryDataSetx.saveChanges();
      this.queryDataSetx.close();
    } catch (Exception ed) {
      JOptionPane.showMessageDialog(null, ed.getMessage());
    } finally { pub_var.database_data.setAutoCommit(true); }
    return factno;
  }
  
  /**
   * Counter pish_for, with the same lock and commit sequence as the others.
   */
  public int def_pish_for() {
    int factno = 0;
    try {
      pub_var.database_data.setAutoCommit(false);
      pub_var.query(this.queryDataSetx, "select pish_for from shomareh for update");
      this.queryDataSetx.open();
      this.queryDataSetx.setRowId("pish_for", true);
      this.queryDataSetx.first();
      factno = this.queryDataSetx.getInt("pish_for");
      factno++;
      this.queryDataSetx.setInt("pish_for", factno);
      this.queryDataSetx.saveChanges();
      this.queryDataSetx.close();
    } catch (Exception ed) {
      JOptionPane.showMessageDialog(null, ed.getMessage());
    } finally { pub_var.database_data.setAutoCommit(true); }
    return factno;
  }
  
  /**
   * Counter kharid_kha, read and written through the shared dataset.
   */
  public int def_fact_var() {
    int factno = 0;
    try {
      pub_var.database_data.setAutoCommit(false);
      pub_var.query(this.queryDataSetx, "select  kharid_kha  from shomareh for update");
      this.queryDataSetx.open();
      this.queryDataSetx.setRowId("kharid_kha", true);
      this.queryDataSetx.first();
      factno = this.queryDataSetx.getInt("kharid_kha");
      factno++;
      this.queryDataSetx.setInt("kharid_kha", factno);
      this.queryDataSetx.saveChanges();
      this.queryDataSetx.close();
    } catch (Exception ed) {
      JOptionPane.showMessageDialog(null, ed.getMessage());
    } finally { pub_var.database_data.setAutoCommit(true); }
    return factno;
  }
  
  /**
   * Counter bforosh. The finally block turns auto-commit back on even after a failure, so the
   * connection is not left inside a transaction.
   */
  public int def_fact_bfor() {
    int factno = 0;
    try {
      pub_var.database_data.setAutoCommit(false);
      pub_var.query(this.queryDataSetx, "select  bforosh  from shomareh for update");
      this.queryDataSetx.open();
      this.queryDataSetx.setRowId("bforosh", true);
      this.queryDataSetx.first();
      factno = this.queryDataSetx.getInt("bforosh");
      factno++;
      this.queryDataSetx.setInt("bforosh", factno);
      this.queryDataSetx.saveChanges();
      this.queryDataSetx.close();
    } catch (Exception ed) {
      JOptionPane.showMessageDialog(null, ed.getMessage());
    } finally { pub_var.database_data.setAutoCommit(true); }
    return factno;
  }
  
  /**
   * Counter kharid, which is separate from kharid_kha and bkharid.
   */
  public int def_fact_khar() {
    int factno = 0;
    try {
      pub_var.database_data.setAutoCommit(false);
      pub_var.query(this.queryDataSetx, "select kharid from shomareh for update");
      this.queryDataSetx.open();
      this.queryDataSetx.setRowId("kharid", true);
      this.queryDataSetx.first();
      factno = this.queryDataSetx.getInt("kharid");
      factno++;
      this.queryDataSetx.setInt("kharid", factno);
      this.queryDataSetx.saveChanges();
      this.queryDataSetx.close();
    } catch (Exception ed) {
      JOptionPane.showMessageDialog(null, ed.getMessage());
    } finally { pub_var.database_data.setAutoCommit(true); }
    return factno;
  }
  
  /**
   * Counter bkharid. Values go through getInt and setInt, so the column is handled as an int.
   */
  public int def_fact_bkhar() {
    int factno = 0;
    try {
      pub_var.database_data.setAutoCommit(false);
      pub_var.query(this.queryDataSetx, "select bkharid from shomareh for update");
      this.queryDataSetx.open();
      this.queryDataSetx.setRowId("bkharid", true);
      this.queryDataSetx.first();
      factno = this.queryDataSetx.getInt("bkharid");
      factno++;
      this.queryDataSetx.setInt("bkharid", factno);
      this.queryDataSetx.saveChanges();
      this.queryDataSetx.close();
    } catch (Exception ed) {
      JOptionPane.showMessageDialog(null, ed.getMessage());
    } finally { pub_var.database_data.setAutoCommit(true); }
    return factno;
  }
  
  /**
   * Counter enteghal. The close before returning lets the next method reassign the shared
   * dataset's query.
   */
  public int def_fact_enteghal() {
    int factno = 0;
    try {
      pub_var.database_data.setAutoCommit(false);
      pub_var.query(this.queryDataSetx, "select  enteghal  from shomareh for update");
      this.queryDataSetx.open();
      this.queryDataSetx.setRowId("enteghal", true);
      this.queryDataSetx.first();
      factno = this.queryDataSetx.getInt("enteghal");
      factno++;
      this.queryDataSetx.setInt("enteghal", factno);
      this.queryDataSetx.saveChanges();
      this.queryDataSetx.close();
    } catch (Exception ed) {
      JOptionPane.showMessageDialog(null, ed.getMessage());
    } finally { pub_var.database_data.setAutoCommit(true); }
    return factno;
  }
  
  /**
   * Counter sanadno, following the same pattern. A failure in setAutoCommit itself inside finally
   * is not caught here and reaches the caller.
   */
  public int def_sanadno() {
    int snno = 0;
    try {
      pub_var.database_data.setAutoCommit(false);
      pub_var.query(this.queryDataSetx, "select sanadno from shomareh for update");
      this.queryDataSetx.open();
      this.queryDataSetx.setRowId("sanadno", true);
      this.queryDataSetx.first();
      snno = this.queryDataSetx.getInt("sanadno");
      snno++;
      this.queryDataSetx.setInt("sanadno", snno);
      this.queryDataSetx.saveChanges();
      this.queryDataSetx.close();
    } catch (Exception ed) {
      JOptionPane.showMessageDialog(null, ed.getMessage());
    } finally { pub_var.database_data.setAutoCommit(true); }
    return snno;
  }
}
