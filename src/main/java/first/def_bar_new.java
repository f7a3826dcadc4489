/*
 * Shows a modal right-to-left Swing form for one waybill record (date, waybill number, vehicle
 * number, carrier, quantity, amount) and writes it into the caller's QueryDataSet. The constructor
 * stores the dataset and mode, then jbInit styles the fields, loads the current row in edit mode,
 * lays everything out and attaches the listeners. Enter moves a yellow highlight and the focus
 * through the six fields, and item_no records which field holds it. F2 or the save button runs
 * test_aghlam to set sw, and exit_proc then inserts or edits and saves a row only when sw is true.
 * Escape, the cancel button and closing the window also go through exit_proc, which always
 * disposes the dialog.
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

public class def_bar_new  extends JDialog {
    /**
     * Default-locale formatter that rewrites quantity and amount with grouping separators after
     * Enter and when an existing row is loaded.
     */
    NumberFormat nf=NumberFormat.getInstance();
    /**
     * Result of the latest test_aghlam call. exit_proc writes to the dataset only when it is true,
     * and it is set only right before a save attempt.
     */
    boolean sw=false;
    /**
     * Handle to this dialog, used by exit_proc to hide and dispose it.
     */
    JDialog inee=this;
    JLabel jLabel1 = new JLabel();
    JTextField txt_bar_date = new JTextField(" ");
    JLabel jLabelx = new JLabel();
    JTextField txt_bar_no = new JTextField(" ");
    JLabel jLabel2 = new JLabel();
    JTextField txt_car_no = new JTextField(" ");
    JLabel jLabel3 = new JLabel();
    JTextField txt_barbari = new JTextField(" ");
    JLabel jLabel4 = new JLabel();
    JTextField txt_vazn = new JTextField(" ");
    JLabel jLabel5 = new JLabel();
    JTextField txt_mablagh = new JTextField(" ");
    JButton butt_enseraf = new JButton("انصراف = Esc");
    JButton butt_sabt = new JButton("ثبت = F2");
    QueryDataSet qs_new;
    code_pars cp=new code_pars();
    /**
     * Which field (1 = date through 6 = amount) holds the highlight. windowActivated uses it to
     * put the focus back, for example after a message box closes.
     */
    int item_no=1;
    int kol_cod=0;
    int moin_cod=0;
    int min_cod=0;
    /**
     * noe and factno are written only into rows that exit_proc inserts. Rows that are edited keep
     * their existing values.
     */
    int noe;
    int factno;
    /**
     * Mode 1 inserts a new row on save. Mode 2 first loads the dataset's current row into the
     * fields. Any other value loads nothing, and a save overwrites the current row.
     */
    int new_update;
    /**
     * The caller must have qs_new open, and in mode 2 positioned on the row to edit. If setup
     * throws, the message is shown in a box and the dialog is still returned, possibly partly
     * built.
     */
    public def_bar_new(Frame p,String s,boolean b,QueryDataSet qs_new0
    ,int xnoe,int xfactno,int new_update0) {
        super(p, s, b);
        qs_new=qs_new0;
        noe=xnoe;
        factno=xfactno;
        new_update=new_update0;
        try{
            // Besides this default close, windowClosing also calls exit_proc, so closing through
            // the title bar still resets pub_var.new_upd_del.
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            jbInit();
            pack();
        }catch(Exception ex1) {
            JOptionPane.showMessageDialog(null, ex1.getMessage());
        }
    }
    private void jbInit() throws Exception{
        getContentPane().setBackground(pub_var.abi_brith);
        jLabel1.setText(" تاریخ بارنامه");
        jLabel1.setForeground(Color.white);
        jLabel1.setFont(pub_var.times_plain20);
        jLabel1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_bar_date.setBackground(pub_var.tosi);
        txt_bar_date.setFont(pub_var.farsi22);
        // The caret index comes from txt_car_no, whose text here is still the single space. Its
        // trimmed length is 0, so the caret goes to the start.
        txt_bar_date.setCaretPosition(txt_car_no.getText().trim().length());
        txt_bar_date.setOpaque(true);
        txt_bar_date.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_bar_date.setBorder(BorderFactory.createLineBorder(Color.black,1));
        jLabelx.setText(" شماره بارنامه ");
        jLabelx.setForeground(Color.white);
        jLabelx.setFont(pub_var.times_plain20);
        jLabelx.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_bar_no.setBackground(pub_var.tosi);
        txt_bar_no.setFont(pub_var.farsi22);
        txt_bar_no.setCaretPosition(txt_car_no.getText().trim().length());
        txt_bar_no.setOpaque(true);
        txt_bar_no.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_bar_no.setBorder(BorderFactory.createLineBorder(Color.black,1));
        jLabel2.setText(" شماره ماشین");
        jLabel2.setForeground(Color.white);
        jLabel2.setFont(pub_var.times_plain20);
        jLabel2.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_car_no.setBackground(pub_var.tosi);
        txt_car_no.setFont(pub_var.farsi22);
        txt_car_no.setCaretPosition(txt_car_no.getText().trim().length());
        txt_car_no.setOpaque(true);
        txt_car_no.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_car_no.setBorder(BorderFactory.createLineBorder(Color.black,1));
        jLabel3.setText(" نام باربری");
        jLabel3.setForeground(Color.white);
        jLabel3.setFont(pub_var.times_plain20);
        jLabel3.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_barbari.setBackground(pub_var.tosi);
        txt_barbari.setFont(pub_var.farsi22);
        // Index 1 is valid only because the field was created with one space. An empty text here
        // would make setCaretPosition throw, and the constructor would catch it.
        txt_barbari.setCaretPosition(1);
        txt_barbari.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_barbari.setBorder(BorderFactory.createLineBorder(Color.black,1));
        jLabel4.setText(" مقدار");
        jLabel4.setForeground(Color.white);
        jLabel4.setFont(pub_var.times_plain20);
        jLabel4.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_vazn.setBackground(pub_var.tosi);
        txt_vazn.setFont(pub_var.farsi22);
        txt_vazn.setCaretPosition(1);
        txt_vazn.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_vazn.setBorder(BorderFactory.createLineBorder(Color.black,1));
        jLabel5.setText(" مبلغ");
        jLabel5.setForeground(Color.white);
        jLabel5.setFont(pub_var.times_plain20);
        jLabel5.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_mablagh.setBackground(pub_var.tosi);
        txt_mablagh.setFont(pub_var.farsi22);
        txt_mablagh.setCaretPosition(1);
        txt_mablagh.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_mablagh.setBorder(BorderFactory.createLineBorder(Color.black,1));
        butt_enseraf.setIcon(new ImageIcon(pub_var.source_path+"/images/undo.png"));
        butt_enseraf.setFont(pub_var.times_plain20);
        butt_enseraf.setBorder(BorderFactory.createRaisedBevelBorder());
        butt_sabt.setIcon(new ImageIcon(pub_var.source_path+"/images/sabt.png"));
        butt_sabt.setBorder(BorderFactory.createRaisedBevelBorder());
        butt_sabt.setFont(pub_var.times_plain20);
        // The fields are filled before layout and before the listeners are attached, so loading
        // the row triggers no key handling. The date field then usually already holds a complete
        // 8- or 10-character date.
        if(new_update==2) read_proc();
        // Absolute positions on a 460 by 400 panel. Labels sit at x=290 to the right of their
        // fields, which fits the right-to-left text.
        getContentPane().setLayout(new XYLayout(460,400));
        getContentPane().add(jLabel1,new XYConstraints(290,20,130,30));
        getContentPane().add(txt_bar_date,new XYConstraints(150,20,150,31));
        getContentPane().add(jLabelx,new XYConstraints(290,70,130,30));
        getContentPane().add(txt_bar_no,new XYConstraints(150,70,150,31));
        getContentPane().add(jLabel2,new XYConstraints(290,120,130,30));
        getContentPane().add(txt_car_no,new XYConstraints(150,120,150,31));
        getContentPane().add(jLabel3,new XYConstraints(290,170,130,30));
        getContentPane().add(txt_barbari,new XYConstraints(100,170,200,31));
        getContentPane().add(jLabel4,new XYConstraints(290,220,130,30));
        getContentPane().add(txt_vazn,new XYConstraints(150,220,150,31));
        getContentPane().add(jLabel5,new XYConstraints(290,270,130,30));
        getContentPane().add(txt_mablagh,new XYConstraints(150,270,150,31));
        getContentPane().add(butt_enseraf,new XYConstraints(20,320,150,32));
        getContentPane().add(butt_sabt,new XYConstraints(300,320,130,32));
        // the date is entered part by part on Enter: day, then month, then year
        txt_bar_date.addKeyListener(new  KeyAdapter(){
           // These fields live in the listener object, so the date-entry state survives from one
           // Enter to the next until one of the reset blocks clears it.
           int sal=0;
           int mah=0;
           int roz=0;
           int part=1;
           int temp=0;
           int str_len=0;
           String m="";
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode()==e.VK_ESCAPE) exit_proc(1);
                if (e.getKeyCode()==e.VK_ENTER) {
                    // A text of exactly 8 or 10 characters, such as "1402/03/05" (4+1+2+1+2) or
                    // "02/03/05", counts as a complete date and goes to the else branch. Any other
                    // length is handled by the step-by-step parser below.
                    if(txt_bar_date.getText().trim().length()!=8&&txt_bar_date.getText().trim().length()!=10)
                    switch(part) {
                        case 1:
                           // A non-numeric entry makes parseInt throw here. Nothing in this
                           // listener catches it.
                           temp= Integer.parseInt(txt_bar_date.getText().trim());
                           // A day above 31 is refused, the field is cleared and part stays 1, so
                           // the user starts the day again.
                           if(temp>31) {
                               txt_bar_date.setText("");
                               m="بیشتر از";
                               m+=" 31 ";
                               m+="روز مورد قبول نمیباشد";
                               JOptionPane.showMessageDialog(null, m);
                               txt_bar_date.setText("");
                               txt_bar_date.requestFocus(true);
                               return;
                           }
                           roz= Integer.parseInt(txt_bar_date.getText().trim());
                           part=2;
                           // The day is padded to two digits and a leading slash is added. "5"
                           // becomes "/05" and "31" becomes "/31", which makes the text exactly 3
                           // characters before the month is typed.
                           if(roz<10&&txt_bar_date.getText().trim().length()==1)
                               txt_bar_date.setText("/0"+txt_bar_date.getText().trim());
                           else
                           txt_bar_date.setText("/"+txt_bar_date.getText().trim());
                           // The key code on the event is changed from Enter to Home before the
                           // field's own key handling runs.
                           e.setKeyCode(KeyEvent.VK_HOME);
                           return;
                        case 2:
                               m=txt_bar_date.getText().trim();
                               // str_len counts the characters added to the 3-character "/dd"
                               // text. "3/05" gives 1 and "12/05" gives 2.
                               str_len=m.length()-3;
                               mah=0;
                               switch(str_len){
                                   case 1:
                                       mah=Integer.parseInt(pub_var.substr(m, 1, 1));
                                       part=3;
                                       // A one-digit month gets "/0" in front. "3/05" becomes
                                       // "/03/05", 6 characters, ready for the year.
                                       txt_bar_date.setText("/0"+txt_bar_date.getText().trim());
                                       e.setKeyCode(KeyEvent.VK_HOME);
                                       break;
                                   case 2:
                                       mah=Integer.parseInt(pub_var.substr(m, 1, 2));
                                       // The two-digit month is read through pub_var.substr from
                                       // the start of the text and checked against 12. On failure
                                       // the field is cleared and part is not changed.
                                       if(mah>12) {
                                           m="تعداد ماه در سال بیشتر از";
                                           m+=" 12 ";
                                           m+="اشتباه میباشد";
                                           JOptionPane.showMessageDialog(null, m);
                                           txt_bar_date.setText("");
                                           txt_bar_date.requestFocus(true);
                                       } else {
                                           part=3;
                                           txt_bar_date.setText("/"+txt_bar_date.getText().trim());
                                           e.setKeyCode(KeyEvent.VK_HOME);
                                       }
                                       break;
                                   // Enter with no new characters after the day does nothing, and
                                   // the parser waits in part 2.
                                   case 0:
                                       break;
                                   default:
                                       m="تعداد ماه در سال بیشتر از";
                                       m+=" 12 ";
                                       m+="اشتباه میباشد";
                                       JOptionPane.showMessageDialog(null, m);
                                       txt_bar_date.setText("");
                                       txt_bar_date.requestFocus(true);
                               }
                               break;
                        case 3:
                           m=txt_bar_date.getText().trim();
                           // Here str_len counts the characters added to the 6-character "/mm/dd"
                           // text. One or three year digits are refused right away.
                           str_len=m.length()-6;
                           sal=0;
                           switch(str_len){
                               case 1:
                               case 3:
                                   m="سال اشتباه میباشد";
                                   JOptionPane.showMessageDialog(null, m);
                                   txt_bar_date.setText("");
                                   txt_bar_date.requestFocus(true);
                                   break;
                               case 2:
                               case 4:
                                   if(str_len==8)
                                   sal=Integer.parseInt(pub_var.substr(m, 1, 2));
                                   else
                                   sal=Integer.parseInt(pub_var.substr(m, 1, 4));
                                   // Both the 2-digit and the 4-digit year are accepted here.
                                   // After that all parser state is cleared, item_no moves to 2
                                   // and the highlight and focus pass to the waybill number.
                                   txt_bar_date.setText(txt_bar_date.getText());
                                   part=4;
                                   e.setKeyCode(KeyEvent.VK_HOME);
                                   sal=0;
                                   mah=0;
                                   roz=0;
                                   part=1;
                                   temp=0;
                                   str_len=0;
                                   m="";
                                   item_no=2;
                                   txt_bar_date.setBackground(Color.white);
                                   txt_bar_no.setBackground(Color.yellow.darker());
                                   txt_bar_no.requestFocus(true);
                                   break;
                               default:
                                   // Any other year length clears the field and all parser state,
                                   // so entry restarts from the day.
                                   m="سال اشتباه میباشد";
                                   JOptionPane.showMessageDialog(null, m);
                                   sal=0;
                                   mah=0;
                                   roz=0;
                                   part=1;
                                   temp=0;
                                   str_len=0;
                                   m="";
                                   txt_bar_date.setText("");
                                   txt_bar_date.requestFocus(true);
                           }
                       break;
                       default:
                    }
                    else {
                       // A complete date is accepted as typed, with no range checks. The parser
                       // state is cleared so the next date starts at the day, and the focus moves
                       // to the waybill number.
                       part=4;
                       sal=0;
                       mah=0;
                       roz=0;
                       part=1;
                       temp=0;
                       str_len=0;
                       m="";
                       item_no=2;
                       txt_bar_date.setBackground(Color.white);
                       txt_bar_no.setBackground(Color.yellow.darker());
                       txt_bar_no.requestFocus(true);
                   }
                }
            }
            public void keyTyped(KeyEvent e) {}
            public void keyReleased(KeyEvent e) {}
        });
        txt_bar_no.addKeyListener(new  KeyAdapter(){
            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode())  {
                    case KeyEvent.VK_ESCAPE: exit_proc(1);
                    break;
                    // F2 from this field tries to save. If the check fails, item_no is reset to
                    // this field so windowActivated gives it the focus again when the message box
                    // closes.
                    case KeyEvent.VK_F2:
                        sw=false;
                        test_aghlam();
                        if(sw)
                            exit_proc(0);
                        else {
                            JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
                            item_no=2;
                        }
                        break;
                    case KeyEvent.VK_ENTER:
                        // Enter moves on only when a waybill number has been typed. An empty field
                        // keeps the focus.
                        if(txt_bar_no.getText().trim().length()!=0) {
                            item_no=3;
                            txt_bar_no.setBackground(Color.white);
                            txt_car_no.setBackground(Color.yellow.darker());
                            txt_car_no.requestFocus(true);
                        }
                    }
            }
        });
        txt_car_no.addKeyListener(new  KeyAdapter(){
            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode())  {
                    case KeyEvent.VK_ESCAPE: exit_proc(1);
                    break;
                    case KeyEvent.VK_F2:
                        sw=false;
                        test_aghlam();
                        if(sw)
                            exit_proc(0);
                        else {
                            JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
                            item_no=3;
                        }
                        break;
                    case KeyEvent.VK_ENTER:
                        // The vehicle number must be non-empty to advance, in the same way as the
                        // waybill number.
                        if(txt_car_no.getText().trim().length()!=0) {
                            item_no=4;
                            txt_car_no.setBackground(Color.white);
                            txt_barbari.setBackground(Color.yellow.darker());
                            txt_barbari.requestFocus(true);
                        }
                    }
            }
        });
        txt_barbari.addKeyListener(new  KeyAdapter(){
            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode())  {
                    case KeyEvent.VK_ESCAPE: exit_proc(1);
                    break;
                    case KeyEvent.VK_F2:
                        sw=false;
                        test_aghlam();
                        if(sw)
                            exit_proc(0);
                        else {
                            JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
                            item_no=4;
                        }
                        break;
                    case KeyEvent.VK_ENTER:
                            // The carrier name may be left empty. Enter always moves on to the
                            // quantity.
                            item_no=5;
                            txt_barbari.setBackground(Color.white);
                            txt_vazn.setBackground(Color.yellow.darker());
                            txt_vazn.requestFocus(true);
                    }
            }
        });
        txt_vazn.addKeyListener(new  KeyAdapter(){
            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode())  {
                    case KeyEvent.VK_ESCAPE: exit_proc(1);
                    break;
                    case KeyEvent.VK_F2:
                        sw=false;
                        test_aghlam();
                        if(sw)
                            exit_proc(0);
                        else {
                            JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
                            item_no=5;
                        }
                        break;
                    case KeyEvent.VK_ENTER:
                            item_no=6;
                            // Separators are removed through pub_var.remove_kama, then the text is
                            // parsed as a BigDecimal and formatted again. For example "12500"
                            // shows as "12,500" in a locale with comma grouping. Text that does
                            // not parse makes BigDecimal throw, and nothing in this listener
                            // catches it.
                            txt_vazn.setText(nf.format(new BigDecimal
                                                (pub_var.remove_kama(txt_vazn.getText()).trim())));
                            txt_vazn.setBackground(Color.white);
                            txt_mablagh.setBackground(Color.yellow.darker());
                            txt_mablagh.requestFocus(true);
                    }
            }
        });
        txt_mablagh.addKeyListener(new  KeyAdapter(){
            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode())  {
                    case KeyEvent.VK_ESCAPE: exit_proc(1);
                    break;
                    case KeyEvent.VK_F2:
                        sw=false;
                        test_aghlam();
                        if(sw)
                            exit_proc(0);
                        else {
                            JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
                            item_no=6;
                        }
                        break;
                    case KeyEvent.VK_ENTER:
                            // The amount is reformatted the same way as the quantity, and the
                            // highlight wraps back to the date field, so Enter cycles through all
                            // six fields.
                            item_no=1;
                            txt_mablagh.setText(nf.format(new BigDecimal
                                                (pub_var.remove_kama(txt_mablagh.getText()).trim())));
                            txt_mablagh.setBackground(Color.white);
                            txt_bar_date.setBackground(Color.yellow.darker());
                            txt_bar_date.requestFocus(true);
                    }
            }
        });
        butt_sabt.addActionListener(new  ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A failed check from the button always sends the focus back to the date field,
                // whichever field was active.
                sw=false;
                test_aghlam();
                if(sw)
                    exit_proc(0);
                else {
                    JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
                    item_no=1;
                }
            }
        });
        butt_enseraf.addActionListener(new  ActionListener() {
            public void actionPerformed(ActionEvent e) {
                exit_proc(1);
            }
        });
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exit_proc(1);
            }
            // The dialog is activated again each time a message box closes, and this puts the
            // highlight and focus back on the field stored in item_no.
            public void windowActivated(WindowEvent e)  {
                switch(item_no) {
                    case 1:
                        txt_bar_date.setBackground(Color.yellow.darker());
                        txt_bar_date.requestFocus(true);
                        break;
                    case 2:
                        txt_bar_no.setBackground(Color.yellow.darker());
                        txt_bar_no.requestFocus(true);
                        break;
                    case 3:
                        txt_car_no.setBackground(Color.yellow.darker());
                        txt_car_no.requestFocus(true);
                        break;
                    case 4:
                        txt_barbari.requestFocus(true);
                        txt_barbari.setBackground(Color.yellow.darker());
                        break;
                    case 5:
                        txt_vazn.requestFocus(true);
                        txt_vazn.setBackground(Color.yellow.darker());
                        break;
                    case 6:
                        txt_mablagh.requestFocus(true);
                        txt_mablagh.setBackground(Color.yellow.darker());
                        break;
                   }
            }
        });
    }
    /**
     * Uses a 1-based start position and a length. substr("1402/03/05", 6, 2) calls substring(5, 7)
     * and returns "03". A range past the end of the string throws.
     */
    static String substr(String in,int beg,int tol) { return in.substring(beg-1,beg+tol-1); }
    /**
     * Only the quantity and the date must be non-blank. The other four fields may be empty at this
     * point.
     */
    void test_aghlam() {
        sw=true;
        if(txt_vazn.getText().trim().length()==0)
            sw=false;
        if(txt_bar_date.getText().trim().length()==0)
            sw=false;
    }
    /**
     * Whether a row is written depends only on sw, not on the argument. pub_var.new_upd_del is set
     * to 1 on every exit, including cancel.
     */
    private void exit_proc(int kodom) {
        int x=0;
        try{
            pub_var.new_upd_del=1;
            if(sw) {
                if(new_update==1) {
                    // A new row is inserted after the last row: insertRow(false) places it after
                    // the current row. Only inserted rows get noe and factno.
                    qs_new.last();
                    qs_new.insertRow(false);
                    qs_new.setInt("noe", noe);
                    qs_new.setInt("factno", factno);
                }
                // The amount is not checked by test_aghlam, so an empty or non-numeric amount
                // makes this BigDecimal constructor throw. The catch below then cancels the
                // pending row.
                qs_new.setBigDecimal("mablagh", new BigDecimal(pub_var.remove_kama(txt_mablagh.getText().trim())));
                qs_new.setBigDecimal("vazn", new BigDecimal(pub_var.remove_kama(txt_vazn.getText().trim())));
                qs_new.setString("bar_date", txt_bar_date.getText().trim());
                qs_new.setString("barbari", txt_barbari.getText().trim());
                qs_new.setString("car_no", txt_car_no.getText().trim());
                qs_new.setString("bar_no", txt_bar_no.getText().trim());
                // All six columns are set first and then saved in one call. In edit mode this
                // overwrites the current row's values.
                qs_new.saveChanges();
            }

        }
        catch(Exception ex1) {
            // Cancelling the pending insert or edit keeps a half-filled row out of the dataset.
            // Any error from cancel itself is ignored so the original message still appears.
            try{ qs_new.cancel(); }catch(Exception ex2) {}
            JOptionPane.showMessageDialog(null, ex1.getMessage());
            inee.setVisible(false);
            inee.dispose();
        }
        // The dialog is disposed on every path. After an exception it is hidden and disposed a
        // second time.
        inee.setVisible(false);
        inee.dispose();
        System.gc();
        return ;
    }
    /**
     * Copies the dataset's current row into the fields, formatting quantity and amount with nf so
     * they match what Enter produces.
     */
    private void read_proc() {
           txt_mablagh.setText(nf.format(qs_new.getBigDecimal("mablagh")));
           txt_vazn.setText(nf.format(qs_new.getBigDecimal("vazn")));
           txt_bar_date.setText(qs_new.getString("bar_date"));
           txt_barbari.setText(qs_new.getString("barbari"));
           txt_car_no.setText(qs_new.getString("car_no"));
           txt_bar_no.setText(qs_new.getString("bar_no"));
    }
}
