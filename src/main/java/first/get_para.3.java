package first;

import com.borland.dx.sql.dataset.QueryDataSet;
import date_tools.please_wait;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import variables.pub_var;

/**
 * Dialog that loads the single row of the parameters table into its fields and, on confirm, writes
 * the fields back and copies the values into the pub_var globals.
 */
public class get_para extends javax.swing.JDialog  {

     /**
      * Kept so the catch block and the common exit path can hide and dispose the dialog itself.
      */
     JDialog inee = this;
     // 1-based substring of length tol
     static String substr(String in,int beg,int tol)
     { return in.substring(beg-1,beg+tol-1); }
    /**
     * Every text field starts as a single space, not an empty string. read_data and exit_proc keep
     * blank values non-empty in the same way.
     */
    javax.swing.JTextField txt_dar_cod = new javax.swing.JTextField(" ");
    javax.swing.JTextField txt_par_cod = new javax.swing.JTextField(" ");
    javax.swing.JTextField txt_kala_cod = new javax.swing.JTextField(" ");
    javax.swing.JTextField txt_nazd_cod = new javax.swing.JTextField(" ");
    javax.swing.JTextField txt_bank_cod = new javax.swing.JTextField(" ");
    javax.swing.JTextField txt_bar_cod = new javax.swing.JTextField(" ");
    javax.swing.JTextField txt_sandogh_cod = new javax.swing.JTextField(" ");
    javax.swing.JTextField txt_vaseteh_cod = new javax.swing.JTextField(" ");
    javax.swing.JComboBox combo_noe = new javax.swing.JComboBox();
    javax.swing.JTextField txt_avarez_cod = new javax.swing.JTextField(" ");
    javax.swing.JTextField txt_darsad_avarez = new javax.swing.JTextField(" ");
    javax.swing.JTextField txt_darsad_sod = new javax.swing.JTextField(" ");
    javax.swing.JCheckBox check_box_sodor = new javax.swing.JCheckBox();
    javax.swing.JCheckBox check_box_anba = new javax.swing.JCheckBox();
    javax.swing.JCheckBox check_box_tolid = new javax.swing.JCheckBox();
    javax.swing.JCheckBox check_box_sana = new javax.swing.JCheckBox();
    javax.swing.JComboBox combo_fi = new javax.swing.JComboBox();
     JTextField txt_vared_cod = new JTextField(" ");
    JTextField txt_vared_cod_2_last = new JTextField(" ");
    JTextField txt_vared_cod_x_last = new JTextField(" ");
    JTextField txt_vared_cod_y_last = new JTextField(" ");
    JTextField txt_kharidar = new JTextField(" ");
    JTextField txt_forosh = new JTextField(" ");
    JTextField txt_hazine_hogog = new JTextField(" ");
    JTextField txt_foroshande = new JTextField(" ");
    JTextField txt_goshayesh = new JTextField(" ");
    JTextField txt_goshayesh_last_year = new JTextField(" ");
    JTextField txt_aval_dore = new JTextField(" ");
    JTextField txt_kol_ha = new JTextField(" ");
    JTextField txt_prevent_hes = new JTextField(" ");
    JTextField txt_forosh_no = new JTextField(" ");
    JTextField txt_proforma = new JTextField(" ");
    JTextField txt_commer = new JTextField(" ");
    JTextField txt_shenase = new JTextField(" ");
    JTextField txt_tozihat = new JTextField(" ");
    JTextField txt_show_ine_kolha = new JTextField(" ");
    javax.swing.JComboBox combo_priner = new javax.swing.JComboBox();
    javax.swing.JComboBox combo_tarkhis = new javax.swing.JComboBox();
    javax.swing.JComboBox combo_tarykh = new javax.swing.JComboBox();
    javax.swing.JComboBox combo_chek_no = new javax.swing.JComboBox();
    JTextField txt_aval_sal = new JTextField(" ");
    javax.swing.JComboBox combo_chek_no_maz = new javax.swing.JComboBox();
    JTextField txt_adr = new JTextField(" ");
    JTextField txt_tel = new JTextField(" ");
    
