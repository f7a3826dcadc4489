/*
 * Shows the one row of the password table in nine labelled text fields and writes edited values
 * back. The constructor calls jbInit, which lays out the fields, fills them through read_data and
 * attaches the listeners. Enter moves focus down the fields in a fixed order, and every exit path
 * goes through exit_proc. An exit code of 0 saves the first row of the table, and any other code
 * only disposes the dialog.
 */
package date_tools;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import variables.pub_var;

public class get_put_pass_word extends JDialog
{
  JButton butt_enseraf = new JButton("انصراف");
  JButton butt_sabt = new JButton("ثبت");
  /**
   * Each field starts as a single space so that setCaretPosition(1) in jbInit is legal before
   * read_data fills it. Position 1 on an empty document would throw IllegalArgumentException.
   */
  JTextField tf_asli = new JTextField(" ");
  JTextField tf_hesabdar = new JTextField(" ");
  JTextField tf_rais_hesabdar = new JTextField(" ");
  JTextField tf_modir_mali = new JTextField(" ");
  JTextField tf_hesabres = new JTextField(" ");
  JTextField tf_modir_amel = new JTextField(" ");
  JTextField tf_anbardar = new JTextField(" ");
  JTextField tf_forosh = new JTextField(" ");
  JTextField tf_gozaresh = new JTextField(" ");
    
  /**
   * Labels follow the same order as the text fields above and share their rows in the layout.
   */
  JLabel lbl_asli = new JLabel("رمز اصلی");
  JLabel lbl_hesabdar = new JLabel("رمز حسابدار");
  JLabel lbl_rais_hesabdar = new JLabel("رئیس حسابداری");
  JLabel lbl_modir_mali = new JLabel("مدیر مالی");
  JLabel lbl_hesabres = new JLabel("حسابرس");
  JLabel lbl_modir_amel = new JLabel("مدیر عامل");
  JLabel lbl_anbardar = new JLabel("رمز انباردار");
  JLabel lbl_forosh = new JLabel("رمز پرسنلی");
  JLabel lbl_gozaresh = new JLabel("رمز گزارش گیری");

