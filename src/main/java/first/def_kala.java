/*
 * A modal dialog that browses and edits the three-level hesab tree in a JTable. Level 1 lists rows
 * with moin=0 and taf=0, level 2 the moin rows under one kol, and level 3 the taf rows under one
 * kol and moin. Rows sit flat in the Vector data, ten cells per row, and MyModel, the renderers,
 * the key handlers and the save routines all index them as row*10+n. ENTER and ESC on the table
 * move between levels through load_moin, load_taf and load_kol; each writes pending changes with
 * write_data before read_data reloads the level in its stored sort order. Cell 6 holds either an
 * edit mark (*, #, +, -, or / for code changes kept in old_cod and new_cod) that save_data turns
 * into SQL, or, in tick mode, a tick that write_data stores in sod_zian, while exit_proc hands the
 * chosen codes, names and prices to pub_var on close.
 */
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
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import date_tools.please_wait;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import teltevia.kardex_forosh_chap;
import java.sql.ResultSet;
import java.sql.PreparedStatement;
import date_tools.peigam;
import date_tools.def_ajza;
import date_tools.def_anva_kala;
import date_tools.get_bon;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import office.word_excell;
import java.awt.BorderLayout;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Blob;
import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
public class def_kala extends JDialog {
  /**
   * The dialog itself, kept in a field so that listeners and MyModel, where this means the inner
   * object, can pass it as the parent of message and confirm dialogs.
   */
  JDialog inee = this;

  JTable tb;

  /**
   * Scratch rows for the size sorts (sort 2 and 3) in sort_size_kodom: rows are inserted here in
   * key order, copied back into data, and the vector is emptied again, so it is empty between
   * calls.
   */
  Vector tdata = new Vector();
  /**
   * Every reader computes a row's cell as row*10+n and MyModel reports size()/10 rows, so any code
   * that adds or removes rows must touch exactly ten cells or every later row shifts into the
   * wrong columns.
   */
  Vector data=new Vector<>();// 10 onsor baraye har satr
  /**
   * Seven titles, one per shown column; MyModel.getColumnCount returns its size, so only cells 0
   * to 6 of a row appear in the table, while cells 7 to 9 are shown in tf_dolar, tf_fani_code and
   * tf_maliyat.
   */
  Vector heder = new Vector();
  /**
   * Parallel lists of code changes: MyModel.setValueAt appends the old and the new code of a row
   * whose code cell was edited, and save_data applies each pair in order to hesab and then clears
   * both lists.
   */
  Vector old_cod = new Vector();
  Vector new_cod = new Vector();

  AbstractTableModel my_model;
  JScrollPane scrollPane;

  JPanel south_pan = new JPanel(new XYLayout(650, 200));
  JPanel fi_pan = new JPanel(new XYLayout(650, 35));
  JPanel cod_pan = new JPanel(new XYLayout(650, 35));
  JPanel south_pan1 = new JPanel(new XYLayout(650, 35));
  JPanel south_pan2 = new JPanel(new XYLayout(650, 35));

  /**
   * Shows and edits cell 7 of row satr_no, which sort_size_kodom fills from dar_sod. ENTER stores
   * the value and, when it is not zero, recomputes cell 0 from cell 1; ENTER on the table at level
   * 3 also copies its text into tdolar.
   */
  JTextField tf_dolar = new JTextField(10);
  JLabel lb_kharid = new JLabel(" %سود ");
  /**
   * Shows and edits cell 9 of row satr_no, filled from nerkh_maliyat; save_data writes it back for
   * rows marked #.
   */
  JTextField tf_maliyat = new JTextField(10);
  JLabel lb_maliyat = new JLabel(" %مالیات ");

  /**
   * Both act only in define mode (sod_zia 0): the first stores a chosen file into the photo column
   * of the selected row through def_aks, and the second shows that column through show_aks.
   */
  JButton butt_add_aks = new JButton("Add Pic");
  JButton butt_show_aks = new JButton("See Pic");

  /**
   * Shows and edits cell 8 of row satr_no, which holds sabt_seltetor or fani_code depending on the
   * level and on is_in_goshayesh; TAB on the table focuses it through set_fani.
   */
  JTextField tf_fani_code = new JTextField(20);
  JLabel lb_fani_code = new JLabel("Gs1 کد");

  /**
   * Search inputs. SPACE on the table puts the caret in tf_name, whose ENTER runs serch_nam; an
   * empty name moves on to tf_code, whose ENTER runs serch_cod.
   */
  JTextField tf_name = new JTextField(25);
  JTextField tf_code = new JTextField(5);
  JLabel lb_code = new JLabel("کد حساب"), lb_name = new JLabel("نام حساب");

  /**
   * Labels used as buttons along the bottom. Their text depends on sod_zia, and b_f2 and b_esc get
   * click handlers only in tick mode (sod_zia not 0).
   */
  JLabel b_ins, b_del, b_ent, b_bla, b_f2, b_esc;

  String temp_var, s, t;
  Frame last_frm;

  /**
   * Codes of the path currently opened: tkol_cod filters levels 2 and 3, tmoin_cod filters level
   * 3, and ttaf_cod is set when a row is chosen at level 3. exit_proc hands all three to pub_var.
   */
  int tkol_cod = 0, tmoin_cod = 0, ttaf_cod = 0;
  /**
   * Row indexes of the kol and moin rows that were opened, used to reselect the parent row after
   * ESC goes back up a level.
   */
  int kol_row = 0, moin_row = 0;
  /**
   * vaziat starts at 1 because jbInit calls load_kol, and read_data picks its query from this
   * value; satr_no starts on the first row.
   */
  int vaziat = 1, satr_no = 0;
  /**
   * Current tree level: 1 lists kol accounts, 2 lists moin under tkol_cod, 3 lists taf under
   * tkol_cod/tmoin_cod. ENTER goes one level down and ESC goes one level up.
   * Last selected row. The cell renderers update it while painting, and the Gs1, percent and
   * maliyat fields write into this row.
   */
  float tmojodi = 0;
  /**
   * Values taken from opened or chosen rows. load_moin, load_taf and the level 3 ENTER set them,
   * and exit_proc copies each one into the pub_var field of the same name without the leading t.
   */
  String tkol_nam = "", tmoin_nam = "", ttaf_nam = "", tvahed = "";
  BigDecimal tkharid = new BigDecimal(0), tforosh = new BigDecimal(0),
			 tdolar = new BigDecimal(0), thazine = new BigDecimal(0);

  /**
   * When true the dialog is used to pick a row: ENTER at level 3, or opening a moin row that has
   * no taf rows, closes it through exit_proc so the caller can read the choice from pub_var.
   */
  boolean select_or_define = false;

    /**
     * Zero means define mode, where cells are editable and Ins, Del and F2 add, mark and edit
     * rows. Any other value means tick mode, where isCellEditable refuses every cell and cell 6
     * carries the sod_zian tick that write_data stores.
     */
    int sod_zia=0;                 // moshakhas mikonad agar sefr bashad az dovomi mitavani edit konid agar yek bashad fagt entekhab

  /**
   * True when data may hold unsaved marks. add_art sets it, and save_data and write_data recompute
   * it from cell 6; the ESC handler at level 2 also reads the value write_data left in it.
   */
  boolean shavad = false;
  /**
   * Locale default number format, used by MojodiRender and show_price to group digits.
   */
  NumberFormat nf = NumberFormat.getInstance();
  code_pars cp = new code_pars();
  String tt = "", last_title = "";
  /**
   * sort_type (0 name, 1 code, 2 and 3 size keys) is stored in the goroh column of each level. A
   * nonzero ba_mande_sefr limits level 3 to rows with o_mojodi<>0.
   */
  int sort_type = 0, ba_mande_sefr = 0, noe_chp = 0;
  int g1 = 0, g2 = 0;
  /**
   * When true, ESC at level 3 closes the dialog instead of returning to level 2.
   */
  boolean khoroj = false;

	/**
	 * khoroj is assigned after the delegated constructor has built the dialog. This is enough
	 * because only the ESC handler reads it, and that runs only once the dialog is in use.
	 */
	public def_kala(Frame owner, String title, boolean modal, boolean noe,
		String in_kol, String in_moin, int sod_zian, boolean kj) {
	  this(owner, title, modal, noe, in_kol, in_moin, sod_zian, 0);
	  khoroj = kj;
	}

	/**
	 * Same as the next constructor with mande_sefr 0; khoroj stays false.
	 */
	public def_kala(Frame owner, String title, boolean modal, boolean noe,
		String in_kol, String in_moin, int sod_zian) {
	  this(owner, title, modal, noe, in_kol, in_moin, sod_zian, 0);
	}

