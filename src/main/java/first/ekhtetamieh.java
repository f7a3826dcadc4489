/*
 * Builds a per-account balance list and then turns it into a journal voucher. calcul_mandeh runs
 * four steps in a fixed order on the shared qds_hesab dataset. First it clears the marks and the
 * clip_board table, then it loads and marks rows of hesab. Next it adds each marked row's net
 * asnad total into that row's mab_bes or mab_bed, and finally it copies the marked non-zero rows
 * into clip_board. sabt_sanad_traz later reads clip_board, writes one asnad row per entry and adds
 * a row on a user-given code for any difference, so it needs calcul_mandeh to have filled
 * clip_board first.
 */
package first;

import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.code_pars;
import date_tools.def_sanad_fact_check_no;
import date_tools.get_code;
import date_tools.please_wait;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import variables.pub_var;

public class ekhtetamieh {
    int rowno = 0;
    int colno = 0;
    int kol = 0;
    /**
     * kol, moin and taf hold the codes of the row being processed in read_mandeh_from_asnad; as
     * fields, they keep their last values after that method returns.
     */
    int moin = 0;
    int taf = 0;
    String s = "";
    String taraf_dovom_code = "";
    JDialog jd;
    NumberFormat nf = NumberFormat.getInstance();
    code_pars cod_pars = new code_pars();
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * qds_hesab is filled by read_last_sarfasl, changed in memory by read_mandeh_from_asnad and
     * closed by save_to_clipboard, so those three must run in that order within one calcul_mandeh
     * call.
     */
    QueryDataSet qds_hesab = new QueryDataSet();
    /**
     * Used by sabt_sanad_traz; save_to_clipboard declares its own local dataset with the same name
     * instead.
     */
    QueryDataSet qds_clip = new QueryDataSet();
    /**
     * Reused for each per-account sum query and closed before each new query is bound to it.
     */
    QueryDataSet queryDataSet_temp = new QueryDataSet();


    public ekhtetamieh() {
    }

    /**
     * A non-modal wait dialog is shown and its title is updated between steps as a progress
     * indicator, then it is disposed before returning. An exception in reset_tick_clean_clip_board
     * is shown in a message box and does not stop the later steps.
     */
    public void calcul_mandeh() {

        jd = new please_wait(new Frame(), "Please Wait", false);
        jd.setVisible(true);
        jd.update(jd.getGraphics());
        reset_tick_clean_clip_board();
        jd.setTitle(" %25 Compelete ");
        read_last_sarfasl(qds_hesab);
        jd.setTitle(" %50 Compelete ");
        read_mandeh_from_asnad(qds_hesab);
        jd.setTitle(" %85 Compelete ");
        save_to_clipboard();
        jd.setTitle(" %100 Compelete ");
        jd.dispose();
        exit_proc();

    }

    /**
     * Only requests a garbage collection and holds no other cleanup.
     */
    private void exit_proc() {
        System.gc();
    }

    private void reset_tick_clean_clip_board() {
        try {
            jd.update(jd.getGraphics());
            // Clears every non-blank sod_zian mark in the database, so marks from an earlier run
            // cannot carry over; the later steps read only the marks set in memory by
            // read_last_sarfasl.
            pub_var.stmt_data.executeUpdate("update hesab set sod_zian=' ' where  trim(sod_zian)<>''");
            // Empties clip_board so that save_to_clipboard appends only rows from this run.
            pub_var.stmt_data.executeUpdate("delete from clip_board");

        } catch (Exception ee) {
            JOptionPane.showMessageDialog(null, ee.getMessage());

        }

    }

