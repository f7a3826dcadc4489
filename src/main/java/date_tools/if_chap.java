/*
 * Shows a yes/no confirmation dialog and reports the choice through the shared static field
 * pub_var.answer, not through a return value. jbInit resets answer to false, then builds a
 * vertical box with a message label above a row that holds the No button, a strut and the Yes
 * button. Mouse and keyboard handlers on both buttons set answer and dispose the dialog. Callers
 * show the dialog and read pub_var.answer after it closes; closing from the window button leaves
 * the false set during initialisation.
 */
package date_tools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import variables.pub_var;

public class if_chap extends JDialog {
    
        /**
         * One bold font is shared by the label and both buttons.
         */
        Font myFont=new Font("Times New Roman", Font.BOLD, 17);
        
	JPanel panel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	Box box1 = Box.createVerticalBox();
	Component component1= Box.createVerticalStrut(15);
	Component component2= Box.createVerticalStrut(10);
	Component component3= Box.createVerticalStrut(15);
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	JLabel jLabel1 = new JLabel();

	
	JButton jButton1 = new JButton();
	Component component4 = Box.createHorizontalStrut(8);
	JButton jButton2 = new JButton();
	
        String Mesag;
        int w,h;
        /**
         * Keeps a reference to the dialog because, inside the anonymous listeners below, this
         * refers to the listener and not to the dialog.
         */
        JDialog inee=this;

    /**
     * The dialog is placed at x,y before pack, so pack changes only its size. Here flag sets
     * modality and Msg becomes the label text.
     */
    public if_chap(Frame frame,String title,String Msg, boolean flag,int x,int y) {
        
        super(frame,title,flag);
        Mesag=Msg;
        setLocation(x, y);
        setResizable(false);
    	try {
	    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	    jbInit();
	    pack();
    	} catch(Exception exception) {
	    	
	    	exception.printStackTrace();
    	}    
    }
    /**
     * The short form passes an empty message, so only the title shows the question, and it is
     * always modal.
     */
    public if_chap(int x,int y,String Tit) {
        
        this(new Frame(), Tit, "", true,x,y);
       
    }
    private void jbInit() throws Exception{
    
       // pub_var.answer is shared, so it is reset here; otherwise a true left by an earlier dialog
       // would survive a close from the window button.
       pub_var.answer=false;
       // These replace the strut and box made by the field initialisers; the new instances are the
       // ones added to the layout below.
       component4 = Box.createHorizontalStrut(8);
       box1 = Box.createVerticalBox();
    
       panel1.setLayout(borderLayout1);
       jPanel1.setLayout(flowLayout1);
       jPanel2.setLayout(flowLayout2);
       jLabel1.setText(Mesag);
       jLabel1.setFont(myFont);
       jButton1.setText("بله");
       jButton1.setFont(myFont);
       // A click, or any other action on the button, confirms with true and closes the dialog.
       jButton1.addActionListener(new ActionListener()
       {
           public void actionPerformed(ActionEvent e)
           {
               pub_var.answer=true;
               inee.dispose();
           }
       });

       jButton1.addKeyListener(new KeyAdapter()
       {
           public void  keyTyped(KeyEvent e)
           {
           }
           public void  keyPressed(KeyEvent e)
           {
               switch(e.getKeyCode())
               {
                  // Enter on "Yes" confirms; Left moves
                  // focus to "No", which sits to its left.
                  case KeyEvent.VK_ENTER:
                    pub_var.answer=true;
                    inee.dispose();
                  break;
                  case KeyEvent.VK_LEFT:
                    jButton2.requestFocus();
                  break;
               }
           }
           public void keyReleased(KeyEvent e)
           {
           }

       });
       jButton2.setText("خیر");
       jButton2.addActionListener(new ActionListener()
       {
           public void actionPerformed(ActionEvent e)
           {
               pub_var.answer=false;
               inee.dispose();
           }
       });
       jButton2.addKeyListener(new KeyAdapter()
       {
           public void  keyTyped(KeyEvent e)
           {
           }
           public void  keyPressed(KeyEvent e)
           {
               switch(e.getKeyCode())
               {
                  // Enter on No closes with false, the counterpart of Enter on Yes; Right moves
                  // focus back to Yes.
                  case KeyEvent.VK_ENTER:
                    pub_var.answer=false;
                    inee.dispose();
                  break;
                  case KeyEvent.VK_RIGHT:
                    jButton1.requestFocus();
                  break;
               }
           }
           public void keyReleased(KeyEvent e)
           {
           }

       });
       jButton2.setFont(myFont);

       this.getContentPane().add(panel1);
           panel1.add(box1,BorderLayout.NORTH);
               box1.add(component1);
               box1.add(jPanel1);
                   // The BorderLayout.NORTH constraint has no effect here, because jPanel1 uses
                   // FlowLayout.
                   jPanel1.add(jLabel1,BorderLayout.NORTH);
               box1.add(component2);
               box1.add(jPanel2);
                   // Adding No first places it left of Yes, which is the layout the Left and Right
                   // arrow handlers assume.
                   jPanel2.add(jButton2);
                   jPanel2.add(component4);
                   jPanel2.add(jButton1);
               box1.add(component3);
       // Each time the window is activated, focus moves to No, so pressing Enter straight away
       // answers false.
       this.addWindowListener(new WindowAdapter()
       {
           public void windowActivated(WindowEvent e)
           {
              jButton2.requestFocus(true);
           }
       });
       
    }
  
}
