/*
 * Shows a modal form for entering a new account record and appends it to a QueryDataSet passed in
 * by the caller. The constructor stores the dataset and the parent kol and moin codes, then jbInit
 * styles the fields, places them at absolute XYLayout positions and wires the key handlers. Enter
 * moves focus along a fixed chain of text fields, tracked in item_no so that windowActivated can
 * restore it. F2 or the save button run test_aghlam and, if it passes, exit_proc(0), which
 * computes the next free code, inserts and saves the row and closes the dialog. Esc, the cancel
 * button or closing the window call exit_proc(1), which closes without writing. F1 on some fields
 * opens a modal picker and reads its choice back from pub_var.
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

public class def_bedehkar_new extends JDialog {

	NumberFormat nf=NumberFormat.getInstance();
/**
 * sw holds the result of test_aghlam: callers set it false, call test_aghlam, then read it, and
 * true means the required name field is filled.
 */
boolean sw=false;

/**
 * exit_proc hides and disposes the dialog through this reference once it has finished.
 */
JDialog inee=this;
JLabel jLabel_ostan=new JLabel();
/**
 * Every text field starts as a single space, so trim() yields an empty string and test_aghlam
 * treats an untouched txt_nam as missing.
 */
JTextField txt_ostan=new JTextField(" ");
JLabel jLabel_shahr=new JLabel();
JTextField txt_shahr=new JTextField(" ");
JLabel jLabel_shenase_meli=new JLabel();
JTextField txt_shenase_meli=new JTextField(" ");
JLabel jLabel_code_meli=new JLabel();
JTextField txt_code_meli=new JTextField(" ");

JLabel jLabel_nam=new JLabel();
JTextField txt_nam=new JTextField(" ");
JLabel jLabel_cod=new JLabel();
JTextField txt_cod=new JTextField(" ");
JLabel jLabel_for_code=new JLabel();
JTextField txt_for_code=new JTextField(" ");
JTextField txt_for_name=new JTextField(" ");
JLabel jLabel_adr=new JLabel();
JTextField txt_adr=new JTextField(" ");
JLabel jLabel_tel=new JLabel();
JTextField txt_tel=new JTextField(" ");
JLabel jLabel_aber=new JLabel();
JTextField txt_aber=new JTextField(" ");
JLabel jLabel_code_posti=new JLabel();
JTextField txt_code_posti=new JTextField(" ");
JLabel jLabel_gozarname=new JLabel();
JTextField txt_gozarname=new JTextField(" ");
JLabel jLabel_shomare_switch=new JLabel();
JTextField txt_shomare_switch=new JTextField(" ");
JLabel jLabel_shomare_pazirande=new JLabel();
JTextField txt_shomare_pazirande=new JTextField(" ");
JLabel jLabel_shomare_payane=new JLabel();
JTextField txt_shomare_payane=new JTextField(" ");


/**
 * The button captions name the same keys the field listeners handle; both buttons get their
 * actions near the end of jbInit.
 */
JButton butt_enseraf=new JButton("انصراف = Esc");
JButton butt_sabt=new JButton("ثبت = F2") ;

/**
 * qs_new is the caller's dataset. exit_proc scans every row for the highest existing code and
 * inserts the new row into it, so it must already be open.
 */
QueryDataSet qs_new;			


code_pars cp=new code_pars();


/**
 * item_no numbers the field that should hold focus, from 2 for txt_nam to 15 for txt_for_code;
 * windowActivated switches on it, so the starting value 2 puts focus on the name field first.
 */
int  item_no=2;
/**
 * kol_cod and moin_cod come from the constructor. A moin_cod of 0 makes the new record a new moin
 * under kol_cod; any other value makes it a new taf under kol_cod and moin_cod. min_cod receives
 * the computed next code in exit_proc.
 */
int  kol_cod=0 ,moin_cod=0 ,min_cod= 0,nn=0;
int  m_t=0;

public def_bedehkar_new(Frame frame,String title,boolean modal ,QueryDataSet qs, int tkol ,int tmoi)
{
	super(frame, title, modal);
	kol_cod=tkol ;
	moin_cod= tmoi;
	qs_new=qs ;
	// Any exception while building the UI is shown in a message box instead of propagating, so the
	// caller still gets a dialog object, possibly only partly built.
	try {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		jbInit();
		pack();
	}
	catch(Exception ex) {
		JOptionPane.showMessageDialog(null, ex.getMessage());
	}
}
/**
 * Runs once from the constructor before pack: it styles each label and field, adds them at fixed
 * positions, then attaches all key, button and window listeners.
 */
private void jbInit() throws Exception {
getContentPane().setBackground(pub_var.abi_brith);
jLabel_cod.setText(" کد");
jLabel_cod.setForeground(Color.white);
jLabel_cod.setFont(pub_var.times_plain20);
jLabel_cod.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT); 

txt_cod.setFont(pub_var.adad23);
// The caret goes to the trimmed length of the starting text, which is 0 for the single-space
// default.
txt_cod.setCaretPosition(txt_cod.getText().trim().length());
// txt_cod is read-only and is never added to the content pane; exit_proc uses it only to carry the
// computed code as text.
txt_cod.setEditable(false);
txt_cod.setBackground(pub_var.tosi);
txt_cod.setBorder(BorderFactory.createLineBorder(Color.black,1));
txt_cod.applyComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);