    /**
     * Loads the hesab rows with a non-zero moin, sorts them and marks every row with pub_var.tick.
     * It then removes the mark from each taf-0 row whose next row has the same kol and moin and a
     * non-zero taf.
     */
    private void read_last_sarfasl(QueryDataSet qds) {
        jd.update(jd.getGraphics());
        int k = 0, m = 0;
        boolean sw = false;
        pub_var.query(qds, "select  *  from hesab where moin<>0");
        qds.open();
        qds.setRowId("kol", true);
        // An ascending sort on kol, moin and taf puts each taf-0 row just before its own taf rows,
        // which the one-row look-ahead below relies on. For example, (1,2,0) followed by (1,2,5)
        // loses its mark, while (1,3,0) followed by (2,1,0) keeps it.
        qds.setSort(new SortDescriptor("", new String[]{"kol", "moin", "taf"}, new boolean[]{false, false, false}, null, 0));

        qds.last();
        qds.first();
        while (qds.inBounds()) {
            jd.update(jd.getGraphics());
            qds.setString("sod_zian", pub_var.tick);
            qds.next();
        }

        // untick moin rows that have taf sub-accounts, so only the leaf accounts stay ticked
        qds.first();
        k = qds.getInt("kol");
        m = qds.getInt("moin");
        while (qds.inBounds()) {
            jd.update(jd.getGraphics());

            // On a taf-0 row the code looks one row ahead, then steps back with prior so that the
            // mark change lands on the taf-0 row and the outer next continues from the right
            // place.
            if (qds.getInt("kol") != 0 && qds.getInt("moin") != 0 && qds.getInt("taf") == 0) {
                k = qds.getInt("kol");
                m = qds.getInt("moin");
                qds.next();
                // A taf-0 row that is the last row has nothing after it, so it keeps its mark.
                if (!qds.inBounds()) {
                    break;
                }
                if (qds.getInt("kol") == k && qds.getInt("moin") == m && qds.getInt("taf") != 0) {
                    qds.prior();
                    qds.setString("sod_zian", " ");
                } else {
                    qds.prior();
                }

            }
            qds.next();
        }
        qds.first();

    }

    /**
     * For each marked row, sums mab_bes and mab_bed over the asnad rows whose hesabno starts with
     * the row's standardised code, and adds the net amount to one of the row's own amount columns.
     */
    private void read_mandeh_from_asnad(QueryDataSet qds) {
        String temp = "";
        jd.update(jd.getGraphics());
        BigDecimal tot_bes = new BigDecimal(0);
        BigDecimal tot_bed = new BigDecimal(0);
        int tmp = 1;
        int recno = 0;
        int all = qds.rowCount();
        qds.first();
        while (qds.inBounds()) {
            if (qds.getString("sod_zian").trim().length() != 0) {
                recno++;
                jd.setTitle(" %50 - " + recno + "  From  " + all);
                jd.update(jd.getGraphics());

                kol = qds.getInt("kol");
                moin = qds.getInt("moin");
                taf = qds.getInt("taf");
                temp = kol + "-" + moin + "-" + taf;
                // cod_pars.standard formats the code so that prefixes of 4, 10 or 14 characters
                // can be compared with the start of asnad.hesabno.
                temp = cod_pars.standard(temp);
                queryDataSet_temp.close();
                // The prefix length follows the deepest non-zero level: 4 characters when only kol
                // is set, 10 when kol and moin are set, and 14 when all three are set. tmp is not
                // reset for each row, so a row that matches none of these cases reuses the
                // previous row's choice.
                if (kol != 0 && moin == 0 && taf == 0) {
                    tmp = 1;
                }
                if (kol != 0 && moin != 0 && taf == 0) {
                    tmp = 2;
                }
                if (kol != 0 && moin != 0 && taf != 0) {
                    tmp = 3;
                }
                switch (tmp) {
                    case 1:
                        pub_var.query(queryDataSet_temp,
                                "select sum(mab_bes),sum(mab_bed) from " +
                                        "asnad  where substring(hesabno from 1 for 4) ='" +
                                        substr(temp, 1, 4) + "'");
                        break;
                    case 2:
                        pub_var.query(queryDataSet_temp,
                                "select sum(mab_bes),sum(mab_bed) from " +
                                        "asnad  where substring(hesabno from 1 for 10) ='" +
                                        substr(temp, 1, 10) + "'");
                        break;
                    case 3:
                        pub_var.query(queryDataSet_temp,
                                "select sum(mab_bes),sum(mab_bed) from " +
                                        "asnad  where substring(hesabno from 1 for 14) ='" +
                                        substr(temp, 1, 14) + "'");
                        break;
                    default:
                        pub_var.query(queryDataSet_temp,
                                "select sum(mab_bes),sum(mab_bed) from " +
                                        "asnad  where substring(hesabno from 1 for 14) ='" +
                                        substr(temp, 1, 14) + "'");
                        break;
                }
                queryDataSet_temp.open();
                queryDataSet_temp.setRowId(queryDataSet_temp.getColumn(0).getColumnName(), true);
                // Only one side receives the difference. With sum(mab_bes) 500 and sum(mab_bed)
                // 200, mab_bes grows by 300; when the two sums are equal, the else branch adds
                // zero to mab_bed.
                if (queryDataSet_temp.rowCount() > 0) {
                    tot_bes = queryDataSet_temp.getBigDecimal(0);
                    tot_bed = queryDataSet_temp.getBigDecimal(1);
                    if (tot_bes.doubleValue() > tot_bed.doubleValue()) {
                        qds.setBigDecimal("mab_bes", qds.getBigDecimal("mab_bes").add(tot_bes.add(tot_bed.negate())));
                    } else {
                        qds.setBigDecimal("mab_bed", qds.getBigDecimal("mab_bed").add(tot_bed.add(tot_bes.negate())));

                    }
                }
            }
            qds.next();
        }
    }

