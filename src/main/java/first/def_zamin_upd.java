/*
 * Edits one row of a QueryDataSet handed in by the caller, in a dialog of labelled text fields and
 * one check box. read_art copies the row's current column values into the fields during
 * construction. The user then steps through the fields with Enter, while item_no records the
 * current field so that windowActivated can refocus and highlight it whenever the dialog becomes
 * active. F2 or the save button runs test_aghlam and, if it leaves sw true, exit_proc(0) writes
 * the fields back and calls saveChanges; Esc, the cancel button and closing the window call
 * exit_proc(1), which closes without writing. F1 on the four code fields opens a def_bongah_liste
 * list and takes its result from pub_var.temp_int and pub_var.temp_str.
 */
package first;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;
import date_tools.def_bongah_liste;
import date_tools.please_wait;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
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
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import variables.pub_var;

/**
 * The dataset passed to the constructor must already be open and positioned on the row to edit.
 * The constructor reads that row at once through jbInit and read_art, and exit_proc later writes
 * to whichever row is current when it runs.
 */
public class def_zamin_upd extends JDialog
{

     /**
      * Formats the two float columns in read_art with the default locale's grouping, so 1234.5
      * shows as "1,234.5" in a locale that groups with commas; exit_proc passes the text through
      * pub_var.remove_kama before parsing it back. getInstance keeps at most three fraction
      * digits, so 0.12345 shows as "0.123".
      */
     NumberFormat nf = NumberFormat.getInstance();


     /**
      * Result of test_aghlam. Every caller clears it to false, calls test_aghlam and then reads
      * it, so it only holds a meaningful value right after that call.
      */
     boolean sw = false ;
     /**
      * Reference to this dialog, used by exit_proc to hide and dispose it on both the success and
      * the failure path.
      */
     JDialog inee = this ;

     JLabel jLabel1 = new JLabel();
     /**
      * Every text field starts as a single space rather than empty. This keeps the
      * setCaretPosition(1) calls in jbInit legal: they run before read_art replaces the text, and
      * on an empty field position 1 would throw IllegalArgumentException.
      */
     JTextField txt_cod = new JTextField(" ");
     JLabel jLabel2 = new JLabel();
     JTextField txt_nam = new JTextField(" ");
     JLabel jLabel3 = new JLabel();
     JTextField txt_mas_zamin = new JTextField(" ");
     JLabel jLabel4 = new JLabel();
     JTextField txt_mas_kesht = new JTextField(" ");
     JLabel jLabel5 = new JLabel();
     JTextField txt_noe_kesht_code = new JTextField(" ");
     JTextField txt_noe_kesht = new JTextField(" ");
     JLabel jLabel7 = new JLabel();
     JTextField txt_chah_code = new JTextField(" ");
     JTextField txt_chah = new JTextField(" ");
     JLabel jLabel6 = new JLabel();
     JTextField txt_noe_kala_code = new JTextField(" ");
     JTextField txt_noe_kala = new JTextField(" ");
     JLabel jLabel8 = new JLabel();
     JTextField txt_mojry_code = new JTextField(" ");
     JTextField txt_mojry_name = new JTextField(" ");
     JLabel jLabel9 = new JLabel();
     JCheckBox txt_feshar = new JCheckBox();
     JLabel jLabel20 = new JLabel();
     JTextField txt_masraf_ab = new JTextField(" ");
     JButton butt_enseraf = new JButton("\u0627\u0646\u0635\u0631\u0627\u0641 = Esc");
     JButton butt_sabt = new JButton("\u062b\u0628\u062a = F2");

     /**
      * The caller's dataset. This dialog reads its current row, writes new values into it, and
      * then either saves them with saveChanges or discards them with cancel.
      */
     QueryDataSet qs_new ;
     code_pars cp = new code_pars();
     /**
      * Index of the field that should have the input focus, as read by windowActivated: 1 is
      * txt_cod, 2 txt_nam, 3 txt_mas_zamin and so on down the form to 9 for txt_feshar. Starting
      * at 2 makes the first activation put the cursor in txt_nam.
      */
     int item_no = 2 ;

     int kol_cod = 0 ;
     int moin_cod = 0 ;
     int min_cod = 0 ;

