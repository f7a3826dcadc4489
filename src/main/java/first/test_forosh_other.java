/*
 * Totals the sales recorded against one purchase invoice's goods code in a second company
 * database, then shows them in a summary dialog. The constructor runs the steps in order. The user
 * picks a file code from a modal list, and other_connect points pub_var.other_db and a raw JDBC
 * connection at the database named acount plus that code. The invoice's kharid_kha row supplies
 * good_hes. get_forosh_adi_and_ghanoni_other_parvandeh collects matching forosh rows, including
 * codes reached through enteghal via get_taf_ent_other, and sums them in two groups split on
 * avarez. The order matters because each query depends on pub_var.other_db and vgood_cod set by
 * earlier steps, and results pass through pub_var statics.
 */
package first;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import date_tools.def_bongah_liste;
import date_tools.please_wait;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.math.BigDecimal;
import java.sql.DriverManager;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

import variables.pub_var;

public class test_forosh_other
{
/**
 * Invoice number given to the constructor; the kharid_kha lookup uses the parameter itself.
 */
int  other_kharid_kha= 0;
/**
 * good_hes of the chosen invoice; its leading part prefixes every kala_hes code the sales query
 * matches.
 */
String vgood_cod="";
QueryDataSet qds_riz  ;
/**
 * forosh rows matched by the sales query, handed to the summary dialog together with qds and
 * vgood_cod.
 */
QueryDataSet qds_riz_other  ;
/**
 * Totals for rows whose avarez is zero: summed tedad, summed mablagh and a float share of avarez.
 */
BigDecimal ted_adi_other= BigDecimal.ZERO ;
BigDecimal  mab_adi_other= BigDecimal.ZERO;
float  afz_a_other=0;
/**
 * The same three totals for rows whose avarez is nonzero.
 */
BigDecimal ted_ghan_other= BigDecimal.ZERO ;
BigDecimal  mab_ghan_other= BigDecimal.ZERO;
float  afz_g_other=0;
/**
 * Built once here; each run re-points them at a template_bon query that selects code=-1.
 */
QueryDataSet qds_adi_other= new QueryDataSet();
QueryDataSet qds_ghan_other= new QueryDataSet();
    QueryDataSet qds ;
  /**
   * Runs the whole flow synchronously. Every dialog except the wait boxes is modal, so the
   * constructor returns only after the user closes the summary.
   */
  public test_forosh_other(int o_fact_kha,QueryDataSet qds_in)
  {
      other_kharid_kha=o_fact_kha;
      qds = qds_in;
     Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
     int width = (int) scr_dim.getWidth();
     // The cast applies to getHeight alone, then integer math follows. For 1920x1080 this gives
     // height 972, so the list sits at (230, 97) with size 768x797.
     int height = (int) scr_dim.getHeight() * 90 / 100;
     JDialog bon_templat;
     // Cleared before the list opens, so if the list leaves temp_int untouched, code 0 names the
     // database.
     pub_var.temp_int = 0;
     bon_templat = new def_bongah_liste(null, "تعریف اسامی پرونده ها", true,
         "select  name , code  from  parvandeh.sherk_nam   order by code", 1);
     bon_templat.setLocation(width * 12 / 100, height * 10 / 100);
     bon_templat.setSize(width * 40 / 100, height * 82 / 100);
     bon_templat.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
     bon_templat.setTitle("");
     // Modal, so setVisible blocks here and temp_int is read only after the list closes.
     bon_templat.setVisible(true);
     bon_templat = null;
     pub_var.o_parvandeh_code=pub_var.temp_int;
     // The boolean result is not checked; a failed first connection only shows a message before
     // the queries below run on pub_var.other_db.
     other_connect(pub_var.o_parvandeh_code);
      QueryDataSet      qds_other =new QueryDataSet();
      // The invoice number is an int, so it goes into the SQL unquoted.
      qds_other.setQuery(new QueryDescriptor(pub_var.other_db,
         "select factno ,good_hes from kharid_kha where factno="+o_fact_kha,
         true));
      qds_other.open();
    // good_hes is read from the current row, which is the first row right after open.
    qds_other.setRowId("factno", true);
    vgood_cod=qds_other.getString("good_hes");
   pub_var.good_cod= vgood_cod;
   // G_name is "G" followed by the trimmed piece that pub_var.substr returns for arguments 6 and
   // 4.
   pub_var.G_name = "G"+pub_var.substr(vgood_cod,6,4).trim();
    qds_other.close();
    // Needs vgood_cod and the other-database connection set above; it may clear pub_var.answer.
    get_forosh_adi_and_ghanoni_other_parvandeh()  ;

    // pub_var.answer is cleared only when no sales rows exist and is never set true in this class,
    // so showing the summary also depends on its earlier value.
    if (   pub_var.answer ){
   JDialog   hes1 = new show_kholase_forosh_other(null,
                                       "   F8 = Print  ", true, qds,
                                       qds_riz_other, vgood_cod);
   // Full screen width at 95% height, placed at the top-left corner below.
   hes1.setSize(new Dimension(pub_var.Scr_Size.width,
                                 pub_var.Scr_Size.height * 95 / 100));

   hes1.setLocation(0,0);
    hes1.setVisible(true);
    // Modal, so dispose runs only after the user closes the summary.
    hes1.dispose();
    hes1 = null;

    }
  }
  /**
   * Opens two connections to the database acount<table_cod>: the dataset connection on
   * pub_var.other_db, then a plain JDBC connection and updatable statement in pub_var. Returns
   * whether the first one succeeded.
   */
  public boolean other_connect(int table_cod)
  { boolean javab=false;
      JDialog pw = null;
      pw = new please_wait(null, "اتصال به پرونده دیگر", false) ;
      pw.setVisible(true);
      // Paints the wait box at once, because the thread stays busy connecting and the box would
      // otherwise appear blank.
      pw.update(pw.getGraphics());
      // With table_cod 3 the URL ends in "/acount3".
      String db_url =  "jdbc:mysql://" + pub_var.Db_Server_name+ ":" + pub_var.Db_port_no + "/acount"+table_cod;
      // A failure here only shows the exception message, and javab stays false.
      try { pub_var.other_db.setConnection(new ConnectionDescriptor(db_url, pub_var.Db_username.trim(), pub_var.Db_password.trim(), false,pub_var.DRIVER));
          pub_var.other_db.setAutoCommit(true);
          javab=true;
      }
      catch (Exception ex) { JOptionPane.showMessageDialog(null, ex.getMessage());}

      // A failure here is fatal: pub_var.close_all runs and the process exits with status 0.
      try {  Class.forName(pub_var.DRIVER);
          pub_var.other_conn_data = DriverManager.getConnection(db_url,pub_var.Db_username.trim(),pub_var.Db_password.trim());
          pub_var.other_stmt_data =  pub_var.other_conn_data.createStatement(java.sql.ResultSet.TYPE_FORWARD_ONLY, java.sql.ResultSet.CONCUR_UPDATABLE);
          pub_var.other_conn_data.setAutoCommit(true);
           }  catch (Exception ex) {
          JOptionPane.showMessageDialog(null, "server_conn  "+ex.getMessage());
          pub_var.close_all(); System.exit(0);
      }
      pw.dispose();
      // Reflects only the first connection, since a failed second one never returns.
      return javab;
  }
/**
 * Builds the sales query for the goods prefix, loads the matching forosh rows into qds_riz_other,
 * and sums them into the adi or ghan totals according to avarez. A wait box shows progress, and
 * any exception is reported in a message box.
 */
private void get_forosh_adi_and_ghanoni_other_parvandeh()
  {
      JDialog   jde_lp=new please_wait(null,"مشخصات فروش",false, 1);
       jde_lp.setVisible(true);
        jde_lp.update(jde_lp.getGraphics());
    String sx="";
   String new_cond_other = "" ;
    boolean vaz_forosh = true;
    try
    {
      String  ssx;

        new_cond_other = "";
      String if_cond = "";
      jde_lp.update(jde_lp.getGraphics());

      // collect codes transferred from each sub-account 35..95
      for (int con=35; con <= 95; con++)
      {

          // Shows which code of 35..95 is being checked while the enteghal lookups run.
          jde_lp.setTitle("code = "+ con+"\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0 --> 95  "  ) ;
        jde_lp.update(jde_lp.getGraphics());

         // Passes the prefix, the two-digit code and two spaces, for example prefix + "47  ". This
         // matches the padding of the literal kala_hes codes in the main query.
         if_cond= get_taf_ent_other(pub_var.substr(vgood_cod,1,10)+con+"  ");
         // get_taf_ent_other returns "()" when enteghal has no rows, which has length 2, so only
         // non-empty conditions are joined.
         if (if_cond.trim().length() > 2)
         {
        if (new_cond_other.trim().length()==0)   new_cond_other=if_cond;

        else  new_cond_other += "  OR  "+if_cond;
         }
       }
      // Both branches list the same direct codes 35 to 95; only the first appends the transferred
      // kala_hes conditions with OR.
      if (new_cond_other.trim().length() != 0)
     sx=
     "select  mablagh ,fi ,tedad  ,saheb_nam ,mohlat ,factdate ,factno  ,tasv , "+
     "tot_mab ,tot_ted ,avarez ,amany  ,kala_hes  from  forosh  where    ("+
     "kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "35  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "36  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "37  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "38  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "39  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "40  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "41  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "42  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "43  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "44  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "45  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "46  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "47  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "48  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "49  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "50  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "51  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "52  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "53  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "54  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "55  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "56  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "57  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "58  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "59  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "60  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "61  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "62  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "63  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "64  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "65  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "66  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "67  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "68  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "69  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "70  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "71  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "72  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "73  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "74  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "75  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "76  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "77  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "78  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "79  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "80  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "81  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "82  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "83  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "84  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "85  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "86  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "87  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "88  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "89  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "90  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "91  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "92  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "93  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "94  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "95  '   OR  "+
     new_cond_other+")  order by factno" ;


else
  sx=
  "select  mablagh ,fi ,tedad  ,saheb_nam ,mohlat ,factdate ,factno   ,tasv , "+
  "tot_mab ,tot_ted ,avarez ,amany  ,kala_hes    from  forosh  where    ("+
     "kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "35  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "36  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "37  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "38  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "39  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "40  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "41  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "42  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "43  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "44  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "45  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "46  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "47  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "48  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "49  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "50  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "51  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "52  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "53  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "54  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "55  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "56  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "57  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "58  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "59  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "60  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "61  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "62  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "63  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "64  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "65  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "66  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "67  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "68  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "69  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "70  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "71  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "72  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "73  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "74  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "75  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "76  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "77  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "78  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "79  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "80  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "81  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "82  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "83  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "84  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "85  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "86  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "87  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "88  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "89  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "90  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "91  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "92  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "93  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "94  '   OR  "+
     " kala_hes ='"+ pub_var.substr(vgood_cod,1,10)+ "95  ')  order by factno" ;



    // Selects only rows with factno -1, giving qds_riz the forosh column layout.
    ssx="select  mablagh ,fi ,tedad  ,saheb_nam ,mohlat ,factdate ,factno   ,tasv , tot_mab ,tot_ted ,"+
        "avarez ,amany  ,kala_hes   from   forosh   where factno=-1 ";

     qds_riz = new QueryDataSet();
     qds_riz.setQuery(new QueryDescriptor(pub_var.other_db, ssx, true));
    qds_riz.open();
    qds_riz.setRowId("factno", true);

    jde_lp.update(jde_lp.getGraphics());
     qds_riz_other = new QueryDataSet();
     qds_riz_other.setQuery(new QueryDescriptor(pub_var.other_db, sx, true));
    qds_riz_other.open();
    qds_riz_other.setRowId("factno", true);


        // With no matching sales a message is shown, pub_var.answer is cleared and the totals loop
        // is skipped, leaving the totals at their previous values.
        if ( qds_riz_other.getRowCount() == 0) {
          JOptionPane.showMessageDialog(null,
              "فاکتور فروش وجود ندارد و یا قبلا این انتقال انجام شده");
          vaz_forosh = false;
          pub_var.answer=false;
        }
      if (vaz_forosh) {
        // qds_adi_other and qds_ghan_other get the same template_bon query with code=-1.
        qds_adi_other.setQuery(new QueryDescriptor(pub_var.other_db,
            "select  name , code  from  template_bon where code=-1", true));
        qds_adi_other.open();
        qds_adi_other.setRowId(qds_adi_other.getColumn(0).getColumnName(),
                               true);
        qds_ghan_other.setQuery(new QueryDescriptor(pub_var.other_db,
            "select  name , code  from  template_bon where code=-1", true));
        qds_ghan_other.open();
        // Takes the column name from qds_adi_other; both queries select the same columns, so it is
        // name in either case.
        qds_ghan_other.setRowId(qds_adi_other.getColumn(0).getColumnName(), true);
        // Reset so totals do not carry over from an earlier run.
        ted_adi_other = BigDecimal.ZERO;
        mab_adi_other=BigDecimal.ZERO;
        afz_a_other=(float) 0;
        ted_ghan_other= BigDecimal.ZERO;
        mab_ghan_other=BigDecimal.ZERO;
        afz_g_other=(float) 0;
        qds_riz_other.first();
        while (qds_riz_other.inBounds()) {
           jde_lp.setTitle("Fact No = "+ qds_riz_other.getInt("factno")    ) ;
          jde_lp.update(jde_lp.getGraphics());

          // Rows with nonzero avarez go to the ghan totals, and all others go to the adi totals.
          if (qds_riz_other.getBigDecimal("avarez").floatValue() != 0) {

            // An unsettled invoice (blank tasv) only triggers a warning; its amounts are still
            // added.
            if (qds_riz_other.getString("tasv").trim().length() == 0) {
              JOptionPane.showMessageDialog(null,
                                            " فاکتور شماره  " + qds_riz_other.getInt("factno") +
                                            " تسویه نشده ");
            }
            ted_ghan_other = ted_ghan_other.add(qds_riz_other.getBigDecimal("tedad"));
            mab_ghan_other = mab_ghan_other.add(qds_riz_other.getBigDecimal("mablagh"));
            // Gives avarez a per-unit share: avarez 900, tot_ted 30 and tedad 10 add 300. This is
            // float division, so tot_ted 0 yields Infinity or NaN rather than an exception.
            afz_g_other += qds_riz_other.getBigDecimal("avarez").floatValue() /
                qds_riz_other.getBigDecimal("tot_ted").floatValue() *
                qds_riz_other.getBigDecimal("tedad").floatValue();

          }
          else {

            if (qds_riz_other.getString("tasv").trim().length() == 0) {
              JOptionPane.showMessageDialog(null,
                                            " فاکتور شماره  " + qds_riz_other.getInt("factno") +
                                            " تسویه نشده ");
            }
            ted_adi_other = ted_adi_other.add(qds_riz_other.getBigDecimal("tedad"));
            mab_adi_other = mab_adi_other.add(qds_riz_other.getBigDecimal("mablagh"));
            // avarez is zero on this path, so this adds 0 unless tot_ted is also 0, which gives
            // NaN.
            afz_a_other += qds_riz_other.getBigDecimal("avarez").floatValue() /
                qds_riz_other.getBigDecimal("tot_ted").floatValue() *
                qds_riz_other.getBigDecimal("tedad").floatValue();


          }

          // Without this step inBounds would stay true and the loop would never end.
          qds_riz_other.next();
        }

      }
    }
    catch (Exception ex)
    {
      // Any failure above lands here; pub_var.answer keeps its value, and the wait box is still
      // disposed below.
      JOptionPane.showMessageDialog(null, ex.getMessage());
    }
   jde_lp.dispose();
  }


