/*
 * Rebuilds the accounting voucher lines in asnad for every sales invoice in forosh whose avarez is
 * nonzero, taking the invoices in ascending order. For each invoice the constructor loads its item
 * rows into the shared queryDataSet1, copies the invoice amounts into text fields and labels, and
 * calls end_sabt. end_sabt deletes the invoice's existing voucher lines and then has issu_sanad
 * write new ones, all in one transaction. issu_sanad reads the invoice rows from the field and the
 * totals from the text fields, so the constructor must fill both before each call. It writes the
 * item credits and customer debits first, then optional discount, freight fee, shortfall and tax
 * lines, numbering every line in sequence.
 */
package teltedor;

import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.code_pars;
import date_tools.please_wait;

import java.awt.ComponentOrientation;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import variables.pub_var;

/**
 * Instance state holds the invoice being processed. The text fields and labels are never placed in
 * a window here; they pass formatted amounts from the constructor to issu_sanad.
 */
public class re_write_forosh
{
    /**
     * Shared by the constructor, end_sabt and issu_sanad. The constructor reopens it for each
     * invoice and closes it after end_sabt returns, and issu_sanad moves its cursor back and
     * forth, so no caller can rely on where the cursor is afterwards.
     */
    QueryDataSet queryDataSet1 = new QueryDataSet();
    /**
     * Each text field starts as a single space. The checks in issu_sanad trim the text, so a field
     * still at its initial value counts as empty and its block is skipped.
     */
    JTextField txt_avarez = new JTextField(" ");
    JTextField txt_darsad_avarez = new JTextField(" ");
    JTextField txt_takhfif = new JTextField(" ");
    JTextField txt_darsad_takhfif = new JTextField(" ");
    JTextField txt_kasri = new JTextField(" ");
    JTextField txt_megdar_kasri = new JTextField(" ");
    JTextField txt_haml = new JTextField(" ");
    /**
     * Starts at "0", which parses to zero, so the freight fee block in issu_sanad runs only after
     * this text becomes a nonzero integer.
     */
    JTextField txt_ojrat = new JTextField("0");
    JTextField txt_haml_tavasot = new JTextField(" ");
    JTextField txt_barbari = new JTextField(" ");
    JTextField txt_maghsad = new JTextField(" ");
    /**
     * tot_mab and tot_ted hold formatted totals. issu_sanad strips the grouping separators with
     * remove_kama before parsing them: tot_mab for the single debit line and tot_ted as the
     * divisor of every per-item split.
     */
    JLabel tot_mab = new JLabel("0");
    JLabel tot_ted = new JLabel("0");
    /**
     * This is a default-locale formatter with grouping and at most three fraction digits. Any
     * value written through it is rounded to three decimals and must pass through remove_kama
     * before it is parsed again.
     */
    NumberFormat nf = NumberFormat.getInstance();
    /**
     * Each cod_to_name and standard_check_name call on this object is followed at once by reads of
     * pub_var's kol_nam, moin_nam and taf_nam, which fill the name columns of the line being
     * written.
     */
    code_pars cod_pars = new code_pars();

    /**
     * All the work happens in the constructor: creating an instance rewrites the voucher of every
     * matching invoice, with one end_sabt call per invoice. An exception thrown outside end_sabt,
     * such as one from formatting a field, ends the whole loop and is shown in a message box.
     */
    public re_write_forosh() 
    {        int b_fnno = 0; int e_fnno = 0;
        QueryDataSet qds_fn = new QueryDataSet();
        // distinct turns the item rows of an invoice into one invoice number, and the ascending
        // order sets the order in which the vouchers are rewritten.
        pub_var.query(qds_fn, "select distinct factno from forosh where avarez<>0 order by factno");
        qds_fn.open(); qds_fn.setRowId("factno", true);
        try { int tfn = 0;
            JDialog jde_lp = new please_wait
                                            ( null, "لطفا صبر کنید", false, 1 );
            jde_lp.setVisible(true);
            // Repainting with the dialog's own Graphics makes the dialog show at once, while this
            // loop keeps the calling thread busy.
            jde_lp.update( jde_lp.getGraphics() );
       while (qds_fn.inBounds())
       {
           tfn = qds_fn.getInt("factno");
           // The title shows the invoice number now being rewritten, as progress.
           jde_lp.setTitle("fact_no = " + tfn);
           jde_lp.update(jde_lp.getGraphics() );
         // tfn is an int read from the previous query. All item rows of the invoice are loaded,
         // because issu_sanad writes at least one line for each row.
         pub_var.query(queryDataSet1, "select *  from forosh  where factno=" + tfn);
         queryDataSet1.open(); queryDataSet1.setRowId("factno", true);
 
         // issu_sanad reads these text fields, not the dataset columns, to decide whether each
         // adjustment block runs and what total its split must reach. Each value goes through nf,
         // so it carries grouping separators.
         if (queryDataSet1.getBigDecimal("takhfif").toString().trim().length() != 0) {
           txt_takhfif.setText(this.nf.format(queryDataSet1.getBigDecimal("takhfif")));
         } else {
           txt_takhfif.setText("0");
         }
         if (queryDataSet1.getInt("dar_takhfif") != 0) {
           txt_darsad_takhfif.setText(queryDataSet1.getInt("dar_takhfif") + "");
         } else {
           txt_darsad_takhfif.setText("0");
         }
 
         if (queryDataSet1.getBigDecimal("avarez").toString().length() != 0) {
           txt_avarez.setText(this.nf.format(queryDataSet1.getBigDecimal("avarez")));
         } else {
           txt_avarez.setText("0");
         }
         if (queryDataSet1.getInt("dar_avarez") != 0) {
           txt_darsad_avarez.setText(queryDataSet1.getInt("dar_avarez") + "");
         } else {
           txt_darsad_avarez.setText("0");
         }
         txt_haml.setText(this.nf.format(queryDataSet1.getBigDecimal("haml_shod")));
         // txt_kasri drives the shortfall block in issu_sanad. mab_kasri here must also be a whole
         // amount for that block's parseInt check.
         txt_kasri.setText(this.nf.format(queryDataSet1.getBigDecimal("mab_kasri")));
 
         // tot_ted is the divisor of every per-item split. If it is zero and the discount block
         // runs, the float product is infinite or NaN, new BigDecimal throws, and end_sabt reports
         // the error and rolls back.
         tot_mab.setText(this.nf.format(queryDataSet1.getBigDecimal("tot_mab")));
         tot_ted.setText(this.nf.format(queryDataSet1.getBigDecimal("tot_ted")));
 
 
                  // end_sabt catches its own exceptions. A failed invoice is reported and rolled
                  // back, and the loop still moves on to the next invoice.
                  end_sabt(queryDataSet1, 1);
 
         // The dataset is closed before the next iteration reopens it with another invoice's
         // query.
         queryDataSet1.close();
              
         qds_fn.next();
       }
       qds_fn.close();
       jde_lp.dispose();
     }
     catch (Exception ex) {
       JOptionPane.showMessageDialog(null, ex.getMessage());
     }
   }
 
