/*
 * Settles a sales invoice automatically against the receipts recorded for it. The constructor
 * computes the invoice total and adds up the settlement rows already stored for it. It then walks
 * the receipt rows in issue order and inserts settlement rows until the balance reaches zero. For
 * each receipt row, get_masraf returns how much of it earlier settlements have already used. The
 * result is reported through pub_var.tasvie_shod, and a fully settled invoice gets its tasv column
 * stamped with pub_var.tick.
 */
package first;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.math.BigDecimal;

import javax.swing.JOptionPane;

import variables.pub_var;

/*
 * tasvie forosh automatic
 *
 */
public class tasv_auto_forosh {

    int factno = 0;
    String tas = "";
    /**
     * Running sum of settlement amounts for this invoice, grown as rows are inserted; it is always
     * compared against the invoice total tot_mab_fac.
     */
    BigDecimal tot_mab_tsv = new BigDecimal("0");
    BigDecimal tot_mab_fac = new BigDecimal("0");
    QueryDataSet qds_forosh = new QueryDataSet();
    QueryDataSet qds_tasv = new QueryDataSet();
    QueryDataSet qds_chk = new QueryDataSet();
    /**
     * Per-receipt working values: masraf_shode is what earlier settlements used, asl is the
     * receipt amount and mandeh is what is left of it.
     */
    BigDecimal masraf_shode = new BigDecimal("0");
    BigDecimal asl = new BigDecimal("0");
    BigDecimal mandeh = new BigDecimal("0");
    String tsaheb_hes = "";

