/*
 * Shows a modal, read-only table of hesab rows one level below a parent code, and lets the user
 * pick, add, edit, filter, search and export them from the keyboard. The constructor stores the
 * start code and flags, and jbInit reads kol and moin from that code or from read_parent_sarfasl,
 * then picks one of several SQL texts for queryDataSet1. The key listener drives everything else:
 * Enter either writes the chosen code to pub_var.temp_str and closes, or opens def_bedehkar_upd;
 * Insert opens def_bedehkar_new; F9 and F10 re-query with a filter; Space and Alt search by name.
 * State is shared through static pub_var fields, above all temp_str, temp_int and new_upd_del.
 * exit_proc is the single way out, and it saves queryDataSet1 only when new_upd_del has been set.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;
import date_tools.get_string;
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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import office.word_excell;

import teltevia.chap_ashkhas;

import variables.pub_var;

/**
 * tkol_cod and tmoi_cod choose which level of hesab rows is listed, the renderers write rowno and
 * colno while painting, and rec_no remembers the row for search and edit.
 */
public class def_bedehkar extends JDialog         {
    /**
     * Filled only by read_parent_sarfasl, when no start code was given; while it and in_hesab are
     * both empty, every key press closes the dialog.
     */
    String parent_code="";
    /**
     * Column index that search and header clicks pass to changeSelection.
     */
    int col_count=3;
    int rec_no=0;
    NumberFormat nf = NumberFormat.getInstance();
    BorderLayout borderLayout1 = new BorderLayout();
    JDialog last_frm=this;
    JPanel jPanel1 = new JPanel();
    TableScrollPane tableScrollPane1 = new TableScrollPane();
    JPanel jPanel2 = new JPanel();
    JdbTable jdbTable1 = new JdbTable();
    QueryDataSet queryDataSet1 = new QueryDataSet();
    int rowno=0;
    int colno=0;
    /**
     * Number of single prior/next steps that PageUp and PageDown take.
     */
    int line_per_page=17;
    /**
     * Zero means "not set"; together with tmoi_cod it picks the top level (both 0), the moin level
     * (only kol set) or the taf level (both set).
     */
    int tkol_cod=0;
    int tmoi_cod=0;
    /**
     * Last search text after normalising; it is rebuilt from pub_var.temp_str on each serch call.
     */
    String serc="";
    String in_hesab="";
    TableColumn col_code;
    TableColumn col_name;
    TableColumn col_code_posti;
    TableColumn col_shenase_meli;
    TableColumn col_tel;
    TableColumn col_adr;
    TableColumn col_ostan;
    TableColumn col_shahr;
    /**
     * Unselected cell background; abi_brith below is the selected-row background, and orange marks
     * the focused cell.
     */
    java.awt.Color abi=new java.awt.Color(0,0,160);
    java.awt.Color abi_brith=new java.awt.Color(205,205,255);
    /**
     * True when the yes_no_enter argument contains "yes"; Enter then returns the row's code to the
     * caller instead of opening the edit dialog.
     */
    boolean noe_enter=false;
    /**
     * A value of 1 makes read_parent_sarfasl test pub_var.kharidar_hhes instead of
     * pub_var.forosh_hhes; it is also passed on to def_bed_liste.
     */
    int mosh_for=0;

    /**
     * Only stores its arguments and builds the dialog; when jbInit throws, the message is shown
     * and the dialog still exists, possibly without an open dataset.
     */
    public def_bedehkar(Frame owner, String title,boolean modal,String start_cod,String yes_no_enter,int foroshaneh_moshtary)      {
        super(owner, title, modal);
        // A substring test, so "yes" or any longer text containing it turns selection mode on, and
        // every other text turns it off.
        if(yes_no_enter.contains("yes")) noe_enter=true; else noe_enter=false;
        mosh_for=foroshaneh_moshtary;
        in_hesab=start_cod;
        try  { jbInit();        pack();      }
        catch(Exception exception) { JOptionPane.showMessageDialog(null,exception.getMessage());}
    }