   /**
    * The old voucher is deleted before the new one is written, so rerunning this method replaces
    * the voucher instead of duplicating it. Both run in one transaction on the datasets'
    * connection: any exception rolls the deletion back, shows a message and returns.
    */
   void end_sabt(QueryDataSet queryDataSet1, int noe) {
     // Auto-commit is turned off on the shared database object, so the delete and the rows saved
     // in issu_sanad commit together. The finally block turns it back on after a commit, a
     // rollback or the early return.
     pub_var.database_data.setAutoCommit(false);
     // The delete uses the sanadno of the current row, and issu_sanad gives every new line the
     // first row's sanadno. The rewritten voucher keeps the invoice's voucher number.
     try { delet_sanadno(queryDataSet1.getInt("sanadno"));
       issu_sanad();
       queryDataSet1.saveChanges();
       pub_var.database_data.commit();
     } catch (Exception efor) {
       // The rollback goes straight through the JDBC connection. A failure of the rollback itself
       // is ignored, so the message below is still shown.
       try { pub_var.database_data.getJdbcConnection().rollback(); } catch (Exception ex2) { }
       JOptionPane.showMessageDialog(null, efor.getMessage() + "قسمت ثبت سند مشکل دارد");
 
       return;
     }
     finally { pub_var.database_data.setAutoCommit(true); }
   }
 
   /**
    * Deletes every asnad line that has this voucher number; snno is an int written straight into
    * the SQL text. Any exception is caught here and dropped, so end_sabt goes on to write the new
    * lines.
    */
   private void delet_sanadno(int snno) {
     try { pub_var.database_data.getJdbcConnection().createStatement().execute("delete from asnad where sanadno=" + snno);
     }
     catch (Exception e) {
     }
   }
   /**
    * Writes every line of one invoice's voucher into an empty asnad result and saves them all in
    * one call at the end. It reads the invoice rows from the queryDataSet1 field, not from
    * end_sabt's parameter, and the adjustment totals from the text fields and labels the
    * constructor filled.
    */
   private void issu_sanad() {
     QueryDataSet qds_asnad = new QueryDataSet();
    // No voucher is expected to have number 99999, so this opens an empty result with the asnad
    // columns. The new lines are inserted into it and written by saveChanges at the end of the method.
    pub_var.query(qds_asnad, 
        "select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name ,taf_name ,sanadno ,tarykh ,articlno ,user_nam ,user_date  from asnad  where sanadno=99999 ");
     qds_asnad.open();
     qds_asnad.setRowId("sanadno", true);
 
     String sx = "";
     float ar = 1.0F;
     // tsh is never shown. It only builds each description string before fit_to_100 prepares the
     // text for the sharh column.
     JTextField tsh = new JTextField();
 
     tsh.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
 
     String shakhs_code = "";
     String shakhs_name = "";
 
     queryDataSet1.first();
 
     // This sanadno is given to every line of the voucher, whichever block writes it.
     int snno = queryDataSet1.getInt("sanadno");
 
     queryDataSet1.first();
     String tx = "";
     // Writes one credit line for each invoice row, putting the row's mablagh on its item account
     // kala_hes.
     while (queryDataSet1.inBounds()) {
       // The same last() and insertRow(false) pair starts every line in this method, and the set
       // calls that follow fill that new row.
       qds_asnad.last();
       qds_asnad.insertRow(false);
       qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0L));
       qds_asnad.setBigDecimal("mab_bes", queryDataSet1.getBigDecimal("mablagh"));
 
       qds_asnad.setString("hesabno", queryDataSet1.getString("kala_hes"));
 
