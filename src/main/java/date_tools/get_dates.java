/*
 * Shows a modal dialog with two date text fields side by side and hands the entered texts back
 * through pub_var.rcvd and pub_var.wrtd. jbInit lays out the fields and fills them from the
 * constructor argument or from datef().get_dat(), then attaches one key listener to each field.
 * Each listener keeps its own step counter, part, across key presses. On Enter a listener either
 * accepts a trimmed text of 8 or 10 characters or builds the text one slash-separated piece at a
 * time, showing a peigam dialog when a piece is rejected. The first field passes focus to the
 * second, the second stores both texts and closes, and Escape in either clears both pub_var values
 * and closes.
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
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import variables.pub_var;

public class get_dates extends JDialog
{
  JPanel panel1 = new JPanel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JTextField rcvd_field=new JTextField(" ");
  JTextField wrtd_field=new JTextField(" ");
  JDialog inee=this;  
  /**
   * rcv_d keeps the constructor argument for jbInit to read, so the constructor must assign it
   * before calling jbInit.
   */
  String rcv_d="",wrt_d="";


  /**
   * in selects the first field's starting text: empty gives a default range, blank (spaces only)
   * leaves both fields empty, and anything else is shown as given. A null in makes rcv_d.length()
   * throw inside jbInit, and the catch below only prints the trace, leaving the dialog partly
   * built.
   */
  public get_dates(Frame frame, String title, boolean modal, String in)
  {
    super(frame, title, modal);
    rcv_d=in;

    try
    {
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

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


    jLabel2.setText("خرید از بانک");
    jLabel2.setFont(pub_var.times_Bold20);
    jLabel2.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

    jLabel3.setText("ترخیص کالا");
    jLabel3.setFont(pub_var.times_Bold20);
    jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
    

    panel1.add(jLabel2, new XYConstraints(319,20,53,28));
    panel1.add(rcvd_field, new XYConstraints(201,20,108,-1));
    panel1.add(jLabel3, new XYConstraints(154,20,29,28));
    panel1.add(wrtd_field, new XYConstraints(30,20,108,-1));
    getContentPane().add(panel1, BorderLayout.CENTER);

    // Empty input: the first field gets the first four characters of get_dat() read as a number,
    // lowered by one and followed by "/01/01", and the second field gets the first ten characters.
    // If get_dat() begins with "1402", the first field shows "1401/01/01". get_dat() needs at
    // least ten characters, or substr throws.
    if(rcv_d.length()==0)
    {
        rcvd_field.setText((Integer.parseInt(substr(new datef().get_dat(),1,4).trim())-1)+"/01/01");
        wrtd_field.setText(substr(new datef().get_dat(),1,10));
    }
    else
    {
        rcvd_field.setText(rcv_d);
        wrtd_field.setText(substr(new datef().get_dat(),1,10));
        // Input of only spaces passes the empty test above but trims to nothing, so both fields
        // are cleared and must be typed in full.
        if(rcv_d.trim().length()==0)
        {
         rcvd_field.setText("");
         wrtd_field.setText("");
        }
    }
    
    rcvd_field.addKeyListener(new KeyAdapter()
        {
          // These counters live in the anonymous listener, so part keeps its value between key
          // presses and is never reset; once it reaches 4, a later Enter on text of any other
          // length does nothing.
          int sal=0,mah=0,roz=0,part=1,temp=0,str_len=0;
          String m="";
          public void keyPressed(KeyEvent e)
          {
            // Escape leaves empty strings for the caller to read; closing the window through
            // processWindowEvent does not touch these two values.
            if(e.getKeyCode()==KeyEvent.VK_ESCAPE)//escape:exit
            {
              pub_var.rcvd="";
              pub_var.wrtd="";
              exit_proc();
            }

            if(e.getKeyCode()==KeyEvent.VK_ENTER)//enter:check rcvd_field:part 1,2,3
            {
                // A trimmed text of 8 or 10 characters counts as finished: part becomes 4, focus
                // moves on, and the switch below then returns through its default case without
                // further checks.
                if(rcvd_field.getText().trim().length()==8 || rcvd_field.getText().trim().length()==10)
                {
                  part=4;
                  wrtd_field.requestFocus(true);
                }
               
              switch(part)
              {
                case 1:
                          // This step expects a plain number. Non-numeric text makes
                          // Integer.parseInt throw, and the key press is then not handled further.
                          temp=Integer.parseInt(rcvd_field.getText().trim());
                          if(temp>31)//check for rooz be aghl rooz
                          {
                            rcvd_field.setText("");
                            m="بیشتر از";
                            m=m+" 31 ";
                            m=m+"روز مورد قبول نمیباشد";
                            JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                            Conf_dlg.setVisible(true);
                            return;
                          }
                          roz=Integer.parseInt(rcvd_field.getText().trim());
                          part=2;//char received
                          // The first piece is padded to two digits and prefixed with a slash: "5"
                          // becomes "/05" and "12" becomes "/12". "05" is already two characters
                          // long and is only prefixed.
                          if(roz<10 && rcvd_field.getText().trim().length()==1)
                          {
                            rcvd_field.setText("/0"+rcvd_field.getText().trim());
                          }
                          else
                          {
                            rcvd_field.setText("/"+rcvd_field.getText().trim());
                          }
                          // Home puts the caret at the start, where the next part
                          // is typed in front of the existing text.
                          e.setKeyCode(KeyEvent.VK_HOME);
                          return;
                
                case 2:
                          // The new piece is typed in front of the three-character text from step
                          // 1, so str_len counts only the new characters: for "3/05" it is 1.
                          m=rcvd_field.getText().trim();
                          str_len=m.length()-3;
                          mah=0;
                          switch(str_len)
                            {
                              case 0:
                                    break;
                              case 1:
                                    mah=Integer.parseInt(substr(m,1,1));
                                    part=3;//char received
                                    rcvd_field.setText("/0"+rcvd_field.getText().trim());
                                    e.setKeyCode(KeyEvent.VK_HOME);
                                    break;
                              // A two-digit value above 12 shows a message and keeps part at 2
                              // without changing the text, so the user must edit the field before
                              // the next Enter. Otherwise "11/05" becomes "/11/05".
                              case 2:
                                    mah=Integer.parseInt(substr(m,1,2));
                                    if(mah>12)//check for maah be aghl mah
                                    {
                                      m="تعداد ماه در سال بیشتر از";
                                      m=m+" 12 ";
                                      m=m+"اشتباه میباشد";
                                      JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                                      Conf_dlg.setVisible(true);
                                      break;
                                    }
                                    part=3;
                                    rcvd_field.setText("/"+rcvd_field.getText().trim());
                                    e.setKeyCode(KeyEvent.VK_HOME);
                                    break;
                              // Three or more new characters, or a text under three characters
                              // (negative str_len), show the same message as a value above 12 and
                              // leave part unchanged.
                              default:
                                    m="تعداد ماه در سال بیشتر از";
                                    m=m+" 12 ";
                                    m=m+"اشتباه میباشد";
                                    JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                                    Conf_dlg.setVisible(true);
                                    break;
                            }//switch of str_len
                          // Steps 2 and 3 break rather than return, so on the same key press
                          // control goes on into the length check below.
                          break;
                case 3:
                          break;
                default:
                    return;
              }//switch of part

              //check sal
              m=rcvd_field.getText().trim();
              str_len=m.length()-6;
              sal=0;
              switch(str_len)
              {
                case 0:
                      break;
                case 1:
                case 3:
                      m="سال اشتباه میباشد";
                      JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                      Conf_dlg.setVisible(true);
                      break;
                case 2:
                case 4:
                      if(str_len==8)
                        sal=Integer.parseInt(substr(m,1,2));
                      else
                        sal=Integer.parseInt(substr(m,1,4));
                      part=4;//char received
                      e.setKeyCode(KeyEvent.VK_HOME);
                      wrtd_field.requestFocus(true);
                      break;
                default:              
                      JDialog Con_dlg=new peigam(null,"Invalid","سال اشتباه میباشد",true,295,230);
                      Con_dlg.setVisible(true);
                      break;
              }//switch of str_len of sal
          }
       }
    });
    // The second field repeats the first field's steps with its own counters; only the accepting
    // paths differ.
    wrtd_field.addKeyListener(new KeyAdapter()
        {
          int sal=0,mah=0,roz=0,part=1,temp=0,str_len=0;
          String m="";
          public void keyPressed(KeyEvent e)
          {
            if(e.getKeyCode()==KeyEvent.VK_ESCAPE)//escape:exit
            {
              pub_var.rcvd="";
              pub_var.wrtd="";
              exit_proc();
            }

            if(e.getKeyCode()==KeyEvent.VK_ENTER)//enter:check wrtd_field:part 1,2,3
            {
                // A finished 8- or 10-character text ends the dialog here. Both fields' untrimmed
                // text is copied to pub_var before exit_proc, and the first field's text is not
                // checked again.
                if(wrtd_field.getText().trim().length()==8 || wrtd_field.getText().trim().length()==10)
                {
                  part=4;
                  pub_var.rcvd=rcvd_field.getText();
                  pub_var.wrtd=wrtd_field.getText();
                  exit_proc();
                }
                
              switch(part)
              {
                case 1:
                          temp=Integer.parseInt(wrtd_field.getText().trim());
                          if(temp>31)//check for rooz be aghl rooz
                          {
                            wrtd_field.setText("");
                            m="بیشتر از";
                            m=m+" 31 ";
                            m=m+"روز مورد قبول نمیباشد";
                            JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                            Conf_dlg.setVisible(true);
                            return;
                          }
                          roz=Integer.parseInt(wrtd_field.getText().trim());
                          part=2;//char received
                          if(roz<10 && wrtd_field.getText().trim().length()==1)
                            wrtd_field.setText("/0"+wrtd_field.getText().trim());
                          else
                            wrtd_field.setText("/"+wrtd_field.getText().trim());
                          e.setKeyCode(KeyEvent.VK_HOME);
                          return;
                          
                case 2:
                          m=wrtd_field.getText().trim();
                          str_len=m.length()-3;
                          mah=0;
                          switch(str_len)
                            {
                              case 0:
                                    break;
                              case 1:
                                    mah=Integer.parseInt(substr(m,1,1));
                                    part=3;//char received
                                    wrtd_field.setText("/0"+wrtd_field.getText().trim());
                                    e.setKeyCode(KeyEvent.VK_HOME);
                                    break;
                              case 2:
                                    mah=Integer.parseInt(substr(m,1,2));
                                    if(mah>12)//check for maah be aghl mah
                                    {
                                      m="تعداد ماه در سال بیشتر از";
                                      m=m+" 12 ";
                                      m=m+"اشتباه میباشد";
                                      JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                                      Conf_dlg.setVisible(true);
                                      break;
                                    }
                                    part=3;
                                    wrtd_field.setText("/"+wrtd_field.getText().trim());
                                    e.setKeyCode(KeyEvent.VK_HOME);
                                    break;
                              default:
                                    m="تعداد ماه در سال بیشتر از";
                                    m=m+" 12 ";
                                    m=m+"اشتباه میباشد";
                                    JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                                    Conf_dlg.setVisible(true);
                                    break;
                            }
                          break;
                case 3:
                          break;
                default:
                    return;
              }

              //check sal
              m=wrtd_field.getText().trim();
              str_len=m.length()-6;
              sal=0;
              switch(str_len)
              {
                case 0:
                      break;
                case 1:
                case 3:
                      m="سال اشتباه میباشد";
                      JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                      Conf_dlg.setVisible(true);
                      break;
                case 2:
                case 4:
                      if(str_len==8)
                        sal=Integer.parseInt(substr(m,1,2));
                      else
                        sal=Integer.parseInt(substr(m,1,4));                          
                      part=4;//char received
                      e.setKeyCode(KeyEvent.VK_HOME);
                      pub_var.rcvd=rcvd_field.getText();
                      pub_var.wrtd=wrtd_field.getText();
                      exit_proc();
                      break;
                default:              
                      JDialog Con_dlg=new peigam(null,"Invalid","سال اشتباه میباشد",true,295,230);
                      Con_dlg.setVisible(true);
                      break;
              }
          }
       }
    });
  }

  /**
   * Takes tol characters from the 1-based position beg: substr("1402/05/17",1,4) is "1402". A
   * string shorter than beg+tol-1 characters makes substring throw
   * StringIndexOutOfBoundsException.
   */
  static String substr(String in,int beg,int tol)
  {
    return in.substring(beg-1,beg+tol-1);
  }

  /**
   * super.processWindowEvent runs first, so registered listeners and the DISPOSE_ON_CLOSE handling
   * still take place. Opening puts the caret in the first field; closing calls exit_proc but,
   * unlike Escape, leaves pub_var.rcvd and pub_var.wrtd as they were.
   */
  protected void processWindowEvent(WindowEvent e)
  {
    super.processWindowEvent(e);
    switch(e.getID())
    {
      case WindowEvent.WINDOW_OPENED:
                rcvd_field.requestFocus(true);
                break;
      case WindowEvent.WINDOW_CLOSING:
                exit_proc();
                break;
    }
  }

  /**
   * Both key listeners and processWindowEvent end the dialog through this method: it removes the
   * content, disposes the window and suggests a garbage collection.
   */
  public void exit_proc()
  {
    getContentPane().removeAll();
    dispose();
    System.gc();
  }

  public static void main(String[] s)
  {
    first.sherk_nam.open_from_settings(1);
    JDialog jd=new get_dates(null,"",true,"");
    jd.setSize(400,100);
    // Centres the 400x100 window: on a 1280x1024 screen its top-left corner lands at (440, 462).
    jd.setLocation((pub_var.Scr_Size.width-400)/2,(pub_var.Scr_Size.height-100)/2);
    // setVisible on a modal dialog blocks until the dialog closes, so System.exit runs only after
    // the user is done.
    jd.setVisible(true);
    System.exit(0);
  }
}
