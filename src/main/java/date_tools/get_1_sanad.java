/*
 * Dialog with one labelled field that asks for a single value. Enter with non-blank text stores
 * the trimmed text in the shared pub_var.temp_str and closes. Escape resets pub_var.temp_int to 0
 * and empties pub_var.rcvd and pub_var.wrtd before closing. Closing the window changes no shared
 * value.
 */
package date_tools;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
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

public class get_1_sanad extends JDialog {
JPanel panel1 = new JPanel();
JLabel lbl1 = new JLabel(" سند ");
JTextField txt_san = new JTextField("");

public get_1_sanad(JFrame frame, String title, boolean modal) {
  super(frame, title, modal);
  try  {
      this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        jbInit();
      pack();
    }
    catch(Exception ex) {
    // A failure while building the dialog is shown to the user in a message box instead of being
    // thrown, so the constructor still returns.
    JOptionPane.showMessageDialog(null , ex.getMessage());
    }
  }
  public get_1_sanad() {
    // With no arguments the dialog gets a new JFrame as owner and is not modal.
    this(new JFrame(), "get_1_sanad", false);
  }
  private void jbInit() throws Exception  {
    panel1.setLayout(new XYLayout(400, 100));
    panel1.setBackground(Color.lightGray);
    lbl1.setFont( pub_var.times_plain18);
    txt_san.setFont( pub_var.farsi20 );
    panel1.add(lbl1, new XYConstraints(321, 20, 40, -1));
    panel1.add(txt_san, new XYConstraints(240, 20, 75, 25));

    getContentPane().add(panel1, BorderLayout.CENTER);
    txt_san.addKeyListener(new KeyAdapter()  {
        public void keyPressed(KeyEvent e)
        {
        switch( e.getKeyCode() ) {
            case KeyEvent.VK_ENTER :
                // Blank or whitespace-only text is ignored, so Enter does nothing until something
                // is typed.
                if( txt_san.getText().trim().length() != 0 )
                {
                    pub_var.temp_str = txt_san.getText().trim();
                    exit_proc();
                }
                break;
            case KeyEvent.VK_ESCAPE :
                pub_var.temp_int = 0;
                pub_var.rcvd = "";
                pub_var.wrtd = "";
                exit_proc();
        }
      }
    });
  addWindowListener(new WindowAdapter()
    {
    public void windowClosing(WindowEvent e)
    {
        exit_proc();
    }
    public void windowOpened(WindowEvent e)
    {
        txt_san.requestFocus(true);
    }
    });
  }
  /**
   * Only closes the dialog; every value it passes back is stored by the key handler before this is
   * called.
   */
  public void exit_proc()
  {
      this.getContentPane().removeAll();
      this.dispose();
      System.gc();
  }
  public static void main(String[] s) {
    JDialog jd = new get_1_sanad(null, "", true);
    jd.setSize(400, 150);
    jd.setVisible(true);
  System.exit(0);
  }

}
