/*
 * Shows a modal dialog that either appends a new row to a caller-supplied QueryDataSet (new_upd 1)
 * or edits the row the dataset is positioned on (new_upd 2), filling the name and vahed columns
 * from two text fields. In new mode the taf code is one above the largest taf already in the
 * dataset, and kol and moin come from the constructor. Enter moves focus among the three fields,
 * and item_no records which field is current so that windowActivated can restore focus and
 * highlight. F2 or the save button validates through test_aghlam and then exit_proc(0) writes,
 * saves and commits. Esc, the cancel button and closing the window call exit_proc(1), which only
 * disposes the dialog.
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

public class def_pro_comm_taf_new_upd extends JDialog 
{
 NumberFormat nf=NumberFormat.getInstance();
 /**
  * Result flag of test_aghlam: true only when all three fields are non-blank; each save path
  * clears it before calling the check.
  */
 boolean sw=false;
 /**
  * Lets the listeners and exit_proc reach the dialog itself.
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
 QueryDataSet qs_new;
 code_pars cp=new code_pars(); 
 /**
  * Which field has focus (1 code, 2 name, 3 unit); windowActivated reads it to refocus after a
  * message box or child dialog closes.
  */
 int item_no=1;
 int kol_cod=0;
 int moin_cod=0;
 int min_cod=0;
 int code_taf=0;
 /**
  * In new mode this is the highest taf found plus one, and it is the taf written in exit_proc,
  * whatever text txt_cod holds by then.
  */
 int last_cod=0;
 /**
  * 1 inserts a new row; 2 edits the current row, and any value other than 1 is treated as edit
  * when the code field is filled.
  */
 int new_upd=0;
 /**
  * Fields are assigned before jbInit because jbInit reads new_upd and qs_new; any exception while
  * building the form is shown in a message box instead of being thrown to the caller.
  */
 public def_pro_comm_taf_new_upd(Frame frame, String title, boolean modal, QueryDataSet qs,int tkol,int tmoin,int new_upd) 
 {
  super(frame, title, modal);
  kol_cod=tkol;
  moin_cod=tmoin;
  qs_new=qs;
  this.new_upd=new_upd;
  try 
  {
   this.setDefaultCloseOperation(this.DISPOSE_ON_CLOSE);
   jbInit();
   pack();
  }
  catch (Exception exception) 
  {
   JOptionPane.showMessageDialog(null,exception.getMessage());
  }
 }

 private void jbInit() throws Exception 
 {
  getContentPane().setBackground(pub_var.abi_brith);
  jLabel1.setText(" کد حساب");
  jLabel1.setForeground(Color.white);
  jLabel1.setFont(pub_var.times_plain20);
  jLabel1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
  txt_cod.setFont(pub_var.adad23);
  txt_cod.setCaretPosition(txt_cod.getText().trim().length());
  txt_cod.setBackground(pub_var.tosi);
  txt_cod.setBorder(BorderFactory.createLineBorder(Color.black,1));
  txt_cod.applyComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
  // Scans every row for the largest taf: for taf values 3, 7 and 5 last_cod ends at 7 and becomes
  // 8. An empty dataset, or one with only negative codes, gives 1. The scan leaves the cursor past
  // the last row, and exit_proc later moves it to the last row before inserting.
  if (new_upd==1) 
  {
    qs_new.first();
    while (qs_new.inBounds()) 
    {
      last_cod=qs_new.getInt("taf") > last_cod ? qs_new.getInt("taf") : last_cod;
      qs_new.next();
    }
    last_cod++;
   txt_cod.setText(last_cod+"");
  }
  else
   txt_cod.setText(qs_new.getInt("taf")+"");
  jLabel2.setText(" نام حساب");
  jLabel2.setForeground(Color.white);
  jLabel2.setFont(pub_var.times_plain20);
  jLabel2.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
  txt_nam.setBackground(pub_var.tosi);
  txt_nam.setFont(pub_var.farsi20);
  txt_nam.setOpaque(true);
  txt_nam.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
  txt_nam.setCaretPosition(0);
  txt_nam.setBorder(BorderFactory.createLineBorder(Color.black,1));
  if (new_upd==2)
   txt_nam.setText(qs_new.getString("name"));
  jLabel3.setText(" واحد");
  jLabel3.setForeground(Color.white);
  jLabel3.setFont(pub_var.times_plain20);
  jLabel3.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
  txt_vahed.setBackground(pub_var.tosi);
  txt_vahed.setFont(pub_var.adad25);
  txt_vahed.setCaretPosition(1);
  txt_vahed.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
  txt_vahed.setBorder(BorderFactory.createLineBorder(Color.black,1));
  if (new_upd==2)
   txt_vahed.setText(qs_new.getString("vahed"));
  // In edit mode the first activation focuses the name field rather than the code field.
  if (new_upd==2)
   item_no=2;
  butt_enseraf.setIcon(new ImageIcon(pub_var.source_path+"/images/undo.png"));
  butt_enseraf.setFont(pub_var.times_plain20);
  butt_enseraf.setBorder(BorderFactory.createRaisedBevelBorder());
  butt_sabt.setIcon(new ImageIcon(pub_var.source_path+"/images/sabt.png"));
  butt_sabt.setBorder(BorderFactory.createRaisedBevelBorder());
  butt_sabt.setFont(pub_var.times_plain20);
  // Absolute pixel positions in a 400 by 400 layout; moving one component means changing its
  // XYConstraints by hand.
  getContentPane().setLayout(new XYLayout(400,400));
  getContentPane().add(jLabel1, new XYConstraints(315, 20, 130,30));
  getContentPane().add(txt_cod, new XYConstraints(280, 20, 87,31));
  getContentPane().add(jLabel2, new XYConstraints(315, 70, 130,30));
  getContentPane().add(txt_nam, new XYConstraints(10,70, 360,31));
  getContentPane().add(jLabel3, new XYConstraints(315, 120, 130,30));
  getContentPane().add(txt_vahed, new XYConstraints(280,120, 90,31));
  getContentPane().add(butt_enseraf, new XYConstraints(20, 270, 150,32));
  getContentPane().add(butt_sabt, new XYConstraints(300, 270, 130,32));
//------------------------------------- Action ---------------------------------------------------
  txt_cod.addKeyListener(new KeyAdapter()
   {
    public void keyPressed(KeyEvent e)
     {
     switch (e.getKeyCode()) 
      {
      case KeyEvent.VK_ENTER : if (txt_cod.getText().trim().length()!=0){
                               // Integer.parseInt throws NumberFormatException on non-numeric text.
                               // min_cod stays 0, so this check only rejects negative codes.
                               if (Integer.parseInt(txt_cod.getText().trim())<min_cod)
                                 {
                                  item_no=1; 
                                  JOptionPane.showMessageDialog(null,"کد نزولی قابل قبول نمیباشد");  
                                  txt_cod.setText(""+min_cod);
                                  txt_cod.requestFocus(true);
                                 }
                               else
                                 {     
                                  item_no=2; txt_cod.setBackground(Color.white);
                                  txt_nam.setBackground(Color.yellow.darker());
                                  txt_nam.requestFocus(true);
                                 }                                    
                                  }  
                               break;         
      // Unlike the other fields, Esc here also resets the shared pub_var.kol_cod to 0 before
      // closing.
      case KeyEvent.VK_ESCAPE :  pub_var.kol_cod=0;exit_proc(1); break;
      // F2 saves from any field, but only if all three fields pass test_aghlam; otherwise item_no
      // 1 sends focus back to the code field when the dialog is reactivated.
      case KeyEvent.VK_F2 : sw=false;
                               test_aghlam();
                               if (sw)
                                 exit_proc(0);
                              else 
                                 {
                                   item_no=1;
                                   JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");                         
                                 }         
                               break;         
       }    
     }    
   });

  txt_nam.addKeyListener(new KeyAdapter()
   {
    public void keyPressed(KeyEvent e)
     {
     switch (e.getKeyCode()) 
      {
      // Enter advances from name to unit only while the code field is non-blank; the name itself
      // is not checked here.
      case KeyEvent.VK_ENTER : if (txt_cod.getText().trim().length()!=0)
                                 {
                                  item_no=3;
                                  txt_nam.setBackground(Color.white);
                                  txt_vahed.setBackground(Color.yellow.darker());
                                  txt_vahed.requestFocus(true);
                                 }
                               break;                              
      case KeyEvent.VK_ESCAPE :  exit_proc(1);break;
      case KeyEvent.VK_F2 : sw=false;
                               test_aghlam();
                               if (sw)
                                 exit_proc(0);
                              else 
                                 { 
                                   JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");                         
                                   item_no=2; 
                                 }         
                               break;
      }
     }
   });

  txt_vahed.addKeyListener(new KeyAdapter()
   {
    public void keyPressed(KeyEvent e)
     {
      switch (e.getKeyCode()) 
      {
      // Enter in the last field wraps around: new mode returns to the code field, and edit mode
      // returns to the name field, skipping the code.
      case KeyEvent.VK_ENTER : if (new_upd==1)
                               {
                                item_no=1; 
                                txt_vahed.setBackground(Color.white);
                                txt_cod.setBackground(Color.yellow.darker());
                                txt_cod.requestFocus(true);
                               }
                               else
                               {
                                item_no=2; 
                                txt_vahed.setBackground(Color.white);
                                txt_nam.setBackground(Color.yellow.darker());
                                txt_nam.requestFocus(true);
                               }
                               break;         
      case KeyEvent.VK_ESCAPE :  exit_proc(1);break;
      // The unit dialog is modal, so setVisible blocks until it closes; the field then takes
      // whatever pub_var.vahed holds at that point.
      case KeyEvent.VK_F1 : JDialog vaheds = new def_vahed(null,"تعریف اسامی واحدها",true);
                               vaheds.setSize(new Dimension(240,520));
                               vaheds.setLocation(pub_var.Scr_Size.width-600,90);
                               vaheds.setVisible(true); vaheds=null;
                               txt_vahed.setText(pub_var.vahed);
                               item_no=3; txt_vahed.requestFocus(true); 
                               break;      
      case KeyEvent.VK_F2 : sw=false;
                               test_aghlam();
                               if (sw)
                                 exit_proc(0);
                              else 
                                 { 
                                   JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");                         
                                   item_no=3; 
                                 }         
                               break;         
       }     
     }     
   });
//------------------------------------- Button Action --------------------------------------------
   butt_sabt.addActionListener(new ActionListener()
    {
     // Same validate-then-save path as F2, but after a failed check focus goes back to the code
     // field.
     public void actionPerformed(ActionEvent e) 
     {
                                sw=false;
                                test_aghlam();
                                if (sw)
                                  exit_proc(0);
                                else
                                 {
                                   JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");                         
                                   item_no=1;
                                 }
     }
    });

   butt_enseraf.addActionListener(new ActionListener()
    {
     public void actionPerformed(ActionEvent e) 
     {
                                exit_proc(1);
     }
    });
   // Closing by the window frame takes the cancel path, so nothing is saved.
   this.addWindowListener(new WindowAdapter() {
                                    public void windowClosing(WindowEvent e) {
                                    exit_proc(1);
                                    }
                                    // Runs on every activation, including after a message box or
                                    // the unit dialog closes, so the field named by item_no is
                                    // highlighted and focused again.
                                    public void windowActivated(WindowEvent e) {
                                    switch (item_no)
                                     {
                                      case 1 : {txt_cod.setBackground(Color.yellow.darker());
                                                txt_cod.requestFocus(true); break;
                                               }
                                      case 2 : {txt_nam.requestFocus(true);
                                                txt_nam.setBackground(Color.yellow.darker());break;
                                               }
                                      case 3 : {txt_vahed.requestFocus(true); 
                                                txt_vahed.setBackground(Color.yellow.darker());break;
                                               }
                                     }
                                   }

           });
 }
 /**
  * One-based substring of tol characters: substr("abcdef", 2, 3) calls substring(1, 4) and gives
  * "bcd". A start below 1 or a range past the end throws StringIndexOutOfBoundsException.
  */
 static String substr(String in,int beg,int tol)
  { 
   return in.substring(beg-1,beg+tol-1);
  }
  /**
   * Blank means empty after trim, so the " " the fields start with counts as missing; sw stays
   * true only if all three fields hold text.
   */
  void test_aghlam()
 {
  sw=true;
  if (txt_cod.getText().trim().length()==0)
    sw=false;
  if (txt_nam.getText().trim().length()==0)
    sw=false;
  if (txt_vahed.getText().trim().length()==0)
    sw=false;
 }  
 /**
  * kodom 0 writes the record and commits; any other value only closes. The dialog is hidden and
  * disposed in every case.
  */
 private void exit_proc(int kodom)
  {  int x=0;
    try
   { 
    if (kodom==0)
    {
      if (new_upd==1)
      {
        // New mode adds a row after the last one and makes it current, so the setters below fill
        // that row; edit mode writes into whichever row is current.
        qs_new.last();
        qs_new.insertRow(false);
      }
      if (new_upd==1)
      {
        // Only a new row gets its keys; an edited row keeps its kol, moin and taf, even if txt_cod
        // was changed.
        qs_new.setInt("kol",kol_cod);
        qs_new.setInt("moin",moin_cod);
        qs_new.setInt("taf",last_cod);
      }
      qs_new.setString("name",txt_nam.getText().trim());
      qs_new.setString("vahed",txt_vahed.getText().trim());
      // A new row starts with the stock, purchase, sale and balance columns at zero and the text
      // columns at a single space; an edited row keeps the values it holds.
      if (new_upd==1)
      {
        qs_new.setFloat("mojodi",0);
        qs_new.setFloat("kharid",0);
        qs_new.setFloat("forosh",0);
        qs_new.setString("adr"," ");
        qs_new.setString("tel"," ");
        qs_new.setString("sod_zian"," ");
        qs_new.setInt("goroh",0);
        qs_new.setBigDecimal("mab_bes",new BigDecimal(0));
        qs_new.setBigDecimal("mab_bed",new BigDecimal(0));
        qs_new.setBigDecimal("mand_bes",new BigDecimal(0));
        qs_new.setBigDecimal("mand_bed",new BigDecimal(0));
      }
      // saveChanges sends the dataset's pending changes to the database, and the commit on the
      // shared pub_var.database_data connection makes them permanent.
      qs_new.saveChanges();
      pub_var.database_data.commit();
    }
   }
   catch (Exception ex){inee.setVisible(false);inee.dispose();}
   // Runs after both the success path and the catch, so dispose can be called twice on failure.
   inee.setVisible(false);inee.dispose(); System.gc();
  }
}
