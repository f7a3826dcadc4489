/*
 * A modal dialog that lists and edits the component rows stored in the ajza table for one item
 * code, then saves them on close. The constructor stores the item code and jbInit queries every
 * ajza row with that kala_hes into qds_list, which a JdbTable shows with four visible columns:
 * unit, quantity, name and component code. The table's key listener maps Insert, Delete, Enter,
 * F2, Escape and paging keys onto dataset moves. Per-column editors fill a row from an account
 * lookup. The cell renderers record the selected row and focused column in rown and coln, which
 * the key handlers and the window listener use to restore the selection. exit_proc saves the
 * changes and disposes the dialog.
 */
package date_tools;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import first.def_kala;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

public class def_ajza extends JDialog
{
   /**
    * Number of dataset rows that Page Up and Page Down move the cursor.
    */
   int line_per_page=10;
   /**
    * Set once an account has been chosen in the code editor; the table's next non-Escape key press
    * is then turned into Enter, which goes on to open the editor.
    */
   boolean send_f2=false;
   /**
    * Row and column of the last selected and focused cell, written by the renderers as they paint
    * and read wherever the selection is restored. coln starts at 3, the component code column.
    */
   int rown=0;
   int coln=3;
   JPanel jpanel1 = new JPanel();
   TableScrollPane scrollPane1 = new TableScrollPane();
   JPanel jPanel2 = new JPanel();
   BorderLayout borderLayout1 = new BorderLayout();
   QueryDataSet qds_list = new QueryDataSet();
   JdbTable jtable=new JdbTable();
   /**
    * Reference to the dialog itself, so exit_proc can dispose it.
    */
   JDialog inee=this;
   NumberFormat nf=NumberFormat.getInstance();
   JLabel tot_ted=new JLabel("");
   TableColumn c_vahed;
   TableColumn c_tedad;
   TableColumn c_name;
   TableColumn c_code;
   Color abi=new Color(0,0,160);
   Color abi_brith=new Color(205,205,255);
   /**
    * Item code whose components are listed, given to the constructor and written into every
    * inserted row.
    */
   String kala_hes="";
   int x=0;
   int y=0;
   code_pars c_p =new code_pars();
   /**
    * If jbInit throws, the trace is printed and the dialog is still packed and returned, possibly
    * only partly built.
    */
   public def_ajza(Frame frame, String title, boolean modal,String code_hes)
   {
      super(frame, title, modal);
      kala_hes=code_hes;
      try
      {
         jbInit();
         pack();
      }
      catch(Exception exception)
      {
         exception.printStackTrace();
      }
   }
   private void jbInit() throws Exception
   {
     //======================================
     scrollPane1.setBackground(pub_var.jigari.brighter());
     scrollPane1.getViewport().setBackground(pub_var.jigari);
     jtable.setBackground(pub_var.abi);
     //=========================================
     jpanel1.setLayout(borderLayout1);
     getContentPane().add(jpanel1);
     // The dataset is closed before its query is replaced and is opened again only after it is
     // bound to the table.
     qds_list.close();
     // quotes are doubled so the code cannot break out of the SQL literal
     String safe_hes=(kala_hes==null ? null : kala_hes.replace("'","''"));
     pub_var.query(qds_list,"select  vahed ,tedad ,az_name ,az_hes ,mablagh ,fi  ,kala_hes from  ajza where kala_hes='"+safe_hes+"'");
     jtable.setDataSet(qds_list);
     qds_list.open();
     jtable.getTableHeader().setFont(pub_var.times_plain20);
     jtable.getTableHeader().setBackground(Color.gray.brighter());
     jtable.setFont(pub_var.times_bold16);
     jtable.setGridColor(Color.white.darker());
     jtable.setBorder(BorderFactory.createLineBorder(Color.cyan,1));
     jtable.setRowHeight(30);
     jtable.setIntercellSpacing(new Dimension(3,3));
     jtable.setPopupMenuEnabled(false);
     jtable.setColumnSortEnabled(true);
     jtable.setForeground(Color.white);
     // Column widths are fractions of the screen width. On a 1280 pixel screen, unit, quantity and
     // code get 160 pixels each and name gets 320.
     x=Toolkit.getDefaultToolkit().getScreenSize().width;
     c_vahed=new TableColumn(0);
     c_vahed.setHeaderValue("واحد");
     c_vahed.setPreferredWidth(x/8);
     c_tedad=new TableColumn(1);
     c_tedad.setHeaderValue("تعداد");
     c_tedad.setPreferredWidth(x/8);
     c_name=new TableColumn(2);
     c_name.setHeaderValue("نام");
     c_name.setPreferredWidth(x/4);
     c_code=new TableColumn(3);
     c_code.setHeaderValue("کد مواد اولیه");
     c_code.setPreferredWidth(x/8);
     // Dataset columns 0 to 3 (vahed, tedad, az_name, az_hes in query order) are shown through
     // these TableColumns. Columns 4 to 6 (mablagh, fi, kala_hes) stay in the dataset but are
     // hidden.
     jtable.setCustomColumns(new CustomColumnsDescriptor(new int[] {0,1,2,3},new TableColumn[] {c_vahed,c_tedad,c_name,c_code}));
     jtable.setHiddenColumns(new int[] {4,5,6});
     scrollPane1.getViewport().add(jtable);
     scrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
     scrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
     jpanel1.setBackground(Color.LIGHT_GRAY);
     jPanel2.setBackground(Color.LIGHT_GRAY);
     tot_ted.setOpaque(true);
     tot_ted.setText("Ins اضافه / Del حذف / F2 تغییر / Esc ثبت "); 
     tot_ted.setFont(pub_var.times_plain18);
     tot_ted.setPreferredSize(new Dimension(150,30));
     tot_ted.setForeground(Color.BLACK);
     tot_ted.setBackground(Color.orange.darker());
     tot_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
     // x and y are reused for the footer layout: 60% of the stored screen width and 90% of its
     // height. For 1280x1024 this gives 768 and 921, so the panel is 768 by 70 (921/13). The label
     // sits at (23, 25) and is 434 pixels wide.
     x=pub_var.Scr_Size.width;y=pub_var.Scr_Size.height;
     x=x*600/1000;y=y*900/1000;
     jPanel2.setLayout(new XYLayout(x,y/13));
     jPanel2.add(tot_ted, new XYConstraints(x*3/100, y/30-5 , x/2+50, -1));
     getContentPane().add(jpanel1, java.awt.BorderLayout.NORTH);
     getContentPane().add(scrollPane1, java.awt.BorderLayout.CENTER);
     getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);
     jtable.setOpaque(true);
     scrollPane1.setOpaque(true);
     jpanel1.setOpaque(true);
     jPanel2.setOpaque(true);
     // Column sorting is enabled, so after any header click the custom columns are applied again
     // and the selection goes back to row 0, code column.
     jtable.getTableHeader().addMouseListener(new MouseAdapter() {
       public void mouseClicked(MouseEvent e) {
       jtable.setCustomColumns(new CustomColumnsDescriptor(new int[] {0,1,2,3},new TableColumn[] {c_vahed,c_tedad,c_name,c_code}));
       jtable.changeSelection(0,3,false,true);
     }});
     jtable.removeEditor();

