/*
 * A modal Swing dialog that edits the current row of a QueryDataSet: a code, a name, a
 * description, two identifier fields, a unit, a tax rate and a profit percent. The constructor
 * stores the dataset and the two parent codes, copies the row into the text fields with read_art,
 * and then builds the layout and key handlers in jbInit. Enter moves through the fields in a fixed
 * cycle, and the field reached is tracked in item_no so windowActivated can restore focus and
 * highlight. F2 or the save button runs test_aghlam, which sets the shared flag sw; if it passes,
 * exit_proc(0) writes the fields back and saves, while Escape, cancel and window closing call
 * exit_proc(1), which closes without writing.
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
import java.awt.event.WindowEvent;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import variables.pub_var;

public class tarif_kala_update extends JDialog
{
  //========VAR
  NumberFormat nf = NumberFormat.getInstance();
  /**
   * Result flag of test_aghlam; every save path clears it, calls test_aghlam and then reads it to
   * decide between saving and showing the incomplete-fields message.
   */
  boolean sw = false;
  /**
   * Reference to this dialog, which exit_proc uses to hide and dispose it, including from inside
   * the anonymous listeners.
   */
  JDialog inee = this;
  JLabel jLabel_cod = new JLabel();
  /**
   * Each field starts as a single space; read_art overwrites all of them except the code field,
   * which keeps the space (blank after trim) unless the row's kol and moin are both nonzero.
   */
  JTextField txt_cod = new JTextField(" ");
  JLabel jLabel_shenase_kala = new JLabel();
  JTextField txt_shenase_kala = new JTextField(" ");
  JLabel jLabel_nam = new JLabel();
  JTextField txt_nam = new JTextField(" ");
  JLabel jLabel_sharh = new JLabel();
  JTextField txt_sharh = new JTextField(" ");
  JLabel jLabel_fani_c = new JLabel();
  JTextField txt_fani_c = new JTextField(" ");
  JLabel jLabel_vahed = new JLabel();
  JTextField txt_vahed = new JTextField(" ");
  JLabel jLabel_nerkh = new JLabel();
  JTextField txt_nerkh = new JTextField(" ");
  JLabel jLabel_dar_sod = new JLabel();
  JTextField txt_dar_sod = new JTextField(" ");
  JButton butt_enseraf = new JButton("انصراف = Esc");
  JButton butt_sabt = new JButton("ثبت = F2");
  /**
   * Dataset whose current row is read by read_art and written and saved by exit_proc(0); the
   * caller positions it before constructing the dialog.
   */
  QueryDataSet qs_new;
  code_pars cp = new code_pars();
  /**
   * Field number, 1 to 8, that windowActivated focuses and highlights: 1 code, 2 name, 3
   * description, 4 identifier, 5 technical code, 6 unit, 7 tax rate, 8 profit percent; starting at
   * 2 puts the name field first.
   */
  int item_no = 2;
  /**
   * Parent codes passed to the constructor; a moin_cod of 0 makes exit_proc store the typed code
   * in the moin column, otherwise in the taf column.
   */
  int kol_cod = 0;
  int moin_cod = 0;
  int min_cod = 0;

  /**
   * read_art runs before jbInit so each setCaretPosition call in jbInit measures the loaded text;
   * read_art sits outside the try, so a dataset error reaches the caller instead of the message
   * box.
   */
  public tarif_kala_update(Frame owner, String title, boolean modal, QueryDataSet qs,int tkol,int tmoi) {
    super(owner, title, modal);
    kol_cod = tkol;
    moin_cod = tmoi ;
    qs_new = qs;
  read_art();
 try
    {
      this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      // A failure while building the components is shown as a message, and the dialog is still
      // returned to the caller.
      jbInit();       pack();
    }
     catch (Exception exception)
     {
      JOptionPane.showMessageDialog(null,exception.getMessage());
    }
  }
  /**
   * Styles every label and field the same way (white label text, theme background, black one-pixel
   * border), places them on an absolute grid and registers the handlers that drive focus,
   * validation and closing.
   */
  private void jbInit() throws Exception {
    getContentPane().setBackground(pub_var.abi_brith);
    jLabel_cod.setText(" کد"); jLabel_cod.setForeground(Color.white);
    jLabel_cod.setFont(pub_var.times_plain20);
    jLabel_cod.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_cod.setFont(pub_var.adad23);
    // The caret goes to the length of the trimmed text, so for the untouched single-space value
    // this is position 0.
    txt_cod.setCaretPosition(txt_cod.getText().trim().length());
    txt_cod.setEditable(false);
    txt_cod.setBackground(pub_var.tosi);
    txt_cod.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    txt_cod.applyComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

    jLabel_nam.setText(" نام");
    jLabel_nam.setForeground(Color.white);
    jLabel_nam.setFont(pub_var.times_plain20);
    jLabel_nam.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_nam.setBackground(pub_var.tosi);
    txt_nam.setFont(pub_var.farsi20);
    txt_nam.setCaretPosition(txt_nam.getText().trim().length());
    txt_nam.setOpaque(true);
    // Text fields that hold Persian text are laid out right to left, while the numeric code field
    // above is left to right.
    txt_nam.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_nam.setBorder(BorderFactory.createLineBorder(Color.black, 1));

    jLabel_sharh.setText(" شرح کالا");
    jLabel_sharh.setForeground(Color.white);
    jLabel_sharh.setFont(pub_var.times_plain20);
    jLabel_sharh.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_sharh.setBackground(pub_var.tosi);
    txt_sharh.setFont(pub_var.farsi20);
    txt_sharh.setCaretPosition(txt_sharh.getText().trim().length());
    txt_sharh.setOpaque(true);
    txt_sharh.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_sharh.setBorder(BorderFactory.createLineBorder(Color.black, 1));

    jLabel_vahed.setText(" واحد (F1) ");
    jLabel_vahed.setForeground(Color.white);
    jLabel_vahed.setFont(pub_var.times_plain20);
    jLabel_vahed.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_vahed.setBackground(pub_var.tosi);
    txt_vahed.setFont(pub_var.farsi20);
    txt_vahed.setCaretPosition(txt_vahed.getText().trim().length());
    txt_vahed.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_vahed.setBorder(BorderFactory.createLineBorder(Color.black, 1));

    jLabel_shenase_kala.setText("شناسه Gs1");
    jLabel_shenase_kala.setForeground(Color.white);
    jLabel_shenase_kala.setFont(pub_var.times_plain20);
    jLabel_shenase_kala.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_shenase_kala.setBackground(pub_var.tosi);
    txt_shenase_kala.setFont(pub_var.farsi20);
    txt_shenase_kala.setCaretPosition(txt_shenase_kala.getText().trim().length());
    txt_shenase_kala.setOpaque(true);
    txt_shenase_kala.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_shenase_kala.setBorder(BorderFactory.createLineBorder(Color.black, 1));

    jLabel_fani_c.setText(" کد فنی");
    jLabel_fani_c.setForeground(Color.white);
    jLabel_fani_c.setFont(pub_var.times_plain20);
    jLabel_fani_c.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_fani_c.setBackground(pub_var.tosi);
    txt_fani_c.setFont(pub_var.farsi20);
    txt_fani_c.setCaretPosition(txt_fani_c.getText().trim().length());
    txt_fani_c.setOpaque(true);
    txt_fani_c.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_fani_c.setBorder(BorderFactory.createLineBorder(Color.black, 1));

    jLabel_nerkh.setText(" نرخ عوارض");
    jLabel_nerkh.setForeground(Color.white);
    jLabel_nerkh.setFont(pub_var.times_plain20);
    jLabel_nerkh.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_nerkh.setBackground(pub_var.tosi);
    txt_nerkh.setFont(pub_var.farsi20);
    txt_nerkh.setCaretPosition(txt_nerkh.getText().trim().length());
    txt_nerkh.setOpaque(true);
    txt_nerkh.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_nerkh.setBorder(BorderFactory.createLineBorder(Color.black, 1));

    jLabel_dar_sod.setText(" درصد سود");
    jLabel_dar_sod.setForeground(Color.white);
    jLabel_dar_sod.setFont(pub_var.times_plain20);
    jLabel_dar_sod.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_dar_sod.setBackground(pub_var.tosi);
    txt_dar_sod.setFont(pub_var.farsi20);
    txt_dar_sod.setCaretPosition(txt_dar_sod.getText().trim().length());
    txt_dar_sod.setOpaque(true);
    txt_dar_sod.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_dar_sod.setBorder(BorderFactory.createLineBorder(Color.black, 1));

    butt_enseraf.setIcon(new ImageIcon(pub_var.source_path + "/images/undo.png"));
    butt_enseraf.setFont(pub_var.times_plain20);
    butt_enseraf.setBorder(BorderFactory.createRaisedBevelBorder());
    butt_sabt.setIcon(new ImageIcon(pub_var.source_path + "/images/sabt.png"));
    butt_sabt.setBorder(BorderFactory.createRaisedBevelBorder());
    butt_sabt.setFont(pub_var.times_plain20);

    // Columns are written relative to a wider layout and shifted left by j. For example, labels
    // land at 682 - 410 + 10 = 282, text fields at 440 - 410 = 30 with width 250 (ending at 280),
    // and the code field at 600 - 410 = 190; rows are 50 pixels apart from 20 to 370, and buttons
    // sit at 490.
    int j = 410;
    getContentPane().setLayout(new XYLayout(410, 560));
    getContentPane().add(jLabel_cod, new XYConstraints(650 - j + 10, 20, 130, 30));
    getContentPane().add(txt_cod, new XYConstraints(600 - j, 20, 87, 31));
    getContentPane().add(jLabel_nam, new XYConstraints(682 - j + 10, 70, 100, 30));
    getContentPane().add(txt_nam, new XYConstraints(440 - j, 70, 250, 31));
    getContentPane().add(jLabel_sharh, new XYConstraints(682 - j + 10, 120, 100, 30));
    getContentPane().add(txt_sharh, new XYConstraints(440 - j, 120, 250, 31));
    getContentPane().add(jLabel_shenase_kala, new XYConstraints(682 - j + 10, 170, 100, 30));
    getContentPane().add(txt_shenase_kala, new XYConstraints(440 - j, 170, 250, 31));
    getContentPane().add(jLabel_fani_c, new XYConstraints(682 - j + 10, 220, 100, 30));
    getContentPane().add(txt_fani_c, new XYConstraints(440 - j, 220, 250, 31));
    getContentPane().add(jLabel_vahed, new XYConstraints(682 - j + 10, 270, 100, 30));
    getContentPane().add(txt_vahed, new XYConstraints(440 - j, 270, 250, 31));
    getContentPane().add(jLabel_nerkh, new XYConstraints(682 - j+10, 320, 100, 30));
    getContentPane().add(txt_nerkh, new XYConstraints(440 - j, 320, 250, 31));
    getContentPane().add(jLabel_dar_sod, new XYConstraints(682 - j + 10, 370, 100, 30));
    getContentPane().add(txt_dar_sod, new XYConstraints(440 - j, 370, 250, 31));
    getContentPane().add(butt_enseraf, new XYConstraints(10, 490, 150, 32));
    getContentPane().add(butt_sabt, new XYConstraints(250, 490, 130, 32));

     // Enter on the code checks it against min_cod, which stays 0 because nothing in this class
     // assigns it, and then moves to the name field. Integer.parseInt throws on non-numeric text.
     // The field is read-only, so only a preset value reaches this check.
     txt_cod.addKeyListener(new java.awt.event.KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        switch (e.getKeyCode())
        {
          case KeyEvent.VK_ENTER:
            if (txt_cod.getText().trim().length() == 0) return;
            if (Integer.parseInt(txt_cod.getText().trim()) <
                min_cod)
            {
              item_no = 1;
              JOptionPane.showMessageDialog(null,
                  "کد نزولی قابل قبول نمیباشد");
              txt_cod.setText(min_cod + "");
              txt_cod.requestFocus(true);
              break;
            }
            item_no = 2;
            txt_cod.setBackground(Color.white);
            txt_nam.setBackground(Color.yellow.darker());
            txt_nam.requestFocus(true);
            break;
          // Only the code field's Escape also resets pub_var.kol_cod to 0 before closing.
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0 ;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            sw = false;
            test_aghlam();
            if (sw == true)
              exit_proc(0);
            else
            {
              // A failed check sets item_no to 1 so the next windowActivated, which can fire when
              // the message box closes, brings focus back to the code field.
              item_no = 1;
              JOptionPane.showMessageDialog(null,
                  "تمامی اقلام پر نمیباشند");
            }
            break;
          // All other keys are consumed here, while the other fields' handlers let them through
          // unchanged.
          default:
            e.consume();
            break;
        }
      }
      public void keyTyped(KeyEvent e)
      {}
      public void keyReleased(KeyEvent e)
      {}
    });
    txt_nam.addKeyListener(new java.awt.event.KeyAdapter()
      {

        public void keyPressed(KeyEvent e)
        {
          switch (e.getKeyCode())
          {
            case KeyEvent.VK_ENTER:
              // The test is on the code field, not the name, so a blank code keeps focus in the
              // name field while a blank name still advances.
              if (txt_cod.getText().trim().length() == 0) return;
              item_no = 3;
              txt_nam.setBackground(Color.white);
              txt_sharh.setBackground(Color.yellow.darker());
              txt_sharh.requestFocus(true);
              break;
            case KeyEvent.VK_ESCAPE:
              exit_proc(1);
              break;
              case KeyEvent.VK_F2:
                sw = false;
                test_aghlam();
                 if (sw == true)
                   exit_proc(0);
                else
                {
                  JOptionPane.showMessageDialog(null,
                    "تمامی اقلام پر نمیباشند");
                  // item_no is set to this field's own number so focus returns here after the
                  // message; every field handler below follows the same pattern with its own
                  // number.
                  item_no  = 2;
                }
              break;
              default:
              break;
          }
        }
      });

      txt_sharh.addKeyListener(new java.awt.event.KeyAdapter()
        {

          public void keyPressed(KeyEvent e)
          {
            switch (e.getKeyCode())
            {
              case KeyEvent.VK_ENTER:
                // Each Enter clears the current field's highlight, highlights the next one and
                // records its number, so the field order is name, description, identifier,
                // technical code, unit, tax rate, profit percent.
                item_no = 4;
                txt_sharh.setBackground(Color.white);
                txt_shenase_kala.setBackground(Color.yellow.darker());
                txt_shenase_kala.requestFocus(true);
                break;
              case KeyEvent.VK_ESCAPE:
                exit_proc(1);
                break;
                case KeyEvent.VK_F2:
                  sw = false;
                  test_aghlam();
                   if (sw == true)
                     exit_proc(0);
                  else
                  {
                    JOptionPane.showMessageDialog(null,
                      "تمامی اقلام پر نمیباشند");
                    item_no = 3;
                  }
                break;
                default:
                break;
            }
          }
        });

      txt_shenase_kala.addKeyListener(new java.awt.event.KeyAdapter()
        {
          public void keyPressed(KeyEvent e)
          {
            switch (e.getKeyCode())
            {
              case KeyEvent.VK_ENTER:
                item_no = 5;
                txt_shenase_kala.setBackground(Color.white);
                txt_fani_c.setBackground(Color.yellow.darker());
                txt_fani_c.requestFocus(true);
                break;
              case KeyEvent.VK_ESCAPE:
                exit_proc(1);
                break;
                case KeyEvent.VK_F2:
                  sw = false;
                  test_aghlam();
                   if (sw == true)
                     exit_proc(0);
                  else
                  {
                    JOptionPane.showMessageDialog(null,
                      "تمامی اقلام پر نمیباشند");
                    item_no = 4;
                  }
                break;
                default:
                break;
            }
          }
        });
      txt_fani_c.addKeyListener(new java.awt.event.KeyAdapter()
          {

             public void keyPressed(KeyEvent e)
             {
              switch (e.getKeyCode())
               {
                 case KeyEvent.VK_ENTER:
                   item_no = 6;
                   txt_fani_c.setBackground(Color.white);
                   txt_vahed.setBackground(Color.yellow.darker());
                   txt_vahed.requestFocus(true);
              break;
            case KeyEvent.VK_ESCAPE:
              exit_proc(1);
              break;
             case KeyEvent.VK_F2:
               sw = false;
               test_aghlam();
                if (sw == true)
                  exit_proc(0);
               else
               {
                 JOptionPane.showMessageDialog(null,
                   "تمامی اقلام پر نمیباشند");
                 item_no = 5;
               }
              break;
              default:
            break;
          }
        }
      });
      txt_vahed.addKeyListener(new java.awt.event.KeyAdapter()
        {

          public void keyPressed(KeyEvent e)
          {
            switch (e.getKeyCode())
            {
              case KeyEvent.VK_ENTER:
                item_no = 7;
                txt_vahed.setBackground(Color.white);
                txt_nerkh.setBackground(Color.yellow.darker());
                txt_nerkh.requestFocus(true);
                break;
              case KeyEvent.VK_ESCAPE:
                exit_proc(1);
                break;
                // F1 clears pub_var.vahed and opens the unit chooser as a modal dialog, so
                // setVisible blocks until it closes; the field then receives pub_var.vahed, which
                // stays empty unless the chooser sets it.
                case KeyEvent.VK_F1:
                pub_var.vahed = "";
                JDialog vaheds = new def_vahed(null, "واحد", true);
                vaheds.setSize(new Dimension(240, 520));
                vaheds.setLocation(50, 110);
                vaheds.setVisible(true);
                vaheds = null;
                txt_vahed.setText(pub_var.vahed);
                break;
              case KeyEvent.VK_F2:
                sw = false;
                test_aghlam();
                if (sw == true)
                  exit_proc(0);
                else
                {
                  JOptionPane.showMessageDialog(null,
                      "تمامی اقلام پر نمیباشند");
                  item_no = 6;
                }
                  break;
               default:
              break;
            }
          }
        });

      txt_nerkh.addKeyListener(new java.awt.event.KeyAdapter()
        {

          public void keyPressed(KeyEvent e)
          {
            switch (e.getKeyCode())
            {
              case KeyEvent.VK_ENTER:
                item_no = 8;
                txt_nerkh.setBackground(Color.white);
                txt_dar_sod.setBackground(Color.yellow.darker());
                txt_dar_sod.requestFocus(true);
                break;
              case KeyEvent.VK_ESCAPE:
                exit_proc(1);
                break;
                case KeyEvent.VK_F2:
                sw = false;
                test_aghlam();
                if (sw == true)
                  exit_proc(0);
                else
                {
                  JOptionPane.showMessageDialog(null,
                      "تمامی اقلام پر نمیباشند");
                  item_no = 7;
                }
                  break;
                default:
              break;
            }
          }
        });
        txt_dar_sod.addKeyListener(new java.awt.event.KeyAdapter()
          {
            public void keyPressed(KeyEvent e)
            {
              switch (e.getKeyCode())
              {
                case KeyEvent.VK_ENTER:
                  // Enter on the last field wraps back to the name field (item 2) and skips the
                  // read-only code field.
                  item_no = 2;
                  txt_dar_sod.setBackground(Color.white);
                  txt_nam.setBackground(Color.yellow.darker());
                  txt_nam.requestFocus(true);
                  break;
                case KeyEvent.VK_ESCAPE:
                  exit_proc(1);
                  break;
                  case KeyEvent.VK_F2:
                  sw = false;
                  test_aghlam();
                  if (sw == true)
                    exit_proc(0);
                  else
                  {
                    JOptionPane.showMessageDialog(null,
                        "تمامی اقلام پر نمیباشند");
                    item_no = 8;
                  }
                    break;
                  default:
                break;
              }
            }
          });
      // Same validation as F2, but on failure item_no is set to 1, so focus goes to the code field
      // instead of the field being edited.
      butt_sabt.addActionListener(new java.awt.event.ActionListener()
            {
              public void actionPerformed(ActionEvent e)
              {
                sw = false;
                test_aghlam();
                if (sw == true)
                  exit_proc(0);
                else
                {
                  JOptionPane.showMessageDialog(null,
                      "تمامی اقلام پر نمیباشند");
                  item_no = 1;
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
      // Closing the window goes through exit_proc(1), so nothing is written; activation restores
      // focus and highlight from item_no, and a value outside 1 to 8 changes nothing.
      this.addWindowListener(new java.awt.event.WindowAdapter()
        {
          public void windowClosing(WindowEvent e)
          {
            exit_proc(1);
          }
          public void windowActivated(WindowEvent e)
          {
            switch(item_no)
            {
              case 1 :
              txt_cod.setBackground(Color.yellow.darker());
              txt_cod.requestFocus(true);
              break;
              case 2: txt_nam.requestFocus(true);
              txt_nam.setBackground(Color.yellow.darker());
              break ;
              case 3 : txt_sharh.requestFocus(true) ;
              txt_sharh.setBackground(Color.yellow.darker());
              break ;
              case 4: txt_shenase_kala.requestFocus(true);
              txt_shenase_kala.setBackground(Color.yellow.darker());
              break ;
              case 5: txt_fani_c.requestFocus(true);
              txt_fani_c.setBackground(Color.yellow.darker());
              break ;
              case 6 : txt_vahed.requestFocus(true);
              txt_vahed.setBackground(Color.yellow.darker());
              break ;
              case 7 : txt_nerkh.requestFocus(true);
              txt_nerkh.setBackground(Color.yellow.darker());
              break ;
              case 8 : txt_dar_sod.requestFocus(true);
              txt_dar_sod.setBackground(Color.yellow.darker());
              break ;
            }
          }
        });
  }

  /**
   * Takes a 1-based start and a length. For example, substr("abcdef", 2, 3) calls substring(1, 4)
   * and returns "bcd"; a range past the end throws StringIndexOutOfBoundsException.
   */
  static String substr(String in, int beg, int tol) {
    return in.substring(beg - 1, beg + tol - 1);
  }

  /**
   * Sets sw to true only when the code, name, tax rate and profit percent are non-blank. A
   * missing identifier only shows a message and does not block saving. Callers must clear sw
   * first and read it afterward.
   */
  void test_aghlam ()
  {
    sw = true ;
    // A blank code or profit percent clears sw without its own message, so the caller's general
    // message is the only feedback for them.
    if (txt_cod.getText().trim().length() == 0)
      sw = false ;
    if (txt_shenase_kala.getText().trim().length() == 0)
      JOptionPane.showMessageDialog(null,"  شناسه کالا تعریف نشده ");
    // Several blanks produce stacked messages. For example, a blank name and a blank tax rate show
    // two messages here and then the caller's general message.
    if (txt_nam.getText().trim().length() == 0)
    {
      sw = false ;
      JOptionPane.showMessageDialog(null," نام تعریف نشده ");
    }
    if (txt_nerkh.getText().trim().length() == 0)
    {
      sw = false ;
      JOptionPane.showMessageDialog(null,"    نرخ عوارض تعریف نشده ");
    }
    if (txt_dar_sod.getText().trim().length() == 0)
      sw = false ;
  }
  /**
   * kodom 0 copies the fields into qs_new and saves; any other value only closes the dialog. Every
   * path ends by hiding and disposing it.
   */
  private void exit_proc(int kodom)
  {
    int x = 0;
    try
    {
      if (kodom == 0)
      {
        // This global is set before any column is written, so it is already 1 even if parsing or
        // saving below throws.
        pub_var.new_upd_del = 1;
        // Chooses which column takes the typed code. For example, with kol 3 and code "12",
        // moin_cod 0 gives kol 3, moin 12, taf 0, while moin_cod 5 gives kol 3, moin 5, taf 12.
        if (moin_cod == 0)
        {
          qs_new.setInt("kol", kol_cod);
          // Integer.parseInt throws on a blank or non-numeric code. The catch below shows the
          // message and closes the dialog without saving.
          qs_new.setInt("moin",
                        Integer.parseInt(txt_cod.getText().trim()));
          qs_new.setInt("taf", 0);

        }
        else
        {
          qs_new.setInt("kol", kol_cod);
          qs_new.setInt("moin", moin_cod);
          qs_new.setInt("taf",
                        Integer.parseInt(txt_cod.getText().trim()));
        }
        qs_new.setString("name", pub_var.dorost(txt_nam.getText().trim()));
        qs_new.setString("sharh", pub_var.dorost(txt_sharh.getText().trim()));
        // The identifier field is stored in fani_code and the technical-code field in fani_c,
        // matching how read_art loaded them.
        qs_new.setString("fani_code", txt_shenase_kala.getText().trim());
        qs_new.setString("fani_c", txt_fani_c.getText().trim());
        qs_new.setString("vahed", txt_vahed.getText().trim());
        // Commas are stripped before parsing the tax rate, so "1,5" becomes 15.0. An empty field
        // never reaches here, because test_aghlam blocks saving when it is blank.
        qs_new.setFloat("nerkh_maliyat", Float.parseFloat(pub_var.remove_kama(txt_nerkh.getText().trim())));
        // The profit percent is parsed directly, without the comma step used for the tax rate, so
        // "12.5" gives 12.5. Non-numeric text throws NumberFormatException into the catch and
        // nothing is saved.
        qs_new.setFloat("dar_sod",  Float.valueOf(txt_dar_sod.getText().trim()).floatValue());
        // saveChanges sends the edited row to the database, and this runs only after every column
        // has been set without an exception.
        qs_new.saveChanges();

      }
    }
    catch (Exception ex)
    {
      JOptionPane.showMessageDialog(null,ex.getMessage());
      inee.setVisible(false);
      inee.dispose();
    }
    // Reached after both a successful save and a cancel, so the dialog closes either way; the
    // caller learns the outcome from the dataset and pub_var.new_upd_del.
    inee.setVisible(false);
    inee.dispose();
    System.gc() ;
  }

  /**
   * Loads the dataset's current row into the fields; it must run before jbInit, and qs_new must
   * already be set.
   */
  private void read_art()
  {
    // The code field shows moin when taf is 0 and taf otherwise, and only when kol and moin are
    // both nonzero. For example, kol 3, moin 12, taf 0 shows "12", and kol 3, moin 5, taf 12 also
    // shows "12"; this matches where exit_proc writes the code back.
    if (qs_new.getInt("kol") != 0 && qs_new.getInt("moin") != 0 &&
        qs_new.getInt("taf") == 0)
      txt_cod.setText(qs_new.getInt("moin")+"");
    if (qs_new.getInt("kol") != 0 && qs_new.getInt("moin") != 0 &&
        qs_new.getInt("taf") != 0)
      txt_cod.setText(qs_new.getInt("taf")+"");
    txt_nam.setText(qs_new.getString("name"));
    txt_sharh.setText(qs_new.getString("sharh"));
    txt_shenase_kala.setText(qs_new.getString("fani_code"));
    txt_fani_c.setText(qs_new.getString("fani_c"));
    txt_vahed.setText(qs_new.getString("vahed"));
    // The float is turned into text, for example 9.5 becomes "9.5", before commas are stripped
    // for display.
    txt_nerkh.setText( pub_var.remove_kama( qs_new.getFloat("nerkh_maliyat")+"")) ;
    // The profit percent is converted to text the same way as the tax rate, so 20.0 becomes "20.0"
    // and later parses back to the same value in exit_proc.
    txt_dar_sod.setText(pub_var.remove_kama(qs_new.getFloat("dar_sod")+""));
  }
}
