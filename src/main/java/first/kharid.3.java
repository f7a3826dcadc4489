package first;

import com.borland.dbswing.JdbTable;
import com.borland.dx.sql.dataset.QueryDataSet;
import date_tools.code_pars;
import date_tools.def_sanad_fact_check_no;
import date_tools.if_chap;
import date_tools.peigam;
import date_tools.please_wait;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.NumberFormat;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import teltevia.chap_forosh;
import variables.pub_var;

/**
 * Purchase-invoice dialog. The grid rows in queryDataSet1 are the invoice lines; end_sabt stamps
 * each row with the invoice header fields, saves the whole set, then closes the dialog.
 */
public class kharid  extends JDialog {

  NumberFormat nf = NumberFormat.getInstance();
  JDialog pw = null;
  JDialog last_frm = this;
  boolean send_f2 = true;
  boolean save_to_shomareh = false;
  JdbTable jdbTable1 = new JdbTable();
  QueryDataSet queryDataSet1 = new QueryDataSet();

  int san_date_table = 0;
  JTextField vfactno = new JTextField(" ");
  JTextField vfactdate = new JTextField(" ");
  JTextField vtasv_date = new JTextField(" ");
  JTextField vsaheb_cod = new JTextField(" ");
  JLabel vsaheb_nam = new JLabel(" ");
  JTextField txt_avarez = new JTextField(" ");
  JTextField txt_darsad_avarez = new JTextField(" ");
  JTextField txt_takhfif = new JTextField(" ");
  JTextField txt_darsad_takhfif = new JTextField(" ");
  JTextField txt_mab = new JTextField(" ");
  JTextField txt_haml = new JTextField(" ");
  JLabel tot_ted = new JLabel("");
  JLabel tot_mab = new JLabel("");
  JTextField txt_hamll_cod = new JTextField(" ");
  JTextField txt_mola = new JTextField("");
  int current_snno = 0;

  JLabel lbl_last_factno = new JLabel(" ");
  JCheckBox check_box_tasv = new JCheckBox();
  boolean vamani = false;
  int vmount_chk = 0;
  code_pars cod_pars = new code_pars();

  /**
   * Shows the current "kharid" counter from the first row of shomareh. A local dataset is used
   * here so that it does not disturb the field of the same name that holds the invoice lines.
   */
  void get_last_snd() {
    QueryDataSet queryDataSet1 = new QueryDataSet();
    pub_var.query(queryDataSet1, "select * from shomareh");
    queryDataSet1.open();
    queryDataSet1.setRowId(queryDataSet1.getColumn(0).getColumnName(), true);
    queryDataSet1.first();
    lbl_last_factno.setText(" اخرین فاکتور =  "
                            + queryDataSet1.getInt("kharid"));
    queryDataSet1.close();
  }

