/*
 * Edits one row of a caller's QueryDataSet: its issue date (sodor), due date (sarresid) and amount
 * (mablagh). Read_to_var copies the three columns into text fields, and key listeners then drive
 * entry field by field: Enter advances, Up steps back, Esc cancels and F2 saves. Both date fields
 * are built right to left, day first, with the listener adding slashes and zero padding. The
 * handlers share the sw flag filled by test_aghlam and the item_no marker that decides which field
 * gets focus back when the window is activated. exit_proc either writes the edited values back
 * into the same row and closes, or only closes.
 */
package first;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;
import date_tools.peigam;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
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
import javax.swing.WindowConstants;

import variables.pub_var;

public class baravat_dar_upd_sade extends JDialog {
    /**
     * Default-locale format used both to show the loaded amount and to re-show typed amounts with
     * grouping, e.g. 1250 shows as "1,250" in a locale that groups with commas.
     */
    NumberFormat nf = NumberFormat.getInstance();
    /**
     * Result slot of test_aghlam: callers set it false, call test_aghlam, then read it, so it only
     * means something right after that call.
     */
    boolean sw = false;
    /**
     * The dialog itself, kept so exit_proc can hide and dispose it from inside the listeners.
     */
    JDialog inee = this;
    JLabel jLabel3 = new JLabel();
    /**
     * Starts with the first ten characters of pub_var.date_roz (substr counts from 1). jbInit then
     * sets pub_var.rcvd, and Read_to_var sets the row's sodor, so the row value is what finally
     * shows.
     */
    JTextField rcvd_field = new JTextField(substr(pub_var.date_roz, 1, 10));
    JLabel jLabel4 = new JLabel();
    /**
     * The single space gives the field one character, so the setCaretPosition call in jbInit has a
     * valid position. test_aghlam trims it, so this blank still counts as empty.
     */
    JTextField wrtd_field = new JTextField(" ");
    JLabel jLabel11 = new JLabel();
    JTextField txt_mablagh = new JTextField(" ");
    JButton butt_enseraf = new JButton("انصراف = Esc");
    JButton butt_sabt = new JButton("ثبت = F2");
    /**
     * The caller's dataset. The dialog reads and writes the row at row_no in it directly.
     */
    QueryDataSet qs_new;
    boolean first_time = false;
    code_pars cp = new code_pars();
    /**
     * 1, 2 or 3 for issue date, due date or amount. It is set as focus moves or after an error,
     * and windowActivated reads it so focus returns to that field once a message dialog closes.
     */
    int item_no = 1;
    String last_sodor = "";
    /**
     * Row index in qs_new that Read_to_var loads and exit_proc writes back to.
     */
    int row_no = 0;

