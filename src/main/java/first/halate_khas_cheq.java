/*
 * Dialog that moves one cheque row of the daryaft table to a new status and posts a matching
 * two-line voucher into asnad. The user types a row number in txt_radif and presses Enter, and
 * read_data loads that row, fills the display fields and stores in mabda_cod and mabda_nam the
 * account the cheque currently sits with. The user then confirms the date, picks the next status
 * in jcombo_vaziat_badi (which prefills the destination code), confirms or looks up the
 * destination account (F1 opens a chooser) and edits the description. F2 in any field, or the save
 * button, runs test_aghlam, and when it passes exit_proc(0) updates the daryaft row and issu_snd
 * inserts a credit line for the source and a debit line for the destination under one new voucher
 * number. The shared item_no field records the current input step, so windowActivated can put
 * focus back on that field after every message box.
 */
package first;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;
import date_tools.def_sanad_fact_check_no;
import date_tools.peigam;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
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

public class halate_khas_cheq extends JDialog {
  /**
   * Default-locale number format; read_data uses it to show the amount with grouping, and issu_snd
   * has to turn that shown text back into a BigDecimal.
   */
  NumberFormat nf=NumberFormat.getInstance();
  /**
   * Result flag of test_aghlam, which sets it true and then clears it for any empty required
   * field; every caller sets it to false, calls test_aghlam and reads it right away.
   */
  boolean sw = false;
  /**
   * Reference to this dialog, used by exit_proc to hide and dispose it.
   */
  JDialog inee = this;
  /**
   * Code and name of the account the cheque currently sits with, set by read_data from the column
   * pair chosen by the row's vaziat_cod; issu_snd posts the credit line to this account.
   */
  String mabda_cod="";
  String mabda_nam="";
  JLabel    lbl_radif      = new JLabel();
  JTextField txt_radif     = new JTextField(" ");
  JLabel    lbl_sanad_date = new JLabel();
  JTextField txt_sanad_date= new JTextField(substr(pub_var.date_roz,1,10));
  JLabel    lbl_sader      = new JLabel();
  JTextField txt_sader_cod  = new JTextField(" ");
  JLabel    txt_sader_nam = new JLabel();
  JLabel    lbl_chk_no     = new JLabel();
  JTextField txt_chk_no       = new JTextField(" ");
  JLabel    lbl_mablagh    = new JLabel();
  JTextField txt_mablagh = new JTextField(" ");

  JLabel    lbl_vaziat_feli = new JLabel();
  JTextField txt_vaziat_feli = new JTextField(" ");
  /**
   * Numeric status (vaziat_cod) of the loaded row; read_data switches on it, with codes 1 to 7
   * selecting where the source account is read from.
   */
  int vaziat_feli_c=0;

  JLabel    lbl_vaziat_badi= new JLabel();
  JComboBox jcombo_vaziat_badi = new JComboBox();


  JLabel    lbl_magsad     = new JLabel();
  JTextField  txt_magsad_c   = new JTextField(" ");
  JLabel    txt_magsad_n     = new JLabel(" ");

  JLabel    lbl_sharh      = new JLabel();
  JTextField txt_sharh       = new JTextField(" ");

  JButton   butt_enseraf   = new JButton("انصراف = Esc");
  JButton   butt_sabt      = new JButton("ثبت = F2");
  code_pars cp=new code_pars();
  /**
   * Current input step, 0 to 4: row number, date, next status, destination code, description.
   * windowActivated highlights and focuses the field for this value, so handlers set it before
   * opening a message box that will hand focus back to the dialog.
   */
  int item_no=0;
//=========================================================================
  public halate_khas_cheq(Frame frame, String title, boolean modal) {
    // Builds the components and sizes the dialog; an exception from jbInit is only printed, so the
    // dialog is left as far as setup got.
    super(frame, title, modal);
    try {
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
//--- steup form components --------------------------------------------
    this.getContentPane().setBackground(pub_var.tosi.darker().darker());
    lbl_radif.setText(" ردیف چک");
    lbl_radif.setForeground(Color.white);
    lbl_radif.setFont(pub_var.farsi20);
    lbl_radif.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);

    txt_radif.setFont(pub_var.adad23);
    // The initial text is a single space, so position 1 is its end; a caret position beyond the
    // text length makes setCaretPosition throw IllegalArgumentException.
    txt_radif.setCaretPosition(1);
    txt_radif.setBackground(pub_var.tosi);
//..........................................
    lbl_sanad_date.setText(" تاریخ سند");
    lbl_sanad_date.setForeground(Color.white);
    lbl_sanad_date.setFont(pub_var.farsi20);
    lbl_sanad_date.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);

    txt_sanad_date.setBackground(pub_var.tosi);
    txt_sanad_date.setFont(pub_var.adad25);
    // Puts the caret after the prefilled date of today.
    txt_sanad_date.setCaretPosition(txt_sanad_date.getText().length());
    txt_sanad_date.setBorder(BorderFactory.createLineBorder(Color.black,1));
//..............................................
    lbl_chk_no.setText(" شماره چک");
    lbl_chk_no.setForeground(Color.white);
    lbl_chk_no.setFont(pub_var.farsi20);
    lbl_chk_no.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);

    txt_chk_no.setBackground(pub_var.tosi);
    txt_chk_no.setFont(pub_var.adad25);
    txt_chk_no.setCaretPosition(txt_chk_no.getText().length());
    txt_chk_no.setBorder(BorderFactory.createLineBorder(Color.black,1));