       qds_asnad.setString("hes_name", queryDataSet1.getString("kala_nam"));
 
       // cod_to_name is called for kala_hes just before the three name fields are read from
       // pub_var, so the names belong to this line's account.
       this.cod_pars.cod_to_name(queryDataSet1.getString("kala_hes"));
       qds_asnad.setString("kol_name", pub_var.kol_nam);
       qds_asnad.setString("moin_name", pub_var.moin_nam);
       qds_asnad.setString("taf_name", pub_var.taf_nam);
 
       qds_asnad.setInt("sanadno", snno);
       qds_asnad.setFloat("articlno", ar);
       qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
       // The description names the customer, the quantity with pub_var.vahed, the unit price and
       // the invoice number. rdjst is applied to the name and then again to the whole text.
       tsh.setText("فروش به " + pub_var.rdjst(queryDataSet1.getString("saheb_nam")) + " " + " مقدار " + this.nf.format(queryDataSet1.getBigDecimal("tedad")).trim() + " " + pub_var.vahed + " " + "فی" + " " + this.nf.format(queryDataSet1.getBigDecimal("fi")).trim() + " " + "ف" + "=" + queryDataSet1.getInt("factno"));
       tsh.setText(pub_var.rdjst(tsh.getText()));
       qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText().toString()));
 
       qds_asnad.setString("user_nam", pub_var.user_name);
       // user_date keeps the first 10 characters of date_roz. A shorter date_roz makes substr
       // throw, and end_sabt reports that.
       qds_asnad.setString("user_date", substr(pub_var.date_roz, 1, 10));
       ar += 1.0F;
 
       queryDataSet1.next();
     }
     queryDataSet1.first();
     // Without multy_sanad, the customer account saheb_hes is debited once per row with that row's
     // mablagh, matching the credits. With multy_sanad, a single debit line carries the invoice
     // total from tot_mab.
     if (!pub_var.multy_sanad)
     {
       while (queryDataSet1.inBounds()) {
         qds_asnad.last();
         qds_asnad.insertRow(false);
 
         qds_asnad.setBigDecimal("mab_bed", queryDataSet1.getBigDecimal("mablagh"));
         qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0L));
         qds_asnad.setString("hesabno", queryDataSet1.getString("saheb_hes"));
         qds_asnad.setString("hes_name", queryDataSet1.getString("saheb_nam"));
 
         this.cod_pars.cod_to_name(queryDataSet1.getString("saheb_hes"));
         qds_asnad.setString("kol_name", pub_var.kol_nam);
         qds_asnad.setString("moin_name", pub_var.moin_nam);
         qds_asnad.setString("taf_name", pub_var.taf_nam);
         qds_asnad.setInt("sanadno", snno);
         qds_asnad.setFloat("articlno", ar);
         qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
         this.cod_pars.cod_to_name(queryDataSet1.getString("kala_hes"));
         // Debit descriptions name the item instead of the customer, and otherwise follow the
         // credit format.
         tsh.setText("خرید " + pub_var.rdjst(queryDataSet1.getString("kala_nam")) + " مقدار " + this.nf.format(queryDataSet1.getBigDecimal("tedad")).trim() + " " + pub_var.vahed + " " + "فی" + " " + this.nf.format(queryDataSet1.getBigDecimal("fi")).trim() + " " + "ف" + "=" + queryDataSet1.getInt("factno"));
         tsh.setText(pub_var.rdjst(tsh.getText()));
         qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText().toString()));
 
         qds_asnad.setString("user_nam", pub_var.user_name);
         qds_asnad.setString("user_date", substr(pub_var.date_roz, 1, 10));
         ar += 1.0F;
 
         queryDataSet1.next();
       }
     }
     else
     {
       qds_asnad.last();
       qds_asnad.insertRow(false);
 
       // The single debit takes the invoice total from the tot_mab label instead of adding up
       // mablagh over the rows. The account and the date come from the row that the preceding
       // first() selected.
       qds_asnad.setBigDecimal("mab_bed", new BigDecimal(pub_var.remove_kama(this.tot_mab.getText().trim())));
       qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0L));
       qds_asnad.setString("hesabno", queryDataSet1.getString("saheb_hes"));
       qds_asnad.setString("hes_name", queryDataSet1.getString("saheb_nam"));
 
       this.cod_pars.cod_to_name(queryDataSet1.getString("saheb_hes"));
       qds_asnad.setString("kol_name", pub_var.kol_nam);
       qds_asnad.setString("moin_name", pub_var.moin_nam);
       qds_asnad.setString("taf_name", pub_var.taf_nam);
       qds_asnad.setInt("sanadno", snno);
       qds_asnad.setFloat("articlno", ar);
       qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
       this.cod_pars.cod_to_name(queryDataSet1.getString("kala_hes"));
       tsh.setText("خرید طی فاکتور شماره  " + queryDataSet1.getInt("factno"));
 
       qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText().toString()));
 
       qds_asnad.setString("user_nam", pub_var.user_name);
       qds_asnad.setString("user_date", substr(pub_var.date_roz, 1, 10));
 
       ar += 1.0F;
     }
 
 
     float tt = 0.0F;
     // All three adjustment blocks require a non-empty field that parses as a non-zero integer. A
     // value containing a decimal point makes Integer.parseInt throw, and end_sabt then reports the
     // failure.
     if ((this.txt_takhfif.getText().trim().length() != 0) && (Integer.parseInt(pub_var.remove_kama(this.txt_takhfif.getText().trim())) != 0) && (queryDataSet1.rowCount() >= 1))
     {
       // Discount: the customer account is credited with the row's takhfif, and then each item
       // account is debited with its share by quantity.
       tsh.setText("تخفیف فاکتور فروش شماره " + queryDataSet1.getInt("factno"));
       qds_asnad.last();
       qds_asnad.insertRow(false);
 
       qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0L));
       qds_asnad.setBigDecimal("mab_bes", queryDataSet1.getBigDecimal("takhfif"));
       qds_asnad.setString("hesabno", queryDataSet1.getString("saheb_hes"));
       qds_asnad.setString("hes_name", queryDataSet1.getString("saheb_nam"));
       this.cod_pars.cod_to_name(queryDataSet1.getString("saheb_hes"));
       qds_asnad.setString("kol_name", pub_var.kol_nam);
       qds_asnad.setString("moin_name", pub_var.moin_nam);
       qds_asnad.setString("taf_name", pub_var.taf_nam);
       qds_asnad.setInt("sanadno", snno);
       qds_asnad.setFloat("articlno", ar);
       qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
       qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText().toString()));
 
       qds_asnad.setString("user_nam", pub_var.user_name);
       qds_asnad.setString("user_date", substr(pub_var.date_roz, 1, 10));
       ar += 1.0F;
       // tafazol adds up the per-row debits so that the gap to the discount total can be measured
       // after the loop.
       BigDecimal tafazol = new BigDecimal(0);
       queryDataSet1.first();
       int ttt = 0;
 
       // No integer cast is used here, unlike the fee and shortfall splits, so the share keeps its
       // float fraction. The per-row amount in the loop below is built from a float product, and rounding
       // drift is absorbed by the tafazol correction afterwards.
       tt = Float.parseFloat(pub_var.remove_kama(this.txt_takhfif.getText().trim())) / Float.parseFloat(pub_var.remove_kama(this.tot_ted.getText().trim()));
       // Example: a takhfif of 1000 with tot_ted 3 and rows of tedad 1 and 2 gives tt of about
       // 333.33. The debits come to about 333.33 and 666.67, with the float's extra digits.
       while (queryDataSet1.inBounds()) {
         tsh.setText("تخفیف فاکتور فروش شماره " + queryDataSet1.getInt("factno"));
         qds_asnad.last();
         qds_asnad.insertRow(false);
 
         // The float product is widened to double, so new BigDecimal keeps its exact binary value
         // with many decimal places instead of a rounded amount.
         qds_asnad.setBigDecimal("mab_bed", new BigDecimal(queryDataSet1.getBigDecimal("tedad").floatValue() * tt));
         qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0L));
         tafazol = tafazol.add(qds_asnad.getBigDecimal("mab_bed"));
         this.cod_pars.cod_to_name(queryDataSet1.getString("kala_hes"));
         qds_asnad.setString("hesabno", queryDataSet1.getString("kala_hes"));
 
         qds_asnad.setString("hes_name", queryDataSet1.getString("kala_nam"));
 
         qds_asnad.setString("kol_name", pub_var.kol_nam);
         qds_asnad.setString("moin_name", pub_var.moin_nam);
         qds_asnad.setString("taf_name", pub_var.taf_nam);
         qds_asnad.setInt("sanadno", snno);
         qds_asnad.setFloat("articlno", ar);
         qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
         qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText().toString()));
 
         qds_asnad.setString("user_nam", pub_var.user_name);
         qds_asnad.setString("user_date", substr(pub_var.date_roz, 1, 10));
         ar += 1.0F;
 
         queryDataSet1.next();
       }
       // tafazol becomes the discount total minus the sum of the per-row debits. longValue
       // truncates toward zero, so only a gap of at least one whole unit is added to the last
       // debit line, and a smaller fractional gap stays as it is.
       tafazol = new BigDecimal(pub_var.remove_kama(this.txt_takhfif.getText().trim())).add(tafazol.negate());
       if (tafazol.longValue() != 0L) {
         qds_asnad.last();
 
         // last() goes back to the final debit written by the loop, and that line takes the whole
         // gap.
         qds_asnad.setBigDecimal("mab_bed", qds_asnad.getBigDecimal("mab_bed").add(tafazol));
       }
     }
 
     // Freight fee: the customer is credited with the row's ojrat, and the fee text is spread over
     // the item accounts by quantity.
     if ((this.txt_ojrat.getText().trim().length() != 0) && (Integer.parseInt(pub_var.remove_kama(this.txt_ojrat.getText().trim())) != 0) && (queryDataSet1.rowCount() >= 1))
     {
       tsh.setText("اجرت حمل فاکتور فروش شماره " + queryDataSet1.getInt("factno"));
       qds_asnad.last();
       qds_asnad.insertRow(false);
       qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0L));
       qds_asnad.setBigDecimal("mab_bes", queryDataSet1.getBigDecimal("ojrat"));
 
       qds_asnad.setString("hesabno", queryDataSet1.getString("saheb_hes"));
       qds_asnad.setString("hes_name", queryDataSet1.getString("saheb_nam"));
       this.cod_pars.cod_to_name(queryDataSet1.getString("saheb_hes"));
       qds_asnad.setString("kol_name", pub_var.kol_nam);
       qds_asnad.setString("moin_name", pub_var.moin_nam);
       qds_asnad.setString("taf_name", pub_var.taf_nam);
       qds_asnad.setInt("sanadno", snno);
       qds_asnad.setFloat("articlno", ar);
       qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
       qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText().toString()));
 
       qds_asnad.setString("user_nam", pub_var.user_name);
       qds_asnad.setString("user_date", substr(pub_var.date_roz, 1, 10));
       ar += 1.0F;
       queryDataSet1.first();
       BigDecimal tafazol = new BigDecimal(0);
       // Here the share is cut to an int. Example: a fee of 1000 over tot_ted 3 gives tt 333. Rows
       // of tedad 1 and 2 get 333 and 666, the sum of 999 leaves tafazol 1, and the last line
       // becomes 667.
       tt = (int)(Float.parseFloat(pub_var.remove_kama(this.txt_ojrat.getText().trim())) / Float.parseFloat(pub_var.remove_kama(this.tot_ted.getText().trim())));
       boolean sww = true;
       // Starting from the row that first() selected above, the loop handles each row once and
       // stops when next() returns false. The rowCount check above ensures there is at least one
       // row.
       while (sww)
       {
         tsh.setText("اجرت حمل فاکتور فروش شماره " + queryDataSet1.getInt("factno"));
         qds_asnad.last();
         qds_asnad.insertRow(false);
         qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0L));
         // tt holds a whole number here, so each debit is tedad times an integer share.
         qds_asnad.setBigDecimal("mab_bed", queryDataSet1.getBigDecimal("tedad").multiply(new BigDecimal(tt)));
 
         tafazol = tafazol.add(qds_asnad.getBigDecimal("mab_bed"));
         this.cod_pars.cod_to_name(queryDataSet1.getString("kala_hes"));
         qds_asnad.setString("hesabno", queryDataSet1.getString("kala_hes"));
 
         qds_asnad.setString("hes_name", queryDataSet1.getString("kala_nam"));
 
         qds_asnad.setString("kol_name", pub_var.kol_nam);
         qds_asnad.setString("moin_name", pub_var.moin_nam);
         qds_asnad.setString("taf_name", pub_var.taf_nam);
         qds_asnad.setInt("sanadno", snno);
         qds_asnad.setFloat("articlno", ar);
         qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
         qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText().toString()));
 
         qds_asnad.setString("user_nam", pub_var.user_name);
         qds_asnad.setString("user_date", substr(pub_var.date_roz, 1, 10));
         ar += 1.0F;
 
         sww = queryDataSet1.next();
       }
       // The gap is measured against the fee text, not against the ojrat column that was credited
       // above.
       tafazol = new BigDecimal(pub_var.remove_kama(this.txt_ojrat.getText().trim())).add(tafazol.negate());
       if (tafazol.longValue() != 0L) {
         qds_asnad.last();
 
         qds_asnad.setBigDecimal("mab_bed", qds_asnad.getBigDecimal("mab_bed").add(tafazol));
       }
 
     }
 
     tt = 0.0F;
 
     // Shortfall: the customer is credited with mab_kasri, and txt_kasri is spread over the items
     // by quantity with an integer share, as in the fee block.
     if ((this.txt_kasri.getText().trim().length() != 0) && (Integer.parseInt(pub_var.remove_kama(this.txt_kasri.getText().trim())) != 0) && (queryDataSet1.rowCount() >= 1))
     {
       tsh.setText("بابت کسری فاکتور فروش شماره " + queryDataSet1.getInt("factno"));
       qds_asnad.last();
       qds_asnad.insertRow(false);
 
       qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0L));
       qds_asnad.setBigDecimal("mab_bes", queryDataSet1.getBigDecimal("mab_kasri"));
 
       qds_asnad.setString("hesabno", queryDataSet1.getString("saheb_hes"));
       qds_asnad.setString("hes_name", queryDataSet1.getString("saheb_nam"));
 
       this.cod_pars.cod_to_name(queryDataSet1.getString("saheb_hes"));
       qds_asnad.setString("kol_name", pub_var.kol_nam);
       qds_asnad.setString("moin_name", pub_var.moin_nam);
       qds_asnad.setString("taf_name", pub_var.taf_nam);
       qds_asnad.setInt("sanadno", snno);
       qds_asnad.setFloat("articlno", ar);
       qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
       qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText().toString()));
 
       qds_asnad.setString("user_nam", pub_var.user_name);
       qds_asnad.setString("user_date", substr(pub_var.date_roz, 1, 10));
       ar += 1.0F;
       queryDataSet1.first();
       BigDecimal tafazol = new BigDecimal(0);
       // Example: a shortfall of 50 over tot_ted 4 gives 12.5, cut to 12. Rows of tedad 3 and 1
       // get 36 and 12, which total 48, so the last line gets 2 more and becomes 14.
       tt = (int)(Float.parseFloat(pub_var.remove_kama(this.txt_kasri.getText().trim())) / Float.parseFloat(pub_var.remove_kama(this.tot_ted.getText().trim())));
       boolean sww = true;
       while (sww)
       {
         tsh.setText("بابت کسری فاکتور فروش شماره " + queryDataSet1.getInt("factno"));
         qds_asnad.last();
         qds_asnad.insertRow(false);
         qds_asnad.setBigDecimal("mab_bed", queryDataSet1.getBigDecimal("tedad").multiply(new BigDecimal(tt)));
         qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0L));
 
         tafazol = tafazol.add(qds_asnad.getBigDecimal("mab_bed"));
         this.cod_pars.cod_to_name(queryDataSet1.getString("kala_hes"));
         qds_asnad.setString("hesabno", queryDataSet1.getString("kala_hes"));
 
         qds_asnad.setString("hes_name", queryDataSet1.getString("kala_nam"));
 
         qds_asnad.setString("kol_name", pub_var.kol_nam);
         qds_asnad.setString("moin_name", pub_var.moin_nam);
         qds_asnad.setString("taf_name", pub_var.taf_nam);
         qds_asnad.setInt("sanadno", snno);
         qds_asnad.setFloat("articlno", ar);
         qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
         qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText().toString()));
 
         qds_asnad.setString("user_nam", pub_var.user_name);
         qds_asnad.setString("user_date", substr(pub_var.date_roz, 1, 10));
         ar += 1.0F;
 
         sww = queryDataSet1.next();
       }
       tafazol = new BigDecimal(pub_var.remove_kama(this.txt_kasri.getText().trim())).add(tafazol.negate());
       if (tafazol.longValue() != 0L) {
         qds_asnad.last();
 
         qds_asnad.setBigDecimal("mab_bed", qds_asnad.getBigDecimal("mab_bed").add(tafazol));
       }
     }
 
     String kala_kharej_from_enteghal = "";
 
     // If the tax account parameter pub_var.avarez is blank and the amount has more than one
     // character, only a warning is shown. No tax lines are written, but the rest of the voucher
     // is still saved.
     if (this.txt_avarez.getText().trim().length() != 0)
     {
       if ((pub_var.avarez.trim().length() == 0) && (pub_var.remove_kama(this.txt_avarez.getText()).trim().length() > 1))
       {
         JOptionPane.showMessageDialog(null, "در منوی تعاریف بخش پارامترهای سرفصل حساب عوارض Set نشده");
       }
       else if (new BigDecimal(pub_var.remove_kama(this.txt_avarez.getText().trim())).intValue() > 0) {
         // This branch runs only when the tax text has a positive integer part. intValue
         // truncates, so an amount below 1 writes no tax lines.
         if (queryDataSet1.rowCount() >= 1) {
           // This is the 4-character field at position 11 of the item account, divided by 100 with
           // integer division, plus one. For example, "0250" gives 3. The result forms the third
           // segment of the tax account code built below. The field must be numeric, or
           // Integer.parseInt throws.
           int part = Integer.parseInt
                                               (pub_var.substr(queryDataSet1.getString("kala_hes"), 11, 4).trim()) / 100 + 1;
 
 
           String sxx = "";
           BigDecimal tafazol = new BigDecimal(0);
           int ttt = 0;
 
           // av is the tax percentage from the global pub_var.dar_avarez, not the invoice's
           // dar_avarez column. It must be an integer string, or parseInt throws.
           int av = Integer.parseInt(pub_var.dar_avarez);
           BigDecimal tem = BigDecimal.ZERO;
           tafazol = BigDecimal.ZERO;
           queryDataSet1.first();
           while (queryDataSet1.inBounds()) {
             tsh.setText("پرداخت ارزش افزوده فاکتور فروش شماره " + queryDataSet1.getInt("factno") + " کالای کد  " + rev(queryDataSet1.getString("kala_hes")));
             qds_asnad.last();
             qds_asnad.insertRow(false);
 
             // The tax for each row is mablagh * av / 100, rounded to 0 decimals with
             // RoundingMode.FLOOR. For example, 12345 at 9 gives 1111.05, which rounds
             // to 1111. The shortfall against txt_avarez is added to the last credit line after the loop.
             tem = queryDataSet1.getBigDecimal("mablagh").multiply(new BigDecimal(av)).divide(new BigDecimal(100), 0, RoundingMode.FLOOR);
             qds_asnad.setBigDecimal("mab_bes", tem);
             qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0L));
 
             tafazol = tafazol.add(tem);
             // Looks up an enteghal row whose be_hes is this item account. When one exists, the
             // tax line is built from that row's az_hes instead.
             sxx = get_hesabno_kharid_kharej_from_enteghal(queryDataSet1.getString("kala_hes"));
             kala_kharej_from_enteghal = sxx;
             // With no such row, an item whose 4-character group matches neither takhfif_kh's
             // group nor kala_varedat's group is charged on its own account. Otherwise its first
             // 10 characters are kept and "6   " is appended, giving a 14-character code.
             if (sxx.trim().length() == 0) {
               int last_goshayes =
 
                                                       Integer.valueOf(pub_var.substr(pub_var.takhfif_kh, 1, 4).trim());
               int new_goshayes = Integer.valueOf
                                                             (pub_var.substr(pub_var.kala_varedat, 1, 4).trim());
 
               // Group codes are compared as integers after trimming, so leading zeros do not
               // matter. A non-numeric group throws NumberFormatException.
               int kala = new Integer(pub_var.substr(queryDataSet1.getString("kala_hes"), 1, 4).trim());
               if ((kala != last_goshayes) && (kala != new_goshayes))
                 sxx = queryDataSet1.getString("kala_hes");
               else
                 sxx = pub_var.substr(queryDataSet1.getString("kala_hes"), 1, 10) + "6   ";
             }
             else
             {
               // When a transfer source exists, its first 10 characters are always used with the
               // "6   " suffix, whatever its group.
               sxx = pub_var.substr(sxx, 1, 10) + "6   ";
             }
             // sxx is replaced by the value standard_check_name returns. hes_name and the three
             // level names are then read from pub_var.
             sxx = this.cod_pars.standard_check_name(sxx);
             qds_asnad.setString("hesabno", sxx);
             qds_asnad.setString("hes_name", pub_var.name_hesab);
             qds_asnad.setString("kol_name", pub_var.kol_nam);
             qds_asnad.setString("moin_name", pub_var.moin_nam);
             qds_asnad.setString("taf_name", pub_var.taf_nam);
             qds_asnad.setInt("sanadno", snno);
             qds_asnad.setFloat("articlno", ar);
             qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
             qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText().toString()));
 
             qds_asnad.setString("user_nam", pub_var.user_name);
             qds_asnad.setString("user_date", substr(pub_var.date_roz, 1, 10));
             ar += 1.0F;
             queryDataSet1.next();
           }
           // Example: a txt_avarez of 2000 with per-row taxes of 1111 and 887 gives tafazol 2, so
           // the last tax credit grows from 887 to 889.
           tafazol = new BigDecimal(pub_var.remove_kama(this.txt_avarez.getText().trim())).add(tafazol.negate());
 
           if (tafazol.longValue() != 0L) {
             qds_asnad.last();
             qds_asnad.setBigDecimal("mab_bes", qds_asnad.getBigDecimal("mab_bes").add(tafazol));
           }
           // The customer is then debited once with the full tax text, which the per-row credits
           // plus the correction now match to within a fraction of one unit.
           tsh.setText("ارزش افزوده فاکتور  " + queryDataSet1.getInt("factno"));
           qds_asnad.last();
           qds_asnad.insertRow(false);
 
           qds_asnad.setBigDecimal("mab_bed", new BigDecimal(pub_var.remove_kama(this.txt_avarez.getText().trim())));
           qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0L));
           qds_asnad.setString("hesabno", queryDataSet1.getString("saheb_hes"));
           qds_asnad.setString("hes_name", queryDataSet1.getString("saheb_nam"));
 
           this.cod_pars.cod_to_name(queryDataSet1.getString("saheb_hes"));
           qds_asnad.setString("kol_name", pub_var.kol_nam);
           qds_asnad.setString("moin_name", pub_var.moin_nam);
           qds_asnad.setString("taf_name", pub_var.taf_nam);
           qds_asnad.setInt("sanadno", snno);
           qds_asnad.setFloat("articlno", ar);
           qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
           qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText().toString()));
 
           qds_asnad.setString("user_nam", pub_var.user_name);
           qds_asnad.setString("user_date", substr(pub_var.date_roz, 1, 10));
           ar += 1.0F;
           tafazol = new BigDecimal(0);
           // The paired entry below uses only the first row: its item account, its transfer source
           // and its avarez column.
           queryDataSet1.first();
           ttt = 0;
           queryDataSet1.first();
           int last_goshayes =
 
                                               Integer.valueOf(pub_var.substr(pub_var.takhfif_kh, 1, 4).trim());
           int new_goshayes = Integer.valueOf
                                                 (pub_var.substr(pub_var.kala_varedat, 1, 4).trim());
 
           // last_avarez and new_avarez are the integer group codes of the kala_goshaye and avarez
           // parameters. They become the leading segment when the account is in the takhfif_kh
           // group or the kala_varedat group.
           int last_avarez = Integer.valueOf(pub_var.substr(pub_var.kala_goshaye, 1, 4).trim());
           int new_avarez = Integer.valueOf(pub_var.substr(pub_var.avarez, 1, 4).trim());
 
           int kala = new Integer(pub_var.substr(queryDataSet1.getString("kala_hes"), 1, 4).trim());
           int ent_kala = 0;
           sxx = "";
 
           kala_kharej_from_enteghal = get_hesabno_kharid_kharej_from_enteghal(queryDataSet1.getString("kala_hes"));
 
           if (kala_kharej_from_enteghal.trim().length() != 0)
           {
             ent_kala = new Integer(pub_var.substr(kala_kharej_from_enteghal, 1, 4).trim());
             // An account outside both groups leaves sxx empty, which skips the paired entry
             // below. A match on either group picks last_avarez or new_avarez as the leading
             // segment.
             if ((ent_kala != last_goshayes) && (ent_kala != new_goshayes))
               sxx = "";
             else if (ent_kala == last_goshayes) {
               // Example: a source account whose characters 1 to 4 match takhfif_kh's group, with
               // "0012" at characters 6 to 9 and part 3, gives last_avarez followed by "-0012-3".
               // The leading segment is printed as an int, so it loses any leading zeros.
               sxx = last_avarez + "-" + pub_var.substr(kala_kharej_from_enteghal, 6, 4).trim() + "-" + part;
             }
             else
               sxx = new_avarez + "-" + pub_var.substr(kala_kharej_from_enteghal, 6, 4).trim() + "-" + part;
           }
           else
           {
             kala = new Integer(pub_var.substr(queryDataSet1.getString("kala_hes"), 1, 4).trim());
 
             if ((kala != last_goshayes) && (kala != new_goshayes))
               sxx = "";
             else if (kala == last_goshayes) {
               sxx = last_avarez + "-" + pub_var.substr(queryDataSet1.getString("kala_hes"), 6, 4).trim() + "-" + part;
             }
             else
               sxx = new_avarez + "-" + pub_var.substr(queryDataSet1.getString("kala_hes"), 6, 4).trim() + "-" + part;
           }
           // When sxx is set, one credit and one debit of the first row's avarez go to the same
           // account. The two lines cancel each other on that account.
           if (sxx.trim().length() != 0) {
             tsh.setText(" ارزش افزوده فاکتور " + queryDataSet1.getInt("factno") + " کالای کد  " + rev(queryDataSet1.getString("kala_hes")));
             qds_asnad.last();
             qds_asnad.insertRow(false);
 
             qds_asnad.setBigDecimal("mab_bes", queryDataSet1.getBigDecimal("avarez"));
             qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0L));
             sxx = this.cod_pars.standard_check_name(sxx);
 
             qds_asnad.setString("hesabno", sxx);
             qds_asnad.setString("hes_name", pub_var.name_hesab);
 
             qds_asnad.setString("kol_name", pub_var.kol_nam);
             qds_asnad.setString("moin_name", pub_var.moin_nam);
             qds_asnad.setString("taf_name", pub_var.taf_nam);
             qds_asnad.setInt("sanadno", snno);
             qds_asnad.setFloat("articlno", ar);
             qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
             qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText().toString()));
 
             qds_asnad.setString("user_nam", pub_var.user_name);
             qds_asnad.setString("user_date", substr(pub_var.date_roz, 1, 10));
             ar += 1.0F;
             tafazol = new BigDecimal(0);
             ttt = 0;
             tsh.setText(" ارزش افزوده فاکتور " + queryDataSet1.getInt("factno") + " کالای کد  " + rev(queryDataSet1.getString("kala_hes")));
             qds_asnad.last();
             qds_asnad.insertRow(false);
 
             qds_asnad.setBigDecimal("mab_bed", queryDataSet1.getBigDecimal("avarez"));
             qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0L));
             sxx = this.cod_pars.standard_check_name(sxx);
 
             qds_asnad.setString("hesabno", sxx);
             qds_asnad.setString("hes_name", pub_var.name_hesab);
 
             qds_asnad.setString("kol_name", pub_var.kol_nam);
             qds_asnad.setString("moin_name", pub_var.moin_nam);
             qds_asnad.setString("taf_name", pub_var.taf_nam);
             qds_asnad.setInt("sanadno", snno);
             qds_asnad.setFloat("articlno", ar);
             qds_asnad.setString("tarykh", queryDataSet1.getString("factdate"));
             qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText().toString()));
 
             qds_asnad.setString("user_nam", pub_var.user_name);
             qds_asnad.setString("user_date", substr(pub_var.date_roz, 1, 10));
             ar += 1.0F;
           }
         }
       }
     }
 
     // test_http decides whether the confirmation box appears. The box names the voucher number
     // and is shown before saveChanges runs.
     if (!pub_var.test_http()) {
       JOptionPane.showMessageDialog(null, "سند شماره(" + snno + ")" + "ثبت گردید");
     }
     // All the inserted lines are written here in one call. They become permanent only when
     // end_sabt commits.
     qds_asnad.saveChanges();
     qds_asnad.close();
   }
 
   /**
    * Reorders three 4-character fields, taken from positions 11, 6 and 1, into one hyphen-joined
    * code for the tax line descriptions.
    */
   private String rev(String in) {
     String javab = "";
     javab = pub_var.substr(in, 11, 4) + "-" + pub_var.substr(in, 6, 4) + "-" + pub_var.substr(in, 1, 4);
 
     return javab;
   }
 
   /**
    * Takes a 1-based start and a length. For example, substr("abcdef", 2, 3) calls substring(1, 4)
    * and returns "bcd". A string shorter than beg + tol - 1 makes substring throw
    * StringIndexOutOfBoundsException.
    */
   static String substr(String in, int beg, int tol) {
     String javab = "";
 
     javab = in.substring(beg - 1, beg + tol - 1);
     return javab;
   }
   
   
   /**
    * Returns the az_hes of the first enteghal row whose be_hes equals in_cod, ignoring case, or an
    * empty string when there is none. Callers treat the empty string as meaning there was no
    * transfer.
    */
   private String get_hesabno_kharid_kharej_from_enteghal(String in_cod) {
     QueryDataSet qds_ent = new QueryDataSet();
     String javab = "";
     String sx = "";
     // quotes are doubled so the account code cannot break out of the SQL literal
     sx = "select   factno ,az_hes ,be_hes  from  enteghal where  be_hes = '" + (in_cod == null ? null : in_cod.replace("'", "''")) + "'";
     pub_var.query(qds_ent, sx);
     qds_ent.open();
     qds_ent.setRowId("factno", true);
     // The case-insensitive compare repeats the SQL filter in Java. The query has no ORDER BY, so
     // when several rows match, the row returned depends on the order the rows come back.
     for (qds_ent.first(); qds_ent.inBounds(); qds_ent.next()) {
       if (qds_ent.getString("be_hes").compareToIgnoreCase(in_cod) == 0) {
         javab = qds_ent.getString("az_hes");
         break;
       }
     }
     qds_ent.close();
     return javab;
   }
 }
