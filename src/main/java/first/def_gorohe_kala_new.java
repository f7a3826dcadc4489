/*
 * Collects one new record for the dataset passed to the constructor and appends it with the next
 * free `code`. The record is a name, eleven percentages (the labels carry a % sign) and twelve
 * counterpart account codes. Every text field's key listener drives keyboard-only entry: Enter
 * moves the orange highlight and focus to the next field, Escape closes without saving, and F2
 * checks for blanks with test_aghlam and then saves through exit_proc(0). On the counterpart
 * fields, Enter normalizes the text through code_pars, and F1 opens a def_kala picker whose choice
 * comes back through the static pub_var.kol_cod, moin_cod and taf_cod. The shared item_no field
 * tells windowActivated which field to refocus whenever the dialog becomes active again, such as
 * after the picker or a message box closes.
 */
package first;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import variables.pub_var;

/**
 * A modal-capable dialog laid out as rows. The name row is first. Most of the following rows pair
 * a percentage box (right) with a counterpart-account box (left). One row holds only a counterpart
 * box.
 */
public class def_gorohe_kala_new extends JDialog
{
  NumberFormat nf=NumberFormat.getInstance();
  /**
   * Kept so exit_proc can hide and dispose this dialog through a plain JDialog reference.
   */
  JDialog inee=this;
  JLabel jLabelx = new JLabel();
  /**
   * Each text field starts as a single space, not an empty string. test_aghlam trims before
   * checking, so an untouched field still counts as blank. jbInit's setCaretPosition(1) calls
   * depend on that one-character length.
   */
  JTextField txt_name = new JTextField(" ");
  JLabel jLabel1 = new JLabel();
  /**
   * Percentage input. exit_proc parses the trimmed text with Float.parseFloat and stores it with
   * setFloat under the column of the same name.
   */
  JTextField dar_khadamat = new JTextField(" ");
  JLabel jLabel2 = new JLabel();
  /**
   * Counterpart account code. It is normalized with cp.standard on Enter, on F1 and again at save.
   */
  JTextField sarfal_khadamat = new JTextField(" ");
  JLabel jLabel22 = new JLabel();
  /**
   * Counterpart-only row. It has no matching percentage box, and its label sits on its own row at
   * y=120.
   */
  JTextField sarfal_andokhte = new JTextField(" ");
  JLabel jLabel3 = new JLabel();
  JTextField dar_sod_mosharekat = new JTextField(" ");
  JLabel jLabel4 = new JLabel();
  JTextField sarfasl_sod_mosharekat = new JTextField(" ");
  JLabel jLabel5 = new JLabel();
  JTextField dar_sod_amal = new JTextField(" ");
  JLabel jLabel6 = new JLabel();
  JTextField sarfasl_sod_amal = new JTextField(" ");
  JLabel jLabel7 = new JLabel();
  JTextField dar_sod_sarmaye = new JTextField(" ");
  JLabel jLabel8 = new JLabel();
  JTextField sarfasl_sod_sarmaye = new JTextField(" ");
  JLabel jLabel9 = new JLabel();
  JTextField dar_makharej = new JTextField(" ");
  JLabel jLabel10 = new JLabel();
  JTextField sarfasl_makharej = new JTextField(" ");
  JLabel jLabel11 = new JLabel();
  JTextField dar_maliyat_motealeg = new JTextField(" ");
  JLabel jLabel12 = new JLabel();
  JTextField sar_maliyat_motealeg = new JTextField(" ");
  JLabel jLabel13 = new JLabel();
  JTextField dar_maliyat_alal = new JTextField(" ");
  JLabel jLabel14 = new JLabel();
  JTextField sar_maliyat_alal = new JTextField(" ");
  JLabel jLabel23 = new JLabel();
  JTextField dar_komision = new JTextField(" ");
  JLabel jLabel15 = new JLabel();
  JTextField sar_komision = new JTextField(" ");
  JLabel jLabel16 = new JLabel();
  JTextField dar_goroh_ejra = new JTextField(" ");
  JLabel jLabel17 = new JLabel();
  JTextField sar_goroh_ejra = new JTextField(" ");
  JLabel jLabel18 = new JLabel();
  JTextField dar_moanenat = new JTextField(" ");
  JLabel jLabel19 = new JLabel();
  JTextField sar_moanenat = new JTextField(" ");
  JLabel jLabel20 = new JLabel();
  JTextField dar_sahamdar = new JTextField(" ");
  JLabel jLabel21 = new JLabel();
  JTextField sar_sahamdar = new JTextField(" ");
  /**
   * The button captions name keys, but those keys are handled by the text-field key listeners,
   * which react while a field has focus.
   */
  JButton butt_enseraf = new JButton("انصراف = Esc");
  JButton butt_sabt = new JButton("ثبت = F2");
  /**
   * Dataset supplied by the caller and shared with it. exit_proc scans it for the highest `code`
   * and inserts the new row into it. It must expose the columns that exit_proc writes by name.
   */
  QueryDataSet qs_new;
  /**
   * Normalizer used on every counterpart field. standard_check_name runs before standard on Enter,
   * while F1 and save call standard alone.
   */
  code_pars cp=new code_pars();
  /**
   * Index of the field windowActivated should refocus: 1 is the name, 2 is dar_khadamat, and so on
   * up to 23 for sar_sahamdar, as mapped by that switch. It starts at 1, so the first activation
   * lands on the name field.
   */
  int item_no=1;
  int min_cod=0;
  

