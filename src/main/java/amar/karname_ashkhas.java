/*
 * Builds a local QueryDataSet of rows read from the forosh and bforosh tables and shows it in a
 * keyboard-driven JdbTable. The rows are limited to one kala_hes prefix and one saheb_hes prefix,
 * with factdate between pub_var.rcvd and pub_var.wrtd. jbInit opens qds_kardex as a column layout,
 * read_all fills it and adds up twelve monthly sums from the forosh rows, and read_ras_chk_forosh
 * writes a per-factno date from ras_chk_1_factor into tasv_date. calcul_mandeh fills the three
 * summary fields. show_tah_jam keeps tot_ted and tot_mab equal to the signed sum from the first
 * row down to the cursor row, so every handler that moves the cursor calls it in step. The inner
 * renderers draw the columns, and the summary button hands the dataset and the monthly sums to
 * show_dast.
 */
package amar;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;
import date_tools.please_wait;
import date_tools.tole;

import first.show_dast;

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
import java.math.RoundingMode;
import java.sql.PreparedStatement;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

public class karname_ashkhas extends JDialog {
 /**
  * Number of rows the PAGE_UP and PAGE_DOWN handlers step over per key press.
  */
 int line_per_page = 17 ;
 /**
  * Default-locale formatter used by the total fields, the total labels and NumberRender. Its
  * default limit is three fraction digits, so 1234.5678 prints as 1,234.568 in an English locale.
  */
 NumberFormat  nf=NumberFormat.getInstance();
 BorderLayout borderLayout1 = new BorderLayout();
 /**
  * Same object as this; exit_proc empties its content pane through this reference.
  */
 JDialog last_frm = this ;
 JPanel jPanel1 = new JPanel();
 TableScrollPane tableScrollPane1 = new TableScrollPane();
 JPanel jPanel2 = new JPanel();
 JdbTable jdbTable1 = new JdbTable();
 /**
  * Rows shown in the table. read_all inserts them, read_ras_chk_forosh adds tasv_date to them, and
  * every total in this class is read from them.
  */
 QueryDataSet qds_kardex = new QueryDataSet();
 /**
  * Scratch dataset that read_all reuses for each source table; it is closed after each table is
  * copied.
  */
 QueryDataSet qds_temp = new QueryDataSet();

 /**
  * Row of the last selected cell and column of the last focused cell, written by the renderers
  * while they paint.
  */
 int rowno=0, colno=0;

 



 String cod;
 /**
  * Running signed totals from the first row down to the cursor row. show_tah_jam resets or adjusts
  * them, and the END handler rebuilds them.
  */
 BigDecimal tot_ted=new  BigDecimal (0) ;
 BigDecimal tot_mab=new  BigDecimal (0) ;

 JLabel lbl_vorod = new JLabel("جمع ورود");
 JTextField txt_vorod = new JTextField();
 JLabel lbl_khoroj = new JLabel("جمع خروج");
 JTextField txt_khoroj = new JTextField();
 JLabel lbl_mandeh = new JLabel("مانده");
 JTextField txt_mandeh = new JTextField(" ");
 JLabel lbl_jam_mab = new JLabel("" ) ;
 JLabel lbl_jam_ted = new JLabel("");
 JLabel lbl_name_bongah = new JLabel("" ) ;
 JLabel lbl_name = new JLabel(" نام انبار ")   ;

 code_pars c_p = new code_pars()  ;
 
 JDialog pw = null ;
 /**
  * Per-month sums of tedad, indexed by the month in factdate (1 to 12). Only the forosh rows in
  * read_all add to them, and they are passed unchanged to show_dast.
  */
 BigDecimal  ted1=BigDecimal.ZERO,ted2=BigDecimal.ZERO,ted3=BigDecimal.ZERO,ted4=BigDecimal.ZERO,ted5=BigDecimal.ZERO,ted6=BigDecimal.ZERO,ted7=BigDecimal.ZERO,ted8=BigDecimal.ZERO,ted9=BigDecimal.ZERO,ted10=BigDecimal.ZERO,ted11=BigDecimal.ZERO,ted12=BigDecimal.ZERO;
 /**
  * Per-month sums of mablagh, filled in the same switch as the tedad sums.
  */
 BigDecimal  mab1=BigDecimal.ZERO,mab2=BigDecimal.ZERO,mab3=BigDecimal.ZERO,mab4=BigDecimal.ZERO,mab5=BigDecimal.ZERO,mab6=BigDecimal.ZERO,mab7=BigDecimal.ZERO,mab8=BigDecimal.ZERO,mab9=BigDecimal.ZERO,mab10=BigDecimal.ZERO,mab11=BigDecimal.ZERO,mab12=BigDecimal.ZERO;


 /**
  * Column objects built in jbInit. The F12 handler and the header click listener pass them to
  * setCustomColumns again, so all eight must be created before either can run.
  */
 TableColumn col_mablagh ;
 TableColumn col_fi ;
 TableColumn col_tedad ;
 TableColumn col_tasv ;
 TableColumn col_noe ;
 TableColumn col_factno ;
 TableColumn col_saheb_nam;
 TableColumn col_tarykh;
 Color abi= new Color(0,0,120);
 int sn_no=0 ;
 /**
  * Loop flag for the paging handlers; it turns false once prior() or next() reports that the
  * cursor did not move.
  */
 boolean sww = false ;
 JButton butt_kholase;
 /**
  * Kept whole as passed in; read_all only uses its first ten characters in its filters, while
  * show_dast receives the full value.
  */
 String thes_shakhs="";
 String  thes_kala="";
 String shakhs_name="";
 String kala_name="";


 /**
  * The four strings are stored before jbInit runs, because read_all, called from jbInit, builds
  * its queries from thes_kala and thes_shakhs. An exception during setup is only printed, so the
  * dialog can still open partly built.
  */
 public karname_ashkhas(Frame frame, String title, boolean modal,String shakhs_hes,String sh_nam,String kala_hes,String kala_nam) {
   super(frame,title,modal);

   thes_shakhs=shakhs_hes;
   thes_kala=kala_hes;
   shakhs_name=sh_nam;
   kala_name=kala_nam;

   try  {
     jbInit();
     pack();

 }
 catch(Exception exception) {
     exception.printStackTrace();
  }
 }

