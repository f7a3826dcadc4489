/*
 * Shows a modal dialog that adds or edits one moin account row in a QueryDataSet given by the
 * caller, with a mode flag of 1 for a new row and 2 for editing the current row. The constructor
 * stores the dataset, the kol code and the mode, then jbInit builds the form and fills it: in new
 * mode it scans every row for the largest moin and proposes the next number, while in edit mode it
 * loads the current row. Key listeners move focus through code, name and unit with Enter, and
 * item_no records which field windowActivated should focus and highlight. Escape and the cancel
 * button close through exit_proc(1); F2 and the save button call test_aghlam and, only when all
 * three fields are filled, exit_proc(0) writes the row, saves it and commits.
 */
package seltetor;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;

import first.def_vahed;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import variables.pub_var;

//------------------------------------------------
// class baraye ejad va virayesh hesab moin
//------------------------------------------------
public class def_pro_comm_moin_new_upd extends JDialog {
 NumberFormat nf=NumberFormat.getInstance();
/**
 * Result flag of test_aghlam; every caller clears it to false before the check and reads it right
 * after.
 */
boolean sw=false;
/**
 * Reference to this dialog, used by exit_proc to hide and dispose it.
 */
JDialog inee=this;
JLabel jLabel1 = new JLabel();
JTextField txt_cod = new JTextField(" ");
JLabel jLabel2 = new JLabel();
JTextField txt_nam = new JTextField(" ");
JLabel jLabel3 = new JLabel();
JTextField txt_vahed = new JTextField(" ");
JButton butt_enseraf = new JButton("انصراف = Esc");
JButton butt_sabt = new JButton("ثبت = F2");
/**
 * Dataset owned by the caller; in edit mode its current row is the one changed, so the cursor must
 * already sit on it.
 */
QueryDataSet qs_new;
code_pars cp=new code_pars();
/**
 * 1, 2 or 3 picks the code, name or unit field for focus when the window is activated; listeners
 * set it before focus moves or a message box takes the window.
 */
int item_no=1;
/**
 * Written into the kol column of a new row.
 */
int kol_cod=0;
/**
 * Lower bound checked when Enter is pressed in the code field; nothing here changes it from 0, so
 * only negative codes are refused.
 */
int min_cod=0;
int code_taf=0;
/**
 * Highest moin found plus one; exit_proc writes this value as moin for a new row, not the text of
 * txt_cod.
 */
int last_cod=0;
/**
 * 1 adds a row, 2 edits the current one; the code field loads from the row for any value other
 * than 1.
 */
int new_upd=0;
//------------------------------------------------
// constructor adi
//------------------------------------------------

public   def_pro_comm_moin_new_upd(Frame owner,String title, boolean modal,
QueryDataSet qs,int tkol,int new_upd) {
super(owner, title, modal);
kol_cod=tkol;
qs_new=qs;
this.new_upd=new_upd;
  // jbInit runs after the fields above are set, because it reads qs_new and new_upd while filling
  // the form.
  try
    {
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    jbInit();
    
    pack();
    
  }
  catch(Exception ex)
    {
      // A failure while building the form is shown in a message box, and the half-built dialog is
      // still returned to the caller.
      JOptionPane.showMessageDialog(null,ex.getMessage());
  }
}
//------------------------------------------------
// Component initialization
//------------------------------------------------

private void jbInit() throws Exception  {

 
  this.getContentPane().setBackground(pub_var.abi_brith);
//---------------------
  jLabel1.setText(" کد حساب");
  jLabel1.setForeground(Color.white);
  jLabel1.setFont(pub_var.times_plain20);
  jLabel1.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
//---
  txt_cod.setFont(pub_var.adad23);
  txt_cod.setCaretPosition(txt_cod.getText().trim().length());
  txt_cod.setBackground(pub_var.tosi);
  txt_cod.setBorder(BorderFactory.createLineBorder(Color.black,1));
  txt_cod.applyComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
  // In new mode the whole dataset is scanned: moin values 3, 7 and 5 give last_cod 7 and a
  // proposed code of 8, while an empty dataset leaves 0 and proposes 1. The scan leaves the cursor
  // past the last row, which is why exit_proc calls last() before inserting.
  if(new_upd==1) {
  qs_new.first();
  for(;qs_new.inBounds();) {
    last_cod=qs_new.getInt("moin")>last_cod?qs_new.getInt("moin"):last_cod;
    qs_new.next();
  }
   last_cod++;
        txt_cod.setText(last_cod+"");
       }
  else
   txt_cod.setText(qs_new.getInt("moin")+"");
//----------------------
  jLabel2.setText(" نام حساب");
  jLabel2.setForeground(Color.white);
  jLabel2.setFont(pub_var.times_plain20);
  jLabel2.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
//---
  txt_nam.setBackground(pub_var.tosi);
  txt_nam.setFont(pub_var.farsi20);
  txt_nam.setOpaque(true);
  txt_nam.setComponentOrientation(ComponentOrientation.UNKNOWN);
  txt_nam.setCaretPosition(0);
  txt_nam.setBorder(BorderFactory.createLineBorder(Color.black,1));
  // Name and unit are loaded only in mode 2; in new mode they keep the single space they were
  // created with, which counts as empty after trim.
  if(new_upd==2)
    txt_nam.setText(qs_new.getString("name"));
//----------------------
  jLabel3.setText(" واحد");
  jLabel3.setForeground(Color.white);
  jLabel3.setFont(pub_var.times_plain20);
  jLabel3.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
//---
  txt_vahed.setBackground(pub_var.tosi);
  txt_vahed.setFont(pub_var.adad25);
  txt_vahed.setCaretPosition(1);
  txt_vahed.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
  txt_vahed.setBorder(BorderFactory.createLineBorder(Color.black,1));
  if(new_upd==2)
    txt_vahed.setText(qs_new.getString("vahed"));
  // Editing starts on the name field, since the row's code is not rewritten on save.
  if(new_upd==2)
    item_no=2;
//----------
      butt_enseraf.setIcon(new ImageIcon(pub_var.source_path+"/images/undo.png"));
      butt_enseraf.setFont(pub_var.times_plain20);
      butt_enseraf.setBorder(BorderFactory.createRaisedBevelBorder());
//-----------------------------------------------
      butt_sabt.setIcon(new ImageIcon(pub_var.source_path+"/images/sabt.png"));
      butt_sabt.setBorder(BorderFactory.createRaisedBevelBorder());
      butt_sabt.setFont(pub_var.times_plain20);
//---------------------
  this.getContentPane().setLayout(new XYLayout(400,400));

  // XYLayout places each component at a fixed x, y, width and height in pixels.
  getContentPane().add(jLabel1,new XYConstraints(315,20,130,30));
  getContentPane().add(txt_cod,new XYConstraints(280,20,87,31));

  getContentPane().add(jLabel2,new XYConstraints(315,70,130,30));
  getContentPane().add(txt_nam,new XYConstraints(10,70,360,31));

  getContentPane().add(jLabel3,new XYConstraints(315,120,130,30));
  getContentPane().add(txt_vahed,new XYConstraints(280,120,90,31));

  getContentPane().add(butt_enseraf,new XYConstraints(20,270,150,32));
  getContentPane().add(butt_sabt,new XYConstraints(300,270,130,32));

 txt_cod.addKeyListener(new java.awt.event.KeyAdapter()
   {
      public void keyPressed(KeyEvent e) {
       switch (e.getKeyCode()) {
       case KeyEvent.VK_ENTER :
            if (txt_cod.getText().trim().length()!=0) {
                 // Text that is not an integer makes parseInt throw here, so the rest of the
                 // handler is skipped and focus stays on the code field.
                 if(Integer.parseInt(txt_cod.getText().trim())<min_cod) {
                     item_no=1;
                     JOptionPane.showMessageDialog(null,"کد نزولی قابل قبول نمیباشد");
                     // A refused code is replaced by the lower bound and focus stays on the code
                     // field.
                     txt_cod.setText(""+min_cod);
                     txt_cod.requestFocus(true);
                     break;
                 }
                   item_no=2;
                   txt_cod.setBackground(java.awt.Color.white);
                   txt_nam.setBackground(java.awt.Color.yellow.darker());
                   txt_nam.requestFocus(true);
            }
             break;
        case KeyEvent.VK_ESCAPE:
                   // Only Escape in the code field clears pub_var.kol_cod before closing; Escape
                   // in the other fields just closes.
                   pub_var.kol_cod=0;
                   exit_proc(1);
             break;
        case KeyEvent.VK_F2 :
                   // sw is reset first so a true left by an earlier check cannot let an incomplete
                   // form be saved.
                   sw=false;
                   test_aghlam();
                   if (sw)
                         exit_proc(0);
                   else {
                          item_no=1;
                          JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
                        }
             break;
          }
       }
    });
 txt_nam.addKeyListener(new java.awt.event.KeyAdapter()
   {
      public void keyPressed(KeyEvent e) {
       switch (e.getKeyCode()) {
       case KeyEvent.VK_ENTER :
            // The test is on the code field, so Enter moves to the unit field even when the name
            // is blank.
            if (txt_cod.getText().trim().length()!=0) {
                   item_no=3;
                   txt_nam.setBackground(java.awt.Color.white);
                   txt_vahed.setBackground(java.awt.Color.yellow.darker());
                   txt_vahed.requestFocus(true);
           }
             break;
        case KeyEvent.VK_ESCAPE:
                   exit_proc(1);
             break;
        case KeyEvent.VK_F2 :
                   sw=false;
                   test_aghlam();
                   if (sw)
                         exit_proc(0);
                   else {
                         JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
                         item_no=2;
                        }
             break;
          }
       }
    });

   txt_vahed.addKeyListener(new java.awt.event.KeyAdapter()
   {
      public void keyPressed(KeyEvent e) {
       JDialog vaheds;
       switch (e.getKeyCode()) {
       case KeyEvent.VK_ENTER :
            // Enter in the unit field wraps around: back to the code field in new mode, and to the
            // name field in edit mode, so the code is skipped when editing.
            if (new_upd==1) {
                   item_no=1;
                   txt_vahed.setBackground(java.awt.Color.white);
                   txt_cod.setBackground(java.awt.Color.yellow.darker());
                   txt_cod.requestFocus(true);
            }
            else {
                   item_no=2;
                   txt_vahed.setBackground(java.awt.Color.white);
                   txt_nam.setBackground(java.awt.Color.yellow.darker());
                   txt_nam.requestFocus(true);
             }
            break;
       case KeyEvent.VK_F1:
             // F1 opens the unit list, and after setVisible returns the chosen unit is read from
             // pub_var.vahed into the field.
             vaheds=new def_vahed(null,"تعریف اسامی واحدها", true);
             vaheds.setSize(new Dimension(240,520));
             vaheds.setLocation(pub_var.Scr_Size.width-600,90);
             vaheds.setVisible(true);
             vaheds=null;
             txt_vahed.setText(pub_var.vahed);
             // item_no is set to 3 so that reactivating this window after the unit list closes
             // puts focus back on the unit field.
             item_no=3;
             txt_vahed.requestFocus(true);
             break;
        case KeyEvent.VK_ESCAPE:
                   exit_proc(1);
             break;
        case KeyEvent.VK_F2 :
                   sw=false;
                   test_aghlam();
                   if (sw)
                         exit_proc(0);
                   else {
                         JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
                         item_no=3;
                        }
             break;
          }
       }
    });


  // The save button runs the same check as F2, but on failure sends focus back to the code field.
  butt_sabt.addActionListener(new ActionListener()  {
               public void actionPerformed(ActionEvent e) {
                 sw=false;
                 test_aghlam();
                 if (sw)
                    exit_proc(0);
                 else {
                         JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
                         item_no=1;
                      }
                       }
        });


   butt_enseraf.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                   exit_proc(1);
                       }
        });