    /**
     * Copies each marked row whose mab_bes or mab_bed is non-zero into clip_board, with its name
     * and codes, and posts those inserts in one saveChanges call. qds_hesab gets no saveChanges
     * here, so the amounts added in memory reach the database only through clip_board.
     */
    private void save_to_clipboard() {
        jd.update(jd.getGraphics());
        QueryDataSet qds_clip = new QueryDataSet();
        pub_var.query(qds_clip, "select *  from clip_board");
        qds_clip.open();
        qds_clip.setRowId(qds_clip.getColumn(0).getColumnName(), true);
        boolean sw = true;
        qds_hesab.first();
        while (qds_hesab.inBounds()) {
            jd.update(jd.getGraphics());
            if (qds_hesab.getString("sod_zian").trim().length() != 0) {
                if (qds_hesab.getBigDecimal("mab_bes").abs().floatValue() != 0f || qds_hesab.getBigDecimal("mab_bed").abs().floatValue() != 0f) {
                    qds_clip.insertRow(false);
                    qds_clip.setString("name", qds_hesab.getString("name"));
                    qds_clip.setInt("kol", qds_hesab.getInt("kol"));
                    qds_clip.setInt("moin", qds_hesab.getInt("moin"));
                    qds_clip.setInt("taf", qds_hesab.getInt("taf"));
                    qds_clip.setBigDecimal("mab_bes", qds_hesab.getBigDecimal("mab_bes"));
                    qds_clip.setBigDecimal("mab_bed", qds_hesab.getBigDecimal("mab_bed"));
                }
            }
            qds_hesab.next();
        }
        qds_clip.saveChanges();
        qds_hesab.cancel();
        qds_hesab.close();
        qds_clip.close();
    }

    /**
     * For example, substr("abcdef", 2, 3) returns "bcd"; an input shorter than beg + tol - 1 makes
     * String.substring throw StringIndexOutOfBoundsException.
     */
    static String substr(String in, int beg, int tol) {
        // 1-based substring of tol characters starting at beg
        return in.substring(beg - 1, beg + tol - 1);

    }


