/*
 * Collects the fields of one new record in a modal dialog and appends it as a row to the
 * QueryDataSet passed in by the caller. Enter walks the text fields in a fixed order, and item_no
 * records which field windowActivated should focus and highlight whenever the dialog becomes
 * active again. F2 in any field, or the save button, runs test_aghlam; exit_proc(0) is reached
 * only when that leaves sw true. exit_proc(0) then scans the dataset for the largest existing
 * code, assigns the next one, inserts the row, saves it and closes the dialog. Escape, the cancel
 * button and closing the window call exit_proc(1), which closes the dialog without writing
 * anything.
 */
package first;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import variables.pub_var;

import static variables.pub_var.abi_brith;
import static variables.pub_var.adad23;
import static variables.pub_var.farsi20;
import static variables.pub_var.remove_kama;
import static variables.pub_var.source_path;
import static variables.pub_var.times_plain20;
import static variables.pub_var.tosi;

public class tarif_kala_new extends JDialog
{
    NumberFormat nf=NumberFormat.getInstance();
    /**
     * Result flag of test_aghlam. Every save path clears it, calls test_aghlam, and calls
     * exit_proc(0) only if it is still true afterwards.
     */
    boolean sw=false;
    /**
     * A reference to the dialog itself, so exit_proc can hide and dispose it while it runs on
     * behalf of the anonymous listeners below.
     */
    JDialog inee = this;
    JLabel jLabel_cod=new JLabel();
    /**
     * Each text field starts as a single space. getText().trim() therefore reads an untouched
     * field as empty, and test_aghlam treats that as a missing value.
     */
    JTextField txt_cod=new JTextField(" ");
    JLabel jLabel_shenase_kala=new JLabel();
    JTextField txt_shenase_kala=new JTextField(" ");
    JLabel jLabel_nam=new JLabel();
    JTextField txt_nam=new JTextField(" ");
    JLabel jLabel_sharh=new JLabel();
    JTextField txt_sharh=new JTextField(" ");
    JLabel jLabel_fani_c=new JLabel();
    JTextField txt_fani_c=new JTextField(" ");
    JLabel jLabel_vahed=new JLabel();
    JTextField txt_vahed=new JTextField(" ");
    JLabel jLabel_nerkh=new JLabel();
    JTextField txt_nerkh=new JTextField(" ");
    JLabel jLabel_dar_sod=new JLabel();
    JTextField txt_dar_sod=new JTextField(" ");
    JButton butt_enseraf=new JButton("انصراف = Esc");
    JButton butt_sabt=new JButton("ثبت = F2");
    QueryDataSet qs_new;
    code_pars cp=new code_pars();
    /**
     * Index of the field to focus and highlight on activation: 1 code, 2 name, 3 description, 4
     * GS1 id, 5 technical code, 6 unit, 7 tax rate, 8 profit percent. It starts at 2, so the name
     * field gets focus first.
     */
    int item_no=2;
    /**
     * kol_cod and moin_cod come from the constructor and choose the column that receives the new
     * code. min_cod holds the largest code found by the scan in exit_proc and is then incremented
     * into the new code.
     */
    int kol_cod=0,moin_cod=0,min_cod=0;
    /**
     * Construct the dialog
     */

    public tarif_kala_new(Frame owner, String title, boolean modal,QueryDataSet qs,int tkol,int tmoi) {
        // The constructor only stores its arguments and builds the UI. A failure in jbInit is
        // shown in a message box rather than thrown, so the caller still gets a dialog object
        // back.
        super(owner, title, modal);
        kol_cod=tkol;
        moin_cod=tmoi;
        qs_new=qs; 
        try {
            // The window listener added in jbInit also calls exit_proc(1) on close, so closing
            // goes through the same path as Escape.
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            jbInit();
            pack();
        }
        catch(Exception exception) {
            JOptionPane.showMessageDialog(null,exception.getMessage());
        }
    }

