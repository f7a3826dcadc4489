/*
 * Lists voucher rows from the asnad table whose user_date falls between pub_var.rcvd and
 * pub_var.wrtd, grouped by sanadno with a blank separator row after each group, and keeps running
 * sums of mab_bed and mab_bes down to the current row. jbInit picks one of four queries from kodom
 * and noe, copies the result into the client-side dataset queryDataSet_roz, then builds the table,
 * the cell renderers and two label panels. The table's key listener sends every cursor move
 * through show_tah_jam, so the fields bes and bed stay in step with the cursor. Enter opens the
 * current voucher in a pop dialog, and Esc or closing the window calls exit_proc. The inner
 * renderer classes share the dialog's colour fields, and the date renderer also copies the current
 * row's names into the top panel's text fields.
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
import javax.swing.DefaultCellEditor;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

/**
 * The dataset, the running totals and the display components are instance fields. jbInit, the key
 * listener, show_tah_jam and the inner renderer classes all read and write them directly.
 */
public class khas_rozname extends JDialog {
    

   /**
    * Number of rows one Page Up or Page Down press moves. Each row is one show_tah_jam step.
    */
   int line_per_page=15;
 /**
  * Default-locale NumberFormat used for the total labels and the two amount columns, so grouping
  * separators and fraction digits follow that locale.
  */
 NumberFormat nf=NumberFormat.getInstance();
     /**
      * Running sums of mab_bes and mab_bed from the first row through the current cursor row.
      * show_tah_jam updates them step by step, and the Home and End keys rebuild them.
      */
     BigDecimal bes=new BigDecimal (0),bed=new BigDecimal (0);
  code_pars cp=new code_pars();
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Always refers to this dialog. exit_proc empties its content pane through this field.
   */
  JDialog last_frm=this;
  JPanel jPanel1=new JPanel();
  TableScrollPane  tableScrollPane1 =new TableScrollPane();
  JPanel jPanel2=new  JPanel();
  JdbTable jdbTable2=new JdbTable();
  /**
   * Client-side dataset shown by the table. jbInit opens it with a query that returns no rows,
   * only to get the column layout, and then fills it with inserted rows.
   */
  QueryDataSet queryDataSet_roz = new QueryDataSet();
   
        /**
         * The renderers write here the row of the last selected cell they painted and the column
         * of the last focused one.
         */
        int rowno=0,colno=0;
  /**
   * Starts with one space, so the caret position of 1 set in jbInit lies inside the text.
   */
  JTextField vhesabno =new JTextField(" ");
 JTextField sath_kol =new JTextField(),sath_moin =new JTextField(),sath_taf=new JTextField();
 JLabel sath_kol_nam=new JLabel("سرفصل کل"),sath_moin_nam=new JLabel("\u0633\u0631\u0641\u0635\u0644 \u0645\u0639\u06cc\u0646"),
                sath_taf_nam=new JLabel("\u0633\u0631\u0641\u0635\u0644 \u062a\u0641\u0635\u06cc\u0644\u06cc");
 JLabel operator_nam =new JLabel("نام اپراتور"),operator_dat =new JLabel("\u062a\u0627\u0631\u06cc\u062e \u062a\u0639\u06cc\u06cc\u0631") ;         
  JTextField op_nam=new JTextField(),op_dat=new JTextField(); 
 JLabel vsanad_nam=new  JLabel("کد حساب");
   JLabel jblbes= new JLabel(""),jblbed= new JLabel(""),jblman= new JLabel(""),jbljam= new JLabel("");
  /**
   * Columns for dataset indexes 0 to 4. The header mouse listener reuses these same objects to
   * restore the layout after a click.
   */
  TableColumn col_mab_bes,col_mab_bed,col_sharh,col_tarykh,col_sanadno,col_old,col_lock;
/**
 * Dark blue background for ordinary unselected rows. Some renderers switch to a brighter blue for
 * separator rows.
 */
Color abi=new Color(0,0,120);

   int sn_no=0;
 
    String other_hes="";
    String serc="";
    /**
     * kodom 1 drops rows whose trimmed first four hesabno characters equal '2'; any other value
     * keeps them. noe 1 requires tarykh to lie inside the date range; any other value requires it
     * to lie outside.
     */
    int kodom=0,noe=0;

 
        /**
         * kod and noe_in are stored before jbInit runs, because jbInit reads them to choose the
         * query. An exception from jbInit is only printed, so the caller still receives the
         * dialog.
         */
        public khas_rozname(Frame owner, String title, boolean modal,int kod,int noe_in)
        {
            super(owner, title, modal);

            kodom=kod;
            noe=noe_in;

            
            try
            {
                jbInit();
                // pack sizes the dialog from the preferred sizes and the layouts set up in jbInit.
                pack();
            }
            catch (Exception exception)
            {
               exception.printStackTrace();
              }
        }

