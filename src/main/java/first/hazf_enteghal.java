/*
 * Deletes one transfer invoice (a factno in the enteghal table) whose number is typed into a small
 * dialog and confirmed with Enter. Inside pub_var.in_one_transaction, balance_mojodi first
 * reverses the stock movement of each enteghal row of that invoice in hesab and moj_bon. Then
 * del_factor_sanad deletes the invoice's two linked asnad documents and its enteghal rows.
 * Write_last_snno and Write_last_enteghal then store the largest remaining sanadno and factno in
 * the first shomareh row. The fields sanadno, factno and hazf_ok are shared by these steps, and
 * hazf_ok is the value the transaction lambda returns.
 */
package first;

import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import variables.pub_var;

public class hazf_enteghal extends javax.swing.JDialog
{
  JPanel panel1 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JTextField jTextField1 = new JTextField();
  /**
   * Overwritten by balance_mojodi and twice by del_factor_sanad, so it only holds whichever
   * document number was read last.
   */
  int sanadno=0;
  int factno=0;
  /**
   * Reset to false before each deletion and set true only when del_factor_sanad reaches its end
   * without an exception; the transaction lambda returns it.
   */
  boolean hazf_ok=false;

  /**
   * Pre-fills the field with the given invoice number, so the user only has to press Enter.
   */
  public hazf_enteghal(Frame frame, String title, boolean modal,int fact)
  {
    super(frame, title, modal);
    jTextField1.setText(fact+"");
    try
    {
      setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch(Exception exception)
    {
      exception.printStackTrace();
    }
  }

  public hazf_enteghal(Frame frame, String title, boolean modal)
  {
    super(frame, title, modal);
    try
    {
      setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch(Exception exception)
    {
      exception.printStackTrace();
    }
  }

  public hazf_enteghal()
  {
    // The owner is a new Frame that is never shown, and the dialog is non-modal.
    this(new Frame(), "Hazf_enteghal", false);
  }
  private void jbInit() throws Exception
  {
    panel1.setLayout(new XYLayout(400,100));
    panel1.setBackground(Color.lightGray);

    jTextField1.setFont(pub_var.farsi20);

    jLabel1.setText("حذف فاکتور انتقال");
    jLabel1.setFont(pub_var.times_bold16);

    panel1.add(jLabel1, new XYConstraints(180,20, 100,-1));

    panel1.add(jTextField1, new XYConstraints(80,18, 70,28));

    getContentPane().add(panel1, "Center");


		jTextField1.addKeyListener(new java.awt.event.KeyAdapter()
		{
		 	public void keyPressed(KeyEvent e)
        	{
                if(e.getKeyCode()==KeyEvent.VK_ENTER)
				{
					// An empty field deletes asnad rows with a null number instead of deleting an
					// invoice.
					if(jTextField1.getText().trim().length()==0)
					{
						del_null_sanad();
					}
                    else
	                {
		                // balance_mojodi must run before del_factor_sanad because it reads the
		                // enteghal rows that del_factor_sanad deletes; in the other order no stock
		                // would be reversed. A non-numeric entry makes Integer.parseInt throw
		                // inside the lambda.
		                pub_var.in_one_transaction(() -> {
		                  hazf_ok=false;
		                  balance_mojodi(jTextField1.getText().trim());
		                  del_factor_sanad(jTextField1.getText().trim());
		                  return hazf_ok;
		                });
		                // These run after in_one_transaction returns, whatever value hazf_ok had,
		                // and recompute the counters from the rows that are left.
		                Write_last_snno();
		                Write_last_enteghal();
	                }
		            // Runs after both branches; on the empty-field branch del_null_sanad has
		            // already called exit_proc once.
		            exit_proc();
				}
                if(e.getKeyCode()==KeyEvent.VK_ESCAPE)
				{
                    exit_proc();
                }
          }
		});


	addWindowListener(new java.awt.event.WindowAdapter()
	{
	   	public void windowClosing(WindowEvent e){exit_proc();}
	    public void windowOpened(WindowEvent e){jTextField1.requestFocus(true);}
	});


  }

	/**
	 * Recomputes the stored document counter: it takes the largest sanadno still in asnad and
	 * writes it to the sanadno column of the first shomareh row.
	 */
	public void Write_last_snno()
	{
    QueryDataSet queryDataSet1=new QueryDataSet();
    QueryDataSet qds_sh=new QueryDataSet();
    try
    {
       pub_var.stmt_data.execute("delete from asnad where sanadno=0 OR sanadno is null ");

       pub_var.query(queryDataSet1,"select distinct sanadno from asnad");
       queryDataSet1.open();
       queryDataSet1.setRowId(queryDataSet1.getColumn(0).getColumnName(),true);
       // A false entry in the boolean array means ascending order, so last() lands on the largest
       // number; for example, remaining sanadno values 3, 7 and 12 give snno 12.
       queryDataSet1.setSort(new SortDescriptor("" , new String[] {"sanadno"} ,new boolean []{false},null,0));
       queryDataSet1.last();

       int snno=queryDataSet1.getInt("sanadno");
       queryDataSet1.close();

       pub_var.query(qds_sh,"select * from shomareh");
       qds_sh.open();
       // Only the first shomareh row is changed; the row id tells saveChanges which column
       // identifies that row when the edit is written back.
       qds_sh.setRowId("sanadno",true);
       qds_sh.first();
       qds_sh.setInt("sanadno",snno);
       qds_sh.saveChanges();
       qds_sh.close();
    }
    catch(Exception e)
    {
        // On any failure both datasets are closed and the message is shown, and a counter not yet
        // saved keeps its old value.
        queryDataSet1.close();
        qds_sh.close();
        JOptionPane.showMessageDialog(null,e.getMessage());
    }

	}


	/**
	 * Same steps as Write_last_snno, but takes the largest factno left in enteghal and writes it
	 * to the enteghal column of the first shomareh row.
	 */
	public void Write_last_enteghal()
	{
    QueryDataSet queryDataSet1=new QueryDataSet();
    QueryDataSet queryDataSet2=new QueryDataSet();
    try
    {
       pub_var.stmt_data.execute("delete from enteghal where factno=0 OR factno is null");

       pub_var.query(queryDataSet1,"select distinct factno from enteghal");
       queryDataSet1.open();
       queryDataSet1.setRowId("factno",true);
       queryDataSet1.setSort(new SortDescriptor("" , new String[] {"factno"} ,new boolean []{false},null,0));
       queryDataSet1.last();

       int snno=queryDataSet1.getInt("factno");
       queryDataSet1.close();

       pub_var.query(queryDataSet2,"select * from shomareh");
       queryDataSet2.open();
       queryDataSet2.setRowId("sanadno",true);
       queryDataSet2.first();
       queryDataSet2.setInt("enteghal",snno);
       queryDataSet2.saveChanges();
       queryDataSet2.close();
    }
    catch(Exception e)
    {
        queryDataSet1.close();
        queryDataSet2.close();
        JOptionPane.showMessageDialog(null,e.getMessage());
    }

	}


 /**
  * Clears the content pane, disposes the dialog and requests a garbage collection.
  */
 public void exit_proc()
 {
  getContentPane().removeAll();
  this.dispose();
  System.gc();
 }

 public void del_null_sanad()
 {
	 ResultSet rst=null;
	 try
	 {
		 // An SQLException is swallowed, so the dialog closes whether or not the delete succeeded.
		 pub_var.stmt_data.execute("delete from asnad  where sanadno is null");
	 }
	 catch (SQLException ex)
   {
   }
     exit_proc();
 }

 /**
  * Reverses a transfer in the stock balances: for each enteghal row of the invoice, the tedad
  * quantity goes back to the az_hes (source) accounts and is taken away from the be_hes
  * (destination) accounts.
  */
 private void balance_mojodi(String fnno)
 {
	 factno=Integer.parseInt(fnno.trim());
     QueryDataSet qds_last=new QueryDataSet();
     pub_var.query(qds_last,"select * from enteghal  where factno="+fnno);
     qds_last.open();
     qds_last.setRowId("factno",true);
     qds_last.first();
     sanadno=qds_last.getInt("sanad_kala");
     //================================Balance mojodi===========================
     String tmoj="";
     int k=0,m=0,t=0;
     String kala_cod="";
     boolean eof=true;
     // With no rows the loop is skipped; otherwise eof tracks whether next() found another row.
     if(qds_last.rowCount()==0)
      eof=false;
     while(eof)
     {
        kala_cod=qds_last.getString("az_hes");
            // The account code is split with pub_var.substr at (1,4), (6,4) and (11,4) into the
            // kol, moin and taf numbers used in the hesab updates.
            k=Integer.parseInt(pub_var.substr(kala_cod,1,4).trim());
            m=Integer.parseInt(pub_var.substr(kala_cod,6,4).trim());
            t=Integer.parseInt(pub_var.substr(kala_cod,11,4).trim());


            tmoj=pub_var.remove_kama(qds_last.getBigDecimal("tedad").toString().trim());
            try
            {
                // With taf 0 only the moin-level row changes; otherwise both the taf row and the
                // taf=0 row change. For example, az_hes giving kol 10, moin 2, taf 3 with tedad 5
                // adds 5 to rows (10,2,3) and (10,2,0).
                if(t==0)
                    pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+"+tmoj+" where kol="+k+" AND moin="+m+" AND taf=0");
                else
                {
                    pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+"+tmoj+" where kol="+k+" AND moin="+m+" AND taf="+t);
                    pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+"+tmoj+" where kol="+k+" AND moin="+m+" AND taf=0");
                }
                // The source warehouse balance in moj_bon, keyed by item code and az_bon_code,
                // also gets the quantity back.
                pub_var.stmt_data.execute("update moj_bon set tedad=tedad+"+pub_var.remove_kama(qds_last.getBigDecimal("tedad").toString().trim())+" where kala_hes='"+kala_cod+"' AND bon_code="+qds_last.getInt("az_bon_code"));
           }
          catch(Exception e)
          {
              // A failure only shows a message; the destination side and the remaining rows are
              // still processed.
              JOptionPane.showMessageDialog(null,"موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");
          }

            // Mirror of the source side: the same quantity is subtracted from the be_hes accounts
            // and from moj_bon at be_bon_code.
            kala_cod=qds_last.getString("be_hes");
            k=Integer.parseInt(pub_var.substr(kala_cod,1,4).trim());
            m=Integer.parseInt(pub_var.substr(kala_cod,6,4).trim());
            t=Integer.parseInt(pub_var.substr(kala_cod,11,4).trim());

            tmoj=pub_var.remove_kama(qds_last.getBigDecimal("tedad").toString().trim());
            try
            {
                if(t==0)
                    pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-"+tmoj+" where kol="+k+" AND moin="+m+" AND taf=0");
                else
                {
                    pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-"+tmoj+" where kol="+k+" AND moin="+m+" AND taf="+t);
                    pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-"+tmoj+" where kol="+k+" AND moin="+m+" AND taf=0");
                }
                pub_var.stmt_data.execute("update moj_bon set tedad=tedad-"+pub_var.remove_kama(qds_last.getBigDecimal("tedad").toString().trim())+" where kala_hes='"+kala_cod+"' AND bon_code="+qds_last.getInt("be_bon_code"));
            }
            catch(Exception e)
            {
                JOptionPane.showMessageDialog(null,"موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید");
            }
     eof=qds_last.next();
     }
        try{qds_last.close();}catch (Exception ee){}
//==============================End of balance===================================
 }

 /**
  * Deletes the asnad documents named by sanad_kala and sanad_hazine, then the invoice's enteghal
  * rows. hazf_ok is set true only if every statement succeeds.
  */
 public void del_factor_sanad(String fnno)
 {
     factno=Integer.parseInt(fnno.trim());
    QueryDataSet qds_del=new QueryDataSet();
     ResultSet rst=null;
     try
     {
       pub_var.query(qds_del,"select * from enteghal  where factno="+factno);
       qds_del.open();
       qds_del.setRowId("factno",true);
       // Reads sanad_kala from the row the dataset is on right after open(), without calling
       // first().
       sanadno=qds_del.getInt("sanad_kala");
       pub_var.stmt_data.execute("delete from asnad  where sanadno="+sanadno);
       qds_del.close();

       // The query is reopened to read the second document number, sanad_hazine, whose asnad rows
       // are deleted the same way.
       pub_var.query(qds_del,"select * from enteghal  where factno="+factno);
       qds_del.open();
       qds_del.setRowId("factno",true);
       sanadno=qds_del.getInt("sanad_hazine");
       pub_var.stmt_data.execute("delete from asnad  where sanadno="+sanadno);
       qds_del.close();
       // The enteghal rows go last, because both document numbers are read from them first.
       pub_var.stmt_data.execute("delete from enteghal  where factno="+factno);
       if(rst!=null)
         rst.close();
       hazf_ok=true;
     }
     catch(Exception ee)
     {
         JOptionPane.showMessageDialog(null,ee.getMessage());
     }
 }

}