    /**
     * Component initialization
     */
    private void jbInit() throws Exception  {
        this.getContentPane().setBackground(abi_brith);
        jLabel_cod.setText(" کد");
        jLabel_cod.setForeground(Color.white);
        jLabel_cod.setFont(times_plain20);
        jLabel_cod.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_cod.setFont(adad23);
        // With the initial text " ", the trimmed length is 0, so the caret starts at the beginning
        // of the field.
        txt_cod.setCaretPosition(txt_cod.getText().trim().length());
        // The code field cannot be edited. Its value is assigned by exit_proc from the dataset at
        // save time, not typed in by the user.
        txt_cod.setEditable(false);
        txt_cod.setBackground(tosi);
        txt_cod.setBorder(javax.swing.BorderFactory.createLineBorder(Color.black,1));
        // Only the code field is laid out left to right, since it holds a number. The text fields
        // for Persian text are right to left.
        txt_cod.applyComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        jLabel_nam.setText(" نام");
        jLabel_nam.setForeground(Color.white);
        jLabel_nam.setFont(times_plain20);
        jLabel_nam.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_nam.setBackground(tosi);
        txt_nam.setFont(farsi20);
        txt_nam.setCaretPosition(txt_nam.getText().trim().length());
        txt_nam.setOpaque(true);
        txt_nam.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_nam.setBorder(javax.swing.BorderFactory.createLineBorder(Color.black,1));
        jLabel_sharh.setText(" شرح کالا");
        jLabel_sharh.setForeground(Color.white);
        jLabel_sharh.setFont(times_plain20);
        jLabel_sharh.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_sharh.setBackground(tosi);
        txt_sharh.setFont(farsi20);
        txt_sharh.setCaretPosition(txt_sharh.getText().trim().length());
        txt_sharh.setOpaque(true);
        txt_sharh.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_sharh.setBorder(javax.swing.BorderFactory.createLineBorder(Color.black,1));
        jLabel_vahed.setText(" واحد (F1) ");
        jLabel_vahed.setForeground(Color.white);
        jLabel_vahed.setFont(times_plain20);
        jLabel_vahed.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_vahed.setBackground(tosi);
        txt_vahed.setFont(farsi20);
        txt_vahed.setCaretPosition(txt_vahed.getText().trim().length());
        txt_vahed.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_vahed.setBorder(javax.swing.BorderFactory.createLineBorder(Color.black,1));
        jLabel_shenase_kala.setText("شناسه Gs1");
        jLabel_shenase_kala.setForeground(Color.white);
        jLabel_shenase_kala.setFont(times_plain20);
        jLabel_shenase_kala.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_shenase_kala.setBackground(tosi);
        txt_shenase_kala.setFont(farsi20);
        txt_shenase_kala.setCaretPosition(txt_shenase_kala.getText().trim().length());
        txt_shenase_kala.setOpaque(true);
        txt_shenase_kala.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_shenase_kala.setBorder(javax.swing.BorderFactory.createLineBorder(Color.black,1));
        jLabel_fani_c.setText(" کد فنی");
        jLabel_fani_c.setForeground(Color.white);
        jLabel_fani_c.setFont(times_plain20);
        jLabel_fani_c.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_fani_c.setBackground(tosi);
        txt_fani_c.setFont(farsi20);
        txt_fani_c.setCaretPosition(txt_fani_c.getText().trim().length());
        txt_fani_c.setOpaque(true);
        txt_fani_c.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_fani_c.setBorder(javax.swing.BorderFactory.createLineBorder(Color.black,1));
        jLabel_nerkh.setText(" نرخ عوارض");
        jLabel_nerkh.setForeground(Color.white);
        jLabel_nerkh.setFont(times_plain20);
        jLabel_nerkh.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_nerkh.setBackground(tosi);
        txt_nerkh.setFont(farsi20);
        txt_nerkh.setCaretPosition(txt_nerkh.getText().trim().length());
        txt_nerkh.setOpaque(true);
        txt_nerkh.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_nerkh.setBorder(javax.swing.BorderFactory.createLineBorder(Color.black,1));
        jLabel_dar_sod.setText(" درصد سود");
        jLabel_dar_sod.setForeground(Color.white);
        jLabel_dar_sod.setFont(times_plain20);
        jLabel_dar_sod.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_dar_sod.setBackground(tosi);
        txt_dar_sod.setFont(farsi20);
        txt_dar_sod.setCaretPosition(txt_dar_sod.getText().trim().length());
        txt_dar_sod.setOpaque(true);
        txt_dar_sod.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_dar_sod.setBorder(javax.swing.BorderFactory.createLineBorder(Color.black,1));
        butt_enseraf.setIcon(new javax.swing.ImageIcon(source_path+"/images/undo.png"));
        butt_enseraf.setFont(times_plain20);
        butt_enseraf.setBorder(BorderFactory.createRaisedBevelBorder());
        butt_sabt.setIcon(new javax.swing.ImageIcon(source_path+"/images/sabt.png"));
        butt_sabt.setBorder(BorderFactory.createRaisedBevelBorder());
        butt_sabt.setFont(times_plain20);
        // Positions are written as offsets from j. With j=410, the code label lands at x=250
        // (650-410+10) and the code field at x=190. The other labels land at x=282, and their
        // fields at x=30, which is 250 wide and so ends at x=280.
        int j=410;
        // XYLayout places each component at the absolute x, y, width and height in its
        // constraints. Its 410 by 560 size is what pack() in the constructor uses to size the
        // dialog.
        this.getContentPane().setLayout(new XYLayout(410,560));
        this.getContentPane().add(jLabel_cod,new XYConstraints(650-j+10,20,130,30));
        this.getContentPane().add(txt_cod,new XYConstraints(600-j,20,87,31));
        this.getContentPane().add(jLabel_nam,new XYConstraints(682-j+10,70,100,30));
        this.getContentPane().add(txt_nam,new XYConstraints(440-j,70,250,31));
        this.getContentPane().add(jLabel_sharh,new XYConstraints(682-j+10,120,100,30));
        this.getContentPane().add(txt_sharh,new XYConstraints(440-j,120,250,31));
        this.getContentPane().add(jLabel_shenase_kala,new XYConstraints(682-j+10,170,100,30));
        this.getContentPane().add(txt_shenase_kala,new XYConstraints(440-j,170,250,31));
        this.getContentPane().add(jLabel_fani_c,new XYConstraints(682-j+10,220,100,30));
        this.getContentPane().add(txt_fani_c,new XYConstraints(440-j,220,250,31));
        this.getContentPane().add(jLabel_vahed,new XYConstraints(682-j+10,270,100,30));
        this.getContentPane().add(txt_vahed,new XYConstraints(440-j,270,250,31));
        this.getContentPane().add(jLabel_nerkh,new XYConstraints(682-j+10,320,100,30));
        this.getContentPane().add(txt_nerkh,new XYConstraints(440-j,320,250,31));
        this.getContentPane().add(jLabel_dar_sod,new XYConstraints(682-j+10,370,100,30));
        this.getContentPane().add(txt_dar_sod,new XYConstraints(440-j,370,250,31));
        this.getContentPane().add(butt_enseraf,new XYConstraints(10,490,150,32));
        this.getContentPane().add(butt_sabt,new XYConstraints(250,490,130,32));
// Key handling for the code field. Besides Enter, Escape and F2, this listener has a default
// branch that consumes every other key.
txt_cod.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                switch(e.getKeyCode()){
                  case KeyEvent.VK_ENTER://enter
                  // Integer.parseInt throws on a non-numeric code, and nothing here catches it. A
                  // code below min_cod is rejected and replaced with min_cod, which is 0 until a
                  // save has computed it.
                  if (Integer.parseInt(txt_cod.getText().trim())<min_cod){
                        item_no=1;
                        JOptionPane.showMessageDialog(null,"کد نزولی قابل قبول نمیباشد");
                        txt_cod.setText(""+min_cod);
                        txt_cod.requestFocus(true);
                    }                      
                    else{
                        // When the code is accepted, Enter moves to the name field. This sets up
                        // the highlight chain the other listeners continue.
                        item_no=2;
                        txt_cod.setBackground(Color.white);
                        txt_nam.setBackground(Color.yellow.darker());
                        txt_nam.requestFocus(true);
                    }
                    break;
                  case KeyEvent.VK_ESCAPE: // escape
                      // Escape in the code field also zeroes pub_var.kol_cod before closing. The
                      // other Escape handlers only close.
                      pub_var.kol_cod=0;
                      exit_proc(1);  
                      break;                  
                  case KeyEvent.VK_F2://F2
                      // sw is cleared, then recomputed by test_aghlam. The dialog closes with a
                      // save only if every required field passed.
                      sw=false;  
                      test_aghlam();
                      if (sw){exit_proc(0);}
                      else{
                          // On a failed save, item_no picks the field that windowActivated focuses
                          // once the message box closes and this dialog is active again. Here it
                          // is the code field.
                          item_no=1;
                          JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
                      }
                      break;
                  // The default branch exists only in this listener. Keys typed in the other
                  // fields are left unconsumed and reach the field normally.
                  default:
                      e.consume();  
                 }
            }
            public void keyTyped(KeyEvent e){}
            public void keyReleased(KeyEvent e){}
        });
        
