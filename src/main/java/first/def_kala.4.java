package first;

import date_tools.code_pars;
import java.sql.PreparedStatement;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import variables.pub_var;

public class def_kala extends javax.swing.JDialog
{
    Vector data=new Vector(),old_cod=new Vector(),new_cod=new Vector();
    int tkol_cod=0,tmoin_cod=0,vaziat=1;boolean shavad=false;code_pars cp=new code_pars();
    int sort_type=0;
    // each row of data holds 10 cells; cell 6 marks the pending change: * edit, # partial edit, + insert, - delete
    void save_data() {int row=0,no_row=data.size()/10;String temp="";shavad=false;
        for( row=0;row<no_row;row++)if(data.elementAt(row*10+6).toString().trim().length()!=0){shavad=true;break;}
        if(!shavad)return;try{for( row=0;row<no_row;row++){
if(data.elementAt(row*10+6).toString().trim().equals("*")){switch(vaziat){
case 1:pub_var.stmt_data.execute("update hesab  set goroh="+sort_type+" ,forosh="+data.elementAt(row*10+0).toString().trim()+" ,kharid="+data.elementAt(row*10+1).toString().trim()+" ,vahed='"+data.elementAt(row*10+2).toString().trim()+"',name='"+pub_var.dorost(data.elementAt(row*10+4).toString().trim())+"' where kol="+data.elementAt(row*10+5).toString().trim()+" and moin=0 and taf=0");break;
case 2:pub_var.stmt_data.execute("update hesab  set goroh="+sort_type+" ,forosh="+data.elementAt(row*10+0).toString().trim()+" ,kharid="+data.elementAt(row*10+1).toString().trim()+" ,vahed='"+data.elementAt(row*10+2).toString().trim()+"' ,name='"+pub_var.dorost(data.elementAt(row*10+4).toString().trim())+"' where kol="+tkol_cod+" and moin="+data.elementAt(row*10+5).toString().trim()+" and taf=0");
break;case 3:pub_var.stmt_data.execute("update hesab  set goroh="+sort_type+" ,forosh="+data.elementAt(row*10+0).toString().trim()+" ,kharid="+data.elementAt(row*10+1).toString().trim()+" ,vahed='"+data.elementAt(row*10+2).toString().trim()+"' ,name='"+pub_var.dorost(data.elementAt(row*10+4).toString().trim())+"' where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf="+data.elementAt(row*10+5).toString().trim());
}data.setElementAt(" ",row*10+6);
temp=tkol_cod+"-"+tmoin_cod+"-"+data.elementAt(row*10+5).toString().trim();temp=cp.standard(temp);try(PreparedStatement ps=pub_var.stmt_data.getConnection().prepareStatement("update moj_bon  set  kala_name=?  where kala_hes=?")){ps.setString(1,data.elementAt(row*10+4).toString().trim());ps.setString(2,temp);ps.execute();}}
if(data.elementAt(row*10+6).toString().trim().equals("#")){switch(vaziat){
case 1:pub_var.stmt_data.execute("update hesab  set forosh="+data.elementAt(row*10+0).toString().trim()+" where kol="+data.elementAt(row*10+5).toString().trim()+" and moin=0 and taf=0");
pub_var.stmt_data.execute("update hesab  set kharid="+data.elementAt(row*10+1).toString().trim()+" where kol="+data.elementAt(row*10+5).toString().trim()+" and moin=0 and taf=0");
pub_var.stmt_data.execute("update hesab  set dar_sod ="+data.elementAt(row*10+7).toString().trim()+" where kol="+data.elementAt(row*10+5).toString().trim()+" and moin=0 and taf=0");
pub_var.stmt_data.execute("update hesab  set nerkh_maliyat ="+data.elementAt(row*10+9).toString().trim()+" where kol="+data.elementAt(row*10+5).toString().trim()+" and moin=0 and taf=0");if (vaziat==2 && is_in_goshayesh(tkol_cod))pub_var.stmt_data.execute("update hesab  set sabt_seltetor='"+data.elementAt(row*10+8).toString().trim()+"' where kol="+data.elementAt(row*10+5).toString().trim()+" and moin=0 and taf=0");else pub_var.stmt_data.execute("update hesab  set fani_code='"+data.elementAt(row*10+8).toString().trim()+"' where kol="+data.elementAt(row*10+5).toString().trim()+" and moin=0 and taf=0");break;
case 2:pub_var.stmt_data.execute("update hesab  set forosh="+data.elementAt(row*10+0).toString().trim()+" where kol="+tkol_cod+" and moin="+data.elementAt(row*10+5).toString().trim()+" and taf=0");
pub_var.stmt_data.execute("update hesab  set kharid="+data.elementAt(row*10+1).toString().trim()+" where kol="+tkol_cod+" and moin="+data.elementAt(row*10+5).toString().trim()+" and taf=0");
pub_var.stmt_data.execute("update hesab  set dar_sod ="+data.elementAt(row*10+7).toString().trim()+" where kol="+tkol_cod+" and moin="+data.elementAt(row*10+5).toString().trim()+" and taf=0");
pub_var.stmt_data.execute("update hesab  set nerkh_maliyat ="+data.elementAt(row*10+9).toString().trim()+" where kol="+tkol_cod+" and moin="+data.elementAt(row*10+5).toString().trim()+" and taf=0");if (vaziat==2 && is_in_goshayesh(tkol_cod))pub_var.stmt_data.execute("update hesab  set sabt_seltetor='"+data.elementAt(row*10+8).toString().trim()+"' where kol="+tkol_cod+" and moin="+data.elementAt(row*10+5).toString().trim()+" and taf=0");else pub_var.stmt_data.execute("update hesab  set fani_code='"+data.elementAt(row*10+8).toString().trim()+"' where kol="+tkol_cod+" and moin="+data.elementAt(row*10+5).toString().trim()+" and taf=0");break;
case 3:pub_var.stmt_data.execute("update hesab  set forosh="+data.elementAt(row*10+0).toString().trim()+" where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf="+data.elementAt(row*10+5).toString().trim());
pub_var.stmt_data.execute("update hesab  set kharid="+data.elementAt(row*10+1).toString().trim()+" where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf="+data.elementAt(row*10+5).toString().trim());
pub_var.stmt_data.execute("update hesab  set dar_sod ="+data.elementAt(row*10+7).toString().trim()+" where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf="+data.elementAt(row*10+5).toString().trim());if (vaziat==2 && is_in_goshayesh(tkol_cod))pub_var.stmt_data.execute("update hesab  set sabt_seltetor='"+data.elementAt(row*10+8).toString().trim()+"' where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf="+data.elementAt(row*10+5).toString().trim());else pub_var.stmt_data.execute("update hesab  set fani_code='"+data.elementAt(row*10+8).toString().trim()+"' where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf="+data.elementAt(row*10+5).toString().trim());
pub_var.stmt_data.execute("update hesab  set nerkh_maliyat ="+data.elementAt(row*10+9).toString().trim()+" where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf="+data.elementAt(row*10+5).toString().trim());break;}data.setElementAt(" ",row*10+6);}
if(data.elementAt(row*10+6).toString().trim().equals("+")){if (vaziat==2 && is_in_goshayesh(tkol_cod)){
switch(vaziat){case 1:
pub_var.stmt_data.execute("insert into hesab  (name,kol,moin,taf,mojodi,vahed,goroh,forosh,kharid,dar_sod,sabt_seltetor) values( '"+pub_var.dorost(data.elementAt(row*10+4).toString().trim())+"',"+data.elementAt(row*10+5).toString().trim()+",0,0,0,'"+data.elementAt(row*10+2).toString().trim()+"',"+sort_type+" , "+data.elementAt(row*10+0).toString().trim()+" , "+data.elementAt(row*10+1).toString().trim()+",0,'')");break;
case 2:
pub_var.stmt_data.execute("insert into hesab  (name,kol,moin,taf,mojodi,vahed,goroh,forosh,kharid,dar_sod,sabt_seltetor) values( '"+pub_var.dorost(data.elementAt(row*10+4).toString().trim())+"',"+tkol_cod+","+data.elementAt(row*10+5).toString().trim()+",0,0,'"+data.elementAt(row*10+2).toString().trim()+"',"+sort_type+" , "+data.elementAt(row*10+0).toString().trim()+" , "+data.elementAt(row*10+1).toString().trim()+",0,'')");break;
case 3:pub_var.stmt_data.execute("insert into hesab  (name,kol,moin,taf,mojodi,vahed,goroh,forosh,kharid,dar_sod,sabt_seltetor) values( '"+pub_var.dorost(data.elementAt(row*10+4).toString().trim())+"',"+tkol_cod+","+tmoin_cod+","+data.elementAt(row*10+5).toString().trim()+",0,'"+data.elementAt(row*10+2).toString().trim()+"',"+sort_type+" , "+data.elementAt(row*10+0).toString().trim()+" , "+data.elementAt(row*10+1).toString().trim()+",0,'')");break;}}else{
switch(vaziat){case 1:
pub_var.stmt_data.execute("insert into hesab  (name,kol,moin,taf,mojodi,vahed,goroh,forosh,kharid,dar_sod,fani_code) values( '"+pub_var.dorost(data.elementAt(row*10+4).toString().trim())+"',"+data.elementAt(row*10+5).toString().trim()+",0,0,0,'"+data.elementAt(row*10+2).toString().trim()+"',"+sort_type+" , "+data.elementAt(row*10+0).toString().trim()+" , "+data.elementAt(row*10+1).toString().trim()+",0,'')");break;
case 2:
pub_var.stmt_data.execute("insert into hesab  (name,kol,moin,taf,mojodi,vahed,goroh,forosh,kharid,dar_sod,fani_code) values( '"+pub_var.dorost(data.elementAt(row*10+4).toString().trim())+"',"+tkol_cod+","+data.elementAt(row*10+5).toString().trim()+",0,0,'"+data.elementAt(row*10+2).toString().trim()+"',"+sort_type+" , "+data.elementAt(row*10+0).toString().trim()+" , "+data.elementAt(row*10+1).toString().trim()+",0,'')");break;
case 3:pub_var.stmt_data.execute("insert into hesab  (name,kol,moin,taf,mojodi,vahed,goroh,forosh,kharid,dar_sod,fani_code) values( '"+pub_var.dorost(data.elementAt(row*10+4).toString().trim())+"',"+tkol_cod+","+tmoin_cod+","+data.elementAt(row*10+5).toString().trim()+",0,'"+data.elementAt(row*10+2).toString().trim()+"',"+sort_type+" , "+data.elementAt(row*10+0).toString().trim()+" , "+data.elementAt(row*10+1).toString().trim()+",0,'')");break;}}data.setElementAt(" ",row*10+6);}
if(data.elementAt(row*10+6).toString().trim().equals("-")){switch(vaziat){
case 1:pub_var.stmt_data.execute("delete from  hesab  where kol="+data.elementAt(row*10+5).toString().trim());break;
case 2:pub_var.stmt_data.execute("delete from  hesab  where kol="+tkol_cod+" and  moin="+data.elementAt(row*10+5).toString().trim());break;
case 3:pub_var.stmt_data.execute("delete from  hesab  where kol="+tkol_cod+" and  moin="+tmoin_cod+" and taf="+data.elementAt(row*10+5).toString().trim());break;}data.setElementAt(" ",row*10+6);}
}String told="",tnew="",javab="";for(int l=0;l<old_cod.size();l++)
{tnew=new_cod.elementAt(l).toString().trim();told=old_cod.elementAt(l).toString().trim();
while(tnew.length()<4)tnew=tnew+" ";while(told.length()<4)told=told+" ";switch(vaziat){case 1:pub_var.stmt_data.execute("update hesab  set kol="+new_cod.elementAt(l).toString()+" where kol="+old_cod.elementAt(l).toString());javab="update asnad  set hesabno='"+tnew+"'+substring(hesabno from 5 for 10)  where substring(hesabno from 1 for 4)='"+told+"'";break;case 2:pub_var.stmt_data.execute("update hesab  set moin="+new_cod.elementAt(l).toString()+" where kol="+tkol_cod+" and moin="+old_cod.elementAt(l).toString());javab="update asnad  set hesabno = substring(hesabno from 1 for 5)+'"+tnew+"'+substring(hesabno from 10 for 5)  where substring(hesabno from 6 for 4)='"+told+"'";break;case 3:pub_var.stmt_data.execute("update hesab  set taf="+new_cod.elementAt(l).toString()+" where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf="+old_cod.elementAt(l).toString());javab="update asnad  set hesabno = substring(hesabno from 1 for 10)+'"+tnew+"'  where substring(hesabno from 11 for 4)='"+told+"'";break;}}}catch(Exception ex){javax.swing.JOptionPane.showMessageDialog(this,"--> "+ex.getMessage());}}}