//------------------------------------------------------
//        baraye window event
//------------------------------------------------------
 this.addWindowListener(new WindowAdapter()  {
                        public void windowClosing(WindowEvent e) {
                                   exit_proc(1);
                                                    }
                // Runs whenever the dialog regains focus, including after message boxes and the
                // unit list close, and restores focus and the yellow highlight for the field
                // item_no names.
                public void windowActivated(WindowEvent e) {
                       switch(item_no) {
                       case 1:
                            txt_cod.setBackground(java.awt.Color.yellow.darker());
                            txt_cod.requestFocus(true);
                             break;
                       case 2:
                            txt_nam.requestFocus(true);
                            txt_nam.setBackground(java.awt.Color.yellow.darker());
                              break;
                       case 3:
                            txt_vahed.requestFocus(true);
                            txt_vahed.setBackground(java.awt.Color.yellow.darker());
                            break;
                          }
                        }
        });
}
//------------------#def_pro_comm_moin_new#------------------
//    substring ba shorou az 1 (beg) va tool (tol)
//------------------#def_pro_comm_moin_new#------------------
static String substr(String in,int beg,int tol) {

// Takes tol characters from a start position counted from 1: substr("abcdef", 2, 3) calls
// substring(1, 4) and gives "bcd". A start below 1 or a span past the end makes substring throw.
return in.substring(beg-1,beg+tol-1);
}

