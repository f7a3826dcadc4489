/*
 * Computes two results from one source dataset, all inside the constructor. Rows whose tike
 * contains "B" are copied with mab_bed into ras_query_bed, and rows whose tike contains "S" are
 * copied with mab_bes into ras_query_bes. Each set that received a row is then reduced by its own
 * evaluation method: every sodor becomes the set's earliest, roz comes from tole_shamsi, and the
 * mablagh-weighted average of roz is passed with the earliest sodor to add_shamsi. Results leave
 * only through pub_var: tmab_bed and tmab_bes from the copy step, tole_bed and rase_bed, and
 * tole_bes and rase_bes from the evaluations.
 */
package date_tools;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

import javax.swing.JOptionPane;

import variables.pub_var;

public class get_ras_daftar {

    /**
     * Scratch set for rows whose tike contains "B".
     */
    QueryDataSet ras_query_bed = new QueryDataSet();
    /**
     * Scratch set for rows whose tike contains "S".
     */
    QueryDataSet ras_query_bes = new QueryDataSet();
    QueryDataSet origin_query;
    NumberFormat nf = NumberFormat.getInstance();
    /**
     * Running total of copied mab_bed amounts; published to pub_var.tmab_bed once the scan
     * finishes.
     */
    BigDecimal tmab_bed = new BigDecimal(0);
    /**
     * Running total of copied mab_bes amounts; published to pub_var.tmab_bes once the scan
     * finishes.
     */
    BigDecimal tmab_bes = new BigDecimal(0);
    /**
     * Shared by both evaluations, so when both run it ends holding the bes result.
     */
    String rase = "";
    /**
     * Set on the first "B" row copied; it gates Eval_Ras_bed so a set with no rows is never
     * evaluated.
     */
    boolean bed = false;
    /**
     * Set on the first "S" row copied; it gates Eval_Ras_bes the same way.
     */
    boolean bes = false;
    /**
     * Both scratch sets must be open before read_tiked_data inserts into them, and the flags it
     * sets decide which evaluations run.
     */
    public get_ras_daftar(QueryDataSet ds) {
        origin_query = ds;
        pub_var.query(ras_query_bed,"select  radif, sodor, sarresid, mablagh, roz, datef  from ras  where radif=-1 ");
        ras_query_bed.open();
        ras_query_bed.setRowId("radif", true);

        pub_var.query(ras_query_bes,"select  radif, sodor, sarresid, mablagh, roz, datef  from ras  where radif=-1 ");
        ras_query_bes.open();
        ras_query_bes.setRowId("radif", true);

        read_tiked_data();
        
        // Each evaluation depends on its own set only, so the bed and bes runs do not affect each
        // other's pub_var outputs.
        if(bed)
            Eval_Ras_bed();
        if(bes)
            Eval_Ras_bes();
    }

