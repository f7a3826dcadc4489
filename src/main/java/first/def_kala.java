package first;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

import variables.pub_var;

public class def_kala extends JDialog {
  JDialog inee = this;

  JTable tb;

  Vector tdata = new Vector();
  Vector data = new Vector();
  Vector heder = new Vector();
  Vector old_cod = new Vector();
  Vector new_cod = new Vector();

  AbstractTableModel my_model;
  JScrollPane scrollPane;

  JPanel south_pan = new JPanel(new XYLayout(650, 200));
  JPanel fi_pan = new JPanel(new XYLayout(650, 35));
  JPanel cod_pan = new JPanel(new XYLayout(650, 35));
  JPanel south_pan1 = new JPanel(new XYLayout(650, 35));
  JPanel south_pan2 = new JPanel(new XYLayout(650, 35));

  JTextField tf_dolar = new JTextField(10);
  JLabel lb_kharid = new JLabel(" %سود ");
  JTextField tf_maliyat = new JTextField(10);
  JLabel lb_maliyat = new JLabel(" %مالیات ");

  JButton butt_add_aks = new JButton("Add Pic");
  JButton butt_show_aks = new JButton("See Pic");

  JTextField tf_fani_code = new JTextField(20);
  JLabel lb_fani_code = new JLabel("Gs1 کد");

  JTextField tf_name = new JTextField(25);
  JTextField tf_code = new JTextField(5);
  JLabel lb_code = new JLabel("کد حساب"), lb_name = new JLabel("نام حساب");

  JLabel b_ins, b_del, b_ent, b_bla, b_f2, b_esc;

  String temp_var, s, t;
  Frame last_frm;

  int tkol_cod = 0, tmoin_cod = 0, ttaf_cod = 0;
  int kol_row = 0, moin_row = 0;
  int vaziat = 1, satr_no = 0;
  float tmojodi = 0;
  String tkol_nam = "", tmoin_nam = "", ttaf_nam = "", tvahed = "";
  BigDecimal tkharid = new BigDecimal(0), tforosh = new BigDecimal(0),
			 tdolar = new BigDecimal(0), thazine = new BigDecimal(0);

  boolean select_or_define = false;

  int sod_zia = 0;

  boolean shavad = false;
  NumberFormat nf = NumberFormat.getInstance();
  code_pars cp = new code_pars();
  String tt = "", last_title = "";
  int sort_type = 0, ba_mande_sefr = 0, noe_chp = 0;
  int g1 = 0, g2 = 0;
  boolean khoroj = false;

	public def_kala(Frame owner, String title, boolean modal, boolean noe,
		String in_kol, String in_moin, int sod_zian, boolean kj) {
	  this(owner, title, modal, noe, in_kol, in_moin, sod_zian, 0);
	  khoroj = kj;
	}

	public def_kala(Frame owner, String title, boolean modal, boolean noe,
		String in_kol, String in_moin, int sod_zian) {
	  this(owner, title, modal, noe, in_kol, in_moin, sod_zian, 0);
	}

