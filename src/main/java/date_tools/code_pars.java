/*
 * Turns hyphen-separated three-part account codes into a fixed 14-character form and looks them up
 * in the hesab table, copying the row's fields into the static fields of variables.pub_var.
 * standard and standard_check_name split the input at '-' into kol, moin and taf parts of four
 * characters each. cod_to_name and standard_check_name read those parts back by fixed positions
 * through substr and run queries on variables.pub_var.stmt_data, each query replacing the shared
 * rst field. Both lookups reset the pub_var fields first, and set_pubvars_to_null clears them
 * again when a level is missing. standard_check_name also rejects codes through message dialogs,
 * while cod_to_name only returns a name.
 */
package date_tools;

import java.math.BigDecimal;
import java.sql.ResultSet;

public class code_pars extends javax.swing.JFrame 
{
  /**
   * Holds the latest query result. Each executeQuery on stmt_data replaces it, and JDBC closes a
   * statement's previous ResultSet when the statement runs again, so each branch reads every
   * column it needs before it issues its next query.
   */
  ResultSet rst;
 /**
  * Returns the code as AAAA-BBBB-CCCC: each hyphen-separated part is padded with spaces or cut to
  * four characters, and an empty or all-space part becomes "0   ". Examples: "1-12-345" gives "1
  * -12  -345 ", and "5" gives "5   -0   -0   " because the missing parts are empty. Parts are not
  * trimmed, so the hyphens always sit at positions 5 and 10, where cod_to_name expects them. A
  * null in_str throws NullPointerException.
  */
 public String standard(String in_str)
{
  //ابتدا رشته اصلی را می گیریم
  //سپس مقدار هر کدام را چک می کنیم
  int k=0; int i=0,tol=0;
  String temp="",out="";
  tol=in_str.length();

  // A blank code clears only the name and code fields, name_hesab and vahed, then returns "".
  // cod_to_name also treats "" as blank.
  if(in_str.trim().length()==0 )
  {
   variables.pub_var.kol_nam="";variables.pub_var.kol_cod=0;
   variables.pub_var.moin_nam="";variables.pub_var.moin_cod=0;
   variables.pub_var.taf_nam="";variables.pub_var.taf_cod=0;
   variables.pub_var.name_hesab="";
   variables.pub_var.vahed="";
   return "";
  }

  // Scans 1-based positions up to the first '-'. On exit i is at the hyphen or at tol+1, so the
  // i++ below moves to the start of the next part, or past the end when there was no hyphen.
  for(i=1;i<=tol ;i++ )
  {
    if(substr(in_str,i,1).compareTo("-")==0) break;
    temp+=substr(in_str,i,1);
  }

  i++;
  // Gives the part a fixed width: "12" becomes "12  " and "12345" becomes "1234".
  if(temp.length()<4)
  { k=temp.length();
   for(int j=1;j<=4-k ; j++)
    temp+=" ";
  }
  else
   if(temp.length()>4)
    temp=substr(temp, 1, 4);

  // An all-space part, as from "1--3", becomes "0   " so that Integer.parseInt in the lookups sees
  // 0 rather than an empty string.
  if(temp.trim().length()==0)
    temp="0   ";

  out = temp;
  temp="";


  // Resumes after the first hyphen. If the input had no hyphen, i is already beyond tol and this
  // part stays empty.
  for( ;i<=tol ;i++ )
  {
    if(substr(in_str,i,1).compareTo("-")==0) break;
    temp+=substr(in_str,i,1);
  }

  i++;
  if(temp.length()<4)
  { k=temp.length();
   for(int j=1;j<=4-k ; j++)
    temp+=" ";
  }
  else
   if(temp.length()>4)
    temp=substr(temp, 1, 4);

  if(temp.trim().length()==0)
    temp="0   ";

  out += "-"+temp;
  temp="";

  // The third part also stops at a hyphen, so "1-2-3-4" gives "1   -2   -3   ". No i++ follows
  // because no later part is read.
  for( ;i<=tol ;i++ )
  {
    if(substr(in_str,i,1).compareTo("-")==0) break;
    temp+=substr(in_str,i,1);
  }

  if(temp.length()<4)
  { k=temp.length();
   for(int j=1;j<=4-k ; j++)
    temp+=" ";
  }
  else
   if(temp.length()>4)
    temp=substr(temp, 1, 4);

  if(temp.trim().length()==0)
    temp="0   ";

  out += "-"+temp;
  return out;
}
 /**
  * Looks up the account named by a code from standard and returns the name of the row at its
  * deepest non-zero level, filling variables.pub_var from the rows read. The case is chosen by
  * which of kol, moin and taf are zero. Combinations outside the three cases, such as kol 0, or
  * moin 0 with a non-zero taf, run no query and return "". A missing kol row or a missing deepest
  * row calls set_pubvars_to_null and leaves the result "". A database error shows its message in a
  * dialog and also returns "".
  */
 public String cod_to_name(String in_code)
  {

    int k=0,m=0,t=0;
    // The reset comes before the blank check, so even a blank code clears the fields of an earlier
    // lookup.
    variables.pub_var.forosh=new BigDecimal(0);
    variables.pub_var.kharid = new BigDecimal(0);
    variables.pub_var.kol_nam="";variables.pub_var.kol_cod=0;
    variables.pub_var.moin_nam="";variables.pub_var.moin_cod=0;
    variables.pub_var.taf_nam="";
    variables.pub_var.taf_cod=0;
    variables.pub_var.name_hesab="";
    variables.pub_var.vahed="";
    variables.pub_var.visit_c="";variables.pub_var.visit_n="";
    variables.pub_var.adr="";variables.pub_var.tel="";
    variables.pub_var.fax="";variables.pub_var.ostan="";
    variables.pub_var.shahr="";
    variables.pub_var.sharh_hesab="";
    variables.pub_var.barname=0;
    variables.pub_var.fani_cod="";
    variables.pub_var.fani_c="";
    variables.pub_var.shenase_meli="";
    variables.pub_var.code_meli="";
    variables.pub_var.code_posti="";
     variables.pub_var.mojodi=0;

    // Any input that is not blank must be at least 14 characters long with numeric parts.
    // Otherwise substr or Integer.parseInt below throws outside the try, and the exception reaches
    // the caller.
    if(in_code.trim().length()==0) return "";

    // The parts are at 1-based positions 1-4, 6-9 and 11-14. For "1   -1   -0   " this gives k=1,
    // m=1, t=0.
    k = Integer.parseInt(substr(in_code, 1, 4).trim());
    m = Integer.parseInt(substr(in_code, 6, 4).trim());
    t = Integer.parseInt(substr(in_code, 11, 4).trim());

    String n="";
    try
    {
        // The three conditions exclude each other, so at most one block runs.
        if(k!=0 && m==0 && t==0)
        {
            rst = variables.pub_var.stmt_data.executeQuery(
                "select name ,vahed ,kharid ,forosh ,barname from hesab where kol=" + k + " and moin=0 and taf=0 ");

            // first() needs a scrollable result set. On an empty set getRow() stays 0, which is
            // how every branch detects a missing account.
            rst.first();

            if(rst.getRow()==0)
                set_pubvars_to_null();

            else
            {
                // n is set only from the row whose level the result should name, so it stays ""
                // when that row is missing.
                n=rst.getString("name");

                variables.pub_var.kol_nam=rst.getString("name");
                variables.pub_var.kol_cod=k;

                variables.pub_var.moin_nam="";
                variables.pub_var.moin_cod=0;
                variables.pub_var.taf_nam="";
                variables.pub_var.taf_cod=0;

                // The prices are read as int and turned into BigDecimal through their decimal
                // text.
                variables.pub_var.kharid=new BigDecimal(String.valueOf(rst.getInt("kharid")).trim());
                variables.pub_var.forosh=new BigDecimal(String.valueOf(rst.getInt("forosh")).trim());
                variables.pub_var.visit_c="";
                variables.pub_var.visit_n="";

            }
        }

        // For a moin code, the kol row supplies only kol_nam. The other fields and the returned
        // name come from the moin row.
        if(k != 0 && m != 0 && t == 0)
        {
            rst = variables.pub_var.stmt_data.executeQuery(
                    "select name ,vahed  from hesab where kol="+ k +" and moin=0 and taf=0 ");

            rst.first();

            if (rst.getRow()==0)
                set_pubvars_to_null();
            else
            {
                variables.pub_var.kol_nam = rst.getString("name");
                variables.pub_var.kol_cod = k ;
                rst = variables.pub_var.stmt_data.executeQuery(
                        "select * from hesab  where kol="+ k +" and moin="+ m + " and taf=0");

                rst.first();
                if(rst.getRow()==0)
                    set_pubvars_to_null();
                else
                {
                    n=rst.getString("name");
                    variables.pub_var.vahed =rst.getString("vahed");
                    variables.pub_var.moin_nam =rst.getString("name");
                    variables.pub_var.name_hesab =rst.getString("name");
                    variables.pub_var.sharh_hesab =rst.getString("sharh");
                    variables.pub_var.shahr =rst.getString("shahr");
                    variables.pub_var.kharid =new BigDecimal(String.valueOf(rst.getInt("kharid")).trim());
                    variables.pub_var.forosh =new BigDecimal(String.valueOf(rst.getInt("forosh")).trim());
                    variables.pub_var.adr =rst.getString("adr");
                    variables.pub_var.tel =rst.getString("tel");
                    variables.pub_var.fax =rst.getString("fax");
                    variables.pub_var.ostan =rst.getString("ostan");
                    variables.pub_var.mojodi =rst.getFloat("mojodi");
                    variables.pub_var.visit_c = rst.getInt("for_code") +"";
                    variables.pub_var.visit_n = rst.getString("for_name");
                    variables.pub_var.barname = rst.getInt("barname");
                    variables.pub_var.sod_zian_tik=rst.getString("sod_zian");
                    variables.pub_var.shenase_meli=rst.getString("shenase_meli");
                    variables.pub_var.code_meli=rst.getString("code_meli");
                    variables.pub_var.code_posti=rst.getString("code_posti");
                    variables.pub_var.fani_cod=rst.getString("fani_code");
                    variables.pub_var.fani_c=rst.getString("fani_c");
                    variables.pub_var.moin_cod=m;

                }
                // A moin code has no taf part, so the taf fields are cleared here even when the
                // moin row was missing.
                variables.pub_var.taf_nam ="";
                variables.pub_var.taf_cod =0;
            }
        }


        // For a full code, the kol and moin rows are read first. The taf row then supplies the
        // returned name, name_hesab, vahed, sharh_hesab and mojodi.
        if(k != 0 && m != 0 && t != 0)
        {

            rst = variables.pub_var.stmt_data.executeQuery(
                    "select name ,vahed  from hesab  where kol="+ k +" and moin=0 and taf=0 ");
            rst.first();

            if (rst.getRow()==0)
                set_pubvars_to_null();
            else
            {
                variables.pub_var.kol_nam =rst.getString("name");
                variables.pub_var.kol_cod = k;

                rst = variables.pub_var.stmt_data.executeQuery(
                        "select *  from hesab  where kol="+ k +" and moin="+ m + " and taf=0");

                rst.first();
                
                if(rst.getRow()==0)
                    set_pubvars_to_null();
                else
                {
                    variables.pub_var.vahed =rst.getString("vahed");
                    variables.pub_var.moin_nam =rst.getString("name");
                    variables.pub_var.sharh_hesab =rst.getString("sharh");
                    variables.pub_var.visit_c = rst.getInt("for_code") +"";
                    variables.pub_var.visit_n = rst.getString("for_name");
                    variables.pub_var.barname = rst.getInt("barname");
                    variables.pub_var.sod_zian_tik=rst.getString("sod_zian");
                    variables.pub_var.shenase_meli=rst.getString("shenase_meli");
                    variables.pub_var.code_meli=rst.getString("code_meli");
                    variables.pub_var.code_posti=rst.getString("code_posti");
                    variables.pub_var.fani_cod=rst.getString("fani_code");
                    variables.pub_var.fani_c=rst.getString("fani_c");
                    variables.pub_var.moin_cod=m;
                    // tel takes the moin row's value only when it is non-null, so the blank test
                    // on tel below never sees null from this step.
                    if(rst.getString("tel")!=null)
                        variables.pub_var.tel =rst.getString("tel");
                }

                // This query runs even when the moin row was missing, so a taf row can still give
                // a name after set_pubvars_to_null has cleared the kol fields.
                rst = variables.pub_var.stmt_data.executeQuery(
                        "select  * from hesab  where kol="+ k +" and moin="+ m + " and taf="+ t);
                rst.first();

                if(rst.getRow()==0)
                    set_pubvars_to_null();
                else
                {
                    n=rst.getString("name");
                    variables.pub_var.vahed =rst.getString("vahed");
                    variables.pub_var.taf_nam =rst.getString("name");
                    variables.pub_var.sharh_hesab =rst.getString("sharh");
                    variables.pub_var.taf_cod =t;
                    variables.pub_var.name_hesab =rst.getString("name");
                    variables.pub_var.mojodi =rst.getFloat("mojodi");
                    // The prices and address fields come from the taf row only where the earlier
                    // steps left them zero or blank. In this branch the moin step never sets
                    // kharid, forosh, adr, fax, ostan or shahr, so those come from the taf row,
                    // while a non-blank tel from the moin row is kept.
                    if(variables.pub_var.kharid.intValue()==0)
                        variables.pub_var.kharid =new BigDecimal(String.valueOf(rst.getInt("kharid")).trim());
                    if(variables.pub_var.forosh.intValue()==0)
                        variables.pub_var.forosh =new BigDecimal(String.valueOf(rst.getInt("forosh")).trim());
                    if(variables.pub_var.adr.trim().length()==0)
                        variables.pub_var.adr =rst.getString("adr");
                    if(variables.pub_var.tel.trim().length()==0)
                        variables.pub_var.tel =rst.getString("tel");
                    if(variables.pub_var.fax.trim().length()==0)
                        variables.pub_var.fax =rst.getString("fax");
                    if(variables.pub_var.ostan.trim().length()==0)
                        variables.pub_var.ostan =rst.getString("ostan");
                    if(variables.pub_var.shahr.trim().length()==0)
                        variables.pub_var.shahr =rst.getString("shahr");
                    if((int)variables.pub_var.mojodi==0)
                        variables.pub_var.mojodi =rst.getFloat("mojodi");
                    // A moin-row identity code is replaced by the taf row's value only when it is
                    // non-null but blank. A null from the moin row is kept.
                    if(variables.pub_var.shenase_meli !=null && variables.pub_var.shenase_meli.trim().length()==0)
                        variables.pub_var.shenase_meli =rst.getString("shenase_meli");
                    if(variables.pub_var.code_meli !=null && variables.pub_var.code_meli.trim().length()==0)
                        variables.pub_var.code_meli =rst.getString("code_meli");
                    if(variables.pub_var.code_posti !=null && variables.pub_var.code_posti.trim().length()==0)
                        variables.pub_var.code_posti =rst.getString("code_posti");
                    // Unlike the fields above, fani_cod and fani_c always take the taf row's
                    // values.
                    variables.pub_var.fani_cod=rst.getString("fani_code");
                    variables.pub_var.fani_c=rst.getString("fani_c");
               
                }
            }
        }



    }
    catch(Exception e)
    {
        // Any exception here yields an empty name, including the SQLException that first() throws
        // on a forward-only result set. Fields set before the failure keep their values.
        n="";
        javax.swing.JOptionPane.showMessageDialog(null,e.getMessage());
    }
    return n;
}
 /**
  * Resets the name, code, price, contact, vahed, barname, name_hesab, mojodi and fani_cod fields.
  * sharh_hesab, adr, the identity codes, fani_c, sod_zian_tik and nerkh_maliyat keep their values,
  * and standard_check_name clears all of these itself before its lookup.
  */
 void set_pubvars_to_null()
{
      variables.pub_var.kol_nam ="";variables.pub_var.kol_cod =0;
        variables.pub_var.moin_nam ="";variables.pub_var.moin_cod =0;
        variables.pub_var.taf_nam ="";variables.pub_var.taf_cod =0;
        variables.pub_var.visit_c="";variables.pub_var.visit_n="";
        variables.pub_var.kharid=new BigDecimal(0);
        variables.pub_var.forosh=new BigDecimal(0);
        variables.pub_var.vahed ="";variables.pub_var.tel ="";
        variables.pub_var.fax ="";variables.pub_var.ostan ="";
        variables.pub_var.shahr ="";
        variables.pub_var.barname = 0;
        variables.pub_var.shahr ="";
        variables.pub_var.name_hesab ="";
        variables.pub_var.mojodi =0;
        variables.pub_var.fani_cod="";
}

/**
 * Splits the code like standard after trimming the whole input, then checks it against hesab and
 * fills variables.pub_var, showing each rejection in a dialog. It returns the normalized code
 * whatever the lookup's outcome, so success shows only through the pub_var fields; the not-found
 * branches set name_hesab to "". A kol-only code is refused, a moin code is accepted only if it
 * has no taf rows, and a full code needs its kol, moin and taf rows. A missing taf row clears the
 * fields without a dialog.
 */
public String standard_check_name(String in_str)
{
  //ابتدا رشته اصلی را می گیریم
  //سپس مقدار هر کدام را چک می کنیم
  int k=0; int i=0,tol=0;
  String temp="",out="";
  // Trimming first means leading spaces do not take up the first part's four-character width.
  // standard keeps them, so "  12-1-0" gives "  12" there but "12  " here.
  in_str=in_str.trim();
  tol=in_str.length();

  // A blank input clears the same fields as the main reset below, except adr, fax, shahr and
  // sod_zian_tik, and returns "" without any query.
  if(in_str.trim().length()==0 )
  {
    variables.pub_var.forosh=new BigDecimal(0);
    variables.pub_var.kharid = new BigDecimal(0);
    variables.pub_var.kol_nam="";variables.pub_var.kol_cod=0;
    variables.pub_var.moin_nam ="";variables.pub_var.moin_cod =0;
    variables.pub_var.taf_nam ="";variables.pub_var.taf_cod =0;
    variables.pub_var.visit_c="";variables.pub_var.visit_n="";
    variables.pub_var.name_hesab="";
    variables.pub_var.sharh_hesab="";
    variables.pub_var.vahed="";
    variables.pub_var.tel ="";
    variables.pub_var.mojodi=0;
    variables.pub_var.barname=0;
    variables.pub_var.ostan ="";
    variables.pub_var.shenase_meli ="";
    variables.pub_var.code_meli ="";
    variables.pub_var.code_posti ="";
    variables.pub_var.fani_cod="";
    variables.pub_var.nerkh_maliyat=0;
    variables.pub_var.fani_c ="";
    return "";
  }

  // The splitting matches standard: each part is cut at a hyphen, padded or cut to four
  // characters, and an empty part becomes "0   ".
  for(i=1;i<=tol ;i++ )
  {
    if(substr(in_str,i,1).compareTo("-")==0)
        break;
    temp+=substr(in_str,i,1);
  }

  i++;
  if(temp.length()<4)
  { k=temp.length();
   for(int j=1;j<=4-k ; j++)
    temp+=" ";
  }
  else
   if(temp.length()>4)
    temp=substr(temp, 1, 4);

  if(temp.trim().length()==0)
    temp="0   ";
  out=temp;
  temp="";
  
  for( ;i<=tol ;i++ )
  {
    if(substr(in_str,i,1).compareTo("-")==0) break;
    temp+=substr(in_str,i,1);
  }

  i++;
  if(temp.length()<4)
  { k=temp.length();
   for(int j=1;j<=4-k ; j++)
    temp+=" ";
  }
  else
   if(temp.length()>4)
    temp=substr(temp, 1, 4);

  if(temp.trim().length()==0)
    temp="0   ";

  out += "-"+temp;
  temp="";

  for( ;i<=tol ;i++ )
  {
    if(substr(in_str,i,1).compareTo("-")==0) break;
    temp+=substr(in_str,i,1);
  }

  if(temp.length()<4)
  { k=temp.length();
   for(int j=1;j<=4-k ; j++)
    temp+=" ";
  }
  else
   if(temp.length()>4)
    temp=substr(temp, 1, 4);

  if(temp.trim().length()==0)
    temp="0   ";

  out += "-"+temp;

  k=0;
  int m=0;
  int t=0;

  // A non-numeric part such as "ab", or one with an inner space such as "1 2", throws
  // NumberFormatException here. This is outside the try, so the exception reaches the caller
  // rather than the error dialog.
  k = Integer.parseInt(substr(out, 1, 4).trim());
  m = Integer.parseInt(substr(out, 6, 4).trim());
  t = Integer.parseInt(substr(out, 11, 4).trim());

  try
  {
     // Clears every field this method sets before any query, so a rejected code does not leave
     // values from an earlier lookup in them.
     variables.pub_var.kharid=new BigDecimal(0);
    variables.pub_var.forosh=new BigDecimal(0);
    variables.pub_var.kol_nam ="";variables.pub_var.kol_cod =0;
    variables.pub_var.moin_nam ="";variables.pub_var.moin_cod =0;
    variables.pub_var.taf_nam ="";variables.pub_var.taf_cod =0;
    variables.pub_var.visit_c="";variables.pub_var.visit_n="";
    variables.pub_var.name_hesab="";
    variables.pub_var.sharh_hesab="";
    variables.pub_var.vahed="";
    variables.pub_var.tel ="";
    variables.pub_var.mojodi=0;
    variables.pub_var.barname=0;
    variables.pub_var.sod_zian_tik ="";
    variables.pub_var.ostan ="";
    variables.pub_var.fani_cod ="";
    variables.pub_var.fani_c ="";
    variables.pub_var.shenase_meli ="";
    variables.pub_var.code_meli ="";
    variables.pub_var.code_posti ="";
    variables.pub_var.nerkh_maliyat=0;
    variables.pub_var.adr ="";variables.pub_var.fax ="";
    variables.pub_var.shahr ="";

    // A code that names only a kol level is refused with a message. No query runs and the fields
    // stay cleared.
    if(k!=0 && m==0 && t==0)
    {
      javax.swing.JOptionPane.showMessageDialog(null,"سرفصل کل مورد قبول نمیباشد");
    }

    // name_hesab moves from the kol name to the moin name as each level is confirmed, and is
    // cleared again at any later rejection.
    if(k!=0 && m!=0 && t==0)
    {

        rst =  variables.pub_var.stmt_data.executeQuery("select name ,vahed ,barname from hesab  where kol="+k+" and moin=0 and taf=0 ");
        rst.first();

        if(rst.getRow()==0)
        {
            // The trimmed input is appended so that the user sees which code was rejected.
            javax.swing.JOptionPane.showMessageDialog(null,"کد کل اشتباه میباشد"+in_str);
                set_pubvars_to_null();
            variables.pub_var.name_hesab ="";


        }
        else
        {
            variables.pub_var.kol_nam =rst.getString("name");
            variables.pub_var.kol_cod =k;
            variables.pub_var.name_hesab = variables.pub_var.kol_nam;

          rst = variables.pub_var.stmt_data.executeQuery("select name ,sharh ,vahed ,kharid ,forosh ,for_code ,for_name ,tel ,mojodi ,barname ,sod_zian,ostan ,shenase_meli,code_meli,code_posti,fani_code,fani_c ,nerkh_maliyat"+
                                                    " from hesab  where kol="+k+" and moin="+m+" and taf=0");

           rst.first();
        if(rst.getRow()==0)
        {
          javax.swing.JOptionPane.showMessageDialog(null,"کد معین اشتباه میباشد"+in_str);
          set_pubvars_to_null();
          variables.pub_var.name_hesab ="";
        }
        else
        {
            variables.pub_var.vahed =rst.getString("vahed");
            variables.pub_var.moin_nam =rst.getString("name");
            variables.pub_var.moin_cod =m;
            variables.pub_var.name_hesab = variables.pub_var.moin_nam;
            variables.pub_var.sharh_hesab =rst.getString("sharh");
            variables.pub_var.kharid =new BigDecimal(String.valueOf(rst.getInt("kharid")).trim());
            variables.pub_var.forosh =new BigDecimal(String.valueOf(rst.getInt("forosh")).trim());
            variables.pub_var.visit_c =String.valueOf(rst.getInt("for_code")).toString().trim();
            variables.pub_var.visit_n =rst.getString("for_name");
            variables.pub_var.tel =rst.getString("tel");
            variables.pub_var.mojodi =rst.getFloat("mojodi");
            variables.pub_var.barname =rst.getInt("barname");
            variables.pub_var.sod_zian_tik =rst.getString("sod_zian");
            variables.pub_var.ostan =rst.getString("ostan");
            variables.pub_var.shenase_meli =rst.getString("shenase_meli");
            variables.pub_var.code_meli =rst.getString("code_meli");
            variables.pub_var.code_posti =rst.getString("code_posti");
            variables.pub_var.fani_cod =rst.getString("fani_code");
            variables.pub_var.fani_c =rst.getString("fani_c");
            variables.pub_var.nerkh_maliyat =rst.getFloat("nerkh_maliyat");

            // a moin account that has taf sub-accounts may not be chosen directly
            rst = variables.pub_var.stmt_data.executeQuery("select name ,vahed ,barname from hesab  where kol="+k+" and moin="+m+" and taf<>0");
            // Finding any row means at least one taf exists. The moin fields just filled are then
            // cleared again.
            rst.first();

            if(rst.getRow()!=0)
            {
              javax.swing.JOptionPane.showMessageDialog(null,"\u062d\u0633\u0627\u0628 \u0645\u0639\u064a\u0646 "+variables.pub_var.moin_nam + " "+" \u062f\u0627\u0631\u0627\u064a \u0633\u0631\u0641\u0635\u0644 \u062a\u0641\u0635\u064a\u0644\u064a \u0645\u064a\u0628\u0627\u0634\u062f \u0644\u0630\u0627 " + "\u0627\u0646\u062a\u062e\u0627\u0628 \u0627\u064a\u0646 \u0645\u0639\u064a\u0646 \u0635\u062d\u064a\u062d \u0646\u064a\u0633\u062a");
              set_pubvars_to_null();
            variables.pub_var.name_hesab ="";
            }
        }
        }
    }

    // For a full code, each level is checked in turn. The taf query runs only when the kol and
    // moin rows both exist.
    if(k!=0 && m!=0 && t!=0)
    {
        rst = variables.pub_var.stmt_data.executeQuery("select name ,vahed ,barname from hesab  where kol="+k+" and moin=0 and taf=0 ");
        rst.first();

        if(rst.getRow()==0)
        {
            javax.swing.JOptionPane.showMessageDialog(null,"کد کل اشتباه میباشد"+in_str);
                set_pubvars_to_null();
            variables.pub_var.name_hesab ="";
        }
        else
        {
          variables.pub_var.kol_nam =rst.getString("name");
          variables.pub_var.kol_cod =k;
          variables.pub_var.name_hesab = variables.pub_var.kol_nam;

          rst = variables.pub_var.stmt_data.executeQuery("select name ,sharh ,vahed ,kharid," +
                                                         "forosh ,for_code ,for_name ,tel ,mojodi ,barname ,sod_zian ,ostan ,shenase_meli,code_meli,code_posti,fani_code,fani_c ,nerkh_maliyat,shahr "+
                                                         " from hesab  where kol="+k+" and moin="+m+" and taf=0");

          rst.first();

        if(rst.getRow()==0)
        {
          javax.swing.JOptionPane.showMessageDialog(null,"کد معین اشتباه میباشد"+in_str);
          set_pubvars_to_null();
        variables.pub_var.name_hesab ="";
        }
        else
        {
            variables.pub_var.vahed =rst.getString("vahed");
            variables.pub_var.moin_nam =rst.getString("name");
            variables.pub_var.moin_cod =m;
            variables.pub_var.name_hesab = variables.pub_var.moin_nam;
            variables.pub_var.sharh_hesab =rst.getString("sharh");
            // Each price is converted in its own try, so a bad value sets only that price to zero
            // with a dialog, and the rest of the row is still read.
            try
            {
              variables.pub_var.kharid =new BigDecimal(String.valueOf(rst.getInt("kharid")).trim());
          }
          catch (Exception exx)
          {
            variables.pub_var.kharid =BigDecimal.ZERO;
            javax.swing.JOptionPane.showMessageDialog(null,"فی خرید"+variables.pub_var.taf_nam+" ایراد دارد ");
          }

            try
            {
              variables.pub_var.forosh =new BigDecimal(String.valueOf(rst.getInt("forosh")).trim());
          }
          catch (Exception exx)
          {
            variables.pub_var.forosh =BigDecimal.ZERO;
            javax.swing.JOptionPane.showMessageDialog(null,"فی فروش  "+variables.pub_var.taf_nam+" ایراد دارد ");
          }

            variables.pub_var.visit_c =String.valueOf(rst.getInt("for_code")).toString().trim();
            variables.pub_var.visit_n =rst.getString("for_name");
            variables.pub_var.tel =rst.getString("tel");
            variables.pub_var.mojodi =rst.getFloat("mojodi");
            variables.pub_var.barname =rst.getInt("barname");
            variables.pub_var.sod_zian_tik =rst.getString("sod_zian");
            variables.pub_var.ostan =rst.getString("ostan");
            variables.pub_var.shahr =rst.getString("shahr");
            variables.pub_var.shenase_meli =rst.getString("shenase_meli");
            variables.pub_var.code_meli =rst.getString("code_meli");
            variables.pub_var.code_posti =rst.getString("code_posti");
            variables.pub_var.fani_cod =rst.getString("fani_code");
            variables.pub_var.fani_c =rst.getString("fani_c");
            variables.pub_var.nerkh_maliyat =rst.getFloat("nerkh_maliyat");
            
            // The taf row overrides the moin values outright, whereas cod_to_name keeps some moin
            // values when they are not blank.
            rst = variables.pub_var.stmt_data.executeQuery(
                "select name ,sharh ,vahed ,kharid ,forosh ,tel ,mojodi ,fani_code,fani_c ,nerkh_maliyat ,shenase_meli,code_meli,code_posti ,ostan,shahr,adr "+
                "      from hesab  where kol="+k+" and moin="+m+" and taf="+t);

              rst.first();
        // A missing taf row clears the fields without a dialog, leaving name_hesab empty.
        if(rst.getRow()==0)
        {
          set_pubvars_to_null();
        variables.pub_var.name_hesab ="";
        }
        else
        {  variables.pub_var.vahed =rst.getString("vahed");
           variables.pub_var.taf_nam =rst.getString("name");
           variables.pub_var.taf_cod =t;
           variables.pub_var.name_hesab = variables.pub_var.taf_nam;
           variables.pub_var.sharh_hesab =rst.getString("sharh");
           
          try
          {
              variables.pub_var.kharid =new BigDecimal(String.valueOf(rst.getInt("kharid")).trim());
          }
          catch (Exception exx)
          {
              variables.pub_var.kharid =BigDecimal.ZERO;
            javax.swing.JOptionPane.showMessageDialog(null,"فی خرید "+variables.pub_var.taf_nam+" ایراد دارد ");
          }

            try
            {
              variables.pub_var.forosh =new BigDecimal(String.valueOf(rst.getInt("forosh")).trim());
            }
              catch (Exception exx)
            {
                variables.pub_var.forosh =BigDecimal.ZERO;
                javax.swing.JOptionPane.showMessageDialog(null,"فی فروش  "+variables.pub_var.taf_nam+" ایراد دارد ");
            }

            variables.pub_var.mojodi =rst.getFloat("mojodi");
            variables.pub_var.tel =rst.getString("tel");
            variables.pub_var.ostan =rst.getString("ostan");
            variables.pub_var.shahr =rst.getString("shahr");
            variables.pub_var.adr =rst.getString("adr");
            variables.pub_var.shenase_meli =rst.getString("shenase_meli");
            variables.pub_var.code_meli =rst.getString("code_meli");
            variables.pub_var.code_posti =rst.getString("code_posti");
            variables.pub_var.fani_cod =rst.getString("fani_code");
            variables.pub_var.fani_c =rst.getString("fani_c");
            variables.pub_var.nerkh_maliyat=rst.getFloat("nerkh_maliyat");
        }
      }
    }



  }
  }
  catch(Exception e)
  {
    // A database error shows the input and the exception message. Fields set before the error keep
    // their values, and the normalized code is still returned.
    javax.swing.JOptionPane.showMessageDialog(null,"سرفصل حساب"+in_str+" ایراد دارد "+e.getMessage());

  }
  return out;
}
  
  /**
   * Returns the 1-based substring of tol characters that starts at beg; for example, substr("1
   * -1   -0   ", 6, 4) is "1   ". It throws StringIndexOutOfBoundsException when beg+tol-1 passes
   * the length.
   */
  static String substr(String in, int beg, int tol)
  {
    return in.substring(beg-1,beg+tol-1);
  }
  /**
   * Turns "1-1-0" into "1   -1   -0   ", which takes the moin-level case of cod_to_name (k=1, m=1,
   * t=0), and shows the returned name. open_from_settings runs before any query uses
   * variables.pub_var.stmt_data.
   */
  public static void main(String[] s)
  {
    first.sherk_nam.open_from_settings(1);
    String code=new code_pars().standard("1-1-0");
    String name=new code_pars().cod_to_name(code);
    javax.swing.JOptionPane.showConfirmDialog(null,name);
  }
}
