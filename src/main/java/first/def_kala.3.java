package first;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import variables.pub_var;

/**
 * Dialog that lists hesab rows for one level (vaziat 1, 2 or 3), keeps them in data as flat rows
 * of 10 cells and stores the chosen sort in the goroh column.
 */
public class def_kala extends JDialog
{
 JDialog inee=this;
 JTable tb;
 /**
  * Scratch buffer for the size sort; it must be empty when a sort starts, because rows are merged
  * into whatever it already holds.
  */
 Vector tdata=new Vector();
 Vector data=new Vector();
 AbstractTableModel my_model ;
 /**
  * vaziat picks the level: 1 rows with moin=0 and taf=0, 2 rows under tkol_cod with taf=0, 3 rows
  * under tkol_cod and tmoin_cod with taf<>0.
  */
 int tkol_cod=0 , tmoin_cod=0 , ttaf_cod=0,vaziat=1;
 float tmojodi=0;
 String tkol_nam="",tmoin_nam="",ttaf_nam="";
 String tvahed="";
 BigDecimal tkharid=new BigDecimal(0),tforosh=new BigDecimal(0),tdolar=new BigDecimal(0),thazine=new BigDecimal(0);
 int sod_zia=0;
 boolean shavad=false;
 String last_title="";
 /**
  * sort_type 0 is by name, 1 by code, 2 by the "lastic" size and 3 by the "tube" size;
  * ba_mande_sefr other than 0 limits level 3 to rows with o_mojodi<>0.
  */
 int sort_type=0 , ba_mande_sefr=0;
////////////////////////////////////////////////////
public void exit_proc()
{
 // Copies the selection into the shared pub_var fields before the dialog is disposed, so callers
 // read them after it closes.
 pub_var.kol_cod=tkol_cod;
 pub_var.moin_cod=tmoin_cod;
 pub_var.taf_cod=ttaf_cod;
 pub_var.kol_nam=tkol_nam;
 pub_var.moin_nam=tmoin_nam;
 pub_var.taf_nam=ttaf_nam;
 pub_var.vahed=tvahed;
 pub_var.mojodi=tmojodi;
 pub_var.kharid=tkharid;
 pub_var.forosh=tforosh;
 pub_var.dolar=tdolar;
 pub_var.hazine=thazine;
 // A nonzero taf code means a detail row was picked, so its name becomes the account name;
 // otherwise the moin name is used.
 if (pub_var.taf_cod != 0)
 pub_var.name_hesab=pub_var.taf_nam;
 else
 pub_var.name_hesab=pub_var.moin_nam;
 // Saving has to come before removeAll and dispose, because write_data reads data and sod_zia.
 write_data();
 getContentPane().removeAll();
 dispose();
 System.gc();
}
///////////////////////////////////////////////////////////////////////
   void read_data()
   {
    // Clears the rows and repaints first, so the table does not show the previous level while the
    // query runs.
    data.setSize(0);
    update(getGraphics());
    try
    {
     ResultSet rst=null;
     switch (vaziat)
     {
      case 1:
      rst=pub_var.stmt_data.executeQuery("select goroh from hesab  where moin=0 and taf=0 order by name");
      break;
      case 2:
      rst=pub_var.stmt_data.executeQuery("select goroh from hesab  where kol="+tkol_cod+" and moin<>0 and taf=0 order by name");
      break;
      case 3:
      rst=pub_var.stmt_data.executeQuery("select goroh from hesab  where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf<>0 order by name");
      break;
     }
     // The stored goroh of the first row, in name order, decides the sort for the whole level;
     // with no rows it falls back to 0 (by name).
     boolean ss=rst.next();
     if (ss)
     sort_type=rst.getInt("goroh");
     else
     sort_type=0;
     rst.close();
    } catch (Exception e) { JOptionPane.showConfirmDialog(inee,"\u0641\u0627\u06cc\u0644 \u0633\u0631\u0641\u0635\u0644 \u062d\u0633\u0627\u0628 \u0642\u0627\u0628\u0644 \u062e\u0648\u0627\u0646\u062f\u0646 \u0646\u06cc\u0633\u062a (Read Data)",e.getMessage(),0);System.exit(1); }
    sort_size_kodom(sort_type);
   }
//////////////////////////////////////////////////////////////////////////
private   void sort_size_kodom(int kodom)
{
 String sx="";
 sort_type=kodom;
 String cols=" name ,kol ,moin , taf , mojodi , vahed ,kharid ,forosh ,goroh ,dolar ,dar_sod ,nerkh_maliyat ,goroh_kala ,sod_zian ,sabt_seltetor ,shenase_meli ,code_meli ,code_posti,fani_code  ";
 // Sorts 0 and 1 are done by the database through ORDER BY.
 if (sort_type==0 || sort_type==1)
 {
  data.removeAllElements();
  data.setSize(0);
  ResultSet rst=null;
  try
  {
   switch (vaziat)
   {
    case 1:
     // Writes the chosen sort back to every row of this level, so read_data reopens the level with
     // the same sort.
     pub_var.stmt_data.execute("update hesab set goroh="+sort_type+" where moin=0 and taf=0 ");
     break;
    case 2:
     pub_var.stmt_data.execute("update hesab set goroh="+sort_type+"  where kol="+tkol_cod+" and moin<>0 and taf=0 ");
     break;
    case 3:
     pub_var.stmt_data.execute("update hesab set goroh="+sort_type+"  where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf<>0 ");
     break;
   }
   switch (vaziat)
   {
    case 1:
     sx="select "+cols+" from hesab  where moin=0 and taf=0  order by "+((sort_type==0)?"name":"kol");
     break;
    case 2:
     sx="select "+cols+" from hesab  where kol="+tkol_cod+" and moin<>0 and taf=0   order by "+((sort_type==0)?"name":"moin");
     break;
    case 3:
     // The o_mojodi filter applies only to level 3.
     sx="select "+cols+" from hesab  where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf<>0  "+((ba_mande_sefr==0)?" ":" AND o_mojodi<>0 ")+" order by "+((sort_type==0)?"name":"taf");
     break;
   }
   rst=pub_var.stmt_data.executeQuery(sx);
  } catch (Exception eee)
 { JOptionPane.showMessageDialog(null,"sort_size_kodom(a) ==> "+eee.getMessage()); }
 try
{
  String tmp1="",tmp4="",tmp8="";
  Integer tmp2=null;
  Float tmp3=null,tmp7=null,tmp10 ;
  Long tmp5=null,tmp6=null;
  // If the query above failed, rst is null and this throws; the empty catch below swallows it and
  // the table stays empty.
  while (rst.next())
  {
   tmp1=rst.getString("name").trim();
   tmp2=null;
   switch (vaziat)
   {
    case 1:
    tmp2= new Integer(rst.getInt("kol"));
     break;
    case 2:
    tmp2= new Integer(rst.getInt("moin"));
     break;
    case 3:
    tmp2= new Integer(rst.getInt("taf"));
     break;
   }
   tmp3= new Float(rst.getFloat("mojodi"));
   try
   {
    // vahed can be null, and trim on it throws; the catch stores a single space instead.
    tmp4= rst.getString("vahed").trim();
  } catch (Exception ec)
 { tmp4=" "; }
   tmp5= new Long(rst.getLong("kharid"));
   tmp6= new Long(rst.getLong("forosh"));
   tmp7= new Float(rst.getFloat("dar_sod"));
   // Level 2 shows sabt_seltetor in cell 8; the other levels show fani_code. A null in either
   // becomes two spaces.
   if (vaziat == 2)
    tmp8= (rst.getString("sabt_seltetor")==null)?"  ":rst.getString("sabt_seltetor");
   else
    tmp8= (rst.getString("fani_code")==null)?"  ":rst.getString("fani_code");
   tmp10= new Float(rst.getFloat("nerkh_maliyat"));
   // Cell order per row is forosh, kharid, vahed, mojodi, name, code, sod_zian, dar_sod,
   // sabt_seltetor or fani_code, nerkh_maliyat; every index i*10+n below depends on this order.
   data.addElement(tmp6);
   data.addElement(tmp5);
   data.addElement(tmp4);
   data.addElement(tmp3);
   data.addElement(tmp1);
   data.addElement(tmp2);
   // With sod_zia at 0, cell 6 is a blank, so no sod_zian value is loaded.
   if (sod_zia==0)
   data.addElement(" ");
   else {
    if ( rst.getString("sod_zian") == null ) data.addElement(" ");
    else data.addElement(rst.getString("sod_zian"));
  }
   data.addElement(tmp7);
   data.addElement(tmp8);
   data.addElement(tmp10);
  }
  rst.close();
  data.trimToSize();
  my_model.fireTableRowsInserted(0,((int)(data.size()/10)));
 } catch (Exception eeee) { }
 }
 // Sorts 2 and 3 read the rows unordered and sort them in Java by a size key taken from the name.
 if (sort_type==2 || sort_type==3)
 {
  data.removeAllElements();
  data.setSize(0);
  ResultSet rst=null;
  try
  {
   switch (vaziat)
   {
    case 1:
     pub_var.stmt_data.execute("update hesab set goroh="+sort_type+" where moin=0 and taf=0 ");
     break;
    case 2:
     pub_var.stmt_data.execute("update hesab set goroh="+sort_type+"  where kol="+tkol_cod+" and moin<>0 and taf=0 ");
     break;
    case 3:
     pub_var.stmt_data.execute("update hesab set goroh="+sort_type+"  where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf<>0 ");
     break;
   }
   switch (vaziat)
   {
    case 1:
     rst=pub_var.stmt_data.executeQuery("select "+cols+" from hesab  where moin=0 and taf=0 ");
     break;
    case 2:
     rst=pub_var.stmt_data.executeQuery("select "+cols+" from hesab  where kol="+tkol_cod+" and moin<>0 and taf=0 ");
     break;
    case 3:
     rst=pub_var.stmt_data.executeQuery("select "+cols+" from hesab  where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf<>0 "+((ba_mande_sefr==0)?" ":" AND o_mojodi<>0 "));
     break;
   }
  String tmp1="";
  Integer tmp2=null;
  String tmp4;
  Float tmp3=null,tmp7=null,tmp10 ;
  Long tmp5=null,tmp6=null;
 String tmp8="";
  while (rst.next())
  {
   tmp1=rst.getString("name").trim();
   tmp2=null;
   switch (vaziat)
   {
    case 1:
    tmp2= new Integer(rst.getInt("kol"));
     break;
    case 2:
    tmp2= new Integer(rst.getInt("moin"));
     break;
    case 3:
    tmp2= new Integer(rst.getInt("taf"));
     break;
   }
   tmp3= new Float(rst.getFloat("mojodi"));
   // Unlike the name and code branch, a null vahed throws here and aborts the whole load.
   tmp4= rst.getString("vahed").trim();
   tmp5= new Long(rst.getLong("kharid"));
   tmp6= new Long(rst.getLong("forosh"));
   tmp7= new Float(rst.getFloat("dar_sod"));
// Here level 2 shows sabt_seltetor only when is_in_goshayesh(tkol_cod) holds.
if ((vaziat == 2) && (is_in_goshayesh(tkol_cod)))
tmp8= (rst.getString("sabt_seltetor")==null)?"  ":rst.getString("sabt_seltetor");
else
    tmp8= (rst.getString("fani_code")==null)?"  ":rst.getString("fani_code");
   tmp10= new Float(rst.getFloat("nerkh_maliyat"));
   data.addElement(tmp6);
   data.addElement(tmp5);
   data.addElement(tmp4);
   data.addElement(tmp3);
   data.addElement(tmp1);
   data.addElement(tmp2);
   if (sod_zia==0)
   data.addElement(" ");
   else {
    if ( rst.getString("sod_zian") == null ) data.addElement(" ");
    else data.addElement(rst.getString("sod_zian"));
   }
   data.addElement(tmp7);
   data.addElement(tmp8);
   data.addElement(tmp10);
  }
  rst.close();

/* ********************** start of sort **********************************/
// insertion sort of the 10-column rows by size taken from the name (column 4)
String tmp_data="",tmp_size="";
String tmp_tdata="",tmp_tsize="";

int size_data=data.size();
int size_tdata=tdata.size();

boolean sw=false;

for (int i=0 ; i < (int) (size_data / 10) ; i++)
 {
    sw=false;
    tmp_data =(data.elementAt(i*10+4).toString().trim());
    // For sort 2 the key is get_lastic(name, 1); for sort 3 it is the last two characters of the
    // first 15 characters of the name, for example "PIPE 1/2 X 20" gives "20".
    if (kodom == 2)
      tmp_size=get_lastic(tmp_data,1);
    if (kodom == 3)
     {
       tmp_size=substr(tmp_data,1,15).trim();
       tmp_size=rev(tmp_size);
       tmp_size=substr(tmp_size,1,2);
       tmp_size=rev(tmp_size);
     }
    size_tdata=tdata.size();
    for (int j=1 ; j <= (size_tdata / 10) ; j++)
      {
      tmp_tdata=(tdata.elementAt((int) (j-1)*10+4).toString().trim());
       if (kodom == 2)
         tmp_tsize=get_lastic(tmp_tdata,1);
       if (kodom == 3)
         {
          tmp_tsize=substr(tmp_tdata,1,15).trim();
          tmp_tsize=rev(tmp_tsize);
          tmp_tsize=substr(tmp_tsize,1,2);
          tmp_tsize=rev(tmp_tsize);
         }
               // Keys are compared as text, ignoring case, so "9" sorts after "10"; the row goes
               // in front of the first row whose key is larger, which keeps equal keys in read
               // order.
               if ( (tmp_size.compareToIgnoreCase(tmp_tsize)) < 0 )
         {
              sw=true;
              // Each insert at (j-1)*10+n lands just after the cell inserted before it, so the 10
              // cells stay together in order; null cells become "0" or " ".
              tdata.insertElementAt( (data.elementAt(i*10+0) == null) ? "0" : data.elementAt(i*10+0) , (int)((j-1)*10+0) );
              tdata.insertElementAt( (data.elementAt(i*10+1) == null) ? "0" : data.elementAt(i*10+1) , (int)((j-1)*10+1) );
              tdata.insertElementAt( (data.elementAt(i*10+2) == null) ? " " : data.elementAt(i*10+2) , (int)((j-1)*10+2) );
              tdata.insertElementAt( (data.elementAt(i*10+3) == null) ? "0" : data.elementAt(i*10+3) , (int)((j-1)*10+3) );
              tdata.insertElementAt( (data.elementAt(i*10+4) == null) ? " " : data.elementAt(i*10+4) , (int)((j-1)*10+4) );
              tdata.insertElementAt( (data.elementAt(i*10+5) == null) ? "0" : data.elementAt(i*10+5) , (int)((j-1)*10+5) );
              tdata.insertElementAt( (data.elementAt(i*10+6) == null) ? " " : data.elementAt(i*10+6) , (int)((j-1)*10+6) );
              tdata.insertElementAt( (data.elementAt(i*10+7) == null) ? "0" : data.elementAt(i*10+7) , (int)((j-1)*10+7) );
              tdata.insertElementAt( (data.elementAt(i*10+8) == null) ? " " : data.elementAt(i*10+8) , (int)((j-1)*10+8) );
              tdata.insertElementAt( (data.elementAt(i*10+9) == null) ? " " : data.elementAt(i*10+9) , (int)((j-1)*10+9) );
              break;
         }
      }
      // No larger key was found, so the row goes at the end, with its nulls kept.
      if ( ! sw) {
      tdata.addElement(data.elementAt(i*10+0));
      tdata.addElement(data.elementAt(i*10+1));
      tdata.addElement(data.elementAt(i*10+2));
      tdata.addElement(data.elementAt(i*10+3));
      tdata.addElement(data.elementAt(i*10+4));
      tdata.addElement(data.elementAt(i*10+5));
      tdata.addElement(data.elementAt(i*10+6));
      tdata.addElement(data.elementAt(i*10+7));
      tdata.addElement(data.elementAt(i*10+8));
      tdata.addElement(data.elementAt(i*10+9));
     }
 }
   data.setSize(0);
   size_tdata=tdata.size();
   for (int ii=0 ; ii < (int) (size_tdata / 10) ; ii++)
    {
      data.addElement(tdata.elementAt(ii*10+0));
      data.addElement(tdata.elementAt(ii*10+1));
      data.addElement(tdata.elementAt(ii*10+2));
      data.addElement(tdata.elementAt(ii*10+3));
      data.addElement(tdata.elementAt(ii*10+4));
      data.addElement(tdata.elementAt(ii*10+5));
      data.addElement(tdata.elementAt(ii*10+6));
      data.addElement(tdata.elementAt(ii*10+7));
      data.addElement(tdata.elementAt(ii*10+8));
      data.addElement(tdata.elementAt(ii*10+9));
    }
// Emptied so the next sort starts from an empty buffer.
tdata.setSize(0);
/* ************************ end of sort **********************************/
  my_model.fireTableRowsInserted(0,data.size()/10);
  my_model.fireTableDataChanged();
  // Selects the last row; with no rows this gives index -1.
  tb.changeSelection( (int)(((int)(data.size()/10))-1) ,3 ,false ,false );
 } catch (Exception eee)
 { JOptionPane.showMessageDialog(null,"sort_size_kodom(b) ==> "+eee.getMessage()); }
 }
 switch (sort_type)
 { case 0: setTitle(last_title+"                sort : name"); break;
  case 1:  setTitle(last_title+"                sort : code"); break;
  case 2: setTitle(last_title+"                sort : lastic"); break;
  case 3: setTitle(last_title+"                sort : tube"); break;
 }
} // end of sort_size_kodom(int kodom) function
 ////////////////////////////////////////////////////
 void write_data()
 {
  // sod_zia at 0 saves through save_data; otherwise only the sod_zian column is written.
  if (sod_zia != 0)
   {
   int row=0,no_row=( (int) (data.size() / 10) );
   shavad=false;
   for (row=0 ; row < no_row ; row++)
   {
    if (((String)((data.elementAt(row*10+6)).toString()).trim()).length() != 0 )
     {
      shavad=true;
      break;
     }
   }
   // When every sod_zian cell is blank, the whole level is cleared in one update, and at levels 2
   // and 3 the parent row is cleared as well.
   if (!shavad)
    {
    try
    {
    switch (vaziat)
    {
     case 1:
     pub_var.stmt_data.execute("update hesab  set sod_zian=' '  where kol<>0  and moin=0 and taf=0");
     return;
   case 2:
   pub_var.stmt_data.execute("update hesab  set sod_zian=' '  where kol="+tkol_cod+" and moin<>0 and taf=0");
   pub_var.stmt_data.execute("update hesab  set sod_zian=' '  where kol="+tkol_cod+" and moin=0 and taf=0");
     return;
    case 3:
   pub_var.stmt_data.execute("update hesab  set sod_zian=' '  where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf<>0");
   pub_var.stmt_data.execute("update hesab  set sod_zian=' '  where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf=0");
     return;
    }
   }
   catch(Exception ex){javax.swing.JOptionPane.showMessageDialog(this,ex.getMessage());}
    }
   else
    { //update
   try{
    for ( row=0 ; row < no_row ; row++)
     {
  switch (vaziat)
  {
   case 1:
      // Single quotes are doubled so the text can sit inside the SQL literal; the code from cell 5
      // picks the row.
      pub_var.stmt_data.execute("update hesab  set sod_zian='"+data.elementAt(row*10+6).toString().trim().replace("'","''")+"'  where kol="+data.elementAt(row*10+5).toString().trim()+" and moin=0 and taf=0");
   break;
   case 2:
   pub_var.stmt_data.execute("update hesab  set sod_zian='"+data.elementAt(row*10+6).toString().trim().replace("'","''")+"'  where kol="+tkol_cod+" and moin="+data.elementAt(row*10+5).toString().trim()+" and taf=0");
   break;
   case 3:
   pub_var.stmt_data.execute("update hesab  set sod_zian='"+data.elementAt(row*10+6).toString().trim().replace("'","''")+"'  where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf="+data.elementAt(row*10+5).toString().trim());
  break;
  }
    }
   } catch(Exception ex){javax.swing.JOptionPane.showMessageDialog(this,ex.getMessage());}
   }
  }
  else
  save_data();
 }
}
