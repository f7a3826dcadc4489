/*
 * Swing dialog that edits one existing row of a QueryDataSet holding a party record. The
 * constructor stores the account level codes and the data set, read_art copies the current row
 * into the text fields, and only then does jbInit style, place and wire them. The user walks the
 * fields with Enter in a fixed order, and item_no records the field in use so windowActivated can
 * refocus and highlight it whenever the dialog regains focus, for example after a lookup or
 * message box closes. F1 on the province, city and referrer fields opens modal lookup dialogs
 * whose choice comes back through static fields of pub_var. F2 in any field, or the save button,
 * runs test_aghlam, which leaves its verdict in sw. On success exit_proc(0) writes every field
 * back into the row, saves it and, when the referrer code changed, rewrites the referrer columns
 * of matching forosh rows; Esc, the cancel button and closing the window call exit_proc(1), which
 * only closes.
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
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.PreparedStatement;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import variables.pub_var;

/**
 * The dialog edits qs_new's current row in place and returns no value. Callers learn the outcome
 * through the data set and through pub_var.new_upd_del, which exit_proc sets to 1 only on the save
 * path.
 */
public class def_bedehkar_upd extends JDialog {

  NumberFormat nf = NumberFormat.getInstance();
  /**
   * Verdict of the last test_aghlam run: true only when the code, name and phone fields are all
   * non-blank. Every save path reads it right after calling test_aghlam.
   */
  boolean sw = false;

  /**
   * Alias of this dialog; exit_proc hides and disposes the window through it on both the normal
   * and the error path.
   */
  JDialog inee = this;

  /**
   * Referrer code as read_art loaded it from the row. exit_proc compares the edited referrer code
   * with it to decide whether the forosh rows need their referrer columns rewritten.
   */
  int lfor = 0;
  int nn = 0;

  JLabel jLabel_ostan = new JLabel();
  /**
   * Each text field starts as a single space, and read_art replaces that text before jbInit runs.
   */
  JTextField txt_ostan = new JTextField(" ");
  JLabel jLabel_shahr = new JLabel();
  JTextField txt_shahr = new JTextField(" ");

  JLabel jLabel_shenase_meli = new JLabel();
  JTextField txt_shenase_meli = new JTextField(" ");
  JLabel jLabel_code_meli = new JLabel();
  JTextField txt_code_meli = new JTextField(" ");

  JLabel jLabel_nam = new JLabel();
  JTextField txt_nam = new JTextField(" ");

  JLabel jLabel_cod = new JLabel();
  JTextField txt_cod = new JTextField(" ");

  JLabel jLabel_for_code = new JLabel();
  JTextField txt_for_code = new JTextField(" ");
  /**
   * Shows the account name for the referrer code, filled from pub_var.name_hesab after a lookup;
   * exit_proc stores its trimmed text in the for_name column.
   */
  JTextField txt_for_name = new JTextField(" ");

  JLabel jLabel_adr = new JLabel();
  JTextField txt_adr = new JTextField(" ");

  JLabel jLabel_tel = new JLabel();
  JTextField txt_tel = new JTextField(" ");

  JLabel jLabel_aber = new JLabel();
  JTextField txt_aber = new JTextField(" ");

  JLabel jLabel_code_posti = new JLabel();
  JTextField txt_code_posti = new JTextField(" ");

  JLabel jLabel_gozarname = new JLabel();
  JTextField txt_gozarname = new JTextField(" ");

  JLabel jLabel_shomare_switch = new JLabel();
  JTextField txt_shomare_switch = new JTextField(" ");

  JLabel jLabel_shomare_pazirande = new JLabel();
  JTextField txt_shomare_pazirande = new JTextField(" ");

  JLabel jLabel_shomare_payane = new JLabel();
  JTextField txt_shomare_payane = new JTextField(" ");

  /**
   * The key hints in these captions are handled by each text field's key listener, not by the
   * buttons; the buttons' action listeners run the same cancel or save steps when clicked.
   */
  JButton butt_enseraf = new JButton("انصراف = Esc");
  JButton butt_sabt = new JButton("ثبت = F2");
  /**
   * Row source and target: read_art reads and exit_proc writes whatever row is current in this
   * data set, as positioned by the caller before the dialog is built.
   */
  QueryDataSet qs_new;

  /**
   * Helper used to standardize account keys: standard for the edited record's key, and
   * standard_check_name for referrer keys, each call of the latter followed by a read of
   * pub_var.name_hesab.
   */
  code_pars cp = new code_pars();
  /**
   * Number of the field in use in the Enter sequence, from 2 for the name to 15 for the referrer
   * code; windowActivated maps each value back to its field. Starting at 2 puts the cursor in the
   * name field when the dialog first appears.
   */
  int item_no = 2;

  /**
   * Account level codes passed in by the constructor. When moin_cod is 0 the code field stands for
   * the moin part of the key, otherwise for the taf part under this moin; exit_proc builds the key
   * columns from them.
   */
  int kol_cod = 0;
  int moin_cod = 0;
  int min_cod = 0;

