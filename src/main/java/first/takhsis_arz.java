/*
 * Lets the user view and change six values (three dates, two amounts and one free-text value)
 * stored in the takhsisarz_* columns of a QueryDataSet passed in by the caller. When jbInit
 * finishes building the form, read_all fills the six text fields from the dataset's first row. The
 * user then moves through the fields with Enter. Each field's key listener checks or formats its
 * own text, sets the shared item_no step counter, and passes focus and the orange highlight to the
 * next field. OK runs test_aghlam and then exit_proc(0), which copies the field texts into every
 * dataset row; Cancel, Escape and closing the window call exit_proc(-1), which closes without
 * writing.
 */
package first;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.peigam;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import variables.pub_var;

/**
 * The text fields, the buttons and item_no are instance fields because the anonymous listeners
 * built in jbInit read and change them after the constructor returns. Each date listener keeps its
 * own day, month, year and part counters inside its own object instead.
 */
public class takhsis_arz  extends JDialog {
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * wi and he are the panel width and height given to the constructor, and every x position in
   * jbInit is counted back from wi. item_no is the current input step, from 1 for the first date
   * to 7 for the OK button. Each Enter handler sets it and windowActivated reads it. tkol and
   * tfactno keep kol_cod and tmoin as passed.
   */
  int tkol=0,tfactno=0,wi=0,he=0,item_no=1;
  JLabel lbl_takhsisarz_date=new JLabel();
  /**
   * Each text field starts as a single space, and read_all overwrites it before the dialog is
   * shown. test_aghlam trims, so a field left as spaces counts as empty.
   */
  JTextField txt_takhsisarz_date=new JTextField(" ");

  JLabel lbl_takhsisarz_mab=new JLabel();
  JTextField txt_takhsisarz_mab=new JTextField(" ");

  JLabel lbl_takhsisarz_noe=new JLabel();
  JTextField txt_takhsisarz_noe=new JTextField(" ");

  JLabel lbl_takhsisarz_enghez_date=new JLabel();
  JTextField txt_takhsisarz_enghez_date=new JTextField(" ");

  JLabel lbl_takhsisarz_karmozd_date=new JLabel();
  JTextField txt_takhsisarz_karmozd_date=new JTextField(" ");

  JLabel lbl_takhsisarz_karmozd_mab=new JLabel();
  JTextField txt_takhsisarz_karmozd_mab=new JTextField(" ");

  JButton butt_enseraf=new JButton("   Cancel ");
  JButton butt_sabt=new JButton("   Ok ");
  /**
   * read_all reads only the first row of this dataset, but exit_proc(0) writes to every row, so
   * after a confirm all rows carry the same six values.
   */
  QueryDataSet qds_dada;
 /**
  * Default-locale formatter shared by read_all and both amount listeners. In an English locale it
  * turns 1234567 into 1,234,567 and rounds 1234.5678 to 1,234.568, because the default keeps at
  * most three fraction digits. On the way back, text goes through pub_var.remove_kama before
  * BigDecimal parses it.
  */
 NumberFormat nf = NumberFormat.getInstance();

