/*
 * A modal dialog lists the warehouse rows stored in moj_bon for one item code, with quantity and
 * name, and shows their total under the table. Insert or F6 opens a template list and appends the
 * chosen warehouse as a new zero-quantity row. Enter either hands the current warehouse back, or,
 * when show_kaedex is 1 and rows exist, opens a kardex_kala dialog for it. Results and inputs pass
 * through the shared pub_var.temp_int and pub_var.temp_str fields in both directions. Pending
 * dataset edits are written back when the dialog exits through exit_proc.
 */
package date_tools;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import first.kardex_kala;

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
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

// ارايه ليست انبارهاي شخصي در يك كالا كه امكان ويرايش آنها هست
// و اضافه كردن انبار ديگري به ليست انبارها
public class get_bon extends JDialog
{
  /**
   * Number of rows PageUp and PageDown jump; with 5, each press calls next() or prior() five
   * times.
   */
  int line_per_page=5;
  String tkala_hes="";
  String tkala_nam="";
  int lbon_code=0;   // كد انبارقبلي كه از ليست انتخاب ميكند براي وقتي كه شعاد فرار كنيد
  String lbon_name=""; // نام انبار قبلي. 
  JPanel jpanel1 = new JPanel();
  TableScrollPane scrollPane1 = new TableScrollPane();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  QueryDataSet qds_bon=new QueryDataSet();
  JdbTable jdbtable1 = new JdbTable();
  JDialog inee=this;
  NumberFormat nf=NumberFormat.getInstance();

