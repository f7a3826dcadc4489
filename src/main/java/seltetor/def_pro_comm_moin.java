/*
 * Shows the moin-level accounts under the proforma kol (hesab rows with moin<>0 and taf=0) in a
 * keyboard-driven modal table, and on close copies them to the commercial kol. Insert and plain
 * Enter open def_pro_comm_moin_new_upd on the same queryDataSet1 in mode 1 or 2. Enter with a
 * modifier opens def_pro_comm_taf for the current moin. Delete removes a row only when is_in_sanad
 * finds no accounting document using it. Insert, plain Enter and Delete set pub_var.new_upd_del to
 * 1; when it is nonzero, exit_proc saves the edits, deletes every row under the commercial kol and
 * inserts a copy of each proforma row.
 */
package seltetor;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

public class  def_pro_comm_moin extends JDialog {

  /**
   * col_count is the column index passed to changeSelection when the selection is restored; rec_no
   * holds the dataset row saved before a child dialog opens or a row is deleted, and
   * windowActivated returns the selection to it.
   */
  int col_count=4; int rec_no=0;
  NumberFormat nf = NumberFormat.getInstance();
  BorderLayout borderLayout1 = new BorderLayout();
  JDialog last_frm = this;
  JPanel jPanel1 = new JPanel();
  TableScrollPane tableScrollPane1 = new TableScrollPane();
  JPanel jPanel2 = new JPanel();

  JdbTable jdbTable1 = new JdbTable();

  QueryDataSet queryDataSet1 = new QueryDataSet();
  /**
   * rowno and colno are written by the renderers while painting: the row of the last selected cell
   * drawn and the column of the last focused one.
   */
  int rowno =0;
  int colno =0;
  /**
   * Number of prior() or next() calls that Page Up and Page Down make.
   */
  int line_per_page=15;
  /**
   * Kol codes parsed in jbInit; tkol_proforma filters the table and is the source of the copy,
   * tkol_commer is the kol that exit_proc clears and refills.
   */
  int tkol_proforma=0,tkol_commer=0;

  TableColumn col_vahed , col_mojodi, col_name ,col_code ;
  /**
   * abi is the background of unselected cells and abi_brith of selected ones; the focused cell
   * turns orange instead.
   */
  Color abi=new Color(0,0,160), abi_brith=new Color(205,205,255);

