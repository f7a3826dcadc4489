/*
 * Moves one purchase factor, the matching transfers and a list of sales factors from the other
 * database (pub_var.other_db) into the local one under new local numbers, writes their document
 * (asnad) rows, and then deletes the moved rows from the other database. The constructor runs
 * everything on the calling thread behind a please-wait dialog. First move_kharid copies the
 * purchase factor, its parts and its document, merges the matching transfers into one local
 * transfer and rebuilds the documents of the source transfers. Then move_forosh copies each listed
 * sales factor and writes its sales and settlement documents. The steps share state through
 * fields: other_qds and inja are reopened with new queries by each step, and fnno and current_snno
 * carry the newest local numbers from a copy step to the step that uses them. Account names are
 * read from pub_var fields right after a code_pars call on the same code, so each of those reads
 * depends on that call coming first.
 */
package first;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import date_tools.code_pars;
import date_tools.get_code;
import date_tools.please_wait;

import java.awt.Toolkit;
import java.math.BigDecimal;
import java.sql.Statement;
import java.text.NumberFormat;

import javax.swing.JOptionPane;

import variables.pub_var;

public class move_G {
    /**
     * Non-modal wait dialog created in the constructor. Each step retitles it with the number it
     * is working on and repaints it by hand, and the constructor disposes it whether the run
     * succeeds or fails.
     */
    javax.swing.JDialog pw = null;
    /**
     * Dataset on the other database, shared by most steps. Each use sets a new query, opens the
     * dataset, works on it and closes it. The one exception is move_forosh, which hands it to
     * move_other_factno_inja already open and on its first row.
     */
    QueryDataSet other_qds =new QueryDataSet();

    /**
     * Local-database dataset reused by the copy and sales steps. Later blocks of the purchase copy
     * and move_forosh assign new instances to it, and the transfer copy closes it quietly before
     * it starts.
     */
    QueryDataSet  inja =new QueryDataSet();

    /**
     * o_fac and o_sanad hold the other database's number and document number for the sales factor
     * move_forosh is moving, for the delete at the end of each pass.
     */
    int  other_factno = 0 ,
            o_par,
            o_fac,
            o_sanad;

    java.math.BigDecimal tot_bes = new java.math.BigDecimal("0");
    java.math.BigDecimal tot_bed = new java.math.BigDecimal("0");
    float ar = 1;


 /**
  * Assigned only at the start of move_forosh, so the sales helpers that call it work only after
  * that point. The purchase and transfer steps use cod_pars instead.
  */
 code_pars  cp;

    /**
     * Opening account code typed by the user in get_sarfasl_eftetahiye; it is the counter account
     * in both settlement documents.
     */
    String eftetahie_hes = "";
    /**
     * Set by the VAT part of issu_sanad_factor_inja to the source account of a local transfer into
     * the current item, or to an empty string when there is none.
     */
    String kala_kharej_from_enteghal =""; 

    /**
     * Name taken from pub_var.G_name and appended to the settlement descriptions in both
     * databases.
     */
    String  name_g ;
    /**
     * Local settlement document number. It is drawn per sales factor only when that factor has a
     * tasv value, and it is reused as the radif of the factor's tasvieh row.
     */
    int bes_snno = 0;

    Statement  oth_stmt_data;

    /**
     * Newest local factor number and document number. A copy step fills them on its first row and
     * the following parts or document step reads them, so the copy step must run first.
     */
    int fnno = 0,
       current_snno = 0 ;


    /**
     * Default-locale number format for the quantities and prices written into descriptions.
     */
    NumberFormat nf = NumberFormat.getInstance( );


    /**
     * Loaded from the first local forosh row of the factor just moved. issu_sanad_factor_inja
     * reads takhfif, ojrat, kasri, avarez and tot_ted from here, so they must be set before it is
     * called.
     */
    BigDecimal  tot_mab = new BigDecimal("0"),
                tot_ted = new BigDecimal("0"),
                kasri = new BigDecimal("0"),
                takhfif = new BigDecimal("0"),
                avarez = new BigDecimal("0"),
                ojrat = new BigDecimal("0"),
                mablagh = new BigDecimal("0");

    String  eftet_hes = "";
    /**
     * Number of the purchase factor in the other database, passed to the constructor.
     */
    int  kharid_kh_no = 0;
      /**
       * List of the sales factors to move; move_forosh walks it and reads only factno from each
       * row.
       */
      QueryDataSet qds_forosh ;
    /**
     * code_pars instance used by issu_sanad_enteghal. It exists from construction, unlike cp.
     */
    code_pars cod_pars =new  code_pars();
    /**
     * Runs the whole transfer from the constructor. An exception is printed and shown, and the wait
     * dialog is still disposed.
     */
    public move_G(int kharid_kh_nom,QueryDataSet qds_for)
    {
     // The dialog is not modal, so the constructor carries on at once.
     pw = new please_wait(null," لطفا صبر کنید " , false );
     pw.setVisible(true);
     // Painting with the dialog's own graphics shows it now, because the work below keeps this
     // thread busy until it ends.
     pw.update(pw.getGraphics());

      kharid_kh_no = kharid_kh_nom;
      qds_forosh = qds_for;
       // A failing purchase copy block rethrows. That skips move_forosh and the success message
       // and lands in the catch below.
       try{
          move_kharid();

          move_forosh();
          javax.swing.JOptionPane.showMessageDialog(null,"عمل انتقال فروش و تسویه فروش انجام شد");
      }catch (Exception exception){exception.printStackTrace(); javax.swing.JOptionPane.showMessageDialog(null,exception.getMessage());}

      // Reached on both paths, because the catch does not rethrow.
      pw.dispose();
    }

    /**
     * Runs the purchase part in a fixed order: copy the factor, its parts and its document; then
     * the transfers; then delete the source purchase rows.
     */
    public  void move_kharid()
    {
       copy_factor_kharid_other_and_sabte_sanad(kharid_kh_no);
       copy_enteghal_other_and_sabte_sanad(kharid_kh_no);

       // Deletion runs after both copy steps. A failed copy step shows its error and rethrows,
       // so this does not run after a failed copy.
       delet_kharid_other_and_sanad(kharid_kh_no);
    }