//................................................
    lbl_sader.setText(" صادر کننده");
    lbl_sader.setForeground(Color.white);
    lbl_sader.setFont(pub_var.times_plain20);
    lbl_sader.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);

    txt_sader_cod.setBackground(pub_var.tosi);
    txt_sader_cod.setFont(pub_var.adad23);
    txt_sader_cod.setCaretPosition(1);

    txt_sader_nam.setForeground(Color.white);
    txt_sader_nam.setFont(pub_var.times_bold16);
    txt_sader_nam.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    txt_sader_nam.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);

//................................................
    lbl_vaziat_feli.setText(" وضعیت فعلی");
    lbl_vaziat_feli.setForeground(Color.white);
    lbl_vaziat_feli.setFont(pub_var.times_plain20);
    lbl_vaziat_feli.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_vaziat_feli.setFont(pub_var.times_bold16);
    txt_vaziat_feli.setBackground(java.awt.Color.white);
    txt_vaziat_feli.setBorder(BorderFactory.createLineBorder(Color.black,1));
    txt_vaziat_feli.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
//................................................
    lbl_vaziat_badi.setText(" وضعیت بعدی");
    lbl_vaziat_badi.setForeground(Color.white);
    lbl_vaziat_badi.setFont(pub_var.times_plain20);
    lbl_vaziat_badi.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);

    jcombo_vaziat_badi.setFont(pub_var.times_bold16);
    jcombo_vaziat_badi.setBackground(java.awt.Color.white);
    jcombo_vaziat_badi.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jcombo_vaziat_badi.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
    // Item order is relied on elsewhere: index i is written as vaziat_cod i+2 in exit_proc and
    // selects the destination prefill in this combo's Enter handler, so inserting or reordering
    // items shifts both mappings.
    jcombo_vaziat_badi.insertItemAt("در صندوق",0);
    jcombo_vaziat_badi.insertItemAt("نزد بانک",1);
    jcombo_vaziat_badi.insertItemAt("وصول شد",2);
    jcombo_vaziat_badi.insertItemAt("برگشتی",3);
    jcombo_vaziat_badi.insertItemAt("مرجوع چک",4);
    jcombo_vaziat_badi.insertItemAt("خرج شده",5);
//.................................................
    lbl_magsad.setText(" (F1) کد مقصد");
    lbl_magsad.setForeground(Color.white);
    lbl_magsad.setFont(pub_var.times_plain20);
    lbl_magsad.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);

    txt_magsad_c.setBackground(pub_var.tosi);
    txt_magsad_c.setFont(pub_var.adad23);
    txt_magsad_c.setCaretPosition(1);

    txt_magsad_n.setForeground(Color.white);
    txt_magsad_n.setFont(pub_var.times_bold16);
    txt_magsad_n.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    txt_magsad_n.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
//..............................................
    lbl_sharh.setText(" بابت (شرح) ");
    lbl_sharh.setForeground(Color.white);
    lbl_sharh.setFont(pub_var.times_plain20);
    lbl_sharh.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_sharh.setBackground(pub_var.tosi);
    txt_sharh.setCaretPosition(1);
    txt_sharh.setFont(pub_var.times_plain18);
    txt_sharh.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_sharh.setBorder(BorderFactory.createLineBorder(Color.black,1));
//..............................................
//..............................................
    lbl_mablagh.setText(" مبلغ چک");
    lbl_mablagh.setForeground(Color.white);
    lbl_mablagh.setFont(pub_var.times_plain20);
    lbl_mablagh.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);

    txt_mablagh.setBackground(pub_var.tosi);
    txt_mablagh.setFont(pub_var.adad25);
    txt_mablagh.setCaretPosition(1);
    txt_mablagh.setBorder(BorderFactory.createLineBorder(Color.black,1));
//...............................................
    butt_enseraf.setIcon(new ImageIcon(pub_var.source_path+"/images/undo.png"));
    butt_enseraf.setFont(pub_var.times_plain20);
    butt_enseraf.setBorder(BorderFactory.createRaisedBevelBorder());

    butt_sabt.setIcon(new ImageIcon(pub_var.source_path+"/images/sabt.png"));
    butt_sabt.setBorder(BorderFactory.createRaisedBevelBorder());
    butt_sabt.setFont(pub_var.times_plain20);

//--- set components alignment -----------------------------------------
    this.getContentPane().setLayout(new XYLayout(400, 500));

//--- row one -----------------------------------------------------------------
    this.getContentPane().add(lbl_radif,new XYConstraints(670, 20, 130, 30));
    // XYLayout places each component at an absolute x, y, width and height; each label sits to the
    // right of its field for right-to-left reading, for example lbl_radif at x 670 beside
    // txt_radif, which spans x 530 to 690.
    this.getContentPane().add(txt_radif,new XYConstraints(530, 20, 160,31));

    this.getContentPane().add(lbl_sanad_date, new XYConstraints(150, 20, 130, 30));
    this.getContentPane().add(txt_sanad_date, new XYConstraints(20, 20, 160,31));
//--- row two -----------------------------------------------------------------

    this.getContentPane().add(lbl_mablagh, new XYConstraints(180, 90, 130, 30));
    this.getContentPane().add(txt_mablagh, new XYConstraints(20, 90, 200,31));

    this.getContentPane().add(lbl_chk_no,new XYConstraints(670, 90, 130, 30));
    this.getContentPane().add(txt_chk_no,new XYConstraints(530, 90, 160,31));
//--- row three ---------------------------------------------------------------
    this.getContentPane().add(txt_sader_nam,new XYConstraints(20, 160, 470,31));
    this.getContentPane().add(txt_sader_cod,new XYConstraints(530, 160, 170,31));
    this.getContentPane().add(lbl_sader,new XYConstraints(670, 160, 130,30));
