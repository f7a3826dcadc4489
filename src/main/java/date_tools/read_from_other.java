/*
 * Copies a range of accounting documents from another MySQL database into the local asnad table.
 * The constructor does the whole job in order. other_connect asks for a code and opens
 * pub_var.conn_rot and stmt_rot to database "acount" followed by that code. A yes/no prompt
 * decides whether debit and credit are swapped. A range dialog fills pub_var.radif1 and radif2.
 * The matching source rows are then inserted locally. Each source document gets a new local
 * document number. The inserted rows are saved.
 */
package date_tools;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.Toolkit;
import java.sql.DriverManager;
import java.sql.ResultSet;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import variables.pub_var;

public class read_from_other {
    int az = 0;
    int ta = 0;
    int sn = 0;
    /**
     * Forward-only result set over the source rows; it is opened and closed inside the
     * constructor.
     */
    ResultSet rs;

    public read_from_other() {
        QueryDataSet inja = new QueryDataSet();
        int snno = 0;
        int new_snno = 0;
        String qs = "";
        // If the connection fails, the constructor does nothing more; the error has already been
        // shown.
        if (other_connect()) {
//------------------------------------------------------------------
            boolean makos = false;
            JDialog mess = new peigam(null, "Question", "\u0627\u06cc\u0627 \u0645\u0628\u0627\u0644\u063a  \u0645\u0639\u06a9\u0648\u0633 \u06af\u0631\u062f\u062f \u061f", true, 350, 230);
            mess.setVisible(true);
            // The prompt is modal, so pub_var.answer is already set when execution reaches this
            // dispose.
            mess.dispose();
            if (pub_var.answer) {
                makos = true;
	    }
//------------------------------------------------------------------
//*****************************************
            pub_var.radif1 = 0;
            pub_var.radif2 = 0;
            JDialog jdi;
            jdi = new san_ta_san(null, "", true);
            jdi.setSize(300, 100);
            // Centres the 300-pixel-wide dialog horizontally at a fixed height of 150 pixels.
            int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 300) / 2;
            jdi.setLocation(x, 150);
            jdi.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            jdi.setVisible(true);
//*****************************************
            try {
                if (pub_var.radif1 != 0 && pub_var.radif2 != 0) {
                    // The range includes both ends. Ordering by sanadno keeps each document's rows
                    // next to each other, which the renumbering below needs.
                    qs = "select * from asnad where  sanadno>=" + pub_var.radif1 + " AND sanadno<=" + pub_var.radif2 + " order by sanadno";
                    // Runs against the source database through the statement that other_connect
                    // stored in pub_var.
                    rs = pub_var.stmt_rot.executeQuery(qs);
                    //*****************************************
                    pub_var.query(inja, "select * from asnad where sanadno=-1");
                    inja.open();
                    //-----------
                    inja.setRowId("sanadno", true);
                    //-----------
                    while ((rs.next())) {
                        //*****************************************
                        inja.insertRow(false);
                        //*****************************************
                        inja.setInt("sanadno", rs.getInt("sanadno"));
                        inja.setFloat("articlno", rs.getFloat("articlno"));
                        inja.setString("tarykh", rs.getString("tarykh"));
//------------------------------------------------------------------
                        // when reversing, debit and credit amounts are swapped
                        if (!makos) {
                            inja.setBigDecimal("mab_bes", rs.getBigDecimal("mab_bes"));
                            inja.setBigDecimal("mab_bed", rs.getBigDecimal("mab_bed"));
                        } else {
                            inja.setBigDecimal("mab_bed", rs.getBigDecimal("mab_bes"));
                            inja.setBigDecimal("mab_bes", rs.getBigDecimal("mab_bed"));
                        }
//------------------------------------------------------------------
                        inja.setString("hesabno", rs.getString("hesabno"));
                        inja.setString("hes_name", rs.getString("hes_name"));
                        inja.setString("kol_name", rs.getString("kol_name"));
                        inja.setString("moin_name", rs.getString("moin_name"));
                        inja.setString("taf_name", rs.getString("taf_name"));
                        inja.setString("sharh", rs.getString("sharh"));
                        // These three columns are always reset to a single space instead of being
                        // copied from the source.
                        inja.setString("lock_snd", " ");
                        inja.setString("tike", " ");
                        inja.setString("upd", " ");
                        inja.setString("user_nam", rs.getString("user_nam"));
                        inja.setString("user_date", rs.getString("user_date"));
                    }
                    // give each imported document a new document number in this file
                    inja.first();
                    while (inja.inBounds()) {
                        snno = inja.getInt("sanadno");
                        new_snno = (new def_sanad_fact_check_no()).def_sanadno();
                        // The inner loop stops at the first row with a different number, so each
                        // run of equal numbers gets exactly one def_sanadno call.
                        while (inja.inBounds() && snno == inja.getInt("sanadno")) {
                            inja.setInt("sanadno", new_snno);
                            inja.next();
                        }
                    }
                    //*****************************************
                    inja.saveChanges();
                    //*****************************************
                    inja.close();
                    rs.close();
//----------------------------------------------
                }
            } catch (Exception ex) {
                // Any failure, including one part-way through the copy, shows its message; the
                // final message below is shown whether or not rows were copied.
                JOptionPane.showMessageDialog(null, ex.getMessage());
            }
//----------------------------------------------------------------------------
            JOptionPane.showMessageDialog(null, "\u0639\u0645\u0644 \u0627\u0646\u062a\u0642\u0627\u0644 \u0627\u0646\u062c\u0627\u0645 \u0634\u062f");
        }
    }

    /**
     * Returns true only when both the driver load and the connection succeed. The wait dialog is
     * disposed on both paths.
     */
    public boolean other_connect() {
        boolean javab = true;
        int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 300) / 2;
        int y = (Toolkit.getDefaultToolkit().getScreenSize().height - 100) / 2;
        //*********************************
        pub_var.temp_str = "";
        JDialog jd = new get_string(null, "\u06a9\u062f \u067e\u0631\u0648\u0646\u062f\u0647 ", true);
        jd.setSize(300, 100);
        jd.setLocation(x, y);
        jd.setVisible(true);
        String from_acc = (pub_var.temp_str).trim();

        JDialog pw = null;
        pw = new please_wait(null, "\u0627\u062a\u0635\u0627\u0644 \u0628\u0627 \u067e\u0631\u0648\u0646\u062f\u0647  Star  ", false);
        pw.setVisible(true);
        pw.update(pw.getGraphics());
        //*********************************
        try {
            Class.forName("com.mysql.jdbc.Driver");
            // The database name is "acount" followed by the trimmed code, on the server, port and
            // credentials held in pub_var.
            pub_var.conn_rot = DriverManager.getConnection("jdbc:mysql://" + pub_var.Db_Server_name + ":" + pub_var.Db_port_no + "/acount" + from_acc, pub_var.Db_username.trim(), pub_var.Db_password.trim());
//------------------------------------------------------
            pub_var.stmt_rot = pub_var.conn_rot.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
            pub_var.conn_rot.setAutoCommit(true);
//------------------------------------------------------
        } catch (Exception ex) {
            // Any failure to load the driver or connect becomes false, after a message to the
            // user.
            javab = false;
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }

        pw.dispose();
        //*********************************
        return javab;
    }
}
