/*
 * Builds a modal form for one group of values: a number, bank, branch, fees, two dates and two
 * costs. On confirmation it writes them into every row of the QueryDataSet handed to the
 * constructor. jbInit lays the form out at fixed positions, gives each text field a key listener,
 * and ends by calling read_all to fill the fields from the first row. Enter moves an orange
 * highlight from field to field and records the step in item_no, which windowActivated uses to
 * restore focus. Ok calls exit_proc(0) to save once test_aghlam passes; Cancel, Escape and closing
 * call exit_proc(-1), which only disposes the dialog.
 */
package first;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.def_bongah_liste;
import date_tools.peigam;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import variables.pub_var;

public class sabt_seltetor extends JDialog {
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    int tkol=0;
    int tfactno=0;
    /**
     * Panel width and height from the constructor. They size the XYLayout, and every x position in
     * jbInit is an offset back from wi.
     */
    int wi=0; int he=0;
    /**
     * Current step of the Enter-driven entry order, from 1 for txt_sabtsefaresh_all up to 10 for
     * the Ok button. Each Enter handler sets the next value before moving focus, and
     * windowActivated maps the value back to a component.
     */
    int item_no=1;
    JLabel lbl_sabtsefaresh_all= new JLabel();
    /**
     * Every text field starts as a single space; read_all at the end of jbInit overwrites all nine
     * from the dataset.
     */
    JTextField txt_sabtsefaresh_all= new JTextField(" ");
    JLabel lbl_sabtsefaresh_seltetor_no= new JLabel();
    JTextField txt_sabtsefaresh_seltetor_no= new JTextField(" ");
    JLabel lbl_sabtsefaresh_bank_name= new JLabel();
    JTextField txt_sabtsefaresh_bank_name= new JTextField(" ");
    JLabel lbl_sabtsefaresh_shobe= new JLabel();
    JTextField txt_sabtsefaresh_shobe= new JTextField(" ");
    JLabel lbl_sabtsefaresh_karmozd= new JLabel();
    JTextField txt_sabtsefaresh_karmozd= new JTextField(" ");
    JLabel lbl_sabtsefaresh_eftet_date= new JLabel();
    JTextField txt_sabtsefaresh_eftet_date= new JTextField(" ");
    JLabel lbl_sabtsefaresh_enghez_date= new JLabel();
    JTextField txt_sabtsefaresh_enghez_date= new JTextField(" ");
    JLabel lbl_sabtsefaresh_haz_dampez= new JLabel();
    JTextField txt_sabtsefaresh_haz_dampez= new JTextField(" ");
    JLabel lbl_sabtsefaresh_haz_haml= new JLabel();
    JTextField txt_sabtsefaresh_haz_haml= new JTextField(" ");

    JButton butt_enseraf= new JButton("   Cancel ");
    JButton butt_sabt= new JButton("   Ok ");

    /**
     * Dataset owned by the caller. read_all takes the initial values from its first row, and
     * exit_proc(0) writes the edited values into each of its rows.
     */
    QueryDataSet qds_dada;

    /**
     * Default-locale number format shared by read_all and get_jam to display amounts; exit_proc
     * passes that text through pub_var.remove_kama before building BigDecimals.
     */
    NumberFormat nf=NumberFormat.getInstance();
    
