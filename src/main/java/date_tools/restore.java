/*
 * Restores a company's data from a JDataStore backup file kept in the "backup" folder under the
 * working directory. make_restore builds the backup file's path and JDBC URL from pub_var.table_no
 * and checks that the file can be read. Only then does it open a wait dialog, clear the live
 * tables through pub_var.stmt_data and run copy_to_http. copy_to_http opens the backup file and
 * copies it table by table, column by column, into the same-named tables, committing through
 * pub_var.database_data. The fields db_url and pw are shared: make_restore sets both, and the
 * other two methods depend on them, so make_restore is the entry point.
 */
package date_tools;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Frame;
import java.io.File;
import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.Statement;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import variables.pub_var;

/**
 * The dialog subclass is a holder for the restore routine; make_restore never makes this dialog
 * itself visible and shows progress on the separate please_wait dialog held in pw.
 */
public class restore extends JDialog {
    /**
     * These start empty and get their values only in make_restore's first try block; copy_to_http
     * reads db_url, so it needs make_restore to have run that block first.
     */
    String backup_path = "", db_path = "", db_url = "";
    Connection new_conn;
    Statement new_stmt;
    /**
     * Stays null until make_restore creates the wait dialog; empty_http_tables and copy_to_http
     * call pw.setTitle and pw.update directly, so calling them without make_restore would fail on
     * the null.
     */
    JDialog pw = null;

