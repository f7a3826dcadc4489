/*
 * Copies accounting data between two MySQL databases named "acount" followed by a number, showing
 * a wait dialog while it runs. The constructor stores the source and destination numbers and calls
 * jbInit, which opens two JDBC connections held in static fields of variables.pub_var. jbInit then
 * reads a fixed list of tables from the source one after another and turns each row into a literal
 * INSERT string that it runs on the destination. Each table sits in its own try/catch, so an error
 * shows a message box and the copy goes on with the next table. nz turns null text into empty text
 * before it is quoted, and the connections are closed once the last table is done.
 */
package first;

import com.borland.dx.sql.dataset.Database;

import java.awt.Frame;
import java.io.InputStreamReader;

import javax.swing.JDialog;

/**
 * All of the work happens inside the constructor: creating an instance runs the whole copy, start
 * to finish, in the calling thread before the new object is returned.
 */
public class copy_to_copy {
    InputStreamReader reader;
    String s = "", tmp = "";
    boolean eof=false;

    Database database_data_jds,database_data_my;
    /**
     * Numeric suffixes of the source and destination database names. The constructor sets them
     * before jbInit runs, and jbInit appends them to "acount" when it builds the two connection
     * URLs.
     */
    int from_acc=0,to_acc=0;
    /**
     * from_ names the database to read and to_ the database to write; for example new
     * copy_to_copy(3, 4) reads from acount3 and inserts into acount4.
     */
    public copy_to_copy(int from_, int to_){
     
    try {
      // Builds the wait dialog on a new, never shown Frame as its owner, titled "Please Wait". The
      // last constructor argument is passed as false.
      JDialog jd = new date_tools.please_wait(new Frame(), "Please Wait", false);
      jd.setVisible(true);
      // Paints the dialog's contents right away instead of waiting for a queued repaint, because
      // jbInit runs next in this same call and keeps the thread busy until the copy ends.
      jd.update(jd.getGraphics());
      from_acc=from_;
      to_acc=to_;
      // Must come after both fields are set, because jbInit reads from_acc and to_acc to build the
      // source and destination URLs.
      jbInit();
      // Reached when jbInit returns without throwing. Hiding the dialog and then disposing it
      // removes it from the screen and releases its window resources.
      jd.setVisible(false);
      jd.dispose();
     }
     catch (Exception ex) { 
        // Catches whatever escapes the dialog setup or jbInit, such as a missing driver class, a
        // failed connection or a failed close, and shows its message in a dialog with no parent.
        // Errors while copying a single table are caught inside jbInit and never reach this point.
        javax.swing.JOptionPane.showMessageDialog(null,ex.getMessage());;
      }
   }
   /**
    * Only assigns a new QueryDescriptor to qds, built from db, the SQL text qu and the flag true.
    * The method makes no other call on the data set.
    */
   void query(com.borland.dx.sql.dataset.QueryDataSet qds, com.borland.dx.sql.dataset.Database db,String qu)
   {
       qds.setQuery(new com.borland.dx.sql.dataset.QueryDescriptor(db,        qu, true));

   }

