/*
 * Modal Swing dialog that collects a from-date, a to-date and a goods group, then hands them on
 * through static fields of pub_var. Focus moves in a fixed order: opening the window focuses the
 * first date field, a finished Enter there moves to the second date field, a finished Enter there
 * copies both date texts into pub_var.rcvd and pub_var.wrtd and moves to the group field, and
 * Enter or F1 there moves to the continue button. The group field is filled only through a lookup
 * dialog opened with F1, whose result is read back from pub_var.temp_str. Escape in any of the
 * three fields, closing the window, or any key pressed on the button all end in exit_proc.
 */
package date_tools;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import variables.pub_var;

public class get_date_goroh extends JDialog {
	JPanel panel1 = new JPanel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JTextField rcvd_field = new JTextField(" ");
	JTextField wrtd_field = new JTextField(" ");
	JTextField goroh_field = new JTextField(" ");
	JLabel jLabel6 = new JLabel();
	JLabel jLabel7 = new JLabel();
	JButton butt_sabt = new JButton(" ادامه ");
	/**
	 * Holds the dialog itself so the anonymous listeners below can reach it, since inside them
	 * this would mean the listener.
	 */
	JDialog inee = this;
	code_pars cp = new code_pars();
	int noe_kardex = 0;

	public get_date_goroh(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			// If jbInit throws, the trace is printed and pack is skipped, but the constructor
			// still returns the dialog to its caller.
			jbInit();
			pack();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private void jbInit() throws Exception {

		// XYLayout places every component at the absolute x, y, width and height given in its
		// XYConstraints.
		panel1.setLayout(new XYLayout(400, 100));
		panel1.setBackground(pub_var.tosi);

		rcvd_field.setBackground(Color.white);
		rcvd_field.setFont(pub_var.adad23);
		rcvd_field.setBorder(BorderFactory.createLineBorder(Color.black,
				1));

		wrtd_field.setBackground(Color.white);
		wrtd_field.setFont(pub_var.adad23);
		wrtd_field.setBorder(BorderFactory.createLineBorder(Color.black,
				1));

		goroh_field.setBackground(Color.white);
		goroh_field.setFont(pub_var.adad23);
		goroh_field.setBorder(BorderFactory.createLineBorder(Color.black,
				1));
		// Right-to-left orientation makes the group text align from the right, like the labels
		// next to it.
		goroh_field.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

		butt_sabt.setIcon(new ImageIcon(
				pub_var.source_path+"/images/sabt.png"));
		butt_sabt.setBorder(BorderFactory.createRaisedBevelBorder());
		butt_sabt.setFont(pub_var.times_plain20);
		
		
		
		jLabel2.setText("از تاریخ");
		jLabel2.setFont(pub_var.times_Bold20);
		jLabel2.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

		jLabel3.setText("الی");
		jLabel3.setFont(pub_var.times_Bold20);
		jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		
		jLabel6.setText("گروه");
		jLabel6.setFont(pub_var.times_Bold20);
		jLabel6.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

		jLabel7.setText("(انتخاب انبار خاص F1)");
		jLabel7.setFont(pub_var.times_bold16);
		jLabel7.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		

		panel1.add(jLabel2, new XYConstraints(315, 28, 70, 26));
		panel1.add(rcvd_field, new XYConstraints(201, 28, 108, -1));
		panel1.add(jLabel3, new XYConstraints(154, 30, 29, 28));
		panel1.add(wrtd_field, new XYConstraints(30, 30, 108, -1));
		getContentPane().add(panel1, BorderLayout.CENTER);

		// Replaces the single-space initial text so the date fields start empty, which the trimmed
		// length-0 check below accepts as a finished entry.
		rcvd_field.setText("");
		wrtd_field.setText("");

		panel1.add(jLabel6, new XYConstraints(325, 94, 55, 22));
		panel1.add(goroh_field, new XYConstraints(140, 93, 171, 25));
		panel1.add(jLabel7, new XYConstraints(0, 94, 150, 22));
		
		panel1.add(butt_sabt, new XYConstraints(120, 170, 150,32));
		
		

		// Date is entered in steps (day, month, year), each confirmed with Enter
		rcvd_field.addKeyListener(new java.awt.event.KeyAdapter() {
			// Per-field state that survives between key presses; part is the current step, 1 for
			// day, 2 for month, 3 for year and 4 for done.
			int sal=0;int mah=0;int roz=0;int part=1;int temp=0; int str_len=0;
			String m="";
			 
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					exit_proc();
				}
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					// A trimmed length of 8 or 10 is a full date typed in one go, such as 02/03/05
					// or 1402/03/05, and 0 is an empty field; each sets the step to 4, so the
					// switch below does nothing and focus passes to the to-date field.
					if(rcvd_field.getText().trim().length() == 8 || rcvd_field.getText().trim().length() == 10 || rcvd_field.getText().trim().length() == 0) {
						part=4;
						rcvd_field.setBackground(Color.white);
						wrtd_field.setBackground(pub_var.abi_brith);
						wrtd_field.requestFocus(true);
						
					}
					switch(part) {
					 case 1:
						 // Step 1 treats the whole text as the day: 5 becomes /05 and 12 becomes
						 // /12, while a value above 31 clears the field, shows a message dialog
						 // and keeps the step at 1.
						 temp=Integer.valueOf(rcvd_field.getText().trim());
						 if(temp>31) {
							 rcvd_field.setText("");
							 m = "بیشتر از";
								m = m + " 31 ";
								m = m + "روز مورد قبول نمیباشد";
							 JDialog Conf_dlg = new peigam(null, "Invalid", m,true, 295, 230);
							 Conf_dlg.setVisible(true);
							 return;
						 }
						 roz = Integer.valueOf(rcvd_field.getText().trim());part=2;
						 if(roz <10 && rcvd_field.getText().trim().length()==1)
								rcvd_field.setText("/0" + rcvd_field.getText().trim());
						 else
							rcvd_field.setText("/" + rcvd_field.getText().trim());
						 // Changes the key code of the Enter event being handled to Home once the
						 // step is processed.
						 e.setKeyCode(KeyEvent.VK_HOME);
						 break;
					 case 2:
						 m=rcvd_field.getText().trim();
							// The month digits sit in front of the /dd already in the field, so
							// the length minus 3 is their count: 3/05 gives mah 3 and the text
							// /03/05, and 11/05 gives /11/05. A month above 12, or more than two
							// digits, shows a message and keeps step 2.
							str_len=m.length()-3;mah=0;
							switch(str_len) {
							case 0:break;
							case 1:
								mah = Integer.valueOf(substr(m,1,1));part=3;
								rcvd_field.setText("/0" + rcvd_field.getText().trim());
								e.setKeyCode(KeyEvent.VK_HOME);
								break;
							case 2:
								mah = Integer.valueOf(substr(m,1,2));
								if(mah>12) {
									m = "تعداد ماه در سال بیشتر از";
									m = m + " 12 ";
									m = m + "اشتباه میباشد";
									JDialog Conf_dlg = new peigam(null, "Invalid", m,true, 295, 230);
									Conf_dlg.setVisible(true);
									
								}else {
									part=3;
									rcvd_field.setText("/" + rcvd_field.getText().trim());
									e.setKeyCode(KeyEvent.VK_HOME);
								}
								break;
							default:
								m = "تعداد ماه در سال بیشتر از";
								m = m + " 12 ";
								m = m + "اشتباه میباشد";
								JDialog Conf_dlg = new peigam(null, "Invalid", m,true, 295, 230);
								Conf_dlg.setVisible(true);
								
							}
						 
						 
					 // Case 2 ends without a break, so control falls into this step; after a
					 // successful month the text is six characters long, str_len is 0 and nothing
					 // more happens on that key press.
					 case 3:
						 m=rcvd_field.getText().trim();
							// Counts the year digits in front of /mm/dd: an odd count shows a
							// message, while two or four digits give a total length of 8 or 10,
							// which the length check above already turns into step 4.
							str_len=m.length()-6;sal=0;
							switch(str_len) {
							case 0: break;
							case 2:
							case 4:
								if(str_len == 8) {
									sal = Integer.valueOf(substr(m,1,2));
								}else {
									sal = Integer.valueOf(substr(m,1,4));
								}
								part=4;e.setKeyCode(KeyEvent.VK_HOME);
								rcvd_field.setBackground(Color.white);
								wrtd_field.setBackground(pub_var.abi_brith);
								wrtd_field.requestFocus(true);
								break;
							case 1: case 3:
								m = "سال اشتباه میباشد";
								JDialog Conf_dlg = new peigam(null, "Invalid", m,true, 295, 230);
								Conf_dlg.setVisible(true);
								break;
							default:
								JDialog Con_dlg = new peigam(null, "Invalid", "سال اشتباه میباشد", true,295, 230);
								Con_dlg.setVisible(true);
								
							}
							
							
					 case 4:
						 break;
					 }
					
					
				}
			}
		});

		wrtd_field.addKeyListener(new java.awt.event.KeyAdapter() {
			// Same step machine as the from-date field, with its own separate state.
			int sal=0;int mah=0;int roz=0;int part=1;int temp=0; int str_len=0;
			String m="";

			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					exit_proc();
				}
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					if(wrtd_field.getText().trim().length() == 8 || wrtd_field.getText().trim().length() == 10 || wrtd_field.getText().trim().length() == 0) {
						part=4;
						// Copies the raw, untrimmed texts of both date fields, so any spaces
						// around them reach the shared fields too.
						pub_var.rcvd=rcvd_field.getText();
						pub_var.wrtd=wrtd_field.getText();
						wrtd_field.setBackground(Color.white);
						goroh_field.setBackground(pub_var.abi_brith);
						goroh_field.requestFocus();
						
					}
					switch(part) {
					 case 1:
						 temp=Integer.valueOf(wrtd_field.getText().trim());
						 if(temp>31) {
							 wrtd_field.setText("");
							 m = "بیشتر از";
								m = m + " 31 ";
								m = m + "روز مورد قبول نمیباشد";
							 JDialog Conf_dlg = new peigam(null, "Invalid", m,true, 295, 230);
							 Conf_dlg.setVisible(true);
							 return;
						 }
						 roz = Integer.valueOf(wrtd_field.getText().trim());part=2;
						 if(roz <10 && wrtd_field.getText().trim().length()==1)
								wrtd_field.setText("/0" + wrtd_field.getText().trim());
						 else
							wrtd_field.setText("/" + wrtd_field.getText().trim());
						 e.setKeyCode(KeyEvent.VK_HOME);
						 break;
					 case 2:
						 m=wrtd_field.getText().trim();
							str_len=m.length()-3;mah=0;
							switch(str_len) {
							case 0:break;
							case 1:
								mah = Integer.valueOf(substr(m,1,1));part=3;
								wrtd_field.setText("/0" + wrtd_field.getText().trim());
								e.setKeyCode(KeyEvent.VK_HOME);
								break;
							case 2:
								mah = Integer.valueOf(substr(m,1,2));
								if(mah>12) {
									m = "تعداد ماه در سال بیشتر از";
									m = m + " 12 ";
									m = m + "اشتباه میباشد";
									JDialog Conf_dlg = new peigam(null, "Invalid", m,true, 295, 230);
									Conf_dlg.setVisible(true);
									
								}else {
									part=3;
									wrtd_field.setText("/" + wrtd_field.getText().trim());
									e.setKeyCode(KeyEvent.VK_HOME);
								}
								break;
							default:
								m = "تعداد ماه در سال بیشتر از";
								m = m + " 12 ";
								m = m + "اشتباه میباشد";
								JDialog Conf_dlg = new peigam(null, "Invalid", m,true, 295, 230);
								Conf_dlg.setVisible(true);
								
							}
						 
						 
					 case 3:
						 m=wrtd_field.getText().trim();
							str_len=m.length()-6;sal=0;
							switch(str_len) {
							case 0: break;
							case 2:
							case 4:
								if(str_len == 8) {
									sal = Integer.valueOf(substr(m,1,2));
								}else {
									sal = Integer.valueOf(substr(m,1,4));
								}
								part=4;e.setKeyCode(KeyEvent.VK_HOME);
								pub_var.rcvd=rcvd_field.getText();
								pub_var.wrtd=wrtd_field.getText();
								wrtd_field.setBackground(Color.white);
								goroh_field.setBackground(pub_var.abi_brith);
								goroh_field.requestFocus();
								break;
							case 1: case 3:
								m = "سال اشتباه میباشد";
								JDialog Conf_dlg = new peigam(null, "Invalid", m,true, 295, 230);
								Conf_dlg.setVisible(true);
								break;
							default:
								JDialog Con_dlg = new peigam(null, "Invalid", "سال اشتباه میباشد", true,295, 230);
								Con_dlg.setVisible(true);
								
							}
							
							
					 case 4:
						 break;
					 }
					
					
				}
			}
		});	

		goroh_field.addKeyListener(new java.awt.event.KeyAdapter() {
			// Java always reports VK_UNDEFINED as the key code of key-typed events, so this test
			// consumes every typed character and the field cannot be edited by typing.
			public void keyTyped(KeyEvent e) {
				if (e.getKeyCode() != KeyEvent.VK_F1
						&& e.getKeyCode() != KeyEvent.VK_ENTER
						&& e.getKeyCode() != KeyEvent.VK_ESCAPE) {
					e.consume();
				}
			}

			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() != KeyEvent.VK_F1
						&& e.getKeyCode() != KeyEvent.VK_ENTER
						&& e.getKeyCode() != KeyEvent.VK_ESCAPE) {
					e.consume();
				}
			}

			public void keyPressed(KeyEvent e) {
				switch (e.getKeyCode()) {
				case KeyEvent.VK_ENTER:
					// Enter resets pub_var.temp_int to 0 and pub_var.temp_str to empty, then moves
					// focus to the continue button; the text already in the group field is kept.
					pub_var.temp_int = 0;
					pub_var.temp_str = "";
					goroh_field.setBackground(Color.white);
					butt_sabt.setBackground(pub_var.abi_brith);
					butt_sabt.requestFocus(true);
					break;
				case KeyEvent.VK_ESCAPE:
					pub_var.temp_int = 0;
					pub_var.temp_str = "";
					exit_proc();
					break;
				case KeyEvent.VK_F1:
					Dimension scr_dim = Toolkit.getDefaultToolkit()
							.getScreenSize();
					int width = scr_dim.width;
					// The lookup dialog is sized from the screen: on 1920 by 1080, height is 972,
					// the location is (230, 116) and the size is 768 by 874.
					int height = scr_dim.height * 90 / 100;

					// The lookup dialog is modal, so setVisible below blocks until it closes, and
					// only then is pub_var.temp_str read into the field.
					JDialog bon_templat = new def_bongah_liste(null,
							"تعریف اسامی گروه کالا", true,
							"select  name , code  from  goroh_kala order by code",1);
					bon_templat.setLocation(width * 12 / 100, height * 12 / 100);
					bon_templat.setSize(width * 40 / 100, height * 90 / 100);
					bon_templat.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
					bon_templat.setVisible(true);
					bon_templat = null;
					goroh_field.setText(pub_var.temp_str);
					// Repaints the dialog at once, so it is redrawn where the lookup dialog
					// covered it.
					inee.update(inee.getGraphics());
					goroh_field.setBackground(Color.white);
					butt_sabt.setBackground(pub_var.abi_brith);
					butt_sabt.requestFocus(true);
					break;
				default:
					// Any other key pressed in the group field is consumed as well.
					e.consume();
				}
			}
		});
		
		

		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				exit_proc();
			}

			// Starts the input sequence by highlighting the from-date field and giving it focus.
			public void windowOpened(WindowEvent e) {
				rcvd_field.setBackground(pub_var.abi_brith);
				rcvd_field.requestFocus(true);

			}
		});
		butt_sabt.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(KeyEvent e) {

			}

			// Any key pressed while the button has focus closes the dialog, with no check of which
			// key it was.
			public void keyPressed(KeyEvent e) {
				exit_proc();
			}

			public void keyReleased(KeyEvent e) {

			}
		});
		
	}

	// 1-based substring of length tol starting at position beg
	static String substr(String in, int beg, int tol) {
		// For example, substr("11/05", 1, 2) calls substring(0, 2) and returns 11; an end past the
		// string length throws StringIndexOutOfBoundsException.
		return in.substring(beg - 1, beg + tol - 1);
	}
	public void exit_proc() {
		// Empties the content pane, disposes the dialog and asks the JVM to run garbage
		// collection.
		this.getContentPane().removeAll();
		this.dispose();
		System.gc();
	}

	public static void main(String[] args) {
		// Runs first.sherk_nam.open_from_settings with 1 before the dialog is built.
		first.sherk_nam.open_from_settings(1);
		JDialog jd = new get_date_goroh(null, "", true);
		jd.setSize(400, 550);
		jd.setLocation(300, 300);
		// The dialog is modal, so this call blocks until exit_proc disposes it, and the JVM then
		// exits.
		jd.setVisible(true);
		System.exit(0);
	}
}