//--- row four---------------------------------------------------------------
    this.getContentPane().add(lbl_vaziat_feli,new XYConstraints(670, 230,130,30));
    this.getContentPane().add(txt_vaziat_feli,new XYConstraints(530, 230, 160,31));

    this.getContentPane().add(lbl_vaziat_badi,new XYConstraints(180, 230, 130, 30));
    this.getContentPane().add(jcombo_vaziat_badi,new XYConstraints(20, 230, 160, 31));

//--- row five---------------------------------------------------------------
    this.getContentPane().add(txt_magsad_n,new XYConstraints(20, 300,470,31));
    this.getContentPane().add(txt_magsad_c,new XYConstraints(530, 300,170,31));
    this.getContentPane().add(lbl_magsad,new XYConstraints(670, 300,130,30));
//--- row six ---------------------------------------------------------------
    this.getContentPane().add(lbl_sharh, new XYConstraints(670, 370,130,30));
    this.getContentPane().add(txt_sharh,new XYConstraints(20, 370,680,31));
//--- row seven -------------------------------------------------------------
    this.getContentPane().add(butt_enseraf, new XYConstraints(20, 450,150,32));
    this.getContentPane().add(butt_sabt, new XYConstraints(660, 450,130,32));
//---------------------------------------------------------------------------
    txt_radif.addKeyListener(new java.awt.event.KeyAdapter() {
      // Enter loads the typed row; on success item_no moves to 1 and focus goes to the date, on
      // failure item_no goes back to 0 so that reactivation after the message refocuses this
      // field.
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER: {
            if (txt_radif.getText().trim().length() == 0) {
              JOptionPane.showMessageDialog(null,"شماره ردیف چک نمیتواند خالی باشد");
            }
            else {
              boolean found=false;
              // read_data fills every display field and the source account as side effects; only
              // its boolean result is checked here.
              found=read_data();
              if (!found) {
                item_no=0;
                JOptionPane.showMessageDialog(null,"شماره ردیف اشتباه میباشد");
                txt_radif.requestFocus(true);
              }
              else {
                item_no=1;
                txt_radif.setBackground(pub_var.tosi);
                txt_sanad_date.setBackground(java.awt.Color.yellow.darker());
                txt_sanad_date.requestFocus(true);
              }
            }
            break;
          }
          case KeyEvent.VK_ESCAPE: {
            exit_proc(1);
            break;
          }
          // F2 is the same save path in every field: test_aghlam checks the four required texts
          // and exit_proc(0) writes, otherwise item_no picks where focus lands once the message
          // closes.
          case KeyEvent.VK_F2: {
            sw = false;
            test_aghlam();
            if (sw)
              exit_proc(0);
            else {
              JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
              item_no=0;
            }
            break;
          }
        }
      }
    });
