/*
 * Modal dialog that collects one cheque drawn on cheque book daste of bank sele_bank and, on
 * saving, appends it as a row to the caller's QueryDataSet. test_sh_chek checks the cheque number
 * against the cheq and pardakht tables before jbInit builds two columns of fields. Their key
 * listeners walk focus along a fixed Enter chain, and item_no records the step that
 * windowActivated refocuses. F2 or the save button runs test_aghlam, which answers through the
 * flag sw; a pass calls exit_proc(0), which writes the row and advances the book's current_no
 * through sh_chk_next. Lookup results and the two dates travel through static pub_var fields.
 */
package first;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;
import date_tools.datee;
import date_tools.def_sanad_fact_check_no;
import date_tools.peigam;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import variables.pub_var;

public class baravat_par_new extends JDialog
{

  /**
   * Reformats the amount with the default locale's grouping when Enter or F2 is pressed in
   * txt_mablagh; exit_proc later passes that text through remove_kama before building a BigDecimal
   * from it.
   */
  NumberFormat nf = NumberFormat.getInstance();
  /**
   * Result of test_aghlam: true only when all nine required fields are non-blank. Every caller
   * clears it, calls test_aghlam and then reads it.
   */
  boolean sw = false;
  /**
   * Alias of this dialog that exit_proc hides and disposes.
   */
  JDialog inee = this;
  JLabel lbl_emza_meli_code = new JLabel();
  /**
   * The identity fields of the left-hand column start empty, and test_aghlam does not require any
   * of them.
   */
  JTextField txt_emza_meli_code = new JTextField("");
  JLabel lbl_gir_noe_code_shenasai = new JLabel();
  JComboBox combo_gir_noe_code_shenasai = new JComboBox();
  JLabel lbl_sharh_bank = new JLabel();
  JComboBox combo_sharh_bank = new JComboBox();
  JLabel lbl_gir_meli_code = new JLabel();
  JTextField txt_gir_meli_code = new JTextField("");
  JLabel lbl_seri_chk = new JLabel();
  JTextField txt_seri_chk = new JTextField("");
  JLabel lbl_sayad_shenase = new JLabel();
  JTextField txt_sayad_shenase = new JTextField("");
  JLabel lbl_name_famil = new JLabel();
  JTextField txt_name_famil = new JTextField("");
  JLabel jLabel1 = new JLabel();
  /**
   * Starts with pub_var.asnad_par as it is when the dialog is built. That text may be empty, which
   * is why jbInit clamps this field's caret position.
   */
  JTextField txt_par_cod = new JTextField(pub_var.asnad_par);
  JLabel txt_par_nam = new JLabel();
  JLabel jLabel2 = new JLabel();
  /**
   * Several fields start as a single space so that setCaretPosition(1) in jbInit stays inside the
   * text; test_aghlam trims, so a lone space still counts as not filled.
   */
  JTextField txt_giran_cod = new JTextField(" ");
  JLabel txt_giran_nam = new JLabel();
  JLabel jLabel3 = new JLabel();
  /**
   * Issue date, paired with wrtd_field for the due date, going by their labels. jbInit puts
   * today's date, cut to 10 characters, into both, and each has its own stepwise date-entry
   * listener.
   */
  JTextField rcvd_field = new JTextField("");
  JLabel jLabel4 = new JLabel();
  JTextField wrtd_field = new JTextField(" ");
  JLabel jLabel5 = new JLabel();
  /**
   * Initialised from pub_var.bank here, then overwritten by the constructor with sele_bank.
   */
  JTextField txt_bank_cod = new JTextField(pub_var.bank);
  JLabel txt_bank_nam = new JLabel();
  JLabel jLabel6 = new JLabel();
  /**
   * Cheque number. Its key listener blocks letters, and test_sh_chek and exit_proc read it as an
   * integer after remove_kama and remove_ashar.
   */
  JTextField txt_shomare = new JTextField(" ");
  JLabel jLabel_ir = new JLabel();
  /**
   * Starts with the IR prefix; on Enter a value of two characters or fewer is replaced by two
   * spaces, so an untouched prefix is not stored.
   */
  JTextField txt_ir = new JTextField("IR ");
  JLabel jLabel7 = new JLabel();
  JTextField txt_hesab = new JTextField(" ");
  JLabel jLabel8 = new JLabel();
  JTextField txt_sharh = new JTextField(" ");
  JLabel jLabel_sharh_chap = new JLabel();
  JTextField txt_sharh_chap = new JTextField(" ");
  JLabel jLabel_shom = new JLabel();
  JTextField txt_shom = new JTextField(" ");
  JLabel jLabel9 = new JLabel();
  JTextField txt_mablagh = new JTextField(" ");
  JButton butt_enseraf = new JButton("انصراف = Esc");
  JButton butt_sabt = new JButton("ثبت = F2");
  /**
   * Dataset handed in by the caller: fill_var reads its last row to prefill the form, and
   * exit_proc(0) inserts the new cheque row into it.
   */
  QueryDataSet qs_new;
  code_pars cp = new code_pars();
  /**
   * When false, jbInit calls fill_var so the form opens with the values of the last row in qs_new.
   */
  boolean first_time = false;
  /**
   * Current step of the Enter chain, 1 to 15 and then 17 to 19. Handlers set it around message
   * boxes and lookups so windowActivated can return focus to the matching field.
   */
  int item_no = 0;
  /**
   * Cheque book number from the caller. It is shown in the title and used as a filter in the
   * duplicate check and in sh_chk_next.
   */
  int daste = 0;
  /**
   * Bank account code that selects the cheq row in test_sh_chek, exit_proc and sh_chk_next; it
   * also prefills txt_bank_cod.
   */
  String sele_bank = "";
  /**
   * Cheque number passed to the constructor. exit_proc compares the typed number with it to decide
   * whether to advance the book's current_no or, on cancel, to write this number back.
   */
  String last_curr_nom;

  /**
   * curr_sh_cheq becomes both the shown cheque number and last_curr_nom; a non-blank h_n prefills
   * the account number; first_tim decides whether fill_var runs.
   */
  public baravat_par_new(Frame frame, String title, boolean modal,
                         QueryDataSet qs, boolean first_tim,
                         String curr_sh_cheq, String h_n, String sele_bank,
						 int daste)
  {
    super(frame, title, modal);
    // The starting step depends on the numbering mode. With test_of_pardakht_cheq_no equal to 0,
    // windowActivated first focuses txt_giran_cod (step 5); otherwise it focuses txt_hesab (step
    // 2).
    if (pub_var.test_of_pardakht_cheq_no == 0)
      item_no = 5;
    else
      item_no = 2;
    this.daste = daste;
    this.sele_bank = sele_bank;
    // The bank fields are set from sele_bank before jbInit, and fill_var may replace them again
    // when first_tim is false.
    txt_bank_cod.setText(sele_bank);
    txt_bank_nam.setText(cp.cod_to_name(sele_bank));
    last_curr_nom = curr_sh_cheq;
    txt_shomare.setText(curr_sh_cheq);
    // A blank h_n keeps the initial single space, which keeps the later setCaretPosition(1) on
    // txt_hesab valid.
    if (h_n.trim().length() != 0)
    {
      txt_hesab.setText(h_n);
    }
    qs_new = qs;
    first_time = first_tim;
    cp.cod_to_name(sele_bank);
    // The title combines the fixed label text, pub_var.name_hesab and the book number daste.
    setTitle("           صدور چک از          " + pub_var.name_hesab +                             "              "+"دسته چک ردیف"+"    "+daste);
    try
    {
      // DISPOSE_ON_CLOSE releases the window when it closes; the window listener added in jbInit
      // also routes closing through exit_proc(1).
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      // The passed cheque number is checked first. jbInit and pack run only when test_sh_chek
      // returns true, and test_sh_chek has already shown its own message when it fails.
      if(test_sh_chek())
       {
        jbInit();
        pack();
       }
    }
    catch(Exception ex)
    {
      // Any exception from the check or the layout is shown as its message, for example a
      // NumberFormatException when the passed cheque number is not numeric.
      JOptionPane.showMessageDialog(null, ex.getMessage());
    }
  }

