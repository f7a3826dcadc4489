/*
 * Builds two amount-weighted due-date summaries for the number passed as enteghale and appends
 * them, row by row, to the caller's dataset javab. get_ras creates a scratch table ras_for and
 * opens two empty views of it. read_data fills one view with tas_ent rows for that number and the
 * other with tasvieh rows for every factno that forosh lists under party equal to that number.
 * Eval_Ras_ent and then Eval_Ras_for turn each set into per-row day counts plus one summary row,
 * so javab receives the first set and its summary before the second set.
 */
package date_tools;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

import javax.swing.JOptionPane;

import variables.pub_var;

public class get_ras_fac_forosh {

    NumberFormat nf = NumberFormat.getInstance();
    /**
     * Results of Eval_Ras_ent: weighted day count, summary date and total amount. They are set
     * only when that method gets past all of its parsing without a NumberFormatException.
     */
    int roz_ent = 0;
    String date_ent = "";
    BigDecimal mab_ent = BigDecimal.ZERO;

    /**
     * Results of Eval_Ras_for, filled the same way from the tasvieh rows.
     */
    int roz_chk = 0;
    String date_chk = "";
    BigDecimal mab_chk = BigDecimal.ZERO;

    /**
     * Both views select radif>=1 from the freshly created ras_for, so they start empty and hold
     * only the rows that read_data inserts.
     */
    QueryDataSet ras_check_for = new QueryDataSet();
    QueryDataSet ras_check_ent = new QueryDataSet();
    /**
     * Starting values for the earliest issue dates. lowest_ent is overwritten by the enteghal
     * factdate. lowest_for is reset in read_data and then lowered by each tasvieh sodor that
     * compares at or below it.
     */
    String lowest_ent = "9999/99/99";
    String lowest_for = "9999/99/99";
    int ent = 0;

    /**
     * Caller-owned output dataset. It needs the columns radif, sodor, sarresid, roz, datef and
     * mablagh, and this class only appends rows to it.
     */
    QueryDataSet javab;

    /**
     * Only stores the arguments; nothing is read until get_ras is called.
     */
    public get_ras_fac_forosh(QueryDataSet jav, int enteghale) {
        javab = jav;
        ent = enteghale;

    }

    public void get_ras() {
        try {
            // If the create fails, for example because ras_for is left over, control jumps to the
            // catch. The catch drops the table so that the next call can create it again.
            pub_var.stmt_data.execute("create table ras_for ( radif     int(8)           ,                        sodor     VARCHAR(8)        ,                        sarresid  VARCHAR(8)        ,                        mablagh   decimal(15,1) ,                        roz       int(7)           ,                        datef     VARCHAR(8)                                                            ) ");
            pub_var.query(ras_check_for, "select *  from ras_for  where radif>=1 ");
            pub_var.query(ras_check_ent, "select *  from ras_for  where radif>=1 ");

            // Each view is opened and keyed on radif before read_data inserts into it.
            ras_check_ent.open();
            ras_check_ent.setRowId("radif", true);
            ras_check_for.open();
            ras_check_for.setRowId("radif", true);

            // read_data must run before both Eval methods, because they only walk the rows and
            // dates that it leaves in the views and in lowest_ent and lowest_for.
            read_data();

            Eval_Ras_ent();
            Eval_Ras_for();

            // Drop on the success path. Any exception from the steps above, including one that
            // escapes an Eval method, reaches the catch, which tries the drop again and ignores a
            // second failure.
            pub_var.stmt_data.execute("drop table ras_for");
        } catch (Exception ee) {

            try {
                pub_var.stmt_data.execute("drop table ras_for");
            } catch (Exception ed) {

            }
        }

    }

