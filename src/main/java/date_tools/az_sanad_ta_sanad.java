/*
 * Dialog for entering a from/to pair of numbers held in pub_var.radif1 and radif2: the fields
 * start with their current values, and accepted input is written back there. Enter in the first
 * field moves focus to the second, Enter in the second validates and stores both, and Escape or
 * closing the window leaves without storing. Every exit goes through exit_proc.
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

/***
 * انتخاب بازهایی از اسناد
 */
public class az_sanad_ta_sanad extends JDialog {
  JPanel panel1 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JTextField jTextField1 = new JTextField();
  JTextField jTextField2 = new JTextField();
  public az_sanad_ta_sanad(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
  setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public az_sanad_ta_sanad() {
    this(new Frame(), "az_sanad_ta_sanad", false);
  }

  private void jbInit() throws Exception {
    // Absolute coordinates; each label sits to the right of its field: "از" at x 230 with the
    // first field at 143, "الی" at 100 with the second at 10.
    panel1.setLayout(new XYLayout(400,100));
    panel1.setBackground(pub_var.tosi);
    jTextField1.setFont(pub_var.adad23);
    jTextField2.setFont(pub_var.adad23);
    jTextField1.setText(pub_var.radif1+"");
    jTextField2.setText(pub_var.radif2+"");

    jLabel1.setText(" از ");
    jLabel2.setText("الی");
    jLabel1.setFont(pub_var.times_bold16);
    jLabel2.setFont(pub_var.times_bold16);
    panel1.add(jLabel1, new XYConstraints(230, 20, 70, -1));
    panel1.add(jLabel2, new XYConstraints(100, 20, 70, -1));
    this.getContentPane().add(panel1,BorderLayout.CENTER);
    panel1.add(jTextField1, new XYConstraints(143, 20, 77, -1));
    panel1.add(jTextField2, new XYConstraints(10, 20, 80, -1));
    jTextField1.addKeyListener(new KeyAdapter(){
      public void keyPressed(KeyEvent e) {
        // Enter on an empty first field does nothing; its text is not checked as a number here.
        if (e.getKeyCode() == KeyEvent.VK_ENTER && jTextField1.getText().trim().length()!=0) {
          jTextField2.requestFocus(true);
        }
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
          exit_proc();
      }
    });

    jTextField2.addKeyListener(new KeyAdapter(){
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER && jTextField2.getText().trim().length()!=0) {
          // Both texts go through Integer.parseInt, so non-numeric text throws and nothing is
          // stored. A smaller second number only shows a message and keeps the dialog open; equal
          // values, such as 5 and 5, are accepted.
          if(Integer.parseInt(jTextField2.getText().trim())<Integer.parseInt(jTextField1.getText().trim()))
            JOptionPane.showConfirmDialog(null, "عدد دوم کوچکتر از عدد اول میباشد");
          else{
            // This is the only path that stores values.
            pub_var.radif1=Integer.valueOf(jTextField1.getText().trim());
            pub_var.radif2=Integer.valueOf(jTextField2.getText().trim());
            exit_proc();
          }
        }
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
          exit_proc();
      }
    });
    jTextField1.requestFocus(true);
    addWindowListener(new WindowAdapter(){
             public void windowClosing(WindowEvent e){
       exit_proc();
      }
      public void windowOpened(WindowEvent e){
       jTextField1.requestFocus(true);
      }
    });

  }
  /**
   * Shared close path: empties the content pane, disposes the dialog and requests garbage
   * collection.
   */
  public void exit_proc(){
    this.getContentPane().removeAll();
    this.dispose();
    System.gc();
  }

  public static void main(String[] args) {
    // the fonts main_proc loads at start, which this dialog sets on its fields
    try { pub_var.load_fonts(); } catch (Exception e) { e.printStackTrace(); }
    JDialog jd = new az_sanad_ta_sanad(null, "", true);
    // Replaces the size chosen by pack.
    jd.setSize(300, 100);
    jd.setVisible(true);
    System.exit(0);
  }
}
