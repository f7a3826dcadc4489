/*
 * Modal two-button question dialog that reports the choice through the static pub_var.answer.
 * jbInit first sets it to false; jButton1 sets it true and jButton2 sets it false, and each then
 * disposes the dialog. Enter on a focused button answers with that button, and the arrow keys move
 * focus between the two. kodom picks which button takes focus when the window activates: 1 for
 * jButton1, any other value for jButton2.
 */
package date_tools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import variables.pub_var;

public class peigam extends JDialog {

    Font myFont = new Font("Times New Roman",Font.BOLD,17);
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    Box box1 = Box.createVerticalBox();
    Component component1 = Box.createVerticalStrut(15);
    Component component2 = Box.createVerticalStrut(10);
    Component component3 = Box.createVerticalStrut(15);
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    JLabel jLabel1 = new JLabel();
    JButton jButton1 = new JButton();
    Component component4 = Box.createHorizontalStrut(8);
    JButton jButton2 = new JButton();
    String Mesag ;
    int w , h ;
    JDialog inee = this;
    /**
     * Read only when the window activates, so the seven-argument constructor can still set it
     * after this(...) has built the dialog.
     */
    int  kodom = 1 ;

  //Construct the dialog
  public peigam(Frame owner, String title,String Msg, boolean modal,int x,int y) {
    super(owner, title, modal);
    Mesag = Msg;
    // Position comes from the caller's x and y; pack then sizes the dialog around the message.
    setLocation(x,y);
    setResizable(false);
    try {
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch(Exception exception) {
      exception.printStackTrace();

    }
  }

    public peigam(Frame owner, String title,String Msg, boolean modal,int x,int y,int kodome) {
        this(owner , title ,Msg ,modal ,x , y);
        kodom = kodome;
    }

    /**
     * Creates its own owner Frame and passes an empty message, leaving the title as the only text.
     */
    public peigam(int x,int y,String Tit) {
        this(new Frame(), Tit,  "", true,x,y);
    }

  //Component initialization
  private void jbInit() throws Exception  {
    // Reset so that closing the window with the close button, which only disposes, reads as a
    // false answer.
    pub_var.answer = false ;
    component4 = Box.createHorizontalStrut(8);
    box1 = Box.createVerticalBox();
    panel1.setLayout(borderLayout1);
    jPanel1.setLayout(flowLayout1);
    jPanel2.setLayout(flowLayout2);
    jLabel1.setText(Mesag);
    jLabel1.setFont(myFont);
    jButton1.setText("بله");
    jButton1.setFont(myFont);
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        pub_var.answer = true;
        inee.dispose();
      }
    });

    jButton1.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyTyped(KeyEvent e) {

      }
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()){
            case KeyEvent.VK_ENTER :
                pub_var.answer = true ;
                inee.dispose();
                break;
            // Left moves to jButton2, which sits left of jButton1 because it is added to the flow
            // first.
            case KeyEvent.VK_LEFT :
                jButton2.requestFocus();
                break;
            default: break;
        }
      }

      public void keyReleased(KeyEvent e) {

      }
    });

    jButton2.setText("خیر");
    jButton2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        pub_var.answer = false ;
        inee.dispose();
      }
    });

    jButton2.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyTyped(KeyEvent e) {

      }
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()){
            case KeyEvent.VK_ENTER :
                pub_var.answer = false ;
                inee.dispose();
                break;
            // Right moves back to jButton1, mirroring the Left key on jButton1.
            case KeyEvent.VK_RIGHT :
                jButton1.requestFocus();
                break;
            default: break;
        }
      }

      public void keyReleased(KeyEvent e) {

      }
    });

    jButton2.setFont(myFont);

    getContentPane().add(panel1);
    panel1.add(box1, BorderLayout.NORTH);
    box1.add(component1);
    box1.add(jPanel1);
    jPanel1.add(jLabel1, BorderLayout.NORTH);
    box1.add(component2);
    box1.add(jPanel2);
    // jButton2 is added before the strut and jButton1, which fixes their left-to-right order and
    // so the arrow-key directions.
    jPanel2.add(jButton2);
    jPanel2.add(component4);
    jPanel2.add(jButton1);
    box1.add(component3);

    addWindowListener(new java.awt.event.WindowAdapter() {
        // Focus is requested on every activation, not just the first, so returning to the dialog
        // puts focus back on the chosen button.
        public void windowActivated(WindowEvent e) {
            if (kodom == 1)
                jButton1.requestFocus(true);
            else
                jButton2.requestFocus(true);
        }
    });



  }
}
