/*
 * Collects one received cheque in a modal dialog. Each field passes focus to the next on Enter and
 * to the previous one on Up, and highlights the active field in dark yellow. Every listener
 * records the active field's index in item_no, and the window listener uses it to put focus back
 * after a message box or picker closes. F2 in any field, or the save button, calls test_aghlam;
 * when every required field has text, exit_proc(0) appends a row to the QueryDataSet given to the
 * constructor. Escape, the cancel button and closing the window call exit_proc(1). When built with
 * first_tim false, fill_var first copies the last row of that dataset into the fields.
 */
package first;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;
import date_tools.datee;
import date_tools.def_bongah_liste;
import date_tools.def_sanad_fact_check_no;
import date_tools.if_chap;
import date_tools.peigam;

import java.awt.Color;
import java.awt.ComponentOrientation;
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
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import variables.pub_var;

/**
 * Every widget is a field, so the listeners, test_aghlam, exit_proc and fill_var all read and
 * write the same components. The initial texts of a single space let jbInit call
 * setCaretPosition(1) without an IllegalArgumentException, while test_aghlam still counts them as
 * blank after trim.
 */
public class baravat_dar_new extends JDialog {

	/**
	 * Default-locale number format used to regroup the amount in txt_mablagh; where the locale
	 * groups with commas, 1234567 becomes 1,234,567, and at most three fraction digits are kept,
	 * so 12.3456 shows as 12.346.
	 */
	NumberFormat nf = NumberFormat.getInstance();
	/**
	 * Result flag of test_aghlam. Every save path resets it to false, calls test_aghlam, then
	 * reads it, so it only means something right after that call.
	 */
	boolean sw = false;
	/**
	 * Reference to this dialog that exit_proc uses to hide and dispose it.
	 */
	JDialog inee = this;
	JLabel jLabel_factdate = new JLabel();
	JLabel jLabel_factno = new JLabel();
	/**
	 * Starts from pub_var.factno; jbInit sets the text again and puts the caret at its end.
	 */
	JTextField txt_factno = new JTextField(pub_var.factno);
	JLabel jLabel1 = new JLabel();
	/**
	 * Prefilled from pub_var.asnad_dar; when that is non-blank, jbInit shows its name at once and
	 * the invoice Enter handler skips this field.
	 */
	JTextField txt_dar_cod = new JTextField(pub_var.asnad_dar);
	JLabel txt_dar_nam = new JLabel();
	JLabel jLabel2 = new JLabel();
	JTextField txt_sader_cod = new JTextField(" ");
	JLabel txt_sader_nam = new JLabel();
	JLabel jLabel3 = new JLabel();
	/**
	 * Takes the first ten characters of pub_var.date_roz when pub_var.persian is set, and
	 * otherwise of datee.get_dat_b. The unqualified substr is this class's static helper, 1-based
	 * with a length. A ten-character value lets the first Enter accept it as a complete date.
	 */
	JTextField rcvd_field = new JTextField(pub_var.persian?substr(pub_var.date_roz,1,10):pub_var.substr(new datee().get_dat_b(),1,10));
	JLabel jLabel4 = new JLabel();
	JTextField wrtd_field = new JTextField(" ");
	JLabel jLabel5 = new JLabel();
	JTextField txt_bank = new JTextField(" ");
	JLabel jLabel6 = new JLabel();
	JTextField txt_shomare = new JTextField(" ");
	JLabel jLabel7 = new JLabel();
	JTextField txt_hesab = new JTextField(" ");
	JLabel jLabel8 = new JLabel();
	JTextField txt_shahres = new JTextField("تهران");
	JLabel jLabel9 = new JLabel();
	JTextField txt_ostan = new JTextField(" ");
	JLabel jLabel10 = new JLabel();
	JTextField txt_sharh = new JTextField(" ");
	JLabel jLabel11 = new JLabel();
	JTextField txt_mablagh = new JTextField(" ");
	JButton butt_enseraf = new JButton("انصراف = Esc");
	JButton butt_sabt = new JButton("ثبت = F2");
    /**
     * Dataset supplied by the caller; exit_proc appends the new row to it and fill_var reads its
     * last row.
     */
    QueryDataSet qs_new  ;
	/**
	 * True for a fresh entry, which makes exit_proc show a confirmation dialog before inserting;
	 * false makes jbInit prefill the fields through fill_var.
	 */
	boolean first_time = false ;
    code_pars cp =new code_pars();
    /**
     * Index of the field that should own focus: 0 txt_factno, 1 txt_dar_cod, 2 txt_sader_cod, 3
     * rcvd_field, 4 wrtd_field, 5 txt_bank, 6 txt_shomare, 7 txt_hesab, 8 txt_shahres, 9
     * txt_ostan, 10 txt_sharh, 11 txt_mablagh. windowActivated maps it back to the component.
     */
    int item_no = 0 ;
	
