/*
 * A data-entry dialog for one guarantee record: a due date, a second date with an amount, four
 * account codes that are resolved to names, a guarantee number and seven amounts. On save, all of
 * these become a new row in the QueryDataSet the caller passes in. Each text field's key listener
 * checks its input on Enter, changes its colour and moves focus to the next field. It records that
 * field's number in item_no, so that windowActivated can give focus back after a message dialog
 * closes. F2 in any text field, or the save button, runs test_aghlam through the shared flag sw,
 * and exit_proc(0) writes the row only when that flag holds. Escape, the cancel button and closing
 * the window call exit_proc(1), which only closes the dialog.
 */
package first;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;
import date_tools.def_sanad_fact_check_no;
import date_tools.peigam;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import variables.pub_var;

/**
 * The form keeps no separate model: every value lives in its text fields and name labels until
 * exit_proc(0) copies them into qs_new, so nothing reaches the dataset except through that call.
 */
public class zemanat_dar_new extends JDialog {
  /**
   * Default-locale formatter shared by every amount handler: the typed text goes through
   * pub_var.remove_kama and Double.parseDouble, then is written back through this. With the usual
   * pattern of at most three fraction digits, 1234.5678 is shown as 1,234.568 in a locale that
   * groups with commas.
   */
  NumberFormat nf = NumberFormat.getInstance();
  /**
   * Result of test_aghlam, shared by all F2 handlers and the save button. Each caller clears it,
   * calls test_aghlam, and an amount handler clears it again if its own reformat fails, so
   * exit_proc(0) runs only while it is true.
   */
  boolean sw = false;
  /**
   * Refers to the dialog itself; exit_proc hides and disposes the window through this reference.
   */
  JDialog inee = this;
  JLabel jLabel1 = new JLabel("سررسید");
  /**
   * Every text field starts as a single space. That trims to empty, so test_aghlam treats an
   * untouched field as blank, and jbInit can place the caret at position 1.
   */
  JTextField txt_wrtd = new JTextField(" ");
  JLabel jLabel2 = new JLabel("تاریخ تمدید");
  JTextField txt_tarykh1 = new JTextField(" ");
  JLabel jLabel3 = new JLabel("کارمزد");
  JTextField txt_mab1 = new JTextField(" ");
  JLabel jLabel4 = new JLabel("کد بانک");
  JTextField txt_bank_code = new JTextField(" ");
  /**
   * The four name labels (bank, kala, tarkhis, zem) are filled only by their code field's Enter or
   * F1 handler or by fill_var, and their text, including the leading space those handlers add, is
   * saved with the row.
   */
  JLabel txt_bank_name = new JLabel();
  JLabel jLabel5 = new JLabel("کد کالا");
  JTextField txt_kala_code = new JTextField(" ");
  JLabel txt_kala_name = new JLabel();
  JLabel jLabel6 = new JLabel("کد ترخیصکار ");
  JTextField txt_tarkhis_code = new JTextField(" ");
  JLabel txt_tarkhis_name = new JLabel();
  JLabel jLabel7 = new JLabel("کد ضمانت نامه");
  JTextField txt_zem_code = new JTextField(" ");
  JLabel txt_zem_name = new JLabel();
  JLabel jLabel8 = new JLabel("شماره ضمانت");
  JTextField txt_zem_no = new JTextField(" ");
  JLabel jLabel9 = new JLabel("مبلغ");
  JTextField txt_mablagh = new JTextField(" ");
  JLabel jLabel10 = new JLabel("مبلغ پیش");
  JTextField txt_mab_pish = new JTextField(" ");
  JLabel jLabel11 = new JLabel("کارمزد");
  JTextField txt_karmozd = new JTextField(" ");
  JLabel jLabel12 = new JLabel("تمبر");
  JTextField txt_tambr = new JTextField(" ");
  JLabel jLabel13 = new JLabel("سفته");
  JTextField txt_safte = new JTextField(" ");
  JLabel jLabel14 = new JLabel("تسویه");
  JTextField txt_mab_tasv = new JTextField(" ");
  JLabel jLabel15 = new JLabel("جریمه");
  JTextField txt_mab_jarime = new JTextField(" ");
  JButton butt_enseraf = new JButton("انصراف = Esc");
  JButton butt_sabt = new JButton("ثبت = F2");
  /**
   * Dataset owned by the caller: exit_proc(0) appends the new record to it, and fill_var reads its
   * last row to prefill the form.
   */
  QueryDataSet qs_new;
  /**
   * False makes jbInit copy qs_new's last row into the fields before any listener is attached;
   * true leaves the form blank.
   */
  boolean first_time = false;
  /**
   * Normalises typed account codes with standard and looks up their names with cod_to_name in all
   * four code-field handlers.
   */
  code_pars cp = new code_pars();
  /**
   * Number of the field that should own focus, from 1 (due date) to 15 (penalty amount) in the
   * order windowActivated lists them. Handlers set it to their own number on an error and to the
   * next field's number on success; it starts at 1, so the first activation focuses the due date.
   */
  int item_no = 1;