     /**
      * Stores the arguments and builds the form; tkol and tmoi are only kept in kol_cod and
      * moin_cod. Any exception from jbInit, including one raised while read_art reads the row, is
      * shown in a message box. The dialog is still constructed, possibly with only some fields
      * filled.
      */
     public def_zamin_upd(Frame fr , String title , boolean md , QueryDataSet  qs , int tkol , int tmoi)
    {

          super(fr  ,title  , md) ;
          this.kol_cod = tkol ;
          this.moin_cod = tmoi ;
          this.qs_new = qs ;
          try
          {
               // With DISPOSE_ON_CLOSE, closing from the title bar also disposes the dialog,
               // alongside the windowClosing handler that calls exit_proc(1).
               setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
               jbInit();
               // pack sizes the dialog from the layout's preferred size, so it must run after
               // jbInit has added every component.
               pack() ;
          }
          catch(Exception e)
          {
               JOptionPane.showMessageDialog(null , e.getMessage()) ;          }
     }
     /**
      * Styles every component, places them at absolute coordinates, fills them from the row
      * through read_art, and then attaches the key, button and window listeners. The styling must
      * run before read_art, because the caret calls depend on the one-space placeholder text.
      */
     private void jbInit() throws Exception
     {


         getContentPane().setBackground(pub_var.abi_brith);

         // Labels are white and right-to-left on the pub_var.abi_brith background; input fields
         // start on pub_var.tosi with a one-pixel black border. The field being edited is later
         // painted a darker yellow and turned white once Enter leaves it, so tosi is only the
         // colour of fields not yet visited.
         jLabel1.setText(" \u06a9\u062f \u062d\u0633\u0627\u0628");
         jLabel1.setForeground(Color.white);
         jLabel1.setFont(pub_var.times_plain20);
         jLabel1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

         txt_cod.setFont(pub_var.adad23);
         // With the placeholder " ", the trimmed length is 0, so the caret goes to the start of
         // the field.
         txt_cod.setCaretPosition(txt_cod.getText().trim().length());
         txt_cod.setBackground(pub_var.tosi);
         txt_cod.setBorder(BorderFactory.createLineBorder(Color.black, 1));
         // This field holds digits, so it alone among the inputs is laid out left to right.
         txt_cod.applyComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
         // Read-only: it shows the row's moin column, and exit_proc never writes it back.
         txt_cod.setEditable(false);

         jLabel2.setText(" \u0646\u0627\u0645 \u062d\u0633\u0627\u0628");
         jLabel2.setForeground(Color.white);
         jLabel2.setFont(pub_var.times_plain20);
         jLabel2.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

         txt_nam.setBackground(pub_var.tosi);
         txt_nam.setFont(pub_var.farsi20);
         txt_nam.setCaretPosition(txt_nam.getText().trim().length());
         txt_nam.setOpaque(true);
         txt_nam.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
         txt_nam.setBorder(BorderFactory.createLineBorder(Color.black, 1));

         jLabel3.setText(" \u0645\u0633\u0627\u062d\u062a \u0632\u0645\u06cc\u0646");
         jLabel3.setForeground(Color.white);
         jLabel3.setFont(pub_var.times_plain20);
         jLabel3.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

         txt_mas_zamin.setBackground(pub_var.tosi);
         txt_mas_zamin.setFont(pub_var.farsi22);
         // Legal only because the text is still the one-character placeholder at this point.
         txt_mas_zamin.setCaretPosition(1);
         txt_mas_zamin.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
         txt_mas_zamin.setBorder(BorderFactory.createLineBorder(Color.black, 1));

         jLabel4.setText(" \u0645\u0633\u0627\u062d\u062a \u06a9\u0634\u062a");
         jLabel4.setForeground(Color.white);
         jLabel4.setFont(pub_var.times_plain20);
         jLabel4.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

         txt_mas_kesht.setBackground(pub_var.tosi);
         txt_mas_kesht.setFont(pub_var.farsi22);
         txt_mas_kesht.setCaretPosition(1);
         txt_mas_kesht.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
         txt_mas_kesht.setBorder(BorderFactory.createLineBorder(Color.black, 1));

         jLabel5.setText(" \u0646\u0648\u0639 \u06a9\u0634\u062a");
         jLabel5.setForeground(Color.white);
         jLabel5.setFont(pub_var.times_plain20);
         jLabel5.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

         txt_noe_kesht_code.setBackground(pub_var.tosi);
         txt_noe_kesht_code.setFont(pub_var.farsi20);
         txt_noe_kesht_code.setCaretPosition(1);
         txt_noe_kesht_code.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
         txt_noe_kesht_code.setBorder(BorderFactory.createLineBorder(Color.black, 1));

         txt_noe_kesht.setBackground(pub_var.tosi);
         txt_noe_kesht.setFont(pub_var.farsi20);
         txt_noe_kesht.setCaretPosition(1);
         txt_noe_kesht.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
         txt_noe_kesht.setBorder(BorderFactory.createLineBorder(Color.black, 1));

         jLabel7.setText(" \u0686\u0627\u0647 \u0622\u0628 ");
         jLabel7.setForeground(Color.white);
         jLabel7.setFont(pub_var.times_plain20);
         jLabel7.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

         txt_chah_code.setBackground(pub_var.tosi);
         txt_chah_code.setFont(pub_var.farsi20);
         txt_chah_code.setCaretPosition(1);
         txt_chah_code.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
         txt_chah_code.setBorder(BorderFactory.createLineBorder(Color.black, 1));

         txt_chah.setBackground(pub_var.tosi);
         txt_chah.setFont(pub_var.farsi20);
         txt_chah.setCaretPosition(1);
         txt_chah.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
         txt_chah.setBorder(BorderFactory.createLineBorder(Color.black, 1));

         jLabel8.setText(" \u0646\u0627\u0645 \u0645\u062c\u0631\u06cc");
         jLabel8.setForeground(Color.white);
         jLabel8.setFont(pub_var.times_plain20);
         jLabel8.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

         txt_mojry_code.setBackground(pub_var.tosi);
         txt_mojry_code.setFont(pub_var.farsi20);
         txt_mojry_code.setCaretPosition(1);
         txt_mojry_code.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
         txt_mojry_code.setBorder(BorderFactory.createLineBorder(Color.black, 1));

         txt_mojry_name.setBackground(pub_var.tosi);
         txt_mojry_name.setFont(pub_var.farsi20);
         txt_mojry_name.setCaretPosition(1);
         txt_mojry_name.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
         txt_mojry_name.setBorder(BorderFactory.createLineBorder(Color.black, 1));

         jLabel6.setText(" \u0646\u0648\u0639 \u06a9\u0627\u0644\u0627");
         jLabel6.setForeground(Color.white);
         jLabel6.setFont(pub_var.times_plain20);
         jLabel6.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

         txt_noe_kala_code.setBackground(pub_var.tosi);
         txt_noe_kala_code.setFont(pub_var.farsi20);
         txt_noe_kala_code.setCaretPosition(1);
         txt_noe_kala_code.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
         txt_noe_kala_code.setBorder(BorderFactory.createLineBorder(Color.black, 1));

         txt_noe_kala.setBackground(pub_var.tosi);
         txt_noe_kala.setFont(pub_var.farsi20);
         txt_noe_kala.setCaretPosition(1);
         txt_noe_kala.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
         txt_noe_kala.setBorder(BorderFactory.createLineBorder(Color.black, 1));

         txt_feshar.setText("\u062a\u062d\u062a \u0641\u0634\u0627\u0631      ");
         txt_feshar.setFont(pub_var.times_plain18);
         txt_feshar.setBackground(pub_var.tosi);
         txt_feshar.setBorderPainted(true);
         txt_feshar.setMargin(new Insets(1, 1, 1, 1));
         // The check box draws these two images instead of the default box: untik.png while clear
         // and tik.png while selected, both loaded relative to pub_var.source_path.
         txt_feshar.setIcon(new javax.swing.ImageIcon(pub_var.source_path +
                 "/images/untik.png"));
         txt_feshar.setSelectedIcon(new javax.swing.ImageIcon(pub_var.source_path +
                 "/images/tik.png"));

         jLabel20.setText(" \u0645\u0635\u0631\u0641 \u0622\u0628 ");
         jLabel20.setForeground(Color.white);
         jLabel20.setFont(pub_var.times_plain20);
         jLabel20.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

         txt_masraf_ab.setBackground(pub_var.tosi);
         txt_masraf_ab.setFont(pub_var.farsi22);
         txt_masraf_ab.setCaretPosition(1);
         txt_masraf_ab.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
         txt_masraf_ab.setBorder(BorderFactory.createLineBorder(Color.black, 1));

         butt_enseraf.setIcon(new javax.swing.ImageIcon(pub_var.source_path +
                 "/images/undo.png"));
         butt_enseraf.setFont(pub_var.times_plain20);
         butt_enseraf.setBorder(BorderFactory.createRaisedBevelBorder());

         butt_sabt.setIcon(new javax.swing.ImageIcon(pub_var.source_path + "/images/sabt.png"));
         butt_sabt.setBorder(BorderFactory.createRaisedBevelBorder());
         butt_sabt.setFont(pub_var.times_plain20);

         // XYLayout places each component at an absolute x, y, width and height. Rows sit 50
         // pixels apart from y 20 to y 470, with the buttons at y 520; labels are at x 315 and the
         // inputs to their left, matching the right-to-left text.
         getContentPane().setLayout(new XYLayout(400 ,400 ));
         getContentPane().add(jLabel1 , new XYConstraints(315, 20, 130, 30));
         getContentPane().add(txt_cod, new XYConstraints(280, 20, 87, 31));
         getContentPane().add(jLabel2 , new XYConstraints(315, 70, 130, 30));
         getContentPane().add(txt_nam, new XYConstraints(10, 70, 360, 31));
         getContentPane().add(jLabel3 , new XYConstraints(315, 120, 130, 30));
         getContentPane().add(txt_mas_zamin, new XYConstraints(180, 120, 150, 31));
         getContentPane().add(jLabel4, new XYConstraints(315, 170, 130, 30));
         getContentPane().add(txt_mas_kesht, new XYConstraints(180, 170, 150, 31));
         getContentPane().add(jLabel5, new XYConstraints(315, 220, 130, 30));
         getContentPane().add(txt_noe_kesht_code, new XYConstraints(280, 220, 50, 31));
         getContentPane().add(txt_noe_kesht, new XYConstraints(60, 220, 200, 31));
         getContentPane().add(jLabel7 , new XYConstraints(315, 270, 130, 30));
         getContentPane().add(txt_chah_code, new XYConstraints(280, 270, 50, 31));
         getContentPane().add(txt_chah, new XYConstraints(60, 270, 200, 31));
         getContentPane().add(jLabel6, new XYConstraints(315, 320, 130, 30));
         getContentPane().add(txt_noe_kala_code, new XYConstraints(280, 320, 50, 31));
         getContentPane().add(txt_noe_kala, new XYConstraints(60, 320, 200, 31));
         getContentPane().add(jLabel8, new XYConstraints(315, 370, 130, 30));
         getContentPane().add(txt_mojry_code, new XYConstraints(280, 370, 50, 31));
         getContentPane().add(txt_mojry_name, new XYConstraints(60, 370, 200, 31));
         // The check box takes the label column of its row, since it carries its own text.
         getContentPane().add(txt_feshar, new XYConstraints(315, 420, 130, 30));
         getContentPane().add(jLabel20, new XYConstraints(315, 470, 130, 30));
         getContentPane().add(txt_masraf_ab, new XYConstraints(180, 470, 150, 31));
         getContentPane().add(butt_enseraf , new XYConstraints(20, 520, 150, 32));
         getContentPane().add(butt_sabt, new XYConstraints(300, 520, 130, 32));

          // Fills the fields before any listener is attached. Key listeners react only to typed
          // keys, not to setText, so the order here matters only for the caret positions set
          // above.
          read_art() ;
          // Every editable field gets a listener of this shape: Enter moves to the next field and
          // records its index in item_no, Esc closes through exit_proc(1), and F2 tries to save.
          // Here, Enter only moves on while txt_cod is non-blank.
          txt_nam.addKeyListener(new java.awt.event.KeyAdapter() {
               public void keyPressed(KeyEvent e) {

                    switch (e.getKeyCode())
                    {
                         case KeyEvent.VK_ENTER :
                              if(!txt_cod.getText().trim().equalsIgnoreCase(""))
                              {
                                   // item_no takes the index of the field that now has focus, so a
                                   // later reactivation of the dialog returns the cursor here.
                                   item_no = 3 ;
                                   txt_nam.setBackground(Color.white);
                                   txt_mas_zamin.setBackground(Color.yellow.darker());
                                   txt_mas_zamin.requestFocus(true);
                              }
                              break ;
                         case KeyEvent.VK_ESCAPE :
                              exit_proc(1);
                              break ;
                         case KeyEvent.VK_F2 :
                              // The save attempt: test_aghlam decides sw, and exit_proc(0) writes
                              // and closes on success. Otherwise the message is shown and item_no
                              // is set to this field's index, so windowActivated brings focus back
                              // here.
                              sw = false ;
                              test_aghlam();
                              if(sw)
                                   exit_proc(0);
                              else {
                                   // Shown by every F2 handler and by the save button when
                                   // test_aghlam leaves sw false. The message box has no parent,
                                   // so it is centred on the screen rather than on this dialog.
                                   JOptionPane.showMessageDialog(null , "\u062a\u0645\u0627\u0645\u06cc \u0627\u0642\u0644\u0627\u0645 \u067e\u0631 \u0646\u0645\u06cc\u0628\u0627\u0634\u0646\u062f");
                                   item_no = 2 ;
                              }
                              break ;

                    }
               }
          });
          // Enter moves on with no check. The number typed here is only parsed in exit_proc, so
          // text that is not a number fails at save time, not here.
          txt_mas_zamin.addKeyListener(new java.awt.event.KeyAdapter() {
              public void keyPressed(KeyEvent e) {

                     switch (e.getKeyCode())
                    {
                         case KeyEvent.VK_ENTER :
                              item_no = 4 ;
                              txt_mas_zamin.setBackground(Color.white);
                              txt_mas_kesht.setBackground(Color.yellow.darker());
                              txt_mas_kesht.requestFocus(true);
                              break ;
                         case KeyEvent.VK_ESCAPE :
                              exit_proc(1);
                              break ;
                         case KeyEvent.VK_F2 :
                              sw = false ;
                              test_aghlam();
                              if(sw)
                                   exit_proc(0);
                              else {
                                   JOptionPane.showMessageDialog(null , "\u062a\u0645\u0627\u0645\u06cc \u0627\u0642\u0644\u0627\u0645 \u067e\u0631 \u0646\u0645\u06cc\u0628\u0627\u0634\u0646\u062f");
                                   item_no = 3 ;
                              }
                              break ;

                    }
               }
          });
          // Same pattern; Enter moves to txt_noe_kesht_code and sets item_no to 5.
          txt_mas_kesht.addKeyListener(new java.awt.event.KeyAdapter() {
               public void keyPressed(KeyEvent e) {

                    switch (e.getKeyCode())
                    {
                         case KeyEvent.VK_ENTER :
                              item_no = 5 ;
                              txt_mas_kesht.setBackground(Color.white);
                              txt_noe_kesht_code.setBackground(Color.yellow.darker());
                              txt_noe_kesht_code.requestFocus(true);
                              break ;
                         case KeyEvent.VK_ESCAPE :
                              exit_proc(1);
                              break ;
                         case KeyEvent.VK_F2 :
                              sw = false ;
                              test_aghlam();
                              if(sw)
                                   exit_proc(0);
                              else {
                                   JOptionPane.showMessageDialog(null , "\u062a\u0645\u0627\u0645\u06cc \u0627\u0642\u0644\u0627\u0645 \u067e\u0631 \u0646\u0645\u06cc\u0628\u0627\u0634\u0646\u062f");
                                   item_no = 4 ;
                              }
                              break ;

                    }
               }
          });
          // Code fields add two steps to the shared pattern: Enter fills the neighbouring name
          // field from a table by code, and F1 picks both code and name from a list.
          txt_noe_kesht_code.addKeyListener(new java.awt.event.KeyAdapter() {
               public void keyPressed(KeyEvent e) {

                    switch (e.getKeyCode())
                    {
                         case KeyEvent.VK_ENTER :
                              // Looks up the name for the typed code. A code that isn't digits, or
                              // one with no matching row, clears the name. The code is put straight
                              // into the SQL text, which parseInt restricts to an integer.
                              if(!txt_noe_kesht_code.getText().trim().equalsIgnoreCase(""))
                              {
                                   // Temporary dataset for this one lookup. It is closed after the
                                   // try whether the lookup succeeded or not.
                                   QueryDataSet tem = new QueryDataSet() ;
                                   try
                                   {
                                        // For the text " 12 ", the SQL ends in "where code=12".
                                        // For "1,2", parseInt throws NumberFormatException before
                                        // any query runs, and the catch clears the name.
                                        pub_var.query(tem , "select  *   from  table_noe_kesht  where code=" + Integer.parseInt(txt_noe_kesht_code.getText().trim())) ;
                                        tem.open() ;
                                        // Moves to the row whose code matches before the name is read.
                                        tem.setRowId("code" , true) ;
                                        txt_noe_kesht.setText(tem.getString("name"));
                                   }
                                   catch (Exception ex)
                                   {
                                        // The code field keeps whatever was typed even when the
                                        // lookup fails, so the row can be saved with a code whose
                                        // name is empty. A code that still isn't a number after
                                        // pub_var.remove_kama fails to parse in exit_proc.
                                        txt_noe_kesht.setText("");
                                   }
                                   tem.close() ;
                              }
                              // Focus moves on after Enter whether the code was blank, unknown or
                              // found. A blank code skips the lookup and leaves the name field as
                              // it was.
                              item_no = 6 ;
                              txt_noe_kesht_code.setBackground(Color.white);
                              txt_chah_code.setBackground(Color.yellow.darker());
                              txt_chah_code.requestFocus(true);
                              break ;
                         case KeyEvent.VK_ESCAPE :
                              exit_proc(1);
                              break ;
                         case KeyEvent.VK_F2 :
                              sw = false ;
                              test_aghlam();
                              if(sw)
                                   exit_proc(0);
                              else {
                                   JOptionPane.showMessageDialog(null , "\u062a\u0645\u0627\u0645\u06cc \u0627\u0642\u0644\u0627\u0645 \u067e\u0631 \u0646\u0645\u06cc\u0628\u0627\u0634\u0646\u062f");
                                   item_no = 5 ;
                              }
                              break ;
                         // F1 opens a list of table_noe_kesht names and codes. pub_var.temp_str
                         // and temp_int are reset first, so if the list sets neither, the code
                         // field becomes "0" and the name empty. Both are read right after
                         // setVisible returns, so the choice must already be stored in those two
                         // statics by then.
                         case KeyEvent.VK_F1 :
                              pub_var.temp_str ="" ;
                              pub_var.temp_int = 0 ;
                              Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize() ;
                              int width = scr_dim.width ;
                              // The list is sized from the screen. On a 1920 by 1080 screen,
                              // height is 972, so the list opens at (230, 116) and measures 768 by
                              // 874 pixels; integer division truncates each product.
                              int height = scr_dim.height * 90 / 100 ;
                              // The title argument is the literal text "inee", not this dialog,
                              // and setTitle below blanks it; the list has no parent window.
                              JDialog bon_templat = new def_bongah_liste(null , "inee" , true ,"select  name , code   from  table_noe_kesht " ,1);
                              bon_templat.setLocation(width * 12 / 100 , height * 12 / 100);
                              bon_templat.setSize(width * 40 / 100 , height * 90 / 100);
                              bon_templat.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                              bon_templat.setTitle("");
                              bon_templat.setVisible(true);
                              bon_templat = null ;
                              // Unlike Enter, this neither queries the table again nor moves
                              // focus; item_no keeps this field's index, and the name comes
                              // straight from the list.
                              txt_noe_kesht_code.setText(pub_var.temp_int + "") ;
                              txt_noe_kesht.setText(pub_var.temp_str) ;
                              break ;
                    }
               }
          });
          // The chah code field repeats the steps above against the chah table. Enter looks up the
          // name and moves to txt_noe_kala_code with item_no 7, and F1 lists chah rows.
          txt_chah_code.addKeyListener(new java.awt.event.KeyAdapter() {
               public void keyPressed(KeyEvent e) {

                    switch (e.getKeyCode())
                    {
                         case KeyEvent.VK_ENTER :
                              if(!txt_chah_code.getText().trim().equalsIgnoreCase(""))
                              {
                                   QueryDataSet tem = new QueryDataSet() ;
                                   try {
                                   // Only integer text reaches the SQL; anything else throws
                                   // before the query and blanks txt_chah.
                                   pub_var.query(tem , "select  *   from  chah  where code=" + Integer.parseInt(txt_chah_code.getText().trim())) ;
                                   tem.open() ;
                                   tem.setRowId("code" , true) ;
                                   txt_chah.setText(tem.getString("name"));
                                   } catch (Exception ex) { txt_chah.setText(""); }
                                   tem.close() ;
                              }
                              item_no = 7 ;
                              txt_chah_code.setBackground(Color.white);
                              txt_noe_kala_code.setBackground(Color.yellow.darker());
                              txt_noe_kala_code.requestFocus(true);
                              break ;
                         case KeyEvent.VK_ESCAPE :
                              exit_proc(1);
                              break ;
                         case KeyEvent.VK_F2 :
                              sw = false ;
                              test_aghlam();
                              if(sw)
                                   exit_proc(0);
                              else {
                                   JOptionPane.showMessageDialog(null , "\u062a\u0645\u0627\u0645\u06cc \u0627\u0642\u0644\u0627\u0645 \u067e\u0631 \u0646\u0645\u06cc\u0628\u0627\u0634\u0646\u062f");
                                   item_no = 6 ;
                              }
                              break ;
                         case KeyEvent.VK_F1 :
                              pub_var.temp_str ="" ;
                              pub_var.temp_int = 0 ;
                              Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize() ;
                              int width = scr_dim.width ;
                              int height = scr_dim.height * 90 / 100 ;
                              JDialog bon_templat = new def_bongah_liste(null , "inee" , true ,"select  name , code   from  chah " ,1);
                              bon_templat.setLocation(width * 12 / 100 , height * 12 / 100);
                              bon_templat.setSize(width * 40 / 100 , height * 90 / 100);
                              bon_templat.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                              bon_templat.setTitle("");
                              bon_templat.setVisible(true);
                              bon_templat = null ;
                              txt_chah_code.setText(pub_var.temp_int + "") ;
                              txt_chah.setText(pub_var.temp_str) ;
                              break ;
                    }
               }
          });
          // Same pattern for table_kala_kesht: Enter fills txt_noe_kala and moves to
          // txt_mojry_code with item_no 8.
          txt_noe_kala_code.addKeyListener(new java.awt.event.KeyAdapter() {
               public void keyPressed(KeyEvent e) {

                    switch (e.getKeyCode())
                    {
                         case KeyEvent.VK_ENTER :
                              if(!txt_noe_kala_code.getText().trim().equalsIgnoreCase(""))
                              {
                                   QueryDataSet tem = new QueryDataSet() ;
                                   try {
                                   pub_var.query(tem , "select  *   from  table_kala_kesht where code=" + Integer.parseInt(txt_noe_kala_code.getText().trim())) ;
                                   tem.open() ;
                                   tem.setRowId("code" , true) ;
                                   txt_noe_kala.setText(tem.getString("name"));
                                   } catch (Exception ex) { txt_noe_kala.setText(""); }
                                   tem.close() ;
                              }
                              item_no = 8 ;
                              txt_noe_kala_code.setBackground(Color.white);
                              txt_mojry_code.setBackground(Color.yellow.darker());
                              txt_mojry_code.requestFocus(true);
                              break ;
                         case KeyEvent.VK_ESCAPE :
                              exit_proc(1);
                              break ;
                         case KeyEvent.VK_F2 :
                              sw = false ;
                              test_aghlam();
                              if(sw)
                                   exit_proc(0);
                              else {
                                   JOptionPane.showMessageDialog(null , "\u062a\u0645\u0627\u0645\u06cc \u0627\u0642\u0644\u0627\u0645 \u067e\u0631 \u0646\u0645\u06cc\u0628\u0627\u0634\u0646\u062f");
                                   item_no = 7 ;
                              }
                              break ;
                         case KeyEvent.VK_F1 :
                              pub_var.temp_str ="" ;
                              pub_var.temp_int = 0 ;
                              Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize() ;
                              int width = scr_dim.width ;
                              int height = scr_dim.height * 90 / 100 ;
                              JDialog bon_templat = new def_bongah_liste(null , "inee" , true ,"select  name , code  from  table_kala_kesht " ,1);
                              bon_templat.setLocation(width * 12 / 100 , height * 12 / 100);
                              bon_templat.setSize(width * 40 / 100 , height * 90 / 100);
                              bon_templat.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                              bon_templat.setTitle("");
                              bon_templat.setVisible(true);
                              bon_templat = null ;
                              txt_noe_kala_code.setText(pub_var.temp_int + "") ;
                              txt_noe_kala.setText(pub_var.temp_str) ;
                              break ;
                    }
               }
          });
          // Same pattern for the mojry table; Enter moves to the check box with item_no 9.
          txt_mojry_code.addKeyListener(new java.awt.event.KeyAdapter() {
               public void keyPressed(KeyEvent e) {

                    switch (e.getKeyCode())
                    {
                         case KeyEvent.VK_ENTER :
                              if(!txt_mojry_code.getText().trim().equalsIgnoreCase(""))
                              {
                                   QueryDataSet tem = new QueryDataSet() ;
                                   try {
                                   pub_var.query(tem , "select  *   from  mojry  where code=" + Integer.parseInt(txt_mojry_code.getText().trim())) ;
                                   tem.open() ;
                                   tem.setRowId("code" , true) ;
                                   txt_mojry_name.setText(tem.getString("name"));
                                   } catch (Exception ex) { txt_mojry_name.setText(""); }
                                   tem.close() ;
                              }
                              item_no = 9 ;
                              txt_mojry_code.setBackground(Color.white);
                              txt_feshar.setBackground(Color.yellow.darker());
                              txt_feshar.requestFocus(true);
                              break ;
                         case KeyEvent.VK_ESCAPE :
                              exit_proc(1);
                              break ;
                         case KeyEvent.VK_F2 :
                              sw = false ;
                              test_aghlam();
                              if(sw)
                                   exit_proc(0);
                              else {
                                   JOptionPane.showMessageDialog(null , "\u062a\u0645\u0627\u0645\u06cc \u0627\u0642\u0644\u0627\u0645 \u067e\u0631 \u0646\u0645\u06cc\u0628\u0627\u0634\u0646\u062f");
                                   item_no = 8 ;
                              }
                              break ;
                         case KeyEvent.VK_F1 :
                              pub_var.temp_str ="" ;
                              pub_var.temp_int = 0 ;
                              Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize() ;
                              int width = scr_dim.width ;
                              int height = scr_dim.height * 90 / 100 ;
                              JDialog bon_templat = new def_bongah_liste(null , "inee" , true ,"select  name , code  from  mojry " ,1);
                              bon_templat.setLocation(width * 12 / 100 , height * 12 / 100);
                              bon_templat.setSize(width * 40 / 100 , height * 90 / 100);
                              bon_templat.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                              bon_templat.setTitle("");
                              bon_templat.setVisible(true);
                              bon_templat = null ;
                              txt_mojry_code.setText(pub_var.temp_int + "") ;
                              txt_mojry_name.setText(pub_var.temp_str) ;
                              break ;
                    }
               }
          });
          // The key listener is on the check box itself. Enter moves on without changing its
          // state, while Swing's default space-bar toggle still works.
          txt_feshar.addKeyListener(new java.awt.event.KeyAdapter() {
               public void keyPressed(KeyEvent e) {

                    switch (e.getKeyCode())
                    {
                         case KeyEvent.VK_ENTER :
                              item_no = 10 ;
                              txt_feshar.setBackground(Color.white);
                              txt_masraf_ab.setBackground(Color.yellow.darker());
                              txt_masraf_ab.requestFocus(true);
                              break ;
                         case KeyEvent.VK_ESCAPE :
                              exit_proc(1);
                              break ;
                         case KeyEvent.VK_F2 :
                              sw = false ;
                              test_aghlam();
                              if(sw)
                                   exit_proc(0);
                              else {
                                   JOptionPane.showMessageDialog(null , "\u062a\u0645\u0627\u0645\u06cc \u0627\u0642\u0644\u0627\u0645 \u067e\u0631 \u0646\u0645\u06cc\u0628\u0627\u0634\u0646\u062f");
                                   item_no = 9 ;
                              }
                              break ;

                    }
               }
          });
          // Enter on the last field wraps focus back to txt_nam at the top, so the user can cycle
          // through the form more than once before saving.
          txt_masraf_ab.addKeyListener(new java.awt.event.KeyAdapter() {
               public void keyPressed(KeyEvent e) {

                    switch (e.getKeyCode())
                    {
                         case KeyEvent.VK_ENTER :
                              item_no = 1 ;
                              txt_masraf_ab.setBackground(Color.white);
                              txt_nam.setBackground(Color.yellow.darker());
                              txt_nam.requestFocus(true);
                              break ;
                         case KeyEvent.VK_ESCAPE :
                              exit_proc(1);
                              break ;
                         case KeyEvent.VK_F2 :
                              sw = false ;
                              test_aghlam();
                              if(sw)
                                   exit_proc(0);
                              else {
                                   JOptionPane.showMessageDialog(null , "\u062a\u0645\u0627\u0645\u06cc \u0627\u0642\u0644\u0627\u0645 \u067e\u0631 \u0646\u0645\u06cc\u0628\u0627\u0634\u0646\u062f");
                                   item_no = 10 ;
                              }
                              break ;

                    }
               }
          });
          // The save button runs the same check as F2. On failure, item_no becomes 1, so the next
          // activation highlights and focuses txt_cod.
          butt_sabt.addActionListener(new ActionListener() {

               public void actionPerformed(ActionEvent e) {
                    sw = false ;
                    test_aghlam();
                    if(sw)
                         exit_proc(0);
                    else {
                         JOptionPane.showMessageDialog(null , "\u062a\u0645\u0627\u0645\u06cc \u0627\u0642\u0644\u0627\u0645 \u067e\u0631 \u0646\u0645\u06cc\u0628\u0627\u0634\u0646\u062f");
                         item_no = 1 ;
                    }
               }
          });
          // Cancel closes without writing to the row, exactly like Esc.
          butt_enseraf.addActionListener(new ActionListener() {

               public void actionPerformed(ActionEvent e) {
                    exit_proc(1);
               }
          });
          // Closing the window also goes through exit_proc(1), so the wait dialog and disposal
          // steps are the same whichever way the user cancels.
          this.addWindowListener(new WindowAdapter() {
               public void windowClosing(WindowEvent e) {
                    exit_proc(1);
               }
               // Fires on the first showing and whenever the dialog is reactivated, for example
               // after a message box or an F1 list closes. It focuses and highlights the field
               // that item_no points to; a value without a case leaves focus unchanged.
               public void windowActivated(WindowEvent e) {
                    switch (item_no)
                    {
                         case 1 :
                              txt_cod.setBackground(Color.yellow.darker());
                              txt_cod.requestFocus(true);
                              break ;
                         case 2 :
                              txt_nam.requestFocus(true);
                              txt_nam.setBackground(Color.yellow.darker());
                              break ;
                         case 3 :
                              txt_mas_zamin.requestFocus(true);
                              txt_mas_zamin.setBackground(Color.yellow.darker());
                              break ;
                         case 4 :
                              txt_mas_kesht.requestFocus(true);
                              txt_mas_kesht.setBackground(Color.yellow.darker());
                              break ;
                         case 5 :
                              txt_noe_kesht_code.requestFocus(true);
                              txt_noe_kesht_code.setBackground(Color.yellow.darker());
                              break ;
                         case 6:
                              txt_chah_code.requestFocus(true);
                              txt_chah_code.setBackground(Color.yellow.darker());
                              break ;
                         case 7:
                              txt_noe_kala_code.requestFocus(true);
                              txt_noe_kala_code.setBackground(Color.yellow.darker());
                              break ;
                         case 8 :
                              txt_mojry_code.requestFocus(true);
                              txt_mojry_code.setBackground(Color.yellow.darker());
                              break ;
                         case 9 :
                              txt_feshar.requestFocus(true);
                              txt_feshar.setBackground(Color.yellow.darker());
                              break ;

                    }
               }

          });
     }

