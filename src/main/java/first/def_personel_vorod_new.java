/*
 * Collects one monthly record for an account in a work group and, on save, appends it to the
 * QueryDataSet handed to the constructor, with a computed total in its jam column. Input moves
 * field by field: Enter validates the current field, sets item_no to the next field's number,
 * paints that field yellow and gives it focus. F2 or the save button run test_aghlam and, when sw
 * comes back true, exit_proc(0), which fills the new row and calls get_salary to price its hours
 * and days against the goroh row of the chosen group. Escape, the cancel button and closing the
 * window call exit_proc(1), which closes without writing. F1 opens the def_gor or def_kala picker
 * and reads the choice back from pub_var.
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
import java.awt.Toolkit;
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
import javax.swing.border.EtchedBorder;

import variables.pub_var;

public class def_personel_vorod_new extends JDialog {
  NumberFormat nf = NumberFormat.getInstance();
  /**
   * Result of the last test_aghlam call. It is true only when the group code, account code, year
   * and month are all non-blank. Each save path clears it, calls test_aghlam, then reads it.
   */
  boolean sw=false;
  /**
   * Same object as this. exit_proc hides and disposes the dialog through it.
   */
  JDialog inee = this;
  JLabel jLabel1 = new JLabel();
  /**
   * Text fields start as a single space, so setCaretPosition(1) in jbInit stays within the text
   * length. trim() turns that space into the blank that test_aghlam and the Enter handlers test
   * for.
   */
  JTextField txt_goroh_cod = new JTextField(" ");
  /**
   * Shows goroh.name after a successful lookup or a def_gor pick. It is a label, so the user
   * cannot edit it.
   */
  JLabel txt_goroh_nam = new JLabel();
  JLabel jLabel2 = new JLabel();
  JTextField txt_saheb_cod = new JTextField(" ");
  JLabel txt_saheb_nam = new JLabel();
  JLabel jLabel3 = new JLabel();
  /**
   * sal_field and mah_field are seeded from pub_var.date_roz through the 1-based substr:
   * characters 1 to 4, and characters 6 to 7. These are field initializers, so they run before the
   * constructor's try. A null or too-short date_roz therefore throws out of the constructor
   * instead of reaching its message box.
   */
  JTextField sal_field = new JTextField(substr(pub_var.date_roz,1,4));
  JLabel jLabel4 = new JLabel();
  JTextField mah_field = new JTextField(substr(pub_var.date_roz,6,2));

  JLabel jLabel5 = new JLabel();
  JTextField txt_takhir = new JTextField(" ");
  JLabel jLabel6 = new JLabel();
  JTextField txt_kasr_kar = new JTextField(" ");
  JLabel jLabel7 = new JLabel();
  JTextField txt_ezaf_kar = new JTextField(" ");

  JLabel jLabel8 = new JLabel();
  JTextField txt_mor_esteh = new JTextField(" ");
  JLabel jLabel9 = new JLabel();
  JTextField txt_mor_estel = new JTextField(" ");


  JLabel jLabel10 = new JLabel();
  JTextField txt_gheibat = new JTextField(" ");
  JLabel jLabel11 = new JLabel();
  JTextField txt_mamoryat = new JTextField(" ");

  JLabel jLabel12 = new JLabel();
  /**
   * Styled in jbInit but never added to the content pane, so it cannot be typed into. Its text
   * stays a single space until test_aghlam sets it to 0.0, and exit_proc then stores that value in
   * karkard.
   */
  JTextField txt_karkard = new JTextField(" ");

  JLabel jLabel13 = new JLabel();
  JTextField txt_padash = new JTextField(" ");
  JLabel jLabel14 = new JLabel();
  /**
   * Styled but not placed on the form and never read. The jam column gets get_salary's result
   * instead.
   */
  JTextField txt_jam = new JTextField(" ");
  JButton butt_enseraf = new JButton("انصراف = Esc");
  JButton butt_sabt = new JButton("ثبت = F2");

  /**
   * Dataset supplied by the caller. exit_proc appends the new row to it, and get_salary reads that
   * row's values back from it.
   */
  QueryDataSet qs_new;
  /**
   * Used by the account-code handlers to normalize a typed or picked code (standard) and to look
   * up its name (cod_to_name).
   */
  code_pars cp=new code_pars();
  /**
   * Number of the field being edited, 1 to 13 in screen order, with 12 being txt_karkard.
   * windowActivated switches on it to restore focus. Each failed F2 resets it to its own field.
   */
  int item_no=1;
  /**
   * Stores qs before jbInit so the listeners can reach qs_new. Any exception from jbInit or pack
   * is shown in a message box, and construction still completes.
   */
  public def_personel_vorod_new(Frame frame, String title, boolean modal,QueryDataSet qs) {
    super(frame, title, modal);
    qs_new=qs;

    try  {
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch(Exception ex) {
      javax.swing.JOptionPane.showMessageDialog(null,ex.getMessage());
    }
  }

  /**
   * Builds the form in three stages. First it styles every label and field, then places them with
   * absolute XYConstraints, and finally attaches a key listener to each visible input plus the
   * button and window listeners.
   */
  private void jbInit() throws Exception {
    
this.getContentPane().setBackground(pub_var.tosi.darker().darker());
jLabel1.setText(" کد گروه کاری");
jLabel1.setForeground(Color.white);
jLabel1.setFont(pub_var.times_plain20);
jLabel1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
txt_goroh_cod.setFont(pub_var.adad23);
// Swing throws IllegalArgumentException when the caret is set past the text length. With the
// initial one-space text, 1 is the highest valid position.
txt_goroh_cod.setCaretPosition(1);
txt_goroh_cod.setBackground(pub_var.tosi);
txt_goroh_cod.setBorder(BorderFactory.createLineBorder(Color.black, 1));
txt_goroh_nam.setForeground(Color.white);
txt_goroh_nam.setFont(pub_var.times_bold16);
txt_goroh_nam.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
txt_goroh_nam.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

jLabel2.setText(" کد حساب شخص  ");
jLabel2.setForeground(Color.white);
jLabel2.setFont(pub_var.times_plain20);
jLabel2.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
txt_saheb_cod.setBackground(pub_var.tosi);
txt_saheb_cod.setFont(pub_var.adad23);
txt_saheb_cod.setCaretPosition(1);
txt_saheb_cod.setBorder(BorderFactory.createLineBorder(Color.black, 1));

txt_saheb_nam.setForeground(Color.white);
txt_saheb_nam.setFont(pub_var.times_bold16);
txt_saheb_nam.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
txt_saheb_nam.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

jLabel3.setText(" سال");
jLabel3.setForeground(Color.white);
jLabel3.setFont(pub_var.times_plain20);
jLabel3.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
sal_field.setBackground(pub_var.tosi);
sal_field.setFont(pub_var.adad25);
// Caret 4 relies on sal_field holding the four characters substr took from date_roz. mah_field
// uses 2 for its two characters.
sal_field.setCaretPosition(4);
sal_field.setBorder(BorderFactory.createLineBorder(Color.black, 1));
jLabel4.setText(" ماه");
jLabel4.setForeground(Color.white);
jLabel4.setFont(pub_var.times_plain20);
jLabel4.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
mah_field.setBackground(pub_var.tosi);
  mah_field.setCaretPosition(2);
  mah_field.setFont(pub_var.adad25);
  mah_field.setBorder(BorderFactory.createLineBorder(Color.black, 1));

jLabel5.setText(" تاخیر(ساعت)");
jLabel5.setForeground(Color.white);
jLabel5.setFont(pub_var.times_plain20);
jLabel5.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
txt_takhir.setBackground(pub_var.tosi);
  txt_takhir.setFont(pub_var.adad23);
  txt_takhir.setCaretPosition(1);
  // The numeric fields are forced left-to-right, while their labels run right-to-left.
  txt_takhir.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
  txt_takhir.setBorder(BorderFactory.createLineBorder(Color.black, 1));

jLabel6.setText(" کسر کار(ساعت)");
jLabel6.setForeground(Color.white);
jLabel6.setFont(pub_var.times_plain20);
jLabel6.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

txt_kasr_kar.setBackground(pub_var.tosi);
  txt_kasr_kar.setCaretPosition(1);
  txt_kasr_kar.setFont(pub_var.adad25);
  txt_kasr_kar.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
  txt_kasr_kar.setBorder(BorderFactory.createLineBorder(Color.black, 1));
jLabel7.setText(" اضافه کار(ساعت)");
jLabel7.setForeground(Color.white);
jLabel7.setFont(pub_var.times_plain20);
jLabel7.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
txt_ezaf_kar.setBackground(pub_var.tosi);
txt_ezaf_kar.setFont(pub_var.adad25);
  txt_ezaf_kar.setCaretPosition(1);
  txt_ezaf_kar.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
  txt_ezaf_kar.setBorder(BorderFactory.createLineBorder(Color.black, 1));
jLabel8.setText(" استحقاقی(روز)");
jLabel8.setForeground(Color.white);
jLabel8.setFont(pub_var.times_plain20);
jLabel8.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
txt_mor_esteh.setBackground(pub_var.tosi);
txt_mor_esteh.setCaretPosition(1);
  txt_mor_esteh.setFont(pub_var.adad25);
    txt_mor_esteh.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
  txt_mor_esteh.setBorder(BorderFactory.createLineBorder(Color.black, 1));
jLabel9.setText(" استعلاجی(روز)");
jLabel9.setForeground(Color.white);
jLabel9.setFont(pub_var.times_plain20);
jLabel9.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

txt_mor_estel.setBackground(pub_var.tosi);
txt_mor_estel.setFont(pub_var.adad25);
  txt_mor_estel.setCaretPosition(1);
  txt_mor_estel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
  txt_mor_estel.setBorder(BorderFactory.createLineBorder(Color.black, 1));

jLabel10.setText(" غیبت(روز)");
jLabel10.setForeground(Color.white);
jLabel10.setFont(pub_var.times_plain20);
jLabel10.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
txt_gheibat.setBackground(pub_var.tosi);
txt_gheibat.setFont(pub_var.adad25);
  txt_gheibat.setCaretPosition(1);
  txt_gheibat.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
  txt_gheibat.setBorder(BorderFactory.createLineBorder(Color.black, 1));
  jLabel11.setText(" ماموریت(روز)");
  jLabel11.setForeground(Color.white);
  jLabel11.setFont(pub_var.times_plain20);
  jLabel11.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
  txt_mamoryat.setBackground(pub_var.tosi);
  txt_mamoryat.setFont(pub_var.adad25);
  txt_mamoryat.setCaretPosition(1);
    txt_mamoryat.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    txt_mamoryat.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    jLabel12.setText(" کارکرد(روز)");
    jLabel12.setForeground(Color.white);
    jLabel12.setFont(pub_var.times_plain20);
    jLabel12.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_karkard.setBackground(pub_var.tosi);
    txt_karkard.setFont(pub_var.adad25);
    txt_karkard.setCaretPosition(1);
      txt_karkard.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    txt_karkard.setBorder(BorderFactory.createLineBorder(Color.black, 1));

    jLabel13.setText("مبلغ پاداش");
    jLabel13.setForeground(Color.white);
    jLabel13.setFont(pub_var.times_plain20);
    jLabel13.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

    txt_padash.setBackground(pub_var.tosi);
    txt_padash.setFont(pub_var.adad25);
    txt_padash.setCaretPosition(1);
    txt_padash.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    txt_padash.setBorder(BorderFactory.createLineBorder(Color.black, 1));

    jLabel14.setText("قابل پرداخت");
    jLabel14.setForeground(Color.white);
    jLabel14.setFont(pub_var.times_plain20);
    jLabel14.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_jam.setBackground(pub_var.tosi);
    txt_jam.setFont(pub_var.adad25);

    txt_jam.setCaretPosition(1);
    txt_jam.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    txt_jam.setBorder(BorderFactory.createLineBorder(Color.black, 1));

    // Icons are loaded from files under pub_var.source_path/images.
    butt_enseraf.setIcon(new ImageIcon(pub_var.source_path+"/images/undo.png"));
    butt_enseraf.setFont(pub_var.times_plain20);
    butt_enseraf.setBorder(BorderFactory.createRaisedBevelBorder());
    butt_sabt.setIcon(new ImageIcon(pub_var.source_path+"/images/sabt.png"));
   butt_sabt.setBorder(BorderFactory.createRaisedBevelBorder());
   butt_sabt.setFont(pub_var.times_plain20);
   this.getContentPane().setLayout(new XYLayout(400, 400));


   // Each component gets an absolute x, y, width and height. Each 50-pixel row has a right pair
   // (label at 610, field at 450) and a left pair (label at 200, field at 50).
   this.getContentPane().add(jLabel1,    new XYConstraints(610, 20, 130, 30));
   this.getContentPane().add(txt_goroh_cod, new XYConstraints(450, 20, 160, 31));
this.getContentPane().add(txt_goroh_nam, new XYConstraints(50, 20, 384, 31));
this.getContentPane().add(jLabel2, new XYConstraints(610, 70, 130, 30));
this.getContentPane().add(txt_saheb_cod, new XYConstraints(450, 70, 160, 31));
this.getContentPane().add(txt_saheb_nam, new XYConstraints(50, 70, 384, 31));
this.getContentPane().add(jLabel3, new XYConstraints(610, 120, 130, 30));
this.getContentPane().add(sal_field, new XYConstraints(450, 120, 160, 31));
this.getContentPane().add(jLabel4, new XYConstraints(200, 120, 130, 30));
this.getContentPane().add(mah_field, new XYConstraints(50, 120, 160, 31));
this.getContentPane().add(jLabel5, new XYConstraints(610, 170, 130, 30));
this.getContentPane().add(txt_takhir, new XYConstraints(450, 170, 160, 31));
this.getContentPane().add(jLabel6, new XYConstraints(200, 170, 130, 30));
this.getContentPane().add(txt_kasr_kar, new XYConstraints(50, 170, 160, 31));
this.getContentPane().add(jLabel7, new XYConstraints(610, 220, 130, 30));
this.getContentPane().add(txt_ezaf_kar, new XYConstraints(450, 220, 160, 31));

this.getContentPane().add(jLabel8, new XYConstraints(200, 220, 130, 30));
this.getContentPane().add(txt_mor_esteh, new XYConstraints(50, 220, 160, 31));
this.getContentPane().add(jLabel9, new XYConstraints(610, 270, 130, 30));
this.getContentPane().add(txt_mor_estel, new XYConstraints(450, 270, 160, 31));

this.getContentPane().add(jLabel10, new XYConstraints(200, 270, 130, 30));
this.getContentPane().add(txt_gheibat, new XYConstraints(50, 270, 160, 31));
this.getContentPane().add(jLabel11,       new XYConstraints(610, 320, 130, 30));
this.getContentPane().add(txt_mamoryat, new XYConstraints(450, 320, 160, 31));
// jLabel12 with txt_karkard and jLabel14 with txt_jam are not placed, so the row after
// txt_mamoryat holds only txt_padash.
this.getContentPane().add(jLabel13,   new XYConstraints(610, 370, 130, 30));
this.getContentPane().add(txt_padash, new XYConstraints(450, 370, 160, 31));


// Both buttons sit on one row at y 460: cancel on the left, save on the right.
this.getContentPane().add(butt_enseraf, new XYConstraints(50, 460, 150, 32));
   this.getContentPane().add(butt_sabt,    new XYConstraints(600, 460, 130, 32));
   // Group-code field: Enter looks the code up in goroh, F2 tries to save, Escape cancels and F1
   // opens the def_gor picker.
   txt_goroh_cod.addKeyListener(new java.awt.event.KeyAdapter() {
         public void keyPressed(KeyEvent e) {
           switch (e.getKeyCode()){
               case KeyEvent.VK_ENTER:
                 // Enter on a blank code does nothing, so focus and item_no stay on this field.
                 if(txt_goroh_cod.getText().trim().length()!=0){
                   QueryDataSet qdss=new QueryDataSet();
                   try{
                   // The code enters the SQL as a parsed int, so text such as 12a fails
                   // Integer.parseInt and shows the error box.
                   pub_var.query(qdss,"select * from goroh where code="+Integer.parseInt(txt_goroh_cod.getText().trim()));}
                   catch (Exception ee){javax.swing.JOptionPane.showMessageDialog(null,"کد وارد شده صحیح نمیباشد");}
                   qdss.open();
                   // Marks the first column of the result as its row identifier.
                   qdss.setRowId(qdss.getColumn(0).getColumnName(),true);

                   // No goroh row means the code is not defined. item_no stays 1, so focus comes
                   // back here when the message box closes.
                   if(qdss.rowCount()==0){
                     javax.swing.JOptionPane.showMessageDialog(null,"گروه کاری با این کد تعریف نشده");
                     item_no=1;}
                   else {
                      txt_goroh_nam.setText(""+qdss.getString("name"));
                      // Writing back getInt("code") normalizes the typed text; for example, 007 is
                      // shown as 7.
                      txt_goroh_cod.setText(""+qdss.getInt("code"));
                      txt_goroh_cod.setBackground(pub_var.tosi);
                      // Yellow marks the field expected next. Each handler restores pub_var.tosi
                      // on the field it leaves.
                      txt_saheb_cod.setBackground(Color.yellow.darker());
                      item_no=2;
                      txt_saheb_cod.requestFocus(true);
                   }
                   qdss.close();
                   }
               break;
               case KeyEvent.VK_F2:
                  // Every F2 handler follows this pattern: clear sw, let test_aghlam set it, then
                  // save and close on true, or otherwise report the problem and keep item_no on
                  // the current field.
                  sw=false;
                  test_aghlam();
                  if(sw)
                      exit_proc(0);
                   else {
                      item_no=1;
                      javax.swing.JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
                   }
               break;
             case KeyEvent.VK_ESCAPE:
                     // Escape zeroes pub_var.kol_cod before closing. Only the first five field
                     // listeners do this; the later ones, the cancel button and windowClosing call
                     // exit_proc(1) directly.
                     pub_var.kol_cod=0;
                    exit_proc(1);
               break;
               case KeyEvent.VK_F1:
                   // The picker is sized from the screen: 28% of its width and 90% of its height.
                   // A 1920x1080 screen gives 537 by 972, because integer division truncates
                   // 537.6.
                   Dimension scr_dim=Toolkit.getDefaultToolkit().getScreenSize();
             int width=scr_dim.width;
               int height =scr_dim.height*90/100;
               JDialog jd=new def_gor(null,"",true,1);
               jd.setSize(width*28/100,height);

               jd.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
               jd.setTitle("");
               jd.setLocation(100,20);
               jd.setVisible(true);
               jd=null;
                // The picker's result comes back through pub_var. A non-zero temp_int is taken as
                // the chosen group code and temp_str as its name, and the form advances as it does
                // after a successful Enter.
                if( pub_var.temp_int!=0){
                      txt_goroh_nam.setText(""+pub_var.temp_str);
                      txt_goroh_cod.setText(""+pub_var.temp_int);
                      txt_goroh_cod.setBackground(pub_var.tosi);
                      txt_saheb_cod.setBackground(Color.yellow.darker());
                      item_no=2;
                      txt_saheb_cod.requestFocus(true);
                   }
                break;
            }}});

// Account-code field: Enter validates and names the code, F1 opens the def_kala picker, and F2 and
// Escape behave as in the group-code field.
txt_saheb_cod.addKeyListener(new java.awt.event.KeyAdapter() {
  public void keyPressed(KeyEvent e) {
    switch (e.getKeyCode()){
        case KeyEvent.VK_ENTER:
          if(txt_saheb_cod.getText().trim().length()!=0) {
               String cod="";
               // cp.standard normalizes the typed code and cod_to_name returns its name. An empty
               // name rejects the code, which clears the field and keeps focus here with item_no
               // 2.
               cod=cp.standard(txt_saheb_cod.getText().trim());
               String n=cp.cod_to_name(cod);
               if(n.trim().length()==0){
                 javax.swing.JOptionPane.showMessageDialog(null,"کد حساب اشتباه میباشد");
                 // consume() stops further handling of this Enter event. The break leaves the
                 // switch early, so none of the naming code below runs.
                 e.consume();
                 txt_saheb_cod.setText("");
                item_no=2;
                txt_saheb_cod.requestFocus(true);
                break;
               }
               txt_saheb_cod.setText(cod);
               // After cod_to_name, the pub_var code levels choose the name to show. kol_nam is
               // shown when only kol_cod is non-zero, moin_nam when kol_cod and moin_cod are, and
               // taf_nam when all three are. Any other combination leaves txt_saheb_nam unchanged.
               if((pub_var.kol_cod!=0)&&(pub_var.moin_cod==0)&&(pub_var.taf_cod==0))
                   txt_saheb_nam.setText(" "+pub_var.kol_nam);
               if((pub_var.kol_cod!=0)&&(pub_var.moin_cod!=0)&&(pub_var.taf_cod==0))
                   txt_saheb_nam.setText(" "+pub_var.moin_nam);
               if((pub_var.kol_cod!=0)&&(pub_var.moin_cod!=0)&&(pub_var.taf_cod!=0))
                   txt_saheb_nam.setText(" "+pub_var.taf_nam);
               txt_saheb_cod.setBackground(pub_var.tosi);
               sal_field.setBackground(Color.yellow.darker());
               item_no=3;
               sal_field.requestFocus(true);
           }
           break;
           case KeyEvent.VK_F2:
              sw=false;
              test_aghlam();
              if(sw)
                  exit_proc(0);
               else {
                  item_no=2;
                  javax.swing.JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
               }
	       break;
           case KeyEvent.VK_ESCAPE:

                 pub_var.kol_cod=0;
                exit_proc(1);
           break;
           case KeyEvent.VK_F1:

             JDialog hes1 = new def_kala(null, "Issue Cheque", true, true, "",
                                              "", 0);
     hes1.setFont(pub_var.times_bold16);

     // The picker is placed 680 pixels left of the right edge of pub_var.Scr_Size, so a width of
     // 1920 gives x 1240.
     int x = pub_var.Scr_Size.width - 680;
     hes1.setLocation(x, 70);
     hes1.setVisible(true);
     hes1 = null;
               // When the picker leaves kol_cod non-zero, the code is rebuilt as kol-moin-taf and
               // passed through cp.standard; for example, 12, 3 and 0 give 12-3-0. The name shown
               // is moin_nam when taf_cod is 0, and taf_nam otherwise.
               if(pub_var.kol_cod!=0){
                 String cod=Integer.toString(pub_var.kol_cod).trim()+"-"+Integer.toString(pub_var.moin_cod).trim()+"-"+Integer.toString(pub_var.taf_cod).trim();
                 cod=cp.standard(cod);
                 if(pub_var.taf_cod==0)
                     txt_saheb_nam.setText(" "+pub_var.moin_nam);
                 else txt_saheb_nam.setText(" "+pub_var.taf_nam);
                 txt_saheb_cod.setText(cod);
                 txt_saheb_cod.setBackground(pub_var.tosi);
                 sal_field.setBackground(Color.yellow.darker());
                 item_no=3;
                 sal_field.requestFocus(true);
               }
           break;
         }
}});

sal_field.addKeyListener(new java.awt.event.KeyAdapter() {
  public void keyPressed(KeyEvent e) {
    switch (e.getKeyCode()){
        case KeyEvent.VK_ENTER:
        try{
            // The year only has to parse as an int. temp exists just to force the parse, and no
            // range is checked.
            int temp=Integer.parseInt(sal_field.getText().trim());
            sal_field.setBackground(pub_var.tosi);
            mah_field.setBackground(Color.yellow.darker());
            item_no=4;
            mah_field.requestFocus(true);
          }
        catch (Exception ee){javax.swing.JOptionPane.showMessageDialog(null,  "فقط عدد مورد قبول میباشد");}

	       break;
	   case KeyEvent.VK_F2:
	     sw=false;
             test_aghlam();
             if(sw)
                 exit_proc(0);
              else {
                 javax.swing.JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
                 item_no=3;
              }
       break;
       case KeyEvent.VK_ESCAPE:

               pub_var.kol_cod=0;
               exit_proc(1);
             break;
        }
}});


mah_field.addKeyListener(new java.awt.event.KeyAdapter() {
  public void keyPressed(KeyEvent e) {
    switch (e.getKeyCode()){
        case KeyEvent.VK_ENTER:
        try{
        	// Same int-only check as the year, so a month of 0 or 13 is accepted here.
        	int temp=Integer.parseInt(mah_field.getText().trim());

            mah_field.setBackground(pub_var.tosi);
            txt_takhir.setBackground(Color.yellow.darker());
            item_no=5;
            txt_takhir.requestFocus(true);
          }
        catch (Exception ee){javax.swing.JOptionPane.showMessageDialog(null,  "فقط عدد مورد قبول میباشد");}

	       break;
	   case KeyEvent.VK_F2:
	     sw=false;
             test_aghlam();
             if(sw)
                 exit_proc(0);
              else {
                javax.swing.JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
                 item_no=4;
              }
       break;
       case KeyEvent.VK_ESCAPE:

               pub_var.kol_cod=0;
               exit_proc(1);
             break;
        }
}});

txt_takhir.addKeyListener(new java.awt.event.KeyAdapter() {
  public void keyPressed(KeyEvent e) {
    switch (e.getKeyCode()){
        case KeyEvent.VK_ENTER:

	 try{
	 // A blank hour field becomes 0.0 before parsing, so Enter on an empty field moves on.
	 if(txt_takhir.getText().trim().length()==0)
		txt_takhir.setText("0.0");
	 // t is the full value and tt the integer that remove_ashar leaves, so t - tt is the part
	 // after the point. For example, 2.45 passes with 0.45, while 2.75 is refused with 0.75. A
	 // value of 2.5 also passes, and get_salary later reads it as 50 minutes, not 30.
	 float t=Float.parseFloat(txt_takhir.getText().trim());
	 float tt=Float.parseFloat(pub_var.remove_ashar(txt_takhir.getText().trim()));
	 // the fractional part holds minutes, so it may not exceed 59
	 if(t-tt>0.6){
                    javax.swing.JOptionPane.showMessageDialog(null,"رقم پس از اعشار به دقیقه میباشد و نمیتواند بالاتر از 59 دقیقه باشد");
                    item_no=5;
                    // This break leaves the switch from inside the try, which skips the advance
                    // and keeps item_no on this field.
                    break;
                    }
            txt_takhir.setBackground(pub_var.tosi);
            txt_kasr_kar.setBackground(Color.yellow.darker());
            item_no=6;
            txt_kasr_kar.requestFocus(true);
          }
        catch (Exception ee){javax.swing.JOptionPane.showMessageDialog(null,  ee.getMessage()+"فقط عدد مورد قبول میباشد");}

	       break;
	   case KeyEvent.VK_F2:
	     sw=false;
             test_aghlam();
             if(sw)
                 exit_proc(0);
              else {
                 item_no=5;
                 javax.swing.JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
              }
       break;
     case KeyEvent.VK_ESCAPE:
             pub_var.kol_cod=0;
             exit_proc(1);
     break;
        }
}});


// Same hour checks as txt_takhir. From this field on, Escape leaves pub_var.kol_cod unchanged.
txt_kasr_kar.addKeyListener(new java.awt.event.KeyAdapter() {
  public void keyPressed(KeyEvent e) {
    switch (e.getKeyCode()){
        case KeyEvent.VK_ENTER:

	 try{
	 if(txt_kasr_kar.getText().trim().length()==0)
		txt_kasr_kar.setText("0.0");
	 float t=Float.parseFloat(txt_kasr_kar.getText().trim());
	 float tt=Float.parseFloat(pub_var.remove_ashar(txt_kasr_kar.getText().trim()));
	 if(t-tt>0.6){
                    javax.swing.JOptionPane.showMessageDialog(null,"رقم پس از اعشار به دقیقه میباشد و نمیتواند بالاتر از 59 دقیقه باشد");
                    item_no=6;
                    break;
                    }
            txt_kasr_kar.setBackground(pub_var.tosi);
            txt_ezaf_kar.setBackground(Color.yellow.darker());
            item_no=7;
            txt_ezaf_kar.requestFocus(true);
          }
        catch (Exception ee){javax.swing.JOptionPane.showMessageDialog(null,  "فقط عدد مورد قبول میباشد");}

	       break;
	   case KeyEvent.VK_F2:
	     sw=false;
             test_aghlam();
             if(sw)
                 exit_proc(0);
              else {
                 javax.swing.JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
                 item_no=6;
              }
       break;
     case KeyEvent.VK_ESCAPE:
       exit_proc(1);
     break;
        }
}});
// Same hour checks again. Overtime feeds hogog in get_salary instead of jarime.
txt_ezaf_kar.addKeyListener(new java.awt.event.KeyAdapter() {
  public void keyPressed(KeyEvent e) {
    switch (e.getKeyCode()){
        case  KeyEvent.VK_ENTER:

	 try{
	 if(txt_ezaf_kar.getText().trim().length()==0)
		txt_ezaf_kar.setText("0.0");
	 float t=Float.parseFloat(txt_ezaf_kar.getText().trim());
	 float tt=Float.parseFloat(pub_var.remove_ashar(txt_ezaf_kar.getText().trim()));
	 if(t-tt>0.6){
                    javax.swing.JOptionPane.showMessageDialog(null,"رقم پس از اعشار به دقیقه میباشد و نمیتواند بالاتر از 59 دقیقه باشد");
                    item_no=7;
                    break;
                    }
            txt_ezaf_kar.setBackground(pub_var.tosi);
            txt_mor_esteh.setBackground(Color.yellow.darker());
           
            item_no=8;
            txt_mor_esteh.requestFocus(true);
          }
        catch (Exception ee){javax.swing.JOptionPane.showMessageDialog(null,  "فقط عدد مورد قبول میباشد");}

	       break;
	   case KeyEvent.VK_F2:
	     sw=false;
	     test_aghlam();
	     if(sw)
	             	exit_proc(0);
	     else {
	           javax.swing.JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
	           item_no=7;
	      }
	       break;
	     case KeyEvent.VK_ESCAPE:
	        exit_proc(1);
	     break;
        }
}});


// The day fields only have to parse as a float. Unlike the hour fields, the part after the point
// is not limited here.
txt_mor_esteh.addKeyListener(new java.awt.event.KeyAdapter() {
  public void keyPressed(KeyEvent e) {
    switch (e.getKeyCode()){
        case  KeyEvent.VK_ENTER:

	 try{
	 if(txt_mor_esteh.getText().trim().length()==0)
		txt_mor_esteh.setText("0.0");
	 float t=Float.parseFloat(txt_mor_esteh.getText().trim());

            txt_mor_esteh.setBackground(pub_var.tosi);
            txt_mor_estel.setBackground(Color.yellow.darker());
            item_no=9;
            txt_mor_estel.requestFocus(true);
          }
        catch (Exception ee){javax.swing.JOptionPane.showMessageDialog(null,  "فقط عدد مورد قبول میباشد");}

	       break;
	   case KeyEvent.VK_F2:
	     sw=false;
	     test_aghlam();
	     if(sw)
	             	exit_proc(0);
	     else {
	           javax.swing.JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
	           item_no=8;
	      }
	       break;
	     case KeyEvent.VK_ESCAPE:
	        exit_proc(1);
	     break;
        }
}});

txt_mor_estel.addKeyListener(new java.awt.event.KeyAdapter() {
  public void keyPressed(KeyEvent e) {
    switch (e.getKeyCode()){
        case  KeyEvent.VK_ENTER:

	 try{
	 if(txt_mor_estel.getText().trim().length()==0)
		txt_mor_estel.setText("0.0");
	 float t=Float.parseFloat(txt_mor_estel.getText().trim());

            txt_mor_estel.setBackground(pub_var.tosi);
            txt_gheibat.setBackground(Color.yellow.darker());
            item_no=10;
            txt_gheibat.requestFocus(true);
          }
        catch (Exception ee){javax.swing.JOptionPane.showMessageDialog(null,  "فقط عدد مورد قبول میباشد");}

	       break;
	   case KeyEvent.VK_F2:
	     sw=false;
	     test_aghlam();
	     if(sw)
	             	exit_proc(0);
	     else {
	           javax.swing.JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
	           item_no=9;
	      }
	       break;
	     case KeyEvent.VK_ESCAPE:
	        exit_proc(1);
	     break;
        }
}});


// get_salary reads gheibat's first digit after the point as tenths of a day, but Enter checks only
// that the value parses.
txt_gheibat.addKeyListener(new java.awt.event.KeyAdapter() {
  public void keyPressed(KeyEvent e) {
    switch (e.getKeyCode()){
        case  KeyEvent.VK_ENTER:

	 try{
	 if(txt_gheibat.getText().trim().length()==0)
		txt_gheibat.setText("0.0");
	 float t=Float.parseFloat(txt_gheibat.getText().trim());

            txt_gheibat.setBackground(pub_var.tosi);
            txt_mamoryat.setBackground(Color.yellow.darker());
            item_no=11;
            txt_mamoryat.requestFocus(true);
          }
        catch (Exception ee){javax.swing.JOptionPane.showMessageDialog(null,  "فقط عدد مورد قبول میباشد");}

	       break;
	   case KeyEvent.VK_F2:
	     sw=false;
	     test_aghlam();
	     if(sw)
	             	exit_proc(0);
	     else {
	           javax.swing.JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
	           item_no=10;
	      }
	       break;
	     case KeyEvent.VK_ESCAPE:
	        exit_proc(1);
	     break;
        }
}});


txt_mamoryat.addKeyListener(new java.awt.event.KeyAdapter() {
  public void keyPressed(KeyEvent e) {
    switch (e.getKeyCode()){
        case  KeyEvent.VK_ENTER:

	 try{
	 if(txt_mamoryat.getText().trim().length()==0)
		txt_mamoryat.setText("0.0");
	 float t=Float.parseFloat(txt_mamoryat.getText().trim());

            txt_mamoryat.setBackground(pub_var.tosi);
            txt_padash.setBackground(Color.yellow.darker());
            // item_no jumps from 11 to 13 because field 12, txt_karkard, is not on the form.
            item_no=13;
            txt_padash.requestFocus(true);
          }
        catch (Exception ee){javax.swing.JOptionPane.showMessageDialog(null,  "فقط عدد مورد قبول میباشد");}

	       break;
	   case KeyEvent.VK_F2:
	     sw=false;
	     test_aghlam();
	     if(sw)
	             	exit_proc(0);
	     else {
	           javax.swing.JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
	           item_no=11;
	      }
	       break;
	     case KeyEvent.VK_ESCAPE:
	        exit_proc(1);
	     break;
        }
}});


txt_padash.addKeyListener(new java.awt.event.KeyAdapter() {
  public void keyPressed(KeyEvent e) {
    switch (e.getKeyCode()){
        case  KeyEvent.VK_ENTER:

	 try{
	 if(txt_padash.getText().trim().length()==0)
		txt_padash.setText("0.0");
	 float t=Float.parseFloat(txt_padash.getText().trim());

            txt_padash.setBackground(pub_var.tosi);
            // Enter on txt_padash wraps around to the group-code field with item_no 1 instead of
            // saving. Saving needs F2 or the save button.
            txt_goroh_cod.setBackground(Color.yellow.darker());
            item_no=1;
            txt_goroh_cod.requestFocus(true);
          }
        catch (Exception ee){javax.swing.JOptionPane.showMessageDialog(null,  "فقط عدد مورد قبول میباشد");}

	       break;
	   case KeyEvent.VK_F2:
	     sw=false;
	     test_aghlam();
	     if(sw)
	             	exit_proc(0);
	     else {
	           javax.swing.JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
	           item_no=13;
	      }
	       break;
	     case KeyEvent.VK_ESCAPE:
	        exit_proc(1);
	     break;
        }
}});

       // On failure the save button sends focus back to the group-code field (item_no 1), whatever
       // field was active.
       butt_sabt.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e) {
              sw=false;
              test_aghlam();
              if(sw)  exit_proc(0);
              else {
                 javax.swing.JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
                 item_no=1;
              }}});

       // Cancel closes without writing and, unlike Escape in the first five fields, keeps
       // pub_var.kol_cod.
       butt_enseraf.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e) {
            exit_proc(1);
         }});

    this.addWindowListener(new java.awt.event.WindowAdapter() {
         public void windowClosing(WindowEvent e) {
           // Closing the window cancels like Escape, but leaves pub_var.kol_cod as it is.
           exit_proc(1);
         }

         // return focus to the field that was being edited
         public void windowActivated(WindowEvent e) {
            // Runs each time the dialog becomes active, including after a message box or picker
            // closes. Only cases 1 and 2 repaint their field yellow, and case 12 targets
            // txt_karkard, which is not on the form.
            switch (item_no) {
               case 1:
                  txt_goroh_cod.setBackground(Color.yellow.darker());
                  txt_goroh_cod.requestFocus(true);
                  break;
               case 2:
                  txt_saheb_cod.requestFocus(true);
                  txt_saheb_cod.setBackground(Color.yellow.darker());
                  break;
               case 3:
                  sal_field.requestFocus(true);
                  break;

               case 4:
                  mah_field.requestFocus(true);
                  break;

               case 5:
                  txt_takhir.requestFocus(true);
                  break;
               case 6:
                  txt_kasr_kar.requestFocus(true);
                  break;
               case 7:
                  txt_ezaf_kar.requestFocus(true);
                  break;
               case 8:
                  txt_mor_esteh.requestFocus(true);
                  break;
               case 9:
                  txt_mor_estel.requestFocus(true);
                  break;
               case 10:
                  txt_gheibat.requestFocus(true);
                  break;
                case 11:
                   txt_mamoryat.requestFocus(true);
                    break;

               case 12:
                  txt_karkard.requestFocus(true);
                  break;

               case 13:
                  txt_padash.requestFocus(true);
                  break;
               default:
                  break;
            }
         }
      });

  }



 /**
  * Returns a 1-based substring of tol characters starting at position beg; for example,
  * substr("abcdefghij",6,2) returns "fg". It throws StringIndexOutOfBoundsException when beg is
  * below 1 or in is shorter than beg+tol-1.
  */
 static String  substr(String in,int beg,int tol)
  {
    
    return in.substring(beg-1,beg+tol-1);
  } 
