/*
 * Shows a dialog that collects a new account's code, name, address, phone, fax, province, city and
 * a linked seller code, then appends it as a row to the caller's QueryDataSet. The constructor
 * scans that dataset for the highest moin code (when tmoi is 0) or taf code and proposes the next
 * number, and jbInit builds the layout and wires the keys. Enter moves through the fields; F2 or
 * the save button runs test_aghlam and, when it passes, calls exit_proc(0); Esc, the cancel button
 * or closing the window calls exit_proc(1). item_no records the active field so windowActivated
 * can restore focus and the highlight. When a moin is created, exit_proc also writes seven child
 * rows into the hesab table through pub_var.stmt_data.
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

/** <b>
 *         عنوان : تعریف طرفين حساب کل معين جزء جديد </b>
 */
public class def_ashkhas_new extends JDialog
 {
  NumberFormat nf=NumberFormat.getInstance();
  /**
   * Result flag of test_aghlam. Every save path clears it, calls test_aghlam, then reads it to
   * choose between exit_proc(0) and an error message.
   */
  boolean sw=false;
  /**
   * A reference to this dialog. exit_proc uses it to hide and dispose the window.
   */
  JDialog inee=this;

  JLabel		jLabel1			= new JLabel();
  /**
   * Each text field starts as a single space, which trims to empty. A field the user never fills
   * therefore fails the emptiness checks in test_aghlam.
   */
  JTextField	txt_cod			= new JTextField(" ");

  JLabel		jLabel2			= new JLabel();
  JTextField	txt_nam			= new JTextField(" ");

  JLabel		jLabel3			= new JLabel();
  JTextField	txt_adr			= new JTextField(" ");

  JLabel		jLabel4			= new JLabel();
  JTextField	txt_tel			= new JTextField(" ");

  JLabel		jLabel5			= new JLabel();
  JTextField	txt_fax			= new JTextField(" ");

  JLabel		jLabel6			= new JLabel();
  JTextField	txt_ostan		= new JTextField(" ");

  JLabel		jLabel7			= new JLabel();
  JTextField	txt_shahr		= new JTextField(" ");

  JLabel		jLabel8			= new JLabel();
  JTextField	txt_for_code		= new JTextField(" ");

  JLabel		jLabel9			= new JLabel();
  JTextField	txt_for_name  = new JTextField(" ");

  JButton		butt_enseraf 	= new JButton("انصراف = Esc");
  JButton		butt_sabt 		= new JButton("ثبت = F2");

  
  /**
   * The caller's dataset. It is scanned in the constructor, and exit_proc appends the new row to
   * it.
   */
  QueryDataSet	qs_new;
  code_pars	cp = new code_pars();
  /**
   * The number of the field that should hold focus, from 1 (code) to 8 (seller code). Key handlers
   * set it, and windowActivated reads it to refocus and highlight that field.
   */
  int item_no	= 1;
  /**
   * kol_cod and moin_cod are the parent codes passed in. moin_cod 0 means the new account is a
   * moin under kol_cod; any other value makes it a taf under that moin.
   */
  int kol_cod = 0;
  int moin_cod = 0;
  /**
   * Holds the highest existing code plus one. It is both the proposed code and the lowest code the
   * Enter handler on txt_cod accepts.
   */
  int min_cod = 0;
  /**
   * سازنده تعریف طرفين حساب کل معين جزء  جديد
   *@param  Parent پنجره فريم پدر
   *@param  Caption عنوان پنجره
   *@param  isModal حالت مدال یا مودال
   *@param  qs دیتاست حساب های کل معین جزء جاری
   *@param  tkol شماره حساب کل جاری
   *@param  tmoi شماره حساب معین جاری
   */
  public def_ashkhas_new(Frame Parent, String Caption, boolean isModal,QueryDataSet qs,int tkol,int tmoi)
   {
    super(Parent, Caption, isModal);
    kol_cod = tkol;
    moin_cod = tmoi;
    qs_new = qs;
    // Scans every row from the first. With tmoi 0 it keeps the largest moin value, otherwise the
    // largest taf value. For example, moin values 3, 7 and 5 leave min_cod at 7. An empty dataset
    // leaves it at 0.
    qs_new.first();
    while (qs_new.inBounds()) {
    	if (tmoi == 0)
    		min_cod = (qs_new.getInt("moin") > min_cod) ? qs_new.getInt("moin") : min_cod; 
    	else
    		min_cod = (qs_new.getInt("taf") > min_cod) ? qs_new.getInt("taf") : min_cod;
    	qs_new.next(); 		   	
    }
    // Moves the cursor back to the first row after the scan. Incrementing then turns 7 into 8, or
    // 0 into 1 for an empty dataset.
    qs_new.first();
    min_cod++;
    // Writes the proposal with a trailing space. Every later read of this field trims it first.
    txt_cod.setText(min_cod + " ");

    // If building the UI fails, the exception text appears in a message box and the dialog object
    // is still returned.
    try  {
      // DISPOSE_ON_CLOSE works alongside the windowClosing handler below, which also routes
      // through exit_proc(1).
      this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      jbInit();
      this.pack();
      }
    catch(Exception ex) {
      JOptionPane.showMessageDialog(null,ex.getMessage());
     }
   }

  /**
   * مقداردهی مشخصات کامپوننت های تعریف طرفين حساب کل معين جزء جديد 
   */
  private void jbInit()  throws Exception 
   {
    this.getContentPane().setBackground(pub_var.abi_brith); 
    jLabel1.setText(" کد حساب");
    jLabel1.setForeground(Color.white);    
    jLabel1.setFont(pub_var.times_plain20);
    jLabel1.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_cod.setFont(pub_var.adad23);
    // Puts the caret at the trimmed length, that is, after the digits and before the trailing
    // space.
    txt_cod.setCaretPosition(txt_cod.getText().trim().length());
    txt_cod.setBackground(pub_var.tosi);
    txt_cod.setBorder(BorderFactory.createLineBorder(Color.black, 1)); 
    // Only the code field runs left to right, because it holds digits. The text fields below run
    // right to left for Persian text.
    txt_cod.applyComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
    
    jLabel2.setText(" نام حساب"); 
    jLabel2.setForeground(Color.white);    
    jLabel2.setFont(pub_var.times_plain20);
    jLabel2.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_nam.setBackground(pub_var.tosi);
    txt_nam.setFont(pub_var.farsi20);
    txt_nam.setCaretPosition(txt_nam.getText().trim().length());
    txt_nam.setOpaque(true);
    txt_nam.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_nam.setBorder(BorderFactory.createLineBorder(Color.black, 1)); 

    jLabel3.setText(" ادرس");
    jLabel3.setForeground(Color.white);
    jLabel3.setFont(pub_var.times_plain20);
    jLabel3.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_adr.setBackground(pub_var.tosi);
    txt_adr.setFont(pub_var.farsi20);
    // The field holds a single space, so position 1 is the end of its text.
    txt_adr.setCaretPosition(1);
    txt_adr.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_adr.setBorder(BorderFactory.createLineBorder(Color.black, 1)); 

    jLabel4.setText(" تلفن");
    jLabel4.setForeground(Color.white);
    jLabel4.setFont(pub_var.times_plain20);
    jLabel4.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_tel.setBackground(pub_var.tosi);
    txt_tel.setFont(pub_var.farsi20);
    txt_tel.setCaretPosition(1);
    txt_tel.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_tel.setBorder(BorderFactory.createLineBorder(Color.black, 1)); 

    jLabel5.setText(" فاکس");
    jLabel5.setForeground(Color.white);
    jLabel5.setFont(pub_var.times_plain20);
    jLabel5.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_fax.setBackground(pub_var.tosi);
    txt_fax.setFont(pub_var.farsi20);
    txt_fax.setCaretPosition(1);
    txt_fax.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_fax.setBorder(BorderFactory.createLineBorder(Color.black, 1)); 

    jLabel6.setText(" استان");
    jLabel6.setForeground(Color.white);
    jLabel6.setFont(pub_var.times_plain20);
    jLabel6.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_ostan.setBackground(pub_var.tosi);
    txt_ostan.setFont(pub_var.farsi20);
    txt_ostan.setCaretPosition(1);
    txt_ostan.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_ostan.setBorder(BorderFactory.createLineBorder(Color.black, 1)); 

    jLabel7.setText(" شهرستان");
    jLabel7.setForeground(Color.white);
    jLabel7.setFont(pub_var.times_plain20);
    jLabel7.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_shahr.setBackground(pub_var.tosi);
    txt_shahr.setFont(pub_var.farsi20);
    txt_shahr.setCaretPosition(1);
    txt_shahr.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
    txt_shahr.setBorder(BorderFactory.createLineBorder(Color.black, 1)); 

   jLabel8.setText(" فروشنده"); 
   jLabel8.setForeground(Color.white);
   jLabel8.setFont(pub_var.times_plain20);
   jLabel8.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
   txt_for_code.setBackground(pub_var.tosi);
   txt_for_code.setFont(pub_var.farsi20);
   txt_for_code.setCaretPosition(txt_for_code.getText().trim().length());
   txt_for_code.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
   txt_for_code.setBorder(BorderFactory.createLineBorder(Color.black, 1)); 
   txt_for_name.setBackground(pub_var.tosi);
   txt_for_name.setFont(pub_var.farsi20);
   txt_for_name.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
   txt_for_name.setBorder(BorderFactory.createLineBorder(Color.black, 1)); 

   
   // Button icons load from the images folder under pub_var.source_path.
   butt_enseraf.setIcon(new ImageIcon(pub_var.source_path+"/images/undo.png"));
   butt_enseraf.setFont(pub_var.times_plain20);
   butt_enseraf.setBorder(BorderFactory.createRaisedBevelBorder());
   butt_sabt.setIcon(new ImageIcon(pub_var.source_path+"/images/sabt.png"));
   butt_sabt.setBorder(BorderFactory.createRaisedBevelBorder());
   butt_sabt.setFont(pub_var.times_plain20);
    
   // XYLayout places each component at absolute (x, y, width, height) values. Labels sit at x=315,
   // and wide fields start at x=10.
   this.getContentPane().setLayout(new XYLayout(400,400));

   this.getContentPane().add(jLabel1, new XYConstraints(315,   20,  130,   30));
   this.getContentPane().add(txt_cod, new XYConstraints(280,   20,   87,   31));
   this.getContentPane().add(jLabel2, new XYConstraints(315,   70,  130,   30));		
   this.getContentPane().add(txt_nam, new XYConstraints( 10,   70,  360,   31));		

   this.getContentPane().add(jLabel3, new XYConstraints(315,   120,  130,   30));		
   this.getContentPane().add(txt_adr, new XYConstraints( 10,   120,  360,   31));		

   this.getContentPane().add(jLabel4, new XYConstraints(315,   170,  130,   30));		
   this.getContentPane().add(txt_tel, new XYConstraints( 10,   170,  360,   31));		

   this.getContentPane().add(jLabel5, new XYConstraints(315,   220,  130,   30));
   this.getContentPane().add(txt_fax, new XYConstraints( 10,   220,  360,   31));		

   this.getContentPane().add(jLabel6, new XYConstraints(315,   270,  130,   30));
   this.getContentPane().add(txt_ostan, new XYConstraints( 10,   270,  360,   31));		

   this.getContentPane().add(jLabel7, new XYConstraints(315,   320,  130,   30));
   this.getContentPane().add(txt_shahr, new XYConstraints( 10,   320,  360,   31));		

   this.getContentPane().add(jLabel8, new XYConstraints(315,   370,  130,   30));
   this.getContentPane().add(txt_for_code, new XYConstraints(280,   370,   90,   31));		
   this.getContentPane().add(txt_for_name, new XYConstraints(10,   370,   250,   31));		
   this.getContentPane().add(butt_enseraf, new XYConstraints(20, 	430,  150,   32));
   this.getContentPane().add(butt_sabt, 	  new XYConstraints(300, 	430,  130,   32));

   // In the code field, Enter validates the number and moves to the name field. F2 tries to save,
   // and Escape cancels.
   txt_cod.addKeyListener(new java.awt.event.KeyAdapter()
     {
      public void keyPressed(KeyEvent e)
       {
      	switch (e.getKeyCode())
         {
        	case KeyEvent.VK_ENTER:
				    // An empty code field makes Enter do nothing.
				    if (txt_cod.getText().trim().length() != 0)
				     {
				      // A code below min_cod is refused: item_no returns to 1 and the field is
				      // reset to min_cod. With min_cod 8, typing 5 restores "8"; typing 8 or 12 is
				      // accepted.
				      if (Integer.valueOf(txt_cod.getText().trim())<min_cod)
				       {
	                item_no=1;
				       	JOptionPane.showMessageDialog(null, "کد نزولی قابل قبول نمیباشد");
					    txt_cod.setText(min_cod+"");
					    txt_cod.requestFocus(true);
				       	break;
				       }
				      // On success, the code field loses the yellow highlight and the name field
				      // gets it. Every Enter handler below repeats this pattern for the next
				      // field.
				      item_no=2;
				      txt_cod.setBackground(Color.white);
				      txt_nam.setBackground(Color.yellow.darker());
				   	    txt_nam.requestFocus(true);
				     }
				    break;
          case KeyEvent.VK_F2:
            sw = false;
 				    test_aghlam();
				    if (sw)
				     exit_proc(0);
				    else
				     {
				      // Before the message box, item_no is set to the code field, so the next
				      // windowActivated refocuses it.
				      item_no=1;
				      JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
				     }
            break;
          case KeyEvent.VK_ESCAPE  :
            // Only this Escape handler resets the shared pub_var.kol_cod before closing.
            pub_var.kol_cod=0;
            exit_proc(1);
            break;
          default:
           break;
         }
       }
     });
 
   txt_nam.addKeyListener(new java.awt.event.KeyAdapter()
     {
      public void keyPressed(KeyEvent e)
       {
      	switch (e.getKeyCode())
         {
        	case KeyEvent.VK_ENTER:
 				    // This test reads txt_cod rather than txt_nam, so Enter moves on whenever the
 				    // code field is non-empty, even if the name is blank.
 				    if (txt_cod.getText().trim().length() != 0)
				     {
				      item_no=3;
				      txt_nam.setBackground(Color.white);
				      txt_adr.setBackground(Color.yellow.darker());
				   	  txt_adr.requestFocus(true);
				     }
				    break;
          case KeyEvent.VK_F2:
            sw = false;
 				    test_aghlam();
				    if (sw)
				     exit_proc(0);
				    else
				     {
				      JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
				      // The F2 failure branches set item_no to their own field's number, so a
				      // later windowActivated returns focus there.
				      item_no=2;
				     }
            break;
          case KeyEvent.VK_ESCAPE  :
            exit_proc(1);
            break;
          default:
           break;
         }
       }
     });
 
   txt_adr.addKeyListener(new java.awt.event.KeyAdapter()
     {
      public void keyPressed(KeyEvent e)
       {
      	switch (e.getKeyCode())
         {
        	case KeyEvent.VK_ENTER:
			      // Address, phone, fax, province and city move forward on Enter unconditionally,
			      // because these fields are optional for test_aghlam.
			      item_no=4;
			      txt_adr.setBackground(Color.white);
			      txt_tel.setBackground(Color.yellow.darker());
			   	  txt_tel.requestFocus(true);
				    break;
          case KeyEvent.VK_F2:
            sw = false;
 				    test_aghlam();
				    if (sw)
				     exit_proc(0);
				    else
				     {
				      JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
				      item_no=3;
				     }
            break;
          case KeyEvent.VK_ESCAPE  :
            exit_proc(1);
            break;
          default:
           break;
         }
       }
     });
 
   txt_tel.addKeyListener(new java.awt.event.KeyAdapter()
     {
      public void keyPressed(KeyEvent e)
       {
      	switch (e.getKeyCode())
         {
        	case KeyEvent.VK_ENTER:
			      item_no=5;
			      txt_tel.setBackground(Color.white);
			      txt_fax.setBackground(Color.yellow.darker());
			   	  txt_fax.requestFocus(true);
				    break;
          case KeyEvent.VK_F2:
            sw = false;
 				    test_aghlam();
				    if (sw)
				     exit_proc(0);
				    else
				     {
				      JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
				      item_no=4;
				     }
            break;
          case KeyEvent.VK_ESCAPE  :
            exit_proc(1);
            break;
          default:
           break;
         }
       }
     });
 
   txt_fax.addKeyListener(new java.awt.event.KeyAdapter()
     {
      public void keyPressed(KeyEvent e)
       {
      	switch (e.getKeyCode())
         {
        	case KeyEvent.VK_ENTER:
			      item_no=6;
			      txt_fax.setBackground(Color.white);
			      txt_ostan.setBackground(Color.yellow.darker());
			   	  txt_ostan.requestFocus(true);
				    break;
          case KeyEvent.VK_F2:
            sw = false;
 				    test_aghlam();
				    if (sw)
				     exit_proc(0);
				    else
				     {
				      JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
				      item_no=5;
				     }
            break;
          case KeyEvent.VK_ESCAPE  :
            exit_proc(1);
            break;
          default:
           break;
         }
       }
     });
 
   txt_ostan.addKeyListener(new java.awt.event.KeyAdapter()
     {
      public void keyPressed(KeyEvent e)
       {
      	switch (e.getKeyCode())
         {
        	case KeyEvent.VK_ENTER:
			      item_no=7;
			      txt_ostan.setBackground(Color.white);
			      txt_shahr.setBackground(Color.yellow.darker());
			   	  txt_shahr.requestFocus(true);
				    break;
          case KeyEvent.VK_F2:
            sw = false;
 				    test_aghlam();
				    if (sw)
				     exit_proc(0);
				    else
				     {
				      JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
				      item_no=6;
				     }
            break;
         case KeyEvent.VK_ESCAPE  :
            exit_proc(1);
            break;
          default:
           break;
         }
       }
     });
 
   txt_shahr.addKeyListener(new java.awt.event.KeyAdapter()
     {
      public void keyPressed(KeyEvent e)
       {
      	switch (e.getKeyCode())
         {
        	case KeyEvent.VK_ENTER:
			      // After the city comes the seller code field, item 8.
			      item_no=8;
			      txt_shahr.setBackground(Color.white);
			      txt_for_code.setBackground(Color.yellow.darker());
			   	  txt_for_code.requestFocus(true);
				    break;
          case KeyEvent.VK_F2:
            sw = false;
 				    test_aghlam();
				    if (sw)
				     exit_proc(0);
				    else
				     {
				      JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
				      item_no=7;
				     }
            break;
          case KeyEvent.VK_ESCAPE  :
            exit_proc(1);
            break;
          default:
           break;
         }
       }
     });
 
   txt_for_code.addKeyListener(new java.awt.event.KeyAdapter()
     {
      public void keyPressed(KeyEvent e)
       {
      	switch (e.getKeyCode())
         {
        	case KeyEvent.VK_ENTER:
      	      // Enter builds an account string: a prefix cut from pub_var.vaseteh by
      	      // pub_var.substr, with arguments (1,10) when vaseteh is longer than 8 characters,
      	      // otherwise (1,4) followed by a dash. Then come the typed seller code and, in the
      	      // short case, "-0".
      	      String cod ="";
    	      if (pub_var.vaseteh.length() > 8)
    	    	  cod=pub_var.substr(pub_var.vaseteh,1,10)+txt_for_code.getText().trim();
    	      else
    	    	  cod=pub_var.substr(pub_var.vaseteh,1,4)+"-"+txt_for_code.getText().trim()+"-0";
    	      // After standard_check_name returns, the name shown is whatever pub_var.name_hesab
    	      // holds. The return value replaces cod but is not used further here.
    	      cod=cp.standard_check_name(cod);
    	      txt_for_name.setText(" "+pub_var.name_hesab);
				      // Enter here sends focus back to the name field (item 2), not on to a later
				      // field.
				      item_no=2;
				      txt_for_code.setBackground(Color.white);
				      txt_nam.setBackground(Color.yellow.darker());
				   	  txt_nam.requestFocus(true);
				    break;
          case KeyEvent.VK_F2:
            sw = false;
 				    test_aghlam();
				    if (sw)
				     exit_proc(0);
				    else
				     {
				      JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
				      item_no=8;
				     }
            break;
          case KeyEvent.VK_ESCAPE  :
            exit_proc(1);
            break;
          case KeyEvent.VK_F1  :
          	  // F1 clears the shared kol/moin names, then opens the def_kala picker near the right
          	  // edge of the screen (screen width minus 600).
          	  pub_var.kol_nam="";pub_var.moin_nam="";
          	  int x=pub_var.Scr_Size.width-600;
          	  // The picker is opened modal, so setVisible(true) blocks until it closes. After
          	  // that, its choice is read from the shared pub_var fields.
          	  JDialog hes1 = new def_kala(null, "Issue Voucher",true, true,pub_var.kol_nam,pub_var.moin_nam,0);
          	  hes1.setSize(new Dimension(560, 650));hes1.setFont(pub_var.times_bold16);
          	  hes1.setLocation(x, 80);
         	  hes1.setVisible(true);
          	  hes1 = null;
          	  // A kol_cod of 0 after the picker closes means nothing was chosen, and the fields
          	  // are left unchanged.
          	  if (pub_var.kol_cod!=0)
          	   {
	      	      // Joins the chosen codes as "kol-moin-taf". The 4-character seller code is then
	      	      // cut from position 11 when a taf was chosen, or from position 6 when it was
	      	      // not.
	      	      cod = Integer.toString(pub_var.kol_cod).trim()+"-"+
		  	      			Integer.toString(pub_var.moin_cod).trim()+"-"+
		  	      			Integer.toString(pub_var.taf_cod).trim();
		  	      cod=cp.standard_check_name(cod);
		  	      if (pub_var.taf_cod!=0)
		  	         txt_for_code.setText(pub_var.substr(cod,11,4));
		  	      else
			  	     txt_for_code.setText(pub_var.substr(cod,6,4));
		  	      txt_for_name.setText(" "+pub_var.name_hesab);
		  	      pub_var.temp_str=cod;
		  	      if (pub_var.temp_str.trim().length()!=0)
				       {
						  // When the first four characters of the result trim to "0", the choice
						  // is discarded: the seller fields are cleared and focus stays on item 8.
						  if (pub_var.substr(pub_var.temp_str.trim(),1,4).trim().compareToIgnoreCase("0")==0)
						   {
						  	pub_var.temp_str="";
			                item_no=8;
						  	txt_for_code.setText(" ");
							txt_for_code.requestFocus(true);
							txt_for_name.setText("");
				            break;
						   }
				  	      // A usable choice moves focus to the name field, matching the Enter
				  	      // path.
				  	      item_no=2;
					      txt_for_code.setBackground(Color.white);
					      txt_nam.setBackground(Color.yellow.darker());
					   	  txt_nam.requestFocus(true);
				       }
          	   }
          	  break;
          default:
           break;
         }
       }
     });

   // The save button uses the same check-then-save sequence as F2, but on failure it sends focus
   // back to the code field.
   butt_sabt.addActionListener(new java.awt.event.ActionListener()
     {
      public void actionPerformed(ActionEvent e)
       {
        sw = false;
        test_aghlam();
        if (sw)
         exit_proc(0);
        else
         {
          JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
          item_no=1;
         }
       }
     });
 
   butt_enseraf.addActionListener(new java.awt.event.ActionListener()
     {
      public void actionPerformed(ActionEvent e)
       {
        exit_proc(1);
       }
     });

   // Closing the window through its frame cancels the dialog like Esc.
   this.addWindowListener(new java.awt.event.WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
       {
        exit_proc(1);
       }

      // Runs each time the dialog becomes active, including after a message box closes. It
      // refocuses and highlights the field numbered by item_no; values outside 1 to 8 do nothing.
      public void windowActivated(WindowEvent e)
       {
        switch (item_no)
         {
          case 1:
            txt_cod.setBackground(Color.yellow.darker());
            txt_cod.requestFocus(true);
            break;
          case 2:
            txt_nam.requestFocus(true);
            txt_nam.setBackground(Color.yellow.darker());
            break;
          case 3:
            txt_adr.requestFocus(true);
            txt_adr.setBackground(Color.yellow.darker());
            break;
          case 4:
            txt_tel.requestFocus(true);
            txt_tel.setBackground(Color.yellow.darker());
            break;
          case 5:
            txt_fax.requestFocus(true);
            txt_fax.setBackground(Color.yellow.darker());
            break;
          case 6:
            txt_ostan.requestFocus(true);
            txt_ostan.setBackground(Color.yellow.darker());
            break;
          case 7:
            txt_shahr.requestFocus(true);
            txt_shahr.setBackground(Color.yellow.darker());
            break;
          case 8:
            txt_for_code.requestFocus(true);
            txt_for_code.setBackground(Color.yellow.darker());
            break;
          default:
           break;
         }
       }
      }
     );
   }
  /**
   * Takes a 1-based start and a length, for example substr("12345",2,3) gives substring(1,4),
   * which is "234". A start or length past the end of the string throws
   * StringIndexOutOfBoundsException.
   */
  static String substr(String in,int beg,int tol)
  { 
    return in.substring(beg-1,beg+tol-1);
  }
