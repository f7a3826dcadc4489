package first;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import date_tools.get_2_date;
import date_tools.get_code;
import date_tools.please_wait;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.DriverManager;
import java.sql.ResultSet;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import variables.pub_var;

public class frame1 extends JFrame
{

    JFrame                              inee = this ;
    String                              imgx="";
    JMenuBar                            jmb                      = new JMenuBar();
    JPanel                              main_pan=new JPanel(new BorderLayout(100,0));
    final JLabel                        matn=new JLabel();

    @Override
    protected void processWindowEvent (WindowEvent e)
    {
        // The default handling runs first, and exit_proc then runs on closing. Because exit_proc
        // ends the VM, nothing after a close is reached.
        super.processWindowEvent(e);
        switch ( e.getID() )
        {
            case WindowEvent.WINDOW_CLOSING:

                exit_proc() ;

            break ;
            case WindowEvent.WINDOW_ACTIVATED:

                jmb.requestFocus(true) ;
                break ;
                }
}
   @Override
    public void paint (Graphics g)
    {
        super.paint(g);
        Graphics2D grr=(Graphics2D)g;
        grr.setFont(new Font("Curier",Font.PLAIN,17));
        grr.setColor(Color.white);
    }
//------------------------------------------------------------------
    static String substr(String in,int beg,int tol)
    {
        // beg is 1-based and tol is a length. For example, substr("1234-5678",6,4) returns "5678".
        // Requesting beyond the end throws StringIndexOutOfBoundsException.
        return in.substring(beg-1,beg+tol-1);
    }
//------------------------------------------------------------------
    private static String sql_text(String in)
    {
        if (in == null) return "";
        // Backslashes are doubled before quotes are doubled, so the quote doubling is not undone
        // by the backslash step. A null value becomes an empty string.
        return in.replace("\\", "\\\\").replace("'", "''");
    }
// **********************************************************************************************
    private boolean read_from_forosh(QueryDataSet qds_forosh)
    {
        boolean yaft=false,
                javab=true;
        int     all=0,cur=0;
        int     x=(Toolkit.getDefaultToolkit().getScreenSize().width-400)/2;
//
        JDialog jd=new get_code(inee, "کد معین کالا", true);
            jd.setSize(400,100);
            jd.setLocation(x,300);
            jd.setVisible(true);
            String j=pub_var.temp_str;
//----------------------------------------
                JDialog jdx = new get_2_date(inee, "", true, pub_var.substr(pub_var.date_roz,3,6)+"01");
                jdx.setSize(400,100);
                jdx.setLocation((pub_var.Scr_Size.width - 400) / 2, (pub_var.Scr_Size.height - 100) / 2);
                jdx.setVisible(true);
                inee.update(inee.getGraphics());
//---please wait--show--------------------------------------------
        JDialog jde =new please_wait(inee, "لطفا صبر کنید", false);
                jde.setVisible(true);
                jde.update(jde.getGraphics());

            // Only a code with more than 10 non-blank characters is accepted, and only its first
            // 10 characters are used. Any other input returns false without querying.
            if (j.trim().length()>10)
            {
                 //----- انتخاب کالاهای حسابی ایی کدشان ستون موردنظر::::::::::::::::::
                  j= pub_var.substr(j,1,10);
              QueryDataSet qds_hes=new QueryDataSet();
              QueryDataSet qds_ostanha=new QueryDataSet();
               //--ostanha ra khafeh va tedad ra sefr mikonim:::
              pub_var.query(qds_ostanha,"select *  from ostan");
                qds_ostanha.open();
                qds_ostanha.setRowId(qds_ostanha.getColumn(0).getColumnName(), true);
                // Every province total is zeroed before accumulation. Skipping this would make
                // each run add onto the previous run's tedad and mablagh.
                while (qds_ostanha.inBounds())
                {
                  qds_ostanha.setBigDecimal("tedad",BigDecimal.ZERO );
                  qds_ostanha.setBigDecimal("mablagh",BigDecimal.ZERO );
                    qds_ostanha.next();
                }
              //----forosh: first 10 characters of kala_hes, within the date range
                pub_var.query(qds_forosh,"select  saheb_hes ,tedad ,mablagh ,maghsad ,visit_hes ,visit_nam ,saheb_hes ,saheb_nam ,factno from forosh  where  substring(kala_hes from 1 for 10)='"+sql_text(j)+"' AND (factdate>='"+sql_text(pub_var.rcvd)+"' AND factdate<='"+sql_text(pub_var.wrtd)+"')");
                qds_forosh.open();
                // Rows are keyed by factno so that the maghsad written back can be located per
                // row.
                qds_forosh.setRowId("factno", true);
                all = qds_forosh.rowCount();
               int kol=0,moi=0;
               BigDecimal ted=BigDecimal.ZERO,mab=BigDecimal.ZERO;
               String ostan="";
                while (qds_forosh.inBounds())
                {
                    jde.setTitle(++ cur +" From "+ all );
                    jde.update(jde.getGraphics());
                    // saheb_hes is parsed as fixed columns, with kol at 1-4 and moin at 6-9. The
                    // hesab lookup uses taf=0, so it matches only the moin-level account row.
                    kol=Integer.valueOf(pub_var.substr(qds_forosh.getString("saheb_hes"),1,4).trim());
                    moi=Integer.valueOf(pub_var.substr(qds_forosh.getString("saheb_hes"),6,4).trim());
                         ted=qds_forosh.getBigDecimal("tedad");
                         mab=qds_forosh.getBigDecimal("mablagh");
                    //-----maghsad ro az hesab entekhab mikonim;
                    pub_var.query(qds_hes,"select ostan from hesab where kol="+kol+" AND moin="+moi+" AND taf=0");
                    qds_hes.open();
                    qds_hes.setRowId(qds_hes.getColumn(0).getColumnName(), true);
                  // A seller account with no hesab row is skipped completely. Its sale counts
                  // toward "all" but is added to no province, and maghsad is left as it was.
                  if (qds_hes.rowCount()!=0)
                  {
                     ostan=qds_hes.getString("ostan").trim();
                     // The province found is written into maghsad of this sales row.
                     qds_forosh.setString("maghsad",ostan );

                     yaft=false;
                     qds_ostanha.first();
                     while (qds_ostanha.inBounds())
                     {
                      // Province names are matched after trimming and ignoring case, and the first
                      // match wins.
                      if (qds_ostanha.getString("name").trim().compareToIgnoreCase(ostan)==0 )
                      {
                        qds_ostanha.setBigDecimal("tedad",qds_ostanha.getBigDecimal("tedad").add(ted));
                        qds_ostanha.setBigDecimal("mablagh",qds_ostanha.getBigDecimal("mablagh").add(mab));
                        yaft=true;
                        break;
                      }
                      qds_ostanha.next();
                     }
                     // If no province name matches, the sale's quantity and amount are credited to
                     // the first row of ostan. That row's totals therefore also hold unmatched
                     // sales.
                     if ( ! yaft)
                     {
                         // not found: add to the first province
                         qds_ostanha.first();
                         qds_ostanha.setBigDecimal("tedad",qds_ostanha.getBigDecimal("tedad").add(ted));
                        qds_ostanha.setBigDecimal("mablagh",qds_ostanha.getBigDecimal("mablagh").add(mab));
                     }

                  }
                  // The lookup dataset is reused for every sale, so it is closed each time before
                  // being requeried.
                  qds_hes.cancel();;
                  qds_hes.close();

                  qds_forosh.next();
                }
//------   kasri a ro beshoomarim
                     qds_ostanha.first();
                     while (qds_ostanha.inBounds())
                     {
                         // kasri = barname - tedad, which is the planned quantity minus the
                         // quantity sold. For example, barname 100 and tedad 30 gives 70, and
                         // overselling goes negative.
                         qds_ostanha.setBigDecimal("kasri",qds_ostanha.getBigDecimal("barname").add(qds_ostanha.getBigDecimal("tedad").negate()));
                         qds_ostanha.next();
                     }



                  // Nothing is stored until this point, so all zeroing and accumulation is
                  // persisted in one save.
                  qds_ostanha.saveChanges();
                  qds_ostanha.close();

           }
            else
            {
               javab=false;
            }
            jde.dispose();
            return  javab;
    }
//--------------------------------------------------------------------------
    synchronized void exit_proc()
    {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int i=screenSize.width,
            j=screenSize.height;
        // The window is shrunk 30 pixels per step in both width and height with a 1 ms pause. The
        // second loop then reduces width alone until it is below zero.
        while( (i>=0) && (j>=0) )
        {
            try
            {
                Thread.sleep(1);
            }
            catch(InterruptedException ex){}
            setSize(i,j);
            i-=30;j-=30;
        }
        while( i>=0 )
        {
            setSize(i,j);
            i-=30;
        }
        pub_var.close_all();
        System.gc();
        // Shared connections are closed before the process ends.
        System.exit(0);
    }
//====================================
    void write_last_imgx()
    {
        QueryDataSet queryDataSet1;

        queryDataSet1 = new QueryDataSet();
        query(queryDataSet1,"select * from shomareh");
        queryDataSet1.open();
        // Only the first row of shomareh holds the image name, and it is updated in place.
        queryDataSet1.setRowId( queryDataSet1.getColumn(0).getColumnName(), true );
        queryDataSet1.first();
        queryDataSet1.setString("IMAGE_NAME",imgx.trim());
        queryDataSet1.saveChanges();
        queryDataSet1.close();
        queryDataSet1=null;
    }
//==============================================
    void query(QueryDataSet queryDataSet1,String qu)
    {
        // Every query built through this method runs against pub_var.database_data.
        queryDataSet1.setQuery(new QueryDescriptor(pub_var.database_data,  qu, true));
    }
//-----------------------------------------------------------------
    private void server_connection()
    {
          JDialog pw=null;
          pw=new please_wait(null," Read Connection Data ", false);
          pw.setVisible(true);
          pw.update(pw.getGraphics());
          try
          {
            // Each file is read byte by byte and cast to char, so only single-byte text is kept
            // exactly. The content is stored untrimmed, and any trailing newline becomes part of
            // the value.
            FileInputStream servernam = new FileInputStream(pub_var.source_path+"/install/server_name.txt");
            FileInputStream dbpath = new FileInputStream(pub_var.source_path+"/install/server_db_path.txt");
            FileInputStream dbuser = new FileInputStream(pub_var.source_path+"/install/server_user_name.txt");
            FileInputStream dbpass = new FileInputStream(pub_var.source_path+"/install/server_password.txt");
            FileInputStream dbport = new FileInputStream(pub_var.source_path+"/install/server_port.txt");
            FileInputStream db_server = new FileInputStream(pub_var.source_path+"/install/other_server.txt");

            int temp=0;
            String res="";

            while ((temp = servernam.read())!= -1)res += (char)temp;
            servernam.close();
            pub_var.Db_Server_name=res;

            temp=0;
            res="";
            while ((temp = dbpath.read())!= -1)res += (char)temp;
            dbpath.close();
            pub_var.Db_path=res;

            temp=0;
            res="";
            while ((temp = dbuser.read())!= -1)res += (char)temp;
            dbuser.close();
            pub_var.Db_username=res;

            temp=0;
            res="";
            while ((temp = dbpass.read())!= -1)res += (char)temp;
            dbpass.close();
            pub_var.Db_password=res;

            temp=0;
            res="";
            while ((temp = dbport.read())!= -1)res += (char)temp;
            dbport.close();
            pub_var.Db_port_no=res;


            temp=0;
            res="";
            while ((temp = db_server.read())!= -1)res += (char)temp;
            db_server.close();
            pub_var.Db_Server_movazat=res;

           }
           catch (Exception ex)
           {
               JOptionPane.showMessageDialog(null,"فولدر Install   را از سی دی نصب مجددا کپی نمائید");
               pub_var.close_all();
               System.exit(0);
           }
	     pw.setTitle("  Conn_root with Server  ");
	try
	{

            Class.forName(pub_var.DRIVER);
            // Only the parvandeh database is opened here, using the host and port read above.
            pub_var.parvande_url = "jdbc:mysql://"+pub_var.Db_Server_name+":"+pub_var.Db_port_no+"/parvandeh";
            pub_var.conn_root = DriverManager.getConnection(pub_var.parvande_url,pub_var.Db_username, pub_var.Db_password);
            pub_var.stmt_root=pub_var.conn_root.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            // With autocommit on, every statement on conn_root commits by itself.
            pub_var.conn_root.setAutoCommit(true);

	 }
         catch (Exception ex)
	 {
          JOptionPane.showMessageDialog(null,"server_conn  "+ex.getMessage());
          pub_var.close_all();
          System.exit(0);
        }
        pw.dispose();
    }
//--------------------------------------------------------------------
    void select_parvandeh()
    {
     int x=(pub_var.Scr_Size.width-400)/2;int y=(pub_var.Scr_Size.height-550)/2;
     // The dialog is modal, so this method blocks until it closes. The menu bar is laid out again
     // afterwards.
     JDialog jd= new sherk_nam(inee," ",true,false);
     jd.setTitle("تعریف و انتخاب پرونده");
     jd.setSize(new Dimension(400,550));
     jd.setLocation(x,y);
     jd.setVisible(true);
     jmb.doLayout();
    }
//-----------------------------------------
    public void read_parameter()
    {
        QueryDataSet qds_para=new QueryDataSet ();
        query(qds_para,"select * from parameters");
        qds_para.open();
        qds_para.setRowId( qds_para.getColumn(0).getColumnName(), true );
        qds_para.first();
        try
        {
            pub_var.daramad_arzesh=qds_para.getString("ashkhas");

            // Each account prefix is the first 4 characters when the trimmed value has at least 4.
            // Otherwise it becomes four spaces, which keeps it the same width as a real prefix.
            pub_var.kala_goshaye= (qds_para.getString("kala_goshayesh").trim().length()>=4) ? (frame1.substr(qds_para.getString("kala_goshayesh"),1,4)): "    ";
            pub_var.avarez= qds_para.getString("avarez");
            pub_var.kala_varedat= (qds_para.getString("kala_varedat").trim().length()>=4) ? (frame1.substr(qds_para.getString("kala_varedat"),1,4)):"    ";
            pub_var.takhfif_kh= (qds_para.getString("takhfif_kh").trim().length()>=4) ? (frame1.substr(qds_para.getString("takhfif_kh"),1,4)):"    ";
            pub_var.kala_varedat_2_last= (qds_para.getString("kala_varedat_2_last").trim().length()>=4) ? (frame1.substr(qds_para.getString("kala_varedat_2_last"),1,4)):"    ";
            pub_var.kala_varedat_x_last= (qds_para.getString("kala_varedat_x_last").trim().length()>=4) ? (frame1.substr(qds_para.getString("kala_varedat_x_last"),1,4)):"    ";
            pub_var.kala_varedat_y_last= (qds_para.getString("kala_varedat_y_last").trim().length()>=4) ? (frame1.substr(qds_para.getString("kala_varedat_y_last"),1,4)):"    ";
            pub_var.kala= (qds_para.getString("kalaha").trim().length()>=4) ? (frame1.substr(qds_para.getString("kalaha"),1,4)):"    ";
            pub_var.vaseteh= (qds_para.getString("vasete").trim().length()>=4) ? (frame1.substr(qds_para.getString("vasete"),1,4)):"    ";
            pub_var.asnad_dar= qds_para.getString("asnad_dar");
            pub_var.asnad_par= qds_para.getString("asnad_par");
            pub_var.nazd_bank= qds_para.getString("nazd_bank");
            pub_var.bank= qds_para.getString("bank");
            pub_var.chk_bar= qds_para.getString("chk_bar");
            pub_var.sandogh= qds_para.getString("sandogh");
            pub_var.takhfif_fo= qds_para.getString("takhfif_fo");
            pub_var.dar_sod= qds_para.getString("dar_sod");
          pub_var.sodor_sanad=  (qds_para.getBoolean("sodor_sanad"));
          pub_var.multy_anbar =   (qds_para.getBoolean("multy_anbar"));
            pub_var.tolid_sanaty =   (qds_para.getBoolean("tolid_sanaty"));
          pub_var.multy_sanad=  (qds_para.getBoolean("form_sanad"));
          pub_var.noe_fi_kharid=   (qds_para.getInt("noe_fi"));
          pub_var.format_forosh=   (qds_para.getInt("format_forosh"));
            pub_var.dar_avarez =  qds_para.getString("dar_avarez");
            pub_var.hazine_hogog =  qds_para.getString("hazine_hogog");
            pub_var.mojodi_aval= qds_para.getString("aval_dore");
            pub_var.kol_ha_bed= qds_para.getString("kol_ha");
            pub_var.prevent_kol= qds_para.getString("prevent_kol");
            pub_var.show_ine_kolha= "";
            // A noe_tarykh value of 0 selects the Persian calendar.
            pub_var.persian =  (qds_para.getInt("noe_tarykh")==0);
            pub_var.noe_printer =  (qds_para.getInt("noe_printer"));
            pub_var.mazrae = (qds_para.getInt("mazrae"));
            pub_var.test_of_pardakht_cheq_no = (qds_para.getInt("baravat_par_chk_no"));
            pub_var.noe_tarkhis = (qds_para.getInt("noe_tarkhis"));
            pub_var.kharidar_hhes = (qds_para.getString("kharidar_c"));
            pub_var.forosh_hhes = (qds_para.getString("forosh_c"));
            pub_var.adr_for = (qds_para.getString("adr"));
            pub_var.tel_for = (qds_para.getString("tel"));
            pub_var.customer_yekta = (qds_para.getString("commer"));
            pub_var.customer_url = (qds_para.getString("tax_ir"));
            pub_var.tozihat = (qds_para.getString("tozihat"));
            // This overwrites the value from tozihat just above, so tozihat ends up holding
            // shenase.
            pub_var.tozihat = (qds_para.getString("shenase"));
            // date_milady_in_first_noroz is read as yyyy?mm?dd. Year, month and day come from
            // positions 1-4, 6-7 and 9-10.
            pub_var.sale_milady = Integer.valueOf(pub_var.substr(qds_para.getString("date_milady_in_first_noroz"),1,4).trim());
            pub_var.mahe_milady = Integer.valueOf(pub_var.substr(qds_para.getString("date_milady_in_first_noroz"),6,2).trim());
            pub_var.roze_milady = Integer.valueOf(pub_var.substr(qds_para.getString("date_milady_in_first_noroz"),9,2).trim());



        }
        catch( Exception ex)
        {
       		JOptionPane.showMessageDialog(null,ex.getMessage());
        }
        qds_para.close();
    }
//========================================
    void read_last_imgx()
    {
        QueryDataSet queryDataSet1;

        queryDataSet1 = new QueryDataSet();
        query(queryDataSet1,"select * from shomareh");
        queryDataSet1.open();
        queryDataSet1.setRowId( queryDataSet1.getColumn(0).getColumnName(), true );
        queryDataSet1.first();
        imgx= queryDataSet1.getString("IMAGE_NAME");
        queryDataSet1.close();
        queryDataSet1=null;
    }
//==============================================
    void sel_aks()
    {
      	final JFileChooser chooser=new JFileChooser( pub_var.source_path+"/Background");
        main_pan.add(chooser , BorderLayout.CENTER );
        chooser.setFileHidingEnabled(true);
        int returnVal=chooser.showOpenDialog(matn);
        if(returnVal==JFileChooser.APPROVE_OPTION)
        {
            try 
            {
                // If canonicalizing the path fails, imgx keeps its prior value, and that value is
                // still written.
                imgx=chooser.getSelectedFile().getCanonicalPath();
            } 
            catch (IOException ex) {}
            write_last_imgx();
        }
        else  imgx = "";
    }
//========================================================
    private void alter_table()
    {
    }
//-----------------------------------------------------------
    private String get_fiest_date_in_asnad()
    {
        // This fallback is returned when asnad has no rows.
        String javab="1000/01/01";
        QueryDataSet qds_date =new QueryDataSet();
        pub_var.query(qds_date,"select distinct tarykh from asnad order by tarykh");
        qds_date.open();
        qds_date.setRowId( qds_date.getColumn(0).getColumnName(), true );
        // The query sorts distinct dates ascending, so the first row is the earliest date. The
        // dates compare correctly only as fixed-width yyyy/mm/dd text.
        qds_date.first();
        if (qds_date.rowCount()>=1)
        {
         javab=qds_date.getString("tarykh");   
        }        
        qds_date.close();
        return javab;
    }
//-----------------------------------------------------------
    private String get_last_date_in_asnad()
    {
        String javab="1399/12/30";
        QueryDataSet qds_date =new QueryDataSet();
        pub_var.query(qds_date,"select distinct tarykh from asnad order by tarykh");
        qds_date.open();
        qds_date.setRowId( qds_date.getColumn(0).getColumnName(), true );
        if (qds_date.rowCount()>=1)
        {
         // The last row is the latest date, for the same ascending order.
         qds_date.last();
         javab=qds_date.getString("tarykh");   
        }        
        qds_date.close();
        return javab;
    }
//-----------------------------------------------------------
    private void Test_USB_Lock()
    {
     boolean javab=false;
    }
//====================================
    void fill_o_mojodi()
    {
      //-- hameh ra ba sharayet sefr kardim::::::
//---please wait--show--------------------------------------------
        JDialog jde =new please_wait(inee, "لطفا صبر کنید", false);
                jde.setVisible(true);
                jde.update(jde.getGraphics());
            QueryDataSet  qds_moj = new QueryDataSet();
           try
           {
               // Every flag is cleared first, so only items found in moj_bon below end up set to
               // 1. If a later row throws, the catch stops the pass with some items already set.
               pub_var.stmt_data.execute("update hesab set o_mojodi=0");
               pub_var.query(qds_moj, "select  kala_hes , tedad from moj_bon where tedad<>0 order by kala_hes");
               qds_moj.open();
               qds_moj.setRowId(qds_moj.getColumn(0).getColumnName(), true);

               float jam = 0f;
               String hes = "";
                int k=0, m=0, t=0;
                boolean sw;
                if (qds_moj.rowCount()!=0)
                {
                    while (qds_moj.inBounds())
                   {
                              hes = qds_moj.getString("kala_hes");
                              // kala_hes is read as fixed columns, with kol at 1-4, moin at 6-9
                              // and taf at 11-14, and separators at 5 and 10. A field holding no
                              // digits throws NumberFormatException, and the catch below then ends
                              // the whole pass.
                              k = Integer.valueOf(pub_var.substr(hes, 1, 4).trim());
                              m = Integer.valueOf(pub_var.substr(hes, 6, 4).trim());
                              t = Integer.valueOf(pub_var.substr(hes, 11, 4).trim());
                        //---------------------
                        jam=0f;sw=false;
                         // Every row sharing the same kala_hes is consumed here, so on return the
                         // cursor sits on the first row of the next code. The outer loop depends
                         // on the "order by kala_hes" in the query to make each code one
                         // contiguous run.
                         while (qds_moj.inBounds() && (hes.compareToIgnoreCase (qds_moj.getString("kala_hes")) == 0))
                         {
                             // The nonzero test uses intValue, which truncates toward zero. A
                             // fractional quantity such as 0.4 therefore does not set sw on its
                             // own, though it still adds to jam.
                             if (qds_moj.getBigDecimal("tedad").intValue() != 0) sw=true;
                            jam += qds_moj.getBigDecimal("tedad").floatValue();
                            qds_moj.next();
                         }

                               //---
                        jde.update(jde.getGraphics());
                        // This also catches a code whose quantities cancel to a zero sum, for
                        // example +3 and -3. Any nonzero row sets sw, so the item is still flagged
                        // as having stock.
                        if ( (jam != 0 )  || ( (jam == 0) && sw) ) //---jam=0 ama tedad 1 ba--2 ta positive va manfi
                        {
                                   pub_var.stmt_data.execute("update hesab set o_mojodi=1  where kol="+k+" AND moin="+m+" AND taf="+t);


                       }

                      //---------end of hes
                                       }
                                      //------
                  }

                  qds_moj.close();
                  //------

          }
          catch (Exception ee1)
          {
            JOptionPane.showMessageDialog(inee,"in fill_o_mojodi --> "+ee1.getMessage());
          }
                  jde.dispose();
     }
}
