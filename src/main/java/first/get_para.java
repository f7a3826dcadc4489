/*
 * Presents a keyboard-driven settings form over the single row of the parameters table. read_data,
 * called at the end of jbInit, copies that row into text fields, combo boxes and check boxes.
 * exit_proc either discards the edits or writes them back and mirrors the stored values into
 * static fields of pub_var. Enter moves a dark-yellow highlight from one input to the next around
 * a ring, and most account-code fields first normalise the typed code through code_pars and reject
 * it when no name comes back. F1 on a code field opens def_kala and reads the chosen code back
 * from pub_var.kol_cod, moin_cod and taf_cod. item_no is the cursor that the key listeners advance
 * and windowActivated reads, so focus lands on the expected input whenever the dialog becomes
 * active again.
 */
package first;

import com.borland.dx.sql.dataset.QueryDataSet;
import java.awt.Frame;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import date_tools.code_pars;
import date_tools.peigam;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import variables.pub_var;
import date_tools.please_wait;

/**
 * Modal or modeless is chosen by the caller through the constructor; the form fields are created
 * as instance fields, so each dialog owns its own set.
 *
 * Parameter dialog. Each field is reached in a fixed order with Enter; item_no records the
 * position in that order so the window listener can put focus back on the same field when the
 * window is reactivated.
 *
 * Dialog that loads the single row of the parameters table into its fields and, on confirm, writes
 * the fields back and copies the values into the pub_var globals.
 */
public class get_para extends JDialog {

    boolean sw = false;
    /**
     * Holds a reference to this same dialog so listener code in inner classes can reach the dialog
     * without qualifying the outer instance.
      * Kept so the catch block and the common exit path can hide and dispose the dialog itself.
     */
    JDialog inee = this;
    /**
     * Snapshot of the multy_anbar and tolid_sanaty columns as read_data found them. After a save,
     * exit_proc compares them with the newly published pub_var flags, and a difference in either
     * one takes the exit branch instead of returning to the caller.
     */
    boolean last_multy_anbar,last_tolid_sanaty;

    /**
     * Labels and inputs are declared in pairs. jbInit gives each label its text and font and
     * places it just to the right of its input, matching the right-to-left reading of the form.
     */
    JLabel jLabel1 = new JLabel();
    /**
     * Every text field starts holding a single space rather than empty text, so reading one back
     * before the user types yields " ", not "".
     * Every text field starts as a single space, not an empty string. read_data and exit_proc keep
     * blank values non-empty in the same way.
     */
    JTextField txt_dar_cod = new JTextField(" ");
    JLabel jLabel2 = new JLabel();
    JTextField txt_par_cod = new JTextField(" ");
    JLabel jLabel3 = new JLabel();
    JTextField txt_kala_cod = new JTextField(" ");
    JLabel jLabel4 = new JLabel();
    JTextField txt_nazd_cod = new JTextField(" ");
    JLabel jLabel5 = new JLabel();
    JTextField txt_bank_cod = new JTextField(" ");
    JLabel jLabel6 = new JLabel();
    JTextField txt_bar_cod = new JTextField(" ");
    JLabel jLabel7 = new JLabel();
    JTextField txt_sandogh_cod = new JTextField(" ");
    JLabel jLabel8 = new JLabel();
    JTextField txt_vaseteh_cod = new JTextField(" ");
    JLabel jLabel9 = new JLabel();
    /**
     * Filled in jbInit with three entries. read_data loads the selected index from noe_fi and
     * exit_proc stores the index there, not the entry text, so the order of the entries is part of
     * what a stored number means.
     */
    JComboBox combo_noe = new JComboBox();
    JLabel jLabel10 = new JLabel();
    JTextField txt_avarez_cod = new JTextField(" ");
    JLabel jLabel11= new JLabel();
    JTextField txt_darsad_avarez = new JTextField(" ");
    JLabel jLabel12 = new JLabel();
    JTextField txt_darsad_sod = new JTextField(" ");
    /**
     * The four boxes map to the boolean columns sodor_sanad, multy_anbar, tolid_sanaty and
     * form_sanad. check_box_anba and check_box_tolid each carry a mouse listener that clears both
     * boxes when a click leaves both ticked.
     */
    JCheckBox check_box_sodor = new JCheckBox();
    JCheckBox check_box_anba = new JCheckBox();
    JCheckBox check_box_tolid = new JCheckBox();
    JCheckBox check_box_sana = new JCheckBox();
    JLabel jLabel13 = new JLabel();
    /**
     * Seven entries are inserted in jbInit; the selected index round-trips through the
     * format_forosh column and is published as pub_var.format_forosh.
     */
    JComboBox combo_fi = new JComboBox();
    JLabel jLabel14 = new JLabel();
    JTextField txt_vared_cod = new JTextField(" ");
    /**
     * These three rows go with the columns kala_varedat_2_last, kala_varedat_x_last and
     * kala_varedat_y_last. exit_proc keeps at most the first four characters of each when it
     * copies them into pub_var.
     */
    JLabel jLabel_2_last = new JLabel();
    JTextField txt_vared_cod_2_last = new JTextField(" ");
    JLabel jLabel_x_last = new JLabel();
    JTextField txt_vared_cod_x_last = new JTextField(" ");
    JLabel jLabel_y_last = new JLabel();
    JTextField txt_vared_cod_y_last = new JTextField(" ");
    /**
     * txt_kharidar maps to kharidar_c and txt_forosh to forosh_c. Both are checked as account
     * codes on Enter and published unshortened as pub_var.kharidar_hhes and pub_var.forosh_hhes.
     */
    JLabel jLabel_kharidar = new JLabel();
    JTextField txt_kharidar = new JTextField(" ");
    JLabel jLabel_forosh = new JLabel();
    JTextField txt_forosh = new JTextField(" ");
    JLabel jLabel15 = new JLabel();
    JTextField txt_hazine_hogog = new JTextField(" ");
    JLabel jLabel16 = new JLabel();
    JTextField txt_foroshande = new JTextField(" ");
    JLabel jLabel17 = new JLabel();
    JTextField txt_goshayesh = new JTextField(" ");
    JLabel jLabel18 = new JLabel();
    JTextField txt_goshayesh_last_year = new JTextField(" ");
    JLabel jLabel19 = new JLabel();
    JTextField txt_aval_dore = new JTextField(" ");
    JLabel jLabel20 = new JLabel();
    JTextField txt_kol_ha = new JTextField(" ");
    JLabel jLabel21 = new JLabel();
    JTextField txt_prevent_hes = new JTextField(" ");
    JLabel jLabel22 = new JLabel();
    JTextField txt_forosh_no = new JTextField(" ");
    JLabel jLabel23 = new JLabel();
    JTextField txt_proforma = new JTextField(" ");
    JLabel jLabel24 = new JLabel();
    JTextField txt_commer = new JTextField(" ");
    /**
     * No key listener is attached to txt_shenase or txt_tozihat, so they sit outside the Enter
     * ring. Their text still round-trips through the shenase and tozihat columns and is copied to
     * pub_var.shenase and pub_var.tozihat.
     */
    JLabel jLabe_shenase = new JLabel();
    JTextField txt_shenase = new JTextField(" ");
    JLabel jLabe_tozihat = new JLabel();
    JTextField txt_tozihat = new JTextField(" ");
    
    /**
     * Free-text field stored in the tax_ir column, which exit_proc publishes as
     * pub_var.customer_url.
     */
    JLabel jLabel25 = new JLabel();
    JTextField txt_show_ine_kolha = new JTextField(" ");
    
    JLabel jLabe26 = new JLabel();
    /**
     * Each of these four combos gets two entries in jbInit, and its index is saved as an int. For
     * combo_tarykh, index 0 is what sets pub_var.persian to true.
     */
    JComboBox combo_priner = new JComboBox();
    JLabel jLabe27 = new JLabel();
    JComboBox combo_tarkhis = new JComboBox();
    JLabel jLabe28 = new JLabel();
    JComboBox combo_tarykh = new JComboBox();
    JLabel jLabe29 = new JLabel();
    JComboBox combo_chek_no = new JComboBox();
    JLabel jLabe30 = new JLabel();
    JTextField txt_aval_sal = new JTextField(" ");
    /**
     * Has the same two entry texts as combo_chek_no, inserted in the reverse order. Its index is
     * loaded from and saved to the mazrae column and is published as pub_var.mazrae.
     */
    JComboBox combo_chek_no_maz = new JComboBox();
    
    
    
    
    /**
     * txt_adr and txt_tel map to the adr and tel columns and are published as pub_var.adr_for and
     * pub_var.tel_for. They are the last two stops of the Enter ring.
     */
    JLabel jLabel_adr= new JLabel();
    JTextField txt_adr = new JTextField(" ");
      JLabel jLabel_tel= new JLabel();
      JTextField txt_tel = new JTextField(" ");

    /**
     * The button texts name the key that does the same thing. Both Escape and this button end in
     * exit_proc(1). The save button and F2 both call exit_proc(0).
     */
    JButton butt_enseraf = new JButton("انصراف = Esc");
    JButton butt_sabt = new JButton("ثبت = F2");

    /**
     * A single dataset object serves both the load and the save. read_data and exit_proc each run
     * their own select and close the dataset when they finish, so the save works on a freshly
     * fetched copy of the row.
     */
    QueryDataSet qds_para = new QueryDataSet();

    /**
     * Starts at 1, which matches the focus request made at the end of jbInit. The key listeners
     * set it to values from 1 to 41. A value with no case in windowActivated leaves focus wherever
     * it is.
     */
    int item_no = 1;

