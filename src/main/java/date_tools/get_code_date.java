/*
 * Collects the inputs for an account-filtered report in a modal dialog: an account code, a start
 * and end date, and a three-way filter choice, then hands them to the rest of the program through
 * static fields of pub_var. Focus moves in a fixed chain (code field, start date, end date, combo
 * box), with the active field painted darker yellow, and each step only advances on Enter once its
 * input is accepted. The code field validates through code_pars or opens a lookup dialog on F1,
 * and both date fields assemble day, month and year in separate Enter presses. Escape or closing
 * the window resets pub_var.kol_cod to 0 before disposing, while Enter on the combo stores the
 * filter index and closes.
 */
package date_tools;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import first.def_kala;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import variables.pub_var;

public class get_code_date extends JDialog {
 JPanel panel1=new JPanel();
 JLabel jLabel1=new JLabel();
 JLabel jLabel2=new JLabel();
 JLabel jLabel3=new JLabel();
 JLabel jLabel4=new JLabel();
 JLabel jLabel5=new JLabel();
 JLabel jLabel6=new JLabel();
 /**
  * The single-space initial text gives the field a character at index 1, which the
  * setCaretPosition(1) call in jbInit needs to avoid an out-of-range position.
  */
 JTextField code_field=new JTextField(" ");
 JTextField rcvd_field=new JTextField(" ");
 JTextField wrtd_field=new JTextField(" ");
 JComboBox   jComboBox1=new JComboBox();
 JDialog inee=this;
 /**
  * Shared parser used only by the F1 handler; the Enter handler builds fresh code_pars instances
  * instead.
  */
 code_pars cod_pars=new code_pars();
 /**
  * The title is both the dialog title and, when not blank, the preset account code; main passes an
  * empty title so the field keeps its single space.
  */
 public  get_code_date(Frame owner,String title,boolean modal) {
  super( owner, title, modal);
  if (title.trim().length()!=0) code_field.setText(title);
   try  {
    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    jbInit();
    pack();
   }
   catch (Exception exception)
   {
    exception.printStackTrace();
   }
  }
 private void jbInit() throws Exception{
  panel1.setLayout(new XYLayout(400,100));
  panel1.setBackground(pub_var.tosi);

  code_field.setBackground(Color.white);
  rcvd_field.setBackground(Color.white);
  wrtd_field.setBackground(Color.white);
  jLabel4.setOpaque(true);
  jLabel4.setBackground(Color.white);
  code_field.setFont(pub_var.adad23);
  code_field.setBorder( BorderFactory.createLineBorder(Color.black,1));
  code_field.setCaretPosition(1);

  wrtd_field.setFont(pub_var.adad23);
  wrtd_field.setBorder( BorderFactory.createLineBorder(Color.black,1));

  rcvd_field.setFont(pub_var.adad23);
  rcvd_field.setBorder( BorderFactory.createLineBorder(Color.black,1));

   jLabel1.setText("کد حساب");
  jLabel1.setFont(pub_var.times_Bold20);
  jLabel1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

   jLabel2.setText("از تاریخ");
  jLabel2.setFont(pub_var.times_Bold20);
  jLabel2.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

  jLabel3.setText("الی");
  jLabel3.setFont(pub_var.times_Bold20);
  jLabel3.setHorizontalAlignment(SwingConstants.CENTER);

 jLabel4.setText("");
  jLabel4.setFont(pub_var.times_bold16);
  jLabel4.setBorder(BorderFactory.createLineBorder(Color.BLUE));
  jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);

  jLabel5.setText("نام حساب");
  jLabel5.setFont(pub_var.times_Bold20);
  jLabel5.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

   jLabel6.setText("فیلتر");
  jLabel6.setFont(pub_var.times_Bold20);
  jLabel6.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

  panel1.add(jLabel4,  new XYConstraints(5, 62, 305, 26));
  panel1.add(rcvd_field, new XYConstraints(201, 108, 108, -1));
  panel1.add(jLabel3,  new XYConstraints(154, 110, 29, 28));
  panel1.add(wrtd_field, new XYConstraints(30, 110, 108, -1));
  panel1.add(jLabel6,  new XYConstraints(318, 154, 52, 22));
  this.getContentPane().add(panel1, BorderLayout.CENTER);