jLabel_nam.setText(" نام");
jLabel_nam.setForeground(Color.white);
jLabel_nam.setFont(pub_var.times_plain20);
jLabel_nam.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT); 


txt_nam.setBackground(pub_var.tosi);
txt_nam.setFont(pub_var.farsi20);
txt_nam.setCaretPosition(txt_nam.getText().trim().length());
txt_nam.setOpaque(true);
txt_nam.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
txt_nam.setBorder(BorderFactory.createLineBorder(Color.black,1));

jLabel_adr.setText(" ادرس");
jLabel_adr.setForeground(Color.white);
jLabel_adr.setFont(pub_var.times_plain20);
jLabel_adr.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT); 


txt_adr.setBackground(pub_var.tosi);
txt_adr.setFont(pub_var.farsi20);
txt_adr.setCaretPosition(txt_adr.getText().trim().length());
txt_adr.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
txt_adr.setBorder(BorderFactory.createLineBorder(Color.black,1));


jLabel_tel.setText(" تلفن");
jLabel_tel.setForeground(Color.white);
jLabel_tel.setFont(pub_var.times_plain20);
jLabel_tel.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT); 


txt_tel.setBackground(pub_var.tosi);
txt_tel.setFont(pub_var.farsi20);
txt_tel.setCaretPosition(txt_tel.getText().trim().length());
txt_tel.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
txt_tel.setBorder(BorderFactory.createLineBorder(Color.black,1));


jLabel_ostan.setText(" نام استان");
jLabel_ostan.setForeground(Color.white);
jLabel_ostan.setFont(pub_var.times_plain20);
jLabel_ostan.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT); 


txt_ostan.setBackground(pub_var.tosi);
txt_ostan.setFont(pub_var.farsi20);
txt_ostan.setCaretPosition(txt_ostan.getText().trim().length());
txt_ostan.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
txt_ostan.setBorder(BorderFactory.createLineBorder(Color.black,1));


jLabel_shahr.setText(" شهرستان");
jLabel_shahr.setForeground(Color.white);
jLabel_shahr.setFont(pub_var.times_plain20);
jLabel_shahr.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT); 


txt_shahr.setBackground(pub_var.tosi);
txt_shahr.setFont(pub_var.farsi20);
txt_shahr.setCaretPosition(txt_shahr.getText().trim().length());
txt_shahr.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
txt_shahr.setBorder(BorderFactory.createLineBorder(Color.black,1));



jLabel_for_code.setText(" معرف");
jLabel_for_code.setForeground(Color.white);
jLabel_for_code.setFont(pub_var.times_plain20);
jLabel_for_code.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT); 

txt_for_code.setBackground(pub_var.tosi);
txt_for_code.setFont(pub_var.farsi20);
txt_for_code.setCaretPosition(txt_for_code.getText().trim().length());
txt_for_code.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
txt_for_code.setBorder(BorderFactory.createLineBorder(Color.black,1));



// txt_for_name has no key listener of its own; it is filled from pub_var.name_hesab after a
// referrer code is entered or picked in txt_for_code.
txt_for_name.setBackground(pub_var.tosi);
txt_for_name.setFont(pub_var.farsi20);
txt_for_name.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
txt_for_name.setBorder(BorderFactory.createLineBorder(Color.black,1));



jLabel_shenase_meli.setText(" * شناسه ملی * ");
jLabel_shenase_meli.setForeground(Color.white);
jLabel_shenase_meli.setFont(pub_var.times_plain20);
jLabel_shenase_meli.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT); 


txt_shenase_meli.setBackground(pub_var.tosi);
txt_shenase_meli.setFont(pub_var.farsi20);
txt_shenase_meli.setCaretPosition(txt_shenase_meli.getText().trim().length());
txt_shenase_meli.setOpaque(true);
txt_shenase_meli.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
txt_shenase_meli.setBorder(BorderFactory.createLineBorder(Color.black,1));

jLabel_code_meli.setText("  کد ملی");
jLabel_code_meli.setForeground(Color.white);
jLabel_code_meli.setFont(pub_var.times_plain20);
jLabel_code_meli.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT); 


txt_code_meli.setBackground(pub_var.tosi);
txt_code_meli.setFont(pub_var.farsi20);
txt_code_meli.setCaretPosition(txt_code_meli.getText().trim().length());
txt_code_meli.setOpaque(true);
txt_code_meli.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
txt_code_meli.setBorder(BorderFactory.createLineBorder(Color.black,1));


jLabel_aber.setText(" شماره عابر");
jLabel_aber.setForeground(Color.white);
jLabel_aber.setFont(pub_var.times_plain20);
jLabel_aber.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT); 


txt_aber.setBackground(pub_var.tosi);
txt_aber.setFont(pub_var.farsi20);
txt_aber.setCaretPosition(txt_aber.getText().trim().length());
txt_aber.setOpaque(true);
txt_aber.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
txt_aber.setBorder(BorderFactory.createLineBorder(Color.black,1));


