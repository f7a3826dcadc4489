/*
 * A dialog that takes a sanadno from its text field and, on Enter, deletes the rows with that
 * number from table asnad, unless has_factor finds the number in any of seven linked tables. After
 * a successful delete of a nonzero number, it clears that number from pardakht, daryaft, zemanat,
 * kharid_kha and personel, putting back earlier status codes where the code decides them.
 * Write_last_snno then updates the counter in shomareh. All database work goes through
 * pub_var.query and pub_var.stmt_data, and the field sanad_deleted carries del_sanad's result back
 * to the key handler. An empty field instead deletes the rows whose sanadno is null, and Escape or
 * closing the window disposes the dialog.
 */
package first;

import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import variables.pub_var;

class Hazf_san extends JDialog{
  JPanel panel1 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JTextField jTextField1 = new JTextField();
  /**
   * Set to false at the start of each del_sanad call and to true only when its delete statement
   * runs without an exception. The key handler reads it to decide whether the clean-up steps and
   * the counter update run.
   */
  private boolean sanad_deleted;


  /**
   * Puts san_no into the text field before jbInit runs, so the dialog opens already filled and the
   * user only has to press Enter. Any exception from building the layout is printed, and the
   * dialog is still returned.
   */
  public Hazf_san(Frame frame, String title, boolean modal,int san_no) {
    super(frame, title, modal);
        jTextField1.setText(san_no+"");
    try  {
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }  catch (Exception ex)  {
      ex.printStackTrace();
    }
  }

  public Hazf_san(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try  {
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }  catch (Exception ex)  {
      ex.printStackTrace();
    }
  }

  /**
   * Builds a non-modal dialog owned by a new hidden Frame, with an empty text field.
   */
  public Hazf_san()  {
    this(new Frame(), "hazf_san",false);
  }

  private void jbInit() throws Exception {
    // XYLayout places components at absolute coordinates inside a 400 by 100 panel, so the label
    // and field positions below are pixel offsets.
    panel1.setLayout(new XYLayout(400,100));
    panel1.setBackground(Color.lightGray);
    jTextField1.setFont(pub_var.farsi20);
    jLabel1.setText("حذف سند شماره");
    jLabel1.setFont(pub_var.times_bold16);
    panel1.add(jLabel1,  new XYConstraints(180, 20, 100, -1));
    panel1.add(jTextField1,  new XYConstraints(80, 18, 70, 28));
    this.getContentPane().add(panel1,  BorderLayout.CENTER);

    jTextField1.addKeyListener(new KeyAdapter()         {
      public void keyPressed(KeyEvent e)          {
        if(e.getKeyCode()==KeyEvent.VK_ENTER){
           // An empty field takes a separate path that removes only the null-numbered rows. Any
           // other text must parse as an int, because has_factor and the clean-up steps call
           // Integer.parseInt on it.
           if (jTextField1.getText().trim().length()==0)
               del_null_sanad();
           else  if(!has_factor()){
               // del_sanad already disposes the dialog through exit_proc, but this handler keeps
               // running. The text field object still holds its text, so the calls below read the
               // same number.
               del_sanad(jTextField1.getText().trim());
               // Number 0 is deleted but skips the clean-up of linked tables. Clearing a reference
               // writes 0, so many unrelated linked rows already hold 0.
               if (sanad_deleted && Integer.parseInt(jTextField1.getText().trim())!=0){
                   JOptionPane.showMessageDialog(null,"حدف از برات");
                   del_sanad_from_baravat_daryafti(jTextField1.getText().trim());
                   del_sanad_from_baravat_pardakhti(jTextField1.getText().trim());
                   del_sanad_from_personely(jTextField1.getText().trim());
                   del_sanad_from_zemanat(jTextField1.getText().trim());
                   del_sanad_from_kharid_kh(jTextField1.getText().trim());
               }
               // The counter is rewritten only after a delete that succeeded. This includes number
               // 0, which skips the clean-up above.
               if (sanad_deleted) Write_last_snno();
           }else JOptionPane.showMessageDialog(null,"این سند مرتبط با فاکتور میباشد لذا قابل حذف نمیباشد");
           exit_proc();
        }
       if(e.getKeyCode()==KeyEvent.VK_ESCAPE)   exit_proc();
      }
    });


    this.addWindowListener(new WindowAdapter()    {
        public void windowClosing(WindowEvent e)    {
         exit_proc();
        }
      public void windowOpened(WindowEvent e)   {
        // Focus goes to the field as soon as the window opens, so the Enter and Escape keys reach
        // the key listener without a click.
        jTextField1.requestFocus(true);
      }
    });

  }