     /**
      * Must run before pack, because it opens queryDataSet1 and sizes every column from the screen
      * width.
      */
     private void jbInit() throws Exception     {        
         // Resets the shared results so a caller reading pub_var.temp_str after the dialog closes
         // sees only this dialog's choice, and so that exit_proc saves only after an add or edit.
         pub_var.temp_str="";
         pub_var.new_upd_del=0;
         getContentPane().add(jPanel1, BorderLayout.WEST);
         this.setCursor(pub_var.hand_cursor);
         // With a start code, the code is read as fixed-width fields: four characters from
         // position 1 hold kol and four from position 6 hold moin. Each is trimmed and parsed, and
         // a code that is too short gives 0.
         if(in_hesab.trim().length()!=0) {
         tkol_cod=(in_hesab.length()>=4)?Integer.valueOf(pub_var.substr(in_hesab,1,4).trim()):0;
         tmoi_cod=(in_hesab.length()>=8)?Integer.valueOf(pub_var.substr(in_hesab,6,4).trim()):0;
         // In each query the eighth selected column (index 7, shown as the code column) is the
         // code of the listed level: kol at the top level, moin under a kol, taf under a moin.
         if(tkol_cod!=0 && tmoi_cod==0)
            pub_var.query(queryDataSet1,"select   shahr ,ostan ,adr ,tel ,shenase_meli ,code_posti ,name ,moin       ,for_name ,kol ,taf ,for_code ,adr ,moaref ,aber ,code_meli ,gozarname ,shomare_switch ,shomare_pazirande ,shomare_payane  ,mojodi,kharid,forosh,sod_zian,vahed,goroh,mab_bes,mab_bed,mand_bes,mand_bed from hesab  where kol="+tkol_cod +" and moin<>0 and taf=0 order by name");
           // Both fields set lists the taf rows under that kol and moin, ordered by name.
           if(tkol_cod!=0 && tmoi_cod!=0)
            pub_var.query(queryDataSet1,"select   shahr ,ostan ,adr ,tel ,shenase_meli ,code_posti ,name ,taf        ,for_name ,kol ,moin ,for_code ,adr ,moaref ,aber ,code_meli ,gozarname ,shomare_switch ,shomare_pazirande ,shomare_payane ,mojodi,kharid,forosh,sod_zian,vahed,goroh,mab_bes,mab_bed,mand_bes,mand_bed  from hesab  where kol="+tkol_cod +" and moin="+tmoi_cod +" AND  taf<>0 order by name");
         }
         else {//in_hesab=0
            // Runs a modal chooser when a parent list is configured, and leaves the result in
            // parent_code.
            read_parent_sarfasl();

             if(parent_code.trim().length()==0)
                         {
                           tkol_cod=0;tmoi_cod=0;
                           pub_var.new_upd_del=0;
                         }
            else {  //hesab parent taryf shode
                   // Same fixed-width parse as the start-code path, but the guard tests for a
                   // blank trimmed field instead of the string length.
                   tkol_cod=(pub_var.substr(parent_code,1,4).trim().length()!=0)?Integer.valueOf(pub_var.substr(parent_code,1,4).trim()):0;
         tmoi_cod=(pub_var.substr(parent_code,6,4).trim().length()!=0)?Integer.valueOf(pub_var.substr(parent_code,6,4).trim()):0;
                 }
       
         // With no parent, the filter kol=-1 keeps the usual column layout, and the key listener
         // then turns any key into Escape.
         if(parent_code.trim().length()==0) //nadare
           pub_var.query(queryDataSet1,"select   shahr ,ostan ,adr ,tel ,shenase_meli ,code_posti ,name ,kol       ,for_name ,moin ,taf ,for_code ,adr ,moaref ,aber ,code_meli ,gozarname ,shomare_switch ,shomare_pazirande ,shomare_payane ,mojodi,kharid,forosh,sod_zian,vahed,goroh,mab_bes,mab_bed,mand_bes,mand_bed from hesab  where  kol=-1 order by name");
         else {
                 // A parent whose kol and moin both parse to 0 lists every top-level row (kol set,
                 // moin and taf zero).
                 if(tkol_cod==0 && tmoi_cod==0)
                   pub_var.query(queryDataSet1,"select   shahr ,ostan ,adr ,tel ,shenase_meli ,code_posti ,name ,kol       ,for_name ,moin ,taf ,for_code ,adr ,moaref ,aber ,code_meli ,gozarname ,shomare_switch ,shomare_pazirande ,shomare_payane ,mojodi,kharid,forosh,sod_zian,vahed,goroh,mab_bes,mab_bed,mand_bes,mand_bed from hesab  where kol<>0 AND moin=0 AND taf=0 order by name");
                 if(tkol_cod!=0 && tmoi_cod==0)
                 pub_var.query(queryDataSet1,"select   shahr ,ostan ,adr ,tel ,shenase_meli ,code_posti ,name ,moin       ,for_name ,kol ,taf ,for_code ,adr ,moaref ,aber ,code_meli ,gozarname ,shomare_switch ,shomare_pazirande ,shomare_payane ,mojodi,kharid,forosh,sod_zian,vahed,goroh,mab_bes,mab_bed,mand_bes,mand_bed from hesab  where kol="+tkol_cod +" and moin<>0 and taf=0 order by name");
                 if(tkol_cod!=0 && tmoi_cod!=0)
                 pub_var.query(queryDataSet1,"select   shahr ,ostan ,adr ,tel ,shenase_meli ,code_posti ,name ,taf       ,for_name ,kol ,moin ,for_code ,adr ,moaref ,aber ,code_meli ,gozarname ,shomare_switch ,shomare_pazirande ,shomare_payane ,mojodi,kharid,forosh,sod_zian,vahed,goroh,mab_bes,mab_bed,mand_bes,mand_bed from hesab  where kol="+tkol_cod +" and moin="+tmoi_cod +" AND  taf<>0 order by name");
               }//else
          }//else
         // setRowId marks name as the row identifier, which the dataset needs before rows are
         // saved back.
         queryDataSet1.open();
         queryDataSet1.setRowId("name",true);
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
         // In-grid editing is off; changes go only through def_bedehkar_new and def_bedehkar_upd,
         // which receive this same dataset.
         jdbTable1.setEditable(false);

         // Column widths are fractions of the screen width. For example, at x=1920 city and
         // province get 192, address 320, telephone 230, postal code 210, name 460 and code 150.
         int x=Toolkit.getDefaultToolkit().getScreenSize().width;
         int y=Toolkit.getDefaultToolkit().getScreenSize().height;

         col_shahr=new TableColumn(0);col_shahr.setHeaderValue("شهرستان");col_shahr.setPreferredWidth((x/10));
         col_ostan=new TableColumn(1);col_ostan.setHeaderValue("نام استان");col_ostan.setPreferredWidth((x/10));
         col_adr=new TableColumn(2);col_adr.setHeaderValue("ادرس");col_adr.setPreferredWidth((x/6));
         col_tel=new TableColumn(3);col_tel.setHeaderValue("تلفن");col_tel.setPreferredWidth((x/8)-10);
         col_shenase_meli=new TableColumn(4);col_shenase_meli.setHeaderValue("شناسه ملی(حقوقی)");col_shenase_meli.setPreferredWidth((x/8)-20);
         col_code_posti=new TableColumn(5);col_code_posti.setHeaderValue("کد پستی ");col_code_posti.setPreferredWidth((x/8)-30);
         col_name=new TableColumn(6);col_name.setHeaderValue("نام");col_name.setPreferredWidth((x/4)-20);
         col_code=new TableColumn(7);col_code.setHeaderValue("کد");col_code.setPreferredWidth((x/12)-10);



         // Maps table columns 0 to 7 onto query columns 0 to 7, replacing the default headers and
         // renderers.
         jdbTable1.setCustomColumns(new    CustomColumnsDescriptor(new int[]       {0,1,2,3,4,5,6,7},new TableColumn[] {col_shahr,col_ostan,col_adr,col_tel,col_shenase_meli,col_code_posti ,col_name,col_code}));
         // Hides the other 22 of the 30 selected columns. They stay in the dataset, so
         // getInt("kol"), "moin" and "taf" still work for the current row.
         jdbTable1.setHiddenColumns(new int[] {8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29  });

         // Each column gets its own JLabel, so the renderers never share one component.
         JLabel shahr_lable=new JLabel(" ");col_shahr.setCellRenderer(new HesabRender(shahr_lable));
         JLabel ostan_lable=new JLabel(" ");col_ostan.setCellRenderer(new HesabRender(ostan_lable));
         JLabel adr_lable=new JLabel(" ");col_adr.setCellRenderer(new PersianRender(adr_lable));
         JLabel tel_lable=new JLabel(" ");col_tel.setCellRenderer(new HesabRender(tel_lable));
         JLabel shenase_meli_lable=new JLabel(" ");col_shenase_meli.setCellRenderer(new english_render(shenase_meli_lable));
         JLabel code_posti_lable=new JLabel(" ");col_code_posti.setCellRenderer(new english_render(code_posti_lable));
         JLabel nam_lable=new JLabel(" ");col_name.setCellRenderer(new PersianRender(nam_lable));
         JLabel code_lable=new JLabel(" ");col_code.setCellRenderer(new AdadRender(code_lable));

         jdbTable1.addKeyListener(new KeyAdapter() { public void keyPressed(KeyEvent e) {

            // With neither a parent nor a start code, the key code is rewritten to Escape so the
            // switch below closes the dialog, and a separate Escape press is also dispatched to
            // the table.
            if(parent_code.trim().length()==0 && in_hesab.trim().length()==0){   
               e.setKeyCode(KeyEvent.VK_ESCAPE);
               KeyEvent mey=new KeyEvent(jdbTable1,java.awt.event.KeyEvent.KEY_PRESSED,0L,0,KeyEvent.VK_ESCAPE,' ');
               jdbTable1.dispatchEvent(mey);}

           switch(e.getKeyCode())    {

           // getModifiersEx is non-zero for any held modifier, not only Ctrl, so Shift+Enter or
           // Alt+Enter also opens the edit dialog.
           case KeyEvent.VK_ENTER:{e.consume();
                                   if(e.getModifiersEx()!=0) //ctrl hold
                                      {tagir_art();}//ctrl
                                   else if(noe_enter)
                                        {if(tmoi_cod==0)
                                           pub_var.temp_str=tkol_cod+"-"+queryDataSet1.getInt("moin")+"-"+0;
                                         else
                                            pub_var.temp_str=tkol_cod+"-"+tmoi_cod+"-"+queryDataSet1.getInt("taf");
                                            // Runs after both branches of the if above. The
                                            // returned text has the form kol-moin-taf, e.g. tkol
                                            // 12 with row moin 5 gives "12-5-0", and tkol 12, tmoi
                                            // 3 with row taf 40 gives "12-3-40".
                                            exit_proc();
                                        }//ce_enter
                                     else {tagir_art();}//else
                                   break;}//enter
           case KeyEvent.VK_INSERT:
                                   {e.consume();new_art();
                                    break;}
           // Delete only shows a message here; no row is removed from this dialog by this key.
           case KeyEvent.VK_DELETE:
                                   {e.consume();JOptionPane.showMessageDialog(null,"امكان حذف فقط در بخش تعريف سرفصل حسابها ميباشد");
                                    break;}
           case KeyEvent.VK_PAGE_UP:
                                    {e.consume();
                                    // Steps back line_per_page rows one at a time; the dataset
                                    // cursor is what moves the visible selection.
                                    for(int j=1;j<=line_per_page ;j++) queryDataSet1.prior();
                                    break;}
           case KeyEvent.VK_PAGE_DOWN:
                                    {e.consume();
                                    for(int j=1;j<=line_per_page ;j++) queryDataSet1.next();
                                    break;}
           // Escape is not consumed and always leaves through exit_proc, so pending changes are
           // saved when new_upd_del is set.
           case KeyEvent.VK_ESCAPE:
                                    {exit_proc();
                                    break;}
           case KeyEvent.VK_SPACE:
                                    { e.consume();serch(0);
                                      break;}

           // F10 clears pub_var.kol_cod and the names, then shows def_kala modally; a non-zero
           // pub_var.kol_cod afterwards means something was chosen there.
           case KeyEvent.VK_F10:
                                    { e.consume();
                                        pub_var.kol_cod=0;pub_var.kol_nam="";pub_var.moin_nam="";
                                        // Places the chooser 600 pixels left of the right screen
                                        // edge and 80 pixels from the top.
                                        int x=pub_var.Scr_Size.width-600;
                                        JDialog hes1 = new def_kala(null,"Issue Voucher",true,true,pub_var.kol_nam,pub_var.moin_nam,0);
                                        hes1.setSize(new Dimension(560, 650));
                                        hes1.setFont(pub_var.times_bold16);
                                        hes1.setLocation(x, 80);
                                        hes1.setVisible(true);
                                        hes1 = null;
                                        if(pub_var.kol_cod!=0)      {
                                        String cod=Integer.toString(pub_var.kol_cod).trim()+"-"+Integer.toString(pub_var.moin_cod).trim()+"-"+Integer.toString(pub_var.taf_cod).trim();
                                        cod=new code_pars().standard_check_name(cod);
                                        pub_var.temp_str=pub_var.name_hesab;
                                        // The picked code is standardised, and its field at
                                        // position 11 is used when non-zero, otherwise its field
                                        // at position 6. That number becomes the for_code filter.
                                        pub_var.temp_int=(Integer.valueOf(pub_var.substr(cod,11,4).trim())!=0)?Integer.valueOf(pub_var.substr(cod,11,4).trim()):Integer.valueOf(pub_var.substr(cod,6,4).trim());
                                        // The pending row edit is cancelled and the dataset closed
                                        // before the SQL is replaced, so the old query's state
                                        // does not carry over.
                                        queryDataSet1.cancel();
                                        queryDataSet1.close();
                                        // Same three levels as the first load, each with an extra
                                        // for_code condition.
                                        if(tkol_cod==0 && tmoi_cod==0)
                                           pub_var.query(queryDataSet1,"select   shahr ,ostan ,adr ,tel ,shenase_meli ,code_posti ,name ,kol       ,for_name ,moin ,taf ,for_code ,adr ,moaref ,aber ,code_meli ,gozarname ,shomare_switch ,shomare_pazirande ,shomare_payane ,mojodi,kharid,forosh,sod_zian,vahed,goroh,mab_bes,mab_bed,mand_bes,mand_bed from hesab  where kol<>0 AND moin=0 AND taf=0 AND for_code="+pub_var.temp_int+" order by name");
                                        if(tkol_cod!=0 && tmoi_cod==0)
                                           pub_var.query(queryDataSet1,"select   shahr ,ostan ,adr ,tel ,shenase_meli ,code_posti ,name ,moin       ,for_name ,kol ,taf ,for_code ,adr ,moaref ,aber ,code_meli ,gozarname ,shomare_switch ,shomare_pazirande ,shomare_payane ,mojodi,kharid,forosh,sod_zian,vahed,goroh,mab_bes,mab_bed,mand_bes,mand_bed from hesab  where kol="+tkol_cod +" and moin<>0 and taf=0 AND for_code="+pub_var.temp_int+" order by name");
                                        if(tkol_cod!=0 && tmoi_cod!=0)
                                           pub_var.query(queryDataSet1,"select   shahr ,ostan ,adr ,tel ,shenase_meli ,code_posti ,name ,taf       ,for_name ,kol ,moin ,for_code ,adr ,moaref ,aber ,code_meli ,gozarname ,shomare_switch ,shomare_pazirande ,shomare_payane ,mojodi,kharid,forosh,sod_zian,vahed,goroh,mab_bes,mab_bed,mand_bes,mand_bed from hesab  where kol="+tkol_cod +" and moin="+tmoi_cod +" AND  taf<>0 AND for_code="+pub_var.temp_int+" order by name");
                                        queryDataSet1.open();
                                        queryDataSet1.setRowId("name",true);
                                        jdbTable1.setDataSet(queryDataSet1);
                                     }//kol_cod!=0
                                   break;
                                  }
           case KeyEvent.VK_F9:
                                    {
                                // F9 asks for a province or city name through get_string, which
                                // leaves the typed text in pub_var.temp_str; empty input leaves
                                // the current list unchanged.
                                String sx="";
                                 pub_var.temp_str="";
                                 JDialog jd= new get_string(null,"نام استان يا شهر",true);
                                 jd.setSize(300,100);
                                 int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 300) / 2;
                                 int y = (Toolkit.getDefaultToolkit().getScreenSize().height -100) / 2;
                                 jd.setLocation(x,y);
                                 jd.setVisible(true);
                                 jd=null;
                                 pub_var.temp_int=0;
                                 if(pub_var.temp_str.trim().length()!=0)
                 {
                                 queryDataSet1.cancel();
                                 queryDataSet1.close();
                                 // quotes doubled so the typed text stays a literal inside the SQL
                                 String shahr_ostan=pub_var.temp_str.trim().replace("'","''");
                         // At the top and moin levels "'text' in (ostan)" is an exact match on
                         // ostan or shahr. At the taf level LIKE '%text%' matches anywhere, so
                         // "ab" finds "xaby" there but only "ab" itself at the other levels.
                         if(tkol_cod==0 && tmoi_cod==0)
                          pub_var.query(queryDataSet1,"select shahr ,ostan ,adr ,tel ,shenase_meli ,code_posti ,name ,kol       ,for_name ,moin ,taf ,for_code ,adr ,moaref ,aber ,code_meli ,gozarname ,shomare_switch ,shomare_pazirande ,shomare_payane ,mojodi,kharid,forosh,sod_zian,vahed,goroh,mab_bes,mab_bed,mand_bes,mand_bed from hesab  where kol<>0 AND moin=0 AND taf=0 AND ( '"+shahr_ostan+"' in (ostan) OR '"+shahr_ostan+"' in (shahr) ) order by name");
                         if(tkol_cod!=0 && tmoi_cod==0)
                         pub_var.query(queryDataSet1,"select shahr ,ostan ,adr ,tel ,shenase_meli ,code_posti ,name ,moin       ,for_name ,kol ,taf ,for_code ,adr ,moaref ,aber ,code_meli ,gozarname ,shomare_switch ,shomare_pazirande ,shomare_payane ,mojodi,kharid,forosh,sod_zian,vahed,goroh,mab_bes,mab_bed,mand_bes,mand_bed from hesab  where kol="+tkol_cod +" and moin<>0 and taf=0 AND ( '"+shahr_ostan+"' in (ostan) OR '"+shahr_ostan+"' in (shahr) ) order by name");
                         if(tkol_cod!=0 && tmoi_cod!=0)
                           {sx="select shahr ,ostan ,adr ,tel ,shenase_meli ,code_posti ,name ,taf       ,for_name ,kol ,moin ,for_code ,adr ,moaref ,aber ,code_meli ,gozarname ,shomare_switch ,shomare_pazirande ,shomare_payane ,mojodi,kharid,forosh,sod_zian,vahed,goroh,mab_bes,mab_bed,mand_bes,mand_bed  from hesab  where kol="+tkol_cod +" and moin="+tmoi_cod +" AND  taf<>0 AND (  ostan LIKE '%"+shahr_ostan +"%'  OR  shahr LIKE '%"+shahr_ostan+"%' ) order by name";
                           pub_var.query(queryDataSet1,sx);}
                         boolean vaze=true;
                         // A failed open with a non-blank message closes the whole dialog without
                         // saving, because new_upd_del is cleared first.
                         try {queryDataSet1.open();}
                         catch(Exception exp){ if(exp.getMessage().trim().length()!=0) vaze=false;}
                         // This break leaves the switch before the failed dataset is bound to the
                         // table.
                         if(!vaze) {pub_var.new_upd_del=0;JOptionPane.showMessageDialog(null,"موردی یافت نشد");exit_proc();break;}
                       queryDataSet1.setRowId("name",true);
                       jdbTable1.setDataSet(queryDataSet1);
                      }//len!=0
                         break;
                                }
           case KeyEvent.VK_F8:
                                    {e.consume();
                                     // Hands the currently filtered dataset, with its present
                                     // cursor, to chap_ashkhas.
                                     new chap_ashkhas(null,"",true,queryDataSet1);
                                    break;
                                    }
           case KeyEvent.VK_DOWN:
                                    {e.consume();
                                    // Moves only when the cursor is not on the last row and rows
                                    // exist; the event is consumed in both branches so the table's
                                    // own arrow handling never moves the row as well.
                                    if(queryDataSet1.getRow()!=queryDataSet1.getRowCount()-1 && queryDataSet1.rowCount()!=0)
                                      queryDataSet1.next();
                                    else
                                      e.consume();
                                    break;
                                    }
           case KeyEvent.VK_UP:
                                    {e.consume();
                                    // Same guard at the top edge: row 0 or an empty set leaves the
                                    // cursor where it is.
                                    if(queryDataSet1.getRow()!=0 && queryDataSet1.rowCount()!=0)
                                      queryDataSet1.prior();
                                    else
                                      e.consume();
                                    break;
                                    }

           case KeyEvent.VK_END:
                                    {e.consume();
                                    // The row-count guard keeps last and first from running on an
                                    // empty result.
                                    if(queryDataSet1.getRowCount()>=1)  queryDataSet1.last();
                                    break;
                                    }
           case KeyEvent.VK_HOME:
                                    {e.consume();
                                    if(queryDataSet1.getRowCount()>=1) queryDataSet1.first();
                                    break;
                                    }
           // Alt continues the previous search from the row after the cursor.
           case KeyEvent.VK_ALT:
                                    {e.consume();serch(1);
                                      break;}
           default:
               break;

           }//switech
         }public void keyReleased(KeyEvent e) { }      });
         x=Toolkit.getDefaultToolkit().getScreenSize().width;
         y=Toolkit.getDefaultToolkit().getScreenSize().height;
         // Top panel height is a share of the screen height, e.g. 1080/18 = 60 pixels.
         jPanel1.setLayout(new XYLayout(x,y/18));
         tableScrollPane1.getViewport().add(jdbTable1);
         tableScrollPane1.getViewport().setBackground(Color.blue.darker().darker());
         tableScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
         tableScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

