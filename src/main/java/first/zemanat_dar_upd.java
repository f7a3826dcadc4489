/*
 * Edits one row of the QueryDataSet handed to the constructor in a Swing dialog with fifteen input
 * fields and four display-only name labels. fill_var copies the row's current values into the
 * fields. The user then steps through the fields with Enter, and each field's key listener checks
 * or reformats its text before moving focus and a yellow highlight on. F2 or the save button runs
 * test_aghlam and, only if every required field is non-blank, calls exit_proc(0), which writes the
 * fields back to the same row; Escape, the cancel button and closing the window call exit_proc(1),
 * which writes nothing. The shared int item_no names the field that should hold focus, and
 * windowActivated returns focus to it whenever the dialog becomes active again. The account-code
 * fields get names through code_pars and the static pub_var code and name fields, which this class
 * both reads and resets.
 */
package first;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;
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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import variables.pub_var;

/**
 * Extends JDialog directly. Nothing reaches the data set unless exit_proc(0) runs, and even then
 * the values are only set on the current row of qs_new: this class never posts or saves that row
 * itself.
 */
public class zemanat_dar_upd extends JDialog {
  /**
   * Default-locale formatter used to redisplay amounts after Enter. In a locale that groups with
   * commas, 1234567 is shown as 1,234,567. Each reparse passes the text through
   * pub_var.remove_kama first.
   */
  NumberFormat nf =NumberFormat.getInstance();
  /**
   * Result flag of test_aghlam. Every caller sets it false before the call. The amount-field F2
   * handlers also set it false again when reformatting their own field fails, so a failed save
   * never counts as a success.
   */
  boolean sw=false;
  /**
   * Alias for this dialog, so exit_proc can hide and dispose it from inside the listener classes.
   */
  JDialog inee=this;
  JLabel jLabel1 = new JLabel("سررسید");
  /**
   * Each field starts as a single space, so its text has length 1 and the setCaretPosition(1)
   * calls in jbInit stay in range. fill_var replaces the text after those calls.
   */
  JTextField   txt_wrtd    = new JTextField(" ");
  JLabel jLabel2 = new JLabel("تاریخ تمدید");
  JTextField   txt_tarykh1    = new JTextField(" ");
  JLabel jLabel3 = new JLabel("کارمزد");
  JTextField   txt_mab1    = new JTextField(" ");
  JLabel jLabel4 = new JLabel("کد بانک");
  JTextField   txt_bank_code    = new JTextField(" ");
  JLabel  txt_bank_name = new JLabel();
  JLabel jLabel5 = new JLabel("کد کالا");
  JTextField   txt_kala_code    = new JTextField(" ");
  JLabel  txt_kala_name = new JLabel();
  JLabel jLabel6 = new JLabel("کد ترخیصکار ");
  JTextField   txt_tarkhis_code    = new JTextField(" ");
  JLabel  txt_tarkhis_name = new JLabel();
  JLabel jLabel7 = new JLabel("کد ضمانت نامه");
  JTextField   txt_zem_code    = new JTextField(" ");
  JLabel  txt_zem_name = new JLabel();
  JLabel jLabel8 = new JLabel("شماره ضمانت");
  JTextField   txt_zem_no    = new JTextField(" ");
  JLabel jLabel9 = new JLabel("مبلغ");
  JTextField   txt_mablagh    = new JTextField(" ");
  JLabel jLabel10 = new JLabel("مبلغ پیش");
  JTextField   txt_mab_pish    = new JTextField(" ");
  JLabel jLabel11 = new JLabel("کارمزد");
  JTextField   txt_karmozd    = new JTextField(" ");
  JLabel jLabel12 = new JLabel("تمبر");
  JTextField   txt_tambr    = new JTextField(" ");
  JLabel jLabel13 = new JLabel("سفته");
  JTextField   txt_safte   = new JTextField(" ");
  JLabel jLabel14 = new JLabel("تسویه");
  JTextField   txt_mab_tasv    = new JTextField(" ");
  JLabel jLabel15 = new JLabel("جریمه");
  JTextField   txt_mab_jarime    = new JTextField(" ");
  JButton butt_enseraf = new JButton ("انصراف = Esc");
  JButton butt_sabt = new JButton ("ثبت = F2");
  /**
   * Row source and target. fill_var reads the current row once at build time, and exit_proc(0)
   * writes to whatever row is current when it runs. The caller must therefore keep the cursor on
   * the intended row while this dialog is open.
   */
  QueryDataSet qs_new;
  /**
   * Used by the four code fields to normalise a typed code (standard) and to fetch its name
   * (cod_to_name). An empty returned name is treated as an unknown code.
   */
  code_pars cp = new code_pars();
  /**
   * Index 1 to 15 of the field that should have focus, numbered as in the windowActivated switch.
   * Handlers set it before showing a message box or moving focus, so that re-activation lands on
   * the intended field.
   */
  int item_no=1;
  
// constructors
  public zemanat_dar_upd(Frame owner, String title, boolean modal,QueryDataSet qs)    {
    super(owner, title, modal);
    // qs_new has to be set before jbInit runs, because jbInit calls fill_var, which reads from it.
    qs_new = qs;
    try    {
      // Closing from the title bar disposes the window. The windowClosing listener also calls
      // exit_proc(1), so that path never writes to qs_new.
      this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE );
      // If jbInit throws, the stack trace is printed and the dialog is still returned. It may then
      // lack its listeners or loaded values, depending on how far jbInit got.
      jbInit();
      pack();
    }
    catch (Exception exception)    {
      exception.printStackTrace();
    }
  }

