/*
 * A modal dialog that moves one received cheque, a row of the daryaft table, to a new status and
 * posts a matching two-line voucher into asnad. Pressing Enter on the row number calls read_data,
 * which fills the read-only fields and sets the source account (mabda_cod/mabda_nam) from the
 * cheque's current status code. The user then steps through the date, the next status, the
 * destination account and the description; each key listener updates item_no so that
 * windowActivated returns focus to the current step. F2 or the save button runs test_aghlam and
 * then exit_proc(0), which rewrites the daryaft row and calls issu_snd to insert a credit line for
 * the source account and a debit line for the destination. Much shared state lives in pub_var: the
 * account code and name fields are read right after calls to code_pars and the lookup dialog.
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

public class pop_new  extends JDialog{
  /**
   * Uses the default locale's number format, so read_data shows the amount with the grouping that
   * locale uses.
   */
  NumberFormat nf = NumberFormat.getInstance();
    
  /**
   * Result flag of test_aghlam. Every caller clears it, runs test_aghlam and then reads it to
   * choose between saving and showing the "not all items filled" message.
   */
  boolean sw=false;
  /**
   * Alias of the dialog that exit_proc uses to hide and dispose the window from inside the
   * listeners.
   */
  JDialog inee   = this;
  /**
   * Source account code and name for the first voucher line. read_data sets them from the
   * status-specific columns and issu_snd writes them to asnad.
   */
  String  mabda_cod="",mabda_nam="";
  /**
   * Row number of the cheque that read_data() last loaded. exit_proc() updates this row.
   */
  int radif_loaded=0;
  JLabel lbl_radif=new JLabel();
  /**
   * Each text field starts as a single space so that setCaretPosition(1) in jbInit is valid. Such
   * text still counts as empty in test_aghlam, because that method trims.
   */
  JTextField txt_radif=new JTextField(" ");
  JLabel lbl_sanad_date=new JLabel();
  /**
   * Holds the first ten characters of pub_var.date_roz, taken once when the dialog is built.
   * read_data writes them again each time a cheque loads.
   */
  JTextField txt_sanad_date=new JTextField(substr(pub_var.date_roz,1,10));
  JLabel lbl_sader=new JLabel();
  JTextField txt_sader_cod=new JTextField(" ");
  JLabel txt_sader_nam=new JLabel();
  JLabel lbl_chk_no=new JLabel();
  JTextField txt_chk_no=new JTextField(" ");
  JLabel lbl_mablagh=new JLabel();
  JTextField txt_mablagh=new JTextField(" ");
  JLabel lbl_vaziat_feli=new JLabel();
  JTextField txt_vaziat_feli=new JTextField(" ");
  /**
   * Status code read from the vaziat_cod column. read_data's switch maps the values 1 to 7 to the
   * column pair that holds the current source account.
   */
  int vaziat_feli_c=0;
  JLabel lbl_vaziat_badi=new JLabel();
  /**
   * The next-status choice. Index n is written by exit_proc as vaziat_cod n+2, so the six entries
   * cover codes 2 to 7 and code 1 has no entry.
   */
  JComboBox jcombo_vaziat_badi=new JComboBox ();

  JLabel lbl_magsad=new JLabel();
  JTextField txt_magsad_c=new JTextField(" ");
  JLabel txt_magsad_n=new JLabel(" ");
  JLabel lbl_sharh=new JLabel();
  JTextField txt_sharh=new JTextField(" ");
  JButton butt_enseraf=new JButton("انصراف = Esc");
  JButton butt_sabt=new JButton("ثبت = F2");
  code_pars cp=new code_pars();
  /**
   * Index of the active entry step: 0 radif, 1 date, 2 next status, 3 destination code, 4
   * description. windowActivated uses it to highlight the field and give it focus.
   */
  int item_no=0;
  
  
  /**
   * Any exception from jbInit is only printed, so the dialog can still be shown partly built.
   */
  public pop_new(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try{
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Builds the right-to-left form with absolute XYLayout positions and attaches one key listener
   * to each entry field. Every listener handles F2 (validate and save) and Esc (exit_proc(1)).
   * Enter moves to the next step.
   */
  private void jbInit() throws Exception {
    this.getContentPane().setBackground(pub_var.tosi.darker().darker());
    lbl_radif.setText(" ردیف چک");
    lbl_radif.setForeground(Color.white);
    lbl_radif.setFont(pub_var.farsi20);
    lbl_radif.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

  txt_radif.setFont(pub_var.adad23);
  txt_radif.setCaretPosition(1);
  txt_radif.setBackground(pub_var.tosi);

  lbl_sanad_date.setText(" تاریخ سند");
  lbl_sanad_date.setForeground(Color.white);
  lbl_sanad_date.setFont(pub_var.farsi20);
  lbl_sanad_date.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

  txt_sanad_date.setBackground(pub_var.tosi);
  txt_sanad_date.setFont(pub_var.adad25);
  txt_sanad_date.setCaretPosition(txt_sanad_date.getText().length());
  txt_sanad_date.setBorder(BorderFactory.createLineBorder(Color.black,1));


  lbl_chk_no.setText(" شماره چک");
  lbl_chk_no.setForeground(Color.white);
  lbl_chk_no.setFont(pub_var.farsi20);
  lbl_chk_no.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

  txt_chk_no.setBackground(pub_var.tosi);
  txt_chk_no.setFont(pub_var.adad25);
  txt_chk_no.setCaretPosition(txt_chk_no.getText().length());
  txt_chk_no.setBorder(BorderFactory.createLineBorder(Color.black,1));


  lbl_sader.setText(" صادر کننده");
  lbl_sader.setForeground(Color.white);
  lbl_sader.setFont(pub_var.times_plain20);
  lbl_sader.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

  txt_sader_cod.setBackground(pub_var.tosi);
  txt_sader_cod.setFont(pub_var.adad23);
  txt_sader_cod.setCaretPosition(1);

  txt_sader_nam.setForeground(Color.white);
  txt_sader_nam.setFont(pub_var.times_bold16);
  txt_sader_nam.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
  txt_sader_nam.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);


  lbl_vaziat_feli.setText(" وضعیت فعلی");
  lbl_vaziat_feli.setForeground(Color.white);
  lbl_vaziat_feli.setFont(pub_var.times_plain20);
  lbl_vaziat_feli.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

  txt_vaziat_feli.setFont(pub_var.times_bold16);
  txt_vaziat_feli.setBackground(Color.white);
  txt_vaziat_feli.setBorder(BorderFactory.createLineBorder(Color.black,1));
  txt_vaziat_feli.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

  lbl_vaziat_badi.setText(" وضعیت بعدی");
  lbl_vaziat_badi.setForeground(Color.white);
  lbl_vaziat_badi.setFont(pub_var.times_plain20);
  lbl_vaziat_badi.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);


  jcombo_vaziat_badi.setFont(pub_var.times_bold16);
  jcombo_vaziat_badi.setBackground(Color.white);
  jcombo_vaziat_badi.setBorder(BorderFactory.createLineBorder(Color.black,1));
  jcombo_vaziat_badi.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
  // The order of these six entries is relied on by the index switch in the combo's Enter handler
  // and by exit_proc's switch on index+1. Their texts are also the exact strings exit_proc stores
  // in vaziat, which the same-status check compares against.
  jcombo_vaziat_badi.insertItemAt("در صندوق", 0);
  jcombo_vaziat_badi.insertItemAt("نزد بانک", 1);
  jcombo_vaziat_badi.insertItemAt("وصول شد", 2);
  jcombo_vaziat_badi.insertItemAt("برگشتی", 3);
  jcombo_vaziat_badi.insertItemAt("مرجوع چک", 4);
  jcombo_vaziat_badi.insertItemAt("خرج شده", 5);    
  
  

  lbl_magsad.setText(" (F1) کد مقصد");
  lbl_magsad.setForeground(Color.white);
  lbl_magsad.setFont(pub_var.times_plain20);
  lbl_magsad.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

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
  lbl_sharh.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);


  txt_sharh.setBackground(pub_var.tosi);
  txt_sharh.setCaretPosition(1);
  txt_sharh.setFont(pub_var.times_plain18);
  txt_sharh.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
  txt_sharh.setBorder(BorderFactory.createLineBorder(Color.black,1));
  
  
  lbl_mablagh.setText(" مبلغ چک");
  lbl_mablagh.setForeground(Color.white);
  lbl_mablagh.setFont(pub_var.times_plain20);
  lbl_mablagh.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

  txt_mablagh.setBackground(pub_var.tosi);
  txt_mablagh.setFont(pub_var.adad25);
  txt_mablagh.setCaretPosition(1);
  txt_mablagh.setBorder(BorderFactory.createLineBorder(Color.black,1));


  butt_enseraf.setIcon(new ImageIcon(pub_var.source_path+"/images/undo.png"));
  butt_enseraf.setFont(pub_var.times_plain20);
  butt_enseraf.setBorder(BorderFactory.createRaisedBevelBorder());


  butt_sabt.setIcon(new ImageIcon(pub_var.source_path+"/images/sabt.png"));
  butt_sabt.setBorder(BorderFactory.createRaisedBevelBorder());
  butt_sabt.setFont(pub_var.times_plain20);
  
  
  
    // Labels sit near x=670 and inputs to their left, so the form reads right to left. The buttons
    // share the bottom row at y=450.
    getContentPane().setLayout(new XYLayout(400, 500));
    getContentPane().add(lbl_radif,    new XYConstraints(670, 20, 130, 30));
    getContentPane().add(txt_radif,    new XYConstraints(530, 20, 160, 31));

    getContentPane().add(lbl_sanad_date,   new XYConstraints(150, 20, 130, 30));
    getContentPane().add(txt_sanad_date,    new XYConstraints(20, 20, 160, 31));

    getContentPane().add(lbl_mablagh,    new XYConstraints(180, 90, 130, 30));
    getContentPane().add(txt_mablagh,    new XYConstraints(20, 90, 200, 31));

    getContentPane().add(lbl_chk_no,    new XYConstraints(670, 90, 130, 30));
    getContentPane().add(txt_chk_no,    new XYConstraints(530, 90, 160, 31));

    getContentPane().add(txt_sader_nam,    new XYConstraints(20, 160, 470, 31));
    getContentPane().add(txt_sader_cod,    new XYConstraints(530, 160, 170, 31));
    getContentPane().add(lbl_sader,    new XYConstraints(670, 160, 130, 30));
    
    getContentPane().add(lbl_vaziat_feli,    new XYConstraints(670, 230, 130, 30));
    getContentPane().add(txt_vaziat_feli,    new XYConstraints(530, 230, 160, 31));

    getContentPane().add(lbl_vaziat_badi,    new XYConstraints(180, 230, 130, 30));
    getContentPane().add(jcombo_vaziat_badi,    new XYConstraints(20, 230, 160, 31));

    
    getContentPane().add(txt_magsad_n,    new XYConstraints(20, 300, 470, 31));
    getContentPane().add(txt_magsad_c,    new XYConstraints(530, 300, 170, 31));
    getContentPane().add(lbl_magsad,    new XYConstraints(670, 300, 130, 30));

    getContentPane().add(lbl_sharh,    new XYConstraints(670, 370, 130, 30));
    getContentPane().add(txt_sharh,    new XYConstraints(20, 370, 680, 31));


    
    getContentPane().add(butt_enseraf,    new XYConstraints(20, 450, 150, 32));
    getContentPane().add(butt_sabt,    new XYConstraints(660, 450, 130, 32));


    
    // Step 0: the cheque row number. Enter loads the row. If no row is found, focus stays here and
    // item_no is reset to 0.
    txt_radif.addKeyListener(new java.awt.event.KeyAdapter() {
      @Override
	public void keyPressed(KeyEvent e) {
  	boolean found=false;
		switch(e.getKeyCode()){
			// On failure item_no goes back to 0, so the next windowActivated highlights the row
			// field again.
			case KeyEvent.VK_F2:
			  sw=false;
			  test_aghlam();
			  if (sw) exit_proc(0); else {
		       JOptionPane.showMessageDialog(null	,"تمامی اقلام پر نمیباشند");
		       item_no=0;
			  }
			  break;
			case KeyEvent.VK_ENTER:
					if (txt_radif.getText().trim().length()==0)  {
					   JOptionPane.showMessageDialog(null	,"شماره ردیف چک نمیتواند خالی باشد");
           } else {
             // read_data parses the text with Integer.parseInt after pub_var.remove_kama.
             // Non-numeric input throws NumberFormatException from inside this listener.
             found = read_data();
             if (!found){
               item_no=0;
               JOptionPane.showMessageDialog(null	,"شماره ردیف اشتباه میباشد");
               txt_radif.requestFocus(true);
             } else {
               item_no=1;
               txt_radif.setBackground(pub_var.tosi);
               txt_sanad_date.setBackground(Color.yellow.darker());
               txt_sanad_date.requestFocus(true);
             }
					}
					break;
      case KeyEvent.VK_ESCAPE:
			      exit_proc(1);
            break;
			}
		}
	});
    
    
    
    // Step 1: the document date. A complete 8- or 10-character date moves straight to the status
    // combo. Otherwise the text is built piece by piece across several Enter presses, with part as
    // the state held in this listener instance.
    txt_sanad_date.addKeyListener(new java.awt.event.KeyAdapter() {
     int sal=0;
     int mah=0;
     int roz=0;
     // Current sub-step: 1 day, 2 month, 3 year, 4 done. It is never reset, so once it reaches 4
     // later Enters only act through the length check at the top.
     int part=1;
     int temp=0;
     int str_len=0;
     String m="";
     @Override
     public void keyPressed(KeyEvent e) {
       if (e.getKeyCode()==KeyEvent.VK_F2) {
         sw=false;
         test_aghlam();
         if (sw) exit_proc(0); else {
           item_no=1;
           JOptionPane.showMessageDialog(null	,"تمامی اقلام پر نمیباشند");
         }
       }
  
       if (e.getKeyCode()==KeyEvent.VK_ESCAPE) {
         exit_proc(1);
       }
       if (e.getKeyCode()==KeyEvent.VK_ENTER) {
         // A full date typed at once, for example 10 characters, skips the piecewise parsing.
         // Setting part to 4 makes the switch below do nothing.
         if (txt_sanad_date.getText().trim().length()==8 ||
             txt_sanad_date.getText().trim().length()==10 ) {
           part=4;
           txt_sanad_date.setBackground(pub_var.tosi);
           jcombo_vaziat_badi.setBackground(Color.yellow.darker());
           jcombo_vaziat_badi.requestFocus(true);
         }
         switch (part) {
            //Roz
           case 1:
           // The day step expects only digits in the field. Text such as "/05" would make
           // Integer.valueOf throw.
           temp=Integer.valueOf(txt_sanad_date.getText().trim()) ;
           if (temp >31){
             txt_sanad_date.setText("");
             m="بیشتر از";
             m+=" 31 ";
             m+="روز مورد قبول نمیباشد";
             JDialog Conf_dlg=new peigam(null      //frame
                                         , "Invalid"
                                         , m     //message
                                         , true
                                         , 295      //Width
                                         , 230      //hight
                                         );
             Conf_dlg.setVisible(true);
             item_no=1;
  
               return;
             }
             roz=Integer.valueOf(txt_sanad_date.getText().trim()) ;
             part=2;
             // Pads the day and prefixes a slash. For example "5" becomes "/05" and "12" becomes
             // "/12". The month and year are then typed in front of this text.
             if (roz<10&&txt_sanad_date.getText().trim().length()==1) {
               txt_sanad_date.setText("/0"+txt_sanad_date.getText().trim());
             } else {
               txt_sanad_date.setText("/"+txt_sanad_date.getText().trim());
             }
               // Rewrites this event's key code to Home after the text has been rebuilt.
               e.setKeyCode(KeyEvent.VK_HOME);
               break;  
               
               // Mah
           case 2:
           // The month is typed in front of "/dd", so the length minus 3 is the number of month
           // digits. For example "3/05" gives 1 digit and becomes "/03/05". "11/05" gives 2
           // digits, month 11, and becomes "/11/05". More than 2 digits, or a month above 12,
           // shows an error and part stays at 2.
           m=txt_sanad_date.getText().trim();
         str_len=m.length() - 3; 
         mah=0;
         switch (str_len) {
           case 0:
             break;
           case 1:
             mah=Integer.parseInt(substr(m,1,1));
             part=3;
             txt_sanad_date.setText("/0"+txt_sanad_date.getText().trim());
             e.setKeyCode(KeyEvent.VK_HOME);
             break;  
           case 2:
             mah=Integer.parseInt(substr(m,1,2)) ;
             if (mah>12){
               m="تعداد ماه در سال بیشتر از";
               m+=" 12 ";
               m+="اشتباه میباشد";
                 JDialog Conf_dlg=new peigam(null      //frame
                                         , "Invalid"
                                         , m     //message
                                         , true
                                         , 295      //Width
                                         , 230      //hight
                                         );
             Conf_dlg.setVisible(true);
             item_no=1;
             break;
             }
             part=3;
             txt_sanad_date.setText("/"+txt_sanad_date.getText().trim());
             e.setKeyCode(KeyEvent.VK_HOME);
             break;  
           default:
             m="تعداد ماه در سال بیشتر از";
             m+=" 12 ";
             m+="اشتباه میباشد";
                 JDialog Conf_dlg=new peigam(null      //frame
                                         , "Invalid"
                                         , m     //message
                                         , true
                                         , 295      //Width
                                         , 230      //hight
                                         );
             Conf_dlg.setVisible(true);
              item_no=1;
            break;
           }
           // sal
         case 3:
           // The year is typed in front of "/mm/dd" (6 characters). Year lengths of 1 or 3 digits
           // are rejected. 2- or 4-digit years give a total of 8 or 10 characters, which the
           // length check at the top has already sent forward with part set to 4.
           m=txt_sanad_date.getText().trim();
         str_len=m.length() - 6;
         sal=0;
         switch (str_len) {
           case 0:
             break;
           case 1:
           case 3:
             m="سال اشتباه میباشد";
             JDialog Conf_dlg=new peigam(null      //frame
                                         , "Invalid"
                                         , m     //message
                                         , true
                                         , 295      //Width
                                         , 230      //hight
                                         );
             Conf_dlg.setVisible(true);
  
             break;
           case 2:
           case 4:
             if(str_len == 8)
             sal=Integer.parseInt(pub_var.substr(m,1,2)) ;
             else
             sal=Integer.parseInt(pub_var.substr(m,1,4)) ;
             part=4;
             e.setKeyCode(KeyEvent.VK_HOME);
  
             item_no=2;
             txt_sanad_date.setBackground(pub_var.tosi);
             jcombo_vaziat_badi.setBackground(Color.yellow.darker());
             jcombo_vaziat_badi.requestFocus(true);
             break;
  
           default:
             JDialog Con_dlg=new peigam(null      //frame
                                         , "Invalid"
                                         , "سال اشتباه میباشد"     //message
                                         , true
                                         , 295      //Width
                                         , 230      //hight
                                         );
             Con_dlg.setVisible(true);
             item_no=1;
             break;
           }
           break;
         case 4:
             break;
         }
       }
     }
  });
  
  
  
  // Step 2: choosing the next status. Enter rejects a status equal to the current one and
  // otherwise fills in a default destination code for the chosen status.
  jcombo_vaziat_badi.addKeyListener(new java.awt.event.KeyAdapter() {

      @Override
      public void keyPressed(KeyEvent e) {
        switch(e.getKeyCode()){
          case KeyEvent.VK_F2:
            sw=false;
            test_aghlam();
            if (sw) exit_proc(0); else {
              JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
              item_no=0;

            }
            break;
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;
  
          case KeyEvent.VK_ENTER:
            // The compare ignores case and surrounding spaces. It works because read_data fills
            // txt_vaziat_feli from the vaziat column that exit_proc writes using these same entry
            // texts.
            if (jcombo_vaziat_badi.getSelectedItem().toString().trim().compareToIgnoreCase(
                        txt_vaziat_feli.getText().trim())==0) {
    
              item_no=2;
              JOptionPane.showMessageDialog(null ,
                                            "ضعیت مشابه مورد قبول نمیباشد");
              jcombo_vaziat_badi.requestFocus(true);
              break;
            }
            item_no=3;
            jcombo_vaziat_badi.setBackground(pub_var.tosi);
         // Default destination per index: 0 uses pub_var.asnad_dar, 1 to 3 use the first 10
         // characters of the matching pub_var code, and 4 goes back to the issuer. Index 5 leaves
         // the field as it is.
         switch (jcombo_vaziat_badi.getSelectedIndex()) {  // vaziat badi
              case 0:
                txt_magsad_c.setText(pub_var.asnad_dar);
                break;
              case 1:
                txt_magsad_c.setText(substr(pub_var.nazd_bank, 1, 10));
                break;
              case 2:
                txt_magsad_c.setText(substr(pub_var.bank, 1, 10));
                break;
              case 3:
                txt_magsad_c.setText(substr(pub_var.chk_bar, 1, 10));
                break;
              case 4: //marjou chek
             // The first four characters of the issuer code are parsed as an integer and looked up
             // in pub_var.kol_ha_bed. If listed, the code is cut to 10 characters and given the
             // suffix "7   " when pub_var.noe_taf is 0, otherwise "1   ".
             if (is_in_list(
                    Integer.parseInt(pub_var.substr(txt_sader_cod.getText(), 1, 4).trim()))) {
                  txt_magsad_c.setText(pub_var.substr(txt_sader_cod.getText(), 1, 10) +(pub_var.noe_taf==0?"7   ":"1   "));
               } else {
                 txt_magsad_c.setText(txt_sader_cod.getText());
               }
               break;
           default:
             break;
         }  //VAZIAT BADI
     txt_magsad_c.setBackground(Color.yellow.darker());
     txt_magsad_c.requestFocus(true);
             break;
  
           default:
             break;
         }
       }
  });
  
