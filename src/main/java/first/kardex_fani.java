/*
 * Lists sale invoice lines (forosh rows) for every account whose fani_code contains
 * pub_var.kol_nam, with a signed running total that follows the cursor, row ticking, a per-account
 * summary and printing. jbInit drives the load: read_moin collects matching account codes into
 * tmp, read_all loads the forosh lines of each code into the in-memory qds_kardex, calcul_mandeh
 * fills the balance fields, and show_tah_jam keeps tot_ted and tot_mab in step with the current
 * row. The key listener, make_kholas and exit_proc all read and change qds_kardex. Ticks set with
 * Insert stay in memory until exit_proc writes them to the invoice tables, while Delete clears a
 * tick in the database at once.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;
import date_tools.please_wait;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import teltevia.kardex_kala_chap;

import variables.pub_var;

/**
 * All state lives in instance fields shared by jbInit, the listeners, the helper methods and the
 * inner renderer classes; the renderers are non-static inner classes so they can read abi and nf
 * and write rowno and colno.
 */
public class kardex_fani extends JDialog
{
 /**
  * Number of rows that Page Up and Page Down move the cursor, and so the number of show_tah_jam
  * steps each applies.
  */
 int line_per_page=17;
    NumberFormat	 nf = NumberFormat.getInstance();
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Kept so exit_proc can empty this dialog's content pane before disposing it.
     */
    JDialog  last_frm=this;
    JPanel jPanel1 = new JPanel();
    TableScrollPane tableScrollPane1 = new TableScrollPane();
    JPanel jPanel2 = new JPanel();
    JdbTable jdbTable1 = new JdbTable();
     /**
      * Dataset behind jdbTable1; jbInit opens it with the factno=-1 query on kharid to take its
      * twelve-column layout, read_all then inserts rows, and make_kholas replaces them.
      */
     QueryDataSet   qds_kardex=new QueryDataSet ();
    /**
     * Reused by read_all for one forosh query per account code and closed after each one.
     */
    QueryDataSet qds_temp=new QueryDataSet();
   /**
    * Row and column of the selected cell as last painted by one of the renderers; colno changes
    * only for the focused cell.
    */
   int rowno=0;
   int colno=0;
   String cod ;
   /**
    * Running signed totals of tedad and mablagh, from the first row through the current row, kept
    * by show_tah_jam and the End key.
    */
   BigDecimal tot_ted=new BigDecimal(0);
   BigDecimal tot_mab=new BigDecimal(0);
   JTextField   lbl_goz=new JTextField(" ");
   JLabel lbl_vorod = new JLabel( "جمع ورود");
    JTextField  txt_vorod=new JTextField ();
    JLabel lbl_khoroj = new JLabel( "جمع خروج");
    JTextField  txt_khoroj=new JTextField ();
   JLabel  lbl_mandeh=new JLabel ( "مانده");
    JTextField txt_mandeh=new JTextField(" ");
   JLabel lbl_mab = new JLabel( "مبلغ");
   JTextField  txt_mab=new JTextField (" ");
   JLabel lbl_jam_mab=new JLabel("");
   JLabel lbl_jam_ted=new JLabel("");
    JLabel lbl_name_bongah=new JLabel("");
  JLabel lbl_name = new JLabel( " نام انبار ");
  code_pars c_p=new code_pars();
  /**
   * Wait dialog; read_moin and read_all repaint it, so it must exist before either of them runs.
   */
  JDialog pw=null;
  TableColumn col_mablagh;
  TableColumn  col_fi;
  TableColumn  col_tedad;
  TableColumn  col_tasv;
  TableColumn  col_noe;
  TableColumn  col_factno;
  TableColumn  col_saheb_nam;
  TableColumn  col_tarykh;
   JButton   butt_kholase;
   Color abi=new Color(0,0,120);
   int sn_no=0;
   /**
    * Result of the last prior() or next() inside the paging loops; false ends the loop.
    */
   boolean sww=false;
   /**
    * Search text taken from pub_var.kol_nam; when it is null or blank, nothing is loaded.
    */
   String esm="";
   /**
    * Matching hesab rows, opened and closed inside read_moin.
    */
   QueryDataSet qds_sarfasl;
     /**
      * Account codes built by read_moin and left open so read_all can loop over them.
      */
     QueryDataSet tmp;
  /**
   * Everything, including the database reads, happens in jbInit before pack sizes the dialog; an
   * exception there is only printed, and the dialog is still built.
   */
  public kardex_fani(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }


  }

  private void jbInit() throws Exception
   {
 getContentPane().add(jPanel1, BorderLayout.WEST);
    setCursor(pub_var.hand_cursor);
   pub_var.strx=pub_var.moin_nam;

// Appends moin_nam and taf_nam to the title passed by the caller.
setTitle(this.getTitle()+"    /   moin =  "+ pub_var.moin_nam+"    /   tafsili = "+pub_var.taf_nam);
// Joins the kol, moin and taf codes with dashes, for example 1, 12 and 3 give "1-12-3", before the
// string goes through c_p.standard.
cod=Integer.toString(pub_var.kol_cod).trim()+"-"+Integer.toString(pub_var.moin_cod).trim()+"-"+Integer.toString(pub_var.taf_cod).trim();
cod=c_p.standard(cod);
// Only the column layout of this query is used; rows are inserted afterwards.
pub_var.query(qds_kardex,"select   mablagh ,fi ,tedad ,tik ,saheb_nam ,factdate ,noe_factor ,factno ,saheb_hes ,kala_hes ,bon_code ,bon_name    from kharid where factno=-1");
        qds_kardex.open();
         // Marks factno as the row identifier column of the dataset.
         qds_kardex.setRowId("factno",true);

 // The wait dialog is non-modal, so this thread goes on loading while it is shown.
 pw=new please_wait(null,"خواندن اطلاعات" ,false);
 pw.setVisible(true);
 // Paints the wait dialog right away instead of waiting for a queued repaint.
 pw.update(pw.getGraphics());
  esm=pub_var.kol_nam;
         
          // Both reads need a non-blank search text; read_moin must run first because read_all
          // walks the tmp dataset that read_moin fills.
          if(esm!=null && esm.trim().length()!=0)
                        {
                                read_moin(esm);
                              
                                read_all();
                        }


pw.dispose();

 // Sorts ascending by saheb_nam, which read_all fills with the item name, so lines of the same
 // item sit next to each other.
 qds_kardex.setSort(new SortDescriptor("", new String[] {"saheb_nam"}, new boolean[] {false}, null, 0));
jdbTable1.setDataSet( qds_kardex );
    // calcul_mandeh walks to the end of the data, so the cursor is put back on row 0 before
    // show_tah_jam(0) starts the running total there.
    if( qds_kardex.getRowCount() >= 1 ) {
     qds_kardex.first();
     calcul_mandeh();
   qds_kardex.first();
      show_tah_jam(0);
    }
    // Shows the warehouse name of the current row in the bottom panel.
    lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
 jdbTable1.requestFocus(true);
 jdbTable1.getTableHeader().setFont(pub_var.times_bold16);
 jdbTable1.setFont(pub_var.times_bold16);
  jdbTable1.setGridColor(Color.white.darker());
 jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan,1));
 jdbTable1.setRowHeight(35);

 jdbTable1.setIntercellSpacing(new Dimension(3,3));
 jdbTable1.setPopupMenuEnabled(false);
 jdbTable1.setColumnSortEnabled(true);
 jdbTable1.setForeground(Color.LIGHT_GRAY);
  jdbTable1.setBackground(abi);
 jdbTable1.setEditable(false);
 // Tooltips show almost at once, so the legend on the type column appears on hover.
 ToolTipManager.sharedInstance().setEnabled(true);
 ToolTipManager.sharedInstance().setInitialDelay(1);
