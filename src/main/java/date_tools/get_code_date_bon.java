/*
 * Shows a modal dialog that collects an account code, a date range and, optionally, a warehouse,
 * and hands the results back through the shared pub_var fields. Input moves in a fixed order
 * through the fields: code, then start date, then end date, then the warehouse field when
 * has_bonga is set. Enter advances focus and Escape closes the dialog. The code field checks the
 * code with code_pars or opens a def_kala picker. The end-date handler writes both date texts to
 * pub_var.rcvd and pub_var.wrtd, and the warehouse field passes a selection out through
 * pub_var.temp_str.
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
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import variables.pub_var;

public class get_code_date_bon extends JDialog {
        JPanel panel1 = new JPanel();
        JLabel jLabel1 = new JLabel();
        JLabel jLabel2 = new JLabel();
        JLabel jLabel3 = new JLabel();
        JLabel jLabel4 = new JLabel();
        JLabel jLabel5 = new JLabel();
        JLabel jLabel6 = new JLabel();
        JLabel jLabel7 = new JLabel();
	/**
	 * Each text field starts as a single space, so a trimmed length of zero is what the handlers
	 * treat as empty.
	 */
	JTextField code_field=new JTextField(" ");
	JTextField rcvd_field=new JTextField(" ");
	JTextField wrtd_field=new JTextField(" ");
	JTextField bonga_field=new JTextField(" ");
	/**
	 * Inside the anonymous listeners `this` is the adapter, so this alias gives them the dialog
	 * itself for repainting.
	 */
	JDialog inee=this;
	
	/**
	 * Shared by the code field's F1 and Enter handlers to normalize codes and look up their names.
	 */
	code_pars cp = new code_pars();
   	/**
   	 * Decides whether the warehouse row is laid out and whether finishing the end date moves focus
   	 * on to it or closes the dialog.
   	 */
   	boolean has_bonga = true;
	/**
	 * Selects which shared pub_var value prefills the code field: 1, 2 or 3. Any other value
	 * leaves the field as a single space.
	 */
	int noe_kardex = 0;

	/** Construction**************************************************************/
        public get_code_date_bon(Frame parent, String title, boolean modal, boolean has_bongah, int noe_kardexi) {
          super(parent, title, modal);
	  has_bonga = has_bongah;
	  noe_kardex = noe_kardexi;
	  switch(noe_kardex) {
	    case 1: code_field.setText(pub_var.kala); break;
	    case 2: code_field.setText(pub_var.kharidar_hhes); break;
	    case 3: code_field.setText(pub_var.vaseteh); break;
	  }
	  // Any exception from jbInit is only printed, so the dialog is still built and may be shown
	  // with a partial layout.
	  try {
              this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
              jbInit();
              pack();
          }
          catch(Exception ex) {ex.printStackTrace();}
    	}

        private void jbInit() throws Exception {
            // XYLayout places every component at fixed pixel coordinates, so moving one field
            // means editing its XYConstraints below.
            panel1.setLayout(new XYLayout(400,100));
            panel1.setBackground(pub_var.tosi);
	  code_field.setBackground(Color.white);
	  code_field.setFont(pub_var.adad23);
          code_field.setBorder(BorderFactory.createLineBorder(Color.black,1));
	  // Puts the caret after the prefilled code. The trimmed length never exceeds the full length,
	  // so the position is always valid.
	  code_field.setCaretPosition(code_field.getText().trim().length());

	  rcvd_field.setBackground(Color.white);
	  rcvd_field.setFont(pub_var.adad23);
          rcvd_field.setBorder(BorderFactory.createLineBorder(Color.black,1));
            
	  wrtd_field.setBackground(Color.white);
	  wrtd_field.setFont(pub_var.adad23);
          wrtd_field.setBorder(BorderFactory.createLineBorder(Color.black,1));
            
	  bonga_field.setBackground(Color.white);
	  bonga_field.setFont(pub_var.adad23);
          bonga_field.setBorder(BorderFactory.createLineBorder(Color.black,1));
	  bonga_field.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

          switch (noe_kardex) {
            case 1: 
              jLabel1.setText("کد = F1");
              jLabel1.setFont(pub_var.times_Bold20);
              jLabel1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
	      break;
            case 2: 
              jLabel1.setText("کد = F1");
              jLabel1.setFont(pub_var.times_Bold20);
              jLabel1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
	      break;
            case 3: 
              jLabel1.setText("کد = F1");
              jLabel1.setFont(pub_var.times_Bold20);
              jLabel1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
	      break;
          }  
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
            
            jLabel5.setText("نام");
            jLabel5.setFont(pub_var.times_Bold20);
            jLabel5.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            
            jLabel6.setText("نام انبار");
            jLabel6.setFont(pub_var.times_Bold20);
            jLabel6.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
	  jLabel7.setText("(انتخاب انبار خاص F1)");
            jLabel7.setFont(pub_var.times_bold16);
             jLabel7.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
	  panel1.add(jLabel4,    new XYConstraints(5,    62,  305, 26));
	  panel1.add(rcvd_field, new XYConstraints(201,  108, 108,  -1));
          panel1.add(jLabel3,    new XYConstraints(154,  110, 29,   28));
          panel1.add(wrtd_field, new XYConstraints(30,   110, 108,  -1));
	  getContentPane().add(panel1, BorderLayout.CENTER);
	  // Start date defaults to the first four characters of the current date from datef followed
	  // by "/01/01". The end date takes the first ten characters unchanged.
	  rcvd_field.setText( substr(new datef().get_dat(),1,4)+"/01/01");
      	  wrtd_field.setText( substr(new datef().get_dat(),1,10));
	  // The warehouse label, field and hint are added only when has_bonga is set. Otherwise that
	  // row stays empty.
	  if (has_bonga) {
          	panel1.add(jLabel6,    new XYConstraints(325,  154, 55,   22));
          	panel1.add(bonga_field, new XYConstraints(140,  153, 171,  25));
		panel1.add(jLabel7,    new XYConstraints(0,  154, 150,  22));
	  }
          panel1.add(jLabel2,    new XYConstraints(333,  105, -1,   28));
          panel1.add(jLabel1,    new XYConstraints(321,  22, 63,   28));
          panel1.add(jLabel5,    new XYConstraints(320,  62, 65,   26));
          panel1.add(code_field, new XYConstraints(139,  22,  171,  25)); 
	  
	  code_field.addKeyListener(new KeyAdapter() {
	    public void keyPressed(KeyEvent e) { 
	      switch ( e.getKeyCode() ) { 
	        case KeyEvent.VK_F1:   
		  String k="",  m=""; 
		  if (code_field.getText().trim().length() != 0 ) {
	    	    // Normalizes the typed code, then takes characters 1-4 and 6-9 as two segments. A
	    	    // segment that parses to zero is blanked so the picker gets no filter for it.
	    	    String cod = cp.standard(code_field.getText());
		    k=pub_var.substr(cod,1,4);
		    m=pub_var.substr(cod,6,4);
		    if (Integer.parseInt(k.trim())==0) k="";
		    if (Integer.parseInt(m.trim())==0) m="";
		  } 
		  int x=0;
		  // The picker's x position depends on how many segments are filled: screen width minus
		  // 680 with none, minus 850 with only the first, and minus 1000 with both.
		  x=(pub_var.Scr_Size.width - 680);
		  if (k.length() != 0 && m.length() == 0) x=(pub_var.Scr_Size.width - 850);
		  if (k.length() != 0 && m.length() != 0) x=(pub_var.Scr_Size.width - 1000);
		  def_kala hes1=new def_kala(null,"Issue Voucher",true,true,k,m,0);
                  hes1.setFont(pub_var.times_bold16);
			hes1.setLocation(x,70);
		  // def_kala is modal, so this blocks until the picker closes. The result is then read
		  // from pub_var.
		  hes1.setVisible(true);
                  hes1=null;
		  // A nonzero kol_cod after the picker counts as a selection. The code is rebuilt as
		  // "kol-moin-taf" and normalized. The label shows the moin name when taf_cod is 0 and the
		  // taf name otherwise.
		  if (pub_var.kol_cod != 0) {
	    	    String cod = Integer.toString(pub_var.kol_cod).trim()+"-"+
				 Integer.toString(pub_var.moin_cod).trim()+"-"+
				 Integer.toString(pub_var.taf_cod).trim() ;
	    	    cod = cp.standard( cod );
		    if (pub_var.taf_cod == 0) {
			jLabel4.setText(" "+pub_var.moin_nam);
		    } else {
			jLabel4.setText(" "+pub_var.taf_nam);
		    }
		    code_field.setText( cod );
		    code_field.setBackground(Color.white);
		    rcvd_field.setBackground(pub_var.abi_brith);
		    rcvd_field.requestFocus(true);
		  }
		  break;

	        case KeyEvent.VK_ENTER:
		  if (code_field.getText().trim().length() != 0 ) {
	    	    String cod = cp.standard( code_field.getText().trim() );
		    code_field.setText( cod );
	    	    // An empty name from cod_to_name counts as an unknown code. The field is then
	    	    // cleared and keeps focus.
	    	    String n = cp.cod_to_name( cod );
	    	    if ( n.trim().length() == 0 ) {
	                JOptionPane.showMessageDialog(null, "کد حساب اشتباه میباشد");
		  	code_field.setText("");
	          	code_field.requestFocus(true);
	      	    } else {
		        // After the lookup the label shows the name of the deepest level whose code in
		        // pub_var is nonzero: kol only, kol plus moin, or all three.
		        if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0 ) {
		        	jLabel4.setText(" "+pub_var.kol_nam);
		        }
		        if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0 ) {
		        	jLabel4.setText(" "+pub_var.moin_nam);
		        }
		        if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0 ) {
		        	jLabel4.setText(" "+pub_var.taf_nam);
		        }
		        code_field.setBackground(Color.white);
		        rcvd_field.setBackground(pub_var.abi_brith);
		        rcvd_field.requestFocus(true);
	      	    }
		  }
	          break;

	        case KeyEvent.VK_ESCAPE:
		  // Resets kol_cod so callers reading pub_var see no selected account after Escape.
		  pub_var.kol_cod=0;
		  exit_proc(); 
	          break;
	      }
	    } 
  	  });
	  // part: 1 = day, 2 = month, 3 = year, 4 = date complete
	  rcvd_field.addKeyListener(new KeyAdapter( 	) {
	    // State kept across key presses for this field. The date is built right to left: Enter on
	    // "5" gives "/05". With the caret at Home, typing "3" and Enter gives "/03/05". Typing a
	    // four-digit year in front then completes the date, and part moves 1 to 2 to 3 to 4.
	    int sal=0,mah=0,roz=0,part=1,temp=0,str_len=0;
	    String m="";
	    public void keyPressed(KeyEvent e) { 
	      if (e.getKeyCode() == KeyEvent.VK_ESCAPE ) exit_proc();
	      if (e.getKeyCode() == KeyEvent.VK_ENTER) { 
		// A text of 8 or 10 characters, such as the prefilled default, is taken as complete. part
		// becomes 4, which matches no case below, so no segment parsing happens.
		if ((rcvd_field.getText().trim().length() == 8) || (rcvd_field.getText().trim().length() == 10)){
		  part=4;
		  rcvd_field.setBackground(Color.white);
		  wrtd_field.setBackground(pub_var.abi_brith);
		  wrtd_field.requestFocus(true);
		}
		switch (part) { 
		  case 1:
		    temp=Integer.valueOf(rcvd_field.getText().trim());
		    // Days above 31 clear the field and leave part at 1, so the day must be typed again.
		    if (temp > 31){
		      rcvd_field. setText("");
		      m="بیشتر از";m=m+" 31 ";m=m+"روز مورد قبول نمیباشد";
		      JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
               	      Conf_dlg.setVisible(true);
		      return;
		    } else {
		      roz=Integer.valueOf(rcvd_field.getText().trim());
		      part=2;
		      // A one-digit day is zero-padded: "7" becomes "/07", while "17" becomes "/17".
		      if ((roz<10) && (rcvd_field.getText().trim().length()==1)) {
		      	 rcvd_field.setText("/0"+rcvd_field.getText().trim());
		      } else {
		      	 rcvd_field.setText("/"+rcvd_field.getText().trim());
		      }
		      // turn the key into Home so the caret goes to the start for the next part
		      e.setKeyCode(KeyEvent.VK_HOME);
		      return;
		    }
		  case 2:
		    m=rcvd_field.getText().trim();
		    // Subtracting the 3 characters of "/dd" leaves the digits typed for the month. One
		    // digit is zero-padded, two digits must not exceed 12, and more digits show the month
		    // error.
		    str_len = m.length() -3;
		    mah=0;
		    switch (str_len) {
		      case 0: mah=0; break;
		      case 1: 
			mah=Integer.valueOf(substr(m,1,1));
			part=3;
			rcvd_field.setText("/0"+rcvd_field.getText().trim());
			e.setKeyCode(KeyEvent.VK_HOME);
			break;
		      case 2: 
			mah=Integer.valueOf(substr(m,1,2));
			if (mah > 12) {
			  m="تعداد ماه در سال بیشتر از";m=m+" 12 ";m=m+"اشتباه میباشد";
		      	  JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
               	      	  Conf_dlg.setVisible(true);
			} else {
			  part=3;
		      	  rcvd_field.setText("/"+rcvd_field.getText().trim());
			  e.setKeyCode(KeyEvent.VK_HOME);
			}
			break;
		      default:
			m="تعداد ماه در سال بیشتر از";m=m+" 12 ";m=m+"اشتباه میباشد";
		        JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
               	        Conf_dlg.setVisible(true);
               	        break;
		    }
		  // Case 2 has no break, so after the month step control also runs this year check on the
		  // same text.
		  case 3:
		    m=rcvd_field.getText().trim();
		    // Subtracting the 6 characters of "/mm/dd" leaves the year digits. Two or four are
		    // accepted, one or three are rejected, and zero does nothing.
		    str_len = m.length() - 6;
		    sal=0;
		    switch (str_len) {
		      case 0: sal=0; break;
		      case 1: 
		      case 3: 
			m="سال اشتباه میباشد";
		        JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
               	        Conf_dlg.setVisible(true);
			break;
		      case 2: 
		      case 4: 
                	if (str_len == 8) {
			  sal=Integer.valueOf(substr(m,1,2));
                	} else {
			  sal=Integer.valueOf(substr(m,1,4));
                	}
			 // A valid year completes the start date and moves highlight and focus to the end-date
			 // field.
			 part=4;
			 e.setKeyCode(KeyEvent.VK_HOME);
			 rcvd_field.setBackground(Color.white);
			 wrtd_field.setBackground(pub_var.abi_brith);
			 wrtd_field.requestFocus(true);
			 break;
		      default:
			JDialog Con_dlg = new peigam(null, "Invalid", "سال اشتباه میباشد", true, 295, 230);
			Con_dlg.setVisible(true);
			break;
		    }
		}
	      }
	    }
  	  });
	  // Follows the same segment-by-segment entry as the start-date field, with its own state.
	  // Completing this date also publishes both date texts and then either moves on to the
	  // warehouse field or closes.
	  wrtd_field.addKeyListener(new KeyAdapter( 	) {
	    int sal=0,mah=0,roz=0,part=1,temp=0,str_len=0;
	    String m="";
	    public void keyPressed(KeyEvent e) { 
	      if (e.getKeyCode() == KeyEvent.VK_ESCAPE ) exit_proc();
	      if (e.getKeyCode() == KeyEvent.VK_ENTER) { 
		if ((wrtd_field.getText().trim().length() == 8) || (wrtd_field.getText().trim().length() == 10)){
		  part=4;
		      // Both raw field texts are stored here, so pub_var.rcvd and pub_var.wrtd hold
		      // whatever the date fields show, including the prefilled defaults.
		      pub_var.rcvd = rcvd_field.getText();
		      pub_var.wrtd = wrtd_field.getText();
		wrtd_field.setBackground(Color.white);
		bonga_field.setBackground(pub_var.abi_brith);
		  // Without a warehouse row the dialog closes as soon as the end date is complete.
		  if (has_bonga) {
		  	bonga_field.requestFocus();
		  } else {
		  	exit_proc();
		  }
		}
		switch (part) { 
		  case 1:
		    temp=Integer.valueOf(wrtd_field.getText().trim());
		    if (temp > 31){
		      wrtd_field. setText("");
		      m="بیشتر از";m=m+" 31 ";m=m+"روز مورد قبول نمیباشد";
		      JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
               	      Conf_dlg.setVisible(true);
		      return;
		    } else {
		      roz=Integer.valueOf(wrtd_field.getText().trim());
		      part=2;
		      if ((roz<10) && (wrtd_field.getText().trim().length()==1)) {
		      	 wrtd_field.setText("/0"+wrtd_field.getText().trim());
		      } else {
		      	 wrtd_field.setText("/"+wrtd_field.getText().trim());
		      }
		      e.setKeyCode(KeyEvent.VK_HOME);
		      return;
		    }
		  case 2:
		    m=wrtd_field.getText().trim();
		    str_len = m.length() -3;
		    mah=0;
		    switch (str_len) {
		      case 0: mah=0; break;
		      case 1: 
			mah=Integer.valueOf(substr(m,1,1));
			part=3;
			wrtd_field.setText("/0"+wrtd_field.getText().trim());
			e.setKeyCode(KeyEvent.VK_HOME);
			break;
		      case 2: 
			mah=Integer.valueOf(substr(m,1,2));
			if (mah > 12) {
			  m="تعداد ماه در سال بیشتر از";m=m+" 12 ";m=m+"اشتباه میباشد";
		      	  JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
               	      	  Conf_dlg.setVisible(true);
			} else {
			  part=3;
		      	  wrtd_field.setText("/"+wrtd_field.getText().trim());
			  e.setKeyCode(KeyEvent.VK_HOME);
			}
			break;
		      default:
			m="تعداد ماه در سال بیشتر از";m=m+" 12 ";m=m+"اشتباه میباشد";
		        JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
               	        Conf_dlg.setVisible(true);
               	        break;
		    }
		  case 3:
		    m=wrtd_field.getText().trim();
		    str_len = m.length() - 6;
		    sal=0;
		    switch (str_len) {
		      case 0: sal=0; break;
		      case 1: 
		      case 3: 
			m="سال اشتباه میباشد";
		        JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
               	        Conf_dlg.setVisible(true);
			break;
		      case 2: 
		      case 4: 
                	if (str_len == 8) {
			  sal=Integer.valueOf(substr(m,1,2));
                	} else {
			  sal=Integer.valueOf(substr(m,1,4));
                	}
			 part=4;
			 e.setKeyCode(KeyEvent.VK_HOME);
			 // Same hand-off as the complete-length path above, reached when the year is entered
			 // segment by segment.
			 pub_var.rcvd = rcvd_field.getText();
			 pub_var.wrtd = wrtd_field.getText();
			 wrtd_field.setBackground(Color.white);
			 bonga_field.setBackground(pub_var.abi_brith);
		           if (has_bonga) {
		  		bonga_field.requestFocus();
		           } else {
		  		exit_proc();
		           }
			 break;
		      default:
			JDialog Con_dlg = new peigam(null, "Invalid", "سال اشتباه میباشد", true, 295, 230);
			Con_dlg.setVisible(true);
			break;
		    }
		}
	      }
	    }
  	  });
	  bonga_field.addKeyListener(new KeyAdapter( 	) {
	    // KEY_TYPED events carry VK_UNDEFINED as their key code, so this test always passes and
	    // every typed character is consumed. The warehouse field can only be filled through F1.
	    public void keyTyped(KeyEvent e) {
	      if(
		(e.getKeyCode() != KeyEvent.VK_F1)
		&& (e.getKeyCode() != KeyEvent.VK_ENTER)
		&& (e.getKeyCode() != KeyEvent.VK_ESCAPE)
	    	) e.consume();
	    }
	    public void keyReleased(KeyEvent e) { 
	      if(
		(e.getKeyCode() != KeyEvent.VK_F1)
		&& (e.getKeyCode() != KeyEvent.VK_ENTER)
		&& (e.getKeyCode() != KeyEvent.VK_ESCAPE)
	    	) e.consume();
	    }
	    public void keyPressed(KeyEvent e) { 
	      switch ( e.getKeyCode() ) { 
	        case KeyEvent.VK_F1: {
		    // Opens the modal get_bon picker with the current account code. Once it closes, its
		    // choice is read from pub_var.temp_str.
		    JDialog jd = new get_bon( null,"inee", true, code_field.getText(), "", 0, "", 0);
		    jd.setSize(pub_var.Scr_Size.width /7  + pub_var.Scr_Size.width /4+60, pub_var.Scr_Size.height /2);
		    jd.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		    jd.setTitle("");
		    jd.setLocation(100, 100);
		    // This second setLocation call replaces the one above, leaving the picker at the left
		    // edge and vertically centred.
		    jd.setLocation(5, (pub_var.Scr_Size.height - pub_var.Scr_Size.height /2)/2);
		    jd.setVisible(true);
		    bonga_field.setText(pub_var.temp_str);
		    // Repaints at once so the chosen warehouse is visible during the one-second pause
		    // before the dialog closes.
		    inee.update(inee.getGraphics());
		    try {
		    	Thread.sleep(1000L);
		    } catch(Exception ee) {
		    }
		    jd = null;
		    exit_proc();
	   	}
	        break;

	        case KeyEvent.VK_ENTER:
		 // Enter and Escape both clear the shared temp values, so only the F1 path leaves a
		 // warehouse selection in pub_var.temp_str.
		 pub_var.temp_int	= 0;
		 pub_var.temp_str	= "";
		 exit_proc(); 
	          break;

	        case KeyEvent.VK_ESCAPE:
		 pub_var.temp_int	= 0;
		 pub_var.temp_str	= "";
		 exit_proc(); 
	          break;

	        default:
		 // Any other key is consumed, which keeps the field read-only for key presses as well.
		 e.consume();
	          break;
	      }
	    } });
	  WindowListener psExitListener = new WindowAdapter() {
			        	public void windowClosing(WindowEvent e) { exit_proc();	}
				        // On opening, the code field is highlighted and focused, so input always
				        // starts with the account code.
				        public void windowOpened(WindowEvent e) {
				code_field.setBackground(pub_var.abi_brith);
				code_field.requestFocus(true);
			}
        	};
	addWindowListener(psExitListener);
    }


	/**
	 * One-based substring taking tol characters from position beg: substr("abcdef",2,3) gives
	 * "bcd". Out-of-range arguments throw StringIndexOutOfBoundsException.
	 */
	static String substr(String in,int beg, int tol) {
		return in.substring(beg-1,beg+tol-1);
	}

	/**
	 * Every close path runs through here: Escape, the window close button, the end of the end-date
	 * entry and the warehouse keys. It empties the content pane, disposes the dialog and requests
	 * garbage collection.
	 */
	public void exit_proc() {
              getContentPane().removeAll();
              dispose();
              System.gc();
    	}
        public static void main(String[] s) {
			first.sherk_nam.open_from_settings(1);
			// Standalone run with a warehouse row and kind 1. The dialog is modal, so setVisible
			// blocks and the JVM exits only after it closes.
			JDialog jd = new get_code_date_bon( null,"", true, true, 1);
			jd.setSize(400,550);
			jd.setLocation(300, 300);
			jd.setVisible(true);
			System.exit(0);
        }
}
