/*
 * Shows a modal dialog that lists the detail accounts under one kol/moin pair, read from
 * pub_var.nazd_bank, as of the date pub_var.rcvd. For each account it fills three amount columns
 * from the daryaft, pardakht and zemanat tables, counting the start date and any run of holidays
 * that follows it, then writes the net of the four amount columns into the title. jbInit must run
 * its steps in order: read_sarfasl opens and binds the dataset, the three read_from_* methods each
 * walk it from the first row and overwrite one column, and show_mand_in_title sums the finished
 * rows. The three cell renderers write the selected row and column into shared fields, which the
 * window-activation handler uses to restore the selection.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.code_pars;
import date_tools.please_wait;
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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import teltevia.bank_ha;

import variables.pub_var;

public class vaziat_hesab extends JDialog {
  /**
   * rowno and colno are written by every renderer while it paints a selected or focused cell, and
   * windowActivated reads rowno back. kol_cod and moin_cod hold the codes parsed in jbInit.
   */
  int rowno=0 ,colno=0 ,kol_cod=0 ,moin_cod=0 ,taf_cod=0;
    String s="",titr="";
    /**
     * The as-of date is read once, when the dialog is built. Every read_* method takes it apart as
     * yyyy/mm/dd, so later changes to pub_var.rcvd do not reach this dialog.
     */
    String date_goz=pub_var.rcvd;
 /**
  * Only sub_shamsi is used from this object. Its result is a date string that the holiday loops
  * take apart again in the same yyyy/mm/dd layout.
  */
 tole toltol=new tole(0,0,0,0,0,0);
     /**
      * NumberFormat.getInstance() formats for the default locale. NumberRender and
      * show_mand_in_title both use this one instance.
      */
     java.text.NumberFormat nf =java.text.NumberFormat.getInstance();
    JDialog last_frm=this;
    code_pars cp=new code_pars();
        Color abi=new Color(0,0,160);
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    TableScrollPane tableScrollPane1 = new TableScrollPane();
    JPanel jPanel2 = new JPanel();
    JdbTable jdbTable_taf = new JdbTable();
    /**
     * qds_hesab_taf is the only dataset bound to the table. qds_temp is reopened for each
     * single-value sum query and closed after it. qds_holiday is reopened for each holiday lookup.
     */
    QueryDataSet qds_hesab_taf = new QueryDataSet(),qds_temp= new QueryDataSet() ,qds_holiday= new QueryDataSet();
    TableColumn col_mand_bes,col_mand_bed,col_mab_bes,col_mab_bed,col_hes_name,col_kol,col_moin,col_taf;
    int line_per_page=12;  // rows moved by page up / page down

    /**
     * These colours are shared by all three renderers: plain rows get the Unselect pair, selected
     * rows the Select pair, and the focused cell the Fucuse pair.
     */
    Color Grid_color = Color.black;
    Color hilight_Select_Forground=Color.black;
    Color hilight_Select_background=Color.cyan;
    Color hilight_Fucuse_forground=Color.black;
    Color hilight_Fucuse_background=Color.orange;
    Color hilight_Unselect_Forground=Color.black;
    Color hilight_Unselect_background=pub_var.tosi;

    public vaziat_hesab(Frame frame, String title, boolean modal) {
      // The base dialog gets an empty title. The caller's title is kept in titr and is used only
      // in the F8 report heading, because jbInit sets the window title itself.
      super(frame, "", modal);
      titr=title;
      try{jbInit();}
      catch(Exception ex) { ex.printStackTrace(); }
    }
      private void jbInit() throws Exception {
          // This title is temporary. show_mand_in_title replaces it after the data is loaded,
          // adding the net total in front.
          this.setTitle("      وضعيت حساب در تاريخ    "+date_goz+"                                                          F8 = چاپ   ");
          this.getContentPane().setBackground(pub_var.tosi.darker().darker().darker());
          this.getContentPane().setLayout( borderLayout1 );
          jdbTable_taf.getTableHeader().setFont(pub_var.times_plain20);
          jdbTable_taf.setFont(pub_var.times_bold16);
          jdbTable_taf.setRowHeight(35);
          jdbTable_taf.setIntercellSpacing(new Dimension(1, 1));
          jdbTable_taf.setPopupMenuEnabled( false  );
          jdbTable_taf.setColumnSortEnabled(true);
          jdbTable_taf.setGridColor(Grid_color);
          jdbTable_taf.setBorder(BorderFactory.createLineBorder(Grid_color , 2));
          jdbTable_taf.setForeground(hilight_Unselect_Forground);
          jdbTable_taf.setBackground(hilight_Unselect_background);
            jdbTable_taf.setOpaque(true);

          // The dialog height is 80% of the screen. The widths of the four amount columns are
          // derived from 98% of the screen width.
          Dimension scr_dim= Toolkit.getDefaultToolkit().getScreenSize();
          int width=scr_dim.width*98/100;
          int height=scr_dim.height*80/100;
          // The model indices 0..7 follow the select list in read_sarfasl: mand_bes, mand_bed,
          // mab_bes, mab_bed, name, kol, moin, taf. Each header is tied to a field only through
          // that position.
          col_mand_bes=new TableColumn(0);
          col_mand_bes.setPreferredWidth(width/7);
          col_mand_bes.setHeaderValue("ضمانت");
          col_mand_bed=new TableColumn(1);
          col_mand_bed.setPreferredWidth(width/7);
          col_mand_bed.setHeaderValue("پرداختي");
          col_mab_bes=new TableColumn(2);
          col_mab_bes.setPreferredWidth(width/7 );
          col_mab_bes.setHeaderValue("وصولي احتمالي");
          col_mab_bed=new TableColumn(3);
          col_mab_bed.setPreferredWidth(width/7 );
          col_mab_bed.setHeaderValue("موجودي امروز");
          col_hes_name=new TableColumn(4);
          col_hes_name.setPreferredWidth(width/4 +100);
          col_hes_name.setHeaderValue("نام حساب");
          col_kol=new TableColumn(5);
          col_kol.setPreferredWidth(50);
          col_kol.setHeaderValue("کل");
          col_moin=new TableColumn(6);
          col_moin.setPreferredWidth(50);
          col_moin.setHeaderValue("معین");
          col_taf=new TableColumn(7);
          col_taf.setPreferredWidth(50);
          col_taf.setHeaderValue("تفصیلی");
          // The dialog width adds the four amount columns, the name column and 110 more. On a
          // screen 1000 pixels wide, width is 980, each width/7 is 140 (560 for four), 980/4+50 is
          // 295, and the total is 560+295+110 = 965.
          int tmp=width/7 +width/7 +width/7 +width/7 +(width/4+50) +110   ;
          setSize(tmp,height);
          width=scr_dim.width;
          this.setLocation(10, 80);

          // Each table position is mapped to its matching TableColumn object, so the headers,
          // widths and renderers set above take effect.
          jdbTable_taf.setCustomColumns(new CustomColumnsDescriptor(new int[] {0, 1, 2, 3, 4, 5, 6, 7}, new TableColumn[] {  col_mand_bes  ,  col_mand_bed ,  col_mab_bes ,col_mab_bed,col_hes_name,col_kol,col_moin,col_taf}));
          jdbTable_taf. setSmartColumnWidths(true);
            // Column sorting is on (see the setColumnSortEnabled call above). After each header
            // click the same descriptor is applied again, so the eight columns keep their headers,
            // widths and renderers.
            jdbTable_taf.getTableHeader().addMouseListener(
          new MouseAdapter(){public void mouseClicked(MouseEvent e){
            jdbTable_taf.setCustomColumns(new CustomColumnsDescriptor(new int[] {0, 1, 2, 3, 4, 5, 6, 7},
            new TableColumn[] {  col_mand_bes  ,  col_mand_bed ,  col_mab_bes ,col_mab_bed,col_hes_name,
                               col_kol, col_moin, col_taf}));
          }
        });

          // Each renderer owns one component that is reused to paint every cell in its column, so
          // its text and colours are set again on every call.
          JLabel kol_lable=new JLabel(" ");
          col_kol.setCellRenderer(new english_render(kol_lable));
          JLabel moin_lable=new JLabel(" ");
          col_moin.setCellRenderer(new english_render(moin_lable));
          JLabel taf_lable=new JLabel(" ");
          col_taf.setCellRenderer(new english_render(taf_lable));
          JTextField sha_lable=new JTextField(" ");
          col_hes_name.setCellRenderer(new PersianRender(sha_lable));
          JLabel bes_lable=new JLabel(" ");
          col_mab_bes.setCellRenderer(new NumberRender(bes_lable));
          JLabel bed_lable=new JLabel(" ");
          col_mab_bed.setCellRenderer(new NumberRender(bed_lable));
          JLabel man_bes_lable=new JLabel(" ");
          col_mand_bes.setCellRenderer(new NumberRender(man_bes_lable));
          JLabel man_bed_lable=new JLabel(" ");
          col_mand_bed.setCellRenderer(new NumberRender(man_bed_lable));

          // pub_var.substr is 1-based with a length: chars 1-4 give kol and chars 6-9 give moin,
          // trimmed before parsing. For "0101-0002", kol is 101 and moin is 2. If a piece is blank
          // or not a number, parseInt throws and jbInit stops there.
          kol_cod=Integer.parseInt(pub_var.substr(pub_var.nazd_bank,1,4).trim());
          moin_cod=Integer.parseInt(pub_var.substr(pub_var.nazd_bank,6,4).trim());
          // Passing 0 for tafsili lets read_sarfasl through its guard. The three read_from_* calls
          // below all walk qds_hesab_taf, so they need it opened first.
          read_sarfasl( kol_cod, moin_cod,  0, qds_hesab_taf);
          read_from_daryaft();
          read_from_pardakht();
          read_from_zemanat();
          // This runs last because it sums mand_bes, mand_bed and mab_bes, which the three calls
          // above have just written.
          show_mand_in_title();


         // Every handled key is consumed. This keeps JdbTable's own key bindings from acting, so
         // row movement happens only through the dataset cursor calls below.
         jdbTable_taf.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e)  {
                              switch (e.getKeyCode()) {

                                  // Space is swallowed so it does nothing in this read-only view.
                                  case KeyEvent.VK_SPACE:   {
                                  {e.consume();
                                  break;
                                }}

                                  // Page Up moves the dataset cursor back line_per_page (12) rows,
                                  // one prior() at a time.
                                  case KeyEvent.VK_PAGE_UP:{
                        {e.consume();
                        for(int j= 1;j<=line_per_page;j++){ qds_hesab_taf.prior();}
                       break;
                       }}

                                  case KeyEvent.VK_PAGE_DOWN:{
                        {e.consume();
                        for(int j= 1;j<=line_per_page ;j++){ qds_hesab_taf.next();}
                       break;
                       }}

                                case KeyEvent.VK_UP:{
                        {e.consume();
                       // At row 0 the key is dropped without moving, so Up stops at the first row.
                       if(qds_hesab_taf.getRow () ==0){e.consume();break;}
                      qds_hesab_taf.prior();
                       break;                       }}

                                case KeyEvent.VK_DOWN:  {
                        {e.consume();
                       // At the last row (rowCount-1) Down does nothing, so the cursor never goes
                       // past the end.
                       if(qds_hesab_taf.getRow ()   ==qds_hesab_taf.getRowCount ()-1){e.consume();break;}
                      qds_hesab_taf.next();
                       break;
                       }}

                                // Delete, Insert and F3 are consumed with no action, so the
                                // table's default behaviour for these keys does not run.
                                case KeyEvent.VK_DELETE:   {{e.consume(); break; }}

                                case KeyEvent.VK_INSERT:{
                        {e.consume(); break;}}

                                 case KeyEvent.VK_F3:{e.consume();
                                  break;       }

                                        case KeyEvent.VK_F8: { e.consume();
                                    // F8 hands the live dataset and the as-of date to bank_ha,
                                    // with the caller's title in its heading. The dataset is
                                    // passed as it is, including its current cursor position.
                                    new bank_ha(null, "تراز حسابهای تفصیلی از معین ("+titr+")", true,  qds_hesab_taf ,date_goz);
                                break; }

                                        case KeyEvent.VK_ESCAPE: {
                                         // Escape follows the same close path as the window's
                                         // close button.
                                         exit_proc();
                                 break; }
                                   default: break;
                 }//end of switch
            }
      });

          tableScrollPane1.setBackground(hilight_Unselect_background);
          tableScrollPane1.getViewport().add(jdbTable_taf);
          tableScrollPane1.getViewport().setBackground(hilight_Unselect_background);
          tableScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            tableScrollPane1.setOpaque(true);
          this.getContentPane().add( tableScrollPane1 , BorderLayout.CENTER);

          this.addWindowListener(new WindowAdapter() {
              public void windowClosing(WindowEvent e) {exit_proc(); }
              // Each time the dialog is activated, focus returns to the table and it reselects
              // rowno, the last row a renderer painted as selected, at column 0.
              public void windowActivated(WindowEvent e) {
                 jdbTable_taf.requestFocus(true);
                 jdbTable_taf.changeSelection(rowno,0,false,true);
                 jdbTable_taf.repaint();
              }
          });
       }

    ////////////////////////////*********************** FOR RENDERING *****************

    public class PersianRender implements TableCellRenderer {

        JTextField n_lable;
        public PersianRender(JTextField in_lable) {
            this.n_lable=in_lable;
            n_lable.setOpaque(true);
            n_lable.setFont(pub_var.farsi21);
            n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            n_lable.setBorder(BorderFactory.createBevelBorder(-1,pub_var.sefid,pub_var.sefid ,pub_var.sefid ,pub_var.sefid ));


        }

        /**
         * A null value shows as blanks. A selected row records its index in rowno; if the cell
         * also has focus, colno records its column and it gets the focus colours, otherwise black
         * on cyan.
         */
        public Component getTableCellRendererComponent(JTable t,Object v,boolean isSelected, boolean hasFocus,int row,int column) {
                    if (v!=null && v.toString()!=null ) {
                        n_lable.setText(v.toString());
                    }
                    else  n_lable.setText("          ") ;

            if(isSelected){
                    n_lable.setForeground(hilight_Select_Forground); n_lable.setBackground(hilight_Select_background);
                    rowno =row;
                    if(hasFocus){ colno=column;
                    n_lable.setForeground(hilight_Fucuse_forground); n_lable.setBackground(hilight_Fucuse_background);}
                    else{
                    n_lable.setForeground(Color.black); n_lable.setBackground(Color.cyan);}
           }
           else{
                    // Unselected cells must reset both colours, because the same text field was
                    // last painted with whatever state the previous cell had.
                    n_lable.setForeground(hilight_Unselect_Forground); n_lable.setBackground(hilight_Unselect_background);}


        return n_lable;
        }
    }

    /**
     * Renders the code columns right-aligned in the adad25 font, with the same selection
     * bookkeeping as PersianRender.
     */
    public class english_render implements TableCellRenderer {

        JLabel e_lable;
        public english_render(JLabel en_lable) {
            this.e_lable=en_lable;
            e_lable.setOpaque(true);
            e_lable.setFont(pub_var.adad25);
            e_lable.setHorizontalAlignment(JLabel.RIGHT);


        }

        public Component getTableCellRendererComponent(JTable t,Object v,boolean isSelected, boolean hasFocus,int row,int column) {
                    // Null shows as blanks. Otherwise the value's toString() text is shown
                    // unchanged, with no number formatting.
                    if (v!=null && v.toString()!=null ) {
                        e_lable.setText(v.toString());
                    }
                    else  e_lable.setText("              ") ;

                    if(isSelected){
                    e_lable.setForeground(hilight_Select_Forground); e_lable.setBackground(hilight_Select_background);
                    rowno =row;
                    if(hasFocus){ colno=column;
                    e_lable.setForeground(hilight_Fucuse_forground); e_lable.setBackground(hilight_Fucuse_background);}
                    else{
                    e_lable.setForeground(Color.black); e_lable.setBackground(Color.cyan);}
                    }
                    else{e_lable.setForeground(hilight_Unselect_Forground); e_lable.setBackground(hilight_Unselect_background);}




        return e_lable;
        }
    }