    /**
     * Copies purchase factor kharid_kh_no from the other database into the local one in three
     * blocks: factor rows, part rows and the rows of its document. Every copied row gets the one
     * factor number fnno and document number current_snno drawn on the first factor row, and the
     * later blocks reuse them, so the factor block must run first. Each block shows its error and
     * rethrows it wrapped in a RuntimeException, which stops the whole transfer.
     */
    private void copy_factor_kharid_other_and_sabte_sanad(int kharid_kh_no)
    {   int other_sanad_no = 0;
        try{
        other_qds.setQuery(new QueryDescriptor(pub_var.other_db,"select * from kharid_kha where factno="+kharid_kh_no,true));
        other_qds.open();
        other_qds.setRowId("factno",true);
        other_qds.first();
        // The first row's sanadno selects the source document that the third block copies.
        other_sanad_no = other_qds.getInt("sanadno"); 

        // kharid factor move
        QueryDataSet  inja =new QueryDataSet();
        // The factno=-1 query yields an empty dataset with the table's columns, used only as a
        // target for inserts.
        pub_var.query(inja,"select * from kharid_kha  where factno=-1");
        inja.open();
        // setRowId marks factno as the column that identifies rows when saveChanges writes them.
        inja.setRowId("factno",true);
        // Reset so the first pass draws fresh numbers. Every later row keeps the same pair, so all
        // copied rows form one local factor. If the source has no rows, both stay zero and the
        // later blocks use zero.
        fnno = 0;
        current_snno = 0;
        other_qds.first();
        while(other_qds.inBounds()){
            if (fnno == 0 && current_snno == 0)
            {
                // def_fact_var gives the local purchase factor number and def_sanadno the local
                // document number.
                fnno = new date_tools.def_sanad_fact_check_no().def_fact_var();
                current_snno = new date_tools.def_sanad_fact_check_no().def_sanadno();
            }
            pw.setTitle("ثبت شماره  = "+fnno);
            pw.update(pw.getGraphics());

            inja.insertRow(false);
            inja.setInt("factno",fnno );
            inja.setInt("sanadno",current_snno );

            inja.setString("factdate", other_qds.getString("factdate"));
            inja.setString("saheb_hes",other_qds.getString("saheb_hes"));
            inja.setString("saheb_nam",other_qds.getString("saheb_nam"));
            inja.setString("good_hes",other_qds.getString("good_hes"));
            inja.setString("good_nam", other_qds.getString("good_nam"));

            inja.setString("tarkhis_cod",other_qds.getString("tarkhis_cod"));
            inja.setString("tarkhis_nam", other_qds.getString("tarkhis_nam"));
            inja.setString("meghdar", other_qds.getString("meghdar"));
            inja.setString("vahed", other_qds.getString("vahed"));
            inja.setString("noe_arz",other_qds.getString("noe_arz"));
            inja.setString("par_date", other_qds.getString("par_date"));
            inja.setString("Country",other_qds.getString("Country"));
            inja.setString("City", other_qds.getString("City"));
            inja.setString("nameh_date",other_qds.getString("nameh_date"));
            inja.setString("goroh_hes",other_qds.getString("goroh_hes"));
            inja.setString("moavenat_hes",other_qds.getString("moavenat_hes"));
            inja.setString("sahamdar_hes",other_qds.getString("sahamdar_hes"));
            inja.setString("be_bandar",other_qds.getString("be_bandar"));
            inja.setString("fact_no",other_qds.getString("fact_no"));
            inja.setString("Contin",other_qds.getString("Contin"));
            inja.setString("seltetor",other_qds.getString("seltetor"));
            inja.setString("user_nam",other_qds.getString("user_nam"));
            inja.setString("user_date",other_qds.getString("user_date"));
            inja.setBigDecimal("arzi",other_qds.getBigDecimal("arzi"));
            inja.setBigDecimal("riyal",other_qds.getBigDecimal("riyal"));
            inja.setBigDecimal("fi_tarkhis",other_qds.getBigDecimal("fi_tarkhis"));
            inja.setBigDecimal("tarkhis",other_qds.getBigDecimal("tarkhis"));
            inja.setString("kala_hes",other_qds.getString("kala_hes"));
            inja.setString("kala_nam",other_qds.getString("kala_nam"));
            inja.setInt("row_id_parts",other_qds.getInt("row_id_parts"));
            inja.setBigDecimal("tedad",other_qds.getBigDecimal("tedad"));
            inja.setString("bon_name",other_qds.getString("bon_name"));
            inja.setInt("bon_code",other_qds.getInt("bon_code"));
            inja.setBigDecimal("jam_kharid",other_qds.getBigDecimal("jam_kharid"));
            inja.setBigDecimal("jam_forosh",other_qds.getBigDecimal("jam_forosh"));
            inja.setBigDecimal("tafavot_arzesh_afzode",other_qds.getBigDecimal("tafavot_arzesh_afzode"));
            inja.setString("sanad_mix_date",other_qds.getString("sanad_mix_date"));
            inja.setBigDecimal("jam_hazine",other_qds.getBigDecimal("jam_hazine"));
            inja.setBigDecimal("sod_zian",other_qds.getBigDecimal("sod_zian"));

            inja.setString("mohlat",other_qds.getString("mohlat"));

                other_qds.next();
        }
          // Rows reach the local table only here, after the whole source factor has been read.
          inja.saveChanges();
          inja.close();
          other_qds.close();
    }catch (Exception expa){
         JOptionPane.showMessageDialog(null,expa.getMessage());
         // Wrapping the error in a RuntimeException lets it leave this method without a throws
         // clause and stop move_kharid before the delete step.
         throw new RuntimeException(expa);
    }

  // kharid kh parts
        try{
       // Part rows of the same source factor; each one is stored under the local fnno drawn above.
       other_qds.setQuery(new com.borland.dx.sql.dataset.QueryDescriptor(pub_var.other_db,"select  *   from  kharid_kh_parts  where  factno="+kharid_kh_no,true));
       other_qds.open();
        other_qds.setRowId("factno",true);
       other_qds.first();
       // Assigns the inja field, not the local variable of the first block, which is out of scope
       // here.
       inja =new QueryDataSet();
       pub_var.query(inja,"select  *   from  kharid_kh_parts  where  factno=-1");
       inja.open();
       inja.setRowId("factno",true);

       other_qds.first();
       while(other_qds.inBounds())
       {
               pw.setTitle("ثبت شماره  = "+fnno);
              pw.update(pw.getGraphics());

              inja.insertRow(false);
               // Only the factor number changes; the other copied columns keep their source
               // values.
               inja.setInt("factno", fnno);

               inja.setString("nameh_date",other_qds.getString("nameh_date"));
               inja.setString("meghdar", other_qds.getString("meghdar"));
               inja.setBigDecimal("riyal", other_qds.getBigDecimal("riyal"));
               inja.setBigDecimal("arzi", other_qds.getBigDecimal("arzi"));
              inja.setString("tarkhis_hes", other_qds.getString("tarkhis_hes"));
              inja.setString("tarkhis_nam", other_qds.getString("tarkhis_nam"));
              inja.setString("saheb_hes", other_qds.getString("saheb_hes"));
              inja.setString("saheb_nam", other_qds.getString("saheb_nam"));

              other_qds.next();
       }

        inja.saveChanges();

       inja.close();
       other_qds.close();
    }catch (Exception expb){
         JOptionPane.showMessageDialog(null,expb.getMessage());
         throw new RuntimeException(expb);
    }


    // sabte sanad 

     try{
      String sx = "";
       // Rows of the source document found in the first block. They are renumbered to
       // current_snno.
       other_qds.setQuery(new com.borland.dx.sql.dataset.QueryDescriptor(pub_var.other_db,"select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name ,taf_name ,sanadno ,tarykh ,articlno ,user_nam ,user_date  from asnad  where sanadno="+ other_sanad_no,true));
      other_qds.open();
      other_qds.setRowId("sanadno",true);
      other_qds.first(); 
      inja =new QueryDataSet();
      pub_var.query(inja,"select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name ,taf_name ,sanadno ,tarykh ,articlno ,user_nam ,user_date  from asnad  where sanadno=-1");
      inja.open();
      inja.setRowId("sanadno",true);
      other_qds.first();
      while(other_qds.inBounds())
      {
                pw.setTitle("ثبت شماره  = "+fnno);
                pw.update(pw.getGraphics()); 
                inja.insertRow(false);
                inja.setInt("sanadno",current_snno);
                // The article number is copied unchanged, so the article order matches the source
                // document.
                inja.setFloat("articlno",other_qds.getFloat("articlno"));
                inja.setBigDecimal("mab_bes",other_qds.getBigDecimal("mab_bes"));
                inja.setBigDecimal("mab_bed",other_qds.getBigDecimal("mab_bed"));
                inja.setString("hesabno", other_qds.getString("hesabno"));
                inja.setString("hes_name",other_qds.getString("hes_name"));
                inja.setString("kol_name", other_qds.getString("kol_name"));
                inja.setString("moin_name", other_qds.getString("moin_name"));
                inja.setString("taf_name", other_qds.getString("taf_name"));
               
                // keep the description up to "=" and append the new factor number
                sx = pub_var.substr(other_qds.getString("sharh") ,1,other_qds.getString("sharh").indexOf("=")+ 1) + fnno; 

                // When the source sharh has no "=", indexOf returns -1, so substr is asked for
                // length 0 before fnno is appended.
                inja.setString("sharh",sx);

                 inja.setString("tarykh", other_qds.getString("tarykh"));
                inja.setString("user_nam", other_qds.getString("user_nam"));
                inja.setString("user_date", other_qds.getString("user_date")); 
                other_qds.next();
          }
            
           inja.saveChanges();
          inja.close();
          other_qds.close();
        }catch (Exception expc){
          JOptionPane.showMessageDialog(null,expc.getMessage());
          throw new RuntimeException(expc);
     }
    
    }

 /**
  * Deletes the moved purchase factor from the other database: its factor rows, its part rows and
  * the rows of its document. Errors are shown and not rethrown, so the constructor still goes on
  * to move_forosh.
  */
 private void delet_kharid_other_and_sanad(int kharid_kh_no)
 {
     pw.setTitle(" Please Wait . . .");
     pw.update(pw.getGraphics());

     int other_sanad_no = 0;
     try{
        other_qds.setQuery(new QueryDescriptor(pub_var.other_db,"select * from kharid_kha where factno="+kharid_kh_no,true));
        other_qds.open();
        other_qds.setRowId("factno",true);
        other_qds.first();
        // The document number is read again from the first factor row, because the copy method
        // kept it only in a local variable.
        other_sanad_no = other_qds.getInt("sanadno");
        other_qds.close();
        // The deletes run one by one on pub_var.other_stmt_data, and an exception skips the ones
        // after it.
        pub_var.other_stmt_data.execute("delete  from kharid_kha       where factno="+kharid_kh_no);
        pub_var.other_stmt_data.execute("delete  from kharid_kh_parts  where factno="+kharid_kh_no);
        pub_var.other_stmt_data.execute("delete  from asnad            where sanadno="+other_sanad_no);
     }catch (Exception expd){JOptionPane.showMessageDialog(null,expd.getMessage());}  
    }
    