// Column widths are fractions of the screen width; on a 1920-pixel screen mablagh gets 320, fi
// 240, tedad 182, saheb_nam 620, date 192 and factno 137.
int x=Toolkit.getDefaultToolkit().getScreenSize().width;
int y=Toolkit.getDefaultToolkit().getScreenSize().height;


col_mablagh = new TableColumn( 0 );
col_mablagh.setPreferredWidth( x/6 );
col_mablagh.setHeaderValue( "مبلغ" );

col_fi = new TableColumn( 1 );
col_fi.setPreferredWidth( x/8 );
col_fi.setHeaderValue( "\u0641\u06cc" );


col_tedad = new TableColumn( 2 );
col_tedad.setPreferredWidth( x/10 -10 );
col_tedad.setHeaderValue( "تعداد" );
col_tasv = new TableColumn( 3 );
// The tick column is capped at 30 pixels because it only ever holds one mark.
col_tasv.setMaxWidth(30);
col_tasv.setHeaderValue( "تیک" );

col_saheb_nam = new TableColumn( 4 );
col_saheb_nam.setPreferredWidth( x/3 -20);
col_saheb_nam.setHeaderValue( "نام " );

col_tarykh = new TableColumn( 5 );
col_tarykh.setPreferredWidth( x/10);
col_tarykh.setHeaderValue( "تاریخ" );


col_noe = new TableColumn( 6 );
col_noe.setPreferredWidth(50);
col_noe.setHeaderValue("نوع");

col_factno= new TableColumn( 7 );

col_factno.setPreferredWidth(x/13 -10);
col_factno.setHeaderValue("فاکتور");

int z=x-((x/6) +(x/8)+(x/10)+(x/3)+10+(x/10)+30+(x/13)+(x/15));

  // Maps dataset columns 0 to 7 onto the TableColumns above, in the order of the select list; the
  // same descriptor is applied again after F12, after header clicks and after the summary button,
  // so these headers and renderers stay in place.
  jdbTable1.setCustomColumns( new CustomColumnsDescriptor( new int[] {0,1,2,3,4,5,6,7},
       new TableColumn[] { col_mablagh,col_fi,col_tedad,col_tasv,col_saheb_nam,col_tarykh,col_noe,col_factno } ) );

  // Hides saheb_hes, kala_hes, bon_code and bon_name; they stay in the dataset for the summary,
  // the tick updates and the warehouse label.
  jdbTable1.setHiddenColumns(new int[] {8,9,10,11});
  jdbTable1.removeEditor();
   JLabel tarykh_lable=new JLabel(" ");
  col_tarykh.setCellRenderer(new english_render(tarykh_lable));

   JLabel factno_lable=new JLabel(" ");
  col_factno.setCellRenderer(new kardex_fani.sanRender(factno_lable));

JLabel noe_lable=new JLabel(" ");
 noe_lable.setToolTipText("خ = خرید / ف = فروش / ب ف = برگشت از فروش /  ب خ = برگشت از خرید");
  // One tik_render type serves both the type column and the tick column, each with its own label;
  // only the type label carries the legend tooltip.
  col_noe.setCellRenderer(new kardex_fani.tik_render(noe_lable));
  JLabel tas_lable=new JLabel(" ");
  col_tasv.setCellRenderer(new kardex_fani.tik_render(tas_lable));
JTextField saheb_lable=new JTextField(" ");
  col_saheb_nam.setCellRenderer(new PersianRender(saheb_lable));

 JLabel tedad_lable=new JLabel(" ");
  col_tedad.setCellRenderer(new NumberRender(tedad_lable));

                JLabel fi_lable=new JLabel(" ");
 col_fi.setCellRenderer(new kardex_fani.NumberRender(fi_lable));