        jPanel1.setBackground(Color.LIGHT_GRAY);
        jPanel2.setBackground(Color.LIGHT_GRAY);
        JLabel jbl0 =new JLabel(" Alt = ادامه جستجو");
        JLabel jbl1 =new JLabel(" Ins = اضافه");
        JLabel jbl3 =new JLabel(" خروجی اکسل ");
        JLabel jbl6 =new JLabel(" Space = جستجو ");
        JLabel jbl7 =new JLabel(" F9 = استان/شهر ");
        JLabel jbl8 =new JLabel(" Ctrl + Enter = تغییر ");
        JLabel jbl9 =new JLabel(" Enter = انتخاب ");


        jbl0.setFont(pub_var.times_bold16);
        jbl1.setFont(pub_var.times_bold16);
        jbl3.setFont(pub_var.times_bold16);
        jbl6.setFont(pub_var.times_bold16);
        jbl7.setFont(pub_var.times_bold16);
        jbl8.setFont(pub_var.times_bold16);
        jbl9.setFont(pub_var.times_bold16);

        jbl0.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        jbl1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        jbl3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        jbl6.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        jbl7.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        jbl8.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        jbl9.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

        jbl8.setBackground(Color.red);
        jbl9.setBackground(Color.red);
        jbl3.setBackground(Color.red);