  /**
   * Sets texts, fonts and colours, places every component with absolute XYConstraints, optionally
   * prefills from qs_new, and registers all listeners. It relies on the constructor having already
   * set sele_bank, daste and the bank fields.
   */
  private void jbInit() throws Exception
  {
    // In Persian mode the first 10 characters of pub_var.date_roz are used, otherwise the first 10
    // of datee().get_dat_b(). A 10-character value lets Enter accept the date at once through the
    // length test in the date listener.
    rcvd_field.setText(pub_var.persian ? substr(pub_var.date_roz, 1, 10) :
                       pub_var.substr(new datee().get_dat_b(), 1, 10));
    wrtd_field.setText(pub_var.persian ? substr(pub_var.date_roz, 1, 10) :
                       pub_var.substr(new datee().get_dat_b(), 1, 10));
    // Two darker() steps deepen the pub_var.tosi colour for the dialog background, so the fields,
    // which use tosi itself, stand out from it.
    this.getContentPane().setBackground(pub_var.tosi.darker().darker());
    jLabel1.setText(" کد اسناد پرداختنی");
    jLabel1.setForeground(Color.white);
    jLabel1.setFont(pub_var.times_plain20);
    jLabel1.setComponentOrientation(
        java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_par_cod.setFont(pub_var.adad23);
    // setCaretPosition throws IllegalArgumentException when the position exceeds the text length,
    // so Math.min keeps it at 0 when asnad_par is empty.
    txt_par_cod.setCaretPosition(Math.min(1, txt_par_cod.getText().length()));
    txt_par_cod.setBackground(pub_var.tosi);
    txt_par_cod.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    txt_par_nam.setForeground(Color.white);
    txt_par_nam.setFont(pub_var.times_bold16);
    txt_par_nam.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    txt_par_nam.applyComponentOrientation(
        java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    // The name label is filled only for a non-blank asnad_par, because an empty code has no name
    // to look up.
    if (pub_var.asnad_par.trim().length() != 0)
    {
      txt_par_nam.setText(cp.cod_to_name(pub_var.asnad_par));
    }
    jLabel2.setText(" کد گیرنده چک");
    jLabel2.setForeground(Color.white);
    jLabel2.setFont(pub_var.times_plain20);
    jLabel2.setComponentOrientation(
        java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_giran_cod.setBackground(pub_var.tosi);
    txt_giran_cod.setFont(pub_var.adad23);
    // Position 1 is valid because the field starts as a single space.
    txt_giran_cod.setCaretPosition(1);
    txt_giran_cod.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    txt_giran_nam.setForeground(Color.white);
    txt_giran_nam.setFont(pub_var.times_bold16);
    txt_giran_nam.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    txt_giran_nam.applyComponentOrientation(
        java.awt.ComponentOrientation.RIGHT_TO_LEFT);

    lbl_emza_meli_code.setText(" کد ملی امضاء کننده");
    lbl_emza_meli_code.setForeground(Color.white);
    lbl_emza_meli_code.setFont(pub_var.times_plain20);
    lbl_emza_meli_code.setComponentOrientation(
        ComponentOrientation.RIGHT_TO_LEFT);
    txt_emza_meli_code.setBackground(pub_var.tosi);
    txt_emza_meli_code.setFont(pub_var.adad25);
    // Caret at the end of the still empty text, so typing appends.
    txt_emza_meli_code.setCaretPosition(txt_emza_meli_code.getText().length());
    txt_emza_meli_code.setBorder(BorderFactory.createLineBorder(Color.black, 1));

    lbl_gir_noe_code_shenasai.setText(" گیرنده :  نوع کد شناسایی");
    lbl_gir_noe_code_shenasai.setForeground(Color.white);
    lbl_gir_noe_code_shenasai.setFont(pub_var.times_plain20);
    lbl_gir_noe_code_shenasai.setComponentOrientation(
        ComponentOrientation.RIGHT_TO_LEFT);
    combo_gir_noe_code_shenasai.setFont(pub_var.times_bold16);
    combo_gir_noe_code_shenasai.setBackground(Color.white);
    combo_gir_noe_code_shenasai.setBorder(BorderFactory.createLineBorder(
        Color.black, 1));
    combo_gir_noe_code_shenasai.setComponentOrientation(ComponentOrientation.
        LEFT_TO_RIGHT);

	// Order matters: exit_proc stores getSelectedIndex() + 1, so the first entry is saved as 1 and
	// the fourth as 4.
	combo_gir_noe_code_shenasai.insertItemAt( "مشتری حقیقی" , 0);
	combo_gir_noe_code_shenasai.insertItemAt("مشتری حقوقی", 1);
	combo_gir_noe_code_shenasai.insertItemAt("اتباع بیگانه حقیقی", 2);
	combo_gir_noe_code_shenasai.insertItemAt("اتباع بیگانه حقوقی", 3);

    lbl_sharh_bank.setText(" شرح  /  بابت ");
    lbl_sharh_bank.setForeground(Color.white);
    lbl_sharh_bank.setFont(pub_var.times_plain20);
    lbl_sharh_bank.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    combo_sharh_bank.setFont(pub_var.times_plain20);
    combo_sharh_bank.setBackground(Color.white);
    combo_sharh_bank.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    combo_sharh_bank.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    // Fifty visible rows exceed the 19 entries added below, so the whole list opens without a
    // scrollbar.
    combo_sharh_bank.setMaximumRowCount(50);
    // As with the other combo, the position of each entry is what gets saved: index 0 becomes 1
    // and index 18 becomes 19. Inserting an entry in the middle shifts the stored codes of all
    // later entries.
    combo_sharh_bank.insertItemAt("واریز حقوق", 0);
    combo_sharh_bank.insertItemAt("امور بیمه خدمات", 1);
    combo_sharh_bank.insertItemAt("امور درمانی", 2);
    combo_sharh_bank.insertItemAt("امور سرمایه گذاری و بورس", 3);
    combo_sharh_bank.insertItemAt("امور ارزی در چهارچوب  ضوابط و مقررات", 4);
    combo_sharh_bank.insertItemAt("پرداخت قرض  و تادیه دیون", 5);
    combo_sharh_bank.insertItemAt("امور بازنشستگی", 6);
    combo_sharh_bank.insertItemAt("معاملات اموال منقول", 7);
    combo_sharh_bank.insertItemAt("معاملات اموال غیر منقول", 8);
    combo_sharh_bank.insertItemAt("مدیریت نقدینگی", 9);
    combo_sharh_bank.insertItemAt("عوارض گمرکی", 10);
    combo_sharh_bank.insertItemAt("تسویه مالیاتی", 11);
    combo_sharh_bank.insertItemAt("سایر خدمات دولتی", 12);
    combo_sharh_bank.insertItemAt("تسهیلات و تعهدات", 13);
    combo_sharh_bank.insertItemAt("تودیع وثیقه", 14);
    combo_sharh_bank.insertItemAt("هزینه عمومی و امور روزمره", 15);
    combo_sharh_bank.insertItemAt("کمکهای خیریه", 16);
	combo_sharh_bank.insertItemAt("خرید کالا", 17);
    combo_sharh_bank.insertItemAt("خرید خدمات", 18);

    lbl_gir_meli_code.setText(" گیرنده :  کد ملی");
    lbl_gir_meli_code.setForeground(Color.white);
    lbl_gir_meli_code.setFont(pub_var.times_plain20);
    lbl_gir_meli_code.setComponentOrientation(
        java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_gir_meli_code.setBackground(pub_var.tosi);
    txt_gir_meli_code.setFont(pub_var.adad25);
    txt_gir_meli_code.setCaretPosition(txt_gir_meli_code.getText().length());
    txt_gir_meli_code.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    lbl_seri_chk.setText(" سری چک");
    lbl_seri_chk.setForeground(Color.white);
    lbl_seri_chk.setFont(pub_var.times_plain20);
    lbl_seri_chk.setComponentOrientation(
        java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_seri_chk.setBackground(pub_var.tosi);
    txt_seri_chk.setFont(pub_var.adad25);
    txt_seri_chk.setCaretPosition(txt_seri_chk.getText().length());
    txt_seri_chk.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    lbl_sayad_shenase.setText(" شناسه صیادی");
    lbl_sayad_shenase.setForeground(Color.white);
    lbl_sayad_shenase.setFont(pub_var.times_plain20);
    lbl_sayad_shenase.setComponentOrientation(
        java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_sayad_shenase.setBackground(pub_var.tosi);
    txt_sayad_shenase.setFont(pub_var.adad25);
    txt_sayad_shenase.setCaretPosition(txt_sayad_shenase.getText().length());
    txt_sayad_shenase.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    lbl_name_famil.setText(" نام / نام خانوادگی");
    lbl_name_famil.setForeground(Color.white);
    lbl_name_famil.setFont(pub_var.times_plain20);
    lbl_name_famil.setComponentOrientation(
        java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_name_famil.setBackground(pub_var.tosi);
    txt_name_famil.setFont(pub_var.adad25);
    txt_name_famil.setCaretPosition(txt_name_famil.getText().length());
    txt_name_famil.setBorder(BorderFactory.createLineBorder(Color.black, 1));

    jLabel3.setText(" تاریخ صدور");
    jLabel3.setForeground(Color.white);
    jLabel3.setFont(pub_var.times_plain20);
    jLabel3.setComponentOrientation(
        java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    rcvd_field.setBackground(pub_var.tosi);
    rcvd_field.setFont(pub_var.adad25);
    rcvd_field.setCaretPosition(rcvd_field.getText().length());
    rcvd_field.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    jLabel4.setText(" تاریخ سررسید");
    jLabel4.setForeground(Color.white);
    jLabel4.setFont(pub_var.times_plain20);
    jLabel4.setComponentOrientation(
        java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    wrtd_field.setBackground(pub_var.tosi);
    wrtd_field.setCaretPosition(wrtd_field.getText().length());
    wrtd_field.setFont(pub_var.adad25);
    wrtd_field.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    jLabel5.setText(" کد بانک");
    jLabel5.setForeground(Color.white);
    jLabel5.setFont(pub_var.times_plain20);
    jLabel5.setComponentOrientation(
        java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_bank_cod.setBackground(pub_var.tosi);
    txt_bank_cod.setFont(pub_var.adad23);
    txt_bank_cod.setCaretPosition(txt_bank_cod.getText().length());
    // The code field is left-to-right while most fields are right-to-left, so codes that the F1
    // lookup joins with dashes read in digit order.
    txt_bank_cod.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    txt_bank_cod.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    txt_bank_nam.setForeground(Color.white);
    txt_bank_nam.setFont(pub_var.times_bold16);
    txt_bank_nam.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    txt_bank_nam.applyComponentOrientation(
        java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    jLabel6.setText(" شماره چک");
    jLabel6.setForeground(Color.white);
    jLabel6.setFont(pub_var.times_plain20);
    jLabel6.setComponentOrientation(
        java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_shomare.setBackground(pub_var.tosi);
    txt_shomare.setCaretPosition(txt_shomare.getText().length());
    txt_shomare.setFont(pub_var.adad25);
    txt_shomare.setComponentOrientation(
        java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_shomare.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    jLabel7.setText(" شماره حساب");
    jLabel7.setForeground(Color.white);
    jLabel7.setFont(pub_var.times_plain20);
    jLabel7.setComponentOrientation(
        java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_hesab.setBackground(pub_var.tosi);
    txt_hesab.setFont(pub_var.adad25);
    // Position 1 relies on the field holding at least one character: the initial space or a
    // non-blank h_n.
    txt_hesab.setCaretPosition(1);
    txt_hesab.setComponentOrientation(
        java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_hesab.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    jLabel8.setText(" شرح سند  ");
    jLabel8.setForeground(Color.white);
    jLabel8.setFont(pub_var.times_plain20);
    jLabel8.setComponentOrientation(
        java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_sharh.setBackground(pub_var.tosi);
    txt_sharh.setCaretPosition(1);
    txt_sharh.setFont(pub_var.times_plain18);
    txt_sharh.setComponentOrientation(
        java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_sharh.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    jLabel_sharh_chap.setText(" شرح چاپی  ");
    jLabel_sharh_chap.setForeground(Color.white);
    jLabel_sharh_chap.setFont(pub_var.times_plain20);
    jLabel_sharh_chap.setComponentOrientation(
        java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_sharh_chap.setBackground(pub_var.tosi);
    txt_sharh_chap.setCaretPosition(1);
    txt_sharh_chap.setFont(pub_var.times_plain18);
    txt_sharh_chap.setComponentOrientation(
        java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_sharh_chap.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    jLabel_shom.setText(" شناسه پرداخت");
    jLabel_shom.setForeground(Color.white);
    jLabel_shom.setFont(pub_var.times_plain20);
    jLabel_shom.setComponentOrientation(
        java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_shom.setBackground(pub_var.tosi);
    txt_shom.setCaretPosition(1);
    txt_shom.setFont(pub_var.times_plain18);
    txt_shom.setComponentOrientation(
        java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_shom.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    jLabel_ir.setText(" شماره شبا");
    jLabel_ir.setForeground(Color.white);
    jLabel_ir.setFont(pub_var.times_plain20);
    jLabel_ir.setComponentOrientation(
        java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_ir.setBackground(pub_var.tosi);
    // Puts the caret after the IR prefix (trimmed length 2), ready for the digits.
    txt_ir.setCaretPosition(txt_ir.getText().trim().length());
    txt_ir.setFont(pub_var.times_plain18);
    txt_ir.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    txt_ir.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    jLabel9.setText(" مبلغ چک");
    jLabel9.setForeground(Color.white);
    jLabel9.setFont(pub_var.times_plain20);
    jLabel9.setComponentOrientation(
        java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_mablagh.setBackground(pub_var.tosi);
    txt_mablagh.setFont(pub_var.adad25);
    txt_mablagh.setCaretPosition(1);
    txt_mablagh.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    // Icons are loaded from files under pub_var.source_path. ImageIcon throws no exception for a
    // missing file; the button just shows no image.
    butt_enseraf.setIcon(new ImageIcon(pub_var.source_path +
                                       "/images/undo.png"));
    butt_enseraf.setFont(pub_var.times_plain20);
    butt_enseraf.setBorder(BorderFactory.createRaisedBevelBorder());
    butt_sabt.setIcon(new ImageIcon(pub_var.source_path + "/images/sabt.png"));
    butt_sabt.setBorder(BorderFactory.createRaisedBevelBorder());
    butt_sabt.setFont(pub_var.times_plain20);
    // x offsets the right-hand column: labels sit at x + 610 = 1110, code fields at x + 450 = 950,
    // and name labels from x + 50 = 550.
    int x = 500;
    this.getContentPane().setLayout(new XYLayout(x + 400, 500));
    this.getContentPane().add(jLabel5, new XYConstraints(x + 610, 20, 130, 30));
    this.getContentPane().add(txt_bank_cod,
                              new XYConstraints(x + 450, 20, 160, 31));
    this.getContentPane().add(txt_bank_nam,
                              new XYConstraints(x + 50, 20, 384, 31));
    this.getContentPane().add(jLabel7, new XYConstraints(x + 610, 70, 130, 30));
    this.getContentPane().add(txt_hesab,
                              new XYConstraints(x + 310, 70, 300, 31));
    this.getContentPane().add(jLabel6, new XYConstraints(x + 610, 120, 130, 30));
    this.getContentPane().add(txt_shomare,
                              new XYConstraints(x + 450, 120, 160, 31));
    this.getContentPane().add(jLabel1, new XYConstraints(x + 610, 170, 130, 30));
    this.getContentPane().add(txt_par_cod,
                              new XYConstraints(x + 450, 170, 160, 31));
    this.getContentPane().add(txt_par_nam,
                              new XYConstraints(x + 50, 170, 384, 31));
    this.getContentPane().add(jLabel2, new XYConstraints(x + 610, 220, 130, 30));
    this.getContentPane().add(txt_giran_cod,
                              new XYConstraints(x + 450, 220, 160, 31));
    this.getContentPane().add(txt_giran_nam,
                              new XYConstraints(x + 50, 220, 384, 31));
    this.getContentPane().add(jLabel3, new XYConstraints(x + 610, 270, 130, 30));
    this.getContentPane().add(rcvd_field,
                              new XYConstraints(x + 450, 270, 160, 31));
    // The due date shares the row of the issue date, further left at x + 50 = 550.
    this.getContentPane().add(jLabel4, new XYConstraints(x + 200, 270, 130, 30));
    this.getContentPane().add(wrtd_field,
                              new XYConstraints(x + 50, 270, 160, 31));
    this.getContentPane().add(jLabel8, new XYConstraints(x + 610, 320, 130, 30));
    this.getContentPane().add(txt_sharh,
                              new XYConstraints(x + 50, 320, 560, 31));
    this.getContentPane().add(jLabel_sharh_chap,
                              new XYConstraints(x + 610, 370, 130, 30));
    this.getContentPane().add(txt_sharh_chap,
                              new XYConstraints(x + 50, 370, 560, 31));
    this.getContentPane().add(jLabel_shom,
                              new XYConstraints(x + 610, 420, 130, 30));
    this.getContentPane().add(txt_shom, new XYConstraints(x + 410, 420, 200, 31));
    this.getContentPane().add(jLabel_ir,
                              new XYConstraints(x + 230, 420, 130, 30));
    this.getContentPane().add(txt_ir, new XYConstraints(x + 50, 420, 230, 31));
    this.getContentPane().add(jLabel9, new XYConstraints(x + 610, 470, 130, 30));
    this.getContentPane().add(txt_mablagh,
                              new XYConstraints(x + 310, 470, 300, 31));
    // Setting x to -300 moves the second group into a left-hand column, with fields starting at x
    // + 310 = 10 and labels near x + 600 = 300.
    x = -300;
    this.getContentPane().add(lbl_sayad_shenase,
                              new XYConstraints(x + 600, 20, 130, 30));
    this.getContentPane().add(txt_sayad_shenase,
                              new XYConstraints(x + 310, 20, 300, 31));
    this.getContentPane().add(lbl_emza_meli_code,
                              new XYConstraints(x + 570, 70, 180, 30));
    this.getContentPane().add(txt_emza_meli_code,
                              new XYConstraints(x + 310, 70, 300, 31));
    this.getContentPane().add(lbl_seri_chk,
                              new XYConstraints(x + 590, 120, 130, 30));
    this.getContentPane().add(txt_seri_chk,
                              new XYConstraints(x + 310, 120, 300, 31));
    this.getContentPane().add(lbl_gir_meli_code,
                              new XYConstraints(x + 610, 220, 130, 30));
    this.getContentPane().add(txt_gir_meli_code,
                              new XYConstraints(x + 310, 220, 300, 31));
    this.getContentPane().add(lbl_gir_noe_code_shenasai,
                              new XYConstraints(x + 610, 270, 185, 30));
    this.getContentPane().add(combo_gir_noe_code_shenasai,
                              new XYConstraints(x + 310, 270, 300, 31));
    this.getContentPane().add(lbl_sharh_bank,
                              new XYConstraints(x + 610, 320, 185, 30));
    this.getContentPane().add(combo_sharh_bank,
                              new XYConstraints(x + 310, 320, 300, 31));
    this.getContentPane().add(lbl_name_famil,
                              new XYConstraints(x + 610, 370, 185, 30));
    this.getContentPane().add(txt_name_famil,
                              new XYConstraints(x + 310, 370, 300, 31));
    // The cancel and save buttons sit below both columns at y 570.
    this.getContentPane().add(butt_enseraf, new XYConstraints(100, 570, 150, 32));
    this.getContentPane().add(butt_sabt, new XYConstraints(980, 570, 130, 32));
    // Prefilling copies the previous cheque's values, overwriting the default dates set at the top
    // of jbInit and the bank fields set by the constructor.
    if (first_time == false)
      fill_var();

    // Step 1 listener. Esc, F2, F1 and Enter follow the same rules as in the other two code
    // fields; a successful F1 or Enter fills txt_bank_nam and passes focus to txt_hesab.
    txt_bank_cod.addKeyListener(new KeyAdapter()
	{
      public void keyPressed(KeyEvent e)
      {
        switch (e.getKeyCode())
        {
          case KeyEvent.VK_ESCAPE:
            // pub_var.kol_cod is zeroed before leaving; the F1 branches treat a non-zero kol_cod
            // as a completed lookup.
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            // sw is cleared before the check and read right after it; on failure the step goes
            // back to 1 so focus returns to the bank code.
            sw = false;
            test_aghlam();
            if (sw)
			{
              exit_proc(0);
            }
            else
			{
              item_no = 1;
              JOptionPane.showMessageDialog(null,
                  "تمامی اقلام پر نمیباشند");
            }
            break;

          // F1 opens the account lookup narrowed by pub_var.bank: its first 4 characters as kol,
          // plus characters 6 to 9 as moi when the text is longer than 5. For "1234-5678", kol is
          // "1234" and moi is "5678". The deeper the filter, the further left the dialog opens
          // (width - 850, then width - 1000).
          case KeyEvent.VK_F1:
            String kol = "";
            String moi = "";
            int x = 680;
            if (pub_var.bank.trim().length() > 0)
			{
              kol = substr(pub_var.bank, 1, 4);
              x = pub_var.Scr_Size.width - 850;
            }
            if (pub_var.bank.trim().length() > 5)
			{
              moi = substr(pub_var.bank, 6, 4);
              x = pub_var.Scr_Size.width - 1000;
            }
            // The lookup dialog is modal, so setVisible blocks until it closes; its choice is then
            // read from pub_var.kol_cod, moin_cod and taf_cod.
            JDialog hes1 = new def_kala(null, "Issue Cheque", true, true, kol, moi, 0);
            hes1.setFont(pub_var.times_bold16);
            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1 = null;
            // A zero kol_cod is taken as no choice and leaves the field as it was.
            if (pub_var.kol_cod != 0)
			{
              // The three parts are joined with dashes, so kol 12, moin 3 and taf 0 give "12-3-0",
              // which then goes through standard() before it is shown.
              String cod = Integer.toString(pub_var.kol_cod).trim() +
                  "-" +
                  Integer.toString(pub_var.moin_cod).trim() + "-" +
                  Integer.toString(pub_var.taf_cod).trim();
              cod = cp.standard(cod);
              // With taf_cod 0 the moin name is shown, otherwise the taf name.
              if (pub_var.taf_cod == 0)
              {
                txt_bank_nam.setText(" " + pub_var.moin_nam);
              }
              else
              {
                txt_bank_nam.setText(" " + pub_var.taf_nam);
              }

              txt_bank_cod.setText(cod);
              txt_bank_cod.setBackground(pub_var.tosi);
              txt_hesab.setBackground(Color.yellow.darker());
              // Step 2 tells windowActivated to focus and highlight txt_hesab whenever this dialog
              // becomes active again.
              item_no = 2;
              txt_hesab.requestFocus(true);
            }

            break;

          // Enter on a non-blank code standardises it and looks up its name. An empty name marks
          // the code as unknown: the field is cleared and keeps focus. Enter on an empty field is
          // ignored.
          case KeyEvent.VK_ENTER:
            if (txt_bank_cod.getText().trim().length() != 0)
			{
              String cod = "";
				cod=cp.standard(txt_bank_cod.getText().trim());
				String n=cp.cod_to_name(cod);
				if(n.trim().length() == 0)
				{
					JOptionPane.showMessageDialog(null, "کد حساب اشتباه میباشد");
					txt_bank_cod.setText("");
					item_no = 1;
					txt_bank_cod.requestFocus(true);
				}
				else
				{
					txt_bank_cod.setText(cod);
					// These tests read the pub_var code fields as left after the cod_to_name call
					// and show the name of the deepest non-zero level: kol only, kol and moin, or
					// all three. Any other combination leaves the label unchanged.
					if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 &&
						pub_var.taf_cod == 0)
					  txt_bank_nam.setText(" " + pub_var.kol_nam);
					if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 &&
						pub_var.taf_cod == 0)
					  txt_bank_nam.setText(" " + pub_var.moin_nam);
					if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 &&
						pub_var.taf_cod != 0)
					  txt_bank_nam.setText(" " + pub_var.taf_nam);

					txt_bank_cod.setBackground(pub_var.tosi);
					txt_hesab.setBackground(Color.yellow.darker());
					item_no = 2;
					txt_hesab.requestFocus(true);
				}

            }
            break;
        }
      }
    });
    // Step 2: the account number is not validated, and Enter hands focus to the cheque number.
    txt_hesab.addKeyListener(new KeyAdapter()
	{
      public void keyPressed(KeyEvent e)
      {
        switch (e.getKeyCode())
        {
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;

          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw)
			{
              exit_proc(0);
            }
            else
			{
              JOptionPane.showMessageDialog(null,
                                            "تمامی اقلام پر نمیباشند");
              item_no = 2;
            }
            break;

          case KeyEvent.VK_ENTER:
            txt_hesab.setBackground(pub_var.tosi);
            txt_shomare.setBackground(Color.yellow.darker());
            item_no = 3;
            txt_shomare.requestFocus(true);
            break;

        }

      }
    });
    // Step 3: the cheque number field takes digits only and is checked against the database on
    // Enter.
    txt_shomare.addKeyListener(new KeyAdapter()
	{
      // Consuming the typed letter is what keeps it out of the text; consuming the key press alone
      // would not suppress the KEY_TYPED event that carries the character.
      public void keyTyped(KeyEvent e)
	  {
		if (Character.isLetter(e.getKeyChar())) e.consume();
	  }
      public void keyPressed(KeyEvent e)
	  {
		// Key codes A to Z also raise a warning, and step 3 keeps windowActivated focused on this
		// field after the message closes.
		if(e.getKeyCode()>=KeyEvent.VK_A && e.getKeyCode()<=KeyEvent.VK_Z)
		{
			  JOptionPane.showMessageDialog(null, "حروف مورد قبول نمیباشد - فقط عدد استفاده نمائید");
			 e.consume();
			 item_no = 3;
		}else{
        switch (e.getKeyCode())
        {
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;

          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw)
			{
              exit_proc(0);
            }
            else
			{
              JOptionPane.showMessageDialog(null,
                                            "تمامی اقلام پر نمیباشند");
              item_no = 3;
            }
            break;

          case KeyEvent.VK_ENTER:
            // A blank number is ignored. Otherwise test_sh_chek repeats the range and duplicate
            // checks for the typed number, and focus moves on to txt_par_cod only when both pass.
            if (txt_shomare.getText().trim().length() != 0)
			{
				if(test_sh_chek())
				{
					txt_shomare.setBackground(pub_var.tosi);
					txt_par_cod.setBackground(Color.yellow.darker());
					item_no = 4;
					txt_par_cod.requestFocus(true);
				}
				else{
					item_no = 3;
					txt_shomare.requestFocus(true);
				}
			}
            break;
		  }
        }
      }
    });
    // Step 4 handles txt_par_cod with the same Esc, F2, F1 and Enter rules as the bank code, then
    // moves on to txt_giran_cod (step 5).
    txt_par_cod.addKeyListener(new KeyAdapter()
	{
      public void keyPressed(KeyEvent e)
      {
        switch (e.getKeyCode())
        {
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;

          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw)
			{
              exit_proc(0);
            }
            else
			{
              item_no = 4;
              JOptionPane.showMessageDialog(null,
                  "تمامی اقلام پر نمیباشند");
            }
            break;

          // Here the lookup opens without kol or moi filters, at width - 680.
          case KeyEvent.VK_F1:
            JDialog hes1 = new def_kala(null, "Issue Cheque", true, true, "",
                                        "", 0);
            hes1.setFont(pub_var.times_bold16);
            int x = pub_var.Scr_Size.width - 680;
            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1 = null;
            if (pub_var.kol_cod != 0)
			{
              String cod = Integer.toString(pub_var.kol_cod).trim() +
                  "-" +
                  Integer.toString(pub_var.moin_cod).trim() + "-" +
                  Integer.toString(pub_var.taf_cod).trim();
              cod = cp.standard(cod);
              if (pub_var.taf_cod == 0)
              {
                txt_par_nam.setText(" " + pub_var.moin_nam);
              }
              else
              {
                txt_par_nam.setText(" " + pub_var.taf_nam);
              }

              txt_par_cod.setText(cod);
              txt_par_cod.setBackground(pub_var.tosi);
              txt_giran_cod.setBackground(Color.yellow.darker());
              item_no = 5;
              txt_giran_cod.requestFocus(true);
            }

            break;

          case KeyEvent.VK_ENTER:
            if (txt_par_cod.getText().trim().length() != 0)
			{
					String cod = "";
					cod = cp.standard(txt_par_cod.getText().trim());
					String n=cp.cod_to_name(cod);
					if(n.trim().length() == 0)
					{
						JOptionPane.showMessageDialog(null, "کد حساب اشتباه میباشد");
						txt_par_cod.setText("");
						item_no = 4;
						txt_par_cod.requestFocus(true);
					}
					else
					{
					  txt_par_cod.setText(cod);
					  if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 &&
						  pub_var.taf_cod == 0)
						txt_par_nam.setText(" " + pub_var.kol_nam);
					  if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 &&
						  pub_var.taf_cod == 0)
						txt_par_nam.setText(" " + pub_var.moin_nam);
					  if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 &&
						  pub_var.taf_cod != 0)
						txt_par_nam.setText(" " + pub_var.taf_nam);
					  txt_par_cod.setBackground(pub_var.tosi);
					  txt_giran_cod.setBackground(Color.yellow.darker());
					  item_no = 5;
					  txt_giran_cod.requestFocus(true);
					}

            }
            break;
        }
      }
    });
    // Step 5 handles txt_giran_cod like the other code fields; success moves focus to the issue
    // date (step 6).
    txt_giran_cod.addKeyListener(new KeyAdapter()
	{
      public void keyPressed(KeyEvent e)
      {
        switch (e.getKeyCode())
        {
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;

          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw)
			{
              exit_proc(0);
            }
            else
			{
              item_no = 5;
              JOptionPane.showMessageDialog(null,
                  "تمامی اقلام پر نمیباشند");
            }

            break;

          // F1 first derives filters from the typed text. In the standardised text, characters 1
          // to 4 give kol_cod and characters 6 to 9 give moin_cod. Non-zero parts are copied as
          // text into pub_var.kol_nam and moin_nam and passed to the lookup dialog as filters. If
          // kol parses to 12 and moin to 0, only kol filters, and the dialog opens at width - 850.
          case KeyEvent.VK_F1:
            // The name fields are reused to carry the filter text, so they are cleared first; a
            // blank field therefore opens the lookup unfiltered.
            pub_var.kol_nam = "";
            pub_var.moin_nam = "";
            int x = pub_var.Scr_Size.width - 680;
            if (txt_giran_cod.getText().trim().length() >= 1)
			{
              pub_var.temp_str = cp.standard(txt_giran_cod.getText());
              pub_var.kol_cod = Integer.parseInt(pub_var.substr(pub_var.temp_str, 1, 4).trim());
              pub_var.moin_cod = Integer.parseInt(pub_var.substr(pub_var.temp_str, 6, 4).trim());
              if (pub_var.kol_cod == 0)
              {
                pub_var.kol_nam = "";
              }
              else
              {
                pub_var.kol_nam = pub_var.substr(pub_var.temp_str, 1, 4).trim();
                x = pub_var.Scr_Size.width - 850;
              }
              if (pub_var.moin_cod == 0)
              {
                pub_var.moin_nam = "";
              }
              else
              {
                pub_var.moin_nam = pub_var.substr(pub_var.temp_str, 6, 4).trim();
                x = pub_var.Scr_Size.width - 1000;
              }
            }

            JDialog hes1 = new def_kala(null, "Issue Cheque", true, true,
                                        pub_var.kol_nam, pub_var.moin_nam, 0);
            hes1.setFont(pub_var.times_bold16);
            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1=null;
            if (pub_var.kol_cod != 0)
			{

              String cod = Integer.toString(pub_var.kol_cod).trim() +
                  "-" +
                  Integer.toString(pub_var.moin_cod).trim() + "-" +
                  Integer.toString(pub_var.taf_cod).trim();

              cod = cp.standard(cod);
              if (pub_var.taf_cod == 0)
              {
                txt_giran_nam.setText(" " + pub_var.moin_nam);
              }
              else
              {
                txt_giran_nam.setText(" " + pub_var.taf_nam);
              }

              txt_giran_cod.setText(cod);
              txt_giran_cod.setBackground(pub_var.tosi);
              rcvd_field.setBackground(Color.yellow.darker());
              item_no = 6;
              rcvd_field.requestFocus(true);
            }

            break;

          case KeyEvent.VK_ENTER:
            if (txt_giran_cod.getText().trim().length() != 0)
			{
              String cod = "";
				cod=cp.standard(txt_giran_cod.getText().trim());
				String n=cp.cod_to_name(cod);
				if(n.trim().length() == 0)
				{
					JOptionPane.showMessageDialog(null, "کد حساب اشتباه میباشد");
					e.consume();
					txt_giran_cod.setText("");
					item_no = 5;
					txt_giran_cod.requestFocus(true);
				}
				else
				{
					txt_giran_cod.setText(cod);
					if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 &&
						pub_var.taf_cod == 0)
					  txt_giran_nam.setText(" " + pub_var.kol_nam);
					if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 &&
						pub_var.taf_cod == 0)
					  txt_giran_nam.setText(" " + pub_var.moin_nam);
					if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 &&
						pub_var.taf_cod != 0)
					  txt_giran_nam.setText(" " + pub_var.taf_nam);

					txt_giran_cod.setBackground(pub_var.tosi);
					rcvd_field.setBackground(Color.yellow.darker());
					item_no = 6;
					rcvd_field.requestFocus(true);
				}
            }
            break;
        }
      }
    });

    // Issue-date entry. A full date of 8 or 10 characters is accepted at once. Otherwise part
    // steps through day, month and year on successive Enters, and the text grows from right to
    // left as the caret is sent home after each step.
    rcvd_field.addKeyListener(new KeyAdapter()
	{
      // These values belong to this listener instance and persist between key presses; part is 1
      // for day, 2 for month, 3 for year and 4 once the date is accepted.
      int sal = 0;
      int mah = 0;
      int roz = 0;
      int part = 1;
      int temp = 0;
      int str_len = 0;
      String m = "";
      public void keyPressed(KeyEvent e)
      {
        if (e.getKeyCode() == KeyEvent.VK_F2)
		{
          sw = false;
          test_aghlam();
          if (sw)
		  {
            exit_proc(0);
          }
          else
		  {
            item_no = 6;
            JOptionPane.showMessageDialog(null,
                "تمامی اقلام پر نمیباشند");
          }
        }
        // Esc is tested in the same pass, after F2 and before Enter; a key code matches at most
        // one of the three branches.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
          exit_proc(1);
        }
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
		{                       //کلید انتر
          // Lengths 8 and 10 fit a 2-digit or 4-digit year, two slashes and two digits each for
          // month and day, such as "02/03/05" or "2023/03/05". Such a text skips the stepwise
          // path: part becomes 4, focus moves to the due date, and the switch below returns.
          if (rcvd_field.getText().trim().length() == 8 ||
              rcvd_field.getText().trim().length() == 10)
          {
            part = 4;
            rcvd_field.setBackground(pub_var.tosi);
            wrtd_field.setBackground(Color.yellow.darker());
            wrtd_field.requestFocus(true);
          }
          // Parts 1 and 2 run the day and month steps, part 3 falls through to the year check
          // below, and any other value returns at once.
          switch (part)
          {
            case 1: // انتخاب روز اخر ماه
              // The day is typed first as plain digits; a value above 31 clears the field, and
              // part stays on the day step.
              temp = Integer.parseInt(rcvd_field.getText().trim());
              if (temp > 31)
              {
                rcvd_field.setText("");
                m = "بیشتر از";
                m += " 31 ";
                m += "روز مورد قبول نمیباشد";
                JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                Conf_dlg.setVisible(true);
                item_no = 6;
                return;
              }
              roz = Integer.parseInt(rcvd_field.getText().trim());
              part = 2;
              // The day is padded to two digits and gets a leading slash: "5" becomes "/05" and
              // "15" becomes "/15".
              if (roz < 10 &&
                  rcvd_field.getText().trim().length() == 1)
                rcvd_field.setText("/0" +
                                  rcvd_field.getText().trim());
              else
                rcvd_field.setText("/" +
                                   rcvd_field.getText().trim());

              // Changing the key code to Home makes the text field's own key handling, which runs
              // after its listeners, move the caret to the start, so the next part is typed in
              // front of the slash.
              e.setKeyCode(KeyEvent.VK_HOME);
              return;
            case 2: // انتخاب ماه اخر سال
              // Whatever precedes the 3-character "/dd" tail is the month. "3/05" gives str_len 1
              // and month 3 and is padded to "/03/05"; "11/05" gives str_len 2 and becomes
              // "/11/05".
              m = rcvd_field.getText().trim();
              str_len = m.length() - 3;

              mah = 0;
              switch (str_len)
			  {
                case 1:
                  mah = Integer.parseInt(substr(m, 1, 1));
                  part = 3;
                  rcvd_field.setText("/0" + rcvd_field.getText().trim());
                  e.setKeyCode(KeyEvent.VK_HOME);
                  break;

                case 2:
                  mah = Integer.parseInt(substr(m, 1, 2));
                  // A two-digit month above 12 shows a message and leaves part at 2, so the next
                  // Enter tries the month again.
                  if (mah > 12)
                  {
                    m = "تعداد ماه در سال بیشتر از";
                    m += " 12 ";
                    m += "اشتباه میباشد";
                    JDialog Conf_dlg = new peigam(null,
                        "Invalid", m, true, 295, 230);
                    Conf_dlg.setVisible(true);
                    item_no = 6;
                    break;
                  }
                  part = 3;
                  rcvd_field.setText("/" +
                                     rcvd_field.getText().trim());
                  e.setKeyCode(KeyEvent.VK_HOME);
                  break;

                // Text still only "/dd": no month has been typed, so nothing changes.
                case 0:
                  break;
                // Three or more digits in front of the day are rejected as a month.
                default:
                  m = "تعداد ماه در سال بیشتر از";
                  m += " 12 ";
                  m += "اشتباه میباشد";
                  JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                  Conf_dlg.setVisible(true);
                  item_no = 6;
                  break;
              }

            // Case 2 has no break of its own, so control runs into this case and on to the year
            // check below. Right after a month is accepted the text is "/mm/dd", str_len is 0
            // there, and nothing more happens.
            case 3: // کنترل سال
              break;
            default:
              return;
          }
          // The year is whatever precedes the 6-character "/mm/dd" tail.
          m = rcvd_field.getText().trim();
          str_len = m.length() - 6;
          sal = 0;
          switch (str_len)
          {
            // A 1-digit or 3-digit year is rejected; "2/03/05", for example, has length 7 and
            // gives str_len 1.
            case 1:
            case 3:
              m = "سال اشتباه میباشد";
              JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
              Conf_dlg.setVisible(true);
              item_no = 6;
              break;
            case 2:
            case 4:
              if (str_len == 2)
                sal = Integer.parseInt(substr(m, 1, 2));
              else
				sal = Integer.parseInt(substr(m, 1, 4));
				part = 4;
				e.setKeyCode(KeyEvent.VK_HOME);
				rcvd_field.setBackground(pub_var.tosi);
				wrtd_field.setBackground(Color.yellow.darker());
				item_no = 7;
				wrtd_field.requestFocus(true);
              break;

            // Nothing typed in front yet: the field waits for the year.
            case 0:
              break;
            default:
              JDialog Con_dlg = new peigam(null,
                  "Invalid", "سال اشتباه میباشد", true, 295, 230);
              Con_dlg.setVisible(true);
              item_no = 6;
              break;
          }
        }
      }
    });
    // Same stepwise entry for the due date, with two additions. An empty field is allowed and
    // skips to txt_sharh, and a complete date must not come before the issue date. Accepted dates
    // are published in pub_var.rcvd and pub_var.wrtd.
    wrtd_field.addKeyListener(new KeyAdapter()
	{
      int sal = 0;
      int mah = 0;
      int roz = 0;
      int part = 1;
      int temp = 0;
      int str_len = 0;
      String m = "";
      public void keyPressed(KeyEvent e)
      {
        if (e.getKeyCode() == KeyEvent.VK_F2)
		{
          sw = false;
          test_aghlam();
          if (sw)
		  {
            exit_proc(0);
          }
          else
		  {
            JOptionPane.showMessageDialog(null,
                "تمامی اقلام پر نمیباشند");
            item_no = 7;
          }
        }
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
          exit_proc(1);
        }

        if (e.getKeyCode() == KeyEvent.VK_ENTER)
		{                       //کلید انتر
          // A blank due date is accepted: pub_var.wrtd becomes empty and focus moves to txt_sharh
          // (step 8). part is set to 4, so the switch below returns.
          if(wrtd_field.getText().trim().length() ==0){
			part = 4;
            pub_var.rcvd = rcvd_field.getText();
            pub_var.wrtd = "";
            wrtd_field.setBackground(pub_var.tosi);
            txt_sharh.setBackground(Color.yellow.darker());
            item_no = 8;
            txt_sharh.requestFocus();
          }
          if (wrtd_field.getText().trim().length() == 8 ||
              wrtd_field.getText().trim().length() == 10)
		  {
			// The dates are compared as strings, which assumes both use the same layout and year
			// length: "2023/03/05" against "2023/04/01" differs first at the month digit and
			// passes. A due date that sorts before the issue date, or one refused by
			// pub_var.chek_date, keeps focus here on step 7.
			if(rcvd_field.getText().trim().compareTo(wrtd_field.getText().trim()) > 0 || ! pub_var.chek_date(wrtd_field))
			{
		         JOptionPane.showMessageDialog(null,"تاریخ صدور بزرگتر از تاریخ سررسید میباشد و یا تاریخ سررسید غلط است");
				item_no = 7;
			return;
			}
            part = 4;
            // Trimmed copies of both dates go to pub_var, which is where they are read outside
            // this dialog apart from the saved row.
            pub_var.rcvd = rcvd_field.getText().trim();
            pub_var.wrtd = wrtd_field.getText().trim();
            wrtd_field.setBackground(pub_var.tosi);
            txt_sharh.setBackground(Color.yellow.darker());
            item_no = 8;
            txt_sharh.requestFocus();
          }
          // The stepwise branch below mirrors the issue-date listener, with failures setting step
          // 7 instead of 6.
          switch (part)
          {
            case 1: // انتخاب روز اخر ماه
              temp = Integer.parseInt(wrtd_field.getText().trim());
              if (temp > 31)
              {
                wrtd_field.setText("");
                m = "بیشتر از";
                m += " 31 ";
                m += "روز مورد قبول نمیباشد";
                JDialog Conf_dlg = new peigam(null,
                    "Invalid", m, true, 295, 230);
                Conf_dlg.setVisible(true);
                item_no = 7;
                return;
              }
              roz = Integer.parseInt(wrtd_field.getText().trim());
              part = 2;
              if (roz < 10 &&
                  wrtd_field.getText().trim().length() == 1)
                wrtd_field.setText("/0" +
                                   wrtd_field.getText().trim());
              else
                wrtd_field.setText("/" +
                                   wrtd_field.getText().trim());

              e.setKeyCode(KeyEvent.VK_HOME);
              return;
            case 2: // انتخاب ماه اخر سال
              m = wrtd_field.getText().trim();
              str_len = m.length() - 3;

              mah = 0;
              switch (str_len)
			  {
                case 1:
                  mah = Integer.parseInt(substr(m, 1, 1));
                  part = 3;
                  wrtd_field.setText("/0" + wrtd_field.getText().trim());
                  e.setKeyCode(KeyEvent.VK_HOME);
                  break;
                case 2:
                  mah = Integer.parseInt(substr(m, 1, 2));
                  if (mah > 12)
                  {
                    m = "تعداد ماه در سال بیشتر از";
                    m += " 12 ";
                    m += "اشتباه میباشد";
                    JDialog Conf_dlg = new peigam(null,
                        "Invalid", m, true, 295, 230);
                    Conf_dlg.setVisible(true);
                    item_no = 7;
                    break;
                  }
				  part = 3;
				  wrtd_field.setText("/" +
						wrtd_field.getText().trim());
				  e.setKeyCode(KeyEvent.VK_HOME);
                  break;
                case 0:
                  break;
                default:
                  m = "تعداد ماه در سال بیشتر از";
                  m += " 12 ";
                  m += "اشتباه میباشد";
                  JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                  Conf_dlg.setVisible(true);
                  item_no = 7;
                  break;
              }

            case 3: // کنترل سال
              break;
            default:
              return;
          }
          m = wrtd_field.getText().trim();
          str_len = m.length() - 6;
          sal = 0;
          switch (str_len)
          {
            case 1:
            case 3:
              m = "سال اشتباه میباشد";
              JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
              Conf_dlg.setVisible(true);
              item_no = 7;
              break;
            case 2:
            case 4:
              if (rcvd_field.getText().trim().compareTo(wrtd_field.getText().trim()) > 0){
                JOptionPane.showMessageDialog(null,"تاریخ صدور بزرگتر از تاریخ سررسید میباشد");
				  item_no = 7;
				  return;
			  }
			  if (str_len == 2)
                sal = Integer.parseInt(substr(m, 1, 2));
              else
                sal = Integer.parseInt(substr(m, 1, 4));
              part = 4;
              e.setKeyCode(KeyEvent.VK_HOME);
              pub_var.rcvd = rcvd_field.getText().trim();
              pub_var.wrtd = wrtd_field.getText().trim();
              wrtd_field.setBackground(pub_var.tosi);
              txt_sharh.setBackground(Color.yellow.darker());
              item_no = 8;
              txt_sharh.requestFocus();
              break;
            case 0:
              break;
            default:
              JDialog Con_dlg = new peigam(null,
                  "Invalid", "سال اشتباه میباشد", true, 295, 230);
              Con_dlg.setVisible(true);
              item_no = 7;
              break;
          }
        }
      }
    });
    // Steps 8 to 11 (txt_sharh, txt_sharh_chap, txt_shom, txt_ir) share one pattern. Esc cancels,
    // F2 tries to save and restores the step on failure, and Enter moves the highlight and focus
    // to the next field without validation.
    txt_sharh.addKeyListener(new KeyAdapter()
	{
      public void keyPressed(KeyEvent e)
      {
        switch (e.getKeyCode())
        {
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;

          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw)
			{
              exit_proc(0);
            }
            else
			{
              JOptionPane.showMessageDialog(null,
                                            "تمامی اقلام پر نمیباشند");
              item_no = 8;
            }
            break;

          case KeyEvent.VK_ENTER:
            txt_sharh.setBackground(pub_var.tosi);
			txt_sharh_chap.setBackground(Color.yellow.darker());
			item_no = 9;
			txt_sharh_chap.requestFocus(true);
            break;
        }
      }
    });
    txt_sharh_chap.addKeyListener(new KeyAdapter(){
      public void keyPressed(KeyEvent e){
        switch (e.getKeyCode()){
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;

          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw)
			{
              exit_proc(0);
            }
            else
			{
              JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
              item_no = 9;
            }
            break;

          case KeyEvent.VK_ENTER:
            txt_sharh_chap.setBackground(pub_var.tosi);
			txt_shom.setBackground(Color.yellow.darker());
            item_no = 10;
            txt_shom.requestFocus(true);
            break;
        }
      }
    });
    txt_shom.addKeyListener(new KeyAdapter(){
      public void keyPressed(KeyEvent e){
        switch (e.getKeyCode())
        {
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;

          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw)
			{
              exit_proc(0);
            }
            else
			{
              JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
              item_no = 10;
            }
            break;

          case KeyEvent.VK_ENTER:
            txt_shom.setBackground(pub_var.tosi);
            txt_ir.setBackground(Color.yellow.darker());
            item_no = 11;
            txt_ir.requestFocus(true);
            break;
        }
      }
    });
    txt_ir.addKeyListener(new KeyAdapter(){
      public void keyPressed(KeyEvent e)
	  {
        switch (e.getKeyCode())
        {
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;

          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw)
			{
              exit_proc(0);
            }
            else
			{
              JOptionPane.showMessageDialog(null,
                                            "تمامی اقلام پر نمیباشند");
              item_no = 11;
            }
            break;

          case KeyEvent.VK_ENTER:
            txt_ir.setBackground(pub_var.tosi);
            txt_mablagh.setBackground(Color.yellow.darker());
            // Only a bare prefix of 2 characters or fewer after trimming is replaced by two
            // spaces, so the row gets blank ir text rather than "IR".
            if(txt_ir.getText().trim().length() <=2)
				txt_ir.setText("  ");
            item_no = 12;
            txt_mablagh.requestFocus(true);
            break;
        }
      }
    });
    // Step 12: Enter and F2 both reformat the amount as a number before going on.
    txt_mablagh.addKeyListener(new KeyAdapter(){
      public void keyPressed(KeyEvent e)
      {
        switch (e.getKeyCode())
        {
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;

          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw)
			{
              try{
				// On F2 the amount is reformatted before exit_proc(0) reads it. Non-numeric text
				// throws here, before exit_proc, so the field is cleared, sw is reset and nothing
				// is saved.
				txt_mablagh.setText(nf.format(Double.parseDouble(pub_var.remove_kama(txt_mablagh.
				                                                   getText().trim()))));
              exit_proc(0);
              }catch (NumberFormatException ex){
				sw = false;
				txt_mablagh.setText(" ");
				item_no = 11;
				JOptionPane.showMessageDialog(null,
				   "به جز عدد کاراکتر دیگری مورد قبول نیست");
			  }
            }
			else
			{
              JOptionPane.showMessageDialog(null,
                                            "تمامی اقلام پر نمیباشند");
              item_no = 11;
            }
            break;

          case KeyEvent.VK_ENTER:
	        try
			 {
              // After remove_kama the text is parsed as a double and reformatted with grouping, so
              // "1250000" becomes "1,250,000" in a locale that groups with commas. exit_proc
              // strips the grouping again before building the BigDecimal.
              txt_mablagh.setText(nf.format(Double.parseDouble(pub_var.remove_kama(txt_mablagh.
			                                                getText().trim()))));
			  txt_mablagh.setBackground(pub_var.tosi);
              txt_sayad_shenase.setBackground(Color.yellow.darker());
              item_no = 12;
              txt_sayad_shenase.requestFocus(true);
            }catch (NumberFormatException ex){
              txt_mablagh.setText(" ");
              item_no = 11;
              JOptionPane.showMessageDialog(null,
                  "به جز عدد کاراکتر دیگری مورد قبول نیست");
            }
            break;
        }
      }
    });
    // Steps 13 to 15 and 17 to 19 fill the left-hand column; test_aghlam checks none of these
    // fields.
    txt_sayad_shenase.addKeyListener(new KeyAdapter(){
      public void keyPressed(KeyEvent e)
      {
        switch (e.getKeyCode())
        {
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;

          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw)
			{
              exit_proc(0);
            }
            else
			{
              JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
              item_no = 12;
            }
            break;
          case KeyEvent.VK_ENTER:
            // A blank entry is replaced with a single space, and focus then moves on to
            // txt_emza_meli_code in either case.
            if (txt_sayad_shenase.getText().trim().length() <= 0)
			{
			  item_no = 12;
			  txt_sayad_shenase.setText(" ");
			  txt_sayad_shenase.requestFocus(true);
			}
            item_no = 13;
            txt_sayad_shenase.setBackground(pub_var.tosi);
            txt_emza_meli_code.setBackground(Color.yellow.darker());
            txt_emza_meli_code.requestFocus(true);
            break;
        }
      }
    });
    txt_emza_meli_code.addKeyListener(new KeyAdapter(){
      public void keyPressed(KeyEvent e)
      {
        switch (e.getKeyCode())
        {
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;

          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw)
			{
              exit_proc(0);
            }
            else
			{
              JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
              item_no = 13;
            }
            break;
          case KeyEvent.VK_ENTER:
            // As with the previous field, a blank entry becomes one space before focus moves to
            // txt_seri_chk.
            if (txt_emza_meli_code.getText().trim().length() <= 0)
			{
              item_no = 13;
              txt_emza_meli_code.setText(" ");
			  txt_emza_meli_code.requestFocus(true);
			}

            item_no = 14;
            txt_emza_meli_code.setBackground(pub_var.tosi);
            txt_seri_chk.setBackground(Color.yellow.darker());
            txt_seri_chk.requestFocus(true);
            break;
        }
      }
    });
    txt_seri_chk.addKeyListener(new KeyAdapter()
	{
      public void keyPressed(KeyEvent e)
      {
        switch (e.getKeyCode())
        {
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;

          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw)
			{
              exit_proc(0);
            }
            else
			{
              JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
              item_no = 14;
            }
            break;

          case KeyEvent.VK_ENTER:
            // Same rule: a blank series becomes one space and focus goes on to txt_gir_meli_code.
            if(txt_seri_chk.getText().trim().length() <=0)
			{
			txt_seri_chk.setText(" ");
			item_no=14;
			txt_seri_chk.requestFocus(true);
			}
            item_no = 15;
            txt_seri_chk.setBackground(pub_var.tosi);
            txt_gir_meli_code.setBackground(Color.yellow.darker());
            txt_gir_meli_code.requestFocus(true);
            break;
        }
      }
    });
    txt_gir_meli_code.addKeyListener(new KeyAdapter()
	{
      public void keyPressed(KeyEvent e)
      {
        switch (e.getKeyCode())
        {
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;

          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw)
			{
              exit_proc(0);
            }
            else
			{
              JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
              item_no = 15;
            }
            break;

          case KeyEvent.VK_ENTER:
		  if (txt_gir_meli_code.getText().trim().length() <= 0){
			item_no = 15;
			txt_gir_meli_code.setBackground(pub_var.tosi);
			txt_gir_meli_code.requestFocus(true);
		}
            // Step 16 is not used; the two combos take steps 17 and 18.
            item_no = 17;
            txt_gir_meli_code.setBackground(pub_var.tosi);
            combo_gir_noe_code_shenasai.setBackground(Color.yellow.darker());
            combo_gir_noe_code_shenasai.requestFocus(true);
            break;
        }
      }
    });
    combo_gir_noe_code_shenasai.addKeyListener(new KeyAdapter()
	{
      public void keyPressed(KeyEvent e)
      {
        switch (e.getKeyCode())
        {
          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw)
			{
              exit_proc(0);
            }
            else
			{
              JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
              item_no = 17;
            }
            break;

          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;

          // The combos only pass focus along; the chosen index is read once, in exit_proc.
          case KeyEvent.VK_ENTER:
            item_no = 18;
            combo_gir_noe_code_shenasai.setBackground(pub_var.tosi);
            combo_sharh_bank.setBackground(Color.yellow.darker());
            combo_sharh_bank.requestFocus(true);
            break;
        }
      }
    });
    combo_sharh_bank.addKeyListener(new KeyAdapter(){
      public void keyPressed(KeyEvent e)
	  {
        switch (e.getKeyCode())
        {
          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw)
			{
              exit_proc(0);
            }
            else
			{
              JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
              item_no = 17;
            }
            break;
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;
          case KeyEvent.VK_ENTER:
            item_no=19;
            combo_sharh_bank.setBackground(pub_var.tosi);
            txt_name_famil.setBackground(Color.yellow.darker());
            txt_name_famil.requestFocus(true);
            break;
        }
      }
    });
    txt_name_famil.addKeyListener(new KeyAdapter(){
      public void keyPressed(KeyEvent e)
	  {
        switch (e.getKeyCode())
		{
          case KeyEvent.VK_F2:
			sw = false;
			test_aghlam();
            if (sw)
			{
              exit_proc(0);
            }
            else
			{
              JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
              item_no = 19;
            }
            break;

          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;

          // Enter on the last field wraps back to step 1, the bank code, so the chain loops until
          // F2 or a button ends it.
          case KeyEvent.VK_ENTER:
            item_no = 1;
            txt_name_famil.setBackground(pub_var.tosi);
            txt_bank_cod.setBackground(Color.yellow.darker());
            txt_bank_cod.requestFocus(true);
            break;
        }
      }
    });