	/**
	 * noe sets select_or_define and sod_ziann sets the mode. A nonempty in_kol, and then in_moin,
	 * opens the dialog directly below that code, as the end of jbInit shows.
	 */
	public def_kala(Frame owner, String title, boolean modal, boolean noe,
		String in_kol, String in_moin, int sod_ziann, int mande_sefr) {
	  super(owner, title, modal);
	  last_frm = owner;
	  ba_mande_sefr = mande_sefr;
	  select_or_define = noe;
	  sod_zia = sod_ziann;
	  data.trimToSize();
	  tdata.trimToSize();

	  // Define mode labels list the edit keys. Tick mode labels list the tick keys, and only in
	  // this mode do b_f2 and b_esc act on clicks.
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
		// Clicking b_f2 does what F2 does on the table in tick mode: the selected row's code
		// becomes tkol_cod at level 1 or tmoin_cod at level 2, set_tik marks it and its children,
		// and the selection moves down. This click needs pub_var.limit <= 2, where the key needs
		// <= 3.
		b_f2.addMouseListener(new MouseAdapter() {
		  public void mouseClicked(MouseEvent e) {
			if (pub_var.limit <= 2 && pub_var.cond) {
			  if (sod_zia == 1) {
				if (vaziat == 1)
				  tkol_cod = Integer.parseInt(data.elementAt(tb.getSelectedRow() *
					  10 + 5).toString());
				if (vaziat == 2)
				  tmoin_cod = Integer.parseInt(data.elementAt(tb.getSelectedRow() *
					  10 + 5).toString());
				set_tik(tkol_cod, tmoin_cod);
				my_model.fireTableCellUpdated(tb.getSelectedRow(), 6);
				tb.changeSelection(tb.getSelectedRow() + 1, 4, false,
								   false);
			  }
			}
		  }
		});
		// Clicking b_esc does what F3 does: it takes the selected code the same way, blanks
		// sod_zian in hesab through clear_tik, blanks cell 6 and moves down.
		b_esc.addMouseListener(new MouseAdapter() {
		  public void mouseClicked(MouseEvent e) {
			if (pub_var.limit <= 2 && pub_var.cond) {
			  if (sod_zia == 1) {
				if (vaziat == 1)
				  tkol_cod = Integer.parseInt(data.elementAt(tb.getSelectedRow() *
					  10 + 5).toString());
				if (vaziat == 2)
				  tmoin_cod = Integer.parseInt(data.elementAt(tb.getSelectedRow() *
					  10 + 5).toString());
				clear_tik(tkol_cod, tmoin_cod);
				data.setElementAt(" ", tb.getSelectedRow() * 10 + 6);
				my_model.fireTableCellUpdated(tb.getSelectedRow(), 6);
				tb.changeSelection(tb.getSelectedRow() + 1, 4, false,
								   false);
			  }
			}
		  }
		});
	  }
	  // Clicking b_ins mirrors INSERT. In define mode, when tkol_cod is accepted by
	  // is_in_goshayesh or is_in_bedehkaran, rows may be added only at levels 1 and 3; otherwise
	  // they may be added at any level. Pending marks are saved first so the max query in add_art
	  // sees rows added earlier and gives the next code.
	  b_ins.addMouseListener(new java.awt.event.MouseAdapter() {
		public void mouseClicked(MouseEvent em) {
		  if (pub_var.limit <= 3 && pub_var.cond)
			if (em.getModifiersEx() == 0) {
			  if (sod_zia == 0) {
				if (is_in_goshayesh(tkol_cod) || is_in_bedehkaran(tkol_cod)) {
				  if (vaziat == 1 || vaziat == 3) {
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
										  KeyEvent.VK_F2, ' ');
				tb.dispatchEvent(e);
			  }
			  else {
				// Tick mode. A row already marked with pub_var.tree_ang (ticked below) cannot be
				// ticked directly; any other row gets pub_var.tick in cell 6, which write_data
				// stores later.
				em.consume();
				if (data.
					elementAt(10 * tb.getSelectedRow() + 6).toString().trim().
					compareTo(pub_var.tree_ang) == 0) {
				  JOptionPane.showMessageDialog(null,
					  "ابتداد تیک زیر حساب را حذف نموده سپس اقدام به این عمل نمائید");
				}
				else {
				  data.setElementAt(pub_var.tick, tb.getSelectedRow() * 10 + 6);
				  my_model.fireTableCellUpdated(tb.getSelectedRow(), 6);
				  if (tb.getSelectedRow() < data.size() / 10 - 1)
					tb.changeSelection(tb.getSelectedRow() + 1, 4, false,
									   false);
				}
			  }
			}
		}
	  });

	  // Photos can be stored only in define mode with pub_var.limit <= 3 and pub_var.cond set;
	  // with that permission, tick mode shows a refusal message instead.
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

	  // Clicking b_del mirrors DEL on the table. pub_var.limit 2 with sub_limit 5 is always
	  // refused, define mode goes to del_art, and tick mode blanks cell 6 unless the row carries
	  // tree_ang; the blank reaches hesab only when write_data runs.
	  b_del.addMouseListener(new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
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

	  // Titles in the order of cells 0 to 6. The table reads cell col of a row, so this order must
	  // match the order in which sort_size_kodom adds cells.
	  heder.addElement("فروش");
	  heder.addElement("خرید");
	  heder.addElement("واحد");
	  heder.addElement("موجودی");
	  heder.addElement(" نام حساب                        ");
	  heder.addElement("کد");
	  heder.addElement("");

	  // An exception from jbInit skips pack and is only printed, leaving the dialog as far as it
	  // was built.
	  try {
		jbInit(in_kol, in_moin);
		this.pack();
	  }
	  catch (Exception e) {
		e.printStackTrace();
	  }
	}

 /**
  * load_kol fills data before my_model and tb are created, so the model built next finds the kol
  * rows already loaded.
  */
 private void jbInit(String in_kol, String in_moin) throws Exception {
  load_kol();
  getContentPane().setLayout(new XYLayout(650, 630));
  my_model = new MyModel();
  tb=new JTable(my_model);
  tb.getTableHeader().setReorderingAllowed(true);
  tb.getTableHeader().setResizingAllowed(true);
  tb.getTableHeader().setFont(pub_var.times_bold16);
  tb.getColumnModel().getColumn(0).setPreferredWidth(145);//forosh
  tb.getColumnModel().getColumn(1).setPreferredWidth(145);//kharid
  tb.getColumnModel().getColumn(2).setPreferredWidth(60);//vahed
  tb.getColumnModel().getColumn(3).setPreferredWidth(120);//mojodi
  tb.getColumnModel().getColumn(4).setPreferredWidth(500);
  tb.getColumnModel().getColumn(5).setPreferredWidth(60);
  tb.getColumnModel().getColumn(6).setPreferredWidth(30);//sign
  tb.setRowHeight(30);
  tb.setOpaque(true);
  tb.setGridColor(Color.gray);
  tb.setBackground(pub_var.sefid);
  // Cell selection is enabled so changeSelection can place the focus on a single cell, usually the
  // name column 4.
  tb.getColumnModel().setColumnSelectionAllowed(true);
  tb.changeSelection(0,4,false,false);
  // Table keys reach this listener before the table's own bindings; a key press consumed here
  // never reaches those bindings.
  tb.addKeyListener(
   new KeyAdapter() {
    public void keyTyped(KeyEvent e){}
    public void keyPressed(KeyEvent e) {
     switch (e.getKeyCode()) {
      // TAB starts the chain tf_fani_code, then tf_dolar, then tf_maliyat. Each ENTER moves to the
      // next field, and the last returns focus to the table.
      case KeyEvent.VK_TAB:{
       e.consume();
       set_fani();
       break;
      }
      case KeyEvent.VK_ENTER: {
                                 // A wait window is shown. The repeated update calls repaint it by
                                 // hand because the reloads below run on the event thread and
                                 // block normal painting.
                                 JDialog jde=new please_wait(null,"لطفا صبر کنید",false);
                                 jde.setVisible(true);jde.update(jde.getGraphics());
   
       // With a modifier key held and pub_var.tolid_sanaty set, ENTER opens the parts dialog for
       // the selected row instead of moving down a level.
       if ((pub_var.tolid_sanaty) && (e.getModifiers()!=0)) {
        jde.update(jde.getGraphics());
        def_ajzaye_kala();
        break;
       }
// multy anbar
       if ( (pub_var.multy_anbar)&&(e.getModifiers()!=0)) {
        jde.dispose();
        show_anbar();
        tb.requestFocus(true);
        break;
       }
       // In tick mode the opened row is marked with pub_var.tree_ang before descending, so
       // write_data of the parent level stores that mark when load_moin or load_taf leaves it.
       if (sod_zia!=0){
        jde.update(jde.getGraphics());
        data.setElementAt(pub_var.tree_ang,tb.getSelectedRow()*10+6);
        my_model.fireTableCellUpdated(tb.getSelectedRow(),4);
       }
       // A row marked + is not in hesab yet, so its children cannot be listed. The user has to
       // leave the level, which runs write_data and saves the row, and then come back.
       if (data.size()>0 && data.elementAt(tb.getSelectedRow()*10+6).toString().compareToIgnoreCase("+")==0){
              JOptionPane.showMessageDialog(null,"جهت تعریف زیر حسابهای سرفصل تازه تعریف شده - ابتدا یک مرحله به عقب برگشته و مجدد وارد شوید");
       }else {
       // Level 1 opens the moin rows of the selected kol and level 2 the taf rows of the selected
       // moin; level 3 takes the selected row as the choice.
       switch (vaziat) {
        case 1:{jde.update(jde.getGraphics());load_moin(1);jde.update(jde.getGraphics());break;}
        case 2:{jde.update(jde.getGraphics());load_taf(1);jde.update(jde.getGraphics());break;}
        case 3:{jde.update(jde.getGraphics());
           e.consume();
           if (data.size()>0){
              // Cells 0 and 1 may hold a Long from hesab or text written by the tf_dolar handler;
              // both are read through toString.
              tkharid=new BigDecimal(pub_var.remove_kama(data.elementAt(tb.getSelectedRow()*10+1).toString()));
              tforosh=new BigDecimal(pub_var.remove_kama(data.elementAt(tb.getSelectedRow()*10+0).toString()));
              tvahed=data.elementAt(tb.getSelectedRow()*10+2).toString();
              tmojodi=Float.parseFloat(data.elementAt(tb.getSelectedRow()*10+3).toString());
              ttaf_nam=data.elementAt(tb.getSelectedRow()*10+4).toString();
              ttaf_cod=new Integer(data.elementAt(tb.getSelectedRow()*10+5).toString());
              // tdolar is taken from the field only when the field holds text; otherwise tdolar
              // keeps its earlier value.
              if (tf_dolar.getText().trim().length()!=0) {tdolar=new BigDecimal(pub_var.remove_kama(tf_dolar.getText().trim()));}
          }//size
          // In pick mode the dialog closes here and exit_proc hands the taken values to pub_var;
          // in define mode ENTER at level 3 only records them.
          if (select_or_define)exit_proc();
          break;
          }
        default	:break;
       }//switch(vaziat)
       }
                                 jde.setVisible(false); jde.dispose();
                                 break;}// ENTER
      // ESC climbs one level. Level 1 closes. At level 2 pending marks are written, the kol rows
      // are reloaded and the opened kol row is reselected, except that pub_var.limit 5 closes the
      // dialog at once.
      case KeyEvent.VK_ESCAPE: {
                                  JDialog jde=new please_wait(null,"لطفا صبر کنید",false);
                                  jde.setVisible(true);jde.update(jde.getGraphics());
       switch (vaziat) {
        case 1:{//kol
                jde.update(jde.getGraphics());
                exit_proc();
                break;
               }
        case 2:{//moin
                if (pub_var.limit==5){
                 jde.update(jde.getGraphics());
                 exit_proc();
                 break;
                }
                jde.update(jde.getGraphics());            
                write_data();
                jde.update(jde.getGraphics());
                data.removeAllElements();
                vaziat=1;
                load_kol();
                jde.update(jde.getGraphics());
                my_model.fireTableDataChanged();
                tb.changeSelection(kol_row,3,false,false);
                // In tick mode, when write_data found no marks at level 2, cell 6 of the reopened
                // kol row is set blank, matching the blank it wrote to that row's sod_zian.
                if (!shavad && sod_zia==1){data.setElementAt(" ",kol_row*10+6);};
                break;
               }
        case 3:{//taf
                // Without khoroj, load_moin(-1) writes level 3 and goes back to the moin rows;
                // with khoroj the dialog closes.
                if (!khoroj){
                 jde.update(jde.getGraphics());          
                 load_moin(-1);
                 jde.update(jde.getGraphics());
                 break;}
                 exit_proc();
                 break;
               }
       }//switch vaziat
                                 jde.setVisible(false); jde.dispose();
                                 // The event leaves the listener with key code VK_RIGHT, so the
                                 // table's bindings see that key instead of ESC.
                                 e.setKeyCode(KeyEvent.VK_LEFT);
                                 e.setKeyCode(KeyEvent.VK_RIGHT);
        break;
      }// VK_ESCAPE
     // SPACE opens the name search through serch_art; the key is consumed so the table does not
     // act on it.
     case KeyEvent.VK_SPACE:{
      e.consume();
      serch_art();
      break;
     }
      // Navigation keys refresh the fields below from satr_no. The listener runs before the table
      // moves, so the fields show the earlier row until the renderers update satr_no while
      // painting the new selection.
      case KeyEvent.VK_PAGE_UP: {
       show_price();
       break;}
      case KeyEvent.VK_PAGE_DOWN: {
       show_price();
       break;}
      case KeyEvent.VK_END :{
       show_price();
       break;}
      case KeyEvent.VK_HOME	 :
       {show_price(); break;}
      case KeyEvent.VK_LEFT:
      case KeyEvent.VK_RIGHT:{break;}
      case KeyEvent.VK_UP: {
       show_price();
       break;}
      case KeyEvent.VK_DOWN: {
       show_price();
       break;}
      // F1 is consumed so the table's bindings ignore it.
      case KeyEvent.VK_F1:{e.consume();break;}
      // In tick mode F2 ticks the selected row and its children through set_tik. In define mode
      // with permission F2 is left unconsumed, so the table's standard binding starts editing;
      // without permission it is consumed.
      case KeyEvent.VK_F2: {                      
       if ((pub_var.limit==2) &&(pub_var.sub_limit==5)){JOptionPane.showMessageDialog(null,"امکان پذیر نیست");break;}
       if ((pub_var.limit<=3) && pub_var.cond){
        if (sod_zia==1){//taiid
         if (vaziat==1)tkol_cod=new Integer(data.elementAt(tb.getSelectedRow()*10+5).toString());
         if (vaziat==2)tmoin_cod=new Integer(data.elementAt(tb.getSelectedRow()*10+5).toString());       
         set_tik(tkol_cod,tmoin_cod);
         my_model.fireTableCellUpdated(tb.getSelectedRow(),6);
         tb.changeSelection(tb.getSelectedRow()+1,4,false,false);
        }
        break;
       }else {e.consume(); break;} 
      }//F2
      // F3 removes ticks in tick mode: clear_tik blanks sod_zian below the selected code, cell 6
      // is blanked and the selection moves down.
      case KeyEvent.VK_F3:{//clear tik
       e.consume();
       if ((pub_var.limit<=3) && pub_var.cond && sod_zia==1){
            if (vaziat==1) tkol_cod=new Integer(data.elementAt(tb.getSelectedRow()*10+5).toString());
            if (vaziat==2) tmoin_cod=new Integer(data.elementAt(tb.getSelectedRow()*10+5).toString());       
           clear_tik(tkol_cod,tmoin_cod);
           data.setElementAt(" ",tb.getSelectedRow()*10+6);
           my_model.fireTableCellUpdated(tb.getSelectedRow(),6);
           tb.changeSelection(tb.getSelectedRow()+1,4,false,false);
       }
      break;
     }//F3
      // F6 and INSERT add a row in define mode. Pending marks are saved first so the max query in
      // add_art counts them, and the key code is then changed to F2 so the table's binding starts
      // editing the new name cell. In tick mode the keys tick the selected row.
      case KeyEvent.VK_F6:
      case KeyEvent.VK_INSERT : 
      {
      if ((pub_var.limit==2) &&(pub_var.sub_limit==5)){JOptionPane.showMessageDialog(null,"امکان پذیر نیست");break;}
        if ((pub_var.limit<=3) && pub_var.cond){
      if (e.getModifiersEx()==0)
      {
        if (sod_zia==0){
        if (shavad){save_data();shavad=false;}
        add_art();
        e.setKeyCode(KeyEvent.VK_F2);break;
      }
      e.consume();
      if ( data.elementAt(tb.getSelectedRow()*10+6).toString().trim().compareTo(pub_var.tree_ang)==0){ 
                   JOptionPane.showMessageDialog(null,"ابتداد تیک زیر حساب را حذف نموده سپس اقدام به این عمل نمائید");
    break;} 
        data.setElementAt(pub_var.tick,tb.getSelectedRow()*10+6);        
        my_model.fireTableCellUpdated(tb.getSelectedRow(),6);
          if (tb.getSelectedRow()<data.size()/10-1){
          tb.changeSelection(tb.getSelectedRow()+1,4,false,false);
          }
      }
        break;
      }//if free
      // Reached only without permission, that is with pub_var.limit above 3 or pub_var.cond false.
      JOptionPane.showMessageDialog(null,"مجوز تعریف وجود ندارد");
        break;
      }// INSERT
      // F7 exports the current level through show_excell with the same level filters as the table,
      // but ordered by code and without the ba_mande_sefr filter.
      case KeyEvent.VK_F7:{
       e.consume();
        String qu="";
        if (vaziat==3) qu="select   kharid ,forosh ,vahed ,masraf_ab ,name   ,ostan ,shahr ,adr ,tel,fax    ,zamen_name ,zamenx_name ,kol,moin,taf   from hesab  where   kol="+tkol_cod+" AND moin="+tmoin_cod+" AND taf<>0  order by kol,moin,taf";
        if (vaziat==2) qu="select   kharid ,forosh ,vahed ,masraf_ab ,name  ,ostan ,shahr ,adr ,tel,fax     ,zamen_name ,zamenx_name ,kol,moin,taf   from hesab  where   kol="+tkol_cod+" AND moin<>0  AND taf=0  order by kol,moin,taf";
        if (vaziat==1) qu="select   kharid ,forosh ,vahed ,masraf_ab ,name     ,ostan ,shahr ,adr ,tel,fax  ,zamen_name ,zamenx_name  ,kol,moin,taf   from hesab  where   kol<>0 AND moin=0  AND taf=0  order by kol,moin,taf";
       show_excell(qu);
      break;
     }
     case KeyEvent.VK_F8:{//print
     e.consume();
     // qds_chp opens the kharid columns with a factno=-1 filter and gets one row per table row:
     // cell 0 goes to fi, cell 1 to mablagh, cell 3 to tedad and the name to saheb_nam. The set is
     // then passed with the moin name to kardex_forosh_chap.
     QueryDataSet qds_chp=new QueryDataSet();
     pub_var.query(qds_chp,"select   mablagh,fi,tedad ,tik ,saheb_nam,factdate,noe_factor,factno ,saheb_hes ,kala_hes ,bon_code ,bon_name    from kharid where factno=-1");
     qds_chp.open();qds_chp.setRowId("factno",true);
         for (int i=0;i<data.size()/10;i++){
            qds_chp.insertRow(false);
            // Each cell's toString must be plain numeric text for BigDecimal, which holds for the
            // Long and Float values that sort_size_kodom and add_art store.
            qds_chp.setBigDecimal("fi", new BigDecimal(data.elementAt(i*10+0).toString().trim()));
            qds_chp.setBigDecimal("mablagh", new BigDecimal(data.elementAt(i*10+1).toString().trim()));
            qds_chp.setString("kala_hes", "  ");
            qds_chp.setBigDecimal("tedad", new BigDecimal(data.elementAt(i*10+3).toString().trim()));
            qds_chp.setString("saheb_nam", data.elementAt(i*10+4).toString().trim());
            qds_chp.setInt("factno",0); qds_chp.setString("tik"," "); qds_chp.setString("factdate"," ");
            qds_chp.setString("kala_hes"," "); qds_chp.setString("bon_name"," "); qds_chp.setInt("bon_code",0);
         }//for    
      new kardex_forosh_chap(null,"گروه کالا = "+tmoin_nam,true,qds_chp,"Mojodi");
      qds_chp.close();
      break;
     }
     case KeyEvent.VK_F9:{
        e.consume();
        // F9 to F12 choose the sort key. F11 and F12 are only meaningful below level 1. Pending
        // edits are written first, because the level is reloaded from the database.
        write_data();sort_size_kodom(0);tb.changeSelection(0,4,false,false);break;
     }
// F10 reloads ordered by code (sort 1), just as F9 reloads ordered by name (sort 0).
case KeyEvent.VK_F10:{
        e.consume();
        write_data();sort_size_kodom(1);tb.changeSelection(0,4,false,false);break;
     }     
case  KeyEvent.VK_F11:{
        e.consume();
        if (vaziat>1){write_data();sort_size_kodom(2);tb.changeSelection(0,4,false,false);}
        break;
     }     
case  KeyEvent.VK_F12:{//F12
        e.consume();
        if (vaziat>1){write_data();sort_size_kodom(3);tb.changeSelection(0,4,false,false);}
        break;
     }     
// DEL is refused for pub_var.limit 2 with sub_limit 5. Tick mode blanks cell 6 unless the row
// carries tree_ang, and define mode marks, restores or removes the row through del_art.
case KeyEvent.VK_DELETE : 
      {//DEL
      e.consume();
      if ((pub_var.limit==2) &&(pub_var.sub_limit==5)){JOptionPane.showMessageDialog(null,"امکان پذیر نیست");}
      else if (sod_zia==1){
      if ( data.elementAt(tb.getSelectedRow()*10+6).toString().trim().compareTo(pub_var.tree_ang)==0 ) {
                    JOptionPane.showMessageDialog(null,"ابتداد تیک زیر حساب را حذف نموده سپس اقدام به این عمل نمائید");}
      else {
              data.setElementAt(" ",tb.getSelectedRow()*10+6);
              my_model.fireTableCellUpdated(tb.getSelectedRow(),6);
              if (tb.getSelectedRow()<data.size()/10-1){
           tb.changeSelection(tb.getSelectedRow()+1,4,false,false);
              }
      }
          }
          else {e.consume();
                del_art();
              }
          // show_price refreshes the three row fields after the change.
          show_price();
       break;}//del
      // Every other key press is consumed, so the table's bindings for it do not run.
      default:{e.consume();break;}
    }// swich
   } // keypressed
   public void keyReleased(KeyEvent e){}
  });
//LABLE and TEXT filed
  lb_name.setFont(pub_var.times_bold16);
  lb_name.setHorizontalAlignment(SwingConstants.RIGHT);
  lb_code.setFont(pub_var.times_bold16);
  lb_code.setHorizontalAlignment(SwingConstants.RIGHT);
  lb_kharid.setFont(pub_var.times_bold16);
  lb_kharid.setHorizontalAlignment(SwingConstants.RIGHT);
  tf_dolar.setFont(pub_var.adad25);
  tf_dolar.setBackground(Color.cyan);
  tf_dolar.setHorizontalAlignment(SwingConstants.RIGHT);
  lb_maliyat.setFont(pub_var.times_bold16);
  lb_maliyat.setHorizontalAlignment(SwingConstants.RIGHT);
  tf_maliyat.setFont(pub_var.adad25);
  tf_maliyat.setBackground(Color.cyan);
  tf_maliyat.setHorizontalAlignment(SwingConstants.RIGHT);
  lb_fani_code.setFont(pub_var.times_bold17);
  lb_fani_code.setHorizontalAlignment(SwingConstants.RIGHT);
  tf_fani_code.setFont(pub_var.times_plain20);
  tf_fani_code.setBackground(Color.cyan);
  tf_fani_code.setHorizontalAlignment(SwingConstants.CENTER);
  butt_show_aks.setFont(pub_var.times_bold13.deriveFont((float)13.0));
    butt_show_aks.setHorizontalAlignment(SwingConstants.CENTER);
  butt_add_aks.setFont(pub_var.times_bold13.deriveFont((float)13.0));
    butt_add_aks.setHorizontalAlignment(SwingConstants.CENTER);
  tf_code.setFont(pub_var.adad18);
  tf_code.setHorizontalAlignment(SwingConstants.RIGHT);
 // ENTER with an empty code just returns focus to the table, and otherwise looks the code up; ESC
 // clears the field and returns focus.
 tf_code.addKeyListener(new KeyAdapter(){
  public void keyPressed(KeyEvent e){
       if (e.getKeyCode()==KeyEvent.VK_ENTER) {
         tf_code.setBackground(Color.white);
         if (tf_code.getText().trim().compareToIgnoreCase("")==0){  
                   tb.requestFocus();
         }else {
          serch_cod(tf_code.getText().trim());
         }
       }//ent
       if (e.getKeyCode()==KeyEvent.VK_ESCAPE) {
        tf_code.setBackground(Color.white);
        tf_code.setText("");
        tb.requestFocus();}
   }// keyp
  });
  tf_name.setOpaque(true);
  tf_name.setFont(pub_var.times_plain20);
  tf_name.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
  // ENTER with an empty name moves to the highlighted code field, and otherwise runs serch_nam;
  // ESC clears the field and returns focus to the table.
  tf_name.addKeyListener(new KeyAdapter(){
  public void keyPressed(KeyEvent e){
       if (e.getKeyCode()==KeyEvent.VK_ENTER) {
         if (tf_name.getText().trim().compareToIgnoreCase("")==0){ 
           tf_name.setBackground(Color.white);
           tf_code.setBackground(Color.orange);
           tf_code.requestFocus();
         } else {
           tf_name.setBackground(Color.white);  
           serch_nam(tf_name.getText().trim());}
       }//ent
       if (e.getKeyCode()==KeyEvent.VK_ESCAPE){
         tf_name.setBackground(Color.white);
         tf_name.setText("");
         tb.requestFocus();
       }//esc
   }//keyp
  });
  // ESC leaves the Gs1 field without storing and reselects row satr_no; ENTER stores the text and
  // moves on to tf_dolar.
  tf_fani_code.addKeyListener(new KeyAdapter(){
  public void keyPressed(KeyEvent e){
       if (e.getKeyCode()==KeyEvent.VK_ESCAPE){
         tf_fani_code.setBackground(Color.cyan);
         tb.changeSelection(satr_no,4,false,false);
         tb.requestFocus(true);
       }//esc
       if (e.getKeyCode()==KeyEvent.VK_ENTER){
         // Marks the row # so that save_data writes the prices and cells 7, 8 and 9 rather than
         // the full * update.
         data.setElementAt("#",satr_no*10+6);
         tf_fani_code.setText(pub_var.remove_kama(tf_fani_code.getText()));
        data.setElementAt(tf_fani_code.getText().trim(),satr_no*10+8);
        my_model.fireTableDataChanged();
        tf_fani_code.setBackground(Color.cyan);
        tf_dolar.setBackground(Color.orange);
        tf_dolar.requestFocus(true);
       }//ent
   }//keyp
  });
  // Same ESC behaviour as the Gs1 field; ENTER stores the percent in cell 7 and moves on to
  // tf_maliyat.
  tf_dolar.addKeyListener(new KeyAdapter(){
  public void keyPressed(KeyEvent e){
       if (e.getKeyCode()==KeyEvent.VK_ESCAPE){
         tb.changeSelection(satr_no,4,false,false);
         tf_dolar.setBackground(Color.cyan);
         tb.requestFocus(true);
       }//esc
       if (e.getKeyCode()==KeyEvent.VK_ENTER){
        // An empty field counts as 0, so the parse below always has a number.
        if (tf_dolar.getText().trim().length()==0){tf_dolar.setText("0");}
        data.setElementAt("#",satr_no*10+6);
        tf_dolar.setText(pub_var.remove_kama(tf_dolar.getText()));
         data.setElementAt(new Float(pub_var.remove_kama(tf_dolar.getText())),satr_no*10+7);
         // A nonzero percent rewrites cell 0 as cell 1 raised by that percent, stored as text. For
         // example, cell 1 of 1000 and 15 give 1000 + 1000*15/100 = 1150.0; zero leaves cell 0
         // unchanged.
         if (Float.parseFloat(tf_dolar.getText().trim())!=0.0){
          float tsod=Float.parseFloat(pub_var.remove_kama(tf_dolar.getText()));
          float tkha=Float.parseFloat(pub_var.remove_kama(data.elementAt(satr_no*10+1).toString()).trim());
          float tfor=tkha+tkha*tsod/100;
          data.setElementAt(tfor+"",satr_no*10+0);
         }
        my_model.fireTableDataChanged();
        tf_dolar.setBackground(Color.cyan);
        tf_maliyat.setBackground(Color.orange);
        tf_maliyat.requestFocus(true);
       }//ent
   }//keyp
  });
  // Last field of the TAB chain. ENTER stores cell 9, marks the row # and returns focus to the
  // table at satr_no.
  tf_maliyat.addKeyListener(new KeyAdapter(){
  public void keyPressed(KeyEvent e){
       if (e.getKeyCode()==KeyEvent.VK_ESCAPE){
         tb.changeSelection(satr_no,4,false,false);
         tf_maliyat.setBackground(Color.cyan);
         tb.requestFocus(true);
       }//esc
       if (e.getKeyCode()==KeyEvent.VK_ENTER){
        if (tf_maliyat.getText().trim().length()==0){tf_maliyat.setText("0");}
        data.setElementAt("#",satr_no*10+6);
        tf_maliyat.setText(pub_var.remove_kama(tf_maliyat.getText()));
         // Cell 9 first gets a Float, and a nonzero value then replaces it with that float's text,
         // so 9 becomes "9.0".
         data.setElementAt(new Float(pub_var.remove_kama(tf_maliyat.getText())),satr_no*10+9);
         if (Float.parseFloat(tf_maliyat.getText().trim())!=0.0){
          float tsod=Float.parseFloat(pub_var.remove_kama(tf_maliyat.getText()));
          data.setElementAt(tsod+"",satr_no*10+9);
         }
        my_model.fireTableDataChanged();
        tf_maliyat.setBackground(Color.cyan);
        tb.changeSelection(satr_no,4,false,false);
        tb.requestFocus(true);
       }//ent
   }//keyp
  });
  // Price editor for column 0.
  final JTextField tf_for=new  JTextField(10);
  tf_for.setBackground(Color.cyan);
  tf_for.setFont(pub_var.adad18);
  tf_for.addKeyListener(new KeyAdapter(){
  public void keyTyped(KeyEvent e){}
  public void keyPressed(KeyEvent e){
    // Key listeners run before the field's ENTER action, so an empty price is replaced with 0
    // before the editor commits it.
    if (e.getKeyCode()==KeyEvent.VK_ENTER){
      if (tf_for.getText().trim().length()==0){tf_for.setText("0");}//baray khat khali
    }//ent
   }//keyp
    public void keyReleased(KeyEvent e){}
   }); 
   DefaultCellEditor dce1_for=new DefaultCellEditor(tf_for);
  tb.getColumnModel().getColumn(0).setCellEditor(dce1_for);
  final JTextField tf_kha=new  JTextField(10);
  tf_kha.setBackground(Color.cyan);
  tf_kha.setFont(pub_var.adad18);
  tf_kha.addKeyListener(new KeyAdapter(){
  public void keyTyped(KeyEvent e){}
  public void keyPressed(KeyEvent e){
    if (e.getKeyCode()==KeyEvent.VK_ENTER){
      if (tf_kha.getText().trim().length()==0){tf_kha.setText("0");}//baray khat khali
    }//ent
   }//keyp
    public void keyReleased(KeyEvent e){}
   }); 
   DefaultCellEditor dce1_kha=new DefaultCellEditor(tf_for);
  tb.getColumnModel().getColumn(1).setCellEditor(dce1_kha);
  // Name editor. It starts with two spaces and the caret at 1, right to left like the name
  // renderer.
  final JTextField tf2=new JTextField("  ");
  tf2.setCaretPosition(1);
  tf2.setBackground(Color.cyan);
  tf2.setFont(pub_var.times_plain22);
  tf2.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
  tf2.addActionListener( 
   new ActionListener() {
     public void actionPerformed(ActionEvent e) {
       // On ENTER, a name longer than 50 characters after trimming is cut to its last 50
       // characters: for 60 characters substr starts at 11 and keeps characters 11 to 60.
       if (tf2.getText().trim().length()>50){
           JOptionPane.showMessageDialog(null,"طول نام حساب بیش از پنجاه کاراکتر میباشد");
           tf2.setText(substr(tf2.getText(),tf2.getText().length()-50+1,50));
        }
   }//action perform
  }//actionlistener inner
 );// action list
  
  DefaultCellEditor dce2=new DefaultCellEditor(tf2);
  tb.getColumnModel().getColumn(4).setCellEditor(dce2);
  // Code editor for column 5; MyModel.setValueAt rejects a code that another row already has.
  final JTextField tf1=new  JTextField(4);
  tf1.setBackground(Color.cyan);
  tf1.setFont(pub_var.adad18);
  DefaultCellEditor dce1=new DefaultCellEditor(tf1);
  tb.getColumnModel().getColumn(5).setCellEditor(dce1);

  // Each column gets its own renderer and component. The renderers also set satr_no to the
  // selected row while painting and call show_price, which keeps the fields below on the selected
  // row.
  JLabel for_lb=new JLabel("");
  tb.getColumnModel().getColumn(0).setCellRenderer(new MojodiRender(for_lb));

  JLabel kha_lb=new JLabel("");
  tb.getColumnModel().getColumn(1).setCellRenderer(new MojodiRender(kha_lb));

  JLabel vah_lb=new JLabel("");
  tb.getColumnModel().getColumn(2).setCellRenderer(new VahedRenderer(vah_lb));

  JLabel moj_lb=new JLabel("");
  tb.getColumnModel().getColumn(3).setCellRenderer(new MojodiRender(moj_lb));

  JTextField nam_lb=new JTextField(" ");//Name renderer
  tb.getColumnModel().getColumn(4).setCellRenderer(new NameRenderer(nam_lb));

  JLabel cod_lb=new JLabel("");
  tb.getColumnModel().getColumn(5).setCellRenderer(new CodRenderer(cod_lb));

  JLabel sign_lb=new JLabel("");
  tb.getColumnModel().getColumn(6).setCellRenderer(new AlamatRenderer(sign_lb));
  
//south-Pan
  scrollPane = new JScrollPane(tb, 22, 30);
  scrollPane.setOpaque(true);
  scrollPane.setViewportBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.GREEN));
  scrollPane.getViewport().setBackground(Color.LIGHT_GRAY);
  getContentPane().add(scrollPane,new XYConstraints(0,0,650,450));
  b_ins.setForeground(Color.black);
  b_ins.setBorder(BorderFactory.createRaisedBevelBorder());  
  b_ins.setHorizontalAlignment(SwingConstants.CENTER);
  b_del.setForeground(Color.black);
  b_del.setBorder(BorderFactory.createRaisedBevelBorder());  
  b_del.setHorizontalAlignment(SwingConstants.CENTER);
  b_ent.setForeground(Color.black);
  b_ent.setBorder(BorderFactory.createRaisedBevelBorder());  
  b_ent.setHorizontalAlignment(SwingConstants.CENTER);
  b_f2.setForeground(Color.black);
  b_f2.setBorder(BorderFactory.createRaisedBevelBorder());  
  b_f2.setHorizontalAlignment(SwingConstants.CENTER);
  b_bla.setForeground(Color.black);
  b_bla.setBorder(BorderFactory.createRaisedBevelBorder());  
  b_bla.setHorizontalAlignment(SwingConstants.CENTER);
  b_esc.setForeground(Color.black);
  b_esc.setBorder(BorderFactory.createRaisedBevelBorder());  
  b_esc.setHorizontalAlignment(SwingConstants.CENTER);
  south_pan.setBackground(pub_var.tosi);
  south_pan1.setBackground(pub_var.tosi);
  south_pan2.setBackground(pub_var.tosi);
  cod_pan.setBackground(pub_var.tosi);
  fi_pan.setBackground(pub_var.tosi);
  south_pan1.setForeground(Color.red.darker());
  south_pan2.setForeground(Color.red.darker());
  // XYLayout places every component at fixed pixel positions: fi_pan holds the row fields and
  // photo buttons, cod_pan the search fields, and south_pan1 and south_pan2 the key labels.
  fi_pan.add(tf_fani_code,new XYConstraints(410,5,160,30));
  fi_pan.add(lb_fani_code,new XYConstraints(560,5,70,25));
  fi_pan.add(tf_dolar,new XYConstraints(305,5,50,30));
  fi_pan.add(lb_kharid,new XYConstraints(335,5,70,25));
  fi_pan.add(tf_maliyat,new XYConstraints(185,5,50,30));
  fi_pan.add(lb_maliyat,new XYConstraints(220,5,70,25));