    private void read_data() {
        QueryDataSet qds_temp = new QueryDataSet();
        QueryDataSet qds_temp_factno = new QueryDataSet();
        int tf = 0;

        // Only the factdate of the row the dataset is on after open is kept. It becomes the common
        // issue date for every tas_ent row.
        pub_var.query(qds_temp, "select  factno ,factdate  from enteghal where factno=" + ent);
        qds_temp.open();
        qds_temp.setRowId("factno", true);
        lowest_ent = qds_temp.getString("factdate");
        qds_temp.close();

        pub_var.query(qds_temp, "select * from tas_ent where factno=" + ent);
        qds_temp.open();
        qds_temp.setRowId("factno", true);
        while (qds_temp.inBounds()) {
            ras_check_ent.insertRow(false);
            ras_check_ent.setInt("radif", qds_temp.getInt("radif"));
            ras_check_ent.setBigDecimal("mablagh", qds_temp.getBigDecimal("mablagh"));
            ras_check_ent.setString("sodor", qds_temp.getString("sodor"));
            ras_check_ent.setString("sarresid", qds_temp.getString("sarresid"));
            // roz starts at 0. It stays 0 for any row whose issue date is later than its due date,
            // because the Eval methods skip those rows.
            ras_check_ent.setInt("roz", 0);
            ras_check_ent.setString("datef", "  /  /  ");
            qds_temp.next();
        }
        qds_temp.cancel();
        qds_temp.close();
        ras_check_ent.first();
        // Every ent row gets the same sodor, so each day count is measured from the single
        // enteghal date rather than from the row's own issue date.
        while (ras_check_ent.inBounds()) {
            ras_check_ent.setString("sodor", lowest_ent);
            ras_check_ent.next();
        }
        ras_check_ent.first();
        tf = 0;
        lowest_for = "9999/99/99";
        // Each distinct factno found here adds all of its tasvieh rows to the second view.
        pub_var.query(qds_temp_factno, "select distinct factno from forosh where party=" + ent);
        qds_temp_factno.open();
        qds_temp.setRowId("factno", true);
        qds_temp_factno.first();
        while (qds_temp_factno.inBounds()) {
            tf = qds_temp_factno.getInt("factno");
            pub_var.query(qds_temp, "select * from tasvieh where factno=" + tf);
            qds_temp.open();
            qds_temp.setRowId("factno", true);
            while (qds_temp.inBounds()) {
                ras_check_for.insertRow(false);
                ras_check_for.setInt("radif", qds_temp.getInt("radif"));
                ras_check_for.setBigDecimal("mablagh", qds_temp.getBigDecimal("mablagh"));
                ras_check_for.setString("sodor", qds_temp.getString("sodor"));
                ras_check_for.setString("sarresid", qds_temp.getString("sarresid"));
                ras_check_for.setInt("roz", 0);
                ras_check_for.setString("datef", "  /  /  ");
                // Keeps the smallest sodor seen so far. String order matches date order only while
                // every value has the same zero-padded yyyy/mm/dd layout.
                lowest_for = ras_check_for.getString("sodor").compareToIgnoreCase(lowest_for) <= 0 ? ras_check_for.getString("sodor") : lowest_for;
                qds_temp.next();
            }
            qds_temp.cancel();
            qds_temp.close();
            qds_temp_factno.next();
        }
        qds_temp_factno.cancel();
        qds_temp_factno.close();

        ras_check_for.first();
        while (ras_check_for.inBounds()) {
            // As with the ent rows, all tasvieh rows are rebased onto the earliest issue date
            // found.
            ras_check_for.setString("sodor", lowest_for);
            ras_check_for.next();
        }
        ras_check_for.first();

    }