  /**
   * Loads the data first, then builds the interface. The table is bound to queryDataSet_roz, and
   * show_tah_jam(0) sets the first totals before the labels are configured. If loading throws, a
   * message is shown and exit_proc disposes the dialog, and the layout code after the catch block
   * still runs.
   */
  private void jbInit() throws Exception 
  {
       // jPanel1 is added again at NORTH further down. Adding a component that already belongs to
       // this container moves it, so its final place is NORTH.
       getContentPane().add(jPanel1,BorderLayout.WEST);
        setCursor(pub_var.hand_cursor);
   try{  
       // The wait dialog is non-modal, so setVisible returns at once and loading continues on this
       // thread.
       JDialog jde=new please_wait(null,"\u0644\u0637\u0641\u0627 \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f",false);
        jde.setVisible(true);
        // This method holds the event thread, so the wait dialog is painted directly here instead
        // of waiting for a normal repaint.
        jde.update(jde.getGraphics());
        String cond="";
        // empty result, only used to get the asnad columns
         cond ="select  mab_bes ,mab_bed , sharh ,tarykh ,sanadno  ,hes_name ,hesabno ,kol_name ,moin_name ,taf_name,sharh ,user_nam,user_date  from asnad where  sanadno=999999 ";
        pub_var.query(queryDataSet_roz,cond);
        queryDataSet_roz.open();
        // Marks sanadno as the row identifier column of the client-side dataset.
        queryDataSet_roz.setRowId("sanadno",true);

         QueryDataSet qdskol=new QueryDataSet();
          // The four queries share the column list and the user_date range test, and differ only
          // in the hesabno filter and the tarykh test. For example, with noe 1 a row both entered
          // and dated inside the range is listed. With another noe value only rows entered inside
          // the range but dated before or after it are listed.
          if(kodom==1)
          {
             if (noe==1)
             cond ="select  mab_bes ,mab_bed , sharh ,tarykh ,sanadno  ,hes_name ,hesabno ,kol_name ,moin_name ,taf_name ,sharh ,user_nam,user_date from asnad where  trim(substring(hesabno from 1 for 4))<>'2' AND " +
             " (user_date>= '"+pub_var.rcvd+"' AND user_date<= '"+pub_var.wrtd+"')  AND (tarykh>= '"+pub_var.rcvd+"' AND tarykh<= '"+pub_var.wrtd+"') order by sanadno" ;
             else
             cond ="select  mab_bes ,mab_bed , sharh ,tarykh ,sanadno  ,hes_name ,hesabno ,kol_name ,moin_name ,taf_name ,sharh ,user_nam,user_date from asnad where  trim(substring(hesabno from 1 for 4))<>'2' AND " +
             " (user_date>= '"+pub_var.rcvd+"' AND user_date<= '"+pub_var.wrtd+"')  AND (tarykh < '"+pub_var.rcvd+"' OR tarykh > '"+pub_var.wrtd+"') order by sanadno" ;
         }
          else 
          {
              if (noe==1)
             cond ="select  mab_bes ,mab_bed , sharh ,tarykh ,sanadno  ,hes_name ,hesabno ,kol_name ,moin_name ,taf_name ,sharh ,user_nam,user_date from asnad where  " +
             " (user_date>= '"+pub_var.rcvd+"' AND user_date<= '"+pub_var.wrtd+"')  AND (tarykh>= '"+pub_var.rcvd+"' AND tarykh<= '"+pub_var.wrtd+"') order by sanadno" ;
             else
             cond ="select  mab_bes ,mab_bed , sharh ,tarykh ,sanadno  ,hes_name ,hesabno ,kol_name ,moin_name ,taf_name ,sharh ,user_nam,user_date from asnad where  " +
             " (user_date>= '"+pub_var.rcvd+"' AND user_date<= '"+pub_var.wrtd+"')  AND (tarykh < '"+pub_var.rcvd+"' OR tarykh > '"+pub_var.wrtd+"') order by sanadno" ;
          }
 
          // Repaints the wait dialog before the main query, which may take a while.
          jde.update(jde.getGraphics());
           pub_var.query(qdskol,cond);
          qdskol.open();
          qdskol.setRowId("sanadno",true);  
          // The boolean array holds descending flags, so false,false sorts by tarykh and then
          // sanadno ascending. The grouping loop below treats each run of equal sanadno values as
          // one voucher, so rows of one sanadno must sit together after this sort.
          qdskol.setSort( new SortDescriptor("",new String[] {"tarykh","sanadno"},
                                 new boolean[]{false,false},null,0));
          // sn holds the sanadno of the run being copied. ud and un keep the last copied row's
          // user_date and user_nam for the separator row.
          int sn=0;
          qdskol.first();
          String ud="",un="";
           // One pass per run of equal sanadno values. The inner loop leaves qdskol on the first
           // row of the next run, or out of bounds after the last row.
           while( qdskol.inBounds())
		   {  
                   // Repainted once per voucher so the wait dialog stays drawn during a long copy.
                   jde.update(jde.getGraphics());
                sn=qdskol.getInt("sanadno");
               while( sn==qdskol.getInt("sanadno") && qdskol .inBounds())
			{
                                  
                                        // A new client-side row is added for each source row.
                                        // hes_name and hesabno are not copied here, so those
                                        // columns stay empty in queryDataSet_roz.
                                        queryDataSet_roz.insertRow(false);
                                        queryDataSet_roz.setBigDecimal("mab_bes",qdskol.getBigDecimal("mab_bes"));
                                        queryDataSet_roz.setBigDecimal("mab_bed",qdskol.getBigDecimal("mab_bed"));
                                        queryDataSet_roz.setString("sharh",qdskol.getString("sharh"));
                                        queryDataSet_roz.setString("tarykh",qdskol.getString("tarykh"));
                                        queryDataSet_roz.setInt("sanadno",qdskol.getInt("sanadno"));
                                        queryDataSet_roz.setString("kol_name",qdskol.getString("kol_name"));
                                        queryDataSet_roz.setString("moin_name",qdskol.getString("moin_name"));
                                        queryDataSet_roz.setString("taf_name",qdskol.getString("taf_name"));
                                     
                                     // user_date and user_nam are also kept in ud and un so the
                                     // separator row after this run can reuse them.
                                     ud=qdskol.getString("user_date");
                                     un=qdskol.getString("user_nam");
                                     queryDataSet_roz.setString("user_nam",un);
                                     queryDataSet_roz.setString("user_date",ud);

                                     // Advancing past the last row makes inBounds false, which
                                     // ends both loops.
                                     qdskol.next();
			    }
                 // empty separator row after each voucher
                 queryDataSet_roz.insertRow(false);
                                        // Separator amounts are zero, so they add nothing when
                                        // show_tah_jam or the End key sums across them. sanadno 0
                                        // is the value sanRender checks to colour the row.
                                        queryDataSet_roz.setBigDecimal("mab_bes",BigDecimal.ZERO);
                                        queryDataSet_roz.setBigDecimal("mab_bed",BigDecimal.ZERO);
                                        queryDataSet_roz.setString("sharh","");
                                        queryDataSet_roz.setString("tarykh","");
                                        queryDataSet_roz.setInt("sanadno",0);
                                        // The separator carries its run's user_nam and user_date.
                                        // The user_date sort below therefore keys it the same as
                                        // its voucher's rows, and the date renderer shows the same
                                        // operator fields on it.
                                        queryDataSet_roz.setString("user_nam",un);
                                        queryDataSet_roz.setString("user_date",ud);

 
                      
		   }

         // Loading is finished, so the wait dialog is closed before the table is bound.
         jde.dispose();
          // The final display order is user_date ascending, replacing the tarykh and sanadno order
          // used for grouping.
          queryDataSet_roz.setSort( new SortDescriptor("",new String[] {"user_date"},
                                 new boolean[]{false},null,0));
          queryDataSet_roz.first();
          // Binding after the sort and the call to first() opens the table on the first row in
          // user_date order.
          jdbTable2.setDataSet(queryDataSet_roz);
          // With no rows the totals keep their initial zeros and the total labels stay empty.
          if(queryDataSet_roz.getRowCount()>=1)
          {
            queryDataSet_roz.first();
            // Starts the running totals from the first row's own amounts.
            show_tah_jam(0);
           }
         // Every needed value has been copied into queryDataSet_roz, so the source dataset can be
         // closed.
         qdskol.cancel();
         qdskol.close();
              }
          catch (Exception e1)
               {
                 // Any failure in the block above ends up here, including a query error. The
                 // exception message is appended to the fixed text, and then the dialog is torn
                 // down.
                 JOptionPane.showMessageDialog(null,"\u0645\u0648\u0631\u062f\u06cc \u062c\u0647\u062a \u06af\u0632\u0627\u0631\u0634 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f" +e1.getMessage());
                 exit_proc();  
               }
          // Keyboard focus has to be on the table, because all navigation and all total updates
          // come from its key listener.
          jdbTable2.requestFocus(true);
          jdbTable2.getTableHeader().setFont(pub_var.times_bold16);
      
                    jdbTable2.setFont(pub_var.times_bold16);
                     jdbTable2.setGridColor(Color.white.darker());
                     jdbTable2.setBorder(BorderFactory.createLineBorder(Color.cyan,1));
                     jdbTable2.setRowHeight(35);
                    jdbTable2.setIntercellSpacing(new Dimension(3,3));
                    // With the popup menu and editing off, the view stays read-only. Column
                    // sorting stays on, which is why the header listener below restores the
                    // columns after a click.
                    jdbTable2.setPopupMenuEnabled(false);
                    jdbTable2.setColumnSortEnabled(true);
                    // These are table-wide defaults. Each renderer sets its own colours per cell.
                    jdbTable2.setForeground(Color.LIGHT_GRAY);
                    jdbTable2.setBackground(abi);
	          jdbTable2.setEditable(false);
	          // The screen width x sets the column widths. On a 1400-pixel screen, columns 0 to 4
	          // get 200, 200, 700, 140 and 93 pixels.
	          int x=Toolkit.getDefaultToolkit().getScreenSize().width;
	          int y=Toolkit.getDefaultToolkit().getScreenSize().height;
                  col_mab_bes=new TableColumn(0);
                  col_mab_bes.setPreferredWidth(x/7);
                  col_mab_bes.setHeaderValue("بستانکار");

                  col_mab_bed=new TableColumn(1);
                  col_mab_bed.setPreferredWidth(x/7);
                  col_mab_bed.setHeaderValue("بدهکار");

                  col_sharh=new TableColumn(2);
                  col_sharh.setPreferredWidth(x/2);
                  col_sharh.setHeaderValue("نام");

                  col_tarykh=new TableColumn(3);
                  col_tarykh.setPreferredWidth(x/10);
                  col_tarykh.setHeaderValue("\u062a\u0627\u0631\u064a\u062e");

                  col_sanadno=new TableColumn(4);
                  col_sanadno.setPreferredWidth(x/15);
                  col_sanadno.setHeaderValue("سند");

                 
                  
                   // Only dataset columns 0 to 4 are shown, using the TableColumn objects above,
                   // and indexes 5 to 12 are hidden. Both lists are applied again by the header
                   // listener.
                   jdbTable2.setCustomColumns(new CustomColumnsDescriptor(new int[] {0,1,2,3,4},
                  new TableColumn[] {col_mab_bes,col_mab_bed,col_sharh,col_tarykh,col_sanadno}));
                 jdbTable2.setHiddenColumns(new int[] {5,6,7,8,9,10,11,12}); 
                 jdbTable2.removeEditor();
                 // The description column gets a yellow right-to-left text field as its editor
                 // even though the table is not editable. The key listener below stops typing into
                 // it.
                 JTextField tf_sh=new JTextField(70);
                 tf_sh.setBackground(Color.yellow);
                 tf_sh.setForeground(Color.black);
                 tf_sh.setHorizontalAlignment(SwingConstants.RIGHT);
                 tf_sh.setFont(pub_var.times_bold16);
                 tf_sh.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT); 
                 DefaultCellEditor dce_sh=new DefaultCellEditor(tf_sh);
                 col_sharh.setCellEditor(dce_sh);
                 // swallow every key except Esc in the description editor
                 tf_sh.addKeyListener(new KeyAdapter()
                     {
                        @Override
                       public void keyPressed(KeyEvent e) 
                          {
                               // Consuming the event keeps the text field from acting on it. Esc
                               // is let through so the table can still handle it.
                               if (e.getKeyCode() != KeyEvent.VK_ESCAPE) e.consume();          
                           }

                        @Override
                         public void keyTyped(KeyEvent e) 
                          {
                              if (e.getKeyCode() != KeyEvent.VK_ESCAPE) e.consume();
                            }

                        @Override
                         public void keyReleased(KeyEvent e) 
                           { 
                               if (e.getKeyCode() != KeyEvent.VK_ESCAPE)  e.consume();
                           }
                 });
                        
