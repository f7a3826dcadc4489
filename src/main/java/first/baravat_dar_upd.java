/*
 * Edits one row of a caller-supplied QueryDataSet in a modal form of eleven text fields and a
 * status combo box. The constructor moves the dataset to the given row, jbInit lays the form out
 * on absolute XY coordinates, and Read_to_var copies that row's columns into the controls.
 * Per-field key listeners then move the highlight and focus forward on Enter and back on Up,
 * recording the current step in item_no so windowActivated can return focus after a modal picker
 * or message closes. F2 in any field, or the save button, runs test_aghlam, which sets the shared
 * flag sw, and only when sw comes back true calls exit_proc(0) to write the controls back into the
 * same row. Esc, the cancel button and closing the window call exit_proc(1), which closes without
 * writing, and the account and bank pickers hand their choice back through static fields of
 * pub_var that the listeners read after the modal dialog returns.
 */
package first;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;
import date_tools.def_bongah_liste;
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
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import variables.pub_var;

/**
 * Changes the dataset's row in place through setString, setInt and setBigDecimal only; nothing
 * here posts, saves, inserts or deletes rows, so the caller's dataset holds the edits when the
 * dialog closes.
 */
public class baravat_dar_upd extends JDialog
{
  /**
   * Default-locale formatter used for the amount and the cheque number; it groups digits and keeps
   * at most three fraction digits, so 1234567.5 shows as 1,234,567.5 in a locale that groups with
   * commas.
   */
  NumberFormat nf = NumberFormat.getInstance();
  /**
   * Result of the last test_aghlam call; every F2 and save path sets it false first and reads it
   * right after the call.
   */
  boolean sw=false;
  /**
   * Holds this dialog so exit_proc can hide and dispose it.
   */
  JDialog inee;
  JLabel jLabel1 = new JLabel();
  /**
   * Text fields start as a single space so the setCaretPosition(1) calls in jbInit stay within the
   * text length; Read_to_var replaces these values afterwards.
   */
  JTextField txt_dar_cod = new JTextField(" ");
  JLabel txt_dar_nam = new JLabel();
  JLabel jLabel2 = new JLabel();
  JTextField txt_sader_cod = new JTextField(" ");
  JLabel txt_sader_nam = new JLabel();
  JLabel jLabel3 = new JLabel();
  JTextField rcvd_field = new JTextField(" ");
  JLabel jLabel4 = new JLabel();
  JTextField wrtd_field = new JTextField(" ");
  JLabel jLabel5 = new JLabel();
  JTextField txt_bank = new JTextField(" ");
  JLabel  jLabel6 = new JLabel();
  JTextField txt_shomare = new JTextField(" ");
  JLabel jLabel7 = new JLabel();
  JTextField txt_hesab = new JTextField(" ");
  JLabel jLabel8 = new JLabel();
  JTextField txt_shahres = new JTextField(" ");
  JLabel jLabel9 = new JLabel();
  JTextField txt_ostan = new JTextField(" ");
  JLabel jLabel10 = new JLabel();
  JTextField txt_sharh = new JTextField(" ");
  JLabel jLabel11 = new JLabel();
  JTextField txt_mablagh = new JTextField(" ");
  JLabel jLabel12 = new JLabel();
  JComboBox jcombo_vaziat = new JComboBox();
  int jcombo_state=0;
  /**
   * The key names in the button captions describe the per-field key listeners; the buttons
   * themselves react only to clicks, through their action listeners.
   */
  JButton butt_enseraf = new JButton("انصراف = Esc");
  JButton butt_sabt = new JButton("ثبت = F2");
  /**
   * Dataset shared with the caller; row_no is the row this dialog edits, and each read or write
   * first moves back to it.
   */
  QueryDataSet qs_new;
  int row_no=0;
  /**
   * Index 1 to 11 of the field that should get focus, in the order txt_dar_cod, txt_sader_cod,
   * rcvd_field, wrtd_field, txt_bank, txt_shomare, txt_hesab, txt_shahres, txt_ostan, txt_sharh,
   * txt_mablagh; windowActivated reads it whenever the dialog is activated again.
   */
  int item_no=1;
  code_pars cp = new code_pars();