  // Both branches set the end date the same way and differ only in the preset start date; each
  // preset is 10 characters long, so pressing Enter on an untouched field accepts it at once.
  if (pub_var.persian == true)
  {
  rcvd_field.setText("1390/01/01");
  // substr is 1-based, so substr(x, 1, 4) takes the first four characters of the current date
  // string and the end date becomes that year's 12/30.
  wrtd_field.setText(substr(new datef().get_dat(), 1, 4)+"/12/30");
  }
  else
  {
  rcvd_field.setText("0001/01/01");
  wrtd_field.setText(substr(new datef().get_dat(), 1, 4)+"/12/30");
  }
  jComboBox1.setFont(pub_var.times_bold16);
  jComboBox1.setBackground(Color.white);
  jComboBox1.setBorder( BorderFactory.createLineBorder(Color.black,1));
  jComboBox1.setComponentOrientation( ComponentOrientation.UNKNOWN);

//----------------- Tik
  jComboBox1.insertItemAt("کل موارد ", 0);
  jComboBox1.insertItemAt("تیک نخورده ها", 1);
  jComboBox1.insertItemAt("تیک خورده ها", 2);
 // The selected index (0, 1 or 2 in insertion order) is what ends up in pub_var.tik_no_tik.
 jComboBox1.setSelectedIndex(0);
  panel1.add(jComboBox1, new XYConstraints(200, 153, 110,25));

  panel1.add(jLabel2, new XYConstraints(333, 105, -1, 28));
  panel1.add(jLabel1,  new XYConstraints(321, 22, 63, 28));

  panel1.add(jLabel5,  new XYConstraints(320, 62, 65, 26));
  panel1.add(code_field, new XYConstraints(139, 22, 171, 25));
  jComboBox1.addKeyListener(new java.awt.event.KeyAdapter()
     {
     public void keyPressed(KeyEvent e)
      {
      if (e.getKeyCode()==KeyEvent.VK_ENTER)
      {
        // Enter on the combo is the last step of the chain; unlike Escape it leaves
        // pub_var.kol_cod as set by the code field.
        pub_var.tik_no_tik=jComboBox1.getSelectedIndex();
        exit_proc();
      }//if
      }
     }
     );

