/*
 * Collects a startup password in a modal dialog and later checks it against the password table.
 * Pressing Enter with text stores the local host name in pub_var.mac_add and the trimmed text in
 * pub_var.customer_pass, then hides the dialog so the caller resumes. Escape, closing the window
 * or an empty entry end the program. test_ramz must run only after pub_var.conn_data is connected,
 * since ramz_dorost queries through it.
 */
package first;

import date_tools.db_server_name;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.InetAddress;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import variables.pub_var;

public class ramz_vorod extends JDialog
{
  JTextField jButton0               =new JTextField();
  JButton jButton_picture           =new JButton();
  /**
   * Self reference so the anonymous key listener can hide this dialog.
   */
  JDialog ine                       =this;
  String tf_asli=" ";
  String tf_hesabdar=" ";
  String tf_anbardar=" ";
  String tf_forosh=" ";
  String tf_gozaresh=" ";


  public ramz_vorod(Frame frame, String title, boolean modal)
  {
    super(frame, title, modal);
    // A failure while building the components is only shown in a message box, and the dialog is
    // still constructed.
    try
    {
      this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      jbInit();
      pack();

    }
    catch (Exception exception)
    {
      JOptionPane.showMessageDialog(null,exception.getMessage());
    }
  }


  private void jbInit() throws Exception{
    this.getContentPane().setLayout(new BorderLayout());
    JPanel main_pan=new JPanel();
    main_pan.setBorder(null);
    main_pan.setFocusable(true);
    // With no layout manager, every child must be placed with setBounds.
    main_pan.setLayout(null);
    main_pan.setBackground(pub_var.tosi);
    getContentPane().add(main_pan,BorderLayout.CENTER);
    jButton_picture.setBounds(new Rectangle(140, 7, 106, 106));
    jButton_picture.setBorder(BorderFactory.createEtchedBorder());
    jButton_picture.setOpaque(true);
    jButton_picture.setText("");
    ImageIcon ic = new ImageIcon(pub_var.source_path+"/images/JBUILDER.GIF");
    jButton_picture.setIcon(ic);

    jButton0.setBounds(new Rectangle(110,131, 179, 25));
    jButton0.setBorder(BorderFactory.createRaisedBevelBorder());
    jButton0.setOpaque(true);
    jButton0.setText("");
    jButton0.setFont(pub_var.times_bold16);
    main_pan.add(jButton0,  null);
    main_pan.add(jButton_picture,   null);
    jButton_picture.addMouseListener(new MouseAdapter()
    {
           // The modifiers must equal the button-3 mask exactly, so a right click with Shift or
           // Ctrl held does nothing.
           public void mouseClicked(MouseEvent e)
           {
              // right mouse button opens the database server dialog
              if(e.getModifiers()==InputEvent.BUTTON3_MASK)
              {
               JDialog jd=new db_server_name(null,"",true);
               jd.setVisible(true);
               jd=null;
              }
           }
    });

    // Sends focus on to the password field so typing always lands there.
    main_pan.addFocusListener(new FocusAdapter(){
      public void focusGained(FocusEvent e)
      {
        jButton0.requestFocus();
      }
    });
    jButton0.addKeyListener(new KeyAdapter()
    {
      public void keyTyped(KeyEvent e)
      {

      }
      public void keyPressed(KeyEvent e)
      {
        if (e.getKeyCode()==KeyEvent.VK_ESCAPE)   {dispose();System.exit(0);}
        if (e.getKeyCode()==KeyEvent.VK_ENTER)
        {
          // Whitespace-only input counts as empty and ends the program.
          if (jButton0.getText().trim().length()==0)
          {
            JOptionPane.showMessageDialog(null,"رمز خالی مورد قبول نیست");
            dispose();
            System.exit(0);
          }
          else
          {
          try{
            // If the host name lookup fails, only a message is shown: mac_add keeps its previous
            // value and the password is still stored.
            pub_var.mac_add=InetAddress.getLocalHost().getHostName().trim();
          }
          catch(Exception exp)
          {
              JOptionPane.showMessageDialog(null,exp.getMessage());
          }
          pub_var.customer_pass=jButton0.getText().trim();


              // Hides instead of disposing, because windowClosed exits the program; for a modal
              // dialog this returns control to the code that showed it.
              ine.setVisible(false);

          }
        }
      }

      public void keyReleased(KeyEvent e)
      {
      }
    });

  addWindowListener(new WindowAdapter()
   {
    public void windowClosing(WindowEvent e)
    {
        dispose();System.exit(0);
    }
    public void windowClosed(WindowEvent e)
    {
        // Runs after any dispose call, so every path that disposes this dialog also ends the
        // program.
        dispose();System.exit(0);
    }
    public void windowOpened(WindowEvent e)
    {
    }
    public void windowIconified(WindowEvent e)
    {
    }
    public void windowDeiconified(WindowEvent e)
    {
    }
    public void windowActivated(WindowEvent e)
    {
        // Refocuses the password field each time the dialog is activated.
        jButton0.requestFocus(true);

    }
    public void windowDeactivated(WindowEvent e)
    {
    }
  });
  }

  /**
   * True when ramz is one of the role passwords of the password table of the open company file
   * (the table date_tools.get_put_pass_word keeps). Blank entries match nothing.
   */
  public static boolean ramz_dorost(String ramz)
  {
    boolean javab=false;
    try
    {
      java.sql.ResultSet rs=pub_var.conn_data.createStatement().executeQuery(
          "select asli ,hesabdar ,rais_hesabdar ,modir_mali ,hesabres ,modir_amel ,anbardar ,seler ,gozaresh from password");
      // The row loop stops at the first row with a match, but the column loop still checks all
      // nine columns. For example, " abc " matches a stored "abc" because both sides are trimmed.
      while (rs.next() && !javab)
        for (int i=1;i<=9;i++)
        {
          String s=rs.getString(i);
          if (s!=null && s.trim().length()!=0 && s.trim().equals(ramz.trim()))
            javab=true;
        }
      rs.close();
    }
    catch(Exception exp)
    {
      // A failed query is shown and counts as no match, so test_ramz then refuses the password.
      JOptionPane.showMessageDialog(null,exp.getMessage());
    }
    return javab;
  }

  /**
   * Called once the company file is open: a typed password that is none of the file's passwords
   * is refused the way an empty one is.
   */
  public static void test_ramz()
  {
    if (!ramz_dorost(pub_var.customer_pass))
    {
      JOptionPane.showMessageDialog(null,"رمز ورود اشتباه است");
      // Releases shared resources before the program exits.
      pub_var.close_all();
      System.exit(0);
    }
  }

}