  fi_pan.add(butt_add_aks,new XYConstraints(5,5,80,30));
  fi_pan.add(butt_show_aks,new XYConstraints(90,5,80,30));

  fi_pan.setBorder(BorderFactory.createLoweredBevelBorder());
  south_pan.add(fi_pan,new XYConstraints(0,0,650,40));
  cod_pan.add(tf_code,new XYConstraints(70,5,50,25));
  cod_pan.add(lb_code,new XYConstraints(130,5,50,25));
  cod_pan.add(tf_name,new XYConstraints(250,5,270,25));
  cod_pan.add(lb_name,new XYConstraints(500,5,80,25));
  cod_pan.setBorder(BorderFactory.createLoweredBevelBorder());
  south_pan.add(cod_pan,new XYConstraints(0,40,650,40));
  south_pan1.add(b_ins,new XYConstraints(90,10,150,30));
  south_pan1.add(b_del,new XYConstraints(250,10,150,30));
  south_pan1.add(b_ent,new XYConstraints(410,10,150,30));
  south_pan2.add(b_bla,new XYConstraints(90,5,150,30));
  south_pan2.add(b_f2,new XYConstraints(250,5,150,30));
  south_pan2.add(b_esc,new XYConstraints(410,5,150,30));
  south_pan.add(south_pan1,new XYConstraints(0,80,650,50));
  south_pan.add(south_pan2,new XYConstraints(0,125,650,50));
  getContentPane().add(south_pan,new XYConstraints(0,450,650,170));
// baray mostaghim sorfsol
  if (in_kol.trim().length()!=0) {
   boolean sw=false;
   int satr=0;
   int rows=data.size()/10;
   for (satr=0;satr<rows;satr++){if (data.elementAt(satr*10+5).toString().trim().equalsIgnoreCase(in_kol.trim())){sw=true;break;}}
   if (sw){
    setTitle("                              "+data.elementAt(satr*10+4).toString().trim());
    last_title=getTitle();
    setLocation(300,70);
    kol_row=satr;
    tkol_cod=new Integer(data.elementAt(satr*10+5).toString());
    tkol_nam=data.elementAt(satr*10+4).toString();
    data.removeAllElements();
    vaziat++;
    read_data();
    tb.changeSelection(0,4,false,false);
   }// if sw
   else {JOptionPane.showMessageDialog(null,"سرفصل حساب کل با کد  "+in_kol+" "+"موجود نمیباشد");}
  }//if size kol
  // in_moin is searched among the rows now loaded, which are the moin rows when in_kol matched; a
  // match opens its taf rows at level 3.
  if (in_moin.trim().length()!=0){
   boolean sw=false;
   int satr=0;
   int rows=data.size()/10;
   for (satr=0;satr<rows;satr++){if (data.elementAt(satr*10+5).toString().trim().equalsIgnoreCase(in_moin.trim())){sw=true;break;}}
   if (sw){
    setTitle("سرفصل معین = "+data.elementAt(satr*10+4).toString().trim());
    last_title=getTitle();
    setLocation(100,70);
    moin_row=satr;
    tmoin_cod=new Integer(data.elementAt(satr*10+5).toString());
    tmoin_nam=data.elementAt(satr*10+4).toString();
    data.removeAllElements();
    vaziat++;
    read_data();
   tb.changeSelection(0,4,false,false);
   }
   else{JOptionPane.showMessageDialog(null,"زیر سرفصل حساب کل "+in_kol+" "+"سرفصل حساب معین با کد"+" "+in_moin+" "+" موجود نمیباشد ");}
  }//if size moin
  requestFocus(true);
  // windowOpened gives the table focus. Closing with the window button goes through exit_proc, so
  // pending marks are saved and pub_var filled as with ESC.
  addWindowListener( new WindowAdapter() {
     public void windowOpened(WindowEvent e){   tb.requestFocus(true);}
     public void windowClosing(WindowEvent e){exit_proc();}
  }//w
 );// w listener
 }//jbinit
////////////
 
 public class CodRenderer implements TableCellRenderer {
    /**
     * One shared label paints every code cell; it is opaque so the cell colours show.
     */
    JLabel c_lable;
    public CodRenderer(JLabel new_lb) {
      c_lable=new_lb;
      c_lable.setFont(pub_var.adad21);
      c_lable.setOpaque(true);
      c_lable.setHorizontalAlignment(SwingConstants.RIGHT);
    }// constructor
    /**
     * Painting a selected cell also sets satr_no and refreshes the row fields, so the fields
     * follow the selection without a selection listener. Unselected cells are black on
     * pub_var.sefid.
     */
    public Component getTableCellRendererComponent(JTable table,
       Object val, boolean isSelected,
       boolean hasFocus, int row, int column) {
      c_lable.setText(val.toString());
      if (isSelected) {
         satr_no=row;
 show_price();
        c_lable.setForeground(Color.white);
         c_lable.setBackground(pub_var.abi_brith);
      }else {
          c_lable.setForeground(Color.black);
          c_lable.setBackground(pub_var.sefid);
      }// else
      return c_lable;
    }// getTableCellRendererComponent
   }// CodRenderer
 /**
  * Paints column 2 centred in pub_var.tahoma, with the same selection colours and satr_no update
  * as CodRenderer.
  */
 public class VahedRenderer implements TableCellRenderer {
    JLabel s_lable;
    public VahedRenderer(JLabel new_lb) {
      s_lable=new_lb;
      s_lable.setFont(pub_var.tahoma);
      s_lable.setOpaque(true);
      s_lable.setHorizontalAlignment(SwingConstants.CENTER);
    }// constructor
    public Component getTableCellRendererComponent(JTable table,
       Object val, boolean isSelected,
       boolean hasFocus, int row, int column) {
      s_lable.setText(val.toString());
      if (isSelected) {
          satr_no=row;
          show_price();
          s_lable.setForeground(Color.white);
          s_lable.setBackground(pub_var.abi_brith);
      }//if iss eleted
      else {
          s_lable.setForeground(Color.black);
          s_lable.setBackground(pub_var.sefid);
      }// else
      return s_lable;
     }// getTableCellRendererComponent
   }// VahedRenderer
   /**
    * Paints the mark column 6 centred, with the same selection colours and satr_no update as
    * CodRenderer.
    */
   public class AlamatRenderer implements TableCellRenderer {
    JLabel a_lable;
    public AlamatRenderer(JLabel new_lb) {
      a_lable=new_lb;
      a_lable.setFont(new Font("times",Font.PLAIN,15));
      a_lable.setOpaque(true);
      a_lable.setHorizontalAlignment(SwingConstants.CENTER);
    }// constructor
    public Component getTableCellRendererComponent(JTable table,
       Object val, boolean isSelected,
       boolean hasFocus, int row, int column) {
      // Cell 6 shows its mark or tick as plain text.
      a_lable.setText(val.toString());
      if (isSelected) {
          satr_no=row;
          show_price();
          a_lable.setForeground(Color.white);
         a_lable.setBackground(pub_var.abi_brith);
      }//if iss eleted
      else {
          a_lable.setForeground(Color.black);
          a_lable.setBackground(pub_var.sefid);
      }// else
      return a_lable;
      
     }// getTableCellRendererComponent
   }// AlamatRenderer
