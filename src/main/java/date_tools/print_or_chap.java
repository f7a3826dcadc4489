/*
 * Shows a modal yes/no style prompt and reports the choice through the shared flag pub_var.answer
 * rather than a return value. jbInit clears the flag to false before the dialog is shown. Only
 * jButton1, by click or Enter, sets it to true. jButton2, the Enter key on it, or closing the
 * window all leave it false. A caller shows the dialog, which blocks because it is modal, and then
 * reads pub_var.answer once setVisible returns.
 */
package date_tools;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import variables.pub_var;

public class print_or_chap extends JDialog {
  Font myFont=new Font("Times New Roman",Font.BOLD,17);

  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  Box box1=Box.createVerticalBox();
  java.awt.Component component1=Box.createVerticalStrut(15),component2=Box.createVerticalStrut(10);
  java.awt.Component component3=Box.createVerticalStrut(15);

  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  FlowLayout flowLayout2 = new FlowLayout();
  JLabel jLabel1 = new JLabel();
  JButton jButton1 = new JButton();
  java.awt.Component component4=Box.createHorizontalStrut(8);
  JButton jButton2 = new JButton();
  /**
   * Text for jLabel1, copied in the constructor before jbInit reads it; the short constructor
   * passes an empty string, so the label is blank there.
   */
  String Mesag;
  int w,h;
  /**
   * Inside the anonymous listeners "this" is the listener, so they dispose the dialog through this
   * field.
   */
  JDialog inee=this;

  /**
   * Any exception from jbInit is only printed, so the dialog is still built, possibly with missing
   * parts.
   */
  public print_or_chap(Frame owner, String title, String Msg, boolean modal,int x,int y) {
    super(owner, title, modal);
    Mesag=Msg;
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

  public print_or_chap(int x,int y,String Tit) {
    // Uses a fresh hidden Frame as owner and is always modal, so the caller blocks until a button
    // or the close box ends it.
    this(new Frame(), Tit,"", true,x, y);
  }

  private void jbInit() throws Exception {
    // Resetting here makes every way out other than jButton1 count as false, including the
    // title-bar close, which no listener handles.
    pub_var.answer =false;
    component4=Box.createHorizontalStrut(8);
    box1=Box.createVerticalBox();
    panel1.setLayout(borderLayout1);
    jPanel1.setLayout(flowLayout1);
    jPanel2.setLayout(flowLayout2);
    jLabel1.setText(Mesag);
    jLabel1.setFont(myFont);
    jButton1.setText("\u0686\u0627\u067e");
    jButton1.setFont(myFont);
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
	pub_var.answer =true;
        inee.dispose();
      }
    });

    jButton1.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyTyped(KeyEvent e) {
      }

      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
	    pub_var.answer =true;
            inee.dispose();
            break;
          case KeyEvent.VK_LEFT:
            jButton2.requestFocus();
            break;
          default:
	    break;
        }
      }

      public void keyReleased(KeyEvent e) {
      }
    });
    jButton2.setText("\u0627\u06a9\u0633\u0644");
    jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
	pub_var.answer =false;
        inee.dispose();
      }
    });

    jButton2.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyTyped(KeyEvent e) {
      }

      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
	    pub_var.answer =false;
            inee.dispose();
            break;
          case KeyEvent.VK_RIGHT:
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

    panel1.add(box1,BorderLayout.NORTH);
    
    box1.add(component1);
    
    box1.add(jPanel1);
    jPanel1.add(jLabel1,BorderLayout.NORTH);
    
    box1.add(component2);
    
    box1.add(jPanel2);
    // Row order is jButton2, an 8-pixel strut, then jButton1; the arrow-key handlers assume this
    // order.
    jPanel2.add(jButton2);
    jPanel2.add(component4);
    jPanel2.add(jButton1);
    
    box1.add(component3);

    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowActivated(WindowEvent e) {
	// Focus goes to jButton2 on every activation, so pressing Enter straight away gives false.
	jButton2.requestFocus(true);
      }
    });

  }
}
