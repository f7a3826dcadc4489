/*
 * Shows a dialog with two numeric text fields and publishes their trimmed text to pub_var.rcvd and
 * pub_var.wrtd. jbInit builds the layout, prefills both fields from pub_var.date_roz and adds the
 * key and window listeners. Enter in the first field checks it and moves to the second. Enter in
 * the second field checks it and closes through exit_proc(1). Escape or closing the window calls
 * exit_proc(-1), which sets both results to empty strings, so the caller reads pub_var once the
 * dialog is disposed.
 */
package date_tools;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import variables.pub_var;

public class get_sal_mah extends JDialog
  {
  JPanel panel1 = new JPanel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  /**
   * The placeholder text is replaced in jbInit by pub_var.substr(pub_var.date_roz,1,4), and
   * exit_proc copies this field's trimmed text to pub_var.rcvd.
   */
  JTextField rcvd_field = new JTextField(" ") ;
  /**
   * Prefilled with pub_var.substr(pub_var.date_roz,6,2); its trimmed text becomes pub_var.wrtd on
   * a successful Enter.
   */
  JTextField wrtd_field = new JTextField(" ") ;
  JDialog inee=this;
  public get_sal_mah(Frame frame, String title, boolean modal)
    {
    super(frame, title, modal);
    try
      {
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      jbInit();
      pack();
      }
    catch(Exception ex)
      {
      ex.printStackTrace();
      }
    }
//Component initialization
  private void jbInit() throws Exception
    {
    panel1.setLayout(new XYLayout(400,100));
    panel1.setBackground(pub_var.tosi);
    rcvd_field.setBackground(Color.white);
    wrtd_field.setBackground(Color.white);
    wrtd_field.setFont(pub_var.adad25);
    wrtd_field.setBorder(BorderFactory.createLineBorder(Color.black,1));
    rcvd_field.setFont(pub_var.adad25);
    rcvd_field.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jLabel2.setText("سال");
    jLabel2.setFont(pub_var.times_Bold20);
    jLabel2.setComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT );
    jLabel3.setText("ماه");
    jLabel3.setFont(pub_var.times_Bold20);
    jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
    panel1.add(jLabel2, new XYConstraints(319, 20, 53, 28));
    panel1.add(rcvd_field, new XYConstraints(201, 20, 108, -1));
    panel1.add(jLabel3, new XYConstraints(154, 20, 29, 28));
    panel1.add(wrtd_field, new XYConstraints(30, 20, 108, -1));
    getContentPane().add(panel1, BorderLayout.CENTER);
    // Needs pub_var.date_roz to be set before construction, which main does before it creates the
    // dialog.
    rcvd_field.setText(pub_var.substr(pub_var.date_roz,1,4));
    wrtd_field.setText(pub_var.substr(pub_var.date_roz,6,2));

    rcvd_field.addKeyListener(new KeyAdapter()
      {
      public void keyPressed(KeyEvent e)
          {
          switch (e.getKeyCode())
            {
            case KeyEvent.VK_ESCAPE:
              pub_var.rcvd="";
              pub_var.wrtd="";
              exit_proc(-1);
            break;
            case KeyEvent.VK_ENTER:
              try
                {
                // The parsed value is discarded, so this only checks that the trimmed text is an
                // int. An empty field, letters, or a number beyond int range such as 3000000000
                // throws, shows the message box and leaves focus where it is.
                Integer.parseInt(rcvd_field.getText().trim());
                wrtd_field.requestFocus(true);
                }
              catch(Exception ee)
                {
                JOptionPane.showMessageDialog(null,"فقط عدد مورد قبول میباشد");
                }
               break;
            }
        }
      });

    wrtd_field.addKeyListener(new KeyAdapter()
      {
      public void keyPressed(KeyEvent e)
          {
          switch (e.getKeyCode())
            {
            case KeyEvent.VK_ESCAPE:
              exit_proc(-1);
            break;
            case KeyEvent.VK_ENTER:
              try
                {
                // Same check for the second field. Only when it passes does exit_proc(1) run, and
                // it publishes the texts, not the parsed ints.
                Integer.parseInt(wrtd_field.getText().trim());
                exit_proc(1);
                }
              catch(Exception ee)
                {
                JOptionPane.showMessageDialog(null,"فقط عدد مورد قبول میباشد");
                }
               break;
            }
        }
      });

    addWindowListener(new WindowAdapter()
      {
      public void windowClosing(WindowEvent e)
        {
        exit_proc(-1);
        }
      // Runs on every activation, including when a message box over the dialog closes, so focus
      // goes back to rcvd_field each time.
      public void windowActivated(WindowEvent e)
        {
        rcvd_field.requestFocus(true);
        }
      });
  }

  /**
   * super runs first, so the registered window listeners see each event before this method focuses
   * the first field on open or clears the results on close.
   */
  protected void processWindowEvent(WindowEvent e)
    {
    super.processWindowEvent(e);
    switch(e.getID())
      {
        case WindowEvent.WINDOW_OPENED:
          {
          rcvd_field.requestFocus(true);
          }
        break;
        case WindowEvent.WINDOW_CLOSING:
          {
            exit_proc(-1);
          }
        break;
      }
    }
  /**
   * -1 sets both results to empty strings, and any other value, such as 1 from Enter, publishes
   * the trimmed field texts. dispose then lets a modal setVisible call return.
   */
  public void exit_proc(int kodom)
    {
    if(kodom==-1)
      {
      pub_var.rcvd="";
      pub_var.wrtd="";
      }
    else
      {
      pub_var.rcvd=rcvd_field.getText().trim();
      pub_var.wrtd=wrtd_field.getText().trim();
      }
    dispose();
    System.gc();
    }

 /* JDialog Standard main method
  * @param s[]  Command line parameter
		 */
	public static void main(String[] s)
		{
		first.sherk_nam.open_from_settings(1);
		// today's date, which frame1 sets when a company file is opened and the fields start from
		pub_var.date_roz=new datef().get_dat();
		// The dialog is modal, so setVisible below blocks until exit_proc disposes it. The setSize
		// call overrides the size chosen by pack.
		JDialog jd=new get_sal_mah(null,"",true);
		jd.setSize(400,100);
		jd.setLocation(300,300);
		jd.setVisible(true);
		// Reached only after the dialog is disposed.
		System.exit(0);
		}
}
