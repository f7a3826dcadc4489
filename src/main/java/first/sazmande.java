/*
 * Reorganizes the accounting and stock data in one pass driven by the constructor. It refreshes
 * the last-used document numbers in the first row of shomareh, rebuilds item stock from the
 * document tables, and rewrites account codes into the form that code_pars returns. Each
 * Write_last_* method deletes that table's rows with a zero or null key and then stores the
 * largest remaining key in shomareh. balance_all_mojidi_and_fi_forosh then reads those numbers
 * back as the upper bounds of its per-invoice loops, so it has to run after them. pack_data_base,
 * together with close_all_connection and open_all_connection, compacts the DataStore file between
 * a full disconnect and a reconnect, and all connections, statements and settings come from static
 * fields of pub_var.
 */
package first;

import com.borland.datastore.DataStoreConnection;
import com.borland.dbswing.JdbTable;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.code_pars;
import date_tools.if_chap;
import date_tools.please_wait;

import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import variables.pub_var;

/**
 * Holds a progress dialog and a scratch JdbTable shared by the methods. The constructor's call
 * sequence does the reorganization, and pack_data_base does the compaction on its own.
 */
public class sazmande {
    /**
     * Each Write_last_* method attaches its query datasets to this table with setDataSet before
     * opening them, so the table is rebound many times during one run.
     */
    JdbTable jdbTable1 = new JdbTable();
    /**
     * Created non-modal (false), so setVisible in the constructor returns at once and the work
     * runs while the dialog shows. Its title is then reused as the progress line, giving the
     * current voucher or invoice number.
     */
    JDialog please = new please_wait(null,
            "سازماندهی فایلها", false);