// Step 3: the destination account. Enter validates a typed code. F1 opens the account lookup
// dialog and takes its result from pub_var.
txt_magsad_c.addKeyListener(new java.awt.event.KeyAdapter() {
  
  @Override
  public void keyPressed(KeyEvent e) {
    switch(e.getKeyCode()){
      case KeyEvent.VK_F2:
        sw=false;
        test_aghlam();
        if (sw) exit_proc(0); else {
          JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
          item_no=3;
        }
        break;
      case KeyEvent.VK_ESCAPE:
        exit_proc(1);
       break;
  
      case KeyEvent.VK_ENTER:
        String q="";
    String nnam;
  
    // Enter on an empty field does nothing, so focus stays here.
    if (txt_magsad_c.getText().trim().length()==0) break;
   
    // The code is passed through standard, and the name comes from cod_to_name. An empty name
    // means the code is rejected, and the field is cleared for retyping.
    q=new code_pars().standard(txt_magsad_c.getText());
    nnam=new code_pars().cod_to_name(q);
  
    if (nnam.trim().length()==0) {
            item_no=3;
            JOptionPane.showMessageDialog(null,"کد اشتباه میباشد");
            txt_magsad_c.setText("");
            txt_magsad_c.requestFocus(true);
            break;
    }
    
    txt_magsad_c.setText(q);
    
    // The label shows the name of the deepest non-zero level in pub_var. For example, kol and moin
    // set with taf 0 shows moin_nam. If kol_cod is 0, none of the three branches runs and the
    // label keeps its old text.
    if(pub_var.kol_cod !=0 && pub_var.moin_cod ==0 && pub_var.taf_cod ==0)
      txt_magsad_n.setText(" "+pub_var.kol_nam);
    if(pub_var.kol_cod !=0 && pub_var.moin_cod !=0 && pub_var.taf_cod ==0)
      txt_magsad_n.setText(" "+pub_var.moin_nam);
    if(pub_var.kol_cod !=0 && pub_var.moin_cod !=0 && pub_var.taf_cod !=0)
      txt_magsad_n.setText(" "+pub_var.taf_nam);
  
    item_no=4;
    txt_magsad_c.setBackground(pub_var.tosi);
    // A default description naming the cheque row is filled in only when the user has not typed
    // one.
    if(txt_sharh.getText().trim().length()==0){
    	txt_sharh.setText("   چک ردیف ("+txt_radif.getText().trim()+")");
    	txt_sharh.setCaretPosition(1);
    }
     txt_sharh.setBackground(Color.yellow.darker());
     txt_sharh.requestFocus(true);
    break;
  
   case KeyEvent.VK_F1:
        // account lookup dialog
        String kol, moi, c;
        kol = "";
        moi = "";
        c = "";
        int x ;
        // The lookup dialog is placed further left the more of the code is already known. For
        // example, on a screen 1920 pixels wide it sits at x=1240 with no code, x=1070 with only
        // kol, and x=920 with kol and moin.
        x = pub_var.Scr_Size.width - 680;

        if (txt_magsad_c.getText().trim().length() == 0) {
        } else {
          c = new code_pars().standard(txt_magsad_c.getText());
          // After standard, characters 1 to 4 hold kol and characters 6 to 9 hold moin. A zero
          // value counts as not given and is passed to the lookup as an empty string. Non-numeric
          // parts make parseInt throw.
          kol = Integer.parseInt(substr(c, 1, 4).trim()) != 0 ? substr(c, 1, 4).trim() : "";
          moi = Integer.parseInt(substr(c, 6, 4).trim()) != 0 ? substr(c, 6, 4).trim(): "";
          x = pub_var.Scr_Size.width - 680;
          if (kol.length() != 0 && moi.length() == 0)
            x = pub_var.Scr_Size.width - 850;

          if (kol.length() != 0 && moi.length() != 0)
                x = pub_var.Scr_Size.width - 1000;
               }

              // The dialog is modal, so the code below runs only after it closes.
              JDialog hes1 = new def_kala(null, "Issue Cheque", true, true, kol, moi, 0);
             hes1.setFont(pub_var.times_bold16);
             hes1.setLocation(x, 70);
             hes1.setVisible(true);
             hes1 = null;

             // A zero kol_cod after the lookup is treated as no selection, and the field and focus
             // are left unchanged.
             if (pub_var.kol_cod != 0) {
               String cod;
               // Joins the three levels as "kol-moin-taf", for example "101-5-0", and normalises
               // the result with standard before showing it.
               cod = Integer.toString(pub_var.kol_cod).trim() + "-" + Integer.toString(pub_var.moin_cod).trim() +
                      "-" + Integer.toString(pub_var.taf_cod).trim();

               cod = new code_pars().standard(cod);
               if (pub_var.taf_cod == 0) {
                  txt_magsad_n.setText(" " + pub_var.moin_nam);
               } else {
                 txt_magsad_n.setText(" " + pub_var.taf_nam);
               }
               txt_magsad_c.setText(cod);
               item_no=4;

               txt_magsad_c.setBackground(pub_var.tosi);
               txt_sharh.setBackground(Color.yellow.darker());
               if (txt_sharh.getText().trim().length() == 0) {
                 txt_sharh.setText("   چک ردیف ("+txt_radif.getText().trim()+")");
                 txt_sharh.setCaretPosition(1);
               }
               txt_sharh.requestFocus(true);
             }
             break;
      }
    }
  
  });
  
  
   // Step 4: the description. Enter only keeps focus here, so saving requires F2 or the save
   // button.
   txt_sharh.addKeyListener(new java.awt.event.KeyAdapter() {

       @Override
       public void keyPressed(KeyEvent e) {
         switch(e.getKeyCode()){
           case KeyEvent.VK_F2:
             sw=false;
             test_aghlam();
             if (sw) exit_proc(0); else {
               JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
               item_no=4;
             }
             break;
           case KeyEvent.VK_ESCAPE:
             exit_proc(1);
             break;
   
           case KeyEvent.VK_ENTER:
         item_no=4;
         txt_sharh.setBackground(Color.yellow.darker());
         txt_sharh.requestFocus(true);
         break;
   
            default:
              break;
          }
        }
   });
  
  
  
  
  // Same save path as F2: test_aghlam sets sw, and only a true result reaches exit_proc(0).
  butt_sabt.addActionListener(new java.awt.event.ActionListener() {

    public void actionPerformed(ActionEvent e) {
      sw = false;
         test_aghlam();
         if (sw) {
           exit_proc(0);
         }
         else {
           JOptionPane.showMessageDialog(null	,"تمامی اقلام پر نمیباشند");
           item_no=0;
  
         }
    }
  
  });
  
  
  
  butt_enseraf.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
           exit_proc(1);
      }
  
  });
  
  
  
  
  // Closing the window takes the same no-save path as Esc. Reactivation restores the highlight and
  // focus for the step saved in item_no.
  addWindowListener(new java.awt.event.WindowAdapter() {

      @Override
      public void windowClosing(WindowEvent e) {
        exit_proc(1);
      }
  
    @Override
    public void windowActivated(WindowEvent e) {
      switch (item_no){
        case 0:
      txt_radif.setBackground(Color.yellow.darker());
      txt_radif.requestFocus(true);
          break;
      case 1:
      txt_sanad_date.setBackground(Color.yellow.darker());
      txt_sanad_date.requestFocus(true);
          break;
      case 2:
      jcombo_vaziat_badi.setBackground(Color.yellow.darker());
      jcombo_vaziat_badi.requestFocus(true);
          break;
      case 3:
      txt_magsad_c.setBackground(Color.yellow.darker());
      txt_magsad_c.requestFocus(true);
          break;
      case 4:
      txt_sharh.setBackground(Color.yellow.darker());
      txt_sharh.requestFocus(true);
          break;
      default:
          break;
      }
    }
    });
  }

