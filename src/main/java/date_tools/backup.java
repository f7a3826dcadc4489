/*
 * Copies the current company's data from the working database into a separate backup database file
 * under the working directory's "backup" folder, showing the table being copied in a progress
 * dialog. make_backup first builds the file path and a dslocal JDBC URL from pub_var.table_no. It
 * then opens two handles to that file: a plain JDBC connection used only to empty tables, and a
 * DataExpress Database used to insert rows. For each table in a fixed order it clears the backup
 * copy, reads the source with pub_var.query, appends one target row per source row, saves and
 * commits, then moves to the next table. Both handles are closed in a finally block however the
 * copy ends.
 */
package date_tools;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Frame;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import variables.pub_var;

/**
 * A JDialog subclass, but the shown code never makes this dialog visible; the work happens in
 * make_backup, and progress is shown in the separate dialog held in pw.
 */
public class backup extends JDialog
{
  /**
   * Set by make_backup to the trimmed user.dir system property plus "/backup"; for example, a
   * working directory of /home/app gives /home/app/backup. It is rebuilt on every call, so it
   * follows the current directory at backup time.
   */
  String backup_path="";
  /**
   * Full path of the backup file: backup_path, then "/D", then the text collected from the
   * generated file name, then ".jds". Both db_url and the progress messages depend on it being set
   * before any connection is opened.
   */
  String db_path="";
  /**
   * The dslocal URL for db_path. The JDBC connection and backup_db are both built from this one
   * string, so the delete statements and the inserted rows always reach the same file.
   */
  String db_url="";

  /**
   * Opened fresh in each make_backup call and closed in its finally block. It is used only to
   * commit the delete statements that empty each backup table before that table is refilled.
   */
  Connection local_conn;
  /**
   * Created forward-only and updatable on local_conn. The only calls made on it are
   * execute("delete from ...") for each table and close() at the end.
   */
  Statement local_stmt;

  /**
   * The progress dialog. Its title is changed before each table, and for the asnad table before
   * each row. It is hidden and disposed after a connection failure or once the copy finishes
   * without an exception.
   */
  JDialog pw=null;

