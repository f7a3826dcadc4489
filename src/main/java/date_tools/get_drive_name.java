/*
 * Asks for a drive letter in a modal dialog and returns it through pub_var.temp_str. The
 * constructor's title argument becomes the label text while the dialog itself gets an empty title,
 * and jbInit fills a combo box with the 24 entries " C: " to " Z: ". Enter in the combo box writes
 * the selected entry's letter and closes the dialog. Closing the window instead writes an empty
 * string, so a caller reading temp_str after the modal dialog returns can tell a choice from a
 * cancel.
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
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import variables.pub_var;

public class get_drive_name extends JDialog
{
  JPanel panel1 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JComboBox jComboBox1 = new JComboBox<>();
  /**
   * Holds the constructor's title argument for jbInit to put on the label, so the constructor sets
   * it before calling jbInit.
   */
  String lable_txt="";

  public get_drive_name(Frame frame, String title, boolean modal)
  {
    super(frame, "", modal);
    lable_txt=title;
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

    jComboBox1.setFont(pub_var.times_bold16);
    jComboBox1.setBackground(Color.white);
    jComboBox1.setForeground(Color.blue);
    jComboBox1.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jComboBox1.setComponentOrientation(ComponentOrientation.UNKNOWN);
    // Entries go in order at positions 0 to 23, so an entry's index is its letter's distance from
    // C. The switch in the key listener relies on this order, so adding or moving an entry means
    // changing both.
    jComboBox1.insertItemAt(" C: ",0);
    jComboBox1.insertItemAt(" D: ",1);
    jComboBox1.insertItemAt(" E: ",2);
    jComboBox1.insertItemAt(" F: ",3);
    jComboBox1.insertItemAt(" G: ",4);
    jComboBox1.insertItemAt(" H: ",5);
    jComboBox1.insertItemAt(" I: ",6);
    jComboBox1.insertItemAt(" J: ",7);
    jComboBox1.insertItemAt(" K: ",8);
    jComboBox1.insertItemAt(" L: ",9);
    jComboBox1.insertItemAt(" M: ",10);
    jComboBox1.insertItemAt(" N: ",11);
    jComboBox1.insertItemAt(" O: ",12);
    jComboBox1.insertItemAt(" P: ",13);
    jComboBox1.insertItemAt(" Q: ",14);
    jComboBox1.insertItemAt(" R: ",15);
    jComboBox1.insertItemAt(" S: ",16);
    jComboBox1.insertItemAt(" T: ",17);
    jComboBox1.insertItemAt(" U: ",18);
    jComboBox1.insertItemAt(" V: ",19);
    jComboBox1.insertItemAt(" W: ",20);
    jComboBox1.insertItemAt(" X: ",21);
    jComboBox1.insertItemAt(" Y: ",22);
    jComboBox1.insertItemAt(" Z: ",23);
    // With index 0 preselected, pressing Enter without choosing anything returns C.
    jComboBox1.setSelectedIndex(0);

    jLabel1.setText(lable_txt);
    jLabel1.setFont(pub_var.times_bold16);
    jLabel1.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    
    panel1.add(jLabel1, new XYConstraints(200,20,-1,-1));
    getContentPane().add(panel1, BorderLayout.CENTER);
    panel1.add(jComboBox1, new XYConstraints(15,20,163,-1));
    
    jComboBox1.addKeyListener(new KeyAdapter()
          {
              public void keyPressed(KeyEvent e)
              {
                  // Only Enter confirms a choice. Other keys leave temp_str
                  // unchanged and keep the dialog open.
                  if(e.getKeyCode()==KeyEvent.VK_ENTER)
                  {
                      // getSelectedIndex returns -1 when nothing is selected; then no case
                      // matches, temp_str keeps its previous value, and the dialog still closes.
                      // Index 3, for example, gives "F".
                      int k=jComboBox1.getSelectedIndex();
                      switch(k)
                      {
                          case 0:
                                  pub_var.temp_str="C";
                                  break;
                          case 1:
                                  pub_var.temp_str="D";
                                  break;
                          case 2:
                                  pub_var.temp_str="E";
                                  break;
                          case 3:
                                  pub_var.temp_str="F";
                                  break;
                          case 4:
                                  pub_var.temp_str="G";
                                  break;
                          case 5:
                                  pub_var.temp_str="H";
                                  break;
                          case 6:
                                  pub_var.temp_str="I";
                                  break;
                          case 7:
                                  pub_var.temp_str="J";
                                  break;
                          case 8:
                                  pub_var.temp_str="K";
                                  break;
                          case 9:
                                  pub_var.temp_str="L";
                                  break;
                          case 10:
                                  pub_var.temp_str="M";
                                  break;
                          case 11:
                                  pub_var.temp_str="N";
                                  break;
                          case 12:
                                  pub_var.temp_str="O";
                                  break;
                          case 13:
                                  pub_var.temp_str="P";
                                  break;
                          case 14:
                                  pub_var.temp_str="Q";
                                  break;
                          case 15:
                                  pub_var.temp_str="R";
                                  break;
                          case 16:
                                  pub_var.temp_str="S";
                                  break;
                          case 17:
                                  pub_var.temp_str="T";
                                  break;
                          case 18:
                                  pub_var.temp_str="U";
                                  break;
                          case 19:
                                  pub_var.temp_str="V";
                                  break;
                          case 20:
                                  pub_var.temp_str="W";
                                  break;
                          case 21:
                                  pub_var.temp_str="X";
                                  break;
                          case 22:
                                  pub_var.temp_str="Y";
                                  break;
                          case 23:
                                  pub_var.temp_str="Z";
                                  break;
                      }
                      // exit_proc disposes the window directly, which does not fire windowClosing,
                      // so the letter just written is not overwritten with the empty string.
                      exit_proc();
                  }
              }
          });
          addWindowListener(new WindowAdapter()
            {
                // Runs when the user closes the window, before DISPOSE_ON_CLOSE disposes it; the
                // empty string marks that no drive was chosen.
                public void windowClosing(WindowEvent e)
                {
                    pub_var.temp_str="";
                    exit_proc();
                }
                // Focus is requested on every activation, so returning to the dialog puts keyboard
                // input, and with it the Enter handler, back on the combo box.
                public void windowActivated(WindowEvent e)
                {
                    jComboBox1.requestFocus(true);
                }
            });
  }

  /**
   * Shared by the Enter handler and the close handler: removes the content, disposes the dialog
   * and suggests a garbage collection.
   */
  public void exit_proc()
  {
    getContentPane().removeAll();
    dispose();
    System.gc();
  }
}
