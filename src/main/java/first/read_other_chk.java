/*
 * Copies cheques with one chosen status code from another account database into the local daryaft
 * table. The constructor calls other_connect, which asks for a file code and stores a MySQL
 * connection in pub_var.conn_rot and stmt_rot. It then asks for a status code, copies each
 * matching row whose due year is 1399 or later, and saves. Write_last_daryafti then stores the
 * highest local radif as the daryafti counter in shomareh. Errors end in a message dialog.
 */
package first;

import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.get_string;
import date_tools.please_wait;

import java.sql.ResultSet;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import variables.pub_var;

public class read_other_chk
{
 Database other_db=new Database();
 QueryDataSet other_qds= new QueryDataSet();
 int az=0;
 int ta=0;
 int sn=457;
 ResultSet rs;
public read_other_chk()
 {
 try
 {
 QueryDataSet inja=new QueryDataSet();
 
 int snno=0;
 int new_radif=0;
 String qs="",new_sader_cod,new_sader_nam,asnad_dar_nam;
 new_sader_cod=new_sader_nam=asnad_dar_nam="";
 
 
 // Write_last_daryafti and the completion message run even when the connection fails.
 if(other_connect()==true)
  {
  // The typed status code is shared through pub_var.vaziat. Codes 1 to 8 each set the label later
  // stored in the vaziat column.
  pub_var.vaziat=Integer.parseInt(javax.swing.JOptionPane.showInputDialog("کد وضعیت").trim());
  switch (pub_var.vaziat)
  {
  case 1:
  pub_var.temp_str="ثبت/سندنخورده";
  break;
  case 2:
  pub_var.temp_str="در صندوق";
  break;
  case 3:
  pub_var.temp_str="نزد بانک";
  break;
  case 4:
  pub_var.temp_str="وصول شد";
  break;
  case 5:
  pub_var.temp_str="برگشتی";
  break;
  case 6:
  pub_var.temp_str="مرجوع چک";
  break;
  case 7:
  pub_var.temp_str="خرج شده";
  break;
  case 8:
  pub_var.temp_str="منتقل شد ";
  break;
  }
  if (pub_var.vaziat!=0)
  {
  // Compares the first four characters of sarresid as text, so a date starting 1400 passes and one
  // starting 1398 does not. A code of 0 leaves the query text empty.
  qs="select * from daryaft where  vaziat_cod="+pub_var.vaziat+"  AND  substring( sarresid  from 1 for 4)>='1399'  order by radif ";
  }
  rs=pub_var.stmt_rot.executeQuery(qs);
  // The condition on radif -1 normally opens the local set with no rows, so it holds only the rows
  // inserted below.
  pub_var.query(inja,"select * from daryaft where radif=-1");
  inja.open();
  inja.setRowId("radif",true);
  while (rs.next())
  {
  // Each source row keeps its own radif.
  inja.insertRow(false);
  inja.setInt("radif",rs.getInt("radif"));
  // Document-number columns become flags: 0 stays 0, and any other value is stored as 999999.
  inja.setInt("sanad_san",(rs.getInt("sanad_san")==0)?0:999999);
  inja.setInt("sanad_nazd",(rs.getInt("sanad_nazd")==0)?0:999999);
  inja.setInt("sanad_bank",(rs.getInt("sanad_bank")==0)?0:999999);
  inja.setInt("sanad_bar",(rs.getInt("sanad_bar")==0)?0:999999);
  inja.setInt("sanad_mar",(rs.getInt("sanad_mar")==0)?0:999999);
  inja.setInt("sanad_kha",(rs.getInt("sanad_kha")==0)?0:999999);
  // Status is set to the chosen code and label instead of being copied from the source.
  inja.setInt("vaziat_cod",pub_var.vaziat);
  inja.setString("vaziat",pub_var.temp_str);
  inja.setInt("factno",rs.getInt("factno")); 
  inja.setString("factdate",rs.getString("factdate"));
  inja.setString("sodor",rs.getString("sodor"));
  inja.setString("sarresid",rs.getString("sarresid"));
 
  inja.setString("name_bank",rs.getString("name_bank"));
  inja.setBigDecimal("sh_check",rs.getBigDecimal("sh_check"));
  inja.setString("hesab_no",rs.getString("hesab_no"));
  inja.setString("shahrestan",rs.getString("shahrestan"));
  inja.setString("ostan",rs.getString("ostan"));
  inja.setString("sharh",rs.getString("sharh"));
  inja.setBigDecimal("mablagh",rs.getBigDecimal("mablagh"));
 
  inja.setString("daryaft_code",rs.getString("daryaft_code"));
  inja.setString("daryaft_name",rs.getString("daryaft_name"));
  
  inja.setString("sader_code",rs.getString("sader_code"));
  inja.setString("sader_name",rs.getString("sader_name"));
  
  inja.setString("sandogh_code",rs.getString("sandogh_code"));
  inja.setString("sandogh_name",rs.getString("sandogh_name"));
  
  inja.setString("kharj_code",rs.getString("kharj_code"));
  inja.setString("kharj_name",rs.getString("kharj_name"));
  
  inja.setString("nazd_code",rs.getString("nazd_code"));
  inja.setString("nazd_name",rs.getString("nazd_name"));
  
  inja.setString("barg_code",rs.getString("barg_code"));
  inja.setString("barg_name",rs.getString("barg_name"));
  
  inja.setString("bank_code",rs.getString("bank_code"));
  inja.setString("bank_name",rs.getString("bank_name"));
  }
  
  
  // All inserted rows are saved together after the loop.
  inja.saveChanges();
  inja.close();
  rs.close();
 }
  Write_last_daryafti();
  
JOptionPane.showMessageDialog(null,"عمل انتقال انجام شد");
  }
 catch(Exception exp)
{
 JOptionPane.showMessageDialog(null,exp.getMessage());
}

    }

/**
 * Returns false and shows the error if loading the driver or connecting fails; the please_wait
 * dialog is disposed in both cases. get_string is modal, and its text is read from
 * pub_var.temp_str, which is cleared first.
 */
public boolean other_connect()
{
 
 boolean javab=true;
 
 int x=(java.awt.Toolkit.getDefaultToolkit().getScreenSize().width-300)/2;
 int y=(java.awt.Toolkit.getDefaultToolkit().getScreenSize().height-100)/2;
    

 // ask for the file code of the source database
 String from_acc="";
 pub_var.temp_str="";
 JDialog jd=new get_string(null,"کد پرونده ",true);
 jd.setSize(300,100);
 jd.setLocation(x,y);
 jd.setVisible(true);
 from_acc=pub_var.temp_str.trim();
 JDialog pw=null;
 pw=new please_wait(null,"اتصال با پرونده  Star  ",false);
 pw.setVisible(true);
 pw.update(pw.getGraphics());
  
 try
 {
 java.lang.Class.forName("com.mysql.jdbc.Driver");
 // The database name is acount followed by the file code. For example, code 12 opens acount12 on
 // the configured server and port.
 pub_var.conn_rot=java.sql.DriverManager.getConnection("jdbc:mysql://"+pub_var.Db_Server_name+":"+pub_var.Db_port_no+"/acount"+from_acc,pub_var.Db_username.trim(),pub_var.Db_password.trim());
 // The statement is forward-only and updatable; with autocommit on, each statement commits at
 // once.
 pub_var.stmt_rot=pub_var.conn_rot.createStatement(java.sql.ResultSet.TYPE_FORWARD_ONLY,java.sql.ResultSet.CONCUR_UPDATABLE);
 pub_var.conn_rot.setAutoCommit(true);
 }
 catch(Exception ex)
 {
 javab=false;
 javax.swing.JOptionPane.showMessageDialog(null,ex.getMessage());
 }

 

 pw.dispose();
 return javab; 
}

/**
 * Deletes local rows whose radif is 0 or null, sorts the remaining radif values ascending and
 * writes the last one, the largest, into daryafti in the first shomareh row. On an empty table
 * getInt fails, and the catch closes both sets and shows the message.
 */
void Write_last_daryafti()
{
QueryDataSet queryDataSet1=new QueryDataSet();
QueryDataSet queryDataSet2=new QueryDataSet();
try
{
pub_var.stmt_data.execute("delete from daryaft where radif=0 OR radif is null");
pub_var.query(queryDataSet1,"select radif from daryaft");
queryDataSet1.open();
queryDataSet1.setRowId("radif",true);
sort_table("radif",queryDataSet1);
queryDataSet1.last();
int trad=queryDataSet1.getInt("radif");
queryDataSet1.close();
pub_var.query(queryDataSet2,"select daryafti from shomareh");
queryDataSet2.open();
queryDataSet2.setRowId(queryDataSet2.getColumn(0).getColumnName(),true);
queryDataSet2.first();
queryDataSet2.setInt("daryafti",trad);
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

void sort_table(String field,QueryDataSet qds)
{
// A false descending flag gives ascending order on the single key.
qds.setSort(new SortDescriptor("",new String[]{field}, new boolean[]{false},null,0));
}
}
