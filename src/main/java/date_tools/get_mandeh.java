/*
 * Sums the asnad table for an account code. The one-argument get_mandeh_koli picks a match depth
 * from which of three groups of hes are non-zero. The two-argument form normalises the code with
 * code_pars.standard and sums mab_bes and mab_bed over the matching rows.
 */
package date_tools;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.math.BigDecimal;

import variables.pub_var;

public class get_mandeh
{

  public BigDecimal get_mandeh_koli(String hes)
  {
    BigDecimal javab=BigDecimal.ZERO;

    // Depth is 3 when all groups are non-zero, 2 when only the third is zero, and 1 when both
    // later groups are zero. Any other mix, such as a zero first group, returns zero without a
    // query.
    if(Integer.parseInt(pub_var.substr(hes,1,4).trim())!=0 &&
       Integer.parseInt(pub_var.substr(hes,6,4).trim())!=0 &&
       Integer.parseInt(pub_var.substr(hes,11,4).trim())!=0 )
    {
      javab=get_mandeh_koli(hes,3);
    }
    else if(Integer.parseInt(pub_var.substr(hes,1,4).trim())!=0 &&
            Integer.parseInt(pub_var.substr(hes,6,4).trim())!=0 &&
            Integer.parseInt(pub_var.substr(hes,11,4).trim())==0)
    {
      javab=get_mandeh_koli(hes,2);
    }
    else if(Integer.parseInt(pub_var.substr(hes,1,4).trim())!=0 &&
            Integer.parseInt(pub_var.substr(hes,6,4).trim())==0 &&
            Integer.parseInt(pub_var.substr(hes,11,4).trim())==0)
    {
      javab=get_mandeh_koli(hes,1);
    }
    return javab;
  }

  public BigDecimal get_mandeh_koli(String hes,int sath)
  {

    BigDecimal jam;
    jam=BigDecimal.ZERO;
    QueryDataSet qds=new QueryDataSet();
    code_pars cp=new code_pars();
    String cod;
    cod=cp.standard(hes);
    switch(sath)
    {
      case 1:
          pub_var.query(qds,"select sum(mab_bes),sum(mab_bed) from asnad where substring(hesabno from 1 for 4)='"+quote_lit(pub_var.substr(cod,1,4))+"'" );
          break;
      case 2:
          pub_var.query(qds,"select sum(mab_bes),sum(mab_bed) from asnad where substring(hesabno from 1 for 9)='"+quote_lit(pub_var.substr(cod,1,9))+"'" );
          break;
      case 3:
          pub_var.query(qds,"select sum(mab_bes),sum(mab_bed) from asnad where hesabno='"+quote_lit(cod)+"'");
          break;
    }
    qds.open();
    if(qds.rowCount()!=0)
    {
      // Returns mab_bed minus mab_bes: sums of 500 and 800 give 300.
      jam=qds.getBigDecimal(0).negate().add(qds.getBigDecimal(1));
    }
    return jam;
  }

  /**
   * Doubles each single quote so a quote in the code stays inside the SQL string literal.
   */
  private static String quote_lit(String s)
  {
    return s==null ? null : s.replace("'","''");
  }
}
