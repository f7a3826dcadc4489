/*
 * Sends one kol and factno's proform lines to the acount16 database and then renames the matching
 * hesab entry there. other_connect first opens the connections into acount16. The constructor then
 * reads the source lines through pub_var.query and deletes the old lines by statement. It buffers
 * the copies in des, runs the hesab update, and finally saves des and commits. Each step reports
 * its error in a message box, and only the delete and the saved rows share a transaction.
 */
package first;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import date_tools.please_wait;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import variables.pub_var;

public class send_proform {

    /**
     * Database for acount16. des and stm_root both work through it, while con_root does not.
     */
    Database other_db = new Database();
    QueryDataSet other_qds = new QueryDataSet();
    /**
     * Its changes commit at once, independent of other_db's open transaction.
     */
    Connection con_root;
    Statement stm_root;
    String qs = "", tar = "";
    int az = 0, ta = 0, tsn = 0;
    float ar = 1;
    int src_acount_no = 0;
    QueryDataSet src = new QueryDataSet();
    QueryDataSet des = new QueryDataSet();

    /**
     * Pushes the proform lines of one kol and factno from the current database into the acount16
     * database. The matching lines there are deleted first through stm_root, in one transaction
     * with the new lines, and the account name there is then updated.
     */
    public send_proform(int pkol, int pfactno) {
        src_acount_no = src_acount_no;
        JDialog pw = null;
        pw = new please_wait(null, "انتقال تعاریف پروفرم از پرونده  " + src_acount_no, false);
        pw.setVisible(true);
        pw.update(pw.getGraphics());
        // The returned flag is ignored. A failure on the JDBC side ends the program inside
        // other_connect.
        other_connect();
        qs = "select * from proform  where  kol = " + pkol + " AND factno=" + pfactno;
        // src is read through pub_var.query rather than other_db, so it reads from wherever
        // pub_var points, while des and the delete go to acount16.
        pub_var.query(src, qs);
        src.open();
        src.setRowId("row_id", true);
        qs = "delete  from proform  where  kol = " + pkol + " AND factno=" + pfactno;
        try {
            // If the delete fails nothing has been inserted yet, so the method returns after
            // closing src and the dialog.
            stm_root.execute(qs);
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
            pw.dispose();
            src.close();
            return;
        }

        // The kol = 0 query gives des the table's columns and a place to insert. Any rows it loads
        // stay unchanged and are not deleted.
        qs = "select  * from proform  where  kol = 0";
        des.setQuery(new QueryDescriptor(other_db, qs, true));
        des.open();
        des.setRowId("row_id", true);
        String mn = "";
        // kol and factno keep their source values. row_id and vaz are never set on the copies.
        while (src.inBounds()) {
            pw.update(pw.getGraphics());
            des.insertRow(false);
            // mn is overwritten on each row, so after the loop it holds the last line's moin_name,
            // or the empty string when no lines matched.
            mn = src.getString("moin_name");
            des.setInt("kol", src.getInt("kol"));
            des.setInt("factno", src.getInt("factno"));
            //---------------------------------------------------------------------
            des.setString("moin_name", src.getString("moin_name"));
            des.setInt("form_kharid", src.getInt("form_kharid"));
            des.setString("vahed", src.getString("vahed"));
            des.setInt("gor_cod", src.getInt("gor_cod"));
            des.setString("gor_nam", src.getString("gor_nam"));
            des.setString("inv_no", src.getString("inv_no"));
            des.setString("inv_date", src.getString("inv_date"));
            des.setString("mabda", src.getString("mabda"));
            des.setString("vaset", src.getString("vaset"));
            des.setString("maghsad", src.getString("maghsad"));
            des.setString("commer_id", src.getString("commer_id"));
            des.setString("noe_pol", src.getString("noe_pol"));
            des.setString("parvandeh_no", src.getString("parvandeh_no"));
            des.setString("saheb_hes", src.getString("saheb_hes"));
            des.setString("saheb_nam", src.getString("saheb_nam"));
            //---------------------------------------------------------------------
            des.setString("name", src.getString("name"));
            des.setString("pattern", src.getString("pattern"));
            des.setBigDecimal("vazn", src.getBigDecimal("vazn"));
            des.setBigDecimal("tedad", src.getBigDecimal("tedad"));
            des.setBigDecimal("fi", src.getBigDecimal("fi"));
            des.setBigDecimal("mablagh", src.getBigDecimal("mablagh"));
            des.setBigDecimal("tot_mab", src.getBigDecimal("tot_mab"));
            des.setString("goroh_hes", src.getString("goroh_hes"));
            des.setString("moavenat_hes", src.getString("moavenat_hes"));
            des.setString("sahamdar_hes", src.getString("sahamdar_hes"));
            des.setString("sabtsefaresh_seltetor_no", src.getString("sabtsefaresh_seltetor_no"));
            des.setString("sabtsefaresh_bank_name", src.getString("sabtsefaresh_bank_name"));
            des.setString("sabtsefaresh_shobe", src.getString("sabtsefaresh_shobe"));
            des.setBigDecimal("sabtsefaresh_karmozd", src.getBigDecimal("sabtsefaresh_karmozd"));
            des.setString("sabtsefaresh_karmozd_all", src.getString("sabtsefaresh_karmozd_all"));
            des.setBigDecimal("sabtsefaresh_haz_dampez", src.getBigDecimal("sabtsefaresh_haz_dampez"));
            des.setBigDecimal("sabtsefaresh_haz_haml", src.getBigDecimal("sabtsefaresh_haz_haml"));
            des.setString("sabtsefaresh_eftet_date", src.getString("sabtsefaresh_eftet_date"));
            des.setString("sabtsefaresh_enghez_date", src.getString("sabtsefaresh_enghez_date"));
            des.setBigDecimal("namebank_mablagh", src.getBigDecimal("namebank_mablagh"));
            des.setString("namebank_noe_pol", src.getString("namebank_noe_pol"));
            des.setString("namebank_nameh_bank_date", src.getString("namebank_nameh_bank_date"));
            des.setString("takhsisarz_date", src.getString("takhsisarz_date"));
            des.setBigDecimal("takhsisarz_mablagh", src.getBigDecimal("takhsisarz_mablagh"));
            des.setString("takhsisarz_noe_pol", src.getString("takhsisarz_noe_pol"));
            des.setBigDecimal("takhsisarz_karmozd_mab", src.getBigDecimal("takhsisarz_karmozd_mab"));
            des.setString("takhsisarz_karmozd_date", src.getString("takhsisarz_karmozd_date"));
            des.setString("takhsisarz_engheza_date", src.getString("takhsisarz_engheza_date"));
            src.next();
        }
        // Matches the hesab row whose moin equals this factno and whose taf is 0, and binds the
        // name as a parameter so the text needs no quoting. Example: kol 5 and factno 12 update
        // the row with kol 5, moin 12, taf 0. A failure is only shown, and the rows are still
        // saved below.
        qs = "update hesab set name=?  where  kol = " + pkol + " AND moin=" + pfactno + " AND taf=0";
        try {
            PreparedStatement ps = con_root.prepareStatement(qs);
            ps.setString(1, mn);
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
        pw.dispose();
        // The update above runs right away under autocommit, but the proform rows are written only
        // here. An error between the two leaves the name changed but the lines not yet sent. The
        // delete is committed only with these rows, and a failure here takes it back.
        try {
            des.saveChanges();
            other_db.commit();
        } catch (Exception ex) {
            try {
                // stm_root was created on other_db's JDBC connection, so this rollback undoes the
                // uncommitted delete on that connection. Errors from the rollback itself are
                // ignored.
                stm_root.getConnection().rollback();
            } catch (SQLException ex2) {
            }
            JOptionPane.showMessageDialog(null, ex.getMessage());
            des.close();
            src.close();
            return;
        }
        des.close();
        src.close();
        JOptionPane.showMessageDialog(null, "عمل انتقال انجام شد");
    }

    /**
     * Scans des from its first row for a line with the given kol and factno and returns true at
     * the first match. It moves des's cursor, leaving it on the match or past the last row.
     */
    private boolean if_exist(int tkol, int tfactno) {
        boolean javab = false;
        des.first();
        while (des.inBounds()) {
            if (des.getInt("kol") == tkol && des.getInt("factno") == tfactno) {
                javab = true;
                break;
            }
            des.next();
        }
        return javab;
    }

    /**
     * Opens two connections to acount16: a DataExpress Database for des and the delete, outside
     * autocommit so the delete commits with des's rows, and a plain JDBC connection for the
     * update. A failure in the JDBC one closes everything and exits with status 0.
     */
    public boolean other_connect() {
        boolean javab = false;
        JDialog pw = null;
        pw = new please_wait(null, "اتصال به پرونده  " + src_acount_no, false);
        pw.setVisible(true);
        pw.update(pw.getGraphics());
        // The account number is fixed at 16. src_acount_no appears only in the dialog text.
        String db_url = "jdbc:mysql://" + pub_var.Db_Server_name + ":" + pub_var.Db_port_no + "/acount" + "16";
        try {
            other_db.setConnection(new ConnectionDescriptor(db_url, pub_var.Db_username, pub_var.Db_password, false, pub_var.DRIVER));
            other_db.setAutoCommit(false);
            javab = true;
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
        try {
            // Loads the driver class named in pub_var before DriverManager looks for a driver
            // matching the URL.
            Class.forName(pub_var.DRIVER);
            String p_url = "jdbc:mysql://" + pub_var.Db_Server_name + ":" + pub_var.Db_port_no + "/acount16";
            con_root = DriverManager.getConnection(p_url, pub_var.Db_username, pub_var.Db_password);
            // An updatable, forward-only statement on other_db's connection. It is used here only
            // to run the delete.
            stm_root = other_db.getJdbcConnection().createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
            con_root.setAutoCommit(true);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
            pub_var.close_all();
            System.exit(0);
        }
        pw.dispose();
        return javab;
    }
}
