/*
 * Shows a modal form for editing the current row of a QueryDataSet that describes a bank account:
 * `read_art` copies twelve columns into text fields, and `exit_proc(0)` writes them back and calls
 * `saveChanges`. The user moves through the fields in a fixed ring with Enter. `item_no` records
 * which field is current, so `windowActivated` can restore focus and the highlight after any child
 * dialog closes. F2 or the save button runs `test_aghlam`, which sets the shared flag `sw`; Esc,
 * the cancel button or closing the window disposes the dialog without writing. F1 on the two code
 * fields opens a `def_kala` lookup and reads its result back from `pub_var`.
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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import variables.pub_var;

public class def_hes_jary_upd extends JDialog
{
  NumberFormat nf=NumberFormat.getInstance();
  /**
   * Result flag of `test_aghlam`: true only when every required field is non-blank. Each caller
   * clears it first and reads it right after the call.
   */
  boolean sw=false;
  /**
   * Alias of the dialog itself, used by `exit_proc` to hide and dispose the window from inside
   * listener code.
   */
  JDialog inee=this;
  JLabel jLabelx = new JLabel();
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
   * The data set passed by the caller. Its current row is both read and written here, so the
   * caller must position it on the row to edit before constructing the dialog.
   */
  QueryDataSet qs_new;
  code_pars cp=new code_pars();
  /**
   * Number of the field that should hold focus, from 1 for bank name to 10 for phone, in the same
   * order as the Enter chain. `windowActivated` reads it to refocus and highlight that field.
   */
  int item_no=1;
  int min_cod=0;

//------------------------------------------------------------------
  public def_hes_jary_upd(Frame frame, String title, boolean modal,QueryDataSet qs)
  {
    super(frame, title, modal);
      // Stored before `jbInit`, because `jbInit` calls `read_art`, which reads from this data set.
      qs_new=qs;
      try
      {
	setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	jbInit();
	pack();
      }
      catch (Exception ex)
      {
	// Any failure during setup, including a failing read from the data set, is only reported. The
	// partly built dialog is still returned to the caller.
	JOptionPane.showMessageDialog(null,ex.getMessage());
      }
    
  }