JLabel mablagh_lable=new JLabel(" ");
  col_mablagh.setCellRenderer(new  NumberRender(mablagh_lable));


   // All movement goes through this listener so that the running total follows the cursor; each
   // handled key consumes its event so the table does not also move the row.
   jdbTable1.addKeyListener( new KeyAdapter() {
       public void keyPressed(KeyEvent e) {
          switch(e.getKeyCode())  {
          case KeyEvent.VK_F8:
             // F8 opens the print dialog on qds_kardex, then puts the cursor back on row 0 and
             // restarts the running total there.
             new kardex_kala_chap(null, "",  true,qds_kardex,1);
             if( qds_kardex.getRowCount() >= 1 ) {
               qds_kardex.first();
                show_tah_jam(0);
           }
           break;

          // Space and Enter are swallowed so they neither move nor edit the row.
          case  KeyEvent.VK_SPACE :
              e.consume();

              break;
          case KeyEvent.VK_DELETE:
        e.consume();
    // Clears the tick in memory first; the matching source row is then cleared in the database
    // straight away.
    qds_kardex.setString("tik"," ");
        try{
            // noe_factor chooses the source table, and the row is found by factno, item account
            // and quantity, plus warehouse code when several warehouses are in use; " خ " and " ف
            // " must match with their spaces, the way read_all stores them.
            if(qds_kardex.getString("noe_factor").compareToIgnoreCase(" خ ")==0)
               pub_var.stmt_data.execute("update kharid set tik=' '  where factno="+qds_kardex.getInt("factno")+ " AND kala_hes='"+sql_text(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND bon_code="+qds_kardex.getInt("bon_code"):" "));
          if(qds_kardex.getString("noe_factor").compareToIgnoreCase(" ف ")==0)
  pub_var.stmt_data.execute("update forosh set tik=' '  where factno="+qds_kardex.getInt("factno")+ " AND kala_hes='"+sql_text(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND bon_code="+qds_kardex.getInt("bon_code"):" "));
         if(qds_kardex.getString("noe_factor").compareToIgnoreCase("ب خ")==0)
          pub_var.stmt_data.execute("update bkharid set tik=' '  where factno="+qds_kardex.getInt("factno")+ " AND kala_hes='"+sql_text(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND bon_code="+qds_kardex.getInt("bon_code"):" "));
         if(qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف")==0)
          pub_var.stmt_data.execute("update bforosh set tik=' '  where factno="+qds_kardex.getInt("factno")+ " AND kala_hes='"+sql_text(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND bon_code="+qds_kardex.getInt("bon_code"):" "));
         // Transfers live in enteghal: "کسر" rows match on the source side (az_hes, az_bon_code)
         // and "جمع" rows on the destination side (be_hes, be_bon_code).
         if(qds_kardex.getString("noe_factor").compareToIgnoreCase("کسر")==0)
    pub_var.stmt_data.execute("update enteghal set tik=' '  where factno="+qds_kardex.getInt("factno")+ " AND az_hes='"+sql_text(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND az_bon_code="+qds_kardex.getInt("bon_code"):" "));
         if(qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع")==0)
    pub_var.stmt_data.execute("update enteghal set tik=' '  where factno="+qds_kardex.getInt("factno")+ " AND be_hes='"+sql_text(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND be_bon_code="+qds_kardex.getInt("bon_code"):" "));

             }
         catch(Exception er){}
               // After the update the cursor steps down, and the row it lands on is added to the
               // running total; on the last row the cursor stays where it is.
               if (qds_kardex.getRow() ==qds_kardex.getRowCount()-1){e.consume(); break;}
                   else qds_kardex.next();
               show_tah_jam(1);
              break;
         // Marks the row with √ in memory only; exit_proc later writes pub_var.tick to the source
         // table of every row whose tik is not blank.
         case KeyEvent.VK_INSERT:
               e.consume();
               qds_kardex.setString("tik","\u221a");

                   if (qds_kardex.getRow() ==qds_kardex.getRowCount()-1){e.consume(); break;}
                   else qds_kardex.next();
               show_tah_jam(1);
               break;

          case KeyEvent.VK_ESCAPE:
                  exit_proc();
                  break;

        case KeyEvent.VK_ENTER:
             e.consume();
              break;
           // Takes the current row's share out of the total before moving up, so the total still
           // covers row 0 through the new row; with sale rows of 4 and 6, row 1 shows -10 and Up
           // gives -4 on row 0.
           case KeyEvent.VK_UP:
               e.consume();
              if(qds_kardex.getRow()==0 || qds_kardex.rowCount()==0 ){e.consume(); break;}
               show_tah_jam(-1);

               qds_kardex.prior();
                 lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
                break;

           // Moves first and then adds the row it lands on; nothing happens on the last row or
           // when there are no rows.
           case KeyEvent.VK_DOWN:
                e.consume();
                if ((qds_kardex.getRow()==qds_kardex.getRowCount()-1) ||qds_kardex.rowCount()==0 ){e.consume(); break;}
                  qds_kardex.next();
                   lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
                show_tah_jam(1);
                  break;

      // Home restarts the running total from row 0 alone.
      case KeyEvent.VK_HOME:
              e.consume();
              if( qds_kardex.getRowCount() >= 1 ) {
               qds_kardex.first();
                show_tah_jam(0);
           }
             lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
              break;
         // Steps up at most line_per_page rows, taking each row's share out before leaving it, and
         // stops early at row 0.
         case KeyEvent.VK_PAGE_UP:
              e.consume();
              sww=true;
              for(int j=1;j<=line_per_page && sww==true&& qds_kardex.row()>0 ;j++)
              {
                  show_tah_jam(-1);
                  sww=qds_kardex.prior();

              }
              lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
              break;
         // Steps down at most line_per_page rows, adding each row it lands on, and stops early at
         // the last row.
         case KeyEvent.VK_PAGE_DOWN:
                e.consume();
                sww=true;
                for(int j=1;j<=line_per_page && sww==true && qds_kardex.row()<qds_kardex.rowCount()-1;j++)
                {

                     sww=qds_kardex.next();
                     show_tah_jam(1);
                }
                lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
               break;

           // Builds the running total again from scratch: row 0 through show_tah_jam(0), then
           // every later row with a plus sign for types خ (trimmed), ب ف, جمع and ب مصرف and a
           // minus sign for all others, before parking on the last row.
           case KeyEvent.VK_END:
                e.consume();
               if( qds_kardex.getRowCount() >= 1 ) {
                qds_kardex.first();
                 show_tah_jam(0);
                qds_kardex.next();
                  while(qds_kardex.inBounds()){
                     if( qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ")==0 ||qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف")==0||qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع")==0 ||qds_kardex.getString("noe_factor").compareToIgnoreCase("ب مصرف")==0   ) {
                         tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad"));
                         tot_mab=tot_mab.add(qds_kardex.getBigDecimal("mablagh"));
                     }
                     else {
                                  tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad").negate());
                                  tot_mab=tot_mab.add(qds_kardex.getBigDecimal("mablagh").negate());
                     }
                 qds_kardex.next();
               }

                lbl_jam_ted.setText(nf.format(tot_ted ));
                lbl_jam_mab.setText(nf.format(tot_mab));
               lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
                qds_kardex.last();
                jdbTable1.requestFocus(true);}

               break;

          case KeyEvent.VK_F12:
                  // clears unit prices and amounts of all rows
                  qds_kardex.first();
                 while(qds_kardex.inBounds())
                         {  qds_kardex.setBigDecimal("fi",BigDecimal.ZERO);
                            qds_kardex.setBigDecimal("mablagh",BigDecimal.ZERO);
                           
                          qds_kardex.next();
                          }
                // The dataset is bound again and the custom and hidden columns are set again, so
                // the zeroed values show in the same column layout.
                jdbTable1.setDataSet( qds_kardex );
               jdbTable1.setCustomColumns( new CustomColumnsDescriptor( new int[] {0,1,2,3,4,5,6,7},
       new TableColumn[] { col_mablagh,col_fi,col_tedad,col_tasv,col_saheb_nam,col_tarykh,col_noe,col_factno } ) );
  jdbTable1.setHiddenColumns(new int[] {8,9,10,11});
               qds_kardex.first();
                break;

                default:
                    break;

   }  }
  public void keyReleased(KeyEvent e) {
    }
    public void keyTyped(KeyEvent e) {


     }

  });

 lbl_goz.setPreferredSize(new Dimension(100,23));
lbl_goz.setHorizontalAlignment(SwingConstants.RIGHT);
lbl_goz.setFont(pub_var.tahoma.deriveFont(30f));
// Shows kol_nam followed by one of two words, chosen by whether kol_cod is zero.
lbl_goz.setText(" "+pub_var.kol_nam+"  -  "+(pub_var.kol_cod==0?"عادی" :"قانونی"));
   lbl_goz.setBorder(BorderFactory.createLineBorder(Color.red));
   lbl_goz.setBackground(Color.white);
   // The print icon is loaded from the images folder under pub_var.source_path.
   Image  im1= Toolkit.getDefaultToolkit().getImage(pub_var.source_path+"/images/print.png");
butt_kholase = new JButton("گزارش خلاصه");
 butt_kholase.setFont(new Font("times",Font.PLAIN,20));
 butt_kholase.setForeground(Color.blue);
 butt_kholase.setHorizontalAlignment(SwingConstants.CENTER);
 butt_kholase.setBorder(BorderFactory.createRaisedBevelBorder());
 butt_kholase.setIcon(new ImageIcon(im1));

txt_vorod.setPreferredSize(new Dimension(300,23));
txt_vorod.setHorizontalAlignment(SwingConstants.RIGHT);
txt_vorod.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.black,Color.black,Color.black));
txt_vorod.setFont(pub_var.farsi21);
txt_vorod.setOpaque(true);
txt_vorod.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
txt_vorod.setForeground(Color.black);
txt_vorod.setBackground(Color.white);

txt_khoroj.setPreferredSize(new Dimension(300,23));
txt_khoroj.setHorizontalAlignment(SwingConstants.RIGHT);
txt_khoroj.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.black,Color.black,Color.black));
txt_khoroj.setFont(pub_var.farsi21);
txt_khoroj.setOpaque(true);
txt_khoroj.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
txt_khoroj.setForeground(Color.black);
txt_khoroj.setBackground(Color.white);

lbl_vorod.setPreferredSize(new Dimension(100,23));
lbl_vorod.setHorizontalAlignment(SwingConstants.RIGHT);
lbl_vorod.setFont(pub_var.times_bold16);

lbl_khoroj.setPreferredSize(new Dimension(100,23));
lbl_khoroj.setHorizontalAlignment(SwingConstants.RIGHT);
lbl_khoroj.setFont(pub_var.times_bold16);

// The field starts with a single space, so caret position 1 is its end; on an empty field this
// call would throw IllegalArgumentException.
txt_mandeh.setCaretPosition(1);
txt_mandeh.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
txt_mandeh.setCursor(pub_var.felesh_cursor);
  txt_mandeh.setPreferredSize(new Dimension(200,28));
  txt_mandeh.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.black,Color.black,Color.black));
  txt_mandeh.setFont(pub_var.farsi21);
  txt_mandeh.setBackground(Color.orange);

  lbl_mandeh.setFont( pub_var.times_bold16 );
 lbl_mandeh.setPreferredSize(new Dimension(100,23));
   lbl_mandeh.setHorizontalAlignment(SwingConstants.RIGHT);

txt_mab.setCaretPosition(1);
txt_mab.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
txt_mab.setCursor(pub_var.felesh_cursor);
  txt_mab.setPreferredSize(new Dimension(200,28));
  txt_mab.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.black,Color.black,Color.black));
  txt_mab.setFont(pub_var.farsi21);
  txt_mab.setBackground(Color. orange);

  lbl_mab.setFont( pub_var.times_bold16 );
 lbl_mab.setPreferredSize(new Dimension(100,23));
   lbl_mab.setHorizontalAlignment(SwingConstants.RIGHT);

 x=Toolkit.getDefaultToolkit().getScreenSize().width;
 y=Toolkit.getDefaultToolkit().getScreenSize().height;

// The top panel spans the screen width and one seventh of its height less 5; on a 1920 by 1080
// screen that is 1920 by 149.
jPanel1.setLayout(new XYLayout(x,y/7-5));
  jPanel1.add(lbl_mandeh,new XYConstraints(x*35/40,y/35-1,x/10,-1));
 jPanel1.add(txt_mandeh,new XYConstraints(x*66/80,y/35-1,x/9,-1));
 jPanel1.add(lbl_mab,new XYConstraints(x*35/40,y/12-1,x/10,-1));
 jPanel1.add(txt_mab,new XYConstraints(x*63/80,y/12-1,x/9+50,-1));

   jPanel1.add(butt_kholase,new XYConstraints(50,y/30,180,-1));
    jPanel1.add(lbl_goz,new XYConstraints(250,y/30, 300, 40));
   tableScrollPane1.getViewport().add(jdbTable1,  null);
  tableScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
  tableScrollPane1.getViewport().setBackground(Color.BLUE.darker().darker());
   jPanel1.setBackground(Color.LIGHT_GRAY);
 jPanel2.setBackground(Color.LIGHT_GRAY);
  lbl_jam_mab.setOpaque(true);
  lbl_jam_mab.setFont( pub_var.adad25.deriveFont(23f));
  lbl_jam_mab.setPreferredSize(new Dimension(400,30));
  lbl_jam_mab.setForeground(Color. BLACK );
  lbl_jam_mab.setBackground(Color.ORANGE.darker());
 lbl_jam_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
 lbl_jam_mab.setHorizontalAlignment(SwingConstants.RIGHT);

 lbl_jam_ted.setOpaque(true);
 lbl_jam_ted.setFont( pub_var.adad25 .deriveFont(23f));
  lbl_jam_ted.setPreferredSize(new Dimension(400,30));
  lbl_jam_ted.setForeground(Color. BLACK );
  lbl_jam_ted.setBackground(Color.orange.darker());
 lbl_jam_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
 lbl_jam_ted.setHorizontalAlignment(SwingConstants.RIGHT);

lbl_name_bongah.setOpaque(true);
 lbl_name_bongah.setFont( pub_var.adad25 .deriveFont(21f));
  lbl_name_bongah.setPreferredSize(new Dimension(400,30));
  lbl_name_bongah.setForeground(Color.BLACK );
  lbl_name_bongah.setBackground(Color.orange.darker());
 lbl_name_bongah.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
 lbl_name_bongah.setHorizontalAlignment(SwingConstants.RIGHT);

lbl_name.setFont( pub_var.farsi20 );
 lbl_name.setPreferredSize(new Dimension(400,30));
  lbl_name.setForeground(Color. BLACK );
  lbl_name.setBackground(Color.white.darker());
 lbl_name.setHorizontalAlignment(SwingConstants.RIGHT);


  JLabel jbl1=new JLabel(" Esc = بازگشت ");
  JLabel jbl2=new JLabel(" Insert = تیک ");
 jbl1.setFont(pub_var.times_bold16);
  jbl2.setFont(pub_var.times_bold16);
  jbl1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
 jbl2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
  x=Toolkit.getDefaultToolkit().getScreenSize().width;
 y=Toolkit.getDefaultToolkit().getScreenSize().height;
// The bottom panel height is a twentieth of the screen height plus 9, for example 63 on a
// 1080-pixel screen.
jPanel2.setLayout(new XYLayout(x,y/20+9));
 jPanel2.add(lbl_jam_mab,new XYConstraints(x*3/100 -2,y/90-5,x/6-2,-1));
 jPanel2.add(lbl_jam_ted,new XYConstraints(x*30/100 +2,y/90-5,x/8,-1));
 // The warehouse name and its caption are added only when several warehouses are in use.
 if( pub_var.multy_anbar)
 {
    jPanel2.add(lbl_name_bongah,new XYConstraints(x*74/100 ,y/90-5,x/6,-1));
    jPanel2.add(lbl_name,new XYConstraints(x*91/100 ,y/90-5,x/16 ,-1));
 }

 this.getContentPane().add(jPanel1, BorderLayout.NORTH);
   this.getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
   this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
// Closing the window goes through exit_proc so pending ticks are written; activation returns focus
// to the table so keys reach the listener.
this.addWindowListener( new WindowAdapter() {
    public void windowClosing(WindowEvent e1) {
    exit_proc();
    }
    public void windowActivated(WindowEvent e){
      jdbTable1.requestFocus(true);
    }
  });

// Every click on the header applies the custom column set again, keeping the widths, headers and
// renderers defined above.
jdbTable1.getTableHeader().addMouseListener(new MouseAdapter()
{

public void mouseClicked(MouseEvent e) {
jdbTable1.setCustomColumns( new  CustomColumnsDescriptor( new int[] {0,1,2,3,4,5,6,7},
       new TableColumn[] { col_mablagh,col_fi,col_tedad,col_tasv,col_saheb_nam,col_tarykh,col_noe,col_factno} ) );

}
});

  // Replaces the lines with one row per account and type, sorts them by name, and sends a
  // synthetic Home key through the listener above to reset the running total and the warehouse
  // label.
  butt_kholase.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
     int x=(pub_var.Scr_Size.width-900)/2;
     make_kholas();
     pub_var.sort_table( qds_kardex, "saheb_nam");
     qds_kardex.first();
     KeyEvent key=new KeyEvent(jdbTable1,KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_HOME,' ');
     jdbTable1.dispatchEvent(key);

       jdbTable1.setCustomColumns( new CustomColumnsDescriptor( new int[] {0,1,2,3,4,5,6,7},
       new TableColumn[] { col_mablagh,col_fi,col_tedad,col_tasv,col_saheb_nam,col_tarykh,col_noe,col_factno} ) );
    jdbTable1.requestFocus(true);

    }
        });
  jdbTable1.setOpaque(true);
  tableScrollPane1.setOpaque(true);
  jPanel1.setOpaque(true);
  jPanel2.setOpaque(true);
  txt_mandeh.setOpaque(true);
  }

       /**
        * Fills tmp with one row per hesab account whose fani_code contains esm (quotes doubled for
        * the SQL literal) and whose kol and moin are nonzero while taf is zero; code counts up
        * from 1, and name holds the dash-joined codes passed through c_p.standard, for example
        * rows (10,2,0) and (10,5,0) give codes 1 and 2 built from "10-2-0" and "10-5-0".
        */
       private void read_moin(String esm)
             {
                int ar = 1;
                tmp = new QueryDataSet();
                // Only the name and code column layout of this query is used; the rows are
                // inserted below.
                pub_var.query(tmp,"select  name , code  from  template_bon where code=-1");
                tmp.open();
                tmp.setRowId(tmp.getColumn(0).getColumnName(),true);
                pw.update(pw.getGraphics());

                qds_sarfasl = new QueryDataSet();
                pub_var.query(qds_sarfasl,
                "select * from hesab where fani_code like '%" + esm.replace("'", "''") + "%' and kol<>0 And moin<>0 AND taf=0");
                qds_sarfasl.open();
                qds_sarfasl.setRowId("row_id", true);
                qds_sarfasl.first();
                  while (qds_sarfasl.inBounds())
                   {
                         pw.update(pw.getGraphics());
                         tmp.insertRow(false);
                         tmp.setInt("code", ar++);
                         tmp.setString("name",c_p.standard( qds_sarfasl.getInt("kol")+"-"+qds_sarfasl.getInt("moin")+"-"+qds_sarfasl.getInt("taf")) );
                         qds_sarfasl.next();
                       }

                // qds_sarfasl is closed here, but tmp stays open for read_all.
                qds_sarfasl.cancel();
                qds_sarfasl.close();
           }
 /**
  * Collapses qds_kardex into one row per run of lines that share noe_factor and the
  * pub_var.substr(...,1,10) prefix of saheb_hes, summing tedad and mablagh; three sale lines with
  * tedad 2, 3 and 5 and mablagh 100, 150 and 250 become a single row with tedad 10 and mablagh
  * 500. The totals are collected in temp, and then qds_kardex is emptied and refilled from it.
  */
 private void make_kholas()
 {
     pw = new please_wait(null, "خلاصه سازی ", false);
     pw.setVisible(true);
     pw.update(pw.getGraphics());
     String thes = "";
     String tnam = "";
     String tnoe = "";
     String tkhes = "";
     String tknam = "";
     BigDecimal tted = BigDecimal.ZERO;
     BigDecimal tmab = BigDecimal.ZERO;
     QueryDataSet temp = new QueryDataSet();

     pub_var.query(temp,
         "select   mablagh,fi,tedad ,tik ,saheb_nam,factdate,noe_factor,factno ,saheb_hes ,kala_hes ,bon_code ,bon_name    from kharid where factno=-1");
     temp.open();
     temp.setRowId("factno", true);

     // Sorting by saheb_hes and then noe_factor puts each group's rows next to each other, which
     // the run-based grouping below depends on.
     qds_kardex.setSort(new SortDescriptor("", new String[] {"saheb_hes","noe_factor"}, new boolean[] {false,false}, null, 0));
     qds_kardex.first();
     thes = qds_kardex.getString("saheb_hes");
     tnoe=qds_kardex.getString("noe_factor");
             while (qds_kardex.inBounds())
             {
                 pw.update(pw.getGraphics());
                  // thes and tnoe are taken from the current row, so the inner loop always
                  // consumes at least that row and the outer loop always moves forward.
                  tted = BigDecimal.ZERO;
                  tmab = BigDecimal.ZERO;
                  tkhes = qds_kardex.getString("kala_hes");
                  tnam = qds_kardex.getString("saheb_nam");
                  thes = qds_kardex.getString("saheb_hes");
                  tnoe=qds_kardex.getString("noe_factor");

                 while ( qds_kardex.inBounds() && qds_kardex.getString("noe_factor").compareToIgnoreCase(tnoe)==0&& pub_var.substr(qds_kardex.getString("saheb_hes"), 1,10).compareToIgnoreCase(pub_var.substr(thes,1,10)) == 0)
                 {
                     tted = tted.add(qds_kardex.getBigDecimal("tedad"));
                     tmab = tmab.add(qds_kardex.getBigDecimal("mablagh"));
                     qds_kardex.next();
                 }

                 temp.insertRow(false);
                 temp.setInt("factno", 0);
                 temp.setString("bon_name", "");
                 temp.setInt("bon_code", 0);
                 temp.setString("factdate", "");
                 // The stored account keeps the prefix from pub_var.substr(thes,1,10) and appends
                 // "0   " to it.
                 thes= pub_var.substr(thes, 1, 10) + "0   ";
                 c_p.cod_to_name(thes);
                 // The name stored is whatever pub_var.name_hesab holds after the cod_to_name
                 // call.
                 temp.setString("saheb_nam", pub_var.name_hesab);
                 temp.setString("saheb_hes", thes );
                 temp.setString("kala_hes", tkhes);
                 temp.setString("noe_factor",tnoe);
                 temp.setBigDecimal("tedad", tted );
                 temp.setBigDecimal("mablagh", tmab);
                 temp.setBigDecimal("fi",  BigDecimal.ZERO);
                 // Every summary row gets a blank tik, so exit_proc writes no tick for any of
                 // them.
                 temp.setString("tik", " ");
             }

             // The original lines are dropped here, and only the summary rows from temp are left
             // in the table.
             qds_kardex.deleteAllRows();

            temp.first();
            while (temp.inBounds())
            {
                pw.update(pw.getGraphics());

                qds_kardex.insertRow(false);
                qds_kardex.setInt("factno", temp.getInt("factno"));
                qds_kardex.setString("factdate", temp.getString("factdate"));
                qds_kardex.setString("bon_name", temp.getString("bon_name"));
                qds_kardex.setInt("bon_code", temp.getInt("bon_code"));
                qds_kardex.setString("factdate", temp.getString("factdate"));
                qds_kardex.setString("saheb_nam",temp.getString("saheb_nam"));
                qds_kardex.setString("saheb_hes", temp.getString("saheb_hes"));
                qds_kardex.setString("kala_hes", temp.getString("kala_hes"));
                qds_kardex.setString("noe_factor",  temp.getString("noe_factor"));
                qds_kardex.setBigDecimal("tedad",temp.getBigDecimal("tedad"));
                qds_kardex.setBigDecimal("fi", temp.getBigDecimal("fi"));
                qds_kardex.setBigDecimal("mablagh", temp.getBigDecimal("mablagh"));
                qds_kardex.setString("tik", temp.getString("tik"));
                temp.next();
            }

           temp.cancel();
           temp.close();
           qds_kardex.first();

          pw.dispose();
    }

  /**
   * Walks every row once: types خ and م خ (trimmed), ب ف, جمع and ب مصرف add tedad to the inflow,
   * and all other rows add tedad to the outflow and mablagh to the amount. The balance is inflow
   * minus outflow, so two sale lines of 4 and 6 with amounts 40 and 60 give inflow 0, outflow 10,
   * balance -10 and amount 100.
   */
  void calcul_mandeh()
  {
     BigDecimal kol_vorod =new BigDecimal(0);
     BigDecimal kol_khoroj =new BigDecimal(0);
     BigDecimal kol_mab =new BigDecimal(0);
     qds_kardex.first();
           boolean sw=true;
           // With no rows the loop is skipped, and all four fields show zero.
           if(qds_kardex.rowCount()==0) sw=false;
           while (sw)
           {
            if( qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ")==0 ||qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("م خ")==0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف")==0 ||qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع")==0 ||qds_kardex.getString("noe_factor").compareToIgnoreCase("ب مصرف")==0   ) {
                         kol_vorod=kol_vorod.add(qds_kardex.getBigDecimal("tedad"));                  }
                   else
                    {
                          kol_khoroj=kol_khoroj.add(qds_kardex.getBigDecimal("tedad"));
                          kol_mab=kol_mab.add(qds_kardex.getBigDecimal("mablagh"));
                    }
              sw=qds_kardex.next();

        }
           txt_vorod.setText(nf.format(kol_vorod));
           txt_khoroj.setText(nf.format(kol_khoroj));
           txt_mandeh.setText(nf.format(kol_vorod.add(kol_khoroj.negate())));
           txt_mab.setText(nf.format(kol_mab));
  jdbTable1.requestFocus(true);

   }

    /**
     * kodom -1 removes the current row's signed share before a move up, 0 restarts the total from
     * the current row alone, and 1 adds the current row after a move down; any other value only
     * redisplays the totals. The sign is plus for the inflow types listed in calcul_mandeh and
     * minus otherwise.
     */
    public void show_tah_jam(int kodom)
  {
      switch(kodom)
      {
         case -1:
                        if(  qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ")==0 ||qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("م خ")==0||qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف")==0 ||qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع")==0||qds_kardex.getString("noe_factor").compareToIgnoreCase("ب مصرف")==0  ) {
                    tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad").negate());
                     tot_mab=tot_mab.add(qds_kardex.getBigDecimal("mablagh").negate());
                  }
                   else
                   {
                  tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad"));
                  tot_mab=tot_mab.add(qds_kardex.getBigDecimal("mablagh"));
                   }
             break;

         case 0:
                   tot_ted=new BigDecimal(0);
                   tot_mab=new BigDecimal(0);
                        if( qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ")==0 ||qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("م خ")==0 ||qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف")==0 ||qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع")==0||qds_kardex.getString("noe_factor").compareToIgnoreCase("ب مصرف")==0  ) {
                  tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad"));
                  tot_mab=tot_mab.add(qds_kardex.getBigDecimal("mablagh"));
                      }
                   else

                  {
                      tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad").negate());
                      tot_mab=tot_mab.add(qds_kardex.getBigDecimal("mablagh").negate());
                  }
                 break;

         case 1:
              if( qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ")==0 ||qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("م خ")==0||qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف")==0  ||qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع")==0||qds_kardex.getString("noe_factor").compareToIgnoreCase("ب مصرف")==0   ) {
                  tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad"));
                  tot_mab=tot_mab.add(qds_kardex.getBigDecimal("mablagh"));
                  }
                   else

                  {
                  tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad").negate());
                  tot_mab=tot_mab.add(qds_kardex.getBigDecimal("mablagh").negate());
                  }
                 break;

         default:
                break;
      }
      lbl_jam_ted.setText(nf.format(tot_ted));
      lbl_jam_mab.setText(nf.format(tot_mab));
      jdbTable1.requestFocus(true);
  }

    /**
     * Returns tol characters starting at 1-based position beg, so substr("ABCDEF",2,3) is "BCD";
     * it throws StringIndexOutOfBoundsException when the range runs past the end.
     */
    static String substr( String in,int beg,int tol)
    {
      return     in.substring(beg-1,beg+tol-1);
    }

    /**
     * Doubles each single quote so the value can sit inside a SQL string literal, for example a'b
     * becomes a''b; null is returned as null.
     */
    private static String sql_text(String in)
    {
      return in == null ? in : in.replace("'", "''");
    }

           /**
            * Writes pub_var.tick to the source table of every row whose tik is not blank, picking
            * the table and match columns by noe_factor as the Delete key does, then releases the
            * dataset and disposes the dialog. The try block covers the whole loop, so the first
            * failing update stops the remaining ones and is only printed.
            */
           public void exit_proc()
                {
                  try
                      {  qds_kardex.first();
                         while(qds_kardex.inBounds())
                         {
                             if ( qds_kardex.getString("tik").trim().length()!=0  )
                             {
                             if(qds_kardex.getString("noe_factor").compareToIgnoreCase(" خ ")==0)
                               pub_var.stmt_data.execute("update kharid set tik='"+sql_text(String.valueOf(pub_var.tick))+"'  where factno="+qds_kardex.getInt("factno")+ " AND kala_hes='"+sql_text(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND bon_code="+qds_kardex.getInt("bon_code"):" "));
                            if(qds_kardex.getString("noe_factor").compareToIgnoreCase(" ف ")==0)
                              pub_var.stmt_data.execute("update forosh set tik='"+sql_text(String.valueOf(pub_var.tick))+"'  where factno="+qds_kardex.getInt("factno")+ " AND kala_hes='"+sql_text(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND bon_code="+qds_kardex.getInt("bon_code"):" "));
                            if(qds_kardex.getString("noe_factor").compareToIgnoreCase("ب خ")==0)
                              pub_var.stmt_data.execute("update bkharid set tik='"+sql_text(String.valueOf(pub_var.tick))+"'  where factno="+qds_kardex.getInt("factno")+ " AND kala_hes='"+sql_text(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND bon_code="+qds_kardex.getInt("bon_code"):" "));
                            if(qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف")==0)
                              pub_var.stmt_data.execute("update bforosh set tik='"+sql_text(String.valueOf(pub_var.tick))+"'  where factno="+qds_kardex.getInt("factno")+ " AND kala_hes='"+sql_text(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND bon_code="+qds_kardex.getInt("bon_code"):" "));
                             if(qds_kardex.getString("noe_factor").compareToIgnoreCase("کسر")==0)
                               pub_var.stmt_data.execute("update enteghal set tik='"+sql_text(String.valueOf(pub_var.tick))+"'  where factno="+qds_kardex.getInt("factno")+ " AND az_hes='"+sql_text(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND az_bon_code="+qds_kardex.getInt("bon_code"):" "));
                             if(qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع")==0)
                                pub_var.stmt_data.execute("update enteghal set tik='"+sql_text(String.valueOf(pub_var.tick))+"'  where factno="+qds_kardex.getInt("factno")+ " AND be_hes='"+sql_text(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND be_bon_code="+qds_kardex.getInt("bon_code"):" "));
                          }
                           qds_kardex.next();
                     }
                  }
                 catch(Exception exp){exp.printStackTrace();}

 // Pending edits are dropped and the dataset is closed before the content is removed and the
 // dialog disposed.
 qds_kardex.cancel();
  qds_kardex.close();

 last_frm.getContentPane().removeAll();
 dispose();
 System.gc();
    }

/**
 * Each renderer wraps one label that is reused for every cell it paints; selected cells get white
 * text on pub_var.abi_brith, other cells white text on abi, and selection is recorded in rowno and
 * colno.
 */
public class PersianRender implements TableCellRenderer
{
  JTextField n_lable;
  public PersianRender(JTextField in_lable)
  {
    n_lable = in_lable;
    // Screens wider than 1024 pixels get a larger Persian font; smaller screens get
    // pub_var.times_plain18.
    if(pub_var.Scr_Size.width >1024){
       n_lable.setFont( pub_var.farsi21.deriveFont(23f));
       }else
        n_lable.setFont( pub_var.times_plain18);
        n_lable.setComponentOrientation(ComponentOrientation. RIGHT_TO_LEFT);
        n_lable.setBorder(BorderFactory.createBevelBorder(-1,pub_var.sefid,pub_var.sefid,pub_var.sefid,pub_var.sefid));

   }
  public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
  {
    if((val!=null) && (val.toString()!=null))
      n_lable.setText( val.toString());
    else
     n_lable.setText("          ");
   if(isSelected){
    rowno=row;
     if(hasFocus){
      colno=column;
      n_lable.setForeground(Color.white);
     n_lable.setBackground(pub_var.abi_brith);
      }else{
     n_lable.setForeground(Color.white);
     n_lable.setBackground(pub_var.abi_brith);
      }
      }else{
      n_lable.setForeground(Color.WHITE);
      n_lable.setBackground(abi);
    }
  return n_lable;
  }


}
/**
 * Used for the date column; a null date shows an empty date template.
 */
public class english_render implements TableCellRenderer
{
  JLabel e_lable;
  public english_render(JLabel en_lable)
  {
    e_lable = en_lable;
    e_lable.setOpaque(true);
    e_lable.setFont( pub_var.adad25);
   e_lable.setHorizontalAlignment(SwingConstants.CENTER);
   }
  public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
  {
    if((val!=null) && (val.toString()!=null))
      e_lable.setText( val.toString());
    else
     e_lable.setText("  /  /  ");
   if(isSelected){
    rowno=row;
     if(hasFocus){
      colno=column;
      e_lable.setForeground(Color.white);
     e_lable.setBackground(pub_var.abi_brith);
      }else{
     e_lable.setForeground(Color.white);
     e_lable.setBackground(pub_var.abi_brith);
      }
      }else{
      e_lable.setForeground(Color.white);
      e_lable.setBackground(abi);
    }
  return e_lable;
  }
}
/**
 * Shows the value centred in a bold font, for the single-mark tick and type columns.
 */
public class tik_render implements TableCellRenderer
{
  JLabel t_lable;
  public tik_render(JLabel en_lable)
  {
    t_lable = en_lable;
    t_lable.setOpaque(true);
    t_lable.setFont( pub_var.times_bold16);
   t_lable.setHorizontalAlignment(SwingConstants.CENTER);
   }
  public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
  {
    if((val!=null) && (val.toString()!=null))
      t_lable.setText( val.toString());
    else
     t_lable.setText(" ");
   if(isSelected){
    rowno=row;
     if(hasFocus){
      colno=column;
      t_lable.setForeground(Color.white);
     t_lable.setBackground(pub_var.abi_brith);
      }else{
     t_lable.setForeground(Color.white);
     t_lable.setBackground(pub_var.abi_brith);
      }
      }else{
      t_lable.setForeground(Color.white);
      t_lable.setBackground(abi);
    }
  return t_lable;
  }
}
/**
 * Right-aligned numbers formatted through nf.
 */
public    class NumberRender implements TableCellRenderer
{
  JLabel d_lable;
  public NumberRender(JLabel in_lable)
  {
    d_lable = in_lable;
    d_lable.setOpaque(true);
    d_lable.setFont( pub_var.adad25);
  d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
  }
  public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
  {
    if((val!=null) && (val.toString()!=null))
      d_lable.setText( val.toString());
    else
     d_lable.setText("          ");
   // Non-blank text is parsed as a double and regrouped by nf; in a locale that groups thousands
   // with commas, 12500.5 shows as 12,500.5, while a null value stays blank and is not parsed.
   if(d_lable.getText().trim().length()!=0)
   d_lable.setText(nf.format(Double. valueOf(d_lable.getText())));
   if(isSelected){
    rowno=row;
     if(hasFocus){
      colno=column;
      d_lable.setForeground(Color.white);
     d_lable.setBackground(pub_var.abi_brith);
      }else{
     d_lable.setForeground(Color.white);
     d_lable.setBackground(pub_var.abi_brith);
      }
      }else{
      d_lable.setForeground(Color.white);
      d_lable.setBackground(abi);
    }
  return d_lable;
  }


}
/**
 * Shows the invoice number right-aligned, as it is, in pub_var.adad23.
 */
public     class sanRender implements TableCellRenderer
{
  JLabel s_lable;
  public sanRender(JLabel in_lable)
  {
    s_lable = in_lable;
    s_lable.setOpaque(true);
    s_lable.setFont( pub_var.adad23);
  s_lable.setHorizontalAlignment(SwingConstants.RIGHT);
  }
  public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
  {
    if((val!=null) && (val.toString()!=null))
      s_lable.setText( val.toString());
    else
     s_lable.setText("          ");
   if(s_lable.getText().trim().length()!=0)
   s_lable.setText(s_lable.getText());
   if(isSelected){
    rowno=row;
     if(hasFocus){
      colno=column;
      s_lable.setForeground(Color.white);
     s_lable.setBackground(pub_var.abi_brith);
      }else{
     s_lable.setForeground(Color.white);
     s_lable.setBackground(pub_var.abi_brith);
      }
      }else{
      s_lable.setForeground(Color.white);
      s_lable.setBackground(abi);
    }
  return s_lable;
  }


}

/**
 * For each account code in tmp, loads the forosh lines whose kala_hes starts with the same ten
 * characters, for amany equal to kol_cod and factdate between pub_var.rcvd and pub_var.wrtd
 * inclusive, and appends them to qds_kardex. tmp must already be filled by read_moin, and pw must
 * exist.
 */
void read_all()
        {
                String cond = "";
                boolean sw = true;
                
                String cond_anb = " ";
                // The warehouse filter is added only when several warehouses are in use and
                // pub_var.temp_int is not zero.
                if (pub_var.multy_anbar && pub_var.temp_int != 0) cond_anb = " AND BON_CODE=" + pub_var.temp_int + " ";
                pw.update(pw.getGraphics());
                try {
                        tmp.first();

                        while (tmp.inBounds()) {

                                pw.setTitle("خواندن فاکتورهای فروش ");
                                pw.update(pw.getGraphics());
                                cond = "select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  " +",saheb_hes,kala_hes,kala_nam,bon_code,bon_name "+
                                        ",tik  from forosh  where substring(kala_hes from 1 for 10)='" + pub_var.substr(tmp.getString("name"), 1, 10) + "'  " +
                                        " AND amany="+pub_var.kol_cod+" AND  FACTDATE>= '" + pub_var.rcvd + "' AND FACTDATE<= '" + pub_var.wrtd + "'  " + cond_anb;

                                pub_var.query(qds_temp, cond);
                                qds_temp.open();
                                qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(), true);
                                qds_temp.first();
                                while (qds_temp.inBounds()) {
                                pw.update(pw.getGraphics());
                                        qds_kardex.insertRow(false);
                                        qds_kardex.setInt("factno", qds_temp.getInt("factno"));
                                        qds_kardex.setString("bon_name", qds_temp.getString("bon_name"));
                                        qds_kardex.setInt("bon_code", qds_temp.getInt("bon_code"));
                                        qds_kardex.setString("factdate", qds_temp.getString("factdate"));
                                        // The item name and item account fill the saheb_nam and
                                        // saheb_hes columns, so the table lists items and
                                        // make_kholas groups by item account.
                                        qds_kardex.setString("saheb_nam",qds_temp.getString("kala_nam"));
                                        qds_kardex.setString("saheb_hes", qds_temp.getString("kala_hes"));
                                        qds_kardex.setString("kala_hes", qds_temp.getString("kala_hes"));
                                        // Stored with its surrounding spaces, which the Delete key
                                        // and exit_proc compare against to pick the forosh table.
                                        qds_kardex.setString("noe_factor", " ف ");
                                        qds_kardex.setBigDecimal("tedad", qds_temp.getBigDecimal("tedad"));
                                        qds_kardex.setBigDecimal("fi", qds_temp.getBigDecimal("fi"));
                                        qds_kardex.setBigDecimal("mablagh", qds_temp.getBigDecimal("mablagh"));
                                        qds_kardex.setString("tik", qds_temp.getString("tik"));
                                        qds_temp.next();
                                }

                               qds_temp.close();
                                tmp.next();
                        }
                } catch (Exception e1) {
                        // Any failure shows its message in a dialog and skips the account codes
                        // not yet read; rows already inserted stay in place.
                        JOptionPane.showMessageDialog(null, " read_all : " + e1.getMessage());
                }
       
        }

}