//---------------------------------------------------------------------------
    txt_sanad_date.addKeyListener(new java.awt.event.KeyAdapter() {
      // These fields belong to the listener instance, so part, roz and mah persist between key
      // presses and carry the date-entry step from one Enter to the next; part starts at 1, the
      // day step.
      int sal = 0;
      int mah = 0;
      int roz = 0;
      int part = 1;
      int temp = 0;
      int str_len = 0;
      String m = "";
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_F2) {
          sw = false;
          test_aghlam();
          if (sw) exit_proc(0);
          else {
            item_no=1;
            JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
          }
        }
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
          exit_proc(1);
        }
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          // A full 8- or 10-character date, such as the prefilled one, skips the step-by-step
          // parsing: part becomes 4, which only reaches the default return below, and focus moves
          // to the status combo.
          if (txt_sanad_date.getText().trim().length() == 8 ||
              txt_sanad_date.getText().trim().length() == 10) {
            part=4;
            txt_sanad_date.setBackground(pub_var.tosi);
            jcombo_vaziat_badi.setBackground(java.awt.Color.yellow.darker());
            jcombo_vaziat_badi.requestFocus(true);
          }
          // Step-by-step entry for shorter text. Example: Enter on "5" runs part 1, 5 is at most
          // 31, the text becomes "/05" and part becomes 2; if the month digit then sits in front,
          // "3/05" has length 4, str_len 1, mah 3, the text becomes "/03/05" and part becomes 3.
          switch (part) {
            case 1: {
              // Non-digit text here throws NumberFormatException from Integer.parseInt.
              temp = Integer.parseInt(txt_sanad_date.getText().trim());
              // Only an upper bound of 31 is checked; the text is cleared and the step stays at
              // part 1 for another try.
              if (temp > 31) {
                txt_sanad_date.setText("");
                m = "بیشتر از" + " 31 ";
                m = m + "روز مورد قبول نمیباشد";
                JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                Conf_dlg.setVisible(true);
                item_no=1;
                return;
              }
              roz = Integer.parseInt(txt_sanad_date.getText().trim());
              part = 2;
              // A one-digit day is zero-padded, so 5 becomes "/05" while 12 becomes "/12"; the
              // slash separates the day from the month typed next.
              if (roz < 10 && txt_sanad_date.getText().trim().length() == 1)
                txt_sanad_date.setText("/0" + txt_sanad_date.getText().trim());
              else
                txt_sanad_date.setText("/" + txt_sanad_date.getText().trim());
              e.setKeyCode(KeyEvent.VK_HOME);
              return;
            }
            case 2: {
              m = txt_sanad_date.getText().trim();
              // The month's length is what remains after the three characters of the "/dd" day
              // part.
              str_len = m.length() - 3;
              mah = 0;
              switch (str_len) {
                case 0: {
                  break;
                }
                case 1: {
                  mah = Integer.parseInt(substr(m, 1, 1));
                  part = 3;
                  txt_sanad_date.setText("/0" + txt_sanad_date.getText().trim());
                  e.setKeyCode(KeyEvent.VK_HOME);
                  break;
                }
                case 2: {
                  mah = Integer.parseInt(substr(m, 1, 2));
                  if (mah > 12) {
                    m = "تعداد ماه در سال بیشتر از";
                    m = m + " 12 ";
                    m = m + "اشتباه میباشد";
                    JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                    Conf_dlg.setVisible(true);
                    item_no=1;
                    break;
                  }
                  part = 3;
                  txt_sanad_date.setText("/" + txt_sanad_date.getText().trim());
                  e.setKeyCode(KeyEvent.VK_HOME);
                  break;
                }
                default: {
                  m = "تعداد ماه در سال بیشتر از";
                  m = m + " 12 ";
                  m = m + "اشتباه میباشد";
                  JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                  Conf_dlg.setVisible(true);
                  item_no=1;
                  break;
                }
              }
            }
            case 3: {
              m = txt_sanad_date.getText().trim();
              // Six characters "/mm/dd" are already present, so str_len is the length of the year
              // typed in front; one or three digits are rejected with a message, while two or four
              // lead on to the status combo.
              str_len = m.length() - 6;
              sal = 0;
              switch (str_len) {
                case 0: {
                  break;
                }
                case 1:
                case 3: {
                  m = "سال اشتباه میباشد";
                  JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                  Conf_dlg.setVisible(true);
                  item_no=1;
                  break;
                }
                case 2:
                case 4: {
                  if (str_len == 8)
                    sal = Integer.parseInt(substr(m, 1, 2));
                  else
                    sal = Integer.parseInt(substr(m, 1, 4));
                  part = 4;
                  e.setKeyCode(KeyEvent.VK_HOME);
                  item_no=2;
                  txt_sanad_date.setBackground(pub_var.tosi);
                  jcombo_vaziat_badi.setBackground(java.awt.Color.yellow.darker());
                  jcombo_vaziat_badi.requestFocus(true);
                  break;
                }
                default: {
                  JDialog Con_dlg = new peigam(null, "Invalid", "سال اشتباه میباشد", true, 295, 230);
                  Con_dlg.setVisible(true);
                  item_no=1;
                  break;
                }
              }
            }
            default:
              return;
          }
        }
      }
    });
   //---------------------------------------------------------------------------
   jcombo_vaziat_badi.addKeyListener(new java.awt.event.KeyAdapter() {
          // Enter rejects a next status whose text equals the current status text, ignoring case;
          // otherwise it prefills txt_magsad_c from account settings in pub_var for the chosen
          // index and moves to the destination step.
          public void keyPressed(KeyEvent e) {
                 switch (e.getKeyCode()) {
                   case KeyEvent.VK_ENTER: {
                     if (jcombo_vaziat_badi.getSelectedItem().toString().trim()
                       .compareToIgnoreCase(txt_vaziat_feli.getText().trim()) == 0) {
                       item_no=2;
                       JOptionPane.showMessageDialog(null,"ضعیت مشابه مورد قبول نمیباشد");
                       jcombo_vaziat_badi.requestFocus(true);
                     }
                     else {
                       item_no=3;
                       jcombo_vaziat_badi.setBackground(pub_var.tosi);
                       // Index 5 has no case here, so the destination field keeps whatever text it
                       // had; indexes 1 to 3 take the first 10 characters of their pub_var
                       // setting, and substr throws StringIndexOutOfBoundsException if that
                       // setting is shorter.
                       switch (jcombo_vaziat_badi.getSelectedIndex()) {
                           case 0: {
                             txt_magsad_c.setText(pub_var.asnad_dar);
                             break;
                           }
                           case 1: {
                             txt_magsad_c.setText(substr(pub_var.nazd_bank,1,10));
                             break;
                           }
                           case 2: {
                             txt_magsad_c.setText(substr(pub_var.bank,1,10));
                             break;
                           }
                           case 3: {
                             txt_magsad_c.setText(substr(pub_var.chk_bar,1,10));
                             break;
                           }
                           case 4: {
                             // Index 4 reuses the issuer code: when its first four characters,
                             // read as an integer, appear in pub_var.kol_ha_bed, the first 10
                             // characters are kept and a four-character suffix is added, "7   "
                             // when pub_var.noe_taf is 0 and "1   " otherwise, giving a
                             // 14-character code.
                             if (is_in_list(Integer.parseInt(pub_var.substr(txt_sader_cod.getText(),1,4).trim())))
                               txt_magsad_c.setText(pub_var.substr(txt_sader_cod.getText(),1,10)+(pub_var.noe_taf == 0 ? "7   " : "1   "));
                             else  txt_magsad_c.setText(txt_sader_cod.getText());
                             break;
                           }
                       }
                       txt_magsad_c.setBackground(java.awt.Color.yellow.darker());
                       txt_magsad_c.requestFocus(true);
                     }
                     break;
                   }
                   case KeyEvent.VK_ESCAPE: {
                     exit_proc(1);
                     break;
                   }
                   case KeyEvent.VK_F2: {
                     sw = false;
                     test_aghlam();
                     if (sw) exit_proc(0);
                     else  {
                       JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
                       item_no=0;
                     }
                     break;
                   }
                 }
              }
       });
   //---------------------------------------------------------------------------
   txt_magsad_c.addKeyListener(new java.awt.event.KeyAdapter() {
       public void keyPressed(KeyEvent e) {
         switch (e.getKeyCode()) {
           case KeyEvent.VK_ENTER: {
             // Empty text makes Enter do nothing, leaving focus in this field.
             if (txt_magsad_c.getText().trim().length() == 0)
                break;
             String cod="";
             // The typed code is normalised by code_pars.standard and looked up by cod_to_name; an
             // empty name rejects the code, clears the field and keeps the step at 3.
             cod=new code_pars().standard(txt_magsad_c.getText());
             String n=new code_pars().cod_to_name(cod);
             if (n.trim().length()==0) {
               item_no=3;
               JOptionPane.showMessageDialog(null,"کد اشتباه میباشد");
               txt_magsad_c.setText("");
               txt_magsad_c.requestFocus(true);
             }
             else {
                 txt_magsad_c.setText(cod);
                 // The shown name follows the deepest non-zero level among pub_var.kol_cod,
                 // moin_cod and taf_cod as read after the lookup; a combination not covered, such
                 // as kol_cod 0, leaves the earlier name in place.
                 if (pub_var.kol_cod!=0 && pub_var.moin_cod==0 && pub_var.taf_cod==0)
                   txt_magsad_n.setText(" " + pub_var.kol_nam);
                 if (pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod==0)
                   txt_magsad_n.setText(" " + pub_var.moin_nam);
                 if (pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod!=0)
                   txt_magsad_n.setText(" " + pub_var.taf_nam);
                 item_no=4;
                 txt_magsad_c.setBackground(pub_var.tosi);
                 // A description is filled in only when empty, so text already typed survives a
                 // return to this field; the default names the cheque row number.
                 if (txt_sharh.getText().trim().length()==0) {
                   txt_sharh.setText("   چک ردیف (" + txt_radif.getText().trim()+")");
                   txt_sharh.setCaretPosition(1);
                 }
                 txt_sharh.setBackground(java.awt.Color.yellow.darker());
                 txt_sharh.requestFocus(true);
             }
             break;
           }
           case KeyEvent.VK_ESCAPE: {
             exit_proc(1);
             break;
           }
           case KeyEvent.VK_F1: { // F1: choose the destination account in a dialog
             String kol="";
             String moi="";
             String c="";
             // The chooser is placed further left the more levels the current code already has:
             // with a screen width of 1280, x is 600 with no code or a zero kol part, 430 with a
             // kol part only and 280 with kol and moin parts.
             int x=pub_var.Scr_Size.width-680;
             if(txt_magsad_c.getText().trim().length()!=0) {
               c=new code_pars().standard(txt_magsad_c.getText());
               // Characters 1 to 4 and 6 to 9 of the standardised code are read as the kol and
               // moin parts; a zero part is passed as empty text, and non-numeric text there makes
               // Integer.parseInt throw NumberFormatException.
               kol=Integer.parseInt(substr(c,1,4).trim())!=0?substr(c,1,4).trim():"";
               moi=Integer.parseInt(substr(c,6,4).trim())!=0?substr(c,6,4).trim():"";
               x=pub_var.Scr_Size.width-680;
               if (kol.length() !=0 && moi.length()==0)
                    x=pub_var.Scr_Size.width-850;
               if (kol.length() !=0 && moi.length() !=0)
                    x=pub_var.Scr_Size.width-1000;

             }
             // After setVisible returns, the choice is read back from pub_var.kol_cod, moin_cod
             // and taf_cod and the matching name fields rather than from the chooser object.
             JDialog hes1 = new def_kala(null, "Issue Cheque", true, true, kol, moi, 0);
             hes1.setFont(pub_var.times_bold16);
             hes1.setLocation(x,70);
             hes1.setVisible(true);
             hes1 = null;
             // kol_cod 0 after the chooser counts as no choice and leaves the field unchanged;
             // otherwise the parts are joined with dashes, e.g. 1100, 12 and 0 give "1100-12-0"
             // before standardisation.
             if (pub_var.kol_cod!=0) {
              String cod=Integer.toString(pub_var.kol_cod).trim()+"-"+
                      Integer.toString(pub_var.moin_cod).trim()+"-"+
                      Integer.toString(pub_var.taf_cod).trim();
              cod=new code_pars().standard(cod);
              if (pub_var.taf_cod==0)
                  txt_magsad_n.setText(" " +pub_var.moin_nam);
              else
                  txt_magsad_n.setText(" " +pub_var.taf_nam);
              txt_magsad_c.setText(cod);
              item_no=4;
              txt_magsad_c.setBackground(pub_var.tosi);
              txt_sharh.setBackground(java.awt.Color.yellow.darker());
              if (txt_sharh.getText().trim().length()==0) {
                txt_sharh.setText("   چک ردیف (" + txt_radif.getText().trim()+")");
                txt_sharh.setCaretPosition(1);
              }
              txt_sharh.requestFocus(true);
             }
             break;
           }
           case KeyEvent.VK_F2: {
             sw = false;
             test_aghlam();
             if (sw) exit_proc(0);
             else {
               JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
               item_no=3;
             }
             break;
           }
         }
       }
    });
    //---------------------------------------------------------------------------
    txt_sharh.addKeyListener(new java.awt.event.KeyAdapter() {
      // Enter keeps the description as the current step; saving needs F2 or the save button.
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER: {
            item_no=4;
            txt_sharh.setBackground(java.awt.Color.yellow.darker());
            txt_sharh.requestFocus(true);
            break;
          }
          case KeyEvent.VK_ESCAPE: {
            exit_proc(1);
            break;
          }
          case KeyEvent.VK_F2: {
            sw = false;
            test_aghlam();
            if (sw)
              exit_proc(0);
            else {
              JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
              item_no=4;
            }
            break;
          }
        }
      }
    });
    //---------------------------------------------------------------------------

    butt_sabt.addActionListener(new java.awt.event.ActionListener() {
      // Same check-and-save path as F2, with item_no reset to 0 on failure so focus returns to the
      // row number.
      public void actionPerformed(ActionEvent e) {
            sw = false;
            test_aghlam();
            if (sw)
               exit_proc(0);
            else {
               JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
               item_no=0;
            }
          }
        }
      );
