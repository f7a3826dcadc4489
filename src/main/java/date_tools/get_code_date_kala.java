/*
 * Shows a modal dialog where the user picks an account code, a date range and, optionally, a
 * warehouse, and leaves the choices in shared pub_var fields. Input moves one field at a time: the
 * code field, then the start date, then the end date, then the optional warehouse field. Enter or
 * F1 in each field moves focus to the next one. Each date field's listener keeps its own state
 * across key presses to build a slash-separated date piece by piece. Escape in the first three
 * fields, and closing the window, zero pub_var.kol_cod and dispose the dialog. The dates are
 * copied to pub_var.rcvd and pub_var.wrtd only once the end date is accepted.
 */
package date_tools;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import first.tarif_kala;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import variables.pub_var;

public class get_code_date_kala extends JDialog {
JPanel panel1 = new JPanel();
JLabel jLabel1 = new JLabel();
JLabel jLabel2 = new JLabel();
JLabel jLabel3 = new JLabel();
JLabel jLabel4 = new JLabel();
JLabel jLabel5 = new JLabel();
JLabel jLabel6 = new JLabel();
JLabel jLabel7 = new JLabel();
    /**
     * The text fields start as a single space, so trimmed they count as empty, and Enter on an
     * untouched code field does nothing.
     */
    JTextField code_field = new JTextField(" ");
    JTextField rcvd_field = new JTextField(" ");
    JTextField wrtd_field = new JTextField(" ");
    JTextField bonga_field= new JTextField(" ");

    /**
     * Lets the warehouse key listener repaint the dialog itself; inside an anonymous listener,
     * this would refer to the listener.
     */
    JDialog inee=this;
code_pars cp=new code_pars();
/**
 * When false, the warehouse row is never added, and accepting the end date closes the dialog
 * straight away.
 */
boolean has_bonga=true;
/**
 * Chooses which pub_var value fills the code field: 1, 2 or 3, as the constructor's switch shows;
 * any other value leaves the field blank.
 */
int noe_kardex=0;

  /**
   * Copies the flags before jbInit runs, because jbInit reads both has_bonga and noe_kardex to
   * build the layout.
   */
  public get_code_date_kala(Frame frame, String title, boolean modal
                                     ,boolean has_bongah,int noe_kardex) {
  super(frame, title, modal);
    this.has_bonga=has_bongah;
    this.noe_kardex=noe_kardex;
// switch case 1: kala / 2:خريدار / 3: واسطه زمينه اي
  switch (noe_kardex){
    case 1:
     this.code_field.setText(pub_var.kala);
     break;
    case 2:
      this.code_field.setText(pub_var.kharidar_hhes);
      break;
    case 3:
      this.code_field.setText(pub_var.vaseteh);
      break;
  }
    // Any exception from building the UI is only printed, so the dialog can still be shown with a
    // partial layout.
    try {
    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    jbInit();
    pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  /**
   * Builds the absolute XYLayout panel and attaches one key listener to each input field plus a
   * window listener; the listeners hold all of the dialog's behaviour.
   */
  private void jbInit() throws Exception {
    panel1.setLayout(new XYLayout(400,100));

    panel1.setBackground(pub_var.tosi);

    code_field.setBackground(Color.white);
    code_field.setFont(pub_var.adad23);
    code_field.setBorder(BorderFactory.createLineBorder(Color.black));
    // Puts the caret after the prefilled code so typing continues at its end.
    code_field.setCaretPosition(code_field.getText().trim().length());

    rcvd_field.setBackground(Color.white);
    rcvd_field.setFont(pub_var.adad23);
    rcvd_field.setBorder(BorderFactory.createLineBorder(Color.black));

    wrtd_field.setBackground(Color.white);
    wrtd_field.setFont(pub_var.adad23);
    wrtd_field.setBorder(BorderFactory.createLineBorder(Color.black));

    bonga_field.setBackground(Color.white);
    bonga_field.setFont(pub_var.adad23);
    bonga_field.setBorder(BorderFactory.createLineBorder(Color.black));
    bonga_field.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);

    // All three cases set the same label text, so noe_kardex changes only the prefilled code here;
    // any other value leaves jLabel1 without text.
    switch (noe_kardex){
      case 1:
       jLabel1.setText("کد = F1");
       jLabel1.setFont(pub_var.times_Bold20);
       jLabel1.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
       break;
      case 2:
        jLabel1.setText("کد = F1");
        jLabel1.setFont(pub_var.times_Bold20);
        jLabel1.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
        break;
      case 3:
        jLabel1.setText("کد = F1");
        jLabel1.setFont(pub_var.times_Bold20);
        jLabel1.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
        break;
   }
    jLabel2.setText("از تاریخ");
    jLabel2.setFont(pub_var.times_Bold20);
    jLabel2.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    jLabel3.setText("الی");
    jLabel3.setFont(pub_var.times_Bold20);
    jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel4.setText("");
    jLabel4.setFont(pub_var.times_bold16);
    jLabel4.setBorder(BorderFactory.createLineBorder(Color.BLUE));
    jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel5.setText("نام");
    jLabel5.setFont(pub_var.times_Bold20);
    jLabel5.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);

    jLabel6.setText("نام انبار");
    jLabel6.setFont(pub_var.times_Bold20);
    jLabel6.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    jLabel7.setText("(انتخاب انبار خاص F1)");
    jLabel7.setFont(pub_var.times_bold16);
    jLabel7.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);