     // 1-based substring of length tol
     static String substr(String in , int beg , int tol)
    {
         // Converts the 1-based beg to Java's 0-based range: substr("abcdef", 2, 3) is
         // substring(1, 4), giving "bcd". A beg below 1, or a beg + tol - 1 past the length,
         // throws StringIndexOutOfBoundsException.
         return in.substring(beg -1 , beg + tol -1) ;
    }

     /**
      * Sets sw true, then false if txt_cod or txt_nam is blank after trimming; no other field is
      * checked here. After a complete read_art, txt_cod holds an integer string and cannot be
      * edited, so only a blank name makes sw false.
      */
     void test_aghlam()
     {
          sw = true ;
          if(txt_cod.getText().trim().equalsIgnoreCase(""))
               sw = false ;
          if(txt_nam.getText().trim().equalsIgnoreCase(""))
               sw = false ;

     }
     /**
      * A kodom of 0 writes the fields into the current row and saves it; any other value closes
      * without touching the row. A please_wait dialog is shown first and disposed after the try,
      * so it closes after both a save and a caught failure.
      */
     private void exit_proc(int kodom)
     {
          int x = 0 ;
          JDialog jde = new please_wait(null ,"\u0644\u0637\u0641\u0627 \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f" , false) ;
          jde.setVisible(true) ;
          // update(getGraphics()) paints the wait dialog at once. A plain repaint would be queued
          // on the event thread, which this handler occupies until exit_proc returns.
          jde.update(jde.getGraphics()) ;

          try {
               if(kodom == 0)
               {
                    jde.update(jde.getGraphics()) ;
                    jde.update(jde.getGraphics()) ;
                    // The flag is set only after the row has been saved.
                    // Field-to-column mapping is not by name: the two area fields go to kharid and
                    // forosh, the type code and name go to barname and adr, the well to for_code
                    // and for_name, and the goods type to hazine and tel. read_art reads the same
                    // columns, so change both places together.
                    qs_new.setString("name" , pub_var.dorost(txt_nam.getText().trim())) ;
                    // A blank numeric field stores 0. Any other text has its separators removed by
                    // remove_kama and is parsed, so text that still isn't a number throws
                    // NumberFormatException. The outer catch cancels the row's pending edits, shows
                    // a message box and closes the dialog.
                    if(txt_mas_zamin.getText().trim().length() == 0)
                         qs_new.setFloat("kharid" , Float.parseFloat("0"));
                    else
                         qs_new.setFloat("kharid" , Float.parseFloat(pub_var.remove_kama(txt_mas_zamin.getText().trim()))) ;
                    if(txt_mas_kesht.getText().trim().length() == 0)
                         qs_new.setFloat("forosh" , Float.parseFloat("0"));
                    else
                         qs_new.setFloat("forosh" , Float.parseFloat(pub_var.remove_kama(txt_mas_kesht.getText().trim()))) ;
                    // For each code-and-name pair, a blank code stores 0 and an empty name,
                    // whatever the name field shows. A non-blank code stores the parsed code and
                    // the name field's trimmed text; for example, " 7 " stores 7 in barname and
                    // txt_noe_kesht's text in adr.
                    if(txt_noe_kesht_code.getText().trim().length() == 0)
                    {
                         qs_new.setInt("barname" , Integer.parseInt("0"));
                         qs_new.setString("adr" , "");
                    }
                    else
                    {
                         qs_new.setInt("barname" , Integer.parseInt(pub_var.remove_kama(txt_noe_kesht_code.getText().trim()))) ;
                         qs_new.setString("adr" , txt_noe_kesht.getText().trim());
                    }
                    if(txt_chah_code.getText().trim().length() == 0)
                    {
                         qs_new.setInt("for_code" , Integer.parseInt("0"));
                         qs_new.setString("for_name" , "");
                    }
                    else
                    {
                         qs_new.setInt("for_code" , Integer.parseInt(pub_var.remove_kama(txt_chah_code.getText().trim()))) ;
                         qs_new.setString("for_name" , txt_chah.getText().trim());
                    }
                    if(txt_mojry_code.getText().trim().length() == 0)
                    {
                         qs_new.setInt("mojry_code" , Integer.parseInt("0"));
                         qs_new.setString("mojry_name" , "");
                    }
                    else
                    {
                         qs_new.setInt("mojry_code" , Integer.parseInt(pub_var.remove_kama(txt_mojry_code.getText().trim()))) ;
                         qs_new.setString("mojry_name" , txt_mojry_name.getText().trim());
                    }
                    if(txt_noe_kala_code.getText().trim().length() == 0)
                    {
                         qs_new.setInt("hazine" , Integer.parseInt("0"));
                         qs_new.setString("tel" , "");
                    }
                    else
                    {
                         qs_new.setInt("hazine" , Integer.parseInt(pub_var.remove_kama(txt_noe_kala_code.getText().trim()))) ;
                         qs_new.setString("tel" , txt_noe_kala.getText().trim());
                    }
                    // Stores pub_var.tick when checked and a single space otherwise. read_art
                    // treats any value that is non-blank after trimming as checked, so the space
                    // reads back as clear.
                    if(txt_feshar.isSelected())
                         qs_new.setString("feshar" , pub_var.tick);
                    else
                         qs_new.setString("feshar" , " ");

                    if(txt_masraf_ab.getText().trim().length() == 0)
                         qs_new.setFloat("masraf_ab" , Float.parseFloat("0"));
                    else
                         qs_new.setFloat("masraf_ab" , Float.parseFloat(pub_var.remove_kama(txt_masraf_ab.getText().trim()))) ;
                    // A failed saveChanges is passed to the outer catch, which shows it, and
                    // new_upd_del is not set.
                    try 
				    {
						// Sends the values set above to the database; until this call they are
						// only edits held in the dataset.
						qs_new.saveChanges();
						pub_var.new_upd_del = 1 ;
					} 
				    catch (Exception ex) 
				    {
						// The message is printed before rethrowing, so it reaches standard output
						// as well as the message box.
						System.out.println(ex.getMessage());
						throw ex;
					}
                    jde.update(jde.getGraphics());
               }
          } catch (Exception e) {
                    // The catch also covers the number parsing above, so a bad number and a failed
                    // save end the same way. Control then falls through to the lines below, which
                    // dispose the wait dialog and hide and dispose this dialog again.
                    qs_new.cancel();
                    JOptionPane.showMessageDialog(null ,e.getMessage()) ;
                    inee.setVisible(false);
                    inee.dispose() ;
          }

          jde.dispose();
          inee.setVisible(false);
          inee.dispose() ;
          // Only a request to the JVM; nothing in this dialog depends on a collection actually
          // running.
          System.gc() ;
     }

