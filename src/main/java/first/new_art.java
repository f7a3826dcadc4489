/*
 * Collects the details of one received cheque in a dialog and, when confirmed, appends them as a
 * new row to the QueryDataSet passed to the constructor. The fields are filled in a fixed order.
 * When Enter accepts an entry, it moves the yellow highlight and the focus to the next field and
 * stores that field's 1-based position in item_no, which windowActivated uses to put the focus
 * back. The two account-code fields turn a code into a name, either through code_pars or through
 * an F1 lookup dialog, and in both cases the name is read back from the static pub_var fields. In
 * every field, Escape closes the dialog without writing anything. F2 runs test_aghlam, which sets
 * sw, and calls exit_proc(0) only when all eleven fields are non-blank. Each date field keeps its
 * own step counter and builds a yy/mm/dd string from a day, a month and a year, each typed at the
 * start of the text.
 */
package first;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;
import date_tools.def_sanad_fact_check_no;
import date_tools.peigam;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import variables.pub_var;

public class new_art extends JDialog 
{		//This Class Is For Checks Which Creditor (Receipt) Faces!
    /**
     * One default-locale formatter serves two purposes: it formats the amount on Enter and parses
     * it on F2 and in exit_proc. Formatting and parsing therefore use the same grouping
     * separators.
     */
    NumberFormat nf = NumberFormat.getInstance();
 	/**
 	 * This is the result flag of test_aghlam. Each F2 handler clears it, calls test_aghlam, and
 	 * then reads it to decide between saving and showing the "not all items filled" message.
 	 */
 	boolean sw=false;
 	/**
 	 * This holds a reference to the dialog itself, which exit_proc uses to hide and dispose the
 	 * window.
 	 */
 	JDialog inee = this;
	JLabel jLabel1 = new JLabel();
	/**
	 * Each input field starts as a single space, so a field the user never touched trims to empty
	 * and fails test_aghlam.
	 */
	JTextField txt_dar_cod = new JTextField(" ");
	JLabel txt_dar_nam = new JLabel();
	JLabel jLabel2 = new JLabel();
	JTextField txt_sader_cod = new JTextField(" ");
	JLabel txt_sader_nam = new JLabel();
	JLabel jLabel3 = new JLabel();
	JTextField rcvd_field = new JTextField(" ");
	JLabel jLabel4 = new JLabel();
	JTextField wrtd_field = new JTextField(" ");
	JLabel jLabel5 = new JLabel();
	JTextField txt_bank = new JTextField(" ");
	JLabel jLabel6 = new JLabel();
	JTextField txt_shomare  = new JTextField(" ");
	JLabel jLabel7 = new JLabel();
	JTextField txt_hesab  = new JTextField(" ");
	JLabel jLabel8 = new JLabel();
	JTextField txt_shahres  = new JTextField(" ");
	JLabel jLabel9 = new JLabel();
	JTextField txt_ostan  = new JTextField(" ");
	JLabel jLabel10 = new JLabel();
	JTextField txt_sharh  = new JTextField(" ");
	JLabel jLabel11 = new JLabel();
	JTextField txt_mablagh  = new JTextField(" ");
	JButton butt_enseraf = new JButton("انصراف = Esc");
	JButton butt_sabt = new JButton("ثبت = F2");
    /**
     * This is the caller's dataset. exit_proc(0) appends exactly one row to it and never reads it
     * back.
     */
    QueryDataSet qs_new;
	/**
	 * This is the 1-based position (1 to 11) of the field that should hold focus, in the order
	 * receiver code, issuer code, issue date, due date, bank, cheque number, account, city,
	 * province, description, amount. Key handlers set it, and windowActivated reads it.
	 */
	int item_no=1;
    /**
     * The dialog disposes itself on close. Any exception thrown while building the components is
     * only printed, so a partly built dialog can still be returned to the caller.
     */
    public new_art(Frame parent, String title, boolean modal,QueryDataSet qs) 
    {
        super(parent, title, modal);
        qs_new = qs;
        try 
        {
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            jbInit();
            pack();
        } 
        catch (Exception exception) 
        {
            
            exception.printStackTrace();
        }
    }
    /**
     * This builds the components, places them with absolute XYLayout coordinates, and attaches one
     * key listener per input field. Those listeners chain the fields together and implement
     * Escape, F1 and F2.
     */
    private void jbInit() throws Exception 
    {
		this.getContentPane().setBackground(pub_var.brown.darker().darker());
		jLabel1.setText( " \u06a9\u062f \u0627\u0633\u0646\u0627\u062f \u062f\u0631\u06cc\u0627\u0641\u062a\u0646\u06cc");
		jLabel1.setForeground(Color.white);
		jLabel1.setFont(pub_var.times_plain20);
	    jLabel1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		txt_dar_cod.setFont(pub_var.adad23);
		// With the initial text being a single space, position 1 puts the caret after that space.
		// The leading space is later removed by trim() on every read.
		txt_dar_cod.setCaretPosition(1);
		txt_dar_cod.setBackground(pub_var.tosi);
		txt_dar_nam.setForeground(Color.white);
		txt_dar_nam.setFont(pub_var.times_bold16);
		txt_dar_nam.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
		txt_dar_nam.applyComponentOrientation(java.awt.ComponentOrientation.
                                        RIGHT_TO_LEFT);
		jLabel2.setText( " صادر کننده چک");
		jLabel2.setForeground(Color.white);
		jLabel2.setFont(pub_var.times_plain20);
	    jLabel2.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		txt_sader_cod.setBackground(pub_var.tosi);
		txt_sader_cod.setFont(pub_var.adad23);
		txt_sader_cod.setCaretPosition(1);
		txt_sader_nam.setForeground(Color.white);
		txt_sader_nam.setFont(pub_var.times_bold16);
		txt_sader_nam.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
		txt_sader_nam.applyComponentOrientation(java.awt.ComponentOrientation.
                                        RIGHT_TO_LEFT);
		jLabel3.setText( " \u062a\u0627\u0631\u06cc\u062e \u0635\u062f\u0648\u0631");
		jLabel3.setForeground(Color.white);
		jLabel3.setFont(pub_var.times_plain20);
	    jLabel3.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		rcvd_field.setBackground(pub_var.tosi);
		rcvd_field.setFont(pub_var.adad25);
		rcvd_field.setCaretPosition(1);
		rcvd_field.setBorder(javax.swing.BorderFactory.createLineBorder(Color.
                                        black, 1));
		jLabel4.setText( " \u062a\u0627\u0631\u06cc\u062e \u0633\u0631\u0631\u0633\u06cc\u062f");
		jLabel4.setForeground(Color.white);
		jLabel4.setFont(pub_var.times_plain20);
	    jLabel4.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		wrtd_field.setBackground(pub_var.tosi);
		wrtd_field.setCaretPosition(1);
		wrtd_field.setFont(pub_var.adad25);
		wrtd_field.setBorder(javax.swing.BorderFactory.createLineBorder(Color.
                                        black, 1));
		jLabel5.setText( " \u0646\u0627\u0645 \u0628\u0627\u0646\u06a9");
		jLabel5.setForeground(Color.white);
		jLabel5.setFont(pub_var.times_plain20);
	    jLabel5.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		txt_bank.setBackground(pub_var.tosi);
		txt_bank.setFont(pub_var.times_plain20);
		txt_bank.setCaretPosition(1);
		txt_bank.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		txt_bank.setBorder(javax.swing.BorderFactory.createLineBorder(Color.
                                        black, 1));
		jLabel6.setText( " شماره چک");
		jLabel6.setForeground(Color.white);
		jLabel6.setFont(pub_var.times_plain20);
	    jLabel6.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		txt_shomare.setBackground(pub_var.tosi);
		txt_shomare.setCaretPosition(1);
		txt_shomare.setFont(pub_var.adad25);
		txt_shomare.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		txt_shomare.setBorder(javax.swing.BorderFactory.createLineBorder(Color.
                                        black, 1));
		jLabel7.setText( " شماره حساب");
		jLabel7.setForeground(Color.white);
		jLabel7.setFont(pub_var.times_plain20);
	    jLabel7.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		txt_hesab.setBackground(pub_var.tosi);
		txt_hesab.setFont(pub_var.adad25);
		txt_hesab.setCaretPosition(1);
		txt_hesab.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		txt_hesab.setBorder(javax.swing.BorderFactory.createLineBorder(Color.
                                        black, 1));
		jLabel8.setText( " شهرستان");
		jLabel8.setForeground(Color.white);
		jLabel8.setFont(pub_var.times_plain20);
	    jLabel8.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		txt_shahres.setBackground(pub_var.tosi);
		txt_shahres.setFont(pub_var.times_plain20);
		txt_shahres.setCaretPosition(1);
		txt_shahres.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		txt_shahres.setBorder(javax.swing.BorderFactory.createLineBorder(Color.
                                        black, 1));
		jLabel9.setText( " استان");
		jLabel9.setForeground(Color.white);
		jLabel9.setFont(pub_var.times_plain20);
	    jLabel9.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		txt_ostan.setBackground(pub_var.tosi);
		txt_ostan.setFont(pub_var.times_plain20);
		txt_ostan.setCaretPosition(1);
		txt_ostan.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		txt_ostan.setBorder(javax.swing.BorderFactory.createLineBorder(Color.
                                        black, 1));
		jLabel10.setText( " بابت (شرح) ");
		jLabel10.setForeground(Color.white);
		jLabel10.setFont(pub_var.times_plain20);
	    jLabel10.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		txt_sharh.setBackground(pub_var.tosi);
		txt_sharh.setCaretPosition(1);
		txt_sharh.setFont(pub_var.times_plain18);
		txt_sharh.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		txt_sharh.setBorder(javax.swing.BorderFactory.createLineBorder(Color.
                                        black, 1));
		jLabel11.setText( " مبلغ چک");
		jLabel11.setForeground(Color.white);
		jLabel11.setFont(pub_var.times_plain20);
	    jLabel11.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		txt_mablagh.setBackground(pub_var.tosi);
		txt_mablagh.setFont(pub_var.adad25);
		txt_mablagh.setCaretPosition(1);
		txt_mablagh.setBorder(javax.swing.BorderFactory.createLineBorder(Color.
                                        black, 1));
		butt_enseraf.setIcon(new ImageIcon(pub_var.source_path+"/images/undo.png"));
		butt_enseraf.setFont(pub_var.times_plain20);
		butt_enseraf.setBorder(javax.swing.BorderFactory.createRaisedBevelBorder());
		butt_sabt.setIcon(new ImageIcon(pub_var.source_path+"/images/sabt.png"));
		butt_sabt.setBorder(javax.swing.BorderFactory.createRaisedBevelBorder());
		butt_sabt.setFont(pub_var.times_plain20);
        // Labels sit in the right-hand column at x=610, and their fields sit to the left. Rows are
        // 50 pixels apart, starting at y=20. Some rows hold two label/field pairs, with the second
        // pair at x=200 and x=50.
        this.getContentPane().setLayout(new XYLayout(400,400));
		this.getContentPane().add(jLabel1,new XYConstraints(610,20,130,30));
		this.getContentPane().add(txt_dar_cod,new XYConstraints(450,20,160,31));
		this.getContentPane().add(txt_dar_nam,new XYConstraints(50,20,384,31));
		this.getContentPane().add(jLabel2,new XYConstraints(610,70,130,30));
		this.getContentPane().add(txt_sader_cod,new XYConstraints(450,70,160,31));
		this.getContentPane().add(txt_sader_nam,new XYConstraints(50,70,384,31));
		this.getContentPane().add(jLabel3,new XYConstraints(610,120,130,30));
		this.getContentPane().add(rcvd_field,new XYConstraints(450,120,160,31));
		this.getContentPane().add(jLabel4,new XYConstraints(200,120,130,30));
		this.getContentPane().add(wrtd_field,new XYConstraints(50,120,160,31));
		this.getContentPane().add(jLabel5,new XYConstraints(610,170,130,30));
		this.getContentPane().add(txt_bank,new XYConstraints(450,170,160,31));
		this.getContentPane().add(jLabel6,new XYConstraints(200,170,130,30));
		this.getContentPane().add(txt_shomare,new XYConstraints(50,170,160,31));
		this.getContentPane().add(jLabel7,new XYConstraints(610,220,130,30));
		this.getContentPane().add(txt_hesab,new XYConstraints(310,220,300,31));
		this.getContentPane().add(jLabel8,new XYConstraints(610,270,130,30));
		this.getContentPane().add(txt_shahres,new XYConstraints(450,270,160,31));
		this.getContentPane().add(jLabel9,new XYConstraints(200,270,130,30));
		this.getContentPane().add(txt_ostan,new XYConstraints(50,270,160,31));
		this.getContentPane().add(jLabel10,new XYConstraints(610,320,130,30));
		this.getContentPane().add(txt_sharh,new XYConstraints(50,320,560,31));
		this.getContentPane().add(jLabel11,new XYConstraints(610,370,130,30));
		this.getContentPane().add(txt_mablagh,new XYConstraints(310,370,300,31));
		this.getContentPane().add(butt_enseraf,new XYConstraints(50,480,150,32));
		this.getContentPane().add(butt_sabt,new XYConstraints(600,480,130,32));
		// This handles the receiver account code, which is item 1. Enter validates and names the
		// code, F1 opens a lookup, Escape cancels, and F2 tries to save.
		txt_dar_cod.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e)
			{
				switch (e.getKeyCode())
				{
					case KeyEvent.VK_ENTER: 
					{	
						// A blank field makes Enter do nothing, and the focus stays here.
						if (txt_dar_cod.getText().trim().length() != 0)
						{	String n;
							String cod="";
							// The typed text is first normalised by code_pars.standard. That
							// normalised form is what gets written back into the field and later
							// saved.
							cod=new code_pars().standard(txt_dar_cod.getText());
							n=new code_pars().cod_to_name(cod);
							// An empty name means the code was not recognised. The field is
							// cleared, and item_no stays 1 so the focus returns here.
							if (n.trim().length()==0)
							{
								JOptionPane.showMessageDialog(null,"کد حساب اشتباه میباشد");
								txt_dar_cod.setText("");
								item_no=1;
								txt_dar_cod.requestFocus(true);
							}
							else
							{
								txt_dar_cod.setText(cod);
								// The name shown depends on how many levels of the code in pub_var
								// are non-zero. For example, kol 3, moin 5, taf 0 shows moin_nam.
								// At most one of the three conditions can hold, and if kol_cod is
								// 0 the label is left unchanged.
								if(pub_var.kol_cod!=0 & pub_var.moin_cod==0 & pub_var.taf_cod==0)
									txt_dar_nam.setText(" "+pub_var.kol_nam); 
								if(pub_var.kol_cod!=0 & pub_var.moin_cod!=0 & pub_var.taf_cod==0)
									txt_dar_nam.setText(" "+pub_var.moin_nam);
								if(pub_var.kol_cod!=0 & pub_var.moin_cod!=0 & pub_var.taf_cod!=0)
								    txt_dar_nam.setText(" "+pub_var.taf_nam);
								txt_dar_cod.setBackground(pub_var.tosi);
								txt_sader_cod.setBackground(Color.yellow.darker());
								item_no=2;
								txt_sader_cod.requestFocus(true);
							}
						}
							break;
						}
					// F1 opens the def_kala lookup. After its setVisible returns, the selection is
					// read from pub_var, and a kol_cod of 0 is treated as "nothing chosen", which
					// leaves the field as it was.
					case KeyEvent.VK_F1: 
						{	
							JDialog hes1 = new def_kala(null,"Issue Cheque",true,true,"","",0);
							hes1.setFont(pub_var.times_bold16);
							// This places the lookup 680 pixels from the right edge of the screen,
							// at a height of 70.
							int x=pub_var.Scr_Size.width-680;
							hes1.setLocation(x,70);
							hes1.setVisible(true);
							hes1=null;
							if (pub_var.kol_cod!=0)
							{
								// This rebuilds the code as "kol-moin-taf"; for example, kol 1,
								// moin 12, taf 0 gives "1-12-0". Unlike the Enter path, the name
								// here is moin_nam when taf is 0 and taf_nam otherwise; kol_nam is
								// never used.
								String cod=Integer.toString(pub_var.kol_cod).trim()+"-"+Integer.toString(pub_var.moin_cod).trim()+"-"+Integer.toString(pub_var.taf_cod).trim();
								if (pub_var.taf_cod==0)
								{
									txt_dar_nam.setText(" "+pub_var.moin_nam);
								}
								else
								txt_dar_nam.setText(" "+pub_var.taf_nam);
								txt_dar_cod.setText(cod);
								txt_dar_cod.setBackground(pub_var.tosi);
								txt_sader_cod.setBackground(Color.yellow.darker());
								item_no=2;
								txt_sader_cod.requestFocus(true);
							}
							break;
						}
					// In the two code fields, Escape also zeroes pub_var.kol_cod before closing,
					// so a caller reading pub_var afterwards sees no account selected.
					case KeyEvent.VK_ESCAPE: 
						pub_var.kol_cod = 0;
						exit_proc(1);
						break;
					// When the save is refused, item_no is reset to this field's position so that
					// the focus comes back here after the message box.
					case KeyEvent.VK_F2: 
						sw=false;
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
		// This listener works the same way as the receiver-code listener, but for the issuer code
		// (item 2). A valid code moves the focus on to the issue date (item 3).
		txt_sader_cod.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e)
			{
				switch (e.getKeyCode())
				{
					case KeyEvent.VK_ENTER: 
							{	
									if (txt_sader_cod.getText().trim().length() != 0)
									{
											String n;
											String cod="";
											cod=new code_pars().standard(txt_sader_cod.getText());
											n=new code_pars().cod_to_name(cod);
											
											if (n.trim().length()==0)
											{
												JOptionPane.showMessageDialog(null,"کد حساب اشتباه میباشد");
														  // The Enter key event is consumed, so no later
														  // listener or default action sees this rejected
														  // Enter.
														  e.consume();
													txt_sader_cod.setText("");
													item_no=2;
													txt_sader_cod.requestFocus(true);
											}
											else
											{
												  txt_sader_cod.setText(cod);
												  if(pub_var.kol_cod!=0 & pub_var.moin_cod==0 & pub_var.taf_cod==0)
														txt_sader_nam.setText(" "+pub_var.kol_nam);
													if(pub_var.kol_cod!=0 & pub_var.moin_cod!=0 & pub_var.taf_cod==0)
														txt_sader_nam.setText(" "+pub_var.moin_nam);
													if(pub_var.kol_cod!=0 & pub_var.moin_cod!=0 & pub_var.taf_cod!=0)
													    txt_sader_nam.setText(" "+pub_var.taf_nam);
													txt_sader_cod.setBackground(pub_var.tosi);
													rcvd_field.setBackground(Color.yellow.darker());
													item_no=3;
													rcvd_field.requestFocus(true);
											}
									 }
									 break;
							}
					  case KeyEvent.VK_F1:
							 {	JDialog hes1 = new def_kala(null,"Issue Cheque",true,true,"","",0);
									hes1.setFont(pub_var.times_bold16);
									int x=pub_var.Scr_Size.width-680;
									hes1.setLocation(x,70);
									hes1.setVisible(true);
									hes1=null;
									if (pub_var.kol_cod!=0)
									{
										String cod=Integer.toString(pub_var.kol_cod).trim()+"-"+Integer.toString(pub_var.moin_cod).trim()+"-"+Integer.toString(pub_var.taf_cod).trim();
										if (pub_var.taf_cod==0)
										{
											txt_sader_nam.setText(" "+pub_var.moin_nam);
										}
										else
										txt_sader_nam.setText(" "+pub_var.taf_nam);
										txt_sader_cod.setText(cod);
										txt_sader_cod.setBackground(pub_var.tosi);
										rcvd_field.setBackground(Color.yellow.darker());
										item_no=3;
										rcvd_field.requestFocus(true);
									}
									break;
							}
							
					   case KeyEvent.VK_ESCAPE: 
							{
									pub_var.kol_cod=0;
									exit_proc(1);
									break;
							}
						
					case KeyEvent.VK_F2: 
							{
										sw=false;
										test_aghlam();
										if (sw)
											exit_proc(0);
										else
										{
												item_no=2;
												JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
										}	
										break;
							}
					}
			}
		});
		// The date is typed day, month, year in turn; each Enter prefixes the part with '/'
		// and is turned into Home so the caret returns to the start for the next part.
		rcvd_field.addKeyListener(new KeyAdapter() {
			// This state belongs to this listener alone and persists between key presses. The
			// field part is the step now expected: 1 for day, 2 for month, 3 for year, and 4 for
			// done. The fields roz, mah and sal keep the parsed parts.
			int sal=0;int mah=0;int roz=0;int part=1;int temp=0;int str_len=0;
			String m="";
			public void keyPressed(KeyEvent e)
			{
				if(e.getKeyCode() == KeyEvent.VK_F2 )
				{
							sw=false;
							test_aghlam();
							if (sw)
								exit_proc(0);
							else
							{
								item_no=3;
								JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
							}	
				}
				if(e.getKeyCode() == KeyEvent.VK_ESCAPE )
					exit_proc(1);
				if(e.getKeyCode() == KeyEvent.VK_ENTER )
				{	
					// A trimmed length of 8 means a complete yy/mm/dd string, for example
					// "02/03/05". In that case, whatever step is current, the date is accepted,
					// part becomes 4 and the focus moves to the due date. When part is 4 the
					// switch below has no matching case, so Enter only advances from then on.
					if (rcvd_field.getText().trim().length()==8)
					{
							part=4;
							rcvd_field.setBackground(pub_var.tosi);
							wrtd_field.setBackground(Color.yellow.darker());
							wrtd_field.requestFocus(true);
					}
					switch (part)
					{
					case 1:
						// This is the day step. The typed number is checked against 31 before
						// anything else; if it is larger, the field is cleared, part stays 1, and
						// the focus remains here.
						temp=Integer.parseInt(rcvd_field.getText().trim());
						if (temp>31)
						{
							rcvd_field.setText("");
							m="بیشتر از";
							m=m+" 31 ";
							m=m+"روز مورد قبول نمیباشد";
							JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
							Conf_dlg.setVisible(true);
							item_no=3;
							return;
						}
						roz=Integer.parseInt(rcvd_field.getText().trim());
						part=2;
						// The day is padded to two digits and prefixed with '/'. For example, "5"
						// becomes "/05", and "12" becomes "/12".
						if (roz<10 & rcvd_field.getText().trim().length()==1)
							rcvd_field.setText("/0"+rcvd_field.getText().trim());
						else
							rcvd_field.setText("/"+rcvd_field.getText().trim());
							e.setKeyCode(KeyEvent.VK_HOME);
							return;
					// This is the month step. The month digits were typed before the "/dd" text,
					// so everything beyond its three characters is the month.
					case 2:
						m=rcvd_field.getText().trim();
						// The value of str_len is the number of month digits. For example, "3/05"
						// gives 1, so the month is 3 and the text becomes "/03/05". "11/05" gives
						// 2, and "13/05" gives 2 but is rejected because 13 is above 12, which
						// leaves part at 2.
						str_len=m.length()-3;
						mah=0;
						switch(str_len)
						{
							case 0: 
								break;
							case 1:
								mah=Integer.parseInt(substr(m,1,1));
								part=3;
								rcvd_field.setText("/0"+rcvd_field.getText().trim());
								e.setKeyCode(KeyEvent.VK_HOME);
								break;
							case 2:
								mah=Integer.parseInt(substr(m,1,2));
								if (mah>12)
								{
									m="تعداد ماه در سال بیشتر از";
									m=m+" 12 ";
									m=m+"اشتباه میباشد";
									JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
									Conf_dlg.setVisible(true);
									item_no=3;
									break;
								}
								part=3;
								rcvd_field.setText("/"+rcvd_field.getText().trim());
								e.setKeyCode(KeyEvent.VK_HOME);
								break;
							default: 
								m="تعداد ماه در سال بیشتر از";
								m=m+" 12 ";
								m=m+"اشتباه میباشد";
								JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
								Conf_dlg.setVisible(true);
								item_no=3;
								break;
						}
					// Control also reaches this step straight from the month step, which has no
					// break after its inner switch. Once a month is accepted, the text is
					// "/mm/dd", which is 6 characters, so str_len is 0 and nothing more happens on
					// that key press.
					case 3:
							m=rcvd_field.getText().trim();
							// The value of str_len is the number of year digits in front of
							// "/mm/dd". One digit (7 characters in total) is rejected, and three
							// or more, or a negative count, gives the "year is wrong" message. Two
							// digits give a length of 8, which is already handled by the check at
							// the top.
							str_len=m.length()-6;
							sal=0;
							switch(str_len)
							{
								case 0: 
									break;
								case 1:
									m="سال اشتباه میباشد";
									JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
									Conf_dlg.setVisible(true);
									item_no=3;
									return;
								// Two year digits complete the date. The focus moves on to the due
								// date, which is item 4.
								case 2:
									sal=Integer.parseInt(substr(m,1,2));
									part=4;
									e.setKeyCode(KeyEvent.VK_HOME);
									rcvd_field.setBackground(pub_var.tosi);
									wrtd_field.setBackground(Color.yellow.darker());
									item_no=4;
									wrtd_field.requestFocus(true);
									break;
								default: 
									JDialog Con_dlg=new peigam(null,"Invalid","سال اشتباه میباشد",true,295,230);
									Con_dlg.setVisible(true);
									item_no=3;
									return;
							}
						}
				}
			}
			}
		);
		// The due date uses the same day, month and year steps as the issue date, with its own
		// state. Accepting it also copies both date texts into pub_var.rcvd and pub_var.wrtd.
		wrtd_field.addKeyListener(new KeyAdapter() {
			int sal=0;int mah=0;int roz=0;int part=1;int temp=0;int str_len=0;
			String m="";
			public void keyPressed(KeyEvent e)
			{
					if(e.getKeyCode() == KeyEvent.VK_F2 )
					{
								sw=false;
								test_aghlam();
								if (sw)
									exit_proc(0);
								else
								{
									JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
									item_no=4;
								}	
					}
					if(e.getKeyCode() == KeyEvent.VK_ESCAPE )
						exit_proc(1);
					if(e.getKeyCode() == KeyEvent.VK_ENTER )
					{	
						// A complete 8-character due date is accepted here, whatever step is
						// current. The later switch then reaches its default case and returns, so
						// the year check below is skipped.
						if (wrtd_field.getText().trim().length()==8)
						{
							part=4;
							// Both date strings are published to shared pub_var fields at the
							// moment the due date is accepted. The issue date is copied at the
							// same time as the due date.
							pub_var.rcvd=rcvd_field.getText();
							pub_var.wrtd=wrtd_field.getText();
							wrtd_field.setBackground(pub_var.tosi);
							txt_bank.setBackground(Color.yellow.darker());
							item_no=5;
							txt_bank.requestFocus();
						}
						switch (part)
						{
						case 1:
							temp=Integer.parseInt(wrtd_field.getText().trim());
							if (temp>31)
							{
								wrtd_field.setText("");
								m="بیشتر از";
								m=m+" 31 ";
								m=m+"روز مورد قبول نمیباشد";
								JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
								Conf_dlg.setVisible(true);
								item_no=4;
								return;
							}
							roz=Integer.parseInt(wrtd_field.getText().trim());
							part=2;
							if (roz<10 & wrtd_field.getText().trim().length()==1)
								wrtd_field.setText("/0"+wrtd_field.getText().trim());
							else
								wrtd_field.setText("/"+wrtd_field.getText().trim());
								e.setKeyCode(KeyEvent.VK_HOME);
								return;
						case 2:
							m=wrtd_field.getText().trim();
							str_len=m.length()-3;
							mah=0;
							switch(str_len){
								case 0: 
									break;
								case 1:
									mah=Integer.parseInt(substr(m,1,1));
									part=3;
									wrtd_field.setText("/0"+wrtd_field.getText().trim());
									e.setKeyCode(KeyEvent.VK_HOME);
									break;
								case 2:
									mah=Integer.parseInt(substr(m,1,2));
									if (mah>12)
									{
										m="تعداد ماه در سال بیشتر از";
										m=m+" 12 ";
										m=m+"اشتباه میباشد";
										JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
										Conf_dlg.setVisible(true);
										item_no=4;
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
												item_no=4;
												break;
													}
												// Unlike the issue date, the month step here ends
												// with a break and then runs the year check below.
												// Step 3 also goes straight to that check, while any
												// other step (part 4) returns.
												break;
											case 3:
												break;
											default:
												return;
									}
										// After a month has been accepted, the text is "/mm/dd",
										// so str_len is 0 and the check passes silently. A month
										// step that had nothing typed leaves 3 characters, which
										// gives a negative str_len and the year message.
										m=wrtd_field.getText().trim();
										str_len=m.length()-6;
										sal=0;
										switch(str_len)
										{
											case 0: 
												break;
											case 1:
												m="سال اشتباه میباشد";
												JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
												Conf_dlg.setVisible(true);
												item_no=4;
												return;
											case 2:
												sal=Integer.parseInt(substr(m,1,2));
												part=4;
												e.setKeyCode(KeyEvent.VK_HOME);
												pub_var.rcvd=rcvd_field.getText();
												pub_var.wrtd=wrtd_field.getText();
												wrtd_field.setBackground(pub_var.tosi);
												txt_bank.setBackground(Color.yellow.darker());
												item_no=5;
												txt_bank.requestFocus();
												break;
											default: 
												JDialog Con_dlg=new peigam(null,"Invalid","سال اشتباه میباشد",true,295,230);
												Con_dlg.setVisible(true);
												item_no=4;
												return;
										}
							 }
				}
			 }
		);
		// Bank name (item 5). Enter moves on without any check; emptiness is only tested by
		// test_aghlam on F2.
		txt_bank.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e)
			{
					switch (e.getKeyCode())
					{
							case KeyEvent.VK_ENTER: 
										{
											txt_bank.setBackground(pub_var.tosi);
											txt_shomare.setBackground(Color.yellow.darker());
											item_no=6;
											txt_shomare.requestFocus(true);
											break;
											}
							case KeyEvent.VK_ESCAPE: 
										exit_proc(1);
											break;
							case KeyEvent.VK_F2: 
										sw=false;
										test_aghlam();
										if (sw)
											exit_proc(0);
										else
										{
											JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
											item_no=5;
										}	
											break;
					}
			}
		});
		// Cheque number (item 6). Enter moves on to the account number without any check.
		txt_shomare.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e)
			{
					switch (e.getKeyCode())
					{
							case KeyEvent.VK_ENTER: 
									{	
										txt_shomare.setBackground(pub_var.tosi);
										txt_hesab.setBackground(Color.yellow.darker());
										item_no=7;
										txt_hesab.requestFocus(true);
										break;
									}
									case KeyEvent.VK_ESCAPE: 
										exit_proc(1);
										break;
								case KeyEvent.VK_F2: 
										sw=false;
										test_aghlam();
										if (sw)
											exit_proc(0);
										else
										{
											JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
											item_no=6;
										}
										break;
					}
			}
		});
		// Account number (item 7). Enter moves on to the city field without any check.
		txt_hesab.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e)
			{
					switch (e.getKeyCode())
					{
							case KeyEvent.VK_ENTER: 
									{	txt_hesab.setBackground(pub_var.tosi);
										txt_shahres.setBackground(Color.yellow.darker());
										item_no=8;
										txt_shahres.requestFocus(true);
										break;
									}
							case KeyEvent.VK_ESCAPE: 
										exit_proc(1);
										break;
							case KeyEvent.VK_F2: 
										sw=false;
										test_aghlam();
										if (sw)
											exit_proc(0);
										else
										{
											JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
											item_no=7;
										}	
										break;
					}
			}
		});
		// City (item 8). Enter moves on to the province field without any check.
		txt_shahres.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e)
			{
					switch (e.getKeyCode())
					{
							case KeyEvent.VK_ENTER: 
									{	
										txt_shahres.setBackground(pub_var.tosi);
										txt_ostan.setBackground(Color.yellow.darker());
										item_no=9;
										txt_ostan.requestFocus(true);
										break;
									}
					case KeyEvent.VK_ESCAPE: 
										exit_proc(1);
										break;
							case KeyEvent.VK_F2: 
										sw=false;
										test_aghlam();
										if (sw)
											exit_proc(0);
										else
										{
											JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
											item_no=8;
										}	
										break;
					}
			}
		});
		// Province (item 9). Enter moves on to the description field without any check.
		txt_ostan.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e)
			{
					switch (e.getKeyCode())
					{
							case KeyEvent.VK_ENTER: 
									{	
										txt_ostan.setBackground(pub_var.tosi);
										txt_sharh.setBackground(Color.yellow.darker());
										item_no=10;
										txt_sharh.requestFocus(true);
										break;
									}
							case KeyEvent.VK_ESCAPE: 
										exit_proc(1);
										break;
							case KeyEvent.VK_F2: 
										sw=false;
										test_aghlam();
										if (sw)
											exit_proc(0);
										else
										{
											JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
											item_no=9;
										}	
											break;
					}
			}
		});
		// Description (item 10). Enter moves on to the amount field without any check.
		txt_sharh.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e)
			{
					switch (e.getKeyCode())
					{
							case KeyEvent.VK_ENTER: 
									{	txt_sharh.setBackground(pub_var.tosi);
										txt_mablagh.setBackground(Color.yellow.darker());
										item_no=11;
										txt_mablagh.requestFocus(true);
										break;
									}
							case KeyEvent.VK_ESCAPE: 
										exit_proc(1);
										break;
							case KeyEvent.VK_F2: 
										sw=false;
										test_aghlam();
										if (sw)
											exit_proc(0);
										else
										{
											JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
											item_no=10;
										}	
											break;
					}
			}
		});
		txt_mablagh.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e)
			{
					switch (e.getKeyCode())
					{
							case KeyEvent.VK_ENTER: 
									{	try
										{
											// The amount is parsed and then reformatted with
											// grouping separators, for example "1500000" becomes
											// "1,500,000" in an English locale. NumberFormat.parse
											// reads a leading number and ignores anything after
											// it, so only text that does not start with a number
											// reaches the catch block.
											txt_mablagh.setText(nf.format(nf.parse(txt_mablagh.getText().trim()).doubleValue()));
										}
										catch (ParseException ex)
										{
											txt_mablagh.setText(" ");
											item_no=11;
											JOptionPane.showMessageDialog(null,"به جز عدد کاراکتر دیگری مورد قبول نیست");
											break;
										}
										txt_mablagh.setBackground(pub_var.tosi);
										txt_dar_cod.setBackground(Color.yellow.darker());
										// The amount is the last field, so an accepted amount
										// sends the focus back to the receiver code (item 1)
										// rather than saving. Saving is only done with F2.
										item_no=1;
										txt_dar_cod.requestFocus(true);
										break;
									}
										case KeyEvent.VK_ESCAPE: 
										exit_proc(1);
										break;
										case KeyEvent.VK_F2: 
										sw=false;
										test_aghlam();
										if (sw)
										{
											try
											{
												// The amount is checked here before exit_proc(0) is
												// called. exit_proc parses the amount again itself.
												nf.parse(txt_mablagh.getText().trim());
												exit_proc(0);
											}
											catch (ParseException ex)
											{
												sw=false;
												txt_mablagh.setText(" ");
												item_no=11;
												JOptionPane.showMessageDialog(null,"به جز عدد کاراکتر دیگری مورد قبول نیست");
												break;
											}
										}
										else
										{
											JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
											item_no=11;
										}	
											break;
					 }
			}
		});

    // Closing the window goes through exit_proc(1), so it behaves like Escape and writes nothing.
    this.addWindowListener(new WindowAdapter() 
		{
			public void windowClosing(WindowEvent e)
			{
				
					exit_proc(1);
			}
			public void windowActivated(WindowEvent e)
			{
					// Each time the dialog is activated, for example after a message box closes,
					// the focus goes back to the field numbered by item_no. Only item 1 also gets
					// its yellow highlight set here.
					switch (item_no)
					{
							case 1:
									txt_dar_cod.setBackground(Color.yellow.darker());
									txt_dar_cod.requestFocus(true);
								break;
							case 2: txt_sader_cod.requestFocus(true);
								break;
							case 3: rcvd_field.requestFocus(true);
								break;
							case 4: wrtd_field.requestFocus(true);
								break;
						  case 5: txt_bank.requestFocus(true);
								break;
							case 6: txt_shomare.requestFocus(true);
								break;
							case 7: txt_hesab.requestFocus(true);
								break;
							case 8: txt_shahres.requestFocus(true);
								break;
							case 9: txt_ostan.requestFocus(true);
								break;
							case 10: txt_sharh.requestFocus(true);
								break;
							case 11: txt_mablagh.requestFocus(true);
								break;
					}
		 	}
	});
}		//End of JbInit.
   
		/**
		 * Takes a 1-based start and a length, unlike String.substring. For example,
		 * substr("11/05", 1, 2) becomes substring(0, 2), which returns "11".
		 */
		static String substr(String in,int beg,int tol)
		{
			return in.substring(beg-1,beg+tol-1);
		}
		/**
		 * Sets sw to true, then clears it if any of the eleven input fields trims to empty. Text
		 * that is present but invalid is not checked here, and neither are the name labels.
		 */
		void test_aghlam(){
			sw=true;
			if (txt_dar_cod.getText().trim().length()==0)
				sw=false;
			if (txt_sader_cod.getText().trim().length()==0)
				sw=false;
			if (rcvd_field.getText().trim().length()==0)
				sw=false;
			if (wrtd_field.getText().trim().length()==0)
				sw=false;
			if (txt_bank.getText().trim().length()==0)
				sw=false;
			if (txt_shomare.getText().trim().length()==0)
				sw=false;
			if (txt_hesab.getText().trim().length()==0)
				sw=false;
			if (txt_shahres.getText().trim().length()==0)
				sw=false;
			if (txt_ostan.getText().trim().length()==0)
				sw=false;
			if (txt_sharh.getText().trim().length()==0)
				sw=false;
			if (txt_mablagh.getText().trim().length()==0)
				sw=false;
		}
   
    /**
     * Closes the dialog. When kodom is 0, it first appends a row to qs_new holding every field.
     * Any other value closes without writing. If the amount cannot be parsed, a message is shown,
     * nothing is written and the dialog stays open. Otherwise the dialog is hidden and disposed on
     * both paths, even if building the row throws part way through.
     */
    public void exit_proc(int kodom)
		{
			try
		{
			if (kodom==0)
			{
					
					// the amount may already carry grouping separators from nf.format
					BigDecimal xx;
					try
					{
						// The formatted amount is parsed back through nf, and the resulting Long
						// or Double is turned into a BigDecimal through its string form. For
						// example, "1,500,000" becomes 1500000.
						xx=new BigDecimal(nf.parse(txt_mablagh.getText().trim()).toString());
					}
					catch (ParseException pe)
					{
						txt_mablagh.setText(" ");
						item_no=11;
						JOptionPane.showMessageDialog(null,"به جز عدد کاراکتر دیگری مورد قبول نیست");
						return;
					}
					// Moving to the last row and inserting after it places the new row at the end
					// of the dataset.
					qs_new.last();
					qs_new.insertRow(false);
					// The row number comes from def_sanad_fact_check_no.def_daryaft, which is
					// called once for each saved cheque.
					qs_new.setInt("radif",new def_sanad_fact_check_no().def_daryaft());
					// The saved strings are the raw field texts, so the names keep the leading
					// space added when they were shown. The code fields hold the normalised form
					// written back on Enter, or the "kol-moin-taf" form produced by F1.
					qs_new.setString("sader_code",txt_sader_cod.getText());
					qs_new.setString("sader_name",txt_sader_nam.getText());
					qs_new.setString("daryaft_code",txt_dar_cod.getText());
					qs_new.setString("daryaft_name",txt_dar_nam.getText());
					qs_new.setString("sodor",rcvd_field.getText());
					qs_new.setString("sarresid",wrtd_field.getText());
					qs_new.setString("name_bank",txt_bank.getText());
					qs_new.setString("sh_check",txt_shomare.getText());
					qs_new.setString("hesab_no",txt_hesab.getText());
					qs_new.setString("shahrestan",txt_shahres.getText());
					qs_new.setString("ostan",txt_ostan.getText());
					qs_new.setString("sharh",txt_sharh.getText());
					qs_new.setBigDecimal("mablagh",xx);
			
				}
				}
				catch (Exception ex)
				{
                    // If anything fails while the row is being filled, the dialog is still hidden
                    // and disposed. It is then hidden and disposed a second time by the lines
                    // below.
                    inee.setVisible(false);
			        inee.dispose(); 
				}
				inee.setVisible(false);
			  inee.dispose(); 
				// This only asks the JVM to run garbage collection, once the dialog's resources
				// have been released.
				System.gc();
		}		//End of Exit Procedure
  
   
}