////////////////////////////////////////////////////
public void exit_proc()
{
 // Copies the t-prefixed values into pub_var for the caller, saves pending marks, then empties and
 // disposes the dialog.
 pub_var.kol_cod=tkol_cod;
 pub_var.moin_cod=tmoin_cod;
 pub_var.taf_cod=ttaf_cod;
 pub_var.kol_nam=tkol_nam;
 pub_var.moin_nam=tmoin_nam;
 pub_var.taf_nam=ttaf_nam;
 pub_var.vahed=tvahed;
 pub_var.mojodi=tmojodi;
 pub_var.kharid=tkharid;
 pub_var.forosh=tforosh;
 pub_var.dolar=tdolar;
 pub_var.hazine=thazine;
 // name_hesab is the taf name when a taf code was chosen, and otherwise the moin name.
 if (pub_var.taf_cod != 0)
 pub_var.name_hesab=pub_var.taf_nam;
 else
 pub_var.name_hesab=pub_var.moin_nam;
 // write_data runs on every way out, so pending marks reach hesab before the dialog is disposed.
 write_data();
 getContentPane().removeAll();
 dispose();
 System.gc();
}
///////////////////////////////////////////////////////////////////////
   void read_data()
   {
    // data is emptied first. The goroh of the level's first row by name decides which sort to
    // reload with, and an empty level uses 0.
    data.setSize(0);
    update(getGraphics());
    try
    {
     ResultSet rst=null;
     switch (vaziat)
     {
      case 1:
      rst=pub_var.stmt_data.executeQuery("select goroh from hesab  where moin=0 and taf=0 order by name");
      break;
      case 2:
      rst=pub_var.stmt_data.executeQuery("select goroh from hesab  where kol="+tkol_cod+" and moin<>0 and taf=0 order by name");
      break;
      case 3:
      rst=pub_var.stmt_data.executeQuery("select goroh from hesab  where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf<>0 order by name");
      break;
     }
     if (rst.next())
     sort_type=rst.getInt("goroh");
     else
     sort_type=0;
     rst.close();
    } catch (Exception e) { JOptionPane.showConfirmDialog(inee,"\u0641\u0627\u06cc\u0644 \u0633\u0631\u0641\u0635\u0644 \u062d\u0633\u0627\u0628 \u0642\u0627\u0628\u0644 \u062e\u0648\u0627\u0646\u062f\u0646 \u0646\u06cc\u0633\u062a (Read Data)",e.getMessage(),JOptionPane.YES_NO_OPTION);System.exit(1); }
    sort_size_kodom(sort_type);
   }
