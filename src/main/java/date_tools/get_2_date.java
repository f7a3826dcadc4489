/*
 * Shows a modal dialog that collects a date range as two slash-separated dates and returns it only
 * through the static fields pub_var.rcvd and pub_var.wrtd. The constructor builds a
 * fixed-coordinate layout and prefills both fields. Each field then gets its own key listener that
 * runs a small stage machine on Enter: day, then month, then year. After each part the caret is
 * sent to the start, so the next part is typed in front and the text ends as yyyy/mm/dd or
 * yy/mm/dd. Enter on a complete start date moves focus to the end field, and Enter on a complete
 * end date stores both texts and disposes the dialog. Escape clears both results and closes.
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

public class get_2_date extends JDialog
{

                JLabel jLabel2=new JLabel();
                JLabel jLabel3=new JLabel();

                JPanel panel1 = new JPanel();
                /**
                 * rcvd_field holds the start date and wrtd_field the end date; their text is
                 * replaced in every branch of jbInit, so the single-space initial text never
                 * reaches the user.
                 */
                JTextField rcvd_field=new JTextField(" ");
                JTextField wrtd_field=new JTextField(" ");
          JDialog inee=this;
          /**
           * Start date passed to the constructor: an empty string makes jbInit fill default dates,
           * while a non-empty string of only spaces clears both fields.
           */
          String rcv_d="";
          String wrt_d="";


                  /**
                   * The frame may be null, as main passes; if jbInit throws, the stack trace is
                   * printed and the partly built dialog is still returned. pack sizes the dialog
                   * from the panel's 400 by 100 layout.
                   */
                  public get_2_date(Frame frame,String title,boolean modal,String in_rcv_d)
               {
                 super(frame,title,modal);
                 rcv_d=in_rcv_d;
                 try
                    {
                      this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                      jbInit();
                      pack();
                      
                    }
                                   catch(Exception exception)
                    {
                       exception.printStackTrace();
                    }
                 }
                    private void jbInit() throws Exception
                    {

                               // Absolute positions run right to left: jLabel2 at x 319, the start
                               // field from 189 to 309, jLabel3 from 154 to 183, and the end field
                               // from 18 to 138, so the start date sits on the right.
                               panel1.setLayout(new XYLayout(400, 100));
                               panel1.setBackground(pub_var.tosi);
                               rcvd_field.setBackground(Color.white);
                               wrtd_field.setBackground(Color.white);
                               wrtd_field.setFont(pub_var.adad25);
                               wrtd_field.setBorder(BorderFactory.createLineBorder(Color.black,1));
                               rcvd_field.setFont(pub_var.adad25);
                               rcvd_field.setBorder(BorderFactory.createLineBorder(Color.black,1));
                               
                                jLabel2.setText("از تاریخ");
                                jLabel2.setFont(pub_var.times_Bold20);
                                jLabel2.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                                jLabel3.setText("الی");
                                jLabel3.setFont(pub_var.times_Bold20);
                                jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
                                
                                panel1.add(jLabel2,new XYConstraints(319, 20, 53, 28));
                                panel1.add(rcvd_field,new XYConstraints(189, 20, 120, -1));
                                panel1.add(jLabel3,new XYConstraints(154, 20, 29, 28));
                                panel1.add(wrtd_field,new XYConstraints(18, 20, 120, -1));
                                getContentPane().add(panel1,BorderLayout.CENTER);

                                   // Defaults are taken from the first four characters of
                                   // datef().get_dat() as the current year.
                                   if(rcv_d.length()==0)
                                         {                                       
                                          // Integer.valueOf is unboxed and decremented before the
                                          // string concatenation, so a get_dat value starting with
                                          // 1402 gives 1401/01/01, the first day of the previous
                                          // year.
                                          rcvd_field.setText(Integer.valueOf(substr(new datef().get_dat(), 1, 4).trim())-1+"/01/01");
                                          if(pub_var.persian)
                                             {
                                               // In Persian mode the end date is the current year
                                               // with 12/30 appended, for example 1402/12/30;
                                               // otherwise it is the first ten characters of
                                               // datee().datee().
                                               wrtd_field.setText(substr(new datef().get_dat(), 1,4)+"/"+"12/30");
                                             }
                                          else
                                             {
                                                wrtd_field.setText(substr(new datee().datee(), 1, 10));
                                             }
                                         }
                                   else
                                         {
                                            rcvd_field.setText(rcv_d);
                                            if(pub_var.persian)
                                               {
                                                 wrtd_field.setText(substr(new datef().get_dat(), 1, 4)+"/"+"12/30");
                                               }
                                            else
                                              {
                                                 wrtd_field.setText(substr(new datee().datee(), 1, 10));
                                              }
                                            // Runs after both fields were filled above, so a
                                            // blank-but-not-empty start date such as " " ends with
                                            // both fields empty.
                                            if(rcv_d.trim().length()==0)
                                              {
                                                rcvd_field.setText("");
                                                wrtd_field.setText("");
                                          
                                              }
                                        }
                               // Each listener keeps its own stage and scratch values, so progress
                               // in the start field does not affect the end field; part only moves
                               // forward and is never reset.
                               rcvd_field.addKeyListener(new KeyAdapter()
                               {
                               int sal=0;
                               int mah=0;
                               int roz=0;
                               // entry stage: 1 = day, 2 = month, 3 = year, 4 = done
                               int part=1;
                               int temp=0;
                               int str_len=0;
                               String m="";

                                 public void keyPressed(KeyEvent e)
                                     {
                                        // exit_proc does not return from the method, but the Enter
                                        // test below cannot match the same key press, so nothing
                                        // more runs.
                                        if(e.getKeyCode()==KeyEvent.VK_ESCAPE)
                                           {
                                            pub_var.rcvd="";
                                            pub_var.wrtd="";
                                            exit_proc();
                                           }

                                        if(e.getKeyCode()==KeyEvent.VK_ENTER)
                                     {
                                           // A trimmed length of 8 or 10 counts as a complete
                                           // date, so Enter on the untouched default 1401/01/01
                                           // jumps straight to the end field. Setting part to 4
                                           // makes the switch below do nothing, now and on every
                                           // later Enter.
                                           if((rcvd_field.getText().trim().length()==8)  ||  (rcvd_field.getText().trim().length()==10))
                                              {part=4;wrtd_field.requestFocus(true);}
                                              
                                           switch(part)
                                             {
                                               case 1:
                                                 {
                                                   temp=Integer.parseInt(rcvd_field.getText().trim());
                                                   // Only the upper bound is checked. Integer.parseInt
                                                   // throws on empty or non-numeric text, so such input
                                                   // leaves the field and part unchanged.
                                                   if(temp>31)
                                                     {
                                                      rcvd_field.setText("");
                                                      m="بیشتر از";
                                                      m+=" 31 ";
                                                      m+="روز مورد قبول نمیباشد";
                                                      JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                                                      Conf_dlg.setVisible(true);
                                                     }
                                                    else
                                                      {
                                                        // roz is parsed again from the same text that temp
                                                        // came from, so it holds the day between 0 and 31.
                                                        roz=Integer.parseInt(rcvd_field.getText().trim());
                                                        // Pads to two digits with a leading slash: 5 becomes
                                                        // /05 and 15 becomes /15, while 05 has length 2 and
                                                        // so also becomes /05.
                                                        part=2;if((roz<10)&&(rcvd_field.getText().trim().length()==1))
                                                         {rcvd_field.setText("/0"+rcvd_field.getText().trim());}
                                                        else
                                                         {rcvd_field.setText("/"+rcvd_field.getText().trim());}
                                                        // Key listeners run before the text field's own key
                                                        // bindings, so rewriting the code to Home makes this
                                                        // press move the caret to the start; the month is
                                                        // then typed in front of /05.
                                                        e.setKeyCode(KeyEvent.VK_HOME);
                                                      }
                          break;
                        }
                        case 2:
                          {
                              
                             m=rcvd_field.getText().trim();
                              // Counts the characters typed before the three-character /dd suffix:
                              // 3/05 gives 1 and 11/05 gives 2.
                              str_len=m.length()-3;
                              mah=0;
                              switch(str_len)
                                {
                                        case 1:
                                           {
                                             mah=Integer.parseInt(substr(m,1,1));
                                             // A single-digit month is padded the same way as the
                                             // day, so 3/05 becomes /03/05 and the caret again
                                             // goes to the start for the year.
                                             part=3;rcvd_field.setText("/0"+rcvd_field.getText().trim());
                                             e.setKeyCode(KeyEvent.VK_HOME);
                                           break;
                                           }
                                        case 2:
                                           {
                                            mah=Integer.parseInt(substr(m,1,2));
                                            // A two-digit month above 12 only shows the message;
                                            // part stays 2 and the text is kept so it can be
                                            // corrected and Enter pressed again.
                                            if(mah>12)
                                               {
                                              m="تعداد ماه در سال بیشتر از";
                                              m+=" 12 ";
                                              m+="اشتباه میباشد";
                                              JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                                                 Conf_dlg.setVisible(true);
                                               }
                                            else
                                                {

                                                 part=3;rcvd_field.setText("/"+rcvd_field.getText().trim());
                                                 e.setKeyCode(KeyEvent.VK_HOME);
                                                 }
                                          break;
                                         }
                                          default:
                                          {
                                                 m="تعداد ماه در سال بیشتر از";
                                                 m+=" 12 ";
                                                 m+="اشتباه میباشد";
                                                 JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                                                 Conf_dlg.setVisible(true);
                                                   break;
                                          }
                              // A length of exactly 3, meaning only /dd is present, is ignored;
                              // the label's place after default does not change how it is matched.
                              case 0:{break;}
                            }
                           }
                        // Case 2 has no break after its inner switch, so every Enter handled there
                        // continues into this case with the same text; after an accepted month the
                        // text is six characters, str_len is 0 and nothing more happens.
                        case 3:
                          {m=rcvd_field.getText().trim();
                              // Counts the characters typed before the six-character /mm/dd
                              // suffix. One or three digits are rejected and 0 is ignored, while 2
                              // and 4 give total lengths 8 and 10, which the length test above
                              // already sends to case 4.
                              str_len=m.length()-6;
                              sal=0;
                              switch(str_len)
                               {

                                        case 1:
                                        case 3:
                                          {
                                              m="سال اشتباه میباشد";
                                              JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                                              Conf_dlg.setVisible(true);
                                                  break;
                                          }
                                        case 2:
                                        case 4:
                                          {
                                              if(str_len==8)
                                                 {sal=Integer.parseInt(substr(m,1,2));}
                                              else
                                                 {sal=Integer.parseInt(substr(m,1,4));}

                                             part=4;e.setKeyCode(KeyEvent.VK_HOME);
                                             
                                           wrtd_field.requestFocus(true);

                                               
                                            break;
                                          }
                                        case 0:{break;}
                                        default:
                                          {
                                              JDialog Con_dlg=new peigam(null,"Invalid","سال اشتباه میباشد",true,295,230);
                                              Con_dlg.setVisible(true);
                                                   break;
                                          }
                               }
                           }
                         // Terminal stage, also reached by the fall-through from case 3; a
                         // finished start field ignores further Enter presses.
                         case 4:
                          {
                           break;
                          }
                       default:
                          {
                           break;
                          }
                       }
                    }
               }});
                               // Uses the same day, month and year stages as the start field; only
                               // completion differs, because it ends the dialog instead of moving
                               // focus.
                               wrtd_field.addKeyListener(new KeyAdapter()
                               {

                               int sal=0;
                               int mah=0;
                               int roz=0;
                               // entry stage: 1 = day, 2 = month, 3 = year, 4 = done
                               int part=1;
                               int temp=0;
                               int str_len=0;
                               String m="";

                                 public void keyPressed(KeyEvent e)
                                     {
                                        // Escape in either field gives the same result, two empty
                                        // strings in pub_var.
                                        if(e.getKeyCode()==KeyEvent.VK_ESCAPE)
                                           {
                                            pub_var.rcvd="";
                                            pub_var.wrtd="";
                                            exit_proc();
                                           }

                                        if(e.getKeyCode()==KeyEvent.VK_ENTER)
                                     {
                                           // On a complete end date both fields' text is copied
                                           // exactly as shown, untrimmed, and the start field is
                                           // taken as it stands. exit_proc then disposes the
                                           // dialog and the switch falls to case 4, which does
                                           // nothing.
                                           if((wrtd_field.getText().trim().length()==8)  ||  (wrtd_field.getText().trim().length()==10))
                                              {part=4;pub_var.rcvd=rcvd_field.getText();pub_var.wrtd=wrtd_field.getText();exit_proc();}
                                           switch(part)
                                             {
                      case 1:
                        {
                          temp=Integer.parseInt(wrtd_field.getText().trim());
                                                   if(temp>31)
                                                     {
                                                      wrtd_field.setText("");
                                                      m="بیشتر از";
                                                      m+=" 31 ";
                                                      m+="روز مورد قبول نمیباشد";
                                                      JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                                                      Conf_dlg.setVisible(true);
                                                     }
                                                    else
                                                      {
                                                        roz=Integer.parseInt(wrtd_field.getText().trim());
                                                        // Same padding as the start field: 7 becomes /07 and
                                                        // 21 becomes /21, with the caret then sent to the
                                                        // start.
                                                        part=2;if((roz<10)&&(wrtd_field.getText().trim().length()==1))
                                                         {wrtd_field.setText("/0"+wrtd_field.getText().trim());}
                                                        else
                                                         {wrtd_field.setText("/"+wrtd_field.getText().trim());}
                                                        e.setKeyCode(KeyEvent.VK_HOME);
                                                      }
                          break;
                        }
                        case 2:
                          {
                             m=wrtd_field.getText().trim();
                              // Characters before /dd, as in the start field: 12/07 gives 2 and a
                              // month value of 12.
                              str_len=m.length()-3;
                              mah=0;
                              switch(str_len)
                                {
                                        case 1:
                                           {
                                             mah=Integer.parseInt(substr(m,1,1));
                                             part=3;wrtd_field.setText("/0"+wrtd_field.getText().trim());
                                             e.setKeyCode(KeyEvent.VK_HOME);
                                           break;
                                           }
                                        case 2:
                                           {
                                            mah=Integer.parseInt(substr(m,1,2));
                                            if(mah>12)
                                               {
                                              m="تعداد ماه در سال بیشتر از";
                                              m+=" 12 ";
                                              m+="اشتباه میباشد";
                                              JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                                                 Conf_dlg.setVisible(true);
                                               }
                                            else
                                                {
                                                 part=3;wrtd_field.setText("/"+wrtd_field.getText().trim());
                                                 e.setKeyCode(KeyEvent.VK_HOME);
                                                 }
                                          break;
                                         }
                                          default:
                                          {
                                                 m="تعداد ماه در سال بیشتر از";
                                                 m+=" 12 ";
                                                 m+="اشتباه میباشد";
                                                 JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                                                 Conf_dlg.setVisible(true);
                                                   break;
                                          }
                              // Text that is only /dd is ignored here as well; the missing break
                              // after this inner switch again carries control into case 3.
                              case 0:{break;}
                            }
                           }
                        case 3:
                          {m=wrtd_field.getText().trim();
                              // Characters before /mm/dd: lengths 7 and 9 give 1 and 3, and both
                              // end up rejected with the same message through case 1 or default.
                              str_len=m.length()-6;
                              sal=0;
                              switch(str_len)
                               {

                                        case 1:
                                          {
                                              m="سال اشتباه میباشد";
                                              JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                                              Conf_dlg.setVisible(true);
                                                  break;
                                          }
                                        case 2:
                                        case 4:
                                          {
                                              if(str_len==8)
                                                 {sal=Integer.parseInt(substr(m,1,2));}
                                              else
                                                 {sal=Integer.parseInt(substr(m,1,4));}

                                             // Same completion as the length test above: both
                                             // texts go to pub_var and the dialog is disposed.
                                             part=4;e.setKeyCode(KeyEvent.VK_HOME);
                                               pub_var.rcvd=rcvd_field.getText();
                                               pub_var.wrtd=wrtd_field.getText();
                                               exit_proc();
                                            break;
                                          }
                                        case 0:{break;}
                                        default:
                                          {
                                              JDialog Con_dlg=new peigam(null,"Invalid","سال اشتباه میباشد",true,295,230);
                                              Con_dlg.setVisible(true);
                                                   break;
                                          }
                               }
                           }
                         case 4:
                          {
                           break;
                          }
                       default:
                          {
                           break;
                          }
                       }
                    }
               }});


                   }
                          /**
                           * Takes tol characters starting at the 1-based position beg, so
                           * substr("1402/05/01", 1, 4) is "1402"; a string shorter than beg+tol-1
                           * makes substring throw.
                           */
                          static String substr(String in,int beg,int tol)
               {return (in.substring(beg-1,(beg+tol-1)));}
                          /**
                           * The superclass call runs first, so window listeners and the
                           * DISPOSE_ON_CLOSE default still apply. On open, focus goes to the start
                           * field; on closing, exit_proc runs, which, unlike Escape, leaves
                           * pub_var.rcvd and pub_var.wrtd as they were.
                           */
                          protected void processWindowEvent(WindowEvent e)
                         {
                         super.processWindowEvent(e);
                    switch(e.getID())
                  {case WindowEvent.WINDOW_OPENED:
                              {
                                 rcvd_field.requestFocus(true);
                                 break;
                               }
                    case WindowEvent.WINDOW_CLOSING:
                          exit_proc();break;
                    default:break;
                    }
                  }
                   /**
                    * Shared exit path for Escape, completion and window closing: it empties the
                    * content pane and disposes the dialog, and System.gc is only a request to the
                    * JVM.
                    */
                   public  void exit_proc()
                     {
                      getContentPane().removeAll();
                      dispose();
                      System.gc();
                     }
          
                   /**
                    * Standalone launch with an empty start date, so the default range is shown.
                    * The size set here replaces the packed size, and the dialog is centred on
                    * pub_var.Scr_Size. Because the dialog is modal, setVisible blocks until it is
                    * disposed, and then the JVM exits.
                    */
                   public static void main(String[] args)
                     {
                    // open_from_settings(1) is called before the dialog is constructed, and jbInit
                    // reads its colours and fonts from pub_var.
                    first.sherk_nam.open_from_settings(1);
                    JDialog jd=new get_2_date(null,"",true,"");
                    jd.setSize(400,100);
                    jd.setLocation((pub_var.Scr_Size.width - 400)/2, (pub_var.Scr_Size.height - 100)/2);
                    jd.setVisible(true);
                    System.exit(0);
                     }
}