  /**
   * Positions qs_new on row_n before building the form, because jbInit reads factno and factdate
   * for the title and Read_to_var reads the row's columns. An exception from jbInit is only
   * printed, so the dialog can still be returned with some of its controls or listeners missing.
   */
  public baravat_dar_upd(Frame frame,String str,boolean flag,QueryDataSet qs,int row_n)
  {
    super(frame,str,flag);
     inee=this;
     qs_new=qs;
     row_no=row_n;
     qs_new.goToRow(row_no);

    try
    {
      // Closing through the window frame also runs windowClosing, which calls exit_proc(1); both
      // paths end in dispose.
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch(Exception exception)
    {
      exception.printStackTrace();
    }
  }
  /**
   * Styles and places every control, fills them from the row through Read_to_var, then registers
   * the key, action and window listeners, so the listeners are attached only after the controls
   * already hold the row's values.
   */
  private void jbInit() throws Exception
  {
   this.getContentPane().setBackground(pub_var.abi_brith);
   // A row whose factno is 0 keeps the title given to the constructor; otherwise the title shows
   // the number and factdate.
   if (qs_new.getInt("factno") != 0) 
     this.setTitle("بابت فاکتور فروش شماره    "+qs_new.getInt("factno")+"  و تاریخ   "+qs_new.getString("factdate"));
    jLabel1.setText(" کد اسناد دریافتنی");
    jLabel1.setForeground(Color.white);
    jLabel1.setFont(pub_var.times_plain20);
    jLabel1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

    txt_dar_cod.setFont(pub_var.adad23);
    // Position 1 is the end of the initial single-space text; a position past the text length
    // would throw IllegalArgumentException.
    txt_dar_cod.setCaretPosition(1);
    txt_dar_cod.setBackground(pub_var.tosi);
    
    txt_dar_nam.setForeground(Color.white);
    txt_dar_nam.setFont(pub_var.times_bold16);
    txt_dar_nam.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    txt_dar_nam.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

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
    // Same end-of-text caret as the other fields, computed from the length instead of written as
    // 1.
    rcvd_field.setCaretPosition(rcvd_field.getText().length());
    rcvd_field.setBorder(BorderFactory.createLineBorder(Color.black,1));

    jLabel4.setText(" تاریخ سررسید");
    jLabel4.setForeground(Color.white);
    jLabel4.setFont(pub_var.times_plain20);
    jLabel4.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

    wrtd_field.setBackground(pub_var.tosi);
    wrtd_field.setCaretPosition(wrtd_field.getText().length());
    wrtd_field.setFont(pub_var.adad25);
    wrtd_field.setBorder(BorderFactory.createLineBorder(Color.black,1));

    jLabel5.setText(" (F1)  نام بانک");
    jLabel5.setForeground(Color.white);
    jLabel5.setFont(pub_var.times_plain20);
    jLabel5.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

    txt_bank.setBackground(pub_var.tosi);
    txt_bank.setFont(pub_var.times_plain20);
    txt_bank.setCaretPosition(1);
    txt_bank.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_bank.setBorder(BorderFactory.createLineBorder(Color.black,1));

    jLabel6.setText(" شماره چک       ");
    jLabel6.setForeground(Color.white);
    jLabel6.setFont(pub_var.times_plain20);
    jLabel6.setComponentOrientation(ComponentOrientation.UNKNOWN);

    txt_shomare.setBackground(pub_var.tosi);
    txt_shomare.setCaretPosition(1);
    txt_shomare.setFont(pub_var.adad25);
    txt_shomare.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_shomare.setBorder(BorderFactory.createLineBorder(Color.black,1));

    jLabel7.setText(" شماره حساب");
    jLabel7.setForeground(Color.white);
    jLabel7.setFont(pub_var.times_plain20);
    jLabel7.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

    txt_hesab.setBackground(pub_var.tosi);
    txt_hesab.setFont(pub_var.adad25);
    txt_hesab.setCaretPosition(1);
    txt_hesab.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_hesab.setBorder(BorderFactory.createLineBorder(Color.black,1));

    jLabel8.setText(" شهرستان");
    jLabel8.setForeground(Color.white);
    jLabel8.setFont(pub_var.times_plain20);
    jLabel8.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

    txt_shahres.setBackground(pub_var.tosi);
    txt_shahres.setFont(pub_var.times_plain20);
    txt_shahres.setCaretPosition(1);
    txt_shahres.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_shahres.setBorder(BorderFactory.createLineBorder(Color.black,1));

    jLabel9.setText(" شعبه     ");
    jLabel9.setForeground(Color.white);
    jLabel9.setFont(pub_var.times_plain20);
    jLabel9.setComponentOrientation(ComponentOrientation.UNKNOWN);

    txt_ostan.setBackground(pub_var.tosi);
    txt_ostan.setFont(pub_var.times_plain20);
    txt_ostan.setCaretPosition(1);
    txt_ostan.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_ostan.setBorder(BorderFactory.createLineBorder(Color.black,1));

    jLabel10.setText(" بابت (شرح) ");
    jLabel10.setForeground(Color.white);
    jLabel10.setFont(pub_var.times_plain20);
    jLabel10.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

    txt_sharh.setBackground(pub_var.tosi);
    txt_sharh.setCaretPosition(1);
    txt_sharh.setFont(pub_var.times_plain18);
    txt_sharh.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_sharh.setBorder(BorderFactory.createLineBorder(Color.black,1));

    jLabel11.setText(" مبلغ چک");
    jLabel11.setForeground(Color.white);
    jLabel11.setFont(pub_var.times_plain20);
    jLabel11.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

    txt_mablagh.setBackground(pub_var.tosi);
    txt_mablagh.setFont(pub_var.adad25);
    txt_mablagh.setCaretPosition(1);
    txt_mablagh.setBorder(BorderFactory.createLineBorder(Color.black,1));

    jLabel12.setText(" وضعیت");
    jLabel12.setForeground(Color.white);
    jLabel12.setFont(pub_var.times_plain20);
    jLabel12.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

    jcombo_vaziat.setFont(pub_var.times_bold16);
    jcombo_vaziat.setBackground(Color.white);
    jcombo_vaziat.setBorder(BorderFactory.createLineBorder(Color.black,1));
    jcombo_vaziat.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

    // Items take indexes 0 to 7; the row stores index plus one in vaziat_cod, so Read_to_var
    // selects vaziat_cod - 1 and exit_proc writes index + 1, e.g. vaziat_cod 3 selects index 2 and
    // is written back as 3.
    jcombo_vaziat.insertItemAt("ثبت/سندنخورده",0);
    jcombo_vaziat.insertItemAt("در صندوق",1);
    jcombo_vaziat.insertItemAt("نزد بانک",2);
    jcombo_vaziat.insertItemAt("وصول شد",3);
    jcombo_vaziat.insertItemAt("برگشتی",4);
    jcombo_vaziat.insertItemAt("مرجوع چک",5);
    jcombo_vaziat.insertItemAt("خرج شده",6);
    jcombo_vaziat.insertItemAt("منتقل شد",7);

    // Icons are loaded from files under pub_var.source_path; ImageIcon does not throw when the
    // file is absent, so a missing image only leaves the button without a picture.
    butt_enseraf.setIcon(new ImageIcon(pub_var.source_path+"/images/undo.png"));
    butt_enseraf.setFont(pub_var.times_plain20);
    butt_enseraf.setBorder(BorderFactory.createRaisedBevelBorder());

    butt_sabt.setIcon(new ImageIcon(pub_var.source_path+"/images/sabt.png"));
    butt_sabt.setBorder(BorderFactory.createRaisedBevelBorder());
    butt_sabt.setFont(pub_var.times_plain20);

    // Every control is placed by absolute x, y, width and height; labels sit at x 610 with their
    // fields to the left, matching the right-to-left reading of the form.
    this.getContentPane().setLayout(new XYLayout(400,400));
    this.getContentPane().add(jLabel1, new XYConstraints(610, 20, 130, 30));
    this.getContentPane().add(txt_dar_cod, new XYConstraints(450, 20, 160, 31));
    this.getContentPane().add(txt_dar_nam, new XYConstraints(50, 20, 384, 31));

    this.getContentPane().add(jLabel2, new XYConstraints(610, 70, 130, 30));
    this.getContentPane().add(txt_sader_cod, new XYConstraints(450, 70, 160, 31));
    this.getContentPane().add(txt_sader_nam, new XYConstraints(50, 70, 384, 31));

    this.getContentPane().add(jLabel3, new XYConstraints(610, 120, 130, 30));
    this.getContentPane().add(rcvd_field, new XYConstraints(450, 120, 160, 31));
    this.getContentPane().add(jLabel4, new XYConstraints(200, 120, 130, 30));
    this.getContentPane().add(wrtd_field, new XYConstraints(50, 120, 160, 31));

    this.getContentPane().add(jLabel5, new XYConstraints(610, 170, 130, 30));
    this.getContentPane().add(txt_bank, new XYConstraints(450, 170, 160, 31));
    this.getContentPane().add(jLabel6, new XYConstraints(200, 170, 130, 30));
    this.getContentPane().add(txt_shomare, new XYConstraints(50, 170, 160, 31));

    this.getContentPane().add(jLabel7, new XYConstraints(610, 220, 130, 30));
    this.getContentPane().add(txt_hesab, new XYConstraints(310, 220, 300, 31));

    this.getContentPane().add(jLabel8, new XYConstraints(610, 270, 130, 30));
    this.getContentPane().add(txt_shahres, new XYConstraints(450, 270, 160, 31));
    this.getContentPane().add(jLabel9, new XYConstraints(200, 270, 130, 30));
    this.getContentPane().add(txt_ostan, new XYConstraints(50, 270, 160, 31));

    this.getContentPane().add(jLabel10, new XYConstraints(610, 320, 130, 30));
    this.getContentPane().add(txt_sharh, new XYConstraints(50, 320, 560, 31));

    this.getContentPane().add(jLabel11, new XYConstraints(610, 370, 130, 30));
    this.getContentPane().add(txt_mablagh, new XYConstraints(310, 370, 300, 31));

    // The status row is shown only when pub_var.limit is 1; otherwise the combo is not added, but
    // Read_to_var still sets it and exit_proc still writes its selection, so the stored status is
    // written back unchanged.
    if (pub_var.limit ==1) 
    {
      this.getContentPane().add(jLabel12, new XYConstraints(610, 420, 130, 30));
      this.getContentPane().add(jcombo_vaziat, new XYConstraints(480, 420, 130, 30));
    }
    this.getContentPane().add(butt_enseraf, new XYConstraints(50, 480, 150, 32));
    this.getContentPane().add(butt_sabt, new XYConstraints(600, 480, 130, 32));
  // Runs before any listener exists, so values loaded from the row never pass through the Enter
  // checks; a stored date of 8 or 10 characters is later accepted just by its length.
  Read_to_var();
  
  
  
  // ******* KeyListener all tools **********
  // *************** txt_dar_cod *****************************************
  
  
  txt_dar_cod.addKeyListener(new KeyAdapter()
  { public void keyPressed(KeyEvent e)
     { switch (e.getKeyCode())
        {  case KeyEvent.VK_ENTER:
          { 
            // Enter on a blank field does nothing, leaving focus here.
            if (txt_dar_cod.getText().trim().length()==0) break;
            String cod="";
            // The typed text goes through cp.standard before the lookup and is written back into
            // the field in that form on success.
            cod=cp.standard(txt_dar_cod.getText());

            String n=cp.cod_to_name(cod);
            // A blank result from cp.cod_to_name is treated as an unknown code: the field is
            // cleared and focus stays here with item_no 1.
            if (n.trim().isEmpty()) 
            {  JOptionPane.showMessageDialog(null,"کد حساب اشتباه میباشد");
               txt_dar_cod.setText(""); 
               item_no=1;
               txt_dar_cod.requestFocus(true);
            }
            else
            {
              txt_dar_cod.setText(cod);
              // The name shown depends on which of pub_var.kol_cod, moin_cod and taf_cod are
              // non-zero after the lookup: kol only gives kol_nam, kol and moin give moin_nam, all
              // three give taf_nam. Any other mix, such as kol_cod 0, matches none and leaves the
              // name label as it was.
              if ((pub_var.kol_cod!=0)&(pub_var.moin_cod==0)&(pub_var.taf_cod==0)) 
                txt_dar_nam.setText(" "+pub_var.kol_nam);  
              if ((pub_var.kol_cod!=0)&(pub_var.moin_cod!=0)&(pub_var.taf_cod==0)) 
                txt_dar_nam.setText(" "+pub_var.moin_nam);  
              if ((pub_var.kol_cod!=0)&(pub_var.moin_cod!=0)&(pub_var.taf_cod!=0)) 
                txt_dar_nam.setText(" "+pub_var.taf_nam);  
              // The yellow highlight marks the field to fill next; every forward or backward step
              // first restores the field being left to pub_var.tosi.
              txt_dar_cod.setBackground(pub_var.tosi);
              txt_sader_cod.setBackground(Color.yellow.darker());
              // item_no is set before requestFocus so that, if the dialog is reactivated,
              // windowActivated sends focus to this same next field.
              item_no=2;
              txt_sader_cod.requestFocus(true);
            }
            break;
          }
          case KeyEvent.VK_F1:
          {  
                // The account picker is modal, so show() blocks until it closes; a non-zero
                // pub_var.kol_cod afterwards is taken as the chosen account.
                JDialog hes1 = new def_kala(null,"Issue Cheque",true,true,"","",0);         
                hes1.setFont(pub_var.times_bold16);  
                // Places the picker 680 pixels left of the screen's right edge, e.g. x = 686 on a
                // 1366-pixel-wide screen.
                int x=pub_var.Scr_Size.width-680;
                hes1.setLocation(x,70);
                hes1.show();
                hes1=null;
                if (pub_var.kol_cod!=0)
                { String cod=Integer.toString(pub_var.kol_cod).trim()+"-"+Integer.toString(pub_var.moin_cod).trim()+"-"+Integer.toString(pub_var.taf_cod).trim();
                  cod=cp.standard(cod);
                  // Only moin_nam or taf_nam is used here, unlike the Enter path, which shows
                  // kol_nam when moin_cod is 0.
                  if (pub_var.taf_cod==0) txt_dar_nam.setText(" "+pub_var.moin_nam);
                  else txt_dar_nam.setText(" "+pub_var.taf_nam);
                  txt_dar_cod.setText(cod);
                  txt_dar_cod.setBackground(pub_var.tosi);
                  txt_sader_cod.setBackground(Color.yellow.darker());
                  item_no=2;
                  txt_sader_cod.requestFocus(true);
                }
            
            break;
          }
          case KeyEvent.VK_F2:
          { 
            // Every text field's listener and the combo's handle F2 this way: the flag is reset,
            // the fields are checked, and only a full form reaches exit_proc(0); otherwise item_no
            // is set to this field and a message is shown.
            sw=false;
            test_aghlam();
            if (sw==true) 
            {
               exit_proc(0);
            }
            else
            {
               item_no=1;
               JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
            }
            break;
          } 
          case KeyEvent.VK_ESCAPE:
          { 
            // Only this field and txt_sader_cod clear pub_var.kol_cod before closing on Esc; the
            // other fields' Esc handlers leave it as it is.
            pub_var.kol_cod=0;
            exit_proc(1);
            break;
          } 
        }
     }
  } );
  
  // *************** txt_sader_cod *****************************************
  
  
  txt_sader_cod.addKeyListener(new KeyAdapter()
  { public void keyPressed(KeyEvent e)
     { switch (e.getKeyCode())
        {  case KeyEvent.VK_UP:
          {
              // Up moves one field back; txt_dar_cod has no Up case because it is the first field.
              txt_sader_cod.setBackground(pub_var.tosi);
              txt_dar_cod.setBackground(Color.yellow.darker());
              txt_dar_cod.requestFocus(true);
              break;
          }
          case KeyEvent.VK_ENTER:
          { 
            if (txt_sader_cod.getText().trim().length()==0) break;
            String cod="";
            cod=cp.standard(txt_sader_cod.getText());

            String n=cp.cod_to_name(cod);
            if (n.trim().isEmpty()) 
            {  JOptionPane.showMessageDialog(null,"کد حساب اشتباه میباشد");
               e.consume();
               txt_sader_cod.setText(""); 
               item_no=2;
               txt_sader_cod.requestFocus(true);
            }
            else
            {
              txt_sader_cod.setText(cod);
              if ((pub_var.kol_cod!=0)&(pub_var.moin_cod==0)&(pub_var.taf_cod==0)) 
                txt_sader_nam.setText(" "+pub_var.kol_nam);  
              if ((pub_var.kol_cod!=0)&(pub_var.moin_cod!=0)&(pub_var.taf_cod==0)) 
                txt_sader_nam.setText(" "+pub_var.moin_nam);  
              if ((pub_var.kol_cod!=0)&(pub_var.moin_cod!=0)&(pub_var.taf_cod!=0)) 
                txt_sader_nam.setText(" "+pub_var.taf_nam);  
              txt_sader_cod.setBackground(pub_var.tosi);
              rcvd_field.setBackground(Color.yellow.darker());
              item_no=3;
              rcvd_field.requestFocus(true);
            }
            break;
          }
          case KeyEvent.VK_F1:
          {  pub_var.kol_nam="";
             pub_var.moin_nam="";
             int x=pub_var.Scr_Size.width-680;
             if (txt_sader_cod.getText().trim().length()>=1)
             { pub_var.temp_str=cp.standard(txt_sader_cod.getText());
               pub_var.kol_cod=Integer.parseInt(pub_var.substr(pub_var.temp_str,1,4).trim());
               pub_var.moin_cod=Integer.parseInt(pub_var.substr(pub_var.temp_str,6,4).trim());
               if (pub_var.kol_cod==0) pub_var.kol_nam="";
               else
                 {
                   pub_var.kol_nam=pub_var.substr(pub_var.temp_str,1,4).trim();
                   // The picker's x moves further left as more of the code is known: width - 850
                   // with a kol part and width - 1000 with a moin part, e.g. 516 and then 366 on a
                   // 1366-pixel-wide screen.
                   x=pub_var.Scr_Size.width-850;
                 }
               if (pub_var.moin_cod==0) pub_var.moin_nam="";
               else
                 { pub_var.moin_nam=pub_var.substr(pub_var.temp_str,6,4).trim();
                    x=pub_var.Scr_Size.width-1000;
                 }
             }
                // Here kol_nam and moin_nam carry the code digits cut out above, not names, and
                // are handed to the picker.
                JDialog hes1 = new def_kala(null,"Issue Cheque",true,true,pub_var.kol_nam,pub_var.moin_nam,0);         
                hes1.setFont(pub_var.times_bold16);  
                hes1.setLocation(x,70);
                hes1.show();
                hes1=null;
                // Same result handling as txt_dar_cod's F1, but it fills this field's code and
                // name and moves on to rcvd_field with item_no 3.
                if (pub_var.kol_cod!=0)
                { String cod=Integer.toString(pub_var.kol_cod).trim()+"-"+Integer.toString(pub_var.moin_cod).trim()+"-"+Integer.toString(pub_var.taf_cod).trim();
                  cod=cp.standard(cod);
                  if (pub_var.taf_cod==0) txt_sader_nam.setText(" "+pub_var.moin_nam);
                  else txt_sader_nam.setText(" "+pub_var.taf_nam);
                  txt_sader_cod.setText(cod);
                  txt_sader_cod.setBackground(pub_var.tosi);
                  rcvd_field.setBackground(Color.yellow.darker());
                  item_no=3;
                  rcvd_field.requestFocus(true);
                }
            break;
          }
          case KeyEvent.VK_F2:
          { 
            sw=false;
            test_aghlam();
            if (sw==true) 
            {  exit_proc(0);
            }
            else
            {
               item_no=2;
               JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
            } 
            break;
          } 
          case KeyEvent.VK_ESCAPE:
          { pub_var.kol_cod=0;
            exit_proc(1);break;
          } 
        }
     }
  } );
  
  
  // *************** rcvd_field *****************************************
  
  
   
  rcvd_field.addKeyListener(new KeyAdapter()
  {   int sal=0,mah=0,roz=0;
      // Entry state kept across key presses by this listener instance: part is the step (1 day, 2
      // month, 3 year, 4 done), and each part is typed in front of the text built so far. part
      // never returns to 1, so once a date is completed here, a later Enter with an incomplete
      // length returns without any checks.
      int part=1;
      int temp=0,str_len=0;
      String m="";
      // Typing flow, traced: day 3 then Enter gives /03; month 5 typed in front gives 5/03, and
      // Enter turns it into /05/03; the year typed in front then gives an 8- or 10-character text,
      // and Enter moves on to wrtd_field.
      public void keyPressed(KeyEvent e)
     { if (e.getKeyCode()==KeyEvent.VK_UP)
          {
              rcvd_field.setBackground(pub_var.tosi);
              txt_sader_cod.setBackground(Color.yellow.darker());
              txt_sader_cod.requestFocus(true);
          }
        if (e.getKeyCode()==KeyEvent.VK_F2)
            {
              sw=false;
              test_aghlam();
              if (sw==true) exit_proc(0);
              else
              { item_no=3;
                JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
              }
            }
        if (e.getKeyCode()==KeyEvent.VK_ESCAPE) exit_proc(1);
        if (e.getKeyCode()==KeyEvent.VK_ENTER)
        { if ((rcvd_field.getText().trim().length()==8) || (rcvd_field.getText().trim().length()==10))
          {  part=4;
             rcvd_field.setBackground(pub_var.tosi);
             wrtd_field.setBackground(Color.yellow.darker());
             wrtd_field.requestFocus(true);
          }
          switch (part)
          {
              case 1 : //روز
                { 
                  // A day over 31 clears the field and returns with part still 1; any value from 0
                  // to 31 passes.
                  temp=Integer.parseInt(rcvd_field.getText().trim());
                  if (temp > 31)
                  {
                    rcvd_field.setText("");
                    m = "بیشتر از";
                    m = m+" 31 ";
                    m = m+"روز مورد قبول نمیباشد";
                    JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295,230);
                    Conf_dlg.show();
                    item_no=3;
                    return;
                  }
                  roz=Integer.parseInt(rcvd_field.getText().trim());
                  part=2;
                   // A one-digit day gets a leading zero, so 3 becomes /03 while 12 becomes /12.
                   if ((roz < 10) && (rcvd_field.getText().trim().length() == 1))
                      m = "/0"+rcvd_field.getText().trim();
                   else m = "/"+rcvd_field.getText().trim();

                   rcvd_field.setText(m);
                   // caret goes back to the start so the next part is typed before the slash
                   e.setKeyCode(KeyEvent.VK_HOME);
                   return;
                }

              case 2 : 
                { //ماه
                    m = rcvd_field.getText().trim();
                    // str_len counts the month digits typed in front of the three-character /dd
                    // part: 5/03 gives 1, 11/03 gives 2, and 0 means Enter was pressed with
                    // nothing new.
                    str_len = m.length() - 3;
                    mah = 0;
                    switch (str_len)
                    {
                      case 0 : 
                        {
                          
                          break;
                        }

                      case  1: 
                        {
                          // The single month digit is taken with the 1-based substr, and the whole
                          // text gets /0 in front, turning 5/03 into /05/03.
                          mah = Integer.parseInt(substr(m,1,1));
                          part = 3; 
                           m = "/0"+rcvd_field.getText().trim();
                          
                           rcvd_field.setText(m);
                           e.setKeyCode(KeyEvent.VK_HOME);
                          break;
                        }

                      case 2 : //ماه
                        {
                          mah = Integer.parseInt(substr(m,1,2));
                          // A two-digit month over 12 shows a message and leaves part at 2 so the
                          // month can be retyped; three or more digits fall to the default branch
                          // with the same message.
                          if (mah > 12)
                          {
                             m = "تعداد ماه در سال بیشتر از";
                             m = m+" 12 ";
                             m = m+"اشتباه میباشد";
                             JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295,230);
                             Conf_dlg.show();
                             item_no=3;
                             break;
                          }
                          part=3;
                          m = "/"+rcvd_field.getText().trim();
                          rcvd_field.setText(m);
                          e.setKeyCode(KeyEvent.VK_HOME);
                          break;
                        }

                      default :
                      {
                         m = "تعداد ماه در سال بیشتر از";
                         m = m+" 12 ";
                         m = m+"اشتباه میباشد";
                         JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295,230);
                         Conf_dlg.show();
                         item_no=3;
                         break;
                      }
                    }
                   break;
                }
              // In the year step the switch only breaks, and the length checks below decide.
              case 3 : //سال
                  break;
              default : return;
            }
          // year part, checked after the month as well
          m = rcvd_field.getText().trim();
          // str_len counts the year digits in front of the six-character /mm/dd part: right after
          // a month step the text is /05/03, so str_len is 0 and nothing happens; at the year
          // step, a year of any length other than 2 or 4 shows an error and keeps part 3.
          str_len=m.length()-6;
          sal=0;
          switch (str_len)
          {
            case 0 :  
              {
                 break;
              } 
            case  2 :
            case  4 :
              {
               if (str_len==2) sal=Integer.parseInt(substr(m,1,2));
               else sal=Integer.parseInt(substr(m,1,4));
               part=4;
               e.setKeyCode(KeyEvent.VK_HOME);
               rcvd_field.setBackground(pub_var.tosi);
               wrtd_field.setBackground(Color.yellow.darker());
               item_no=4;
               wrtd_field.requestFocus(true);
               break;
              } 
            default : 
              {
               JDialog Con_dlg = new peigam(null,"Invalid","سال اشتباه میباشد",true,295,230);
               Con_dlg.show();
               item_no=3;
               break;
              }
          }
        }
      }//key Pressed
   } );//Keylistener rcvd_field
   
  // *************** wrtd_field *****************************************
   
  
   
  wrtd_field.addKeyListener(new KeyAdapter()
  {   int sal=0,mah=0,roz=0;
      // A separate copy of rcvd_field's day, month and year steps, with its own part counter, plus
      // a check that the date in rcvd_field does not come after this one.
      int part=1;
      int temp=0,str_len=0;
      String m="";

      public void keyPressed(KeyEvent e)
     {
       if (e.getKeyCode()==KeyEvent.VK_UP)
          {
              wrtd_field.setBackground(pub_var.tosi);
              rcvd_field.setBackground(Color.yellow.darker());
              rcvd_field.requestFocus(true);
          }
       if (e.getKeyCode()==KeyEvent.VK_F2)
            {
              sw=false;
              test_aghlam();
              if (sw==true) exit_proc(0);
              else
              { JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
                item_no=4;
              }
            }
       if (e.getKeyCode()==KeyEvent.VK_ESCAPE) exit_proc(1);
       if (e.getKeyCode()==KeyEvent.VK_ENTER)
     { if ((wrtd_field.getText().trim().length()==8) || (wrtd_field.getText().trim().length()==10))
       {
          // Dates are compared as text, character by character, so the order is right only when
          // both use the same layout, e.g. yyyy/05/03 sorts before yyyy/06/01; pub_var.chek_date
          // must also accept this field. On failure focus stays here and part is unchanged.
          if ((rcvd_field.getText().trim().compareTo(wrtd_field.getText().trim())) > 0 || !pub_var.chek_date(wrtd_field))
          {
            JOptionPane.showMessageDialog(null,"تاریخ صدور بزرگتر از تاریخ سررسید میباشد و یا تاریخ سررسید غلط است");
            item_no=4;
            return;
          }
          else
          {
             part=4;
             // On success both date texts are copied into pub_var.rcvd and pub_var.wrtd before
             // focus moves to txt_bank; part 4 makes the switch below return.
             pub_var.rcvd=rcvd_field.getText().trim();
             pub_var.wrtd=wrtd_field.getText().trim();
             wrtd_field.setBackground(pub_var.tosi);
             txt_bank.setBackground(Color.yellow.darker());
             item_no=5;
             txt_bank.requestFocus();
          }
       }
      switch (part)
      {
              case 1 : //روز
                { 
                  // Same day step as rcvd_field, except that item_no 4 brings focus back to this
                  // field after the message.
                  temp=Integer.parseInt(wrtd_field.getText().trim());
                  if (temp > 31)
                  {
                    wrtd_field.setText("");
                    m = "بیشتر از";
                    m = m+" 31 ";
                    m = m+"روز مورد قبول نمیباشد";
                    JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295,230);
                    Conf_dlg.show();
                    item_no=4;
                    return;
                  }
                  roz=Integer.parseInt(wrtd_field.getText().trim());
                  part=2;
                   if ((roz < 10) && (wrtd_field.getText().trim().length() == 1))
                      m = "/0"+wrtd_field.getText().trim();
                   else m = "/"+wrtd_field.getText().trim();
                   wrtd_field.setText(m);
                   e.setKeyCode(KeyEvent.VK_HOME);
                   return;
                }

              case 2 : 
                { //ماه
                    m = wrtd_field.getText().trim();
                    str_len = m.length() - 3;
                    mah = 0;
                    switch (str_len)
                    {
                      case 0 : 
                        {
                          
                          break;
                        }

                      case  1: 
                        {
                          mah = Integer.parseInt(substr(m,1,1));
                          part = 3; 
                           m = "/0"+wrtd_field.getText().trim();
                          
                           wrtd_field.setText(m);
                           e.setKeyCode(KeyEvent.VK_HOME);
                          break;
                        }

                      case 2 : //ماه
                        {
                          mah = Integer.parseInt(substr(m,1,2));
                          if (mah > 12)
                          {
                             m = "تعداد ماه در سال بیشتر از";
                             m = m+" 12 ";
                             m = m+"اشتباه میباشد";
                             JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295,230);
                             Conf_dlg.show();
                             item_no=4;
                             break;
                          }
                          part=3;
                          m = "/"+wrtd_field.getText().trim();
                          wrtd_field.setText(m);
                          e.setKeyCode(KeyEvent.VK_HOME);
                          break;
                        }

                      default :
                      {
                         m = "تعداد ماه در سال بیشتر از";
                         m = m+" 12 ";
                         m = m+"اشتباه میباشد";
                         JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295,230);
                         Conf_dlg.show();
                         item_no=4;
                         break;
                      }
                    }
                   break;
                }
              case 3 : //سال
                  break;
              default : return;
            }
       // year part, checked after the month as well
       m = wrtd_field.getText().trim();
       // Same year step as rcvd_field; the six characters are the /mm/dd part already built.
       str_len=m.length()-6;
       sal=0;
       switch (str_len)
       {
         case 0 :  
           {
              break;
           } 
         case  2 :
         case  4 :
           {
            if ((rcvd_field.getText().compareTo(wrtd_field.getText())) > 0)
            {
                JOptionPane.showMessageDialog(null,"تاریخ صدور بزرگتر از تاریخ سررسید میباشد");
                item_no=4;
                return;
            }
            else
            {
            if (str_len==2) sal=Integer.parseInt(substr(m,1,2));
            else sal=Integer.parseInt(substr(m,1,4));
            part=4;
            e.setKeyCode(KeyEvent.VK_HOME);
            pub_var.rcvd=rcvd_field.getText().trim();
            pub_var.wrtd=wrtd_field.getText().trim();
            wrtd_field.setBackground(pub_var.tosi);
            txt_bank.setBackground(Color.yellow.darker());
            item_no=5;
            txt_bank.requestFocus();
            break;
          }
           } 
         default : 
           {
            JDialog Con_dlg = new peigam(null,"Invalid","سال اشتباه میباشد",true,295,230);
            Con_dlg.show();
            item_no=4;
            break;
           }
       }
        }
      }//key Pressed
   } );
  // *************** txt_bank *****************************************
 
 
 
  txt_bank.addKeyListener(new KeyAdapter()
  { public void keyPressed(KeyEvent e)
     {
       switch (e.getKeyCode())
     {
       // Enter on txt_bank moves on without any check, so a blank bank name is caught only by
       // test_aghlam when saving.
       case KeyEvent.VK_UP:
       {
              txt_bank.setBackground(pub_var.tosi);
              wrtd_field.setBackground(Color.yellow.darker());
              wrtd_field.requestFocus(true);
          break;
       }
       case KeyEvent.VK_ENTER: 
       {
         txt_bank.setBackground(pub_var.tosi);
         txt_shomare.setBackground(Color.yellow.darker());
         item_no=6;
         txt_shomare.requestFocus(true);
         break;
       } 
       case KeyEvent.VK_F2:
       {
            sw=false;
            test_aghlam();
            if (sw==true) exit_proc(0);
            else
            {
               JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
               item_no=5;
            }
            break;
       }
       case KeyEvent.VK_F1:
       { 
             // pub_var.temp_str and temp_int are cleared before the bank list opens, and txt_bank
             // is then set to temp_str whatever it holds, so if the list leaves temp_str untouched
             // the field ends up blank.
             pub_var.temp_str="";
             pub_var.temp_int=0;
             int width=pub_var.Scr_Size.width;
             // height is 90 percent of the screen height and is scaled again below, so on a 1366
             // by 768 screen the list sits at 163, 82 with a size of 546 by 621.
             int height=pub_var.Scr_Size.height*90/100;
                  // The list is filled by the SQL query on the bank table, ordered by name, and is
                  // modal, so show() returns only after it closes.
                  JDialog bon_templat = new def_bongah_liste(null,"تعریف اسامی بانکها",true,"select  name , code  from  bank order by name",1);
                  bon_templat.setLocation(width*12/100,height*12/100); 
                  bon_templat.setSize(width*40/100,height*90/100);
                  bon_templat.setDefaultCloseOperation(bon_templat.DISPOSE_ON_CLOSE);
                  bon_templat.setTitle("اسامی بانکها");
                  bon_templat.show();
                  bon_templat=null; 
            txt_bank.setText(pub_var.temp_str);
            txt_bank.setBackground(pub_var.tosi);
            txt_shomare.setBackground(Color.yellow.darker());
            item_no=6;
            txt_shomare.requestFocus(true);
          break;
       } 
       case KeyEvent.VK_ESCAPE: 
       {exit_proc(1);break;
       } 
     }
     }
  } );
  
  
  // *************** txt_shomare *****************************************
  
  
  txt_shomare.addKeyListener(new KeyAdapter()
  { public void keyTyped(KeyEvent e)
     { if (Character.isLetter(e.getKeyChar())) e.consume();
     }
    // keyTyped drops any character that Character.isLetter accepts, whatever key produced it,
    // while this handler sees only the key codes VK_A to VK_Z; digits, spaces and punctuation pass
    // both and are left to the BigDecimal parse in exit_proc.
    public void keyPressed(KeyEvent e)
     { 
       // Letter keys are refused: the key press and its typed character are both consumed so the
       // letter is not inserted, keeping the text parseable as a number on save.
       if ((e.getKeyCode()>=KeyEvent.VK_A) && (e.getKeyCode()<=KeyEvent.VK_Z))
     {
         JOptionPane.showMessageDialog(null,"حروف مورد قبول نمیباشد - فقط عدد استفاده نمائید");
         e.consume();
         item_no=6;
     }
     else
     {
       switch (e.getKeyCode())
         {
          case KeyEvent.VK_ENTER: 
          {
              txt_shomare.setBackground(pub_var.tosi);
              txt_hesab.setBackground(Color.yellow.darker());
              item_no=7;
              txt_hesab.requestFocus(true);
              break;
          }
          case KeyEvent.VK_UP:
          {
              txt_shomare.setBackground(pub_var.tosi);
              txt_bank.setBackground(Color.yellow.darker());
              txt_bank.requestFocus(true);
              break;
          }
          case KeyEvent.VK_F2:
          {
              sw=false;
              test_aghlam();
              if (sw==true) exit_proc(0);
              else
              {
                 JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
                 item_no=6;
              }
              break;
          }
         case KeyEvent.VK_ESCAPE: 
            {exit_proc(1);
            break;} 
       }
     }
     }
  } );

    
  // *************** txt_hesab *****************************************
  
 
 
  txt_hesab.addKeyListener(new KeyAdapter()
  { public void keyPressed(KeyEvent e)
     { switch (e.getKeyCode())
       {
         // txt_hesab, txt_shahres, txt_ostan and txt_sharh only move focus on Enter and Up and
         // accept any text; emptiness is checked by test_aghlam when saving.
         case KeyEvent.VK_ENTER: 
         { txt_hesab.setBackground(pub_var.tosi);
           txt_shahres.setBackground(Color.yellow.darker());
           item_no=8;
           txt_shahres.requestFocus(true);
           break;
         }
         case KeyEvent.VK_UP:
         {
              txt_hesab.setBackground(pub_var.tosi);
              txt_shomare.setBackground(Color.yellow.darker());
              txt_shomare.requestFocus(true);
              break;
         }
         case KeyEvent.VK_F2:
         {
              sw=false;
              test_aghlam();
              if (sw==true) exit_proc(0);
              else
              {
                 JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
                 item_no=7;
              }
              break;
         }
         case KeyEvent.VK_ESCAPE: { exit_proc(1);break;
         } 
       }
     }
  } );
  
  // *************** txt_shahres *****************************************
  
 
 
  txt_shahres.addKeyListener(new KeyAdapter()
  { public void keyPressed(KeyEvent e)
     { switch (e.getKeyCode())
       {case KeyEvent.VK_ENTER: 
         { txt_shahres.setBackground(pub_var.tosi);
           txt_ostan.setBackground(Color.yellow.darker());
           item_no=9;
           txt_ostan.requestFocus(true);
           break;
         }
        case KeyEvent.VK_UP:
         {
              txt_shahres.setBackground(pub_var.tosi);
              txt_hesab.setBackground(Color.yellow.darker());
              txt_hesab.requestFocus(true);
              break;
         }
        case KeyEvent.VK_F2:
         {
              sw=false;
              test_aghlam();
              if (sw==true) exit_proc(0);
              else
              {
                 JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
                 item_no=8;
              }
              break;
         }
        case KeyEvent.VK_ESCAPE: { exit_proc(1);break;
        } 
       }
     }
  } );

  // *************** txt_ostan *****************************************
  
 
  txt_ostan.addKeyListener(new KeyAdapter()
  { public void keyPressed(KeyEvent e)
     { switch (e.getKeyCode())
       {case KeyEvent.VK_ENTER: 
         { txt_ostan.setBackground(pub_var.tosi);
           txt_sharh.setBackground(Color.yellow.darker());
           item_no=10;
           txt_sharh.requestFocus(true);
           break;
         }
        case KeyEvent.VK_UP:
         {
              txt_ostan.setBackground(pub_var.tosi);
              txt_shahres.setBackground(Color.yellow.darker());
              txt_shahres.requestFocus(true);
              break;
         }
        case KeyEvent.VK_F2:
         {
              sw=false;
              test_aghlam();
              if (sw==true) exit_proc(0);
              else
              {
                 JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
                 item_no=9;
              }
              break;
         }
        case KeyEvent.VK_ESCAPE: { exit_proc(1);break;
        } 
       }
     }
  } );
   // *************** txt_sharh *****************************************
  
 
 
  txt_sharh.addKeyListener(new KeyAdapter()
  { public void keyPressed(KeyEvent e)
     { switch (e.getKeyCode())
       {case KeyEvent.VK_ENTER: 
         { txt_sharh.setBackground(pub_var.tosi);
           txt_mablagh.setBackground(Color.yellow.darker());
           item_no=11;
           txt_mablagh.requestFocus(true);
           break;
         }
        case KeyEvent.VK_UP:
         {
              txt_sharh.setBackground(pub_var.tosi);
              txt_ostan.setBackground(Color.yellow.darker());
              txt_ostan.requestFocus(true);
              break;
         }
        case KeyEvent.VK_F2:
         {
              sw=false;
              test_aghlam();
              if (sw==true) exit_proc(0);
              else
              {
                 JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
                 item_no=10;
              }
              break;
         }
        case KeyEvent.VK_ESCAPE: { exit_proc(1);break;
        } 
       }
     }
  } );
  
   // *************** txt_mablagh *****************************************
  
  
  
  
 txt_mablagh.addKeyListener(new KeyAdapter()
  { public void keyPressed(KeyEvent e)
     { switch (e.getKeyCode())
       {case KeyEvent.VK_ENTER: 
         { 
           // Enter reformats the amount: the text goes through pub_var.remove_kama, is parsed as a
           // double and is printed again with nf, e.g. 2500000 shows as 2,500,000 in a
           // comma-grouping locale.
           try
           {
              txt_mablagh.setText(nf.format(Double.parseDouble(pub_var.remove_kama(txt_mablagh.getText().trim()))));
           }
            catch(NumberFormatException ex)
            {
               // Unparseable text is replaced by a single space, which test_aghlam treats as
               // empty, and focus stays here.
               txt_mablagh.setText(" ");
               item_no=11;
               JOptionPane.showMessageDialog(null,"به جز عدد کاراکتر دیگری مورد قبول نیست");
               break;
            }
           // A valid amount wraps focus round to txt_dar_cod with item_no 1, since the amount is
           // the last text field.
           txt_mablagh.setBackground(pub_var.tosi);
           txt_dar_cod.setBackground(Color.yellow.darker());
           item_no=1;
           txt_dar_cod.requestFocus(true);
           break;
         }
        case KeyEvent.VK_UP:
         {
              txt_mablagh.setBackground(pub_var.tosi);
              txt_sharh.setBackground(Color.yellow.darker());
              txt_sharh.requestFocus(true);
              break;
         }
        case KeyEvent.VK_F2:
         {
              sw=false;
              test_aghlam();
              if (sw==true)
              {
                  try
                  {
                     // On F2 the amount is reformatted the same way before exit_proc(0); a parse
                     // failure stops the save and clears the field instead.
                     txt_mablagh.setText(nf.format(Double.parseDouble(pub_var.remove_kama(txt_mablagh.getText().trim()))));
                     exit_proc(0);

                  } 
                  catch(NumberFormatException ex)
                  {
                     sw=false;
                     txt_mablagh.setText(" ");
                     item_no=11;
                     JOptionPane.showMessageDialog(null,"به جز عدد کاراکتر دیگری مورد قبول نیست");
                     break;
                  }
                  
              }
              else
              {
                 JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
                 item_no=11;
              }
              break;
         }
        case KeyEvent.VK_ESCAPE: { exit_proc(1);break;
        } 
       }
     }
  } );
 
 
  // *************** jcombo_vaziat *****************************************
 
 
  jcombo_vaziat.addKeyListener(new KeyAdapter()
  { public void keyPressed(KeyEvent e)
     { switch (e.getKeyCode())
       {
        // Enter on the combo sends focus back to txt_dar_cod but does not change item_no.
        case KeyEvent.VK_ENTER: { txt_mablagh.setBackground(pub_var.tosi);
                                   txt_dar_cod.setBackground(Color.yellow.darker());
                                   txt_dar_cod.requestFocus(true);
                                   break;}
                  
        case KeyEvent.VK_F2:{sw=false;test_aghlam();
                                 if (sw==true) exit_proc(0);
                                 else 
                                 {
                                   JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
                                   item_no=1;
                                 }
                                 break;}
        case KeyEvent.VK_ESCAPE: { exit_proc(1);break;} 
          
       }
     }
  } );
 