   // Key handling for the table. Setting a new key code here changes what Swing's own table
   // bindings do after the listeners have run. Consuming the event stops those bindings.
   jtable.addKeyListener(new KeyAdapter() 
    {
      public void keyReleased(KeyEvent e) 
      {
      }
      public  void keyPressed(KeyEvent e) 
      {
       // The flag is cleared by the first non-Escape key. That key is handled as Enter and,
       // through the Enter case, reaches the table as F2.
       if(send_f2)
       {
         if(!(e.getKeyCode()==KeyEvent.VK_ESCAPE))
         {
            send_f2=false;
            e.setKeyCode(KeyEvent.VK_ENTER);
         }
       }
       switch(e.getKeyCode()) 
       {
          case KeyEvent.VK_INSERT://INSERT
                  // add_end appends a row and turns the key into F2, so the table starts editing.
                  add_end(e);
                  break;
          case KeyEvent.VK_DELETE://DELETE
                   // Consumed so the table does no Delete handling of its own. The dataset deletes
                   // the current row and the selection goes back to the code column of the
                   // remembered row.
                   e.consume();
                  qds_list.deleteRow();
                  jtable.changeSelection(rown,3,false,true);
                  break;
          case KeyEvent.VK_ESCAPE:
                   exit_proc();
                   break;
          case KeyEvent.VK_ENTER:
                  // Enter becomes F2, so it opens the cell editor instead of moving down a row.
                  e.setKeyCode(KeyEvent.VK_F2);
                  break;
          case KeyEvent.VK_F2: //F2
                  jtable.changeSelection(rown,coln,false,true);
                  break;
          case KeyEvent.VK_DOWN: //down arrow
                   // At the last dataset row (getRow counts from zero here) the key is consumed,
                   // so Down does nothing there.
                   if(qds_list.getRow()==qds_list.getRowCount()-1)
                        e.consume();
                  break;
          case KeyEvent.VK_PAGE_DOWN://+page dn
                     // The dataset cursor moves line_per_page rows one step at a time. The table's
                     // own paging is suppressed.
                     e.consume();
                     for(int j=1;j<=line_per_page;j++)
                      qds_list.next();
                     break;
          case KeyEvent.VK_PAGE_UP://+page up
                     e.consume();
                    for(int j=1;j<=line_per_page;j++)
                       qds_list.prior();
                    break;
           case KeyEvent.VK_HOME://home
                     e.consume();
                     // first() and last() are called only when at least one row exists.
                     if(qds_list.getRowCount()>=1)
                      qds_list.first();
                    break;
            case KeyEvent.VK_END://end
                     e.consume();
                     if(qds_list.getRowCount()>=1)
                      qds_list.last();
                    break;
          default:
                    break;
       }

    }
   });
   //------------------------
   final JLabel vahed_lable=new JLabel(" ");
   c_vahed.setCellRenderer(new PersianRender(vahed_lable));
   //------------------------
   final JLabel tedad_lable=new JLabel(" ");
   c_tedad.setCellRenderer(new MablaghRender(tedad_lable));