 private void jbInit() throws Exception {

   this.getContentPane().add(jPanel1, BorderLayout.WEST);
   this.setCursor(pub_var.hand_cursor);


   // The factno=-1 filter gives the dataset its column layout for locally inserted rows. Indexes 0
   // to 7 (mablagh to factno) are shown and 8 to 11 (saheb_hes, kala_hes, bon_code, bon_name) are
   // hidden, so this column order must match setCustomColumns and setHiddenColumns below.
   pub_var.query (  qds_kardex,   "select   mablagh ,fi ,tedad ,tasv_date ,saheb_nam ,factdate ,noe_factor ,factno" +
                        " ,saheb_hes ,kala_hes ,bon_code ,bon_name    from kharid" +
         "   where factno=-1");
   qds_kardex.open( );
   qds_kardex.setRowId("factno", true ) ;
   // The wait dialog is non-modal. update() paints it at once, because the reads below run on this
   // same thread and block normal repainting until they finish. read_all and read_ras_chk_forosh
   // write progress into its title, so it must exist before them and is disposed only after both.
   pw = new please_wait(null , "خواندن اطلاعات",false);
   pw.setVisible(true);
   pw.update(pw.getGraphics());
   // read_all has to run first, since read_ras_chk_forosh walks the rows that read_all inserts.
   read_all() ;
   read_ras_chk_forosh() ;
   pw.dispose();







   // Sorts by noe_factor and then factdate, both ascending (false means not descending). The
   // running totals follow this view order, so the sort is set before the first show_tah_jam call.
   qds_kardex.setSort(new SortDescriptor("", new String[] {"noe_factor","factdate"}, new boolean[] {false,false}, null, 0));
   jdbTable1.setDataSet ( qds_kardex);

   // calcul_mandeh moves the cursor through every row, so first() is called again afterwards to
   // seed the running total from row one.
   if ( qds_kardex.getRowCount()>=1)  {
   qds_kardex .first()  ;
   calcul_mandeh() ;
   qds_kardex .first()  ;
   show_tah_jam(0) ;
   }
   lbl_name_bongah.setText ( qds_kardex.getString("bon_name")) ;
   jdbTable1.requestFocus( true);
   jdbTable1.getTableHeader().setFont(pub_var.times_bold16) ;
   jdbTable1.setFont( pub_var.times_bold16 ) ;
   jdbTable1.setGridColor(Color.white.darker());

   jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan,1)  ) ;
   jdbTable1.setRowHeight (35);
   jdbTable1.setIntercellSpacing(new Dimension(3,3));
   jdbTable1.setPopupMenuEnabled(false);
   jdbTable1.setColumnSortEnabled(true);
   jdbTable1.setForeground(Color.LIGHT_GRAY );
   jdbTable1.setBackground ( abi);
   jdbTable1.setEditable(false);

   ToolTipManager.sharedInstance().setEnabled(true);
   ToolTipManager.sharedInstance().setInitialDelay(1);
   // Screen size sets the column widths. For a screen 1920 pixels wide: mablagh 320, fi 240, tedad
   // 182, saheb_nam 460, factdate 192, factno 137; tasv_date and noe_factor use fixed widths of 90
   // and 60.
   int  x=Toolkit.getDefaultToolkit().getScreenSize().width ;
   int  y=Toolkit.getDefaultToolkit().getScreenSize().height ;

   col_mablagh= new TableColumn(0) ;
   col_mablagh.setPreferredWidth(x/6);
   col_mablagh.setHeaderValue("مبلغ");

   col_fi= new TableColumn(1) ;
   col_fi.setPreferredWidth(x/8);
   col_fi.setHeaderValue("فی");

   col_tedad= new TableColumn(2) ;
   col_tedad.setPreferredWidth(x/10-10);
   col_tedad.setHeaderValue("تعداد");



   col_tasv= new TableColumn(3) ;
   col_tasv.setPreferredWidth(90);
   col_tasv.setHeaderValue("راس چک");


   col_saheb_nam= new TableColumn(4) ;
   col_saheb_nam.setPreferredWidth(x/4-20);
   col_saheb_nam.setHeaderValue("نام");

   col_tarykh= new TableColumn(5) ;
   col_tarykh.setPreferredWidth(x/10);
   col_tarykh.setHeaderValue("تاریخ");

   col_noe= new TableColumn(6) ;
   col_noe.setPreferredWidth(60);
   col_noe.setHeaderValue("نوع");


   col_factno= new TableColumn(7) ;
   col_factno.setPreferredWidth(x/13-10);
   col_factno.setHeaderValue("فاکتور");




   int z=x-(x/6+x/8+x/10+x/3+10+x/10+30+x/13+x/15) ;

   // Maps dataset column indexes 0 to 7 onto the TableColumn objects above, in the same order as
   // the select list.
   jdbTable1.setCustomColumns(new CustomColumnsDescriptor(
       new int[] {0, 1,2, 3,4,5,6,7},
       new TableColumn[] {col_mablagh,col_fi,col_tedad,col_tasv,col_saheb_nam,col_tarykh,col_noe,col_factno}));
    jdbTable1.setHiddenColumns(new int[] {8,9,10,11});
   jdbTable1.removeEditor();

   JLabel tarykh_lable = new JLabel(" ") ;
   // Each renderer gets its own label, because a renderer reuses one component for every cell it
   // paints.
   col_tarykh.setCellRenderer( new english_render( tarykh_lable)) ;

   JLabel factno_lable = new JLabel(" ") ;
   col_factno.setCellRenderer( new sanRender( factno_lable)) ;


   JLabel noe_lable = new JLabel(" ") ;
   // The tooltip lists the noe_factor codes that the DELETE handler and the totals compare
   // against.
   noe_lable.setToolTipText("خ = خرید / ف = فروش / ب ف = برگشت از فروش /  ب خ = برگشت از خرید / کسر= انتقال/ جمع= انتقال ");
   col_noe.setCellRenderer( new tik_render( noe_lable)) ;

   JLabel tas_lable = new JLabel(" ") ;
   col_tasv.setCellRenderer( new sanRender( tas_lable )) ;

   JTextField saheb_lable = new JTextField(" ") ;
   col_saheb_nam.setCellRenderer ( new PersianRender( saheb_lable)) ;


   JLabel tedad_lable = new JLabel(" ") ;
   col_tedad.setCellRenderer( new NumberRender( tedad_lable)) ;


   JLabel fi_lable = new JLabel(" ") ;
   col_fi.setCellRenderer( new NumberRender( fi_lable)) ;


   JLabel mablagh_lable = new JLabel(" ") ;
   col_mablagh.setCellRenderer( new NumberRender( mablagh_lable)) ;

   // The handler moves the cursor itself and consumes the key, so the table does not also move the
   // row. Every move is paired with a show_tah_jam call, so tot_ted and tot_mab stay equal to the
   // sum through the cursor row.
   jdbTable1.addKeyListener(new KeyAdapter() {
     public void keyTyped(KeyEvent e) {
      }

       public void keyPressed(KeyEvent e)
       {
           switch(e.getKeyCode())
           {




               case KeyEvent.VK_F8:    // F8
                   // F8 shows a message, then resets the running total to the first row.
                   JOptionPane.showMessageDialog(null , "چاپ این قسمت آماده نشده") ;
                   if ( qds_kardex.getRowCount()>=1)  {
                   qds_kardex .first()  ;
                   show_tah_jam(0) ;
                   }
                   break ;
               // F12 sets fi and mablagh to zero in every local row, then rebinds the table and
               // reapplies the columns. The total labels keep their old values until the next
               // show_tah_jam call.
               case KeyEvent.VK_F12:    // F12
                               qds_kardex.first() ;
                             while   (qds_kardex.inBounds())  {

                             qds_kardex.setBigDecimal ("fi",  BigDecimal.ZERO     ) ;
                             qds_kardex.setBigDecimal ("mablagh",  BigDecimal.ZERO     ) ;
                             qds_kardex.next() ;
                           }

                              jdbTable1.setDataSet ( qds_kardex);
                              jdbTable1.setCustomColumns(new CustomColumnsDescriptor(
                              new int[] {0, 1,2, 3,4,5,6,7},
                              new TableColumn[] {col_mablagh,col_fi,col_tedad,col_tasv,col_saheb_nam,col_tarykh,col_noe,col_factno}));
                               jdbTable1.setHiddenColumns(new int[] {8,9,10,11});
                                 qds_kardex.first();
                                 break;

                         // DELETE clears tik in the source table through clear_tik, picking the
                         // table and account columns by noe_factor code, then moves down one row
                         // unless it is on the last row. " خ " and " ف " are compared with their
                         // padding spaces, matching the " ف " that read_all stores. The empty
                         // catch drops any exception from the update, so the cursor still moves.
                         case KeyEvent.VK_DELETE:    // DELETE
                    {
                 e.consume() ;
                 qds_kardex.setString("tik"," " ) ;
                                try {


                                       if   ( qds_kardex.getString("noe_factor").compareToIgnoreCase(" خ ")==0 )     clear_tik("kharid", "kala_hes", "bon_code");
                                       if   ( qds_kardex.getString("noe_factor").compareToIgnoreCase(" ف ")==0 )    clear_tik("forosh", "kala_hes", "bon_code");
                                       if   ( qds_kardex.getString("noe_factor").compareToIgnoreCase("ب خ")==0 )    clear_tik("bkharid", "kala_hes", "bon_code");
                                       if   ( qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف")==0 )    clear_tik("bforosh", "kala_hes", "bon_code");
                                       if   ( qds_kardex.getString("noe_factor").compareToIgnoreCase("کسر")==0 )    clear_tik("enteghal", "az_hes", "az_bon_code");
                                       if   ( qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع")==0 )    clear_tik("enteghal", "be_hes", "be_bon_code");

                                  } catch (Exception er) {}
                           // On the last row the cursor stays put and the total is left unchanged.
                           if  (( qds_kardex.getRow()) ==  (qds_kardex.getRowCount()-1)) {
                       
                                   e.consume()  ;
                                 }
                               else  {
                                  qds_kardex.next() ;
                      show_tah_jam(1) ;
             } ;
                }
                 break;

               // HOME jumps to the first row and resets the total to that row's signed value
               // alone.
               case KeyEvent.VK_HOME://HOME
                   {
                e.consume();
                   if ( qds_kardex.getRowCount()>=1) {
                     qds_kardex.first()  ;
                       show_tah_jam(0) ;
                   }
                    lbl_name_bongah.setText( qds_kardex.getString("bon_name")) ;
                   }
                   break;

               // END rebuilds the total from scratch: it seeds it with row one and adds every
               // later row signed, then last() puts the cursor on the row the total now ends at.
               // Example: rows ب ف 3, ف 5, ف 2 give 3 − 5 − 2 = −4.
               case KeyEvent.VK_END://END
                    {
                    e.consume();
                    if (  qds_kardex.getRowCount()>=1)  {
                   qds_kardex . first()  ;
                   show_tah_jam(0) ;
                    qds_kardex.next() ;
                    while  ( qds_kardex.inBounds() ) {
                       if( qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ")==0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف")==0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع")==0 || qds_kardex.getString("noe_factor").compareToIgnoreCase("ب مصرف")==0  )  {
                        tot_ted=  tot_ted.add( qds_kardex.getBigDecimal("tedad") )  ;
                        tot_mab= tot_mab.add(  qds_kardex.getBigDecimal("mablagh") )  ;
                    }
                    else {
                         tot_ted= tot_ted.add(  qds_kardex.getBigDecimal("tedad").negate() )  ;
                         tot_mab= tot_mab.add(  qds_kardex.getBigDecimal("mablagh").negate() )  ;
                    }
                       qds_kardex.next()  ;
                    }
                        lbl_jam_ted.setText ( nf.format ( tot_ted)) ;
                        lbl_jam_mab.setText(nf.format ( tot_mab) ) ;
                        lbl_name_bongah.setText( qds_kardex.getString("bon_name")) ;
                        qds_kardex.last()  ;
                        jdbTable1.requestFocus(true) ;
                    }
                   }
                   break;
               // Each step subtracts the current row before moving up. The loop stops after 17
               // steps, at row 0, or when prior() fails.
               case KeyEvent.VK_PAGE_UP:     //page up
                      {
              e.consume();
               sww=true    ;
               for ( int j=1 ; j<=line_per_page  &&  sww   && qds_kardex.row()>0;   j++)  {
                   show_tah_jam(-1) ;
                     sww= qds_kardex.prior( );
                 }
            lbl_name_bongah.setText( qds_kardex.getString("bon_name")) ;
                    }
               break ;


     case KeyEvent.VK_PAGE_DOWN:      //page down
             {
            e.consume() ;
           sww=true    ;
           // Mirrors PAGE_UP: each step moves down first and then adds the new row. The row limit
           // stops the loop on the last row, so next() cannot run past it.
           for ( int j=1 ; j<=line_per_page  &&  sww   && qds_kardex.row()<qds_kardex.rowCount()-1;   j++)  {
                  sww=   qds_kardex.next() ;
                    show_tah_jam(1 ) ;
               }
               lbl_name_bongah.setText( qds_kardex.getString("bon_name")) ;
             }
           break ;


               // The row is subtracted before moving, so the total ends as the sum through the
               // new, higher row. At row 0 or on an empty dataset nothing changes.
               case KeyEvent.VK_UP:  // bala
                  {


                e.consume();
                if ( qds_kardex.getRow()==0 ||   qds_kardex.rowCount()==0
                ) {
                      e.consume() ;
                      }
                else {
                  show_tah_jam(-1) ;
                      qds_kardex.prior( );
                      lbl_name_bongah.setText( qds_kardex.getString("bon_name")) ;

               }}
                 break ;

               // The move comes before the add, so the newly reached row is included. Nothing
               // happens on the last row or on an empty dataset.
               case KeyEvent.VK_DOWN:  // paien
                 {

                e.consume();
                if (  qds_kardex.getRow() ==  qds_kardex.getRowCount()-1 ||  qds_kardex.rowCount()==0) {
                 e.consume() ;
                }
                else {
                    qds_kardex.next( );
                    lbl_name_bongah.setText( qds_kardex.getString("bon_name")) ;
                   show_tah_jam(1);
               }
                 }
                 break ;



               // Esc closes through exit_proc, the same path as the window close button.
               case KeyEvent.VK_ESCAPE:                        //Esc
                   {
                    exit_proc();
                   }
                   break;


               // Space and Enter are consumed so that the table takes no action of its own on
               // them.
               case KeyEvent.VK_SPACE:        //Space
                             {
                               e.consume();
                         }
               break;

               case KeyEvent.VK_ENTER://Enter
                        e.consume();
                           break;






       }
     }

       public void keyReleased(KeyEvent e) {
   }


         });


   Image im1=Toolkit.getDefaultToolkit().getImage(pub_var.source_path+"/images/print.png");
   butt_kholase = new JButton("گزارش خلاصه") ;
   butt_kholase.setFont(new Font("times",Font.PLAIN,20));
   butt_kholase.setForeground(Color.blue);
   butt_kholase.setHorizontalAlignment(JLabel.CENTER);
   butt_kholase.setBorder(BorderFactory.createRaisedBevelBorder());
   butt_kholase.setIcon(new ImageIcon(im1));

   txt_vorod.setPreferredSize(new Dimension(300, 23));
   txt_vorod.setHorizontalAlignment(JLabel.RIGHT);
   txt_vorod.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.black, Color.black, Color.black, Color.black));
   txt_vorod.setFont(pub_var.farsi21) ;
   txt_vorod.setOpaque( true);
   txt_vorod.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
   txt_vorod.setForeground(Color.black);
   txt_vorod.setBackground(Color.white);

   txt_khoroj.setPreferredSize(new Dimension(300, 23));
   txt_khoroj.setHorizontalAlignment(JLabel.RIGHT);
   txt_khoroj.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.black, Color.black, Color.black, Color.black));
   txt_khoroj.setFont(pub_var.farsi21) ;
   txt_khoroj.setOpaque( true);
      txt_khoroj.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
      txt_khoroj.setForeground(Color.black);
      txt_khoroj.setBackground(Color.white);


   lbl_vorod.setPreferredSize(new Dimension(100, 23));
   lbl_vorod.setHorizontalAlignment(JLabel.RIGHT);
   lbl_vorod.setFont(pub_var.times_bold16);
   lbl_khoroj.setPreferredSize(new Dimension(100, 23));
   lbl_khoroj.setHorizontalAlignment(JLabel.RIGHT);
   lbl_khoroj.setFont(pub_var.times_bold16);

   // Caret position 1 is valid only because the field starts with the one-character text " ".
   txt_mandeh.setCaretPosition(1);
   txt_mandeh.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_mandeh.setCursor( pub_var.felesh_cursor);
   txt_mandeh.setPreferredSize(new Dimension(200, 28));
   txt_mandeh.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.black, Color.black, Color.black, Color.black));
   txt_mandeh.setFont(pub_var.farsi21)   ;
   txt_mandeh.setBackground(Color.orange );
   lbl_mandeh.setFont(pub_var.times_bold16);
   lbl_mandeh.setPreferredSize(new Dimension(100, 23));
   lbl_mandeh.setHorizontalAlignment(JLabel.RIGHT);

   // Panel positions come from screen fractions. For 1920×1080, lbl_vorod sits at x = 1920×41/60+5
   // = 1317 and y = 1080/50−1 = 20.
   x=Toolkit.getDefaultToolkit().getScreenSize().width ;
   y=Toolkit.getDefaultToolkit().getScreenSize().height ;

   jPanel1.setLayout(new XYLayout(x,y/7-5 ) );



   jPanel1.add(butt_kholase,new XYConstraints(50,y/30, 180,-1));
   jPanel1.add(lbl_vorod, new XYConstraints(x*41/60+5, y/50-1, x/9, -1));
   jPanel1.add(lbl_khoroj, new XYConstraints(x*41/60+5, y/20+5, x/9, -1));
   jPanel1.add(txt_vorod, new XYConstraints(x*35/70, y/50-5, x/5, 30));
   jPanel1.add(txt_khoroj, new XYConstraints(x*35/70, y/20+8, x/5, 30));
   jPanel1.add(lbl_mandeh, new XYConstraints(x*35/40, y/35-1, x/10, -1));
   jPanel1.add(txt_mandeh, new XYConstraints(x*66/80, y/35-1, x/9, -1));
   tableScrollPane1.getViewport().add(jdbTable1);
   tableScrollPane1.setVerticalScrollBarPolicy(TableScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

   tableScrollPane1.getViewport().setBackground(Color.BLUE.darker().darker());
   jPanel1.setBackground(Color.LIGHT_GRAY );
   jPanel2.setBackground(Color.LIGHT_GRAY );
   lbl_jam_mab.setOpaque( true);
   lbl_jam_mab.setFont( pub_var.adad25.deriveFont(23.0F)) ;
   lbl_jam_mab.setPreferredSize(new Dimension(400, 30));


   lbl_jam_mab.setForeground(Color.BLACK);
   lbl_jam_mab.setBackground(Color.ORANGE.darker() )  ;
   lbl_jam_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
   lbl_jam_mab.setHorizontalAlignment(JLabel.RIGHT);

   lbl_jam_ted.setOpaque( true);
   lbl_jam_ted.setFont( pub_var.adad25.deriveFont(23.0F)) ;
   lbl_jam_ted.setPreferredSize(new Dimension(400, 30));


   lbl_jam_ted.setForeground(Color.BLACK);
   lbl_jam_ted.setBackground(Color.orange.darker() )  ;
   lbl_jam_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
   lbl_jam_ted.setHorizontalAlignment(JLabel.RIGHT);


   lbl_name_bongah.setOpaque( true);
   lbl_name_bongah.setFont( pub_var.adad25.deriveFont(21.0F)) ;
   lbl_name_bongah.setPreferredSize(new Dimension(400, 30));


   lbl_name_bongah.setForeground(Color.BLACK);
   lbl_name_bongah.setBackground(Color.orange.darker() )  ;
   lbl_name_bongah.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
   lbl_name_bongah.setHorizontalAlignment(JLabel.RIGHT);

   lbl_name.setFont( pub_var.farsi20);
   lbl_name.setPreferredSize(new Dimension(400, 30));


   lbl_name.setForeground(Color.BLACK);
   lbl_name.setBackground(Color.white.darker() )  ;

   lbl_name.setHorizontalAlignment(JLabel.RIGHT);

   JLabel jbl1 = new JLabel(" Esc = بازگشت ");
   JLabel jbl2 = new JLabel("     =     ");
   jbl1.setFont( pub_var.times_bold16);
   jbl2.setFont( pub_var.times_bold16);
   jbl1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
   jbl2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

   x=Toolkit.getDefaultToolkit().getScreenSize().width ;
   y=Toolkit.getDefaultToolkit().getScreenSize().height ;

   jPanel2.setLayout(new XYLayout(x,y/20+9 ) );

    jPanel2.add(lbl_jam_mab, new XYConstraints(x*3/100-2, y/90-5, x/6-2, -1));
    jPanel2.add(lbl_jam_ted, new XYConstraints(x*30/100+2, y/90-5, x/8, -1));
    // The store-name labels are added only when pub_var.multy_anbar is set; otherwise
    // lbl_name_bongah is still updated but never shown.
    if( pub_var.multy_anbar) {
        jPanel2.add(lbl_name_bongah, new XYConstraints(x * 74 / 100, y / 90 - 5, x / 6, -1));
        jPanel2.add(lbl_name, new XYConstraints(x * 91 / 100, y / 90 - 5, x / 16, -1));
    }
    // jPanel1 was added at WEST earlier. Container.add takes a component out of its current
    // position first, so this call moves it to NORTH.
    this.getContentPane().add(jPanel1, BorderLayout.NORTH);
   this.getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
   this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
   // Closing the window goes through exit_proc. Activation gives focus back to the table, so key
   // presses reach the key listener.
   this.addWindowListener(new WindowAdapter() {
     public void windowClosing(WindowEvent e) {
         exit_proc();


      }

       public void windowActivated(WindowEvent e) {
           jdbTable1.requestFocus( true);

       }
     });

    // After any header click, the same eight TableColumn objects are applied again, keeping their
    // headers, widths and renderers.
    jdbTable1.getTableHeader().addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
       jdbTable1.setCustomColumns(new CustomColumnsDescriptor(
     new int[] {0, 1,2, 3,4,5,6,7},
     new TableColumn[] {col_mablagh,col_fi,col_tedad,col_tasv,col_saheb_nam,col_tarykh,col_noe,col_factno}));

               return;
              }

             });




  // Passes the whole dataset, the 24 monthly sums and the names to show_dast. The dialog is shown,
  // then hidden, then its reference is dropped.
  butt_kholase.addActionListener(new ActionListener()    {
   public void actionPerformed(ActionEvent e)   {
       // Centres the 900-pixel-wide dialog horizontally on the stored screen size.
       int x = ( pub_var.Scr_Size.width-900 )/2   ;
       JDialog jd =new show_dast(qds_kardex, thes_kala,ted1,ted2,ted3,ted4,ted5,ted6,ted7,ted8,ted9,ted10,ted11,ted12,mab1,mab2,mab3,mab4,mab5,mab6,mab7,mab8,mab9,mab10,mab11,mab12,shakhs_name,kala_name,thes_shakhs   ) ;
       jd.setSize(900, 650);
       jd.setTitle(" انبار " + thes_kala + "               " + "F8=چاپ");
       jd.setLocation(x, 30);
       jd.setVisible(true);
       jd.setVisible(false);
       jd=null;

   }
  }    );
  jdbTable1.setOpaque( true);
  tableScrollPane1.setOpaque( true);
  jPanel1.setOpaque( true);
  jPanel2.setOpaque( true);
  txt_mandeh.setOpaque( true);

 }

 /**
  * Adds tedad into kol_vorod for codes "خ" (trimmed), "ب ف", "جمع" and "ب مصرف", and into
  * kol_khoroj for every other code; mandeh is their difference. read_all inserts only " ف " and "ب
  * ف" rows, so here only the "ب ف" rows count in. Example: ب ف 3, ف 5, ف 2 give 3, 7 and −4. An
  * empty dataset shows zeros.
  */
 void calcul_mandeh() {
   BigDecimal kol_vorod = new BigDecimal( 0);
   BigDecimal kol_khoroj = new BigDecimal(0);
   qds_kardex.first();
   boolean sw = true;
   if ( qds_kardex.rowCount() == 0) sw = false;
   while (sw) {
     if (  (qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ")==0) || ( qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف")==0)  || ( qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع")==0) || ( qds_kardex.getString("noe_factor").compareToIgnoreCase("ب مصرف")==0) )
       kol_vorod = kol_vorod.add( qds_kardex.getBigDecimal("tedad") );

     else
       kol_khoroj = kol_khoroj.add( qds_kardex.getBigDecimal("tedad") );
     sw = qds_kardex.next();
   }
   txt_vorod.setText(nf.format(kol_vorod));
   txt_khoroj.setText(nf.format(kol_khoroj));
   txt_mandeh.setText(nf.format(kol_vorod.add( kol_khoroj.negate())));
   jdbTable1.requestFocus( true);
 }




 /**
  * kodom 0 resets the totals to the current row's signed value, 1 adds it after a downward move,
  * and −1 undoes it before an upward move. The sign is plus for the four codes counted as in and
  * minus for all others. Example: rows ب ف 2 and ف 5; 0 on row one gives 2, DOWN then 1 gives −3,
  * and −1 on row two gives 2 again before prior(). Any other kodom only refreshes the labels.
  */
 public void show_tah_jam(int kodom) {




        switch (kodom)  {
             case -1 :
                 {
                   if((qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ")==0) || ( qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف")==0) || ( qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع")==0) || ( qds_kardex.getString("noe_factor").compareToIgnoreCase("ب مصرف")==0) )      {
                      tot_ted=  tot_ted.add( qds_kardex.getBigDecimal("tedad").negate() )  ;
                      tot_mab= tot_mab.add(  qds_kardex.getBigDecimal("mablagh").negate() )  ;
                   }
                        else   {
                         tot_ted= tot_ted.add(  qds_kardex.getBigDecimal("tedad") )  ;
                         tot_mab= tot_mab.add(  qds_kardex.getBigDecimal("mablagh") )  ;
                    }
                }
              break;
            case  0 :
                 {
                   tot_ted=new BigDecimal(0) ;
                   tot_mab=new BigDecimal(0) ;
                    if((qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ")==0) || ( qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف")==0) || ( qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع")==0) || ( qds_kardex.getString("noe_factor").compareToIgnoreCase("ب مصرف")==0) )      {
                       tot_ted=  tot_ted.add( qds_kardex.getBigDecimal("tedad") )  ;
                       tot_mab= tot_mab.add(  qds_kardex.getBigDecimal("mablagh") )  ;
                   }
                        else  {
                          tot_ted= tot_ted.add(  qds_kardex.getBigDecimal("tedad").negate() )  ;
                          tot_mab= tot_mab.add(  qds_kardex.getBigDecimal("mablagh").negate() )  ;
                    }
                }
               break;
              case   1:
               {
                if((qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("خ")==0) || ( qds_kardex.getString("noe_factor").compareToIgnoreCase("ب ف")==0) || ( qds_kardex.getString("noe_factor").compareToIgnoreCase("جمع")==0) || ( qds_kardex.getString("noe_factor").compareToIgnoreCase("ب مصرف")==0) )      {
                   tot_ted=  tot_ted.add( qds_kardex.getBigDecimal("tedad") )  ;
                   tot_mab= tot_mab.add(  qds_kardex.getBigDecimal("mablagh") )  ;
                 }
                    else   {
                     tot_ted= tot_ted.add(  qds_kardex.getBigDecimal("tedad").negate() )  ;
                     tot_mab= tot_mab.add(  qds_kardex.getBigDecimal("mablagh").negate() )  ;
                }
            }
               break;

         }
     lbl_jam_ted.setText (nf.format ( tot_ted)) ;
     lbl_jam_mab.setText(nf.format ( tot_mab) ) ;
     jdbTable1.requestFocus(true) ;

 }


 /**
  * With multy_anbar the SQL reads: update forosh set tik=' ' where factno=? AND kala_hes=? AND
  * tedad=? AND bon_code=?. All parameters come from the current qds_kardex row, and the second one
  * is that row's kala_hes even when hes_col is az_hes or be_hes. The statement is closed in
  * finally, even if the update throws.
  */
 private void clear_tik(String table, String hes_col, String bon_col) throws Exception {
   String sql = "update " + table + " set tik=' '  where factno=? AND " + hes_col + "=? AND  tedad=?" + (pub_var.multy_anbar ? " AND " + bon_col + "=?" : " ");
   PreparedStatement ps = pub_var.stmt_data.getConnection().prepareStatement(sql);
   try {
     ps.setInt(1, qds_kardex.getInt("factno"));
     ps.setString(2, qds_kardex.getString("kala_hes"));
     ps.setBigDecimal(3, qds_kardex.getBigDecimal("tedad"));
     if (pub_var.multy_anbar) ps.setInt(4, qds_kardex.getInt("bon_code"));
     ps.executeUpdate();
   } finally {
     ps.close();
   }
 }

 /**
  * Doubles each single quote so the value can sit inside a quoted SQL literal: a'b becomes a''b.
  * Null is returned as null.
  */
 private static String sql_text(String s) {
   return s == null ? null : s.replace("'", "''");
 }

 /**
  * One-based substring: substr("1402/05/17", 6, 2) takes substring(5, 7) and returns "05". It
  * throws if beg+tol−1 runs past the end of the string.
  */
 static String substr ( String in , int beg, int tol)  {


              return in.substring(beg-1,beg+tol-1) ;
      }
 /**
  * cancel() drops any pending row edit before close(). The content pane is then emptied and the
  * dialog disposed.
  */
 public void exit_proc() {

   qds_kardex.cancel();
   qds_kardex.close();
   last_frm.getContentPane().removeAll();
   this.dispose();
   System.gc();
 }

 /**
  * One JTextField is reused for every saheb_nam cell; each call resets its text and colours and
  * returns the same component. The font is chosen once, by whether the screen is wider than 1024
  * pixels.
  */
 public class PersianRender implements TableCellRenderer   {
   JTextField n_lable ;


   public PersianRender( JTextField in_lable)   {
      n_lable= in_lable  ;

      if (  pub_var.Scr_Size.width  >1024)  {
       n_lable.setFont(pub_var.farsi21.deriveFont(  (float)  23));
       }
       else
        {
             n_lable.setFont(pub_var.times_plain18 ) ;
          }

       n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
       n_lable.setBorder(BorderFactory.createBevelBorder( -1, pub_var.sefid, pub_var.sefid, pub_var.sefid, pub_var.sefid));
   }


 public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected,
                        boolean hasFocus, int row, int column) {


   // A null value shows as blanks, so text from the previous cell painted with this component does
   // not linger.
   if ( val==null || val.toString()==null ) {
       n_lable.setText("          ");
   }else {
       n_lable.setText(val.toString());
   }


   // Both focus branches set the same colours; they differ only in also recording colno.
   if (isSelected) {
       rowno=row ;
       if  (hasFocus)    {
          colno=column ;
          n_lable.setForeground(Color.white);
          n_lable.setBackground(pub_var.abi_brith);
      }
      else  {
          n_lable.setForeground(Color.white);
          n_lable.setBackground(pub_var.abi_brith);
      }
   }
   else   {
       n_lable.setForeground(Color.WHITE) ;
       n_lable.setBackground(abi);
   }
    return n_lable ;
    }


 }

 /**
  * Renderer for the factdate column; a null date shows the "  /  /  " placeholder instead of an
  * empty cell.
  */
 public class  english_render implements TableCellRenderer   {
 JLabel  e_lable ;


   public  english_render(  JLabel en_lable)   {
      e_lable= en_lable;

      e_lable.setOpaque(true)  ;
      e_lable.setFont(pub_var.adad25) ;
      e_lable.setHorizontalAlignment(JLabel.CENTER);
   }


  public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected,
                           boolean hasFocus, int row, int column) {


      if ( val==null || val.toString()==null ) {
          e_lable.setText("  /  /  ");
      }else {
          e_lable.setText(val.toString());
      }


      if (isSelected) {
          rowno=row ;
          if  (hasFocus)    {
              colno=column ;
              e_lable.setForeground(Color.white);
              e_lable.setBackground(pub_var.abi_brith);
          }
          else  {
              e_lable.setForeground(Color.white);
              e_lable.setBackground(pub_var.abi_brith);
          }
      }
      else   {
          e_lable.setForeground(Color.white) ;
          e_lable.setBackground(abi);
      }
       return e_lable ;
       }


    }

  /**
   * Renderer for the noe_factor column: centred bold text, with a single blank for null.
   */
  public class tik_render implements TableCellRenderer   {
   JLabel  t_lable ;


     public tik_render(  JLabel en_lable)   {
        t_lable= en_lable;

        t_lable.setOpaque(true)  ;
        t_lable.setFont(pub_var.times_bold16) ;
        t_lable.setHorizontalAlignment(JLabel.CENTER);
     }


    public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected,
                             boolean hasFocus, int row, int column) {


        if ( val==null || val.toString()==null ) {
            t_lable.setText(" ");
        }else {
            t_lable.setText(val.toString());
        }


        if (isSelected) {
            rowno=row ;
            if  (hasFocus)    {
                colno=column ;
                t_lable.setForeground(Color.white);
                t_lable.setBackground(pub_var.abi_brith);
            }
            else  {
                t_lable.setForeground(Color.white);
                t_lable.setBackground(pub_var.abi_brith);
            }
        }
        else   {
                 t_lable.setForeground(Color.white) ;
                 t_lable.setBackground(abi);
        }
         return t_lable ;
         }


      }


     /**
      * Renderer for mablagh, fi and tedad. It parses the cell text as a double and reformats it
      * with nf, so "12500.50" shows as 12,500.5 in an English locale.
      */
     public class NumberRender implements TableCellRenderer   {


      JLabel  d_lable ;


       public NumberRender(   JLabel in_lable)
       {
        d_lable= in_lable;


             d_lable.setOpaque(true)  ;
        d_lable.setFont(pub_var.adad25) ;
        d_lable.setHorizontalAlignment(JLabel.RIGHT);
       }




      public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected,
                     boolean hasFocus, int row, int column) {


       if ( val==null || val.toString()==null ) {
           d_lable.setText("          ");
       }else {
           d_lable.setText(val.toString());
       }
            // Blank text is skipped because Double.valueOf rejects it with a
            // NumberFormatException.
            if (d_lable.getText().trim().length()!=0)  {
              d_lable.setText(  nf.format( Double.valueOf(d_lable.getText()))  );
              }



       if (isSelected) {
           rowno=row ;
           if  (hasFocus)    {
               colno=column ;
               d_lable.setForeground(Color.white);
               d_lable.setBackground(pub_var.abi_brith);
           }
           else  {
                      d_lable.setForeground(Color.white);
                      d_lable.setBackground(pub_var.abi_brith);
           }
       }
       else   {
           d_lable.setForeground(Color.white) ;
           d_lable.setBackground(abi);
       }

        return d_lable ;
        }

     }




    /**
     * Renderer for factno and tasv_date: right-aligned text shown as given, with blanks for null.
     */
    public class sanRender implements TableCellRenderer   {


    JLabel  s_lable ;


     public sanRender(   JLabel in_lable)  {
      s_lable= in_lable;


           s_lable.setOpaque(true)  ;
      s_lable.setFont(pub_var.adad23) ;
      s_lable.setHorizontalAlignment(JLabel.RIGHT);
     }




    public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected,
                   boolean hasFocus, int row, int column) {


     if ( val==null || val.toString()==null ) {
         s_lable.setText("          ");
     }else {
         s_lable.setText(val.toString());
     }
          if (s_lable.getText().trim().length()!=0)  {
             s_lable.setText( s_lable.getText() );
            }
     if (isSelected) {
         rowno=row ;

         if   (hasFocus)    {
             colno=column ;
                     s_lable.setForeground(Color.white);
                     s_lable.setBackground(pub_var.abi_brith);


         }
         else  {
                   s_lable.setForeground(Color.white);
                   s_lable.setBackground(pub_var.abi_brith);
              }
     }
     else  {

                   s_lable.setForeground(Color.white) ;
                   s_lable.setBackground(abi);

        }

      return s_lable ;
      }

   }