  /**
   * qs receives the saved row and first_tim picks a blank or prefilled form. Any exception from
   * jbInit or pack is only printed, so the caller still gets a dialog, possibly with only part of
   * its setup done.
   */
  public zemanat_dar_new(Frame frame, String title, boolean modal, QueryDataSet qs, boolean first_tim) {
    super(frame, title, modal);
    qs_new = qs;
    first_time = first_tim;
    try {
      // Closing the window disposes it; the window listener added in jbInit also runs exit_proc(1)
      // on closing, which hides and disposes it without saving.
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Styles and places every component, prefills from the dataset when asked, and only then
   * attaches the key, button and window listeners. Because of this order, an exception inside
   * fill_var stops jbInit before any listener is added.
   */
  private void jbInit() throws Exception {
    getContentPane().setBackground(pub_var.tosi.darker().darker());
    jLabel1.setForeground(Color.white);
    jLabel1.setFont(pub_var.times_plain20);
    jLabel1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_wrtd.setBackground(pub_var.tosi);
    txt_wrtd.setFont(pub_var.adad25);
    // Position 1 is valid only because the field holds the one-space initial text. JTextComponent
    // rejects a caret position past the text length with IllegalArgumentException.
    txt_wrtd.setCaretPosition(1);
    txt_wrtd.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    jLabel2.setForeground(Color.white);
    jLabel2.setFont(pub_var.times_plain20);
    jLabel2.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_tarykh1.setBackground(pub_var.tosi);
    txt_tarykh1.setFont(pub_var.adad25);
    txt_tarykh1.setCaretPosition(1);
    txt_tarykh1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    jLabel3.setForeground(Color.white);
    jLabel3.setFont(pub_var.times_plain20);
    jLabel3.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_mab1.setBackground(pub_var.tosi);
    txt_mab1.setFont(pub_var.adad25);
    txt_mab1.setCaretPosition(1);
    txt_mab1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    jLabel4.setForeground(Color.white);
    jLabel4.setFont(pub_var.times_plain20);
    jLabel4.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    // The four code fields use the adad23 font and keep their default border, while the date and
    // amount fields get a one-pixel black line border.
    txt_bank_code.setFont(pub_var.adad23);
    txt_bank_code.setCaretPosition(1);
    txt_bank_code.setBackground(pub_var.tosi);
    txt_bank_name.setForeground(Color.white);
    txt_bank_name.setFont(pub_var.times_bold16);
    // Name labels get a raised etched border and right-to-left orientation so resolved names read
    // from the right edge of their 384-pixel box.
    txt_bank_name.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    txt_bank_name.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    jLabel5.setForeground(Color.white);
    jLabel5.setFont(pub_var.times_plain20);
    jLabel5.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_kala_code.setFont(pub_var.adad23);
    txt_kala_code.setCaretPosition(1);
    txt_kala_code.setBackground(pub_var.tosi);
    txt_kala_name.setForeground(Color.white);
    txt_kala_name.setFont(pub_var.times_bold16);
    txt_kala_name.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    txt_kala_name.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    jLabel6.setForeground(Color.white);
    jLabel6.setFont(pub_var.times_plain20);
    jLabel6.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_tarkhis_code.setFont(pub_var.adad23);
    txt_tarkhis_code.setCaretPosition(1);
    txt_tarkhis_code.setBackground(pub_var.tosi);
    txt_tarkhis_name.setForeground(Color.white);
    txt_tarkhis_name.setFont(pub_var.times_bold16);
    txt_tarkhis_name.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    txt_tarkhis_name.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    jLabel7.setForeground(Color.white);
    jLabel7.setFont(pub_var.times_plain20);
    jLabel7.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_zem_code.setFont(pub_var.adad23);
    txt_zem_code.setCaretPosition(1);
    txt_zem_code.setBackground(pub_var.tosi);
    txt_zem_name.setForeground(Color.white);
    txt_zem_name.setFont(pub_var.times_bold16);
    txt_zem_name.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    txt_zem_name.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    jLabel8.setForeground(Color.white);
    jLabel8.setFont(pub_var.times_plain20);
    jLabel8.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_zem_no.setBackground(pub_var.tosi);
    txt_zem_no.setFont(pub_var.adad25);
    txt_zem_no.setCaretPosition(1);
    // The number and amount fields are forced left to right, unlike the right-to-left labels, so
    // digits and grouping separators keep their usual order.
    txt_zem_no.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    txt_zem_no.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    jLabel9.setForeground(Color.white);
    jLabel9.setFont(pub_var.times_plain20);
    jLabel9.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_mablagh.setBackground(pub_var.tosi);
    txt_mablagh.setFont(pub_var.adad25);
    txt_mablagh.setCaretPosition(1);
    txt_mablagh.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    txt_mablagh.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    jLabel10.setForeground(Color.white);
    jLabel10.setFont(pub_var.times_plain20);
    jLabel10.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_mab_pish.setBackground(pub_var.tosi);
    txt_mab_pish.setFont(pub_var.adad25);
    txt_mab_pish.setCaretPosition(1);
    txt_mab_pish.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    txt_mab_pish.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    jLabel11.setForeground(Color.white);
    jLabel11.setFont(pub_var.times_plain20);
    jLabel11.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_karmozd.setBackground(pub_var.tosi);
    txt_karmozd.setFont(pub_var.adad25);
    txt_karmozd.setCaretPosition(1);
    txt_karmozd.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    txt_karmozd.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    jLabel12.setForeground(Color.white);
    jLabel12.setFont(pub_var.times_plain20);
    jLabel12.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_tambr.setBackground(pub_var.tosi);
    txt_tambr.setFont(pub_var.adad25);
    txt_tambr.setCaretPosition(1);
    txt_tambr.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    txt_tambr.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    jLabel13.setForeground(Color.white);
    jLabel13.setFont(pub_var.times_plain20);
    jLabel13.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_safte.setBackground(pub_var.tosi);
    txt_safte.setFont(pub_var.adad25);
    txt_safte.setCaretPosition(1);
    txt_safte.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    txt_safte.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    jLabel14.setForeground(Color.white);
    jLabel14.setFont(pub_var.times_plain20);
    jLabel14.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_mab_tasv.setBackground(pub_var.tosi);
    txt_mab_tasv.setFont(pub_var.adad25);
    txt_mab_tasv.setCaretPosition(1);
    txt_mab_tasv.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    txt_mab_tasv.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    jLabel15.setForeground(Color.white);
    jLabel15.setFont(pub_var.times_plain20);
    jLabel15.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_mab_jarime.setBackground(pub_var.tosi);
    txt_mab_jarime.setFont(pub_var.adad25);
    txt_mab_jarime.setCaretPosition(1);
    txt_mab_jarime.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    txt_mab_jarime.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    butt_enseraf.setIcon(new ImageIcon(pub_var.source_path + "/images/undo.png"));
    butt_enseraf.setFont(pub_var.times_plain20);
    butt_enseraf.setBorder(BorderFactory.createRaisedBevelBorder());
    butt_sabt.setIcon(new ImageIcon(pub_var.source_path + "/images/sabt.png"));
    butt_sabt.setBorder(BorderFactory.createRaisedBevelBorder());
    butt_sabt.setFont(pub_var.times_plain20);
    // XYLayout places each component at a fixed x, y, width and height. Rows sit 50 pixels apart
    // from y 20 to 470, with the buttons at 530. Each label is to the right of its field (label at
    // 610, field at 450 or 410; second pair label at 200, field at 50), mirroring right-to-left
    // reading.
    getContentPane().setLayout(new XYLayout(400, 400));

    getContentPane().add(jLabel1, new XYConstraints(610, 20, 130, 30));
    getContentPane().add(txt_wrtd, new XYConstraints(450, 20, 160, 31));
    getContentPane().add(jLabel2, new XYConstraints(200, 20, 130, 30));
    getContentPane().add(txt_tarykh1, new XYConstraints(50, 20, 160, 31));
    getContentPane().add(jLabel3, new XYConstraints(200, 70, 130, 30));
    getContentPane().add(txt_mab1, new XYConstraints(50, 70, 160, 31));
    getContentPane().add(jLabel4, new XYConstraints(610, 120, 130, 30));
    getContentPane().add(txt_bank_code, new XYConstraints(450, 120, 160, 31));
    // Name labels start at x 50 and are 384 wide, ending at 434, just left of the code field that
    // begins at 450.
    getContentPane().add(txt_bank_name, new XYConstraints(50, 120, 384, 31));
    getContentPane().add(jLabel5, new XYConstraints(610, 170, 130, 30));
    getContentPane().add(txt_kala_code, new XYConstraints(450, 170, 160, 31));
    getContentPane().add(txt_kala_name, new XYConstraints(50, 170, 384, 31));
    getContentPane().add(jLabel6, new XYConstraints(610, 220, 130, 30));
    getContentPane().add(txt_tarkhis_code, new XYConstraints(450, 220, 160, 31));
    getContentPane().add(txt_tarkhis_name, new XYConstraints(50, 220, 384, 31));

    getContentPane().add(jLabel7, new XYConstraints(610, 270, 130, 30));
    getContentPane().add(txt_zem_code, new XYConstraints(450, 270, 160, 31));
    getContentPane().add(txt_zem_name, new XYConstraints(50, 270, 384, 31));

    getContentPane().add(jLabel8, new XYConstraints(610, 320, 130, 30));
    // From this row down each line holds two inputs: a 200-wide field at x 410 and a 220-wide
    // field at x 50.
    getContentPane().add(txt_zem_no, new XYConstraints(410, 320, 200, 31));
    getContentPane().add(jLabel9, new XYConstraints(200, 320, 130, 30));
    getContentPane().add(txt_mablagh, new XYConstraints(50, 320, 220, 31));

    getContentPane().add(jLabel10, new XYConstraints(610, 370, 130, 30));
    getContentPane().add(txt_mab_pish, new XYConstraints(410, 370, 200, 31));
    getContentPane().add(jLabel11, new XYConstraints(200, 370, 130, 30));
    getContentPane().add(txt_karmozd, new XYConstraints(50, 370, 220, 31));

    getContentPane().add(jLabel12, new XYConstraints(610, 420, 130, 30));
    getContentPane().add(txt_tambr, new XYConstraints(410, 420, 200, 31));
    getContentPane().add(jLabel13, new XYConstraints(200, 420, 130, 30));
    getContentPane().add(txt_safte, new XYConstraints(50, 420, 220, 31));

    getContentPane().add(jLabel14, new XYConstraints(610, 470, 130, 30));
    getContentPane().add(txt_mab_tasv, new XYConstraints(410, 470, 200, 31));
    getContentPane().add(jLabel15, new XYConstraints(200, 470, 130, 30));
    getContentPane().add(txt_mab_jarime, new XYConstraints(50, 470, 220, 31));
    getContentPane().add(butt_enseraf, new XYConstraints(50, 530, 150, 32));
    getContentPane().add(butt_sabt, new XYConstraints(600, 530, 130, 32));

    // Prefill happens before the listeners exist, so no handler runs for the copied values. The
    // code fields receive saved codes and the labels receive saved names, without any lookup.
    if (!first_time) {
      fill_var();
    }
    // Date entry: day, then month, then year, each prefixed with '/' as typed
    txt_wrtd.addKeyListener(new KeyAdapter() {
      // These fields belong to this listener instance and keep their values between key presses
      // for the dialog's lifetime. part is the stage: 1 day, 2 month, 3 year, 4 finished. No code
      // sets part back to 1, so once it reaches 4 an Enter only goes through the length check
      // below.
      int sal = 0;
      int mah = 0;
      int roz = 0;
      int part = 1;
      int temp = 0;
      int str_len = 0;
      String m = "";

      // F2, Escape and Enter are tested by separate ifs, not a switch. A failed F2 check sets
      // item_no to 1, so after the message closes, windowActivated returns focus here.
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == e.VK_F2) {
          sw = false;
          test_aghlam();
          if (sw) {
            exit_proc(0);
          }
          else {
            item_no = 1;
            JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
          }
        }
        if (e.getKeyCode() == e.VK_ESCAPE) {
          exit_proc(1);
        }
        if (e.getKeyCode() == e.VK_ENTER) {
         // A trimmed length of 8 or 10 counts as a complete date, for example 02/05/07 or
         // 1402/05/07. Focus goes to the bank code, and part becomes 4, so the switch below takes
         // its default branch and returns.
         if((txt_wrtd.getText().trim().length() == 8) || (txt_wrtd.getText().trim().length()==10)){
            part = 4;
            txt_wrtd.setBackground(pub_var.tosi);
            item_no = 4;
            txt_bank_code.setBackground(Color.yellow.darker());
            txt_bank_code.requestFocus(true);
          }
          switch (part){
            case 1:
              // Stage 1 reads the whole text as the day. Blank or non-numeric text makes
              // Integer.parseInt throw NumberFormatException out of this handler, leaving part at
              // 1.
              temp = Integer.parseInt(txt_wrtd.getText().trim());
              // A day above 31 clears the field and opens a peigam message. part stays 1, so the
              // next Enter reads a day again.
              if (temp > 31) {
                txt_wrtd.setText("");
                m = "بیشتر از";
                m = m + " 31 ";
                m = m + "روز مورد قبول نمیباشد";
                javax.swing.JDialog Conf_dlg = new peigam(null, "Invalid", m, true,
                    295, 230);
                Conf_dlg.setVisible(true);
                item_no = 1;
              }
              else {
                roz = Integer.parseInt(txt_wrtd.getText().trim());
                part = 2;
                // A single typed digit is zero-padded: 7 becomes /07. Two digits only get the
                // slash, so 15 becomes /15.
                if (roz < 10 && txt_wrtd.getText().trim().length()==1)
                  txt_wrtd.setText("/0" + txt_wrtd.getText().trim());
                else
                  txt_wrtd.setText("/" + txt_wrtd.getText().trim());
                // Key listeners run before the field's key bindings, so changing the code to
                // VK_HOME makes the field treat this key as Home. The caret moves to the start,
                // and the month is typed in front of the slash.
                e.setKeyCode(KeyEvent.VK_HOME);
              }
              // Returning here skips the year check below, which would otherwise see /07 (length
              // 3) and report a wrong year.
              return;

            case 2:
              m = txt_wrtd.getText().trim();
              // Digits typed in front of the three-character /dd part. For example, 5/07 gives 1,
              // 11/07 gives 2, and /07 gives 0, which changes nothing.
              str_len = m.length() - 3;
              mah = 0;
              switch (str_len){
                case 0:
                  break;
                case 1:
                  // A one-digit month is read from the first character and padded. For example,
                  // 5/07 becomes /05/07, and the stage moves to 3 with the caret sent home again
                  // for the year.
                  mah = Integer.parseInt(substr(m, 1, 1));
                  part = 3;
                  txt_wrtd.setText("/0" + txt_wrtd.getText().trim());
                  e.setKeyCode(KeyEvent.VK_HOME);
                  break;
                case 2:
                  mah = Integer.parseInt(substr(m, 1, 2));
                  // Month 13 and above is refused with a message. The text and part are left as
                  // they are, so the user edits the month digits and presses Enter again.
                  if (mah > 12) {
                    m = "تعداد ماه در سال بیشتر از";
                    m = m + " 12 ";
                    m = m + "اشتباه میباشد";
                    javax.swing.JDialog Conf_dlg = new peigam(null, "Invalid", m,
                        true, 295, 230);
                    Conf_dlg.setVisible(true);
                    item_no = 1;
                  }
                  else {
                    part = 3;
                    txt_wrtd.setText("/" + txt_wrtd.getText().trim());
                    e.setKeyCode(KeyEvent.VK_HOME);
                  }
                  break;
                // Three or more month digits, for example 123/07, give the same month message, and
                // part stays 2.
                default:
                  m = "تعداد ماه در سال بیشتر از";
                  m = m + " 12 ";
                  m = m + "اشتباه میباشد";
                  javax.swing.JDialog Conf_dlg1 = new peigam(null, "Invalid", m, true,
                      295, 230);
                  Conf_dlg1.setVisible(true);
                  item_no = 1;
                  break;
              }
              // After stage 2 control falls through to the year check; stage 3 goes straight to
              // it, and any other stage returns without checking.
              break;
            case 3:
              break;
            default:
              return;
          }
          m = txt_wrtd.getText().trim();
          // Characters typed in front of the six-character /mm/dd part. /05/07 gives 0 and nothing
          // happens. On /07 at stage 2 the value is -3, which reaches the default branch and shows
          // the year message.
          str_len = m.length() - 6;
          sal = 0;
          switch (str_len){
            case 0:
              break;
            // Two or four year digits: the year is read from the front of the text into sal, the
            // stage becomes 4, the colour is restored and focus passes to the bank code field
            // (item 4).
            case 2:
            case 4:
              if (str_len == 8) {
                sal = Integer.parseInt(pub_var.substr(m, 1, 2));
              }
              else {
                sal = Integer.parseInt(pub_var.substr(m, 1, 4));
              }
              part = 4;
              e.setKeyCode(KeyEvent.VK_HOME);
              txt_wrtd.setBackground(pub_var.tosi);
              item_no = 4;
              txt_bank_code.setBackground(Color.yellow.darker());
              txt_bank_code.requestFocus(true);
              break;
            // One or three year digits only show a message; item_no is left unchanged here, unlike
            // the default branch.
            case 1:
            case 3:
              m = "سال اشتباه میباشد";
              javax.swing.JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
              Conf_dlg.setVisible(true);
              break;
            // Any other length, including negative ones while the text is still shorter than
            // /mm/dd, shows the wrong-year message and points item_no back at the due date.
            default:
              JDialog Con_dlg = new peigam(null, "Invalid", "سال اشتباه میباشد", true, 295, 230);
              Con_dlg.setVisible(true);
              item_no = 1;
              break;
          }
        }
      }
    });

    // Same staged day, month, year entry as the due date, with its own copy of the stage fields.
    // Errors here set item_no to 2, and a finished date moves focus to the txt_mab1 amount (item
    // 3) instead of the bank code.
    txt_tarykh1.addKeyListener(new KeyAdapter() {
      int sal = 0;
      int mah = 0;
      int roz = 0;
      int part = 1;
      int temp = 0;
      int str_len = 0;
      String m = "";

      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == e.VK_F2) {
          sw = false;
          test_aghlam();
          if (sw) {
            exit_proc(0);
          }
          else {
            item_no = 2;
            JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
          }
        }
        if (e.getKeyCode() == e.VK_ESCAPE) {
          exit_proc(1);
        }
        if (e.getKeyCode() == e.VK_ENTER) {
         // Here the 8- or 10-character shortcut sends focus to txt_mab1, and part 4 makes the
         // switch below return at once.
         if((txt_tarykh1.getText().trim().length() == 8) || (txt_tarykh1.getText().trim().length()==10)){
            part = 4;
            txt_tarykh1.setBackground(pub_var.tosi);
            item_no = 3;
            txt_mab1.setBackground(Color.yellow.darker());
            txt_mab1.requestFocus(true);
          }

          switch (part){
            case 1:
              // As in the due-date field, blank or non-numeric text makes Integer.parseInt throw
              // NumberFormatException out of this handler.
              temp = Integer.parseInt(txt_tarykh1.getText().trim());
              if (temp > 31) {
                txt_tarykh1.setText("");
                m = "بیشتر از";
                m = m + " 31 ";
                m = m + "روز مورد قبول نمیباشد";
                javax.swing.JDialog Conf_dlg = new peigam(null, "Invalid", m, true,
                    295, 230);
                Conf_dlg.setVisible(true);
                item_no = 2;
              }
              else {
                roz = Integer.parseInt(txt_tarykh1.getText().trim());
                part = 2;
                if (roz < 10 && txt_tarykh1.getText().trim().length()==1)
                  txt_tarykh1.setText("/0" + txt_tarykh1.getText().trim());
                else
                  txt_tarykh1.setText("/" + txt_tarykh1.getText().trim());
                e.setKeyCode(KeyEvent.VK_HOME);
              }
              return;

            case 2:
              m = txt_tarykh1.getText().trim();
              str_len = m.length() - 3;
              mah = 0;
              switch (str_len){
                case 0:
                  break;
                case 1:
                  mah = Integer.parseInt(substr(m, 1, 1));
                  part = 3;
                  txt_tarykh1.setText("/0" + txt_tarykh1.getText().trim());
                  e.setKeyCode(KeyEvent.VK_HOME);
                  break;
                case 2:
                  mah = Integer.parseInt(substr(m, 1, 2));
                  if (mah > 12) {
                    m = "تعداد ماه در سال بیشتر از";
                    m = m + " 12 ";
                    m = m + "اشتباه میباشد";
                    javax.swing.JDialog Conf_dlg = new peigam(null, "Invalid", m,
                        true, 295, 230);
                    Conf_dlg.setVisible(true);
                    item_no = 2;
                  }
                  else {
                    part = 3;
                    txt_tarykh1.setText("/" + txt_tarykh1.getText().trim());
                    e.setKeyCode(KeyEvent.VK_HOME);
                  }
                  break;
                default:
                  m = "تعداد ماه در سال بیشتر از";
                  m = m + " 12 ";
                  m = m + "اشتباه میباشد";
                  javax.swing.JDialog Conf_dlg1 = new peigam(null, "Invalid", m, true,
                      295, 230);
                  Conf_dlg1.setVisible(true);
                  item_no = 2;
                  break;
              }
              break;
            case 3:
              break;
            default:
              return;
          }
          m = txt_tarykh1.getText().trim();
          // The year check counts characters in front of /mm/dd exactly as the due-date handler
          // does, but on success it moves to txt_mab1.
          str_len = m.length() - 6;
          sal = 0;
          switch (str_len){
            case 0:
              break;
            case 2:
            case 4:
              if (str_len == 8) {
                sal = Integer.parseInt(pub_var.substr(m, 1, 2));
              }
              else {
                sal = Integer.parseInt(pub_var.substr(m, 1, 4));
              }
              part = 4;
              e.setKeyCode(KeyEvent.VK_HOME);
              txt_tarykh1.setBackground(pub_var.tosi);
              item_no = 3;
              txt_mab1.setBackground(Color.yellow.darker());
              txt_mab1.requestFocus(true);
              break;
            case 1:
            case 3:
              m = "سال اشتباه میباشد";
              javax.swing.JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
              Conf_dlg.setVisible(true);
              break;
            default:
              JDialog Con_dlg = new peigam(null, "Invalid", "سال اشتباه میباشد", true, 295, 230);
              Con_dlg.setVisible(true);
              item_no = 2;
              break;
          }
        }

      }
    });

    // Amount belonging to the second date. test_aghlam does not require it, but Enter still
    // insists on a number before moving on to the bank code (item 4).
    txt_mab1.addKeyListener(new KeyAdapter() {

      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            try{
              // Blank text reaches Double.parseDouble as an empty string, which throws
              // NumberFormatException. So Enter on an empty amount shows the numbers-only message,
              // resets the text to one space and keeps item_no at 3.
              txt_mab1.setText(nf.format(Double.parseDouble(pub_var.remove_kama(txt_mab1.getText().trim()))));
            }
            catch(NumberFormatException ex){
              txt_mab1.setText(" ");
              item_no = 3;
              JOptionPane.showMessageDialog(null, "به جز عدد کاراکتر دیگری مورد قبول نیست");
              break;
            }
            txt_mab1.setBackground(pub_var.tosi);
            item_no = 4;
            txt_bank_code.setBackground(Color.yellow.darker());
            txt_bank_code.requestFocus(true);
            break;
          // On F2 the form-wide check comes first, then this field is reformatted. A parse failure
          // clears sw and breaks out before exit_proc(0), so the dialog stays open.
          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw) {
              try{
                txt_mab1.setText(nf.format(Double.parseDouble(pub_var.remove_kama(txt_mab1.getText().trim()))));
              }
              catch(NumberFormatException ex){
                sw = false;
                txt_mab1.setText(" ");
                item_no = 3;
                JOptionPane.showMessageDialog(null, "به جز عدد کاراکتر دیگری مورد قبول نیست");
                break;
              }
              exit_proc(0);;
            }
            else {
              JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
              item_no = 3;
            }
            break;
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;
          default:
            break;
        }
      }
    });
    // Bank code field: Enter resolves the typed code and F1 lets the user pick one from a def_kala
    // dialog. A valid code fills txt_bank_name and moves focus to the kala code (item 5).
    txt_bank_code.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            String cod = "";
            // Enter on a blank field does nothing: item_no, colour and focus are left as they
            // were.
            if (txt_bank_code.getText().trim().length() != 0) {
              cod = cp.standard(txt_bank_code.getText().trim());
              String n = cp.cod_to_name(cod);
              // An empty name from cod_to_name rejects the code. The event is consumed so the
              // field's own Enter handling is skipped, the text is cleared and focus stays here.
              if (n.trim().equals("")) {
                JOptionPane.showMessageDialog(null, "کد حساب اشتباه میباشد");
                e.consume();
                txt_bank_code.setText("");
                item_no = 4;
                txt_bank_code.requestFocus(true);
                break;
              }
              else {
                txt_bank_code.setText(cod);
                // The label takes the name of the deepest nonzero level in pub_var. Only kol_cod
                // set gives kol_nam; kol and moin set gives moin_nam; all three give taf_nam. Any
                // other combination leaves the label unchanged.
                if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 &&
                    pub_var.taf_cod == 0) {
                  txt_bank_name.setText(" " + pub_var.kol_nam);
                }
                if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 &&
                    pub_var.taf_cod == 0) {
                  txt_bank_name.setText(" " + pub_var.moin_nam);
                }
                if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 &&
                    pub_var.taf_cod != 0) {
                  txt_bank_name.setText(" " + pub_var.taf_nam);
                }
                txt_bank_code.setBackground(pub_var.tosi);
                item_no = 5;
                txt_kala_code.setBackground(Color.yellow.darker());
                txt_kala_code.requestFocus(true);
              }
            }
            break;
          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw) {
              exit_proc(0);;
            }
            else {
              item_no = 4;
              JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
            }
            break;
          // F1 opens a def_kala dialog placed 680 pixels left of the screen's right edge and 70
          // from the top. After setVisible returns, pub_var is read for the choice.
          case KeyEvent.VK_F1:
            javax.swing.JDialog hes1 = new def_kala(null, "Issue Cheque", true,
                                                    true, "", "", 0);
            hes1.setFont(pub_var.times_bold16);
            int x = pub_var.Scr_Size.width - 680;
            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1 = null;
            // A nonzero kol_cod is taken as a selection; the Escape case below sets it back to 0.
            if (pub_var.kol_cod != 0) {
              // The three levels are joined with hyphens before normalising: kol 1, moin 2, taf 0
              // gives 1-2-0, which then goes through cp.standard.
              cod = Integer.toString(pub_var.kol_cod).trim() +
                        "-" + Integer.toString(pub_var.moin_cod).trim() +
                        "-" + Integer.toString(pub_var.taf_cod).trim();
              cod = cp.standard(cod);
              // Unlike Enter, F1 never shows kol_nam: a zero taf_cod shows moin_nam, otherwise
              // taf_nam.
              if (pub_var.taf_cod == 0) {
                txt_bank_name.setText(" " + pub_var.moin_nam);
              }
              else {
                txt_bank_name.setText(" " + pub_var.taf_nam);
              }
              txt_bank_code.setText(cod);
              txt_bank_code.setBackground(pub_var.tosi);
              item_no = 5;
              txt_kala_code.setBackground(Color.yellow.darker());
              txt_kala_code.requestFocus(true);
            }
            break;
          // kol_cod is zeroed before the dialog closes.
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;

          default:
            break;
        }
      }
    });
    // Kala code field, handled like the bank code. Errors keep item_no at 5, and a resolved code
    // fills txt_kala_name and moves focus to the tarkhis code (item 6).
    txt_kala_code.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            String cod = "";
            if (txt_kala_code.getText().trim().length() != 0) {
              cod = cp.standard(txt_kala_code.getText().trim());
              String n = cp.cod_to_name(cod);
              if (n.trim().equals("")) {
                JOptionPane.showMessageDialog(null, "کد حساب اشتباه میباشد");
                e.consume();
                txt_kala_code.setText("");
                item_no = 5;
                txt_kala_code.requestFocus(true);
                break;
              }
              else {
                txt_kala_code.setText(cod);
                if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 &&
                    pub_var.taf_cod == 0) {
                  txt_kala_name.setText(" " + pub_var.kol_nam);
                }
                if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 &&
                    pub_var.taf_cod == 0) {
                  txt_kala_name.setText(" " + pub_var.moin_nam);
                }
                if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 &&
                    pub_var.taf_cod != 0) {
                  txt_kala_name.setText(" " + pub_var.taf_nam);
                }
                txt_kala_code.setBackground(pub_var.tosi);
                item_no = 6;
                txt_tarkhis_code.setBackground(Color.yellow.darker());
                txt_tarkhis_code.requestFocus(true);
              }
            }
            break;

          // F2 here, as in the other code fields, saves whatever is typed without resolving it
          // first; test_aghlam only checks that the field is not blank.
          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw) {
              exit_proc(0);;
            }
            else {
              item_no = 5;
              JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
            }
            break;

          case KeyEvent.VK_F1:
            javax.swing.JDialog hes1 = new def_kala(null, "Issue Cheque", true,
                                                    true, "", "", 0);
            hes1.setFont(pub_var.times_bold16);
            int x = pub_var.Scr_Size.width - 680;
            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1 = null;
            if (pub_var.kol_cod != 0) {
              cod = Integer.toString(pub_var.kol_cod).trim() +
                        "-" + Integer.toString(pub_var.moin_cod).trim() +
                        "-" + Integer.toString(pub_var.taf_cod).trim();
              cod = cp.standard(cod);
              if (pub_var.taf_cod == 0) {
                txt_kala_name.setText(" " + pub_var.moin_nam);
              }
              else {
                txt_kala_name.setText(" " + pub_var.taf_nam);
              }
              txt_kala_code.setText(cod);
              txt_kala_code.setBackground(pub_var.tosi);
              item_no = 6;
              txt_tarkhis_code.setBackground(Color.yellow.darker());
              txt_tarkhis_code.requestFocus(true);
            }
            break;

          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          default:
            break;
        }
      }
    });
    // Tarkhis code field, handled like the bank code. Errors keep item_no at 6, and success fills
    // txt_tarkhis_name and moves to the guarantee code (item 7).
    txt_tarkhis_code.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            String cod = "";
            if (txt_tarkhis_code.getText().trim().length() != 0) {
              cod = cp.standard(txt_tarkhis_code.getText().trim());
              String n = cp.cod_to_name(cod);
              if (n.trim().equals("")) {
                JOptionPane.showMessageDialog(null, "کد حساب اشتباه میباشد");
                e.consume();
                txt_tarkhis_code.setText("");
                item_no = 6;
                txt_tarkhis_code.requestFocus(true);
                break;
              }
              else {
                txt_tarkhis_code.setText(cod);
                if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 &&
                    pub_var.taf_cod == 0) {
                  txt_tarkhis_name.setText(" " + pub_var.kol_nam);
                }
                if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 &&
                    pub_var.taf_cod == 0) {
                  txt_tarkhis_name.setText(" " + pub_var.moin_nam);
                }
                if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 &&
                    pub_var.taf_cod != 0) {
                  txt_tarkhis_name.setText(" " + pub_var.taf_nam);
                }
                txt_tarkhis_code.setBackground(pub_var.tosi);
                item_no = 7;
                txt_zem_code.setBackground(Color.yellow.darker());
                txt_zem_code.requestFocus(true);
              }
            }
            break;
          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw) {
              exit_proc(0);;
            }
            else {
              item_no = 6;
              JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
            }
            break;
          case KeyEvent.VK_F1:
            javax.swing.JDialog hes1 = new def_kala(null, "Issue Cheque", true,
                                                    true, "", "", 0);
            hes1.setFont(pub_var.times_bold16);
            int x = pub_var.Scr_Size.width - 680;
            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1 = null;
            if (pub_var.kol_cod != 0) {
              cod = Integer.toString(pub_var.kol_cod).trim() +
                        "-" + Integer.toString(pub_var.moin_cod).trim() +
                        "-" + Integer.toString(pub_var.taf_cod).trim();
              cod = cp.standard(cod);
              if (pub_var.taf_cod == 0) {
                txt_tarkhis_name.setText(" " + pub_var.moin_nam);
              }
              else {
                txt_tarkhis_name.setText(" " + pub_var.taf_nam);
              }
              txt_tarkhis_code.setText(cod);
              txt_tarkhis_code.setBackground(pub_var.tosi);
              item_no = 7;
              txt_zem_code.setBackground(Color.yellow.darker());
              txt_zem_code.requestFocus(true);
            }
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;

          default:
            break;
        }
      }
    });
    // Guarantee code field, handled like the bank code. Errors keep item_no at 7, and success
    // fills txt_zem_name and moves to the guarantee number (item 8).
    txt_zem_code.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            String cod = "";
            if (txt_zem_code.getText().trim().length() != 0) {
              cod = cp.standard(txt_zem_code.getText().trim());
              String n = cp.cod_to_name(cod);
              if (n.trim().equals("")) {
                JOptionPane.showMessageDialog(null, "کد حساب اشتباه میباشد");
                e.consume();
                txt_zem_code.setText("");
                item_no = 7;
                txt_zem_code.requestFocus(true);
                break;
              }
              else {
                txt_zem_code.setText(cod);
                if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 &&
                    pub_var.taf_cod == 0) {
                  txt_zem_name.setText(" " + pub_var.kol_nam);
                }
                if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 &&
                    pub_var.taf_cod == 0) {
                  txt_zem_name.setText(" " + pub_var.moin_nam);
                }
                if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 &&
                    pub_var.taf_cod != 0) {
                  txt_zem_name.setText(" " + pub_var.taf_nam);
                }
                txt_zem_code.setBackground(pub_var.tosi);
                item_no = 8;
                txt_zem_no.setBackground(Color.yellow.darker());
                txt_zem_no.requestFocus(true);
              }
            }
            break;
          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw) {
              exit_proc(0);;
            }
            else {
              item_no = 7;
              JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
            }
            break;
          case KeyEvent.VK_F1:
            javax.swing.JDialog hes1 = new def_kala(null, "Issue Cheque", true,
                                                    true, "", "", 0);
            hes1.setFont(pub_var.times_bold16);
            int x = pub_var.Scr_Size.width - 680;
            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1 = null;

            if (pub_var.kol_cod != 0) {
              cod = Integer.toString(pub_var.kol_cod).trim() +
                        "-" + Integer.toString(pub_var.moin_cod).trim() +
                        "-" + Integer.toString(pub_var.taf_cod).trim();
              cod = cp.standard(cod);
              if (pub_var.taf_cod == 0) {
                txt_zem_name.setText(" " + pub_var.moin_nam);
              }
              else {
                txt_zem_name.setText(" " + pub_var.taf_nam);
              }
              txt_zem_code.setText(cod);
              txt_zem_code.setBackground(pub_var.tosi);
              item_no = 8;
              txt_zem_no.setBackground(Color.yellow.darker());
              txt_zem_no.requestFocus(true);
            }
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;

          default:
            break;
        }
      }
    });
    // Guarantee number: Enter accepts any text, including blank, and moves to the amount field
    // (item 9). Only the save check later requires it to be filled.
    txt_zem_no.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            txt_zem_no.setBackground(pub_var.tosi);
            item_no = 9;
            txt_mablagh.setBackground(Color.yellow.darker());
            txt_mablagh.requestFocus(true);
            break;

          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw) {
              exit_proc(0);;
            }
            else {
              item_no = 8;
              JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
            }
            break;

          // As in the code fields, Escape here also zeroes pub_var.kol_cod before closing.
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          default:
            break;
        }

      }
    });
    // Start of the amount chain: mablagh (9), mab_pish (10), karmozd (11), tambr (12), safte (13),
    // mab_tasv (14) and mab_jarime (15). Each Enter reformats through nf and moves one step on; a
    // parse failure resets the field and keeps its own number.
    txt_mablagh.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            try{
              txt_mablagh.setText(nf.format(Double.parseDouble(pub_var.remove_kama(txt_mablagh.getText().trim()))));
            }
            catch(NumberFormatException ex){
              txt_mablagh.setText(" ");
              item_no = 9;
              JOptionPane.showMessageDialog(null, "به جز عدد کاراکتر دیگری مورد قبول نیست");
              break;
            }
            txt_mablagh.setBackground(pub_var.tosi);
            item_no = 10;
            txt_mab_pish.setBackground(Color.yellow.darker());
            txt_mab_pish.requestFocus(true);
            break;
          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw) {
              try{
                txt_mablagh.setText(nf.format(Double.parseDouble(pub_var.remove_kama(txt_mablagh.getText().trim()))));
              }
              catch(NumberFormatException ex){
                sw = false;
                txt_mablagh.setText(" ");
                item_no = 9;
                JOptionPane.showMessageDialog(null, "به جز عدد کاراکتر دیگری مورد قبول نیست");
                break;
              }
              exit_proc(0);;
            }
            else {
              JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
              item_no = 9;
            }
            break;
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;
          default:
            break;
        }
      }
    });
    // Prepaid amount. test_aghlam does not require it, and exit_proc skips a blank one, but Enter
    // here still rejects blank text because the parse fails.
    txt_mab_pish.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            try{
              txt_mab_pish.setText(nf.format(Double.parseDouble(pub_var.remove_kama(txt_mab_pish.getText().trim()))));
            }
            catch(NumberFormatException ex){
              txt_mab_pish.setText(" ");
              item_no = 10;
              JOptionPane.showMessageDialog(null, "به جز عدد کاراکتر دیگری مورد قبول نیست");
              break;
            }
            txt_mab_pish.setBackground(pub_var.tosi);
            item_no = 11;
            txt_karmozd.setBackground(Color.yellow.darker());
            txt_karmozd.requestFocus(true);
            break;
          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw) {
              try{
                txt_mab_pish.setText(nf.format(Double.parseDouble(pub_var.remove_kama(txt_mab_pish.getText().trim()))));
              }
              catch(NumberFormatException ex){
                sw = false;
                txt_mab_pish.setText(" ");
                item_no = 10;
                JOptionPane.showMessageDialog(null, "به جز عدد کاراکتر دیگری مورد قبول نیست");
                break;
              }
              exit_proc(0);;
            }
            else {
              JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
              item_no = 10;
            }
            break;
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;

          default:
            break;
        }

      }
    });
    // Fee amount: same handling; success moves to the stamp amount (item 12).
    txt_karmozd.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            try{
              txt_karmozd.setText(nf.format(Double.parseDouble(pub_var.remove_kama(txt_karmozd.getText().trim()))));
            }
            catch(NumberFormatException ex){
              txt_karmozd.setText(" ");
              item_no = 11;
              JOptionPane.showMessageDialog(null, "به جز عدد کاراکتر دیگری مورد قبول نیست");
              break;
            }
            txt_karmozd.setBackground(pub_var.tosi);
            item_no = 12;
            txt_tambr.setBackground(Color.yellow.darker());
            txt_tambr.requestFocus(true);
            break;
          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw) {
              try{
                txt_karmozd.setText(nf.format(Double.parseDouble(pub_var.remove_kama(txt_karmozd.getText().trim()))));
              }
              catch(NumberFormatException ex){
                sw = false;
                txt_karmozd.setText(" ");
                item_no = 11;
                JOptionPane.showMessageDialog(null, "به جز عدد کاراکتر دیگری مورد قبول نیست");
                break;
              }
              exit_proc(0);;
            }
            else {
              JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
              item_no = 11;
            }
            break;
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;
          default:
            break;
        }
      }
    });
    // Stamp amount: same handling; success moves to the safte amount (item 13).
    txt_tambr.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            try{
              txt_tambr.setText(nf.format(Double.parseDouble(pub_var.remove_kama(txt_tambr.getText().trim()))));
            }
            catch(NumberFormatException ex){
              txt_tambr.setText(" ");
              item_no = 12;
              JOptionPane.showMessageDialog(null, "به جز عدد کاراکتر دیگری مورد قبول نیست");
              break;
            }
            txt_tambr.setBackground(pub_var.tosi);
            item_no = 13;
            txt_safte.setBackground(Color.yellow.darker());
            txt_safte.requestFocus(true);
            break;
          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw) {
              try{
                txt_tambr.setText(nf.format(Double.parseDouble(pub_var.remove_kama(txt_tambr.getText().trim()))));
              }
              catch(NumberFormatException ex){
                sw = false;
                txt_tambr.setText(" ");
                item_no = 12;
                JOptionPane.showMessageDialog(null, "به جز عدد کاراکتر دیگری مورد قبول نیست");
                break;
              }
              exit_proc(0);;
            }
            else {
              JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
              item_no = 12;
            }
            break;
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;
          default:
            break;
        }
      }
    });
    // Safte amount: same handling; success moves to the settlement amount (item 14).
    txt_safte.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            try{
              txt_safte.setText(nf.format(Double.parseDouble(pub_var.remove_kama(txt_safte.getText().trim()))));
            }
            catch(NumberFormatException ex){
              txt_safte.setText(" ");
              item_no = 13;
              JOptionPane.showMessageDialog(null, "به جز عدد کاراکتر دیگری مورد قبول نیست");
              break;
            }
            txt_safte.setBackground(pub_var.tosi);
            item_no = 14;
            txt_mab_tasv.setBackground(Color.yellow.darker());
            txt_mab_tasv.requestFocus(true);
            break;
          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw) {
              try{
                txt_safte.setText(nf.format(Double.parseDouble(pub_var.remove_kama(txt_safte.getText().trim()))));
              }
              catch(NumberFormatException ex){
                sw = false;
                txt_safte.setText(" ");
                item_no = 13;
                JOptionPane.showMessageDialog(null, "به جز عدد کاراکتر دیگری مورد قبول نیست");
                break;
              }
              exit_proc(0);;
            }
            else {
              JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
              item_no = 13;
            }
            break;
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;
          default:
            break;
        }

      }
    });
    // Settlement amount: same handling; success moves to the penalty amount (item 15).
    txt_mab_tasv.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            try{
              txt_mab_tasv.setText(nf.format(Double.parseDouble(pub_var.remove_kama(txt_mab_tasv.getText().trim()))));
            }
            catch(NumberFormatException ex){
              txt_mab_tasv.setText(" ");
              item_no = 14;
              JOptionPane.showMessageDialog(null, "به جز عدد کاراکتر دیگری مورد قبول نیست");
              break;
            }
            txt_mab_tasv.setBackground(pub_var.tosi);
            item_no = 15;
            txt_mab_jarime.setBackground(Color.yellow.darker());
            txt_mab_jarime.requestFocus(true);
            break;
          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw) {
              try{
                txt_mab_tasv.setText(nf.format(Double.parseDouble(pub_var.remove_kama(txt_mab_tasv.getText().trim()))));
              }
              catch(NumberFormatException ex){
                sw = false;
                txt_mab_tasv.setText(" ");
                item_no = 14;
                JOptionPane.showMessageDialog(null, "به جز عدد کاراکتر دیگری مورد قبول نیست");
                break;
              }
              exit_proc(0);;
            }
            else {
              JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
              item_no = 14;
            }
            break;
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;
          default:
            break;
        }
      }
    });
    // Last field in the chain. A valid Enter wraps focus back to the due date with item_no 1 and
    // the highlight colour.
    txt_mab_jarime.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            try{
              txt_mab_jarime.setText(nf.format(Double.parseDouble(pub_var.remove_kama(txt_mab_jarime.getText().trim()))));
            }
            catch(NumberFormatException ex){
              txt_mab_jarime.setText(" ");
              item_no = 15;
              JOptionPane.showMessageDialog(null, "به جز عدد کاراکتر دیگری مورد قبول نیست");
              break;
            }
            txt_mab_jarime.setBackground(pub_var.tosi);
            item_no = 1;
            txt_wrtd.setBackground(Color.yellow.darker());
            txt_wrtd.requestFocus(true);
            break;
          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw) {
              try{
                txt_mab_jarime.setText(nf.format(Double.parseDouble(pub_var.remove_kama(txt_mab_jarime.getText().trim()))));
              }
              catch(NumberFormatException ex){
                sw = false;
                txt_mab_jarime.setText(" ");
                item_no = 15;
                JOptionPane.showMessageDialog(null, "به جز عدد کاراکتر دیگری مورد قبول نیست");
                break;
              }
              exit_proc(0);;
            }
            else {
              JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
              item_no = 15;
            }
            break;
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;

          default:
            break;
        }

      }
    });
    // Save button runs the same check as F2 but reformats no field, so amounts are saved from
    // whatever text they hold. A failed check points focus back to the due date.
    butt_sabt.addActionListener(new java.awt.event.ActionListener () {
      public void actionPerformed(ActionEvent e) {
        sw = false;
        test_aghlam();
        if (sw) {
          exit_proc(0);;
        }
        else {
          JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
          item_no = 1;
        }
      }
    });
    // Cancel closes without saving; unlike Escape in the code fields, it leaves pub_var.kol_cod
    // unchanged.
    butt_enseraf.addActionListener(new java.awt.event.ActionListener () {
      public void actionPerformed(ActionEvent e) {
        exit_proc(1);
      }
    });
    this.addWindowListener(new java.awt.event.WindowAdapter() {
      // Closing with the window frame never saves; it hides and disposes the dialog through
      // exit_proc(1).
      public void windowClosing(java.awt.event.WindowEvent e) {
        exit_proc(1);
      }

      // Runs whenever the dialog becomes active again, for example after a modal JOptionPane
      // message closes. It puts focus back on the field that item_no names.
      public void windowActivated(java.awt.event.WindowEvent e) {
        switch (item_no) {
          case 1:
            // Only the due date is also highlighted here; for the other numbers the field keeps
            // its current colour.
            txt_wrtd.setBackground(Color.yellow.darker());
            txt_wrtd.requestFocus();
            break;
          case 2:
            txt_tarykh1.requestFocus();
            break;
          case 3:
            txt_mab1.requestFocus();
            break;
          case 4:
            txt_bank_code.requestFocus(true);
            break;
          case 5:
            txt_kala_code.requestFocus(true);
            break;
          case 6:
            txt_tarkhis_code.requestFocus(true);
            break;
          case 7:
            txt_zem_code.requestFocus(true);
            break;
          case 8:
            txt_zem_no.requestFocus(true);
            break;
          case 9:
            txt_mablagh.requestFocus(true);
            break;
          case 10:
            txt_mab_pish.requestFocus(true);
            break;
          case 11:
            txt_karmozd.requestFocus(true);
            break;
          case 12:
            txt_tambr.requestFocus(true);
            break;
          case 13:
            txt_safte.requestFocus(true);
            break;
          case 14:
            txt_mab_tasv.requestFocus(true);
            break;
          case 15:
            txt_mab_jarime.requestFocus(true);
            break;
          default:
            break;
        }
      }
    });
  }

  /**
   * One-based substring of tol characters starting at beg: substr("5/07", 1, 1) gives "5" and
   * substr("11/07", 1, 2) gives "11". A range past the end throws StringIndexOutOfBoundsException.
   */
  static String substr(String in, int beg, int tol) {
    return in.substring(beg - 1, (beg + tol - 1));
  }
  /**
   * Sets sw true, then clears it if any of twelve required fields trims to empty. The second date,
   * its amount and the prepaid amount are not checked. Only presence is tested, so a due date such
   * as /07 passes.
   */
  void test_aghlam() {
    sw = true;
    if (txt_wrtd.getText().trim().length()==0) {
      sw = false;
      }
    if (txt_bank_code.getText().trim().length()==0) {
      sw = false;
      }
    if (txt_kala_code.getText().trim().length()==0) {
      sw = false;
    }
    if (txt_tarkhis_code.getText().trim().length()==0) {
      sw = false;
        }

    if (txt_zem_code.getText().trim().length()==0) {
      sw = false;
        }

    if (txt_zem_no.getText().trim().length()==0) {
      sw = false;
        }

    if (txt_mablagh.getText().trim().length()==0) {
      sw = false;
        }

    if (txt_karmozd.getText().trim().length()==0) {
      sw = false;
        }

    if (txt_tambr.getText().trim().length()==0) {
      sw = false;
        }

    if (txt_safte.getText().trim().length()==0) {
      sw = false;
        }

    if (txt_mab_tasv.getText().trim().length()==0) {
      sw = false;
        }

    if (txt_mab_jarime.getText().trim().length()==0) {
      sw = false;
        }

  }
  /**
   * kodom 0 saves and then closes; any other value only closes.
   */
  public void exit_proc(int kodom) {
    try {
      if (kodom == 0) {
        // Moves to the dataset's last row and inserts the new record there; insertRow(false) is
        // the Borland DataSet call that adds a row relative to the current one.
        qs_new.last();
        qs_new.insertRow(false);
        // The row number comes from def_sanad_fact_check_no.def_zemanat, and pub_var.new_upd_del
        // is set to 1 before the remaining columns are filled.
        qs_new.setInt("radif",new def_sanad_fact_check_no().def_zemanat());
        pub_var.new_upd_del=1;
        qs_new.setString("tagir","+");
        // Every new row starts with state code 1 and a fixed state text.
        qs_new.setInt("vaziat_cod",1);
        qs_new.setString("vaziat","ثبت/سندنخورده");
        // Date, number, code and name columns take the raw field text, untrimmed, so a name keeps
        // the leading space its label was given.
        qs_new.setString("sarresid", txt_wrtd.getText());
        qs_new.setString("zem_no", txt_zem_no.getText());
        qs_new.setString("zem_code", txt_zem_code.getText());
        qs_new.setString("zem_name", txt_zem_name.getText());
        qs_new.setString("kala_code", txt_kala_code.getText());
        qs_new.setString("kala_name", txt_kala_name.getText());
        qs_new.setString("bank_code", txt_bank_code.getText());
        qs_new.setString("bank_name", txt_bank_name.getText());
        qs_new.setString("tarkhis_code", txt_tarkhis_code.getText());
        qs_new.setString("tarkhis_name", txt_tarkhis_name.getText());
        // The amounts are stored from the text after pub_var.remove_kama. The two amounts
        // test_aghlam does not require are left at the column's default when blank. Text that
        // BigDecimal cannot parse throws. The remaining columns are then not set, and the dialog
        // still closes below.
        qs_new.setBigDecimal("mablagh",
            new BigDecimal(pub_var.remove_kama(txt_mablagh.
            getText().trim())));
        if (txt_mab_pish.getText().trim().length()>0) {
          qs_new.setBigDecimal("mab_pish",
              new BigDecimal(pub_var.remove_kama(txt_mab_pish.
              getText().trim())));
        }
        qs_new.setBigDecimal("mab_tasv",
            new BigDecimal(pub_var.remove_kama(txt_mab_tasv.
            getText().trim())));
        qs_new.setBigDecimal("mab_jarime",
            new BigDecimal(pub_var.remove_kama(txt_mab_jarime.
            getText().trim())));
        qs_new.setBigDecimal("karmozd",
            new BigDecimal(pub_var.remove_kama(txt_karmozd.
            getText().trim())));
        qs_new.setBigDecimal("tambr",
            new BigDecimal(pub_var.remove_kama(txt_tambr.
            getText().trim())));
        qs_new.setBigDecimal("safte",
            new BigDecimal(pub_var.remove_kama(txt_safte.
            getText().trim())));
        // The second date is stored as typed, even when blank, since test_aghlam does not require
        // it.
        qs_new.setString("tarykh1", txt_tarykh1.getText());
        if (txt_mab1.getText().trim().length()>0) {
          qs_new.setBigDecimal("mab1",
              (new BigDecimal(pub_var.remove_kama(txt_mab1.getText().trim()))));
        }


      }
    }
    catch (Exception ex) {
      System.out.println(ex.getMessage());

    }
    // Both kodom values reach these lines, so every call hides and disposes the dialog and then
    // asks for a garbage collection.
    inee.setVisible(false);
    inee.dispose();
    System.gc();
  }

  /**
   * Copies the dataset's last row into the fields, with no lookup or validation. Amounts are shown
   * with BigDecimal.toString, without grouping separators, until an Enter reformats them. A later
   * exit_proc(0) appends a new row rather than changing this one.
   */
  private void fill_var (){
        qs_new.last();
        txt_wrtd.setText(qs_new.getString("sarresid"));
        txt_zem_no.setText(qs_new.getString("zem_no"));
        txt_zem_code.setText(qs_new.getString("zem_code"));
        txt_zem_name.setText(qs_new.getString("zem_name"));
        txt_kala_code.setText(qs_new.getString("kala_code"));
        txt_kala_name.setText(qs_new.getString("kala_name"));
        txt_bank_code.setText(qs_new.getString("bank_code"));
        txt_bank_name.setText(qs_new.getString("bank_name"));
        txt_tarkhis_code.setText(qs_new.getString("tarkhis_code"));
        txt_tarkhis_name.setText(qs_new.getString("tarkhis_name"));
        txt_mablagh.setText(qs_new.getBigDecimal("mablagh").toString());
        txt_mab_pish.setText(qs_new.getBigDecimal("mab_pish").toString());
        txt_mab_tasv.setText(qs_new.getBigDecimal("mab_tasv").toString());
        txt_mab_jarime.setText(qs_new.getBigDecimal("mab_jarime").toString());
        txt_karmozd.setText(qs_new.getBigDecimal("karmozd").toString());
        txt_tambr.setText(qs_new.getBigDecimal("tambr").toString());
        txt_safte.setText(qs_new.getBigDecimal("safte").toString());
        txt_tarykh1.setText(qs_new.getString("tarykh1"));
        // mab1 is read with the same getBigDecimal call as the required amounts, although
        // exit_proc only sets it when its field is not blank.
        txt_mab1.setText(qs_new.getBigDecimal("mab1").toString());
  }
}
