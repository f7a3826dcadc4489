/*
 * Modal dialog that asks for a date in one text field and hands the typed text back through the
 * shared pub_var.rcvd. The field starts with the first ten characters of new datef().get_dat(). A
 * key listener then treats each Enter as one step, taking a day, then a month, then a year, each
 * typed in front of the text already there and joined with slashes, so the text grows right to
 * left into year/month/day. Every exit path runs exit_proc, which copies the field text into
 * pub_var.rcvd and disposes the dialog.
 */
package date_tools;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import variables.pub_var;

public  class get_1_date extends JDialog  {
JPanel panel1 = new JPanel();
JLabel jLabel2 = new JLabel();
JTextField rcvd_field = new JTextField(" ");
JDialog inee = this;
String titr ="";
public get_1_date(Frame frame, String title, boolean modal) {
  super(frame, title, modal);
  // The title is stored before jbInit runs, because jbInit puts titr on the label.
  titr = title;
    try  {
      this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }  catch(Exception ex) {
      ex.printStackTrace();
    }
}

private void jbInit() throws Exception  {
    // Clears the shared results at start-up so a value left by an earlier dialog cannot be read as
    // this one's answer.
    pub_var.rcvd = "";
    pub_var.wrtd = "";
    // XYLayout places each component at the absolute x, y, width and height given in its
    // XYConstraints; a height of -1 keeps the field's preferred height.
    panel1.setLayout(new XYLayout(400, 100));
    panel1.setBackground(pub_var.tosi);
    rcvd_field.setBackground(Color.white);
    rcvd_field.setFont(pub_var.adad25);
    rcvd_field.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel2.setText(titr);
    jLabel2.setFont(pub_var.times_Bold20);
    jLabel2.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    panel1.add(jLabel2, new XYConstraints(179, 20, 140, 28));
    panel1.add(rcvd_field, new XYConstraints(91, 20, 130, -1));
    getContentPane().add(panel1, BorderLayout.CENTER);
    // substr takes characters 1 to 10, so get_dat must return at least ten characters or substring
    // throws StringIndexOutOfBoundsException.
    rcvd_field.setText(substr(new datef().get_dat() , 1 , 10));
    // The listener's own fields keep their values between key presses, so part carries the step
    // from one Enter to the next.
    rcvd_field.addKeyListener(new KeyAdapter()  {
        // part: 1 = day, 2 = month, 3 = year, 4 = done
        int sal=0, mah=0, roz=0, part=1, temp=0,str_len=0;
        String m ="";
        public void keyPressed(KeyEvent e)  {
        if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            pub_var.rcvd = "";
            pub_var.wrtd = "";
            rcvd_field.setText("");
            exit_proc();
        }
        if(e.getKeyCode() == KeyEvent.VK_ENTER ) {
            // Text of exactly 8 or 10 characters after trimming is taken as a whole date and
            // closes the dialog at once, whatever step part is on.
            if( rcvd_field.getText().trim().length() == 8 || rcvd_field.getText().trim().length() == 10)  {
                 part = 4;
                exit_proc();
            }
            switch(part)   {
            case 1 :
                // Empty or non-numeric text is cleared and waits for a new entry.
                try { temp = Integer.valueOf(rcvd_field.getText().trim()); }
                catch (NumberFormatException ex) { rcvd_field.setText(""); return; }
                if(temp > 31) {
                    rcvd_field.setText("");
                    m = "بیشتر از"; m += " 31 "; m += "روز مورد قبول نمیباشد";
                    JDialog  Conf_dlg = new peigam(null , "Invalid" , m , true, 295 , 230);
                    Conf_dlg.setVisible(true);
                    return;
                }
                  // The day gets a leading zero only when a single digit was typed: "7" becomes
                  // "/07", while "07" becomes "/07" with no extra zero.
                  roz = Integer.valueOf(rcvd_field.getText().trim());
                   part = 2;
                   if(roz<10 && rcvd_field.getText().trim().length() == 1)
                       rcvd_field.setText("/0" + rcvd_field.getText().trim());
                   else
                       rcvd_field.setText("/" + rcvd_field.getText().trim());
                   // Key listeners run before the field's own key bindings, so rewriting the code
                   // to Home makes the field treat this Enter as Home and move the caret to the
                   // start, where the next part is typed.
                   e.setKeyCode(KeyEvent.VK_HOME);
                break;

              case 2:
                m = rcvd_field.getText().trim();
               // Subtracting 3, the length of "/DD", leaves the number of month digits typed in
               // front; for "5/07" that is 1, so mah is 5 and the text becomes "/05/07".
               str_len = m.length()-3;
               mah=0;
               switch(str_len) {
                case 1 :
                   mah =  Integer.valueOf(get_1_date.substr(m , 1, 1));
                  part = 3;
                  rcvd_field.setText("/0" + rcvd_field.getText().trim());
                   e.setKeyCode(KeyEvent.VK_HOME);
                break;
                case 0 :
                break;
                case 2 :
                   mah = Integer.valueOf(get_1_date.substr(m , 1, 2));
                   if(mah > 12) {
                       m = "تعداد ماه در سال بیشتر از";  m += " 12 "; m += "اشتباه میباشد";
                       JDialog  Conf_dlg = new peigam(null , "Invalid" , m , true, 295 , 230);
                       Conf_dlg.setVisible(true);
                   }
                   else {
                     part = 3;
                       rcvd_field.setText("/" + rcvd_field.getText().trim());
                       e.setKeyCode(KeyEvent.VK_HOME);
                   }
                break;
                // Any other count of month digits shows the message and leaves the step at 2.
                default:
                m = "تعداد ماه در سال بیشتر از";  m += " 12 "; m += "اشتباه میباشد";
               JDialog  Conf_dlg = new peigam(null , "Invalid" , m , true, 295 , 230);
               Conf_dlg.setVisible(true);
                break;
             }

                  case 3 :
               m = rcvd_field.getText().trim();
             // Subtracting 6, the length of "/MM/DD", leaves the number of year digits;
             // "1402/05/07" gives 4, so sal is 1402.
             str_len = m.length()-6;
             sal = 0;
             switch(str_len) {
                // One or three year digits are refused with a message, and the step stays at 3 so
                // the user can correct the text.
                case 1 :
                case 3 :
                 m = "سال اشتباه میباشد";
               JDialog  Conf_dlg = new peigam(null , "Invalid" , m , true, 295 , 230);
               Conf_dlg.setVisible(true);
               break;
                case 2 :
                case 4 :
                if(str_len == 2)
                   sal = Integer.valueOf(get_1_date.substr(m , 1, 2));
                else
                 sal = Integer.valueOf(get_1_date.substr(m , 1,  4));
                part = 4;
                e.setKeyCode(KeyEvent.VK_HOME);
                 // A two- or four-digit year finishes the entry and closes the dialog with the
                 // whole text as the result.
                 exit_proc();
                break;

                case 0 :
                break;
                default:
               JDialog  Con_dlg = new peigam(null , "Invalid" , "سال اشتباه میباشد" , true, 295 , 230);
               Con_dlg.setVisible(true);
             }
              break;
             case 4 :
             break;
          }
      }
    }
    });
 }

