/*
 * Lists rows of the hesab table at one level of the kol/moin/taf hierarchy in a JdbTable and runs
 * keyboard commands over them: reloads by for_code or by ostan/shahr, barname and hazine filters,
 * a name search, child dialogs and an xlsx export. Construction runs read_bedehkar first, whose
 * picker fills pub_var.takhfif_kh; jbInit parses that into tkol_cod and tmoi_cod, which choose the
 * query level for the first load and for the reloads in the key handler and fil_ter. Renderers
 * read the noe_kesht and kala_kesht lookups and write the shared rowno/colno fields, and tah_jam
 * refreshes the footer totals. exit_proc saves queryDataSet1 only when pub_var.new_upd_del is
 * nonzero.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;
import date_tools.def_bongah_liste;
import date_tools.get_string;
import date_tools.please_wait;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import office.word_excell;

import teltevia.chap_ashkhas;

import variables.pub_var;

/**
 * Results come back from modal pickers and child dialogs through static pub_var fields such as
 * temp_str, temp_int, kol_cod and takhfif_kh. The calling code clears the field it will read
 * before opening the picker, and reads it once setVisible returns, because the modal call blocks
 * until the picker closes.
 */
public class def_zamin extends JDialog
{
       /**
        * Set by fil_ter after its first database reload. Once true, later F2 filters narrow the
        * rows already in queryDataSet1 instead of requerying. Nothing in this class sets it back
        * to false.
        */
       boolean f2_zade  = false;

        /**
         * col_count is the column index (3) that searches, filters and header clicks select.
         * rec_no holds the cursor row that is remembered before a child dialog, a delete or a
         * search.
         */
        int col_count=3 , rec_no=0;
         
        /**
         * Default-locale format used by MablaghRender and tah_jam for digit grouping; in an
         * English locale 1234567 shows as 1,234,567.
         */
        NumberFormat  nf=NumberFormat.getInstance();
        BorderLayout borderLayout1 = new BorderLayout();
        /**
         * Alias of this dialog; exit_proc empties its content pane before disposing.
         */
        JDialog last_frm = this;
        JPanel jPanel1 = new JPanel();
        TableScrollPane tableScrollPane1 = new TableScrollPane();
        JPanel jPanel2 = new JPanel();
        JdbTable jdbTable1= new JdbTable();

  
        /**
         * Rows of the current account level, bound to jdbTable1. The table reads its 30 selected
         * columns by position, while the code elsewhere reads them by name.
         */
        QueryDataSet queryDataSet1 = new QueryDataSet();
        /**
         * Code/name lookup, loaded once in jbInit and scanned by noe_kesht_Render for every cell
         * it paints; closed in exit_proc.
         */
        QueryDataSet noe_kesht = new QueryDataSet();
        /**
         * Code/name lookup scanned by noe_kala_Render in the same way for the hazine column.
         */
        QueryDataSet kala_kesht = new QueryDataSet();
        /**
         * Footer totals recomputed by tah_jam: tot_mas_kesh sums kharid, tot_mas_zam sums forosh
         * and tot_mas_ab sums masraf_ab.
         */
        float tot_mas_zam=0,tot_mas_kesh=0,tot_mas_ab=0 ;
        /**
         * rowno and colno are overwritten by whichever renderer last painted a selected or focused
         * cell, and windowActivated reselects rowno. line_per_page is the row step for Page Up and
         * Page Down.
         */
        int rowno=0,colno=0,line_per_page=17;
        /**
         * tkol_cod and tmoi_cod are parsed from pub_var.takhfif_kh and choose the query level.
         * item_no is 5 for the barname filter and 6 for the hazine filter in fil_ter.
         */
        int tkol_cod=0,tmoi_cod=0,item_no=0 ;
        String serc="";
        /**
         * View columns bound to model positions 0 to 9 of the select list: feshar, masraf_ab,
         * mojry_name, for_name, barname, hazine, kharid, forosh, name and the listed level's own
         * code.
         */
        TableColumn col_code,col_name,col_mas_kesht,col_mas_zamin,col_gor_kesht,col_noe_kesht,col_chah,col_feshar,col_masraf_ab ;
        TableColumn col_mojry;
        /**
         * abi is the unselected background and abi_brith the selected background used by most
         * renderers. The hilight_ colours below are read only by tik_render.
         */
        Color abi=new Color(0,0,160) , abi_brith=new Color(205,205,255);
        /**
         * jbl0 to jbl6 are the key hint labels. jbl7, jbl8 and jbl9 display the kharid, forosh and
         * masraf_ab totals.
         */
        JLabel jbl0=null,jbl1=null,jbl3=null,jbl6=null;
        JTextField jbl8=null,jbl9=null,jbl7=null;
        Color hilight_Select_Forground = Color.black; 
        Color hilight_Select_background = Color.cyan; 
        Color hilight_Fucuse_forground = Color.black; 
        Color hilight_Fucuse_background =Color.cyan;
        Color hilight_Unselect_Forground = Color.black; 
        Color hilight_Unselect_background =pub_var.tosi;
        
   /**
    * If jbInit throws, for example from a failing query, the message is shown, pack is skipped and
    * the constructor returns normally with whatever had been built.
    */
   public def_zamin(Frame frame, String title, boolean modal)
   {
     super(frame, title, modal);
     try { jbInit();   pack(); }
     catch(Exception ex) {  JOptionPane.showMessageDialog(null, ex.getMessage());  }
   }

