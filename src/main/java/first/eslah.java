/*
 * Rewrites the sharh of one asnad row for each pardakht row whose vaziat_cod is 3. The constructor
 * does all the work: it passes the row's sh_check through pub_var.remove_kama and remove_ashar,
 * then loads the asnad rows of voucher sanad_bank. On the first row whose first 10 hesabno
 * characters match a fixed prefix and whose sharh contains that text, it replaces sharh with text
 * built from the cleaned number and the pardakht sharh.
 */
package first;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.math.BigDecimal;

import variables.pub_var;

public class eslah {

    public eslah() {
        QueryDataSet chk = new QueryDataSet();
        QueryDataSet asn = new QueryDataSet();
        pub_var.query(chk, "select * from pardakht");
        chk.open();
        chk.setRowId("radif", true);
        int tsan = 0;

        BigDecimal shom = BigDecimal.ZERO;
        String shar="";
        String s = "";

        while (chk.inBounds()) {

            if (chk.getInt("vaziat_cod") == 3) {

                shom = chk.getBigDecimal("sh_check");
                s = pub_var.remove_ashar((pub_var.remove_kama(shom.toString())));
                shar=chk.getString("sharh");
                pub_var.query(asn, "select * from asnad where sanadno=" + chk.getInt("sanad_bank"));
                asn.open();
                asn.setRowId("sanadno", true);
                System.out.println(asn.getInt("sanadno"));

                // Only the first matching row is changed, and saveChanges runs even when no row
                // matched.
                while (asn.inBounds()) {
                    if ((pub_var.substr(asn.getString("hesabno"), 1, 10).compareToIgnoreCase("2   -3   -") == 0)
                    && asn.getString("sharh").contains(s)) {
                        asn.setString("sharh", "وصول چک شماره  " + s.trim() + "  " + "بابت" + " " + shar);
                        break;
                    }
                    asn.next();
                }
                asn.saveChanges();
                asn.close();
            }
            chk.next();

        }

    }
}
