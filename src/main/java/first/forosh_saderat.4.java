package first;

import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;
import date_tools.code_pars;
import date_tools.def_sanad_fact_check_no;
import date_tools.if_chap;
import date_tools.please_wait;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.text.NumberFormat;
import java.util.Locale;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import teltevia.chap_pish_for;
import teltevia.havale;

import variables.pub_var;

/**
 * Dialog that finalizes a sales invoice held in queryDataSet1: drops empty lines, numbers the
 * invoice and its accounting voucher, fills header fields into every row, spreads discount and
 * tax, saves, then offers printing.
 */
public class forosh_saderat extends JDialog {
    NumberFormat nf = NumberFormat.getInstance(new Locale("ar_AE"));

    JDialog last_frm = this;
    JDialog pw = null;
    
    QueryDataSet queryDataSet1 = new QueryDataSet();

    JTextField txt_pol = new JTextField(" ");
    JTextField txt_ner = new JTextField(" ");
    JTextField vfactno = new JTextField(" ");
    JTextField vparty = new JTextField(" ");
    JTextField vfactdate = new JTextField(" ");
    JTextField txt_shenase_meli = new JTextField(" ");
    JTextField txt_code_meli = new JTextField(" ");
    JTextField txt_code_posti = new JTextField(" ");
    JTextField vtasv_date = new JTextField(" ");
    JTextField vsaheb_cod = new JTextField(pub_var.kharidar_hhes);
    JLabel vsaheb_nam = new JLabel(" ");
    JTextField vvisit_cod = new JTextField(" ");
    JLabel vvisit_nam = new JLabel(" ");
    JComboBox jComboBox1 = new JComboBox();
    JTextField txt_kol_avarez = new JTextField(" ");
    JTextField txt_takhfif = new JTextField(" ");
    JTextField txt_darsad_takhfif = new JTextField(" ");
    JTextField txt_kasri = new JTextField(" ");
    JTextField txt_megdar_kasri = new JTextField(" ");
    JTextField txt_haml_tavasot = new JTextField(" ");
    JTextField txt_naghd = new JTextField(" ");

    JLabel tot_ted = new JLabel("0");
    JLabel tot_mab = new JLabel("0");
    JLabel tot_mab_arz = new JLabel("0");

    int current_snno=0;
    JCheckBox check_box_tasv = new JCheckBox();
    int vmount_chk=0;

    boolean save_to_shomareh = false;
    
    code_pars cod_pars = new code_pars();

