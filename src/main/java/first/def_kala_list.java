/*
 * Shows a table of accounts from the hesab table, with the columns name, kol and moin, sorted by
 * name. When pub_var.kala has at least four characters, the list is narrowed to the detail
 * accounts of one kol. Keys drive the dialog: Space searches by name, Enter hands back the
 * selected kol and moin through pub_var.temp_str and closes, and Escape clears pub_var.temp_str
 * and pub_var.temp_int and closes. Callers therefore read the shared pub_var fields after the
 * dialog returns. The inner renderers share the dialog's highlight colour and number format.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.get_string;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

public class def_kala_list extends javax.swing.JDialog
{
    /**
     * How many rows Page Up and Page Down move the dataset cursor, through that many prior() or
     * next() calls.
     */
    int line_per_page=15;

    javax.swing.JPanel jpanel1 = new JPanel();
    TableScrollPane scrollPane1 = new TableScrollPane();
    javax.swing.JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    QueryDataSet qds_list=new QueryDataSet();
    JdbTable jtable=new JdbTable();
    QueryDataSet testx=new QueryDataSet();
    /**
     * Alias of the dialog, used by exit_proc to empty the content pane.
     */
    javax.swing.JDialog inee=this;
    /**
     * Default-locale number format that MablaghRender applies to the kol and moin cells.
     */
    NumberFormat nf =NumberFormat.getInstance();
    JLabel tot_ted=new JLabel(""); 
    /**
     * These column objects are built once in jbInit and reused by the header click listener and by
     * the renderer setup.
     */
    TableColumn c_name;
    TableColumn c_kol;
    TableColumn c_moi;
    Color abi=new Color(0,0,160);
    /**
     * Background colour of a selected cell in every renderer.
     */
    Color abi_brith=new Color(205,205,255);
    int x=0;
    int y=0;

    /**
     * If jbInit throws, for example a NumberFormatException raised by make_query, the stack trace
     * is printed and pack is skipped, so the dialog is left partly built.
     */
    public def_kala_list(Frame frame, String title, boolean modal)
     {
        super(frame, title, modal);
        try
        {
            jbInit();
            pack();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
     }

     /**
      * WHERE clause text, filled once by make_query during jbInit.
      */
     String cond="";

    private void jbInit() throws Exception
     {
      scrollPane1.setBackground(Color.white.darker());       
      scrollPane1.getViewport().setBackground(Color.white.darker());
      jtable.setBackground(pub_var.abi);
      jpanel1.setLayout(borderLayout1);
      this.getContentPane().add(jpanel1);
      qds_list.close();
      // make_query returns an empty string when pub_var.kala is shorter than 4 characters, in
      // which case the where clause is left out.
      cond=make_query();
      // Example: if make_query turns kala into 12, the query becomes "select name, kol, moin from
      // hesab where kol=12 and moin<>0 and taf=0 order by name".
      pub_var.query(qds_list,"select  name , kol ,moin  from  hesab "+(cond.length()==0 ? "" : "where "+cond)+" order by name");
      qds_list.open();
      // Column 0, which is name, is marked as the row identifier and is also the sort key on the
      // next line.
      qds_list.setRowId(qds_list.getColumn(0).getColumnName(),true);
      pub_var.sort_table(qds_list,qds_list.getColumn(0).getColumnName());
      jtable.setDataSet(qds_list);
      jtable.getTableHeader().setFont(pub_var.times_plain20);
      jtable.getTableHeader().setBackground(Color.gray.brighter());
      jtable.setFont(pub_var.times_bold16);
      jtable.setGridColor(Color.white.darker());
      jtable.setBorder(BorderFactory.createLineBorder(Color.cyan,1));
      jtable.setRowHeight(35);
      jtable.setIntercellSpacing(new Dimension(3,3));
      jtable.setPopupMenuEnabled(false);
      jtable.setColumnSortEnabled(true);
      jtable.setForeground(Color.white);

      // Column widths follow the screen width: on a 1280-pixel screen, name gets 320 pixels and
      // kol and moin get 128 each.
      x = Toolkit.getDefaultToolkit().getScreenSize().width;

      c_name = new TableColumn(0);
      c_name.setHeaderValue("نام حساب");
      c_name.setPreferredWidth(x/4);
      c_kol = new TableColumn(1);
      c_kol.setHeaderValue("کل ");
      c_kol.setPreferredWidth(x/10);
      c_moi = new TableColumn(2);
      c_moi.setHeaderValue("معین");
      c_moi.setPreferredWidth(x/10);

      // Maps dataset columns 0, 1 and 2 onto the three prepared columns, which carry the headers
      // and widths.
      int [] k=new int[3];
      k[0]=0; k[1]=1; k[2]=2; // name , kol , moin
      TableColumn[] c1=new TableColumn[3];
      c1[0]=c_name; c1[1]=c_kol; c1[2]=c_moi;
      jtable.setCustomColumns(new CustomColumnsDescriptor(k,c1));

      scrollPane1.getViewport().add(jtable);
      scrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
      scrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

      jpanel1.setBackground(Color.LIGHT_GRAY);
      jPanel2.setBackground(Color.LIGHT_GRAY);

      tot_ted.setOpaque(true);
      tot_ted.setText("Esc اضافه به گروه یا تغییر در گروه  / Enter انتخاب") ;
      tot_ted.setFont(pub_var.times_plain18);
      tot_ted.setPreferredSize(new Dimension(150,30));
      tot_ted.setForeground(Color.BLACK);
      tot_ted.setHorizontalAlignment(JLabel.CENTER);
      tot_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

      // Example: a 1000x800 pub_var.Scr_Size gives x=600 and y=720.
      x=pub_var.Scr_Size.width;
      y=pub_var.Scr_Size.height;
      x=x*600/1000;
      y=y*900/1000;

      jPanel2.setLayout(new BorderLayout(10,20));
      jPanel2.add(tot_ted,BorderLayout.CENTER);

      this.getContentPane().add(jpanel1, BorderLayout.NORTH);
      this.getContentPane().add(scrollPane1, BorderLayout.CENTER);
      this.getContentPane().add(jPanel2, BorderLayout.SOUTH);

      jtable.setOpaque(true);
      scrollPane1.setOpaque(true);
      jpanel1.setOpaque(true);
      jPanel2.setOpaque(true);

// clicking the header re-applies the custom columns
jtable.getTableHeader().addMouseListener(new java.awt.event.MouseAdapter()
 {
  public void mouseClicked(MouseEvent e)
  {
      // This mapping must match the one built in jbInit, or a header click would change which
      // columns are shown.
      int [] k=new int[3];
      k[0]=0; k[1]=1; k[2]=2; // name , kol , moin
      TableColumn[] c1=new TableColumn[3];
      c1[0]=c_name; c1[1]=c_kol; c1[2]=c_moi;
      jtable.setCustomColumns(new CustomColumnsDescriptor(k,c1));
      // After the columns are re-applied, the selection goes back to the first row.
      jtable.changeSelection(0,0,false,true);
   }
 });

jtable.removeEditor();

 // Navigation keys are consumed and handled by moving the dataset cursor, so the table's own
 // handling of those keys does not run.
 jtable.addKeyListener(new KeyAdapter()
   {
    public void keyPressed(KeyEvent e)
      {
      switch (e.getKeyCode())
       {
        case KeyEvent.VK_SPACE :
         {
            // The search reads pub_var.temp_str after the prompt closes, so it is cleared first to
            // keep an earlier value from being searched.
            pub_var.temp_str="";

            JDialog jd;
            jd=new get_string(null,"نام مورد جستجو",true);
            jd.setSize(300,100);
            int x=pub_var.Scr_Size.width;
            int y=pub_var.Scr_Size.height;
            jd.setLocation(x*15/100,y*50/100);
            jd.setVisible(true);

            int len=0;
            qds_list.first();
            // find the first row whose name starts with the entered text
            while(qds_list.inBounds()==true)
             {
              // len is the shorter of the two trimmed lengths, so the match works as a prefix test
              // either way. Searching "Ali" finds "Alireza", and searching "Alireza" also stops at
              // a row named "Ali".
              len=qds_list.getString("name").trim().length() <pub_var.temp_str.trim().length() ? qds_list.getString("name").trim().length(): pub_var.temp_str.trim().length();
              if(pub_var.substr(qds_list.getString("name"),1,len).compareToIgnoreCase(pub_var.substr(pub_var.temp_str.trim(),1,len)) ==0)
               {
                break;
               }
              qds_list.next();
             }
            // inBounds is false only after the loop has walked past the last row with no match.
            // The cursor and selection then go back to the first row, and the break leaves the
            // switch.
            if(qds_list.inBounds()==false)
             {
               JOptionPane.showMessageDialog(null,"این مورد وجود ندارد");
               qds_list.first();
               jtable.changeSelection(0,0,true,false);
               break;
             }
            // The table selection is moved to the dataset row where the loop stopped.
            jtable.changeSelection(qds_list.getRow(),0,true,false);

           }
            break;

          // Delete and Insert are consumed, so the table does not act on them.
          case KeyEvent.VK_DELETE :
            { e.consume();}
            break;
          case KeyEvent.VK_INSERT  :
            { e.consume();}
             break;

         // An empty list ignores Enter and keeps the dialog open. Otherwise kol 12 with moin 0
         // gives "12-0-0", and moin 5 gives "12-5-0".
         case KeyEvent.VK_ENTER :
            { if(qds_list.rowCount()!=0)
              {
               if(qds_list.getInt("moin") ==0)
                 pub_var.temp_str=qds_list.getInt("kol")+"-"+0+"-"+0;
               else
                 pub_var.temp_str=qds_list.getInt("kol")+"-"+qds_list.getInt("moin")+"-"+0 ;
               exit_proc();
              }
            }
             break;

          // Both shared fields are cleared, so the caller sees that nothing was chosen.
          case KeyEvent.VK_ESCAPE :
              {
                pub_var.temp_int=0;
                pub_var.temp_str="";
                exit_proc();
              }
             break;

      case KeyEvent.VK_DOWN : // down
            {
              // On the last row the key is consumed, so the table does not move past the end. The
              // inner break leaves the switch.
              if( qds_list.getRow()==qds_list.getRowCount()-1)
               {
                e.consume();
                break;
               }
             }
            break;

      // End and Home move the dataset cursor only when there is at least one row.
      case KeyEvent.VK_END : // end
            {
             e.consume();
             if(qds_list.getRowCount()>=1)
               qds_list.last();
             break;
            }

      case KeyEvent.VK_HOME : // home
              {
                 e.consume();
                 if(qds_list.getRowCount()>=1)
                   qds_list.first();
                 break;
               }

      // Moves the cursor back line_per_page rows, 15 by default, one prior() call at a time.
      case KeyEvent.VK_PAGE_UP  : // page up
            {
             e.consume();
             for(int j=1;j<=line_per_page;j++)
               {
                qds_list.prior();
               }
            } break;

      case KeyEvent.VK_PAGE_DOWN  : // page down
              {
               e.consume();
               for(int j=1;j<=line_per_page;j++)
                 {
                  qds_list.next();
                 }
              } break;

     // Selects the current dataset row in the table again, at column 0.
     case KeyEvent.VK_F2 :
           {
             jtable.changeSelection(qds_list.row(),0,false,true);
            }
            break;

       }///// switch
       }
    public void keyReleased(KeyEvent e)
     {
      }


  });//// jtable keylistener ends

// Each column gets its own label because every renderer reuses a single label for all its cells.
JLabel m_lable =new JLabel(" ");
c_moi.setCellRenderer(new MablaghRender(m_lable));

JLabel k_lable =new JLabel(" ");
c_kol.setCellRenderer(new MablaghRender(k_lable));

   JLabel nam_lable =new JLabel(" ");
  c_name.setCellRenderer(new PersianRender(nam_lable));

 // Closing the window runs exit_proc without touching pub_var.temp_str, so that field keeps
 // whatever it held before.
 addWindowListener(new java.awt.event.WindowAdapter(){
  public void windowClosing(WindowEvent e)
   {
    exit_proc();
   }

  public void windowActivated(WindowEvent e)
   {
    // Keeps focus on the table, so key presses reach the key listener above.
    jtable.requestFocus(true);
   }

 });

}////////////////////////////////////////////////////// jbinit ///////////////////////////////////////////////////////////
 /**
  * Returns an empty string when kala is shorter than 4 characters. Otherwise it parses
  * pub_var.substr(kala,1,4) as the kol value and keeps only rows with moin<>0 and taf=0. Text that
  * is not a number makes Integer.parseInt throw, and the exception leaves jbInit.
  */
 private String make_query()
   {
    String javab="";
    if (pub_var.kala.length() >=4)
        javab=" kol="+Integer.parseInt(pub_var.substr(pub_var.kala,1,4).trim())+" and moin<>0 and taf=0";
    return javab;

   }
   /**
    * The input is split at the first "-": text before it is kol, text after it is moin, so "12-5"
    * gives kol=12 AND moin=5 AND taf=0. Without a dash, or with empty parts, Integer.parseInt
    * throws.
    */
   private String get_qu_str_moin(String in)
   {
   String qs="";
   String kol="" ,moin="";
   int i=0;
   for(i=0;i<in.length(); i++)
     {
      if(pub_var.substr(in,i+1,1).compareTo("-") ==0) break;
      kol += pub_var.substr(in,i+1,1);
     }
   // i++ skips the dash, so with "12-5" moin collects only "5".
   for(i++;i<in.length(); i++)
     {
      moin += pub_var.substr(in,i+1,1);
     }
   qs=" (kol="+Integer.parseInt(kol.trim())+" AND moin="+Integer.parseInt(moin.trim())+" AND taf="+0+")";
   return qs;
   }

   /**
    * Every character is copied into kol, so the whole input is parsed as kol. For example, "7"
    * gives " (kol=7 AND moin=0 AND taf=0)".
    */
   private String get_qu_str_kol(String in)
   {
   String qs="";
   String kol="" ;
   int i=0;
   for(i=0;i<in.length(); i++)
     {
      kol += pub_var.substr(in,i+1,1);
     }
   qs=" (kol="+Integer.parseInt(kol.trim())+" AND moin="+0+" AND taf="+0+")";
   return qs;
   }

  /**
   * Right-to-left, right-aligned renderer for the name column. It returns one shared label, so the
   * text and colours are set again on every call.
   */
  public class PersianRender implements TableCellRenderer
  {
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
    JTable table, Object val,
    boolean isSelected, boolean hasFocus,
    int row, int column)
    {
      // A null value shows as blanks. Other values get one leading space as padding.
      if(val==null || val.toString()==null)
        n_lable.setText("          ");
      else
        n_lable.setText(" "+val.toString());

      if(isSelected)
       {
        n_lable.setForeground(Color.black);
        n_lable.setBackground(abi_brith);
       }
      else
       {
        n_lable.setForeground(Color.black);
        n_lable.setBackground(Color.white.darker());     
       }                                                                           

      return n_lable;
    }
 }

 /**
  * Centred renderer in the farsi21 font. Null values show as blanks and other values are shown as
  * given.
  */
 public class english_render implements TableCellRenderer
 {                       
   JLabel e_lable;

   public english_render(JLabel en_lable)
   {
           e_lable=en_lable;
     e_lable.setOpaque(true);
     e_lable.setFont(pub_var.farsi21);
     e_lable.setHorizontalAlignment(SwingConstants.CENTER);
   }

   public Component getTableCellRendererComponent(
   JTable table, Object val,                 
   boolean isSelected, boolean hasFocus,
   int row, int column)  
   {
     if(val==null || val.toString()==null)      
       e_lable.setText("              ");  
     else
       e_lable.setText(val.toString());           

     if(isSelected)
      {
        e_lable.setForeground(Color.black);
        e_lable.setBackground(abi_brith);
      }
     else
      {
        e_lable.setForeground(Color.black);
        e_lable.setBackground(Color.white.darker());          
      }

     return e_lable;                 
   }
 }                                 

 /**
  * Right-aligned renderer for the kol and moin columns. It shows values as locale-formatted
  * numbers through nf.
  */
 public class MablaghRender implements TableCellRenderer
  {
    JLabel d_lable;

    public MablaghRender(JLabel in_lable)
     {
      d_lable=in_lable;
      d_lable.setOpaque(true);
      d_lable.setFont(pub_var.adad25);
      d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
     }

    public Component getTableCellRendererComponent(
    JTable table, Object val,
    boolean isSelected, boolean hasFocus,
    int row, int column) 
     {
        if(val==null || val.toString()==null)      
          d_lable.setText("          ");
        else
          d_lable.setText(val.toString());           

        // show non-empty values as formatted numbers
        if(d_lable.getText().trim().length() !=0)
          d_lable.setText(nf.format(Double.valueOf(d_lable.getText()))+" ");
       
      if(isSelected)
       {
        d_lable.setForeground(Color.black);
        d_lable.setBackground(abi_brith);
       }
      else
       {
        d_lable.setForeground(Color.black);
        d_lable.setBackground(Color.white.darker());          
       }                                                                           
      return d_lable;
     }
  }

 /**
  * Centred renderer in the adad23 font. It shows values without number formatting.
  */
 public class AdadRender implements TableCellRenderer
  {
    JLabel a_lable;

    public AdadRender(JLabel in_lable)
     {
      a_lable=in_lable;
      a_lable.setOpaque(true);
      a_lable.setFont(pub_var.adad23);
      a_lable.setHorizontalAlignment(SwingConstants.CENTER);

     }

    public Component getTableCellRendererComponent(
    JTable table, Object val,
    boolean isSelected, boolean hasFocus,
    int row, int column)
     {
      if(val==null || val.toString()==null)
         a_lable.setText("          ");
      else
         a_lable.setText(val.toString());
   
      if(isSelected)
       {
        a_lable.setForeground(Color.black);
        a_lable.setBackground(abi_brith);
       }
      else
       {
        a_lable.setForeground(Color.black);
        a_lable.setBackground(Color.white.darker());
       }
      return a_lable;
     }
  }

/**
 * Shared exit path for Enter, Escape and window closing. It cancels and closes the dataset,
 * empties the content pane and disposes the dialog. Any result has to be placed in pub_var before
 * this is called.
 */
public void exit_proc()
  {
        qds_list.cancel();
        qds_list.close();
        inee.getContentPane().removeAll();
        this.dispose();
        System.gc();
  }


}