/**
 * Loads the cheque whose radif matches the typed number. Returns false when no row matches. On a
 * match it fills the display fields, records radif_loaded and sets the source account for the
 * voucher. The row is read only here, and exit_proc opens it again by radif_loaded to write it.
 */
private boolean read_data() {
  boolean javab=false;
  int f= Integer.parseInt(pub_var.remove_kama(txt_radif.getText().trim())) ;

  QueryDataSet qds_daryaft=new QueryDataSet();
  // The radif is joined straight into the SQL text. It is an int from parseInt, so only digits and
  // a sign can reach the query.
  pub_var.query(qds_daryaft," select *  from daryaft where radif="+f);
   qds_daryaft.open();
   qds_daryaft.setRowId("radif",true);
   if(qds_daryaft.rowCount()!=0) {

          txt_sanad_date.setText(pub_var.substr(pub_var.date_roz,1,10));
          txt_sader_cod.setText(qds_daryaft.getString("sader_code")) ;
          // The issuer name is taken from pub_var.name_hesab right after cod_to_name runs on the
          // issuer code.
          cp.cod_to_name(txt_sader_cod.getText());
          txt_sader_nam.setText(pub_var.name_hesab);

          // The cheque number is stored as a decimal. It is turned into text through
          // pub_var.remove_kama and remove_ashar before display.
          this.txt_chk_no.setText(pub_var.remove_ashar( pub_var.remove_kama(qds_daryaft.getBigDecimal("sh_check").toString()) ));
          txt_mablagh.setText(nf.format(qds_daryaft.getBigDecimal("mablagh")));

          txt_vaziat_feli.setText(qds_daryaft.getString("vaziat")) ;
          vaziat_feli_c=qds_daryaft.getInt("vaziat_cod");
          radif_loaded=f;
          // Each load resets the next-status choice to the first entry and the description to a
          // single space. A description left at that space fails test_aghlam until text is
          // entered.
          jcombo_vaziat_badi.setSelectedIndex(0);
          txt_sharh.setText(" ");
          // For a returned cheque (code 6), the issuer code is rewritten by the same kol_ha_bed
          // rule used by the combo's index 4, and the issuer name is looked up again.
          if (vaziat_feli_c==6) { //marjou chek
             if (is_in_list(
                    Integer.parseInt(pub_var.substr(txt_sader_cod.getText(), 1, 4).trim())))
                  txt_sader_cod.setText(
                                        pub_var.substr(txt_sader_cod.getText(), 1, 10) + (pub_var.noe_taf==0?"7   ":
                                        "1   ")
                                        );
               else
                 txt_sader_cod.setText(txt_sader_cod.getText());
            cp.cod_to_name(txt_sader_cod.getText());
            txt_sader_nam.setText(pub_var.name_hesab);
          }

          // The source account is the pair of columns that the previous status change wrote. For
          // example, code 3 was stored together with nazd_code by exit_proc's case 2, so
          // nazd_code/nazd_name is read here. Any other code leaves mabda_cod and mabda_nam as
          // they were.
          switch (vaziat_feli_c){
            case 1:
              mabda_cod=qds_daryaft.getString("sader_code") ;
              mabda_nam=qds_daryaft.getString("sader_name");
        break;    
        case 2: //dar sanduq
        mabda_cod=qds_daryaft.getString("daryaft_code") ;
        mabda_nam=qds_daryaft.getString("daryaft_name");
      break;
      case 3: //nazd bank
      mabda_cod=qds_daryaft.getString("nazd_code") ;
      mabda_nam=qds_daryaft.getString("nazd_name");
    break;
    case 4: //vosoul shod
    mabda_cod=qds_daryaft.getString("bank_code");
    mabda_nam=qds_daryaft.getString("bank_name");
  break;
  case 5: //bargashti
  mabda_cod=qds_daryaft.getString("barg_code");
  mabda_nam=qds_daryaft.getString("barg_name");
break;

    // Code 6 has no stored account columns, so the issuer fields as adjusted above are used.
    case 6: //marjou chek
    mabda_cod=txt_sader_cod.getText();
    mabda_nam=txt_sader_nam.getText();
break;
    case 7: //kharj shodeh
    mabda_cod=qds_daryaft.getString("kharj_code");
    mabda_nam=qds_daryaft.getString("kharj_name");
break;
default:
break;

          }
     javab=true;
   }
  
  qds_daryaft.close();
   
  return javab;
}

