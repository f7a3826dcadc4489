/*
 * Rewrites accounting documents in the asnad table one document number at a time. re_write_san
 * walks every number from 1 to the value that get_last_snd reads from shomareh. re_write_hesab
 * walks only the documents that touch a given account code. For each document both methods delete
 * rows with a blank account or with both amounts zero. They normalise the account code of the
 * remaining rows through code_pars, renumber articlno 1, 2, 3… in row order and stamp the current
 * user and date. Changes are saved per document. A wait dialog reports progress during the work.
 */
package date_tools;

import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import javax.swing.JDialog;

import variables.pub_var;

public class re_write_san {
    QueryDataSet queryDataSet1 = new QueryDataSet();
    /**
     * Supplies standard_check_name, which rewrites each kept row's hesabno in both methods.
     */
    code_pars c_p = new code_pars();

    /**
     * Declared void, so this is an ordinary method and not a constructor; creating the object does
     * not run it.
     */
    public void re_write_san() {
        //''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''
        JDialog pw = new please_wait(null, "Please Wait", false);
        pw.setVisible(true);
        // Paints the dialog at once instead of waiting for the event queue, which this long loop
        // would hold up if run on the event thread.
        pw.update(pw.getGraphics());
        //''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''
        String thes = "";
        int last_snd = get_last_snd();
        float tart = 1f;
        // Every number in 1..last_snd is queried, so a number with no rows just opens an empty
        // dataset, saves nothing and closes.
        for (int sx = 1; sx <= last_snd; sx++) {
            pub_var.query(queryDataSet1, "select mab_bes ,mab_bed ,sharh ,hesabno, hes_name ,kol_name, moin_name, taf_name ,sanadno ,tarykh ,articlno ,tasv1 ,tasv2 ,tasv3 ,tasv4 ,tasv5 ,lock_snd ,user_nam ,user_date from asnad  where sanadno=" + sx);
            queryDataSet1.open();
            // Marks sanadno as the column used to locate each row when changes are written back by
            // saveChanges.
            queryDataSet1.setRowId("sanadno", true);
            // Restarts the article counter for each document, so article numbers are per document.
            tart = 1f;
            while (queryDataSet1.inBounds()) {
//''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''
                pw.setTitle((sx + "  From  " + last_snd));
                pw.update(pw.getGraphics());
//''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''
                // keep rows that have an account and a non-zero amount, delete the rest
                if (queryDataSet1.getString("hesabno").trim().length() != 0 && (queryDataSet1.getBigDecimal("mab_bes").doubleValue() != 0 || (queryDataSet1.getBigDecimal("mab_bed")).doubleValue() != 0)) {
                    //---------------------------------------------------------------------------------------------------------------------------
                    thes = queryDataSet1.getString("hesabno");
                    thes = c_p.standard_check_name(thes);
                    //---------------------------------------------------------------------------------------------------------------------------
                    queryDataSet1.setString("hesabno", thes);
                    queryDataSet1.setInt("sanadno", queryDataSet1.getInt("sanadno"));
                    // For a document with rows A (valid), B (both amounts zero) and C (valid), A
                    // gets 1 and C gets 2, because B is deleted without using a number.
                    queryDataSet1.setFloat("articlno", tart);
                    tart++;
                    //---------------------------------------------------------------------------------------------------------------------------
                    queryDataSet1.setString("tarykh", queryDataSet1.getString("tarykh"));

                    //---------------------------------------------------------------------------------------------------------------------------
                    queryDataSet1.setBigDecimal("mab_bes", queryDataSet1.getBigDecimal("mab_bes"));
                    queryDataSet1.setBigDecimal("mab_bed", queryDataSet1.getBigDecimal("mab_bed"));
                    queryDataSet1.setString("user_nam", pub_var.user_name);
                    queryDataSet1.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));
                    // Only the kept branch calls next(); the delete branch relies on deleteRow
                    // leaving the cursor on the following row, so the loop still moves forward.
                    queryDataSet1.next();
                } else {
                    queryDataSet1.deleteRow();
                }
            }
            // Writes this document's updates and deletions before the next document is loaded into
            // the same dataset.
            queryDataSet1.saveChanges();
            queryDataSet1.close();
        }
        //''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''
        pw.dispose();
        //''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''
    }

    public void re_write_hesab(String hes) {
        //''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''
        JDialog pw = new please_wait(null, "Please Wait", false);
        pw.setVisible(true);
        pw.update(pw.getGraphics());
        //''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''
        String q = "";
        String thes = hes;
        int sx = 0;
        float tart = 1f;
        QueryDataSet qds_sanx = new QueryDataSet();
        // The code length picks the match: 14 characters compare the whole hesabno, while 10 or 5
        // characters compare that many leading characters, so "12345" selects every document with
        // an account starting 12345. Any other length leaves q empty.
        if (thes.length() == 14) {
            q = "select distinct sanadno from asnad  where hesabno=?";
        }
        if (thes.length() == 10) {
            q = "select distinct sanadno from asnad  where substring(hesabno from 1 for 10)=?";
        }
        if (thes.length() == 5) {
            q = "select distinct sanadno from asnad  where substring(hesabno from 1 for 5)=?";
        }
        ParameterRow hes_param = new ParameterRow();
        hes_param.addColumn("hesabno", Variant.STRING);
        hes_param.setString("hesabno", thes);
        //-------------------------------------------
        pub_var.query(qds_sanx, q);
        QueryDescriptor hes_qd = qds_sanx.getQuery();
        // Rebuilds the query descriptor with the same database, text, execute-on-open flag and
        // load option, adding hes_param so the ? is bound to the code.
        qds_sanx.setQuery(new QueryDescriptor(hes_qd.getDatabase(), q, hes_param, hes_qd.isExecuteOnOpen(), hes_qd.getLoadOption()));
        qds_sanx.open();
        qds_sanx.setRowId("sanadno", true);
        qds_sanx.first();
        //-------------------------------------------
        while (qds_sanx.inBounds()) {
            // Each distinct document found for the account is then reloaded in full, so rows for
            // other accounts in that document are cleaned and renumbered too.
            sx = qds_sanx.getInt("sanadno");
            //------------------------------------------------
            pub_var.query(queryDataSet1, "select mab_bes ,mab_bed ,sharh ,hesabno, hes_name ,kol_name, moin_name, taf_name ,sanadno ,tarykh ,articlno ,tasv1 ,tasv2 ,tasv3 ,tasv4 ,tasv5 ,lock_snd ,user_nam ,user_date from asnad  where sanadno=" + sx);
            queryDataSet1.open();
            queryDataSet1.setRowId("sanadno", true);
            tart = 1f;
            while (queryDataSet1.inBounds()) {
//''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''
                pw.setTitle((sx + "  \u0633\u0646\u062f : "));
                pw.update(pw.getGraphics());
//''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''
                if (queryDataSet1.getString("hesabno").trim().length() != 0 && (queryDataSet1.getBigDecimal("mab_bes").doubleValue() != 0 || (queryDataSet1.getBigDecimal("mab_bed")).doubleValue() != 0)) {
//----------------------------------------------------------
                    thes = queryDataSet1.getString("hesabno");
                    thes = c_p.standard_check_name(thes);
//----------------------------------------------------------
                    queryDataSet1.setString("hesabno", thes);
                    queryDataSet1.setInt("sanadno", queryDataSet1.getInt("sanadno"));
                    queryDataSet1.setFloat("articlno", tart);
                    tart++;
//----------------------------------------------------------
                    queryDataSet1.setString("tarykh", queryDataSet1.getString("tarykh"));
//----------------------------------------------------------
                    queryDataSet1.setBigDecimal("mab_bes", queryDataSet1.getBigDecimal("mab_bes"));
                    queryDataSet1.setBigDecimal("mab_bed", queryDataSet1.getBigDecimal("mab_bed"));
                    queryDataSet1.setString("user_nam", pub_var.user_name);
                    queryDataSet1.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));
//--------------------------------
                    queryDataSet1.next();
                } else {
                    queryDataSet1.deleteRow();
                }
            }
            queryDataSet1.saveChanges();
            queryDataSet1.close();
            // Advances the outer document list only after the inner document has been saved and
            // closed.
            qds_sanx.next();
        }
        qds_sanx.close();
        //''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''
        pw.dispose();
        //''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''
    }

    /**
     * Returns the sanadno of the first row of a distinct query on shomareh. With no ORDER BY,
     * which value comes first is left to the database when the table holds more than one.
     */
    public int get_last_snd() {
        int javab = 0;
        // A local dataset that hides the field of the same name, so the field's open query is not
        // disturbed.
        QueryDataSet queryDataSet1 = new QueryDataSet();
        pub_var.query(queryDataSet1, "select distinct sanadno from shomareh");
        queryDataSet1.open();
        queryDataSet1.setRowId("sanadno", true);
        queryDataSet1.first();
        int sn = queryDataSet1.getInt("sanadno");
        //*****************************************
        javab = sn;
        queryDataSet1.close();
        return javab;
    }
}