  /**
   * kol_cod and tmoin are only stored, and w and h size the layout. If jbInit throws, including
   * from read_all when it reads the dataset, the stack trace is printed and pack() is skipped.
   */
  public takhsis_arz(Frame owner, String title, boolean modal,int kol_cod,int tmoin,QueryDataSet qdss,int w,int h) {
    super(owner, title, modal);
   qds_dada=qdss;
tkol=kol_cod;
tfactno=tmoin;
   wi=w;he=h;
  try  {
      // With DISPOSE_ON_CLOSE the window still sends windowClosing first, and that handler calls
      // exit_proc(-1) itself.
      this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Builds the form in a fixed order. First it styles each label and field, then places them at
   * absolute coordinates, then attaches the keyboard, mouse and window listeners, and finally
   * loads the first dataset row. Loading happens last, after every component exists. None of the
   * key listeners reacts to setText, so loading does not move focus.
   */
  private void jbInit() throws Exception {
//============================  lbl_takhsisarz_date  ===================================================
   lbl_takhsisarz_date.setText("تاریخ تخصیص ارز");        
   lbl_takhsisarz_date.setForeground(Color.black);
   lbl_takhsisarz_date.setFont(pub_var.times_plain20);                       
   // Labels read right to left, while each text field below is set left to right so typed digits
   // and the '/' separators keep their order.
   lbl_takhsisarz_date.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

   txt_takhsisarz_date.setBackground(Color.white);
   txt_takhsisarz_date.setFont(pub_var.adad23);

   txt_takhsisarz_date.setCaretPosition(0);
   txt_takhsisarz_date.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
   txt_takhsisarz_date.setBorder(BorderFactory.createLineBorder(Color.black, 1));
//============================  lbl_takhsisarz_mab  ===================================================
   lbl_takhsisarz_mab.setText("مبلغ تخصیص ارز");        
   lbl_takhsisarz_mab.setForeground(Color.black);
   lbl_takhsisarz_mab.setFont(pub_var.times_plain20);                       
   lbl_takhsisarz_mab.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

   txt_takhsisarz_mab.setBackground(Color.white);
   txt_takhsisarz_mab.setFont(pub_var.adad21);

   txt_takhsisarz_mab.setCaretPosition(0);
   txt_takhsisarz_mab.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
   txt_takhsisarz_mab.setBorder(BorderFactory.createLineBorder(Color.black, 1));
//============================  lbl_takhsisarz_noe  ===================================================
   lbl_takhsisarz_noe.setText("نوع ارز تخصیصی");        
   lbl_takhsisarz_noe.setForeground(Color.black);
   lbl_takhsisarz_noe.setFont(pub_var.times_plain20);                       
   lbl_takhsisarz_noe.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

   txt_takhsisarz_noe.setBackground(Color.white);
   // The type field uses a text font rather than a numeric one; its listener only moves focus and
   // never checks its content.
   txt_takhsisarz_noe.setFont(pub_var.times_plain23);

   txt_takhsisarz_noe.setCaretPosition(0);
   txt_takhsisarz_noe.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
   txt_takhsisarz_noe.setBorder(BorderFactory.createLineBorder(Color.black, 1));
//============================  lbl_takhsisarz_enghez_date  ===================================================
   lbl_takhsisarz_enghez_date.setText("تاریخ انقضاء تخصیص ");        
   lbl_takhsisarz_enghez_date.setForeground(Color.black);
   lbl_takhsisarz_enghez_date.setFont(pub_var.times_plain20);                       
   lbl_takhsisarz_enghez_date.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

   txt_takhsisarz_enghez_date.setBackground(Color.white);
   txt_takhsisarz_enghez_date.setFont(pub_var.adad23);

   txt_takhsisarz_enghez_date.setCaretPosition(0);
   txt_takhsisarz_enghez_date.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
   txt_takhsisarz_enghez_date.setBorder(BorderFactory.createLineBorder(Color.black, 1));
//============================  lbl_takhsisarz_karmozd_date  ===================================================
   lbl_takhsisarz_karmozd_date.setText("تاریخ کارمزد");        
   lbl_takhsisarz_karmozd_date.setForeground(Color.black);
   lbl_takhsisarz_karmozd_date.setFont(pub_var.times_plain20);                       
   lbl_takhsisarz_karmozd_date.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

   txt_takhsisarz_karmozd_date.setBackground(Color.white);
   txt_takhsisarz_karmozd_date.setFont(pub_var.adad23);

   txt_takhsisarz_karmozd_date.setCaretPosition(0);
   txt_takhsisarz_karmozd_date.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
   txt_takhsisarz_karmozd_date.setBorder(BorderFactory.createLineBorder(Color.black, 1));
//============================  lbl_takhsisarz_karmozd_mab  ===================================================
   lbl_takhsisarz_karmozd_mab.setText("مبلغ کارمزد");        
   lbl_takhsisarz_karmozd_mab.setForeground(Color.black);
   lbl_takhsisarz_karmozd_mab.setFont(pub_var.times_plain20);                       
   lbl_takhsisarz_karmozd_mab.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

   txt_takhsisarz_karmozd_mab.setBackground(Color.white);
   txt_takhsisarz_karmozd_mab.setFont(pub_var.adad23);

   txt_takhsisarz_karmozd_mab.setCaretPosition(0);
   txt_takhsisarz_karmozd_mab.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
   txt_takhsisarz_karmozd_mab.setBorder(BorderFactory.createLineBorder(Color.black, 1));
//============================  buttons  ===================================================
   butt_enseraf.setIcon(new ImageIcon(pub_var.source_path+"/images/undo.png"));
   butt_enseraf.setFont(pub_var.times_plain20);
   butt_enseraf.setBorder(BorderFactory.createRaisedBevelBorder());

   butt_sabt.setIcon(new ImageIcon(pub_var.source_path+"/images/sabt.png"));
   butt_sabt.setBorder(BorderFactory.createRaisedBevelBorder());
   butt_sabt.setFont(pub_var.times_plain20);
//============================  layout  ===================================================
 jPanel1.setLayout(borderLayout1);
    getContentPane().add(jPanel1);
       // XYLayout is built from wi and he. With wi=820, the right column's labels sit at x=640 and
       // its fields at x=440, and the left column's labels at x=220 and its fields at x=20. A wi
       // below 800 puts the left-hand fields at a negative x.
       jPanel1.setLayout(new XYLayout(wi,he));
       jPanel1.setBackground(Color.LIGHT_GRAY);
 // Rows are 40 pixels apart at y=40, 80 and 120. The right column holds the first date, the first
 // amount and the type. The left column holds the expiry date, the fee date and the fee amount.
 // Enter walks the right column top to bottom and then the left one.
 jPanel1.add(lbl_takhsisarz_date, new XYConstraints(wi-180,40,150,31));
 jPanel1.add(txt_takhsisarz_date, new XYConstraints(wi-380,40,210,31));
 jPanel1.add(lbl_takhsisarz_mab, new XYConstraints(wi-180,80,150,31));
 jPanel1.add(txt_takhsisarz_mab, new XYConstraints(wi-380,80,210,31));
 jPanel1.add(lbl_takhsisarz_noe, new XYConstraints(wi-180,120,150,31));
 jPanel1.add(txt_takhsisarz_noe, new XYConstraints(wi-380,120,210,31));
 jPanel1.add(lbl_takhsisarz_enghez_date, new XYConstraints(wi-600,40,160,31));
 jPanel1.add(txt_takhsisarz_enghez_date, new XYConstraints(wi-800,40,210,31));
 jPanel1.add(lbl_takhsisarz_karmozd_date, new XYConstraints(wi-600,80,160,31));
 jPanel1.add(txt_takhsisarz_karmozd_date, new XYConstraints(wi-800,80,210,31));
 jPanel1.add(lbl_takhsisarz_karmozd_mab, new XYConstraints(wi-600,120,160,31));
 jPanel1.add(txt_takhsisarz_karmozd_mab, new XYConstraints(wi-800,120,210,31));
// Both buttons share the row at y=350, each 31 pixels high, so he must reach at least 381 for them
// to show in full. OK spans wi-240 to wi-30 at the right and Cancel starts at wi-800 at the left.
jPanel1.add(butt_sabt, new XYConstraints(wi-240,350,210,31));
jPanel1.add(butt_enseraf, new XYConstraints(wi-800,350,210,31));
// Date fields are typed part by part (day, month, year) and prefixed with '/' on each Enter
     txt_takhsisarz_date.addKeyListener(new KeyAdapter(){
  int sal=0,mah=0,roz=0,part=1,temp=0,str_len=0;
  String m="";
         public void keyPressed(KeyEvent e) {
                 // exit_proc disposes the dialog but does not leave this handler; the Enter test
                 // below simply fails for the Escape key.
                 if (e.getKeyCode()==KeyEvent.VK_ESCAPE) exit_proc(-1);
                 if (e.getKeyCode()==KeyEvent.VK_ENTER) {
                           // A text of exactly ten characters, such as a full stored date, or an
                           // empty field skips all checks. part becomes 4 so the switch below
                           // returns at once, and focus moves on to the amount field.
                           if (txt_takhsisarz_date.getText().trim().length()==10 ||  txt_takhsisarz_date.getText().trim().length()==0) 
                                                          {
                                                                                             part=4;
                                                                                             item_no=2;
                                                                                             txt_takhsisarz_date.setBackground(Color.white);
                                                                                             txt_takhsisarz_mab.setBackground(Color.orange);
                                                                                             txt_takhsisarz_mab.requestFocus(true);
                                                                                             // The field's own key bindings run after this
                                                                                             // listener and use the event's current key code.
                                                                                             // Turning Enter into HOME moves the caret to the
                                                                                             // start, so the next part is typed in front of what
                                                                                             // is already there.
                                                                                             e.setKeyCode(KeyEvent.VK_HOME);
                            }
                            // part 4 falls to default and returns, and part is never reset. So
                            // once a date is complete, later Enter presses only move focus, and
                            // only when the text is empty or ten characters long.
                            switch (part)
                                 { 
                                 case 1:
                                    // Non-digit text makes Integer.parseInt throw
                                    // NumberFormatException. The handler then ends with part
                                    // unchanged and focus still here.
                                    temp=Integer.parseInt(txt_takhsisarz_date.getText().trim());
                                    // Only values above 31 are rejected here. The field is cleared
                                    // and part stays 1, so the day is typed again.
                                    if (temp>31) {txt_takhsisarz_date.setText("");
                                                m="بیشتر از";
                                                m=m+" 31 ";
                                                m=m+"روز مورد قبول نمیباشد";
                                                // After the message closes and this dialog is
                                                // activated again, windowActivated puts focus back
                                                // on the field named by item_no, which has not
                                                // changed.
                                                JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295,230);
             			                        Conf_dlg.setVisible(true);
                                                return;
                                                }
                                   roz=Integer.parseInt(txt_takhsisarz_date.getText().trim());
                                   part=2;
                                   // Example: typing 5 gives /05, and typing 15 or 05 gives /15 or
                                   // /05. One- or two-digit days therefore always fill the last
                                   // three characters.
                                   if (roz<10 && txt_takhsisarz_date.getText().trim().length()==1) txt_takhsisarz_date.setText("/0"+txt_takhsisarz_date.getText().trim());
                                   else txt_takhsisarz_date.setText("/"+txt_takhsisarz_date.getText().trim());
                                   e.setKeyCode(KeyEvent.VK_HOME);
                                   // Returning here skips the year check below. Run against the
                                   // three-character /05, that check would find a negative length
                                   // and show the year message.
                                   return;
                                   case 2:
                                    // At this step the text is the month typed in front of the
                                    // day, for example 3/05. Its length minus three is the number
                                    // of month digits.
                                    m=txt_takhsisarz_date.getText().trim();
                                    str_len=m.length()-3;
                                    mah=0;
                                switch(str_len)
                                { 
                                    // Nothing was typed before the day, so part stays 2 and
                                    // control drops through to the year check below.
                                    case 0:                                                                             break;
                                    // One digit, e.g. 3/05, is padded to /03/05 and part moves to
                                    // 3. If pub_var.substr yields non-digits, parseInt throws and
                                    // part stays 2.
                                    case 1:  mah=Integer.parseInt(pub_var.substr(m,1,1));
                                             part=3;
                                             txt_takhsisarz_date.setText("/0"+txt_takhsisarz_date.getText().trim());
                                             e.setKeyCode(KeyEvent.VK_HOME);
                                             break;
                                    case 2: mah=Integer.parseInt(pub_var.substr(m,1,2));
                                            // A month above 12 shows a message and keeps part at 2
                                            // without clearing the text, so the user corrects it
                                            // in place.
                                            if (mah>12) {
                                                        m="تعداد ماه در سال بیشتر از";
                                                        m=m+" 12 ";
                                                        m=m+"اشتباه میباشد";
                                                        JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295,230);
             			                                Conf_dlg.setVisible(true);
                                                        }
                                            else {
                                                  part=3;
                                                  txt_takhsisarz_date.setText("/"+txt_takhsisarz_date.getText().trim());
                                                  e.setKeyCode(KeyEvent.VK_HOME);
                                                 }
                                            break;
                                    // Three or more characters before the day, e.g. 123/05, get
                                    // the same month message and part stays 2.
                                    default:
                                            m="تعداد ماه در سال بیشتر از";
                                            m=m+" 12 ";
                                            m=m+"اشتباه میباشد";
                                            JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295,230);
             			                    Conf_dlg.setVisible(true);
                                break;
                                }//end of switch(...

                                // case 2 has no break after its inner switch, so it falls into
                                // this case and then into the year check in the same key press.
                                // After an accepted month the text is six characters long, which
                                // the year check treats as having nothing to do.
                                case 3:
                                break;
                                default: return ;
                                }//end of switch(part...


                   // Year check, reached from parts 2 and 3. The length beyond the six-character
                   // /MM/DD tail is the number of year digits typed in front.
                   m=txt_takhsisarz_date.getText().trim();
                   str_len=m.length()-6;
                   sal=0;

                   switch(str_len)
                      { 
                      // Exactly six characters: no year typed yet, so nothing changes and part
                      // keeps its value.
                      case 0:                               break;
          	          // One or three year digits are refused with a message, and part stays where
          	          // it was, so more digits can be added.
          	          case 1: case 3: m="سال اشتباه میباشد";
                                 JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295,230);
                                 Conf_dlg.setVisible(true);
                                 break;
          	          // Two year digits, e.g. 02/03/05 with length 8, finish the date: part 4,
          	          // item_no 2, and focus goes to the amount field. Four digits make ten
          	          // characters, which the length test at the top of the handler catches first.
          	          case 2: case 4:
                                 sal=Integer.parseInt(pub_var.substr(m,1,2));
                                 part=4;
                                 item_no=2;
                                 txt_takhsisarz_date.setBackground(Color.white);
                                 txt_takhsisarz_mab.setBackground(Color.orange);
                                 txt_takhsisarz_mab.requestFocus(true);
                                 e.setKeyCode(KeyEvent.VK_HOME);
                                 break;
                      // Any other length, such as text shorter than six characters, also gets the
                      // year message.
                      default: JDialog Con_dlg = new peigam(null,"Invalid","سال اشتباه میباشد",true,295,230);
             			       Con_dlg.setVisible(true);
                               break;
                      }//end of switch(...

                         }//end of if(e.get...
                       }//end of public...
                        });

     // Enter reformats the amount: remove_kama, then BigDecimal, then nf. If the cleaned text is
     // not a valid number, the BigDecimal constructor throws NumberFormatException before item_no
     // changes, so focus stays on this field.
     txt_takhsisarz_mab.addKeyListener(new KeyAdapter(){
         public void keyPressed(KeyEvent e) {
                 if (e.getKeyCode()==KeyEvent.VK_ESCAPE) exit_proc(-1);
            if (e.getKeyCode()==KeyEvent.VK_ENTER) 
                                {
                                 txt_takhsisarz_mab.setText(nf.format(new BigDecimal(pub_var.remove_kama(txt_takhsisarz_mab.getText().trim()))));
                                 item_no=3;
                                 txt_takhsisarz_mab.setBackground(Color.white);
                                 txt_takhsisarz_noe.setBackground(Color.orange);
                                 txt_takhsisarz_noe.requestFocus(true);
                               }
                 }
          });

 // The type field is not validated. Enter only advances to the expiry date at step 4.
 txt_takhsisarz_noe.addKeyListener(new KeyAdapter()  {
          public void keyPressed(KeyEvent e) {
                    int width=0,height=0;
                    switch (e.getKeyCode()){
                    case KeyEvent.VK_ENTER:
                                  item_no=4;
                                  txt_takhsisarz_noe.setBackground(Color.white);
                                  txt_takhsisarz_enghez_date.setBackground(Color.orange);
                                  txt_takhsisarz_enghez_date.requestFocus(true);
                                  break;
                    case KeyEvent.VK_ESCAPE:
                                    exit_proc(-1);
                                     }//endof switch..
                              }//end of preessed...
             });//end of keyadapter...

     // Same day, month and year steps as the first date listener, with its own counters. Finishing
     // or skipping sets item_no 5 and moves focus to the fee date.
     txt_takhsisarz_enghez_date.addKeyListener(new KeyAdapter(){
         int sal=0,mah=0,roz=0,part=1,temp=0,str_len=0;
          String m="";
         public void keyPressed(KeyEvent e) {
                 if (e.getKeyCode()==KeyEvent.VK_ESCAPE)     exit_proc(-1);
                     if (e.getKeyCode()==KeyEvent.VK_ENTER) {
                          if (txt_takhsisarz_enghez_date.getText().trim().length()==10 || txt_takhsisarz_enghez_date.getText().trim().length()==0) 
                                                         {
                                                          part=4;
                                                          item_no=5;
                                                          txt_takhsisarz_enghez_date.setBackground(Color.white);
                                                          txt_takhsisarz_karmozd_date.setBackground(Color.orange);
                                                          txt_takhsisarz_karmozd_date.requestFocus(true);
                                                          e.setKeyCode(KeyEvent.VK_HOME);
                                                         }
                                 switch (part)
                                 {
                                 case 1:
                                       // Leading and trailing spaces are trimmed before parsing,
                                       // so " 12 " counts as day 12. Anything above 31 clears the
                                       // field.
                                       temp=Integer.parseInt(txt_takhsisarz_enghez_date.getText().trim());
                                       if (temp>31) {txt_takhsisarz_enghez_date.setText("");
                                                     m="بیشتر از";
                                                     m=m+" 31 ";
                                                     m=m+"روز مورد قبول نمیباشد";
                                                     JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295,230);
             			                             Conf_dlg.setVisible(true);
                                                     return;
                                                    }
                                   roz=Integer.parseInt(txt_takhsisarz_enghez_date.getText().trim());
                                   part=2;
                                   // Typing 9 gives /09, and typing 09 also gives /09, because
                                   // only a one-character text gets the extra zero.
                                   if (roz<10 && txt_takhsisarz_enghez_date.getText().trim().length()==1) txt_takhsisarz_enghez_date.setText("/0"+txt_takhsisarz_enghez_date.getText().trim());
                                   else txt_takhsisarz_enghez_date.setText("/"+txt_takhsisarz_enghez_date.getText().trim());
                                   e.setKeyCode(KeyEvent.VK_HOME);
                                   return;
                                   case 2:
                                    m=txt_takhsisarz_enghez_date.getText().trim();
                                    str_len=m.length()-3;
                                    mah=0;
                                switch(str_len)
                                { 
                                    case 0:                                                                             break;
                                    case 1:  
                                             mah=Integer.parseInt(pub_var.substr(m,1,1));
                                             part=3;
                                             // Example: 7 typed in front of /09 becomes /07/09,
                                             // leaving the six-character form the year check
                                             // expects.
                                             txt_takhsisarz_enghez_date.setText("/0"+txt_takhsisarz_enghez_date.getText().trim());
                                             e.setKeyCode(KeyEvent.VK_HOME);
                                             break;
                                    case 2:  mah=Integer.parseInt(pub_var.substr(m,1,2));
                                             if (mah>12) {
                                                         m="تعداد ماه در سال بیشتر از";
                                                         m=m+" 12 ";
                                                         m=m+"اشتباه میباشد";
                                                         JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295,230);
             			                                 Conf_dlg.setVisible(true);
                                                        }
                                             else {
                                                   part=3;
                                                   // Two digits, e.g. 11/09, just gain the leading
                                                   // slash: /11/09.
                                                   txt_takhsisarz_enghez_date.setText("/"+txt_takhsisarz_enghez_date.getText().trim());
                                                   e.setKeyCode(KeyEvent.VK_HOME);
                                              }
                                            break;
                                    default:
                                             m="تعداد ماه در سال بیشتر از";
                                             m=m+" 12 ";
                                             m=m+"اشتباه میباشد";
                                             JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295,230);
             			                             Conf_dlg.setVisible(true);
                                break;
                                }//end of switch(...
                                case 3:
                                break;
                                default: return ;
                                }//end of switch(part...


                   m=txt_takhsisarz_enghez_date.getText().trim();
                   // For 1403/11/09 the length is 10, and the top test has already moved on. For
                   // 03/11/09 it is 8, which gives two year digits and completes the step.
                   str_len=m.length()-6;
                   sal=0;
                   switch(str_len)
                      { 
                      case 0:                               break;
          	          case 1: case 3: m="سال اشتباه میباشد";
                                 JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295,230);
                                 Conf_dlg.setVisible(true);
                                 break;
          	          case 2: case 4:
                                 sal=Integer.parseInt(pub_var.substr(m,1,2));
                                 part=4;
                                 item_no=5;
                                 txt_takhsisarz_enghez_date.setBackground(Color.white);
                                 txt_takhsisarz_karmozd_date.setBackground(Color.orange);
                                 txt_takhsisarz_karmozd_date.requestFocus(true);
                                 e.setKeyCode(KeyEvent.VK_HOME);
                                 break;
                      // Lengths not handled above also show the year message. This is the last
                      // label, so it needs no break.
                      default: JDialog Con_dlg = new peigam(null,"Invalid","سال اشتباه میباشد",true,295,230);
             			                             Con_dlg.setVisible(true);
                            }//end of switch(...
                      }//end of if(e.get...
                      }//end of public...
                 });

     // Third copy of the date steps. On completion item_no becomes 6 and focus goes to the fee
     // amount field.
     txt_takhsisarz_karmozd_date.addKeyListener(new KeyAdapter(){
         int sal=0,mah=0,roz=0,part=1,temp=0,str_len=0;
          String m="";
         public void keyPressed(KeyEvent e) {
                 if (e.getKeyCode()==KeyEvent.VK_ESCAPE)     exit_proc(-1);
                     if (e.getKeyCode()==KeyEvent.VK_ENTER) {
                          if (txt_takhsisarz_karmozd_date.getText().trim().length()==10 || txt_takhsisarz_karmozd_date.getText().trim().length()==0) 
                                                         {
                                                          part=4;
                                                          item_no=6;
                                                          txt_takhsisarz_karmozd_date.setBackground(Color.white);
                                                          txt_takhsisarz_karmozd_mab.setBackground(Color.orange);
                                                          txt_takhsisarz_karmozd_mab.requestFocus(true);
                                                          e.setKeyCode(KeyEvent.VK_HOME);
                                                         }
                                 switch (part)
                                 {
                                 case 1:
                                       temp=Integer.parseInt(txt_takhsisarz_karmozd_date.getText().trim());
                                       if (temp>31) {txt_takhsisarz_karmozd_date.setText("");
                                                     m="بیشتر از";
                                                     m=m+" 31 ";
                                                     m=m+"روز مورد قبول نمیباشد";
                                                     JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295,230);
             			                             Conf_dlg.setVisible(true);
                                                     return;
                                                    }
                                   roz=Integer.parseInt(txt_takhsisarz_karmozd_date.getText().trim());
                                   part=2;
                                   if (roz<10 && txt_takhsisarz_karmozd_date.getText().trim().length()==1) txt_takhsisarz_karmozd_date.setText("/0"+txt_takhsisarz_karmozd_date.getText().trim());
                                   else txt_takhsisarz_karmozd_date.setText("/"+txt_takhsisarz_karmozd_date.getText().trim());
                                   e.setKeyCode(KeyEvent.VK_HOME);
                                   // As in the other date listeners, returning here keeps the year
                                   // check from judging the three-character day text.
                                   return;
                                   case 2:
                                    m=txt_takhsisarz_karmozd_date.getText().trim();
                                    str_len=m.length()-3;
                                    mah=0;
                                switch(str_len)
                                { 
                                    case 0:                                                                             break;
                                    case 1:  
                                             mah=Integer.parseInt(pub_var.substr(m,1,1));
                                             part=3;
                                             txt_takhsisarz_karmozd_date.setText("/0"+txt_takhsisarz_karmozd_date.getText().trim());
                                             e.setKeyCode(KeyEvent.VK_HOME);
                                             break;
                                    case 2:  mah=Integer.parseInt(pub_var.substr(m,1,2));
                                             if (mah>12) {
                                                         m="تعداد ماه در سال بیشتر از";
                                                         m=m+" 12 ";
                                                         m=m+"اشتباه میباشد";
                                                         JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295,230);
             			                                 Conf_dlg.setVisible(true);
                                                        }
                                             else {
                                                   part=3;
                                                   txt_takhsisarz_karmozd_date.setText("/"+txt_takhsisarz_karmozd_date.getText().trim());
                                                   e.setKeyCode(KeyEvent.VK_HOME);
                                              }
                                            break;
                                    default:
                                             m="تعداد ماه در سال بیشتر از";
                                             m=m+" 12 ";
                                             m=m+"اشتباه میباشد";
                                             JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295,230);
             			                             Conf_dlg.setVisible(true);
                                break;
                                }//end of switch(...
                                case 3:
                                break;
                                default: return ;
                                }//end of switch(part...


                   m=txt_takhsisarz_karmozd_date.getText().trim();
                   // As before, e.g. 98/01/12 has length 8, which leaves two year digits and
                   // finishes the fee date.
                   str_len=m.length()-6;
                   sal=0;
                   switch(str_len)
                      { 
                      case 0:                               break;
          	          case 1: case 3: m="سال اشتباه میباشد";
                                 JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295,230);
                                 Conf_dlg.setVisible(true);
                                 break;
          	          case 2: case 4:
                                 sal=Integer.parseInt(pub_var.substr(m,1,2));
                                 part=4;
                                 item_no=6;
                                 txt_takhsisarz_karmozd_date.setBackground(Color.white);
                                 txt_takhsisarz_karmozd_mab.setBackground(Color.orange);
                                 txt_takhsisarz_karmozd_mab.requestFocus(true);
                                 e.setKeyCode(KeyEvent.VK_HOME);
                                 break;
                      default: JDialog Con_dlg = new peigam(null,"Invalid","سال اشتباه میباشد",true,295,230);
             			                             Con_dlg.setVisible(true);
                            }//end of switch(...
                      }//end of if(e.get...
                      }//end of public...
                 });

     // Enter formats the fee the same way as the first amount and hands focus to OK with item_no
     // 7. OK is a button, so the next Enter reaches its own key listener.
     txt_takhsisarz_karmozd_mab.addKeyListener(new KeyAdapter(){
         public void keyPressed(KeyEvent e) {
                 if (e.getKeyCode()==KeyEvent.VK_ESCAPE) exit_proc(-1);
               if (e.getKeyCode()==KeyEvent.VK_ENTER) {
                    txt_takhsisarz_karmozd_mab.setText(nf.format(new BigDecimal(pub_var.remove_kama(txt_takhsisarz_karmozd_mab.getText().trim()))));
                     item_no=7;
                    txt_takhsisarz_karmozd_mab.setBackground(Color.white);
                     // The orange background marks the current step on the button just as it does
                     // on the text fields.
                     butt_sabt.setBackground(Color.orange);
                     butt_sabt.requestFocus(true);      }
                 }
          });

    // OK reacts to Enter through this key listener and to clicks through the mouse listener below.
    // When test_aghlam returns false the dialog simply stays open with no message.
    butt_sabt.addKeyListener(new KeyAdapter()  {
         public void keyPressed(KeyEvent e) {
          if  (e.getKeyCode()==KeyEvent.VK_ENTER) {
                                                   if (test_aghlam()) exit_proc(0);
                                                  }
                 }
           });
    // mouseClicked needs a press and a release on the button; the check and the write happen only
    // then.
    butt_sabt.addMouseListener(new MouseAdapter()
          {  public void mouseClicked(MouseEvent e) {
                                                    if (test_aghlam())   exit_proc(0);
                   }
          });

  // Cancel goes through exit_proc(-1), so nothing is written to the dataset.
  butt_enseraf.addActionListener(new ActionListener()  {
           public void actionPerformed(ActionEvent e)  {exit_proc(-1);}
               });
   addWindowListener(new WindowAdapter()
            {
             // Closing from the title bar is treated like Cancel.
             public void windowClosing(WindowEvent e) { exit_proc(-1); }
             // Runs on every activation, including the first show and each return from a peigam
             // message. It focuses and highlights the component for step item_no; a value outside
             // 1 to 7 changes nothing.
             public void windowActivated(WindowEvent e) {
                                                  switch (item_no)
                                                   {
                                                    case 1:txt_takhsisarz_date.requestFocus(true);
                                                           txt_takhsisarz_date.setBackground(Color.orange);
                                                           break;
                                                    case 2:txt_takhsisarz_mab.requestFocus(true);
                                                           txt_takhsisarz_mab.setBackground(Color.orange);
                                                           break;
                                                    case 3:txt_takhsisarz_noe.requestFocus(true);
                                                           txt_takhsisarz_noe.setBackground(Color.orange);
                                                           break;
                                                    case 4:txt_takhsisarz_enghez_date.requestFocus(true);
                                                           txt_takhsisarz_enghez_date.setBackground(Color.orange);
                                                           break;
                                                    case 5:txt_takhsisarz_karmozd_date.requestFocus(true);
                                                           txt_takhsisarz_karmozd_date.setBackground(Color.orange);
                                                           break;
                                                    case 6:txt_takhsisarz_karmozd_mab.requestFocus(true);
                                                           txt_takhsisarz_karmozd_mab.setBackground(Color.orange);
                                                           break;
                                                    case 7: butt_sabt.requestFocus(true);
                                                            butt_sabt.setBackground(Color.orange);
                                                          }
                                                 }
                                               });
      // Loads the stored values once all components and listeners are in place, before the
      // constructor calls pack().
      read_all();
  }
 
 /**
  * Returns true only when all six fields hold something other than whitespace. Formats are not
  * checked, so a partly typed date such as /03/05 passes.
  */
 private boolean test_aghlam()
 {
    boolean sw=true;
       if (txt_takhsisarz_date.getText().trim().length()==0) sw=false;
       if (txt_takhsisarz_mab.getText().trim().length()==0) sw=false;
       if (txt_takhsisarz_noe.getText().trim().length()==0) sw=false;
       if (txt_takhsisarz_enghez_date.getText().trim().length()==0) sw=false;
       if (txt_takhsisarz_karmozd_date.getText().trim().length()==0) sw=false;
       if (txt_takhsisarz_karmozd_mab.getText().trim().length()==0) sw=false;
       return sw;
 }

 /**
  * kodom 0 means confirm. The dataset is walked from its first row while inBounds holds, and each
  * row gets the same six values. Any other kodom only closes. This method calls no save on the
  * dataset.
  */
 private void exit_proc(int kodom)
 {
 if (kodom==0)
   {
    qds_dada.first();
    while (qds_dada.inBounds()) 
       {
        // Date and type texts are written as they appear, untrimmed, while the amount texts are
        // trimmed and parsed.
        qds_dada.setString("takhsisarz_date",txt_takhsisarz_date.getText());
        // A non-numeric amount makes new BigDecimal throw NumberFormatException here. The date
        // column of the current row has already been set, and the dialog stays open because the
        // close steps are never reached.
        qds_dada.setBigDecimal("takhsisarz_mablagh",new BigDecimal(pub_var.remove_kama(txt_takhsisarz_mab.getText().trim())));
        qds_dada.setString("takhsisarz_noe_pol",txt_takhsisarz_noe.getText());
        qds_dada.setString("takhsisarz_engheza_date",txt_takhsisarz_enghez_date.getText());
        qds_dada.setString("takhsisarz_karmozd_date",txt_takhsisarz_karmozd_date.getText());
        qds_dada.setBigDecimal("takhsisarz_karmozd_mab",new BigDecimal(pub_var.remove_kama(txt_takhsisarz_karmozd_mab.getText().trim())));
        qds_dada.next();
        }
    }
  // If the dialog was shown modal, the caller's setVisible(true) returns once it is hidden here.
  setVisible(false);
  dispose();
  // System.gc only asks the JVM to run garbage collection; it does not force it.
  System.gc();
  }

 /**
  * Copies the first row's six columns into the fields and formats the two BigDecimal columns with
  * nf. An amount stored as 2500000 shows as 2,500,000 in an English locale. Only the first row is
  * read, whatever the row count.
  */
 private void read_all()
 {

     qds_dada.first();
     // A stored date of ten characters lets the first Enter in this field move straight on to the
     // next field.
     txt_takhsisarz_date.setText(qds_dada.getString("takhsisarz_date"));
     txt_takhsisarz_mab.setText(nf.format(qds_dada.getBigDecimal("takhsisarz_mablagh")));
     txt_takhsisarz_noe.setText(qds_dada.getString("takhsisarz_noe_pol"));
     txt_takhsisarz_enghez_date.setText(qds_dada.getString("takhsisarz_engheza_date"));
     txt_takhsisarz_karmozd_date.setText(qds_dada.getString("takhsisarz_karmozd_date"));
     txt_takhsisarz_karmozd_mab.setText(nf.format(qds_dada.getBigDecimal("takhsisarz_karmozd_mab")));
     }
}//end of main class...
