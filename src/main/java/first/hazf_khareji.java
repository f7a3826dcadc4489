/*
 * Deletes one foreign purchase, identified by the number typed into the field, together with its
 * accounting document, and takes its quantities back out of stock. On Enter with a number,
 * balance_mojodi lowers stock for each item row, then del_factor_sanad removes the asnad and
 * kharid_kha rows. Both calls run in a lambda passed to pub_var.in_one_transaction, and the lambda
 * returns hazf_ok. After that, the highest remaining sanadno and factno are written into the first
 * shomareh row. An empty field only deletes asnad rows whose sanadno is null.
 */
package first;

import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import variables.pub_var;

public class hazf_khareji extends JDialog {
  JPanel panel1 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JTextField jTextField1 = new JTextField();
  /**
   * Set by balance_mojodi and del_factor_sanad on each Enter, and shared between them.
   */
  int sanadno = 0, factno = 0;
  /**
   * Reset to false at the start of each lambda run, and set true only after the kharid_kha delete
   * succeeds, so any earlier failure leaves the returned value false.
   */
  boolean hazf_ok = false;

  //Construct the dialog

  public hazf_khareji(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  //Construct the dialog

  public hazf_khareji() {
    // Uses a fresh hidden Frame as owner, and the dialog is non-modal.
    this(new Frame(), "hazf_khareji", false);
  }

  //Component initialization

  private void jbInit() throws Exception {
    panel1.setLayout(new XYLayout(400, 100));
    panel1.setBackground(Color.lightGray);
    jTextField1.setFont(pub_var.farsi20);
    jLabel1.setText("حذف خرید خارجی");
    jLabel1.setFont(pub_var.times_bold16);
    panel1.add(jLabel1, new XYConstraints(180, 20, 100, -1));
    panel1.add(jTextField1, new XYConstraints(80, 18, 70, 28));

    this.getContentPane().add(panel1, BorderLayout.CENTER);
    jTextField1.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          if (jTextField1.getText().trim().length() == 0) {
            del_null_sanad();
          }
          else {
            // Stock must be reversed before deleting, because balance_mojodi reads the kharid_kha
            // rows that del_factor_sanad removes. In the reverse order it would find no rows, and
            // stock would stay unchanged.
            pub_var.in_one_transaction(() -> {
              hazf_ok=false;
              balance_mojodi(jTextField1.getText().trim());
              del_factor_sanad(jTextField1.getText().trim());
              return hazf_ok;
            });
            // Runs whatever hazf_ok is, so the counters are recomputed from the rows that remain.
            Write_last_snno();
            Write_last_khareji();
          }
          exit_proc();
        }
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
          exit_proc();
        }
      }
    });
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        exit_proc();
      }

      public void windowOpened(WindowEvent e) {
        jTextField1.requestFocus(true);
      }
    });

  }

  /**
   * Purges zero and null document numbers, sorts the distinct sanadno values ascending and takes
   * the last one. For example, 3, 7 and 12 give 12, which is stored in the first shomareh row.
   */
  public void Write_last_snno() {
    QueryDataSet queryDataSet1 = new QueryDataSet();
    QueryDataSet qds_sh = new QueryDataSet();
    try {
      pub_var.stmt_data.execute("delete from asnad where sanadno=0 OR sanadno is null ");
      pub_var.query(queryDataSet1,
                    "select distinct sanadno from asnad");

      queryDataSet1.open();
      queryDataSet1.setRowId(queryDataSet1.getColumn(0).getColumnName(), true);
      queryDataSet1.setSort(new SortDescriptor("", new String[] {"sanadno"},
          new boolean[] {false}, null, 0));
      queryDataSet1.last();
      int snno = queryDataSet1.getInt("sanadno");
      queryDataSet1.close();
      pub_var.query(qds_sh, "select * from shomareh");
      qds_sh.open();
      // Marks sanadno as the row identifier, which saveChanges uses to write the edited row back.
      qds_sh.setRowId("sanadno", true);
      qds_sh.first();
      qds_sh.setInt("sanadno", snno);
      qds_sh.saveChanges();
      qds_sh.close();

    }
    catch (Exception e) {
      queryDataSet1.close();
      qds_sh.close();
      JOptionPane.showMessageDialog(null, e.getMessage());
    }
  }

  /**
   * Same method as Write_last_snno, applied to factno. The maximum goes into the kharid_kha column
   * of shomareh, and that row is still identified by sanadno.
   */
  public void Write_last_khareji() {
    QueryDataSet queryDataSet1 = new QueryDataSet();
    QueryDataSet queryDataSet2 = new QueryDataSet();
    try {
      pub_var.stmt_data.execute("delete from kharid_kha where factno=0 OR factno is null");
      pub_var.query(queryDataSet1,
                    "select distinct factno from kharid_kha");
      queryDataSet1.open();
      queryDataSet1.setRowId("factno", true);
      queryDataSet1.setSort(new SortDescriptor("", new String[] {"factno"},
          new boolean[] {false}, null, 0));
      queryDataSet1.last();
      int snno = queryDataSet1.getInt("factno");
      queryDataSet1.close();
      pub_var.query(queryDataSet2, "select * from shomareh");
      queryDataSet2.open();
      queryDataSet2.setRowId("sanadno", true);
      queryDataSet2.first();
      queryDataSet2.setInt("kharid_kha", snno);
      queryDataSet2.saveChanges();
      queryDataSet2.close();
    }
    catch (Exception e) {
      queryDataSet1.close();
      queryDataSet2.close();
      JOptionPane.showMessageDialog(null, e.getMessage());

    }
  }

  public void exit_proc() {
    this.getContentPane().removeAll();
    this.dispose();
    System.gc();
  }

  /**
   * SQLException is ignored, so a failed delete closes the dialog silently.
   */
  public void del_null_sanad() {
    try {
      pub_var.stmt_data.execute("delete from asnad  where sanadno is null");
    }
    catch (SQLException ex) {
    }
    exit_proc();
  }

  /**
   * parseInt is not inside a try here, so non-numeric input throws before any query runs.
   */
  private void balance_mojodi(String fnno) {
    factno = Integer.parseInt(fnno.trim());
    QueryDataSet qds_last = new QueryDataSet();
    pub_var.query(qds_last,
                  "select * from kharid_kha  where factno=" +
                  factno);
    qds_last.open();
    qds_last.setRowId("factno", true);
    qds_last.first();
    if (qds_last.rowCount() != 0) {
      // The document number is taken from the first row only.
      sanadno = qds_last.getInt("sanadno");
      String tmoj = "";
      int k = 0, m = 0, t = 0;
      String kala_cod = "";

      for (; qds_last.inBounds(); qds_last.next()) {
        kala_cod = qds_last.getString("kala_hes");
        // only full 14-character item codes are adjusted
        if (kala_cod.length() == 14) {
          // Account keys kol, moin and taf are parsed from the slices pub_var.substr returns at
          // positions 1, 6 and 11.
          k = Integer.parseInt(pub_var.substr(kala_cod, 1, 4).trim());
          m = Integer.parseInt(pub_var.substr(kala_cod, 6, 4).trim());
          t = Integer.parseInt(pub_var.substr(kala_cod, 11, 4).trim());
          // The quantity goes through remove_kama before being concatenated into the SQL
          // arithmetic.
          tmoj = pub_var.remove_kama(qds_last.getBigDecimal("tedad").toString().
                                     trim());

          try {
          pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-" +
                                  tmoj + " where kol=" + k + " AND moin=" + m +
                                  " AND taf=" + t);
          // A detail account (taf not zero) also reduces its summary row where taf=0. For example,
          // kol 12, moin 3, taf 45 and tedad 10 lower both (12,3,45) and (12,3,0) by 10. When taf
          // is 0 only one update runs, so the summary row is not reduced twice.
          if (t != 0) {
          pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-" +
                                  tmoj + " where kol=" + k + " AND moin=" + m +
                                  " AND taf=0" );
          }

            }

          catch (Exception e) {
            JOptionPane.showMessageDialog(null,
                                          "موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");
          }
          // With several stores, the per-store count in moj_bon for this row's bon_code is reduced
          // as well.
          if (pub_var.multy_anbar) {
            try{
            // A failure here shows the message but does not stop the remaining rows.
            pub_var.stmt_data.execute("update moj_bon set tedad=tedad-" +
                                      pub_var.remove_kama(qds_last.getBigDecimal(
                "tedad").toString().trim()) +
                                      " where kala_hes='" + kala_cod +
                                      "' AND bon_code=" +
                                      qds_last.getInt("bon_code"));

            }
            catch (Exception e) {

            JOptionPane.showMessageDialog(null,
                                          "موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");

          }
          }

        }
      }
      try {
        qds_last.close();
      }
      catch (Exception e) {
      }
    }
    qds_last.close();
  }

  public void del_factor_sanad(String fnno) {
    factno = Integer.parseInt(fnno.trim());
    ResultSet rst = null;
    try {
      rst = pub_var.stmt_data.executeQuery(
          "select sanadno from kharid_kha  where factno=" + factno);
      // When no purchase row matches, isFirst is false, so asnad is left alone. The kharid_kha
      // delete still runs and sets hazf_ok.
      rst.first();
      if (!rst.isFirst()) {
      }
      else {
        sanadno = rst.getInt("sanadno");
        rst.close();
        pub_var.stmt_data.execute("delete from asnad  where sanadno=" +
                                  sanadno);
      }
      pub_var.stmt_data.execute("delete from kharid_kha  where factno=" +
                                factno);
      // Reached only when both deletes succeeded without an exception.
      hazf_ok = true;

    }
    catch (Exception ee) {
      // On error hazf_ok keeps its false value, which the transaction lambda returns.
      JOptionPane.showMessageDialog(null,ee.getMessage());
    }
  }

}
