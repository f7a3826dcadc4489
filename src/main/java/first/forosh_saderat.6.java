package first;
import com.borland.dx.sql.dataset.QueryDataSet;
import date_tools.code_pars;
import java.awt.ComponentOrientation;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import variables.pub_var;

public class forosh_saderat extends JDialog  {
  NumberFormat nf = NumberFormat.getInstance(new Locale("ar_AE"));
  JDialog pw=null;
  QueryDataSet queryDataSet1 = new QueryDataSet();

  JTextField txt_kol_avarez=new JTextField(" ");
  JTextField txt_takhfif=new JTextField(" ");
  JTextField txt_kasri=new JTextField(" ");
  JLabel tot_ted=new JLabel("0");
  JLabel tot_mab=new JLabel("0");

  code_pars cod_pars=new code_pars();

/**
 * Builds one accounting voucher from the invoice rows in queryDataSet1 and appends its articles to
 * asnad, then saves them in one batch. Sales lines are credited, the customer is debited, and
 * discount, shortfall and added-value lines follow when their fields are set. pw must be set
 * before this runs, because its title is updated for every row.
 */
private void issu_sanad()
  {
   QueryDataSet qds_asnad=new QueryDataSet();
    // The query selects a single voucher number. The dataset serves as the column layout to append
    // new articles to, and nothing from it is read.
    pub_var.query(qds_asnad,
        "select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name ,taf_name ,"
        +"sanadno ,tarykh ,articlno ,user_nam ,user_date  from asnad  where sanadno=99999 ");
    qds_asnad.open();
    qds_asnad.setRowId("sanadno",true);

   String sx = "";
   // ar numbers the articles. It keeps counting across every section below, so the articles stay
   // sequential inside the voucher.
   float ar=1;
   JTextField tsh=new JTextField() ;
   tsh.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
   String shakhs_code="";
   String shakhs_name="";
   queryDataSet1.first();
   // Every article gets the voucher number from the first invoice row, so all sections land in one
   // voucher.
   int snno= queryDataSet1.getInt("sanadno");
    queryDataSet1.first();
   String tx="";
    while(queryDataSet1.inBounds())
     {
       qds_asnad.last();
       // Calling last() and then insertRow(false) appends after the current last row, so articles
       // keep the order they were written in.
       qds_asnad.insertRow(false);
       pw.setTitle("صدور سند  = "+queryDataSet1.getString("kala_hes"));
        // Repaints the title right away, so progress stays visible while the loop runs.
        pw.update(pw.getGraphics());

       qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
       qds_asnad.setBigDecimal("mab_bes",queryDataSet1.getBigDecimal("mablagh"));
       qds_asnad.setString("hesabno",queryDataSet1.getString("kala_hes"));
       qds_asnad.setString("hes_name",queryDataSet1.getString("kala_nam"));
       cod_pars.cod_to_name(queryDataSet1.getString("kala_hes"));
       qds_asnad.setString("kol_name",pub_var.kol_nam);
       qds_asnad.setString("moin_name",pub_var.moin_nam);
       qds_asnad.setString("taf_name",pub_var.taf_nam);
       qds_asnad.setInt("sanadno",snno);
       qds_asnad.setFloat("articlno",ar);
       qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));

       tsh.setText("فروش به "+pub_var.rdjst(queryDataSet1.getString("saheb_nam"))+" "+
                  " مقدار "+nf.format(queryDataSet1.getBigDecimal("tedad")).trim() +" "+
                   pub_var.vahed+" "+
                   "\u0641\u06cc"+" "+nf.format(queryDataSet1.getBigDecimal("fi")).trim() +" "+
                   "ف"+"="+queryDataSet1.getInt("factno"));