    /**
     * frame, title and modal go straight to JDialog. jbInit then builds the form and loads the
     * row, and pack sizes the window to the XYLayout constraints only if jbInit returned normally.
     */
    public get_para(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            // Closing the window frees the dialog instead of only hiding it.
            setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            jbInit();
            pack();

        } catch (Exception ex) {
            // Any failure in jbInit, including a database error raised inside read_data, is only
            // printed here. The constructor still returns a dialog, partly built and not packed.
            ex.printStackTrace();
        }
    }

  /**
   * Works in three phases. First it sets texts, fonts and colours, then it places every component
   * with XYLayout, then it attaches one listener per input. The window listener and read_data come
   * last, so the loaded values replace the default texts and combo selections chosen earlier.
   */
  private void jbInit() throws Exception {
    // The pane uses pub_var.tosi darkened twice, while each input uses pub_var.tosi itself, so
    // inputs stand out from the panel. The listeners use Color.yellow.darker() to mark the one
    // input that currently expects Enter.
    this.getContentPane().setBackground(pub_var.tosi.darker().darker());
    // Label texts are given as Unicode escapes. Every label in this form is white, right-to-left
    // and uses a pub_var font.
    jLabel1.setText(" \u06a9\u062f \u0627\u0633\u0646\u0627\u062f \u062f\u0631\u06cc\u0627\u0641\u062a\u0646\u06cc");
    jLabel1.setForeground(Color.white);
    jLabel1.setFont(pub_var.times_plain20);
    jLabel1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    // Code and number fields use pub_var.adad23. The free-text fields further down use
    // times_Bold20 or times_bold17 instead.
    txt_dar_cod.setFont(pub_var.adad23);
    // Index 1 is valid here only because the field still holds its one-space initial text.
    // JTextComponent.setCaretPosition throws IllegalArgumentException for a position beyond the
    // text length, and that exception would stop jbInit at this point.
    txt_dar_cod.setCaretPosition(1);
    txt_dar_cod.setBackground(pub_var.tosi);
    jLabel2.setText(" \u0627\u0633\u0646\u0627\u062f \u067e\u0631\u062f\u0627\u062e\u062a\u0646\u06cc ");
    jLabel2.setForeground(Color.white);
    jLabel2.setFont(pub_var.times_plain20);
    jLabel2.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_par_cod.setBackground(pub_var.tosi);
    txt_par_cod.setFont(pub_var.adad23);
    txt_par_cod.setCaretPosition(1);
    jLabel3.setText(" \u06a9\u062f \u06a9\u0644 \u06a9\u0627\u0644\u0627\u06cc \u062f\u0627\u062e\u0644\u06cc");
    jLabel3.setForeground(Color.white);
    jLabel3.setFont(pub_var.times_plain20);
    jLabel3.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_kala_cod.setBackground(pub_var.tosi);
    txt_kala_cod.setFont(pub_var.adad23);
    txt_kala_cod.setCaretPosition(1);

    // The fields from here to txt_goshayesh load and save the columns kala_varedat, hazine_hogog,
    // ashkhas and kala_goshayesh. Field names and column names do not match one to one, so follow
    // read_data and exit_proc when tracing a value.
    jLabel14.setText(" \u06af\u0634\u0627\u06cc\u0634 \u0633\u0627\u0644 \u062c\u0627\u0631\u06cc");
    jLabel14.setForeground(Color.white);
    jLabel14.setFont(pub_var.times_plain20);
    jLabel14.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_vared_cod.setBackground(pub_var.tosi);
    txt_vared_cod.setFont(pub_var.adad23);
    txt_vared_cod.setCaretPosition(1);

    // The previous-year code rows are styled exactly like the current-year row above. They are
    // placed in the left column, though, and are reached only after the date field in the Enter
    // ring.
    jLabel_2_last.setText("\u06af\u0634\u0627\u06cc\u0634 \u062f\u0648 \u0633\u0627\u0644 \u0642\u0628\u0644");
    jLabel_2_last.setForeground(Color.white);
    jLabel_2_last.setFont(pub_var.times_plain20);
    jLabel_2_last.setComponentOrientation(ComponentOrientation.
                                          RIGHT_TO_LEFT);
    txt_vared_cod_2_last.setBackground(pub_var.tosi);
    txt_vared_cod_2_last.setFont(pub_var.adad23);
    txt_vared_cod_2_last.setCaretPosition(1);

    jLabel_x_last.setText("\u06af\u0634\u0627\u06cc\u0634 \u0633\u0647 \u0633\u0627\u0644 \u0642\u0628\u0644");
    jLabel_x_last.setForeground(Color.white);
    jLabel_x_last.setFont(pub_var.times_plain20);
    jLabel_x_last.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_vared_cod_x_last.setBackground(pub_var.tosi);
    txt_vared_cod_x_last.setFont(pub_var.adad23);
    txt_vared_cod_x_last.setCaretPosition(1);

    jLabel_y_last.setText("\u06af\u0634\u0627\u06cc\u0634 \u0686\u0647\u0627\u0631 \u0633\u0627\u0644 \u0642\u0628\u0644");
    jLabel_y_last.setForeground(Color.white);
    jLabel_y_last.setFont(pub_var.times_plain20);
    jLabel_y_last.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_vared_cod_y_last.setBackground(pub_var.tosi);
    txt_vared_cod_y_last.setFont(pub_var.adad23);
    txt_vared_cod_y_last.setCaretPosition(1);

    jLabel_kharidar.setText("\u06a9\u062f \u062e\u0631\u06cc\u062f\u0627\u0631\u0627\u0646");
    jLabel_kharidar.setForeground(Color.white);
    jLabel_kharidar.setFont(pub_var.times_plain20);
    jLabel_kharidar.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_kharidar.setBackground(pub_var.tosi);
    txt_kharidar.setFont(pub_var.adad23);
    txt_kharidar.setCaretPosition(1);

    jLabel_forosh.setText("\u06a9\u062f \u0641\u0631\u0648\u0634\u0646\u062f\u06af\u0627\u0646");
    jLabel_forosh.setForeground(Color.white);
    jLabel_forosh.setFont(pub_var.times_plain20);
    jLabel_forosh.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_forosh.setBackground(pub_var.tosi);
    txt_forosh.setFont(pub_var.adad23);
    txt_forosh.setCaretPosition(1);

    jLabel15.setText("\u06a9\u062f \u062f\u0631\u0627\u0645\u062f \u0633\u0627\u0644 \u0642\u0628\u0644");
    jLabel15.setForeground(Color.white);
    jLabel15.setFont(pub_var.times_plain20);
    jLabel15.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_hazine_hogog.setBackground(pub_var.tosi);
    txt_hazine_hogog.setFont(pub_var.adad23);
    txt_hazine_hogog.setCaretPosition(1);

    jLabel16.setText("\u06a9\u062f \u062f\u0631\u0627\u0645\u062f \u0633\u0627\u0644 \u062c\u0627\u0631\u06cc");
    jLabel16.setForeground(Color.white);
    jLabel16.setFont(pub_var.times_plain20);
    jLabel16.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_foroshande.setBackground(pub_var.tosi);
    txt_foroshande.setFont(pub_var.adad23);
    txt_foroshande.setCaretPosition(1);

    jLabel17.setText(" \u0627\u0631\u0632\u0634 \u0627\u0641\u0632\u0648\u062f\u0647 \u0642\u062f\u06cc\u0645");
    jLabel17.setForeground(Color.white);
    jLabel17.setFont(pub_var.times_plain20);
    jLabel17.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_goshayesh.setBackground(pub_var.tosi);
    txt_goshayesh.setFont(pub_var.adad23);
    txt_goshayesh.setCaretPosition(1);

    // Unlike its neighbours, this label uses pub_var.times_bold16 rather than times_plain20.
    jLabel4.setText(" \u0645\u0639\u06cc\u0646 \u0686\u06a9\u0647\u0627\u06cc \u0646\u0632\u062f \u0628\u0627\u0646\u06a9");
    jLabel4.setForeground(Color.white);
    jLabel4.setFont(pub_var.times_bold16);
    jLabel4.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_nazd_cod.setBackground(pub_var.tosi);
    txt_nazd_cod.setFont(pub_var.adad23);
    txt_nazd_cod.setCaretPosition(1);

    jLabel5.setText(" \u0645\u0639\u06cc\u0646 \u062c\u0627\u0631\u06cc \u0628\u0627\u0646\u06a9\u0647\u0627");
    jLabel5.setForeground(Color.white);
    jLabel5.setFont(pub_var.times_plain20);
    jLabel5.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_bank_cod.setBackground(pub_var.tosi);
    txt_bank_cod.setFont(pub_var.adad23);
    txt_bank_cod.setCaretPosition(1);

    jLabel6.setText(" \u06a9\u062f \u0686\u06a9\u0647\u0627\u06cc \u0628\u0631\u06af\u0634\u062a\u06cc");
    jLabel6.setForeground(Color.white);
    jLabel6.setFont(pub_var.times_plain20);
    jLabel6.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_bar_cod.setBackground(pub_var.tosi);
    txt_bar_cod.setFont(pub_var.adad23);
    txt_bar_cod.setCaretPosition(1);

    jLabel7.setText(" \u0635\u0646\u062f\u0648\u0642 \u062a\u0646\u062e\u0648\u0627\u0647");
    jLabel7.setForeground(Color.white);
    jLabel7.setFont(pub_var.times_plain20);
    jLabel7.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_sandogh_cod.setBackground(pub_var.tosi);
    txt_sandogh_cod.setFont(pub_var.adad23);
    txt_sandogh_cod.setCaretPosition(1);

    jLabel8.setText(" \u06a9\u062f \u0648\u0627\u0633\u0637\u0647 \u0641\u0631\u0648\u0634");
    jLabel8.setForeground(Color.white);
    jLabel8.setFont(pub_var.times_plain20);
    jLabel8.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_vaseteh_cod.setBackground(pub_var.tosi);
    txt_vaseteh_cod.setFont(pub_var.adad23);
    txt_vaseteh_cod.setCaretPosition(1);

    jLabel9.setText(" \u0641\u06cc \u062e\u0631\u06cc\u062f \u0628\u0631\u0627\u0633\u0627\u0633");
    jLabel9.setForeground(Color.white);
    jLabel9.setFont(pub_var.times_plain20);
    jLabel9.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    // Entries are inserted at explicit positions 0 to 2. The default of 2 set next only lasts
    // until read_data replaces it with the stored noe_fi index.
    combo_noe.insertItemAt("\u0645\u06cc\u0627\u0646\u06af\u06cc\u0646", 0);
    combo_noe.insertItemAt("\u0627\u062e\u0631\u06cc\u0646 \u0641\u06cc", 1);
    combo_noe.insertItemAt("\u0628\u062f\u0648\u0646 \u062a\u063a\u06cc\u06cc\u0631", 2);
    combo_noe.setSelectedIndex(2);
    combo_noe.setBackground(pub_var.tosi);
    combo_noe.setFont(pub_var.times_bold16);
    combo_noe.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    combo_noe.setComponentOrientation(ComponentOrientation.UNKNOWN);
    jLabel10.setText(" \u0627\u0631\u0632\u0634 \u0627\u0641\u0632\u0648\u062f\u0647 \u062c\u062f\u06cc\u062f");
    jLabel10.setForeground(Color.white);
    jLabel10.setFont(pub_var.times_plain20);
    jLabel10.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_avarez_cod.setBackground(pub_var.tosi);
    txt_avarez_cod.setFont(pub_var.adad23);
    txt_avarez_cod.setCaretPosition(1);
    jLabel11.setText(" % \u0627\u0631\u0632\u0634 \u0627\u0641\u0632\u0648\u062f\u0647");
    jLabel11.setForeground(Color.white);
    jLabel11.setFont(pub_var.times_plain20);
    jLabel11.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_darsad_avarez.setBackground(pub_var.tosi);
    txt_darsad_avarez.setFont(pub_var.adad23);
    txt_darsad_avarez.setCaretPosition(1);
    jLabel12.setText(" %\u0633\u0648\u062f \u0641\u0631\u0648\u0634");
    jLabel12.setForeground(Color.white);
    jLabel12.setFont(pub_var.times_plain20);
    jLabel12.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_darsad_sod.setBackground(pub_var.tosi);
    txt_darsad_sod.setFont(pub_var.adad23);
    txt_darsad_sod.setCaretPosition(1);
    // The question text is padded with spaces before its last word, which is shown inside the
    // 385-pixel-wide box placed in the middle column.
    check_box_sodor.setText(
        "\u0635\u062f\u0648\u0631 \u0633\u0646\u062f \u062e\u0648\u062f\u06a9\u0627\u0631 \u0641\u0627\u06a9\u062a\u0648\u0631\u0647\u0627 \u0641\u0639\u0627\u0644 \u0628\u0627\u0634\u062f \u061f            \u0628\u0644\u06cc ");
    check_box_sodor.setFont(pub_var.times_plain20);
    check_box_sodor.setBackground(Color.white);
    check_box_sodor.setBorderPainted(true);
    check_box_sodor.setMargin(new Insets(1, 1, 1, 1));
    // Each check box swaps the look-and-feel box for two images from the images folder under
    // pub_var.source_path: untik.png when clear and tik.png when ticked.
    check_box_sodor.setIcon(new ImageIcon(pub_var.source_path +
                                          "/images/untik.png"));
    check_box_sodor.setSelectedIcon(new ImageIcon(pub_var.source_path +
                                                  "/images/tik.png"));
    check_box_anba.setText(
        "\u06a9\u0627\u0644\u0627\u0647\u0627\u06cc \u0634\u0645\u0627 \u062f\u0631 \u0627\u0646\u0628\u0627\u0631\u0647\u0627\u06cc \u0645\u062e\u062a\u0644\u0641 \u0642\u0631\u0627\u0631 \u062f\u0627\u0631\u0646\u062f \u061f      \u0628\u0644\u06cc ");
    check_box_anba.setFont(pub_var.times_plain20);
    check_box_anba.setBackground(Color.white);
    check_box_anba.setBorderPainted(true);
    check_box_anba.setMargin(new Insets(1, 1, 1, 1));
    check_box_anba.setIcon(new ImageIcon(pub_var.source_path +
                                         "/images/untik.png"));
    check_box_anba.setSelectedIcon(new ImageIcon(pub_var.source_path +
        "/images/tik.png"));
    check_box_tolid.setText(
        "\u0627\u0632 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u062c\u0647\u062a \u062a\u0648\u0644\u06cc\u062f \u0635\u0646\u0639\u062a\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0645\u06cc\u0646\u0645\u0627\u0626\u06cc\u062f \u061f   \u0628\u0644\u06cc");
    check_box_tolid.setFont(pub_var.times_plain20);
    check_box_tolid.setBackground(Color.white);
    check_box_tolid.setBorderPainted(true);
    check_box_tolid.setMargin(new Insets(1, 1, 1, 1));
    check_box_tolid.setIcon(new ImageIcon(pub_var.source_path +
                                          "/images/untik.png"));
    check_box_tolid.setSelectedIcon(new ImageIcon(pub_var.source_path +
        "/images/tik.png"));
    check_box_sana.setText(
        "\u0634\u0631\u062d \u0633\u0646\u062f \u0645\u0639\u0627\u062f\u0644 \u0641\u0627\u06a9\u062a\u0648\u0631 \u0641\u0631\u0648\u0634 \u062e\u0644\u0627\u0635\u0647 \u0628\u0627\u0634\u062f \u061f        \u0628\u0644\u06cc");
    check_box_sana.setFont(pub_var.times_plain20);
    check_box_sana.setBackground(Color.white);
    check_box_sana.setBorderPainted(true);
    check_box_sana.setMargin(new Insets(1, 1, 1, 1));
    check_box_sana.setIcon(new ImageIcon(pub_var.source_path +
                                         "/images/untik.png"));
    check_box_sana.setSelectedIcon(new ImageIcon(pub_var.source_path +
        "/images/tik.png"));
    jLabel13.setText(" \u0641\u06cc \u0641\u0631\u0648\u0634 \u0628\u0647 \u0634\u06a9\u0644");
    jLabel13.setForeground(Color.white);
    jLabel13.setFont(pub_var.times_plain20);
    jLabel13.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    // Seven entries are inserted at positions 0 to 6, and index 2 is the default before read_data
    // loads format_forosh. A stored value of 7 or more therefore has no matching entry.
    combo_fi.insertItemAt("2 \u0631\u0642\u0645 \u0627\u0639\u0634\u0627\u0631", 0);
    combo_fi.insertItemAt("1 \u0631\u0642\u0645 \u0627\u0639\u0634\u0627\u0631", 1);
    combo_fi.insertItemAt("\u0628\u062f\u0648\u0646 \u0627\u0639\u0634\u0627\u0631", 2);
    combo_fi.insertItemAt("\u06af\u0631\u062f \u0628\u0647 \u06cc\u06a9 \u0635\u0641\u0631", 3);
    combo_fi.insertItemAt("\u06af\u0631\u062f \u0628\u0647 \u062f\u0648 \u0635\u0641\u0631", 4);
    combo_fi.insertItemAt("\u06af\u0631\u062f \u0628\u0647 \u0633\u0647 \u0635\u0641\u0631", 5);
    combo_fi.insertItemAt("\u06af\u0631\u062f \u0628\u0647 \u0686\u0647\u0627\u0631 \u0635\u0641\u0631", 6);
    combo_fi.setSelectedIndex(2);
    combo_fi.setBackground(pub_var.tosi);
    combo_fi.setFont(pub_var.times_bold16);
    combo_fi.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    combo_fi.setComponentOrientation(ComponentOrientation.UNKNOWN);
    // Button icons come from the same pub_var.source_path images folder as the check box icons.
    butt_enseraf.setIcon(new ImageIcon(pub_var.source_path + "/images/undo.png"));
    butt_enseraf.setFont(pub_var.times_plain20);
    butt_enseraf.setBorder(BorderFactory.createRaisedBevelBorder());
    butt_sabt.setIcon(new ImageIcon(pub_var.source_path + "/images/sabt.png"));
    butt_sabt.setBorder(BorderFactory.createRaisedBevelBorder());
    butt_sabt.setFont(pub_var.times_plain20);
    jLabel18.setText(" \u06af\u0634\u0627\u06cc\u0634 \u0633\u0627\u0644 \u0642\u0628\u0644");
    jLabel18.setForeground(Color.white);
    jLabel18.setFont(pub_var.times_plain20);
    jLabel18.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_goshayesh_last_year.setBackground(pub_var.tosi);
    txt_goshayesh_last_year.setFont(pub_var.adad23);
    txt_goshayesh_last_year.setCaretPosition(1);
    jLabel19.setText(" \u0645\u0648\u062c\u0648\u062f\u06cc \u0631\u06cc\u0627\u0644\u06cc \u0627\u0648\u0644 \u062f\u0648\u0631\u0647");
    jLabel19.setForeground(Color.white);
    jLabel19.setFont(pub_var.times_plain20);
    jLabel19.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_aval_dore.setBackground(pub_var.tosi);
    txt_aval_dore.setFont(pub_var.adad23);
    txt_aval_dore.setCaretPosition(1);
    jLabel20.setText(" \u06a9\u062f \u06a9\u0644 \u0628\u062f\u0647\u06a9\u0627\u0631\u0627\u0646");
    jLabel20.setForeground(Color.white);
    jLabel20.setFont(pub_var.times_plain20);
    jLabel20.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_kol_ha.setBackground(pub_var.tosi);
    txt_kol_ha.setFont(pub_var.adad23);
    // For txt_kol_ha, txt_prevent_hes and txt_forosh_no the caret goes to the end of the current
    // text. For the one-space start that is index 1, the same position as the code fields above.
    txt_kol_ha.setCaretPosition(txt_kol_ha.getText().length());
    jLabel21.setText(" \u06a9\u062f \u06a9\u0644 \u06a9\u0627\u0644\u0627\u0647\u0627");
    jLabel21.setForeground(Color.white);
    jLabel21.setFont(pub_var.times_plain20);
    jLabel21.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_prevent_hes.setBackground(pub_var.tosi);
    txt_prevent_hes.setFont(pub_var.adad23);
    txt_prevent_hes.setCaretPosition(txt_prevent_hes.getText().length());
    jLabel22.setText("\u0641\u0627\u06a9\u062a\u0648\u0631 \u0641\u0631\u0648\u0634 \u0647\u0627 \u0642\u0641\u0644 \u0634\u0648\u0646\u062f \u062a\u0627 \u0634\u0645\u0627\u0631\u0647");
    jLabel22.setForeground(Color.white);
    jLabel22.setFont(pub_var.times_plain20);
    jLabel22.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_forosh_no.setBackground(pub_var.tosi);
    txt_forosh_no.setFont(pub_var.adad23);
    txt_forosh_no.setCaretPosition(txt_forosh_no.getText().length());
    jLabel23.setText("\u0647\u0632\u06cc\u0646\u0647 \u062d\u0645\u0644 \u06a9\u0646\u0646\u062f\u06af\u0627\u0646");
    jLabel23.setForeground(Color.white);
    jLabel23.setFont(pub_var.times_plain20);
    jLabel23.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_proforma.setFont(pub_var.adad23);
    txt_proforma.setCaretPosition(1);
    txt_proforma.setBackground(pub_var.tosi);
    jLabel24.setText("\u0634\u0646\u0627\u0633\u0647 \u06cc\u06a9\u062a\u0627");
    jLabel24.setForeground(Color.white);
    jLabel24.setFont(pub_var.times_plain20);
    jLabel24.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_commer.setFont(pub_var.times_Bold20);
    txt_commer.setCaretPosition(1);
    txt_commer.setBackground(pub_var.tosi);
    jLabe_shenase.setText("\u06a9\u062f \u0634\u0646\u0627\u0633\u0647");
    jLabe_shenase.setForeground(Color.white);
    jLabe_shenase.setFont(pub_var.times_plain20);
    jLabe_shenase.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_shenase.setFont(pub_var.times_Bold20);
    txt_shenase.setCaretPosition(1);
    txt_shenase.setBackground(pub_var.tosi);
    jLabe_tozihat.setText("\u062a\u0648\u0636\u06cc\u062d\u0627\u062a");
    jLabe_tozihat.setForeground(Color.white);
    jLabe_tozihat.setFont(pub_var.times_plain20);
    jLabe_tozihat.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_tozihat.setFont(pub_var.times_Bold20);
    txt_tozihat.setCaretPosition(1);
    txt_tozihat.setBackground(pub_var.tosi);
    // This label is plain text rather than escaped text. It sits beside the free-text field that
    // is saved in the tax_ir column.
    jLabel25.setText("Tax.ir");
    jLabel25.setForeground(Color.white);
    jLabel25.setFont(pub_var.times_plain20);
    jLabel25.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_show_ine_kolha.setBackground(pub_var.tosi);
    txt_show_ine_kolha.setFont(pub_var.times_bold17);
    // The trimmed length of the one-space start is 0, so the caret of this field starts at index
    // 0. The same holds for txt_adr and txt_tel below.
    txt_show_ine_kolha.setCaretPosition(txt_show_ine_kolha.getText().trim().
                                        length());

    jLabel_adr.setText("\u0622\u062f\u0631\u0633");
    jLabel_adr.setForeground(Color.white);
    jLabel_adr.setFont(pub_var.times_plain20);
    jLabel_adr.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_adr.setBackground(pub_var.tosi);
    txt_adr.setFont(pub_var.times_bold17);
    txt_adr.setCaretPosition(txt_adr.getText().trim().length());

    jLabel_tel.setText("\u062a\u0644\u0641\u0646");
    jLabel_tel.setForeground(Color.white);
    jLabel_tel.setFont(pub_var.times_plain20);
    jLabel_tel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_tel.setBackground(pub_var.tosi);
    txt_tel.setFont(pub_var.times_bold17);
    txt_tel.setCaretPosition(txt_tel.getText().trim().length());

    jLabe26.setText(" \u0646\u0648\u0639 \u0686\u0627\u067e\u06af\u0631");
    jLabe26.setForeground(Color.white);
    jLabe26.setFont(pub_var.times_plain20);
    jLabe26.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    // Two entries, with index 0 selected by default. The stored noe_printer value must be 0 or 1
    // to match an entry when read_data selects it.
    combo_priner.insertItemAt("\u0645\u0639\u0645\u0648\u0644\u06cc A4", 0);
    combo_priner.insertItemAt("\u0646\u0648\u0627\u0631\u06cc", 1);
    combo_priner.setSelectedIndex(0);
    combo_priner.setBackground(pub_var.tosi);
    combo_priner.setFont(pub_var.times_bold16);
    combo_priner.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    combo_priner.setComponentOrientation(ComponentOrientation.UNKNOWN);

    jLabe27.setText(" \u062a\u0627\u0631\u06cc\u062e \u062a\u0631\u062e\u06cc\u0635\u06a9\u0627\u0631");
    jLabe27.setForeground(Color.white);
    jLabe27.setFont(pub_var.times_plain20);
    jLabe27.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    combo_tarkhis.insertItemAt("\u0627\u0648\u0644\u06cc\u0646 \u067e\u0631\u062f\u0627\u062e\u062a", 0);
    combo_tarkhis.insertItemAt("\u0631\u0627\u0633 \u067e\u0631\u062f\u0627\u062e\u062a", 1);
    combo_tarkhis.setSelectedIndex(0);
    combo_tarkhis.setBackground(pub_var.tosi);
    combo_tarkhis.setFont(pub_var.times_bold16);
    combo_tarkhis.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.
        RAISED));
    combo_tarkhis.setComponentOrientation(ComponentOrientation.UNKNOWN);

    jLabe28.setText(" \u0646\u0648\u0639 \u062a\u0627\u0631\u06cc\u062e");
    jLabe28.setForeground(Color.white);
    jLabe28.setFont(pub_var.times_plain20);
    jLabe28.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    // exit_proc turns this index into pub_var.persian, which is true only when index 0 is
    // selected.
    combo_tarykh.insertItemAt("\u0641\u0627\u0631\u0633\u06cc", 0);
    combo_tarykh.insertItemAt("\u0644\u0627\u062a\u06cc\u0646", 1);
    combo_tarykh.setSelectedIndex(0);
    combo_tarykh.setBackground(pub_var.tosi);
    combo_tarykh.setFont(pub_var.times_bold16);
    combo_tarykh.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    combo_tarykh.setComponentOrientation(ComponentOrientation.UNKNOWN);

    jLabe29.setText(" \u062a\u0633\u062a \u062f\u0633\u062a\u0647 \u0686\u06a9");
    jLabe29.setForeground(Color.white);
    jLabe29.setFont(pub_var.times_plain20);
    jLabe29.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    // combo_chek_no is saved in the baravat_par_chk_no column and published as
    // pub_var.test_of_pardakht_cheq_no.
    combo_chek_no.insertItemAt("\u0627\u0646\u062c\u0627\u0645 \u06af\u0631\u062f\u062f", 0);
    combo_chek_no.insertItemAt("\u0627\u0646\u062c\u0627\u0645 \u0646\u06af\u0631\u062f\u062f", 1);
    combo_chek_no.setSelectedIndex(0);
    combo_chek_no.setBackground(pub_var.tosi);
    combo_chek_no.setFont(pub_var.times_bold16);
    combo_chek_no.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    combo_chek_no.setComponentOrientation(ComponentOrientation.UNKNOWN);

    jLabe30.setText("\u062a\u0627\u0631\u06cc\u062e \u0645\u06cc\u0644\u0627\u062f\u06cc \u0627\u0648\u0644 \u0633\u0627\u0644");
    jLabe30.setForeground(Color.white);
    jLabe30.setFont(pub_var.times_plain20);
    jLabe30.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_aval_sal.setFont(pub_var.adad23);
    txt_aval_sal.setCaretPosition(1);
    txt_aval_sal.setBackground(pub_var.tosi);

    // These are the two texts used by combo_chek_no in reverse order, so the same text has
    // opposite indexes in the two combos. The mazrae column stores the index, not the text.
    combo_chek_no_maz.insertItemAt("\u0627\u0646\u062c\u0627\u0645 \u0646\u06af\u0631\u062f\u062f", 0);
    combo_chek_no_maz.insertItemAt("\u0627\u0646\u062c\u0627\u0645 \u06af\u0631\u062f\u062f", 1);
    combo_chek_no_maz.setSelectedIndex(0);
    combo_chek_no_maz.setBackground(pub_var.tosi);
    combo_chek_no_maz.setFont(pub_var.times_bold16);
    combo_chek_no_maz.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.
        RAISED));
    combo_chek_no_maz.setComponentOrientation(ComponentOrientation.UNKNOWN);
    // Every XYConstraints below is x, y, width and height in pixels. Positions are absolute and do
    // not reflow when the window is resized.
    this.getContentPane().setLayout(new XYLayout(400, 400));

    // Right column: labels at x 960 and inputs at x 800, with one row every 50 pixels from y 20
    // down to y 620.
    this.getContentPane().add(jLabel1, new XYConstraints(960, 20, 130, 30));
    this.getContentPane().add(txt_dar_cod, new XYConstraints(800, 20, 160, 31));
    this.getContentPane().add(jLabel2, new XYConstraints(960, 70, 130, 30));
    this.getContentPane().add(txt_par_cod, new XYConstraints(800, 70, 160, 31));
    this.getContentPane().add(jLabel3, new XYConstraints(960, 120, 130, 30));
    this.getContentPane().add(txt_kala_cod,
                              new XYConstraints(800, 120, 160, 31));
    this.getContentPane().add(jLabel4, new XYConstraints(960, 170, 130, 30));
    this.getContentPane().add(txt_nazd_cod,
                              new XYConstraints(800, 170, 160, 31));
    this.getContentPane().add(jLabel5, new XYConstraints(960, 220, 130, 30));
    this.getContentPane().add(txt_bank_cod,
                              new XYConstraints(800, 220, 160, 31));
    this.getContentPane().add(jLabel6, new XYConstraints(960, 270, 130, 30));
    this.getContentPane().add(txt_bar_cod, new XYConstraints(800, 270, 160, 31));
    this.getContentPane().add(jLabel7, new XYConstraints(960, 320, 130, 30));
    this.getContentPane().add(txt_sandogh_cod,
                              new XYConstraints(800, 320, 160, 31));
    this.getContentPane().add(jLabel8, new XYConstraints(960, 370, 130, 30));
    this.getContentPane().add(txt_vaseteh_cod,
                              new XYConstraints(800, 370, 160, 31));
    this.getContentPane().add(jLabel9, new XYConstraints(960, 420, 130, 30));
    this.getContentPane().add(combo_noe, new XYConstraints(800, 420, 160, 31));
    this.getContentPane().add(jLabel10, new XYConstraints(960, 470, 130, 30));
    this.getContentPane().add(txt_avarez_cod,
                              new XYConstraints(800, 470, 160, 31));
    this.getContentPane().add(jLabel11, new XYConstraints(960, 520, 130, 30));
    this.getContentPane().add(txt_darsad_avarez,
                              new XYConstraints(800, 520, 160, 31));


    // Middle column: labels at x 560 and inputs at x 400, also every 50 pixels. Rows from y 470
    // onward hold the wide check boxes and the description row.
    this.getContentPane().add(jLabel14, new XYConstraints(560, 20, 150, 30));
    this.getContentPane().add(txt_vared_cod, new XYConstraints(400, 20, 160, 31));
    this.getContentPane().add(jLabel15, new XYConstraints(560, 70, 150, 30));
    this.getContentPane().add(txt_hazine_hogog,
                              new XYConstraints(400, 70, 160, 31));
    this.getContentPane().add(jLabel16, new XYConstraints(560, 120, 150, 30));
    this.getContentPane().add(txt_foroshande, new XYConstraints(400, 120, 160, 31));
    this.getContentPane().add(jLabel17, new XYConstraints(560, 170, 150, 30));
    this.getContentPane().add(txt_goshayesh,
                              new XYConstraints(400, 170, 160, 31));
    this.getContentPane().add(jLabel18, new XYConstraints(560, 220, 150, 30));
    this.getContentPane().add(txt_goshayesh_last_year,
                              new XYConstraints(400, 220, 160, 31));
    this.getContentPane().add(jLabel19, new XYConstraints(560, 270, 180, 30));
    this.getContentPane().add(txt_aval_dore,
                              new XYConstraints(400, 270, 160, 31));
    this.getContentPane().add(jLabel20, new XYConstraints(560, 320, 180, 30));
    this.getContentPane().add(txt_kol_ha,
                              new XYConstraints(400, 320, 220, 31));
    this.getContentPane().add(jLabel21, new XYConstraints(560, 370, 180, 30));
    this.getContentPane().add(txt_prevent_hes,
                              new XYConstraints(400, 370, 220, 31));
    // This label is 250 pixels wide and starts at x 480 because txt_forosh_no is only 80 pixels
    // wide.
    this.getContentPane().add(jLabel22, new XYConstraints(480, 420, 250, 30));
    this.getContentPane().add(txt_forosh_no,
                              new XYConstraints(400, 420, 80, 31));
    this.getContentPane().add(check_box_sodor,
                              new XYConstraints(400, 470, 385, 31));
    this.getContentPane().add(check_box_anba,
                              new XYConstraints(400, 520, 385, 31));
    // check_box_tolid sits at y 700, below the y 660 row where the buttons and the address and
    // telephone fields are placed.
    this.getContentPane().add(check_box_tolid,
                              new XYConstraints(400, 700, 385, 31));
    this.getContentPane().add(jLabe_tozihat,
                              new XYConstraints(480, 570, 385, 31));
    this.getContentPane().add(txt_tozihat,
                              new XYConstraints(400, 570, 385, 31));
    this.getContentPane().add(check_box_sana,
                              new XYConstraints(400, 620, 385, 31));
    this.getContentPane().add(jLabel12, new XYConstraints(960, 570, 130, 30));
    this.getContentPane().add(txt_darsad_sod,
                              new XYConstraints(800, 570, 160, 31));
    this.getContentPane().add(jLabel13, new XYConstraints(960, 620, 130, 30));
    this.getContentPane().add(combo_fi, new XYConstraints(800, 620, 160, 31));

    // Left column: labels at x 210 and inputs from x 20 or x 50. The top three rows are 35 pixels
    // apart, and from y 120 onward the rows are 50 pixels apart, like the other columns.
    this.getContentPane().add(jLabel23, new XYConstraints(210, 10, 130, 30));
    this.getContentPane().add(txt_proforma, new XYConstraints(50, 10, 160, 31));
    this.getContentPane().add(jLabel24, new XYConstraints(210, 45, 130, 30));
    this.getContentPane().add(txt_commer, new XYConstraints(50, 45, 160, 31));
    this.getContentPane().add(jLabe_shenase, new XYConstraints(210, 80, 130, 30));
    this.getContentPane().add(txt_shenase, new XYConstraints(50, 80, 160, 31));

    this.getContentPane().add(jLabel25, new XYConstraints(210, 120, 180, 30));
    this.getContentPane().add(txt_show_ine_kolha,
                              new XYConstraints(20, 120, 320, 31));
    this.getContentPane().add(jLabe26, new XYConstraints(210, 170, 180, 30));
    this.getContentPane().add(combo_priner, new XYConstraints(20, 170, 220, 31));
    this.getContentPane().add(jLabe27, new XYConstraints(210, 220, 180, 30));
    this.getContentPane().add(combo_tarkhis, new XYConstraints(20, 220, 220, 31));
    this.getContentPane().add(jLabe28, new XYConstraints(210, 270, 180, 30));
    this.getContentPane().add(combo_tarykh, new XYConstraints(20, 270, 220, 31));
    this.getContentPane().add(jLabe29, new XYConstraints(210, 320, 180, 30));
    this.getContentPane().add(combo_chek_no,
                              new XYConstraints(20, 320, 220, 31));
    this.getContentPane().add(jLabe30, new XYConstraints(210, 370, 180, 30));
    this.getContentPane().add(txt_aval_sal,
                              new XYConstraints(20, 370, 180, 31));
    this.getContentPane().add(jLabel_2_last,
                              new XYConstraints(210, 420, 150, 30));
    this.getContentPane().add(txt_vared_cod_2_last, new XYConstraints(20, 420, 160, 31));
    this.getContentPane().add(jLabel_x_last,
                              new XYConstraints(210, 470, 150, 30));
    this.getContentPane().add(txt_vared_cod_x_last, new XYConstraints(20, 470, 160, 31));
    this.getContentPane().add(jLabel_y_last,
                              new XYConstraints(210, 520, 150, 30));
    this.getContentPane().add(txt_vared_cod_y_last, new XYConstraints(20, 520, 160, 31));


    this.getContentPane().add(jLabel_kharidar,
                              new XYConstraints(210, 570, 150, 30));
    this.getContentPane().add(txt_kharidar, new XYConstraints(20, 570, 160, 31));
    this.getContentPane().add(jLabel_forosh,
                              new XYConstraints(210, 620, 150, 30));
    this.getContentPane().add(txt_forosh, new XYConstraints(20, 620, 160, 31));

    // The bottom row at y 660 puts the telephone and address fields between the save button at the
    // far left and the cancel button on the right.
    this.getContentPane().add(jLabel_tel, new XYConstraints(280, 660, 150, 30));
    this.getContentPane().add(txt_tel, new XYConstraints(220, 660, 160, 31));
    this.getContentPane().add(jLabel_adr, new XYConstraints(830, 660, 150, 30));
    this.getContentPane().add(txt_adr, new XYConstraints(460, 660, 450, 31));


    // The cancel button's x follows the screen width. For a 1920-pixel screen it is 1920*90/100 -
    // 220 + 50 = 1558, so on narrower screens the button moves left.
    this.getContentPane().add(butt_enseraf,
                              new XYConstraints(pub_var.Scr_Size.width * 90 / 100 - 220 + 50, 660, 150, 32));
    this.getContentPane().add(butt_sabt, new XYConstraints(10, 660, 130, 32));
    // Shared pattern for the code fields. A blank field only passes the highlight on. Otherwise
    // the text is reformatted by code_pars.standard and cod_to_name must return a non-blank name,
    // or the field is cleared and keeps focus. Success here moves to txt_par_cod as item 2.
    txt_dar_cod.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            if (txt_dar_cod.getText().trim().length() != 0) {
              String cod = "";
              // The standardised form is both what gets validated and what is written back into
              // the field, so exit_proc saves the reformatted code rather than the raw keystrokes.
              cod = new code_pars().standard(txt_dar_cod.getText().trim());
              String n = new code_pars().cod_to_name(cod);
              // A name that is empty after trimming means the code is wrong.
              if (n.trim().length() == 0) {
                JOptionPane.showMessageDialog(null,
                    "\u06a9\u062f \u062d\u0633\u0627\u0628 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f");
                // Clearing leaves an empty string, not the single space that read_data uses for
                // blanks. exit_proc later writes four spaces for a field left in this state.
                txt_dar_cod.setText("");
                item_no = 1;
                txt_dar_cod.requestFocus(true);
              } else {
                txt_dar_cod.setText(cod);
                // The field that was left goes back to tosi and the next one turns dark yellow.
                // This background swap is the only visual sign of which input Enter will act on.
                txt_dar_cod.setBackground(pub_var.tosi);
                txt_par_cod.setBackground(Color.yellow.darker());
                item_no = 2;
                txt_par_cod.requestFocus(true);
              }
            } else {
              txt_dar_cod.setBackground(pub_var.tosi);
              txt_par_cod.setBackground(Color.yellow.darker());
              item_no = 2;
              txt_par_cod.requestFocus(true);
            }
            break;
          case KeyEvent.VK_ESCAPE:
            // pub_var.kol_cod is the shared result slot of the def_kala lookup. Zeroing it on
            // Escape leaves no lookup result behind for other code that reads it.
            pub_var.kol_cod = 0;
            // Argument 1 discards the edits, because exit_proc writes to the database only for 0.
            // The dialog is hidden and disposed in either case.
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            // F2 saves from any field with this listener without first running the Enter
            // validation. Whatever text the field holds at that moment is what exit_proc writes.
            exit_proc(0);
            break;
          case KeyEvent.VK_F1: {
            // F1 opens def_kala modally. setVisible blocks until that dialog closes, and its
            // choice comes back through pub_var rather than as a return value.
            JDialog hes1;
            hes1 = new def_kala(null, "Parameters", true, true, "", "", 0);
            hes1.setFont(pub_var.times_bold16);
            // Places the lookup 680 pixels in from the right edge of the screen at y 70. For a
            // 1920-pixel screen, x is 1240.
            int x = pub_var.Scr_Size.width - 680;
            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1 = null;
            // A zero kol_cod means no account was chosen in def_kala, so the field text, the
            // highlight and item_no stay as they were.
            if (pub_var.kol_cod != 0) {
              // The three pub_var parts are joined with dashes before normalisation. For example,
              // kol_cod 11, moin_cod 2 and taf_cod 305 give "11-2-305", which code_pars.standard
              // then reformats.
              String cod = Integer.toString(pub_var.kol_cod).trim() +
                  "-" + Integer.toString(pub_var.moin_cod).trim() +
                  "-" + Integer.toString(pub_var.taf_cod).trim();
              cod = new code_pars().standard(cod);
              txt_dar_cod.setText(cod);
              txt_dar_cod.setBackground(pub_var.tosi);
              txt_par_cod.setBackground(Color.yellow.darker());
              item_no = 2;
              txt_par_cod.requestFocus(true);
            }
          }


        }
      }
    });

    // Same rules as txt_dar_cod. A rejected code keeps item 2, and a valid or blank entry moves
    // the highlight to txt_kala_cod as item 3.
    txt_par_cod.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            if (txt_par_cod.getText().trim().length() != 0) {
              String cod = "";
              cod = new code_pars().standard(txt_par_cod.getText().trim());
              String n = new code_pars().cod_to_name(cod);
              if (n.trim().length() == 0) {
                JOptionPane.showMessageDialog(null,
                    "\u06a9\u062f \u062d\u0633\u0627\u0628 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f");
                // Consuming the Enter event keeps the text field's own key bindings for Enter from
                // running after this listener. The later code fields make the same call in their
                // rejection branch.
                e.consume();
                txt_par_cod.setText("");
                item_no = 2;
                txt_par_cod.requestFocus(true);
              } else {
                txt_par_cod.setText(cod);
                txt_par_cod.setBackground(pub_var.tosi);
                txt_kala_cod.setBackground(Color.yellow.darker());
                item_no = 3;
                txt_kala_cod.requestFocus(true);
              }
            } else {
              txt_par_cod.setBackground(pub_var.tosi);
              txt_kala_cod.setBackground(Color.yellow.darker());
              item_no = 3;
              txt_kala_cod.requestFocus(true);
            }
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
          case KeyEvent.VK_F1: {
            JDialog hes1;
            hes1 = new def_kala(null, "Parameters", true, true, "", "", 0);
            hes1.setFont(pub_var.times_bold16);
            int x = pub_var.Scr_Size.width - 680;
            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1 = null;
            if (pub_var.kol_cod != 0) {
              String cod = Integer.toString(pub_var.kol_cod).trim() +
                  "-" + Integer.toString(pub_var.moin_cod).trim() +
                  "-" + Integer.toString(pub_var.taf_cod).trim();
              cod = new code_pars().standard(cod);
              txt_par_cod.setText(cod);
              txt_par_cod.setBackground(pub_var.tosi);
              txt_kala_cod.setBackground(Color.yellow.darker());
              item_no = 3;
              txt_kala_cod.requestFocus(true);
            }
          }
        }
      }
    });

    // Code field at item 3. It is rejected back to itself, or advances to txt_nazd_cod as item 4;
    // F1 accepts a def_kala choice the same way.
    txt_kala_cod.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            if (txt_kala_cod.getText().trim().length() != 0) {
              String cod = "";
              cod = new code_pars().standard(txt_kala_cod.getText().trim());
              String n = new code_pars().cod_to_name(cod);
              if (n.trim().length() == 0) {
                JOptionPane.showMessageDialog(null,
                    "\u06a9\u062f \u062d\u0633\u0627\u0628 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f");
                e.consume();
                txt_kala_cod.setText("");
                item_no = 3;
                txt_kala_cod.requestFocus(true);
              } else {
                txt_kala_cod.setText(cod);
                txt_kala_cod.setBackground(pub_var.tosi);
                txt_nazd_cod.setBackground(Color.yellow.darker());
                item_no = 4;
                txt_nazd_cod.requestFocus(true);
              }
            } else {
              txt_kala_cod.setBackground(pub_var.tosi);
              txt_nazd_cod.setBackground(Color.yellow.darker());
              item_no = 4;
              txt_nazd_cod.requestFocus(true);
            }
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
          case KeyEvent.VK_F1: {
            JDialog hes1;
            hes1 = new def_kala(null, "Parameters", true, true, "", "", 0);
            hes1.setFont(pub_var.times_bold16);
            int x = pub_var.Scr_Size.width - 680;
            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1 = null;
            if (pub_var.kol_cod != 0) {
              String cod = Integer.toString(pub_var.kol_cod).trim() +
                  "-" + Integer.toString(pub_var.moin_cod).trim() +
                  "-" + Integer.toString(pub_var.taf_cod).trim();
              cod = new code_pars().standard(cod);
              txt_kala_cod.setText(cod);
              txt_kala_cod.setBackground(pub_var.tosi);
              txt_nazd_cod.setBackground(Color.yellow.darker());
              item_no = 4;
              txt_nazd_cod.requestFocus(true);
            }
          }
        }
      }
    });

    // Code field at item 4, advancing to txt_bank_cod as item 5. Escape, F2 and F1 behave as in
    // the fields above.
    txt_nazd_cod.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            if (txt_nazd_cod.getText().trim().length() != 0) {
              String cod = "";
              cod = new code_pars().standard(txt_nazd_cod.getText().trim());
              String n = new code_pars().cod_to_name(cod);
              if (n.trim().length() == 0) {
                JOptionPane.showMessageDialog(null,
                    "\u06a9\u062f \u062d\u0633\u0627\u0628 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f");
                e.consume();
                txt_nazd_cod.setText("");
                item_no = 4;
                txt_nazd_cod.requestFocus(true);
              } else {
                txt_nazd_cod.setText(cod);
                txt_nazd_cod.setBackground(pub_var.tosi);
                txt_bank_cod.setBackground(Color.yellow.darker());
                item_no = 5;
                txt_bank_cod.requestFocus(true);
              }
            } else {
              txt_nazd_cod.setBackground(pub_var.tosi);
              txt_bank_cod.setBackground(Color.yellow.darker());
              item_no = 5;
              txt_bank_cod.requestFocus(true);
            }
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
          case KeyEvent.VK_F1: {
            JDialog hes1;
            hes1 = new def_kala(null, "Parameters", true, true, "", "", 0);
            hes1.setFont(pub_var.times_bold16);
            int x = pub_var.Scr_Size.width - 680;
            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1 = null;
            if (pub_var.kol_cod != 0) {
              String cod = Integer.toString(pub_var.kol_cod).trim() +
                  "-" + Integer.toString(pub_var.moin_cod).trim() +
                  "-" + Integer.toString(pub_var.taf_cod).trim();
              cod = new code_pars().standard(cod);
              txt_nazd_cod.setText(cod);
              txt_nazd_cod.setBackground(pub_var.tosi);
              txt_bank_cod.setBackground(Color.yellow.darker());
              item_no = 5;
              txt_bank_cod.requestFocus(true);
            }
          }
        }
      }
    });
    // Code field at item 5, advancing to txt_bar_cod as item 6.
    txt_bank_cod.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            if (txt_bank_cod.getText().trim().length() != 0) {
              String cod = "";
              cod = new code_pars().standard(txt_bank_cod.getText().trim());
              String n = new code_pars().cod_to_name(cod);
              if (n.trim().length() == 0) {
                JOptionPane.showMessageDialog(null,
                    "\u06a9\u062f \u062d\u0633\u0627\u0628 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f");
                e.consume();
                txt_bank_cod.setText("");
                item_no = 5;
                txt_bank_cod.requestFocus(true);
              } else {
                txt_bank_cod.setText(cod);
                txt_bank_cod.setBackground(pub_var.tosi);
                txt_bar_cod.setBackground(Color.yellow.darker());
                item_no = 6;
                txt_bar_cod.requestFocus(true);
              }
            } else {
              txt_bank_cod.setBackground(pub_var.tosi);
              txt_bar_cod.setBackground(Color.yellow.darker());
              item_no = 6;
              txt_bar_cod.requestFocus(true);
            }
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
          case KeyEvent.VK_F1: {
            JDialog hes1;
            hes1 = new def_kala(null, "Parameters", true, true, "", "", 0);
            hes1.setFont(pub_var.times_bold16);
            int x = pub_var.Scr_Size.width - 680;
            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1 = null;
            if (pub_var.kol_cod != 0) {
              String cod = Integer.toString(pub_var.kol_cod).trim() +
                  "-" + Integer.toString(pub_var.moin_cod).trim() +
                  "-" + Integer.toString(pub_var.taf_cod).trim();
              cod = new code_pars().standard(cod);
              txt_bank_cod.setText(cod);
              txt_bank_cod.setBackground(pub_var.tosi);
              txt_bar_cod.setBackground(Color.yellow.darker());
              item_no = 6;
              txt_bar_cod.requestFocus(true);
            }
          }
        }
      }
    });
    // Code field at item 6, advancing to txt_sandogh_cod as item 7.
    txt_bar_cod.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            if (txt_bar_cod.getText().trim().length() != 0) {
              String cod = "";
              cod = new code_pars().standard(txt_bar_cod.getText().trim());
              String n = new code_pars().cod_to_name(cod);
              if (n.trim().length() == 0) {
                JOptionPane.showMessageDialog(null,
                    "\u06a9\u062f \u062d\u0633\u0627\u0628 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f");
                e.consume();
                txt_bar_cod.setText("");
                item_no = 6;
                txt_bar_cod.requestFocus(true);
              } else {
                txt_bar_cod.setText(cod);
                txt_bar_cod.setBackground(pub_var.tosi);
                txt_sandogh_cod.setBackground(Color.yellow.darker());
                item_no = 7;
                txt_sandogh_cod.requestFocus(true);
              }
            } else {
              txt_bar_cod.setBackground(pub_var.tosi);
              txt_sandogh_cod.setBackground(Color.yellow.darker());
              item_no = 7;
              txt_sandogh_cod.requestFocus(true);
            }
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
          case KeyEvent.VK_F1: {
            JDialog hes1;
            hes1 = new def_kala(null, "Parameters", true, true, "", "", 0);
            hes1.setFont(pub_var.times_bold16);
            int x = pub_var.Scr_Size.width - 680;
            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1 = null;
            if (pub_var.kol_cod != 0) {
              String cod = Integer.toString(pub_var.kol_cod).trim() +
                  "-" + Integer.toString(pub_var.moin_cod).trim() +
                  "-" + Integer.toString(pub_var.taf_cod).trim();
              cod = new code_pars().standard(cod);
              txt_bar_cod.setText(cod);
              txt_bar_cod.setBackground(pub_var.tosi);
              txt_sandogh_cod.setBackground(Color.yellow.darker());
              item_no = 7;
              txt_sandogh_cod.requestFocus(true);
            }
          }
        }
      }
    });
    // Code field at item 7, advancing to txt_vaseteh_cod as item 8.
    txt_sandogh_cod.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            if (txt_sandogh_cod.getText().trim().length() != 0) {
              String cod = "";
              cod = new code_pars().standard(txt_sandogh_cod.getText().trim());
              String n = new code_pars().cod_to_name(cod);
              if (n.trim().length() == 0) {
                JOptionPane.showMessageDialog(null,
                    "\u06a9\u062f \u062d\u0633\u0627\u0628 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f");
                e.consume();
                txt_sandogh_cod.setText("");
                item_no = 7;
                txt_sandogh_cod.requestFocus(true);
              } else {
                txt_sandogh_cod.setText(cod);
                txt_sandogh_cod.setBackground(pub_var.tosi);
                txt_vaseteh_cod.setBackground(Color.yellow.darker());
                item_no = 8;
                txt_vaseteh_cod.requestFocus(true);
              }
            } else {
              txt_sandogh_cod.setBackground(pub_var.tosi);
              txt_vaseteh_cod.setBackground(Color.yellow.darker());
              item_no = 8;
              txt_vaseteh_cod.requestFocus(true);
            }
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
          case KeyEvent.VK_F1: {
            JDialog hes1;
            hes1 = new def_kala(null, "Parameters", true, true, "", "", 0);
            hes1.setFont(pub_var.times_bold16);
            int x = pub_var.Scr_Size.width - 680;
            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1 = null;
            if (pub_var.kol_cod != 0) {
              String cod = Integer.toString(pub_var.kol_cod).trim() +
                  "-" + Integer.toString(pub_var.moin_cod).trim() +
                  "-" + Integer.toString(pub_var.taf_cod).trim();
              cod = new code_pars().standard(cod);
              txt_sandogh_cod.setText(cod);
              txt_sandogh_cod.setBackground(pub_var.tosi);
              txt_vaseteh_cod.setBackground(Color.yellow.darker());
              item_no = 8;
              txt_vaseteh_cod.requestFocus(true);
            }
          }
        }
      }
    });

    // Code field at item 8. Unlike the fields before it, a rejected code is cleared but focus
    // still moves on to combo_noe as item 9, so the field can be left empty by typing an unknown
    // code.
    txt_vaseteh_cod.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            if (txt_vaseteh_cod.getText().trim().length() != 0) {
              String cod = "";
              cod = new code_pars().standard(txt_vaseteh_cod.getText().trim());
              String n = new code_pars().cod_to_name(cod);
              if (n.trim().length() == 0) {
                JOptionPane.showMessageDialog(null,
                    "\u06a9\u062f \u062d\u0633\u0627\u0628 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f");
                e.consume();
                txt_vaseteh_cod.setText("");
                txt_vaseteh_cod.setBackground(pub_var.tosi);
                combo_noe.setBackground(Color.yellow.darker());
                item_no = 9;
                combo_noe.requestFocus(true);
              } else {
                txt_vaseteh_cod.setText(cod);
                txt_vaseteh_cod.setBackground(pub_var.tosi);
                combo_noe.setBackground(Color.yellow.darker());
                item_no = 9;
                combo_noe.requestFocus(true);
              }
            } else {
              txt_vaseteh_cod.setBackground(pub_var.tosi);
              combo_noe.setBackground(Color.yellow.darker());
              item_no = 9;
              combo_noe.requestFocus(true);
            }
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;

          case KeyEvent.VK_F1: {
            JDialog hes1;
            hes1 = new def_kala(null, "Parameters", true, true, "", "", 0);
            hes1.setFont(pub_var.times_bold16);
            int x = pub_var.Scr_Size.width - 680;
            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1 = null;
            if (pub_var.kol_cod != 0) {
              String cod = Integer.toString(pub_var.kol_cod).trim() +
                  "-" + Integer.toString(pub_var.moin_cod).trim() +
                  "-" + Integer.toString(pub_var.taf_cod).trim();
              cod = new code_pars().standard(cod);
              txt_vaseteh_cod.setText(cod);
              txt_vaseteh_cod.setBackground(pub_var.tosi);
              combo_noe.setBackground(Color.yellow.darker());
              item_no = 9;
              combo_noe.requestFocus(true);
            }
          }
        }
      }
    });
    // Combo boxes are not validated. Enter only moves to txt_avarez_cod as item 10, and whatever
    // entry is selected when exit_proc runs is the index it saves.
    combo_noe.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            combo_noe.setBackground(pub_var.tosi);
            txt_avarez_cod.setBackground(Color.yellow.darker());
            item_no = 10;
            txt_avarez_cod.requestFocus(true);
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
        }
      }
    });

    // Code field at item 10, advancing to txt_darsad_avarez as item 11.
    txt_avarez_cod.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            if (txt_avarez_cod.getText().trim().length() != 0) {
              String cod = "";
              cod = new code_pars().standard(txt_avarez_cod.getText().trim());
              String n = new code_pars().cod_to_name(cod);
              if (n.trim().length() == 0) {
                JOptionPane.showMessageDialog(null,
                    "\u06a9\u062f \u062d\u0633\u0627\u0628 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f");
                e.consume();
                txt_avarez_cod.setText("");
                item_no = 10;
                txt_avarez_cod.requestFocus(true);
              } else {
                txt_avarez_cod.setText(cod);
                txt_avarez_cod.setBackground(pub_var.tosi);
                txt_darsad_avarez.setBackground(Color.yellow.darker());
                item_no = 11;
                txt_darsad_avarez.requestFocus(true);
              }
            } else {
              txt_avarez_cod.setBackground(pub_var.tosi);
              txt_darsad_avarez.setBackground(Color.yellow.darker());
              item_no = 11;
              txt_darsad_avarez.requestFocus(true);
            }
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
          case KeyEvent.VK_F1: {
            JDialog hes1;
            hes1 = new def_kala(null, "Parameters", true, true, "", "", 0);
            hes1.setFont(pub_var.times_bold16);
            int x = pub_var.Scr_Size.width - 680;
            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1 = null;
            if (pub_var.kol_cod != 0) {
              String cod = Integer.toString(pub_var.kol_cod).trim() +
                  "-" + Integer.toString(pub_var.moin_cod).trim() +
                  "-" + Integer.toString(pub_var.taf_cod).trim();
              cod = new code_pars().standard(cod);
              txt_avarez_cod.setText(cod);
              txt_avarez_cod.setBackground(pub_var.tosi);
              txt_darsad_avarez.setBackground(Color.yellow.darker());
              item_no = 11;
              txt_darsad_avarez.requestFocus(true);
            }
          }
        }
      }
    });

    // A blank percentage becomes "0" on Enter. Any other text is kept with no numeric check, and
    // exit_proc stores it trimmed in dar_avarez and publishes it as a string.
    txt_darsad_avarez.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            if (txt_darsad_avarez.getText().trim().length() == 0) {
              txt_darsad_avarez.setText("0");
            }
            item_no = 12;
            txt_darsad_avarez.setBackground(pub_var.tosi);
            txt_darsad_sod.setBackground(Color.yellow.darker());
            txt_darsad_sod.requestFocus(true);
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
        }
      }
    });

    // Same blank-to-"0" rule as the previous field. It moves to combo_fi as item 13, and exit_proc
    // stores the value trimmed in dar_sod.
    txt_darsad_sod.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            if ( (txt_darsad_sod.getText().trim().length() == 0)) {
              txt_darsad_sod.setText("0");
            }
            item_no = 13;
            txt_darsad_sod.setBackground(pub_var.tosi);
            combo_fi.setBackground(Color.yellow.darker());
            combo_fi.requestFocus(true);
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
        }
      }
    });



    // Enter moves from the seven-entry format combo to txt_vared_cod as item 14. F2 and Escape
    // work here as in the text fields.
    combo_fi.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            combo_fi.setBackground(pub_var.tosi);
            item_no = 14;
            txt_vared_cod.setBackground(Color.yellow.darker());
            txt_vared_cod.requestFocus(true);
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;

          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
        }
      }
    });



    // Code field at item 14, saved in kala_varedat. exit_proc publishes only its first four
    // characters as pub_var.kala_varedat.
    txt_vared_cod.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            if (txt_vared_cod.getText().trim().length() != 0) {
              String cod = "";
              cod = new code_pars().standard(txt_vared_cod.getText().trim());
              String n = new code_pars().cod_to_name(cod);
              if (n.trim().length() == 0) {
                JOptionPane.showMessageDialog(null,
                    "\u06a9\u062f \u062d\u0633\u0627\u0628 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f");
                e.consume();
                txt_vared_cod.setText("");
                item_no = 14;
                txt_vared_cod.requestFocus(true);
              } else {
                txt_vared_cod.setText(cod);
                txt_vared_cod.setBackground(pub_var.tosi);
                txt_hazine_hogog.setBackground(Color.yellow.darker());
                item_no = 15;
                txt_hazine_hogog.requestFocus(true);
              }
            } else {
              txt_vared_cod.setBackground(pub_var.tosi);
              txt_hazine_hogog.setBackground(Color.yellow.darker());
              item_no = 15;
              txt_hazine_hogog.requestFocus(true);
            }
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;

          case KeyEvent.VK_F1: {
            JDialog hes1;
            hes1 = new def_kala(null, "Parameters", true, true, "", "", 0);
            hes1.setFont(pub_var.times_bold16);
            int x = pub_var.Scr_Size.width - 680;
            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1 = null;
            if (pub_var.kol_cod != 0) {
              String cod = Integer.toString(pub_var.kol_cod).trim() +
                  "-" + Integer.toString(pub_var.moin_cod).trim() +
                  "-" + Integer.toString(pub_var.taf_cod).trim();
              cod = new code_pars().standard(cod);
              txt_vared_cod.setText(cod);
              txt_vared_cod.setBackground(pub_var.tosi);
              txt_hazine_hogog.setBackground(Color.yellow.darker());
              item_no = 15;
              txt_hazine_hogog.requestFocus(true);
            }
          }
        }
      }
    });
    // Code field at item 15, saved in hazine_hogog and advancing to txt_foroshande as item 16.
    // Here the F1 block ends with its own break before the F2 case.
    txt_hazine_hogog.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            if (txt_hazine_hogog.getText().trim().length() != 0) {
              String cod = "";
              cod = new code_pars().standard(txt_hazine_hogog.getText().trim());
              String n = new code_pars().cod_to_name(cod);
              if (n.trim().length() == 0) {
                JOptionPane.showMessageDialog(null,
                    "\u06a9\u062f \u062d\u0633\u0627\u0628 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f");
                e.consume();
                txt_hazine_hogog.setText("");
                item_no = 15;
                txt_hazine_hogog.requestFocus(true);
              } else {
                txt_hazine_hogog.setText(cod);
                txt_hazine_hogog.setBackground(pub_var.tosi);
                txt_foroshande.setBackground(Color.yellow.darker());
                item_no = 16;
                txt_foroshande.requestFocus(true);
              }
            } else {
              txt_hazine_hogog.setBackground(pub_var.tosi);
              txt_foroshande.setBackground(Color.yellow.darker());
              item_no = 16;
              txt_foroshande.requestFocus(true);
            }
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;

          case KeyEvent.VK_F1: {
            JDialog hes1;
            hes1 = new def_kala(null, "Parameters", true, true, "", "", 0);
            hes1.setFont(pub_var.times_bold16);
            int x = pub_var.Scr_Size.width - 680;
            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1 = null;
            if (pub_var.kol_cod != 0) {
              String cod = Integer.toString(pub_var.kol_cod).trim() +
                  "-" + Integer.toString(pub_var.moin_cod).trim() +
                  "-" + Integer.toString(pub_var.taf_cod).trim();
              cod = new code_pars().standard(cod);
              txt_hazine_hogog.setText(cod);
              txt_hazine_hogog.setBackground(pub_var.tosi);
              txt_foroshande.setBackground(Color.yellow.darker());
              item_no = 16;
              txt_foroshande.requestFocus(true);
            }
            break;
          }
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
        }
      }
    });



    // Code field at item 16, saved in the ashkhas column and published as pub_var.daramad_arzesh.
    // It advances to txt_goshayesh as item 17.
    txt_foroshande.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            if (txt_foroshande.getText().trim().length() != 0) {
              String cod = "";
              cod = new code_pars().standard(txt_foroshande.getText().trim());
              String n = new code_pars().cod_to_name(cod);
              if (n.trim().length() == 0) {
                JOptionPane.showMessageDialog(null,
                    "\u06a9\u062f \u062d\u0633\u0627\u0628 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f");
                e.consume();
                txt_foroshande.setText("");
                item_no = 16;
                txt_foroshande.requestFocus(true);
              } else {
                txt_foroshande.setText(cod);
                txt_foroshande.setBackground(pub_var.tosi);
                txt_goshayesh.setBackground(Color.yellow.darker());
                item_no = 17;
                txt_goshayesh.requestFocus(true);
              }
            } else {
              txt_foroshande.setBackground(pub_var.tosi);
              txt_goshayesh.setBackground(Color.yellow.darker());
              item_no = 17;
              txt_goshayesh.requestFocus(true);
            }
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;


          case KeyEvent.VK_F1: {
            JDialog hes1;
            hes1 = new def_kala(null, "Parameters", true, true, "", "", 0);
            hes1.setFont(pub_var.times_bold16);
            int x = pub_var.Scr_Size.width - 680;
            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1 = null;
            if (pub_var.kol_cod != 0) {
              String cod = Integer.toString(pub_var.kol_cod).trim() +
                  "-" + Integer.toString(pub_var.moin_cod).trim() +
                  "-" + Integer.toString(pub_var.taf_cod).trim();
              cod = new code_pars().standard(cod);
              txt_foroshande.setText(cod);
              txt_foroshande.setBackground(pub_var.tosi);
              txt_goshayesh.setBackground(Color.yellow.darker());
              item_no = 17;
              txt_goshayesh.requestFocus(true);
            }
            break;
          }
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
        }
      }
    });




    // Code field at item 17, saved in kala_goshayesh. It advances to txt_goshayesh_last_year as
    // item 18.
    txt_goshayesh.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            if (txt_goshayesh.getText().trim().length() != 0) {
              String cod = "";
              cod = new code_pars().standard(txt_goshayesh.getText().trim());
              String n = new code_pars().cod_to_name(cod);
              if (n.trim().length() == 0) {
                JOptionPane.showMessageDialog(null,
                    "\u06a9\u062f \u062d\u0633\u0627\u0628 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f");
                e.consume();
                txt_goshayesh.setText("");
                item_no = 17;
                txt_goshayesh.requestFocus(true);
              } else {
                txt_goshayesh.setText(cod);
                txt_goshayesh.setBackground(pub_var.tosi);
                txt_goshayesh_last_year.setBackground(Color.yellow.darker());
                item_no = 18;
                txt_goshayesh_last_year.requestFocus(true);
              }
            } else {
              txt_goshayesh.setBackground(pub_var.tosi);
              txt_goshayesh_last_year.setBackground(Color.yellow.darker());
              item_no = 18;
              txt_goshayesh_last_year.requestFocus(true);
            }
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;


          case KeyEvent.VK_F1: {
            JDialog hes1;
            hes1 = new def_kala(null, "Parameters", true, true, "", "", 0);
            hes1.setFont(pub_var.times_bold16);
            int x = pub_var.Scr_Size.width - 680;
            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1 = null;
            if (pub_var.kol_cod != 0) {
              String cod = Integer.toString(pub_var.kol_cod).trim() +
                  "-" + Integer.toString(pub_var.moin_cod).trim() +
                  "-" + Integer.toString(pub_var.taf_cod).trim();
              cod = new code_pars().standard(cod);
              txt_goshayesh.setText(cod);
              txt_goshayesh.setBackground(pub_var.tosi);
              txt_goshayesh_last_year.setBackground(Color.yellow.darker());
              item_no = 18;
              txt_goshayesh_last_year.requestFocus(true);
            }
            break;
          }
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
        }
      }
    });
    // Code field at item 18, saved in the takhfif_kh column. It advances to txt_aval_dore as item
    // 19.
    txt_goshayesh_last_year.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            if (txt_goshayesh_last_year.getText().trim().length() != 0) {
              String cod = "";
              cod = new code_pars().standard(txt_goshayesh_last_year.getText().
                                             trim());
              String n = new code_pars().cod_to_name(cod);
              if (n.trim().length() == 0) {
                JOptionPane.showMessageDialog(null,
                    "\u06a9\u062f \u062d\u0633\u0627\u0628 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f");
                e.consume();
                txt_goshayesh_last_year.setText("");
                item_no = 18;
                txt_goshayesh_last_year.requestFocus(true);
              } else {
                txt_goshayesh_last_year.setText(cod);
                txt_goshayesh_last_year.setBackground(pub_var.tosi);
                txt_aval_dore.setBackground(Color.yellow.darker());
                item_no = 19;
                txt_aval_dore.requestFocus(true);
              }
            } else {
              txt_goshayesh_last_year.setBackground(pub_var.tosi);
              txt_aval_dore.setBackground(Color.yellow.darker());
              item_no = 19;
              txt_aval_dore.requestFocus(true);
            }
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;


          case KeyEvent.VK_F1: {
            JDialog hes1;
            hes1 = new def_kala(null, "Parameters", true, true, "", "", 0);
            hes1.setFont(pub_var.times_bold16);
            int x = pub_var.Scr_Size.width - 680;
            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1 = null;
            if (pub_var.kol_cod != 0) {
              String cod = Integer.toString(pub_var.kol_cod).trim() +
                  "-" + Integer.toString(pub_var.moin_cod).trim() +
                  "-" + Integer.toString(pub_var.taf_cod).trim();
              cod = new code_pars().standard(cod);
              txt_goshayesh_last_year.setText(cod);
              txt_goshayesh_last_year.setBackground(pub_var.tosi);
              txt_aval_dore.setBackground(Color.yellow.darker());
              item_no = 19;
              txt_aval_dore.requestFocus(true);
            }
            break;
          }
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
        }
      }
    });
    // Code field at item 19, saved in aval_dore and published as pub_var.mojodi_aval. It advances
    // to txt_kol_ha as item 20.
    txt_aval_dore.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            if (txt_aval_dore.getText().trim().length() != 0) {
              String cod = "";
              cod = new code_pars().standard(txt_aval_dore.getText().trim());
              String n = new code_pars().cod_to_name(cod);
              if (n.trim().length() == 0) {
                JOptionPane.showMessageDialog(null,
                    "\u06a9\u062f \u062d\u0633\u0627\u0628 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f");
                e.consume();
                txt_aval_dore.setText("");
                item_no = 19;
                txt_aval_dore.requestFocus(true);
              } else {
                txt_aval_dore.setText(cod);
                txt_aval_dore.setBackground(pub_var.tosi);
                txt_kol_ha.setBackground(Color.yellow.darker());
                item_no = 20;
                txt_kol_ha.requestFocus(true);
              }
            } else {
              txt_aval_dore.setBackground(pub_var.tosi);
              txt_kol_ha.setBackground(Color.yellow.darker());
              item_no = 20;
              txt_kol_ha.requestFocus(true);
            }
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;

          case KeyEvent.VK_F1: {
            JDialog hes1;
            hes1 = new def_kala(null, "Parameters", true, true, "", "", 0);
            hes1.setFont(pub_var.times_bold16);
            int x = pub_var.Scr_Size.width - 680;
            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1 = null;
            if (pub_var.kol_cod != 0) {
              String cod = Integer.toString(pub_var.kol_cod).trim() +
                  "-" + Integer.toString(pub_var.moin_cod).trim() +
                  "-" + Integer.toString(pub_var.taf_cod).trim();
              cod = new code_pars().standard(cod);
              txt_aval_dore.setText(cod);
              txt_aval_dore.setBackground(pub_var.tosi);
              txt_kol_ha.setBackground(Color.yellow.darker());
              item_no = 20;
              txt_kol_ha.requestFocus(true);
            }
            break;
          }
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
        }
      }
    });

    // Free-text field: Enter moves to item 21 without a code_pars check. Its text is saved in
    // kol_ha and published as pub_var.kol_ha_bed.
    txt_kol_ha.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            txt_kol_ha.setBackground(pub_var.tosi);
            txt_prevent_hes.setBackground(Color.yellow.darker());
            item_no = 21;
            txt_prevent_hes.requestFocus(true);
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
        }
      }
    });
    // Free-text field at item 21, saved in prevent_kol. Enter moves to txt_forosh_no as item 22.
    txt_prevent_hes.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            txt_prevent_hes.setBackground(pub_var.tosi);
            txt_forosh_no.setBackground(Color.yellow.darker());
            item_no = 22;
            txt_forosh_no.requestFocus(true);
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
        }
      }
    });
    // Free-text field at item 22, saved in last_for. Enter moves the highlight onto the first
    // check box as item 23.
    txt_forosh_no.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            txt_forosh_no.setBackground(pub_var.tosi);
            check_box_sodor.setBackground(Color.yellow.darker());
            item_no = 23;
            check_box_sodor.requestFocus(true);
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
        }
      }
    });
    // Enter only moves on to check_box_anba as item 24. Ticking the box is left to the check box's
    // normal Swing handling.
    check_box_sodor.addKeyListener(new java.awt.event.KeyAdapter() {
      // The empty keyTyped and keyReleased only restate the KeyAdapter defaults. The same pair
      // appears on the other check boxes.
      public void keyTyped(KeyEvent e) {}

      public void keyReleased(KeyEvent e) {}

      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            item_no = 24;
            check_box_sodor.setBackground(pub_var.tosi);
            check_box_anba.setBackground(Color.yellow.darker());
            check_box_anba.requestFocus(true);
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
        }
      }
    });

    // Whenever a click leaves both check_box_anba and check_box_tolid ticked, a message is shown
    // and both boxes are cleared, not just the one clicked. The user must then tick the wanted one
    // again.
    check_box_anba.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (check_box_anba.isSelected() && check_box_tolid.isSelected()) {
          JOptionPane.showMessageDialog(null,
                                        "\u0634\u0645\u0627 \u0645\u062c\u0627\u0632 \u0628\u0647 \u0627\u0646\u062a\u062e\u0627\u0628 \u06cc\u06a9\u06cc \u0627\u0632 \u062f\u0648 \u0645\u0648\u0631\u062f < \u0627\u0646\u0628\u0627\u0631 \u0645\u062e\u062a\u0644\u0641 >  \u06cc\u0627  < \u062a\u0648\u0644\u06cc\u062f \u0635\u0646\u0639\u062a\u06cc > \u0645\u06cc\u0628\u0627\u0634\u062f  ");
          check_box_anba.setSelected(false);
          check_box_tolid.setSelected(false);
        }
      }
    });

    // Enter branches on this box. When ticked, focus skips check_box_tolid and goes to
    // check_box_sana as item 26. When clear, focus goes to check_box_tolid as item 25, so the
    // Enter path never visits tolid while anba is ticked.
    check_box_anba.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyTyped(KeyEvent e) {}

      public void keyReleased(KeyEvent e) {}

      public void keyPressed(KeyEvent e) {


        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            if (check_box_anba.isSelected() == true) {
              item_no = 26;
              check_box_anba.setBackground(pub_var.tosi);
              check_box_sana.setBackground(Color.yellow.darker());
              check_box_sana.requestFocus(true);
            } else {
              item_no = 25;
              check_box_anba.setBackground(pub_var.tosi);
              check_box_tolid.setBackground(Color.yellow.darker());
              check_box_tolid.requestFocus(true);
            }
            break;

          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;

          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
        }
      }
    });

    // Same rule as the mouse listener on check_box_anba, attached to the other box so that
    // clicking either one is checked.
    check_box_tolid.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (check_box_anba.isSelected() && check_box_tolid.isSelected()) {
          JOptionPane.showMessageDialog(null,
                                        "\u0634\u0645\u0627 \u0645\u062c\u0627\u0632 \u0628\u0647 \u0627\u0646\u062a\u062e\u0627\u0628 \u06cc\u06a9\u06cc \u0627\u0632 \u062f\u0648 \u0645\u0648\u0631\u062f < \u0627\u0646\u0628\u0627\u0631 \u0645\u062e\u062a\u0644\u0641 >  \u06cc\u0627  < \u062a\u0648\u0644\u06cc\u062f \u0635\u0646\u0639\u062a\u06cc > \u0645\u06cc\u0628\u0627\u0634\u062f  ");
          check_box_anba.setSelected(false);
          check_box_tolid.setSelected(false);
        }
      }
    });

    // Enter moves to check_box_sana as item 26, the same target the ticked branch of
    // check_box_anba uses.
    check_box_tolid.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyTyped(KeyEvent e) {}

      public void keyReleased(KeyEvent e) {}

      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            item_no = 26;
            check_box_tolid.setBackground(pub_var.tosi);
            check_box_sana.setBackground(Color.yellow.darker());
            check_box_sana.requestFocus(true);
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
        }
      }
    });
    // Last check box in the ring. Enter moves to txt_proforma as item 27 in the left column.
    check_box_sana.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyTyped(KeyEvent e) {}

      public void keyReleased(KeyEvent e) {}

      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            check_box_sana.setBackground(pub_var.tosi);
            item_no = 27;
            txt_proforma.setBackground(Color.yellow.darker());
            txt_proforma.requestFocus(true);
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
        }
      }
    });
    // Code field at item 27, advancing to txt_commer as item 28. exit_proc later publishes only
    // the first four characters of its stored text as pub_var.proforma.
    txt_proforma.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            if (txt_proforma.getText().trim().length() != 0) {
              String cod = "";
              cod = new code_pars().standard(txt_proforma.getText().trim());
              String n = new code_pars().cod_to_name(cod);
              if (n.trim().length() == 0) {
                JOptionPane.showMessageDialog(null,
                    "\u06a9\u062f \u062d\u0633\u0627\u0628 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f");
                e.consume();
                txt_proforma.setText("");
                item_no = 27;
                txt_proforma.requestFocus(true);
              } else {
                item_no = 28;
                txt_proforma.setText(cod);
                txt_proforma.setBackground(pub_var.tosi);
                txt_commer.setBackground(Color.yellow.darker());
                txt_commer.requestFocus(true);
              }
            } else {
              item_no = 28;
              txt_proforma.setBackground(pub_var.tosi);
              txt_commer.setBackground(Color.yellow.darker());
              txt_commer.requestFocus(true);
            }
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
          case KeyEvent.VK_F1: {
            JDialog hes1;
            hes1 = new def_kala(null, "Parameters", true, true, "", "", 0);
            hes1.setFont(pub_var.times_bold16);
            int x = pub_var.Scr_Size.width - 680;
            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1 = null;
            if (pub_var.kol_cod != 0) {
              String cod = Integer.toString(pub_var.kol_cod).trim() +
                  "-" + Integer.toString(pub_var.moin_cod).trim() +
                  "-" + Integer.toString(pub_var.taf_cod).trim();
              cod = new code_pars().standard(cod);
              txt_proforma.setText(cod);
              item_no = 28;
              txt_proforma.setBackground(pub_var.tosi);
              txt_commer.setBackground(Color.yellow.darker());
              txt_commer.requestFocus(true);
            }
          }
        }
      }
    });

    // Free-text field at item 28, saved in commer and published as pub_var.customer_yekta. Enter
    // moves to txt_show_ine_kolha as item 29.
    txt_commer.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            item_no = 29;
            txt_commer.setBackground(pub_var.tosi);
            txt_show_ine_kolha.setBackground(Color.yellow.darker());
            txt_show_ine_kolha.requestFocus(true);
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
        }
      }
    });

    // Free-text field at item 29, saved in tax_ir. Enter moves to combo_priner as item 30.
    txt_show_ine_kolha.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            item_no = 30;
            txt_show_ine_kolha.setBackground(pub_var.tosi);
            combo_priner.setBackground(Color.yellow.darker());
            combo_priner.requestFocus(true);
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
        }
      }
    });

    // Enter moves to combo_tarkhis as item 31. The selected index goes to noe_printer.
    combo_priner.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            item_no = 31;
            combo_priner.setBackground(pub_var.tosi);
            combo_tarkhis.setBackground(Color.yellow.darker());
            combo_tarkhis.requestFocus(true);
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
        }
      }
    });

    // Enter moves to combo_tarykh as item 32. The selected index goes to noe_tarkhis.
    combo_tarkhis.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            item_no = 32;
            combo_tarkhis.setBackground(pub_var.tosi);
            combo_tarykh.setBackground(Color.yellow.darker());
            combo_tarykh.requestFocus(true);
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
        }
      }
    });
    // Enter moves to combo_chek_no as item 33. The selected index decides pub_var.persian on save.
    combo_tarykh.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            item_no = 33;
            combo_tarykh.setBackground(pub_var.tosi);
            combo_chek_no.setBackground(Color.yellow.darker());
            combo_chek_no.requestFocus(true);
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
        }
      }
    });
    // Enter moves to the date field txt_aval_sal as item 34.
    combo_chek_no.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            item_no = 34;
            combo_chek_no.setBackground(pub_var.tosi);
            txt_aval_sal.setBackground(Color.yellow.darker());
            txt_aval_sal.requestFocus(true);
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
        }
      }
    });
    // The date is typed part by part (day, month, year); "part" tracks which one is expected next.
    txt_aval_sal.addKeyListener(new java.awt.event.KeyAdapter() {
      // Listener-local state that survives between key presses. m serves as both the scratch text
      // and the message text, roz and mah hold the parsed day and month, and sal the year. part
      // only ever moves forward from 1 to 4, so once a date is complete, editing it again goes
      // only through the length test.
      String m = "";
      int sal = 0, mah = 0, roz = 0, part = 1, temp = 0, str_len = 0;
      public void keyPressed(KeyEvent e) {
        // Escape here calls exit_proc(-1), which discards edits just as 1 does. Unlike the other
        // fields, it leaves pub_var.kol_cod unchanged.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            exit_proc( - 1);
        }
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          // Text of 8 characters (a two-digit year with two slashes and two two-digit parts) or 10
          // characters (a four-digit year) counts as a complete date. It jumps to part 4 and moves
          // focus to txt_vared_cod_2_last as item 35, whatever part was expected.
          if ( (txt_aval_sal.getText().trim().length() == 8) ||
              (txt_aval_sal.getText().trim().length() == 10)) {
            part = 4;
            item_no = 35;
            txt_aval_sal.setBackground(pub_var.tosi);
            txt_vared_cod_2_last.setBackground(Color.yellow.darker());
            txt_vared_cod_2_last.requestFocus(true);
          }
          // part 4 has no case, so after a complete date the switch does nothing on later Enter
          // presses.
          switch (part) {
            case 1:
              // Integer.parseInt throws NumberFormatException on empty or non-digit text, and
              // nothing here catches it, so a bad first entry aborts this handler.
              temp = Integer.parseInt(txt_aval_sal.getText().trim());
              // Days above 31 are rejected regardless of month. The field is cleared, peigam shows
              // the message modally, and part stays 1 for the next try.
              if (temp > 31) {
                txt_aval_sal.setText("");
                m = "\u0628\u06cc\u0634\u062a\u0631 \u0627\u0632";
                m = m + " 31 ";
                m = m + "\u0631\u0648\u0632 \u0645\u0648\u0631\u062f \u0642\u0628\u0648\u0644 \u0646\u0645\u06cc\u0628\u0627\u0634\u062f";
                JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295,
                                              230);
                Conf_dlg.setVisible(true);
              } else {
                roz = Integer.parseInt(txt_aval_sal.getText().trim());
                part = 2;
                // A one-digit day gains a leading zero, so "5" becomes "/05" while "15" becomes
                // "/15". The slash goes in front because the month is typed before it next.
                if ( (roz < 10) && (txt_aval_sal.getText().trim().length() == 1)) {
                  txt_aval_sal.setText("/0" + txt_aval_sal.getText().trim());
                } else {
                  txt_aval_sal.setText("/" + txt_aval_sal.getText().trim());
                }
                // The changed key code is seen by the text field's own key bindings after this
                // listener, so the Home binding moves the caret to the start of the text, where
                // the month is typed.
                e.setKeyCode(KeyEvent.VK_HOME);
              }
              // Returning here keeps the month and year cases from running on the same key press
              // that accepted the day.
              return;
            case 2:

              // The day part "/dd" is 3 characters, so str_len counts the month digits typed in
              // front of it. A result of 0 means nothing new was typed and the Enter is ignored.
              m = txt_aval_sal.getText().trim();
              str_len = m.length() - 3;
              mah = 0;
              switch (str_len) {
                case 0:
                  break;
                case 1:
                  // A single month digit d typed before "/dd" becomes "/0d/dd". The caret again
                  // goes to the start, ready for the year.
                  mah = Integer.parseInt(substr(m, 1, 1));
                  part = 3;
                  txt_aval_sal.setText("/0" + txt_aval_sal.getText().trim());
                  e.setKeyCode(KeyEvent.VK_HOME);
                  break;
                case 2:
                  mah = Integer.parseInt(substr(m, 1, 2));

                  // A two-digit month above 12 shows a message. The text is kept and part stays 2,
                  // so the user must edit the month and press Enter again.
                  if (mah > 12) {
                    m = "\u062a\u0639\u062f\u0627\u062f \u0645\u0627\u0647 \u062f\u0631 \u0633\u0627\u0644 \u0628\u06cc\u0634\u062a\u0631 \u0627\u0632";
                    m = m + " 12 ";
                    m = m + "\u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f";
                    JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295,
                                                  230);
                    Conf_dlg.setVisible(true);
                    break;
                  }
                  part = 3;
                  txt_aval_sal.setText("/" + txt_aval_sal.getText().trim());
                  e.setKeyCode(KeyEvent.VK_HOME);
                  break;
                // Three or more month digits give the same message as a month above 12 and leave
                // part at 2.
                default:
                  m = "\u062a\u0639\u062f\u0627\u062f \u0645\u0627\u0647 \u062f\u0631 \u0633\u0627\u0644 \u0628\u06cc\u0634\u062a\u0631 \u0627\u0632";
                  m = m + " 12 ";
                  m = m + "\u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f";
                  JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295,
                                                230);
                  Conf_dlg.setVisible(true);
                  break;
              }
            case 3:
              m = txt_aval_sal.getText().trim();
              // Day and month with their two slashes fill 6 characters, so str_len counts the year
              // digits typed in front of them.
              str_len = m.length() - 6;
              sal = 0;
              switch (str_len) {
                case 0:
                  break;
                case 1:
                // One or three year digits are rejected with a message, and part stays 3.
                case 3:
                  m = "\u0633\u0627\u0644 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f";
                  JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295,
                                                230);
                  Conf_dlg.setVisible(true);
                  break;
                // Two or four year digits are accepted. part becomes 4 and focus moves to
                // txt_vared_cod_2_last as item 35, the same move the length test at the top makes.
                case 2:
                case 4:
                  if (str_len == 8) {
                    sal = Integer.parseInt(substr(m, 1, 2));
                  } else {
                    sal = Integer.parseInt(substr(m, 1, 4));
                  }
                  part = 4;
                  e.setKeyCode(KeyEvent.VK_HOME);
                  item_no = 35;
                  txt_aval_sal.setBackground(pub_var.tosi);
                  txt_vared_cod_2_last.setBackground(Color.yellow.darker());
                  txt_vared_cod_2_last.requestFocus(true);
                  break;
                default:

                  JDialog Con_dlg = new peigam(null, "Invalid",
                                               "\u0633\u0627\u0644 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f", true, 295,
                                               230);
                  Con_dlg.setVisible(true);
                  break;
              }

          }
        }
      }

      public void keyTyped(KeyEvent e) {}

      public void keyReleased(KeyEvent e) {}
    });

    // Code field at item 35, saved in kala_varedat_2_last. It advances to txt_vared_cod_x_last as
    // item 36.
    txt_vared_cod_2_last.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER: {
            String cod = "";
            if (txt_vared_cod_2_last.getText().trim().length() != 0) {
              cod = new code_pars().standard(txt_vared_cod_2_last.getText().trim());
              String n = new code_pars().cod_to_name(cod);
              if (n.trim().length() == 0) {
                JOptionPane.showMessageDialog(null,
                    "\u06a9\u062f \u062d\u0633\u0627\u0628 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f");
                e.consume();
                // A rejected code empties the field. exit_proc writes four spaces for an empty
                // field, and pub_var.kala_varedat_2_last then gets four spaces.
                txt_vared_cod_2_last.setText("");
                item_no = 35;
                txt_vared_cod_2_last.requestFocus(true);
              } else {
                item_no = 36;
                txt_vared_cod_2_last.setText(cod);
                txt_vared_cod_2_last.setBackground(pub_var.tosi);
                txt_vared_cod_x_last.setBackground(Color.yellow.darker());
                txt_vared_cod_x_last.requestFocus(true);
              }
            } else {
              item_no = 36;
              // In this blank branch cod is still "", so the field's single space is replaced by
              // an empty string. The save result is the same four-space placeholder.
              txt_vared_cod_2_last.setText(cod);
              txt_vared_cod_2_last.setBackground(pub_var.tosi);
              txt_vared_cod_x_last.setBackground(Color.yellow.darker());
              txt_vared_cod_x_last.requestFocus(true);
            }
            break;
          }
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
          case KeyEvent.VK_F1: {
            JDialog hes1;
            hes1 = new def_kala(null, "Parameters", true, true, "", "", 0);
            hes1.setFont(pub_var.times_bold16);
            int x = pub_var.Scr_Size.width - 680;
            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1 = null;
            if (pub_var.kol_cod != 0) {
              String cod = Integer.toString(pub_var.kol_cod).trim() +
                  "-" + Integer.toString(pub_var.moin_cod).trim() +
                  "-" + Integer.toString(pub_var.taf_cod).trim();
              cod = new code_pars().standard(cod);
              txt_vared_cod_2_last.setText(cod);
              item_no = 36;
              txt_vared_cod_2_last.setText(cod);
              txt_vared_cod_2_last.setBackground(pub_var.tosi);
              txt_vared_cod_x_last.setBackground(Color.yellow.darker());
              txt_vared_cod_x_last.requestFocus(true);
            }
          }
        }
      }
    });

    // Code field at item 36, saved in kala_varedat_x_last. It advances to txt_vared_cod_y_last as
    // item 37.
    txt_vared_cod_x_last.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER: {
            String cod = "";
            if (txt_vared_cod_x_last.getText().trim().length() != 0) {
              cod = new code_pars().standard(txt_vared_cod_x_last.getText().trim());
              String n = new code_pars().cod_to_name(cod);
              if (n.trim().length() == 0) {
                JOptionPane.showMessageDialog(null,
                    "\u06a9\u062f \u062d\u0633\u0627\u0628 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f");
                e.consume();
                txt_vared_cod_x_last.setText("");
                item_no = 36;
                txt_vared_cod_x_last.requestFocus(true);
              } else {
                item_no = 37;
                txt_vared_cod_x_last.setText(cod);
                txt_vared_cod_x_last.setBackground(pub_var.tosi);
                txt_vared_cod_y_last.setBackground(Color.yellow.darker());
                txt_vared_cod_y_last.requestFocus(true);
              }
            } else {
              item_no = 37;
              txt_vared_cod_x_last.setText(cod);
              txt_vared_cod_x_last.setBackground(pub_var.tosi);
              txt_vared_cod_y_last.setBackground(Color.yellow.darker());
              txt_vared_cod_y_last.requestFocus(true);
            }
            break;
          }
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
          case KeyEvent.VK_F1: {
            JDialog hes1;
            hes1 = new def_kala(null, "Parameters", true, true, "", "", 0);
            hes1.setFont(pub_var.times_bold16);
            int x = pub_var.Scr_Size.width - 680;
            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1 = null;
            if (pub_var.kol_cod != 0) {
              String cod = Integer.toString(pub_var.kol_cod).trim() +
                  "-" + Integer.toString(pub_var.moin_cod).trim() +
                  "-" + Integer.toString(pub_var.taf_cod).trim();
              cod = new code_pars().standard(cod);
              txt_vared_cod_x_last.setText(cod);
              item_no = 37;
              txt_vared_cod_x_last.setText(cod);
              txt_vared_cod_x_last.setBackground(pub_var.tosi);
              txt_vared_cod_y_last.setBackground(Color.yellow.darker());
              txt_vared_cod_y_last.requestFocus(true);
            }
          }
        }
      }
    });


    // Code field at item 37, saved in kala_varedat_y_last. It advances to txt_kharidar as item 38.
    txt_vared_cod_y_last.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER: {
            String cod = "";
            if (txt_vared_cod_y_last.getText().trim().length() != 0) {
              cod = new code_pars().standard(txt_vared_cod_y_last.getText().trim());
              String n = new code_pars().cod_to_name(cod);
              if (n.trim().length() == 0) {
                JOptionPane.showMessageDialog(null,
                    "\u06a9\u062f \u062d\u0633\u0627\u0628 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f");
                e.consume();
                txt_vared_cod_y_last.setText("");
                item_no = 37;
                txt_vared_cod_y_last.requestFocus(true);
              } else {
                item_no = 38;
                txt_vared_cod_y_last.setText(cod);
                txt_vared_cod_y_last.setBackground(pub_var.tosi);
                txt_kharidar.setBackground(Color.yellow.darker());
                txt_kharidar.requestFocus(true);
              }
            } else {
              item_no = 38;
              txt_vared_cod_y_last.setText(cod);
              txt_vared_cod_y_last.setBackground(pub_var.tosi);
              txt_kharidar.setBackground(Color.yellow.darker());
              txt_kharidar.requestFocus(true);
            }
            break;
          }
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
          case KeyEvent.VK_F1: {
            JDialog hes1;
            hes1 = new def_kala(null, "Parameters", true, true, "", "", 0);
            hes1.setFont(pub_var.times_bold16);
            int x = pub_var.Scr_Size.width - 680;
            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1 = null;
            if (pub_var.kol_cod != 0) {
              String cod = Integer.toString(pub_var.kol_cod).trim() +
                  "-" + Integer.toString(pub_var.moin_cod).trim() +
                  "-" + Integer.toString(pub_var.taf_cod).trim();
              cod = new code_pars().standard(cod);
              txt_vared_cod_y_last.setText(cod);
              item_no = 38;
              txt_vared_cod_y_last.setText(cod);
              txt_vared_cod_y_last.setBackground(pub_var.tosi);
              txt_kharidar.setBackground(Color.yellow.darker());
              txt_kharidar.requestFocus(true);
            }
          }
        }
      }
    });


    // Code field at item 38, saved in kharidar_c. It advances to txt_forosh as item 39.
    txt_kharidar.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER: {
            String cod = "";
            if (txt_kharidar.getText().trim().length() != 0) {
              cod = new code_pars().standard(txt_kharidar.getText().trim());
              String n = new code_pars().cod_to_name(cod);
              if (n.trim().length() == 0) {
                JOptionPane.showMessageDialog(null,
                    "\u06a9\u062f \u062d\u0633\u0627\u0628 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f");
                e.consume();
                txt_kharidar.setText("");
                item_no = 38;
                txt_kharidar.requestFocus(true);
              } else {
                item_no = 39;
                txt_kharidar.setText(cod);
                txt_kharidar.setBackground(pub_var.tosi);
                txt_forosh.setBackground(Color.yellow.darker());
                txt_forosh.requestFocus(true);
              }
            } else {
              item_no = 39;
              txt_kharidar.setText(cod);
              txt_kharidar.setBackground(pub_var.tosi);
              txt_forosh.setBackground(Color.yellow.darker());
              txt_forosh.requestFocus(true);
            }
            break;
          }
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
          case KeyEvent.VK_F1: {
            JDialog hes1;
            hes1 = new def_kala(null, "Parameters", true, true, "", "", 0);
            hes1.setFont(pub_var.times_bold16);
            int x = pub_var.Scr_Size.width - 680;
            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1 = null;
            if (pub_var.kol_cod != 0) {
              String cod = Integer.toString(pub_var.kol_cod).trim() +
                  "-" + Integer.toString(pub_var.moin_cod).trim() +
                  "-" + Integer.toString(pub_var.taf_cod).trim();
              cod = new code_pars().standard(cod);
              txt_kharidar.setText(cod);
              item_no = 39;
              txt_kharidar.setText(cod);
              txt_kharidar.setBackground(pub_var.tosi);
              txt_forosh.setBackground(Color.yellow.darker());
              txt_forosh.requestFocus(true);
            }
          }
        }
      }
    });



    // Code field at item 39, saved in forosh_c. It advances to the free-text address field as item
    // 40.
    txt_forosh.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER: {
            String cod = "";
            if (txt_forosh.getText().trim().length() != 0) {
              cod = new code_pars().standard(txt_forosh.getText().trim());
              String n = new code_pars().cod_to_name(cod);
              if (n.trim().length() == 0) {
                JOptionPane.showMessageDialog(null,
                    "\u06a9\u062f \u062d\u0633\u0627\u0628 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f");
                e.consume();
                txt_forosh.setText("");
                item_no = 39;
                txt_forosh.requestFocus(true);
              } else {
                item_no = 40;
                txt_forosh.setText(cod);
                txt_forosh.setBackground(pub_var.tosi);
                txt_adr.setBackground(Color.yellow.darker());
                txt_adr.requestFocus(true);
              }
            } else {
              item_no = 40;
              txt_forosh.setText(cod);
              txt_forosh.setBackground(pub_var.tosi);
              txt_adr.setBackground(Color.yellow.darker());
              txt_adr.requestFocus(true);
            }
            break;
          }
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F1: {
            JDialog hes1;
            hes1 = new def_kala(null, "Parameters", true, true, "", "", 0);
            hes1.setFont(pub_var.times_bold16);
            int x = pub_var.Scr_Size.width - 680;
            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1 = null;
            if (pub_var.kol_cod != 0) {
              String cod = Integer.toString(pub_var.kol_cod).trim() +
                  "-" + Integer.toString(pub_var.moin_cod).trim() +
                  "-" + Integer.toString(pub_var.taf_cod).trim();
              cod = new code_pars().standard(cod);
              txt_forosh.setText(cod);
              item_no = 40;
              txt_forosh.setText(cod);
              txt_forosh.setBackground(pub_var.tosi);
              txt_adr.setBackground(Color.yellow.darker());
              txt_adr.requestFocus(true);
            }
            break;
          }
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
        }
      }
    });

    // Free-text field at item 40, saved in adr. Enter moves to txt_tel as item 41.
    txt_adr.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            item_no = 41;
            txt_adr.setBackground(pub_var.tosi);
            txt_tel.setBackground(Color.yellow.darker());
            txt_tel.requestFocus(true);
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
        }
      }
    });
    // Enter on the last field wraps round to txt_dar_cod and item 1, so the ring can be walked
    // again. Saving still needs F2 or the save button.
    txt_tel.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            item_no = 1;
            txt_tel.setBackground(pub_var.tosi);
            txt_dar_cod.setBackground(Color.yellow.darker());
            txt_dar_cod.requestFocus(true);
            break;
          case KeyEvent.VK_ESCAPE:
            pub_var.kol_cod = 0;
            exit_proc(1);
            break;
          case KeyEvent.VK_F2:
            exit_proc(0);
            break;
        }
      }
    });
    // Same effect as F2: exit_proc(0) writes every input back, publishes the values and closes the
    // dialog.
    butt_sabt.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        exit_proc(0);
      }
    });
    // Same effect as Escape, except that it does not zero pub_var.kol_cod before calling
    // exit_proc(1).
    butt_enseraf.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        exit_proc(1);
      }
    });
    addWindowListener(new java.awt.event.WindowAdapter() {
      // Closing from the title bar discards the edits through exit_proc(1), which hides and
      // disposes the dialog itself.
      public void windowClosing(WindowEvent e) {
        exit_proc(1);
      }

      // Runs each time this dialog becomes the active window again, for example after a modal
      // def_kala, peigam or message window it opened is closed. item_no picks the input to focus,
      // and only case 1 also restores the highlight colour.
      public void windowActivated(WindowEvent e) {
        switch (item_no) {
          case 1:
            txt_dar_cod.setBackground(Color.yellow.darker());
            txt_dar_cod.requestFocus(true);
            break;
          case 2:
            txt_par_cod.requestFocus(true);
            break;
          case 3:
            txt_kala_cod.requestFocus(true);
            break;
          case 4:
            txt_nazd_cod.requestFocus(true);
            break;
          case 5:
            txt_bank_cod.requestFocus(true);
            break;
          case 6:
            txt_bar_cod.requestFocus(true);
            break;
          case 7:
            txt_sandogh_cod.requestFocus(true);
            break;
          case 8:
            txt_vaseteh_cod.requestFocus(true);
            break;
          case 9:
            combo_noe.requestFocus(true);
            break;
          case 10:
            txt_avarez_cod.requestFocus(true);
            break;
          case 11:
            txt_darsad_avarez.requestFocus(true);
            break;
          case 12:
            txt_darsad_sod.requestFocus(true);
            break;
          case 13:
            combo_fi.requestFocus(true);
            break;
          case 14:
            txt_vared_cod.requestFocus(true);
            break;
          case 15:
            txt_hazine_hogog.requestFocus(true);
            break;
          case 16:
            txt_foroshande.requestFocus(true);
            break;
          case 17:
            txt_goshayesh.requestFocus(true);
            break;
          case 18:
            txt_goshayesh_last_year.requestFocus(true);
            break;
          case 19:
            txt_aval_dore.requestFocus(true);
            break;
          case 20:
            txt_kol_ha.requestFocus(true);
            break;
          case 21:
            txt_prevent_hes.requestFocus(true);
            break;
          case 22:
            txt_forosh_no.requestFocus(true);
            break;
          case 23:
            check_box_sodor.requestFocus(true);
            break;
          case 24:
            check_box_anba.requestFocus(true);
            break;
          case 25:
            check_box_tolid.requestFocus(true);
            break;
          case 26:
            check_box_sana.requestFocus(true);
            break;
          case 27:
            txt_proforma.requestFocus(true);
            break;
          case 28:
            txt_commer.requestFocus(true);
            break;
          case 29:
            txt_show_ine_kolha.requestFocus(true);
            break;
          case 30:
            combo_priner.requestFocus(true);
            break;
          case 31:
            combo_tarkhis.requestFocus(true);
            break;
          case 32:
            combo_tarykh.requestFocus(true);
            break;
          case 33:
            combo_chek_no.requestFocus(true);
            break;

          case 34:
            txt_aval_sal.requestFocus(true);
            break;

          case 35:
            txt_vared_cod_2_last.requestFocus(true);
            break;
          case 36:
            txt_vared_cod_x_last.requestFocus(true);
            break;
          case 37:
            txt_vared_cod_y_last.requestFocus(true);
            break;
          case 38:
            txt_kharidar.requestFocus(true);
            break;
          case 39:
            txt_forosh.requestFocus(true);
            break;
          case 40:
            txt_adr.requestFocus(true);
            break;
          case 41:
            txt_tel.requestFocus(true);
            break;
        }
      }
    });
    // The loaded values replace the defaults set above. Because this call is inside jbInit, a
    // database error here is reported by the constructor's catch, and pack is skipped.
    read_data();
    // The dialog is not yet visible, so this request may not take effect. When the window is first
    // activated, windowActivated with item_no 1 focuses this field again and adds the highlight.
    txt_dar_cod.requestFocus(true);
  }
     // 1-based substring of length tol
     static String substr(String in,int beg,int tol)
     { return in.substring(beg-1,beg+tol-1); }
    /**
     * Shows an optional wait window, reads the first row of the parameters table into every input,
     * and then turns blank text into a single space for most fields before closing the dataset.
     */
    public void read_data()
    {
        
        // The wait window is created only when pub_var.test_http() is true, and the same test
        // guards its disposal at the end. update(getGraphics()) paints it immediately so it is
        // drawn before the blocking query starts.
        JDialog pw=null;
        if(pub_var.test_http())
        {
          pw=new please_wait(null,"خواندن اطلاعات",false);
         pw.setVisible(true);
         pw.update(pw.getGraphics());
 
        }
        pub_var.query(qds_para,"select * from parameters ");
        qds_para.open();
        // Marks the first column of the result as the row identifier for this load. exit_proc
        // names asnad_dar for the same purpose when it saves.
        qds_para.setRowId(qds_para.getColumn(0).getColumnName(),true);
        // Only the first row is read; any further rows in parameters are never shown or changed by
        // this dialog.
        qds_para.first();
        // Column names and field names do not match one to one: txt_foroshande loads ashkhas and
        // txt_goshayesh_last_year loads takhfif_kh. exit_proc writes each field back to the same
        // column it was loaded from.
        txt_foroshande.setText(qds_para.getString("ashkhas"));
        txt_goshayesh_last_year.setText(qds_para.getString("takhfif_kh"));
        txt_vared_cod.setText(qds_para.getString("kala_varedat"));
        txt_vared_cod_2_last.setText(qds_para.getString("kala_varedat_2_last"));
        txt_vared_cod_x_last.setText(qds_para.getString("kala_varedat_x_last"));
        txt_vared_cod_y_last.setText(qds_para.getString("kala_varedat_y_last"));
        txt_kharidar.setText(qds_para.getString("kharidar_c"));
        txt_forosh.setText(qds_para.getString("forosh_c"));
        txt_avarez_cod.setText(qds_para.getString("avarez"));
        txt_goshayesh.setText(qds_para.getString("kala_goshayesh"));
        txt_kala_cod.setText(qds_para.getString("kalaha"));
        txt_darsad_avarez.setText(qds_para.getString("dar_avarez"));
        txt_dar_cod.setText(qds_para.getString("asnad_dar"));
        txt_par_cod.setText(qds_para.getString("asnad_par"));
        txt_nazd_cod.setText(qds_para.getString("nazd_bank"));
        txt_bank_cod.setText(qds_para.getString("bank"));
        txt_bar_cod.setText(qds_para.getString("chk_bar"));
        txt_sandogh_cod.setText(qds_para.getString("sandogh"));
        txt_vaseteh_cod.setText(qds_para.getString("vasete"));
        // Stored indexes go straight to setSelectedIndex, which throws IllegalArgumentException
        // for a value outside the combo's entries. For example, 3 in the two-entry combo_priner
        // would stop read_data at that line.
        combo_noe.setSelectedIndex(qds_para.getInt("noe_fi"));
        combo_fi.setSelectedIndex(qds_para.getInt("format_forosh"));
        combo_priner.setSelectedIndex(qds_para.getInt("noe_printer"));
        combo_tarkhis.setSelectedIndex(qds_para.getInt("noe_tarkhis"));
        combo_tarykh.setSelectedIndex(qds_para.getInt("noe_tarykh"));
        combo_chek_no.setSelectedIndex(qds_para.getInt("baravat_par_chk_no"));
        combo_chek_no_maz.setSelectedIndex(qds_para.getInt("mazrae"));
        txt_darsad_sod.setText(qds_para.getString("dar_sod"));
        txt_aval_sal.setText(qds_para.getString("date_milady_in_first_noroz"));
        check_box_sodor.setSelected(qds_para.getBoolean("sodor_sanad"));
        check_box_anba.setSelected(qds_para.getBoolean("multy_anbar"));
        // Taken from the database row rather than the check box, so a later mouse click that
        // clears the box does not change the snapshot.
        last_multy_anbar=qds_para.getBoolean("multy_anbar");
        check_box_tolid.setSelected(qds_para.getBoolean("tolid_sanaty"));
        last_tolid_sanaty=qds_para.getBoolean("tolid_sanaty");
        check_box_sana.setSelected(qds_para.getBoolean("form_sanad"));
        txt_hazine_hogog.setText(qds_para.getString("hazine_hogog"));
        txt_aval_dore.setText(qds_para.getString("aval_dore"));
        txt_prevent_hes.setText(qds_para.getString("prevent_kol"));
        txt_forosh_no.setText(qds_para.getString("last_for"));
        txt_show_ine_kolha.setText(qds_para.getString("tax_ir"));
        txt_kol_ha.setText(qds_para.getString("kol_ha"));
        txt_proforma.setText(qds_para.getString("proforma"));
        txt_commer.setText(qds_para.getString("commer"));
        txt_adr.setText(qds_para.getString("adr"));
        txt_tel.setText(qds_para.getString("tel"));
        txt_shenase.setText(qds_para.getString("shenase"));
        txt_tozihat.setText(qds_para.getString("tozihat"));
        // The blank-to-space rule is applied to most fields. txt_vared_cod_2_last, _x_last,
        // _y_last, txt_prevent_hes, txt_forosh_no, txt_show_ine_kolha, txt_adr, txt_tel and
        // txt_aval_sal are not in this list, so a blank stored value leaves them holding whatever
        // getString returned.
        if((txt_proforma.getText().trim()).length()==0)
        { txt_proforma.setText(" "); }
        
        if((txt_commer.getText().trim()).length()==0)
        { txt_commer.setText(" "); }
        
        if((txt_kala_cod.getText().trim()).length()==0)
        { txt_kala_cod.setText(" "); }
        if((txt_vared_cod.getText().trim()).length()==0)
        { txt_vared_cod.setText(" "); }
        if((txt_dar_cod.getText().trim()).length()==0)
        { txt_dar_cod.setText(" "); }
        if((txt_par_cod.getText().trim()).length()==0)
        { txt_par_cod.setText(" "); }
        if((txt_nazd_cod.getText().trim()).length()==0)
        { txt_nazd_cod.setText(" "); }
        if((txt_bank_cod.getText().trim()).length()==0)
        { txt_bank_cod.setText(" "); }
        if((txt_bar_cod.getText().trim()).length()==0)
        { txt_bar_cod.setText(" "); }
        if((txt_sandogh_cod.getText().trim()).length()==0)
        { txt_sandogh_cod.setText(" "); }
        if((txt_vaseteh_cod.getText().trim()).length()==0)
        { txt_vaseteh_cod.setText(" "); }
        if((txt_avarez_cod.getText().trim()).length()==0)
        { txt_avarez_cod.setText(" "); }
        if((txt_darsad_avarez.getText().trim()).length()==0)
        { txt_darsad_avarez.setText(" "); }
        if((txt_darsad_sod.getText().trim()).length()==0)
        { txt_darsad_sod.setText(" "); }
        if((check_box_sodor.getText().trim()).length()==0)
        { check_box_sodor.setText(" "); }
        if((check_box_anba.getText().trim()).length()==0)
        { check_box_anba.setText(" "); }
        if((check_box_sana.getText().trim()).length()==0)
        { check_box_sana.setText(" "); }
        if((txt_hazine_hogog.getText().trim()).length()==0)
        { txt_hazine_hogog.setText(" "); }
        if((txt_foroshande.getText().trim()).length()==0)
        { txt_foroshande.setText(" "); }
        if((txt_goshayesh_last_year.getText().trim()).length()==0)
        { txt_goshayesh_last_year.setText(" "); }
        if((txt_aval_dore.getText().trim()).length()==0)
        { txt_aval_dore.setText(" "); }
        if((txt_kol_ha.getText().trim()).length()==0)
        { txt_kol_ha.setText(" "); }
        if((txt_goshayesh.getText().trim()).length()==0)
        { txt_goshayesh.setText(" "); }
        if((txt_kharidar.getText().trim()).length()==0)
        { txt_kharidar.setText(" "); }
        if((txt_forosh.getText().trim()).length()==0)
        { txt_forosh.setText(" "); }
        if((txt_shenase.getText().trim()).length()==0)
        { txt_shenase.setText(" "); }
        if((txt_tozihat.getText().trim()).length()==0)
        { txt_tozihat.setText(" "); }
        
        // Closing here means exit_proc must open the dataset again, and it re-runs the query
        // before writing.
        qds_para.close();
        if(pub_var.test_http())
        {
          // Uses the same pub_var.test_http() condition as the creation above, so the wait window
          // is disposed only in the case where it was created.
          pw.dispose();
         
        }
    }
  
    /**
     * Called with 0 to save and with any other value to discard. Saving re-queries the row, writes
     * every input with blanks replaced by placeholders, copies the stored values into pub_var, and
     * commits with saveChanges. Every path except the exit branch ends by hiding and disposing the
     * dialog.
     */
    public void exit_proc(int kodom)
    {
        try
        {
            if(kodom==0)
            {
   // Closing before the query is re-run means the row is read fresh from the database. Edits are
   // then applied to that copy instead of the one read_data loaded.
   qds_para.close();
        pub_var.query(qds_para,"select * from parameters ");
        qds_para.open(); 
                // Names asnad_dar as the row id for this save, where read_data used whatever
                // column came first.
                qds_para.setRowId("asnad_dar",true);
                qds_para.first();
                
                
                
                // A blank input is written as four spaces, never as an empty string. Non-blank
                // text is written untrimmed, so a code keeps exactly the form code_pars.standard
                // gave it.
                if((txt_dar_cod.getText().trim()).length()!=0)
                { qds_para.setString("asnad_dar",txt_dar_cod.getText()); }
                else
                { qds_para.setString("asnad_dar","    "); }
                
                if((txt_par_cod.getText().trim()).length()!=0)
                { qds_para.setString("asnad_par",txt_par_cod.getText()); }
                else
                { qds_para.setString("asnad_par","    "); }
                
                if((txt_kala_cod.getText().trim()).length()!=0)
                { qds_para.setString("kalaha",txt_kala_cod.getText()); }
                else
                { qds_para.setString("kalaha","    "); }
                
                
                                if((txt_vared_cod.getText().trim()).length()!=0)
                { qds_para.setString("kala_varedat",txt_vared_cod.getText()); }
                else
                { qds_para.setString("kala_varedat","    "); }
                                
                                if((txt_vared_cod_2_last.getText().trim()).length()!=0)
                { qds_para.setString("kala_varedat_2_last",txt_vared_cod_2_last.getText()); }
                else
                { qds_para.setString("kala_varedat_2_last","    "); }
                
                                if((txt_vared_cod_x_last.getText().trim()).length()!=0)
                { qds_para.setString("kala_varedat_x_last",txt_vared_cod_x_last.getText()); }
                else
                { qds_para.setString("kala_varedat_x_last","    "); }
                                
                                 if((txt_vared_cod_y_last.getText().trim()).length()!=0)
                { qds_para.setString("kala_varedat_y_last",txt_vared_cod_y_last.getText()); }
                else
                { qds_para.setString("kala_varedat_y_last","    "); }
                                
                if((txt_nazd_cod.getText().trim()).length()!=0)
                { qds_para.setString("nazd_bank",txt_nazd_cod.getText()); }
                else
                { qds_para.setString("nazd_bank","    "); }
                
                if((txt_bank_cod.getText().trim()).length()!=0)
                { qds_para.setString("bank",txt_bank_cod.getText()); }
                else
                { qds_para.setString("bank","    "); }
                
                if((txt_bar_cod.getText().trim()).length()!=0)
                { qds_para.setString("chk_bar",txt_bar_cod.getText()); }
                else
                { qds_para.setString("chk_bar","    "); }
                
                if((txt_sandogh_cod.getText().trim()).length()!=0)
                { qds_para.setString("sandogh",txt_sandogh_cod.getText()); }
                else
                { qds_para.setString("sandogh","    "); }
                
                if((txt_vaseteh_cod.getText().trim()).length()!=0)
                { qds_para.setString("vasete",txt_vaseteh_cod.getText()); }
                else
                { qds_para.setString("vasete","    "); }
                
                if((txt_kharidar.getText().trim()).length()!=0)
                { qds_para.setString("kharidar_c",txt_kharidar.getText()); }
                else
                { qds_para.setString("kharidar_c","    "); }
                
                if((txt_forosh.getText().trim()).length()!=0)
                { qds_para.setString("forosh_c",txt_forosh.getText()); }
                else
                { qds_para.setString("forosh_c","    "); }
                
                
                // Combo selections are stored as plain int indexes, so the entry order set in
                // jbInit is part of the meaning of each stored number.
                qds_para.setInt("noe_fi",combo_noe.getSelectedIndex());
                qds_para.setInt("noe_printer",combo_priner.getSelectedIndex());
                qds_para.setInt("noe_tarkhis",combo_tarkhis.getSelectedIndex());
                qds_para.setInt("noe_tarykh",combo_tarykh.getSelectedIndex());
                qds_para.setInt("baravat_par_chk_no",combo_chek_no.getSelectedIndex());
                qds_para.setInt("mazrae",combo_chek_no_maz.getSelectedIndex());
                qds_para.setInt("format_forosh",combo_fi.getSelectedIndex());
                // The date column gets a single space when blank, unlike the four-space
                // placeholder used for the code columns.
                if((txt_aval_sal.getText().trim()).length()!=0)
                { qds_para.setString("date_milady_in_first_noroz",txt_aval_sal.getText()); }
                else
                { qds_para.setString("date_milady_in_first_noroz"," "); }
                
                
                if((txt_avarez_cod.getText().trim()).length()!=0)
                { qds_para.setString("avarez",txt_avarez_cod.getText()); }
                else
                { qds_para.setString("avarez","    "); }
                
                // Both percentage columns are written trimmed, while most other text columns keep
                // their surrounding spaces.
                if((txt_darsad_avarez.getText().trim()).length()!=0)
                { qds_para.setString("dar_avarez",txt_darsad_avarez.getText().trim()); }
                
                else
                { qds_para.setString("dar_avarez","    "); }
                
                
                 if((txt_darsad_sod.getText().trim()).length()!=0)
                { qds_para.setString("dar_sod",txt_darsad_sod.getText().trim()); }
                
                else
                { qds_para.setString("dar_sod","    "); }
                // Check box states are written as booleans with no blank handling. The mouse
                // listeners are what keep multy_anbar and tolid_sanaty from both being stored
                // true.
                qds_para.setBoolean("sodor_sanad",check_box_sodor.isSelected());
                
                
                
                
                qds_para.setBoolean("multy_anbar",check_box_anba.isSelected());
                qds_para.setBoolean("tolid_sanaty",check_box_tolid.isSelected());
                qds_para.setBoolean("form_sanad",check_box_sana.isSelected());
                
                
                if((txt_hazine_hogog.getText().trim()).length()!=0)
                { qds_para.setString("hazine_hogog",txt_hazine_hogog.getText()); }
                else
                { qds_para.setString("hazine_hogog","    "); }
                
                if((txt_foroshande.getText().trim()).length()!=0)
                { qds_para.setString("ashkhas",txt_foroshande.getText()); }
                else
                { qds_para.setString("ashkhas","    "); }
                
                if((txt_goshayesh_last_year.getText().trim()).length()!=0)
                { qds_para.setString("takhfif_kh",txt_goshayesh_last_year.getText()); }
                else
                { qds_para.setString("takhfif_kh","    "); }
                
                if((txt_aval_dore.getText().trim()).length()!=0)
                { qds_para.setString("aval_dore",txt_aval_dore.getText()); }
                else
                { qds_para.setString("aval_dore","    "); }
                
                
                
                if((txt_kol_ha.getText().trim()).length()!=0)
                { qds_para.setString("kol_ha",txt_kol_ha.getText()); }
                else
                { qds_para.setString("kol_ha","    "); }
                
                 if((txt_show_ine_kolha.getText().trim()).length()!=0)
                { qds_para.setString("tax_ir",txt_show_ine_kolha.getText()); }
                else
                { qds_para.setString("tax_ir","    "); }
                
                if((txt_prevent_hes.getText().trim()).length()!=0)
                { qds_para.setString("prevent_kol",txt_prevent_hes.getText()); }
                else
                { qds_para.setString("prevent_kol","    "); }
                                
                if((txt_forosh_no.getText().trim()).length()!=0)
                { qds_para.setString("last_for",txt_forosh_no.getText()); }
                else
                { qds_para.setString("last_for","    "); }
                
                
                
                
                
                if((txt_goshayesh.getText().trim()).length()!=0)
                { qds_para.setString("kala_goshayesh",txt_goshayesh.getText()); }
                else
                { qds_para.setString("kala_goshayesh","    "); }
                
                if((txt_proforma.getText().trim()).length()!=0)
                { qds_para.setString("proforma",txt_proforma.getText()); }
                else
                { qds_para.setString("proforma","    "); }
                
                
                if((txt_commer.getText().trim()).length()!=0)
                { qds_para.setString("commer",txt_commer.getText()); }
                else
                { qds_para.setString("commer","    "); }
                
                if((txt_adr.getText().trim()).length()!=0)
                { qds_para.setString("adr",txt_adr.getText()); }
                else
                { qds_para.setString("adr","    "); }
                
                if((txt_tel.getText().trim()).length()!=0)
                { qds_para.setString("tel",txt_tel.getText()); }
                else
                { qds_para.setString("tel","    "); }
                
                if((txt_shenase.getText().trim()).length()!=0)
                { qds_para.setString("shenase",txt_shenase.getText()); }
                else
                { qds_para.setString("shenase","    "); }
                
                if((txt_tozihat.getText().trim()).length()!=0)
                { qds_para.setString("tozihat",txt_tozihat.getText()); }
                else
                { qds_para.setString("tozihat","    "); }
                
                
                // The globals are read back from the dataset after the writes, so they hold
                // exactly what is about to be saved, including the four-space placeholders.
                pub_var.daramad_arzesh=qds_para.getString("ashkhas");
                // When the stored text trims to at least 4 characters, its first 4 characters are
                // kept; for example "1234-5" gives "1234". Shorter values become four spaces. The
                // same rule covers kala_varedat, the three previous-year columns and takhfif_kh.
                pub_var.kala_goshaye=qds_para.getString("kala_goshayesh").trim().length()>=4?substr(qds_para.getString("kala_goshayesh"), 1,4):"    ";
                pub_var.avarez=qds_para.getString("avarez");
                 pub_var.kala_varedat=qds_para.getString("kala_varedat").trim().length()>=4?substr(qds_para.getString("kala_varedat"), 1,4):"    ";
                 
                pub_var.kala_varedat_2_last=qds_para.getString("kala_varedat_2_last").trim().length()>=4?substr(qds_para.getString("kala_varedat_2_last"), 1,4):"    ";
                pub_var.kala_varedat_x_last=qds_para.getString("kala_varedat_x_last").trim().length()>=4?substr(qds_para.getString("kala_varedat_x_last"), 1,4):"    ";
                pub_var.kala_varedat_y_last=qds_para.getString("kala_varedat_y_last").trim().length()>=4?substr(qds_para.getString("kala_varedat_y_last"), 1,4):"    ";
                
                pub_var.takhfif_kh=qds_para.getString("takhfif_kh").trim().length()>=4?substr(qds_para.getString("takhfif_kh"), 1,4):"    ";
                
                // kalaha, vasete and proforma are cut to four characters without that length test.
                // The four-space placeholder yields four spaces, but a non-blank stored value
                // shorter than four characters makes substring throw, which jumps to the catch
                // before saveChanges runs.
                pub_var.kala=substr(qds_para.getString("kalaha"), 1,4);
               
                pub_var.vaseteh=substr(qds_para.getString("vasete"), 1,4);
                
                pub_var.asnad_dar=qds_para.getString("asnad_dar");
                pub_var.asnad_par=qds_para.getString("asnad_par");
                pub_var.nazd_bank=qds_para.getString("nazd_bank");
                pub_var.bank=qds_para.getString("bank");
                pub_var.chk_bar=qds_para.getString("chk_bar");
                pub_var.sandogh=qds_para.getString("sandogh");
                // takhfif_fo is not edited by this dialog. Whatever value the row already holds is
                // published again.
                pub_var.takhfif_fo=qds_para.getString("takhfif_fo");
                pub_var.noe_fi_kharid=qds_para.getInt("noe_fi"); 
                pub_var.noe_printer=qds_para.getInt("noe_printer");
                pub_var.test_of_pardakht_cheq_no=qds_para.getInt("baravat_par_chk_no");
                pub_var.format_forosh=qds_para.getInt("format_forosh");
                pub_var.dar_avarez=qds_para.getString("dar_avarez");
                pub_var.dar_sod=qds_para.getString("dar_sod");
                pub_var.sodor_sanad=qds_para.getBoolean("sodor_sanad");
                pub_var.multy_anbar=qds_para.getBoolean("multy_anbar");
                pub_var.tolid_sanaty=qds_para.getBoolean("tolid_sanaty");
                pub_var.multy_sanad=qds_para.getBoolean("form_sanad");
                pub_var.hazine_hogog=qds_para.getString("hazine_hogog");
                pub_var.mojodi_aval=qds_para.getString("aval_dore");
                pub_var.kol_ha_bed=qds_para.getString("kol_ha");
                pub_var.prevent_kol=qds_para.getString("prevent_kol");
                pub_var.last_for=qds_para.getString("last_for");
                
                
                
                pub_var.proforma=substr(qds_para.getString("proforma"), 1,4);
                // The global commer is set to a single space on every save, while the commer
                // column itself is published as pub_var.customer_yekta.
                pub_var.commer=" ";
                
                // Index 0 of combo_tarykh makes pub_var.persian true; index 1 makes it false.
                pub_var.persian=qds_para.getInt("noe_tarykh")==0;
                pub_var.noe_tarkhis=qds_para.getInt("noe_tarkhis");
                pub_var.mazrae=qds_para.getInt("mazrae");
                
                pub_var.kharidar_hhes=qds_para.getString("kharidar_c");
                pub_var.forosh_hhes=qds_para.getString("forosh_c");
                
                pub_var.customer_yekta=qds_para.getString("commer");
                pub_var.customer_url=qds_para.getString("tax_ir");
                pub_var.adr_for=qds_para.getString("adr");
                pub_var.tel_for=qds_para.getString("tel");
                pub_var.tozihat=qds_para.getString("tozihat");
                pub_var.shenase=qds_para.getString("shenase");
                

               
                // Until this call the setString and setBoolean calls change only the dataset's
                // copy of the row. A failure before it leaves the database untouched.
                qds_para.saveChanges();
                qds_para.close();
                // changing these options needs a restart of the program
                if( ( last_multy_anbar!=pub_var.multy_anbar
                        || last_tolid_sanaty!=pub_var.tolid_sanaty) )

                
                {
                    // Reached when the multy_anbar or tolid_sanaty flag saved now differs from the
                    // value loaded when the dialog opened. After the message, pub_var.close_all()
                    // runs and System.exit(0) ends the JVM, so the hide and dispose below are
                    // never reached on this path.
                    JOptionPane.showMessageDialog(null,"جهت تاثیر پذیری - از نرم افزار خارج و مجددا وارد شوید");
                    pub_var.close_all();
                      System.exit(0);
                
                }
            }
            
        }
        catch (Exception ex)
        {
            // Any exception in the save path is shown by its message alone: a query error, a short
            // substring or a failing saveChanges. cancel then drops the pending edits in the
            // dataset before the dialog is hidden.
            JOptionPane.showMessageDialog(null,ex.getMessage());
            qds_para.cancel();
            inee.setVisible(false);
            inee.dispose();
            
        }
        // Runs after both a normal return and the catch, so the dialog is hidden and disposed on
        // every path except the exit branch.
        inee.setVisible(false);
        inee.dispose();
        // System.gc only asks the JVM to collect garbage. The disposed dialog and its dataset are
        // freed whenever the collector actually runs.
        System.gc();
        
    }


}