//////////////////////////////////////////////////////////////////////////
private   void sort_size_kodom(int kodom)
{
 // Reloads the current level into data in the order given by kodom, stores that order in hesab,
 // and appends it to the title.
 String sx="";
 sort_type=kodom;
 String cols=" name ,kol ,moin , taf , mojodi , vahed ,kharid ,forosh ,goroh ,dolar ,dar_sod ,nerkh_maliyat ,goroh_kala ,sod_zian ,sabt_seltetor ,shenase_meli ,code_meli ,code_posti,fani_code  ";
 // Sorts 0 and 1 let the query order the rows, by name or by the code column of the level (kol,
 // moin or taf). The chosen sort is first stored in goroh of every row of the level so read_data
 // finds it next time.
 if (sort_type==0 || sort_type==1)
 {
  data.removeAllElements();
  data.setSize(0);
  ResultSet rst=null;
  try
  {
   switch (vaziat)
   {
    case 1:
     pub_var.stmt_data.execute("update hesab set goroh="+sort_type+" where moin=0 and taf=0 ");
     break;
    case 2:
     pub_var.stmt_data.execute("update hesab set goroh="+sort_type+"  where kol="+tkol_cod+" and moin<>0 and taf=0 ");
     break;
    case 3:
     pub_var.stmt_data.execute("update hesab set goroh="+sort_type+"  where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf<>0 ");
     break;
   }
   switch (vaziat)
   {
    case 1:
     sx="select "+cols+" from hesab  where moin=0 and taf=0  order by "+((sort_type==0)?"name":"kol");
     break;
    case 2:
     sx="select "+cols+" from hesab  where kol="+tkol_cod+" and moin<>0 and taf=0   order by "+((sort_type==0)?"name":"moin");
     break;
    case 3:
     // Level 3 adds the o_mojodi<>0 filter when ba_mande_sefr is not zero.
     sx="select "+cols+" from hesab  where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf<>0  "+((ba_mande_sefr==0)?" ":" AND o_mojodi<>0 ")+" order by "+((sort_type==0)?"name":"taf");
     break;
   }
   rst=pub_var.stmt_data.executeQuery(sx);
  } catch (Exception eee)
 { JOptionPane.showMessageDialog(null,"sort_size_kodom(a) ==> "+eee.getMessage()); }
 try
{
  String tmp1="",tmp4="",tmp8="";
  Integer tmp2=null;
  Float tmp3=null,tmp7=null,tmp10 ;
  Long tmp5=null,tmp6=null;
  while (rst.next())
  {
   tmp1=rst.getString("name").trim();
   tmp2=null;
   switch (vaziat)
   {
    case 1:
    tmp2= new Integer(rst.getInt("kol"));
     break;
    case 2:
    tmp2= new Integer(rst.getInt("moin"));
     break;
    case 3:
    tmp2= new Integer(rst.getInt("taf"));
     break;
   }
   tmp3= new Float(rst.getFloat("mojodi"));
   try
   {
    tmp4= rst.getString("vahed").trim();
  } catch (Exception ec)
 { tmp4=" "; }
   tmp5= new Long(rst.getLong("kharid"));
   tmp6= new Long(rst.getLong("forosh"));
   tmp7= new Float(rst.getFloat("dar_sod"));
   // Level 2 shows sabt_seltetor in cell 8; the other levels show fani_code. A null in either
   // becomes two spaces.
   if (vaziat == 2)
    tmp8= (rst.getString("sabt_seltetor")==null)?"  ":rst.getString("sabt_seltetor");
   else
    tmp8= (rst.getString("fani_code")==null)?"  ":rst.getString("fani_code");
   tmp10= new Float(rst.getFloat("nerkh_maliyat"));
   // Cell order per row is forosh, kharid, vahed, mojodi, name, code, sod_zian, dar_sod,
   // sabt_seltetor or fani_code, nerkh_maliyat; every index i*10+n below depends on this order.
   data.addElement(tmp6);
   data.addElement(tmp5);
   data.addElement(tmp4);
   data.addElement(tmp3);
   data.addElement(tmp1);
   data.addElement(tmp2);
   // Define mode starts every row unmarked, while tick mode loads the stored sod_zian, with null
   // as a blank.
   if (sod_zia==0)
   data.addElement(" ");
   else {
    if ( rst.getString("sod_zian") == null ) data.addElement(" ");
    else data.addElement(rst.getString("sod_zian"));
  }
   data.addElement(tmp7);
   data.addElement(tmp8);
   data.addElement(tmp10);
  }
  rst.close();
  data.trimToSize();
  my_model.fireTableRowsInserted(0,(data.size()/10));
 } catch (Exception eeee) { }
 }
 // Sorts 2 and 3 read the level unordered and sort in memory by a key taken from the name.
 if (sort_type==2 || sort_type==3)
 {
  data.removeAllElements();
  data.setSize(0);
  ResultSet rst=null;
  try
  {
   switch (vaziat)
   {
    case 1:
     pub_var.stmt_data.execute("update hesab set goroh="+sort_type+" where moin=0 and taf=0 ");
     break;
    case 2:
     pub_var.stmt_data.execute("update hesab set goroh="+sort_type+"  where kol="+tkol_cod+" and moin<>0 and taf=0 ");
     break;
    case 3:
     pub_var.stmt_data.execute("update hesab set goroh="+sort_type+"  where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf<>0 ");
     break;
   }
   switch (vaziat)
   {
    case 1:
     rst=pub_var.stmt_data.executeQuery("select "+cols+" from hesab  where moin=0 and taf=0 ");
     break;
    case 2:
     rst=pub_var.stmt_data.executeQuery("select "+cols+" from hesab  where kol="+tkol_cod+" and moin<>0 and taf=0 ");
     break;
    case 3:
     rst=pub_var.stmt_data.executeQuery("select "+cols+" from hesab  where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf<>0 "+((ba_mande_sefr==0)?" ":" AND o_mojodi<>0 "));
     break;
   }
  String tmp1="";
  Integer tmp2=null;
  String tmp4;
  Float tmp3=null,tmp7=null,tmp10 ;
  Long tmp5=null,tmp6=null;
 String tmp8="";
  while (rst.next())
  {
   tmp1=rst.getString("name").trim();
   tmp2=null;
   switch (vaziat)
   {
    case 1:
    tmp2= new Integer(rst.getInt("kol"));
     break;
    case 2:
    tmp2= new Integer(rst.getInt("moin"));
     break;
    case 3:
    tmp2= new Integer(rst.getInt("taf"));
     break;
   }
   tmp3= new Float(rst.getFloat("mojodi"));
   // As in the name and code branch, a null vahed becomes a single space.
   tmp4= (rst.getString("vahed")==null)?" ":rst.getString("vahed").trim();
   tmp5= new Long(rst.getLong("kharid"));
   tmp6= new Long(rst.getLong("forosh"));
   tmp7= new Float(rst.getFloat("dar_sod"));
// Here level 2 shows sabt_seltetor only when is_in_goshayesh(tkol_cod) holds.
if ((vaziat == 2) && (is_in_goshayesh(tkol_cod)))
tmp8= (rst.getString("sabt_seltetor")==null)?"  ":rst.getString("sabt_seltetor");
else
    tmp8= (rst.getString("fani_code")==null)?"  ":rst.getString("fani_code");
   tmp10= new Float(rst.getFloat("nerkh_maliyat"));
   data.addElement(tmp6);
   data.addElement(tmp5);
   data.addElement(tmp4);
   data.addElement(tmp3);
   data.addElement(tmp1);
   data.addElement(tmp2);
   if (sod_zia==0)
   data.addElement(" ");
   else {
    if ( rst.getString("sod_zian") == null ) data.addElement(" ");
    else data.addElement(rst.getString("sod_zian"));
   }
   data.addElement(tmp7);
   data.addElement(tmp8);
   data.addElement(tmp10);
  }
  rst.close();

/* ********************** start of sort **********************************/
// insertion sort of the 10-column rows by size taken from the name (column 4)
String tmp_data="",tmp_size="";
String tmp_tdata="",tmp_tsize="";

int size_data=data.size();
int size_tdata=tdata.size();

boolean sw=false;

// Insertion sort: each fetched row goes before the first row already in tdata whose key is
// greater, ignoring case. Keys 20, 10, 15 give [20], then [10, 20], then [10, 15, 20]; keys
// compare as text, so 9 sorts after 10.
for (int i=0 ; i < (size_data / 10) ; i++)
 {
    sw=false;
    tmp_data =(data.elementAt(i*10+4).toString().trim());
    // For sort 2 the key is get_lastic(name, 1); for sort 3 it is the last two characters of the
    // first 15 characters of the name, for example "PIPE 1/2 X 20" gives "20". A shorter name is
    // padded with spaces to 15 characters first, and the trimmed text with leading spaces to 2.
    if (kodom == 2)
      tmp_size=get_lastic(tmp_data,1);
    if (kodom == 3)
     {
       tmp_size=substr(String.format("%-15s",tmp_data),1,15).trim();
       tmp_size=rev(String.format("%2s",tmp_size));
       tmp_size=substr(tmp_size,1,2);
       tmp_size=rev(tmp_size);
     }
    size_tdata=tdata.size();
    for (int j=1 ; j <= (size_tdata / 10) ; j++)
      {
      tmp_tdata=(tdata.elementAt((j-1)*10+4).toString().trim());
       if (kodom == 2)
         tmp_tsize=get_lastic(tmp_tdata,1);
       if (kodom == 3)
         {
          tmp_tsize=substr(String.format("%-15s",tmp_tdata),1,15).trim();
          tmp_tsize=rev(String.format("%2s",tmp_tsize));
          tmp_tsize=substr(tmp_tsize,1,2);
          tmp_tsize=rev(tmp_tsize);
         }
               if ( (tmp_size.compareToIgnoreCase(tmp_tsize)) < 0 )
         {
              sw=true;
              // Null cells become "0" in numeric positions and a blank in text ones, so the
              // inserted row still has ten cells.
              tdata.insertElementAt( (data.elementAt(i*10+0) == null) ? "0" : data.elementAt(i*10+0) , (j-1)*10+0 );
              tdata.insertElementAt( (data.elementAt(i*10+1) == null) ? "0" : data.elementAt(i*10+1) , (j-1)*10+1 );
              tdata.insertElementAt( (data.elementAt(i*10+2) == null) ? " " : data.elementAt(i*10+2) , (j-1)*10+2 );
              tdata.insertElementAt( (data.elementAt(i*10+3) == null) ? "0" : data.elementAt(i*10+3) , (j-1)*10+3 );
              tdata.insertElementAt( (data.elementAt(i*10+4) == null) ? " " : data.elementAt(i*10+4) , (j-1)*10+4 );
              tdata.insertElementAt( (data.elementAt(i*10+5) == null) ? "0" : data.elementAt(i*10+5) , (j-1)*10+5 );
              tdata.insertElementAt( (data.elementAt(i*10+6) == null) ? " " : data.elementAt(i*10+6) , (j-1)*10+6 );
              tdata.insertElementAt( (data.elementAt(i*10+7) == null) ? "0" : data.elementAt(i*10+7) , (j-1)*10+7 );
              tdata.insertElementAt( (data.elementAt(i*10+8) == null) ? " " : data.elementAt(i*10+8) , (j-1)*10+8 );
              tdata.insertElementAt( (data.elementAt(i*10+9) == null) ? " " : data.elementAt(i*10+9) , (j-1)*10+9 );
              break;
         }
      }
      // No greater key was found, so the row goes to the end; rows with equal keys therefore keep
      // the order the query returned.
      if ( ! sw) {
      tdata.addElement(data.elementAt(i*10+0));
      tdata.addElement(data.elementAt(i*10+1));
      tdata.addElement(data.elementAt(i*10+2));
      tdata.addElement(data.elementAt(i*10+3));
      tdata.addElement(data.elementAt(i*10+4));
      tdata.addElement(data.elementAt(i*10+5));
      tdata.addElement(data.elementAt(i*10+6));
      tdata.addElement(data.elementAt(i*10+7));
      tdata.addElement(data.elementAt(i*10+8));
      tdata.addElement(data.elementAt(i*10+9));
     }
 }
   // The sorted rows replace data, and tdata is emptied for the next call.
   data.setSize(0);
   size_tdata=tdata.size();
   for (int ii=0 ; ii < (size_tdata / 10) ; ii++)
    {
      data.addElement(tdata.elementAt(ii*10+0));
      data.addElement(tdata.elementAt(ii*10+1));
      data.addElement(tdata.elementAt(ii*10+2));
      data.addElement(tdata.elementAt(ii*10+3));
      data.addElement(tdata.elementAt(ii*10+4));
      data.addElement(tdata.elementAt(ii*10+5));
      data.addElement(tdata.elementAt(ii*10+6));
      data.addElement(tdata.elementAt(ii*10+7));
      data.addElement(tdata.elementAt(ii*10+8));
      data.addElement(tdata.elementAt(ii*10+9));
    }
tdata.setSize(0);
/* ************************ end of sort **********************************/
  my_model.fireTableRowsInserted(0,data.size()/10);
  my_model.fireTableDataChanged();
  // Selects the last row in column 3.
  tb.changeSelection( (data.size()/10)-1 ,3 ,false ,false );
 } catch (Exception eee)
 { JOptionPane.showMessageDialog(null,"sort_size_kodom(b) ==> "+eee.getMessage()); }
 }
 // The sort name is appended to last_title, which the load methods set.
 switch (sort_type)
 { case 0: setTitle(last_title+"                sort : name"); break;
  case 1:  setTitle(last_title+"                sort : code"); break;
  case 2: setTitle(last_title+"                sort : lastic"); break;
  case 3: setTitle(last_title+"                sort : tube"); break;
 }
} // end of sort_size_kodom(int kodom) function
 ////////////////////////////////////////////////////
 void write_data()
 {
  // Tick mode stores cell 6 of each row in sod_zian; define mode hands the work to save_data.
  if (sod_zia != 0)
   {
   // shavad ends true if any row of the level has a nonblank cell 6.
   int row=0,no_row=(data.size() / 10);
   shavad=false;
   for (row=0 ; row < no_row ; row++)
   {
    if (((data.elementAt(row*10+6)).toString().trim()).length() != 0 )
     {
      shavad=true;
      break;
     }
   }
   // With no row marked, sod_zian is blanked for every row of the level, and at levels 2 and 3
   // also for the parent kol or moin row itself.
   if (!shavad)
    {
    try
    {
    switch (vaziat)
    {
     case 1:
     pub_var.stmt_data.execute("update hesab  set sod_zian=' '  where kol<>0  and moin=0 and taf=0");
     return;
   case 2:
   pub_var.stmt_data.execute("update hesab  set sod_zian=' '  where kol="+tkol_cod+" and moin<>0 and taf=0");
   pub_var.stmt_data.execute("update hesab  set sod_zian=' '  where kol="+tkol_cod+" and moin=0 and taf=0");
     return;
    case 3:
   pub_var.stmt_data.execute("update hesab  set sod_zian=' '  where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf<>0");
   pub_var.stmt_data.execute("update hesab  set sod_zian=' '  where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf=0");
     return;
    }
   }
   catch(Exception ex){javax.swing.JOptionPane.showMessageDialog(this,ex.getMessage());}
    }
   else
    { //update
   // Otherwise each row's cell 6 text, with single quotes doubled for the SQL literal, is stored
   // in sod_zian of the matching hesab row, blank cells included.
   try{
    for ( row=0 ; row < no_row ; row++)
     {
  switch (vaziat)
  {
   case 1:
      pub_var.stmt_data.execute("update hesab  set sod_zian='"+data.elementAt(row*10+6).toString().trim().replace("'","''")+"'  where kol="+data.elementAt(row*10+5).toString().trim()+" and moin=0 and taf=0");
   break;
   case 2:
   pub_var.stmt_data.execute("update hesab  set sod_zian='"+data.elementAt(row*10+6).toString().trim().replace("'","''")+"'  where kol="+tkol_cod+" and moin="+data.elementAt(row*10+5).toString().trim()+" and taf=0");
   break;
   case 3:
   pub_var.stmt_data.execute("update hesab  set sod_zian='"+data.elementAt(row*10+6).toString().trim().replace("'","''")+"'  where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf="+data.elementAt(row*10+5).toString().trim());
  break;
  }
    }
   } catch(Exception ex){javax.swing.JOptionPane.showMessageDialog(this,ex.getMessage());}
   }
  }
  else
  save_data();
 }
    // each row of data holds 10 cells; cell 6 marks the pending change: * edit, # partial edit, + insert, - delete
    void save_data() {int row=0,no_row=data.size()/10;String temp="";shavad=false;
        // shavad is recomputed: any row with a nonblank cell 6 sets it, and with none there is
        // nothing to write.
        for( row=0;row<no_row;row++)if(data.elementAt(row*10+6).toString().trim().length()!=0){shavad=true;break;}
        // Each row is handled by its cell 6 mark, and a handled mark is set back to blank so the
        // same change is not written twice.
        if(!shavad)return;try{for( row=0;row<no_row;row++){
if(data.elementAt(row*10+6).toString().trim().equals("*")){switch(vaziat){
// * writes goroh, forosh, kharid, vahed and name. vahed and the name, passed through
// pub_var.dorost, are bound as parameters, while the numbers are placed in the SQL text.
case 1:exec_sql("update hesab  set goroh="+sort_type+" ,forosh="+data.elementAt(row*10+0).toString().trim()+" ,kharid="+data.elementAt(row*10+1).toString().trim()+" ,vahed=?,name=? where kol="+data.elementAt(row*10+5).toString().trim()+" and moin=0 and taf=0",data.elementAt(row*10+2).toString().trim(),pub_var.dorost(data.elementAt(row*10+4).toString().trim()));break;
case 2:exec_sql("update hesab  set goroh="+sort_type+" ,forosh="+data.elementAt(row*10+0).toString().trim()+" ,kharid="+data.elementAt(row*10+1).toString().trim()+" ,vahed=? ,name=? where kol="+tkol_cod+" and moin="+data.elementAt(row*10+5).toString().trim()+" and taf=0",data.elementAt(row*10+2).toString().trim(),pub_var.dorost(data.elementAt(row*10+4).toString().trim()));
break;case 3:exec_sql("update hesab  set goroh="+sort_type+" ,forosh="+data.elementAt(row*10+0).toString().trim()+" ,kharid="+data.elementAt(row*10+1).toString().trim()+" ,vahed=? ,name=? where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf="+data.elementAt(row*10+5).toString().trim(),data.elementAt(row*10+2).toString().trim(),pub_var.dorost(data.elementAt(row*10+4).toString().trim()));
}data.setElementAt(" ",row*10+6);
// The new name is copied to moj_bon rows whose kala_hes equals cp.standard of kol-moin-code, for
// example "12-3-45" for code 45 at level 3 under kol 12 and moin 3; at level 1 both parent codes
// are 0.
temp=tkol_cod+"-"+tmoin_cod+"-"+data.elementAt(row*10+5).toString().trim();temp=cp.standard(temp);try(PreparedStatement ps=pub_var.stmt_data.getConnection().prepareStatement("update moj_bon  set  kala_name=?  where kala_hes=?")){ps.setString(1,data.elementAt(row*10+4).toString().trim());ps.setString(2,temp);ps.execute();}}
// # writes forosh, kharid, dar_sod, nerkh_maliyat and cell 8. Cell 8 goes to sabt_seltetor at
// level 2 under a kol accepted by is_in_goshayesh, and to fani_code otherwise.
if(data.elementAt(row*10+6).toString().trim().equals("#")){switch(vaziat){
case 1:pub_var.stmt_data.execute("update hesab  set forosh="+data.elementAt(row*10+0).toString().trim()+" where kol="+data.elementAt(row*10+5).toString().trim()+" and moin=0 and taf=0");
pub_var.stmt_data.execute("update hesab  set kharid="+data.elementAt(row*10+1).toString().trim()+" where kol="+data.elementAt(row*10+5).toString().trim()+" and moin=0 and taf=0");
pub_var.stmt_data.execute("update hesab  set dar_sod ="+data.elementAt(row*10+7).toString().trim()+" where kol="+data.elementAt(row*10+5).toString().trim()+" and moin=0 and taf=0");
pub_var.stmt_data.execute("update hesab  set nerkh_maliyat ="+data.elementAt(row*10+9).toString().trim()+" where kol="+data.elementAt(row*10+5).toString().trim()+" and moin=0 and taf=0");if (vaziat==2 && is_in_goshayesh(tkol_cod))exec_sql("update hesab  set sabt_seltetor=? where kol="+data.elementAt(row*10+5).toString().trim()+" and moin=0 and taf=0",data.elementAt(row*10+8).toString().trim());else exec_sql("update hesab  set fani_code=? where kol="+data.elementAt(row*10+5).toString().trim()+" and moin=0 and taf=0",data.elementAt(row*10+8).toString().trim());break;
case 2:pub_var.stmt_data.execute("update hesab  set forosh="+data.elementAt(row*10+0).toString().trim()+" where kol="+tkol_cod+" and moin="+data.elementAt(row*10+5).toString().trim()+" and taf=0");
pub_var.stmt_data.execute("update hesab  set kharid="+data.elementAt(row*10+1).toString().trim()+" where kol="+tkol_cod+" and moin="+data.elementAt(row*10+5).toString().trim()+" and taf=0");
pub_var.stmt_data.execute("update hesab  set dar_sod ="+data.elementAt(row*10+7).toString().trim()+" where kol="+tkol_cod+" and moin="+data.elementAt(row*10+5).toString().trim()+" and taf=0");
pub_var.stmt_data.execute("update hesab  set nerkh_maliyat ="+data.elementAt(row*10+9).toString().trim()+" where kol="+tkol_cod+" and moin="+data.elementAt(row*10+5).toString().trim()+" and taf=0");if (vaziat==2 && is_in_goshayesh(tkol_cod))exec_sql("update hesab  set sabt_seltetor=? where kol="+tkol_cod+" and moin="+data.elementAt(row*10+5).toString().trim()+" and taf=0",data.elementAt(row*10+8).toString().trim());else exec_sql("update hesab  set fani_code=? where kol="+tkol_cod+" and moin="+data.elementAt(row*10+5).toString().trim()+" and taf=0",data.elementAt(row*10+8).toString().trim());break;
case 3:pub_var.stmt_data.execute("update hesab  set forosh="+data.elementAt(row*10+0).toString().trim()+" where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf="+data.elementAt(row*10+5).toString().trim());
pub_var.stmt_data.execute("update hesab  set kharid="+data.elementAt(row*10+1).toString().trim()+" where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf="+data.elementAt(row*10+5).toString().trim());
pub_var.stmt_data.execute("update hesab  set dar_sod ="+data.elementAt(row*10+7).toString().trim()+" where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf="+data.elementAt(row*10+5).toString().trim());if (vaziat==2 && is_in_goshayesh(tkol_cod))exec_sql("update hesab  set sabt_seltetor=? where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf="+data.elementAt(row*10+5).toString().trim(),data.elementAt(row*10+8).toString().trim());else exec_sql("update hesab  set fani_code=? where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf="+data.elementAt(row*10+5).toString().trim(),data.elementAt(row*10+8).toString().trim());
pub_var.stmt_data.execute("update hesab  set nerkh_maliyat ="+data.elementAt(row*10+9).toString().trim()+" where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf="+data.elementAt(row*10+5).toString().trim());break;}data.setElementAt(" ",row*10+6);}
// + inserts the row with mojodi 0, dar_sod 0 and an empty sabt_seltetor or fani_code, chosen by
// the same level 2 test; cells 7 to 9 are not part of the insert.
if(data.elementAt(row*10+6).toString().trim().equals("+")){if (vaziat==2 && is_in_goshayesh(tkol_cod)){
switch(vaziat){case 1:
exec_sql("insert into hesab  (name,kol,moin,taf,mojodi,vahed,goroh,forosh,kharid,dar_sod,sabt_seltetor) values( ?,"+data.elementAt(row*10+5).toString().trim()+",0,0,0,?,"+sort_type+" , "+data.elementAt(row*10+0).toString().trim()+" , "+data.elementAt(row*10+1).toString().trim()+",0,'')",pub_var.dorost(data.elementAt(row*10+4).toString().trim()),data.elementAt(row*10+2).toString().trim());break;
case 2:
exec_sql("insert into hesab  (name,kol,moin,taf,mojodi,vahed,goroh,forosh,kharid,dar_sod,sabt_seltetor) values( ?,"+tkol_cod+","+data.elementAt(row*10+5).toString().trim()+",0,0,?,"+sort_type+" , "+data.elementAt(row*10+0).toString().trim()+" , "+data.elementAt(row*10+1).toString().trim()+",0,'')",pub_var.dorost(data.elementAt(row*10+4).toString().trim()),data.elementAt(row*10+2).toString().trim());break;
case 3:exec_sql("insert into hesab  (name,kol,moin,taf,mojodi,vahed,goroh,forosh,kharid,dar_sod,sabt_seltetor) values( ?,"+tkol_cod+","+tmoin_cod+","+data.elementAt(row*10+5).toString().trim()+",0,?,"+sort_type+" , "+data.elementAt(row*10+0).toString().trim()+" , "+data.elementAt(row*10+1).toString().trim()+",0,'')",pub_var.dorost(data.elementAt(row*10+4).toString().trim()),data.elementAt(row*10+2).toString().trim());break;}}else{
switch(vaziat){case 1:
exec_sql("insert into hesab  (name,kol,moin,taf,mojodi,vahed,goroh,forosh,kharid,dar_sod,fani_code) values( ?,"+data.elementAt(row*10+5).toString().trim()+",0,0,0,?,"+sort_type+" , "+data.elementAt(row*10+0).toString().trim()+" , "+data.elementAt(row*10+1).toString().trim()+",0,'')",pub_var.dorost(data.elementAt(row*10+4).toString().trim()),data.elementAt(row*10+2).toString().trim());break;
case 2:
exec_sql("insert into hesab  (name,kol,moin,taf,mojodi,vahed,goroh,forosh,kharid,dar_sod,fani_code) values( ?,"+tkol_cod+","+data.elementAt(row*10+5).toString().trim()+",0,0,?,"+sort_type+" , "+data.elementAt(row*10+0).toString().trim()+" , "+data.elementAt(row*10+1).toString().trim()+",0,'')",pub_var.dorost(data.elementAt(row*10+4).toString().trim()),data.elementAt(row*10+2).toString().trim());break;
case 3:exec_sql("insert into hesab  (name,kol,moin,taf,mojodi,vahed,goroh,forosh,kharid,dar_sod,fani_code) values( ?,"+tkol_cod+","+tmoin_cod+","+data.elementAt(row*10+5).toString().trim()+",0,?,"+sort_type+" , "+data.elementAt(row*10+0).toString().trim()+" , "+data.elementAt(row*10+1).toString().trim()+",0,'')",pub_var.dorost(data.elementAt(row*10+4).toString().trim()),data.elementAt(row*10+2).toString().trim());break;}}data.setElementAt(" ",row*10+6);}
if(data.elementAt(row*10+6).toString().trim().equals("-")){switch(vaziat){
// - deletes the row and, at levels 1 and 2, every hesab row under it, since only the parent codes
// are matched.
case 1:pub_var.stmt_data.execute("delete from  hesab  where kol="+data.elementAt(row*10+5).toString().trim());break;
case 2:pub_var.stmt_data.execute("delete from  hesab  where kol="+tkol_cod+" and  moin="+data.elementAt(row*10+5).toString().trim());break;
case 3:pub_var.stmt_data.execute("delete from  hesab  where kol="+tkol_cod+" and  moin="+tmoin_cod+" and taf="+data.elementAt(row*10+5).toString().trim());break;}data.setElementAt(" ",row*10+6);}
}String told="",tnew="",javab="";for(int l=0;l<old_cod.size();l++)
{tnew=new_cod.elementAt(l).toString().trim();told=old_cod.elementAt(l).toString().trim();
// Then each recorded code change renames the code column of the current level in hesab, in the
// order the edits were made. tnew and told are the codes padded with trailing spaces to four
// characters.
while(tnew.length()<4)tnew=tnew+" ";while(told.length()<4)told=told+" ";switch(vaziat){case 1:pub_var.stmt_data.execute("update hesab  set kol="+new_cod.elementAt(l).toString()+" where kol="+old_cod.elementAt(l).toString());javab="update asnad  set hesabno='"+tnew+"'+substring(hesabno from 5 for 10)  where substring(hesabno from 1 for 4)='"+told+"'";break;case 2:pub_var.stmt_data.execute("update hesab  set moin="+new_cod.elementAt(l).toString()+" where kol="+tkol_cod+" and moin="+old_cod.elementAt(l).toString());javab="update asnad  set hesabno = substring(hesabno from 1 for 5)+'"+tnew+"'+substring(hesabno from 10 for 5)  where substring(hesabno from 6 for 4)='"+told+"'";break;case 3:pub_var.stmt_data.execute("update hesab  set taf="+new_cod.elementAt(l).toString()+" where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf="+old_cod.elementAt(l).toString());javab="update asnad  set hesabno = substring(hesabno from 1 for 10)+'"+tnew+"'  where substring(hesabno from 11 for 4)='"+told+"'";break;}}old_cod.clear();new_cod.clear();}catch(Exception ex){javax.swing.JOptionPane.showMessageDialog(this,"--> "+ex.getMessage());}}
    // Runs sql on the company file with the texts for its "?" marks.
    void exec_sql(String sql,String... v)throws Exception{try(PreparedStatement ps=pub_var.stmt_data.getConnection().prepareStatement(sql)){for(int i=0;i<v.length;i++)ps.setString(i+1,v[i]);ps.execute();}}


////////////////
       
