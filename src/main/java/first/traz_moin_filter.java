/*
 * Shows, in a dialog, the hesab rows for one kol and taf value (moin non-zero), with two balance
 * columns and the name, and lets the user print or open one account's show_daftar. The constructor
 * stores its arguments and then runs jbInit. jbInit builds the table, calls read_sarfasl to query
 * and bind qds_hesab_filter, and then calls read_mandeh_from_asnad. That method fills each row's
 * amounts from sums over asnad, appends a totals row and, if asked, deletes rows whose balance is
 * zero. All navigation keys move the dataset cursor rather than the table's selection. The
 * renderers record the selected row in rowno, which windowActivated uses to restore the selection.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.code_pars;
import date_tools.please_wait;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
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
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import teltevia.chap_filter;

import variables.pub_var;

public class traz_moin_filter extends JDialog {
    
        /**
         * Index of the last row a renderer painted as selected; windowActivated reselects it when
         * the dialog regains focus.
         */
        int rowno=0;
    /**
     * Column of the focused cell, written by the renderers only while the cell has focus.
     */
    int colno=0;
    int kol_cod=0;
    int moin_cod=0;
    int taf_cod=0;
    /**
     * Number of prior() or next() steps one Page Up or Page Down makes.
     */
    int line_per_page=12;
    /**
     * Scratch for the dashed kol-moin-taf code built when a modified Enter opens show_daftar.
     */
    String s="";
    String titr="";
    String taf_nam="";
    /**
     * Default-locale formatter that NumberRender uses to add digit grouping to the two balance
     * columns.
     */
    NumberFormat nf=NumberFormat.getInstance();
    JDialog last_frm=this;
    code_pars cp=new code_pars();
    BorderLayout borderLayout1 = new BorderLayout();
    TableScrollPane tableScrollPane1 = new TableScrollPane();
    JdbTable jdbTable_filter = new JdbTable();
   /**
    * Holds the queried hesab rows plus the appended totals row; it is the table's data source and
    * the dataset passed to chap_filter on F8.
    */
   QueryDataSet qds_hesab_filter=new QueryDataSet();
    /**
     * Reused for every per-row sum query against asnad; it is closed before each new query is set.
     */
    QueryDataSet queryDataSet_temp=new QueryDataSet();

   TableColumn col_mand_bes;
   TableColumn col_mand_bed;
   TableColumn col_hes_name;

    /**
     * When true, read_mandeh_from_asnad deletes each row whose two balances are both zero.
     */
    boolean zero_or_not;

    /**
     * Colours for the three renderer states: unselected, selected, and selected with focus.
     */
    Color Grid_color=Color.white;
    Color hilight_Select_Forground=Color.black;
    Color hilight_Select_background=Color.cyan;
    Color hilight_Fucuse_forground=Color.black;
    Color hilight_Fucuse_background=Color.cyan;
    Color hilight_Unselect_Forground=Color.yellow;
    Color hilight_Unselect_background=pub_var.black;

    /**
     * kol_cod, taf_cod and zero_or_not are stored before jbInit runs, because jbInit and
     * read_mandeh_from_asnad read them. The title gets the F8 and Ctrl + Enter key hints appended.
     * If jbInit throws, the trace is printed and the dialog is still built, possibly only partly
     * set up.
     */
    public traz_moin_filter(boolean zer_or_not,JDialog owner, String title, boolean modal,int kol_cod,int code_taf,String nam_taf) {
        super(owner, title+
                    "                      "+
                    "F8 = چاپ "+" /  "+
                    "Ctrl + Enter = مشاهده دفتر"+
                    "  "
                , modal);
        titr=title;
        this.kol_cod=kol_cod;
        taf_cod=code_taf;
        taf_nam=nam_taf;
        zero_or_not=zer_or_not;
        try {
            jbInit();
          } catch (Exception exception) {
          exception.printStackTrace();
          }
        }

      private void jbInit() throws Exception 
       {
           getContentPane().setBackground(pub_var.tosi.darker().darker());
           getContentPane().setLayout(borderLayout1);
           // Fonts and the 35-pixel row height give a large grid. Popup menu and editing are
           // turned off, so the table is read-only.
           jdbTable_filter.getTableHeader().setFont(pub_var.times_plain20);
           jdbTable_filter.setFont(pub_var.times_bold16);
           jdbTable_filter.setRowHeight(35);
           jdbTable_filter.setIntercellSpacing(new Dimension(1, 1));
           jdbTable_filter.setPopupMenuEnabled(false);
           jdbTable_filter.setColumnSortEnabled(true);
           jdbTable_filter.setGridColor(Grid_color);
           jdbTable_filter.setBorder(BorderFactory.createLineBorder(Grid_color,2)); 


           jdbTable_filter.setForeground( hilight_Unselect_Forground);
           jdbTable_filter.setBackground( hilight_Unselect_background); 
           jdbTable_filter.setEditable(false);
           
           Dimension scr_dim=Toolkit.getDefaultToolkit().getScreenSize();


           // The dialog is 80% of the screen height. Its width is the sum of the three column
           // widths plus 80 pixels of margin.
           int height=(scr_dim.height*80/100);
           int width=scr_dim.width;

            col_mand_bes = new TableColumn(0);
            col_mand_bes.setPreferredWidth((width/7));
            col_mand_bes.setHeaderValue("مانده بستانکار");


            col_mand_bed = new TableColumn(1);
            col_mand_bed.setPreferredWidth((width/7));
            col_mand_bed.setHeaderValue("مانده بدهکار");

            col_hes_name = new TableColumn(2);
            col_hes_name.setPreferredWidth((width/4)+70);
            col_hes_name.setHeaderValue("نام حساب");

            // Example on a 1280-pixel-wide screen: 182 + 182 + (320 + 70) + 80 = 834. setLocation
            // then puts the left edge at 1280 - 834 = 446, so the dialog sits against the right
            // edge of the screen, 80 pixels from the top.
            int tmp=(width/7)+(width/7)+(width/4)+70+80;
            this.setSize(tmp,height);

             width=scr_dim.width;
            this.setLocation((width-tmp),80);

          
             // Model columns 0, 1 and 2 of the query (mand_bes, mand_bed, name) are mapped to the
             // three prepared TableColumns. Columns 3 to 9 are hidden, although their values
             // remain in the dataset for the key handler and the totals.
             jdbTable_filter.setCustomColumns(new CustomColumnsDescriptor(new int[] {0,1,2}, new  TableColumn[] { col_mand_bes,col_mand_bed, col_hes_name}));
             int not_visble_column[] =new int  [] {3,4,5,6, 7,8,9};
             jdbTable_filter.setHiddenColumns(not_visble_column);
             jdbTable_filter.setSmartColumnWidths(true);

             // Column sorting is enabled, so after a header click the same descriptor is applied
             // again. The three columns keep their headers, widths and renderers, and the cursor
             // is moved back to the first row.
             jdbTable_filter.getTableHeader().addMouseListener(new java.awt.event.MouseAdapter() 
             {
             public void mouseClicked(MouseEvent e) 
                    {
                     jdbTable_filter.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2}, new TableColumn[]{col_mand_bes,col_mand_bed, col_hes_name}));
                     qds_hesab_filter.first();

                    }
             });


            // The name column renders through a single JTextField that PersianRender reuses for
            // every cell. The two balance columns each get their own JLabel through NumberRender.
            JTextField sha_lable=new JTextField(" " );
            col_hes_name.setCellRenderer(new  PersianRender(sha_lable));

            JLabel man_bes_lable=new JLabel(" " );
            col_mand_bes.setCellRenderer(new NumberRender(man_bes_lable));

            JLabel man_bed_lable=new JLabel(" " );
            col_mand_bed.setCellRenderer(new NumberRender(man_bed_lable));

            // Order matters: read_sarfasl opens and binds the dataset that read_mandeh_from_asnad
            // then walks and updates. The moin argument 0 is not used by the query.
            read_sarfasl(kol_cod,0,taf_cod,qds_hesab_filter);
                   read_mandeh_from_asnad(qds_hesab_filter);

             // Every handled key is consumed, so the table's own key handling does not act as
             // well. Movement goes through the dataset cursor, and the bound table follows it.
             jdbTable_filter.addKeyListener( new KeyAdapter()   
                 {
                 public void keyPressed(KeyEvent e) 
                      {
                         switch (e.getKeyCode())
                            {           
                               // Insert, Delete and Space are swallowed, so the keyboard cannot
                               // add, remove or toggle rows in the grid.
                               case KeyEvent.VK_INSERT:
                                                       e.consume();
                                                       break;      
                               case KeyEvent.VK_DELETE:
                                                        e.consume();
                                                        break;
                               case KeyEvent.VK_SPACE:
                                                   e.consume();
                                                   break;      

                               // At row 0, Up does nothing. Otherwise the cursor steps back one
                               // row.
                               case KeyEvent.VK_UP:  
                                                   e.consume();
                                                   if(qds_hesab_filter.getRow()==0)
                                                                 {
                                                                  e.consume();
                                                                   break;
                                                                 }
                                                   qds_hesab_filter.prior();


                                                   break;

                               // At the last row, which after loading is the totals row, Down does
                               // nothing.
                               case KeyEvent.VK_DOWN:   
                                                   e.consume();
                                                   if(qds_hesab_filter.getRow()==(qds_hesab_filter.getRowCount()-1))
                                                                 {
                                                                    e.consume();
                                                                   break;
                                                                 }
                                                  qds_hesab_filter.next();
                                                   break;
                               case KeyEvent.VK_F8:  
                                                  e.consume();
                                   // Sends the current dataset, including the totals row and any
                                   // zero-row deletions, to chap_filter. The print title is built
                                   // from taf_nam and the dialog title.
                                   new chap_filter(null,
                                           "مانده حسابهاي گروه تفصيلي" +
                                          "  ("+taf_nam+")"+" "+
                                          "از سرفصل حساب"+" "+ titr,
                                           true,qds_hesab_filter,2);
                                                   break;

 
                               // Steps the cursor line_per_page times. There is no bounds check
                               // here, unlike the single-step Up and Down cases.
                               case KeyEvent.VK_PAGE_UP:
                                                  e.consume();
                                                   for(int j=1;j<=line_per_page;j++)
                                                              qds_hesab_filter.prior();
 
                                                   break;        
 
                               case KeyEvent.VK_PAGE_DOWN:
                                                   e.consume();
                                                   for(int j=1;j<=line_per_page;j++)
                                                               qds_hesab_filter.next();
 
                                                   break;      
                           case KeyEvent.VK_ENTER:      

                           // A plain Enter is consumed and has no further effect.
                           e.consume();
                        // only a modified Enter (e.g. Ctrl + Enter) opens the ledger
                        if( e.getModifiers()!=0)
                             {

                              // The current row's kol, moin and taf go into pub_var, which
                              // show_daftar shares. The fixed range 01/01/01 to 99/12/31 goes into
                              // pub_var.rcvd and pub_var.wrtd.
                              pub_var.kol_cod=qds_hesab_filter.getInt("kol");
                              pub_var.moin_cod=qds_hesab_filter.getInt("moin");
                              pub_var.taf_cod=qds_hesab_filter.getInt("taf");

                              pub_var.rcvd="01/01/01";
                               pub_var.wrtd="99/12/31";

                              // Example: kol 1, moin 5, taf 3 gives "1-5-3". cp.standard reformats
                              // it, and cod_to_name looks up the name stored in
                              // pub_var.name_hesab.
                              s=Integer.toString(pub_var.kol_cod).trim()+
                               "-"+
                               Integer.toString(pub_var.moin_cod).trim()+
                               "-"+
                               Integer.toString(pub_var.taf_cod).trim();

                               s=cp.standard(s);
                               pub_var.name_hesab=cp.cod_to_name(s);

                               int height=(pub_var.Scr_Size.height*96/100);
                               int width=pub_var.Scr_Size.width;
                               
                               // The totals row has kol 0, so on that row nothing opens. The
                               // ledger dialog is modal, full screen width and 96% of the screen
                               // height.
                               if(pub_var.kol_cod!=0)
                               {
                               show_daftar jd =new show_daftar(null,"inee",true,null);
                               jd.setSize(width,height);
                               jd.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                               jd.setTitle("");
                               jd.setVisible(true);
                               jd=null;
                               }
                               }
                                   break;    

                               // Escape and the window close button both end in exit_proc.
                               case KeyEvent.VK_ESCAPE:   
                                                     exit_proc();             
                                                   break; 

                           }

                   }                 
                 }  

                 );



           // Puts the table in a scroll pane with an always-visible vertical bar, filling the
           // dialog centre with the unselected background colour.
           tableScrollPane1.setBackground(hilight_Unselect_background);
           tableScrollPane1.getViewport().add(jdbTable_filter, null);
           tableScrollPane1.getViewport().setBackground(hilight_Unselect_background);
           tableScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
           tableScrollPane1.setOpaque(true);
           getContentPane().add(tableScrollPane1,BorderLayout.CENTER);


             this.addWindowListener(new WindowAdapter() 
               {
                     // Closing through the window frame also closes the dataset, through
                     // exit_proc.
                     public void windowClosing(WindowEvent e) 
                                    { 
                                      exit_proc();
                                    }

                      // On each activation, including return from the modal show_daftar, focus
                      // goes back to the table and the row recorded in rowno is reselected in
                      // column 0.
                      public void windowActivated(WindowEvent e) 
                                        {
                                       jdbTable_filter.requestFocus(true);
                                       jdbTable_filter.changeSelection(rowno,0,false,true);
                                       jdbTable_filter.repaint();
                                        }

               });

   



        }



    /**
     * Renders the name column through one shared, right-to-left JTextField in pub_var.farsi21.
     * Each call overwrites its text and colours, so nothing carries over between cells.
     */
    public class PersianRender implements TableCellRenderer
              {

              JTextField n_lable;
              public PersianRender(JTextField in_lable)
                    {
                    n_lable=in_lable;
                    n_lable.setOpaque(true);
                    n_lable.setFont(pub_var.farsi21);
                    n_lable.setComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT) ;
                    n_lable.setBorder(BorderFactory.createBevelBorder(-1,pub_var.sefid,pub_var.sefid,pub_var.sefid,pub_var.sefid)); 

                    }
              /**
               * A null value shows as blanks. A selected cell records its row in rowno. The focus
               * colours apply only when the selected cell also has focus, in which case colno is
               * updated too.
               */
              public Component getTableCellRendererComponent(
                              JTable table, Object val,
                              boolean isSelected, boolean hasFocus,
                              int row, int column) 
                    {

                    if(val!=null && val.toString()!=null)
                       n_lable.setText(val.toString());
                    else
                       n_lable.setText("          ");    

                    if( isSelected) 
                            {                               
                            n_lable.setForeground( hilight_Select_Forground); 
                            n_lable.setBackground( hilight_Select_background);
                            rowno=row; 
                                    if( hasFocus)
                                             {
                                             colno=  column;
                                             n_lable.setForeground(hilight_Fucuse_forground);
                                             n_lable.setBackground(hilight_Fucuse_background);
    
                                             }     
    
                            } 
                      else 
                            {
                            n_lable.setForeground( hilight_Unselect_Forground); 
                            n_lable.setBackground( hilight_Unselect_background);
                            } 
                   
                   return n_lable;
                   } 
              }

    /**
     * Right-aligned label in pub_var.adad25 that shows the value's plain text with no number
     * formatting, otherwise following the same selection rules as PersianRender.
     */
    public class english_render implements TableCellRenderer
              {

              JLabel e_lable;
              public english_render(JLabel en_lable)
                    {
                    e_lable=en_lable;
                    e_lable.setOpaque(true);
                    e_lable.setFont(pub_var.adad25);
                    e_lable.setHorizontalAlignment(SwingConstants.RIGHT); 
                    

                    }
              public Component getTableCellRendererComponent(
                              JTable table, Object val,
                              boolean isSelected, boolean hasFocus,
                              int row, int column) 
                    {

                    if(val!=null && val.toString()!=null)
                       e_lable.setText(val.toString());
                     else
                       e_lable.setText("              ");    
                     
                     if( isSelected) 
                            {                               
                            e_lable.setForeground( hilight_Select_Forground); 
                            e_lable.setBackground( hilight_Select_background);
                            rowno=row;
                                    if( hasFocus)
                                             {
                                             
                                             colno=  column;
                                             e_lable.setForeground(hilight_Fucuse_forground);
                                             e_lable.setBackground(hilight_Fucuse_background);
    
                                             }     
    
                            } 
                   else 
                            {
                            e_lable.setForeground( hilight_Unselect_Forground); 
                            e_lable.setBackground( hilight_Unselect_background);
                            } 
                   
                   return e_lable;
                    } 
              }

  /**
   * Renders a balance column right-aligned in pub_var.adad25 with grouped digits from nf. It is
   * the renderer of both mand_bes and mand_bed.
   */
  public class NumberRender implements TableCellRenderer
              {

              JLabel d_lable;
              public NumberRender(JLabel in_lable)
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

                    // A null value becomes spaces only. The trimmed length is then 0, so the
                    // parsing step below is skipped and the cell stays blank.
                    if(val!=null && val.toString()!=null)
                       d_lable.setText(val.toString());
                     else
                       d_lable.setText("          ");    

                 // Non-blank text is parsed as a Double and formatted again. For example,
                 // "1234567" shows as "1,234,567" where the locale groups digits with commas.
                 if(d_lable.getText().toString().trim().length()!=0)
                     d_lable.setText(nf.format(new Double(d_lable.getText())));


                     if( isSelected) 
                            {                               
                            d_lable.setForeground( hilight_Select_Forground); 
                            d_lable.setBackground( hilight_Select_background);
                            rowno=row;
                                    if( hasFocus)
                                             {

                                              colno=  column;
                                             d_lable.setForeground(hilight_Fucuse_forground);
                                             d_lable.setBackground(hilight_Fucuse_background);

                                             }     

                            } 
                   else 
                            {
                            d_lable.setForeground( hilight_Unselect_Forground); 
                            d_lable.setBackground( hilight_Unselect_background);
                            } 

                   return d_lable;
                    } 
              }


    /**
     * Closes the hesab dataset, disposes the dialog and requests garbage collection. Escape and
     * window closing both call it.
     */
    public void exit_proc()
      {
       qds_hesab_filter.close();
       dispose();
       System.gc();
      }

