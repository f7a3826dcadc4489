/*
 * A modal dialog renumbers the documents in the asnad table. It gives them consecutive numbers
 * from 1, ordered by date and then by old number. It stores the highest number in shomareh and
 * updates every table that refers to a document number. The constructor asks for confirmation and
 * then shows the dialog. The start button, by click or Enter, runs calcul. calcul adds a helper
 * column new_sanadno, fills and saves it, remaps the dependent tables through get_new, and finally
 * copies new_sanadno over sanadno. The dataset qds_writ, the counter snno and the two text fields
 * are shared; the text fields serve as a progress display. exit_proc always ends the run by
 * cancelling or closing qds_writ and disposing the dialog.
 */
package first;

import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.peigam;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import variables.pub_var;

public class baznevisi
{
  /**
   * Holds every asnad row while new numbers are assigned. exit_proc cancels or closes it depending
   * on how the run ends.
   */
  QueryDataSet qds_writ =new QueryDataSet();
  
  
  JPanel panel1 = new JPanel();
  JLabel lbl_read;
  JTextField txt_read;
  JLabel  lbl_writ;
  JTextField txt_writ;

  JButton start_butt;
  JDialog jdd;
 /**
  * Next new number to hand out during calcul. After the loop it is one past the last number used,
  * and it is decremented before being written to shomareh.
  */
 int snno=0;