txt_nam.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                switch(e.getKeyCode()){
                   case KeyEvent.VK_ENTER://enter
                    // Enter clears the current field's highlight, highlights the next field and
                    // sets item_no to that field's index. The chain runs code, name, description,
                    // GS1 id, technical code, unit, tax rate, profit percent, then back to name.
                    item_no=3;
                    txt_nam.setBackground(Color.white);
                    txt_sharh.setBackground(Color.yellow.darker());
                    txt_sharh.requestFocus(true);
                    break;
                  case KeyEvent.VK_ESCAPE: // escape
                      exit_proc(1);  
                        break;                  
                  case KeyEvent.VK_F2://F2
                      sw=false;  
                      test_aghlam();
                      if (sw){exit_proc(0);}
                      else{
                          JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند"); 
                          // A failed F2 in a field sets item_no to that same field's index, so
                          // focus returns where the user pressed F2. For example, name gives 2 and
                          // profit percent gives 8.
                          item_no=2;
                      }    
                      break;
                   }    
            }
        });

txt_sharh.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                switch(e.getKeyCode()){
                  case KeyEvent.VK_ENTER://enter
                    // Enter in the description field moves on to the GS1 id field, index 4.
                    item_no=4;
                    txt_sharh.setBackground(Color.white);
                    txt_shenase_kala.setBackground(Color.yellow.darker());
                    txt_shenase_kala.requestFocus(true);
                    break;
                  case KeyEvent.VK_ESCAPE: // escape
                      exit_proc(1);  
                        break;                  
                  case KeyEvent.VK_F2://F2
                      sw=false;  
                      test_aghlam();
                      if (sw){exit_proc(0);}
                      else{JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
                        item_no=3;
                      }  
                      break;
                  }    
            }            
        });