  /**
   * Recomputes the grid totals, the discount and the surcharge, then moves the cursor back to the
   * row it was on. Does nothing on an empty grid.
   */
  public void set_tah_jam() {

    if (queryDataSet1.getRowCount() == 0) return;

    int r = queryDataSet1.row();
    BigDecimal v_mab,
        v_ted;

    // The sums start from the first row without a null check, so a null mablagh or tedad on the
    // first row throws; null values on later rows are skipped.
    queryDataSet1.first();
    v_mab = queryDataSet1.getBigDecimal("mablagh");
    v_ted = queryDataSet1.getBigDecimal("tedad");

    while (queryDataSet1.next()) {
      if (queryDataSet1.getBigDecimal("mablagh") != null &&
          queryDataSet1.getBigDecimal("mablagh").toString().length() != 0)
        v_mab = v_mab.add(queryDataSet1.getBigDecimal("mablagh"));
      if (queryDataSet1.getBigDecimal("tedad") != null &&
          queryDataSet1.getBigDecimal("tedad").toString().length() != 0)
        v_ted = v_ted.add(queryDataSet1.getBigDecimal("tedad"));
    }

    tot_ted.setText(nf.format(v_ted));
    tot_mab.setText(nf.format(v_mab));

    // The percentage field must hold an integer. Blank or non-numeric text throws
    // NumberFormatException before any discount is set.
    if (Integer.valueOf(txt_darsad_takhfif.getText().trim()).intValue() != 0) {
      // Discount is floor(total * percent / 100). For example, a total of 1,234,567 at 3% gives
      // 37,037.
      txt_takhfif.setText(nf.format(v_mab.multiply(new BigDecimal(txt_darsad_takhfif.getText().
          trim())).divide(new BigDecimal(100),
          0, BigDecimal.ROUND_FLOOR)));
    }
    if (txt_takhfif.getText().trim().length() == 0)
      txt_takhfif.setText("0");
    if (txt_darsad_avarez.getText().trim().length() != 0) {
      // Surcharge is charged on the total after the discount: floor((total - discount) * percent /
      // 100). For example, (100,000 - 5,000) * 9 / 100 = 8,550. Both amounts are read back from
      // their formatted text, so the grouping commas are removed first.
      txt_avarez.setText(nf.format(
          new BigDecimal(pub_var.remove_kama(tot_mab.getText())).add(
              new BigDecimal(pub_var.remove_kama(txt_takhfif.getText()).trim()).
              negate()).
          multiply(new BigDecimal(txt_darsad_avarez.getText().trim())).divide(new
          BigDecimal(100), 0, BigDecimal.ROUND_FLOOR)));

    }
    jdbTable1.requestFocus(true);
    queryDataSet1.goToRow(r);
    jdbTable1.repaint();
  }

  /**
   * Appends an empty zeroed line after the last row and selects the item-code column, which shifts
   * by one when multy_anbar adds a warehouse column. The key code is rewritten to 113 (F2) so the
   * caller handles the press as F2.
   */
  protected void add_end(KeyEvent e) {
    queryDataSet1.last();
    queryDataSet1.insertRow(false);
    queryDataSet1.setString("kala_hes", "");
    queryDataSet1.setBigDecimal("fi", BigDecimal.ZERO);
    queryDataSet1.setBigDecimal("mablagh", BigDecimal.ZERO);
    queryDataSet1.setBigDecimal("tedad", BigDecimal.ZERO);
    jdbTable1.changeSelection(queryDataSet1.row(), pub_var.multy_anbar ? 5 : 4,
                              false, true);
    send_f2 = true;
    e.setKeyCode(113);

  }

  /**
   * After deleteRow the cursor has moved to a neighbouring row, so the selection is taken from the
   * new position.
   */
  protected void del_art(KeyEvent e) {
    int row = 0;
    row = queryDataSet1.row();
    jdbTable1.changeSelection(queryDataSet1.row(), 0, false, true);
    queryDataSet1.deleteRow();
    row = queryDataSet1.row();
    jdbTable1.changeSelection(queryDataSet1.row(), pub_var.multy_anbar ? 5 : 4,
                              false, true);

  }

  /**
   * kodom == -1 discards the edits and closes without asking. Otherwise the user is asked only
   * when there are rows; answering yes keeps the form open for more editing. With no rows this
   * method returns without closing.
   */
  public void exit_proc(int kodom) {
    if (kodom == -1) {
      queryDataSet1.cancel();
      last_frm.getContentPane().removeAll();
      dispose();
      System.gc();
      return;
    }
    if (queryDataSet1.rowCount() >= 1) {
      JDialog mess = new peigam(null, "Question",
                                "ایا مایل به ادامه ویرایش این فرم میباشید ؟",
                                true, 350, 230);
      mess.setVisible(true);
      mess.dispose();

      if (pub_var.answer) {
        san_date_table = 4;
        jdbTable1.requestFocus(true);
        return;
      }
      queryDataSet1.cancel();
      last_frm.getContentPane().removeAll();
      dispose();
      System.gc();

    }
  }