               // Each renderer reuses one component for every cell of its column and reconfigures
               // it on each call. The component passed in belongs to that renderer alone.
               JLabel sanad_lable=new JLabel(" ");
	       col_sanadno.setCellRenderer(new sanRender(sanad_lable));
               JLabel tarykh_lable=new JLabel(" ");
               // The date column's renderer also fills the top panel's operator and account fields
               // for the selected row.
               col_tarykh.setCellRenderer(new english_render(tarykh_lable));
               JTextField sha_lable=new JTextField (" ");
               col_sharh.setCellRenderer(new PersianRender(sha_lable));
              
                JLabel bes_lable=new JLabel(" ");
                col_mab_bes.setCellRenderer(new NumberRender(bes_lable));
                
                JLabel bed_lable=new JLabel(" ");
                col_mab_bed.setCellRenderer(new NumberRender(bed_lable));
   	  	                        // Each navigation key this listener handles is consumed. That
   	  	                        // stops the table's own key bindings from moving the cursor
   	  	                        // without show_tah_jam updating bes and bed.
   	  	                        jdbTable2.addKeyListener(new KeyAdapter()
                            {
                               public void keyTyped(KeyEvent e) 
                                {
                                     
                                 } 
                             public void keyPressed(KeyEvent e) 
                              { 
                                switch (e.getKeyCode() )
                               {

                         
                                  // Consumed so that the table's own Enter binding does not also
                                  // move the selection down a row.
                                  case KeyEvent.VK_ENTER:
                                     {

                                       e.consume();
                                       JDialog jde=new please_wait(null,"\u0644\u0637\u0641\u0627 \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f",false);
                                       jde.setVisible(true);
                                       jde.update(jde.getGraphics());

                                       pub_var.temp_int=0;
                                       // The voucher dialog gets the current row's sanadno. On a
                                       // separator row that value is 0.
                                       JDialog jd=new pop(null,"مشاهده سند",true,queryDataSet_roz.getInt("sanadno"),"EDIT");
                                       // Full screen width and 95 percent of the screen height, so
                                       // a 1400 by 900 screen gives 1400 by 855.
                                       jd.setSize(pub_var.Scr_Size.width,pub_var.Scr_Size.height*95/100);
                                       jd.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                                       jd.setVisible(true);
                                       jd=null;
                                       // The wait dialog is disposed only after setVisible on the
                                       // voucher dialog returns.
                                       jde.dispose();
                                   
                                      break;
                                   }


                                 case KeyEvent.VK_ESCAPE :
                                {
                                   // Esc closes this dialog through the same path as closing the
                                   // window.
                                   exit_proc();
                                   break;
                                 }
                                case KeyEvent.VK_HOME :
                                {
                                  e.consume();
                              // Home goes to the first row and restarts the totals from that row
                              // alone.
                              if (queryDataSet_roz.getRowCount()>=1)
                              {
                                queryDataSet_roz.first();
                                show_tah_jam(0);
                               }
                                     
                                    break; 
                                   }
                                case KeyEvent.VK_END :
                                  {
                                  e.consume();
                                   // totals over all rows
                                   if (queryDataSet_roz.getRowCount()>=1)
                                    {
                                     // The totals are rebuilt by walking every row. The walk ends
                                     // with the cursor on the last row, so bes and bed again match
                                     // the rows up to the cursor, and Up or Page Up can go on
                                     // subtracting from them.
                                     bes=new BigDecimal(0);
                                     bed=new BigDecimal(0);
                                     queryDataSet_roz.first();
                                            bes=bes.add(queryDataSet_roz.getBigDecimal("mab_bes"));
                                            bed=bed.add(queryDataSet_roz.getBigDecimal("mab_bed"));

                                     while (queryDataSet_roz.next())
                                       {

                                        bes=bes.add(queryDataSet_roz.getBigDecimal("mab_bes"));
                                        bed=bed.add(queryDataSet_roz.getBigDecimal("mab_bed"));
                                       } 

                                    }
                                   
                                     // Same display step as the end of show_tah_jam. With no rows,
                                     // it shows whatever bes and bed already held.
                                     jblbed.setText(nf.format(Double.valueOf(bed.toString())));
                                     jblbes.setText(nf.format(Double.valueOf(bes.toString())));
                                     // jbljam shows the first marker when bed minus bes is
                                     // negative, and the second otherwise, including zero. jblman
                                     // shows the absolute difference, so bed 150 and bes 200 give
                                     // the first marker and 50.
                                     if (Double.valueOf(bed.add((bes).negate()).toString())<0)
                                         jbljam.setText(" بس");else jbljam.setText(" بد");
                                     jblman.setText(nf.format(Double.valueOf(bed.add((bes).negate()).abs().toString())));
                                    break; }
                                   case KeyEvent.VK_PAGE_UP:
                                        {
                                              e.consume();
                                    // Moves up one row at a time, at most line_per_page rows,
                                    // stopping at row 0. From row 20 it ends at row 5; from row 7
                                    // it stops at row 0 after 7 steps. Each step goes through
                                    // show_tah_jam(-1), so the totals shrink row by row.
                                    for(int j=1;j<=line_per_page&& queryDataSet_roz.getRow()>0;j++)
                                        {
                                         if(queryDataSet_roz.getRow()!=0)
                                         show_tah_jam(-1);
                                       }
                                 

                                       break;
                                          }
                           case KeyEvent.VK_PAGE_DOWN:
                                    {
                                            e.consume();
                                    // Mirror of Page Up, bounded by the last row. With 30 rows, a
                                    // press at row 20 ends at row 29 after 9 steps.
                                    for(int j=1;j<=line_per_page&& queryDataSet_roz.getRow()<queryDataSet_roz.getRowCount()-1;j++)
                                        {
                                           if(queryDataSet_roz.getRow()!=queryDataSet_roz.getRowCount()-1)
                                        show_tah_jam(1);
                                       }


                                  break; }
                                   case KeyEvent.VK_UP:
                                  {
                                   e.consume();
                                  // At the first row there is no prior row and nothing to
                                  // subtract, so the key does nothing.
                                  if (queryDataSet_roz.getRow()==0)
                                   {
                                     e.consume();
                                      break;
                                    }
                                        show_tah_jam(-1);


                                        break;
                                  }
                               case KeyEvent.VK_DOWN:
                                   {
                                      e.consume();
                                      // At the last row, next() cannot move, and show_tah_jam(1)
                                      // would add the last row's amounts a second time. So the key
                                      // does nothing here.
                                      if (queryDataSet_roz.getRow()==queryDataSet_roz.getRowCount()-1)
                                        {
                                          e.consume();
                                           break;
                                         }

                                       show_tah_jam(1);


                                         break;
                                     }
                                    default:;
                                   }
                               }
                                public void keyReleased(KeyEvent e) 
                                   {
                                  }
                  });