 /**
  * Merges every transfer in the other database whose source account starts with the first ten
  * characters of pub_var.good_cod into one new local transfer. All merged rows share a single
  * factor number fnno_ent and document number san_no. It totals quantity and amount over all
  * copied rows, writes the totals onto each row and issues the local document. It then passes the
  * list of source transfer numbers to re_write_sanad_other_parvandeh_entaghal, which cleans up and
  * rebuilds the documents on the source side.
  */
 private void copy_enteghal_other_and_sabte_sanad(int kharid_kh_no)
 {
         
  // issu sanad input & ent  
  String sx = "";
  // The field may still be open from an earlier step. Failures are ignored so this works whatever
  // state the field is in.
  try{ this.inja.close();}catch (Exception exx){}
  
  // This local variable hides the inja field for the rest of this method.
  QueryDataSet inja =new com.borland.dx.sql.dataset.QueryDataSet();
  pub_var.query(inja,"select  *  from  enteghal where  factno=-1");
  inja.open();
  inja.setRowId("factno",true);

 
  // Empty local dataset used only as an in-memory list of the distinct source transfer numbers met
  // below.
  com.borland.dx.sql.dataset.QueryDataSet  qds_shom_ent =new com.borland.dx.sql.dataset.QueryDataSet();
  pub_var.query(qds_shom_ent,"select factno from enteghal where factno=-1");
  qds_shom_ent.open();
  qds_shom_ent.setRowId("factno",true);

  QueryDataSet   qds_ent_other;
  qds_ent_other =new com.borland.dx.sql.dataset.QueryDataSet();
  // Ordering by factno keeps each source transfer's rows together, so comparing each row with the
  // previous factno in temp_fact is enough to detect a new transfer.
  sx = "select  *  from  enteghal where  substring(az_hes from 1 for 10)= '"+ pub_var.substr(pub_var.good_cod,1,10)+"' order by factno";
  qds_ent_other.setQuery(new com.borland.dx.sql.dataset.QueryDescriptor(pub_var.other_db,sx,true));
  qds_ent_other.open();
  qds_ent_other.setRowId("factno",true);
 
  int temp_fact = 0 ,
      fnno_ent = 0,
      san_no = 0;
   BigDecimal tted = new BigDecimal("0"),
      tmab = new BigDecimal("0");
   qds_ent_other.first();temp_fact = 0;
   // Reset for each row; it becomes false when the current factno is already in the list.
   boolean sw = true ;
   String last_date = "";
   while(qds_ent_other.inBounds())
   {
       // The numbers are drawn once, on the first row; def_fact_enteghal gives the local transfer
       // number.
       if (fnno_ent ==0){
          fnno_ent = new date_tools.def_sanad_fact_check_no().def_fact_enteghal(); 
           san_no =  new date_tools.def_sanad_fact_check_no().def_sanadno();   
       }
        pw.setTitle("ثبت شماره  = "+fnno_ent);
        pw.update(pw.getGraphics());

       sw = true ;
       // Example: source rows with factno 7, 7 and 9 add 7 and then 9 to qds_shom_ent. The inner
       // scan also skips a number that is already listed.
       if (temp_fact != qds_ent_other.getInt("factno")){
         temp_fact = qds_ent_other.getInt("factno");
         // The date of the first source transfer becomes the date of the whole merged transfer. It
         // is taken only once, because last_date is non-empty afterwards.
         if (last_date.trim().length() == 0)
             last_date =   qds_ent_other.getString("factdate");

         qds_shom_ent.first();
         while(qds_shom_ent.inBounds()){
                if (qds_shom_ent.getInt("factno") == temp_fact){
                   sw = false;
                   break;
                }
                qds_shom_ent.next();
         }
         if (sw){
             qds_shom_ent.insertRow(false);
             qds_shom_ent.setInt("factno",temp_fact);
         }
      }
      // post commits a just-inserted number into the list so that later scans see it.
      qds_shom_ent.post();
      

      // Falls back to today's date, the first ten characters of pub_var.date_roz, when the first
      // source factdate is blank.
      if (last_date.trim().length() == 0)
             last_date = pub_var.substr(pub_var.date_roz,1,10);

      // The quantities, prices, amounts, accounts, bon codes and names, and user fields come from
      // the source row. The number, date and document number are those of the merged transfer.
      inja.insertRow(false);
      inja.setInt("factno",fnno_ent);
      inja.setString("factdate", last_date);
      inja.setInt("sanad_kala",san_no);
      inja.setBigDecimal("tedad",qds_ent_other.getBigDecimal("tedad"));
      inja.setBigDecimal("fi",qds_ent_other.getBigDecimal("fi"));
      inja.setBigDecimal("mablagh",qds_ent_other.getBigDecimal("mablagh"));
      inja.setString("az_hes", qds_ent_other.getString("az_hes"));
      inja.setString("az_nam", qds_ent_other.getString("az_nam"));
      inja.setInt("az_bon_code", qds_ent_other.getInt("az_bon_code"));
      inja.setString("az_bon_name", qds_ent_other.getString("az_bon_name"));
      inja.setString("be_hes", qds_ent_other.getString("be_hes"));
      inja.setString("be_nam", qds_ent_other.getString("be_nam"));

      inja.setInt("be_bon_code", qds_ent_other.getInt("be_bon_code"));
      inja.setString("be_bon_name", qds_ent_other.getString("be_bon_name"));
      inja.setString("user_nam",qds_ent_other.getString("user_nam"));
      inja.setString("user_date",qds_ent_other.getString("user_date"));

       // Running totals. Example: rows with tedad 5 and 3 and mablagh 500 and 300 give tot_ted 8
       // and tot_mab 800, written onto both rows.
       tted = tted.add( qds_ent_other.getBigDecimal("tedad"));
       tmab =  tmab.add(qds_ent_other.getBigDecimal("mablagh"));

      qds_ent_other.next();
    }
    // The totals are known only after the last row, hence this second pass.
    inja.first();
    while (inja.inBounds()){
        inja.setBigDecimal("tot_ted",tted);
        inja.setBigDecimal("tot_mab",tmab);
        inja.next();
    }
    inja.saveChanges();
    // Issued after saveChanges, under san_no. The document goes to the local database because inja
    // was opened there.
    issu_sanad_enteghal(inja) ;
    inja.close();
    qds_ent_other.close();

    // Runs after the local copy is saved, because it deletes source rows in the other database.
    re_write_sanad_other_parvandeh_entaghal(qds_shom_ent);

     qds_shom_ent.close(); 

   }

  /**
   * Cleans the other database after the merge, in two passes over the source transfer numbers. The
   * first pass deletes each transfer's document, found through the sanad_kala of its first row,
   * and its rows with an empty sanad_kala; then every transfer row whose source account matches
   * pub_var.good_cod is deleted. The second pass writes a new document in the other database for
   * each transfer that still has rows, built from those rows only. The old documents must be
   * deleted first, or the new articles would sit beside the old ones under the same number.
   */
  private void re_write_sanad_other_parvandeh_entaghal(QueryDataSet qds_shom_ent)
  {
      String sx = "";
      int o_fn = 0,
          o_san = 0;
      QueryDataSet qds_ent_other;
      qds_ent_other =new com.borland.dx.sql.dataset.QueryDataSet();
      
      qds_shom_ent.first();
      while(qds_shom_ent.inBounds())
      {
          o_fn = qds_shom_ent.getInt("factno");
          pw.setTitle(" Please Wait . . ."+o_fn);
          pw.update(pw.getGraphics());

          // Closing before setQuery lets one dataset serve every number. The failed close on the
          // first pass, before the dataset was ever opened, is ignored.
          try{qds_ent_other.close();}catch (Exception expp){}

          sx = "select  *  from  enteghal where  factno="+o_fn ;
           
          qds_ent_other.setQuery(new com.borland.dx.sql.dataset.QueryDescriptor(pub_var.other_db,sx,true));

          qds_ent_other.open();
          qds_ent_other.setRowId("factno",true);

         try{

             qds_ent_other.first();
             // Transfers that have no rows are skipped.
             if (qds_ent_other.rowCount() >= 1)
             {
                o_san = qds_ent_other.getInt("sanad_kala"); 
                // The document number is read before any rows are deleted, because it is stored
                // only on those rows.
                pub_var.other_stmt_data.execute("delete  from asnad     where sanadno="+o_san);
                // Deletes the transfer rows of o_fn in the other database whose sanad_kala is empty.
                java.sql.PreparedStatement ps_del = pub_var.other_conn_data.prepareStatement("delete  from enteghal  where factno=? and sanad_kala='' ");
                ps_del.setInt(1, o_fn);
                ps_del.execute();
                ps_del.close();
             }
         }catch (Exception exp){JOptionPane.showMessageDialog(null, exp.getMessage());}

     
        qds_shom_ent.next();
      }

      // delet good_cod tafsil
      try{
            // Done after the first pass, so that pass could still read sanad_kala from these rows.
            pub_var.other_stmt_data.execute("delete  from enteghal   where substring(az_hes from 1 for 10)= '"+ pub_var.substr(pub_var.good_cod,1,10)+"' ");
          }catch (Exception exp){JOptionPane.showMessageDialog(null, exp.getMessage());}

      qds_shom_ent.first();
      while(qds_shom_ent.inBounds())
      {
          o_fn = qds_shom_ent.getInt("factno");
          pw.setTitle(" Please Wait . . ."+o_fn);
          pw.update(pw.getGraphics());

          try{qds_ent_other.close();}catch (Exception expp){}
          sx = "select  *  from  enteghal where  factno="+o_fn ;
          qds_ent_other.setQuery(new com.borland.dx.sql.dataset.QueryDescriptor(pub_var.other_db,sx,true));

          qds_ent_other.open();
          qds_ent_other.setRowId("factno",true);
          // Only transfers that still have rows from other accounts get a new document.
          // issu_sanad_enteghal writes it to the other database, because qds_ent_other's query
          // points there, using the sanad_kala of the first remaining row.
          if (qds_ent_other.rowCount() >= 1)
          {
              //issu sanad for ent
             issu_sanad_enteghal(qds_ent_other);
          }
           
           

       qds_shom_ent.next();
       }

      try{qds_ent_other.close();}catch (Exception expp){}

  }


    /**
     * Moves each sales factor listed in qds_forosh. For each factor it copies the rows to the
     * local forosh table under new numbers, loads the totals of the local copy and writes the
     * local sales document. When the factor has a settlement (tasv), it also adds a local
     * settlement document, a mirror document in the other database and a local tasvieh row. Last,
     * the source factor and its document are deleted from the other database.
     */
    private  void move_forosh()
    {
        // Asked once, before the loop, so every factor shares the same opening account.
        eftetahie_hes = get_sarfasl_eftetahiye();
        name_g = pub_var.G_name;
        cp = new code_pars();

        String ttas = "";
       // forosh factor move  
       qds_forosh.first();
       while(qds_forosh.inBounds())
       { 
          o_fac = qds_forosh.getInt("factno");
           pw.setTitle("انتقال فروش شماره = "+o_fac);
           pw.update(pw.getGraphics());
          // other_qds is left open on its first row; move_other_factno_inja walks it from there
          // and closes it.
          other_qds.setQuery(new QueryDescriptor( pub_var.other_db  ,"select * from forosh where factno="+o_fac,true));
          other_qds.open();
          other_qds.setRowId("factno",true);
          other_qds.first();
               // tasv and sanadno are read before the copy, because the copy closes other_qds.
               ttas = other_qds.getString("tasv");
               o_sanad = other_qds.getInt("sanadno");
          move_other_factno_inja();

          inja  = new QueryDataSet();
          // Re-reads the local copy just saved; its first row holds the factor-level totals that
          // the document and the settlement need.
          pub_var.query (inja,"select * from forosh where factno="+fnno); 
          inja.open();
          inja.setRowId("factno",true);
          inja.first();
          kasri = inja.getBigDecimal("kasri"); 
          takhfif = inja.getBigDecimal("takhfif");
          avarez = inja.getBigDecimal("avarez");
          ojrat = inja.getBigDecimal("ojrat");
          tot_ted = inja.getBigDecimal("tot_ted");
          tot_mab = inja.getBigDecimal("tot_mab");

          // Settlement amount = tot_mab + kasri − takhfif + avarez. Example: 1,000,000 + 0 −
          // 50,000 + 90,000 = 1,040,000.
          BigDecimal mab_tas = tot_mab.add(kasri).add(takhfif.negate()).add(avarez);
          String ras_tas_date = inja.getString("mohlat");
          String shakhs = inja.getString("saheb_hes");

          inja.close();  

          // Uses fnno, current_snno and the total fields set just above.
          issu_sanad_factor_inja();

           // A blank tasv means no settlement; only when tasv is set is a new document number
           // drawn.
           if (ttas.trim().length() != 0){
                bes_snno = new date_tools.def_sanad_fact_check_no().def_sanadno();

                inja_sabt_sanad_bes_saheb_hes(mab_tas,ras_tas_date,shakhs,eftetahie_hes); 
                // The mirror document in the other database is dated today, the first ten
                // characters of pub_var.date_roz. The local one carries the factor's mohlat.
                other___sabt_sanad__bed__saheb_hes(mab_tas,pub_var.substr(pub_var.date_roz,1,10),shakhs,eftetahie_hes); 
                inja_sabt_to_tasvieh_file(fnno,bes_snno,ras_tas_date,"مبلغ سند "+bes_snno,mab_tas);
           }

         // Deletion comes last, after the local copy and its documents exist.
         delete__o_factno__o_sanad_no(pub_var.o_parvandeh_code,o_fac,o_sanad);
        qds_forosh.next();
       }  
        
       inja.close(); 
       other_qds.close();        
    }


