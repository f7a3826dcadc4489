/*
 * A small dialog that asks for a first and a last number and hands them back through
 * pub_var.radif1 and pub_var.radif2. Enter in the first field moves focus to the second. Enter in
 * the second field checks that the last number is not smaller than the first, stores both values
 * and closes the dialog. Escape or closing the window disposes the dialog without storing
 * anything.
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

import variables.pub_var;

public class san_ta_san extends JDialog {
  JPanel panel1 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JTextField jTextField1 = new JTextField();
  JTextField jTextField2 = new JTextField();

  public san_ta_san(Frame frame, String title, boolean modal) {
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
  public san_ta_san() {
    this(new Frame(), "san_ta_san", false);
  }
  private void jbInit() throws Exception {
    // The reset means any exit other than a valid Enter leaves both values at 0, and
    // read_from_other_tagir treats 0 as a cancelled dialog.
    pub_var.radif1=0; pub_var.radif2=0;
    // XYLayout places each component at the fixed x, y and width given in its XYConstraints; a
    // height of -1 keeps the preferred height.
    panel1.setLayout(new XYLayout(400,100));
    panel1.setBackground(pub_var.tosi);
    jTextField1.setFont(pub_var.adad23);
    jTextField2.setFont(pub_var.adad23);
    jLabel1.setText("از شماره");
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
        // Enter on an empty first field does nothing, so focus only moves once a value is typed.
        if (e.getKeyCode() == KeyEvent.VK_ENTER && jTextField1.getText().trim().length()!=0){
          jTextField2.requestFocus(true);
        }
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) exit_proc();
      }
    });
    jTextField2.addKeyListener(new KeyAdapter() {
      public void keyPressed( KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER && jTextField2.getText().trim().length()!=0){
          // Both fields are parsed with Integer.parseInt, so non-numeric text throws
          // NumberFormatException from the key handler and the dialog stays open; an empty first
          // field does the same.
          if (Integer.parseInt(jTextField2.getText().trim())<Integer.parseInt(jTextField1.getText().trim())){
            // The message is shown through a confirm dialog and its answer is ignored; the dialog
            // stays open for correction. For example, 10 then 5 shows it, while 5 then 10 stores 5
            // and 10.
            JOptionPane.showConfirmDialog(null,"\u0639\u062f\u062f \u062f\u0648\u0645 \u06a9\u0648\u0686\u06a9\u062a\u0631 \u0627\u0632 \u0639\u062f\u062f \u0627\u0648\u0644 \u0645\u06cc\u0628\u0627\u0634\u062f");
          }
          else{
             int snno_beg=Integer.parseInt(jTextField1.getText().trim());
             int snno_end=Integer.parseInt(jTextField2.getText().trim());
             pub_var.radif1=snno_beg; pub_var.radif2=snno_end;
             exit_proc();
          }
        }
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) exit_proc();
      }
    });
    // Focus requested before the dialog is visible may not be granted, so windowOpened asks again
    // once it is shown.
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
   * Disposing the modal dialog returns control to the caller's setVisible call. Only then can the
   * caller read pub_var.radif1 and pub_var.radif2.
   */
  public void exit_proc(){
    this.getContentPane().removeAll();
    this.dispose(); System.gc();
  }
}
