package first;
import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.code_pars;
import date_tools.def_sanad_fact_check_no;
import date_tools.please_wait;
import java.math.BigDecimal;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import variables.pub_var;

/**
 * Proforma dialog. On save it writes the proforma rows, sets their status and rebuilds the ledger
 * accounts tied to the item, then publishes the item's codes through pub_var.
 */
public class proforma extends JDialog {

    /**
     * Written unchanged into tot_mab on every saved row. Stays zero unless something else in the
     * class assigns it.
     */
    BigDecimal v_mab = BigDecimal.ZERO;
    /**
     * Kept so inner listeners can reach the dialog itself.
     */
    JDialog inee = this;

    QueryDataSet queryDataSet1 = new QueryDataSet();

    JRadioButton banki = new JRadioButton("بانکی", true);
    JRadioButton nimai = new JRadioButton("نیمائی");
    JRadioButton azad = new JRadioButton("آزاد");

    JTextField txt_inv_no = new JTextField(" ");
    JTextField txt_inv_date = new JTextField(" ");
    JTextField txt_valid_date = new JTextField(" ");

    JTextField txt_mabda = new JTextField(" ");
    JTextField txt_vaset = new JTextField(" ");
    JTextField txt_mag = new JTextField(" ");

    JTextField txt_nam = new JTextField(" ");
    JTextField txt_vahed = new JTextField(" ");
    /**
     * Starts at "0" because the save path parses this field with Integer.valueOf. A blank or
     * non-numeric value throws there.
     */
    JTextField txt_goroh = new JTextField("0");
    JLabel lbl_goroh = new JLabel("");
    /**
     * Parsed as an int into gor_bank on every row, so it must hold digits by the time the dialog
     * is saved. Its initial " " trims to "" and would throw.
     */
    JTextField txt_goroh_bank = new JTextField(" ");

    JTextField txt_parvan_no = new JTextField(" ");

    JTextField txt_saheb_hes = new JTextField(" ");
    JLabel txt_saheb_nam = new JLabel(" ");

    JTextField txt_noe_pol = new JTextField(" ");

    code_pars cp = new code_pars();
    /**
     * Top-level account code for the item. Every hesab row for the invoice account and its
     * sub-accounts is keyed on it, and so is the proform status update.
     */
    int kol_cod = 0;
    /**
     * Account code given to a new item. It is used as moin when tmoin is 0, and as moin for every
     * sub-account row.
     */
    int last_cod = 0;
    /**
     * Existing account code of the item. Zero means the item has no hesab row yet, so one is
     * inserted instead of updated.
     */
    int tmoin = 0;
    /**
     * Invoice number. Zero is treated as a new proforma, and old sub-accounts are deleted only
     * when it is non-zero.
     */
    int vfactno = 0;
    def_sanad_fact_check_no def = new def_sanad_fact_check_no();