   // Stores the highest remaining document number in the shomareh counter table
   public void Write_last_snno() {
       QueryDataSet qds_t=new QueryDataSet();
       QueryDataSet qds_sh=new QueryDataSet();
       try {
             // Rows numbered 0 or null are removed first, so they cannot take part in the search
             // for the highest number.
             pub_var.stmt_data.execute("delete from asnad where sanadno=0 OR sanadno is null ");

           pub_var.query(qds_t,"select distinct sanadno from asnad");
           qds_t.open();
           // Marking sanadno as the row id lets the dataset locate rows by that column.
           qds_t.setRowId(qds_t.getColumn(0).getColumnName(),true);
           // The false flag sorts ascending, so last() lands on the largest number. For example,
           // with remaining numbers 3, 7 and 12, snno becomes 12.
           qds_t.setSort(new SortDescriptor("",new String[]{"sanadno"},new boolean[]{false},null,0));
           qds_t.last();
           int snno=qds_t.getInt("sanadno");
           qds_t.close();

           pub_var.query(qds_sh,"select * from shomareh");
           qds_sh.open();
           // Only the first row of shomareh is changed, and sanadno identifies that row when
           // saveChanges writes it back.
           qds_sh.setRowId("sanadno",true);
           qds_sh.first();
           qds_sh.setInt("sanadno",snno);
           qds_sh.saveChanges();
           qds_sh.close();

       } catch(Exception e){
           // Both datasets are closed here whichever query failed, and the exception text is shown
           // to the user.
           qds_t.close();
           qds_sh.close();
           JOptionPane.showMessageDialog(null,e.getMessage());
       }


    }

  public void exit_proc(){
    this.getContentPane().removeAll();
    this.dispose();
    // System.gc only asks the JVM to collect garbage. Disposal does not depend on it.
    System.gc();
  }

    public void del_null_sanad(){
       try {
           pub_var.stmt_data.execute("delete from asnad  where sanadno is null");
       } catch (Exception ex) {
          // Failures of this delete are ignored on purpose, and the dialog closes either way.
          ;
       }
       exit_proc();
    }

    public void del_sanad(String snno){
       sanad_deleted=false;
       try {
           // parseInt turns the text into an int before it goes into the SQL, so non-numeric text
           // throws here and is reported by the catch block, with sanad_deleted left false.
           pub_var.stmt_data.execute("delete from asnad  where sanadno=" + Integer.parseInt(snno));
           sanad_deleted=true;

       } catch (Exception ee) {
           JOptionPane.showMessageDialog(null, "سند مورد نظر حذف نشد مجددا اقدام به انجام این عمل نمائید");
       }
       exit_proc();
    }

