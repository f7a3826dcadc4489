/*
 * Checks enteghal_forosh with two company files, both reached through conn_root by
 * database-qualified table names. The first test seeds a two-line purchase invoice 33 and a second
 * invoice 34 in the source file, kala accounts in the target, and counters in both. It then checks
 * the new sales invoice, the vouchers, the settlement and what is left in the source. The other
 * two tests check that a missing invoice, or a mirror voucher that cannot be numbered, leaves the
 * counters or the source invoice as they were and shows no completion message. A timer records and
 * closes each message box.
 */
package variable;

import static first.test_tools.*;
import static org.junit.Assert.assertEquals;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import first.sherk_nam;
import variables.pub_var;

// enteghal_forosh copies purchase invoice 33 of another company file (1501) into the open one
// (1500) as a new sales invoice, numbered from its shomareh counters, with the kala names of the
// open file, posts its voucher and, the source being settled, the settlement; then deletes the
// source invoice and its voucher.
public class enteghal_forosh_Test {

    @Test(timeout = 60000)
    public void copies_the_other_files_purchase_invoice_as_a_sales_invoice() throws Exception {
        login();
        List<String> said = new ArrayList<>();
        // reads and closes the message box shown at the end
        javax.swing.Timer closer = closer(100, said, w -> false);
        // This one Statement writes to both acount databases by qualified name, and
        // try-with-resources closes it.
        try (Statement st = pub_var.conn_root.createStatement()) {
            make_company(1500, "enteghal_forosh");
            make_company(1501, "enteghal_forosh");
            // Invoice 33 has two lines totalling 1800 (4 × 250 = 1000 and 10 × 80 = 800), with
            // tasv set, so it counts as settled. Invoice 34 must survive the move.
            st.execute("insert into acount1501.kharid (factno, sanadno, factdate, saheb_hes, kala_hes, tedad, fi, mablagh, tot_mab, mohlat, tasv)"
                    + " values (33, 12, '14020310', '4010-1   -3   ', '5010-3-1', 4, 250, 1000, 1800, '14020410', 'x'), (33, 12, '14020310', '4010-1   -3   ', '5010-3-2', 10, 80, 800, 1800, '14020410', 'x'),"
                    + " (34, 13, '14020311', '4010-1   -3   ', '5010-3-2', 1, 80, 80, 80, '', '')");
            st.execute("insert into acount1501.asnad (sanadno, mab_bed, mab_bes) values (12, 1800, 0), (12, 0, 1800), (13, 80, 0), (13, 0, 80)");
            // The source voucher counter is set to 40, so the mirror voucher written there becomes
            // 41.
            st.execute("update acount1501.shomareh set sanadno=40");
            // Target accounts, so that kala codes 5010-3-1 and 5010-3-2 take this file's names,
            // berenj and chai.
            st.execute("insert into acount1500.hesab (kol, moin, taf, name) values (5010, 0, 0, 'kala'), (5010, 3, 0, 'ghaza'),"
                    + " (5010, 3, 1, 'berenj'), (5010, 3, 2, 'chai'), (4010, 0, 0, 'bestankar'), (4010, 1, 0, 'forooshande'), (4010, 1, 3, 'sherkat b')");
            // The target counters are set to 140 and 60, so the new invoice becomes 141, its
            // voucher 61, and the settlement voucher 62.
            st.execute("update acount1500.shomareh set forosh=140, sanadno=60");

            sherk_nam.open_parvandeh(1500, "");
            pub_var.date_roz = "1403/01/01";
            new enteghal_forosh(1501, 33, "5   -15  -1   ", "G48/98");

            // Both lines carry invoice 141 and voucher 61, with the kala codes padded as in the
            // target and kasri 0.
            assertEquals("141 61 5010-3   -1 berenj 4.0 1000.0 0.0|141 61 5010-3   -2 chai 10.0 800.0 0.0|",
                    rows(st, "select factno, sanadno, trim(kala_hes), kala_nam, tedad, mablagh, kasri from acount1500.forosh order by kala_hes"));
            // the balanced voucher 61, the settlement voucher 62 and its tasvieh row here; in 1501 the
            // source invoice 33 and its voucher 12 gone, the settlement's mirror voucher 41 added
            assertEquals("61 4 1800.0 1800.0|62 2 1800.0 1800.0|", rows(st, "select sanadno, count(*), sum(mab_bed), sum(mab_bes) from acount1500.asnad group by sanadno"));
            // The tasvieh row ties invoice 141 to settlement voucher 62 for the full 1800.
            assertEquals("141 62 1800.0|", rows(st, "select factno, radif, mablagh from acount1500.tasvieh"));
            assertEquals("34|", rows(st, "select factno from acount1501.kharid"));
            // Voucher 12 is gone, voucher 13 is untouched, and mirror voucher 41 has two lines.
            assertEquals("13 2|41 2|", rows(st, "select sanadno, count(*) from acount1501.asnad group by sanadno"));
            assertEquals("[عمل انتقال انجام شد]", said.toString());
            // Cleanup runs only after the asserts pass. Files left by a failed run are dropped by
            // make_company the next time.
            close_company(1500);
            drop(1501);
        } finally {
            closer.stop();
        }
    }