//---------------------------------------------------------------------------
    butt_enseraf.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
            exit_proc(1);
          }
        }
      );
//--------------------------------------------------------------------------
    this.addWindowListener(new java.awt.event.WindowAdapter() {

      // Closing the window counts as cancel: exit_proc(1) disposes the dialog without writing.
      public void windowClosing(WindowEvent e) {
        exit_proc(1);
      }

      // Runs whenever the dialog regains focus, including after each JOptionPane or peigam box
      // closes, so item_no decides which field is highlighted and focused.
      public void windowActivated(java.awt.event.WindowEvent e) {
        switch (item_no) {
          case 0: {
            txt_radif.setBackground(java.awt.Color.yellow.darker());
            txt_radif.requestFocus(true);
            break;
          }
          case 1: {
            txt_sanad_date.setBackground(java.awt.Color.yellow.darker());
            txt_sanad_date.requestFocus(true);
            break;
          }
          case 2: {
            jcombo_vaziat_badi.setBackground(java.awt.Color.yellow.darker());
            jcombo_vaziat_badi.requestFocus(true);
            break;
          }
          case 3: {
            txt_magsad_c.setBackground(java.awt.Color.yellow.darker());
            txt_magsad_c.requestFocus(true);
            break;
          }
          case 4: {
            txt_sharh.setBackground(java.awt.Color.yellow.darker());
            txt_sharh.requestFocus(true);
            break;
          }
        }
      }
    }
    );
 }