/**
 * Selects the hesab rows whose kol and taf equal the arguments and whose moin is non-zero, ordered
 * by name. It opens them, marks kol and name as row-id columns, and binds the result to the table.
 * The moin parameter is not used in the query.
 */
void read_sarfasl(int kol,int moin,int tafsili,QueryDataSet qds)
{


pub_var.query(qds,("select "+" mand_bes "+",mand_bed "+",name ,mab_bes ,mab_bed ,moin ,kol ,taf ,for_code ,for_name ,tel "+" from hesab "+" where kol="+kol+" and moin<>0"+" and taf="+tafsili+" order by name"));
qds.open();
qds.setRowId("kol",true);
qds.setRowId("name",true);

jdbTable_filter.setDataSet(qds);
}

/**
 * Fills mand_bes, mand_bed, mab_bes and mab_bed on each loaded row from asnad, appends a totals
 * row and, when zero_or_not is set, deletes zero-balance rows. A please_wait window is shown
 * throughout.
 */
void read_mandeh_from_asnad(QueryDataSet qds)
{

JDialog pw=new please_wait(null,"لطفا صبر کنید",false);
pw.setVisible(true);
// Forces an immediate paint, so the wait window shows content while the loop below keeps the
// current thread busy.
pw.update(pw.getGraphics());

String temp="";

    // m_ totals add up the net balances per side. t_ totals add up the raw sums. tot_ hold the
    // current row's two sums.
    BigDecimal m_bes=new BigDecimal(0);
    BigDecimal m_bed=new BigDecimal(0);
            
            BigDecimal t_bes=new BigDecimal(0);
            BigDecimal t_bed=new BigDecimal(0);
            
            BigDecimal tot_bes=new BigDecimal(0);
            BigDecimal tot_bed=new BigDecimal(0);
           
        // Empties and closes the scratch dataset before it is queried again for each row.
        queryDataSet_temp.open();
        queryDataSet_temp.deleteAllRows();
        queryDataSet_temp.saveChanges();
        queryDataSet_temp.close();

  // With no hesab rows, nothing below runs, so no totals row is appended. The first row is handled
  // here and every following row in the while loop, with the same steps.
  if(qds.rowCount()>=1)
             {
              qds.first();
          
              // The row's kol-moin-taf code, run through code_pars.standard, is the hesabno value
              // matched in asnad.
              temp=qds.getInt("kol")+"-"+qds.getInt("moin")+"-"+qds.getInt("taf");
              temp=new code_pars().standard(temp);
        
              queryDataSet_temp.close();
              pub_var.query(queryDataSet_temp,"select sum(mab_bes),sum(mab_bed) from asnad "+" where hesabno='"+temp+"'");
              queryDataSet_temp.open();


            
              if( queryDataSet_temp.rowCount()>=1)
                 {
                 tot_bes =queryDataSet_temp.getBigDecimal(0);
                  tot_bed=queryDataSet_temp.getBigDecimal(1);

                 qds.setBigDecimal("mab_bes",tot_bes);
                 qds.setBigDecimal("mab_bed",tot_bed);
                 

                 // Only the larger side keeps a net amount. Sums 500 and 200 give mand_bes 300 and
                 // mand_bed 0. Sums 100 and 400 give mand_bes 0 and mand_bed 300. Equal sums go to
                 // the else branch, so both are 0.
                 if(tot_bes.doubleValue()>tot_bed.doubleValue())
                  {
                  qds.setBigDecimal("mand_bes",tot_bes.add(tot_bed.negate()));
                  qds.setBigDecimal("mand_bed",new BigDecimal(0));

                  }

                  else
                  {
                  qds.setBigDecimal("mand_bes",new BigDecimal(0));
                  qds.setBigDecimal("mand_bed",tot_bed.add(tot_bes.negate()));

                  }
                
                  
                 // Raw sums feed the mab_ totals and net balances feed the mand_ totals. The two
                 // sides are not netted against each other, so rows with mand_bes 300 and mand_bed
                 // 300 total 300 and 300.
                 t_bes=t_bes.add(tot_bes);
                 t_bed=t_bed.add(tot_bed);
                 
                 m_bes=m_bes.add(qds.getBigDecimal("mand_bes"));
                 m_bed=m_bed.add(qds.getBigDecimal("mand_bed"));
                 
                 }




               while (qds.next())
                     {
                     // Repaints the wait window once per row, so it stays drawn during a long
                     // loop.
                     pw.update(pw.getGraphics());

                     temp=qds.getInt("kol")+"-"+qds.getInt("moin")+"-"+qds.getInt("taf");
                     temp=new code_pars().standard(temp);
                     queryDataSet_temp.close();

                     pub_var.query(queryDataSet_temp,"select sum(mab_bes),sum(mab_bed) from asnad "+" where hesabno='"+temp+"'");
                     queryDataSet_temp.open();


                     if( queryDataSet_temp.rowCount()>=1)
                                 {
                                  tot_bes =queryDataSet_temp.getBigDecimal(0);
                                  tot_bed=queryDataSet_temp.getBigDecimal(1);

                                  qds.setBigDecimal("mab_bes",tot_bes);
                                  qds.setBigDecimal("mab_bed",tot_bed);

                                  if(tot_bes.doubleValue()>tot_bed.doubleValue())
                                      {
                                       qds.setBigDecimal("mand_bes",tot_bes.add(tot_bed.negate()));
                                       qds.setBigDecimal("mand_bed",new BigDecimal(0));
                                       }
                                       else
                                        {
                                         qds.setBigDecimal("mand_bes",new BigDecimal(0));
                                         qds.setBigDecimal("mand_bed",tot_bed.add(tot_bes.negate()));
                                         }
                                   
                                 t_bes=t_bes.add(tot_bes);
                                 t_bed=t_bed.add(tot_bed);
                                 
                                 m_bes=m_bes.add(qds.getBigDecimal("mand_bes"));
                                 m_bed=m_bed.add(qds.getBigDecimal("mand_bed"));

                                  }


                                 }

          // append a totals row
          qds.last();

          // After last(), insertRow(false) adds the new row after the current one, making it the
          // final row of the dataset.
          qds.insertRow(false);

          qds.setBigDecimal("mand_bes",m_bes);
          qds.setBigDecimal("mand_bed",m_bed);

          qds.setBigDecimal("mab_bes",t_bes);
          qds.setBigDecimal("mab_bed",t_bed);

          // kol, moin and taf all 0 mark this as the totals row. The Ctrl + Enter handler checks
          // kol 0 to refuse opening a ledger for it.
          qds.setInt("kol",0);
          qds.setInt("moin",0);
          qds.setInt("taf",0);

          qds.setString("name","■                                                 ");


          // drop the accounts whose balance is zero
          if (this.zero_or_not)
             {
            // deleteRow leaves the cursor on the following row, so next() is called only when a
            // row is kept. Example: with balances (0,0) then (300,0), the first row is deleted,
            // the second is kept, and next() then leaves the bounds. A totals row whose two sums
            // are both zero is deleted too.
            qds.first();

            while (qds.inBounds())
                {
                  if (qds.getBigDecimal("mand_bes").floatValue() == 0 && qds.getBigDecimal("mand_bed").floatValue() == 0)
                      qds.deleteRow();
                  else
                      qds.next();
             }
         }




// Closes the scratch dataset once, after every per-row query is done.
queryDataSet_temp.close();
}


// The wait window is hidden and disposed whether or not any rows were found.
pw.setVisible(false);
pw.dispose();

}



/**
 * Takes tol characters starting at 1-based position beg. substr("ABCDE", 2, 3) calls substring(1,
 * 4) and returns "BCD". A range past the end of the string throws StringIndexOutOfBoundsException.
 */
static String substr(String in,int beg,int tol)
{

String out="";
out=in.substring((beg-1),(beg+tol-1));
return(out);
}

}