    /**
     * Posts clip_board as one voucher in asnad. A kodom of 1 keeps each entry's mab_bes and
     * mab_bed sides and any other value swaps them, while only kodom -1 selects the first sharh
     * text. The voucher number comes from def_sanad_fact_check_no, and article numbers run from 1
     * in clip_board order.
     */
    public void sabt_sanad_traz(int kodom) {
        boolean swww = true;

        pub_var.query(qds_clip, "select * from clip_board");
        qds_clip.open();
        qds_clip.setRowId(qds_clip.getColumn(0).getColumnName(), true);
        // An empty clip_board means calcul_mandeh has not filled it, so the user gets a message
        // and nothing is written.
        swww = qds_clip.rowCount() != 0;
        qds_clip.close();

        JDialog jd=null;
        if (!swww) {
            JOptionPane.showMessageDialog(null, "محاسبه اختتامیه در کلیپ برد " +
                    "    را مجددا انجام داده سپس مبادرت به انجام این عمل فرمائید");
        } else {
            int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 400) / 2;
            int y = 0;
            // The modal get_code dialog blocks until it is closed, and the entered code is then
            // read from pub_var.temp_str; a blank code skips all writing.
            jd = new get_code(null, "کد طرف مقابل بالانس کننده", true);
            jd.setSize(400, 100);
            jd.setLocation(x, 300);
            jd.setVisible(true);
            jd = null;
            String dovom_code = pub_var.temp_str;
            jd = new please_wait(new Frame(), "Please Wait", false);
            jd.setVisible(true);
            jd.update(jd.getGraphics());

            if (dovom_code.trim().length() != 0) {
                QueryDataSet qds_asnad = new QueryDataSet();
                // The query is filtered on sanadno=-1 and serves to open the asnad columns that
                // receive the inserted rows.
                pub_var.query(qds_asnad, "select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name ," +
                        "taf_name ,sanadno ,tarykh ,articlno  from asnad  where sanadno=-1 ");
                qds_asnad.open();
                qds_asnad.setRowId("sanadno", true);
                pub_var.query(qds_clip, "select * from clip_board");
                qds_clip.open();
                qds_clip.setRowId(qds_clip.getColumn(0).getColumnName(), true);
                float ar = 1f;
                int no_of_tik = 0;
                String tsh = "";

                if (kodom == -1) {
                    tsh = "اختتامیه";
                } else {
                    tsh = "افتتاحیه";
                }

                int snno = new def_sanad_fact_check_no().def_sanadno();

                String s = "";
                BigDecimal m_bed = new BigDecimal(0);
                BigDecimal m_bes = new BigDecimal(0);

                qds_clip.first();
                while (qds_clip.inBounds()) {
                    // Entries whose two amounts are both zero are skipped and take no article
                    // number.
                    if (qds_clip.getBigDecimal("mab_bes").doubleValue() != 0 || qds_clip.getBigDecimal("mab_bed").doubleValue() != 0) {

                        no_of_tik++;
                        qds_asnad.insertRow(false);
                        if (kodom == 1) {
                            qds_asnad.setBigDecimal("mab_bed", qds_clip.getBigDecimal("mab_bed"));
                            qds_asnad.setBigDecimal("mab_bes", qds_clip.getBigDecimal("mab_bes"));
                        } else {
                            qds_asnad.setBigDecimal("mab_bed", qds_clip.getBigDecimal("mab_bes"));
                            qds_asnad.setBigDecimal("mab_bes", qds_clip.getBigDecimal("mab_bed"));
                        }
                        s = qds_clip.getInt("kol") + "-" + qds_clip.getInt("moin") + "-" + qds_clip.getInt("taf");
                        // The hesab name fields are read from pub_var right after
                        // standard_check_name is called for this entry's code.
                        s = cod_pars.standard_check_name(s);
                        qds_asnad.setString("hesabno", s);
                        qds_asnad.setString("hes_name", pub_var.name_hesab);
                        qds_asnad.setString("kol_name", pub_var.kol_nam);
                        qds_asnad.setString("moin_name", pub_var.moin_nam);
                        qds_asnad.setString("taf_name", pub_var.taf_nam);
                        qds_asnad.setInt("sanadno", snno);
                        qds_asnad.setFloat("articlno", ar);
                        qds_asnad.setString("tarykh", substr(pub_var.date_roz, 1, 10));
                        qds_asnad.setString("sharh", tsh);
                        ar++;
                        // The totals are taken from the row just written, so they already include
                        // any side swap.
                        m_bes = m_bes.add(qds_asnad.getBigDecimal("mab_bes"));
                        m_bed = m_bed.add(qds_asnad.getBigDecimal("mab_bed"));

                    }
                    qds_clip.next();

                }
                // balancing row against the counter-party account
                if (m_bes.doubleValue() != m_bed.doubleValue()) {
                    qds_asnad.insertRow(false);
                    if (m_bes.doubleValue() > m_bed.doubleValue()) {
                        qds_asnad.setBigDecimal("mab_bed", m_bes.add(m_bed.negate()));
                        qds_asnad.setBigDecimal("mab_bes", new BigDecimal(0));

                    } else {
                        qds_asnad.setBigDecimal("mab_bed", new BigDecimal(0));
                        qds_asnad.setBigDecimal("mab_bes", m_bed.add(m_bes.negate()));

                    }
                    dovom_code = cod_pars.standard_check_name(dovom_code);
                    qds_asnad.setString("hesabno", dovom_code);
                    qds_asnad.setString("hes_name", pub_var.name_hesab);
                    qds_asnad.setString("kol_name", pub_var.kol_nam);
                    qds_asnad.setString("moin_name", pub_var.moin_nam);
                    qds_asnad.setString("taf_name", pub_var.taf_nam);
                    qds_asnad.setInt("sanadno", snno);
                    qds_asnad.setFloat("articlno", ar);
                    qds_asnad.setString("tarykh", substr(pub_var.date_roz, 1, 10));
                    qds_asnad.setString("sharh", tsh);
                }
                JOptionPane.showMessageDialog(null, "سند شماره(" + snno + ")" + "ثبت گردید");
                // All inserted rows, the balancing row included, are posted together in this
                // single saveChanges call.
                qds_asnad.saveChanges();
                qds_clip.close();
                qds_asnad.close();
            }
        }
        // jd is set only when clip_board had rows, so the wait dialog is disposed only in that
        // case.
        if (jd != null) {
            jd.dispose();
        }
        exit_proc();
    }

}