// initialization
  private void jbInit() throws Exception {
    // Colour convention used by every handler: pub_var.tosi is the normal field background, and
    // Color.yellow.darker() marks the field expected to take input next. Moving on swaps the two.
    getContentPane().setBackground(pub_var.tosi.darker().darker());
    jLabel1.setForeground(Color.white);
    jLabel1.setFont(pub_var.times_plain20);
    jLabel1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_wrtd.setBackground(pub_var.tosi);
    txt_wrtd.setFont(pub_var.adad25);
    // Position 1 is valid only because the field still holds its one-character initial text at
    // this point.
    txt_wrtd.setCaretPosition(1);
    txt_wrtd.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel2.setForeground(Color.white);
    jLabel2.setFont(pub_var.times_plain20);
    jLabel2.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_tarykh1.setBackground(pub_var.tosi);
    txt_tarykh1.setFont(pub_var.adad25);
    txt_tarykh1.setCaretPosition(1);
    txt_tarykh1.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel3.setForeground(Color.white);
    jLabel3.setFont(pub_var.times_plain20);
    jLabel3.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_mab1.setBackground(pub_var.tosi);
    txt_mab1.setFont(pub_var.adad25);
    txt_mab1.setCaretPosition(1);
    txt_mab1.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel4.setForeground(Color.white);
    jLabel4.setFont(pub_var.times_plain20);
    jLabel4.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    // The four code fields use the adad23 font and no line border, unlike the date and amount
    // fields. Their names appear in the labels beside them.
    txt_bank_code.setFont(pub_var.adad23);
    txt_bank_code.setCaretPosition(1);
    txt_bank_code.setBackground(pub_var.tosi);
    // Name labels are display-only. fill_var fills them, and so do the Enter and F1 lookups of the
    // code field to their right; exit_proc(0) writes their text back to the matching name columns.
    txt_bank_name.setForeground(Color.white);
    txt_bank_name.setFont(pub_var.times_bold16);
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
    // Number and amount fields are laid out left to right while their labels are right to left, so
    // digits and grouping separators keep their usual order.
    txt_zem_no.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    txt_zem_no.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel9.setForeground(Color.white);
    jLabel9.setFont(pub_var.times_plain20);
    jLabel9.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_mablagh.setBackground(pub_var.tosi);
    txt_mablagh.setFont(pub_var.adad25);
    txt_mablagh.setCaretPosition(1);
    txt_mablagh.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    txt_mablagh.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel10.setForeground(Color.white);
    jLabel10.setFont(pub_var.times_plain20);
    jLabel10.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_mab_pish.setBackground(pub_var.tosi);
    txt_mab_pish.setFont(pub_var.adad25);
    txt_mab_pish.setCaretPosition(1);
    txt_mab_pish.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    txt_mab_pish.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel11.setForeground(Color.white);
    jLabel11.setFont(pub_var.times_plain20);
    jLabel11.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_karmozd.setBackground(pub_var.tosi);
    txt_karmozd.setFont(pub_var.adad25);
    txt_karmozd.setCaretPosition(1);
    txt_karmozd.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    txt_karmozd.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel12.setForeground(Color.white);
    jLabel12.setFont(pub_var.times_plain20);
    jLabel12.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_tambr.setBackground(pub_var.tosi);
    txt_tambr.setFont(pub_var.adad25);
    txt_tambr.setCaretPosition(1);
    txt_tambr.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    txt_tambr.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel13.setForeground(Color.white);
    jLabel13.setFont(pub_var.times_plain20);
    jLabel13.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_safte.setBackground(pub_var.tosi);
    txt_safte.setFont(pub_var.adad25);
    txt_safte.setCaretPosition(1);
    txt_safte.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    txt_safte.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel14.setForeground(Color.white);
    jLabel14.setFont(pub_var.times_plain20);
    jLabel14.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_mab_tasv.setBackground(pub_var.tosi);
    txt_mab_tasv.setFont(pub_var.adad25);
    txt_mab_tasv.setCaretPosition(1);
    txt_mab_tasv.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    txt_mab_tasv.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel15.setForeground(Color.white);
    jLabel15.setFont(pub_var.times_plain20);
    jLabel15.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_mab_jarime.setBackground(pub_var.tosi);
    txt_mab_jarime.setFont(pub_var.adad25);
    txt_mab_jarime.setCaretPosition(1);
    txt_mab_jarime.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    txt_mab_jarime.setBorder(BorderFactory.createLineBorder(Color.black,1));
    // Icons are loaded from files under pub_var.source_path. ImageIcon does not throw when a file
    // is missing; the button is then shown without an image.
    butt_enseraf.setIcon(new ImageIcon(pub_var.source_path+"/images/undo.png"));
    butt_enseraf.setFont(pub_var.times_plain20);
    butt_enseraf.setBorder(BorderFactory.createRaisedBevelBorder());
    butt_sabt.setIcon(new ImageIcon(pub_var.source_path+"/images/sabt.png"));
    butt_sabt.setBorder(BorderFactory.createRaisedBevelBorder());
    butt_sabt.setFont(pub_var.times_plain20);
    // XYLayout places each component at the absolute x, y, width and height given in its
    // XYConstraints. Labels sit to the right of their fields, giving two columns per row (label at
    // 610 with the field at 450 or 410, label at 200 with the field at 50). Rows are 50 pixels
    // apart from y 20 to 470, and the buttons are at y 530.
    this.getContentPane().setLayout(new XYLayout(400,400));
    this.getContentPane().add(jLabel1,   new XYConstraints(610, 20, 130, 30));
    this.getContentPane().add(txt_wrtd,   new XYConstraints(450, 20, 160, 31));
    this.getContentPane().add(jLabel2,   new XYConstraints(200, 20, 130, 30));
    this.getContentPane().add(txt_tarykh1,   new XYConstraints(50, 20, 160, 31));
    this.getContentPane().add(jLabel3,   new XYConstraints(200, 70, 130, 30));
    this.getContentPane().add(txt_mab1,   new XYConstraints(50, 70, 160, 31));
    this.getContentPane().add(jLabel4,   new XYConstraints(610, 120, 130, 30));
    this.getContentPane().add(txt_bank_code,   new XYConstraints(450, 120, 160, 31));
    // Name labels span 384 pixels to the left of their code field, filling the row's second
    // column.
    this.getContentPane().add(txt_bank_name,   new XYConstraints(50, 120, 384, 31));
    this.getContentPane().add(jLabel5,   new XYConstraints(610, 170, 130, 30));
    this.getContentPane().add(txt_kala_code,   new XYConstraints(450, 170, 160, 31));
    this.getContentPane().add(txt_kala_name,   new XYConstraints(50, 170, 384, 31));
    this.getContentPane().add(jLabel6,   new XYConstraints(610, 220, 130, 30));
    this.getContentPane().add(txt_tarkhis_code,   new XYConstraints(450, 220, 160, 31));
    this.getContentPane().add(txt_tarkhis_name,   new XYConstraints(50, 220, 384, 31));
    this.getContentPane().add(jLabel7,   new XYConstraints(610, 270, 130, 30));
    this.getContentPane().add(txt_zem_code,   new XYConstraints(450, 270, 160, 31));
    this.getContentPane().add(txt_zem_name,   new XYConstraints(50, 270, 384, 31));
    this.getContentPane().add(jLabel8,   new XYConstraints(610, 320, 130, 30));
    this.getContentPane().add(txt_zem_no,   new XYConstraints(410, 320, 200, 31));
    this.getContentPane().add(jLabel9,   new XYConstraints(200, 320, 130, 30));
    this.getContentPane().add(txt_mablagh,   new XYConstraints(50, 320, 220, 31));
    this.getContentPane().add(jLabel10,   new XYConstraints(610, 370, 130, 30));
    this.getContentPane().add(txt_mab_pish,   new XYConstraints(410, 370, 200, 31));
    this.getContentPane().add(jLabel11,   new XYConstraints(200, 370, 130, 30));
    this.getContentPane().add(txt_karmozd,   new XYConstraints(50, 370, 220, 31));
    this.getContentPane().add(jLabel12,   new XYConstraints(610, 420, 130, 30));
    this.getContentPane().add(txt_tambr,   new XYConstraints(410, 420, 200, 31));
    this.getContentPane().add(jLabel13,   new XYConstraints(200, 420, 130, 30));
    this.getContentPane().add(txt_safte,   new XYConstraints(50, 420, 220, 31));
    this.getContentPane().add(jLabel14,   new XYConstraints(610, 470, 130, 30));
    this.getContentPane().add(txt_mab_tasv,   new XYConstraints(410, 470, 200, 31));
    this.getContentPane().add(jLabel15,   new XYConstraints(200, 470, 130, 30));
    this.getContentPane().add(txt_mab_jarime,   new XYConstraints(50, 470, 220, 31));
    this.getContentPane().add(butt_enseraf,   new XYConstraints(50, 530, 150, 32));
    this.getContentPane().add(butt_sabt,   new XYConstraints(600, 530, 130, 32));
    // Runs after every field has been styled and placed and before any listener is attached. The
    // loaded texts become the starting values that the Enter handlers later check or reformat.
    fill_var();
    // Key handler for txt_wrtd, a date entered in stages. Its own fields keep the stage between
    // key presses: part 1 expects the day, 2 the month and 3 the year. Part 4 means the date is
    // done, and no case below handles it, so later Enter presses only hit the length check.
    txt_wrtd.addKeyListener( new KeyAdapter() {
      int sal=0;
      int mah=0;
      int roz=0;
      int part=1;//roz=1,mah=2,sal=3
      int temp=0;
      int str_len=0;
      String m="";
      public void keyPressed(KeyEvent e) {
       // F2 saves from this field. It needs test_aghlam to find every required field non-blank;
       // otherwise item_no 1 sends focus back here once the message box closes.
       if (e.getKeyCode()==KeyEvent.VK_F2) {
         sw=false;
         test_aghlam();
         if (sw) {
          exit_proc(0);
         }
         else {
           item_no = 1;
           JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
         }
        }
       // Escape discards all edits and closes. Nothing is written to qs_new.
       if (e.getKeyCode()==KeyEvent.VK_ESCAPE) {
        exit_proc(1);
       }
       if (e.getKeyCode()==KeyEvent.VK_ENTER) {
        // A text of 8 or 10 characters, such as a value loaded by fill_var, is taken as a complete
        // date. Enter then jumps straight to txt_bank_code, skipping txt_tarykh1 and txt_mab1, and
        // part becomes 4, so the switch below matches nothing.
        if (txt_wrtd.getText().trim().length()==8||txt_wrtd.getText().trim().length()==10) {
          part=4;
          txt_wrtd.setBackground(pub_var.tosi);
          item_no = 4;
          txt_bank_code.setBackground(Color.yellow.darker());
          txt_bank_code.requestFocus(true);
        }
         switch (part) {
           // Stage 1: the whole trimmed text is the day. Over 31 clears the field and shows a
           // peigam dialog with part unchanged. A non-numeric text makes parseInt throw
           // NumberFormatException out of this handler.
           case 1:temp=Integer.parseInt(txt_wrtd.getText().trim());
                  if (temp>31) {
                   txt_wrtd.setText("");
                   m="بیشتر از";
                   m+=" "+Integer.toString(31);m+=" ";
                   m+="روز مورد قبول نمیباشد";
                   JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                   Conf_dlg.setVisible(true);
                   item_no = 1;
                   return;
                  }
                  roz=Integer.parseInt(txt_wrtd.getText().trim());
                  part=2;
                  // A one-digit day gets a leading zero: typing 7 then Enter leaves /07, while
                  // typing 15 leaves /15. Either way the text now ends in a slash and two digits,
                  // which the later stages count on.
                  if (roz<10&&txt_wrtd.getText().trim().length()==1) {
                    txt_wrtd.setText("/"+"0"+txt_wrtd.getText().trim());
                  }
                  else {
                    txt_wrtd.setText("/"+txt_wrtd.getText().trim());
                  }
                  // Replaces this event's key code with VK_HOME before returning. The text field's
                  // own key handling then treats the press as Home, putting the caret at the
                  // start, where the month is typed next.
                  e.setKeyCode(KeyEvent.VK_HOME);
                  return;
           // Stage 2: the month is typed in front of the slash and day, so only the characters
           // beyond those three count: str_len is the length minus 3. For example, /07 with 3
           // typed in front is 3/07: length 4, str_len 1, month 3, and the text becomes /03/07.
           case 2:m=txt_wrtd.getText().trim();
                  str_len=m.length()-3;
                  mah=0;
                  switch (str_len) {
                    // Two extra digits: 11/07 gives str_len 2 and month 11 via substr(m,1,2), and
                    // the text becomes /11/07. A month above 12 shows the message and leaves part
                    // at 2 so the month can be retyped.
                    case 2:mah=Integer.parseInt(substr(m,1,2));
                           if (mah>12) {
                             m="تعداد ماه در سال بیشتر از";
                             m+=" "+Integer.toString(12);m+=" ";
                             m+="اشتباه میباشد";
                             JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                             Conf_dlg.setVisible(true);
                             item_no = 1;
                             break;
                           }
                           part=3;
                           txt_wrtd.setText("/"+txt_wrtd.getText().trim());
                           e.setKeyCode(KeyEvent.VK_HOME);
                           break;
                    // One extra digit: the month gets a zero pad, so 3/07 becomes /03/07.
                    case 1:mah=Integer.parseInt(substr(m,1,1));
                           part=3;
                           txt_wrtd.setText("/"+"0"+txt_wrtd.getText().trim());
                           e.setKeyCode(KeyEvent.VK_HOME);
                           break;
                    // Nothing typed in front of the day: the text is left as is.
                    case 0:break;
                    // Three or more extra characters are rejected with the same month message, and
                    // part stays 2.
                    default:m="تعداد ماه در سال بیشتر از";
                            m+=" "+Integer.toString(12);m+=" ";
                            m+="اشتباه میباشد";
                            JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                            Conf_dlg.setVisible(true);
                            item_no = 1;
                  }
           // Stage 3 also runs right after stage 2 within the same key press; with only /03/07 in
           // the field its str_len is 0 and nothing happens. Otherwise str_len is the length minus
           // 6, the characters typed in front of the six-character /mm/dd part. Values 2 and 4
           // finish the date, restore the normal background and move focus to txt_bank_code with
           // item_no 4.
           case 3:m=txt_wrtd.getText().trim();
                  str_len=m.length()-6;
                  sal=0;
                  switch (str_len) {
                    case 2:sal=Integer.parseInt(pub_var.substr(m,1,4));
                           part=4;
                           e.setKeyCode(KeyEvent.VK_HOME);
                           txt_wrtd.setBackground(pub_var.tosi);
                           item_no = 4;
                           txt_bank_code.setBackground(Color.yellow.darker());
                           txt_bank_code.requestFocus(true);
                           break;
                    // A four-digit year in front of /03/07 makes 10 characters, so str_len is 4
                    // and the first four characters are parsed into sal.
                    case 4:sal=Integer.parseInt(pub_var.substr(m,1,4));
                           part=4;
                           e.setKeyCode(KeyEvent.VK_HOME);
                           txt_wrtd.setBackground(pub_var.tosi);
                           item_no = 4;
                           txt_bank_code.setBackground(Color.yellow.darker());
                           txt_bank_code.requestFocus(true);
                           break;
                    // One or three extra characters show the year message. part stays 3 and
                    // item_no is not changed.
                    case 1:
                    case 3:m="سال اشتباه میباشد";
                           JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                           Conf_dlg.setVisible(true);
                           break;
                    case 0:break;
                    // More than four extra characters show the year message, and item_no points
                    // back at this field.
                    default:JDialog Con_dlg = new peigam(null, "Invalid", "سال اشتباه میباشد", true, 295, 230);
                             Con_dlg.setVisible(true);
                             item_no = 1;
                  }
         }
       }
      }
    });
    // Same staged date entry as txt_wrtd, with its own part counter and fields. Completion moves
    // to txt_mab1 with item_no 3, and failures leave item_no at 2.
    txt_tarykh1.addKeyListener( new KeyAdapter() {
      int sal=0;
      int mah=0;
      int roz=0;
      int part=1;//roz=1,mah=2,sal=3
      int temp=0;
      int str_len=0;
      String m="";
      public void keyPressed(KeyEvent e) {
       if (e.getKeyCode()==KeyEvent.VK_F2) {
        sw=false;
        test_aghlam();
        if (sw) {
         exit_proc(0);
         }
        else {
          item_no = 2;
          JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
        }
       }
       if (e.getKeyCode()==KeyEvent.VK_ESCAPE) {
        exit_proc(1);
       }
       if (e.getKeyCode()==KeyEvent.VK_ENTER) {
        // 8 or 10 characters counts as a complete date here too, and Enter passes straight to
        // txt_mab1.
        if (txt_tarykh1.getText().trim().length()==8||txt_tarykh1.getText().trim().length()==10) {
          part=4;
          txt_tarykh1.setBackground(pub_var.tosi);
          item_no = 3;
          txt_mab1.setBackground(Color.yellow.darker());
          txt_mab1.requestFocus(true);
        }
         switch (part) {
           case 1:temp=Integer.parseInt(txt_tarykh1.getText().trim());
                  if (temp>31) {
                   txt_tarykh1.setText("");
                   m="بیشتر از";
                   m+=" "+Integer.toString(31);m+=" ";
                   m+="روز مورد قبول نمیباشد";
                   JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                   Conf_dlg.setVisible(true);
                   item_no = 2;
                   return;
                  }
                  roz=Integer.parseInt(txt_tarykh1.getText().trim());
                  part=2;
                  if (roz<10&&txt_tarykh1.getText().trim().length()==1) {
                    txt_tarykh1.setText("/"+"0"+txt_tarykh1.getText().trim());
                  }
                  else {
                    txt_tarykh1.setText("/"+txt_tarykh1.getText().trim());
                  }
                  e.setKeyCode(KeyEvent.VK_HOME);
                  return;
           case 2:m=txt_tarykh1.getText().trim();
                  str_len=m.length()-3;
                  mah=0;
                  switch (str_len) {
                    case 2:mah=Integer.parseInt(substr(m,1,2));
                           if (mah>12) {
                             m="تعداد ماه در سال بیشتر از";
                             m+=" "+Integer.toString(12);m+=" ";
                             m+="اشتباه میباشد";
                             JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                             Conf_dlg.setVisible(true);
                             item_no = 2;
                             break;
                           }
                           part=3;
                           txt_tarykh1.setText("/"+txt_tarykh1.getText().trim());
                           e.setKeyCode(KeyEvent.VK_HOME);
                           break;
                    case 1:mah=Integer.parseInt(substr(m,1,1));
                           part=3;
                           txt_tarykh1.setText("/"+"0"+txt_tarykh1.getText().trim());
                           e.setKeyCode(KeyEvent.VK_HOME);
                           break;
                    case 0:break;
                    default:m="تعداد ماه در سال بیشتر از";
                            m+=" "+Integer.toString(12);m+=" ";
                            m+="اشتباه میباشد";
                            JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                            Conf_dlg.setVisible(true);
                            item_no = 2;
                  }
           case 3:m=txt_tarykh1.getText().trim();
                  str_len=m.length()-6;
                  sal=0;
                  switch (str_len) {
                    case 2:sal=Integer.parseInt(pub_var.substr(m,1,4));
                           part=4;
                           e.setKeyCode(KeyEvent.VK_HOME);
                           txt_tarykh1.setBackground(pub_var.tosi);
                           item_no = 3;
                           txt_mab1.setBackground(Color.yellow.darker());
                           txt_mab1.requestFocus(true);
                           break;
                    case 4:sal=Integer.parseInt(pub_var.substr(m,1,4));
                           part=4;
                           e.setKeyCode(KeyEvent.VK_HOME);
                           txt_tarykh1.setBackground(pub_var.tosi);
                           item_no = 3;
                           txt_mab1.setBackground(Color.yellow.darker());
                           txt_mab1.requestFocus(true);
                           break;
                    case 1:
                    case 3:m="سال اشتباه میباشد";
                           JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                           Conf_dlg.setVisible(true);
                           break;
                    case 0:break;
                    default:JDialog Con_dlg = new peigam(null, "Invalid", "سال اشتباه میباشد", true, 295, 230);
                             Con_dlg.setVisible(true);
                             item_no = 2;
                  }
         }
       }
      }
    });
    // Amount-field pattern, repeated for each amount field below. Enter strips the text with
    // pub_var.remove_kama, parses it with Double.valueOf and redisplays it through nf; on success
    // focus and highlight move on, here to txt_bank_code with item_no 4. Empty or unparsable text
    // throws NumberFormatException, which resets the field to one space, keeps item_no on this
    // field and shows a message.
    txt_mab1.addKeyListener( new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch(e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            try {
                 txt_mab1.setText(nf.format(Double.valueOf(pub_var.remove_kama(txt_mab1.getText().trim()))));
              }catch (java.lang.NumberFormatException ex) {
                   // The break inside the catch leaves the switch, so the code that moves focus on
                   // is skipped and the field stays current.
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
          case KeyEvent.VK_ESCAPE:
               exit_proc(1);
            break;
          // Checks the required fields first, then reformats this field. exit_proc(0) runs only if
          // both succeed; a parse failure sets sw back to false and keeps the dialog open.
          case KeyEvent.VK_F2:
            sw=false;
            test_aghlam();
            if (sw) {
              try {
                    txt_mab1.setText(nf.format(Double.valueOf(pub_var.remove_kama(txt_mab1.getText().trim()))));
                    exit_proc(0);
               }catch (java.lang.NumberFormatException ex) {
                       sw = false;
                       txt_mab1.setText(" ");
                       item_no = 3;
                       JOptionPane.showMessageDialog(null, "به جز عدد کاراکتر دیگری مورد قبول نیست");
                       break;
              }
            }
            else {
              JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
              item_no = 3;
            }
            break;
        }
      }
    });
    // Account-code pattern, repeated for the kala, tarkhis and zem code fields. Enter normalises
    // the text with cp.standard and looks up a name with cp.cod_to_name. An empty name clears the
    // field and keeps focus; otherwise the normalised code is shown, the label gets a name chosen
    // from the pub_var levels, and focus moves to txt_kala_code with item_no 5.
    txt_bank_code.addKeyListener( new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch(e.getKeyCode()) {
          case KeyEvent.VK_ENTER: {
            // Blank input is ignored: no lookup is made and focus does not move.
            if (txt_bank_code.getText().trim().length()==0) break;
            String cod ="";
            cod = cp.standard(txt_bank_code.getText().trim());
            String n = cp.cod_to_name(cod);
            if (n.trim().length()==0) {
              JOptionPane.showMessageDialog(null, "کد حساب اشتباه میباشد");
              // Consuming the Enter keeps it from any further handling after the message box.
              e.consume();
              txt_bank_code.setText("");
              item_no = 4;
              txt_bank_code.requestFocus(true);
              break;
            }
            txt_bank_code.setText(cod);
            // The name depends on which levels are non-zero: kol alone gives kol_nam, kol with
            // moin gives moin_nam, and all three give taf_nam. Any other combination, including
            // kol_cod 0, matches none of these lines and leaves the label text unchanged.
            if (pub_var.kol_cod!=0&&pub_var.moin_cod==0&&pub_var.taf_cod==0) txt_bank_name.setText(" "+pub_var.kol_nam);
            if (pub_var.kol_cod!=0&&pub_var.moin_cod!=0&&pub_var.taf_cod==0) txt_bank_name.setText(" "+pub_var.moin_nam);
            if (pub_var.kol_cod!=0&&pub_var.moin_cod!=0&&pub_var.taf_cod!=0) txt_bank_name.setText(" "+pub_var.taf_nam);
            txt_bank_code.setBackground(pub_var.tosi);
            item_no = 5;
            txt_kala_code.setBackground(Color.yellow.darker());
            txt_kala_code.requestFocus(true);
            break;
          }
          case KeyEvent.VK_ESCAPE:
            // Resets the shared pub_var.kol_cod to 0 before discarding, so code that reads it
            // afterwards sees no selection left over from this dialog.
            pub_var.kol_cod=0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F1:
               // F1 opens a def_kala dialog placed 680 pixels left of the screen's right edge, at
               // y 70. Once setVisible returns, a non-zero pub_var.kol_cod is taken as the chosen
               // account.
               JDialog hes1 = new def_kala(null, "Issue Cheque", true, true, "", "",0);
               hes1.setFont(pub_var.times_bold16);
               int x = pub_var.Scr_Size.width-680;
               hes1.setLocation(x, 70);
               hes1.setVisible(true);
               hes1=null;
            if (pub_var.kol_cod!=0) {
              // Builds a kol-moin-taf string, for example kol 1, moin 2 and taf 0 give 1-2-0, and
              // formats it with cp.standard like typed codes. The label uses moin_nam when taf_cod
              // is 0 and taf_nam otherwise; this path never shows kol_nam.
              String cod= Integer.toString(pub_var.kol_cod).trim()+"-"+Integer.toString(pub_var.moin_cod).trim()+"-"+Integer.toString(pub_var.taf_cod).trim();
              cod = cp.standard(cod);
              if (pub_var.taf_cod == 0) {
                txt_bank_name.setText(" "+pub_var.moin_nam);
              }
              else {
                txt_bank_name.setText(" "+pub_var.taf_nam);
              }
              txt_bank_code.setText(cod);
              txt_bank_code.setBackground(pub_var.tosi);
              item_no = 5;
              txt_kala_code.setBackground(Color.yellow.darker());
              txt_kala_code.requestFocus(true);
            }
            break;
          // F2 from a code field saves as long as all required fields are non-blank. It does not
          // look up the code again, so the text must already have been accepted or loaded.
          case KeyEvent.VK_F2:
            sw=false;
            test_aghlam();
            if (sw) {
             exit_proc(0);
            }
            else {
              item_no = 4;
              JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
            }
            break;
        }
      }
    });
    // Same lookup pattern as txt_bank_code. Success moves to txt_tarkhis_code with item_no 6, and
    // an unknown code keeps item_no 5.
    txt_kala_code.addKeyListener( new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch(e.getKeyCode()) {
          case KeyEvent.VK_ENTER: {
            if (txt_kala_code.getText().trim().length()==0) break;
            String cod = "";
            cod = cp.standard(txt_kala_code.getText().trim());
            String n = cp.cod_to_name(cod);
            if (n.trim().length()==0) {
               JOptionPane.showMessageDialog(null, "کد حساب اشتباه میباشد");
               e.consume();
               txt_kala_code.setText("");
               item_no = 5;
               txt_kala_code.requestFocus(true);
               break;
            }
            txt_kala_code.setText(cod);
            if (pub_var.kol_cod!=0&&pub_var.moin_cod==0&&pub_var.taf_cod==0) txt_kala_name.setText(" "+pub_var.kol_nam);
            if (pub_var.kol_cod!=0&&pub_var.moin_cod!=0&&pub_var.taf_cod==0) txt_kala_name.setText(" "+pub_var.moin_nam);
            if (pub_var.kol_cod!=0&&pub_var.moin_cod!=0&&pub_var.taf_cod!=0) txt_kala_name.setText(" "+pub_var.taf_nam);
            txt_kala_code.setBackground(pub_var.tosi);
            item_no = 6;
            txt_tarkhis_code.setBackground(Color.yellow.darker());
            txt_tarkhis_code.requestFocus(true);
            break;
          }
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod=0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F1:
            // Same F1 pick-list flow as the bank code field, but the result fills the kala code
            // and name.
            JDialog hes1 = new def_kala(null, "Issue Cheque", true, true, "", "",0);
            hes1.setFont(pub_var.times_bold16);
              int x = pub_var.Scr_Size.width-680;
              hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1=null;
            if (pub_var.kol_cod!=0) {
              String cod= Integer.toString(pub_var.kol_cod).trim()+"-"+Integer.toString(pub_var.moin_cod).trim()+"-"+Integer.toString(pub_var.taf_cod).trim();
              cod = cp.standard(cod);
              if (pub_var.taf_cod == 0) {
                txt_kala_name.setText(" "+pub_var.moin_nam);
              }
              else {
                txt_kala_name.setText(" "+pub_var.taf_nam);
              }
              txt_kala_code.setText(cod);
              txt_kala_code.setBackground(pub_var.tosi);
              item_no = 6;
              txt_tarkhis_code.setBackground(Color.yellow.darker());
              txt_tarkhis_code.requestFocus(true);
            }
            break;
          case KeyEvent.VK_F2:
            sw=false;
            test_aghlam();
            if (sw) {
             exit_proc(0);
            }
            else {
              item_no = 5;
              JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
            }
            break;
        }
      }
    });
    // Same lookup pattern again. Success moves to txt_zem_code with item_no 7, and an unknown code
    // keeps item_no 6.
    txt_tarkhis_code.addKeyListener( new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch(e.getKeyCode()) {
          case KeyEvent.VK_ENTER: {
            if (txt_tarkhis_code.getText().trim().length()==0) break;
            String cod = "";
            cod = cp.standard(txt_tarkhis_code.getText().trim());
            String n = cp.cod_to_name(cod);
            if (n.trim().length()==0) {
               JOptionPane.showMessageDialog(null, "کد حساب اشتباه میباشد");
               e.consume();
               txt_tarkhis_code.setText("");
               item_no = 6;
               txt_tarkhis_code.requestFocus(true);
               break;
            }
            txt_tarkhis_code.setText(cod);
            if (pub_var.kol_cod!=0&&pub_var.moin_cod==0&&pub_var.taf_cod==0) txt_tarkhis_name.setText(" "+pub_var.kol_nam);
            if (pub_var.kol_cod!=0&&pub_var.moin_cod!=0&&pub_var.taf_cod==0) txt_tarkhis_name.setText(" "+pub_var.moin_nam);
            if (pub_var.kol_cod!=0&&pub_var.moin_cod!=0&&pub_var.taf_cod!=0) txt_tarkhis_name.setText(" "+pub_var.taf_nam);
            txt_tarkhis_code.setBackground(pub_var.tosi);
            item_no = 7;
            txt_zem_code.setBackground(Color.yellow.darker());
            txt_zem_code.requestFocus(true);
            break;
          }
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod=0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F1:
            JDialog hes1 = new def_kala(null, "Issue Cheque", true, true, "", "",0);
            hes1.setFont(pub_var.times_bold16);
              int x = pub_var.Scr_Size.width-680;
              hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1=null;
            if (pub_var.kol_cod!=0) {
              String cod= Integer.toString(pub_var.kol_cod).trim()+"-"+Integer.toString(pub_var.moin_cod).trim()+"-"+Integer.toString(pub_var.taf_cod).trim();
              cod = cp.standard(cod);
              if (pub_var.taf_cod == 0) {
                txt_tarkhis_name.setText(" "+pub_var.moin_nam);
              }
              else {
                txt_tarkhis_name.setText(" "+pub_var.taf_nam);
              }
              txt_tarkhis_code.setText(cod);
              txt_tarkhis_code.setBackground(pub_var.tosi);
              item_no = 7;
              txt_zem_code.setBackground(Color.yellow.darker());
              txt_zem_code.requestFocus(true);
            }
            break;
          case KeyEvent.VK_F2:
            sw=false;
            test_aghlam();
            if (sw) {
             exit_proc(0);
            }
            else {
              item_no = 6;
              JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
            }
            break;
        }
      }
    });
    // Last code field in the chain. Success moves to txt_zem_no with item_no 8, and an unknown
    // code keeps item_no 7.
    txt_zem_code.addKeyListener( new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch(e.getKeyCode()) {
          case KeyEvent.VK_ENTER: {
            if (txt_zem_code.getText().trim().length()==0) break;
            String cod = "";
            cod = cp.standard(txt_zem_code.getText().trim());
            String n = cp.cod_to_name(cod);
            if (n.trim().length()==0) {
               JOptionPane.showMessageDialog(null, "کد حساب اشتباه میباشد");
               e.consume();
               txt_zem_code.setText("");
               item_no = 7;
               txt_zem_code.requestFocus(true);
               break;
            }
            txt_zem_code.setText(cod);
            if (pub_var.kol_cod!=0&&pub_var.moin_cod==0&&pub_var.taf_cod==0) txt_zem_name.setText(" "+pub_var.kol_nam);
            if (pub_var.kol_cod!=0&&pub_var.moin_cod!=0&&pub_var.taf_cod==0) txt_zem_name.setText(" "+pub_var.moin_nam);
            if (pub_var.kol_cod!=0&&pub_var.moin_cod!=0&&pub_var.taf_cod!=0) txt_zem_name.setText(" "+pub_var.taf_nam);
            txt_zem_code.setBackground(pub_var.tosi);
            item_no = 8;
            txt_zem_no.setBackground(Color.yellow.darker());
            txt_zem_no.requestFocus(true);
            break;
          }
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod=0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F1:
            JDialog hes1 = new def_kala(null, "Issue Cheque", true,true, "", "",0);
            hes1.setFont(pub_var.times_bold16);
              int x = pub_var.Scr_Size.width-680;
              hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1=null;
            if (pub_var.kol_cod!=0) {
              String cod= Integer.toString(pub_var.kol_cod).trim()+"-"+Integer.toString(pub_var.moin_cod).trim()+"-"+Integer.toString(pub_var.taf_cod).trim();
              cod = cp.standard(cod);
              if (pub_var.taf_cod == 0) {
                txt_zem_name.setText(" "+pub_var.moin_nam);
              }
              else {
                txt_zem_name.setText(" "+pub_var.taf_nam);
              }
              txt_zem_code.setText(cod);
              txt_zem_code.setBackground(pub_var.tosi);
              item_no = 8;
              txt_zem_no.setBackground(Color.yellow.darker());
              txt_zem_no.requestFocus(true);
            }
            break;
          case KeyEvent.VK_F2:
            sw=false;
            test_aghlam();
            if (sw) {
             exit_proc(0);
            }
            else {
              item_no = 7;
              JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
            }
            break;
        }
      }
    });
    // Free text with no checks: Enter only moves on to txt_mablagh with item_no 9. Escape here
    // also resets pub_var.kol_cod before closing.
    txt_zem_no.addKeyListener( new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch(e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            txt_zem_no.setBackground(pub_var.tosi);
            item_no = 9;
            txt_mablagh.setBackground(Color.yellow.darker());
            txt_mablagh.requestFocus(true);
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod=0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            sw=false;
            test_aghlam();
            if (sw) {
             exit_proc(0);
            }
            else {
              item_no = 8;
              JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
            }
            break;
        }
      }
    });
    // Required amount. Success moves to txt_mab_pish with item_no 10.
    txt_mablagh.addKeyListener( new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch(e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            try {
                 txt_mablagh.setText(nf.format(Double.valueOf(pub_var.remove_kama(txt_mablagh.getText().trim()))));
              }catch (java.lang.NumberFormatException ex) {
                   // A single space trims to empty, so test_aghlam counts a reset required field
                   // as missing until a valid number is entered.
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
          case KeyEvent.VK_ESCAPE:
               exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            sw=false;
            test_aghlam();
            if (sw) {
              try {
                   txt_mablagh.setText(nf.format(Double.valueOf(pub_var.remove_kama(txt_mablagh.getText().trim()))));
                   exit_proc(0);
               }catch (java.lang.NumberFormatException ex) {
                   sw = false;
                   txt_mablagh.setText(" ");
                   item_no = 9;
                   JOptionPane.showMessageDialog(null, "به جز عدد کاراکتر دیگری مورد قبول نیست");
                   break;
              }
            }
            else {
              JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
              item_no = 9;
            }
            break;
        }
      }
    });
    // test_aghlam does not check this field, and exit_proc writes it only when it is non-blank.
    // Enter on an empty field still fails Double.valueOf and shows the message. Success moves to
    // txt_karmozd with item_no 11.
    txt_mab_pish.addKeyListener( new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch(e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            try {
                 txt_mab_pish.setText(nf.format(Double.valueOf(pub_var.remove_kama(txt_mab_pish.getText().trim()))));
              }catch (java.lang.NumberFormatException ex) {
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
          case KeyEvent.VK_ESCAPE:
               exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            sw=false;
            test_aghlam();
            if (sw) {
              try {
                   txt_mab_pish.setText(nf.format(Double.valueOf(pub_var.remove_kama(txt_mab_pish.getText().trim()))));
                   exit_proc(0);
               }catch (java.lang.NumberFormatException ex) {
                   sw = false;
                   txt_mab_pish.setText(" ");
                   item_no = 10;
                   JOptionPane.showMessageDialog(null, "به جز عدد کاراکتر دیگری مورد قبول نیست");
                   break;
              }
            }
            else {
              JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
              item_no = 10;
            }
            break;
        }
      }
    });
    // Required amount. Success moves to txt_tambr with item_no 12.
    txt_karmozd.addKeyListener( new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch(e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            try {
                 txt_karmozd.setText(nf.format(Double.valueOf(pub_var.remove_kama(txt_karmozd.getText().trim()))));
              }catch (java.lang.NumberFormatException ex) {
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
          case KeyEvent.VK_ESCAPE:
               exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            sw=false;
            test_aghlam();
            if (sw) {
              try {
                   txt_karmozd.setText(nf.format(Double.valueOf(pub_var.remove_kama(txt_karmozd.getText().trim()))));
                   exit_proc(0);
               }catch (java.lang.NumberFormatException ex) {
                   sw = false;
                   txt_karmozd.setText(" ");
                   item_no = 11;
                   JOptionPane.showMessageDialog(null, "به جز عدد کاراکتر دیگری مورد قبول نیست");
                   break;
              }
            }
            else {
              JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
              item_no = 11;
            }
            break;
        }
      }
    });
    // Required amount. Success moves to txt_safte with item_no 13.
    txt_tambr.addKeyListener( new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch(e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            try {
                 txt_tambr.setText(nf.format(Double.valueOf(pub_var.remove_kama(txt_tambr.getText().trim()))));
              }catch (java.lang.NumberFormatException ex) {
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
          case KeyEvent.VK_ESCAPE:
               exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            sw=false;
            test_aghlam();
            if (sw) {
              try {
                   txt_tambr.setText(nf.format(Double.valueOf(pub_var.remove_kama(txt_tambr.getText().trim()))));
                   exit_proc(0);
               }catch (java.lang.NumberFormatException ex) {
                   sw = false;
                   txt_tambr.setText(" ");
                   item_no = 12;
                   JOptionPane.showMessageDialog(null, "به جز عدد کاراکتر دیگری مورد قبول نیست");
                   break;
              }
            }
            else {
              JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
              item_no = 12;
            }
            break;
        }
      }
    });
    // Required amount. Success moves to txt_mab_tasv with item_no 14.
    txt_safte.addKeyListener( new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch(e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            try {
                 txt_safte.setText(nf.format(Double.valueOf(pub_var.remove_kama(txt_safte.getText().trim()))));
              }catch (java.lang.NumberFormatException ex) {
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
          case KeyEvent.VK_ESCAPE:
               exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            sw=false;
            test_aghlam();
            if (sw) {
              try {
                   txt_safte.setText(nf.format(Double.valueOf(pub_var.remove_kama(txt_safte.getText().trim()))));
                   exit_proc(0);
               }catch (java.lang.NumberFormatException ex) {
                   sw = false;
                   txt_safte.setText(" ");
                   item_no = 13;
                   JOptionPane.showMessageDialog(null, "به جز عدد کاراکتر دیگری مورد قبول نیست");
                   break;
              }
            }
            else {
              JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
              item_no = 13;
            }
            break;
        }
      }
    });
    // Required amount. Success moves to txt_mab_jarime with item_no 15.
    txt_mab_tasv.addKeyListener( new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch(e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            try {
                 txt_mab_tasv.setText(nf.format(Double.valueOf(pub_var.remove_kama(txt_mab_tasv.getText().trim()))));
              }catch (java.lang.NumberFormatException ex) {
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
          case KeyEvent.VK_ESCAPE:
               exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            sw=false;
            test_aghlam();
            if (sw) {
              try {
                   txt_mab_tasv.setText(nf.format(Double.valueOf(pub_var.remove_kama(txt_mab_tasv.getText().trim()))));
                   exit_proc(0);
               }catch (java.lang.NumberFormatException ex) {
                   sw = false;
                   txt_mab_tasv.setText(" ");
                   item_no = 14;
                   JOptionPane.showMessageDialog(null, "به جز عدد کاراکتر دیگری مورد قبول نیست");
                   break;
              }
            }
            else {
              JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
              item_no = 14;
            }
            break;
        }
      }
    });
    // Last field in the Enter chain: a successful Enter wraps around to txt_wrtd, with item_no 1
    // and the highlight.
    txt_mab_jarime.addKeyListener( new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch(e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            try {
                 txt_mab_jarime.setText(nf.format(Double.valueOf(pub_var.remove_kama(txt_mab_jarime.getText().trim()))));
              }catch (java.lang.NumberFormatException ex) {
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
          case KeyEvent.VK_ESCAPE:
               exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            sw=false;
            test_aghlam();
            if (sw) {
              try {
                   txt_mab_jarime.setText(nf.format(Double.valueOf(pub_var.remove_kama(txt_mab_jarime.getText().trim()))));
                   exit_proc(0);
               }catch (java.lang.NumberFormatException ex) {
                   sw = false;
                   txt_mab_jarime.setText(" ");
                   item_no = 15;
                   JOptionPane.showMessageDialog(null, "به جز عدد کاراکتر دیگری مورد قبول نیست");
                   break;
              }
            }
            else {
              JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
              item_no = 15;
            }
            break;
        }
      }
    });
    // Same check as F2, but no amount field is reformatted first, so exit_proc(0) converts
    // whatever text the amount fields hold after pub_var.remove_kama. On failure, item_no 1
    // returns focus to txt_wrtd.
    butt_sabt.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
      sw=false;
      test_aghlam();
      if (sw) {
       exit_proc(0);
      }
      else {
          JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
          item_no = 1;
      }
      }
    });
    // Cancel discards edits exactly as Escape does.
    butt_enseraf.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        exit_proc(1);
      }
    });
    // windowClosing discards like Escape. windowActivated runs each time the dialog becomes active
    // again, including after each JOptionPane or peigam box closes, and gives focus to the field
    // numbered by item_no. Only case 1 also sets the highlight colour.
    this.addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        exit_proc(1);
      }
      public void windowActivated(WindowEvent e) {
        switch(item_no) {
          case 1:
           txt_wrtd.setBackground(Color.yellow.darker());
           txt_wrtd.requestFocus();
           break;
          case 2:txt_tarykh1.requestFocus();
                 break;
          case 3:txt_mab1.requestFocus();
                 break;
          case 4:txt_bank_code.requestFocus(true);
                 break;
          case 5:txt_kala_code.requestFocus(true);
                 break;
          case 6:txt_tarkhis_code.requestFocus(true);
                 break;
          case 7:txt_zem_code.requestFocus(true);
                 break;
          case 8:txt_zem_no.requestFocus(true);
                 break;
          case 9:txt_mablagh.requestFocus(true);
                 break;
          case 10:txt_mab_pish.requestFocus(true);
                 break;
          case 11:txt_karmozd.requestFocus(true);
                 break;
          case 12:txt_tambr.requestFocus(true);
                 break;
          case 13:txt_safte.requestFocus(true);
                 break;
          case 14:txt_mab_tasv.requestFocus(true);
                 break;
          case 15:txt_mab_jarime.requestFocus(true);
                 break;
        }
      }
    });
  }

  /**
   * Substring of tol characters from the 1-based position beg: substr("3/07",1,1) is "3" and
   * substr("11/07",1,2) is "11". A range past the end throws StringIndexOutOfBoundsException.
   */
  static String substr(String in, int beg, int tol)    {
      return in.substring(beg - 1, beg + tol - 1);
  }
  /**
   * Sets sw true, then false if any of twelve required fields trims to empty. txt_tarykh1,
   * txt_mab1 and txt_mab_pish are not checked, which is why exit_proc writes mab_pish and mab1
   * only when non-blank; txt_tarykh1 is written as it stands.
   */
  void test_aghlam(){
    sw=true;
    if ( txt_wrtd.getText().trim().length()==0) sw=false;
    if ( txt_bank_code.getText().trim().length()==0) sw=false;
    if ( txt_kala_code.getText().trim().length()==0) sw=false;
    if ( txt_tarkhis_code.getText().trim().length()==0) sw=false;
    if ( txt_zem_code.getText().trim().length()==0) sw=false;
    if ( txt_zem_no.getText().trim().length()==0) sw=false;
    if ( txt_mablagh.getText().trim().length()==0) sw=false;
    if ( txt_karmozd.getText().trim().length()==0) sw=false;
    if ( txt_tambr.getText().trim().length()==0) sw=false;
    if ( txt_safte.getText().trim().length()==0) sw=false;
    if ( txt_mab_tasv.getText().trim().length()==0) sw=false;
    if ( txt_mab_jarime.getText().trim().length()==0) sw=false;
  }
  /**
   * A kodom of 0 copies the fields into qs_new's current row and then closes; any other value only
   * closes. Both paths end by hiding and disposing the dialog.
   */
  public void exit_proc(int kodom) {
    try {
    if (kodom==0) {//تایید مطالب
      // Sets pub_var.new_upd_del to 1 and the tagir column to * along with the data. This class
      // only sets these markers and never reads them.
      pub_var.new_upd_del=1;
      qs_new.setString("tagir", "*");
      // String columns take the raw field text, untrimmed, including the leading space the name
      // labels get from the lookups.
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
      // Amounts pass through pub_var.remove_kama and new BigDecimal. A text BigDecimal cannot
      // parse throws NumberFormatException, and the catch below then closes the dialog; columns
      // after the failing one are not written.
      qs_new.setBigDecimal("mablagh", new BigDecimal(pub_var.remove_kama(txt_mablagh.getText().trim())));
      // Optional amount: skipped when blank, so the column keeps its earlier value.
      if (txt_mab_pish.getText().trim().length()>0) qs_new.setBigDecimal("mab_pish", new BigDecimal(pub_var.remove_kama(txt_mab_pish.getText().trim())));
      qs_new.setBigDecimal("mab_tasv", new BigDecimal(pub_var.remove_kama(txt_mab_tasv.getText().trim())));
      qs_new.setBigDecimal("mab_jarime", new BigDecimal(pub_var.remove_kama(txt_mab_jarime.getText().trim())));
      qs_new.setBigDecimal("karmozd", new BigDecimal(pub_var.remove_kama(txt_karmozd.getText().trim())));
      qs_new.setBigDecimal("tambr", new BigDecimal(pub_var.remove_kama(txt_tambr.getText().trim())));
      qs_new.setBigDecimal("safte", new BigDecimal(pub_var.remove_kama(txt_safte.getText().trim())));
      // The second date is copied as text, whether or not its staged entry was finished.
      qs_new.setString("tarykh1", txt_tarykh1.getText());
      // Optional amount, guarded the same way as mab_pish.
      if (txt_mab1.getText().trim().length()>0) qs_new.setBigDecimal("mab1", new BigDecimal(pub_var.remove_kama(txt_mab1.getText().trim())));
    }
    }
    catch (Exception ex) {
      inee.setVisible(false);
      inee.dispose();
    }
    inee.setVisible(false);
    inee.dispose();
    // Only a request for garbage collection; the JVM may ignore it.
    System.gc();
  }
  /**
   * Reads the current row of qs_new into the fields: strings as stored, amounts through
   * getBigDecimal, toString and pub_var.remove_ashar. It is called once, from jbInit, before any
   * listener exists.
   */
  private void fill_var() {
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
   // Amounts are shown without nf grouping at first; nf formats them only after the user presses
   // Enter in the field.
   txt_mablagh.setText(pub_var.remove_ashar((qs_new.getBigDecimal("mablagh")).toString()));
   txt_mab_pish.setText(pub_var.remove_ashar((qs_new.getBigDecimal("mab_pish")).toString()));
   txt_mab_tasv.setText(pub_var.remove_ashar((qs_new.getBigDecimal("mab_tasv")).toString()));
   txt_mab_jarime.setText(pub_var.remove_ashar((qs_new.getBigDecimal("mab_jarime")).toString()));
   txt_karmozd.setText(pub_var.remove_ashar((qs_new.getBigDecimal("karmozd")).toString()));
   txt_tambr.setText(pub_var.remove_ashar((qs_new.getBigDecimal("tambr")).toString()));
   txt_safte.setText(pub_var.remove_ashar((qs_new.getBigDecimal("safte")).toString()));
   txt_tarykh1.setText(qs_new.getString("tarykh1"));
   txt_mab1.setText(pub_var.remove_ashar((qs_new.getBigDecimal("mab1")).toString()));
  }
}
