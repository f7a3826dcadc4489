/*
 * A modal dialog that edits one existing account row of a caller-supplied QueryDataSet. The
 * constructor copies the row's columns into text fields through read_art, and jbInit builds the
 * absolute layout and the key handlers. Enter moves a yellow highlight and the focus through name,
 * address, phone, fax, province, city and seller code, then wraps back to name. F2 or the save
 * button runs test_aghlam, which sets the shared flag sw. exit_proc(0) writes the fields back and
 * saves the row, and any other argument only closes. item_no tracks the current field so focus can
 * be restored when the window is reactivated.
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
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import variables.pub_var;

public class def_ashkhas_upd extends JDialog
{
    NumberFormat nf=NumberFormat.getInstance();

    /**
     * Result of the last test_aghlam run. Each caller clears it to false first and reads it right
     * after the call.
     */
    boolean sw=false;
    /**
     * Refers to the dialog itself. exit_proc hides and disposes the dialog through this reference.
     */
    JDialog inee=this;
    JLabel jLabel1 = new JLabel();
    /**
     * Each text field starts with a single space, but read_art overwrites every one before jbInit
     * runs.
     */
    JTextField txt_cod = new JTextField(" ");
    JLabel jLabel2 = new JLabel();
    JTextField txt_nam = new JTextField(" ");
    JLabel jLabel3 = new JLabel();
    JTextField txt_adr = new JTextField(" ");
    JLabel jLabel4 = new JLabel();
    JTextField txt_tel = new JTextField(" ");
    JLabel jLabel5 = new JLabel();
    JTextField txt_fax = new JTextField(" ");
    JLabel jLabel6 = new JLabel();
    JTextField txt_ostan = new JTextField(" ");
    JLabel jLabel7 = new JLabel();
    JTextField txt_shahr = new JTextField(" ");
    JLabel jLabel8 = new JLabel();
    JTextField txt_for_code = new JTextField(" ");
    JLabel jLabel9 = new JLabel();
    JTextField txt_for_name = new JTextField(" ");
    JButton  butt_enseraf=new JButton("انصراف = Esc");
    JButton  butt_sabt=new JButton("ثبت = F2");
    /**
     * The dataset whose current row is read in read_art and written in exit_proc. The caller must
     * position it on the row to edit before building the dialog.
     */
    QueryDataSet qs_new;
    code_pars cp=new code_pars();

    /**
     * Number of the field that currently has the highlight: 1 is the code field, 2 name, through 8
     * the seller code. windowActivated uses it to put focus back. It starts at 2, so the code
     * field is only focused if something sets the value to 1.
     */
    int item_no=2;
    /**
     * Passed in by the caller and always written to the "kol" column on save.
     */
    int kol_cod=0;
    /**
     * Chooses the level of the row. When it is 0, the code field maps to the "moin" column and
     * "taf" is saved as 0. Otherwise this value is saved as "moin" and the code field maps to
     * "taf".
     */
    int moin_cod=0;
    int min_cod=0;

    public def_ashkhas_upd(Frame parent,String Title,boolean modali,QueryDataSet qs,int tkol,int tmoi)
    {
       super(parent, Title, modali);
       kol_cod=tkol;
       moin_cod=tmoi;
       qs_new=qs;
       // read_art runs before jbInit, so the caret positions set in jbInit are based on the row's
       // text and not on the initial spaces. read_art sits outside the try, so a failure while
       // reading the row propagates out of the constructor instead of being shown in a message
       // box.
       read_art();

       try {
        setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
           jbInit();
           pack();
       }
       catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
       }
    }

