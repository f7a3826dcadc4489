/*
 * Moves one invoice from another company database into the local one as a sales invoice, posts the
 * accounting vouchers for it, and then deletes the source invoice and its voucher. The constructor
 * drives the whole run on the calling thread. other_connect opens the source rows, and the
 * constructor reads the header totals from the first row. move_other_factno_inja copies the rows
 * under new local numbers, and issu_sanad_factor_inja builds the invoice voucher from the saved
 * local rows. When the invoice carries a settlement, vouchers are written in both databases and a
 * tasvieh row is added. Shared fields carry the new numbers, the totals and other_failed between
 * steps; other_failed gates the later steps.
 */
package variable;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import date_tools.code_pars;
import date_tools.def_sanad_fact_check_no;
import date_tools.please_wait;

import java.awt.ComponentOrientation;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import variables.pub_var;

public class enteghal_forosh {
  /**
   * Progress dialog. The constructor shows it, each step retitles and repaints it, and the
   * constructor disposes it at the end of the run.
   */
  JDialog pw = null;
  /**
   * Connection to the other company database. other_connect sets it up, and
   * other___sabt_sanad__bed__saheb_hes reuses it for the voucher counter and the mirror voucher.
   */
  Database other_db = new Database();
  /**
   * Reused for three queries on the other database in turn: the invoice rows, then the shomareh
   * counter row, then the new mirror voucher rows. Each use closes it before the next setQuery.
   */
  QueryDataSet other_qds = new QueryDataSet();
  /**
   * Local forosh dataset that receives the copied invoice rows.
   */
  QueryDataSet inja = new QueryDataSet();
  int other_factno = 0;
  /**
   * o_par and o_fac come from the constructor arguments. other_connect reads o_sanad from the
   * first source row. All three are passed to the delete step.
   */
  int o_par, o_fac, o_sanad;
  BigDecimal tot_bes = new BigDecimal(0);
  BigDecimal tot_bed = new BigDecimal(0);
  float ar = 1;
  /**
   * Each voucher line reads pub_var.kol_nam, moin_nam, taf_nam or name_hesab right after a call on
   * cp for the same account code. Keep each call directly before the reads that follow it.
   */
  code_pars cp;
  /**
   * eftetahie_hes is the counter-account for both settlement vouchers. kala_kharej_from_enteghal
   * holds the last source account looked up in enteghal during the value-added step.
   */
  String eftetahie_hes = "", kala_kharej_from_enteghal ="";
  String name_g;
  /**
   * Local voucher number for the settlement voucher. The same number is also used as the radif of
   * the tasvieh row.
   */
  int bes_snno = 0;
  /**
   * Set by the mirror-voucher step or the delete step when they fail. It suppresses the tasvieh
   * row, the delete and the final success message.
   */
  boolean other_failed = false;
  Statement oth_stmt_data;
  /**
   * fnno is the new local invoice number and current_snno is the local voucher number for that
   * invoice. move_other_factno_inja sets both; issu_sanad_factor_inja reads both, and the tasvieh
   * row reads fnno.
   */
  int fnno = 0, current_snno = 0;
  /**
   * Formats quantity and unit price in voucher descriptions, using the default locale's grouping.
   */
  NumberFormat nf = NumberFormat.getInstance();
  /**
   * tot_mab, tot_ted, kasri, takhfif and avarez are overwritten by the constructor from the first
   * source row. issu_sanad_factor_inja then uses them to size the discount, shortage and
   * value-added lines.
   */
  BigDecimal tot_mab = new BigDecimal(0);
  BigDecimal tot_ted = new BigDecimal(0);
  BigDecimal kasri = new BigDecimal(0);
  BigDecimal takhfif = new BigDecimal(0);
  BigDecimal avarez = new BigDecimal(0);
  BigDecimal ojrat = new BigDecimal(0);
  BigDecimal mablagh = new BigDecimal(0);

  /**
   * Does all the work, including database I/O and message dialogs, before returning. Steps run in
   * this order: connect, read the header, copy the rows, post the invoice voucher, settle, delete.
   */
  public enteghal_forosh(int o_parvandeh, int o_factno, String eftet_hes, String nam_g) {
    name_g = nam_g;
    eftetahie_hes = eftet_hes;
    cp = new code_pars();
    pw = new please_wait(null, "اتصال به پرونده دیگر", false);
    pw.setVisible(true);
    // Calling update with the dialog's own Graphics repaints it at once. The same call recurs in
    // the loops below because the transfer holds the calling thread, so normal repainting would
    // otherwise wait.
    pw.update(pw.getGraphics());
    o_par = o_parvandeh;
    o_fac = o_factno;
    // Both the connection and the query must be open before the copy. If other_connect fails, it
    // only shows the message, and the transfer stops here.
    other_connect(o_par, o_fac);
    // Covers both a failed connection (dataset not open) and an invoice number with no rows.
    // Either way the run ends quietly with nothing written.
    if (!other_qds.isOpen() || other_qds.rowCount() < 1) {
      other_qds.close();
      pw.dispose();
      return;
    }
    // Read before move_other_factno_inja, which advances and closes other_qds; the copy keeps these
    // values. Then the voucher, the settlement and the delete, in the order of move_G.move_forosh;
    // if the other file's mirror voucher fails, the tasvieh row and the delete are not done.
    String ttas = other_qds.getString("tasv"), ras_tas_date = other_qds.getString("mohlat"), shakhs = other_qds.getString("saheb_hes");
    kasri = other_qds.getBigDecimal("kasri");
    takhfif = other_qds.getBigDecimal("takhfif");
    avarez = other_qds.getBigDecimal("avarez");
    tot_ted = other_qds.getBigDecimal("tot_ted");
    tot_mab = other_qds.getBigDecimal("tot_mab");
    // Settlement amount. Example: tot_mab 1000, kasri 50, takhfif 100, avarez 90 gives 1000 + 50 −
    // 100 + 90 = 1040.
    BigDecimal mab_tas = tot_mab.add(kasri).add(takhfif.negate()).add(avarez);
  
    move_other_factno_inja();
    issu_sanad_factor_inja();
    // A blank tasv on the source row means no settlement, so only the invoice copy, its voucher
    // and the delete happen.
    if (ttas.trim().length() != 0) {
      // A second local voucher number, separate from current_snno, so the settlement is posted as
      // its own voucher.
      bes_snno = new def_sanad_fact_check_no().def_sanadno();
      inja_sabt_sanad_bes_saheb_hes(mab_tas, ras_tas_date, shakhs, eftetahie_hes);
      // The local settlement voucher is dated with the mohlat value. The mirror voucher in the
      // other database gets the first ten characters of pub_var.date_roz.
      other___sabt_sanad__bed__saheb_hes(mab_tas, pub_var.substr(pub_var.date_roz, 1, 10), shakhs, eftetahie_hes);
      if (!other_failed)
        inja_sabt_to_tasvieh_file(fnno, bes_snno, ras_tas_date, "مبلغ سند " + bes_snno, mab_tas);
    }
    // Without a settlement, other_failed stays false here, so the delete runs after the copy and
    // voucher.
    if (!other_failed)
      delete__o_factno__o_sanad_no(o_par, o_fac, o_sanad);

    inja.close();

    other_qds.close();

    pw.dispose();
    // Failed steps have already shown their own error text, so the success message appears only
    // when nothing failed.
    if (!other_failed)
      JOptionPane.showMessageDialog(null, "عمل انتقال انجام شد");
  }