    // kodom == 0 saves the proforma and its accounts before the dialog closes
    private void exit_proc(int kodom)
    {
        int x = 0;
        if (kodom == 0) {

            JDialog pw = new please_wait(null, "( در حال ثبت اطلاعات )", false);
            pw.setVisible(true);
            // Forces a repaint now, because all the work below runs on the calling thread and the
            // wait dialog would otherwise stay blank.
            pw.update(pw.getGraphics());


            try {
                // Header values typed on the first line are spread to the others before
                // zero-quantity rows are deleted, so the first line's data survives even if that
                // line is removed.
                if (queryDataSet1.rowCount() > 1) {
                    write_first_line_to_all_line_data();
                }

                queryDataSet1.first();
                // Deletion moves the cursor onto the following row, so next() runs only when
                // nothing was deleted. Calling it after a delete would skip a row. Rows with a
                // null tedad are kept.
                while (queryDataSet1.inBounds()) {
                    if (queryDataSet1.getBigDecimal("tedad") != null && queryDataSet1.getBigDecimal("tedad").signum() == 0) {
                        queryDataSet1.deleteRow();
                    } else {
                        queryDataSet1.next();
                    }
                }
                // If every line was deleted, one zero-valued placeholder row is inserted. This
                // keeps the proforma header saved, and it gives the status step and the
                // sub-account loop a first row to read.
                if (queryDataSet1.rowCount() == 0) {
                    queryDataSet1.insertRow(false);

                    queryDataSet1.setInt("row_id", def.def_proform());

                    queryDataSet1.setInt("kol", kol_cod);
                    queryDataSet1.setInt("factno", vfactno);
                    queryDataSet1.setString("saheb_hes", txt_saheb_hes.getText());
                    queryDataSet1.setString("saheb_nam", txt_saheb_nam.getText().trim());
                    queryDataSet1.setBigDecimal("vazn", BigDecimal.ZERO);
                    queryDataSet1.setBigDecimal("tedad", BigDecimal.ZERO);
                    queryDataSet1.setBigDecimal("fi", BigDecimal.ZERO);
                    queryDataSet1.setBigDecimal("mablagh", BigDecimal.ZERO);
                }

            } catch (Exception ex1) {
                pw.dispose();
                JOptionPane.showMessageDialog(null, "part1 = " + ex1.getMessage());
            }

            try {
                queryDataSet1.first();
                // Every row gets the same header values, so header columns read from any single
                // row agree.
                while (queryDataSet1.inBounds()) {
                    pw.update(pw.getGraphics());

                    queryDataSet1.setInt("kol", kol_cod);
                    queryDataSet1.setInt("factno", vfactno);
                    queryDataSet1.setString("factdate", txt_valid_date.getText());

                    // The three radio buttons are checked one after another. Only the last
                    // selected button's code (1, 2 or 3) stays in noe_bank, and if none is
                    // selected the column is left unchanged.
                    if (banki.isSelected()) {
                        queryDataSet1.setInt("noe_bank", 1);
                    }

                    if (nimai.isSelected()) {
                        queryDataSet1.setInt("noe_bank", 2);
                    }

                    if (azad.isSelected()) {
                        queryDataSet1.setInt("noe_bank", 3);
                    }

                    queryDataSet1.setString("moin_name", txt_nam.getText());
                    queryDataSet1.setString("vahed", txt_vahed.getText());
                    // A blank or non-numeric group field throws here. Rows already visited keep
                    // their new values, but saveChanges is skipped.
                    queryDataSet1.setInt("gor_bank", Integer.valueOf(txt_goroh_bank.getText().trim()));
                    queryDataSet1.setInt("gor_cod", Integer.valueOf(txt_goroh.getText().trim()));
                    queryDataSet1.setString("gor_nam", lbl_goroh.getText());

                    queryDataSet1.setString("inv_no", txt_inv_no.getText());
                    queryDataSet1.setString("inv_date", txt_inv_date.getText());
                    queryDataSet1.setString("mabda", txt_mabda.getText());
                    queryDataSet1.setString("vaset", txt_vaset.getText());
                    queryDataSet1.setString("maghsad", txt_mag.getText());
                    queryDataSet1.setString("noe_pol", txt_noe_pol.getText());

                    queryDataSet1.setString("saheb_hes", txt_saheb_hes.getText());
                    queryDataSet1.setString("saheb_nam", txt_saheb_nam.getText());
                    queryDataSet1.setString("parvandeh_no", txt_parvan_no.getText());
                    queryDataSet1.setBigDecimal("tot_mab", v_mab);
                    queryDataSet1.next();
                }
                // The row loop and this save share one try, so any exception inside the loop means
                // nothing from this step is written.
                queryDataSet1.saveChanges();
            } catch (Exception ex2) {
                // This step fails quietly: no message is shown, unlike the other steps.
                pw.dispose();
            }

            // Status reads the first row only, which is enough because the header fields were
            // copied onto every row. The checks go from the furthest stage back: payment 6,
            // allocation 5, bank letter 4, order registration 3, file number 2, otherwise 1. The
            // first non-empty field wins.
            try {
                int vaziat = 1;
                queryDataSet1.first();
                // The amount is compared as text after commas and the decimal part are stripped. A
                // null is skipped, and so is a value that reads as "0", so a zero amount does not
                // raise the status.
                if (queryDataSet1.getBigDecimal("tot_pay") != null && pub_var.remove_ashar(pub_var.remove_kama(queryDataSet1.getBigDecimal("tot_pay").toString().trim())).compareToIgnoreCase("0") != 0) {
                    vaziat = 6;
                } else if (queryDataSet1.getBigDecimal("takhsisarz_mablagh") != null && pub_var.remove_ashar(pub_var.remove_kama(queryDataSet1.getBigDecimal("takhsisarz_mablagh").toString().trim())).compareToIgnoreCase("0") != 0) {
                    vaziat = 5;
                } else if (queryDataSet1.getBigDecimal("namebank_mablagh") != null && pub_var.remove_ashar(pub_var.remove_kama(queryDataSet1.getBigDecimal("namebank_mablagh").toString().trim())).compareToIgnoreCase("0") != 0) {
                    vaziat = 4;
                } else if (queryDataSet1.getString("sabtsefaresh_seltetor_no") != null && pub_var.remove_ashar(pub_var.remove_kama(queryDataSet1.getString("sabtsefaresh_seltetor_no").trim())).length() != 0) {
                    vaziat = 3;
                } else if (queryDataSet1.getString("parvandeh_no") != null && pub_var.remove_ashar(pub_var.remove_kama(queryDataSet1.getString("parvandeh_no").trim())).length() != 0) {
                    vaziat = 2;
                } else {
                    vaziat = 1;
                }
                // One statement updates every proform row of this kol and factno, so all lines of
                // the invoice share the status.
                pub_var.stmt_data.execute("update proform set vaz=" + vaziat + " where kol=" + kol_cod + " AND factno=" + vfactno);
            } catch (Exception ex3) {
                pw.dispose();
                JOptionPane.showMessageDialog(null, "part3 = " + ex3.getMessage());
            }

            pw.update(pw.getGraphics());
            try  //write and correct invoice account
            {
                //***** check account in hesab ******
                if (tmoin == 0) {
                    int gor = Integer.valueOf(txt_goroh.getText().trim());
                    pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,goroh_kala,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",0,"
                            + "'" + txt_nam.getText().trim().replace("'", "''") + "'" + ","
                            + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                            + "0,0,0,' ',' ',' '," + 1 + "," + gor +
                            "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                } else {
                    int gor = Integer.valueOf(txt_goroh.getText().trim());
                    String s = "";
                    // An existing item only has its name, unit and group refreshed. Balance
                    // columns are left as they are.
                    s = "update hesab set name='" + txt_nam.getText().trim().replace("'", "''") + "' , goroh_kala ='" + gor + "' , vahed='" + txt_vahed.getText().trim().replace("'", "''") + "' where "
                            + " kol=" + kol_cod + " AND moin=" + tmoin;

                    pub_var.stmt_data.execute(s);
                }
            } catch (Exception ex4) {
                pw.dispose();
                JOptionPane.showMessageDialog(null, "part4 = " + ex4.getMessage());
            }

            try { // sub-accounts of the invoice account
                // For an existing invoice, all sub-accounts (taf not 0) are dropped and rebuilt
                // below. The taf 0 parent row is kept. If this delete is skipped, the inserts that
                // follow would duplicate the rows.
                if (vfactno != 0) {
                    pub_var.stmt_data.execute("delete from hesab where kol=" + kol_cod + "  AND moin=" + last_cod + " AND taf<>0");
                }
                pw.update(pw.getGraphics());
                // The fixed cost sub-accounts take taf 1 to 34, in this order. Other code may look
                // them up by these numbers, so renumbering or reordering them changes which ledger
                // row each cost lands in. All are created with zero balances.
                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",1,"
                        + "'" + "هزینه خرید ارز بهمراه کارمزد بانکی" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");



                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",2,"
                        + "'" + "هزینه ترخیص " + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",3,"
                        + "'" + "هزینه ثبت سفارش" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",4,"
                        + "'" + "\u00a0%4" + "علی الحساب مالیات" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",5,"
                        + "'" + "مالیات متعلقه" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",6,"
                        + "'" + "\u00a0%9" + "ارزش افزوده  فروش" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",7,"
                        + "'" + "ارزش افزوده خرید" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",8,"
                        + "'" + "تفاوت ارزش افزوده" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",9,"
                        + "'" + "کارمزد بازرگانی" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",10,"
                        + "'" + "بیمه باربری" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",11,"
                        + "'" + "هزینه بازرسی" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",12,"
                        + "'" + "هزینه حمل کالا به انبار" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",13,"
                        + "'" + "هزینه ارسال کالا به استاندارد" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",14,"
                        + "'" + "\u00a0%3" + "خدمات پس از فروش" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",15,"
                        + "'" + "\u00a0%1.5" + "سود مشارکت سرمایه گذار" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",16,"
                        + "'" + "\u00a0%3.5" + "سود سرمایه گذار" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",17,"
                        + "'" + "\u00a0%18" + "سود عملکرد" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",18,"
                        + "'" + "بدهی ارزی بابت کارمزد انتقال ارز" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",19,"
                        + "'" + "هزینه کارپردازی و غیره" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",20,"
                        + "'" + "\u00a0%3" + "اندوخته خدمات پس از فروش" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",21,"
                        + "'" + "\u00a0%3" + "مخارج شرکت" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",22,"
                        + "'" + "کمیسیون شرکت" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                // taf 23 to 30 are placeholder rows that keep their numbers reserved, so the
                // sub-accounts after them keep fixed codes.
                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",23,"
                        + "'" + "رزرو" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",24,"
                        + "'" + "رزرو" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",25,"
                        + "'" + "رزرو" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",26,"
                        + "'" + "رزرو" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",27,"
                        + "'" + "رزرو" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",28,"
                        + "'" + "رزرو" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",29,"
                        + "'" + "رزرو" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",30,"
                        + "'" + "رزرو" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",31,"
                        + "'" + "سود و زیان" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",32,"
                        + "'" + "سود مشارکت گروه اجرایی" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",33,"
                        + "'" + "سود مشارکت معاونت خرید و فروش" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",34,"
                        + "'" + "سود سهام داران" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pw.update(pw.getGraphics());
                // Sub-accounts for the invoice lines start at 35, straight after the fixed block.
                // Numbering follows row order, and lines with a blank name use no number. Example:
                // with three rows named A, blank and B, A gets 35 and B gets 36.
                int taf_c = 35;
                String sy = "";
                queryDataSet1.first();
                while (queryDataSet1.inBounds()) {
                    sy = queryDataSet1.getString("name");
                    // A null name or pattern would throw here and end the whole step, after the
                    // fixed rows were already inserted.
                    if (sy.trim().length() != 0) {
                        if (queryDataSet1.getString("pattern").trim().length() != 0) {
                            // When a pattern is present it is added in parentheses after the name,
                            // so the account text reads "name (pattern) ".
                            pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + "," + taf_c + ","
                                    + "'" + queryDataSet1.getString("name").replace("'", "''") + " (" + queryDataSet1.getString("pattern").replace("'", "''") + ") " + "'" + ","
                                    + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                                    + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");
                        } else {
                            pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + "," + taf_c + ","
                                    + "'" + queryDataSet1.getString("name").replace("'", "''") + "'" + ","
                                    + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                                    + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");
                        }
                        // Goes up only when a row was inserted, so the taf numbers have no gaps.
                        taf_c = taf_c + 1;
                    }
                    queryDataSet1.next();
                }

            } catch (Exception ex5) {
                pw.dispose();
                JOptionPane.showMessageDialog(null, "part5 = " + ex5.getMessage());
            }

            // A value-added parent (taf 0) and part-1 (taf 1) account is kept for the item under a
            // separate top-level code. Which code is used depends on whether the item's kol equals
            // the one read from pub_var.takhfif_kh.
            try // value-added accounts of the item
            {
                // Each code is the first four characters of a pub_var setting, parsed as an int. A
                // setting shorter than that, or a non-numeric one, throws and skips this step.
                int last_goshayes = Integer.valueOf(pub_var.substr(pub_var.takhfif_kh, 1, 4).trim()).intValue();
                int last_varedat = Integer.valueOf(pub_var.substr(pub_var.kala_varedat, 1, 4).trim()).intValue();
                int last_avarez = Integer.valueOf(pub_var.substr(pub_var.kala_goshaye, 1, 4).trim()).intValue();
                int new_avarez = Integer.valueOf(pub_var.substr(pub_var.avarez, 1, 4).trim()).intValue();
                String sx = "";

                // New item: both value-added rows are inserted at moin last_cod. An existing item
                // only has them renamed at moin tmoin, and both are given the same name.
                if (tmoin == 0) {
                    pw.update(pw.getGraphics());
                    if (kol_cod == last_goshayes) {
                        pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + last_avarez + "," + last_cod + ",0,"
                                + "'" + " ارزش افزوده  " + txt_nam.getText().trim().replace("'", "''") + "'" + ","
                                + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                                + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                        pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + last_avarez + "," + last_cod + ",1,"
                                + "'" + " ارزش افزوده  " + txt_nam.getText().trim().replace("'", "''") + "  " + "پارت 1 " + "'" + ","
                                + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                                + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");
                    } else {
                        pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + new_avarez + "," + last_cod + ",0,"
                                + "'" + " ارزش افزوده  " + txt_nam.getText().trim().replace("'", "''") + "'" + ","
                                + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                                + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                        pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + new_avarez + "," + last_cod + ",1,"
                                + "'" + " ارزش افزوده  " + txt_nam.getText().trim().replace("'", "''") + "  " + "پارت 1 " + "'" + ","
                                + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                                + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");
                    }
                } else {
                    if (kol_cod == last_goshayes) {
                        pub_var.stmt_data.execute("update hesab set name='" + "ارزش افزوده  " + txt_nam.getText().trim().replace("'", "''") + " " + "' where kol=" + last_avarez + "  AND moin=" + tmoin + " AND taf=0");
                        pub_var.stmt_data.execute("update hesab set name='" + "ارزش افزوده  " + txt_nam.getText().trim().replace("'", "''") + " " + "' where kol=" + last_avarez + "  AND moin=" + tmoin + " AND taf=1");
                    } else {

                        pub_var.stmt_data.execute("update hesab set name='" + "ارزش افزوده  " + txt_nam.getText().trim().replace("'", "''") + " " + "' where kol=" + new_avarez + "  AND moin=" + tmoin + " AND taf=0");
                        pub_var.stmt_data.execute("update hesab set name='" + "ارزش افزوده  " + txt_nam.getText().trim().replace("'", "''") + " " + "' where kol=" + new_avarez + "  AND moin=" + tmoin + " AND taf=1");
                    }
                }
            } catch (Exception ex6) {
                pw.dispose();
                JOptionPane.showMessageDialog(null, "part6 = " + ex6.getMessage());
            }

            // Closes the wait dialog on the success path. Each failure path has already disposed
            // it, and disposing again has no further effect.
            pw.dispose();
        }

        // Runs for every kodom, and reads whatever row the cursor is on. After a save that is past
        // the last row, which depends on how QueryDataSet handles an out-of-bounds read.
        pub_var.saheb_hes = cp.standard(queryDataSet1.getString("saheb_hes"));
        // The published item code is the kol, moin and a fixed 1 joined with dashes, plus trailing
        // spaces. Example: kol 12 and last_cod 7 give "12-7-1   " before cp.standard. It uses
        // last_cod even when the item already had an account (tmoin not 0).
        pub_var.good_cod = cp.standard(kol_cod + "-" + last_cod + "-" + 1 + "   ");
        // Here the decimal part is stripped first and the commas after, which is the reverse of
        // the status checks. A blank group field throws at this point, before the dialog is
        // hidden.
        pub_var.goroh_cod = Integer.valueOf(pub_var.remove_kama(pub_var.remove_ashar(txt_goroh.getText().trim())));
        pub_var.vahed = txt_vahed.getText();
        pub_var.rcvd = txt_mabda.getText().trim();
        pub_var.wrtd = txt_mag.getText().trim();
        pub_var.noe_arz = txt_noe_pol.getText();

        // The dialog is hidden and disposed only after the pub_var values are set, so the caller
        // can read them once the dialog returns.
        inee.setVisible(false);
        inee.dispose();
        System.gc();
    }
}