  /**
   * Looks up enteghal rows whose az_hes equals in_cod and returns their be_hes values as an OR'ed
   * kala_hes condition in parentheses. Each be_hes is also appended to pub_var.forosh_adi.
   */
  private String get_taf_ent_other(String in_cod)  {
       QueryDataSet  qds_ent=new QueryDataSet();

       String sx = "";
       String    javab = "";
         sx =

 "select   factno ,az_hes ,be_hes  "+
 "from  enteghal where  az_hes = '"+in_cod+"'" ;

     qds_ent.setQuery(new QueryDescriptor(pub_var.other_db,sx, true));
    qds_ent.open();
    qds_ent.setRowId("factno",true);
    qds_ent.first();
    while (qds_ent.inBounds()){

      // forosh_adi grows across every call and is never reset here, so it collects be_hes from all
      // 61 lookups.
      pub_var.forosh_adi +=" | "+qds_ent.getString("be_hes");

      if (javab.trim().length() == 0)
        javab = " kala_hes='"+qds_ent.getString("be_hes")+"'";
      else
        javab += " OR  kala_hes='"+qds_ent.getString("be_hes")+"'";

      qds_ent.next();
    }
    // Rows with be_hes A and B give "( kala_hes='A' OR  kala_hes='B')"; no rows gives "()".
    javab= "("+ javab+ ")";

    qds_ent.close();
    return javab;
  }


}