  void del_sanad_from_baravat_pardakhti(String snno){
    QueryDataSet qds_t = new QueryDataSet();
    int sn_no=Integer.parseInt(snno.trim());
    try {
        pub_var.query(qds_t,"select  sanad_san ,sanad_bank, "+
                                      "  vaziat_cod, "+
                                      "  vaziat, "+
                                      "  radif  "+
                                "from pardakht  where "+
                                      " sanad_san =" +sn_no+
                                      " OR sanad_bank="+sn_no);
        qds_t.open();
        // radif is the row id, so saveChanges can write each changed row back to pardakht.
        qds_t.setRowId("radif",true);
        boolean sw=true;
        qds_t.first();
        // An empty result stops the loop before any row is read. Otherwise next() returns false
        // after the last row and ends it.
        if (qds_t.rowCount()==0)sw=false;
        while (sw) {
          // When both sanad_san and sanad_bank match, this branch runs first and sets vaziat_cod
          // to 1. The bank branch then sees 1, not 3, and also ends at 1.
          if (sn_no==qds_t.getInt("sanad_san")){
              qds_t.setInt("sanad_san",0);
              qds_t.setInt("vaziat_cod",1);
              qds_t.setString("vaziat","صدور چک");
          }
          if (sn_no==qds_t.getInt("sanad_bank")){
            qds_t.setInt("sanad_bank",0);
             // Status 3 steps back to 2, and any other status goes to 1. For example, a row with
             // vaziat_cod 3 whose sanad_bank equals the number ends with sanad_bank 0 and
             // vaziat_cod 2.
             if (qds_t.getInt("vaziat_cod")==3){            
                qds_t.setInt("vaziat_cod",2);
                qds_t.setString("vaziat","درجریان پرداخت");
             }else{
                qds_t.setInt("vaziat_cod",1);
                qds_t.setString("vaziat","درجریان پرداخت");
             }
          }
          sw=qds_t.next();
       }

       qds_t.saveChanges();
       qds_t.close();
    } catch (Exception ee) {
        JOptionPane.showMessageDialog(null, ee.getMessage() + "ایراد در حذف شماره سند از برات پرداختنی");
       qds_t.close();
    }

  }

  void del_sanad_from_zemanat(String snno){
   QueryDataSet qds_t = new QueryDataSet();
    int sn_no=Integer.parseInt(snno.trim());
    try {
        pub_var.query(qds_t,"select  sanad_pish ,sanad_haz ,sanad_tas ,sanad_tam ,sanad_jar, "+
                                      "  vaziat_cod, "+
                                      "  vaziat, "+
                                      "  radif  "+
                                 "from   zemanat  where "+
                                      " sanad_pish =" +sn_no+
                                      " OR sanad_haz="+sn_no+
                                      " OR sanad_tam="+sn_no+
                                      " OR sanad_tas="+sn_no+
                                      " OR sanad_jar="+sn_no);
        qds_t.open();
        qds_t.setRowId("radif",true);
        boolean sw=true;
        qds_t.first();
        if (qds_t.rowCount()==0)sw=false;
        while (sw) {
          // The branches run in this order on the same row. If sanad_pish and sanad_tas both
          // match, vaziat_cod ends at 2, because the sanad_tas branch runs later.
          if (sn_no==qds_t.getInt("sanad_pish")){
              qds_t.setInt("sanad_pish",0);
              qds_t.setInt("vaziat_cod",1);
              qds_t.setString("vaziat","ثبت/سندنخورده");
          }
          if (sn_no==qds_t.getInt("sanad_tas")){
            qds_t.setInt("sanad_tas",0);
            qds_t.setInt("vaziat_cod",2);
            qds_t.setString("vaziat","درجریان پرداخت");
          }
          // sanad_tam, sanad_haz and sanad_jar are only reset to 0, and the status columns are
          // left as they are.
          if (sn_no==qds_t.getInt("sanad_tam")) qds_t.setInt("sanad_tam",0);
          if (sn_no==qds_t.getInt("sanad_haz")) qds_t.setInt("sanad_haz",0);
          if (sn_no==qds_t.getInt("sanad_jar")) qds_t.setInt("sanad_jar",0);
           
          sw=qds_t.next();
       }

       qds_t.saveChanges();
       qds_t.close();
    } catch (Exception ee) {
        JOptionPane.showMessageDialog(null, ee.getMessage() + "ایراد در حذف شماره سند از برات پرداختنی");
       qds_t.close();
    }

  }