   /**
    * Builds the dialog in a fixed order. The account picker comes first, because its result in
    * pub_var.takhfif_kh selects the query. Then come the lookup datasets the renderers need, the
    * main query, the footer fields tah_jam writes into, the columns and renderers, the key
    * handler, the panels, and the window and header listeners.
    */
   private void jbInit() throws Exception
   {
        // Clears shared state so that leftovers from another dialog neither pass as a picker
        // result nor trigger a save in exit_proc.
        pub_var.temp_str  = "";
        pub_var.new_upd_del =0; 
        // jPanel1 is added again later under NORTH. Adding it a second time moves it there, since
        // a container holds a component only once.
        this.getContentPane().add(jPanel1, BorderLayout.WEST);    
        this.setCursor(pub_var.hand_cursor); 
        // Modal; blocks until the picker closes and leaves pub_var.takhfif_kh either set or empty.
        this.read_bedehkar();
        // Both lookups must be open before the table first paints, since the barname and hazine
        // renderers scan them for every cell.
        pub_var.query(noe_kesht,"select * from table_noe_kesht" );noe_kesht.open();  noe_kesht.setRowId("code",true);
        pub_var.query(kala_kesht,"select * from table_kala_kesht" );kala_kesht.open();  kala_kesht.setRowId("code",true);
       // With no account chosen, the query filters on kol=-1.
       if (pub_var.takhfif_kh.trim().length()==0)
         {
         tkol_cod =0;  tmoi_cod =0 ;pub_var.new_upd_del= 0;
         pub_var.query(queryDataSet1,
                       "select  feshar ,masraf_ab ,mojry_name ,for_name, barname ,hazine ,kharid ,forosh ,name ,kol       ,row_id  ,adr ,tel ,fax ,moin ,taf ,vahed ,mojodi ,kharid ,forosh ,sod_zian ,goroh ,mab_bes ,mab_bed ,mand_bes ,mand_bed ,ostan ,shahr ,for_code   ,mojry_code   from hesab  where kol=-1 order by kol"); 
         }
       else
         {
         // Parses the standardised account code. The 4-character slice at position 1 becomes
         // tkol_cod and the one at position 6 becomes tmoi_cod. A blank slice counts as 0, and a
         // non-numeric slice makes parseInt throw into the constructor's message box.
         tkol_cod=pub_var.substr(pub_var.takhfif_kh,1,4).trim().length()==0?0:Integer.parseInt(pub_var.substr(pub_var.takhfif_kh,1,4).trim()) ;
         tmoi_cod=pub_var.substr(pub_var.takhfif_kh,6,4).trim().length()==0?0:Integer.parseInt(pub_var.substr(pub_var.takhfif_kh,6,4).trim()) ;
               // There are three levels. Both codes 0 lists accounts with kol set and moin and taf
               // 0, ordered by kol. A kol alone lists its moin accounts. A kol and a moin list
               // their taf accounts. Column 9 of each select is that level's own code.
               if (tkol_cod==0 && tmoi_cod==0)   pub_var.query(queryDataSet1,
                                                  "select   feshar ,masraf_ab ,mojry_name ,for_name ,barname ,hazine ,kharid ,forosh ,name ,kol        ,row_id ,adr ,tel   ,fax ,moin ,taf ,vahed ,mojodi ,kharid ,forosh ,sod_zian ,goroh ,mab_bes ,mab_bed ,mand_bes ,mand_bed ,ostan ,shahr ,for_code  ,mojry_code      from hesab  where kol<>0 AND moin=0 AND taf=0 order by kol");
               if (tkol_cod!=0 && tmoi_cod==0)    pub_var.query(queryDataSet1,
                                                  "select   feshar ,masraf_ab ,mojry_name ,for_name ,barname ,hazine ,kharid ,forosh ,name ,moin       ,row_id ,adr ,tel  ,fax ,kol ,taf ,vahed ,mojodi ,kharid ,forosh ,sod_zian ,goroh ,mab_bes ,mab_bed ,mand_bes ,mand_bed ,ostan ,shahr ,for_code  ,mojry_code   from hesab  where kol="+tkol_cod+" and moin<>0 and taf=0 order by moin");
               if (tkol_cod!=0 && tmoi_cod!=0)    pub_var.query(queryDataSet1,
                                                  "select   feshar ,masraf_ab ,mojry_name ,for_name ,barname ,hazine ,kharid ,forosh ,name ,taf       ,row_id ,adr ,tel   ,fax ,kol ,moin ,vahed ,mojodi ,kharid ,forosh ,sod_zian ,goroh ,mab_bes ,mab_bed ,mand_bes ,mand_bed ,ostan ,shahr ,for_code ,mojry_code    from hesab  where kol="+tkol_cod+" and moin="+tmoi_cod+" AND  taf<>0 order by moin");
          }
              // row_id is the row identifier for this load; the F9 and F10 reloads key on name
              // instead.
              queryDataSet1.open();  queryDataSet1.setRowId("row_id",true);  jdbTable1.setDataSet(queryDataSet1);
                   
              jbl0=new JLabel(" F8 = چاپ");       jbl1=new JLabel(" Enter = تفصیلی");        jbl3=new JLabel(" C+Enter = تغییر ");         
              jbl6=new JLabel(" Space = جستجو " ); ;   
              // jbl7 to jbl9 must exist before tah_jam runs below, since it writes the totals into
              // them.
              jbl7=new JTextField(" ");       jbl8=new JTextField(" ");          jbl9=new JTextField(" ");  
                                                                                                                     
              jbl0.setFont(pub_var.times_bold16);               jbl1.setFont(pub_var.times_bold16);            jbl3.setFont(pub_var.times_bold16);
              jbl6.setFont(pub_var.times_bold16);
              jbl7.setFont(pub_var.farsi22);     jbl8.setFont(pub_var.farsi22);   jbl9.setFont(pub_var.farsi22); 
             
              jbl0.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
              jbl1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
              jbl3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
              jbl6.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
              jbl7.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));   jbl8.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));        jbl9.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
              
              jbl7.setBackground(Color.orange.darker());  jbl8.setBackground(Color.orange.darker());     jbl9.setBackground(Color.orange.darker());
              jbl7.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);   jbl8.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);    jbl9.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

 
              // First computation of the footer totals for the freshly opened rows.
              tah_jam();
  
              // A click on this hint calls new_art, as Insert does, but does not recompute the
              // totals afterwards.
              jbl1.addMouseListener(new MouseAdapter() { public void mouseClicked(MouseEvent e) {  new_art();  }});


              jdbTable1.getTableHeader().setFont(pub_var.times_plain20);
              jdbTable1.getTableHeader().setBackground(Color.gray.brighter());

    
             jdbTable1.setFont(pub_var.times_bold16);
             jdbTable1.setGridColor(Color.white.darker());               
             jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan,1));
             jdbTable1.setRowHeight(30);
             jdbTable1.setIntercellSpacing(new Dimension(3, 3));                      
             jdbTable1.setPopupMenuEnabled(false);
             // Header clicks sort the rows; the header listener below re-applies the column setup
             // after each click.
             jdbTable1.setColumnSortEnabled(true);
            
             jdbTable1.setForeground(Color.white);
             jdbTable1.setBackground(abi);
             // The grid is read-only. Row changes go through def_zamin_new (Insert) and
             // def_zamin_upd (Enter with a modifier).
             jdbTable1.setEditable(false);
            
    // Column widths scale with the screen width. On a 1920-pixel screen the two columns at 2 and 3
    // get 192 each, column 4 gets 152, column 5 gets 147, columns 6 and 7 get 137 each and the
    // name column gets 590.
    int x=Toolkit.getDefaultToolkit().getScreenSize().width;
    int y=Toolkit.getDefaultToolkit().getScreenSize().height;
  
              
    // new TableColumn(i) binds the view column to model index i of the select list.
    col_feshar  = new TableColumn(0);      col_feshar.setHeaderValue("فشار");   col_feshar.setPreferredWidth(50);  
    col_masraf_ab = new TableColumn(1);    col_masraf_ab.setHeaderValue("مصرف آب");  col_masraf_ab.setPreferredWidth(100);            
    col_mojry = new TableColumn(2); col_mojry.setHeaderValue("نام مجری");   col_mojry.setPreferredWidth(x/10);         
    col_chah = new TableColumn(3);  col_chah.setHeaderValue("نام چاه");    col_chah.setPreferredWidth(x/10);      
    col_noe_kesht=new TableColumn(4);   col_noe_kesht.setHeaderValue("نوع کشت");  col_noe_kesht.setPreferredWidth((x/13)+5);      
    col_gor_kesht=new TableColumn(5);  col_gor_kesht.setHeaderValue("نوع کالا");  col_gor_kesht.setPreferredWidth(x/13);       
    col_mas_zamin=new TableColumn(6);  col_mas_zamin.setHeaderValue("مساحت زمین");  col_mas_zamin.setPreferredWidth(x/14);      
    col_mas_kesht=new TableColumn(7);  col_mas_kesht.setHeaderValue("مساحت کشت");  col_mas_kesht.setPreferredWidth(x/14);      
    col_name=new TableColumn(8);       col_name.setHeaderValue("نام");  col_name.setPreferredWidth(((x/3)-50) );  
    col_code=new TableColumn(9);       col_code.setHeaderValue("کد");  col_code.setPreferredWidth(50);                                                  
      
    // Model ordinals 0 to 9 map to these column objects. Columns 10 to 29 are hidden but stay
    // readable through queryDataSet1 by name, as in getInt("moin").
    jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0,1,2,3,4,5,6,7,8,9} ,
                   new TableColumn[]{col_feshar,col_masraf_ab,col_mojry ,col_chah,col_noe_kesht ,col_gor_kesht ,col_mas_zamin ,col_mas_kesht ,col_name ,col_code}));
    jdbTable1.setHiddenColumns(new int[]{10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29} );
    
   
         
        // Each renderer gets its own JLabel and reuses it for every cell of its column, so text
        // and colours are reset on every call.
        JLabel lbl_feshar=new JLabel(" ");   col_feshar.setCellRenderer(new tik_render(lbl_feshar)); 
        JLabel mas_ab=new JLabel(" ");   col_masraf_ab.setCellRenderer(new MablaghRender(mas_ab)); 
        JLabel moj_lable=new JLabel(" ");   col_mojry.setCellRenderer(new PersianRender(moj_lable)); 
        JLabel chah_lable=new JLabel(" ");   col_chah.setCellRenderer(new PersianRender(chah_lable));   
        // barname and hazine hold integer codes, which these two renderers turn into names through
        // the lookups.
        JLabel noe_kesht_lable=new JLabel(" ");   col_noe_kesht.setCellRenderer(new noe_kesht_Render(noe_kesht_lable)); 
        JLabel noe_kala_lable=new JLabel(" ");   col_gor_kesht.setCellRenderer(new noe_kala_Render(noe_kala_lable)); 
        JLabel mas_zam_lable=new JLabel(" ");   col_mas_zamin.setCellRenderer(new MablaghRender(mas_zam_lable)); 
        JLabel mas_kesh_lable=new JLabel(" ");   col_mas_kesht.setCellRenderer(new MablaghRender(mas_kesh_lable)); 
        JLabel nam_lable=new JLabel(" ");   col_name.setCellRenderer(new PersianRender(nam_lable)); 
        JLabel code_lable=new JLabel(" ");   col_code.setCellRenderer(new AdadRender(code_lable)); 
               
               

             // Runs the table's keyboard commands. Most handled keys call consume so JdbTable does
             // not act on the same key as well.
             jdbTable1.addKeyListener(new KeyAdapter()
              {
              public void keyPressed(KeyEvent e)
               {
            
                 // without a selected account every key closes the dialog
                 if(pub_var.takhfif_kh.trim().length()==0)
                   {
                   e.setKeyCode(KeyEvent.VK_ESCAPE);
                   }
                    switch(e.getKeyCode())
                     {
                       // Insert opens def_zamin_new and then recomputes the footer totals.
                       case KeyEvent.VK_INSERT:     { e.consume();     new_art();  tah_jam(); break;}
                       case KeyEvent.VK_F7:     { e.consume();     show_excell();   break;}
                       // Home and End move the dataset cursor only when there is at least one row,
                       // and the bound table follows the cursor.
                       case KeyEvent.VK_HOME:      {   e.consume();   if (queryDataSet1.getRowCount()>=1)  queryDataSet1.first();    ;break; }
                       case KeyEvent.VK_END:      {   e.consume();   if (queryDataSet1.getRowCount()>=1)  queryDataSet1.last();     ;break; }
                       // Page Down and Page Up step the cursor 17 rows, one next or prior call at
                       // a time.
                       case KeyEvent.VK_PAGE_DOWN:      {   e.consume();   for(int j=1;j<=line_per_page;j++)  queryDataSet1.next();    ;break; }
                       case KeyEvent.VK_PAGE_UP:      {   e.consume();   for(int j=1;j<=line_per_page;j++)  queryDataSet1.prior();    ;break; }
                       // F10 opens def_kala as a picker and reloads the list restricted to one
                       // for_code. pub_var.kol_cod is reset first, so a value of 0 after the modal
                       // returns means nothing was picked.
                       case KeyEvent.VK_F10:     {   e.consume();   pub_var.kol_cod=0; pub_var.kol_nam="";  pub_var.moin_nam="" ;
                                         // Places the picker 600 pixels left of the right screen
                                         // edge.
                                         int x = pub_var.Scr_Size.width-600;
                                         JDialog hes1=new def_kala(null,"Issue Voucher",true,true,pub_var.kol_nam,pub_var.moin_nam,0);
                                         hes1.setSize(new Dimension(560,650));
                                         hes1.setFont(pub_var.times_bold16);
                                         hes1.setLocation(x,80);
                                         hes1.setVisible(true);
                                         hes1=null;
                                         if (pub_var.kol_cod!=0)
                                            {
                                            // The picked kol, moin and taf are joined as
                                            // kol-moin-taf and standardised by code_pars. temp_int
                                            // then takes the 4-character slice at position 11, or
                                            // the slice at position 6 when the first one is 0.
                                            String cod=Integer.toString(pub_var.kol_cod).trim() +"-"+ Integer.toString(pub_var.moin_cod).trim() +"-"+ Integer.toString(pub_var.taf_cod).trim();
                                            code_pars cp=new code_pars(); cod=cp.standard_check_name(cod);
                                          pub_var.temp_str  = pub_var.name_hesab; 
                                          pub_var.temp_int  = Integer.parseInt(pub_var.substr(cod,11,4).trim())==0?Integer.parseInt(pub_var.substr(cod,6,4).trim()):Integer.parseInt(pub_var.substr(cod,11,4).trim()); 
                                          // cancel drops any unposted edit before the dataset is
                                          // closed and requeried.
                                          queryDataSet1.cancel();    queryDataSet1.close();  
                                            if (tkol_cod==0 && tmoi_cod==0)   pub_var.query(queryDataSet1,
                                                                               "select feshar ,masraf_ab ,mojry_name ,for_name ,barname ,hazine ,kharid ,forosh ,name ,kol ,row_id ,adr ,tel ,fax ,moin ,taf ,vahed ,mojodi ,kharid ,forosh ,sod_zian ,goroh ,mab_bes ,mab_bed ,mand_bes ,mand_bed ,ostan ,shahr ,for_code ,mojry_code from hesab  where kol<>0 AND moin=0 AND taf=0 AND for_code="+pub_var.temp_int+" order by name");
                                            if (tkol_cod!=0 && tmoi_cod==0)   pub_var.query(queryDataSet1,
                                                                              "select feshar ,masraf_ab ,mojry_name ,for_name ,barname ,hazine ,kharid ,forosh ,name ,moin ,row_id ,adr ,tel ,fax ,kol ,taf ,vahed ,mojodi ,kharid ,forosh ,sod_zian ,goroh ,mab_bes ,mab_bed ,mand_bes ,mand_bed ,ostan ,shahr ,for_code ,mojry_code from hesab  where kol="+tkol_cod+" and moin<>0 and taf=0 AND for_code="+pub_var.temp_int+" order by name");
                                            if (tkol_cod!=0 && tmoi_cod!=0)   pub_var.query(queryDataSet1,
                                                                              "select feshar ,masraf_ab ,mojry_name ,for_name ,barname ,hazine ,kharid ,forosh ,name ,taf ,row_id ,adr ,tel ,fax ,kol ,moin ,vahed ,mojodi ,kharid ,forosh ,sod_zian ,goroh ,mab_bes ,mab_bed ,mand_bes ,mand_bed ,ostan ,shahr ,for_code ,mojry_code from hesab  where kol="+tkol_cod+" and moin="+tmoi_cod+" AND  taf<>0 AND for_code="+pub_var.temp_int+" order by name");
                                               // The reloaded set is keyed on name and sorted by
                                               // name rather than by code.
                                               queryDataSet1.open();  queryDataSet1.setRowId("name",true);  jdbTable1.setDataSet(queryDataSet1);
                                            }
                                         break;}
                         // F9 prompts for a text and reloads only rows whose ostan or shahr equals
                         // it exactly. A blank answer leaves the list as it was.
                         case KeyEvent.VK_F9:     {
                                         pub_var.temp_str  = "";
                                         JDialog jd=new get_string(null,"نام استان يا شهر",true); 
                                         jd.setSize(300,100);
                                         // Centres the 300x100 prompt; on a 1920x1080 screen it
                                         // lands at (810, 490).
                                         int x=(Toolkit.getDefaultToolkit().getScreenSize().width-300)/2;
                                         int y=(Toolkit.getDefaultToolkit().getScreenSize().height-100)/2;
                                         jd.setLocation(x,y);
                                         jd.setVisible(true);  jd=null;
                                         pub_var.temp_int  = 0;
                                         if (pub_var.temp_str.trim ().length() != 0)
                                            {
                                             queryDataSet1.cancel() ;   queryDataSet1.close() ; 
                                             if (tkol_cod==0 && tmoi_cod==0)   pub_var.query(queryDataSet1,
                                             "select feshar ,masraf_ab ,mojry_name ,for_name ,barname ,hazine ,kharid ,forosh ,name ,kol ,row_id ,adr ,tel ,fax ,moin ,taf ,vahed ,mojodi ,kharid ,forosh ,sod_zian ,goroh ,mab_bes ,mab_bed ,mand_bes ,mand_bed ,ostan ,shahr ,for_code ,mojry_code from hesab  where kol<>0 AND moin=0 AND taf=0 AND ( '"+ pub_var.temp_str.trim().replace("'","''") +"' in (ostan) OR '"+ pub_var.temp_str.trim().replace("'","''") +"' in (shahr) ) order by name");
                                             if (tkol_cod!=0 && tmoi_cod==0)   pub_var.query(queryDataSet1,
                                             "select feshar ,masraf_ab ,mojry_name ,for_name ,barname ,hazine ,kharid ,forosh ,name ,moin ,row_id ,adr ,tel ,fax ,kol ,taf ,vahed ,mojodi ,kharid ,forosh ,sod_zian ,goroh ,mab_bes ,mab_bed ,mand_bes ,mand_bed ,ostan ,shahr ,for_code ,mojry_code from hesab  where kol="+tkol_cod+" and moin<>0 and taf=0 AND ( '"+ pub_var.temp_str.trim().replace("'","''") +"' in (ostan) OR '"+ pub_var.temp_str.trim().replace("'","''") +"' in (shahr) ) order by name");
                                             if (tkol_cod!=0 && tmoi_cod!=0)   pub_var.query(queryDataSet1,
                                             "select feshar ,masraf_ab ,mojry_name ,for_name ,barname ,hazine ,kharid ,forosh ,name ,taf ,row_id ,adr ,tel ,fax ,kol ,moin ,vahed ,mojodi ,kharid ,forosh ,sod_zian ,goroh ,mab_bes ,mab_bed ,mand_bes ,mand_bed ,ostan ,shahr ,for_code ,mojry_code from hesab  where kol="+tkol_cod+" and moin="+tmoi_cod+" AND  taf<>0 AND ( '"+ pub_var.temp_str.trim().replace("'","''") +"' in (ostan) OR '"+ pub_var.temp_str.trim().replace("'","''") +"' in (shahr) ) order by name");
                                             queryDataSet1.open();  queryDataSet1.setRowId("name",true);  jdbTable1.setDataSet(queryDataSet1);
                                            }           
                                           break;          
                                       }          
                       // Escape goes through exit_proc, as closing the window does: it saves when
                       // needed and disposes the dialog.
                       case KeyEvent.VK_ESCAPE:      {   exit_proc(); break; }           
                       case KeyEvent.VK_F2:     {   get_f2();  break;  }           
                       // F8 hands the whole current result set to chap_ashkhas.
                       case KeyEvent.VK_F8:     {   e.consume();  new chap_ashkhas(null,"",true,queryDataSet1);   break; }           
                       // Plain Enter opens def_kala for tkol_cod and the current row's moin. Enter
                       // with any modifier held opens def_zamin_upd and recomputes the totals.
                       case KeyEvent.VK_ENTER:      {   if (e.getModifiersEx()==0)
                                            {
                                             JDialog hes1= null;
                                             int x=0;
                                             if (pub_var.takhfif_kh.trim().length()==0)
                                                {
                                                JOptionPane.showMessageDialog(null,"\u0628\u062e\u0634 \u062a\u0639\u0627\u0631\u06cc\u0641 -  \u067e\u0627\u0631\u0627\u0645\u062a\u0631\u0647\u0627\u06cc \u0633\u06cc\u0633\u062a\u0645 \u067e\u0631 \u0646\u0634\u062f\u0647");
                                                break;
                                                }
                                             else
                                                {
                                                 hes1=new def_kala(null,"",true,false,tkol_cod+"",queryDataSet1.getInt("moin")+"",0,true);
                                                 // Places def_kala 1000 pixels left of the right
                                                 // screen edge.
                                                 x=pub_var.Scr_Size.width-1000;
                                                 hes1.setLocation(x,70);
                                                 hes1.setVisible(true);
                                                 hes1.dispose();
                                                 hes1=null;
                                                 break;
                                                }
                                           }
                                         else
                                            {
                                            tagir_art();  tah_jam();e.consume();   break;
                                            }
                                       }           
                       // Up does nothing on row 0 and Down does nothing on the last row, so the
                       // cursor does not wrap. Both do nothing on an empty set.
                       case KeyEvent.VK_UP:      { e.consume();  if (queryDataSet1.getRow()==0 || queryDataSet1.rowCount()==0)  {  e.consume(); break;}  else  queryDataSet1.prior(); break;    }   
                       case KeyEvent.VK_DOWN:      { e.consume();  if (   (queryDataSet1.getRow()==(queryDataSet1.getRowCount()-1)) || queryDataSet1.rowCount()==0)   {  e.consume(); break;}  else   queryDataSet1.next(); break;       
                        }
                       // Delete only shows a message; no row is removed by this key.
                       case KeyEvent.VK_DELETE:     { e.consume();              
                                      JOptionPane.showMessageDialog(null,"امكان حذف فقط در بخش تعريف سرفصل حسابها ميباشد");
                                       break;
                                     }
                       // Space runs the name prefix search in serch.
                       case KeyEvent.VK_SPACE:      { e.consume();     serch();  break;  }        
                    
                   }
               }
            
             });
              
             x=Toolkit.getDefaultToolkit().getScreenSize().width;
             y=Toolkit.getDefaultToolkit().getScreenSize().height;
          
                  
            // XYLayout uses absolute coordinates. The top panel is screen-wide and one fifteenth
            // of the screen tall.
            jPanel1.setLayout(new XYLayout(x, y/15));           
            JTextField jbl10=new JTextField(" F2 = \u0641\u06cc\u0644\u062a\u0631 / \u06af\u0632\u0627\u0631\u0634\u0627\u062a ");  
            jbl10.setFont(pub_var.times_plain20 );
            jbl10.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));jbl10.setBackground(Color.yellow.darker());
            // A click on the F2 hint opens the same filter popup as the key.
            jbl10.addMouseListener(new MouseAdapter() {  public void mouseClicked(MouseEvent e) { get_f2();  }} );
          
            // A height of -1 lets XYLayout use the field's preferred height.
            jPanel1.add(jbl10,  new XYConstraints(5, y/60,180,-1));
            tableScrollPane1.getViewport().add(jdbTable1);        
            tableScrollPane1.getViewport().setBackground(Color.blue.darker().darker());
            tableScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            tableScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);      
            jPanel1.setBackground(Color.LIGHT_GRAY);   jPanel2.setBackground(Color.LIGHT_GRAY);
               
             x=Toolkit.getDefaultToolkit().getScreenSize().width;   y=Toolkit.getDefaultToolkit().getScreenSize().height;
             // Footer items are placed from the screen width. On 1920 pixels the four hints sit at
             // x 1470, 1570, 1670 and 1770, the kharid and forosh totals at 950 and 1052, and the
             // masraf_ab total at 90.
             jPanel2.setLayout(new XYLayout(x,(y/13)+5));  
             jPanel2.add(jbl0,new XYConstraints(x-450 ,y/100+10 , 100,-1));
             jPanel2.add(jbl1,new XYConstraints(x-350 ,y/100+10 , 100,-1));
             jPanel2.add(jbl3,new XYConstraints(x-250 ,y/100+10 , 100,-1));
             jPanel2.add(jbl6,new XYConstraints(x-150 ,y/100+10  , 120,-1));
             jPanel2.add(jbl7,new XYConstraints(x/2 - 10 ,y/100+10 , 100,-1));
             jPanel2.add(jbl8,new XYConstraints(x/2 + 92 ,y/100+10 , 100,-1));
             jPanel2.add(jbl9,new XYConstraints(90 ,y/100+10 , 100,-1));
             
             
             
             // Final placement: the F2 hint on top, the table in the centre, and the totals and
             // key hints at the bottom.
             this.getContentPane().add(jPanel1,BorderLayout.NORTH);
             this.getContentPane().add(tableScrollPane1,BorderLayout.CENTER);        
             this.getContentPane().add(jPanel2,BorderLayout.SOUTH);
             
                             
             jdbTable1.setOpaque(true);
             tableScrollPane1.setOpaque(true);
             jPanel1.setOpaque(true);
             jPanel2.setOpaque(true);
             this.addWindowListener( new WindowAdapter()
             {
                 public void windowClosing(WindowEvent e) { exit_proc();  }
                 // Each time the window is activated, focus returns to the table and row rowno is
                 // selected in column 2.
                 public void windowActivated(WindowEvent e)
                  {
                  jdbTable1.requestFocus(true);
                  tableScrollPane1.repaint();
                  jdbTable1.changeSelection(rowno,2, false,true);
                  }
              });
           // ToolTipManager is shared, so this turns tooltips off for the whole application.
           ToolTipManager.sharedInstance().setEnabled(false);
          
           // After a header click, the same ten custom columns and the same hidden list are set
           // again and the selection jumps to row 0, column col_count.
           jdbTable1.getTableHeader().addMouseListener(new MouseAdapter() {  public void mouseClicked(MouseEvent e)
            {
                 jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0,1,2,3,4,5,6,7,8,9} ,
                   new TableColumn[]{col_feshar,col_masraf_ab,col_mojry ,col_chah,col_noe_kesht ,col_gor_kesht ,col_mas_zamin ,col_mas_kesht ,col_name ,col_code}));
     
                 jdbTable1.setHiddenColumns(new int[]{10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29} );
                 jdbTable1.changeSelection(0,col_count, false,true);
            }});
           
    }
                 
      
                
                
    /**
     * 1-based slice: substr("abcdef", 2, 3) takes characters 2 to 4, giving "bcd". A range past
     * the end throws StringIndexOutOfBoundsException.
     */
    static String substr(String in, int beg, int tol)
     {
     return in.substring(beg-1,beg+tol-1);
     } 

    /**
     * Opens def_zamin_new modally on queryDataSet1 with the current level codes. new_upd_del is
     * set to 1 first, so exit_proc will save the dataset. The dialog is centred horizontally; on
     * 1920x1080 it sits at (730, 260). Callers recompute the totals themselves.
     */
    protected void new_art()
    {     
          rec_no = queryDataSet1.getRow();
          pub_var.new_upd_del = 1;
          JDialog jd = new def_zamin_new(null,"\u062c\u062f\u06cc\u062f",true,queryDataSet1,tkol_cod,tmoi_cod);
          jd.setSize(460,600);
          int x=(Toolkit.getDefaultToolkit().getScreenSize().width-460)/2;
          int y=Toolkit.getDefaultToolkit().getScreenSize().height;
          jd.setLocation(x,(y-560)/2);
          jd.setVisible(true);
          tableScrollPane1.repaint();
          jd=null;
  }
    
 /**
  * Same flow as new_art, but opens def_zamin_upd on the same dataset and codes.
  */
 protected void tagir_art()
    {     
          rec_no = queryDataSet1.getRow();
          pub_var.new_upd_del = 1;
          JDialog jd = new def_zamin_upd(null,"\u062c\u062f\u06cc\u062f",true,queryDataSet1,tkol_cod,tmoi_cod);
          jd.setSize(460,600);
          int x=(Toolkit.getDefaultToolkit().getScreenSize().width-460)/2;
          int y=Toolkit.getDefaultToolkit().getScreenSize().height;
          jd.setLocation(x,(y-560)/2);
          jd.setVisible(true);
          tableScrollPane1.repaint();
          jd=null;
  }
   

