/*
 * Shows a modal form that computes a percentage charge and posts it as a two-row voucher between a
 * preset source account and a destination account chosen in the form. The charge is the principal
 * times a monthly percent, divided by 30, times the day count passed in, divided by 100. Key
 * listeners chain the fields with Enter: date, destination code, debit/credit choice, description,
 * principal, percent, and then back to the date. item_no records which field windowActivated
 * should focus again. F2 or the save button runs test_aghlam, and when it passes, exit_proc(0)
 * takes a new voucher number and issu_snd inserts the two rows into asnad. Escape, the cancel
 * button or closing the window call exit_proc(1), which only disposes the dialog.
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
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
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

/**
 * Every listener created in jbInit reads and writes the fields below, so the form keeps its state
 * in the dialog object, not in the listeners.
 */
public class sabt_sanad_eskont extends JDialog {
    /**
     * Default-locale formatter that shows the principal and total with digit grouping. remove_kama
     * and remove_ashar are applied before the text is parsed back into a BigDecimal.
     */
    NumberFormat       nf=NumberFormat.getInstance();
    /**
     * Result flag of test_aghlam. Each save path sets it false, calls test_aghlam, and then reads
     * it.
     */
    boolean             sw=false;
    /**
     * The dialog itself, kept so exit_proc can hide and dispose it from inside listener code.
     */
    JDialog        inee=this;
    String                  mabda_cod="";
    String                  mabda_nam="";
    JLabel              lbl_sanad_date= new JLabel();
    /**
     * Starts with the first 10 characters of pub_var.date_roz, so date_roz must hold at least 10
     * characters or substr throws while the field initialises.
     */
    JTextField          txt_sanad_date= new JTextField(substr(pub_var.date_roz,1,10));
    JLabel              lbl_sader=new JLabel();
    /**
     * Text fields start as a single space. It trims to empty, so test_aghlam treats the field as
     * blank until it is filled, and setCaretPosition(1) stays in range.
     */
    JTextField          txt_sader_cod=new JTextField(" ");
    JLabel              txt_sader_nam=new JLabel();
    JLabel              lbl_darsad=new JLabel();
    JTextField          txt_darsad=new JTextField(" ");
    JLabel              lbl_mablagh=new JLabel();
    JTextField          txt_mablagh=new JTextField(" ");
    JLabel              lbl_jam=new JLabel();
    JTextField          txt_jam=new JTextField(" ");
    JLabel              lbl_noe_mab=new JLabel();
    JComboBox           jcombo_noe_mab=new JComboBox();
    JLabel              lbl_magsad=new JLabel();
    JTextField          txt_magsad_c=new JTextField(" ");
    JLabel              txt_magsad_n=new JLabel(" ");
    JLabel              lbl_sharh=new JLabel();
    JTextField          txt_sharh=new JTextField(" ");
    JButton             butt_enseraf = new JButton("انصراف = Esc");
    JButton             butt_sabt = new JButton("ثبت = F2");
    code_pars cp=new code_pars();
    /**
     * Index of the field to refocus on window activation: 0 source code, 1 date, 2 destination
     * code, 3 combo, 4 and 5 description, 6 principal, 7 percent. It starts at 1, so the date
     * field gets focus first.
     */
    int                 item_no=1;
    /**
     * Day count taken from the constructor. It is shown in lbl_jam and multiplies the daily share
     * in the percent calculation.
     */
    int tole=0;
    /**
     * Principal parsed when Enter is pressed in txt_mablagh. It stays zero if that never happens,
     * and then the computed total is zero.
     */
    BigDecimal tmab=BigDecimal.ZERO;
    /**
     * Source account code and name. They fill the read-only source row and become the first posted
     * row in issu_snd.
     */
    String mcod="";
    String mnam  = "";



    /**
     * Stores tole, mcod and mnam before jbInit runs, because jbInit writes them into lbl_jam,
     * txt_sader_cod and txt_sader_nam.
     */
    public sabt_sanad_eskont(Frame frame, String title, boolean modal,BigDecimal mab,int toll,String mc,String mn) {


     super(frame, title, modal);
     tole=toll;
     mcod = mc;
     mnam=mn;

     try {
        // Closing from the title bar also reaches windowClosing, which calls exit_proc(1).
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        jbInit();
        pack();
     }
     catch(Exception ex) {
        // Any exception from jbInit is only printed, so construction finishes with whatever part
        // of the layout and listeners was already set up.
        ex.printStackTrace();
     }
    }