         x=Toolkit.getDefaultToolkit().getScreenSize().width;
         y=Toolkit.getDefaultToolkit().getScreenSize().height;
         // Bottom panel for the shortcut labels: at 1080 high it is 1080/13+5 = 88 pixels, and the
         // labels sit at 1080/100+10 = 20.
         jPanel2.setLayout(new  XYLayout(x,(y/13)+5));
         jPanel2.add(jbl1,    new XYConstraints( 15, (y/100)+10, 90, -1));
         jPanel2.add(jbl3,    new XYConstraints(120, (y/100)+10, 100, -1));
         jPanel2.add(jbl6,    new XYConstraints(235, (y/100)+10, 120, -1));
         jPanel2.add(jbl0, new XYConstraints(380, (y/100)+10, 120, -1));
         jPanel2.add(jbl7, new XYConstraints(520, (y/100)+10, 120, -1));
         jPanel2.add(jbl8, new XYConstraints(660, (y/100)+10, 160, -1));
         jPanel2.add(jbl9, new XYConstraints(850, (y/100)+10, 120, -1));
        // jPanel1 was added under WEST earlier; adding it again under NORTH moves it there.
        getContentPane().add(jPanel1, BorderLayout.NORTH);
        getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
        getContentPane().add(jPanel2, BorderLayout.SOUTH);
        jdbTable1.setOpaque(true);
        tableScrollPane1.setOpaque(true);
        jPanel1.setOpaque(true);
        jPanel2.setOpaque(true);