/**
 * Passes only when the code, name and seller code fields are all non-empty after trimming.
 * Address, phone, fax, province and city may be blank.
 */
void test_aghlam()
 {
  sw=true;
  if (txt_cod.getText().trim().length()==0)  sw=false;
  if (txt_nam.getText().trim().length()==0)  sw=false;
  if (txt_for_code.getText().trim().length()==0)  sw=false;
 }


/**
 * kodom other than 0 closes the dialog without writing anything. A value of 0 appends the new
 * account to qs_new and, when it is a moin, adds seven sub-accounts to the hesab table.
 */
private void exit_proc(int kodom)
{
 int x = 0;

 try {
	   // Any non-zero kodom only hides and disposes the dialog, without touching qs_new or the
	   // database.
	   if(kodom!=0)
	    {
	      inee.setVisible(false);
	      inee.dispose();
	      System.gc();
	      return;
	    }
	   
	   // Moving to the last row first means insertRow(false), which inserts after the current row,
	   // adds the new row at the end.
	   qs_new.last();
	   qs_new.insertRow(false);
	   pub_var.new_upd_del=1;
	   // A moin stores the typed code in moin with taf 0. A taf keeps moin_cod from the caller and
	   // stores the typed code in taf.
	   if (moin_cod==0)
	    {
	      qs_new.setInt ("kol"  	,kol_cod);
	      qs_new.setInt ("moin"  	,Integer.parseInt(txt_cod.getText().trim()));
	      qs_new.setInt ("taf"  	,0);
	    }
	   else
	    {
	      qs_new.setInt ("kol"  	,kol_cod);
	      qs_new.setInt ("moin"  	,moin_cod);
	      qs_new.setInt ("taf"  	,Integer.parseInt(txt_cod.getText().trim()));
	    }
	   qs_new.setString("name"  	,txt_nam.getText().trim());
	   qs_new.setString("vahed"  	," ");
	   qs_new.setString("adr"  		,txt_adr.getText().trim());
	   qs_new.setString("tel"   	,txt_tel.getText().trim());
	   qs_new.setString("fax"   	,txt_fax.getText().trim());
	   qs_new.setString("ostan"   	,txt_ostan.getText().trim());
	   qs_new.setString("shahr"   	,txt_shahr.getText().trim());
	   // The seller code is stored as an int, so its trimmed text must parse. A parse failure is
	   // caught below: the message is shown and the dialog closes.
	   qs_new.setInt("for_code"   	,Integer.parseInt(txt_for_code.getText().trim()));
	   qs_new.setString("for_name" 	,txt_for_name.getText().trim());
	   // Stock, totals, group and the four balance columns all start at zero, and the text columns
	   // without input get a single space.
	   qs_new.setFloat("mojodi" 	,0);
	   qs_new.setFloat("kharid" 	,0);
	   qs_new.setFloat("forosh" 	,0);
	   qs_new.setString("sod_zian" 	," ");
	   qs_new.setInt("goroh" 		,0);
	   qs_new.setBigDecimal("mab_bes"	,new BigDecimal(0));
	   qs_new.setBigDecimal("mab_bed"	,new BigDecimal(0));
	   qs_new.setBigDecimal("mand_bes"	,new BigDecimal(0));
	   qs_new.setBigDecimal("mand_bed"	,new BigDecimal(0));
	   // saveChanges posts the new row before any hesab inserts run. An SQL failure after this
	   // point still leaves the parent row saved.
	   qs_new.saveChanges();
	   // single quotes in the name are doubled so they stay inside the SQL literal
	   if (moin_cod==0)
	   if (pub_var.noe_taf==1)
	    {
	      // These seven inserts run only when moin_cod is 0 and pub_var.noe_taf is 1. The else
	      // below belongs to the inner if, so creating a taf inserts nothing into hesab. Each
	      // child is named "name - label" with taf 1 to 7.
	      pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed)"+
	    		  " values("+kol_cod+","+Integer.parseInt(txt_cod.getText().trim())+",1,'"+txt_nam.getText().trim().replace("'", "''")+" - "+"برگشتی'"+",' ',0,0,0,' ',' ',' ',0,"+new BigDecimal(0)+","+
	    		  new BigDecimal(0)+","+new BigDecimal(0)+","+new BigDecimal(0)+")");
	      pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed)"+
	    		  " values("+kol_cod+","+Integer.parseInt(txt_cod.getText().trim())+",2,'"+txt_nam.getText().trim().replace("'", "''")+" - "+"مانده از قبل'"+",' ',0,0,0,' ',' ',' ',0,"+new BigDecimal(0)+","+
	    		  new BigDecimal(0)+","+new BigDecimal(0)+","+new BigDecimal(0)+")");
	      pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed)"+
	    		  " values("+kol_cod+","+Integer.parseInt(txt_cod.getText().trim())+",3,'"+txt_nam.getText().trim().replace("'", "''")+" - "+"امانی'"+",' ',0,0,0,' ',' ',' ',0,"+new BigDecimal(0)+","+
		    		  new BigDecimal(0)+","+new BigDecimal(0)+","+new BigDecimal(0)+")");
	      pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed)"+
	    		  " values("+kol_cod+","+Integer.parseInt(txt_cod.getText().trim())+",4,'"+txt_nam.getText().trim().replace("'", "''")+" - "+"کالا - چکی'"+",' ',0,0,0,' ',' ',' ',0,"+new BigDecimal(0)+","+
	    		  new BigDecimal(0)+","+new BigDecimal(0)+","+new BigDecimal(0)+")");
	      pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed)"+
	    		  " values("+kol_cod+","+Integer.parseInt(txt_cod.getText().trim())+",5,'"+txt_nam.getText().trim().replace("'", "''")+" - "+"کالا - نقدی'"+",' ',0,0,0,' ',' ',' ',0,"+new BigDecimal(0)+","+
	    		  new BigDecimal(0)+","+new BigDecimal(0)+","+new BigDecimal(0)+")");
	      pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed)"+
	    		  " values("+kol_cod+","+Integer.parseInt(txt_cod.getText().trim())+",6,'"+txt_nam.getText().trim().replace("'", "''")+" - "+"بلاتکلیف'"+",' ',0,0,0,' ',' ',' ',0,"+new BigDecimal(0)+","+
	    		  new BigDecimal(0)+","+new BigDecimal(0)+","+new BigDecimal(0)+")");
	      pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed)"+
	    		  " values("+kol_cod+","+Integer.parseInt(txt_cod.getText().trim())+",7,'"+txt_nam.getText().trim().replace("'", "''")+" - "+"کامیون'"+",' ',0,0,0,' ',' ',' ',0,"+new BigDecimal(0)+","+
	    		  new BigDecimal(0)+","+new BigDecimal(0)+","+new BigDecimal(0)+")");
	    }
	   else
	    {
	      // This branch uses the same seven labels in a different order. Only taf 6 gets the same
	      // label in both branches.
	      pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed)"+
	    		  " values("+kol_cod+","+Integer.parseInt(txt_cod.getText().trim())+",1,'"+txt_nam.getText().trim().replace("'", "''")+" - "+"کالا - نقدی'"+",' ',0,0,0,' ',' ',' ',0,"+new BigDecimal(0)+","+
	    		  new BigDecimal(0)+","+new BigDecimal(0)+","+new BigDecimal(0)+")");
	      pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed)"+
	    		  " values("+kol_cod+","+Integer.parseInt(txt_cod.getText().trim())+",2,'"+txt_nam.getText().trim().replace("'", "''")+" - "+"کالا - چکی'"+",' ',0,0,0,' ',' ',' ',0,"+new BigDecimal(0)+","+
	    		  new BigDecimal(0)+","+new BigDecimal(0)+","+new BigDecimal(0)+")");
	      pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed)"+
	    		  " values("+kol_cod+","+Integer.parseInt(txt_cod.getText().trim())+",3,'"+txt_nam.getText().trim().replace("'", "''")+" - "+"کامیون'"+",' ',0,0,0,' ',' ',' ',0,"+new BigDecimal(0)+","+
	    		  new BigDecimal(0)+","+new BigDecimal(0)+","+new BigDecimal(0)+")");
	      pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed)"+
	    		  " values("+kol_cod+","+Integer.parseInt(txt_cod.getText().trim())+",4,'"+txt_nam.getText().trim().replace("'", "''")+" - "+"امانی'"+",' ',0,0,0,' ',' ',' ',0,"+new BigDecimal(0)+","+
	    		  new BigDecimal(0)+","+new BigDecimal(0)+","+new BigDecimal(0)+")");
	      pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed)"+
	    		  " values("+kol_cod+","+Integer.parseInt(txt_cod.getText().trim())+",5,'"+txt_nam.getText().trim().replace("'", "''")+" - "+"مانده از قبل'"+",' ',0,0,0,' ',' ',' ',0,"+new BigDecimal(0)+","+
	    		  new BigDecimal(0)+","+new BigDecimal(0)+","+new BigDecimal(0)+")");
	      pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed)"+
	    		  " values("+kol_cod+","+Integer.parseInt(txt_cod.getText().trim())+",6,'"+txt_nam.getText().trim().replace("'", "''")+" - "+"بلاتکلیف'"+",' ',0,0,0,' ',' ',' ',0,"+new BigDecimal(0)+","+
	    		  new BigDecimal(0)+","+new BigDecimal(0)+","+new BigDecimal(0)+")");
	      pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed)"+
	    		  " values("+kol_cod+","+Integer.parseInt(txt_cod.getText().trim())+",7,'"+txt_nam.getText().trim().replace("'", "''")+" - "+"برگشتی'"+",' ',0,0,0,' ',' ',' ',0,"+new BigDecimal(0)+","+
	    		  new BigDecimal(0)+","+new BigDecimal(0)+","+new BigDecimal(0)+")");
	    }
   }
 catch (Exception e) {
	   // The error text is shown and the dialog closes. Rows already saved or inserted before the
	   // failure are not undone here.
	   JOptionPane.showMessageDialog(null,e.getMessage());
	   inee.setVisible(false);
	   inee.dispose();
   }
 // On success, and after a caught error, the dialog is hidden and disposed.
 inee.setVisible(false);
 inee.dispose();
 System.gc();

 }

}