  /**
   * Passes owner, title and modality straight to JDialog, then sets the dialog to be disposed
   * rather than hidden when the user closes it. Any exception from that call is printed and not
   * rethrown, so construction still completes.
   */
  public backup(Frame frame, String title, boolean modal)
  {
    super(frame, title, modal);
    try
    {
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }

  /**
   * Convenience constructor: it creates a new, invisible Frame as owner and a non-modal dialog
   * titled "backup".
   */
  public backup()
  {
    this(new Frame(), "backup", false);
  }

  /**
   * Binds queryText to db through a new QueryDescriptor on dataSet but does not open it. Every
   * caller calls open() immediately afterwards. In this file it is used only for the backup-side
   * data set; the source side goes through pub_var.query, which takes no Database argument here.
   */
  void query(Database db,QueryDataSet dataSet,String queryText)
  {
    dataSet.setQuery(new QueryDescriptor(db, queryText, true));
  }

  /**
   * Runs the whole copy synchronously on the calling thread and returns nothing; the outcome is
   * reported only through message dialogs. A connection failure returns early. A failed delete on
   * one table is shown and that table is still copied. Any other exception passes through the
   * finally cleanup to the caller. make_backup declares no checked exceptions, so any such
   * exception must be unchecked.
   */
  public void make_backup()
  {
    // Non-modal with a null owner, so setVisible returns at once and the method goes on copying
    // while the dialog stays on screen.
    pw=new please_wait(null,"",false);
    pw.setVisible(true);
    // update(getGraphics()) paints the dialog immediately instead of queueing a repaint. The copy
    // keeps this thread busy, so a queued repaint might not be handled until the method returns.
    // The same pairing follows every title change below.
    pw.update(pw.getGraphics());
    int ind;

    // System property lookup plus trim; surrounding whitespace in user.dir would otherwise end up
    // inside every path built from backup_path.
    backup_path=System.getProperties().getProperty("user.dir").trim()+"/backup";

    // collect the database file name between the last 'D' and ".jds"; company file acount<n> is
    // kept as D<n>.jds
    String jds_name="D"+pub_var.table_no+".jds";
    // ".jds" was appended just above, so lastIndexOf always finds it and ind starts at a valid
    // position rather than -1.
    ind=jds_name.lastIndexOf(".jds");
    // Accumulates the characters found while walking backwards; it ends up as the part of the name
    // that is placed after "/D" in db_path.
    String tmp="";
    // Steps backwards one character at a time, using pub_var.substr with length 1, until it
    // reaches a character equal to "D" ignoring case. A lowercase "d" therefore also stops the
    // walk. The leading "D" added when jds_name is built ensures a stopping character exists at
    // the start of the string.
    while (pub_var.substr(jds_name,ind,1).compareToIgnoreCase("D")!=0  )
    {
      // Prepending, not appending, keeps the collected characters in their original left-to-right
      // order even though the loop moves from right to left.
      tmp=pub_var.substr(jds_name,ind,1)+tmp;
      ind--;
    }

    // trim removes any whitespace carried in from the text of pub_var.table_no before it becomes
    // part of the file name.
    db_path=backup_path+"/D"+tmp.trim()+".jds";
    // The "jdbc:borland:dslocal:" prefix selects the local-file form of the driver, so the URL
    // points straight at db_path on disk.
    db_url="jdbc:borland:dslocal:"+db_path;


    try {
      // Loads the class named in pub_var.DRIVER so DriverManager can find a driver for the dslocal
      // URL before getConnection is called.
      Class.forName(pub_var.DRIVER);
      // Connection properties come from pub_var.p, the same object later handed to backup_db's
      // ConnectionDescriptor, so both handles open the file with the same settings.
      local_conn =DriverManager.getConnection(db_url,pub_var.p);
      // Only execute is ever called on this statement, so the scroll and concurrency options do
      // not affect the delete statements run through it.
      local_stmt = local_conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
      boolean autoCommit = true;
      local_conn.setAutoCommit( autoCommit );
    }  catch (Exception ex)
    {
      // A connection failure is reported, the progress dialog is closed and the copy is not
      // started.
      JOptionPane.showMessageDialog(null,ex.getMessage());
      pw.setVisible(false);
      pw.dispose();
      return;
    }
  // false means the ConnectionDescriptor connects with pub_var.Db_username and pub_var.Db_password
  // directly, without asking the user for a password.
  boolean prompt_password=false;
  // backup_db and the two data sets below are created once and reused for every table. Each data
  // set is closed at the end of a section before it is given the next query.
  Database backup_db=new Database();
  // Target data set: re-bound to each backup table in turn through query(backup_db, ...).
  QueryDataSet backup_qu=new QueryDataSet();
  // Source data set: re-bound to each source table in turn through pub_var.query.
  QueryDataSet main_qu=new QueryDataSet();

  // Uses the same db_url, driver name and pub_var.p as the JDBC connection above, so rows inserted
  // here land in the file whose tables local_stmt has just emptied.
  backup_db.setConnection(new ConnectionDescriptor(db_url, pub_var.Db_username, pub_var.Db_password, prompt_password,pub_var.DRIVER,pub_var.p));

  // With auto-commit off, rows that saveChanges writes through backup_db become permanent only at
  // the backup_db.commit() that ends each table section.
  backup_db.setAutoCommit(false);
    // One try block covers every table, and its finally always closes local_stmt, local_conn and
    // backup_db. There is no catch, so an exception thrown midway stops the remaining tables and
    // leaves the method after cleanup.
    try {


    // Each section first names its table in the progress dialog, then deletes, opens, copies,
    // saves, closes and commits, in that order.
    pw.setTitle("خواندن پارامترهای سیستم");
    pw.update(pw.getGraphics());
    // Emptying the backup table first means repeated backups replace its rows instead of adding
    // duplicates. If the delete fails, the message is shown and the section goes on, appending to
    // whatever rows remain.
    try {local_stmt.execute("delete from parameters");local_conn.commit();}
    catch (SQLException ex1) {JOptionPane.showMessageDialog(null,ex1.getMessage());}
    // The target is opened after the delete, so it starts from the emptied table and only the rows
    // inserted below are new.
    query(backup_db,backup_qu,"select * from parameters");backup_qu.open();
    // The source is opened through pub_var.query, the same helper used for every section, so all
    // tables are read from one source.
    pub_var.query(main_qu,"select * from parameters");main_qu.open();

    // first() positions on the first source row. The loop ends once next() tries to move past the
    // last row and inBounds() reports false.
    main_qu.first();
    while(main_qu.inBounds())
    {
      // insertRow(false) adds a new row after the current target row and makes it current, so the
      // setters that follow fill that new row. Columns not set in a section are left as the new
      // row has them.
      backup_qu.insertRow(false);
      // Each column is read and written with the same typed accessor. The name must exist in both
      // the source and target table, and a name or type mismatch throws out of the whole backup.
      backup_qu.setString("kalaha",main_qu.getString("kalaha"));
      backup_qu.setString("asnad_dar",main_qu.getString("asnad_dar"));
      backup_qu.setString("asnad_dar",main_qu.getString("asnad_dar"));
      backup_qu.setString("asnad_par",main_qu.getString("asnad_par"));
      backup_qu.setString("nazd_bank",main_qu.getString("nazd_bank"));
      backup_qu.setString("bank",main_qu.getString("bank"));
      backup_qu.setString("chk_bar",main_qu.getString("chk_bar"));
      backup_qu.setString("sandogh",main_qu.getString("sandogh"));
      backup_qu.setString("takhfif_kh",main_qu.getString("takhfif_kh"));
      backup_qu.setString("takhfif_fo",main_qu.getString("takhfif_fo"));
      // noe_fi and format_forosh are copied as int values, and the four flags below as boolean
      // values. Every other column in this section is copied as a String.
      backup_qu.setInt("noe_fi",main_qu.getInt("noe_fi"));
      backup_qu.setInt("format_forosh",main_qu.getInt("format_forosh"));
      backup_qu.setString("vasete",main_qu.getString("vasete"));
      backup_qu.setString("avarez",main_qu.getString("avarez"));
      backup_qu.setString("dar_avarez",main_qu.getString("dar_avarez"));
      backup_qu.setString("dar_sod",main_qu.getString("dar_sod"));
      backup_qu.setBoolean("sodor_sanad",main_qu.getBoolean("sodor_sanad"));
      backup_qu.setBoolean("multy_anbar",main_qu.getBoolean("multy_anbar"));
      backup_qu.setBoolean("tolid_sanaty",main_qu.getBoolean("tolid_sanaty"));
      backup_qu.setBoolean("form_sanad",main_qu.getBoolean("form_sanad"));
      backup_qu.setString("hazine_hogog",main_qu.getString("hazine_hogog"));
      backup_qu.setString("ashkhas",main_qu.getString("ashkhas"));
      backup_qu.setString("kala_varedat",main_qu.getString("kala_varedat"));
      // Advancing the source cursor is what lets inBounds() eventually become false. Without it
      // the loop would keep inserting copies of the same row.
      main_qu.next();
    }
    // Only backup_qu holds changes, the inserted rows. Both data sets are saved before they are
    // closed, and closing them before the next section's query is what lets the same objects be
    // reused.
    main_qu.saveChanges();
    backup_qu.saveChanges();
    main_qu.close();
    backup_qu.close();
    // Commits this table on its own. If a later table fails, the tables already committed stay in
    // the backup file.
    backup_db.commit();

    // Same delete, open, copy, commit cycle for daryaft. The numeric codes are copied as int,
    // names and dates as String, and sh_check and mablagh as BigDecimal, which keeps their exact
    // decimal values.
    pw.setTitle("خواندن چکهای دریافتی  ");
    pw.update(pw.getGraphics());
    try {local_stmt.execute("delete from daryaft");local_conn.commit();}
    catch (SQLException ex1) {JOptionPane.showMessageDialog(null,ex1.getMessage());}
    query(backup_db,backup_qu,"select * from daryaft");backup_qu.open();
    pub_var.query(main_qu,"select * from daryaft");main_qu.open();

    main_qu.first();
    while(main_qu.inBounds())
    {
      backup_qu.insertRow(false);
      backup_qu.setInt("sanad_san",main_qu.getInt("sanad_san"));
      backup_qu.setInt("sanad_nazd",main_qu.getInt("sanad_nazd"));
      backup_qu.setInt("sanad_bank",main_qu.getInt("sanad_bank"));
      backup_qu.setInt("sanad_bar",main_qu.getInt("sanad_bar"));
      backup_qu.setInt("sanad_mar",main_qu.getInt("sanad_mar"));
      backup_qu.setInt("sanad_kha",main_qu.getInt("sanad_kha"));
      backup_qu.setInt("vaziat_cod",main_qu.getInt("vaziat_cod"));
      backup_qu.setString("vaziat",main_qu.getString("vaziat"));
      backup_qu.setInt("radif",main_qu.getInt("radif"));
      backup_qu.setString("sader_code",main_qu.getString("sader_code"));
      backup_qu.setString("sader_name",main_qu.getString("sader_name"));
      backup_qu.setString("sodor",main_qu.getString("sodor"));
      backup_qu.setString("sarresid",main_qu.getString("sarresid"));
      backup_qu.setString("sandogh_code",main_qu.getString("sandogh_code"));
      backup_qu.setString("sandogh_name",main_qu.getString("sandogh_name"));
      backup_qu.setString("daryaft_code",main_qu.getString("daryaft_code"));
      backup_qu.setString("daryaft_name",main_qu.getString("daryaft_name"));
      backup_qu.setString("kharj_code",main_qu.getString("kharj_code"));
      backup_qu.setString("kharj_name",main_qu.getString("kharj_name"));
      backup_qu.setString("nazd_code",main_qu.getString("nazd_code"));
      backup_qu.setString("nazd_name",main_qu.getString("nazd_name"));
      backup_qu.setString("barg_code",main_qu.getString("barg_code"));
      backup_qu.setString("barg_name",main_qu.getString("barg_name"));
      backup_qu.setString("bank_code",main_qu.getString("bank_code"));
      backup_qu.setString("bank_name",main_qu.getString("bank_name"));
      backup_qu.setString("hesab_no",main_qu.getString("hesab_no"));
      // sh_check is copied as BigDecimal rather than as a String or int, matching how the
      // pardakht, tasvieh and tas_ent sections copy the same column.
      backup_qu.setBigDecimal("sh_check",main_qu.getBigDecimal("sh_check"));
      backup_qu.setString("name_bank",main_qu.getString("name_bank"));
      backup_qu.setBigDecimal("mablagh",main_qu.getBigDecimal("mablagh"));
      backup_qu.setString("sharh",main_qu.getString("sharh"));
      backup_qu.setString("ostan",main_qu.getString("ostan"));
      backup_qu.setString("shahrestan",main_qu.getString("shahrestan"));
      backup_qu.setString("tike",main_qu.getString("tike"));
      backup_qu.setString("tagir",main_qu.getString("tagir"));
      backup_qu.setString("chap",main_qu.getString("chap"));

    // Advances the source cursor; this must remain the last statement inside the loop.
    main_qu.next();
    }
    main_qu.saveChanges();
    backup_qu.saveChanges();
    main_qu.close();
    backup_qu.close();
    backup_db.commit();

    // pardakht follows the same pattern with its own, shorter column list. Its sh_check and
    // mablagh are again copied as BigDecimal.
    pw.setTitle("خواندن چکهای پرداختی");
    pw.update(pw.getGraphics());
    try {local_stmt.execute("delete from pardakht");local_conn.commit();}
    catch (SQLException ex1) {JOptionPane.showMessageDialog(null,ex1.getMessage());}
    query(backup_db,backup_qu,"select * from pardakht");backup_qu.open();
    pub_var.query(main_qu,"select * from pardakht");main_qu.open();

    main_qu.first();
    while(main_qu.inBounds())
    {
      backup_qu.insertRow(false);
      backup_qu.setInt("sanad_san",main_qu.getInt("sanad_san"));
      backup_qu.setInt("sanad_bank",main_qu.getInt("sanad_bank"));
      backup_qu.setInt("vaziat_cod",main_qu.getInt("vaziat_cod"));
      backup_qu.setString("vaziat",main_qu.getString("vaziat"));
      backup_qu.setInt("radif",main_qu.getInt("radif"));
      backup_qu.setString("girandeh_code",main_qu.getString("girandeh_code"));
      backup_qu.setString("girandeh_name",main_qu.getString("girandeh_name"));
      backup_qu.setString("sodor",main_qu.getString("sodor"));
      backup_qu.setString("sarresid",main_qu.getString("sarresid"));
      backup_qu.setString("pardakht_code",main_qu.getString("pardakht_code"));
      backup_qu.setString("pardakht_name",main_qu.getString("pardakht_name"));
      backup_qu.setString("bank_code",main_qu.getString("bank_code"));
      backup_qu.setString("bank_name",main_qu.getString("bank_name"));
      backup_qu.setString("hesab_no",main_qu.getString("hesab_no"));
      backup_qu.setBigDecimal("sh_check",main_qu.getBigDecimal("sh_check"));
      backup_qu.setBigDecimal("mablagh",main_qu.getBigDecimal("mablagh"));
      backup_qu.setString("sharh",main_qu.getString("sharh"));
      backup_qu.setString("tike",main_qu.getString("tike"));
      backup_qu.setString("tagir",main_qu.getString("tagir"));
    main_qu.next();
    }
    main_qu.saveChanges();
    backup_qu.saveChanges();
    main_qu.close();
    backup_qu.close();
    backup_db.commit();

    // asnad section: unlike the others, it sets the progress title on every row so that the title
    // shows the current sanadno.
    pw.setTitle(" انتقال اسناد حسابداری ");
    pw.update(pw.getGraphics());
    try {local_stmt.execute("delete from asnad");local_conn.commit();}
    catch (SQLException ex1) {JOptionPane.showMessageDialog(null,ex1.getMessage());}
    query(backup_db,backup_qu,"select * from asnad");backup_qu.open();
    pub_var.query(main_qu,"select * from asnad");main_qu.open();
    main_qu.first();
    while(main_qu.inBounds())
    {
      // The title is rebuilt for each row from the text plus the row's sanadno; for example, row
      // 57 shows the text followed by 57. No update call follows, so this title is painted only
      // when a normal repaint is processed.
      pw.setTitle(" انتقال سند "+main_qu.getInt("sanadno"));
      backup_qu.insertRow(false);
      backup_qu.setInt("sanadno",main_qu.getInt("sanadno"));
      // articlno is copied as float with getFloat and setFloat, so it keeps float precision in the
      // backup.
      backup_qu.setFloat("articlno",main_qu.getFloat("articlno"));
      backup_qu.setString("tarykh",main_qu.getString("tarykh"));
      // The debit and credit amounts mab_bes and mab_bed are copied as BigDecimal so that no
      // rounding happens in the copy.
      backup_qu.setBigDecimal("mab_bes",main_qu.getBigDecimal("mab_bes"));
      backup_qu.setBigDecimal("mab_bed",main_qu.getBigDecimal("mab_bed"));
      backup_qu.setString("hesabno",main_qu.getString("hesabno"));
      backup_qu.setString("hes_name",main_qu.getString("hes_name"));
      backup_qu.setString("kol_name",main_qu.getString("kol_name"));
      backup_qu.setString("moin_name",main_qu.getString("moin_name"));
      backup_qu.setString("taf_name",main_qu.getString("taf_name"));
      backup_qu.setString("lock_snd",main_qu.getString("lock_snd"));
      backup_qu.setString("tike",main_qu.getString("tike"));
      backup_qu.setString("upd",main_qu.getString("upd"));
      backup_qu.setString("sharh",main_qu.getString("sharh"));
      backup_qu.setString("user_nam",main_qu.getString("user_nam"));
      backup_qu.setString("user_date",main_qu.getString("user_date"));

    main_qu.next();
    }
    main_qu.saveChanges();
    backup_qu.saveChanges();
    main_qu.close();
    backup_qu.close();
    backup_db.commit();

    // hesab section: mojodi, kharid and forosh are copied as float, the four amount columns as
    // BigDecimal, the codes kol, moin, taf, goroh and for_code as int, and the rest as String.
    pw.setTitle(" انتقال سرفصل حسابها ");
    pw.update(pw.getGraphics());
    try {local_stmt.execute("delete from hesab");local_conn.commit();}
    catch (SQLException ex1) {JOptionPane.showMessageDialog(null,ex1.getMessage());}
    query(backup_db,backup_qu,"select * from hesab");backup_qu.open();
    pub_var.query(main_qu,"select * from hesab");main_qu.open();
    main_qu.first();
    while(main_qu.inBounds())
    {
      backup_qu.insertRow(false);
      backup_qu.setString("name",main_qu.getString("name"));
      backup_qu.setInt("kol",main_qu.getInt("kol"));
      backup_qu.setInt("moin",main_qu.getInt("moin"));
      backup_qu.setInt("taf",main_qu.getInt("taf"));
      backup_qu.setFloat("mojodi",main_qu.getFloat("mojodi"));
      backup_qu.setString("vahed",main_qu.getString("vahed"));
      backup_qu.setFloat("kharid",main_qu.getFloat("kharid"));
      backup_qu.setFloat("forosh",main_qu.getFloat("forosh"));
      backup_qu.setString("adr",main_qu.getString("adr"));
      backup_qu.setString("tel",main_qu.getString("tel"));
      backup_qu.setString("ostan",main_qu.getString("ostan"));
      backup_qu.setString("shahr",main_qu.getString("shahr"));
      backup_qu.setString("sod_zian",main_qu.getString("sod_zian"));
      backup_qu.setInt("goroh",main_qu.getInt("goroh"));
      backup_qu.setBigDecimal("mab_bes",main_qu.getBigDecimal("mab_bes"));
      backup_qu.setBigDecimal("mab_bed",main_qu.getBigDecimal("mab_bed"));
      backup_qu.setBigDecimal("mand_bes",main_qu.getBigDecimal("mand_bes"));
      backup_qu.setBigDecimal("mand_bed",main_qu.getBigDecimal("mand_bed"));
      backup_qu.setInt("for_code",main_qu.getInt("for_code"));
      backup_qu.setString("for_name",main_qu.getString("for_name"));
      backup_qu.setString("fani_code",main_qu.getString("fani_code"));
    main_qu.next();
    }
    main_qu.saveChanges();
    backup_qu.saveChanges();
    main_qu.close();
    backup_qu.close();
    backup_db.commit();

    // para section: copies two String columns, code and name, per row.
    pw.setTitle(" انتقال پارامترهای سیستم ");
    pw.update(pw.getGraphics());
    try {local_stmt.execute("delete from para");local_conn.commit();}
    catch (SQLException ex1) {JOptionPane.showMessageDialog(null,ex1.getMessage());}
    query(backup_db,backup_qu,"select * from para");backup_qu.open();
    pub_var.query(main_qu,"select * from para");main_qu.open();
    main_qu.first();
    while(main_qu.inBounds())
    {
      backup_qu.insertRow(false);
      backup_qu.setString("code",main_qu.getString("code"));
      backup_qu.setString("name",main_qu.getString("name"));
      main_qu.next();
    }
    main_qu.saveChanges();
    backup_qu.saveChanges();
    main_qu.close();
    backup_qu.close();
    backup_db.commit();

    // password section: five String columns are copied exactly as stored, with no conversion
    // applied in this code.
    pw.setTitle(" انتقال پسوردهای سیستم ");
    pw.update(pw.getGraphics());
    try {local_stmt.execute("delete from password");local_conn.commit();}
    catch (SQLException ex1) {JOptionPane.showMessageDialog(null,ex1.getMessage());}
    query(backup_db,backup_qu,"select * from password");backup_qu.open();
    pub_var.query(main_qu,"select * from password");main_qu.open();
    main_qu.first();
    while(main_qu.inBounds())
    {
      backup_qu.insertRow(false);
      backup_qu.setString("asli",main_qu.getString("asli"));
      backup_qu.setString("hesabdar",main_qu.getString("hesabdar"));
      backup_qu.setString("anbardar",main_qu.getString("anbardar"));
      backup_qu.setString("seler",main_qu.getString("seler"));
      backup_qu.setString("gozaresh",main_qu.getString("gozaresh"));
    main_qu.next();
    }
    main_qu.saveChanges();
    backup_qu.saveChanges();
    main_qu.close();
    backup_qu.close();
    backup_db.commit();

    // vaheds section: copies one column, name, per row.
    pw.setTitle(" انتقال واحدها ");
    pw.update(pw.getGraphics());
    try {local_stmt.execute("delete from vaheds");local_conn.commit();}
    catch (SQLException ex1) {JOptionPane.showMessageDialog(null,ex1.getMessage());}
    query(backup_db,backup_qu,"select * from vaheds");backup_qu.open();
    pub_var.query(main_qu,"select * from vaheds");main_qu.open();
    main_qu.first();
    while(main_qu.inBounds())
    {
      backup_qu.insertRow(false);
      backup_qu.setString("name",main_qu.getString("name"));
      main_qu.next();
    }
    main_qu.saveChanges();
    backup_qu.saveChanges();
    main_qu.close();
    backup_qu.close();
    backup_db.commit();

    // shomareh section: the counters are copied as int, so the backup keeps the same stored
    // numbers; ashkhas and image_name are copied as String.
    pw.setTitle(" انتقال اخرین شمارهها ");
    pw.update(pw.getGraphics());
    try {local_stmt.execute("delete from shomareh");local_conn.commit();}
    catch (SQLException ex1) {JOptionPane.showMessageDialog(null,ex1.getMessage());}
    query(backup_db,backup_qu,"select * from shomareh");backup_qu.open();
    pub_var.query(main_qu,"select * from shomareh");main_qu.open();
    main_qu.first();
    while(main_qu.inBounds())
    {
      backup_qu.insertRow(false);
      backup_qu.setInt("sanadno",main_qu.getInt("sanadno"));
      backup_qu.setInt("forosh",main_qu.getInt("forosh"));
      backup_qu.setInt("bforosh",main_qu.getInt("bforosh"));
      backup_qu.setInt("kharid_kha",main_qu.getInt("kharid_kha"));
      backup_qu.setInt("kharid",main_qu.getInt("kharid"));
      backup_qu.setInt("bkharid",main_qu.getInt("bkharid"));
      backup_qu.setString("ashkhas",main_qu.getString("ashkhas"));
      backup_qu.setInt("kala",main_qu.getInt("kala"));
      backup_qu.setInt("daryafti",main_qu.getInt("daryafti"));
      backup_qu.setInt("pardakhti",main_qu.getInt("pardakhti"));
      backup_qu.setInt("enteghal",main_qu.getInt("enteghal"));
      backup_qu.setInt("tolid",main_qu.getInt("tolid"));
      backup_qu.setString("image_name",main_qu.getString("image_name"));
      main_qu.next();
      }
    main_qu.saveChanges();
    backup_qu.saveChanges();
    main_qu.close();
    backup_qu.close();
    backup_db.commit();

    // varedat section: three String columns and one int column, taf_start_cod.
    pw.setTitle("انتقال مناطق واردات");
    pw.update(pw.getGraphics());
    try {local_stmt.execute("delete from varedat");local_conn.commit();}
    catch (SQLException ex1) {JOptionPane.showMessageDialog(null,ex1.getMessage());}
    query(backup_db,backup_qu,"select * from varedat");backup_qu.open();
    pub_var.query(main_qu,"select * from varedat");main_qu.open();
    main_qu.first();
    while(main_qu.inBounds())
    {
      backup_qu.insertRow(false);
      backup_qu.setString("bandar_name",main_qu.getString("bandar_name"));
      backup_qu.setString("vaset_co_cod",main_qu.getString("vaset_co_cod"));
      backup_qu.setString("vaset_co_name",main_qu.getString("vaset_co_name"));
      backup_qu.setInt("taf_start_cod",main_qu.getInt("taf_start_cod"));
      main_qu.next();
      }
    main_qu.saveChanges();
    backup_qu.saveChanges();
    main_qu.close();
    backup_qu.close();
    backup_db.commit();

    // kharid_kha section: arzi, riyal, tarkhis and tedad are copied as BigDecimal, factno, sanadno
    // and bon_code as int, and the rest as String. Names are used as written, including the
    // capitalised Country, City, Departure and Contin.
    pw.setTitle("انتقال خریدهای خارجی");
    pw.update(pw.getGraphics());
    try {local_stmt.execute("delete from kharid_kha");local_conn.commit();}
    catch (SQLException ex1) {JOptionPane.showMessageDialog(null,ex1.getMessage());}
    query(backup_db,backup_qu,"select * from kharid_kha");backup_qu.open();
    pub_var.query(main_qu,"select * from kharid_kha");main_qu.open();
    main_qu.first();
    while(main_qu.inBounds())
    {
      backup_qu.insertRow(false);
      backup_qu.setInt("factno",main_qu.getInt("factno"));
      backup_qu.setInt("sanadno",main_qu.getInt("sanadno"));
      backup_qu.setString("factdate",main_qu.getString("factdate"));
      backup_qu.setString("saheb_hes",main_qu.getString("saheb_hes"));
      backup_qu.setString("saheb_nam",main_qu.getString("saheb_nam"));
      backup_qu.setString("good_hes",main_qu.getString("good_hes"));
      backup_qu.setString("good_nam",main_qu.getString("good_nam"));
      backup_qu.setString("meghdar",main_qu.getString("meghdar"));
      backup_qu.setString("vahed",main_qu.getString("vahed"));
      backup_qu.setBigDecimal("arzi",main_qu.getBigDecimal("arzi"));
      backup_qu.setString("noe_arz",main_qu.getString("noe_arz"));
      backup_qu.setBigDecimal("riyal",main_qu.getBigDecimal("riyal"));
      backup_qu.setString("par_date",main_qu.getString("par_date"));
      backup_qu.setString("Country",main_qu.getString("Country"));
      backup_qu.setString("City",main_qu.getString("City"));
      backup_qu.setString("Departure",main_qu.getString("Departure"));
      backup_qu.setString("arrival",main_qu.getString("arrival"));
      backup_qu.setString("be_bandar",main_qu.getString("be_bandar"));
      backup_qu.setString("fact_no",main_qu.getString("fact_no"));
      backup_qu.setString("Contin",main_qu.getString("Contin"));
      backup_qu.setBigDecimal("tarkhis",main_qu.getBigDecimal("tarkhis"));
      backup_qu.setString("seltetor",main_qu.getString("seltetor"));
      backup_qu.setString("kala_hes",main_qu.getString("kala_hes"));
      backup_qu.setString("kala_nam",main_qu.getString("kala_nam"));
      backup_qu.setBigDecimal("tedad",main_qu.getBigDecimal("tedad"));
      backup_qu.setInt("bon_code",main_qu.getInt("bon_code"));
      backup_qu.setString("bon_name",main_qu.getString("bon_name"));
      backup_qu.setString("user_nam",main_qu.getString("user_nam"));
      backup_qu.setString("user_date",main_qu.getString("user_date"));
    main_qu.next();
    }
    main_qu.saveChanges();
    backup_qu.saveChanges();
    main_qu.close();
    backup_qu.close();
    backup_db.commit();

    // kharid section: the invoice copy reads amounts and quantities as BigDecimal, codes as int,
    // amany as boolean and the rest as String.
    pw.setTitle(" انتقال فاکتورهای خرید ");
    pw.update(pw.getGraphics());
    try {local_stmt.execute("delete from kharid");local_conn.commit();}
    catch (SQLException ex1) {JOptionPane.showMessageDialog(null,ex1.getMessage());}
    query(backup_db,backup_qu,"select * from kharid");backup_qu.open();
    pub_var.query(main_qu,"select * from kharid");main_qu.open();
    main_qu.first();
    while(main_qu.inBounds())
    {
      backup_qu.insertRow(false);
      backup_qu.setInt("factno",main_qu.getInt("factno"));
      backup_qu.setInt("sanadno",main_qu.getInt("sanadno"));
      backup_qu.setInt("new_san",main_qu.getInt("new_san"));
      backup_qu.setString("factdate",main_qu.getString("factdate"));
      backup_qu.setString("saheb_hes",main_qu.getString("saheb_hes"));
      backup_qu.setString("saheb_nam",main_qu.getString("saheb_nam"));
      backup_qu.setString("visit_hes",main_qu.getString("visit_hes"));
      backup_qu.setString("visit_nam",main_qu.getString("visit_nam"));
      backup_qu.setString("kala_hes",main_qu.getString("kala_hes"));
      backup_qu.setString("kala_nam",main_qu.getString("kala_nam"));
      backup_qu.setBigDecimal("tedad",main_qu.getBigDecimal("tedad"));
      backup_qu.setBigDecimal("fi",main_qu.getBigDecimal("fi"));
      backup_qu.setBigDecimal("mablagh",main_qu.getBigDecimal("mablagh"));
      backup_qu.setInt("bon_code",main_qu.getInt("bon_code"));
      backup_qu.setString("bon_name",main_qu.getString("bon_name"));
      backup_qu.setBigDecimal("haml_shod",main_qu.getBigDecimal("haml_shod"));
      backup_qu.setBigDecimal("haml_nash",main_qu.getBigDecimal("haml_nash"));
      backup_qu.setBigDecimal("cash",main_qu.getBigDecimal("cash"));
      backup_qu.setInt("dar_avarez",main_qu.getInt("dar_avarez"));
      backup_qu.setBigDecimal("avarez",main_qu.getBigDecimal("avarez"));
      backup_qu.setInt("dar_takhfif",main_qu.getInt("dar_takhfif"));
      backup_qu.setBigDecimal("takhfif",main_qu.getBigDecimal("takhfif"));
      backup_qu.setBigDecimal("tot_mab",main_qu.getBigDecimal("tot_mab"));
      backup_qu.setBigDecimal("tot_ted",main_qu.getBigDecimal("tot_ted"));
      // amany is copied as a boolean, the only boolean column in this table's list.
      backup_qu.setBoolean("amany",main_qu.getBoolean("amany"));
      backup_qu.setString("havale",main_qu.getString("havale"));
      backup_qu.setString("mohlat",main_qu.getString("mohlat"));
      backup_qu.setInt("mount_chk",main_qu.getInt("mount_chk"));
      backup_qu.setString("tasv_date",main_qu.getString("tasv_date"));
      backup_qu.setBigDecimal("tasv_mab",main_qu.getBigDecimal("tasv_mab"));
      backup_qu.setString("tasv",main_qu.getString("tasv"));
      backup_qu.setString("noe_factor",main_qu.getString("noe_factor"));
      backup_qu.setInt("party",main_qu.getInt("party"));
      backup_qu.setString("user_nam",main_qu.getString("user_nam"));
      backup_qu.setString("user_date",main_qu.getString("user_date"));
    main_qu.next();
    }
    main_qu.saveChanges();
    backup_qu.saveChanges();
    main_qu.close();
    backup_qu.close();
    backup_db.commit();

    // bkharid section: copies exactly the same column list as the kharid section. The two lists
    // are written out separately, so a column added to both tables has to be added to each
    // section.
    pw.setTitle(" انتقال فاکتورهای برگشت از خرید ");
    pw.update(pw.getGraphics());
    try {local_stmt.execute("delete from bkharid");local_conn.commit();}
    catch (SQLException ex1) {JOptionPane.showMessageDialog(null,ex1.getMessage());}
    query(backup_db,backup_qu,"select * from bkharid");backup_qu.open();
    pub_var.query(main_qu,"select * from bkharid");main_qu.open();
    main_qu.first();
    while(main_qu.inBounds())
    {
      backup_qu.insertRow(false);
      backup_qu.setInt("factno",main_qu.getInt("factno"));
      backup_qu.setInt("sanadno",main_qu.getInt("sanadno"));
      backup_qu.setInt("new_san",main_qu.getInt("new_san"));
      backup_qu.setString("factdate",main_qu.getString("factdate"));
      backup_qu.setString("saheb_hes",main_qu.getString("saheb_hes"));
      backup_qu.setString("saheb_nam",main_qu.getString("saheb_nam"));
      backup_qu.setString("visit_hes",main_qu.getString("visit_hes"));
      backup_qu.setString("visit_nam",main_qu.getString("visit_nam"));
      backup_qu.setString("kala_hes",main_qu.getString("kala_hes"));
      backup_qu.setString("kala_nam",main_qu.getString("kala_nam"));
      backup_qu.setBigDecimal("tedad",main_qu.getBigDecimal("tedad"));
      backup_qu.setBigDecimal("fi",main_qu.getBigDecimal("fi"));
      backup_qu.setBigDecimal("mablagh",main_qu.getBigDecimal("mablagh"));
      backup_qu.setInt("bon_code",main_qu.getInt("bon_code"));
      backup_qu.setString("bon_name",main_qu.getString("bon_name"));
      backup_qu.setBigDecimal("haml_shod",main_qu.getBigDecimal("haml_shod"));
      backup_qu.setBigDecimal("haml_nash",main_qu.getBigDecimal("haml_nash"));
      backup_qu.setBigDecimal("cash",main_qu.getBigDecimal("cash"));
      backup_qu.setInt("dar_avarez",main_qu.getInt("dar_avarez"));
      backup_qu.setBigDecimal("avarez",main_qu.getBigDecimal("avarez"));
      backup_qu.setInt("dar_takhfif",main_qu.getInt("dar_takhfif"));
      backup_qu.setBigDecimal("takhfif",main_qu.getBigDecimal("takhfif"));
      backup_qu.setBigDecimal("tot_mab",main_qu.getBigDecimal("tot_mab"));
      backup_qu.setBigDecimal("tot_ted",main_qu.getBigDecimal("tot_ted"));
      backup_qu.setBoolean("amany",main_qu.getBoolean("amany"));
      backup_qu.setString("havale",main_qu.getString("havale"));
      backup_qu.setString("mohlat",main_qu.getString("mohlat"));
      backup_qu.setInt("mount_chk",main_qu.getInt("mount_chk"));
      backup_qu.setString("tasv_date",main_qu.getString("tasv_date"));
      backup_qu.setBigDecimal("tasv_mab",main_qu.getBigDecimal("tasv_mab"));
      backup_qu.setString("tasv",main_qu.getString("tasv"));
      backup_qu.setString("noe_factor",main_qu.getString("noe_factor"));
      backup_qu.setInt("party",main_qu.getInt("party"));
      backup_qu.setString("user_nam",main_qu.getString("user_nam"));
      backup_qu.setString("user_date",main_qu.getString("user_date"));
    main_qu.next();
    }
    main_qu.saveChanges();
    backup_qu.saveChanges();
    main_qu.close();
    backup_qu.close();
    backup_db.commit();

    // forosh section: the kharid column list plus ofactno, which is copied as int right after
    // factno.
    pw.setTitle(" انتقال فاکتورهای فروش ");
    pw.update(pw.getGraphics());
    try {local_stmt.execute("delete from forosh");local_conn.commit();}
    catch (SQLException ex1) {JOptionPane.showMessageDialog(null,ex1.getMessage());}
    query(backup_db,backup_qu,"select * from forosh");backup_qu.open();
    pub_var.query(main_qu,"select * from forosh");main_qu.open();
    main_qu.first();
    while(main_qu.inBounds())
    {
      backup_qu.insertRow(false);
      backup_qu.setInt("factno",main_qu.getInt("factno"));
      backup_qu.setInt("ofactno",main_qu.getInt("ofactno"));
      backup_qu.setInt("sanadno",main_qu.getInt("sanadno"));
      backup_qu.setInt("new_san",main_qu.getInt("new_san"));
      backup_qu.setString("factdate",main_qu.getString("factdate"));
      backup_qu.setString("saheb_hes",main_qu.getString("saheb_hes"));
      backup_qu.setString("saheb_nam",main_qu.getString("saheb_nam"));
      backup_qu.setString("visit_hes",main_qu.getString("visit_hes"));
      backup_qu.setString("visit_nam",main_qu.getString("visit_nam"));
      backup_qu.setString("kala_hes",main_qu.getString("kala_hes"));
      backup_qu.setString("kala_nam",main_qu.getString("kala_nam"));
      backup_qu.setBigDecimal("tedad",main_qu.getBigDecimal("tedad"));
      backup_qu.setBigDecimal("fi",main_qu.getBigDecimal("fi"));
      backup_qu.setBigDecimal("mablagh",main_qu.getBigDecimal("mablagh"));
      backup_qu.setInt("bon_code",main_qu.getInt("bon_code"));
      backup_qu.setString("bon_name",main_qu.getString("bon_name"));
      backup_qu.setBigDecimal("haml_shod",main_qu.getBigDecimal("haml_shod"));
      backup_qu.setBigDecimal("haml_nash",main_qu.getBigDecimal("haml_nash"));
      backup_qu.setBigDecimal("cash",main_qu.getBigDecimal("cash"));
      backup_qu.setInt("dar_avarez",main_qu.getInt("dar_avarez"));
      backup_qu.setBigDecimal("avarez",main_qu.getBigDecimal("avarez"));
      backup_qu.setInt("dar_takhfif",main_qu.getInt("dar_takhfif"));
      backup_qu.setBigDecimal("takhfif",main_qu.getBigDecimal("takhfif"));
      backup_qu.setBigDecimal("tot_mab",main_qu.getBigDecimal("tot_mab"));
      backup_qu.setBigDecimal("tot_ted",main_qu.getBigDecimal("tot_ted"));
      backup_qu.setBoolean("amany",main_qu.getBoolean("amany"));
      backup_qu.setString("havale",main_qu.getString("havale"));
      backup_qu.setString("mohlat",main_qu.getString("mohlat"));
      backup_qu.setInt("mount_chk",main_qu.getInt("mount_chk"));
      backup_qu.setString("tasv_date",main_qu.getString("tasv_date"));
      backup_qu.setBigDecimal("tasv_mab",main_qu.getBigDecimal("tasv_mab"));
      backup_qu.setString("tasv",main_qu.getString("tasv"));
      backup_qu.setString("noe_factor",main_qu.getString("noe_factor"));
      backup_qu.setInt("party",main_qu.getInt("party"));
      backup_qu.setString("user_nam",main_qu.getString("user_nam"));
      backup_qu.setString("user_date",main_qu.getString("user_date"));
    main_qu.next();
    }
    main_qu.saveChanges();
    backup_qu.saveChanges();
    main_qu.close();
    backup_qu.close();
    backup_db.commit();

    // bforosh section: the same column list as forosh, ofactno included, copied with the same
    // accessor types.
    pw.setTitle(" انتقال فاکتورهای برگشت از فروش ");
    pw.update(pw.getGraphics());
    try {local_stmt.execute("delete from bforosh");local_conn.commit();}
    catch (SQLException ex1) {JOptionPane.showMessageDialog(null,ex1.getMessage());}
    query(backup_db,backup_qu,"select * from bforosh");backup_qu.open();
    pub_var.query(main_qu,"select * from bforosh");main_qu.open();
    main_qu.first();
    while(main_qu.inBounds())
    {
      backup_qu.insertRow(false);
      backup_qu.setInt("factno",main_qu.getInt("factno"));
      backup_qu.setInt("ofactno",main_qu.getInt("ofactno"));
      backup_qu.setInt("sanadno",main_qu.getInt("sanadno"));
      backup_qu.setInt("new_san",main_qu.getInt("new_san"));
      backup_qu.setString("factdate",main_qu.getString("factdate"));
      backup_qu.setString("saheb_hes",main_qu.getString("saheb_hes"));
      backup_qu.setString("saheb_nam",main_qu.getString("saheb_nam"));
      backup_qu.setString("visit_hes",main_qu.getString("visit_hes"));
      backup_qu.setString("visit_nam",main_qu.getString("visit_nam"));
      backup_qu.setString("kala_hes",main_qu.getString("kala_hes"));
      backup_qu.setString("kala_nam",main_qu.getString("kala_nam"));
      backup_qu.setBigDecimal("tedad",main_qu.getBigDecimal("tedad"));
      backup_qu.setBigDecimal("fi",main_qu.getBigDecimal("fi"));
      backup_qu.setBigDecimal("mablagh",main_qu.getBigDecimal("mablagh"));
      backup_qu.setInt("bon_code",main_qu.getInt("bon_code"));
      backup_qu.setString("bon_name",main_qu.getString("bon_name"));
      backup_qu.setBigDecimal("haml_shod",main_qu.getBigDecimal("haml_shod"));
      backup_qu.setBigDecimal("haml_nash",main_qu.getBigDecimal("haml_nash"));
      backup_qu.setBigDecimal("cash",main_qu.getBigDecimal("cash"));
      backup_qu.setInt("dar_avarez",main_qu.getInt("dar_avarez"));
      backup_qu.setBigDecimal("avarez",main_qu.getBigDecimal("avarez"));
      backup_qu.setInt("dar_takhfif",main_qu.getInt("dar_takhfif"));
      backup_qu.setBigDecimal("takhfif",main_qu.getBigDecimal("takhfif"));
      backup_qu.setBigDecimal("tot_mab",main_qu.getBigDecimal("tot_mab"));
      backup_qu.setBigDecimal("tot_ted",main_qu.getBigDecimal("tot_ted"));
      backup_qu.setBoolean("amany",main_qu.getBoolean("amany"));
      backup_qu.setString("havale",main_qu.getString("havale"));
      backup_qu.setString("mohlat",main_qu.getString("mohlat"));
      backup_qu.setInt("mount_chk",main_qu.getInt("mount_chk"));
      backup_qu.setString("tasv_date",main_qu.getString("tasv_date"));
      backup_qu.setBigDecimal("tasv_mab",main_qu.getBigDecimal("tasv_mab"));
      backup_qu.setString("tasv",main_qu.getString("tasv"));
      backup_qu.setString("noe_factor",main_qu.getString("noe_factor"));
      backup_qu.setInt("party",main_qu.getInt("party"));
      backup_qu.setString("user_nam",main_qu.getString("user_nam"));
      backup_qu.setString("user_date",main_qu.getString("user_date"));
    main_qu.next();
    }
    main_qu.saveChanges();
    backup_qu.saveChanges();
    main_qu.close();
    backup_qu.close();
    backup_db.commit();

    // tolid section: a shorter invoice layout with factno, ofactno, sanadno and new_san as int,
    // item and totals as BigDecimal, and no customer, visitor or store columns.
    pw.setTitle("انتقال فاکتورهای تولید");
    pw.update(pw.getGraphics());
    try {local_stmt.execute("delete from tolid");local_conn.commit();}
    catch (SQLException ex1) {JOptionPane.showMessageDialog(null,ex1.getMessage());}
    query(backup_db,backup_qu,"select * from tolid");backup_qu.open();
    pub_var.query(main_qu,"select * from tolid");main_qu.open();
    main_qu.first();
    while(main_qu.inBounds())
    {
      backup_qu.insertRow(false);
      backup_qu.setInt("factno",main_qu.getInt("factno"));
      backup_qu.setInt("ofactno",main_qu.getInt("ofactno"));
      backup_qu.setInt("sanadno",main_qu.getInt("sanadno"));
      backup_qu.setInt("new_san",main_qu.getInt("new_san"));
      backup_qu.setString("factdate",main_qu.getString("factdate"));
      backup_qu.setString("kala_hes",main_qu.getString("kala_hes"));
      backup_qu.setString("kala_nam",main_qu.getString("kala_nam"));
      backup_qu.setBigDecimal("tedad",main_qu.getBigDecimal("tedad"));
      backup_qu.setBigDecimal("fi",main_qu.getBigDecimal("fi"));
      backup_qu.setBigDecimal("mablagh",main_qu.getBigDecimal("mablagh"));
      backup_qu.setBigDecimal("cash",main_qu.getBigDecimal("cash"));
      backup_qu.setBigDecimal("tot_mab",main_qu.getBigDecimal("tot_mab"));
      backup_qu.setBigDecimal("tot_ted",main_qu.getBigDecimal("tot_ted"));
      backup_qu.setString("user_nam",main_qu.getString("user_nam"));
      backup_qu.setString("user_date",main_qu.getString("user_date"));
    main_qu.next();
    }
    main_qu.saveChanges();
    backup_qu.saveChanges();
    main_qu.close();
    backup_qu.close();
    backup_db.commit();

    // enteghal section: each transfer has a source side (az_ columns) and a destination side (be_
    // columns), each with account, name and an int store code. mab_hazine and the quantity and
    // amount columns are BigDecimal.
    pw.setTitle(" انتقال فاکتورهای انتقال ");
    pw.update(pw.getGraphics());
    try {local_stmt.execute("delete from enteghal");local_conn.commit();}
    catch (SQLException ex1) {JOptionPane.showMessageDialog(null,ex1.getMessage());}
    query(backup_db,backup_qu,"select * from enteghal");backup_qu.open();
    pub_var.query(main_qu,"select * from enteghal");main_qu.open();
    main_qu.first();
    while(main_qu.inBounds())
    {
      backup_qu.insertRow(false);
      backup_qu.setInt("factno",main_qu.getInt("factno"));
      backup_qu.setString("factdate",main_qu.getString("factdate"));
      backup_qu.setInt("sanad_kala",main_qu.getInt("sanad_kala"));
      backup_qu.setInt("sanad_hazine",main_qu.getInt("sanad_hazine"));
      backup_qu.setBigDecimal("mab_hazine",main_qu.getBigDecimal("mab_hazine"));
      backup_qu.setString("az_hes",main_qu.getString("az_hes"));
      backup_qu.setString("az_nam",main_qu.getString("az_nam"));
      backup_qu.setInt("az_bon_code",main_qu.getInt("az_bon_code"));
      backup_qu.setString("az_bon_name",main_qu.getString("az_bon_name"));
      backup_qu.setString("be_hes",main_qu.getString("be_hes"));
      backup_qu.setString("be_nam",main_qu.getString("be_nam"));
      backup_qu.setInt("be_bon_code",main_qu.getInt("be_bon_code"));
      backup_qu.setString("be_bon_name",main_qu.getString("be_bon_name"));
      backup_qu.setBigDecimal("tedad",main_qu.getBigDecimal("tedad"));
      backup_qu.setBigDecimal("fi",main_qu.getBigDecimal("fi"));
      backup_qu.setBigDecimal("mablagh",main_qu.getBigDecimal("mablagh"));
      backup_qu.setBigDecimal("tot_ted",main_qu.getBigDecimal("tot_ted"));
      backup_qu.setString("user_nam",main_qu.getString("user_nam"));
      backup_qu.setString("user_date",main_qu.getString("user_date"));
    main_qu.next();
    }
    main_qu.saveChanges();
    backup_qu.saveChanges();
    main_qu.close();
    backup_qu.close();
    backup_db.commit();

    // template_bon section: copies code as int and name as String.
    pw.setTitle(" انتقال نمونه اسامی انبارها ");
    pw.update(pw.getGraphics());
    try {local_stmt.execute("delete from template_bon");local_conn.commit();}
    catch (SQLException ex1) {JOptionPane.showMessageDialog(null,ex1.getMessage());}
    query(backup_db,backup_qu,"select * from template_bon");backup_qu.open();
    pub_var.query(main_qu,"select * from template_bon");main_qu.open();
    main_qu.first();
    while(main_qu.inBounds())
    {
      backup_qu.insertRow(false);
      backup_qu.setInt("code",main_qu.getInt("code"));
      backup_qu.setString("name",main_qu.getString("name"));
    main_qu.next();
    }
    main_qu.saveChanges();
    backup_qu.saveChanges();
    main_qu.close();
    backup_qu.close();
    backup_db.commit();

    // moj_bon section: this table's item-name column is kala_name, not kala_nam as in the invoice
    // tables. Each section has to use its own table's names.
    pw.setTitle("  انتقال موجودی انبارها  ");
    pw.update(pw.getGraphics());
    try {local_stmt.execute("delete from moj_bon");local_conn.commit();}
    catch (SQLException ex1) {JOptionPane.showMessageDialog(null,ex1.getMessage());}
    query(backup_db,backup_qu,"select * from moj_bon");backup_qu.open();
    pub_var.query(main_qu,"select * from moj_bon");main_qu.open();
    main_qu.first();
    while(main_qu.inBounds())
    {
      backup_qu.insertRow(false);
      backup_qu.setString("kala_hes",main_qu.getString("kala_hes"));
      backup_qu.setString("kala_name",main_qu.getString("kala_name"));
      backup_qu.setInt("bon_code",main_qu.getInt("bon_code"));
      backup_qu.setString("bon_name",main_qu.getString("bon_name"));
      backup_qu.setBigDecimal("tedad",main_qu.getBigDecimal("tedad"));
    main_qu.next();
    }
    main_qu.saveChanges();
    backup_qu.saveChanges();
    main_qu.close();
    backup_qu.close();
    backup_db.commit();

    // for_d_for section: vorod, khoroj, mandeh, haml and sod_zian are copied as BigDecimal. The
    // hesab section copies a sod_zian column as String, so the accessor type follows each table,
    // not the column name.
    pw.setTitle("  انتقال فروش در فروش ");
    pw.update(pw.getGraphics());
    try {local_stmt.execute("delete from for_d_for");local_conn.commit();}
    catch (SQLException ex1) {JOptionPane.showMessageDialog(null,ex1.getMessage());}
    query(backup_db,backup_qu,"select * from for_d_for");backup_qu.open();
    pub_var.query(main_qu,"select * from for_d_for");main_qu.open();
    main_qu.first();
    while(main_qu.inBounds())
    {
      backup_qu.insertRow(false);
      backup_qu.setInt("factno",main_qu.getInt("factno"));
      backup_qu.setString("kala_hes",main_qu.getString("kala_hes"));
      backup_qu.setString("kala_name",main_qu.getString("kala_name"));
      backup_qu.setBigDecimal("vorod",main_qu.getBigDecimal("vorod"));
      backup_qu.setBigDecimal("khoroj",main_qu.getBigDecimal("khoroj"));
      backup_qu.setBigDecimal("mandeh",main_qu.getBigDecimal("mandeh"));
      backup_qu.setBigDecimal("haml",main_qu.getBigDecimal("haml"));
      backup_qu.setInt("bon_code",main_qu.getInt("bon_code"));
      backup_qu.setString("bon_name",main_qu.getString("bon_name"));
      backup_qu.setBigDecimal("sod_zian",main_qu.getBigDecimal("sod_zian"));
    main_qu.next();
    }
    main_qu.saveChanges();
    backup_qu.saveChanges();
    main_qu.close();
    backup_qu.close();
    backup_db.commit();

    // ajza section: kala_hes, az_hes, az_name and vahed are copied as String; tedad, fi and
    // mablagh as BigDecimal.
    pw.setTitle("  انتقال جداول تولید  ");
    pw.update(pw.getGraphics());
    try {local_stmt.execute("delete from ajza");local_conn.commit();}
    catch (SQLException ex1) {JOptionPane.showMessageDialog(null,ex1.getMessage());}
    query(backup_db,backup_qu,"select * from ajza");backup_qu.open();
    pub_var.query(main_qu,"select * from ajza");main_qu.open();
    main_qu.first();
    while(main_qu.inBounds())
    {
      backup_qu.insertRow(false);
      backup_qu.setString("kala_hes",main_qu.getString("kala_hes"));
      backup_qu.setString("az_hes",main_qu.getString("az_hes"));
      backup_qu.setString("az_name",main_qu.getString("az_name"));
      backup_qu.setBigDecimal("tedad",main_qu.getBigDecimal("tedad"));
      backup_qu.setBigDecimal("fi",main_qu.getBigDecimal("fi"));
      backup_qu.setBigDecimal("mablagh",main_qu.getBigDecimal("mablagh"));
      backup_qu.setString("vahed",main_qu.getString("vahed"));
    main_qu.next();
    }
    main_qu.saveChanges();
    backup_qu.saveChanges();
    main_qu.close();
    backup_qu.close();
    backup_db.commit();

    // barnameh section: noe and factno are copied as int, vazn as BigDecimal, and the four
    // remaining columns as String.
    pw.setTitle("  انتقال برنامه ها ");
    pw.update(pw.getGraphics());
    try {local_stmt.execute("delete from barnameh");local_conn.commit();}
    catch (SQLException ex1) {JOptionPane.showMessageDialog(null,ex1.getMessage());}
    query(backup_db,backup_qu,"select * from barnameh");backup_qu.open();
    pub_var.query(main_qu,"select * from barnameh");main_qu.open();
    main_qu.first();
    while(main_qu.inBounds())
    {
      backup_qu.insertRow(false);
      backup_qu.setInt("noe",main_qu.getInt("noe"));
      backup_qu.setInt("factno",main_qu.getInt("factno"));
      backup_qu.setString("bar_no",main_qu.getString("bar_no"));
      backup_qu.setString("car_no",main_qu.getString("car_no"));
      backup_qu.setString("barbari",main_qu.getString("barbari"));
      backup_qu.setString("bar_date",main_qu.getString("bar_date"));
      backup_qu.setBigDecimal("vazn",main_qu.getBigDecimal("vazn"));
    main_qu.next();
    }
    main_qu.saveChanges();
    backup_qu.saveChanges();
    main_qu.close();
    backup_qu.close();
    backup_db.commit();

    // tasvieh section: factno and radif are copied as int, sh_check and mablagh as BigDecimal,
    // sarresid and sharh as String.
    pw.setTitle("انتقال تسویه فروش");
    pw.update(pw.getGraphics());
    try {local_stmt.execute("delete from tasvieh");local_conn.commit();}
    catch (SQLException ex1) {JOptionPane.showMessageDialog(null,ex1.getMessage());}
    query(backup_db,backup_qu,"select * from tasvieh");backup_qu.open();
    pub_var.query(main_qu,"select * from tasvieh");main_qu.open();
    main_qu.first();
    while(main_qu.inBounds())
    {
      backup_qu.insertRow(false);
      backup_qu.setInt("factno",main_qu.getInt("factno"));
      backup_qu.setInt("radif",main_qu.getInt("radif"));
      backup_qu.setString("sarresid",main_qu.getString("sarresid"));
      backup_qu.setBigDecimal("sh_check",main_qu.getBigDecimal("sh_check"));
      backup_qu.setString("sharh",main_qu.getString("sharh"));
      backup_qu.setBigDecimal("mablagh",main_qu.getBigDecimal("mablagh"));
    main_qu.next();
    }
    main_qu.saveChanges();
    backup_qu.saveChanges();
    main_qu.close();
    backup_qu.close();
    backup_db.commit();

    // tas_ent section: the same columns as tasvieh plus sodor, copied as String.
    pw.setTitle("انتقال تسویه اتنتقال");
    pw.update(pw.getGraphics());
    try {local_stmt.execute("delete from tas_ent");local_conn.commit();}
    catch (SQLException ex1) {JOptionPane.showMessageDialog(null,ex1.getMessage());}
    query(backup_db,backup_qu,"select * from tas_ent");backup_qu.open();
    pub_var.query(main_qu,"select * from tas_ent");main_qu.open();
    main_qu.first();
    while(main_qu.inBounds())
    {
      backup_qu.insertRow(false);
      backup_qu.setInt("factno",main_qu.getInt("factno"));
      backup_qu.setInt("radif",main_qu.getInt("radif"));
      backup_qu.setString("sodor",main_qu.getString("sodor"));
      backup_qu.setString("sarresid",main_qu.getString("sarresid"));
      backup_qu.setBigDecimal("sh_check",main_qu.getBigDecimal("sh_check"));
      backup_qu.setString("sharh",main_qu.getString("sharh"));
      backup_qu.setBigDecimal("mablagh",main_qu.getBigDecimal("mablagh"));
    main_qu.next();
    }
    main_qu.saveChanges();
    backup_qu.saveChanges();
    main_qu.close();
    backup_qu.close();
    backup_db.commit();

    // holiday section: copies a single String column, name, per row.
    pw.setTitle("\u0627\u0646\u062a\u0642\u0627\u0644 \u062a\u0642\u0648\u064a\u0645");
    pw.update(pw.getGraphics());
    try {local_stmt.execute("delete from holiday");local_conn.commit();}
    catch (SQLException ex1) {JOptionPane.showMessageDialog(null,ex1.getMessage());}
    query(backup_db,backup_qu,"select * from holiday");backup_qu.open();
    pub_var.query(main_qu,"select * from holiday");main_qu.open();
    main_qu.first();
    while(main_qu.inBounds())
    {
      backup_qu.insertRow(false);
      backup_qu.setString("name",main_qu.getString("name"));
    main_qu.next();
    }
    main_qu.saveChanges();
    backup_qu.saveChanges();
    main_qu.close();
    backup_qu.close();
    backup_db.commit();

    // address section: copies factno as int and addr as String.
    pw.setTitle("  انتقال ادرس ها ");
    pw.update(pw.getGraphics());
    try {local_stmt.execute("delete from address");local_conn.commit();}
    catch (SQLException ex1) {JOptionPane.showMessageDialog(null,ex1.getMessage());}
    query(backup_db,backup_qu,"select * from address");backup_qu.open();
    pub_var.query(main_qu,"select * from address");main_qu.open();
    main_qu.first();
    while(main_qu.inBounds())
    {
      backup_qu.insertRow(false);
      backup_qu.setInt("factno",main_qu.getInt("factno"));
      backup_qu.setString("addr",main_qu.getString("addr"));
    main_qu.next();
    }
    main_qu.saveChanges();
    backup_qu.saveChanges();
    main_qu.close();
    backup_qu.close();
    backup_db.commit();

    // goroh section: code and the day, rate and allowance settings are copied as int, base_income
    // as BigDecimal and name as String.
    pw.setTitle("  انتقال ادرس ها ");
    pw.update(pw.getGraphics());
    try {local_stmt.execute("delete from goroh");local_conn.commit();}
    catch (SQLException ex1) {JOptionPane.showMessageDialog(null,ex1.getMessage());}
    query(backup_db,backup_qu,"select * from goroh");backup_qu.open();
    pub_var.query(main_qu,"select * from goroh");main_qu.open();
    main_qu.first();
    while(main_qu.inBounds())
    {
      backup_qu.insertRow(false);
      backup_qu.setInt("code",main_qu.getInt("code"));
      backup_qu.setString("name",main_qu.getString("name"));
      backup_qu.setInt("day_long",main_qu.getInt("day_long"));
      backup_qu.setInt("jar_takhir",main_qu.getInt("jar_takhir"));
      backup_qu.setInt("jar_kasr",main_qu.getInt("jar_kasr"));
      backup_qu.setInt("mozd_ezaf",main_qu.getInt("mozd_ezaf"));
      backup_qu.setInt("jar_gheibat",main_qu.getInt("jar_gheibat"));
      backup_qu.setInt("mozd_mamor",main_qu.getInt("mozd_mamor"));
      backup_qu.setBigDecimal("base_income",main_qu.getBigDecimal("base_income"));
      backup_qu.setInt("maskan",main_qu.getInt("maskan"));
      backup_qu.setInt("olad",main_qu.getInt("olad"));
      backup_qu.setInt("khar_bar",main_qu.getInt("khar_bar"));
      backup_qu.setInt("sayer",main_qu.getInt("sayer"));
    main_qu.next();
    }
    main_qu.saveChanges();
    backup_qu.saveChanges();
    main_qu.close();
    backup_qu.close();
    backup_db.commit();

    // personel section: sal and mah, along with code_gor and sanadno, are copied as int; the time
    // and attendance figures as float; and jam as BigDecimal.
    pw.setTitle(" انتقال اطلاعات پرسنلی ");
    pw.update(pw.getGraphics());
    // This is the last table copied. local_conn, local_stmt and backup_db are closed once the copy
    // ends; the progress dialog is closed at the end, as make_restore closes its own.
    try {local_stmt.execute("delete from personel");local_conn.commit();}
    catch (SQLException ex1) {JOptionPane.showMessageDialog(null,ex1.getMessage());}
    query(backup_db,backup_qu,"select * from personel");backup_qu.open();
    pub_var.query(main_qu,"select * from personel");main_qu.open();
    main_qu.first();
    while(main_qu.inBounds())
    {
      backup_qu.insertRow(false);
      backup_qu.setInt("code_gor",main_qu.getInt("code_gor"));
      backup_qu.setInt("sanadno",main_qu.getInt("sanadno"));
      backup_qu.setString("hes_code",main_qu.getString("hes_code"));
      backup_qu.setString("hes_name",main_qu.getString("hes_name"));
      backup_qu.setInt("sal",main_qu.getInt("sal"));
      backup_qu.setInt("mah",main_qu.getInt("mah"));
      backup_qu.setFloat("takhir",main_qu.getFloat("takhir"));
      backup_qu.setFloat("kasr_kar",main_qu.getFloat("kasr_kar"));
      backup_qu.setFloat("ezaf_kar",main_qu.getFloat("ezaf_kar"));
      backup_qu.setFloat("mor_esteh",main_qu.getFloat("mor_esteh"));
      backup_qu.setFloat("mor_estel",main_qu.getFloat("mor_estel"));
      backup_qu.setFloat("gheibat",main_qu.getFloat("gheibat"));
      backup_qu.setFloat("mamoryat",main_qu.getFloat("mamoryat"));
      backup_qu.setFloat("karkard",main_qu.getFloat("karkard"));
      backup_qu.setFloat("padash",main_qu.getFloat("padash"));
      backup_qu.setBigDecimal("jam",main_qu.getBigDecimal("jam"));
      backup_qu.setString("tike",main_qu.getString("tike"));
    main_qu.next();
    }
    main_qu.saveChanges();
    backup_qu.saveChanges();
    main_qu.close();
    backup_qu.close();
    // Commits the personel rows; the try block then ends normally and the finally block runs.
    backup_db.commit();
    } finally {
      // The statement is closed before its connection. A close failure is shown in a message and
      // does not skip closing backup_db.
      try {local_stmt.close();local_conn.close();}
      catch (SQLException ex1) {JOptionPane.showMessageDialog(null,ex1.getMessage());}
      // Closes the DataExpress connection to the backup file. This runs after a normal finish as
      // well as when an exception is leaving the method.
      backup_db.closeConnection();
    }
    // Reached only when the try block finished without an exception; in that case the progress
    // dialog is hidden and its resources released.
    pw.setVisible(false);
    pw.dispose();

    }

}
