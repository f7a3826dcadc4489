/*
 * Edits one row of a QueryDataSet that the caller supplies. fill_var copies the row's group code,
 * account code and name, year, month and hour and day figures into text fields, and exit_proc
 * writes them back with a jam total from get_salary. Key handlers take the user through the fields
 * in a fixed cycle, moving focus and a yellow highlight and recording the current step in item_no.
 * windowActivated uses item_no to put focus back when the dialog is reactivated. F2 in any field
 * or the save button runs test_aghlam and saves only when the four key fields hold text. Esc, the
 * cancel button or closing the window call exit_proc(1), which closes without writing, and lookup
 * results and the save signal pass through static fields of pub_var.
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
import javax.swing.border.EtchedBorder;

import variables.pub_var;

public class def_personel_vorod_upd extends JDialog {


    NumberFormat nf = NumberFormat.getInstance();
    /**
     * Outcome of test_aghlam. Every save path sets it false, calls test_aghlam and reads it at
     * once, so between saves its value carries nothing.
     */
    boolean sw = false;
    //--------------- Define Var --------------------------------------------//
    JDialog inee = this;
    JLabel jLabel1 = new JLabel();
    JTextField txt_goroh_cod = new JTextField(" ");
    JLabel txt_goroh_nam = new JLabel();
    JLabel jLabel2 = new JLabel();
    JTextField txt_saheb_cod = new JTextField(" ");
    JLabel txt_saheb_nam = new JLabel();

    JLabel jLabel3 = new JLabel();
    /**
     * Starts as the first four characters of pub_var.date_roz, since substr(s, 1, 4) is
     * s.substring(0, 4). fill_var later replaces it with the row's sal, so this text stays only if
     * construction stops before fill_var runs.
     */
    JTextField sal_field = new JTextField(substr(pub_var.date_roz, 1, 4));

    JLabel jLabel4 = new JLabel();
    /**
     * substr(s, 6, 2) returns s.substring(5, 7), the sixth and seventh characters of
     * pub_var.date_roz. A date_roz shorter than seven characters makes this initializer throw
     * StringIndexOutOfBoundsException while the dialog is being built, outside the constructor's
     * try.
     */
    JTextField mah_field = new JTextField(substr(pub_var.date_roz, 6, 2));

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
    JTextField txt_karkard = new JTextField(" ");

    JLabel jLabel13 = new JLabel();
    JTextField txt_padash = new JTextField(" ");

    JLabel jLabel14 = new JLabel();
    JTextField txt_jam = new JTextField(" ");
    JButton butt_enseraf = new JButton("انصراف = Esc");
    JButton butt_sabt = new JButton("ثبت = F2");
    /**
     * The row being edited, owned by the caller. fill_var reads its current row, exit_proc writes
     * to it and get_salary reads back what exit_proc just set, so it has to stay on the same row
     * while the dialog is open.
     */
    QueryDataSet qs_new;
    /**
     * Account-code helper: standard converts a typed or assembled code into the stored form, and
     * an empty result from cod_to_name is treated as an unknown code.
     */
    code_pars cp = new code_pars();
    /**
     * Step number of the field that should hold focus, from 1 for the group code to 13 for the
     * reward amount, as listed in the windowActivated switch. Enter handlers advance it, a failed
     * F2 sets it back to the field where F2 was pressed, and the last field wraps it to 1.
     */
    int item_no = 1;

    public def_personel_vorod_upd(Frame owner, String title, boolean modal, QueryDataSet qs) {
        // Only stores qs and builds the form; showing the dialog is left to the caller. Any
        // exception from jbInit is reported in a message box and swallowed, so the caller still
        // gets a dialog object, possibly only partly built.
        super(owner, title, modal);
        qs_new = qs;
        try {
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            jbInit();
            // pack runs after jbInit so the window size comes from the added components and their
            // XY constraints.
            this.pack();
        } catch (Exception exception) {
            JOptionPane.showMessageDialog(null, exception.getMessage());
        }
    }


    /**
     * Builds the form in three stages whose order matters: style each component, place them on the
     * XY layout and call fill_var, then attach the key, button and window listeners. Caret
     * positions can be set in the first stage because the fields still hold their initial text
     * then.
     */
    private void jbInit() throws Exception {

        // The content background is pub_var.tosi darkened twice; the input fields use tosi itself,
        // and the active field is marked by yellow darkened once.
        this.getContentPane().setBackground(pub_var.tosi.darker().darker());
        jLabel1.setText(" کد گروه کاری");
        jLabel1.setForeground(Color.white);
        jLabel1.setFont(pub_var.times_plain20);
        jLabel1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        
        txt_goroh_cod.setFont(pub_var.adad23);
        // The field starts as a single space, so caret position 1 is the end of its text; a
        // position past the document length would throw IllegalArgumentException. The same holds
        // for every field created with a single space.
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
        // Four matches the four characters sal_field received from substr; mah_field below uses
        // two for the same reason.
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
        // Number fields read left to right, while the labels beside them are set right to left.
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
        // Icons are loaded from pub_var.source_path; ImageIcon does not throw for a missing file,
        // so a wrong path gives a button with no image rather than an error.
        butt_enseraf.setIcon(new ImageIcon(pub_var.source_path + "/images/undo.png"));
        butt_enseraf.setFont(pub_var.times_plain20);
        butt_enseraf.setBorder(BorderFactory.createRaisedBevelBorder());

        butt_sabt.setIcon(new ImageIcon(pub_var.source_path + "/images/sabt.png"));
        butt_sabt.setBorder(BorderFactory.createRaisedBevelBorder());
        butt_sabt.setFont(pub_var.times_plain20);

        // Absolute placement: rows are 50 pixels apart from y 20, labels sit to the right of their
        // fields at x 610 and x 200, fields at x 450 and x 50, and the name labels fill the left
        // side of the first two rows. Both buttons share a row at y 460.
        this.getContentPane().setLayout(new XYLayout(400, 400));
        this.getContentPane().add(jLabel1, new XYConstraints(610, 20, 130, 30));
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

        this.getContentPane().add(jLabel11, new XYConstraints(610, 320, 130, 30));
        this.getContentPane().add(txt_mamoryat, new XYConstraints(450, 320, 160, 31));
        this.getContentPane().add(jLabel13, new XYConstraints(610, 370, 130, 30));
        this.getContentPane().add(txt_padash, new XYConstraints(450, 370, 160, 31));
        this.getContentPane().add(butt_enseraf, new XYConstraints(50, 460, 150, 32));
        this.getContentPane().add(butt_sabt, new XYConstraints(600, 460, 130, 32));

        // Runs after the components exist and before any listener is attached, so filling the
        // fields triggers no key handling; it also replaces the date-based year and month with the
        // row's values.
        fill_var();


        // Group code step, item 1. Every field listener has the same shape: Esc closes without
        // saving, Enter checks the text and moves on, F2 tries to save. Only the first two fields
        // also answer F1 with a lookup dialog.
        txt_goroh_cod.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_ESCAPE: // esc
                        // Clears the shared pub_var.kol_cod, then closes without writing to the
                        // row.
                        pub_var.kol_cod = 0;
                        exit_proc(1);
                        break;
                    case KeyEvent.VK_F1: // F1
                        // The group chooser gets 28 percent of the screen width and 90 percent of
                        // its height in integer arithmetic: on a 1920 by 1080 screen, height is
                        // 1080 * 90 / 100 = 972 and width 1920 * 28 / 100 = 537.
                        Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
                        int width = scr_dim.width;
                        int height = scr_dim.height * 90 / 100;

                        // def_gor is created modal, so setVisible blocks here until it closes, and
                        // its results are read only after that.
                        JDialog jd = new first.def_gor(null, "", true, 1);
                        jd.setSize(width * 28 / 100, height);
                        jd.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                        jd.setTitle("");
                        jd.setLocation(100, 20);
                        jd.setVisible(true);
                        jd = null;

                        // The choice is read back from pub_var.temp_int and temp_str. A zero
                        // temp_int counts as no choice: the field keeps its text and focus stays
                        // here.
                        if (pub_var.temp_int != 0) {
                            txt_goroh_nam.setText(pub_var.temp_str);
                            txt_goroh_cod.setText(pub_var.temp_int + "");

                            // The finished field goes back to tosi and the next one turns yellow
                            // before focus moves to it; every Enter handler repeats this
                            // hand-over.
                            txt_goroh_cod.setBackground(pub_var.tosi);
                            txt_saheb_cod.setBackground(Color.yellow.darker());
                            item_no = 2;
                            txt_saheb_cod.requestFocus(true);
                        }
                        break;

                    case KeyEvent.VK_ENTER: // enter
                        // A blank code does nothing, so Enter on an empty field neither queries
                        // nor moves on.
                        if (txt_goroh_cod.getText().trim().length() != 0) {
                            QueryDataSet qdss = new QueryDataSet();
                            try {
                                // The text is parsed to an int before it is joined into the query
                                // text; a non-number raises NumberFormatException and shows the
                                // wrong-code message.
                                pub_var.query(qdss, "select * from goroh where code=" + Integer.parseInt(txt_goroh_cod.getText().trim()));
                            } catch (Exception ee) {
                                JOptionPane.showMessageDialog(null, "کد وارد شده صحیح نمیباشد");
                            }

                            qdss.open();
                            // Marks the first column of the result as its row identifier, the same
                            // setup get_salary uses for its own goroh query.
                            qdss.setRowId(qdss.getColumn(0).getColumnName(), true);
                            // No matching group keeps the user on this field with item_no at 1.
                            if (qdss.rowCount() == 0) {
                                JOptionPane.showMessageDialog(null, "گروه کاری با این کد تعریف نشده");
                                item_no = 1;
                            } else {
                                txt_goroh_nam.setText(qdss.getString("name"));
                                // The code is rewritten from the row's int value, so a typed "007"
                                // becomes "7"; focus then passes to the account field.
                                txt_goroh_cod.setText(qdss.getInt("code") + "");

                                txt_goroh_cod.setBackground(pub_var.tosi);
                                txt_saheb_cod.setBackground(Color.yellow.darker());
                                item_no = 2;
                                txt_saheb_cod.requestFocus(true);
                            }
                            qdss.close();
                        }
                        break;

                    case KeyEvent.VK_F2: // F2
                        // Save attempt. sw is cleared first so a true left from an earlier call
                        // cannot pass; on failure item_no points back at this field.
                        sw = false;
                        test_aghlam();
                        if (sw) {
                            exit_proc(0);
                        } else {
                            item_no = 1;
                            JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
                        }
                        break;
                }
            }
        });
        txt_saheb_cod.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_ESCAPE: // esc
                        pub_var.kol_cod = 0;
                        exit_proc(1);
                        break;
                    case KeyEvent.VK_F1: // F1
                        // def_kala is opened modal with its arguments as they stand. The selection
                        // is then read from pub_var.kol_cod, moin_cod and taf_cod and the matching
                        // name fields.
                        JDialog hes1 = new first.def_kala(null, "Issue Cheque", true, true, "", "", 0);
                        hes1.setFont(pub_var.times_bold16);

                        // Placed 680 pixels left of the right screen edge at y 70; on a screen
                        // 1920 wide, x is 1240.
                        int x = pub_var.Scr_Size.width - 680;
                        hes1.setLocation(x, 70);
                        hes1.setVisible(true);
                        hes1 = null;

                        if (pub_var.kol_cod != 0) {
                            // Joins the three levels with hyphens, so kol 1, moin 12 and taf 0
                            // give "1-12-0", which cp.standard then converts to the stored form.
                            String cod = Integer.toString(pub_var.kol_cod).trim()
                                    + "-" + Integer.toString(pub_var.moin_cod).trim()
                                    + "-" + Integer.toString(pub_var.taf_cod).trim();

                            cod = cp.standard(cod);
                            // With taf_cod zero the name comes from the moin level, otherwise from
                            // the taf level. A zero kol_cod counts as no choice and leaves the
                            // field as it was.
                            if (pub_var.taf_cod == 0) {
                                txt_saheb_nam.setText(" " + pub_var.moin_nam);
                            } else {
                                txt_saheb_nam.setText(" " + pub_var.taf_nam);
                            }
                            txt_saheb_cod.setText(cod);

                            txt_saheb_cod.setBackground(pub_var.tosi);

                            sal_field.setBackground(Color.yellow.darker());
                            item_no = 3;
                            sal_field.requestFocus(true);
                        }
                        break;

                    case KeyEvent.VK_ENTER: // enter
                        // Typed account code: blank input is ignored, otherwise the text is
                        // standardized and its name looked up.
                        if (txt_saheb_cod.getText().trim().length() != 0) {
                            String cod = "";
                            cod = cp.standard(txt_saheb_cod.getText().trim());
                            String n = cp.cod_to_name(cod);

                            if (n.trim().equals("")) {
                                JOptionPane.showMessageDialog(null, "کد حساب اشتباه میباشد");
                                // consume stops further handling of this Enter; the text is
                                // cleared and focus stays on the account field.
                                e.consume();
                                txt_saheb_cod.setText("");
                                item_no = 2;
                                txt_saheb_cod.requestFocus(true);
                            } else {
                                txt_saheb_cod.setText(cod);

                                // The name comes from the deepest nonzero level in pub_var after
                                // cod_to_name returns: kol only gives kol_nam, kol and moin give
                                // moin_nam, all three give taf_nam. Any other mix leaves the name
                                // label unchanged.
                                if (pub_var.kol_cod != 0 && pub_var.moin_cod == 0 && pub_var.taf_cod == 0) {
                                    txt_saheb_nam.setText(" " + pub_var.kol_nam);
                                }
                                if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod == 0) {
                                    txt_saheb_nam.setText(" " + pub_var.moin_nam);
                                }
                                if (pub_var.kol_cod != 0 && pub_var.moin_cod != 0 && pub_var.taf_cod != 0) {
                                    txt_saheb_nam.setText(" " + pub_var.taf_nam);
                                }

                                txt_saheb_cod.setBackground(pub_var.tosi);

                                sal_field.setBackground(Color.yellow.darker());
                                item_no = 3;
                                sal_field.requestFocus(true);
                            }
                        }
                        break;

                    case KeyEvent.VK_F2: // F2
                        sw = false;
                        test_aghlam();
                        if (sw) {
                            exit_proc(0);

                        } else {
                            item_no = 2;
                            JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
                        }
                        break;
                }
            }
        });
        // Year step, item 3, has no F1. Enter accepts any text that parses as an int, with no
        // range check, so "99" passes.
        sal_field.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_ESCAPE: // esc
                        pub_var.kol_cod = 0;
                        exit_proc(1);
                        break;
                    case KeyEvent.VK_ENTER: // enter
                        try {
                            Integer.parseInt(sal_field.getText().trim());

                            sal_field.setBackground(pub_var.tosi);

                            mah_field.setBackground(Color.yellow.darker());
                            item_no = 4;
                            mah_field.requestFocus(true);
                        } catch (Exception ee) {
                            JOptionPane.showMessageDialog(null, "فقط عدد مورد قبول میباشد");
                        }

                        break;
                    case KeyEvent.VK_F2: // F2
                        sw = false;
                        test_aghlam();
                        if (sw) {
                            exit_proc(0);
                        } else {
                            JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
                            item_no = 3;
                        }
                        break;
                }
            }
        });
        mah_field.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_ESCAPE: // esc
                        pub_var.kol_cod = 0;
                        exit_proc(1);
                        break;
                    case KeyEvent.VK_ENTER: // enter
                        try {
                            // As with the year, only parsing is checked; the value is not compared
                            // with any month range.
                            Integer.parseInt(mah_field.getText().trim());

                            mah_field.setBackground(pub_var.tosi);

                            txt_takhir.setBackground(Color.yellow.darker());
                            item_no = 5;
                            txt_takhir.requestFocus(true);
                        } catch (Exception ee) {
                            JOptionPane.showMessageDialog(null, "فقط عدد مورد قبول میباشد");
                        }

                        break;

                    case KeyEvent.VK_F2: // F2
                        sw = false;
                        test_aghlam();
                        if (sw) {
                            exit_proc(0);
                        } else {
                            JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
                            item_no = 4;
                        }
                        break;
                }
            }
        });
        txt_takhir.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_ESCAPE: // esc
                        pub_var.kol_cod = 0;
                        exit_proc(1);
                        break;
                    case KeyEvent.VK_ENTER: // enter
                        try {
                            // A blank field becomes "0.0" before parsing, so Enter on an empty
                            // hours field accepts zero.
                            if (txt_takhir.getText().trim().length() == 0) {
                                txt_takhir.setText("0.0");
                            }
                            // The figure is hours.minutes. t is the whole value and tt is
                            // remove_ashar of the same text, which get_salary also parses as an
                            // integer; taking tt as the whole part, "1.45" gives 0.45 and passes,
                            // while "1.75" gives 0.75 and is refused with the minutes message.
                            float t = Float.parseFloat(txt_takhir.getText().trim());
                            float tt = Float.valueOf(pub_var.remove_ashar(txt_takhir.getText().trim()));
                            if (t - tt > 0.6) {
                                JOptionPane.showMessageDialog(null, "رقم پس از اعشار به دقیقه میباشد و نمیتواند بالاتر از 59 دقیقه باشد");
                                item_no = 5;
                            } else {
                                txt_takhir.setBackground(pub_var.tosi);

                                txt_kasr_kar.setBackground(Color.yellow.darker());
                                item_no = 6;
                                txt_kasr_kar.requestFocus(true);
                            }
                        } catch (Exception ee) {
                            // Here the exception's own message is shown in front of the fixed
                            // text, unlike the other number fields.
                            JOptionPane.showMessageDialog(null, ee.getMessage() + "فقط عدد مورد قبول میباشد");
                        }
                        break;

                    case KeyEvent.VK_F2: // F2
                        sw = false;
                        test_aghlam();
                        if (sw) {
                            exit_proc(0);
                        } else {
                            item_no = 5;
                            JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
                        }
                        break;
                }
            }
        });
        txt_kasr_kar.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_ESCAPE: // esc
                        exit_proc(1);
                        break;
                    case KeyEvent.VK_ENTER: // enter
                        try {
                            if (txt_kasr_kar.getText().trim().length() == 0) {
                                txt_kasr_kar.setText("0.0");
                            }
                            // Same hours.minutes rule as the delay field: with tt as the whole
                            // part, "2.30" passes and "2.90" is refused, keeping item_no at 6.
                            float t = Float.parseFloat(txt_kasr_kar.getText().trim());
                            float tt = Float.valueOf(pub_var.remove_ashar(txt_kasr_kar.getText().trim()));
                            if (t - tt > 0.6) {
                                JOptionPane.showMessageDialog(null, "رقم پس از اعشار به دقیقه میباشد و نمیتواند بالاتر از 59 دقیقه باشد");
                                item_no = 6;
                            } else {
                                txt_kasr_kar.setBackground(pub_var.tosi);

                                txt_ezaf_kar.setBackground(Color.yellow.darker());
                                item_no = 7;
                                txt_ezaf_kar.requestFocus(true);
                            }
                        } catch (Exception ee) {
                            JOptionPane.showMessageDialog(null, "فقط عدد مورد قبول میباشد");
                        }

                        break;

                    case KeyEvent.VK_F2: // F2
                        sw = false;
                        test_aghlam();
                        if (sw) {
                            exit_proc(0);
                        } else {
                            JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
                            item_no = 6;
                        }
                        break;
                }
            }
        });
        txt_ezaf_kar.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {

                    case KeyEvent.VK_ESCAPE: // esc
                        exit_proc(1);
                        break;
                    case KeyEvent.VK_ENTER: // enter
                        try {
                            if (txt_ezaf_kar.getText().trim().length() == 0) {
                                txt_ezaf_kar.setText("0.0");
                            }
                            // Overtime uses the same hours.minutes check; a refused value keeps
                            // item_no at 7 and focus on this field.
                            float t = Float.parseFloat(txt_ezaf_kar.getText().trim());
                            float tt = Float.valueOf(pub_var.remove_ashar(txt_ezaf_kar.getText().trim()));
                            if (t - tt > 0.6) {
                                JOptionPane.showMessageDialog(null, "رقم پس از اعشار به دقیقه میباشد و نمیتواند بالاتر از 59 دقیقه باشد");
                                item_no = 7;
                            } else {
                                txt_ezaf_kar.setBackground(pub_var.tosi);

                                txt_mor_esteh.setBackground(Color.yellow.darker());
                                item_no = 8;
                                txt_mor_esteh.requestFocus(true);
                            }
                        } catch (Exception ee) {
                            JOptionPane.showMessageDialog(null, "فقط عدد مورد قبول میباشد");
                        }

                        break;
                    case KeyEvent.VK_F2: // F2
                        sw = false;
                        test_aghlam();
                        if (sw) {
                            exit_proc(0);
                        } else {
                            JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
                            item_no = 7;
                        }
                        break;
                }
            }
        });
        txt_mor_esteh.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {

                    case KeyEvent.VK_ESCAPE: // esc
                        exit_proc(1);
                        break;
                    case KeyEvent.VK_ENTER: // enter
                        try {

                            if (txt_mor_esteh.getText().trim().length() == 0) {
                                txt_mor_esteh.setText("0.0");
                            }
                            // Day fields from here on only check that the text parses as a float;
                            // the part after the point has no minutes limit.
                            Float.parseFloat(txt_mor_esteh.getText().trim());
                            txt_mor_esteh.setBackground(pub_var.tosi);

                            txt_mor_estel.setBackground(Color.yellow.darker());
                            item_no = 9;
                            txt_mor_estel.requestFocus(true);
                        } catch (Exception ee) {
                            JOptionPane.showMessageDialog(null, "فقط عدد مورد قبول میباشد");
                        }

                        break;
                    case KeyEvent.VK_F2: // F2
                        sw = false;
                        test_aghlam();
                        if (sw) {
                            exit_proc(0);
                        } else {
                            JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
                            item_no = 8;
                        }
                        break;
                }
            }
        });
        txt_mor_estel.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {

                    case KeyEvent.VK_ESCAPE: // esc
                        exit_proc(1);
                        break;
                    case KeyEvent.VK_ENTER: // enter
                        try {

                            if (txt_mor_estel.getText().trim().length() == 0) {
                                txt_mor_estel.setText("0.0");
                            }
                            Float.parseFloat(txt_mor_estel.getText().trim());
                            txt_mor_estel.setBackground(pub_var.tosi);

                            txt_gheibat.setBackground(Color.yellow.darker());
                            item_no = 10;
                            txt_gheibat.requestFocus(true);
                        } catch (Exception ee) {
                            JOptionPane.showMessageDialog(null, "فقط عدد مورد قبول میباشد");
                        }

                        break;

                    case KeyEvent.VK_F2: // F2
                        sw = false;
                        test_aghlam();
                        if (sw) {
                            exit_proc(0);
                        } else {
                            JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
                            item_no = 9;
                        }
                        break;
                }
            }
        });
        txt_gheibat.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {

                    case KeyEvent.VK_ESCAPE: // esc
                        exit_proc(1);
                        break;
                    case KeyEvent.VK_ENTER: // enter
                        try {
                            if (txt_gheibat.getText().trim().length() == 0) {
                                txt_gheibat.setText("0.0");
                            }
                            // Absence days are only parsed here, but get_salary later splits the
                            // value at the point and multiplies the part after it by ten, so 2.45
                            // counts as 2 and 4.5.
                            Float.parseFloat(txt_gheibat.getText().trim());

                            txt_gheibat.setBackground(pub_var.tosi);

                            txt_mamoryat.setBackground(Color.yellow.darker());
                            item_no = 11;
                            txt_mamoryat.requestFocus(true);
                        } catch (Exception ee) {
                            JOptionPane.showMessageDialog(null, "فقط عدد مورد قبول میباشد");
                        }

                        break;

                    case KeyEvent.VK_F2: // F2
                        sw = false;
                        test_aghlam();
                        if (sw) {
                            exit_proc(0);
                        } else {
                            JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
                            item_no = 10;
                        }
                        break;
                }
            }
        });

        txt_mamoryat.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {

                    case KeyEvent.VK_ESCAPE: // esc
                        exit_proc(1);
                        break;
                    case KeyEvent.VK_ENTER: // enter
                        try {
                            if (txt_mamoryat.getText().trim().length() == 0) {
                                txt_mamoryat.setText("0.0");
                            }
                            // Mission days are split in get_salary the same way as absence days.
                            Float.parseFloat(txt_mamoryat.getText().trim());

                            txt_mamoryat.setBackground(pub_var.tosi);

                            // the hidden karkard field (item 12) is skipped
                            txt_padash.setBackground(Color.yellow.darker());
                            item_no = 13;
                            txt_padash.requestFocus(true);
                        } catch (Exception ee) {
                            JOptionPane.showMessageDialog(null, "فقط عدد مورد قبول میباشد");
                        }
                        break;

                    case KeyEvent.VK_F2: // F2
                        sw = false;
                        test_aghlam();
                        if (sw) {
                            exit_proc(0);
                        } else {
                            JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
                            item_no = 11;
                        }
                        break;
                }
            }
        });
        txt_padash.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {

                    case KeyEvent.VK_ESCAPE: // esc
                        exit_proc(1);
                        break;
                    case KeyEvent.VK_ENTER: // enter
                        try {
                            if (txt_padash.getText().trim().length() == 0) {
                                txt_padash.setText("0.0");
                            }
                            Float.parseFloat(txt_padash.getText().trim());

                            txt_padash.setBackground(pub_var.tosi);

                            // Enter on the last field wraps back to the group code, so the cycle
                            // repeats until F2, the save button or Esc ends it.
                            txt_goroh_cod.setBackground(Color.yellow.darker());
                            item_no = 1;
                            txt_goroh_cod.requestFocus(true);
                        } catch (Exception ee) {
                            JOptionPane.showMessageDialog(null, "فقط عدد مورد قبول میباشد");
                        }

                        break;

                    case KeyEvent.VK_F2: // F2
                        sw = false;
                        test_aghlam();
                        if (sw) {
                            exit_proc(0);
                        } else {
                            JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
                            item_no = 13;
                        }
                        break;
                }
            }
        });

        // Same check as F2 in a field; on failure the focus step returns to the group code.
        butt_sabt.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                sw = false;
                test_aghlam();
                if (sw) {
                    exit_proc(0);
                } else {
                    JOptionPane.showMessageDialog(null, "تمامی اقلام پر نمیباشند");
                    item_no = 1;
                }
            }
        });
        // Cancel writes nothing to qs_new and leaves pub_var.new_upd_del untouched.
        butt_enseraf.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                exit_proc(1);
            }
        });

        this.addWindowListener(new java.awt.event.WindowAdapter() {

            // Closing from the window frame also goes through exit_proc(1), which hides and
            // disposes the dialog without writing.
            public void windowClosing(WindowEvent e) {
                exit_proc(1);
            }

            // Runs when the dialog is first shown and each time it is reactivated, such as when a
            // modal lookup closes, and puts focus back on the field named by item_no. Only steps 1
            // and 2 also set the highlight here; the other steps get it from the handler that
            // moved to them.
            public void windowActivated(WindowEvent e) {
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
                }
            }
        });
    }


    /**
     * 1-based substring: beg is the position of the first character and tol the count, so
     * substr(s, 6, 2) is s.substring(5, 7). Throws StringIndexOutOfBoundsException when s is
     * shorter than beg + tol - 1 characters.
     */
    static String substr(String in, int beg, int tol) {
        return in.substring(beg - 1, beg + tol - 1);
    }

    /**
     * This sets sw to true only when the group, account, year and month fields hold text. The
     * numeric fields never fail this check; blank ones are filled with 0.0 so the later
     * Float.parseFloat calls in exit_proc do not throw on empty text.
     */
    void test_aghlam() {
        // Starts true; each blank required field clears it, and nothing later sets it back.
        sw = true;
        if (txt_goroh_cod.getText().trim().length() == 0) {
            sw = false;
        }
        if (txt_saheb_cod.getText().trim().length() == 0) {
            sw = false;
        }
        if (sal_field.getText().trim().length() == 0) {
            sw = false;
        }
        if (mah_field.getText().trim().length() == 0) {
            sw = false;
        }
        if (txt_takhir.getText().trim().length() == 0) {
            txt_takhir.setText("0.0");
        }
        if (txt_kasr_kar.getText().trim().length() == 0) {
            txt_kasr_kar.setText("0.0");
        }
        if (txt_ezaf_kar.getText().trim().length() == 0) {
            txt_ezaf_kar.setText("0.0");
        }
        if (txt_mor_esteh.getText().trim().length() == 0) {
            txt_mor_esteh.setText("0.0");
        }
        if (txt_mor_estel.getText().trim().length() == 0) {
            txt_mor_estel.setText("0.0");
        }
        if (txt_gheibat.getText().trim().length() == 0) {
            txt_gheibat.setText("0.0");
        }
        if (txt_mamoryat.getText().trim().length() == 0) {
            txt_mamoryat.setText("0.0");
        }
        // karkard gets the same default, which matters because exit_proc parses it like the other
        // figures.
        if (txt_karkard.getText().trim().length() == 0) {
            txt_karkard.setText("0.0");
        }
        if (txt_padash.getText().trim().length() == 0) {
            txt_padash.setText("0.0");
        }
    }


    /**
     * kodom 0 means save: copy every field into the row owned by the caller and compute jam. Any
     * other value means close without writing. Unless the save fails, the dialog is hidden and
     * disposed.
     */
    private void exit_proc(int kodom) {
        try {
            if (kodom == 0) {

                // new_upd_del = 1 tells the caller this was an update. It is set only after every
                // column and jam are written.
                // An unparsable group code, year or month throws here. The catch below shows the
                // message, cancels the row's pending edits and keeps the dialog open.
                qs_new.setInt("code_gor", Integer.parseInt(txt_goroh_cod.getText().trim()));
                // The account code is stored exactly as the field holds it, while the name is
                // trimmed, dropping the leading space the lookups put in front of it.
                qs_new.setString("hes_code", txt_saheb_cod.getText());
                qs_new.setString("hes_name", txt_saheb_nam.getText().trim());
                qs_new.setInt("sal", Integer.parseInt(sal_field.getText().trim()));
                qs_new.setInt("mah", Integer.parseInt(mah_field.getText().trim()));
                // Each figure is parsed from its field. Every call with kodom 0 comes after
                // test_aghlam has replaced blanks with "0.0", so only non-numeric text can throw
                // here.
                qs_new.setFloat("takhir", Float.parseFloat(txt_takhir.getText().trim()));
                qs_new.setFloat("kasr_kar", Float.parseFloat(txt_kasr_kar.getText().trim()));
                qs_new.setFloat("ezaf_kar", Float.parseFloat(txt_ezaf_kar.getText().trim()));
                qs_new.setFloat("mor_esteh", Float.parseFloat(txt_mor_esteh.getText().trim()));
                qs_new.setFloat("mor_estel", Float.parseFloat(txt_mor_estel.getText().trim()));
                qs_new.setFloat("gheibat", Float.parseFloat(txt_gheibat.getText().trim()));
                qs_new.setFloat("mamoryat", Float.parseFloat(txt_mamoryat.getText().trim()));
                qs_new.setFloat("karkard", Float.parseFloat(txt_karkard.getText().trim()));
                qs_new.setFloat("padash", Float.parseFloat(txt_padash.getText().trim()));
                // get_salary reads code_gor and the hour, day and reward columns back from qs_new,
                // so it has to run after those setters; called earlier, it would compute jam from
                // the old row values.
                qs_new.setBigDecimal("jam", get_salary());
                pub_var.new_upd_del = 1;//upd
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
            qs_new.cancel();
            return;
        }
        // Reached after a successful save and on every cancel; a failed save has already returned
        // above, leaving the dialog open.
        inee.setVisible(false);
        inee.dispose();
        // Only a request to the JVM to collect garbage; the dialog is already disposed by then.
        System.gc();
    }

    // محاسبه حقوق کاربر
    BigDecimal get_salary() {

        // The group's rates come from the goroh table for qs_new's code_gor and are combined with
        // the row's figures. Fines add up in jarime and overtime and mission pay in hogog; jam is
        // hogog - jarime plus the group's fixed amounts and the row's padash. mor_esteh, mor_estel
        // and karkard do not enter the total.
        QueryDataSet qds_parameter = new QueryDataSet();
        float hogog = 0, jarime = 0;
        int sahih = 0;
        float ashar = 0;

        // Keyed by the code_gor that exit_proc has just written into the row, not by the text
        // field.
        pub_var.query(qds_parameter, "select * from goroh where code=" + qs_new.getInt("code_gor"));
        qds_parameter.open();
        qds_parameter.setRowId(qds_parameter.getColumn(0).getColumnName(), true);

        //==========    تاخیر       ==============
        if (qs_new.getFloat("takhir") != 0) {
            sahih = Integer.valueOf(pub_var.remove_ashar(String.valueOf(qs_new.getFloat("takhir")).trim()));
            ashar = (qs_new.getFloat("takhir") - sahih) * 100;

            // Delay is stored as hours.minutes, so 1.30 means one hour thirty minutes: sahih is
            // the whole hours and ashar is the fraction times 100, the minutes. The fine is sahih
            // hours at the hourly rate jar_takhir plus a per-minute share of it. jar_takhir / 60f
            // keeps the fraction of the per-minute rate.
            jarime = jarime + sahih * qds_parameter.getInt("jar_takhir") + qds_parameter.getInt("jar_takhir") / 60f * ashar;
        }

        //==========    کسر کار       ============
        if (qs_new.getFloat("kasr_kar") != 0) {
            // Short work uses the delay formula with rate jar_kasr. Example, with sahih the whole
            // part: 2.15 and jar_kasr 600 give sahih 2 and ashar about 15, so 2 * 600 + 600 / 60f
            // * 15 = 1200 + 150 = 1350 is added to the fine; float subtraction leaves ashar
            // slightly off 15, so the sum carries a small fraction.
            sahih = Integer.valueOf(pub_var.remove_ashar(String.valueOf(qs_new.getFloat("kasr_kar")).trim()));
            ashar = (qs_new.getFloat("kasr_kar") - sahih) * 100;

            jarime = jarime + sahih * qds_parameter.getInt("jar_kasr") + qds_parameter.getInt("jar_kasr") / 60f * ashar;
        }

        //==========    اضافه کار     ============
        if (qs_new.getFloat("ezaf_kar") != 0) {
            // Example: 1.30 with mozd_ezaf 1200 gives 1 * 1200 + 1200 / 60f * 30 = 1200 + 600 =
            // 1800 added to hogog.
            sahih = Integer.valueOf(pub_var.remove_ashar(String.valueOf(qs_new.getFloat("ezaf_kar")).trim()));
            ashar = (qs_new.getFloat("ezaf_kar") - sahih) * 100;

            // Overtime pay uses the same hours.minutes split and the same per-minute rate,
            // mozd_ezaf / 60f. It is added to pay, not to the fine.
            hogog = hogog + sahih * qds_parameter.getInt("mozd_ezaf") + qds_parameter.getInt("mozd_ezaf") / 60f * ashar;
        }

        //==========    غیبت        ==============
        if (qs_new.getFloat("gheibat") != 0) {
            sahih = Integer.valueOf(pub_var.remove_ashar(String.valueOf(qs_new.getFloat("gheibat")).trim()));
            // Days keep one place after the point, so the fraction is multiplied by 10, not 100.
            // Example: 2.4 days, jar_gheibat 500 and day_long 8 give sahih 2, ashar about 4 and a
            // fine of 2 * 500 + 500 / 8 * 4 = 1000 + 250 = 1250.
            ashar = (qs_new.getFloat("gheibat") - sahih) * 10;

            // The part-day fine is jar_gheibat / day_long * ashar, divided as floats so the share
            // keeps its fraction. It is computed only for a part day, so whole days do not need
            // day_long.
            jarime = jarime + sahih * qds_parameter.getInt("jar_gheibat") + (ashar == 0 ? 0 : (float) qds_parameter.getInt("jar_gheibat") / qds_parameter.getInt("day_long") * ashar);
        }
        //==========   مأموریت      ==============
        if (qs_new.getFloat("mamoryat") != 0) {
            sahih = Integer.valueOf(pub_var.remove_ashar(String.valueOf(qs_new.getFloat("mamoryat")).trim()));
            // Example: 1.5 days, mozd_mamor 800 and day_long 8 give 1 * 800 + 800 / 8f * 5 = 800 +
            // 500 = 1300 added to hogog.
            ashar = (qs_new.getFloat("mamoryat") - sahih) * 10;

            // mozd_mamor / day_long is float division, computed only for a part day. Mission pay
            // is added to hogog while fines go to jarime.
            hogog = hogog + sahih * qds_parameter.getInt("mozd_mamor") + (ashar == 0 ? 0 : (float) qds_parameter.getInt("mozd_mamor") / qds_parameter.getInt("day_long") * ashar);
        }

        // new BigDecimal on the float difference takes its exact binary value, so hogog - jarime
        // can bring a long decimal tail into jam; padash goes through String.valueOf instead, so
        // 150.5f enters as exactly 150.5. With hogog 1800 and jarime 1350 the sum starts at 450
        // before the group amounts are added.
        BigDecimal javab = new BigDecimal(hogog - jarime)//از مزد اضافه کار و مأموریت و جرائم استفاده میکند
                .add(qds_parameter.getBigDecimal("base_income"))//از حقوق پایه استفاده میکند
                .add(new BigDecimal(qds_parameter.getInt("maskan")))//از مسکن استفاده میکند
                .add(new BigDecimal(qds_parameter.getInt("olad")))//از حق اولاد استفاده میکند
                .add(new BigDecimal(qds_parameter.getInt("khar_bar")))// از حق خار و بار استفاده میکند
                .add(new BigDecimal(qds_parameter.getInt("sayer")))//از سایر حق استفاده میکند
                .add(new BigDecimal(String.valueOf(qs_new.getFloat("padash")).trim()));  //----از پاداش استفاده میکند---------//

        // cancel drops any pending edits on the lookup dataset before it is closed; the total is
        // already built by then.
        qds_parameter.cancel();
        qds_parameter.close();
        return javab;
    }

    /**
     * Copies the current row of qs_new into the fields and runs once, from jbInit. Floats appear
     * in Java's default float text, so 0 shows as "0.0" and 1.3f as "1.3", forms the Enter checks
     * accept. The group name label is not filled here and gets text only from a group lookup or
     * Enter on the code.
     */
    private void fill_var() {
        // An int of 0 shows as "0", which passes test_aghlam because the field is not blank.
        txt_goroh_cod.setText(qs_new.getInt("code_gor") + "");
        txt_saheb_cod.setText(qs_new.getString("hes_code"));
        txt_saheb_nam.setText(qs_new.getString("hes_name"));
        sal_field.setText(qs_new.getInt("sal") + "");
        mah_field.setText(qs_new.getInt("mah") + "");

        txt_takhir.setText(qs_new.getFloat("takhir") + "");
        txt_kasr_kar.setText(qs_new.getFloat("kasr_kar") + "");
        txt_ezaf_kar.setText(qs_new.getFloat("ezaf_kar") + "");

        txt_mor_esteh.setText(qs_new.getFloat("mor_esteh") + "");
        txt_mor_estel.setText(qs_new.getFloat("mor_estel") + "");
        txt_gheibat.setText(qs_new.getFloat("gheibat") + "");

        txt_mamoryat.setText(qs_new.getFloat("mamoryat") + "");
        txt_karkard.setText(qs_new.getFloat("karkard") + "");
        txt_padash.setText(qs_new.getFloat("padash") + "");
    }
}
