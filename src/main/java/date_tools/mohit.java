/*
 * Shows a black dialog that paints a numbered list of environment details in yellow. The values
 * come from Java system properties plus the application user name in pub_var. They are read again
 * on every paint, and a key press closes the dialog.
 */
package date_tools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;

import variables.pub_var;

public class mohit extends JDialog {
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();


  public mohit() {
    this(new Frame(), "mohit", false);
  }

  public mohit(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
    try {
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }

   /**Component initialization*/
  private void jbInit() throws Exception  {
    panel1.setLayout(borderLayout1);

    getContentPane().add(panel1);

    setBackground(Color.black);
    panel1.setBackground(Color.black);

    // Any key press closes the dialog: the Escape test guards only setVisible(false), and
    // dispose() runs for every key.
    addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        if(e.getKeyCode()==KeyEvent.VK_ESCAPE)
        setVisible(false);
        dispose();
      }
    });

  }

  public void paint(Graphics g)
  {
    super.paint(g);
    Graphics2D grr = (Graphics2D) g;

    // A new Font object is created on each paint.
    grr.setFont(new Font("Times new roman",Font.PLAIN,17));
    grr.setColor(Color.yellow);

    grr.drawString("1) User Type   ",10,50);
    grr.drawString("2) User Name   ",10,80);
    grr.drawString("3) O.S         ",10,110);
    grr.drawString("4) Patch Level ",10,140);
    grr.drawString("5) O.S Version ",10,170);
    grr.drawString("6) Program Dir ",10,200);
    grr.drawString("7) Jdk Version ",10,230);
    grr.drawString("8) Code Page   ",10,260);
    grr.drawString("9) Time Zone   ",10,290);

    // Labels are drawn at x=10 and values at x=130 on the same y, 30 pixels apart. Row 1 shows the
    // operating-system account from user.name, and row 2 shows the application's
    // pub_var.user_name.
    grr.drawString("= " + System.getProperties().getProperty("user.name"),130,50);
    grr.drawString("= " + pub_var.user_name,130,80);
    grr.drawString("= " + System.getProperties().getProperty("os.name"),130,110);
    // getProperty returns null for a key the JVM does not define, and string concatenation then
    // draws "= null".
    grr.drawString("= " + System.getProperties().getProperty("sun.os.patch.level"),130,140);
    grr.drawString("= " + System.getProperties().getProperty("os.version"),130,170);
    grr.drawString("= " + System.getProperties().getProperty("user.dir"),130,200);
    grr.drawString("= " + System.getProperties().getProperty("java.version"),130,230);
    grr.drawString("= " + System.getProperties().getProperty("file.encoding"),130,260);
    grr.drawString("= " + System.getProperties().getProperty("user.timezone"),130,290);

  }

}