    void del_sanad_from_kharid_kh(String snno){
     QueryDataSet qds_t = new QueryDataSet();
      int sn_no=Integer.parseInt(snno.trim());
      try {
          // A row can hold the number in sanad_mix, in sanad_eslahe_enteghal, or in both. Each
          // matching column is set to 0 on its own.
          pub_var.query(qds_t,"select  * from kharid_kha where "+
                                        "sanad_mix="+sn_no+" OR "+
                                        "  sanad_eslahe_enteghal="+sn_no);
          qds_t.open();
          qds_t.setRowId("row_id",true);
          boolean sw=true;
          qds_t.first();
          // The loop runs while the cursor is on a row, so an empty result writes nothing before
          // saveChanges.
          while (qds_t.inBounds()) {
            if (sn_no==qds_t.getInt("sanad_mix"))
                qds_t.setInt("sanad_mix",0);
            if (sn_no==qds_t.getInt("sanad_eslahe_enteghal"))
                qds_t.setInt("sanad_eslahe_enteghal",0);
            qds_t.next();
         }

         qds_t.saveChanges();
         qds_t.close();
      } catch (Exception ee) {
          JOptionPane.showMessageDialog(null, ee.getMessage() + "ایراد در حذف شماره سند از برات پرداختنی");
         qds_t.close();
      }

    }

    void del_sanad_from_personely(String snno){
       try {
           // snno goes into the SQL as given. sanadno becomes null and tike becomes a single space
           // on every personel row with that number.
           pub_var.stmt_data.execute("update  personel SET sanadno=null ,tike=' '  "+
                                     " where sanadno="+snno);

       } catch (Exception ee) {
           JOptionPane.showMessageDialog(null, "این شماره سند از پرونده پرسنلی حذف نگردید مجددا این عمل را تکرار نمائید");
       }
    }

    void del_sanad_from_baravat_daryafti(String snno){
    QueryDataSet qds_t = new QueryDataSet();
    int sn_no=Integer.parseInt(snno.trim());
    try {
        pub_var.query(qds_t,"select  sanad_san ,sanad_nazd ,sanad_bank ,sanad_kha ,sanad_bar ,sanad_mar, "+
                                      "  sandogh_code ,sandogh_name, "+
                                      "  nazd_code ,nazd_name, "+
                                      "  bank_code ,bank_name, "+
                                      "  kharj_code ,kharj_name, "+
                                      "  barg_code ,barg_name, "+
                                      "  vaziat_cod, "+
                                      "  vaziat, "+
                                      "  radif  "+
                                 "from daryaft   where "+
                                      " sanad_san =" +sn_no+
                                      " OR "+
                                      "        sanad_nazd="+sn_no+
                                      " OR "+
                                      "        sanad_bank="+sn_no+
                                      " OR "+
                                      "        sanad_kha ="+sn_no+
                                      " OR "+
                                      "        sanad_bar ="+sn_no+
                                      " OR "+
                                      "        sanad_mar ="+sn_no);
        qds_t.open();
        qds_t.setRowId("radif",true);
        boolean sw=true;
        qds_t.first();
        if (qds_t.rowCount()==0) sw=false;
        while (sw) {
          // The branches run in sequence, and later ones read columns that earlier ones may have
          // set to 0. Where several columns match, the last matching branch decides vaziat_cod,
          // and a matching sanad_kha always ends at 2.
          if (sn_no==qds_t.getInt("sanad_san")){
              qds_t.setInt("sanad_san",0);
              qds_t.setInt("vaziat_cod",1);
              qds_t.setString("vaziat","ثبت/سندنخورده");
          }
          if (sn_no==qds_t.getInt("sanad_nazd")){
              qds_t.setInt("sanad_nazd",0);
              qds_t.setString("nazd_code"," ");
              qds_t.setString("nazd_name"," ");
              // sanad_san may already be 0 at this point. For example, with sanad_san 5 equal to
              // the number, sanad_nazd 5 and sanad_bar 8: sanad_san is set to 0, then 8 > 0 gives
              // vaziat_cod 5.
              if (qds_t.getInt("sanad_bar")>qds_t.getInt("sanad_san")){
                 qds_t.setInt("vaziat_cod",5);
                 qds_t.setString("vaziat","برگشتی");
              }else{
                 qds_t.setInt("vaziat_cod",2);
                 qds_t.setString("vaziat","درصندوق");
              }
          }
          if (sn_no==qds_t.getInt("sanad_bank")){
              qds_t.setInt("sanad_bank",0);
              qds_t.setString("bank_code"," ");
              qds_t.setString("bank_name"," ");
              // sanad_nazd is read after its own branch may have cleared it. When sanad_nazd and
              // sanad_bank both equal the number, this sees 0 and chooses status 2.
              if (qds_t.getInt("sanad_nazd")==0) {
                  qds_t.setInt("vaziat_cod",2);
                  qds_t.setString("vaziat","درصندوق");
	      } else {
                  qds_t.setInt("vaziat_cod",3);
                  qds_t.setString("vaziat","نزد بانک");
	      }
          }
          if (sn_no==qds_t.getInt("sanad_bar")){
              qds_t.setInt("sanad_bar",0);
              qds_t.setString("barg_code"," ");
              qds_t.setString("barg_name"," ");
              // The status is chosen by comparing the row's own sanad numbers. For example,
              // sanad_kha 9 and sanad_nazd 4 give vaziat_cod 7, while sanad_kha 0 gives 3.
              if (qds_t.getInt("sanad_kha")>qds_t.getInt("sanad_nazd")){
                 qds_t.setInt("vaziat_cod",7);
                 qds_t.setString("vaziat","خرج شده");
              }else{
                 qds_t.setInt("vaziat_cod",3);
                 qds_t.setString("vaziat","نزد بانک");
              }
          }
          if (sn_no==qds_t.getInt("sanad_mar")){
             qds_t.setInt("sanad_mar",0);
             qds_t.setInt("vaziat_cod",5);
             qds_t.setString("vaziat","برگشتی");
          }
          if (sn_no==qds_t.getInt("sanad_kha")){
             qds_t.setInt("sanad_kha",0);
            qds_t.setString("kharj_code"," ");
            qds_t.setString("kharj_name"," ");
             qds_t.setInt("vaziat_cod",2);
             qds_t.setString("vaziat","درصندوق");
          }
           sw=qds_t.next();
       }

       qds_t.saveChanges();
       qds_t.close();
    } catch (Exception ee) {
        JOptionPane.showMessageDialog(null, ee.getMessage() + "ایراد در حذف شماره سند از برات دریافتی");
        qds_t.close();
    }
   }