                   // The five top-panel text fields share one look: a 300 by 23 preferred size, a
                   // black lowered bevel, right-to-left text and black on white. english_render
                   // writes into them.
                   sath_kol.setPreferredSize(new Dimension(300,23));
                   sath_kol.setHorizontalAlignment(SwingConstants.RIGHT);
                   sath_kol.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.black,Color.black,Color.black));
                   sath_kol.setFont(pub_var.times_bold16);
                   sath_kol.setOpaque(true);
                   sath_kol.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                   sath_kol.setForeground(Color.black);
                   sath_kol.setBackground(Color.white);

                   sath_moin.setPreferredSize(new Dimension(300,23));
                   sath_moin.setHorizontalAlignment(SwingConstants.RIGHT);
                   sath_moin.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.black,Color.black,Color.black));
                   sath_moin.setFont(pub_var.times_bold16);
                   sath_moin.setOpaque(true);
                   sath_moin.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                   sath_moin.setForeground(Color.black);
                   sath_moin.setBackground(Color.white);

                   sath_taf.setPreferredSize(new Dimension(300,23));
                   sath_taf.setHorizontalAlignment(SwingConstants.RIGHT);
                   sath_taf.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.black,Color.black,Color.black));
                   sath_taf.setFont(pub_var.times_bold16);
                   sath_taf.setOpaque(true);
                   sath_taf.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                   sath_taf.setForeground(Color.black);
                   sath_taf.setBackground(Color.white);

                 op_nam.setPreferredSize(new Dimension(300,23));
                 op_nam.setHorizontalAlignment(SwingConstants.RIGHT);
                 op_nam.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.black,Color.black,Color.black));
                 op_nam.setFont(pub_var.times_bold16);
                 op_nam.setOpaque(true);
                 op_nam.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                 op_nam.setForeground(Color.black);
                 op_nam.setBackground(Color.white);

                op_dat.setPreferredSize(new Dimension(300,23));
                op_dat.setHorizontalAlignment(SwingConstants.RIGHT);
                op_dat.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.black,Color.black,Color.black));
                op_dat.setFont(pub_var.times_bold16);
                op_dat.setOpaque(true);
                op_dat.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                op_dat.setForeground(Color.black);
                op_dat.setBackground(Color.white);

                // The name labels beside those fields get a 100 by 23 preferred size and right
                // alignment.
                sath_kol_nam.setPreferredSize(new Dimension(100,23));
                sath_kol_nam.setHorizontalAlignment(SwingConstants.RIGHT);
                sath_kol_nam.setFont(pub_var.times_bold16);

                sath_moin_nam.setPreferredSize(new Dimension(100,23));
                sath_moin_nam.setHorizontalAlignment(SwingConstants.RIGHT);
                sath_moin_nam.setFont(pub_var.times_bold16);

                 sath_taf_nam.setPreferredSize(new Dimension(100,23));
                 sath_taf_nam.setHorizontalAlignment(SwingConstants.RIGHT);
                 sath_taf_nam.setFont(pub_var.times_bold16);

                 operator_nam.setPreferredSize(new Dimension(100,23));
                 operator_nam.setHorizontalAlignment(SwingConstants.RIGHT);
                 operator_nam.setFont(pub_var.times_bold16);

                  operator_dat.setPreferredSize(new Dimension(100,23));
                  operator_dat.setHorizontalAlignment(SwingConstants.RIGHT);
                  operator_dat.setFont(pub_var.times_bold16);

                 // The text is a single space, so position 1 is the end of the text and is valid.
                 vhesabno.setCaretPosition(1);
                 vhesabno.setCursor(pub_var.felesh_cursor);
                 vhesabno.setPreferredSize(new Dimension(200,28));
                 vhesabno.setHorizontalAlignment(SwingConstants.LEFT);
                 vhesabno.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.black,Color.black,Color.black));
                 vhesabno.setFont(pub_var.farsi21);
                 vhesabno.setBackground(Color.orange);


                  vsanad_nam.setFont(pub_var.times_bold16);
                  vsanad_nam.setPreferredSize(new Dimension(100,23));
                  vsanad_nam.setHorizontalAlignment(SwingConstants.RIGHT);
                     // The screen size is read again before laying out the top panel.
                     x=Toolkit.getDefaultToolkit().getScreenSize().width;
            y=Toolkit.getDefaultToolkit().getScreenSize().height;

                   // jPanel1
                  jPanel1.setLayout(new XYLayout(x,y/6));

                 // Positions scale with the screen size. On a 1400 by 900 screen, the operator
                 // labels sit at x 125 and the operator fields at x 20, on rows 17 and 50 pixels
                 // down.
                 jPanel1.add(operator_nam,new XYConstraints(x*6/70+5, y/50-1 ,100, -1));
                 jPanel1.add(operator_dat,new XYConstraints(x*6/70+5, y/20+5 ,100, -1));
                 jPanel1.add(op_nam,new XYConstraints(x*1/70, y/50-1 ,100, -1));
                 jPanel1.add(op_dat,new XYConstraints(x*1/70, y/20+6 ,100, -1));


                 // On a 1400-pixel screen, the account name labels sit at x 845 and the account
                 // fields at x 580. Each field's width argument is x*0, which is 0.
                 jPanel1.add(sath_kol_nam,new XYConstraints(x*36/60+5, y/50-1,x/9, -1));
                 jPanel1.add(sath_moin_nam,new XYConstraints(x*36/60+5, y/20+5,x/9, -1));
                 jPanel1.add(sath_taf_nam,new XYConstraints(x*36/60+5, y/10-1,x/9, -1));
                 jPanel1.add(sath_kol,new XYConstraints(x*29/70,  y/50-1 ,x*0, -1));
                 jPanel1.add(sath_moin,new XYConstraints(x*29/70, y/20+6 ,x*0, -1));
                 jPanel1.add(sath_taf,new XYConstraints(x*29/70,  y/10-1 ,x*0, -1));
                 tableScrollPane1.getViewport().add(jdbTable2);
                 // The vertical scroll bar is always shown, so the column widths do not shift when
                 // the row count changes.
                 tableScrollPane1.setVerticalScrollBarPolicy(TableScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
                 tableScrollPane1.getViewport().setBackground(Color.BLUE.darker().darker());
                 jPanel1.setBackground(Color.LIGHT_GRAY);
                 jPanel2.setBackground(Color.LIGHT_GRAY);
              
                JLabel jbl1=new JLabel(" Esc = بازگشت "); 
                // Of the four total labels, jblbes and jblbed show the two sums, jblman the
                // absolute difference and jbljam the sign marker. jbljam gets a larger font and a
                // narrow width.
                jblbes.setOpaque(true);
                jblbes.setFont(pub_var.adad25.deriveFont(21F));
                jblbes.setPreferredSize(new Dimension(400,30));
                jblbes.setForeground(Color.BLACK);
                jblbes.setBackground(Color.ORANGE.darker());
                jblbes.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
                jblbes.setHorizontalAlignment( SwingConstants.RIGHT);

                 jblbed.setOpaque(true);
                jblbed.setFont(pub_var.adad25.deriveFont(21F));
                jblbed.setPreferredSize(new Dimension(400,30));
                jblbed.setForeground(Color.BLACK);
                jblbed.setBackground(Color.orange.darker());
                jblbed.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
                jblbed.setHorizontalAlignment( SwingConstants.RIGHT);

                  jblman.setOpaque(true);
                jblman.setFont(pub_var.adad25.deriveFont(21F));
                jblman.setPreferredSize(new Dimension(400,30));
                jblman.setForeground(Color.BLACK);
                jblman.setBackground(Color.orange.darker());
                jblman.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
                jblman.setHorizontalAlignment( SwingConstants.RIGHT);

                  jbljam.setOpaque(true);
                jbljam.setFont(pub_var.adad25.deriveFont(29F));
                jbljam.setPreferredSize(new Dimension(50,30));
                jbljam.setForeground(Color.BLACK);
                jbljam.setBackground(Color.orange.darker());
                jbljam.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
                jbljam.setHorizontalAlignment( SwingConstants.RIGHT);

                jbl1.setFont(pub_var.times_bold16);
                jbl1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED   ));
                
                
                x=Toolkit.getDefaultToolkit().getScreenSize().width;
                y=Toolkit.getDefaultToolkit().getScreenSize().height;  
                // Bottom panel. On a 1400-pixel screen, jblbes starts at 40, jblbed at 268, jbljam
                // at 616 and jblman at 700, so the marker ends just left of the difference.
                jPanel2.setLayout(new XYLayout(x,y/20+14));
                jPanel2.add(jblbes,new XYConstraints(x*3/100-2,y/90-5,x/6-2, -1));
                
                 jPanel2.add(jblbed,new XYConstraints(x*19/100+2,y/90-5,x/6+2, -1));
                 jPanel2.add(jblman,new XYConstraints(x*50/100,y/90-5,x/6, -1));
                  jPanel2.add(jbljam,new XYConstraints(x*44/100,y/90-5,x/20, -1));
               // Final layout: account and operator fields at the top, the table in the centre,
               // the totals at the bottom.
               getContentPane().add(jPanel1, BorderLayout.NORTH);
               getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
               getContentPane().add(jPanel2,  BorderLayout.SOUTH);
                // Add some listeners
               addWindowListener(new WindowAdapter()
                 {

                      @Override
                     public void windowClosing(WindowEvent e)
                      {
                           exit_proc();
                      }

                       // Each time the dialog is activated, for example after the voucher dialog
                       // closes, focus goes back to the table so its key listener keeps receiving
                       // keys.
                       public void windowActivated(WindowEvent e)
                        {
                           jdbTable2.requestFocus(true);
                       }
                 });
  
               // The tooltip manager's shared instance is application-wide, so this turns tooltips
               // off for every window, not only this dialog.
               javax.swing. ToolTipManager.sharedInstance().setEnabled(false);
               jdbTable2.getTableHeader().addMouseListener(new MouseAdapter(){// restore the custom column layout after a header click

                   @Override
                   public void mouseClicked(MouseEvent e) {

                                            // Uses the same columns and hidden indexes as in
                                            // jbInit. If a column is added, both places must
                                            // change together.
                                            jdbTable2.setCustomColumns(new CustomColumnsDescriptor(new int[] {0,1,2,3,4},
                    new TableColumn[] {col_mab_bes,col_mab_bed,col_sharh,col_tarykh,col_sanadno}));
                                    jdbTable2.setHiddenColumns(new int[] {5,6,7,8,9,10,11,12});

                                       }
            });//end of addMouseListener
              
               jdbTable2.setOpaque(true);
               tableScrollPane1.setOpaque(true);
               jPanel1.setOpaque(true);
               jPanel2.setOpaque(true);
               vhesabno.setOpaque(true);

                 
	}

      
         