    /**
     * kol_cod and tmoin are kept in tkol and tfactno. w and h must be stored before jbInit runs,
     * because the layout built there reads wi and he.
     */
    public sabt_seltetor(Frame owner, String title, boolean modal, int kol_cod, int tmoin, QueryDataSet qdss, int w, int h) {
        super(owner, title, modal);
        qds_dada=qdss;
        tkol=kol_cod;
        tfactno=tmoin;
        wi=w;
        he=h;
        try {
            // Closing also fires windowClosing below, which calls exit_proc(-1), so closing the
            // window never writes to the dataset.
            this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            // jbInit places components from wi and he and loads values from qds_dada, so it must
            // follow the assignments above; pack then sizes the dialog to the finished panel.
            jbInit();
            pack();
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    //Component initialization
    private void jbInit() throws Exception  {
        // Labels are set right-to-left and text fields left-to-right, a pattern repeated for every
        // label and field pair below.
        lbl_sabtsefaresh_all.setText("کارمزد بازرگانی");
        lbl_sabtsefaresh_all.setForeground(Color.black);
        lbl_sabtsefaresh_all.setFont(pub_var.times_plain20);
        lbl_sabtsefaresh_all.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

        txt_sabtsefaresh_all.setBackground(Color.white);
        // This field and txt_sabtsefaresh_karmozd use pub_var.adad23, where the other fields use
        // times_plain23; both hold amounts.
        txt_sabtsefaresh_all.setFont(pub_var.adad23);
        txt_sabtsefaresh_all.setCaretPosition(0);
        txt_sabtsefaresh_all.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        txt_sabtsefaresh_all.setBorder(BorderFactory.createLineBorder(Color.black, 1));

        lbl_sabtsefaresh_haz_dampez.setText("هزینه دامپزشکی");
        lbl_sabtsefaresh_haz_dampez.setForeground(Color.black);
        lbl_sabtsefaresh_haz_dampez.setFont(pub_var.times_plain20);
        lbl_sabtsefaresh_haz_dampez.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

        txt_sabtsefaresh_haz_dampez.setBackground(Color.white);
        txt_sabtsefaresh_haz_dampez.setFont(pub_var.times_plain23);
        txt_sabtsefaresh_haz_dampez.setCaretPosition(0);
        txt_sabtsefaresh_haz_dampez.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        txt_sabtsefaresh_haz_dampez.setBorder(BorderFactory.createLineBorder(Color.black, 1));

        lbl_sabtsefaresh_haz_haml.setText("هزینه حمل");
        lbl_sabtsefaresh_haz_haml.setForeground(Color.black);
        lbl_sabtsefaresh_haz_haml.setFont(pub_var.times_plain20);
        lbl_sabtsefaresh_haz_haml.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

        txt_sabtsefaresh_haz_haml.setBackground(Color.white);
        txt_sabtsefaresh_haz_haml.setFont(pub_var.times_plain23);
        txt_sabtsefaresh_haz_haml.setCaretPosition(0);
        txt_sabtsefaresh_haz_haml.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        txt_sabtsefaresh_haz_haml.setBorder(BorderFactory.createLineBorder(Color.black, 1));

        lbl_sabtsefaresh_seltetor_no.setText("شماره ثبت سفارش");
        lbl_sabtsefaresh_seltetor_no.setForeground(Color.black);
        lbl_sabtsefaresh_seltetor_no.setFont(pub_var.times_plain20);
        lbl_sabtsefaresh_seltetor_no.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

        txt_sabtsefaresh_seltetor_no.setBackground(Color.white);
        txt_sabtsefaresh_seltetor_no.setFont(pub_var.times_plain23);
        txt_sabtsefaresh_seltetor_no.setCaretPosition(0);
        txt_sabtsefaresh_seltetor_no.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        txt_sabtsefaresh_seltetor_no.setBorder(BorderFactory.createLineBorder(Color.black, 1));

        lbl_sabtsefaresh_bank_name.setText("نام بانک (F1)");
        lbl_sabtsefaresh_bank_name.setForeground(Color.black);
        lbl_sabtsefaresh_bank_name.setFont(pub_var.times_plain20);
        lbl_sabtsefaresh_bank_name.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

        txt_sabtsefaresh_bank_name.setBackground(Color.white);
        txt_sabtsefaresh_bank_name.setFont(pub_var.times_plain23);
        txt_sabtsefaresh_bank_name.setCaretPosition(0);
        txt_sabtsefaresh_bank_name.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        txt_sabtsefaresh_bank_name.setBorder(BorderFactory.createLineBorder(Color.black, 1));

        lbl_sabtsefaresh_shobe.setText("نام شعبه");
        lbl_sabtsefaresh_shobe.setForeground(Color.black);
        lbl_sabtsefaresh_shobe.setFont(pub_var.times_plain20);
        lbl_sabtsefaresh_shobe.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

        txt_sabtsefaresh_shobe.setBackground(Color.white);
        txt_sabtsefaresh_shobe.setFont(pub_var.times_plain23);
        txt_sabtsefaresh_shobe.setCaretPosition(0);
        txt_sabtsefaresh_shobe.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        txt_sabtsefaresh_shobe.setBorder(BorderFactory.createLineBorder(Color.black, 1));

        lbl_sabtsefaresh_karmozd.setText("کارمزد ثبت سفارش");
        lbl_sabtsefaresh_karmozd.setForeground(Color.black);
        lbl_sabtsefaresh_karmozd.setFont(pub_var.times_plain20);
        lbl_sabtsefaresh_karmozd.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

        txt_sabtsefaresh_karmozd.setBackground(Color.white);
        txt_sabtsefaresh_karmozd.setFont(pub_var.adad23);
        txt_sabtsefaresh_karmozd.setCaretPosition(0);
        txt_sabtsefaresh_karmozd.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        txt_sabtsefaresh_karmozd.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        // Read-only: its text comes from read_all, or from get_jam when Enter is pressed in
        // txt_sabtsefaresh_all, and is never typed.
        txt_sabtsefaresh_karmozd.setEditable(false);

        lbl_sabtsefaresh_eftet_date.setText("تاریخ افتتاح سفارش");
        lbl_sabtsefaresh_eftet_date.setForeground(Color.black);
        lbl_sabtsefaresh_eftet_date.setFont(pub_var.times_plain20);
        lbl_sabtsefaresh_eftet_date.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

        txt_sabtsefaresh_eftet_date.setBackground(Color.white);
        txt_sabtsefaresh_eftet_date.setFont(pub_var.times_plain23);
        txt_sabtsefaresh_eftet_date.setCaretPosition(0);
        txt_sabtsefaresh_eftet_date.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        txt_sabtsefaresh_eftet_date.setBorder(BorderFactory.createLineBorder(Color.black, 1));

        lbl_sabtsefaresh_enghez_date.setText("تاریخ انقضاء سفارش");
        lbl_sabtsefaresh_enghez_date.setForeground(Color.black);
        lbl_sabtsefaresh_enghez_date.setFont(pub_var.times_plain20);
        lbl_sabtsefaresh_enghez_date.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

        txt_sabtsefaresh_enghez_date.setBackground(Color.white);
        txt_sabtsefaresh_enghez_date.setFont(pub_var.times_plain23);
        txt_sabtsefaresh_enghez_date.setCaretPosition(0);
        txt_sabtsefaresh_enghez_date.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        txt_sabtsefaresh_enghez_date.setBorder(BorderFactory.createLineBorder(Color.black, 1));

        // Icon paths are built from pub_var.source_path, so the images directory has to sit under
        // that path at run time.
        butt_enseraf.setIcon(new ImageIcon(pub_var.source_path+"/images/undo.png"));
        butt_enseraf.setFont(pub_var.times_plain20);
        butt_enseraf.setBorder(BorderFactory.createRaisedBevelBorder());

        butt_sabt.setIcon(new ImageIcon(pub_var.source_path+"/images/sabt.png"));
        butt_sabt.setBorder(BorderFactory.createRaisedBevelBorder());
        butt_sabt.setFont(pub_var.times_plain20);

        jPanel1.setLayout(borderLayout1);

        this.getContentPane().add(jPanel1);

        // This XYLayout replaces the layout set on jPanel1 above, so every component is placed by
        // the absolute XYConstraints that follow.
        jPanel1.setLayout(new XYLayout(wi,he));
        jPanel1.setBackground(Color.LIGHT_GRAY);

        // x positions count back from the right edge wi. Right-column labels sit at wi-180 and
        // fields at wi-380; left-column labels sit at wi-600 and fields at wi-800. With wi=1000
        // the labels start at x=820 and 400 and the fields at 620 and 200. A wi below 800 gives
        // the left column a negative x.
        jPanel1.add(lbl_sabtsefaresh_all, new XYConstraints(wi-180, 40, 150, 31));
        // This field spans both columns: it is 630 wide and starts at wi-800.
        jPanel1.add(txt_sabtsefaresh_all, new XYConstraints(wi-800, 40, 630, 31));

        jPanel1.add(lbl_sabtsefaresh_seltetor_no, new XYConstraints(wi-180, 80, 150, 31));
        jPanel1.add(txt_sabtsefaresh_seltetor_no, new XYConstraints(wi-380, 80, 210, 31));

        jPanel1.add(lbl_sabtsefaresh_bank_name, new XYConstraints(wi-180, 130, 150, 31));
        jPanel1.add(txt_sabtsefaresh_bank_name, new XYConstraints(wi-380, 130, 210, 31));

        jPanel1.add(lbl_sabtsefaresh_shobe, new XYConstraints(wi-180, 180, 150, 31));
        jPanel1.add(txt_sabtsefaresh_shobe, new XYConstraints(wi-380, 180, 210, 31));

        jPanel1.add(lbl_sabtsefaresh_karmozd, new XYConstraints(wi-600, 80, 150, 31));
        jPanel1.add(txt_sabtsefaresh_karmozd, new XYConstraints(wi-800, 80, 210, 31));

        jPanel1.add(lbl_sabtsefaresh_eftet_date, new XYConstraints(wi-600, 130, 150, 31));
        jPanel1.add(txt_sabtsefaresh_eftet_date, new XYConstraints(wi-800, 130, 210, 31));

        jPanel1.add(lbl_sabtsefaresh_enghez_date, new XYConstraints(wi-600, 180, 150, 31));
        jPanel1.add(txt_sabtsefaresh_enghez_date, new XYConstraints(wi-800, 180, 210, 31));

        jPanel1.add(lbl_sabtsefaresh_haz_dampez, new XYConstraints(wi-600, 230, 150, 31));
        jPanel1.add(txt_sabtsefaresh_haz_dampez, new XYConstraints(wi-800, 230, 210, 31));

        jPanel1.add(lbl_sabtsefaresh_haz_haml, new XYConstraints(wi-600, 280, 150, 31));
        jPanel1.add(txt_sabtsefaresh_haz_haml, new XYConstraints(wi-800, 280, 210, 31));

        // Ok sits under the right column and Cancel under the left, both on row y=350.
        jPanel1.add(butt_sabt, new XYConstraints(wi-240, 350, 210, 31));
        jPanel1.add(butt_enseraf, new XYConstraints(wi-800, 350, 210, 31));

        // First step of the chain. Enter adds up the dash-separated amounts typed here, puts the
        // total into txt_sabtsefaresh_karmozd, and advances to the number field.
        txt_sabtsefaresh_all.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // Escape cancels through exit_proc(-1) at this step and, through the same check in
                // each listener below, at every other field.
                if (e.getKeyCode()==e.VK_ESCAPE) {
                    exit_proc(-1);
                }
                if (e.getKeyCode()==e.VK_ENTER) {
                    // If get_jam throws on a piece that is not a number, the exception leaves this
                    // handler here, so karmozd, item_no and focus stay as they were.
                    txt_sabtsefaresh_karmozd.setText(get_jam(txt_sabtsefaresh_all.getText()));
                    // item_no is set before focus moves so that a later windowActivated returns to
                    // the number field rather than to this one.
                    item_no=2;
                    txt_sabtsefaresh_all.setBackground(Color.white);
                    // Orange marks the field expecting input; each Enter handler whitens the field
                    // it leaves and colours the next.
                    txt_sabtsefaresh_seltetor_no.setBackground(Color.orange);
                    txt_sabtsefaresh_seltetor_no.requestFocus(true);
                }
            }
        });

