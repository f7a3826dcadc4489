/*
 * Reduces the ticked rows of a caller's dataset to one result string. get_ras first sets
 * origin_query and opens the scratch dataset ras_query. read_tiked_data then copies each ticked
 * row's radif, mablagh, sodor and sarresid into ras_query. Eval_Ras sets every copied sodor to the
 * earliest one, fills roz from tole_shamsi for each row, and takes the mablagh-weighted average of
 * roz. add_shamsi then turns the earliest sodor plus that average into the string get_ras returns,
 * and the same values are left in pub_var.temp_int and pub_var.temp_str.
 */
package date_tools;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

import javax.swing.JOptionPane;

import variables.pub_var;

public class get_ras {

    /**
     * Scratch dataset with one row per ticked source row; each get_ras call reopens it before rows
     * are inserted.
     */
    QueryDataSet ras_query = new QueryDataSet();
    /**
     * Caller's dataset, set by get_ras and read only by read_tiked_data.
     */
    QueryDataSet origin_query;
    NumberFormat nf = NumberFormat.getInstance();
    /**
     * Output of the last evaluation that reached add_shamsi; it is not reset per call, so a call
     * whose evaluation fails returns whatever an earlier call on this instance left ("" at first).
     */
    String rase = "";

    /**
     * The query reads no row of ras (radif = -1), so only the ticked rows of ds, inserted into
     * it, take part in the average. Only NumberFormatException is caught inside
     * Eval_Ras, so an empty set or a zero total escapes to the caller as an exception.
     */
    public String get_ras(QueryDataSet ds) {
        origin_query = ds;
        pub_var.query(ras_query,"select  radif, sodor, sarresid, mablagh, roz, datef  from ras  where radif=-1 ");
        ras_query.open();
        ras_query.setRowId("radif", true);
        // Rows must be copied before Eval_Ras runs, because Eval_Ras reads only ras_query.
        read_tiked_data();
        Eval_Ras();
        return rase;
    }

