/*
 * Takes the rows of a caller's dataset whose tike contains B or S and copies them into an
 * in-memory dataset with the ras layout. It then computes their amount-weighted average day count
 * and the date that many days after the earliest row date. All of this runs in the constructor:
 * read_tiked_data copies the rows and totals the amounts, then Eval_Ras_bed computes the day
 * counts and the summary. Results go to pub_var.tmab_bed, pub_var.tole_bed and pub_var.rase_bed
 * rather than being returned. When the source dataset is empty, none of them is written.
 */
package date_tools;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

import javax.swing.JOptionPane;

import variables.pub_var;

public class get_ras_mix {

    /**
     * Holds the copied rows, with B amounts positive as stored and S amounts negative.
     */
    QueryDataSet ras_query_bed = new QueryDataSet();
    QueryDataSet origin_query;
    NumberFormat nf = NumberFormat.getInstance();
    /**
     * Signed running total of the copied amounts, published as pub_var.tmab_bed.
     */
    BigDecimal tmab_bed = new BigDecimal(0);
    /**
     * The summary date, published as pub_var.rase_bed.
     */
    String rase = "";

    public get_ras_mix(QueryDataSet ds) {
        origin_query = ds;
        // The query keeps only radif = -1, and every row is inserted in memory. ras supplies only
        // the column layout.
        pub_var.query(ras_query_bed, "select  radif, sodor, sarresid, mablagh, roz, datef  from ras  where radif=-1 ");
        ras_query_bed.open();
        ras_query_bed.setRowId("radif", true);

        read_tiked_data();
        Eval_Ras_bed();

    }

