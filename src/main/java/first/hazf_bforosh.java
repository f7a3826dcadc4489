/*
 * Deletes one bforosh invoice, chosen by number in a small dialog, together with its stock effect
 * and its linked rows. Pressing Enter with a number runs balance_mojodi and then del_factor_sanad
 * inside pub_var.in_one_transaction. The first lowers hesab, and moj_bon or the component accounts
 * depending on pub_var flags, while the invoice rows still exist. The second then deletes those
 * rows, the barnameh rows with noe=2 and the asnad voucher. Write_last_snno and Write_last_bforosh
 * then store the highest remaining sanadno and factno in shomareh, and an empty field instead only
 * purges asnad rows with a null sanadno.
 */
package first;

import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import variables.pub_var;

public class hazf_bforosh extends JDialog {
  JPanel panel1 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JTextField jTextField1 = new JTextField();
  /**
   * Voucher number of the invoice, taken from the first invoice row by balance_mojodi and read
   * again by del_factor_sanad, which uses it to delete the asnad rows.
   */
  int sanadno=0;
  int factno=0;
  /**
   * Set true only after del_factor_sanad has run all three deletes; it is cleared before each
   * attempt and is the value the transaction lambda returns.
   */
  boolean hazf_ok=false;

  /**
   * The factno argument only pre-fills the text field; the factno field keeps its value until
   * Enter parses the field text.
   */
  public hazf_bforosh(Frame frame, String title, boolean modal,int factno) {
    super(frame, title, modal);
    this.jTextField1.setText(factno+"");

    try {
      this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public hazf_bforosh(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public hazf_bforosh() {
    this(new Frame(), "hazf_bforosh", false);
  }

  private void jbInit() throws Exception {
    panel1.setLayout(new XYLayout(400, 100));
    panel1.setBackground(Color.lightGray);
    jTextField1.setFont(pub_var.farsi20);
    jLabel1.setText("حذف فاکتور برگشت از فروش");
    jLabel1.setFont(pub_var.times_bold16);
    
    panel1.add(jLabel1, new XYConstraints(120, 20, 170, -1));
    panel1.add(jTextField1, new XYConstraints(30, 18, 70, 28));
    this.getContentPane().add(panel1, BorderLayout.CENTER);
    jTextField1.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode()==KeyEvent.VK_ENTER) {
          // An empty field deletes only asnad rows whose sanadno is null and closes the dialog; no
          // invoice is touched.
          if (jTextField1.getText().trim().length()==0)
              del_null_sanad();
          else
          {
              // Order matters: balance_mojodi reads the bforosh rows to adjust stock, so it must
              // run before del_factor_sanad deletes them. hazf_ok is cleared first so that a
              // failed delete returns false.
              pub_var.in_one_transaction(() -> {
                hazf_ok=false;
                balance_mojodi(jTextField1.getText().trim());
                del_factor_sanad(jTextField1.getText().trim());
                return hazf_ok;
              });
              // These run after the transaction call whatever the lambda returned, recomputing the
              // shomareh numbers from the rows left in the tables.
              Write_last_snno();
              Write_last_bforosh();
          }
          exit_proc();
        }
        if (e.getKeyCode()==KeyEvent.VK_ESCAPE) {
          exit_proc();
        }

      }

    });
    this.addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        exit_proc();
      }

      public void windowOpened(WindowEvent e) {
        jTextField1.requestFocus(true);
      }

    });
  }
  /**
   * Finds the largest sanadno left in asnad and writes it into the sanadno column of the first
   * shomareh row; zero and null numbers are deleted first so they cannot be picked.
   */
  public void Write_last_snno()
  {
  QueryDataSet queryDataSet1 = new QueryDataSet();
  QueryDataSet qds_sh = new QueryDataSet();
  int snno;
  try{
 
      pub_var.stmt_data.execute("delete from asnad where sanadno=0 OR sanadno is null ");
      pub_var.query(queryDataSet1,"select distinct sanadno from asnad");
      queryDataSet1.open();
      queryDataSet1.setRowId(queryDataSet1.getColumn(0).getColumnName(), true);
      // The false flag gives ascending order, so last() lands on the largest value: for sanadno
      // values 3, 8 and 5 the order is 3, 5, 8 and snno becomes 8.
      queryDataSet1.setSort(new SortDescriptor("", new String[] {"sanadno"}, new boolean[] {false}, null, 0));
      queryDataSet1.last();
      snno=queryDataSet1.getInt("sanadno");
      queryDataSet1.close();

      pub_var.query(qds_sh,"select * from shomareh");
      qds_sh.open();
      // Marking sanadno as the row id lets saveChanges locate the shomareh row it writes back.
      qds_sh.setRowId("sanadno", true);
      qds_sh.first();
      qds_sh.setInt("sanadno",snno);
      qds_sh.saveChanges();
      qds_sh.close();
  }
        catch (Exception ex) {
               // Any failure closes both datasets and shows the exception text instead of
               // propagating.
               queryDataSet1.close();
               qds_sh.close();
               JOptionPane.showMessageDialog(null, ex.getMessage());
         }
}

