/*
 * Builds a read-only dialog listing rows copied from one or two caller datasets, keeping those
 * whose avarez is zero (kodom 1) or nonzero (kodom 2), sorted by factdate. jbInit fills
 * queryDataSet1, sets up the JdbTable with custom columns and renderers, and wires keyboard
 * navigation, F8 printing and closing; set_tah_jam writes the mablagh and tedad totals into the
 * footer. get_ras copies each row into ras_query, and Eval_Ras derives an amount-weighted day
 * count from the earliest date, shown with the resulting date in the footer and left in
 * pub_var.tole_bed. The renderers record the selected row in rowno, and windowActivated reselects
 * that row when the dialog is activated again.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.tole;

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
import java.math.RoundingMode;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ToolTipManager;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import teltevia.chap_mab_fi_ted_nam_tar_factno;

import variables.pub_var;

public class show_kholase_forosh extends JDialog
{

  int col_count=3;
  int rec_no=0;
  NumberFormat nf=NumberFormat.getInstance();

    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Kept so exit_proc can empty this dialog's own content pane from inside the listener classes.
     */
    JDialog last_frm=this;
    JPanel jPanel1 = new JPanel();
    TableScrollPane tableScrollPane1 = new TableScrollPane();
    JPanel jPanel2 = new JPanel();
    JdbTable jdbTable1 = new JdbTable();
    /**
     * Local dataset behind the table; it gets its rows only by insertion in jbInit, and
     * set_tah_jam and get_ras later walk it.
     */
    QueryDataSet queryDataSet1 = new QueryDataSet();
    /**
     * Written by the cell renderers whenever they paint a selected cell, and read by
     * windowActivated to restore that selection.
     */
    int rowno=0,colno=0;
    /**
     * Number of rows one Page Up or Page Down press moves the cursor.
     */
    int line_per_page=17;
    int tkol_cod=0,tmoi_cod=0;
    String serc="";
    TableColumn col_mab,col_fi,col_tedad,col_saheb_nam,col_mohlat,col_factdate,col_factno;
    JTextField jbl6=new JTextField("  ");
    JTextField jbl7=new JTextField("  ");
    JTextField jbl8=new JTextField("  ");
    Color abi=new Color(0,0,160);
    Color abi_brith=new Color(205,205,255);
    String cond="";
      /**
       * Caller datasets read in jbInit; each must expose mablagh, fi, tedad, saheb_nam, mohlat,
       * factdate, factno and avarez.
       */
      QueryDataSet qds_factn,qds_factn_other;
      /**
       * Scratch dataset that get_ras fills and Eval_Ras reads; it is closed again before get_ras
       * returns.
       */
      QueryDataSet ras_query=new QueryDataSet();
      /**
       * Filter mode: 1 keeps rows with zero avarez, 2 keeps rows with nonzero avarez, and any
       * other value copies no rows at all.
       */
      int kodom=0;

    public show_kholase_forosh(Frame iframe, String ititle,boolean imodal,QueryDataSet qds_factno,QueryDataSet qds_factno_other,int noe)
    {
        super(iframe, ititle, imodal);
        // The fields must be set before jbInit runs, because jbInit reads them straight away.
        kodom=noe;
        qds_factn=qds_factno;
        qds_factn_other=qds_factno_other;
        try
        {
            jbInit();
            pack();
        }
        catch(Exception ex)
        {
            // Any failure while building the dialog is only shown in a message box; the dialog
            // object still exists, partly built.
            JOptionPane.showMessageDialog(null,ex.getMessage());}
     }

    private void jbInit() throws Exception
    {
        // Resets two shared pub_var values before the dialog is built.
        pub_var.temp_str="";
        pub_var.new_upd_del=0;
        getContentPane().add(jPanel1, BorderLayout.WEST);
        setCursor(pub_var.hand_cursor);

         // The where clause on factno=-1 opens the forosh column layout; the rows shown are then
         // inserted locally by the loops below.
         pub_var.query(queryDataSet1,"select mablagh ,fi ,tedad  ,saheb_nam ,mohlat ,factdate ,factno   from forosh  where factno=-1 ");
         queryDataSet1.open();
         queryDataSet1.setRowId("factno", true);

         qds_factn.first();
         while(qds_factn.inBounds())
         {
              // The avarez test runs as a float, so only an exact zero counts as zero; for example
              // 0.001 goes to kodom 2.
              if(kodom==2 && qds_factn.getBigDecimal("avarez").floatValue()!=0)
              {
                    queryDataSet1.insertRow(false) ;
                    queryDataSet1.setBigDecimal("mablagh",qds_factn.getBigDecimal("mablagh"));
                    queryDataSet1.setBigDecimal("fi",qds_factn.getBigDecimal("fi"));
                    queryDataSet1.setBigDecimal("tedad",qds_factn.getBigDecimal("tedad"));
                    queryDataSet1.setString("saheb_nam",qds_factn.getString("saheb_nam"));
                    queryDataSet1.setString("mohlat",qds_factn.getString("mohlat"));
                    queryDataSet1.setString("factdate",qds_factn.getString("factdate"));
                    queryDataSet1.setInt("factno",qds_factn.getInt("factno"));
              }

              if(kodom==1 && qds_factn.getBigDecimal("avarez").floatValue()==0)
              {
                    queryDataSet1.insertRow(false) ;
                    queryDataSet1.setBigDecimal("mablagh",qds_factn.getBigDecimal("mablagh"));
                    queryDataSet1.setBigDecimal("fi",qds_factn.getBigDecimal("fi"));
                    queryDataSet1.setBigDecimal("tedad",qds_factn.getBigDecimal("tedad"));
                    queryDataSet1.setString("saheb_nam",qds_factn.getString("saheb_nam"));
                    queryDataSet1.setString("mohlat",qds_factn.getString("mohlat"));
                    queryDataSet1.setString("factdate",qds_factn.getString("factdate"));
                    queryDataSet1.setInt("factno",qds_factn.getInt("factno"));
              }

              qds_factn.next();
         }
         // The second dataset is merged only when the shared pub_var.answer flag is set. Its rows
         // get "  ( X )" appended to saheb_nam so they can be told apart in the table.
         if(pub_var.answer)
            {
             qds_factn_other.first();
             while(qds_factn_other.inBounds())
              {
              if(kodom==2 && qds_factn_other.getBigDecimal("avarez").floatValue()!=0)
                {
                    queryDataSet1.insertRow(false) ;
                    queryDataSet1.setBigDecimal("mablagh",qds_factn_other.getBigDecimal("mablagh"));
                    queryDataSet1.setBigDecimal("fi",qds_factn_other.getBigDecimal("fi"));
                    queryDataSet1.setBigDecimal("tedad",qds_factn_other.getBigDecimal("tedad"));
                    queryDataSet1.setString("saheb_nam",qds_factn_other.getString("saheb_nam")+"  ( X )");
                    queryDataSet1.setString("mohlat",qds_factn_other.getString("mohlat"));
                    queryDataSet1.setString("factdate",qds_factn_other.getString("factdate"));
                    queryDataSet1.setInt("factno",qds_factn_other.getInt("factno"));
                 }

              if(kodom==1 && qds_factn_other.getBigDecimal("avarez").floatValue()==0)
                   {
                    queryDataSet1.insertRow(false) ;
                    queryDataSet1.setBigDecimal("mablagh",qds_factn_other.getBigDecimal("mablagh"));
                    queryDataSet1.setBigDecimal("fi",qds_factn_other.getBigDecimal("fi"));
                    queryDataSet1.setBigDecimal("tedad",qds_factn_other.getBigDecimal("tedad"));
                    queryDataSet1.setString("saheb_nam",qds_factn_other.getString("saheb_nam")+"  ( X )");
                    queryDataSet1.setString("mohlat",qds_factn_other.getString("mohlat"));
                    queryDataSet1.setString("factdate",qds_factn_other.getString("factdate"));
                    queryDataSet1.setInt("factno",qds_factn_other.getInt("factno"));
                 }

            qds_factn_other.next();
           }
        }

           jdbTable1.setDataSet(queryDataSet1);
           // Sorting runs after all rows are inserted, so rows from both sources end up
           // interleaved by factdate.
           pub_var.sort_table(queryDataSet1,"factdate");

//****************dimention and view **********************************
      jdbTable1.getTableHeader().setFont(pub_var.times_plain20);
      jdbTable1.getTableHeader().setBackground(Color.gray.brighter());
      jdbTable1.setFont(pub_var.times_bold16);
      jdbTable1.setGridColor(Color.white.darker());
      jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan, 1));
      jdbTable1.setRowHeight(30);
      jdbTable1.setIntercellSpacing(new Dimension(3, 3));
      jdbTable1.setPopupMenuEnabled(false);
      jdbTable1.setColumnSortEnabled(true);
      jdbTable1.setForeground(Color.black);
      jdbTable1.setBackground(Color.white);
      jdbTable1.setEditable(false);

    // Column widths are fractions of the screen width; on a 1920-pixel screen they come to 320,
    // 240, 240, 384, 213, 213 and 192.
    int x=Toolkit.getDefaultToolkit().getScreenSize().width;
    int y=Toolkit.getDefaultToolkit().getScreenSize().height;

     col_mab=new TableColumn(0);
     col_mab.setHeaderValue("\u0645\u0628\u0644\u063a");
     col_mab.setPreferredWidth(x/6);
     col_fi=new TableColumn(1);
     col_fi.setHeaderValue("\u0641\u06cc");
     col_fi.setPreferredWidth(x/8);
     col_tedad=new TableColumn(2);
     col_tedad.setHeaderValue("\u062a\u0639\u062f\u0627\u062f");
     col_tedad.setPreferredWidth(x/8);
     col_saheb_nam=new TableColumn(3);
     col_saheb_nam.setHeaderValue("\u062e\u0631\u06cc\u062f\u0627\u0631");
     col_saheb_nam.setPreferredWidth(x/5);
     col_mohlat=new TableColumn(4);
     col_mohlat.setHeaderValue("\u0631\u0627\u0633 \u062a\u0633\u0648\u06cc\u0647");
     col_mohlat.setPreferredWidth(x/9);
     col_factdate=new TableColumn(5);
     col_factdate.setHeaderValue("\u062a\u0627\u0631\u06cc\u062e");
     col_factdate.setPreferredWidth(x/9);
     col_factno=new TableColumn(6);
     col_factno.setHeaderValue("\u0634\u0645\u0627\u0631\u0647");
     col_factno.setPreferredWidth(x/10);

      TableColumn[] myColumns = {col_mab, col_fi,col_tedad,col_saheb_nam,col_mohlat,col_factdate,col_factno};
      // Identity order, so the columns keep the dataset's field order from mablagh to factno.
      int[] myOrder =            {0     , 1,    2,         3,           4,          5,             6};

      jdbTable1.setCustomColumns(new CustomColumnsDescriptor(myOrder, myColumns));

      // Each renderer owns one JLabel that it reuses for every cell in its column.
      JLabel mab_lable = new JLabel( " "); col_mab.setCellRenderer(new MablaghRender(mab_lable));
      JLabel fi_lable = new JLabel( " "); col_fi.setCellRenderer(new MablaghRender(fi_lable));
      JLabel ted_lable = new JLabel( " "); col_tedad.setCellRenderer(new MablaghRender(ted_lable));
      JLabel nam_lable = new JLabel( " "); col_saheb_nam.setCellRenderer(new PersianRender(nam_lable));
      JLabel moh_lable = new JLabel( " "); col_mohlat.setCellRenderer(new AdadRender(moh_lable));
      JLabel date_lable = new JLabel( " "); col_factdate.setCellRenderer(new AdadRender(date_lable));
      JLabel fact_lable = new JLabel( " "); col_factno.setCellRenderer(new AdadRender(fact_lable));

 //---------------------------------------------------------------------------------------------
  jdbTable1.addKeyListener(
      new KeyAdapter()
      {
	public void keyPressed(KeyEvent e)
	{
             // When pub_var.takhfif_kh is blank, every key is rewritten to Escape, so any key
             // press closes the dialog.
             if (pub_var.takhfif_kh.trim().length()==0)
                    e.setKeyCode(KeyEvent.VK_ESCAPE);

           switch(e.getKeyCode())
              {
         case KeyEvent.VK_UP:
                 {
                        e.consume();
                        // At the first row, or with no rows, the key is only consumed and the
                        // cursor stays put.
                        if(queryDataSet1.getRow()==0 || queryDataSet1.rowCount()==0) e.consume();
                        else queryDataSet1.prior();
                  break;
                 }

               case KeyEvent.VK_DOWN:
                 {
                        e.consume();
                        // getRow is zero-based, so getRowCount()-1 is the last row; for example,
                        // with 5 rows the cursor stops at row 4.
                        if(queryDataSet1.getRow()==queryDataSet1.getRowCount()-1  || queryDataSet1.rowCount()==0)
                        e.consume();
                        else queryDataSet1.next();
                  break;
                 }
               case KeyEvent.VK_SPACE:
                 {

                  // Space, Enter, Delete, Insert and F10 are consumed so the table does nothing
                  // with them.
                  e.consume();
                  break;
                 }

               case KeyEvent.VK_ENTER:
                 {
                  e.consume();
                  break;
                 }

               case KeyEvent.VK_ESCAPE: { exit_proc(); break;}

            	 case KeyEvent.VK_HOME: {  e.consume();
                   // The row-count guard skips moving the cursor on an empty dataset.
                   if (queryDataSet1.getRowCount()>=1)   queryDataSet1.first();
                  break;
                 }

                  case KeyEvent.VK_END:   {  e.consume();
                   if (queryDataSet1.getRowCount()>=1)   queryDataSet1.last();
                  break;
                 }

                  case KeyEvent.VK_PAGE_UP:   {  e.consume();
                       // Moves the cursor by calling prior 17 times instead of jumping by an
                       // offset.
                       for(int j=1;j<=line_per_page;j++) queryDataSet1.prior();
                  break;
                 }

                  case KeyEvent.VK_PAGE_DOWN:   {  e.consume();
                       for(int j=1;j<=line_per_page;j++) queryDataSet1.next();
                  break;
                 }

                 case KeyEvent.VK_DELETE:   {  e.consume();
                 break;
                 }

                 case KeyEvent.VK_INSERT:  {  e.consume();

                     break;
                  }

                  case KeyEvent.VK_F8:  {  e.consume();
                          // Opens a modal print dialog from chap_mab_fi_ted_nam_tar_factno over
                          // the same dataset, so it sees the current sort and filter.
                          new chap_mab_fi_ted_nam_tar_factno(null,"",true,queryDataSet1,"\u0686\u0627\u067e \u0634\u0645\u0627\u0631\u0647 \u0641\u0627\u06a9\u062a\u0648\u0631\u0647\u0627  ");
                      break;
                  }

                  case KeyEvent.VK_F10:  {  e.consume();
                       break;
                  }

                 default: break;
              }		//end switch
        } //end keyPressed

        public void keyReleased(KeyEvent e)
        {
        } //end keyReleased

    }); //end KeyListener

   x=Toolkit.getDefaultToolkit().getScreenSize().width;
   y=Toolkit.getDefaultToolkit().getScreenSize().height;
   // Gives the top panel a height of one eighteenth of the screen height, for example 60 pixels on
   // a 1080-pixel screen.
   jPanel1.setLayout(new XYLayout(x,y/18));

   tableScrollPane1.getViewport().add(jdbTable1);
   tableScrollPane1.getViewport().setBackground(Color.blue.darker().darker());
   tableScrollPane1.setVerticalScrollBarPolicy( tableScrollPane1.VERTICAL_SCROLLBAR_ALWAYS);
   tableScrollPane1.setHorizontalScrollBarPolicy( tableScrollPane1.HORIZONTAL_SCROLLBAR_ALWAYS);
   jPanel1.setBackground(Color.LIGHT_GRAY);
   jPanel2.setBackground(Color.LIGHT_GRAY);
   jbl6.setFont(pub_var.adad23);
   jbl7.setFont(pub_var.adad23);
   jbl8.setFont(pub_var.farsi21);
   jbl6.setBorder(BorderFactory.createEtchedBorder( EtchedBorder.RAISED ));
   jbl7.setBorder(BorderFactory.createEtchedBorder( EtchedBorder.RAISED ));
   jbl8.setBorder(BorderFactory.createEtchedBorder( EtchedBorder.RAISED ));
   jbl6.setHorizontalAlignment(jbl6.RIGHT);
   jbl7.setHorizontalAlignment(jbl7.RIGHT);
   jbl8.setHorizontalAlignment(jbl8.RIGHT);

   x=Toolkit.getDefaultToolkit().getScreenSize().width;
   y=Toolkit.getDefaultToolkit().getScreenSize().height;
    // The footer is one thirteenth of the screen height plus 5, for example 1080/13+5 = 88 pixels.
    // The three fields sit at y/100+10, that is 20 pixels on a 1080 screen.
    jPanel2.setLayout(new XYLayout(x,(y/13)+5));
   jPanel2.add(jbl7,new XYConstraints(10,y/100+10,200,35));
   jPanel2.add(jbl6,new XYConstraints(250,y/100+10,220,35));
   jPanel2.add(jbl8,new XYConstraints(500,y/100+10,400,35));

   // Adding jPanel1 again to the same content pane moves it from WEST to NORTH, because a
   // component has only one place in its container.
   getContentPane().add(jPanel1, BorderLayout.NORTH);
   getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
   getContentPane().add(jPanel2, BorderLayout.SOUTH);

  jdbTable1.setOpaque(true);
   tableScrollPane1.setOpaque(true);
   jPanel1.setOpaque(true);
   jPanel2.setOpaque(true);