        // On activation the focus returns to the table, and the selection goes back to rowno, the
        // last row a renderer painted as selected, in column 2.
        this.addWindowListener(new WindowAdapter()            {            public void windowClosing(WindowEvent e)              {exit_proc();}  public void windowActivated(WindowEvent e){jdbTable1.requestFocus(true);tableScrollPane1.repaint();jdbTable1.changeSelection(rowno, 2,false, true);}             });

       // The export label passes queryDataSet1 itself, so the export moves this table's cursor.
       jbl3.addMouseListener(new MouseAdapter(){public void mouseClicked(MouseEvent e){
              make_excell("لیست دلخواه",queryDataSet1);
              } });


              jbl1.addMouseListener(new MouseAdapter(){public void mouseClicked(MouseEvent e){
              new_art();
              }//mose
       } );

              jbl8.addMouseListener(new MouseAdapter(){public void mouseClicked(MouseEvent e){
              tagir_art();
              }//mose
       } );


        // The shared ToolTipManager is global, so this turns tooltips off for every component in
        // the application, not only this dialog.
        ToolTipManager.sharedInstance().setEnabled(false);
        // Column sorting is enabled; after each header click the same eight visible columns and 22
        // hidden ones are set again, and the selection goes to row 0.
        jdbTable1.getTableHeader().addMouseListener(new MouseAdapter() { public void mouseClicked(MouseEvent e) {
         jdbTable1.setCustomColumns(new    CustomColumnsDescriptor(new int[] { 0,1,2,3,4,5,6,7 }, new TableColumn[]   {col_shahr,col_ostan,col_adr,col_tel,col_shenase_meli,col_code_posti ,col_name,col_code} ));
         jdbTable1.setHiddenColumns(new int[] {  8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29  });
         jdbTable1.changeSelection(0, col_count, false, true);

    }               });


    }//---end jbinit       

    /**
     * One-based substring: substr("ABCDEFG",2,3) is substring(1,4), i.e. "BCD". A field that runs
     * past the end throws StringIndexOutOfBoundsException.
     */
    static String substr(String in,int beg,int tol)         {          return in.substring(beg-1,beg+tol-1);        }

    /**
     * Marks the dataset dirty before the add dialog opens, so exit_proc saves whatever that dialog
     * inserted into queryDataSet1.
     */
    protected void new_art()     {
     rec_no=queryDataSet1.getRow();
     pub_var.new_upd_del=1;
     JDialog jd= new def_bedehkar_new(null,"جدید",true,queryDataSet1,tkol_cod,tmoi_cod);
     jd.setSize(800,560);
     // Centres an 800 by 560 dialog, e.g. on 1920x1080 at (560, 260).
     int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 800) / 2;
     int y = Toolkit.getDefaultToolkit().getScreenSize().height;
     jd.setLocation(x,(y-560)/2);
     jd.setVisible(true);
     tableScrollPane1.repaint();
     jd=null;

    
  }

  /**
   * Sets new_upd_del as add does. When is_in_sanad finds the row's kol and moin in asnad it only
   * warns, and the edit dialog still opens.
   */
  protected void tagir_art() {
    rec_no=queryDataSet1.getRow();
    pub_var.new_upd_del=1;
   if(is_in_sanad(queryDataSet1.getInt("kol"),queryDataSet1.getInt("moin")))
    JOptionPane.showMessageDialog(null,"این کد در اسناد حسابداری موجود میباشد , لذا اسناد را نیز اصلاح نمائید");
    JDialog jd= new def_bedehkar_upd(null,"تغییر",true,queryDataSet1,tkol_cod,tmoi_cod);
     jd.setSize(800,560);
     int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 800) / 2;
     int y = Toolkit.getDefaultToolkit().getScreenSize().height;
     jd.setLocation(x,(y-560)/2);
     jd.setVisible(true);
     tableScrollPane1.repaint();
     jd=null;
    
  }

  /**
   * Deletes the current row only when is_in_sanad finds no asnad row for its kol and moin, then
   * reselects the row the cursor lands on.
   */
  protected void del_art(KeyEvent e)  {
    int row=0;
    row=queryDataSet1.row();
    rec_no=queryDataSet1.getRow();
    if(!is_in_sanad(queryDataSet1.getInt("kol"),queryDataSet1.getInt("moin")))
    { jdbTable1.changeSelection(queryDataSet1.row(),0,true,true);
      queryDataSet1.deleteRow();
      pub_var.new_upd_del=1;  
      row=queryDataSet1.row();
      jdbTable1.changeSelection(queryDataSet1.row(),col_count,false,true);
    }
    else
    {JOptionPane.showMessageDialog(null,"ابتدا این کد را از سندهای حسابداری مربوطه حذف نموده , سپس اقدام به این عمل نمائید");}
    tableScrollPane1.repaint();
  }

  /**
   * Saves only when new_upd_del is non-zero, and a save error is shown but does not stop the
   * close. The dataset is then closed, the content removed and the dialog disposed.
   */
  public void exit_proc()
  {   if(pub_var.new_upd_del!=0)     {  try {queryDataSet1.saveChanges();}catch(Exception ex){  JOptionPane.showMessageDialog(null,ex.getMessage());}}
      queryDataSet1.close();
      last_frm.getContentPane().removeAll();
      this.dispose();
      System.gc();
  }

  /**
   * Right-to-left, right-aligned text with a leading space. Like the other renderers, it records
   * the selected row in rowno and the focused column in colno as a side effect of painting.
   */
  public  class PersianRender implements TableCellRenderer
  {
    JLabel n_lable;

    public PersianRender(JLabel in_lable)
    {
      n_lable=in_lable;
      n_lable.setOpaque(true);
      n_lable.setFont(pub_var.times_plain18);
      n_lable.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
      n_lable.setHorizontalAlignment(n_lable.RIGHT);
    }

    public Component getTableCellRendererComponent(JTable table,
      Object val,boolean isSelected,boolean hasFocus,int row,int column)
    {

        // Null values are drawn as blank padding, so empty cells still take the row colours.
        if ( ( val != null ) && ( val.toString() != null ) ) {   n_lable.setText( " "+val.toString());}  else  {n_lable.setText("          ");}
        if ( isSelected )
        {
          n_lable.setForeground(Color.black);n_lable.setBackground(abi_brith);rowno=row;
          if (hasFocus ) {  colno=column;  n_lable.setForeground(Color.black);n_lable.setBackground(Color.orange);}
          
        }
        else  {n_lable.setForeground(Color.white);n_lable.setBackground(abi);}

      return n_lable;
    }
  }

  /**
   * Centred variant of the same colour scheme, used for city, province and telephone.
   */
  public  class HesabRender implements TableCellRenderer
  {
    JLabel n_lable;

    public HesabRender(JLabel in_lable)
    {
      n_lable=in_lable;
      n_lable.setOpaque(true);
      n_lable.setFont(pub_var.times_plain18);
      n_lable.setHorizontalAlignment( n_lable.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table,
      Object val,boolean isSelected,boolean hasFocus,int row,int column)
    {

        if ( ( val != null ) && ( val.toString() != null ) ) {   n_lable.setText( " "+val.toString());}  else  {n_lable.setText("          ");}
        if ( isSelected )
        {
          n_lable.setForeground(Color.black);n_lable.setBackground(abi_brith);rowno=row;
          if (hasFocus ) {  colno=column;  n_lable.setForeground(Color.black);n_lable.setBackground(Color.orange);}
          
        }
        else  {n_lable.setForeground(Color.white);n_lable.setBackground(abi);}
      
      return n_lable;
    }
  }

  /**
   * Left-aligned, without the leading space, in the farsi21 font; used for the national-id and
   * postal-code columns.
   */
  public  class english_render implements TableCellRenderer
  {
    JLabel e_lable;

    public english_render(JLabel en_lable)
    {
      e_lable=en_lable;
      e_lable.setOpaque(true);
      e_lable.setFont(pub_var.farsi21);
      e_lable.setHorizontalAlignment( e_lable.LEFT);
    }

    public Component getTableCellRendererComponent(JTable table,
      Object val,boolean isSelected,boolean hasFocus,int row,int column)
    {

        if ( ( val != null ) && ( val.toString() != null ) ) {   e_lable.setText( val.toString());}
        else  {e_lable.setText("              ");}

        if ( isSelected )
        {
          e_lable.setForeground(Color.black);e_lable.setBackground(abi_brith);rowno=row;
          if (hasFocus ) {  colno=column;  e_lable.setForeground(Color.black);e_lable.setBackground(Color.orange);}
          
        }
        else  {e_lable.setForeground(Color.white);e_lable.setBackground(abi);}
      
    
      return e_lable;
    }
  }
  /**
   * Shows numbers with the default locale's grouping, e.g. "1234567.5" becomes "1,234,567.5 "
   * under an English locale.
   */
  public  class MablaghRender implements TableCellRenderer
  {
    JLabel d_lable;

    public MablaghRender(JLabel in_lable)
    {
      d_lable=in_lable;
      d_lable.setOpaque(true);
      d_lable.setFont(pub_var.adad25);
      d_lable.setHorizontalAlignment( d_lable.RIGHT);
    }

    public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column)
    {

        if ( ( val != null ) && ( val.toString() != null ) ) {   d_lable.setText( val.toString());}
        else  {d_lable.setText("          ");}
         // Only non-blank text is parsed. A null value has already become spaces and is skipped,
         // while non-numeric text makes Double.valueOf throw NumberFormatException.
         if(d_lable.getText().trim().length()!=0) { d_lable.setText(nf.format(Double.valueOf(d_lable.getText()))+" ");}

        {if ( isSelected )
         {
            d_lable.setForeground(Color.black);d_lable.setBackground(abi_brith);rowno=row;
           if (hasFocus ) {  colno=column; d_lable.setForeground(Color.black);d_lable.setBackground(Color.orange);}
          
         }// selected
         else  {d_lable.setForeground(Color.white);d_lable.setBackground(abi);}
        }
        

      return d_lable;
    }
  }
  /**
   * Centred renderer for the code column; the text passes through pub_var.remove_ashar before it
   * is shown.
   */
  public  class AdadRender implements TableCellRenderer
  {
    JLabel a_lable;

    public AdadRender(JLabel in_lable)
    {
      a_lable=in_lable;
      a_lable.setOpaque(true);
      a_lable.setFont(pub_var.adad23);
      a_lable.setHorizontalAlignment( a_lable.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table,
      Object val,boolean isSelected,boolean hasFocus,int row,int column)
    {

        if ( ( val != null ) && ( val.toString() != null ) ) {   a_lable.setText(pub_var.remove_ashar(val.toString()));}
        else  {a_lable.setText("          ");}

        if ( isSelected )
        {
          a_lable.setForeground(Color.black);a_lable.setBackground(abi_brith);rowno=row;
          if (hasFocus ) {  colno=column;  a_lable.setForeground(Color.black);a_lable.setBackground(Color.orange);}
          
        }
        else  {a_lable.setForeground(Color.white);a_lable.setBackground(abi);}

      
    
      return a_lable;
    }
  }

  /**
   * Chooses the parent code: with a configured list (kharidar_hhes when mosh_for is 1, else
   * forosh_hhes), def_bed_liste is shown modally and its pick is read from pub_var.temp_str.
   */
  private void read_parent_sarfasl()
  {
       if(((mosh_for==1)?pub_var.kharidar_hhes.length():pub_var.forosh_hhes.length())!=0)
       {
         Dimension scr_dim=Toolkit.getDefaultToolkit().getScreenSize();
         // height is 90% of the screen, and the dialog gets 81% of the screen height: on 1920x1080
         // it sits at (230, 116) with size 960 by 874.
         int width=scr_dim.width;int height=(scr_dim.height)*90/100;
         pub_var.temp_str="";
         JDialog bon_templat=new def_bed_liste (null,"inee",true,mosh_for);
         bon_templat.setLocation(width*12/100,height*12/100);
         bon_templat.setSize((width*50)/100,(height*90)/100);
         bon_templat.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
         bon_templat.setTitle("");
         bon_templat.setVisible(true);
         bon_templat=null;
         code_pars cp=new code_pars(); 
         // No pick, or no configured list in the else branch, falls back to pub_var.forosh_hhes.
         // The title is then built from pub_var.name_hesab after cod_to_name has run on the parent
         // code.
         if(pub_var.temp_str.length()==0) {parent_code=cp.standard(pub_var.forosh_hhes);cp.cod_to_name(parent_code);}
         else                          
                              {parent_code=cp.standard(pub_var.temp_str);cp.cod_to_name(parent_code);}
        }
       else {code_pars cp=new code_pars();parent_code=cp.standard(pub_var.forosh_hhes);cp.cod_to_name(parent_code);}
        setTitle("حساب  : "+pub_var.name_hesab);
        
  }

  /**
   * Returns true when any asnad row's hesabno starts with the same first ten characters as the
   * standardised "k-m-0" code. The taf part is not compared, so every taf under that kol and moin
   * counts.
   */
  private boolean is_in_sanad(int k,int m)
  {
  boolean ansr=false;
  String thes=k+"-"+m+"-"+0;
  code_pars cp=new code_pars();
  thes=cp.standard(thes);
  QueryDataSet qdss=new QueryDataSet();
  pub_var.query(qdss ,"select sanadno ,hesabno from asnad where substring(hesabno FROM 1 FOR 10)='"+pub_var.substr(thes,1,10)+"'");
  qdss.open();
  qdss.setRowId("sanadno",true);
  if(qdss.rowCount()==0) ansr=false;
       else    ansr=true;
  qdss.close();
  return ansr;
  }
 /**
  * Reads the ashkhas parameter, takes kol from its first four characters, and copies contact
  * fields from the hesab row with that kol and the current row's moin and taf into the current
  * row, then saves.
  */
 private void eslah()
 {
   QueryDataSet qds_eslah =new QueryDataSet();
   pub_var.query(qds_eslah,"select ashkhas from parameters");qds_eslah.open();qds_eslah.setRowId("ashkhas",true);String shakhs=qds_eslah.getString("ashkhas");qds_eslah.close();
   int k=Integer.valueOf(pub_var.substr(shakhs,1,4).trim());
   int m=queryDataSet1.getInt("moin");
   int t=queryDataSet1.getInt("taf");
   pub_var.query(qds_eslah,"select * from hesab where kol="+k+" and moin="+m+" and taf="+t);qds_eslah.open();qds_eslah.setRowId("kol",true);
   queryDataSet1.setString("adr",qds_eslah.getString("adr"));
   queryDataSet1.setString("tel",qds_eslah.getString("tel"));
   queryDataSet1.setString("name",qds_eslah.getString("name"));
   queryDataSet1.setString("fax",qds_eslah.getString("fax"));
   queryDataSet1.setString("for_name",qds_eslah.getString("for_name"));
   queryDataSet1.setInt("for_code",qds_eslah.getInt("for_code"));
   queryDataSet1.setString("ostan",qds_eslah.getString("ostan"));
   queryDataSet1.setString("shahr",qds_eslah.getString("shahr"));
   queryDataSet1.saveChanges();
 }//end proc

  /**
   * kodom 0 starts a new search from the first row; any other value steps one row on and reuses
   * the text still in pub_var.temp_str.
   */
  private void  serch(int kodom)
  {
    boolean sw=false;
    String temp="";
    char yex=(char) 1740; char yey=(char) 1610;//farsi ye -> arabi ye
    if(kodom==0)
    {
    pub_var.temp_str="";
    JDialog jd= new get_string(null," مورد جستجو ",true );
    jd.setSize(300,100);
    int x = (Toolkit.getDefaultToolkit().getScreenSize().width -300) / 2;
    int y = (Toolkit.getDefaultToolkit().getScreenSize().height -100) / 2;
    jd.setLocation(x,y);
    jd.setVisible(true);
    jd=null;}
    else {queryDataSet1.next();}
    serc=pub_var.dorost(pub_var.temp_str.trim());
    // The search text and each name go through the same letter replacement, so the two written
    // forms of that letter match each other.
    serc=serc.replace(yex,yey);
    if(serc.length()!=0)
    {
    if(kodom==0) queryDataSet1.first();
     // Scans forward to the end of the dataset. A miss leaves the cursor past the last row and
     // shows a message.
     while(queryDataSet1.inBounds() )
      {
         temp=queryDataSet1.getString("name").trim();
         temp= temp.replace(yex,yey);
         // A containment test on the trimmed name, so "ali" also finds "Khalil"; the first hit
         // from the start position wins.
         if(temp.contains(serc)){sw=true;rec_no=queryDataSet1.row();rowno=queryDataSet1.row();break;}
         queryDataSet1.next();
      }

    if(!sw) {JOptionPane.showMessageDialog(null,"چنين موردي يافت نشد");return;}
    jdbTable1.changeSelection(rec_no, col_count,false, true);
    }//len!=0
  }

  /**
   * Rebuilds a temporary table tempx with eight VARCHAR(200) columns. Its first row holds headers,
   * and each row after it holds address, telephone, name, the standardised kol-moin-taf code and a
   * running number from 1.
   */
  private void make_excell(String sar_titr,QueryDataSet qds)
  {
   NumberFormat nf = NumberFormat.getInstance();
    // The drop fails quietly when tempx doesn't exist yet, so the create that follows always
    // starts from an empty table.
    try {pub_var.stmt_data.execute("drop   table tempx");} catch(Exception ex) {}
    try {pub_var.stmt_data.execute("create table tempx(d1 VARCHAR(200) , d2  VARCHAR(200) ,d3 VARCHAR(200) , d4 VARCHAR(200) ,d5 VARCHAR(200),d6 VARCHAR(200) ,d7 VARCHAR(200),d8 VARCHAR(200) )");}
    catch(Exception ex) {JOptionPane.showMessageDialog(null,ex.getMessage());}
    QueryDataSet qds_new=new QueryDataSet();
    pub_var.query(qds_new,"select  *  from tempx ");
    qds_new.open();qds_new.setRowId("d1",true);
    qds_new.insertRow(false);qds_new.setString("d1","ادرس");qds_new.setString("d2","تلفن");qds_new.setString("d3","نام");qds_new.setString("d4","کد حساب");qds_new.setString("d5","ردیف"); 
    JDialog jde=new please_wait(null,"لطفا صبر کنید",false);jde.setVisible(true);jde.update(jde.getGraphics());
    int trad=1;code_pars cp=new code_pars();String sx="";
    qds.first();
    int cont=0;
    while(qds.inBounds())
    {
    sx=qds.getInt("kol")+"-"+qds.getInt("moin")+"-"+qds.getInt("taf");
    // Painting directly through getGraphics keeps the wait dialog's row counter visible while the
    // loop runs on the event thread.
    jde.setTitle(" Radif = "+cont);jde.update(jde.getGraphics());
    sx=cp.standard(sx);
    cp.cod_to_name(sx);
    qds_new.insertRow(false);
    qds_new.setString("d1",qds.getString("adr"));qds_new.setString("d2",qds.getString("tel"));qds_new.setString("d3",qds.getString("name"));
    qds_new.setString("d4",sx);qds_new.setString("d5",(trad++)+"");
    qds.next();cont++;
    }//while
    qds_new.first();jde.dispose();
    new  word_excell();
        // Writes the rows to shakhs.xlsx under pub_var.source_path, opens that file, and then
        // drops tempx again.
        word_excell.createExclFile(pub_var.source_path+"/shakhs.xlsx",qds_new,sar_titr,11,"/images/1.png",0);qds_new.close();
        pub_var.show_excell_file(pub_var.source_path+"/shakhs.xlsx");
        try {pub_var.stmt_data.execute("drop table tempx");} catch(Exception ex) {}

   }
}//main