jLabel_code_posti.setText(" * کد پستی * ");
jLabel_code_posti.setForeground(Color.white);
jLabel_code_posti.setFont(pub_var.times_plain20);
jLabel_code_posti.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT); 

txt_code_posti.setBackground(pub_var.tosi);
txt_code_posti.setFont(pub_var.farsi20);
txt_code_posti.setCaretPosition(txt_code_posti.getText().trim().length());
txt_code_posti.setOpaque(true);
txt_code_posti.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
txt_code_posti.setBorder(BorderFactory.createLineBorder(Color.black,1));



jLabel_gozarname.setText(" شماره گذرنامه ");
jLabel_gozarname.setForeground(Color.white);
jLabel_gozarname.setFont(pub_var.times_plain20);
jLabel_gozarname.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT); 


txt_gozarname.setBackground(pub_var.tosi);
txt_gozarname.setFont(pub_var.farsi20);
txt_gozarname.setCaretPosition(txt_gozarname.getText().trim().length());
txt_gozarname.setOpaque(true);

txt_gozarname.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
txt_gozarname.setBorder(BorderFactory.createLineBorder(Color.black,1));
 

jLabel_shomare_switch.setText(" شماره سوئیچ");
jLabel_shomare_switch.setForeground(Color.white);
jLabel_shomare_switch.setFont(pub_var.times_plain20);
jLabel_shomare_switch.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT); 



txt_shomare_switch.setBackground(pub_var.tosi);
txt_shomare_switch.setFont(pub_var.farsi20);
txt_shomare_switch.setCaretPosition(txt_shomare_switch.getText().trim().length());
txt_shomare_switch.setOpaque(true);

txt_shomare_switch.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
txt_shomare_switch.setBorder(BorderFactory.createLineBorder(Color.black,1));


jLabel_shomare_pazirande.setText(" شماره پذیرنده");
jLabel_shomare_pazirande.setForeground(Color.white);
jLabel_shomare_pazirande.setFont(pub_var.times_plain20);
jLabel_shomare_pazirande.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT); 


txt_shomare_pazirande.setBackground(pub_var.tosi);
txt_shomare_pazirande.setFont(pub_var.farsi20);
txt_shomare_pazirande.setCaretPosition(txt_shomare_pazirande.getText().trim().length());
txt_shomare_pazirande.setOpaque(true);

txt_shomare_pazirande.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
txt_shomare_pazirande.setBorder(BorderFactory.createLineBorder(Color.black,1));

jLabel_shomare_payane.setText(" شماره پایانه");
jLabel_shomare_payane.setForeground(Color.white);
jLabel_shomare_payane.setFont(pub_var.times_plain20);
jLabel_shomare_payane.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT); 

txt_shomare_payane.setBackground(pub_var.tosi);
txt_shomare_payane.setFont(pub_var.farsi20);
txt_shomare_payane.setCaretPosition(txt_shomare_payane.getText().trim().length());
txt_shomare_payane.setOpaque(true);

txt_shomare_payane.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
txt_shomare_payane.setBorder(BorderFactory.createLineBorder(Color.black,1));







// The icons load from pub_var.source_path; a missing image file gives an empty icon rather than an
// exception.
butt_enseraf.setIcon(new ImageIcon(pub_var.source_path+"/images/undo.png"));
butt_enseraf.setFont(pub_var.times_plain20);
butt_enseraf.setBorder(BorderFactory.createRaisedBevelBorder());

butt_sabt.setIcon(new ImageIcon(pub_var.source_path+"/images/sabt.png"));
butt_sabt.setBorder(BorderFactory.createRaisedBevelBorder());
butt_sabt.setFont(pub_var.times_plain20);

// XYLayout places each component at an absolute x, y, width and height. The right column holds
// name through code_meli at x 440 with labels at 682, the left column holds shenase_meli through
// shomare_payane at x 10 with labels at 240, and rows are 50 pixels apart.
getContentPane().setLayout(new XYLayout(800,560));
getContentPane().add(jLabel_nam,new XYConstraints(682,70,100,30));
getContentPane().add(txt_nam,new XYConstraints(440,70,250,31));
getContentPane().add(jLabel_adr,new XYConstraints(682,120,100,30));
getContentPane().add(txt_adr,new XYConstraints(440,120,250,31));
getContentPane().add(jLabel_tel,new XYConstraints(682,170,100,30));
getContentPane().add(txt_tel,new XYConstraints(440,170,250,31));
getContentPane().add(jLabel_ostan,new XYConstraints(682,220,100,30));
getContentPane().add(txt_ostan,new XYConstraints(440,220,250,31));
getContentPane().add(jLabel_shahr,new XYConstraints(682,270,100,30));
getContentPane().add(txt_shahr,new XYConstraints(440,270,250,31));

getContentPane().add(jLabel_code_meli,new XYConstraints(682,320,100,30));
getContentPane().add(txt_code_meli,new XYConstraints(440,320,250,31));