    /**
     * Any exception from jbInit, including one raised while Read_to_var loads the row, is printed
     * and pack is then skipped.
     */
    public baravat_dar_upd_sade(Frame owner, String title, boolean modal, QueryDataSet qs, int row_no) {
        super(owner, title, modal);
        qs_new = qs;
        this.row_no = row_no;
        try {
            // Closing through the frame also runs exit_proc(1) through the window listener added
            // in jbInit.
            this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            jbInit();
            pack();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.getContentPane().setBackground(pub_var.tosi.darker().darker());
        jLabel3.setText(" تاریخ صدور");
        jLabel3.setForeground(Color.white);
        jLabel3.setFont(pub_var.times_plain20);
        jLabel3.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        rcvd_field.setBackground(pub_var.tosi);
        rcvd_field.setFont(pub_var.adad25);
        // The caret is placed while the field still holds the date_roz text; setText below then
        // replaces the content.
        rcvd_field.setCaretPosition(rcvd_field.getText().length());
        rcvd_field.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        rcvd_field.setText(pub_var.rcvd);
        jLabel4.setText(" تاریخ سررسید");
        jLabel4.setForeground(Color.white);
        jLabel4.setFont(pub_var.times_plain20);
        jLabel4.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        wrtd_field.setBackground(pub_var.tosi);
        wrtd_field.setCaretPosition(wrtd_field.getText().length());
        wrtd_field.setFont(pub_var.adad25);
        wrtd_field.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        jLabel11.setText(" مبلغ چک");
        jLabel11.setForeground(Color.white);
        jLabel11.setFont(pub_var.times_plain20);
        jLabel11.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_mablagh.setBackground(pub_var.tosi);
        txt_mablagh.setFont(pub_var.adad25);
        // Position 1 is valid only because txt_mablagh still holds its one-space initial text at
        // this point.
        txt_mablagh.setCaretPosition(1);
        txt_mablagh.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        butt_enseraf.setIcon(new ImageIcon(pub_var.source_path + "/images/undo.png"));
        butt_enseraf.setFont(pub_var.times_plain20);
        butt_enseraf.setBorder(BorderFactory.createRaisedBevelBorder());
        butt_sabt.setIcon(new ImageIcon(pub_var.source_path + "/images/sabt.png"));
        butt_sabt.setBorder(BorderFactory.createRaisedBevelBorder());
        butt_sabt.setFont(pub_var.times_plain20);
        // XYLayout places each component at an absolute x, y, width and height. Labels sit at
        // x=610 to the right of their fields for right-to-left reading, with Save on the right and
        // Cancel on the left.
        this.getContentPane().setLayout(new XYLayout(400, 500));
        this.getContentPane().add(jLabel3,         new XYConstraints(610, 30, 130, 30));
        this.getContentPane().add(rcvd_field,    new XYConstraints(450, 30, 160, 31));
        this.getContentPane().add(jLabel4,    new XYConstraints(200, 30, 130, 30));
        this.getContentPane().add(wrtd_field,  new XYConstraints(50, 30, 160, 31));
        this.getContentPane().add(jLabel11,                  new XYConstraints(610, 80, 130, 30));
        this.getContentPane().add(txt_mablagh,               new XYConstraints(310, 80, 300, 31));
        this.getContentPane().add(butt_enseraf,                new XYConstraints(50, 150, 150, 32));
        this.getContentPane().add(butt_sabt,                new XYConstraints(600, 150, 130, 32));
        // Loading runs after the fields are styled and placed, so the row values overwrite the
        // initial texts set above.
        Read_to_var();

        // part remembers the entry stage across key presses: 1 expects the day, 2 the month, 3 the
        // year and 4 means done. The state belongs to this listener alone and is never reset, so
        // once part is 4, Enter only acts through the length check.
        rcvd_field.addKeyListener(new java.awt.event.KeyAdapter() {
            int sal = 0;
            int mah = 0;
            int roz = 0;
            int part = 1;
            int temp = 0;
            int str_len = 0;
            String m = "";

            public void keyPressed(KeyEvent e) {
                // Up from the issue date wraps round to the amount field. The yellow tint marks
                // the field expected to take input.
                if (e.getKeyCode() == KeyEvent.VK_UP) {
                    rcvd_field.setBackground(pub_var.tosi);
                    txt_mablagh.setBackground(Color.yellow.darker());
                    txt_mablagh.requestFocus(true);
                }
                // F2 saves from any field. test_aghlam only checks that all three trimmed fields
                // are non-empty, and on failure item_no=1 brings focus back here after the
                // message.
                if (e.getKeyCode() == KeyEvent.VK_F2) {
                    sw = false;
                    test_aghlam();
                    if (sw) {
                        exit_proc(0);
                    } else {
                        item_no = 1;
                        JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
                    }
                }
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
                    exit_proc(1);

                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // A complete date of 8 characters (yy/mm/dd) or 10 (yyyy/mm/dd) ends entry at
                    // once: part becomes 4 and focus goes to the due date. Because no case matches
                    // 4, the switch below then does nothing.
                    if (((rcvd_field.getText().trim().length()) == 8) || ((rcvd_field.getText().trim().length()) == 10)) {
                        part = 4;
                        rcvd_field.setBackground(pub_var.tosi);
                        wrtd_field.setBackground(Color.yellow.darker());
                        wrtd_field.requestFocus(true);
                    }


                    switch (part) {
                        case 1:
                            // Only the typed day is in the field here. A value over 31 clears the
                            // field and shows a peigam message. Otherwise the day gets a prefix,
                            // e.g. "5" becomes "/05" and "12" becomes "/12".
                            temp = Integer.parseInt(rcvd_field.getText().trim());
                            if (temp > 31) {
                                rcvd_field.setText("");
                                m = "بیشتر از";
                                m = m + " 31 ";
                                m = m + "روز مورد قبول نمیباشد";
                                JDialog Conf_dlg = new peigam(null,
                                        "Invalid",
                                        m, true, 295, 230);
                                Conf_dlg.setVisible(true);
                                item_no = 1;
                                return;
                            } else {
                                roz = Integer.parseInt(rcvd_field.getText().trim());
                                part = 2;
                                if (roz < 10 && (rcvd_field.getText().trim().length()) == 1)
                                        rcvd_field.setText("/0"+rcvd_field.getText().trim());
                                else
                                    rcvd_field.setText("/"+rcvd_field.getText().trim());
                                // Changing the event's key code to Home lets the field's own Home
                                // handling, which runs after this listener, move the caret to the
                                // start. The month is then typed in front of "/05".
                                e.setKeyCode(KeyEvent.VK_HOME);
                                return;
                            }

                        case 2:
                            // m is "<month>/dd", so its length minus 3 is the number of month
                            // digits typed. For example "3/05" gives 1 and becomes "/03/05", while
                            // "11/05" gives 2, is checked against 12, and becomes "/11/05". A
                            // result of 0 means nothing was typed yet.
                            m = rcvd_field.getText().trim();
                            str_len = m.length() - 3;
                            mah = 0;
                            switch (str_len) {
                                case 2:
                                    // substr(m, 1, 2) is m.substring(0, 2), the two month digits
                                    // in front of the slash.
                                    mah = Integer.parseInt(substr(m, 1,
                                                                 2));
                                    if (mah > 12) {
                                        m = "تعداد ماه در سال بیشتر از";
                                        m = m + " 12 ";
                                        m = m + "اشتباه میباشد";
                                        JDialog Conf_dlg = new peigam(null,
                                                "Invalid",
                                                m, true, 295, 230);
                                        Conf_dlg.setVisible(true);
                                        item_no = 1;
                                        break;
                                    }
                                    part = 3;
                                    rcvd_field.setText("/"+rcvd_field.getText().trim());
                                    e.setKeyCode(KeyEvent.VK_HOME);
                                    break;
                                case 1:
                                    mah = Integer.parseInt(substr(m, 1,
                                                                 1));

                                    part = 3;
                                    rcvd_field.setText("/0"+rcvd_field.getText().trim());
                                    e.setKeyCode(KeyEvent.VK_HOME);
                                    break;
                                case 0:
                                    break;
                                default:
                                    m = "تعداد ماه در سال بیشتر از";
                                    m = m + " 12 ";
                                    m = m + "اشتباه میباشد";
                                    JDialog Conf_dlg = new peigam(null,
                                            "Invalid",
                                            m, true, 295, 230);
                                    Conf_dlg.setVisible(true);
                                    item_no = 1;
                                    break;
                            }
                        // This case is also entered by falling through from case 2 after a month
                        // is accepted. There the new text "/mm/dd" is 6 long, so str_len is 0 and
                        // nothing more happens.
                        case 3:
                            m = rcvd_field.getText().trim();
                            // m is "<year>/mm/dd", so its length minus 6 is the count of year
                            // digits: 2 or 4 is accepted and moves focus to the due date with
                            // item_no=2, while 1, 3 or any other count shows the year message.
                            str_len = m.length() - 6;
                            sal = 0;
                            switch (str_len) {
                                case 2:
                                case 4:
                                    if (str_len == 2)
                                        sal = Integer.parseInt(substr(m, 1,
                                                2));
                                    else
                                        sal = Integer.parseInt(substr(m, 1,
                                                4));

                                    part = 4;
                                    e.setKeyCode(KeyEvent.VK_HOME);
                                    rcvd_field.setBackground(pub_var.tosi);
                                    wrtd_field.setBackground(Color.yellow.darker());
                                    item_no = 2;
                                    wrtd_field.requestFocus(true);
                                    break;
                                case 0:
                                    break;
                                case 1:
                                case 3:
                                    m = "سال اشتباه میباشد";
                                    JDialog Conf_dlg = new peigam(null,
                                            "Invalid",
                                            m, true, 295, 230);
                                    Conf_dlg.setVisible(true);
                                    item_no = 1;
                                    break;
                                default:
                                    JDialog Con_dlg = new peigam(null,
                                            "Invalid", "سال اشتباه میباشد", true, 295,
                                            230);
                                    Con_dlg.setVisible(true);
                                    item_no = 1;
                                    break;

                            }
                    }
                }

            }
        });
        // Mirrors the issue-date listener with its own part state and item_no 2. It adds a check
        // that the due date is not before the issue date, and on a complete date it copies both
        // dates into pub_var.rcvd and pub_var.wrtd before moving to the amount.
        wrtd_field.addKeyListener(new java.awt.event.KeyAdapter() {
            int sal = 0;
            int mah = 0;
            int roz = 0;
            int part = 1;
            int temp = 0;
            int str_len = 0;
            String m = "";

            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_UP) {
                    wrtd_field.setBackground(pub_var.tosi);
                    rcvd_field.setBackground(Color.yellow.darker());
                    rcvd_field.requestFocus(true);
                }
                if (e.getKeyCode() == KeyEvent.VK_F2) {
                    sw = false;
                    test_aghlam();
                    if (sw) {
                        exit_proc(0);
                    } else {
                        JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
                        item_no = 2;
                    }
                }
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
                    exit_proc(1);

                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    if (((wrtd_field.getText().trim().length()) == 8) || ((wrtd_field.getText().trim().length()) == 10)) {
                        // Dates are compared as strings, character by character, which matches
                        // date order only while both use the same zero-padded layout. For example
                        // "1402/03/05" comes before "1402/11/01" because the sixth character '0'
                        // is less than '1'. If the issue date is later than the due date, the
                        // entry is refused and focus stays here.
                        if (rcvd_field.getText().trim().compareTo(wrtd_field.getText().trim()) > 0){
                            JOptionPane.showMessageDialog(null, "تاریخ صدور بزرگتر از تاریخ سررسید میباشد");
                            item_no = 2;
                            return ;
                        }
                        part = 4;
                        // Both dates are written to pub_var only after the order check has passed.
                        pub_var.rcvd = rcvd_field.getText();
                        pub_var.wrtd = wrtd_field.getText();
                        wrtd_field.setBackground(pub_var.tosi);
                        txt_mablagh.setBackground(Color.yellow.darker());
                        item_no = 3;
                        txt_mablagh.requestFocus();
                    }

                    switch (part) {
                        case 1:
                            temp = Integer.parseInt(wrtd_field.getText().trim());
                            if (temp > 31) {
                                wrtd_field.setText("");
                                m = "بیشتر از";
                                m = m + " 31 ";
                                m = m + "روز مورد قبول نمیباشد";
                                JDialog Conf_dlg = new peigam(null,
                                        "Invalid",
                                        m, true, 295, 230);
                                Conf_dlg.setVisible(true);
                                item_no = 2;
                                return;
                            } else {
                                roz = Integer.parseInt(wrtd_field.getText().trim());
                                part = 2;
                                if (roz < 10 && (wrtd_field.getText().trim().length()) == 1)
                                        wrtd_field.setText("/0" + wrtd_field.getText().trim());
                                else
                                    wrtd_field.setText("/" + wrtd_field.getText().trim());

                                e.setKeyCode(KeyEvent.VK_HOME);
                                return;
                            }

                        case 2:
                            m = wrtd_field.getText().trim();
                            str_len = m.length() - 3;
                            mah = 0;
                            switch (str_len) {
                                case 2:
                                    mah = Integer.parseInt(substr(m, 1,
                                            2));
                                    if (mah > 12) {
                                        m = "تعداد ماه در سال بیشتر از";
                                        m = m + " 12 ";
                                        m = m + "اشتباه میباشد";
                                        JDialog Conf_dlg = new peigam(null,
                                                "Invalid",
                                                m, true, 295, 230);
                                        Conf_dlg.setVisible(true);
                                        item_no = 2;
                                        break;
                                    }
                                    part = 3;
                                    wrtd_field.setText("/" +
                                            wrtd_field.getText().trim());
                                    e.setKeyCode(KeyEvent.VK_HOME);
                                    break;
                                case 1:
                                    mah = Integer.parseInt(substr(m, 1,
                                            1));

                                    part = 3;
                                    wrtd_field.setText("/0" +
                                            wrtd_field.getText().trim());
                                    e.setKeyCode(KeyEvent.VK_HOME);
                                    break;
                                case 0:
                                    break;
                                default:
                                    m = "تعداد ماه در سال بیشتر از";
                                    m = m + " 12 ";
                                    m = m + "اشتباه میباشد";
                                    JDialog Conf_dlg = new peigam(null,
                                            "Invalid",
                                            m, true, 295, 230);
                                    Conf_dlg.setVisible(true);
                                    item_no = 2;
                                    break;
                            }
                        case 3:
                            m = wrtd_field.getText().trim();
                            str_len = m.length() - 6;
                            sal = 0;
                            switch (str_len) {
                                case 2:
                                case 4:
                                    // Same order check as the complete-date path above, but
                                    // compared on untrimmed text.
                                    if (rcvd_field.getText().compareTo(wrtd_field.getText()) <= 0) {
                                        if (str_len == 2)
                                            sal = Integer.parseInt(substr(m, 1,
                                                    2));
                                        else
                                            sal = Integer.parseInt(substr(m, 1,
                                                    4));
                                        part = 4;
                                        e.setKeyCode(KeyEvent.VK_HOME);
                                        pub_var.rcvd = rcvd_field.getText();
                                        pub_var.wrtd = wrtd_field.getText();
                                        wrtd_field.setBackground(pub_var.tosi);
                                        txt_mablagh.setBackground(Color.yellow.darker());
                                        item_no = 3;
                                        txt_mablagh.requestFocus();
                                    } else {
                                        JOptionPane.showMessageDialog(null, "تاریخ صدور بزرگتر از تاریخ سررسید میباشد");
                                        item_no = 2;
                                        return;
                                    }
                                    break;
                                case 0:
                                    break;
                                case 1:
                                case 3:
                                    m = "سال اشتباه میباشد";
                                    JDialog Conf_dlg = new peigam(null,
                                            "Invalid",
                                            m, true, 295, 230);
                                    Conf_dlg.setVisible(true);
                                    item_no = 2;
                                    break;
                                default:
                                    JDialog Con_dlg = new peigam(null,
                                            "Invalid", "سال اشتباه میباشد", true, 295,
                                            230);
                                    Con_dlg.setVisible(true);
                                    item_no = 2;
                                    break;

                            }
                    }
                }

            }
        });
        // Enter normalises the amount: the output of pub_var.remove_kama is parsed as a double and
        // shown again through nf. A value that does not parse is blanked to one space, which
        // test_aghlam treats as empty, and focus stays here. A good value sends focus back to the
        // issue date, which closes the Enter cycle.
        txt_mablagh.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_ENTER:
                        try {
                            txt_mablagh.setText(nf.format(
                                Double.parseDouble(pub_var.remove_kama(txt_mablagh.getText().trim()))));

                        } catch (NumberFormatException ex) {
                            txt_mablagh.setText(" ");
                            item_no = 3;
                            JOptionPane.showMessageDialog(null, "به جز عدد کاراکتر دیگری مورد قبول نیست");
                            break;
                        }
                        txt_mablagh.setBackground(pub_var.tosi);
                        rcvd_field.setBackground(Color.yellow.darker());
                        item_no = 1;
                        rcvd_field.requestFocus(true);
                        break;
                    case KeyEvent.VK_ESCAPE:
                        exit_proc(1);
                        break;
                    // F2 here reformats the amount before saving, so exit_proc reads the
                    // normalised text. A parse failure sets sw back to false, cancels the save and
                    // keeps focus on the amount.
                    case KeyEvent.VK_F2:
                        sw = false;
                        test_aghlam();
                        if (sw) {
                            try {
                                txt_mablagh.setText(nf.format(
                                    Double.parseDouble(
                                        pub_var.remove_kama(txt_mablagh.getText().trim()))));
                                exit_proc(0);
                            } catch (NumberFormatException ex) {
                                sw = false;
                                txt_mablagh.setText(" ");
                                item_no = 3;
                                JOptionPane.showMessageDialog(null, "به جز عدد کاراکتر دیگری مورد قبول نیست");
                                break;
                            }
                        } else {
                            JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
                            item_no = 3;
                        }
                        break;
                    // Up from the amount steps back to the due date.
                    case KeyEvent.VK_UP:
                        txt_mablagh.setBackground(pub_var.tosi);
                        wrtd_field.setBackground(Color.yellow.darker());
                        wrtd_field.requestFocus(true);
                        break;

                }
            }
        });
        // The Save button runs the same completeness check as F2. On failure item_no=1 sends focus
        // back to the issue date.
        butt_sabt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                sw = false;
                test_aghlam();
                if (sw)
                    exit_proc(0);
                else {
                      JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
                      item_no = 1;
                }

            }
        });

        butt_enseraf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                exit_proc(1);
            }
        });

        // Closing the window through its frame is handled as a cancel.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exit_proc(1);
            }
            // Whenever the window becomes active again, e.g. after a JOptionPane or peigam dialog
            // closes, focus goes to the field named by item_no. Any value other than 1 to 3 leaves
            // focus alone.
            public void windowActivated(WindowEvent e){
                switch (item_no){
                    case 1:
                        rcvd_field.requestFocus(true);
                        break;
                    case 2:
                        wrtd_field.requestFocus(true);
                        break;
                    case 3:
                        txt_mablagh.requestFocus(true);
                        break;
                }

            }
        });

    }

    /**
     * Substring that counts from 1 and takes tol characters: substr("1402/03/05", 1, 4) gives
     * "1402". It throws StringIndexOutOfBoundsException when in is shorter than beg + tol - 1.
     */
    static String substr(String in, int beg, int tol) {
        return in.substring(beg - 1, beg + tol - 1);
    }

    /**
     * Sets sw true only when all three fields are non-empty after trimming. It does not check
     * formats or date order; only the Enter handlers do that.
     */
    void test_aghlam() {
        sw = true;
        if (rcvd_field.getText().trim().length() == 0)
            sw = false;
        if (wrtd_field.getText().trim().length() == 0)
            sw = false;
        if (txt_mablagh.getText().trim().length() == 0)
            sw = false;
    }

    /**
     * Moves the dataset cursor to row_no and loads the row. The amount goes from BigDecimal to a
     * string to a double so nf can group it, e.g. 1250.00 shows as "1,250" in a locale that groups
     * with commas.
     */
    private void Read_to_var() {
        qs_new.goToRow(row_no);
        rcvd_field.setText(qs_new.getString("sodor"));
        wrtd_field.setText(qs_new.getString("sarresid"));
        txt_mablagh.setText(nf.format(Double.parseDouble(qs_new.getBigDecimal("mablagh").toString())));
    }
    /**
     * kodom 0 saves and then closes; any other value only closes. An exception during the save is
     * shown in a message and the dialog still closes.
     */
    public void exit_proc(int kodom) {
         try {
            if (kodom == 0) {
                // Separators are stripped so BigDecimal receives a plain number. "1,250" becomes
                // 1250. It is parsed first, so an amount that does not read leaves the row as it was.
                BigDecimal mablagh = new BigDecimal(pub_var.remove_kama(txt_mablagh.getText().trim()));
                // Going to row_no again makes the writes land on that row even if the dataset
                // cursor moved while the dialog was open.
                qs_new.goToRow(row_no);
                // Set to 1 before any column is written, so it stays 1 even if a later write
                // throws.
                pub_var.new_upd_del = 1;
                // tagir keeps "+" (matched ignoring case), and any other value becomes "*".
                if (qs_new.getString("tagir").compareToIgnoreCase("+") == 0)
                    qs_new.setString("tagir", "+");
                else
                    qs_new.setString("tagir", "*");
 
                // tike is reset to one space on every save.
                qs_new.setString("tike", " ");
                // The saved issue date stays in pub_var.rcvd, where jbInit reads it into
                // rcvd_field when the dialog is next built, before Read_to_var loads the row.
                pub_var.rcvd = rcvd_field.getText();
                qs_new.setString("sodor", rcvd_field.getText());
                qs_new.setString("sarresid", wrtd_field.getText());
                qs_new.setBigDecimal("mablagh", mablagh);

            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null,ex.getMessage());
            inee.setVisible(false);
            inee.dispose();

        }
        // Runs on both paths, including after the catch block has already hidden and disposed the
        // dialog.
        inee.setVisible(false);
        inee.dispose();
        System.gc();
    }

}