   //------------------------
   final JLabel nam_lable=new JLabel(" ");
   c_name.setCellRenderer(new PersianRender(nam_lable));
   //------------------------
   final JLabel code_lable=new JLabel(" ");
   c_code.setCellRenderer(new english_render(code_lable));
   // Editor for the component code column, where the account is chosen either by typing a code and
   // pressing Enter or by picking it with F1.
   JTextField tf_hes=new JTextField(100);
   tf_hes.setBackground(Color.yellow);
   tf_hes.setForeground(Color.black);
   tf_hes.setHorizontalAlignment(SwingConstants.LEFT);
   tf_hes.setFont(pub_var.adad23);
   DefaultCellEditor dce_hes =new DefaultCellEditor(tf_hes);
   c_code.setCellEditor(dce_hes);
   tf_hes.addKeyListener(new KeyAdapter() 
   {
    public void keyReleased(KeyEvent e) 
    {
    }

    public void keyPressed(KeyEvent e) 
    {
      switch(e.getKeyCode())
      {
       case KeyEvent.VK_ENTER:
           {
             String cod="";
             // After the code is checked, pub_var.kol_cod decides the branch. Nonzero means an
             // account was found, and its code, name, unit and buy price (fi) are written into the
             // current row. If the name is blank, the field is cleared and focus goes back to the
             // table.
             cod =c_p.standard_check_name(tf_hes.getText());
              if (pub_var.kol_cod!=0)
              {
                String n=pub_var.name_hesab;
                if (n.trim().length()==0)
                  {jtable.requestFocus();
                   tf_hes.setText("");break;
                  }              
                tf_hes.setText(cod);
                qds_list.setString("az_hes",cod);
                // A zero taf_cod takes the moin-level name, otherwise the taf-level name is used.
                if (pub_var.taf_cod==0)
                      {       qds_list.setString("az_name",pub_var.moin_nam.trim());
                      }
                else
                {      qds_list.setString("az_name",pub_var.taf_nam.trim());
                }
                qds_list.setString("vahed",pub_var.vahed.trim());
                qds_list.setBigDecimal("fi",pub_var.kharid);
                // Selection moves to the quantity column, and send_f2 makes the next key start
                // editing there.
                jtable.changeSelection(rown,1,false, true);
                send_f2=true;
                e.setKeyCode(KeyEvent.VK_ENTER);

              }
              else
              {
                // No account found: selection stays on the code column and Enter is passed on.
                jtable.changeSelection(rown,3,false,true);
                e.setKeyCode(KeyEvent.VK_ENTER);
              }
           break;
           }

       case KeyEvent.VK_F1:
               {
                 // Opens the def_kala picker modally. Execution continues only after it closes,
                 // and the selection is then read back from pub_var.
                 JDialog hes1=new def_kala(null, "Issue Voucher", true, true, "", "",0);
                 hes1.setFont(pub_var.times_bold16);
                int x  = pub_var.Scr_Size.width - 680;
                hes1.setLocation (x,70);
                hes1.setVisible(true);
                hes1=null;
                 if (pub_var.kol_cod!=0)
                 {
                  // The three account levels are joined with dashes before c_p.standard formats
                  // them. For example 1, 20 and 0 give "1-20-0".
                  String code=Integer.toString(pub_var.kol_cod).trim()+"-"+Integer.toString(pub_var.moin_cod).trim()+"-"+Integer.toString(pub_var.taf_cod).trim();
                  String cod="";
                  cod =c_p.standard(code);
                  tf_hes.setText(cod);
                  qds_list.setString("az_hes",cod);
                  if (pub_var.taf_cod==0)
                        {       qds_list.setString("az_name",pub_var.moin_nam.trim());
                        }
                  else
                  {      qds_list.setString("az_name",pub_var.taf_nam.trim());
                  }
                  qds_list.setString("vahed",pub_var.vahed.trim());
                  qds_list.setBigDecimal("fi",pub_var.kharid);
                  // Only coln is set here; the quantity column becomes the target when
                  // windowActivated or the F2 key next restores the selection.
                  coln=1;
                  send_f2=true;
                  e.setKeyCode(KeyEvent.VK_ENTER);
                 }
                else
                {
                  jtable.changeSelection(rown,3,false,true);
                  e.setKeyCode(KeyEvent.VK_ENTER);
                }
                 break;
               }
      }
   }
  });
   JTextField tf_nam=new JTextField();
  tf_nam.setBackground(Color.yellow);
  tf_nam.setForeground(Color.black);
 tf_nam.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
 tf_nam.setFont(pub_var.times_plain18);
 tf_nam.setOpaque(true);

