/*
 * Cross-checks cheque rows of daryaft against the asnad documents they point to. While a progress
 * dialog is shown, Write_last_snno looks in each referenced document for a line matching the
 * cheque. It marks both sides on a match and otherwise adds a line to the scratch table temp_list.
 * That table is then shown through def_bongah_list and dropped.
 */
package date_tools;

import com.borland.dbswing.JdbTable;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.math.BigDecimal;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import variables.pub_var;

public class test_asnad_chk
 {
  JdbTable jdbTable1 = new JdbTable();
  JDialog please = new please_wait(null,"تست اسناد و چکها ",false);

  public test_asnad_chk()
   {
    please.setVisible(true);
    please.update(please.getGraphics());
    Write_last_snno();
    please.dispose();
    System.gc();
   }

  public void Write_last_snno()
   {
     please.update(please.getGraphics());
     QueryDataSet qds_chk = new QueryDataSet();
     QueryDataSet qds_asnad = new QueryDataSet();
     QueryDataSet qds_list = new QueryDataSet();
     boolean yaft= false;
     String esm="";
     BigDecimal tmab=new BigDecimal("0");

     try
      {
       // If temp_list already exists, this create throws; the catch shows the message and drops
       // the table, so that run lists nothing and the next one starts clean.
       pub_var.stmt_data.execute("create table  temp_list (code int(5),name VARCHAR(50))");
       pub_var.query(qds_list,"select  name , code  from  temp_list ");
       qds_list.open();qds_list.setRowId("code",true);qds_list.deleteAllRows();
       // Only cheques with a document number other than 0 and 999999, the given nazd_code and
       // vaziat_cod 3 are read.
       pub_var.query(qds_chk,"select sanad_san ,sanad_nazd ,sanad_bank ,sanad_bar ,sanad_mar ,sanad_kha ,mablagh ,radif ,tike ,chap "+
          "  from daryaft where sanad_nazd<>999999 AND sanad_nazd<>0 AND  nazd_code='2   -5   -17  ' AND  vaziat_cod=3  order by radif");
       qds_chk.open();qds_chk.setRowId("radif",true);
        while (qds_chk.inBounds())
         {
          esm="sanad_nazd";
          tmab = qds_chk.getBigDecimal("mablagh");
          if (qds_chk.getInt(esm)!=0 && qds_chk.getInt(esm)!=999999)
           {
            please.setTitle("radif = "+qds_chk.getInt("radif")+" sanad = "+qds_chk.getInt(esm));
            please.update(please.getGraphics());
            yaft = false;
            pub_var.query(qds_asnad,"select sanadno ,sharh ,mab_bed ,tike ,hesabno  from asnad where sanadno="+qds_chk.getInt(esm));
            qds_asnad.open();qds_asnad.setRowId("sanadno",true);
             while (qds_asnad.inBounds())
              {
               // A line matches when its sharh contains the cheque's radif as text, its mab_bed
               // equals mablagh by integer part, its tike is blank and its hesabno is the query's
               // code. intValue truncates, so mab_bed 100.6 against mablagh 100 leaves 0.6 and
               // counts as equal.
               if (qds_asnad.getString("sharh").contains(qds_chk.getInt("radif")+""))
                {
                 if (qds_asnad.getBigDecimal("mab_bed").add(tmab.negate()).intValue()==0 && qds_asnad.getString("tike").trim().length()==0 && qds_asnad.getString("hesabno").compareToIgnoreCase("2   -5   -17  ")==0)
                  {
                   // Requiring a blank tike stops a line already marked "♥♥" from being claimed by
                   // another cheque; break keeps only the first match.
                   qds_asnad.setString("tike","♥♥");
                   qds_chk.setString("chap","♥");
                   yaft = true;
                   break;
                  }
                }

               qds_asnad.next();
              }
            if (!yaft)
             {
               // With no match, every row of that document that is not already marked has its tike
               // blanked.
               qds_asnad.first();
               while (qds_asnad.inBounds())
                {
                 if (!qds_asnad.getString("tike").trim().equals("♥♥"))
                   qds_asnad.setString("tike","  ");
                 qds_asnad.next();
                }
              // The cheque's tike is blanked, and a row with code 0 naming its radif and document
              // number is added to temp_list.
              qds_chk.setString("tike"," ");

              qds_list.insertRow(false);
              qds_list.setString("name","چک ردیف "+qds_chk.getInt("radif")+" در سند  "+qds_chk.getInt(esm)+ " علط");
              qds_list.setInt("code",0);

             }
            // Document lines are saved per cheque; cheque and list edits are saved once after the
            // loop.
            qds_asnad.saveChanges();
            qds_asnad.close();
          }
          qds_chk.next();
        } // while (qds_chk.inBounds())

        qds_chk.saveChanges();
        qds_chk.close();
        qds_list.saveChanges();
        qds_list.close();

        Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
        int width = scr_dim.width;
        int height = scr_dim.height * 90 / 100;
        JDialog bon_templat = new def_bongah_list(null,"inee",true,"temp_list");
        bon_templat.setLocation(width * 12 / 100, height * 12 / 100);
        bon_templat.setSize(width * 40 / 100, height * 90 / 100);
        bon_templat.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        bon_templat.setTitle("");
        bon_templat.setVisible(true);
        bon_templat=null;

        pub_var.stmt_data.execute("drop table  temp_list ");

     }
     catch (Exception e)
       {
        JOptionPane.showMessageDialog(null,e.getMessage());
        try {
        pub_var.stmt_data.execute("drop table  temp_list ");
        } catch (Exception ee){}
       } // catch (Exception e)

   }
 }