this.addWindowListener(
      new WindowAdapter()
      {
          public void windowClosing(WindowEvent e)
          {
            exit_proc();
          } //end windowClosing

          public void windowActivated(WindowEvent e)
          {
              jdbTable1.requestFocus(true);
              tableScrollPane1.repaint();
              // Selects the last recorded selected row at column 2, the tedad column; with extend
              // true, JTable extends the selection from its anchor to that cell.
              jdbTable1.changeSelection(rowno, 2, false, true);
          }
     });     //end windowListener

  // The ToolTipManager shared instance is application-wide, so this turns tooltips off everywhere,
  // not only in this dialog.
  ToolTipManager.sharedInstance().setEnabled(false);
//----------------------------------------------------------------

jdbTable1.getTableHeader().addMouseListener
         (
      new MouseAdapter()
      {
          public void mouseClicked(MouseEvent e)
          {
               // Applies the same column descriptor again after each header click, which restores
               // the custom headers, widths and renderers.
               jdbTable1.setCustomColumns(new CustomColumnsDescriptor(myOrder, myColumns));
          } //end mouseClicked
     } ) ;     //end mouseListener


  // Both calls walk queryDataSet1 and return the cursor to the row it started on, so their order
  // does not change the selection.
  set_tah_jam();
  String sx=get_ras();
  // sx is read as YYYY?MM?DD (chars 1-4, 6-7, 9-10) and shown as DD/MM/YYYY. An empty sx (no rows
  // or a parse error) leaves the label blank.
  if(sx.length()!=0) jbl8.setText("\u0631\u0627\u0633 \u0641\u0631\u0648\u0634\u00a0\u00a0=\u00a0\u00a0 "+pub_var.substr(sx,9,2)+"/"+pub_var.substr(sx,6,2)+"/"+pub_var.substr(sx,1,4)+"  \u0631\u0648\u0632\u0647"+pub_var.tole_bed );

    }
   
 //--------------------------------------------------------------
 static String substr(String in,int beg,int tol) {return in.substring(beg-1,beg+tol-1);}
 //--------------------------------------------------------------
 public void exit_proc()
   {  queryDataSet1.close();
      // Closing the dataset, clearing the content pane and disposing the dialog are all done here,
      // both for Escape and for the window close button.
      last_frm.getContentPane().removeAll();
      dispose();
      System.gc();
   }
 //-----------------------------------------------------------------------------------------
 public class PersianRender implements TableCellRenderer
  {
      /**
       * One label serves every cell in the column; the text and colours are reset on each call, so
       * no cell keeps another cell's state.
       */
      JLabel n_lable;
     public PersianRender(JLabel in_lable)
       {
            n_lable = in_lable;
            n_lable.setOpaque(true);
            n_lable.setFont(pub_var.times_plain18);
            n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            n_lable.setHorizontalAlignment(JLabel.RIGHT);
       }
    
   public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column)
   {
      // Right-to-left text gets a leading space as padding; a null value prints as blanks.
      if ((val!=null) &&  (val.toString() !=null) ) n_lable.setText(" "+val.toString()) ;
             else n_lable.setText("          ");

            if (isSelected)
            {
              n_lable.setForeground(Color.black);
              n_lable.setBackground(abi_brith);
              // Painting a selected cell has the side effect of recording its row for
              // windowActivated.
              rowno=row;

              if (hasFocus)
                 {
                   colno=column;
                   n_lable.setForeground(Color.black);
                   n_lable.setBackground(abi_brith);
                 }
            }

            else
            {
              n_lable.setForeground(Color.black);
              n_lable.setBackground(Color.white);
            }

          return n_lable;
   }
 }
 //--------------------------------------------------------------------------------------
   public class english_render implements TableCellRenderer
  {
    JLabel e_lable;

     public english_render(JLabel en_lable)
       {
            e_lable = en_lable;
            e_lable.setOpaque(true);
            // Left-aligned renderer with the farsi21 font; otherwise it has the same selection
            // colouring and rowno/colno tracking as the other renderers.
            e_lable.setFont(pub_var.farsi21);
            e_lable.setHorizontalAlignment(JLabel.LEFT);

       }

   public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column)
   {
      if ((val!=null) &&  (val.toString() !=null) ) e_lable.setText(val.toString()) ;
            else e_lable.setText("              ");

            if (isSelected)
            {
              e_lable.setForeground(Color.black);
              e_lable.setBackground(abi_brith);
              rowno=row;

              if (hasFocus)
                 {
                   colno=column;
                   e_lable.setForeground(Color.black);
                   e_lable.setBackground(abi_brith);
                 }
            }
            else
            {
              e_lable.setForeground(Color.black);
              e_lable.setBackground(Color.white);
            }
          return e_lable;
   }
 }
 //--------------------------------------------------------------------------------------
 public class MablaghRender implements TableCellRenderer
  {
     JLabel d_lable;

         public MablaghRender(JLabel in_lable)
         {
            d_lable = in_lable ;
            d_lable.setOpaque(true);
            d_lable.setFont(pub_var.adad25) ;
            d_lable.setHorizontalAlignment(JLabel.RIGHT);
         }

       public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column)
       {
           if ((val!=null) &&  (val.toString() !=null) ) d_lable.setText(val.toString()) ;
              else d_lable.setText("          ");
           // Non-blank values are reparsed as doubles and grouped by the default-locale
           // NumberFormat, so 1234567 shows as "1,234,567 " in an English locale. The blank
           // placeholder is skipped because its trimmed length is zero.
           if(d_lable.getText().toString().trim().length()!=0) d_lable.setText(nf.format(Double.valueOf(d_lable.getText()))+" ");
            if (isSelected)
               {
                 d_lable.setForeground(Color.black);
                 d_lable.setBackground(abi_brith);
                 rowno=row;
                 if (hasFocus)
                 {
                    colno=column;
                    d_lable.setForeground(Color.black);
                    d_lable.setBackground(abi_brith);
                }
           }
           else
                 {
                    d_lable.setForeground(Color.black);
                    d_lable.setBackground(Color.white);
                 }
          return d_lable;
   }
 }

   //-----------------------------------------------------------------------------------------
   public class AdadRender implements TableCellRenderer
  {
    JLabel a_lable;

     public AdadRender(JLabel in_lable)
        {
            a_lable = in_lable;
            a_lable.setOpaque(true);
            a_lable.setFont(pub_var.adad23);
            a_lable.setHorizontalAlignment(JLabel.CENTER);
      }
   public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column)
   {
      // Text passes through pub_var.remove_ashar before it is shown, and is centred by the
      // constructor's alignment.
      if ((val!=null) &&  (val.toString() !=null) ) a_lable.setText(pub_var.remove_ashar(val.toString())) ;
           else a_lable.setText("          ");

             if (isSelected)
             {
               a_lable.setForeground(Color.black);
               a_lable.setBackground(abi_brith);
               rowno=row;
               if (hasFocus)
               {
                   colno=column;
                   a_lable.setForeground(Color.black);
                   a_lable.setBackground(abi_brith);
              }
        }
    	else
    {
              a_lable.setForeground(Color.black);
              a_lable.setBackground(Color.white);
    }
  return a_lable;
    }
   }
 //------------------------------------------------------------------------------------------

