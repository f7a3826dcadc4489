/*
 * For every hesab row whose kol, moin and taf are all nonzero, this builds the code kol-moin-taf
 * and passes it through code_pars.standard. It then asks get_mandeh.get_mandeh_koli for that
 * code's balance. When the balance is zero, every asnad row with that hesabno gets tike "C".
 */
package date_tools;

import com.borland.dbswing.JdbTable;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.math.BigDecimal;

import javax.swing.JDialog;

import variables.pub_var;

public class tik_zan_taf
  {
    JdbTable jdbTable1 = new JdbTable();
    JDialog please;

    public void calcul_and_tik()
      {
        please = new please_wait(null, "خواندن اطلاعات", false);
        please.setVisible(true);
        please.update(please.getGraphics());
        get_mandeh mand = new get_mandeh();
        QueryDataSet asnad = new QueryDataSet();
        code_pars cp = new code_pars();
        int k = 0;
        int m = 0;
        int t = 0;
        String thes = "";
        BigDecimal javab = new BigDecimal(0);

        QueryDataSet hesab = new QueryDataSet();
        pub_var.query(hesab, "select * from hesab where kol<>0 and moin<>0 and taf<>0");
        hesab.open();
        hesab.setRowId("kol", true);
        while (hesab.inBounds())
          {
            k = hesab.getInt("kol");
            m = hesab.getInt("moin");
            t = hesab.getInt("taf");
            thes = k + "-" + m + "-" + t;
            thes = cp.standard(thes);
            please.setTitle("code = " + thes);
            please.update(please.getGraphics());
            // intValue truncates, so a balance of 0.4 or -0.9 also counts as zero here.
            javab = mand.get_mandeh_koli(thes);
            // accounts with a zero balance get all their documents ticked
            if (javab.intValue()==0)
            {
            pub_var.query(asnad,"select * from asnad where hesabno='"+thes+"'");
            asnad.open();
            asnad.setRowId("sanadno", true);
            while (asnad.inBounds())
              {
               asnad.setString("tike","C");
               asnad.next();
              }
            asnad.saveChanges();
            asnad.close();
            }
            hesab.next();
          } //while (hesab.inBounds())
          // hesab is only read, so its dataset is cancelled rather than saved.
          hesab.cancel();
          hesab.close();
        please.dispose();
        System.gc();


      }
  }