    private void read_tiked_data() {
        try {
            // The caller's cursor position is saved here and restored after the scan.
            int curr_row = origin_query.getRow();
            if (origin_query.getRowCount() != 0) {
                origin_query.first();
                while (origin_query.inBounds()) {
                    // A row whose tike holds both letters is copied twice with the same radif,
                    // once as a B row and once as an S row.
                    if (origin_query.getString("tike").contains("B")) {
                        ras_query_bed.insertRow(false);
                        ras_query_bed.setInt("radif", origin_query.getInt("sanadno"));
                        ras_query_bed.setBigDecimal("mablagh", origin_query.getBigDecimal("mab_bed"));
                        ras_query_bed.setString("sodor", origin_query.getString("tarykh"));
                        ras_query_bed.setString("sarresid", origin_query.getString("tarykh"));
                        if (ras_query_bed.getString("sodor").compareToIgnoreCase(ras_query_bed.getString("sarresid")) > 0) {
                            ras_query_bed.setString("sodor", ras_query_bed.getString("sarresid"));
                        }
                        tmab_bed = tmab_bed.add(ras_query_bed.getBigDecimal("mablagh"));
                    }
                    if (origin_query.getString("tike").contains("S")) {
                        ras_query_bed.insertRow(false);
                        ras_query_bed.setInt("radif", origin_query.getInt("sanadno"));
                        // The S amount is forced negative whatever its stored sign, so 250 and
                        // -250 both become -250.
                        ras_query_bed.setBigDecimal("mablagh", origin_query.getBigDecimal("mab_bes").abs().negate());
                        ras_query_bed.setString("sodor", origin_query.getString("tarykh"));
                        ras_query_bed.setString("sarresid", origin_query.getString("tarykh"));
                        if (ras_query_bed.getString("sodor").compareToIgnoreCase(ras_query_bed.getString("sarresid")) > 0) {
                            ras_query_bed.setString("sodor", ras_query_bed.getString("sarresid"));
                        }
                        tmab_bed = tmab_bed.add(ras_query_bed.getBigDecimal("mablagh").abs().negate());
                    }
                    origin_query.next();
                }
                origin_query.goToRow(curr_row);

                // Published only when the source has rows. If no row is ticked, the published
                // total is zero.
                pub_var.tmab_bed = tmab_bed;

            }
        } catch (Exception ex) {
            // Any failure while copying is shown as its exception message in a dialog, and the
            // constructor continues to Eval_Ras_bed.
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    /**
     * Finds the earliest sodor and sets it on every row, then computes each row's day count up to
     * that row's sarresid. From those it derives the weighted average and the summary date.
     */
    private void Eval_Ras_bed() {

        tole tol_tol = new tole(0, 0, 0, 0, 0, 0);
        String lowest_rcvd = "";
        String t_rcvd, t_wrtd;
        int ss1, mm1, rr1, ss2, mm2, rr2;

        try {
            if (ras_query_bed.rowCount() != 0) {
                ras_query_bed.first();
                lowest_rcvd = ras_query_bed.getString("sodor");
                // Dates are compared after trimming, so leading or trailing spaces do not affect
                // which date is lowest.
                while (ras_query_bed.next()) {
                    if (ras_query_bed.getString("sodor").trim().compareToIgnoreCase(lowest_rcvd.trim()) < 0) {
                        lowest_rcvd = ras_query_bed.getString("sodor");
                    }
                }
                ras_query_bed.first();
                ras_query_bed.setString("sodor", lowest_rcvd);
                while (ras_query_bed.next()) {
                    ras_query_bed.setString("sodor", lowest_rcvd);
                }
                // The first row is handled before each next() loop because next() moves off the
                // current row before its body runs.
                ras_query_bed.first();
                t_rcvd = ras_query_bed.getString("sodor");
                t_wrtd = ras_query_bed.getString("sarresid");
                ss1 = Integer.valueOf(pub_var.substr(t_rcvd, 1, 4));
                mm1 = Integer.valueOf(pub_var.substr(t_rcvd, 6, 2));
                rr1 = Integer.valueOf(pub_var.substr(t_rcvd, 9, 2));
                ss2 = Integer.valueOf(pub_var.substr(t_wrtd, 1, 4));
                mm2 = Integer.valueOf(pub_var.substr(t_wrtd, 6, 2));
                rr2 = Integer.valueOf(pub_var.substr(t_wrtd, 9, 2));
                // No check that sodor is not after sarresid is needed here: sodor is now the
                // minimum of values that each started equal to their row's sarresid.
                ras_query_bed.setInt("roz", tol_tol.tole_shamsi(ss1, mm1, rr1, ss2, mm2, rr2));
                while (ras_query_bed.next()) {
                    t_rcvd = ras_query_bed.getString("sodor");
                    t_wrtd = ras_query_bed.getString("sarresid");
                    ss1 = Integer.valueOf(pub_var.substr(t_rcvd, 1, 4));
                    mm1 = Integer.valueOf(pub_var.substr(t_rcvd, 6, 2));
                    rr1 = Integer.valueOf(pub_var.substr(t_rcvd, 9, 2));
                    ss2 = Integer.valueOf(pub_var.substr(t_wrtd, 1, 4));
                    mm2 = Integer.valueOf(pub_var.substr(t_wrtd, 6, 2));
                    rr2 = Integer.valueOf(pub_var.substr(t_wrtd, 9, 2));
                    ras_query_bed.setInt("roz", tol_tol.tole_shamsi(ss1, mm1, rr1, ss2, mm2, rr2));
                }

                // S rows subtract from both sums. For example, B 1000 at 20 days and S -400 at 5
                // days give vazn 18000 and t_mab 600, so tole_kol is 30.
                BigDecimal t_mab = new BigDecimal(0);
                BigDecimal vazn = new BigDecimal(0);
                ras_query_bed.first();
                t_mab = t_mab.add(ras_query_bed.getBigDecimal("mablagh"));
                vazn = vazn.add((ras_query_bed.getBigDecimal("mablagh")).multiply(BigDecimal.valueOf(ras_query_bed.getInt("roz"))));
                while (ras_query_bed.next()) {
                    t_mab = t_mab.add(ras_query_bed.getBigDecimal("mablagh"));
                    vazn = vazn.add((ras_query_bed.getBigDecimal("mablagh")).multiply(BigDecimal.valueOf(ras_query_bed.getInt("roz"))));

                }
                // amount-weighted average of the day counts
                int tole_kol = 0;
                // signum accepts any nonzero total, including a net negative one. The int cast
                // truncates toward zero, so 12.75 becomes 12 and -3.40 becomes -3.
                if (t_mab.signum() != 0) {
                    tole_kol = (int) vazn.divide(t_mab, 2, RoundingMode.HALF_UP).doubleValue();
                }
                ss1 = Integer.valueOf(pub_var.substr(lowest_rcvd, 1, 4));
                mm1 = Integer.valueOf(pub_var.substr(lowest_rcvd, 6, 2));
                rr1 = Integer.valueOf(pub_var.substr(lowest_rcvd, 9, 2));
                // The summary date is the earliest sodor moved forward by tole_kol days through
                // add_shamsi.
                rase = tol_tol.add_shamsi(ss1, mm1, rr1, tole_kol);

                pub_var.tole_bed = tole_kol;
                pub_var.rase_bed = rase;
            }
        } catch (NumberFormatException ex) {
            // On a parse failure pub_var.tole_bed and pub_var.rase_bed keep their previous values.
            JOptionPane.showMessageDialog(null, "\u0628\u0631\u0648\u0632 \u0627\u0634\u06a9\u0627\u0644 \u062f\u0631 \u0645\u062d\u0627\u0633\u0628\u0647 \u0631\u0627\u0633");
        }

        tol_tol = null;
        // The copied rows are left with the cursor on the first row.
        ras_query_bed.first();

    }
}