/**
 * Takes tol characters starting at 1-based position beg. For example, substr("abcdef",2,3) calls
 * substring(1,4) and gives "bcd". A string that is too short throws
 * StringIndexOutOfBoundsException.
 */
static String  substr(String in,int beg,int tol){
  return in.substring(beg-1,beg+tol-1);
  }

 /**
  * Parses pub_var.kol_ha_bed into up to 15 integers and reports whether in is among them. Unused
  * slots stay 0, so in=0 matches whenever the list has fewer than 15 entries. A 16th entry
  * overflows the array.
  */
 private boolean is_in_list(int in){
  /* checks if 'in' is in "pub_var.kol_ha_bed" or not */
  boolean javab=false; 
  int kol[]=new int[15];
  int i;
 for(i=0;i<15;i++) kol[i]=0;       
   int tol;
   String adad;
   int item=0;

   tol=pub_var.kol_ha_bed.length();
   adad="";
   // Each pass skips spaces, slashes and commas, reads one run of digits into adad, stores it and
   // advances. For example, "101, 102/103" gives 101, 102 and 103.
   for(i=0;i<tol;i++){
   while((i<tol) &&
         (((pub_var.substr(pub_var.kol_ha_bed,i+1,1)).compareToIgnoreCase(" ")==0) ||
         ((pub_var.substr(pub_var.kol_ha_bed,i+1,1)).compareToIgnoreCase("/")==0)  ||
         ((pub_var.substr(pub_var.kol_ha_bed,i+1,1)).compareToIgnoreCase(",")==0)
          )) i++;
          adad="";            // for reading unsign integers

   while(
       (i<tol) &&
      ((pub_var.substr(pub_var.kol_ha_bed,i+1,1)).compareToIgnoreCase("0")==0 ||
       (pub_var.substr(pub_var.kol_ha_bed,i+1,1)).compareToIgnoreCase("1")==0 ||
       (pub_var.substr(pub_var.kol_ha_bed,i+1,1)).compareToIgnoreCase("2")==0 ||
       (pub_var.substr(pub_var.kol_ha_bed,i+1,1)).compareToIgnoreCase("3")==0 ||
       (pub_var.substr(pub_var.kol_ha_bed,i+1,1)).compareToIgnoreCase("4")==0 ||
       (pub_var.substr(pub_var.kol_ha_bed,i+1,1)).compareToIgnoreCase("5")==0 ||
       (pub_var.substr(pub_var.kol_ha_bed,i+1,1)).compareToIgnoreCase("6")==0 ||
       (pub_var.substr(pub_var.kol_ha_bed,i+1,1)).compareToIgnoreCase("7")==0 ||
       (pub_var.substr(pub_var.kol_ha_bed,i+1,1)).compareToIgnoreCase("8")==0 ||
       (pub_var.substr(pub_var.kol_ha_bed,i+1,1)).compareToIgnoreCase("9")==0 ||
       (pub_var.substr(pub_var.kol_ha_bed,i+1,1)).compareToIgnoreCase("-")==0
      )) {
        // A minus sign ends the number. The digits after it are skipped and only the digits read
        // before the minus are kept. For example, "12-34" stores 12.
        if((pub_var.substr(pub_var.kol_ha_bed, i + 1, 1)).compareToIgnoreCase("-")!=0)
           adad+=(pub_var.substr(pub_var.kol_ha_bed,i+1,1));
        else {    // for reading signed integers
          i++;
      while(
       (i<tol) &&
         ((pub_var.substr(pub_var.kol_ha_bed,i+1,1)).compareToIgnoreCase("0")==0 ||
       (pub_var.substr(pub_var.kol_ha_bed,i+1,1)).compareToIgnoreCase("1")==0 ||
       (pub_var.substr(pub_var.kol_ha_bed,i+1,1)).compareToIgnoreCase("2")==0 ||
       (pub_var.substr(pub_var.kol_ha_bed,i+1,1)).compareToIgnoreCase("3")==0 ||
       (pub_var.substr(pub_var.kol_ha_bed,i+1,1)).compareToIgnoreCase("4")==0 ||
       (pub_var.substr(pub_var.kol_ha_bed,i+1,1)).compareToIgnoreCase("5")==0 ||
       (pub_var.substr(pub_var.kol_ha_bed,i+1,1)).compareToIgnoreCase("6")==0 ||
       (pub_var.substr(pub_var.kol_ha_bed,i+1,1)).compareToIgnoreCase("7")==0 ||
       (pub_var.substr(pub_var.kol_ha_bed,i+1,1)).compareToIgnoreCase("8")==0 ||
       (pub_var.substr(pub_var.kol_ha_bed,i+1,1)).compareToIgnoreCase("9")==0)) i++;
             break;
          }
            i++;
            }
           // An empty adad makes parseInt throw. This happens with trailing separators or any
           // character that is neither a digit nor a separator, for example "101,".
           kol[item]=Integer.parseInt(adad.trim()) ;
       item++;
     }
       // Checks all 15 slots, including the zero-filled ones.
       for( i=0;i<15;i++) {
         if(kol[i]==in) javab=true;
       }
    return javab;
}

  /**
   * Sets sw to true only if the row number, date, destination code and description are all
   * non-blank after trimming. The status combo is not checked.
   */
  void test_aghlam(){
    sw=true;
      if(txt_radif.getText().trim().length()==0)  sw=false;
      if(txt_sanad_date.getText().trim().length()==0)  sw=false;
      if(txt_magsad_c.getText().trim().length()==0)  sw=false;
      if(txt_sharh.getText().trim().length()==0)  sw=false;
  }