txt_shenase_kala.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                switch(e.getKeyCode()){
                  case KeyEvent.VK_ENTER://enter
                  // Enter in the GS1 id field moves on to the technical code field, index 5.
                  item_no=5;
                        txt_shenase_kala.setBackground(Color.white);
                        txt_fani_c.setBackground(Color.yellow.darker());
                        txt_fani_c.requestFocus(true);
                    break;
                  case KeyEvent.VK_ESCAPE: // escape
                      exit_proc(1);  
                        break;                  
                  case KeyEvent.VK_F2://F2
                      sw=false;  
                      test_aghlam();
                      if (sw){exit_proc(0);}
                      else{
                          JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
                          item_no=4;
                      }
                      break;
                  }    
            }            
        });
txt_fani_c.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                switch(e.getKeyCode()){
                  case KeyEvent.VK_ENTER://enter
                    // Enter in the technical code field moves on to the unit field, index 6.
                    item_no=6;
                    txt_fani_c.setBackground(Color.white);
                    txt_vahed.setBackground(Color.yellow.darker());
                    txt_vahed.requestFocus(true);
                    break;
                  case KeyEvent.VK_ESCAPE: // escape
                      exit_proc(1);  
                        break;                  
                  case KeyEvent.VK_F2://F2
                      sw=false;  
                      test_aghlam();
                      if (sw){exit_proc(0);}
                      else{
                          JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند"); 
                      item_no=5;
                      }    
                      break;
                  }    
            }            
        });