    QueryDataSet qds_para = new QueryDataSet();
    /**
     * Fills every control from the first row of the parameters table. Only that row is read, and
     * any further rows are ignored.
     */
    public void read_data()
    {
        
        JDialog pw=null;
        // The wait dialog exists only while test_http() is true. The same test at the end decides
        // whether to dispose it, so both calls must agree or pw is still null when dispose is
        // reached.
        if(pub_var.test_http())
        {
          pw=new please_wait(null,"خواندن اطلاعات",false);
         pw.setVisible(true);
         // Forces an immediate paint, because the query below runs on the same thread and would
         // otherwise block the dialog from being drawn.
         pw.update(pw.getGraphics());
 
        }
        pub_var.query(qds_para,"select * from parameters ");
        qds_para.open();
        // Marks the first column as the row identifier, so that a later saveChanges on this data
        // set can locate the row to update.
        qds_para.setRowId(qds_para.getColumn(0).getColumnName(),true);
        qds_para.first();
        txt_foroshande.setText(qds_para.getString("ashkhas"));
        txt_goshayesh_last_year.setText(qds_para.getString("takhfif_kh"));
        txt_vared_cod.setText(qds_para.getString("kala_varedat"));
        txt_vared_cod_2_last.setText(qds_para.getString("kala_varedat_2_last"));
        txt_vared_cod_x_last.setText(qds_para.getString("kala_varedat_x_last"));
        txt_vared_cod_y_last.setText(qds_para.getString("kala_varedat_y_last"));
        txt_kharidar.setText(qds_para.getString("kharidar_c"));
        txt_forosh.setText(qds_para.getString("forosh_c"));
        txt_avarez_cod.setText(qds_para.getString("avarez"));
        txt_goshayesh.setText(qds_para.getString("kala_goshayesh"));
        txt_kala_cod.setText(qds_para.getString("kalaha"));
        txt_darsad_avarez.setText(qds_para.getString("dar_avarez"));
        txt_dar_cod.setText(qds_para.getString("asnad_dar"));
        txt_par_cod.setText(qds_para.getString("asnad_par"));
        txt_nazd_cod.setText(qds_para.getString("nazd_bank"));
        txt_bank_cod.setText(qds_para.getString("bank"));
        txt_bar_cod.setText(qds_para.getString("chk_bar"));
        txt_sandogh_cod.setText(qds_para.getString("sandogh"));
        txt_vaseteh_cod.setText(qds_para.getString("vasete"));
        // Each stored integer is used directly as a combo index. If it is below -1 or not less
        // than the number of items, setSelectedIndex throws IllegalArgumentException and the rest
        // of the load is skipped.
        combo_noe.setSelectedIndex(qds_para.getInt("noe_fi"));
        combo_fi.setSelectedIndex(qds_para.getInt("format_forosh"));
        combo_priner.setSelectedIndex(qds_para.getInt("noe_printer"));
        combo_tarkhis.setSelectedIndex(qds_para.getInt("noe_tarkhis"));
        combo_tarykh.setSelectedIndex(qds_para.getInt("noe_tarykh"));
        combo_chek_no.setSelectedIndex(qds_para.getInt("baravat_par_chk_no"));
        combo_chek_no_maz.setSelectedIndex(qds_para.getInt("mazrae"));
        txt_darsad_sod.setText(qds_para.getString("dar_sod"));
        txt_aval_sal.setText(qds_para.getString("date_milady_in_first_noroz"));
        check_box_sodor.setSelected(qds_para.getBoolean("sodor_sanad"));
        check_box_anba.setSelected(qds_para.getBoolean("multy_anbar"));
        // Snapshot of the value as loaded. exit_proc compares against it to decide whether a
        // restart is required.
        last_multy_anbar=qds_para.getBoolean("multy_anbar");
        check_box_tolid.setSelected(qds_para.getBoolean("tolid_sanaty"));
        // Same snapshot for tolid_sanaty. Only these two flags are tracked.
        last_tolid_sanaty=qds_para.getBoolean("tolid_sanaty");
        check_box_sana.setSelected(qds_para.getBoolean("form_sanad"));
        txt_hazine_hogog.setText(qds_para.getString("hazine_hogog"));
        txt_aval_dore.setText(qds_para.getString("aval_dore"));
        txt_prevent_hes.setText(qds_para.getString("prevent_kol"));
        txt_forosh_no.setText(qds_para.getString("last_for"));
        txt_show_ine_kolha.setText(qds_para.getString("tax_ir"));
        txt_kol_ha.setText(qds_para.getString("kol_ha"));
        txt_proforma.setText(qds_para.getString("proforma"));
        txt_commer.setText(qds_para.getString("commer"));
        txt_adr.setText(qds_para.getString("adr"));
        txt_tel.setText(qds_para.getString("tel"));
        txt_shenase.setText(qds_para.getString("shenase"));
        txt_tozihat.setText(qds_para.getString("tozihat"));
        // Blank or whitespace-only values are normalised to a single space, so no field is ever
        // left empty. txt_vared_cod_2_last, _x_last, _y_last, txt_aval_sal, txt_prevent_hes,
        // txt_forosh_no, txt_show_ine_kolha, txt_adr and txt_tel are not normalised here.
        if((txt_proforma.getText().trim()).length()==0)
        { txt_proforma.setText(" "); }
        
        if((txt_commer.getText().trim()).length()==0)
        { txt_commer.setText(" "); }
        
        if((txt_kala_cod.getText().trim()).length()==0)
        { txt_kala_cod.setText(" "); }
        if((txt_vared_cod.getText().trim()).length()==0)
        { txt_vared_cod.setText(" "); }
        if((txt_dar_cod.getText().trim()).length()==0)
        { txt_dar_cod.setText(" "); }
        if((txt_par_cod.getText().trim()).length()==0)
        { txt_par_cod.setText(" "); }
        if((txt_nazd_cod.getText().trim()).length()==0)
        { txt_nazd_cod.setText(" "); }
        if((txt_bank_cod.getText().trim()).length()==0)
        { txt_bank_cod.setText(" "); }
        if((txt_bar_cod.getText().trim()).length()==0)
        { txt_bar_cod.setText(" "); }
        if((txt_sandogh_cod.getText().trim()).length()==0)
        { txt_sandogh_cod.setText(" "); }
        if((txt_vaseteh_cod.getText().trim()).length()==0)
        { txt_vaseteh_cod.setText(" "); }
        if((txt_avarez_cod.getText().trim()).length()==0)
        { txt_avarez_cod.setText(" "); }
        if((txt_darsad_avarez.getText().trim()).length()==0)
        { txt_darsad_avarez.setText(" "); }
        if((txt_darsad_sod.getText().trim()).length()==0)
        { txt_darsad_sod.setText(" "); }
        if((check_box_sodor.getText().trim()).length()==0)
        { check_box_sodor.setText(" "); }
        if((check_box_anba.getText().trim()).length()==0)
        { check_box_anba.setText(" "); }
        if((check_box_sana.getText().trim()).length()==0)
        { check_box_sana.setText(" "); }
        if((txt_hazine_hogog.getText().trim()).length()==0)
        { txt_hazine_hogog.setText(" "); }
        if((txt_foroshande.getText().trim()).length()==0)
        { txt_foroshande.setText(" "); }
        if((txt_goshayesh_last_year.getText().trim()).length()==0)
        { txt_goshayesh_last_year.setText(" "); }
        if((txt_aval_dore.getText().trim()).length()==0)
        { txt_aval_dore.setText(" "); }
        if((txt_kol_ha.getText().trim()).length()==0)
        { txt_kol_ha.setText(" "); }
        if((txt_goshayesh.getText().trim()).length()==0)
        { txt_goshayesh.setText(" "); }
        if((txt_kharidar.getText().trim()).length()==0)
        { txt_kharidar.setText(" "); }
        if((txt_forosh.getText().trim()).length()==0)
        { txt_forosh.setText(" "); }
        if((txt_shenase.getText().trim()).length()==0)
        { txt_shenase.setText(" "); }
        if((txt_tozihat.getText().trim()).length()==0)
        { txt_tozihat.setText(" "); }
        
        // The data set is closed after loading. exit_proc reopens it with a fresh query instead of
        // reusing this state.
        qds_para.close();
        if(pub_var.test_http())
        {
          pw.dispose();
         
        }
    }
  /**
   * Flag values as read by read_data. They stay false if read_data was never called.
   */
  boolean last_multy_anbar,last_tolid_sanaty;
  