    /**
     * Unlike test_tools.rows, values are not trimmed and a null prints as "null". Columns are
     * joined by spaces, and each row ends with "|".
     */
    private static String rows(Statement st, String sql) throws Exception {
        String rows = "";
        try (ResultSet rs = st.executeQuery(sql)) {
            while (rs.next())
                for (int c = 1; c <= rs.getMetaData().getColumnCount(); c++)
                    rows += rs.getString(c) + (c < rs.getMetaData().getColumnCount() ? " " : "|");
        }
        return rows;
    }

    @Test(timeout = 60000)
    public void a_missing_invoice_moves_nothing_and_is_not_reported_as_moved() throws Exception {
        login();
        List<String> said = new ArrayList<>();
        javax.swing.Timer closer = closer(100, said, w -> false);
        try (Statement st = pub_var.conn_root.createStatement()) {
            make_company(1500, "enteghal_forosh");
            make_company(1501, "enteghal_forosh");
            // File 1501 has no invoice 33. The counters must stay at 140 and 60, which shows that
            // nothing was numbered.
            st.execute("update acount1500.shomareh set forosh=140, sanadno=60");

            sherk_nam.open_parvandeh(1500, "");
            new enteghal_forosh(1501, 33, "5   -15  -1   ", "G48/98");

            assertEquals("140 60|", rows(st, "select forosh, sanadno from acount1500.shomareh"));
            // An empty list means no message box at all, so no completion message was shown.
            assertEquals("[]", said.toString());
            close_company(1500);
            drop(1501);
        } finally {
            closer.stop();
        }
    }
    @Test(timeout = 60000)
    public void a_failed_mirror_voucher_keeps_the_source_invoice_and_is_not_reported_as_moved() throws Exception {
        login();
        List<String> said = new ArrayList<>();
        javax.swing.Timer closer = closer(100, said, w -> false);
        try (Statement st = pub_var.conn_root.createStatement()) {
            make_company(4501, "enteghal_forosh");
            make_company(4502, "enteghal_forosh");
            // A settled invoice 33 with a single line worth 1000, the one the move would take.
            st.execute("insert into acount4502.kharid (factno, sanadno, kala_hes, tedad, mablagh, tot_mab, tasv) values (33, 12, '5010-3-1', 4, 1000, 1000, 'x')");
            // the other file has no counter row, so its mirror voucher cannot be numbered
            st.execute("delete from acount4502.shomareh");
            sherk_nam.open_parvandeh(4501, "");
            pub_var.date_roz = "1403/01/01";
            new enteghal_forosh(4502, 33, "5   -15  -1   ", "G48/98");

            // The source invoice stays, and no settlement row is written in the target.
            assertEquals("33|", rows(st, "select factno from acount4502.kharid"));
            assertEquals("", rows(st, "select factno from acount4501.tasvieh"));
            assertEquals(false, said.contains("عمل انتقال انجام شد"));
            close_company(4501);
            drop(4502);
        } finally {
            closer.stop();
        }
    }
}