/**
 * Deletes the current row only when no asnad row refers to its kol-moin code; otherwise a message
 * is shown. The deletion stays pending in queryDataSet1, and setting new_upd_del makes exit_proc
 * write it.
 */
protected void del_art( KeyEvent e)
{
    int row=0;
    row=queryDataSet1.row();
    rec_no = queryDataSet1.getRow();
    if (!(is_in_sanad(queryDataSet1.getInt("kol"),queryDataSet1.getInt("moin"))))
    {
    jdbTable1.changeSelection(queryDataSet1.row(),0,true,true);
    queryDataSet1.deleteRow();
    pub_var.new_upd_del = 1;
    row=queryDataSet1.row();
    // After deleteRow the cursor sits on a neighbouring row, and the selection is moved to it in
    // column col_count.
    jdbTable1.changeSelection(queryDataSet1.row(),col_count,false,true);
    }
    else
    {
    JOptionPane.showMessageDialog(null, "\u0627\u0628\u062a\u062f\u0627 \u0627\u06cc\u0646 \u06a9\u062f \u0631\u0627 \u0627\u0632 \u0633\u0646\u062f\u0647\u0627\u06cc \u062d\u0633\u0627\u0628\u062f\u0627\u0631\u06cc \u0645\u0631\u0628\u0648\u0637\u0647 \u062d\u0630\u0641 \u0646\u0645\u0648\u062f\u0647 , \u0633\u067e\u0633 \u0627\u0642\u062f\u0627\u0645 \u0628\u0647 \u0627\u06cc\u0646 \u0639\u0645\u0644 \u0646\u0645\u0627\u0626\u06cc\u062f");
    }
    tableScrollPane1.repaint();
}

  /**
   * Closes both lookups. When new_upd_del is nonzero it writes the pending inserts, edits and
   * deletions of queryDataSet1, and a failed save is shown in a message box. It then closes the
   * dataset, empties the content pane and disposes the dialog.
   */
  public void exit_proc ()
   {
   
   noe_kesht.close();  kala_kesht.close(); 
     if (pub_var.new_upd_del != 0)
        {
        try { queryDataSet1.saveChanges();  }
        catch (Exception ex) { JOptionPane.showMessageDialog(null,ex.getMessage()); queryDataSet1.close(); }
        }
    queryDataSet1.close();            
    last_frm.getContentPane().removeAll();
    this.dispose();
    System.gc();
  }
 /**
  * Shows pub_var.tick for any non-blank feshar value and a blank otherwise, so "1" and "x" both
  * display the tick.
  */
 public class tik_render implements TableCellRenderer
   { 
        JLabel t_lable ;
        public tik_render(JLabel en_lable )
        {
        t_lable = en_lable;
        t_lable.setOpaque(true);
        t_lable.setFont(pub_var.times_bold16);
        t_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }    
        
  public Component  getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column)
   {
      if(val != null && val.toString() != null )
      {
         if (val.toString().trim().length()==0)
             t_lable.setText(" ");
         else
            t_lable.setText(pub_var.tick);
      }
      else     t_lable.setText( " " );
    
     if ( isSelected)
     {
        t_lable.setForeground(hilight_Select_Forground);
        t_lable.setBackground(hilight_Select_background);
        // Renderers record the selected row and the focused column in the shared rowno/colno
        // fields as a side effect of painting.
        rowno=row;
      
        if (hasFocus)
        {
             colno=column;
             t_lable.setForeground(hilight_Fucuse_forground);
             t_lable.setBackground(hilight_Fucuse_background);
        }
        }
     else
        {
        t_lable.setForeground(hilight_Unselect_Forground);
        t_lable.setBackground(hilight_Unselect_background);
        }
        
      return t_lable; 
     }
   
  }
 
  /**
   * Right-to-left label for the text columns. The value is shown after a leading space, and null
   * shows as blanks. Selected cells use abi_brith and the focused cell uses orange.
   */
  public class PersianRender implements TableCellRenderer
 {
        JLabel n_lable ;
        public PersianRender(JLabel in_lable )
        {
        n_lable = in_lable;
        n_lable.setOpaque(true);
        n_lable.setFont(pub_var.times_plain18);
        n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        n_lable.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        public Component  getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column)
         {
         
          if(val != null && val.toString() != null )   n_lable.setText( " "+val.toString());
          else  n_lable.setText( "          ");
      
          if ( isSelected)
           {
          n_lable.setForeground(Color.black);
          n_lable.setBackground(abi_brith);
    
          rowno=row;
         if (hasFocus)
          {
          colno=column;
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
          }  
   /**
    * Turns a barname code into its name by scanning noe_kesht from the first row until the code
    * matches. An unknown code shows an empty cell. The value must parse as an integer after
    * trimming, and every paint moves noe_kesht's cursor.
    */
   public class noe_kesht_Render implements TableCellRenderer
 {
        JLabel noe_kesht_lable ;
        public noe_kesht_Render(JLabel en_lable )
        {
        noe_kesht_lable = en_lable;
        noe_kesht_lable.setOpaque(true);
        noe_kesht_lable.setFont(pub_var.farsi21);
        noe_kesht_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }
        public Component  getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column)
         {
         if(val != null && val.toString() != null )
           {
           // look up the name for the stored code
           int cod=Integer.valueOf(val.toString().trim()); String sx=""; noe_kesht.first();
           while (noe_kesht.inBounds() )  if (noe_kesht.getInt("code")==cod) {  sx=noe_kesht.getString("name");break; } else noe_kesht.next();
           noe_kesht_lable.setText(sx);
           }
           else  noe_kesht_lable.setText("   ");
           
          if (isSelected)
               {
          noe_kesht_lable.setForeground(Color.black);
          noe_kesht_lable.setBackground(abi_brith);
    
          rowno=row;
         if (hasFocus)
          {
          colno=column;
          noe_kesht_lable.setForeground(Color.black);
          noe_kesht_lable.setBackground(Color.orange);
          }
          }
          else
          {
          noe_kesht_lable.setForeground(Color.white);
          noe_kesht_lable.setBackground(abi);
          }
          return noe_kesht_lable;  
          }
   
  }   
   /**
    * Same lookup as noe_kesht_Render, matching hazine codes against kala_kesht.
    */
   public class noe_kala_Render implements TableCellRenderer
 {
        JLabel gor_kesht_lable ;
        public noe_kala_Render(JLabel en_lable )
        {
        gor_kesht_lable = en_lable;
        gor_kesht_lable.setOpaque(true);
        gor_kesht_lable.setFont(pub_var.farsi21);
        gor_kesht_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }
        public Component  getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column)
         {
         if(val != null && val.toString() != null )
           {
           int cod=Integer.valueOf(val.toString().trim()); String sx=""; kala_kesht.first();
           while (kala_kesht.inBounds() )  if (kala_kesht.getInt("code")==cod) { sx=kala_kesht.getString("name");break;} else kala_kesht.next();
           gor_kesht_lable.setText(sx);
           }
           else gor_kesht_lable.setText("    ");
           
          if (isSelected)
               {
          gor_kesht_lable.setForeground(Color.black);
          gor_kesht_lable.setBackground(abi_brith);
    
          rowno=row;
         if (hasFocus)
          {
          colno=column;
          gor_kesht_lable.setForeground(Color.black);
          gor_kesht_lable.setBackground(Color.orange);
          }
          }
          else
          {
          gor_kesht_lable.setForeground(Color.white);
          gor_kesht_lable.setBackground(abi);
          }
          return gor_kesht_lable;  
          }
   
  }   
   /**
    * Formats numeric cells with nf and adds a trailing space, so "1234.5" shows as "1,234.5 " in
    * an English locale. A null value gives blanks, which trim to empty and skip formatting. Any
    * other text must parse as a double.
    */
   public class MablaghRender implements TableCellRenderer
  {
  JLabel d_lable ;
  public MablaghRender(JLabel in_lable )
        {
        d_lable = in_lable; d_lable.setOpaque(true);
        d_lable.setFont(pub_var.adad25);
        d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        public Component  getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column)
         {
         if(val != null && val.toString() != null )  d_lable.setText( val.toString());  else  d_lable.setText( "          ");
         if (d_lable.getText().trim().length()!=0)  d_lable.setText(nf.format(Double.valueOf(d_lable.getText())) +" ") ;
           
       if (isSelected)
               {
          d_lable.setForeground(Color.black);
          d_lable.setBackground(abi_brith);    
          rowno=row;
         if (hasFocus)
          {
          colno=column;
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
  }
 
  /**
   * Centres the code column; the value text passes through pub_var.remove_ashar before it is
   * displayed.
   */
  public class AdadRender implements TableCellRenderer
  { 
        JLabel a_lable ;
        public AdadRender(JLabel in_lable )
        {
        a_lable = in_lable;
        a_lable.setOpaque(true);
        a_lable.setFont(pub_var.adad23);
        a_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }
        public Component  getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column)
         {
          // As in the other renderers, null shows as blanks.
          if(val != null && val.toString() != null )  a_lable.setText( pub_var.remove_ashar(val.toString()));  else  a_lable.setText( "          ");
      
          if ( isSelected)
               {
          a_lable.setForeground(Color.black);
          a_lable.setBackground(abi_brith);
    
          rowno=row;
         if (hasFocus)
          {
          colno=column;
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
  
  }  
  /**
   * Shows def_bongah_liste over hesab name and kol, limited by the filter from make_query; there
   * is no where clause when that filter is empty. A nonzero pub_var.temp_int after the picker
   * closes is standardised into pub_var.takhfif_kh, and the title shows pub_var.name_hesab after
   * cod_to_name. Zero empties takhfif_kh, which leads jbInit to the kol=-1 query.
   */
  private void read_bedehkar()
   {
   pub_var.temp_str= "";
   pub_var.temp_int=0;
   // The picker is positioned at 12% of the width and 12% of 90% of the height, and sized to 40%
   // of the width by 81% of the height. On 1920x1080 that is position (230, 116) and size 768x874.
   Dimension scr_dim=Toolkit.getDefaultToolkit().getScreenSize(); int width=scr_dim.width; int height=scr_dim.height*90/100;
   String cond=make_query();
         
   JDialog bon_templat= new def_bongah_liste(null,"inee",true,"select  name , kol  from  hesab"+(cond.length()==0 ? "" : " where "+cond),3);
   bon_templat.setLocation(width*12/100, height*12/100);
   bon_templat.setSize (width*40/100,height*90/100);
   bon_templat.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
   bon_templat.setTitle("");
   bon_templat.setVisible(true);
   bon_templat=null;
   if (pub_var.temp_int!=0)
     {
     code_pars cp=new code_pars(); pub_var.takhfif_kh=cp.standard(pub_var.temp_int+""); cp.cod_to_name(pub_var.takhfif_kh); this.setTitle("حساب  : "+pub_var.name_hesab); 
     }
   else
     pub_var.takhfif_kh="";
   }
   
  /**
   * Builds k-m-0, standardises it with code_pars and checks asnad for any hesabno whose first 10
   * characters equal the first 10 of that code. Returns true when at least one row matches.
   */
  private boolean is_in_sanad(int k , int m)
   { 
   boolean ansr=false;
   String thes=k+"-"+m+"-0";
   code_pars cp=new code_pars(); thes=cp.standard(thes);
   QueryDataSet qdss = new QueryDataSet();
   pub_var.query(qdss,"select sanadno ,hesabno from asnad where substring(hesabno FROM 1 FOR 10)='"+pub_var.substr(thes,1,10)+"'");  qdss.open();  qdss.setRowId("sanadno",true); 
   if (qdss.rowCount()==0) 
      ansr=false;
   else
      ansr=true;
      
   qdss.close();
   return ansr;
   }
   
  /**
   * Looks up the hesab row with the current row's moin and taf under the kol held in the first
   * four characters of parameters.ashkhas. It copies adr, tel, name, fax, for_name, for_code,
   * ostan and shahr from that row into the current row and saves queryDataSet1 at once.
   */
  private void eslah()
    {
    QueryDataSet qds_eslah = new QueryDataSet();
    pub_var.query(qds_eslah,"select ashkhas from parameters");qds_eslah.open(); qds_eslah.setRowId("ashkhas",true);
    String shakhs=qds_eslah.getString("ashkhas");qds_eslah.close();
    int k=Integer.valueOf(pub_var.substr(shakhs,1,4).trim());
    int m=queryDataSet1.getInt("moin");
    int t=queryDataSet1.getInt("taf");
    pub_var.query(qds_eslah,"select * from hesab where kol="+k+" and moin="+m+" and taf="+t);qds_eslah.open(); qds_eslah.setRowId("kol",true);
    queryDataSet1.setString("adr",qds_eslah.getString("adr") ); 
    queryDataSet1.setString("tel",qds_eslah.getString("tel") ); 
    queryDataSet1.setString("name",qds_eslah.getString("name") ); 
    queryDataSet1.setString("fax",qds_eslah.getString("fax") ); 
    queryDataSet1.setString("for_name",qds_eslah.getString("for_name") );  
    queryDataSet1.setInt("for_code",qds_eslah.getInt("for_code") );  
    queryDataSet1.setString("ostan",qds_eslah.getString("ostan") );
    queryDataSet1.setString("shahr",qds_eslah.getString("shahr") );
    queryDataSet1.saveChanges();
    
    
    }
    
  /**
   * Prompts for text and moves to the first row whose name begins with it. The comparison ignores
   * case and covers the shorter of the two lengths after yeh normalisation. A search for "Ali"
   * therefore matches "Alireza" (3 characters compared), but also "Al" (2 characters), and an
   * empty name matches anything.
   */
  private void serch()
   {
   boolean sw=false;
   pub_var.temp_str  = "";
   String temp = "";
   int temp_tol=0,minimum=0,get_tol=0;  String tserch="";
   
 // Persian yeh is normalised to Arabic yeh before comparing
 char yex = (char) 1740;
 char yey = (char) 1610;
   
        // The prompt is centred the same way as the F9 prompt, at (810, 490) on 1920x1080.
        JDialog jd=new get_string(null," مورد جستجو ",true);
         jd.setSize(300,100);
         int x=(Toolkit.getDefaultToolkit().getScreenSize().width-300)/2;
         int y=(Toolkit.getDefaultToolkit().getScreenSize().height-100)/2;
         jd.setLocation(x,y);
         jd.setVisible(true);  jd=null;
         serc   = pub_var.dorost(pub_var. temp_str.trim());
         serc = serc.replace(yex,yey);
      tserch=serc;
      get_tol=serc.length();
      
      if (serc.length() != 0)
       {
       queryDataSet1.first();
       while (queryDataSet1.inBounds())
                   {
                        temp = queryDataSet1.getString("name").trim();
                        temp_tol=temp.length();                 
                        minimum=(get_tol<temp_tol?get_tol:temp_tol);     
                        tserch=pub_var.substr(serc,1,minimum);
                        temp=pub_var.substr(temp,1,minimum);  
                        // The name slice is normalised after truncation, while the search text was
                        // normalised once above.
                        temp=temp.replace(yex,yey);
                        if (  tserch.compareToIgnoreCase(temp)==0 )
                          { sw=true; rec_no=queryDataSet1.row();  rowno = queryDataSet1.row();    break; }
                        queryDataSet1.next();
                   }
       // Without a match, a message is shown and the table selection is left unchanged.
       if (!sw)  {  JOptionPane.showMessageDialog(null,"چنين موردي يافت نشد"); return; }
       jdbTable1.changeSelection(rec_no,col_count, false,true); 
       }
   }
  
  /**
   * For every row of queryDataSet1, inserts seven hesab rows with taf 1 to 7 under that row's kol
   * and moin, sent directly through pub_var.stmt_data. Each is named after the row's name plus a
   * fixed suffix and gets zero amounts. The first failing insert ends the loop and is reported.
   */
  private void make_taf()
   {
   try
      {
      int kol_cod=0;
      JTextField txt_cod=new JTextField("");
      JTextField txt_nam=new JTextField("");
      queryDataSet1.first();
      while (queryDataSet1.inBounds()) 
       {
       kol_cod=queryDataSet1.getInt("kol"); txt_cod.setText(queryDataSet1.getInt("moin")+"");  txt_nam.setText(queryDataSet1.getString("name"));
       System.out.println((txt_nam.getText()));
       // The text fields only carry moin and name between steps. The name passes through
       // pub_var.dorost before it goes into the quoted SQL literal.
       pub_var.stmt_data.execute( "insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values("+kol_cod+","+Integer.parseInt(txt_cod.getText().trim()) +  ",1,'"+pub_var.dorost(txt_nam.getText().trim())+" - کالا - نقدی"+"'," + "' ',0,0,0,' ',' ',' ',0,"+(new BigDecimal(0))+","+(new BigDecimal(0))+","+(new BigDecimal(0))+","+(new BigDecimal(0))+")" );
       pub_var.stmt_data.execute( "insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values("+kol_cod+","+Integer.parseInt(txt_cod.getText().trim()) +  ",2,'"+pub_var.dorost(txt_nam.getText().trim())+" - کالا - چکی"+"'," + "' ',0,0,0,' ',' ',' ',0,"+(new BigDecimal(0))+","+(new BigDecimal(0))+","+(new BigDecimal(0))+","+(new BigDecimal(0))+")" );
       pub_var.stmt_data.execute( "insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values("+kol_cod+","+Integer.parseInt(txt_cod.getText().trim()) +  ",3,'"+pub_var.dorost(txt_nam.getText().trim())+" - \u06a9\u0627\u0645\u06cc\u0648\u0646"+"'," + "' ',0,0,0,' ',' ',' ',0,"+(new BigDecimal(0))+","+(new BigDecimal(0))+","+(new BigDecimal(0))+","+(new BigDecimal(0))+")" );
       pub_var.stmt_data.execute( "insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values("+kol_cod+","+Integer.parseInt(txt_cod.getText().trim()) +  ",4,'"+pub_var.dorost(txt_nam.getText().trim())+" - \u0627\u0645\u0627\u0646\u06cc"+"'," + "' ',0,0,0,' ',' ',' ',0,"+(new BigDecimal(0))+","+(new BigDecimal(0))+","+(new BigDecimal(0))+","+(new BigDecimal(0))+")" );
       pub_var.stmt_data.execute( "insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values("+kol_cod+","+Integer.parseInt(txt_cod.getText().trim()) +  ",5,'"+pub_var.dorost(txt_nam.getText().trim())+" - مانده از قبل"+"'," + "' ',0,0,0,' ',' ',' ',0,"+(new BigDecimal(0))+","+(new BigDecimal(0))+","+(new BigDecimal(0))+","+(new BigDecimal(0))+")" );
       pub_var.stmt_data.execute( "insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values("+kol_cod+","+Integer.parseInt(txt_cod.getText().trim()) +  ",6,'"+pub_var.dorost(txt_nam.getText().trim())+" - \u0628\u0644\u0627\u062a\u06a9\u0644\u06cc\u0641"+"'," + "' ',0,0,0,' ',' ',' ',0,"+(new BigDecimal(0))+","+(new BigDecimal(0))+","+(new BigDecimal(0))+","+(new BigDecimal(0))+")" );
       pub_var.stmt_data.execute( "insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values("+kol_cod+","+Integer.parseInt(txt_cod.getText().trim()) +  ",7,'"+pub_var.dorost(txt_nam.getText().trim())+" - \u0628\u0631\u06af\u0634\u062a\u06cc"+"'," + "' ',0,0,0,' ',' ',' ',0,"+(new BigDecimal(0))+","+(new BigDecimal(0))+","+(new BigDecimal(0))+","+(new BigDecimal(0))+")" );
       queryDataSet1.next();
       }
 
   }
 catch(Exception ee)
      {
      JOptionPane.showMessageDialog(null,ee.getMessage()); 
      }
   } 
   
   /**
    * Sums kharid, forosh and masraf_ab over all rows, then returns the cursor to the row it
    * started on. Each float goes through its decimal string into BigDecimal before formatting, so
    * 1.2E7f prints as 12,000,000 and 1500.5f as 1,500.5 in an English locale.
    */
   private void tah_jam()
   {
   tot_mas_kesh=0;  tot_mas_zam=0;tot_mas_ab=0;
   int rr=queryDataSet1.row();
   queryDataSet1.first();
      while (queryDataSet1.inBounds())
             {
             tot_mas_kesh+=queryDataSet1.getFloat("kharid");
             tot_mas_zam+=queryDataSet1.getFloat("forosh");
             tot_mas_ab+=queryDataSet1.getFloat("masraf_ab");
             queryDataSet1.next();
             }
    queryDataSet1.goToRow(rr);
    jbl7.setText(nf.format(new BigDecimal(tot_mas_kesh+""))) ;
    jbl8.setText(nf.format(new BigDecimal(tot_mas_zam+""))) ;
    jbl9.setText(nf.format(new BigDecimal(tot_mas_ab+""))) ;
    }

    
   // builds the account filter from the codes listed in pub_var.prevent_kol
   private String make_query()
     { 
     String javab="";
     String [] kol=new String[15]; for (int i=0;i<15;i++)  kol[i]="";
     int tol=pub_var.prevent_kol.length();String adad=""; int item=0;
     for (int i=0;i<tol;i++)
     { 
     
     while(i<tol &&(pub_var.substr(pub_var.prevent_kol,i+1,1).compareToIgnoreCase(" ")==0 || pub_var.substr(pub_var.prevent_kol,i+1,1).compareToIgnoreCase("/")==0||pub_var.substr(pub_var.prevent_kol,i+1,1).compareToIgnoreCase(",")==0))  i++;
     
     // After a token, the for-loop increment steps past the character that ended it. Any other
     // character then produces an empty token.
     adad="";
     while(i<tol&&(pub_var.substr(pub_var.prevent_kol,i+1,1).compareToIgnoreCase("0")==0||pub_var.substr(pub_var.prevent_kol,i+1,1).compareToIgnoreCase("1")==0||
                   pub_var.substr(pub_var.prevent_kol,i+1,1).compareToIgnoreCase("2")==0||pub_var.substr(pub_var.prevent_kol,i+1,1).compareToIgnoreCase("3")==0||
                   pub_var.substr(pub_var.prevent_kol,i+1,1).compareToIgnoreCase("4")==0||pub_var.substr(pub_var.prevent_kol,i+1,1).compareToIgnoreCase("5")==0||
                   pub_var.substr(pub_var.prevent_kol,i+1,1).compareToIgnoreCase("6")==0||pub_var.substr(pub_var.prevent_kol,i+1,1).compareToIgnoreCase("7")==0||
                   pub_var.substr(pub_var.prevent_kol,i+1,1).compareToIgnoreCase("8")==0||pub_var.substr(pub_var.prevent_kol,i+1,1).compareToIgnoreCase("9")==0||
                   pub_var.substr(pub_var.prevent_kol,i+1,1).compareToIgnoreCase("-")==0))    { adad+=pub_var.substr(pub_var.prevent_kol,i+1,1) ; i++; }
              kol[item]=adad.trim();
              item++;
       
     }
     // Joining stops at the first empty slot, so tokens stored after an empty one are not used.
     for (int i=0;i<15 && kol[i].trim().length()!=0;i++)  javab+=(((i!=0)?" OR ":""))+ (kol[i].contains("-")?get_qu_str_moin(kol[i]):get_qu_str_kol(kol[i]));
     return   javab;
     }  
     
    /**
     * Splits the token at its first dash, so "12-3" gives " (kol=12 AND moin=3 AND taf=0)". Both
     * parts must parse as integers, so "12-" or "12-3-4" throws NumberFormatException.
     */
    private String get_qu_str_moin(String in)
      {
      String qs="",kol="",moin="";
      int i=0;
      for (i=0;i<in.length() && pub_var.substr(in,i+1,1).compareTo("-")!=0;i++)  kol+=pub_var.substr(in,i+1,1);
      i++;
      for (;i<in.length();i++)  moin+=pub_var.substr(in,i+1,1);       
      qs=" (kol="+Integer.parseInt(kol.trim())+" AND moin="+Integer.parseInt(moin.trim())+" AND taf=0)";    
        return qs ;
      }
    /**
     * Copies the whole token and parses it, so "11" gives " (kol=11 AND moin=0 AND taf=0)".
     * Anything non-numeric throws NumberFormatException.
     */
    private String get_qu_str_kol(String in)
      {
      String qs="";
      String kol="";int i=0;
      for (i=0;i<in.length();i++)  kol+=pub_var.substr(in,i+1,1);
      qs=" (kol="+Integer.parseInt(kol.trim())+" AND moin=0 AND taf=0)";      
        return qs ;
      }   
      
      /**
       * Shows a popup below the top panel with two filter sources. Each item opens
       * def_bongah_liste over its code table. When something is picked, it passes pub_var.temp_int
       * to fil_ter with item_no 5 (barname) or 6 (hazine). When nothing is picked, item_no is
       * reset to 0 and the first row is selected.
       */
      void get_f2()
       {
        JPopupMenu  pp= new JPopupMenu(); 
        JMenuItem   pp5=new JMenuItem   ("\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u0646\u0648\u0639 \u06a9\u0634\u062a\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0"); 
        JMenuItem   pp6=new JMenuItem   ("\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u0646\u0648\u0639 \u06a9\u0627\u0644\u0627\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0");
        pp5.setFont(pub_var.times_plain20); pp6.setFont(pub_var.times_plain20);
        pp5.setBackground(pub_var.tosi); pp6.setBackground(pub_var.tosi);
        pp5.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);  pp6.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);  
        pp.add(pp5); pp.addSeparator(); pp.add(pp6); pp.addSeparator();
        pp.requestFocus(true);  pp.show(jPanel1,5,40);
        pp5.addActionListener(new ActionListener()
         {
          public void actionPerformed(ActionEvent e)
            {
            pub_var.temp_str  = "";
            pub_var.temp_int  = 0;
            Dimension scr_dim=Toolkit.getDefaultToolkit().getScreenSize(); int width=scr_dim.width; int height=scr_dim.height*90/100;
            JDialog bon_templat = new def_bongah_liste(null,"inee",true,"select  name , code   from  table_noe_kesht ",1);
            bon_templat.setLocation(width*12/100, height*12/100);
            bon_templat.setSize (width*40/100,height*90/100);
            bon_templat.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
            bon_templat.setTitle("");
            bon_templat.setVisible(true);
            bon_templat=null;     
            if (pub_var.temp_str.trim().length()!=0) { item_no=5;fil_ter(pub_var.temp_int); }
            else { item_no=0;jdbTable1.changeSelection(0,col_count,false,true); }
            jdbTable1.changeSelection(0,col_count,false,true);
             }
            });
        pp6.addActionListener(new ActionListener()
         {
          public void actionPerformed(ActionEvent e)
            {
            pub_var.temp_str  = "";
            pub_var.temp_int  = 0;
            Dimension scr_dim=Toolkit.getDefaultToolkit().getScreenSize(); int width=scr_dim.width; int height=scr_dim.height*90/100;
            JDialog bon_templat= new def_bongah_liste(null,"inee",true,"select  name , code  from  table_kala_kesht ",1);
            bon_templat.setLocation(width*12/100, height*12/100);
            bon_templat.setSize (width*40/100,height*90/100);
            bon_templat.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
            bon_templat.setTitle("");
            bon_templat.setVisible(true);
            bon_templat=null;
             if (pub_var.temp_str.trim().length()!=0) { item_no=6;fil_ter(pub_var.temp_int); }
            else { item_no=0;jdbTable1.changeSelection(0,col_count,false,true); }
            }
            });
       
       }
        
   
  /**
   * Exports the moin-level rows under tkol_cod to hesab.xlsx through a scratch table tempx. The
   * table is dropped if present, created with 16 text columns and filled with a header row plus
   * one row per account. The rows are passed to word_excell.createExclFile, the file is opened,
   * and tempx is dropped again. The please_wait dialog is non-modal and is repainted by hand,
   * since the export runs inside the key handler.
   */
  public void show_excell()
      {
      JDialog jde=new please_wait(null,"لطفا صبر کنید",false);
       jde.setVisible(true);
       jde.update(jde.getGraphics() );
      NumberFormat  nf=NumberFormat.getInstance();
      String query_str="select  *   from hesab  where   kol="+tkol_cod+" AND moin<>0 AND taf=0  order by kol,moin,taf";
      QueryDataSet   qds=new QueryDataSet();  pub_var.query(qds,query_str);
      qds.open();  qds.setRowId("kol",true);
   try
     {
      // Dropping a table that does not exist fails, and that error is ignored.
      pub_var.stmt_data.execute( "drop table tempx" );
     }
   catch (Exception ex) { }
   try
     {
     pub_var.stmt_data.execute( "create table tempx(d1 VARCHAR(200) , d2  VARCHAR(200) ,d3 VARCHAR(200) , d4 VARCHAR(200) ,d5 VARCHAR(200) ,d6 VARCHAR(200) ,d7 VARCHAR(200) ,d8 VARCHAR(200) ,d9 VARCHAR(200) ,d10 VARCHAR(200) ,d11 VARCHAR(200),d12 VARCHAR(200),d13 VARCHAR(200),d14 VARCHAR(200),d15 VARCHAR(200),d16 VARCHAR(200) )" );
     }
   catch (Exception ex)
     {
     JOptionPane.showMessageDialog(null,ex.getMessage());
     }
   // The header row is inserted before any account row.
   QueryDataSet qds_new=new QueryDataSet(); pub_var.query(qds_new,"select  *  from tempx "); qds_new.open(); qds_new.setRowId("d1",true);
   qds_new.insertRow(false);
    qds_new.setString("d1","سطح سبز"); 
    qds_new.setString("d2","\u0633\u0637\u062d \u0642\u0631\u0627\u0631\u0627\u062f\u0627\u062f");
    qds_new.setString("d3","تن در هکتار");
    qds_new.setString("d4","تعهد");
    qds_new.setString("d5","نام");
    qds_new.setString("d6","تفصیلی");
    qds_new.setString("d7","معین");
    qds_new.setString("d8","کل");
    qds_new.setString("d9","شماره کارت");
    qds_new.setString("d10","شماره شبا");
    qds_new.setString("d11","آدرس");
    qds_new.setString("d12","تلفن");
    qds_new.setString("d13","کد ملی");
    qds_new.setString("d14","ضامن");
    qds_new.setString("d15","ضامن");
    qds_new.setString("d16","ردیف");
    int trad=1;
       qds.first();    
       while (qds.inBounds())
           {
            jde.update(jde.getGraphics() );
             qds_new.insertRow(false);
             // Values are stored as their Java string forms, so float 2.5 becomes "2.5" and taf 0
             // becomes "0". d16 numbers the rows from 1.
             qds_new.setString("d1",qds.getFloat("forosh")+"" );             
             qds_new.setString("d2",qds.getFloat("kharid")+"" );
             qds_new.setString("d3",qds.getString("vahed")+"" );
             qds_new.setString("d4",qds.getFloat("masraf_ab")+"" );
             qds_new.setString("d5",qds.getString("name") +"" );
             qds_new.setString("d6",qds.getInt("taf") +"" );
             qds_new.setString("d7",qds.getInt("moin") +"" );
             qds_new.setString("d8",  qds.getInt("kol") +"" );
             qds_new.setString("d9",  qds.getString("ostan") +"" );
             qds_new.setString("d10", qds.getString("shahr") +"" );
             qds_new.setString("d11", qds.getString("adr") +"" );
             qds_new.setString("d12", qds.getString("tel") +"" );
             qds_new.setString("d13", qds.getString("fax") +"" );
             qds_new.setString("d14", qds.getString("zamen_name") +"" );
             qds_new.setString("d15", qds.getString("zamenx_name") +"" );
             qds_new.setString("d16",trad+++"" );
            qds.next();   
            }
         
     qds.close();
     qds_new.first();
     jde.dispose();
     new word_excell();
     word_excell.createExclFile(pub_var.source_path + "/hesab.xlsx",  qds_new ,"لیست حسابها",11,"/images/1.png",0);
     qds_new.close();
     show_file(pub_var.source_path + "/hesab.xlsx");
     try
       {
        pub_var.stmt_data.execute( "drop table tempx" );
       }
     catch (Exception ex) { }
    }

    // opens the file with the first Excel installation found
    private void show_file(String fileName)
      {
      String wordPadExecutable =""; 
          File storeFile1a= new File("C:/Program Files (x86)/Microsoft Office/Office14/EXCEL.EXE");
          File storeFile1b= new File("C:/Program Files (x86)/Microsoft Office/root/Office16/EXCEL.EXE");
          File storeFile1c= new File("C:/Program Files (x86)/Microsoft Office/root/Office19/EXCEL.EXE");
          
          File storeFile1d= new File("C:/Program Files/Microsoft Office/Office16/EXCEL.EXE");
          File storeFile1e= new File("C:/Program Files/Microsoft Office/Office19/EXCEL.EXE");
          File storeFile1f= new File("C:/Program Files/Microsoft Office/root/Office16/EXCEL.EXE");
          
                 if (storeFile1a.exists()) wordPadExecutable =  "C:/Program Files (x86)/Microsoft Office/Office14/EXCEL.EXE";
                 else if (storeFile1b.exists()) wordPadExecutable =  "C:/Program Files (x86)/Microsoft Office/root/Office16/EXCEL.EXE";
                 else if (storeFile1c.exists()) wordPadExecutable =  "C:/Program Files (x86)/Microsoft Office/root/Office19/EXCEL.EXE";
                if (storeFile1d.exists())    wordPadExecutable="C:/Program Files/Microsoft Office/Office16/EXCEL.EXE";
                if (storeFile1e.exists())    wordPadExecutable="C:/Program Files/Microsoft Office/Office19/EXCEL.EXE";
                if (storeFile1f.exists())    wordPadExecutable="C:/Program Files/Microsoft Office/root/Office16/EXCEL.EXE";
     
    ProcessBuilder pb = new ProcessBuilder(wordPadExecutable, fileName);
    try { pb.start(); } catch (IOException ex) { }
    }
  
  /**
   * Applies a barname filter (item_no 5) or a hazine filter (item_no 6). The first call requeries
   * at the current level with that code added to the where clause. Later calls delete non-matching
   * rows from the loaded set, so successive filters combine. In both cases the totals are
   * recomputed afterwards and the last row is selected.
   */
  private synchronized void fil_ter(int cod)
       {
      boolean sw=true;
       
      switch(item_no)
       {
       case 5: {
                 // a second filter only narrows the rows already loaded
                 if (f2_zade)
                   {
                    if ((queryDataSet1.rowCount()>=1))
                       {
                       sw=true;
                       // Pending edits are saved first, so the filtering deletions below are the
                       // only pending changes.
                       queryDataSet1.saveChanges();
                       queryDataSet1.first();
                       while (sw)
                             {
                             // After deleteRow the cursor is already on the next row, so next is
                             // called only for a kept row. The loop ends when next fails or the
                             // set is empty. The test reads pub_var.temp_int, which get_f2 also
                             // passes in as cod.
                             if (queryDataSet1.getInt("barname")!=pub_var.temp_int)
                                {
                                queryDataSet1.deleteRow();
                                if (queryDataSet1.rowCount()==0) sw=false;
                                }
                            else
                            sw=queryDataSet1.next();
                            }
                       // resetPendingStatus(true) marks the filtering deletions as resolved, so a
                       // later saveChanges does not remove those rows from hesab.
                       queryDataSet1.resetPendingStatus(true);
                       }
                     break;  
                    }
                 else 
                    {
           // First filter: closes the dataset and repeats jbInit's level choice with barname=cod
           // added.
           queryDataSet1.close();
            if (pub_var.takhfif_kh.trim().length()==0)
           {
         tkol_cod =0;  tmoi_cod =0 ;pub_var.new_upd_del= 0;
         pub_var.query(queryDataSet1,
                       "select  feshar ,masraf_ab ,mojry_name ,for_name, barname ,hazine ,kharid ,forosh ,name ,kol       ,row_id  ,adr ,tel ,fax ,moin ,taf ,vahed ,mojodi ,kharid ,forosh ,sod_zian ,goroh ,mab_bes ,mab_bed ,mand_bes ,mand_bed ,ostan ,shahr ,for_code   ,mojry_code   from hesab  where kol=-1 order by kol"); 
           }
         else
           {
         tkol_cod=pub_var.substr(pub_var.takhfif_kh,1,4).trim().length()==0?0:Integer.parseInt(pub_var.substr(pub_var.takhfif_kh,1,4).trim()) ;
         tmoi_cod=pub_var.substr(pub_var.takhfif_kh,6,4).trim().length()==0?0:Integer.parseInt(pub_var.substr(pub_var.takhfif_kh,6,4).trim()) ;
               if (tkol_cod==0 && tmoi_cod==0)   pub_var.query(queryDataSet1,
                                                  "select   feshar ,masraf_ab ,mojry_name ,for_name ,barname ,hazine ,kharid ,forosh ,name ,kol        ,row_id ,adr ,tel   ,fax ,moin ,taf ,vahed ,mojodi ,kharid ,forosh ,sod_zian ,goroh ,mab_bes ,mab_bed ,mand_bes ,mand_bed ,ostan ,shahr ,for_code  ,mojry_code      from hesab  where kol<>0 AND moin=0 AND taf=0   AND    barname="+cod+"    order by kol");
               if (tkol_cod!=0 && tmoi_cod==0)   {String s="select   feshar ,masraf_ab ,mojry_name ,for_name ,barname ,hazine ,kharid ,forosh ,name ,moin       ,row_id ,adr ,tel  ,fax ,kol ,taf ,vahed ,mojodi ,kharid ,forosh ,sod_zian ,goroh ,mab_bes ,mab_bed ,mand_bes ,mand_bed ,ostan ,shahr ,for_code  ,mojry_code   from hesab  where kol="+tkol_cod+" and moin<>0 and taf=0   AND    barname="+cod+"    order by moin";
                 
                 pub_var.query(queryDataSet1,s);}
               if (tkol_cod!=0 && tmoi_cod!=0)    pub_var.query(queryDataSet1,
                                                  "select   feshar ,masraf_ab ,mojry_name ,for_name ,barname ,hazine ,kharid ,forosh ,name ,taf       ,row_id ,adr ,tel   ,fax ,kol ,moin ,vahed ,mojodi ,kharid ,forosh ,sod_zian ,goroh ,mab_bes ,mab_bed ,mand_bes ,mand_bed ,ostan ,shahr ,for_code ,mojry_code    from hesab  where kol="+tkol_cod+" and moin="+tmoi_cod+" AND  taf<>0  AND    barname="+cod+"    order by moin");
          }
        // If opening fails, a message is shown; f2_zade is set to true either way.
        try { queryDataSet1.open();  queryDataSet1.setRowId("row_id",true);  jdbTable1.repaint();  }
        catch (Exception ex) {  JOptionPane.showMessageDialog(null,"موردی جهت نمایش موجود نمیباشد"); }
         f2_zade=true;
       break ;  }     
       
       
              }
    // Same as case 5, but on the hazine column.
    case 6: {
                 if (f2_zade)
                   {
                    if ((queryDataSet1.rowCount()>=1))
                       {
                       sw=true;
                       queryDataSet1.saveChanges();
                       queryDataSet1.first();
                       while (sw)
                             {
                             if (queryDataSet1.getInt("hazine")!=pub_var.temp_int)
                                {
                                queryDataSet1.deleteRow();
                                if (queryDataSet1.rowCount()==0) sw=false;
                                }
                            else
                            sw=queryDataSet1.next();
                            }
                       queryDataSet1.resetPendingStatus(true);
                       }
                     break;  
                    }
                 else 
                    {
           queryDataSet1.close();
            if (pub_var.takhfif_kh.trim().length()==0)
           {
         tkol_cod =0;  tmoi_cod =0 ;pub_var.new_upd_del= 0;
         pub_var.query(queryDataSet1,
                       "select  feshar ,masraf_ab ,mojry_name ,for_name, barname ,hazine ,kharid ,forosh ,name ,kol       ,row_id  ,adr ,tel ,fax ,moin ,taf ,vahed ,mojodi ,kharid ,forosh ,sod_zian ,goroh ,mab_bes ,mab_bed ,mand_bes ,mand_bed ,ostan ,shahr ,for_code   ,mojry_code   from hesab  where kol=-1 order by kol"); 
           }
         else
           {
         tkol_cod=pub_var.substr(pub_var.takhfif_kh,1,4).trim().length()==0?0:Integer.parseInt(pub_var.substr(pub_var.takhfif_kh,1,4).trim()) ;
         tmoi_cod=pub_var.substr(pub_var.takhfif_kh,6,4).trim().length()==0?0:Integer.parseInt(pub_var.substr(pub_var.takhfif_kh,6,4).trim()) ;
               if (tkol_cod==0 && tmoi_cod==0)   pub_var.query(queryDataSet1,
                                                  "select   feshar ,masraf_ab ,mojry_name ,for_name ,barname ,hazine ,kharid ,forosh ,name ,kol        ,row_id ,adr ,tel   ,fax ,moin ,taf ,vahed ,mojodi ,kharid ,forosh ,sod_zian ,goroh ,mab_bes ,mab_bed ,mand_bes ,mand_bed ,ostan ,shahr ,for_code  ,mojry_code      from hesab  where kol<>0 AND moin=0 AND taf=0   AND    hazine="+cod+"    order by kol");
               if (tkol_cod!=0 && tmoi_cod==0)    pub_var.query(queryDataSet1,
                                                  "select   feshar ,masraf_ab ,mojry_name ,for_name ,barname ,hazine ,kharid ,forosh ,name ,moin       ,row_id ,adr ,tel  ,fax ,kol ,taf ,vahed ,mojodi ,kharid ,forosh ,sod_zian ,goroh ,mab_bes ,mab_bed ,mand_bes ,mand_bed ,ostan ,shahr ,for_code  ,mojry_code   from hesab  where kol="+tkol_cod+" and moin<>0 and taf=0   AND    hazine="+cod+"    order by moin");
               if (tkol_cod!=0 && tmoi_cod!=0)    pub_var.query(queryDataSet1,
                                                  "select   feshar ,masraf_ab ,mojry_name ,for_name ,barname ,hazine ,kharid ,forosh ,name ,taf       ,row_id ,adr ,tel   ,fax ,kol ,moin ,vahed ,mojodi ,kharid ,forosh ,sod_zian ,goroh ,mab_bes ,mab_bed ,mand_bes ,mand_bed ,ostan ,shahr ,for_code ,mojry_code    from hesab  where kol="+tkol_cod+" and moin="+tmoi_cod+" AND  taf<>0  AND    hazine="+cod+"    order by moin");
          }
        try { queryDataSet1.open();  queryDataSet1.setRowId("row_id",true);  jdbTable1.repaint();  }
        catch (Exception ex) {  JOptionPane.showMessageDialog(null,"موردی جهت نمایش موجود نمیباشد"); }
         f2_zade=true;
       break ;  }     
       
       
              }
              
                       
       
       
       }
        
        
      // Totals and selection follow the filtered rows. With no rows left, the selection is not
      // moved.
      tah_jam();
      if (queryDataSet1.rowCount() >=1) {queryDataSet1.last(); rec_no=queryDataSet1.row();  jdbTable1.changeSelection(rec_no,col_count,false,true); }
    
      }
  
    
 }
