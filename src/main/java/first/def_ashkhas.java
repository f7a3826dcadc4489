/*
 * Shows a modal, keyboard-driven list of hesab rows at one level, picked from the code in
 * pub_var.ashkhas, and lets the user page, filter, search, print, add, edit or pick a row. jbInit
 * builds one of three queries, binds it to a data-aware table with custom columns and renderers,
 * and attaches key, window and header-mouse listeners. Values move in and out through pub_var
 * fields (temp_str, temp_int, kol_cod, moin_cod, new_upd_del and others). new_art, tagir_art and
 * del_art set new_upd_del, and exit_proc saves pending changes only when that flag is non-zero,
 * then closes and disposes the dialog.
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
import javax.swing.ToolTipManager;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import teltevia.chap_ashkhas;

import variables.pub_var;

public class def_ashkhas extends JDialog
{
  /**
   * col_count is the column index that selection jumps to: 3, the code column. rec_no holds the
   * dataset row taken before an add, edit, delete or search.
   */
  int col_count=3, rec_no=0;
  java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
  BorderLayout borderLayout1 = new BorderLayout();
  JDialog last_frm=this;
  JPanel jPanel1 = new JPanel();
  TableScrollPane tableScrollPane1 = new TableScrollPane();
  JPanel jPanel2 = new JPanel();
  JdbTable jdbTable1 = new JdbTable();
  QueryDataSet queryDataSet1 = new QueryDataSet();
  /**
   * rowno and colno are written by every renderer while it paints a selected cell, so rowno
   * follows the highlighted row. windowActivated uses it to restore the selection. line_per_page
   * is the number of rows one PgUp or PgDn moves.
   */
  int rowno=0,colno=0, line_per_page=17;
  /**
   * tkol_cod and tmoi_cod choose the listing level: both zero lists kol rows, kol alone lists its
   * moin rows, and both list the taf rows under that moin.
   */
  int tkol_cod=0,tmoi_cod=0;
  String serc="";
  TableColumn col_fax,col_adr, col_tel, col_name, col_code, col_for_name;
  /**
   * abi is the normal cell background. abi_brith is the background of the selected row in every
   * renderer.
   */
  Color abi=new Color(0,0,160),abi_brith=new Color(205,205,255);
/**
 * When def_sel is 1, Enter copies the current row into pub_var and closes the dialog. Any other
 * value makes Enter open the edit dialog.
 */
