/*
 * Deletes a purchase invoice by number: it reverses the stock (mojodi) that the invoice's kharid
 * rows added to hesab and, when pub_var.multy_anbar is set, to moj_bon, then deletes the invoice
 * rows, its noe=3 barnameh rows and its asnad voucher. Pressing Enter in the text field runs
 * balance_mojodi and then del_factor_sanad inside pub_var.in_one_transaction, then Write_last_snno
 * and Write_last_kharid, and finally closes the dialog through exit_proc. balance_mojodi must come
 * first because it reads the very kharid rows that del_factor_sanad removes. The methods share the
 * fields sanadno, factno and hazf_ok and the statement pub_var.stmt_data.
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

public class hazf_kharid extends JDialog {
    JPanel panel1 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JTextField jTextField1 = new JTextField();
    /**
     * Set from the entered invoice by balance_mojodi and del_factor_sanad; del_factor_sanad reads
     * sanadno again itself before deleting with it.
     */
    int sanadno=0;
    int factno=0;
    /**
     * Becomes true only at the end of del_factor_sanad, after all three deletes succeed; the Enter
     * handler resets it before each attempt and returns it.
     */
    boolean hazf_ok=false;
    /**
     * Prefills the field with fnno, so pressing Enter deletes that invoice; for example, fnno 42
     * shows "42".
     */
    public hazf_kharid(Frame frame, String title, boolean modal,int fnno) {
        super(frame, title, modal);
        jTextField1.setText(fnno+"");
        try {
            this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            jbInit();
            pack();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public hazf_kharid(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            jbInit();
            pack();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a non-modal dialog owned by a new Frame.
     */
    public hazf_kharid() {
        this(new Frame(), "Hazf_kharid", false);
    }
    /**
     * Lays out the label and number field and wires Enter, Escape, close and focus handling.
     */
    private void jbInit() throws Exception {
        panel1.setLayout(new XYLayout(400,100));
        panel1.setBackground(Color.lightGray);
        jTextField1.setFont(pub_var.farsi20);
        jLabel1.setText("حذف فاکتور خرید");
        jLabel1.setFont(pub_var.times_bold16);
        panel1.add(jLabel1, new XYConstraints(180, 20, 100, -1));
        panel1.add(jTextField1, new XYConstraints(80, 18, 70, 28));
        getContentPane().add(panel1, BorderLayout.CENTER);
        jTextField1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode()==KeyEvent.VK_ENTER) {
                   // With a blank field no invoice is deleted; only asnad rows whose sanadno is
                   // null are removed.
                   if (jTextField1.getText().trim().length()==0 ) {
                       del_null_sanad();
                   }
                   else {
                       // The lambda runs the stock rollback before the deletes and returns
                       // hazf_ok, which is true only if del_factor_sanad reached its end.
                       pub_var.in_one_transaction(() -> {
                         hazf_ok=false;
                         balance_mojodi(jTextField1.getText().trim());
                         del_factor_sanad(jTextField1.getText().trim());
                         return hazf_ok;
                       });
                       // These run after the transaction block whatever it returned, so shomareh
                       // is refreshed from the rows that remain, even when nothing was deleted.
                       Write_last_snno();
                       Write_last_kharid();
                   }
                   // On a blank entry del_null_sanad has already called exit_proc, so it runs a
                   // second time here.
                   exit_proc(); 
                }
                if (e.getKeyCode()==KeyEvent.VK_ESCAPE) {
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
     * Stores the largest remaining sanadno in the first shomareh row. For example, if asnad holds
     * vouchers 3, 8 and 15 after rows with sanadno 0 or null are purged, 15 is written.
     */
    public void Write_last_snno(){
      QueryDataSet queryDataSet1= new QueryDataSet();
      QueryDataSet qds_sh= new QueryDataSet();
      try {
        pub_var.stmt_data.execute("delete from asnad where sanadno=0 OR sanadno is null ");
        pub_var.query(queryDataSet1,"select distinct sanadno from asnad");
        queryDataSet1.open();
        queryDataSet1.setRowId(queryDataSet1.getColumn(0).getColumnName(), true);
        // The descending flag is false, so the sort is ascending and last() lands on the largest
        // number.
        queryDataSet1.setSort(new SortDescriptor("", new String[] {"sanadno"}, new boolean[] {false}, null, 0));
        queryDataSet1.last();
        int snno= queryDataSet1.getInt("sanadno");
        queryDataSet1.close();
        pub_var.query(qds_sh,"select * from shomareh");
        qds_sh.open();
        // Marking sanadno as the row identifier lets saveChanges find the edited shomareh row when
        // writing it back.
        qds_sh.setRowId("sanadno",true);
        qds_sh.first();
        qds_sh.setInt("sanadno",snno);
        qds_sh.saveChanges();
        qds_sh.close(); 
      }
      catch(Exception e) {
         // On any failure both datasets are closed and the message is shown; shomareh stays
         // unchanged if the error came before saveChanges.
         queryDataSet1.close();
         qds_sh.close();
         JOptionPane.showMessageDialog(null,e.getMessage());
      }
    }    
    /**
     * Does the same as Write_last_snno but for kharid.factno, writing into the kharid column of
     * shomareh; for example, remaining invoices 5, 7 and 12 store 12.
     */
    public void Write_last_kharid(){
      QueryDataSet queryDataSet1= new QueryDataSet();
      QueryDataSet queryDataSet2= new QueryDataSet();
      try {
        pub_var.stmt_data.execute("delete from kharid where factno=0 OR factno is null");  
        pub_var.query(queryDataSet1,"select distinct factno from kharid");
        queryDataSet1.open();
        queryDataSet1.setRowId("factno", true);
        queryDataSet1.setSort(new SortDescriptor("", new String[] {"factno"}, new boolean[] {false}, null, 0));
        queryDataSet1.last();
        int snno= queryDataSet1.getInt("factno");
        queryDataSet1.close();
        pub_var.query(queryDataSet2,"select * from shomareh");
        queryDataSet2.open();
        queryDataSet2.setRowId("sanadno",true);
        queryDataSet2.first();
        queryDataSet2.setInt("kharid",snno);
        queryDataSet2.saveChanges();
        queryDataSet2.close(); 
      }
      catch(Exception e) {
         queryDataSet1.close();
         queryDataSet2.close();
         JOptionPane.showMessageDialog(null,e.getMessage());
      }
    }    
    
    /**
     * Empties and disposes the dialog; a modal dialog's setVisible call returns once this runs.
     */
    public void exit_proc() {
        getContentPane().removeAll();
        this.dispose();
        System.gc();
    }

    /**
     * Any SQLException is ignored, and the dialog closes either way.
     */
    public void del_null_sanad() {
        ResultSet rst = null;
        try {
            pub_var.stmt_data.execute("delete from asnad  where sanadno is null");
        } catch (SQLException ex) {}
        this.exit_proc();
    }

    /**
     * Subtracts each kharid row's tedad for this invoice from the matching hesab rows, and from
     * moj_bon when pub_var.multy_anbar is set.
     */
    private void balance_mojodi(String fnno) {
        // Non-numeric text throws NumberFormatException here, before any update is made.
        factno=Integer.parseInt(fnno.trim());
        QueryDataSet qds_last=new QueryDataSet();
        pub_var.query(qds_last,"select * from kharid  where factno="+factno);
        qds_last.open();
        qds_last.setRowId("factno",true);
        qds_last.first();
        // sanadno is taken from the first matching row.
        sanadno=qds_last.getInt("sanadno");
        String tmoj="";
        int k=0;
        int m=0;
        int t=0;
        String kala_cod ="";
        boolean eof=true;
        // With no rows for this factno the loop is skipped and no stock changes.
        if (qds_last.rowCount()==0) eof=false;
        while (eof) {
              kala_cod = qds_last.getString("kala_hes");
              // Three slices of kala_hes are parsed as the kol, moin and taf values that pick the
              // hesab row.
              k = Integer.parseInt(pub_var.substr(kala_cod, 1, 4).trim());
              m = Integer.parseInt(pub_var.substr(kala_cod, 6, 4).trim());
              t = Integer.parseInt(pub_var.substr(kala_cod, 11, 4).trim());
              // The quantity is turned into text through pub_var.remove_kama and concatenated into
              // the SQL.
              tmoj=pub_var.remove_kama(qds_last.getBigDecimal("tedad").toString().trim());
              try {
                    // Updates the detail account (taf = t) and, in the next statement, the taf = 0
                    // summary row of the same kol and moin. When t is 0, the summary row is
                    // the detail row, so the second statement is skipped.
                    pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-"+tmoj+" where kol=" +k+ " AND moin=" +m+ " AND taf="+t);
              } catch (Exception e) {
                // A failed update only shows this message; the loop goes on to the next row.
                JOptionPane.showMessageDialog(null,"موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");
              }
              if (t!=0) try {
                    pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-"+tmoj+" where kol=" +k+ " AND moin=" +m+ " AND taf=0");
              } catch (Exception e) {
                JOptionPane.showMessageDialog(null,"موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");
              }
              // Lowers the moj_bon stock for this row's kala_hes and bon_code by the same
              // quantity.
              if (pub_var.multy_anbar) {
                try { 
                    pub_var.stmt_data.execute("update moj_bon set tedad=tedad-"+pub_var.remove_kama(qds_last.getBigDecimal("tedad").toString().trim())+" where kala_hes='"+kala_cod+"' AND bon_code="+qds_last.getInt("bon_code")); 
                } catch (Exception e) {
                  JOptionPane.showMessageDialog(null,"موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");
                }
              }
              // next() returns false after the last row, which ends the loop.
              eof=qds_last.next();
        }
        qds_last.close();
  }

  /**
   * Deletes the invoice rows, their noe=3 barnameh rows and the asnad rows of the invoice's
   * sanadno.
   */
  public void del_factor_sanad(String fnno) {
      factno=Integer.parseInt(fnno.trim());
      ResultSet rst = null;
      try {
          rst = pub_var.stmt_data.executeQuery("select sanadno from kharid  where factno="+factno);
          // If the invoice does not exist, reading from the empty result throws; the error is
          // shown, nothing is deleted and hazf_ok stays false.
          rst.first();
          sanadno=rst.getInt("sanadno");
          rst.close();
          pub_var.stmt_data.execute("delete from kharid  where factno=" +factno);
          pub_var.stmt_data.execute("delete from barnameh  where factno=" +factno+ " AND  noe=3");
          pub_var.stmt_data.execute("delete from asnad  where sanadno=" +sanadno);
          // Reached only when all three deletes ran without an exception.
          hazf_ok=true;
      } catch (Exception ee) {
          JOptionPane.showMessageDialog(null,ee.getMessage());
      }
  }

  /**
   * Opens the dialog on its own; because it is modal, setVisible blocks until exit_proc disposes
   * it, and then the process exits.
   */
  public static void main(String[] s)
  {
      first.sherk_nam.open_from_settings(1);
      JDialog jd = new hazf_kharid(null, "", true);
      jd.setSize(300, 100);
      jd.setLocation(500, 200);
      jd.setVisible(true);
      System.exit(0);
  }

}