/**
 * Sets sw to whether the four key fields are non-blank. Whatever the outcome, it also writes 0.0
 * into each blank numeric field so exit_proc can parse them. It does not check that any text is
 * numeric.
 */
void test_aghlam(){
sw=true;
if(txt_goroh_cod.getText().trim().length()==0)
	sw=false;
if(txt_saheb_cod.getText().trim().length()==0)
	sw=false;
if( sal_field.getText().trim().length()==0)
	sw=false;
if( mah_field.getText().trim().length()==0)
	sw=false;
 if(  txt_takhir.getText().trim().length()==0)
	txt_takhir.setText("0.0");
  if(txt_kasr_kar.getText().trim().length()==0)
	txt_kasr_kar.setText("0.0");
  if(txt_ezaf_kar.getText().trim().length()==0)
	txt_ezaf_kar.setText("0.0");
  if(txt_mor_esteh.getText().trim().length()==0)
	txt_mor_esteh.setText("0.0");
  if(txt_mor_estel.getText().trim().length()==0)
	txt_mor_estel.setText("0.0");
  if( txt_gheibat.getText().trim().length()==0)
	txt_gheibat.setText("0.0");
  if(txt_mamoryat.getText().trim().length()==0)
          txt_mamoryat.setText("0.0");

  if(txt_karkard.getText().trim().length()==0)
	txt_karkard.setText("0.0");
  if(txt_padash.getText().trim().length()==0)
	txt_padash.setText("0.0");
}
  /**
   * kodom 0 appends and fills a new row in qs_new, then closes the dialog. Any other value closes
   * the dialog without touching qs_new. If filling the row throws, the new row is cancelled and the
   * dialog stays open.
   */
  private void exit_proc(int kodom) {
            try{
              if(kodom==0){
                  // last() makes the final row current, so insertRow(false) puts the new row after
                  // it. The setters below then fill that row.
                  qs_new.last();
                  qs_new.insertRow(false);
                  // This throws NumberFormatException if the group code is not an integer. The
                  // message is shown in the catch below, and the dialog stays open.
                  qs_new.setInt("code_gor",Integer.parseInt(txt_goroh_cod.getText().trim()));
                  // hes_code is stored untrimmed as it stands in the field, while hes_name and
                  // every numeric value are trimmed first.
                  qs_new.setString("hes_code",txt_saheb_cod.getText());
                  qs_new.setString("hes_name",txt_saheb_nam.getText().trim());
                  qs_new.setInt("sal",Integer.parseInt(sal_field.getText().trim()));
                  qs_new.setInt("mah",Integer.parseInt(mah_field.getText().trim()));

                  // The float columns parse whatever text test_aghlam or the Enter handlers left,
                  // so a field left blank is stored as 0.0.
                  qs_new.setFloat("takhir",Float.parseFloat(txt_takhir.getText().trim()));
                  qs_new.setFloat("kasr_kar",Float.parseFloat(txt_kasr_kar.getText().trim()));
                  qs_new.setFloat("ezaf_kar",Float.parseFloat(txt_ezaf_kar.getText().trim()));
                  qs_new.setFloat("mor_esteh",Float.parseFloat(txt_mor_esteh.getText().trim()));
                  qs_new.setFloat("mor_estel",Float.parseFloat(txt_mor_estel.getText().trim()));
                  qs_new.setFloat("gheibat",Float.parseFloat(txt_gheibat.getText().trim()));
                  qs_new.setFloat("mamoryat",Float.parseFloat(txt_mamoryat.getText().trim()));
                  qs_new.setFloat("karkard",Float.parseFloat(txt_karkard.getText().trim()));
                  qs_new.setFloat("padash",Float.parseFloat(txt_padash.getText().trim()));
                  // get_salary reads code_gor and the hour, day and padash values back from
                  // qs_new, so this call must stay after all the setters above.
                  qs_new.setBigDecimal("jam",get_salary());
                  // new_upd_del is set only after every field has been filled.
                  pub_var.new_upd_del=1;
              }}
              catch(Exception ex){
                  // cancel() drops the half-filled row. return skips the dispose so the user can
                  // correct the input.
                  qs_new.cancel();
                  javax.swing.JOptionPane.showMessageDialog(null,ex.getMessage());
                  return;
              }

      // Reached for any kodom other than 0, and after a successful save.
      inee.setVisible(false);
      inee.dispose();
     System.gc();
  }
  /**
   * Prices the current qs_new row against its goroh record. jarime collects penalties for takhir,
   * kasr_kar and gheibat, and hogog collects pay for ezaf_kar and mamoryat. The result is hogog -
   * jarime plus base_income, maskan, olad, khar_bar, sayer and the row's padash. mor_esteh,
   * mor_estel and karkard play no part in it.
   */
  BigDecimal get_salary(){

    QueryDataSet qds_parameter=new QueryDataSet();
    float hogog=0;
    float jarime=0;
    int sahih=0;
    float ashar=0;
    // code_gor is read from qs_new as an int, so only a number reaches the SQL.
    pub_var.query(qds_parameter,"select * from goroh where code="+qs_new.getInt("code_gor"));
    qds_parameter.open();
    qds_parameter.setRowId(qds_parameter.getColumn(0).getColumnName(),true);
     // A zero value skips its block. An hour value splits into sahih, the integer from
     // remove_ashar, and ashar, the rest times 100 as minutes. For example, takhir 2.30 with
     // jar_takhir 90 adds 2*90 + 1.5*30 = 225 to jarime.
     if(qs_new.getFloat("takhir")!=0){
	sahih=Integer.parseInt(pub_var.remove_ashar(String.valueOf(qs_new.getFloat("takhir")).trim()));
	ashar=(qs_new.getFloat("takhir")-sahih)*100;
        // jar_takhir/60f keeps the fraction of the per-minute rate: a rate of 90 gives 1.5 per
        // minute.
        jarime+=sahih*qds_parameter.getInt("jar_takhir")+(qds_parameter.getInt("jar_takhir")/60f)*ashar;
     }
     if(qs_new.getFloat("kasr_kar")!=0){
	sahih=Integer.parseInt(pub_var.remove_ashar(String.valueOf(qs_new.getFloat("kasr_kar")).trim()));
	ashar=(qs_new.getFloat("kasr_kar")-sahih)*100;
        // The kasr_kar penalty works like takhir: whole hours times jar_kasr, plus minutes times
        // jar_kasr/60f.
        jarime+=sahih*qds_parameter.getInt("jar_kasr")+(qds_parameter.getInt("jar_kasr")/60f)*ashar;
     }

     if(qs_new.getFloat("ezaf_kar")!=0){
	sahih=Integer.parseInt(pub_var.remove_ashar(String.valueOf(qs_new.getFloat("ezaf_kar")).trim()));
	ashar=(qs_new.getFloat("ezaf_kar")-sahih)*100;
        // Overtime adds to hogog instead of jarime. The per-minute part uses mozd_ezaf/60f.
        hogog+=sahih*qds_parameter.getInt("mozd_ezaf")+(qds_parameter.getInt("mozd_ezaf")/60f)*ashar;
     }

     // Day values count tenths instead: ashar is the part after the point times 10. So 1.5 days
     // with jar_gheibat 400 and day_long 8 adds 400 + (400/8)*5 = 650 to jarime.
     if(qs_new.getFloat("gheibat")!=0){
	sahih=Integer.parseInt(pub_var.remove_ashar(String.valueOf(qs_new.getFloat("gheibat")).trim()));
	ashar=(qs_new.getFloat("gheibat")-sahih)*10;
        // jar_gheibat/day_long is divided as floats, and only for a part day, so whole days do not
        // need day_long.
        jarime+=sahih*qds_parameter.getInt("jar_gheibat")+(ashar==0?0:((float)qds_parameter.getInt("jar_gheibat")/qds_parameter.getInt("day_long"))*ashar);
     }

     if(qs_new.getFloat("mamoryat")!=0){
	sahih=Integer.parseInt(pub_var.remove_ashar(String.valueOf(qs_new.getFloat("mamoryat")).trim()));
	ashar=(qs_new.getFloat("mamoryat")-sahih)*10;
        // Mission days add to hogog with the same tenths rule, as floats and only for a part day.
        hogog+=sahih*qds_parameter.getInt("mozd_mamor")+(ashar==0?0:((float)qds_parameter.getInt("mozd_mamor")/qds_parameter.getInt("day_long"))*ashar);
     }

    // new BigDecimal(float) widens hogog - jarime to double and keeps its exact binary value.
    // padash goes through String.valueOf, so it enters as its printed decimal text. base_income is
    // read as a BigDecimal and the other goroh amounts as ints.
    BigDecimal javab=(new BigDecimal(hogog-jarime)).add(qds_parameter.getBigDecimal("base_income")).add(new BigDecimal(qds_parameter.getInt("maskan"))).
                     add(new BigDecimal(qds_parameter.getInt("olad"))).add(new BigDecimal(qds_parameter.getInt("khar_bar"))).
                     add(new BigDecimal(qds_parameter.getInt("sayer"))).add(new BigDecimal(String.valueOf(qs_new.getFloat("padash")).trim()));

     // The lookup dataset serves only this call and is closed before the total is returned.
     qds_parameter.cancel();
     qds_parameter.close();
    return javab;
  }
  /**
   * Loads the last row of qs_new back into the fields. Each value is prefixed with a space, which
   * the trim() calls elsewhere strip again.
   */
  private void fill_var(){

qs_new.last();


      txt_goroh_cod.setText(" "+qs_new.getInt("code_gor"));
      txt_saheb_cod.setText(" "+qs_new.getString("hes_code") );txt_saheb_nam.setText(" "+qs_new.getString("hes_name") );
      sal_field.setText(" "+qs_new.getInt("sal") );
      mah_field.setText(" "+qs_new.getInt("mah") );
      txt_takhir.setText(" "+qs_new.getFloat("takhir") );
     txt_kasr_kar.setText(" "+qs_new.getFloat("kasr_kar") );
     txt_ezaf_kar.setText(" "+qs_new.getFloat("ezaf_kar") );
      txt_mor_esteh.setText(" "+qs_new.getFloat("mor_esteh") );txt_mor_estel.setText(" "+qs_new.getFloat("mor_estel") );
      txt_gheibat.setText(" "+qs_new.getFloat("gheibat") );txt_mamoryat.setText(" "+qs_new.getFloat("mamoryat") );
      txt_karkard.setText(" "+qs_new.getFloat("karkard") );  txt_padash.setText(" "+qs_new.getFloat("padash") );

    }
}