  /**
   * If jbInit throws, the stack trace is printed and pack() is skipped, but the half-built dialog
   * is still returned to the caller.
   */
  public get_put_pass_word(Frame parent, String title, boolean modal)
  {
    super(parent, title, modal);
    try
    {
      // Closing from the title bar also reaches windowClosing, which calls exit_proc(-1), so the
      // dialog is disposed without saving.
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Order matters here: fields are styled and placed first, then read_data replaces their
   * placeholder text, then the key, mouse and window listeners are attached.
   */
  private void jbInit() throws Exception
  {
    JPanel main_pan=new JPanel();
    main_pan.setBackground(Color.lightGray);
    lbl_asli.setFont(pub_var.times_plain20);
    lbl_asli.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);    
    tf_asli.setFont(pub_var.times_plain20);
    tf_asli.applyComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    // This is valid only while the text is the one-character placeholder " ", because read_data
    // runs later.
    tf_asli.setCaretPosition(1);
    lbl_hesabdar.setFont(pub_var.times_plain20);
    lbl_hesabdar.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    tf_hesabdar.setFont(pub_var.times_plain20);
    tf_hesabdar.applyComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    tf_hesabdar.setCaretPosition(1);
    lbl_rais_hesabdar.setFont(pub_var.times_plain20);
    lbl_rais_hesabdar.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    tf_rais_hesabdar.setFont(pub_var.times_plain20);
    tf_rais_hesabdar.applyComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    tf_rais_hesabdar.setCaretPosition(1);
    lbl_modir_mali.setFont(pub_var.times_plain20);
    lbl_modir_mali.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    tf_modir_mali.setFont(pub_var.times_plain20);
    tf_modir_mali.applyComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    tf_modir_mali.setCaretPosition(1);
    lbl_hesabres.setFont(pub_var.times_plain20);
    lbl_hesabres.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    tf_hesabres.setFont(pub_var.times_plain20);
    tf_hesabres.applyComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    tf_hesabres.setCaretPosition(1);
    lbl_modir_amel.setFont(pub_var.times_plain20);
    lbl_modir_amel.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    tf_modir_amel.setFont(pub_var.times_plain20);
    tf_modir_amel.applyComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    tf_modir_amel.setCaretPosition(1);
    lbl_anbardar.setFont(pub_var.times_plain20);
    lbl_anbardar.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    tf_anbardar.setFont(pub_var.times_plain20);
    tf_anbardar.applyComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    tf_anbardar.setCaretPosition(1);
    lbl_forosh.setFont(pub_var.times_plain20);
    lbl_forosh.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    tf_forosh.setFont(pub_var.times_plain20);
    tf_forosh.applyComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    tf_forosh.setCaretPosition(1);
    // The report label gets the 18-point font, while all other labels and fields use
    // times_plain20.
    lbl_gozaresh.setFont(pub_var.times_plain18);
    lbl_gozaresh.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    tf_gozaresh.setFont(pub_var.times_plain20);
    tf_gozaresh.applyComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    tf_gozaresh.setCaretPosition(1);
    butt_sabt.setFont(pub_var.tahoma.deriveFont(16f));
    butt_sabt.setHorizontalAlignment(SwingConstants.CENTER);
    butt_enseraf.setFont(pub_var.tahoma.deriveFont(16f));
    butt_enseraf.setHorizontalAlignment(SwingConstants.CENTER);
    // The panel is 400 wide and half the screen height plus 40 tall; for example, a screen height
    // of 768 gives 384 + 40 = 424.
    main_pan.setLayout(new XYLayout(400,pub_var.Scr_Size.height/2+40));
    // Each label sits at x=250 with width 120 and its field at x=10 with width 200. Rows are 40 px
    // apart, so row n is at y = 10 + 40n, and the ninth row is at 330.
    main_pan.add(lbl_asli,   new XYConstraints(250, 10, 120, 30));
    main_pan.add(tf_asli,     new XYConstraints(10, 10, 200, 30));
    main_pan.add(lbl_hesabdar, new XYConstraints(250, 50, 120, 30));
    main_pan.add(tf_hesabdar,   new XYConstraints(10, 50, 200, 30));
    main_pan.add(lbl_rais_hesabdar, new XYConstraints(250, 90, 120, 30));
    main_pan.add(tf_rais_hesabdar,   new XYConstraints(10, 90, 200, 30));
    main_pan.add(lbl_modir_mali, new XYConstraints(250, 130, 120, 30));
    main_pan.add(tf_modir_mali,   new XYConstraints(10, 130, 200, 30));
    main_pan.add(lbl_hesabres, new XYConstraints(250, 170, 120, 30));
    main_pan.add(tf_hesabres,   new XYConstraints(10, 170, 200, 30));
    main_pan.add(lbl_modir_amel, new XYConstraints(250, 210, 120, 30));
    main_pan.add(tf_modir_amel,   new XYConstraints(10, 210, 200, 30));
    main_pan.add(lbl_anbardar, new XYConstraints(250, 250, 120, 30));
    main_pan.add(tf_anbardar,   new XYConstraints(10, 250, 200, 30));
    main_pan.add(lbl_forosh, new XYConstraints(250, 290, 120, 30));
    main_pan.add(tf_forosh,   new XYConstraints(10, 290, 200, 30));
    main_pan.add(lbl_gozaresh, new XYConstraints(250, 330, 120, 30));
    main_pan.add(tf_gozaresh,   new XYConstraints(10, 330, 200, 30));
    // A height of -1 leaves the button at its preferred height. Cancel is on the left and save on
    // the right, 50 px below the last field.
    main_pan.add(butt_enseraf,   new XYConstraints(10, 380, 110, -1));
    main_pan.add(butt_sabt,   new XYConstraints(270, 380, 100, -1));
    this.setLocation(100,100);    
    this.getContentPane().add(main_pan);
    this.setResizable(false);
    // Loads stored values into the fields before any listener exists, so filling them triggers no
    // key handling.
    read_data();
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        exit_proc(-1);
      }      
      public void windowActivated(WindowEvent e)
      {
        // Focus returns to the first field each time the window is activated, including after a
        // message box from read_data or exit_proc closes.
        tf_asli.requestFocus(true);
      }
    });
    // Escape closes without saving, Enter moves to the next field
    tf_asli.addKeyListener(new KeyAdapter()
    {
      public void keyTyped(KeyEvent e)
      {
      }
      // Focus follows the order asli, hesabdar, rais_hesabdar, modir_mali, hesabres, modir_amel,
      // anbardar, forosh, gozaresh. Each field's handler names the next one, so inserting a field
      // means changing its predecessor's target.
      public void keyPressed(KeyEvent e)
      {
        // Escape disposes the dialog without saving; the Enter check that follows cannot match the
        // same key code.
        if (e.getKeyCode()==KeyEvent.VK_ESCAPE)
           exit_proc(-1);
        if (e.getKeyCode()==KeyEvent.VK_ENTER)
           tf_hesabdar.requestFocus(true);
      }
      public void keyReleased(KeyEvent e)
      {
      }
    });
    tf_hesabdar.addKeyListener(new KeyAdapter()
    {
      public void keyTyped(KeyEvent e)
      {
      }
      public void keyPressed(KeyEvent e)
      {
        if (e.getKeyCode()==KeyEvent.VK_ESCAPE)
           exit_proc(-1);
        if (e.getKeyCode()==KeyEvent.VK_ENTER)
           tf_rais_hesabdar.requestFocus(true);
      }
      public void keyReleased(KeyEvent e)
      {
      }
    });
    tf_rais_hesabdar.addKeyListener(new KeyAdapter()
    {
      public void keyTyped(KeyEvent e)
      {
      }
      public void keyPressed(KeyEvent e)
      {
        if (e.getKeyCode()==KeyEvent.VK_ESCAPE)
           exit_proc(-1);
        if (e.getKeyCode()==KeyEvent.VK_ENTER)
           tf_modir_mali.requestFocus(true);
      }
      public void keyReleased(KeyEvent e)
      {
      }
    });
    tf_modir_mali .addKeyListener(new KeyAdapter()
    {
      public void keyTyped(KeyEvent e)
      {
      }
      public void keyPressed(KeyEvent e)
      {
        if (e.getKeyCode()==KeyEvent.VK_ESCAPE)
           exit_proc(-1);
        if (e.getKeyCode()==KeyEvent.VK_ENTER)
           tf_hesabres.requestFocus(true);
      }
      public void keyReleased(KeyEvent e)
      {
      }
    });
    tf_hesabres.addKeyListener(new KeyAdapter()
    {
      public void keyTyped(KeyEvent e)
      {
      }
      public void keyPressed(KeyEvent e)
      {
        if (e.getKeyCode()==KeyEvent.VK_ESCAPE)
           exit_proc(-1);
        if (e.getKeyCode()==KeyEvent.VK_ENTER)
           tf_modir_amel.requestFocus(true);
      }
      public void keyReleased(KeyEvent e)
      {
      }
    });
    tf_modir_amel.addKeyListener(new KeyAdapter()
    {
      public void keyTyped(KeyEvent e)
      {
      }
      public void keyPressed(KeyEvent e)
      {
        if (e.getKeyCode()==KeyEvent.VK_ESCAPE)
           exit_proc(-1);
        if (e.getKeyCode()==KeyEvent.VK_ENTER)
           tf_anbardar.requestFocus(true);
      }
      public void keyReleased(KeyEvent e)
      {
      }
    });
    tf_anbardar.addKeyListener(new KeyAdapter()
    {
      public void keyTyped(KeyEvent e)
      {
      }
      public void keyPressed(KeyEvent e)
      {
        if (e.getKeyCode()==KeyEvent.VK_ESCAPE)
           exit_proc(-1);
        if (e.getKeyCode()==KeyEvent.VK_ENTER)
           tf_forosh.requestFocus(true);
      }
      public void keyReleased(KeyEvent e)
      {
      }
    });
    tf_forosh.addKeyListener(new KeyAdapter()
    {
      public void keyTyped(KeyEvent e)
      {
      }
      public void keyPressed(KeyEvent e)
      {
        if (e.getKeyCode()==KeyEvent.VK_ESCAPE)
           exit_proc(-1);
        if (e.getKeyCode()==KeyEvent.VK_ENTER)
           tf_gozaresh.requestFocus(true);
      }
      public void keyReleased(KeyEvent e)
      {
      }
    });
    // Enter on the last field saves and closes
    tf_gozaresh.addKeyListener(new KeyAdapter()
    {
      public void keyTyped(KeyEvent e)
      {
      }
      public void keyPressed(KeyEvent e)
      {
        if (e.getKeyCode()==KeyEvent.VK_ESCAPE)
           exit_proc(-1);
        if (e.getKeyCode()==KeyEvent.VK_ENTER)
        {
         tf_gozaresh.setBackground(Color.white);
         exit_proc(0);
        }
      }
      public void keyReleased(KeyEvent e)
      {
      }
    });
    // These handlers use mouseClicked, so only a mouse click triggers them; pressing the button
    // from the keyboard produces no mouse event.
    butt_sabt.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        exit_proc(0);
      }
    });
    butt_enseraf.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        // Any code other than 0 skips the save, so 1 here behaves the same as the -1 used by
        // Escape and window closing.
        exit_proc(1);
      }
    });
  }

  /**
   * Reads only the first row of the password table and copies nine trimmed columns into the
   * fields; column seler feeds tf_forosh. If a column is missing or the table is empty, the
   * exception message is shown. Fields set before the failure keep their loaded text, and the rest
   * keep the placeholder space.
   */
  private void read_data()
  {
    QueryDataSet qds=new QueryDataSet();
    try
    {
     pub_var.query(qds,"select * from password");
     qds.open();
     qds.first();
     tf_asli.setText(qds.getString("asli").trim());
     tf_hesabdar.setText(qds.getString("hesabdar").trim());
     tf_rais_hesabdar.setText(qds.getString("rais_hesabdar").trim());
     tf_modir_mali.setText(qds.getString("modir_mali").trim());
     tf_hesabres.setText(qds.getString("hesabres").trim());
     tf_modir_amel.setText(qds.getString("modir_amel").trim());
     tf_anbardar.setText(qds.getString("anbardar").trim());
     tf_forosh.setText(qds.getString("seler").trim());
     tf_gozaresh.setText(qds.getString("gozaresh").trim());
     qds.close();
    }
    catch(Exception ex)
    {
     // The message box has no parent, so it is centred on the screen rather than on this dialog.
     JOptionPane.showMessageDialog(null,ex.getMessage());
     qds.close();
    }
  }

    // kodom 0 writes the fields back to the password table before closing; other values just close
    private void exit_proc(int kodom)
    {
      // Only code 0 reaches the database; every other value goes straight to dispose.
      if (kodom==0)
      {
       QueryDataSet qds=new QueryDataSet();
        try
        {
         pub_var.query(qds,"select * from password");
         qds.open();
         // Marks asli as the column that identifies the row when saveChanges writes it back. The
         // same column is also overwritten below with the edited value.
         qds.setRowId("asli",true);
         // Only the first row is changed, which matches the row read_data displayed; any other
         // rows in the table are left as they are.
         qds.first();
         // Values are trimmed before storing, so leading or trailing spaces typed in a field are
         // never saved.
         qds.setString("asli",tf_asli.getText().trim());
         qds.setString("hesabdar",tf_hesabdar.getText().trim());
         qds.setString("rais_hesabdar",tf_rais_hesabdar.getText().trim());
         qds.setString("modir_mali",tf_modir_mali.getText().trim());
         qds.setString("hesabres",tf_hesabres.getText().trim());
         qds.setString("modir_amel",tf_modir_amel.getText().trim());
         qds.setString("anbardar",tf_anbardar.getText().trim());
         qds.setString("seler",tf_forosh.getText().trim());
         qds.setString("gozaresh",tf_gozaresh.getText().trim());
         // If saving fails, the catch shows the message and closes the data set. The dialog is
         // still disposed afterwards, so edits that were not saved are lost.
         qds.saveChanges();
         qds.close();
        }
        catch(Exception ex)
        {
         JOptionPane.showMessageDialog(null,ex.getMessage());
         qds.close();
        }
      }
      // Runs on every path, whether the save succeeded, failed or was skipped. System.gc() is only
      // a request to the JVM.
      this.dispose();
      System.gc();
    }
}