// ******** action listener all buttons in window **************
 
 

 // ***** SABT=F2 **************************************
 
 
 
  butt_sabt.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
          // Clicking save runs the same check as F2; on failure item_no goes back to 1, so
          // reactivation focuses the first field.
          sw=false;
          test_aghlam();
          if (sw==true) 
          { exit_proc(0);
          }
          else
          { JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
            item_no=1;
          }
      }
    });
    
  // ***** ESCAPE **************************************
  
 
 
    butt_enseraf.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
          exit_proc(1);
      }
    });
   // ****** dialog Window Listener *********
 
  
  
  
      this.addWindowListener(new WindowAdapter()
     {
       public void windowClosing(WindowEvent e)
       {
         // Closing the window counts as cancel and writes nothing.
         exit_proc(1);
       }
       public void windowActivated(WindowEvent e)
       {
            // Returns focus to the field recorded in item_no each time the dialog is activated,
            // including after each modal message or picker closes; only case 1 also restores the
            // yellow highlight, and values outside 1 to 11 do nothing.
            switch (item_no)
            {
             case 1:
              { txt_dar_cod.setBackground(Color.yellow.darker());
                txt_dar_cod.requestFocus(true);
                break;
              }
             case 2:
              { txt_sader_cod.requestFocus(true);
                break;
              }
             case 3:
              { rcvd_field.requestFocus(true);
                break;
              }
             case 4:
              { wrtd_field.requestFocus(true);
                break;
              }
             case 5:
              { txt_bank.requestFocus(true);
                break;
              }
             case 6:
              { txt_shomare.requestFocus(true);
                break;
              }
             case 7:
              { txt_hesab.requestFocus(true);
                break;
              }
             case 8:
              { txt_shahres.requestFocus(true);
                break;
              }
             case 9:
              { txt_ostan.requestFocus(true);
                break;
              }
             case 10:
              { txt_sharh.requestFocus(true);
                break;
              }
             case 11:
              { txt_mablagh.requestFocus(true);
                break;
              }
           }
       }
     });
    

    
  }//end of function jbinit

  /**
   * 1-based substring: beg is the position of the first character and tol the length, so
   * substr("11/03",1,2) gives "11"; a range past the end throws StringIndexOutOfBoundsException.
   */
  static String substr(String in,int beg,int tol)
  { return in.substring(beg-1,beg-1+tol);
  }
  
  // ************internal function *************

  void test_aghlam()
  {  // every field must be filled in
     // Starts true and turns false on any blank field; a field holding only spaces counts as
     // blank. Only presence is checked, not format, and the combo is not checked.
     sw=true;
     
     if (txt_dar_cod.getText().trim().length()==0) sw=false;
     if (txt_sader_cod.getText().trim().length()==0) sw=false;
     if (rcvd_field.getText().trim().length()==0) sw=false;
     if (wrtd_field.getText().trim().length()==0) sw=false;
     if (txt_bank.getText().trim().length()==0) sw=false;
     if (txt_shomare.getText().trim().length()==0) sw=false;
     if (txt_hesab.getText().trim().length()==0) sw=false;
     if (txt_shahres.getText().trim().length()==0) sw=false;
     if (txt_ostan.getText().trim().length()==0) sw=false;
     if (txt_sharh.getText().trim().length()==0) sw=false; 
     if (txt_mablagh.getText().trim().length()==0) sw=false;
     return ;
  }
  //move from data to var for edit
  private void Read_to_var() {
   // Moves back to row_no in case the cursor was moved after the constructor ran.
   qs_new.goToRow(row_no);
   jcombo_state=jcombo_vaziat.getSelectedIndex();
   txt_dar_cod.setText(qs_new.getString("daryaft_code"));
   txt_dar_nam.setText(qs_new.getString("daryaft_name"));
   txt_sader_cod.setText(qs_new.getString("sader_code"));
   txt_sader_nam.setText(qs_new.getString("sader_name"));
   rcvd_field.setText(qs_new.getString("sodor"));
   wrtd_field.setText(qs_new.getString("sarresid"));
   txt_bank.setText(qs_new.getString("name_bank"));
   // The cheque number goes through nf and pub_var.remove_kama, with a leading space added;
   // exit_proc trims that space before parsing it with BigDecimal.
   txt_shomare.setText(" "+pub_var.remove_kama(nf.format(qs_new.getBigDecimal("sh_check"))));
   txt_hesab.setText(qs_new.getString("hesab_no"));
   txt_shahres.setText(qs_new.getString("shahrestan"));
   txt_ostan.setText(qs_new.getString("ostan"));
   txt_sharh.setText(qs_new.getString("sharh"));
   // The amount is converted through a double before formatting, so nf shows at most three
   // fraction digits, e.g. 2500000 becomes 2,500,000 in a comma-grouping locale.
   txt_mablagh.setText(nf.format(Double.parseDouble(qs_new.getBigDecimal("mablagh").toString())));
   // vaziat_cod 1 to 8 selects items 0 to 7, and 0 gives -1, which clears the selection; a value
   // above 8 or below 0 makes setSelectedIndex throw IllegalArgumentException, which ends jbInit
   // before any listener is registered.
   jcombo_vaziat.setSelectedIndex(qs_new.getInt("vaziat_cod")-1);
  }

