/*
 * Shows, in a dialog, one row per account under a single top-level code (`tkol_cod`), joining each
 * `hesab` account to its `proform` record and letting the user open the `proforma` editor to add
 * or change a record. `jbInit` loads the group table `qds_gor` once, runs the main join into
 * `queryDataSet1` and binds it to `jdbTable1` through thirteen custom columns, each drawn by one
 * of the inner renderer classes. Key, mouse and window listeners route control to `new_art`,
 * `tagir_art` or `exit_proc`. Plain Enter in `exit_proc` copies the chosen record into static
 * `pub_var` fields before the dialog disposes itself. The renderers write the selected row and
 * focused column into the shared fields `rowno` and `colno`, which the window and header listeners
 * read back to restore the selection. `is_in_sanad`, `read_varedat_code` and `dorost` each run
 * their own queries against `asnad`, `parameters` and `hesab`/`proform`.
 */
package first;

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
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

public class varedat extends JDialog {
    int col_count= 4;
    /**
     * Set to the current row index by `new_art` and `tagir_art` just before the editor dialog
     * opens.
     */
    int rec_no=0;
    /**
     * Used to pass composed account strings through `standard` in `exit_proc` and `is_in_sanad`.
     */
    code_pars   cp=new   code_pars();
    java.math.BigDecimal  kha_mab=java.math.BigDecimal.ZERO;
    java.math.BigDecimal  for_mab=java.math.BigDecimal.ZERO;
    /**
     * Default-locale number format that `MablaghRender` uses to print amounts with digit grouping.
     */
    java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Same object as `this`; `exit_proc` empties its content pane through this reference before
     * disposing.
     */
    JDialog last_frm=this;
    JPanel jPanel1 = new JPanel();
    TableScrollPane tableScrollPane1 = new TableScrollPane();
    JPanel jPanel2 = new JPanel();
    JdbTable jdbTable1 = new JdbTable();
    /**
     * Main grid data: the `hesab`/`proform` join built in `jbInit`, whose current row drives
     * editing and `exit_proc`.
     */
    QueryDataSet queryDataSet1 = new QueryDataSet();
    /**
     * Whole `goroh_kala` table, opened once and scanned by `gorohRender` to turn a group code into
     * its name.
     */
    QueryDataSet qds_gor = new QueryDataSet();
    /**
     * Last selected row, written by every renderer while painting and read by `windowActivated` to
     * reselect it.
     */
    int rowno=0;
    /**
     * Last focused column, written by the renderers and used by the header click handler when it
     * resets the selection.
     */
    int colno=0;
    /**
     * Number of rows Page Up and Page Down step through, one `prior` or `next` call per row.
     */
    int line_per_page=15;
    int tkol_cod=0;

    TableColumn col_code;
    TableColumn col_kharid_no;
    TableColumn col_name;
    TableColumn col_1 ;
    TableColumn col_2 ;
    TableColumn col_3 ;

    TableColumn col_marhale;
    TableColumn col_5 ;
    TableColumn col_6 ;
    TableColumn col_7 ;
    TableColumn col_8 ;
    TableColumn col_9 ;
    TableColumn col_10 ;
    /**
     * Dark blue used for the table and for unselected cells; `abi_brith` below is the lighter
     * selected-row background.
     */
    Color abi = new Color(0,0,160);

    Color abi_brith  = new Color(205,205,255);