    /**
     * kodom == 0 saves the fields and refreshes pub_var. Any other value only closes the dialog.
     * In every case the dialog is hidden and disposed at the end.
     */
    public void exit_proc(int kodom)
    {
        try
        {
            if(kodom==0)
            {
   // Close-then-query re-reads the current row from the database, so values written since
   // read_data are not overwritten from a stale copy.
   qds_para.close();
        pub_var.query(qds_para,"select * from parameters ");
        qds_para.open(); 
                qds_para.setRowId("asnad_dar",true);
                qds_para.first();
                
                
                
                // Blank input is stored as four spaces rather than empty. Non-blank input is
                // stored untrimmed, so surrounding spaces typed by the user are kept.
                if((txt_dar_cod.getText().trim()).length()!=0)
                { qds_para.setString("asnad_dar",txt_dar_cod.getText()); }
                else
                { qds_para.setString("asnad_dar","    "); }
                
                if((txt_par_cod.getText().trim()).length()!=0)
                { qds_para.setString("asnad_par",txt_par_cod.getText()); }
                else
                { qds_para.setString("asnad_par","    "); }
                
                if((txt_kala_cod.getText().trim()).length()!=0)
                { qds_para.setString("kalaha",txt_kala_cod.getText()); }
                else
                { qds_para.setString("kalaha","    "); }
                
                
                                if((txt_vared_cod.getText().trim()).length()!=0)
                { qds_para.setString("kala_varedat",txt_vared_cod.getText()); }
                else
                { qds_para.setString("kala_varedat","    "); }
                                
                                if((txt_vared_cod_2_last.getText().trim()).length()!=0)
                { qds_para.setString("kala_varedat_2_last",txt_vared_cod_2_last.getText()); }
                else
                { qds_para.setString("kala_varedat_2_last","    "); }
                
                                if((txt_vared_cod_x_last.getText().trim()).length()!=0)
                { qds_para.setString("kala_varedat_x_last",txt_vared_cod_x_last.getText()); }
                else
                { qds_para.setString("kala_varedat_x_last","    "); }
                                
                                 if((txt_vared_cod_y_last.getText().trim()).length()!=0)
                { qds_para.setString("kala_varedat_y_last",txt_vared_cod_y_last.getText()); }
                else
                { qds_para.setString("kala_varedat_y_last","    "); }
                                
                if((txt_nazd_cod.getText().trim()).length()!=0)
                { qds_para.setString("nazd_bank",txt_nazd_cod.getText()); }
                else
                { qds_para.setString("nazd_bank","    "); }
                
                if((txt_bank_cod.getText().trim()).length()!=0)
                { qds_para.setString("bank",txt_bank_cod.getText()); }
                else
                { qds_para.setString("bank","    "); }
                
                if((txt_bar_cod.getText().trim()).length()!=0)
                { qds_para.setString("chk_bar",txt_bar_cod.getText()); }
                else
                { qds_para.setString("chk_bar","    "); }
                
                if((txt_sandogh_cod.getText().trim()).length()!=0)
                { qds_para.setString("sandogh",txt_sandogh_cod.getText()); }
                else
                { qds_para.setString("sandogh","    "); }
                
                if((txt_vaseteh_cod.getText().trim()).length()!=0)
                { qds_para.setString("vasete",txt_vaseteh_cod.getText()); }
                else
                { qds_para.setString("vasete","    "); }
                
                if((txt_kharidar.getText().trim()).length()!=0)
                { qds_para.setString("kharidar_c",txt_kharidar.getText()); }
                else
                { qds_para.setString("kharidar_c","    "); }
                
                if((txt_forosh.getText().trim()).length()!=0)
                { qds_para.setString("forosh_c",txt_forosh.getText()); }
                else
                { qds_para.setString("forosh_c","    "); }
                
                
                // Combo indexes are stored as plain integers. read_data feeds them straight back
                // into setSelectedIndex, so the item order in each combo must stay stable.
                qds_para.setInt("noe_fi",combo_noe.getSelectedIndex());
                qds_para.setInt("noe_printer",combo_priner.getSelectedIndex());
                qds_para.setInt("noe_tarkhis",combo_tarkhis.getSelectedIndex());
                qds_para.setInt("noe_tarykh",combo_tarykh.getSelectedIndex());
                qds_para.setInt("baravat_par_chk_no",combo_chek_no.getSelectedIndex());
                qds_para.setInt("mazrae",combo_chek_no_maz.getSelectedIndex());
                qds_para.setInt("format_forosh",combo_fi.getSelectedIndex());
                // Unlike the other text columns, a blank date is stored as a single space.
                if((txt_aval_sal.getText().trim()).length()!=0)
                { qds_para.setString("date_milady_in_first_noroz",txt_aval_sal.getText()); }
                else
                { qds_para.setString("date_milady_in_first_noroz"," "); }
                
                
                if((txt_avarez_cod.getText().trim()).length()!=0)
                { qds_para.setString("avarez",txt_avarez_cod.getText()); }
                else
                { qds_para.setString("avarez","    "); }
                
                // Only the two percentage fields are trimmed before storing.
                if((txt_darsad_avarez.getText().trim()).length()!=0)
                { qds_para.setString("dar_avarez",txt_darsad_avarez.getText().trim()); }
                
                else
                { qds_para.setString("dar_avarez","    "); }
                
                
                 if((txt_darsad_sod.getText().trim()).length()!=0)
                { qds_para.setString("dar_sod",txt_darsad_sod.getText().trim()); }
                
                else
                { qds_para.setString("dar_sod","    "); }
                qds_para.setBoolean("sodor_sanad",check_box_sodor.isSelected());
                
                
                
                
                qds_para.setBoolean("multy_anbar",check_box_anba.isSelected());
                qds_para.setBoolean("tolid_sanaty",check_box_tolid.isSelected());
                qds_para.setBoolean("form_sanad",check_box_sana.isSelected());
                
                
                if((txt_hazine_hogog.getText().trim()).length()!=0)
                { qds_para.setString("hazine_hogog",txt_hazine_hogog.getText()); }
                else
                { qds_para.setString("hazine_hogog","    "); }
                
                if((txt_foroshande.getText().trim()).length()!=0)
                { qds_para.setString("ashkhas",txt_foroshande.getText()); }
                else
                { qds_para.setString("ashkhas","    "); }
                
                if((txt_goshayesh_last_year.getText().trim()).length()!=0)
                { qds_para.setString("takhfif_kh",txt_goshayesh_last_year.getText()); }
                else
                { qds_para.setString("takhfif_kh","    "); }
                
                if((txt_aval_dore.getText().trim()).length()!=0)
                { qds_para.setString("aval_dore",txt_aval_dore.getText()); }
                else
                { qds_para.setString("aval_dore","    "); }
                
                
                
                if((txt_kol_ha.getText().trim()).length()!=0)
                { qds_para.setString("kol_ha",txt_kol_ha.getText()); }
                else
                { qds_para.setString("kol_ha","    "); }
                
                 if((txt_show_ine_kolha.getText().trim()).length()!=0)
                { qds_para.setString("tax_ir",txt_show_ine_kolha.getText()); }
                else
                { qds_para.setString("tax_ir","    "); }
                
                if((txt_prevent_hes.getText().trim()).length()!=0)
                { qds_para.setString("prevent_kol",txt_prevent_hes.getText()); }
                else
                { qds_para.setString("prevent_kol","    "); }
                                
                if((txt_forosh_no.getText().trim()).length()!=0)
                { qds_para.setString("last_for",txt_forosh_no.getText()); }
                else
                { qds_para.setString("last_for","    "); }
                
                
                
                
                
                if((txt_goshayesh.getText().trim()).length()!=0)
                { qds_para.setString("kala_goshayesh",txt_goshayesh.getText()); }
                else
                { qds_para.setString("kala_goshayesh","    "); }
                
                if((txt_proforma.getText().trim()).length()!=0)
                { qds_para.setString("proforma",txt_proforma.getText()); }
                else
                { qds_para.setString("proforma","    "); }
                
                
                if((txt_commer.getText().trim()).length()!=0)
                { qds_para.setString("commer",txt_commer.getText()); }
                else
                { qds_para.setString("commer","    "); }
                
                if((txt_adr.getText().trim()).length()!=0)
                { qds_para.setString("adr",txt_adr.getText()); }
                else
                { qds_para.setString("adr","    "); }
                
                if((txt_tel.getText().trim()).length()!=0)
                { qds_para.setString("tel",txt_tel.getText()); }
                else
                { qds_para.setString("tel","    "); }
                
                if((txt_shenase.getText().trim()).length()!=0)
                { qds_para.setString("shenase",txt_shenase.getText()); }
                else
                { qds_para.setString("shenase","    "); }
                
                if((txt_tozihat.getText().trim()).length()!=0)
                { qds_para.setString("tozihat",txt_tozihat.getText()); }
                else
                { qds_para.setString("tozihat","    "); }
                
                
                // From here the global copies are read back from the data set rather than from the
                // controls, so they reflect the blank-to-spaces substitution made above.
                pub_var.daramad_arzesh=qds_para.getString("ashkhas");
                // Only the first four characters are published, and only when the trimmed value
                // has at least four. For example, "1234567" gives "1234", while "12" or blank
                // gives four spaces.
                pub_var.kala_goshaye=qds_para.getString("kala_goshayesh").trim().length()>=4?substr(qds_para.getString("kala_goshayesh"), 1,4):"    ";
                pub_var.avarez=qds_para.getString("avarez");
                 pub_var.kala_varedat=qds_para.getString("kala_varedat").trim().length()>=4?substr(qds_para.getString("kala_varedat"), 1,4):"    ";
                 
                pub_var.kala_varedat_2_last=qds_para.getString("kala_varedat_2_last").trim().length()>=4?substr(qds_para.getString("kala_varedat_2_last"), 1,4):"    ";
                
                pub_var.takhfif_kh=qds_para.getString("takhfif_kh");
                
                // kalaha is cut to four characters with no length check. A stored value shorter
                // than four characters makes substr throw, which sends control to the catch block
                // before anything is saved. Blank input always qualifies, because it is stored as
                // four spaces.
                pub_var.kala=substr(qds_para.getString("kalaha"), 1,4);
               
                // Same four-character cut as kalaha. vasete's blank value is also four spaces.
                pub_var.vaseteh=substr(qds_para.getString("vasete"), 1,4);
                
                pub_var.asnad_dar=qds_para.getString("asnad_dar");
                pub_var.asnad_par=qds_para.getString("asnad_par");
                pub_var.nazd_bank=qds_para.getString("nazd_bank");
                pub_var.bank=qds_para.getString("bank");
                pub_var.chk_bar=qds_para.getString("chk_bar");
                pub_var.sandogh=qds_para.getString("sandogh");
                // takhfif_fo has no control in this dialog. It is published as whatever the row
                // already holds.
                pub_var.takhfif_fo=qds_para.getString("takhfif_fo");
                pub_var.noe_fi_kharid=qds_para.getInt("noe_fi"); 
                pub_var.noe_printer=qds_para.getInt("noe_printer");
                pub_var.test_of_pardakht_cheq_no=qds_para.getInt("baravat_par_chk_no");
                pub_var.format_forosh=qds_para.getInt("format_forosh");
                pub_var.dar_avarez=qds_para.getString("dar_avarez");
                pub_var.dar_sod=qds_para.getString("dar_sod");
                pub_var.sodor_sanad=qds_para.getBoolean("sodor_sanad");
                pub_var.multy_anbar=qds_para.getBoolean("multy_anbar");
                pub_var.tolid_sanaty=qds_para.getBoolean("tolid_sanaty");
                pub_var.multy_sanad=qds_para.getBoolean("form_sanad");
                pub_var.hazine_hogog=qds_para.getString("hazine_hogog");
                pub_var.mojodi_aval=qds_para.getString("aval_dore");
                pub_var.kol_ha_bed=qds_para.getString("kol_ha");
                pub_var.prevent_kol=qds_para.getString("prevent_kol");
                pub_var.last_for=qds_para.getString("last_for");
                
                
                
                // proforma is cut to four characters, under the same length requirement as kalaha.
                pub_var.proforma=substr(qds_para.getString("proforma"), 1,4);
                pub_var.commer=" ";
                
                // The date mode is a boolean for callers: only combo index 0 means persian.
                pub_var.persian=qds_para.getInt("noe_tarykh")==0;
                pub_var.noe_tarkhis=qds_para.getInt("noe_tarkhis");
                pub_var.mazrae=qds_para.getInt("mazrae");
                
                pub_var.kharidar_hhes=qds_para.getString("kharidar_c");
                pub_var.forosh_hhes=qds_para.getString("forosh_c");
                
                pub_var.customer_yekta=qds_para.getString("commer");
                pub_var.customer_url=qds_para.getString("tax_ir");
                pub_var.adr_for=qds_para.getString("adr");
                pub_var.tel_for=qds_para.getString("tel");
                pub_var.tozihat=qds_para.getString("tozihat");
                // Both tozihat and shenase are assigned to pub_var.tozihat. The second assignment
                // determines the final value.
                pub_var.tozihat=qds_para.getString("shenase");
                

               
                // Changes are written before the restart check, so the new settings are persisted
                // even when the program exits immediately afterwards.
                qds_para.saveChanges();
                qds_para.close();
                // changing these options needs a restart of the program
                if( ( last_multy_anbar!=pub_var.multy_anbar
                        || last_tolid_sanaty!=pub_var.tolid_sanaty) )

                
                {
                    // Multi-warehouse and production mode take effect only after a restart. If
                    // either differs from the loaded value, the user is told and the whole program
                    // exits.
                    JOptionPane.showMessageDialog(null,"جهت تاثیر پذیری - از نرم افزار خارج و مجددا وارد شوید");
                    // Shared resources are closed before System.exit, so the exit does not skip
                    // them.
                    pub_var.close_all();
                      System.exit(0);
                
                }
            }
            
        }
        catch (Exception ex)
        {
            // Any failure during loading, assignment or saving shows the exception message, then
            // discards unsaved edits to the row by calling cancel.
            JOptionPane.showMessageDialog(null,ex.getMessage());
            qds_para.cancel();
            inee.setVisible(false);
            inee.dispose();
            
        }
        // This runs on both the success path and the catch path. When an exception occurred, the
        // dialog is disposed a second time here.
        inee.setVisible(false);
        inee.dispose();
        System.gc();
        
    }
}