    panel1.add(this.jLabel4, new XYConstraints(5, 62, 305, 26));
    panel1.add(this.rcvd_field,  new XYConstraints(201, 108, 108, -1));
    panel1.add(jLabel3, new XYConstraints(154, 110, 29, 28));
    panel1.add(this.wrtd_field, new XYConstraints(30, 110, 108, -1));
    getContentPane().add(panel1, BorderLayout.CENTER);
    // substr is 1-based, so this keeps the first four characters of the current date (the year)
    // and sets the start date to the first day of that year. The end date gets the first ten
    // characters, the full current date. Both defaults are therefore 10 characters long and pass
    // the length check on Enter.
    rcvd_field.setText(substr(new datef().get_dat(),1,4)+"/01/01");
    wrtd_field.setText(substr(new datef().get_dat(),1,10));
    // The warehouse label, field and F1 hint are added only when has_bonga is true; the rows above
    // keep their positions either way.
    if (has_bonga){ 
      panel1.add(jLabel6, new XYConstraints(325, 154, 55, 22));
      panel1.add(bonga_field, new XYConstraints(140, 153, 171, 25));
      panel1.add(jLabel7, new XYConstraints(0, 154, 150, 22));
    }
    panel1.add(jLabel2, new XYConstraints(333, 105, -1, 28));
    panel1.add(jLabel1, new XYConstraints(321, 22, 63, 28));
    panel1.add(jLabel5, new XYConstraints(320, 62, 65, 26));
    panel1.add(this.code_field, new XYConstraints(139, 22, 171, 25));
    code_field.addKeyListener(new java.awt.event.KeyAdapter() {
   public void keyPressed(KeyEvent e) {
    switch (e.getKeyCode()){
      case KeyEvent.VK_ENTER: // enter
        // An empty or blank code is ignored: focus stays and nothing is looked up.
        if (code_field.getText().trim().length()!=0){
          String cod="";
          String n="";
          // The code is normalized by cp.standard and written back, so the field shows the
          // normalized form; the name lookup then uses that form.
          cod=cp.standard(code_field.getText().trim());
          code_field.setText(cod);
          n=cp.cod_to_name(cod);
          // An empty name from cod_to_name means the code was rejected; the field is cleared and
          // keeps focus for a retry.
          if (n.trim().equals("")){
            JOptionPane.showMessageDialog(null,"کد حساب اشتباه میباشد");
            code_field.setText("");
            code_field.requestFocus(true);
            return;
          }
            // jLabel4 shows the name of the deepest non-zero level among kol, moin and taf in
            // pub_var. If kol_cod is 0, none of the three tests match and the label keeps its old
            // text.
            if ((pub_var.kol_cod!=0) && (pub_var.moin_cod==0) &&
                                            (pub_var.taf_cod==0)){
            jLabel4.setText(" "+pub_var.kol_nam);
          }
          if ((pub_var.kol_cod!=0) && (pub_var.moin_cod!=0) &&
              (pub_var.taf_cod==0)){
            jLabel4.setText(" "+pub_var.moin_nam);
          }
          if ((pub_var.kol_cod!=0) && (pub_var.moin_cod!=0) &&
              (pub_var.taf_cod!=0)){
            jLabel4.setText(" "+pub_var.taf_nam);
          }
          // Moves the highlight colour from the code field to the start-date field along with
          // focus.
          code_field.setBackground(Color.white);
          rcvd_field.setBackground(pub_var.abi_brith);
          rcvd_field.requestFocus(true);
        }
        break;
      case KeyEvent.VK_ESCAPE: //escape
        // Zeroing kol_cod before closing leaves pub_var with no selected code after a cancel.
        pub_var.kol_cod=0;
          exit_proc();
        break;
      case KeyEvent.VK_F1: //f1
          // The names are cleared first, so a lookup that selects nothing does not leave stale
          // names behind.
          pub_var.kol_nam="";
          pub_var.moin_nam="";
          int x=pub_var.Scr_Size.width-545-135;

          // F1 opens the lookup only when the code field has some text in it.
          if (code_field.getText().trim().length()<1) return;
          Dimension scr_dim= Toolkit.getDefaultToolkit().getScreenSize();
          int width = scr_dim.width ;
          int height = (scr_dim.height * 90 / 100);

          JDialog hes1 = null;
          // tarif_kala is modal, so setVisible blocks until the user closes it; only then are the
          // pub_var code parts it left behind read.
          hes1= new tarif_kala(null,"",true,"", "yes");
          hes1.setSize(new Dimension(pub_var.Scr_Size.width,710));
          hes1.setLocation(0,0);
          hes1.setVisible(true);
          hes1.dispose();
          hes1=null;
          // pub_var.temp_str is passed through cp.standard_check_name and stored back into the
          // same shared field.
          pub_var.temp_str=cp.standard_check_name(pub_var.temp_str);
// if a kol_cod was selected
          if (pub_var.kol_cod!=0){
            // Joins the three parts with dashes before normalizing: kol 12, moin 3, taf 0 give
            // "12-3-0". With taf_cod at 0 the label shows the moin name, otherwise the taf name.
            String cod= Integer.toString(pub_var.kol_cod).trim()+"-"+
                        Integer.toString(pub_var.moin_cod).trim()
                        +"-"+
                        Integer.toString(pub_var.taf_cod).trim();
            cod=cp.standard(cod);
            if (pub_var.taf_cod==0)
            jLabel4.setText(" "+pub_var.moin_nam);
            else
            jLabel4.setText(" "+pub_var.taf_nam);
            code_field.setText(cod);
            code_field.setBackground(Color.white);
            rcvd_field.setBackground(pub_var.abi_brith);
            rcvd_field.requestFocus(true); // set focus to next item
          }
                break;
         }
        }
        });