/**
 * Copies the matching forosh rows with code " ف " and the matching bforosh rows with code "ب ف"
 * into qds_kardex. Only the forosh rows feed the monthly sums. On any exception a message is
 * shown, and rows already inserted stay in place.
 */
void read_all() {

 String cond = "" ;


   try {

	   {
   // Updating the wait dialog's title and repainting it shows which table is being read while the
   // thread is busy.
   pw.setTitle("خواندن فاکتورهای فروش " );
   pw.update(pw.getGraphics());
   // Both account filters compare the first ten characters of each side; quotes in the prefixes
   // are doubled by sql_text. factdate is compared as text against pub_var.rcvd and pub_var.wrtd,
   // inclusive at both ends.
   cond =       "select  *  from forosh  where  substring(kala_hes from 1 for 10)='" +    sql_text(pub_var.substr(  thes_kala,1,10  )) +     "' AND substring(saheb_hes from 1 for 10)='" + sql_text(pub_var.substr(  thes_shakhs,1,10  )) +      "' AND factdate>='" +   pub_var.rcvd  + "' AND factdate<='" +   pub_var.wrtd +"'"  ;
   pub_var.query (  qds_temp,     cond);
      qds_temp.open();
        // Marks the first column as the row id column, as is done for every dataset opened in this
        // class.
        qds_temp.setRowId(   qds_temp.getColumn(0).getColumnName()  , true ) ;
          while (qds_temp.inBounds()) {

        // The month is taken from characters 6-7 of factdate (yyyy/mm/dd). A month outside 1-12 adds nothing to
        // the monthly sums, but the row is still copied.
        switch (   Integer.valueOf(pub_var.substr(qds_temp.getString("factdate"),6,2)) )
        {
          case   1 :

              ted1=ted1.add( qds_temp.getBigDecimal("tedad"));
              mab1=mab1.add( qds_temp.getBigDecimal("mablagh"));
              break ;
          case   2 :
            ;
              ted2=ted2.add( qds_temp.getBigDecimal("tedad"));
              mab2=mab2.add( qds_temp.getBigDecimal("mablagh"));
              break ;
          case   3 :

              ted3=ted3.add( qds_temp.getBigDecimal("tedad"));
              mab3=mab3.add( qds_temp.getBigDecimal("mablagh"));
              break ;
          case   4 :

              ted4=ted4.add( qds_temp.getBigDecimal("tedad"));
              mab4=mab4.add( qds_temp.getBigDecimal("mablagh"));
              break ;
          case   5 :

              ted5=ted5.add( qds_temp.getBigDecimal("tedad"));
              mab5=mab5.add( qds_temp.getBigDecimal("mablagh"));
              break ;
          case   6 :

              ted6=ted6.add( qds_temp.getBigDecimal("tedad"));
              mab6=mab6.add( qds_temp.getBigDecimal("mablagh"));
              break ;
          case   7 :

              ted7=ted7.add( qds_temp.getBigDecimal("tedad"));
              mab7=mab7.add( qds_temp.getBigDecimal("mablagh"));
              break ;
          case   8 :

              ted8=ted8.add( qds_temp.getBigDecimal("tedad"));
              mab8=mab8.add( qds_temp.getBigDecimal("mablagh"));
              break ;
          case   9 :

              ted9=ted9.add( qds_temp.getBigDecimal("tedad"));
              mab9=mab9.add( qds_temp.getBigDecimal("mablagh"));
              break ;
          case   10 :

              ted10=ted10.add( qds_temp.getBigDecimal("tedad"));
              mab10=mab10.add( qds_temp.getBigDecimal("mablagh"));
              break ;
          case   11 :

              ted11=ted11.add( qds_temp.getBigDecimal("tedad"));
              mab11=mab11.add( qds_temp.getBigDecimal("mablagh"));
              break ;
          case   12 :

              ted12=ted12.add( qds_temp.getBigDecimal("tedad"));
              mab12=mab12.add( qds_temp.getBigDecimal("mablagh"));
              break ;
        }




         // Each source row becomes one new qds_kardex row; fi and mablagh are copied, while
         // tasv_date is filled later.
         qds_kardex.insertRow(false);
        qds_kardex.setInt("factno", qds_temp.getInt("factno"))       ;
        qds_kardex.setString("bon_name", qds_temp.getString("bon_name"));
                qds_kardex.setInt("bon_code", qds_temp.getInt("bon_code"));
            qds_kardex.setString("factdate",  qds_temp.getString("factdate"))   ;
        qds_kardex.setString("saheb_nam", qds_temp.getString("saheb_nam"));
            qds_kardex.setString("saheb_hes", qds_temp.getString("saheb_hes"));
            qds_kardex.setString("kala_hes", qds_temp.getString("kala_hes"));
                // The code is stored with padding spaces; the DELETE handler compares against the
                // same padded text.
                qds_kardex.setString("noe_factor", " ف "  ) ;
                qds_kardex.setBigDecimal("tedad" , qds_temp.getBigDecimal("tedad"));
                qds_kardex.setBigDecimal("fi" ,  qds_temp.getBigDecimal("fi"));
                     qds_kardex.setBigDecimal("mablagh" ,  qds_temp.getBigDecimal("mablagh"));

         qds_temp.next();
      }
      qds_temp.close();
   }
  // ----------------------   فروش برگشتی

   {
   // The bforosh rows get the same copy with code "ب ف" but add nothing to the monthly sums.
   pw.setTitle("خواندن فاکتورهای  برگشت از فروش " );
   pw.update(pw.getGraphics());
   cond =       "select  *  from bforosh  where  substring(kala_hes from 1 for 10)='" +    sql_text(pub_var.substr(  thes_kala,1,10  )) +     "' AND substring(saheb_hes from 1 for 10)='" + sql_text(pub_var.substr(  thes_shakhs,1,10  )) +      "' AND factdate>='" +   pub_var.rcvd  + "' AND factdate<='" +   pub_var.wrtd +"'"  ;
   pub_var.query (  qds_temp,     cond);
      qds_temp.open();
        qds_temp.setRowId(   qds_temp.getColumn(0).getColumnName()  , true ) ;
          while (qds_temp.inBounds()) {



         qds_kardex.insertRow(false);
        qds_kardex.setInt("factno", qds_temp.getInt("factno"))       ;
        qds_kardex.setString("bon_name", qds_temp.getString("bon_name"));
                qds_kardex.setInt("bon_code", qds_temp.getInt("bon_code"));
            qds_kardex.setString("factdate",  qds_temp.getString("factdate"))   ;
        qds_kardex.setString("saheb_nam", qds_temp.getString("saheb_nam"));
            qds_kardex.setString("saheb_hes", qds_temp.getString("saheb_hes"));
            qds_kardex.setString("kala_hes", qds_temp.getString("kala_hes"));
                qds_kardex.setString("noe_factor", "ب ف"  ) ;
                qds_kardex.setBigDecimal("tedad" , qds_temp.getBigDecimal("tedad"));
                qds_kardex.setBigDecimal("fi" ,  qds_temp.getBigDecimal("fi"));
                     qds_kardex.setBigDecimal("mablagh" ,  qds_temp.getBigDecimal("mablagh"));

         qds_temp.next();
      }
      qds_temp.close();
   }


 } catch (Exception e1)   { JOptionPane.showMessageDialog(null ," read_all : " + e1.getMessage() ) ;	       }
}