    /**
     * Shows the modal get_code dialog and returns whatever it leaves in pub_var.temp_str.
     */
    private String get_sarfasl_eftetahiye()
    {
       String javab = "";
       int x ;
       javax.swing.JDialog  jd;
        // Centres the 400-pixel-wide dialog across the screen; on a 1920-pixel screen x is 760.
        x = (Toolkit.getDefaultToolkit().getScreenSize().width - 400) / 2;

        jd = new get_code(null,"کد سرفصل افتتاحیه" , true);

        jd.setSize(400 , 100);
        jd.setLocation(x,300);
        jd.setVisible(true);

        // Read after setVisible returns, which for a modal dialog is after it closes.
        javab = pub_var.temp_str;


      return javab;
   }

    /**
     * Copies the rows of one source sales factor into the local forosh table; other_qds must
     * already hold that factor, positioned on its first row. All rows share one new factor number
     * (def_fact_for) and document number, drawn on the first row. kala_hes is rewritten with
     * cp.standard before it is stored, and kala_nam is taken from pub_var.name_hesab. other_qds is
     * cancelled and closed at the end.
     */
    private void move_other_factno_inja()
    {

         // Reuses the inja field, closed by the previous step, with an empty result.
         pub_var.query(inja,"select * from forosh where factno=-1");
         inja.open();
         inja.setRowId("factno",true);
        String tm = ""; 
          tot_bes = new java.math.BigDecimal("0");
          tot_bed = new java.math.BigDecimal("0");

          // Reset so this factor draws its own pair instead of keeping the previous factor's
          // numbers.
          fnno = 0;
          current_snno = 0;
         while(other_qds.inBounds())
         {
             if (fnno == 0 && current_snno == 0)
             {
                fnno = new date_tools.def_sanad_fact_check_no().def_fact_for();
                current_snno = new date_tools.def_sanad_fact_check_no().def_sanadno();
             }
              pw.update(pw.getGraphics());

               inja.insertRow(false);
               inja.setInt("factno",fnno );
               inja.setInt("sanadno",current_snno );

               inja.setString("factdate", other_qds.getString("factdate"));
               inja.setBoolean("amany",other_qds.getBoolean("amany"));
               inja.setInt("bon_code", other_qds.getInt("bon_code"));
               inja.setString("bon_name", other_qds.getString("bon_name"));
              cp.standard_check_name(other_qds.getString("saheb_hes"));
              inja.setString("saheb_hes", other_qds.getString("saheb_hes"));
              
              inja.setString("saheb_nam", other_qds.getString("saheb_nam"));
              cp.standard_check_name(other_qds.getString("visit_hes"));

              inja.setString("visit_hes", other_qds.getString("visit_hes"));
              inja.setString("visit_nam", other_qds.getString("visit_nam"));

              // The standardised code is stored instead of the source value.
              tm = cp.standard( other_qds.getString("kala_hes"));
              cp.standard_check_name(tm);

              inja.setString("kala_hes",tm);
              // Relies on standard_check_name(tm) just above having been called first, so these
              // lines must stay in this order.
              inja.setString("kala_nam",pub_var.name_hesab);

            inja.setBigDecimal("tedad",other_qds.getBigDecimal("tedad"));
            inja.setBigDecimal("fi",other_qds.getBigDecimal("fi"));
            inja.setBigDecimal("mablagh",other_qds.getBigDecimal("mablagh"));
            inja.setBigDecimal("takhfif",other_qds.getBigDecimal("takhfif"));
            inja.setBigDecimal("tot_mab",other_qds.getBigDecimal("tot_mab"));
            inja.setBigDecimal("tot_ted",other_qds.getBigDecimal("tot_ted"));
            inja.setInt("dar_avarez",other_qds.getInt("dar_avarez"));
            inja.setBigDecimal("avarez",other_qds.getBigDecimal("avarez"));
            inja.setInt("dar_takhfif",other_qds.getInt("dar_takhfif"));
            inja.setBigDecimal("takhfif",other_qds.getBigDecimal("takhfif"));
            inja.setBigDecimal("kasri",other_qds.getBigDecimal("kasri"));
            inja.setBigDecimal("mab_kasri", other_qds.getBigDecimal("mab_kasri"));
            inja.setString("tasv", other_qds.getString("tasv"));

            // mohlat is cleared when there is no settlement. Otherwise a blank mohlat falls back
            // to factdate, so a settled factor always carries a due date for its settlement
            // documents.
            if (other_qds.getString("tasv").trim().length()==0)
                inja.setString("mohlat", "");
            else
               inja.setString("mohlat",other_qds.getString("mohlat").trim().length()==0 ? other_qds.getString("factdate") : other_qds.getString("mohlat"));

            other_qds.next();
       }

       inja.saveChanges();
       inja.close();
       // cancel drops any pending edit on the other dataset before it is closed.
       other_qds.cancel();
       other_qds.close();
    }
    
    
      
 
    /**
     * Deletes the source sales factor rows and the rows of its document from the other database.
     * Errors are shown and not rethrown, so move_forosh goes on to the next factor.
     */
    private void delete__o_factno__o_sanad_no(int parvand,int oth_fac,int oth_san)
    {
        try{
            pub_var.other_stmt_data.execute("delete from forosh where factno  ="+oth_fac);
            pub_var.other_stmt_data.execute("delete from asnad  where sanadno ="+oth_san);
         }catch (Exception exc){JOptionPane.showMessageDialog(null,exc.getMessage());}
    }
    
    /**
     * Builds local document current_snno for local sales factor fnno, with articles numbered from
     * 1. For each row it credits the amount to the item account, then in a second loop debits it
     * to the customer account. For each non-zero takhfif, ojrat or kasri it adds one line on the
     * customer account plus one line per item, spread by quantity; the VAT (avarez) articles come
     * last. The fields takhfif, ojrat, kasri, avarez and tot_ted must already hold this factor's
     * totals.
     */
    private void issu_sanad_factor_inja()
    {
          QueryDataSet  qds_factor  = new QueryDataSet();
          pub_var.query(qds_factor,"select * from forosh where factno="+fnno );
          qds_factor.open();
          qds_factor.setRowId("factno",true);

          QueryDataSet  qds_asnad =new com.borland.dx.sql.dataset.QueryDataSet();
          // The sanadno=99999 query serves only as a target for inserts; the new articles are
          // written by saveChanges at the end.
          pub_var.query(qds_asnad,"select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name ,taf_name ,sanadno ,tarykh ,articlno ,user_nam ,user_date  from asnad  where sanadno=99999 ");
          qds_asnad.open();
          qds_asnad.setRowId("sanadno",true);

           
          String sx = "";
          float ar = 1;
          javax.swing.JTextField tsh =new  javax.swing.JTextField();
          tsh.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);