    /**
     * Passes owner, title and modality straight to JDialog; the only setup of its own is the close
     * behaviour, and any exception from it is printed rather than thrown to the caller.
     */
    public restore(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {

            // With DISPOSE_ON_CLOSE, closing the window releases the dialog's native resources
            // instead of just hiding it.
            setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);


        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Convenience form that gives the dialog a fresh Frame as owner, the title "backup" and
     * non-modal behaviour.
     */
    public restore() {
        this(new Frame(), "backup", false);
    }


    /**
     * Works in two guarded phases. The first locates the backup file and proves it readable, and
     * the second clears and refills the live tables. A failure in the first phase sets ok to
     * false, so no table is touched. The second phase runs only when ok is still true.
     */
    public void make_restore() {
        // Acts as the gate between the two phases: only the catch of the path-building block sets
        // it false.
        boolean ok = true;
        try {
            // user.dir is the JVM's working directory; trim removes surrounding blanks before
            // "/backup" is appended, and the forward slash is accepted by java.io.File on every
            // platform.
            backup_path = System.getProperties().getProperty("user.dir").trim() + "/backup";
            // The backup file must have the same name as the live file: company file acount<n> is
            // kept as D<n>.jds.
            String jds_name = "D" + pub_var.table_no + ".jds";
            // ind starts at the index where ".jds" begins; for table_no 7 the name is "D7.jds" and
            // lastIndexOf returns 2.
            int ind = jds_name.lastIndexOf(".jds");
            String tmp = "";
            // walk back from ".jds" to the leading "D" of the database file name
            while (pub_var.substr(jds_name, ind, 1).compareToIgnoreCase("D") != 0) {
                tmp = pub_var.substr(jds_name, ind, 1) + tmp;
                ind--;
            }
            // tmp is trimmed before use; with a working directory of /app and tmp equal to "7" the
            // result is /app/backup/D7.jds.
            db_path = backup_path + "/D" + tmp.trim() + ".jds";
            // dslocal is the JDataStore driver's URL form for opening a local file directly;
            // copy_to_http connects with this URL.
            db_url = "jdbc:borland:dslocal:" + db_path;
            // This readability check runs before any delete, because empty_http_tables wipes the
            // live tables and a missing backup would otherwise leave them empty.
            if (!new File(db_path).canRead()) {
                // The exception's message is db_path itself, so the dialog in the catch shows the
                // path that could not be read.
                throw new FileNotFoundException(db_path);
            }
        } catch (Exception ee) {
            ok = false;
            JOptionPane.showMessageDialog(null, ee.getMessage());
        }
        if (ok) {
            try {
                // The wait dialog is non-modal, so setVisible returns at once and the restore
                // continues on the calling thread while the dialog stays on screen.
                pw = new please_wait(null, "", false);
                pw.setVisible(true);
                // update with the dialog's own Graphics paints it immediately; if this runs on the
                // Swing event thread, an ordinary repaint request would not be served until the
                // long restore returned.
                pw.update(pw.getGraphics());
                // Emptying must come first: copy_to_http only inserts rows, so without the deletes
                // the backup's rows would be added next to the existing ones.
                empty_http_tables();
                copy_to_http();
                // Hiding and disposing the wait dialog happens only on success; if either step
                // throws, control jumps to the catch and these two calls are skipped.
                pw.setVisible(false);
                pw.dispose();
            } catch (Exception eo) {
                JOptionPane.showMessageDialog(null, eo.getMessage());
            }
        }
    }

    /**
     * Runs one DELETE per table through pub_var.stmt_data, in a fixed order, and throws on the
     * first failure, so tables later in the list are left untouched when an earlier delete fails.
     */
    void empty_http_tables() throws Exception {
        // Sets the wait dialog's title to a status message and repaints it, so the user sees this
        // step has begun.
        pw.setTitle("\u0627\u06cc\u062c\u0627\u062f \u0628\u0627\u0646\u06a9 \u0627\u0637\u0644\u0627\u0639\u0627\u062a\u06cc \u062e\u0627\u0645");
        pw.update(pw.getGraphics());
        // Each DELETE removes every row of its table, since none of them carries a WHERE clause.
        pub_var.stmt_data.execute("delete from  parameters");
        pub_var.stmt_data.execute("delete from  daryaft");
        pub_var.stmt_data.execute("delete from  pardakht");
        pub_var.stmt_data.execute("delete from  asnad");
        pub_var.stmt_data.execute("delete from  hesab");
        // clip_board is emptied here but copy_to_http reads nothing back into it, so it is empty
        // after a restore.
        pub_var.stmt_data.execute("delete from  clip_board");
        pub_var.stmt_data.execute("delete from  para");
        pub_var.stmt_data.execute("delete from  vaheds");
        pub_var.stmt_data.execute("delete from  shomareh");
        // ras is also emptied without a matching copy block in copy_to_http, so it stays empty
        // after the restore.
        pub_var.stmt_data.execute("delete from  ras");
        pub_var.stmt_data.execute("delete from  kharid");
        pub_var.stmt_data.execute("delete from  varedat");
        pub_var.stmt_data.execute("delete from  kharid_kha");
        pub_var.stmt_data.execute("delete from  bkharid");
        pub_var.stmt_data.execute("delete from  forosh");
        pub_var.stmt_data.execute("delete from  bforosh");
        pub_var.stmt_data.execute("delete from  enteghal");
        pub_var.stmt_data.execute("delete from  tolid");
        pub_var.stmt_data.execute("delete from  template_bon");
        pub_var.stmt_data.execute("delete from  moj_bon");
        pub_var.stmt_data.execute("delete from  for_d_for");
        pub_var.stmt_data.execute("delete from  ajza");
        pub_var.stmt_data.execute("delete from  barnameh");
        pub_var.stmt_data.execute("delete from  tasvieh");
        pub_var.stmt_data.execute("delete from  tas_ent");
        pub_var.stmt_data.execute("delete from  holiday");
        pub_var.stmt_data.execute("delete from  address");
        pub_var.stmt_data.execute("delete from  goroh");
        // The trailing space inside the SQL string has no effect on the statement.
        pub_var.stmt_data.execute("delete from  personel ");
        // password is the last table cleared; copy_to_http refills it from the backup in its own
        // block.
        pub_var.stmt_data.execute("delete from  password ");
    }

    // binds a query against the given database to the data set
    void query(Database db, QueryDataSet query_set, String qu) {
        query_set.setQuery(new QueryDescriptor(db, qu, true));
    }

    /**
     * Connects to the backup file and copies it one table at a time. Each block binds backup_qu to
     * the backup table and main_qu to the live one. It then inserts one live row per backup row,
     * saves, closes both data sets and, from hesab onward, commits. Every setter names its column
     * explicitly, so only the listed columns are copied; any other live column keeps the value a
     * new row gets.
     */
    void copy_to_http() throws Exception {
        // Shows a status message as the wait dialog's title before the connection is opened.
        pw.setTitle("\u0646\u0648\u0634\u062a\u0646 \u0686\u06a9\u0647\u0627\u06cc \u062f\u0631\u06cc\u0627\u0641\u062a\u06cc  ");
        pw.update(pw.getGraphics());
        // false keeps DataExpress from asking for a login; the stored credentials in pub_var are
        // used as they are.
        boolean prompt_password = false;
        // The same Database and the same two QueryDataSet objects are reused by every block below,
        // which is why each block closes both data sets before the next one rebinds them.
        Database backup_db = new Database();
        QueryDataSet backup_qu = new QueryDataSet();
        QueryDataSet main_qu = new QueryDataSet();
        // The backup file is opened with the same user name, password, driver and connection
        // properties that pub_var holds for the live database.
        backup_db.setConnection(new ConnectionDescriptor(db_url, pub_var.Db_username, pub_var.Db_password, prompt_password, pub_var.DRIVER, pub_var.p));
        // Auto-commit only affects the backup connection, which this method only reads from.
        backup_db.setAutoCommit(true);
        ///////parameters
        query(backup_db, backup_qu, "select * from parameters");
        backup_qu.open();
        // main_qu is pointed at the live parameters table through pub_var.query, the same table
        // empty_http_tables cleared.
        pub_var.query(main_qu, "select * from parameters");
        main_qu.open();
        // first positions the cursor on the first backup row; on an empty backup table inBounds is
        // false and the loop body never runs, so nothing is inserted.
        backup_qu.first();
        while (backup_qu.inBounds()) {
            // insertRow(false) adds a new row after the current one and makes it current, so the
            // setters that follow fill that new row.
            main_qu.insertRow(false);
            main_qu.setString("kalaha", backup_qu.getString("kalaha"));
            main_qu.setString("asnad_dar", backup_qu.getString("asnad_dar"));
            main_qu.setString("asnad_dar", backup_qu.getString("asnad_dar"));
            main_qu.setString("asnad_par", backup_qu.getString("asnad_par"));
            main_qu.setString("nazd_bank", backup_qu.getString("nazd_bank"));
            main_qu.setString("bank", backup_qu.getString("bank"));
            main_qu.setString("chk_bar", backup_qu.getString("chk_bar"));
            main_qu.setString("sandogh", backup_qu.getString("sandogh"));
            main_qu.setString("takhfif_kh", backup_qu.getString("takhfif_kh"));
            main_qu.setString("takhfif_fo", backup_qu.getString("takhfif_fo"));
            // noe_fi and format_forosh are carried as int values; the rest of this block moves
            // strings and, below, four booleans.
            main_qu.setInt("noe_fi", backup_qu.getInt("noe_fi"));
            main_qu.setInt("format_forosh", backup_qu.getInt("format_forosh"));
            main_qu.setString("vasete", backup_qu.getString("vasete"));
            main_qu.setString("avarez", backup_qu.getString("avarez"));
            main_qu.setString("dar_avarez", backup_qu.getString("dar_avarez"));
            main_qu.setString("dar_sod", backup_qu.getString("dar_sod"));
            // The four flag columns are read and written as booleans, so they keep their true or
            // false value across the copy.
            main_qu.setBoolean("sodor_sanad", backup_qu.getBoolean("sodor_sanad"));
            main_qu.setBoolean("multy_anbar", backup_qu.getBoolean("multy_anbar"));
            main_qu.setBoolean("tolid_sanaty", backup_qu.getBoolean("tolid_sanaty"));
            main_qu.setBoolean("form_sanad", backup_qu.getBoolean("form_sanad"));
            main_qu.setString("hazine_hogog", backup_qu.getString("hazine_hogog"));
            main_qu.setString("ashkhas", backup_qu.getString("ashkhas"));
            main_qu.setString("kala_varedat", backup_qu.getString("kala_varedat"));
            // next advances one row; once it moves past the last row inBounds turns false and the
            // loop ends.
            backup_qu.next();
        }
        // saveChanges on main_qu writes the rows inserted in the loop to the live table; backup_qu
        // has no edits from the loop.
        main_qu.saveChanges();
        backup_qu.saveChanges();
        // Both data sets are closed so the next block can bind them to another table's query.
        main_qu.close();
        backup_qu.close();
        ///////////daryafty
        pw.setTitle("\u062e\u0648\u0627\u0646\u062f\u0646 \u0686\u06a9\u0647\u0627\u06cc \u062f\u0631\u06cc\u0627\u0641\u062a\u06cc  ");
        pw.update(pw.getGraphics());
        // Reads every backup daryaft row; no ORDER BY is given, so rows arrive in the order the
        // backup returns them.
        query(backup_db, backup_qu, "select * from daryaft");
        backup_qu.open();
        pub_var.query(main_qu, "select * from daryaft");
        main_qu.open();
        backup_qu.first();
        while (backup_qu.inBounds()) {
            // Per-row progress: the title becomes a status word followed by two spaces and the
            // row's radif, so a row with radif 15 shows that word and then 15.
            pw.setTitle("\u0631\u062f\u06cc\u0641  " + backup_qu.getInt("radif"));
            pw.update(pw.getGraphics());
            main_qu.insertRow(false);
            // The six sanad_* columns are copied as ints, and the status lines pair vaziat_cod
            // with its vaziat text.
            main_qu.setInt("sanad_san", backup_qu.getInt("sanad_san"));
            main_qu.setInt("sanad_nazd", backup_qu.getInt("sanad_nazd"));
            main_qu.setInt("sanad_bank", backup_qu.getInt("sanad_bank"));
            main_qu.setInt("sanad_bar", backup_qu.getInt("sanad_bar"));
            main_qu.setInt("sanad_mar", backup_qu.getInt("sanad_mar"));
            main_qu.setInt("sanad_kha", backup_qu.getInt("sanad_kha"));
            main_qu.setInt("vaziat_cod", backup_qu.getInt("vaziat_cod"));
            main_qu.setString("vaziat", backup_qu.getString("vaziat"));
            main_qu.setInt("radif", backup_qu.getInt("radif"));
            main_qu.setString("sader_code", backup_qu.getString("sader_code"));
            main_qu.setString("sader_name", backup_qu.getString("sader_name"));
            main_qu.setString("sodor", backup_qu.getString("sodor"));
            main_qu.setString("sarresid", backup_qu.getString("sarresid"));
            main_qu.setString("sandogh_code", backup_qu.getString("sandogh_code"));
            main_qu.setString("sandogh_name", backup_qu.getString("sandogh_name"));
            main_qu.setString("daryaft_code", backup_qu.getString("daryaft_code"));
            main_qu.setString("daryaft_name", backup_qu.getString("daryaft_name"));
            main_qu.setString("kharj_code", backup_qu.getString("kharj_code"));
            main_qu.setString("kharj_name", backup_qu.getString("kharj_name"));
            main_qu.setString("nazd_code", backup_qu.getString("nazd_code"));
            main_qu.setString("nazd_name", backup_qu.getString("nazd_name"));
            main_qu.setString("barg_code", backup_qu.getString("barg_code"));
            main_qu.setString("barg_name", backup_qu.getString("barg_name"));
            main_qu.setString("bank_code", backup_qu.getString("bank_code"));
            main_qu.setString("bank_name", backup_qu.getString("bank_name"));
            main_qu.setString("hesab_no", backup_qu.getString("hesab_no"));
            // sh_check and mablagh go through BigDecimal, which carries their numeric values
            // across exactly.
            main_qu.setBigDecimal("sh_check", backup_qu.getBigDecimal("sh_check"));
            main_qu.setString("name_bank", backup_qu.getString("name_bank"));
            main_qu.setBigDecimal("mablagh", backup_qu.getBigDecimal("mablagh"));
            main_qu.setString("sharh", backup_qu.getString("sharh"));
            main_qu.setString("ostan", backup_qu.getString("ostan"));
            main_qu.setString("shahrestan", backup_qu.getString("shahrestan"));
            main_qu.setString("tike", backup_qu.getString("tike"));
            main_qu.setString("tagir", backup_qu.getString("tagir"));
            main_qu.setString("chap", backup_qu.getString("chap"));
            backup_qu.next();
        }
        // No commit follows this save; the first commit on pub_var.database_data comes after
        // hesab, and it covers these rows too if that database is not auto-committing.
        main_qu.saveChanges();
        backup_qu.saveChanges();
        main_qu.close();
        backup_qu.close();
        ///pardakhty///////////////////////////////
        pw.setTitle("\u062e\u0648\u0627\u0646\u062f\u0646 \u0686\u06a9\u0647\u0627\u06cc \u067e\u0631\u062f\u0627\u062e\u062a\u06cc");
        pw.update(pw.getGraphics());
        query(backup_db, backup_qu, "select * from pardakht");
        backup_qu.open();
        pub_var.query(main_qu, "select * from pardakht");
        main_qu.open();
        backup_qu.first();
        while (backup_qu.inBounds()) {
            // Per-row progress shows the radif of the backup row being copied, so a long table is
            // visible as a running count.
            pw.setTitle("\u0631\u062f\u06cc\u0641  " + backup_qu.getInt("radif"));
            pw.update(pw.getGraphics());
            main_qu.insertRow(false);
            main_qu.setInt("sanad_san", backup_qu.getInt("sanad_san"));
            main_qu.setInt("sanad_bank", backup_qu.getInt("sanad_bank"));
            main_qu.setInt("vaziat_cod", backup_qu.getInt("vaziat_cod"));
            main_qu.setString("vaziat", backup_qu.getString("vaziat"));
            // radif is copied from the backup rather than generated, so the restored rows keep
            // their original row numbers.
            main_qu.setInt("radif", backup_qu.getInt("radif"));
            main_qu.setString("girandeh_code", backup_qu.getString("girandeh_code"));
            main_qu.setString("girandeh_name", backup_qu.getString("girandeh_name"));
            main_qu.setString("sodor", backup_qu.getString("sodor"));
            main_qu.setString("sarresid", backup_qu.getString("sarresid"));
            main_qu.setString("pardakht_code", backup_qu.getString("pardakht_code"));
            main_qu.setString("pardakht_name", backup_qu.getString("pardakht_name"));
            main_qu.setString("bank_code", backup_qu.getString("bank_code"));
            main_qu.setString("bank_name", backup_qu.getString("bank_name"));
            main_qu.setString("hesab_no", backup_qu.getString("hesab_no"));
            // sh_check and mablagh keep BigDecimal precision here as in the receipts block.
            main_qu.setBigDecimal("sh_check", backup_qu.getBigDecimal("sh_check"));
            main_qu.setBigDecimal("mablagh", backup_qu.getBigDecimal("mablagh"));
            main_qu.setString("sharh", backup_qu.getString("sharh"));
            main_qu.setString("tike", backup_qu.getString("tike"));
            main_qu.setString("tagir", backup_qu.getString("tagir"));
            backup_qu.next();
        }
        // Still no commit here; these rows go out with the commit after hesab.
        main_qu.saveChanges();
        backup_qu.saveChanges();
        main_qu.close();
        backup_qu.close();
        //////////asnad///////////////////////////////////
        pw.setTitle(" \u0627\u0646\u062a\u0642\u0627\u0644 \u0627\u0633\u0646\u0627\u062f \u062d\u0633\u0627\u0628\u062f\u0627\u0631\u06cc ");
        pw.update(pw.getGraphics());
        query(backup_db, backup_qu, "select * from asnad");
        backup_qu.open();
        pub_var.query(main_qu, "select * from asnad");
        main_qu.open();
        backup_qu.first();
        while (backup_qu.inBounds()) {
            // Progress here shows sanadno, so every article of one document leaves the same number
            // in the title, for example all rows of document 40 show 40.
            pw.setTitle("\u0633\u0646\u062f  " + backup_qu.getInt("sanadno"));
            pw.update(pw.getGraphics());
            main_qu.insertRow(false);
            main_qu.setInt("sanadno", backup_qu.getInt("sanadno"));
            // articlno is read and written as a float, so its value passes through float
            // precision.
            main_qu.setFloat("articlno", backup_qu.getFloat("articlno"));
            main_qu.setString("tarykh", backup_qu.getString("tarykh"));
            // mab_bes and mab_bed are the two amount columns and keep BigDecimal precision.
            main_qu.setBigDecimal("mab_bes", backup_qu.getBigDecimal("mab_bes"));
            main_qu.setBigDecimal("mab_bed", backup_qu.getBigDecimal("mab_bed"));
            main_qu.setString("hesabno", backup_qu.getString("hesabno"));
            main_qu.setString("hes_name", backup_qu.getString("hes_name"));
            main_qu.setString("kol_name", backup_qu.getString("kol_name"));
            main_qu.setString("moin_name", backup_qu.getString("moin_name"));
            main_qu.setString("taf_name", backup_qu.getString("taf_name"));
            // lock_snd, tike and upd are copied as stored text, so their values are restored
            // exactly as the backup holds them.
            main_qu.setString("lock_snd", backup_qu.getString("lock_snd"));
            main_qu.setString("tike", backup_qu.getString("tike"));
            main_qu.setString("upd", backup_qu.getString("upd"));
            main_qu.setString("sharh", backup_qu.getString("sharh"));
            main_qu.setString("user_nam", backup_qu.getString("user_nam"));
            main_qu.setString("user_date", backup_qu.getString("user_date"));
            backup_qu.next();
        }
        main_qu.saveChanges();
        backup_qu.saveChanges();
        main_qu.close();
        backup_qu.close();
        ///////////////////hesab///////////////
        pw.setTitle(" \u0627\u0646\u062a\u0642\u0627\u0644 \u0633\u0631\u0641\u0635\u0644 \u062d\u0633\u0627\u0628\u0647\u0627 ");
        pw.update(pw.getGraphics());
        query(backup_db, backup_qu, "select * from hesab");
        backup_qu.open();
        pub_var.query(main_qu, "select * from hesab");
        main_qu.open();
        backup_qu.first();
        while (backup_qu.inBounds()) {
            main_qu.insertRow(false);
            main_qu.setString("name", backup_qu.getString("name"));
            // kol, moin and taf are copied as three separate int columns.
            main_qu.setInt("kol", backup_qu.getInt("kol"));
            main_qu.setInt("moin", backup_qu.getInt("moin"));
            main_qu.setInt("taf", backup_qu.getInt("taf"));
            // mojodi, kharid and forosh are carried as floats, unlike the BigDecimal amount
            // columns further down.
            main_qu.setFloat("mojodi", backup_qu.getFloat("mojodi"));
            main_qu.setString("vahed", backup_qu.getString("vahed"));
            main_qu.setFloat("kharid", backup_qu.getFloat("kharid"));
            main_qu.setFloat("forosh", backup_qu.getFloat("forosh"));
            main_qu.setString("adr", backup_qu.getString("adr"));
            main_qu.setString("tel", backup_qu.getString("tel"));
            main_qu.setString("ostan", backup_qu.getString("ostan"));
            main_qu.setString("shahr", backup_qu.getString("shahr"));
            main_qu.setString("sod_zian", backup_qu.getString("sod_zian"));
            main_qu.setInt("goroh", backup_qu.getInt("goroh"));
            // The mab_* and mand_* columns are the BigDecimal amounts of this table.
            main_qu.setBigDecimal("mab_bes", backup_qu.getBigDecimal("mab_bes"));
            main_qu.setBigDecimal("mab_bed", backup_qu.getBigDecimal("mab_bed"));
            main_qu.setBigDecimal("mand_bes", backup_qu.getBigDecimal("mand_bes"));
            main_qu.setBigDecimal("mand_bed", backup_qu.getBigDecimal("mand_bed"));
            main_qu.setInt("for_code", backup_qu.getInt("for_code"));
            main_qu.setString("for_name", backup_qu.getString("for_name"));
            main_qu.setString("fani_code", backup_qu.getString("fani_code"));
            backup_qu.next();
        }
        // The live accounts rows are saved before the commit below.
        main_qu.saveChanges();
        backup_qu.saveChanges();
        main_qu.close();
        backup_qu.close();
        // First commit on the live side; it also covers the rows saved in the parameters, daryaft,
        // pardakht and asnad blocks above.
        pub_var.database_data.commit();
        ///////////////para
        pw.setTitle(" \u0627\u0646\u062a\u0642\u0627\u0644 \u067e\u0627\u0631\u0627\u0645\u062a\u0631\u0647\u0627\u06cc \u0633\u06cc\u0633\u062a\u0645 ");
        pw.update(pw.getGraphics());
        query(backup_db, backup_qu, "select * from para");
        backup_qu.open();
        pub_var.query(main_qu, "select * from para");
        main_qu.open();
        backup_qu.first();
        // Only code and name are set, so a backup table with more columns contributes just these
        // two.
        while (backup_qu.inBounds()) {
            main_qu.insertRow(false);
            main_qu.setString("code", backup_qu.getString("code"));
            main_qu.setString("name", backup_qu.getString("name"));
            backup_qu.next();
        }
        // From here on, each table's save is followed by its own commit on pub_var.database_data.
        main_qu.saveChanges();
        backup_qu.saveChanges();
        main_qu.close();
        backup_qu.close();
        pub_var.database_data.commit();
        ///////////parameters
        pub_var.stmt_data.execute("delete from  parameters");
        query(backup_db, backup_qu, "select * from parameters");
        backup_qu.open();
        pub_var.query(main_qu, "select * from parameters");
        main_qu.open();
        backup_qu.first();
        // Same 22 columns as the first parameters pass, read again from the backup through a fresh
        // query.
        while (backup_qu.inBounds()) {
            main_qu.insertRow(false);
            main_qu.setString("kalaha", backup_qu.getString("kalaha"));
            main_qu.setString("asnad_dar", backup_qu.getString("asnad_dar"));
            main_qu.setString("asnad_dar", backup_qu.getString("asnad_dar"));
            main_qu.setString("asnad_par", backup_qu.getString("asnad_par"));
            main_qu.setString("nazd_bank", backup_qu.getString("nazd_bank"));
            main_qu.setString("bank", backup_qu.getString("bank"));
            main_qu.setString("chk_bar", backup_qu.getString("chk_bar"));
            main_qu.setString("sandogh", backup_qu.getString("sandogh"));
            main_qu.setString("takhfif_kh", backup_qu.getString("takhfif_kh"));
            main_qu.setString("takhfif_fo", backup_qu.getString("takhfif_fo"));
            main_qu.setInt("noe_fi", backup_qu.getInt("noe_fi"));
            main_qu.setInt("format_forosh", backup_qu.getInt("format_forosh"));
            main_qu.setString("vasete", backup_qu.getString("vasete"));
            main_qu.setString("avarez", backup_qu.getString("avarez"));
            main_qu.setString("dar_avarez", backup_qu.getString("dar_avarez"));
            main_qu.setString("dar_sod", backup_qu.getString("dar_sod"));
            main_qu.setBoolean("sodor_sanad", backup_qu.getBoolean("sodor_sanad"));
            main_qu.setBoolean("multy_anbar", backup_qu.getBoolean("multy_anbar"));
            main_qu.setBoolean("tolid_sanaty", backup_qu.getBoolean("tolid_sanaty"));
            main_qu.setBoolean("form_sanad", backup_qu.getBoolean("form_sanad"));
            main_qu.setString("hazine_hogog", backup_qu.getString("hazine_hogog"));
            main_qu.setString("ashkhas", backup_qu.getString("ashkhas"));
            main_qu.setString("kala_varedat", backup_qu.getString("kala_varedat"));
            backup_qu.next();
        }
        // Rows from this second pass are the ones that remain in parameters and are committed
        // below.
        main_qu.saveChanges();
        backup_qu.saveChanges();
        main_qu.close();
        backup_qu.close();
        pub_var.database_data.commit();
        ///////vaheds
        pw.setTitle(" \u0627\u0646\u062a\u0642\u0627\u0644 \u0648\u0627\u062d\u062f\u0647\u0627 ");
        pw.update(pw.getGraphics());
        query(backup_db, backup_qu, "select * from vaheds");
        backup_qu.open();
        pub_var.query(main_qu, "select * from vaheds");
        main_qu.open();
        backup_qu.first();
        // An empty backup vaheds table leaves the live table empty, since the deletes ran earlier.
        while (backup_qu.inBounds()) {
            main_qu.insertRow(false);
            main_qu.setString("name", backup_qu.getString("name"));
            backup_qu.next();
        }
        main_qu.saveChanges();
        backup_qu.saveChanges();
        main_qu.close();
        backup_qu.close();
        pub_var.database_data.commit();
        ////////password
        pw.setTitle("\u0627\u0646\u062a\u0642\u0627\u0644 \u067e\u0633\u0648\u0631\u062f\u0647\u0627");
        pw.update(pw.getGraphics());
        query(backup_db, backup_qu, "select * from password");
        backup_qu.open();
        pub_var.query(main_qu, "select * from password");
        main_qu.open();
        backup_qu.first();
        while (backup_qu.inBounds()) {
            main_qu.insertRow(false);
            // Values are moved exactly as the backup stores them, with no conversion in between.
            main_qu.setString("asli", backup_qu.getString("asli"));
            main_qu.setString("hesabdar", backup_qu.getString("hesabdar"));
            main_qu.setString("anbardar", backup_qu.getString("anbardar"));
            main_qu.setString("seler", backup_qu.getString("seler"));
            main_qu.setString("gozaresh", backup_qu.getString("gozaresh"));
            backup_qu.next();
        }
        main_qu.saveChanges();
        backup_qu.saveChanges();
        main_qu.close();
        backup_qu.close();
        // The password table is committed on its own once its rows are saved.
        pub_var.database_data.commit();
        /////shomareh
        pw.setTitle(" \u0627\u0646\u062a\u0642\u0627\u0644 \u0627\u062e\u0631\u06cc\u0646 \u0634\u0645\u0627\u0631\u0647\u0647\u0627 ");
        pw.update(pw.getGraphics());
        query(backup_db, backup_qu, "select * from shomareh");
        backup_qu.open();
        pub_var.query(main_qu, "select * from shomareh");
        main_qu.open();
        backup_qu.first();
        while (backup_qu.inBounds()) {
            main_qu.insertRow(false);
            // The counters are restored as stored, so numbering continues from the backup's values
            // after the restore.
            main_qu.setInt("sanadno", backup_qu.getInt("sanadno"));
            main_qu.setInt("forosh", backup_qu.getInt("forosh"));
            main_qu.setInt("bforosh", backup_qu.getInt("bforosh"));
            main_qu.setInt("kharid_kha", backup_qu.getInt("kharid_kha"));
            main_qu.setInt("kharid", backup_qu.getInt("kharid"));
            main_qu.setInt("bkharid", backup_qu.getInt("bkharid"));
            main_qu.setString("ashkhas", backup_qu.getString("ashkhas"));
            main_qu.setInt("kala", backup_qu.getInt("kala"));
            main_qu.setInt("daryafti", backup_qu.getInt("daryafti"));
            main_qu.setInt("pardakhti", backup_qu.getInt("pardakhti"));
            main_qu.setInt("enteghal", backup_qu.getInt("enteghal"));
            main_qu.setInt("tolid", backup_qu.getInt("tolid"));
            // image_name is copied as a string like the other text columns.
            main_qu.setString("image_name", backup_qu.getString("image_name"));
            backup_qu.next();
        }
        main_qu.saveChanges();
        backup_qu.saveChanges();
        main_qu.close();
        backup_qu.close();
        pub_var.database_data.commit();
        /////shomareh bandar
        pw.setTitle("\u0627\u0646\u062a\u0642\u0627\u0644 \u0645\u0646\u0627\u0637\u0642 \u0648\u0627\u0631\u062f\u0627\u062a");
        pw.update(pw.getGraphics());
        // The import regions are the varedat rows backup saved; varedat was emptied above.
        query(backup_db, backup_qu, "select * from varedat");
        backup_qu.open();
        pub_var.query(main_qu, "select * from varedat");
        main_qu.open();
        backup_qu.first();
        // Four columns per varedat row: bandar_name, the vaset_co code and name, and taf_start_cod
        // as an int.
        while (backup_qu.inBounds()) {
            main_qu.insertRow(false);
            main_qu.setString("bandar_name", backup_qu.getString("bandar_name"));
            main_qu.setString("vaset_co_cod", backup_qu.getString("vaset_co_cod"));
            main_qu.setString("vaset_co_name", backup_qu.getString("vaset_co_name"));
            main_qu.setInt("taf_start_cod", backup_qu.getInt("taf_start_cod"));
            backup_qu.next();
        }
        main_qu.saveChanges();
        backup_qu.saveChanges();
        main_qu.close();
        backup_qu.close();
        pub_var.database_data.commit();
        ///////kharid_kha
        pw.setTitle("\u0627\u0646\u062a\u0642\u0627\u0644 \u062e\u0631\u06cc\u062f\u0647\u0627\u06cc \u062e\u0627\u0631\u062c\u06cc");
        pw.update(pw.getGraphics());
        query(backup_db, backup_qu, "select * from kharid_kha");
        backup_qu.open();
        pub_var.query(main_qu, "select * from kharid_kha");
        main_qu.open();
        backup_qu.first();
        while (backup_qu.inBounds()) {
            // Per-row progress shows factno, so a row with factno 120 shows the status word
            // followed by 120.
            pw.setTitle("\u062e\u0631\u06cc\u062f  " + backup_qu.getInt("factno"));
            pw.update(pw.getGraphics());
            main_qu.insertRow(false);
            main_qu.setInt("factno", backup_qu.getInt("factno"));
            main_qu.setInt("sanadno", backup_qu.getInt("sanadno"));
            main_qu.setString("factdate", backup_qu.getString("factdate"));
            main_qu.setString("saheb_hes", backup_qu.getString("saheb_hes"));
            main_qu.setString("saheb_nam", backup_qu.getString("saheb_nam"));
            main_qu.setString("good_hes", backup_qu.getString("good_hes"));
            main_qu.setString("good_nam", backup_qu.getString("good_nam"));
            main_qu.setString("meghdar", backup_qu.getString("meghdar"));
            main_qu.setString("vahed", backup_qu.getString("vahed"));
            // arzi, riyal, tarkhis and tedad keep BigDecimal precision; noe_arz and meghdar are
            // copied as strings.
            main_qu.setBigDecimal("arzi", backup_qu.getBigDecimal("arzi"));
            main_qu.setString("noe_arz", backup_qu.getString("noe_arz"));
            main_qu.setBigDecimal("riyal", backup_qu.getBigDecimal("riyal"));
            main_qu.setString("par_date", backup_qu.getString("par_date"));
            // The mixed-case column names Country, City, Departure and Contin are used exactly as
            // written here.
            main_qu.setString("Country", backup_qu.getString("Country"));
            main_qu.setString("City", backup_qu.getString("City"));
            main_qu.setString("Departure", backup_qu.getString("Departure"));
            main_qu.setString("arrival", backup_qu.getString("arrival"));
            main_qu.setString("be_bandar", backup_qu.getString("be_bandar"));
            main_qu.setString("fact_no", backup_qu.getString("fact_no"));
            main_qu.setString("Contin", backup_qu.getString("Contin"));
            main_qu.setBigDecimal("tarkhis", backup_qu.getBigDecimal("tarkhis"));
            main_qu.setString("seltetor", backup_qu.getString("seltetor"));
            main_qu.setString("kala_hes", backup_qu.getString("kala_hes"));
            main_qu.setString("kala_nam", backup_qu.getString("kala_nam"));
            main_qu.setBigDecimal("tedad", backup_qu.getBigDecimal("tedad"));
            main_qu.setInt("bon_code", backup_qu.getInt("bon_code"));
            main_qu.setString("bon_name", backup_qu.getString("bon_name"));
            main_qu.setString("user_nam", backup_qu.getString("user_nam"));
            main_qu.setString("user_date", backup_qu.getString("user_date"));
            backup_qu.next();
        }
        main_qu.saveChanges();
        backup_qu.saveChanges();
        main_qu.close();
        backup_qu.close();
        pub_var.database_data.commit();
        ///////kharid
        pw.setTitle(" \u0627\u0646\u062a\u0642\u0627\u0644 \u0641\u0627\u06a9\u062a\u0648\u0631\u0647\u0627\u06cc \u062e\u0631\u06cc\u062f ");
        pw.update(pw.getGraphics());
        query(backup_db, backup_qu, "select * from kharid");
        backup_qu.open();
        pub_var.query(main_qu, "select * from kharid");
        main_qu.open();
        backup_qu.first();
        while (backup_qu.inBounds()) {
            // Progress shows the invoice number factno of the current backup row.
            pw.setTitle("\u062e\u0631\u06cc\u062f  " + backup_qu.getInt("factno"));
            pw.update(pw.getGraphics());
            main_qu.insertRow(false);
            main_qu.setInt("factno", backup_qu.getInt("factno"));
            main_qu.setInt("sanadno", backup_qu.getInt("sanadno"));
            // new_san is copied next to sanadno, so both document links survive the restore.
            main_qu.setInt("new_san", backup_qu.getInt("new_san"));
            main_qu.setString("factdate", backup_qu.getString("factdate"));
            main_qu.setString("saheb_hes", backup_qu.getString("saheb_hes"));
            main_qu.setString("saheb_nam", backup_qu.getString("saheb_nam"));
            main_qu.setString("visit_hes", backup_qu.getString("visit_hes"));
            main_qu.setString("visit_nam", backup_qu.getString("visit_nam"));
            main_qu.setString("kala_hes", backup_qu.getString("kala_hes"));
            main_qu.setString("kala_nam", backup_qu.getString("kala_nam"));
            main_qu.setBigDecimal("tedad", backup_qu.getBigDecimal("tedad"));
            main_qu.setBigDecimal("fi", backup_qu.getBigDecimal("fi"));
            main_qu.setBigDecimal("mablagh", backup_qu.getBigDecimal("mablagh"));
            main_qu.setInt("bon_code", backup_qu.getInt("bon_code"));
            main_qu.setString("bon_name", backup_qu.getString("bon_name"));
            // haml_shod, haml_nash and cash are BigDecimal amounts; dar_avarez and dar_takhfif are
            // ints, avarez and takhfif BigDecimals.
            main_qu.setBigDecimal("haml_shod", backup_qu.getBigDecimal("haml_shod"));
            main_qu.setBigDecimal("haml_nash", backup_qu.getBigDecimal("haml_nash"));
            main_qu.setBigDecimal("cash", backup_qu.getBigDecimal("cash"));
            main_qu.setInt("dar_avarez", backup_qu.getInt("dar_avarez"));
            main_qu.setBigDecimal("avarez", backup_qu.getBigDecimal("avarez"));
            main_qu.setInt("dar_takhfif", backup_qu.getInt("dar_takhfif"));
            main_qu.setBigDecimal("takhfif", backup_qu.getBigDecimal("takhfif"));
            main_qu.setBigDecimal("tot_mab", backup_qu.getBigDecimal("tot_mab"));
            main_qu.setBigDecimal("tot_ted", backup_qu.getBigDecimal("tot_ted"));
            // amany is a boolean flag and keeps its true or false value.
            main_qu.setBoolean("amany", backup_qu.getBoolean("amany"));
            main_qu.setString("havale", backup_qu.getString("havale"));
            main_qu.setString("mohlat", backup_qu.getString("mohlat"));
            // mount_chk is copied as an int, while the tasv_* columns carry settlement date,
            // amount and text.
            main_qu.setInt("mount_chk", backup_qu.getInt("mount_chk"));
            main_qu.setString("tasv_date", backup_qu.getString("tasv_date"));
            main_qu.setBigDecimal("tasv_mab", backup_qu.getBigDecimal("tasv_mab"));
            main_qu.setString("tasv", backup_qu.getString("tasv"));
            main_qu.setString("noe_factor", backup_qu.getString("noe_factor"));
            main_qu.setInt("party", backup_qu.getInt("party"));
            main_qu.setString("user_nam", backup_qu.getString("user_nam"));
            main_qu.setString("user_date", backup_qu.getString("user_date"));
            backup_qu.next();
        }
        main_qu.saveChanges();
        backup_qu.saveChanges();
        main_qu.close();
        backup_qu.close();
        pub_var.database_data.commit();
        //////bkharid
        pw.setTitle(" \u0627\u0646\u062a\u0642\u0627\u0644 \u0641\u0627\u06a9\u062a\u0648\u0631\u0647\u0627\u06cc \u0628\u0631\u06af\u0634\u062a \u0627\u0632 \u062e\u0631\u06cc\u062f ");
        pw.update(pw.getGraphics());
        query(backup_db, backup_qu, "select * from bkharid");
        backup_qu.open();
        pub_var.query(main_qu, "select * from bkharid");
        main_qu.open();
        backup_qu.first();
        while (backup_qu.inBounds()) {
            // Progress shows the status word followed by the return's factno.
            pw.setTitle("\u0628\u0631\u06af\u0634\u062a \u062e\u0631\u06cc\u062f  " + backup_qu.getInt("factno"));
            pw.update(pw.getGraphics());
            main_qu.insertRow(false);
            main_qu.setInt("factno", backup_qu.getInt("factno"));
            main_qu.setInt("sanadno", backup_qu.getInt("sanadno"));
            main_qu.setInt("new_san", backup_qu.getInt("new_san"));
            main_qu.setString("factdate", backup_qu.getString("factdate"));
            main_qu.setString("saheb_hes", backup_qu.getString("saheb_hes"));
            main_qu.setString("saheb_nam", backup_qu.getString("saheb_nam"));
            main_qu.setString("visit_hes", backup_qu.getString("visit_hes"));
            main_qu.setString("visit_nam", backup_qu.getString("visit_nam"));
            main_qu.setString("kala_hes", backup_qu.getString("kala_hes"));
            main_qu.setString("kala_nam", backup_qu.getString("kala_nam"));
            main_qu.setBigDecimal("tedad", backup_qu.getBigDecimal("tedad"));
            main_qu.setBigDecimal("fi", backup_qu.getBigDecimal("fi"));
            main_qu.setBigDecimal("mablagh", backup_qu.getBigDecimal("mablagh"));
            main_qu.setInt("bon_code", backup_qu.getInt("bon_code"));
            main_qu.setString("bon_name", backup_qu.getString("bon_name"));
            main_qu.setBigDecimal("haml_shod", backup_qu.getBigDecimal("haml_shod"));
            main_qu.setBigDecimal("haml_nash", backup_qu.getBigDecimal("haml_nash"));
            main_qu.setBigDecimal("cash", backup_qu.getBigDecimal("cash"));
            main_qu.setInt("dar_avarez", backup_qu.getInt("dar_avarez"));
            main_qu.setBigDecimal("avarez", backup_qu.getBigDecimal("avarez"));
            main_qu.setInt("dar_takhfif", backup_qu.getInt("dar_takhfif"));
            main_qu.setBigDecimal("takhfif", backup_qu.getBigDecimal("takhfif"));
            main_qu.setBigDecimal("tot_mab", backup_qu.getBigDecimal("tot_mab"));
            main_qu.setBigDecimal("tot_ted", backup_qu.getBigDecimal("tot_ted"));
            main_qu.setBoolean("amany", backup_qu.getBoolean("amany"));
            main_qu.setString("havale", backup_qu.getString("havale"));
            main_qu.setString("mohlat", backup_qu.getString("mohlat"));
            main_qu.setInt("mount_chk", backup_qu.getInt("mount_chk"));
            main_qu.setString("tasv_date", backup_qu.getString("tasv_date"));
            main_qu.setBigDecimal("tasv_mab", backup_qu.getBigDecimal("tasv_mab"));
            main_qu.setString("tasv", backup_qu.getString("tasv"));
            main_qu.setString("noe_factor", backup_qu.getString("noe_factor"));
            main_qu.setInt("party", backup_qu.getInt("party"));
            main_qu.setString("user_nam", backup_qu.getString("user_nam"));
            main_qu.setString("user_date", backup_qu.getString("user_date"));
            backup_qu.next();
        }
        // Saved and committed like kharid, before any sales rows are read.
        main_qu.saveChanges();
        backup_qu.saveChanges();
        main_qu.close();
        backup_qu.close();
        pub_var.database_data.commit();
        /////forosh
        pw.setTitle(" \u0627\u0646\u062a\u0642\u0627\u0644 \u0641\u0627\u06a9\u062a\u0648\u0631\u0647\u0627\u06cc \u0641\u0631\u0648\u0634 ");
        pw.update(pw.getGraphics());
        query(backup_db, backup_qu, "select * from forosh");
        backup_qu.open();
        pub_var.query(main_qu, "select * from forosh");
        main_qu.open();
        backup_qu.first();
        while (backup_qu.inBounds()) {
            // Progress shows the sales invoice number factno.
            pw.setTitle("\u0641\u0631\u0648\u0634  " + backup_qu.getInt("factno"));
            pw.update(pw.getGraphics());
            main_qu.insertRow(false);
            main_qu.setInt("factno", backup_qu.getInt("factno"));
            // ofactno is the only column this block adds to the purchase set.
            main_qu.setInt("ofactno", backup_qu.getInt("ofactno"));
            main_qu.setInt("sanadno", backup_qu.getInt("sanadno"));
            main_qu.setInt("new_san", backup_qu.getInt("new_san"));
            main_qu.setString("factdate", backup_qu.getString("factdate"));
            main_qu.setString("saheb_hes", backup_qu.getString("saheb_hes"));
            main_qu.setString("saheb_nam", backup_qu.getString("saheb_nam"));
            main_qu.setString("visit_hes", backup_qu.getString("visit_hes"));
            main_qu.setString("visit_nam", backup_qu.getString("visit_nam"));
            main_qu.setString("kala_hes", backup_qu.getString("kala_hes"));
            main_qu.setString("kala_nam", backup_qu.getString("kala_nam"));
            main_qu.setBigDecimal("tedad", backup_qu.getBigDecimal("tedad"));
            main_qu.setBigDecimal("fi", backup_qu.getBigDecimal("fi"));
            main_qu.setBigDecimal("mablagh", backup_qu.getBigDecimal("mablagh"));
            main_qu.setInt("bon_code", backup_qu.getInt("bon_code"));
            main_qu.setString("bon_name", backup_qu.getString("bon_name"));
            main_qu.setBigDecimal("haml_shod", backup_qu.getBigDecimal("haml_shod"));
            main_qu.setBigDecimal("haml_nash", backup_qu.getBigDecimal("haml_nash"));
            main_qu.setBigDecimal("cash", backup_qu.getBigDecimal("cash"));
            main_qu.setInt("dar_avarez", backup_qu.getInt("dar_avarez"));
            main_qu.setBigDecimal("avarez", backup_qu.getBigDecimal("avarez"));
            main_qu.setInt("dar_takhfif", backup_qu.getInt("dar_takhfif"));
            main_qu.setBigDecimal("takhfif", backup_qu.getBigDecimal("takhfif"));
            main_qu.setBigDecimal("tot_mab", backup_qu.getBigDecimal("tot_mab"));
            main_qu.setBigDecimal("tot_ted", backup_qu.getBigDecimal("tot_ted"));
            main_qu.setBoolean("amany", backup_qu.getBoolean("amany"));
            main_qu.setString("havale", backup_qu.getString("havale"));
            main_qu.setString("mohlat", backup_qu.getString("mohlat"));
            main_qu.setInt("mount_chk", backup_qu.getInt("mount_chk"));
            main_qu.setString("tasv_date", backup_qu.getString("tasv_date"));
            main_qu.setBigDecimal("tasv_mab", backup_qu.getBigDecimal("tasv_mab"));
            main_qu.setString("tasv", backup_qu.getString("tasv"));
            main_qu.setString("noe_factor", backup_qu.getString("noe_factor"));
            main_qu.setInt("party", backup_qu.getInt("party"));
            main_qu.setString("user_nam", backup_qu.getString("user_nam"));
            main_qu.setString("user_date", backup_qu.getString("user_date"));
            backup_qu.next();
        }
        main_qu.saveChanges();
        backup_qu.saveChanges();
        main_qu.close();
        backup_qu.close();
        pub_var.database_data.commit();
        //////////tolid
        pw.setTitle(" \u0627\u0646\u062a\u0642\u0627\u0644 \u0641\u0627\u06a9\u062a\u0648\u0631\u0647\u0627\u06cc \u062a\u0648\u0644\u06cc\u062f ");
        pw.update(pw.getGraphics());
        query(backup_db, backup_qu, "select * from tolid");
        backup_qu.open();
        pub_var.query(main_qu, "select * from tolid");
        main_qu.open();
        backup_qu.first();
        while (backup_qu.inBounds()) {
            // This table is emptied in empty_http_tables like the others, so the rows copied here
            // replace the old ones.
            pw.setTitle("\u062a\u0648\u0644\u06cc\u062f   " + backup_qu.getInt("factno"));
            // The title for each row carries the tolid factno after three spaces.
            pw.update(pw.getGraphics());
            main_qu.insertRow(false);
            main_qu.setInt("factno", backup_qu.getInt("factno"));
            main_qu.setInt("ofactno", backup_qu.getInt("ofactno"));
            main_qu.setInt("sanadno", backup_qu.getInt("sanadno"));
            main_qu.setInt("new_san", backup_qu.getInt("new_san"));
            main_qu.setString("factdate", backup_qu.getString("factdate"));
            main_qu.setString("kala_hes", backup_qu.getString("kala_hes"));
            main_qu.setString("kala_nam", backup_qu.getString("kala_nam"));
            // tedad, fi, mablagh, cash, tot_mab and tot_ted keep BigDecimal precision.
            main_qu.setBigDecimal("tedad", backup_qu.getBigDecimal("tedad"));
            main_qu.setBigDecimal("fi", backup_qu.getBigDecimal("fi"));
            main_qu.setBigDecimal("mablagh", backup_qu.getBigDecimal("mablagh"));
            main_qu.setBigDecimal("cash", backup_qu.getBigDecimal("cash"));
            main_qu.setBigDecimal("tot_mab", backup_qu.getBigDecimal("tot_mab"));
            main_qu.setBigDecimal("tot_ted", backup_qu.getBigDecimal("tot_ted"));
            main_qu.setString("user_nam", backup_qu.getString("user_nam"));
            main_qu.setString("user_date", backup_qu.getString("user_date"));
            backup_qu.next();
        }
        main_qu.saveChanges();
        backup_qu.saveChanges();
        main_qu.close();
        backup_qu.close();
        pub_var.database_data.commit();
        //////bforosh
        pw.setTitle(" \u0627\u0646\u062a\u0642\u0627\u0644 \u0641\u0627\u06a9\u062a\u0648\u0631\u0647\u0627\u06cc \u0628\u0631\u06af\u0634\u062a \u0627\u0632 \u0641\u0631\u0648\u0634 ");
        pw.update(pw.getGraphics());
        query(backup_db, backup_qu, "select * from bforosh");
        backup_qu.open();
        pub_var.query(main_qu, "select * from bforosh");
        main_qu.open();
        backup_qu.first();
        while (backup_qu.inBounds()) {
            // Progress shows the status word followed by the sales return's factno.
            pw.setTitle("\u0628\u0631\u06af\u0634\u062a \u0641\u0631\u0648\u0634  " + backup_qu.getInt("factno"));
            pw.update(pw.getGraphics());
            main_qu.insertRow(false);
            main_qu.setInt("factno", backup_qu.getInt("factno"));
            main_qu.setInt("ofactno", backup_qu.getInt("ofactno"));
            main_qu.setInt("sanadno", backup_qu.getInt("sanadno"));
            main_qu.setInt("new_san", backup_qu.getInt("new_san"));
            main_qu.setString("factdate", backup_qu.getString("factdate"));
            main_qu.setString("saheb_hes", backup_qu.getString("saheb_hes"));
            main_qu.setString("saheb_nam", backup_qu.getString("saheb_nam"));
            main_qu.setString("visit_hes", backup_qu.getString("visit_hes"));
            main_qu.setString("visit_nam", backup_qu.getString("visit_nam"));
            main_qu.setString("kala_hes", backup_qu.getString("kala_hes"));
            main_qu.setString("kala_nam", backup_qu.getString("kala_nam"));
            main_qu.setBigDecimal("tedad", backup_qu.getBigDecimal("tedad"));
            main_qu.setBigDecimal("fi", backup_qu.getBigDecimal("fi"));
            main_qu.setBigDecimal("mablagh", backup_qu.getBigDecimal("mablagh"));
            main_qu.setInt("bon_code", backup_qu.getInt("bon_code"));
            main_qu.setString("bon_name", backup_qu.getString("bon_name"));
            main_qu.setBigDecimal("haml_shod", backup_qu.getBigDecimal("haml_shod"));
            main_qu.setBigDecimal("haml_nash", backup_qu.getBigDecimal("haml_nash"));
            main_qu.setBigDecimal("cash", backup_qu.getBigDecimal("cash"));
            main_qu.setInt("dar_avarez", backup_qu.getInt("dar_avarez"));
            main_qu.setBigDecimal("avarez", backup_qu.getBigDecimal("avarez"));
            main_qu.setInt("dar_takhfif", backup_qu.getInt("dar_takhfif"));
            main_qu.setBigDecimal("takhfif", backup_qu.getBigDecimal("takhfif"));
            main_qu.setBigDecimal("tot_mab", backup_qu.getBigDecimal("tot_mab"));
            main_qu.setBigDecimal("tot_ted", backup_qu.getBigDecimal("tot_ted"));
            main_qu.setBoolean("amany", backup_qu.getBoolean("amany"));
            main_qu.setString("havale", backup_qu.getString("havale"));
            main_qu.setString("mohlat", backup_qu.getString("mohlat"));
            main_qu.setInt("mount_chk", backup_qu.getInt("mount_chk"));
            main_qu.setString("tasv_date", backup_qu.getString("tasv_date"));
            main_qu.setBigDecimal("tasv_mab", backup_qu.getBigDecimal("tasv_mab"));
            main_qu.setString("tasv", backup_qu.getString("tasv"));
            main_qu.setString("noe_factor", backup_qu.getString("noe_factor"));
            main_qu.setInt("party", backup_qu.getInt("party"));
            main_qu.setString("user_nam", backup_qu.getString("user_nam"));
            main_qu.setString("user_date", backup_qu.getString("user_date"));
            backup_qu.next();
        }
        main_qu.saveChanges();
        backup_qu.saveChanges();
        main_qu.close();
        backup_qu.close();
        pub_var.database_data.commit();
        //////enteghal
        pw.setTitle(" \u0627\u0646\u062a\u0642\u0627\u0644 \u0641\u0627\u06a9\u062a\u0648\u0631\u0647\u0627\u06cc \u0627\u0646\u062a\u0642\u0627\u0644 ");
        pw.update(pw.getGraphics());
        query(backup_db, backup_qu, "select * from enteghal");
        backup_qu.open();
        pub_var.query(main_qu, "select * from enteghal");
        main_qu.open();
        backup_qu.first();
        while (backup_qu.inBounds()) {
            // Progress shows the transfer's factno.
            pw.setTitle("\u0627\u0646\u062a\u0642\u0627\u0644  " + backup_qu.getInt("factno"));
            pw.update(pw.getGraphics());
            main_qu.insertRow(false);
            main_qu.setInt("factno", backup_qu.getInt("factno"));
            main_qu.setString("factdate", backup_qu.getString("factdate"));
            // sanad_kala and sanad_hazine are two separate document links, and mab_hazine is the
            // cost amount as BigDecimal.
            main_qu.setInt("sanad_kala", backup_qu.getInt("sanad_kala"));
            main_qu.setInt("sanad_hazine", backup_qu.getInt("sanad_hazine"));
            main_qu.setBigDecimal("mab_hazine", backup_qu.getBigDecimal("mab_hazine"));
            main_qu.setString("az_hes", backup_qu.getString("az_hes"));
            main_qu.setString("az_nam", backup_qu.getString("az_nam"));
            main_qu.setInt("az_bon_code", backup_qu.getInt("az_bon_code"));
            main_qu.setString("az_bon_name", backup_qu.getString("az_bon_name"));
            main_qu.setString("be_hes", backup_qu.getString("be_hes"));
            main_qu.setString("be_nam", backup_qu.getString("be_nam"));
            main_qu.setInt("be_bon_code", backup_qu.getInt("be_bon_code"));
            main_qu.setString("be_bon_name", backup_qu.getString("be_bon_name"));
            main_qu.setBigDecimal("tedad", backup_qu.getBigDecimal("tedad"));
            main_qu.setBigDecimal("fi", backup_qu.getBigDecimal("fi"));
            main_qu.setBigDecimal("mablagh", backup_qu.getBigDecimal("mablagh"));
            main_qu.setBigDecimal("tot_ted", backup_qu.getBigDecimal("tot_ted"));
            main_qu.setString("user_nam", backup_qu.getString("user_nam"));
            main_qu.setString("user_date", backup_qu.getString("user_date"));
            backup_qu.next();
        }
        main_qu.saveChanges();
        backup_qu.saveChanges();
        main_qu.close();
        backup_qu.close();
        pub_var.database_data.commit();
        ////////template_bon
        pw.setTitle(" \u0627\u0646\u062a\u0642\u0627\u0644 \u0646\u0645\u0648\u0646\u0647 \u0627\u0633\u0627\u0645\u06cc \u0627\u0646\u0628\u0627\u0631\u0647\u0627 ");
        pw.update(pw.getGraphics());
        query(backup_db, backup_qu, "select * from template_bon");
        backup_qu.open();
        pub_var.query(main_qu, "select * from template_bon");
        main_qu.open();
        backup_qu.first();
        while (backup_qu.inBounds()) {
            main_qu.insertRow(false);
            // code is copied as an int here, while para's code above is a string.
            main_qu.setInt("code", backup_qu.getInt("code"));
            main_qu.setString("name", backup_qu.getString("name"));
            backup_qu.next();
        }
        main_qu.saveChanges();
        backup_qu.saveChanges();
        main_qu.close();
        backup_qu.close();
        pub_var.database_data.commit();
        ////moj_bon
        pw.setTitle("  \u0627\u0646\u062a\u0642\u0627\u0644 \u0645\u0648\u062c\u0648\u062f\u06cc \u0627\u0646\u0628\u0627\u0631\u0647\u0627  ");
        pw.update(pw.getGraphics());
        query(backup_db, backup_qu, "select * from moj_bon");
        backup_qu.open();
        pub_var.query(main_qu, "select * from moj_bon");
        main_qu.open();
        backup_qu.first();
        while (backup_qu.inBounds()) {
            main_qu.insertRow(false);
            main_qu.setString("kala_hes", backup_qu.getString("kala_hes"));
            main_qu.setString("kala_name", backup_qu.getString("kala_name"));
            main_qu.setInt("bon_code", backup_qu.getInt("bon_code"));
            main_qu.setString("bon_name", backup_qu.getString("bon_name"));
            // tedad keeps BigDecimal precision.
            main_qu.setBigDecimal("tedad", backup_qu.getBigDecimal("tedad"));
            backup_qu.next();
        }
        main_qu.saveChanges();
        backup_qu.saveChanges();
        main_qu.close();
        backup_qu.close();
        pub_var.database_data.commit();
        ////for_d_for
        pw.setTitle("  \u0627\u0646\u062a\u0642\u0627\u0644 \u0641\u0631\u0648\u0634 \u062f\u0631 \u0641\u0631\u0648\u0634 ");
        pw.update(pw.getGraphics());
        query(backup_db, backup_qu, "select * from for_d_for");
        backup_qu.open();
        pub_var.query(main_qu, "select * from for_d_for");
        main_qu.open();
        backup_qu.first();
        while (backup_qu.inBounds()) {
            main_qu.insertRow(false);
            // factno is an int and ties each row to its invoice number.
            main_qu.setInt("factno", backup_qu.getInt("factno"));
            main_qu.setString("kala_hes", backup_qu.getString("kala_hes"));
            main_qu.setString("kala_name", backup_qu.getString("kala_name"));
            main_qu.setBigDecimal("vorod", backup_qu.getBigDecimal("vorod"));
            main_qu.setBigDecimal("khoroj", backup_qu.getBigDecimal("khoroj"));
            main_qu.setBigDecimal("mandeh", backup_qu.getBigDecimal("mandeh"));
            main_qu.setBigDecimal("haml", backup_qu.getBigDecimal("haml"));
            main_qu.setInt("bon_code", backup_qu.getInt("bon_code"));
            main_qu.setString("bon_name", backup_qu.getString("bon_name"));
            main_qu.setBigDecimal("sod_zian", backup_qu.getBigDecimal("sod_zian"));
            backup_qu.next();
        }
        main_qu.saveChanges();
        backup_qu.saveChanges();
        main_qu.close();
        backup_qu.close();
        pub_var.database_data.commit();
        ///ajza
        pw.setTitle("  \u0627\u0646\u062a\u0642\u0627\u0644 \u062c\u062f\u0627\u0648\u0644 \u062a\u0648\u0644\u06cc\u062f  ");
        pw.update(pw.getGraphics());
        query(backup_db, backup_qu, "select * from ajza");
        backup_qu.open();
        pub_var.query(main_qu, "select * from ajza");
        main_qu.open();
        backup_qu.first();
        while (backup_qu.inBounds()) {
            main_qu.insertRow(false);
            main_qu.setString("kala_hes", backup_qu.getString("kala_hes"));
            main_qu.setString("az_hes", backup_qu.getString("az_hes"));
            main_qu.setString("az_name", backup_qu.getString("az_name"));
            // tedad, fi and mablagh keep BigDecimal precision; vahed is text.
            main_qu.setBigDecimal("tedad", backup_qu.getBigDecimal("tedad"));
            main_qu.setBigDecimal("fi", backup_qu.getBigDecimal("fi"));
            main_qu.setBigDecimal("mablagh", backup_qu.getBigDecimal("mablagh"));
            main_qu.setString("vahed", backup_qu.getString("vahed"));
            backup_qu.next();
        }
        main_qu.saveChanges();
        backup_qu.saveChanges();
        main_qu.close();
        backup_qu.close();
        pub_var.database_data.commit();
        /////barnameh
        pw.setTitle("  \u0627\u0646\u062a\u0642\u0627\u0644 \u0628\u0627\u0631\u0646\u0627\u0645\u0647 \u0647\u0627 ");
        pw.update(pw.getGraphics());
        query(backup_db, backup_qu, "select * from barnameh");
        backup_qu.open();
        pub_var.query(main_qu, "select * from barnameh");
        main_qu.open();
        backup_qu.first();
        while (backup_qu.inBounds()) {
            main_qu.insertRow(false);
            // noe and factno are ints; vazn is a BigDecimal.
            main_qu.setInt("noe", backup_qu.getInt("noe"));
            main_qu.setInt("factno", backup_qu.getInt("factno"));
            main_qu.setString("bar_no", backup_qu.getString("bar_no"));
            main_qu.setString("car_no", backup_qu.getString("car_no"));
            main_qu.setString("barbari", backup_qu.getString("barbari"));
            main_qu.setString("bar_date", backup_qu.getString("bar_date"));
            main_qu.setBigDecimal("vazn", backup_qu.getBigDecimal("vazn"));
            backup_qu.next();
        }
        main_qu.saveChanges();
        backup_qu.saveChanges();
        main_qu.close();
        backup_qu.close();
        pub_var.database_data.commit();
        /////tasvieh
        pw.setTitle("\u0646\u062a\u0642\u0627\u0644 \u062a\u0633\u0648\u06cc\u0647 \u0641\u0631\u0648\u0634 ");
        pw.update(pw.getGraphics());
        query(backup_db, backup_qu, "select * from tasvieh");
        backup_qu.open();
        pub_var.query(main_qu, "select * from tasvieh");
        main_qu.open();
        backup_qu.first();
        while (backup_qu.inBounds()) {
            main_qu.insertRow(false);
            // factno and radif are copied as given, so each line stays attached to its invoice.
            main_qu.setInt("factno", backup_qu.getInt("factno"));
            main_qu.setInt("radif", backup_qu.getInt("radif"));
            main_qu.setString("sarresid", backup_qu.getString("sarresid"));
            main_qu.setBigDecimal("sh_check", backup_qu.getBigDecimal("sh_check"));
            main_qu.setString("sharh", backup_qu.getString("sharh"));
            main_qu.setBigDecimal("mablagh", backup_qu.getBigDecimal("mablagh"));
            backup_qu.next();
        }
        main_qu.saveChanges();
        backup_qu.saveChanges();
        main_qu.close();
        backup_qu.close();
        pub_var.database_data.commit();
        /////tas_ent
        pw.setTitle("\u0627\u0646\u062a\u0642\u0627\u0644 \u062a\u0633\u0648\u06cc\u0647 \u0627\u0646\u062a\u0642\u0627\u0644");
        pw.update(pw.getGraphics());
        query(backup_db, backup_qu, "select * from tas_ent");
        backup_qu.open();
        pub_var.query(main_qu, "select * from tas_ent");
        main_qu.open();
        backup_qu.first();
        while (backup_qu.inBounds()) {
            main_qu.insertRow(false);
            // Same factno and radif keys as tasvieh, copied unchanged.
            main_qu.setInt("factno", backup_qu.getInt("factno"));
            main_qu.setInt("radif", backup_qu.getInt("radif"));
            main_qu.setString("sodor", backup_qu.getString("sodor"));
            main_qu.setString("sarresid", backup_qu.getString("sarresid"));
            main_qu.setBigDecimal("sh_check", backup_qu.getBigDecimal("sh_check"));
            main_qu.setString("sharh", backup_qu.getString("sharh"));
            main_qu.setBigDecimal("mablagh", backup_qu.getBigDecimal("mablagh"));
            backup_qu.next();
        }
        main_qu.saveChanges();
        backup_qu.saveChanges();
        main_qu.close();
        backup_qu.close();
        pub_var.database_data.commit();
        /////holiday///////////////
        pw.setTitle("\u0627\u0646\u062a\u0642\u0627\u0644  \u062a\u0642\u0648\u064a\u0645");
        pw.update(pw.getGraphics());
        query(backup_db, backup_qu, "select * from holiday");
        backup_qu.open();
        pub_var.query(main_qu, "select * from holiday");
        main_qu.open();
        backup_qu.first();
        // Each backup row adds one live row carrying only its name.
        while (backup_qu.inBounds()) {
            main_qu.insertRow(false);
            main_qu.setString("name", backup_qu.getString("name"));
            backup_qu.next();
        }
        main_qu.saveChanges();
        backup_qu.saveChanges();
        main_qu.close();
        backup_qu.close();
        pub_var.database_data.commit();
        /////////////adress////////
        pw.setTitle("  \u0627\u0646\u062a\u0642\u0627\u0644 \u0627\u062f\u0631\u0633 \u0647\u0627 ");
        pw.update(pw.getGraphics());
        query(backup_db, backup_qu, "select * from address");
        backup_qu.open();
        pub_var.query(main_qu, "select * from address");
        main_qu.open();
        backup_qu.first();
        while (backup_qu.inBounds()) {
            main_qu.insertRow(false);
            // factno is the int link and addr is the text.
            main_qu.setInt("factno", backup_qu.getInt("factno"));
            main_qu.setString("addr", backup_qu.getString("addr"));
            backup_qu.next();
        }
        main_qu.saveChanges();
        backup_qu.saveChanges();
        main_qu.close();
        backup_qu.close();
        pub_var.database_data.commit();
        //////////////goroh///////////
        pw.setTitle("\u0627\u0646\u062a\u0642\u0627\u0644");
        pw.update(pw.getGraphics());
        query(backup_db, backup_qu, "select * from goroh");
        backup_qu.open();
        pub_var.query(main_qu, "select * from goroh");
        main_qu.open();
        backup_qu.first();
        while (backup_qu.inBounds()) {
            main_qu.insertRow(false);
            main_qu.setInt("code", backup_qu.getInt("code"));
            main_qu.setString("name", backup_qu.getString("name"));
            // Most settings are ints; base_income is the one BigDecimal.
            main_qu.setInt("day_long", backup_qu.getInt("day_long"));
            main_qu.setInt("jar_takhir", backup_qu.getInt("jar_takhir"));
            main_qu.setInt("jar_kasr", backup_qu.getInt("jar_kasr"));
            main_qu.setInt("mozd_ezaf", backup_qu.getInt("mozd_ezaf"));
            main_qu.setInt("jar_gheibat", backup_qu.getInt("jar_gheibat"));
            main_qu.setInt("mozd_mamor", backup_qu.getInt("mozd_mamor"));
            main_qu.setBigDecimal("base_income", backup_qu.getBigDecimal("base_income"));
            main_qu.setInt("maskan", backup_qu.getInt("maskan"));
            main_qu.setInt("olad", backup_qu.getInt("olad"));
            main_qu.setInt("khar_bar", backup_qu.getInt("khar_bar"));
            main_qu.setInt("sayer", backup_qu.getInt("sayer"));
            backup_qu.next();
        }
        main_qu.saveChanges();
        backup_qu.saveChanges();
        main_qu.close();
        backup_qu.close();
        pub_var.database_data.commit();
        //////////////////personel////////////////
        pw.setTitle(" \u0627\u0646\u062a\u0642\u0627\u0644 \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u067e\u0631\u0633\u0646\u0644\u06cc ");
        pw.update(pw.getGraphics());
        query(backup_db, backup_qu, "select * from personel");
        backup_qu.open();
        pub_var.query(main_qu, "select * from personel");
        main_qu.open();
        backup_qu.first();
        while (backup_qu.inBounds()) {
            main_qu.insertRow(false);
            main_qu.setInt("code_gor", backup_qu.getInt("code_gor"));
            main_qu.setInt("sanadno", backup_qu.getInt("sanadno"));
            main_qu.setString("hes_code", backup_qu.getString("hes_code"));
            main_qu.setString("hes_name", backup_qu.getString("hes_name"));
            // sal and mah are ints; the time figures from takhir to padash pass through float.
            main_qu.setInt("sal", backup_qu.getInt("sal"));
            main_qu.setInt("mah", backup_qu.getInt("mah"));
            main_qu.setFloat("takhir", backup_qu.getFloat("takhir"));
            main_qu.setFloat("kasr_kar", backup_qu.getFloat("kasr_kar"));
            main_qu.setFloat("ezaf_kar", backup_qu.getFloat("ezaf_kar"));
            main_qu.setFloat("mor_esteh", backup_qu.getFloat("mor_esteh"));
            main_qu.setFloat("mor_estel", backup_qu.getFloat("mor_estel"));
            main_qu.setFloat("gheibat", backup_qu.getFloat("gheibat"));
            main_qu.setFloat("mamoryat", backup_qu.getFloat("mamoryat"));
            main_qu.setFloat("karkard", backup_qu.getFloat("karkard"));
            main_qu.setFloat("padash", backup_qu.getFloat("padash"));
            // jam is the BigDecimal total and tike is text.
            main_qu.setBigDecimal("jam", backup_qu.getBigDecimal("jam"));
            main_qu.setString("tike", backup_qu.getString("tike"));
            backup_qu.next();
        }
        main_qu.saveChanges();
        backup_qu.saveChanges();
        main_qu.close();
        backup_qu.close();
        // Last commit, covering the personel rows.
        pub_var.database_data.commit();
        // The backup connection is closed only here, so a failure in any block above leaves this
        // method before reaching it.
        backup_db.closeConnection();
    }
}