//------------------#def_pro_comm_moin_new#------------------
//    baraye test por boodan aghlam
//------------------#def_pro_comm_moin_new#------------------
void test_aghlam() {
     // sw starts true, and any field whose trimmed text is empty turns it false, so it stays true
     // only when all three have content.
     sw=true;
     if (txt_cod.getText().trim().length()==0)
         sw=false;
     if (txt_nam.getText().trim().length()==0)
         sw=false;
     if (txt_vahed.getText().trim().length()==0)
         sw=false;
}
//------------------#def_pro_comm_moin_new#------------------
//    baraye exit az in dialog
//------------------#def_pro_comm_moin_new#------------------
private void exit_proc(int kodom) {
int x=0;
  try {
  // kodom 0 saves the row; any other value only closes the dialog.
  if(kodom==0) {
	  if(new_upd==1)
          {
              // The row is added after the last row; insertRow(false) places it after the current
              // row rather than before it.
              qs_new.last();
              qs_new.insertRow(false);
          }
          // kol and moin are set only for a new row, so editing keeps the row's existing account
          // codes and changes only the name and the unit.
          if(new_upd==1)
          {
              qs_new.setInt("kol", kol_cod);
              qs_new.setInt("moin",last_cod);
          }
          // taf is set to 0 in both modes, so an edited row also has its taf value reset.
          qs_new.setInt("taf", 0);
          qs_new.setString("name", txt_nam.getText().trim());
          qs_new.setString("vahed", txt_vahed.getText().trim());
          // A new row starts with the balances and the purchase, sale and stock fields at zero;
          // an edited row keeps the values it holds.
          if(new_upd==1)
          {
              qs_new.setFloat("mojodi", 0);
              qs_new.setFloat("kharid", 0);
              qs_new.setFloat("forosh", 0);
              qs_new.setString("adr", " ");
              qs_new.setString("tel", " ");
              qs_new.setString("sod_zian", " ");
              qs_new.setInt("goroh", 0);
              qs_new.setBigDecimal("mab_bes", new BigDecimal(0));
              qs_new.setBigDecimal("mab_bed", new BigDecimal(0));
              qs_new.setBigDecimal("mand_bes",new BigDecimal(0));
              qs_new.setBigDecimal("mand_bed",new BigDecimal(0));
          }
          // saveChanges sends the dataset's edits to the database, and the commit on the shared
          // connection makes them permanent.
          qs_new.saveChanges();
          pub_var.database_data.commit();
  }
  }
  catch (Exception ex) {
         // A failure while writing or committing closes the dialog without a message, the same way
         // as a successful save.
         inee.setVisible(false);
         inee.dispose();
       }
  inee.setVisible(false);
  inee.dispose();
  System.gc();
}



//------------#def_pro_comm_moin_new#-------------------------
}// class