    /**
     * The window title is built from the fixed text plus `in_kol`. Any exception from `jbInit` is
     * shown in a message box instead of being thrown, and `pack` runs only after `jbInit` returns
     * normally.
     */
    public varedat(Frame owner,String title,boolean modal,int in_kol){
        super(owner,"اسامی کالاهای وارداتی از کل      " +in_kol, modal );
        tkol_cod=in_kol;
        try {
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            jbInit();
            pack();
        }
        catch(Exception ex) {
            JOptionPane.showMessageDialog(null,ex.getMessage());
        }
    }
    private void jbInit() throws Exception {

        // Reset to zero on opening; `new_art` and `tagir_art` set it to 1 before launching the
        // editor.
        pub_var.new_upd_del=0;
        // `jPanel1` is added here under WEST and added again under NORTH further down; adding a
        // component to the same container again moves it, so it ends up in the north slot.
        getContentPane().add(jPanel1, BorderLayout.WEST);
        setCursor(pub_var.hand_cursor);
        //***************************************************
        pub_var.query(qds_gor,"select *  from goroh_kala ");
        qds_gor.open();
        qds_gor.setRowId("code",true);
        //*****************************************************


        if( tkol_cod ==0  ){
            return;
        }
        String sx = "";
        // Result column order matters: ordinals 0 to 12 feed the visible custom columns below and
        // 13 to 18 are hidden. Accounts are matched to records by `hesab.moin = proform.factno`
        // under the same kol, with `moin<>0` and `taf=0` selecting account-level rows. Being an
        // inner join, accounts without a `proform` row do not appear.
        sx=
        " SELECT distinct   proform.namebank_nameh_bank_date ,proform.tot_mandeh  ,proform.tot_pay  "+
        " ,hesab.goroh_kala , proform.form_kharid , proform.sabtsefaresh_seltetor_no"+
        " ,proform.noe_bank ,proform.noe_pol , proform.tot_mab+proform.sabtsefaresh_haz_haml  "+
        ",proform.vaz ,proform.saheb_nam ,hesab.name ,proform.factno      "+
        ",proform.kol ,hesab.kol ,hesab.moin ,hesab.taf ,hesab.vahed"+
        " ,hesab.goroh_kala " +
        " " +
        "FROM "+
        "    hesab INNER JOIN proform "+
        " " +
        "ON hesab.kol = proform.kol AND hesab.moin=proform.factno "+
        " where hesab.kol="+tkol_cod+" and moin<>0 and taf=0 order by hesab.moin "
        ;
        pub_var.query(queryDataSet1,sx);
        queryDataSet1.open();
        // `factno` identifies the row; `tagir_art` and `exit_proc` read it from the current row to
        // find the record.
        queryDataSet1.setRowId("factno",true);


        jdbTable1.setDataSet(queryDataSet1);
        jdbTable1.getTableHeader().setFont(pub_var.times_plain20);
        jdbTable1.getTableHeader().setBackground(Color.gray.brighter());

        jdbTable1.setFont(pub_var.times_bold16);
        jdbTable1.setGridColor(Color.white.darker());
        jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan,1));
        jdbTable1.setRowHeight(30);
        jdbTable1.setIntercellSpacing(new Dimension(3,3));
        jdbTable1.setPopupMenuEnabled(false);
        jdbTable1.setColumnSortEnabled(true);
          jdbTable1.setForeground(Color.white);
          jdbTable1.setBackground(abi);

        int x = Toolkit.getDefaultToolkit().getScreenSize().width;
        int y = Toolkit.getDefaultToolkit().getScreenSize().height;

        // Each `TableColumn` takes its model index from the query ordinal, so moving a column in
        // the SELECT list means changing these indexes and the arrays passed to `setCustomColumns`
        // together.
        col_1 = new TableColumn(0);
        col_1.setHeaderValue("نامه بانک");
        col_1.setPreferredWidth(130);

        col_2 = new TableColumn(1);
        col_2.setHeaderValue("مبلغ مانده");
        col_2.setPreferredWidth(200);

        col_3 = new TableColumn(2);
        col_3.setHeaderValue("مبلغ پرداختی");
        col_3.setPreferredWidth(200);

        col_5 = new TableColumn(3);
        col_5.setHeaderValue("گروه کالا");
        col_5.setPreferredWidth(100);

        col_kharid_no = new TableColumn(4);
        col_kharid_no.setHeaderValue("شماره فاکتور خرید");
        col_kharid_no.setPreferredWidth(150);

        col_6 = new TableColumn(5);
        col_6.setHeaderValue("شماره ثبت سفارش");
        col_6.setPreferredWidth(140);

        // Shows `noe_bank` (ordinal 6) as text through `NoebankRender`.
        col_7= new TableColumn(6);
        col_7.setHeaderValue("Detail");
        col_7.setPreferredWidth(70);

        col_8= new TableColumn(7);
        col_8.setHeaderValue("نام ارز");
        col_8.setPreferredWidth(80);

        // Ordinal 8 is the computed sum `tot_mab + sabtsefaresh_haz_haml`, shown as a formatted
        // amount.
        col_9= new TableColumn(8);
        col_9.setHeaderValue("مبلغ کل");
        col_9.setPreferredWidth(170);

        col_marhale= new TableColumn(9);
        col_marhale.setHeaderValue("در مرحله");
        col_marhale.setPreferredWidth(130);

        col_10= new TableColumn(10);
        col_10.setHeaderValue("فروشنده");
        col_10.setPreferredWidth(200);

        col_name= new TableColumn(11);
        col_name.setHeaderValue("نام کالا");
        col_name.setPreferredWidth(350);

        col_code= new TableColumn(12);
        col_code.setHeaderValue("شماره گشایش");
        col_code.setPreferredWidth(100);

        // Ordinals and `TableColumn` objects are paired by position; the header click handler
        // repeats this exact pairing, so both places must be changed together.
        jdbTable1.setCustomColumns(new CustomColumnsDescriptor(
          new int [] {0,1,2,3,4,5,6,7,8,9,10,11,12},
          new TableColumn [] {col_1,col_2,col_3,col_5,col_kharid_no,col_6,col_7,col_8,col_9,col_marhale,col_10,col_name,col_code}
           ));

          // Ordinals 13 to 18 stay in the dataset but are not shown; the key columns among them
          // remain readable by code.
          jdbTable1.setHiddenColumns(new int[] {13,14,15,16,17,18});

       // Each column gets its own `JLabel` because a renderer returns the same label for every
       // cell it paints and sets its colours per cell.
       JLabel lable_1 = new JLabel(" ");
       col_1.setCellRenderer(new AdadRender(lable_1));

       JLabel lable_2 = new JLabel(" ");
       col_2.setCellRenderer(new MablaghRender(lable_2));

       JLabel lable_3 = new JLabel(" ");
       col_3.setCellRenderer(new MablaghRender(lable_3));

       JLabel lable_marhale = new JLabel(" ");
       col_marhale.setCellRenderer(new VazRender(lable_marhale));

       JLabel lable_5 = new JLabel(" ");
       col_5.setCellRenderer(new gorohRender(lable_5));

       JLabel lable_6 = new JLabel(" ");
       col_6.setCellRenderer(new AdadRender(lable_6));

       JLabel lable_7 = new JLabel(" ");
       col_7.setCellRenderer(new NoebankRender(lable_7));

       JLabel lable_8 = new JLabel(" ");
       col_8.setCellRenderer(new PersianRender(lable_8));

       JLabel lable_9 = new JLabel(" ");
       col_9.setCellRenderer(new MablaghRender(lable_9));

       JLabel lable_10 = new JLabel(" ");
       col_10.setCellRenderer(new PersianRender(lable_10));


       JLabel nam_lable = new JLabel(" ");
       col_name.setCellRenderer(new PersianRender(nam_lable));

       JLabel kh_lable = new JLabel(" ");
       col_kharid_no.setCellRenderer(new AdadRender(kh_lable));


       JLabel code_lable = new JLabel(" ");
       col_code.setCellRenderer(new GRender(code_lable));

       // ******************************************************************************************
       jdbTable1.addKeyListener(new KeyAdapter() {
           public void keyReleased(KeyEvent keyEvent) {

           }
            public void keyPressed(KeyEvent e) {
                   // Typing, function and editing keys are consumed before the switch so the
                   // table's own key handling never sees them. The switch below still runs for the
                   // same event, so Enter, Delete and F2 are handled there even though they were
                   // consumed here.
                   if( e.getKeyCode() >= KeyEvent.VK_0 && e.getKeyCode()<=KeyEvent.VK_9 ||
                       e.getKeyCode() >= KeyEvent.VK_NUMPAD0 && e.getKeyCode()<=KeyEvent.VK_NUMPAD9 ||
                       e.getKeyCode() >= KeyEvent.VK_A && e.getKeyCode()<=KeyEvent.VK_Z ||
                       e.getKeyCode() >= KeyEvent.VK_F1 && e.getKeyCode()<=KeyEvent.VK_F12 ||
                       e.getKeyCode() ==KeyEvent.VK_ENTER || e.getKeyCode()==KeyEvent.VK_BACK_QUOTE ||
                       e.getKeyCode() == KeyEvent.VK_MINUS || e.getKeyCode()==KeyEvent.VK_EQUALS ||
                       e.getKeyCode() == KeyEvent.VK_BACK_SLASH || e.getKeyCode()==KeyEvent.VK_CLOSE_BRACKET ||
                       e.getKeyCode() == KeyEvent.VK_OPEN_BRACKET || e.getKeyCode()==KeyEvent.VK_QUOTE ||
                       e.getKeyCode()==KeyEvent.VK_SEMICOLON || e.getKeyCode()==KeyEvent.VK_COMMA ||
                       e.getKeyCode()==KeyEvent.VK_PERIOD    || e.getKeyCode()==KeyEvent.VK_SLASH  ||
                       e.getKeyCode()==KeyEvent.VK_BACK_SPACE  || e.getKeyCode()==KeyEvent.VK_SCROLL_LOCK ||
                       e.getKeyCode() ==KeyEvent.VK_DIVIDE || e.getKeyCode()==KeyEvent.VK_MULTIPLY ||
                       e.getKeyCode()==KeyEvent.VK_SUBTRACT || e.getKeyCode()==KeyEvent.VK_ADD  ||
                       e.getKeyCode()==KeyEvent.VK_DECIMAL  || e.getKeyCode()==KeyEvent.VK_DELETE ||
                       e.getKeyCode()==KeyEvent.VK_NUM_LOCK || e.getKeyCode()==KeyEvent.VK_PAUSE    ||
                       e.getKeyCode()==KeyEvent.VK_DELETE

                       ){
                              e.consume();

                    }

                    switch(e.getKeyCode()) {

                        case KeyEvent.VK_ENTER:
                            e.consume();
                            // Any held modifier, not only Ctrl, opens the editor on the current
                            // row; plain Enter leaves the dialog and returns the row through
                            // `exit_proc(0)`.
                            if( e.getModifiersEx() != 0 ){     // holding shift or ctrl or alt
                                // Guarded because `tagir_art` reads `factno` from the current row.
                                if( queryDataSet1.rowCount()!=0 ){
                                    tagir_art();
                                }
                            }
                            else{
                                exit_proc(0);
                            }
                        break;

                        case KeyEvent.VK_INSERT:
                            // Insert opens a new record only when `pub_var.limit` is 2 or lower;
                            // for example, a limit of 3 does nothing here and the key is not
                            // consumed.
                            if( pub_var.limit <= 2  ){
                                e.consume();
                                new_art();
                            }
                        break;

                        case KeyEvent.VK_ESCAPE:
                            exit_proc(-1);
                        break;

                        // No row is deleted from this dialog; the user only gets a message naming
                        // the screen where deletion is done.
                        case KeyEvent.VK_DELETE:

                            JOptionPane.showMessageDialog(null,"جهت حذف کالا از بخش تعریف سرفصل حساب استفاده نمائید");
                                 e.consume();
                        break;

                        case KeyEvent.VK_F2:
                            if( pub_var.limit <= 2  ){
                                e.consume();
                            }
                        break;

                        case KeyEvent.VK_DOWN:
                            // `getRow` is zero-based, so with 10 rows Down is swallowed on row 9
                            // (10-1), which stops the cursor moving past the last row; it is also
                            // swallowed when the set is empty.
                            if( queryDataSet1.getRow() != queryDataSet1.getRowCount()-1 &&
                                queryDataSet1.rowCount()!=0 ){

                            }
                            else{
                                e.consume();
                            }
                        break;

                        case KeyEvent.VK_PAGE_UP:
                            e.consume();
                            // Paging moves the dataset cursor one row at a time, `line_per_page`
                            // (15) times, rather than jumping by index.
                            for(int j=1;j<=line_per_page;j++)
                                queryDataSet1.prior();
                        break;

                        case KeyEvent.VK_PAGE_DOWN:
                            e.consume();
                            for(int j=1;j<=line_per_page;j++)
                                queryDataSet1.next();
                        break;

                        case KeyEvent.VK_HOME:
                            e.consume();
                            // Home and End move only when at least one row exists.
                            if( queryDataSet1.getRowCount() >= 1 )
                                queryDataSet1.first();
                        break;

                        case KeyEvent.VK_END:
                            e.consume();
                            if( queryDataSet1.getRowCount() >= 1 )
                                queryDataSet1.last();
                        break;

                    }
                }
        }
         );   /////    for key_press ...............

       x = Toolkit.getDefaultToolkit().getScreenSize().width;
       y = Toolkit.getDefaultToolkit().getScreenSize().height;

        // Top panel is screen-wide and one eighteenth of the screen height, e.g. 1080 / 18 = 60
        // pixels.
        jPanel1.setLayout(new XYLayout(x ,y /18));
        tableScrollPane1.getViewport().add(jdbTable1);
         tableScrollPane1.getViewport().setBackground(Color.blue.darker().darker());



        tableScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        tableScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jPanel1.setBackground(Color.LIGHT_GRAY);
         jPanel2.setBackground(Color.LIGHT_GRAY);

        final JLabel jbl0 = new JLabel(" Ctrl + Enter = تغییر ");
        final JLabel jbl1 = new JLabel(" Ins = اضافه");
        final JLabel jbl3 = new JLabel(" Esc = خروج ");
        final JLabel jbl6 = new JLabel(" Del = حذف ");
        final JLabel jbl7 = new JLabel(" F8 =  print ");



          jbl0.setFont(pub_var.times_bold16);
          jbl1.setFont(pub_var.times_bold16);
          jbl3.setFont(pub_var.times_bold16);
          jbl6.setFont(pub_var.times_bold16);
          jbl7.setFont(pub_var.times_bold16);





          jbl0.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
          jbl1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
          jbl3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
          jbl6.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
          jbl7.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
         x = Toolkit.getDefaultToolkit().getScreenSize().width;
         y = Toolkit.getDefaultToolkit().getScreenSize().height;

        // Bottom key-hint strip: on a 1080-pixel screen it is 1080 / 13 = 83 pixels high, and the
        // labels sit at y = 1080/100 + 10 = 20; a width of -1 means the label's preferred width.
        jPanel2.setLayout(new XYLayout(x,y/13) );

        jPanel2.add(jbl1,new XYConstraints(15,y/100+10,90,-1));
        jPanel2.add(jbl3,new XYConstraints(120,y/100+10,100,-1));
        jPanel2.add(jbl6,new XYConstraints(235,y/100+10,90,-1));
        jPanel2.add(jbl0,new XYConstraints(342,y/100+10,180,-1));
        jPanel2.add(jbl7,new XYConstraints(580,y/100+10,-1,-1));