  private void jbInit() throws Exception{
    // Each yellow background in this dialog marks the field expected next, and pub_var.tosi marks
    // the others.
    this.getContentPane().setBackground(pub_var.tosi.darker().darker());
    lbl_darsad.setText(" % سود ماهیانه");
    lbl_darsad.setForeground(Color.white);
    lbl_darsad.setFont(pub_var.farsi20);
    lbl_darsad.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_darsad.setFont(pub_var.adad23);
    txt_darsad.setCaretPosition(1);
    txt_darsad.setBackground(pub_var.tosi);
    lbl_sanad_date.setText(" تاریخ سند");
    lbl_sanad_date.setForeground(Color.white);
    lbl_sanad_date.setFont(pub_var.farsi20);
    lbl_sanad_date.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_sanad_date.setBackground(pub_var.tosi);
    txt_sanad_date.setFont(pub_var.adad25);
    txt_sanad_date.setCaretPosition(txt_sanad_date.getText().length());
    txt_sanad_date.setBorder(BorderFactory.createLineBorder(Color.black,1));
    lbl_sader.setText(" کد مبداء");
    lbl_sader.setForeground(Color.white);
    lbl_sader.setFont(pub_var.times_plain20);
    lbl_sader.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    // mcod must have at least one character, or setCaretPosition(1) below throws and the
    // constructor's catch skips the rest of jbInit.
    txt_sader_cod.setText(mcod);
    txt_sader_cod.setBackground(pub_var.tosi);
    txt_sader_cod.setFont(pub_var.adad23);
    txt_sader_cod.setCaretPosition(1);
    txt_sader_nam.setText(mnam);
    txt_sader_nam.setForeground(Color.white);
    txt_sader_nam.setFont(pub_var.times_bold16);
    txt_sader_nam.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    txt_sader_nam.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    lbl_noe_mab.setText(" نوع مبلغ مبداء");
    lbl_noe_mab.setForeground(Color.white);
    lbl_noe_mab.setFont(pub_var.times_plain20);
    lbl_noe_mab.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    jcombo_noe_mab.setFont(pub_var.times_bold16);
    jcombo_noe_mab.setBackground(Color.white);
    jcombo_noe_mab.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jcombo_noe_mab.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
    // Index 0 is the side issu_snd posts as mab_bed for the source row, and index 1 as mab_bes.
    jcombo_noe_mab.insertItemAt("بدهکار",0);
    jcombo_noe_mab.insertItemAt("بستانکار",1);
    lbl_magsad.setText(" کد مقصد");
    lbl_magsad.setForeground(Color.white);
    lbl_magsad.setFont(pub_var.times_plain20);
    lbl_magsad.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_magsad_c.setBackground(pub_var.tosi);
    txt_magsad_c.setFont(pub_var.adad23);
    txt_magsad_c.setCaretPosition(1);
    txt_magsad_n.setForeground(Color.white);
    txt_magsad_n.setFont(pub_var.times_bold16);
    txt_magsad_n.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    txt_magsad_n.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    lbl_sharh.setText(" بابت (شرح) ");
    lbl_sharh.setForeground(Color.white);
    lbl_sharh.setFont(pub_var.times_plain20);
    lbl_sharh.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_sharh.setBackground(pub_var.tosi);
    txt_sharh.setCaretPosition(1);
    txt_sharh.setFont(pub_var.times_plain18);
    txt_sharh.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_sharh.setBorder(BorderFactory.createLineBorder(Color.black,1));
    lbl_mablagh.setText(" مبلغ");
    lbl_mablagh.setForeground(Color.white);
    lbl_mablagh.setFont(pub_var.times_plain20);
    lbl_mablagh.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_mablagh.setBackground(pub_var.tosi);
    txt_mablagh.setFont(pub_var.adad25);
    txt_mablagh.setCaretPosition(1);
    txt_mablagh.setBorder(BorderFactory.createLineBorder(Color.black,1));
    // The label beside the total shows the day count, for example "45 روز " when tole is 45.
    lbl_jam.setText(tole+" روز ");
    lbl_jam.setForeground(Color.white);
    lbl_jam.setFont(pub_var.times_plain20);
    lbl_jam.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_jam.setBackground(pub_var.tosi);
    txt_jam.setFont(pub_var.adad25);
    txt_jam.setCaretPosition(1);
    txt_jam.setBorder(BorderFactory.createLineBorder(Color.black,1));
    butt_enseraf.setIcon(new ImageIcon(pub_var.source_path+"/images/undo.png"));
    butt_enseraf.setFont(pub_var.times_plain20);
    butt_enseraf.setBorder(BorderFactory.createRaisedBevelBorder());
    butt_sabt.setIcon(new ImageIcon(pub_var.source_path+"/images/sabt.png"));
    butt_sabt.setBorder(BorderFactory.createRaisedBevelBorder());
    butt_sabt.setFont(pub_var.times_plain20);
    // XYLayout places each component at absolute x, y, width, height. Labels sit at x=670 to the
    // right of their fields, for right-to-left reading.
    this.getContentPane().setLayout(new XYLayout(400,500));
    
    this.getContentPane().add(txt_sader_nam, new XYConstraints(20, 20, 470, 31));
    this.getContentPane().add(txt_sader_cod, new XYConstraints(530, 20, 170, 31));
    this.getContentPane().add(lbl_sader, new XYConstraints(670, 20, 130, 30));
    this.getContentPane().add(lbl_sanad_date, new XYConstraints(670, 80, 130, 30));
    this.getContentPane().add(txt_sanad_date, new XYConstraints(530, 80, 170, 31));
    this.getContentPane().add(txt_magsad_n, new XYConstraints(20,140, 470, 31));
    this.getContentPane().add(txt_magsad_c, new XYConstraints(530,140, 170, 31));
    this.getContentPane().add(lbl_magsad, new XYConstraints(670,140, 130, 30));
    this.getContentPane().add(lbl_noe_mab, new XYConstraints(670, 200, 130, 30));
    this.getContentPane().add(jcombo_noe_mab, new XYConstraints(530, 200,160, 31));
    this.getContentPane().add(lbl_sharh, new XYConstraints(670, 260, 130, 30));
    this.getContentPane().add(txt_sharh, new XYConstraints(20,260, 680, 31));
    this.getContentPane().add(lbl_mablagh, new XYConstraints(670,320, 130, 30));
    this.getContentPane().add(txt_mablagh, new XYConstraints(500,320, 200, 31));
    this.getContentPane().add(lbl_darsad, new XYConstraints(350,320, 130, 30));
    this.getContentPane().add(txt_darsad, new XYConstraints(220,320, 130, 31));
    this.getContentPane().add(lbl_jam, new XYConstraints(70, 320, 130, 30));
    this.getContentPane().add(txt_jam, new XYConstraints(5, 320, 130, 31));
    this.getContentPane().add(butt_enseraf, new XYConstraints(20, 450, 150,32));
    this.getContentPane().add(butt_sabt, new XYConstraints(660, 450, 130,32));

    
    // The listener keeps its own fields between key presses. part selects the step: 1 day, 2
    // month, 3 year, 4 done. part is never reset to 1, so after the date is complete, later Enter
    // presses do no digit handling.
    txt_sanad_date.addKeyListener(new java.awt.event.KeyAdapter() {
          int sal=0;
          int mah=0;
          int roz=0;
          int part=1;
          int temp=0;
          int str_len=0;
          String m="";

          public void keyPressed(KeyEvent e) {
             // F2 saves from any field. On failure item_no=1 returns focus here after the message
             // box closes and the dialog is activated again.
             if(e.getKeyCode()==KeyEvent.VK_F2){
                 sw=false;
                 test_aghlam();
                 if(sw)
                    exit_proc(0);
                 else{
                     item_no=1;
                     JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
                 }
             }
             if(e.getKeyCode()==KeyEvent.VK_ESCAPE)
                 exit_proc(1);
             if(e.getKeyCode()==KeyEvent.VK_ENTER){
               // A date typed in full, 8 or 10 characters such as "1402/05/17", skips the
               // step-by-step building. Setting part to 4 sends the switch below to its default
               // and moves focus to the destination code.
               if(txt_sanad_date.getText().trim().length()==8 || txt_sanad_date.getText().trim().length()==10){
                 part=4;
                 txt_sanad_date.setBackground(pub_var.tosi);
                 txt_magsad_c.setBackground(Color.yellow.darker());
                 txt_magsad_c.requestFocus(true);
               }
               switch(part){
                  case 1: //محاسبه روز
                          // A non-numeric entry shows a message, and part stays at 1.
                          try {
                              // The day step expects only the day digits. Non-numeric text shows a
                              // message and leaves part at 1.
                              temp=Integer.valueOf(txt_sanad_date.getText().trim());
                          } catch (NumberFormatException ex) {
                              JDialog Conf_dlg=new peigam(null,"Invalid","تاریخ اشتباه میباشد",true,295,230);
                              Conf_dlg.setVisible(true);
                              return;
                          }
                          // Only values above 31 are rejected here. The field is cleared so the
                          // day can be typed again.
                          if (temp>31){
                              txt_sanad_date.setText("");
                              m="بیشتر از";
                              m+=" 31 ";
                              m+="روز مورد قبول نمیباشد";
                              JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                              Conf_dlg.setVisible(true);
                              item_no=1;
                              return;
                          }
                          roz=Integer.valueOf(txt_sanad_date.getText().trim());
                          part=2;
                          // The day is padded to two digits and prefixed with "/": "5" becomes
                          // "/05" and "17" becomes "/17".
                          if (roz<10 && txt_sanad_date.getText().trim().length()==1)
                              txt_sanad_date.setText("/0"+txt_sanad_date.getText().trim());
                          else
                              txt_sanad_date.setText("/"+txt_sanad_date.getText().trim());
                          // Turning this Enter into Home makes the text field move its caret to
                          // the start. The month digits are then typed in front of "/DD", and the
                          // date builds from right to left.
                          e.setKeyCode(KeyEvent.VK_HOME);
                          return;                     //-------------------------------------------------------
                  case 2: //محاسبه ماه
                          m=txt_sanad_date.getText().trim();
                          // Subtracting the three characters of "/DD" gives how many month digits
                          // were typed. For example, "3/05" gives 1 and "12/05" gives 2.
                          str_len=(m.length()-3);
                          mah=0;
                          switch(str_len){
                               case 0 : break;
                               // One digit: the month is padded, so "3/05" becomes "/03/05", and
                               // the caret goes home again for the year.
                               case 1 : mah=Integer.valueOf(substr(m,1,1));
                                        part=3;
                                        txt_sanad_date.setText("/0"+txt_sanad_date.getText().trim());
                                        e.setKeyCode(KeyEvent.VK_HOME);
                                        break;
                               // Two digits above 12 show a message and leave part at 2, so the
                               // month can be retyped after the text is edited.
                               case 2 : mah=Integer.valueOf(substr(m,1,2));
                                        if(mah>12){
                                          m="تعداد ماه در سال بیشتر از";
                                          m+=" 12 ";
                                          m+="اشتباه میباشد";
                                          JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                                          Conf_dlg.setVisible(true);
                                          item_no=1;
                                          break;
                                        }
                                        part=3;
                                        txt_sanad_date.setText("/"+txt_sanad_date.getText().trim());
                                        e.setKeyCode(KeyEvent.VK_HOME);
                                        break;
                               // Three or more month digits are rejected the same way as a month
                               // above 12.
                               default: m="تعداد ماه در سال بیشتر از";
                                        m+=" 12 ";
                                        m+="اشتباه میباشد";
                                        JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                                        Conf_dlg.setVisible(true);
                                        item_no=1;
                          }
                          //-------------------------------------------------------
                   case 3:m=txt_sanad_date.getText().trim();
                          // Case 2 has no break, so after any month step control falls through
                          // here with the current text. After a valid month the text is "/MM/DD",
                          // six characters, str_len is 0, and nothing happens.
                          str_len=(m.length()-6);
                          sal=0;
                          // str_len counts the year characters typed in front of "/MM/DD". A 2- or
                          // 4-digit year gives a full length of 8 or 10, which the Enter pre-check
                          // above already handles.
                          switch(str_len){
                              case 0 : break;
                              case 3 :
                              case 1 : m="سال اشتباه میباشد";
                                       JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                                       Conf_dlg.setVisible(true);
                                       item_no=1;
                                       break;
                              case 4:
                              case 2: if(str_len==8){
                                          sal=Integer.valueOf(substr(m,1,2));
                                       }else
                                          sal=Integer.valueOf(substr(m,1,4));
                                      // Ends date entry the same way as the Enter pre-check: part
                                      // 4, date field unmarked and focus on the destination code.
                                      part=4;
                                      e.setKeyCode(KeyEvent.VK_HOME);
                                      item_no=2;
                                      txt_sanad_date.setBackground(pub_var.tosi);
                                      txt_magsad_c.setBackground(Color.yellow.darker());
                                      txt_magsad_c.requestFocus(true);

                                      break;
                                   default  :    JDialog Con_dlg=new peigam(null,"Invalid","سال اشتباه میباشد",true,295,230);
                                                 Con_dlg.setVisible(true);
                                                 item_no=1;
                              }
                              break;
                   // Part 4 reaches here, because the pre-check has already moved focus.
                   default:
                          return;
               }
             }
          }
    });
    
    
    
    
    
    txt_magsad_c.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
              switch (e.getKeyCode()) {
                 case KeyEvent.VK_ENTER:
                    {
                         // Enter on an empty destination field does nothing and keeps focus here.
                         if (txt_magsad_c.getText().trim().length() == 0) break;
                         String cod = "";
                         
                         // The typed code is normalised with standard, and the result is looked up
                         // with cod_to_name.
                         cod = new code_pars().standard(txt_magsad_c.getText());
                         String n=new code_pars().cod_to_name(cod);
                         // A name that is empty after trimming is rejected as invalid.
                         if (n.trim().length()==0){
                              item_no=2;
                              JOptionPane.showMessageDialog(null, "کد اشتباه میباشد");
                              txt_magsad_c.setText("");
                              txt_magsad_c.requestFocus(true);
                              break;
                         }
                         txt_magsad_c.setText(cod);
                         // The name shown is taken from the deepest non-zero level among
                         // pub_var.kol_cod, moin_cod and taf_cod: kol alone gives kol_nam, kol and
                         // moin give moin_nam, all three give taf_nam.
                         if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0)
                            txt_magsad_n.setText(" " + pub_var.kol_nam);
                         if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0)
                            txt_magsad_n.setText(" " + pub_var.moin_nam);
                         if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0)
                            txt_magsad_n.setText(" " + pub_var.taf_nam);
                         // A code that resolved moves focus to the debit/credit combo.
                         item_no = 3;
                         txt_magsad_c.setBackground(pub_var.tosi);
                         jcombo_noe_mab.setBackground(Color.yellow.darker());
                         jcombo_noe_mab.requestFocus(true);
                     }
                     break;
                 case KeyEvent.VK_ESCAPE:
                     {
                         exit_proc(1);
                     }
                     break;
                 // F1 opens the def_kala picker, narrowed by the levels already typed in this
                 // field.
                 case KeyEvent.VK_F1:
                     {
                       String kol="";
                       String moi="";
                       String c="";
                       // The picker's x offset depends on how many levels are given: width-680 for
                       // none, width-850 for kol only, width-1000 for kol and moin.
                       int x=pub_var.Scr_Size.width-680;
                       if (txt_magsad_c.getText().trim().length() != 0) {
                          c = new code_pars().standard(txt_magsad_c.getText());
                          // kol is read from characters 1–4 and moi from characters 6–9 of the
                          // standardised code. A zero value becomes "", so that level is not
                          // passed to the picker.
                          kol = Integer.valueOf(substr(c,1,4).trim())!=0?substr(c,1,4).trim():"";
                          moi = Integer.valueOf(substr(c,6,4).trim())!=0?substr(c,6,4).trim():"";
                          x = pub_var.Scr_Size.width - 680;
                          if(kol.length()!=0 && moi.length()==0)
                              x = pub_var.Scr_Size.width - 850;
                          if(kol.length()!=0 && moi.length()!=0)
                              x = pub_var.Scr_Size.width - 1000;
                        }
                       // The picker is modal, so the lines after setVisible run only once it has
                       // closed.
                       JDialog hes1 = new def_kala(null,"Issue Cheque", true, true, kol,moi,0);
                       hes1.setFont(pub_var.times_bold16);
                       hes1.setLocation(x, 70);
                       hes1.setVisible(true);
                       hes1=null;
                       // A non-zero pub_var.kol_cod after the picker closes counts as a choice.
                       // The code is rebuilt as "kol-moin-taf", for example "12-3-0", and
                       // normalised with standard.
                       if (pub_var.kol_cod != 0) {
                          String cod = Integer.toString(pub_var.kol_cod).trim() + "-" +
                                  Integer.toString(pub_var.moin_cod).trim() +"-"+
                                  Integer.toString(pub_var.taf_cod).trim();
                          cod = new code_pars().standard(cod);
                          if (pub_var.taf_cod== 0)
                             txt_magsad_n.setText(" " + pub_var.moin_nam);
                          else
                             txt_magsad_n.setText(" " + pub_var.taf_nam);
                          txt_magsad_c.setText(cod);
                          item_no = 3;
                          txt_magsad_c.setBackground(pub_var.tosi);
                          jcombo_noe_mab.setBackground(Color.yellow.darker());
                          jcombo_noe_mab.requestFocus(true);
                       }
                     }
                     break;
            // F2 has no break and falls into the empty default. On failure, item_no=2 brings focus
            // back to this field.
            case KeyEvent.VK_F2: {
                      sw = false;
                      test_aghlam();
                      if (sw)
                         exit_proc(0);
                      else {
                         JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
                         item_no=2;
                    }
             }
                 default:
              }
            }
    });
    
    jcombo_noe_mab.addKeyListener(new java.awt.event.KeyAdapter() {
        public void keyPressed(KeyEvent e) {
            switch(e.getKeyCode()){
                // Enter on the combo accepts the current selection and moves on to the
                // description.
                case KeyEvent.VK_ENTER : {
                        item_no=4;
                        jcombo_noe_mab.setBackground(pub_var.tosi);
                        txt_sharh.setBackground(Color.yellow.darker());
                        txt_sharh.requestFocus(true);
                 }break;
                case KeyEvent.VK_ESCAPE:
                         exit_proc(1);break;
                case KeyEvent.VK_F2: {
                      sw = false;
                      test_aghlam();
                      if (sw)
                         exit_proc(0);
                      else {
                         JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
                         item_no=3;
                    }
             }
            }
       }
   });
   
    txt_sharh.addKeyListener(new java.awt.event.KeyAdapter() {
        public void keyPressed(KeyEvent e) {
            switch(e.getKeyCode()){
                // Enter on the description moves focus to the principal.
                case KeyEvent.VK_ENTER : {
                        item_no=5;
                        txt_sharh.setBackground(pub_var.tosi);
                        txt_mablagh.setBackground(Color.yellow.darker());
                        txt_mablagh.requestFocus(true);
                 }break;
                case KeyEvent.VK_ESCAPE:
                         exit_proc(1);break;

                case KeyEvent.VK_F2: {
                      sw = false;
                      test_aghlam();
                      if (sw)
                         exit_proc(0);
                      else {
                         JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
                         item_no=4;
                    }
             }
            }
       }
   });
   
   
    
    txt_mablagh.addKeyListener(new java.awt.event.KeyAdapter() {
        public void keyPressed(KeyEvent e) {
            switch(e.getKeyCode()){
                case KeyEvent.VK_ENTER : {
                        item_no=6;
                         // Commas and the ashar text are removed before parsing. A blank or
                         // non-numeric entry makes new BigDecimal throw, so tmab keeps its old
                         // value and focus stays in this field.
                         tmab=new BigDecimal(pub_var.remove_ashar(pub_var.remove_kama(txt_mablagh.getText())).trim());

                         // The same text is parsed again and shown in grouped form, so a later
                         // Enter here parses the formatted text back through remove_kama.
                         txt_mablagh.setText(nf.format(new BigDecimal(pub_var.remove_ashar(pub_var.remove_kama(txt_mablagh.getText())).trim())));
                         
                         txt_mablagh.setBackground(pub_var.tosi);
                         txt_darsad.setBackground(Color.yellow.darker());
                         txt_darsad.requestFocus(true);
                 }break;
                case KeyEvent.VK_ESCAPE:
                         exit_proc(1);break;
                case KeyEvent.VK_F2: {
                      sw = false;
                      test_aghlam();
                      if (sw)
                         exit_proc(0);
                      else {
                         JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
                         item_no=5;
                      }
                }
             }
            }
   });
   
    
    txt_darsad.addKeyListener(new java.awt.event.KeyAdapter() {
        public void keyPressed(KeyEvent e) {
            switch(e.getKeyCode()){
                case KeyEvent.VK_ENTER : {
                         // monthly percentage spread over 30 days, applied for tole days
                         BigDecimal mab=tmab.multiply(new BigDecimal(txt_darsad.getText().trim())).divide(new BigDecimal(30), 0, RoundingMode.DOWN).multiply(new BigDecimal(tole)).divide(new BigDecimal(100), 0, RoundingMode.DOWN);
                         // txt_jam holds the amount that issu_snd posts. Changing the principal or
                         // percent needs Enter here again to refresh it.
                         txt_jam.setText(nf.format(mab));
                        // After the percent, the cycle returns to the date field so the entries
                        // can be reviewed before saving.
                        item_no=1;
                        txt_darsad.setBackground(pub_var.tosi);
                        txt_sanad_date.setBackground(Color.yellow.darker());
                        txt_sanad_date.requestFocus(true);
                 }break;
                case KeyEvent.VK_ESCAPE:
                         exit_proc(1);break;
                case KeyEvent.VK_F2: {
                      sw = false;
                      test_aghlam();
                      if (sw)
                         exit_proc(0);
                      else {
                         JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
                         item_no=6;
                    }
             }
            }
       }
   });
   
   butt_sabt.addActionListener(new java.awt.event.ActionListener() {

       public void actionPerformed(ActionEvent e) {
            // Same check as F2. On failure item_no=0, so activation focuses the source code field.
            sw=false;
                 test_aghlam();
                 if(sw)
                    exit_proc(0);
                 else{
                     JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
                     item_no=0;
                 }
       }

   });
    
      butt_enseraf.addActionListener(new java.awt.event.ActionListener() {

       public void actionPerformed(ActionEvent e) {
           // Cancel closes without posting.
           exit_proc(1);
       }

   });


    
     this.addWindowListener(new WindowAdapter() {

       // Closing the window is treated as cancel, and nothing is posted.
       public void windowClosing(WindowEvent e) {
          exit_proc(1);
       }
       
       // Runs whenever the dialog regains focus, including after a message box closes, and marks
       // and focuses the field chosen by item_no. Values above 7 leave focus where it is.
       public void windowActivated(WindowEvent e) {
          switch (item_no) {
                                case 0: {
                                    txt_sader_cod.setBackground(Color.yellow.darker());
                                    txt_sader_cod.requestFocus(true);
                                   }
                                    break;
                                case 1: {
                                    txt_sanad_date.setBackground(Color.yellow.darker());
                                    txt_sanad_date.requestFocus(true);
                                    }
                                    break;
                                case 2: {
                                    txt_magsad_c.setBackground(Color.yellow.darker());
                                    txt_magsad_c.requestFocus(true);
                                    }
                                    break;
                                case 3: {
                                    jcombo_noe_mab.setBackground(Color.yellow.darker());
                                    jcombo_noe_mab.requestFocus(true);
                                    }
                                    break;
                                case 4: {
                                    txt_sharh.setBackground(Color.yellow.darker());
                                    txt_sharh.requestFocus(true);
                         }
                                    break;
                                case 5: {
                                    txt_sharh.setBackground(Color.yellow.darker());
                                    txt_sharh.requestFocus(true);
                         }
                                    break;
                                case 6: {
                                    txt_mablagh.setBackground(Color.yellow.darker());
                                    txt_mablagh.requestFocus(true);
                          }
                                    break;
                                case 7: {
                                    txt_darsad.setBackground(Color.yellow.darker());
                                    txt_darsad.requestFocus(true);
                         }
                                    break;

                            }
         }
    });




}