   private boolean has_factor(){
       boolean javab=false;
       // The text must parse as an int, or parseInt throws before any query runs. The key handler
       // calls this only for non-empty text.
       int sn_no=Integer.parseInt(jTextField1.getText().trim());
       QueryDataSet qds_t=new QueryDataSet();

      // One dataset is reused for every query, and it is closed before each new query is set. A
      // single row in any table makes the result true.
      pub_var.query(qds_t,"select factno from forosh where sanadno="+sn_no);
      qds_t.open();
      if(qds_t.rowCount()>=1) {
        javab=true;
      }
      qds_t.close();
      
      pub_var.query(qds_t,"select factno from bforosh where sanadno="+sn_no);
      qds_t.open();
      if(qds_t.rowCount()>=1) {
        javab=true;
      }
      qds_t.close();
      

      pub_var.query(qds_t,"select factno from kharid where sanadno="+sn_no);
      qds_t.open();
      if(qds_t.rowCount()>=1) {
        javab=true;
      }
      qds_t.close();

      pub_var.query(qds_t,"select factno from bkharid where sanadno="+sn_no);
      qds_t.open();
      if(qds_t.rowCount()>=1) {
        javab=true;
      }
      qds_t.close();

      pub_var.query(qds_t,"select factno from tolid where sanadno="+sn_no);
      qds_t.open();
      if(qds_t.rowCount()>=1) {
        javab=true;
      }
      qds_t.close();


      // The number is matched against the sanad_kala column in enteghal, and against sanadno in
      // each of the other tables.
      pub_var.query(qds_t,"select factno from enteghal where sanad_kala="+sn_no);
      qds_t.open();
      if(qds_t.rowCount()>=1) {
        javab=true;
      }
      qds_t.close();

      pub_var.query(qds_t,"select factno from kharid_kha where sanadno="+sn_no);
      qds_t.open();
      if(qds_t.rowCount()>=1) {
        javab=true;
      }
      qds_t.close();

    // All seven queries run even after an earlier one has found a match, so the result is true
    // when the number appears in at least one of the tables.
    return  javab;
   }

}