  /**
   * qs is stored before jbInit so every listener and exit_proc see it. Any exception from building
   * the UI is shown in a message box and not rethrown, so the caller still gets a dialog object
   * back.
   */
  public def_gorohe_kala_new(Frame frame, String title, boolean modal,QueryDataSet qs)
  {
    super(frame, title, modal);
    qs_new=qs;
    try
    {
      // Closing through the window frame also fires windowClosing, which calls exit_proc(1). That
      // hides and disposes the dialog without saving.
      this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      jbInit();
      // pack sizes the dialog from the content pane's layout, which jbInit sets to an XYLayout of
      // 790 by 750.
      pack();
    }
    catch(Exception ex)
    {
      JOptionPane.showMessageDialog(null,ex.getMessage());
    }
  }
  /**
   * Builds the dialog in three passes. It styles labels and fields, places them at fixed
   * coordinates, and then attaches one key listener per field plus a window listener. The
   * listeners reference the fields, so all components must already exist, which the field
   * initializers guarantee.
   */
  private void jbInit() throws Exception
  {
    // Background colour comes from the shared pub_var palette. The labels are white so they read
    // against it.
    this.getContentPane().setBackground(pub_var.abi_brith);
    jLabelx.setText(" نام");
    jLabelx.setForeground(Color.white);
    jLabelx.setFont(pub_var.times_plain20);
    jLabelx.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_name.setFont(pub_var.farsi20);
    // The text is a single space, so the trimmed length is 0 and the caret goes to the start of
    // the field.
    txt_name.setCaretPosition(txt_name.getText().trim().length());
    txt_name.setBackground(pub_var.tosi);
    txt_name.setBorder(BorderFactory.createLineBorder(Color.black,1));
    // applyComponentOrientation is used for the name so right-to-left text entry flows from the
    // right edge. The numeric and code fields below are set left-to-right instead.
    txt_name.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    jLabel1.setText("%خدمات پس از فروش");
    jLabel1.setForeground(Color.white);
    jLabel1.setFont(pub_var.times_plain20);
    jLabel1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    dar_khadamat.setBackground(Color.white);
    dar_khadamat.setFont(pub_var.farsi20);
    // Position 1 is valid only because the initial text " " has length 1. With an empty initial
    // text, setCaretPosition(1) would throw IllegalArgumentException and the constructor would
    // show that error instead.
    dar_khadamat.setCaretPosition(1);
    dar_khadamat.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    dar_khadamat.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel2.setText("سرفصل طرف مقابل");
    jLabel2.setForeground(Color.white);
    jLabel2.setFont(pub_var.times_plain20);
    jLabel2.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    // Counterpart fields use the same font, colours, caret position and left-to-right orientation
    // as the percentage fields. Only their position and width differ.
    sarfal_khadamat.setBackground(Color.white);
    sarfal_khadamat.setFont(pub_var.farsi20);
    sarfal_khadamat.setCaretPosition(1);
    sarfal_khadamat.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    sarfal_khadamat.setBorder(BorderFactory.createLineBorder(Color.black,1));
    // Label for the counterpart-only row. It appears between the dar_khadamat row and the
    // dar_sod_mosharekat row.
    jLabel22.setText("طرف مقابل اندوخته");
    jLabel22.setForeground(Color.white);
    jLabel22.setFont(pub_var.times_plain20);
    jLabel22.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    sarfal_andokhte.setBackground(Color.white);
    sarfal_andokhte.setFont(pub_var.farsi20);
    sarfal_andokhte.setCaretPosition(1);
    sarfal_andokhte.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    sarfal_andokhte.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel3.setText("%سود مشارکت ");
    jLabel3.setForeground(Color.white);
    jLabel3.setFont(pub_var.times_plain20);
    jLabel3.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    dar_sod_mosharekat.setBackground(Color.white);
    dar_sod_mosharekat.setFont(pub_var.farsi20);
    dar_sod_mosharekat.setCaretPosition(1);
    dar_sod_mosharekat.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    dar_sod_mosharekat.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel4.setText("سرفصل طرف مقابل");
    jLabel4.setForeground(Color.white);
    jLabel4.setFont(pub_var.times_plain20);
    jLabel4.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    sarfasl_sod_mosharekat.setBackground(Color.white);
    sarfasl_sod_mosharekat.setFont(pub_var.farsi20);
    sarfasl_sod_mosharekat.setCaretPosition(1);
    sarfasl_sod_mosharekat.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    sarfasl_sod_mosharekat.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel5.setText("%سود عملکرد");
    jLabel5.setForeground(Color.white);
    jLabel5.setFont(pub_var.times_plain20);
    jLabel5.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    dar_sod_amal.setBackground(Color.white);
    dar_sod_amal.setFont(pub_var.farsi20);
    dar_sod_amal.setCaretPosition(1);
    dar_sod_amal.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    dar_sod_amal.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel6.setText("سرفصل طرف مقابل");
    jLabel6.setForeground(Color.white);
    jLabel6.setFont(pub_var.times_plain20);
    jLabel6.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    sarfasl_sod_amal.setBackground(Color.white);
    sarfasl_sod_amal.setFont(pub_var.farsi20);
    sarfasl_sod_amal.setCaretPosition(1);
    sarfasl_sod_amal.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    sarfasl_sod_amal.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel7.setText("%سود سرمایه گذار");
    jLabel7.setForeground(Color.white);
    jLabel7.setFont(pub_var.times_plain20);
    jLabel7.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    dar_sod_sarmaye.setBackground(Color.white);
    dar_sod_sarmaye.setFont(pub_var.farsi20);
    dar_sod_sarmaye.setCaretPosition(1);
    dar_sod_sarmaye.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    dar_sod_sarmaye.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel8.setText("سرفصل طرف مقابل");
    jLabel8.setForeground(Color.white);
    jLabel8.setFont(pub_var.times_plain20);
    jLabel8.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    sarfasl_sod_sarmaye.setBackground(Color.white);
    sarfasl_sod_sarmaye.setFont(pub_var.farsi20);
    sarfasl_sod_sarmaye.setCaretPosition(1);
    sarfasl_sod_sarmaye.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    sarfasl_sod_sarmaye.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel9.setText("%مخارج شرکت");
    jLabel9.setForeground(Color.white);
    jLabel9.setFont(pub_var.times_plain20);
    jLabel9.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    dar_makharej.setBackground(Color.white);
    dar_makharej.setFont(pub_var.farsi20);
    dar_makharej.setCaretPosition(1);
    dar_makharej.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    dar_makharej.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel10.setText("سرفصل طرف مقابل");
    jLabel10.setForeground(Color.white);
    jLabel10.setFont(pub_var.times_plain20);
    jLabel10.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    sarfasl_makharej.setBackground(Color.white);
    sarfasl_makharej.setFont(pub_var.farsi20);
    sarfasl_makharej.setCaretPosition(1);
    sarfasl_makharej.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    sarfasl_makharej.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel11.setText("%مالیات متعلقه");
    jLabel11.setForeground(Color.white);
    jLabel11.setFont(pub_var.times_plain20);
    jLabel11.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    dar_maliyat_motealeg.setBackground(Color.white);
    dar_maliyat_motealeg.setFont(pub_var.farsi20);
    dar_maliyat_motealeg.setCaretPosition(1);
    dar_maliyat_motealeg.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    dar_maliyat_motealeg.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel12.setText("سرفصل طرف مقابل");
    jLabel12.setForeground(Color.white);
    jLabel12.setFont(pub_var.times_plain20);
    jLabel12.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    sar_maliyat_motealeg.setBackground(Color.white);
    sar_maliyat_motealeg.setFont(pub_var.farsi20);
    sar_maliyat_motealeg.setCaretPosition(1);
    sar_maliyat_motealeg.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    sar_maliyat_motealeg.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel13.setText("%علی الحساب مالیات");
    jLabel13.setForeground(Color.white);
    jLabel13.setFont(pub_var.times_plain20);
    jLabel13.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    dar_maliyat_alal.setBackground(Color.white);
    dar_maliyat_alal.setFont(pub_var.farsi20);
    dar_maliyat_alal.setCaretPosition(1);
    dar_maliyat_alal.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    dar_maliyat_alal.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel14.setText("سرفصل طرف مقابل");
    jLabel14.setForeground(Color.white);
    jLabel14.setFont(pub_var.times_plain20);
    jLabel14.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    sar_maliyat_alal.setBackground(Color.white);
    sar_maliyat_alal.setFont(pub_var.farsi20);
    sar_maliyat_alal.setCaretPosition(1);
    sar_maliyat_alal.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    sar_maliyat_alal.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel23.setText("% کمیسیون شرکت");
    jLabel23.setForeground(Color.white);
    jLabel23.setFont(pub_var.times_plain20);
    jLabel23.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    dar_komision.setBackground(Color.white);
    dar_komision.setFont(pub_var.farsi20);
    dar_komision.setCaretPosition(1);
    dar_komision.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    dar_komision.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel15.setText("سرفصل طرف مقابل");
    jLabel15.setForeground(Color.white);
    jLabel15.setFont(pub_var.times_plain20);
    jLabel15.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    sar_komision.setBackground(Color.white);
    sar_komision.setFont(pub_var.farsi20);
    sar_komision.setCaretPosition(1);
    sar_komision.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    sar_komision.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel16.setText("% گروه اجرایی");
    jLabel16.setForeground(Color.white);
    jLabel16.setFont(pub_var.times_plain20);
    jLabel16.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    dar_goroh_ejra.setBackground(Color.white);
    dar_goroh_ejra.setFont(pub_var.farsi20);
    dar_goroh_ejra.setCaretPosition(1);
    dar_goroh_ejra.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    dar_goroh_ejra.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel17.setText("سرفصل طرف مقابل");
    jLabel17.setForeground(Color.white);
    jLabel17.setFont(pub_var.times_plain20);
    jLabel17.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    sar_goroh_ejra.setBackground(Color.white);
    sar_goroh_ejra.setFont(pub_var.farsi20);
    sar_goroh_ejra.setCaretPosition(1);
    sar_goroh_ejra.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    sar_goroh_ejra.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel18.setText("% معاونت خرید / فروش  ");
    jLabel18.setForeground(Color.white);
    jLabel18.setFont(pub_var.times_plain20);
    jLabel18.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    dar_moanenat.setBackground(Color.white);
    dar_moanenat.setFont(pub_var.farsi20);
    dar_moanenat.setCaretPosition(1);
    dar_moanenat.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    dar_moanenat.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel19.setText("سرفصل طرف مقابل");
    jLabel19.setForeground(Color.white);
    jLabel19.setFont(pub_var.times_plain20);
    jLabel19.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    sar_moanenat.setBackground(Color.white);
    sar_moanenat.setFont(pub_var.farsi20);
    sar_moanenat.setCaretPosition(1);
    sar_moanenat.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    sar_moanenat.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel20.setText("% سهام داران");
    jLabel20.setForeground(Color.white);
    jLabel20.setFont(pub_var.times_plain20);
    jLabel20.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    dar_sahamdar.setBackground(Color.white);
    dar_sahamdar.setFont(pub_var.farsi20);
    dar_sahamdar.setCaretPosition(1);
    dar_sahamdar.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    dar_sahamdar.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel21.setText("سرفصل طرف مقابل");
    jLabel21.setForeground(Color.white);
    jLabel21.setFont(pub_var.times_plain20);
    jLabel21.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    sar_sahamdar.setBackground(Color.white);
    sar_sahamdar.setFont(pub_var.farsi20);
    sar_sahamdar.setCaretPosition(1);
    sar_sahamdar.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    sar_sahamdar.setBorder(BorderFactory.createLineBorder(Color.black,1));
    // The icon path is pub_var.source_path plus "/images/undo.png". If the file is missing,
    // ImageIcon gives an empty image rather than throwing, so the button still shows its text.
    butt_enseraf.setIcon(new ImageIcon(pub_var.source_path+"/images"+"/undo.png"));
    butt_enseraf.setFont(pub_var.times_plain20);
    butt_enseraf.setBorder(BorderFactory.createRaisedBevelBorder());
    butt_sabt.setIcon(new ImageIcon(pub_var.source_path+"/images"+"/sabt.png"));
    butt_sabt.setBorder(BorderFactory.createRaisedBevelBorder());
    butt_sabt.setFont(pub_var.times_plain20);
    // XYLayout places each component at an absolute x, y, width and height inside a 790 by 750
    // area. Moving a field therefore means editing its XYConstraints, and nothing reflows
    // automatically.
    this.getContentPane().setLayout(new XYLayout(790, 750));
    // Name row at the top right: label at x=650 and text box at x=500, width 150.
    this.getContentPane().add(jLabelx, new XYConstraints(650, 10, 130, 30));
    this.getContentPane().add(txt_name, new XYConstraints(500, 20, 150, 31));
    // Data rows start at y=70 and step by 50. Row n (0 for this one) is at y = 70 + 50n, so the
    // last row, dar_sahamdar, is at 70 + 50 * 11 = 620. In each row the % label is at x=580, the
    // percentage box at x=500 (width 50), the counterpart label at x=155 and the counterpart box
    // at x=10 (width 200).
    this.getContentPane().add(jLabel1, new XYConstraints(580, 70, 200, 30));
    this.getContentPane().add(dar_khadamat, new XYConstraints(500, 70, 50, 31));
    this.getContentPane().add(jLabel2, new XYConstraints(155, 70, 230, 30));
    this.getContentPane().add(sarfal_khadamat, new XYConstraints(10, 70, 200, 31));
    this.getContentPane().add(jLabel22, new XYConstraints(155, 120, 230, 30));
    this.getContentPane().add(sarfal_andokhte, new XYConstraints(10, 120, 200, 31));
    this.getContentPane().add(jLabel3, new XYConstraints(580, 170, 200, 30));
    this.getContentPane().add(dar_sod_mosharekat, new XYConstraints(500, 170, 50, 31));
    this.getContentPane().add(jLabel4, new XYConstraints(155, 170, 230, 30));
    this.getContentPane().add(sarfasl_sod_mosharekat, new XYConstraints(10, 170, 200, 31));
    this.getContentPane().add(jLabel5, new XYConstraints(580, 220, 200, 30));
    this.getContentPane().add(dar_sod_amal, new XYConstraints(500, 220, 50, 31));
    this.getContentPane().add(jLabel6, new XYConstraints(155, 220, 230, 30));
    this.getContentPane().add(sarfasl_sod_amal, new XYConstraints(10, 220, 200, 31));
    this.getContentPane().add(jLabel7, new XYConstraints(580, 270, 200, 30));
    this.getContentPane().add(dar_sod_sarmaye, new XYConstraints(500, 270, 50, 31));
    this.getContentPane().add(jLabel8, new XYConstraints(155, 270, 230, 30));
    this.getContentPane().add(sarfasl_sod_sarmaye, new XYConstraints(10, 270, 200, 31));
    this.getContentPane().add(jLabel9, new XYConstraints(580, 320, 200, 30));
    this.getContentPane().add(dar_makharej, new XYConstraints(500, 320, 50, 31));
    this.getContentPane().add(jLabel10, new XYConstraints(155, 320, 230, 30));
    this.getContentPane().add(sarfasl_makharej, new XYConstraints(10, 320, 200, 31));
    this.getContentPane().add(jLabel11, new XYConstraints(580, 370, 200, 30));
    this.getContentPane().add(dar_maliyat_motealeg, new XYConstraints(500, 370, 50, 31));
    this.getContentPane().add(jLabel12, new XYConstraints(155, 370, 230, 30));
    this.getContentPane().add(sar_maliyat_motealeg, new XYConstraints(10, 370, 200, 31));
    this.getContentPane().add(jLabel13, new XYConstraints(580, 420, 200, 30));
    this.getContentPane().add(dar_maliyat_alal, new XYConstraints(500, 420, 50, 31));
    this.getContentPane().add(jLabel14, new XYConstraints(155, 420, 230, 30));
    this.getContentPane().add(sar_maliyat_alal, new XYConstraints(10, 420, 200, 31));
    this.getContentPane().add(jLabel23, new XYConstraints(580, 470, 200, 30));
    this.getContentPane().add(dar_komision, new XYConstraints(500, 470, 50, 31));
    this.getContentPane().add(jLabel15, new XYConstraints(155, 470, 230, 30));
    this.getContentPane().add(sar_komision, new XYConstraints(10, 470, 200, 31));
    this.getContentPane().add(jLabel16, new XYConstraints(580, 520, 200, 30));
    this.getContentPane().add(dar_goroh_ejra, new XYConstraints(500, 520, 50, 31));
    this.getContentPane().add(jLabel17, new XYConstraints(155, 520, 230, 30));
    this.getContentPane().add(sar_goroh_ejra, new XYConstraints(10, 520, 200, 31));
    this.getContentPane().add(jLabel18, new XYConstraints(580, 570, 200, 30));
    this.getContentPane().add(dar_moanenat, new XYConstraints(500, 570, 50, 31));
    this.getContentPane().add(jLabel19, new XYConstraints(155, 570, 230, 30));
    this.getContentPane().add(sar_moanenat, new XYConstraints(10, 570, 200, 31));
    this.getContentPane().add(jLabel20, new XYConstraints(580, 620, 200, 30));
    this.getContentPane().add(dar_sahamdar, new XYConstraints(500, 620, 50, 31));
    this.getContentPane().add(jLabel21, new XYConstraints(155, 620, 230, 30));
    this.getContentPane().add(sar_sahamdar, new XYConstraints(10, 620, 200, 31));
    // Buttons sit below the last row (y=620 + 31 high) at y=660: cancel on the left, save on the
    // right.
    this.getContentPane().add(butt_enseraf, new XYConstraints(10, 660, 150, 32));
    this.getContentPane().add(butt_sabt, new XYConstraints(650, 660, 130, 32));
    // Key handling for the name field. Enter is the only way forward through the fields here. Tab
    // and mouse clicks move focus without updating item_no or the highlight.
    txt_name.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e)
      {
        switch(e.getKeyCode())
        {
        case KeyEvent.VK_ENTER:
          // item_no=2 matches windowActivated case 2, so if the window is reactivated the focus
          // returns to dar_khadamat.
          item_no=2;
          // The highlight is moved by hand. The field being left is reset to white before the next
          // one turns orange, so only one field is orange at a time.
          txt_name.setBackground(Color.white);
          dar_khadamat.setBackground(Color.ORANGE);
          dar_khadamat.requestFocus(true);
          break;
        case KeyEvent.VK_ESCAPE:
          // 1 means close without saving. exit_proc only writes to the dataset for 0.
          exit_proc(1);
          break;
        // F2 saves from any field. test_aghlam must pass first. Otherwise item_no is reset so the
        // next activation refocuses a field, and a message box reports that not all items are
        // filled.
        case KeyEvent.VK_F2:
          if(test_aghlam())
            exit_proc(0);
          else
          {
            item_no=1;
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
    
          }
          break;
        }
      }
      // Empty overrides of KeyAdapter methods. All behaviour is in keyPressed, so function keys
      // such as F1 and F2, which produce no typed character, are still caught.
      public void keyTyped(KeyEvent e)
      {
      }
      public void keyReleased(KeyEvent e)
      {
      }
    });
    // Percentage field. It has no F1 case, so F1 here does nothing, and the value is only parsed
    // as a float at save time.
    dar_khadamat.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e)
      {
        switch(e.getKeyCode())
        {
        case KeyEvent.VK_ENTER:
          // Moves to the khadamat counterpart field, which windowActivated maps to case 3.
          item_no=3;
          dar_khadamat.setBackground(Color.white);
          sarfal_khadamat.setBackground(Color.orange);
          sarfal_khadamat.requestFocus(true);
          break;
        case KeyEvent.VK_ESCAPE:
          exit_proc(1);
          break;
        case KeyEvent.VK_F2:
          if(test_aghlam())
            exit_proc(0);
          else
          {
            item_no=2;
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
          }
          break;
        }
      }
      public void keyTyped(KeyEvent e)
      {
      }
      public void keyReleased(KeyEvent e)
      {
      }
    });
    // First counterpart field. Its handler shows the pattern repeated by every counterpart field
    // below: Enter normalizes, Escape cancels, F2 saves, and F1 opens the account picker.
    sarfal_khadamat.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e)
      {
        switch(e.getKeyCode())
        {
        case KeyEvent.VK_ENTER:
          String cod="";
          // Two-step normalization: standard_check_name first, then standard on its result. The
          // result is written back to the field before focus leaves, so the user sees the
          // normalized code.
          cod=cp.standard_check_name(sarfal_khadamat.getText());
          cod=cp.standard(cod);
          sarfal_khadamat.setText(cod);
          // item_no=4 points windowActivated at sarfal_andokhte, the field receiving focus next.
          item_no=4;
          sarfal_khadamat.setBackground(Color.white);
          sarfal_andokhte.setBackground(Color.ORANGE);
          sarfal_andokhte.requestFocus(true);
          break;
        case KeyEvent.VK_ESCAPE:
          exit_proc(1);
          break;
        case KeyEvent.VK_F2:
          if(test_aghlam())
            exit_proc(0);
          else
          {
            item_no=3;
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
    
          }
          break;
          // `cod` was declared in the Enter case. Java keeps such a declaration in scope for later
          // cases of the same switch, but not initialized. This branch therefore assigns `cod`
          // before every read.
          case KeyEvent.VK_F1:
          String k="", m="";
          // Seeds the picker from the current code. A blank field leaves k and m empty, so
          // def_kala gets no starting position.
          if (sarfal_khadamat.getText().trim().length() != 0)
          {
            cod = cp.standard(sarfal_khadamat.getText());
            // The two pieces come from fixed positions of the normalized code: pub_var.substr with
            // (1, 4) for k and (6, 4) for m.
            k = pub_var.substr(cod, 1, 4);
            m = pub_var.substr(cod, 6, 4);
            // A piece that parses to zero is cleared, so an all-zero part counts as "not chosen"
            // when picking the dialog position below.
            if (Integer.parseInt(k.trim()) == 0)
              k="";
            if (Integer.parseInt(m.trim()) == 0)
              m="";
          }
          // The picker receives the seed pieces k and m. Its result is not returned; it is read
          // afterwards from pub_var's static kol_cod, moin_cod and taf_cod.
          JDialog hes1 = new def_kala(null, "Issue Voucher", true, true, k, m,0);
          hes1.setFont(pub_var.times_bold16);
          int x=0;
         // Horizontal position depends on how much of the code is already known. With a 1920-pixel
         // screen, x is 1240 with no seed, 1070 when only k is set, and 920 when both are set.
         x=pub_var.Scr_Size.width-680;
         if (k.length()!=0 && m.length()==0)
           x=pub_var.Scr_Size.width-850;
         if (k.length()!=0 && m.length()!=0)
           x=pub_var.Scr_Size.width-1000;
          hes1.setLocation(x,70);
          // The result is read right after setVisible returns, so this flow relies on the picker
          // having finished by then.
          hes1.setVisible(true);
          hes1 = null;
          // A kol_cod of 0 is taken as "nothing picked", and the field keeps its previous text.
          if (pub_var.kol_cod != 0) {
            // The three parts are joined with dashes before normalization. For example, kol 12,
            // moin 3 and taf 45 give "12-3-45", which cp.standard then formats.
            String code = Integer.toString(pub_var.kol_cod).trim() + "-" +
                Integer.toString(pub_var.moin_cod).trim() + "-" +
                Integer.toString(pub_var.taf_cod).trim();
            cod = "";
            cod = cp.standard(code);
            sarfal_khadamat.setText(cod);
          }
          break;
        }
      }
    });
    // Counterpart field for the andokhte row, which has no percentage field of its own. It gets
    // the same Enter, Escape, F2 and F1 handling as the khadamat counterpart.
    sarfal_andokhte.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e)
      {
        switch(e.getKeyCode())
        {
        case KeyEvent.VK_ENTER:
          String cod="";
          cod=cp.standard_check_name(sarfal_andokhte.getText());
          cod = cp.standard(cod);
          sarfal_andokhte.setText(cod);
          // item_no=5 maps to dar_sod_mosharekat in windowActivated, the field that gets focus
          // next.
          item_no=5;
          sarfal_andokhte.setBackground(Color.white);
          dar_sod_mosharekat.setBackground(Color.ORANGE);
          dar_sod_mosharekat.requestFocus(true);
          break;
        case KeyEvent.VK_ESCAPE:
          exit_proc(1);
          break;
        case KeyEvent.VK_F2:
          if(test_aghlam())
            exit_proc(0);
          else
          {
            // On a failed F2 check, item_no=4 brings focus back to this field once the window is
            // active again.
            item_no=4;
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
    
          }
          break;
          case KeyEvent.VK_F1:
          String k="", m="";
          // F1 seeds the picker from this field's own text, and the picked code is written back
          // only to this field.
          if (sarfal_andokhte.getText().trim().length() != 0)
          {
            cod = cp.standard(sarfal_andokhte.getText());
            k = pub_var.substr(cod, 1, 4);
            m = pub_var.substr(cod, 6, 4);
            if (Integer.parseInt(k.trim()) == 0)
              k="";
            if (Integer.parseInt(m.trim()) == 0)
              m="";
          }
          JDialog hes1 = new def_kala(null, "Issue Voucher", true, true, k, m,0);
          hes1.setFont(pub_var.times_bold16);
          int x=0;
         x=pub_var.Scr_Size.width-680;
         if (k.length()!=0 && m.length()==0)
           x=pub_var.Scr_Size.width-850;
         if (k.length()!=0 && m.length()!=0)
           x=pub_var.Scr_Size.width-1000;
          hes1.setLocation(x,70);
          hes1.setVisible(true);
          hes1 = null;
          // The picker results are static and shared. A value left in kol_cod by an earlier pick
          // would be reused if the picker closed without changing it.
          if (pub_var.kol_cod != 0) {
            String code = Integer.toString(pub_var.kol_cod).trim() + "-" +
                Integer.toString(pub_var.moin_cod).trim() + "-" +
                Integer.toString(pub_var.taf_cod).trim();
            cod = "";
            cod = cp.standard(code);
            sarfal_andokhte.setText(cod);
          }
          break;
        }
      }
    });
    // Percentage for participation profit. Enter hands focus to its counterpart box.
    dar_sod_mosharekat.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e)
      {
        switch(e.getKeyCode())
        {
        case KeyEvent.VK_ENTER:
          item_no=5;
          dar_sod_mosharekat.setBackground(Color.white);
          sarfasl_sod_mosharekat.setBackground(Color.ORANGE);
          sarfasl_sod_mosharekat.requestFocus(true);
          break;
        case KeyEvent.VK_ESCAPE:
          exit_proc(1);
          break;
        case KeyEvent.VK_F2:
          if(test_aghlam())
            exit_proc(0);
          else
          {
            // Failure leaves item_no pointing at an earlier field, and windowActivated refocuses
            // whatever that number maps to.
            item_no=4;
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
    
          }
          break;
        }
      }
      public void keyTyped(KeyEvent e)
      {
      }
      public void keyReleased(KeyEvent e)
      {
      }
    });
    // Counterpart for the participation-profit row. After normalizing on Enter, focus moves to the
    // operating-profit percentage.
    sarfasl_sod_mosharekat.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e)
      {
        switch(e.getKeyCode())
        {
        case KeyEvent.VK_ENTER:
          String cod = "";
          cod=cp.standard_check_name(sarfasl_sod_mosharekat.getText());
          cod = cp.standard(cod);
          sarfasl_sod_mosharekat.setText(cod);
          // item_no=6 is this field's own index in windowActivated, while focus moves on to
          // dar_sod_amal.
          item_no=6;
          sarfasl_sod_mosharekat.setBackground(Color.white);
          dar_sod_amal.setBackground(Color.ORANGE);
          dar_sod_amal.requestFocus(true);
          break;
        case KeyEvent.VK_ESCAPE:
          exit_proc(1);
          break;
        case KeyEvent.VK_F2:
          if(test_aghlam())
            exit_proc(0);
          else
          {
            item_no=5;
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
    
          }
          break;
          // Same picker flow as above. The seeding, positioning and write-back all use this field.
          case KeyEvent.VK_F1:
          String k="", m="";
          if (sarfasl_sod_mosharekat.getText().trim().length() != 0)
          {
            cod = cp.standard(sarfasl_sod_mosharekat.getText());
            k = pub_var.substr(cod, 1, 4);
            m = pub_var.substr(cod, 6, 4);
            if (Integer.parseInt(k.trim()) == 0)
              k="";
            if (Integer.parseInt(m.trim()) == 0)
              m="";
          }
          JDialog hes1 = new def_kala(null, "Issue Voucher", true, true, k, m,0);
          hes1.setFont(pub_var.times_bold16);
          int x=0;
         x=pub_var.Scr_Size.width-680;
         if (k.length()!=0 && m.length()==0)
           x=pub_var.Scr_Size.width-850;
         if (k.length()!=0 && m.length()!=0)
           x=pub_var.Scr_Size.width-1000;
          hes1.setLocation(x,70);
          hes1.setVisible(true);
          hes1 = null;
          if (pub_var.kol_cod != 0) {
            String code = Integer.toString(pub_var.kol_cod).trim() + "-" +
                Integer.toString(pub_var.moin_cod).trim() + "-" +
                Integer.toString(pub_var.taf_cod).trim();
            cod = "";
            cod = cp.standard(code);
            sarfasl_sod_mosharekat.setText(cod);
          }
          break;
        }
      }
    });
    // Percentage for the operating-profit row. Its value is stored as a float under dar_sod_amal.
    dar_sod_amal.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e)
      {
        switch(e.getKeyCode())
        {
        case KeyEvent.VK_ENTER:
          // item_no=7 is dar_sod_amal's own index in windowActivated, while focus moves to its
          // counterpart.
          item_no=7;
          dar_sod_amal.setBackground(Color.white);
          sarfasl_sod_amal.setBackground(Color.ORANGE);
          sarfasl_sod_amal.requestFocus(true);
          break;
        case KeyEvent.VK_ESCAPE:
          exit_proc(1);
          break;
        case KeyEvent.VK_F2:
          if(test_aghlam())
            exit_proc(0);
          else
          {
            item_no=6;
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
        
          }
          break;
        }
      }
      public void keyTyped(KeyEvent e)
      {
      }
      public void keyReleased(KeyEvent e)
      {
      }
    });
    // Counterpart for operating profit. Enter normalizes and moves on to the investor-profit
    // percentage.
    sarfasl_sod_amal.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e)
      {
        switch(e.getKeyCode())
        {
        case KeyEvent.VK_ENTER:
          // Here the declaration and first normalization step are one statement. The result still
          // passes through cp.standard before being written back.
          String cod = cp.standard_check_name(sarfasl_sod_amal.getText());
          cod = cp.standard(cod);
          sarfasl_sod_amal.setText(cod);
          item_no=8;
          sarfasl_sod_amal.setBackground(Color.white);
          dar_sod_sarmaye.setBackground(Color.ORANGE);
          dar_sod_sarmaye.requestFocus(true);
          break;
        case KeyEvent.VK_ESCAPE:
          exit_proc(1);
          break;
        case KeyEvent.VK_F2:
          if(test_aghlam())
            exit_proc(0);
          else
          {
            item_no=7;
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
        
          }
          break;
          // The F1 picker for this field. A zero piece is cleared exactly as in the other
          // counterpart fields.
          case KeyEvent.VK_F1:
          String k="", m="";
          if (sarfasl_sod_amal.getText().trim().length() != 0)
          {
            cod = cp.standard(sarfasl_sod_amal.getText());
            k = pub_var.substr(cod, 1, 4);
            m = pub_var.substr(cod, 6, 4);
            if (Integer.parseInt(k.trim()) == 0)
              k="";
            if (Integer.parseInt(m.trim()) == 0)
              m="";
          }
          JDialog hes1 = new def_kala(null, "Issue Voucher", true, true, k, m,0);
          hes1.setFont(pub_var.times_bold16);
          int x=0;
         x=pub_var.Scr_Size.width-680;
         if (k.length()!=0 && m.length()==0)
           x=pub_var.Scr_Size.width-850;
         if (k.length()!=0 && m.length()!=0)
           x=pub_var.Scr_Size.width-1000;
          hes1.setLocation(x,70);
          hes1.setVisible(true);
          hes1 = null;
          if (pub_var.kol_cod != 0) {
            String code = Integer.toString(pub_var.kol_cod).trim() + "-" +
                Integer.toString(pub_var.moin_cod).trim() + "-" +
                Integer.toString(pub_var.taf_cod).trim();
            cod = "";
            cod = cp.standard(code);
            sarfasl_sod_amal.setText(cod);
          }
          break;
        }
      }
    });
    // Percentage for the investor-profit row.
    dar_sod_sarmaye.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e)
      {
        switch(e.getKeyCode())
        {
        case KeyEvent.VK_ENTER:
          // item_no=9 is dar_sod_sarmaye's own index in windowActivated, while focus moves to its
          // counterpart.
          item_no=9;
          dar_sod_sarmaye.setBackground(Color.white);
          sarfasl_sod_sarmaye.setBackground(Color.ORANGE);
          sarfasl_sod_sarmaye.requestFocus(true);
          break;
        case KeyEvent.VK_ESCAPE:
          exit_proc(1);
          break;
        case KeyEvent.VK_F2:
          if(test_aghlam())
            exit_proc(0);
          else
          {
            item_no=8;
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
        
          }
          break;
        }
      }
      public void keyTyped(KeyEvent e)
      {
      }
      public void keyReleased(KeyEvent e)
      {
      }
    });
    // Counterpart for investor profit. Enter leads to the company-expenses percentage.
    sarfasl_sod_sarmaye.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e)
      {
        switch(e.getKeyCode())
        {
        case KeyEvent.VK_ENTER:
          String cod = cp.standard_check_name(sarfasl_sod_sarmaye.getText());
          cod = cp.standard(cod);
          sarfasl_sod_sarmaye.setText(cod);
          // item_no=10 is this field's own index in windowActivated, while focus moves on to
          // dar_makharej.
          item_no=10;
          sarfasl_sod_sarmaye.setBackground(Color.white);
          dar_makharej.setBackground(Color.ORANGE);
          dar_makharej.requestFocus(true);
          break;
        case KeyEvent.VK_ESCAPE:
          exit_proc(1);
          break;
        case KeyEvent.VK_F2:
          if(test_aghlam())
            exit_proc(0);
          else
          {
            item_no=9;
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
        
          }
          break;
          // Picker for this field. After it closes, a non-zero kol_cod replaces the text with the
          // normalized "kol-moin-taf" code.
          case KeyEvent.VK_F1:
          String k="", m="";
          if (sarfasl_sod_sarmaye.getText().trim().length() != 0)
          {
            cod = cp.standard(sarfasl_sod_sarmaye.getText());
            k = pub_var.substr(cod, 1, 4);
            m = pub_var.substr(cod, 6, 4);
            if (Integer.parseInt(k.trim()) == 0)
              k="";
            if (Integer.parseInt(m.trim()) == 0)
              m="";
          }
          JDialog hes1 = new def_kala(null, "Issue Voucher", true, true, k, m,0);
          hes1.setFont(pub_var.times_bold16);
          int x=0;
         x=pub_var.Scr_Size.width-680;
         if (k.length()!=0 && m.length()==0)
           x=pub_var.Scr_Size.width-850;
         if (k.length()!=0 && m.length()!=0)
           x=pub_var.Scr_Size.width-1000;
          hes1.setLocation(x,70);
          hes1.setVisible(true);
          hes1 = null;
          if (pub_var.kol_cod != 0) {
            String code = Integer.toString(pub_var.kol_cod).trim() + "-" +
                Integer.toString(pub_var.moin_cod).trim() + "-" +
                Integer.toString(pub_var.taf_cod).trim();
            cod = "";
            cod = cp.standard(code);
            sarfasl_sod_sarmaye.setText(cod);
          }
          break;
        }
      }
    });
    // Percentage for company expenses.
    dar_makharej.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e)
      {
        switch(e.getKeyCode())
        {
        case KeyEvent.VK_ENTER:
          // item_no=11 is dar_makharej's own index in windowActivated.
          item_no=11;
          dar_makharej.setBackground(Color.white);
          sarfasl_makharej.setBackground(Color.ORANGE);
          sarfasl_makharej.requestFocus(true);
          break;
        case KeyEvent.VK_ESCAPE:
          exit_proc(1);
          break;
        case KeyEvent.VK_F2:
          if(test_aghlam())
            exit_proc(0);
          else
          {
            item_no=10;
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
        
          }
          break;
        }
      }
      public void keyTyped(KeyEvent e)
      {
      }
      public void keyReleased(KeyEvent e)
      {
      }
    });
    // Counterpart for company expenses. Its saved column name is written separately in exit_proc,
    // so renaming this field does not rename the column.
    sarfasl_makharej.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e)
      {
        switch(e.getKeyCode())
        {
        case KeyEvent.VK_ENTER:
          String cod = cp.standard_check_name(sarfasl_makharej.getText());
          cod = cp.standard(cod);
          sarfasl_makharej.setText(cod);
          // item_no=12 is this field's own index in windowActivated, while focus moves to the
          // tax-due percentage.
          item_no=12;
          sarfasl_makharej.setBackground(Color.white);
          dar_maliyat_motealeg.setBackground(Color.ORANGE);
          dar_maliyat_motealeg.requestFocus(true);
          break;
        case KeyEvent.VK_ESCAPE:
          exit_proc(1);
          break;
        case KeyEvent.VK_F2:
          if(test_aghlam())
            exit_proc(0);
          else
          {
            item_no=11;
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
        
          }
          break;
          // F1 picker for the expenses counterpart, using the same screen-width positioning rule.
          case KeyEvent.VK_F1:
          String k="", m="";
          if (sarfasl_makharej.getText().trim().length() != 0)
          {
            cod = cp.standard(sarfasl_makharej.getText());
            k = pub_var.substr(cod, 1, 4);
            m = pub_var.substr(cod, 6, 4);
            if (Integer.parseInt(k.trim()) == 0)
              k="";
            if (Integer.parseInt(m.trim()) == 0)
              m="";
          }
          JDialog hes1 = new def_kala(null, "Issue Voucher", true, true, k, m,0);
          hes1.setFont(pub_var.times_bold16);
          int x=0;
         x=pub_var.Scr_Size.width-680;
         if (k.length()!=0 && m.length()==0)
           x=pub_var.Scr_Size.width-850;
         if (k.length()!=0 && m.length()!=0)
           x=pub_var.Scr_Size.width-1000;
          hes1.setLocation(x,70);
          hes1.setVisible(true);
          hes1 = null;
          if (pub_var.kol_cod != 0) {
            String code = Integer.toString(pub_var.kol_cod).trim() + "-" +
                Integer.toString(pub_var.moin_cod).trim() + "-" +
                Integer.toString(pub_var.taf_cod).trim();
            cod = "";
            cod = cp.standard(code);
            sarfasl_makharej.setText(cod);
          }
          break;
        }
      }
    });
    // Percentage for tax due.
    dar_maliyat_motealeg.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e)
      {
        switch(e.getKeyCode())
        {
        case KeyEvent.VK_ENTER:
          // item_no=13 is this field's own index in windowActivated, while focus moves to the
          // tax-due counterpart.
          item_no=13;
          dar_maliyat_motealeg.setBackground(Color.white);
          sar_maliyat_motealeg.setBackground(Color.ORANGE);
          sar_maliyat_motealeg.requestFocus(true);
          break;
        case KeyEvent.VK_ESCAPE:
          exit_proc(1);
          break;
        case KeyEvent.VK_F2:
          if(test_aghlam())
            exit_proc(0);
          else
          {
            item_no=12;
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
        
          }
          break;
        }
      }
      public void keyTyped(KeyEvent e)
      {
      }
      public void keyReleased(KeyEvent e)
      {
      }
    });
    // Counterpart for tax due. Enter leads to the tax-on-account percentage.
    sar_maliyat_motealeg.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e)
      {
        switch(e.getKeyCode())
        {
        case KeyEvent.VK_ENTER:
          String cod = cp.standard_check_name(sar_maliyat_motealeg.getText());
          cod = cp.standard(cod);
          sar_maliyat_motealeg.setText(cod);
          // item_no=14 is this field's own index in windowActivated, while focus moves to
          // dar_maliyat_alal.
          item_no=14;
          sar_maliyat_motealeg.setBackground(Color.white);
          dar_maliyat_alal.setBackground(Color.ORANGE);
          dar_maliyat_alal.requestFocus(true);
          break;
        case KeyEvent.VK_ESCAPE:
          exit_proc(1);
          break;
        case KeyEvent.VK_F2:
          if(test_aghlam())
            exit_proc(0);
          else
          {
            item_no=13;
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
        
          }
          break;
          // F1 picker for the tax-due counterpart. A blank field opens the picker unseeded.
          case KeyEvent.VK_F1:
          String k="", m="";
          if (sar_maliyat_motealeg.getText().trim().length() != 0)
          {
            cod = cp.standard(sar_maliyat_motealeg.getText());
            k = pub_var.substr(cod, 1, 4);
            m = pub_var.substr(cod, 6, 4);
            if (Integer.parseInt(k.trim()) == 0)
              k="";
            if (Integer.parseInt(m.trim()) == 0)
              m="";
          }
          JDialog hes1 = new def_kala(null, "Issue Voucher", true, true, k, m,0);
          hes1.setFont(pub_var.times_bold16);
          int x=0;
         x=pub_var.Scr_Size.width-680;
         if (k.length()!=0 && m.length()==0)
           x=pub_var.Scr_Size.width-850;
         if (k.length()!=0 && m.length()!=0)
           x=pub_var.Scr_Size.width-1000;
          hes1.setLocation(x,70);
          hes1.setVisible(true);
          hes1 = null;
          if (pub_var.kol_cod != 0) {
            String code = Integer.toString(pub_var.kol_cod).trim() + "-" +
                Integer.toString(pub_var.moin_cod).trim() + "-" +
                Integer.toString(pub_var.taf_cod).trim();
            cod = "";
            cod = cp.standard(code);
            sar_maliyat_motealeg.setText(cod);
          }
          break;
        }
      }
    });
    // Percentage for tax on account.
    dar_maliyat_alal.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e)
      {
        switch(e.getKeyCode())
        {
        case KeyEvent.VK_ENTER:
          // item_no=15 is dar_maliyat_alal's own index in windowActivated.
          item_no=15;
          dar_maliyat_alal.setBackground(Color.white);
          sar_maliyat_alal.setBackground(Color.ORANGE);
          sar_maliyat_alal.requestFocus(true);
          break;
        case KeyEvent.VK_ESCAPE:
          exit_proc(1);
          break;
        case KeyEvent.VK_F2:
          if(test_aghlam())
            exit_proc(0);
          else
          {
            item_no=14;
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
        
          }
          break;
        }
      }
      public void keyTyped(KeyEvent e)
      {
      }
      public void keyReleased(KeyEvent e)
      {
      }
    });
    // Counterpart for tax on account. Enter leads to the company-commission percentage.
    sar_maliyat_alal.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e)
      {
        switch(e.getKeyCode())
        {
        case KeyEvent.VK_ENTER:
          String cod = cp.standard_check_name(sar_maliyat_alal.getText());
          cod = cp.standard(cod);
          sar_maliyat_alal.setText(cod);
          // item_no=16 maps to dar_komision in windowActivated, the field that gets focus next.
          item_no=16;
          sar_maliyat_alal.setBackground(Color.white);
          dar_komision.setBackground(Color.ORANGE);
          dar_komision.requestFocus(true);
          break;
        case KeyEvent.VK_ESCAPE:
          exit_proc(1);
          break;
        case KeyEvent.VK_F2:
          if(test_aghlam())
            exit_proc(0);
          else
          {
            item_no=15;
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
        
          }
          break;
          // F1 picker for the tax-on-account counterpart.
          case KeyEvent.VK_F1:
          String k="", m="";
          if (sar_maliyat_alal.getText().trim().length() != 0)
          {
            cod = cp.standard(sar_maliyat_alal.getText());
            k = pub_var.substr(cod, 1, 4);
            m = pub_var.substr(cod, 6, 4);
            if (Integer.parseInt(k.trim()) == 0)
              k="";
            if (Integer.parseInt(m.trim()) == 0)
              m="";
          }
          JDialog hes1 = new def_kala(null, "Issue Voucher", true, true, k, m,0);
          hes1.setFont(pub_var.times_bold16);
          int x=0;
         x=pub_var.Scr_Size.width-680;
         if (k.length()!=0 && m.length()==0)
           x=pub_var.Scr_Size.width-850;
         if (k.length()!=0 && m.length()!=0)
           x=pub_var.Scr_Size.width-1000;
          hes1.setLocation(x,70);
          hes1.setVisible(true);
          hes1 = null;
          if (pub_var.kol_cod != 0) {
            String code = Integer.toString(pub_var.kol_cod).trim() + "-" +
                Integer.toString(pub_var.moin_cod).trim() + "-" +
                Integer.toString(pub_var.taf_cod).trim();
            cod = "";
            cod = cp.standard(code);
            sar_maliyat_alal.setText(cod);
          }
          break;
        }
      }
    });
    // Percentage for company commission.
    dar_komision.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e)
      {
        switch(e.getKeyCode())
        {
        case KeyEvent.VK_ENTER:
          // item_no=17 maps to sar_komision in windowActivated, the field that gets focus next.
          item_no=17;
          dar_komision.setBackground(Color.white);
          sar_komision.setBackground(Color.ORANGE);
          sar_komision.requestFocus(true);
          break;
        case KeyEvent.VK_ESCAPE:
          exit_proc(1);
          break;
        case KeyEvent.VK_F2:
          if(test_aghlam())
            exit_proc(0);
          else
          {
            item_no=16;
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
        
          }
          break;
        }
      }
      public void keyTyped(KeyEvent e)
      {
      }
      public void keyReleased(KeyEvent e)
      {
      }
    });
    // Counterpart for commission. Enter leads to the executive-group percentage.
    sar_komision.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e)
      {
        switch(e.getKeyCode())
        {
        case KeyEvent.VK_ENTER:
          String cod = cp.standard_check_name(sar_komision.getText());
          cod = cp.standard(cod);
          sar_komision.setText(cod);
          // item_no=18 maps to dar_goroh_ejra in windowActivated, the field that gets focus next.
          item_no=18;
          sar_komision.setBackground(Color.white);
          dar_goroh_ejra.setBackground(Color.ORANGE);
          dar_goroh_ejra.requestFocus(true);
          break;
        case KeyEvent.VK_ESCAPE:
          exit_proc(1);
          break;
        case KeyEvent.VK_F2:
          if(test_aghlam())
            exit_proc(0);
          else
          {
            item_no=17;
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
        
          }
          break;
          // F1 picker for the commission counterpart.
          case KeyEvent.VK_F1:
          String k="", m="";
          if (sar_komision.getText().trim().length() != 0)
          {
            cod = cp.standard(sar_komision.getText());
            k = pub_var.substr(cod, 1, 4);
            m = pub_var.substr(cod, 6, 4);
            if (Integer.parseInt(k.trim()) == 0)
              k="";
            if (Integer.parseInt(m.trim()) == 0)
              m="";
          }
          JDialog hes1 = new def_kala(null, "Issue Voucher", true, true, k, m,0);
          hes1.setFont(pub_var.times_bold16);
          int x=0;
         x=pub_var.Scr_Size.width-680;
         if (k.length()!=0 && m.length()==0)
           x=pub_var.Scr_Size.width-850;
         if (k.length()!=0 && m.length()!=0)
           x=pub_var.Scr_Size.width-1000;
          hes1.setLocation(x,70);
          hes1.setVisible(true);
          hes1 = null;
          if (pub_var.kol_cod != 0) {
            String code = Integer.toString(pub_var.kol_cod).trim() + "-" +
                Integer.toString(pub_var.moin_cod).trim() + "-" +
                Integer.toString(pub_var.taf_cod).trim();
            cod = "";
            cod = cp.standard(code);
            sar_komision.setText(cod);
          }
          break;
        }
      }
    });
    // Percentage for the executive group.
    dar_goroh_ejra.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e)
      {
        switch(e.getKeyCode())
        {
        case KeyEvent.VK_ENTER:
          // item_no=19 maps to sar_goroh_ejra in windowActivated, the field that gets focus next.
          item_no=19;
          dar_goroh_ejra.setBackground(Color.white);
          sar_goroh_ejra.setBackground(Color.ORANGE);
          sar_goroh_ejra.requestFocus(true);
          break;
        case KeyEvent.VK_ESCAPE:
          exit_proc(1);
          break;
        case KeyEvent.VK_F2:
          if(test_aghlam())
            exit_proc(0);
          else
          {
            item_no=17;
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
        
          }
          break;
        }
      }
      public void keyTyped(KeyEvent e)
      {
      }
      public void keyReleased(KeyEvent e)
      {
      }
    });
    // Counterpart for the executive group. Enter leads to the purchase/sales deputy percentage.
    sar_goroh_ejra.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e)
      {
        switch(e.getKeyCode())
        {
        case KeyEvent.VK_ENTER:
          String cod = cp.standard_check_name(sar_goroh_ejra.getText());
          cod = cp.standard(cod);
          sar_goroh_ejra.setText(cod);
          // item_no=20 maps to dar_moanenat in windowActivated, the field that gets focus next.
          item_no=20;
          sar_goroh_ejra.setBackground(Color.white);
          dar_moanenat.setBackground(Color.ORANGE);
          dar_moanenat.requestFocus(true);
          break;
        case KeyEvent.VK_ESCAPE:
          exit_proc(1);
          break;
        case KeyEvent.VK_F2:
          if(test_aghlam())
            exit_proc(0);
          else
          {
            item_no=19;
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
          }
          break;
          // F1 picker for the executive-group counterpart.
          case KeyEvent.VK_F1:
          String k="", m="";
          if (sar_goroh_ejra.getText().trim().length() != 0)
          {
            cod = cp.standard(sar_goroh_ejra.getText());
            k = pub_var.substr(cod, 1, 4);
            m = pub_var.substr(cod, 6, 4);
            if (Integer.parseInt(k.trim()) == 0)
              k="";
            if (Integer.parseInt(m.trim()) == 0)
              m="";
          }
          JDialog hes1 = new def_kala(null, "Issue Voucher", true, true, k, m,0);
          hes1.setFont(pub_var.times_bold16);
          int x=0;
         x=pub_var.Scr_Size.width-680;
         if (k.length()!=0 && m.length()==0)
           x=pub_var.Scr_Size.width-850;
         if (k.length()!=0 && m.length()!=0)
           x=pub_var.Scr_Size.width-1000;
          hes1.setLocation(x,70);
          hes1.setVisible(true);
          hes1 = null;
          if (pub_var.kol_cod != 0) {
            String code = Integer.toString(pub_var.kol_cod).trim() + "-" +
                Integer.toString(pub_var.moin_cod).trim() + "-" +
                Integer.toString(pub_var.taf_cod).trim();
            cod = "";
            cod = cp.standard(code);
            sar_goroh_ejra.setText(cod);
          }
          break;
        }
      }
    });
    // Percentage for the purchase/sales deputy row.
    dar_moanenat.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e)
      {
        switch(e.getKeyCode())
        {
        case KeyEvent.VK_ENTER:
          // item_no=21 maps to sar_moanenat in windowActivated, the field that gets focus next.
          item_no=21;
          dar_moanenat.setBackground(Color.white);
          sar_moanenat.setBackground(Color.ORANGE);
          sar_moanenat.requestFocus(true);
          break;
        case KeyEvent.VK_ESCAPE:
          exit_proc(1);
          break;
        case KeyEvent.VK_F2:
          if(test_aghlam())
            exit_proc(0);
          else
          {
            item_no=20;
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
        
          }
          break;
        }
      }
      public void keyTyped(KeyEvent e)
      {
      }
      public void keyReleased(KeyEvent e)
      {
      }
    });
    // Counterpart for the deputy row. Enter leads to the shareholders percentage.
    sar_moanenat.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e)
      {
        switch(e.getKeyCode())
        {
        case KeyEvent.VK_ENTER:
          String cod = cp.standard_check_name(sar_moanenat.getText());
          cod = cp.standard(cod);
          sar_moanenat.setText(cod);
          // item_no=22 maps to dar_sahamdar in windowActivated, the field that gets focus next.
          item_no=22;
          sar_moanenat.setBackground(Color.white);
          dar_sahamdar.setBackground(Color.ORANGE);
          dar_sahamdar.requestFocus(true);
          break;
        case KeyEvent.VK_ESCAPE:
          exit_proc(1);
          break;
        case KeyEvent.VK_F2:
          if(test_aghlam())
            exit_proc(0);
          else
          {
            item_no=20;
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
        
          }
          break;
          // F1 picker for the deputy counterpart.
          case KeyEvent.VK_F1:
          String k="", m="";
          if (sar_moanenat.getText().trim().length() != 0)
          {
            cod = cp.standard(sar_moanenat.getText());
            k = pub_var.substr(cod, 1, 4);
            m = pub_var.substr(cod, 6, 4);
            if (Integer.parseInt(k.trim()) == 0)
              k="";
            if (Integer.parseInt(m.trim()) == 0)
              m="";
          }
          JDialog hes1 = new def_kala(null, "Issue Voucher", true, true, k, m,0);
          hes1.setFont(pub_var.times_bold16);
          int x=0;
         x=pub_var.Scr_Size.width-680;
         if (k.length()!=0 && m.length()==0)
           x=pub_var.Scr_Size.width-850;
         if (k.length()!=0 && m.length()!=0)
           x=pub_var.Scr_Size.width-1000;
          hes1.setLocation(x,70);
          hes1.setVisible(true);
          hes1 = null;
          if (pub_var.kol_cod != 0) {
            String code = Integer.toString(pub_var.kol_cod).trim() + "-" +
                Integer.toString(pub_var.moin_cod).trim() + "-" +
                Integer.toString(pub_var.taf_cod).trim();
            cod = "";
            cod = cp.standard(code);
            sar_moanenat.setText(cod);
          }
          break;
        }
      }
    });
    // Percentage for shareholders, the last percentage row.
    dar_sahamdar.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e)
      {
        switch(e.getKeyCode())
        {
        case KeyEvent.VK_ENTER:
          // item_no=23 maps to sar_sahamdar in windowActivated, the last field.
          item_no=23;
          dar_sahamdar.setBackground(Color.white);
          sar_sahamdar.setBackground(Color.ORANGE);
          sar_sahamdar.requestFocus(true);
          break;
        case KeyEvent.VK_ESCAPE:
          exit_proc(1);
          break;
        case KeyEvent.VK_F2:
          if(test_aghlam())
            exit_proc(0);
          else
          {
            item_no=22;
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
        
          }
          break;
        }
      }
      public void keyTyped(KeyEvent e)
      {
      }
      public void keyReleased(KeyEvent e)
      {
      }
    });
    // Last counterpart field. Enter here wraps around to the name field instead of saving, so only
    // F2 saves.
    sar_sahamdar.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e)
      {
        switch(e.getKeyCode())
        {
        case KeyEvent.VK_ENTER:
          String cod = cp.standard_check_name(sar_sahamdar.getText());
          cod = cp.standard(cod);
          sar_sahamdar.setText(cod);
          // Resetting item_no to 1 keeps windowActivated in step with the wrap to the top.
          item_no=1;
          sar_sahamdar.setBackground(Color.white);
          txt_name.setBackground(Color.ORANGE);
          txt_name.requestFocus(true);
          break;
        case KeyEvent.VK_ESCAPE:
          exit_proc(1);
          break;
        case KeyEvent.VK_F2:
          if(test_aghlam())
            exit_proc(0);
          else
          {
            item_no=22;
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
        
          }
          break;
          // F1 picker for the shareholders counterpart, the last of the picker handlers.
          case KeyEvent.VK_F1:
          String k="", m="";
          if (sar_sahamdar.getText().trim().length() != 0)
          {
            cod = cp.standard(sar_sahamdar.getText());
            k = pub_var.substr(cod, 1, 4);
            m = pub_var.substr(cod, 6, 4);
            if (Integer.parseInt(k.trim()) == 0)
              k="";
            if (Integer.parseInt(m.trim()) == 0)
              m="";
          }
          JDialog hes1 = new def_kala(null, "Issue Voucher", true, true, k, m,0);
          hes1.setFont(pub_var.times_bold16);
          int x=0;
         x=pub_var.Scr_Size.width-680;
         if (k.length()!=0 && m.length()==0)
           x=pub_var.Scr_Size.width-850;
         if (k.length()!=0 && m.length()!=0)
           x=pub_var.Scr_Size.width-1000;
          hes1.setLocation(x,70);
          hes1.setVisible(true);
          hes1 = null;
          if (pub_var.kol_cod != 0) {
            String code = Integer.toString(pub_var.kol_cod).trim() + "-" +
                Integer.toString(pub_var.moin_cod).trim() + "-" +
                Integer.toString(pub_var.taf_cod).trim();
            cod = "";
            cod = cp.standard(code);
            sar_sahamdar.setText(cod);
          }
          break;
        }
      }
    });
    // Window-level handling ties closing and reactivation to the same state the key listeners
    // maintain.
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e)
      {
        // Closing through the window frame is treated like Escape: no save, then hide and dispose.
        exit_proc(1);
      }
      // Runs on first display and each time the dialog regains activation, for example after the
      // def_kala picker or a message box closes. It restores the orange highlight and focus from
      // item_no.
      public void windowActivated(WindowEvent e)
      {
        // Values 1 to 23 each pick one field. Any other value leaves focus wherever the window
        // system puts it.
        switch(item_no)
        {
        case 1:
          txt_name.setBackground(Color.ORANGE);
          txt_name.requestFocus(true);
          break;
        case 2:
          dar_khadamat.setBackground(Color.ORANGE);
          dar_khadamat.requestFocus(true);
          break;
        case 3:
          // From here on, focus is requested before the colour is set. The order has no visible
          // effect because both happen in the same event.
          sarfal_khadamat.requestFocus(true);
          sarfal_khadamat.setBackground(Color.ORANGE);
          break;
        case 4:
          sarfal_andokhte.requestFocus(true);
          sarfal_andokhte.setBackground(Color.ORANGE);
          break;
         case 5:
          dar_sod_mosharekat.requestFocus(true);
          dar_sod_mosharekat.setBackground(Color.ORANGE);
          break;
        case 6:
          sarfasl_sod_mosharekat.requestFocus(true);
          sarfasl_sod_mosharekat.setBackground(Color.ORANGE);
         break;
        case 7:
          dar_sod_amal.requestFocus(true);
          dar_sod_amal.setBackground(Color.ORANGE);
          break;
        case 8:
          sarfasl_sod_amal.requestFocus(true);
          sarfasl_sod_amal.setBackground(Color.ORANGE);
         break;
        case 9:
          dar_sod_sarmaye.requestFocus(true);
          dar_sod_sarmaye.setBackground(Color.ORANGE);
         break;
        case 10:
          sarfasl_sod_sarmaye.requestFocus(true);
          sarfasl_sod_sarmaye.setBackground(Color.ORANGE);
         break;
        case 11:
          dar_makharej.requestFocus(true);
          dar_makharej.setBackground(Color.ORANGE);
         break;
        case 12:
          sarfasl_makharej.requestFocus(true);
          sarfasl_makharej.setBackground(Color.ORANGE);
         break;
        case 13:
          dar_maliyat_motealeg.requestFocus(true);
          dar_maliyat_motealeg.setBackground(Color.ORANGE);
         break;
        case 14:
          sar_maliyat_motealeg.requestFocus(true);
          sar_maliyat_motealeg.setBackground(Color.ORANGE);
         break;
        case 15:
          dar_maliyat_alal.requestFocus(true);
          dar_maliyat_alal.setBackground(Color.ORANGE);
         break;
        // Case 16 is dar_komision and case 17 is sar_komision. Numbering here follows the order of
        // the windowActivated cases, which a change to item_no values must match.
        case 16:
          dar_komision.requestFocus(true);
          dar_komision.setBackground(Color.ORANGE);
         break;
        case 17:
          sar_komision.requestFocus(true);
          sar_komision.setBackground(Color.ORANGE);
         break;
        case 18:
          dar_goroh_ejra.requestFocus(true);
          dar_goroh_ejra.setBackground(Color.ORANGE);
         break;
        case 19:
          sar_goroh_ejra.requestFocus(true);
          sar_goroh_ejra.setBackground(Color.ORANGE);
         break;
        case 20:
          dar_moanenat.requestFocus(true);
          dar_moanenat.setBackground(Color.ORANGE);
         break;
        case 21:
          sar_moanenat.requestFocus(true);
          sar_moanenat.setBackground(Color.ORANGE);
         break;
        case 22:
          dar_sahamdar.requestFocus(true);
          dar_sahamdar.setBackground(Color.ORANGE);
         break;
        // Highest index. sar_sahamdar's Enter returns item_no to 1 instead of going past 23.
        case 23:
          sar_sahamdar.requestFocus(true);
          sar_sahamdar.setBackground(Color.ORANGE);
          break;
          }
      }
    });
  }
  /**
   * One-based substring: `beg` is the 1-based start position and `tol` the length. For example,
   * substr("ABCDEFGH", 2, 3) returns "BCD". String.substring throws
   * StringIndexOutOfBoundsException when beg is below 1 or beg + tol - 1 exceeds the length.
   */
  static String substr(String in,int beg,int tol)
  {
    return in.substring(beg-1,beg+tol-1);
  }
  /**
   * Returns false if any field it checks is blank after trimming, so a field still holding its
   * initial single space fails. It tests only for emptiness; numeric format is not checked here.
   */
  private boolean test_aghlam()
  {
    // Every check runs, without an early return. The result is simply false if any one of them
    // found a blank.
    boolean sw=true;
    if(txt_name.getText().trim().length()==0)
      sw = false;
    if(dar_khadamat.getText().trim().length()==0)
      sw = false;
    if (sarfal_khadamat.getText().trim().length() == 0)
      sw = false;
    if (dar_sod_mosharekat.getText().trim().length() == 0)
      sw = false;
    if (sarfasl_sod_mosharekat.getText().trim().length() == 0)
      sw = false;
    if (dar_sod_amal.getText().trim().length() == 0)
      sw = false;
    if (sarfasl_sod_amal.getText().trim().length() == 0)
      sw = false;
    if (dar_sod_sarmaye.getText().trim().length() == 0)
      sw = false;
    if (sarfasl_sod_sarmaye.getText().trim().length() == 0)
      sw = false;
    if (dar_makharej.getText().trim().length() == 0)
      sw = false;
    if (sarfasl_makharej.getText().trim().length() == 0)
      sw = false;
    if (dar_maliyat_motealeg.getText().trim().length() == 0)
      sw = false;
    if (sar_maliyat_motealeg.getText().trim().length() == 0)
      sw = false;
    if (dar_maliyat_alal.getText().trim().length() == 0)
      sw = false;
    if (sar_maliyat_alal.getText().trim().length() == 0)
      sw = false;
    if (dar_komision.getText().trim().length() == 0)
      sw = false;
    if (sar_komision.getText().trim().length() == 0)
      sw = false;
    if (dar_goroh_ejra.getText().trim().length() == 0)
      sw = false;
    if (sar_goroh_ejra.getText().trim().length() == 0)
      sw = false;
    if (dar_moanenat.getText().trim().length() == 0)
      sw = false;
    if (sar_moanenat.getText().trim().length() == 0)
      sw = false;
    if (dar_sahamdar.getText().trim().length() == 0)
      sw = false;
    if (sar_sahamdar.getText().trim().length() == 0)
      sw = false;

    // Only true lets the F2 handlers call exit_proc(0). False leads them to set item_no and show
    // the "not all items are filled" message.
    return sw;
  }
  /**
   * kodom 0 appends the entered record to qs_new and saves it. Any other value only closes the
   * dialog. The dialog is hidden and disposed at the end, unless saving failed.
   */
  private void exit_proc(int kodom)
  {
    try
    {
      // Only the save path touches the dataset. Any other kodom skips straight to hiding the
      // dialog.
      if (kodom == 0)
      {
        // Next code = highest existing code + 1. For codes 3, 7 and 5 the new row gets 8. For an
        // empty dataset the loop body never runs, max_code stays 0, and the row gets 1.
        int max_code=0;
        // The scan moves the dataset's cursor from the first row until inBounds turns false,
        // reading `code` on each row.
        qs_new.first();
        while(qs_new.inBounds())
        {
          max_code=qs_new.getInt("code")>max_code?qs_new.getInt("code"):max_code;
          qs_new.next();
        }
        // The cursor is placed on the last row before insertRow(false), which inserts after the
        // current row. The new record therefore goes at the end.
        qs_new.last();
        qs_new.insertRow(false);
        // `code` is filled first. The remaining columns follow in field order, each set before
        // saveChanges.
        qs_new.setInt("code",max_code+1);
        // The name is stored trimmed. Unlike the code fields, it is not passed through code_pars.
        qs_new.setString("name",txt_name.getText().trim());
        // new Float throws NumberFormatException on blank or non-numeric text, such as the initial
        // single space. The catch below reports it, drops the pending row and keeps the dialog open.
        qs_new.setFloat("dar_khadamat", Float.parseFloat(dar_khadamat.getText().trim()));
        // cp.standard runs again at save, so a code typed without pressing Enter is still stored
        // normalized.
        qs_new.setString("sarfal_khadamat", cp.standard(sarfal_khadamat.getText()));
        qs_new.setString("sarfal_andokhte", cp.standard(sarfal_andokhte.getText()));
        qs_new.setFloat("dar_sod_mosharekat", Float.parseFloat(dar_sod_mosharekat.getText().trim()));
        qs_new.setString("sarfasl_sod_mosharekat", cp.standard(sarfasl_sod_mosharekat.getText()));
        qs_new.setFloat("dar_sod_amal", Float.parseFloat(dar_sod_amal.getText().trim()));
        qs_new.setString("sarfasl_sod_amal", cp.standard(sarfasl_sod_amal.getText()));
        qs_new.setFloat("dar_sod_sarmaye", Float.parseFloat(dar_sod_sarmaye.getText().trim()));
        qs_new.setString("sarfasl_sod_sarmaye", cp.standard(sarfasl_sod_sarmaye.getText()));
        qs_new.setFloat("dar_makharej", Float.parseFloat(dar_makharej.getText().trim()));
        // The column is named sarfasl__makharej, with two underscores, so this name must match the
        // dataset's column exactly.
        qs_new.setString("sarfasl__makharej", cp.standard(sarfasl_makharej.getText()));
        qs_new.setFloat("dar_maliyat_motealeg", Float.parseFloat(dar_maliyat_motealeg.getText().trim()));
        qs_new.setString("sar_maliyat_motealeg", cp.standard(sar_maliyat_motealeg.getText()));
        qs_new.setFloat("dar_maliyat_alal", Float.parseFloat(dar_maliyat_alal.getText().trim()));
        qs_new.setString("sar_maliyat_alal", cp.standard(sar_maliyat_alal.getText()));
        qs_new.setFloat("dar_komision", Float.parseFloat(dar_komision.getText().trim()));
        qs_new.setString("sar_komision", cp.standard(sar_komision.getText()));
        qs_new.setFloat("dar_goroh_ejra", Float.parseFloat(dar_goroh_ejra.getText().trim()));
        qs_new.setString("sar_goroh_ejra", cp.standard(sar_goroh_ejra.getText()));
        qs_new.setFloat("dar_moanenat", Float.parseFloat(dar_moanenat.getText().trim()));
        qs_new.setString("sar_moanenat", cp.standard(sar_moanenat.getText()));
        qs_new.setFloat("dar_sahamdar", Float.parseFloat(dar_sahamdar.getText().trim()));
        qs_new.setString("sar_sahamdar", cp.standard(sar_sahamdar.getText()));
        // Writes the pending insert back through the dataset's query. A failure here is also
        // handled by the catch below.
        qs_new.saveChanges();
      }
    }
    catch (Exception ex)
    {
      // The pending insert is dropped, the exception message is shown, and the dialog stays open
      // so the entry can be corrected and saved again.
      qs_new.cancel();
      JOptionPane.showMessageDialog(null,ex.getMessage());
      return;
    }
    // Reached after a successful save or for any kodom other than 0. The dialog is hidden, then
    // disposed so its native resources are released.
    inee.setVisible(false);
    inee.dispose();
    // Only asks the JVM to run a collection after the dialog is disposed. It has no effect on what
    // is saved.
    System.gc();
  }
}