/**
 * Moves the cursor by down_up (-1, 0 or 1) and keeps bes and bed equal to the sums of mab_bes and
 * mab_bed from the first row through the cursor row, then refreshes the four total labels. The
 * sums stay correct only while every cursor move goes through here, or the sums are rebuilt as
 * Home and End do. With mab_bed values 100, 0 and 50, a call with 0 on row 0 gives 100. Two calls
 * with 1 then give 100 and 150. A call with -1 from row 2 gives 100 back on row 1.
 */
public void show_tah_jam(int down_up)
{
   switch (down_up)
        {
		// The amounts are subtracted before prior(), because they belong to the row being left,
		// not the row arrived at.
		case -1:
                {
                    // for decreases          
                       bed=bed.add((queryDataSet_roz.getBigDecimal("mab_bed")).negate());
                       bes=bes.add((queryDataSet_roz.getBigDecimal("mab_bes")).negate());
                                                                                    
                        queryDataSet_roz.prior();    //down_up == -1
				 break;
		    }
		// Discards the old sums and restarts from the current row alone. Any down_up other than
		// -1, 0 or 1 leaves both the cursor and the sums unchanged and only refreshes the labels.
		case 0:
                   {
                        bes=new BigDecimal(0);
                        bed=new BigDecimal(0);
                        bes=bes.add(queryDataSet_roz.getBigDecimal("mab_bes"));
                        bed=bed.add(queryDataSet_roz.getBigDecimal("mab_bed"));
		   break;
                }
                 
             case 1:
                    {
                      // Moves first and then adds, so the amounts counted are those of the row
                      // arrived at.
                      queryDataSet_roz.next();    //down_up == 1
                     bed=bed.add(queryDataSet_roz.getBigDecimal("mab_bed"));
                     bes=bes.add(queryDataSet_roz.getBigDecimal("mab_bes"));

                       break;
                    }
                 default:
                         break;
                 }
	
           // Each BigDecimal is formatted through a double, so the shown sums are limited to
           // double precision and to the formatter's fraction digits.
           jblbed.setText(nf.format(Double.valueOf(bed.toString())));
           jblbes.setText(nf.format(Double.valueOf(bes.toString())));
           // Uses the same marker and difference rule as the End key branch.
           if (Double.valueOf((bed.add((bes).negate())).toString())<0)
              jbljam.setText(" بس");else jbljam.setText(" بد");
           jblman.setText(nf.format(Double.valueOf((bed.add((bes).negate())).abs().toString())));
              // Focus returns to the table so the next key press still reaches its listener.
              jdbTable2.requestFocus(true);
         }
   /**
    * Returns the substring of tol characters starting at 1-based position beg, so substr("ABCDEF",
    * 2, 3) returns "BCD". A beg below 1, or a range past the end, throws
    * StringIndexOutOfBoundsException.
    */
   static String substr(String in,int beg,int tol)
         {
          return in.substring(beg-1, beg+tol-1);
          }

    
 /**
  * Closes the dataset only if it is open, so a second call, for example after the load error path,
  * does not touch a closed dataset. It then empties the content pane, disposes the dialog and asks
  * for garbage collection.
  */
 public void exit_proc()
      {
          
          // cancel discards any pending insert or edit on the current row before the dataset is
          // closed.
          if (queryDataSet_roz.isOpen())
              {queryDataSet_roz.cancel();
               queryDataSet_roz.close();
               }
             last_frm.getContentPane().removeAll();
             dispose();
              System.gc();

     
   }
   

   /**
    * Renders the description column with a right-to-left text field whose font depends on whether
    * the screen is wider than 1024 pixels. Selected cells are white on pub_var.abi_brith, whether
    * focused or not. Unselected blank cells, as on separator rows, get a brighter blue, and other
    * cells get the dialog's abi colour.
    */
   public class PersianRender implements TableCellRenderer 
  {
                       JTextField n_lable;
                public PersianRender(JTextField in_lable)
                       {
                        n_lable=in_lable;
                        if (pub_var.Scr_Size.width>1024 )
                        n_lable.setFont(pub_var.farsi21.deriveFont(23F));
                        else 
                        n_lable.setFont(pub_var.times_plain18);
                        n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                        n_lable.setBorder(BorderFactory.createBevelBorder(-1,pub_var.sefid,pub_var.sefid,pub_var.sefid,pub_var.sefid));
                      }
                public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
                    {
                        // A null value becomes ten spaces. Trimmed, that is empty, so the cell
                        // counts as blank in the colour choice below.
                        if (val!=null && val.toString()!=null)
                         n_lable.setText(val.toString());
                        else 
                        n_lable.setText("          ");
                        if (isSelected) 
                            {
                               
                                rowno=row;
                             if (hasFocus) 
                             {
                               colno=column;
                               n_lable.setForeground(Color.white);
                               n_lable.setBackground(pub_var.abi_brith);
                               }
                            else
                            {
                                 n_lable.setForeground(Color.white);
                                 n_lable.setBackground(pub_var.abi_brith);
                             }

                       }
                       else
                          {
                           // Blank text marks a separator row, whose sharh was set to the empty
                           // string when it was inserted.
                           if (n_lable.getText().trim().length()==0)
                              {n_lable.setForeground(Color.WHITE);
                               n_lable.setBackground(Color.BLUE.brighter());
                               }
                          else
                              {
                                n_lable.setForeground(Color.WHITE);
                                n_lable.setBackground(abi);
                               }
                      } 
                       return n_lable;
         
                }

        }


      // date column; a selected row also fills the operator and account fields
      public class english_render implements TableCellRenderer
      {
		
	  JLabel e_lable;
            public english_render(JLabel en_lable)
             {
              
	      e_lable=en_lable;
	      e_lable.setOpaque(true);
              e_lable.setFont(pub_var.adad25);
              e_lable.setHorizontalAlignment(SwingConstants.CENTER);
              }
      
          /**
           * Shows the date text centred and uses the same colour rules as PersianRender. Painting
           * a selected cell also copies user_nam, user_date and the three names into the top panel
           * fields.
           */
          public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
          {
            if (val!=null && val.toString()!=null)
                e_lable.setText(val.toString());
             else 
		 e_lable.setText("              ");
            
	     if (isSelected)
	     {
                
                 // These values come from the dataset's current row, not from the row argument.
                 // The fields show the right row only while the dataset cursor sits on the
                 // selected table row.
                 op_nam.setText(" " + queryDataSet_roz.getString("user_nam"));
                 op_dat.setText(" " + queryDataSet_roz.getString("user_date"));
                  sath_kol.setText(" " + queryDataSet_roz.getString("kol_name"));
                  sath_moin.setText(" " + queryDataSet_roz.getString("moin_name"));
                  sath_taf.setText(" " + queryDataSet_roz.getString("taf_name"));
                  rowno=row;
             if (hasFocus) 
             {
               colno=column;
               e_lable.setForeground(Color.white);
               e_lable.setBackground(pub_var.abi_brith);
               }
            else
            {
                 e_lable.setForeground(Color.white);
                 e_lable.setBackground(pub_var.abi_brith);
             }
            }
            else 
             {
              if (e_lable.getText().trim().length()==0)
                  { e_lable.setForeground(Color.WHITE);
                    e_lable.setBackground(Color.BLUE.brighter());
                   }
              else
                 { 
                  e_lable.setForeground(Color.WHITE);
                  e_lable.setBackground(abi);
                 }
            
             } 
             return e_lable;
	}
    }
   
      /**
       * Renders both amount columns right-aligned. Non-blank text is parsed as a double and
       * formatted with nf, so under a locale that groups with commas a value of 1234.5 shows as
       * 1,234.5. Unselected cells always use abi, so separator rows are not highlighted in these
       * columns.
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
          public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
          {

              if (val!=null && val.toString()!=null)
                      d_lable.setText(val.toString());
                 else 
                  d_lable.setText("          ");
              
                // The blank check keeps Double.valueOf away from the ten-space text used for null
                // values.
                if ((d_lable.getText().toString()).trim().length()!=0)
                d_lable.setText(nf.format(Double.valueOf(d_lable.getText())));
              
            // Selected cells get the same white on pub_var.abi_brith used by the other renderers.
            if (isSelected)
		{
                                 rowno=row;
                                 if (hasFocus) 
                                {
                                      colno=column;
                                      d_lable.setForeground(Color.white);
                                      d_lable.setBackground(pub_var.abi_brith);
                                  }
                               else
                               {
                                   d_lable.setForeground(Color.white);
                                   d_lable.setBackground(pub_var.abi_brith);
                               }
	         }
            else 
                {
                    
                     d_lable.setForeground(Color.WHITE);
                     d_lable.setBackground(abi);

                     } 
             
          return d_lable;  
	}
    }
      
       
      /**
       * Renders the voucher number column as plain text with the smaller adad18 font. Selected
       * cells use the shared selection colours, and unselected rows are coloured by whether their
       * number is 0.
       */
      public class sanRender implements TableCellRenderer
      { 	
	  JLabel s_lable;
            public sanRender(JLabel in_lable)
             {
	        s_lable=in_lable;
	        s_lable.setOpaque(true);
                s_lable.setFont(pub_var.adad18);
                s_lable.setHorizontalAlignment(SwingConstants.RIGHT);
              }
          public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
          {
              // A null value becomes ten spaces, which do not match "0" and so take the ordinary
              // abi background.
              if (val!=null && val.toString()!=null)
                  s_lable.setText(val.toString());
                 else 
                  s_lable.setText("          ");
              
                  if ((s_lable.getText().toString()).trim().length()!=0)
                      s_lable.setText(s_lable.getText());
                  if (isSelected)
		{
                                 rowno=row;
                                 if (hasFocus) 
                                {
                                      colno=column;
                                      s_lable.setForeground(Color.white);
                                      s_lable.setBackground(pub_var.abi_brith);
                                  }
                               else
                               {
                                   s_lable.setForeground(Color.white);
                                   s_lable.setBackground(pub_var.abi_brith);
                              }
	         }
            else 
                {
                    // separator rows carry voucher number 0
                    if (s_lable.getText().trim().compareToIgnoreCase("0")==0)
                      {
                       s_lable.setForeground(Color.WHITE);
                       s_lable.setBackground(Color.BLUE.brighter());
                       }
                     else
                       {
                      s_lable.setForeground(Color.WHITE);
                      s_lable.setBackground(abi);
                    }
                } 
             
          return s_lable;  
	}
    }//end of classe render





}