  // copies the rows of the other file's invoice into a new local sales invoice
  private void move_other_factno_inja() {

    // Asks for invoice -1 only to get an asnad-shaped forosh dataset to insert into.
    pub_var.query(inja, "select * from forosh where factno=-1");
    inja.open();
    // Marks factno as the row identifier that saveChanges uses when writing the inserted rows.
    inja.setRowId("factno", true);
    String tm = "";
    tot_bes = new BigDecimal(0);
    tot_bed = new BigDecimal(0);
    // Both numbers are taken once, before the loop, so every copied row shares one invoice number
    // and one voucher number.
    fnno = new def_sanad_fact_check_no().def_fact_for();
    current_snno = new def_sanad_fact_check_no().def_sanadno();

    // The loop depends on other_connect having left the cursor on the first row.
    while (other_qds.inBounds()) {
      pw.update(pw.getGraphics());
      inja.insertRow(false);
      inja.setInt("factno", fnno);
      inja.setInt("sanadno", current_snno);
      inja.setString("factdate", other_qds.getString("factdate"));
      inja.setBoolean("amany", other_qds.getBoolean("amany"));

      inja.setInt("bon_code", other_qds.getInt("bon_code"));
      inja.setString("bon_name", other_qds.getString("bon_name"));

      cp.standard_check_name(other_qds.getString("saheb_hes"));
      inja.setString("saheb_hes", other_qds.getString("saheb_hes"));
      inja.setString("saheb_nam", other_qds.getString("saheb_nam"));

      cp.standard_check_name(other_qds.getString("visit_hes"));
      inja.setString("visit_hes", other_qds.getString("visit_hes"));
      inja.setString("visit_nam", other_qds.getString("visit_nam"));

      // The goods code is normalised by cp.standard before it is stored. kala_nam is then taken
      // from pub_var.name_hesab after the check on that normalised code.
      tm = cp.standard(other_qds.getString("kala_hes"));
      cp.standard_check_name(tm);
      inja.setString("kala_hes", tm);
      inja.setString("kala_nam", pub_var.name_hesab);

      inja.setBigDecimal("tedad", other_qds.getBigDecimal("tedad"));
      inja.setBigDecimal("fi", other_qds.getBigDecimal("fi"));
      inja.setBigDecimal("mablagh", other_qds.getBigDecimal("mablagh"));
      inja.setBigDecimal("takhfif", other_qds.getBigDecimal("takhfif"));
      inja.setBigDecimal("tot_mab", other_qds.getBigDecimal("tot_mab"));
      inja.setBigDecimal("tot_ted", other_qds.getBigDecimal("tot_ted"));
      inja.setString("mohlat", other_qds.getString("mohlat"));

      inja.setInt("dar_avarez", other_qds.getInt("dar_avarez"));
      inja.setBigDecimal("avarez", other_qds.getBigDecimal("avarez"));

      inja.setInt("dar_takhfif", other_qds.getInt("dar_takhfif"));
      inja.setBigDecimal("takhfif", other_qds.getBigDecimal("takhfif"));
      inja.setBigDecimal("kasri", other_qds.getBigDecimal("kasri"));
      inja.setBigDecimal("mab_kasri", other_qds.getBigDecimal("mab_kasri"));
      // Copied rows get pub_var.tick in tasv. The settlement decision uses the source tasv value
      // that the constructor read earlier.
      inja.setString("tasv", pub_var.tick);
      other_qds.next();
    }//while
    // Rows reach the database only here, after the whole loop has run.
    inja.saveChanges();
    inja.close();
    // Discards any pending edit on the source row, so closing the dataset writes nothing back to
    // the other database.
    other_qds.cancel();
    other_qds.close();
  }

  /**
   * Deletes both the invoice and its voucher from the other file in one transaction, so either
   * both deletes commit or neither does. Errors show a message and mark the transfer as failed.
   */
  private void delete__o_factno__o_sanad_no(int parvand, int oth_fac, int oth_san) {
    // Same URL form as other_connect, but opened through plain JDBC so the two deletes can share
    // one transaction.
    String db_url = "jdbc:mysql://" + pub_var.Db_Server_name + ":" + pub_var.Db_port_no + "/acount" + parvand;
    Connection oth_con_data = null;
    try {
      Class.forName(pub_var.DRIVER);
      oth_con_data = DriverManager.getConnection(db_url, pub_var.Db_username, pub_var.Db_password);
      oth_stmt_data = oth_con_data.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
      oth_con_data.setAutoCommit(false);

      // Removes every row of the source invoice, not just the first one.
      oth_stmt_data.execute("delete from kharid where factno  =" + oth_fac);

      // oth_san is the voucher number other_connect read from the first source row.
      oth_stmt_data.execute("delete from asnad  where sanadno =" + oth_san);
      oth_con_data.commit();

      oth_stmt_data.close();
      oth_con_data.close();
    }//try
    catch (Exception exc) {
      // Also suppresses the success message in the constructor, since the copy has been made but
      // the source was not removed.
      other_failed = true;
      try {
        if (oth_con_data != null) {
          oth_con_data.rollback();
          oth_con_data.close();
        }
      }
      catch (Exception ignore) {
      }
      JOptionPane.showMessageDialog(null, exc.getMessage());
    }
  }

