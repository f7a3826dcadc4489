/*
 * Small dialog that shows an image on a single button while other work runs; an int argument
 * chooses the image file under pub_var.source_path/images. Both constructors put a default message
 * in payam when the title is blank, then build and place the content at once. main shows one
 * non-modal instance.
 */
package date_tools;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import variables.pub_var;

public class please_wait extends JDialog {
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  String payam  = "" ;
  /**
   * Values 0 to 3 select wait, jbuilder, loading or duke gif. Any other value keeps wait.gif,
   * which is also what the three-argument constructor gets.
   */
  int  kodom = 0  ;

  //Construct the dialog
  public please_wait(Frame owner, String title, boolean modal , int kod) {
    super(owner, title, modal);
    payam  = title ;
    kodom = kod ;
    if (payam.trim().length() == 0 )
      payam  = "لطفا صبر کنید" ;
    try {
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      jbInit();
    }
    catch(Exception exception) {
      exception.printStackTrace();
    }
  }

  //Construct the dialog
  public please_wait(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
    payam  = title ;
    if (payam.trim().length() == 0 )
      payam  = "لطفا صبر کنید" ;
    try {
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      jbInit();
    }
    catch(Exception exception) {
      exception.printStackTrace();
    }
  }


  //Component initialization
  private void jbInit() throws Exception  {
    panel1.setLayout(borderLayout1);
    getContentPane().add(panel1);
    setSize(250,120);
    // Centres the 250-pixel width and puts the top a third of the spare height down plus 100; a
    // 1024 by 768 screen gives 387, 316.
    int x = (pub_var.Scr_Size.width - 250  ) / 2;
    int y = (pub_var.Scr_Size.height  - 120    ) / 3 + 100 ;
    setLocation(x , y);
    JButton jButton2 = new JButton();
    jButton2.setBounds(new Rectangle(106, 106));
    jButton2.setBorder(BorderFactory.createEtchedBorder());
    jButton2.setOpaque(true);
    jButton2.setText("");
    ImageIcon ic = new ImageIcon(pub_var.source_path + "/images/wait.gif");
    switch (kodom){
        case 0:
            ic = new ImageIcon(pub_var.source_path + "/images/wait.gif");
        break;
        case 1:
            ic = new ImageIcon(pub_var.source_path + "/images/jbuilder.gif");
        break;
        case 2:
            ic = new ImageIcon(pub_var.source_path + "/images/loading.gif");
        break;
        case 3:
            ic = new ImageIcon(pub_var.source_path + "/images/duke.gif");
        break;
    }
    jButton2.setIcon(ic);
    getContentPane().add(jButton2);
     // Asks for a paint with the dialog's current graphics right away rather than through a later
     // repaint.
     update(getGraphics());

  }

  /**
   * Shows the dialog non-modal at 150 by 110. This size overrides jbInit's 250 by 120, so the
   * location is recomputed from the new width.
   */
  public static void main(String[] s){
    JDialog jd = new please_wait( new Frame() , "" , false);
    jd.setSize(150  , 110);
    int x =  (pub_var.Scr_Size.width - 150  ) / 2;
    int y =  (pub_var.Scr_Size.height  - 70  ) / 2;
    jd.setLocation(x , y);
    jd.setVisible(true);
  }
}