/**
 * 1-based substring of tol characters: substr("1402/05/17", 6, 2) returns "05". It throws if
 * beg+tol-1 is past the end of the string.
 */
static String substr(String in,int beg,int tol){
       return(in.substring(beg-1,beg+tol-1));
}


/**
 * Returns true when in equals one of the numbers listed in pub_var.kol_ha_bed. The list is read as
 * numbers separated by spaces, '/' or ','.
 */
private boolean is_in_list(int in)
     {
        boolean             javab=false;
        // Up to 15 numbers are stored. Unused slots stay 0, so in == 0 matches whenever fewer than
        // 15 numbers were read.
        int kol[]    =   new int[15];
        for(int i=0;i<15;i++) kol[i] =0;
        int tol=pub_var.kol_ha_bed.length();
        String adad="";
        int     item=0;
        for(int i=0;i<tol;i++)
        {
             // Skips separators before the next number.
             while((i<tol)&&((pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase(" ")==0)||
                             (pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("/")==0)||
                             (pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase(",")==0)))  i++;
             adad="";
             // Collects consecutive digits into adad. A '-' is also accepted here so the range
             // branch below can handle it.
             while((i<tol)&&((pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("0")==0)||
                             (pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("1")==0)||
                             (pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("2")==0)||
                             (pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("3")==0)||
                             (pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("4")==0)||
                             (pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("5")==0)||
                             (pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("6")==0)||
                             (pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("7")==0)||
                             (pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("8")==0)||
                             (pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("9")==0)||
                             (pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("-")==0)))
             {
                  // For a range such as "20-30", the digits after '-' are skipped and the
                  // collected part ends. Only the number before the hyphen, 20 in this case, is
                  // stored.
                  if(pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("-")==0)
                  {
                    i++;
                    while((i<tol)&&((pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("0")==0)||
                                    (pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("1")==0)||
                                    (pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("2")==0)||
                                    (pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("3")==0)||
                                    (pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("4")==0)||
                                    (pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("5")==0)||
                                    (pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("6")==0)||
                                    (pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("7")==0)||
                                    (pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("8")==0)||
                                    (pub_var.substr(pub_var.kol_ha_bed, i + 1, 1).compareToIgnoreCase("9")==0))) i++;
                    break;
                  }             
                  adad=adad+pub_var.substr(pub_var.kol_ha_bed,i+1,1);
                  i++;
             }
             // Any character other than a separator, a digit or '-' leaves adad empty, and
             // parseInt then throws. The for loop's i++ afterwards steps over the character that
             // ended the number.
             kol[item]=Integer.parseInt(adad.trim());
             item++;
        }
        for(int i=0;i<15;i++)
        {
          if(kol[i]==in) javab=true;
        }
        return(javab);
     }


