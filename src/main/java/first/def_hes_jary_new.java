/*
 * Shows a right-to-left form for one bank-account record and, on save, appends it as a new row to
 * the QueryDataSet passed to the constructor. Enter moves the yellow highlight and focus through
 * ten input fields in a fixed order that wraps back to the first. F2 or the save button runs
 * test_aghlam and, if every required field is non-blank, calls exit_proc(0) to write the row. Esc,
 * the cancel button or closing the window calls exit_proc(1), which closes without writing. F1 on
 * the two account-code fields opens a def_kala lookup and reads the chosen code back from shared
 * pub_var fields, while item_no records the current field so focus can be restored when the dialog
 * is reactivated.
 */
package first;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import variables.pub_var;

public class def_hes_jary_new extends JDialog
  {

    NumberFormat nf = NumberFormat.getInstance();
    /**
     * Result of the last test_aghlam call; every F2 or save path clears it first and then reads it
     * to choose between saving and showing the warning.
     */
    boolean sw = false;
    /**
     * Reference to this dialog, kept so that code inside the anonymous listeners and exit_proc can
     * hide and dispose the dialog itself.
     */
    JDialog inee = this;
    JLabel jLabelx = new JLabel();
    /**
     * Every text field starts as a single space, which trims to empty, so test_aghlam treats an
     * untouched field as blank.
     */
    JTextField txt_bank = new JTextField(" ");
    JLabel jLabel1 = new JLabel();
    JTextField txt_noe = new JTextField(" ");
    JLabel jLabel2 = new JLabel();
    JTextField txt_nam_saheb = new JTextField(" ");
    JLabel jLabel3 = new JLabel();
    JTextField txt_shobe_nam = new JTextField(" ");
    JLabel jLabel4 = new JLabel();
    JTextField txt_shobe_cod = new JTextField(" ");


    JLabel jLabel5 = new JLabel();
    JTextField txt_hesabno = new JTextField(" ");
    JLabel jLabel6 = new JLabel();
    JTextField txt_cod_nazd = new JTextField(" ");
    JTextField txt_nam_nazd = new JTextField(" ");

    JLabel jLabel7 = new JLabel();
    JTextField txt_cod_bank = new JTextField(" ");
    JTextField txt_nam_bank = new JTextField(" ");

    JLabel jLabel8 = new JLabel();
    JTextField txt_adr = new JTextField(" ");

    JLabel jLabel9 = new JLabel();
    JTextField txt_tel = new JTextField(" ");

    JButton butt_enseraf = new JButton("انصراف = Esc");
    JButton butt_sabt = new JButton("ثبت = F2");

    /**
     * Caller's data set. The dialog only appends to it, in exit_proc, and the row stays in the
     * caller's data set after the dialog is disposed.
     */
    QueryDataSet qs_new;

    /**
     * Formats account codes typed into txt_cod_nazd and txt_cod_bank, through standard on F1 and
     * standard_check_name on Enter.
     */
    code_pars cp = new code_pars();

    public def_hes_jary_new(Frame parent, String title, boolean modal,
                            QueryDataSet qs)
      {
        // The modal flag is passed straight to JDialog; when it is true, the caller's setVisible
        // blocks until exit_proc disposes the dialog.
        super(parent, title, modal);
        qs_new = qs;
        try
          {
            // DISPOSE_ON_CLOSE still lets the windowClosing listener added in jbInit run first, so
            // the close box goes through exit_proc(1) like Esc.
            setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            jbInit();
            pack();
          }
        catch (Exception exception)
          {
            // A failure while building the form is only reported; the constructor still returns a
            // dialog, possibly with only part of the form built.
            JOptionPane.showMessageDialog(null, exception.getMessage()) ;
          }
      }

    /**
     * Number of the field that holds the highlight, from 1 (txt_bank) through 10 (txt_tel) in
     * Enter order. windowActivated uses it to put focus back, and a failed F2 resets it to the
     * field where F2 was pressed.
     */
    int item_no = 1;
    int min_cod = 0;

    /**
     * Styles every label and field, places them with absolute coordinates, then attaches the key,
     * button and window listeners that hold all of the dialog's behaviour.
     */
    private void jbInit() throws Exception
      {
        this.getContentPane().setBackground(pub_var.abi_brith);

        jLabelx.setText(" نام بانک");
        jLabelx.setForeground(Color.white);
        jLabelx.setFont(pub_var.times_plain20);
        jLabelx.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_bank.setFont(pub_var.farsi20);
        // The caret index is taken from txt_noe's text, not txt_bank's. Both start as a single
        // space, so the index is 0 here.
        txt_bank.setCaretPosition(txt_noe.getText().trim().length());
        txt_bank.setBackground(pub_var.tosi);
        txt_bank.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        txt_bank.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

        jLabel1.setText(" نوع حساب");
        jLabel1.setForeground(Color.white);
        jLabel1.setFont(pub_var.times_plain20);
        jLabel1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_noe.setFont(pub_var.farsi20);
        txt_noe.setCaretPosition(txt_noe.getText().trim().length());
        txt_noe.setBackground(pub_var.tosi);
        txt_noe.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        txt_noe.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

        jLabel2.setText(" نام صاحب حساب");
        jLabel2.setForeground(Color.white);
        jLabel2.setFont(pub_var.times_plain20);
        jLabel2.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_nam_saheb.setBackground(pub_var.tosi);
        txt_nam_saheb.setFont(pub_var.farsi20);
        txt_nam_saheb.setCaretPosition(txt_nam_saheb.getText().trim().length());
        txt_nam_saheb.setOpaque(true);
        txt_nam_saheb.applyComponentOrientation(ComponentOrientation.
            RIGHT_TO_LEFT);
        txt_nam_saheb.setBorder(BorderFactory.createLineBorder(Color.black, 1));

        jLabel3.setText("نام شعبه");
        jLabel3.setForeground(Color.white);
        jLabel3.setFont(pub_var.times_plain20);
        jLabel3.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_shobe_nam.setBackground(pub_var.tosi);
        txt_shobe_nam.setFont(pub_var.farsi20);
        // Index 1 is the end of the single-space starting text; an index past the text length
        // would make setCaretPosition throw IllegalArgumentException.
        txt_shobe_nam.setCaretPosition(1);
        txt_shobe_nam.setComponentOrientation(ComponentOrientation.
                                              RIGHT_TO_LEFT);
        txt_shobe_nam.setBorder(BorderFactory.createLineBorder(Color.black, 1));

        jLabel4.setText("کد شعبه");
        jLabel4.setForeground(Color.white);
        jLabel4.setFont(pub_var.times_plain20);
        jLabel4.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_shobe_cod.setBackground(pub_var.tosi);
        txt_shobe_cod.setFont(pub_var.farsi20);
        txt_shobe_cod.setCaretPosition(1);
        txt_shobe_cod.setComponentOrientation(ComponentOrientation.
                                              LEFT_TO_RIGHT);
        txt_shobe_cod.setBorder(BorderFactory.createLineBorder(Color.black, 1));

        jLabel5.setText("شماره حساب");
        jLabel5.setForeground(Color.white);
        jLabel5.setFont(pub_var.times_plain20);
        jLabel5.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_hesabno.setBackground(pub_var.tosi);
        // The account number and telephone fields use the adad21 font; every other field uses
        // farsi20.
        txt_hesabno.setFont(pub_var.adad21);
        txt_hesabno.setCaretPosition(1);
        // Unlike the name fields, the branch code, account number and both account-code fields are
        // laid out left to right.
        txt_hesabno.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        txt_hesabno.setBorder(BorderFactory.createLineBorder(Color.black, 1));

        jLabel6.setText("کد نزد بانک");
        jLabel6.setForeground(Color.white);
        jLabel6.setFont(pub_var.times_plain20);
        jLabel6.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_cod_nazd.setBackground(pub_var.tosi);
        txt_cod_nazd.setFont(pub_var.farsi20);
        // Puts the caret after the starting space, which is index 1, the same as the fields that
        // pass 1 directly.
        txt_cod_nazd.setCaretPosition(txt_cod_nazd.getText().length());
        txt_cod_nazd.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        txt_cod_nazd.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        txt_nam_nazd.setBackground(pub_var.tosi);
        txt_nam_nazd.setFont(pub_var.farsi20);
        txt_nam_nazd.setCaretPosition(1);
        txt_nam_nazd.setComponentOrientation(ComponentOrientation.
                                             RIGHT_TO_LEFT);
        txt_nam_nazd.setBorder(BorderFactory.createLineBorder(Color.black, 1));

        jLabel7.setText("کد بانک");
        jLabel7.setForeground(Color.white);
        jLabel7.setFont(pub_var.times_plain20);
        jLabel7.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_cod_bank.setBackground(pub_var.tosi);
        txt_cod_bank.setFont(pub_var.farsi20);
        txt_cod_bank.setCaretPosition(txt_cod_bank.getText().length());
        txt_cod_bank.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        txt_cod_bank.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        txt_nam_bank.setBackground(pub_var.tosi);
        txt_nam_bank.setFont(pub_var.farsi20);
        txt_nam_bank.setCaretPosition(1);
        txt_nam_bank.setComponentOrientation(ComponentOrientation.
                                             RIGHT_TO_LEFT);
        txt_nam_bank.setBorder(BorderFactory.createLineBorder(Color.black, 1));

        jLabel8.setText("آدرس");
        jLabel8.setForeground(Color.white);
        jLabel8.setFont(pub_var.times_plain20);
        jLabel8.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_adr.setBackground(pub_var.tosi);
        txt_adr.setFont(pub_var.farsi20);
        txt_adr.setCaretPosition(1);
        txt_adr.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_adr.setBorder(BorderFactory.createLineBorder(Color.black, 1));

        jLabel9.setText("تلفن");
        jLabel9.setForeground(Color.white);
        jLabel9.setFont(pub_var.times_plain20);
        jLabel9.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_tel.setBackground(pub_var.tosi);
        txt_tel.setFont(pub_var.adad21);
        txt_tel.setCaretPosition(1);
        txt_tel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_tel.setBorder(BorderFactory.createLineBorder(Color.black, 1));

        // Buttons

        butt_enseraf.setIcon( new ImageIcon(pub_var.source_path+"/images/undo.png"));
        butt_enseraf.setFont(pub_var.times_plain20);
        butt_enseraf.setBorder(BorderFactory.createRaisedBevelBorder());

        butt_sabt.setIcon( new ImageIcon(pub_var.source_path+"/images/sabt.png"));
        butt_sabt.setBorder(BorderFactory.createRaisedBevelBorder());
        butt_sabt.setFont(pub_var.times_plain20);

        // XYLayout places each component at the x, y, width and height given in its XYConstraints,
        // so nothing moves when the dialog is resized.
        this.getContentPane().setLayout(new XYLayout(400, 500));

        // Rows are 50 pixels apart, from y 20 to y 370. Labels sit on the right and fields on the
        // left, to suit the right-to-left reading order; the first row holds two label and field
        // pairs.
        this.getContentPane().add(jLabelx, new XYConstraints(315, 20, 130, 30));
        this.getContentPane().add(txt_bank, new XYConstraints(220, 20, 150, 31));
        this.getContentPane().add(jLabel1, new XYConstraints(70, 20, 130, 30));
        this.getContentPane().add(txt_noe, new XYConstraints(10, 20, 100, 31));

        this.getContentPane().add(jLabel2, new XYConstraints(265, 70, 180, 30));
        this.getContentPane().add(txt_nam_saheb,
                                  new XYConstraints(10, 70, 300, 31));

        this.getContentPane().add(jLabel3, new XYConstraints(315, 120, 130, 30));
        this.getContentPane().add(txt_shobe_nam,
                                  new XYConstraints(220, 120, 150, 31));
        this.getContentPane().add(jLabel4, new XYConstraints(55, 120, 130, 30));
        this.getContentPane().add(txt_shobe_cod,
                                  new XYConstraints(10, 120, 100, 31));

        this.getContentPane().add(jLabel5, new XYConstraints(315, 170, 130, 30));
        this.getContentPane().add(txt_hesabno,
                                  new XYConstraints(10, 170, 300, 31));

        this.getContentPane().add(jLabel6, new XYConstraints(315, 220, 130, 30));
        this.getContentPane().add(txt_cod_nazd,
                                  new XYConstraints(190, 220, 150, 31));
        this.getContentPane().add(txt_nam_nazd, new XYConstraints(10, 220, 175, 31));

        this.getContentPane().add(jLabel7, new XYConstraints(315, 270, 130, 30));
        this.getContentPane().add(txt_cod_bank,
                                  new XYConstraints(190, 270, 150, 31));
        this.getContentPane().add(txt_nam_bank, new XYConstraints(10, 270, 175, 31));

        this.getContentPane().add(jLabel8, new XYConstraints(315, 320, 130, 30));
        this.getContentPane().add(txt_adr, new XYConstraints(10, 320, 330, 31));

        this.getContentPane().add(jLabel9, new XYConstraints(315, 370, 130, 30));
        this.getContentPane().add(txt_tel, new XYConstraints(10, 370, 330, 31));

        // Cancel goes on the left and save on the right, both on the row at y 420 below the last
        // field.
        this.getContentPane().add(butt_enseraf,
                                  new XYConstraints(20, 420, 150, 32));
        this.getContentPane().add(butt_sabt,
                                  new XYConstraints(300, 420, 130, 32));

        // Every input field gets a listener of this shape: Enter hands the highlight to the next
        // field, F2 tries to save, Esc leaves without saving. Only the two account-code fields add
        // more.
        txt_bank.addKeyListener(new java.awt.event.KeyAdapter()
          {
            public void keyPressed(KeyEvent e)
              {

                switch (e.getKeyCode())
                  {

                    case KeyEvent.VK_ENTER:

                      // item_no is set to the next field's number before focus moves, so
                      // reactivating the dialog brings the user back to where Enter left them.
                      item_no = 2;
                      txt_bank.setBackground(Color.white);
                      txt_noe.setBackground(Color.yellow.darker());
                      txt_noe.requestFocus(true);

                      break;

                    case KeyEvent.VK_F2:

                      // sw is cleared before the check, so a save can only follow a fresh
                      // test_aghlam result.
                      sw = false;
                      test_aghlam();
                      if (sw)
                        exit_proc(0);
                      else
                      {
                        // item_no is set before the message dialog opens; when that dialog closes
                        // and this one is reactivated, windowActivated puts focus back on this
                        // same field.
                        item_no = 1 ;
                        JOptionPane.showMessageDialog(null ,
                        "تمامی اقلام پر نمیباشند");
                      }
                      break;

                    case KeyEvent.VK_ESCAPE:
                      // Any value other than 0 makes exit_proc close the dialog without touching
                      // qs_new.
                      exit_proc(1);
                      break;
                  }
              }

            // Empty overrides; KeyAdapter already does nothing for these events.
            public void keyTyped(KeyEvent e)
              {}

            public void keyReleased(KeyEvent e)
              {}
          });
        // Second field in the Enter order; Enter passes the highlight on to the account holder's
        // name (item 3).
        txt_noe.addKeyListener(new java.awt.event.KeyAdapter()
          {
            public void keyPressed(KeyEvent e)
              {
                switch (e.getKeyCode())
                  {
                    case KeyEvent.VK_ENTER:
                      item_no = 3;
                      txt_noe.setBackground(Color.white);
                      txt_nam_saheb.setBackground(Color.yellow.darker());
                      txt_nam_saheb.requestFocus(true);
                      break;

                    case KeyEvent.VK_F2:

                      sw = false;
                      test_aghlam();
                      if (sw)
                        exit_proc(0);
                      else
                      {
                        item_no = 2 ;
                        JOptionPane.showMessageDialog(null ,
                        "تمامی اقلام پر نمیباشند");
                      }
                      break;

                    case KeyEvent.VK_ESCAPE:
                      exit_proc(1);
                      break;

                  }
              }

            public void keyTyped(KeyEvent e)
              {}

            public void keyReleased(KeyEvent e)
              {}
          });
        // Third field; Enter moves on to the branch name (item 4).
        txt_nam_saheb.addKeyListener(new java.awt.event.KeyAdapter()
          {
            public void keyPressed(KeyEvent e)
              {
                switch (e.getKeyCode())
                  {
                    case KeyEvent.VK_ENTER:
                      item_no = 4;
                      txt_nam_saheb.setBackground(Color.white);
                      txt_shobe_nam.setBackground(Color.yellow.darker());
                      txt_shobe_nam.requestFocus(true);
                      break;

                    case KeyEvent.VK_F2:

                      sw = false;
                      test_aghlam();
                      if (sw)
                        exit_proc(0);
                      else
                      {
                        item_no = 3 ;
                        JOptionPane.showMessageDialog(null , "تمامی اقلام پر نمیباشند");
                      }
                      break;

                    case KeyEvent.VK_ESCAPE:
                      exit_proc(1);
                      break;

                  }
              }
          });
        // Fourth field; Enter moves on to the branch code (item 5).
        txt_shobe_nam.addKeyListener(new java.awt.event.KeyAdapter()
          {
            public void keyPressed(KeyEvent e)
              {
                switch (e.getKeyCode())
                  {
                    case KeyEvent.VK_ENTER:
                      item_no = 5;
                      txt_shobe_nam.setBackground(Color.white);
                      txt_shobe_cod.setBackground(Color.yellow.darker());
                      txt_shobe_cod.requestFocus(true);
                      break;

                    case KeyEvent.VK_F2:

                      sw = false;
                      test_aghlam();
                      if (sw)
                        exit_proc(0);
                      else
                      {
                        item_no = 4 ;
                        JOptionPane.showMessageDialog(null , "تمامی اقلام پر نمیباشند");
                      }
                      break;

                    case KeyEvent.VK_ESCAPE:
                      exit_proc(1);
                      break;

                  }
              }
          });
          // Fifth field; Enter moves on to the account number (item 6).
          txt_shobe_cod.addKeyListener(new java.awt.event.KeyAdapter()
          {
          public void keyPressed(KeyEvent e)
            {
              switch (e.getKeyCode())
                {
                  case KeyEvent.VK_ENTER:
                    item_no = 6;
                    txt_shobe_cod.setBackground(Color.white);
                    txt_hesabno.setBackground(Color.yellow.darker());
                    txt_hesabno.requestFocus(true);
                    break;

                  case KeyEvent.VK_F2:

                    sw = false;
                    test_aghlam();
                    if (sw)
                      exit_proc(0);
                    else
                    {
                      item_no = 5 ;
                      JOptionPane.showMessageDialog(null , "تمامی اقلام پر نمیباشند");
                    }
                    break;

                  case KeyEvent.VK_ESCAPE:
                    exit_proc(1);
                    break;
                }
            }
          });
          // Sixth field; Enter moves on to the first account-code field, txt_cod_nazd (item 7).
          txt_hesabno.addKeyListener(new java.awt.event.KeyAdapter()
          {
          public void keyPressed(KeyEvent e)
            {
              switch (e.getKeyCode())
                {
                  case KeyEvent.VK_ENTER:
                    item_no = 7;
                    txt_hesabno.setBackground(Color.white);
                    txt_cod_nazd.setBackground(Color.yellow.darker());
                    txt_cod_nazd.requestFocus(true);
                    break;

                  case KeyEvent.VK_F2:

                    sw = false;
                    test_aghlam();
                    if (sw)
                      exit_proc(0);
                    else
                    {
                      item_no = 6 ;
                      JOptionPane.showMessageDialog(null , "تمامی اقلام پر نمیباشند");
                    }
                    break;

                  case KeyEvent.VK_ESCAPE:
                    exit_proc(1);
                    break;
                }
            }
          });

          // Account-code field paired with the read-only-by-convention name field txt_nam_nazd.
          // Enter formats the code, and F1 opens a lookup; both fill in the name from
          // pub_var.name_hesab.
          txt_cod_nazd.addKeyListener(new java.awt.event.KeyAdapter()
          {
          public void keyPressed(KeyEvent e)
            {
              switch (e.getKeyCode())
                {
                  case KeyEvent.VK_ENTER:
                  {
                    // The typed code is replaced with what standard_check_name returns, so the
                    // stored code follows that method's format.
                    String cod = cp.standard_check_name(txt_cod_nazd.getText());
                    txt_cod_nazd.setText(cod);
                    // The name is copied from the shared pub_var.name_hesab right after the call
                    // above, so it shows whatever that field holds once standard_check_name has
                    // returned.
                    txt_nam_nazd.setText(pub_var.name_hesab);
                    item_no = 8;
                    txt_cod_nazd.setBackground(Color.white);
                    txt_cod_bank.setBackground(Color.yellow.darker());
                    txt_cod_bank.requestFocus(true);
                    break;
                  }

                  case KeyEvent.VK_F2:

                    sw = false;
                    test_aghlam();
                    if (sw)
                      exit_proc(0);
                    else
                    {
                      item_no = 7 ;
                      JOptionPane.showMessageDialog(null , "تمامی اقلام پر نمیباشند");
                    }
                    break;

                  // Opens the def_kala lookup, pre-filled from the code already typed, and copies
                  // the chosen code and name back into this pair of fields.
                  case KeyEvent.VK_F1:
                  {
                    String k= "";
                    String m= "";
                    String cod;
                               // With a blank field, k and m stay empty and the lookup opens with
                               // no starting position.
                               if (txt_cod_nazd.getText().trim().length()!= 0)
                               {
                                 // The code is cut into two pieces with pub_var.substr, using
                                 // start and length (1, 4) for k and (6, 4) for m. If a piece
                                 // trimmed is not a whole number, Integer.parseInt throws
                                 // NumberFormatException and the lookup does not open.
                                 cod = cp.standard(txt_cod_nazd.getText());
                                 k= pub_var.substr(cod , 1 ,4);
                                 m= pub_var.substr(cod , 6 ,4);
                                 // A piece that parses to zero is treated as not given, so a code
                                 // whose first piece is all zeros opens the lookup at its top
                                 // level.
                                 if (Integer.parseInt( k.trim()) == 0)
                                  k = ""; 
                                 if (Integer.parseInt( m.trim()) == 0)
                                  m = "";
                                }
                    // Both the title and the constructor arguments are passed as shown; k and m
                    // carry the parts of the current code into the lookup.
                    JDialog hes1 = new def_kala(null , "Issue Voucher" , true , true, k , m , 0);
                    hes1.setFont(pub_var.times_bold16);
                    int x = 0;
                    // The further the code already goes, the further left the lookup is placed.
                    // For a screen 1366 pixels wide, x is 686 with no k, 516 with only k, and 366
                    // with both k and m. An m given without k keeps x at width minus 680.
                    x = pub_var.Scr_Size.width - 680;
                    if (k.length() != 0 && m.length() == 0 )
                      x = pub_var.Scr_Size.width - 850;
                    if (k.length() != 0 && m.length() != 0 )
                      x = pub_var.Scr_Size.width -1000;
                    hes1.setLocation(x , 70);
                    hes1.setVisible(true);
                    // Drops the local reference once setVisible has returned; the dialog's own
                    // exit path decides when it is disposed.
                    hes1 = null;
                    // A non-zero pub_var.kol_cod is taken as a choice made in the lookup.
                    // Otherwise the field keeps the text it had before F1.
                    if (pub_var.kol_cod != 0)
                    {
                       // The three shared parts are joined with dashes before formatting; for
                       // example kol 12, moin 3 and taf 45 give "12-3-45", which cp.standard then
                       // formats. cod is cleared before being reassigned on the next line.
                       String code = Integer.toString(pub_var.kol_cod).trim() + "-" + Integer.toString(pub_var.moin_cod).trim()
                                    + "-" + Integer.toString(pub_var.taf_cod).trim(); cod = "";
                       cod = cp.standard(code);
                       txt_cod_nazd.setText(cod);
                       txt_nam_nazd.setText(pub_var.name_hesab);
                    }
                    break;
                  }


                  case KeyEvent.VK_ESCAPE:
                    exit_proc(1);
                    break;
                }
            }
          });
          // Second account-code field. It behaves like txt_cod_nazd, but fills txt_nam_bank and
          // hands the highlight on to the address field (item 9).
          txt_cod_bank.addKeyListener(new java.awt.event.KeyAdapter()
          {
          public void keyPressed(KeyEvent e)
            {
              switch (e.getKeyCode())
                {
                  case KeyEvent.VK_ENTER:
                  {
                    // Same formatting step as for txt_cod_nazd; the name again comes from
                    // pub_var.name_hesab as it stands after the call.
                    String cod = cp.standard_check_name(txt_cod_bank.getText());
                    txt_cod_bank.setText(cod);
                    txt_nam_bank.setText(pub_var.name_hesab); 
                    item_no = 9;
                    txt_cod_bank.setBackground(Color.white);
                    txt_adr.setBackground(Color.yellow.darker());
                    txt_adr.requestFocus(true);
                    break;
                  }

                  case KeyEvent.VK_F2:

                    sw = false;
                    test_aghlam();
                    if (sw)
                      exit_proc(0);
                    else
                    {
                      item_no = 8 ;
                      JOptionPane.showMessageDialog(null , "تمامی اقلام پر نمیباشند");
                    }
                    break;

                  // Same lookup as in txt_cod_nazd, including the NumberFormatException on a
                  // non-numeric piece and the screen-position rule, but the result goes into
                  // txt_cod_bank and txt_nam_bank.
                  case KeyEvent.VK_F1:
                  {
                    String k= "";
                    String m= "";
                    String cod;
                               if (txt_cod_bank.getText().trim().length()!= 0)
                               {
                                 cod = cp.standard(txt_cod_bank.getText());
                                 k= pub_var.substr(cod , 1 ,4);
                                 m= pub_var.substr(cod , 6 ,4);
                                 if (Integer.parseInt( k.trim()) == 0)
                                  k = ""; 
                                 if (Integer.parseInt( m.trim()) == 0)
                                  m = "";
                                }
                    JDialog hes1 = new def_kala(null , "Issue Voucher" , true , true, k , m , 0);
                    hes1.setFont(pub_var.times_bold16);
                    int x = 0;
                    x = pub_var.Scr_Size.width - 680;
                    if (k.length() != 0 && m.length() == 0 )
                      x = pub_var.Scr_Size.width - 850;
                    if (k.length() != 0 && m.length() != 0 )
                      x = pub_var.Scr_Size.width -1000;
                    hes1.setLocation(x , 70);
                    hes1.setVisible(true);
                    hes1 = null;
                    if (pub_var.kol_cod != 0)
                    {
                       String code = Integer.toString(pub_var.kol_cod).trim() + "-" + Integer.toString(pub_var.moin_cod).trim()
                                    + "-" + Integer.toString(pub_var.taf_cod).trim(); cod = "";
                       cod = cp.standard(code);
                       txt_cod_bank.setText(cod);
                       txt_nam_bank.setText(pub_var.name_hesab);
                    }
                    break;
                  }
                    
                  case KeyEvent.VK_ESCAPE:
                    exit_proc(1);
                    break;
                }
            }
          });
          // The address is not checked by test_aghlam, so it may be left blank and still be saved.
          txt_adr.addKeyListener(new java.awt.event.KeyAdapter()
          {
          public void keyPressed(KeyEvent e)
            {
              switch (e.getKeyCode())
                {
                  case KeyEvent.VK_ENTER:
                    item_no = 10;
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
                      item_no = 9 ;
                      JOptionPane.showMessageDialog(null , "تمامی اقلام پر نمیباشند");
                    }
                    break;

                  case KeyEvent.VK_ESCAPE:
                    exit_proc(1);
                    break;
                }
            }
          });
          // Last field in the Enter order; like the address, it is optional.
          txt_tel.addKeyListener(new java.awt.event.KeyAdapter()
          {
          public void keyPressed(KeyEvent e)
            {
              switch (e.getKeyCode())
                {
                  case KeyEvent.VK_ENTER:
                    // Enter here wraps back to txt_bank (item 1), so the highlight cycles through
                    // all ten fields.
                    item_no = 1;
                    txt_tel.setBackground(Color.white);
                    txt_bank.setBackground(Color.yellow.darker());
                    txt_bank.requestFocus(true);
                    break;

                  case KeyEvent.VK_F2:

                    sw = false;
                    test_aghlam();
                    if (sw)
                      exit_proc(0);
                    else
                    {
                      item_no = 10 ;
                      JOptionPane.showMessageDialog(null , "تمامی اقلام پر نمیباشند");
                    }
                    break;

                  case KeyEvent.VK_ESCAPE:
                    exit_proc(1);
                    break;
                }
            }
          });

        // Does the same as F2, but on failure it always sends the user back to the first field,
        // whatever field was active.
        butt_sabt.addActionListener(new ActionListener()
          {
            public void actionPerformed(ActionEvent e)
              {
                  sw = false;
                  test_aghlam();
                  if (sw)
                    exit_proc(0);
                  else
                  {
                    JOptionPane.showMessageDialog(null , "تمامی اقلام پر نمیباشند");
                    // Set after the message closes, so the next activation of the dialog
                    // highlights txt_bank.
                    item_no = 1 ;
                  }
              }
          });

        // Cancel follows the same path as Esc and writes nothing.
        butt_enseraf.addActionListener(new ActionListener()
          {
            public void actionPerformed(ActionEvent e)
              {
                exit_proc(1);
              }
          });

        this.addWindowListener(new WindowAdapter()
          {
            // Routes the close box through exit_proc(1), so the data set is left unchanged.
            public void windowClosing(WindowEvent e)
              {
                exit_proc(1);
              }

          // Runs each time the dialog becomes active, including the first time it is shown and
          // after any message box closes. It highlights and focuses the field that item_no names,
          // which for a new dialog is txt_bank (item 1).
          public void windowActivated(WindowEvent e)
            {
              switch (item_no)
                {
                  case 1:
                    txt_bank.setBackground(Color.yellow.darker());
                    txt_bank.requestFocus(true);
                    break;
                  case 2:
                    txt_noe.setBackground(Color.yellow.darker());
                    txt_noe.requestFocus(true);
                    break;
                  case 3:
                    txt_nam_saheb.requestFocus(true);
                    txt_nam_saheb.setBackground(Color.yellow.darker());
                  break;
                  case 4:
                    txt_shobe_nam.requestFocus(true);
                    txt_shobe_nam.setBackground(Color.yellow.darker());
                  break;
                  case 5:
                    txt_shobe_cod.requestFocus(true);
                    txt_shobe_cod.setBackground(Color.yellow.darker());
                    break;
                  case 6:
                    txt_hesabno.requestFocus(true);
                    txt_hesabno.setBackground(Color.yellow.darker());
                    break;
                  case 7:
                    txt_cod_nazd.requestFocus(true);
                    txt_cod_nazd.setBackground(Color.yellow.darker());
                    break;
                  case 8:
                    txt_cod_bank.requestFocus(true);
                    txt_cod_bank.setBackground(Color.yellow.darker());
                    break;
                  case 9: 
                    txt_adr.requestFocus(true);
                    txt_adr.setBackground(Color.yellow.darker());
                    break;
                  case 10: 
                    txt_tel.requestFocus(true);
                    txt_tel.setBackground(Color.yellow.darker());
                    break;
                  // item_no is only ever set to values 1 through 10, so no field is highlighted in
                  // this case.
                  default:
                    break;
                }
            }
          });

      }
      /**
       * Cuts a piece of a string using a 1-based start and a length: beg 2 and tol 3 on "abcdef"
       * give substring(1, 4), which is "bcd". A start below 1, or a piece that runs past the end
       * of the string, makes substring throw StringIndexOutOfBoundsException.
       */
      static String substr(String in , int  beg , int  tol)
       {
         return in.substring(beg - 1 , beg + tol -1);
       }


    /**
     * Sets sw to true only when every required field is non-blank after trimming. The required
     * fields are the bank, account type, holder name, branch name, branch code, account number and
     * both account codes; the two name fields filled from lookups, the address and the telephone
     * are not checked.
     */
    void test_aghlam()
{
  // Starts from true so that any single blank field below is enough to turn it false; the checks
  // never set it back to true.
  sw = true;
  if (txt_bank.getText().trim().length() == 0) sw = false;
  if (txt_noe.getText().trim().length() == 0) sw = false;
  if (txt_nam_saheb.getText().trim().length() == 0) sw = false;
 if (txt_shobe_nam.getText().trim().length() == 0) sw = false;
 if (txt_shobe_nam.getText().trim().length() == 0) sw = false;
 if (txt_shobe_cod.getText().trim().length() == 0) sw = false;
 if (txt_hesabno.getText().trim().length() == 0) sw = false;
 if (txt_cod_nazd.getText().trim().length() == 0) sw = false;
 if (txt_cod_bank.getText().trim().length() == 0) sw = false;
 
}

       /**
        * kodom 0 saves a new row and closes; any other value only closes. When the save throws,
        * the new row is removed from qs_new, the error is shown and the dialog stays open.
        */
       private void exit_proc(int kodom)
         {
    // Becomes 1 only once insertRow has returned, so the catch block deletes a row only when one
    // was really inserted.
    int x=0;
    try
      {if (kodom == 0)
        {
          // insertRow(false) is always called with the cursor on the last row of qs_new.
          qs_new.last();
          qs_new.insertRow(false);
          x=1;
	      // Each column name is paired with one field. A column missing from qs_new makes
	      // setString throw, which goes to the catch block with the new row still in the data set,
	      // where it is then cancelled or deleted.
	      qs_new.setString("bank", txt_bank.getText().trim());
 	      qs_new.setString("noe", txt_noe.getText().trim());
	      qs_new.setString("shobe_cod", txt_shobe_cod.getText().trim());
	      qs_new.setString("shobe_nam" ,txt_shobe_nam.getText().trim());
	      qs_new.setString("saheb_nam",txt_nam_saheb.getText().trim());
 	      qs_new.setString("sh_hesab" , txt_hesabno.getText().trim());
          qs_new.setString("bank_name" , txt_nam_bank.getText().trim());
	      // Both account codes are stored without trimming, exactly as cp formatted them or as
	      // typed; every other value is trimmed first.
	      qs_new.setString("bank_code" , txt_cod_bank.getText());
	      qs_new.setString("nazd_name" , txt_nam_nazd.getText().trim());
	      qs_new.setString("nazd_code" , txt_cod_nazd.getText());
 	      qs_new.setString("adr" , txt_adr.getText().trim());
 	      qs_new.setString("tel" , txt_tel.getText().trim());

          // Writes the pending insert through to the database; if it fails, the flag below is not
          // set and the catch block undoes the row.
          qs_new.saveChanges();
          // Tells the caller a new row was added. It is set only after the save succeeds.
          pub_var.new_upd_del = 1;
        }
      }catch (Exception ex)
      { try { if (qs_new.isEditingNewRow()) qs_new.cancel(); else if (x==1) qs_new.deleteRow(); } catch (Exception ex2) {}
        JOptionPane.showMessageDialog(null, ex.getMessage());
        return; }
      // Reached after a successful save or for any kodom other than 0; hides and disposes the
      // dialog, which lets a modal caller's setVisible return.
      inee.setVisible(false);
      inee.dispose();
      // Only asks the JVM to run garbage collection; the dialog works the same whether or not a
      // collection actually happens.
      System.gc();
     }
  }