public  void set_tah_jam()
{

               BigDecimal v_ted=BigDecimal.ZERO;
               BigDecimal v_mab=BigDecimal.ZERO;
               // With no rows, both footer fields keep their initial blank text.
               if(queryDataSet1.getRowCount()!=0)
               {
                    // The current row is saved so the summing walk can put the cursor back
                    // afterwards.
                    int r=queryDataSet1.row();
                    queryDataSet1.first();
                  while(queryDataSet1.inBounds())
                  {

               // Rows with a null tedad are left out of the quantity total; every row's mablagh is
               // added.
               if(queryDataSet1.getBigDecimal("tedad")!=null && queryDataSet1.getBigDecimal("tedad").toString().length()!=0) v_ted=v_ted.add(queryDataSet1.getBigDecimal("tedad")) ;
               v_mab=v_mab.add(queryDataSet1.getBigDecimal("mablagh")) ;
                   queryDataSet1.next();
                  }
   
          // jbl7 shows the amount total and jbl6 the quantity total, both grouped by nf.
          jbl7.setText(nf.format(v_mab));
          jbl6.setText(nf.format(v_ted));
          jdbTable1.requestFocus(true);

          queryDataSet1.goToRow(r);

          jdbTable1.repaint();

               }

}
//--------------------------------------------------------------------------------------
private String get_ras()
{
   String javab="";
   BigDecimal tmab=BigDecimal.ZERO;
   // Like queryDataSet1, ras_query is opened on a factno/radif=-1 query only for its column
   // layout. setRowId marks radif as the row key.
   pub_var.query(ras_query,"select  radif, sodor, sarresid, mablagh, roz, datef  from ras  where radif=-1 ");
   
   ras_query.open();
   ras_query.setRowId("radif", true);

   try
   {
   int curr_row=queryDataSet1.getRow();
   if(queryDataSet1.getRowCount()!=0)
    {
      queryDataSet1.first();
      while(queryDataSet1.inBounds())
      {
       ras_query.insertRow(false);
       // sodor and sarresid both start as the row's factdate; Eval_Ras later overwrites every
       // sodor with the earliest date.
       ras_query.setInt("radif",queryDataSet1.getInt("factno"));
       ras_query.setBigDecimal("mablagh",queryDataSet1.getBigDecimal("mablagh"));
       ras_query.setString("sodor",queryDataSet1.getString("factdate"));
       ras_query.setString("sarresid",queryDataSet1.getString("factdate"));
       tmab=tmab.add(ras_query.getBigDecimal("mablagh"));
       queryDataSet1.next();
      }
      // The cursor is restored only when rows existed. An exception in this copy is only reported,
      // and Eval_Ras still runs on whatever rows were inserted.
      queryDataSet1.goToRow(curr_row);
    }
   }
   catch(Exception ex) {JOptionPane.showMessageDialog(null,ex.getMessage());}

    javab=Eval_Ras();

   // After cancel and close, nothing built here outlives the call; only the returned string leaves
   // it.
   ras_query.cancel();
   ras_query.close();
 return javab;
}