          qds_factor.first();
          String tx = "";
          while(qds_factor.inBounds())
          {
             // last() before each insert places every new article after the existing ones.
             qds_asnad.last();

              qds_asnad.insertRow(false);
              pw.setTitle("صدور سند  = "+qds_factor.getString("kala_hes"));
              pw.update(pw.getGraphics());
              qds_asnad.setBigDecimal("mab_bed",new BigDecimal(0));
              qds_asnad.setBigDecimal("mab_bes",qds_factor.getBigDecimal("mablagh"));
              qds_asnad.setString("hesabno", qds_factor.getString("kala_hes"));
              qds_asnad.setString("hes_name",qds_factor.getString("kala_nam"));
              cp.cod_to_name(qds_factor.getString("kala_hes"));
              qds_asnad.setString("kol_name", pub_var.kol_nam);
              qds_asnad.setString("moin_name",pub_var.moin_nam);
              qds_asnad.setString("taf_name",pub_var.taf_nam);
              qds_asnad.setInt("sanadno",current_snno);
              qds_asnad.setFloat("articlno",ar);
              qds_asnad.setString("tarykh",qds_factor.getString("factdate"));
              // Description: sale to the customer, then quantity, unit, price and "ف=" with the
              // factor number. rdjst and fit_to_100 are applied to it before it is stored.
              sx = "فروش به " + pub_var.rdjst(qds_factor.getString("saheb_nam"))+ " " +
                                " مقدار " + nf.format(qds_factor.getBigDecimal("tedad")).trim() + " " +
                                pub_var.vahed + " " +
                                "فی" + " " + nf.format(qds_factor.getBigDecimal("fi")).trim() + " " +
                                "ف"+"=" + qds_factor.getInt("factno");
             
                tsh.setText(sx);
                tsh.setText(pub_var.rdjst(tsh.getText()));
                
              qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText().toString()));
              qds_asnad.setString("user_nam", pub_var.user_name);
              qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
              // Articles are numbered in insert order: a factor with 3 rows gets articles 1 to 3
              // here and 4 to 6 in the next loop.
              ar += 1;

               qds_factor.next();
          }
          
           qds_factor.first();
          while(qds_factor.inBounds())
          {
             qds_asnad.last();

              qds_asnad.insertRow(false);
              pw.setTitle("صدور سند  = "+qds_factor.getString("saheb_hes"));
              pw.update(pw.getGraphics());
              qds_asnad.setBigDecimal("mab_bed",qds_factor.getBigDecimal("mablagh"));
              qds_asnad.setBigDecimal("mab_bes",new BigDecimal(0));
              qds_asnad.setString("hesabno", qds_factor.getString("saheb_hes"));
              qds_asnad.setString("hes_name",qds_factor.getString("saheb_nam"));
              cp.cod_to_name(qds_factor.getString("saheb_hes"));
              qds_asnad.setString("kol_name", pub_var.kol_nam);
              qds_asnad.setString("moin_name",pub_var.moin_nam);
              qds_asnad.setString("taf_name",pub_var.taf_nam);
              qds_asnad.setInt("sanadno",current_snno);
              qds_asnad.setFloat("articlno",ar);
              qds_asnad.setString("tarykh",qds_factor.getString("factdate"));
                cp.cod_to_name(qds_factor.getString("kala_hes"));
                sx = "خرید" + " " + pub_var.rdjst(qds_factor.getString("kala_nam"))+ " " +
                           "مقدار" + " " + nf.format(qds_factor.getBigDecimal("tedad")).trim() + " " +
                            pub_var.vahed +" " + "فی" + " " + nf.format(qds_factor.getBigDecimal("fi")).trim() + " " +
                                "ف"+"=" + qds_factor.getInt("factno");
                tsh.setText(sx);
                tsh.setText(pub_var.rdjst(tsh.getText()));
                
              qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText().toString()));
              qds_asnad.setString("user_nam", pub_var.user_name);
              qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
              ar += 1;

            qds_factor.next();
          }
          
//     Takhfif
        ar += 1;
        float tt = 0;
        // Runs only when the discount is non-zero as a whole number and the factor has rows.
        // intValue truncates, so an amount whose absolute value is below 1 counts as zero.
        if (takhfif.intValue() != 0 && takhfif.intValue() != 0 && qds_factor.rowCount() >= 1){
            tsh.setText("تخفیف فاکتور فروش شماره "+qds_factor.getInt("factno"));

           qds_asnad.last();
           qds_asnad.insertRow(false);
           qds_asnad.setBigDecimal("mab_bed",new BigDecimal(0));
             qds_asnad.setBigDecimal("mab_bes",qds_factor.getBigDecimal("takhfif"));
             qds_asnad.setString("hesabno", qds_factor.getString("saheb_hes"));
             qds_asnad.setString("hes_name",qds_factor.getString("saheb_nam"));
             cp.cod_to_name(qds_factor.getString("saheb_hes"));
             qds_asnad.setString("kol_name", pub_var.kol_nam);
             qds_asnad.setString("moin_name",pub_var.moin_nam);
             qds_asnad.setString("taf_name",pub_var.taf_nam);
             qds_asnad.setInt("sanadno",current_snno);
             qds_asnad.setFloat("articlno",ar);
             qds_asnad.setString("tarykh",qds_factor.getString("factdate"));
             qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText().toString()));
             qds_asnad.setString("user_nam", pub_var.user_name);
             qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
          ar += 1;
          BigDecimal tafazol = new BigDecimal(0);
          qds_factor.first();
          // Discount per unit, as a float; for example takhfif 1000 over tot_ted 3 gives 333.33.
          tt = takhfif.floatValue() / tot_ted.floatValue();

          // BaHA + e Takhfif
       
          while(qds_factor.inBounds())
          {
             tsh.setText("تخفیف فاکتور فروش شماره "+qds_factor.getInt("factno"));
             qds_asnad.last();
             qds_asnad.insertRow(false);
             // Each row's share is tedad × tt, cut to a whole number by the long cast; rows of 1
             // and 2 units get 333 and 666.
             qds_asnad.setBigDecimal("mab_bed",new BigDecimal((long)(qds_factor.getBigDecimal("tedad").floatValue() * tt)));
             qds_asnad.setBigDecimal("mab_bes",new BigDecimal(0));
             tafazol = tafazol.add(qds_asnad.getBigDecimal("mab_bed"));
             cp.cod_to_name(qds_factor.getString("kala_hes"));
             qds_asnad.setString("hesabno", qds_factor.getString("kala_hes"));
             qds_asnad.setString("hes_name",qds_factor.getString("kala_nam"));
             qds_asnad.setString("kol_name", pub_var.kol_nam);
             qds_asnad.setString("moin_name",pub_var.moin_nam);
             qds_asnad.setString("taf_name",pub_var.taf_nam);
             qds_asnad.setInt("sanadno",current_snno);
             qds_asnad.setFloat("articlno",ar);
             qds_asnad.setString("tarykh",qds_factor.getString("factdate"));
             qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText().toString()));
             qds_asnad.setString("user_nam", pub_var.user_name);
             qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
             ar += 1;
             qds_factor.next();
          }
          
              // rounding remainder goes to the last article
              tafazol = takhfif.add(tafazol.negate());
              
            // Continuing the example: 1000 − 999 = 1, so the last article becomes 667 and the item
            // lines add up to the discount again.
            if (tafazol.longValue() != 0){
              qds_asnad.last();
              qds_asnad.setBigDecimal("mab_bed",qds_asnad.getBigDecimal("mab_bed").add(tafazol));
           }
          }
// ------  Othrat Hamel
          if (ojrat.intValue() != 0 && ojrat.intValue() != 0 && qds_factor.rowCount() >= 1){
              tsh.setText("اجرت حمل فاکتور فروش شماره "+qds_factor.getInt("factno"));
           qds_asnad.last();
           qds_asnad.insertRow(false);
           qds_asnad.setBigDecimal("mab_bed",new BigDecimal(0));
             qds_asnad.setBigDecimal("mab_bes",qds_factor.getBigDecimal("ojrat"));
             qds_asnad.setString("hesabno", qds_factor.getString("saheb_hes"));
             qds_asnad.setString("hes_name",qds_factor.getString("saheb_nam"));
             cp.cod_to_name(qds_factor.getString("saheb_hes"));
             qds_asnad.setString("kol_name", pub_var.kol_nam);
             qds_asnad.setString("moin_name",pub_var.moin_nam);
             qds_asnad.setString("taf_name",pub_var.taf_nam);
             qds_asnad.setInt("sanadno",current_snno);
             qds_asnad.setFloat("articlno",ar);
             qds_asnad.setString("tarykh",qds_factor.getString("factdate"));
             qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText().toString()));
             qds_asnad.setString("user_nam", pub_var.user_name);
             qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
          ar += 1;
          qds_factor.first();
          BigDecimal tafazol = new BigDecimal(0);
          // The int cast cuts the per-unit share before it is used; ojrat 1000 over 3 units gives
          // 333.
          tt =    (int) (ojrat.floatValue()/ tot_ted.floatValue());

          // BaHA + e ojrat
          boolean sww = true;
          // The loop condition is the result of next(), so the body runs once before any check;
          // the rowCount test above keeps it off an empty factor.
          while(sww)
          {
             tsh.setText("اجرت حمل فاکتور فروش شماره "+qds_factor.getInt("factno"));

             qds_asnad.last();
             qds_asnad.insertRow(false);
              qds_asnad.setBigDecimal("mab_bes",new BigDecimal(0));
             // The whole-number share is multiplied by the row quantity: 333 × 2 gives 666.
             qds_asnad.setBigDecimal("mab_bed",qds_factor.getBigDecimal("tedad").multiply(new BigDecimal(tt)));
             tafazol =  tafazol.add(qds_asnad.getBigDecimal("mab_bed"));
             cp.cod_to_name(qds_factor.getString("kala_hes"));
             qds_asnad.setString("hesabno", qds_factor.getString("kala_hes"));
             qds_asnad.setString("hes_name",qds_factor.getString("kala_nam"));
             qds_asnad.setString("kol_name", pub_var.kol_nam);
             qds_asnad.setString("moin_name",pub_var.moin_nam);
             qds_asnad.setString("taf_name",pub_var.taf_nam);
             qds_asnad.setInt("sanadno",current_snno);
             qds_asnad.setFloat("articlno",ar);
             qds_asnad.setString("tarykh",qds_factor.getString("factdate"));
             qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText().toString()));
             qds_asnad.setString("user_nam", pub_var.user_name);
             qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
             ar += 1;
             sww = qds_factor.next();
          }

            tafazol = ojrat.add(tafazol.negate());

            // Example: 1000 − (333 + 666) = 1 is added to the last article, which becomes 667.
            if (tafazol.longValue() != 0){
              qds_asnad.last();
              qds_asnad.setBigDecimal("mab_bed",qds_asnad.getBigDecimal("mab_bed").add(tafazol));
           }
          }
      // Kasri
       tt = 0;
        // Same pattern for kasri. The customer line carries the current row's mab_kasri, while the
        // spread and its remainder are measured against the kasri field.
        if (kasri.intValue() != 0 && kasri.intValue() != 0 && qds_factor.rowCount() >= 1){
           tsh.setText("بابت کسری فاکتور فروش شماره "+qds_factor.getInt("factno"));

          qds_asnad.last();
          qds_asnad.insertRow(false);
          qds_asnad.setBigDecimal("mab_bed",new BigDecimal(0));
             qds_asnad.setBigDecimal("mab_bes",qds_factor.getBigDecimal("mab_kasri"));
             qds_asnad.setString("hesabno", qds_factor.getString("saheb_hes"));
             qds_asnad.setString("hes_name",qds_factor.getString("saheb_nam"));
             cp.cod_to_name(qds_factor.getString("saheb_hes"));
             qds_asnad.setString("kol_name", pub_var.kol_nam);
             qds_asnad.setString("moin_name",pub_var.moin_nam);
             qds_asnad.setString("taf_name",pub_var.taf_nam);
             qds_asnad.setInt("sanadno",current_snno);
             qds_asnad.setFloat("articlno",ar);
             qds_asnad.setString("tarykh",qds_factor.getString("factdate"));
             qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText().toString()));
             qds_asnad.setString("user_nam", pub_var.user_name);
             qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
          ar += 1;
          qds_factor.first();
          BigDecimal tafazol = new BigDecimal(0);
          // The share is cut to a whole number, as for ojrat; kasri 100 over 3 units gives 33.
          tt =    (int) (kasri.floatValue()/ tot_ted.floatValue());
          // BaHA + e Kasri
          boolean sww = true;
          while(sww)
          {
             tsh.setText("بابت کسری فاکتور فروش شماره "+qds_factor.getInt("factno"));
             qds_asnad.last();
             qds_asnad.insertRow(false);
             qds_asnad.setBigDecimal("mab_bed",qds_factor.getBigDecimal("tedad").multiply(new BigDecimal(tt)));
             qds_asnad.setBigDecimal("mab_bes",new BigDecimal(0));
             tafazol = tafazol.add(qds_asnad.getBigDecimal("mab_bed"));
             cp.cod_to_name(qds_factor.getString("kala_hes"));
             qds_asnad.setString("hesabno", qds_factor.getString("kala_hes"));
             qds_asnad.setString("hes_name",qds_factor.getString("kala_nam"));
             qds_asnad.setString("kol_name", pub_var.kol_nam);
             qds_asnad.setString("moin_name",pub_var.moin_nam);
             qds_asnad.setString("taf_name",pub_var.taf_nam);
             qds_asnad.setInt("sanadno",current_snno);
             qds_asnad.setFloat("articlno",ar);
             qds_asnad.setString("tarykh",qds_factor.getString("factdate"));
             qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText().toString()));
             qds_asnad.setString("user_nam", pub_var.user_name);
             qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
             ar += 1;
             sww = qds_factor.next();
          }

            tafazol = kasri.add(tafazol.negate());

            // Example: 100 − (33 + 66) = 1 is added to the last item article.
            if (tafazol.longValue() != 0){
              qds_asnad.last();
              qds_asnad.setBigDecimal("mab_bed",qds_asnad.getBigDecimal("mab_bed").add(tafazol));
           }
          }