/**
 * With kodom 0, writes the new status to the loaded daryaft row, gets a new voucher number and
 * posts the voucher. Any other value only closes the dialog. It runs after test_aghlam and reads
 * radif_loaded, so the cheque must have been loaded through read_data first.
 */
public   void exit_proc(int kodom) {
    
int trad=0;
  int snno=0;
  QueryDataSet qds_daryaft=new QueryDataSet();
  
  try {
    if (kodom==0) {
    // The voucher number from def_sanadno is stored on the cheque under a status-specific column
    // and becomes sanadno of both asnad lines.
    snno =new def_sanad_fact_check_no().def_sanadno();
    // radif_loaded stays 0 until read_data finds a row.
    trad= radif_loaded ;
    pub_var.query(qds_daryaft," select *  from daryaft where radif="+trad);
      qds_daryaft.open();
      qds_daryaft.setRowId("radif",true);
    
    //CODE TO STANDARD CODE 
    new code_pars().standard(txt_magsad_c.getText());
  
      // Combo index 0 to 5 is mapped to case 1 to 6, and each case writes vaziat_cod as case+1.
      // For example, "نزد بانک" at index 1 runs case 2 and stores code 3 with nazd_code. Cases 1
      // and 5 store no destination account column.
      switch (jcombo_vaziat_badi.getSelectedIndex()+1) {
          case 1: //dar sonduq
            qds_daryaft.setInt("vaziat_cod",2);
            qds_daryaft.setString("vaziat","در صندوق");
            qds_daryaft.setInt("sanad_san",snno);
            break;
          case 2: //nazd banke
            qds_daryaft.setString("nazd_code",txt_magsad_c.getText());
            qds_daryaft.setString("nazd_name",pub_var.name_hesab);
            qds_daryaft.setString("tike",pub_var.tick);
            qds_daryaft.setInt("vaziat_cod",3);
            qds_daryaft.setString("vaziat","نزد بانک");
            qds_daryaft.setInt("sanad_nazd",snno);
            break;
            case 3: // vosool shod az bank
            qds_daryaft.setString("bank_code",txt_magsad_c.getText());
            qds_daryaft.setString("bank_name",pub_var.name_hesab);
            qds_daryaft.setString("tike",pub_var.tick);
            qds_daryaft.setInt("vaziat_cod",4);
            qds_daryaft.setString("vaziat","وصول شد");
            qds_daryaft.setInt("sanad_bank",snno);
            break;
          case 4: //brgashtee
            qds_daryaft.setString("barg_code",txt_magsad_c.getText());
            qds_daryaft.setString("barg_name",pub_var.name_hesab);
            qds_daryaft.setString("tike",pub_var.tick);
            qds_daryaft.setInt("vaziat_cod",5);
            qds_daryaft.setString("vaziat","برگشتی");
            qds_daryaft.setInt("sanad_bar",snno);
            break;
          case 5: // marjou
            qds_daryaft.setInt("vaziat_cod",6);
            qds_daryaft.setString("vaziat","مرجوع چک");
            qds_daryaft.setInt("sanad_mar",snno);
            break;
          case 6: // kharj shodeh
            qds_daryaft.setString("kharj_code",txt_magsad_c.getText());
            qds_daryaft.setString("kharj_name",pub_var.name_hesab);
            qds_daryaft.setString("tike",pub_var.tick);
            qds_daryaft.setInt("vaziat_cod",7);
            qds_daryaft.setString("vaziat","خرج شده");
            qds_daryaft.setInt("sanad_kha",snno);
          default:
            break;
        }
      // Saves the status change before the voucher is inserted. An exception in issu_snd therefore
      // leaves the new status saved without its voucher lines.
      qds_daryaft.saveChanges();  
    
   issu_snd(snno,qds_daryaft);
   
    }
   }catch (Exception ex) {
     JOptionPane.showMessageDialog(null," : خطا "+ex.getMessage());
      inee.setVisible(false);
      inee.dispose();
 }
      inee.setVisible(false);
    inee.dispose();
     System.gc();

  }