private String Eval_Ras()
{
    String rass="";
    tole  tol_tol=new tole(0,0,0,0,0,0);
    String lowest_rcvd="";
    try
    {
    // With no rows the result stays the empty string, and pub_var.tole_bed is left as it was.
    if(ras_query.rowCount()!=0)
    {
    // choose lowest Rcvdt
    ras_query.first(); lowest_rcvd=ras_query.getString("sodor");
     // DataSet.next returns false at the last row, so this loop covers rows 2..n; row 1 is read
     // just before it.
     while(ras_query.next())
        {
          // Date strings are compared as text. That matches calendar order only for fixed-width
          // zero-padded dates, for example "1402/01/15" sorts before "1402/03/02".
          if(ras_query.getString("sodor").trim().compareToIgnoreCase(lowest_rcvd.trim())<0)
          lowest_rcvd=ras_query.getString("sodor");
        }
       ras_query.first();
       // Every row's sodor is set to the earliest date, so roz is measured from one common start.
       ras_query.setString("sodor",lowest_rcvd);
       while(ras_query.next())  ras_query.setString("sodor",lowest_rcvd);
    // evaluate roze ekhtelaf
        ras_query.first();
        String t_rcvd=ras_query.getString("sodor");
        String t_wrtd=ras_query.getString("sarresid");
       // Dates are split at 1-based positions 1-4, 6-7 and 9-10; "1402/05/09" gives 1402, 5 and 9.
       // Any other shape throws NumberFormatException, which is caught below.
       int ss1=Integer.valueOf(pub_var.substr(t_rcvd,1,4));
         int mm1=Integer.valueOf(pub_var.substr(t_rcvd,6,2));
         int rr1=Integer.valueOf(pub_var.substr(t_rcvd,9,2));
         int ss2=Integer.valueOf(pub_var.substr(t_wrtd,1,4));
         int mm2=Integer.valueOf(pub_var.substr(t_wrtd,6,2));
         int rr2=Integer.valueOf(pub_var.substr(t_wrtd,9,2));

         // roz holds the value tole_shamsi returns for the common start date and this row's
         // sarresid date; the loop after this repeats it for every other row.
         ras_query.setInt("roz",tol_tol.tole_shamsi(ss1,mm1,rr1,ss2,mm2,rr2));
        while(ras_query.next())
        {
         t_rcvd=ras_query.getString("sodor");
         t_wrtd=ras_query.getString("sarresid");
         ss1=Integer.valueOf(pub_var.substr(t_rcvd,1,4));
         mm1=Integer.valueOf(pub_var.substr(t_rcvd,6,2));
         rr1=Integer.valueOf(pub_var.substr(t_rcvd,9,2));
         ss2=Integer.valueOf(pub_var.substr(t_wrtd,1,4));
         mm2=Integer.valueOf(pub_var.substr(t_wrtd,6,2));
         rr2=Integer.valueOf(pub_var.substr(t_wrtd,9,2));
         ras_query.setInt("roz",tol_tol.tole_shamsi(ss1,mm1,rr1,ss2,mm2,rr2));
        }
   // evaluate tole kol;
         BigDecimal t_mab;
         BigDecimal vazn;
         t_mab=new BigDecimal(0);
         vazn=new BigDecimal(0);

               // t_mab sums the amounts and vazn sums amount times roz. For example, amounts 100
               // and 300 with roz 10 and 30 give t_mab = 400 and vazn = 100*10 + 300*30 = 10000.
               ras_query.first();
                t_mab=t_mab.add(ras_query.getBigDecimal("mablagh"));
                vazn=vazn.add(ras_query.getBigDecimal("mablagh").multiply(BigDecimal.valueOf(ras_query.getInt("roz"))));
        while(ras_query.next())
        {
        t_mab=t_mab.add(ras_query.getBigDecimal("mablagh"));
        vazn=vazn.add(ras_query.getBigDecimal("mablagh").multiply(BigDecimal.valueOf(ras_query.getInt("roz"))));
        }
    // The quotient is rounded half up to 2 places; the cast then truncates. With the numbers
    // above, 10000 / 400 = 25 days. A zero total amount throws ArithmeticException, which the
    // NumberFormatException catch does not handle.
    int tole_kol=(int) (vazn.divide(t_mab,2, RoundingMode.HALF_UP)).doubleValue();
    ss1=Integer.valueOf(pub_var.substr(lowest_rcvd,1,4));
    mm1=Integer.valueOf(pub_var.substr(lowest_rcvd,6,2));
    rr1=Integer.valueOf(pub_var.substr(lowest_rcvd,9,2));
    // The weighted day count (25 in the example) is passed to add_shamsi along with the earliest
    // date's year, month and day, and the returned string becomes the result.
    String rase=tol_tol.add_shamsi(ss1,mm1,rr1,tole_kol);
     // The count is shared through pub_var so jbInit can print it after the date in the footer.
     pub_var.tole_bed=tole_kol;
      rass=rase;
    }
   }
   catch(NumberFormatException ex) {JOptionPane.showMessageDialog(null,"\u0628\u0631\u0648\u0632 \u0627\u0634\u06a9\u0627\u0644 \u062f\u0631 \u0645\u062d\u0627\u0633\u0628\u0647 \u0631\u0627\u0633");}
   tol_tol=null;
   // Leaves ras_query on its first row before get_ras cancels and closes it.
   ras_query.first();
  return rass;
}

}//end class main
