/*
 * Shows the part rows of one invoice (rows of kharid_kh_parts whose factno equals the number
 * passed to the constructor) in a JdbTable, and lets the user pick one with the keyboard. The
 * constructor stores the invoice number, then jbInit runs the query, builds eight visible custom
 * columns with their renderers, and wires key, header-click and window listeners. Enter on a row
 * whose meghdar is not zero, Escape and closing the window all end in exit_proc. exit_proc passes
 * the current row's row_id out through the shared pub_var.temp_int, then closes the dataset and
 * disposes the dialog.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.code_pars;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

public class multy_part_select extends JDialog{
  /**
   * Number of rows that PAGE_UP and PAGE_DOWN move the dataset cursor, by calling prior() or
   * next() this many times.
   */
  int line_per_page=15;  
  JPanel jpanel1 = new JPanel();
  TableScrollPane scrollPane1 = new TableScrollPane();
  JPanel  jPanel2 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  QueryDataSet qds_list =new QueryDataSet();
  JdbTable jtable=new JdbTable();
   /**
    * Reference to the dialog itself, which exit_proc uses to empty the content pane before
    * dispose.
    */
   JDialog inee=this;
   NumberFormat nf=NumberFormat.getInstance();
   JLabel tot_ted=new JLabel("");
   code_pars cod_pars=new code_pars();
   /**
    * Checked at the top of keyPressed together with def_sel; while both conditions hold, the next
    * ordinary key is rewritten to Enter.
    */
   boolean send_f2=false;
    TableColumn c_nameh_bank;
    TableColumn c_riyal;
    TableColumn c_arzi;
    TableColumn c_tarkhis;
   TableColumn c_saheb;
   TableColumn c_meghdar;
   TableColumn c_factno;
   TableColumn c_row_id;
   Color  abi=new Color(0,0,160);
    Color  abi_brith=new Color(205,205,255);
    /**
     * Screen width and height in pixels. They are first used unscaled for column widths, then
     * recomputed and scaled near the end of jbInit.
     */
    int x=0;
 int y=0;
 /**
  * Gates both the pending-F2 rewrite (only when 0) and whether F2 itself is consumed (only when
  * non-zero).
  */
 int def_sel=0;
 /**
  * Invoice number that filters the query; it must be set before jbInit runs, which is why the
  * constructor assigns it first.
  */
 int vfactno=0;
 
  BigDecimal v_riyal=BigDecimal.ZERO;
  BigDecimal v_arz=BigDecimal.ZERO;
  BigDecimal v_meghdar=BigDecimal.ZERO;
  String v_nameh_bank="";
 
  
  /**
   * If jbInit throws, the stack trace is printed and the dialog is still constructed, possibly
   * with no table data. pack() runs after jbInit so that the size reflects the added components.
   */
  public multy_part_select(Frame owner, String title, boolean modal,int fnno) {
    super(owner, title, modal);
    vfactno=fnno;
    try {
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  
  //Component initialization
  private void jbInit() throws Exception  {
    scrollPane1.setBackground(pub_var.tosi);
    scrollPane1.getViewport().setBackground(pub_var.tosi);
    jtable.setBackground(pub_var.abi);
    jpanel1.setLayout(borderLayout1);
    getContentPane().add(jpanel1);
    // The dataset is closed before its query is assigned here and is reopened at the open() call
    // below.
    qds_list.close();
  // Selected column order fixes the model indexes: 0 to 7 feed the custom columns, and 8 and 9
  // (tarkhis_nam, saheb_nam) are the ones hidden later. vfactno is an int, so only digits are
  // concatenated into the SQL.
  pub_var.query(qds_list,"select "+
                    " nameh_date ,"+
                    "riyal , "+
                    "arzi , "+
                    "tarkhis_hes , "+
                    "saheb_hes ,  "+
                    "meghdar ,"+
                     "factno , "+
                     "row_id ,"+
                    "tarkhis_nam , "+
                    "saheb_nam   "+
                " from  kharid_kh_parts "+
                  " where  factno="+vfactno);
    
     qds_list.open();
     qds_list.setRowId("factno",true);
     jtable.setDataSet(qds_list);
     // Starts with row 0 selected and the focus on column 5, the meghdar column.
     jtable.changeSelection(0, 5, false, true);
     
     jtable.getTableHeader().setFont(pub_var.times_plain20);
     jtable.getTableHeader().setBackground(Color.gray.brighter());
     
     
     jtable.setFont(pub_var.times_bold16);
     jtable.setGridColor(Color.white.darker());
     jtable.setBorder(BorderFactory.createLineBorder(Color.cyan, 1));
     
     jtable.setRowHeight(30);
     jtable.setIntercellSpacing(new Dimension(3,3));
      jtable.setPopupMenuEnabled(false);
      
      jtable.setColumnSortEnabled(true);
      
      
       jtable.setForeground(Color.white);
     
     
     jtable.removeEditor() ;
     
     
     // Column widths are fractions of the screen width; on a 1280-pixel screen x/13=98, x/6=213,
     // x/7=182, x/8=160 and x/16=80.
     x=Toolkit.getDefaultToolkit().getScreenSize().width;
     y=pub_var.Scr_Size.height;
     
      
      c_nameh_bank=new TableColumn(0);
      c_nameh_bank.setHeaderValue("نامه بانک");
      c_nameh_bank.setPreferredWidth(x/13 );
      
      
      c_riyal=new TableColumn(1);
      c_riyal.setHeaderValue("مبلغ ریالی");
      c_riyal.setPreferredWidth(x/6 );
      
      
      c_arzi=new TableColumn(2);
      c_arzi.setHeaderValue("مبلغ ارزی");
      c_arzi.setPreferredWidth(x/6 );
      
      
      c_tarkhis=new TableColumn(3);
      c_tarkhis.setHeaderValue("کد ترخیصکار ");
      c_tarkhis.setPreferredWidth(x/7 );
      
      c_saheb=new TableColumn(4);
      c_saheb.setHeaderValue("کد فروشنده");
      c_saheb.setPreferredWidth(x/7);
      
      
      
      c_meghdar=new TableColumn(5);
      c_meghdar.setHeaderValue("مقدار");
      c_meghdar.setPreferredWidth(x/8 );
      
      
      
      c_factno=new TableColumn(6);
      c_factno.setHeaderValue("فاکتور");
      c_factno.setPreferredWidth(x/13 );
      
        c_row_id=new TableColumn(7);
      c_row_id.setHeaderValue("Id");
      c_row_id.setPreferredWidth(x/16 );
    
    
      // Maps model indexes 0 to 7 onto the custom TableColumn objects, so headers, widths and
      // renderers come from these objects rather than from defaults.
      jtable.setCustomColumns(new CustomColumnsDescriptor(
                       new int[] {0, 1, 2,3 ,4,5,6,7},
                       new TableColumn[] {c_nameh_bank,c_riyal,c_arzi,c_tarkhis,c_saheb,c_meghdar,c_factno,c_row_id}));
      
      // Hides the two name columns at model indexes 8 and 9, which are read by the query but not
      // shown.
      jtable.setHiddenColumns(new int[] {8,9});
    scrollPane1.getViewport().add(jtable);
     scrollPane1.setVerticalScrollBarPolicy(scrollPane1.VERTICAL_SCROLLBAR_ALWAYS);
     scrollPane1.setHorizontalScrollBarPolicy(scrollPane1.HORIZONTAL_SCROLLBAR_ALWAYS);
     jpanel1.setBackground(Color.LIGHT_GRAY);
     jPanel2.setBackground(Color.LIGHT_GRAY);
     tot_ted.setOpaque(true);
     tot_ted.setText("  Enter = انتخاب");
     tot_ted.setFont(pub_var.times_plain18);
     tot_ted.setSize(new Dimension(150,30));
     tot_ted.setForeground(Color.BLACK);
     tot_ted.setHorizontalAlignment(SwingConstants.CENTER);
     tot_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
     
     
     x=Toolkit.getDefaultToolkit().getScreenSize().width;
     y=pub_var.Scr_Size.height;
     
     
     // Scales to 60% of the width and 90% of the height; for example 1280 becomes 768 and 1024
     // becomes 921 (integer division).
     x=x * 600 / 1000;
     y=y * 900 / 1000;
     
      jPanel2.setLayout(new BorderLayout(10,20));
     
      jPanel2.add(tot_ted,BorderLayout.CENTER);
    getContentPane().add(jpanel1, BorderLayout.NORTH);
    getContentPane().add(scrollPane1, BorderLayout.CENTER);
    getContentPane().add(jPanel2,BorderLayout.SOUTH);
    
   jtable.setOpaque(true);
   scrollPane1.setOpaque(true);
   jpanel1.setOpaque(true );
   jPanel2.setOpaque(true);
    
    
    // Column sorting is enabled, so a header click can change the table. The same eight custom
    // columns, the hidden columns 8 and 9, and the selection of row 0, column 5 are reapplied
    // after every click.
    jtable.getTableHeader().addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
             
             
           jtable.setCustomColumns(new CustomColumnsDescriptor(
                       new int[] {0, 1, 2,3 ,4,5,6,7},
                       new TableColumn[] {c_nameh_bank,c_riyal,c_arzi,c_tarkhis,c_saheb,c_meghdar,c_factno,c_row_id}));
      
      jtable.setHiddenColumns(new int[] {8,9});
                  jtable.changeSelection(0, 5,false,true); 
           
            
      }
    });
    
    
    jtable.addKeyListener(new KeyAdapter() {


      public void keyPressed(KeyEvent e) {
        
        
           // a pending F2 turns the next key (other than Esc, Insert, Delete) into Enter
           if(def_sel==0 &&  send_f2==true){ 
              if(  e.getKeyCode()!=e.VK_ESCAPE && e.getKeyCode()!=KeyEvent.VK_INSERT &&  e.getKeyCode()!=e.VK_DELETE ){ 
        send_f2=false;  
         e.setKeyCode(e.VK_ENTER);
              }
        } 
       // Keys not handled here keep the table's default behaviour. Handled cases call consume()
       // when that default must not also run.
       switch (e.getKeyCode()) {
       
        
         case KeyEvent.VK_ENTER:
         // The meghdar string of the current row goes through pub_var.remove_kama, is trimmed, and
         // is parsed as an int. A string that is not a plain integer makes Integer.parseInt throw
         // out of the handler. A value of 0 only shows a message and leaves the dialog open.
         if(Integer.parseInt(pub_var.remove_kama(qds_list.getString("meghdar")).trim())!=0){
         exit_proc();
         }
          else JOptionPane.showMessageDialog(null, "موجودی این پارتی به صفر رسیده");
         break;
        
        
         // Escape also goes through exit_proc, so the current row's row_id is stored exactly as on
         // Enter.
         case KeyEvent.VK_ESCAPE:
            
            exit_proc();
            break;
        
        
        case KeyEvent.VK_SPACE:
            e.consume(); 
            break;
        case KeyEvent.VK_PAGE_UP:
            e.consume();
            // Each prior() steps the dataset cursor back one row, and the table selection follows
            // the dataset. The consume() call stops the table's own page scroll from also moving.
            for( int j=1;j<=line_per_page;j++) qds_list.prior(); 
            break;
        case KeyEvent.VK_PAGE_DOWN:
            e.consume();
            for( int j=1;j<=line_per_page;j++) qds_list.next();
            break;
        
       case KeyEvent.VK_DOWN:
           // getRow() is zero-based, so with 10 rows the last is 9. Down is swallowed there so the
           // table does not move past the last row.
           if(qds_list.getRow() == qds_list.getRowCount()-1) e.consume();
          
            break;
            
      case KeyEvent.VK_END:
            e.consume();
          // Guard for an empty result; on zero rows End does nothing beyond being consumed.
          if( qds_list.getRowCount()>=1) qds_list.last();
            break;
      case KeyEvent.VK_HOME:
           e.consume();
           if( qds_list.getRowCount()>=1) qds_list.first();
            break;
       
       case KeyEvent.VK_F2:
     // F2 is consumed only when def_sel is non-zero; otherwise it passes through
     // unchanged.
     if(def_sel!=0)  e.consume();
     else {
       
       def_sel=def_sel;
       
       }
         break;
           default:break;
    }
      }
      
        public void keyReleased(KeyEvent e) {
        }

      
    });
    
    // Each renderer owns one label and reuses it for every cell of its column, so each column
    // needs its own label instance.
    JLabel l_tik=new JLabel(" ");
    c_nameh_bank.setCellRenderer(new english_render(l_tik));
   
    JLabel l_current_no=new JLabel(" ");
   c_riyal.setCellRenderer(new MablaghRender(l_current_no));
    
    JLabel l_last_no=new JLabel(" ");
   c_arzi.setCellRenderer(new  MablaghRender(l_last_no));
   
   JLabel l_first_no=new JLabel(" ");
   c_tarkhis.setCellRenderer(new AdadRender(l_first_no));
   
   JLabel l_bank_nam=new JLabel(" ");
   c_saheb.setCellRenderer(new AdadRender(l_bank_nam));
   
   JLabel l_bank_cod=new JLabel(" ");
   c_meghdar.setCellRenderer(new MablaghRender(l_bank_cod));
    
   JLabel l_hesabno=new JLabel(" ");
   c_factno.setCellRenderer(new AdadRender(l_hesabno));
    
   JLabel l_id=new JLabel(" ");
   c_row_id.setCellRenderer(new AdadRender(l_id));
     
     // Closing the window runs the same exit_proc as Enter and Escape, so the current row_id is
     // stored on every way out.
     this.addWindowListener(new WindowAdapter() { public void windowClosing (WindowEvent e) {
     
      exit_proc();
      }

   // Gives the table keyboard focus each time the dialog is activated, so the key listener
   // receives keys without a click first.
   public void windowActivated(WindowEvent e) {
        jtable.requestFocus(true);
      }
  });
           }
  
  
  
  /**
   * Renders right to left with right alignment and a leading space before the value; a null value
   * shows as blank padding.
   */
  public class PersianRender  implements TableCellRenderer {
  JLabel n_lable;


  public PersianRender(JLabel in_lable) {
  
    n_lable=in_lable;
    n_lable.setOpaque(true);
    n_lable.setFont(pub_var.times_plain18);
     n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    n_lable.setHorizontalAlignment(SwingConstants.RIGHT);
  }


    public Component getTableCellRendererComponent(
      JTable table ,
      Object val,
      boolean isSelected,
      boolean hasFocus,
      int row,
      int column) {
   
    if( val!=null &&  val.toString()!=null) n_lable.setText(" "+val.toString()  );
    else  n_lable.setText("          ");
    // The same colour rule appears in every renderer here: selected cells get black on abi_brith,
    // a selected cell that also has focus gets white on dark orange, and all others get black on
    // pub_var.tosi.
    if(isSelected){
    n_lable.setForeground (Color.black); 
    n_lable.setBackground( abi_brith); 
    
    
    
    if(hasFocus) {
    n_lable.setForeground (Color.white);
     n_lable.setBackground( Color.orange.darker()  ); 
    }
    
    }
    else{
        n_lable.setForeground (Color.black);
        n_lable.setBackground (pub_var.tosi);
    }
      return n_lable;
  }
}
  
  
  // end persian render class;
  
  
  
  
  
  public class english_render  implements TableCellRenderer {
  JLabel e_lable;


  /**
   * Renders text as is, centred in the pub_var.farsi21 font; it is used for the first column only.
   */
  public english_render(JLabel en_lable) {
  
    e_lable=en_lable;
    e_lable.setOpaque(true);
    e_lable.setFont(pub_var.farsi21);
    e_lable.setHorizontalAlignment(SwingConstants.CENTER);
  }


    public Component getTableCellRendererComponent(
      JTable table ,
      Object val,
      boolean isSelected,
      boolean hasFocus,
      int row,
      int column) {
   
    if( val!=null &&  val.toString()!=null) e_lable.setText(val.toString());
    else  e_lable.setText("              ");
    if(isSelected){
    e_lable.setForeground (Color.black); 
    e_lable.setBackground( abi_brith); 
    
    
    
    if(hasFocus) {
    e_lable.setForeground (Color.white);
     e_lable.setBackground( Color.orange.darker()  ); 
    }
    
    }
    else{
        e_lable.setForeground (Color.black);
        e_lable.setBackground (pub_var.tosi);
    }
      return e_lable;
  }
}
  
  
  // end english  class;
  
  
  
  public class MablaghRender  implements TableCellRenderer {
  JLabel d_lable;


  public MablaghRender(JLabel in_lable) {
  
    d_lable=in_lable;
    d_lable.setOpaque(true);
    
     d_lable.setFont(pub_var.adad25);
    d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
  }


    public Component getTableCellRendererComponent(
      JTable table ,
      Object val,
      boolean isSelected,
      boolean hasFocus,
      int row,
      int column) {
   
    if( val!=null &&  val.toString()!=null) d_lable.setText(val.toString());
    else  d_lable.setText("          ");
    
    // Blank cells are left as padding. Any other text is parsed as a Double and formatted with the
    // default-locale NumberFormat; for example 1250000 shows as "1,250,000 " where the locale
    // groups with commas. Text that is not numeric throws NumberFormatException during painting.
    if(d_lable.getText().toString().trim().length()!=0)
  d_lable.setText(nf.format(new Double(d_lable.getText()))+" ");
        
    if(isSelected){
    d_lable.setForeground (Color.black); 
    d_lable.setBackground( abi_brith); 
    
    
    if(hasFocus) {
    d_lable.setForeground (Color.white);
     d_lable.setBackground( Color.orange.darker()  ); 
    }
    }
    else{
        d_lable.setForeground (Color.black);
        d_lable.setBackground (pub_var.tosi);
    }
      return d_lable;
  }
}
  
  
  // end MablaghRender class;
  
  
  
  public class AdadRender  implements TableCellRenderer {
  JLabel a_lable;


  /**
   * Centred numeric renderer for the code, invoice and id columns; unlike MablaghRender it does
   * not group digits.
   */
  public AdadRender(JLabel in_lable) {
     a_lable=in_lable;
    a_lable.setOpaque(true);
    a_lable.setFont(pub_var.adad23);
    a_lable.setHorizontalAlignment(SwingConstants.CENTER);
  }


    public Component getTableCellRendererComponent(
      JTable table ,
      Object val,
      boolean isSelected,
      boolean hasFocus,
      int row,
      int column) {
   
    // The value goes through pub_var.remove_ashar and then pub_var.remove_kama before it is shown.
    if( val!=null &&  val.toString()!=null) 
      a_lable.setText(pub_var.remove_kama(pub_var.remove_ashar(val.toString())));
    else   a_lable.setText("          ");
    
    
    if(isSelected){
    a_lable.setForeground (Color.black); 
    a_lable.setBackground( abi_brith); 
    
    
    if(hasFocus) {
     a_lable.setForeground (Color.white);
     a_lable.setBackground( Color.orange.darker()  ); 
    }
    }
    else{
        a_lable.setForeground (Color.black);
        a_lable.setBackground (pub_var.tosi);
    }
      return a_lable;
  }
}
  
  
  // end AdadRender class;
  
  
  
   public void exit_proc() { 
      
     // With rows present, the row_id of the current cursor row is written to pub_var.temp_int.
     // With zero rows, temp_int keeps whatever value it had. This must happen before close(),
     // since the row can't be read after the dataset is closed.
     if (qds_list.rowCount() >0) pub_var.temp_int =qds_list.getInt("row_id");
     qds_list.close() ;
    
    inee.getContentPane().removeAll();
    
    dispose();
    // Only a request to the JVM to run garbage collection; it is not required for the dialog to
    // close.
    System.gc();
    
}
  
  
}
