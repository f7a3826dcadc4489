/*
 * Copies every asnad row of one sanadno to a new sanadno, reading the source number from
 * pub_var.rcvd and the target from pub_var.wrtd. The constructor does all the work: it stops if
 * the target already has rows or the source has none, clones the source rows into queryDataSet2
 * through repl_, renumbers them, and ends in exit_proc. exit_proc saves only on success, then
 * Write_last_snno records the largest sanadno in the shomareh table. main opens the settings and
 * asks for both numbers before running the copy.
 */
package first;

import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;

import javax.swing.JOptionPane;

import variables.pub_var;

public class copy_san  {
  QueryDataSet queryDataSet1 = new QueryDataSet();
  QueryDataSet queryDataSet2 = new QueryDataSet();
  int last_snd=0,current_snd=0;

  public copy_san() {
    // If either number is blank after trimming, nothing is touched; a non-numeric value makes
    // Integer.valueOf throw NumberFormatException out of the constructor.
    if(pub_var.rcvd.trim().length()==0 || pub_var.wrtd.trim().length()==0) return;

    current_snd=Integer.valueOf(pub_var.wrtd.trim());
    pub_var.query(queryDataSet1,"select * from asnad  where sanadno="+current_snd);
    queryDataSet1.open();
    queryDataSet1.setRowId("sanadno",true);
    if (queryDataSet1.rowCount()!=0){ 
      JOptionPane.showMessageDialog(null,"یک سند با شماره  "+current_snd+"  "+" موجود میباشد لذا این عمل قابل اجراء نمیباشد");
      exit_proc(1);
      return;
    }

    queryDataSet1.close();

    current_snd=Integer.valueOf(pub_var.rcvd.trim());//دریافت شماره سند مورد کپی
    pub_var.query(queryDataSet1,"select * from asnad  where sanadno="+current_snd);
    queryDataSet1.open();
    queryDataSet1.setRowId("sanadno",true);
    if (queryDataSet1.rowCount()==0){ 
      JOptionPane.showMessageDialog(null,"سندی با شماره  "+current_snd+"  "+" یافت نشد  ");
      exit_proc(1);
      return;
    }
    pub_var.query(queryDataSet2,"select * from asnad  where sanadno=-1");
    queryDataSet2.open();
    queryDataSet2.setRowId("sanadno",true);
    // Any rows the sanadno=-1 query returned are deleted, so the dataset holds only the copies
    // added next.
    queryDataSet2.deleteAllRows();
    //داشتن یک کلن از سند کپی          
    queryDataSet1.first();repl_(queryDataSet2,queryDataSet1);
    while(queryDataSet1.next()){  repl_(queryDataSet2,queryDataSet1);}
    // The copies still carry the source sanadno until this loop stamps the target on each; a
    // target of 0 is refused.
    int snno=Integer.valueOf(pub_var.wrtd.trim());
    if (snno!=0){
      queryDataSet2.first();
      queryDataSet2.setInt("sanadno",snno);
      while(queryDataSet2.next()) queryDataSet2.setInt("sanadno",snno);
      exit_proc(0);
    }
    else{
      JOptionPane.showMessageDialog(null,"عدم امکان ایجاد شماره سند جدید در فایل ورود");
      exit_proc(1);
    }
  }
	/**
	 * Appends one row to ou from in's current row; when pub_var.temp_int is non-zero the amounts
	 * trade places, so mab_bes 500 and mab_bed 0 are copied as mab_bes 0 and mab_bed 500.
	 */
	void repl_(QueryDataSet ou,QueryDataSet in){
		ou.insertRow(false);
		ou.setInt("sanadno",in.getInt("sanadno"));
		ou.setFloat("articlno",in.getFloat("articlno"));
		ou.setString("tarykh",in.getString("tarykh"));
		if(pub_var.temp_int==0){
			ou.setBigDecimal("mab_bes",in.getBigDecimal("mab_bes"));
			ou.setBigDecimal("mab_bed",in.getBigDecimal("mab_bed"));
		}
		else{
			ou.setBigDecimal("mab_bes",in.getBigDecimal("mab_bed"));
			ou.setBigDecimal("mab_bed",in.getBigDecimal("mab_bes"));
		}
		ou.setString("hesabno",in.getString("hesabno"));
    ou.setString("hes_name",in.getString("hes_name"));
    ou.setString("kol_name",in.getString("kol_name"));
    ou.setString("moin_name",in.getString("moin_name"));
    ou.setString("taf_name",in.getString("taf_name"));
    ou.setString("tike",in.getString("tike"));
    ou.setString("sharh",in.getString("sharh"));
    ou.setString("user_nam",pub_var.user_name);
    ou.setString("user_date",pub_var.substr(pub_var.date_roz,1,10));
	}
  /**
   * vaz 0 saves both datasets before closing and then rewrites the counter; any other value closes
   * them with no saveChanges call.
   */
  void exit_proc(int vaz){
    if (vaz==0){       
      queryDataSet1.saveChanges();queryDataSet2.saveChanges();
      queryDataSet1.close();queryDataSet2.close();
      Write_last_snno();
    }
    else {
     queryDataSet1.close();queryDataSet2.close();
   }
   System.gc(); 
 }
 /**
  * The ascending sort puts the largest sanadno last, and that value goes into the first shomareh
  * row; any exception closes both datasets and shows its message.
  */
 public void Write_last_snno(){
  QueryDataSet  queryDataSet1 =new QueryDataSet();
  QueryDataSet qds_sh =new QueryDataSet();

  try{
   pub_var.stmt_data.execute("delete from asnad where sanadno=0 OR sanadno is null ");//پاک کردن اسناد نامعتب
   //------------- پیدا کردن بزرگترین شماره سند
   pub_var.query(queryDataSet1,"select distinct sanadno from asnad");
   queryDataSet1.open();
   queryDataSet1.setRowId("sanadno",true);
   queryDataSet1.setSort(new SortDescriptor("",new String[] {"sanadno"},new boolean[] {false},null,0));
   queryDataSet1.last();
   int snno=queryDataSet1.getInt("sanadno");
   queryDataSet1.close();
       //------------- نوشتن بزرکترین شماره سند در فایل شمارنده
   pub_var.query(qds_sh,"select * from shomareh");
   qds_sh.open();
   qds_sh.setRowId("sanadno",true);
   qds_sh.first();
   qds_sh.setInt("sanadno",snno);
   qds_sh.saveChanges();
   qds_sh.close();
 }catch (Exception e) {
  queryDataSet1.close();       qds_sh.close();
  JOptionPane.showMessageDialog(null,e.getMessage());
}
}
/**
 * The dialog is modal, so setVisible blocks until it closes, and only then does the constructor
 * read rcvd and wrtd.
 */
public static void main(String arg[]){
   first.sherk_nam.open_from_settings(1);
   // today's date, which frame1 sets when a company file is opened and the copy stamps as user_date
   pub_var.date_roz = new date_tools.datef().get_dat();
   // the source and target numbers, asked as the menu item asks them (frame1, asn4)
   pub_var.rcvd = "";
   pub_var.wrtd = "";
   javax.swing.JDialog jd = new date_tools.get_sanadno(null, "کپی سند", true);
   jd.setSize(400, 150);
   jd.setVisible(true);

   new copy_san();
   System.exit(0);

}
}