  code_field.addKeyListener(new java.awt.event.KeyAdapter()
     {
     public void keyPressed(KeyEvent e)
      {
       switch(e.getKeyCode())
       {
        case KeyEvent.VK_ENTER:
         {
         // A blank code ignores Enter, so focus cannot move on until something is typed.
         if(code_field.getText().trim().length()==0)
         {
           break;
         }
         String cod="";
         cod=new code_pars().standard(code_field.getText());
         String n=new code_pars().cod_to_name(cod);
         // An empty name from cod_to_name counts as an unknown code: the field is cleared and
         // keeps focus.
         if (n.trim().length()==0 )
         {
          JOptionPane.showMessageDialog(null  , "کد حساب اشتباه میباشد");
          code_field.setText("");
          code_field.requestFocus(true);
          break;
         }
         // The three tests pick the name of the deepest level filled in, reading the level codes
         // from pub_var right after cod_to_name; for example kol and moin set with taf 0 shows
         // moin_nam.
         if(pub_var.kol_cod!=0 && pub_var.moin_cod==0 && pub_var.taf_cod==0)
         jLabel4.setText(" "+pub_var.kol_nam);
         if(pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod==0)
         jLabel4.setText(" "+pub_var.moin_nam);
         if(pub_var.kol_cod!=0 && pub_var.moin_cod!=0 && pub_var.taf_cod!=0)
         jLabel4.setText(" "+pub_var.taf_nam);
         code_field.setBackground(Color.white);
         rcvd_field.setBackground(Color.yellow.darker());
         rcvd_field.requestFocus(true);
         break;
         }//case 10
        case KeyEvent.VK_ESCAPE:
        {
         pub_var.kol_cod=0;exit_proc();
         break;
        }
  case KeyEvent.VK_F1:
   {
    String k = "";
    String m = "";
           if(code_field.getText().trim().length() != 0)
           {
  // The standardized code carries one four-character group at positions 1 to 4 and another at 6 to
  // 9; a group whose value is 0 becomes empty so the lookup dialog starts unfiltered at that
  // level.
  String cod = cod_pars.standard(code_field.getText());
           k = pub_var.substr(cod, 1, 4);
           m = pub_var.substr(cod, 6, 4);
    if (Integer.parseInt(k.trim()) == 0)k = "";
    if (Integer.parseInt(m.trim()) == 0)m = "";
           }
        int x = 0;
   // The lookup dialog is placed further left the more levels are prefilled; with a screen width
   // of 1366 x is 686, 516 with only the first group, or 366 with both.
   x = pub_var.Scr_Size.width - 680;
           if (k.length() != 0 &&m.length() == 0) x = pub_var.Scr_Size.width -850;
   if (k.length() != 0&&m.length() != 0) x = pub_var.Scr_Size.width - 1000;
   // The lookup dialog is modal, so the lines after setVisible run only once it closes, and they
   // read whatever account it left in pub_var.
   JDialog hes1 = new def_kala(null, "Issue Voucher", true, true,k,m,0);
   hes1.setFont(pub_var.times_bold16);
   hes1.setLocation(x, 70);
   hes1.setVisible(true);
   hes1 = null;
          // A nonzero kol_cod after the lookup means an account was picked; the code is rebuilt as
          // kol-moin-taf, for example 12-3-0, and shows moin_nam when taf is 0.
          if(pub_var.kol_cod!=0 )
   {
    String cod=Integer.toString(pub_var.kol_cod).trim()+"-"+Integer.toString(pub_var.moin_cod).trim()+"-"+Integer.toString(pub_var.taf_cod).trim();
    new code_pars().standard_check_name(cod);
    if(pub_var.taf_cod==0)
    jLabel4.setText(" "+pub_var.moin_nam);
    else
    jLabel4.setText(" "+pub_var.taf_nam);
    code_field.setText(cod);
    code_field.setBackground(Color.white);
    rcvd_field.setBackground(Color.yellow.darker());
    rcvd_field.requestFocus(true);
   }
   break;
  }//F1


       }//switch

      }
     }
     );
  // part: 1 = day, 2 = month, 3 = year, 4 = date complete
  rcvd_field.addKeyListener(new java.awt.event.KeyAdapter()
    {
    // State is kept per listener and survives between key presses: part holds the stage of the
    // date being typed and only ever moves forward, from 1 to 4.
    int sal = 0;
    int mah = 0;
    int roz = 0;
    int part = 1;
    int temp = 0;
    int str_len = 0;
    String m = "";
    public void keyPressed(KeyEvent e)
    {
     if(e.getKeyCode()==KeyEvent.VK_ESCAPE){pub_var.kol_cod=0;exit_proc();}
     if(e.getKeyCode()==KeyEvent.VK_ENTER)
     {
     // A full date of 8 or 10 characters skips the staged entry; part 4 has no case below, so the
     // switch then does nothing.
     if ( rcvd_field.getText().trim().length() == 8 || rcvd_field.getText().trim().length() == 10)
     {
     part=4;
     rcvd_field.setBackground(Color.white);
     wrtd_field.setBackground(Color.yellow.darker());
     wrtd_field.requestFocus(true);
     }
     switch(part)
    {
    case 1:
    {
     // Input that is not a number, or an empty field, is cleared and waits for a new entry.
     try {temp = Integer.valueOf(rcvd_field.getText().trim());}
     catch (NumberFormatException ex) {rcvd_field.setText("");return;}
     // A day over 31 clears the field and leaves part at 1, so the day must be typed again.
     if ( temp > 31 )
     {
      rcvd_field.setText("");
      m = "بیشتر از" ;
      m = m + " 31 " ;
      m = m +"روز مورد قبول نمیباشد";
      JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295,230);
      Conf_dlg.setVisible(true);
       return;
     }
     roz = Integer.valueOf(rcvd_field.getText().trim());
     part = 2;
     // The day is stored with a leading slash and two digits, so 5 becomes /05 and 12 becomes /12,
     // leaving room for the month to be typed in front of it.
     if (roz < 10 &&rcvd_field.getText().trim().length()==1)
      rcvd_field.setText("/0" + rcvd_field.getText().trim());
     else
      rcvd_field.setText("/" + rcvd_field.getText().trim());
     // Rewriting the key code makes the field's own handling of this press, which runs after this
     // listener, act as Home, putting the caret at the start for the next part.
     e.setKeyCode(KeyEvent.VK_HOME);
     return;
    }
    case 2:
     {
      m = rcvd_field.getText().trim();
      // The month length is what remains after the three characters of /DD; for example 3/05 gives
      // 1 and 11/05 gives 2.
      str_len = m.length() - 3;
      mah = 0;
      switch (str_len)
      {
      case 0:
       break;
      case 1:
       // A one-digit month is padded the same way as the day, so 3/05 becomes /03/05.
       mah = Integer.valueOf(substr(m, 1, 1));
       part = 3;
       rcvd_field.setText("/0" + rcvd_field.getText().trim());
       e.setKeyCode(KeyEvent.VK_HOME);
       break;
      case 2:
       {
        mah = Integer.valueOf(substr(m, 1, 2));
        // A month over 12 shows a message and keeps part at 2, so the user edits the month and
        // presses Enter again.
        if (mah > 12 )
        {  m = "تعداد ماه در سال بیشتر از" ;
         m = m + " 12 " ;
         m = m +"اشتباه میباشد";
         JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295,230);
         Conf_dlg.setVisible(true);
         break;
        }
        part = 3;
        rcvd_field.setText("/" + rcvd_field.getText().trim());
        e.setKeyCode(KeyEvent.VK_HOME);
        break;
       }
      default:

       m = "تعداد ماه در سال بیشتر از" ;
       m = m + " 12 " ;
       m = m +"اشتباه میباشد";
       JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295,230);
       Conf_dlg.setVisible(true);
       break;
      }//switch(str_len)
     }
      // Case 2 has no break of its own, so the year check also runs in the same press; right after
      // a month is accepted the text is /MM/DD with six characters, giving a length of 0 and no
      // action.
      case 3:
      {
       m = rcvd_field.getText().trim();
       // The year length is what remains after the six characters of /MM/DD; 7 or 9 characters in
       // total (lengths 1 or 3) are rejected with a message.
       str_len = m.length() - 6;
       sal = 0;
       switch(str_len)
       {
       case 0:
        break;
       case 1:
       case 3:
        {
         m = "سال اشتباه میباشد";
         JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295,230);
         Conf_dlg.setVisible(true);
         break;
         }
       case 2:
       case 4:
        {
         if (str_len == 8)
         {
          sal = Integer.valueOf(substr(m, 1, 2));
         }
         else
         {
          sal = Integer.valueOf(substr(m, 1, 4));
         }
         part = 4;
         e.setKeyCode(KeyEvent.VK_HOME);
          rcvd_field.setBackground(Color.white);
          wrtd_field.setBackground(Color.yellow.darker());
          wrtd_field.requestFocus(true);

         break;
        }
       default:
        {
        JDialog Con_dlg = new peigam(null,"Invalid","سال اشتباه میباشد",true,295,230);
        Con_dlg.setVisible(true);
        break;
        }
       }//switch
      }
     }//switch part
    }//e.getKeyCode()==KeyEvent.VK_ENTER
    }
    }
   );
  // Same staged entry as the start date, except that finishing passes focus to the combo box
  // instead of another field.
  wrtd_field.addKeyListener(new java.awt.event.KeyAdapter()
    {
    int sal = 0;
    int mah = 0;
    int roz = 0;
    int part = 1;
    int temp = 0;
    int str_len = 0;
    String m = "";
    public void keyPressed(KeyEvent e)
     {
     if(e.getKeyCode()==KeyEvent.VK_ESCAPE){pub_var.kol_cod=0;exit_proc();}
     if(e.getKeyCode()==KeyEvent.VK_ENTER)
     {
     if ( wrtd_field.getText().trim().length() == 8 || wrtd_field.getText().trim().length() == 10)
     {
     part=4;
     // Both date strings are copied untrimmed, including any spaces around them, as soon as the
     // end date is complete.
     pub_var.rcvd=rcvd_field.getText();
     pub_var.wrtd=wrtd_field.getText();
     wrtd_field.setBackground(Color.white);
     jComboBox1.setBackground(Color.yellow.darker());
     jComboBox1.requestFocus();
     }
     switch(part)
    {
    case 1:
    {
     try {temp = Integer.valueOf(wrtd_field.getText().trim());}
     catch (NumberFormatException ex) {wrtd_field.setText("");return;}
     if ( temp > 31 )
     {
      wrtd_field.setText("");
      m = "بیشتر از" ;
      m = m + " 31 " ;
      m = m +"روز مورد قبول نمیباشد";
      JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295,230);
      Conf_dlg.setVisible(true);
       return;
     }
     roz = Integer.valueOf(wrtd_field.getText().trim());
     part = 2;
     if (roz < 10 &&wrtd_field.getText().trim().length()==1)
      wrtd_field.setText("/0" + wrtd_field.getText().trim());
     else
      wrtd_field.setText("/" + wrtd_field.getText().trim());
     e.setKeyCode(KeyEvent.VK_HOME);
     return;
    }

    case 2:
     {
      m = wrtd_field.getText().trim();
      str_len = m.length() - 3;
      mah = 0;
      switch (str_len)
      {
      case 0:
       break;
      case 1:
       mah = Integer.valueOf(substr(m, 1, 1));
       part = 3;
       wrtd_field.setText("/0" + wrtd_field.getText().trim());
       e.setKeyCode(KeyEvent.VK_HOME);
       break;
      case 2:
       {
        mah = Integer.valueOf(substr(m, 1, 2));
        if (mah > 12 )
        {  m = "تعداد ماه در سال بیشتر از" ;
         m = m + " 12 " ;
         m = m +"اشتباه میباشد";
         JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295,230);
         Conf_dlg.setVisible(true);
         break;
        }
        part = 3;
        wrtd_field.setText("/" + wrtd_field.getText().trim());
        e.setKeyCode(KeyEvent.VK_HOME);
        break;
       }
      default:
       m = "تعداد ماه در سال بیشتر از" ;
       m = m + " 12 " ;
       m = m +"اشتباه میباشد";
       JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295,230);
       Conf_dlg.setVisible(true);
       break;
      }//switch(str_len)
     }
      case 3:
      {
       m = wrtd_field.getText().trim();
       str_len = m.length() - 6;
       sal = 0;
       switch(str_len)
       {
       case 0:
        break;
       case 1:
       case 3:
        {
         m = "سال اشتباه میباشد";
         JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295,230);
         Conf_dlg.setVisible(true);
         break;
         }
       case 2:
       case 4:
        {
         if (str_len == 8)
         {
          sal = Integer.valueOf(substr(m, 1, 2));
         }
         else
         {
          sal = Integer.valueOf(substr(m, 1, 4));
         }
         part = 4;
         e.setKeyCode(KeyEvent.VK_HOME);
         // This repeats the hand-off done for a full-length date above, so both ways of finishing
         // the end date store the same values.
         pub_var.rcvd=rcvd_field.getText();
         pub_var.wrtd=wrtd_field.getText();
         wrtd_field.setBackground(Color.white);
         jComboBox1.setBackground(Color.yellow.darker());
         jComboBox1.requestFocus();
          break;
        }
       default:
        {
        JDialog Con_dlg = new peigam(null,"Invalid","سال اشتباه میباشد",true,295,230);
        Con_dlg.setVisible(true);
        break;
        }
       }//switch
      }

     }//switch part
    }//e.getKeyCode()==KeyEvent.VK_ENTER
   }
   });
  // Closing the window goes through the same reset of kol_cod as Escape; the code field is first
  // highlighted only when the window opens.
  this.addWindowListener(new WindowAdapter()
    { public void windowClosing(WindowEvent e)
      {pub_var.kol_cod=0;exit_proc();
      }
      public void windowOpened(WindowEvent e)
      {
        code_field.setBackground(Color.yellow.darker());
        code_field.requestFocus(true);
        }
      });


 }//jbin
 /**
  * 1-based substring that takes tol characters starting at position beg; for example
  * substr("1402/05/12", 6, 2) returns "05". It throws if the range runs past the end.
  */
 static String substr(String in, int beg, int tol)
 {
  return in.substring(beg - 1, beg + tol - 1);
  }

 /**
  * Every exit path (Escape, closing the window, Enter on the combo) ends here.
  */
 public void exit_proc()
 {
  this.getContentPane().removeAll();
  this.dispose();
  System.gc();
 }
    /**
     * Runs the dialog standalone after loading settings; because the dialog is modal, setVisible
     * blocks until it closes, and then the process exits.
     */
    public static void main(String[] s)
    {
     first.sherk_nam.open_from_settings(1);
     JDialog jd = new get_code_date(null,"",true);
    jd.setSize(400,250); // default size is 0,0
    jd.setLocation(300,300); // default is 0,0 (top left corner)
    jd.setVisible(true);
    System.exit(0);
    }
}//class