    /**
     * Steps run in a fixed order and each has its own catch, so a failing step shows a message and
     * the later steps still run on whatever the rows hold by then.
     */
    void end_sabt() {
        pw = new please_wait(null, "()", false);
        pw.setVisible(true);
        pw.update(pw.getGraphics());
        

                      
         // قسمت ثبت شماره سند حسابداری
        try
        {
            pw.setTitle("( ثبت شماره سند  )");
            pw.update(pw.getGraphics());
            
            // The counter row in shomareh is only raised, never lowered, so re-saving an older
            // invoice number leaves a higher stored counter untouched.
            if (save_to_shomareh){
                QueryDataSet qds_sav = new QueryDataSet();
                pub_var.query(qds_sav,"select * from shomareh");
                qds_sav.open();
                qds_sav.setRowId(qds_sav.getColumn(0).getColumnName(),true);
                // Throws if vfactno is empty or not an integer; the catch then reports that the
                // number table could not be opened.
                if (qds_sav.getInt("forosh")<new Integer(vfactno.getText().trim()).intValue()) {
                    qds_sav.setInt("forosh",new Integer(vfactno.getText().trim()).intValue());
                    qds_sav.saveChanges();
                }
                qds_sav.close();
            }
        }
        catch (Exception efor) {
            pw.dispose();
            JOptionPane.showMessageDialog(null,"   " + efor.getMessage() +
                                          "فایل شماره باز نشد");
        }
        
                     
        // سطرهایی که تعداد یا فی آنها صفر است حذف میشوند

    boolean test = true;
    if (test)
    {

        try
        {
             pw.setTitle("( حذف سطر های خالی)");
             pw.update(pw.getGraphics());
             
             boolean sw=false;
             queryDataSet1.first();
             // The cursor is advanced only when a row is kept, because deleteRow already moves the
             // cursor to the following row; calling next after a delete would skip a row.
             while (queryDataSet1.inBounds()){
                 // A row is dropped when either count or unit price is zero; kept rows get foreign
                 // amount = tedad × fi, e.g. 3 × 2.5 = 7.5, and local amount = 7.5 × rate.
                 if (queryDataSet1.getBigDecimal("tedad").floatValue()==0 || queryDataSet1.getBigDecimal("fi").floatValue()==0 ){
                     queryDataSet1.deleteRow();
                 }
                 else{
                     queryDataSet1.setBigDecimal("mablagh_arzi",queryDataSet1.getBigDecimal("tedad").multiply(queryDataSet1.getBigDecimal("fi")));
                     // txt_ner must hold a plain number; a blank or formatted rate throws here and
                     // stops the recalculation for the remaining rows.
                     queryDataSet1.setBigDecimal("mablagh",queryDataSet1.getBigDecimal("mablagh_arzi").multiply(new BigDecimal(txt_ner.getText().trim())));
                     try{
                         queryDataSet1.next();
                         }
                         catch(Exception exep){}
                 }
             }
            }
          catch (Exception efor) {
            pw.dispose();
            JOptionPane.showMessageDialog(null,
                                          "   " + efor.getMessage() +
                                          " ارتیکل های  خالی حذف نشد");
        }        
        
                     // حزف سند  قبلي
        try
        {
            pw.setTitle("(حذف سند قبلی)");
            pw.update(pw.getGraphics());
            // When editing an existing invoice, its earlier voucher is deleted before the new one
            // is issued, so the voucher is never duplicated.
            if (current_snno!=0)
            {
               delet_sanadno(current_snno);
            }
        }
        catch (Exception efor) {
            pw.dispose();
            JOptionPane.showMessageDialog(null,
                                          "   " + efor.getMessage() + "سند قبلی حذف نشد");
        }        

                     
         queryDataSet1.first();
         // An empty party field is turned into "0" so the integer parse in the numbering loop does
         // not fail.
         if (vparty.getText().trim().length()==0)
           vparty.setText("0");
           

          // # قسمت شماره  فاکتور جدید

        try
        {
            pw.setTitle("( تعریف شماره فاکتور جدید )");
            pw.update(pw.getGraphics());

            queryDataSet1.first();
            int fnno = 0;
            // A blank invoice number asks for the next free one; otherwise the typed number is
            // reused, which is how an edited invoice keeps its number.
            if (vfactno.getText().trim().length()==0)
            {
               fnno = new def_sanad_fact_check_no().def_fact_for();
               vfactno.setText(""+fnno);
            }
            else
               fnno = Integer.valueOf(vfactno.getText().trim()).intValue();

            queryDataSet1.first();

                boolean sw = true;

            if ( queryDataSet1.rowCount() == 0 ) sw = false;
            while ( sw ) {

              queryDataSet1.setInt("factno",fnno);
              queryDataSet1.setInt("party",Integer.valueOf(vparty.getText().trim()).intValue());
              
              sw = queryDataSet1.next();
             }
        }
        catch (Exception efor) {
            pw.dispose();
            JOptionPane.showMessageDialog(null,
                                          "   " + efor.getMessage() +
                                          "تعریف شماره فاکتور جدید انجام نشد");
        }
       // # قسمت بالانس موجودي فاکتور
        try
        {
            pw.setTitle("(بالانس موجودی )");
            pw.update(pw.getGraphics());
           queryDataSet1.first();
           // Stock balancing reads the invoice number from the first row, so it must run after
           // every row has received factno.
           balance_mojodi(queryDataSet1.getInt("factno"));

        }
        catch (Exception efor) {
            pw.dispose();
            JOptionPane.showMessageDialog(null,
                                          "   " + efor.getMessage() +
                                          "بالانس موجودی انجام نشد");
        }

               // # torif shomare sanad
        try
        {
          pw.setTitle("(تعریف شماره سند جدید)");
          pw.update(pw.getGraphics());

          queryDataSet1.first();

          // A new voucher number is taken only when none exists yet and voucher issuing is
          // enabled; otherwise every row gets the current value, possibly 0.
          if (current_snno==0 && pub_var.sodor_sanad )
               current_snno = new def_sanad_fact_check_no().def_sanadno();

          queryDataSet1.first();
          while (queryDataSet1.inBounds())  {
                  queryDataSet1.setInt("sanadno",current_snno);
                  queryDataSet1.next();
          }
          
         }
        catch (Exception efor) {
            pw.dispose();
            JOptionPane.showMessageDialog(null,
                                          "   " + efor.getMessage() +
                                          "تعریف شماره سند جدید انجام نشد");
        }
               // # ثبت اقلام فاکتور

        pw.setTitle("(ثبت اقلام فاکتور)");
        pw.update(pw.getGraphics());

        queryDataSet1.first();
                boolean sw = true;
        sw = true;
        // With no rows left after the clean-up, the header loop is skipped, but the discount and
        // tax passes below still run on an empty set.
        if (queryDataSet1.rowCount() == 0) sw = false;


          try {
                while (sw) {
                          queryDataSet1.setString("en_date", pub_var.get_en_date(vfactdate.getText().trim()));
                          queryDataSet1.setString("factdate", vfactdate.getText().trim());
                          queryDataSet1.setString("tasv_date", vtasv_date.getText().trim());
                          queryDataSet1.setString("saheb_hes", vsaheb_cod.getText());
                          // Names of 50 characters or more are cut to 50, matching the column
                          // width the code assumes.
                          queryDataSet1.setString("saheb_nam", vsaheb_nam.getText().trim().length()>=50?pub_var.substr(vsaheb_nam.getText().trim(), 1, 50):vsaheb_nam.getText().trim());
                          queryDataSet1.setString("visit_hes", vvisit_cod.getText());
                          queryDataSet1.setString("visit_nam", vvisit_nam.getText().trim().length()>=50?pub_var.substr(vvisit_nam.getText().trim(), 1, 50):vvisit_nam.getText().trim());
                          queryDataSet1.setBigDecimal("tot_mab",new BigDecimal(pub_var.remove_kama(tot_mab.getText())));
                          queryDataSet1.setBigDecimal("tot_mab_arz",new BigDecimal(pub_var.remove_kama(tot_mab_arz.getText())));
                          queryDataSet1.setBigDecimal("tot_ted",new BigDecimal(pub_var.remove_kama(tot_ted.getText())));
                          // Shortage fields left blank after stripping separators and decimals are
                          // stored as zero instead of failing the BigDecimal parse.
                          if( pub_var.remove_ashar( pub_var.remove_kama(txt_megdar_kasri.getText()) ).trim().length()==0)
                                queryDataSet1.setBigDecimal("kasri",new BigDecimal(0));
                          else
                            queryDataSet1.setBigDecimal("kasri",new BigDecimal(pub_var.remove_ashar( pub_var.remove_kama(txt_megdar_kasri.getText()) )));
                          if( pub_var.remove_ashar( pub_var.remove_kama(txt_kasri.getText()) ).trim().length()==0)
                              queryDataSet1.setBigDecimal("mab_kasri",new BigDecimal(0));
                          else
                              queryDataSet1.setBigDecimal("mab_kasri",new BigDecimal( pub_var.remove_ashar( pub_var.remove_kama(txt_kasri.getText()) )));
                          queryDataSet1.setString("haml_tavasot",txt_haml_tavasot.getText().trim());                          
                          // Unlike the shortage fields, a blank cash field is not defaulted and
                          // throws, skipping the discount and tax steps.
                          queryDataSet1.setBigDecimal("naghd",new BigDecimal(pub_var.remove_ashar( pub_var.remove_kama(txt_naghd.getText().trim()))));
                          queryDataSet1.setString("uid",pub_var.uid);
                          queryDataSet1.setString("ref_nom",pub_var.refrence_id);
                          queryDataSet1.setString("noe_arz",txt_pol.getText().trim());
                          queryDataSet1.setFloat("nerkh",new Float(txt_ner.getText().trim()).floatValue());
                          queryDataSet1.setBigDecimal("haml_shod",new BigDecimal(0));
                          // haml_nash is total quantity minus shipped quantity; shipped was just
                          // set to 0, so it equals the total.
                          queryDataSet1.setBigDecimal("haml_nash",(new BigDecimal((pub_var.remove_kama(tot_ted.getText().trim())))).add(queryDataSet1.getBigDecimal("haml_shod").negate()));
                          queryDataSet1.setInt("mount_chk",vmount_chk);
                          if (check_box_tasv.isSelected()) queryDataSet1.setString("tasv",pub_var.tick);else queryDataSet1.setString("tasv"," ");
                          queryDataSet1.setString("shenase_meli",txt_shenase_meli.getText().trim());
                          queryDataSet1.setString("code_meli",txt_code_meli.getText().trim());
                          queryDataSet1.setString("code_posti",txt_code_posti.getText().trim());

                          cod_pars.standard_check_name(queryDataSet1.getString("kala_hes"));                          

                            queryDataSet1.setString("fani_code",pub_var.fani_cod);
                            queryDataSet1.setString("fani_c",pub_var.fani_c);
                            queryDataSet1.setFloat("nerkh_maliyat",pub_var.nerkh_maliyat);

                          
                           sw = queryDataSet1.next();
                    } //end of while

                     double tot_tm = 0;
                     if (txt_takhfif.getText().trim().length()!=0 && txt_takhfif.getText().trim().compareToIgnoreCase("0")!=0){
                         // Set while the cursor sits past the last row from the loop above, before
                         // the rows are revisited.
                         queryDataSet1.setBigDecimal("takhfif",new BigDecimal(pub_var.remove_kama( txt_takhfif.getText().trim())));

                         double tm =0;
                         queryDataSet1.first();
                         while (queryDataSet1.inBounds()){
                           // Each line's share of the discount is proportional to its amount: with
                           // total 1000 and discount 50, a line of 200 gets 200 × 50 / 1000 = 10.
                           tm = queryDataSet1.getBigDecimal("mablagh").doubleValue() * Double.valueOf(pub_var.remove_kama(pub_var.remove_ashar(txt_takhfif.getText().trim())).trim()).doubleValue() ;
                           // A zero invoice total makes this division give infinity or NaN, which
                           // BigDecimal.valueOf rejects with an exception.
                           tm = tm / queryDataSet1.getBigDecimal("tot_mab").doubleValue();
                           queryDataSet1.setBigDecimal("takhfif_joz",BigDecimal.valueOf(tm));
                           tot_tm +=tm;
                           queryDataSet1.next();
                         }
                         // The field is rewritten with the sum of the shares, which equals the
                         // entered discount up to floating-point rounding.
                         txt_takhfif.setText(nf.format(new BigDecimal(tot_tm)));

                         queryDataSet1.first();
                         while (queryDataSet1.inBounds()){
                           // Every row carries the whole discount, not its share; per-line amounts
                           // stay in takhfif_joz.
                           queryDataSet1.setBigDecimal("takhfif",BigDecimal.valueOf(tot_tm));
                           queryDataSet1.next();
                         }

                      }
                      else{
                          queryDataSet1.first();
                          while (queryDataSet1.inBounds()){
                              queryDataSet1.setBigDecimal("takhfif",new BigDecimal(0));
                              queryDataSet1.setBigDecimal("takhfif_joz",new BigDecimal(0));
                              queryDataSet1.next();
                          }
                      }
                      if (txt_darsad_takhfif.getText().trim().length() !=0 && txt_darsad_takhfif.getText().trim().compareToIgnoreCase("0")!=0)
                         queryDataSet1.setInt("dar_takhfif",(int)((queryDataSet1.getBigDecimal("tot_mab").doubleValue()/tot_tm)/100));
                      else
                         queryDataSet1.setInt("dar_takhfif",0);

                      // جمع مالیات اقلام فاکتور
                     float nerkh = 0;                     
                     BigDecimal maliat_joz = BigDecimal.ZERO ;
                     BigDecimal tot_maliat_joz = BigDecimal.ZERO ; 
                     {
                     queryDataSet1.first();
                     
                         // maliat_joz is summed as stored; it is not recomputed here, so it must
                         // already be set on each row.
                         while (queryDataSet1.inBounds()){                           
                            maliat_joz = queryDataSet1.getBigDecimal("maliat_joz");
                            tot_maliat_joz = tot_maliat_joz.add(maliat_joz);
                            queryDataSet1.next();
                         }
                        queryDataSet1.first();
                        while (queryDataSet1.inBounds()){
                            // Every row stores the invoice-wide tax total in avarez, the same way
                            // takhfif holds the whole discount.
                            queryDataSet1.setBigDecimal("avarez",tot_maliat_joz);
                            queryDataSet1.next();
                         }
                      }
                   txt_kol_avarez.setText(nf.format(tot_maliat_joz));

            } // end of try
        catch (Exception zfor) {
                          pw.dispose();
                          JOptionPane.showMessageDialog(null,
                                                        "   " + zfor.getMessage());
            }


               // ##### sodor sanad mo'adel
         try
         {
          pw.setTitle("(صدور سند معادل فاکتور)");
          pw.update(pw.getGraphics());
          // The equivalent accounting voucher is issued only when voucher issuing is turned on.
          if (pub_var.sodor_sanad)
            issu_sanad();
         
         }
        catch (Exception efor) {
            pw.dispose();
            JOptionPane.showMessageDialog(null,
                                          "   " + efor.getMessage() + "قسمت ثبت سند مشکل دارد");
        }

     } //if test

    //------ sabt nam karbar
        try
        {
            pw.setTitle("(ثبت نام کاربر در فاکتور )");
            pw.update(pw.getGraphics());

            queryDataSet1.first();

            while (queryDataSet1.inBounds()) {
              // These user and approval fields are written even when earlier steps failed, so they
              // always reach the save below.
              queryDataSet1.setInt("hagig_hogog_mosha_ateba", jComboBox1.getSelectedIndex());
              queryDataSet1.setInt("mount_chk", vmount_chk);
              if (check_box_tasv.isSelected())
                 queryDataSet1.setString("tasv", pub_var.tick);
              else
                 queryDataSet1.setString("tasv", " ");
              queryDataSet1.setString("user_nam",pub_var.user_name);
              queryDataSet1.setString("user_date",substr(pub_var.date_roz,1,10));
              queryDataSet1.next();
            }

        }
        catch (Exception efor) {
            pw.dispose();
            JOptionPane.showMessageDialog(null,
                                          "   " + efor.getMessage() + "قسمت ثبت نام یوزر مشکل دارد");
        }


        // All edits are sent to the database in one save; earlier steps only changed the cached
        // rows.
        queryDataSet1.saveChanges();
        
        
            // vparty was forced to "0" above when empty, so this update runs for every invoice;
            // the party value is used as the pro-forma invoice number.
            if (vparty.getText().trim().length()!=0){
                try{
                    String sx = "update pish_for set  sanadno=? where factno=?";
                    PreparedStatement ps = pub_var.stmt_data.getConnection().prepareStatement(sx);
                    try {
                        ps.setInt(1, Integer.parseInt(vfactno.getText().trim()));
                        ps.setInt(2, Integer.parseInt(vparty.getText().trim()));
                        ps.execute();
                    } finally {
                        ps.close();
                    }
                }
                catch(Exception exp){JOptionPane.showMessageDialog(null,exp.getMessage());}
            }

        pw.dispose();
        
    if_chap Conf_dlg  = new if_chap(null,"Invalid","ایا مایل به چاپ فاکتور میباشید ؟",true,(pub_var.Scr_Size.width - 300)/2, 230);
    Conf_dlg.setVisible(true);

    // pub_var.answer holds the reply of the last confirmation dialog, so each check must follow
    // its own dialog.
    if (pub_var.answer){
           Conf_dlg  = new if_chap(null,"Invalid","ایا کد فنی در پرینت بیاید ؟",true,(pub_var.Scr_Size.width - 300)/2, 230);
           Conf_dlg.setVisible(true);
           // Print mode 1 includes the technical code, mode 2 leaves it out.
           if (pub_var.answer)
               new chap_pish_for(null,"",true,queryDataSet1,txt_kol_avarez.getText().trim(),1,"","");
           else
               new chap_pish_for(null,"",true,queryDataSet1,txt_kol_avarez.getText().trim(),2,"","");
           
           Conf_dlg.dispose();
     }

     if (pub_var.multy_anbar){
            Conf_dlg  = new if_chap(null,"Invalid","ایا مایل به چاپ    <<< حواله  >>>    میباشید ؟",true,(pub_var.Scr_Size.width - 300)/2, 230);
            Conf_dlg.setVisible(true);
            if (pub_var.answer) {
                QueryDataSet qdsx = new QueryDataSet();
                // factno=-1 returns no rows; it only opens an empty set with the right columns to
                // collect transfer lines.
                pub_var.query(qdsx,"select mablagh ,mablagh_arzi ,fi ,tedad ,kala_nam ,kala_hes ,factno ,factdate ,saheb_hes ,saheb_nam ,bon_code ,haml_tavasot ,barbari ,maghsad ,factno_kar_poshe  ,factno_kar_poshe_eslah ,factno_kar_poshe_ebtal  ,fani_code,fani_c ,nerkh_maliyat ,takhfif_joz ,maliat_joz ,naghd  ,noe_arz ,nerkh  from forosh  where factno=-1");
                qdsx.open();
                qdsx.setRowId("factno",true);

                // Sorting by warehouse code groups lines so that the inner loop gathers one
                // warehouse at a time.
                queryDataSet1.setSort(new SortDescriptor("", new String[] {"bon_code"}, new boolean[] {false}, null, 0));

                // one havale per anbar (bon_code)
                queryDataSet1.first();
                int c=0;
                while (queryDataSet1.inBounds()){                 
                  c=queryDataSet1.getInt("bon_code");
                  // Each pass collects consecutive rows sharing one bon_code, prints one transfer
                  // slip for them, then empties the buffer for the next warehouse.
                  while (queryDataSet1.getInt("bon_code")==c && queryDataSet1.inBounds()){                  
                      repl_anb(queryDataSet1,qdsx);                    
                      queryDataSet1.next();
                  }
                  new havale(null,"",true,qdsx);
                  // Pending inserts are cancelled before deleting, so the temporary rows are never
                  // saved to forosh.
                  qdsx.cancel();
                  qdsx.deleteAllRows();
                }
              qdsx.cancel();
              qdsx.close();
             }
            Conf_dlg.dispose();
        }

         


        queryDataSet1.close();

        // Clearing the content pane before dispose drops the dialog's components along with their
        // references to the data set.
        last_frm.getContentPane().removeAll();
        dispose();
        System.gc();
    } //end of end sabt

} //end class