    /**
     * Computes the per-row day counts, the weighted average and the summary date for the ent rows.
     * It then copies those rows and one summary row into javab, and finally closes ras_check_ent.
     */
    private void Eval_Ras_ent() {
        ras_check_ent.first();

        tole tol_tol = new tole(0, 0, 0, 0, 0, 0);
        String t_rcvd, t_wrtd;
        int ss1, mm1, rr1, ss2, mm2, rr2;

        try {
            ras_check_ent.first();
            while (ras_check_ent.inBounds()) {
                t_rcvd = ras_check_ent.getString("sodor");
                t_wrtd = ras_check_ent.getString("sarresid");
                // Rows with a later issue date keep roz 0. Their amount still counts in t_mab but
                // adds nothing to vazn, so they pull the average down.
                if (t_rcvd.compareToIgnoreCase(t_wrtd) <= 0) {
                    // Year, month and day are cut from the date strings at the positions passed to
                    // pub_var.substr. A non-numeric piece throws NumberFormatException.
                    ss1 = Integer.valueOf(pub_var.substr(t_rcvd, 1, 4));
                    mm1 = Integer.valueOf(pub_var.substr(t_rcvd, 6, 2));
                    rr1 = Integer.valueOf(pub_var.substr(t_rcvd, 9, 2));
                    ss2 = Integer.valueOf(pub_var.substr(t_wrtd, 1, 4));
                    mm2 = Integer.valueOf(pub_var.substr(t_wrtd, 6, 2));
                    rr2 = Integer.valueOf(pub_var.substr(t_wrtd, 9, 2));
                    ras_check_ent.setInt("roz", tol_tol.tole_shamsi(ss1, mm1, rr1, ss2, mm2, rr2));
                }
                ras_check_ent.next();
            }

            BigDecimal t_mab = new BigDecimal(0);
            BigDecimal vazn = new BigDecimal(0);
            ras_check_ent.first();
            // t_mab is the sum of the amounts, and vazn is the sum of amount times days. For
            // example, 100 at 10 days and 300 at 30 days give vazn 10000 and t_mab 400, so the
            // average is 25.
            while (ras_check_ent.inBounds()) {
                t_mab = t_mab.add(ras_check_ent.getBigDecimal("mablagh"));
                vazn = vazn.add((ras_check_ent.getBigDecimal("mablagh")).multiply(BigDecimal.valueOf(ras_check_ent.getInt("roz"))));
                ras_check_ent.next();
            }
            int tole_kol = 0;
            // A total whose integer part is 0, such as 0.5, leaves tole_kol at 0. That also avoids
            // dividing by zero.
            if (t_mab.intValue() != 0) {
                // The quotient is rounded half up to 2 places, and intValue then truncates it
                // toward zero.
                tole_kol = vazn.divide(t_mab, 2, RoundingMode.HALF_UP).intValue();
            }
            ss1 = Integer.valueOf(pub_var.substr(lowest_ent, 1, 4));
            mm1 = Integer.valueOf(pub_var.substr(lowest_ent, 6, 2));
            rr1 = Integer.valueOf(pub_var.substr(lowest_ent, 9, 2));
            // The summary date is lowest_ent moved forward by tole_kol days through add_shamsi.
            date_ent = tol_tol.add_shamsi(ss1, mm1, rr1, tole_kol);
            roz_ent = tole_kol;
            date_ent = date_ent;
            mab_ent = t_mab;

            ras_check_ent.first();
            while (ras_check_ent.inBounds()) {
                // Detail rows are copied with a blank datef; only the summary row carries a date
                // there.
                javab.insertRow(false);
                javab.setInt("radif", ras_check_ent.getInt("radif"));
                javab.setString("sodor", ras_check_ent.getString("sodor"));
                javab.setString("sarresid", ras_check_ent.getString("sarresid"));
                javab.setInt("roz", ras_check_ent.getInt("roz"));
                javab.setString("datef", "        ");
                javab.setBigDecimal("mablagh", ras_check_ent.getBigDecimal("mablagh"));
                ras_check_ent.next();
            }
            // The summary row uses radif 0 and a fixed label in sodor. It puts the computed date
            // in both sarresid and datef and the total in mablagh.
            javab.insertRow(false);
            javab.setInt("radif", 0);
            javab.setString("sodor", "\u0631\u0627\u0633 \u062e\u0631\u064a\u062f");
            javab.setString("sarresid", date_ent);
            javab.setInt("roz", roz_ent);
            javab.setString("datef", date_ent);
            javab.setBigDecimal("mablagh", mab_ent);

        } catch (NumberFormatException ex) {
            // All parsing comes before the first javab insert, so a parse failure adds no rows
            // from this set and leaves roz_ent, date_ent and mab_ent unchanged.
            JOptionPane.showMessageDialog(null, "\u0628\u0631\u0648\u0632 \u0627\u0634\u06a9\u0627\u0644 \u062f\u0631 \u0645\u062d\u0627\u0633\u0628\u0647 \u0631\u0627\u0633 \u0686\u0643\u0647\u0627\u064a \u0641\u0627\u0643\u062a\u0648\u0631 \u0627\u0646\u062a\u0642\u0627\u0644");
        }

        tol_tol = null;
        // The view is cancelled and closed whether or not parsing failed.
        ras_check_ent.cancel();
        ras_check_ent.close();
    }