/**
 * Same steps as Write_last_snno applied to bforosh.factno; the largest factno goes into the
 * bforosh column of the first shomareh row, still located through its sanadno row id.
 */
public void Write_last_bforosh()
{
QueryDataSet queryDataSet1 = new QueryDataSet();
QueryDataSet queryDataSet2 = new QueryDataSet();

int snno;
try{
 
    pub_var.stmt_data.execute("delete from bforosh where factno=0 OR factno is null");
    pub_var.query(queryDataSet1,"select distinct factno from bforosh");
    queryDataSet1.open();
    queryDataSet1.setRowId("factno", true);
    queryDataSet1.setSort(new SortDescriptor("", new String[] {"factno"}, new boolean[] {false}, null, 0));
    queryDataSet1.last();
    snno=queryDataSet1.getInt("factno");
    queryDataSet1.close();

    pub_var.query(queryDataSet2,"select * from shomareh");
    queryDataSet2.open();
    queryDataSet2.setRowId("sanadno", true);
    queryDataSet2.first();
    queryDataSet2.setInt("bforosh",snno);
    queryDataSet2.saveChanges();
    queryDataSet2.close();
}
      catch (Exception ex) {
             queryDataSet1.close();
             queryDataSet2.close();
             JOptionPane.showMessageDialog(null, ex.getMessage());
       }
}

  public void exit_proc()
  {
   getContentPane().removeAll();
    this.dispose();
    System.gc();
  }

  /**
   * SQL errors from the delete are ignored; the dialog closes either way.
   */
  public void del_null_sanad()
  {
      try{ pub_var.stmt_data.execute("delete from asnad  where sanadno is null");}
      catch(SQLException ex)
           {
           }
           exit_proc();
 }

  /**
   * Walks every bforosh row of the invoice and subtracts its tedad from stock. The field text is
   * parsed here, so a non-numeric entry throws NumberFormatException out of the transaction lambda
   * before anything is changed.
   */
  private void balance_mojodi(String fnno) {
       factno=Integer.parseInt(fnno.trim());
       QueryDataSet qds_last = new QueryDataSet();
       pub_var.query(qds_last,"select * from bforosh  where factno="+factno);
        qds_last.open();
        qds_last.setRowId("factno", true);
        qds_last.first();
        sanadno=qds_last.getInt("sanadno");

      String tmoj="";
      int k=0;
      int m=0;
      int t=0;
      String kala_cod="";
      boolean eof=true;
      // With no rows the loop is skipped and no stock changes.
      if (qds_last.rowCount()==0) eof=false;
      while (eof)
      {
        kala_cod=qds_last.getString("kala_hes");
        // The quantity is passed through pub_var.remove_kama and pasted as text into the update
        // statements.
        tmoj=pub_var.remove_kama(qds_last.getBigDecimal("tedad").toString().trim());
          // Without pub_var.tolid_sanaty the item's own accounts are lowered; with it, the
          // accounts of the item's ajza components are lowered instead.
          if (!pub_var.tolid_sanaty)
          {
              // kala_hes is cut by pub_var.substr at positions 1, 6 and 11, four characters each,
              // into kol, moin and taf numbers; a non-numeric part throws here, outside the try.
              k=Integer.parseInt(pub_var.substr(kala_cod,1,4).trim());
              m=Integer.parseInt(pub_var.substr(kala_cod,5+1,4).trim());
              t=Integer.parseInt(pub_var.substr(kala_cod,10+1,4).trim());
              try{
                  // With taf not zero both the taf row and the kol/moin row with taf=0 lose the
                  // quantity; with taf zero only that row does. For example k=12, m=3, t=7, tedad
                  // 5 lowers both 12/3/7 and 12/3/0 by 5.
                  if(t==0)
                  pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-"+tmoj+" where kol="+k+" AND moin="+m+" AND taf=0");
                  else{
                       pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-"+tmoj+" where kol="+k+" AND moin="+m+" AND taf="+t);
                       pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-"+tmoj+" where kol="+k+" AND moin="+m+" AND taf=0");
                      }

                 }
                 catch(Exception ex)
                  {JOptionPane.showMessageDialog(null, "موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");}

                // With several stores the quantity also leaves the moj_bon row matching this item
                // and the invoice row's bon_code.
                if(pub_var.multy_anbar)
                {// agar chand anbari bood az tedade moj koraj shod
                    try{
                        PreparedStatement ps_moj = pub_var.stmt_data.getConnection().prepareStatement("update moj_bon set tedad=tedad-"+tmoj+" where kala_hes=? AND bon_code="+qds_last.getInt("bon_code"));
                        try {
                            ps_moj.setString(1, kala_cod);
                            ps_moj.executeUpdate();
                        }
                        finally {
                            ps_moj.close();
                        }
                    }
                    catch(Exception ex)
                        {JOptionPane.showMessageDialog(null, "موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");}
               }
            }

             else{  //agar kala tolidi bashad-->ejzay an kam shonad
                     PreparedStatement ps_tolid = null;
                     ResultSet qds_tolid = null;
                     try{
                     // Each ajza row names a component code az_hes and the tedad of it that one
                     // item uses.
                     ps_tolid = pub_var.stmt_data.getConnection().prepareStatement("select * from ajza where kala_hes=?");
                     ps_tolid.setString(1, kala_cod);
                     qds_tolid = ps_tolid.executeQuery();
                     while(qds_tolid.next())
                     {
                     // kala_cod is reused for the component code; the next outer pass reads
                     // kala_hes again, so the original code is restored.
                     kala_cod=qds_tolid.getString("az_hes");
                     k=Integer.parseInt(pub_var.substr(kala_cod,1,4).trim());
                     m=Integer.parseInt(pub_var.substr(kala_cod,5+1,4).trim());
                     t=Integer.parseInt(pub_var.substr(kala_cod,10+1,4).trim());
                      try{
                           // The amount taken is invoice tedad times component tedad, e.g. 3 items
                           // using 2 of a component lower that component's accounts by 6, with the
                           // same taf and taf=0 rule as above.
                           if(t==0)
                            pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-"+
                                                      qds_last.getBigDecimal("tedad").multiply(qds_tolid.getBigDecimal("tedad")).toString().trim()+
                                                      " where kol="+k+" AND moin="+m+" AND taf=0");
                            else
                            {
                             pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-"+
                                                       qds_last.getBigDecimal("tedad").multiply(qds_tolid.getBigDecimal("tedad")).toString().trim()+
                                                       " where kol="+k+" AND moin="+m+" AND taf="+t);
                             pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-"+
                                                       qds_last.getBigDecimal("tedad").multiply(qds_tolid.getBigDecimal("tedad")).toString().trim()+
                                                       " where kol="+k+" AND moin="+m+" AND taf=0");
                             }
                           }
                            catch(Exception ex)
                                {JOptionPane.showMessageDialog(null, "موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");}
                        }
                     }
                     catch(SQLException ex)
                         {JOptionPane.showMessageDialog(null, ex.getMessage());}
                     finally {
                         // Closing in finally frees the cursor and statement even when the
                         // component loop fails.
                         try {
                             if (qds_tolid != null) qds_tolid.close();
                             if (ps_tolid != null) ps_tolid.close();
                         }
                         catch(SQLException ex) {}
                     }
           }

      // next() returns false after the last row, which ends the loop.
      eof=qds_last.next();
      }
       try {qds_last.close();}catch(Exception e) {}

  }

  /**
   * The voucher number is only found on the bforosh rows, so it must be read before they are
   * deleted; the ResultSet is read and closed before the same statement runs the deletes.
   */
  public void del_factor_sanad(String fnno)
  {
  factno=Integer.parseInt(fnno.trim());
  ResultSet rst =null;
  try{               rst=pub_var.stmt_data.executeQuery("select sanadno from bforosh  where factno="+factno);
                     rst.first();
                     sanadno=rst.getInt("sanadno");
                                 rst.close();
                     pub_var.stmt_data.execute("delete from bforosh  where factno="+factno);
                     // noe=2 limits the barnameh delete to rows of this invoice kind with the same
                     // factno.
                     pub_var.stmt_data.execute("delete from barnameh  where factno="+factno+" AND  noe=2");
                     pub_var.stmt_data.execute("delete from asnad  where sanadno="+sanadno);
                     // Reached only when all three deletes succeeded; any exception shows its
                     // message and leaves hazf_ok false.
                     hazf_ok=true;

   }catch(Exception ee) {JOptionPane.showMessageDialog(null, ee.getMessage());}
  }
  /**
   * The dialog is modal, so setVisible blocks until exit_proc disposes it, after which the program
   * exits.
   */
  public static void main(String[] args)
    {
      first.sherk_nam.open_from_settings(1);
      JDialog jd = new hazf_bforosh(null, "", true);
      jd.setSize(300, 100);
      jd.setLocation(500,200);
       jd.setVisible(true);
       System.exit(0);
    }
}