  /**
   * Any exception from jbInit, such as a non-numeric kol code, is shown in a message box, and the
   * dialog is still constructed.
   */
  public def_pro_comm_moin(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      pack();
    }
    catch(Exception ex) {
      JOptionPane.showMessageDialog(null,ex.getMessage());
    }
   }


    private void jbInit() throws Exception {
    // Clears the change flag so that exit_proc saves and rebuilds the commercial accounts only
    // when a later add, edit or delete sets it.
    pub_var.new_upd_del=0;
    this.getContentPane().add(jPanel1, java.awt.BorderLayout.WEST);

    this.setCursor(pub_var.hand_cursor);

    // chek_definition has already shown its own message; exit_proc(-1) with the flag still 0 skips
    // the save and disposes the dialog.
    if (!chek_definition())
      this.exit_proc(-1);

 // بدنه

    tkol_commer=Integer.valueOf(pub_var.substr(pub_var.commer,1,4).trim());
    // Integer.valueOf throws NumberFormatException when the trimmed four-character piece is not
    // numeric, and the constructor's catch reports it.
    tkol_proforma=Integer.valueOf(pub_var.substr(pub_var.proforma,1,4).trim());

    // The column order matters: positions 0 to 3 (vahed, mojodi, name, moin) are the visible
    // custom columns, and positions 4 to 15 are hidden.
    pub_var.query(queryDataSet1,
                  "select vahed ,mojodi ,name ,moin ,kol ,taf ,kharid ,forosh ,adr ,tel ,sod_zian ,goroh ,mab_bes ,mab_bed ,mand_bes ,mand_bed from hesab "+
                  " where kol="+tkol_proforma+" and moin<>0 and taf=0 order by moin");
    queryDataSet1.open();
    // kol, moin and taf are the row id for this dataset, so they identify a row when changes are
    // saved.
    queryDataSet1.setRowId("kol",true);
    queryDataSet1.setRowId("moin",true);
    queryDataSet1.setRowId("taf",true);
    jdbTable1.setDataSet(queryDataSet1);

    jdbTable1.getTableHeader().setFont(pub_var.times_plain20);
    jdbTable1.getTableHeader().setBackground(Color.gray.brighter());
    jdbTable1.setFont(pub_var.times_bold16);
    jdbTable1.setGridColor(Color.white.darker());
     jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan, 1));
    jdbTable1.setRowHeight(30);
    jdbTable1.setIntercellSpacing(new Dimension(3, 3));
    jdbTable1.setPopupMenuEnabled(false);
    jdbTable1.setColumnSortEnabled(true);
    jdbTable1.setForeground(Color.white);
    jdbTable1.setBackground(abi);



    int x=Toolkit.getDefaultToolkit().getScreenSize().width;
    int y=Toolkit.getDefaultToolkit().getScreenSize().height;

     // Each TableColumn index is a position in the select list, so the four columns show vahed,
     // mojodi, name and moin in that order.
     col_vahed=new TableColumn(0);
     col_vahed.setHeaderValue("واحد");
     col_vahed.setPreferredWidth(70);
     col_mojodi=new TableColumn(1);
     col_mojodi.setHeaderValue("موجودی");
     col_mojodi.setPreferredWidth(130);
     col_name=new TableColumn(2);
     col_name.setHeaderValue("نام کالا    (معین) ");
      col_name.setPreferredWidth(390);
     col_code=new TableColumn(3);
        col_code.setHeaderValue("کد   (معین) ");
        col_code.setPreferredWidth(100);
     jdbTable1.setCustomColumns(new CustomColumnsDescriptor(
         new int[]{0,1,2,3},
         new TableColumn[]{
         col_vahed,
         col_mojodi,
         col_name,
         col_code }));

      // Hides the twelve remaining select columns, kol through mand_bed, which stay in the dataset
      // for editing and for the copy in exit_proc.
      jdbTable1.setHiddenColumns(new int[] {4,5,6,7,8,9,10,11,12,13,14,15});


      JLabel vahed_lable = new JLabel(" ");
      col_vahed.setCellRenderer(new PersianRender(vahed_lable));

      JLabel mojodi_lable = new JLabel(" ");
      col_mojodi.setCellRenderer(new AdadRender(mojodi_lable));

     JLabel nam_lable = new JLabel(" ");
     col_name.setCellRenderer(new PersianRender(nam_lable));

    JLabel code_lable = new JLabel(" ");
    col_code.setCellRenderer(new AdadRender(code_lable));


    // After the typing keys are swallowed, Escape, Insert, Enter and the navigation keys are
    // handled here against queryDataSet1.
    jdbTable1.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        // typing keys are swallowed so the table cannot be edited in place
        if (((e.getKeyCode() >= e.VK_0) && (e.getKeyCode() <= e.VK_9)) || ((e.getKeyCode() >= e.VK_NUMPAD0) && (e.getKeyCode() <=e.VK_NUMPAD9)) ||
            ((e.getKeyCode() >= e.VK_A) && (e.getKeyCode() <= e.VK_Z)) ||
            ((e.getKeyCode() >= e.VK_F1) && (e.getKeyCode() <= e.VK_F12)) || (e.getKeyCode()==e.VK_ENTER) || (e.getKeyCode()==e.VK_BACK_QUOTE) || (e.getKeyCode()==e.VK_MINUS) ||
             (e.getKeyCode()==e.VK_EQUALS) || (e.getKeyCode()==e.VK_SLASH) || (e.getKeyCode()==e.VK_CLOSE_BRACKET) || (e.getKeyCode()==e.VK_OPEN_BRACKET) ||
             (e.getKeyCode()==e.VK_QUOTE) || (e.getKeyCode()==e.VK_SEMICOLON) || (e.getKeyCode()==e.VK_COMMA) || (e.getKeyCode()==e.VK_PERIOD) ||
             (e.getKeyCode()== e.VK_BACK_SLASH) || (e.getKeyCode()==e.VK_BACK_SPACE) ||(e.getKeyCode()==e.VK_NUM_LOCK) || (e.getKeyCode()==e.VK_DIVIDE) ||
             (e.getKeyCode()==e.VK_MULTIPLY) || (e.getKeyCode()==e.VK_SUBTRACT) || (e.getKeyCode()==e.VK_ADD) || (e.getKeyCode()==e.VK_DECIMAL) ||
             (e.getKeyCode()==e.VK_DELETE) || (e.getKeyCode()==e.VK_SCROLL_LOCK) || ( e.getKeyCode()==e.VK_PAUSE) || (e.getKeyCode()==e.VK_DELETE)
             ) e.consume();

          // Escape passes 1, so exit_proc also prints the change flag before saving.
          if ( e.getKeyCode()==e.VK_ESCAPE) {
            exit_proc(1);
          }
          else if ( e.getKeyCode()==e.VK_INSERT)
          {
            e.consume();
            new_art(e);      }
          else if (e.getKeyCode()==e.VK_ENTER)
           {
             e.consume();
            // Enter with any modifier held (for example Shift or Ctrl) opens the taf definitions
            // of the current moin; plain Enter edits the current row, but only when the dataset
            // has rows.
            if (e.getModifiersEx() !=0  )
            {
              rec_no=queryDataSet1.getRow();
               JDialog hes1= new def_pro_comm_taf (null,"                                                                                <<<<<            تعریف سرفصلهای تفصیلی            >>>>>",true,tkol_proforma, queryDataSet1.getInt("moin"));
               hes1.setSize(new Dimension(770,650));
               // Centers the 770-wide dialog horizontally, e.g. (1024-770)/2 = 127 on a
               // 1024-pixel-wide screen, and places it 10 pixels from the top.
               int x=(pub_var.Scr_Size.width-770)/2;
               hes1.setLocation (x,10);
               hes1.setVisible (true );
               // Runs once setVisible returns; focus and selection then go back to the row saved
               // in rec_no.
               hes1.dispose();
               hes1=null;
               jdbTable1.requestFocus(true);
               jdbTable1.changeSelection(rec_no,col_count,false,true);
               tableScrollPane1.repaint();
            }
            else
             if (queryDataSet1.rowCount()!=0)
                    tagir_art(e);
            }
          else if (e.getKeyCode()==e.VK_DOWN )
          {
          // getRow is zero-based, so the last row is rowCount-1; Down is swallowed there and on an
          // empty dataset, so the cursor stays in place.
          if ( queryDataSet1.getRow()==queryDataSet1.getRowCount()-1 || queryDataSet1.rowCount()==0 )
                e.consume(); }
          else if (e.getKeyCode()==e.VK_DELETE )
          {
            e.consume();
            del_art(e);
          }
          else if (e.getKeyCode()==e.VK_PAGE_UP )
          {
            e.consume();
            // Page Up steps the dataset back line_per_page rows, one prior() call at a time.
            for (int j=1; j<=line_per_page; j++)
            queryDataSet1.prior();
          }
          else if (e.getKeyCode()==e.VK_PAGE_DOWN )
          {
             e.consume();
            for (int j=1; j<=line_per_page; j++)
            queryDataSet1.next();
          }
           else if (e.getKeyCode()==e.VK_HOME )
            {
                  e.consume();
            // Home and End move only when there is at least one row.
            if (queryDataSet1.getRowCount()>=1) queryDataSet1.first();
            }
            else if (e.getKeyCode()==e.VK_END )
            {
                   e.consume();
              if (queryDataSet1.getRowCount()>=1) queryDataSet1.last();
            }

        }
        public void keyReleased(KeyEvent e) {
        }
      });


    x=Toolkit.getDefaultToolkit().getScreenSize().width;
    y=Toolkit.getDefaultToolkit().getScreenSize().height;

    // The top panel is as wide as the screen and one eighteenth of its height, e.g. 768/18 = 42
    // pixels.
    jPanel1.setLayout(new XYLayout(x,y/18));

    tableScrollPane1.getViewport().add(jdbTable1);
    tableScrollPane1.getViewport().setBackground(Color.blue.darker().darker());
   tableScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
   tableScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

    jPanel1.setBackground(Color.LIGHT_GRAY);
    jPanel2.setBackground(Color.LIGHT_GRAY); 
    JLabel jbl0 = new JLabel("تغییر Sort ستون = کلیک روی ستون  ");
    JLabel jbl1 = new JLabel(" Ins = اضافه");
    JLabel jbl3 = new JLabel(" Enter = تغییر ");
    JLabel jbl6 = new JLabel(" Del = حذف ");

   jbl0.setFont(pub_var.times_bold16);
   jbl1.setFont(pub_var.times_bold16);
   jbl3.setFont(pub_var.times_bold16);
   jbl6.setFont(pub_var.times_bold16);


    jbl0.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    jbl1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    jbl3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    jbl6.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

    x=Toolkit.getDefaultToolkit().getScreenSize().width;
    y=Toolkit.getDefaultToolkit().getScreenSize().height;
    // The bottom legend panel is one thirteenth of the screen height, e.g. 768/13 = 59 pixels; its
    // labels sit at y/100+10 = 17 on that screen.
    jPanel2.setLayout(new XYLayout(x,y/13));

    // Labels are placed at fixed x offsets with fixed widths; a height of -1 lets XYLayout use
    // each label's preferred height.
    jPanel2.add(jbl1,  new XYConstraints(15, y/100+10, 90, -1));
    jPanel2.add(jbl3,  new XYConstraints(120, y/100+10, 100, -1));
    jPanel2.add(jbl6,  new XYConstraints(235, y/100+10, 90, -1));
    jPanel2.add(jbl0,  new XYConstraints(342, y/100+10, 230, -1));

   
    this.getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);
    this.getContentPane().add(tableScrollPane1, java.awt.BorderLayout.CENTER);
    this.getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);


    jdbTable1.setOpaque(true);
    tableScrollPane1.setOpaque(true);
    jPanel1.setOpaque(true);
    jPanel2.setOpaque(true);


    // Closing the window saves through exit_proc(-1); each activation, including the return from a
    // child dialog, refocuses the table and reselects row rec_no.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { exit_proc(-1); }
   public void windowActivated(WindowEvent e) {
            jdbTable1.requestFocus(true);
            jdbTable1.changeSelection(rec_no,col_count,false,true);
            tableScrollPane1.repaint();
         }

      });

  // ToolTipManager.sharedInstance is shared by the whole application, so this turns tooltips off
  // everywhere, not only in this dialog.
  ToolTipManager.sharedInstance().setEnabled(false);


    // sorting by header click rebuilds the column set, so the custom columns are restored
    jdbTable1.getTableHeader().addMouseListener(new MouseAdapter() {
       public void mouseClicked(MouseEvent e){
       jdbTable1.setCustomColumns(new CustomColumnsDescriptor(
            new int[]{0,1,2,3},
            new TableColumn[]{
             col_vahed ,
             col_mojodi,
             col_name,
         col_code}));
          // After a re-sort the selection moves to the first row.
          jdbTable1.changeSelection(0,col_count,false,true);
       }
    });
    }

    /**
     * beg is 1-based and tol is a length: substr("ABCDEF",2,3) calls substring(1,4) and returns
     * "BCD"; a string shorter than beg+tol-1 throws StringIndexOutOfBoundsException.
     */
    static String substr(String in , int beg , int tol)
   {return in.substring(beg-1,beg+tol-1);  }

  /**
   * Saves the current row and sets the change flag, then opens the editor in mode 1 on the shared
   * dataset, so a new row lands in queryDataSet1 and reaches the database only through exit_proc's
   * saveChanges.
   */
  protected void new_art(KeyEvent e) {
    rec_no=queryDataSet1.getRow();
    pub_var.new_upd_del=1;

    JDialog jd = new  def_pro_comm_moin_new_upd(null,"جدید",true, queryDataSet1 ,tkol_proforma,1);
    jd.setSize(460,350);
    // The 460x350 editor is centered horizontally, e.g. (1024-460)/2 = 282, and its top sits at
    // one third of the screen height.
    int x=(Toolkit.getDefaultToolkit().getScreenSize().width-460)/2;
    int y=Toolkit.getDefaultToolkit().getScreenSize().height;
    jd.setLocation(x,y/3);
    jd.setVisible(true);
    tableScrollPane1.repaint();

    jd=null;

  }

  /**
   * Same as new_art but passes mode 2, so the editor works on the current row of queryDataSet1.
   */
  protected void tagir_art(KeyEvent e) {
        rec_no=queryDataSet1.getRow();
        pub_var.new_upd_del=1;

        JDialog jd = new  def_pro_comm_moin_new_upd(null,"جدید",true, queryDataSet1 ,tkol_proforma,2);
        jd.setSize(460,350);
        int x=(Toolkit.getDefaultToolkit().getScreenSize().width-460)/2;
        int y=Toolkit.getDefaultToolkit().getScreenSize().height;
        jd.setLocation(x,y/3);
        jd.setVisible(true);
        tableScrollPane1.repaint();

        jd=null;

  }

   /**
    * Deletes the current moin only when no row in asnad refers to its kol and moin; otherwise it
    * shows a message and leaves the data unchanged.
    */
   protected void del_art(KeyEvent e) {
       int row =0;
       row=queryDataSet1.row();
       rec_no=queryDataSet1.getRow();
       if  (!is_in_sanad(queryDataSet1.getInt("kol") ,queryDataSet1.getInt("moin") )  )
       {
         // The row is removed only from the dataset; exit_proc writes the deletion to the database
         // through saveChanges. The selection then follows the dataset's new current row.
         jdbTable1.changeSelection(queryDataSet1.row(),0,true,true);
         queryDataSet1.deleteRow();
         pub_var.new_upd_del=1;
         row=queryDataSet1.row();
         jdbTable1.changeSelection(queryDataSet1.row(),col_count,false,true);

       }
       else
        {
        JOptionPane.showMessageDialog(null,"ابتدا این کد را از سندهای حسابداری مربوطه حذف نموده , سپس اقدام به این عمل نمائید");
        }
   tableScrollPane1.repaint();
   }


 /**
  * kodom is 1 from Escape, which also prints the flag, and -1 from window closing or a failed
  * definition check; the save and rebuild depend only on pub_var.new_upd_del.
  */
 public void exit_proc(int kodom)
 {
   if (kodom==1) System.out.println(pub_var.new_upd_del);

   // after changes, the commercial accounts are rebuilt as a copy of the proforma accounts
   if (pub_var.new_upd_del!=0)
   try{
         // Edits to the proforma rows are saved and committed on their own first, so they remain
         // committed even if the copy below fails and is rolled back.
         queryDataSet1.saveChanges();
         pub_var.database_data.commit();
       queryDataSet1.close();

      // Every row under the commercial kol is removed before the copy, on the datasets' connection
      // with auto-commit off, so the removal is committed only together with the copy and the catch
      // rolls it back if the copy fails.
      pub_var.database_data.setAutoCommit(false);
      pub_var.database_data.getJdbcConnection().createStatement().execute("delete from hesab where kol="+tkol_commer);

     // Reads every row under the proforma kol with no moin or taf filter, so taf rows defined
     // through def_pro_comm_taf are copied as well.
     pub_var.query(queryDataSet1,"select * from hesab where kol="+tkol_proforma);
      queryDataSet1.open();

      QueryDataSet qds_new =new QueryDataSet();
      // The kol = -1 query opens hesab's column structure as the target that the copied rows are
      // inserted into.
      pub_var.query(qds_new,"select * from hesab where  kol = -1");
      qds_new.open();


   for( queryDataSet1.first() ; queryDataSet1.inBounds() ; queryDataSet1.next())
   {
     qds_new.insertRow(false);
     System.out.println(tkol_commer+"-"+queryDataSet1.getInt("moin")+"-"+queryDataSet1.getInt("taf"));
     qds_new.setString("name",queryDataSet1.getString("name"));
     // Only kol changes; moin, taf and the other fields are carried over, e.g. proforma kol 1000,
     // moin 5, taf 0 becomes commercial kol 2000, moin 5, taf 0.
     qds_new.setInt("kol",tkol_commer);
     qds_new.setInt("moin",queryDataSet1.getInt("moin"));
     qds_new.setInt("taf",queryDataSet1.getInt("taf"));
     qds_new.setFloat("mojodi",queryDataSet1.getFloat("mojodi"));
     qds_new.setString("vahed",queryDataSet1.getString("vahed"));
     qds_new.setFloat("kharid",queryDataSet1.getFloat("kharid"));
     qds_new.setFloat("forosh",queryDataSet1.getFloat("forosh"));
     qds_new.setString("adr",queryDataSet1.getString("adr"));
     qds_new.setString("tel",queryDataSet1.getString("tel"));
     qds_new.setString("sod_zian",queryDataSet1.getString("sod_zian"));
     qds_new.setInt("goroh",queryDataSet1.getInt("goroh"));
     qds_new.setBigDecimal("mab_bes",queryDataSet1.getBigDecimal("mab_bes"));
     qds_new.setBigDecimal("mab_bed",queryDataSet1.getBigDecimal("mab_bed"));
     qds_new.setBigDecimal("mand_bes",queryDataSet1.getBigDecimal("mand_bes"));
     qds_new.setBigDecimal("mand_bed",queryDataSet1.getBigDecimal("mand_bed"));
   }
   // Saving and committing here makes the earlier delete and these inserts a single transaction.
   qds_new.saveChanges();
   pub_var.database_data.commit();
   qds_new.close();

     queryDataSet1.close();
   }
    catch (Exception ex)
  {
    // Undoes the uncommitted delete and any saved inserts; an error from the rollback itself is
    // ignored so the original message is still shown.
    try { pub_var.database_data.getJdbcConnection().rollback(); } catch (Exception ex2) { }
    JOptionPane.showMessageDialog(null,ex.getMessage());
  queryDataSet1.close();}
  finally { pub_var.database_data.setAutoCommit(true); }

  // Runs whether or not the save succeeded: the content is cleared and the dialog disposed.
  last_frm.getContentPane().removeAll();
     this.dispose();
      System.gc();
 }

   /**
    * One JLabel is reused for every cell of its column and refilled on each call, right-to-left
    * and right-aligned with a leading space; null shows as blank spaces.
    */
   public class PersianRender implements TableCellRenderer
   {
       JLabel n_lable;
       public PersianRender(JLabel in_lable)
       {
         n_lable = in_lable;
         n_lable.setOpaque(true);
         n_lable.setFont(pub_var.times_plain18);
         n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
         n_lable.setHorizontalAlignment(SwingConstants.RIGHT);
       }
       public Component getTableCellRendererComponent(JTable table, Object val,
                                                     boolean isSelected, boolean hasFocus,
                                                     int row, int column)
       {
          if (val!=null && val.toString()!=null)
           n_lable.setText(" "+val.toString());   else
          n_lable.setText("          ");
          // White on abi when unselected, black on abi_brith when selected, and black on orange
          // for the focused cell.
          if (isSelected)
          {  n_lable.setForeground(Color.black);
           n_lable.setBackground(abi_brith);
     rowno=row;
              if (hasFocus)
       { colno=column;
       n_lable.setForeground(Color.black);
         n_lable.setBackground(Color.orange);
       }
          }
          else
          {
            n_lable.setForeground(Color.white);
           n_lable.setBackground(abi);
          }

          return n_lable;
       }
   };


 /**
  * Same coloring as PersianRender, but the text is centered in pub_var.farsi21 with no leading
  * space.
  */
 public class english_render implements TableCellRenderer{
        JLabel e_lable;
        public english_render(JLabel en_lable)
        {
          e_lable = en_lable;
          e_lable.setOpaque(true);
          e_lable.setFont(pub_var.farsi21);
          e_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }
        public Component getTableCellRendererComponent(JTable table, Object val,
                                                      boolean isSelected, boolean hasFocus,
                                                      int row, int column)
        {
           if (val!=null && val.toString()!=null )
            e_lable.setText(val.toString());   else
            e_lable.setText("              ");

          if (isSelected)
            {     e_lable.setForeground(Color.black);
              e_lable.setBackground(abi_brith);
     rowno=row;
              if (hasFocus)
    { colno=column;
    e_lable.setForeground(Color.black);
      e_lable.setBackground(Color.orange);
    }
            }
            else
            {
              e_lable.setForeground(Color.white);
        e_lable.setBackground(abi);
        }
            return e_lable;
        }
    };

 /**
  * Formats the cell text as a number with the default locale's NumberFormat, e.g. "1234567.5"
  * becomes "1,234,567.5 " in an English locale; text that Double.valueOf cannot parse throws while
  * painting.
  */
 public class MablaghRender implements TableCellRenderer
   {
       JLabel d_lable;
       public MablaghRender(JLabel in_lable)
       {
         d_lable = in_lable;
         d_lable.setOpaque(true);
         d_lable.setFont(pub_var.adad25  );
         d_lable.setHorizontalAlignment(SwingConstants.RIGHT);

       }

       public Component getTableCellRendererComponent(JTable table, Object val,
                                                     boolean isSelected, boolean hasFocus,
                                                     int row, int column)
       {
          if (val!=null && val.toString()!=null )
           d_lable.setText(val.toString());   else
          d_lable.setText("          ");

          // A null value has already become spaces, so the trim check skips formatting for empty
          // cells.
          if ( d_lable.getText().toString().trim().length()!=0)
          {
        d_lable.setText(nf.format(Double.valueOf(d_lable.getText())) + " ");

          }
          if (isSelected)
          {
        d_lable.setForeground(Color.black);
           d_lable.setBackground(abi_brith);
     rowno=row;
              if (hasFocus)
       { colno=column;
       d_lable.setForeground(Color.black);
         d_lable.setBackground(Color.orange);
       }
          }
          else
          {
            d_lable.setForeground(Color.white);
        d_lable.setBackground(abi);
          }

          return d_lable;
       }
   };

  /**
   * Passes the cell text through pub_var.remove_ashar and centers it; coloring is the same as in
   * the other renderers.
   */
  public class AdadRender implements TableCellRenderer{
       JLabel a_lable;
       public AdadRender(JLabel in_lable)
       {
         a_lable = in_lable;
         a_lable.setOpaque(true);

         a_lable.setFont(pub_var.adad23);
         a_lable.setHorizontalAlignment(SwingConstants.CENTER);

       }

       public Component getTableCellRendererComponent(JTable table, Object val,
                                                     boolean isSelected, boolean hasFocus,
                                                     int row, int column)
       {
          if (val!=null && val.toString()!=null )
           a_lable.setText( pub_var.remove_ashar(val.toString()));   else
          a_lable.setText("          ");


          if (isSelected)
          {
        a_lable.setForeground(Color.black);
        a_lable.setBackground(abi_brith);
     rowno=row;
              if (hasFocus)
       { colno=column;
       a_lable.setForeground(Color.black);
         a_lable.setBackground(Color.orange);
       }
          }
          else
          {
            a_lable.setForeground(Color.white);
        a_lable.setBackground(abi);
          }

          return a_lable;
       }
   };


  /**
   * Builds "k-m-0", e.g. "1000-5-0" for kol 1000 and moin 5, normalizes it with
   * code_pars.standard, and returns true when any asnad row's hesabno starts with the same first
   * ten characters.
   */
  private boolean is_in_sanad(int k,int m)
    {
      boolean ansr=false;
      QueryDataSet qdss;
      String thes=k+"-"+m+"-0";
      code_pars cp =new code_pars();
      thes=cp.standard(thes);


      qdss=new QueryDataSet();
            pub_var.query(qdss,"select sanadno ,hesabno from asnad where substring(hesabno FROM 1 FOR 10)='"+pub_var.substr(thes,1,10)+"'");
            qdss.open () ;
            if (qdss.rowCount() ==0 )
             ansr=false;   else
              ansr=true;
            qdss.close();

      return ansr;
    }

   /**
    * Reads the first parameters row and returns false, after showing a message, when either the
    * proforma or the commer code is blank.
    */
   private boolean chek_definition()
    {
      boolean javab=true;
      int c=0;
      QueryDataSet qds_para=new QueryDataSet();
      pub_var.query(qds_para,"select * from parameters ");
      qds_para.open();
      qds_para.first();

       if ( qds_para.getString("proforma").trim().length()==0 ||
            qds_para.getString("commer").trim().length()==0     )

        {
        JOptionPane.showMessageDialog(null,"در تعاریف ؛ پارامترهای سیستم ؛ کد کل سرفصل حساب پروفرما و کامرشیال تعریف نشده" );
        javab=false;
      }
      qds_para.close();
      return javab;
    }
}