txt_vahed.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                switch(e.getKeyCode()){
                  case KeyEvent.VK_ENTER://enter
                  // Enter in the unit field moves on to the tax rate field, index 7.
                  item_no=7;
                        txt_vahed.setBackground(Color.white);
                        txt_nerkh.setBackground(Color.yellow.darker());
                        txt_nerkh.requestFocus(true);
                    break;
                  case KeyEvent.VK_ESCAPE: // escape
                      exit_proc(1);  
                        break;    
                  case KeyEvent.VK_F1://F1
                      // pub_var.vahed is cleared before the unit dialog opens. Because that dialog
                      // is modal, setVisible blocks until it closes, and the field then receives
                      // whatever pub_var.vahed holds. If nothing was set, the unit field ends up
                      // empty.
                      pub_var.vahed="";
                      JDialog vaheds= new def_vahed(null,"واحد",true);
                      vaheds.setSize( new Dimension(240,520));
                      vaheds.setLocation(50,110);                
                      vaheds.setVisible(true);
                      vaheds=null;
                      txt_vahed.setText(pub_var.vahed);
                      break;                      
                  case KeyEvent.VK_F2://F2
                      sw=false;  
                      test_aghlam();
                      if (sw){exit_proc(0);}
                      else{
                          JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
                      item_no=6;
                      } 
                      break;
                  }    
            }            
        });
txt_nerkh.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                switch(e.getKeyCode()){
                  case KeyEvent.VK_ENTER://enter
                  // Enter in the tax rate field moves on to the profit percent field, index 8.
                  item_no=8;
                        txt_nerkh.setBackground(Color.white);
                        txt_dar_sod.setBackground(Color.yellow.darker());
                        txt_dar_sod.requestFocus(true);
                    break;
                  case KeyEvent.VK_ESCAPE: // escape
                      exit_proc(1);  
                        break;                  
                  case KeyEvent.VK_F2://F2
                      sw=false;  
                      test_aghlam();
                      if (sw){exit_proc(0);}
                      else{
                          JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
                      item_no=7;
                      }    
                      break;
                  }    
            }            
        });
        