    /**
     * Repeats the steps of Eval_Ras_ent for the tasvieh rows. It uses lowest_for as the base date,
     * fills roz_chk, date_chk and mab_chk, and labels its summary row differently.
     */
    private void Eval_Ras_for() {
        ras_check_for.first();

        tole tol_tol = new tole(0, 0, 0, 0, 0, 0);
        String lowest_rcvd = "";
        String t_rcvd, t_wrtd;
        int ss1, mm1, rr1, ss2, mm2, rr2;

        try {
            ras_check_for.first();
            while (ras_check_for.inBounds()) {
                t_rcvd = ras_check_for.getString("sodor");
                t_wrtd = ras_check_for.getString("sarresid");
                if (t_rcvd.compareToIgnoreCase(t_wrtd) <= 0) {
                    ss1 = Integer.valueOf(pub_var.substr(t_rcvd, 1, 4));
                    mm1 = Integer.valueOf(pub_var.substr(t_rcvd, 6, 2));
                    rr1 = Integer.valueOf(pub_var.substr(t_rcvd, 9, 2));
                    ss2 = Integer.valueOf(pub_var.substr(t_wrtd, 1, 4));
                    mm2 = Integer.valueOf(pub_var.substr(t_wrtd, 6, 2));
                    rr2 = Integer.valueOf(pub_var.substr(t_wrtd, 9, 2));
                    ras_check_for.setInt("roz", tol_tol.tole_shamsi(ss1, mm1, rr1, ss2, mm2, rr2));
                }
                ras_check_for.next();
            }

            BigDecimal t_mab = new BigDecimal(0);
            BigDecimal vazn = new BigDecimal(0);
            ras_check_for.first();
            while (ras_check_for.inBounds()) {
                t_mab = t_mab.add(ras_check_for.getBigDecimal("mablagh"));
                vazn = vazn.add((ras_check_for.getBigDecimal("mablagh")).multiply(BigDecimal.valueOf(ras_check_for.getInt("roz"))));
                ras_check_for.next();
            }
            int tole_kol = 0;
            if (t_mab.intValue() != 0) {
                tole_kol = vazn.divide(t_mab, 2, RoundingMode.HALF_UP).intValue();
            }
            // The base date here is the earliest tasvieh sodor found by read_data.
            ss1 = Integer.valueOf(pub_var.substr(lowest_for, 1, 4));
            mm1 = Integer.valueOf(pub_var.substr(lowest_for, 6, 2));
            rr1 = Integer.valueOf(pub_var.substr(lowest_for, 9, 2));
            date_chk = tol_tol.add_shamsi(ss1, mm1, rr1, tole_kol);
            roz_chk = tole_kol;
            date_chk = date_chk;
            mab_chk = t_mab;

            ras_check_for.first();
            while (ras_check_for.inBounds()) {
                javab.insertRow(false);
                javab.setInt("radif", ras_check_for.getInt("radif"));
                javab.setString("sodor", ras_check_for.getString("sodor"));
                javab.setString("sarresid", ras_check_for.getString("sarresid"));
                javab.setInt("roz", ras_check_for.getInt("roz"));
                javab.setString("datef", "        ");
                javab.setBigDecimal("mablagh", ras_check_for.getBigDecimal("mablagh"));
                ras_check_for.next();
            }
            // The second summary row, also radif 0, follows the tasvieh detail rows in javab.
            javab.insertRow(false);
            javab.setInt("radif", 0);
            javab.setString("sodor", "\u0631\u0627\u0633 \u0686\u0643\u0647\u0627");
            javab.setString("sarresid", date_chk);
            javab.setInt("roz", roz_chk);
            javab.setString("datef", date_chk);
            javab.setBigDecimal("mablagh", mab_chk);

        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(null, "\u0628\u0631\u0648\u0632 \u0627\u0634\u06a9\u0627\u0644 \u062f\u0631 \u0645\u062d\u0627\u0633\u0628\u0647 \u0631\u0627\u0633 \u0686\u0643\u0647\u0627\u064a \u0641\u0627\u0643\u062a\u0648\u0631 \u0641\u0631\u0648\u0634");
        }
        // As in Eval_Ras_ent, the view is released after either outcome.
        tol_tol = null;
        ras_check_for.cancel();
        ras_check_for.close();
    }

}