  public baznevisi()
  {
    jdd = new JDialog();
    jdd.setModal(true);

    // Centres the 400-pixel-wide dialog horizontally on the screen.
    int x=(Toolkit.getDefaultToolkit().getScreenSize().width-400)/2;
    jdd.setLocation(x,300);
    jdd.setSize(400,200);
    jdd.addWindowListener(new WindowAdapter()
    {
          public void windowClosing(WindowEvent e)
          {
            exit_proc(-1);
          }
          public void windowOpened(WindowEvent e)
          {
            start_butt.requestFocus(true);
          }
        });

    // When test_http returns false, a warning message is shown first; the run still continues to
    // the confirmation question.
    if(!pub_var.test_http())
          JOptionPane.showMessageDialog(null,
              "قبل از انجام این عمل در بخش تعاریف پرونده ها یک کپی از پرونده جاری تهییه نمائید");

          int xx = (pub_var.Scr_Size.width - 350) / 2;
          int yy = (pub_var.Scr_Size.height - 230) / 2;
    JDialog mess =new peigam(null,"Question","\u0627\u06cc\u0627 \u0645\u0627\u06cc\u0644 \u0628\u0647 \u0627\u062f\u0627\u0645\u0647 \u0645\u06cc\u0628\u0627\u0634\u06cc\u062f \u061f",true,xx,yy);
    mess.setVisible(true);
    mess.dispose();
    // The peigam dialog is modal, so pub_var.answer is read only after the user has answered.
    // Declining returns before any components are built, so the dialog is never shown.
    if(!pub_var.answer)
          return;
    

        lbl_read = new JLabel("خواندن سند شماره");
        txt_read=new JTextField(" ");
        
        lbl_writ = new JLabel("\u062b\u0628\u062a \u0633\u0646\u062f \u0634\u0645\u0627\u0631\u0647");
          txt_writ=new JTextField(" ");
          
        lbl_read.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
       lbl_read.setFont(pub_var.farsi20);
       lbl_read.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

       lbl_writ.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
       lbl_writ.setFont(pub_var.farsi20);
       lbl_writ.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
       txt_read.setFont(pub_var.adad21);
       txt_read.setHorizontalAlignment(SwingConstants.CENTER);
       txt_read.setBackground(Color.white);
       
       txt_writ.setFont(pub_var.adad21);
       txt_writ.setHorizontalAlignment(SwingConstants.CENTER);
       txt_writ.setBackground(Color.white);
       
       start_butt= new JButton("شروع بازنویسی");
       start_butt.setFont(pub_var.farsi20);
       start_butt.setFocusable(true);
       start_butt.setOpaque(true);
       start_butt.setBorder(BorderFactory.createRaisedBevelBorder());
       start_butt.setDefaultCapable(true);
      // Clicking and pressing Enter on the button both grey it and run the whole renumbering
      // synchronously on the event thread.
      start_butt.addActionListener(
                                    new ActionListener()
                                     {
                                        public void actionPerformed(ActionEvent e)
                                        {
                                         start_butt.setBackground(Color.gray.brighter());
                                          calcul();
                                        }
                                     }
                                    );
      start_butt.addKeyListener(
                                    new KeyAdapter()
                                     {
                                        public void keyPressed(KeyEvent e)
                                        {
                                         // The key listener compares the key character to '\n',
                                         // which is what Enter delivers, so Enter behaves the same
                                         // as a click.
                                         if(e.getKeyChar()=='\n')
                                             {
                                              start_butt.setBackground(Color.gray.brighter());
                                               calcul();
                                             }
                                        }
                                     }
                                    );

        this.panel1.setLayout(new XYLayout(400,300));
        this.panel1.setBackground(pub_var.tosi);
        
        this.panel1.add(lbl_writ,new XYConstraints(200,70,150,-1));
        this.panel1.add(lbl_read,new XYConstraints(200,20,150,-1));
        this.panel1.add(txt_read,new XYConstraints(70,20,100,-1));
        this.panel1.add(txt_writ,new XYConstraints(70,70,100,-1));
       this.panel1.add(start_butt,new XYConstraints(120,120,150,-1));
      jdd.getContentPane().add(panel1, BorderLayout.CENTER);
      jdd.setModal(true);
      // The dialog is modal, so this call blocks until exit_proc disposes it. jbInit therefore
      // runs only after the dialog has closed.
      jdd.setVisible(true);
      
    try
    {
      jbInit();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

// Renumbers the documents in date order, then rewrites every reference to the old numbers
void calcul()
{
txt_read.setText("خواندن اسناد");
txt_writ.setText("خواندن اسناد");
// The helper column must exist before the query below, because new numbers are written into
// new_sanadno on each row.
if(!creat_field_new_sanadno())
  {
  exit_proc(-1);
  return;
  }

 String sq ="select  * from acount"+pub_var.table_no+".asnad";
 pub_var.query(qds_writ,sq);
 qds_writ.open();
 // Marks sanadno as the row identifier that saveChanges uses to match edited rows back to the
 // table.
 qds_writ.setRowId("sanadno",true);
 // The descending flags are both false, so rows are sorted ascending by tarykh and then by
 // sanadno. New numbers therefore follow date order.
 qds_writ.setSort(new com.borland.dx.dataset.SortDescriptor("", new String[] {"tarykh","sanadno"}, new boolean[] {false,false},null,0));

// An empty table leaves nothing to renumber, so the run is cancelled and new_sanadno is left on
// the table.
if(qds_writ.rowCount() == 0)
    {
      exit_proc(-1);
      return;
    }
   boolean sw=true;
   qds_writ.first();
   // The loop groups consecutive rows that share a sanadno. For example, sorted old numbers
   // 7,7,3,9 receive new numbers 1,1,2,3, and snno ends at 4.
   int old=qds_writ.getInt("sanadno");
   snno=1;
   while(sw)
    {
      // all rows of one document get the same new number
      while(qds_writ.getInt("sanadno")==old && sw)
      {
        txt_read.setText(qds_writ.getInt("sanadno")+"");
        txt_writ.setText(snno+"");
        // Only new_sanadno changes here; sanadno keeps its old value so the lookups in the alter
        // methods can map old numbers to new ones.
        qds_writ.setInt("new_sanadno",snno);
        sw=qds_writ.next();
       }
      // Increments once per group, after its last row. next() returning false ends both loops.
      snno++;
     // When the rows are exhausted the cursor has nowhere to move, so the next sanadno is read
     // only while rows remain.
     if(sw)
        old=qds_writ.getInt("sanadno");
    }
    
    
    txt_read.setText(" نوشتن اسناد");
    txt_writ.setText(" نوشتن اسناد");
   // Saves the new numbers to the database so the lookup queries opened by each alter method can
   // read new_sanadno from asnad.
   qds_writ.saveChanges();
   
   QueryDataSet qds_shomareh =new QueryDataSet();
   pub_var.query(qds_shomareh,"select * from shomareh");
   qds_shomareh.open();
   qds_shomareh.setRowId("sanadno",true);
  // Undoes the final increment so shomareh receives the last number actually assigned; 3 in the
  // 7,7,3,9 example.
  snno-- ;
   // Writes the number to the current, first row of shomareh.
   qds_shomareh.setInt("sanadno",snno);
   qds_shomareh.saveChanges();
   qds_shomareh.close();

// These remaps must run before repl_sanadno_with_new_sanadno, which overwrites sanadno and drops
// new_sanadno. After that the old-to-new mapping is gone.
alter_daryaft();     
alter_pardakht();     
alter_zemanat();     
alter_kharid_kha();     
alter_kharid();     
alter_bkharid();     
alter_forosh();     
alter_bforosh();     
alter_enteghal();     
alter_tolid();     

 // A failure here has already shown the database message inside repl_sanadno_with_new_sanadno. The
 // extra message and exit_proc(-1) follow it, and then exit_proc(0) still runs.
 if(!repl_sanadno_with_new_sanadno())
    {
      JOptionPane.showMessageDialog(null, "این عمل با با موفقیت انجام نشد - لذا مجدد اقدام نمائید");
      exit_proc(-1);
    }
    exit_proc(0);
}

void exit_proc(int kodom)
{
    // The argument selects how qds_writ is released. -1 discards pending edits and 0 closes the
    // dataset. Any other value skips both, and every path then disposes the dialog.
    switch(kodom)
     {
       // Edits are cancelled only when the dataset reports a first column. A failing cancel is
       // shown as a message and does not stop the dialog from closing.
       case -1:
            try
               {if(qds_writ.getColumn(0) !=null)
                    qds_writ.cancel();
               }
            catch (Exception e1)
              {JOptionPane.showMessageDialog(null, "نشد  qds_writ.cancel");
              }
           break;
       // A failing close is reported the same way, and the dialog is still disposed.
       case  0:
              try
               {qds_writ.close();
                }
            catch (Exception e1)
              {JOptionPane.showMessageDialog(null, "نشد  qds_writ.close");
               }
       break;
    }//switch
    // Removing the components and disposing the dialog releases the modal wait in the constructor.
    jdd.removeAll();
    jdd.dispose();
    System.gc();
}

/**
 * If adding new_sanadno fails, the existing column is dropped and added again. A failure there is
 * shown and false is returned.
 */
boolean creat_field_new_sanadno()
{
  try
   {
    ResultSet rst = null;
    pub_var.stmt_data.execute("alter table acount"+pub_var.table_no+".asnad "+
                               " add   new_sanadno int(6) ");
   }
  catch(Exception e1)
  {
    try
    {
       // Dropping and re-adding the column leaves new_sanadno empty, so no values from an earlier
       // run remain.
       pub_var.stmt_data.execute("alter table  acount"+pub_var.table_no+".asnad drop  new_sanadno");
       pub_var.stmt_data.execute("alter table acount"+pub_var.table_no+".asnad "+
                                  " add   new_sanadno int(6) ");
    }
   catch(Exception ee)
    {JOptionPane.showMessageDialog(null,ee.getMessage());
     return false;
     }
     }
    return true;
}

private void alter_daryaft()
 {
   QueryDataSet qds_lookup =new QueryDataSet();
   QueryDataSet qds_temp =new QueryDataSet();
   int new_sn=0;
   // Each alter method opens its own lookup of distinct old and new pairs, read from the saved
   // asnad rows.
   pub_var.query(qds_lookup,"select distinct sanadno ,new_sanadno from asnad order by sanadno");
   qds_lookup.open();
   qds_lookup.setRowId("sanadno",true);

   // daryaft has six columns that may hold a document number, and each is remapped on its own.
   // radif identifies the rows when the changes are saved.
   pub_var.query(qds_temp,"select sanad_san ,sanad_nazd ,sanad_bank ,sanad_bar ,sanad_mar ,sanad_kha ,radif  from daryaft");
   qds_temp.open();
   qds_temp.setRowId("radif",true);
   // Walks every row until the cursor leaves the dataset. The edits stay in memory until
   // saveChanges after the loop.
   while(qds_temp.inBounds())
    {
     txt_read.setText(qds_temp.getInt("sanad_san")+"");
     // The progress field shows new_sn as it stands before this row's lookups, that is, the value
     // left by the previous lookup.
     txt_writ.setText(new_sn+"");
     
     new_sn=get_new(qds_lookup,qds_temp.getInt("sanad_san"));
     // get_new returns 0 for a number not in asnad. Such a field, including one already holding 0,
     // is left unchanged.
     if(new_sn !=0)
        qds_temp.setInt("sanad_san",new_sn);
      new_sn=get_new(qds_lookup,qds_temp.getInt("sanad_nazd"));
     if(new_sn !=0)
        qds_temp.setInt("sanad_nazd",new_sn);
      new_sn=get_new(qds_lookup,qds_temp.getInt("sanad_bank"));
     if(new_sn !=0)
        qds_temp.setInt("sanad_bank",new_sn);
      new_sn=get_new(qds_lookup,qds_temp.getInt("sanad_bar"));
     if(new_sn !=0)
        qds_temp.setInt("sanad_bar",new_sn);
      new_sn=get_new(qds_lookup,qds_temp.getInt("sanad_mar"));
     if(new_sn !=0)
        qds_temp.setInt("sanad_mar",new_sn);
      new_sn=get_new(qds_lookup,qds_temp.getInt("sanad_kha"));
     if(new_sn !=0)
        qds_temp.setInt("sanad_kha",new_sn);
       
       qds_temp.next();
    }
    qds_temp.saveChanges();
    qds_temp.close();
    qds_lookup.close();
}

private void alter_pardakht()
{
   QueryDataSet qds_lookup =new QueryDataSet();
   QueryDataSet qds_temp =new QueryDataSet();
   int new_sn=0;
   
   pub_var.query(qds_lookup,"select distinct sanadno ,new_sanadno from asnad order by sanadno");
   qds_lookup.open();
   qds_lookup.setRowId("sanadno",true);
   

   // Only sanad_san and sanad_bank are remapped in pardakht.
   pub_var.query(qds_temp,"select sanad_san ,sanad_bank ,radif  from pardakht");
   qds_temp.open();
   qds_temp.setRowId("radif",true);
   while(qds_temp.inBounds())
    {
     txt_read.setText(qds_temp.getInt("sanad_san")+"");
     txt_writ.setText(new_sn+"");
     new_sn=get_new(qds_lookup,qds_temp.getInt("sanad_san"));
     if(new_sn !=0)
        qds_temp.setInt("sanad_san",new_sn);
      new_sn=get_new(qds_lookup,qds_temp.getInt("sanad_bank"));
     if(new_sn !=0)
        qds_temp.setInt("sanad_bank",new_sn);
        
       qds_temp.next();
    }
    qds_temp.saveChanges();
    qds_temp.close();
    qds_lookup.close();
}

private void alter_zemanat()
{
   QueryDataSet qds_lookup =new QueryDataSet();
   QueryDataSet qds_temp =new QueryDataSet();
   int new_sn=0;
   pub_var.query(qds_lookup,"select distinct sanadno ,new_sanadno from asnad order by sanadno");
   qds_lookup.open();
   qds_lookup.setRowId("sanadno",true);
   // zemanat carries five reference columns, from sanad_pish to sanad_jar, and each is remapped.
   pub_var.query(qds_temp,"select sanad_pish ,sanad_haz ,sanad_tas ,sanad_tam ,sanad_jar ,radif  from zemanat");
   qds_temp.open();
   qds_temp.setRowId("radif",true);
   while(qds_temp.inBounds())
    {
     txt_read.setText(qds_temp.getInt("sanad_pish")+"");
     txt_writ.setText(new_sn+"");
     new_sn=get_new(qds_lookup,qds_temp.getInt("sanad_pish"));
     if(new_sn !=0)
        qds_temp.setInt("sanad_pish",new_sn);
      new_sn=get_new(qds_lookup,qds_temp.getInt("sanad_haz"));
     if(new_sn !=0)
        qds_temp.setInt("sanad_haz",new_sn);
      new_sn=get_new(qds_lookup,qds_temp.getInt("sanad_tas"));
     if(new_sn !=0)
        qds_temp.setInt("sanad_tas",new_sn);
      new_sn=get_new(qds_lookup,qds_temp.getInt("sanad_tam"));
     if(new_sn !=0)
        qds_temp.setInt("sanad_tam",new_sn);
      new_sn=get_new(qds_lookup,qds_temp.getInt("sanad_jar"));
     if(new_sn !=0)
        qds_temp.setInt("sanad_jar",new_sn);
       
       qds_temp.next();
    }
    qds_temp.saveChanges();
    qds_temp.close();
    qds_lookup.close();
}

private void alter_kharid_kha()
{
   QueryDataSet qds_lookup =new QueryDataSet();
   QueryDataSet qds_temp =new QueryDataSet();
   int new_sn=0;
   pub_var.query(qds_lookup,"select distinct sanadno ,new_sanadno from asnad order by sanadno");
   qds_lookup.open();
   qds_lookup.setRowId("sanadno",true);
   pub_var.query(qds_temp,"select sanadno ,factno  from kharid_kha");
   qds_temp.open();
   // In kharid_kha and the similar invoice tables, factno identifies rows and the single sanadno
   // column is remapped.
   qds_temp.setRowId("factno",true);
   
   while(qds_temp.inBounds())
    {
     txt_read.setText(qds_temp.getInt("sanadno")+"");
     txt_writ.setText(new_sn+"");
     new_sn=get_new(qds_lookup,qds_temp.getInt("sanadno"));
     if(new_sn !=0)
        qds_temp.setInt("sanadno",new_sn);
       qds_temp.next();
    }
    qds_temp.saveChanges();
    qds_temp.close();
    qds_lookup.close();
}

private void alter_kharid()
{
   QueryDataSet qds_lookup =new QueryDataSet();
   QueryDataSet qds_temp =new QueryDataSet();
   int new_sn=0;
   pub_var.query(qds_lookup,"select distinct sanadno ,new_sanadno from asnad order by sanadno");
   qds_lookup.open();
   qds_lookup.setRowId("sanadno",true);

   // Same single-column remap as kharid_kha, applied to kharid.
   pub_var.query(qds_temp,"select sanadno ,factno  from kharid");
   qds_temp.open();
   qds_temp.setRowId("factno",true);
   
   while(qds_temp.inBounds())
    {
     txt_read.setText(qds_temp.getInt("sanadno")+"");
     txt_writ.setText(new_sn+"");
     new_sn=get_new(qds_lookup,qds_temp.getInt("sanadno"));
     if(new_sn !=0)
        qds_temp.setInt("sanadno",new_sn);
       qds_temp.next();
    }
    qds_temp.saveChanges();
    qds_temp.close();
    qds_lookup.close();
}

private void alter_bkharid()
{
   QueryDataSet qds_lookup =new QueryDataSet();
   QueryDataSet qds_temp =new QueryDataSet();
   int new_sn=0;
   pub_var.query(qds_lookup,"select distinct sanadno ,new_sanadno from asnad order by sanadno");
   qds_lookup.open();
   qds_lookup.setRowId("sanadno",true);

   // Same single-column remap as kharid_kha, applied to bkharid.
   pub_var.query(qds_temp,"select sanadno ,factno  from bkharid");
   qds_temp.open();
   qds_temp.setRowId("factno",true);
   
   while(qds_temp.inBounds())
    {
     txt_read.setText(qds_temp.getInt("sanadno")+"");
     txt_writ.setText(new_sn+"");
     new_sn=get_new(qds_lookup,qds_temp.getInt("sanadno"));
     if(new_sn !=0)
        qds_temp.setInt("sanadno",new_sn);
       qds_temp.next();
    }
    
    qds_temp.saveChanges();
    qds_temp.close();
    qds_lookup.close();
}

private void alter_forosh()
{
   QueryDataSet qds_lookup =new QueryDataSet();
   QueryDataSet qds_temp =new QueryDataSet();
   int new_sn=0;
   pub_var.query(qds_lookup,"select distinct sanadno ,new_sanadno from asnad order by sanadno");
   qds_lookup.open();
   qds_lookup.setRowId("sanadno",true);
   // Same single-column remap as kharid_kha, applied to forosh.
   pub_var.query(qds_temp,"select sanadno ,factno  from forosh");
   qds_temp.open();
   qds_temp.setRowId("factno",true);
   
   while(qds_temp.inBounds())
    {
     txt_read.setText(qds_temp.getInt("sanadno")+"");
     txt_writ.setText(new_sn+"");
     new_sn=get_new(qds_lookup,qds_temp.getInt("sanadno"));
     if(new_sn !=0)
        qds_temp.setInt("sanadno",new_sn);
       qds_temp.next();
    }
    qds_temp.saveChanges();
    qds_temp.close();
    qds_lookup.close();
}

private void alter_bforosh()
{
   QueryDataSet qds_lookup =new QueryDataSet();
   QueryDataSet qds_temp =new QueryDataSet();
   int new_sn=0;
   pub_var.query(qds_lookup,"select distinct sanadno ,new_sanadno from asnad order by sanadno");
   qds_lookup.open();
   qds_lookup.setRowId("sanadno",true);
   // Same single-column remap as kharid_kha, applied to bforosh.
   pub_var.query(qds_temp,"select sanadno ,factno  from bforosh");
   qds_temp.open();
   qds_temp.setRowId("factno",true);
   
   while(qds_temp.inBounds())
    {
     txt_read.setText(qds_temp.getInt("sanadno")+"");
     txt_writ.setText(new_sn+"");
     new_sn=get_new(qds_lookup,qds_temp.getInt("sanadno"));
     if(new_sn !=0)
        qds_temp.setInt("sanadno",new_sn);
       qds_temp.next();
    }
    
    qds_temp.saveChanges();
    qds_temp.close();
    qds_lookup.close();
}

private void alter_enteghal()
{
   QueryDataSet qds_lookup =new QueryDataSet();
   QueryDataSet qds_temp =new QueryDataSet();
   int new_sn=0;
   pub_var.query(qds_lookup,"select distinct sanadno ,new_sanadno from asnad order by sanadno");
   qds_lookup.open();
   qds_lookup.setRowId("sanadno",true);
   
   // enteghal refers to documents through sanad_hazine and sanad_kala.
   pub_var.query(qds_temp,"select sanad_hazine ,sanad_kala ,factno  from enteghal");
   qds_temp.open();
   qds_temp.setRowId("factno",true);
   while(qds_temp.inBounds())
    {
     txt_read.setText(qds_temp.getInt("sanad_hazine")+"");
     txt_writ.setText(new_sn+"");
     new_sn=get_new(qds_lookup,qds_temp.getInt("sanad_hazine"));
     if(new_sn !=0)
        qds_temp.setInt("sanad_hazine",new_sn);
      new_sn=get_new(qds_lookup,qds_temp.getInt("sanad_kala"));
     if(new_sn !=0)
        qds_temp.setInt("sanad_kala",new_sn);
       
       qds_temp.next();
    }
    
    qds_temp.saveChanges();
    qds_temp.close();
    qds_lookup.close();
}

private void alter_tolid()
{
   QueryDataSet qds_lookup =new QueryDataSet();
   QueryDataSet qds_temp =new QueryDataSet();
   int new_sn=0;
   pub_var.query(qds_lookup,"select distinct sanadno ,new_sanadno from asnad order by sanadno");
   qds_lookup.open();
   qds_lookup.setRowId("sanadno",true);

   // Same single-column remap as kharid_kha, applied to tolid.
   pub_var.query(qds_temp,"select sanadno ,factno  from tolid");
   qds_temp.open();
   qds_temp.setRowId("factno",true);

   while(qds_temp.inBounds())
    {
     txt_read.setText(qds_temp.getInt("sanadno")+"");
     txt_writ.setText(new_sn+"");
     new_sn=get_new(qds_lookup,qds_temp.getInt("sanadno"));
     if(new_sn !=0)
        qds_temp.setInt("sanadno",new_sn);
       qds_temp.next();
    }
    qds_temp.saveChanges();
    qds_temp.close();
    qds_lookup.close();
}

// Returns the new number for an old document number, or 0 if it is not found
private  int get_new(QueryDataSet qds_lookup,int san)
{
int tmp=0;

// Scans linearly from the first row on every call, so each lookup costs time proportional to the
// number of distinct documents. The scan also moves the lookup cursor.
qds_lookup.first();
while(qds_lookup.inBounds())
 {
  // With the pairs (3→2), (7→1) and (9→3), the value 7 returns 1, while 5 finds no match and
  // returns 0.
  if(qds_lookup.getInt("sanadno")==san)
    { tmp=qds_lookup.getInt("new_sanadno");
      break;
    }
    qds_lookup.next();
 }
return tmp;
}

/**
 * Copies the new numbers over sanadno for every row, then removes the helper column. If either
 * statement fails, the message is shown, the dialog closes and false is returned.
 */
boolean repl_sanadno_with_new_sanadno()
{
   try
   {
    ResultSet rst = null;
    // The update has no where clause, so every row takes its new number. This is also why the
    // dependent tables must be remapped before it.
    pub_var.stmt_data.execute("update  acount"+pub_var.table_no+".asnad  SET  sanadno = new_sanadno ");
    // Dropping the helper column afterwards leaves asnad with its usual columns, and lets the next
    // run add new_sanadno again.
    pub_var.stmt_data.execute("alter table acount"+pub_var.table_no+".asnad  drop  new_sanadno ");
   }
  catch(Exception e1)
  {
     JOptionPane.showMessageDialog(null,e1.getMessage());
     exit_proc(-1);
     return false;
   }
    return true;
}

 /**
  * Called only after the modal dialog closes; its body does nothing.
  */
 private void jbInit() throws Exception
 {
       
  }

}