        // Start-date entry. The user types the day and presses Enter, then the month, then the
        // year. After each step the key code is changed to Home, so the caret jumps to the start
        // and the next part is typed in front.
        rcvd_field.addKeyListener(new java.awt.event.KeyAdapter() {
          int sal=0,mah=0,roz=0;
          // part is 1 for day, 2 for month, 3 for year and 4 for done. It is kept between key
          // presses and never reset from 4, so later Enters only repeat the length check.
          int part=1; // part of date
          int temp=0;
          int str_len;
          String m="";

          public void keyPressed(KeyEvent e) {

// escape to escape
              if (e.getKeyCode()==KeyEvent.VK_ESCAPE){
                pub_var.kol_cod=0;
                exit_proc();
              }
             if (e.getKeyCode()==KeyEvent.VK_ENTER){
               // A text of 8 or 10 characters is taken as a complete date (two- or four-digit
               // year). It moves focus on at once, and part 4 makes the switch below do nothing.
               if (rcvd_field.getText().trim().length()==8 ||
                    rcvd_field.getText().trim().length()==10){
                 part=4;
                 rcvd_field.setBackground(Color.white);
                 wrtd_field.setBackground(pub_var.abi_brith);
                 wrtd_field.requestFocus(true);
               }
// الان ممکنه در اين حالت نباشد و به سادگي بشود اشتباه در تايپ ماه و يا روز
// و يا سال وارد کرد
                 switch (part){
                   // Trace: typing 5 then Enter turns the text into "/05" and sends Home, so the
                   // caret goes to the start.
                   case 1: // read roz :day
                     // Non-digit or empty text is cleared and waits for a new entry.
                     try {
                       // Non-digit or empty text is cleared and waits for a new entry.
                       temp=Integer.valueOf(rcvd_field.getText().trim());
                     }
                     catch (NumberFormatException ex) {
                       rcvd_field.setText("");
                       return;
                     }
                     // Only values above 31 are rejected here; the day is not checked against the
                     // month.
                     if (temp>31) {
                         rcvd_field.setText("");
                         m ="بیشتر از";
                         m = m + " 31 ";
                         m = m +"روز مورد قبول نمیباشد";
                         JDialog Conf_dlg;
                         Conf_dlg = new peigam(null,"Invalid", m ,
                                                     true, 295, 230);
                         Conf_dlg.setVisible(true);
                         return;
                       }
                      roz=Integer.valueOf(rcvd_field.getText().trim());
                      part=2;
                      // A one-digit day gets a leading zero, so the day part is always two digits
                      // after the slash.
                      if (roz<10 && rcvd_field.getText().trim().length()==1)
                         rcvd_field.setText("/0"+rcvd_field.getText().trim());
                      else
                         rcvd_field.setText("/"+rcvd_field.getText().trim());
                        // Replacing the Enter key code with Home makes the text field handle this
                        // press as Home, which moves the caret to the start.
                        e.setKeyCode(KeyEvent.VK_HOME);
                        break;
                   case 2: // get month
                       m=rcvd_field.getText().trim();
                       // Subtracting the three characters of "/dd" leaves the number of month
                       // digits typed in front. With 0 digits nothing happens; 1 digit is padded
                       // with a zero; 2 digits are checked against 12.
                       str_len=m.length()-3;
                       mah=0;
                       switch (str_len){
                         case 0:
                           break;
                         case 1:
                           // Trace: typing 3 in front of "/05" gives "3/05", so str_len is 1, mah
                           // is 3 and the text becomes "/03/05".
                           mah=Integer.valueOf(substr(m,1,1));
                           part=3;
                           rcvd_field.setText("/0"+rcvd_field.getText().trim());
                           e.setKeyCode(KeyEvent.VK_HOME);
                           break;
                         case 2:
                           mah=Integer.valueOf(substr(m,1,2));
                           if (mah>12){
                             m ="تعداد ماه در سال بیشتر از";
                             m = m + " 12 ";
                             m = m + "اشتباه میباشد";
                             JDialog Conf_dlg;
                             Conf_dlg = new peigam(null,"Invalid", m,
                                                   true, 295, 230);
                             Conf_dlg.setVisible(true);
                           }
                           else{
                             part=3;
                             rcvd_field.setText("/"+rcvd_field.getText().trim());
                             e.setKeyCode(KeyEvent.VK_HOME);
                           }
                           break;
                         default:
                           m ="تعداد ماه در سال بیشتر از";
                           m = m + " 12 ";
                           m = m + "اشتباه میباشد";
                           JDialog Conf_dlg;
                           Conf_dlg = new peigam(null,"Invalid", m,
                                                 true, 295, 230);
                           Conf_dlg.setVisible(true);
                         break;
                       }
                       // falls through to read the year

                   case 3: // read year
                       // When the month step succeeds, execution falls into this case on the same
                       // Enter. The text is then exactly "/mm/dd", so str_len is 0 and nothing
                       // happens until the year is typed.
                       m=rcvd_field.getText().trim();
                       // str_len is the count of year digits in front of "/mm/dd". Counts of 1 or
                       // 3 are rejected, 2 or 4 finish the date, and larger counts are rejected.
                       // Four year digits make a 10-character text, which the length check above
                       // already accepts before this switch runs.
                       str_len=m.length()-6;
                       sal=0;
                       switch (str_len){
                         case 0:
                           break;

                         case 1:  // non valid
                         case 3:  // non valid
                           m ="سال اشتباه میباشد";
                           JDialog Conf_dlg;
                           Conf_dlg = new peigam(null,"Invalid", m,
                                                       true, 295, 230);
                           Conf_dlg.setVisible(true);
                           break;
                         case 2:  // valid
                         case 4:  // valid

                           // str_len is 2 or 4 in this branch, so substr(m,1,4) is the call that
                           // runs. It takes the first four characters of the text.
                           if (str_len==8)
                           sal=Integer.valueOf(substr(m,1,2));
                           else
                           sal=Integer.valueOf(substr(m,1,4));
                           part=4;
                           e.setKeyCode(KeyEvent.VK_HOME);
                           rcvd_field.setBackground(Color.white);
                           wrtd_field.setBackground(pub_var.abi_brith);
                           wrtd_field.requestFocus(true);
                           break;
                         default:
                           JDialog Con_dlg;
                           Con_dlg = new peigam(null,"Invalid",
                           "سال اشتباه میباشد", true, 295, 230);
                           Con_dlg.setVisible(true);
                           break;
                       }
                   default: // part4
              }
// reading date is over 
             }
           }
         });
         // End-date entry, built step by step exactly like the start date, with its own separate
         // part, day, month and year state.
         wrtd_field.addKeyListener(new java.awt.event.KeyAdapter() {
       int sal = 0, mah = 0, roz = 0;
       int part = 1; // part of date
       int temp = 0;
       int str_len;
       String m = "";
          public void keyPressed(KeyEvent e) {
            if (e.getKeyCode()==KeyEvent.VK_ESCAPE){
              pub_var.kol_cod=0;
              exit_proc();
            }
       if (e.getKeyCode()==KeyEvent.VK_ENTER){
        // Accepting the end date stores both date texts in pub_var, unchanged and untrimmed. Then
        // focus moves to the warehouse field, or the dialog closes if there is no warehouse row.
        if (wrtd_field.getText().trim().length()==8 || wrtd_field.getText().
                                  trim().length()==10) {
            part=4;
            pub_var.rcvd=rcvd_field.getText();
            pub_var.wrtd=wrtd_field.getText();
            wrtd_field.setBackground(Color.white);
            bonga_field.setBackground(pub_var.abi_brith);
            if (has_bonga)
            bonga_field.requestFocus();
            else
               exit_proc();
          }
// الان ممکنه در اين حالت نباشد و به سادگي بشود اشتباه در تايپ ماه و يا روز
// و يا سال وارد کرد
          switch (part){
            // Trace: 9, Enter gives "/09"; then 11 in front, Enter gives "/11/09"; then a
            // four-digit year, Enter passes the length check.
            case 1: // read roz :day
              try {
                temp=Integer.valueOf(wrtd_field.getText().trim());
              }
              catch (NumberFormatException ex) {
                wrtd_field.setText("");
                return;
              }
              if (temp>31){
                wrtd_field.setText("");
                m = "بیشتر از"; //"more than";
                m = m + " 31 ";
                m = m + "روز مورد قبول نمیباشد";
                JDialog Conf_dlg = new peigam(null, "Invalid", m,
                                              true, 295, 230);
                Conf_dlg.setVisible(true);
                return;
              }
              roz=Integer.valueOf(wrtd_field.getText().trim());
              part=2;
              if (roz<10 &&
                  wrtd_field.getText().trim().length()==1)
                  wrtd_field.setText("/0"+wrtd_field.getText().trim());
              else
                  wrtd_field.setText("/"+wrtd_field.getText().trim());
              // Same Home substitution as in the start-date field, so the next digits go in front
              // of the text.
              e.setKeyCode(KeyEvent.VK_HOME);
              break;
            case 2: // get month
              m=wrtd_field.getText().trim();
              str_len=m.length()-3;
              mah=0;
              switch (str_len){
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
                        m = "تعداد ماه در سال بیشتر از"; // "month more than";
                        m = m + " 12 ";
                        m = m + "اشتباه میباشد";
                        JDialog Conf_dlg = new peigam(null, "Invalid", m,
                                                      true, 295, 230);
                        Conf_dlg.setVisible(true);
                      }
                      else{
                        part=3;
                        wrtd_field.setText("/"+wrtd_field.getText().trim());
                        e.setKeyCode(KeyEvent.VK_HOME);
                        }
                    break;
                default:
                  m = "تعداد ماه در سال بیشتر از"; // "month more than";
                  m = m + " 12 ";
                  m = m + "اشتباه میباشد";
                JDialog Conf_dlg = new peigam(null, "Invalid", m,
                                              true, 295, 230);
                Conf_dlg.setVisible(true);
                break;
              }
              // falls through to read the year
            case 3: // read year
              m=wrtd_field.getText().trim();
              // Six characters of "/mm/dd" are subtracted, leaving the number of year digits
              // typed.
              str_len=m.length()-6;
              sal=0;
              switch (str_len){
                case 0:
                  break;
                case 1: // non valid
                case 3: // non valid
                  m = "سال اشتباه میباشد"; // "year is invalid";
                  JDialog Conf_dlg = new peigam(null, "Invalid", m,
                                                true, 295, 230);
                  Conf_dlg.setVisible(true);
                  break;
                case 2: // valid
                case 4:

                  if (str_len==8)
                    sal=Integer.valueOf(substr(m,1,2));
                    else
                    sal=Integer.valueOf(substr(m,1,4));
                    part=4;
                    e.setKeyCode(KeyEvent.VK_HOME);
                    // Same completion as the length-check branch: both dates go to pub_var before
                    // focus moves on or the dialog closes.
                    pub_var.rcvd=rcvd_field.getText();
                    pub_var.wrtd=wrtd_field.getText();
                    wrtd_field.setBackground(Color.white);
                    bonga_field.setBackground(pub_var.abi_brith);
                    if (has_bonga)
                    bonga_field.requestFocus();
                    else
                   exit_proc();
                  break;
                default:
                  JDialog Con_dlg = new peigam(null, "Invalid",
                                               "سال اشتباه میباشد", true,295, 230);
                Con_dlg.setVisible(true);
                break;
              }
            default: // part4
              break;
              }
// reading date is over 
             }
           }
         });

          // The warehouse field takes no typed text; its value is set only by the F1 lookup.
          bonga_field.addKeyListener(new java.awt.event.KeyAdapter() {
            // For key-typed events getKeyCode returns VK_UNDEFINED, so every typed character
            // reaches the default branch and is consumed.
            public void keyTyped(KeyEvent e){
              switch (e.getKeyCode()){
              case KeyEvent.VK_F1:
              break;
              case KeyEvent.VK_ENTER:
              break;
              case KeyEvent.VK_ESCAPE:
              break;
              default:
                e.consume();
              }
            }
            public void keyReleased(KeyEvent e){
              switch (e.getKeyCode()){
                case KeyEvent.VK_F1:
                break;
                case KeyEvent.VK_ENTER:
                break;
                case KeyEvent.VK_ESCAPE:
                break;
                default:
                  e.consume();
                }

            }
          // F1 looks up a warehouse and then closes the dialog. Enter and Escape close it with no
          // warehouse, clearing temp_int and temp_str. Any other key is consumed.
          public void keyPressed(KeyEvent e) {
            JDialog jd;
            switch (e.getKeyCode()){
              case KeyEvent.VK_F1:
              // get_bon is given the current code field text; its result is read afterwards from
              // pub_var.temp_str.
              jd= new get_bon(null,"inee",true,
                                  code_field.getText(),"",0,"",0);
                jd.setSize(pub_var.Scr_Size.width/7+
                           pub_var.Scr_Size.width/4+60,
                           pub_var.Scr_Size.height/2);
                jd.setDefaultCloseOperation(jd.DISPOSE_ON_CLOSE);
                jd.setTitle("");
                jd.setLocation(100, 100);
                jd.setLocation(5,(pub_var.Scr_Size.height-pub_var.Scr_Size.height/2)/2);
                jd.setVisible(true);
                // The chosen value is shown and the dialog is repainted right away, so it is
                // visible during the one-second pause before closing.
                bonga_field.setText(pub_var.temp_str);
                inee.update(inee.getGraphics());
            try {
              Thread.sleep(1000);

            }
            catch(Exception ee) {
            }
            jd=null;
            exit_proc();
            break;
          case KeyEvent.VK_ENTER:
              // Enter and Escape both reset temp_int and temp_str, so no warehouse choice is left
              // behind in pub_var.
              pub_var.temp_int=0;
              pub_var.temp_str="";
              exit_proc();
              break;
          case KeyEvent.VK_ESCAPE:
                  pub_var.temp_int=0;
                  pub_var.temp_str="";
                  exit_proc();
                  break;
            default:
              e.consume();
          }
         }
       });
        // Closing the window counts as a cancel, like Escape. Opening it highlights and focuses
        // the code field, which starts the entry sequence.
        addWindowListener(
                new java.awt.event.WindowAdapter() {
                  public void windowClosing(WindowEvent e) {
                         pub_var.kol_cod=0;
                         exit_proc();
                  }
                  public void windowOpened(WindowEvent e) {
                      code_field.setBackground(pub_var.abi_brith);
                      code_field.requestFocus(true);
                }
              }
            );
	}


/**
 * Returns tol characters starting at the 1-based position beg: substr("abcdef",2,3) gives "bcd".
 * It throws StringIndexOutOfBoundsException if the string is too short.
 */
static String substr(String in,int beg,int tol){
  return in.substring(beg-1,beg-1+tol);
  }
/**
 * Shared close path for every listener. It empties the content pane before disposing the dialog,
 * then asks for garbage collection.
 */
public void exit_proc(){

       getContentPane().removeAll();
      dispose();
     System.gc();

  }

  /**
   * Standalone launcher: it loads settings, then shows the dialog with a warehouse row and code
   * kind 1.
   */
  public static void main(String[] s) {
  first.sherk_nam.open_from_settings(1);

  JDialog jd= new get_code_date_kala(null,"",true,true,1);

      jd.setSize(400,550);
      jd.setLocation(300,300);
      jd.setVisible(true);
      // setVisible blocks because the dialog is modal, so the program exits only after the dialog
      // closes.
      System.exit(0);
  }
  }