//Component initialization
 private void jbInit() throws Exception
 {
    getContentPane().setBackground(pub_var.abi_brith);
    jLabel1.setText(" کد حساب");
    jLabel1.setForeground(Color.white);
    jLabel1.setFont(pub_var.times_plain20);
    jLabel1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

    txt_cod.setFont(pub_var.adad23);
    // The caret is placed at the trimmed length, which never exceeds the real text length, so
    // setCaretPosition cannot go out of range even when the value carries trailing spaces.
    txt_cod.setCaretPosition(txt_cod.getText().trim().length());
    txt_cod.setBackground(pub_var.tosi);
    txt_cod.setBorder(BorderFactory.createLineBorder(Color.black,1));
    txt_cod.applyComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

    jLabel2.setText(" نام حساب");
    jLabel2.setForeground(Color.white);
    jLabel2.setFont(pub_var.times_plain20);
    jLabel2.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

    txt_nam.setBackground(pub_var.tosi);
    txt_nam.setFont(pub_var.farsi20);
    txt_nam.setCaretPosition(txt_nam.getText().trim().length());
    txt_nam.setOpaque(true);
    txt_nam.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_nam.setBorder(BorderFactory.createLineBorder(Color.black,1));


    jLabel3.setText(" ادرس");
    jLabel3.setForeground(Color.white);
    jLabel3.setFont(pub_var.times_plain20);
    jLabel3.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

    txt_adr.setBackground(pub_var.tosi);
    txt_adr.setFont(pub_var.farsi20);
    txt_adr.setCaretPosition(0);
    txt_adr.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_adr.setBorder(BorderFactory.createLineBorder(Color.black,1));

    jLabel4.setText(" تلفن");
    jLabel4.setForeground(Color.white);
    jLabel4.setFont(pub_var.times_plain20);
    jLabel4.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

    txt_tel.setBackground(pub_var.tosi);
    txt_tel.setFont(pub_var.farsi20);
    txt_tel.setCaretPosition(txt_tel.getText().trim().length());
    txt_tel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_tel.setBorder(BorderFactory.createLineBorder(Color.black,1));


    jLabel5.setText(" فاکس");
    jLabel5.setForeground(Color.white);
    jLabel5.setFont(pub_var.times_plain20);
    jLabel5.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_fax.setBackground(pub_var.tosi);
    txt_fax.setFont(pub_var.farsi20);
    txt_fax.setCaretPosition(txt_fax.getText().trim().length());
    txt_fax.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_fax.setBorder(BorderFactory.createLineBorder(Color.black,1));


    jLabel6.setText(" استان");
    jLabel6.setForeground(Color.white);
    jLabel6.setFont(pub_var.times_plain20);
    jLabel6.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_ostan.setBackground(pub_var.tosi);
    txt_ostan.setFont(pub_var.farsi20);
    txt_ostan.setCaretPosition(txt_ostan.getText().trim().length());
    txt_ostan.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_ostan.setBorder(BorderFactory.createLineBorder(Color.black,1));

    jLabel7.setText(" شهرستان");
    jLabel7.setForeground(Color.white);
    jLabel7.setFont(pub_var.times_plain20);
    jLabel7.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

    txt_shahr.setBackground(pub_var.tosi);
    txt_shahr.setFont(pub_var.farsi20);
    txt_shahr.setCaretPosition(txt_shahr.getText().trim().length());
    txt_shahr.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_shahr.setBorder(BorderFactory.createLineBorder(Color.black,1));

    jLabel8.setText(" فروشنده");
    jLabel8.setForeground(Color.white);
    jLabel8.setFont(pub_var.times_plain20);
    jLabel8.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

    txt_for_code.setBackground(pub_var.tosi);
    txt_for_code.setFont(pub_var.farsi20);
    txt_for_code.setCaretPosition(txt_for_code.getText().trim().length());
    txt_for_code.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_for_code.setBorder(BorderFactory.createLineBorder(Color.black,1));

    txt_for_name.setBackground(pub_var.tosi);
    txt_for_name.setFont(pub_var.farsi20);
    txt_for_name.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_for_name.setBorder(BorderFactory.createLineBorder(Color.black,1));


    butt_enseraf.setIcon(new ImageIcon(pub_var.source_path+"/images/undo.png"));
    butt_enseraf.setFont(pub_var.times_plain20);
    butt_enseraf.setBorder(BorderFactory.createRaisedBevelBorder());


    butt_sabt.setIcon(new ImageIcon(pub_var.source_path+"/images/sabt.png"));
    butt_sabt.setBorder(BorderFactory.createRaisedBevelBorder());
    butt_sabt.setFont(pub_var.times_plain20);

    // XYLayout positions every component at fixed pixel coordinates. Labels sit at x=315 on the
    // right side to suit the right-to-left labels, and the wide fields start at x=10.
    getContentPane().setLayout(new XYLayout(400, 560));


    getContentPane().add(jLabel1, new XYConstraints(315, 20, 130, 30));
    getContentPane().add(txt_cod, new XYConstraints(280, 20, 87, 31));

    getContentPane().add(jLabel2, new XYConstraints(315, 70, 130, 30));
    getContentPane().add(txt_nam, new XYConstraints(10, 70, 360, 31));

    getContentPane().add(jLabel3, new XYConstraints(315, 120, 130, 30));
    getContentPane().add(txt_adr, new XYConstraints(10, 120, 360, 31));

    getContentPane().add(jLabel4, new XYConstraints(315, 170, 130, 30));
    getContentPane().add(txt_tel, new XYConstraints(10, 170, 360, 31));

    getContentPane().add(jLabel5, new XYConstraints(315, 220, 130, 30));
    getContentPane().add(txt_fax, new XYConstraints(10, 220, 360, 31));

    getContentPane().add(jLabel6, new XYConstraints(315, 270, 130, 30));
    getContentPane().add(txt_ostan, new XYConstraints(10, 270, 360, 31));

    getContentPane().add(jLabel7, new XYConstraints(315, 320, 130, 30));
    getContentPane().add(txt_shahr, new XYConstraints(10, 320, 360, 31));

    getContentPane().add(jLabel8, new XYConstraints(315, 370, 130, 30));
    getContentPane().add(txt_for_code, new XYConstraints(280, 370, 90, 31));
    getContentPane().add(txt_for_name, new XYConstraints(10, 370,250, 31));

    getContentPane().add(butt_enseraf, new   XYConstraints(20, 430, 150, 32));
    getContentPane().add(butt_sabt, new     XYConstraints(300, 430, 130, 32));

 // Every field listener follows the same pattern. Enter sets item_no to the next field, whitens
 // the current field, highlights and focuses the next one. Esc closes without saving. F2 validates
 // and either saves or shows the incomplete-fields message.
 txt_nam.addKeyListener(new KeyAdapter()
 {
     public void keyPressed(KeyEvent e)
     {
         switch (e.getKeyCode())
       {
             case KeyEvent.VK_ENTER:
                // Enter does not advance past the name while the code field is empty after
                // trimming, so the name stays current.
                if ((txt_cod.getText().trim().length()==0) ) break;
                 item_no=3;
                 txt_nam.setBackground(Color.white);
                 txt_adr.setBackground(Color.yellow.darker());
                 txt_adr.requestFocus(true);
                break;
            case KeyEvent.VK_ESCAPE:
                    exit_proc(1);
             break;
             case KeyEvent.VK_F2:
                 // sw is cleared before validation so a true left over from an earlier check
                 // cannot let an invalid form through.
                 sw=false;
                test_aghlam();

             if (sw)
             {
               exit_proc(0);
              }
            else
             {
                 JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
                 // After a failed check the handler resets item_no to its own field, so when the
                 // message box closes windowActivated returns focus here.
                 item_no=2;

               }
               break;
             default: break;
           }
    }
});

 // Address, phone, fax, province and city handlers differ only in the field numbers: item 3
 // advances to 4, 4 to 5, and so on up to 7 advancing to 8.
 txt_adr.addKeyListener(new KeyAdapter()
 {
     public void keyPressed(KeyEvent e)
     {
        switch (e.getKeyCode())
       {
            case KeyEvent.VK_ENTER:
                 item_no=4;
                txt_adr.setBackground(Color.white);
                txt_tel.setBackground(Color.yellow.darker());
                txt_tel.requestFocus(true);
            break;
        case KeyEvent.VK_ESCAPE:
                exit_proc(1);
         break;
         case KeyEvent.VK_F2:
            sw=false;
            test_aghlam();

            if (sw)
           {
             exit_proc(0);
           }
            else
             {
                 JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
                 item_no=3;
            }
         break;
                default: break;
         }
 }
});

 txt_tel.addKeyListener(new KeyAdapter()
{
     public void keyPressed(KeyEvent e)
     {
        switch (e.getKeyCode())
        {
            case KeyEvent.VK_ENTER:
                item_no=5;
                txt_tel.setBackground(Color.white);
                txt_fax.setBackground(Color.yellow.darker());
                txt_fax.requestFocus(true);
            break;
            case KeyEvent.VK_ESCAPE:
                exit_proc(1);
            break;
            case KeyEvent.VK_F2:
                sw=false;
                test_aghlam();

            if (sw)
           {
             exit_proc(0);
            }
            else
             {
                 JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
                 item_no=4;
            }
             break;
             default: break;
         }
     }
});

 txt_fax.addKeyListener(new KeyAdapter()
{
    public void keyPressed(KeyEvent e)
    {
        switch (e.getKeyCode())
       {
            case KeyEvent.VK_ENTER:
               item_no=6;
              txt_fax.setBackground(Color.white);
              txt_ostan.setBackground(Color.yellow.darker());
              txt_ostan.requestFocus(true);
        break;
            case KeyEvent.VK_ESCAPE:
                exit_proc(1);
        break;
         case KeyEvent.VK_F2:
            sw=false;
            test_aghlam();

            if (sw)
           {
               exit_proc(0);
            }
            else
                {
                   JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
                   item_no=5;
                }
        break;
             default: break;
         }
     }
});
 txt_ostan.addKeyListener(new KeyAdapter()
{
    public void keyPressed(KeyEvent e)
     {
        switch (e.getKeyCode())
       {
            case KeyEvent.VK_ENTER:
                item_no=7;
               txt_ostan.setBackground(Color.white);
               txt_shahr.setBackground(Color.yellow.darker());
               txt_shahr.requestFocus(true);
            break;
            case KeyEvent.VK_ESCAPE:
                exit_proc(1);
            break;
         case KeyEvent.VK_F2:
            sw=false;
            test_aghlam();

            if (sw)
           {
            exit_proc(0);
            }
            else
             {
                 JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
                 item_no=6;
            }
         break;
                default: break;
         }
    }
});
 txt_shahr.addKeyListener(new KeyAdapter()
{
    public void keyPressed(KeyEvent e)
     {
        switch (e.getKeyCode())
       {
            case KeyEvent.VK_ENTER:
                item_no=8;
               txt_shahr.setBackground(Color.white);
               txt_for_code.setBackground(Color.yellow.darker());
               txt_for_code.requestFocus(true);
            break;
            case KeyEvent.VK_ESCAPE:
                exit_proc(1);
            break;
         case KeyEvent.VK_F2:
            sw=false;
            test_aghlam();

            if (sw)
           {
            exit_proc(0);
            }
            else
             {
                 JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
                 item_no=7;
            }
         break;
                default: break;
         }
    }
});

 // The seller-code field also handles F1, which picks an account from another dialog. Its Enter
 // key wraps focus back to the name field, item 2.
 txt_for_code.addKeyListener(new KeyAdapter()
 {
     public void keyPressed(KeyEvent e)
     {
        String cod;
        switch (e.getKeyCode())
        {
            case KeyEvent.VK_ENTER:
                 // The prefix taken from pub_var.vaseteh depends on its length. Above 8 characters
                 // the first 10 are joined directly to the typed code. Otherwise the first 4 are
                 // used with "-" separators and a trailing "-0", so a short prefix P with typed
                 // code 17 gives P+"-17-0".
                 if (pub_var.vaseteh.length()>8)
                 {
                     cod=pub_var.substr(pub_var.vaseteh,1,10)+txt_for_code.getText().trim();
                 }
                 else
                 {
                     cod=pub_var.substr(pub_var.vaseteh,1,4)+"-"+txt_for_code.getText().trim()+"-0";
                 }
               // The name shown next is read from pub_var.name_hesab after the standard_check_name
               // call, so that call has to run before the name field is filled.
               cod=cp.standard_check_name(cod);
              txt_for_name.setText(" "+pub_var.name_hesab);

               item_no=2;
               txt_for_code.setBackground(Color.white);
               txt_nam.setBackground(Color.yellow.darker());
               txt_nam.requestFocus(true);
            break;
            case KeyEvent.VK_ESCAPE:
                exit_proc(1);
            break;
            // F1 clears pub_var.kol_nam and pub_var.moin_nam before opening def_kala, so that
            // dialog receives empty names. The selection is read back from the pub_var globals
            // once setVisible returns.
            case KeyEvent.VK_F1:
                pub_var.kol_nam=""; pub_var.moin_nam="";
          int x=pub_var.Scr_Size.width-600;
          // The picker is placed 600 pixels left of the screen's right edge and 80 pixels from the
          // top.
          JDialog hes1=new def_kala(null,"Issue Voucher",true,true,pub_var.kol_nam,pub_var.moin_nam,0);

         hes1.setSize(new Dimension(560, 650));
         hes1.setFont(pub_var.times_bold16);
         hes1.setLocation(x,80);
          hes1.setVisible(true);
         hes1=null;

         // A kol_cod of 0 means nothing was chosen, and the field is left unchanged.
         if (pub_var.kol_cod!=0)
         {
            cod=Integer.toString(pub_var.kol_cod).trim()+"-"+Integer.toString(pub_var.moin_cod).trim()+"-"+Integer.toString(pub_var.taf_cod).trim();
            cod=cp.standard_check_name(cod);

             // Which 4-character slice of the standardized code is shown depends on whether a
             // detail code was chosen: position 11 when taf_cod is non-zero, otherwise position 6.
             if (pub_var.taf_cod!=0)
                txt_for_code.setText(pub_var.substr(cod,11,4));
             else
                 txt_for_code.setText(pub_var.substr(cod,6,4));

             txt_for_name.setText(" "+pub_var.name_hesab);
                  pub_var.temp_str=cod;
              if (pub_var.temp_str.trim().length()!=0)
              {
                        // If the first four characters of the chosen code trim to "0", the
                        // selection is discarded. The field is blanked, the name is cleared and
                        // focus stays on item 8. The break leaves the switch early so the move to
                        // the name field below is skipped.
                        if (pub_var.substr(pub_var.temp_str.trim(),1,4).trim().compareToIgnoreCase("0")==0)
                        {
                          pub_var.temp_str="";
                          item_no=8;
                          txt_for_code.setText(" ");
                          txt_for_code.requestFocus(true);
                          txt_for_name.setText("");
                          break;
                       }
               // A usable selection moves the highlight and focus back to the name field, just as
               // Enter does.
               item_no=2;
               txt_for_code.setBackground(Color.white);
               txt_nam.setBackground(Color.yellow.darker());
               txt_nam.requestFocus(true);
              }
              }
             break;
            case KeyEvent.VK_F2:
                sw=false;
                test_aghlam();

            if (sw)
           {
              exit_proc(0);
           }
            else
             {
                 JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
                 item_no=8;
            }
         break;
                default: break;
         }
     }
});

  // The save button validates exactly as F2 does. On failure it always resets item_no to 2, so
  // focus returns to the name field whichever field was current.
  butt_sabt.addActionListener(new java.awt.event.ActionListener()
  {
       public void actionPerformed(ActionEvent e)
       {
             sw=false;
                test_aghlam();
                    if (sw)  exit_proc(0);
                    else
                    {
                        JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
                        item_no=2;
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

 // Closing the window through its frame takes the same no-save path as Esc and the cancel button.
 this.addWindowListener(new java.awt.event.WindowAdapter()
   {
            public void windowClosing(WindowEvent e)
            {
                exit_proc(1);
            }
    public void windowActivated(WindowEvent e)
     {
       // When the dialog becomes active again, for example after a message box or the F1 picker
       // closes, the field numbered item_no gets focus and the highlight.
       switch(item_no)
       {
         // The code field has no key listener of its own, so this case is reached only if item_no
         // is set to 1.
         case 1:
          txt_cod.setBackground(Color.yellow.darker());
          txt_cod.requestFocus(true);
         break;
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
          txt_fax.requestFocus(true);
          txt_fax.setBackground(Color.yellow.darker());
         break;
         case 6:
          txt_ostan.requestFocus(true);
          txt_ostan.setBackground(Color.yellow.darker());
         break;
         case 7:
          txt_shahr.requestFocus(true);
          txt_shahr.setBackground(Color.yellow.darker());
         break;
         case 8:
          txt_for_code.requestFocus(true);
          txt_for_code.setBackground(Color.yellow.darker());
        break;
            default: break;
   }
 } // end of windo activated event
});

 } // end of jbInit

/**
 * Converts a 1-based start and a length to substring bounds. For example, substr("ABCDEF",2,3)
 * calls substring(1,4) and returns "BCD". It throws when beg+tol-1 exceeds the string length.
 */
static String substr(String in,int beg,int tol)
   {
        return in.substring(beg-1,beg+tol-1);
   }

  /**
   * Sets sw to true, then clears it for any failing rule. The code, name and seller code must be
   * non-empty after trimming. Phone may be at most 40 characters, fax 20 and address 80.
   */
  void test_aghlam()
         {
         sw=true;
         if ((txt_cod.getText().trim().length()==0) )
                 sw=false;
         if ((txt_nam.getText().trim().length()==0) ) 
                sw=false;
         // The length checks are independent and each shows its own message. A 41-character phone
         // plus a 21-character fax gives two messages, and the caller then adds its generic
         // incomplete-fields message.
         if ((txt_tel.getText().trim().length()>40) )
                 {sw=false;  JOptionPane.showMessageDialog(null,"طول فیلد تلفن بیش از چهل حرف شده ؛ ان را کاهش دهید");}
            if ((txt_fax.getText().trim().length()>20) )
                 {sw=false;  JOptionPane.showMessageDialog(null,"طول فیلد فکس بیش از بیست حرف شده ؛ ان را کاهش دهید");}
            if ((txt_adr.getText().trim().length()>80) )
                 {sw=false;  JOptionPane.showMessageDialog(null,"طول فیلد فکس بیش از هشتاد حرف شده ؛ ان را کاهش دهید");}
         if ((txt_for_code.getText().trim().length()==0) ) 
                sw=false;
        }

 /**
  * kodom 0 writes the fields into the current row and saves it; any other value skips straight to
  * closing. The dialog is hidden and disposed on every path.
  */
 private void exit_proc(int kodom)
    {
         int x=0;
         try
         {
         if (kodom==0)
         {

            // This branch mirrors the column choice made in read_art, so the code field always
            // round-trips to the same column it was loaded from.
            if (moin_cod==0)
              {
                 qs_new.setInt("kol",kol_cod);
                 // Integer.parseInt throws NumberFormatException on non-digits or an empty string.
                 // The catch then closes the dialog without saveChanges.
                 qs_new.setInt("moin",Integer.parseInt(txt_cod.getText().trim()));
          qs_new.setInt("taf",0);
          }
          else
          {  qs_new.setInt("kol",kol_cod);
             qs_new.setInt("moin", moin_cod);
            qs_new.setInt("taf", Integer.parseInt(txt_cod.getText().trim()));
        }

                qs_new.setString("name",txt_nam.getText().trim());

            qs_new.setString("vahed"," ");
            qs_new.setString("adr",txt_adr.getText().trim());
            qs_new.setString("tel",txt_tel.getText().trim());
            qs_new.setString("fax",txt_fax.getText().trim());
            qs_new.setString("ostan",txt_ostan.getText().trim());
            qs_new.setString("shahr",txt_shahr.getText().trim());

            // The seller code is parsed as an int, just like the account code. An empty or
            // non-numeric value raises NumberFormatException, and the catch then closes the dialog
            // without saving.
            qs_new.setInt("for_code", Integer.parseInt(txt_for_code.getText().trim()));
            qs_new.setString("for_name", txt_for_name.getText().trim());

            // Every save writes 0 or a blank into the stock, purchase, sale, group and balance
            // columns, replacing whatever the row held.
            qs_new.setFloat("mojodi",0);
            qs_new.setFloat("kharid",0);
            qs_new.setFloat("forosh",0);
            qs_new.setString("sod_zian", " ");
            qs_new.setInt("goroh",0);

            qs_new.setBigDecimal("mab_bes",new  BigDecimal(0));
            qs_new.setBigDecimal("mab_bed",new  BigDecimal(0));
            qs_new.setBigDecimal("mand_bes",new  BigDecimal(0));
            qs_new.setBigDecimal("mand_bed",new  BigDecimal(0));

            // The row is posted only here, after every column has been set. Any failure before
            // this leaves the edits pending until the catch cancels them.
            qs_new.saveChanges();
            // Set only once the row has been saved.
            pub_var.new_upd_del=1;
                    }
           }
        catch (Exception ex)
        {
           // cancel discards the edits made to the row in this attempt before the error text is
           // shown and the dialog is closed.
           qs_new.cancel();
           JOptionPane.showMessageDialog(null, ex.getMessage());
           inee.setVisible(false);
           inee.dispose();
}
        // These lines run after both a normal exit and a caught exception, so on an error the
        // dialog is hidden and disposed a second time.
        inee.setVisible(false);
        inee.dispose();
      System.gc();
}

/**
 * Fills the text fields from the dataset's current row. It has to run before jbInit so the fields
 * hold real values when their caret positions are set.
 */
private void read_art()
 {
      // When moin_cod is 0 the code field shows the "moin" column, otherwise the "taf" column, as
      // an int converted to text by string concatenation.
      txt_cod.setText((moin_cod==0 ? qs_new.getInt("moin") : qs_new.getInt("taf"))+"");
        txt_nam.setText(qs_new.getString("name"));
        txt_adr.setText(qs_new.getString("adr"));
        txt_tel.setText(qs_new.getString("tel"));
        txt_fax.setText(qs_new.getString("fax"));
        txt_ostan.setText(qs_new.getString("ostan"));
        txt_shahr.setText(qs_new.getString("shahr"));
        // The integer seller code is shown as text, so a stored 0 appears as "0". That passes the
        // non-empty check in test_aghlam.
        txt_for_code.setText(qs_new.getInt("for_code")+"");
        txt_for_name.setText(qs_new.getString("for_name"));

 }

}