//------------------------------------------------------------------
  private void jbInit() throws Exception
  {
    getContentPane().setBackground(pub_var.abi_brith);

    jLabelx.setText(" نام بانک");
    jLabelx.setForeground(Color.white);
    jLabelx.setFont(pub_var.times_plain20);
    jLabelx.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

    txt_bank.setFont(pub_var.farsi20);
    // The text of both fields is still the initial single space at this point, so the trimmed
    // length is 0 and the caret goes to the start.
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
    txt_nam_saheb.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_nam_saheb.setBorder(BorderFactory.createLineBorder(Color.black, 1));

    jLabel3.setText("نام شعبه");
    jLabel3.setForeground(Color.white);
    jLabel3.setFont(pub_var.times_plain20);
    jLabel3.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    
    txt_shobe_nam.setBackground(pub_var.tosi);
    txt_shobe_nam.setFont(pub_var.farsi20);
    // Position 1 is valid only because the initial text is " " (length 1). A field created with
    // empty text would throw here. `read_art` replaces the text afterwards.
    txt_shobe_nam.setCaretPosition(1);
    txt_shobe_nam.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_shobe_nam.setBorder(BorderFactory.createLineBorder(Color.black, 1));

    jLabel4.setText("کد شعبه");
    jLabel4.setForeground(Color.white);
    jLabel4.setFont(pub_var.times_plain20);
    jLabel4.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

    txt_shobe_cod.setBackground(pub_var.tosi);
    txt_shobe_cod.setFont(pub_var.farsi20);
    txt_shobe_cod.setCaretPosition(1);
    txt_shobe_cod.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    txt_shobe_cod.setBorder(BorderFactory.createLineBorder(Color.black, 1));

    jLabel5.setText("شماره حساب");
    jLabel5.setForeground(Color.white);
    jLabel5.setFont(pub_var.times_plain20);
    jLabel5.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    
    txt_hesabno.setBackground(pub_var.tosi);
    txt_hesabno.setFont(pub_var.adad21);
    txt_hesabno.setCaretPosition(1);
    txt_hesabno.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    txt_hesabno.setBorder(BorderFactory.createLineBorder(Color.black, 1));

    jLabel6.setText("کد نزد بانک");
    jLabel6.setForeground(Color.white);
    jLabel6.setFont(pub_var.times_plain20);
    jLabel6.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

    txt_cod_nazd.setBackground(pub_var.tosi);
    txt_cod_nazd.setFont(pub_var.farsi20);
    txt_cod_nazd.setCaretPosition(txt_cod_nazd.getText().length());
    txt_cod_nazd.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    txt_cod_nazd.setBorder(BorderFactory.createLineBorder(Color.black, 1));

    txt_nam_nazd.setBackground(pub_var.tosi);
    txt_nam_nazd.setFont(pub_var.farsi20);
    txt_nam_nazd.setCaretPosition(1);
    txt_nam_nazd.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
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
    txt_nam_bank.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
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

    butt_enseraf.setIcon(new ImageIcon(pub_var.source_path +"/images/undo.png"));
    butt_enseraf.setFont(pub_var.times_plain20);
    butt_enseraf.setBorder(BorderFactory.createRaisedBevelBorder());

    butt_sabt.setIcon(new ImageIcon(pub_var.source_path +"/images/sabt.png"));
    butt_sabt.setBorder(BorderFactory.createRaisedBevelBorder());
    butt_sabt.setFont(pub_var.times_plain20);

    // Fills every field from the current row after styling and before layout. Twelve columns are
    // read, including the two name fields that the user does not type into directly.
    read_art(); 

    // Absolute positioning: each XYConstraints gives x, y, width and height in pixels on a 400 by
    // 500 canvas, so labels and fields are placed by hand, right-to-left style.
    getContentPane().setLayout(new XYLayout(400, 500));
    getContentPane().add(jLabelx, new XYConstraints(315, 20, 130, 30));
    getContentPane().add(txt_bank, new XYConstraints(220, 20, 150, 31));
    getContentPane().add(jLabel1, new XYConstraints(70, 20, 130, 30));
    getContentPane().add(txt_noe, new XYConstraints(10, 20, 100, 31));
    getContentPane().add(jLabel2, new XYConstraints(265, 70, 180, 30));
    getContentPane().add(txt_nam_saheb, new XYConstraints(10, 70, 300, 31));
    getContentPane().add(jLabel3, new XYConstraints(315, 120, 130, 30));
    getContentPane().add(txt_shobe_nam, new XYConstraints(220, 120, 150, 31));
    getContentPane().add(jLabel4, new XYConstraints(55, 120, 130, 30));
    getContentPane().add(txt_shobe_cod, new XYConstraints(10, 120, 100, 31));
    getContentPane().add(jLabel5, new XYConstraints(315, 170, 130, 30));
    getContentPane().add(txt_hesabno, new XYConstraints(10, 170, 300, 31));
    getContentPane().add(jLabel6, new XYConstraints(315, 220, 130, 30));
    getContentPane().add(txt_cod_nazd, new XYConstraints(190, 220, 150, 31));
    getContentPane().add(txt_nam_nazd, new XYConstraints(10, 220, 175, 31));
    getContentPane().add(jLabel7, new XYConstraints(315, 270, 130, 30));
    getContentPane().add(txt_cod_bank, new XYConstraints(190, 270, 150, 31));
    getContentPane().add(txt_nam_bank, new XYConstraints(10, 270, 175, 31));
    getContentPane().add(jLabel8, new XYConstraints(315, 320, 130, 30));
    getContentPane().add(txt_adr, new XYConstraints(10, 320, 330, 31));
    getContentPane().add(jLabel9, new XYConstraints(315, 370, 130, 30));
    getContentPane().add(txt_tel, new XYConstraints(10, 370, 330, 31));
    getContentPane().add(butt_enseraf, new XYConstraints(20, 420, 150, 32));
    getContentPane().add(butt_sabt, new XYConstraints(300, 420, 130, 32));
    
    
  // Each field listener follows the same pattern. Enter un-highlights this field, highlights and
  // focuses the next one and advances `item_no`. Esc cancels. F2 validates and saves.
  txt_bank.addKeyListener(new KeyAdapter()
  {
    public void keyPressed(KeyEvent e)
    {
      switch (e.getKeyCode())
      {
	case KeyEvent.VK_ENTER:
	  item_no=2;
	  txt_bank.setBackground(Color.white);
	  txt_noe.setBackground(Color.yellow.darker());
	  txt_noe.requestFocus(true);
	  break;
	case KeyEvent.VK_ESCAPE: exit_proc(1);break;//esc
	// F2 saves only if `test_aghlam` finds all required fields filled. Otherwise `item_no` is set
	// back to this field's own number, so when the message box closes and the dialog is
	// reactivated, `windowActivated` returns focus here.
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
      }
    }
    public void keyTyped(KeyEvent e){}
    public void keyReleased(KeyEvent e){}
  });
  txt_noe.addKeyListener(new KeyAdapter()
  {
    public void keyPressed(KeyEvent e)
    {
      switch (e.getKeyCode())
      {
	case KeyEvent.VK_ENTER:
	  item_no=3;
	  txt_noe.setBackground(Color.white);
	  txt_nam_saheb.setBackground(Color.yellow.darker());
	  txt_nam_saheb.requestFocus(true);
	  break;
	case KeyEvent.VK_ESCAPE: exit_proc(1);break;//esc
	case KeyEvent.VK_F2:
	  sw=false;
	  test_aghlam();
	  if (sw)
	    exit_proc(0);
	  else
	  {
	    item_no=2;
	    JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
	  }
      }
    }
    public void keyTyped(KeyEvent e){}
    public void keyReleased(KeyEvent e){}
  });
  txt_nam_saheb.addKeyListener(new KeyAdapter()
  {
    public void keyPressed(KeyEvent e)
    {
      switch (e.getKeyCode())
      {
	case KeyEvent.VK_ENTER:
	  item_no=4;
	  txt_nam_saheb.setBackground(Color.white);
	  txt_shobe_nam.setBackground(Color.yellow.darker());
	  txt_shobe_nam.requestFocus(true);
	  break;
	case KeyEvent.VK_ESCAPE: exit_proc(1);break;//esc
	case KeyEvent.VK_F2:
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
    }
  });
  txt_shobe_nam.addKeyListener(new KeyAdapter()
  {
    public void keyPressed(KeyEvent e)
    {
      switch (e.getKeyCode())
      {
	case KeyEvent.VK_ENTER:
	  item_no=5;
	  txt_shobe_nam.setBackground(Color.white);
	  txt_shobe_cod.setBackground(Color.yellow.darker());
	  txt_shobe_cod.requestFocus(true);
	  break;
	case KeyEvent.VK_ESCAPE: exit_proc(1);break;//esc
	case KeyEvent.VK_F2:
	  sw=false;
	  test_aghlam();
	  if (sw)
	    exit_proc(0);
	  else
	  {
	    item_no=4;
	    JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
	  }
      }
    }
  });
  txt_shobe_cod.addKeyListener(new KeyAdapter()
  {
    public void keyPressed(KeyEvent e)
    {
      switch (e.getKeyCode())
      {
	case KeyEvent.VK_ENTER:
	  item_no=6;
	  txt_shobe_cod.setBackground(Color.white);
	  txt_hesabno.setBackground(Color.yellow.darker());
	  txt_hesabno.requestFocus(true);
	  break;
	case KeyEvent.VK_ESCAPE: exit_proc(1);break;//esc
	case KeyEvent.VK_F2:
	  sw=false;
	  test_aghlam();
	  if (sw)
	    exit_proc(0);
	  else
	  {
	    item_no=5;
	    JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
	  }
      }
    }
  });
  txt_hesabno.addKeyListener(new KeyAdapter()
  {
    public void keyPressed(KeyEvent e)
    {
      switch (e.getKeyCode())
      {
	case KeyEvent.VK_ENTER:
	  item_no=7;
	  txt_hesabno.setBackground(Color.white);
	  txt_cod_nazd.setBackground(Color.yellow.darker());
	  txt_cod_nazd.requestFocus(true);
	  break;
	case KeyEvent.VK_ESCAPE: exit_proc(1);break;//esc
	case KeyEvent.VK_F2:
	  sw=false;
	  test_aghlam();
	  if (sw)
	    exit_proc(0);
	  else
	  {
	    item_no=6;
	    JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
	  }
      }
    }
  });
  txt_cod_nazd.addKeyListener(new KeyAdapter()
  {
    public void keyPressed(KeyEvent e)
    {
      switch (e.getKeyCode())
      {
	// Enter on the code field first normalises the typed code through `cp.standard_check_name`.
	// The name field beside it is then filled from whatever `pub_var.name_hesab` holds after that
	// call.
	case KeyEvent.VK_ENTER:
	{
	  String cod = cp.standard_check_name(txt_cod_nazd.getText());
	  txt_cod_nazd.setText(cod);
	  txt_nam_nazd.setText(pub_var.name_hesab);
	  item_no=8;
	  txt_cod_nazd.setBackground(Color.white);
	  txt_cod_bank.setBackground(Color.yellow.darker());
	  txt_cod_bank.requestFocus(true);
	  break;
	}
	case KeyEvent.VK_ESCAPE: exit_proc(1);break;//esc
	// F1 opens the account lookup dialog. If a code is already typed, its first two segments seed
	// the lookup so it can open already narrowed.
	case KeyEvent.VK_F1:
	{
          String k="";String m="";
	  if (txt_cod_nazd.getText().trim().length()!=0)
	  {
	    // `pub_var.substr` is 1-based, so `k` is characters 1–4 and `m` is characters 6–9 of the
	    // standardised code. The code must be at least nine characters long, and both slices must
	    // parse as integers. Otherwise the parse or substring call throws out of this handler.
	    String cod = cp.standard(txt_cod_nazd.getText());
	    k=pub_var.substr(cod,1,4);
	    m=pub_var.substr(cod,6,4);
	    // A segment that parses to zero, such as "0000", is treated as not given and becomes an
	    // empty string.
	    if(Integer.parseInt(k.trim())==0)
	      k="";
	    if(Integer.parseInt(m.trim())==0)
	      m="";
	  }
          // The lookup is modal, so `setVisible(true)` blocks until the user closes it. Only after
          // that is its result read from `pub_var`.
          JDialog hes1=new    def_kala(null,"Issue Voucher",true,true,k,m,0);
          hes1.setSize(new Dimension(560,650));hes1.setFont(pub_var.times_bold16);
          // The lookup is shifted further left the more segments are preset. With a screen 1280
          // pixels wide, x is 680 with no segments, 480 with only `k`, and 280 with both.
          int x=0;x=(pub_var.Scr_Size.width-600);
          if (k.length()!=0&&m.length()==0)
            x=(pub_var.Scr_Size.width-800);
          if (k.length()!=0&&m.length()!=0)
            x=(pub_var.Scr_Size.width-1000);
          hes1.setLocation(x,80);
          hes1.setVisible(true);
          hes1=null;
	  // A nonzero `pub_var.kol_cod` is taken to mean that the lookup chose an account. Its three
	  // parts are joined with dashes, for example 12, 3 and 45 give "12-3-45". That string is
	  // passed through `cp.standard` before it is shown, and the name comes from
	  // `pub_var.name_hesab`.
	  if (pub_var.kol_cod!=0)
	  {
	    String code = Integer.toString(pub_var.kol_cod).trim()+"-"
			+Integer.toString(pub_var.moin_cod).trim()+"-"
			+Integer.toString(pub_var.taf_cod).trim()
			;
	    String cod = "";
	    cod = cp.standard(code);
	    txt_cod_nazd.setText(cod);
	    txt_nam_nazd.setText(pub_var.name_hesab);
	  }
	  break;
	}
	case KeyEvent.VK_F2:
	  sw=false;
	  test_aghlam();
	  if (sw)
	    exit_proc(0);
	  else
	  {
	    item_no=7;
	    JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
	  }
      }
    }
  });
  txt_cod_bank.addKeyListener(new KeyAdapter()
  {
    public void keyPressed(KeyEvent e)
    {
      switch (e.getKeyCode())
      {
	// Same Enter handling as the other code field: normalise with `standard_check_name`, then copy
	// `pub_var.name_hesab` into the bank name field.
	case KeyEvent.VK_ENTER:
	{
	  String cod = cp.standard_check_name(txt_cod_bank.getText());
	  txt_cod_bank.setText(cod);
	  txt_nam_bank.setText(pub_var.name_hesab);
	  item_no=9;
	  txt_cod_bank.setBackground(Color.white);
	  txt_adr.setBackground(Color.yellow.darker());
	  txt_adr.requestFocus(true);
	  break;
	}
	case KeyEvent.VK_ESCAPE: exit_proc(1);break;//esc
	// Same F1 lookup flow as the other code field, but the chosen account fills the bank code and
	// bank name fields.
	case KeyEvent.VK_F1:
	{
          String k="";String m="";
	  if (txt_cod_bank.getText().trim().length()!=0)
	  {
	    String cod = cp.standard(txt_cod_bank.getText());
	    k=pub_var.substr(cod,1,4);
	    m=pub_var.substr(cod,6,4);
	    if(Integer.parseInt(k.trim())==0)
	      k="";
	    if(Integer.parseInt(m.trim())==0)
	      m="";
	  }
          JDialog hes1=new    def_kala(null,"Issue Voucher",true,true,k,m,0);
          hes1.setSize(new Dimension(560,650));hes1.setFont(pub_var.times_bold16);
          int x=0;x=(pub_var.Scr_Size.width-600);
          if (k.length()!=0&&m.length()==0)
            x=(pub_var.Scr_Size.width-800);
          if (k.length()!=0&&m.length()!=0)
            x=(pub_var.Scr_Size.width-1000);
          hes1.setLocation(x,80);
          hes1.setVisible(true);
          hes1=null;
	  if (pub_var.kol_cod!=0)
	  {
	    String code = Integer.toString(pub_var.kol_cod).trim()+"-"
			+Integer.toString(pub_var.moin_cod).trim()+"-"
			+Integer.toString(pub_var.taf_cod).trim()
			;
	    String cod = "";
	    cod = cp.standard(code);
	    txt_cod_bank.setText(cod);
	    txt_nam_bank.setText(pub_var.name_hesab);
	  }
	  break;
	}
	case KeyEvent.VK_F2:
	  sw=false;
	  test_aghlam();
	  if (sw)
	    exit_proc(0);
	  else
	  {
	    item_no=8;
	    JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
	  }
      }
    }
  });
  txt_adr.addKeyListener(new KeyAdapter()
  {
    public void keyPressed(KeyEvent e)
    {
      switch (e.getKeyCode())
      {
	case KeyEvent.VK_ENTER:
	  item_no=10;
	  txt_adr.setBackground(Color.white);
	  txt_tel.setBackground(Color.yellow.darker());
	  txt_tel.requestFocus(true);
	  break;
	case KeyEvent.VK_ESCAPE: exit_proc(1);break;//esc
	case KeyEvent.VK_F2:
	  sw=false;
	  test_aghlam();
	  if (sw)
	    exit_proc(0);
	  else
	  {
	    item_no=9;
	    JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
	  }
      }
    }
  });
  txt_tel.addKeyListener(new KeyAdapter()
  {
    public void keyPressed(KeyEvent e)
    {
      switch (e.getKeyCode())
      {
	// Enter on the phone field wraps back to the bank name field, closing the ring of ten fields.
	case KeyEvent.VK_ENTER:
	  item_no=1;
	  txt_tel.setBackground(Color.white);
	  txt_bank.setBackground(Color.yellow.darker());
	  txt_bank.requestFocus(true);
	  break;
	case KeyEvent.VK_ESCAPE: exit_proc(1);break;//esc
	case KeyEvent.VK_F2:
	  sw=false;
	  test_aghlam();
	  if (sw)
	    exit_proc(0);
	  else
	  {
	    item_no=10;
	    JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
	  }
      }
    }
  });
//*******************
  butt_sabt.addActionListener(new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      // The save button uses the same validation as F2. On failure it always sends focus back to
      // the first field, not to the field that was current.
      sw=false;
      test_aghlam();
      if (sw)
	exit_proc(0);
      else
      {
	JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
	item_no=1;
      }
    }
  });
