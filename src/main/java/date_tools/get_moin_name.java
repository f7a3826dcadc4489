/*
 * Modal dialog that collects an account code and a date range, plus an optional store, and hands
 * the results back through shared pub_var fields. The kol code in pub_var.kala drives a query of
 * its moin accounts into a combo. Picking an account there, or typing a code in code_field, fills
 * the code, shows its name in jLabel4 and moves focus to rcvd_field. Each date field accepts
 * either a complete 8- or 10-character date or a day, month, year sequence built with Enter;
 * confirming wrtd_field copies both dates to pub_var.rcvd and pub_var.wrtd. Focus then moves to
 * bonga_field when has_bonga is set, otherwise the dialog closes through exit_proc, which also
 * releases qds_moin.
 */
package date_tools;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import first.def_kala;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import variables.pub_var;

public class get_moin_name extends JDialog {
  JPanel panel1 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JLabel jLabel6 = new JLabel();
  JLabel jLabel7 = new JLabel();
  JComboBox jComboBox1 = new JComboBox();
  /**
   * Starts as a single space; the constructor then replaces it with pub_var.kala, so the dialog
   * opens showing the kol code.
   */
  JTextField code_field = new JTextField(" ");
  JTextField rcvd_field = new JTextField(" ");
  JTextField wrtd_field = new JTextField(" ");
  JTextField bonga_field = new JTextField(" ");
  /**
   * Holds this dialog so the anonymous bonga_field listener can repaint it before closing.
   */
  JDialog inee = this;
  /**
   * Used to normalise typed or assembled codes through standard and to look up their names through
   * cod_to_name.
   */
  code_pars cp = new code_pars();
  /**
   * When false, the store row is never added, and confirming the second date closes the dialog
   * instead of focusing bonga_field.
   */
  boolean has_bonga = true;
  int noe_kardex = 0;
  /**
   * Rows are loaded in the same order as the combo items, so combo index i is dataset row i.
   */
  QueryDataSet qds_moin;