//------------------------------------------------------------
  private boolean read_data() { 
    // Loads the daryaft row whose radif equals the typed number and returns true when one exists;
    // a count of 0 leaves every field as it was and returns false.
    boolean javab=false;
    int f=Integer.parseInt(pub_var.remove_kama(txt_radif.getText().trim()));
    QueryDataSet qds_daryaft=new QueryDataSet();  
    pub_var.query(qds_daryaft," select *  from daryaft where radif=" + f);
    qds_daryaft.open();
    qds_daryaft.setRowId("radif",true);
    if (qds_daryaft.rowCount()!=0) {
       // The date is reset to the first 10 characters of today's date on every successful load,
       // discarding any earlier edit.
       txt_sanad_date.setText(pub_var.substr(pub_var.date_roz,1,10));
       txt_sader_cod.setText(qds_daryaft.getString("sader_code"));
       // cod_to_name is called for its effect: the name shown is then taken from
       // pub_var.name_hesab.
       cp.cod_to_name(txt_sader_cod.getText());
       txt_sader_nam.setText(pub_var.name_hesab);
       txt_chk_no.setText(pub_var.remove_ashar(pub_var.remove_kama(qds_daryaft.getBigDecimal("sh_check").toString())));
       // The amount is shown grouped by nf, e.g. 1500000 as 1,500,000 in an English locale;
       // issu_snd later parses this text back into a number.
       txt_mablagh.setText(nf.format(qds_daryaft.getBigDecimal("mablagh")));
       txt_vaziat_feli.setText(qds_daryaft.getString("vaziat"));
       vaziat_feli_c = qds_daryaft.getInt("vaziat_cod");
       jcombo_vaziat_badi.setSelectedIndex(0);
       txt_sharh.setText(" ");
       // A row with status 6 gets the same suffixed 14-character issuer code that the combo builds
       // for index 4, when its first four digits are listed in kol_ha_bed, and its name is looked
       // up again.
       if (vaziat_feli_c == 6) {
         if ( is_in_list(Integer.parseInt(pub_var.substr(txt_sader_cod.getText(),1,4).trim())))
              txt_sader_cod.setText(pub_var.substr(txt_sader_cod.getText(),1,10)+(pub_var.noe_taf == 0 ? "7   " : "1   "));
         else  txt_sader_cod.setText(txt_sader_cod.getText());
         cp.cod_to_name(txt_sader_cod.getText());
         txt_sader_nam.setText(pub_var.name_hesab);        
       }
       // The source account is where the cheque currently sits: status 1 uses the issuer, 2 the
       // daryaft_code pair, 3 nazd, 4 bank, 5 barg, 6 the issuer code shown on screen and 7 kharj.
       // Statuses 3, 4, 5 and 7 written by exit_proc store their code in the same pair read here,
       // and any other status keeps mabda_cod and mabda_nam from the previous load.
       switch (vaziat_feli_c) {
              case 1: {
                 mabda_cod=qds_daryaft.getString("sader_code");
                 mabda_nam=qds_daryaft.getString("sader_name");
                 break;
              }
              case 2: {
                 mabda_cod=qds_daryaft.getString("daryaft_code");
                 mabda_nam=qds_daryaft.getString("daryaft_name");
                 break;
              }
              case 3: {
                 mabda_cod=qds_daryaft.getString("nazd_code");
                 mabda_nam=qds_daryaft.getString("nazd_name");
                 break;
              }
              case 4: {
                 mabda_cod=qds_daryaft.getString("bank_code");
                 mabda_nam=qds_daryaft.getString("bank_name");
                 break;
              }
              case 5: {
                 mabda_cod=qds_daryaft.getString("barg_code");
                 mabda_nam=qds_daryaft.getString("barg_name");
                 break;
              }
              case 6: {
                 mabda_cod=txt_sader_cod.getText();
                 mabda_nam=txt_sader_nam.getText().toString();
                 break;
              }
              case 7: {
                 mabda_cod=qds_daryaft.getString("kharj_code");
                 mabda_nam=qds_daryaft.getString("kharj_name");
                 break;
              }
         }
         javab=true;
    }
    qds_daryaft.close();
    return javab;
  }

  /**
   * One-based substring of tol characters, e.g. substr("abcdef", 2, 3) is "bcd"; it throws
   * StringIndexOutOfBoundsException when the string is shorter than beg+tol-1.
   */
  static String substr(String in,int beg,int tol) {
     return in.substring(beg-1,beg+tol-1);
  }