/* -------------------------
// تابع زیر رأس چک فاکتورهای فروش موجود  در لایه Kharid  را محاسبه  می کند
*/

private void   read_ras_chk_forosh()  {

 // t holds the factno of the previous row with code containing "ف" (both " ف " and "ب ف"). A run
 // of rows with the same factno reuses pub_var.temp_str without recomputing it, and a row without
 // "ف" resets t. This runs before the sort, so rows are in insertion order. Example: factno 12,
 // 12, 15 computes for 12, reuses it once, then computes for 15.
 int t= 0 ;

 qds_kardex.first( );
 while (qds_kardex.inBounds())   {
     if  ( qds_kardex.getString("noe_factor").contains("ف")  )  {
     if  ( t != qds_kardex.getInt("factno")   )   {
               pw.setTitle("محاسبه راس چک فاکتور  "+qds_kardex.getInt("factno")) ;
               pw.update(pw.getGraphics());
               ras_chk_1_factor ( qds_kardex.getInt("factno")) ;
                 // pub_var.temp_str holds the result of ras_chk_1_factor, which is empty when the
                 // factor has no tasvieh rows or the calculation failed.
                 qds_kardex.setString ("tasv_date",  pub_var.temp_str);
                 t=qds_kardex.getInt("factno") ;
             }
             else     qds_kardex.setString ("tasv_date",  pub_var.temp_str);

     }
     else  t=0 ;

 qds_kardex.next( );
 }

}