        // Step 2: Enter moves on to the bank field without checking the text.
        txt_sabtsefaresh_seltetor_no.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode()==e.VK_ESCAPE) {
                    exit_proc(-1);
                }
                if (e.getKeyCode()==e.VK_ENTER) {
                    item_no=3;
                    txt_sabtsefaresh_seltetor_no.setBackground(Color.white);
                    txt_sabtsefaresh_bank_name.setBackground(Color.orange);
                    txt_sabtsefaresh_bank_name.requestFocus(true);
                }
            }
        });

        // Bank field, step 3. F1 always opens the bank list, while Enter opens it only when the
        // field is blank; both then move on to the branch field. Typed text is replaced only when
        // the list is opened.
        txt_sabtsefaresh_bank_name.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // Screen-based sizes for the list dialog; they stay 0 for every other key.
                int width=0; int height=0;
                JDialog bon_templat;
                // Keys other than Escape, F1 and Enter match no case and are left to the text
                // field.
                switch (e.getKeyCode()) {
                case KeyEvent.VK_ESCAPE: exit_proc(-1); 
                                break;
                case KeyEvent.VK_F1:
                    // Cleared before the list opens so that the field receives only what is set
                    // into pub_var.temp_str while the list is showing.
                    pub_var.temp_str="";
                    pub_var.temp_int=0;
                    width=pub_var.Scr_Size.width;
                    // height is 90 percent of the screen; the list is then placed at 12 percent of
                    // width and height and sized to 40 percent of width by 90 percent of height.
                    // On a 1920x1080 screen, integer arithmetic gives height=972, location
                    // (230,116) and size 768x874.
                    height=pub_var.Scr_Size.height*90/100;
                    // The query passed in lists bank names with their codes, ordered by name; this
                    // handler reads the choice back from pub_var.temp_str.
                    bon_templat= new def_bongah_liste(null,"تعریف اسامی بانکها",
                                                              true,
                                                              "select  name , code  from  bank order by name",
									      1);
                    bon_templat.setLocation(width*12/100,height*12/100);
                    bon_templat.setSize(width*40/100,height*90/100);
                    bon_templat.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                    bon_templat.setTitle("اسامی بانکها");
                    // Reading pub_var.temp_str on the next lines relies on this call blocking
                    // until the list closes.
                    bon_templat.setVisible(true);
                    bon_templat=null;
                    txt_sabtsefaresh_bank_name.setText(pub_var.temp_str);
		    // Moves to the branch field even when the list left the bank name empty; an empty bank
		    // name is caught only later, by test_aghlam.
		    item_no=4;
                    txt_sabtsefaresh_bank_name.setBackground(Color.white);
                    txt_sabtsefaresh_shobe.setBackground(Color.orange);
                    txt_sabtsefaresh_shobe.requestFocus(true);
                    break;
                // Enter with text already present keeps that text; only a blank field opens the
                // same list as F1, with the same placement and size.
                case KeyEvent.VK_ENTER: if (txt_sabtsefaresh_bank_name.getText().trim().length()==0) {
                    pub_var.temp_str="";
                    pub_var.temp_int=0;
                    width=pub_var.Scr_Size.width;
                    height=pub_var.Scr_Size.height*90/100;
                    bon_templat= new def_bongah_liste(null,"تعریف اسامی بانکها",
                                                              true,
                                                              "select  name , code  from  bank order by name",
									      1);
                    bon_templat.setLocation(width*12/100,height*12/100);
                    bon_templat.setSize(width*40/100,height*90/100);
                    bon_templat.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                    bon_templat.setTitle("اسامی بانکها");
                    bon_templat.setVisible(true);
                    bon_templat=null;
                    txt_sabtsefaresh_bank_name.setText(pub_var.temp_str);
                    
                }
		    // Runs for both outcomes of the check above, so Enter always advances to the branch
		    // field.
		    item_no=4;
                    txt_sabtsefaresh_bank_name.setBackground(Color.white);
                    txt_sabtsefaresh_shobe.setBackground(Color.orange);
                    txt_sabtsefaresh_shobe.requestFocus(true);
                                break;
                                
                }
            }
        });

        // Branch field: Enter jumps straight to the opening date with item_no 6, passing over the
        // read-only txt_sabtsefaresh_karmozd.
        txt_sabtsefaresh_shobe.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode()==e.VK_ESCAPE) {
                    exit_proc(-1);
                }
                if (e.getKeyCode()==e.VK_ENTER) {
                    item_no=6;
                    txt_sabtsefaresh_shobe.setBackground(Color.white);
                    txt_sabtsefaresh_eftet_date.setBackground(Color.orange);
                    txt_sabtsefaresh_eftet_date.requestFocus(true);
                }
            }
        });

        // Mirrors the branch field: Enter here also goes to the opening date.
        txt_sabtsefaresh_karmozd.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode()==e.VK_ESCAPE) {
                    exit_proc(-1);
                }
                if (e.getKeyCode()==e.VK_ENTER) {
                    item_no=6;
                    txt_sabtsefaresh_karmozd.setBackground(Color.white);
                    txt_sabtsefaresh_eftet_date.setBackground(Color.orange);
                    txt_sabtsefaresh_eftet_date.requestFocus(true);
                }
            }
        });

        // Opening date, step 6. The fields below belong to this listener instance, so part and the
        // parsed pieces persist across key presses for as long as the dialog exists.
        txt_sabtsefaresh_eftet_date.addKeyListener(new java.awt.event.KeyAdapter() {
            int sal=0;
            int mah=0;
            int roz=0;
            
            // Stage of entry: 1 expects the day, 2 the month, 3 the year, and 4 means the date is
            // complete. Each stage is typed in front of what is already there, so the text builds
            // up as year/month/day.
            int part=1;
            int temp=0;
            int str_len=0;
            String m="";
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode()==e.VK_ESCAPE) {
                    exit_proc(-1);
                    
                }
                if (e.getKeyCode()==e.VK_ENTER) {
                    // A complete 8- or 10-character date, such as one loaded by read_all, or an
                    // empty field skips the stepwise parsing. These checks set part to 4 and move
                    // on to the expiry date.
                    if (txt_sabtsefaresh_eftet_date.getText().trim().length()==10 || txt_sabtsefaresh_eftet_date.getText().trim().length()==8) {
                        part=4;
                        item_no=7;
                        txt_sabtsefaresh_eftet_date.setBackground(Color.white);
                        txt_sabtsefaresh_enghez_date.setBackground(Color.orange);
                        txt_sabtsefaresh_enghez_date.requestFocus(true);
                        // Changing the key code to Home makes the text field, which handles the
                        // event after this listener, move its caret to the start, ready for the
                        // next piece to be typed in front.
                        e.setKeyCode(e.VK_HOME);
                    }
                    if (txt_sabtsefaresh_eftet_date.getText().trim().length()==0) {
                        part=4;
                        item_no=7;
                        txt_sabtsefaresh_eftet_date.setBackground(Color.white);
                        txt_sabtsefaresh_enghez_date.setBackground(Color.orange);
                        txt_sabtsefaresh_enghez_date.requestFocus(true);
                        e.setKeyCode(e.VK_HOME);
                    }
                    // Worked example: typing 5 and pressing Enter gives /05. Typing 3 in front and
                    // pressing Enter gives /03/05. Typing 1402 in front gives 1402/03/05, and on
                    // that Enter its length of 10 is caught by the check above.
                    switch (part) {
                    case 1:
                        try {
                            // Stage 1 reads the whole field as the day. Text that is not an
                            // integer shows a message and leaves part at 1 so the user can retry.
                            temp=Integer.parseInt(txt_sabtsefaresh_eftet_date.getText().trim());
                        } catch (NumberFormatException ex) {
                            JDialog Conf_dlg=new peigam(null,"Invalid","تاریخ اشتباه میباشد",true,295,230);
                            Conf_dlg.setVisible(true);
                            return;
                        }
                        // A day above 31 clears the field and stays in stage 1; smaller values,
                        // including 0, are accepted.
                        if (temp>31) {
                            txt_sabtsefaresh_eftet_date.setText("");
                            m="بیشتر از"; m+=" 31 "+"روز مورد قبول نمیباشد";
                            JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                            Conf_dlg.setVisible(true);
                            
                            return;
                        } 
                        else {
                            roz=Integer.parseInt(txt_sabtsefaresh_eftet_date.getText().trim());
                            part=2;
                            // A one-digit day is zero-padded, so 5 becomes /05 while 12 becomes
                            // /12; either way a one- or two-digit day leaves three characters.
                            if ((roz<10)&&(txt_sabtsefaresh_eftet_date.getText().trim().length()==1)) {
                                txt_sabtsefaresh_eftet_date.setText("/0"+txt_sabtsefaresh_eftet_date.getText().trim());
                            }
                            else {
                                txt_sabtsefaresh_eftet_date.setText("/"+txt_sabtsefaresh_eftet_date.getText().trim());
                                
                            }
                            
                            // return ends handling with part now 2, so the month is read on the
                            // next Enter.
                            e.setKeyCode(e.VK_HOME);
                            return;
                        }
                    case 2:
                        
                        m=txt_sabtsefaresh_eftet_date.getText().trim();
                        // str_len counts what was typed in front of the three-character /dd: 3/05
                        // gives 1, 12/05 gives 2, and an unchanged /05 gives 0, which does
                        // nothing.
                        str_len=m.length()-3;
                        mah=0;
                        switch (str_len) {
                        case 0: break;
                        // A one-digit month is padded like the day: 3/05 becomes the six-character
                        // /03/05, and part moves to 3.
                        case 1: mah=Integer.parseInt(pub_var.substr(m,1,1));
                                part=3;
                                txt_sabtsefaresh_eftet_date.setText("/0"+txt_sabtsefaresh_eftet_date.getText().trim());
                            e.setKeyCode(e.VK_HOME);
                            
                            break;
                        case 2: mah=Integer.parseInt(pub_var.substr(m,1,2));
                                // A two-digit month above 12 shows a message and keeps part at 2;
                                // otherwise 12/05 becomes /12/05.
                                if (mah>12) {
                                    m="تعداد ماه در سال بیشتر از"; m+=" 12 "+"اشتباه میباشد";
                                    JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                                    Conf_dlg.setVisible(true);
                                    break;
                                }
                                part=3;
                                txt_sabtsefaresh_eftet_date.setText("/"+txt_sabtsefaresh_eftet_date.getText().trim());
                                e.setKeyCode(e.VK_HOME);
                            
                                break;
                        // Any other length in front of the day is rejected with the same month
                        // message.
                        default:
                            m="تعداد ماه در سال بیشتر از"; m+=" 12 "+"اشتباه میباشد";
                            JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                            Conf_dlg.setVisible(true);
                            
                        }
                    case 3:
                        
                        m=txt_sabtsefaresh_eftet_date.getText().trim();
                        // str_len counts what was typed in front of the six-character /mm/dd. Two
                        // or four characters complete the date and move focus to the expiry date;
                        // one or three show a year message; zero does nothing.
                        str_len=m.length()-6;
                        sal=0;
                        switch (str_len) {
                        case 0:
                            
                            break;
                        case 1:
                            // A one-character year is rejected and part stays 3 for another try.
                            m="سال اشتباه میباشد";
                            JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                            Conf_dlg.setVisible(true);
                            break;
                        // Two characters in front, as in 02/03/05, give the eight-character short
                        // form.
                        case 2:
                            sal=Integer.parseInt(pub_var.substr(m,1,2));
                            part=4;
                            item_no=7;
                            txt_sabtsefaresh_eftet_date.setBackground(Color.white);
                            txt_sabtsefaresh_enghez_date.setBackground(Color.orange);
                            txt_sabtsefaresh_enghez_date.requestFocus(true);
                            e.setKeyCode(e.VK_HOME);
                            break;
                        case 3:
                            m="سال اشتباه میباشد";
                            Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                            Conf_dlg.setVisible(true);
                            break;
                        // Four characters in front, as in 1402/03/05, give the ten-character long
                        // form.
                        case 4:
                            sal=Integer.parseInt(pub_var.substr(m,1,2));
                            part=4;
                            item_no=7;
                            txt_sabtsefaresh_eftet_date.setBackground(Color.white);
                            txt_sabtsefaresh_enghez_date.setBackground(Color.orange);
                            txt_sabtsefaresh_enghez_date.requestFocus(true);
                            e.setKeyCode(e.VK_HOME);
                            break;
                        default:
                            JDialog Con_dlg=new peigam(null,"Invalid","سال اشتباه میباشد",true,295,230);
                            Con_dlg.setVisible(true);
                            
                            
                        }
                    // Once complete, Enter here only repeats the length checks at the top.
                    case 4: 
                         break;
                    }
                }
            }
        });

        // Expiry date, step 7. It repeats the opening-date stages with its own part counter and
        // pieces, and when complete it moves on to txt_sabtsefaresh_haz_dampez.
        txt_sabtsefaresh_enghez_date.addKeyListener(new java.awt.event.KeyAdapter() {
            int sal=0;
            int mah=0;
            int roz=0;
            
            int part=1;
            int temp=0;
            int str_len=0;
            String m="";
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode()==e.VK_ESCAPE) {
                    exit_proc(-1);
                    
                }
                if (e.getKeyCode()==e.VK_ENTER) {
                    // A full 8- or 10-character date or an empty field skips parsing and sets part
                    // to 4.
                    if (txt_sabtsefaresh_enghez_date.getText().trim().length()==10 || txt_sabtsefaresh_enghez_date.getText().trim().length()==8) {
                        part=4;
                        // item_no 8 makes windowActivated return to txt_sabtsefaresh_haz_dampez.
                        item_no=8;
                        txt_sabtsefaresh_enghez_date.setBackground(Color.white);
                        txt_sabtsefaresh_haz_dampez.setBackground(Color.orange);
                        txt_sabtsefaresh_haz_dampez.requestFocus(true);
                        e.setKeyCode(e.VK_HOME);
                    }
                    if (txt_sabtsefaresh_enghez_date.getText().trim().length()==0) {
                        part=4;
                        item_no=8;
                        txt_sabtsefaresh_enghez_date.setBackground(Color.white);
                        txt_sabtsefaresh_haz_dampez.setBackground(Color.orange);
                        txt_sabtsefaresh_haz_dampez.requestFocus(true);
                        e.setKeyCode(e.VK_HOME);
                    }
                    switch (part) {
                    case 1:
                        try {
                            temp=Integer.parseInt(txt_sabtsefaresh_enghez_date.getText().trim());
                        } catch (NumberFormatException ex) {
                            JDialog Conf_dlg=new peigam(null,"Invalid","تاریخ اشتباه میباشد",true,295,230);
                            Conf_dlg.setVisible(true);
                            return;
                        }
                        // Same day limit as the opening date: above 31 clears the field and keeps
                        // part at 1.
                        if (temp>31) {
                            txt_sabtsefaresh_enghez_date.setText("");
                            m="بیشتر از"; m+=" 31 "+"روز مورد قبول نمیباشد";
                            JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                            Conf_dlg.setVisible(true);
                            
                            return;
                        }
                        else {
                            roz=Integer.parseInt(txt_sabtsefaresh_enghez_date.getText().trim());
                            part=2;
                            if ((roz<10)&&(txt_sabtsefaresh_enghez_date.getText().trim().length()==1)) {
                                txt_sabtsefaresh_enghez_date.setText("/0"+txt_sabtsefaresh_enghez_date.getText().trim());
                            }
                            else {
                                txt_sabtsefaresh_enghez_date.setText("/"+txt_sabtsefaresh_enghez_date.getText().trim());
                                
                            } e.setKeyCode(e.VK_HOME);
                            return;
                        }
                    case 2:
                        
                        m=txt_sabtsefaresh_enghez_date.getText().trim();
                        // Characters typed in front of /dd, with the same cases as the opening
                        // date.
                        str_len=m.length()-3;
                        mah=0;
                        switch (str_len) {
                        case 0: break;
                        case 1: mah=Integer.parseInt(pub_var.substr(m,1,1));
                                part=3;
                                txt_sabtsefaresh_enghez_date.setText("/0"+txt_sabtsefaresh_enghez_date.getText().trim());
                            e.setKeyCode(e.VK_HOME);
                            
                            break;
                        case 2: mah=Integer.parseInt(pub_var.substr(m,1,2));
                                if (mah>12) {
                                    m="تعداد ماه در سال بیشتر از"; m+=" 12 "+"اشتباه میباشد";
                                    JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                                    Conf_dlg.setVisible(true);
                                    
                                    break;
                                }
                                part=3;
                                txt_sabtsefaresh_enghez_date.setText("/"+txt_sabtsefaresh_enghez_date.getText().trim());
                                e.setKeyCode(e.VK_HOME);
                                
                                break;
                        default:
                            m="تعداد ماه در سال بیشتر از"; m+=" 12 "+"اشتباه میباشد";
                            JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                            Conf_dlg.setVisible(true);
                            
                        }
                    case 3:
                        
                        m=txt_sabtsefaresh_enghez_date.getText().trim();
                        // Characters typed in front of /mm/dd: two or four complete the expiry
                        // date.
                        str_len=m.length()-6;
                        sal=0;
                        switch (str_len) {
                        case 0:
                            
                            break;
                        case 1:
                            m="سال اشتباه میباشد";
                            JDialog Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                            Conf_dlg.setVisible(true);
                            break;
                        case 2:
                            sal=Integer.parseInt(pub_var.substr(m,1,2));
                            part=4;
                            item_no=8;
                            txt_sabtsefaresh_enghez_date.setBackground(Color.white);
                            txt_sabtsefaresh_haz_dampez.setBackground(Color.orange);
                            txt_sabtsefaresh_haz_dampez.requestFocus(true);
                            e.setKeyCode(e.VK_HOME);
                            break;
                        case 3:
                            m="سال اشتباه میباشد";
                            Conf_dlg=new peigam(null,"Invalid",m,true,295,230);
                            Conf_dlg.setVisible(true);
                            break;
                        case 4:
                            sal=Integer.parseInt(pub_var.substr(m,1,2));
                            part=4;
                            item_no=8;
                            txt_sabtsefaresh_enghez_date.setBackground(Color.white);
                            txt_sabtsefaresh_haz_dampez.setBackground(Color.orange);
                            txt_sabtsefaresh_haz_dampez.requestFocus(true);
                            e.setKeyCode(e.VK_HOME);
                            break;
                        default:
                            JDialog Con_dlg=new peigam(null,"Invalid","سال اشتباه میباشد",true,295,230);
                            Con_dlg.setVisible(true);
                            
                            
                        }
                    case 4: 
                         break;
                    }
                }
            }
        });

        // The cost fields, steps 8 and 9, accept any text here; exit_proc(0) checks them with
        // is_adad before anything is saved.
        txt_sabtsefaresh_haz_dampez.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode()==e.VK_ESCAPE) {
                    exit_proc(-1);
                }
                if (e.getKeyCode()==e.VK_ENTER) {
                    item_no=9;
                    txt_sabtsefaresh_haz_dampez.setBackground(Color.white);
                    txt_sabtsefaresh_haz_haml.setBackground(Color.orange);
                    txt_sabtsefaresh_haz_haml.requestFocus(true);
                }
            }
        });

        txt_sabtsefaresh_haz_haml.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode()==e.VK_ESCAPE) {
                    exit_proc(-1);
                }
                if (e.getKeyCode()==e.VK_ENTER) {
                    item_no=10;
                    txt_sabtsefaresh_haz_haml.setBackground(Color.white);
                    // Step 10 highlights the Ok button; Enter on it is handled by the key listener
                    // below.
                    butt_sabt.setBackground(Color.orange);
                    butt_sabt.requestFocus(true);
                }
            }
        });

        // Enter on Ok saves only when test_aghlam passes; otherwise nothing happens and the dialog
        // stays open at this step.
        butt_sabt.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if ((e.getKeyCode()==e.VK_ENTER)&&(test_aghlam())) {
                    exit_proc(0);
                }
            }
        });

        // A mouse click runs the same check and save as Enter.
        butt_sabt.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (test_aghlam()) {
                    exit_proc(0);
                }
            }
        });

        // Cancel goes through exit_proc(-1), which disposes the dialog without touching the
        // dataset.
        butt_enseraf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                exit_proc(-1);
            }
        });

        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exit_proc(-1);
            }
            // Runs each time the dialog is activated: first when it is shown, and again when it
            // regains activation, for example after the bank list window closes. It gives focus
            // and the orange mark to the component for the current step.
            public void windowActivated(WindowEvent e) {
                switch (item_no) {
                // item_no starts at 1, so the first activation lands on txt_sabtsefaresh_all.
                case 1:
                        txt_sabtsefaresh_all.requestFocus(true);
                        txt_sabtsefaresh_all.setBackground(Color.orange);
                        break;
                case 2:
                        txt_sabtsefaresh_seltetor_no.requestFocus(true);
                        txt_sabtsefaresh_seltetor_no.setBackground(Color.orange);
			break;
                case 3:
                        txt_sabtsefaresh_bank_name.requestFocus(true);
                        txt_sabtsefaresh_bank_name.setBackground(Color.orange);
			break;
                case 4:
                        txt_sabtsefaresh_shobe.requestFocus(true);
                        txt_sabtsefaresh_shobe.setBackground(Color.orange);
			break;
                case 5:
                        txt_sabtsefaresh_karmozd.requestFocus(true);
                        txt_sabtsefaresh_karmozd.setBackground(Color.orange);
			break;
                case 6:
                        txt_sabtsefaresh_eftet_date.requestFocus(true);
                        txt_sabtsefaresh_eftet_date.setBackground(Color.orange);
			break;
                case 7:
                        txt_sabtsefaresh_enghez_date.requestFocus(true);
                        txt_sabtsefaresh_enghez_date.setBackground(Color.orange);
			break;
                case 8:
                        txt_sabtsefaresh_haz_dampez.requestFocus(true);
                        txt_sabtsefaresh_haz_dampez.setBackground(Color.orange);
			break;
                case 9:
                        txt_sabtsefaresh_haz_haml.requestFocus(true);
                        txt_sabtsefaresh_haz_haml.setBackground(Color.orange);
			break;
                case 10:
                        butt_sabt.requestFocus(true);
                        butt_sabt.setBackground(Color.orange);
			break;
                        
                }
            }
        });

        
        // Runs last, after all listeners exist, and fills every field from the first row, so
        // qds_dada is expected to hold at least one row.
        read_all();
    }
    /**
     * Six fields must be non-blank after trimming; txt_sabtsefaresh_all and the two cost fields
     * may stay empty. The method only returns true or false and shows no message.
     */
    private boolean test_aghlam()  {
        boolean sw=true;
        if (txt_sabtsefaresh_seltetor_no.getText().trim().length()==0) sw=false;
        if (txt_sabtsefaresh_bank_name.getText().trim().length()==0) sw=false;
        if (txt_sabtsefaresh_shobe.getText().trim().length()==0) sw=false;
        if (txt_sabtsefaresh_karmozd.getText().trim().length()==0) sw=false;
        if (txt_sabtsefaresh_eftet_date.getText().trim().length()==0) sw=false;
        if (txt_sabtsefaresh_enghez_date.getText().trim().length()==0) sw=false;
        
        return sw;
    }

    /**
     * kodom 0 saves and closes; any other value only closes. Saving first validates the two costs,
     * then copies the same values into each row from first to last.
     */
    private void exit_proc(int kodom) {
        if (kodom==0) {
            //ثبت سفارش
            if (!is_adad(txt_sabtsefaresh_haz_dampez.getText()) || !is_adad(txt_sabtsefaresh_haz_haml.getText())) {
                JDialog Conf_dlg=new peigam(null,"Invalid","هزینه اشتباه میباشد",true,295,230);
                Conf_dlg.setVisible(true);
                return;
            }
            qds_dada.first();
            // Each row gets identical values through the dataset's setters; no post or save call
            // follows in this method.
            while (qds_dada.inBounds()) {
                qds_dada.setString("sabtsefaresh_seltetor_no",txt_sabtsefaresh_seltetor_no.getText());
                qds_dada.setString("sabtsefaresh_bank_name",txt_sabtsefaresh_bank_name.getText());
                qds_dada.setString("sabtsefaresh_shobe",txt_sabtsefaresh_shobe.getText());
                // The amount shown in the field goes through pub_var.remove_kama before becoming a
                // BigDecimal; its text was produced by nf in read_all or get_jam.
                qds_dada.setBigDecimal("sabtsefaresh_karmozd",new BigDecimal(pub_var.remove_kama(txt_sabtsefaresh_karmozd.getText().trim())));
                qds_dada.setString("sabtsefaresh_eftet_date",txt_sabtsefaresh_eftet_date.getText());
                qds_dada.setString("sabtsefaresh_enghez_date",txt_sabtsefaresh_enghez_date.getText());
                // The raw dash-separated text is stored as a string, so read_all can show the same
                // list again later.
                qds_dada.setString("sabtsefaresh_karmozd_all",txt_sabtsefaresh_all.getText());
                // Blank costs are written back into the fields as 0 so that the BigDecimal parse
                // below gets a value; after the first row the fields already hold it.
                if (txt_sabtsefaresh_haz_dampez.getText().trim().length()==0) {
                    txt_sabtsefaresh_haz_dampez.setText("0");
                }
                if (txt_sabtsefaresh_haz_haml.getText().trim().length()==0) {
                    txt_sabtsefaresh_haz_haml.setText("0");
                }
                qds_dada.setBigDecimal("sabtsefaresh_haz_dampez",new BigDecimal(pub_var.remove_kama(txt_sabtsefaresh_haz_dampez.getText().trim())));
                qds_dada.setBigDecimal("sabtsefaresh_haz_haml",new BigDecimal(pub_var.remove_kama(txt_sabtsefaresh_haz_haml.getText().trim())));
                qds_dada.next();
            }
        }
        // Both paths end here: hide the dialog, release its window resources, then request a
        // garbage collection.
        this.setVisible(false);
        this.dispose();
        System.gc();
        return;
    }
    /**
     * Blank counts as valid because exit_proc turns blank costs into 0. Anything else must, after
     * pub_var.remove_kama, parse as a BigDecimal; only NumberFormatException is treated as a
     * failure.
     */
    private boolean is_adad(String s) {
        if (s.trim().length()==0) return true;
        try {
            new BigDecimal(pub_var.remove_kama(s.trim()));
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }
    /**
     * Amounts pass through nf, so they appear with the default locale's grouping; text and dates
     * are copied as stored. Only the first row is read, and exit_proc(0) writes the same values
     * into every row.
     */
    private void read_all() {
        qds_dada.first();
        txt_sabtsefaresh_seltetor_no.setText(qds_dada.getString("sabtsefaresh_seltetor_no"));
        txt_sabtsefaresh_bank_name.setText(qds_dada.getString("sabtsefaresh_bank_name"));
        txt_sabtsefaresh_shobe.setText(qds_dada.getString("sabtsefaresh_shobe"));
        txt_sabtsefaresh_karmozd.setText(nf.format(qds_dada.getBigDecimal("sabtsefaresh_karmozd")));
        txt_sabtsefaresh_eftet_date.setText(qds_dada.getString("sabtsefaresh_eftet_date"));
        txt_sabtsefaresh_enghez_date.setText(qds_dada.getString("sabtsefaresh_enghez_date"));
        txt_sabtsefaresh_all.setText(qds_dada.getString("sabtsefaresh_karmozd_all"));
        txt_sabtsefaresh_haz_dampez.setText(nf.format(qds_dada.getBigDecimal("sabtsefaresh_haz_dampez")));
        txt_sabtsefaresh_haz_haml.setText(nf.format(qds_dada.getBigDecimal("sabtsefaresh_haz_haml")));
    }

    /**
     * Adds the dash-separated amounts and returns the total formatted by nf. Each piece is trimmed
     * and passed through pub_var.remove_kama and pub_var.remove_ashar before parsing, so pieces
     * that parse to 1200, 300 and 50 give 1550, formatted by nf. A piece that still does not parse
     * makes new BigDecimal throw NumberFormatException, which this method does not catch.
     */
    private String get_jam(String inpp) {
        String javab="";
        // Blank input returns the plain string 0 without going through nf.
        if (inpp.trim().length()==0) {
            javab="0";
        } else {
            BigDecimal jam=BigDecimal.ZERO;
            // The dash is the separator, so a minus sign is read as a split point, not as a sign.
            String[] da=inpp.split("-");
            for (int i=0;i<da.length;i++) {
                jam=jam.add(new BigDecimal(pub_var.remove_ashar(pub_var.remove_kama(da[i].trim()))));
            }
            javab=nf.format(jam);
            
        }
        return(javab);
    }
}
