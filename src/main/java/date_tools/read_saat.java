/*
 * Builds an empty dialog whose setup shows a message with the result of get_roze_adi for a fixed
 * date and time, followed by "Tatil" or "Adi" depending on pub_var.noe_roz.
 */
package date_tools;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import variables.pub_var;

public class read_saat extends JDialog {
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  public read_saat(Frame frame, String title, boolean modal) {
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
  public read_saat() {
    this(new Frame(), "read_saat", false);
  }
  private void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    this.getContentPane().add(panel1);
    // String concatenation runs left to right, so get_roze_adi is called before pub_var.noe_roz is
    // read for the label; a value of 0 prints "Tatil".
    JOptionPane.showMessageDialog(null," roz = "+new get_roze_hozor().get_roze_adi("1400-11-09","09:24:49")+"   "+(pub_var.noe_roz==0 ? "Tatil" : "Adi"));
  }
}