    /**
     * The first row is handled before the loop because next() both advances and tests for more
     * rows. A row counts as ticked when its tike is non-blank after trimming. Any exception shows
     * its message in a dialog and stops copying, but the rows already copied still go on to
     * Eval_Ras.
     */
    private void read_tiked_data() {
        try {
            BigDecimal tmab = new BigDecimal(0);
            if (origin_query.getRowCount() != 0) {
                origin_query.first();
                if (origin_query.getString("tike").trim().length() != 0)
                { ras_query.insertRow(false);
                    ras_query.setInt("radif", origin_query.getInt("radif"));
                    ras_query.setBigDecimal("mablagh", origin_query.getBigDecimal("mablagh"));
                    ras_query.setString("sarresid", origin_query.getString("sarresid"));
                    // Only the first row uses factdate as its sodor when factdate is non-blank,
                    // falling back to sodor when it is blank; later rows always take sodor.
                    ras_query.setString("sodor",(origin_query.getString("factdate").trim().length()==0? origin_query.getString("sodor"):origin_query.getString("factdate")));
                    // Case-insensitive string comparison: if sodor sorts after sarresid, sodor is
                    // replaced by sarresid, so no row starts after its own sarresid in string
                    // order.
                    if(ras_query.getString("sodor").compareToIgnoreCase(ras_query.getString("sarresid"))>0)
                        ras_query.setString("sodor", ras_query.getString("sarresid"));
                    tmab = ras_query.getBigDecimal("mablagh");
                }
                while (origin_query.next()) {
                    if (origin_query.getString("tike").trim().length() != 0) {
                        ras_query.insertRow(false);
                        ras_query.setInt("radif", origin_query.getInt("radif"));
                        ras_query.setBigDecimal("mablagh", origin_query.getBigDecimal("mablagh"));
                        ras_query.setString("sodor", origin_query.getString("sodor"));
                        ras_query.setString("sarresid", origin_query.getString("sarresid"));
                        // agar tarikh sodor sanad badtar az tarikhkharejmojodi bud
                        if(ras_query.getString("sodor").compareToIgnoreCase(ras_query.getString("sarresid"))>0)
                        ras_query.setString("sodor", ras_query.getString("sarresid"));

                        tmab = tmab.add(ras_query.getBigDecimal("mablagh"));
                    }
                }
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());

        }
    }
    /**
     * Works in four passes over ras_query: find the earliest sodor, copy it to every row, fill roz
     * per row, then sum for the weighted average. A missing first row or a zero total is not
     * handled by the NumberFormatException catch.
     */
    private void Eval_Ras() {
        tole tol_tol = new tole(0, 0, 0, 0, 0, 0);
        int ss1 = 0, mm1 = 0, rr1 = 0, ss2 = 0, mm2 = 0, rr2 = 0;
        int tole_kol;
        String t_rcvd = "";
        String t_wrtd = "";
        String lowest_rcvd = "";
        try {
            // bara peyda kardane meghdare sodore sanadha
            ras_query.first();
            lowest_rcvd = ras_query.getString("sodor");
            while (ras_query.next()) {
                if (ras_query.getString("sodor").trim().compareToIgnoreCase(lowest_rcvd.trim()) < 0) {
                    lowest_rcvd = ras_query.getString("sodor");
                }
            }
            // baraba jaygozini meghdar sodhore sanadha ba pastarin tarikh
            ras_query.first();
            ras_query.setString("sodor", lowest_rcvd);
            while (ras_query.next()) {
                ras_query.setString("sodor", lowest_rcvd);
            }
            // peyda kardane fasele roozha

            //fasele roozha boyne oline sanad va tarikhe khareje sanad 1
            ras_query.first();
            t_rcvd = ras_query.getString("sodor");
            t_wrtd = ras_query.getString("sarresid");
            // jodidi serial nazarim fasele roozha ra hesab mikonim
            if (t_rcvd.trim().length()==8 && t_wrtd.trim().length()==8) {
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

            // The first row is set here because the loop's next() skips it.
            ras_query.setInt("roz", tol_tol.tole_shamsi(ss1, mm1, rr1, ss2, mm2, rr2));

            while (ras_query.next()) {
                t_rcvd = ras_query.getString("sodor");
                t_wrtd = ras_query.getString("sarresid");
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

                ras_query.setInt("roz", tol_tol.tole_shamsi(ss1, mm1, rr1, ss2, mm2, rr2));
            }

            // t_mab sums mablagh and vazn sums mablagh times roz; for rows (100, roz 10) and (200,
            // roz 5) vazn is 2000, t_mab 300, the quotient 6.67 and tole_kol 6.
            BigDecimal t_mab = new BigDecimal(0);
            BigDecimal vazn = new BigDecimal(0);

            ras_query.first();
            t_mab = t_mab.add(ras_query.getBigDecimal("mablagh"));
            vazn = vazn.add(ras_query.getBigDecimal("mablagh").multiply(BigDecimal.valueOf(ras_query.getInt("roz"))));

            while (ras_query.next()) {
                t_mab = t_mab.add(ras_query.getBigDecimal("mablagh"));
                vazn = vazn.add(ras_query.getBigDecimal("mablagh").multiply(BigDecimal.valueOf(ras_query.getInt("roz"))));
            }

            // The mean is rounded half up to 2 places, then cast to int, so the day count is
            // rounded down. A total amount of zero throws
            // ArithmeticException, which the NumberFormatException handler does not catch.
            tole_kol = (int) vazn.divide(t_mab, 2, RoundingMode.HALF_UP).doubleValue();
            // agar lowest_rcvd be sorate serial vared shode bud
            if (lowest_rcvd.trim().length() == 8) {
                // The layout here depends only on lowest_rcvd's trimmed length.
                ss1 = Integer.valueOf(pub_var.substr(lowest_rcvd, 1, 2));
                mm1 = Integer.valueOf(pub_var.substr(lowest_rcvd, 4, 2));
                rr1 = Integer.valueOf(pub_var.substr(lowest_rcvd, 7, 2));
            } else {

                ss1 = Integer.valueOf(pub_var.substr(lowest_rcvd, 1, 4));
                mm1 = Integer.valueOf(pub_var.substr(lowest_rcvd, 6, 2));
                rr1 = Integer.valueOf(pub_var.substr(lowest_rcvd, 9, 2));
            }

            rase = tol_tol.add_shamsi(ss1, mm1, rr1, tole_kol);
            // If evaluation fails before this point, these shared pub_var fields keep their
            // previous values.
            pub_var.temp_int=tole_kol;
            pub_var.temp_str=rase;

        } catch (NumberFormatException ex) {
            // The fixed dialog message replaces any detail of which field failed.
            JOptionPane.showMessageDialog(null, "\u0628\u0631\u0648\u0632 \u0627\u0634\u06a9\u0627\u0644 \u062f\u0631 \u0645\u062d\u0627\u0633\u0628\u0647 \u0631\u0627\u0633");
        }

        tol_tol = null;
        // Leaves the cursor on the first row, unless an exception escaped earlier.
        ras_query.first();
    }



}
