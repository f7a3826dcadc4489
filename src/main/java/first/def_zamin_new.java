/*
 * A modal Swing dialog that adds one account row to a QueryDataSet supplied by the caller. The
 * constructor scans that dataset for the highest "moin" value (when tmoi is 0) or the highest
 * "taf" value, and proposes the next number in the code field. jbInit lays out a fixed-position
 * form whose key listeners move the user from field to field with Enter, fill names from lookup
 * tables or a picker dialog with F1, cancel with Esc and save with F2. The item_no field records
 * which input should regain focus whenever the window is activated again, and sw carries the
 * result of test_aghlam. exit_proc ends every path: with argument 0 it checks for a duplicate,
 * inserts and fills the row and saves, and in most cases it then disposes the dialog.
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

public class def_zamin_new extends JDialog
{
  NumberFormat nf=NumberFormat.getInstance();
  /**
   * Result flag of test_aghlam: true only when both the code and the name fields have non-blank
   * text. Every caller clears it to false first and reads it right after the call.
   */
  boolean sw=false;
  /**
   * Alias of this dialog that exit_proc uses to hide and dispose it.
   */
  JDialog inee=this;
  JLabel jLabel1 = new JLabel();
  /**
   * Every text field starts as a single space. All emptiness checks use trim(), so an untouched
   * field counts as empty and takes the defaults in exit_proc.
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
  /**
   * Despite its prefix, this is a checkbox. When saved, its state becomes pub_var.tick or a single
   * space in the "feshar" column.
   */
  JCheckBox txt_feshar = new JCheckBox();
  JLabel jLabel20 = new JLabel();
  JTextField txt_masraf_ab = new JTextField(" ");
  JButton butt_enseraf = new JButton("انصراف = Esc");
  JButton butt_sabt = new JButton("ثبت = F2");

  /**
   * The caller's dataset, shared with the caller. The constructor and exit_proc both move its
   * cursor, and the new row is appended to it.
   */
  QueryDataSet qs_new;
  code_pars cp=new code_pars();
  /**
   * Number of the input that windowActivated refocuses: 1 is the code field, 2 the name, 3 to 8
   * the area and code fields in form order, and 9 the checkbox. It starts at 2, so the name field
   * gets focus when the dialog first appears.
   */
  int item_no=2;
  /**
   * Account numbers passed in by the caller. moin_cod == 0 selects moin-level entry; otherwise a
   * taf under that moin is created.
   */
  int kol_cod=0;
  int moin_cod=0;
  /**
   * Next free number, computed by the constructor as the column maximum plus one.
   */
  int min_cod=0;
  /**
   * The scan reads every row, so the proposal is one past the largest value even when there are
   * gaps. For example, moin values 3, 7 and 5 give a maximum of 7 and a proposal of 8, shown as "8
   * ". An empty dataset leaves the maximum at 0 and proposes 1.
   */
  public def_zamin_new(Frame frame, String title, boolean modal,QueryDataSet qs,int tkol,int tmoi) {
    super(frame, title, modal);
    kol_cod=tkol;
    moin_cod=tmoi;
    qs_new=qs;
    // Start from the first row so the scan sees the whole dataset; the cursor is reset again
    // afterwards.
    qs_new.first();
    while(qs_new.inBounds())
    {
      if(tmoi==0) min_cod=(qs_new.getInt("moin")> min_cod)?qs_new.getInt("moin"):min_cod;
      else min_cod=(qs_new.getInt("taf")> min_cod)?qs_new.getInt("taf"):min_cod;
      qs_new.next();
    }
    qs_new.first();
    ++min_cod;
    // The trailing space in the text is removed by trim() before Integer.valueOf in exit_proc.
    txt_cod.setText(min_cod+" ");
    // A failure while building the form is only shown in a message box. The dialog object still
    // exists, possibly without all its parts.
    try  {
      this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch(Exception ex) {
      JOptionPane.showMessageDialog(null,ex.getMessage());
    }
  }

  private void jbInit()throws Exception
  {
    this.getContentPane().setBackground(pub_var.abi_brith);
    jLabel1.setText(" کد حساب");
    jLabel1.setForeground(Color.white);
    jLabel1.setFont(pub_var.times_plain20);
    jLabel1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);


    txt_cod.setFont(pub_var.adad23);
    // Places the caret after the proposed number, before the trailing space. For "8 ", the trimmed
    // length is 1, so the caret goes to position 1.
    txt_cod.setCaretPosition(txt_cod.getText().trim().length());
    txt_cod.setBackground(pub_var.tosi);
    txt_cod.setBorder(BorderFactory.createLineBorder(Color.black,1));
    txt_cod.applyComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);


    jLabel2.setText(" نام حساب");
    jLabel2.setForeground(Color.white);
    jLabel2.setFont(pub_var.times_plain20);
    jLabel2.setComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT );


    txt_nam.setBackground(pub_var.tosi);
    txt_nam.setFont(pub_var.farsi20);
    // At this point the field holds only " ", so the trimmed length is 0 and the caret goes to the
    // start.
    txt_nam.setCaretPosition(txt_nam.getText().trim().length());
    txt_nam.setOpaque(true);
    txt_nam.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_nam.setBorder(BorderFactory.createLineBorder(Color.black,1));


    jLabel3.setText(" مساحت زمین");
    jLabel3.setForeground(Color.white);
    jLabel3.setFont(pub_var.times_plain20);
    jLabel3.setComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT );

    txt_mas_zamin.setBackground(pub_var.tosi);
    txt_mas_zamin.setFont(pub_var.farsi22);
    // Position 1 is valid only because each field still holds its one-space initial text. A field
    // starting with empty text would make this call throw.
    txt_mas_zamin.setCaretPosition(1);
    txt_mas_zamin.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_mas_zamin.setBorder(BorderFactory.createLineBorder(Color.black,1));


    jLabel4.setText(" مساحت کشت");
    jLabel4.setForeground(Color.white);
    jLabel4.setFont(pub_var.times_plain20);
    jLabel4.setComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT );

    txt_mas_kesht.setBackground(pub_var.tosi);
    txt_mas_kesht.setFont(pub_var.farsi22);
    txt_mas_kesht.setCaretPosition(1);
    txt_mas_kesht.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_mas_kesht.setBorder(BorderFactory.createLineBorder(Color.black,1));

    jLabel5.setText(" نوع کشت");
    jLabel5.setForeground(Color.white);
    jLabel5.setFont(pub_var.times_plain20);
    jLabel5.setComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT );

    txt_noe_kesht_code.setBackground(pub_var.tosi);
    txt_noe_kesht_code.setFont(pub_var.farsi20);
    txt_noe_kesht_code.setCaretPosition(1);
    txt_noe_kesht_code.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_noe_kesht_code.setBorder(BorderFactory.createLineBorder(Color.black,1));

    txt_noe_kesht.setBackground(pub_var.tosi);
    txt_noe_kesht.setFont(pub_var.farsi20);
    txt_noe_kesht.setCaretPosition(1);
    txt_noe_kesht.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_noe_kesht.setBorder(BorderFactory.createLineBorder(Color.black,1));

    jLabel7.setText(" چاه آب ");
    jLabel7.setForeground(Color.white);
    jLabel7.setFont(pub_var.times_plain20);
    jLabel7.setComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT );

    txt_chah_code.setBackground(pub_var.tosi);
    txt_chah_code.setFont(pub_var.farsi20);
    txt_chah_code.setCaretPosition(1);
    txt_chah_code.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_chah_code.setBorder(BorderFactory.createLineBorder(Color.black,1));

    txt_chah.setBackground(pub_var.tosi);
    txt_chah.setFont(pub_var.farsi20);
    txt_chah.setCaretPosition(1);
    txt_chah.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_chah.setBorder(BorderFactory.createLineBorder(Color.black,1));

    jLabel8.setText(" نام مجری");
    jLabel8.setForeground(Color.white);
    jLabel8.setFont(pub_var.times_plain20);
    jLabel8.setComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT );

    txt_mojry_code.setBackground(pub_var.tosi);
    txt_mojry_code.setFont(pub_var.farsi20);
    txt_mojry_code.setCaretPosition(1);
    txt_mojry_code.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_mojry_code.setBorder(BorderFactory.createLineBorder(Color.black,1));

    txt_mojry_name.setBackground(pub_var.tosi);
    txt_mojry_name.setFont(pub_var.farsi20);
    txt_mojry_name.setCaretPosition(1);
    txt_mojry_name.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_mojry_name.setBorder(BorderFactory.createLineBorder(Color.black,1));

    jLabel6.setText(" نوع کالا");
    jLabel6.setForeground(Color.white);
    jLabel6.setFont(pub_var.times_plain20);
    jLabel6.setComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT );


    txt_noe_kala_code.setBackground(pub_var.tosi);
    txt_noe_kala_code.setFont(pub_var.farsi20);
    txt_noe_kala_code.setCaretPosition(1);
    txt_noe_kala_code.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_noe_kala_code.setBorder(BorderFactory.createLineBorder(Color.black,1));

    txt_noe_kala.setBackground(pub_var.tosi);
    txt_noe_kala.setFont(pub_var.farsi20);
    txt_noe_kala.setCaretPosition(1);
    txt_noe_kala.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_noe_kala.setBorder(BorderFactory.createLineBorder(Color.black,1));

    txt_feshar.setText("تحت فشار      ");
    txt_feshar.setFont(pub_var.times_plain18);
    txt_feshar.setBackground(pub_var.tosi);
    txt_feshar.setBorderPainted(true);
    txt_feshar.setMargin(new Insets(1, 1, 1, 1));
    // The checkbox draws its own unchecked and checked images, loaded from files under
    // pub_var.source_path.
    txt_feshar.setIcon(new ImageIcon(pub_var.source_path+"/images/untik.png"));
    txt_feshar.setSelectedIcon(new ImageIcon(pub_var.source_path+"/images/tik.png"));


    jLabel20.setText(" مصرف آب ");
    jLabel20.setForeground(Color.white);
    jLabel20.setFont(pub_var.times_plain20);
    jLabel20.setComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT );

    txt_masraf_ab.setBackground(pub_var.tosi);
    txt_masraf_ab.setFont(pub_var.farsi22);
    txt_masraf_ab.setCaretPosition(1);
    txt_masraf_ab.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_masraf_ab.setBorder(BorderFactory.createLineBorder(Color.black,1));


    butt_enseraf.setIcon(new ImageIcon(pub_var.source_path+"/images/undo.png"));
    butt_enseraf.setFont(pub_var.times_plain20);
    butt_enseraf.setBorder(BorderFactory.createRaisedBevelBorder());


    butt_sabt.setIcon(new ImageIcon(pub_var.source_path+"/images/sabt.png"));
    butt_sabt.setBorder(BorderFactory.createRaisedBevelBorder());
    butt_sabt.setFont(pub_var.times_plain20);

    // All widgets sit at absolute coordinates. Labels are on the right at x=315 and inputs extend
    // leftward, matching the right-to-left text.
    this.getContentPane().setLayout( new XYLayout(400,400));
    this.getContentPane().add(jLabel1, new XYConstraints(315,20,130,30));
    this.getContentPane().add(txt_cod, new XYConstraints(280,20,87,31));
    this.getContentPane().add(jLabel2, new XYConstraints(315,70,130,30));
    this.getContentPane().add(txt_nam, new XYConstraints(10,70,360,31));
    this.getContentPane().add(jLabel3, new XYConstraints(315,120,130,30));
    this.getContentPane().add(txt_mas_zamin, new XYConstraints(180,120,150,31));
    this.getContentPane().add(jLabel4, new XYConstraints(315,170,130,30));
    this.getContentPane().add(txt_mas_kesht, new XYConstraints(180,170,150,31));
    this.getContentPane().add(jLabel5, new XYConstraints(315,220,130,30));
    this.getContentPane().add(txt_noe_kesht_code, new XYConstraints(280,220,50,31));
    this.getContentPane().add(txt_noe_kesht, new XYConstraints(60,220,200,31));
    this.getContentPane().add(jLabel7, new XYConstraints(315,270,130,30));
    this.getContentPane().add(txt_chah_code, new XYConstraints(280,270,50,31));
    this.getContentPane().add(txt_chah, new XYConstraints(60,270,200,31));

    this.getContentPane().add(jLabel6, new XYConstraints(315,320,130,30));
    this.getContentPane().add(txt_noe_kala_code, new XYConstraints(280,320,50,31));
    this.getContentPane().add(txt_noe_kala, new XYConstraints(60,320,200,31));
    this.getContentPane().add(jLabel8, new XYConstraints(315,370,130,30));
    this.getContentPane().add(txt_mojry_code, new XYConstraints(280,370,50,31));
    this.getContentPane().add(txt_mojry_name, new XYConstraints(60,370,200,31));
    this.getContentPane().add(txt_feshar, new XYConstraints(315,420,130,30));
    this.getContentPane().add(jLabel20, new XYConstraints(315,470,130,30));
    this.getContentPane().add(txt_masraf_ab, new XYConstraints(180,470,150,31));
    this.getContentPane().add(butt_enseraf, new XYConstraints(20,520,150,32));
    this.getContentPane().add(butt_sabt, new XYConstraints(300,520,130,32));

    // Enter on the name field advances only when the code field is non-blank; otherwise the key
    // does nothing. Esc cancels and F2 tries to save.
    txt_nam.addKeyListener
    (new KeyAdapter(){  
       public void keyPressed( KeyEvent e )
       {
         switch(e.getKeyCode())
         {
          case KeyEvent.VK_ENTER   : 
          if(txt_cod.getText().trim().length()!=0) 
          {
           item_no=3;
           txt_nam.setBackground(Color.white);
           txt_mas_zamin.setBackground(Color.yellow.darker());
           txt_mas_zamin.requestFocus(true);
          }
          break;
          case KeyEvent.VK_ESCAPE   : exit_proc(1);break;
          // F2 follows the same pattern in every field. After the failure message closes, the
          // window is activated again. item_no is set back to this field's own number so
          // windowActivated returns focus and the highlight here.
          case KeyEvent.VK_F2       :  
           sw=false;
           test_aghlam();
           if(sw) exit_proc(0);
           else 
           {
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
            item_no=2;
           }
           break;
         }
       }
    });

    // Enter moves on without checking that the text is numeric. Parsing happens only in exit_proc,
    // where a bad number goes to its catch block.
    txt_mas_zamin.addKeyListener
    (new KeyAdapter(){  
       public void keyPressed( KeyEvent e )
       {
         switch(e.getKeyCode())
         {
          case KeyEvent.VK_ENTER   : 
           item_no=4;
           txt_mas_zamin.setBackground(Color.white);
           txt_mas_kesht.setBackground(Color.yellow.darker());
           txt_mas_kesht.requestFocus(true);
          break;
          case KeyEvent.VK_ESCAPE   : exit_proc(1);break;
          // Same F2 save attempt; on failure, focus returns to the land-area field (item_no 3).
          case KeyEvent.VK_F2       : 
           sw=false;
           test_aghlam();
           if(sw) exit_proc(0);
           else 
           {
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
            item_no=3;
           }
           break;
         }
       }
    });

    // Cultivated-area field: Enter advances to the crop-type code, with no check of the text.
    txt_mas_kesht.addKeyListener
    (new KeyAdapter(){  
       public void keyPressed( KeyEvent e )
       {
         switch(e.getKeyCode())
         {
          case KeyEvent.VK_ENTER   : 
           item_no=5;
           txt_mas_kesht.setBackground(Color.white);
           txt_noe_kesht_code.setBackground(Color.yellow.darker());
           txt_noe_kesht_code.requestFocus(true);
          break;
          case KeyEvent.VK_ESCAPE   : exit_proc(1);break;
          // Same F2 save attempt; on failure, focus returns to this field (item_no 4).
          case KeyEvent.VK_F2       :  
           sw=false;
           test_aghlam();
           if(sw) exit_proc(0);
           else 
           {
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
            item_no=4;
           }
           break;
         }
       }
    });



    // Crop-type code field. Enter looks up the matching name, F1 opens a picker, Esc cancels and
    // F2 saves.
    txt_noe_kesht_code.addKeyListener
    (new KeyAdapter(){  
       public void keyPressed( KeyEvent e )
       {
         switch(e.getKeyCode())
         {
          case KeyEvent.VK_ENTER   :
           // An empty code leaves the name field unchanged and still advances. A non-empty code
           // that does not parse as an int clears the name, and focus still moves.
           if(txt_noe_kesht_code.getText().trim().length()!=0)
           {
            // The code is parsed as an int before being joined into the SQL text, so a non-numeric
            // entry throws before any query runs. A missing row also lands in the catch and clears
            // the name. close() runs after the catch in every case.
            QueryDataSet tem=new QueryDataSet();
            try {
            pub_var.query(tem,"select  *   from  table_noe_kesht  where code="+Integer.parseInt(txt_noe_kesht_code.getText().trim()));
            tem.open();    tem.setRowId("code",true);
            txt_noe_kesht.setText(tem.getString("name"));
            } catch (Exception ex) { txt_noe_kesht.setText(""); }
            tem.close();
           }

           item_no=6;
           txt_noe_kesht_code.setBackground(Color.white);
           txt_chah_code.setBackground(Color.yellow.darker());
           txt_chah_code.requestFocus(true);
           break;
          case KeyEvent.VK_ESCAPE   : exit_proc(1);break;
          // F1 clears the shared pub_var.temp_str and temp_int before opening the picker. The
          // picker is modal, so setVisible blocks until it closes; then the code and name are
          // copied from those shared values. If the picker sets nothing, the field receives "0"
          // and the name is blank.
          case KeyEvent.VK_F1       : 
           pub_var.temp_str="";
           pub_var.temp_int=0;
           Dimension scr_dim=Toolkit.getDefaultToolkit().getScreenSize();
           int width=scr_dim.width;
           // height is 90 percent of the screen, and the location and size take percentages of
           // that reduced value. For a 1920 by 1080 screen, height is 972, the picker opens at
           // (230, 116) and measures 768 by 874.
           int height=scr_dim.height*90/100;
           JDialog bon_templat=new def_bongah_liste(null,"inee",true,"select  name , code   from  table_noe_kesht ",1);
           bon_templat.setLocation(width*12/100,height*12/100);
           bon_templat.setSize(width*40/100,height*90/100);
           bon_templat.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
           bon_templat.setTitle("");
           bon_templat.setVisible(true);
           bon_templat=null;
           txt_noe_kesht_code.setText(pub_var.temp_int+"");
           txt_noe_kesht.setText(pub_var.temp_str);
           break;
          // Same F2 save attempt; on failure, focus returns to the crop-type code (item_no 5).
          case KeyEvent.VK_F2       :  
           sw=false;
           test_aghlam();
           if(sw) exit_proc(0);
           else 
           {
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
            item_no=5;
           }
           break;
         }
       }

    });


    // Well code field, with the same lookup, picker and save behaviour as the crop-type field,
    // using the chah table.
    txt_chah_code.addKeyListener
    (new KeyAdapter(){  
       public void keyPressed( KeyEvent e )
       {
         switch(e.getKeyCode())
         {
          case KeyEvent.VK_ENTER   :
           if(txt_chah_code.getText().trim().length()!=0)
           {
            // A non-numeric or unknown well code clears the well name. An empty code leaves the
            // name unchanged, and focus still moves to the goods-type code.
            QueryDataSet tem=new QueryDataSet();
            try {
            pub_var.query(tem,"select  *   from  chah  where code="+Integer.parseInt(txt_chah_code.getText().trim()));
            tem.open();    tem.setRowId("code",true);
            txt_chah.setText(tem.getString("name"));
            } catch (Exception ex) { txt_chah.setText(""); }
            tem.close();
           }
           item_no=7;
           txt_chah_code.setBackground(Color.white);
           txt_noe_kala_code.setBackground(Color.yellow.darker());
           txt_noe_kala_code.requestFocus(true);
           break;
          case KeyEvent.VK_ESCAPE   : exit_proc(1);break;
          // The picker lists rows of the chah table; its result comes back through
          // pub_var.temp_int and temp_str.
          case KeyEvent.VK_F1       : 
           pub_var.temp_str="";
           pub_var.temp_int=0;
           Dimension scr_dim=Toolkit.getDefaultToolkit().getScreenSize();
           int width=scr_dim.width;
           int height=scr_dim.height*90/100;
           JDialog bon_templat=new def_bongah_liste(null,"inee",true,"select  name , code   from  chah ",1);
           bon_templat.setLocation(width*12/100,height*12/100);
           bon_templat.setSize(width*40/100,height*90/100);
           bon_templat.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
           bon_templat.setTitle("");
           bon_templat.setVisible(true);
           bon_templat=null;
           txt_chah_code.setText(pub_var.temp_int+"");
           txt_chah.setText(pub_var.temp_str);
           break;
          // Same F2 save attempt; on failure, focus returns to the well code (item_no 6).
          case KeyEvent.VK_F2       :  
           sw=false;
           test_aghlam();
           if(sw) exit_proc(0);
           else 
           {
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
            item_no=6;
           }
           break;
         }
       }

    });


    // Goods-type code field, with the same pattern against table_kala_kesht; Enter moves to the
    // executor code.
    txt_noe_kala_code.addKeyListener
    (new KeyAdapter(){  
       public void keyPressed( KeyEvent e )
       {
         switch(e.getKeyCode())
         {
          case KeyEvent.VK_ENTER   :
           if(txt_noe_kala_code.getText().trim().length()!=0) 
           {
            // A lookup failure of any kind, including a non-numeric code, blanks the goods name.
            QueryDataSet tem=new QueryDataSet();
            try {
            pub_var.query(tem,"select  *   from  table_kala_kesht where code="+Integer.parseInt(txt_noe_kala_code.getText().trim()));
            tem.open();    tem.setRowId("code",true);
            txt_noe_kala.setText(tem.getString("name"));
            } catch (Exception ex) { txt_noe_kala.setText(""); }
            tem.close();
           }
           item_no=8;
           txt_noe_kala_code.setBackground(Color.white);
           txt_mojry_code.setBackground(Color.yellow.darker());
           txt_mojry_code.requestFocus(true);
           break;
          case KeyEvent.VK_ESCAPE   : exit_proc(1);break;
          // The picker lists table_kala_kesht. After it closes, the code field shows temp_int, so
          // it reads "0" when nothing was picked.
          case KeyEvent.VK_F1       : 
           pub_var.temp_str="";
           pub_var.temp_int=0;
           Dimension scr_dim=Toolkit.getDefaultToolkit().getScreenSize();
           int width=scr_dim.width;
           int height=scr_dim.height*90/100;
           JDialog bon_templat=new def_bongah_liste(null,"inee",true,"select  name , code  from  table_kala_kesht ",1);
           bon_templat.setLocation(width*12/100,height*12/100);
           bon_templat.setSize(width*40/100,height*90/100);
           bon_templat.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
           bon_templat.setTitle("");
           bon_templat.setVisible(true);
           bon_templat=null;
           txt_noe_kala_code.setText(pub_var.temp_int+"");
           txt_noe_kala.setText(pub_var.temp_str);
           break;
          // Same F2 save attempt; on failure, focus returns to the goods-type code (item_no 7).
          case KeyEvent.VK_F2       :  
           sw=false;
           test_aghlam();
           if(sw) exit_proc(0);
           else 
           {
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
            item_no=7;
           }
           break;
         }
       }
    });


    // Executor code field, with the same pattern against the mojry table; Enter moves focus to the
    // checkbox.
    txt_mojry_code.addKeyListener
    (new KeyAdapter(){  
       public void keyPressed( KeyEvent e )
       {
         switch(e.getKeyCode())
         {
          case KeyEvent.VK_ENTER   :
           if(txt_mojry_code.getText().trim().length()!=0) 
           { 
            // A lookup failure blanks the executor name, but the entered code stays and is saved
            // as typed.
            QueryDataSet tem=new QueryDataSet();
            try {
            pub_var.query(tem,"select  *   from  mojry  where code="+Integer.parseInt(txt_mojry_code.getText().trim()));
            tem.open();    tem.setRowId("code",true);
            txt_mojry_name.setText(tem.getString("name"));
            } catch (Exception ex) { txt_mojry_name.setText(""); }
            tem.close();
           }
           item_no=9;
           txt_mojry_code.setBackground(Color.white);
           txt_feshar.setBackground(Color.yellow.darker());
           txt_feshar.requestFocus(true);
           break;
          case KeyEvent.VK_ESCAPE   : exit_proc(1);break;
          // The picker lists the mojry table. The shared temp values are cleared first so an
          // earlier pick cannot leak into this field.
          case KeyEvent.VK_F1       : 
           pub_var.temp_str="";
           pub_var.temp_int=0;
           Dimension scr_dim=Toolkit.getDefaultToolkit().getScreenSize();
           int width=scr_dim.width;
           int height=scr_dim.height*90/100;
           JDialog bon_templat=new def_bongah_liste(null,"inee",true,"select  name , code  from  mojry ",1);
           bon_templat.setLocation(width*12/100,height*12/100);
           bon_templat.setSize(width*40/100,height*90/100);
           bon_templat.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
           bon_templat.setTitle("");
           bon_templat.setVisible(true);
           bon_templat=null;
           txt_mojry_code.setText(pub_var.temp_int+"");
           txt_mojry_name.setText(pub_var.temp_str);
           break;
          // Same F2 save attempt; on failure, focus returns to the executor code (item_no 8).
          case KeyEvent.VK_F2       :  
           sw=false;
           test_aghlam();
           if(sw) exit_proc(0);
           else 
           {
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
            item_no=8;
           }
           break;
         }
       }

    });



    // Enter on the checkbox only moves focus to the water-consumption field; it does not change
    // the tick.
    txt_feshar.addKeyListener
    (new KeyAdapter(){  
       public void keyPressed( KeyEvent e )
       {
         switch(e.getKeyCode())
         {
          case KeyEvent.VK_ENTER   :
           item_no=10;
           txt_feshar.setBackground(Color.white);
           txt_masraf_ab.setBackground(Color.yellow.darker());
           txt_masraf_ab.requestFocus(true);
          break;
          case KeyEvent.VK_ESCAPE   : exit_proc(1);break;
          // Same F2 save attempt; on failure, focus returns to the checkbox (item_no 9).
          case KeyEvent.VK_F2       :  
           sw=false;
           test_aghlam();
           if(sw) exit_proc(0);
           else 
           {
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
            item_no=9;
           }
           break;
         }
       }

    });


    // Enter on the last field wraps back to the name field and sets item_no to 1.
    txt_masraf_ab.addKeyListener
    (new KeyAdapter(){  
       public void keyPressed( KeyEvent e )
       {
         switch(e.getKeyCode())
         {
          case KeyEvent.VK_ENTER   :
           item_no=1;
           txt_masraf_ab.setBackground(Color.white);
           txt_nam.setBackground(Color.yellow.darker());
           txt_nam.requestFocus(true);
          break;
          case KeyEvent.VK_ESCAPE   : exit_proc(1);break;
          // Same F2 save attempt; on failure, item_no becomes 10, which has no case in
          // windowActivated, so activation moves no focus.
          case KeyEvent.VK_F2       :  
           sw=false;
           test_aghlam();
           if(sw) exit_proc(0);
           else 
           {
            JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
            item_no=10;
           }
           break;
         }
       }

    });



    // The save button runs the same check as F2. On failure it sets item_no to 1, so the code
    // field is highlighted and focused when the window is activated again.
    butt_sabt.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
          sw=false;
          test_aghlam();
          if(sw) exit_proc(0);
          else 
          {
           JOptionPane.showMessageDialog(null,"تمامی اقلام پر نمیباشند");
           item_no=1;
          }
      }
    });

    // The cancel button closes without saving, the same as Esc.
    butt_enseraf.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
       exit_proc(1);
      }
    });

    // Closing the window with the frame button goes through exit_proc(1) as well, so the
    // please_wait dialog is shown and disposed in that case too.
    this.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent evt)
      {
        exit_proc(1);
      }
      // Activation happens on first display and again each time a modal child closes, such as a
      // message box or a picker. This keeps focus on the field chosen by item_no. The highlight
      // uses a darker yellow, and Enter handlers reset fields they leave back to white.
      public void windowActivated(WindowEvent e)
      {
       // item_no values outside 1 to 9 match no case and leave focus as it is.
       switch(item_no)
       {
        case 1:
          txt_cod.setBackground(Color.yellow.darker());
          txt_cod.requestFocus(true);
          break;
        case 2:
          txt_nam.requestFocus(true);
          txt_nam.setBackground(Color.yellow.darker());
          break;
        case 3:
          txt_mas_zamin.requestFocus(true);
          txt_mas_zamin.setBackground(Color.yellow.darker());
          break;
        case 4:
          txt_mas_kesht.requestFocus(true);
          txt_mas_kesht.setBackground(Color.yellow.darker());
          break;
        case 5:
          txt_noe_kesht_code.requestFocus(true);
          txt_noe_kesht_code.setBackground(Color.yellow.darker());
          break;
        case 6:
          txt_chah_code.requestFocus(true);
          txt_chah_code.setBackground(Color.yellow.darker());
          break;
        case 7:
          txt_noe_kala_code.requestFocus(true);
          txt_noe_kala_code.setBackground(Color.yellow.darker());
          break;
        case 8:
          txt_mojry_code.requestFocus(true);
          txt_mojry_code.setBackground(Color.yellow.darker());
          break;
        case 9:
          txt_feshar.requestFocus(true);
          txt_feshar.setBackground(Color.yellow.darker());
          break;
       }
      }
    });
  }

    /**
     * Takes a 1-based start and a length. For example, substr("abcdef", 2, 3) calls substring(1,
     * 4) and returns "bcd"; a range past the end throws StringIndexOutOfBoundsException.
     */
    static String substr(String in,int beg,int tol)
    {
         return (in.substring(beg-1,beg+tol-1));
    }
    /**
     * Only the code and name are required; every other field may be blank and is defaulted in
     * exit_proc.
     */
    void test_aghlam()
    {
      sw=true;
      if(txt_cod.getText().trim().length()==0) sw=false;
      if(txt_nam.getText().trim().length()==0) sw=false;
    }

    /**
     * kodom == 0 saves a new row and then closes; any other value only closes. The please_wait
     * dialog is non-modal, so execution continues. update(getGraphics()) repaints it immediately,
     * because this code runs on the event thread and the dialog would otherwise not be painted
     * until this method returns.
     */
    private void exit_proc(int kodom)
    {
     int x=0;
     JDialog jde=new please_wait(null,"لطفا صبر کنید",false);
     jde.setVisible(true);
     jde.update(jde.getGraphics());
     try{
     // The save branch; for any other kodom, control goes directly to the closing steps after the
     // catch block.
     if(kodom==0) 
     {
         jde.update(jde.getGraphics());
         /////////test code tekrari
         if(moin_cod==0)
         {
          boolean s=false;
          // A non-numeric code throws NumberFormatException here. The outer catch then shows the
          // message and closes the dialog without inserting.
          int t=Integer.valueOf(txt_cod.getText().trim());
          qs_new.first();
          while(qs_new.inBounds())
          {
           if(qs_new.getInt("moin")==t)
           {
            s=true;
            JOptionPane.showMessageDialog(null,"این مورد تکراری میباشد");
            break;
           }
           qs_new.next();
          }
          qs_new.first();
          // On a duplicate, only the wait dialog is disposed and the method returns. The form
          // stays open so the code can be corrected.
          if(s)
          {
           jde.dispose();
           return;
          }
         }
         ////////end test        
         jde.update(jde.getGraphics());
         // Moving to the last row first means insertRow(false), whose argument is "before", adds
         // the new row after it.
         qs_new.last();
         qs_new.insertRow(false); 
         // Set before any column is filled, so it stays 1 even if a later parse or the save fails.
         pub_var.new_upd_del=1;
         // At moin level the typed code goes to "moin" and "taf" is 0; at taf level the caller's
         // moin is kept and the typed code goes to "taf".
         if(moin_cod==0)
         {
          jde.update(jde.getGraphics());
          qs_new.setInt("kol",kol_cod); 
          qs_new.setInt("moin",Integer.valueOf(txt_cod.getText().trim())); 
          qs_new.setInt("taf",0); 

         }
         else
         {
          qs_new.setInt("kol",kol_cod); 
          qs_new.setInt("moin",moin_cod); 
          qs_new.setInt("taf",Integer.valueOf(txt_cod.getText().trim())); 
         }
         qs_new.setString("name",pub_var.dorost(txt_nam.getText().trim()));          

         // Blank numeric fields are stored as 0. Any other text goes through pub_var.remove_kama
         // and is then parsed, and a parse failure jumps to the outer catch. The two areas are
         // stored in the "kharid" and "forosh" columns.
         if(txt_mas_zamin.getText().trim().length()==0) qs_new.setFloat("kharid",Float.parseFloat("0"));
         else qs_new.setFloat("kharid",Float.parseFloat(pub_var.remove_kama(txt_mas_zamin.getText().trim())));       

         if(txt_mas_kesht.getText().trim().length()==0) qs_new.setFloat("forosh",Float.parseFloat("0"));
         else qs_new.setFloat("forosh",Float.parseFloat(pub_var.remove_kama(txt_mas_kesht.getText().trim())));
         // Each code and name pair is stored together. A blank code gives 0 and an empty name,
         // even if the name field holds text. The crop type goes into "barname" and "adr".
         if(txt_noe_kesht_code.getText().trim().length()==0) 
         {
          qs_new.setInt("barname",Integer.parseInt("0"));
          qs_new.setString("adr","");
         }
         else 
         {
           qs_new.setInt("barname",Integer.parseInt(pub_var.remove_kama(txt_noe_kesht_code.getText().trim())));
           qs_new.setString("adr",txt_noe_kesht.getText().trim());
         }


         // The well code and name are stored in "for_code" and "for_name".
         if(txt_chah_code.getText().trim().length()==0) 
         {
          qs_new.setInt("for_code",Integer.parseInt("0"));
          qs_new.setString("for_name","");
         }
         else 
         {
           qs_new.setInt("for_code",Integer.parseInt(pub_var.remove_kama(txt_chah_code.getText().trim())));
           qs_new.setString("for_name",txt_chah.getText().trim());
         }


         if(txt_mojry_code.getText().trim().length()==0) 
         {
          qs_new.setInt("mojry_code",Integer.parseInt("0"));
          qs_new.setString("mojry_name","");
         }
         else 
         {
           qs_new.setInt("mojry_code",Integer.parseInt(pub_var.remove_kama(txt_mojry_code.getText().trim())));
           qs_new.setString("mojry_name",txt_mojry_name.getText().trim());
         }

         // The goods-type code and name are stored in "hazine" and "tel".
         if(txt_noe_kala_code.getText().trim().length()==0) 
         {
          qs_new.setInt("hazine",Integer.parseInt("0"));
          qs_new.setString("tel","");
         }
         else 
         {
          qs_new.setInt("hazine",Integer.parseInt(pub_var.remove_kama(txt_noe_kala_code.getText().trim())));
          qs_new.setString("tel",txt_noe_kala.getText().trim());
         }


         if(txt_feshar.isSelected()) qs_new.setString("feshar",pub_var.tick);
         else qs_new.setString("feshar"," ");

         // Water consumption follows the same blank-to-0 rule as the two area fields.
         if(txt_masraf_ab.getText().trim().length()==0) qs_new.setFloat("masraf_ab",Float.parseFloat("0"));
         else qs_new.setFloat("masraf_ab",Float.parseFloat(pub_var.remove_kama(txt_masraf_ab.getText().trim())));

         
         
         // The remaining columns get fixed blanks and zeros, so a new account starts with zero
         // amounts and balances.
         qs_new.setString("vahed"," ");
         qs_new.setString("fax"," ");
         qs_new.setFloat("mojodi",0);
         qs_new.setString("sod_zian"," ");
         qs_new.setInt("goroh",0);         
         qs_new.setBigDecimal("mab_bes",new BigDecimal(0));
         qs_new.setBigDecimal("mab_bed",new BigDecimal(0));
         qs_new.setBigDecimal("mand_bes",new BigDecimal(0));
         qs_new.setBigDecimal("mand_bed",new BigDecimal(0));
         // A save failure is printed to standard output and passed on to the outer catch, which
         // shows the message before the dialog closes.
         try{ qs_new.saveChanges();}    catch(Exception ex){System.out.println(ex.getMessage()); throw ex;}
         jde.update(jde.getGraphics());
         
     }
     }
     catch (Exception ex)
     {
       // Cancels the pending insert so the caller's dataset does not keep a half-filled row. The
       // dialog is then hidden and disposed, and control continues to the common closing lines.
       qs_new.cancel();
       JOptionPane.showMessageDialog(null,ex.getMessage());
       inee.setVisible(false);     inee.dispose();
     }
     // Reached after a successful save, after a plain cancel and after the catch block. Only the
     // duplicate return skips it.
     jde.dispose();
     inee.setVisible(false);     inee.dispose();
     // Asks the JVM to run garbage collection after the dialog is released.
     System.gc();
    }

}
