/*
 * Copies the proform lines of one kol from another account database into the current one under a
 * different kol, replacing whatever that kol held. The constructor does all the work. It connects
 * other_db to the database named acount plus the given number and reads the source rows through
 * it. It then loads the destination rows through pub_var.query, marks them all deleted, inserts
 * one copy per source row, and saves the dataset once. A please-wait dialog stays up during the
 * copy, and a message box reports either success or the first error.
 */
package first;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import date_tools.please_wait;

import java.sql.SQLException;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import variables.pub_var;

public class read_proform {

    /**
     * Connection to the source account database. other_connect configures it, and the src query
     * reads through it.
     */
    Database other_db = new Database();
    QueryDataSet other_qds = new QueryDataSet();
    String qs = "", tar = "";
    int az = 0, ta = 0, tsn = 0;
    float ar = 1;
    int src_acount_no = 0;
    QueryDataSet src = new QueryDataSet();
    QueryDataSet des = new QueryDataSet();

    /**
     * pkol is the kol read in the source database and acount_no selects that database. des_kol is
     * the kol the copies receive, and its existing rows are replaced.
     */
    public read_proform(int pkol, int acount_no, int des_kol) {
        try {
            src_acount_no = acount_no;
            JDialog pw = null;
            pw = new please_wait(null, "انتقال تعاریف پروفرم از پرونده  " + acount_no, false);
            pw.setVisible(true);
            // update(getGraphics()) paints the dialog immediately instead of waiting for a later
            // repaint. The copy loop repeats it for every row.
            pw.update(pw.getGraphics());
            // The returned flag is ignored here, and other_connect shows its own connection error.
            other_connect();
            qs = "select * from proform  where  kol = " + pkol;
            src.setQuery(new QueryDescriptor(other_db, qs, true));
            src.open();
            // Marks row_id as the column that identifies each row when DataExpress resolves
            // changes back to the table.
            src.setRowId("row_id", true);
            // Old rows are marked deleted in des, so they are removed only when the copies are
            // saved with them.
            qs = "select * from proform  where  kol = " + des_kol;
            pub_var.query(des, qs);
            des.open();
            des.setRowId("row_id", true);
            des.deleteAllRows();
            while (src.inBounds()) {
                pw.update(pw.getGraphics());
                // Every listed column is copied except row_id, which is never set on the copy. kol
                // is replaced by des_kol, and factno keeps its source value.
                des.insertRow(false);
                des.setInt("kol", des_kol);
                des.setInt("factno", src.getInt("factno"));
                //---------------------------------------------------------------------
                des.setInt("vaz", src.getInt("vaz"));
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
                // The cursor advances only here, and inBounds turns false after the last row. An
                // empty source therefore simply clears every row of des_kol when the changes are
                // saved.
                src.next();
            }
            pw.dispose();
            // Deletes and inserts are held in des until saveChanges, so an exception inside the
            // loop writes nothing to the destination.
            des.saveChanges();
            des.close();
            src.close();
            JOptionPane.showMessageDialog(null, "عمل انتقال انجام شد");
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    /**
     * Points other_db at the database named acount followed by src_acount_no, using the server,
     * port and credentials in pub_var with autocommit on. Returns true only if setting the
     * connection threw nothing, after closing its own dialog.
     */
    public boolean other_connect() {
        boolean javab = false;
        JDialog pw = null;
        pw = new please_wait(null, "اتصال به پرونده  " + src_acount_no, false);
        pw.setVisible(true);
        pw.update(pw.getGraphics());
        String db_url = "jdbc:mysql://" + pub_var.Db_Server_name + ":" + pub_var.Db_port_no + "/acount" + src_acount_no;
        try {
            other_db.setConnection(new ConnectionDescriptor(db_url, pub_var.Db_username, pub_var.Db_password, false, pub_var.DRIVER));
            other_db.setAutoCommit(true);
            javab = true;
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
        pw.dispose();
        return javab;
    }
}
