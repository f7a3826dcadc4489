/*
 * Shows a null-layout dialog with an image label above a labeled button, and paints a second image
 * at the top left on every repaint after waiting for it to load. Both image paths are built from
 * pub_var.source_path.
 */
package date_tools;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.border.BevelBorder;

import variables.pub_var;

public class Sabr extends JDialog {
  String payam ;
  JLabel jLabel1=new JLabel();
  JButton jButton1=new JButton();

  /**
   * get_title is kept in payam while the dialog title passed up is empty; a failure during setup
   * is printed and the dialog is still constructed.
   */
  public Sabr(Frame owner, String get_title, boolean modal) {
    super(owner, "", modal);
    payam=get_title;
    try {
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public Sabr() {
    this(new Frame(), "", false);
  }

  private void jbInit() throws Exception {
    // With no layout manager, each component appears only at the bounds set here.
    getContentPane().setLayout(null);
    jLabel1.setBounds(new Rectangle(89, 7, 120, 180));
    jLabel1.setIcon(new ImageIcon(pub_var.source_path+"/images/thumbsup.gif"));
    jButton1.setBounds(new Rectangle(65, 203, 158, 43));
    jButton1.setText("شروع سازماندهی فایلها");
    jButton1.setMargin(getInsets());
    jButton1.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
    getContentPane().add(jButton1);
    getContentPane().add(jLabel1);
  }


  public void paint(Graphics g){
    super.paint( g);
    Graphics2D grr=(Graphics2D)g;
    grr.setFont(new Font("Curier",Font.PLAIN,17));
    grr.setColor(Color.white);
    Image im1 = Toolkit.getDefaultToolkit().getImage(pub_var.source_path+"/images/magnify.gif");
    Canvas canvas= new java.awt.Canvas();
    // The MediaTracker blocks painting until image 0 has loaded, so drawImage has its pixels; an
    // interrupt only ends the wait early.
    java.awt.MediaTracker mt  =  new MediaTracker(canvas);
    mt.addImage(im1,0);
    try{
      mt.waitForID(0);
    }catch(InterruptedException e) { }
    grr.drawImage(im1, 10, 10, canvas);
}


  public static void main(String[] args) {
    // Modal, so setVisible returns only after the dialog closes.
    JDialog jd = new Sabr(null,"شروع سازماندهی فایلها", true);
    jd.setVisible(true);
    jd.dispose();
    System.exit(0);
  }

}
