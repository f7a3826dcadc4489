/*
 * A modal dialog collects two dates and an amount from the keyboard, then appends one filled row
 * to the QueryDataSet that the caller passes in. Each date field has its own key listener that
 * builds the date step by step: day, then month, then year, each new part typed in front of a
 * slash. Enter moves focus from the first date to the second date, then to the amount, then back
 * to the first date. F2 or the save button runs test_aghlam, which sets the shared sw flag, and
 * exit_proc(0) writes the row only when sw is true. Esc, the cancel button and closing the window
 * all call exit_proc(1).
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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import variables.pub_var;

public class baravat_dar_new_sade extends JDialog{
  /**
   * Default-locale formatter that reformats the amount after Enter or F2, for example 1500000
   * becomes 1,500,000 under a locale that groups digits with commas.
   */
  NumberFormat nf = NumberFormat.getInstance();
  /**
   * Result flag written only by test_aghlam; every caller clears it first and reads it right after
   * the call.
   */
  boolean sw=false;
  JDialog inee = this;
  JLabel jLabel3 = new JLabel();
  /**
   * substr(...,1,10) takes the first ten characters, so pub_var.date_roz must hold at least ten
   * characters or construction throws; jbInit later replaces this text with pub_var.rcvd.
   */
  JTextField rcvd_field = new JTextField(substr(pub_var.date_roz,1,10));
  JLabel jLabel4 = new JLabel();
  JTextField wrtd_field = new JTextField(" ");
  JLabel jLabel11 = new JLabel();
  JTextField txt_mablagh = new JTextField(" ");
  JButton butt_enseraf = new JButton("انصراف = Esc");
  JButton butt_sabt = new JButton("ثبت = F2");
  QueryDataSet qs_new;
  boolean first_time=false;
  code_pars cp = new code_pars();
  /**
   * Which field windowActivated focuses: 1 for rcvd_field, 2 for wrtd_field, 3 for txt_mablagh;
   * each handler sets it before showing a message so focus returns to that field once the message
   * closes.
   */
  int item_no=1;
  String last_sodor="";
  /**
   * qs is kept as qs_new and receives the inserted row, so the caller sees the new row in its own
   * dataset after the dialog closes.
   */
  public baravat_dar_new_sade(Frame frame, String title, boolean modal,QueryDataSet qs,boolean first_tim) {
    super(frame, title, modal);
    qs_new = qs;
    first_time=first_tim;

   // A failure in jbInit is only printed, and the dialog is still returned to the caller.
   try  {
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception  {
  getContentPane().setBackground(pub_var.tosi.darker().darker());
  jLabel3.setText(" تاریخ صدور");
  jLabel3.setForeground(Color.white);
  jLabel3.setFont(pub_var.times_plain20);
  jLabel3.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
  rcvd_field.setBackground(pub_var.tosi);
  rcvd_field.setFont(pub_var.adad25);
  // The caret is placed from the initial date_roz text, before setText swaps in pub_var.rcvd.
  rcvd_field.setCaretPosition(rcvd_field.getText().length());
  rcvd_field.setBorder(BorderFactory.createLineBorder(Color.black,1));
  rcvd_field.setText(pub_var.rcvd);
  jLabel4.setText(" تاریخ سررسید");
  jLabel4.setForeground(Color.white);
  jLabel4.setFont(pub_var.times_plain20);
  jLabel4.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
  wrtd_field.setBackground(pub_var.tosi);
  wrtd_field.setCaretPosition(wrtd_field.getText().length());
  wrtd_field.setFont(pub_var.adad25);
  wrtd_field.setBorder(BorderFactory.createLineBorder(Color.black,1));
  jLabel11.setText(" مبلغ چک");
  jLabel11.setForeground(Color.white);
  jLabel11.setFont(pub_var.times_plain20);
  jLabel11.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
  txt_mablagh.setBackground(pub_var.tosi);
   txt_mablagh.setFont(pub_var.adad25);
   // Position 1 is valid only because the initial text is a single space.
   txt_mablagh.setCaretPosition(1);
   txt_mablagh.setBorder(BorderFactory.createLineBorder(Color.black,1));

  butt_enseraf.setIcon(new ImageIcon(pub_var.source_path+"/images/undo.png"));
  butt_enseraf.setFont(pub_var.times_plain20);
  butt_enseraf.setBorder(BorderFactory.createRaisedBevelBorder());
  butt_sabt.setIcon(new ImageIcon(pub_var.source_path+"/images/sabt.png"));
  butt_sabt.setBorder(BorderFactory.createRaisedBevelBorder());
  butt_sabt.setFont(pub_var.times_plain20);
  // XYLayout places each component at fixed x, y, width, height; labels sit at x 610, to the right
  // of their fields, for right-to-left reading.
  getContentPane().setLayout(new XYLayout(400,500));
  getContentPane().add(jLabel3, new XYConstraints(610, 30, 130, 30));
 getContentPane().add(rcvd_field, new XYConstraints(450, 30, 160, 31));
  getContentPane().add(jLabel4, new XYConstraints(200, 30, 130, 30));
 getContentPane().add(wrtd_field, new XYConstraints(50, 30, 160, 31));
  getContentPane().add(jLabel11,  new XYConstraints(610, 80, 130, 30));
 getContentPane().add(txt_mablagh, new XYConstraints(310, 80, 300, 31));
  getContentPane().add(butt_enseraf,    new XYConstraints(50, 150, 150, 32));
  getContentPane().add(butt_sabt,    new XYConstraints(600, 150, 130, 32));
  // part, roz, mah and sal live in this listener instance, so the stepwise date state persists
  // across key presses for this dialog only.
  rcvd_field.addKeyListener(new java.awt.event.KeyAdapter() {
   int sal=0,mah=0,roz=0,part=1,temp=0,str_len=0;
   String m="";
   public void keyPressed(KeyEvent e) {
     if (e.getKeyCode()==KeyEvent.VK_UP){
       rcvd_field.setBackground(pub_var.tosi);
       txt_mablagh.setBackground(Color.yellow.darker());
       txt_mablagh.requestFocus(true);
     }
     if (e.getKeyCode()==KeyEvent.VK_F2){
       sw=false;
       test_aghlam();
       if (sw)
         exit_proc(0);
       else{
         item_no=1;
         JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
       }
     }
     if (e.getKeyCode()==KeyEvent.VK_ESCAPE)
       exit_proc(1);
   // A text of length 8 or 10 counts as a complete date and skips straight to the due field;
   // setting part to 4 means the switch below matches no case.
   if (e.getKeyCode()==KeyEvent.VK_ENTER){
     if (rcvd_field.getText().trim().length()==8 || rcvd_field.getText().trim().length()==10){
       part=4;
       rcvd_field.setBackground(pub_var.tosi);
       wrtd_field.setBackground(Color.yellow.darker());
         wrtd_field.requestFocus(true);
     }
     // part moves 1, 2, 3, then 4 and is never set back, so after one complete date Enter no
     // longer parses pieces.
     switch (part)  {
//roz------------
       case 1:
         // Day step: the whole text is the day; over 31 clears the field and keeps part at 1.
         temp=Integer.valueOf(rcvd_field.getText().trim());
         if (temp>31){
           rcvd_field.setText("");
           m="بیشتر از";
           m+=" 31 ";
           m+="روز مورد قبول نمیباشد";
           JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
           Conf_dlg.setVisible(true);
           item_no=1;
           return;
         }
         roz=Integer.valueOf(rcvd_field.getText().trim());
         part=2;
         // Example: typing 5 gives /05, while 15 gives /15, so the day always occupies the last
         // two characters.
         if (roz<10 && rcvd_field.getText().trim().length()==1)
           rcvd_field.setText("/0"+rcvd_field.getText().trim());
         else
           rcvd_field.setText("/"+rcvd_field.getText().trim());
         e.setKeyCode(KeyEvent.VK_HOME);
         return;
//mah------------
       case 2:
         // Month step: the text now ends with the three-character day part, so length minus 3 is
         // the number of month digits typed in front.
         m=rcvd_field.getText().trim();
         str_len=m.length()-3;
         mah=0;
         // Example: 3/05 has str_len 1, so mah is 3 and the text becomes /03/05; 12/05 has str_len
         // 2, so mah is 12 and the text becomes /12/05. Case 2 has no break, so control continues
         // into the year step.
         switch (str_len)  {
           case 0:
             break;
           case 1:
             mah=Integer.valueOf(substr(m,1,1));
             part=3;
             rcvd_field.setText("/0"+rcvd_field.getText().trim());
             e.setKeyCode(KeyEvent.VK_HOME);
             break;
           case 2:
             mah=Integer.valueOf(substr(m,1,2));
             if (mah>12){
               m="تعداد ماه در سال بیشتر از";
               m+=" 12 ";
               m+="اشتباه میباشد";
               JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
               Conf_dlg.setVisible(true);
               item_no=1;
               break;
             }
             part=3;
             rcvd_field.setText("/"+rcvd_field.getText().trim());
             e.setKeyCode(KeyEvent.VK_HOME);
             break;
           default:
             m="تعداد ماه در سال بیشتر از";
             m+=" 12 ";
             m+="اشتباه میباشد";
             JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
             Conf_dlg.setVisible(true);
             item_no=1;
             break;
         }
//sal-----------
       case 3:
         // Year step: length minus 6 strips the /mm/dd tail; 02/03/05 gives 2 and 1402/03/05 gives
         // 4, and both count as valid year widths.
         m=rcvd_field.getText().trim();
         str_len=m.length() - 6;
         sal=0;
         switch (str_len)  {
           case 0:
             break;
         case 1:
         case 3:
           m="سال اشتباه میباشد";
               JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
               Conf_dlg.setVisible(true);
               item_no=1;
               break;

           case 2:
           case 4:
             if (str_len==2)
               sal=Integer.valueOf(substr(m,1,2));
             else
               sal=Integer.valueOf(substr(m,1,4));
             part=4;
             e.setKeyCode(KeyEvent.VK_HOME);
             rcvd_field.setBackground(pub_var.tosi);
             wrtd_field.setBackground(Color.yellow.darker());
             item_no=2;
             wrtd_field.requestFocus(true);
             break;
           default:
             JDialog Con_dlg=new peigam(null,"Invalid","سال اشتباه میباشد",true,295,230);
             Con_dlg.setVisible(true);
             item_no=1;
             break;
       }
     }
   }
 }
});
  // Mirrors the rcvd_field listener with its own part counter; it also checks that the first date
  // is not after this one before moving on to the amount.
  wrtd_field.addKeyListener(new java.awt.event.KeyAdapter() {
   int sal=0,mah=0,roz=0,part=1,temp=0,str_len=0;
   String m="";
   public void keyPressed(KeyEvent e) {
     if (e.getKeyCode()==KeyEvent.VK_UP){
       wrtd_field.setBackground(pub_var.tosi);
       rcvd_field.setBackground(Color.yellow.darker());
       rcvd_field.requestFocus(true);
     }
     if (e.getKeyCode()==KeyEvent.VK_F2){
       sw=false;
       test_aghlam();
       if (sw)
         exit_proc(0);
       else{
       JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
       item_no=2;
       }
     }
     if (e.getKeyCode()==KeyEvent.VK_ESCAPE){
       exit_proc(1);
     }
   if (e.getKeyCode()==KeyEvent.VK_ENTER){
     if (wrtd_field.getText().trim().length()==8 || wrtd_field.getText().trim().length()==10){
       // Dates are compared as plain strings, which orders them correctly only when both have the
       // same zero-padded layout, for example 1402/03/05 compared with 1402/04/01.
       if (rcvd_field.getText().trim().compareTo(wrtd_field.getText().trim())>0){
         JOptionPane.showMessageDialog(null,"تاریخ صدور بزرگتر از تاریخ سررسید میباشد");
         item_no=2;
         return;
       }
       part=4;
       // Publishing the texts to pub_var lets jbInit start the next dialog's rcvd_field from the
       // last accepted value.
       pub_var.rcvd=rcvd_field.getText();
       pub_var.wrtd=wrtd_field.getText();
       wrtd_field.setBackground(pub_var.tosi);
       txt_mablagh.setBackground(Color.yellow.darker());
       item_no=3;
       txt_mablagh.requestFocus();
     }
     switch (part)  {
//roz------------
       case 1:
         temp=Integer.valueOf(wrtd_field.getText().trim());
         if (temp>31){
           wrtd_field.setText("");
           m="بیشتر از";
           m+=" 31 ";
           m+="روز مورد قبول نمیباشد";
           JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
           Conf_dlg.setVisible(true);
           item_no=2;
           return;
         }
         roz=Integer.valueOf(wrtd_field.getText().trim());
         part=2;
         if (roz<10 && wrtd_field.getText().trim().length()==1)
           wrtd_field.setText("/0"+wrtd_field.getText().trim());
         else
           wrtd_field.setText("/"+wrtd_field.getText().trim());
         e.setKeyCode(KeyEvent.VK_HOME);
         return;
//mah------------
       case 2:
         m=wrtd_field.getText().trim();
         str_len=m.length()-3;
         mah=0;
         switch (str_len)  {
           case 0:
             break;
           case 1:
             mah=Integer.valueOf(substr(m,1,1));
             part=3;
             wrtd_field.setText("/0"+wrtd_field.getText().trim());
             e.setKeyCode(KeyEvent.VK_HOME);
             break;
           case 2:
             mah=Integer.valueOf(substr(m,1,2));
             if (mah>12){
               m="تعداد ماه در سال بیشتر از";
               m+=" 12 ";
               m+="اشتباه میباشد";
               JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
               Conf_dlg.setVisible(true);
               item_no=2;
               break;
             }
             part=3;
             wrtd_field.setText("/"+wrtd_field.getText().trim());
             e.setKeyCode(KeyEvent.VK_HOME);
             break;
           default:
             m="تعداد ماه در سال بیشتر از";
             m+=" 12 ";
             m+="اشتباه میباشد";
             JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
             Conf_dlg.setVisible(true);
             item_no=2;
             break;
         }
//sal-----------
       case 3:
         m=wrtd_field.getText().trim();
         str_len=m.length() - 6;
         sal=0;
         switch (str_len)  {
           case 0:
             break;
         case 1:
         case 3:
           m="سال اشتباه میباشد";
               JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
               Conf_dlg.setVisible(true);
               item_no=2;
               break;

           case 2:
           case 4:
             if (rcvd_field.getText().compareTo(wrtd_field.getText())>0){
               JOptionPane.showMessageDialog(null,"تاریخ صدور بزرگتر از تاریخ سررسید میباشد");
               item_no=2;
               return;
             }
             if (str_len==2)
               sal=Integer.valueOf(substr(m,1,2));
             else
               sal=Integer.valueOf(substr(m,1,4));
             part=4;
             e.setKeyCode(KeyEvent.VK_HOME);
             pub_var.rcvd=rcvd_field.getText();
             pub_var.wrtd=wrtd_field.getText();
             wrtd_field.setBackground(pub_var.tosi);
             txt_mablagh.setBackground(Color.yellow.darker());
             item_no=3;
             txt_mablagh.requestFocus();
             break;
           default:
             JDialog Con_dlg=new peigam(null,"Invalid","سال اشتباه میباشد",true,295,230);
             Con_dlg.setVisible(true);
             item_no=2;
             break;
       }
     }
   }
 }
});
   // Amount field: Enter validates the number, reformats it and cycles focus back to the first
   // date; Up goes back to the due date; F2 validates all fields and saves.
   txt_mablagh.addKeyListener(new java.awt.event.KeyAdapter() {
    public void keyPressed(KeyEvent e) {
      switch (e.getKeyCode()) {
        case KeyEvent.VK_ENTER:{
          try {
            // Double.parseDouble throws NumberFormatException on an empty string, so a blank
            // amount clears the field and shows the error.
            txt_mablagh.setText(nf.format(Double.parseDouble(pub_var.remove_kama(txt_mablagh.getText().trim()))));
          } catch (NumberFormatException e2) {
            txt_mablagh.setText(" ");
            item_no=3;
            JOptionPane.showMessageDialog(null,"به جز عدد کاراکتر دیگری مورد قبول نیست");
            break;
          }
          txt_mablagh.setBackground(pub_var.tosi);
          rcvd_field.setBackground(Color.yellow.darker());
          item_no=1;
          rcvd_field.requestFocus(true);
          break;
        }
        case KeyEvent.VK_ESCAPE:{
          exit_proc(1);
          break;
        }
        case KeyEvent.VK_UP:{
          txt_mablagh.setBackground(pub_var.tosi);
          wrtd_field.setBackground(Color.yellow.darker());
          wrtd_field.requestFocus(true);
          break;
        }
        case KeyEvent.VK_F2:{
          sw=false;
          test_aghlam();
          if (sw){
            try {
              // The amount is reformatted before exit_proc(0), so exit_proc parses the formatted
              // text through remove_kama again.
              txt_mablagh.setText(nf.format(Double.parseDouble(pub_var.remove_kama(txt_mablagh.getText().trim()))));
              exit_proc(0);
            } catch (NumberFormatException e2) {
              sw=false;
              txt_mablagh.setText(" ");
              item_no=3;
              JOptionPane.showMessageDialog(null,"به جز عدد کاراکتر دیگری مورد قبول نیست");

            }
          }
          else{
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
            item_no=3;}
          break;
        }
      }
    }
  });
   // The save button follows the same path as F2 but returns focus to the first date on failure.
   butt_sabt.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent e) {
      sw=false;
      test_aghlam();
      if (sw)
        exit_proc(0);
      else{
        JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
        item_no=1;}
    }
  });
   butt_enseraf.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent e) {
       exit_proc(1);
    }
  });
   addWindowListener(new java.awt.event.WindowAdapter() {
    public void windowClosing(WindowEvent e) {
        exit_proc(1);
    }
    // Fires again whenever a modal message opened by this dialog closes, which is how item_no
    // decides where the cursor lands.
    public void windowActivated(WindowEvent e)
    {
      switch (item_no) {
        case 1:
          rcvd_field.requestFocus(true);
          break;
        case 2:
          wrtd_field.requestFocus(true);
          break;
        case 3:
          txt_mablagh.requestFocus(true);
          break;
      }
    }
  });
 }
 /**
  * One-based substring by start and length: substr("1402/03/05",1,4) gives 1402; it throws if
  * beg+tol-1 exceeds the length.
  */
 static String substr(String in, int beg, int tol) {
  return (in.substring(beg-1,beg+tol-1));
 }
 /**
  * Sets sw to true only when all three fields are non-blank, both dates are complete and the due
  * date is not earlier than the issue date. Callers reset sw to false first and then read it.
  */
 void test_aghlam() {
  // Starts true and any failed check turns it off, so the checks can run in any order.
  sw=true;
  String r=rcvd_field.getText().trim(), w=wrtd_field.getText().trim();
  if ((r.length()!=8 && r.length()!=10) || (w.length()!=8 && w.length()!=10) || r.compareTo(w)>0)
    sw=false;
  if (rcvd_field.getText().trim().length()==0)
    sw=false;
  if (wrtd_field.getText().trim().length()==0)
    sw=false;
  if (txt_mablagh.getText().trim().length()==0)
    sw=false;
 }

 /**
  * kodom 0 appends a new row to qs_new and fills it; any other value closes without changing the
  * data. Either way the dialog is hidden and disposed, except when the amount is not a number.
  */
 public void exit_proc(int kodom) {
   try {
     if (kodom==0){
       // The amount must survive remove_kama as a plain decimal string. Otherwise nothing is
       // inserted and the dialog stays open.
       BigDecimal xx;
       try {
         xx = new BigDecimal(pub_var.remove_kama(txt_mablagh.getText().trim()));
       } catch (NumberFormatException e2) {
         txt_mablagh.setText(" ");
         item_no=3;
         JOptionPane.showMessageDialog(null,"به جز عدد کاراکتر دیگری مورد قبول نیست");
         return;
       }
       // The cursor is moved to the last row before insertRow(false) adds the new row to qs_new.
       qs_new.last();
       qs_new.insertRow(false);
       // radif comes from def_sanad_fact_check_no.def_daryaft(), and new_upd_del is set in pub_var
       // for code outside this dialog to read.
       qs_new.setInt("radif",new def_sanad_fact_check_no().def_daryaft());
       pub_var.new_upd_del=1;
       // tike is written twice; the later write of pub_var.tick is the value the row keeps.
       qs_new.setString("tagir","+");
       qs_new.setString("tike", " ");
       qs_new.setInt("vaziat_cod",1);
       qs_new.setString("vaziat","ثبت/سندنخورده");
       pub_var.rcvd=rcvd_field.getText();
     qs_new.setString("sodor",rcvd_field.getText());
     qs_new.setString("sarresid",wrtd_field.getText());
     // The amount was parsed before the row was inserted.
     qs_new.setBigDecimal("mablagh",xx);
     // Columns this dialog does not collect get a single space or zero rather than staying unset.
     qs_new.setString("tike",pub_var.tick);
     qs_new.setString("sader_code"," ");
     qs_new.setString("sader_name"," ");
     qs_new.setString("daryaft_code"," ");
     qs_new.setString("daryaft_name"," ");
     qs_new.setString("name_bank"," ");
     qs_new.setBigDecimal("sh_check",new BigDecimal("0"));
     qs_new.setString("hesab_no"," ");
     qs_new.setString("shahrestan"," ");
     qs_new.setString("ostan"," ");
     qs_new.setString("sharh"," ");
     qs_new.setString("factdate"," ");
     qs_new.setInt("factno",0);

     }
   }
   catch (Exception ex) {
     // Any failure while filling the row is shown, and the dialog is closed with nothing written
     // back beyond what was already set.
     JOptionPane.showMessageDialog(null,ex.getMessage());
     inee.setVisible(false); // hide the Dialog
     inee.dispose();
   }

  // Reached after a cancel, after a successful save and after the catch above; only the early
  // return on a non-numeric amount keeps the dialog open.
  inee.setVisible(false); // hide the Dialog
  inee.dispose();

  // Only requests a garbage collection; it does not force one.
  System.gc();
 }
}
