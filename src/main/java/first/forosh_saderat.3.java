package first;

import com.borland.dbswing.JdbTable;
import com.borland.dx.sql.dataset.QueryDataSet;
import date_tools.peigam;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import variables.pub_var;

// Sales dialog: running totals, the last invoice number, row insertion and deletion,
// and closing the dialog.
public class forosh_saderat extends JDialog {
    // Number formatter shared by the sales screen.
    NumberFormat nf=NumberFormat.getInstance(new Locale("ar_AE"));
    // Dialog whose content is cleared on exit.
    JDialog last_frm=this;
    boolean send_f2=true;
  // Current invoice total fields.
  BigDecimal v_mab;
  BigDecimal v_mab_arz;
  BigDecimal v_ted;
  BigDecimal v_mal;
    JdbTable jdbTable1=new JdbTable();
    QueryDataSet queryDataSet1=new QueryDataSet();

    JTextField txt_kol_avarez=new JTextField(" ");
    JTextField txt_jam_kol=new JTextField(" ");

  JLabel tot_ted          = new JLabel("0");
  JLabel tot_mab          = new JLabel("0");
  JLabel tot_mab_arz      = new JLabel("0");
    JLabel lbl_last_factno=new JLabel(" ");

    void get_last_snd(){
  QueryDataSet queryDataSet1 = new QueryDataSet();

    pub_var.query(queryDataSet1,"select forosh from shomareh");
    queryDataSet1.open();
  queryDataSet1.setRowId(queryDataSet1.getColumn(0).getColumnName(),true);
  queryDataSet1.first();

  lbl_last_factno.setText(" \u0627\u062e\u0631\u06cc\u0646 \u0641\u0627\u06a9\u062a\u0648\u0631 =  "+queryDataSet1.getInt("forosh"));
  queryDataSet1.close();
    }

   public void set_tah_jam(){
    // With no rows the totals and labels keep their previous values.
    if (queryDataSet1.getRowCount()!=0)
      {
       int r=queryDataSet1.row();
       queryDataSet1.first();
       v_mab=BigDecimal.ZERO;
       v_mab_arz=BigDecimal.ZERO;
       v_ted=BigDecimal.ZERO;
       v_mal=BigDecimal.ZERO;
       // The first row is read without a null check, so a null in any of these columns on that row
       // leaves the total null and the add calls below throw.
       v_mab =queryDataSet1.getBigDecimal("mablagh");
       v_mab_arz=queryDataSet1.getBigDecimal("mablagh_arzi");
       v_ted=queryDataSet1.getBigDecimal("tedad");
       v_mal=queryDataSet1.getBigDecimal("maliat_joz");
       // Rows after the first add only non-null values; totals run over every row in the dataset,
       // not just visible ones.
       while(queryDataSet1.next()){
        if ((queryDataSet1.getBigDecimal("mablagh")!=null) && (queryDataSet1.getBigDecimal("mablagh").toString().length())!=0)
           v_mab =v_mab.add(queryDataSet1.getBigDecimal("mablagh"));
        if ((queryDataSet1.getBigDecimal("mablagh_arzi")!=null) && (queryDataSet1.getBigDecimal("mablagh_arzi").toString().length())!=0)
          v_mab_arz=v_mab_arz.add(queryDataSet1.getBigDecimal("mablagh_arzi"));
        if ((queryDataSet1.getBigDecimal("tedad")!=null) && (queryDataSet1.getBigDecimal("tedad").toString().length())!=0)
          v_ted=v_ted.add(queryDataSet1.getBigDecimal("tedad"));
        if ((queryDataSet1.getBigDecimal("maliat_joz")!=null) && (queryDataSet1.getBigDecimal("maliat_joz").toString().length())!=0)
          v_mal=v_mal.add(queryDataSet1.getBigDecimal("maliat_joz"));
        }
       tot_ted.setText (nf.format(v_ted));
       tot_mab.setText (nf.format(v_mab));
       tot_mab_arz.setText (nf.format(v_mab_arz));
       // The tax total goes through remove_kama and back into BigDecimal before formatting.
       txt_kol_avarez.setText(nf.format(new BigDecimal(pub_var.remove_kama(v_mal.toString().trim()))));
       // The grand total is the amount plus the tax, both summed above.
       txt_jam_kol.setText(nf.format(v_mab.add(v_mal)));
       // Restores the cursor to the row the user was on before the totals pass moved it.
       queryDataSet1.goToRow(r);
       jdbTable1.requestFocus(true);
       jdbTable1.repaint();
      }
  }

    // 1-based substring of length tol starting at beg.
    static String substr(String in,int beg,int tol){
     // beg is 1-based: substr("abcdef",2,3) returns "bcd"; beg below 1 or beg+tol-1 past the
     // length throws.
     return in.substring(beg-1,(beg+tol-1));
      }

      private void read_sabad(int code) {
      }

    int san_date_table=1;

    //Forosh
    protected void add_end(KeyEvent e)
    {
     queryDataSet1.last();
     // The new row is placed after the last one with zeroed numeric fields so the totals can add
     // it.
     queryDataSet1.insertRow(false);
     queryDataSet1.setString("kala_hes","");
     queryDataSet1.setBigDecimal("fi",BigDecimal.ZERO);
     queryDataSet1.setBigDecimal("mablagh",BigDecimal.ZERO);
     queryDataSet1.setBigDecimal("mablagh_arzi",BigDecimal.ZERO);
     queryDataSet1.setBigDecimal("tedad",BigDecimal.ZERO);
     // The selected column is 6 when multy_anbar is set and 5 otherwise.
     jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar?6:5,false,true);
         send_f2=true;
         // Rewrites the key event to F2 so the handler that sees it next treats it as F2.
         e.setKeyCode(KeyEvent.VK_F2);
    }

    //forosh
     protected void  del_art(KeyEvent e)
     {
      int row=0;
      row=queryDataSet1.row();
      jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar?6:5,false,true);
      // The dataset moves to a neighbouring row after deletion, so the row is read again for the
      // selection.
      queryDataSet1.deleteRow();
      row=queryDataSet1.row();
      jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar?6:5,false,true);
     }

 public void exit_proc(int kodom){
  // -1 discards pending edits and closes without asking.
  if (kodom==-1){//Cancel
   queryDataSet1.cancel();
   last_frm.getContentPane().removeAll();
   dispose();
   System.gc();
   }
  else if (queryDataSet1.rowCount()>=1)
    {
            JDialog mess = new peigam(
                    null,
                    "Question",
                    "\u0627\u06cc\u0627 \u0645\u0627\u06cc\u0644 \u0628\u0647 \u0627\u062f\u0627\u0645\u0647 \u0648\u06cc\u0631\u0627\u06cc\u0634 \u0627\u06cc\u0646 \u0641\u0631\u0645 \u0645\u06cc\u0628\u0627\u0634\u06cc\u062f \u061f",
                    true, 350, 230);
           mess.setVisible(true);
           mess.dispose();
           // A yes answer keeps the dialog open and returns before anything is cancelled.
           if (pub_var.answer)
            {
             san_date_table=8;
             jdbTable1.requestFocus(true);
             return;
             }
           queryDataSet1.cancel();
           last_frm.getContentPane().removeAll();
           dispose();
           System.gc();
          }
        }

}