     /**
      * Copies the current row into the fields. Integer columns always show as digits, so a stored
      * code of 0 appears as "0" rather than blank, and saving it again stores 0 along with the
      * name field's text.
      */
     private void read_art()
     {

          txt_cod.setText(qs_new.getInt("moin") +"");
          txt_nam.setText(qs_new.getString("name")) ;
          // The float goes through its own decimal string before BigDecimal, so 0.1f becomes 0.1
          // rather than the long binary expansion new BigDecimal(float) would give. nf then adds
          // grouping, so 12500.0f shows as "12,500".
          txt_mas_zamin.setText(nf.format(new java.math.BigDecimal(qs_new.getFloat("kharid") + ""))) ;
          txt_mas_kesht.setText(nf.format(new java.math.BigDecimal(qs_new.getFloat("forosh") + ""))) ;
          txt_noe_kesht_code.setText(qs_new.getInt("barname") + "") ;
          txt_noe_kesht.setText(qs_new.getString("adr")) ;
          txt_chah_code.setText(qs_new.getInt("for_code") + "") ;
          txt_chah.setText(qs_new.getString("for_name")) ;
          txt_noe_kala_code.setText(qs_new.getInt("hazine") + "") ;
          txt_noe_kala.setText(qs_new.getString("tel")) ;
          txt_mojry_code.setText(qs_new.getInt("mojry_code") + "") ;
          txt_mojry_name.setText(qs_new.getString("mojry_name")) ;
          // masraf_ab uses Float's own string with no grouping: 1500f shows as "1500.0", and
          // values of ten million or more show in exponent form such as "1.0E7".
          txt_masraf_ab.setText(qs_new.getFloat("masraf_ab") + "") ;
          // Any value that is non-blank after trimming, including pub_var.tick, ticks the box; a
          // single space or an empty string leaves it clear.
          if(qs_new.getString("feshar").trim().length() == 0)
               txt_feshar.setSelected(false);
          else
               txt_feshar.setSelected(true);
     }

}