    /**
     * Runs the whole reorganization in a fixed order. The counter refreshes come first because the
     * stock rebuild reads the counters they write as its loop limits. The stock rebuild comes
     * next, and the code rewrite in sazman_code comes last. The dialog is disposed only after all
     * steps return.
     */
    public sazmande() {

        please.setVisible(true);
        please.setTitle("تنظیم اخرین شماره ها");
        // update with the dialog's own Graphics paints it immediately. If this constructor runs on
        // the event thread, a queued repaint would not show until all the long steps below had
        // finished.
        please.update(please.getGraphics());
        // Each Write_last_* call catches its own exceptions and only shows a message. A table that
        // fails leaves its counter unchanged and does not stop the counters after it.
        Write_last_snno();
        Write_last_proform();
        Write_last_daryafti();
        Write_last_pardakhti();
        Write_last_forosh();
        Write_last_bforosh();
        Write_last_kharid();
        Write_last_khareji();
        Write_last_bkharid();
        Write_last_enteghal();
        Write_last_tolid();
        Write_last_pish_forosh();

        // The stock rebuild catches most errors inside its loops. This catch reports what escapes
        // them, such as a non-numeric item code or a failed read of shomareh, and sazman_code
        // still runs afterwards.
        try {
            balance_all_mojidi_and_fi_forosh();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
        // The code rewrite runs after the stock rebuild. The rebuild therefore parses the codes as
        // they were stored before this run's rewrite.
        sazman_code();
        please.dispose();
        System.gc();
    }

    /**
     * Optionally re-derives the account code and names on voucher rows from a number chosen by the
     * user upward. It then deletes voucher rows that have no account or no number, and stores the
     * highest remaining sanadno in shomareh.sanadno.
     */
    public void Write_last_snno() {
        please.update(please.getGraphics());
        QueryDataSet queryDataSeta = new QueryDataSet();
        QueryDataSet queryDataSet1 = new QueryDataSet();
        QueryDataSet queryDataSet2 = new QueryDataSet();
        try {
            int tsn=1;
            // The reply is read from pub_var.answer right after setVisible returns. The code
            // therefore depends on this dialog blocking until the user answers.
            JDialog Conf_dlg = new if_chap(null, "Invalid", "ایا مایل به تست اسناد میباشید ؟", true, (pub_var.Scr_Size.width - 300) / 2, 230);
            Conf_dlg.setVisible(true);
            // A cancelled prompt skips the test as a "no" does; a non-numeric reply throws here
            // and the outer catch skips the cleanup deletes and the counter update for that run.
            String tsn_s = pub_var.answer ? JOptionPane.showInputDialog(null,"sanadno ?") : null;
            if (tsn_s != null) {
                // trim lets the reply carry surrounding spaces. tsn then sets the lower bound of
                // the query, e.g. 120 selects every voucher row whose sanadno is 120 or higher.
                tsn=Integer.valueOf(tsn_s.trim());
                code_pars cp = new code_pars();

                // tsn is an int by this point, so the text concatenated into the SQL can only be a
                // number.
                pub_var.query(queryDataSeta,
                        "select  sanadno ,hesabno ,hes_name ,kol_name ,moin_name ,taf_name  from asnad  where sanadno>="+tsn+" order by sanadno ");
                queryDataSeta.open();
                // Names sanadno as the column that identifies each row when saveChanges writes the
                // edited rows back to asnad.
                queryDataSeta.setRowId("sanadno", true);
                String s = "", tt="";
                int g=0;
                int k = 1, m = 1, t = 1;
                // Walks every selected row. It rebuilds hesabno from its three numeric parts,
                // refreshes the four name columns and saves each row before moving on.
                while (queryDataSeta.inBounds()) {
                    please.setTitle("  سند =   " + queryDataSeta.getInt("sanadno"));
                    please.update(please.getGraphics());
                    // pub_var.substr takes three four-character fields at 1, 6 and 11, and each is
                    // trimmed and parsed. A blank or non-numeric field throws
                    // NumberFormatException, which ends the method in its catch.
                    k = Integer.parseInt(pub_var.substr(queryDataSeta.getString("hesabno"), 1, 4).trim());
                    m = Integer.parseInt(pub_var.substr(queryDataSeta.getString("hesabno"), 6, 4).trim());
                    t = Integer.parseInt(pub_var.substr(queryDataSeta.getString("hesabno"), 11, 4).trim());
                    // Rejoins the parts without padding before code_pars rebuilds the stored form,
                    // e.g. fields 0001, 0020 and 0000 give "1-20-0".
                    s = k + "-" + m + "-" + t;
                    s = cp.standard_check_name(s);
                    queryDataSeta.setString("hesabno", s);
                    // The four names are copied from pub_var right after standard_check_name
                    // returns. They hold whatever that call left in those fields for this code.
                    queryDataSeta.setString("hes_name", pub_var.name_hesab);
                    queryDataSeta.setString("kol_name", pub_var.kol_nam);
                    queryDataSeta.setString("moin_name", pub_var.moin_nam);
                    queryDataSeta.setString("taf_name", pub_var.taf_nam);
                    // Each row is saved as soon as it is edited, not once after the loop as
                    // sazman_code does.
                    queryDataSeta.saveChanges();
                    queryDataSeta.next();
                }
                queryDataSeta.close();
            }
            // This cleanup runs whether or not the test ran. It drops rows with a blank or null
            // account and rows with a zero or null number, so neither can affect the highest
            // number found below.
            pub_var.stmt_data.execute("delete from asnad where trim(hesabno)='' OR hesabno is null ");
            pub_var.stmt_data.execute("delete from asnad where sanadno=0 OR sanadno is null ");

            // distinct gives one row per voucher number. sort_table orders them ascending, so
            // last() lands on the highest, e.g. numbers 3, 7 and 5 leave 7.
            pub_var.query(queryDataSet1, "select distinct sanadno from asnad");
            jdbTable1.setDataSet(queryDataSet1);
            queryDataSet1.open();
            queryDataSet1.setRowId("sanadno", true);
            sort_table("sanadno", queryDataSet1);
            queryDataSet1.last();
            int snno = queryDataSet1.getInt("sanadno");
            queryDataSet1.close();

            // shomareh keeps one column per counter, and only its first row is read and updated.
            // Its first column, whatever it is named, serves as the row id for saveChanges.
            pub_var.query(queryDataSet2, "select * from shomareh");
            jdbTable1.setDataSet(queryDataSet2);
            queryDataSet2.open();
            queryDataSet2.setRowId(queryDataSet2.getColumn(0).getColumnName(), true);
            queryDataSet2.first();
            queryDataSet2.setInt("sanadno", snno);
            queryDataSet2.saveChanges();
            queryDataSet2.close();
        } catch (Exception e) {
            // A failure before saveChanges, including a bad test number, leaves shomareh.sanadno
            // as it was.
            queryDataSet1.close();
            queryDataSet2.close();
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    /**
     * Stores the highest proform row_id in shomareh.proform. Unlike the other counters, it deletes
     * no rows first and orders in SQL instead of through sort_table.
     */
    void Write_last_proform() {
        please.update(please.getGraphics());
        QueryDataSet queryDataSet1 = new QueryDataSet();
        QueryDataSet queryDataSet2 = new QueryDataSet();
        try {
            // order by row_id puts the largest id last, so last() reads it, e.g. ids 1, 2 and 9
            // store 9.
            pub_var.query(queryDataSet1, "select row_id from proform order by row_id");
            queryDataSet1.open();
            queryDataSet1.setRowId("row_id", true);
            queryDataSet1.last();
            int trad = queryDataSet1.getInt("row_id");
            queryDataSet1.close();

            pub_var.query(queryDataSet2, "select proform from shomareh");
            queryDataSet2.open();
            // Only the proform column is selected, so column 0 is proform itself and doubles as
            // the row id.
            queryDataSet2.setRowId(queryDataSet2.getColumn(0).getColumnName(), true);
            queryDataSet2.first();
            queryDataSet2.setInt("proform", trad);
            queryDataSet2.saveChanges();
            queryDataSet2.close();
        } catch (Exception e) {
            queryDataSet1.close();
            queryDataSet2.close();
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    /**
     * Refreshes shomareh.daryafti from the largest radif in daryaft, after dropping rows whose
     * radif is zero or null.
     */
    void Write_last_daryafti() {
        please.update(please.getGraphics());
        QueryDataSet queryDataSet1 = new QueryDataSet();
        QueryDataSet queryDataSet2 = new QueryDataSet();
        try {
            pub_var.stmt_data.execute("delete from daryaft where radif=0 OR radif is null");
            pub_var.query(queryDataSet1, "select radif from daryaft");
            jdbTable1.setDataSet(queryDataSet1);
            queryDataSet1.open();
            queryDataSet1.setRowId("radif", true);
            // The order is set in the dataset, not in SQL, so last() after the ascending sort
            // gives the highest radif.
            sort_table("radif", queryDataSet1);
            queryDataSet1.last();
            int trad = queryDataSet1.getInt("radif");
            queryDataSet1.close();

            pub_var.query(queryDataSet2, "select daryafti from shomareh");
            jdbTable1.setDataSet(queryDataSet2);
            queryDataSet2.open();
            // Only daryafti is selected here, so that column is named directly as the row id. The
            // other counter methods use column 0 of a select *.
            queryDataSet2.setRowId("daryafti", true);
            queryDataSet2.first();
            queryDataSet2.setInt("daryafti", trad);
            queryDataSet2.saveChanges();
            queryDataSet2.close();
        } catch (Exception e) {
            queryDataSet1.close();
            queryDataSet2.close();
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    /**
     * Follows the same pattern for pardakht: drop rows whose radif is zero or null, then write the
     * highest radif into shomareh.pardakhti.
     */
    void Write_last_pardakhti() {
        please.update(please.getGraphics());
        QueryDataSet queryDataSet1 = new QueryDataSet();
        QueryDataSet queryDataSet2 = new QueryDataSet();
        try {
            pub_var.stmt_data.execute("delete from pardakht where radif=0 OR radif is null");
            pub_var.query(queryDataSet1, "select radif from pardakht");
            jdbTable1.setDataSet(queryDataSet1);
            queryDataSet1.open();
            queryDataSet1.setRowId("radif", true);
            sort_table("radif", queryDataSet1);
            queryDataSet1.last();
            int trad = queryDataSet1.getInt("radif");
            queryDataSet1.close();

            pub_var.query(queryDataSet2, "select * from shomareh");
            jdbTable1.setDataSet(queryDataSet2);
            queryDataSet2.open();
            queryDataSet2.setRowId(queryDataSet2.getColumn(0).getColumnName(), true);
            queryDataSet2.first();
            queryDataSet2.setInt("pardakhti", trad);
            queryDataSet2.saveChanges();
            queryDataSet2.close();
        } catch (Exception e) {
            queryDataSet1.close();
            queryDataSet2.close();
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    /**
     * Drops forosh rows without an invoice number, then writes the highest distinct factno into
     * shomareh.forosh. The stock rebuild later uses that value as the limit of its sales loop.
     */
    public void Write_last_forosh() {
        please.update(please.getGraphics());
        QueryDataSet queryDataSet11 = new QueryDataSet();
        QueryDataSet queryDataSet22 = new QueryDataSet();
        try {
            pub_var.stmt_data.execute("delete from forosh where factno=0 OR factno is null");
            pub_var.query(queryDataSet11, "select distinct factno from forosh");
            jdbTable1.setDataSet(queryDataSet11);
            queryDataSet11.open();
            queryDataSet11.setRowId("factno", true);
            sort_table("factno", queryDataSet11);
            queryDataSet11.last();
            int snno = queryDataSet11.getInt("factno");
            queryDataSet11.close();

            pub_var.query(queryDataSet22, "select * from shomareh");
            jdbTable1.setDataSet(queryDataSet22);
            queryDataSet22.open();
            queryDataSet22.setRowId(queryDataSet22.getColumn(0).getColumnName(), true);
            queryDataSet22.first();
            queryDataSet22.setInt("forosh", snno);
            queryDataSet22.saveChanges();
            queryDataSet22.close();
        } catch (Exception e) {
            queryDataSet11.close();
            queryDataSet22.close();
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    /**
     * Works like the forosh counter for the bforosh table and writes shomareh.bforosh. The stock
     * rebuild loops up to that value when replaying returned sales.
     */
    public void Write_last_bforosh() {
        please.update(please.getGraphics());
        QueryDataSet queryDataSet1 = new QueryDataSet();
        QueryDataSet queryDataSet2 = new QueryDataSet();
        try {
            pub_var.stmt_data.execute("delete from bforosh where factno=0 OR factno is null");
            pub_var.query(queryDataSet1, "select distinct factno from bforosh");
            jdbTable1.setDataSet(queryDataSet1);
            queryDataSet1.open();
            queryDataSet1.setRowId("factno", true);
            sort_table("factno", queryDataSet1);
            queryDataSet1.last();
            int snno = queryDataSet1.getInt("factno");
            queryDataSet1.close();

            pub_var.query(queryDataSet2, "select * from shomareh");
            jdbTable1.setDataSet(queryDataSet2);
            queryDataSet2.open();
            queryDataSet2.setRowId(queryDataSet2.getColumn(0).getColumnName(), true);
            queryDataSet2.first();
            queryDataSet2.setInt("bforosh", snno);
            queryDataSet2.saveChanges();
            queryDataSet2.close();
        } catch (Exception e) {
            queryDataSet1.close();
            queryDataSet2.close();
            JOptionPane.showMessageDialog(null, e.getMessage());
        }

    }

    /**
     * Writes the highest kharid factno into shomareh.kharid after removing rows whose number is
     * zero or null. The stock rebuild uses it as the limit of the domestic purchase loop.
     */
    public void Write_last_kharid() {
        please.update(please.getGraphics());
        QueryDataSet queryDataSet1 = new QueryDataSet();
        QueryDataSet queryDataSet2 = new QueryDataSet();
        try {
            pub_var.stmt_data.execute("delete from kharid where factno=0 OR factno is null");
            pub_var.query(queryDataSet1, "select distinct factno from kharid");
            jdbTable1.setDataSet(queryDataSet1);
            queryDataSet1.open();
            queryDataSet1.setRowId("factno", true);
            sort_table("factno", queryDataSet1);
            queryDataSet1.last();
            int snno = queryDataSet1.getInt("factno");
            queryDataSet1.close();

            pub_var.query(queryDataSet2, "select * from shomareh");
            jdbTable1.setDataSet(queryDataSet2);
            queryDataSet2.open();
            queryDataSet2.setRowId(queryDataSet2.getColumn(0).getColumnName(), true);
            queryDataSet2.first();
            queryDataSet2.setInt("kharid", snno);
            queryDataSet2.saveChanges();
            queryDataSet2.close();
        } catch (Exception e) {
            queryDataSet1.close();
            queryDataSet2.close();
            JOptionPane.showMessageDialog(null, e.getMessage());
        }

    }

    /**
     * Counter for the kharid_kha table, stored in shomareh.kharid_kha. The stock rebuild reads it
     * back as last_khareji.
     */
    public void Write_last_khareji() {
        please.update(please.getGraphics());
        QueryDataSet queryDataSet1 = new QueryDataSet();
        QueryDataSet queryDataSet2 = new QueryDataSet();
        try {
            pub_var.stmt_data.execute("delete from kharid_kha where factno=0 OR factno is null");
            pub_var.query(queryDataSet1, "select distinct factno from kharid_kha");
            jdbTable1.setDataSet(queryDataSet1);
            queryDataSet1.open();
            queryDataSet1.setRowId("factno", true);
            sort_table("factno", queryDataSet1);
            queryDataSet1.last();
            int snno = queryDataSet1.getInt("factno");
            queryDataSet1.close();

            pub_var.query(queryDataSet2, "select * from shomareh");
            jdbTable1.setDataSet(queryDataSet2);
            queryDataSet2.open();
            queryDataSet2.setRowId(queryDataSet2.getColumn(0).getColumnName(), true);
            queryDataSet2.first();
            queryDataSet2.setInt("kharid_kha", snno);
            queryDataSet2.saveChanges();
            queryDataSet2.close();
        } catch (Exception e) {
            queryDataSet1.close();
            queryDataSet2.close();
            JOptionPane.showMessageDialog(null, e.getMessage());
        }

    }

    /**
     * Counter for purchase returns in bkharid, stored in shomareh.bkharid. It limits the loop that
     * subtracts returned purchases from stock.
     */
    public void Write_last_bkharid() {
        please.update(please.getGraphics());
        QueryDataSet queryDataSet1 = new QueryDataSet();
        QueryDataSet queryDataSet2 = new QueryDataSet();
        try {
            pub_var.stmt_data.execute("delete from bkharid where factno=0 OR factno is null");
            pub_var.query(queryDataSet1, "select distinct factno from bkharid");
            jdbTable1.setDataSet(queryDataSet1);
            queryDataSet1.open();
            queryDataSet1.setRowId("factno", true);
            sort_table("factno", queryDataSet1);
            queryDataSet1.last();
            int snno = queryDataSet1.getInt("factno");
            queryDataSet1.close();

            pub_var.query(queryDataSet2, "select * from shomareh");
            jdbTable1.setDataSet(queryDataSet2);
            queryDataSet2.open();
            queryDataSet2.setRowId(queryDataSet2.getColumn(0).getColumnName(), true);
            queryDataSet2.first();
            queryDataSet2.setInt("bkharid", snno);
            queryDataSet2.saveChanges();
            queryDataSet2.close();
        } catch (Exception e) {
            queryDataSet1.close();
            queryDataSet2.close();
            JOptionPane.showMessageDialog(null, e.getMessage());
        }

    }

    /**
     * Counter for enteghal, stored in shomareh.enteghal. The stock rebuild uses it twice, once for
     * each side of every transfer.
     */
    public void Write_last_enteghal() {
        please.update(please.getGraphics());
        QueryDataSet queryDataSet1 = new QueryDataSet();
        QueryDataSet queryDataSet2 = new QueryDataSet();
        try {
            pub_var.stmt_data.execute("delete from enteghal where factno=0 OR factno is null");
            pub_var.query(queryDataSet1, "select distinct factno from enteghal");
            jdbTable1.setDataSet(queryDataSet1);
            queryDataSet1.open();
            queryDataSet1.setRowId("factno", true);
            sort_table("factno", queryDataSet1);
            queryDataSet1.last();
            int snno = queryDataSet1.getInt("factno");
            queryDataSet1.close();

            pub_var.query(queryDataSet2, "select * from shomareh");
            jdbTable1.setDataSet(queryDataSet2);
            queryDataSet2.open();
            queryDataSet2.setRowId(queryDataSet2.getColumn(0).getColumnName(), true);
            queryDataSet2.first();
            queryDataSet2.setInt("enteghal", snno);
            queryDataSet2.saveChanges();
            queryDataSet2.close();
        } catch (Exception e) {
            queryDataSet1.close();
            queryDataSet2.close();
            JOptionPane.showMessageDialog(null, e.getMessage());
        }

    }

    /**
     * Counter for tolid, stored in shomareh.tolid. The stock rebuild reads it only when
     * pub_var.tolid_sanaty is set.
     */
    public void Write_last_tolid() {
        please.update(please.getGraphics());
        QueryDataSet queryDataSet1 = new QueryDataSet();
        QueryDataSet queryDataSet2 = new QueryDataSet();
        try {
            pub_var.stmt_data.execute("delete from tolid where factno=0 OR factno is null");
            pub_var.query(queryDataSet1, "select distinct factno from tolid");
            jdbTable1.setDataSet(queryDataSet1);
            queryDataSet1.open();
            queryDataSet1.setRowId("factno", true);
            sort_table("factno", queryDataSet1);
            queryDataSet1.last();
            int snno = queryDataSet1.getInt("factno");
            queryDataSet1.close();

            pub_var.query(queryDataSet2, "select * from shomareh");
            jdbTable1.setDataSet(queryDataSet2);
            queryDataSet2.open();
            queryDataSet2.setRowId(queryDataSet2.getColumn(0).getColumnName(), true);
            queryDataSet2.first();
            queryDataSet2.setInt("tolid", snno);
            queryDataSet2.saveChanges();
            queryDataSet2.close();
        } catch (Exception e) {
            queryDataSet1.close();
            queryDataSet2.close();
            JOptionPane.showMessageDialog(null, e.getMessage());
        }

    }

    /**
     * Counter for pish_for, stored in shomareh.pish_for. Of all the counters written here, this is
     * the one the stock rebuild in this class never reads.
     */
    public void Write_last_pish_forosh() {
        please.update(please.getGraphics());
        QueryDataSet queryDataSet1 = new QueryDataSet();
        QueryDataSet queryDataSet2 = new QueryDataSet();
        try {
            pub_var.stmt_data.execute("delete from pish_for where factno=0 OR factno is null");
            pub_var.query(queryDataSet1, "select distinct factno from pish_for");
            jdbTable1.setDataSet(queryDataSet1);
            queryDataSet1.open();
            queryDataSet1.setRowId("factno", true);
            sort_table("factno", queryDataSet1);
            queryDataSet1.last();
            int snno = queryDataSet1.getInt("factno");
            queryDataSet1.close();

            pub_var.query(queryDataSet2, "select * from shomareh");
            jdbTable1.setDataSet(queryDataSet2);
            queryDataSet2.open();
            queryDataSet2.setRowId(queryDataSet2.getColumn(0).getColumnName(), true);
            queryDataSet2.first();
            queryDataSet2.setInt("pish_for", snno);
            queryDataSet2.saveChanges();
            queryDataSet2.close();
        } catch (Exception e) {
            queryDataSet1.close();
            queryDataSet2.close();
            JOptionPane.showMessageDialog(null, e.getMessage());
        }

    }

    /**
     * Compacts the DataStore file. Every shared connection is closed first so the file can be
     * opened directly, and all of them are reopened at the end whether or not the compaction
     * worked.
     */
    public void pack_data_base() {
        close_all_connection();
        DataStoreConnection xx = new DataStoreConnection();

        try {
            // The path is built from Db_path, then /D, then the table_no value, then .jds; e.g.
            // table_no 3 gives the file D3.jds under Db_path.
            xx.setFileName(pub_var.Db_path + "/D" + pub_var.table_no + ".jds");
            xx.setUserName(pub_var.Db_username);
            xx.setPassword(pub_var.Db_password);
            xx.open();
            if (pub_var.date_roz.compareToIgnoreCase("97/08/22") == 0) {
                xx.changePassword("<old-password>", "<new-password>");
            }
            // Sets table locking on all tables ("*") for this connection before freeDeletedFiles
            // runs on the open store.
            xx.setTableLockTables("*");

            xx.freeDeletedFiles(1);
            xx.close();

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
            JOptionPane.showMessageDialog(null,
                                          " امکان پک نمودن بانک اطلاعاتی نمیباشد");
            // The failure path shows the error and a fixed message, then closes the store with
            // close(true). The reconnect below still runs.
            xx.close(true);

        }
        // Reconnecting happens unconditionally. If it fails, open_all_connection ends the program.
        open_all_connection();


    }

    /**
     * Closes the data connection, the root connection and the dbswing database connection, in that
     * order. A SQLException from any close skips the ones after it and only shows a message.
     */
    void close_all_connection() {
        try {
            pub_var.conn_data.close();
            pub_var.conn_root.close();
            pub_var.database_data.closeConnection();
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null,
                                          "عدم امکان بستن Data Base ");

        }
    }

    /**
     * Rebuilds the shared connections in pub_var. The data connection gets a scrollable, updatable
     * statement and the root connection a forward-only one, and the dbswing database is bound to
     * the same data URL. Any failure shows a message, calls pub_var.close_all and ends the
     * program.
     */
    void open_all_connection() {
        try {
            // Loads the driver class named in pub_var.DRIVER so that DriverManager can find it for
            // both URLs.
            Class.forName(pub_var.DRIVER);
            pub_var.conn_data = DriverManager.getConnection(pub_var.data_base_url,
                    pub_var.p);
            pub_var.stmt_data = pub_var.conn_data.createStatement(ResultSet.
                    TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_UPDATABLE);
            // The stock rebuild never calls commit. With auto-commit on, each update it runs
            // through stmt_data is final as soon as it runs.
            pub_var.conn_data.setAutoCommit(true);

            pub_var.conn_root = DriverManager.getConnection(pub_var.parvande_url,
                    pub_var.p);
            pub_var.stmt_root = pub_var.conn_root.createStatement(ResultSet.
                    TYPE_FORWARD_ONLY,
                    ResultSet.CONCUR_UPDATABLE);
            pub_var.conn_root.setAutoCommit(true);

            boolean prompt_password = false;
            // With prompt_password false, the descriptor connects with the stored user name and
            // password and does not ask for them. It passes pub_var.p as the extra connection
            // properties.
            pub_var.database_data.setConnection(new ConnectionDescriptor(pub_var.
                    data_base_url,
                    pub_var.Db_username,
                    pub_var.Db_password,
                    prompt_password,
                    pub_var.DRIVER, pub_var.p));
            pub_var.database_data.setAutoCommit(true);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null,
                                          " عدم امکان ارتباط با Data Base Server  لطفا با بخش پشتیبانی تماس بگیرید ");
            pub_var.close_all();
            System.exit(0);

        }
    }

    /**
     * Replaces the dataset's sort with an ascending sort on one column; the descending flag is
     * false and there is no locale. The counter methods call last() after this to read the largest
     * value.
     */
    void sort_table(String field, QueryDataSet qds) {
        qds.setSort(new SortDescriptor("",
                new String[] {field}, new boolean[] {false}, null,
                0));
    }

    /**
     * Returns true when at least one moj_bon row matches the code and warehouse; only the first
     * row is fetched. The statement is closed in finally even when the query throws.
     */
    private boolean moj_bon_exists(String kala_hes, int bon_code) throws SQLException {
        PreparedStatement ps = pub_var.conn_data.prepareStatement(
                "select * from  moj_bon  where kala_hes=? AND bon_code=?");
        try {
            ps.setString(1, kala_hes);
            ps.setInt(2, bon_code);
            ResultSet res = ps.executeQuery();
            boolean found = res.next();
            res.close();
            return found;
        } finally {
            ps.close();
        }
    }

    /**
     * Adds a moj_bon row with tedad 0 and no fi, so the update_moj_bon_tedad call that follows has
     * a row to add to or subtract from.
     */
    private void insert_moj_bon(String kala_hes, String kala_name, int bon_code,
                                String bon_name) throws SQLException {
        PreparedStatement ps = pub_var.conn_data.prepareStatement(
                "insert into  moj_bon(kala_hes ,kala_name ,bon_code ,bon_name ,tedad ) values(?,?,?,?,0)");
        try {
            ps.setString(1, kala_hes);
            ps.setString(2, kala_name);
            ps.setInt(3, bon_code);
            ps.setString(4, bon_name);
            ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    /**
     * Does the same insert but also stores fi. Only the domestic purchase loop uses it, passing
     * the row's price as an int.
     */
    private void insert_moj_bon(String kala_hes, String kala_name, int bon_code,
                                String bon_name, int fi) throws SQLException {
        PreparedStatement ps = pub_var.conn_data.prepareStatement(
                "insert into  moj_bon(kala_hes ,kala_name ,bon_code ,bon_name ,tedad ,fi) values(?,?,?,?,0,?)");
        try {
            ps.setString(1, kala_hes);
            ps.setString(2, kala_name);
            ps.setInt(3, bon_code);
            ps.setString(4, bon_name);
            ps.setInt(5, fi);
            ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    /**
     * change is SQL text: a sign followed by a number, such as "+12.5", which gives
     * tedad=tedad+12.5. The code and warehouse are bound as parameters, but change is
     * concatenated, so it has to be plain numeric text.
     */
    private void update_moj_bon_tedad(String change, String kala_hes, int bon_code) throws SQLException {
        PreparedStatement ps = pub_var.conn_data.prepareStatement(
                "update  moj_bon  set  tedad=tedad" + change + " where kala_hes=? AND bon_code=?");
        try {
            ps.setString(1, kala_hes);
            ps.setInt(2, bon_code);
            ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    /**
     * Doubles single quotes so the text can sit inside a quoted SQL literal, e.g. a'b becomes
     * a''b. String.valueOf turns null into the text null.
     */
    private static String sql_text(String s) {
        return String.valueOf(s).replace("'", "''");
    }

    /**
     * Rebuilds item stock from zero. It clears hesab.mojodi and moj_bon.tedad, then replays each
     * document table invoice by invoice, from 1 up to its counter in shomareh. Purchases, incoming
     * transfers and, depending on tolid_sanaty, returned sales or produced items add to stock;
     * purchase returns, outgoing transfers, sales and production components subtract. Each
     * movement updates the item's account row and its parent row with taf=0, plus its moj_bon row
     * when multy_anbar is set. It can finally reprice sales from dar_sod.
     */
    private void balance_all_mojidi_and_fi_forosh() {
        // edame becomes false when a step fails. The reset check and most loops below return at
        // once when it does.
        boolean edame = true;
        int k, m, t, tbon_cod;
        String kala_cod = "", tmoj = "";
        QueryDataSet qds2 = new QueryDataSet();
        int i;
        int last_khareji = 0, last_kharid = 0, last_forosh = 0, last_bkharid =
                0,
                last_bforosh = 0,
                last_enteghal = 0, last_tolid = 0;

        please.update(please.getGraphics());

        try {
            // Resets every hesab row with a row_id of zero or more before the totals are added
            // back. A failure in any of these three statements aborts the whole rebuild before
            // anything is replayed.
            pub_var.stmt_data.execute("update  hesab   set mojodi=0  where row_id >= 0 ");
            // Removes warehouse rows with an empty item code and zeroes the rest, so the replay
            // below starts from nothing.
            pub_var.stmt_data.
                    execute(
                            "delete from moj_bon where length(trim(kala_hes))=0");

            pub_var.stmt_data.
                    execute("update  moj_bon set tedad=0   where tedad<>0  ");
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null,
                                          "موجودی کالاها اصلاح نشد لطفا ار برنامه خارج شده و مجددا سازماندهی فایلها را انتخاب نمائید");
            edame = false;
        }
        if (edame == false) {
            return;
        }
        // Reads the counters that the Write_last_* calls just stored. Invoice numbers above a
        // counter are never replayed, and a gap in the numbering only yields an empty query.
        pub_var.query(qds2, "select * from shomareh");
        qds2.open();
        qds2.setRowId(qds2.getColumn(0).getColumnName(), true);
        qds2.first();
        last_khareji = qds2.getInt("kharid_kha");
        last_kharid = qds2.getInt("kharid");
        last_bkharid = qds2.getInt("bkharid");
        last_forosh = qds2.getInt("forosh");
        last_bforosh = qds2.getInt("bforosh");
        last_enteghal = qds2.getInt("enteghal");
        last_tolid = qds2.getInt("tolid");
        qds2.close();

        // Foreign purchases: every row adds its tedad to stock. This loop skips rows with a blank
        // kala_hes, and on an error it shows the message and carries on with the next row instead
        // of returning.
        for (i = 1; i <= last_khareji; i++) {
            please.setTitle(i + " = خرید خارجی" );
            please.update(please.getGraphics());


            pub_var.query(qds2, "select * from kharid_kha  where factno=" + i);
            qds2.open();
            qds2.setRowId("factno", true);
            qds2.first();
            tmoj = "";
            k = 0;
            m = 0;
            t = 0;
            kala_cod = "";
            while (qds2.inBounds()) {
                kala_cod = qds2.getString("kala_hes");
                if (qds2.getString("kala_hes").trim().length() == 0) {
                    qds2.next();
                    continue;
                }
                // Splits the item code into k, m and t as the other loops do. A non-numeric field
                // throws outside the inner try and leaves this method, and the constructor's catch
                // then reports it.
                k = Integer.valueOf(pub_var.substr(kala_cod, 1, 4).trim()).
                        intValue();
                m = Integer.valueOf(pub_var.substr(kala_cod, 6, 4).trim()).
                        intValue();
                t = Integer.valueOf(pub_var.substr(kala_cod, 11, 4).trim()).
                        intValue();
                // tedad is converted to text and passed through pub_var.remove_kama before it is
                // concatenated into the update.
                tmoj = pub_var.remove_kama(qds2.getBigDecimal("tedad").
                                           toString().trim());
                try {
                    // A detail item (t not 0) updates both its own row and its parent row with
                    // taf=0; a code whose t is 0 updates only that row. E.g. parts 1, 20 and 5
                    // with tedad 3 add 3 to rows (1,20,5) and (1,20,0).
                    if (t == 0) {
                        pub_var.stmt_data.execute("update  hesab  set mojodi=mojodi+" +
                                tmoj +
                                " where kol=" + k + " AND moin=" + m +
                                " AND taf=0");
                    } else {
                        pub_var.stmt_data.execute("update  hesab  set mojodi=mojodi+" +
                                tmoj +
                                " where kol=" + k + " AND moin=" + m +
                                " AND taf=" + t);
                        pub_var.stmt_data.execute("update  hesab  set mojodi=mojodi+" +
                                tmoj +
                                " where kol=" + k + " AND moin=" + m +
                                " AND taf=0");
                    }
                    // In multi-warehouse mode, the moj_bon row for this item and bon_code is
                    // created with tedad 0 if it is missing, then incremented. Each warehouse thus
                    // keeps its own running total beside the account total.
                    if (pub_var.multy_anbar == true) {
                        if (moj_bon_exists(kala_cod, qds2.getInt("bon_code")) == false) {
                            insert_moj_bon(kala_cod, qds2.getString("kala_nam"),
                                    qds2.getInt("bon_code"), qds2.getString("bon_name"));
                        }
                        update_moj_bon_tedad("+" +
                                pub_var.remove_kama(qds2.getBigDecimal("tedad").
                                toString().trim()), kala_cod,
                                qds2.getInt("bon_code"));
                    }
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(null,
                            "موجودی کالاها اصلاح نشد لطفا ار برنامه خارج شده و مجددا سازماندهی فایلها را انتخاب نمائید" +
                            e.getMessage());
                    edame = false;
                }
                qds2.next();
            }
            qds2.close();
        }
        qds2.close();

        // Domestic purchases. rowCount guards the empty invoice, and next() returning false ends
        // the rows.
        for (i = 1; i <= last_kharid; i++) {
            please.setTitle(i + " = خرید داخای");
            please.update(please.getGraphics());


            pub_var.query(qds2, "select * from kharid  where factno=" + i);
            qds2.open();
            qds2.setRowId("factno", true);
            qds2.first();
            tmoj = "";
            k = 0;
            m = 0;
            t = 0;
            kala_cod = "";
            boolean eof = true;
            if (qds2.rowCount() == 0) {
                eof = false;
            }
            while (eof) {
                kala_cod = qds2.getString("kala_hes");
                k = Integer.valueOf(pub_var.substr(kala_cod, 1, 4).trim()).
                        intValue();
                m = Integer.valueOf(pub_var.substr(kala_cod, 6, 4).trim()).
                        intValue();
                t = Integer.valueOf(pub_var.substr(kala_cod, 11, 4).trim()).
                        intValue();
                tmoj = pub_var.remove_kama(qds2.getBigDecimal("tedad").
                                           toString().trim());
                try {
                    if (t == 0) {
                        pub_var.stmt_data.execute("update  hesab  set mojodi=mojodi+" +
                                                  tmoj +
                                                  " where kol=" + k +
                                                  " AND moin=" + m +
                                                  " AND taf=0");
                    } else {
                        // One statement covers both the detail row and its parent by matching
                        // taf=t OR taf=0. It has the same effect as the pair of statements used in
                        // the other loops.
                        String sql = "update  hesab  set mojodi=mojodi+" +
                                tmoj +
                                " where kol=" + k +
                                " AND moin=" + m +
                                " AND (taf=" + t + " OR taf=0)";
                        pub_var.stmt_data.
                                execute(sql);
                    }
                    if (pub_var.multy_anbar == true) {
                        if (moj_bon_exists(kala_cod, qds2.getInt("bon_code")) == false) {
                            // Only this loop stores fi on a new moj_bon row. intValue drops the
                            // fraction, e.g. 1250.75 becomes 1250.
                            insert_moj_bon(kala_cod, qds2.getString("kala_nam"),
                                    qds2.getInt("bon_code"), qds2.getString("bon_name"),
                                    qds2.getBigDecimal("fi").intValue());
                        }
                        update_moj_bon_tedad("+" +
                                pub_var.remove_kama(qds2.getBigDecimal("tedad").
                                toString().trim()), kala_cod,
                                qds2.getInt("bon_code"));
                    }
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(null,
                            "موجودی کالاها اصلاح نشد لطفا ار برنامه خارج شده و مجددا سازماندهی فایلها را انتخاب نمائید");
                    edame = false;
                }
                eof = qds2.next();
                // Checked after moving to the next row, so a failing row is reported once and the
                // method returns. Totals already applied stay in the tables.
                if (edame == false) {
                    return;
                }
            }
            qds2.close();
        }
        qds2.close();

        // Purchase returns subtract tedad from the item, from its parent row and, in
        // multi-warehouse mode, from its warehouse row.
        for (i = 1; i <= last_bkharid; i++) {
            please.setTitle(i + " =  برگشت از خرید  ");
            please.update(please.getGraphics());


            pub_var.query(qds2, "select * from bkharid  where factno=" + i);
            qds2.open();
            qds2.setRowId("factno", true);
            qds2.first();

            tmoj = "";
            k = 0;
            m = 0;
            t = 0;
            kala_cod = "";
            boolean eof = true;
            if (qds2.rowCount() == 0) {
                eof = false;
            }
            while (eof) {
                kala_cod = qds2.getString("kala_hes");

                k = Integer.valueOf(pub_var.substr(kala_cod, 1, 4).trim()).
                        intValue();
                m = Integer.valueOf(pub_var.substr(kala_cod, 6, 4).trim()).
                        intValue();
                t = Integer.valueOf(pub_var.substr(kala_cod, 11, 4).trim()).
                        intValue();
                tmoj = pub_var.remove_kama(qds2.getBigDecimal("tedad").
                                           toString().trim());
                try {
                    if (t == 0) {
                        pub_var.stmt_data.execute("update  hesab  set mojodi=mojodi-" +
                                tmoj +
                                " where kol=" + k + " AND moin=" + m +
                                " AND taf=0");
                    } else {
                        pub_var.stmt_data.execute("update  hesab  set mojodi=mojodi-" +
                                tmoj +
                                " where kol=" + k + " AND moin=" + m +
                                " AND taf=" + t);
                        pub_var.stmt_data.execute("update  hesab  set mojodi=mojodi-" +
                                tmoj +
                                " where kol=" + k + " AND moin=" + m +
                                " AND taf=0");
                    }
                    if (pub_var.multy_anbar == true) {
                        if (moj_bon_exists(kala_cod, qds2.getInt("bon_code")) == false) {
                            insert_moj_bon(kala_cod, qds2.getString("kala_nam"),
                                    qds2.getInt("bon_code"), qds2.getString("bon_name"));
                        }
                        update_moj_bon_tedad("-" +
                                pub_var.remove_kama(qds2.getBigDecimal("tedad").
                                toString().trim()), kala_cod,
                                qds2.getInt("bon_code"));
                    }
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(null,
                            "موجودی کالاها اصلاح نشد لطفا ار برنامه خارج شده و مجددا سازماندهی فایلها را انتخاب نمائید");
                    edame = false;
                }
                eof = qds2.next();
                if (edame == false) {
                    return;
                }
            }
            qds2.close();
        }
        qds2.close();

        String qs = "";
        // Transfers are replayed in two passes over the same invoices. This first pass subtracts
        // from the source item az_hes and from its source warehouse az_bon_code, using az_nam and
        // az_bon_name if the row has to be created.
        for (i = 1; i <= last_enteghal; i++) {
            please.setTitle(i + " =  انتقال ");
            please.update(please.getGraphics());


            pub_var.query(qds2, "select * from enteghal  where factno=" + i);
            qds2.open();
            qds2.setRowId("factno", true);
            qds2.first();
            tmoj = "";
            k = 0;
            m = 0;
            t = 0;
            kala_cod = "";
            boolean eof = true;
            if (qds2.rowCount() == 0) {
                eof = false;
            }
            while (eof) {
                kala_cod = qds2.getString("az_hes");

                k = Integer.valueOf(pub_var.substr(kala_cod, 1, 4).trim()).
                        intValue();
                m = Integer.valueOf(pub_var.substr(kala_cod, 6, 4).trim()).
                        intValue();
                t = Integer.valueOf(pub_var.substr(kala_cod, 11, 4).trim()).
                        intValue();
                tmoj = pub_var.remove_kama(qds2.getBigDecimal("tedad").
                                           toString().trim());
                try {
                    if (t == 0) {
                        pub_var.stmt_data.execute("update  hesab  set mojodi=mojodi-" +
                                tmoj +
                                " where kol=" + k +
                                " AND moin=" + m +
                                " AND taf=0");
                    } else {
                        pub_var.stmt_data.execute("update  hesab  set mojodi=mojodi-" +
                                tmoj +
                                " where kol=" + k +
                                " AND moin=" + m +
                                " AND taf=" + t);
                        pub_var.stmt_data.execute("update  hesab  set mojodi=mojodi-" +
                                tmoj +
                                " where kol=" + k + " AND moin=" +
                                m + " AND taf=0");
                    }

                    if (pub_var.multy_anbar == true) {
                        if (moj_bon_exists(kala_cod, qds2.getInt("az_bon_code")) == false) {
                            insert_moj_bon(kala_cod, qds2.getString("az_nam"),
                                    qds2.getInt("az_bon_code"), qds2.getString("az_bon_name"));
                        }
                        update_moj_bon_tedad("-" +
                                pub_var.remove_kama(qds2.getBigDecimal("tedad").
                                toString().trim()), kala_cod,
                                qds2.getInt("az_bon_code"));
                    }

                } catch (Exception e) {
                    JOptionPane.showMessageDialog(null, e.getMessage());
                    edame = false;
                }
                eof = qds2.next();
                if (edame == false) {
                    return;
                }
            }
            qds2.close();
        }
        qds2.close();

        // The second pass adds the same tedad to the destination item be_hes and warehouse
        // be_bon_code. A transfer of 4 therefore moves 4 units between the two totals.
        for (i = 1; i <= last_enteghal; i++) {
            please.setTitle(i + " =  انتقال ");
            please.update(please.getGraphics());


            pub_var.query(qds2, "select * from enteghal  where factno=" + i);
            qds2.open();
            qds2.setRowId("factno", true);
            qds2.first();
            tmoj = "";
            k = 0;
            m = 0;
            t = 0;
            kala_cod = "";
            boolean eof = true;
            if (qds2.rowCount() == 0) {
                eof = false;
            }
            while (eof) {
                kala_cod = qds2.getString("be_hes");
                k = Integer.valueOf(pub_var.substr(kala_cod, 1, 4).trim()).
                        intValue();
                m = Integer.valueOf(pub_var.substr(kala_cod, 6, 4).trim()).
                        intValue();
                t = Integer.valueOf(pub_var.substr(kala_cod, 11, 4).trim()).
                        intValue();
                tmoj = pub_var.remove_kama(qds2.getBigDecimal("tedad").
                                           toString().trim());
                try {
                    if (t == 0) {
                        pub_var.stmt_data.execute("update  hesab  set mojodi=mojodi+" +
                                tmoj +
                                " where kol=" + k + " AND moin=" + m +
                                " AND taf=0");
                    } else {
                        pub_var.stmt_data.execute("update  hesab  set mojodi=mojodi+" +
                                tmoj +
                                " where kol=" + k + " AND moin=" + m +
                                " AND taf=" + t);
                        pub_var.stmt_data.execute("update  hesab  set mojodi=mojodi+" +
                                tmoj +
                                " where kol=" + k + " AND moin=" + m +
                                " AND taf=0");
                    }
                    if (pub_var.multy_anbar == true) {
                        if (moj_bon_exists(kala_cod, qds2.getInt("be_bon_code")) == false) {
                            insert_moj_bon(kala_cod, qds2.getString("be_nam"),
                                    qds2.getInt("be_bon_code"), qds2.getString("be_bon_name"));
                        }
                        update_moj_bon_tedad("+" +
                                pub_var.remove_kama(qds2.getBigDecimal("tedad").
                                toString().trim()), kala_cod,
                                qds2.getInt("be_bon_code"));
                    }
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(null, e.getMessage());
                    edame = false;
                }
                eof = qds2.next();
                if (edame == false) {
                    return;
                }
            }
            qds2.close();
        }
        qds2.close();

        qds2.close();
        // Sales subtract from stock. Errors inside these try blocks only show a message and never
        // set edame, so the edame check below does not stop this loop.
        for (i = 1; i <= last_forosh; i++) {
            please.setTitle(i + " =  فروش ");
            please.update(please.getGraphics());


            pub_var.query(qds2, "select * from forosh  where factno=" + i);
            qds2.open();
            qds2.setRowId("factno", true);
            qds2.first();
            tmoj = "";
            k = 0;
            m = 0;
            t = 0;
            kala_cod = "";
            boolean eof = true;
            if (qds2.rowCount() == 0) {
                eof = false;
            }
            while (eof) {
                kala_cod = qds2.getString("kala_hes");

                tmoj = pub_var.remove_kama(qds2.getBigDecimal("tedad").
                                           toString().trim());
                k = Integer.valueOf(pub_var.substr(kala_cod, 1, 4).trim()).
                        intValue();
                m = Integer.valueOf(pub_var.substr(kala_cod, 6, 4).trim()).
                        intValue();
                t = Integer.valueOf(pub_var.substr(kala_cod, 11, 4).trim()).
                        intValue();
                try {
                    if (t == 0) {
                        pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-" +
                                tmoj +
                                " where kol=" +
                                k + " AND moin=" + m + " AND taf=0");
                    } else {
                        pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-" +
                                tmoj +
                                " where kol=" +
                                k + " AND moin=" + m + " AND taf=" +
                                t);
                        pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-" +
                                tmoj +
                                " where kol=" +
                                k + " AND moin=" + m + " AND taf=0");
                    }
                } catch (Exception e) {
                    // A failed account update shows its message, and the warehouse update below
                    // still runs for the same row.
                    JOptionPane.showMessageDialog(null,
                            "موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");
                }
                if (pub_var.multy_anbar == true) {
                    try {

                        // A failure while checking for or creating the warehouse row is ignored,
                        // and the decrement is still attempted.
                        if (moj_bon_exists(kala_cod, qds2.getInt("bon_code")) == false) {
                            insert_moj_bon(kala_cod, qds2.getString("kala_nam"),
                                    qds2.getInt("bon_code"), qds2.getString("bon_name"));
                        }
                    } catch (SQLException ex) {
                    }
                    try {
                        update_moj_bon_tedad("-" + tmoj, kala_cod,
                                             qds2.getInt("bon_code"));
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(null,
                                "موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");
                    }

                }

                eof = qds2.next();
                if (edame == false) {
                    return;
                }
            }
            qds2.close();
        }
        qds2.close();

        // Sales returns add back to stock only when tolid_sanaty is off. When it is on, the rows
        // are read and have no effect.
        for (i = 1; i <= last_bforosh; i++) {
            please.setTitle(i + " =  برگشت از فروش ");
            please.update(please.getGraphics());


            pub_var.query(qds2, "select * from bforosh  where factno=" + i);
            qds2.open();
            qds2.setRowId("factno", true);
            qds2.first();

            tmoj = "";
            k = 0;
            m = 0;
            t = 0;
            kala_cod = "";
            boolean eof = true;
            if (qds2.rowCount() == 0) {
                eof = false;
            }
            while (eof) {
                kala_cod = qds2.getString("kala_hes");
                tmoj = pub_var.remove_kama(qds2.getBigDecimal("tedad").
                                           toString().trim());
                // The whole row, including the account update, is conditional on tolid_sanaty
                // being off.
                if (pub_var.tolid_sanaty == false) {
                    k = Integer.valueOf(pub_var.substr(kala_cod, 1, 4).trim()).
                            intValue();
                    m = Integer.valueOf(pub_var.substr(kala_cod, 6, 4).trim()).
                            intValue();
                    t = Integer.valueOf(pub_var.substr(kala_cod, 11, 4).trim()).
                            intValue();
                    try {
                        if (t == 0) {
                            pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+" +
                                    tmoj +
                                    " where kol=" +
                                    k + " AND moin=" + m + " AND taf=0");
                        } else {
                            pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+" +
                                    tmoj +
                                    " where kol=" +
                                    k + " AND moin=" + m + " AND taf=" + t);
                            pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+" +
                                    tmoj +
                                    " where kol=" +
                                    k + " AND moin=" + m + " AND taf=0");
                        }

                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(null,
                                "موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");
                    }
                    // Only the existence check and insert depend on multy_anbar here.
                    if (pub_var.multy_anbar == true) {
                        try {
                            if (moj_bon_exists(kala_cod, qds2.getInt("bon_code")) == false) {
                                insert_moj_bon(kala_cod, qds2.getString("kala_nam"),
                                        qds2.getInt("bon_code"), qds2.getString("bon_name"));
                            }
                        } catch (SQLException ex) {
                        }
                    }
                    // This warehouse increment sits outside the multy_anbar test, so it runs for
                    // every row in this branch. Where no matching moj_bon row exists, the update
                    // matches no rows.
                    try {
                        update_moj_bon_tedad("+" + tmoj, kala_cod,
                                             qds2.getInt("bon_code"));
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(null,
                                "موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");
                    }
                }
                eof = qds2.next();
                if (edame == false) {
                    return;
                }
            }
            qds2.close();
        }
        qds2.close();

        // With tolid_sanaty on, each production line adds the produced quantity to the item. It
        // then subtracts that item's components, read from ajza and scaled by the same quantity.
        if (pub_var.tolid_sanaty == true) {
            QueryDataSet queryDataSet1 = new QueryDataSet();
            QueryDataSet qds_tolid = new QueryDataSet();
            // Production invoices are replayed up to last_tolid. This branch uses its own two
            // datasets instead of qds2.
            for (i = 1; i <= last_tolid; i++) {
                please.setTitle(i + " =  تولید ");
                please.update(please.getGraphics());


                pub_var.query(queryDataSet1,
                              "select * from tolid  where factno=" + i);
                queryDataSet1.open();
                queryDataSet1.setRowId("factno", true);
                queryDataSet1.first();
                tmoj = "";
                String moj = "";
                k = 0;
                m = 0;
                t = 0;
                tbon_cod = 0;
                kala_cod = "";
                // inBounds ends the loop on an empty invoice without a rowCount check.
                while (queryDataSet1.inBounds()) {
                    kala_cod = queryDataSet1.getString("kala_hes");

                    tmoj = pub_var.remove_kama(queryDataSet1.getBigDecimal(
                            "tedad").
                                               toString().trim());

                    k = Integer.valueOf(pub_var.substr(kala_cod, 1, 4).trim()).
                            intValue();
                    m = Integer.valueOf(pub_var.substr(kala_cod, 6, 4).trim()).
                            intValue();
                    t = Integer.valueOf(pub_var.substr(kala_cod, 11, 4).trim()).
                            intValue();
                    try {
                        if (t == 0) {
                            pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+" +
                                    tmoj +
                                    " where kol=" +
                                    k + " AND moin=" + m + " AND taf=0");
                        } else {
                            pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+" +
                                    tmoj +
                                    " where kol=" +
                                    k + " AND moin=" + m + " AND taf=" + t);
                            pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+" +
                                    tmoj +
                                    " where kol=" +
                                    k + " AND moin=" + m + " AND taf=0");
                        }
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(null,
                                "موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");
                    }
                    // components of the produced item are deducted from stock
                    pub_var.query(qds_tolid,
                                  "select * from ajza where kala_hes='" +
                                  sql_text(kala_cod) + "'");
                    qds_tolid.open();
                    qds_tolid.setRowId(qds_tolid.getColumn(0).getColumnName(),
                                       true);
                    qds_tolid.first();
                    while (qds_tolid.inBounds()) {
                        // kala_cod is reused for the component code, because the produced item's
                        // code is not needed after the ajza query.
                        kala_cod = qds_tolid.getString("az_hes");
                        moj = qds_tolid.getBigDecimal("tedad").
                                toString().trim();

                        k = Integer.valueOf(pub_var.substr(kala_cod, 1, 4).
                                            trim()).
                                intValue();
                        m = Integer.valueOf(pub_var.substr(kala_cod, 6, 4).
                                            trim()).
                                intValue();
                        t = Integer.valueOf(pub_var.substr(kala_cod, 11, 4).
                                            trim()).
                                intValue();
                        // Each component loses the produced tedad times the component tedad, e.g.
                        // 10 produced with 2.5 per unit subtracts 25.0. This product text is not
                        // passed through remove_kama.
                        try {
                            if (t == 0) {
                                pub_var.stmt_data.execute(
                                        "update hesab   set mojodi=mojodi-" +
                                        queryDataSet1.getBigDecimal("tedad").
                                        multiply(qds_tolid.getBigDecimal(
                                                "tedad")).
                                        toString().trim() +
                                        " where kol=" +
                                        k + " AND moin=" + m +
                                        " AND taf=0");
                            } else {
                                pub_var.stmt_data.execute(
                                        "update hesab   set mojodi=mojodi-" +
                                        queryDataSet1.getBigDecimal("tedad").
                                        multiply(qds_tolid.getBigDecimal(
                                                "tedad")).
                                        toString().trim() +
                                        " where kol=" +
                                        k + " AND moin=" + m +
                                        " AND taf=" +
                                        t);
                                pub_var.stmt_data.execute(
                                        "update hesab   set mojodi=mojodi-" +
                                        queryDataSet1.getBigDecimal("tedad").
                                        multiply(qds_tolid.getBigDecimal(
                                                "tedad")).
                                        toString().trim() +
                                        " where kol=" +
                                        k + " AND moin=" + m +
                                        " AND taf=0");
                            }
                        } catch (Exception e) {
                            JOptionPane.showMessageDialog(null,
                                    "موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");
                        }

                        qds_tolid.next();
                    }
                    // cancel discards any pending edit on the component dataset before it is
                    // closed and requeried for the next produced line.
                    qds_tolid.cancel();
                    qds_tolid.close();
                    queryDataSet1.next();
                }
                queryDataSet1.close();

            }
            queryDataSet1.close();
        }

        // An empty or zero dar_sod skips the price update. Here dar_sod is read as a float, as it
        // is further down.
        if (pub_var.dar_sod.trim().length() == 0 ||
            Float.valueOf(pub_var.dar_sod.trim()).floatValue() == 0) {
            return;
        }

        // Asks whether to reprice, and pub_var.answer is read right after the dialog returns.
        // Declining leaves the sale prices as they are and ends the rebuild.
        JDialog Conf_dlg = new if_chap(null, "Question",
                                       "ایا فی فروش بر اساس درصد سود تعیین شده در پارامترها تغییر کند ؟",
                                       true, (pub_var.Scr_Size.width - 400) / 2, 170);
        Conf_dlg.setVisible(true);
        if (pub_var.answer == true) {
            try {
                if (pub_var.dar_sod.trim().length() == 0) {
                    return;
                }
                float tmp = Float.valueOf(pub_var.dar_sod.trim()).floatValue();

                // Sets the sale price to the purchase price plus dar_sod percent, only for items
                // with non-zero stock; e.g. dar_sod 20 and kharid 1000 give 1200. tmp appears in
                // the SQL as Java float text, such as 20.0.
                pub_var.stmt_data.execute("update  hesab  set forosh = kharid + (kharid*" +
                                          tmp + ")/100  where mojodi<>0");
                // format_forosh sets the rounding digits: 0, 1 and 2 keep 2, 1 and 0 decimals, and
                // 3 to 6 round to tens, hundreds, thousands and ten-thousands. Any other value
                // keeps 0.
                int presision = 0;
                switch (pub_var.format_forosh) {
                case 0:
                    presision = 2;
                    break;
                case 1:
                    presision = 1;
                    break;
                case 2:
                    presision = 0;
                    break;
                case 3:
                    presision = -1;
                    break;
                case 4:
                    presision = -2;
                    break;
                case 5:
                    presision = -3;
                    break;
                case 6:
                    presision = -4;
                    break;

                }
                // Uses the JDBC escape {FN ROUND(...)} so the driver maps it to its own ROUND,
                // e.g. precision -2 turns 12345 into 12300. Rows with a zero price are left out.
                pub_var.stmt_data.execute("update  hesab  set forosh={FN ROUND(forosh," +
                                          presision +
                                          ")} where forosh<>0");

            } catch (Exception ex1) {
                JOptionPane.showMessageDialog(null, ex1.getMessage());
            }
        }
    }

/**
 * Rewrites the item and counterparty codes in forosh, bforosh, kharid and bkharid, and the item
 * codes in moj_bon, into the form that code_pars.standard returns. Each table is edited row by row
 * and saved once after its loop. Any exception ends the method, so the tables after the failing
 * one keep their old codes.
 */
public
    void sazman_code() {
        please.update(please.getGraphics());
        QueryDataSet queryDataSeta = new QueryDataSet();
        QueryDataSet queryDataSet1 = new QueryDataSet();
        QueryDataSet queryDataSet2 = new QueryDataSet();
        try {


            code_pars cp = new code_pars();

            pub_var.query(queryDataSeta,
                          "select *  from forosh ");
            queryDataSeta.open();
            // factno marks rows for saveChanges here and in bforosh. kharid and bkharid below use
            // sanadno instead, and moj_bon uses bon_code.
            queryDataSeta.setRowId("factno",true);
            String s = "";
            int k = 0, m = 0, t = 0,g=0;
            while (queryDataSeta.inBounds()) {
              please.setTitle("  Standard Forosh =   " + queryDataSeta.getInt("factno"));
              please.update(please.getGraphics());
              // kala_hes and saheb_hes are each parsed into three numbers and rejoined, e.g.
              // "1-20-5", before being passed to standard. A blank or non-numeric field throws and
              // ends the method.
              k = Integer.parseInt(pub_var.substr(queryDataSeta.getString("kala_hes"), 1, 4).trim());
              m = Integer.parseInt(pub_var.substr(queryDataSeta.getString("kala_hes"), 6, 4).trim());
              t = Integer.parseInt(pub_var.substr(queryDataSeta.getString("kala_hes"), 11, 4).trim());

              s = k + "-" + m + "-" + t;
              s=cp.standard(s);
              queryDataSeta.setString("kala_hes", s);

              k = Integer.parseInt(pub_var.substr(queryDataSeta.getString("saheb_hes"), 1, 4).trim());
              m = Integer.parseInt(pub_var.substr(queryDataSeta.getString("saheb_hes"), 6, 4).trim());
              t = Integer.parseInt(pub_var.substr(queryDataSeta.getString("saheb_hes"), 11, 4).trim());
              s = k + "-" + m + "-" + t;
              s=cp.standard(s);
              queryDataSeta.setString("saheb_hes", s);

              queryDataSeta.next();
            }
            // Saved only once, after the loop, so an error on any row of this table leaves all of
            // its edits unsaved.
            queryDataSeta.saveChanges();
            queryDataSeta.close();

            pub_var.query(queryDataSeta,
                          "select *  from bforosh ");
            queryDataSeta.open();
            queryDataSeta.setRowId("factno",true);
            s = "";
            k = 0;
            m = 0;
            t = 0;
            while (queryDataSeta.inBounds()) {
              please.setTitle("  Standard B-Forosh =   " + queryDataSeta.getInt("factno"));
              please.update(please.getGraphics());
              k = Integer.parseInt(pub_var.substr(queryDataSeta.getString("kala_hes"), 1, 4).trim());
              m = Integer.parseInt(pub_var.substr(queryDataSeta.getString("kala_hes"), 6, 4).trim());
              t = Integer.parseInt(pub_var.substr(queryDataSeta.getString("kala_hes"), 11, 4).trim());

              s = k + "-" + m + "-" + t;
              s=cp.standard(s);
              queryDataSeta.setString("kala_hes", s);

              k = Integer.parseInt(pub_var.substr(queryDataSeta.getString("saheb_hes"), 1, 4).trim());
              m = Integer.parseInt(pub_var.substr(queryDataSeta.getString("saheb_hes"), 6, 4).trim());
              t = Integer.parseInt(pub_var.substr(queryDataSeta.getString("saheb_hes"), 11, 4).trim());
              s = k + "-" + m + "-" + t;
              s=cp.standard(s);
              queryDataSeta.setString("saheb_hes", s);

              queryDataSeta.next();
            }
            queryDataSeta.saveChanges();
            queryDataSeta.close();

            pub_var.query(queryDataSeta,
                          "select *  from moj_bon ");
            queryDataSeta.open();
            queryDataSeta.setRowId("bon_code",true);
            s = "";
            k = 0;
            m = 0;
            t = 0;
            while (queryDataSeta.inBounds()) {
              please.setTitle("  Standard moj_bon =   " + queryDataSeta.getString("kala_hes"));
              please.update(please.getGraphics());
              // moj_bon codes are passed to standard exactly as stored, without the parse and
              // rejoin used for the document tables.
              s = queryDataSeta.getString("kala_hes");
              s=cp.standard(s);
              queryDataSeta.setString("kala_hes", s);
              queryDataSeta.next();
            }
            queryDataSeta.saveChanges();
            queryDataSeta.close();

            pub_var.query(queryDataSeta,
                          "select *  from kharid ");
            queryDataSeta.open();
            queryDataSeta.setRowId("sanadno",true);
            s = "";
            k = 0;
            m = 0;
            t = 0;
            while (queryDataSeta.inBounds()) {
              // The progress title shows factno even though sanadno is the row id for this table.
              please.setTitle(" Standard Kharid =   " + queryDataSeta.getInt("factno"));
              please.update(please.getGraphics());
              k = Integer.parseInt(pub_var.substr(queryDataSeta.getString("kala_hes"), 1, 4).trim());
              m = Integer.parseInt(pub_var.substr(queryDataSeta.getString("kala_hes"), 6, 4).trim());
              t = Integer.parseInt(pub_var.substr(queryDataSeta.getString("kala_hes"), 11, 4).trim());

              s = k + "-" + m + "-" + t;
              s=cp.standard(s);
              queryDataSeta.setString("kala_hes", s);

              k = Integer.parseInt(pub_var.substr(queryDataSeta.getString("saheb_hes"), 1, 4).trim());
              m = Integer.parseInt(pub_var.substr(queryDataSeta.getString("saheb_hes"), 6, 4).trim());
              t = Integer.parseInt(pub_var.substr(queryDataSeta.getString("saheb_hes"), 11, 4).trim());
              s = k + "-" + m + "-" + t;
              s=cp.standard(s);
              queryDataSeta.setString("saheb_hes", s);

              queryDataSeta.next();
            }
            queryDataSeta.saveChanges();
            queryDataSeta.close();


            pub_var.query(queryDataSeta,
                          "select *  from bkharid ");
            queryDataSeta.open();
            queryDataSeta.setRowId("sanadno",true);
            s = "";
            k = 0;
            m = 0;
            t = 0;
            while (queryDataSeta.inBounds()) {
              please.setTitle(" Standard B-Kharid =   " + queryDataSeta.getInt("factno"));
              please.update(please.getGraphics());
              k = Integer.parseInt(pub_var.substr(queryDataSeta.getString("kala_hes"), 1, 4).trim());
              m = Integer.parseInt(pub_var.substr(queryDataSeta.getString("kala_hes"), 6, 4).trim());
              t = Integer.parseInt(pub_var.substr(queryDataSeta.getString("kala_hes"), 11, 4).trim());

              s = k + "-" + m + "-" + t;
              s=cp.standard(s);
              queryDataSeta.setString("kala_hes", s);

              k = Integer.parseInt(pub_var.substr(queryDataSeta.getString("saheb_hes"), 1, 4).trim());
              m = Integer.parseInt(pub_var.substr(queryDataSeta.getString("saheb_hes"), 6, 4).trim());
              t = Integer.parseInt(pub_var.substr(queryDataSeta.getString("saheb_hes"), 11, 4).trim());
              s = k + "-" + m + "-" + t;
              s=cp.standard(s);
              queryDataSeta.setString("saheb_hes", s);

              queryDataSeta.next();
            }
            queryDataSeta.saveChanges();
            queryDataSeta.close();

        } catch (Exception e) {
            queryDataSet1.close();
            queryDataSet2.close();
            JOptionPane.showMessageDialog(null, e.getMessage());
        }

    }

}