//----------------------------------------------------------------------------
  private boolean is_in_list(int in) {
     boolean javab=false;
     int []kol=new int[15];
     for (int i=0;i<15;i++)
          kol[i]=0;
      int tol=pub_var.kol_ha_bed.length();
      String adad="";
      int item=0;
     // Each pass of the for loop reads one token: it skips spaces, slashes and commas, collects
     // digits, and on a '-' drops the digits that follow, so only the start of a range counts.
     // Example: "1100,1200-1250/1300" yields 1100, 1200 and 1300, and the for loop's own i++ steps
     // over the separator that ended each token.
     for (int i=0;i<tol;i++) {
         while(i<tol && 
               ((pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase(" ") == 0)  ||
                (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("/") == 0) ||
                (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase(",") == 0))) i++;
         adad="";
         while(i<tol &&    
            ((pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("0") == 0)  ||
             (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("1") == 0)  ||
             (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("2") == 0)  ||
             (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("3") == 0)  ||
             (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("4") == 0)  ||
             (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("5") == 0)  ||
             (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("6") == 0)  ||
             (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("7") == 0)  ||
             (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("8") == 0)  ||
             (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("9") == 0)  ||
             (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("-") == 0))) {
              if (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("-") != 0) {
                  adad=adad+pub_var.substr(pub_var.kol_ha_bed,i+1,1);
                  i++;
              }
              else {
                   i++;
                 // skip the digits after '-'
                 while (i<tol && 
                     ((pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("0") == 0)  ||
                      (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("1") == 0)  ||
                      (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("2") == 0)  ||
                      (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("3") == 0)  ||
                      (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("4") == 0)  ||
                      (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("5") == 0)  ||
                      (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("6") == 0)  ||
                      (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("7") == 0)  ||
                      (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("8") == 0)  ||
                      (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("9") == 0))) i++;
                 // Leaves the digit-collecting while, so the token ends at the start of the range.
                 break;
              }
         }
      // An empty token, from a stray character or trailing separators, makes Integer.parseInt throw
      // NumberFormatException.
      kol[item]=Integer.parseInt(adad.trim());
      item++;
     }
     // All 15 slots are compared.
     for (int i=0;i<15;i++)
          if (kol[i]==in) javab=true;
     return javab;
  }

  //-----------------------------------------------------------------------------
  void test_aghlam() {
    // Sets sw true and clears it when the row number, date, destination code or description is
    // empty after trimming; the status combo and the amount are not checked.
    sw = true;
    if (txt_radif.getText().trim().length() == 0) sw = false;
    if (txt_sanad_date.getText().trim().length() == 0) sw = false;
    if (txt_magsad_c.getText().trim().length() == 0) sw = false;
    if (txt_sharh.getText().trim().length() == 0) sw = false;
  }