///////////////////////////////////////////////////
//Method to write the fields back to the row (kodom == 0) and close the window
 public void exit_proc(int kodom) {
  
 try{  
  
 // Only code 0 writes the fields back to the row; every other value just closes the dialog. The
 // dialog is hidden and disposed unless an exception occurs, which leaves it open.
 if (kodom == 0) {
          // The row is selected again so the writes land on row_no even if the cursor moved while
          // the dialog was open.
          qs_new.goToRow(row_no);
          // Both numbers are parsed before any column is written, so bad text leaves the row as it was.
          BigDecimal sh=new BigDecimal(txt_shomare.getText().trim());
          BigDecimal xx=new BigDecimal(pub_var.remove_kama(txt_mablagh.getText().trim()));
          // pub_var.new_upd_del is set to 1 only after both numbers have parsed, so a failed parse
          // leaves it unchanged.
          pub_var.new_upd_del=1;
          // A row whose tagir is + keeps +, and any other value is replaced by *;
          // compareToIgnoreCase returns 0 only for an equal string.
          if (qs_new.getString("tagir").compareToIgnoreCase("+")== 0)
              qs_new.setString("tagir", "+");
          else qs_new.setString("tagir","*");
          // tike is reset to a single space on every save.
          qs_new.setString("tike"," ");
          // Stores the status as index + 1 together with the item's text, e.g. index 2 gives
          // vaziat_cod 3.
          qs_new.setInt("vaziat_cod",jcombo_vaziat.getSelectedIndex() + 1);
          qs_new.setString("vaziat",jcombo_vaziat.getSelectedItem().toString());       
          // Codes and names are written as shown, including any leading space the name labels got
          // from the Enter and F1 handlers.
          qs_new.setString("sader_code",txt_sader_cod.getText()); 
          qs_new.setString("sader_name",txt_sader_nam.getText()); 
          qs_new.setString("daryaft_code",txt_dar_cod.getText());
          qs_new.setString("daryaft_name",txt_dar_nam.getText());
          // Dates are written untrimmed, in the slash layout built by the date listeners or as
          // they were loaded.
          qs_new.setString("sodor",rcvd_field.getText());
          qs_new.setString("sarresid",wrtd_field.getText());
          qs_new.setString("name_bank",txt_bank.getText());
          // The cheque number is parsed back with BigDecimal after trimming, so any character
          // other than a plain number, including a grouping separator, throws above and is caught
          // below, which shows the error and keeps the dialog open without any column being
          // written.
          qs_new.setBigDecimal("sh_check",sh);
          qs_new.setString("hesab_no",txt_hesab.getText());
          qs_new.setString("shahrestan",txt_shahres.getText()); 
          qs_new.setString("ostan",txt_ostan.getText()); 
          qs_new.setString("sharh",txt_sharh.getText());
          // The amount column gets the BigDecimal parsed at the start rather than the formatted
          // text shown in the field.
          qs_new.setBigDecimal("mablagh",xx);
      }
    }catch(Exception ex)
    {
         // Any exception is shown with its message, and the method returns before the hide and
         // dispose below, so the user can correct the fields.
         JOptionPane.showMessageDialog(null," : خطا "+ex.getMessage());   
         return;
    }    
         inee.setVisible(false);
         inee.dispose();
         // System.gc only requests a collection; nothing here depends on it running.
         System.gc();

}

}//end of main class