int def_sel=0;

  public def_ashkhas(Frame frame, String title, boolean modal,int kodom)
  {
    super(frame, title, modal);
    def_sel=kodom;

    // A failure while building the dialog is shown in a message box instead of leaving the
    // constructor.
    try
    {
      jbInit();
      pack();
    }
    catch (Exception ex)
    {
      JOptionPane.showMessageDialog(null,ex.getMessage());
    }
  }
  private void jbInit() throws Exception
  {
    // Clears the shared text and the change flag so values left by an earlier dialog neither
    // prefill a prompt nor trigger a save in exit_proc.
    pub_var.temp_str="";
    pub_var.new_upd_del=0;
    getContentPane().add(jPanel1, BorderLayout.WEST);
    this.setCursor(pub_var.hand_cursor); // Pointing Hand
    // With a blank ashkhas code, both level codes stay zero and the method returns before any
    // query, table, listener or layout is set up.
    if ( pub_var.ashkhas.trim().length()==0 ) {
      tkol_cod=0;
      tmoi_cod=0;
      return;
      }
    // The kol code comes from four characters starting at position 1, and the moin code from four
    // starting at position 6. A blank slice counts as zero instead of being parsed.
    tkol_cod=(pub_var.substr(pub_var.ashkhas,1,4).trim().length()!=0?Integer.parseInt(pub_var.substr(pub_var.ashkhas,1,4).trim()):0);
    tmoi_cod=(pub_var.substr(pub_var.ashkhas,6,4).trim().length()!=0?Integer.parseInt(pub_var.substr(pub_var.ashkhas,6,4).trim()):0);
    // Every query variant, here and in the F9 and F10 filters, selects the same 21 columns in the
    // same order except the fourth. That fourth column is kol, moin or taf to match the level, so
    // custom columns 0 to 5 and hidden columns 6 to 20 fit every variant.
    if ( tkol_cod==0 && tmoi_cod==0  )
      pub_var.query(queryDataSet1,"select adr ,tel ,name  ,kol ,fax ,for_name ,moin ,taf ,vahed ,mojodi ,kharid ,forosh ,sod_zian ,goroh ,mab_bes ,mab_bed ,mand_bes ,mand_bed ,ostan ,shahr ,for_code  from hesab  where kol<>0 AND moin=0 AND taf=0 order by name");
    if ( tkol_cod!=0 && tmoi_cod==0 )
      pub_var.query(queryDataSet1,"select adr ,tel ,name ,moin ,fax ,for_name ,kol ,taf ,vahed ,mojodi ,kharid ,forosh ,sod_zian ,goroh ,mab_bes ,mab_bed ,mand_bes ,mand_bed ,ostan ,shahr ,for_code from hesab  where kol="+tkol_cod+" and moin<>0 and taf=0 order by name");
    if ( tkol_cod!=0 && tmoi_cod!=0 )
      pub_var.query(queryDataSet1,"select adr ,tel ,name ,taf ,fax ,for_name ,kol ,moin ,vahed ,mojodi ,kharid ,forosh ,sod_zian ,goroh ,mab_bes ,mab_bed ,mand_bes ,mand_bed ,ostan ,shahr ,for_code from hesab  where kol="+tkol_cod+" and moin="+tmoi_cod+" AND  taf<>0 order by name");
    queryDataSet1.open();

    // Sets name as the row identifier column of the dataset. The same call follows every reopen.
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
		jdbTable1.setColumnSortEnabled(false);
		jdbTable1.setForeground(Color.white);
		jdbTable1.setBackground(abi);
    jdbTable1.setEditable(false);

    // Column widths are fractions of the screen width. On a 1280-pixel screen: address 416, tel
    // 256, name 426, code 106, fax 244, for_name 256.
    int x=Toolkit.getDefaultToolkit().getScreenSize().width;
    int y=Toolkit.getDefaultToolkit().getScreenSize().height;
    col_adr=new TableColumn(0);
    col_adr.setHeaderValue("\u0627\u062f\u0631\u0633");
    col_adr.setPreferredWidth(x/3-10);

    col_tel=new TableColumn(1);
    col_tel.setHeaderValue("\u062a\u0644\u0641\u0646");
    col_tel.setPreferredWidth(x/5);


    col_name=new TableColumn(2);
    col_name.setHeaderValue("\u0646\u0627\u0645");
    col_name.setPreferredWidth(x/3);

    col_code=new TableColumn(3);
    col_code.setHeaderValue("\u06a9\u062f");
    col_code.setPreferredWidth(x/12);

    col_fax=new TableColumn(4);
    col_fax.setHeaderValue("\u0641\u06a9\u0633");
    col_fax.setPreferredWidth(x/5-12);

    col_for_name=new TableColumn(5);
    col_for_name.setHeaderValue("\u0641\u0631\u0648\u0634\u0646\u062f\u0647");
    col_for_name.setPreferredWidth(x/5);

    // Maps dataset columns 0 to 5 onto the six TableColumn objects, so the header texts and
    // renderers above apply by position.
    int []arri={0,1,2,3,4,5};
    TableColumn []arrc={col_adr,col_tel,col_name,col_code,col_fax,col_for_name};
    jdbTable1.setCustomColumns(new CustomColumnsDescriptor(arri,arrc));

    int []arri2={6,7,8,9,10,11,12,13,14,15,16,17,18,19,20};
    jdbTable1.setHiddenColumns(arri2); // مخفی کردن ستونهای اضافی

    // Each renderer gets its own JLabel, and every cell of that column is painted with it.
    // for_name gets no custom renderer.
    JLabel adr_lable=new JLabel(" ");
    col_adr.setCellRenderer(new PersianRender(adr_lable));
    JLabel tel_lable=new JLabel(" ");
    col_tel.setCellRenderer(new english_render(tel_lable));
    JLabel fax_lable=new JLabel(" ");
    col_fax.setCellRenderer(new english_render(fax_lable));
    JLabel nam_lable=new JLabel(" ");
    col_name.setCellRenderer(new PersianRender(nam_lable));
    JLabel code_lable=new JLabel(" ");
    col_code.setCellRenderer(new AdadRender(code_lable));

    jdbTable1.addKeyListener(
        new KeyAdapter()
        {
          public void keyReleased(KeyEvent e)
          {

          }
          public void keyPressed(KeyEvent e)
          {
            switch(e.getKeyCode())
            {
              // F8 hands the open dataset to chap_ashkhas as a modal dialog.
              case KeyEvent.VK_F8: // F8 Key
              {
                e.consume();
                new chap_ashkhas(null,"",true,queryDataSet1);
                break;
              }
              case KeyEvent.VK_F9: // F9 Key استان / شهر
              {
                // temp_str is cleared before the prompt, so text still blank after the dialog
                // closes means no filter is applied and the current rows stay.
                pub_var.temp_str="";
                JDialog jd=new get_string(null , "\u0646\u0627\u0645 \u0627\u0633\u062a\u0627\u0646 \u064a\u0627 \u0634\u0647\u0631",true);
                jd.setSize(300,100);
                int x=(Toolkit.getDefaultToolkit().getScreenSize().width-300)/2;
                int y=(Toolkit.getDefaultToolkit().getScreenSize().height-100)/2;
                jd.setLocation(x,y);
                jd.setVisible(true);
                jd=null;
                pub_var.temp_int=0;
                // The entered place name is compared for equality with ostan and with shahr. The
                // level conditions stay as in jbInit.
                if ( pub_var.temp_str.trim().length()!=0 ) {
                  // quotes doubled so the entered text stays a SQL literal
                  String mahal=pub_var.temp_str.trim().replace("'","''");
                  // The running query is cancelled and closed before it is replaced, then reopened
                  // and rebound to the table so the grid shows the new rows.
                  queryDataSet1.cancel();
                  queryDataSet1.close();
                  if ( tkol_cod==0 && tmoi_cod==0  )
                    pub_var.query(queryDataSet1,"select adr ,tel ,name  ,kol ,fax ,for_name ,moin ,taf ,vahed ,mojodi ,kharid ,forosh ,sod_zian ,goroh ,mab_bes ,mab_bed ,mand_bes ,mand_bed ,ostan ,shahr ,for_code from hesab  where kol<>0 AND moin=0 AND taf=0 AND ( '"+mahal+"' in (ostan) OR '"+mahal+"' in (shahr) ) order by name");
                  if ( tkol_cod!=0 && tmoi_cod==0 )
                    pub_var.query(queryDataSet1,"select adr ,tel ,name ,moin ,fax ,for_name ,kol ,taf ,vahed ,mojodi ,kharid ,forosh ,sod_zian ,goroh ,mab_bes ,mab_bed ,mand_bes ,mand_bed ,ostan ,shahr ,for_code from hesab  where kol="+tkol_cod+" and moin<>0 and taf=0 AND ( '"+mahal+"' in (ostan) OR '"+mahal+"' in (shahr) ) order by name");
                  if ( tkol_cod!=0 && tmoi_cod!=0 )
                    pub_var.query(queryDataSet1,"select adr ,tel ,name ,taf ,fax ,for_name ,kol ,moin ,vahed ,mojodi ,kharid ,forosh ,sod_zian ,goroh ,mab_bes ,mab_bed ,mand_bes ,mand_bed ,ostan ,shahr ,for_code from hesab  where kol="+tkol_cod+" and moin="+tmoi_cod+" AND  taf<>0 AND ( '"+mahal+"' in (ostan) OR '"+mahal+"' in (shahr) ) order by name");
                  queryDataSet1.open();
                  queryDataSet1.setRowId("name",true);
                  jdbTable1.setDataSet(queryDataSet1);
                  }
                break;
              }
              case KeyEvent.VK_F10: // F10 Key فروشده
              {
                e.consume();
                // The kol, moin and taf codes are zeroed before def_kala opens, so kol_cod still
                // being zero afterwards means nothing was chosen there.
                pub_var.kol_cod=0;
                pub_var.moin_cod=0;
                pub_var.taf_cod=0;
                pub_var.kol_nam="";
                pub_var.moin_nam="";
                int x=pub_var.Scr_Size.width-600;
                JDialog hes1=new def_kala(null,"Issue Voucher",true,true,pub_var.kol_nam,pub_var.moin_nam,0);
                hes1.setSize(new Dimension(560, 650));
                hes1.setFont(pub_var.times_bold16);
                hes1.setLocation(x,80);
                hes1.setVisible(true);
                hes1=null;
                if (pub_var.kol_cod!=0) {
                	// Builds a kol-moin-taf string from the chosen codes and normalises it with
                	// code_pars. The for_code filter takes the number at positions 11 to 14, or
                	// the one at positions 6 to 9 when the first is zero.
                	String cod=Integer.toString(pub_var.kol_cod).trim()+"-"+Integer.toString(pub_var.moin_cod).trim()+"-"+Integer.toString(pub_var.taf_cod).trim();
                	cod= new code_pars().standard_check_name(cod);
                  pub_var.temp_str=pub_var.name_hesab;
                  pub_var.temp_int=(Integer.parseInt(pub_var.substr(cod,11,4).trim())!=0?Integer.parseInt(pub_var.substr(cod,11,4).trim()):Integer.parseInt(pub_var.substr(cod,6,4).trim()));
                  queryDataSet1.cancel();
                  queryDataSet1.close();
                  if ( tkol_cod==0 && tmoi_cod==0  )
                    pub_var.query(queryDataSet1,"select adr ,tel ,name  ,kol ,fax ,for_name ,moin ,taf ,vahed ,mojodi ,kharid ,forosh ,sod_zian ,goroh ,mab_bes ,mab_bed ,mand_bes ,mand_bed ,ostan ,shahr ,for_code from hesab  where kol<>0 AND moin=0 AND taf=0 AND for_code="+pub_var.temp_int+" order by name");
                  if ( tkol_cod!=0 && tmoi_cod==0 )
                    pub_var.query(queryDataSet1,"select adr ,tel ,name ,moin ,fax ,for_name ,kol ,taf ,vahed ,mojodi ,kharid ,forosh ,sod_zian ,goroh ,mab_bes ,mab_bed ,mand_bes ,mand_bed ,ostan ,shahr ,for_code from hesab  where kol="+tkol_cod+" and moin<>0 and taf=0 AND for_code="+pub_var.temp_int+" order by name");
                  if ( tkol_cod!=0 && tmoi_cod!=0 )
                    pub_var.query(queryDataSet1,"select adr ,tel ,name ,taf ,fax ,for_name ,kol ,moin ,vahed ,mojodi ,kharid ,forosh ,sod_zian ,goroh ,mab_bes ,mab_bed ,mand_bes ,mand_bed ,ostan ,shahr ,for_code from hesab  where kol="+tkol_cod+" and moin="+tmoi_cod+" AND  taf<>0 AND for_code="+pub_var.temp_int+" order by name");
                  queryDataSet1.open();
                  queryDataSet1.setRowId("name",true);
                  jdbTable1.setDataSet(queryDataSet1);
                	}
                else {
                  // With nothing chosen, temp_int is set to 9999, temp_str to a fixed text, and
                  // the list shows only rows whose for_code is 0.
                  pub_var.temp_int=9999;
                  pub_var.temp_str="\u0646\u0627 \u0645\u0634\u062e\u0635";
                  queryDataSet1.cancel();
                  queryDataSet1.close();
                  if ( tkol_cod==0 && tmoi_cod==0  )
                    pub_var.query(queryDataSet1,"select adr ,tel ,name  ,kol ,fax ,for_name ,moin ,taf ,vahed ,mojodi ,kharid ,forosh ,sod_zian ,goroh ,mab_bes ,mab_bed ,mand_bes ,mand_bed ,ostan ,shahr ,for_code from hesab  where kol<>0 AND moin=0 AND taf=0 AND for_code=0 order by name");
                  if ( tkol_cod!=0 && tmoi_cod==0 )
                    pub_var.query(queryDataSet1,"select adr ,tel ,name ,moin ,fax ,for_name ,kol ,taf ,vahed ,mojodi ,kharid ,forosh ,sod_zian ,goroh ,mab_bes ,mab_bed ,mand_bes ,mand_bed ,ostan ,shahr ,for_code from hesab  where kol="+tkol_cod+" and moin<>0 and taf=0 AND for_code=0 order by name");
                  if ( tkol_cod!=0 && tmoi_cod!=0 )
                    pub_var.query(queryDataSet1,"select adr ,tel ,name ,taf ,fax ,for_name ,kol ,moin ,vahed ,mojodi ,kharid ,forosh ,sod_zian ,goroh ,mab_bes ,mab_bed ,mand_bes ,mand_bed ,ostan ,shahr ,for_code from hesab  where kol="+tkol_cod+" and moin="+tmoi_cod+" AND  taf<>0 AND for_code=0 order by name");
                  queryDataSet1.open();
                  queryDataSet1.setRowId("name",true);
                  jdbTable1.setDataSet(queryDataSet1);
                	}
                break;
              }

              case KeyEvent.VK_UP: // UP Key
              {
                e.consume();
                // Moves one row up only when the cursor is off the first row and the set is not
                // empty.
                if ( queryDataSet1.getRow()!=0 && queryDataSet1.rowCount()!=0)
                  queryDataSet1.prior();
                else
                  e.consume();
                break;
              }
              case KeyEvent.VK_DOWN: // Down Key
              {
                e.consume();
                // Moves down only while the cursor is not on the last row, since getRowCount()-1
                // is the last index.
                if ( queryDataSet1.getRow()!=queryDataSet1.getRowCount()-1 && queryDataSet1.rowCount()!=0)
                  queryDataSet1.next();
                else
                  e.consume();
                break;
              }
              // Insert and F6 both open the add dialog.
              case KeyEvent.VK_INSERT: // Insert Key add a new article
              {
                e.consume();
                new_art(e);
                break;
              }
              case KeyEvent.VK_F6: // f6 key add a new article
              {
                e.consume();
                new_art(e);
                break;
              }
              case KeyEvent.VK_PAGE_DOWN: // PgDn Key
              {
                e.consume();
                // Steps the dataset cursor line_per_page times, one row per call.
                for (int j=1;j<=line_per_page;j++)
                  queryDataSet1.next();
                break;
              }
              case KeyEvent.VK_PAGE_UP: // PgUP Key
              {
                e.consume();
                for (int j=1;j<=line_per_page;j++)
                  queryDataSet1.prior();
                break;
              }
              case KeyEvent.VK_END: // End Key
              {
                e.consume();
                // End and Home move only when at least one row exists.
                if ( queryDataSet1.getRowCount()>=1 )
                  queryDataSet1.last();
                break;
              }
              case KeyEvent.VK_HOME: // Home Key
              {
                e.consume();
                if ( queryDataSet1.getRowCount()>=1 )
                  queryDataSet1.first();
                break;
              }
              case KeyEvent.VK_ENTER:
              {
              e.consume();
              // In pick mode, the selected row's codes, name, contact fields, for_code and
              // for_name are copied into pub_var. new_upd_del is reset to 0, so exit_proc closes
              // without saving.
              if ( def_sel==1 ){
                pub_var.kol_cod=tkol_cod;
                pub_var.moin_cod=queryDataSet1.getInt("moin");
                pub_var.name_hesab=queryDataSet1.getString("name");
                pub_var.adr=queryDataSet1.getString("adr");
                pub_var.tel=queryDataSet1.getString("tel");
                pub_var.fax=queryDataSet1.getString("fax");
                pub_var.ostan=queryDataSet1.getString("ostan");
                pub_var.shahr=queryDataSet1.getString("shahr");
                pub_var.temp_int=queryDataSet1.getInt("for_code");
                pub_var.temp_str=queryDataSet1.getString("for_name");
                pub_var.new_upd_del=0;
                exit_proc();
                }
               else if (queryDataSet1.rowCount() != 0) {
                  tagir_art(e);
                  }
                break;
              }

              case KeyEvent.VK_SPACE: // Space Key
              {
                e.consume();
                serch();
                break;
              }
              // Escape closes without consuming the event and saves first if new_upd_del is set.
              case KeyEvent.VK_ESCAPE:
              {
                exit_proc();
                break;
              }
            } // End Switch
          } // End Public void Sub KeyPress

        } // End KeyAdapter procedure
      ); // for setKeyListener

    // Tooltip Text Hide
    ToolTipManager.sharedInstance().setEnabled(false);
    // The ToolTipManager shared instance is application-wide, so the call just above turns
    // tooltips off for every component, not only this dialog.
    x=Toolkit.getDefaultToolkit().getScreenSize().width;
    y=Toolkit.getDefaultToolkit().getScreenSize().height;

    jPanel1.setLayout(new XYLayout(x,y/18));
    tableScrollPane1.getViewport().add(jdbTable1);
    tableScrollPane1.getViewport().setBackground(Color.blue.darker().darker());
    tableScrollPane1.setVerticalScrollBarPolicy(TableScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    tableScrollPane1.setHorizontalScrollBarPolicy(TableScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    jPanel1.setBackground(Color.LIGHT_GRAY);
    jPanel2.setBackground(Color.LIGHT_GRAY);

    JLabel jbl0=new JLabel(" F8 = \u0686\u0627\u067e"),jbl1=new JLabel(" Ins = \u0627\u0636\u0627\u0641\u0647"),jbl3=new JLabel(" Enter = \u062a\u063a\u06cc\u06cc\u0631 "),
        jbl6=new JLabel(" Space = \u062c\u0633\u062a\u062c\u0648 "),jbl7=new JLabel(" F9 = \u0627\u0633\u062a\u0627\u0646/\u0634\u0647\u0631 "),jbl8=new JLabel(" F10 = \u0641\u0631\u0648\u0634\u0646\u062f\u0647 ");
    jbl0.setFont(pub_var.times_bold16);
    jbl1.setFont(pub_var.times_bold16);
    jbl3.setFont(pub_var.times_bold16);
    jbl6.setFont(pub_var.times_bold16);
    jbl7.setFont(pub_var.times_bold16);
    jbl8.setFont(pub_var.times_bold16);
    jbl0.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    jbl1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    jbl3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    jbl6.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    jbl7.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    jbl8.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

    x=Toolkit.getDefaultToolkit().getScreenSize().width;
    y=Toolkit.getDefaultToolkit().getScreenSize().height;
    // The footer strip is a thirteenth of the screen height, and its key labels sit y/100+10 from
    // the top. On a 1024-pixel-high screen that is 78 and 20.
    jPanel2.setLayout(new XYLayout(x,y/13));

    jPanel2.add(jbl1,new XYConstraints(15,y/100+10,90,-1));
    jPanel2.add(jbl3,new XYConstraints(120,y/100+10,100,-1));
    jPanel2.add(jbl6,new XYConstraints(235,y/100+10,120,-1));
    jPanel2.add(jbl0,new XYConstraints(380,y/100+10,120,-1));
    jPanel2.add(jbl7,new XYConstraints(520,y/100+10,120,-1));
    jPanel2.add(jbl8,new XYConstraints(660,y/100+10,120,-1));
    getContentPane().add(jPanel1, BorderLayout.NORTH);
    getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
    getContentPane().add(jPanel2, BorderLayout.SOUTH);
    jdbTable1.setOpaque(true);
    tableScrollPane1.setOpaque(true);
    jPanel1.setOpaque(true);
    jPanel2.setOpaque(true);
    addWindowListener(
        new WindowAdapter()
        {
          public void windowClosing(WindowEvent e)
          {
            exit_proc();
          }
          // Each time the window is activated, the table gets focus again and the selection
          // returns to row rowno, column col_count.
          public void windowActivated(WindowEvent e)
          {
            jdbTable1.requestFocus(true);
            tableScrollPane1.repaint();
            jdbTable1.changeSelection(rowno,col_count,false,true);
          }

        } //End WindowAdapter sub
      ); // END addWindowListener

      jdbTable1.getTableHeader().addMouseListener(
          new MouseAdapter()
          {
            public void mouseClicked(MouseEvent e)
            {
              // A header click rebuilds the custom columns from five entries, leaving for_name
              // out, and selects row 0 in the code column.
              jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {0,1,2,3,4},new TableColumn[] {col_adr,col_tel,col_name,col_code,col_fax}));
              jdbTable1.changeSelection(0,col_count,false,true);
            }

          }
        ); // END addMouseListener
  } // End jbInit


  /**
   * Takes tol characters starting at the 1-based position beg. For example, substr("ABCDEFG",2,3)
   * calls substring(1,4) and gives "BCD".
   */
  static String substr(String in,int beg,int tol)
  {
    return in.substring(beg-1,beg+tol-1);
  }


  /**
   * Sets new_upd_del to 1 before the add dialog opens, so exit_proc will save. The dialog gets the
   * dataset and both level codes, and is centred: on 1280x1024 it sits at 410,232.
   */
  protected void new_art(KeyEvent e)
  {
    rec_no=queryDataSet1.getRow();
    pub_var.new_upd_del=1;
    JDialog jd=new def_ashkhas_new(null,"\u062c\u062f\u06cc\u062f",true,queryDataSet1,tkol_cod,tmoi_cod);
    jd.setSize(460,560);
    int x=(Toolkit.getDefaultToolkit().getScreenSize().width-460)/2;
    int y=Toolkit.getDefaultToolkit().getScreenSize().height;
    jd.setLocation(x,(y-560)/2);
    jd.setVisible(true);
    tableScrollPane1.repaint();
    jd = null;
  }

  /**
   * If is_in_sanad finds the kol and moin in asnad, a warning is shown, but the edit dialog still
   * opens afterwards.
   */
  protected void tagir_art(KeyEvent e)
  {
    rec_no=queryDataSet1.getRow();
    pub_var.new_upd_del=1;
    if ( is_in_sanad(queryDataSet1.getInt("kol"),queryDataSet1.getInt("moin")) )
      JOptionPane.showMessageDialog(null,"\u0627\u06cc\u0646 \u06a9\u062f \u062f\u0631 \u0627\u0633\u0646\u0627\u062f \u062d\u0633\u0627\u0628\u062f\u0627\u0631\u06cc \u0645\u0648\u062c\u0648\u062f \u0645\u06cc\u0628\u0627\u0634\u062f , \u0644\u0630\u0627 \u0627\u0633\u0646\u0627\u062f \u0631\u0627 \u0646\u06cc\u0632 \u0627\u0635\u0644\u0627\u062d \u0646\u0645\u0627\u0626\u06cc\u062f");
    JDialog jd=new def_ashkhas_upd(null,"\u062a\u063a\u06cc\u06cc\u0631",true,queryDataSet1,tkol_cod,tmoi_cod);
    jd.setSize(460,560);
    int x=(Toolkit.getDefaultToolkit().getScreenSize().width-460)/2;
    int y=Toolkit.getDefaultToolkit().getScreenSize().height;
    jd.setLocation(x,(y-560)/2);
    jd.setVisible(true);
    tableScrollPane1.repaint();
    jd = null;
  }


  protected void del_art(KeyEvent e)
  {
    int row=0;
    row=queryDataSet1.row();
    rec_no=queryDataSet1.getRow();
    // A row is deleted only when is_in_sanad finds no asnad entry for its kol and moin. Otherwise
    // a message is shown and nothing changes.
    if ( ! is_in_sanad(queryDataSet1.getInt("kol"),queryDataSet1.getInt("moin")) ) {
      jdbTable1.changeSelection(queryDataSet1.row(),0,true,true);
      queryDataSet1.deleteRow();
      pub_var.new_upd_del=1;
      row=queryDataSet1.row();
      // After the delete, the selection moves to the code column of whatever row the dataset
      // cursor now stands on.
      jdbTable1.changeSelection(queryDataSet1.row(),col_count,false,true);
      }
    else
      JOptionPane.showMessageDialog(null,"\u0627\u0628\u062a\u062f\u0627 \u0627\u06cc\u0646 \u06a9\u062f \u0631\u0627 \u0627\u0632 \u0633\u0646\u062f\u0647\u0627\u06cc \u062d\u0633\u0627\u0628\u062f\u0627\u0631\u06cc \u0645\u0631\u0628\u0648\u0637\u0647 \u062d\u0630\u0641 \u0646\u0645\u0648\u062f\u0647 , \u0633\u067e\u0633 \u0627\u0642\u062f\u0627\u0645 \u0628\u0647 \u0627\u06cc\u0646 \u0639\u0645\u0644 \u0646\u0645\u0627\u0626\u06cc\u062f");
    tableScrollPane1.repaint();
  }

  /**
   * Saves only when new_upd_del is non-zero. If saving fails, the error is shown and the dataset
   * is still closed before the dialog is emptied and disposed.
   */
  public void exit_proc()
  {
    try
    {
      if ( pub_var.new_upd_del!=0 )
        queryDataSet1.saveChanges();
      queryDataSet1.close();
    }
    catch (Exception ex1)
    {
     JOptionPane.showMessageDialog(null,ex1.getMessage());
     queryDataSet1.close();
    }
    // last_frm is this dialog, so its own content pane is emptied before dispose.
    last_frm.getContentPane().removeAll();
    this.dispose();
    System.gc();
  }
	/**
	 * Right-to-left renderer for the address and name columns. A null value becomes a run of
	 * spaces.
	 */
	public class PersianRender implements TableCellRenderer
	{

		JLabel n_lable;
		public PersianRender(JLabel in_lable)
		{
			n_lable=in_lable;
			n_lable.setOpaque(true);
			n_lable.setFont(pub_var.times_plain18);
			n_lable.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
			n_lable.setHorizontalAlignment(JLabel.RIGHT);
		}

		public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column)
		{
			if ((val!=null) && (val.toString()!=null))
				n_lable.setText(" "+val.toString());
			else
				n_lable.setText("          ");

      // Colour rule shared by all four renderers: the selected row is black on abi_brith, the
      // focused cell black on orange, and other cells white on abi.
      if ( isSelected ) {
          n_lable.setForeground(Color.black) ;
          n_lable.setBackground(abi_brith) ;
          rowno=row;
          if ( hasFocus ) {
            colno=column;
              n_lable.setForeground(Color.black) ;
              n_lable.setBackground(Color.orange);
            }
          }
      else {
          n_lable.setForeground(Color.white) ;
          n_lable.setBackground(abi);
          }
			return n_lable;
		}
	}
	/**
	 * Left-aligned renderer used for tel and fax.
	 */
	public class english_render implements TableCellRenderer
	{

		JLabel e_lable;
		public english_render(JLabel en_lable)
		{
			e_lable=en_lable;
			e_lable.setOpaque(true);
			e_lable.setFont(pub_var.farsi21);
			e_lable.setHorizontalAlignment(JLabel.LEFT);
		}

		public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column)
		{
			if ((val!=null) && (val.toString()!=null))
				e_lable.setText(val.toString());
			else
				e_lable.setText("              ");

      if ( isSelected ) {
          e_lable.setForeground(Color.black) ;
          e_lable.setBackground(abi_brith) ;
          rowno=row;
          if ( hasFocus ) {
            colno=column;
            e_lable.setForeground(Color.black);
            e_lable.setBackground(Color.orange);
            }
          }
      else {
          e_lable.setForeground(Color.white);
          e_lable.setBackground(abi);
          }
			return e_lable;
		}
	}


	/**
	 * Formats the cell text with nf, grouping digits by the default locale and adding a trailing
	 * space. For example, 1234567 becomes "1,234,567 " where the comma is the grouping sign.
	 */
	public class MablaghRender implements TableCellRenderer
	{

		JLabel d_lable;
		public MablaghRender(JLabel in_lable)
		{
			d_lable=in_lable;
			d_lable.setOpaque(true);
			d_lable.setFont(pub_var.adad25);
			d_lable.setHorizontalAlignment(JLabel.RIGHT);
		}

		public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column)
		{
			if ((val!=null) && (val.toString()!=null))
				d_lable.setText(val.toString());
			else
				d_lable.setText("          ");

      // Blank placeholder text is left as is. Only non-blank text goes through Double.valueOf and
      // the formatter.
      if ( d_lable.getText().trim().length()!=0 )
        d_lable.setText(nf.format(Double.valueOf(d_lable.getText()))+" ");

      if ( isSelected ) {
          d_lable.setForeground(Color.black) ;
          d_lable.setBackground(abi_brith) ;
          rowno=row;
          if ( hasFocus ) {
            colno=column;
            d_lable.setForeground(Color.black);
            d_lable.setBackground(Color.orange);
            }
          }
      else {
          d_lable.setForeground(Color.white);
          d_lable.setBackground(abi);
          }
			return d_lable;
		}
	}
	/**
	 * Centred renderer for the code column. Its text is first passed through pub_var.remove_ashar.
	 */
	public class AdadRender implements TableCellRenderer
	{

		JLabel a_lable;
		public AdadRender(JLabel in_lable)
		{
			a_lable=in_lable;
			a_lable.setOpaque(true);
			a_lable.setFont(pub_var.adad23);
			a_lable.setHorizontalAlignment(JLabel.CENTER);
		}

		public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column)
		{
			if ((val!=null) && (val.toString()!=null))
				a_lable.setText(pub_var.remove_ashar(val.toString()));
			else
				a_lable.setText("          ");

      if ( isSelected ) {
          a_lable.setForeground(Color.black) ;
          a_lable.setBackground(abi_brith) ;
          rowno=row;
          if ( hasFocus ) {
            colno=column;
            a_lable.setForeground(Color.black);
            a_lable.setBackground(Color.orange);
            }
          }
      else {
          a_lable.setForeground(Color.white);
          a_lable.setBackground(abi);
          }
			return a_lable;
		}
	}

  /**
   * Returns true when at least one asnad row's hesabno starts with the same ten characters as the
   * standardised code.
   */
  private boolean is_in_sanad(int k, int m)
  {
    boolean ansr=false;
    String thes="";
            // The taf part is fixed at 0, so the code for kol 12 and moin 3 starts as "12-3-0"
            // before code_pars.standard formats it.
            thes=k+"-"+m+"-"+0;
            code_pars cp=new code_pars();
            thes=cp.standard(thes);
    QueryDataSet qdss=new QueryDataSet();
    pub_var.query(qdss,"select sanadno ,hesabno from asnad where substring(hesabno FROM 1 FOR 10)='"+pub_var.substr(thes,1,10)+"'");
    qdss.open();
    qdss.setRowId("sanadno",true);
    if (qdss.rowCount()==0)
      ansr=false;
    else
      ansr=true;
    qdss.close();
    return ansr;
  }


  /**
   * Prompts for text and moves the selection to the first row, in name order, whose name matches
   * it as a prefix. If no row matches, a message is shown and the selection stays.
   */
  private void serch()
  {
    boolean sw=false;
    pub_var.temp_str="";
    String temp="";
    int temp_tol=0,minimum=0,get_tol=0;
    String tserch="";
    char yex=(char)1740,yey=(char)1610;

    JDialog jd=new get_string(null ,  " \u0645\u0648\u0631\u062f \u062c\u0633\u062a\u062c\u0648 ",true);
    jd.setSize(300,100);
    int x=(Toolkit.getDefaultToolkit().getScreenSize().width-300)/2;
    int y=(Toolkit.getDefaultToolkit().getScreenSize().height-100)/2;
    jd.setLocation(x,y);
    jd.setVisible(true);
    jd=null;

    serc=pub_var.temp_str.trim();
    serc=serc.replace(yex,yey);
    tserch=serc;
    get_tol=serc.length();
    if ( serc.length()!=0 ) {
	    for(queryDataSet1.first();queryDataSet1.inBounds();queryDataSet1.next()) {
	      temp=queryDataSet1.getString("name").trim();
	      temp_tol=temp.length();
        // Compares only up to the shorter length. A 3-character search against a 7-character name
        // gives minimum 3. A 2-character name gives minimum 2, so a name that is itself a prefix
        // of the search text also matches.
        minimum=(get_tol<temp_tol?get_tol:temp_tol);
        tserch=pub_var.substr(serc,1,minimum);
        temp=pub_var.substr(temp,1,minimum);
        temp=temp.replace(yex,yey);
	      // The match ignores case, and the loop stops at the first hit with the dataset cursor
	      // left on that row.
	      if ( tserch.compareToIgnoreCase(temp)==0) {
	        sw=true;
          rec_no=queryDataSet1.row();
          rowno=queryDataSet1.row();
	        break;
	        }
        }
      if ( ! sw ) {
        JOptionPane.showMessageDialog(null,"\u0686\u0646\u064a\u0646 \u0645\u0648\u0631\u062f\u064a \u064a\u0627\u0641\u062a \u0646\u0634\u062f");
	      return;
  	      }
	// Selects the found row in the code column.
	jdbTable1.changeSelection(rec_no,col_count,false,true);
      }     
  }
}
