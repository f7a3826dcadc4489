/*
 * Modal dialog that reads a code from a text field and reports the outcome through the shared
 * static fields of pub_var, not through a return value. Enter normalizes the text with
 * code_pars.standard, looks it up with cod_to_name, and closes only if pub_var.name_hesab comes
 * back non-blank. Escape or closing the window clears pub_var.temp_str and closes. F1 opens a
 * def_kala picker, then rebuilds the code from pub_var.kol_cod, moin_cod and taf_cod. Because the
 * dialog is modal, whoever shows it is blocked until exit_proc disposes it, and pub_var.temp_str
 * then holds the outcome, empty when nothing was accepted.
 */
package date_tools;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import first.def_kala;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import variables.pub_var;

public class get_code extends JDialog{

     JPanel panel1 = new JPanel();
     JLabel jLabel1 = new JLabel();
     JTextField jTextField1 = new JTextField();
     /**
      * Must be set before jbInit runs, because jbInit copies it into jLabel1.
      */
     String titr;
     code_pars c_p=new code_pars();

     public get_code(String in_str,String title) {
           // The owner is a new hidden JFrame and the window title is empty, so the title argument
           // appears only in the label.
           super(new JFrame(), "", true);
           titr =title;
           // Prefilling the field lets Enter accept the passed-in code unchanged.
           jTextField1.setText(in_str);
           try {
              this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
              jbInit();
              pack();

           }
           catch(Exception exception) {
           exception.printStackTrace();
           }
     }

     /**
      * Unlike the other constructor, this leaves the field empty and also uses the title as the
      * window title.
      */
     public get_code(Frame owner,String title, boolean modal) {
           super(owner, title, modal);
           titr =title;
           try {
               this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                jbInit();
                pack();
           }
           catch(Exception exception) {
            exception.printStackTrace();
           }
     }

     private void jbInit() throws Exception {
       // XYLayout positions by absolute coordinates: the label starts at x 220 and the field at x
       // 21, so the label sits to the right of the field.
       panel1.setLayout(new XYLayout(400,100));
       panel1.setBackground(pub_var.tosi);
       jTextField1.setFont(pub_var.adad25);
       jLabel1.setText(titr);
       jLabel1.setFont(pub_var.times_plain20);
       this.getContentPane().add(panel1, BorderLayout.CENTER);
       panel1.add(jLabel1, new XYConstraints(220, 20, 350, -1));
       panel1.add(jTextField1, new XYConstraints(21, 16, 169, 31));

       jTextField1.addKeyListener(new KeyAdapter() {
                                   public void keyPressed(KeyEvent e) {
                                       switch(e.getKeyCode()) {
                                       case KeyEvent.VK_ENTER:
                                       {
                                          // Blank input is ignored and the dialog stays open.
                                          if (jTextField1.getText().trim().length()==0)
                                              break;
                                           String cod="";
                                           cod = c_p.standard(jTextField1.getText());
                                           // Called for its side effect: the check below reads
                                           // pub_var.name_hesab, which this lookup is expected to
                                           // fill.
                                           c_p.cod_to_name(cod);
                                           pub_var.temp_str = cod;
                                           // When the first four characters, trimmed, equal "0",
                                           // temp_str is emptied, so a code with a zero first part
                                           // is returned as empty even if a name was found.
                                           if (pub_var.temp_str.trim().length()!=0 && pub_var.substr(pub_var.temp_str.trim(),1,4).trim().compareToIgnoreCase("0")==0)
                                           pub_var.temp_str="";
                                           // For an unknown code both shared values are cleared
                                           // after the message, and the dialog stays open for
                                           // another try.
                                           if (pub_var.name_hesab.trim().length()==0) {
                                               JOptionPane.showMessageDialog(null, "کد حساب اشتباه میباشد");
                                               pub_var.temp_str="";
                                               pub_var.name_hesab="";
                                               break;
                                           }
                                           exit_proc();
                                          break;
                                       }
                                       case KeyEvent.VK_ESCAPE:
                                          pub_var.temp_str="";
                                          exit_proc();
                                          break;
                                      case KeyEvent.VK_F1:
                                      {
                                          String k="",m="";
                                          if (jTextField1.getText().trim().length()!=0)
                                          {
                                              String cod="";
                                              cod = c_p.standard(jTextField1.getText());
                                              // k and m are the four-character parts taken at
                                              // positions 1 and 6 of the standardized code and are
                                              // passed to def_kala as starting values.
                                              k=pub_var.substr(cod,1,4);
                                              m=pub_var.substr(cod,6,4);
                                              // Integer.parseInt throws NumberFormatException if
                                              // the trimmed four-character part is not numeric,
                                              // and in that case the picker below is never opened.
                                              if (Integer.parseInt(k.trim())==0)
                                                  k="";
                                              if (Integer.parseInt(m.trim())==0)
                                                  m="";
                                          }
                                          // The picker is placed further left the more parts are
                                          // already known: 680, 850 or 1000 pixels from the right
                                          // edge; on a 1920-wide screen with both parts known, x
                                          // is 920.
                                          int x=0;
                                          x=pub_var.Scr_Size.width-680;
                                          if (k.length()!=0 && m.length()==0)
                                             x=pub_var.Scr_Size.width-850;
                                          if (k.length()!=0 && m.length()!=0)
                                             x=pub_var.Scr_Size.width-1000;
                                          // The picker is modal, so setVisible blocks until it
                                          // closes.
                                          JDialog hes1=new def_kala(null,"Issue Voucher",true,true,k,m,0);
                                          hes1.setFont(pub_var.times_bold16);
                                          hes1.setLocation(x,70);
                                          hes1.setVisible(true);
                                          hes1=null;
                                          // With kol_cod 12, moin_cod 3 and taf_cod 45 this builds
                                          // "12-3-45" before standard reformats it.
                                          String cod=Integer.toString(pub_var.kol_cod).trim()+"-"+
                                          Integer.toString(pub_var.moin_cod).trim()+"-"+
                                          Integer.toString(pub_var.taf_cod).trim();
                                          cod = c_p.standard(cod);
                                          c_p.cod_to_name(cod);
                                          jTextField1.setText(cod);
                                          pub_var.temp_str = cod;
                                          // Unlike Enter, F1 does no name check and does not
                                          // close, so the picked code still has to be confirmed
                                          // with Enter.
                                          if (pub_var.temp_str.trim().length()!=0 && pub_var.substr(pub_var.temp_str.trim(),1,4).trim().compareToIgnoreCase("0")==0)
                                          pub_var.temp_str="";
                                          break;
                                      }
                                      }
                                   }
                                   public void keyReleased(KeyEvent e) {
                                   }
           });

           this.addWindowListener(new WindowAdapter() {
                   public void windowClosing(WindowEvent e) {
                      // Closing from the title bar clears temp_str, the same as Escape.
                      pub_var.temp_str="";
                      exit_proc();
                      }
                   public void windowOpened(WindowEvent e) {
                      // Focus goes to the field so typing and Enter work at once.
                      jTextField1.requestFocus(true);
                   }
           });

     }

     public void exit_proc()
     {
        // exit_proc never touches temp_str, so each path that calls it sets that value first.
        this.getContentPane().removeAll();
        this.dispose();
        System.gc();

     }


}