  /**
   * Saves the invoice. The order matters: drop empty lines, assign the invoice number, update
   * stock, assign the voucher number, stamp the header fields, allocate discount and freight, then
   * issue the voucher and save. Each step catches and only prints its own exception, so a failing
   * step does not stop the later ones.
   */
  void end_sabt() {

    pw = new please_wait(null, "( در حال ثبت اطلاعات )", false);
    pw.setVisible(true);
    pw.update(pw.getGraphics());

    try {

      if (save_to_shomareh) {
        QueryDataSet qds_sav = new QueryDataSet();
        pub_var.query(qds_sav,"select * from shomareh");
        qds_sav.open();
        qds_sav.setRowId(qds_sav.getColumn(0).getColumnName(),true);

        // The counter only ever moves forward. A hand-typed lower number leaves the stored last
        // number unchanged.
        if (qds_sav.getInt("kharid") < new Integer(vfactno.getText().trim()).intValue()) {
          qds_sav.setInt("kharid", new Integer(vfactno.getText().trim()).intValue());
          qds_sav.saveChanges();
        }
        qds_sav.close();
      }
    }
    catch (Exception ex1) {
      System.out.println(ex1.getMessage());
    }

    boolean test = true;
    if(test){
    boolean sw = false;
    queryDataSet1.first();
    // Lines with zero quantity or zero unit price are removed. deleteRow already moves the cursor
    // forward, so next() is called only on rows that are kept. intValue truncates, so a quantity
    // of 0.5 also counts as zero here.
    while (queryDataSet1.inBounds()) {
      if (queryDataSet1.getBigDecimal("tedad").intValue() == 0 ||
          queryDataSet1.getBigDecimal("fi").intValue() == 0)
        queryDataSet1.deleteRow();
      else {
        queryDataSet1.setBigDecimal("mablagh",
            queryDataSet1.getBigDecimal("tedad").
            multiply(queryDataSet1.getBigDecimal("fi")));
        queryDataSet1.next();
      }
    }
    try {
      if (pub_var.noe_fi_kharid!=2) {
        balance_fi_kharid();
      }
    }
    catch (Exception ex2) {
      System.out.println(ex2.getMessage());
    }

    pw.setTitle("ثبت کاردکس   ");
    pw.update(pw.getGraphics());
    try {
      pw.update(pw.getGraphics());
      // An earlier voucher for this invoice is removed before stock and the voucher are rebuilt.
      // This keeps a re-save from producing a second voucher.
      if (current_snno != 0)
        delet_sanadno(current_snno);

    }
    catch (Exception ex3) {
      System.out.println(ex3.getMessage());
    }

    try {
      queryDataSet1.first();
      int fnno = 0;
      // A blank invoice number is filled from the next number given by def_fact_khar, and the
      // field is updated so later steps and the shomareh check see it.
      if (vfactno.getText().trim().length() == 0) {
        fnno = (new def_sanad_fact_check_no()).def_fact_khar();
        vfactno.setText("" + fnno);
      }
      else
        fnno = Integer.valueOf(vfactno.getText().trim()).intValue();

      queryDataSet1.first();
      while (queryDataSet1.inBounds()) {
        pw.update(pw.getGraphics());
        queryDataSet1.setInt("factno", fnno);
        sw = queryDataSet1.next();
      }
    }
    catch (Exception ex4) {
      System.out.println(ex4.getMessage());
    }
    queryDataSet1.first();

    try {
      pw.update(pw.getGraphics());
      // Takes the invoice number from the first row, so this relies on the numbering loop above
      // having already run.
      balance_mojodi(queryDataSet1.getInt("factno"));
    }
    catch (Exception ex5) {
      System.out.println(ex5.getMessage());
    }

    try {
      queryDataSet1.first();
      if (current_snno == 0 && pub_var.sodor_sanad) {
        current_snno = (new def_sanad_fact_check_no()).def_sanadno();
      }
      queryDataSet1.first();
      while (queryDataSet1.inBounds()) {
        pw.update(pw.getGraphics());
        queryDataSet1.setInt("sanadno", current_snno);
        queryDataSet1.next();
      }
    }
    catch (Exception ex6) {
      System.out.println(ex6.getMessage());
    }



    try {

      queryDataSet1.first();
      sw = true;
      if (queryDataSet1.rowCount() == 0) {
        sw = false;
      }

      if (txt_mola.getText().trim().length() > 100) {
        // Remarks longer than 100 characters are cut to 100 before being copied to the rows.
        txt_mola.setText(pub_var.substr(txt_mola.getText().trim(), 1, 100));
      }

      while (sw) {
        pw.update(pw.getGraphics());

        queryDataSet1.setString("factdate", vfactdate.getText().trim());
        queryDataSet1.setString("tasv_date", vtasv_date.getText().trim());
        queryDataSet1.setString("saheb_hes", vsaheb_cod.getText());
        queryDataSet1.setString("saheb_nam", vsaheb_nam.getText().trim());
        queryDataSet1.setBigDecimal("tot_mab",
                                    new BigDecimal(pub_var.remove_kama(tot_mab.
            getText())));
        queryDataSet1.setBigDecimal("tot_ted",
                                    new BigDecimal(pub_var.remove_kama(tot_ted.
            getText())));
        queryDataSet1.setString("molahezat", txt_mola.getText());
        queryDataSet1.setString("noe_factor", txt_hamll_cod.getText());

        if (txt_haml.getText().trim().length() != 0) {
          queryDataSet1.setBigDecimal("haml_shod",
                                      new BigDecimal(pub_var.remove_kama(txt_haml.
              getText().trim())));
        }
        else {
          queryDataSet1.setBigDecimal("haml_shod", new BigDecimal(0));
        }

        if (txt_takhfif.getText().trim().length() != 0) {
          queryDataSet1.setBigDecimal("takhfif", new BigDecimal(pub_var.remove_ashar(pub_var.remove_kama(txt_takhfif.getText().trim()))));
          queryDataSet1.setInt("dar_takhfif",
                               new Integer(txt_darsad_takhfif.getText().trim()).
                               intValue());
        }
        else {
          queryDataSet1.setBigDecimal("takhfif", new BigDecimal(0));
          queryDataSet1.setInt("dar_takhfif", 0);

        }

        if (txt_avarez.getText().trim().length() != 0) {
          queryDataSet1.setBigDecimal("avarez",
                                      new BigDecimal(pub_var.remove_kama(txt_avarez.
              getText())));
          queryDataSet1.setInt("dar_avarez",
                               new Integer(txt_darsad_avarez.getText()).
                               intValue());
        }
        else {
          queryDataSet1.setBigDecimal("avarez", new BigDecimal(0));
          queryDataSet1.setInt("dar_avarez", 0);
        }

        queryDataSet1.setBoolean("amany", vamani);
        queryDataSet1.setInt("mount_chk", vmount_chk);
        if (check_box_tasv.isSelected()) {
          queryDataSet1.setString("tasv", pub_var.tick);
        }
        else {
          queryDataSet1.setString("tasv", " ");
        }

        // Called for its effect on pub_var.fani_c, which the next line copies to the row.
        cod_pars.standard_check_name(queryDataSet1.getString("kala_hes"));
        queryDataSet1.setString("fani_c", pub_var.fani_c);

        sw = queryDataSet1.next();
      }
    }
    catch (Exception ex6) {
      System.out.println(ex6.getMessage());
    }


    double tot_tm = 0;
    if (txt_takhfif.getText().trim().length() != 0 &&
        txt_takhfif.getText().trim().compareToIgnoreCase("0") != 0) {
      double tm = 0;
      queryDataSet1.first();
      while (queryDataSet1.inBounds()) {
        // The discount is shared out in proportion to each line: line amount * discount / invoice
        // total. For example, a line of 300 on a 1,000 invoice with a 50 discount gets 15. tot_mab
        // equal to 0 gives Infinity or NaN, which BigDecimal.valueOf rejects.
        tm = queryDataSet1.getBigDecimal("mablagh").doubleValue() *
            Double.valueOf(pub_var.remove_kama(
                pub_var.remove_ashar(txt_takhfif.getText().trim())).trim()).
            doubleValue();
        tm /= queryDataSet1.getBigDecimal("tot_mab").doubleValue();
        queryDataSet1.setBigDecimal("takhfif_joz",
                                    BigDecimal.valueOf(tm));
        tot_tm += tm;
        queryDataSet1.next();
      }

      // The discount field is rewritten with the sum of the shares, so any floating-point drift
      // shows up in the field.
      txt_takhfif.setText(nf.format(new BigDecimal(tot_tm)));

      queryDataSet1.first();
      while (queryDataSet1.inBounds()) {
        queryDataSet1.setInt("dar_takhfif",
                             Integer.valueOf(pub_var.remove_kama(txt_darsad_takhfif.
            getText().trim())).
                             intValue());
        // Every row carries the same invoice-level discount, so readers must not add this column
        // up across the lines.
        queryDataSet1.setBigDecimal("takhfif",
                                    BigDecimal.valueOf(tot_tm));
        queryDataSet1.next();
      }

    }
    else {
      queryDataSet1.first();
      while (queryDataSet1.inBounds()) {
        queryDataSet1.setInt("dar_takhfif", 0);
        queryDataSet1.setBigDecimal("takhfif",
                                    new BigDecimal(0));
        queryDataSet1.setBigDecimal("takhfif_joz",
                                    new BigDecimal(0));

        queryDataSet1.next();
      }

    }

    tot_tm = 0;
    if (txt_mab.getText().trim().length() != 0 &&
        txt_mab.getText().trim().compareToIgnoreCase("0") != 0) {
      double tm = 0;
      queryDataSet1.first();
      while (queryDataSet1.inBounds()) {
        // Freight from txt_mab is shared out the same way as the discount. Unlike the discount,
        // the field is not rewritten afterwards.
        tm = queryDataSet1.getBigDecimal("mablagh").doubleValue() *
            Double.valueOf(pub_var.remove_kama(
                pub_var.remove_ashar(txt_mab.getText().trim())).trim()).
            doubleValue();
        tm /= queryDataSet1.getBigDecimal("tot_mab").doubleValue();
        queryDataSet1.setBigDecimal("haml_joz",
                                    BigDecimal.valueOf(tm));
        tot_tm += tm;
        queryDataSet1.next();
      }

    }
    else {
      queryDataSet1.first();
      while (queryDataSet1.inBounds()) {
        queryDataSet1.setBigDecimal("haml_joz",
                                    new BigDecimal(0));
        queryDataSet1.next();
      }

    }

    pw.setTitle("ثبت سند حسابداری  ");

    pw.update(pw.getGraphics());

    try {

      if (pub_var.sodor_sanad) {
        issu_sanad();
      }
    }
    catch (Exception ex7) {
      System.out.println(ex7.getMessage());
    }

    }

    // This pass runs even when the block above does not, so user name, date, amany and tasv are
    // always written before the save.
    queryDataSet1.first();
    boolean sw = true;
    if (queryDataSet1.rowCount() == 0) {
      sw = false;
    }

    while (sw) {
      queryDataSet1.setBoolean("amany", vamani);
      queryDataSet1.setInt("mount_chk", vmount_chk);
      queryDataSet1.setBigDecimal("haml_shod",
                                  txt_haml.getText().trim().length() !=
                                  0 ?
                                  new BigDecimal(pub_var.remove_kama(txt_haml.
          getText())) : new BigDecimal(0));

      if (check_box_tasv.isSelected()) {
        queryDataSet1.setString("tasv", pub_var.tick);
      }
      else {
        queryDataSet1.setString("tasv", " ");
      }
      queryDataSet1.setString("user_nam", pub_var.user_name);
      // Keeps the first 10 characters of date_roz.
      queryDataSet1.setString("user_date", pub_var.substr(pub_var.date_roz, 1, 10));

      sw = queryDataSet1.next();
    }

    pw.setVisible(false);
    pw.dispose();
    // The progress dialog is closed first so it does not stay on screen behind the print question.
    queryDataSet1.saveChanges();

    JDialog Conf_dlg = new if_chap(null, "Invalid",
                                   "ایا مایل به چاپ فاکتور میباشید ؟",
                                   true, (pub_var.Scr_Size.width - 300) / 2, 230);
    Conf_dlg.setVisible(true);
    if (pub_var.answer) {
      new chap_forosh(null, "", true, queryDataSet1, 3);

    }
    queryDataSet1.close();
    last_frm.getContentPane().removeAll();
    dispose();
    System.gc();
  }

}