getContentPane().add(jLabel_shenase_meli,new XYConstraints(240,70,130,30));
getContentPane().add(txt_shenase_meli,new XYConstraints(10,70,250,31));
getContentPane().add(jLabel_aber,new XYConstraints(240,120,130,30));
getContentPane().add(txt_aber,new XYConstraints(10,120,250,31));
getContentPane().add(jLabel_code_posti,new XYConstraints(240,170,130,30));
getContentPane().add(txt_code_posti,new XYConstraints(10,170,250,31));
getContentPane().add(jLabel_gozarname,new XYConstraints(240,220,130,30));
getContentPane().add(txt_gozarname,new XYConstraints(10,220,250,31));
getContentPane().add(jLabel_shomare_switch,new XYConstraints(240,270,130,30));
getContentPane().add(txt_shomare_switch,new XYConstraints(10,270,250,31));
getContentPane().add(jLabel_shomare_pazirande,new XYConstraints(240,320,130,30));
getContentPane().add(txt_shomare_pazirande,new XYConstraints(10,320,250,31));
getContentPane().add(jLabel_shomare_payane,new XYConstraints(240,370,130,30));
getContentPane().add(txt_shomare_payane,new XYConstraints(10,370,250,31));



getContentPane().add(jLabel_for_code,new XYConstraints(650,420,130,30));
getContentPane().add(txt_for_code,new XYConstraints(650,420,40,31));
getContentPane().add(txt_for_name,new XYConstraints(440,420,200,31));

// Cancel sits at the bottom left and save at the bottom right, both at y 490.
getContentPane().add(butt_enseraf,new XYConstraints(10,490,150,32));
getContentPane().add(butt_sabt,new XYConstraints(650,490,130,32));


// Each data field gets a listener for the same three keys. F2 validates and saves, Esc cancels,
// and Enter hands focus to the next field in the chain nam, adr, tel, ostan, shahr, code_meli,
// shenase_meli, aber, code_posti, gozarname, shomare_switch, shomare_pazirande, shomare_payane,
// for_code.
txt_nam.addKeyListener(new KeyAdapter() {
	@Override
	public void keyPressed(KeyEvent e) {
	    switch (e.getKeyCode() ) {
	    case KeyEvent.VK_F2 :{
				// sw is reset before test_aghlam, so a true left over from an earlier check cannot
				// trigger a save.
				sw=false;
				test_aghlam();
				if (sw)  exit_proc(0);
				else{
					JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
					// On failure item_no is set back to this field's own number, so
					// windowActivated refocuses this field when the dialog becomes active again
					// after the message box.
					item_no=2;
				}
				return;
				}
	    // Esc from any field calls exit_proc(1), which closes the dialog with no validation and no
	    // write to qs_new.
	    case KeyEvent.VK_ESCAPE : exit_proc(1);return;

	    case KeyEvent.VK_ENTER: {
			// Enter advances item_no by one, turns this field back to white and highlights the
			// next field in darker yellow before it takes focus.
			item_no=3;
			txt_nam.setBackground(Color.white);
			txt_adr.setBackground(Color.yellow.darker());
			txt_adr.requestFocus(true);
			return;}
	    }
	}});


txt_adr.addKeyListener(new KeyAdapter() {
	@Override
	public void keyPressed(KeyEvent e) {
	    switch (e.getKeyCode() ) {
	    case KeyEvent.VK_F2 :{
				sw=false;
				test_aghlam();
				if (sw)  exit_proc(0);
				else{
					JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
					item_no=3;
				}
				return;
				}


	    case KeyEvent.VK_ESCAPE : exit_proc(1);return;
	    
	    case KeyEvent.VK_ENTER: {
			item_no=4;
			txt_adr.setBackground(Color.white);
			txt_tel.setBackground(Color.yellow.darker());
			txt_tel.requestFocus(true);
			return;}
	    }
	}});


txt_tel.addKeyListener(new KeyAdapter() {
	@Override
	public void keyPressed(KeyEvent e) {
	    switch (e.getKeyCode() ) {
	    case KeyEvent.VK_F2 :{
				sw=false;
				test_aghlam();
				if (sw)  exit_proc(0);
				else{
					JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
					item_no=4;
				}
				return;
				}
	    case KeyEvent.VK_ESCAPE : exit_proc(1);return;
	    case KeyEvent.VK_ENTER: {
			item_no=5;
			txt_tel.setBackground(Color.white);
			txt_ostan.setBackground(Color.yellow.darker());
			txt_ostan.requestFocus(true);
			return;}
	    }
	}});


txt_ostan.addKeyListener(new KeyAdapter() {
	@Override
	public void keyPressed(KeyEvent e) {
	    switch (e.getKeyCode() ) {

	    case KeyEvent.VK_F2 :{
				sw=false;
				test_aghlam();
				if (sw)  exit_proc(0);
				else{
					JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
					item_no=5;
				}
				return;
				}

	    case KeyEvent.VK_ESCAPE : exit_proc(1);return;
	    
	    case KeyEvent.VK_ENTER: {
			item_no=6;
			txt_ostan .setBackground(Color.white);
			txt_shahr.setBackground(Color.yellow.darker());
			txt_shahr.requestFocus(true);
			return;}
          // F1 opens the def_vahed picker modally, and setVisible(true) blocks until the picker
          // closes. pub_var.vahed is cleared first, so closing the picker without a choice leaves
          // the field empty rather than holding an older value.
          case KeyEvent.VK_F1:  {
					pub_var.vahed = "";
					JDialog vaheds = new def_vahed(null,"استان",true);
					vaheds.setSize(new Dimension(240,520));
					vaheds.setLocation(50, 110);
					vaheds.setVisible(true);
    					vaheds=null;
					txt_ostan.setText(pub_var.vahed);
					return;
				}

	    }
	}});