  /**
   * read_art runs before jbInit, so the loaded texts are already in place when jbInit positions
   * each caret. It also runs outside the try, so a failure while reading the row propagates to the
   * caller instead of being shown in a message box.
   */
  public def_bedehkar_upd(Frame owner, String title, boolean modal,
                          QueryDataSet qs, int tkol, int tmoi) {
    super(owner, title, modal);
    kol_cod = tkol;
    moin_cod = tmoi;
    qs_new = qs;
    read_art();

    try {
      // The windowClosing listener added in jbInit still runs on a close request and calls
      // exit_proc(1) before the window is disposed.
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch (Exception exception) {
      javax.swing.JOptionPane.showMessageDialog(null, exception.getMessage());
    }
  }

  /**
   * Component initialization
   *
   * @throws java.lang.Exception
   */
  private void jbInit() throws Exception {
    // Labels get white right-to-left text on the shared background colour; each text field starts
    // in pub_var.tosi, and the key listeners below repaint the field that takes focus in darker
    // yellow and the one left in white.
    this.getContentPane().setBackground(pub_var.abi_brith);

    jLabel_cod.setText(" کد");
    jLabel_cod.setForeground(Color.white);
    jLabel_cod.setFont(pub_var.times_plain20);
    jLabel_cod.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_cod.setFont(pub_var.adad23);
    // The caret goes to the end of the trimmed text loaded by read_art. The trimmed length is
    // never larger than the full length, so the position is always in range; when the text has
    // trailing spaces the caret lands before them.
    txt_cod.setCaretPosition(txt_cod.getText().trim().length());
    // The code is shown read-only because exit_proc reads it back to rebuild the kol, moin and taf
    // key columns and to build the key used for the forosh updates.
    txt_cod.setEditable(false);
    txt_cod.setBackground(pub_var.tosi);
    txt_cod.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    // The numeric code reads left to right, unlike the other fields, which are laid out right to
    // left.
    txt_cod.applyComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

    jLabel_nam.setText(" نام");
    jLabel_nam.setForeground(Color.white);
    jLabel_nam.setFont(pub_var.times_plain20);
    jLabel_nam.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_nam.setBackground(pub_var.tosi);
    txt_nam.setFont(pub_var.farsi20);
    txt_nam.setCaretPosition(txt_nam.getText().trim().length());
    txt_nam.setOpaque(true);
    txt_nam.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_nam.setBorder(BorderFactory.createLineBorder(Color.black, 1));

    jLabel_adr.setText(" ادرس");
    jLabel_adr.setForeground(Color.white);
    jLabel_adr.setFont(pub_var.times_plain20);
    jLabel_adr.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_adr.setBackground(pub_var.tosi);
    txt_adr.setFont(pub_var.farsi20);
    txt_adr.setCaretPosition(txt_adr.getText().trim().length());
    txt_adr.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_adr.setBorder(BorderFactory.createLineBorder(Color.black, 1));

    jLabel_tel.setText(" تلفن");
    jLabel_tel.setForeground(Color.white);
    jLabel_tel.setFont(pub_var.times_plain20);
    jLabel_tel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_tel.setBackground(pub_var.tosi);
    txt_tel.setFont(pub_var.farsi20);
    txt_tel.setCaretPosition(txt_tel.getText().trim().length());
    txt_tel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_tel.setBorder(BorderFactory.createLineBorder(Color.black, 1));

    jLabel_ostan.setText(" نام استان");
    jLabel_ostan.setForeground(Color.white);
    jLabel_ostan.setFont(pub_var.times_plain20);
    jLabel_ostan.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_ostan.setBackground(pub_var.tosi);
    txt_ostan.setFont(pub_var.farsi20);
    txt_ostan.setCaretPosition(txt_ostan.getText().trim().length());
    txt_ostan.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_ostan.setBorder(BorderFactory.createLineBorder(Color.black, 1));

    jLabel_shahr.setText(" شهرستان");
    jLabel_shahr.setForeground(Color.white);
    jLabel_shahr.setFont(pub_var.times_plain20);
    jLabel_shahr.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_shahr.setBackground(pub_var.tosi);
    txt_shahr.setFont(pub_var.farsi20);
    txt_shahr.setCaretPosition(txt_shahr.getText().trim().length());
    txt_shahr.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_shahr.setBorder(BorderFactory.createLineBorder(Color.black, 1));

    jLabel_for_code.setText(" معرف");
    jLabel_for_code.setForeground(Color.white);
    jLabel_for_code.setFont(pub_var.times_plain20);
    jLabel_for_code.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_for_code.setBackground(pub_var.tosi);
    txt_for_code.setFont(pub_var.farsi20);
    txt_for_code.setCaretPosition(txt_for_code.getText().trim().length());
    txt_for_code.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_for_code.setBorder(BorderFactory.createLineBorder(Color.black, 1));

    txt_for_name.setBackground(pub_var.tosi);
    txt_for_name.setFont(pub_var.farsi20);
    txt_for_name.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_for_name.setBorder(BorderFactory.createLineBorder(Color.black, 1));

    // The asterisks in this label and in the postal-code label are only text; test_aghlam requires
    // neither field.
    jLabel_shenase_meli.setText(" * شناسه ملی * ");
    jLabel_shenase_meli.setForeground(Color.white);
    jLabel_shenase_meli.setFont(pub_var.times_plain20);
    jLabel_shenase_meli.setComponentOrientation(ComponentOrientation.
        RIGHT_TO_LEFT);
    txt_shenase_meli.setBackground(pub_var.tosi);
    txt_shenase_meli.setFont(pub_var.farsi20);
    txt_shenase_meli.setCaretPosition(txt_shenase_meli.getText().trim().length());
    txt_shenase_meli.setOpaque(true);
    txt_shenase_meli.applyComponentOrientation(ComponentOrientation.
                                               RIGHT_TO_LEFT);
    txt_shenase_meli.setBorder(BorderFactory.createLineBorder(Color.black, 1));

    jLabel_code_meli.setText("  کد ملی");
    jLabel_code_meli.setForeground(Color.white);
    jLabel_code_meli.setFont(pub_var.times_plain20);
    jLabel_code_meli.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_code_meli.setBackground(pub_var.tosi);
    txt_code_meli.setFont(pub_var.farsi20);
    txt_code_meli.setCaretPosition(txt_code_meli.getText().trim().length());
    txt_code_meli.setOpaque(true);
    txt_code_meli.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_code_meli.setBorder(BorderFactory.createLineBorder(Color.black, 1));

    jLabel_aber.setText(" شماره عابر");
    jLabel_aber.setForeground(Color.white);
    jLabel_aber.setFont(pub_var.times_plain20);
    jLabel_aber.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_aber.setBackground(pub_var.tosi);
    txt_aber.setFont(pub_var.farsi20);
    txt_aber.setCaretPosition(txt_aber.getText().trim().length());
    txt_aber.setOpaque(true);
    txt_aber.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_aber.setBorder(BorderFactory.createLineBorder(Color.black, 1));

    jLabel_code_posti.setText(" * کد پستی * ");
    jLabel_code_posti.setForeground(Color.white);
    jLabel_code_posti.setFont(pub_var.times_plain20);
    jLabel_code_posti.setComponentOrientation(ComponentOrientation.
                                              RIGHT_TO_LEFT);
    txt_code_posti.setBackground(pub_var.tosi);
    txt_code_posti.setFont(pub_var.farsi20);
    txt_code_posti.setCaretPosition(txt_code_posti.getText().trim().length());
    txt_code_posti.setOpaque(true);
    txt_code_posti.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_code_posti.setBorder(BorderFactory.createLineBorder(Color.black, 1));

    jLabel_gozarname.setText(" شماره گذرنامه ");
    jLabel_gozarname.setForeground(Color.white);
    jLabel_gozarname.setFont(pub_var.times_plain20);
    jLabel_gozarname.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_gozarname.setBackground(pub_var.tosi);
    txt_gozarname.setFont(pub_var.farsi20);
    txt_gozarname.setCaretPosition(txt_gozarname.getText().trim().length());
    txt_gozarname.setOpaque(true);
    txt_gozarname.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_gozarname.setBorder(BorderFactory.createLineBorder(Color.black, 1));

    jLabel_shomare_switch.setText(" شماره سوئیچ");
    jLabel_shomare_switch.setForeground(Color.white);
    jLabel_shomare_switch.setFont(pub_var.times_plain20);
    jLabel_shomare_switch.setComponentOrientation(ComponentOrientation.
        RIGHT_TO_LEFT);
    txt_shomare_switch.setBackground(pub_var.tosi);
    txt_shomare_switch.setFont(pub_var.farsi20);
    txt_shomare_switch.setCaretPosition(txt_shomare_switch.getText().trim().
                                        length());
    txt_shomare_switch.setOpaque(true);
    txt_shomare_switch.applyComponentOrientation(ComponentOrientation.
                                                 RIGHT_TO_LEFT);
    txt_shomare_switch.setBorder(BorderFactory.createLineBorder(Color.black, 1));

    jLabel_shomare_pazirande.setText(" شماره پذیرنده");
    jLabel_shomare_pazirande.setForeground(Color.white);
    jLabel_shomare_pazirande.setFont(pub_var.times_plain20);
    jLabel_shomare_pazirande.setComponentOrientation(ComponentOrientation.
        RIGHT_TO_LEFT);
    txt_shomare_pazirande.setBackground(pub_var.tosi);
    txt_shomare_pazirande.setFont(pub_var.farsi20);
    txt_shomare_pazirande.setCaretPosition(txt_shomare_pazirande.getText().trim().
                                           length());
    txt_shomare_pazirande.setOpaque(true);
    txt_shomare_pazirande.applyComponentOrientation(ComponentOrientation.
        RIGHT_TO_LEFT);
    txt_shomare_pazirande.setBorder(BorderFactory.createLineBorder(Color.black, 1));

    jLabel_shomare_payane.setText(" شماره پایانه");
    jLabel_shomare_payane.setForeground(Color.white);
    jLabel_shomare_payane.setFont(pub_var.times_plain20);
    jLabel_shomare_payane.setComponentOrientation(ComponentOrientation.
        RIGHT_TO_LEFT);
    txt_shomare_payane.setBackground(pub_var.tosi);
    txt_shomare_payane.setFont(pub_var.farsi20);
    txt_shomare_payane.setCaretPosition(txt_shomare_payane.getText().trim().
                                        length());
    txt_shomare_payane.setOpaque(true);
    txt_shomare_payane.applyComponentOrientation(ComponentOrientation.
                                                 RIGHT_TO_LEFT);
    txt_shomare_payane.setBorder(BorderFactory.createLineBorder(Color.black, 1));

    // Icons are loaded from the images folder under pub_var.source_path at the time the dialog is
    // built.
    butt_enseraf.setIcon(new ImageIcon(pub_var.source_path + "/images/undo.png"));
    butt_enseraf.setFont(pub_var.times_plain20);
    butt_enseraf.setBorder(BorderFactory.createRaisedBevelBorder());

    butt_sabt.setIcon(new ImageIcon(pub_var.source_path + "/images/sabt.png"));
    butt_sabt.setBorder(BorderFactory.createRaisedBevelBorder());
    butt_sabt.setFont(pub_var.times_plain20);

    // XYLayout places each component at fixed pixel coordinates inside an 800 by 560 area. The
    // right column holds labels at x 682 with fields at x 440, the left column labels at x 240
    // with fields at x 10, and rows step down 50 pixels from y 70.
    this.getContentPane().setLayout(new XYLayout(800, 560));

    this.getContentPane().add(jLabel_nam, new XYConstraints(682, 70, 100, 30));
    this.getContentPane().add(txt_nam, new XYConstraints(440, 70, 250, 31));

    this.getContentPane().add(jLabel_adr, new XYConstraints(682, 120, 100, 30));
    this.getContentPane().add(txt_adr, new XYConstraints(440, 120, 250, 31));

    this.getContentPane().add(jLabel_tel, new XYConstraints(682, 170, 100, 30));
    this.getContentPane().add(txt_tel, new XYConstraints(440, 170, 250, 31));

    this.getContentPane().add(jLabel_ostan, new XYConstraints(682, 220, 100, 30));
    this.getContentPane().add(txt_ostan, new XYConstraints(440, 220, 250, 31));

    this.getContentPane().add(jLabel_shahr, new XYConstraints(682, 270, 100, 30));
    this.getContentPane().add(txt_shahr, new XYConstraints(440, 270, 250, 31));

    this.getContentPane().add(jLabel_code_meli,
                              new XYConstraints(682, 320, 100, 30));
    this.getContentPane().add(txt_code_meli,
                              new XYConstraints(440, 320, 250, 31));

    this.getContentPane().add(jLabel_shenase_meli,
                              new XYConstraints(240, 70, 130, 30));
    this.getContentPane().add(txt_shenase_meli,
                              new XYConstraints(10, 70, 250, 31));

    this.getContentPane().add(jLabel_aber,
                              new XYConstraints(240, 120, 130, 30));
    this.getContentPane().add(txt_aber, new XYConstraints(10, 120, 250, 31));

    this.getContentPane().add(jLabel_code_posti,
                              new XYConstraints(240, 170, 130, 30));
    this.getContentPane().add(txt_code_posti,
                              new XYConstraints(10, 170, 250, 31));

    this.getContentPane().add(jLabel_gozarname,
                              new XYConstraints(240, 220, 130, 30));
    this.getContentPane().add(txt_gozarname,
                              new XYConstraints(10, 220, 250, 31));

    this.getContentPane().add(jLabel_shomare_switch,
                              new XYConstraints(240, 270, 130, 30));
    this.getContentPane().add(txt_shomare_switch,
                              new XYConstraints(10, 270, 250, 31));

    this.getContentPane().add(jLabel_shomare_pazirande,
                              new XYConstraints(240, 320, 130, 30));
    this.getContentPane().add(txt_shomare_pazirande,
                              new XYConstraints(10, 320, 250, 31));

    this.getContentPane().add(jLabel_shomare_payane,
                              new XYConstraints(240, 370, 130, 30));
    this.getContentPane().add(txt_shomare_payane,
                              new XYConstraints(10, 370, 250, 31));

    // The referrer row puts a 40-pixel code field at x 650 and the wider name field to its left at
    // x 440, one row below the last field of the right column.
    this.getContentPane().add(jLabel_for_code,
                              new XYConstraints(650, 420, 130, 30));
    this.getContentPane().add(txt_for_code, new XYConstraints(650, 420, 40, 31));
    this.getContentPane().add(txt_for_name,
                              new XYConstraints(440, 420, 200, 31));

    // Cancel sits bottom left and save bottom right, both at y 490, below the referrer row at y
    // 420.
    this.getContentPane().add(butt_enseraf, new XYConstraints(10, 490, 150, 32));
    this.getContentPane().add(butt_sabt, new XYConstraints(650, 490, 130, 32));

    // Each field's listener follows one pattern: Enter whitens this field, highlights and focuses
    // the next one and stores its number in item_no; Esc leaves without saving; F2 validates and
    // saves. On a failed F2, item_no is set to a field number so that windowActivated, which fires
    // when the dialog gets focus back after the message boxes, puts the cursor there again.
    txt_nam.addKeyListener(new java.awt.event.KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            // Enter only moves on from the name when the code field holds a value. With a blank
            // code, as read_art leaves it when kol or moin is 0 in the row, the cursor stays on
            // the name.
            if (txt_cod.getText().trim().length() != 0) {
              item_no = 3;
              txt_nam.setBackground(Color.white);
              txt_adr.setBackground(Color.yellow.darker());
              txt_adr.requestFocus(true);
            }
            ;
            break;
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            // test_aghlam shows a message for each blank name or phone, then this branch adds the
            // general incomplete-fields message before focus returns.
            sw = false;
            test_aghlam();
            if (sw) {
              exit_proc(0);
            }
            else {
              javax.swing.JOptionPane.showMessageDialog(null,
                  "تمامی اقلام پر نمیباشند");
              item_no = 2;
            }
            break;
        }
      }
    });

    txt_adr.addKeyListener(new java.awt.event.KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            item_no = 4;
            txt_adr.setBackground(Color.white);
            txt_tel.setBackground(Color.yellow.darker());
            txt_tel.requestFocus(true);
            break;
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw) {
              exit_proc(0);
            }
            else {
              javax.swing.JOptionPane.showMessageDialog(null,
                  "تمامی اقلام پر نمیباشند");
              item_no = 3;
            }
            break;
        }
      }
    });

    txt_tel.addKeyListener(new java.awt.event.KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            item_no = 5;
            txt_tel.setBackground(Color.white);
            txt_ostan.setBackground(Color.yellow.darker());
            txt_ostan.requestFocus(true);
            break;
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw) {
              exit_proc(0);
            }
            else {
              javax.swing.JOptionPane.showMessageDialog(null,
                  "تمامی اقلام پر نمیباشند");
              item_no = 4;
            }
            break;
        }
      }
    });

    txt_ostan.addKeyListener(new java.awt.event.KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            item_no = 6;
            txt_ostan.setBackground(Color.white);
            txt_shahr.setBackground(Color.yellow.darker());
            txt_shahr.requestFocus(true);
            break;
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw) {
              exit_proc(0);
            }
            else {
              javax.swing.JOptionPane.showMessageDialog(null,
                  "تمامی اقلام پر نمیباشند");
              item_no = 5;
            }
            break;
          // F1 opens the modal lookup. pub_var.vahed is cleared first, so closing the lookup
          // without a choice writes an empty string into the field rather than a value left from
          // an earlier lookup. setVisible(true) on a modal dialog blocks until it closes, which is
          // why the result can be read on the lines that follow.
          case KeyEvent.VK_F1:
            pub_var.vahed = "";
            JDialog ostan = new def_vahed(null, "استان", true);
            ostan.setSize(new Dimension(240, 520));
            ostan.setLocation(50, 110);
            ostan.setVisible(true);
            ostan = null;
            txt_ostan.setText(pub_var.vahed);
            break;
        }
      }
    });

    txt_shahr.addKeyListener(new java.awt.event.KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            item_no = 8;
            txt_shahr.setBackground(Color.white);
            txt_code_meli.setBackground(Color.yellow.darker());
            txt_code_meli.requestFocus(true);
            break;
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw) {
              exit_proc(0);
            }
            else {
              javax.swing.JOptionPane.showMessageDialog(null,
                  "تمامی اقلام پر نمیباشند");
              item_no = 6;
            }
            break;
          case KeyEvent.VK_F1:
            // Same lookup as for the province, under the city title; the chosen value again comes
            // back in pub_var.vahed and replaces the field text.
            pub_var.vahed = "";
            JDialog vaheds = new def_vahed(null, "شهرستان", true);
            vaheds.setSize(new Dimension(240, 520));
            vaheds.setLocation(50, 110);
            vaheds.setVisible(true);
            vaheds = null;
            txt_shahr.setText(pub_var.vahed);
            break;
        }
      }
    });

    txt_code_meli.addKeyListener(new java.awt.event.KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            item_no = 8;
            txt_code_meli.setBackground(Color.white);
            txt_shenase_meli.setBackground(Color.yellow.darker());
            txt_shenase_meli.requestFocus(true);
            break;
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw) {
              exit_proc(0);
            }
            else {
              javax.swing.JOptionPane.showMessageDialog(null,
                  "تمامی اقلام پر نمیباشند");
              item_no = 7;
            }
            break;
        }
      }
    });

    txt_shenase_meli.addKeyListener(new java.awt.event.KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            item_no = 9;
            txt_shenase_meli.setBackground(Color.white);
            txt_aber.setBackground(Color.yellow.darker());
            txt_aber.requestFocus(true);
            break;
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw) {
              exit_proc(0);
            }
            else {
              javax.swing.JOptionPane.showMessageDialog(null,
                  "تمامی اقلام پر نمیباشند");
              item_no = 8;
            }
            break;
        }
      }
    });

    txt_aber.addKeyListener(new java.awt.event.KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            item_no = 10;
            txt_aber.setBackground(Color.white);
            txt_code_posti.setBackground(Color.yellow.darker());
            txt_code_posti.requestFocus(true);
            break;
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw) {
              exit_proc(0);
            }
            else {
              javax.swing.JOptionPane.showMessageDialog(null,
                  "تمامی اقلام پر نمیباشند");
              item_no = 9;
            }
            break;
        }
      }
    });

    txt_code_posti.addKeyListener(new java.awt.event.KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            item_no = 11;
            txt_code_posti.setBackground(Color.white);
            txt_gozarname.setBackground(Color.yellow.darker());
            txt_gozarname.requestFocus(true);
            break;
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw) {
              exit_proc(0);
            }
            else {
              javax.swing.JOptionPane.showMessageDialog(null,
                  "تمامی اقلام پر نمیباشند");
              item_no = 10;
            }
            break;
        }
      }
    });

    txt_gozarname.addKeyListener(new java.awt.event.KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            item_no = 12;
            txt_gozarname.setBackground(Color.white);
            txt_shomare_switch.setBackground(Color.yellow.darker());
            txt_shomare_switch.requestFocus(true);
            break;
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw) {
              exit_proc(0);
            }
            else {
              javax.swing.JOptionPane.showMessageDialog(null,
                  "تمامی اقلام پر نمیباشند");
              item_no = 11;
            }
            break;
        }
      }
    });

    txt_shomare_switch.addKeyListener(new java.awt.event.KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            item_no = 13;
            txt_shomare_switch.setBackground(Color.white);
            txt_shomare_pazirande.setBackground(Color.yellow.darker());
            txt_shomare_pazirande.requestFocus(true);
            break;
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw) {
              exit_proc(0);
            }
            else {
              javax.swing.JOptionPane.showMessageDialog(null,
                  "تمامی اقلام پر نمیباشند");
              item_no = 12;
            }
            break;
        }
      }
    });

    txt_shomare_pazirande.addKeyListener(new java.awt.event.KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            item_no = 14;
            txt_shomare_pazirande.setBackground(Color.white);
            txt_shomare_payane.setBackground(Color.yellow.darker());
            txt_shomare_payane.requestFocus(true);
            break;
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw) {
              exit_proc(0);
            }
            else {
              javax.swing.JOptionPane.showMessageDialog(null,
                  "تمامی اقلام پر نمیباشند");
              item_no = 13;
            }
            break;
        }
      }
    });

    txt_shomare_payane.addKeyListener(new java.awt.event.KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            // Enter on the last field of the left column moves on to the referrer code at the
            // bottom of the right column.
            item_no = 2;
            txt_shomare_payane.setBackground(Color.white);
            txt_for_code.setBackground(Color.yellow.darker());
            txt_for_code.requestFocus(true);
            break;
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw) {
              exit_proc(0);
            }
            else {
              javax.swing.JOptionPane.showMessageDialog(null,
                  "تمامی اقلام پر نمیباشند");
              item_no = 14;
            }
            break;
        }
      }
    });

    txt_for_code.addKeyListener(new java.awt.event.KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        // Enter builds a full account key from pub_var.vaseteh and the typed referrer code and
        // shows the name found for it; F1 picks the referrer from a list instead.
        String cod;
        int x;
        JDialog hes1;
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            // Two key formats are built from pub_var.vaseteh. When it is longer than 8 characters,
            // the typed code is appended to its leading part from pub_var.substr(..., 1, 10);
            // otherwise the leading part from pub_var.substr(..., 1, 4), the code and a trailing 0
            // are joined by dashes, so a typed 7 becomes that prefix followed by -7-0.
            if (pub_var.vaseteh.length() > 8) {
              cod = pub_var.substr(pub_var.vaseteh, 1, 10) + txt_for_code.getText().trim();
            }
            else {
              cod = pub_var.substr(pub_var.vaseteh, 1, 4) + "-" +
                  txt_for_code.getText().trim() + "-0";
            }

            // The name shown next is taken from pub_var.name_hesab right after standard_check_name
            // returns.
            cod = cp.standard_check_name(cod);
            txt_for_name.setText(" " + pub_var.name_hesab);
            // Enter on the referrer code wraps the sequence around to the name field.
            item_no = 2;
            txt_for_code.setBackground(Color.white);
            txt_nam.setBackground(Color.yellow.darker());
            txt_nam.requestFocus(true);
            break;
          case KeyEvent.VK_ESCAPE:
            exit_proc(1);
            break;
          // F1 opens the modal account picker with the group taken from pub_var.vaseteh and no
          // moin preset; its choice comes back in pub_var.kol_cod, moin_cod and taf_cod.
          case KeyEvent.VK_F1:
            pub_var.kol_nam = pub_var.vaseteh.trim();
            pub_var.moin_nam = "";
            x = pub_var.Scr_Size.width - 900;

            hes1 = new def_kala(null, "Issue Voucher", true, true, pub_var.kol_nam,
                                pub_var.moin_nam, 0);
            // The picker is placed 850 pixels left of the right screen edge, at y 70.
            x = pub_var.Scr_Size.width - 850;
            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1.dispose();
            hes1 = null;

            // A kol code of 0 after the picker closes is taken as no selection, and the referrer
            // fields are left as they were.
            if (pub_var.kol_cod == 0) {
              break;
            }

            // The three parts are joined with dashes, so kol 3, moin 12 and taf 0 give 3-12-0
            // before the text goes through cp.standard_check_name.
            cod = Integer.valueOf(pub_var.kol_cod).toString().trim() + "-" +
                Integer.valueOf(pub_var.moin_cod).toString().trim() + "-" +
                Integer.valueOf(pub_var.taf_cod).toString().trim();
            cod = cp.standard_check_name(cod);
            // A nonzero taf shows pub_var.substr(cod, 11, 4), the part marked as taf; otherwise
            // pub_var.substr(cod, 6, 4), the part marked as moin, becomes the referrer code.
            if (pub_var.taf_cod != 0) {
              txt_for_code.setText(pub_var.substr(cod, 11, 4)); // تفصیل
            }
            else {
              txt_for_code.setText(pub_var.substr(cod, 6, 4)); // معین
            }
            txt_for_name.setText(" " + pub_var.name_hesab);

            pub_var.temp_str = cod;
            if (pub_var.temp_str.trim().length() == 0) {
              break;
            }

            // When the key's leading four characters trim to 0, the pick is rejected: the code and
            // name are cleared and the cursor stays on this field with item_no 15.
            if (pub_var.substr(pub_var.temp_str.trim(), 1, 4).trim().compareToIgnoreCase(
                "0") == 0) {
              pub_var.temp_str = "";
              item_no = 15;
              txt_for_code.setText(" ");
              txt_for_code.requestFocus(true);
              txt_for_name.setText("");
              break;
            }

            item_no = 2;
            txt_for_code.setBackground(Color.white);
            txt_nam.setBackground(Color.yellow.darker());
            txt_nam.requestFocus(true);
            break;
          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw) {
              exit_proc(0);
            }
            else {
              javax.swing.JOptionPane.showMessageDialog(null,
                  "تمامی اقلام پر نمیباشند");
              item_no = 15;
            }
            break;
        }
      }
    });

    // The save button runs the same check and save as F2; on failure item_no 2 sends focus back to
    // the name field.
    butt_sabt.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        sw = false;
        test_aghlam();
        if (sw) {
          exit_proc(0);
        }
        else {
          javax.swing.JOptionPane.showMessageDialog(null,
              "تمامی اقلام پر نمیباشند");
          item_no = 2;
        }

      }
    });

    butt_enseraf.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        exit_proc(1);
      }
    });

    // Closing the window goes through the same path as Esc, so nothing is written to the row.
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        exit_proc(1);
      }

      @Override
      public void windowActivated(WindowEvent e) {
        // Each time the dialog gains focus, the field numbered by item_no gets focus and the
        // darker yellow highlight. Values outside 2 to 15 match no case and leave focus where it
        // is.
        switch (item_no) {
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
            txt_ostan.requestFocus(true);
            txt_ostan.setBackground(Color.yellow.darker());
            break;
          case 6:
            txt_shahr.requestFocus(true);
            txt_shahr.setBackground(Color.yellow.darker());
            break;
          case 7:
            txt_code_meli.requestFocus(true);
            txt_code_meli.setBackground(Color.yellow.darker());
            break;
          case 8:
            txt_shenase_meli.requestFocus(true);
            txt_shenase_meli.setBackground(Color.yellow.darker());
            break;
          case 9:
            txt_aber.requestFocus(true);
            txt_aber.setBackground(Color.yellow.darker());
            break;
          case 10:
            txt_code_posti.requestFocus(true);
            txt_code_posti.setBackground(Color.yellow.darker());
            break;
          case 11:
            txt_gozarname.requestFocus(true);
            txt_gozarname.setBackground(Color.yellow.darker());
            break;
          case 12:
            txt_shomare_switch.requestFocus(true);
            txt_shomare_switch.setBackground(Color.yellow.darker());
            break;
          case 13:
            txt_shomare_pazirande.requestFocus(true);
            txt_shomare_pazirande.setBackground(Color.yellow.darker());
            break;
          case 14:
            txt_shomare_payane.requestFocus(true);
            txt_shomare_payane.setBackground(Color.yellow.darker());
            break;
          case 15:
            txt_for_code.requestFocus(true);
            txt_for_code.setBackground(Color.yellow.darker());
            break;
        }
      }
    });
  }


  /**
   * Takes tol characters starting at the 1-based position beg, so substr("ABCDEF", 2, 3) reads
   * indexes 1 to 3 and returns BCD. A beg below 1 or a range past the end throws
   * StringIndexOutOfBoundsException.
   */
  static String substr(String in, int beg, int tol) {
    return in.substring(beg - 1, beg + tol - 1);
  }

  /**
   * Starts from sw = true and clears it for each blank required field: code, name and phone. Text
   * is trimmed first, so a field holding only spaces, like the initial single space of the code
   * field, counts as blank. Address and the other fields are not checked.
   */
  void test_aghlam() {
    sw = true;
    // A blank code gives no message of its own; only the caller's general incomplete-fields
    // message reports it.
    if (txt_cod.getText().trim().length() == 0) {
      sw = false;
    }

    if (txt_nam.getText().trim().length() == 0) {
      sw = false;
      javax.swing.JOptionPane.showMessageDialog(null, " نام تعریف نشده ");
    }

    if (txt_tel.getText().trim().length() == 0) {
      javax.swing.JOptionPane.showMessageDialog(null, "تلفن تعریف نشده  ");
      sw = false;
    }

  }


  /**
   * kodom 0 saves and then closes; any other value, 1 at every call site, only closes. Saving sets
   * the key columns, then the other columns, calls saveChanges, and then updates forosh when the
   * referrer changed.
   */
  private void exit_proc(int kodom) {
    int x = 0;
    try {
      if (kodom == 0) {
        // The flag is set before any write, so it stays 1 for the caller even when a later step
        // throws.
        pub_var.new_upd_del = 1;

          // With moin_cod 0 the record sits at moin level: kol 3 and code 12 give kol 3, moin 12,
          // taf 0. Otherwise it is a detail under the given moin: kol 3, moin 12 and code 5 give
          // taf 5.
          if (moin_cod == 0) { //  معین، تفصیل خالی
              qs_new.setInt("kol", kol_cod);
              // Integer.parseInt throws NumberFormatException on blank or non-numeric text. The
              // catch then only closes the dialog, saveChanges is never reached, and values set up
              // to that point stay in qs_new's current row.
              qs_new.setInt("moin", Integer.parseInt(txt_cod.getText().trim())); // معین
              qs_new.setInt("taf", 0);  // تفصیل
          } else { //  تفصیل
              qs_new.setInt("kol", kol_cod);
              qs_new.setInt("moin", moin_cod); //  معین
              qs_new.setInt("taf", Integer.parseInt(txt_cod.getText().trim())); //  تفصیل
          }

        // The name passes through pub_var.dorost before it is stored; the other texts are stored
        // as trimmed.
        qs_new.setString("name", pub_var.dorost(txt_nam.getText().trim()));
        qs_new.setString("adr", txt_adr.getText().trim());
        qs_new.setString("tel", txt_tel.getText().trim());

        qs_new.setString("ostan", txt_ostan.getText().trim());
        qs_new.setString("shahr", txt_shahr.getText().trim());

        qs_new.setString("code_meli", txt_code_meli.getText().trim());
        qs_new.setString("shenase_meli", txt_shenase_meli.getText().trim());
        qs_new.setString("aber", txt_aber.getText().trim());

        qs_new.setString("code_posti", txt_code_posti.getText().trim());
        qs_new.setString("gozarname", txt_gozarname.getText().trim());

        qs_new.setString("shomare_switch", txt_shomare_switch.getText().trim());
        qs_new.setString("shomare_pazirande",
                         txt_shomare_pazirande.getText().trim());
        qs_new.setString("shomare_payane", txt_shomare_payane.getText().trim());
        // The referrer code must also be numeric; blank text throws here, before saveChanges is
        // reached, and the catch closes the dialog.
        qs_new.setInt("for_code",
                      Integer.parseInt(txt_for_code.getText().trim()));
        qs_new.setString("for_name", txt_for_name.getText().trim());
        // The row is saved before the forosh updates below run.
        qs_new.saveChanges();

        String lcod = "";
        String ncod = "";
        String lnam = "";
        String nnam = "";
        String sx, sy, sah;
        // sah is the kol-moin form of the edited record's key: kol_cod and the code field with a
        // trailing 0, for example 3-12-0 before cp.standard. Its leading part selects the forosh
        // rows to update.
        sah = kol_cod + "-" + txt_cod.getText().trim() + "-0";
        sah = cp.standard(sah);

          // The forosh rows are touched only when the referrer code differs from the value
          // read_art loaded: 4 loaded and 7 saved runs both updates, while 4 saved again skips
          // them.
          if (lfor != Integer.parseInt(txt_for_code.getText().trim())) {
              if (pub_var.vaseteh.length() > 8) {

                  // lfor is the integer loaded from the row, so the old key is built from its
                  // decimal text in the same format as the new key.
                  lcod = pub_var.substr(pub_var.vaseteh, 1, 10) + lfor; //  قبلی
                  ncod = pub_var.substr(pub_var.vaseteh, 1, 10) +
                      txt_for_code.getText().
                      trim(); // جدید
              } else {
                  lcod = pub_var.substr(pub_var.vaseteh, 1, 4) + "-" + lfor + "-0"; //  قبلی
                  ncod = pub_var.substr(pub_var.vaseteh, 1, 4) + "-" +
                      txt_for_code.getText().
                      trim() + "-0"; // جدید
              }

          // Each standard_check_name call is followed by a read of pub_var.name_hesab, so lnam and
          // nnam hold the names current right after the old and the new key were checked; the
          // order of the calls decides which name each variable gets.
          lcod = cp.standard_check_name(lcod);
          lnam = pub_var.name_hesab;

          ncod = cp.standard_check_name(ncod);
          nnam = pub_var.name_hesab;
          // Both statements match rows whose saheb_hes begins with the same ten characters as sah,
          // with SQL substring positions counted from 1, and compare them with pub_var.substr(sah,
          // 1, 10). The first sets the referrer key, the second the referrer name.
          sx = "update forosh set visit_hes=?" +
              "  where  substring(saheb_hes from 1 for 10)=?";
          sy = "update forosh set visit_nam=?" +
              "  where  substring(saheb_hes from 1 for 10)=?";
          // The key and name are bound as statement parameters rather than joined into the SQL
          // text, and each statement is closed after it executes.
          PreparedStatement ps_hes = pub_var.stmt_data.getConnection().prepareStatement(sx);
          ps_hes.setString(1, ncod);
          ps_hes.setString(2, pub_var.substr(sah, 1, 10));
          ps_hes.execute();
          ps_hes.close();
          PreparedStatement ps_nam = pub_var.stmt_data.getConnection().prepareStatement(sy);
          ps_nam.setString(1, nnam);
          ps_nam.setString(2, pub_var.substr(sah, 1, 10));
          ps_nam.execute();
          ps_nam.close();
          }

      }
    }
    catch (Exception ex) {
      // On any error the message is shown, unsaved edits to the row are cancelled and the dialog
      // closes. The same hide and dispose also runs below, after the try.
      javax.swing.JOptionPane.showMessageDialog(null, ex.getMessage());
      qs_new.cancel();
      inee.setVisible(false);
      inee.dispose();
    }

    inee.setVisible(false);
    inee.dispose();
    System.gc();
  }

  /**
   * Copies the current row of qs_new into the fields and records the loaded referrer code in lfor.
   * The code field shows moin when only kol and moin are set and taf when all three are set, and
   * otherwise keeps its single space: kol 3, moin 12, taf 0 shows 12, and taf 5 shows 5.
   */
  private void read_art() {

    if (qs_new.getInt("kol") != 0 && qs_new.getInt("moin") != 0 &&
        qs_new.getInt("taf") == 0) {
      txt_cod.setText(qs_new.getInt("moin") + "");
    }

    if (qs_new.getInt("kol") != 0 && qs_new.getInt("moin") != 0 &&
        qs_new.getInt("taf") != 0) {
      txt_cod.setText(qs_new.getInt("taf") + "");
    }


    // Texts from the row go into the fields as they are; trimming happens only when exit_proc
    // stores them.
    txt_nam.setText(qs_new.getString("name"));
    txt_adr.setText(qs_new.getString("adr"));
    txt_tel.setText(qs_new.getString("tel"));

    txt_ostan.setText(qs_new.getString("ostan"));
    txt_shahr.setText(qs_new.getString("shahr"));

    txt_code_meli.setText(qs_new.getString("code_meli"));
    txt_shenase_meli.setText(qs_new.getString("shenase_meli"));
    txt_aber.setText(qs_new.getString("aber"));

    txt_code_posti.setText(qs_new.getString("code_posti"));
    txt_gozarname.setText(qs_new.getString("gozarname"));

    txt_shomare_switch.setText(qs_new.getString("shomare_switch"));
    txt_shomare_pazirande.setText(qs_new.getString("shomare_pazirande"));
    txt_shomare_payane.setText(qs_new.getString("shomare_payane"));

    // The integer becomes text through concatenation with an empty string, so a 0 in the row shows
    // as 0 and parses back unchanged in exit_proc.
    txt_for_code.setText(qs_new.getInt("for_code") + "");
    lfor = qs_new.getInt("for_code");

    txt_for_name.setText(qs_new.getString("for_name"));

  }

}