/**
 * Renders the four amount columns right-aligned in Nazanin at 20pt. Non-blank values go through
 * the shared NumberFormat.
 */
public class NumberRender implements TableCellRenderer {

    JLabel d_lable;
    public NumberRender(JLabel in_lable) {
        this.d_lable=in_lable;
        d_lable.setOpaque(true);
        d_lable.setFont(pub_var.nazanin.deriveFont(20f));
        d_lable.setHorizontalAlignment(JLabel.RIGHT);


    }

    public Component getTableCellRendererComponent(JTable t,Object v,boolean isSelected, boolean hasFocus,int row,int column) {
                if (v!=null && v.toString()!=null ) {
                    d_lable.setText(v.toString());
                }
                else  d_lable.setText("          ") ;

                // Blank text, from a null cell, trims to length 0 and is left as is. Any other
                // text is parsed as a Double and formatted for the locale; in an English locale
                // "1234567.5" becomes "1,234,567.5". Text that is not numeric makes Double.valueOf
                // throw while painting.
                if(d_lable.getText().toString().trim().length()!=0)   d_lable.setText(nf.format(Double.valueOf(d_lable.getText())));

                if(isSelected){
                d_lable.setForeground(hilight_Select_Forground); d_lable.setBackground(hilight_Select_background);
                rowno =row;
                if(hasFocus){ colno=column;
                d_lable.setForeground(hilight_Fucuse_forground); d_lable.setBackground(hilight_Fucuse_background);}
                else{
                d_lable.setForeground(Color.black); d_lable.setBackground(Color.cyan);}
                }
                else{d_lable.setForeground(hilight_Unselect_Forground); d_lable.setBackground(hilight_Unselect_background);}




        return d_lable;
        }
    }
    ////////////////////////////***************************************/////////////

       public void exit_proc() {
       // Both datasets are closed before the dialog is disposed. qds_temp needs no close here,
       // because each read_* method closes it after every query.
       qds_holiday.close();
       qds_hesab_taf.close ();
            this.dispose();
            System.gc();
     }