//          IT IS FOR LABELS

        jbl1.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent e){
                if( pub_var.limit <= 2  ){
                  new_art();
                }
            }
        });
        // Clicking the change hint calls `tagir_art` directly for the current row.
        jbl0.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent e){
                tagir_art();
            }
        });
// *********************************************************************************************************
        getContentPane().add(jPanel1,BorderLayout.NORTH);
        getContentPane().add(tableScrollPane1,BorderLayout.CENTER);
        getContentPane().add(jPanel2,BorderLayout.SOUTH);

        jdbTable1.setOpaque(true);
        tableScrollPane1.setOpaque(true);
        jPanel1.setOpaque(true);
        jPanel2.setOpaque(true);

         this.addWindowListener(new WindowAdapter() {

             @Override
             public void windowClosing(WindowEvent e) {
                 // Closing by the window button uses code -1, so nothing is copied into `pub_var`.
                 exit_proc(-1);
             }

             @Override
             public void windowActivated(WindowEvent e) {
                 // Runs each time the dialog becomes active again, including after a modal
                 // `proforma` editor closes. It gives focus back to the table and selects the last
                 // painted row `rowno` at column 12.
                 jdbTable1.requestFocus(true);
                 jdbTable1.changeSelection(rowno,12,false,true);
                 tableScrollPane1.repaint();
             }
         });

    // Disables tooltips through the shared `ToolTipManager`, which affects every component in the
    // application, not only this table.
    ToolTipManager.sharedInstance().setEnabled(false);

    jdbTable1.getTableHeader().addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
            // After a header click, which sorts because column sorting is enabled, the same custom
            // and hidden column sets are applied again. The selection is then moved to the first
            // row at the last focused column `colno`.
            jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10,11,12},
                                       new TableColumn[]{col_1, col_2, col_3, col_5,
                                       col_kharid_no, col_6, col_7, col_8, col_9,col_marhale,col_10,col_name,col_code}));

           jdbTable1.setHiddenColumns(new int[] {13,14,15,16,17,18});
           jdbTable1.changeSelection(0,colno,false,true);

        }
    });



    }  ///////////////////////////////////////////// END of jbInit method  ////////////////////////////

    /**
     * Takes a 1-based start and a length, e.g. `substr("ABCDEF",2,3)` calls `substring(1,4)` and
     * returns "BCD"; a start below 1 or a span past the end throws
     * `StringIndexOutOfBoundsException`.
     */
    static String substr(String in,int beg,int tol){
        return in.substring(beg-1,beg+tol-1);
    }

    protected void new_art(){
        try{
            rec_no=  queryDataSet1.getRow();
            pub_var.new_upd_del=1;
            JDialog.setDefaultLookAndFeelDecorated(true);
            // A `factno` of 0 tells `proforma` to create a new record; the current dataset and kol
            // code are passed along.
            JDialog jd = new proforma(null,"جدید",true,queryDataSet1,tkol_cod,0);
            // Sets the font of the second component in the editor's layered pane, which exists
            // because decorated look and feel was switched on just before construction.
            jd.getLayeredPane().getComponent(1).setFont(pub_var.farsi24);
            // Switched back off at once so later dialogs are created undecorated.
            JDialog.setDefaultLookAndFeelDecorated(false);
            int x = Toolkit.getDefaultToolkit().getScreenSize().width;
            // Editor fills the screen width and the height less 130 pixels, placed 80 pixels from
            // the top, e.g. 1920x950 at (0,80) on a 1920x1080 screen.
            int y = Toolkit.getDefaultToolkit().getScreenSize().height -130;
            jd.setSize(x,y);
            jd.setLocation(0,80);
            // The editor is modal, so this call blocks until it closes; only then is the grid
            // refreshed and moved to the last row, where a newly added record is expected.
            jd.setVisible(true);
            queryDataSet1.refresh();
            tableScrollPane1.repaint();
            queryDataSet1.last();
            jd = null;
        } catch(Exception exp){
            JOptionPane.showMessageDialog(null,exp.getMessage());
        }
    }

   /**
    * Opens `proforma` on the current row's `factno` and afterwards returns the cursor to the same
    * row index. Unlike `new_art`, exceptions here are not caught.
    */
   protected void tagir_art(){

           rec_no= queryDataSet1.getRow();
           // The row index is saved before the modal editor runs because `refresh` below can move
           // the cursor.
           int rr=queryDataSet1.row();
           pub_var.new_upd_del=1;
           JDialog.setDefaultLookAndFeelDecorated(true);
           JDialog jd = new proforma(null,"تغییر",true,queryDataSet1,tkol_cod,queryDataSet1.getInt("factno"));
            jd.getLayeredPane().getComponent(1).setFont(pub_var.farsi24);
           JDialog.setDefaultLookAndFeelDecorated(false);
           int x = Toolkit.getDefaultToolkit().getScreenSize().width;
           int y = Toolkit.getDefaultToolkit().getScreenSize().height -130;
           jd.setSize(x,y);
           jd.setLocation(0,80);
           jd.setVisible(true);
           queryDataSet1.refresh();
           tableScrollPane1.repaint();
           // Returns to the saved index after refresh; if sorting or row changes moved records,
           // this may point at a different record.
           queryDataSet1.goToRow(rr);
           jd = null;

    }

    /**
     * Only `kodom == 0` with a non-empty grid copies the current record into `pub_var` and closes
     * both datasets; any other code just disposes the dialog. For kol 12 and `factno` 7, the
     * string given to `cp.standard` for `good_cod` is "12-7-1   ".
     */
    public void exit_proc(int kodom){
               if(  queryDataSet1.rowCount() != 0 && kodom == 0 ){
                     QueryDataSet qds_pro = new  QueryDataSet();
                     // The full `proform` row is fetched again because fields such as `saheb_hes`,
                     // `gor_cod`, `mabda`, `maghsad` and `vahed` are not in the grid query.
                     pub_var.query(qds_pro,"select  *    from proform  where kol="+tkol_cod+"  AND factno="+queryDataSet1.getInt("factno") );
                     qds_pro.open();
                     qds_pro.setRowId("factno",true);
                     pub_var.saheb_hes  =  cp.standard(  qds_pro.getString("saheb_hes")  );
                     pub_var.good_cod   =   cp.standard( tkol_cod+"-"+queryDataSet1.getInt("factno")+"-1   " ) ;
                     pub_var.goroh_cod = qds_pro.getInt("gor_cod");
                     pub_var.rcvd = qds_pro.getString("mabda");
                     pub_var.wrtd = qds_pro.getString("maghsad");
                     pub_var.vahed = qds_pro.getString("vahed");
                     pub_var.noe_arz = qds_pro.getString("noe_pol");
                     qds_pro.close();
                    // `cancel` discards any pending edit in each dataset before it is closed.
                    queryDataSet1.cancel();
                    queryDataSet1.close();
                    qds_gor.cancel();
                    qds_gor.close();
               }
               // Runs for every exit code: the content pane is emptied, the dialog disposed, and a
               // garbage collection requested.
               last_frm.getContentPane().removeAll() ;
               dispose();
               System.gc();

    }

    /**
     * Turns a numeric `noe_bank` code into one of three captions: 1, 2 and 3 each get their own
     * text and any other number shows a blank. `remove_ashar` is applied first, and
     * `Integer.valueOf` throws `NumberFormatException` if what remains is not an integer.
     */
    public  class NoebankRender implements TableCellRenderer {
        JLabel n_lable;
        int t=0;
        public NoebankRender(JLabel in_lable){
            n_lable=in_lable;
            n_lable.setOpaque(true);
            n_lable.setFont(pub_var.times_plain18);
            n_lable.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
            n_lable.setHorizontalAlignment(SwingConstants.RIGHT);
        }

        public  Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column){

            if( val != null && val.toString() != null ) {
                  t = Integer.valueOf(  pub_var.remove_ashar(val.toString().trim()) );
                  switch(t){
                        case 1:
                           n_lable.setText("بانکی");
                        break;

                        case 2:
                          n_lable.setText("نیمائی");
                        break;

                        case 3:
                          n_lable.setText("آزاد");
                        break;

                        default:
                           n_lable.setText(" ");
                        break;
                  }


            }
            else{
               n_lable.setText("          ");
            }

            // Shared colouring used by every renderer here: a selected row is black on light blue
            // and the focused cell black on orange. As a side effect, the row and column are
            // recorded into `rowno` and `colno`.
            if( isSelected ){
               n_lable.setForeground(Color.black);
               n_lable.setBackground(abi_brith );
               rowno=row;
               if( hasFocus ){
                   colno=column;
                   n_lable.setForeground(Color.black);
                   n_lable.setBackground(Color.orange );
}
}
else{
  n_lable.setForeground(Color.white);
  n_lable.setBackground(abi );
}
return n_lable;
}
}

    /**
     * Draws text right to left with one leading space; null values show as blanks.
     */
    public  class PersianRender implements TableCellRenderer {
        JLabel n_lable;

        public PersianRender(JLabel in_lable){
            n_lable=in_lable;
            n_lable.setOpaque(true);
            n_lable.setFont(pub_var.times_plain18);
            n_lable.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
            n_lable.setHorizontalAlignment(SwingConstants.RIGHT);
        }

        public  Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column){

        if( val != null && val.toString() != null ) {
             n_lable.setText(" "+val.toString());
        }
        else{
            n_lable.setText("          ");
        }
        if( isSelected ){
           n_lable.setForeground(Color.black);
           n_lable.setBackground(abi_brith );

           rowno=row;
           if( hasFocus ){
               colno=column;
               n_lable.setForeground(Color.black);
               n_lable.setBackground(Color.orange );
}
}
else{
  n_lable.setForeground(Color.white);
  n_lable.setBackground(abi );
}
return n_lable;
}
}

   /**
    * Looks up the group name for the code in the cell by scanning `qds_gor` from the first row on
    * each paint, so the cost grows with the number of groups. The scan also moves `qds_gor`'s
    * cursor. A code with no match stays blank, and a non-integer value throws
    * `NumberFormatException`.
    */
   public  class gorohRender implements TableCellRenderer {
        JLabel g_lable;
        int cod =0;
        public gorohRender(JLabel in_lable){
            g_lable=in_lable;
            g_lable.setOpaque(true);
            g_lable.setFont(pub_var.times_plain18);
            g_lable.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);

        }

        public  Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column){

        if( val != null && val.toString() != null ) {
            g_lable.setText("   ");
            cod     =   Integer.valueOf(  val.toString().trim() );

            qds_gor.first();
            while( qds_gor.inBounds() ){

                // For example, a cell value of 5 shows the trimmed `name` of the group row whose
                // `code` is 5.
                if( cod == qds_gor.getInt("code") ) {
                    g_lable.setText(  qds_gor.getString("name").trim());
                    break;
                }
                qds_gor.next();
            }
        }
        else{
            g_lable.setText("   ");
        }

        if( isSelected ){
           g_lable.setForeground(Color.black);
           g_lable.setBackground(abi_brith );

           rowno=row;
           if( hasFocus ){
               colno=column;
               g_lable.setForeground(Color.black);
               g_lable.setBackground(Color.orange );
}
}
else{
  g_lable.setForeground(Color.white);
  g_lable.setBackground(abi );
}
return g_lable;
}
}

 /**
  * Maps the `vaz` stage code to one of six centred captions for codes 1 to 6; any other number
  * shows blank and non-integer text throws `NumberFormatException`.
  */
 public  class VazRender implements TableCellRenderer {
     JLabel v_lable;
     int cod =0;
        public VazRender(JLabel in_lable){
            v_lable=in_lable;
            v_lable.setOpaque(true);
            v_lable.setFont(pub_var.times_plain18);
            v_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }

        public  Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column){

        if( val != null && val.toString() != null ) {
            cod     =   Integer.valueOf(  val.toString().trim() );
            switch(cod){
                case 1:
                    v_lable.setText(" ثبت در کامپیوتر ");
                break;

                case 2:
                    v_lable.setText(" ثبت در سامانه تجارت ");
                break;

                case 3:
                    v_lable.setText(" ثبت سفارش شد  ");
                break;

                case 4:
                     v_lable.setText(" ارسال نامه بانک ");
                break;

                case 5:
                    v_lable.setText(" تخصیص ارز ");
                break;

                case 6:
                    v_lable.setText(" پرداخت ارز ");
                break;

                default:
                   v_lable.setText("   ");
                break;
            }


        }
        else{
             v_lable.setText("   ");
        }
        if( isSelected ){
           v_lable.setForeground(Color.black);
           v_lable.setBackground(abi_brith );

           rowno=row;
           if( hasFocus ){
               colno=column;
               v_lable.setForeground(Color.black);
               v_lable.setBackground(Color.orange );
}
}
else{
  v_lable.setForeground(Color.white);
  v_lable.setBackground(abi );
}
return v_lable;
}
}

  /**
   * Shows the value's text centred in the `farsi21` font, with blanks for null, using the same
   * selection colouring as the other renderers.
   */
  public  class english_render implements TableCellRenderer {
        JLabel e_lable;

        public english_render(JLabel en_lable){
            e_lable=en_lable;
            e_lable.setOpaque(true);
            e_lable.setFont(pub_var.farsi21);

            e_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }

        public  Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column){

        if( val != null && val.toString() != null ) {
          e_lable.setText(val.toString());
        }
        else{
          e_lable.setText("              ");
        }

        if( isSelected ){
           e_lable.setForeground(Color.black);
           e_lable.setBackground(abi_brith );

           rowno=row;
           if( hasFocus ){
               colno=column;
               e_lable.setForeground(Color.black);
               e_lable.setBackground(Color.orange );
}
}
else{
  e_lable.setForeground(Color.white);
  e_lable.setBackground(abi );
}
return e_lable;
}
}

  /**
   * Formats an amount by stripping separators with `remove_kama`, parsing it as `BigDecimal` and
   * printing it with `nf`. For example, "1234567.5" becomes "1,234,567.5" in a locale that groups
   * with commas.
   */
  public  class MablaghRender implements TableCellRenderer {
        JLabel d_lable;

        public MablaghRender(JLabel in_lable){
            d_lable=in_lable;
            d_lable.setOpaque(true);
            d_lable.setFont(pub_var.adad25);
            d_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }

        public  Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column){

        if( val != null && val.toString() != null ) {
          d_lable.setText(val.toString());
        }
        else{
          d_lable.setText("          ");
        }

        // The blank text set for null trims to length 0, so formatting is skipped; any other
        // non-numeric text makes `BigDecimal` throw `NumberFormatException`.
        if( d_lable.getText().toString().trim().length()  != 0 )
            d_lable.setText(nf.format(new java.math.BigDecimal(pub_var.remove_kama(d_lable.getText().trim()))));

        if( isSelected ){
           d_lable.setForeground(Color.black);
           d_lable.setBackground(abi_brith );

           rowno=row;
           if( hasFocus ){
                     colno=column;
                     d_lable.setForeground(Color.black);
                     d_lable.setBackground(Color.orange );
}
}
else{
  d_lable.setForeground(Color.white);
  d_lable.setBackground(abi );
}
return d_lable;
}
}


 /**
  * Shows the value centred in the `farsi20` font after passing it through `pub_var.remove_ashar`,
  * with blanks for null.
  */
 public  class AdadRender implements TableCellRenderer {
        JLabel a_lable;

        public AdadRender(JLabel in_lable){
            a_lable=in_lable;
            a_lable.setOpaque(true);
            a_lable.setFont(pub_var.farsi20);
            a_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }

        public  Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column){

        if( val != null && val.toString() != null ) {

          a_lable.setText(pub_var.remove_ashar(val.toString()));
        }
        else{
          a_lable.setText("          ");
        }

        if( isSelected ){
           a_lable.setForeground(Color.black);
           a_lable.setBackground(abi_brith );

           rowno=row;
           if( hasFocus ){
                     colno=column;
                     a_lable.setForeground(Color.black);
                     a_lable.setBackground(Color.orange );
}
}
else{
  a_lable.setForeground(Color.white);
  a_lable.setBackground(abi );
}
return a_lable;
}
}

   /**
    * Same as `AdadRender` but prefixes the cleaned value with "G", so a `factno` of 42 (if
    * `remove_ashar` leaves it unchanged) shows as "G42".
    */
   public  class GRender implements TableCellRenderer {
        JLabel a_lable;

        public GRender(JLabel in_lable){
            a_lable=in_lable;
            a_lable.setOpaque(true);
            a_lable.setFont(pub_var.farsi20);
            a_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }

        public  Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column){

        if( val != null && val.toString() != null ) {

          a_lable.setText("G"+pub_var.remove_ashar(val.toString()));
        }
        else{
          a_lable.setText("          ");
        }

        if( isSelected ){
           a_lable.setForeground(Color.black);
           a_lable.setBackground(abi_brith );

           rowno=row;
           if( hasFocus ){
                     colno=column;
                     a_lable.setForeground(Color.black);
                     a_lable.setBackground(Color.orange );
}
}
else{
  a_lable.setForeground(Color.white);
  a_lable.setBackground(abi );
}
return a_lable;
}
}

    /**
     * Builds "k-m-0", passes it through `cp.standard` and returns true when any `asnad` row has a
     * `hesabno` whose first 10 characters match the first 10 of that string. Uses
     * `pub_var.substr`, not the local `substr`.
     */
    private boolean is_in_sanad(int k,int m ){

        boolean ansr = false;
        String thes = k+"-"+m+"-"+"0";
        thes = cp.standard(thes);
        QueryDataSet qdss = new  QueryDataSet();
        pub_var.query(qdss,"select sanadno ,hesabno from asnad where substring(hesabno FROM 1 FOR 10)='"+pub_var.substr(thes ,1,10)+"'");
        qdss.open();
        qdss.setRowId("sanadno",true);
        if( qdss.rowCount() == 0 ){
            ansr = false;
        }
        else{
            ansr = true;
        }
        qdss.close();
        return ansr;
    }

    /**
     * Reads the first row of `parameters`. If `kala_varedat` is blank, it warns the user and
     * returns 0; otherwise it returns the integer in its first four characters, so a value
     * starting "0123" yields 123.
     */
    int read_varedat_code(){
        int c = 0;
        QueryDataSet qds_para = new  QueryDataSet();
        pub_var.query(qds_para,"select * from parameters ");
        qds_para.open();
        // The row id is set on whatever the first column of `parameters` is, since the code does
        // not depend on a fixed key name.
        qds_para.setRowId(qds_para.getColumn(0).getColumnName(),true);
        qds_para.first();
           if(  qds_para.getString("kala_varedat").trim().length() == 0 ){
            JOptionPane.showMessageDialog(null,"در تعاریف ؛ پارامترهای سیستم ؛ کد کل کالاهای وارداتی تعریف نشده");
            c  = 0 ;
        }
        else{
            c =  Integer.valueOf( pub_var.substr(qds_para.getString("kala_varedat"),1,4).trim() );
        }
        qds_para.close();
        return  c;
    }

    /**
     * Ensures every account-level `hesab` row under `tkol_cod` has a matching `proform` row, which
     * the inner join in `jbInit` needs before that account can appear in the grid.
     */
    private void dorost(){
        QueryDataSet qds_hesab = new  QueryDataSet();
        QueryDataSet qds_proform = new  QueryDataSet();

         pub_var.query(qds_hesab,"select   row_id, kol, moin, goroh_kala ,vahed ,name     from hesab  where kol="+tkol_cod+" and moin<>0 and taf=0 order by moin");
         qds_hesab.open();
         qds_hesab.setRowId("row_id",true);

         int tk=0;
         int tm=0;

         qds_hesab.first();
         while( qds_hesab.inBounds() ){
             tk=qds_hesab.getInt("kol");
             tm=qds_hesab.getInt("moin");

             // The same `QueryDataSet` is re-queried for each account; it is closed at the end of
             // every pass so the next `query` call starts from a closed set.
             pub_var.query(qds_proform,"select   *   from proform  where kol="+tkol_cod+" and factno="+tm);
             qds_proform.open();
             qds_proform.setRowId("factno",true);
             if( qds_proform.rowCount() == 0 ){
                System.out.println( qds_hesab.getInt("moin") );
                // Missing records get a stub holding only kol, `factno` (the account's `moin`),
                // name, group code and unit, saved immediately; every other `proform` column is
                // left unset.
                qds_proform.insertRow(false);
                qds_proform.setInt("kol"               ,qds_hesab.getInt("kol")      ) ;
                qds_proform.setInt("factno"            ,qds_hesab.getInt("moin")     ) ;
                qds_proform.setString("moin_name"      ,qds_hesab.getString("name")  ) ;
                qds_proform.setInt("gor_cod"           ,qds_hesab.getInt("goroh_kala") ) ;
                qds_proform.setString("vahed"          ,qds_hesab.getString("vahed")  ) ;
                qds_proform.saveChanges();
             }
             qds_proform.close();
             qds_hesab.next();
         }
        qds_hesab.close();
        qds_proform.close();
    }  // dorost


}