/**
 * sw starts true, and any blank required field clears it. The date is only checked for being
 * non-empty, so a half-typed date like "/05" passes. The percent and the combo choice are not
 * checked, but the computed total must be filled.
 */
void test_aghlam() {
        sw = true;
        // txt_sader_cod holds mcod from construction and is checked like a typed field.
        if (txt_sader_cod.getText().trim().length() == 0) {
            sw = false;
            }

        if (txt_magsad_c.getText().trim().length() == 0) {
            sw = false;
            }
        if (txt_sanad_date.getText().trim().length()==0){
           sw=false;
        }
            if (txt_sharh.getText().trim().length() == 0) {
            sw = false;
       }
            if (txt_mablagh.getText().trim().length() == 0) {
            sw=false;
       }
            // txt_jam is filled only by Enter in txt_darsad, so a saved voucher always has a
            // computed total.
            if (txt_jam.getText().trim().length() == 0) {
            sw=false;
       }
    }

/**
 * kodom 0 posts the voucher before closing. Any other value only closes.
 */
public void exit_proc(int kodom) {
        int  trad=0;
        int  snno=0;
        QueryDataSet qds_daryaft= new QueryDataSet();
       try {
        if(kodom==0){
            // A voucher number is taken only when posting, so cancelling uses no number.
            snno = new def_sanad_fact_check_no().def_sanadno();
            issu_snd(snno,qds_daryaft);
        }
       }
       catch(Exception ex){
           // Any failure while numbering or posting is reported, and the dialog still closes.
           JOptionPane.showMessageDialog(null," : خطا "+ex.getMessage());
           inee.setVisible(false);
           inee.dispose();   

       }
        // Reached after success and after the catch, so the dialog is always hidden and disposed.
        inee.setVisible(false);
        inee.dispose();
        System.gc();
    }
    