public class MojodiRender implements TableCellRenderer
    {
     /**
      * Used for columns 0, 1 and 3; the label is opaque, left aligned and uses an 18 point font
      * derived from pub_var.adad25.
      */
     JLabel m_lable;
     public MojodiRender(JLabel in_lable) 
     {
       m_lable=in_lable;
       m_lable.setOpaque(true);
       m_lable.setFont(pub_var.adad25.deriveFont(18.0f));
       m_lable.setHorizontalAlignment(SwingConstants.LEFT);
     }
    

    public Component getTableCellRendererComponent(
         JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
         {
            
          // A null value or null text shows a blank.
          if(val!=null) 
            if(val.toString()!=null) 
                m_lable.setText(val.toString());
            else
                m_lable.setText(" ");
          else
             m_lable.setText(" ");

           // Nonblank text is parsed as a Float and formatted by nf, so 1150.0 shows as 1,150
           // under a locale that groups with commas.
           if(!(m_lable.getText().trim().length()==0)) 
            m_lable.setText((nf.format(Float.valueOf(m_lable.getText()))));

 
          if(isSelected) 
          {
             satr_no=row; 
             show_price();
             m_lable.setForeground(Color.white);
             m_lable.setBackground(pub_var.abi_brith);
          }
          else
          {
             m_lable.setForeground(Color.black);
             m_lable.setBackground(pub_var.sefid);
          }
          
          return m_lable;
      }
    }

////////////
       
public class NameRenderer implements TableCellRenderer
    {
     /**
      * A JTextField paints the names so they can be laid out right to left; its bevel border uses
      * pub_var.sefid on all four edges.
      */
     JTextField n_lable;
     public NameRenderer(JTextField new_lb) 
     {
       n_lable=new_lb;
       n_lable.setFont(pub_var.times_bold17);
       n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
       n_lable.setBorder(BorderFactory.createBevelBorder(-1,pub_var.sefid,pub_var.sefid,pub_var.sefid,pub_var.sefid));
     }
    

    public Component getTableCellRendererComponent(
         JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
         {
         n_lable.setText(val.toString());
           if(isSelected) 
          {
             satr_no=row; 
             show_price();
             n_lable.setForeground(Color.white);
             n_lable.setBackground(pub_var.abi_brith);
          }
          else
          {
             n_lable.setForeground(Color.black);
             n_lable.setBackground(pub_var.sefid);
          }
          return n_lable;
      }
    }

///////////


class    MyModel extends AbstractTableModel
  {
   /**
    * Reads straight from data: seven columns from heder and size()/10 rows, with cell col of row r
    * at data[r*10+col].
    */
   public int getColumnCount()  { return heder.size(); }
  
   public int getRowCount()     {   return  data.size()/10;    }

   public String getColumnName(int col){    return heder.elementAt(col).toString();}   
          
   public Object getValueAt(int row, int col)  {
      return data.elementAt((row*10)+col);
   }   
   
   public Class getColumnClass(int c) {
    switch(c)
    {
      case 0:  return Float.class;  
      case 1:  return Float.class;  
      case 2:  return String.class;  
      case 3:  return Float.class;  
      case 4:  return String.class;  
      case 5:  return Integer.class;  
      case 6:  return String.class;  
      case 7:  return Float.class;  
      case 8:  return Integer.class;  
    }
     return Object.class;}
     
   
   /**
    * Only define mode with pub_var.limit <= 3 and pub_var.cond allows edits, and then only in
    * columns 0, 1, 2, 4 and 5; column 3 and the mark column 6 stay read only.
    */
   public boolean isCellEditable(int row, int col) 
   { 
    if(sod_zia==0)
    {
        
     if( pub_var.limit<=3&&pub_var.cond)
     {
          if(col>2 && col!=4&&col!=5) return false;
          else                       return true;
     }
    }
    return false;

    }

   public void  setValueAt(Object value, int row, int col)
   { 
      // A new code must differ from every other row's code, compared ignoring case against the
      // trimmed cell; a duplicate shows a message and the edit is dropped.
      if(col==5 )
      {
//  code n b ra chk kon   
       int siz =data.size();
       for(int i=5;i<=siz-1;i+=10)
       {
         if(value.toString().compareToIgnoreCase(data.elementAt(i).toString().trim())==0&&i/10!=row)
         {
              JOptionPane.showMessageDialog(inee,"این کد تکراری میباشد");
              return;
         }
       }
       
      }
      // The same check for names: a name already used by another row is refused.
      if(col==4)
      { 

       int siz =data.size();
       for(int i=4;i<=siz-1;i+=10)
       {
         if(value.toString().compareToIgnoreCase(data.elementAt(i).toString().trim())==0&&i/10!=row)
         {
              JOptionPane.showMessageDialog(inee,"این نام تکراری میباشد");
              return;
         }
       }
      
      } 
      // Nothing happens when the trimmed value equals the current cell ignoring case; otherwise
      // the row's mark decides.
      if(data.elementAt((row*10)+col).toString().trim().compareToIgnoreCase(value.toString().trim()) !=0)
      {
       // / means this row's code was already changed; no further edit is taken until it is saved.
       if(data.elementAt((row*10)+6).toString().trim().compareToIgnoreCase("/") ==0)
       {
        JOptionPane.showMessageDialog(inee,"این کد حساب قبلا تغییر نموده");
       }
       else if(data.elementAt((row*10)+6).toString().trim().compareToIgnoreCase("*") ==0)
       {
        // A row marked * accepts more changes only to prices, vahed and name, which are the fields
        // save_data writes for *.
        if(!(col==0||col==1||col==2||col==4))
        {
         JOptionPane.showMessageDialog(inee,"این نام حساب قبلا تغییر نموده");
        }
        else
        {
          data.setElementAt(value.toString().trim(), (row*10)+col);           
          this.fireTableCellUpdated(row,col);
        }
       }
       else if(data.elementAt((row*10)+6).toString().trim().compareToIgnoreCase("+") ==0)
       {
          // + rows are not in hesab yet, so any cell, the code included, changes freely and is
          // inserted as it stands.
          data.setElementAt(value.toString().trim(), (row*10)+col);           
         this.fireTableCellUpdated(row,col);
       }
       else if(data.elementAt((row*10)+6).toString().trim().compareToIgnoreCase("-") ==0)
       {
        // A row marked - keeps its values; restoring it first goes through del_art.
        JOptionPane.showMessageDialog(inee,"این سرفصل قبلا حذف گردیده");
       }
       else
       {
          // baraye code adad vard kard 

         if(col==5)   //col 5 ast yas cod ya se ramz 
         {
          // Any other mark, blank or # included, starts a change. A code edit records the old and
          // new codes for save_data and marks /, so changing 7 to 9 adds 7 to old_cod and 9 to
          // new_cod; other columns mark *.
          old_cod.add(  data.elementAt((row*10)+5).toString().trim());
          new_cod.add(value.toString().trim());
          data.setElementAt("/", (row*10)+6);	   
          this.fireTableCellUpdated(row,6);
         }
         else
         {
            data.setElementAt("*", (row*10)+6);           
            this.fireTableCellUpdated(row,6);
         }

           // In both cases the new value is then stored in the cell.
           data.setElementAt(value.toString().trim(), (row*10)+col);           
          this.fireTableCellUpdated(row,col);
       }
      }
      
      
     
   }

 }

////////////////
  

 public void add_art()
 {
   // Appends an unsaved row with the next free code of the level, which is the max code in hesab
   // plus one.
   int last_cod=0;
   int siz=0;
   int temp=0;

   try
   { 
       ResultSet   rst=null;
       switch(vaziat)
       {
        case  1: //   kol hastim  
                 // At level 2 the max covers every row of the kol, including the kol row itself
                 // with moin 0, so a kol without moin rows gives 0 + 1 = 1.
                 rst=pub_var.stmt_data.executeQuery("select max(kol) from hesab  where kol<>0 AND moin=0 AND taf=0");
                 break;
        case 2:  // moin hastim
                 rst=pub_var.stmt_data.executeQuery("select max(moin) from hesab  where kol="+tkol_cod);
                 break;
        case 3:  // taf hastim
                 rst=pub_var.stmt_data.executeQuery("select max(taf) from hesab  where kol="+tkol_cod+" and moin="+tmoin_cod);
                 break;
       }  
       // A max over no rows is SQL NULL, which getInt returns as 0, so an empty level starts at 1.
       if(rst.next()) last_cod=rst.getInt(1);
      else  last_cod=1;
      last_cod++;
      rst.close();
   }
    catch(Exception e){JOptionPane.showConfirmDialog(inee,"فایل سرفصل حساب قابل خواندن نیست (Read Data)",e.getMessage(),JOptionPane.YES_NO_OPTION);
                       // A failed read shows a dialog, closes pub_var's resources and ends the
                       // program.
                       pub_var.close_all();
                       System.exit(1);}

    // Ten cells in table order: zero prices, blank vahed, zero mojodi, blank name, the new code,
    // the + mark, zero dar_sod, blank cell 8 and zero nerkh_maliyat.
    data.addElement( new Float(0));
    data.addElement( new Float(0));
    data.addElement (" ");               //   vahed;
    data.addElement( new Float(0));
    data.addElement(" ");               //   hes_name;
    data.addElement( new Integer(last_cod));//  hes_cod;
    data.addElement("+");               //    vaziat;
    data.addElement( new Float(0));
    data.addElement(" ");
    data.addElement( new Float(0));


    this.my_model.fireTableRowsInserted(0,(data.size()/10));
    
   // The new last row is selected on its name cell, ready for editing.
   tb.changeSelection(data.size()/10-1,4,false,false);
   // shavad tells the next Ins or INSERT to save this row before add_art counts codes again.
   shavad=true;
}
///
   

     private String get_lastic(String inn,int kodom)
     {
      // Builds the sort 2 key from a name. With kodom 1 and a trimmed name of at least 9
      // characters, it takes the first token that starts with a digit from 1 to 9, up to the next
      // space; shorter names come back unchanged.
      String jav=inn; 
      String tmp="";
      int tole_inn =inn.trim().length();

      if(kodom==1&&tole_inn>=9)
      {
      try{
          for(int i=1;i<=tole_inn;i++)
          {
           if( substr(inn,i,1).compareToIgnoreCase("1")>=0){
               if(substr(inn,i,1).compareToIgnoreCase("9")<=0)
               {
                while(substr(inn,i,1).compareToIgnoreCase(" ")!=0&&i<=tole_inn)
                {
                  tmp=tmp+substr(inn,i,1);
                  i++;
                 }
                jav=tmp;
                i=tole_inn;
               }
              }
          }
         }
        catch(Exception exp1){jav=inn; JOptionPane.showMessageDialog(null,  "get_lastic A = "+ exp1.getMessage());}
        
   try
   {
     // The key joins 1-based characters len-1 and len, then len-4 and len-3, then len-8 to len-6
     // of the token, so 123456789 gives 89, 56 and 123, making 8956123. A token shorter than 9
     // makes substr throw, and the whole name is used.
     jav=substr(jav,jav.length()-1,2) + substr(jav,jav.length()-4,2) + substr(jav,jav.length()-8,3);
   }catch(Exception exp2){jav=inn;}
      }

     // kodom 2 swaps the first two characters, so a name starting AB gives BA.
     if(kodom==2)
     {
      jav=substr(inn,2,1)+substr(inn,1,1);
     }
     return jav;
    }

/**
 * Reverses a string one character at a time, so "12" gives "21"; sort 3 uses it to keep the last
 * two characters of a padded text.
 */
private String rev(String inn)
{
  String jav="";
  for(int j=1;j<=inn.length();j++) jav=substr(inn,j,1)+jav;
  return jav;
}

  public void del_art()
   {
    // Acts on the selected row according to its mark, asking first in a modal peigam dialog whose
    // answer is read from pub_var.answer; an empty table does nothing.
    if(data.size() > 0)
    {
       int columnIndexToSort = tb.getSelectedColumn();
       int r  =tb.getSelectedRow();
      // A row already marked - can be restored: after a yes its mark is cleared.
      if(data.elementAt((r*10)+6).toString().trim().compareToIgnoreCase("-") ==0)
      {
         JDialog me=new peigam(null,"Question","ایا بازگردانی گردد",true,350,230);
         me.setVisible(true);
         me.dispose();
         if(pub_var.answer )
         {
           data.setElementAt(" ", (r*10)+6);  
           this.my_model.fireTableCellUpdated(r,6);
         }
      }
      else if(data.elementAt((r*10)+6).toString().trim().compareTo("+") ==0)
      {
         // An unsaved + row is removed from data outright, since hesab has no copy. Its ten cells
         // are removed from the highest index down so that the lower indexes stay on the same row.
         JDialog me=new peigam(null,"Question","ایا حذف گردد",true,350,230);
         me.setVisible(true);
         me.dispose();
         if(pub_var.answer )
         {
           // a row holds 10 elements
           data.removeElementAt((r*10)+9);
           data.removeElementAt((r*10)+8);
           data.removeElementAt((r*10)+7);
           data.removeElementAt((r*10)+6);
           data.removeElementAt((r*10)+5);
           data.removeElementAt((r*10)+4);
           data.removeElementAt((r*10)+3);
           data.removeElementAt((r*10)+2);
           data.removeElementAt((r*10)+1);
           data.removeElementAt((r*10)+0);
           this.my_model.fireTableDataChanged();
           tb.changeSelection(0,3,false,false);
         }
        }
      else
       {  
         // Any other row is only marked -; save_data deletes it, together with the rows under it,
         // on the next save.
         JDialog me=new peigam(null,"Question","مایل به حذف این مورد میباشید",true,350,230);
         me.setVisible(true);
         me.dispose();
         if(pub_var.answer )
         {
           data.setElementAt("-", (r*10)+6);  
           this.my_model.fireTableCellUpdated(r,6);
         }
       }

      } 
   }
/////////
 
  public void load_kol()
   {
      // Shows the kol level near the right edge (screen width minus 680), forgets the opened kol
      // and reloads with the current vaziat, which is 1 on each call here.
      this.setTitle("حسابهای کل") ;           
      last_title=this.getTitle();
      int x=pub_var.Scr_Size.width-680;
      this.setLocation(x,70);
      tkol_cod=0;
      tkol_nam="";
      read_data();
   }
 //////   
 public void load_moin(int go_back)
  {
    // A positive go_back opens the selected kol row. Its index, code and name are kept, and the
    // kol level is written before data is cleared because write_data reads data and vaziat of the
    // level being left; then vaziat rises to 2 and the moin rows load.
    if(go_back>0)
     {
       this.setTitle(data.elementAt((tb.getSelectedRow()*10)+4).toString().trim());
       last_title=this.getTitle();
       int x=pub_var.Scr_Size.width-850;
       this.setLocation(x,70);
       kol_row=tb.getSelectedRow();
       tkol_cod=Integer.parseInt(data.elementAt((tb.getSelectedRow()*10)+5).toString());
       tkol_nam=data.elementAt((tb.getSelectedRow()*10)+4).toString();
       write_data();
       data.removeAllElements();
       this.vaziat++;
       read_data();
       tb.changeSelection(data.size()/10-1,3,false,false);
     }
   else   // back ro  zade  
    {
       // Otherwise the dialog comes back from level 3: level 3 is written, vaziat drops to 2 and
       // the moin row that was opened is reselected.
       this.setTitle(tkol_nam.trim());
       last_title=this.getTitle();
       int x=pub_var.Scr_Size.width-850;
       this.setLocation(x,70);
       write_data();
       data.removeAllElements();
      this.vaziat--;
      read_data();
      tb.changeSelection(this.moin_row,3,false,false);
    }
   }
   
 //////    
 public void load_taf(int go_back)
  {
    // Opens the selected moin row the way load_moin opens a kol row, and also takes its vahed,
    // mojodi and prices into the t fields, so a pick that ends at the moin row still hands them to
    // pub_var.
    if(go_back>0)
     {
       if(data.size()>0)
       {
        this.setTitle(data.elementAt((tb.getSelectedRow()*10)+4).toString().trim());
       last_title=this.getTitle();
       int x=pub_var.Scr_Size.width-1000;
       this.setLocation(x,70);
       moin_row=tb.getSelectedRow();
       tmoin_cod=Integer.parseInt(data.elementAt((tb.getSelectedRow()*10)+5).toString());
       tmoin_nam=data.elementAt((tb.getSelectedRow()*10)+4).toString();

       tvahed=data.elementAt((tb.getSelectedRow()*10)+2).toString();
       tmojodi= Float.parseFloat(data.elementAt((tb.getSelectedRow()*10)+3).toString());
       tforosh= new BigDecimal(pub_var.remove_kama(data.elementAt((tb.getSelectedRow()*10)+0).toString()));
       tkharid= new BigDecimal(pub_var.remove_kama(data.elementAt((tb.getSelectedRow()*10)+1).toString()));
       write_data();
       data.removeAllElements();
       this.vaziat++;
       read_data();
       int mm=tmoin_cod;
       this.my_model.fireTableDataChanged();
       this.tb.changeSelection(data.size()/10-1,3,false,false);
       // In pick mode a moin row without taf rows is itself the choice: taf code 0 and an empty
       // taf name, so exit_proc uses the moin name.
       if(data.size()==0&&select_or_define) {ttaf_nam="";ttaf_cod=0;exit_proc();} 
       }
       else
       { 
        // With no moin rows at all, pick mode closes with the values held so far.
        if(select_or_define) exit_proc();
       }
     }
    else   // back ro  zade  
    {
       // Going back from level 3 writes it, lowers vaziat to 2 and reselects moin_row.
       this.setTitle(tmoin_nam.trim());
       last_title=this.getTitle();
       int x=pub_var.Scr_Size.width-1000;
       this.setLocation(x,70);
       write_data();
       data.removeAllElements();
       this.vaziat--;
       read_data();
      tb.changeSelection(this.moin_row,3,false,false);
    }
  }
   
 ///
 public void serch_art()
 {

  // Fills both search fields with three spaces, places the caret at 2 and focuses the name field;
  // the spaces trim away, so ENTER without typing counts as empty.
  tf_name.setForeground(Color.black);
  tf_name.setBackground(Color.orange);
  tf_name.setText("   ");  tf_name.setCaretPosition(2);
   this.tf_code.setText("   ");this.tf_code.setCaretPosition(2);
  tf_name.requestFocus();
 }
    
 /**
  * Highlights tf_fani_code and puts the caret after its trimmed text; the text itself was filled
  * by show_price.
  */
 public void set_fani()
 {
  tf_fani_code.setForeground(Color.black);
  tf_fani_code.setBackground(Color.orange);
  tf_fani_code.setCaretPosition(tf_fani_code.getText().trim().length());
  tf_fani_code.requestFocus();
 }
   
   ////
 public void serch_cod(String tcod)
  {
    // Selects the first row whose code text equals tcod ignoring case. The field is cleared and
    // the table refocused either way, and a miss shows an error dialog.
    int i=0;
    int len=data.size()/10;
 
    for(i=0;i<len;i++)
	{
    	 if(data.elementAt((i*10)+5).toString().compareToIgnoreCase(tcod)==0)
         break;
    }
    this.tf_code.setText("");this.tb.requestFocus();
    if (i>=len)
      JOptionPane.showMessageDialog(this,"Not Found(موجود نیست)", "", JOptionPane.ERROR_MESSAGE);
    else 
    {
    	tb.changeSelection(i,4,false,false);
    }

   }
 
//////  
 public void serch_nam(String tnam)
  {
   // Searches with the text of tf_name rather than tnam. The first row whose name contains it,
   // either as returned by pub_var.dorost or with the character yex replaced by yey, is selected;
   // a miss shows an error dialog.
   int i=0;
   int len=data.size()/10;
   String tmp=tnam.trim();
   String tmp_serch1="";
   String  esm1="";
   String  esm2="";
    String tmp_serch2="";
   int tole=tmp.length();
   int name_tol=0,serch_tol=0,minimum=0;
   char yex=(char)1740;
   char yey=(char)1610;
   String tmp_vector="";
   
   tmp_serch1=pub_var.dorost(tf_name.getText().trim());
   tmp_serch2=tmp_serch1.replace(yex,yey).trim();
   
   for(i=0;i<len;i++)
   {

    esm1=data.elementAt((i*10)+4).toString().trim();
    esm2=esm1.replace(yex,yey).trim();
    name_tol=esm1.length();  // esm var 
    serch_tol=tmp_serch1.trim().length(); // jostojo 

    minimum=serch_tol<name_tol?serch_tol:name_tol;
    if(esm1.contains(tmp_serch1)||esm1.contains(tmp_serch2))
	  break;
   }

    tf_name.setText("");tb.requestFocus();

    if (i>=len)  JOptionPane.showMessageDialog(this,"Not Found(موجود نیست)", "", JOptionPane.ERROR_MESSAGE);
    else  tb.changeSelection(i,4,false,false);
 }

    /**
     * 1-based substring of tol characters starting at beg, so substr("ABCDE",2,3) is "BCD".
     * Positions outside the text throw StringIndexOutOfBoundsException.
     */
    static String substr(String in,int beg,int tol ){
           return in.substring(beg-1,beg+tol-1);
         }

     /**
      * Fills the three row fields from cells 7, 8 and 9 of row satr_no. The renderers call it
      * while painting the selected row, and the navigation keys call it directly.
      */
     private void show_price(){
        tf_dolar.setText(nf.format(data.elementAt(satr_no*10+7)));
        tf_fani_code.setText(data.elementAt(satr_no*10+8).toString());
        tf_maliyat.setText(nf.format(data.elementAt(satr_no*10+9)));
        
      }

     /**
      * Only levels 2 and 3 have a row code to pass. The account text is kol-code-0 at level 2 and
      * kol-moin-code at level 3; it is passed through cp.standard and given to get_bon in a modal
      * window 40% of the screen high.
      */
     private void show_anbar(){
     if (vaziat >=2)
         {
        // screen size
        Dimension scr_dim=Toolkit.getDefaultToolkit().getScreenSize();
        int width=scr_dim.width;
        int height=scr_dim.height*40/100 ;
        String hes="";
        if (vaziat==3)
            hes= new Integer(tkol_cod).toString().trim()+"-"+ new Integer(tmoin_cod).toString().trim()+"-"+data.elementAt(tb.getSelectedRow()*10+5).toString() ; 
              
        else 
            hes= new Integer(tkol_cod).toString().trim()+"-"+ data.elementAt(tb.getSelectedRow()*10+5).toString()+"-0" ; 
        hes=cp.standard(hes);
            
        JDialog bongaha = new get_bon(null,"inee",true,hes,"",0,"",ba_mande_sefr,1);

        // Width is screen/7 + screen/4 + 60, so a 1400 pixel screen gives 200 + 350 + 60 = 610.
        bongaha.setSize(width/7 +width/4 +60, height+2);
        bongaha.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        bongaha.setTitle("");
        bongaha.setLocation((pub_var.Scr_Size.width-400-(width/7 +width/4 +50))/2,200);
        bongaha.setVisible(true);
        bongaha=null;
         }
     System.gc();
     }

     /**
      * Builds the same account text as show_anbar and opens def_ajza with width/7 + width/4 +
      * width/4 + 60, which is 960 pixels on a 1400 pixel screen.
      */
     private void def_ajzaye_kala(){
    if (vaziat >=2)
         {
        // screen size
        Dimension scr_dim=Toolkit.getDefaultToolkit().getScreenSize();
        int width=scr_dim.width;
        int height=scr_dim.height*40/100 ;
        
        String hes="";
        if (vaziat==3)
            hes= new Integer(tkol_cod).toString().trim()+"-"+ new Integer(tmoin_cod).toString().trim()+"-"+data.elementAt(tb.getSelectedRow()*10+5).toString() ; 
              
        else 
            hes= new Integer(tkol_cod).toString().trim()+"-"+ data.elementAt(tb.getSelectedRow()*10+5).toString()+"-0" ; 
        hes=cp.standard(hes);
        JDialog ajza = new def_ajza(null,"تعریف اجزاء تشکیل دهنده کالای نهایی",true,hes);
        ajza.setSize(width/7 +width/4 +width/4 +60, height+2);
        ajza.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        ajza.setLocation((pub_var.Scr_Size.width-400-(width/7 +width/4 +50))/2,200);
        ajza.setVisible(true);
        ajza=null;
    }
  System.gc();

    
    }

     /**
      * At levels 2 and 3, opens def_anva_kala half the screen wide, passing the integer in the
      * trimmed four characters that pub_var.substr returns from position 11 of the account text.
      */
     private void def_anva(){
        if (vaziat >=2)
         {
        // screen size
        Dimension scr_dim=Toolkit.getDefaultToolkit().getScreenSize();
        int width=scr_dim.width;
        int height=scr_dim.height*40/100 ;
        
        String hes="";
        if (vaziat==3)
            hes= new Integer(tkol_cod).toString().trim()+"-"+ new Integer(tmoin_cod).toString().trim()+"-"+data.elementAt(tb.getSelectedRow()*10+5).toString() ; 
              
        else 
            hes= new Integer(tkol_cod).toString().trim()+"-"+ data.elementAt(tb.getSelectedRow()*10+5).toString()+"-0" ; 
        hes=cp.standard(hes);

        JDialog ajza = new def_anva_kala(null,"تعریف انواع این کالا",true,tkol_cod,tmoin_cod,Integer.valueOf(pub_var.substr(hes,11,4).trim()));
        ajza.setSize(width/2, height);
        ajza.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        ajza.setLocation(70,200);
        ajza.setVisible(true);
        ajza=null;
    }
  System.gc();

     }

     /**
      * Ticks in hesab the rows under the selected code and marks the selected cell. Level 1 ticks
      * every moin and taf row of kol tkol, then marks each moin row that has taf rows with
      * pub_var.tree_ang.
      */
     void set_tik(int tkol,int tmoi){ 
    QueryDataSet  qds_tik1 = new QueryDataSet() ;
    QueryDataSet  qds_tik2 = new QueryDataSet() ;
    if (vaziat==1) 
    { 
    int k=0;
    int m=0;
    
    // qds_tik1 holds the taf rows of the kol and qds_tik2 its moin rows.
    pub_var.query(qds_tik1,"select * from hesab where kol="+tkol+ "  AND  moin<>0  AND taf<>0");
    pub_var.query(qds_tik2,"select * from hesab where kol="+tkol+ "  AND  moin<>0  AND taf=0");

    qds_tik1.open();  
    qds_tik1.setRowId("kol",true);    
    qds_tik2.open();  
    qds_tik2.setRowId("kol",true);    
    // Every moin row of the kol first gets a plain tick.
    qds_tik2.first();
    while (qds_tik2.inBounds())
    {
        qds_tik2.setString("sod_zian",pub_var.tick);
        qds_tik2.next();
    }
    qds_tik2.saveChanges();
    
    qds_tik1.first();
    while (qds_tik1.inBounds())
    {
        qds_tik1.setString("sod_zian",pub_var.tick);
        qds_tik1.next();
    }
    qds_tik1.saveChanges();
    // mark the moin rows that have taf rows under them
    qds_tik1.first();
    // For each taf row every moin row is scanned, and the one with matching kol and moin gets
    // tree_ang, so the work grows with the number of taf rows times moin rows.
    while (qds_tik1.inBounds())
    {
     k = qds_tik1.getInt("kol");
     m = qds_tik1.getInt("moin");
	qds_tik2.first();
	while (qds_tik2.inBounds())
        {
	 if ( qds_tik2.getInt("kol")==k &&  qds_tik2.getInt("moin")==m)
                qds_tik2.setString("sod_zian",pub_var.tree_ang);
         qds_tik2.next();
    }
    qds_tik2.saveChanges();
    qds_tik1.next();
    }
    qds_tik1.close();
    qds_tik2.close();
    // The kol row's own sod_zian is not changed here; write_data later stores this cell 6 value
    // for it.
    data.setElementAt(pub_var.tree_ang,tb.getSelectedRow()*10+6);

    }
    
    // Level 2 ticks the taf rows of the moin, and the moin row gets tree_ang when it has any and a
    // plain tick when it has none. At level 3 neither branch runs.
    if (vaziat==2) 
        {
        pub_var.query(qds_tik1,"select * from hesab where kol="+tkol+ "  AND  moin="+tmoi+" AND taf<>0");
        qds_tik1.open();  
        qds_tik1.setRowId("kol",true);    
        qds_tik1.first();
        if (qds_tik1.rowCount()!=0) {
        while (qds_tik1.inBounds())
        {
            qds_tik1.setString("sod_zian",pub_var.tick);
            qds_tik1.next();
        }
        qds_tik1.saveChanges();
        qds_tik1.close();
        data.setElementAt(pub_var.tree_ang,tb.getSelectedRow()*10+6);
    }
    else
     data.setElementAt(pub_var.tick,tb.getSelectedRow()*10+6); 
        
      
        }
    
    
    }

    /**
     * Appends fixed named rows marked +, continuing from the code of the last row, which is 0 for
     * an empty table.
     */
    void def_3_ta()
        {
     int akhar=0;
        if (data.size()==0) 
         akhar=0 ; 
        else
         akhar=Integer.valueOf(data.elementAt(((data.size()/10)-1)*10+5).toString().trim());
         // The rows use code order (sort 1).
         sort_type=1; 
        // The blocks run in sequence and each raises akhar by one. From 0 all nine rows are added
        // with codes 1 to 9; from a last code of 3, blocks 3 to 8 add codes 4 to 9; from 9 or more
        // nothing is added.
        if (akhar==0){
         // Each block adds the 10 elements of one row, in the column order the table reads.
         data.addElement(new Float(0.0F));
         data.addElement(new Float(0.0F));
         data.addElement(" ");
         data.addElement(new Float(0.0F));
         data.addElement("کاشت (بذر)");
         data.addElement(new Integer(++akhar));
         data.addElement("+");
         data.addElement(new Float(0.0F));
         data.addElement(new Integer(0));
         data.addElement(new Float(0.0F));
     }
        if (akhar==1) {
         data.addElement(new Float(0.0F));
         data.addElement(new Float(0.0F));
         data.addElement(" ");
         data.addElement(new Float(0.0F));
         data.addElement("داشت (نگهداری)");
         data.addElement(new Integer(++akhar));
         data.addElement("+");
         data.addElement(new Float(0.0F));
         data.addElement(new Integer(0));
         data.addElement(new Float(0.0F));
     }
        if (akhar==2){
         data.addElement(new Float(0.0F));
         data.addElement(new Float(0.0F));
         data.addElement("");
         data.addElement(new Float(0.0F));
        data.addElement("برداشت (مکانیزاسیون)");
         data.addElement(new Integer(++akhar));
         data.addElement("+");
         data.addElement(new Float(0.0F));
         data.addElement(new Integer(0));
         data.addElement(new Float(0.0F));
     }
        if (akhar==3){
         data.addElement(new Float(0.0F));
         data.addElement(new Float(0.0F));
         data.addElement("");
         data.addElement(new Float(0.0F));
        data.addElement("فروش بقایا( کاه)");
         data.addElement(new Integer(++akhar));
         data.addElement("+");
         data.addElement(new Float(0.0F));
         data.addElement(new Integer(0));
         data.addElement(new Float(0.0F));
     }
        if (akhar==4){
         data.addElement(new Float(0.0F));
         data.addElement(new Float(0.0F));
         data.addElement("");
         data.addElement(new Float(0.0F));
        data.addElement("فروش محصول");
         data.addElement(new Integer(++akhar));
         data.addElement("+");
         data.addElement(new Float(0.0F));
         data.addElement(new Integer(0));
         data.addElement(new Float(0.0F));
     }
        if (akhar==5){
         data.addElement(new Float(0.0F));
         data.addElement(new Float(0.0F));
         data.addElement("");
         data.addElement(new Float(0.0F));
        data.addElement("اجاره موقوفه");
         data.addElement(new Integer(++akhar));
         data.addElement("+");
         data.addElement(new Float(0.0F));
         data.addElement(new Integer(0));
         data.addElement(new Float(0.0F));
     }
        if (akhar==6){
         data.addElement(new Float(0.0F));
         data.addElement(new Float(0.0F));
         data.addElement("");
         data.addElement(new Float(0.0F));
        data.addElement("سربار");
         data.addElement(new Integer(++akhar));
         data.addElement("+");
         data.addElement(new Float(0.0F));
         data.addElement(new Integer(0));
         data.addElement(new Float(0.0F));
     }
        
        
        if (akhar==7){
         data.addElement(new Float(0.0F));
         data.addElement(new Float(0.0F));
         data.addElement("");
         data.addElement(new Float(0.0F));
        data.addElement("چرای دام");
         data.addElement(new Integer(++akhar));
         data.addElement("+");
         data.addElement(new Float(0.0F));
         data.addElement(new Integer(0));
         data.addElement(new Float(0.0F));
     }
        if (akhar==8){
         data.addElement(new Float(0.0F));
         data.addElement(new Float(0.0F));
         data.addElement("");
         data.addElement(new Float(0.0F));
        data.addElement("فروش محصول فرعی");
         data.addElement(new Integer(++akhar));
         data.addElement("+");
         data.addElement(new Float(0.0F));
         data.addElement(new Integer(0));
         data.addElement(new Float(0.0F));
     }
        data.trimToSize();
        my_model.fireTableRowsInserted(0,data.size()/10);
        tb.changeSelection(data.size()/10-1,4,false, false);
        }

    /**
     * Exports the rows of query_str to pub_var.source_path/hesab.xlsx through a scratch table
     * tempx, then opens the file with show_file.
     */
    public void show_excell(String query_str){  
    JDialog jde = new please_wait(null,"لطفا صبر کنید",false);
    jde.setVisible(true);
	jde.update(jde.getGraphics());

    NumberFormat.getInstance();
    QueryDataSet qds=new QueryDataSet();
    pub_var.query(qds,query_str); 
    qds.open(); 
    qds.setRowId("kol",true);  
         // Any earlier tempx is dropped, and a failure, such as the table not existing, is
         // ignored.
         try{
        String sqlcmd="drop table tempx";
        pub_var.stmt_data.execute( sqlcmd);
        }
    catch (Exception ex) {
            
        }
        
        
        
        try {
       String sq="create table tempx(d1 VARCHAR(200) , d2  VARCHAR(200) ,d3 VARCHAR(200) , d4 VARCHAR(200) ,d5 VARCHAR(200) ,d6 VARCHAR(200) ,d7 VARCHAR(200) ,d8 VARCHAR(200) ,d9 VARCHAR(200) ,d10 VARCHAR(200) ,d11 VARCHAR(200),d12 VARCHAR(200),d13 VARCHAR(200),d14 VARCHAR(200),d15 VARCHAR(200),d16 VARCHAR(200) )";
       pub_var.stmt_data.execute( sq);
      }
    catch (Exception ex) {
            JOptionPane.showMessageDialog(null,ex.getMessage());
        }

    QueryDataSet qds_new=new QueryDataSet();
    pub_var.query(qds_new,"select  *  from tempx ");  
    qds_new.open();
    qds_new.setRowId("d1",true);
    // The first row inserted holds the column titles.
    qds_new.insertRow(false);
    
    // header row
    qds_new.setString("d1","سطح سبز");
    qds_new.setString("d2","سطح قراراداد");
    qds_new.setString("d3","تن در هکتار");
    qds_new.setString("d4","تعهد");
    qds_new.setString("d5","نام");
    qds_new.setString("d6","تفصیلی");
    qds_new.setString("d7","معین");
    qds_new.setString("d8","کل");
    qds_new.setString("d9","شماره کارت");
    qds_new.setString("d10","شماره شبا");
    qds_new.setString("d11","آدرس");
    qds_new.setString("d12","تلفن");
    qds_new.setString("d13","کد ملی");
    qds_new.setString("d14","ضامن");
    qds_new.setString("d15","ضامن");
    qds_new.setString("d16","ردیف");
    
    int trad=1;
    qds.first();
    while (qds.inBounds())
      {
      jde.update(jde.getGraphics());

    qds_new.insertRow(false);
    // Each record fills d1 to d16 in the fixed order below; a null text column becomes the text
    // null through string concatenation.
    qds_new.setString("d1",qds.getFloat("forosh")+"");
    qds_new.setString("d2",qds.getFloat("kharid")+"");
    qds_new.setString("d3",qds.getString("vahed")+"");
    qds_new.setString("d4",qds.getFloat("masraf_ab")+"");
    qds_new.setString("d5",qds.getString("name")+"");
    qds_new.setString("d6",qds.getInt("taf")+"");
    qds_new.setString("d7",qds.getInt("moin")+"");
    qds_new.setString("d8",qds.getInt("kol")+"");
    qds_new.setString("d9",qds.getString("ostan")+"");
    qds_new.setString("d10",qds.getString("shahr")+"");
    qds_new.setString("d11",qds.getString("adr")+"");
    qds_new.setString("d12",qds.getString("tel")+"");
    qds_new.setString("d13",qds.getString("fax")+"");
    qds_new.setString("d14",qds.getString("zamen_name")+"");
    qds_new.setString("d15",qds.getString("zamenx_name")+"");
    // trad++ + "" writes the current count and then raises it, so the data rows are numbered 1, 2,
    // 3 in d16.
    qds_new.setString("d16",trad+++"");
    qds.next();
    } ;
    qds.close();
        qds_new.first();
	jde.dispose();
     new word_excell();
word_excell.createExclFile(pub_var.source_path+"/hesab.xlsx",qds_new,"لیست حسابها",11,"/images/1.png",0);

    qds_new.close();
        show_file(pub_var.source_path+"/hesab.xlsx");
         // tempx is dropped again once the file has been written.
         try{
        String sqlcmd="drop table tempx";
        pub_var.stmt_data.execute( sqlcmd);
        }
    catch (Exception ex) {
            
        }

    }

    
    
    
    /**
     * Picks the spreadsheet program from six fixed install paths. The first three are tried in
     * order with else, but each of the last three that exists replaces the choice, so the last
     * existing path of that group wins.
     */
    private void show_file(String fileName){
        String wordPadExecutable = "";
	File storeFile1a = new File("C:/Program Files (x86)/Microsoft Office/Office14/EXCEL.EXE");
	File storeFile1b = new File("C:/Program Files (x86)/Microsoft Office/root/Office16/EXCEL.EXE");
	File storeFile1c = new File("C:/Program Files (x86)/Microsoft Office/root/Office19/EXCEL.EXE");
 	File storeFile1d = new File("C:/Program Files/Microsoft Office/Office16/EXCEL.EXE");
 	File storeFile1e = new File("C:/Program Files/Microsoft Office/Office19/EXCEL.EXE");
 	File storeFile1f = new File("C:/Program Files/Microsoft Office/root/Office16/EXCEL.EXE");

        if (storeFile1a.exists()){
         wordPadExecutable= "C:/Program Files (x86)/Microsoft Office/Office14/EXCEL.EXE";
        }else if (storeFile1b.exists()){
             wordPadExecutable= "C:/Program Files (x86)/Microsoft Office/root/Office16/EXCEL.EXE";
        }else if (storeFile1c.exists()){
             wordPadExecutable= "C:/Program Files (x86)/Microsoft Office/root/Office19/EXCEL.EXE";
        }if (storeFile1d.exists()){
         wordPadExecutable= "C:/Program Files/Microsoft Office/Office16/EXCEL.EXE";
        }
        if (storeFile1e.exists()){
         wordPadExecutable= "C:/Program Files/Microsoft Office/Office19/EXCEL.EXE";
        }
        if (storeFile1f.exists()){
         wordPadExecutable= "C:/Program Files/Microsoft Office/root/Office16/EXCEL.EXE";
        }
            // With no path found the program name is empty, start throws an IOException that is
            // ignored, and no window opens.
            ProcessBuilder pb = new ProcessBuilder(wordPadExecutable, fileName);
          try {
             pb.start();
         } catch (IOException ex) {
         }

    
    }
    
    
    // Appends a block of predefined rows (10 columns each) after the last hundred of codes and creates the matching account
    void def_100_ta()
    {
        int akhar=0;
        if(data.size()==0)akhar=0;
        else {
               akhar = Integer.valueOf(data.elementAt(((data.size()/10)-1)*10+5).toString().trim());
               // akhar becomes the next multiple of 100 above the last code, so 57 gives (0+1)*100
               // = 100 and 230 gives 300. An empty level starts at 0, and the new codes run from
               // akhar+1 to akhar+34.
               akhar = (akhar/100+1)*100;
        }
        // The block is kept in code order (sort 1).
        sort_type=1;
        data.addElement(new Float(0.0f));
        data.addElement(new Float(0.0f));
        data.addElement(" ");
        data.addElement(new Float(0.0f));
        data.addElement("هزینه خرید ارز بهمراه کارمزد بانکی");
        
        data.addElement(new Integer(akhar + 1));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(" ");
        data.addElement(new Float(0.0f));
        data.addElement("هزینه ترخیص");
        
        data.addElement(new Integer(akhar + 2));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("هزینه ثبت سفارش");
        
        data.addElement(new Integer(akhar + 3));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(" ");
        data.addElement(new Float(0.0f));
        data.addElement("\u00a0%4علی الحساب مالیات");
        
        data.addElement(new Integer(akhar + 4));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("مالیات متعلقه");
        
        data.addElement(new Integer(akhar + 5));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(" ");
        data.addElement(new Float(0.0f));
        data.addElement("\u00a0%9ارزش افزوده  فروش");
        
        data.addElement(new Integer(akhar + 6));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(" ");
        data.addElement(new Float(0.0f));
        data.addElement("ارزش افزوده خرید");
        
        data.addElement(new Integer(akhar + 7));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(" ");
        data.addElement(new Float(0.0f));
        data.addElement("تفاوت ارزش افزوده");
        
        data.addElement(new Integer(akhar + 8));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("کارمزد بازرگانی");
        
        data.addElement(new Integer(akhar + 9));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("بیمه باربری");
        
        data.addElement(new Integer(akhar + 10));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("هزینه بازرسی");
        
        data.addElement(new Integer(akhar + 11));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("هزینه حمل کالا به انبار");
        
        data.addElement(new Integer(akhar + 12));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("هزینه ارسال کالا به استاندارد");
        
        data.addElement(new Integer(akhar + 13));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("\u00a0%3خدمات پس از فروش");
        
        data.addElement(new Integer(akhar + 14));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("\u00a0%1.5سود مشارکت سرمایه گذار");
        
        data.addElement(new Integer(akhar + 15));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(" ");
        data.addElement(new Float(0.0f));
        data.addElement("\u00a0%3.5سود سرمایه گذار");
        
        data.addElement(new Integer(akhar + 16));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("\u00a0%18سود عملکرد");
        
        data.addElement(new Integer(akhar + 17));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("بدهی ارزی بابت کارمزد انتقال ارز");
        
        data.addElement(new Integer(akhar + 18));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("هزینه کارپردازی و غیره");
        
        data.addElement(new Integer(akhar + 19));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("\u00a0%3اندوخته خدمات پس از فروش");
        
        data.addElement(new Integer(akhar + 20));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("\u00a0%3مخارج شرکت");
        
        data.addElement(new Integer(akhar + 21));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("رزرو");
        
        data.addElement(new Integer(akhar + 22));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("رزرو");
        
        data.addElement(new Integer(akhar + 23));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("رزرو");
        
        data.addElement(new Integer(akhar + 24));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("رزرو");
        
        data.addElement(new Integer(akhar + 25));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("رزرو");
        
        data.addElement(new Integer(akhar + 26));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("رزرو");
        
        data.addElement(new Integer(akhar + 27));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("رزرو");
        
        data.addElement(new Integer(akhar + 28));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("رزرو");
        
        data.addElement(new Integer(akhar + 29));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("رزرو");
        
        data.addElement(new Integer(akhar + 30));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("سود و زیان");
        
        data.addElement(new Integer(akhar + 31));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("سود مشارکت گروه اجرایی");
        
        data.addElement(new Integer(akhar + 32));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("سود مشارکت معاونت خرید و فروش");
        
        data.addElement(new Integer(akhar + 33));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("سود سهام داران");
        
        // The block ends with the last five values of the row for code akhar+34, which completes
        // the last row.
        data.addElement(new Integer(akhar + 34));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.trimToSize();
        my_model.fireTableRowsInserted(0, data.size() / 10);
        tb.changeSelection(data.size() / 10 - 1, 4, false, false);
        // After the rows are added, one hesab row is inserted directly. Its kol comes from
        // pub_var.kala_goshaye when tkol_cod equals the code at the start of pub_var.takhfif_kh,
        // and from pub_var.avarez otherwise; moin is tmoin_cod and taf is (akhar+100)/100, so
        // akhar 100 gives taf 2.
        try {
            int last_goshayes = Integer.valueOf(
                    pub_var.substr(pub_var.takhfif_kh, 1, 4).trim());
            // The parsed value of pub_var.kala_varedat is not kept; text that is not a number
            // throws and skips the insert.
            Integer.parseInt(
                    pub_var.substr(pub_var.kala_varedat, 1, 4).trim());
            int last_avarez = Integer.valueOf(
                    pub_var.substr(pub_var.kala_goshaye, 1, 4).trim());
            int new_avarez = Integer.valueOf(
                    pub_var.substr(pub_var.avarez, 1, 4).trim());
            String sx="";
            // The name joins a fixed prefix, the moin name cut to 44 characters with quotes
            // doubled, and a part number equal to the taf code.
            if(tkol_cod==last_goshayes) 
            sx = "insert into hesab"+"(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed)  values("+
                        last_avarez + "," + tmoin_cod + "," + ((akhar+100)/100) + 
                        "," + "'" + " ارزش افزوده"+"  " +
                        (tmoin_nam.trim().length()>=44 ? pub_var.substr(tmoin_nam.trim(),1,44) : tmoin_nam.trim()).replace("'", "''") + 
                        "  پارت "+ ((akhar+100)/100) + "'" + "," + "' '" + ",0,0,0,' ',' ',' ',1,"+
                        new BigDecimal(0) + "," + new BigDecimal(0) + "," + 
                        new BigDecimal(0) + "," + new BigDecimal(0) + ")"; 
           else
           sx = "insert into hesab"+"(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed)  values("+
                        new_avarez + "," + tmoin_cod + "," + ((akhar+100)/100) + 
                        "," + "'" + " ارزش افزوده"+"  " +
                        (tmoin_nam.trim().length()>=44 ? pub_var.substr(tmoin_nam.trim(),1,44) : tmoin_nam.trim()).replace("'", "''") + 
                        "  پارت "+ ((akhar+100)/100) + "'" + "," + "' '" + ",0,0,0,' ',' ',' ',1,"+
                        new BigDecimal(0) + "," + new BigDecimal(0) + "," + 
                        new BigDecimal(0) + "," + new BigDecimal(0) + ")"; 

                   pub_var.stmt_data.execute(sx);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

  /**
   * Reads the photo column of the selected row on the table named by pub_var.Db_path and
   * pub_var.table_no, keyed per level as save_data keys its updates.
   */
  void show_aks()
  {
    ResultSet rs;String INSERT_PICTURE="";
    int row=tb.getSelectedRow();
    switch (vaziat)
    {
      case 1:
        INSERT_PICTURE = "select photo from "+pub_var.Db_path+pub_var.table_no+".hesab    where kol="+
                            data.elementAt(row*10+5).toString().trim()+" and moin=0 and taf=0";
        break;
      case 2:
        INSERT_PICTURE = "select photo from "+pub_var.Db_path+pub_var.table_no+".hesab    where kol="+
                            tkol_cod+" and moin="+data.elementAt(row*10+5).toString().trim()+" and taf=0";
        break;
      case 3:
        INSERT_PICTURE = "select photo from "+pub_var.Db_path+pub_var.table_no+".hesab    where kol="+
                            tkol_cod+" and moin="+tmoin_cod+" and taf="+
                            data.elementAt(row*10+5).toString().trim();
        break;
    }
    try
    {
      rs=pub_var.stmt_data.executeQuery(INSERT_PICTURE);
      while(rs.next())
      {
        // Each returned image opens its own modal box, closed with ESC or the window button. pack
        // runs last, so the box takes the label's preferred size rather than half the screen.
        Blob blob = rs.getBlob("photo");
        InputStream in = blob.getBinaryStream();
        BufferedImage image = ImageIO.read(in);
        final JDialog photo_box=new JDialog(pub_var.main_frm,"",true);
        photo_box.addKeyListener(new KeyAdapter()
        {
          public void keyPressed(KeyEvent e)
          {
            if (e.getKeyCode()==KeyEvent.VK_ESCAPE)
            photo_box.dispose();            
          }
        });    
        JLabel matn=new JLabel();      
        ImageIcon ii=new ImageIcon(image);
        matn.setIcon(ii);
        matn.setSize(pub_var.Scr_Size.width/2, pub_var.Scr_Size.height/2);
        matn.setHorizontalAlignment(SwingConstants.CENTER);
        matn.setVerticalAlignment(SwingConstants.CENTER);      
        photo_box.getContentPane().add(matn, BorderLayout.CENTER);      
        photo_box.setSize(pub_var.Scr_Size.width/2, pub_var.Scr_Size.height/2);
        photo_box.setLocation((pub_var.Scr_Size.width-ii.getIconWidth())/2,(pub_var.Scr_Size.height-ii.getIconHeight())/2);      
        photo_box.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        photo_box.pack();
        photo_box.setVisible(true);        
        tb.requestFocus(true);
      }
      rs.close();
    }    
    catch(Exception ex){JOptionPane.showMessageDialog(null,ex.getMessage() );}
  }

  /**
   * Writes a chosen file into the photo column of the selected row as a binary stream of the
   * file's full length.
   */
  void def_aks()
  {
    String INSERT_PICTURE="";
    int row=tb.getSelectedRow();
    switch (vaziat)
    {
      case 1:
        INSERT_PICTURE="update "+pub_var.Db_path+pub_var.table_no+".hesab set photo=?    where kol="+
                            data.elementAt(row*10+5).toString().trim()+" and moin=0 and taf=0";
        break;
      case 2:
        INSERT_PICTURE="update "+pub_var.Db_path+pub_var.table_no+".hesab set photo=?    where kol="+
                            tkol_cod+" and moin="+data.elementAt(row*10+5).toString().trim()+" and taf=0";
        break;
      case 3:
        INSERT_PICTURE="update "+pub_var.Db_path+pub_var.table_no+".hesab set photo=?    where kol="+
                            tkol_cod+" and moin="+tmoin_cod+" and taf="+
                            data.elementAt(row*10+5).toString().trim();
        break;
    }
    JFileChooser fileChooser = new JFileChooser();
    fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    fileChooser.showOpenDialog(null);
    File selectedFile = fileChooser.getSelectedFile();
    try
    {
      // Cancelling the chooser leaves no file, so the stream cannot open and the catch shows its
      // message.
      FileInputStream fis = new FileInputStream(selectedFile);
      pub_var.ps=pub_var.conn_data.prepareStatement(INSERT_PICTURE);
      pub_var.ps.setBinaryStream(1, fis, (int) selectedFile.length());    
      pub_var.ps.executeUpdate();
      pub_var.ps.close();
      fis.close();
    } catch (Exception ex){JOptionPane.showMessageDialog(null,"امکان خواندن تصویر نمیباشد" );}
  }


  /**
   * Reports whether in is among the numbers of pub_var.kol_ha_bed, a list split by spaces, '/' and
   * ','. At most 15 numbers are held, and an empty list gives false; for "10, 20/35-40" the
   * numbers are 10, 20 and 35.
   */
  private boolean is_in_bedehkaran(int in)
  {
    boolean javab=false;
    int kol[]=new int[15],tol,i,item=0;
    for (i=0;i<15;i++) kol[i]=0;
    if (pub_var.kol_ha_bed.trim().length()!=0)
    {
      tol=pub_var.kol_ha_bed.length();
      String adad="";
      for (i=0;i<tol;i++)
      {
        while (i<tol)
        {
          if (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( " ")==0 || 
              pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "/")==0 || 
              pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( ",")==0) i++; else break;
        }
        // Digits, and a '-' that starts a range, are collected into adad until any other
        // character.
        adad="";
        while (i<tol)
        {
          if (!(pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "0")==0 ||
              pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "1")==0 ||
              pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "2")==0 ||
              pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "3")==0 ||
              pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "4")==0 ||
              pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "5")==0 || 
              pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "6")==0 ||
              pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "7")==0 || 
              pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "8")==0 || 
              pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "9")==0 || 
              pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "-")==0)) break;
          if (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "-")==0 )
          {
            // a range: only its first number is kept, the digits after '-' are skipped
            i++;
            while (i<tol)
            {
              if (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "0")==0 ||
                pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "1")==0 ||
                pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "2")==0 ||
                pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "3")==0 ||
                pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "4")==0 ||
                pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "5")==0 || 
                pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "6")==0 ||
                pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "7")==0 || 
                pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "8")==0 || 
                pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase( "9")==0) i++; else break;
            }
            break;
          }
          adad=adad+pub_var.substr(pub_var.kol_ha_bed,i+1,1);
          i++;
        }
        kol[item]=Integer.valueOf(adad.trim());
        item++;
      }
      for (i=0;i<15;i++) if (kol[i]==in) javab=true;
    }
    return (javab);
  }

  /**
   * True when in equals the number in the first four characters of pub_var.kala_varedat or of
   * pub_var.takhfif_kh; an empty kala_varedat gives false without reading takhfif_kh.
   */
  private boolean is_in_goshayesh(int in)
  {
    boolean javab=false;
    int kol[]=new int[2];
    if (pub_var.kala_varedat.trim().length()!=0)
    {
      kol[0]=Integer.valueOf(pub_var.substr(pub_var.kala_varedat,1,4).trim());
      kol[1]=Integer.valueOf(pub_var.substr(pub_var.takhfif_kh,1,4).trim());
      if (kol[0]==in || kol[1]==in) javab=true;
    }
    return (javab);
  }

  /**
   * At level 3 only the selected cell is blanked, to be stored later by write_data. At level 1
   * every hesab row of the kol, the kol row included, and at level 2 every row of the kol and
   * moin, get a blank sod_zian before the cell is blanked.
   */
  void clear_tik(int tkol,int tmoi)
  {
    if (vaziat==3)
    {
      data.setElementAt(" ",tb.getSelectedRow()*10+6);
      return;
    }
    QueryDataSet qds_tik1=new QueryDataSet();
    if (vaziat==1) pub_var.query(qds_tik1,"select * from hesab where kol=" + tkol);
    else pub_var.query(qds_tik1,"select * from hesab where kol=" + tkol + " AND moin=" + tmoi);
    qds_tik1.open();
    qds_tik1.setRowId("kol", true);
    qds_tik1.first();
    while (qds_tik1.inBounds())
    {
      qds_tik1.setString("sod_zian", " ");
      qds_tik1.next();
    }
    qds_tik1.saveChanges();
    qds_tik1.close();
    data.setElementAt(" ",tb.getSelectedRow()*10+6);
  }

  } //  end of class def_kala