  /**
   * Opens the source invoice. The database name is acount followed by the file number, so parvand
   * 26 gives …/acount26 on the configured server and port.
   */
  public void other_connect(int parvand, int factn) {
    pw.setTitle("اتصال به پرونده دیگر");
    pw.update(pw.getGraphics());
    String db_url = "jdbc:mysql://" + pub_var.Db_Server_name + ":" + pub_var.Db_port_no + "/acount" + parvand;
    try {
      other_db.setConnection(new ConnectionDescriptor(db_url, pub_var.Db_username, pub_var.Db_password, false, pub_var.DRIVER));
      // With auto-commit on, the later counter update and mirror voucher commit as each is saved,
      // separately from the delete transaction.
      other_db.setAutoCommit(true);

      other_qds.setQuery(new QueryDescriptor(other_db, "select * from kharid where factno=" + factn, true));
      other_qds.open();
      other_qds.setRowId("factno", true);
      // Leaves the cursor on the first row. The constructor's header reads and the copy loop both
      // start from there.
      other_qds.first();
      o_sanad = other_qds.getInt("sanadno");
    }//try
    catch (Exception ex) {
      // After an error the dataset is left closed or empty, so the constructor's check stops the
      // run.
      JOptionPane.showMessageDialog(null, ex.getMessage());
    }//catch
  }//connect

  //----------------------------------------------------------------------------
  private void issu_sanad_factor_inja() {

    // Builds voucher current_snno from the local forosh rows of invoice fnno. It reads them back
    // from the database, so move_other_factno_inja must have saved them first.
    QueryDataSet queryDataSet1 = new QueryDataSet();
    pub_var.query(queryDataSet1, "select * from forosh where factno=" + fnno);
    queryDataSet1.open();

    queryDataSet1.setRowId("factno", true);

    QueryDataSet qds_asnad = new QueryDataSet();
    // Asks for voucher 99999 only to get an asnad dataset with these columns to insert into.
    pub_var.query(qds_asnad, "select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name ,taf_name ,sanadno ,tarykh ,articlno ,user_nam ,user_date  from asnad  where sanadno=99999 ");
    qds_asnad.open();
    qds_asnad.setRowId("sanadno", true);
    String sx = "";
    // This local counter shadows the field. It numbers the articles of this voucher across all
    // sections in order.
    float ar = 1;
    JTextField tsh = new JTextField();
    tsh.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

    queryDataSet1.first();
    String tx = "";
    // Credits each goods account with its row's mablagh. Two rows of 600 and 400 become articles 1
    // and 2.
    while (queryDataSet1.inBounds()) {
      qds_asnad.last();
      qds_asnad.insertRow(false);
      pw.setTitle("صدور سند  = " + queryDataSet1.getString("kala_hes"));

      pw.update(pw.getGraphics());
      qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));
      qds_asnad.setBigDecimal("mab_bes", queryDataSet1.getBigDecimal("mablagh"));
      qds_asnad.setString("hesabno", queryDataSet1.getString("kala_hes"));
      qds_asnad.setString("hes_name", queryDataSet1.getString("kala_nam"));
      cp.cod_to_name(queryDataSet1.getString("kala_hes"));
      qds_asnad.setString("kol_name", pub_var.kol_nam);
      qds_asnad.setString("moin_name", pub_var.moin_nam);
      qds_asnad.setString("taf_name", pub_var.taf_nam);

      qds_asnad.setInt("sanadno", current_snno);
      qds_asnad.setFloat("articlno", ar);
      qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
      tsh.setText("فروش به " + pub_var.rdjst(queryDataSet1.getString("saheb_nam")) + " " + " مقدار " + nf.format(queryDataSet1.getBigDecimal("tedad")).trim() + " " + pub_var.vahed + " " + "فی" + " " + nf.format(queryDataSet1.getBigDecimal("fi")).trim() + " " + "ف" + "=" + queryDataSet1.getInt("factno"));

      tsh.setText(pub_var.rdjst(tsh.getText()));

      qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText().toString()));

      qds_asnad.setString("user_nam", pub_var.user_name);
      qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));

      ar++;
      queryDataSet1.next();
    }

    // صدور سند طلب گيرنده
    queryDataSet1.first();

    // Debits the buyer account of each row with the same mablagh, so these lines balance the
    // credits above one for one. With two rows they are articles 3 and 4.
    while (queryDataSet1.inBounds()) {
      qds_asnad.last();
      qds_asnad.insertRow(false);
      pw.setTitle("صدور سند  = " + queryDataSet1.getString("saheb_hes"));
      pw.update(pw.getGraphics());
      qds_asnad.setBigDecimal("mab_bed", queryDataSet1.getBigDecimal("mablagh"));
      qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0));

      qds_asnad.setString("hesabno", queryDataSet1.getString("saheb_hes"));
      qds_asnad.setString("hes_name", queryDataSet1.getString("saheb_nam"));
      cp.cod_to_name(queryDataSet1.getString("saheb_hes"));
      qds_asnad.setString("kol_name", pub_var.kol_nam);
      qds_asnad.setString("moin_name", pub_var.moin_nam);
      qds_asnad.setString("taf_name", pub_var.taf_nam);

      qds_asnad.setInt("sanadno", current_snno);
      qds_asnad.setFloat("articlno", ar);
      qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
      cp.cod_to_name(queryDataSet1.getString("kala_hes"));
      tsh.setText("خرید " + pub_var.rdjst(queryDataSet1.getString("kala_nam")) + " مقدار " + nf.format(queryDataSet1.getBigDecimal("tedad")).trim() + " " + pub_var.vahed + " " + "فی" + " " + nf.format(queryDataSet1.getBigDecimal("fi")).trim() + " " + "ف" + "=" + queryDataSet1.getInt("factno"));
      tsh.setText(pub_var.rdjst(tsh.getText()));
      qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText().toString()));

      qds_asnad.setString("user_nam", pub_var.user_name);
      qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));

      ar++;
      queryDataSet1.next();
    }

    // Skips one article number before the discount section. After the four lines in the example
    // above, the next article is 6.
    ar++;
    float tt = 0;
    //----------
    // صدور سند طلب گيرنده دوم " تخفيف "
    if (takhfif.intValue() != 0 && takhfif.intValue() != 0) {
      if (queryDataSet1.rowCount() >= 1) {
        tsh.setText("تخفیف فاکتور فروش شماره " + queryDataSet1.getInt("factno"));
        qds_asnad.last();
        qds_asnad.insertRow(false);

        qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));
        qds_asnad.setBigDecimal("mab_bes", queryDataSet1.getBigDecimal("takhfif"));

        qds_asnad.setString("hesabno", queryDataSet1.getString("saheb_hes"));
        qds_asnad.setString("hes_name", queryDataSet1.getString("saheb_nam"));
        cp.cod_to_name(queryDataSet1.getString("saheb_hes"));
        qds_asnad.setString("kol_name", pub_var.kol_nam);
        qds_asnad.setString("moin_name", pub_var.moin_nam);
        qds_asnad.setString("taf_name", pub_var.taf_nam);

        qds_asnad.setInt("sanadno", current_snno);
        qds_asnad.setFloat("articlno", ar);
        qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));

        qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText().toString()));

        qds_asnad.setString("user_nam", pub_var.user_name);
        qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));

        ar++;
        BigDecimal tafazol = new BigDecimal(0);

        queryDataSet1.first();

        // Discount per unit of the header's tot_ted. Example: takhfif 100 over 3 units gives about
        // 33.33 per unit.
        tt = takhfif.floatValue() /tot_ted.floatValue() ;

        while (queryDataSet1.inBounds()) {
          tsh.setText("تخفیف فاکتور فروش شماره " + queryDataSet1.getInt("factno"));
          qds_asnad.last();
          qds_asnad.insertRow(false);

          // The cast to long truncates each share. Continuing the example, a row of 2 units gets
          // 66 and a row of 1 unit gets 33, so 99 of 100 is posted here.
          qds_asnad.setBigDecimal("mab_bed", new BigDecimal((long) (queryDataSet1.getBigDecimal("tedad").floatValue()*tt)));
          qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0));

          tafazol = tafazol.add(qds_asnad.getBigDecimal("mab_bed"));

          cp.cod_to_name(queryDataSet1.getString("kala_hes"));
          qds_asnad.setString("hesabno", queryDataSet1.getString("kala_hes"));
          qds_asnad.setString("hes_name", queryDataSet1.getString("kala_nam"));

          qds_asnad.setString("kol_name", pub_var.kol_nam);
          qds_asnad.setString("moin_name", pub_var.moin_nam);
          qds_asnad.setString("taf_name", pub_var.taf_nam);

          qds_asnad.setInt("sanadno", current_snno);
          qds_asnad.setFloat("articlno", ar);
          qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));

          qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText().toString()));

          qds_asnad.setString("user_nam", pub_var.user_name);
          qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));

          ar++;
          queryDataSet1.next();
        }
        // rounding difference goes onto the last row
        tafazol = takhfif.add(tafazol.negate());
        // The newest voucher line is the last goods debit. In the example it absorbs the missing 1
        // and becomes 34.
        if (tafazol.longValue() != 0) {
          qds_asnad.last();
          qds_asnad.setBigDecimal("mab_bed", qds_asnad.getBigDecimal("mab_bed").add(tafazol));
        }
      }
    }

    //-------------------------------------------------------
    // صدور سند طلب گيرنده سوم " اجرت حمل "
    if (ojrat.intValue() != 0 && ojrat.intValue() != 0) {

      if (queryDataSet1.rowCount() >= 1) {
        tsh.setText("اجرت حمل فاکتور فروش شماره " + queryDataSet1.getInt("factno"));
        qds_asnad.last();
        qds_asnad.insertRow(false);
        qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));
        qds_asnad.setBigDecimal("mab_bes", queryDataSet1.getBigDecimal("ojrat"));

        qds_asnad.setString("hesabno", queryDataSet1.getString("saheb_hes"));
        qds_asnad.setString("hes_name", queryDataSet1.getString("saheb_nam"));
        cp.cod_to_name(queryDataSet1.getString("saheb_hes"));
        qds_asnad.setString("kol_name", pub_var.kol_nam);
        qds_asnad.setString("moin_name", pub_var.moin_nam);
        qds_asnad.setString("taf_name", pub_var.taf_nam);

        qds_asnad.setInt("sanadno", current_snno);
        qds_asnad.setFloat("articlno", ar);
        qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));

        qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText().toString()));

        qds_asnad.setString("user_nam", pub_var.user_name);
        qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));

        ar++;
        queryDataSet1.first();

        BigDecimal tafazol = new BigDecimal(0);
        // Here the per-unit share is cut to a whole number before multiplying. With 100 over 3
        // units, tt is 33; rows of 2 and 1 get 66 and 33, and the remaining 1 goes to the last
        // line.
        tt = (int) (ojrat.floatValue() / tot_ted.floatValue());

        boolean sww = true;
        // next() returns false once it cannot advance, so the last row is still posted before the
        // loop ends.
        while (sww) {
          tsh.setText("اجرت حمل فاکتور فروش شماره " + queryDataSet1.getInt("factno"));

          qds_asnad.last();
          qds_asnad.insertRow(false);

          qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0));
          qds_asnad.setBigDecimal("mab_bed", queryDataSet1.getBigDecimal("tedad").multiply(new BigDecimal(tt)));

          tafazol = tafazol.add(qds_asnad.getBigDecimal("mab_bed"));

          cp.cod_to_name(queryDataSet1.getString("kala_hes"));
          qds_asnad.setString("hesabno", queryDataSet1.getString("kala_hes"));
          qds_asnad.setString("hes_name", queryDataSet1.getString("kala_nam"));
          qds_asnad.setString("kol_name", pub_var.kol_nam);
          qds_asnad.setString("moin_name", pub_var.moin_nam);
          qds_asnad.setString("taf_name", pub_var.taf_nam);

          qds_asnad.setInt("sanadno", current_snno);
          qds_asnad.setFloat("articlno", ar);
          qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));

          qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText().toString()));

          qds_asnad.setString("user_nam", pub_var.user_name);
          qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));

          ar++;
          sww = queryDataSet1.next();
        }
        // rounding difference goes onto the last row
        tafazol = ojrat.add(tafazol.negate());
        if (tafazol.longValue() != 0) {
          qds_asnad.last();
          qds_asnad.setBigDecimal("mab_bed", qds_asnad.getBigDecimal("mab_bed").add(tafazol));
        }
      }
    }
    //-------------------------------------------------------
    // صدور سند طلب گيرنده چهارم " کسري "
    tt = 0;
    if (kasri.intValue() != 0 && kasri.intValue() != 0) {
      if (queryDataSet1.rowCount() >= 1) {
        tsh.setText("بابت کسری فاکتور فروش شماره " + queryDataSet1.getInt("factno"));
        qds_asnad.last();
        qds_asnad.insertRow(false);
        qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));
        // The buyer credit uses the row's mab_kasri column. The debits and the remainder below are
        // sized from the kasri total read in the constructor.
        qds_asnad.setBigDecimal("mab_bes", queryDataSet1.getBigDecimal("mab_kasri"));

        qds_asnad.setString("hesabno", queryDataSet1.getString("saheb_hes"));
        qds_asnad.setString("hes_name", queryDataSet1.getString("saheb_nam"));
        cp.cod_to_name(queryDataSet1.getString("saheb_hes"));
        qds_asnad.setString("kol_name", pub_var.kol_nam);
        qds_asnad.setString("moin_name", pub_var.moin_nam);
        qds_asnad.setString("taf_name", pub_var.taf_nam);

        qds_asnad.setInt("sanadno", current_snno);
        qds_asnad.setFloat("articlno", ar);
        qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));

        qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText().toString()));

        qds_asnad.setString("user_nam", pub_var.user_name);
        qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));

        ar++;
        queryDataSet1.first();

        BigDecimal tafazol = new BigDecimal(0);
        // Same whole-number per-unit share as in the freight section. The remainder against kasri
        // is added to the last debit.
        tt = (int) (kasri.floatValue() / tot_ted.floatValue());

        boolean sww = true;
        while (sww) {
          tsh.setText("بابت کسری فاکتور فروش شماره " + queryDataSet1.getInt("factno"));

          qds_asnad.last();
          qds_asnad.insertRow(false);

          qds_asnad.setBigDecimal("mab_bed", queryDataSet1.getBigDecimal("tedad").multiply(new BigDecimal(tt)));
          qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0));

          tafazol = tafazol.add(qds_asnad.getBigDecimal("mab_bed"));

          cp.cod_to_name(queryDataSet1.getString("kala_hes"));
          qds_asnad.setString("hesabno", queryDataSet1.getString("kala_hes"));
          qds_asnad.setString("hes_name", queryDataSet1.getString("kala_nam"));
          qds_asnad.setString("kol_name", pub_var.kol_nam);
          qds_asnad.setString("moin_name", pub_var.moin_nam);
          qds_asnad.setString("taf_name", pub_var.taf_nam);

          qds_asnad.setInt("sanadno", current_snno);
          qds_asnad.setFloat("articlno", ar);
          qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));

          qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText().toString()));

          qds_asnad.setString("user_nam", pub_var.user_name);
          qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));

          ar++;
          sww = queryDataSet1.next();
        }
        // rounding difference goes onto the last row
        tafazol = kasri.add(tafazol.negate());
        if (tafazol.longValue() != 0) {
          qds_asnad.last();
          qds_asnad.setBigDecimal("mab_bed", qds_asnad.getBigDecimal("mab_bed").add(tafazol));
        }
      }
    }
    //-------------------------------------------------------------------------
    // ارزش افزوده

    if (avarez.intValue() != 0) {
      // A positive tax amount with no tax account set in pub_var.avarez posts no value-added lines
      // at all, only this message.
      if (pub_var.avarez.trim().length() == 0 && avarez.intValue() > 0) {
        JOptionPane.showMessageDialog(null,
            "در منوی تعاریف بخش پارامترها سرفصل حساب عوارض Set نشده");
      } else {

        if (avarez.intValue() > 0 && queryDataSet1.rowCount() >= 1) {

          // Takes the four characters pub_var.substr returns from position 11 of the goods code,
          // divides by 100 and adds 1. A value of 250 gives part 3.
          int part = (Integer.parseInt(pub_var.substr(queryDataSet1.getString("kala_hes"),11, 4).trim()) / 100)+1;
          String sxx = "";
          BigDecimal tafazol = new BigDecimal(0);
          int ttt = 0;

          // Tax rate as a whole percentage, parsed from pub_var.dar_avarez.
          int av = Integer.parseInt(pub_var.dar_avarez);

          BigDecimal tem = BigDecimal.ZERO;
          tafazol = BigDecimal.ZERO;
          queryDataSet1.first();
          while (queryDataSet1.inBounds()) {
            tsh.setText(
                "پرداخت ارزش افزوده فاکتور فروش شماره " +
                queryDataSet1.getInt("factno") +
                " کالای کد  " +
                rev(queryDataSet1.getString("kala_hes")));

            qds_asnad.last();
            qds_asnad.insertRow(false);
            // Per-row tax, rounded down. A mablagh of 1234 at 9 percent gives 11106 / 100 =
            // 111.06, stored as 111.
            tem = queryDataSet1.getBigDecimal("mablagh").multiply(new BigDecimal(av)).divide(new BigDecimal(100), 0, BigDecimal.
                ROUND_FLOOR);

            qds_asnad.setBigDecimal("mab_bes", tem);
            qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));
            tafazol = tafazol.add(tem);

            // Chooses the account to credit. If this goods code is a transfer destination in
            // enteghal, the source account is used. Otherwise, if the code's first group matches
            // takhfif_kh or kala_varedat, the goods code itself is used. In both of those cases
            // the code is cut to ten characters plus sub-code 6; any other code is used unchanged.
            sxx = this.get_hesabno_kharid_kharej_from_enteghal(queryDataSet1.getString("kala_hes"));
            kala_kharej_from_enteghal=sxx;
            if (sxx.trim().length() == 0) {
              int last_goshayes = Integer.parseInt(pub_var.substr(pub_var.takhfif_kh, 1, 4).trim());
              int new_goshayes = Integer.parseInt(pub_var.substr(pub_var.kala_varedat, 1, 4).trim());

              int kala = Integer.parseInt(pub_var.substr(queryDataSet1.getString("kala_hes"), 1, 4).trim());

              if (kala == last_goshayes || kala == new_goshayes) {
                // sub-code 6 of the goods account
                sxx = pub_var.substr(queryDataSet1.getString("kala_hes"), 1, 10) + "6   ";

              }
              else
                sxx = queryDataSet1.getString("kala_hes");
            }
            else
              sxx = pub_var.substr(sxx, 1, 10) + "6   ";

            sxx = cp.standard_check_name(sxx);

            qds_asnad.setString("hesabno", sxx);
            qds_asnad.setString("hes_name", pub_var.name_hesab);
            qds_asnad.setString("kol_name", pub_var.kol_nam);
            qds_asnad.setString("moin_name", pub_var.moin_nam);
            qds_asnad.setString("taf_name", pub_var.taf_nam);
            qds_asnad.setInt("sanadno", current_snno);
            qds_asnad.setFloat("articlno", ar);
            qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
            qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText().toString()));
            qds_asnad.setString("user_nam", pub_var.user_name);
            qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));

            ar++;

            queryDataSet1.next();
          } //while

          // rounding difference goes onto the last row
          tafazol = avarez.add(tafazol.negate());

          // The floors can only fall short of the total. Example: avarez 200 with shares 111 and
          // 88 leaves 1, which is added to the last tax credit.
          if (tafazol.longValue() != 0) {
            qds_asnad.last();
            qds_asnad.setBigDecimal("mab_bes", qds_asnad.getBigDecimal("mab_bes").add(tafazol));
          }

          // One debit on the buyer account for the whole avarez, balancing all the per-row tax
          // credits above.
          tsh.setText("ارزش افزوده فاکتور  " + queryDataSet1.getInt("factno"));
          qds_asnad.last();
          qds_asnad.insertRow(false);

          qds_asnad.setBigDecimal("mab_bed", avarez);
          qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0));

          qds_asnad.setString("hesabno", queryDataSet1.getString("saheb_hes"));
          qds_asnad.setString("hes_name", queryDataSet1.getString("saheb_nam"));
          cp.cod_to_name(queryDataSet1.getString("saheb_hes"));

          qds_asnad.setString("kol_name", pub_var.kol_nam);
          qds_asnad.setString("moin_name", pub_var.moin_nam);
          qds_asnad.setString("taf_name", pub_var.taf_nam);
          qds_asnad.setInt("sanadno", current_snno);
          qds_asnad.setFloat("articlno", ar);

          qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));

          qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText().toString()));

          qds_asnad.setString("user_nam", pub_var.user_name);
          qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));

          ar++;

          tafazol = new BigDecimal(0);
          // From here on only the first row decides whether an extra pair of lines is posted. The
          // tax account is built as group-middle-part: with last_avarez 21, a middle segment of
          // 0005 and part 3 it becomes 21-0005-3.
          queryDataSet1.first();
          ttt = 0;
          queryDataSet1.first();

          int last_goshayes = Integer.parseInt(pub_var.substr(pub_var.takhfif_kh, 1, 4).trim());
          int new_goshayes = Integer.parseInt(pub_var.substr(pub_var.kala_varedat, 1, 4).trim());
          int last_avarez = Integer.parseInt(pub_var.substr(pub_var.kala_goshaye, 1, 4).trim());
          int new_avarez = Integer.parseInt(pub_var.substr(pub_var.avarez, 1, 4).trim());
          int kala = Integer.parseInt(pub_var.substr(queryDataSet1.getString("kala_hes"), 1, 4).trim());
          int ent_kala = 0;
          sxx = "";
          kala_kharej_from_enteghal=this.get_hesabno_kharid_kharej_from_enteghal(queryDataSet1.getString("kala_hes"));
          // A transfer source account, when one exists, takes precedence over the goods code for
          // choosing the group.
          if (kala_kharej_from_enteghal.trim().length() != 0) {
            ent_kala = Integer.parseInt(pub_var.substr(kala_kharej_from_enteghal, 1, 4).trim());

            if (ent_kala == last_goshayes || ent_kala == new_goshayes) {

              if (ent_kala == last_goshayes)
                sxx = last_avarez + "-" + pub_var.substr(kala_kharej_from_enteghal, 6, 4).trim() + "-" + part;
              else
                  sxx = new_avarez + "-" + pub_var.substr(kala_kharej_from_enteghal, 6, 4).trim() + "-" + part;

            }

          }
          else {
            kala = Integer.parseInt(pub_var.substr(queryDataSet1.getString("kala_hes"), 1, 4).trim());

            if (kala == last_goshayes || kala == new_goshayes) {
              if (kala == last_goshayes)
                sxx = last_avarez + "-" + pub_var.substr(queryDataSet1.getString("kala_hes"), 6, 4).trim() + "-" + part;
              else
                  sxx = new_avarez + "-" + pub_var.substr(queryDataSet1.getString("kala_hes"), 6, 4).trim() + "-" + part;
            }
          }


          // When an account was built, the row's avarez is credited and then debited on that same
          // account, so the two lines net to zero there.
          if (sxx.trim().length() != 0) {

            tsh.setText(" ارزش افزوده فاکتور " +
                        queryDataSet1.getInt("factno") +
                        " کالای کد  " +
                        rev(queryDataSet1.getString("kala_hes")));
            qds_asnad.last();
            qds_asnad.insertRow(false);

            qds_asnad.setBigDecimal("mab_bes", queryDataSet1.getBigDecimal("avarez"));
            qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));

            sxx = cp.standard_check_name(sxx);
            qds_asnad.setString("hesabno", sxx);
            qds_asnad.setString("hes_name", pub_var.name_hesab);
            qds_asnad.setString("kol_name", pub_var.kol_nam);
            qds_asnad.setString("moin_name", pub_var.moin_nam);
            qds_asnad.setString("taf_name", pub_var.taf_nam);
            qds_asnad.setInt("sanadno", current_snno);
            qds_asnad.setFloat("articlno", ar);

            qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
            qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText().toString()));
            qds_asnad.setString("user_nam", pub_var.user_name);
            qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));

            ar++;
            tafazol = new BigDecimal(0);
            ttt = 0;

            tsh.setText(" ارزش افزوده فاکتور " +
                        queryDataSet1.getInt("factno") +
                        " کالای کد  " +
                        rev(queryDataSet1.getString("kala_hes")));
            qds_asnad.last();
            qds_asnad.insertRow(false);

            qds_asnad.setBigDecimal("mab_bed", queryDataSet1.getBigDecimal("avarez"));
            qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0));

            sxx = cp.standard_check_name(sxx);
            qds_asnad.setString("hesabno", sxx);
            qds_asnad.setString("hes_name", pub_var.name_hesab);
            qds_asnad.setString("kol_name", pub_var.kol_nam);
            qds_asnad.setString("moin_name", pub_var.moin_nam);
            qds_asnad.setString("taf_name", pub_var.taf_nam);
            qds_asnad.setInt("sanadno", current_snno);
            qds_asnad.setFloat("articlno", ar);

            qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
            qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText().toString()));
            qds_asnad.setString("user_nam", pub_var.user_name);
            qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));

            ar++;
          }

        } //if avarez>0 && row_count >= 1
      }
    }
    //*************************************************************

    if (pub_var.test_http()) {
    }
    else JOptionPane.showMessageDialog(null, "سند شماره(" + current_snno + ")" + "ثبت گردید");

    // All voucher lines are written here in one save. The invoice rows were already saved earlier,
    // so they stay in forosh even if this save fails.
    qds_asnad.saveChanges();
    qds_asnad.close();

  }

  /**
   * Reorders a code's three four-character segments, taken at positions 11, 6 and 1, joined by
   * dashes, so AAAA-BBBB-CCCC becomes CCCC-BBBB-AAAA.
   */
  private String rev(String in) {
    String javab = "";
    javab = pub_var.substr(in, 11, 4) + "-" + pub_var.substr(in, 6, 4) + "-" + pub_var.substr(in, 1, 4);
    return javab;
  }

  // source account (az_hes) of the transfer whose destination is in_cod, or "" when none
  private String get_hesabno_kharid_kharej_from_enteghal(String in_cod) {
    QueryDataSet qds_ent = new QueryDataSet();
    String javab = "";
    String sx = "";
    // Backslashes and single quotes in the code are doubled before it is placed in the SQL
    // literal, so O'K is sent as O''K.
    sx = "select   factno ,az_hes ,be_hes  from  enteghal where  be_hes = '" + (in_cod == null ? null : in_cod.replace("\\", "\\\\").replace("'", "''")) + "'";
    pub_var.query(qds_ent, sx);

    qds_ent.open();
    qds_ent.setRowId("factno", true);
    qds_ent.first();
    while (qds_ent.inBounds()) {
      // The first row whose be_hes equals the code, ignoring case, wins. Later matches are not
      // considered.
      if (qds_ent.getString("be_hes").compareToIgnoreCase(in_cod) == 0) {
        javab = qds_ent.getString("az_hes");
        break;
      }
      qds_ent.next();
    }
    qds_ent.close();
    return javab;
  }

  //---------------------------------------------------------------------------
  private void inja_sabt_sanad_bes_saheb_hes(BigDecimal mab_tas, String ras_tas_date, String shakhs, String eftetahie_hes) {
    // Builds local voucher bes_snno with two lines of mab_tas: a credit on the buyer account and a
    // debit on the counter-account, both dated ras_tas_date.
    QueryDataSet qds_asnad = new QueryDataSet();
    pub_var.query(qds_asnad, "select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name ,taf_name ,sanadno ,tarykh ,articlno ,user_nam ,user_date  from asnad  where sanadno=99999 ");
    qds_asnad.open();
    qds_asnad.setRowId("sanadno", true);
    String sx = "";
    float ar = 1;
    JTextField tsh = new JTextField();
    tsh.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    String shakhs_code, shakhs_name;
    shakhs_code = shakhs_name = "";
    String tx = "";
    
    qds_asnad.last();
    qds_asnad.insertRow(false);
    pw.setTitle("صدور سند  = ");
    pw.update(pw.getGraphics());
    qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));
    qds_asnad.setBigDecimal("mab_bes", mab_tas);
    // The buyer code is normalised before the lookup and stored in its normalised form.
    shakhs = cp.standard(shakhs);
    cp.cod_to_name(shakhs);
    qds_asnad.setString("hesabno", shakhs);
    qds_asnad.setString("hes_name", pub_var.name_hesab);
    qds_asnad.setString("kol_name", pub_var.kol_nam);
    qds_asnad.setString("moin_name", pub_var.moin_nam);
    qds_asnad.setString("taf_name", pub_var.taf_nam);
    qds_asnad.setInt("sanadno", bes_snno);
    qds_asnad.setFloat("articlno", ar);
    qds_asnad.setString("tarykh", ras_tas_date);
    tsh.setText("پرداخت وجه تسویه " + name_g);
    tsh.setText(pub_var.rdjst(tsh.getText()));
    qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText().toString()));
    qds_asnad.setString("user_nam", pub_var.user_name);
    qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));
    ar++;
    String temp = "";
    qds_asnad.last();
    qds_asnad.insertRow(false);
    pw.setTitle("صدور سند  = ");
    pw.update(pw.getGraphics());
    qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0));
    qds_asnad.setBigDecimal("mab_bed", mab_tas);
    // The parameter shadows the field of the same name. The constructor passes the field in, so
    // both hold the same value here.
    temp = cp.standard(eftetahie_hes);
    cp.cod_to_name(temp);
    qds_asnad.setString("hesabno", temp);
    qds_asnad.setString("hes_name", pub_var.name_hesab);
    qds_asnad.setString("kol_name", pub_var.kol_nam);
    qds_asnad.setString("moin_name", pub_var.moin_nam);
    qds_asnad.setString("taf_name", pub_var.taf_nam);
    qds_asnad.setInt("sanadno", bes_snno);
    qds_asnad.setFloat("articlno", ar);
    qds_asnad.setString("tarykh", ras_tas_date);

    tsh.setText("پرداخت وجه تسویه " + name_g);
    tsh.setText(pub_var.rdjst(tsh.getText()));

    qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText().toString()));
    qds_asnad.setString("user_nam", pub_var.user_name);
    qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));

    qds_asnad.saveChanges();
    qds_asnad.close();
  
  }
  
  /**
   * Writes the mirror voucher in the other database. The sides are swapped from the local
   * settlement voucher: the buyer is debited and the counter-account credited.
   */
  private void other___sabt_sanad__bed__saheb_hes(BigDecimal mab_tas, String ras_tas_date, String shakhs, String eftetahie_hes) 
  {
    int other_snno=0;
    try{
        // take the next document number of the other file
        other_qds.setQuery(new QueryDescriptor(other_db, "select sanadno from shomareh", true));
        other_qds.open();
         other_qds.setRowId("sanadno",true);
          other_qds.first();
              other_snno=other_qds.getInt("sanadno");      
                 other_snno++;                        
                other_qds.setInt("sanadno",other_snno); 
            // The counter is saved before any voucher line is written, so a later error still
            // consumes the number.
            other_qds.saveChanges();
       other_qds.close();
       
    // Asks for voucher 99999 only to get an empty asnad dataset for the new rows.
    other_qds.setQuery(new QueryDescriptor(other_db, "select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name ,taf_name ,sanadno ,tarykh ,articlno ,user_nam ,user_date  from asnad  where sanadno=99999 ", true));
    other_qds.open();
    other_qds.setRowId("sanadno", true);
    String sx = "";
    float ar = 1;
    JTextField tsh = new JTextField();
    tsh.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    
    other_qds.last();
    other_qds.insertRow(false);
    pw.setTitle("صدور سند  = ");
    pw.update(pw.getGraphics());
    other_qds.setBigDecimal("mab_bes", BigDecimal.valueOf(0));
    other_qds.setBigDecimal("mab_bed", mab_tas);
    shakhs = cp.standard(shakhs);
    cp.cod_to_name(shakhs);
    other_qds.setString("hesabno", shakhs);
    other_qds.setString("hes_name", pub_var.name_hesab);
    other_qds.setString("kol_name", pub_var.kol_nam);
    other_qds.setString("moin_name", pub_var.moin_nam);
    other_qds.setString("taf_name", pub_var.taf_nam);
    other_qds.setInt("sanadno", other_snno);
    other_qds.setFloat("articlno", ar);
    other_qds.setString("tarykh", ras_tas_date);
    tsh.setText("انتقال وجه تسویه به پرونده نمونه\u00a0" + name_g);
    tsh.setText(pub_var.rdjst(tsh.getText()));
    other_qds.setString("sharh", pub_var.fit_to_100(tsh.getText().toString()));
    other_qds.setString("user_nam", pub_var.user_name);
    other_qds.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));
    ar++;
    String temp = "";
    other_qds.last();
    other_qds.insertRow(false);
    pw.setTitle("صدور سند  = ");
    pw.update(pw.getGraphics());
    other_qds.setBigDecimal("mab_bed", BigDecimal.valueOf(0));
    other_qds.setBigDecimal("mab_bes", mab_tas);
    temp = cp.standard(eftetahie_hes);
    cp.cod_to_name(temp);
    other_qds.setString("hesabno", temp);
    other_qds.setString("hes_name", pub_var.name_hesab);
    other_qds.setString("kol_name", pub_var.kol_nam);
    other_qds.setString("moin_name", pub_var.moin_nam);
    other_qds.setString("taf_name", pub_var.taf_nam);
    other_qds.setInt("sanadno", other_snno);
    other_qds.setFloat("articlno", ar);
    other_qds.setString("tarykh", ras_tas_date);
    tsh.setText("انتقال وجه تسویه به پرونده نمونه\u00a0" + name_g);
    tsh.setText(pub_var.rdjst(tsh.getText()));
    other_qds.setString("sharh", pub_var.fit_to_100(tsh.getText().toString()));
    other_qds.setString("user_nam", pub_var.user_name);
    other_qds.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));
    
    other_qds.saveChanges();
    other_qds.close();
    
    
    }//try
    catch(Exception exp)
    {
      // Stops the tasvieh row and the delete in the constructor.
      other_failed = true;
      JOptionPane.showMessageDialog(null,exp.getMessage());
    }
  }
  
  /**
   * Adds one tasvieh row for invoice fnno, using the settlement voucher number as radif and the
   * due date as sarresid. sodor and vosol are not set here.
   */
  private void inja_sabt_to_tasvieh_file(int fnno, int bes_snno, String ras_tas_date, String sharh, BigDecimal mab_tas) {
    QueryDataSet qds_tas = new QueryDataSet();
    // Filtering on fnno opens the invoice's existing tasvieh rows, if any, as the dataset to
    // insert into.
    pub_var.query(qds_tas, "select  mablagh ,sharh ,sh_check ,sarresid ,radif ,factno,sodor,vosol  from tasvieh  where factno=" + fnno);
    qds_tas.open();
    qds_tas.setRowId("radif", true);
    qds_tas.insertRow(false);
    qds_tas.setInt("factno", fnno);
    qds_tas.setInt("radif", bes_snno);
    qds_tas.setString("sarresid", ras_tas_date);
    qds_tas.setBigDecimal("sh_check", BigDecimal.ZERO);
    qds_tas.setString("sharh", sharh);
    qds_tas.setBigDecimal("mablagh", mab_tas);
    qds_tas.saveChanges();
    qds_tas.close();
  }

  //--------------------------------------------------------------
  public static void main(String[] s) {
    // Runs one transfer with fixed arguments, then exits the JVM so the Swing dialogs do not keep
    // the process alive. This file is company file 1.
    first.sherk_nam.open_from_settings(1);
    // today's date, which frame1 sets when a company file is opened and the vouchers are stamped with
    pub_var.date_roz = new date_tools.datef().get_dat();
    // The arguments are, in order, the other file number, the invoice number there, the
    // counter-account code and the name used in settlement descriptions.
    new enteghal_forosh(26, 33, "5   -15  -1   ", "G48/98");
    System.gc();
    System.exit(0);
  }

}
