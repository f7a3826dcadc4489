/*
 * A dialog that asks for a first and a last document number and opens a sanad dialog for every
 * number in that range, inclusive. Enter in the first field moves focus to the second. Enter in
 * the second field checks that the range is not reversed, opens each document in turn and then
 * closes the dialog. Escape or the window button closes it without opening anything. main loads
 * the settings, shows the dialog modally and exits the JVM once it closes.
 */
package date_tools;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import teltevia.sanad;

import variables.pub_var;

public class shomare_san extends JDialog {
  JPanel panel1 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JTextField jTextField1 = new JTextField();
  JTextField jTextField2 = new JTextField();

  public shomare_san(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try  {
      this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch(Exception exception) {
      exception.printStackTrace();
    }
  }
  public shomare_san() {
    this(new Frame(), "shomare_san", false);
  }
  private void jbInit() throws Exception {
    // XYLayout puts each label and field at the fixed coordinates given in its XYConstraints.
    panel1.setLayout(new XYLayout(400,100));
    panel1.setBackground(pub_var.tosi);
    jTextField1.setFont(pub_var.adad23);
    jTextField2.setFont(pub_var.adad23);
    jLabel1.setText("از سند");
    jLabel2.setText("\u0627\u0644\u06cc");
    jLabel1.setFont(pub_var.times_bold16);
    jLabel2.setFont(pub_var.times_bold16);
    panel1.add(jLabel1, new XYConstraints(230, 20, 70, -1));
    panel1.add(jLabel2, new XYConstraints(100, 20, 70, -1));
    this.getContentPane().add(panel1,  BorderLayout.CENTER);
    panel1.add(jTextField1,  new XYConstraints(143, 20, 77, -1));
    panel1.add(jTextField2,    new XYConstraints(10, 20, 80, -1));
    jTextField1.addKeyListener(new KeyAdapter() {
      public void keyPressed( KeyEvent e) {
        // The focus moves only when the first field holds some non-blank text.
        if (e.getKeyCode() == KeyEvent.VK_ENTER && jTextField1.getText().trim().length()!=0){
          jTextField2.requestFocus(true);
        }
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) exit_proc();
      }
    });
    jTextField2.addKeyListener(new KeyAdapter() {
      public void keyPressed( KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER && jTextField2.getText().trim().length()!=0){
          // Non-numeric or empty input throws from Integer.parseInt and nothing is opened.
          if (Integer.parseInt(jTextField2.getText().trim())<Integer.parseInt(jTextField1.getText().trim())){
            // The answer of this confirm dialog is ignored, and the dialog stays open so the
            // numbers can be corrected.
            JOptionPane.showConfirmDialog(null,"\u0639\u062f\u062f \u062f\u0648\u0645 \u06a9\u0648\u0686\u06a9\u062a\u0631 \u0627\u0632 \u0639\u062f\u062f \u0627\u0648\u0644 \u0645\u06cc\u0628\u0627\u0634\u062f");
          }
          else{
             int snno_beg=Integer.parseInt(jTextField1.getText().trim());
             int snno_end=Integer.parseInt(jTextField2.getText().trim());
             // Both ends are included: entering 3 and 5 constructs sanad for 3, 4 and 5, each with
             // the modal flag set.
             for (int snno=snno_beg; snno<=snno_end; snno++){
                new sanad(null,"",true,snno);
             }
             exit_proc();
          }
        }
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) exit_proc();
      }
    });
    jTextField1.requestFocus(true);
    this.addWindowListener(new WindowAdapter(){
      public void windowClosing(WindowEvent e) {
        exit_proc();
      }
      public void windowOpened(WindowEvent e) {
         jTextField1.requestFocus(true);
      }
    });

  }
  /**
   * Removes the components and disposes the dialog; in main this lets the modal setVisible return
   * so System.exit runs.
   */
  public void exit_proc(){
    this.getContentPane().removeAll();
    this.dispose(); System.gc();
  }
  public static void main(String[] args) {
    // The settings must be loaded before the dialog is built, because jbInit reads fonts and
    // colours from pub_var.
    first.sherk_nam.open_from_settings(1);
    JDialog jd = new shomare_san(null,"",true);
    jd.setSize(300,100);
    jd.setVisible(true);
    System.exit(0);
  }
}