/**
 * Takes tol characters starting at the 1-based position beg; substr("1402/05/07", 6, 2) is
 * substring(5, 7), giving "05".
 */
static String  substr(String in, int beg , int tol)  {
    return in.substring(beg-1 , beg+tol-1);
}

protected void processWindowEvent(WindowEvent e) {
 super.processWindowEvent(e);
 switch (e.getID()) {
   // Focus goes to the field once the window opens, so typing starts there without a click.
   case WindowEvent.WINDOW_OPENED:
       rcvd_field.requestFocus(true);
    break;
    case WindowEvent.WINDOW_CLOSING:
        // Closing the window keeps whatever text is in the field as the result, unlike Escape,
        // which empties it first.
        exit_proc();
    break;
    default:
 }
}

public void exit_proc() {
   // Escape empties the field first, so this leaves rcvd empty on a cancel.
   pub_var.rcvd = rcvd_field.getText();
       // Removing the components before dispose leaves the dialog empty if it is shown again.
       this.getContentPane().removeAll();
       this.dispose();
       System.gc();
}


/**
 * Because the dialog is modal, setVisible blocks until exit_proc disposes it, and System.exit then
 * ends the process.
 */
public static void main(String[] s) {
    first.sherk_nam.open_from_settings(1);
    JDialog jd = new get_1_date(null, "", true);
    jd.setSize(400, 100);
    // Centres the 400 by 100 dialog on the screen size kept in pub_var.Scr_Size.
    jd.setLocation((pub_var.Scr_Size.width-400)/2,
    (pub_var.Scr_Size.height-100)/2);
    jd.setVisible(true);
    System.exit(0);
}
}