/**
 * Builds one voucher of two rows with the same amount on opposite sides. The source row uses mcod,
 * and the destination row uses the code in txt_magsad_c.
 */
private void issu_snd(int snno,QueryDataSet queryDataSet1){
    QueryDataSet        qds_asnad=new QueryDataSet();
    // The filter opens asnad with exactly the columns this method sets. Rows are only added here,
    // never read.
    pub_var.query(qds_asnad,"select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name ,taf_name "
                            + ",sanadno ,tarykh ,articlno ,user_nam ,user_date "
                            + "  from asnad  where sanadno=99999 ");
    qds_asnad.open();
    // Marks sanadno as the row identifier the dataset uses when saveChanges writes the new rows.
    qds_asnad.setRowId("sanadno", true);

    // Article number: 1 for the source row, then 2 for the destination row.
    float               ar=(float) 1.000;
    String              tsh = "";
    boolean sw=true;
    String              s="";
                tsh=txt_sharh.getText();
                qds_asnad.insertRow(false);
                // Combo index 0 puts the total in mab_bed for the source row. Any other index,
                // including no selection, puts it in mab_bes.
                if(jcombo_noe_mab.getSelectedIndex()==0){
                    // The posted amount is the computed total in txt_jam, not the principal in
                    // txt_mablagh. test_aghlam has made sure it is filled.
                    qds_asnad.setBigDecimal("mab_bed", new BigDecimal(pub_var.remove_ashar(pub_var.remove_kama(txt_jam.getText().trim()))));
                    qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));
                 }
                 else{
                    qds_asnad.setBigDecimal("mab_bes", new BigDecimal(pub_var.remove_ashar(pub_var.remove_kama(txt_jam.getText().trim()))));
                    qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
                 }

                 mabda_cod=cp.standard_check_name(mcod);
                 // The source row stores mcod as given and takes its account name from
                 // pub_var.name_hesab.
                 qds_asnad.setString("hesabno", mcod);
                 qds_asnad.setString("hes_name", pub_var.name_hesab);
                 // Both rows take their kol, moin and taf names from the same pub_var fields,
                 // whatever the last lookup left there.
                 qds_asnad.setString("kol_name", pub_var.kol_nam);
                 qds_asnad.setString("moin_name", pub_var.moin_nam);
                 qds_asnad.setString("taf_name", pub_var.taf_nam);
                 qds_asnad.setInt   ("sanadno", snno);
                 qds_asnad.setFloat ("articlno", ar);
                 qds_asnad.setString("tarykh", txt_sanad_date.getText());
                 qds_asnad.setString("sharh", tsh);
                 qds_asnad.setString("user_nam", pub_var.user_name);
                 // user_date records the session date from pub_var.date_roz, while tarykh records
                 // the date typed in the form.
                 qds_asnad.setString("user_date", substr(pub_var.date_roz,1,10));
                 ar+=1.000;
            //--------------------------------------------------------------------
                tsh=txt_sharh.getText();
                qds_asnad.insertRow(false);
                // The destination row takes the opposite side from the source row, so the two rows
                // balance: debit 45,000 on one and credit 45,000 on the other.
                if(jcombo_noe_mab.getSelectedIndex()==0){
                    qds_asnad.setBigDecimal( "mab_bes", new BigDecimal(pub_var.remove_ashar(pub_var.remove_kama(txt_jam.getText().trim()))));
                    qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
                 }
                 else{
                    qds_asnad.setBigDecimal( "mab_bed", new BigDecimal(pub_var.remove_ashar(pub_var.remove_kama(txt_jam.getText().trim()))));
                    qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));
                 }
                 // The destination code is reformatted with standard_check_name before it is
                 // stored, and the text field shows the new form.
                 txt_magsad_c.setText(cp.standard_check_name(txt_magsad_c.getText()));
                 qds_asnad.setString("hesabno", txt_magsad_c.getText());
                 qds_asnad.setString("hes_name", txt_magsad_n.getText());
                 qds_asnad.setString("kol_name", pub_var.kol_nam);
                 qds_asnad.setString("moin_name", pub_var.moin_nam);
                 qds_asnad.setString("taf_name", pub_var.taf_nam);
                 qds_asnad.setInt   ("sanadno", snno);
                 qds_asnad.setFloat ("articlno", ar);
                 qds_asnad.setString("tarykh", txt_sanad_date.getText());
                 qds_asnad.setString("sharh", tsh);
                 qds_asnad.setString("user_nam", pub_var.user_name);
                 qds_asnad.setString("user_date", substr(pub_var.date_roz,1,10));
             // The confirmation with the voucher number appears before saveChanges runs.
             JOptionPane.showMessageDialog(null,"سند شماره"+"("+ String.valueOf(snno) +")"+"ثبت گردید");
             // saveChanges writes both inserted rows. An exception here propagates to exit_proc's
             // catch.
             qds_asnad.saveChanges();
             qds_asnad.close();
}


}