txt_shahr.addKeyListener(new KeyAdapter() {
	@Override
	public void keyPressed(KeyEvent e) {
	    switch (e.getKeyCode() ) {
	    case KeyEvent.VK_F2 :{
				sw=false;
				test_aghlam();
				if (sw)  exit_proc(0);
				else{
					JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
					item_no=6;
				}
				return;
				}
	    case KeyEvent.VK_ESCAPE : exit_proc(1);return;
	    
	    case KeyEvent.VK_ENTER: {
			item_no=7;
			txt_shahr.setBackground(Color.white);
			txt_code_meli.setBackground(Color.yellow.darker());
			txt_code_meli.requestFocus(true);
			return;}
          // This is the same picker flow as for txt_ostan, with a different title. item_no is left
          // unchanged, so focus stays on this field.
          case KeyEvent.VK_F1:  {
					pub_var.vahed = "";
					JDialog vaheds = new def_vahed(null,"شهرستان",true);
					vaheds.setSize(new Dimension(240,520));
					vaheds.setLocation(50, 110);
					vaheds.setVisible(true);
    					vaheds=null;
					txt_shahr.setText(pub_var.vahed);
					return;
				}
	    }
	}});


txt_code_meli.addKeyListener(new KeyAdapter() {
	@Override
	public void keyPressed(KeyEvent e) {
	    switch (e.getKeyCode() ) {
	    case KeyEvent.VK_F2 :{
				sw=false;
				test_aghlam();
				if (sw)  exit_proc(0);
				else{
					JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
					item_no=7;
				}
				return;
				}
	    case KeyEvent.VK_ESCAPE : exit_proc(1);return;

	    // code_meli hands over to shenase_meli at the top of the left column, so here the Enter
	    // chain crosses from the right column to the left one.
	    case KeyEvent.VK_ENTER: {
			item_no=8;
			txt_code_meli.setBackground(Color.white);
			txt_shenase_meli.setBackground(Color.yellow.darker());
			txt_shenase_meli.requestFocus(true);
			return;}
	    }
	}});


txt_shenase_meli.addKeyListener(new KeyAdapter() {
	@Override
	public void keyPressed(KeyEvent e) {
	    switch (e.getKeyCode() ) {
	    case KeyEvent.VK_F2 :{
				sw=false;
				test_aghlam();
				if (sw)  exit_proc(0);
				else{
					JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
					item_no=8;
				}
				return;
				}
	    case KeyEvent.VK_ESCAPE : exit_proc(1);return;
	    
	    case KeyEvent.VK_ENTER: {
			item_no=9;
			txt_shenase_meli.setBackground(Color.white);
			txt_aber.setBackground(Color.yellow.darker());
			txt_aber.requestFocus(true);
			return;}
	    }
	}});


txt_aber.addKeyListener(new KeyAdapter() {
	@Override
	public void keyPressed(KeyEvent e) {
	    switch (e.getKeyCode() ) {
	    case KeyEvent.VK_F2 :{
				sw=false;
				test_aghlam();
				if (sw)  exit_proc(0);
				else{
					JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
					item_no=9;
				}
				return;
				}
	    case KeyEvent.VK_ESCAPE : exit_proc(1);return;
	    
	    case KeyEvent.VK_ENTER: {
			item_no=10;
			txt_aber.setBackground(Color.white);
			txt_code_posti.setBackground(Color.yellow.darker());
			txt_code_posti.requestFocus(true);
			return;}
	    }
	}});


txt_code_posti.addKeyListener(new KeyAdapter() {
	@Override
	public void keyPressed(KeyEvent e) {
	    switch (e.getKeyCode() ) {
	    case KeyEvent.VK_F2 :{
				sw=false;
				test_aghlam();
				if (sw)  exit_proc(0);
				else{
					JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
					item_no=10;
				}
				return;
				}
	    case KeyEvent.VK_ESCAPE : exit_proc(1);return;
	    
	    case KeyEvent.VK_ENTER: {
			item_no=11;
			txt_code_posti.setBackground(Color.white);
			txt_gozarname.setBackground(Color.yellow.darker());
			txt_gozarname.requestFocus(true);
			return;}
	    }
	}});


txt_gozarname.addKeyListener(new KeyAdapter() {
	@Override
	public void keyPressed(KeyEvent e) {
	    switch (e.getKeyCode() ) {
	    case KeyEvent.VK_F2 :{
				sw=false;
				test_aghlam();
				if (sw)  exit_proc(0);
				else{
					JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
					item_no=11;
				}
				return;
				}
	    case KeyEvent.VK_ESCAPE : exit_proc(1);return;
	    
	    case KeyEvent.VK_ENTER: {
			item_no=12;
			txt_gozarname.setBackground(Color.white);
			txt_shomare_switch.setBackground(Color.yellow.darker());
			txt_shomare_switch.requestFocus(true);
			return;}
	    }
	}});