	public def_kala(Frame owner, String title, boolean modal, boolean noe,
		String in_kol, String in_moin, int sod_ziann, int mande_sefr) {
	  super(owner, title, modal);
	  last_frm = owner;
	  ba_mande_sefr = mande_sefr;
	  select_or_define = noe;
	  sod_zia = sod_ziann;
	  data.trimToSize();
	  tdata.trimToSize();

	  // When sod_zia is 0 the labels describe item editing. Any other value switches to tick
	  // marking, which also gets the extra F2/F3 label listeners below.
	  if (sod_zia == 0) {
		b_ins = new JLabel(" Ins = اضافه ");
		b_del = new JLabel("Del=حذف/بازگردانی");
		b_ent = new JLabel(" F2=تغییر / F8=چاپ");
		b_bla = new JLabel(" Blank = جستجو ");
		b_f2 = new JLabel(" F9/F10/F11/F12");
		b_esc = new JLabel(" Tab = کد کالا Tax.ir");
		b_ins.setFont(pub_var.tahoma.deriveFont((float) 15));
		b_del.setFont(pub_var.tahoma.deriveFont((float) 15));
		b_ent.setFont(pub_var.tahoma.deriveFont((float) 15));
		b_f2.setFont(pub_var.tahoma.deriveFont((float) 12));
		b_bla.setFont(pub_var.tahoma.deriveFont((float) 15));
		b_esc.setFont(pub_var.tahoma.deriveFont((float) 15));
	  }
	  else {
		b_ins = new JLabel(" Ins  ثبت تیک همین سطح");
		b_del = new JLabel(" Del  حذف تیک همین سطح");
		b_ent = new JLabel(" Enter = زیر حساب ");
		b_bla = new JLabel(" Blank = جستجو ");
		b_f2 = new JLabel(" F2  ثبت تیک اخرین سطح");
		b_esc = new JLabel(" F3  حذف تیک اخرین سطح");
		b_ins.setFont(pub_var.tahoma.deriveFont((float) 11));
		b_del.setFont(pub_var.tahoma.deriveFont((float) 11));
		b_ent.setFont(pub_var.tahoma.deriveFont((float) 11));
		b_f2.setFont(pub_var.tahoma.deriveFont((float) 11));
		b_bla.setFont(pub_var.tahoma.deriveFont((float) 11));
		b_esc.setFont(pub_var.tahoma.deriveFont((float) 11));
		b_f2.addMouseListener(new MouseAdapter() {
		  public void mouseClicked(MouseEvent e) {
			// The F2/F3 label actions need limit at most 2, which is stricter than the limit at
			// most 3 used by the other actions.
			if (pub_var.limit <= 2 && pub_var.cond) {
			  if (sod_zia == 1) {
				// vaziat selects which level the selected row's code is taken from: 1 fills
				// tkol_cod and 2 fills tmoin_cod. The other code keeps its previous value when
				// passed to set_tik.
				if (vaziat == 1)
				  tkol_cod = new Integer(data.elementAt(tb.getSelectedRow() *
					  10 + 5).toString()).intValue();
				if (vaziat == 2)
				  tmoin_cod = new Integer(data.elementAt(tb.getSelectedRow() *
					  10 + 5).toString()).intValue();
				set_tik(tkol_cod, tmoin_cod);
				my_model.fireTableCellUpdated(tb.getSelectedRow(), 6);
				tb.changeSelection(tb.getSelectedRow() + 1, 4, false,
								   false);
			  }
			}
		  }
		});
		b_esc.addMouseListener(new MouseAdapter() {
		  public void mouseClicked(MouseEvent e) {
			if (pub_var.limit <= 2 && pub_var.cond) {
			  if (sod_zia == 1) {
				if (vaziat == 1)
				  tkol_cod = new Integer(data.elementAt(tb.getSelectedRow() *
					  10 + 5).toString()).intValue();
				if (vaziat == 2)
				  tmoin_cod = new Integer(data.elementAt(tb.getSelectedRow() *
					  10 + 5).toString()).intValue();
				clear_tik(tkol_cod, tmoin_cod);
				// Column 6 of the row (entry row*10+6) holds the tick mark. It is blanked here so
				// the table matches clear_tik.
				data.setElementAt(" ", tb.getSelectedRow() * 10 + 6);
				my_model.fireTableCellUpdated(tb.getSelectedRow(), 6);
				tb.changeSelection(tb.getSelectedRow() + 1, 4, false,
								   false);
			  }
			}
		  }
		});
	  }
	  b_ins.addMouseListener(new java.awt.event.MouseAdapter() {
		public void mouseClicked(MouseEvent em) {
		  if (pub_var.limit <= 3 && pub_var.cond)
			if (em.getModifiersEx() == 0) {
			  if (sod_zia == 0) {
				// For codes in goshayesh or bedehkaran, adding is allowed only in vaziat 1 or 3.
				if (is_in_goshayesh(tkol_cod) || is_in_bedehkaran(tkol_cod)) {
				  if (vaziat == 1 || vaziat == 3) {
					// shavad marks unsaved edits. They are saved and the flag is reset before
					// add_art so the new row does not drop them.
					if (shavad) {
					  save_data();
					  shavad = false;
					}
					add_art();
				  }
				  else
					JOptionPane.showMessageDialog(null,
						"کاربر محترم : این عمل فقط از طریق بخش تعریف امکان پذیر میباشد");
				}
				else {
				  if (shavad) {
					save_data();
					shavad = false;
				  }
				  add_art();
				}
				// simulate an F2 key press on the table
				KeyEvent e = new KeyEvent(tb, KeyEvent.KEY_PRESSED, 0L, 0,
										  113, ' ');
				tb.dispatchEvent(e);
			  }
			  else {
				em.consume();
				// A row whose column 6 holds tree_ang has ticks below it. Those must be removed
				// before this row can be ticked.
				if (data.
					elementAt(10 * tb.getSelectedRow() + 6).toString().trim().
					compareTo(pub_var.tree_ang) == 0) {
				  JOptionPane.showMessageDialog(null,
					  "ابتداد تیک زیر حساب را حذف نموده سپس اقدام به این عمل نمائید");
				}
				else {
				  data.setElementAt(pub_var.tick, tb.getSelectedRow() * 10 + 6);
				  my_model.fireTableCellUpdated(tb.getSelectedRow(), 6);
				  // data.size()/10 is the row count, so the selection moves down only when a next
				  // row exists.
				  if (tb.getSelectedRow() < data.size() / 10 - 1)
					tb.changeSelection(tb.getSelectedRow() + 1, 4, false,
									   false);
				}
			  }
			}
		}
	  });

	  butt_add_aks.addMouseListener(new java.awt.event.MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
		  if (pub_var.limit <= 3 && pub_var.cond)
			if (sod_zia == 0) {
			  e.consume();
			  def_aks();
			}
			else
			  JOptionPane.showMessageDialog(null,
				  "امکان این عمل برای شما مجاز نمیباشد");
		}
	  });

	  butt_show_aks.addMouseListener(new java.awt.event.MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
		  if (pub_var.limit <= 3 && pub_var.cond)
			if (sod_zia == 0) {
			  e.consume();
			  show_aks();
			}
			else
			  JOptionPane.showMessageDialog(null,
				  "امکان این عمل برای شما مجاز نمیباشد");
		}
	  });

	  b_del.addMouseListener(new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
		  // Users with limit 2 and sub_limit 5 are refused before the general permission check,
		  // even though they would otherwise pass it.
		  if (pub_var.limit == 2 && pub_var.sub_limit == 5) {
			JOptionPane.showMessageDialog(null, "امکان پذیر نیست");
			return;
		  }
		  if (pub_var.limit <= 3 && pub_var.cond) {
			if (sod_zia == 0) {
			  e.consume();
			  del_art();
			}
			else {
			  // Clearing is refused while the row shows tree_ang, which marks ticked sub-accounts.
			  if (data.elementAt(10 * tb.getSelectedRow() + 6).toString().
				  trim().compareTo(pub_var.tree_ang) == 0) {
				JOptionPane.showMessageDialog(null,
					"ابتداد تیک زیر حساب را حذف نموده سپس اقدام به این عمل نمائید");
				return;
			  }
			  data.setElementAt(" ", tb.getSelectedRow() * 10 + 6);
			  my_model.fireTableCellUpdated(tb.getSelectedRow(), 6);
			  if (tb.getSelectedRow() < data.size() / 10 - 1)
				tb.changeSelection(tb.getSelectedRow() + 1, 4, false,
								   false);
			}
		  }
		}
	  });

	  // The header holds seven column titles in model column order. Column 6 is the untitled tick
	  // column updated above.
	  heder.addElement("فروش");
	  heder.addElement("خرید");
	  heder.addElement("واحد");
	  heder.addElement("موجودی");
	  heder.addElement(" نام حساب                        ");
	  heder.addElement("کد");
	  heder.addElement("");

	  try {
		// Any exception from building the layout is only printed, so the dialog may still be shown
		// partly built.
		jbInit(in_kol, in_moin);
		this.pack();
	  }
	  catch (Exception e) {
		e.printStackTrace();
	  }
	}

  }