/*  تابع زیر برای یک فاکتور  خاص    با شماره پارامتری ورودی است  */

 private void  ras_chk_1_factor(int tfact)   {


   // Cleared first, so any exit without a result, including a caught exception, leaves the caller
   // an empty tasv_date.
   pub_var.temp_str="";
   try {

         BigDecimal in = new BigDecimal(0)     ;

     QueryDataSet origin_query = new QueryDataSet();
     // The factor number is placed straight into the SQL as an int.
     pub_var.query (  origin_query,   "select  factno ,radif, sodor, sarresid, mablagh from tasvieh  where factno="+ tfact  );
     origin_query.open( );
     origin_query.setRowId(origin_query.getColumn(0).getColumnName(), true); 
     // With no tasvieh rows, no date is computed and temp_str is set to "".
     if ( origin_query.rowCount()!=0)    {


       //--- اطلاعات را به جدول ras  منتقل می کنیم
       QueryDataSet    ras_query = new  QueryDataSet ();
       // The radif=-1 filter gives ras_query its column layout; rows are then inserted locally
       // from origin_query.
       pub_var.query (  ras_query,   "select  radif, sodor, sarresid, mablagh, roz, datef  from ras  where radif=-1 " );
       ras_query.open( );
       ras_query.setRowId(ras_query.getColumn(0).getColumnName(), true);


         while (  origin_query.inBounds()     )   {
       ras_query.insertRow(false)  ;
       ras_query.setInt ( "radif" ,  origin_query.getInt("radif")  );
       ras_query.setString ( "sodor" ,  origin_query.getString("sodor")  );
       ras_query.setString ( "sarresid" ,  origin_query.getString("sarresid")  );
       ras_query.setBigDecimal ( "mablagh" ,  origin_query.getBigDecimal("mablagh")  );

       // When sodor compares later than sarresid as text, it is set to sarresid. For example,
       // sodor 02/05/10 with sarresid 02/04/01 becomes 02/04/01. This needs fixed-width dates to
       // compare correctly.
       if    ( ras_query.getString ( "sodor").compareToIgnoreCase(
       ras_query.getString ( "sarresid") )>0  )

        ras_query.setString ( "sodor" ,ras_query.getString ( "sarresid")  ) ;

          origin_query.next();
       }

       origin_query.cancel() ;
       origin_query.close()  ;





       tole tol_tol = new tole(0,0,0,0,0,0)  ;
       String lowest_rcvd = "";
       String rase = ""   ;



            ras_query.first()  ;

     // Finds the earliest sodor in the set, comparing the trimmed text.
     lowest_rcvd =    ras_query.getString ( "sodor");
       while  (ras_query.next( ) )   {
               if   (ras_query.getString ( "sodor").trim().compareToIgnoreCase(lowest_rcvd.trim())<0)
                                       lowest_rcvd =
                                           ras_query.getString ( "sodor");

       }

            // Sets every row's sodor to that earliest date, so each roz below is measured from one
            // common start.
            ras_query.first()  ;
        ras_query.setString ( "sodor" ,   lowest_rcvd ) ;

         while  (ras_query.next( ) )   {

               ras_query.setString ( "sodor" , lowest_rcvd   ) ;

       }



        ras_query.first()  ;

      String t_rcvd = "" ;
      String t_wrtd = ""  ;
      int ss1 = 0 ;
      int mm1 = 0 ;
      int rr1 = 0 ;
      int ss2 = 0 ;
      int mm2 = 0 ;
      int rr2 = 0 ;

  // The two-digit fields at positions 1, 4 and 7 of each yy/mm/dd date feed tole_shamsi. The
  // result goes into roz and is later used as the row's weight. Text that is not numeric throws a
  // NumberFormatException, which the catch below handles.
  t_rcvd = ras_query.getString ( "sodor")  ;
      t_wrtd = ras_query.getString ( "sarresid")      ;
      ss1=Integer.parseInt(pub_var.substr(t_rcvd,1,2)); mm1=Integer.parseInt(pub_var.substr(t_rcvd,4,2)); rr1=Integer.parseInt(pub_var.substr(t_rcvd,7,2));
      ss2=Integer.parseInt(pub_var.substr(t_wrtd,1,2)); mm2=Integer.parseInt(pub_var.substr(t_wrtd,4,2)); rr2=Integer.parseInt(pub_var.substr(t_wrtd,7,2));

    ras_query.setInt ( "roz" ,   tol_tol.tole_shamsi(ss1, mm1,rr1,ss2,mm2,rr2) ) ;
       while  (ras_query.next( ) )   {

      t_rcvd = ras_query.getString ( "sodor")  ;
         t_wrtd = ras_query.getString ( "sarresid")      ;
         ss1=Integer.parseInt(pub_var.substr(t_rcvd,1,2)); mm1=Integer.parseInt(pub_var.substr(t_rcvd,4,2)); rr1=Integer.parseInt(pub_var.substr(t_rcvd,7,2));
         ss2=Integer.parseInt(pub_var.substr(t_wrtd,1,2)); mm2=Integer.parseInt(pub_var.substr(t_wrtd,4,2)); rr2=Integer.parseInt(pub_var.substr(t_wrtd,7,2));

    ras_query.setInt ( "roz" ,   tol_tol.tole_shamsi(ss1, mm1,rr1,ss2,mm2,rr2) ) ;
       }

         // t_mab sums mablagh, and vazn sums mablagh × roz, over every ras_query row.
         BigDecimal t_mab = new BigDecimal(0)  ;
         BigDecimal vazn = new BigDecimal(0)  ;

   ras_query.first()  ;

   t_mab = t_mab.add(  ras_query.getBigDecimal("mablagh"));
   vazn= vazn.add ( ras_query.getBigDecimal("mablagh").multiply(   BigDecimal.valueOf(  ras_query.getInt ( "roz") ))  ) ;

       while  (ras_query.next( ) )   {

             t_mab = t_mab.add(  ras_query.getBigDecimal("mablagh"));
             vazn= vazn.add ( ras_query.getBigDecimal("mablagh").multiply   (  BigDecimal.valueOf(  ras_query.getInt ( "roz") ))  ) ;

   }

        // Weighted average term in days: sum of (amount × days) divided by total amount, rounded
        // to 2 places and then truncated to int. Example: 1000 over 30 days and 3000 over 60 days
        // give (30000+180000)/4000 = 52.5, so 52. A zero total amount makes the divide throw
        // ArithmeticException, which the catch below handles.
        int tole_kol =   (int) vazn.divide( t_mab,2, RoundingMode.HALF_UP).doubleValue();

      // The resulting date, rase, is the earliest sodor moved forward by tole_kol through
      // add_shamsi.
      ss1=Integer.parseInt(pub_var.substr(lowest_rcvd,1,2)); mm1=Integer.parseInt(pub_var.substr(lowest_rcvd,4,2)); rr1=Integer.parseInt(pub_var.substr(lowest_rcvd,7,2));
           rase = tol_tol.add_shamsi(ss1,mm1,rr1,tole_kol);

       // The average term in days is also left in pub_var.temp_int for other readers.
       pub_var.temp_int=tole_kol ;


       pub_var.temp_str=rase ;
       tol_tol=null ;


         }
         else pub_var.temp_str="";


         }catch(NumberFormatException | ArithmeticException | IndexOutOfBoundsException ex){ JOptionPane.showMessageDialog( null,"بروز اشکال در محاسبه راس" );
    }
  }


}