//-----------------------------------------------------------------------------
 public void exit_proc(int kodom) {
    int trad=0;
    int snno=0;
    QueryDataSet qds_daryaft=new QueryDataSet();
       try {
         if (kodom==0) {
           // The voucher number is taken before any write and is stored both in the row's sanad_*
           // column and on both asnad lines.
           snno=new def_sanad_fact_check_no().def_sanadno();
           trad=Integer.parseInt(pub_var.remove_kama(txt_radif.getText().trim()));
           pub_var.query(qds_daryaft," select *  from daryaft where radif=" + trad);
           qds_daryaft.open();
           qds_daryaft.setRowId("radif",true);
           new code_pars().standard(txt_magsad_c.getText());
           // Combo index i is written as vaziat_cod i+2 with the matching status text and snno in
           // that status's sanad_* column; indexes 1, 2, 3 and 5 also store the destination code,
           // pub_var.name_hesab as its name and pub_var.tick in tike.
           switch (jcombo_vaziat_badi.getSelectedIndex() + 1) {
                   case 1: {
                            qds_daryaft.setInt("vaziat_cod",2);
                            qds_daryaft.setString("vaziat","در صندوق");
                            qds_daryaft.setInt("sanad_san",snno);
                            break;
                   }
                   case 2: {
                             qds_daryaft.setString("nazd_code",txt_magsad_c.getText());
                             qds_daryaft.setString("nazd_name",pub_var.name_hesab);
                             qds_daryaft.setString("tike",pub_var.tick);
                             qds_daryaft.setInt("vaziat_cod",3);
                             qds_daryaft.setString("vaziat","نزد بانک");
                             qds_daryaft.setInt("sanad_nazd",snno);
                             break;
                   }
                   case 3: {
                             qds_daryaft.setString("bank_code",txt_magsad_c.getText());
                             qds_daryaft.setString("bank_name",pub_var.name_hesab);
                             qds_daryaft.setString("tike",pub_var.tick);
                             qds_daryaft.setInt("vaziat_cod",4);
                             qds_daryaft.setString("vaziat","وصول شد");
                             qds_daryaft.setInt("sanad_bank",snno);
                             break;
                   }
                   case 4: {
                             qds_daryaft.setString("barg_code",txt_magsad_c.getText());
                             qds_daryaft.setString("barg_name",pub_var.name_hesab);
                             qds_daryaft.setString("tike",pub_var.tick);
                             qds_daryaft.setInt("vaziat_cod",5);
                             qds_daryaft.setString("vaziat","برگشتی");
                             qds_daryaft.setInt("sanad_bar",snno);
                             break;
                   }
                   case 5: {
                             // baraye moraje chek
                             qds_daryaft.setInt("vaziat_cod",6);
                             qds_daryaft.setString("vaziat","مرجوع چک");
                             qds_daryaft.setInt("sanad_mar",snno);
                             break;
                   }
                   case 6: {
                             qds_daryaft.setString("kharj_code",txt_magsad_c.getText());
                             qds_daryaft.setString("kharj_name",pub_var.name_hesab);
                             qds_daryaft.setString("tike",pub_var.tick);
                             qds_daryaft.setInt("vaziat_cod",7);
                             qds_daryaft.setString("vaziat","خرج شده");
                             qds_daryaft.setInt("sanad_kha",snno);
                             break;
                   }
           }
           // The daryaft update is saved before the voucher lines are inserted, so if issu_snd
           // then throws, the status change is already stored.
           qds_daryaft.saveChanges();
           issu_snd(snno,qds_daryaft);
        }
       }
       catch (Exception ex) {
              JOptionPane.showMessageDialog(null," : خطا " + ex.getMessage());
              inee.setVisible(false);
              inee.dispose();
       }
    inee.setVisible(false);
    inee.dispose();
    System.gc();

  }
  //------------------------------------------------------------------------------------
  private void issu_snd(int snno,QueryDataSet queryDataSet1) {
    QueryDataSet qds_asnad=new QueryDataSet();
    // Only the listed columns exist in this dataset, so they are the only ones set on the inserted
    // rows.
    pub_var.query(qds_asnad,"select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name ,taf_name "+
            ",sanadno ,tarykh ,articlno ,user_nam ,user_date   from asnad  where sanadno=99999 ");
    qds_asnad.open();
    qds_asnad.setRowId("sanadno",true);
    float ar=1.00f;
    String tsh=""; 
    boolean sw=true;
    String s="";
    tsh=txt_sharh.getText();
      qds_asnad.insertRow(false);
      // The grouped amount text from read_data goes through remove_kama and remove_ashar before
      // new BigDecimal, which throws NumberFormatException if anything non-numeric is left.
      qds_asnad.setBigDecimal("mab_bes",new BigDecimal(pub_var.remove_ashar(pub_var.remove_kama(txt_mablagh.getText().trim()))));
      qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
      // standard_check_name's result replaces mabda_cod itself, so the field keeps the normalised
      // code afterwards.
      mabda_cod=cp.standard_check_name(mabda_cod);
      qds_asnad.setString("hesabno",mabda_cod);
      qds_asnad.setString("hes_name",mabda_nam);
      // kol_nam, moin_nam and taf_nam are whatever pub_var holds at this point, and the same
      // values are written on both lines.
      qds_asnad.setString("kol_name",pub_var.kol_nam);
      qds_asnad.setString("moin_name",pub_var.moin_nam);
      qds_asnad.setString("taf_name",pub_var.taf_nam);
      qds_asnad.setInt("sanadno",snno);
      qds_asnad.setFloat("articlno",ar);
      qds_asnad.setString("tarykh",txt_sanad_date.getText());
      qds_asnad.setString("sharh",pub_var.fit_to_100(tsh));
      qds_asnad.setString("user_nam",pub_var.user_name);
      qds_asnad.setString("user_date",substr(pub_var.date_roz,1,10));

      // The second line becomes article 2.
      ar+=1;
    tsh=txt_sharh.getText();
      qds_asnad.insertRow(false);
      qds_asnad.setBigDecimal("mab_bed",new BigDecimal(pub_var.remove_ashar(pub_var.remove_kama(txt_mablagh.getText().trim()))));
      qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));

      // The destination field is rewritten with its normalised code before that code is stored.
      txt_magsad_c.setText(cp.standard_check_name(txt_magsad_c.getText()));
      qds_asnad.setString("hesabno",txt_magsad_c.getText());
      qds_asnad.setString("hes_name",txt_magsad_n.getText());
      qds_asnad.setString("kol_name",pub_var.kol_nam);
      qds_asnad.setString("moin_name",pub_var.moin_nam);
      qds_asnad.setString("taf_name",pub_var.taf_nam);
      qds_asnad.setInt("sanadno",snno);
      qds_asnad.setFloat("articlno",ar);
      qds_asnad.setString("tarykh",txt_sanad_date.getText());
      qds_asnad.setString("sharh",pub_var.fit_to_100(tsh));
      qds_asnad.setString("user_nam",pub_var.user_name);
      qds_asnad.setString("user_date",substr(pub_var.date_roz,1,10));
    // The confirmation is shown before saveChanges runs; an exception from the save is caught by
    // exit_proc's handler after the message has appeared.
    JOptionPane.showMessageDialog(null,"سند شماره("+snno+")"  + "ثبت گردید");
    qds_asnad.saveChanges();
    qds_asnad.close();
  }
}