  JLabel tot_ted   =new JLabel("");  
  JLabel help_key  =new JLabel(" Ins اضافه / Enter انتخاب ");  
  /**
   * Custom columns bound to dataset columns 0 (tedad) and 1 (bon_name); jbInit sets their titles,
   * widths and renderers.
   */
  TableColumn c_tedad,c_bon_name;
  Color abi=new Color(0,0,160);
  Color abi_brith=new Color(205,205,255);
  /**
   * Reused twice in jbInit: first as full screen width for column widths, then as 60% width and
   * 90% height of pub_var.Scr_Size for the bottom panel.
   */
  int x=0,y=0;
  boolean  tekrar=false;
  /**
   * Nonzero makes the query keep only rows whose tedad is not zero.
   */
  int ba_mande=0 ;
  int show_kaedex=0 ;   // 1 يعني باز مي كند كساني كه رکورد دارند
  code_pars cp=new code_pars();
	/**
	 * Delegates with ba_mande 0, so rows with zero quantity are listed too.
	 */
	public  get_bon(Frame owner, String title,boolean modal,String kala_hes,String kala_nam,int lbon_code,String lbon_name,int show_kar)  {

  	this(owner,title,modal,kala_hes,kala_nam,lbon_code,lbon_name,0,show_kar);

  }
	/**
	 * Fields are stored before jbInit because the query built there reads tkala_hes and ba_mande.
	 */
	public  get_bon(Frame owner, String title,boolean modal,String kala_hes,String kala_nam,int lbon_code,String lbon_name,int ba_mande,int show_kar)  {
  	super(owner,title,modal);
    tkala_hes  =kala_hes;
    tkala_nam  =kala_nam;
    this.lbon_code =lbon_code;
    this.lbon_name =lbon_name;
    this.ba_mande  =ba_mande;
    show_kaedex    =show_kar;
    // If jbInit throws, the trace is printed and pack is skipped, leaving the dialog unsized.
    try  {
      jbInit();
      this.pack();
    }
    catch(Exception ex)  {

      ex.printStackTrace();

    }

  }
	private void jbInit() throws Exception  {
    scrollPane1.setBackground(pub_var.jigari.brighter());
    scrollPane1.getViewport().setBackground(pub_var.jigari);

    jdbtable1.setBackground(pub_var.abi);
    jpanel1.setLayout(borderLayout1);
    this.getContentPane().add(jpanel1);
    qds_bon.close();
    // Single quotes in the item code are doubled so the SQL literal stays closed, e.g. O'K becomes
    // 'O''K'; with ba_mande nonzero the condition reads tedad<>0 AND kala_hes='...'.
    pub_var.query(qds_bon,
    
    "select tedad ,bon_name ,kala_hes ,kala_name ,bon_code from moj_bon where "+ 
     (ba_mande==0?" ":" tedad<>0 AND ")  
     +" kala_hes='"+String.valueOf(tkala_hes).replace("'","''")+"'");    
    
    jdbtable1.setDataSet(qds_bon);
    qds_bon.open();
    // Marks bon_code as the row identifier, so edits saved later locate their moj_bon rows by it.
    qds_bon.setRowId("bon_code",true);
    // Total is computed once from the loaded rows; calcul_jam leaves the cursor on the first row.
    calcul_jam();
    
    jdbtable1.getTableHeader().setFont(pub_var.times_plain20);
    jdbtable1.getTableHeader().setBackground(Color.gray.brighter());
    jdbtable1.setFont(pub_var.times_bold16);
    jdbtable1.setGridColor(Color.white.darker());
    jdbtable1.setBorder(BorderFactory.createLineBorder(Color.cyan,1));
    jdbtable1.setRowHeight(30);
    jdbtable1.setIntercellSpacing(new Dimension(3,3));
    jdbtable1.setPopupMenuEnabled(false);
    jdbtable1.setColumnSortEnabled(true);
    jdbtable1.setForeground(Color.white);

    
    
    // Example: a 1400-pixel screen gives the quantity column 200 and the name column 350 pixels.
    x=Toolkit.getDefaultToolkit().getScreenSize().width;
    c_tedad = new TableColumn(0);
    c_tedad.setHeaderValue("موجودی");
    c_tedad.setPreferredWidth(x/7);
  
    c_bon_name = new TableColumn(1);
    c_bon_name.setHeaderValue("نام"); 
    c_bon_name.setPreferredWidth(x/4);
    
    
    jdbtable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {0,1},
          new TableColumn[] {c_tedad, c_bon_name})); 
    

    // Indices follow the select order, so kala_hes, kala_name and bon_code stay loaded but hidden.
    jdbtable1.setHiddenColumns(new int[] {2,3,4});
    scrollPane1.getViewport().add(jdbtable1);
    scrollPane1.setVerticalScrollBarPolicy(
    JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    scrollPane1.setHorizontalScrollBarPolicy(
    JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);


    jpanel1.setBackground(Color.LIGHT_GRAY);
    jPanel2.setBackground(Color.LIGHT_GRAY);

    tot_ted.setOpaque(true);
    tot_ted.setFont(pub_var.adad25);
    tot_ted.setPreferredSize(new Dimension(150,30));
    tot_ted.setForeground(Color.BLACK);
    tot_ted.setBackground(Color.orange.darker());
    tot_ted.setHorizontalAlignment(SwingConstants.RIGHT);
    tot_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED)); 


    help_key.setOpaque(true);
    help_key.setFont(pub_var.times_plain20);
    help_key.setPreferredSize(new Dimension(150,30));
    help_key.setForeground(Color.BLACK);
    help_key.setBackground(Color.orange);
    help_key.setHorizontalAlignment(SwingConstants.CENTER);
    help_key.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED)); 

    x=pub_var.Scr_Size.width;
    y=pub_var.Scr_Size.height;

    // Example: a 1000x800 size gives x=600 and y=720, a bottom panel 55 pixels high, and labels
    // placed 19 pixels from its top.
    x=x*600/1000;
    y=y*900/1000;

    jPanel2.setLayout(new XYLayout(x,y/13));
    jPanel2.add(tot_ted,   new XYConstraints(x*3/100,  y/30-5,x/7,-1));  
    jPanel2.add(help_key,   new XYConstraints(x*30/100,  y/30-5,x/3,-1));  
    // jpanel1 was added earlier without constraints; adding it again moves it to the NORTH region.
    this.getContentPane().add(jpanel1,  BorderLayout.NORTH);
    this.getContentPane().add(scrollPane1, BorderLayout.CENTER);
    this.getContentPane().add(jPanel2,  BorderLayout.SOUTH);


    jdbtable1.setOpaque(true);
    scrollPane1.setOpaque(true);
    jpanel1.setOpaque(true);
    jPanel2.setOpaque(true);

    /// سينگالهاي جدول
    /// سينگال هدر جدول هست
     jdbtable1.getTableHeader().addMouseListener(new MouseAdapter()  {
      public void mouseClicked(MouseEvent e){

/// با اين دستور عرض ستونهاي جدول عوض ميشود و .عمودي ميشوند
    jdbtable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {0,1},
            new TableColumn[] {c_tedad,c_bon_name}));
         jdbtable1.changeSelection(0,0,false,true);
      }
    });
    
    jdbtable1.addKeyListener(new KeyAdapter()  {
      public void keyPressed(KeyEvent e ) {

        switch(e.getKeyCode())  {
          ////////////////// اينس

          case KeyEvent.VK_INSERT:
          {
            Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize(); 
            int list_width=scr_dim.width;
            int list_height=scr_dim.height*90/100;
            JDialog bon_templat=new def_bongah_liste(null,"inee",true,
            "select  name , code  from  template_bon",1);


            bon_templat.setSize(list_width*40/100,list_height);
            bon_templat.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            bon_templat.setTitle("");

            bon_templat.setLocation(100,20);
            bon_templat.setVisible(true);
            bon_templat=null;
            // A blank temp_str means nothing was chosen, so no row is added.
            if(pub_var.temp_str.trim().length()!=0)   /// در صورت انتخاب حداقل يك انبار
              {
              tekrar=false;        
              // Duplicates are detected by bon_code, not by name; test_tekrar moves the cursor.
              tekrar=test_tekrar(pub_var.temp_int);
              //  test تكراري نبودن نام انبار
              if(!tekrar)
                {
                // The cursor goes to the last row and insertRow(false) inserts after it, so the
                // new row is appended; it starts with tedad 0 and is stored only when exit_proc
                // saves changes.
                qds_bon.last();
              
                qds_bon.insertRow(false);  
                qds_bon.setString("kala_hes",tkala_hes);  
                qds_bon.setString("kala_name",tkala_nam);  
                qds_bon.setBigDecimal("tedad",new BigDecimal(0));  
                qds_bon.setInt("bon_code",pub_var.temp_int);  
                qds_bon.setString("bon_name",pub_var.temp_str);  
                }
              else
                JOptionPane.showMessageDialog(null," خطا : نام انبار تکراری میباشد ");
              } /// بعد از چک کردن که انبار انتخاب شده باشد

          }
          break;
          // F1 to F5 and F7 to F12 are swallowed here and do nothing.
          case KeyEvent.VK_F1:      
          e.consume();

          break;

          case KeyEvent.VK_F2:
          e.consume();
          break;
          
          case KeyEvent.VK_F3:      
          e.consume();

          break;          
          

          case KeyEvent.VK_F4:      
          e.consume();

          break;

          case KeyEvent.VK_F5:      
          e.consume();
          break;

          case KeyEvent.VK_F7:      
          e.consume();

          break;
          case KeyEvent.VK_F8:      
          e.consume();
          break;
          case KeyEvent.VK_F9:      
          e.consume();

          break;

          case KeyEvent.VK_F10:      
          e.consume();

          break;

          case KeyEvent.VK_F11:      
          e.consume();
          break;

          case KeyEvent.VK_F12:
          e.consume();
          break;



          // F6 repeats the Insert behaviour exactly.
          case KeyEvent.VK_F6:      
          {
            Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize(); 
            int list_width=scr_dim.width;
            int list_height=scr_dim.height*90/100;
            JDialog bon_templat=new def_bongah_liste(null,"inee",true,
            "select  name , code  from  template_bon",1);


            bon_templat.setSize(list_width*40/100,list_height);
            bon_templat.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            bon_templat.setTitle("");

            bon_templat.setLocation(100,20);
            bon_templat.setVisible(true);
            bon_templat=null;
            if(pub_var.temp_str.trim().length()!=0)   /// در صورت انتخاب حداقل يك انبار
              {
              tekrar=false;        
              tekrar=test_tekrar(pub_var.temp_int);
              //  test تكراري نبودن نام انبار
              if(!tekrar)
                {
                qds_bon.last();
                qds_bon.insertRow(false);  
                qds_bon.setString("kala_hes",tkala_hes);  
                qds_bon.setString("kala_name",tkala_nam);  
                qds_bon.setBigDecimal("tedad",new BigDecimal(0));  
                qds_bon.setInt("bon_code",pub_var.temp_int);  
                qds_bon.setString("bon_name",pub_var.temp_str);  
                }
              else
                JOptionPane.showMessageDialog(null," خطا : نام انبار تکراری میباشد ");
              } /// بعد از چک کردن که انبار انتخاب شده باشد

          }
          break;

          case KeyEvent.VK_ENTER:
          // The current row's code and name are returned, and the dialog closes, unless
          // show_kaedex is 1 and rows exist; in that case the kardex dialog opens and this dialog
          // stays open.
          if(qds_bon.rowCount()==0 || show_kaedex !=1)
            {
            /// خروج با كد شخص انتخاب شده
            pub_var.temp_int=qds_bon.getInt("bon_code");  
            pub_var.temp_str=qds_bon.getString("bon_name");  

            exit_proc();
            }
          else
            {
            /// در اينجا دايالوگ فرم كاردكس باز ميشود
            tkala_hes=cp.standard_check_name(tkala_hes);            
            // kardex_kala gets no item arguments, so the date range and warehouse code and name
            // are placed in pub_var before it opens; the range runs from a fixed start to a
            // 10-character slice of pub_var.date_roz.
            pub_var.rcvd="1300/01/01";
            pub_var.wrtd=pub_var.substr(pub_var.date_roz,1,10);      
            pub_var.temp_int=qds_bon.getInt("bon_code");             
            pub_var.temp_str=qds_bon.getString("bon_name");             
            Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
            int height,width;
            width           = scr_dim.width; 
            height           = scr_dim.height*96/100;
            JDialog kd=new kardex_kala(null," چاپ = F8    /    F12 =  حذف مبلغ     ",true);
            kd.setSize(width,height);
            kd.setVisible(true);
            kd=null;
            }

          
          break;
          
          // Escape restores the code and name the caller passed in, so the caller sees its
          // previous choice unchanged.
          case KeyEvent.VK_ESCAPE:
          pub_var.temp_int=lbon_code;  
          pub_var.temp_str=lbon_name;  
          exit_proc();
          break;

          // The event is consumed so only the dataset moves, five rows per press.
          case KeyEvent.VK_PAGE_DOWN:
          e.consume();
          for(int j=1;j<=line_per_page;j++)
            qds_bon.next();

          break;

          case KeyEvent.VK_PAGE_UP:
          e.consume();
          for(int j=1;j<=line_per_page;j++)
              qds_bon.prior();
          break;

          case KeyEvent.VK_DOWN:
          // getRow is zero-based, so the Down key is swallowed on the last row to keep the table
          // from moving further.
          if(qds_bon.getRow()==qds_bon.getRowCount()-1)
             e.consume();
          break;


          case KeyEvent.VK_HOME:
          e.consume();
          if(qds_bon.getRowCount()>=1)
              qds_bon.first();
          break;

          case KeyEvent.VK_END:
          e.consume();
          if(qds_bon.getRowCount()>=1)
                qds_bon.last();
          break;
          // Left, Right and Up fall through to the table's own handling; every other key not
          // listed is consumed.
          case KeyEvent.VK_LEFT:
          case KeyEvent.VK_RIGHT:
          case KeyEvent.VK_UP:
          break;
      
        default:
          e.consume();
        } /// switch
   
      }// key pressed


      public void keyReleased(KeyEvent e ) {
      }
    });



    JLabel ted_lable      =new JLabel(" ");

    // Each renderer receives its own label, which it reuses for every cell of its column.
    c_tedad.setCellRenderer(new MablaghRender(ted_lable));

    JLabel  bon_nam_lable   =new JLabel(" ");

    c_bon_name.setCellRenderer(new PersianRender(bon_nam_lable));



   // Closing with the window control calls exit_proc without setting pub_var.temp_int or temp_str.
   this.addWindowListener(new WindowAdapter()  {
   public void windowClosing(WindowEvent e)
     {
       exit_proc();

     }
   /// این رويداد هنگامی که فرم فعال ميشود ايجاد ميشود

    public void windowActivated(WindowEvent e)
      {

          // Runs on every activation, including a return from the kardex dialog, so focus and
          // selection go back to row 0 each time.
          jdbtable1.requestFocus(true);
          jdbtable1.changeSelection(0,0,false,true);

      }

 });



  }///// پايان جاوا ان آی تی
  /**************************************/
  /////// فقط مخصوص نمايش نام فارسي بدون خطاي جاوا
  public class PersianRender implements TableCellRenderer
    {
    /**
     * A single label is returned for every cell, so each call must reset its text and colours.
     */
    JLabel n_lable;
    public PersianRender(JLabel in_lable)
    {
    n_lable=in_lable;
    n_lable.setOpaque(true);
    n_lable.setFont(pub_var.times_plain18);
    n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    n_lable.setHorizontalAlignment(SwingConstants.RIGHT);

    }
    public Component getTableCellRendererComponent(
        JTable table,
        Object val,
        boolean isSelected,
        boolean hasFocus,
        int row,
        int column)
    {
    // Null shows as blanks; other values get a leading space for right-to-left display.
    if(val!=null && val.toString() != null)
      n_lable.setText(" "+val.toString());
    else
      n_lable.setText("          ");

    if (isSelected)
      {
      n_lable.setForeground(Color.black);
      n_lable.setBackground(abi_brith);
      }
    else
      {
      n_lable.setForeground(Color.yellow);
      n_lable.setBackground(pub_var.jigari);

      }
    return n_lable;  
    }
  }

  /**************************************/
  /////// فقط مخصوص نمايش نام انگليسي لاتين
  public class english_render implements TableCellRenderer
    {
    /**
     * Same shared-label pattern as PersianRender, but with centered text and no leading space.
     */
    JLabel e_lable;
    public english_render(JLabel en_lable)
    {
    e_lable=en_lable;
    e_lable.setOpaque(true);
    e_lable.setFont(pub_var.farsi21);
    e_lable.setHorizontalAlignment(SwingConstants.CENTER);
    }
    public Component getTableCellRendererComponent(
        JTable table,
        Object val,
        boolean isSelected,
        boolean hasFocus,
        int row,
        int column)
    {

    if(val!=null && val.toString() != null)
      e_lable.setText(val.toString());
    else
      e_lable.setText("              ");

    if (isSelected)
      {
      e_lable.setForeground(Color.black);
      e_lable.setBackground(abi_brith);
      }
    else
      {
      e_lable.setForeground(Color.yellow);
      e_lable.setBackground(pub_var.jigari);

      }
    return e_lable;  
    }

  }
  /**************************************/
  /////// فقط مخصوص نمايش مبلغ - عدد اعشاري
  public class MablaghRender implements TableCellRenderer
    {
    /**
     * Label shared by all cells of the quantity column.
     */
    JLabel d_lable;
    public MablaghRender(JLabel in_lable)
    {
    d_lable=in_lable;
    d_lable.setOpaque(true);
    d_lable.setFont(pub_var.adad25);
    d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
    }
    public Component getTableCellRendererComponent(
        JTable table,
        Object val,
        boolean isSelected,
        boolean hasFocus,
        int row,
        int column)
    {
    if(val!=null && val.toString() != null)
      d_lable.setText(val.toString());
    else
      d_lable.setText("          ");

    // Nonblank text is parsed as a double and regrouped by the default-locale NumberFormat; under
    // an English locale, 1234.5 shows as "1,234.5 ". Blank text, from a null value, is not parsed.
    if(d_lable.getText().trim().length()!=0)
      d_lable.setText(nf.format(Double.valueOf(d_lable.getText()))+" ");

    if (isSelected)
      {
      d_lable.setForeground(Color.black);
      d_lable.setBackground(abi_brith);
      }
    else
      {
      d_lable.setForeground(Color.yellow);
      d_lable.setBackground(pub_var.jigari);
      }
    return d_lable;  
    }
  }
  /**************************************/
   /////// فقط مخصوص نمايش شماره صحيح
  public class AdadRender implements TableCellRenderer
    {
    /**
     * Same shared-label pattern, centered and using the adad23 font, for whole numbers.
     */
    JLabel a_lable;
    public AdadRender(JLabel in_lable)
    {
    a_lable=in_lable;
    a_lable.setOpaque(true);
    a_lable.setFont(pub_var.adad23);
    a_lable.setHorizontalAlignment(SwingConstants.CENTER);

    }
    public Component getTableCellRendererComponent(
        JTable table,
        Object val,
        boolean isSelected,
        boolean hasFocus,
        int row,
        int column)
    {

    if(val!=null && val.toString() != null)
      a_lable.setText(val.toString());
    else
      a_lable.setText("          ");



    if (isSelected)
      {
      a_lable.setForeground(Color.black);
      a_lable.setBackground(abi_brith);
      }
    else
      {
      a_lable.setForeground(Color.yellow);
      a_lable.setBackground(pub_var.jigari);

      }
    return a_lable;  
    }

  }
  
  /**************************************/

  public void exit_proc()  {
    // Changes are saved before close, since closing first would leave the inserted rows unwritten
    // to moj_bon.
    qds_bon.saveChanges();
    qds_bon.close();

    inee.getContentPane().removeAll();
    this.dispose();
    System.gc();
  }
  ///  پايان خروجي از برنامه

  private void calcul_jam() {      
  
  // Sums tedad over all rows: for quantities 3, 0 and 5 the loop adds each row until next()
  // returns false, giving 8. An empty dataset skips the loop and shows 0.
  BigDecimal tted=new BigDecimal(0);
  boolean sw=true;
  if(qds_bon.getRowCount()==0)
    sw=false;

  qds_bon.first();
    for(;sw;sw=qds_bon.next())
    tted=tted.add(qds_bon.getBigDecimal("tedad"));
  tot_ted.setText(nf.format(tted));
  qds_bon.first();
  }

  /**
   * Scans from the first row and, on a match, returns true with the cursor reset to the first row;
   * with no match the cursor stays on the last row scanned. An empty dataset returns false.
   */
  boolean test_tekrar(int boncod) {

  boolean sw=true;
  if(qds_bon.rowCount()==0)
     sw=false;
  qds_bon.first();

    for(;sw;sw=qds_bon.next())
      {
      if(qds_bon.getInt("bon_code")== boncod)
        {
        qds_bon.first();
        return true;
        }
      }

  return false;

  }
  
}