/**
 * Inserts two asnad lines under voucher snno: article 1 credits the amount to the source account
 * and article 2 debits the same amount to the destination, so the voucher balances. Both lines
 * share the date, the description and the user stamp.
 */
private void issu_snd(int snno, QueryDataSet queryDataSet1) {
  QueryDataSet qds_asnad=new QueryDataSet();
  // The new lines are inserted and saved through this dataset. Its select list names the columns
  // set below.
  pub_var.query(qds_asnad,"select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name ,taf_name ,sanadno ,tarykh ,articlno ,user_nam ,user_date   from asnad  where sanadno=99999 ");
  qds_asnad.open();
  qds_asnad.setRowId("sanadno",true);
  // Article number, stored with setFloat: 1 for the source line, then 2 after the increment.
  float ar=1; // Article No
  String tsh="";
  boolean sw=true;
  String s="";
  tsh=txt_sharh.getText();
  
   // The amount text from txt_mablagh goes through pub_var.remove_kama and remove_ashar before it
   // is parsed into a BigDecimal. A value the BigDecimal constructor cannot read throws here.
   qds_asnad.insertRow(false);
  qds_asnad.setBigDecimal("mab_bes",new BigDecimal(pub_var.remove_ashar(pub_var.remove_kama(this.txt_mablagh.getText().trim())))) ;
  qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0)) ;
  
  // kol_name, moin_name and taf_name for each line are read from pub_var right after
  // standard_check_name runs on that line's account code.
  mabda_cod=cp.standard_check_name(mabda_cod);
  qds_asnad.setString("hesabno",mabda_cod);
  qds_asnad.setString("hes_name",mabda_nam);
  qds_asnad.setString("kol_name",pub_var.kol_nam);
  qds_asnad.setString("moin_name",pub_var.moin_nam);
  qds_asnad.setString("taf_name",pub_var.taf_nam);
  qds_asnad.setInt("sanadno",snno);
  qds_asnad.setFloat("articlno",ar);
  qds_asnad.setString("tarykh",txt_sanad_date.getText());
  qds_asnad.setString("sharh", pub_var.fit_to_100(tsh));
  qds_asnad.setString("user_nam",pub_var.user_name);
  qds_asnad.setString("user_date",substr(pub_var.date_roz,1,10));
  ar+=1;
  
  tsh=txt_sharh.getText();
  
 // The second line swaps the columns: the same amount goes in mab_bed and zero in mab_bes.
 qds_asnad.insertRow(false);
 qds_asnad.setBigDecimal("mab_bed",new BigDecimal(pub_var.remove_ashar(pub_var.remove_kama(this.txt_mablagh.getText().trim())))) ;
 qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0)) ;
 // The normalised destination code is also written back to the field before it is stored.
 txt_magsad_c.setText(cp.standard_check_name(txt_magsad_c.getText())) ;
 qds_asnad.setString("hesabno",txt_magsad_c.getText());
 qds_asnad.setString("hes_name",txt_magsad_n.getText());
 qds_asnad.setString("kol_name",pub_var.kol_nam);
 qds_asnad.setString("moin_name",pub_var.moin_nam);
 qds_asnad.setString("taf_name",pub_var.taf_nam);
 qds_asnad.setInt("sanadno",snno);
 qds_asnad.setFloat("articlno",ar);
 qds_asnad.setString("tarykh",txt_sanad_date.getText());
 qds_asnad.setString("sharh", pub_var.fit_to_100(tsh));
 
  qds_asnad.setString("user_nam",pub_var.user_name);
  qds_asnad.setString("user_date",substr(pub_var.date_roz,1,10));
  // The confirmation is shown before saveChanges runs. If saving then fails, the exception reaches
  // exit_proc's handler after the message has already appeared.
  JOptionPane.showMessageDialog(null, "سند شماره("+ snno + ")"+"ثبت گردید" );
 
 qds_asnad.saveChanges();
 qds_asnad.close();
}
  
  
}