   // Copies every table of database "acount<from_acc>" into database "acount<to_acc>", row by row.
   private void jbInit() throws Exception {
   // One ResultSet variable serves every table in turn: each block below assigns it from a new
   // SELECT, walks it forward row by row, then closes it before the next block runs.
   java.sql.ResultSet rst=null;
          // Loads the MySQL driver class by name so DriverManager can find a driver for jdbc:mysql
          // URLs. If the class is missing, ClassNotFoundException leaves this method and reaches
          // the constructor's handler.
          Class.forName("com.mysql.jdbc.Driver");
          variables.pub_var.conn_rot = java.sql.DriverManager.getConnection("jdbc:mysql://"+
          variables.pub_var.Db_Server_name +":"+variables.pub_var.Db_port_no+"/acount"+from_acc, variables.pub_var.Db_username,
          variables.pub_var.Db_password);

          // Every SELECT in this method runs on this forward-only, updatable statement. Running a
          // new query on it replaces the previous result set, so the tables can only be read one
          // at a time, in the order the blocks appear.
          variables.pub_var.stmt_rot =   variables.pub_var.conn_rot.createStatement(java.sql.ResultSet.TYPE_FORWARD_ONLY,java.sql.ResultSet.CONCUR_UPDATABLE);



          // Builds the destination URL the same way but with to_acc, so to_acc = 4 connects to
          // acount4 with the same server, port and credentials.
          variables.pub_var.conn_data = java.sql.DriverManager.getConnection("jdbc:mysql://"+
          variables.pub_var.Db_Server_name +":"+variables.pub_var.Db_port_no+"/acount"+to_acc, variables.pub_var.Db_username,
          variables.pub_var.Db_password);

          // Every DELETE and INSERT that writes to the destination goes through this one
          // statement.
          variables.pub_var.stmt_data = variables.pub_var.conn_data.createStatement(java.sql.ResultSet.TYPE_FORWARD_ONLY,java.sql.ResultSet.CONCUR_UPDATABLE);

          // Progress counter printed to standard output for each row. It starts at 1 and is reset
          // before every table, so the printed number is the 1-based position of the row now being
          // copied within the current table.
          int contor=1;
          // Holds the SQL text of the INSERT for the current row; it is rebuilt from scratch for
          // every row.
          String temp="";

              // A failure anywhere in this table, such as a missing table or column or an INSERT
              // the destination rejects, shows the message and skips the rest of the table. Rows
              // already inserted stay in place, and the method moves on to the next table.
              try{
                 // Reads every column of hesab with no ORDER BY, so rows are inserted in whatever
                 // order the server returns them.
                 rst=variables.pub_var.stmt_rot.executeQuery("select * from hesab ");
                  while(rst.next())
                  {
                        System.out.println(" Hesab = "+contor);
                        // Integer columns come from getInt and decimals from getFloat and are
                        // written unquoted. Both getters return 0 for SQL NULL, so a null mojodi
                        // arrives as 0.0. Text columns go through nz and are wrapped in single
                        // quotes, so a null name is written as ''.
                        temp="insert into hesab( kol,moin,taf,name,mojodi,vahed,kharid,forosh,adr,tel,fax,goroh,ostan,shahr,for_code,for_name) "+
                          "values( "+rst.getInt("kol")+","+rst.getInt("moin")+","+rst.getInt("taf")+",'"+
                          nz(rst.getString("name"))+"',"+rst.getFloat("mojodi")+",'"+nz(rst.getString("vahed"))+"',"+rst.getFloat("kharid")+","+
                          rst.getFloat("forosh")+",'"+nz(rst.getString("adr"))+"','"+nz(rst.getString("tel"))+"','"+nz(rst.getString("fax"))+"',"+
                          rst.getInt("goroh")+",'"+nz(rst.getString("ostan"))+"','"+nz(rst.getString("shahr"))+"',"+rst.getInt("for_code")+",'"+
                          nz(rst.getString("for_name"))+"')";

                          // The connection's auto-commit mode is not changed anywhere in this
                          // method, so under the JDBC default each INSERT is committed as soon as
                          // it runs.
                          variables.pub_var.stmt_data.execute(temp);
                          contor++;
                  }
                  rst.close();
                 }
                 catch(Exception e){javax.swing.JOptionPane.showMessageDialog(null,e.getMessage());}


          // The counter and the SQL buffer are reset so the next table's progress lines start
          // again at 1.
          contor=1;
          temp="";

              try{

                 // Empties the destination's parameters table before copying into it. Every other
                 // table in this method gets its rows added on top of whatever the destination
                 // already holds.
                 variables.pub_var.stmt_data.execute("delete from parameters");

                 // Each source row of parameters becomes one new destination row, so after the
                 // DELETE above the destination ends up with exactly the source's rows, in read
                 // order.
                 rst=variables.pub_var.stmt_rot.executeQuery("select * from parameters ");

                  while(rst.next())
                  {
                        System.out.println(" parameters = "+contor);
                        // noe_fi and format_forosh are written as plain integers. The four flag
                        // columns are read with getBoolean and written as 1 for true and 0 for
                        // false, so a SQL NULL flag becomes 0. Every other column is quoted text
                        // passed through nz.
                        temp="insert into parameters(kalaha,asnad_dar,asnad_par,nazd_bank,bank,chk_bar,sandogh,"+
                        "takhfif_kh,takhfif_fo,noe_fi,format_forosh,vasete,avarez,dar_avarez,dar_sod,sodor_sanad,"+
                        "multy_anbar,tolid_sanaty,form_sanad,hazine_hogog,ashkhas,kala_varedat,aval_dore,kol_ha,kala_goshayesh) "+

                        "  values( '"+nz(rst.getString("kalaha"))+"','"+nz(rst.getString("asnad_dar"))+"','"+
                        nz(rst.getString("asnad_par"))+"','"+nz(rst.getString("nazd_bank"))+"','"+
                        nz(rst.getString("bank"))+"','"+nz(rst.getString("chk_bar"))+"','"+
                        nz(rst.getString("sandogh"))+"','"+nz(rst.getString("takhfif_kh"))+"','"+
                        nz(rst.getString("takhfif_fo"))+"',"+
                        rst.getInt("noe_fi")+","+rst.getInt("format_forosh")+",'"+nz(rst.getString("vasete"))+"','"+
                        nz(rst.getString("avarez"))+"','"+nz(rst.getString("dar_avarez"))+"','"+
                        nz(rst.getString("dar_sod"))+"',"+(rst.getBoolean("sodor_sanad")?1:0)+","+
                        (rst.getBoolean("multy_anbar")?1:0)+","+(rst.getBoolean("tolid_sanaty")?1:0)+","+(rst.getBoolean("form_sanad")?1:0)+",'"+
                        nz(rst.getString("hazine_hogog"))+"','"+nz(rst.getString("ashkhas"))+"','"+
                        nz(rst.getString("kala_varedat"))+"','"+nz(rst.getString("aval_dore"))+"','"+
                        nz(rst.getString("kol_ha"))+ "','"+nz(rst.getString("kala_goshayesh"))+"')";

                        // A row that fails here ends the copy of parameters. The rows inserted up
                        // to that point stay in the table that was just emptied.
                        variables.pub_var.stmt_data.execute(temp);
                        contor++;
                  }
                  rst.close();
                 }
                 catch(Exception e){javax.swing.JOptionPane.showMessageDialog(null,e.getMessage());}


          contor=1;
          temp="";

            // One code_pars instance is created before the asnad loop and reused for every row.
            date_tools.code_pars cp =new date_tools.code_pars();

              try{
                 // Unlike the other tables, asnad is read with an explicit column list. upd is
                 // selected but is not part of the INSERT below.
                 rst=variables.pub_var.stmt_rot.executeQuery("select "+
                  " sanadno , articlno , tarykh , mab_bes , mab_bed , hesabno ,  lock_snd , tike ,  upd , sharh"+
                  "   from asnad ");
                  while(rst.next())
                  {
                        System.out.println(" asnad = "+contor);

                        // Runs once per row with that row's hesabno, just before the INSERT string
                        // is built. The INSERT reads variables.pub_var.name_hesab, kol_nam,
                        // moin_nam and taf_nam right after this call, so those values reflect
                        // whatever state the call leaves for this row.
                        cp.standard_check_name(rst.getString("hesabno"));

                        // mab_bes and mab_bed come from getBigDecimal, which returns null for SQL
                        // NULL. Concatenation turns that null into the unquoted word null, which
                        // the database reads as NULL. The empty ("") pieces add nothing to the
                        // text. tike becomes pub_var.tick plus one space when the trimmed source
                        // value is non-empty, and two spaces otherwise. Single quotes are removed
                        // from sharh, so a value it's is written as its and does not end the
                        // literal early.
                        temp="insert into asnad (sanadno ,articlno , tarykh , mab_bes , mab_bed , hesabno , hes_name ,"+
                        " kol_name ,  moin_name , taf_name , lock_snd , tike , sharh ) "+
                        " values( "+rst.getInt("sanadno")+","+("")+rst.getFloat("articlno")+",'"+nz(rst.getString("tarykh"))+
                        "',"+("")+rst.getBigDecimal("mab_bes")+","+("")+rst.getBigDecimal("mab_bed")+","+
                        ("'")+nz(rst.getString("hesabno"))+"',"+
                        ("'")+variables.pub_var.name_hesab+"',"+
                        "'"+variables.pub_var.kol_nam+"',"+
                        "'"+variables.pub_var.moin_nam+"',"+
                        "'"+variables.pub_var.taf_nam+"',"+

                        "'"+nz(rst.getString("lock_snd"))+"',"+
                        ("'")+(nz(rst.getString("tike")).trim().length()!=0?variables.pub_var.tick+" ":"  ")+"',"+
                        ("'")+nz(rst.getString("sharh")).replace("'","")+"')";

                        // The destination's hes_name and the kol_name, moin_name and taf_name
                        // columns receive the shared name values, not columns read from the source
                        // row.
                        variables.pub_var.stmt_data.execute(temp);
                        contor++;
                  }
                  rst.close();
                 }
                 catch(Exception e){javax.swing.JOptionPane.showMessageDialog(null,e.getMessage());}


          contor=1;
          temp="";

              try{
                 // daryaft is copied column for column from SELECT *. The INSERT lists its target
                 // columns explicitly, so the destination's column order does not matter, but each
                 // value must stay in the same position as its column name.
                 rst=variables.pub_var.stmt_rot.executeQuery("select "+
                  " * "+
                  "   from daryaft ");
                  while(rst.next())
                  {
                        System.out.println(" Daryaft= "+contor);
                        // Numeric identifiers such as sanad_san, factno, vaziat_cod and radif go
                        // through getInt, so NULL becomes 0. sh_check and mablagh go through
                        // getBigDecimal, so NULL becomes NULL. All remaining columns, including
                        // the dates factdate, sodor and sarresid, are copied as quoted text, and
                        // NULL becomes ''.
                        temp="insert into daryaft( sanad_san, sanad_nazd, sanad_bank, sanad_bar, sanad_mar, sanad_kha,"+
                        "factno, factdate, vaziat_cod, vaziat, radif, sader_code, sader_name, sodor, "+
                        "sarresid, sandogh_code,sandogh_name,daryaft_code,daryaft_name,kharj_code,kharj_name,"+
                        "nazd_code,nazd_name,barg_code,barg_name,bank_code,bank_name,hesab_no,sh_check,"+
                        "name_bank,mablagh,sharh,ostan,shahrestan ,chap ) "+

                        " values( "+rst.getInt("sanad_san")+""+","+rst.getInt("sanad_nazd")+""+","+
                        rst.getInt("sanad_bank")+""+","+rst.getInt("sanad_bar")+""+","+
                        rst.getInt("sanad_mar")+""+","+rst.getInt("sanad_kha")+""+","+
                        rst.getInt("factno")+""+","+("'")+nz(rst.getString("factdate"))+("'")+","+rst.getInt("vaziat_cod")+""+","+("'")+
                        nz(rst.getString("vaziat"))+("'")+","+rst.getInt("radif")+""+","+("'")+
                        nz(rst.getString("sader_code"))+("'")+","+("'")+nz(rst.getString("sader_name"))+("'")+","+("'")+
                        nz(rst.getString("sodor"))+("'")+","+("'")+nz(rst.getString("sarresid"))+("'")+","+
                        ("'")+nz(rst.getString("sandogh_code"))+("'")+","+("'")+nz(rst.getString("sandogh_name"))+("'")+","+
                        ("'")+nz(rst.getString("daryaft_code"))+("'")+","+("'")+nz(rst.getString("daryaft_name"))+("'")+","+
                        ("'")+nz(rst.getString("kharj_code"))+("'")+","+("'")+nz(rst.getString("kharj_name"))+("'")+","+
                        ("'")+nz(rst.getString("nazd_code"))+("'")+","+("'")+nz(rst.getString("nazd_name"))+("'")+","+
                        ("'")+nz(rst.getString("barg_code"))+("'")+","+("'")+nz(rst.getString("barg_name"))+("'")+","+
                        ("'")+nz(rst.getString("bank_code"))+("'")+","+("'")+nz(rst.getString("bank_name"))+("'")+","+
                        ("'")+nz(rst.getString("hesab_no"))+("'")+","+rst.getBigDecimal("sh_check")+""+","+
                        ("'")+nz(rst.getString("name_bank"))+("'")+","+rst.getBigDecimal("mablagh")+""+","+
                        ("'")+nz(rst.getString("sharh"))+("'")+","+
                        ("'")+nz(rst.getString("ostan"))+("'")+","+("'")+nz(rst.getString("shahrestan"))+("'")+","+
                        ("'")+nz(rst.getString("chap"))+("')");



                        variables.pub_var.stmt_data.execute(temp);
                        contor++;
                  }
                  rst.close();
                 }
                 catch(Exception e){javax.swing.JOptionPane.showMessageDialog(null,e.getMessage());}


          contor=1;
          temp="";

              try{
                 // pardakht is read with SELECT * and written with an explicit list of target
                 // columns.
                 rst=variables.pub_var.stmt_rot.executeQuery("select "+
                  " *  "+
                  "  from  pardakht ");
                  while(rst.next())
                  {
                        System.out.println(" pardakht = "+contor);
                        // daste and the sanad and radif numbers are integers, while sh_check and
                        // mablagh are BigDecimal values that keep NULL. tike is tested by its
                        // trimmed length: if longer than one character, it passes through
                        // pub_var.substr with arguments 1 and 1; otherwise the nz value is written
                        // unchanged and untrimmed.
                        temp="insert into pardakht"+
                        "(sanad_san , sanad_bank , vaziat_cod, vaziat, radif, girandeh_code, "+
                        "girandeh_name, sodor, sarresid, factdate, pardakht_code, pardakht_name, "+
                        "bank_code, bank_name, hesab_no, daste, sh_check, mablagh, sharh, tike, tagir ) "+
                        " values( "+rst.getInt("sanad_san")+""+","+rst.getInt("sanad_bank")+""+","+
                        rst.getInt("vaziat_cod")+""+","+("'")+nz(rst.getString("vaziat"))+("'")+","+
                        rst.getInt("radif")+""+","+("'")+nz(rst.getString("girandeh_code"))+("'")+","+
                        ("'")+nz(rst.getString("girandeh_name"))+("'")+","+("'")+nz(rst.getString("sodor"))+("'")+","+
                        ("'")+nz(rst.getString("sarresid"))+("'")+","+("'")+nz(rst.getString("factdate"))+("'")+","+
                        ("'")+nz(rst.getString("pardakht_code"))+("'")+","+("'")+nz(rst.getString("pardakht_name"))+("'")+","+
                        ("'")+nz(rst.getString("bank_code"))+("'")+","+("'")+nz(rst.getString("bank_name"))+("'")+","+
                        ("'")+nz(rst.getString("hesab_no"))+("'")+","+rst.getInt("daste")+""+","+
                        rst.getBigDecimal("sh_check")+""+","+rst.getBigDecimal("mablagh")+""+","+
                        ("'")+nz(rst.getString("sharh"))+("'")+","+
                        ("'")+(nz(rst.getString("tike")).trim().length()>1?
                        variables.pub_var.substr(nz(rst.getString("tike")),1,1):
                        nz(rst.getString("tike")))+("'")+","+
                        ("'")+nz(rst.getString("tagir"))+("'")+")";



                        variables.pub_var.stmt_data.execute(temp);
                        contor++;
                  }
                  rst.close();
                 }
                 catch(Exception e){javax.swing.JOptionPane.showMessageDialog(null,e.getMessage());}


          contor=1;
          temp="";

              try{
                 // zemanat is read with SELECT * and written with an explicit list of target
                 // columns.
                 rst=variables.pub_var.stmt_rot.executeQuery("select "+
                  " *  "+
                  "  from  zemanat ");
                  while(rst.next())
                  {
                        System.out.println(" zemanat "+contor);
                        // The five sanad numbers, radif and vaziat_cod are integers, so NULL
                        // becomes 0. mablagh, mab_pish, mab_tasv, mab_jarime, karmozd, tambr,
                        // safte and mab1 are BigDecimal, so NULL stays NULL. The dates sarresid
                        // and tarykh1 and the code and name pairs are quoted text.
                        temp="insert into zemanat(" +
                         " sanad_pish, sanad_haz,sanad_tas,sanad_tam,sanad_jar,radif,sarresid,vaziat_cod,vaziat,"+
                        "zem_no,zem_code,zem_name,kala_code,kala_name,bank_code,bank_name,"+
                        "tarkhis_code,tarkhis_name,mablagh,mab_pish,mab_tasv,mab_jarime,karmozd,tambr,"+
                        "safte, tarykh1, mab1 ) "+
                        " values( "+rst.getInt("sanad_pish")+""+","+rst.getInt("sanad_haz")+""+","+
                        rst.getInt("sanad_tas")+""+","+rst.getInt("sanad_tam")+""+","+
                        rst.getInt("sanad_jar")+""+","+rst.getInt("radif")+""+","+("'")+
                        nz(rst.getString("sarresid"))+("'")+","+rst.getInt("vaziat_cod")+""+","+("'")+
                        nz(rst.getString("vaziat"))+("'")+","+("'")+nz(rst.getString("zem_no"))+("'")+","+
                        ("'")+nz(rst.getString("zem_code"))+("'")+","+("'")+nz(rst.getString("zem_name"))+("'")+","+
                        ("'")+nz(rst.getString("kala_code"))+("'")+","+("'")+nz(rst.getString("kala_name"))+("'")+","+
                        ("'")+nz(rst.getString("bank_code"))+("'")+","+
                        ("'")+nz(rst.getString("bank_name"))+("'")+","+
                        ("'")+nz(rst.getString("tarkhis_code"))+("'")+","+
                        ("'")+nz(rst.getString("tarkhis_name"))+("'")+","+
                        rst.getBigDecimal("mablagh")+""+","+rst.getBigDecimal("mab_pish")+""+","+
                        rst.getBigDecimal("mab_tasv")+""+","+rst.getBigDecimal("mab_jarime")+""+","+
                        rst.getBigDecimal("karmozd")+""+","+rst.getBigDecimal("tambr")+""+","+
                        rst.getBigDecimal("safte")+""+","+("'")+nz(rst.getString("tarykh1"))+("'")+","+
                        rst.getBigDecimal("mab1")+")";


                        variables.pub_var.stmt_data.execute(temp);
                        contor++;
                  }
                  rst.close();
                 }
                 catch(Exception e){javax.swing.JOptionPane.showMessageDialog(null,e.getMessage());}


          contor=1;
          temp="";

              try{
                 // forosh is read with SELECT * and written with an explicit list of target
                 // columns, including ofactno and four delivery fields that the bforosh, kharid
                 // and bkharid blocks leave out.
                 rst=variables.pub_var.stmt_rot.executeQuery("select "+
                  " *  "+
                  "  from  forosh ");
                  while(rst.next())
                  {
                        System.out.println(" forosh = "+contor);
                        // Quantities and amounts such as tedad, fi, mablagh, avarez, takhfif,
                        // tot_mab and ojrat are BigDecimal, so NULL stays NULL. Flags and codes
                        // such as dar_avarez, dar_takhfif, bon_code, mount_chk and party are
                        // getInt, so NULL becomes 0. haml_tavasot and barbari are trimmed, and if
                        // longer than 20 characters they pass through pub_var.substr(value, 1,
                        // 20). maghsad has the same treatment with a limit of 30. For example, a
                        // 25-character trimmed barbari takes the substr path, while a 12-character
                        // one is written trimmed.
                        temp="insert into forosh(" +
                        " factno,ofactno,sanadno, new_san,factdate, saheb_hes, saheb_nam, visit_hes, "+
                        "visit_nam, kala_hes, kala_nam, tedad, fi, mablagh, bon_code, bon_name, "+
                        "haml_shod, haml_nash, cash, dar_avarez, avarez, dar_takhfif, takhfif ,"+
                        "tot_mab, tot_ted,  havale, mohlat, mount_chk, "+
                        "tasv_date,tasv_mab, tasv, noe_factor, party ,"+
                        "haml_tavasot,  barbari, ojrat, maghsad ) "+
                        " values( "+rst.getInt("factno")+""+","+rst.getInt("ofactno")+""+","+
                        rst.getInt("sanadno")+""+","+rst.getInt("new_san")+""+","+("'")+
                        nz(rst.getString("factdate"))+("'")+","+ ("'")+nz(rst.getString("saheb_hes"))+("'")+","+
                        ("'")+nz(rst.getString("saheb_nam"))+("'")+","+("'")+nz(rst.getString("visit_hes"))+("'")+","+
                        ("'")+nz(rst.getString("visit_nam"))+("'")+","+("'")+nz(rst.getString("kala_hes"))+("'")+","+
                        ("'")+nz(rst.getString("kala_nam"))+("'")+","+rst.getBigDecimal("tedad")+""+","+
                        rst.getBigDecimal("fi")+""+","+rst.getBigDecimal("mablagh")+""+","+
                        rst.getInt("bon_code")+""+","+("'")+nz(rst.getString("bon_name"))+("'")+","+
                        rst.getBigDecimal("haml_shod")+""+","+rst.getBigDecimal("haml_nash")+""+","+
                        rst.getBigDecimal("cash")+""+","+rst.getInt("dar_avarez")+""+","+
                        rst.getBigDecimal("avarez")+""+","+rst.getInt("dar_takhfif")+""+","+
                        rst.getBigDecimal("takhfif")+""+","+rst.getBigDecimal("tot_mab")+""+","+
                        rst.getBigDecimal("tot_ted")+""+","+
                        ("'")+nz(rst.getString("havale"))+("'")+","+("'")+nz(rst.getString("mohlat"))+("'")+","+
                        rst.getInt("mount_chk")+""+","+("'")+
                        nz(rst.getString("tasv_date"))+("'")+","+
                        rst.getBigDecimal("tasv_mab")+""+","+("'")+nz(rst.getString("tasv"))+("'")+","+
                        ("'")+nz(rst.getString("noe_factor"))+("'")+","+rst.getInt("party")+""+","+
                        ("'")+(nz(rst.getString("haml_tavasot")).trim().length()>20?
                                variables.pub_var.substr(nz(rst.getString("haml_tavasot")).trim(),1,20):
                                nz(rst.getString("haml_tavasot")).trim())+("'")+","+
                        ("'")+(nz(rst.getString("barbari")).trim().length()>20?
                                variables.pub_var.substr(nz(rst.getString("barbari")).trim(),1,20):
                                nz(rst.getString("barbari")).trim())+("'")+","+
                        rst.getBigDecimal("ojrat")+""+","+
                        ("'")+(nz(rst.getString("maghsad")).trim().length()>30?
                                variables.pub_var.substr(nz(rst.getString("maghsad")).trim(),1,30):
                                nz(rst.getString("maghsad")).trim())+("'")+")";


                        variables.pub_var.stmt_data.execute(temp);
                        contor++;
                  }
                  rst.close();
                 }
                 catch(Exception e){javax.swing.JOptionPane.showMessageDialog(null,e.getMessage());}


          contor=1;
          temp="";

              try{
                 // bforosh is read with SELECT * and written with an explicit list of target
                 // columns.
                 rst=variables.pub_var.stmt_rot.executeQuery("select "+
                  " *  "+
                  "  from  bforosh ");

                  while(rst.next())
                  {
                        System.out.println(" bforosh "+contor);
                        // Built exactly like the forosh row, with the same types and quoting, but
                        // stops at party: haml_tavasot, barbari, ojrat and maghsad are not copied.
                        temp="insert into bforosh(" +
                        " factno,ofactno,sanadno, new_san,factdate, saheb_hes, saheb_nam, visit_hes, "+
                        "visit_nam, kala_hes, kala_nam, tedad, fi, mablagh, bon_code, bon_name, "+
                        "haml_shod, haml_nash, cash, dar_avarez, avarez, dar_takhfif, takhfif, "+
                        "tot_mab, tot_ted,  havale, mohlat, mount_chk, "+
                        "tasv_date,tasv_mab, tasv, noe_factor, party ) "+
                        " values( "+rst.getInt("factno")+""+","+rst.getInt("ofactno")+""+","+
                        rst.getInt("sanadno")+""+","+rst.getInt("new_san")+""+","+("'")+
                        nz(rst.getString("factdate"))+("'")+","+ ("'")+nz(rst.getString("saheb_hes"))+("'")+","+
                        ("'")+nz(rst.getString("saheb_nam"))+("'")+","+("'")+nz(rst.getString("visit_hes"))+("'")+","+
                        ("'")+nz(rst.getString("visit_nam"))+("'")+","+("'")+nz(rst.getString("kala_hes"))+("'")+","+
                        ("'")+nz(rst.getString("kala_nam"))+("'")+","+rst.getBigDecimal("tedad")+""+","+
                        rst.getBigDecimal("fi")+""+","+rst.getBigDecimal("mablagh")+""+","+
                        rst.getInt("bon_code")+""+","+("'")+nz(rst.getString("bon_name"))+("'")+","+
                        rst.getBigDecimal("haml_shod")+""+","+rst.getBigDecimal("haml_nash")+""+","+
                        rst.getBigDecimal("cash")+""+","+rst.getInt("dar_avarez")+""+","+
                        rst.getBigDecimal("avarez")+""+","+rst.getInt("dar_takhfif")+""+","+
                        rst.getBigDecimal("takhfif")+""+","+rst.getBigDecimal("tot_mab")+""+","+
                        rst.getBigDecimal("tot_ted")+""+","+
                        ("'")+nz(rst.getString("havale"))+("'")+","+("'")+nz(rst.getString("mohlat"))+("'")+","+
                        rst.getInt("mount_chk")+""+","+("'")+
                        nz(rst.getString("tasv_date"))+("'")+","+
                        rst.getBigDecimal("tasv_mab")+""+","+("'")+nz(rst.getString("tasv"))+("'")+","+
                        ("'")+nz(rst.getString("noe_factor"))+("'")+","+rst.getInt("party")+")";


                        variables.pub_var.stmt_data.execute(temp);
                        contor++;
                  }
                  rst.close();
                 }
                 catch(Exception e){javax.swing.JOptionPane.showMessageDialog(null,e.getMessage());}


          contor=1;
          temp="";

              try{
                 // kharid is read with SELECT * and written with an explicit list of target
                 // columns.
                 rst=variables.pub_var.stmt_rot.executeQuery("select "+
                  " *  "+
                  "  from  kharid ");

                  while(rst.next())
                  {
                        System.out.println(" Kharid "+contor);
                        // Uses the same column set as bforosh minus ofactno, so the values list
                        // starts factno, sanadno, new_san. The typing is unchanged: BigDecimal
                        // amounts keep NULL, getInt codes turn NULL into 0, and text is quoted
                        // after nz.
                        temp="insert into kharid(" +
                        " factno,sanadno, new_san,factdate, saheb_hes, saheb_nam, visit_hes, "+
                        "visit_nam, kala_hes, kala_nam, tedad, fi, mablagh, bon_code, bon_name, "+
                        "haml_shod, haml_nash, cash, dar_avarez, avarez, dar_takhfif, "+
                        "takhfif, tot_mab, tot_ted,  havale, mohlat, mount_chk,"+
                        " tasv_date,tasv_mab, tasv, noe_factor, party ) "+
                        " values( "+rst.getInt("factno")+""+","+rst.getInt("sanadno")+""+","+
                        rst.getInt("new_san")+""+","+("'")+nz(rst.getString("factdate"))+("'")+","+
                        ("'")+nz(rst.getString("saheb_hes"))+("'")+","+("'")+nz(rst.getString("saheb_nam"))+("'")+","+
                        ("'")+nz(rst.getString("visit_hes"))+("'")+","+("'")+nz(rst.getString("visit_nam"))+("'")+","+
                        ("'")+nz(rst.getString("kala_hes"))+("'")+","+("'")+nz(rst.getString("kala_nam"))+("'")+","+
                        rst.getBigDecimal("tedad")+""+","+rst.getBigDecimal("fi")+""+","+
                        rst.getBigDecimal("mablagh")+""+","+rst.getInt("bon_code")+""+","+
                        ("'")+nz(rst.getString("bon_name"))+("'")+","+rst.getBigDecimal("haml_shod")+""+","+
                        rst.getBigDecimal("haml_nash")+""+","+rst.getBigDecimal("cash")+""+","+
                        rst.getInt("dar_avarez")+""+","+rst.getBigDecimal("avarez")+""+","+
                        rst.getInt("dar_takhfif")+""+","+rst.getBigDecimal("takhfif")+""+","+
                        rst.getBigDecimal("tot_mab")+""+","+
                        rst.getBigDecimal("tot_ted")+""+","+
                        ("'")+nz(rst.getString("havale"))+("'")+","+("'")+nz(rst.getString("mohlat"))+("'")+","+
                        rst.getInt("mount_chk")+""+","+("'")+
                        nz(rst.getString("tasv_date"))+("'")+","+
                        rst.getBigDecimal("tasv_mab")+""+","+("'")+nz(rst.getString("tasv"))+("'")+","+
                        ("'")+nz(rst.getString("noe_factor"))+("'")+","+rst.getInt("party")+")";


                        variables.pub_var.stmt_data.execute(temp);
                        contor++;
                  }
                  rst.close();
                 }
                 catch(Exception e){javax.swing.JOptionPane.showMessageDialog(null,e.getMessage());}


          contor=1;
          temp="";

              try{
                 // bkharid is read with SELECT * and written with an explicit list of target
                 // columns.
                 rst=variables.pub_var.stmt_rot.executeQuery("select "+
                  " *  "+
                  "  from  bkharid ");

                  while(rst.next())
                  {
                        System.out.println(" B Kharid = "+contor);
                        // The string is built the same way as the kharid INSERT, with the same
                        // columns, order and typing; only the source and target table name differ.
                        temp="insert into bkharid(" +
                        " factno,sanadno, new_san,factdate, saheb_hes, saheb_nam, visit_hes, "+
                        "visit_nam, kala_hes, kala_nam, tedad, fi, mablagh, bon_code, bon_name, "+
                        "haml_shod, haml_nash, cash, dar_avarez, avarez, dar_takhfif, "+
                        "takhfif, tot_mab, tot_ted,  havale, mohlat, mount_chk,"+
                        " tasv_date,tasv_mab, tasv, noe_factor, party ) "+
                        " values( "+rst.getInt("factno")+""+","+rst.getInt("sanadno")+""+","+
                        rst.getInt("new_san")+""+","+("'")+nz(rst.getString("factdate"))+("'")+","+
                        ("'")+nz(rst.getString("saheb_hes"))+("'")+","+("'")+nz(rst.getString("saheb_nam"))+("'")+","+
                        ("'")+nz(rst.getString("visit_hes"))+("'")+","+("'")+nz(rst.getString("visit_nam"))+("'")+","+
                        ("'")+nz(rst.getString("kala_hes"))+("'")+","+("'")+nz(rst.getString("kala_nam"))+("'")+","+
                        rst.getBigDecimal("tedad")+""+","+rst.getBigDecimal("fi")+""+","+
                        rst.getBigDecimal("mablagh")+""+","+rst.getInt("bon_code")+""+","+
                        ("'")+nz(rst.getString("bon_name"))+("'")+","+rst.getBigDecimal("haml_shod")+""+","+
                        rst.getBigDecimal("haml_nash")+""+","+rst.getBigDecimal("cash")+""+","+
                        rst.getInt("dar_avarez")+""+","+rst.getBigDecimal("avarez")+""+","+
                        rst.getInt("dar_takhfif")+""+","+rst.getBigDecimal("takhfif")+""+","+
                        rst.getBigDecimal("tot_mab")+""+","+
                        rst.getBigDecimal("tot_ted")+""+","+
                        ("'")+nz(rst.getString("havale"))+("'")+","+("'")+nz(rst.getString("mohlat"))+("'")+","+
                        rst.getInt("mount_chk")+""+","+("'")+
                        nz(rst.getString("tasv_date"))+("'")+","+
                        rst.getBigDecimal("tasv_mab")+""+","+("'")+nz(rst.getString("tasv"))+("'")+","+
                        ("'")+nz(rst.getString("noe_factor"))+("'")+","+rst.getInt("party")+")";


                        variables.pub_var.stmt_data.execute(temp);
                        contor++;
                  }
                  rst.close();
                 }
                 catch(Exception e){javax.swing.JOptionPane.showMessageDialog(null,e.getMessage());}

          contor=1;
          temp="";

              try{
                 // kharid_kha is read with SELECT * and written with an explicit list of target
                 // columns.
                 rst=variables.pub_var.stmt_rot.executeQuery("select "+
                  " *  "+
                  "  from  kharid_kha ");

                  while(rst.next())
                  {
                        System.out.println(" Kharid_kha = "+contor);
                        // meghdar and vahed are copied as quoted text, while tedad, arzi, riyal,
                        // fi_tarkhis and tarkhis are BigDecimal values written unquoted, so NULL
                        // stays NULL. factno, sanadno and bon_code are integers, so NULL becomes
                        // 0. Country, City, Departure and Contin keep their capitalised names
                        // because getString looks columns up by that label.
                        temp="insert into kharid_kha(" +
                        " factno,sanadno,factdate,saheb_hes,saheb_nam,good_hes,good_nam,meghdar,"+
                        "vahed,arzi,noe_arz,riyal,par_date,Country,City,Departure,arrival,be_bandar,"+
                        "fact_no,Contin,fi_tarkhis,tarkhis,seltetor,kala_hes,kala_nam,tedad,bon_code,bon_name ) "+
                        " values( "+rst.getInt("factno")+""+","+rst.getInt("sanadno")+""+","+("'")+
                        nz(rst.getString("factdate"))+("'")+","+("'")+nz(rst.getString("saheb_hes"))+("'")+","+
                        ("'")+nz(rst.getString("saheb_nam"))+("'")+","+("'")+nz(rst.getString("good_hes"))+("'")+","+
                        ("'")+nz(rst.getString("good_nam"))+("'")+","+("'")+nz(rst.getString("meghdar"))+("'")+","+
                        ("'")+nz(rst.getString("vahed"))+("'")+","+rst.getBigDecimal("arzi")+""+","+
                        ("'")+nz(rst.getString("noe_arz"))+("'")+","+rst.getBigDecimal("riyal")+""+","+
                        ("'")+nz(rst.getString("par_date"))+("'")+","+("'")+nz(rst.getString("Country"))+("'")+","+
                        ("'")+nz(rst.getString("City"))+("'")+","+("'")+nz(rst.getString("Departure"))+("'")+","+
                        ("'")+nz(rst.getString("arrival"))+("'")+","+("'")+nz(rst.getString("be_bandar"))+("'")+","+
                        ("'")+nz(rst.getString("fact_no"))+("'")+","+("'")+nz(rst.getString("Contin"))+("'")+","+
                        rst.getBigDecimal("fi_tarkhis")+""+","+rst.getBigDecimal("tarkhis")+""+","+
                        ("'")+nz(rst.getString("seltetor"))+("'")+","+("'")+nz(rst.getString("kala_hes"))+("'")+","+
                        ("'")+nz(rst.getString("kala_nam"))+("'")+","+rst.getBigDecimal("tedad")+""+","+
                        rst.getInt("bon_code")+""+","+
                        ("'")+nz(rst.getString("bon_name"))+("'")+")";


                        variables.pub_var.stmt_data.execute(temp);
                        contor++;
                  }
                  rst.close();
                 }
                 catch(Exception e){javax.swing.JOptionPane.showMessageDialog(null,e.getMessage());}


          contor=1;
          temp="";

              try{
                 // enteghal is read with SELECT * and written with an explicit list of target
                 // columns.
                 rst=variables.pub_var.stmt_rot.executeQuery("select "+
                  " *  "+
                  "  from  enteghal ");

                  while(rst.next())
                  {
                        System.out.println(" Enteghal =  "+contor);
                        // The az_ and be_ pairs are each copied as a quoted account and name plus
                        // an integer bon code and a quoted bon name. sanad_kala, sanad_hazine and
                        // san_bon are integers. mab_hazine, tedad, fi, mablagh, tot_ted, tot_mab,
                        // paskeraye and kharj are BigDecimal values written unquoted.
                        temp="insert into enteghal(" +
                        " factno,factdate,sanad_kala,tik,sanad_hazine,mab_hazine,az_hes,az_nam,"+
                        "az_bon_code,az_bon_name,be_hes,be_nam,be_bon_code,be_bon_name,tedad,fi,"+
                        "mablagh,tot_ted,tot_mab,tasv,hes_bon,paskeraye,kharj,san_bon ) "+
                        " values( "+rst.getInt("factno")+""+","+("'")+nz(rst.getString("factdate"))+("'")+","+
                        rst.getInt("sanad_kala")+""+","+("'")+nz(rst.getString("tik"))+("'")+","+
                        rst.getInt("sanad_hazine")+""+","+rst.getBigDecimal("mab_hazine")+""+","+
                        ("'")+nz(rst.getString("az_hes"))+("'")+","+("'")+nz(rst.getString("az_nam"))+("'")+","+
                        rst.getInt("az_bon_code")+""+","+("'")+nz(rst.getString("az_bon_name"))+("'")+","+
                        ("'")+nz(rst.getString("be_hes"))+("'")+","+("'")+nz(rst.getString("be_nam"))+("'")+","+
                        rst.getInt("be_bon_code")+""+","+("'")+nz(rst.getString("be_bon_name"))+("'")+","+
                        rst.getBigDecimal("tedad")+""+","+rst.getBigDecimal("fi")+""+","+rst.getBigDecimal("mablagh")+""+","+
                        rst.getBigDecimal("tot_ted")+""+","+rst.getBigDecimal("tot_mab")+""+","+
                        ("'")+nz(rst.getString("tasv"))+("'")+","+("'")+nz(rst.getString("hes_bon"))+("'")+","+
                        rst.getBigDecimal("paskeraye")+""+","+rst.getBigDecimal("kharj")+""+","+
                        rst.getInt("san_bon")+")";


                        variables.pub_var.stmt_data.execute(temp);
                        contor++;
                  }
                  rst.close();
                 }
                 catch(Exception e){javax.swing.JOptionPane.showMessageDialog(null,e.getMessage());}


          contor=1;
          temp="";

              try{
                 // moj_bon has six columns: two quoted text fields, the integer bon_code, a quoted
                 // bon_name, and BigDecimal tedad and fi.
                 rst=variables.pub_var.stmt_rot.executeQuery("select "+
                  " *  "+
                  "  from  moj_bon ");

                  while(rst.next())
                  {
                        System.out.println(" Moj_bon =  "+contor);
                        temp="insert into moj_bon("+
                        "  kala_hes,kala_name,bon_code,bon_name,tedad,fi ) "+
                        " values( "+("'")+nz(rst.getString("kala_hes"))+("'")+","+
                        ("'")+nz(rst.getString("kala_name"))+("'")+","+
                        rst.getInt("bon_code")+""+","+("'")+nz(rst.getString("bon_name"))+("'")+","+
                        rst.getBigDecimal("tedad")+""+","+rst.getBigDecimal("fi")+")";


                        variables.pub_var.stmt_data.execute(temp);
                        contor++;
                  }
                  rst.close();
                 }
                 catch(Exception e){javax.swing.JOptionPane.showMessageDialog(null,e.getMessage());}


          contor=1;
          temp="";

              try{
                 // bank copies an integer code and a quoted name. A NULL code is written as 0
                 // because getInt returns 0 for it.
                 rst=variables.pub_var.stmt_rot.executeQuery("select "+
                  " *  "+
                  "  from  bank ");

                  while(rst.next())
                  {
                        System.out.println(" Bank =  "+contor);
                        temp="insert into bank(  code,name ) "+
                        " values( "+rst.getInt("code")+""+","+("'")+nz(rst.getString("name"))+("'")+")";


                        variables.pub_var.stmt_data.execute(temp);
                        contor++;
                  }
                  rst.close();
                 }
                 catch(Exception e){javax.swing.JOptionPane.showMessageDialog(null,e.getMessage());}


          contor=1;
          temp="";

              try{
                 // In cheq, radif is an integer, while current_no, last_no and first_no are read
                 // as BigDecimal and written unquoted, so NULL stays NULL. bank_nam, hesab_no and
                 // bank_cod are quoted text.
                 rst=variables.pub_var.stmt_rot.executeQuery("select "+
                  " *  "+
                  "  from  cheq ");

                  while(rst.next())
                  {
                        System.out.println(" Cheq =  "+contor);
                        temp="insert into cheq( radif,current_no,last_no,first_no,bank_nam,hesab_no,bank_cod  ) "+
                        " values( "+rst.getInt("radif")+""+","+rst.getBigDecimal("current_no")+""+","+
                        rst.getBigDecimal("last_no")+""+","+
                        rst.getBigDecimal("first_no")+""+","+("'")+nz(rst.getString("bank_nam"))+("'")+","+
                        ("'")+nz(rst.getString("hesab_no"))+("'")+","+("'")+nz(rst.getString("bank_cod"))+("')");


                        variables.pub_var.stmt_data.execute(temp);
                        contor++;
                  }
                  rst.close();
                 }
                 catch(Exception e){javax.swing.JOptionPane.showMessageDialog(null,e.getMessage());}


          contor=1;
          temp="";

              try{
                 // fal_name copies the same code and name pair as the bank block, with an integer
                 // code and quoted text for the name.
                 rst=variables.pub_var.stmt_rot.executeQuery("select "+
                  " *  "+
                  "  from  fal_name ");

                  while(rst.next())
                  {
                        System.out.println(" Fal_name = "+contor);
                        temp="insert into fal_name( code , name  ) "+
                        " values( "+rst.getInt("code")+""+","+("'")+nz(rst.getString("name"))+("')");


                        variables.pub_var.stmt_data.execute(temp);
                        contor++;
                  }
                  rst.close();
                 }
                 catch(Exception e){javax.swing.JOptionPane.showMessageDialog(null,e.getMessage());}


          contor=1;
          temp="";

              try{
                 // goroh_kala uses the same two-column copy of an integer code and a quoted name.
                 rst=variables.pub_var.stmt_rot.executeQuery("select "+
                  " *  "+
                  "  from  goroh_kala ");

                  while(rst.next())
                  {
                        System.out.println(" Goroh_kala =  "+contor);
                        temp="insert into goroh_kala( code , name  ) "+
                        " values( "+rst.getInt("code")+""+","+("'")+nz(rst.getString("name"))+("')");


                        variables.pub_var.stmt_data.execute(temp);
                        contor++;
                  }
                  rst.close();
                 }
                 catch(Exception e){javax.swing.JOptionPane.showMessageDialog(null,e.getMessage());}


          contor=1;
          temp="";

              try{
                 // shomareh copies one row per source row. Every column is read with getInt, so
                 // NULL becomes 0, except ashkhas, which is copied as quoted text.
                 rst=variables.pub_var.stmt_rot.executeQuery("select "+
                  " *  "+
                  "  from  shomareh ");

                  while(rst.next())
                  {
                        System.out.println(" Shomareh = "+contor);
                        temp="insert into shomareh( sanadno,zemanat,forosh,bforosh,kharid,bkharid,ashkhas,kala,daryafti,pardakhti,enteghal,tolid,kharid_kha  ) "+
                        " values( "+rst.getInt("sanadno")+""+","+rst.getInt("zemanat")+""+","+
                        rst.getInt("forosh")+""+","+
                        rst.getInt("bforosh")+""+","+rst.getInt("kharid")+""+","+
                        rst.getInt("bkharid")+""+","+("'")+nz(rst.getString("ashkhas"))+("'")+","+
                        rst.getInt("kala")+""+","+
                        rst.getInt("daryafti")+""+","+rst.getInt("pardakhti")+""+","+
                        rst.getInt("enteghal")+""+","+rst.getInt("tolid")+""+","+
                        rst.getInt("kharid_kha")+")";


                        variables.pub_var.stmt_data.execute(temp);
                        contor++;
                  }
                  rst.close();
                 }
                 catch(Exception e){javax.swing.JOptionPane.showMessageDialog(null,e.getMessage());}


          contor=1;
          temp="";

              try{
                 // template_bon uses the same two-column copy of an integer code and a quoted name
                 // as fal_name and goroh_kala.
                 rst=variables.pub_var.stmt_rot.executeQuery("select "+
                  " *  "+
                  "  from  template_bon ");

                  while(rst.next())
                  {
                        System.out.println(" Template_bon =  "+contor);
                        temp="insert into template_bon( code , name  ) "+
                        " values( "+rst.getInt("code")+","+("'")+nz(rst.getString("name"))+("')");


                        variables.pub_var.stmt_data.execute(temp);
                        contor++;
                  }
                  rst.close();
                 }
                 catch(Exception e){javax.swing.JOptionPane.showMessageDialog(null,e.getMessage());}

          contor=1;
          temp="";

              try{
                 // jary is the last table copied; all twelve of its columns are read with
                 // getString and written as quoted text after nz.
                 rst=variables.pub_var.stmt_rot.executeQuery("select "+
                  " *  "+
                  "  from  jary ");

                  while(rst.next())
                  {
                        System.out.println(" Jary =  "+contor);
                        temp="insert into jary( "+
                        "noe,bank,saheb_nam,sh_hesab,shobe_cod,shobe_nam,tel,adr,nazd_code,nazd_name,"+
                        "bank_code,bank_name  ) "+
                        " values( "+("'")+nz(rst.getString("noe"))+("'")+","+
                          ("'")+nz(rst.getString("bank"))+("'")+","+
                        ("'")+nz(rst.getString("saheb_nam"))+("'")+","+
                        ("'")+nz(rst.getString("sh_hesab"))+("'")+","+
                        ("'")+nz(rst.getString("shobe_cod"))+("'")+","+
                        ("'")+nz(rst.getString("shobe_nam"))+("'")+","+
                        ("'")+nz(rst.getString("tel"))+("'")+","+
                        ("'")+nz(rst.getString("adr"))+("'")+","+

                        ("'")+nz(rst.getString("nazd_code"))+("'")+","+
                        ("'")+nz(rst.getString("nazd_name"))+("'")+","+
                        ("'")+nz(rst.getString("bank_code"))+("'")+","+
                        ("'")+nz(rst.getString("bank_name"))+("')");




                        variables.pub_var.stmt_data.execute(temp);
                        contor++;
                  }
                  rst.close();
                 }
                 catch(Exception e){javax.swing.JOptionPane.showMessageDialog(null,e.getMessage());}





 // Reached after the last table block whether or not any single table failed, because each block
 // catches its own exceptions. If one of these closes throws, the exception leaves jbInit and is
 // shown by the constructor's handler.
 variables.pub_var.conn_data.close();
 variables.pub_var.stmt_rot.close();
 variables.pub_var.conn_rot.close();
 }

/**
 * Returns an empty string for null and the argument unchanged otherwise. Without it, concatenating
 * a null getString result would put the four letters null inside the quotes, so a NULL name would
 * be stored as 'null' instead of ''.
 */
private static String nz(String v)
   {
       return v==null?"":v;
   }

/**
 * Takes a 1-based start position beg and a length tol and maps them onto String.substring(beg-1,
 * beg+tol-1). For example, substr("abcdef", 2, 3) calls substring(1, 4) and returns "bcd". It
 * throws StringIndexOutOfBoundsException when beg is below 1 or beg+tol-1 is past the end of in.
 */
static   String substr(String in,int beg,int tol)
   {
       return (in.substring(beg-1,beg+tol-1));
   }
}