txt_shomare_switch.addKeyListener(new KeyAdapter() {
	@Override
	public void keyPressed(KeyEvent e) {
	    switch (e.getKeyCode() ) {
	    case KeyEvent.VK_F2 :{
				sw=false;
				test_aghlam();
				if (sw)  exit_proc(0);
				else{
					JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
					item_no=12;
				}
				return;
				}
	    case KeyEvent.VK_ESCAPE : exit_proc(1);return;
	    
	    case KeyEvent.VK_ENTER: {
			item_no=13;
			txt_shomare_switch .setBackground(Color.white);
			txt_shomare_pazirande.setBackground(Color.yellow.darker());
			txt_shomare_pazirande.requestFocus(true);
			return;}
	    }
	}});


txt_shomare_pazirande.addKeyListener(new KeyAdapter() {
	@Override
	public void keyPressed(KeyEvent e) {
	    switch (e.getKeyCode() ) {
	    case KeyEvent.VK_F2 :{
				sw=false;
				test_aghlam();
				if (sw)  exit_proc(0);
				else{
					JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
					item_no=13;
				}
				return;
				}
	    case KeyEvent.VK_ESCAPE : exit_proc(1);return;
	    
	    case KeyEvent.VK_ENTER: {
			item_no=14;
			txt_shomare_pazirande.setBackground(Color.white);
			txt_shomare_payane.setBackground(Color.yellow.darker());
			txt_shomare_payane.requestFocus(true);
			return;}
	    }
	}});


txt_shomare_payane.addKeyListener(new KeyAdapter() {
	@Override
	public void keyPressed(KeyEvent e) {
	    switch (e.getKeyCode() ) {
	    case KeyEvent.VK_F2 :{
				sw=false;
				test_aghlam();
				if (sw)  exit_proc(0);
				else{
					JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
					item_no=14;
				}
				return;
				}
	    case KeyEvent.VK_ESCAPE : exit_proc(1);return;
	    
	    case KeyEvent.VK_ENTER: {
			// This is the last data field; Enter passes to the referrer code field, item 15.
			item_no=15;
			txt_shomare_payane.setBackground(Color.white);
			txt_for_code.setBackground(Color.yellow.darker());
			txt_for_code.requestFocus(true);
			return;}
	    }
	}});