txt_dar_sod.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                switch(e.getKeyCode()){
                  case KeyEvent.VK_ENTER://enter
                  // Enter on the last field wraps back to the name field, not the code field.
                  // After the first move, the code field is reached only through item_no 1 after a
                  // failed save.
                  item_no=2;
                        txt_dar_sod.setBackground(Color.white);
                        txt_nam.setBackground(Color.yellow.darker());
                        txt_nam.requestFocus(true);
                    break;
                  case KeyEvent.VK_ESCAPE: // escape
                      exit_proc(1);  
                        break;                  
                  case KeyEvent.VK_F2://F2
                      sw=false;  
                      test_aghlam();
                      if (sw){exit_proc(0);}
                      else{
                          JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند"); 
                  item_no=8;
                      }    
                      break;
                  }    
            }            
        });
 // The save button runs the same check as F2. On failure, though, it sends focus to the code field
 // rather than to a text field.
 butt_sabt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                sw=false;  
                test_aghlam();
                if (sw){exit_proc(0);}
                        else{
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
          this.addWindowListener(new java.awt.event.WindowAdapter()
          {
              // Closing the window discards the entry, just like Escape and the cancel button.
              public void windowClosing(WindowEvent e){exit_proc(1);}
              // Each activation, including the one after any message box closes, refocuses and
              // rehighlights the field named by item_no. A value outside 1 to 8 changes nothing.
              public void windowActivated(WindowEvent e){
                  switch (item_no){
                      case 1:txt_cod.setBackground(Color.yellow.darker());
                             txt_cod.requestFocus(true);
                             break;
                      case 2:txt_nam.requestFocus(true);
                             txt_nam.setBackground(Color.yellow.darker());
                             break;
                      case 3:txt_sharh.requestFocus(true);
                             txt_sharh.setBackground(Color.yellow.darker());
                             break;
                      case 4:txt_shenase_kala.requestFocus(true);
                             txt_shenase_kala.setBackground(Color.yellow.darker());
                             break;
                      case 5:txt_fani_c.requestFocus(true);
                             txt_fani_c.setBackground(Color.yellow.darker());
                             break;
                      case 6:txt_vahed.requestFocus(true);
                             txt_vahed.setBackground(Color.yellow.darker());
                             break;
                      case 7:txt_nerkh.requestFocus(true);
                             txt_nerkh.setBackground(Color.yellow.darker());
                             break;
                      case 8:txt_dar_sod.requestFocus(true);
                             txt_dar_sod.setBackground(Color.yellow.darker());
                             break;
                  }
              }
          });
    }
    /**
     * A 1-based substring of tol characters starting at position beg. For example,
     * substr("abcdef",2,3) calls substring(1,4) and returns "bcd". It throws
     * StringIndexOutOfBoundsException if beg is below 1 or the range runs past the end.
     */
    static String substr(String in,int beg,int tol){
        return in.substring(beg-1,beg+tol-1);
    }
    /**
     * Sets sw, which the callers check before saving. An empty name, tax rate or profit percent
     * clears sw and blocks the save. An empty GS1 id shows a message but still lets the save go ahead.
     */
    void test_aghlam(){
        // sw starts true, and each failed required check below turns it false. Every check runs,
        // so several messages can appear one after another.
        this.sw=true;
         if(txt_shenase_kala.getText().trim().length()==0){
                     JOptionPane.showMessageDialog(null,"  شناسه کالا تعریف نشده ");
                 }             
                 if(txt_nam.getText().trim().length()==0){
                     this.sw=false;
                     JOptionPane.showMessageDialog(null," نام تعریف نشده ");
                 }
                 // The tax rate must be non-empty before exit_proc parses it. An empty value would
                 // make Float.parseFloat throw after the row has already been inserted.
                 if(txt_nerkh.getText().trim().length()==0){
                     this.sw=false;
                     JOptionPane.showMessageDialog(null,"    نرخ عوارض تعریف نشده ");
                 }
                 // The profit percent check shows no message of its own. The caller's general "not
                 // all items filled" message is the only notice when it fails.
                 if(txt_dar_sod.getText().trim().length()==0){
                     this.sw=false;
                 }
    }
    /**
     * kodom 0 means validate-passed save then close; any other value only closes. The dialog is
     * hidden and disposed on every path, whether the save succeeded, failed or was skipped.
     */
    private void exit_proc(int kodom){
    
        int x=0;
        try{
            if(kodom==0){
                // Every row of qs_new takes part in the scan, with no filter on kol or moin, so
                // the caller's dataset sets the scope. When moin_cod is 0, the maximum comes from
                // the moin column, otherwise from the taf column.
                qs_new.first();
                while(qs_new.inBounds()){
                    if (moin_cod==0) {
                        min_cod=(qs_new.getInt("moin")>min_cod)?qs_new.getInt("moin"):min_cod;
                    }
                    else{
                        min_cod=(qs_new.getInt("taf")>min_cod)?qs_new.getInt("taf"):min_cod;
                    }
                    qs_new.next();
                }
                qs_new.first();
                // The next code is one past the maximum. For example, moin values 3, 7 and 5 give
                // min_cod 7, so the new code is 8. An empty dataset gives 1.
                min_cod++;
                // The trailing space written into the field is removed by trim() when the code is
                // parsed back below.
                txt_cod.setText(min_cod+" ");
                qs_new.last();
                // The new row is created while positioned on the last row. From this point, the
                // set calls below write into that pending row until saveChanges.
                qs_new.insertRow(false);
                // This flag is set as soon as the row is inserted, before the values are written
                // and before saveChanges runs.
                pub_var.new_upd_del=1;    
                        
                // With moin_cod 0, the new code goes in moin and taf is 0. For example, kol 1 and
                // code 8 give (1, 8, 0). Otherwise the code goes in taf under the given moin, so
                // kol 1, moin 8 and code 4 give (1, 8, 4).
                if (moin_cod==0) {
                    qs_new.setInt("kol",kol_cod);
                    qs_new.setInt("moin",Integer.parseInt(txt_cod.getText().trim()));
                    qs_new.setInt("taf",0);                    
                }
                else{
                    qs_new.setInt("kol",kol_cod);
                    qs_new.setInt("moin",moin_cod);
                    qs_new.setInt("taf",Integer.parseInt(txt_cod.getText().trim()));
                }
                // Only the name and description pass through pub_var.dorost. The GS1 id, technical
                // code and unit are stored with trimming alone.
                qs_new.setString("name",pub_var.dorost(txt_nam.getText().trim()));
                qs_new.setString("sharh",pub_var.dorost(txt_sharh.getText().trim()));      
                // The GS1 id field goes to the fani_code column, while the technical code field
                // goes to fani_c.
                qs_new.setString("fani_code",txt_shenase_kala.getText().trim());            
                qs_new.setString("fani_c",txt_fani_c.getText().trim());            
                qs_new.setString("vahed",txt_vahed.getText().trim());
                // remove_kama is applied before parsing, so the tax rate may contain thousands
                // separators. test_aghlam blocks the save when the field is empty.
                qs_new.setFloat("nerkh_maliyat",Float.parseFloat(remove_kama(txt_nerkh.getText().trim())));
                
                // Stock, group and the four balance amounts all start at zero for a new row, and
                // sod_zian starts as a single space.
                qs_new.setFloat("mojodi",0);
                // Unlike nerkh, dar_sod is parsed without removing separators, so it must be a
                // plain number. test_aghlam blocks the save when the field is empty.
                qs_new.setFloat("dar_sod",Float.valueOf(txt_dar_sod.getText().trim()).floatValue());                
                qs_new.setString("sod_zian"," ");                    
                qs_new.setInt("goroh",0);                    
                qs_new.setBigDecimal("mab_bes",new BigDecimal(0));
                qs_new.setBigDecimal("mab_bed",new BigDecimal(0));
                qs_new.setBigDecimal("mand_bes",new BigDecimal(0));                    
                qs_new.setBigDecimal("mand_bed",new BigDecimal(0));                    
                // saveChanges is the last step. Any exception from the scan, the parses or the
                // save skips it and lands in the catch below.
                qs_new.saveChanges();
            }
        }
        catch(Exception ex){    
        // A failure is reported only through this message box. The dialog still closes, so the
        // entered values are lost.
        JOptionPane.showMessageDialog(null,ex.getMessage());
        inee.setVisible(false);
        inee.dispose();
        }
        inee.setVisible(false);
        inee.dispose();    
        // This only asks the JVM to run garbage collection; it does not affect the saved data.
        System.gc();
    }
}