   DefaultCellEditor dce_nam =new DefaultCellEditor(tf_nam);
   c_name.setCellEditor(dce_nam);
   // Every non-Escape key is consumed in all three phases, so the name cell cannot be typed into.
   // It is filled only by the account lookup.
   tf_nam.addKeyListener(new KeyAdapter() 
    {
     public void keyReleased(KeyEvent e) 
     {
      if (!(e.getKeyCode()==KeyEvent.VK_ESCAPE))e.consume();
     }
     public void keyTyped(KeyEvent e) 
     {
        if (!(e.getKeyCode()==KeyEvent.VK_ESCAPE))e.consume();
     }
     public void keyPressed(KeyEvent e) 
     {
        if (!(e.getKeyCode()==KeyEvent.VK_ESCAPE))e.consume();
     }
   });
   //-------------------------
   JTextField tf_tedad=new JTextField();
   tf_tedad.setBackground(Color.yellow);
   tf_tedad.setForeground(Color.black);
   tf_tedad.setHorizontalAlignment(SwingConstants.LEFT);
   tf_tedad.setFont(pub_var.adad25.deriveFont(29f));
   tf_tedad.setOpaque(true);
   DefaultCellEditor dce_tedad =new DefaultCellEditor(tf_tedad);
   c_tedad.setCellEditor(dce_tedad);
   tf_tedad.addKeyListener(new KeyAdapter() 
   {
      public void keyReleased(KeyEvent e) 
      {
      }
      public void keyTyped(KeyEvent e) 
      {
      }
      public void keyPressed(KeyEvent e) 
      {
           // Enter with an empty quantity keeps the selection on the quantity column. Otherwise it
           // moves to the code column.
           if(e.getKeyCode()==KeyEvent.VK_ENTER)
           {
             if (tf_tedad.getText().trim().length()==0)
                    jtable.changeSelection(rown,1,false,true);
             else
                    jtable.changeSelection(rown,3,false,true);
           }
      }
    });
   JTextField tf_vah=new JTextField();
  tf_vah.setBackground(Color.yellow);
  tf_vah.setForeground(Color.black);
  tf_vah.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
  tf_vah.setFont(pub_var.times_plain18);
 tf_vah.setOpaque(true);
 DefaultCellEditor dce_vah =new DefaultCellEditor(tf_vah);
 c_vahed.setCellEditor(dce_vah);
 // As with the name editor, every non-Escape key is consumed, so the unit is set only from the
 // account lookup.
 tf_vah.addKeyListener(new KeyAdapter() 
  {
    public void keyReleased(KeyEvent e) 
    {
      if (!(e.getKeyCode()==KeyEvent.VK_ESCAPE))e.consume();
    }
    public void keyTyped(KeyEvent e) 
    {
        if (!(e.getKeyCode()==KeyEvent.VK_ESCAPE))e.consume();
    }
    public void keyPressed(KeyEvent e) 
    {
        if (!(e.getKeyCode()==KeyEvent.VK_ESCAPE))e.consume();
    
    }
});