    /**
     * Scans every source row with inBounds and next, so the first row is inside the loop. The
     * cursor position is saved first and restored afterwards. If an exception occurs, its message
     * is shown, the cursor is not restored and the pub_var totals are not written.
     */
    private void read_tiked_data() {
        try {
            int curr_row=origin_query.getRow();
            if (origin_query.getRowCount() != 0) {
                origin_query.first();
                while(origin_query.inBounds())
                {
                    // contains is case-sensitive and the two tests are independent, so a tike
                    // holding both letters puts the row into both sets, each with its own amount
                    // column.
                    if( origin_query.getString("tike").contains("B")){
                        ras_query_bed.insertRow(false);
                        // radif takes the source sanadno here, not a radif column.
                        ras_query_bed.setInt("radif", origin_query.getInt("sanadno"));
                        ras_query_bed.setBigDecimal("mablagh", origin_query.getBigDecimal("mab_bed"));
                        // sodor and sarresid both come from tarykh, so later each roz is taken
                        // between the set's earliest tarykh and the row's own tarykh.
                        ras_query_bed.setString("sodor", origin_query.getString("tarykh"));
                        ras_query_bed.setString("sarresid", origin_query.getString("tarykh"));

                        // agar tarikh sodor sanad badtar az tarikhkharejmojodi bud
                        if(ras_query_bed.getString("sodor").compareToIgnoreCase(ras_query_bed.getString("sarresid"))>0)
                        ras_query_bed.setString("sodor", ras_query_bed.getString("sarresid"));

                        // Totals include every copied row, even ones whose later evaluation fails.
                        tmab_bed= tmab_bed.add(ras_query_bed.getBigDecimal("mablagh"));
                        bed=true;
                    }
                    // Checked even when the row already matched "B".
                    if( origin_query.getString("tike").contains("S")){
                        ras_query_bes.insertRow(false);
                        ras_query_bes.setInt("radif", origin_query.getInt("sanadno"));
                        ras_query_bes.setBigDecimal("mablagh", origin_query.getBigDecimal("mab_bes"));
                        ras_query_bes.setString("sodor", origin_query.getString("tarykh"));
                        ras_query_bes.setString("sarresid", origin_query.getString("tarykh"));

                        // agar tarikh sodor sanad badtar az tarikhkharejmojodi bud
                        if(ras_query_bes.getString("sodor").compareToIgnoreCase(ras_query_bes.getString("sarresid"))>0)
                        ras_query_bes.setString("sodor", ras_query_bes.getString("sarresid"));

                        tmab_bes= tmab_bes.add(ras_query_bes.getBigDecimal("mablagh"));
                        bes=true;
                   }
                    // Advancing here is the loop's only exit path; dropping it would loop forever
                    // on the same row.
                    origin_query.next();
                }
                // Puts the caller's cursor back where it was before the scan.
                origin_query.goToRow(curr_row);
                // Only written when the source has rows; an empty source leaves both pub_var
                // totals unchanged.
                pub_var.tmab_bed=tmab_bed;
                pub_var.tmab_bes=tmab_bes;
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());

        }
    }
    /**
     * Mirrors Eval_Ras_bes step for step on ras_query_bed, publishing to pub_var.tole_bed and
     * pub_var.rase_bed.
     */
    private void Eval_Ras_bed() {
        tole tol_tol = new tole(0, 0, 0, 0, 0, 0);
        int ss1 = 0, mm1 = 0, rr1 = 0, ss2 = 0, mm2 = 0, rr2 = 0;
        int tole_kol;
        String t_rcvd = "";
        String t_wrtd = "";
        String lowest_rcvd = "";
        try {
            // bara peyda kardane meghdare sodore sanadha
            ras_query_bed.first();
            // The first row's sodor seeds the search; comparison is on trimmed, case-insensitive
            // strings.
            lowest_rcvd = ras_query_bed.getString("sodor");
            while (ras_query_bed.next()) {
                if (ras_query_bed.getString("sodor").trim().compareToIgnoreCase(lowest_rcvd.trim()) < 0) {
                    lowest_rcvd = ras_query_bed.getString("sodor");
                }
            }
            // baraba jaygozini meghdar sodhore sanadha ba pastarin tarikh
            ras_query_bed.first();
            // Every row gets the earliest sodor, so all roz values share one start.
            ras_query_bed.setString("sodor", lowest_rcvd);
            while (ras_query_bed.next()) {
                ras_query_bed.setString("sodor", lowest_rcvd);
            }
            // peyda kardane fasele roozha

            //fasele roozha boyne oline sanad va tarikhe khareje sanad 1
            ras_query_bed.first();
            t_rcvd = ras_query_bed.getString("sodor");
            t_wrtd = ras_query_bed.getString("sarresid");
            // jodidi serial nazarim fasele roozha ra hesab mikonim
            if (t_rcvd.trim().length()==8 && t_wrtd.trim().length()==8) {
                // Reached only when both trimmed strings are 8 characters; otherwise both are read
                // as a 4-character field at 1 and 2-character fields at 6 and 9.
                ss1 = Integer.valueOf(pub_var.substr(t_rcvd, 1, 2));
                mm1 = Integer.valueOf(pub_var.substr(t_rcvd, 4, 2));
                rr1 = Integer.valueOf(pub_var.substr(t_rcvd, 7, 2));
                ss2 = Integer.valueOf(pub_var.substr(t_wrtd, 1, 2));
                mm2 = Integer.valueOf(pub_var.substr(t_wrtd, 4, 2));
                rr2 = Integer.valueOf(pub_var.substr(t_wrtd, 7, 2));
            }
            //jodidi tarikhe noavar
            else{
                ss1 = Integer.valueOf(pub_var.substr(t_rcvd, 1, 4));
                mm1 = Integer.valueOf(pub_var.substr(t_rcvd, 6, 2));
                rr1 = Integer.valueOf(pub_var.substr(t_rcvd, 9, 2));
                ss2 = Integer.valueOf(pub_var.substr(t_wrtd, 1, 4));
                mm2 = Integer.valueOf(pub_var.substr(t_wrtd, 6, 2));
                rr2 = Integer.valueOf(pub_var.substr(t_wrtd, 9, 2));
           }

            // The first row is set before the loop because next() skips it.
            ras_query_bed.setInt("roz", tol_tol.tole_shamsi(ss1, mm1, rr1, ss2, mm2, rr2));

            while (ras_query_bed.next()) {
                t_rcvd = ras_query_bed.getString("sodor");
                t_wrtd = ras_query_bed.getString("sarresid");
                if (t_rcvd.trim().length()==8 && t_wrtd.trim().length()==8) {
                    ss1 = Integer.valueOf(pub_var.substr(t_rcvd, 1, 2));
                    mm1 = Integer.valueOf(pub_var.substr(t_rcvd, 4, 2));
                    rr1 = Integer.valueOf(pub_var.substr(t_rcvd, 7, 2));
                    ss2 = Integer.valueOf(pub_var.substr(t_wrtd, 1, 2));
                    mm2 = Integer.valueOf(pub_var.substr(t_wrtd, 4, 2));
                    rr2 = Integer.valueOf(pub_var.substr(t_wrtd, 7, 2));
                    //jodidi serial
                }
                //jodidi tarikhe noavar
                else{
                    ss1 = Integer.valueOf(pub_var.substr(t_rcvd, 1, 4));
                    mm1 = Integer.valueOf(pub_var.substr(t_rcvd, 6, 2));
                    rr1 = Integer.valueOf(pub_var.substr(t_rcvd, 9, 2));
                    ss2 = Integer.valueOf(pub_var.substr(t_wrtd, 1, 4));
                    mm2 = Integer.valueOf(pub_var.substr(t_wrtd, 6, 2));
                    rr2 = Integer.valueOf(pub_var.substr(t_wrtd, 9, 2));
               }

                ras_query_bed.setInt("roz", tol_tol.tole_shamsi(ss1, mm1, rr1, ss2, mm2, rr2));
            }

            // t_mab sums mablagh and vazn sums mablagh times roz.
            BigDecimal t_mab = new BigDecimal(0);
            BigDecimal vazn = new BigDecimal(0);

            ras_query_bed.first();
            t_mab = t_mab.add(ras_query_bed.getBigDecimal("mablagh"));
            vazn = vazn.add(ras_query_bed.getBigDecimal("mablagh").multiply(BigDecimal.valueOf(ras_query_bed.getInt("roz"))));

            while (ras_query_bed.next()) {
                t_mab = t_mab.add(ras_query_bed.getBigDecimal("mablagh"));
                vazn = vazn.add(ras_query_bed.getBigDecimal("mablagh").multiply(BigDecimal.valueOf(ras_query_bed.getInt("roz"))));
            }

            // Rows (300, roz 4) and (100, roz 20) give vazn 3200 and t_mab 400, so 8.00 and
            // tole_kol 8; a quotient of 7.994 rounds to 7.99 and truncates to 7. A zero t_mab
            // throws ArithmeticException, which is not caught here and leaves the constructor.
            tole_kol = (int) vazn.divide(t_mab, 2, RoundingMode.HALF_UP).doubleValue();
            // agar lowest_rcvd be sorate serial vared shode bud
            if (lowest_rcvd.trim().length() == 8) {
                // The layout depends only on lowest_rcvd's trimmed length.
                ss1 = Integer.valueOf(pub_var.substr(lowest_rcvd, 1, 2));
                mm1 = Integer.valueOf(pub_var.substr(lowest_rcvd, 4, 2));
                rr1 = Integer.valueOf(pub_var.substr(lowest_rcvd, 7, 2));
            } else {

                ss1 = Integer.valueOf(pub_var.substr(lowest_rcvd, 1, 4));
                mm1 = Integer.valueOf(pub_var.substr(lowest_rcvd, 6, 2));
                rr1 = Integer.valueOf(pub_var.substr(lowest_rcvd, 9, 2));
            }

            // Overwritten later by Eval_Ras_bes when the bes flag is also set.
            rase = tol_tol.add_shamsi(ss1, mm1, rr1, tole_kol);
            // These pub_var values are only replaced on success; a failure leaves the earlier
            // ones.
            pub_var.tole_bed=tole_kol;
            pub_var.rase_bed=rase;

        } catch (NumberFormatException ex) {
            // The fixed dialog message replaces any detail of which field failed to parse.
            JOptionPane.showMessageDialog(null, "\u0628\u0631\u0648\u0632 \u0627\u0634\u06a9\u0627\u0644 \u062f\u0631 \u0645\u062d\u0627\u0633\u0628\u0647 \u0631\u0627\u0633");
        }

        tol_tol = null;
        // Leaves ras_query_bed on its first row, unless an exception escaped earlier.
        ras_query_bed.first();
    }
    /**
     * Same steps as Eval_Ras_bed, on ras_query_bes, publishing to pub_var.tole_bes and
     * pub_var.rase_bes.
     */
    private void Eval_Ras_bes() {
        tole tol_tol = new tole(0, 0, 0, 0, 0, 0);
        int ss1 = 0, mm1 = 0, rr1 = 0, ss2 = 0, mm2 = 0, rr2 = 0;
        int tole_kol;
        String t_rcvd = "";
        String t_wrtd = "";
        String lowest_rcvd = "";
        try {
            // bara peyda kardane meghdare sodore sanadha
            ras_query_bes.first();
            // The earliest sodor of the "S" rows, found by trimmed string comparison.
            lowest_rcvd = ras_query_bes.getString("sodor");
            while (ras_query_bes.next()) {
                if (ras_query_bes.getString("sodor").trim().compareToIgnoreCase(lowest_rcvd.trim()) < 0) {
                    lowest_rcvd = ras_query_bes.getString("sodor");
                }
            }
            // baraba jaygozini meghdar sodhore sanadha ba pastarin tarikh
            ras_query_bes.first();
            // Copying the earliest sodor to every row makes each roz below measure from that
            // start.
            ras_query_bes.setString("sodor", lowest_rcvd);
            while (ras_query_bes.next()) {
                ras_query_bes.setString("sodor", lowest_rcvd);
            }
            // peyda kardane fasele roozha

            //fasele roozha boyne oline sanad va tarikhe khareje sanad 1
            ras_query_bes.first();
            t_rcvd = ras_query_bes.getString("sodor");
            t_wrtd = ras_query_bes.getString("sarresid");
            // jodidi serial nazarim fasele roozha ra hesab mikonim
            if (t_rcvd.trim().length()==8 && t_wrtd.trim().length()==8) {
                // Short layout only when both strings trim to 8 characters.
                ss1 = Integer.valueOf(pub_var.substr(t_rcvd, 1, 2));
                mm1 = Integer.valueOf(pub_var.substr(t_rcvd, 4, 2));
                rr1 = Integer.valueOf(pub_var.substr(t_rcvd, 7, 2));
                ss2 = Integer.valueOf(pub_var.substr(t_wrtd, 1, 2));
                mm2 = Integer.valueOf(pub_var.substr(t_wrtd, 4, 2));
                rr2 = Integer.valueOf(pub_var.substr(t_wrtd, 7, 2));
            }
            //jodidi tarikhe noavar
            else{
                ss1 = Integer.valueOf(pub_var.substr(t_rcvd, 1, 4));
                mm1 = Integer.valueOf(pub_var.substr(t_rcvd, 6, 2));
                rr1 = Integer.valueOf(pub_var.substr(t_rcvd, 9, 2));
                ss2 = Integer.valueOf(pub_var.substr(t_wrtd, 1, 4));
                mm2 = Integer.valueOf(pub_var.substr(t_wrtd, 6, 2));
                rr2 = Integer.valueOf(pub_var.substr(t_wrtd, 9, 2));
           }

            // The first row's roz is set here; the loop below covers the rest.
            ras_query_bes.setInt("roz", tol_tol.tole_shamsi(ss1, mm1, rr1, ss2, mm2, rr2));

            while (ras_query_bes.next()) {
                t_rcvd = ras_query_bes.getString("sodor");
                t_wrtd = ras_query_bes.getString("sarresid");
                if (t_rcvd.trim().length()==8 && t_wrtd.trim().length()==8) {
                    ss1 = Integer.valueOf(pub_var.substr(t_rcvd, 1, 2));
                    mm1 = Integer.valueOf(pub_var.substr(t_rcvd, 4, 2));
                    rr1 = Integer.valueOf(pub_var.substr(t_rcvd, 7, 2));
                    ss2 = Integer.valueOf(pub_var.substr(t_wrtd, 1, 2));
                    mm2 = Integer.valueOf(pub_var.substr(t_wrtd, 4, 2));
                    rr2 = Integer.valueOf(pub_var.substr(t_wrtd, 7, 2));
                    //jodidi serial
                }
                //jodidi tarikhe noavar
                else{
                    ss1 = Integer.valueOf(pub_var.substr(t_rcvd, 1, 4));
                    mm1 = Integer.valueOf(pub_var.substr(t_rcvd, 6, 2));
                    rr1 = Integer.valueOf(pub_var.substr(t_rcvd, 9, 2));
                    ss2 = Integer.valueOf(pub_var.substr(t_wrtd, 1, 4));
                    mm2 = Integer.valueOf(pub_var.substr(t_wrtd, 6, 2));
                    rr2 = Integer.valueOf(pub_var.substr(t_wrtd, 9, 2));
               }

                ras_query_bes.setInt("roz", tol_tol.tole_shamsi(ss1, mm1, rr1, ss2, mm2, rr2));
            }

            // For rows (50, roz 2) and (150, roz 10) vazn is 1600 and t_mab 200, giving tole_kol
            // 8.
            BigDecimal t_mab = new BigDecimal(0);
            BigDecimal vazn = new BigDecimal(0);

            ras_query_bes.first();
            t_mab = t_mab.add(ras_query_bes.getBigDecimal("mablagh"));
            vazn = vazn.add(ras_query_bes.getBigDecimal("mablagh").multiply(BigDecimal.valueOf(ras_query_bes.getInt("roz"))));

            while (ras_query_bes.next()) {
                t_mab = t_mab.add(ras_query_bes.getBigDecimal("mablagh"));
                vazn = vazn.add(ras_query_bes.getBigDecimal("mablagh").multiply(BigDecimal.valueOf(ras_query_bes.getInt("roz"))));
            }

            tole_kol = (int) vazn.divide(t_mab, 2, RoundingMode.HALF_UP).doubleValue();
            // agar lowest_rcvd be sorate serial vared shode bud
            if (lowest_rcvd.trim().length() == 8) {
                // Chosen from lowest_rcvd alone, independent of the layouts used per row above.
                ss1 = Integer.valueOf(pub_var.substr(lowest_rcvd, 1, 2));
                mm1 = Integer.valueOf(pub_var.substr(lowest_rcvd, 4, 2));
                rr1 = Integer.valueOf(pub_var.substr(lowest_rcvd, 7, 2));
            } else {

                ss1 = Integer.valueOf(pub_var.substr(lowest_rcvd, 1, 4));
                mm1 = Integer.valueOf(pub_var.substr(lowest_rcvd, 6, 2));
                rr1 = Integer.valueOf(pub_var.substr(lowest_rcvd, 9, 2));
            }

            // As the last evaluation to run, this leaves its value in the shared rase field.
            rase = tol_tol.add_shamsi(ss1, mm1, rr1, tole_kol);
            pub_var.tole_bes=tole_kol;
            pub_var.rase_bes=rase;

        } catch (NumberFormatException ex) {
            // On a NumberFormatException, pub_var.tole_bes and pub_var.rase_bes keep their
            // previous values.
            JOptionPane.showMessageDialog(null, "\u0628\u0631\u0648\u0632 \u0627\u0634\u06a9\u0627\u0644 \u062f\u0631 \u0645\u062d\u0627\u0633\u0628\u0647 \u0631\u0627\u0633");
        }

        tol_tol = null;
        // Leaves ras_query_bes on its first row, unless an exception escaped earlier.
        ras_query_bes.first();
    }


}
