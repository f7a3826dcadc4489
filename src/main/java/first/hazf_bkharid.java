/*
 * Deletes one bkharid invoice entered by number in a small dialog, adding its quantities back into
 * stock first. Enter with a number runs balance_mojodi then del_factor_sanad through
 * pub_var.in_one_transaction. The first raises hesab, and moj_bon when pub_var.multy_anbar is set,
 * while the invoice rows still exist. The second removes the bkharid rows, the barnameh rows with
 * noe=4 and the linked asnad voucher. Write_last_snno and Write_last_bkharid then store the
 * highest remaining sanadno and factno in the first shomareh row, and an empty field only deletes
 * asnad rows with a null sanadno.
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

public class hazf_bkharid extends JDialog {
  JPanel panel1 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JTextField jTextField1 = new JTextField();
  int sanadno=0;
  int factno=0;
  /**
   * Set true only after all three deletes in del_factor_sanad succeed; returned by the transaction
   * lambda.
   */
  boolean hazf_ok=false;

  /**
   * The factno argument only pre-fills the text field; the factno field is set later when Enter
   * parses that text.
   */
  public hazf_bkharid(Frame frame, String title, boolean modal,int factno) {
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

  public hazf_bkharid(Frame frame, String title, boolean modal) {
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

  public hazf_bkharid() {
    this(new Frame(), "hazf_bkharid", false);
  }


  private void jbInit() throws Exception {
    panel1.setLayout(new XYLayout(400, 100));
    panel1.setBackground(Color.lightGray);
    jTextField1.setFont(pub_var.farsi20);
    jLabel1.setText("حذف فاکتور برگشت از خرید");
    jLabel1.setFont(pub_var.times_bold16);
    
    panel1.add(jLabel1, new XYConstraints(120, 20, 170, -1));
    panel1.add(jTextField1, new XYConstraints(30, 18, 70, 28));
    this.getContentPane().add(panel1, BorderLayout.CENTER);
    jTextField1.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode()==KeyEvent.VK_ENTER)
        {
          // An empty field touches no invoice and only purges asnad rows with a null sanadno.
          if (jTextField1.getText().trim().length()==0)
            del_null_sanad();
          else
              {
                  // balance_mojodi must read the bkharid rows before del_factor_sanad deletes
                  // them; hazf_ok is cleared so a failed delete yields false.
                  pub_var.in_one_transaction(() -> {
                    hazf_ok=false;
                    balance_mojodi(jTextField1.getText().trim());
                    del_factor_sanad(jTextField1.getText().trim());
                    return hazf_ok;
                  });
                  // These run after the transaction call regardless of its outcome and recompute
                  // shomareh from the remaining rows.
                  Write_last_snno();
                  Write_last_bkharid();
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
   * Stores the largest sanadno left in asnad into the first shomareh row, after dropping zero and
   * null numbers.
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
          // Ascending sort, so last() gives the maximum: values 3, 8, 5 sort to 3, 5, 8 and 8 is
          // stored.
          queryDataSet1.setSort(new SortDescriptor("", new String[] {"sanadno"}, new boolean[] {false}, null, 0));
          queryDataSet1.last();
          snno=queryDataSet1.getInt("sanadno");
          queryDataSet1.close();

          pub_var.query(qds_sh,"select * from shomareh");
          qds_sh.open();
          qds_sh.setRowId("sanadno", true);
          qds_sh.first();
          qds_sh.setInt("sanadno",snno);
          qds_sh.saveChanges();
          qds_sh.close();
     }
     catch (Exception ex) {
                queryDataSet1.close();
                qds_sh.close();
                JOptionPane.showMessageDialog(null, ex.getMessage());
     }
  }

  /**
   * Same steps for bkharid.factno, writing the largest into the bkharid column of the shomareh row
   * found through its sanadno row id.
   */
  public void Write_last_bkharid()
  {
  QueryDataSet queryDataSet1 = new QueryDataSet();
  QueryDataSet queryDataSet2 = new QueryDataSet();
  int snno;
  try{
 
      pub_var.stmt_data.execute("delete from bkharid where factno=0 OR factno is null");
      pub_var.query(queryDataSet1,"select distinct factno from bkharid");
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
      queryDataSet2.setInt("bkharid",snno);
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
   * SQL errors are ignored and the dialog closes either way.
   */
  public void del_null_sanad()
  {
      ResultSet rst = null;
      try{ pub_var.stmt_data.execute("delete from asnad  where sanadno is null");}
      catch(SQLException ex){  }
      exit_proc();
  }

  /**
   * Adds each invoice row's tedad back to stock; unlike the bforosh dialog, quantities are added
   * and there is no component branch for pub_var.tolid_sanaty.
   */
  private void balance_mojodi(String fnno) {
         factno=Integer.parseInt(fnno.trim());
        ResultSet rst=null;
       QueryDataSet qds_last = new QueryDataSet();
       pub_var.query(qds_last,"select * from bkharid  where factno="+factno);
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
       // No rows means no stock change.
       if (qds_last.rowCount()==0) eof=false;
       while (eof)
       {
          kala_cod=qds_last.getString("kala_hes");
          // kol, moin and taf come from three four-character parts of kala_hes; parsing sits
          // outside the try, so a bad code throws out of this method.
          k=Integer.parseInt(pub_var.substr(kala_cod,1,4).trim());
          m=Integer.parseInt(pub_var.substr(kala_cod,5+1,4).trim());
          t=Integer.parseInt(pub_var.substr(kala_cod,10+1,4).trim());
          tmoj=pub_var.remove_kama(qds_last.getBigDecimal("tedad").toString().trim());
          // One try covers the hesab updates and the moj_bon update, so a failure skips the rest
          // of this row's updates, shows a message and moves to the next row.
          try{
                // With t=7 and tedad 5, both the 7 row and the taf=0 row rise by 5; with t=0 only
                // the taf=0 row rises.
                if(t!=0)
                pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+"+
                                          tmoj+" where kol="+k+" AND moin="+m+
                                          " AND taf="+t);
                pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+"+
                                           tmoj+" where kol="+k+" AND moin="+m+
                                           " AND taf=0");
                // With several stores the quantity is also added to the moj_bon row for this item
                // and the row's bon_code.
                if(pub_var.multy_anbar)
                {// agar chand anbari bood ba tedad moj jam shod
                     PreparedStatement ps_moj = pub_var.stmt_data.getConnection().prepareStatement("update moj_bon set tedad=tedad+"+
                                               pub_var.remove_kama(qds_last.getBigDecimal("tedad").toString().trim())+
                                               " where kala_hes=? AND bon_code="+qds_last.getInt("bon_code"));
                     try {
                         ps_moj.setString(1, kala_cod);
                         ps_moj.executeUpdate();
                     }
                     finally {
                         ps_moj.close();
                     }
                }

              }
              catch(Exception ex)
              {JOptionPane.showMessageDialog(null, "موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");}

          eof=qds_last.next();
        }
       try {qds_last.close();}catch(Exception e) {}

    }

    /**
     * Reads the voucher number before deleting the bkharid rows that hold it, then removes the
     * invoice rows, their barnameh rows and the voucher.
     */
    public void del_factor_sanad(String fnno)
    {
    factno=Integer.parseInt(fnno.trim());
    ResultSet rst =null;
    try{            rst=pub_var.stmt_data.executeQuery("select sanadno from bkharid  where factno="+factno);
                    rst.first();
                    sanadno=rst.getInt("sanadno");
                                    rst.close();

                    pub_var.stmt_data.execute("delete from bkharid  where factno="+factno);
                    // noe=4 limits the barnameh delete to rows of this invoice kind.
                    pub_var.stmt_data.execute("delete from barnameh  where factno="+factno+" AND  noe=4");
                    pub_var.stmt_data.execute("delete from asnad  where sanadno="+sanadno);
                    hazf_ok=true;

   }
           catch(SQLException ex)
           {
             JOptionPane.showMessageDialog(null, "عمل حذف انجام نشد مجددا اقدام به انجام این عمل نمائید");
           }
     }


}