///////////////////////     detail accounts under the given kol / moin   ///////////////////////////////////

    void read_sarfasl(int kol,int moin,int tafsili,QueryDataSet qds){
        // This returns without opening or binding anything unless both kol and moin are non-zero
        // and tafsili is 0. Callers that then walk qds_hesab_taf depend on this guard passing.
        if(kol==0 || moin==0 || tafsili!=0) return;
          // Only rows with a non-zero taf under the given kol/moin are taken, ordered by name. The
          // column order here must match the TableColumn indices 0..7 built in jbInit.
          pub_var.query(qds,"select mand_bes, mand_bed ,mab_bes ,mab_bed ,name ,kol ,moin ,taf  from hesab  where kol="+(kol)+" and moin="+(moin) +" and taf<>0 order by name");
          qds.open();
          qds.setRowId("kol",true) ;
          // Binding the dataset to the table makes its cursor and the table's selection move
          // together. This is why the key handler moves qds_hesab_taf directly.
          jdbTable_taf.setDataSet(qds);

    }
    ///////////////////////////////////////  وصولي احتمالي

    void read_from_daryaft(){
            // The wait dialog is painted at once with update(getGraphics()), because the queries
            // below run on this same thread before any normal repaint could happen.
            JDialog pw=new please_wait(null,"لطفا صبر کنید",false);
            pw.setVisible(true);
            pw.update(pw.getGraphics());


    String thes="";
    int day=0,month=0,year=0;
    java.math.BigDecimal tmab_teh=java.math.BigDecimal.ZERO, tmab_oth=java.math.BigDecimal.ZERO;
    // Each detail account is visited from the first row. The loop ends when next() moves past the
    // last row and inBounds() becomes false.
    qds_hesab_taf.first();
    while(qds_hesab_taf.inBounds()){
        tmab_teh=java.math.BigDecimal.ZERO; tmab_oth=java.math.BigDecimal.ZERO;
        // date_goz is read as a fixed yyyy/mm/dd layout through the 1-based substr: year from
        // positions 1-4, month from 6-7, day from 9-10. A date in any other layout makes
        // Integer.parseInt throw and stops the loop.
        day=Integer.parseInt(pub_var.substr(date_goz.trim(),9,2));
        month=Integer.parseInt(pub_var.substr(date_goz.trim(),6,2));
        year=Integer.parseInt(pub_var.substr(date_goz.trim(),1,4));
        // Unlike pardakht and zemanat, this sum starts from the date sub_shamsi returns for
        // date_goz, not from date_goz itself. It is recomputed for each row because the holiday
        // loop below advances sarresid.
        String sarresid=toltol.sub_shamsi(year,month,day,1);
        // The account key is kol-moin-taf joined with dashes and then normalized by cp.standard.
        // It is matched against nazd_code.
        thes=qds_hesab_taf.getInt ("kol")+"-"+qds_hesab_taf.getInt ("moin")+"-"+qds_hesab_taf.getInt ("taf");
        thes=cp.standard(thes);
            // The amounts are split into two sums: rows whose shahrestan contains the Tehran text,
            // and rows whose shahrestan does not. In SQL, a NULL shahrestan matches neither LIKE
            // nor NOT LIKE, so such rows are counted in neither sum.
            pub_var.query( qds_temp,"select sum(mablagh) from daryaft where TRIM(sarresid)='"+sarresid+"' AND (vaziat_cod=3)  AND  " +
                "(shahrestan LIKE '%"+"تهران"+"%')   " +
                "AND (nazd_code='"+thes+"') ");
        qds_temp.open();
        qds_temp.setRowId(qds_temp.getColumn(0).getColumnName (),true) ;
         if(qds_temp.rowCount ()!=0)
        tmab_teh= tmab_teh.add(qds_temp.getBigDecimal (0));
        qds_temp.close();

        //////////////////**************************
        pub_var.query( qds_temp,"select sum(mablagh) from daryaft where TRIM(sarresid)='"+sarresid+"' AND (vaziat_cod=3)  AND  " +
                "NOT(shahrestan LIKE '%"+"تهران"+"%')   " +
                "AND (nazd_code='"+thes+"') ");
        qds_temp.open();
        qds_temp.setRowId(qds_temp.getColumn(0).getColumnName (),true) ;
         if(qds_temp.rowCount ()!=0)
        tmab_oth= tmab_oth.add(qds_temp.getBigDecimal (0));
        qds_temp.close();
        //////////////////*************************************************************

        // keep adding the following days while they are holidays
        while(true){
        day=Integer.parseInt(pub_var.substr(sarresid.trim(),9,2));
        month=Integer.parseInt(pub_var.substr(sarresid.trim(),6,2));
        year=Integer.parseInt(pub_var.substr(sarresid.trim(),1,4));
        sarresid=toltol.sub_shamsi(year,month,day,1);
             pub_var.query(qds_holiday,"select * from holiday where TRIM(name)='"+sarresid+"'");
		     qds_holiday.open();
		     qds_holiday.setRowId(qds_holiday.getColumn(0).getColumnName (),true) ;
             // The break skips the close() below, which is why qds_holiday is closed again after
             // the loop.
             if(qds_holiday.rowCount ()==0) break;
             qds_holiday.close();

             pub_var.query( qds_temp,"select sum(mablagh) from daryaft where TRIM(sarresid)='"+sarresid+"' AND (vaziat_cod=3)  AND  " +
                 "(shahrestan LIKE '%"+"تهران"+"%')   "+
                 "AND (nazd_code='"+thes+"') ");
             qds_temp.open();
             qds_temp.setRowId(qds_temp.getColumn(0).getColumnName (),true) ;
            if(qds_temp.rowCount ()!=0)
             tmab_teh= tmab_teh.add(qds_temp.getBigDecimal (0));
             qds_temp.close();

             ///////////////////////////***************************
             pub_var.query( qds_temp,"select sum(mablagh) from daryaft where TRIM(sarresid)='"+sarresid+"' AND (vaziat_cod=3)  AND  " +
                "NOT(shahrestan LIKE '%"+"تهران"+"%')   "+
                 "AND (nazd_code='"+thes+"') ");
             qds_temp.open();
             qds_temp.setRowId(qds_temp.getColumn(0).getColumnName (),true) ;
            if(qds_temp.rowCount ()!=0)
             tmab_oth= tmab_oth.add(qds_temp.getBigDecimal (0));
             qds_temp.close();
        }
        qds_holiday.close();
            // The predicted collection for this account is the Tehran and non-Tehran sums added
            // together. It overwrites the mab_bes value loaded from hesab.
            qds_hesab_taf.setBigDecimal ("mab_bes",tmab_oth.add(tmab_teh));
            qds_hesab_taf.next();
        }

        // The wait dialog is hidden and disposed only after every row has been processed.
        pw.setVisible(false);
        pw.dispose();


    }
    /////////////////////////////////// پرداختي

    void read_from_pardakht(){
        JDialog pw=new please_wait(null,"لطفا صبر کنید",false);
        pw.setVisible(true);
        pw.update(pw.getGraphics());


    String thes="";
    int day=0,month=0,year=0;
    java.math.BigDecimal tmab_teh=java.math.BigDecimal.ZERO;
    qds_hesab_taf.first();
    while(qds_hesab_taf.inBounds()){
        tmab_teh=java.math.BigDecimal.ZERO;
        // Payments are counted from the as-of date itself, plus any holiday run after it, with no
        // one-step shift first.
        String sarresid=date_goz.trim();
        // The key here is the first 9 characters of pub_var.bank, a dash and this row's taf,
        // normalized by cp.standard. It is matched against bank_code, so kol and moin of the row
        // are not part of it.
        thes=pub_var.substr(pub_var.bank,1,9) +"-"+qds_hesab_taf.getInt ("taf");
        thes=cp.standard  (thes);
            // Only pardakht rows with vaziat_cod 2 and a sarresid equal to the date being checked
            // are summed.
            pub_var.query( qds_temp,"select sum(mablagh) from pardakht where TRIM(sarresid)='"+sarresid+"' AND (vaziat_cod=2)  AND  " +
                "(bank_code='"+thes+"') ");
        qds_temp.open();
        qds_temp.setRowId(qds_temp.getColumn(0).getColumnName (),true) ;
         if(qds_temp.rowCount ()!=0)
        tmab_teh= tmab_teh.add(qds_temp.getBigDecimal (0));
        qds_temp.close();


        // keep adding the following days while they are holidays
        while(true){
        day=Integer.parseInt(pub_var.substr(sarresid.trim(),9,2));
        month=Integer.parseInt(pub_var.substr(sarresid.trim(),6,2));
        year=Integer.parseInt(pub_var.substr(sarresid.trim(),1,4));
        sarresid=toltol.sub_shamsi(year,month,day,1);
             pub_var.query(qds_holiday,"select * from holiday where TRIM(name)='"+sarresid+"'");
		     qds_holiday.open();
		     qds_holiday.setRowId(qds_holiday.getColumn(0).getColumnName (),true) ;
             if(qds_holiday.rowCount ()==0) break;
             qds_holiday.close();

             pub_var.query( qds_temp,"select sum(mablagh) from pardakht where TRIM(sarresid)='"+sarresid+"' AND (vaziat_cod=2)  AND  " +
                 "(bank_code='"+thes+"') " ) ;
            qds_temp.open();
             qds_temp.setRowId(qds_temp.getColumn(0).getColumnName (),true) ;
            if(qds_temp.rowCount ()!=0)
             tmab_teh= tmab_teh.add(qds_temp.getBigDecimal (0));
             qds_temp.close();
        }
        qds_holiday.close();
            // The total replaces mand_bed for this row, the column headed as payments.
            qds_hesab_taf.setBigDecimal ("mand_bed",tmab_teh);
            qds_hesab_taf.next();
        }
        pw.setVisible(false);
        pw.dispose();

    }
    ///////////////////////////// مانده در ضمانت نامه ها

    void read_from_zemanat(){
        JDialog pw=new please_wait(null,"لطفا صبر کنید",false);
        pw.setVisible(true);
        pw.update(pw.getGraphics());


    String thes="";
    int day=0,month=0,year=0;
    java.math.BigDecimal tmab_teh=java.math.BigDecimal.ZERO;
    qds_hesab_taf.first();
    while(qds_hesab_taf.inBounds()){
        tmab_teh=java.math.BigDecimal.ZERO;
        // The guarantee amounts start at the as-of date, the same way read_from_pardakht does.
        String sarresid=date_goz.trim();
        thes=pub_var.substr(pub_var.bank,1,9) +"-"+qds_hesab_taf.getInt ("taf");
        thes=cp.standard  (thes);
            // This sums mab_tasv rather than mablagh, from zemanat rows with vaziat_cod 2 and the
            // same bank_code key as in read_from_pardakht.
            pub_var.query( qds_temp,"select sum(mab_tasv) from zemanat where TRIM(sarresid)='"+sarresid+"' AND (vaziat_cod=2)  AND  " +
                "(bank_code='"+thes+"') ");
        qds_temp.open();
        qds_temp.setRowId(qds_temp.getColumn(0).getColumnName (),true) ;
         if(qds_temp.rowCount ()!=0)
        tmab_teh= tmab_teh.add(qds_temp.getBigDecimal (0));
        qds_temp.close();


        // keep adding the following days while they are holidays
        while(true){
        day=Integer.parseInt(pub_var.substr(sarresid.trim(),9,2));
        month=Integer.parseInt(pub_var.substr(sarresid.trim(),6,2));
        year=Integer.parseInt(pub_var.substr(sarresid.trim(),1,4));
        sarresid=toltol.sub_shamsi(year,month,day,1);
             pub_var.query(qds_holiday,"select * from holiday where TRIM(name)='"+sarresid+"'");
		     qds_holiday.open();
		     qds_holiday.setRowId(qds_holiday.getColumn(0).getColumnName (),true) ;
             if(qds_holiday.rowCount ()==0) break;
             qds_holiday.close();

             pub_var.query( qds_temp,"select sum(mab_tasv) from zemanat where TRIM(sarresid)='"+sarresid+"' AND (vaziat_cod=2)  AND  " +
                 "(bank_code='"+thes+"') " ) ;
            qds_temp.open();
             qds_temp.setRowId(qds_temp.getColumn(0).getColumnName (),true) ;
            if(qds_temp.rowCount ()!=0)
             tmab_teh= tmab_teh.add(qds_temp.getBigDecimal (0));
             qds_temp.close();
        }
        qds_holiday.close();
            // The total replaces mand_bes, the first column, headed as guarantees.
            qds_hesab_taf.setBigDecimal ("mand_bes",tmab_teh);
            qds_hesab_taf.next();
        }
        pw.setVisible(false);
        pw.dispose();

    }

    private void show_mand_in_title(){
    	java.math.BigDecimal mand_bes_total=java.math.BigDecimal.ZERO,mand_bed_total=java.math.BigDecimal.ZERO,mab_bes_total=java.math.BigDecimal.ZERO,mab_bed_total=java.math.BigDecimal.ZERO;
        qds_hesab_taf.first();
        // Walks every row once, adding the four amount columns. mab_bed is the only one that still
        // holds the value loaded from hesab.
        while(qds_hesab_taf.inBounds()) {
        mand_bes_total=mand_bes_total.add(qds_hesab_taf.getBigDecimal ("mand_bes"));
        mand_bed_total=mand_bed_total.add(qds_hesab_taf.getBigDecimal ("mand_bed"));
        mab_bes_total=mab_bes_total.add(qds_hesab_taf.getBigDecimal ("mab_bes"));
        mab_bed_total=mab_bed_total.add(qds_hesab_taf.getBigDecimal ("mab_bed"));
            qds_hesab_taf.next();
        }
    // Net = (mand_bes + mand_bed) − (mab_bes + mab_bed). For example, 100 + 50 − (30 + 200) shows
    // −80, formatted with nf in front of the date text.
    this.setTitle("    "+nf.format( (mand_bes_total.add(mand_bed_total)).add(  (mab_bes_total.add(mab_bed_total)).negate() )   )+"  =   "+" وضعيت حساب در تاريخ    "+date_goz+"                                    F8 = چاپ   ");
}


    /**
     * This is a 1-based substring with a length. For example, substr("abcdef", 2, 3) gives "bcd".
     * A string shorter than beg+tol−1 characters makes substring throw
     * StringIndexOutOfBoundsException.
     */
    static   String substr(String in,int beg,int tol) {
     return in.substring(beg-1,beg+tol-1);
     }//end of fun

}//end of class