  /**
   * has_bongah and noe_kardex are stored before jbInit runs, because jbInit reads has_bonga to
   * decide whether to lay out the store row.
   */
  public get_moin_name(Frame frame, String title, boolean modal, boolean has_bongah, int noe_kardex) {
    super(frame, title, modal);
    has_bonga = has_bongah;
    this.noe_kardex = noe_kardex;
    code_field.setText(pub_var.kala);
    try {
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      // Any exception from building the UI is only printed, so the dialog can still be packed and
      // shown partly built.
      jbInit();
      pack();
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    panel1.setLayout(new XYLayout(400, 100));
    panel1.setBackground(pub_var.tosi);
    jComboBox1.setFont(pub_var.times_bold16);
    jComboBox1.setBackground(Color.white);
    jComboBox1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    jComboBox1.setMaximumRowCount(10);
    DefaultListCellRenderer listRenderer = new DefaultListCellRenderer();
    listRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
    jComboBox1.setRenderer(listRenderer);

    qds_moin = new QueryDataSet();
    // pub_var.kala must hold an integer kol code; a blank or non-numeric value leaves qds_moin
    // unopened and the combo empty, while the rest of the dialog is still built.
    try {
    // trim removes the padding, so for example " 12 " queries kol=12.
    int kol = Integer.parseInt(pub_var.kala.trim());
    pub_var.query(qds_moin, "select * from hesab where kol="+kol+" AND moin<>0 AND taf=0");
    qds_moin.open();
    // Marks row_id as the dataset's row id column, and the loop below then writes each row's
    // position into the taf column of the loaded dataset. exit_proc calls cancel, which discards
    // the pending edit on the current row.
    qds_moin.setRowId("row_id",true);
    int i=0;
    while (qds_moin.inBounds()){
      qds_moin.setInt("taf",i);
      // The two leading spaces pad each name inside the right-aligned renderer, and insertItemAt
      // with the running i keeps combo order equal to row order.
      jComboBox1.insertItemAt("  "+qds_moin.getString("name"),i++);
      qds_moin.next();
    }
    } catch (NumberFormatException nfe) {
      nfe.printStackTrace();
    }
    // With an empty result the combo has no items and no entry is selected.
    if (jComboBox1.getItemCount() > 0) {
      jComboBox1.setSelectedIndex(0);
    }
    
    code_field.setBackground(Color.white);
    code_field.setFont(pub_var.adad23);
    code_field.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    // Puts the caret after the trimmed kol code so typing continues the code.
    code_field.setCaretPosition(code_field.getText().trim().length());
    rcvd_field.setBackground(Color.white);
    rcvd_field.setFont(pub_var.adad23);
    rcvd_field.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    wrtd_field.setBackground(Color.white);
    wrtd_field.setFont(pub_var.adad23);
    wrtd_field.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    bonga_field.setBackground(Color.white);
    bonga_field.setFont(pub_var.adad23);
    bonga_field.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    bonga_field.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    jLabel1.setText("انتخاب");
    jLabel1.setFont(pub_var.times_Bold20);
    jLabel1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    jLabel2.setText("از تاریخ");
    jLabel2.setFont(pub_var.times_Bold20);
    jLabel2.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    jLabel3.setText("الی");
    jLabel3.setFont(pub_var.times_Bold20);
    jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel4.setText("");
    jLabel4.setFont(pub_var.times_bold16);
    jLabel4.setBorder(BorderFactory.createLineBorder(Color.BLUE));
    jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel5.setText("نام");
    jLabel5.setFont(pub_var.times_Bold20);
    jLabel5.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    jLabel6.setText("نام انبار");
    jLabel6.setFont(pub_var.times_Bold20);
    jLabel6.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    jLabel7.setText("(انتخاب انبار خاص F1)");
    jLabel7.setFont(pub_var.times_bold16);
    jLabel7.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    panel1.add(jLabel4, new XYConstraints(5, 62, 305, 26));
    panel1.add(rcvd_field, new XYConstraints(201, 108, 108, -1));
    panel1.add(jLabel3, new XYConstraints(154, 110, 29, 28));
    panel1.add(wrtd_field, new XYConstraints(30, 110, 108, -1));
    getContentPane().add(panel1, BorderLayout.CENTER);
    // Takes the first four characters of datef's date as the year. For example, a get_dat of
    // 1402/05/17 gives 1402/01/01 here and 1402/05/17 for wrtd_field. get_dat must therefore
    // return at least ten characters.
    rcvd_field.setText(substr(new datef().get_dat(), 1, 4) + "/01/01");
    wrtd_field.setText(substr(new datef().get_dat(), 1, 10));
    // The store label, field and F1 hint are added only in this case, so bonga_field cannot be
    // reached by the user otherwise.
    if (has_bonga) {
      panel1.add(jLabel6, new XYConstraints(325, 154, 55, 22));
      panel1.add(bonga_field, new XYConstraints(140, 153, 171, 25));
      panel1.add(jLabel7, new XYConstraints(0, 154, 150, 22));
    }
    panel1.add(jLabel2, new XYConstraints(333, 105, -1, 28));
    panel1.add(jLabel1, new XYConstraints(321, 22, 63, 28));
    panel1.add(jLabel5, new XYConstraints(320, 62, 65, 26));
    panel1.add(jComboBox1, new XYConstraints(83, 22, 230, 30));

    // Registered after setSelectedIndex(0), so the initial selection does not fire it; only a user
    // choice builds a code.
    jComboBox1.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e) {
              int sel_taf=jComboBox1.getSelectedIndex();
              // Moves the dataset to the row whose ordinal equals the combo index, relying on the
              // matching insertion order above.
              qds_moin.goToRow(sel_taf);
              // Builds kol-moin-0. For example, kala 12 and moin 3 give 12-3-0 before standard
              // normalises it; the taf part is always zero here.
              String cod=pub_var.kala.trim()+"-"+qds_moin.getInt("moin")+"-0";
              cod = cp.standard(cod);
              // The return value is ignored; the branch below reads pub_var.taf_cod and the name
              // fields left by the lookup.
              cp.cod_to_name(cod);
              if (pub_var.taf_cod == 0) {
                jLabel4.setText(" " + pub_var.moin_nam);
              } else {
                jLabel4.setText(" " + pub_var.taf_nam);
              }
              code_field.setText(cod);
              code_field.setBackground(Color.white);
              rcvd_field.setBackground(pub_var.abi_brith);
              rcvd_field.requestFocus(true);
          }
        });
    code_field.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        String cod;
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            // Enter on an empty field does nothing, so focus stays on code_field.
            if (code_field.getText().trim().length() != 0) {
              cod = cp.standard(code_field.getText().trim());
              code_field.setText(cod);
              // An empty name means the code did not resolve: the field is cleared, focus stays
              // and the date fields are not reached.
              String n = cp.cod_to_name(cod);
              if (n.trim().length() == 0) {
                JOptionPane.showMessageDialog(null, "کد حساب اشتباه میباشد");
                code_field.setText("");
                code_field.requestFocus(true);
                break;
              }
              // The three checks pick the deepest level present: kol only shows kol_nam, kol and
              // moin shows moin_nam, and all three show taf_nam. Other combinations leave jLabel4
              // unchanged.
              if ( (pub_var.kol_cod != 0) && (pub_var.moin_cod == 0) &&
                  (pub_var.taf_cod == 0)) {
                jLabel4.setText(" " + pub_var.kol_nam);
              }
              if ( (pub_var.kol_cod != 0) && (pub_var.moin_cod != 0) &&
                  (pub_var.taf_cod == 0)) {
                jLabel4.setText(" " + pub_var.moin_nam);
              }
              if ( (pub_var.kol_cod != 0) && (pub_var.moin_cod != 0) &&
                  (pub_var.taf_cod != 0)) {
                jLabel4.setText(" " + pub_var.taf_nam);
              }
              code_field.setBackground(Color.white);
              rcvd_field.setBackground(pub_var.abi_brith);
              rcvd_field.requestFocus(true);
            }
            break;

          case KeyEvent.VK_ESCAPE:
            // Clears pub_var.kol_cod before closing, so the shared state shows no account chosen.
            pub_var.kol_cod = 0;
            exit_proc();
            break;

          // F1 opens def_kala filtered by the kol and moin already typed, then copies its choice
          // back from pub_var.
          case KeyEvent.VK_F1:
            String k = "";
            String m = "";
            if (code_field.getText().trim().length() != 0) {
              cod = cp.standard(code_field.getText());
              // Reads the standardised code as a four-character kol part at positions 1 to 4 and a
              // four-character moin part at positions 6 to 9. A part that parses to zero becomes
              // empty, so it is not passed as a filter.
              k = pub_var.substr(cod, 1, 4);
              m = pub_var.substr(cod, 6, 4);
              if (Integer.parseInt(k.trim()) == 0) {
                k = "";
              }
              if (Integer.parseInt(m.trim()) == 0) {
                m = "";
              }
            }
            // Places the picker further left the more levels are already known: width-680 with no
            // kol, width-850 with a kol only, and width-1000 with both.
            int x = 0;
            x = pub_var.Scr_Size.width - 680;
            if ( (k.length() != 0) && (m.length() == 0)) {
              x = pub_var.Scr_Size.width - 850;
            }
            if ( (k.length() != 0) && (m.length() != 0)) {
              x = pub_var.Scr_Size.width - 1000;
            }
            // The picker is modal, so setVisible blocks until it closes, and only then are the
            // pub_var codes read.
            JDialog hes1 = new def_kala(null, "Issue Voucher", true, true, k, m, 0);
            hes1.setFont(pub_var.times_bold16);
            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1 = null;
            // A zero kol_cod after the picker means nothing was chosen, and code_field keeps its
            // previous text.
            if (pub_var.kol_cod != 0) {
              cod = Integer.toString(pub_var.kol_cod).trim() + "-";
              cod += Integer.toString(pub_var.moin_cod).trim() + "-";
              cod += Integer.toString(pub_var.taf_cod).trim();
              cod = cp.standard(cod);
              if (pub_var.taf_cod == 0) {
                jLabel4.setText(" " + pub_var.moin_nam);
              } else {
                jLabel4.setText(" " + pub_var.taf_nam);
              }
              code_field.setText(cod);
              code_field.setBackground(Color.white);
              rcvd_field.setBackground(pub_var.abi_brith);
              rcvd_field.requestFocus(true);
            }
            break;
          default:
            break;
        }
      }
    });
    // The counters live in the listener, so part persists across key presses. Part 1 reads the
    // day, part 2 reads the month typed in front of it, part 3 reads the year, and part 4 means
    // the date is done.
    rcvd_field.addKeyListener(new KeyAdapter() {
      int sal = 0, mah = 0, roz = 0, part = 1, temp = 0, str_len = 0;
      String m = "";

      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
          exit_proc();
        }
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          // A full date of 8 or 10 characters, such as the prefilled 1402/01/01, is accepted at
          // once. Part 4 matches no case below, so the switch does nothing more.
          if ( (rcvd_field.getText().trim().length() == 8) ||
              (rcvd_field.getText().trim().length() == 10)) {
            part = 4;
            rcvd_field.setBackground(Color.white);
            wrtd_field.setBackground(pub_var.abi_brith);
            wrtd_field.requestFocus(true);
          }
          switch (part) {
            case 1:

              // Expects only the day digits in the field; Integer.parseInt throws on anything
              // else.
              temp = Integer.parseInt(rcvd_field.getText().trim());
              if (temp > 31) {
                rcvd_field.setText("");
                m = "بیشتر از";
                m += " 31 ";
                m += "روز مورد قبول نمیباشد";
                JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                Conf_dlg.setVisible(true);
                return;
              }
              roz = Integer.parseInt(rcvd_field.getText().trim());
              part = 2;
              // Pads one digit to two and prefixes the slash, so 5 becomes /05 and 15 becomes /15.
              if ( (roz < 10) && (rcvd_field.getText().trim().length() == 1)) {
                rcvd_field.setText("/0" + rcvd_field.getText().trim());
              }
              else {
                rcvd_field.setText("/" + rcvd_field.getText().trim());
              }
              // Rewriting the key as Home lets the text field's own key handling, which runs after
              // the listeners, move the caret to the start, where the month is typed next.
              e.setKeyCode(KeyEvent.VK_HOME);
              return;

            case 2:
              m = rcvd_field.getText().trim();
              // /05 is three characters, so str_len counts the month digits typed in front of it.
              // For example, 3/05 gives 1 and becomes /03/05.
              str_len = m.length() - 3;
              mah = 0;
              switch (str_len) {
                case 0:

                  break;
                case 1:
                  mah = Integer.parseInt(substr(m, 1, 1));
                  part = 3;
                  rcvd_field.setText("/0" + rcvd_field.getText().trim());
                  e.setKeyCode(KeyEvent.VK_HOME);

                  break;
                case 2:

                  mah = Integer.parseInt(substr(m, 1, 2));
                  // A month over 12 shows the message and leaves part at 2.
                  if (mah > 12) {
                    m = "تعداد ماه در سال بیشتر از";
                    m += " 12 ";
                    m += "اشتباه میباشد";
                    JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                    Conf_dlg.setVisible(true);
                    break;
                  }
                  part = 3;
                  rcvd_field.setText("/" + rcvd_field.getText().trim());
                  e.setKeyCode(KeyEvent.VK_HOME);

                  break;
                default:
                  m = "تعداد ماه در سال بیشتر از";
                  m += " 12 ";
                  m += "اشتباه میباشد";
                  JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                  Conf_dlg.setVisible(true);
                  break;
              }
              // month step continues into the year check
            case 3:
              // /03/05 is six characters, so str_len counts the year digits. Right after the month
              // step it is 0, and the case below returns to wait for the year.
              m = rcvd_field.getText().trim();
              str_len = m.length() - 6;
              sal = 0;
              switch (str_len) {
                case 0:
                  return;

                // One or three year digits are rejected and part stays 3.
                case 1:
                case 3:
                  m = "سال اشتباه میباشد";
                  JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                  Conf_dlg.setVisible(true);
                  break;
                // With four digits, for example 1402/03/05, the first four characters are read as
                // the year, part becomes 4 and focus passes to wrtd_field.
                case 2:
                case 4:
                  if (str_len == 8) {
                    sal = Integer.parseInt(substr(m, 1, 2));
                  } else {
                    sal = Integer.parseInt(substr(m, 1, 4));
                  }
                  part = 4;
                  e.setKeyCode(KeyEvent.VK_HOME);
                  rcvd_field.setBackground(Color.white);
                  wrtd_field.setBackground(pub_var.abi_brith);
                  wrtd_field.requestFocus(true);

                  break;

                default:
                  JDialog Con_dlg = new peigam(null, "Invalid", "سال اشتباه میباشد", true, 295, 230);
                  Con_dlg.setVisible(true);
                  break;
              }
              return;
          }
        }
      }
    });
    // Same day, month and year sequence as rcvd_field with its own counters. Finishing also stores
    // both dates and either moves on to the store or closes.
    wrtd_field.addKeyListener(new KeyAdapter() {
      int sal = 0, mah = 0, roz = 0, part = 1, temp = 0, str_len = 0;
      String m = "";

      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
          exit_proc();
        }
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          if ( (wrtd_field.getText().trim().length() == 8) ||
              (wrtd_field.getText().trim().length() == 10)) {
            part = 4;
            // Both fields are copied untrimmed, and rcvd_field is copied as it stands even if its
            // own entry was never confirmed.
            pub_var.rcvd = rcvd_field.getText();
            pub_var.wrtd = wrtd_field.getText();
            wrtd_field.setBackground(Color.white);
            bonga_field.setBackground(pub_var.abi_brith);
            // bonga_field is highlighted even when it is not laid out, but only gets focus when
            // has_bonga is set.
            if (has_bonga) {
              bonga_field.requestFocus();
            } else {
              exit_proc();
            }
          }
          switch (part) {
            case 1:

              temp = Integer.parseInt(wrtd_field.getText().trim());
              if (temp > 31) {
                wrtd_field.setText("");
                m = "بیشتر از";
                m += " 31 ";
                m += "روز مورد قبول نمیباشد";
                JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                Conf_dlg.setVisible(true);
                return;
              }
              roz = Integer.parseInt(wrtd_field.getText().trim());
              part = 2;
              if ( (roz < 10) && (wrtd_field.getText().trim().length() == 1)) {
                wrtd_field.setText("/0" + wrtd_field.getText().trim());
              }
              else {
                wrtd_field.setText("/" + wrtd_field.getText().trim());
              }
              e.setKeyCode(KeyEvent.VK_HOME);
              return;

            case 2:
              m = wrtd_field.getText().trim();
              str_len = m.length() - 3;
              mah = 0;
              switch (str_len) {
                case 0:

                  break;
                case 1:
                  mah = Integer.parseInt(substr(m, 1, 1));
                  part = 3;
                  wrtd_field.setText("/0" + wrtd_field.getText().trim());
                  e.setKeyCode(KeyEvent.VK_HOME);

                  break;
                case 2:

                  mah = Integer.parseInt(substr(m, 1, 2));
                  if (mah > 12) {
                    m = "تعداد ماه در سال بیشتر از";
                    m += " 12 ";
                    m += "اشتباه میباشد";
                    JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                    Conf_dlg.setVisible(true);
                    break;
                  }
                  part = 3;
                  wrtd_field.setText("/" + wrtd_field.getText().trim());
                  e.setKeyCode(KeyEvent.VK_HOME);

                  break;
                default:
                  m = "تعداد ماه در سال بیشتر از";
                  m += " 12 ";
                  m += "اشتباه میباشد";
                  JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                  Conf_dlg.setVisible(true);
                  break;
              }
              // month step continues into the year check
            case 3:
              m = wrtd_field.getText().trim();
              str_len = m.length() - 6;
              sal = 0;
              switch (str_len) {
                case 0:
                  return;

                case 1:
                case 3:
                  m = "سال اشتباه میباشد";
                  JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                  Conf_dlg.setVisible(true);
                  break;
                case 2:
                case 4:
                  if (str_len == 8) {
                    sal = Integer.parseInt(substr(m, 1, 2));
                  } else {
                    sal = Integer.parseInt(substr(m, 1, 4));
                  }
                  part = 4;
                  e.setKeyCode(KeyEvent.VK_HOME);
                  // The same hand-off as the full-date shortcut above, reached after a year of
                  // four digits is typed.
                  pub_var.rcvd = rcvd_field.getText();
                  pub_var.wrtd = wrtd_field.getText();
                  wrtd_field.setBackground(Color.white);
                  bonga_field.setBackground(pub_var.abi_brith);
                  if (has_bonga) {
                    bonga_field.requestFocus();
                  } else {
                    exit_proc();
                  }
                  break;

                default:
                  JDialog Con_dlg = new peigam(null, "Invalid", "سال اشتباه میباشد", true, 295, 230);
                  Con_dlg.setVisible(true);
                  break;
              }
              return;
          }
        }
      }
    });
    // bonga_field only reacts to Enter, Escape and F1; other keys are consumed in the pressed,
    // typed and released events, so the store can only be filled through get_bon.
    bonga_field.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            // Enter and Escape both clear pub_var.temp_int and temp_str before closing, so no
            // store choice is passed on.
            pub_var.temp_int = 0;
            pub_var.temp_str = "";
            exit_proc();
            break;
          
          case KeyEvent.VK_ESCAPE:
            pub_var.temp_int = 0;
            pub_var.temp_str = "";
            exit_proc();
            break;
          
          case KeyEvent.VK_F1:
            // Passes the current account code to the modal get_bon picker, and blocks at
            // setVisible until it closes.
            JDialog jd = new get_bon(null, "inee", true, code_field.getText(), "", 0, "", 0);
            jd.setSize(pub_var.Scr_Size.width / 7 + pub_var.Scr_Size.width / 4 + 60,
                pub_var.Scr_Size.height / 2);
                                 jd.setDefaultCloseOperation(jd.DISPOSE_ON_CLOSE);
                                 jd.setTitle("");
                                 jd.setLocation(100, 100);
                                 jd.setLocation(5,(pub_var.Scr_Size.height-pub_var.Scr_Size.height/2)/2);
            jd.setVisible(true);
            // Shows whatever pub_var.temp_str holds once the picker returns.
            bonga_field.setText(pub_var.temp_str);
            // Paints the dialog at once and waits one second so the chosen store is visible before
            // exit_proc disposes it.
            inee.update(inee.getGraphics());
            try {
              Thread.sleep(1000);
            }
            catch (Exception ee) {}
            jd = null;
            exit_proc();
            break;

          default:
            e.consume();
            break;
        }
      }

      // keyTyped events carry VK_UNDEFINED as their key code, so this condition holds for each of
      // them and every typed character is dropped.
      public void keyTyped(KeyEvent e) {
        if (e.getKeyCode() != KeyEvent.VK_F1 && e.getKeyCode() != KeyEvent.VK_ENTER && e.getKeyCode() != KeyEvent.VK_ESCAPE) {
          e.consume();
        }
      }
      public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() != KeyEvent.VK_F1 && e.getKeyCode() != KeyEvent.VK_ENTER && e.getKeyCode() != KeyEvent.VK_ESCAPE) {
          e.consume();
        }

      }
    });
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        exit_proc();
      }

      // Highlights code_field and focuses it when the dialog first appears, starting the code,
      // dates, store sequence.
      public void windowOpened(WindowEvent e) {
        code_field.setBackground(pub_var.abi_brith);
        code_field.requestFocus(true);
      }
    });
  }

  /**
   * One-based substring of tol characters. For example, substr("1402/05/17", 1, 4) gives "1402"; a
   * range past the end throws StringIndexOutOfBoundsException.
   */
  static String substr(String in, int beg, int tol) {
    return (in.substring( (beg - 1), (beg + tol - 1)));
  }

  /**
   * Discards the pending dataset edit, closes the query, removes the components and disposes the
   * dialog; the values for the caller are left in pub_var.
   */
  public void exit_proc() {
    qds_moin.cancel();
    qds_moin.close();
    getContentPane().removeAll();
    dispose();
    System.gc();
  }
  /**
   * Opens settings through sherk_nam with argument 1 and shows the dialog with the store row
   * enabled. The dialog is modal, so System.exit runs only after it closes.
   */
  public static void main(String[] s){
    first.sherk_nam.open_from_settings(1);
    JDialog jd=new get_moin_name(null, "", true,true,1);
                   jd.setSize(400, 550);
                   jd.setLocation(300,300);
    jd.setVisible(true);
    System.exit(0);
  }
}