// Arzesh efzoode
        if (avarez.intValue() != 0){
           if (pub_var.avarez.trim().length() == 0 && avarez.intValue() > 0)
              javax.swing.JOptionPane.showMessageDialog(null,"در منوی تعاریف بخش پارامترها سرفصل حساب عوارض Set نشده");
           else
           {
              if (avarez.intValue() > 0 && qds_factor.rowCount() >= 1){
              // part is built from the four characters at position 11 of the first row's item
              // code; "0150" gives 150 / 100 + 1 = 2. Non-digit characters there make parseInt
              // throw.
              int part = Integer.parseInt(pub_var.substr(qds_factor.getString("kala_hes"),11,4).trim());
              part = (part / 100) + 1;
              String sxx = ""; 
              BigDecimal tafazol = new BigDecimal(0);
              // The rate comes from pub_var.dar_avarez, parsed as a whole number.
              int ttt = 0,av = Integer.parseInt(pub_var.dar_avarez);
              BigDecimal tem ;
              tem = BigDecimal.ZERO;
              tafazol = BigDecimal.ZERO;
              qds_factor.first();
              while(qds_factor.inBounds())
              {
                     tsh.setText("پرداخت ارزش افزوده فاکتور فروش شماره "+qds_factor.getInt("factno")+" کالای کد  "+ rev(qds_factor.getString("kala_hes")));

                 qds_asnad.last();
                 qds_asnad.insertRow(false);
                 // Each row's VAT is mablagh × rate / 100, rounded down to a whole number: 12,345
                 // at 9 gives 1,111.05, stored as 1,111.
                 tem = qds_factor.getBigDecimal("mablagh").multiply(new BigDecimal(av)).divide(new BigDecimal(100),0,BigDecimal.ROUND_FLOOR);
                 qds_asnad.setBigDecimal("mab_bes",tem);
                 qds_asnad.setBigDecimal("mab_bed",new BigDecimal(0));
                 tafazol = tafazol.add(tem);
                   // If a local transfer into this item exists, its source account is used, cut to
                   // ten characters and followed by "6   ". Without one, the item's own code is
                   // used, unless its first four characters equal the pub_var.takhfif_kh or
                   // pub_var.kala_varedat prefix, in which case it too is cut to ten characters
                   // and followed by "6   ".
                   sxx = get_hesabno_kharid_kharej_from_enteghal(qds_factor.getString("kala_hes"));
                   kala_kharej_from_enteghal = sxx;
                   if (sxx.trim().length() ==0){
                     int last_goshayes = Integer.parseInt(pub_var.substr(pub_var.takhfif_kh,1,4).trim());
                    int new_goshayes = Integer.parseInt(pub_var.substr(pub_var.kala_varedat,1,4).trim());
                     int kala = Integer.parseInt(pub_var.substr(qds_factor.getString("kala_hes"),1,4).trim()) ;

                       if(kala!=last_goshayes && kala!=new_goshayes){
                          sxx = qds_factor.getString("kala_hes");
                       }
                      else {
                         sxx = pub_var.substr(qds_factor.getString("kala_hes"),1,10)+"6   ";
                     }
                     }
                     else
                     {
                         sxx = pub_var.substr(sxx,1,10)+"6   ";
                     }
                    // The result of standard_check_name becomes the account, and the names below
                    // are read from pub_var fields right after it.
                    sxx = cp.standard_check_name(sxx);   
                    qds_asnad.setString("hesabno", sxx);
                    qds_asnad.setString("hes_name",pub_var.name_hesab);
                    qds_asnad.setString("kol_name", pub_var.kol_nam);
                    qds_asnad.setString("moin_name",pub_var.moin_nam);
                    qds_asnad.setString("taf_name",pub_var.taf_nam);
                    qds_asnad.setInt("sanadno",current_snno);
                    qds_asnad.setFloat("articlno",ar);
                    qds_asnad.setString("tarykh",qds_factor.getString("factdate"));
                    qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText().toString()));
                    qds_asnad.setString("user_nam", pub_var.user_name);
                    qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
                    ar += 1;
                  qds_factor.next();
               }
              // The remainder of the floor rounding goes to the last VAT credit, so the credits
              // sum to avarez; avarez 1,112 against credits totalling 1,111 adds 1.
              tafazol  = avarez.add(tafazol.negate());
               
              if (tafazol.longValue() != 0){
                 qds_asnad.last();
                 qds_asnad.setBigDecimal("mab_bes",qds_asnad.getBigDecimal("mab_bes").add(tafazol));
           }

                tsh.setText("ارزش افزوده فاکتور  "+qds_factor.getInt("factno"));

                 qds_asnad.last();
                 qds_asnad.insertRow(false);
                 // One debit of the whole avarez on the customer account balances the per-row
                 // credits above.
                 qds_asnad.setBigDecimal("mab_bed",avarez);
                 qds_asnad.setBigDecimal("mab_bes",new BigDecimal(0));
                 qds_asnad.setString("hesabno", qds_factor.getString("saheb_hes"));
                 qds_asnad.setString("hes_name",qds_factor.getString("saheb_nam"));
                 cp.cod_to_name(qds_factor.getString("saheb_hes"));
                 qds_asnad.setString("kol_name", pub_var.kol_nam);
                 qds_asnad.setString("moin_name",pub_var.moin_nam);
                 qds_asnad.setString("taf_name",pub_var.taf_nam);
                 qds_asnad.setInt("sanadno",current_snno);
                 qds_asnad.setFloat("articlno",ar);
                 qds_asnad.setString("tarykh",qds_factor.getString("factdate"));
                 qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText().toString()));
                 qds_asnad.setString("user_nam", pub_var.user_name);
                 qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
               ar += 1;
           tafazol = new BigDecimal(0);
           qds_factor.first();
           ttt = 0;

            // The check below looks at the first factor row only.
            qds_factor.first();
            // The four prefixes are parsed as integers, so leading zeros drop out of the account
            // built below: "0210" becomes 210.
            int last_goshayes = Integer.parseInt(pub_var.substr(pub_var.takhfif_kh,1,4).trim());
            int new_goshayes = Integer.parseInt(pub_var.substr(pub_var.kala_varedat,1,4).trim());
            int last_avarez = Integer.parseInt(pub_var.substr(pub_var.kala_goshaye,1,4).trim());
            int new_avarez = Integer.parseInt(pub_var.substr(pub_var.avarez,1,4).trim());
            int kala = Integer.parseInt(pub_var.substr(qds_factor.getString("kala_hes"),1,4).trim()) ;
            int ent_kala = 0;
            sxx = "";
              kala_kharej_from_enteghal = get_hesabno_kharid_kharej_from_enteghal(qds_factor.getString("kala_hes"));
              if (kala_kharej_from_enteghal.trim().length() !=0){
                  ent_kala = Integer.parseInt(pub_var.substr(kala_kharej_from_enteghal,1,4).trim());
                  // An account is built only when the transfer source, or the item code when there
                  // is none, starts with the pub_var.takhfif_kh prefix, which gives the
                  // pub_var.kala_goshaye prefix, or with the pub_var.kala_varedat prefix, which
                  // gives the pub_var.avarez prefix. The four characters at position 6 and part
                  // follow; for example prefix 2100, "0012" and part 2 give "2100-0012-2".
                  if (ent_kala != last_goshayes && ent_kala != new_goshayes)
                    sxx = "";
                  else
                     if (ent_kala == last_goshayes)
                        sxx  = last_avarez+"-"+pub_var.substr(kala_kharej_from_enteghal,6,4).trim()+"-"+part;
                     else
                        sxx  = new_avarez+"-"+pub_var.substr(kala_kharej_from_enteghal,6,4).trim()+"-"+part;
              }
              else
              {
                  kala = Integer.parseInt(pub_var.substr(qds_factor.getString("kala_hes"),1,4).trim()) ;
                  if (kala != last_goshayes && kala != new_goshayes)
                    sxx = "";
                  else
                     if (kala == last_goshayes)
                        sxx  = last_avarez+"-"+pub_var.substr(qds_factor.getString("kala_hes"),6,4).trim()+"-"+part;
                     else
                        sxx  = new_avarez+"-"+pub_var.substr(qds_factor.getString("kala_hes"),6,4).trim()+"-"+part;
              }

             // Adds two articles on the same account sxx, a credit and a debit of the first row's
             // avarez, which together leave that account's balance unchanged.
             if (sxx.trim().length() != 0){
           
              tsh.setText(" ارزش افزوده فاکتور "+qds_factor.getInt("factno") +" کالای کد  "+ rev(qds_factor.getString("kala_hes")));

                 qds_asnad.last();
                 qds_asnad.insertRow(false);
                 qds_asnad.setBigDecimal("mab_bes",qds_factor.getBigDecimal("avarez"));
                 qds_asnad.setBigDecimal("mab_bed",new BigDecimal(0));
                   sxx = cp.standard_check_name(sxx);
                     qds_asnad.setString("hesabno", sxx);
                qds_asnad.setString("hes_name",pub_var.name_hesab);
                qds_asnad.setString("kol_name", pub_var.kol_nam);
                qds_asnad.setString("moin_name",pub_var.moin_nam);
                qds_asnad.setString("taf_name",pub_var.taf_nam);
                qds_asnad.setInt("sanadno",current_snno);
                qds_asnad.setFloat("articlno",ar);
                qds_asnad.setString("tarykh",qds_factor.getString("factdate"));
                qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText().toString()));
                qds_asnad.setString("user_nam", pub_var.user_name);
                qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
                 ar += 1;
                  tafazol = new BigDecimal(0);
                  ttt = 0;

                tsh.setText(" ارزش افزوده فاکتور "+qds_factor.getInt("factno") +" کالای کد  "+ rev(qds_factor.getString("kala_hes")));
                qds_asnad.last();
                qds_asnad.insertRow(false);
                qds_asnad.setBigDecimal("mab_bed",qds_factor.getBigDecimal("avarez"));
                qds_asnad.setBigDecimal("mab_bes",new BigDecimal(0));
                sxx = cp.standard_check_name(sxx);
                qds_asnad.setString("hesabno", sxx);
                qds_asnad.setString("hes_name",pub_var.name_hesab);
                qds_asnad.setString("kol_name", pub_var.kol_nam);
                qds_asnad.setString("moin_name",pub_var.moin_nam);
                qds_asnad.setString("taf_name",pub_var.taf_nam);
                qds_asnad.setInt("sanadno",current_snno);
                qds_asnad.setFloat("articlno",ar);
                qds_asnad.setString("tarykh",qds_factor.getString("factdate"));
                qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText().toString()));
                qds_asnad.setString("user_nam", pub_var.user_name);
                qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
                 ar += 1;
            }
            }
        }
       }
          
       // The confirmation appears only when pub_var.test_http() is false, and it comes before
       // saveChanges writes the articles.
       if (!pub_var.test_http())
          JOptionPane.showMessageDialog(null ,"سند شماره("+current_snno+")"+"ثبت گردید");

          qds_asnad.saveChanges();
          qds_asnad.close();
        }

     /**
      * Rearranges a code into its three four-character pieces starting at positions 11, 6 and 1,
      * joined by dashes; "1111-2222-3333" gives "3333-2222-1111". The VAT descriptions use it.
      */
     private String rev(String in) {
     String javab = "";

       javab = pub_var.substr(in,11,4)+ "-" + pub_var.substr(in,6,4) + "-" + pub_var.substr(in, 1,4) ;

       return  javab;
    }


    /**
     * Looks up local transfers whose destination account equals in_cod. It returns the source
     * account of the first one, or an empty string when there is none. in_cod is placed into the
     * SQL text as it is.
     */
    private String get_hesabno_kharid_kharej_from_enteghal(String in_cod)
    {
        QueryDataSet qds_ent =new com.borland.dx.sql.dataset.QueryDataSet();
        String javab = "",sx = "";

        sx = "select   factno ,az_hes ,be_hes  from  enteghal where  be_hes = '"+in_cod + "'";

        pub_var.query(qds_ent,sx);
        qds_ent.open();
        qds_ent.setRowId("factno",true);
        qds_ent.first();
        
        while(qds_ent.inBounds())
        {    
             // The SQL already filters on be_hes; the loop checks again ignoring case and stops at
             // the first match.
             if (qds_ent.getString("be_hes").compareToIgnoreCase(in_cod) == 0){
                 javab = qds_ent.getString("az_hes");
                 break;
             }

            qds_ent.next();
        }
        qds_ent.close();

        return javab;
    }

    /**
     * Builds local settlement document bes_snno, dated ras_tas_date, with two articles for
     * mab_tas: a credit on the customer code shakhs and a debit on the opening account. Each code
     * is normalised with cp.standard and passed to cp.cod_to_name before its names are read.
     */
    private void inja_sabt_sanad_bes_saheb_hes(BigDecimal mab_tas,String  ras_tas_date,String shakhs,String eftetahie_hes)
    {
       QueryDataSet  qds_asnad =new com.borland.dx.sql.dataset.QueryDataSet();
          pub_var.query(qds_asnad,"select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name ,taf_name ,sanadno ,tarykh ,articlno ,user_nam ,user_date  from asnad  where sanadno=99999 ");
          qds_asnad.open();
          qds_asnad.setRowId("sanadno",true);
          String sx = "";
          float ar = 1;
          javax.swing.JTextField tsh =new  javax.swing.JTextField();
          tsh.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
          String shakhs_code = "",
                 shakhs_name = "";
           String tx = "";

             qds_asnad.last();
              qds_asnad.insertRow(false);
              pw.setTitle("صدور سند  = "+shakhs);
              pw.update(pw.getGraphics());
              qds_asnad.setBigDecimal("mab_bed",new BigDecimal(0));
              qds_asnad.setBigDecimal("mab_bes",mab_tas);
              // The names below are read from pub_var fields after cod_to_name, so normalising and
              // naming must come before them.
              shakhs = cp.standard(shakhs);
              cp.cod_to_name( shakhs );
              qds_asnad.setString("hesabno", shakhs);
              qds_asnad.setString("hes_name",pub_var.name_hesab);
              qds_asnad.setString("kol_name", pub_var.kol_nam);
              qds_asnad.setString("moin_name",pub_var.moin_nam);
              qds_asnad.setString("taf_name",pub_var.taf_nam);
              qds_asnad.setInt("sanadno",bes_snno);
              qds_asnad.setFloat("articlno",ar);
              qds_asnad.setString("tarykh",ras_tas_date);
              sx = "پرداخت وجه تسویه " + name_g;
              tsh.setText(sx);
              tsh.setText(pub_var.rdjst(tsh.getText()));
              qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText().toString()));
              qds_asnad.setString("user_nam", pub_var.user_name);
              qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
           ar += 1;

        String temp = "";
       // eftetahie_hes
       qds_asnad.last();
          qds_asnad.insertRow(false);

          pw.setTitle("صدور سند  = "+eftetahie_hes);
          pw.update(pw.getGraphics());

          qds_asnad.setBigDecimal("mab_bes",new BigDecimal(0));
          qds_asnad.setBigDecimal("mab_bed",mab_tas);
          temp = cp.standard(eftetahie_hes);
          cp.cod_to_name(temp);
          qds_asnad.setString("hesabno", temp);
          qds_asnad.setString("hes_name",pub_var.name_hesab);
          qds_asnad.setString("kol_name", pub_var.kol_nam);
          qds_asnad.setString("moin_name",pub_var.moin_nam);
          qds_asnad.setString("taf_name",pub_var.taf_nam);
          qds_asnad.setInt("sanadno",bes_snno);
          qds_asnad.setFloat("articlno",ar);
          qds_asnad.setString("tarykh",ras_tas_date);
          sx = "پرداخت وجه تسویه " + name_g;
          tsh.setText(sx);
          tsh.setText( pub_var.rdjst(tsh.getText()));
          qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText().toString()));
          qds_asnad.setString("user_nam", pub_var.user_name);
          qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));

       qds_asnad.saveChanges();
       qds_asnad.close();
    }
    
    
     /**
      * Mirrors the settlement in the other database. It takes the next document number there by
      * incrementing the counter in table shomareh, then writes a debit of mab_tas on the customer
      * and a credit on the opening account, the reverse of the local document. Errors are shown
      * and not rethrown, so move_forosh still deletes the source factor.
      */
     private void other___sabt_sanad__bed__saheb_hes(BigDecimal mab_tas,String  ras_tas_date,String shakhs,String eftetahie_hes)
	{
		int   other_snno = 0;
		try{
			// The counter is read, incremented and saved before any article is written; a stored
			// 120 gives document 121 and leaves 121 in shomareh.
			other_qds.setQuery(new QueryDescriptor(pub_var.other_db , "select sanadno from shomareh" ,true));
			other_qds.open();
			other_qds.setRowId("sanadno",true);
			other_qds.first();
			other_snno = other_qds.getInt("sanadno");
			other_snno++;
			other_qds.setInt("sanadno",other_snno);
			other_qds.saveChanges();
			other_qds.close();


		// asnad save
			other_qds.setQuery(new QueryDescriptor (pub_var.other_db,"select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name ,taf_name ,sanadno ,tarykh ,articlno ,user_nam ,user_date  from asnad  where sanadno=99999 " ,true));
			other_qds.open();
			other_qds.setRowId("sanadno",true);
	
			String sx = "";
			float ar = 1;
			javax.swing.JTextField tsh =new  javax.swing.JTextField();
			tsh.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);

			other_qds.last();
			other_qds.insertRow(false);
			pw.setTitle("صدور سند  = "+shakhs);
			pw.update(pw.getGraphics());
			other_qds.setBigDecimal("mab_bes",new BigDecimal(0));
			// Debit on the customer here, where the local document credits the customer.
			other_qds.setBigDecimal("mab_bed",mab_tas);
            shakhs = cp.standard(shakhs);
			cp.cod_to_name( shakhs );
			other_qds.setString("hesabno", shakhs);
			other_qds.setString("hes_name",pub_var.name_hesab);
			other_qds.setString("kol_name", pub_var.kol_nam);
			other_qds.setString("moin_name",pub_var.moin_nam);
			other_qds.setString("taf_name",pub_var.taf_nam);
			other_qds.setInt("sanadno",other_snno);
			other_qds.setFloat("articlno",ar);
			other_qds.setString("tarykh",ras_tas_date);
			sx = "نتقال وجه تسویه به پرونده نمونه " +"\u00a0"+ name_g;
			tsh.setText(sx);
			tsh.setText(pub_var.rdjst(tsh.getText()));
			other_qds.setString("sharh",pub_var.fit_to_100(tsh.getText().toString()));
			other_qds.setString("user_nam", pub_var.user_name);
			other_qds.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
			ar += 1;

			String temp = "";
		// eftetahie_hes
			other_qds.last();
			other_qds.insertRow(false);

			pw.setTitle("صدور سند  = "+eftetahie_hes);
			pw.update(pw.getGraphics());

			other_qds.setBigDecimal("mab_bed",new BigDecimal(0));
			other_qds.setBigDecimal("mab_bes",mab_tas);
			temp = cp.standard(eftetahie_hes);
			cp.cod_to_name(temp);
			other_qds.setString("hesabno", temp);
			other_qds.setString("hes_name",pub_var.name_hesab);
			other_qds.setString("kol_name", pub_var.kol_nam);
			other_qds.setString("moin_name",pub_var.moin_nam);
			other_qds.setString("taf_name",pub_var.taf_nam);
			other_qds.setInt("sanadno",other_snno);
			other_qds.setFloat("articlno",ar);
			other_qds.setString("tarykh",ras_tas_date);
			sx = "نتقال وجه تسویه به پرونده نمونه " +"\u00a0"+ name_g;
			tsh.setText(sx);
			tsh.setText( pub_var.rdjst(tsh.getText()));
			other_qds.setString("sharh",pub_var.fit_to_100(tsh.getText().toString()));
			other_qds.setString("user_nam", pub_var.user_name);
			other_qds.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));


		other_qds.saveChanges();
		other_qds.close();
      }catch (Exception exp){
          JOptionPane.showMessageDialog(null,exp.getMessage());
      }

    }


    /**
     * Adds one local tasvieh row for factor fnno, with amount mab_tas, due date ras_tas_date and a
     * zero sh_check; radif carries the settlement document number.
     */
    private void inja_sabt_to_tasvieh_file(int fnno ,int bes_snno, String ras_tas_date, String sharh, BigDecimal mab_tas)
    {
         QueryDataSet qds_tas =new com.borland.dx.sql.dataset.QueryDataSet();

         // The factor's existing rows are loaded as well, and the insert adds the new row to them.
         pub_var.query(qds_tas,"select  mablagh ,sharh ,sh_check ,sarresid ,radif ,factno,sodor,vosol  from tasvieh  where factno="+fnno );
         qds_tas.open();
         qds_tas.setRowId("radif",true);
         qds_tas.insertRow(false);
         qds_tas.setInt("factno", fnno);
         qds_tas.setInt("radif", bes_snno);
         qds_tas.setString("sarresid", ras_tas_date);
         qds_tas.setBigDecimal("sh_check",BigDecimal.ZERO);
         qds_tas.setString("sharh",sharh );
          qds_tas.setBigDecimal("mablagh",mab_tas);
          qds_tas.saveChanges();
          qds_tas.close();
    }

   
	 /**
	  * Builds a document with two articles per transfer row: a credit of mablagh on the source
	  * account az_hes, then a debit on the destination be_hes, numbered 1, 2, 3 and so on in that
	  * order. Three rows give six articles.
	  */
	 private void issu_sanad_enteghal(QueryDataSet qds_ent)
    {
        QueryDataSet  qds_asnad =new com.borland.dx.sql.dataset.QueryDataSet();
        // The document goes to the database the transfer rows were read from, under their sanad_kala.
        qds_asnad.setQuery(new QueryDescriptor(qds_ent.getQuery().getDatabase(),"select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name ,taf_name ,sanadno ,tarykh ,articlno ,user_nam ,user_date  from asnad  where sanadno=-1 ",true));
        qds_asnad.open();
        qds_asnad.setRowId("sanadno",true);

          float ar = 1;
          String temp_vahed = "";

             javax.swing.JTextField tsh =new javax.swing.JTextField();
             tsh.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);

        qds_ent.first();
        // Every article uses the first row's sanad_kala, and every description uses the first
        // row's factno, even when later rows hold other values.
        int snno = qds_ent.getInt("sanad_kala");
        int fnno = qds_ent.getInt("factno");
        qds_ent.first();
        while (qds_ent.inBounds()){
            qds_asnad.last();
            qds_asnad.insertRow(false);
            qds_asnad.setBigDecimal("mab_bed",new BigDecimal(0));
            qds_asnad.setBigDecimal("mab_bes",qds_ent.getBigDecimal("mablagh"));
            qds_asnad.setString("hesabno", qds_ent.getString("az_hes"));
            qds_asnad.setString("hes_name", qds_ent.getString("az_nam"));
            // unit is read from the parent account of the source code
            cod_pars.cod_to_name(pub_var.substr(qds_ent.getString("az_hes"),1,10)+"0   ");
            // Saved before the next cod_to_name call, so the unit from the parent lookup is the
            // one used in both descriptions of this row.
            temp_vahed  = pub_var.vahed;
            // A second lookup, on the account itself; the kol, moin and taf names stored below
            // come from this one.
            cod_pars.cod_to_name(qds_ent.getString("az_hes"));
             
            tsh.setText("انتقال"+ 
                nf.format(qds_ent.getBigDecimal("tedad"))+" " +
                temp_vahed + " " +
                pub_var.moin_nam.trim()+ " " +
                "از"+ " " +
                 qds_ent.getString("az_bon_name").trim());
            tsh.setText(tsh.getText().trim()+ " " +
                "به"+" "+
                qds_ent.getString("be_bon_name").trim()+" "+"انتقال="+fnno );
            
            qds_asnad.setString("kol_name", pub_var.kol_nam);
            qds_asnad.setString("moin_name",pub_var.moin_nam);
            qds_asnad.setString("taf_name",pub_var.taf_nam);
            qds_asnad.setInt("sanadno",snno);
            qds_asnad.setFloat("articlno",ar);
            qds_asnad.setString("tarykh",qds_ent.getString("factdate"));
            qds_asnad.setString("sharh" ,pub_var.fit_to_100(tsh.getText().toString()));
            qds_asnad.setString("user_nam", pub_var.user_name);
            qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
            ar += 1;
             
			qds_asnad.last();
            qds_asnad.insertRow(false);
			qds_asnad.setBigDecimal("mab_bed",qds_ent.getBigDecimal("mablagh"));
			qds_asnad.setBigDecimal("mab_bes",new BigDecimal(0));
			qds_asnad.setString("hesabno", qds_ent.getString("be_hes"));
			qds_asnad.setString("hes_name", qds_ent.getString("be_nam"));
                        // The destination description uses pub_var.name_hesab from this lookup on
                        // be_hes, while the unit stays the one from the source's parent account.
                        cod_pars.cod_to_name(qds_ent.getString("be_hes"));
                   
			tsh.setText("انتقال"+
					 nf.format(qds_ent.getBigDecimal("tedad"))+" "+
					 temp_vahed +  " "+
					 pub_var.name_hesab + " "+
					"از" + " "+
					qds_ent.getString("az_bon_name").trim()+ "  "+
                                        "انتقال"+ " = "+fnno);

			qds_asnad.setString("kol_name", pub_var.kol_nam);
			qds_asnad.setString("moin_name",pub_var.moin_nam);
			qds_asnad.setString("taf_name",pub_var.taf_nam);
			qds_asnad.setInt("sanadno",snno);
			qds_asnad.setFloat("articlno",ar);
			qds_asnad.setString("tarykh",qds_ent.getString("factdate"));
			qds_asnad.setString("sharh" ,pub_var.fit_to_100(tsh.getText().toString()));
			qds_asnad.setString("user_nam", pub_var.user_name);
			qds_asnad.setString("user_date", pub_var.substr(pub_var.date_roz,1,10));
			ar += 1;
            qds_ent.next();
            
        }

        qds_asnad.saveChanges();
        qds_asnad.close();
    }


}