   //=============================
   this.addWindowListener(new WindowAdapter()
   {
      public void windowClosing(WindowEvent e)
      {             
          // Closing the window saves in the same way as Escape.
          exit_proc();
      }
      public void windowActivated(WindowEvent e) 
      {
          // Each time the dialog is activated, including after the F1 picker closes, focus returns
          // to the table at the remembered cell.
          jtable.requestFocus(true);
          jtable.changeSelection(rown, coln, false, true);
      }
    });
   //==============================
 }
  /**
   * Right-to-left renderer for Persian text columns. One label is reused for every cell of its
   * column and is given fresh text and colours on each call.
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
       public Component getTableCellRendererComponent(JTable table,Object val, boolean isSelected,boolean hasFocus,int row, int column) 
      {   
              // Null values show as blanks. Non-null text gets a leading space.
              if ( val!=null && val.toString() != null)
                 n_lable.setText(" "+val.toString());
              else
                    n_lable.setText("          ");
              // Painting a selected cell records its row in rown. A selected cell that also has
              // focus records its column in coln and is painted orange. Unselected cells are
              // yellow on the jigari colour.
              if(isSelected ) 
                 {
                  rown=row;
                  n_lable.setForeground(Color.black);
                  n_lable.setBackground(abi_brith);
                  if(hasFocus)
                  {//for cell editing***************
                      coln=column;
                      n_lable.setForeground(Color.black);
                      n_lable.setBackground(Color.orange); 
                  }
                 } 
              else
                 { 
                     n_lable.setForeground(Color.yellow); 
                     n_lable.setBackground(pub_var.jigari); 
               }
            return n_lable; 
      }
    }
   /**
    * Centred renderer for the component code column. Its text and its selection and colour
    * handling work the same way as PersianRender's.
    */
   public class english_render implements TableCellRenderer
   {
     JLabel e_lable;
     public english_render(JLabel en_lable) 
     {
          e_lable=en_lable;e_lable.setOpaque(true);
          e_lable.setFont(pub_var.farsi21);
          e_lable.setHorizontalAlignment(SwingConstants.CENTER);
       }
      public Component getTableCellRendererComponent(JTable table,Object val, boolean isSelected,boolean hasFocus,int row, int column) 
        {   
             if ( val!=null && val.toString() != null)
                 e_lable.setText(val.toString());
             else
                e_lable.setText("              ");
            if(isSelected ) 
                {
                 rown=row;
                 e_lable.setForeground(Color.black);
                 e_lable.setBackground(abi_brith);
                 if(hasFocus)
                {//for cell editing***************
                     coln=column;
                     e_lable.setForeground(Color.black);
                     e_lable.setBackground(Color.orange); 
                  }
                }  
              else
                { 
                    e_lable.setForeground(Color.yellow); 
                    e_lable.setBackground(pub_var.jigari); 
                }
              return e_lable; 
        }
       }
  /**
   * Renderer for the quantity column that formats numbers with the default NumberFormat. For
   * example, 1500 becomes "1,500 " in an English locale.
   */
  public class MablaghRender implements TableCellRenderer
      {
        JLabel d_lable;
        public MablaghRender(JLabel in_lable) 
         {
              d_lable=in_lable;d_lable.setOpaque(true);
              d_lable.setFont(pub_var.adad25);
              d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
          }
       public Component getTableCellRendererComponent(JTable table,Object val, boolean isSelected,boolean hasFocus,int row, int column) 
      {   
            if ( val!=null && val.toString() != null)
                  d_lable.setText(val.toString());
             else
                   d_lable.setText("          ");
            // Blank text is left unformatted; any other text is parsed as a double first, so
            // non-numeric text would throw here.
            if(d_lable.getText().trim().length()!=0)
                                 d_lable.setText( nf.format(Double.valueOf(d_lable.getText())) +" ");
            if(isSelected ) 
                {
                   rown=row;
                   d_lable.setForeground(Color.black);
                   d_lable.setBackground(abi_brith);
                  if(hasFocus)
                  {         //for cell editing***************
                    coln=column;
                    d_lable.setForeground(Color.black);
                    d_lable.setBackground(Color.orange); 
                   }
                }  
              else
                    { 
                     d_lable.setForeground(Color.yellow); 
                     d_lable.setBackground(pub_var.jigari); 
                    }
            return d_lable; 
        }
       }
  /**
   * Centred numeric renderer that shows the value as text without formatting. Its selection
   * handling matches the other renderers.
   */
  public class AdadRender implements TableCellRenderer
     {
        JLabel a_lable;
        public AdadRender (JLabel in_lable) 
            {
             a_lable=in_lable;
             a_lable.setOpaque(true);
             a_lable.setFont(pub_var.adad23);
             a_lable.setHorizontalAlignment(SwingConstants.CENTER);
            }
    public Component getTableCellRendererComponent(JTable table,Object val, boolean isSelected,boolean hasFocus,int row, int column) 
     {   
         if ( val!=null && val.toString() != null)
              a_lable.setText(val.toString());
         else
             a_lable.setText("          ");
          if(isSelected ) 
           {
              rown=row;
              a_lable.setForeground(Color.black);
              a_lable.setBackground(abi_brith);
             if(hasFocus)
             {         //for cell editing***************
               coln=column;
               a_lable.setForeground(Color.black);
               a_lable.setBackground(Color.orange); 
            }
          }  
       else
             { 
              a_lable.setForeground(Color.yellow); 
              a_lable.setBackground(pub_var.jigari); 
             }
         return a_lable; 
       }
     }
     //=============================
    public void exit_proc()
            {
              // Pending dataset edits are saved before the dataset is closed and the dialog is
              // disposed. It is reached from Escape and from the window closing.
              qds_list.saveChanges();
              qds_list.close();
              
               inee.getContentPane().removeAll();
               inee.dispose();
              System.gc();
            }
    private void add_end(KeyEvent e)
            {   
             // The new row goes after the last row. Its kala_hes ties it to the item being edited,
             // and the F2 key code makes the table start editing it.
             qds_list.last();
             qds_list.insertRow(false);
             qds_list.setString("kala_hes",kala_hes);
             e.setKeyCode(KeyEvent.VK_F2);
           }
    private boolean is_in_moj_bon()
            {
              // Always returns true.
              return true;
       }
}