	/**
	 * The dataset and mode are stored before jbInit because jbInit calls fill_var, which reads
	 * both. If jbInit throws, the trace is printed, pack is skipped and the constructor still
	 * returns normally.
	 */
	public baravat_dar_new(Frame frame, String title, boolean modal , QueryDataSet qs,boolean first_tim) {
		super(frame, title, modal);
		qs_new = qs ;
		first_time = first_tim ;
		try {
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			jbInit();
			pack();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
    
	/**
	 * Sets the fixed styling and layout, optionally prefills the fields, then attaches one
	 * listener per input. The listeners close over the fields declared above and share item_no and
	 * sw with them.
	 */
	private void jbInit() throws Exception {
	    	
		getContentPane().setBackground(pub_var.tosi.darker().darker());
		jLabel_factdate.setText(" ");
		jLabel_factdate.setForeground(Color.white);
		jLabel_factdate.setFont(pub_var.adad23);
		jLabel_factdate.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_factdate.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		jLabel_factno.setText(" بابت فاکتور");
		jLabel_factno.setForeground(Color.white);
		jLabel_factno.setFont(pub_var.times_plain20);
		jLabel_factno.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		txt_factno.setText(pub_var.factno);
		txt_factno.setFont(pub_var.adad23);
		txt_factno.setCaretPosition(pub_var.factno.length());
		txt_factno.setBackground(pub_var.tosi);
		jLabel1.setText(" کد اسناد دریافتنی");
		jLabel1.setForeground(Color.white);
		jLabel1.setFont(pub_var.times_plain20);
		jLabel1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		txt_dar_cod.setFont(pub_var.adad23);
		// Math.min keeps the caret position valid when pub_var.asnad_dar is empty, because
		// position 1 in an empty text would throw.
		txt_dar_cod.setCaretPosition(Math.min(1, txt_dar_cod.getText().length()));
		txt_dar_cod.setBackground(pub_var.tosi);
		txt_dar_nam.setForeground(Color.white);
		txt_dar_nam.setFont(pub_var.times_bold16);
		txt_dar_nam.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		txt_dar_nam.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		// With a preset receiving account the name label is filled immediately; this matches the
		// invoice Enter handler, which then jumps straight to the issuer code.
		if (pub_var.asnad_dar.trim().length() != 0)
		  txt_dar_nam.setText(cp.cod_to_name(pub_var.asnad_dar));
    	
		jLabel2.setText(" صادر کننده چک");
		jLabel2.setForeground(Color.white);
		jLabel2.setFont(pub_var.times_plain20);
		jLabel2.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		txt_sader_cod.setBackground(pub_var.tosi);
		txt_sader_cod.setFont(pub_var.adad23);
		txt_sader_cod.setCaretPosition(1);
		txt_sader_nam.setForeground(Color.white);
		txt_sader_nam.setFont(pub_var.times_bold16);
		txt_sader_nam.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		txt_sader_nam.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		jLabel3.setText(" تاریخ صدور");
		jLabel3.setForeground(Color.white);
		jLabel3.setFont(pub_var.times_plain20);
		jLabel3.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		rcvd_field.setBackground(pub_var.tosi);
		rcvd_field.setFont(pub_var.adad25);
		rcvd_field.setCaretPosition(rcvd_field.getText().length());
		rcvd_field.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		jLabel4.setText(" تاریخ سررسید");
		jLabel4.setForeground(Color.white);
		jLabel4.setFont(pub_var.times_plain20);
		jLabel4.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		wrtd_field.setBackground(pub_var.tosi);
		wrtd_field.setCaretPosition(wrtd_field.getText().length());
		wrtd_field.setFont(pub_var.adad25);
		wrtd_field.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		jLabel5.setText(" (F1)  نام بانک");
		jLabel5.setForeground(Color.white);
		jLabel5.setFont(pub_var.times_plain20);
		jLabel5.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		txt_bank.setBackground(pub_var.tosi);
		txt_bank.setFont(pub_var.times_plain20);
		txt_bank.setCaretPosition(1);
		txt_bank.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		txt_bank.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		jLabel6.setText(" شماره چک       ");
		jLabel6.setForeground(Color.white);
		jLabel6.setFont(pub_var.times_plain20);
		jLabel6.setComponentOrientation(ComponentOrientation.UNKNOWN);
		txt_shomare.setBackground(pub_var.tosi);
		txt_shomare.setCaretPosition(1);
		txt_shomare.setFont(pub_var.adad25);
		txt_shomare.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		txt_shomare.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		jLabel7.setText(" شماره حساب");
		jLabel7.setForeground(Color.white);
		jLabel7.setFont(pub_var.times_plain20);
		jLabel7.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		txt_hesab.setBackground(pub_var.tosi);
		txt_hesab.setFont(pub_var.adad25);
		txt_hesab.setCaretPosition(1);
		txt_hesab.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		txt_hesab.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		jLabel8.setText(" شهرستان");
		jLabel8.setForeground(Color.white);
		jLabel8.setFont(pub_var.times_plain20);
		jLabel8.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		txt_shahres.setBackground(pub_var.tosi);
		txt_shahres.setFont(pub_var.times_plain20);
		txt_shahres.setCaretPosition(txt_shahres.getText().trim().length());
		txt_shahres.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		txt_shahres.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		jLabel9.setText(" شعبه     ");
		jLabel9.setForeground(Color.white);
		jLabel9.setFont(pub_var.times_plain20);
		jLabel9.setComponentOrientation(ComponentOrientation.UNKNOWN);
		txt_ostan.setBackground(pub_var.tosi);
		txt_ostan.setFont(pub_var.times_plain20);
		txt_ostan.setCaretPosition(txt_ostan.getText().trim().length());
		txt_ostan.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		txt_ostan.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		jLabel10.setText(" بابت (شرح) ");
		jLabel10.setForeground(Color.white);
		jLabel10.setFont(pub_var.times_plain20);
		jLabel10.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		txt_sharh.setBackground(pub_var.tosi);
		txt_sharh.setCaretPosition(1);
		txt_sharh.setFont(pub_var.times_plain18);
		txt_sharh.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		txt_sharh.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		jLabel11.setText(" مبلغ چک");
		jLabel11.setForeground(Color.white);
		jLabel11.setFont(pub_var.times_plain20);
		jLabel11.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		txt_mablagh.setBackground(pub_var.tosi);
		txt_mablagh.setFont(pub_var.adad25);
		txt_mablagh.setCaretPosition(1);
		txt_mablagh.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		// Both icons are loaded from images under pub_var.source_path; a file that cannot be read
		// gives an empty icon rather than an exception.
		butt_enseraf.setIcon(new ImageIcon(pub_var.source_path+"/images/undo.png"));
		butt_enseraf.setFont(pub_var.times_plain20);
		butt_enseraf.setBorder(BorderFactory.createRaisedBevelBorder());
		butt_sabt.setIcon(new ImageIcon(pub_var.source_path+"/images/sabt.png"));
		butt_sabt.setBorder(BorderFactory.createRaisedBevelBorder());
		butt_sabt.setFont(pub_var.times_plain20);
		// XYLayout puts every component at absolute pixel coordinates (x, y, width, height).
		// Labels sit at x 610, to the right of their fields, following the right-to-left reading
		// order set on most components.
		getContentPane().setLayout(new XYLayout(400,500));
		getContentPane().add(jLabel_factdate,    new XYConstraints(272,  20, 160, 31));
		getContentPane().add(jLabel_factno,      new XYConstraints(610,  20, 130, 30));
		getContentPane().add(txt_factno,         new XYConstraints(450,  20, 160, 31));
		getContentPane().add(jLabel1,            new XYConstraints(610,  70, 130, 30));
		getContentPane().add(txt_dar_cod,        new XYConstraints(450,  70, 160, 31));
		getContentPane().add(txt_dar_nam,        new XYConstraints( 50,  70, 384, 31));
		getContentPane().add(jLabel2,            new XYConstraints(610, 120, 130, 30));
		getContentPane().add(txt_sader_cod,      new XYConstraints(450, 120, 160, 31));
		getContentPane().add(txt_sader_nam,      new XYConstraints( 50, 120, 384, 31));
		getContentPane().add(jLabel3,            new XYConstraints(610, 170, 130, 30));
		getContentPane().add(rcvd_field,         new XYConstraints(450, 170, 160, 31));
		getContentPane().add(jLabel4,            new XYConstraints(200, 170, 130, 30));
		getContentPane().add(wrtd_field,         new XYConstraints( 50, 170, 160, 31));
		getContentPane().add(jLabel5,            new XYConstraints(610, 220, 130, 30));
		getContentPane().add(txt_bank,           new XYConstraints(450, 220, 160, 31));
		getContentPane().add(jLabel6,            new XYConstraints(200, 220, 130, 30));
		getContentPane().add(txt_shomare,        new XYConstraints( 50, 220, 160, 31));
		getContentPane().add(jLabel7,            new XYConstraints(610, 270, 130, 30));
		getContentPane().add(txt_hesab,          new XYConstraints(310, 270, 300, 31));
		getContentPane().add(jLabel8,            new XYConstraints(610, 320, 130, 30));
		getContentPane().add(txt_shahres,        new XYConstraints(450, 320, 160, 31));
		getContentPane().add(jLabel9,            new XYConstraints(200, 320, 130, 30));
		getContentPane().add(txt_ostan,          new XYConstraints( 50, 320, 160, 31));
		getContentPane().add(jLabel10,           new XYConstraints(610, 370, 130, 30));
		getContentPane().add(txt_sharh,          new XYConstraints( 50, 370, 560, 31));
		getContentPane().add(jLabel11,           new XYConstraints(610, 420, 130, 30));
		getContentPane().add(txt_mablagh,        new XYConstraints(310, 420, 300, 31));
		getContentPane().add(butt_enseraf,       new XYConstraints( 50, 465, 150, 32));
		getContentPane().add(butt_sabt,          new XYConstraints(600, 465, 130, 32));

		
		// Only a continuation entry (first_time false) copies the previous row of qs_new into the
		// fields; fill_var decides through pub_var.answer which fields carry over.
		if (first_time == false)
		  fill_var();
 		
		// Enter looks the invoice up and fills its date into jLabel_factdate and its customer into
		// the issuer code and name. A blank number skips the lookup but still moves focus on.
		txt_factno.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				switch (e.getKeyCode()) {
				case KeyEvent.VK_ENTER:
					if (txt_factno.getText().trim().length() != 0) {
						// The invoice number may carry grouping commas, so they are removed before
						// parsing. Integer.parseInt then throws if anything non-numeric remains.
						int f = Integer.parseInt(pub_var.remove_kama(txt_factno.getText().trim()));
						QueryDataSet qds = new QueryDataSet();

						// If no row matches, all three targets keep their text. Otherwise the
						// values come from the row the cursor sits on after open.
						pub_var.query(qds," select saheb_hes , saheb_nam ,factdate from forosh where factno="+ f);
						qds.open();
						qds.setRowId("saheb_hes", true);
						if (qds.rowCount() != 0) {
							jLabel_factdate.setText(qds.getString("factdate"));
							txt_sader_cod.setText(qds.getString("saheb_hes"));
							txt_sader_nam.setText(qds.getString("saheb_nam"));
						}
						// The throwaway dataset is closed right after reading, before focus moves
						// on.
						qds.close();
					}
					txt_factno.setBackground(pub_var.tosi);
					// With a preset receiving account, the invoice number is also written back to
					// pub_var.factno and focus skips to the issuer code (item 2). Otherwise the
					// receiving code is asked for next (item 1).
					if (pub_var.asnad_dar.trim().length() !=0) { 
					  item_no = 2;
					  pub_var.factno = txt_factno.getText().trim();
					  txt_sader_cod.setBackground(Color.yellow.darker());
					  txt_sader_cod.requestFocus(true);
					}  
					else {
					  item_no = 1;
					  txt_dar_cod.setBackground(Color.yellow.darker());
					  txt_dar_cod.requestFocus(true);
					}  
					break;
				// F2 is the save key in every field. A complete form goes to exit_proc(0);
				// otherwise a message is shown, and item_no names the field that regains focus
				// when windowActivated fires after the message closes.
				case KeyEvent.VK_F2:
				      sw = false ;
					test_aghlam();
				      if (sw)
				        exit_proc(0);				
				      else {
				      JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
				        item_no = 7;
				      }
				   break;      
				case KeyEvent.VK_ESCAPE:
					exit_proc(1);
					break;
				}
			}
		});
		// Enter validates a typed account code, F1 opens the account picker, Up returns to the
		// invoice number, and F2 and Escape save or cancel as in every field.
		txt_dar_cod.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				switch (e.getKeyCode()) {
				case KeyEvent.VK_ENTER:
					if (txt_dar_cod.getText().trim().length() != 0) {
					  String cod = "" ,n = "";
					  // cp.standard brings the typed code into its standard layout before the name
					  // lookup. An empty name from cod_to_name marks the code unknown, so the
					  // field is cleared and the break keeps focus here.
					  cod = cp.standard(txt_dar_cod.getText().trim()); 
					  n = cp.cod_to_name(cod);
					  if (n.trim().length() == 0) {
						JOptionPane.showMessageDialog(null, "کد حساب اشتباه میباشد");
						txt_dar_cod.setText("");
						item_no = 1 ;
						txt_dar_cod.requestFocus(true);
						break ;
					  }
					  txt_dar_cod.setText(cod);
					  // The label gets the name of the deepest nonzero level among
					  // pub_var.kol_cod, moin_cod and taf_cod: kol alone gives kol_nam, kol with
					  // moin gives moin_nam, and all three give taf_nam. Any other mix leaves the
					  // label as it was.
					  if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0)
					    txt_dar_nam.setText(" " + pub_var.kol_nam);
					  if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0)
					      txt_dar_nam.setText(" " + pub_var.moin_nam);
					  if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0)
					      txt_dar_nam.setText(" " + pub_var.taf_nam);
					  txt_dar_cod.setBackground(pub_var.tosi);
					  txt_sader_cod.setBackground(Color.yellow.darker());
				      item_no = 2;
					  txt_sader_cod.requestFocus(true);
					}
					break;
				case KeyEvent.VK_UP:
					txt_dar_cod.setBackground(pub_var.tosi);
					txt_factno.setBackground(Color.yellow.darker());
					txt_factno.requestFocus(true);
					break;
				case KeyEvent.VK_ESCAPE:
					// pub_var.kol_cod is reset to 0 before closing, so this dialog's last lookup
					// is not left in that shared value.
					pub_var.kol_cod = 0;
					exit_proc(1);
					break;
				case KeyEvent.VK_F1:{
					// After the picker is shown, the chosen account is read back from the pub_var
					// code and name fields, and the code below treats kol_cod 0 as no choice. The
					// picker is placed 680 pixels left of the screen's right edge.
					JDialog hes1 = new def_kala(null, "Issue Cheque", true,true, "", "", 0);
					hes1.setFont(pub_var.times_bold16);
					int x = pub_var.Scr_Size.width - 680;
					hes1.setLocation(x, 70);
					hes1.setVisible(true);
					hes1 = null;
					if (pub_var.kol_cod != 0) {
					  // The code is rebuilt from its parts and standardized; for example kol 12,
					  // moin 3, taf 0 gives the text 12-3-0 before cp.standard. taf 0 shows
					  // moin_nam, anything else taf_nam.
					  String cod = Integer.toString(pub_var.kol_cod).trim() + "-" + Integer.toString(pub_var.moin_cod).trim() + "-" + Integer.toString(pub_var.taf_cod).trim();
					  cod = cp.standard(cod);
					  if (pub_var.taf_cod == 0)
					     txt_dar_nam.setText(" " + pub_var.moin_nam);
					  else
						 txt_dar_nam.setText(" " + pub_var.taf_nam);
					  txt_dar_cod.setText(cod);
					  txt_dar_cod.setBackground(pub_var.tosi);
					  txt_sader_cod.setBackground(Color.yellow.darker());
					  item_no = 2 ;
					  txt_sader_cod.requestFocus(true);
					} }
					break;
				case KeyEvent.VK_F2:
      			      sw = false ;
			        test_aghlam();
			          if (sw)
			            exit_proc(0);				
			          else {
			            item_no = 1;
			          JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
			          }
					break;
				}
			}
		});
		// Same flow as the receiving code, except that Enter and F1 move on to rcvd_field (item 3)
		// and Up returns to txt_dar_cod.
		txt_sader_cod.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				switch (e.getKeyCode()) {
				case KeyEvent.VK_ENTER:
					if (txt_sader_cod.getText().trim().length() != 0) {
					  String cod = "" , n = "";
					  cod = cp.standard(txt_sader_cod.getText().trim()); 
					  n = cp.cod_to_name(cod);
					  if (n.trim().length() == 0) {
							JOptionPane.showMessageDialog(null, "کد حساب اشتباه میباشد");
							// Consuming the press stops the text field's own Enter binding from
							// also acting on it.
							e.consume();
							txt_sader_cod.setText("");
							item_no = 2 ;
							txt_sader_cod.requestFocus(true);
							break ;
					  }
					  txt_sader_cod.setText(cod);
					  if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0) 
					       txt_sader_nam.setText(" " + pub_var.kol_nam);
					  if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0) 
					       txt_sader_nam.setText(" " + pub_var.moin_nam);
					  if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0) 
					       txt_sader_nam.setText(" " + pub_var.taf_nam);
					  txt_sader_cod.setBackground(pub_var.tosi);
					  rcvd_field.setBackground(Color.yellow.darker());
				      item_no = 3;
					  rcvd_field.requestFocus(true);
					}  
					break;
				case KeyEvent.VK_UP:
					txt_sader_cod.setBackground(pub_var.tosi);
					txt_dar_cod.setBackground(Color.yellow.darker());
					txt_dar_cod.requestFocus(true);
					break;
				case KeyEvent.VK_ESCAPE:
					pub_var.kol_cod = 0;
					exit_proc(1);
					break;
				case KeyEvent.VK_F1:{
					pub_var.kol_nam = "";
					pub_var.moin_nam = "";
					int x = pub_var.Scr_Size.width - 680;
					// When a code is already typed, its standardized form is split by position:
					// characters 1 to 4 become kol_cod and 6 to 9 become moin_cod. Nonzero parts
					// are passed to the picker as its starting kol and moin text. Integer.parseInt
					// throws if either slice is not a number.
					if (txt_sader_cod.getText().trim().length() >= 1) {
						pub_var.temp_str = cp.standard(txt_sader_cod.getText());
						pub_var.kol_cod = Integer.parseInt(pub_var.substr(pub_var.temp_str, 1, 4).trim());
						pub_var.moin_cod = Integer.parseInt(pub_var.substr(pub_var.temp_str, 6, 4).trim());
						if (pub_var.kol_cod == 0) 
						  pub_var.kol_nam ="" ;
						  else {
						    pub_var.kol_nam = pub_var.substr(pub_var.temp_str, 1, 4).trim();
							// The picker moves further left as more levels are preset: 680 pixels
							// from the right edge with none, 850 with kol, and 1000 once moin is
							// known.
							x = pub_var.Scr_Size.width - 850;
						  }	
						if (pub_var.moin_cod == 0) 
						  pub_var.moin_nam ="" ;
						  else {
						    pub_var.moin_nam = pub_var.substr(pub_var.temp_str, 6, 4).trim();
						    x = pub_var.Scr_Size.width - 1000;
						  }	
					  } 
					JDialog hes1 = new def_kala(null, "Issue Cheque", true,true, pub_var.kol_nam, pub_var.moin_nam, 0);
					hes1.setFont(pub_var.times_bold16);
					hes1.setLocation(x, 70);
					hes1.setVisible(true);
					hes1 = null;
					// Same read-back as the receiving picker, but the result fills the issuer code
					// and name, and focus moves to rcvd_field.
					if (pub_var.kol_cod != 0) {
					  String cod = Integer.toString(pub_var.kol_cod).trim() + "-" + Integer.toString(pub_var.moin_cod).trim() + "-" + Integer.toString(pub_var.taf_cod).trim();
					  cod = cp.standard(cod);
					  if (pub_var.taf_cod == 0)
					    txt_sader_nam.setText(" " + pub_var.moin_nam);
					  else
					    txt_sader_nam.setText(" " + pub_var.taf_nam);
					  txt_sader_cod.setText(cod);
					  txt_sader_cod.setBackground(pub_var.tosi);
					  rcvd_field.setBackground(Color.yellow.darker());
				      item_no =3;
					  rcvd_field.requestFocus(true);
					} }
					break;
				case KeyEvent.VK_F2:
      			      sw = false ;
			        test_aghlam();
			          if (sw)
			            exit_proc(0);				
			          else {
			            item_no = 2;
			          JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
			          }
					break;
				}
			}
		});
		// the date is entered in steps (day, month, year); each step is prefixed to the text and the caret moved home
		rcvd_field.addKeyListener(new KeyAdapter() {
		   // These counters belong to the listener instance, so part survives between key presses.
		   // Part 1 expects the day, 2 the month and 3 the year; part 4 means the date is
		   // complete, and the switch below has no case for it.
		   int sal =0 , mah=0 , roz=0 , part = 1 , temp=0 , str_len=0;
		   String m = "";

			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_UP) {
					rcvd_field.setBackground(pub_var.tosi);
					txt_sader_cod.setBackground(Color.yellow.darker());
					txt_sader_cod.requestFocus(true);
				}
				if (e.getKeyCode() == KeyEvent.VK_F2) {
      			      sw = false ;
			        test_aghlam();
			          if (sw)
			            exit_proc(0);				
			          else {
			            item_no = 3;
			          JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
			          }
			    }
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
					exit_proc(1);
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				// Text of 8 or 10 characters, meaning a two- or four-digit year plus two slashes,
				// is taken as a finished date. Setting part to 4 makes the switch skip the step
				// logic; this also covers the preset date from the field initializer.
				if (rcvd_field.getText().trim().length() == 8 || rcvd_field.getText().trim().length() == 10) {
					  part = 4 ;
					  rcvd_field.setBackground(pub_var.tosi);
					  wrtd_field.setBackground(Color.yellow.darker());
					  wrtd_field.requestFocus(true);
				  }
				switch(part) {
				 // Part 1 expects only the day. Integer.parseInt throws NumberFormatException on an
				 // empty or non-numeric text, and nothing in this listener catches it.
				 case 1 : { temp = Integer.parseInt(rcvd_field.getText().trim());
							// Days above 31 clear the field and show a peigam message, and the
							// return keeps part at 1 so the day can be retyped.
							if (temp > 31) {
								rcvd_field.setText("");
								m = "بیشتر از";
								m = m + " 31 ";
								m = m + "روز مورد قبول نمیباشد";
								JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
								Conf_dlg.setVisible(true);
								item_no = 3;
								return;
							}
                            roz = Integer.parseInt(rcvd_field.getText().trim());
						    part = 2 ; 
							// A single-digit day is zero-padded, so typing 5 leaves /05 and typing
							// 17 leaves /17. Either way the text has three characters, which case
							// 2 relies on.
							if (roz < 10 && rcvd_field.getText().trim().length() == 1) 
								rcvd_field.setText("/0"+rcvd_field.getText().trim());
							else 
								rcvd_field.setText("/"+rcvd_field.getText().trim());
							// The key code is changed to Home before the text field's key bindings
							// see the event, so the caret moves to the start, where the month is
							// typed in front of the day.
							e.setKeyCode(KeyEvent.VK_HOME);
				        	break ; 
				       }
				 case 2 : {
					        m = rcvd_field.getText().trim();
					        // Subtracting the three characters of /DD leaves the number of month
					        // digits typed. With one digit, 3 typed in front of /05 gives 3/05,
					        // which becomes /03/05.
					        str_len = m.length() - 3 ;
					        mah = 0 ;
		                    switch(str_len) {
		                    // No month digits typed: nothing changes and part stays 2.
		                    case 0 : {
		                    	break ;
		                    	}
		                    case 1 : {
	                    	      mah = Integer.parseInt(substr(m,1,1));
	                    	      part = 3 ;
							      rcvd_field.setText("/0"+rcvd_field.getText().trim());
							      e.setKeyCode(KeyEvent.VK_HOME);
		                    	break ;
		                    	}
		                    // With two digits, values above 12 show a message and leave part at 2
		                    // without clearing the text, so the month can be corrected in place.
		                    case 2 : {
	                    	      mah = Integer.parseInt(substr(m,1,2));
								  if (mah > 12) {
										m = "تعداد ماه در سال بیشتر از";
										m = m + " 12 ";
										m = m + "اشتباه میباشد";
										JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
										Conf_dlg.setVisible(true);
										item_no = 3;
										break ;
								  }
	                    	      part = 3 ;
							      rcvd_field.setText("/"+rcvd_field.getText().trim());
							      e.setKeyCode(KeyEvent.VK_HOME);
		                    	break ;
		                    	}
		                    default :{
										m = "تعداد ماه در سال بیشتر از";
										m = m + " 12 ";
										m = m + "اشتباه میباشد";
										JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
										Conf_dlg.setVisible(true);
										item_no = 3;
										break ;
		                    	  }
		                    }  
		              } 
				 // Case 2 has no break of its own, so a finished month step runs this year step at
				 // once. With /MM/DD the length is 6, str_len is 0 and nothing more happens until
				 // the year is typed.
				 case 3 : {
				            m = rcvd_field.getText().trim();
				            // Subtracting the six characters of /MM/DD leaves the year digits. Two
				            // or four digits complete the date at 8 or 10 characters; one or three
				            // show a message and leave part at 3.
				            str_len = m.length() - 6 ;
				            sal = 0 ;
		                    switch(str_len) {
		                    case 0 : {
			                  	break ;
		                    	}
		                    case 1 :
		                    case 3 : {
										m = "سال اشتباه میباشد";
										JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
										Conf_dlg.setVisible(true);
										item_no = 3;
										break ;
		                    	  }
			                case 2 :
	                    	case 4 : {
	                    	      if (str_len == 2)
							          sal = Integer.parseInt(substr(m, 1, 2));
						         else 
							          sal = Integer.parseInt(substr(m, 1, 4));
	                    	      // A finished year moves focus to wrtd_field (item 4). Part 4
	                    	      // makes later Enter presses here skip the step logic. This
	                    	      // listener does not store the date; wrtd_field's listener copies
	                    	      // both dates.
	                    	      part = 4 ;
	                    	      e.setKeyCode(KeyEvent.VK_HOME);
							      rcvd_field.setBackground(pub_var.tosi);
								  wrtd_field.setBackground(Color.yellow.darker());
							      item_no = 4 ;
								  wrtd_field.requestFocus(true);
		                    	break ;
		                    	}
		                    default :{
										JDialog Con_dlg = new peigam(null, "Invalid", "سال اشتباه میباشد", true, 295, 230);
										Con_dlg.setVisible(true);
										item_no = 3;
										break ;
		                    	  }
		                    }
				        	break ;
	                  }
		            }
				}
				}
		});
		// Same stepwise entry as rcvd_field, with its own counters, plus an order check against
		// rcvd_field. Only this listener copies both dates into pub_var.rcvd and pub_var.wrtd.
		wrtd_field.addKeyListener(new KeyAdapter() {
		   int sal =0 , mah=0 , roz=0 , part = 1 , temp=0, str_len=0;
		   String m = "";
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_UP) {
					wrtd_field.setBackground(pub_var.tosi);
					rcvd_field.setBackground(Color.yellow.darker());
					rcvd_field.requestFocus(true);
				}
				if (e.getKeyCode() == KeyEvent.VK_F2) {
      			      sw = false ;
			        test_aghlam();
			          if (sw)
			            exit_proc(0);				
			          else {
			          JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
			          item_no = 4;
			          }
			    }
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
					exit_proc(1);
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				if (wrtd_field.getText().trim().length() == 8 || wrtd_field.getText().trim().length() == 10) {
					// The dates are compared as strings. That orders them correctly only when both
					// share the same layout with the year first, as the step entry produces, for
					// example two 10-character texts. pub_var.chek_date must also accept
					// wrtd_field.
					if (rcvd_field.getText().trim().compareTo(wrtd_field.getText().trim()) > 0
							|| !pub_var.chek_date(wrtd_field)) {
							JOptionPane.showMessageDialog(null, "تاریخ صدور بزرگتر از تاریخ سررسید میباشد و یا تاریخ سررسید غلط است");
							item_no = 4 ;
							return;
					}
					  // A finished date accepted by the check above sets part to 4, so the switch
					  // below matches no case and focus stays on txt_bank (item 5).
					  part = 4 ;
				      pub_var.rcvd = rcvd_field.getText().trim();
				      pub_var.wrtd = wrtd_field.getText().trim();
					  wrtd_field.setBackground(pub_var.tosi);
					  txt_bank.setBackground(Color.yellow.darker());
				      item_no = 5 ;
					  txt_bank.requestFocus();
				  }
				switch(part) {
				 // Same day step as in rcvd_field; a rejected day returns focus to item 4.
				 case 1 : { temp = Integer.parseInt(wrtd_field.getText().trim());
							  if (temp > 31) {
								wrtd_field.setText("");
								m = "بیشتر از";
								m = m + " 31 ";
								m = m + "روز مورد قبول نمیباشد";
								JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
								Conf_dlg.setVisible(true);
								item_no = 4;
								return;
							  }
                            roz = Integer.parseInt(wrtd_field.getText().trim());
						    part = 2 ; 
							if (roz < 10 && wrtd_field.getText().trim().length() == 1) 
								wrtd_field.setText("/0"+wrtd_field.getText().trim());
							else 
								wrtd_field.setText("/"+wrtd_field.getText().trim());
							e.setKeyCode(KeyEvent.VK_HOME);
				        	break ; 
				       }
				 // Same month step as in rcvd_field, including the fall-through into case 3 once
				 // the month is in place.
				 case 2 : {
				            m = wrtd_field.getText().trim();
				            str_len = m.length() - 3 ;
				            mah = 0 ;
		                    switch(str_len) {
		                    case 0 : {
		                    	break ;
		                    	}
		                    case 1 : {
                    	      mah = Integer.parseInt(substr(m,1,1));
                    	      part = 3 ;
						      wrtd_field.setText("/0"+wrtd_field.getText().trim());
						      e.setKeyCode(KeyEvent.VK_HOME);
		                    	break ;
		                    	}
		                    case 2 : {
                    	      mah = Integer.parseInt(substr(m,1,2));
								  if (mah > 12) {
										m = "تعداد ماه در سال بیشتر از";
										m = m + " 12 ";
										m = m + "اشتباه میباشد";
										JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
										Conf_dlg.setVisible(true);
										item_no = 4;
									    break ;
								  }
                    	      part = 3 ;
						      wrtd_field.setText("/"+wrtd_field.getText().trim());
						      e.setKeyCode(KeyEvent.VK_HOME);
		                    	break ;
		                    	}
		                    default :{
										m = "تعداد ماه در سال بیشتر از";
										m = m + " 12 ";
										m = m + "اشتباه میباشد";
										JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
										Conf_dlg.setVisible(true);
										item_no = 4;
										break ;
		                    	 }
		                    }	 
				 	  } 
				 // Reached directly or by fall-through from case 2, as in rcvd_field. The year
				 // step adds the order check against rcvd_field before storing both dates.
				 case 3 : {
				            m = wrtd_field.getText().trim();
				            str_len = m.length() - 6 ;
				            sal = 0 ;
		                    switch(str_len) {
		                    case 0 : {
				        	break ;
		                    	}
		                    case 1 :
		                    case 3 : {
										m = "سال اشتباه میباشد";
										JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
										Conf_dlg.setVisible(true);
								        item_no = 4;
								        break ;
		                    	 }
		                    case 2 :	
                    	    case 4 : {
			            		// Here the untrimmed texts are compared; a first date later than
			            		// this one shows a message and leaves part at 3.
			            		if (rcvd_field.getText().compareTo(wrtd_field.getText()) > 0) {
									JOptionPane.showMessageDialog(null, "تاریخ صدور بزرگتر از تاریخ سررسید میباشد");
									item_no = 4 ;
								    return;
			            		}
		                    	      if (str_len == 2)
								          sal = Integer.parseInt(substr(m, 1, 2));
							         else 
								          sal = Integer.parseInt(substr(m, 1, 4));
		                    	      part = 4 ;
		                    	      e.setKeyCode(KeyEvent.VK_HOME);
								      pub_var.rcvd = rcvd_field.getText().trim();
								      pub_var.wrtd = wrtd_field.getText().trim();
									  wrtd_field.setBackground(pub_var.tosi);
									  txt_bank.setBackground(Color.yellow.darker());
								      item_no = 5 ;
	                                  txt_bank.requestFocus();
			                    	break ;
		                    	}
		                    default :{
										JDialog Con_dlg = new peigam(null, "Invalid", "سال اشتباه میباشد", true, 295, 230);
										Con_dlg.setVisible(true);
										item_no = 4;
										break ;
		                    	  }
		                    }
		                 }
				        	break ;
	          }
	  }
	  }
	});
	// Enter moves on to the cheque number (item 6), Up returns to wrtd_field, and F1 opens the
	// bank list and copies its choice.
	txt_bank.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				switch (e.getKeyCode()) {
				case KeyEvent.VK_ENTER:
					txt_bank.setBackground(pub_var.tosi);
					txt_shomare.setBackground(Color.yellow.darker());
				    item_no = 6;
					txt_shomare.requestFocus(true);
					break;
				case KeyEvent.VK_UP:
					txt_bank.setBackground(pub_var.tosi);
					wrtd_field.setBackground(Color.yellow.darker());
					wrtd_field.requestFocus(true);
					break;
				case KeyEvent.VK_F2:
      			      sw = false ;
			        test_aghlam();
			          if (sw)
			            exit_proc(0);				
			          else {
			          JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
			          item_no = 5;
			          }
					  break;
				case KeyEvent.VK_ESCAPE:
					exit_proc(1);
					break;
				case KeyEvent.VK_F1:{
					// pub_var.temp_str is cleared before the list opens, and whatever it holds
					// afterwards is copied into txt_bank, so text from an earlier use of temp_str
					// is not carried over.
					pub_var.temp_str = "";
					pub_var.temp_int = 0 ;
					int width = pub_var.Scr_Size.width;
					// The list is placed at 12% of the screen width and 12% of 90% of its height,
					// and sized to 40% of the width and 81% of the height. On a 1920×1080 screen
					// that gives x 230, y 116 and a size of 768×874.
					int height = pub_var.Scr_Size.height * 90 / 100;
					JDialog bon_templat = new def_bongah_liste(null,
							"تعریف اسامی بانکها", true,
							"select  name , code  from  bank order by name",1);
					bon_templat.setLocation(width * 12 / 100,
							height * 12 / 100);
					bon_templat.setSize(width * 40 / 100, height * 90 / 100);
					bon_templat.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
					bon_templat.setTitle("اسامی بانکها");
					bon_templat.setVisible(true);
					bon_templat = null;
					txt_bank.setText(pub_var.temp_str);
					txt_bank.setBackground(pub_var.tosi);
					txt_shomare.setBackground(Color.yellow.darker());
				    item_no = 6;
					txt_shomare.requestFocus(true);
					}
					break;
				}
			}
		});
		txt_shomare.addKeyListener(new KeyAdapter() {
			// Set on each key press and read in keyTyped. Consuming the KEY_PRESSED event does not
			// stop the later KEY_TYPED event that inserts the character, so the flag carries the
			// refusal over to it.
			boolean refused;
			public void keyTyped(KeyEvent e) {
				if (refused) e.consume();
			}
			public void keyPressed(KeyEvent e) {
			// Letters, the numeric-pad dot and the slash keys are refused because the cheque
			// number is later parsed as a BigDecimal. The key press and its typed character are
			// both consumed.
			refused = (e.getKeyCode() >= KeyEvent.VK_A  && e.getKeyCode() <= KeyEvent.VK_Z) || e.getKeyCode() == KeyEvent.VK_DECIMAL || e.getKeyCode() == KeyEvent.VK_DIVIDE || e.getKeyCode() == KeyEvent.VK_SLASH;
			if (refused) {
				 JOptionPane.showMessageDialog(null, "حروف مورد قبول نمیباشد - فقط عدد استفاده نمائید");
				 e.consume();
			     item_no = 6;
			}	
			else { 
				switch (e.getKeyCode()) {
					case KeyEvent.VK_ENTER:
						txt_shomare.setBackground(pub_var.tosi);
						txt_hesab.setBackground(Color.yellow.darker());
						item_no = 7;
						txt_hesab.requestFocus(true);
						break;
					case KeyEvent.VK_UP:
						txt_shomare.setBackground(pub_var.tosi);
						txt_bank.setBackground(Color.yellow.darker());
						txt_bank.requestFocus(true);
						break;
					case KeyEvent.VK_F2:
	      			      sw = false ;
			              test_aghlam();
			          if (sw)
			            exit_proc(0);				
			          else {
			            JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
			        	item_no = 6;
			          }
						break;
					case KeyEvent.VK_ESCAPE:
						exit_proc(1);
						break;
					}
				} 
      }
		});
		// Plain step: Enter goes to txt_shahres (item 8) and Up back to txt_shomare. No content
		// check is made here; test_aghlam only requires non-blank text.
		txt_hesab.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				switch (e.getKeyCode()) {
				case KeyEvent.VK_ENTER:
					txt_hesab.setBackground(pub_var.tosi);
					txt_shahres.setBackground(Color.yellow.darker());
				    item_no = 8;
					txt_shahres.requestFocus(true);
					break;
				case KeyEvent.VK_UP:
					txt_hesab.setBackground(pub_var.tosi);
					txt_shomare.setBackground(Color.yellow.darker());
					txt_shomare.requestFocus(true);
					break;
				case KeyEvent.VK_F2:
			         sw = false ;
			         test_aghlam();
			           if (sw)
			             exit_proc(0);				
			           else {
			             JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
			             item_no = 7;
			           }
				   break;      
				case KeyEvent.VK_ESCAPE:
					exit_proc(1);
					break;
				}
			}
		});
		// Plain step: Enter goes to txt_ostan (item 9) and Up back to txt_hesab.
		txt_shahres.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				switch (e.getKeyCode()) {
				case KeyEvent.VK_ENTER:
					txt_shahres.setBackground(pub_var.tosi);
					txt_ostan.setBackground(Color.yellow.darker());
				    item_no = 9;
					txt_ostan.requestFocus(true);
					break;
				case KeyEvent.VK_UP:
					txt_shahres.setBackground(pub_var.tosi);
					txt_hesab.setBackground(Color.yellow.darker());
					txt_hesab.requestFocus(true);
					break;
				case KeyEvent.VK_F2:
				         sw = false ;
				         test_aghlam();
				         if (sw)
				            exit_proc(0);				
				         else {
					     JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
				             item_no =8;
				         }
					break;
				case KeyEvent.VK_ESCAPE:
					exit_proc(1);
					break;
				}
			}
		});
		// Plain step: Enter goes to txt_sharh (item 10) and Up back to txt_shahres.
		txt_ostan.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				switch (e.getKeyCode()) {
				case KeyEvent.VK_ENTER:
					txt_ostan.setBackground(pub_var.tosi);
					txt_sharh.setBackground(Color.yellow.darker());
				    item_no = 10;
					txt_sharh.requestFocus(true);
					break;
				case KeyEvent.VK_UP:
					txt_ostan.setBackground(pub_var.tosi);
					txt_shahres.setBackground(Color.yellow.darker());
					txt_shahres.requestFocus(true);
					break;
				case KeyEvent.VK_F2:
			      sw = false ;
			      test_aghlam();
			      if (sw)
			        exit_proc(0);				
			      else {
			      JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
				      item_no =9;
			      }
			      break;      
				case KeyEvent.VK_ESCAPE:
					exit_proc(1);
					break;
				}
			}
		});
		// Plain step: Enter goes to txt_mablagh (item 11) and Up back to txt_ostan.
		txt_sharh.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				switch (e.getKeyCode()) {
				case KeyEvent.VK_ENTER:
					txt_sharh.setBackground(pub_var.tosi);
					txt_mablagh.setBackground(Color.yellow.darker());
				      item_no = 11 ;
					txt_mablagh.requestFocus(true);
					break;
				case KeyEvent.VK_UP:
					txt_sharh.setBackground(pub_var.tosi);
					txt_ostan.setBackground(Color.yellow.darker());
					txt_ostan.requestFocus(true);
					break;
				case KeyEvent.VK_F2:
			         sw = false ;
			         test_aghlam();
			           if (sw)
			             exit_proc(0);				
			           else {
			        	   JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
	         				item_no =10;
			           }
				   break;      
				case KeyEvent.VK_ESCAPE:
					exit_proc(1);
					break;
				}
			}
		});
		// Enter regroups the amount and sends focus back to txt_dar_cod (item 1), so the form can
		// be walked through again before saving. A non-numeric amount is blanked and focus stays
		// here.
		txt_mablagh.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				switch (e.getKeyCode()) {
				case KeyEvent.VK_ENTER:
					try {
					// Grouping is stripped with pub_var.remove_kama before parsing, so
					// reformatting an already formatted amount is stable: 1,234,567 parses back to
					// 1234567 and formats again as 1,234,567.
					String n = nf.format(Double.parseDouble(pub_var.remove_kama(txt_mablagh.getText().trim())));
					txt_mablagh.setText(n);
					}
					catch(java.lang.NumberFormatException ex){
						txt_mablagh.setText(" ");
				        item_no = 11;
					JOptionPane.showMessageDialog(null, "به جز عدد کاراکتر دیگری مورد قبول نیست");
				        break ;
					}
					txt_mablagh.setBackground(pub_var.tosi);
					txt_dar_cod.setBackground(Color.yellow.darker());
				    item_no = 1;
					txt_dar_cod.requestFocus(true);
					break;
				case KeyEvent.VK_UP:
					txt_mablagh.setBackground(pub_var.tosi);
					txt_sharh.setBackground(Color.yellow.darker());
					txt_sharh.requestFocus(true);
					break;
				// Before saving, F2 here reformats the amount the same way Enter does. If parsing
				// fails, sw is reset and the field blanked instead of saving.
				case KeyEvent.VK_F2:
				         sw = false ;
				         test_aghlam();
				           if (sw)
				            try {
								txt_mablagh.setText(nf.format(Double.parseDouble(pub_var.remove_kama(txt_mablagh.getText().trim()))));
								exit_proc(0);
							}
							catch(java.lang.NumberFormatException ex){
								sw = false ;
								txt_mablagh.setText(" ");
						        item_no = 11;
							JOptionPane.showMessageDialog(null, "به جز عدد کاراکتر دیگری مورد قبول نیست");
							}				
				           else {
			        	   JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
	         				item_no =11;
			           }
				   break;      
				case KeyEvent.VK_ESCAPE:
					exit_proc(1);
					break;
				}
			}
		});
		// The save button follows the same path as F2; on failure focus returns to the receiving
		// code.
		butt_sabt.addActionListener(new java.awt.event.ActionListener() {
		   public void actionPerformed(ActionEvent e) {
		      sw = false ;
		      test_aghlam();
		      if (sw)
		        exit_proc(0);				
		      else {
		      JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
			      item_no =1;
		  }
		   }
		});
		butt_enseraf.addActionListener(new java.awt.event.ActionListener(){
		   public void actionPerformed(ActionEvent e){
		      exit_proc(1);
		   }
		});
		// Closing the window counts as cancel. windowActivated runs whenever the dialog regains
		// focus, including after each JOptionPane or peigam message closes, and it refocuses the
		// field named by item_no. Items 0 to 2 are also re-highlighted.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				exit_proc(1);
			}
			public void windowActivated(WindowEvent e) {
				   switch(item_no) {
				   case 0 : {
						txt_factno.setBackground(Color.yellow.darker());
						txt_factno.requestFocus(true);
					    break ;
					   }
				   case 1 : {
						txt_dar_cod.setBackground(Color.yellow.darker());
						txt_dar_cod.requestFocus(true);
					    break ;
					   }
				   case 2 : {
					   txt_sader_cod.requestFocus(true);
					   txt_sader_cod.setBackground(Color.yellow.darker());
					    break ;
					   }
				   case 3 : {
					   rcvd_field.requestFocus(true);
					    break ;
					   }
				   case 4 : {
					   wrtd_field.requestFocus(true);
					    break ;
					   }
				   case 5 : {
					   txt_bank.requestFocus(true);
					    break ;
					   }
				   case 6 : {
					   txt_shomare.requestFocus(true);
					    break ;
					   }
				   case 7 : {
					   txt_hesab.requestFocus(true);
						break ;
					   }
				   case 8 : {
					   txt_shahres.requestFocus(true);
					    break ;
					   }
				   case 9 : {
					   txt_ostan.requestFocus(true);
					    break ;
					   }
				   case 10 : {
					   txt_sharh.requestFocus(true);
					    break ;
					   }
				   case 11 : {
					   txt_mablagh.requestFocus(true);
					    break ;
					   }
				   }
			}
		});
	}
	
	/**
	 * 1-based substring by start and length: substr("abcdef", 2, 3) returns "bcd". A start below 1
	 * or a range past the end throws StringIndexOutOfBoundsException.
	 */
	static String substr(String in, int beg, int tol) {
		return(in.substring(beg - 1, beg + tol - 1));
	}
    /**
     * Sets sw true, then clears it if any of the eleven required fields is blank after trim, so
     * the single-space initial texts count as empty. txt_factno is not checked, and exit_proc
     * stores 0 for a blank invoice number.
     */
    void test_aghlam(){
		    sw = true;
	        if (txt_dar_cod.getText().trim().length() ==0) sw = false ;
	        if (txt_sader_cod.getText().trim().length() ==0) sw = false ;
	        if (rcvd_field.getText().trim().length() ==0) sw = false ;
	        if (wrtd_field.getText().trim().length() ==0) sw = false ;
	        if (txt_bank.getText().trim().length() ==0) sw = false ;
	        if (txt_shomare.getText().trim().length() ==0) sw = false ;
	        if (txt_hesab.getText().trim().length() ==0) sw = false ;
	        if (txt_shahres.getText().trim().length() ==0) sw = false ;
	        if (txt_ostan.getText().trim().length() ==0) sw = false ;
	        if (txt_sharh.getText().trim().length() ==0) sw = false ;
	        if (txt_mablagh.getText().trim().length() ==0) sw = false ;
    }
   	/**
   	 * kodom 0 saves a new row into qs_new and then closes. Any other value closes without saving.
   	 * If setting a column fails, for example BigDecimal parsing a non-numeric cheque number, the
   	 * message is shown, the inserted row is cancelled and the dialog stays open.
   	 */
   	public void exit_proc(int kodom) {
		try{
		  if (kodom == 0) {
		      // For a first entry a confirmation dialog is shown before inserting, and its outcome
		      // is not read in this method. pub_var.answer is what fill_var consults when a later
		      // dialog opens in continuation mode.
		      if (first_time){ 
		  		JDialog Conf_dlg = new if_chap(null,"Invalid", "ایا مایل به ذخیره تمامی اقلام میباشید ؟",true, (pub_var.Scr_Size.width - 300) / 2, 230);
		  		Conf_dlg.setVisible(true);
		  		pub_var.answer = pub_var.answer ;
		      }
		     
			  // last followed by insertRow(false) places the pending row after the current last
			  // row. The setters below fill that row, and radif comes from def_daryaft on a new
			  // def_sanad_fact_check_no.
			  qs_new.last();
		      qs_new.insertRow(false);
	    	  qs_new.setInt("radif", new def_sanad_fact_check_no().def_daryaft());
		      qs_new.setString("tagir", "+");
			  qs_new.setString("tike", " ");
			  // A new row always starts with vaziat_cod 1 and its matching vaziat text, tagir "+"
			  // and a blank tike.
			  qs_new.setInt("vaziat_cod", 1);
			  qs_new.setString("vaziat", "ثبت/سندنخورده");
			  qs_new.setString("sader_code", txt_sader_cod.getText());
			  qs_new.setString("sader_name", txt_sader_nam.getText());
			  qs_new.setString("daryaft_code", txt_dar_cod.getText());
			  qs_new.setString("daryaft_name", txt_dar_nam.getText());
			  qs_new.setString("sodor", rcvd_field.getText());
			  qs_new.setString("sarresid", wrtd_field.getText());
			  qs_new.setString("name_bank", txt_bank.getText());
			  // The cheque number goes through new BigDecimal on the trimmed text, so any text
			  // BigDecimal cannot parse throws and reaches the catch below.
			  qs_new.setBigDecimal("sh_check", new BigDecimal(txt_shomare.getText().trim()));
			  qs_new.setString("hesab_no", txt_hesab.getText());
			  qs_new.setString("shahrestan", txt_shahres.getText());
			  qs_new.setString("ostan", txt_ostan.getText());
			  qs_new.setString("sharh", txt_sharh.getText());
			  qs_new.setString("factdate", jLabel_factdate.getText().trim());
			  // A blank invoice number is stored as 0; otherwise it is parsed as typed, without
			  // remove_kama, so a grouped number throws into the catch.
			  qs_new.setInt("factno", txt_factno.getText().trim().length() == 0?0:Integer.parseInt(txt_factno.getText().trim()));
			  // The amount, shown grouped after Enter or F2, is ungrouped again before BigDecimal
			  // parses it.
			  qs_new.setBigDecimal("mablagh", new BigDecimal(pub_var.remove_kama(txt_mablagh.getText().trim())));
	    	  // pub_var.new_upd_del is set to 1 only after every column was set without an
	    	  // exception.
	    	  pub_var.new_upd_del = 1 ;
		 }
		}
		catch(Exception ex){
			// On any failure the message is shown, the pending row is cancelled and the return
			// keeps the dialog open for correction; kodom values other than 0 never enter the try
			// body's work.
			JOptionPane.showMessageDialog(null, ex.getMessage());
			qs_new.cancel();
			return;
		}
		  // Both a successful save and a cancel close the dialog here; System.gc is only a request
		  // to the JVM.
		  inee.setVisible(false);
		inee.dispose();
		System.gc();
	}
	/**
	 * Copies the last row of qs_new into the fields for a continuation entry. txt_factno, the
	 * issuer and receiving codes and names, rcvd_field, txt_bank, txt_shahres and txt_sharh always
	 * carry over; the rest depend on pub_var.answer.
	 */
	private void fill_var(){
		qs_new.last();
     	// factno is shown through getInt, so a stored 0 appears as the text 0 rather than blank.
     	txt_factno.setText("" + qs_new.getInt("factno"));
	    txt_sader_cod.setText(qs_new.getString("sader_code"));
	    txt_sader_nam.setText(qs_new.getString("sader_name"));
	    txt_dar_cod.setText(qs_new.getString("daryaft_code"));
	    txt_dar_nam.setText(qs_new.getString("daryaft_name"));
	    rcvd_field.setText(qs_new.getString("sodor"));
	    txt_bank.setText(qs_new.getString("name_bank"));
	    txt_shahres.setText(qs_new.getString("shahrestan"));
	    txt_sharh.setText(qs_new.getString("sharh"));
		if (pub_var.answer){ 
	      wrtd_field.setText(qs_new.getString("sarresid"));
          // The leading space matches the field's initial text; exit_proc trims it again before
          // BigDecimal parsing.
          txt_shomare.setText(" " + qs_new.getBigDecimal("sh_check").toString());
          txt_hesab.setText(qs_new.getString("hesab_no"));
          txt_ostan.setText(qs_new.getString("ostan"));
          txt_mablagh.setText(qs_new.getBigDecimal("mablagh").toString());
		}
		else {
			 // Without answer the remaining fields are reset. wrtd_field is emptied while the
			 // others get a single space, which test_aghlam still treats as blank.
			 wrtd_field.setText("");
	         txt_shomare.setText(" ");
	         txt_hesab.setText(" ");
	         txt_ostan.setText(" ");
	         txt_mablagh.setText(" ");
		}
    }	

}