    public tasv_auto_forosh(int fnno) {
        // Reset first, so callers see false unless this run brings the balance to zero.
        pub_var.tasvie_shod = false;
        pub_var.query(qds_forosh, "select * from forosh  where factno=" + fnno);
        qds_forosh.open();
        qds_forosh.setRowId("factno", true);
        tas = qds_forosh.getString("tasv");
        qds_forosh.close();

        // A non-blank tasv marks the invoice as already settled, so nothing else is done.
        if (tas.trim().length() == 0) {

            pub_var.query(qds_forosh, "select * from forosh  where factno=" + fnno);
            qds_forosh.open();
            qds_forosh.setRowId("factno", true);
            tsaheb_hes = pub_var.substr(qds_forosh.getString("saheb_hes"),1,10);
            BigDecimal k = qds_forosh.getBigDecimal("mab_kasri");
            BigDecimal t = qds_forosh.getBigDecimal("takhfif");
            BigDecimal a = qds_forosh.getBigDecimal("avarez");
            // Invoice total = tot_mab + mab_kasri - takhfif + avarez, e.g. 1000 + 50 - 100 + 20 =
            // 970.
            tot_mab_fac = qds_forosh.getBigDecimal("tot_mab").add(k).add(t.negate()).add(a);

            pub_var.query(qds_chk, "select * from daryaft  where factno=" + fnno + "  order by sodor");
            qds_chk.open();
            qds_chk.setRowId("radif", true);

            pub_var.query(qds_tasv, "select  mablagh ,sharh ,sh_check ,sarresid ,radif ,factno,sodor  from tasvieh  where factno=" + fnno);
            qds_tasv.open();
            qds_tasv.setRowId("radif", true);
            // Start from what is already settled, so existing settlements are not allocated again.
            while (qds_tasv.inBounds()) {
                tot_mab_tsv = tot_mab_tsv.add(qds_tasv.getBigDecimal("mablagh"));
                qds_tasv.next();
            }

            qds_tasv.first();
            qds_chk.first();
            // intValue truncates, so a remaining balance under one unit ends the loop, as does
            // running out of receipt rows.
            while (tot_mab_fac.add(tot_mab_tsv.negate()).intValue() > 0 && qds_chk.inBounds()) {

               masraf_shode = new BigDecimal("0");
                asl = qds_chk.getBigDecimal("mablagh");
                // get_masraf reads stored settlements only; rows inserted here are not saved until
                // saveChanges below.
                masraf_shode = get_masraf(qds_chk.getInt("radif"));
                mandeh = asl.add(masraf_shode.negate());
                if (mandeh.intValue() != 0) {
                    // Example: invoice 1000, settled 300, receipt 500 with 100 already used:
                    // mandeh 400, and 1000 - 700 >= 0, so all 400 is taken. A next receipt of 600
                    // gives 1000 - 1300 < 0, so the else branch takes only 300.
                    if (tot_mab_fac.add(tot_mab_tsv.add(mandeh).negate()).signum()>=0) {
                        qds_tasv.insertRow(false);
                        qds_tasv.setString("sharh", "تمامی مبلغ چک");
                        qds_tasv.setInt("factno", fnno);
                        qds_tasv.setInt("radif", qds_chk.getInt("radif"));
                        qds_tasv.setString("sodor", qds_chk.getString("sodor"));
                        qds_tasv.setString("sarresid", qds_chk.getString("sarresid"));
                        qds_tasv.setBigDecimal("sh_check", qds_chk.getBigDecimal("sh_check"));
                        qds_tasv.setBigDecimal("mablagh", mandeh);
                        tot_mab_tsv = tot_mab_tsv.add(mandeh);

                    } else {
                        qds_tasv.insertRow(false);
                        qds_tasv.setString("sharh", " بخشی از مبلغ چک");
                        qds_tasv.setInt("factno", fnno);
                        qds_tasv.setInt("radif", qds_chk.getInt("radif"));
                        qds_tasv.setString("sodor", qds_chk.getString("sodor"));
                        qds_tasv.setString("sarresid", qds_chk.getString("sarresid"));
                        qds_tasv.setBigDecimal("sh_check", qds_chk.getBigDecimal("sh_check"));
                        // Only the outstanding balance is taken, which makes tot_mab_tsv equal
                        // tot_mab_fac and ends the loop.
                        qds_tasv.setBigDecimal("mablagh", tot_mab_fac.add(tot_mab_tsv.negate()));
                        tot_mab_tsv = tot_mab_tsv.add(tot_mab_fac.add(tot_mab_tsv.negate()));
                    }
                }
                qds_chk.next();


            }
            if (tot_mab_fac.add(tot_mab_tsv.negate()).intValue() == 0) {
                pub_var.tasvie_shod = true;
            }
            qds_chk.cancel();
            qds_chk.close();
            qds_forosh.cancel();
            qds_forosh.close();
            // Inserted settlement rows persist only here; the forosh and daryaft datasets are
            // discarded unchanged.
            qds_tasv.saveChanges();
            qds_tasv.close();

            if (pub_var.tasvie_shod) {
                try {
                    // Stamping tasv makes later runs for this invoice stop at the blank check; a
                    // failure is only shown in a dialog.
                    pub_var.stmt_data.execute("update forosh set tasv='" + pub_var.tick + "'  where factno=" + fnno);
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, ex.getMessage());
                }
            }
        }
    }

    // sum of the amounts already settled against the given check row
    private BigDecimal get_masraf(int trad) {
        BigDecimal javab = new BigDecimal("0");
        QueryDataSet kol_tasv = new QueryDataSet();
        // Filters by radif alone, so settlements from any invoice that used this receipt row are
        // counted.
        pub_var.query(kol_tasv, "select  radif ,mablagh  from tasvieh  where radif=" + trad);
        kol_tasv.open();
        kol_tasv.setRowId("radif", true);
        kol_tasv.first();
        while (kol_tasv.inBounds()) {
            if (kol_tasv.getInt("radif") == trad) {
                javab = javab.add(kol_tasv.getBigDecimal("mablagh"));
            }
            kol_tasv.next();
        }
        kol_tasv.cancel();
        kol_tasv.close();
        return javab;
    }
}