//*******************
  butt_enseraf.addActionListener(new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      // Cancel discards all edits. `exit_proc(1)` only disposes the dialog and never touches the
      // data set.
      exit_proc(1);
    }
  });
//*****************
  this.addWindowListener(new WindowAdapter()
  {
    // Closing with the window button also goes through `exit_proc(1)`, so it behaves like cancel.
    public void windowClosing(WindowEvent evt)
    {
      exit_proc(1);
    }
    // Fires on first display and each time the dialog regains focus, such as after a message box
    // or the lookup dialog closes. It highlights and focuses the field that `item_no` names. A
    // value outside 1–10 matches no case and does nothing.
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
      }
    }
  });

  }
//******************************************************************
  static String substr(String in,int beg,int tol)
  {
    // 1-based substring of `tol` characters starting at position `beg`. For example,
    // `substr("abcdef",2,3)` calls `substring(1,4)` and gives "bcd". It throws if the range runs
    // past the end of `in`.
    return in.substring(beg-1,beg+tol-1);
  }

//******************************************************************
  void test_aghlam()
  {
    // Starts from true and clears `sw` for each blank required field. Blank means empty after
    // trimming, so the initial single space counts as empty. Address, phone and the two name
    // fields are not checked. The result is reported only through `sw`.
    sw=true;
    if (txt_bank.getText().trim().length()==0)
      sw=false;
    if (txt_noe.getText().trim().length()==0)
      sw=false;
    if (txt_nam_saheb.getText().trim().length()==0)
      sw=false;
    if (txt_shobe_nam.getText().trim().length()==0)
      sw=false;
    if (txt_shobe_nam.getText().trim().length()==0)
      sw=false;
    if(txt_shobe_cod.getText().trim().length()==0)
      sw=false;
    if (txt_hesabno.getText().trim().length()==0)
      sw=false;
    if (txt_cod_nazd.getText().trim().length()==0)
      sw=false;
    if (txt_cod_bank.getText().trim().length()==0)
      sw=false;
  }