txt_for_code. addKeyListener(new KeyAdapter() {
	public void keyPressed(KeyEvent e) {
String cod;
   switch (e.getKeyCode() ) {
	case KeyEvent.VK_F2: {
				sw=false;
				test_aghlam();
				if (sw)  exit_proc(0);
				else{
					JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
					item_no=15;
				}
				return;
				}

	case KeyEvent.VK_ESCAPE:{exit_proc(1); return;}

	case KeyEvent.VK_ENTER:{
 			    // The prefix of cod depends on the length of pub_var.vaseteh. If it is longer than
 			    // 8 characters, substr(vaseteh,1,10) is followed directly by the typed code.
 			    // Otherwise cod is substr(vaseteh,1,4), a dash, the typed code, a dash and 0. For
 			    // example, if pub_var.substr returns "1020" and 7 is typed, cod is "1020-7-0".
 			    if (pub_var.vaseteh.length()> 8){
					cod=pub_var.substr(pub_var.vaseteh,1,10)
					+txt_for_code.getText().trim();
				}
			    else{
				cod=pub_var.substr(pub_var.vaseteh,1,4)+"-"+
				txt_for_code.getText().trim()+"-"+"0"; 
			     }

		// cod passes through cp.standard_check_name; the name shown next is whatever
		// pub_var.name_hesab holds after that call.
		cod=cp.standard_check_name(cod);	
		txt_for_name.setText(" "+pub_var.name_hesab);
		// Enter here wraps the chain back to txt_nam, item 2, whether or not a name was found.
		item_no=2;
		txt_for_code.setBackground(Color.white);
		txt_nam.setBackground(Color.yellow.darker());
		txt_nam.requestFocus(true);
			return;}

	// F1 sets pub_var.kol_nam from pub_var.vaseteh and clears moin_nam, then opens def_kala
	// modally. After it closes, the chosen account is read from pub_var.kol_cod, moin_cod and
	// taf_cod.
	case KeyEvent.VK_F1: {
				pub_var.kol_nam=pub_var.substr(pub_var.vaseteh,1,pub_var.vaseteh.trim().length());
				pub_var.moin_nam="";
				int x;
				x=pub_var.Scr_Size.width - 900;
				JDialog hes1 = new def_kala(null,"Issue Voucher",true, true ,pub_var.kol_nam,pub_var.moin_nam,0);			
				x=pub_var.Scr_Size.width - 850;
				hes1.setLocation(x, 70);
				hes1.setVisible(true);
				hes1.dispose();
				hes1=null;
// A kol_cod of 0 after the picker closes means nothing was chosen; in that case the field, focus
// and item_no are left as they were.
if(pub_var.kol_cod!=0 ) {

				// cod joins the three picked codes with dashes; for example kol 12, moin 3 and taf
				// 0 give "12-3-0" before standard_check_name reshapes it.
				cod=Integer.toString(pub_var.kol_cod).trim()+"-"+
					Integer.toString(pub_var.moin_cod).trim()+"-"+
					Integer.toString(pub_var.taf_cod).trim();
				cod=cp.standard_check_name(cod);

				// With a nonzero taf code the referrer number shown is substr(cod,11,4); otherwise
				// it is substr(cod,6,4). Both positions refer to the standardized string.
				if (pub_var.taf_cod!=0)	txt_for_code.setText(pub_var.substr(cod,11,4));
				else  txt_for_code.setText(pub_var.substr(cod,6,4));

				txt_for_name.setText(" "+pub_var.name_hesab);
				pub_var.temp_str=cod;
 
// temp_str was just set to cod. If its leading part substr(...,1,4), once trimmed, equals "0", the
// referrer is cleared and focus stays here as item 15. Any other value moves on to txt_nam.
if(pub_var.temp_str.trim().length()!=0){
				if((pub_var.substr(pub_var.temp_str.trim(),1,4).trim().compareToIgnoreCase("0"))==0) { 
					pub_var.temp_str="";
					item_no=15;
					txt_for_code.setText(" ");
					txt_for_code.requestFocus(true);
					txt_for_name.setText("");
					return;
					}  
				else {
					item_no=2;
					txt_for_code.setBackground(Color.white);
					txt_nam.setBackground(Color.yellow.darker());
					txt_nam.requestFocus(true);
					}
}
}

				// This return is reached whether or not a choice was made in the picker.
				return;
				}
	}}
});
	
	 // The save button follows the same path as F2, but on failure it sets item_no to 1. That
	 // value matches no case in windowActivated, so no field is refocused after the message.
	 butt_sabt.addActionListener(new ActionListener() {
	 	public void actionPerformed(ActionEvent e) {
			sw=false;
			test_aghlam();
			if (sw)  exit_proc(0);
			else{
				JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
				item_no=1;
			}
	 	}});
	 
	 
	    	// Cancel, like Esc, calls exit_proc(1), which closes the dialog without touching
	    	// qs_new.
	    	butt_enseraf.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    			exit_proc(1); }
	    	  });


		    // Closing the window also goes through exit_proc(1), so the window close button never
		    // saves.
		    addWindowListener(new WindowAdapter(){public void windowClosing(WindowEvent e){
		    				exit_proc(1); }
		    		  });
		    
		    // Each time the dialog becomes active, on first show and after a message box or picker
		    // closes, focus and the yellow highlight go to the field numbered by item_no.
		    addWindowListener(new WindowAdapter(){
		    public void windowActivated(WindowEvent p){
				   switch (item_no) {
					case 2:{txt_nam.requestFocus(true);txt_nam.setBackground(Color.yellow.darker());return;}
					case 3:{txt_adr.requestFocus(true);txt_adr.setBackground(Color.yellow.darker());return;}
					case 4:{txt_tel.requestFocus(true);txt_tel.setBackground(Color.yellow.darker());return;}
					case 5:{txt_ostan.requestFocus(true);txt_ostan.setBackground(Color.yellow.darker());return;}
					case 6:{txt_shahr.requestFocus(true);txt_shahr.setBackground(Color.yellow.darker());return;}
			case 7:{txt_code_meli.requestFocus(true);txt_code_meli.setBackground(Color.yellow.darker());return;}
			case 8:{txt_shenase_meli.requestFocus(true);txt_shenase_meli.setBackground(Color.yellow.darker());return;}
			case 9:{txt_aber.requestFocus(true);txt_aber.setBackground(Color.yellow.darker());return;}
			case 10:{txt_code_posti.requestFocus(true);txt_code_posti.setBackground(Color.yellow.darker());return;}
			case 11:{txt_gozarname.requestFocus(true);txt_gozarname.setBackground(Color.yellow.darker());return;}
			case 12:{txt_shomare_switch.requestFocus(true);txt_shomare_switch.setBackground(Color.yellow.darker());return;}
			case 13:{txt_shomare_pazirande.requestFocus(true);txt_shomare_pazirande.setBackground(Color.yellow.darker());return;}
			case 14:{txt_shomare_payane.requestFocus(true);txt_shomare_payane.setBackground(Color.yellow.darker());return;}
			case 15:{txt_for_code.requestFocus(true);txt_for_code.setBackground(Color.yellow.darker());return;}
					
					}
				   
		    }	
		     });
}
		    	/**
		    	 * substr takes a 1-based start and a length: substr("ABCDEF",2,3) gives "BCD". It
		    	 * throws StringIndexOutOfBoundsException when the range runs past the end of the
		    	 * string.
		    	 */
		    	static  String substr(String in,int beg,int tol)
		    	{
		    	String out="";
		    	out=in.substring(beg-1,beg+tol-1);
		    	return (out);
		    	}

		    	/**
		    	 * sw ends true only when txt_nam holds non-blank text; no other field is checked,
		    	 * including those whose labels carry asterisks. The message here is followed by
		    	 * the caller's own message.
		    	 */
		    	void test_aghlam(){
				sw=true;
				if((txt_nam.getText().trim().length()==0)){ 
					sw=false;
					JOptionPane.showMessageDialog(null," نام تعریف نشده ");
				}

		    	}


   // kodom 0 inserts a new record with the next free code before closing; any other value just closes
   private void exit_proc(int kodom) {
    	 // x records that insertRow has run, so the catch knows whether there is a posted row to
    	 // remove.
    	 int x=0;
		 try {
			 if (kodom==0)
			 {
			 // Takes the highest moin (when moin_cod is 0) or the highest taf over every row of
			 // qs_new, then adds one. For example, taf values 1, 4 and 2 give 5, and an empty
			 // dataset gives 1. Rows are not filtered by kol or moin, so the code is unique only
			 // among the rows qs_new holds.
			 min_cod=0;
			 qs_new.first();
			 while(qs_new.inBounds()){
			 if (moin_cod == 0) 	 min_cod=(qs_new.getInt("moin")> min_cod)?qs_new.getInt("moin"):min_cod ;
			 else min_cod=(qs_new.getInt("taf")> min_cod)?qs_new.getInt("taf"):min_cod ;	  
			 qs_new.next();
			 }
			 // After the scan the cursor returns to the first row and then moves to the last,
			 // where the new row is inserted.
			 qs_new.first();
			 min_cod++;
			 // The code travels through txt_cod as text such as "5 " and is read back below with
			 // trim and parseInt.
			 txt_cod.setText(min_cod+" ");
			 qs_new.last();
			 qs_new.insertRow(false);	 
			 x=1;
			 

			 // When moin_cod is 0, the row gets kol_cod, the new code as moin and taf 0; otherwise
			 // it gets kol_cod, moin_cod and the new code as taf.
			 if (moin_cod == 0) { 
			   qs_new.setInt("kol",kol_cod);
			   qs_new.setInt("moin",Integer.parseInt(txt_cod.getText().trim()));
			   qs_new.setInt("taf",0);
			 }
			 else {
			   qs_new.setInt("kol",kol_cod);
			   qs_new.setInt("moin",moin_cod);
			   qs_new.setInt("taf",Integer.parseInt(txt_cod.getText().trim()));  }
			 // The name goes through pub_var.dorost. The other text fields are stored trimmed, so
			 // an untouched field is written as an empty string.
			 qs_new.setString("name",pub_var.dorost(txt_nam.getText().trim()));
			 qs_new.setString("adr",txt_adr.getText().trim() );
			 qs_new.setString("tel",txt_tel .getText().trim() );
			 qs_new.setString("ostan",txt_ostan.getText().trim() ); 
			 qs_new.setString("shahr",txt_shahr .getText().trim() ); 
			 qs_new.setString("code_meli",txt_code_meli.getText().trim() ); 
			 qs_new.setString("shenase_meli",txt_shenase_meli.getText().trim() ); 
			 qs_new.setString("aber",txt_aber.getText().trim() ); 
			 qs_new.setString("code_posti",txt_code_posti.getText().trim() ); 
			 qs_new.setString("gozarname",txt_gozarname.getText().trim() ); 
			 qs_new.setString("shomare_switch",txt_shomare_switch.getText().trim() ); 
			 qs_new.setString("shomare_pazirande",txt_shomare_pazirande.getText().trim() ); 
			 qs_new.setString("shomare_payane",txt_shomare_payane.getText().trim() ); 


			 // for_code is written only when the referrer field has text; a non-numeric value
			 // throws NumberFormatException here, which the catch shows as a message and the
			 // dialog stays open without saving.
			 if (txt_for_code.getText().trim().length()!=0) {
			 qs_new.setInt("for_code",Integer.parseInt(txt_for_code.getText().trim()) );
			 qs_new.setString("for_name",txt_for_name.getText().trim());
			 }
			 // The balance and amount columns start at zero and the remaining text columns at a
			 // single space.
			 qs_new.setFloat("mojodi",0.0F);
			 qs_new.setFloat("kharid",0.0F);
			 qs_new.setFloat("forosh",0.0F);
			 qs_new.setString("sod_zian"," ");
			 qs_new.setString("vahed"," ");
			 qs_new.setInt("goroh",0 );
			 qs_new.setBigDecimal("mab_bes",new BigDecimal(0));
			 qs_new.setBigDecimal("mab_bed",new BigDecimal(0));
			 qs_new.setBigDecimal("mand_bes",new BigDecimal(0));
			 qs_new.setBigDecimal("mand_bed",new BigDecimal(0));

			 // Only saveChanges writes the row; if it fails, the catch removes the inserted row
			 // from qs_new and the dialog stays open.
			 qs_new.saveChanges();
			 // new_upd_del is set to 1 only after saveChanges returns without an exception.
			 pub_var.new_upd_del=1;

			 } 		 
		 }		 
		 catch(Exception ex){
		 	// On any failure the message is shown. A new row still being edited is cancelled, or a
		 	// row already posted is deleted, and the method returns before closing. Errors during
		 	// this cleanup are ignored.
		 	JOptionPane.showMessageDialog(null,ex.getMessage());
			 try {
				 if (qs_new.isEditingNewRow()) qs_new.cancel();
				 else if (x==1) qs_new.deleteRow();
			 } catch(Exception ex2){}
			 return;
		 }
			 // This is reached for any kodom other than 0 and after a successful save. It hides
			 // and disposes the dialog; System.gc only requests a collection.
			 inee.setVisible(false);
			 inee.dispose();
			 System.gc();

	     }	  



}
