/*
 * Deletes a production record (tolid) by number and undoes its stock effect. The produced item's
 * quantity is subtracted from its hesab rows, and each component listed in ajza gets back the
 * produced quantity times its per-unit amount. Then the tolid rows and their asnad voucher are
 * deleted. Pressing Enter runs balance_mojodi and then del_factor_sanad inside
 * pub_var.in_one_transaction, then Write_last_snno and Write_last_tolid, then exit_proc.
 * balance_mojodi has to run first because it reads the tolid rows that del_factor_sanad removes.
 * The methods share the fields sanadno, factno and hazf_ok and the statement pub_var.stmt_data.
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

public class hazf_tolid extends JDialog {
    JPanel panel1 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JTextField jTextField1 = new JTextField();
    /**
     * Set from the entered record by balance_mojodi and del_factor_sanad; del_factor_sanad reads
     * sanadno again itself before deleting with it.
     */
    int sanadno=0;
    int factno=0;
    /**
     * Becomes true only after both deletes in del_factor_sanad succeed; the Enter handler resets
     * it before each attempt and returns it.
     */
    boolean hazf_ok=false;
    /**
     * Prefills the field with fnno, so pressing Enter deletes that record.
     */
    public hazf_tolid(Frame frame, String title, boolean modal,int fnno) {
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

    public hazf_tolid(Frame frame, String title, boolean modal) {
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
    public hazf_tolid() {
        this(new Frame(), "hazf_tolid", false);
    }
    private void jbInit() throws Exception {
        panel1.setLayout(new XYLayout(400,100));
        panel1.setBackground(Color.lightGray);
        jTextField1.setFont(pub_var.farsi20);
        jLabel1.setText("حذف فاکتور تولید");
        jLabel1.setFont(pub_var.times_bold16);
        panel1.add(jLabel1, new XYConstraints(180, 20, 100, -1));
        panel1.add(jTextField1, new XYConstraints(80, 18, 70, 28));
        getContentPane().add(panel1, BorderLayout.CENTER);
        jTextField1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode()==KeyEvent.VK_ENTER) {
                   // With a blank field only asnad rows whose sanadno is null are deleted, and the
                   // dialog closes.
                   if (jTextField1.getText().trim().length()==0) {
                       del_null_sanad();
                   }
                   else {
                       // The lambda reverses stock before deleting and returns hazf_ok, which is
                       // true only if del_factor_sanad finished its deletes.
                       pub_var.in_one_transaction(() -> {
                         hazf_ok=false;
                         balance_mojodi(jTextField1.getText().trim());
                         del_factor_sanad(jTextField1.getText().trim());
                         return hazf_ok;
                       });
                       // These run after the transaction block whatever it returned, so shomareh
                       // is refreshed from the rows that remain.
                       Write_last_snno();
                       Write_last_tolid();
                   }
                   // On a blank entry exit_proc has already run inside del_null_sanad and runs
                   // again here.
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
     * Purges asnad rows with sanadno 0 or null, sorts the distinct sanadno values ascending and
     * writes the last one, the maximum, into the first shomareh row; for example, 4, 9 and 21
     * store 21.
     */
    public void Write_last_snno(){
      QueryDataSet queryDataSet1= new QueryDataSet();
      QueryDataSet qds_sh= new QueryDataSet();
      try {
        pub_var.stmt_data.execute("delete from asnad where sanadno=0 OR sanadno is null ");
        pub_var.query(queryDataSet1,"select distinct sanadno from asnad");
        queryDataSet1.open();
        queryDataSet1.setRowId(queryDataSet1.getColumn(0).getColumnName(), true);
        queryDataSet1.setSort(new SortDescriptor("", new String[] {"sanadno"}, new boolean[] {false}, null, 0));
        queryDataSet1.last();
        int snno= queryDataSet1.getInt("sanadno");
        queryDataSet1.close();
        pub_var.query(qds_sh,"select * from shomareh");
        qds_sh.open();
        // Marking sanadno as the row identifier lets saveChanges write the edit back to that
        // shomareh row.
        qds_sh.setRowId("sanadno",true);
        qds_sh.first();
        qds_sh.setInt("sanadno",snno);
        qds_sh.saveChanges();
        qds_sh.close(); 
      }
      catch(Exception e) {
         // Any failure closes both datasets and shows the message; shomareh is left as it was if
         // the error came before saveChanges.
         queryDataSet1.close();
         qds_sh.close();
         JOptionPane.showMessageDialog(null,e.getMessage());
      }
    }    
    /**
     * Follows Write_last_snno for tolid.factno and writes the largest remaining value into the
     * tolid column of shomareh, after purging rows with factno 0 or null.
     */
    public void Write_last_tolid(){
      QueryDataSet queryDataSet1= new QueryDataSet();
      QueryDataSet queryDataSet2= new QueryDataSet();
      try {
        pub_var.stmt_data.execute("delete from tolid where factno=0 OR factno is null");  
        pub_var.query(queryDataSet1,"select distinct factno from tolid");
        queryDataSet1.open();
        queryDataSet1.setRowId("factno", true);
        // An ascending sort, so last() lands on the highest factno.
        queryDataSet1.setSort(new SortDescriptor("", new String[] {"factno"}, new boolean[] {false}, null, 0));
        queryDataSet1.last();
        int snno= queryDataSet1.getInt("factno");
        queryDataSet1.close();
        pub_var.query(queryDataSet2,"select * from shomareh");
        queryDataSet2.open();
        queryDataSet2.setRowId("sanadno",true);
        queryDataSet2.first();
        queryDataSet2.setInt("tolid",snno);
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
     * Empties and disposes the dialog, which releases a caller blocked in a modal setVisible.
     */
    public void exit_proc() {
        getContentPane().removeAll();
        this.dispose();
        System.gc();
    }

    /**
     * SQL errors are swallowed, and the dialog closes regardless.
     */
    public void del_null_sanad() {
        ResultSet rst = null;
        try {
            pub_var.stmt_data.execute("delete from asnad  where sanadno is null");
        } catch (SQLException ex) {}
        this.exit_proc();
    }

    /**
     * For each tolid row of this record, subtracts its tedad from the product's hesab rows and
     * adds it back to each component's rows in proportion.
     */
    private void balance_mojodi(String fnno) {
        // Non-numeric text throws NumberFormatException here, before any update.
        factno=Integer.parseInt(fnno.trim());
        QueryDataSet qds_last=new QueryDataSet(); 
        QueryDataSet qds_tolid=new QueryDataSet();
        // The trimmed field text is concatenated into the SQL directly, not the parsed factno.
        pub_var.query(qds_last,"select * from tolid  where factno="+fnno);
        qds_last.open();
        qds_last.setRowId("factno",true);
        qds_last.first(); 
        String tmoj="";
        String moj="";
        int k=0;
        int m=0;
        int t=0;
        String kala_cod ="";
        qds_last.first(); 
        // inBounds() becomes false once next() moves past the last row, and it is false at once if
        // the query found nothing.
        while (qds_last.inBounds()) {
              kala_cod = qds_last.getString("kala_hes");
              tmoj=pub_var.remove_kama(qds_last.getBigDecimal("tedad").toString().trim());
              // Slices of kala_hes give the kol, moin and taf of the product's hesab row.
              k = Integer.parseInt(pub_var.substr(kala_cod, 1, 4).trim());
              m = Integer.parseInt(pub_var.substr(kala_cod, 6, 4).trim());
              t = Integer.parseInt(pub_var.substr(kala_cod, 11, 4).trim());
              try {
                    // When taf is 0 the detail row and the summary row are the same row, so it is
                    // updated only once; otherwise both the taf=t row and the taf=0 row go down.
                    if (t==0)
                      pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-"+tmoj+" where kol=" +k+ " AND moin=" +m+ " AND taf=0");
                    else {
                      pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-"+tmoj+" where kol=" +k+ " AND moin=" +m+ " AND taf="+t);
                      pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-"+tmoj+" where kol=" +k+ " AND moin=" +m+ " AND taf=0");
                    }
              } catch (Exception e) {
                JOptionPane.showMessageDialog(null,"موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");
              }
              // Lists the product's components from ajza; each row gives a component account
              // (az_hes) and a per-unit tedad.
              pub_var.query(qds_tolid,"select * from ajza where kala_hes='"+kala_cod+"'");
              qds_tolid.open();
              qds_tolid.setRowId("kala_hes",true);
              qds_tolid.first();
              while (qds_tolid.inBounds()) {
                // kala_cod, k, m and t are overwritten with the component's account here; the
                // outer loop reads kala_hes again for its next row.
                kala_cod = qds_tolid.getString("az_hes");
                moj=qds_tolid.getBigDecimal("tedad").toString().trim();
                k = Integer.parseInt(pub_var.substr(kala_cod, 1, 4).trim());
                m = Integer.parseInt(pub_var.substr(kala_cod, 6, 4).trim());
                t = Integer.parseInt(pub_var.substr(kala_cod, 11, 4).trim());
                try {
                      // The amount returned is the produced tedad times the component's tedad. For
                      // example, 10 units made with 2 of a component per unit adds 20 to that
                      // component's mojodi.
                      if (t==0)
                        pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+"+qds_last.getBigDecimal("tedad").multiply(qds_tolid.getBigDecimal("tedad")).toString().trim()+" where kol=" +k+ " AND moin=" +m+ " AND taf=0");
                      else {
                        pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+"+qds_last.getBigDecimal("tedad").multiply(qds_tolid.getBigDecimal("tedad")).toString().trim()+" where kol=" +k+ " AND moin=" +m+ " AND taf="+t);
                        pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+"+qds_last.getBigDecimal("tedad").multiply(qds_tolid.getBigDecimal("tedad")).toString().trim()+" where kol=" +k+ " AND moin=" +m+ " AND taf=0");
                      }
                } catch (Exception e) {
                  JOptionPane.showMessageDialog(null,"موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");
                }
                qds_tolid.next();
              }
              // The component dataset is discarded and closed each time so it can be queried again
              // for the next product row.
              qds_tolid.cancel();
              qds_tolid.close();
              // The outer row only moves forward after its components are handled, because the
              // inner loop still reads this row's tedad.
              qds_last.next();
        }  
        // Errors while closing are ignored.
        try {qds_last.close();} catch (Exception e){}
  }

  /**
   * Deletes the tolid rows and the asnad voucher of their sanadno; unlike the purchase deletion,
   * no barnameh rows are touched.
   */
  public void del_factor_sanad(String fnno) {
      factno=Integer.parseInt(fnno.trim());
      ResultSet rst = null;
      try {
          rst = pub_var.stmt_data.executeQuery("select sanadno from tolid  where factno="+factno);
          // A missing record makes getInt throw; the SQLException is reported, nothing is deleted
          // and hazf_ok stays false.
          rst.first();
          sanadno=rst.getInt("sanadno");
          rst.close();
          pub_var.stmt_data.execute("delete from tolid  where factno=" +factno);
          pub_var.stmt_data.execute("delete from asnad  where sanadno=" +sanadno);
          // Reached only when both deletes succeeded.
          hazf_ok=true;
      } catch (SQLException ex) {
          JOptionPane.showMessageDialog(null,"عمل حذف انجام نشد مجددا اقدام به انجام این عمل نمائید");
      }
  }

  /**
   * Opens the dialog on its own; because it is modal, setVisible blocks until exit_proc disposes
   * it, and then the process exits.
   */
  public static void main(String[] s)
  {
      first.sherk_nam.open_from_settings(1);
      JDialog jd = new hazf_tolid(null, "", true);
      jd.setSize(300, 100);
      jd.setLocation(500, 200);
      jd.setVisible(true);
      System.exit(0);
  }

}