//******************************************************************
 private void exit_proc(int kodom)
 {
  int x=0;
  try
  {
    // Writing happens only for `kodom` 0. Any other value just closes the dialog.
    if (kodom==0)//save update
    {
      // Set before the column writes, so if a later write or `saveChanges` throws, the value has
      // already changed.
      pub_var.new_upd_del=1;
      // Each text field goes back to the column that `read_art` loaded it from. Both code columns
      // are written without trimming, and all other columns are trimmed.
      qs_new.setString("bank",txt_bank.getText().trim());
      qs_new.setString("noe",txt_noe.getText().trim());
      qs_new.setString("shobe_cod",txt_shobe_cod.getText().trim());
      qs_new.setString("shobe_nam",txt_shobe_nam.getText().trim());
      qs_new.setString("saheb_nam",txt_nam_saheb.getText().trim());
      qs_new.setString("sh_hesab",txt_hesabno.getText().trim());
      qs_new.setString("bank_name",txt_nam_bank.getText().trim());
      qs_new.setString("bank_code",txt_cod_bank.getText());
      qs_new.setString("nazd_name",txt_nam_nazd.getText().trim());
      qs_new.setString("nazd_code",txt_cod_nazd.getText());
      qs_new.setString("adr",txt_adr.getText().trim());
      qs_new.setString("tel",txt_tel.getText().trim());
      // Posts the edited row through the data set. A failure here lands in the catch below, which
      // reports the message.
      qs_new.saveChanges();
    }
  }
  catch (Exception ex) {
    // On failure the message is shown and the dialog is closed anyway, so the user's edits are not
    // kept in the form.
    JOptionPane.showMessageDialog(null,ex.getMessage());
    inee.setVisible(false);inee.dispose();}
    // Runs on every path, so the dialog is hidden and disposed whether or not the save succeeded.
    inee.setVisible(false);inee.dispose();System.gc();
 }
//******************************************************************
  private void read_art()
  {
      // Copies the data set's current row into the fields. The column names here must match those
      // written in `exit_proc` for the edit to round-trip.
      txt_bank.setText(qs_new.getString("bank"));
      txt_noe.setText(qs_new.getString("noe"));
      txt_shobe_cod.setText(qs_new.getString("shobe_cod"));
      txt_shobe_nam.setText(qs_new.getString("shobe_nam"));
      txt_nam_saheb.setText(qs_new.getString("saheb_nam"));
      txt_hesabno.setText(qs_new.getString("sh_hesab"));
      txt_nam_bank.setText(qs_new.getString("bank_name"));
      txt_cod_bank.setText(qs_new.getString("bank_code"));
      txt_nam_nazd.setText(qs_new.getString("nazd_name"));
      txt_cod_nazd.setText(qs_new.getString("nazd_code"));
      txt_adr.setText(qs_new.getString("adr"));
      txt_tel.setText(qs_new.getString("tel"));      
  }
//************************************************
   }