        // rdjst is applied once more to the whole description after the name part has already been
        // adjusted.
        tsh.setText(pub_var.rdjst(tsh.getText()));
        qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText().toString()));
        qds_asnad.setString("user_nam",pub_var.user_name);
        qds_asnad.setString("user_date",substr(pub_var.date_roz,1,10));
       ar++;
       queryDataSet1.next();
     }

    queryDataSet1.first();

    // With multy_sanad off, each invoice row gets its own customer debit. With it on, one debit
    // carries the total shown in tot_mab.
    if(!pub_var.multy_sanad)
    {
    while(queryDataSet1.inBounds())
    {
       qds_asnad.last();
       qds_asnad.insertRow(false);
       pw.setTitle("صدور سند  = "+queryDataSet1.getString("saheb_hes"));
        pw.update(pw.getGraphics());
       qds_asnad.setBigDecimal("mab_bed",queryDataSet1.getBigDecimal("mablagh"));
       qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));
       qds_asnad.setString("hesabno",queryDataSet1.getString("saheb_hes"));
       qds_asnad.setString("hes_name",queryDataSet1.getString("saheb_nam"));
       cod_pars.cod_to_name(queryDataSet1.getString("saheb_hes"));
       qds_asnad.setString("kol_name",pub_var.kol_nam);
       qds_asnad.setString("moin_name",pub_var.moin_nam);
       qds_asnad.setString("taf_name",pub_var.taf_nam);
       qds_asnad.setInt("sanadno",snno);
       qds_asnad.setFloat("articlno",ar);
       qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));

    cod_pars.cod_to_name(queryDataSet1.getString("kala_hes"));
        tsh.setText("خرید "+pub_var.rdjst(queryDataSet1.getString("kala_nam"))+
                  " مقدار "+nf.format(queryDataSet1.getBigDecimal("tedad")).trim() +" "+
                   pub_var.vahed+" "+
                   "\u0641\u06cc"+" "+nf.format(queryDataSet1.getBigDecimal("fi")).trim() +" "+
                   "ف"+"="+queryDataSet1.getInt("factno"));
        tsh.setText(pub_var.rdjst(tsh.getText()));
        qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText().toString()));
        qds_asnad.setString("user_nam",pub_var.user_name);
        qds_asnad.setString("user_date",substr(pub_var.date_roz,1,10));
        ar++;
        queryDataSet1.next();
    }
    }
    else
    {
    // The cursor is still on the first row after the first() call above, so the factno, date and
    // account here come from that row.
    pw.setTitle("صدور سند  = "+queryDataSet1.getString("saheb_hes"));
        pw.update(pw.getGraphics());
     qds_asnad.last();
     qds_asnad.insertRow(false);
     // tot_mab holds a formatted number. Commas are removed before parsing, and text that still
     // isn't numeric throws NumberFormatException.
     qds_asnad.setBigDecimal("mab_bed",new java.math.BigDecimal(pub_var.remove_kama(tot_mab.getText().trim())));
     qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));
     qds_asnad.setString("hesabno",queryDataSet1.getString("saheb_hes"));
     qds_asnad.setString("hes_name",queryDataSet1.getString("saheb_nam"));
     cod_pars.cod_to_name(queryDataSet1.getString("saheb_hes"));
     qds_asnad.setString("kol_name",pub_var.kol_nam);
     qds_asnad.setString("moin_name",pub_var.moin_nam);
     qds_asnad.setString("taf_name",pub_var.taf_nam);
     qds_asnad.setInt("sanadno",snno);
     qds_asnad.setFloat("articlno",ar);
     qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
     cod_pars.cod_to_name(queryDataSet1.getString("kala_hes"));
     tsh.setText("خرید طی فاکتور شماره  "+queryDataSet1.getInt("factno"));
        qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText().toString()));
        qds_asnad.setString("user_nam",pub_var.user_name);
        qds_asnad.setString("user_date",substr(pub_var.date_roz,1,10));
        ar++;
    }

     //  ثبت تخفف فاکتور فروش
    float tt=0;
     // The field must hold an integer after commas are removed, or Integer.valueOf throws. A zero
     // or empty field skips the discount section entirely.
     if(txt_takhfif.getText().trim().length()!=0 && Integer.valueOf(pub_var.remove_kama(txt_takhfif.getText().trim())).intValue()!=0 && queryDataSet1.rowCount()>=1) 
      {
        tsh.setText("تخفیف فاکتور فروش شماره "+queryDataSet1.getInt("factno"));
        qds_asnad.last();
        qds_asnad.insertRow(false);
        qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
        // The whole invoice discount is credited to the customer in one article, using the takhfif
        // value of the current row.
        qds_asnad.setBigDecimal("mab_bes",queryDataSet1.getBigDecimal("takhfif"));
        qds_asnad.setString("hesabno",queryDataSet1.getString("saheb_hes"));
        qds_asnad.setString("hes_name",queryDataSet1.getString("saheb_nam"));
        cod_pars.cod_to_name(queryDataSet1.getString("saheb_hes"));
        qds_asnad.setString("kol_name",pub_var.kol_nam);
        qds_asnad.setString("moin_name",pub_var.moin_nam);
        qds_asnad.setString("taf_name",pub_var.taf_nam);
        qds_asnad.setInt("sanadno",snno);
        qds_asnad.setFloat("articlno",ar);
        qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
        qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText().toString()));
        qds_asnad.setString("user_nam",pub_var.user_name);
        qds_asnad.setString("user_date",substr(pub_var.date_roz,1,10));
        ar++;

        int ttt=0;
        BigDecimal tm=new BigDecimal(0);
        queryDataSet1.first();
        double m1;
        double m2;
        double mm;
         while(queryDataSet1.inBounds())
        {
            m1=0;
            m2=0;


         tsh.setText("تخفیف فاکتور فروش شماره "+queryDataSet1.getInt("factno"));
        qds_asnad.last();
        qds_asnad.insertRow(false);
        m1= queryDataSet1.getBigDecimal("mablagh").doubleValue();
        m2= queryDataSet1.getBigDecimal("takhfif").doubleValue();
        // Each sales line takes a share of the discount in proportion to its amount: mablagh *
        // takhfif / tot_mab. For example, with lines of 600 and 400, a total of 1000 and a
        // discount of 50, the debits are 30 and 20. The result comes from double arithmetic, so
        // the shares may not sum exactly to the discount.
        mm=m1*m2;
        m1=queryDataSet1.getBigDecimal("tot_mab").doubleValue();
        mm=mm/m1;
        tm=new BigDecimal(mm);
        qds_asnad.setBigDecimal("mab_bed",tm);
        qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));

        cod_pars.cod_to_name(queryDataSet1.getString("kala_hes"));
        qds_asnad.setString("hesabno",queryDataSet1.getString("kala_hes"));
        qds_asnad.setString("hes_name",queryDataSet1.getString("kala_nam"));
        qds_asnad.setString("kol_name",pub_var.kol_nam);
        qds_asnad.setString("moin_name",pub_var.moin_nam);
        qds_asnad.setString("taf_name",pub_var.taf_nam);
        qds_asnad.setInt("sanadno",snno);
        qds_asnad.setFloat("articlno",ar);
        qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
        qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText().toString()));
        qds_asnad.setString("user_nam",pub_var.user_name);
        qds_asnad.setString("user_date",substr(pub_var.date_roz,1,10));
        ar++;


        queryDataSet1.next();

        }  // end while

      }
     // end ثبت تخفف فاکتور فروش


  //  ثبت باب کسری فاکتور فروش
   tt=0;
     if(txt_kasri.getText().trim().length()!=0 && Integer.valueOf(pub_var.remove_kama(txt_kasri.getText().trim())).intValue()!=0 && queryDataSet1.rowCount()>=1)
      {
        tsh.setText("بابت کسری فاکتور فروش شماره "+queryDataSet1.getInt("factno"));
        qds_asnad.last();
        qds_asnad.insertRow(false);
        qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
        qds_asnad.setBigDecimal("mab_bes",queryDataSet1.getBigDecimal("mab_kasri"));
        qds_asnad.setString("hesabno",queryDataSet1.getString("saheb_hes"));
        qds_asnad.setString("hes_name",queryDataSet1.getString("saheb_nam"));
        cod_pars.cod_to_name(queryDataSet1.getString("saheb_hes"));
        qds_asnad.setString("kol_name",pub_var.kol_nam);
        qds_asnad.setString("moin_name",pub_var.moin_nam);
        qds_asnad.setString("taf_name",pub_var.taf_nam);
        qds_asnad.setInt("sanadno",snno);
        qds_asnad.setFloat("articlno",ar);
        qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
        qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText().toString()));
        qds_asnad.setString("user_nam",pub_var.user_name);
        qds_asnad.setString("user_date",substr(pub_var.date_roz,1,10));
        ar++;

       queryDataSet1.first();
         BigDecimal tafazol=new BigDecimal(0);

        // The shortfall per unit is the total shortfall divided by the total quantity, truncated
        // to an integer. For example, 1000 over 3 units gives 333 per unit.
        tt=(int)(new Float(pub_var.remove_kama(txt_kasri.getText().trim()))/
               new Float(pub_var.remove_kama(tot_ted.getText().trim())));

        boolean sww=true;
         // next() returns false once it moves past the last row, which ends the loop. The rows
         // must not be empty here, and the rowCount check above guarantees that.
         while(sww)
        {

         tsh.setText("بابت کسری فاکتور فروش شماره "+queryDataSet1.getInt("factno"));
        qds_asnad.last();
        qds_asnad.insertRow(false);
        // Each line is debited its quantity times the per-unit shortfall. The running sum in
        // tafazol is used below to correct the rounding.
        qds_asnad.setBigDecimal("mab_bed",queryDataSet1.getBigDecimal("tedad").multiply(new BigDecimal(tt)));
        qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));
        tafazol=tafazol.add(qds_asnad.getBigDecimal("mab_bed"));

        cod_pars.cod_to_name(queryDataSet1.getString("kala_hes"));
        qds_asnad.setString("hesabno",queryDataSet1.getString("kala_hes"));
        qds_asnad.setString("hes_name",queryDataSet1.getString("kala_nam"));
        qds_asnad.setString("kol_name",pub_var.kol_nam);
        qds_asnad.setString("moin_name",pub_var.moin_nam);
        qds_asnad.setString("taf_name",pub_var.taf_nam);
        qds_asnad.setInt("sanadno",snno);
        qds_asnad.setFloat("articlno",ar);
        qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
        qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText().toString()));
        qds_asnad.setString("user_nam",pub_var.user_name);
        qds_asnad.setString("user_date",substr(pub_var.date_roz,1,10));
        ar++;

        sww=queryDataSet1.next();

        }  // end while

        //تطبیق رند کردن و تصحیح رند
        tafazol=new BigDecimal(pub_var.remove_kama(txt_kasri.getText().trim())).add(tafazol.negate());
        if(tafazol.longValue()!=0)
        {
        qds_asnad.last();
        // The leftover is added to the last article written, which is the final shortfall line, so
        // the debits add up to the amount entered.
        qds_asnad.setBigDecimal("mab_bed",qds_asnad.getBigDecimal("mab_bed").add(tafazol));
        }
      }
     // end   باب کسری فروش

      // ثبت عوارض فاکتور فروش
       if(txt_kol_avarez.getText().trim().length()!=0)
      {
        // The avarez account must be configured before added-value lines can be written. Amounts
        // of one character or less after removing commas count as no amount, and a message is
        // shown only when there is an amount but no account.
        if(pub_var.avarez.trim().length() ==0 &&  pub_var.remove_kama(txt_kol_avarez.getText()).trim().length()>1  )
        {
      javax.swing.JOptionPane.showMessageDialog(null
                    ,"در منوی تعاریف بخش پارامترهای سرفصل حساب عوارض Set نشده");
        }
        else if( pub_var.remove_kama(txt_kol_avarez.getText()).trim().length() > 1 &&  queryDataSet1.rowCount()>=1   )
        {
         tsh.setText("ارزش افزوده فاکتور فروش شماره "+queryDataSet1.getInt("factno"));
        qds_asnad.last();
        qds_asnad.insertRow(false);
        // The customer is debited the invoice's total avarez in one article, using the first-row
        // values the cursor was left on.
        qds_asnad.setBigDecimal("mab_bed",queryDataSet1.getBigDecimal("avarez"));
        qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));
        qds_asnad.setString("hesabno",queryDataSet1.getString("saheb_hes"));
        qds_asnad.setString("hes_name",queryDataSet1.getString("saheb_nam"));
        cod_pars.cod_to_name(queryDataSet1.getString("saheb_hes"));
        qds_asnad.setString("kol_name",pub_var.kol_nam);
        qds_asnad.setString("moin_name",pub_var.moin_nam);
        qds_asnad.setString("taf_name",pub_var.taf_nam);
        qds_asnad.setInt("sanadno",snno);
        qds_asnad.setFloat("articlno",ar);
        qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
        qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText().toString()));
        qds_asnad.setString("user_nam",pub_var.user_name);
        qds_asnad.setString("user_date",substr(pub_var.date_roz,3,8));
        ar++;

        queryDataSet1.first();

        while(queryDataSet1.inBounds())
        {
        tsh.setText("ارزش افزوده فاکتور("+queryDataSet1.getInt("factno")+") "+
             queryDataSet1.getString("kala_nam"));
        qds_asnad.last();
        qds_asnad.insertRow(false);
        // Each row's maliat_joz is credited to the configured avarez account. name_hesab is read
        // after cod_to_name has run for that account.
        qds_asnad.setBigDecimal("mab_bes",queryDataSet1.getBigDecimal("maliat_joz"));
        qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
        cod_pars.cod_to_name(pub_var.avarez);
        qds_asnad.setString("hesabno",pub_var.avarez);
        qds_asnad.setString("hes_name",pub_var.name_hesab);
        qds_asnad.setString("kol_name",pub_var.kol_nam);
        qds_asnad.setString("moin_name",pub_var.moin_nam);
        qds_asnad.setString("taf_name",pub_var.taf_nam);
        qds_asnad.setInt("sanadno",snno);
        qds_asnad.setFloat("articlno",ar);
        qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
        qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText().toString()));
        qds_asnad.setString("user_nam",pub_var.user_name);
        qds_asnad.setString("user_date",substr(pub_var.date_roz,3,8));
        ar++;
        queryDataSet1.next();
        }
        }
      }
      // end   عوارض فروش

     if(!pub_var.test_http())   javax.swing.JOptionPane.showMessageDialog(null,"سند شماره("+snno+")"+"ثبت گردید");
    // Nothing reaches the database until this point, so an exception earlier in the method leaves
    // no partial voucher saved.
    qds_asnad.saveChanges();
    qds_asnad.close();

   }

}