///  --------------------  buttons

    butt_sabt.addActionListener(new
	 ActionListener()
      {
        // The save button runs the same check as F2; on failure step 1 sends focus to the bank
        // code.
        public void actionPerformed(ActionEvent e)
        {

            sw = false;
            test_aghlam();
          if (sw)
          {
            exit_proc(0);
          }
          else
		  {
            JOptionPane.showMessageDialog(null,
                                          "تمامی اقلام پر نمیباشند");
            item_no = 1;
          }

        }
      });
    // Cancelling still goes through exit_proc(1), which may write cheq.current_no back.
    butt_enseraf.addActionListener(new
                                   ActionListener()
	{
      public void actionPerformed(ActionEvent e)
      {
        exit_proc(1);
      }
    });
    addWindowListener(new java.awt.event.WindowAdapter()
	{
      // Closing through the window frame takes the cancel path, so exit_proc(1) runs its
      // current_no restore here as well.
      public void windowClosing(WindowEvent e)
      {
        exit_proc(1);
      }

      // Runs each time this dialog becomes active, for example after a message box or lookup
      // dialog closes, and maps item_no to its field. For steps 2, 4 and 5 it also reapplies the
      // yellow highlight; any value without a case leaves focus alone.
      public void windowActivated(WindowEvent e)
      {
        switch (item_no)
        {
          case 1:
            txt_bank_cod.requestFocus(true);
            break;
          case 2:
            txt_hesab.setBackground(Color.yellow.darker());
            txt_hesab.requestFocus(true);
            break;
          case 3:
            txt_shomare.requestFocus(true);
            break;
          case 4:
            txt_par_cod.setBackground(Color.yellow.darker());
            txt_par_cod.requestFocus(true);
            break;
          case 5:
            txt_giran_cod.requestFocus(true);
            txt_giran_cod.setBackground(Color.yellow.darker());
            break;
          case 6:
            rcvd_field.requestFocus(true);
            break;
          case 7:
            wrtd_field.requestFocus(true);
            break;
          case 8:
            txt_sharh.requestFocus(true);
            break;
          case 9:
            txt_sharh_chap.requestFocus(true);
            break;
          case 10:
            txt_shom.requestFocus(true);
            break;
          case 11:
            txt_ir.requestFocus(true);
            break;
          case 12:
            txt_mablagh.requestFocus(true);
            break;
          case 13:
            txt_sayad_shenase.requestFocus(true);
            break;
          case 14:
            txt_seri_chk.requestFocus(true);
            break;
          case 15:
            txt_gir_meli_code.requestFocus(true);
            break;
          case 17:
            combo_gir_noe_code_shenasai.requestFocus(true);
            break;
          case 18:
            combo_sharh_bank.requestFocus(true);
            break;
          case 19:
            txt_name_famil.requestFocus(true);
            break;
        }

      }
    });

  }

  /**
   * 1-based substring of length tol: substr("2023/03/05", 1, 4) gives "2023", and substr(s, 6, 4)
   * takes characters 6 to 9. A text shorter than beg - 1 + tol throws
   * StringIndexOutOfBoundsException.
   */
  static String substr(String in, int beg, int tol)
  {
    return in.substring(beg - 1, beg - 1 + tol);
  }

  /**
   * Returns false, after showing a message, when the number in txt_shomare is past the book's
   * last_no or is already used by a pardakht row of this daste. The range test runs only when
   * test_of_pardakht_cheq_no is 0. Both tests run, so both messages can appear.
   */
  private boolean test_sh_chek()
  {

    boolean javab=true;
    QueryDataSet qds_bn = new QueryDataSet();
    // Reads the cheq rows for this bank and pub_var.tick; the range test uses the row the dataset
    // is on after open, which is its first.
    pub_var.query(qds_bn,
                  "select current_no ,last_no ,first_no ,bank_nam ,bank_cod ,radif ,tik  from  cheq  where bank_cod='" +
                  sele_bank + "' AND tik='" +
                  pub_var.tick + "'");
    qds_bn.open();
    qds_bn.setRowId("radif", true);
    if (pub_var.test_of_pardakht_cheq_no == 0)
    {
      // With last_no 150, the number 151 fails and 150 passes. Non-numeric text throws
      // NumberFormatException, which propagates to the caller.
      if(Integer.valueOf(pub_var.remove_kama(pub_var.remove_ashar(txt_shomare.getText().trim()))) >qds_bn.getBigDecimal("last_no").intValue())
	  {
        JOptionPane.showMessageDialog(null,"شماره چک دسته چک انتخاب شده از اخرین شماره چک بزرگتر میباشد");
		javab=false;
	  }
    }
	qds_bn.close();
    // The duplicate test matches a pardakht row on both daste and sh_check.
    pub_var.query(qds_bn,
                  "select radif  from  pardakht  where daste=" +
                  daste +
                  " AND sh_check=" +
                  new BigDecimal(pub_var.remove_ashar(pub_var.remove_kama(txt_shomare.getText().trim()))));
    qds_bn.open();
    qds_bn.setRowId("radif", true);
    if (qds_bn.rowCount() != 0)
	{
		JOptionPane.showMessageDialog(null,"شماره چک تکراری میباشد");
		javab=false;
	}
	qds_bn.close();
    return javab;
  }

  /**
   * Sets sw to true, then to false when any of nine fields is blank after trimming. The nine are
   * txt_par_cod, txt_giran_cod, rcvd_field, txt_bank_cod, txt_shomare, txt_hesab, txt_sharh,
   * txt_sharh_chap and txt_mablagh; fields that still hold their initial single space count as
   * blank.
   */
  void test_aghlam()
  {
    sw = true;
    if (txt_par_cod.getText().trim().length() == 0)
	{
    	sw = false;
	}
	if (txt_giran_cod.getText().trim().length() == 0)
	{
		sw = false;
	}
	if (rcvd_field.getText().trim().length() == 0)
	{
		sw = false;
	}
	if (txt_bank_cod.getText().trim().length() == 0)
	{
    	sw = false;
	}
	if (txt_shomare.getText().trim().length() == 0)
	{
		sw = false;
	}
	if (txt_hesab.getText().trim().length() == 0)
	{
		sw = false;
	}
	if (txt_sharh.getText().trim().length() == 0)
	{
		sw = false;
	}
	if (txt_sharh_chap.getText().trim().length() == 0)
	{
		sw = false;
	}
	if (txt_mablagh.getText().trim().length() == 0)
	{
		sw = false;
	}
  }

  /**
   * Ends the dialog: kodom 0 saves and any other value cancels. Both paths hide and dispose the
   * dialog afterwards, also after an exception has been reported.
   */
  private void exit_proc(int kodom)
  {
    try
    {
      if (kodom == 0)
      {
        // Both numbers are parsed before any row is inserted, so bad text fails before qs_new is
        // changed.
        BigDecimal mablagh = new BigDecimal(pub_var.remove_kama(txt_mablagh.getText().trim()));
        BigDecimal sh = new BigDecimal(txt_shomare.getText().trim());
		// Moves to the last row and inserts after it (insertRow(false)), so the new cheque follows
		// the rows already in qs_new.
		qs_new.last();
		qs_new.insertRow(false);
		qs_new.setInt("radif",new def_sanad_fact_check_no().def_pardakht());
		pub_var.new_upd_del = 1;

		qs_new.setString("tagir", "+");
		qs_new.setString("tike", " ");

		// Status code 1 together with its issuing text marks the row's state.
		qs_new.setInt("vaziat_cod",1);
		qs_new.setString("vaziat", "صدور چک");

        qs_new.setString("girandeh_code", txt_giran_cod.getText());
        qs_new.setString("girandeh_name", txt_giran_nam.getText());
        qs_new.setString("pardakht_code", txt_par_cod.getText());
        qs_new.setString("pardakht_name", txt_par_nam.getText());
        qs_new.setString("sodor", rcvd_field.getText());
        qs_new.setString("sarresid", wrtd_field.getText());
        qs_new.setString("bank_code", txt_bank_cod.getText());
        qs_new.setString("bank_name", txt_bank_nam.getText());
		qs_new.setBigDecimal("sh_check",sh);

        qs_new.setInt("daste", daste);
        qs_new.setString("hesab_no", txt_hesab.getText());
        qs_new.setString("sharh", txt_sharh.getText());
        qs_new.setString("sharh_chap", txt_sharh_chap.getText());
        qs_new.setString("shom", txt_shom.getText());
        qs_new.setString("ir", txt_ir.getText());
        qs_new.setBigDecimal("mablagh", mablagh);
        qs_new.setString("sayad_shenase", txt_sayad_shenase.getText().trim());

        qs_new.setString("emza_meli_code", txt_emza_meli_code.getText().trim());
        qs_new.setString("seri_chk", txt_seri_chk.getText().trim());
        qs_new.setString("gir_meli_code", txt_gir_meli_code.getText().trim());
        qs_new.setString("name_famil", txt_name_famil.getText());
        // getSelectedIndex() + 1 turns the list position into a 1-based code; when nothing was
        // chosen the index is -1 and 0 is stored.
        qs_new.setInt("gir_noe_code_shenasai",
                      combo_gir_noe_code_shenasai.getSelectedIndex() +1);
        qs_new.setInt("sharh_bank", combo_sharh_bank.getSelectedIndex() +1);

        // The book advances only when the typed number is at or past the number handed in. With
        // last_curr_nom 120, saving 120 or 125 calls sh_chk_next, while saving 118 leaves
        // current_no alone.
        int curr = Integer.valueOf(pub_var.remove_kama(pub_var.remove_ashar(txt_shomare.getText().trim())));
		int last = Integer.valueOf(pub_var.remove_kama(pub_var.remove_ashar(last_curr_nom)).trim());
		if(curr >= last)
		{
			sh_chk_next(new BigDecimal (Integer.parseInt(pub_var.remove_kama(pub_var.remove_ashar(txt_shomare.getText())))));
        }
      }
      else
      {
        int curr = Integer.valueOf(pub_var.remove_kama(pub_var.remove_ashar(txt_shomare.getText().trim())));
		int last = Integer.valueOf(pub_var.remove_kama(pub_var.remove_ashar(last_curr_nom)).trim());
        // On cancel in mode 0, a changed cheque number makes the book's current_no go back to the
        // number handed in: opened with 120, typed 125, cancelled, and current_no becomes 120.
        if (pub_var.test_of_pardakht_cheq_no == 0 && curr != last )
		{

		  QueryDataSet qds_bn = new QueryDataSet();
          pub_var.query(qds_bn,
				  "select current_no ,last_no ,first_no ,bank_nam ,bank_cod ,radif ,tik  from  cheq  where bank_cod='" +
                    sele_bank + "' AND tik='" + pub_var.tick + "'");

		    qds_bn.open();
			// radif is marked as the row id so that saveChanges can write the changed current_no
			// back; the update goes to the first row of the result.
			qds_bn.setRowId("radif", true);

			qds_bn.setBigDecimal("current_no",new BigDecimal(last));
		  qds_bn.saveChanges();
		  qds_bn.close();

        }
      }
    }
    catch (Exception ex)
    {
      // Any failure, parse errors included, is shown and the dialog is closed without offering a
      // retry.
      JOptionPane.showMessageDialog(null,
                                    " : خطا " + ex.getMessage());
      inee.setVisible(false);
      inee.dispose();
    }
    // Runs after the catch as well, so the dialog is disposed on every path.
    inee.setVisible(false);
    inee.dispose();
    System.gc();
  }

	/**
	 * Sets the book's current_no to the first number after in that no pardakht row of this bank
	 * and daste uses. If in is 105 and rows hold 106 and 107, both are skipped and current_no
	 * becomes 108.
	 */
	private void sh_chk_next(BigDecimal in)
	{
		BigDecimal sh = in.add(BigDecimal.ONE);
	    QueryDataSet qds_par = new QueryDataSet();
		// Loads every used number of this book once; the loop below rescans this set as often as
		// it needs to.
		pub_var.query(qds_par, "select sh_check   from  pardakht  where bank_code='" + sele_bank + "' AND daste=" + daste);
		qds_par.open();
		qds_par.setRowId("sh_check", true);

	    QueryDataSet qds_bnk = new QueryDataSet();
    	pub_var.query(qds_bnk,
                  "select current_no ,tik  from  cheq  where bank_cod='" +
                  sele_bank + "' AND tik='" +
                  pub_var.tick + "'");
    	qds_bnk.open();
		// current_no is marked as the row id so that saveChanges can write the new value back to
		// the cheq row.
		qds_bnk.setRowId("current_no", true);

		// advance to the first check number not already used in this book
    	while(true)
		{
     		// Each pass restarts from the first row and looks for sh; a hit raises sh by one and
     		// starts over, and a full scan without a hit ends the loop. The comparison uses
     		// intValue, so any fractional part is ignored.
     		qds_par.first();
			while(qds_par.inBounds() && qds_par.getBigDecimal("sh_check").intValue()!=sh.intValue())qds_par.next();
			if(! qds_par.inBounds()) break;
			sh = sh.add(BigDecimal.ONE);
		}

		// Only the first matching cheq row is updated and saved; qds_par is read and never
		// changed.
		qds_bnk.setBigDecimal("current_no",sh);
		qds_bnk.saveChanges();
		qds_bnk.close();
		qds_par.close();

	}

  /**
   * Copies the last row of qs_new into the form. The cheque number, amount, txt_sharh,
   * sayad_shenase, gir_meli_code, name_famil and both combos are not copied, so each new cheque
   * supplies those itself.
   */
  private void fill_var()
  {
    qs_new.last();
    txt_giran_cod.setText(qs_new.getString("girandeh_code"));
    txt_giran_nam.setText(qs_new.getString("girandeh_name"));
    txt_par_cod.setText(qs_new.getString("pardakht_code"));
    txt_par_nam.setText(qs_new.getString("pardakht_name"));
    rcvd_field.setText(qs_new.getString("sodor"));
    wrtd_field.setText(qs_new.getString("sarresid"));
    txt_bank_cod.setText(qs_new.getString("bank_code"));
    txt_bank_nam.setText(qs_new.getString("bank_name"));
    txt_hesab.setText(qs_new.getString("hesab_no"));
    txt_sharh_chap.setText(qs_new.getString("sharh_chap"));
    txt_shom.setText(qs_new.getString("shom"));
    txt_ir.setText(qs_new.getString("ir"));
    txt_emza_meli_code.setText(qs_new.getString("emza_meli_code"));
    txt_seri_chk.setText(qs_new.getString("seri_chk"));
  }

	private boolean test_tekrar(){
	    boolean javab = false;
	    QueryDataSet test = new QueryDataSet();
		BigDecimal sh_cheq = new BigDecimal(pub_var.remove_kama(pub_var.remove_ashar(txt_shomare.getText().trim())));
	    pub_var.query(test,"select radif from pardakht where sh_check="+sh_cheq);
    	test.open();
		test.setRowId("radif",true);
		if(test.rowCount()!=0)
			javab = true;
	    test.close();
		return javab;
	}

}
